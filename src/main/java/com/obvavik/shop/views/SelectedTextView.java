/*
 * TextView that draws its text larger, and if configured heavier, while selected. Sizes and the
 * bold flag come from the SelectedTextView styleable attributes, and each onDraw applies the size
 * and stroke for the current selected state.
 */
package com.obvavik.shop.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.obvavik.shop.R;

@SuppressLint("AppCompatCustomView")
public class SelectedTextView extends TextView {

    // 未选中和选中时的字体大小
    private float mTextSize_N = 16;
    private float mTextSize_P = 17;
    /**
     * Read from the text_bold attribute; it only changes the stroke width, 0.7 when selected and
     * 0.5 otherwise.
     */
    private Boolean isBold = false;

    public SelectedTextView(Context context) {
        this(context, null);
    }

    public SelectedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes the fields keep 16 and 17, which initSize applies as pixel sizes
        // rather than sp.
        if (attrs != null) {
            // Default for text_size_N is 16sp converted to pixels, e.g. 48 px at a scaled density
            // of 3; getDimensionPixelSize then rounds to whole pixels.
            float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize_N, getResources().getDisplayMetrics());
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectedTextView);
            mTextSize_N = a.getDimensionPixelSize(R.styleable.SelectedTextView_text_size_N, (int) defaultTextSize);
            // When text_size_P is missing it falls back to 17sp.
            mTextSize_P = a.getDimensionPixelSize(R.styleable.SelectedTextView_text_size_P, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize_P, getResources().getDisplayMetrics()));
            isBold = a.getBoolean(R.styleable.SelectedTextView_text_bold , isBold);
            a.recycle();
        }
    }

    /**
     * Every state uses FILL_AND_STROKE with a 0.5 stroke, so glyphs are slightly thickened even
     * without bold; only selected bold text gets 0.7. It runs after super.onDraw, so a changed
     * size or stroke applies to the following draw.
     */
    private void initSize() {
        TextPaint textPaint = getPaint();
        textPaint.setStrokeWidth(0.5f);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (isSelected()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize_P);
            if (isBold){
                textPaint.setStrokeWidth(0.7f);
            }
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize_N);
            if (isBold){
                textPaint.setStrokeWidth(0.5f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
