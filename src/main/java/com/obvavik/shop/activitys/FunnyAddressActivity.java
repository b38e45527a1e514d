/*
 * Finds the device location and offers it as one or two places to pick: a city entry with id "0"
 * and, when the fix has an address string, an entry with id "1". init builds the empty adapter,
 * and initData takes the shared location service from the App object, registers the listener and
 * starts it. Each result arrives in onReceiveLocation, which ends any pull-to-refresh, stores the
 * fix in Constant.bdLocation and replaces the list. Tapping an entry writes it to
 * Constant.funnyAdd and closes the page, so the previous page reads the choice from that static
 * field.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.App;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.FunnyAddressAdapter;
import com.obvavik.shop.bean.FunnyAdd;
import com.obvavik.shop.utils.Constant;
import com.obvavik.shop.utils.LocationService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点:定位后列出当前城市(id "0")和定位到的地址,选中的放进 Constant.funnyAdd 后关闭;
 * 定位失败时显示失败提示,下拉重新定位
 */
public class FunnyAddressActivity extends BaseActivity {

    private RecyclerView rvView;
    private SmartRefreshLayout refreshlayout;
    private FunnyAddressAdapter funnyAddressAdapter;
    private LocationService locationService;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
        // Created in init so that initView can attach it and initListener can set its click
        // handler on an existing object.
        funnyAddressAdapter = new FunnyAddressAdapter(new ArrayList<>());
    }

    @Override
    protected int initLayout() {
        return R.layout.recyleview_refresh_withbg;
    }

    @Override
    protected void initView() {
        setTitle("选择地点");
        rvView = findViewById(R.id.rv_view);
        refreshlayout = findViewById(R.id.refreshlayout);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.setAdapter(funnyAddressAdapter);
        // Paging is off; pull-to-refresh only re-runs location.
        refreshlayout.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh spinner is not closed here; onReceiveLocation closes it when the
                // next result arrives.
                locationService.start();
            }
        });
        funnyAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The choice is handed back through a static field rather than a result intent.
                Constant.funnyAdd = funnyAddressAdapter.getItem(position);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        locationService = ((App) getApplication()).locationService;
        // The listener is registered before start so it is in place for the first result.
        locationService.registerListener(bdAbstractLocationListener);
        locationService.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationService is only assigned in initData, so it is checked before use.
        if (null != locationService) {
            locationService.stop();
            // The service belongs to the App object and outlives this page, so the listener is
            // removed here to stop results reaching a destroyed activity.
            locationService.unregisterListener(bdAbstractLocationListener);
        }
    }

    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Called first so the spinner closes on both the failure and the success path.
            refreshlayout.finishRefresh();
            // A null fix or a server-error type clears the list and shows the retry message as the
            // empty view.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                funnyAddressAdapter.setEmptyView(getEmptyView("定位失败,请开启定位后下拉重试"));
                funnyAddressAdapter.setNewData(new ArrayList<>());
                return;
            }
            // Kept in a static field so other pages can read the last successful fix.
            Constant.bdLocation = location;
            List<FunnyAdd> list = new ArrayList<>();
            // 和城市选择页一样,id "0" 是当前城市
            list.add(place("0", TextUtils.isEmpty(location.getCity()) ? "当前位置" : location.getCity(), location));
            // The list therefore has one entry, or two when the fix carries an address string.
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                list.add(place("1", location.getAddrStr(), location));
            }
            funnyAddressAdapter.setNewData(list);
        }
    };

    /**
     * Copies province, city, district, address and coordinates from the same fix into every entry;
     * only id and poiName differ, so even the city entry carries the full address fields.
     */
    private FunnyAdd place(String id, String poiName, BDLocation location) {
        FunnyAdd funnyAdd = new FunnyAdd();
        funnyAdd.setId(id);
        funnyAdd.proviceName = location.getProvince();
        funnyAdd.cityName = location.getCity();
        funnyAdd.districtName = location.getDistrict();
        funnyAdd.addressName = location.getAddrStr();
        funnyAdd.latitude = location.getLatitude();
        funnyAdd.longitude = location.getLongitude();
        funnyAdd.poiName = poiName;
        return funnyAdd;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
