/*
 * Shows a product search screen that queries the server page by page, by category id or by typed
 * name, and lists the results either as a list or as a two-column grid. init reads the launch
 * extras, initView attaches the adapter and the first layout, and initData fetches the brand
 * filter options and runs the first search. Every search path ends in searchData, which builds its
 * request from shared fields (sort type, brands, price bounds, pageNo). The click, editor and
 * filter handlers change those fields before they call it. Pull-down on the refresh layout resets
 * to page 1, and pull-up advances pageNo until totalPage is reached.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.ProductSearchAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.SearchProductInfo;
import com.obvavik.shop.bean.SearchProductList;
import com.obvavik.shop.views.SearchFilterPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索页面
 */
public class SearchProductActivity extends BaseActivity {

    /**
     * These are ButterKnife fields; SearchProductActivity_ViewBinding assigns each of them from
     * the layout and clears them again in unbind.
     */
    @BindView(R.id.edt_home_search)
    EditText edtHomeSearch;
    @BindView(R.id.btn_search_clean)
    ImageView btnSearchClean;
    @BindView(R.id.btn_search_categry)
    RelativeLayout btnSearchCategry;
    @BindView(R.id.ll_home_title)
    LinearLayout llHomeTitle;
    @BindView(R.id.btn_search_recommend)
    TextView btnSearchRecommend;
    @BindView(R.id.btn_search_sale)
    TextView btnSearchSale;
    @BindView(R.id.tv_search_filter)
    TextView tvSearchFilter;
    @BindView(R.id.btn_search_filter)
    LinearLayout btnSearchFilter;
    @BindView(R.id.rv_search_product)
    RecyclerView rvSearchProduct;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    private int type = 0;//0:列表 1：网格
    /**
     * This is the backing list handed to the adapter; from then on, the adapter's setNewData and
     * addData replace or extend the shown items.
     */
    private List<SearchProductInfo> list;
    private ProductSearchAdapter adapter;
    private int searchSortType = 0;//搜索类型 0:推荐  1:销量 2:筛选
    private String categoryId = "";//分类id 如果有，说明是点击分类搜索的
    private String searchName = "";//搜索内容

