/*
 * Shows a grid of chosen pictures. A null or Integer item, such as a drawable resource id, gets no
 * close button, while any other item gets one. The adapter does no removal itself: tapping a
 * picture calls onClick with the item and its position, and tapping close calls onDelete with the
 * whole data list and the position. bind gives the same behaviour to an easyadapter ViewHolder.
 * The nested ImageLoader supplies images and files to an XPopup image viewer.
 */
package com.obvavik.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.base.app.AppManager;
import com.obvavik.shop.R;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImagePicViewAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * This is the only receiver of clicks; while it is null, taps on pictures and close buttons do
     * nothing.
     */
    private OnPicAddClickListener onPicAddClickListener;

    private List<Object> list;

    public ImagePicViewAdapter(@Nullable List<Object> data) {
        super(R.layout.item_funny_add_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.img_funny_add_item);

        // Glide takes the item as its model, so a resource id, a file or a path string can all
        // load here.
        Glide.with(mContext).load(item).into(imageView);
        final ImageView close = helper.getView(R.id.iv_close);
        // The close button appears only for non-null items that are not an Integer.
        if (item != null && !(item instanceof Integer)){
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPicAddClickListener != null) {
                        // The layout position is read when the tap happens, not at bind time, so
                        // it stays correct after items shift.
                        onPicAddClickListener.onDelete(getData(), helper.getLayoutPosition());
                    }
                }
            });
        }else {
            // The button is hidden explicitly because recycled holders may still show it from a
            // previous item.
            close.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicAddClickListener != null) {
                    onPicAddClickListener.onClick(item, helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Applies the same close-button and click rules to an easyadapter ViewHolder, using the
     * R.id.image view and loading through AppManager's current activity. Unlike convert, the
     * position passed to the listener is fixed at the moment of binding.
     */
    protected void bind(@NotNull ViewHolder holder, Object data, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        Glide.with(AppManager.getAppManager().currentActivity()).load(data).into(imageView);

        final ImageView close = (ImageView) holder.getView(R.id.iv_close);
        if (data != null && !(data instanceof Integer)){
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPicAddClickListener != null) {
                        onPicAddClickListener.onDelete(getData(), position);
                    }
                }
            });
        }else {
            close.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicAddClickListener != null) {
                    onPicAddClickListener.onClick(data, position);
                }
            }
        });
    }


    public void setOnPicAddClickListener(OnPicAddClickListener onPicAddClickListener) {
        this.onPicAddClickListener = onPicAddClickListener;
    }

    /**
     * onDelete receives the full data list, so the implementer decides what to remove and how to
     * refresh the grid.
     */
    public interface OnPicAddClickListener {
        void onClick(Object item, int position);

        void onDelete(List<Object> list, int position);
    }

    /**
     * Image loader for the XPopup picture viewer; both methods accept any model that Glide
     * accepts.
     */
    public static class ImageLoader implements XPopupImageLoader {
        /**
         * Loads through the activity currently tracked by AppManager rather than through the
         * context of imageView.
         */
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            //按原图尺寸加载
            Glide.with(AppManager.getAppManager().currentActivity()).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(imageView);
        }

        /**
         * submit().get() blocks the calling thread until the download finishes. Any exception is
         * printed, and the method then returns null.
         */
        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }


}
