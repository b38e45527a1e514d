/*
 * Side drawer that narrows a product search by a price range, by brands and by one service tag,
 * then hands the choices back through OnFilterListener. The brand list passed in feeds a
 * three-column grid. The grid starts collapsed to its first six entries, and the header button
 * toggles isShowMore to swap the adapter between that slice and a copy of the whole list. The
 * reset button clears the prices, unselects every brand and collapses the grid again. The finish
 * button reports the selected brand ids and the trimmed price texts, then closes the drawer.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.FilterBrandAdapter;
import com.obvavik.shop.bean.SearchProductInfo;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterPopup extends DrawerPopupView {

    EditText edt_filter_minprice , edt_filter_maxprice;
    LinearLayout btn_filter_brand_more;
    ImageView  img_filter_brand_more;
    RecyclerView rl_filter_brand_more;
    RecyclerView rl_filter_service_more;
    TextView btn_search_research, btn_search_finish;



    /**
     * True while the brand grid shows every brand and false while it shows only the first six; the
     * header button flips it and reset forces it back to false.
     */
    private Boolean isShowMore = false;

    List<SearchProductInfo> datas;
    /**
     * The same list reference as datas, since the constructor and setDatas always assign both
     * together; the selection flags on its items are the ones the adapter shows and cleanSearch
     * clears.
     */
    List<SearchProductInfo> brandAllDatas;

    private FilterBrandAdapter filterBrandAdapter;
    private FilterBrandAdapter seviceAdapter;

    public SearchFilterPopup(@NonNull Context context , List<SearchProductInfo> datas) {
        super(context);
        this.datas = datas;
        this.brandAllDatas = datas;
    }

    /**
     * Keeps the drawer off the navigation bar. The gap is the screen height minus the measured
     * height of the decor view's first child, and it applies only while the bar is visible. For
     * example, a 2340 px screen with 2214 px of content gives a 126 px bottom margin in portrait.
     * In ROTATION_90 and ROTATION_270 the same gap goes on the right margin instead, and any other
     * rotation leaves the margins as they were.
     */
    @Override
    protected void applySize(boolean isShowNavBar) {
        int contentHeight = ScreenUtils.getScreenHeight();
        if (popupInfo.decorView.getChildCount() > 0) {// 导航栏可见时按内容高度计算留白
            contentHeight = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        boolean isNavBarVisible = XPopupUtils.isNavBarVisible(getContext());
        if (rotation == Surface.ROTATION_0) {
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = isNavBarVisible ? ScreenUtils.getScreenHeight() - contentHeight : 0;
        } else if (rotation == Surface.ROTATION_90) {
            params.bottomMargin = 0;
            params.rightMargin = isNavBarVisible ? ScreenUtils.getScreenHeight() - contentHeight : 0;
            params.leftMargin = 0;
        } else if (rotation == Surface.ROTATION_270) {
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = isNavBarVisible ? ScreenUtils.getScreenHeight() - contentHeight : 0;
        }

        setLayoutParams(params);
    }

    /**
     * Builds the collapsed view as a new list holding at most the first six brands, so 10 brands
     * yield 6 and 4 yield all 4; an empty source returns the empty list before the loop.
     */
    private List<SearchProductInfo> getHideBrandDatas(){
        List<SearchProductInfo> hideBandList = new ArrayList<>();

        if (brandAllDatas.isEmpty()) return  hideBandList;

        int count = Math.min(6, brandAllDatas.size());
        for (int i=0 ; i<count ; i++){
            hideBandList.add(brandAllDatas.get(i));
        }

        LogUtils.e("getHideBrandDatas.size()" + hideBandList.size());
        return  hideBandList;

    }

    /**
     * Returns a fresh list holding the same brand objects, so replaceData gets its own list while
     * selection flags stay shared with brandAllDatas.
     */
    private List<SearchProductInfo> getAllBrandDatas(){
        List<SearchProductInfo> allBandList = new ArrayList<>();
        allBandList.addAll(brandAllDatas);
        return  allBandList;
    }

    /**
     * The service grid gets one fixed entry with id "1", built here rather than taken from the
     * constructor data.
     */
    private List<SearchProductInfo> getServiceDatas(){
        List<SearchProductInfo> seviceList = new ArrayList<>();
        SearchProductInfo searchProductInfo = new SearchProductInfo("");
        searchProductInfo.setName("限时特价");
        searchProductInfo.setId("1");
        seviceList.add(searchProductInfo);
        return  seviceList;
    }

    @Override
    protected void onCreate() {
        edt_filter_minprice = findViewById(R.id.edt_filter_minprice);
        edt_filter_maxprice = findViewById(R.id.edt_filter_maxprice);
        btn_filter_brand_more = findViewById(R.id.btn_filter_brand_more);
        img_filter_brand_more = findViewById(R.id.img_filter_brand_more);
        rl_filter_brand_more = findViewById(R.id.rl_filter_brand_more);
        rl_filter_service_more = findViewById(R.id.rl_filter_service_more);
        btn_search_research = findViewById(R.id.btn_search_research);
        btn_search_finish = findViewById(R.id.btn_search_finish);

        // Vertical scrolling is turned off on the grid itself, so items just wrap into rows of
        // three.
        GridLayoutManager rl_filter_brand_moreLayoutManager = new GridLayoutManager(getContext(), 3){
            @Override
            public boolean canScrollVertically() {

                return false;
            }
        };

        rl_filter_brand_more.addItemDecoration(new GridSpaceItemDecoration(3,SizeUtils.dp2px(8),SizeUtils.dp2px(8)));
        rl_filter_brand_more.setLayoutManager(rl_filter_brand_moreLayoutManager);

        GridLayoutManager rl_filter_service_moreLayoutManager = new GridLayoutManager(getContext(), 3){
            @Override
            public boolean canScrollVertically() {

                return false;
            }
        };
        rl_filter_service_more.addItemDecoration(new GridSpaceItemDecoration(3,SizeUtils.dp2px(8),SizeUtils.dp2px(8)));
        rl_filter_service_more.setLayoutManager(rl_filter_service_moreLayoutManager);

        filterBrandAdapter = new FilterBrandAdapter(getHideBrandDatas());
        rl_filter_brand_more.setAdapter(filterBrandAdapter);

        seviceAdapter = new FilterBrandAdapter(getServiceDatas());
        rl_filter_service_more.setAdapter(seviceAdapter);


        // Listeners are attached last because their handlers use filterBrandAdapter and the views
        // found above.
        initListener();

    }

    private void initListener() {
        btn_filter_brand_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the redraw so showBrandsViweMore reads the new
                // value.
                isShowMore = !isShowMore;
                showBrandsViweMore();
            }
        });
        btn_search_research.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSearch();
            }
        });

        btn_search_finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prices go out as trimmed text without parsing, so an empty field yields an empty
                // string.
                String searchmin = edt_filter_minprice.getText().toString().trim();
                String searchmax = edt_filter_maxprice.getText().toString().trim();

                if (onFilterListener != null){
                    onFilterListener.onFilter(filterBrandAdapter.getBrandIds() , searchmin , searchmax);
                }
                dismiss();
            }
        });

    }

    /**
     * Empties both price fields and clears the selected flag on every brand in the full list, not
     * just the visible six. It then collapses the grid, whose replaceData rebinds the items so the
     * cleared flags are shown.
     */
    private void cleanSearch(){
        edt_filter_minprice.setText("");
        edt_filter_maxprice.setText("");
        for (SearchProductInfo product : brandAllDatas){
            product.setSelected(false);
        }
        isShowMore = false;
        showBrandsViweMore();
    }

    /**
     * Swaps the grid content and arrow icon to match isShowMore: all brands with one icon when
     * true, the first six with the other when false.
     */
    private void showBrandsViweMore(){
        if (isShowMore){
            filterBrandAdapter.replaceData(getAllBrandDatas());
            img_filter_brand_more.setImageResource(R.mipmap.ic_filter_expand_p);
        }else {
            filterBrandAdapter.replaceData(getHideBrandDatas());
            img_filter_brand_more.setImageResource(R.mipmap.ic_filter_expand_n);
        }
    }




    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_search_filter;
    }

    public List<SearchProductInfo> getDatas() {
        return datas;
    }

    /**
     * Replaces the brand source and reloads the grid with its first six entries.
     * filterBrandAdapter is only created in onCreate, so this must not be called before the popup
     * is created.
     */
    public void setDatas(List<SearchProductInfo> datas) {
        this.datas = datas;
        this.brandAllDatas = datas;
        filterBrandAdapter.replaceData(getHideBrandDatas());
    }

    private OnFilterListener onFilterListener;

    public OnFilterListener getOnFilterListener() {
        return onFilterListener;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    /**
     * Receives the chosen brand ids from the brand adapter plus the raw minimum and maximum price
     * strings.
     */
    public interface OnFilterListener {
         void onFilter(List<String> brandIds , String minPrice , String maxPrice);
    }
}