    /**
     * 筛选信息
     */
    private SearchFilterPopup searchFilterPopup;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; network calls go straight through ApiModule.
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void init() {
        super.init();
        // The adapter must exist before initView attaches it and changeRecyclerView calls setType
        // on it.
        list = new ArrayList<>();
        adapter = new ProductSearchAdapter(list);
        if (getIntent() != null) {
            // Either extra may be absent and so null; searchData tests categoryId with
            // TextUtils.isEmpty, which treats null like an empty string.
            categoryId = getIntent().getStringExtra("id");
            searchName = getIntent().getStringExtra("searchName");
        }
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.ll_home_title);
        rvSearchProduct.setAdapter(adapter);
        btnSearchRecommend.setSelected(true);
        // Applies the initial list layout (type 0) once the adapter is attached.
        changeRecyclerView();
        adapter.setEmptyView(getEmptyView("暂无商品信息"));
        // The box is prefilled because searchData reads the query from the EditText, not from
        // searchName.
        edtHomeSearch.setText(searchName);

    }


    @Override
    protected void initData() {
        // Both requests start together, so the first search does not wait for the brand options,
        // and filtering stays unavailable until they arrive.
        loadBrands();
        searchWithDialog();
    }

    /**
     * 筛选内容
     */
    List<String> brands = new ArrayList<>();
    /**
     * These price bounds come from the filter popup; they stay empty until a filter is applied and
     * are sent in every request as they are, empty or not.
     */
    private String minPrice = "";
    private String maxPrice = "";


    /**
     * 获取筛选内容
     */
    private void loadBrands() {
        // The popup is only created on success, so a failed request leaves searchFilterPopup null
        // and the filter button shows a toast instead of opening it.
        ApiModule.getInstance().GetProductBrand(new BaseHttpObserver<BaseResBean<List<SearchProductInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<SearchProductInfo>> bean) {
                searchFilterPopup = new SearchFilterPopup(SearchProductActivity.this, bean.getData());
                searchFilterPopup.setOnFilterListener(new SearchFilterPopup.OnFilterListener() {
                    @Override
                    public void onFilter(List<String> brand, String min, String max) {
                        // The popup's choices replace the previous ones wholesale; an empty brand
                        // list leaves brandIds out of the next request.
                        brands = brand;
                        maxPrice = max;
                        minPrice = min;
                        // searchSortType was already set to 2 when the filter button opened the
                        // popup, so this search goes out with the price sort key.
                        searchWithDialog();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    private void searchWithDialog() {
        // The initial search, the editor's search action and filter confirmation come through
        // here; the refresh-driven paths call searchData directly and rely on the layout's own
        // indicator instead.
        LoadingDiaLogUtils.showLoadingDialog(this);
        // a new search always starts from the first page
        pageNo = 1;
        searchData();
    }

    /**
     * 搜索数据
     */
    private int pageNo = 1;
    private int totalPage = 1;

    /**
     * Example request: page 2 sorted by sales with brands ["a","b"] sends pageNum 2, pageSize 10,
     * the category or name key, sale 1, brandIds as the JSON array text of the list, and both
     * price bounds.
     */
    private void searchData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNo);
        map.put("pageSize", 10);
        /**
         * 如果是点击的是分类搜索，用分类id搜索，否则用名称搜索
         */
        String name = edtHomeSearch.getText().toString();
        // A category id from the launch intent wins over the typed text for the life of the
        // screen. The name is sent only when no id was passed, and with neither, no search key is
        // sent at all.
        if (!TextUtils.isEmpty(categoryId)) {
            map.put("categoryId", categoryId);
        } else if (!TextUtils.isEmpty(name)) {
            map.put("productName", name);
        }
        /**
         * 设置 排序规则,默认推荐，其他：推荐，价格，销量，筛选
         */
        if (searchSortType == 0)
            map.put("recommend", 0);
        else if (searchSortType == 1)
            map.put("sale", 1);
        else
            map.put("price", 2);
        /**
         * 设置筛选搜索
         */
        if (!brands.isEmpty())
            map.put("brandIds", GsonUtils.toJson(brands));
        map.put("minPrice", minPrice);
        map.put("maxPrice", maxPrice);

        ApiModule.getInstance().SearchProduct(map, new BaseHttpObserver<BaseResBean<SearchProductList>>() {
            @Override
            public void onSuccess(BaseResBean<SearchProductList> bean) {
                SearchProductList info = bean.getData();
                if (info != null) {
                    // The pages value from the reply becomes the bound that onLoadMore checks; a
                    // null data body leaves totalPage and the shown items unchanged.
                    totalPage = info.getPages();
                    // Page 1 replaces the whole list (a new search or a refresh); later pages are
                    // appended below the current items.
                    if (pageNo == 1)
                        adapter.setNewData(info.getList());
                    else
                        adapter.addData(info.getList());
                }
                // Both indicators are finished on success and failure alike, because the same call
                // serves pull-down refresh and pull-up load-more.
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The server message is shown as a toast, and the items already shown are kept.
                ToastUtils.showShort(msg);
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
            }
        });

    }


    /**
     * 显示内容方式 0:列表 1:网格
     */
    private void changeRecyclerView() {
        // The adapter receives the same type value that decides the layout manager: 0 gives a
        // vertical list, and any other value gives a grid of 2 columns.
        adapter.setType(type);
        if (type == 0) {
            rvSearchProduct.setLayoutManager(new LinearLayoutManager(this));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            rvSearchProduct.setLayoutManager(gridLayoutManager);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        edtHomeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other editor actions return false
                // and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /**
                     * 开始搜索
                     */
                    String name = edtHomeSearch.getText().toString();
                    // Empty text is ignored, but the action still returns true, so the keyboard
                    // event is consumed either way.
                    if (!TextUtils.isEmpty(name)) {
                        searchName = name;
                        searchWithDialog();
                    }
                    return true;
                }
                return false;
            }
        });


        /**
         * 上拉加载更多 下拉刷新
         */
        mRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo holds the last page requested. With totalPage 3, load-more requests pages
                // 2 and 3, and the next attempt, with pageNo 3, reports no more data.
                if (pageNo >= totalPage) {
                    // Ends the load-more indicator in its no-more-data state instead of requesting
                    // a page past the end.
                    mRefreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNo = pageNo + 1;
                    searchData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down always restarts at page 1 and keeps the current sort, query and
                // filter; the reply then replaces the list.
                pageNo = 1;
                searchData();
            }
        });

    }


    @OnClick({R.id.btn_search_back, R.id.btn_search_clean, R.id.btn_search_categry, R.id.btn_search_recommend, R.id.btn_search_sale, R.id.btn_search_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_filter:
                /**
                 * 筛选
                 */
                // 品牌还没加载到（或加载失败）时没有筛选弹窗
                if (searchFilterPopup == null) {
                    ToastUtils.showShort("暂无筛选信息");
                    return;
                }
                // The sort switches to filter mode and the tabs are highlighted before the popup
                // is confirmed; the search itself waits for onFilter.
                searchSortType = 2;
                btnSearchRecommend.setSelected(false);
                btnSearchSale.setSelected(false);
                tvSearchFilter.setSelected(true);
                // Reuses the single popup instance built in loadBrands and shows it at the right
                // edge of the screen.
                new XPopup.Builder(this).popupPosition(PopupPosition.Right).asCustom(searchFilterPopup).show();
                break;
            case R.id.btn_search_back:
                finish();

                break;
            case R.id.btn_search_clean:
                /**
                 * 清理搜索
                 */
                edtHomeSearch.setText("");
                // autoRefresh runs onRefresh, which reloads page 1 with the now-empty text; when a
                // category id was passed, the category search still applies.
                mRefreshlayout.autoRefresh();
                break;
            case R.id.btn_search_categry:
                /**
                 * 切换列表状态
                 */
                if (type == 0)
                    type = 1;
                else
                    type = 0;
                // Each press flips type between 0 and 1 and reapplies the layout; no new request
                // is made.
                changeRecyclerView();
                break;
            case R.id.btn_search_recommend:
                /**
                 * 推荐
                 */
                searchSortType = 0;
                // Exactly one of the three sort tabs stays selected; the refresh then reloads page
                // 1 with the new sort, and the brand and price choices remain.
                btnSearchRecommend.setSelected(true);
                btnSearchSale.setSelected(false);
                tvSearchFilter.setSelected(false);
                mRefreshlayout.autoRefresh();

                break;
            case R.id.btn_search_sale:
                /**
                 * 销量
                 */
                searchSortType = 1;
                btnSearchRecommend.setSelected(false);
                // Follows the same pattern as the recommend tab, with sale 1 as the sort key.
                btnSearchSale.setSelected(true);
                tvSearchFilter.setSelected(false);
                mRefreshlayout.autoRefresh();
                break;
        }
    }
}
