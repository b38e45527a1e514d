/*
 * Shows one merchant's shop page for the umsId passed in the intent extras. initData sends two
 * independent requests: GetShopInfo fills the header and replaces the title with the merchant
 * name, and GetShopProduct fills a two-column product grid. Either may finish first; a failed shop
 * request shows a toast, while a failed product request leaves the empty view. Tapping a product
 * opens ProduceDetailActivity with its productId.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.ShopProductAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.MerchantDTO;
import com.obvavik.shop.bean.PmsProductCategoryRecommend;
import com.obvavik.shop.utils.GlideUtils;
import com.obvavik.shop.views.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 店铺主页:商家名称、logo、地址、在售商品数,下面是店铺的商品,点商品进入商品详情
 */
public class ShopDetailActivity extends BaseActivity {

    @BindView(R.id.iv_shop_logo)
    CircleImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_shop_sales)
    TextView tvShopSales;
    @BindView(R.id.rv_view)
    RecyclerView rvView;

    private ShopProductAdapter adapter;
    /**
     * From the "umsId" extra; getStringExtra returns null when the extra is absent, and the value
     * goes unchanged to both requests.
     */
    private String umsId;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
        umsId = getIntent().getStringExtra("umsId");
        adapter = new ShopProductAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        setTitle("店铺");
        rvView.setLayoutManager(new GridLayoutManager(this, 2));
        // The spacing is given for the same two columns and converted from dp to pixels; at
        // density 3.0, 6 dp is 18 px on each axis.
        rvView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(6), SizeUtils.dp2px(6)));
        rvView.setAdapter(adapter);
        // Shown until products arrive, and kept if the list comes back empty.
        adapter.setEmptyView(getEmptyView("暂无商品信息"));
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads from the typed adapter field rather than the callback's raw adapter1, so
                // getProductId is available without a cast.
                bundle.putString("productId", adapter.getItem(position).getProductId());
                startActivity(ProduceDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        ApiModule.getInstance().GetShopInfo(umsId, new BaseHttpObserver<BaseResBean<MerchantDTO>>() {
            @Override
            public void onSuccess(BaseResBean<MerchantDTO> bean) {
                MerchantDTO merchant = bean.getData();
                // Replaces the 店铺 title set in initView once the shop info arrives.
                setTitle(merchant.getMerchantName());
                tvShopName.setText(merchant.getMerchantName());
                // Joined with no separators, e.g. 广东省 + 深圳市 + 南山区 gives 广东省深圳市南山区.
                tvShopAddress.setText(merchant.getProviceName() + merchant.getCityName() + merchant.getDistrictName());
                // A total of 12 shows as 在售商品12件.
                tvShopSales.setText("在售商品" + merchant.getSaleProductTotal() + "件");
                GlideUtils.loadImg(ShopDetailActivity.this, merchant.getLogo(), ivShopLogo);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
        ApiModule.getInstance().GetShopProduct(umsId, new BaseHttpObserver<BaseResBean<List<PmsProductCategoryRecommend>>>() {
            @Override
            public void onSuccess(BaseResBean<List<PmsProductCategoryRecommend>> bean) {
                adapter.setNewData(bean.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
