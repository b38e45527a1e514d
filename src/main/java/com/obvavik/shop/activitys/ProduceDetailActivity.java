/*
 * Shows one product's detail page. It reads a product id from the launching intent, fetches that
 * product once, and fills the banner, price, merchant block, comment list and detail-image list
 * from the reply. init creates the adapters' backing lists and the share popup, and initView
 * attaches layouts and adapters. initData starts the request and creates the coupon and service
 * popups, and initListener hooks the share popup's collect action. Only the success callback sets
 * merchantDTO, phoneNum and productSelectPopup, so the click handler checks the popup and merchant
 * before using them. setWebImageClick and ImageJavascriptInterface form a JavaScript-to-Java
 * bridge that opens tapped web images in a preview popup.
 */
package com.obvavik.shop.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.StringUtil;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.ProductCommentAdapter;
import com.obvavik.shop.adapter.ProductDetailImageAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.CommentDataList;
import com.obvavik.shop.bean.MerchantDTO;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.utils.GlideUtils;
import com.obvavik.shop.views.CouponsPopup;
import com.obvavik.shop.views.FunnySharePopup;
import com.obvavik.shop.views.ImagePriviewPopup;
import com.obvavik.shop.views.ProductSelectPopup;
import com.obvavik.shop.views.ProductServicePopup;
import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers the screen under this ARouter path so it can be opened by path; callers pass the
 * product id as the "productId" string extra.
 */
@Route(path = "/product/ProduceDetailActivity")
public class ProduceDetailActivity extends BaseActivity{

    @BindView(R.id.tv_product_title) TextView tvProductTitle;
    @BindView(R.id.tv_product_price) TextView tvProductPrice;
    @BindView(R.id.tv_product_origin_price) TextView tvProductOriginPrice;
    @BindView(R.id.tv_product_coupon) TextView tvProductCoupon;
    @BindView(R.id.tv_product_ems) TextView tvProductEms;
    @BindView(R.id.tv_product_send_adress) TextView tvProductSendAdress;
    @BindView(R.id.tv_product_service) TextView tvProductService;

    @BindView(R.id.btn_product_coupon) LinearLayout btnProductCoupon;

    @BindView(R.id.tv_shop_name) TextView tvShopName;
    @BindView(R.id.tv_shop_sales) TextView tvShopSales;
    @BindView(R.id.ratingbar_shop) RatingBar ratingbarShop;
    @BindView(R.id.iv_product_shop) CircleImageView ivProductShop;

    @BindView(R.id.rl_product_comment) RecyclerView rlProductComment;
    @BindView(R.id.rl_product_img) RecyclerView rlProductImg;

    @BindView(R.id.btn_product_buy) TextView btnProductBuy;
    @BindView(R.id.btn_product_add_order_car) TextView btnProductAddOrderCar;

    /**
     * Image carousel at the top of the page; initAppBanner configures it and the success callback
     * supplies its image URLs.
     */
    @BindView(R.id.banner_product_detail) Banner banner_app;
    @BindView(R.id.tv_product_detail_banner) TextView tvProductDetailBanner;
    @BindView(R.id.refreshlayout) SwipeRefreshLayout refreshlayout;
    @BindView(R.id.btn_product_service) LinearLayout btnProductService;
    @BindView(R.id.btn_product_select) LinearLayout btnProductSelect;
    /**
     * Merchant telephone number, copied from the merchant data on a successful load and used by
     * the customer-service dial button; it stays null until then.
     */
    private String phoneNum;
    /**
     * Merchant of the loaded product; null before a successful load or when the reply has no
     * merchant, which the shop buttons check before opening the shop page.
     */
    private MerchantDTO merchantDTO;

    /**
     * Bridge object name for setWebImageClick, whose script calls window.<name>.openImage. It
     * therefore has to match the name an ImageJavascriptInterface is registered under in the web
     * view.
     */
    private String method = "jsCallJavaObj";
    private ProductCommentAdapter adapter;
    private ProductDetailImageAdapter productDetailImageAdapter;
    /**
     * Starts empty and is handed to the comment adapter in initView; later comment data replaces
     * the adapter contents through setNewData instead of filling this list.
     */
    List<CommentDataList.PmsCommentList> commentLists;
    @BindView(R.id.btn_product_shop) LinearLayout btnProductShop;




