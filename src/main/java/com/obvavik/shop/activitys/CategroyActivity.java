/*
 * Shows a two-pane category browser: the left list holds top-level categories and the right grid
 * holds the subcategories of whichever one is selected. initData fetches the categories, selects
 * the first and fills both adapters. A tap on the left moves the selected flag and swaps the right
 * pane's data, and a tap on the right opens a product search for that subcategory. Both adapters
 * are created empty in init and filled later with setNewData.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.CategroyLeftAdapter;
import com.obvavik.shop.adapter.CategroyRightAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.ParentLevelCategorys;
import com.obvavik.shop.views.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CategroyActivity extends BaseActivity {

    @BindView(R.id.rl_categroy_left)
    RecyclerView rlCategroyLeft;
    @BindView(R.id.rl_categroy_right)
    RecyclerView rlCategroyRight;

    private CategroyLeftAdapter categroyLeftAdapter;
    private CategroyRightAdapter categroyRightAdapter;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);

        // These adapters start with empty lists and are used by initView and initListener, so they
        // must exist before either of those runs.
        categroyLeftAdapter = new CategroyLeftAdapter(new ArrayList<>());
        categroyRightAdapter = new CategroyRightAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        setTitle("分类");
        rlCategroyLeft.setLayoutManager(new LinearLayoutManager(this));
        rlCategroyLeft.setAdapter(categroyLeftAdapter);
        // The grid uses 3 columns, and the decoration is given the same count of 3 so its spacing
        // lines up with the spans; the two 8dp gaps are converted to pixels for the device.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rlCategroyRight.setLayoutManager(gridLayoutManager);
        rlCategroyRight.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dp2px(8), SizeUtils.dp2px(8)));
        rlCategroyRight.setAdapter(categroyRightAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        LoadingDiaLogUtils.showLoadingDialog(this);
        ApiModule.getInstance().GetHomeCategory(new BaseHttpObserver<BaseResBean<List<ParentLevelCategorys>>>() {
            @Override
            public void onSuccess(BaseResBean<List<ParentLevelCategorys>> baseResBean) {
                List<ParentLevelCategorys> list = baseResBean.getData();
                // nothing to select when no categories are returned
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The first category is marked selected before the list reaches the adapter, so
                // the left list first draws with it highlighted; for a reply of [A, B], A is
                // selected and the grid shows A's subcategories.
                list.get(0).setSelected(true);
                categroyLeftAdapter.setNewData(list);

                categroyRightAdapter.setNewData(list.get(0).getSecondLevelCategorys());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        categroyLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is matched by id, not by position: every row whose id equals the
                // tapped row's id is set selected and all others are cleared, so exactly one row
                // stays highlighted when ids are unique.
                ParentLevelCategorys clickData = categroyLeftAdapter.getData().get(position);
                List<ParentLevelCategorys> data = categroyLeftAdapter.getData();
                for (ParentLevelCategorys checkData : data){
                    if (checkData.getId().equals(clickData.getId())){
                        checkData.setSelected(true);
                    } else {
                        checkData.setSelected(false);
                    }
                }
                // A full refresh is used because both the old and the new selected rows change,
                // and the old row's position is not tracked.
                categroyLeftAdapter.notifyDataSetChanged();

                categroyRightAdapter.setNewData(clickData.getSecondLevelCategorys());
            }
        });

        categroyRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The search screen receives the subcategory's id under "id" and its name under
                // "searchName".
                bundle.putString("id",categroyRightAdapter.getItem(position).getId());
                bundle.putString("searchName",categroyRightAdapter.getItem(position).getName());
                startActivity(SearchProductActivity.class,bundle);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_categroy;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
