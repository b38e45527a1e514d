/*
 * Feeds a ListView whose row 0 is the location row and whose rows 1..n are the cities given to
 * setData, each shifted down by one. setData also builds a map from each letter to the first row
 * of that letter, which getLetterPosition answers from. The map assumes the list is already
 * grouped by first letter. The key "定位" maps to row 0, matching the top entry of SideLetterBar.
 * updateLocateState redraws row 0 and decides what tapping it does. OnCityClickListener receives
 * both city taps and retry requests.
 */
package com.obvavik.shop.views.sildebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvavik.shop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表：第一行是定位城市（或定位状态），下面是按拼音排好的城市，每组首字母第一个城市上显示字母
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * Two view types, so ListView only recycles the location row into row 0 and city rows into
     * city rows.
     */
    private static final int VIEW_TYPE_LOCATE = 0;
    private static final int VIEW_TYPE_CITY = 1;
    /**
     * 定位状态：111 定位中，666 定位失败，888 定位成功
     */
    private static final int LOCATING = 111;
    private static final int FAILED = 666;
    private static final int SUCCESS = 888;

    private Context mContext;
    private List<City> mCities = new ArrayList<>();
    // 字母 → 该组第一个城市在列表中的位置
    private HashMap<String, Integer> letterIndexes = new HashMap<>();
    /**
     * Starts as LOCATING, so until updateLocateState is called row 0 shows the locating text and
     * ignores taps.
     */
    private int locateState = LOCATING;
    private City locatedCity;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<City> cities) {
        // The adapter keeps the caller's list itself rather than a copy.
        mCities = cities;
        letterIndexes.clear();
        // Lets the side bar's top entry scroll to the location row.
        letterIndexes.put("定位", 0);
        for (int i = 0; i < cities.size(); i++) {
            String letter = getLetter(cities.get(i));
            // Rows are offset by one for the location row, and only the first index per letter is
            // kept. For example, Beijing, Baoding, Chengdu give B→1 and C→3.
            if (!letterIndexes.containsKey(letter)) letterIndexes.put(letter, i + 1);
        }
        notifyDataSetChanged();
    }

    public int getLetterPosition(String letter) {
        Integer position = letterIndexes.get(letter);
        // Returns -1 for a letter that has no city.
        return position == null ? -1 : position;
    }

    public void updateLocateState(int state, City city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    private static String getLetter(City city) {
        // Upper-cases the first pinyin character, so "beijing" gives "B". An empty pinyin, or a
        // first character outside A–Z such as a digit, falls under "#".
        String letter = city.getPinyin().isEmpty() ? "#" : city.getPinyin().substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_LOCATE : VIEW_TYPE_CITY;
    }

    @Override
    public int getCount() {
        return mCities.size() + 1;
    }

    @Override
    public City getItem(int position) {
        // Row 0 returns locatedCity, which stays null until a state update supplies a city.
        return position == 0 ? locatedCity : mCities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A recycled convertView here can only be a location row, because getItemViewType
            // gives row 0 its own type.
            View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.cp_view_locate_city, parent, false);
            TextView tvLocatedCity = view.findViewById(R.id.tv_located_city);
            // In the SUCCESS state locatedCity must be non-null, or getName throws.
            if (locateState == SUCCESS) tvLocatedCity.setText(locatedCity.getName());
            else tvLocatedCity.setText(locateState == FAILED ? R.string.cp_locate_failed : R.string.cp_locating);
            // The click handler reads locateState at tap time, so a later updateLocateState
            // changes what a tap does without rebinding the view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCityClickListener == null) return;
                    // 定位成功时选定位城市，失败时重新定位，定位中不响应
                    if (locateState == SUCCESS) onCityClickListener.onCityClick(locatedCity);
                    else if (locateState == FAILED) onCityClickListener.onLocateClick();
                }
            });
            return view;
        }
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.cp_item_city_listview, parent, false);
        TextView tvLetter = view.findViewById(R.id.tv_item_city_letter);
        TextView tvName = view.findViewById(R.id.tv_item_city_name);
        // Subtracts 1 because row 0 is the location row.
        final City city = mCities.get(position - 1);
        String letter = getLetter(city);
        // 每组只在第一个城市上显示字母
        boolean first = position == 1 || !letter.equals(getLetter(mCities.get(position - 2)));
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(letter);
        tvName.setText(city.getName());
        // The listener is on the name view only, so tapping the letter header does nothing.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures this row's city. The listener is replaced on each bind, so a recycled
                // view reports the city it now shows.
                if (onCityClickListener != null) onCityClickListener.onCityClick(city);
            }
        });
        return view;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(City city);

        void onLocateClick();
    }
}