    /**
     * Replaced in initData by the intent extra, which is null when the caller passed no
     * "productId"; the same value is sent for both the detail request and the collect request.
     */
    String productId = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_product_detail;
    }

    @BindView(R.id.ll_title) LinearLayout llTitle;

    @Override
    protected void init() {
        // initView hands commentLists to the comment adapter and initListener registers on
        // funnySharePopup, so both need these objects to exist before they run.
        super.init();
        commentLists = new ArrayList<>();
        productDetailImageAdapter = new ProductDetailImageAdapter(new ArrayList<>());
        funnySharePopup = new FunnySharePopup(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the screen calls ApiModule directly for its requests.
        return null;
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.ll_title);
        // Pull-to-refresh is switched off, so the product is loaded only once from initData and
        // there is no refresh gesture to reload it.
        refreshlayout.setEnabled(false);
        initAppBanner();
        adapter = new ProductCommentAdapter(commentLists);
        // Vertical scrolling is disabled on both inner lists so each list lays out its full
        // content, leaving vertical scrolling to the containing view.
        rlProductComment.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rlProductImg.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rlProductImg.setAdapter(productDetailImageAdapter);
        rlProductComment.setAdapter(adapter);
    }

    private CouponsPopup couponsPopup;
    private ProductSelectPopup productSelectPopup;
    @Override
    protected void initData() {
        super.initData();
        productId = getIntent().getStringExtra("productId");
        LoadingDiaLogUtils.showLoadingDialog(this);
        ApiModule.getInstance().GetProductDetail(productId, new BaseHttpObserver<BaseResBean<ProductInfo>>() {
            @Override
            public void onSuccess(BaseResBean<ProductInfo> bean) {
                ProductInfo productInfo = bean.getData();
                // Holds the first banner image for the share message; stays an empty string when
                // the product has no banner URLs.
                String banUrl = "";
                if (!TextUtils.isEmpty(productInfo.getBannerUrl())) {
                    // The banner field is one comma-separated string; for example "a.jpg,b.jpg"
                    // gives two banner pages and makes banUrl "a.jpg".
                    List<String> list = Arrays.asList(productInfo.getBannerUrl().split(","));
                    banner_app.setImages(list);
                    banner_app.start();
                    banUrl = list.get(0);
                }
                tvProductTitle.setText("                  "+productInfo.getProductName());
                tvProductPrice.setText(productInfo.getProductPrice());
                merchantDTO = productInfo.getPdMerchantDTO();
                String shopLogo = "";
                if (merchantDTO != null){
                    // The service line is the merchant name followed by fixed text about free
                    // shipping per item and no returns without a reason.
                    tvProductService.setText(merchantDTO.getMerchantName()+"▪单件包邮▪不支持无理由退货");
                    // Province, city and district names are joined directly with no separator
                    // between them.
                    tvProductSendAdress.setText(merchantDTO.getProviceName()+merchantDTO.getCityName()+merchantDTO.getDistrictName());
                    GlideUtils.loadImg(ProduceDetailActivity.this,merchantDTO.getLogo(),ivProductShop);
                    tvShopName.setText(merchantDTO.getMerchantName());
                    tvShopSales.setText("在售商品"+merchantDTO.getSaleProductTotal()+"件");
                    phoneNum = merchantDTO.getMerchantTel();
                    shopLogo = merchantDTO.getLogo();
                }
                // Only the first comment group's list is displayed; if the reply has no groups,
                // the comment adapter keeps its empty list.
                if (productInfo.getCommentDataList() != null && !productInfo.getCommentDataList().isEmpty()){
                    adapter.setNewData(productInfo.getCommentDataList().get(0).getPmsCommentList());
                }
                // Replaces the detail-image adapter's contents with the product's detail pictures,
                // one row each.
                productDetailImageAdapter.setNewData(productInfo.getProductDetailsPicMapList());
                // The select popup is created only inside the success callback. The buy,
                // add-to-cart and select buttons use it once it exists, so its creation has to
                // stay here, tied to the loaded product.
                productSelectPopup = new ProductSelectPopup(ProduceDetailActivity.this,productInfo);
                funnySharePopup.setShareContent(productInfo.getProductName());
                // The share message carries the product id, the name, the first banner image and
                // the shop logo; the image and logo are empty strings when there is no banner or
                // no merchant.
                funnySharePopup.setSendNewMsg("",2,productId,productInfo.getProductName(),banUrl,shopLogo);

            }

            @Override
            public void onFailure(int code, String message) {
                // On failure only a toast is shown, so the select popup and merchant stay null and
                // the click guards below block the buttons that depend on them.
                ToastUtils.showShort(message);
            }
        });

        // These two popups need no product data, so they are created right after the request
        // starts and work even when the load fails.
        couponsPopup = new CouponsPopup(this);
        productServicePopup = new ProductServicePopup(this);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The share popup's collect action triggers the product-collect request.
        funnySharePopup.setOnCollectListener(new FunnySharePopup.onCollectListener() {
            @Override
            public void onCollect() {
                collect();
            }
        });
    }

    /**
     * Sends a collect request for the current productId and shows a success toast or the server's
     * error message.
     */
    private void collect(){
        LoadingDiaLogUtils.showLoadingDialog(this);
        ApiModule.getInstance().CollectProduct(productId, new BaseHttpObserver<BaseResBean>() {
            @Override
            public void onSuccess(BaseResBean bean) {
                ToastUtils.showShort("收藏成功");
            }
            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    private void initWebview() {
    }

    private ProductServicePopup productServicePopup;
    private FunnySharePopup funnySharePopup;
    @OnClick({R.id.btn_product_coupon,R.id.btn_product_detail_back,R.id.btn_product_service,
            R.id.btn_product_kf,R.id.btn_product_select,R.id.btn_product_buy,
            R.id.btn_product_order_car,R.id.btn_product_shop,R.id.btn_product_add_order_car,
            R.id.btn_product_detail_share, R.id.btn_product_shop_go, R.id.btn_product_comment})
    public void onClick(View v) {
        // Only the shop branch fills this bundle, passing the merchant's umsId to the shop page.
        Bundle bundle = new Bundle();
        // 商品详情加载成功前没有选择弹窗，购买、加入进货单、选择都不能打开
        if (productSelectPopup == null && (v.getId() == R.id.btn_product_buy || v.getId() == R.id.btn_product_add_order_car || v.getId() == R.id.btn_product_select)) {
            ToastUtils.showShort("未查询到商品信息");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_product_coupon://优惠券详情
                new XPopup.Builder(this).asCustom(couponsPopup).show();
                break;
            case R.id.btn_product_detail_back://返回
                finish();
                break;
            case R.id.btn_product_service://服务
                new XPopup.Builder(this).asCustom(productServicePopup).show();
                break;
            case R.id.btn_product_detail_share://分享
                new XPopup.Builder(this)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(funnySharePopup)
                        .show();
                break;
            case R.id.btn_product_kf://客服
                // ACTION_DIAL opens the dialer with the merchant phone number filled in and does
                // not place the call, so no call permission is needed. The number is the one set
                // by the last successful load; without one the dialer opens empty.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + StringUtil.getString(phoneNum));
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.btn_product_order_car://订单车
                // Posts an event with code 2004 on the event bus; this screen does nothing else
                // for the cart button, so the event's receiver decides what happens.
                EventBusUtils.sendEvent(new Event<String>(2004));
                break;
            case R.id.btn_product_buy://立即购买
                // The buy and select buttons set type 0 and add-to-cart sets type 1 on the same
                // popup instance, so each button must set the type before showing it.
                productSelectPopup.setBuyType(0);
                new XPopup.Builder(this).asCustom(productSelectPopup).show();
                break;
            case R.id.btn_product_add_order_car://加入进货单
                productSelectPopup.setBuyType(1);
                new XPopup.Builder(this).asCustom(productSelectPopup).show();
                break;
            case R.id.btn_product_select:
                productSelectPopup.setBuyType(0);
                new XPopup.Builder(this).asCustom(productSelectPopup).show();
                break;
            case R.id.btn_product_shop:
            // Both shop buttons fall through to the same branch.
            case R.id.btn_product_shop_go:
                if (merchantDTO == null ){
                    ToastUtils.showShort("未查询到店铺信息");
                    return;
                }
                bundle.putString("umsId", merchantDTO.getUmsId());
                startActivity(ShopDetailActivity.class,bundle);
                break;

        }
    }

    private void initAppBanner() {
        //释放已经启动的轮播图(优化资源释放)
        banner_app.releaseBanner();
        banner_app.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because initData passes the banner a list of URL strings; until
                // an image loads, the placeholder drawable is shown.
                String img = (String) path;
                Glide.with(context).load(img)
                        .placeholder(R.drawable.bg_no_image_draw).into(imageView);
            }
        });
        banner_app.setBannerAnimation(Transformer.DepthPage);
        // With auto play off, banner pages change only when the user swipes.
        banner_app.isAutoPlay(false);
        banner_app.setDelayTime(5000);
        banner_app.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the first of three images shows "1/3".
                String indexNuber = (position + 1) + "/" + banner_app.getImages().size();
                tvProductDetailBanner.setText(indexNuber);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        banner_app.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    /**
     * Runs a script in the page that numbers every img element and makes a tap call openImage on
     * the named bridge object with the image URL and its index. It only reaches images present
     * when the script runs, so it belongs after the page has loaded.
     */
    public static void setWebImageClick(WebView webView, final String method) {
        String jsWeiXin = "javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].pos = i;"
                + "imgs[i].onclick=function(){"
                + "window." + method + ".openImage(this.src,this.pos);" +// 通过js代码找到标签为img的代码块，设置点击的监听方法与本地的openImage方法进行连接
                "}" +
                "}})()";
        webView.loadUrl(jsWeiXin);
    }

    private ImagePriviewPopup imagePriviewPopup;

    /**
     * Java side of the image-click bridge; its openImage method is callable from page JavaScript
     * because of the JavascriptInterface annotation.
     */
    class ImageJavascriptInterface {


        private Context context;

        public ImageJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img, int pos) {
            Log.e("ImageJavascript", img + "-" + pos);
            // A new preview popup is built for each tap and stored in the field, replacing the
            // previous one, and it closes when the user touches outside it.
            imagePriviewPopup = new ImagePriviewPopup(context);
            imagePriviewPopup.setPicUrl(img);
            new XPopup.Builder(context).dismissOnTouchOutside(true).asCustom(imagePriviewPopup).show();
        }
    }


    /**
     * 将html文本内容中包含img标签的图片，宽度变为屏幕宽度，高度根据宽度比例自适应
     **/
    private  String getHtmlData(String bodyHTML) {
        // The viewport meta fixes the page width to the device and turns off pinch zoom, and the
        // img rule keeps images from growing wider than the page. The body HTML is inserted
        // unchanged between the tags.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

}
