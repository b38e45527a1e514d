/*
 * Lets the user pick a city from an alphabetical list or from the current location. initData
 * starts location and loads a city list from the assets file city.json, then normalizes each
 * entry, sorts by pinyin and hands the list to the adapter; the side letter bar scrolls the list
 * to a letter. Location needs the storage and location permissions, so it starts at once when they
 * are held and otherwise after the grant callback. A location fix is written to shared Constant
 * fields and shown as the locate entry. Picking a city stores it in Constant.selectCity, posts
 * event 2002 and closes the screen.
 */
package com.obvavik.shop.activitys;

import android.Manifest;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.google.gson.reflect.TypeToken;
import com.obvavik.shop.App;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.FunnyAdd;
import com.obvavik.shop.utils.Constant;
import com.obvavik.shop.utils.LocationService;
import com.obvavik.shop.views.sildebar.City;
import com.obvavik.shop.views.sildebar.CityListAdapter;
import com.obvavik.shop.views.sildebar.PinyinUtils;
import com.obvavik.shop.views.sildebar.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class CityPickerActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    // 概览：屏幕右侧的字母排序栏
    private SideLetterBar mLetterBar;

    // 概览：显示城市名字和首字母的列表
    private ListView mListView;

    private CityListAdapter mCityAdapter;

    /**
     * All three permissions must be held before location is started; both getLocation and
     * onPermissionsGranted check the full array.
     */
    String[] PERMS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("切换城市");
        mListView = (ListView) findViewById(R.id.listview_all_city);
        TextView mCityDialog = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(mCityDialog);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {

            public void onLetterChanged(String letter) {
                // The adapter maps a letter to a list position and setSelection jumps the list
                // there, so the visible section follows the finger on the bar.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getLocation();
        getCityData();
    }

    public void getCityData() {
        String json = ResourceUtils.readAssets2String("city.json");
        // Gson parses the asset into a List of City through a TypeToken, because a generic list
        // type cannot be named with a plain class literal.
        List<City> cities = GsonUtils.fromJson(json, new TypeToken<List<City>>() {
        }.getType());
        Set<City> citySet = new HashSet<>();
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            // The full-width space character is removed from each name before its pinyin is
            // computed, so the pinyin and the display name come from the same cleaned text.
            String cityName = city.getName().replace("　", "");
            city.setName(cityName);
            // Each city's id is its index in the parsed file, starting at 0; the located city uses
            // -1, which keeps it apart from every file entry.
            city.setId(i);
            city.setPinyin(PinyinUtils.getPinYin(cityName));
            city.setHot(false);
            citySet.add(city);
        }
        // 对汉字进行排序
        List<City> cityList = new ArrayList<>(citySet);
        Collections.sort(cityList, new Comparator<City>() {
            @Override
            public int compare(City first, City second) {
                return first.getPinyin().compareTo(second.getPinyin());
            }
        });
        mCityAdapter.setData(cityList);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {

            @Override
            public void onCityClick(City city) {
                // The chosen city is stored in a shared static field rather than returned as an
                // activity result, and event 2002 tells listeners to read it.
                Constant.selectCity = city;
                EventBusUtils.sendEvent(new Event<Integer>(2002));
                finish();
            }

            @Override
            public void onLocateClick() {
                // The adapter is set to state 111 before a new location attempt starts.
                mCityAdapter.updateLocateState(111, null);
                getLocation();
            }
        });
    }

    private LocationService locationService;

    /**
     * Without every permission in PERMS, a request is made with code 10001, and location starts
     * later from onPermissionsGranted.
     */
    private void getLocation() {
        if (EasyPermissions.hasPermissions(this, PERMS)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(CityPickerActivity.this, "请授予权限，否则影响部分使用功能", 10001, PERMS);
        }
    }

    private void startLocation() {
        // The location service is held by the App object; this activity only starts it and
        // registers its listener here, then stops it and unregisters in onDestroy.
        locationService = ((App) getApplication()).locationService;
        locationService.start();
        locationService.registerListener(bdAbstractLocationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationService is set only once startLocation has run, so the null check covers the
        // case where permission was never granted.
        if (null != locationService) {
            locationService.stop();
            locationService.unregisterListener(bdAbstractLocationListener);
        }
    }

    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null location or a server-error type sets state 666 and leaves the Constant fields
            // as they were.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                mCityAdapter.updateLocateState(666, null);
                Log.i("location", "error null");
                return;
            }
            String latitudeString = location.getLatitude() + "";
            String longitudeString = location.getLongitude() + "";
            // Coordinates are turned into strings, and any minus sign rejects the fix; a latitude
            // of -33.9 gives "-33.9" and state 666, while 39.9 and 116.4 pass on.
            if (latitudeString.contains("-") || longitudeString.contains("-")) {
                mCityAdapter.updateLocateState(666, null);
                return;
            }
            // On success the raw location is kept in Constant.bdLocation, the adapter gets state
            // 888 with a City built from it, and a FunnyAdd with id "0" filled from the same fix
            // replaces Constant.funnyAdd.
            Constant.bdLocation = location;
            City city = new City();
            city.setId(-1);
            city.setName(location.getCity());
            city.setLat(location.getLatitude() + "");
            city.setLng(location.getLongitude() + "");
            mCityAdapter.updateLocateState(888, city);


            FunnyAdd funnyAdd = new FunnyAdd();
            funnyAdd.setId("0");
            funnyAdd.cityName = location.getCity();
            funnyAdd.proviceName = location.getProvince();
            funnyAdd.districtName = location.getDistrict();
            funnyAdd.addressName = location.getAddrStr();
            funnyAdd.latitude = location.getLatitude();
            funnyAdd.longitude = location.getLongitude();
            funnyAdd.poiName = location.getCity();
            Constant.funnyAdd = funnyAdd;
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.cp_activity_city_list;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The granted callback can cover only part of the request, so the whole PERMS array is
        // checked again before location starts.
        if (EasyPermissions.hasPermissions(this, PERMS)) startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so EasyPermissions can call the granted and denied callbacks; once
        // all are granted, location starts.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
