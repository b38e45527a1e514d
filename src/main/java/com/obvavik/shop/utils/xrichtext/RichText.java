/*
 * A TextView that renders an HTML string, loads its img tags through GlideImageGeter and makes
 * each image tappable. setRichText parses the HTML and collects every image source. It then lays a
 * ClickableSpan over each image span that reports the URL and index to the registered listener,
 * and LinkMovementMethod routes taps to those spans. Detaching recycles the image getter.
 * MyTagHandler is a separate tag handler whose image spans only log when tapped; setRichText
 * passes null as the tag handler, so it is not used there.
 */
package com.obvavik.shop.utils.xrichtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

@SuppressLint("AppCompatCustomView")
public class RichText extends TextView implements Drawable.Callback, View.OnAttachStateChangeListener{

    private OnRichTextImageClickListener onRichTextImageClickListener;
    private GlideImageGeter glideImageGeter;

    public RichText(Context context) {
        this(context, null);
    }

    public RichText(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setRichText(String text) {

        // A new getter is made on every call and replaces the previous one; the field keeps only
        // the latest one, which is the one recycled on detach.
        glideImageGeter = new GlideImageGeter(getContext(), this);
        Spanned spanned = Html.fromHtml(text, glideImageGeter, null);
        SpannableStringBuilder sb;
        // When fromHtml returns a SpannableStringBuilder, sb is that same object, so spans added
        // to sb also appear on spanned, the object that is displayed.
        if (spanned instanceof SpannableStringBuilder) {
            sb = (SpannableStringBuilder)spanned;
        }else{
            sb = new SpannableStringBuilder(spanned);//change the Html content to Spannable.
        }
        ImageSpan[] spans = sb.getSpans(0, sb.length(), ImageSpan.class);

        // Slot i holds the source of the i-th span in the order getSpans returns them, and that
        // index is also what each click span reports.
        final String[] mImageUrls = new String[spans.length];
        for(int i=0;i<spans.length;i++){
            mImageUrls[i] = spans[i].getSource();
        }

        for (int i = 0; i < spans.length; i++) {
            int start = sb.getSpanStart(spans[i]);
            int end = sb.getSpanEnd(spans[i]);
            // A final copy of i is needed because the anonymous span captures it; each span keeps
            // its own index.
            final int finalI = i;
            sb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Log.e("imageUrl", mImageUrls[finalI]);
                    // With no listener registered, a tap only writes the log line.
                    if (null != onRichTextImageClickListener) {
                        onRichTextImageClickListener.imageClicked(mImageUrls[finalI], finalI);
                    }
                }

            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spanned);
        // Without LinkMovementMethod, ClickableSpans receive no touch events and images cannot be
        // tapped.
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    public void setOnRichTextImageClickListener(OnRichTextImageClickListener onRichTextImageClickListener) {
        this.onRichTextImageClickListener = onRichTextImageClickListener;
    }

    public interface OnRichTextImageClickListener {
        /**
         * Implementers must provide both overloads, but setRichText calls only the single-URL one.
         */
        void imageClicked(List<String> imageUrls, int position);

        void imageClicked(String imageUrl, int position);

    }

    @Override
    public void invalidateDrawable(Drawable who) {
        super.invalidateDrawable(who);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            invalidateOutline();
        }
    }

    /**
     * Empty, so drawables that schedule frames through this callback never have those runnables
     * posted.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Recycles the getter created by the most recent setRichText call.
        glideImageGeter.recycle();
    }

    public static class MyTagHandler implements Html.TagHandler {

        private OnRichTextImageClickListener mOnRichTextImageClickListener;
        private ArrayList<String>  strings;
        private Context mContext;

        public MyTagHandler(Context context, OnRichTextImageClickListener onRichTextImageClickListener) {
            // Keeps the application context so the handler does not hold a reference to an
            // Activity.
            mContext = context.getApplicationContext();
            mOnRichTextImageClickListener = onRichTextImageClickListener;
            strings = new ArrayList<>();
        }

        /**
         * 光处理html中的img标签，其余标签不用处理
         */
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader){

            // opening is not checked, so every call for an img tag records an entry and adds a
            // span.
            if ((tag.toLowerCase(Locale.getDefault()).equals("img"))) {
                //获取长度
                Log.e("tag", tag);
                int len = output.length();

                //获取图片地址
                ImageSpan[] images = output.getSpans(len-1, len, ImageSpan.class);
                Log.e("imageslength", images.length + "");
                String imgURL = images[0].getSource();
                Log.e("imgURL", imgURL + "" );

                //使图片可点击并监听点击事件
                strings.add(imgURL);
                // The span stores its index in strings, so the first image gets 0, the second 1,
                // and so on.
                output.setSpan(new ClickableImage(mContext, strings.size()-1, imgURL), len-1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        private class ClickableImage extends ClickableSpan{

            private int position;
            private String url;
            private Context context;

            public ClickableImage(Context context, int position, String url) {
                this.context = context;
                this.position = position;
                this.url = url;
            }

            @Override
            public void onClick(View view) {
                // A tap only logs the stored URL and the entry found at its position; no listener
                // is called.
                Log.i("devlog", "strings.get(position)" );
                Log.i("devlog", strings.get(position) );

                Log.i("url", url);
            }

            /**
             * An empty override applies neither ClickableSpan's default link colour nor its
             * underline.
             */
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
               //使图片上的文字无下划线修饰
            }
        }
    }

}
