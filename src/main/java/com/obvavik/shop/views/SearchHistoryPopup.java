/*
 * Full-screen search page that lists past search terms and starts product searches. On creation it
 * loads the history saved through SaveUtils under "saveHistorySearchInfo" and keeps it in
 * searchProductInfo. It shows at most the first four entries in a wrapping flexbox list, and the
 * "more" button reloads and shows them all. The keyboard's search action with non-empty text opens
 * SearchProductActivity and appends the term to the saved history, while tapping a history entry
 * only opens the search.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.utils.SaveUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.SearchProductActivity;
import com.obvavik.shop.bean.SearchProductInfo;
import com.obvavik.shop.bean.SearchProductList;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryPopup extends FullScreenPopupView {

    RelativeLayout btn_search_back;
    LinearLayout btn_search_history_more ,ll_search_history_empty;
    ImageView img_search_history;
    RecyclerView rl_search_history;
    EditText edt_home_search;

    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Starts as an empty list in onCreate and is replaced by the stored list whenever
     * getHistoryDataALl finds one.
     */
    private List<SearchProductInfo>  searchProductInfo ;

    /**
     * saveHistorySearchInfo writes with the same literal string, so reads and writes hit the same
     * stored record.
     */
    private String key = "saveHistorySearchInfo";
    private Boolean isShowAll = false;


    public SearchHistoryPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        btn_search_back = findViewById(R.id.btn_search_back);
        btn_search_history_more = findViewById(R.id.btn_search_history_more);
        ll_search_history_empty = findViewById(R.id.ll_search_history_empty);
        img_search_history = findViewById(R.id.img_search_history);
        rl_search_history = findViewById(R.id.rl_search_history);
        edt_home_search = findViewById(R.id.edt_home_search);
        searchProductInfo = new  ArrayList<>();
        searchHistoryAdapter = new  SearchHistoryAdapter(searchProductInfo);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP);
        rl_search_history.setLayoutManager(layoutManager);
        rl_search_history.setAdapter(searchHistoryAdapter);
        // initData must follow the adapter setup because it calls replaceData on
        // searchHistoryAdapter.
        initData();
        initListener();
    }


    String mockData ;
    private void initData() {
        mockData = ResourceUtils.readAssets2String("search.json");

        // Called for its side effect: it swaps the stored list into searchProductInfo, which
        // getSubHistoryData then slices.
        getHistoryDataALl();

        searchHistoryAdapter.replaceData(getSubHistoryData());
    }

    /**
     * Opens SearchProductActivity with the term under the "searchName" extra. The asset
     * search.json is parsed and logged on each call, but only the term goes into the intent.
     */
    private void  searchData(String searchStr) {
        mockData = ResourceUtils.readAssets2String("search.json");

        SearchProductList searchProductList = GsonUtils.fromJson(mockData ,SearchProductList.class);
        LogUtils.i("searchProductList" , GsonUtils.toJson(searchProductList));
        Bundle bundle = new Bundle();
        bundle.putString("searchName" , searchStr);
        Intent intent = new Intent();
        intent.setClass(getContext(), SearchProductActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);

    }

    /**
     * Reads the stored record, or starts from an empty SearchProductList when none exists. It
     * copies the entries into a new list, appends the new term at the end and saves the whole list
     * back. Nothing is merged, so searching the same term twice stores it twice.
     */
    private void saveHistorySearchInfo(String searchName){
        SearchProductList searchProductList = SaveUtils.getObject(key , SearchProductList.class);
        if ( searchProductList == null) searchProductList = new  SearchProductList();
        List<SearchProductInfo> newSearchProductInfos = new ArrayList<>();
        if (searchProductList != null && searchProductList.getList() != null){
            newSearchProductInfos.addAll(searchProductList.getList());
        }
        newSearchProductInfos.add(new SearchProductInfo(searchName));

        searchProductList.setList(newSearchProductInfos);
        LogUtils.e("searchProductList" , GsonUtils.toJson(searchProductList));
        SaveUtils.saveObject("saveHistorySearchInfo" , searchProductList);

    }

    /**
     * Returns the stored list, or a new empty list when nothing is stored or the record holds no
     * list; in that case searchProductInfo keeps its previous value.
     */
    private List<SearchProductInfo> getHistoryDataALl(){
        SearchProductList searchProductList = SaveUtils.getObject(key , SearchProductList.class);
        LogUtils.e("searchProductList" , GsonUtils.toJson(searchProductList));
        if ( searchProductList != null && searchProductList.getList() != null) {
            searchProductInfo = searchProductList.getList();
            return searchProductList.getList();
        }
        return  new ArrayList<>();
    }

    /**
     * Collapsed history: the first four entries, which are the earliest saved because new terms
     * are appended. Six entries yield four, and three yield all three.
     */
    private List<SearchProductInfo> getSubHistoryData(){
        List<SearchProductInfo> list = new ArrayList<>();
        if (searchProductInfo == null ) return list;
        if (searchProductInfo != null && searchProductInfo.size() > 4){
            for (int i =0 ; i<4 ; i++) {
                list.add(searchProductInfo.get(i));
            }
        }else {
            list.addAll(searchProductInfo);
        }
        return  list;
    }


    private void initListener() {

        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, whether that is the collapsed slice or
                // the full list, so the position matches what is shown.
                SearchProductInfo searchProductInfo = (SearchProductInfo)adapter.getData().get(position);
                searchData(searchProductInfo.getName());
            }
        });

        edt_home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, and any other action returns false so the
                // editor handles it. Text is not trimmed, so whitespace alone counts as a term.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String searchStr = edt_home_search.getText().toString();
                    if (!TextUtils.isEmpty(searchStr)){
                        searchData(searchStr);
                        saveHistorySearchInfo(searchStr);
                    }
                    return true;
                }
                return false;
            }
        });

        btn_search_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_search_history_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the icon and shows the full history read fresh from storage, so terms
                // saved since the popup opened appear too; nothing here collapses it again.
                img_search_history.setVisibility(View.GONE);
                searchHistoryAdapter.replaceData(getHistoryDataALl());
            }
        });

    }

    /**
     * The gap between the screen height and the measured height of the decor view's first child
     * becomes a margin only while the navigation bar is visible. It is the bottom margin in
     * portrait and the right margin in ROTATION_90 and ROTATION_270, and other rotations keep
     * their margins.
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

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_search_history;
    }

    /**
     * Binds each history entry's name into tv_search_history of item_search_history.
     */
    static class SearchHistoryAdapter extends BaseQuickAdapter<SearchProductInfo, BaseViewHolder>{

        public SearchHistoryAdapter(@Nullable List<SearchProductInfo> data) {
            super(R.layout.item_search_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchProductInfo item) {
            helper.setText(R.id.tv_search_history , item.getName());
        }
    }
}
