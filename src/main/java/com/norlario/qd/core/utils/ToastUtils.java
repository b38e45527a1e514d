package com.norlario.qd.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.norlario.qd.core.R;

/**
 * The annotation silences the lint warning for toasts that are created without an immediate
 * show().
 */
@SuppressLint("ShowToast")
public class ToastUtils {
    /**
     * Static-only holder; reflection that calls this constructor gets an exception.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("不能被实例化");
    }

    /**
     * A single Toast is reused by most methods so a new message replaces the one on screen instead
     * of queueing. It holds the application context; a toast given its own view is not kept.
     */
    private static Toast mToast;
    /**
     * When false, the methods that check this flag show nothing. The two CharSequence showShort
     * overloads (and so showToast with text) and all three showShortCenter overloads do not check it.
     */
    private static boolean isShow = true;

    /**
     * 控制是否显示 Toast
     */
    public static void controlShow(boolean isShow) {
        ToastUtils.isShow = isShow;
    }

    /**
     * 取消Toast
     */
    public static void cancelToast() {
        if (isShow && mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * 显示一个短时间的吐司
     *
     * @param text 要显示的吐司的文本
     */
    public static void showShort(final CharSequence text) {
        // Null or empty text is ignored; display goes through the blankj ToastUtils rather than
        // mToast.
        if (text == null || text.length() == 0) return;

        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }



    /**
     * 显示一个短时间的吐司
     *
     * @param text 要显示的吐司的文本
     */
    public static void showShort(Context mContext, final CharSequence text) {
        // mContext is unused.
        if (text == null || text.length() == 0) return;
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    /**
     * 在屏幕中间显示一个吐司
     *
     * @param resId 要显示的吐司的资源 ID
     */
    public static void showShortCenter(int resId) {
        // Only negative ids are rejected; 0 still reaches getString.
        if (resId < 0) return;
        showShortCenter(Utils.getApp().getString(resId));
    }

    /**
     * 在屏幕中间显示一个吐司
     *
     * @param text 要显示的吐司的文本
     */
    public static void showShortCenter(String text) {
        if (TextUtils.isEmpty(text))
            return;
        Toast toast = new Toast(Utils.getApp());
        View toastRoot = LayoutInflater.from(Utils.getApp()).inflate(R.layout.inflate_toast, null);
        TextView mTv = toastRoot.findViewById(R.id.tv_toast);
        mTv.setText(text);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 在屏幕中间显示一个吐司
     *
     * @param text 要显示的吐司的文本
     */
    public static void showShortCenter(Context mContext, String text) {
        if (TextUtils.isEmpty(text))
            return;

        if (mToast == null) {
            mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }

        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }


    /**
     * 显示一个短时间的吐司
     * 简单点，给外部一个直接调用的接口
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, CharSequence text) {
        showShort(context, text);

    }

    /**
     * 显示一个短时间的吐司
     * 简单点，给外部一个直接调用的接口
     *
     * @param context
     * @param resId
     */
    public static void showToast(Context context, int resId) {

        showShort(context, resId);
    }

    /**
     * 显示一个短时间的吐司
     *
     * @param resId 要显示的吐司的资源 ID
     */
    public static void showShort(int resId) {
        showShort(Utils.getApp(), resId);
    }

    /**
     * 显示一个短时间的吐司
     *
     * @param resId 要显示的吐司的资源 ID
     */
    public static void showShort(Context context, int resId) {
        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(resId);
            }
            mToast.show();
        }
    }

    /**
     * 显示一个长时间的吐司
     *
     * @param context
     * @param text
     */
    public static void showLong(Context context, CharSequence text) {
        if (text == null || text.length() == 0) return;
        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
            } else {
                mToast.setText(text);
                mToast.setDuration(Toast.LENGTH_LONG);
            }
            mToast.show();
        }
    }

