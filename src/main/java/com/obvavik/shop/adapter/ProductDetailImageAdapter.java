/*
 * Shows a product's detail pictures one per row in a SubsamplingScaleImageView with zoom turned
 * off. Each bind downloads the picture through Glide to a local file, then passes the file's uri
 * to the view, which can display large images in tiles. The item is stored as the view's tag
 * before the download starts so the callback can tell whether the row still belongs to that item.
 */
package com.obvavik.shop.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.ProductDetailsPicMapList;

import java.io.File;
import java.util.List;

public class ProductDetailImageAdapter extends BaseQuickAdapter<ProductDetailsPicMapList, BaseViewHolder> {
    public ProductDetailImageAdapter(@Nullable List<ProductDetailsPicMapList> data) {
        super(R.layout.item_product_detail_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailsPicMapList item) {

        final SubsamplingScaleImageView imageView= helper.getView(R.id.img_product_detail);
        // With zoom off, each picture only displays at the view's scale inside the scrolling list.
        imageView.setZoomEnabled(false);

        // 先下载到本地文件，再交给可缩放大图控件显示
        imageView.setTag(item);
        Glide.with(mContext).load(item.getDetailPicUrl()).downloadOnly( new SimpleTarget<File>() {
            // Runs once the download finishes; a row recycled for another item since then skips
            // the late image meant for this one.
            @Override public void onResourceReady(File resource, Transition<? super File> transition) {
                if (imageView.getTag() != item) return;
                Uri uri = Uri.fromFile(resource);
                imageView.setImage(ImageSource.uri(uri));
            }
        });
    }
}