    /**
     * 显示一个长时间的吐司
     *
     * @param context
     * @param resId
     */
    public static void showLong(Context context, int resId) {

        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
            } else {
                mToast.setText(resId);
                mToast.setDuration(Toast.LENGTH_LONG);
            }
            mToast.show();
        }
    }

    /**
     * @param context
     * @param text
     * @param duration
     */
    public static void show(Context context, CharSequence text, int duration) {
        ToastUtils.customToastGravity(context, text, duration, Gravity.CENTER, 0, -160);
    }

    /**
     * @param context
     * @param resId
     * @param duration
     */
    public static void show(Context context, int resId, int duration) {
        ToastUtils.customToastGravity(context, resId, duration, Gravity.CENTER, 0, 0);
    }

    /**
     * 自定义Toast的View
     *
     * @param context
     * @param text
     * @param duration
     * @param localView
     */
    public static void customToastView(Context context, CharSequence text, int duration, View localView) {

        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            } else {
                mToast.setText(text);
            }

            if (localView != null) {
                mToast.setView(localView);
            }

            mToast.show();
            if (localView != null) {
                mToast = null;
            }
        }
    }

    /**
     * 自定义Toast的显示位置
     *
     * @param context
     * @param resId
     * @param duration
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public static void customToastGravity(Context context, int resId, int duration, int gravity, int xOffset, int yOffset) {
        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), resId, duration);
            } else {
                mToast.setText(resId);
            }
            mToast.setGravity(gravity, xOffset, yOffset);
            mToast.show();
        }
    }

    /**
     * 自定义Toast的显示位置
     *
     * @param context
     * @param text
     * @param duration
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public static void customToastGravity(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            } else {
                mToast.setText(text);
            }
            mToast.setGravity(gravity, xOffset, yOffset);
            mToast.show();
        }
    }

    /**
     * 自定义Toast显示图文
     *
     * @param context
     * @param text
     * @param imageResource
     * @param duration
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public static void showToastWithImageAndText(Context context, CharSequence text, int imageResource, int duration, int gravity, int xOffset, int yOffset) {
        if (isShow) {
            Toast toast = new Toast(context.getApplicationContext());
            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset);

            LinearLayout toastView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.inflate_toast, null);
            ((TextView) toastView.findViewById(R.id.tv_toast)).setText(text);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(imageResource);
            toastView.addView(imageView, 0);
            toast.setView(toastView);
            toast.show();
        }
    }

    /**
     * 针对Toast进行全方位的参数设置
     *
     * @param context
     * @param text
     * @param duration
     * @param localView
     * @param isGravity
     * @param gravity
     * @param xOffset
     * @param yOffset
     * @param isMargin
     * @param horizontalMargin
     * @param verticalMargin
     */
    public static void customToastAll(Context context, CharSequence text, int duration, View localView,
                                      boolean isGravity, int gravity, int xOffset, int yOffset,
                                      boolean isMargin, float horizontalMargin, float verticalMargin) {
        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            } else {
                mToast.setText(text);
            }
            if (localView != null) {
                mToast.setView(localView);
            }
            if (isMargin) {
                mToast.setMargin(horizontalMargin, verticalMargin);
            }
            if (isGravity) {
                mToast.setGravity(gravity, xOffset, yOffset);
            }
            mToast.show();
            if (localView != null) {
                mToast = null;
            }
        }
    }


    /**
     * 针对Toast进行全方位的参数设置
     *
     * @param context
     * @param text
     * @param duration
     * @param localView
     * @param isGravity
     * @param gravity
     * @param xOffset
     * @param yOffset
     * @param isMargin
     * @param horizontalMargin
     * @param verticalMargin
     */
    public static void customToastAll(Context context, int text, int duration, View localView,
                                      boolean isGravity, int gravity, int xOffset, int yOffset,
                                      boolean isMargin, float horizontalMargin, float verticalMargin) {
        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            } else {
                mToast.setText(text);
            }
            if (localView != null) {
                mToast.setView(localView);
            }
            if (isMargin) {
                mToast.setMargin(horizontalMargin, verticalMargin);
            }
            if (isGravity) {
                mToast.setGravity(gravity, xOffset, yOffset);
            }
            mToast.show();
            if (localView != null) {
                mToast = null;
            }
        }
    }
}
