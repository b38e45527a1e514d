/*
 * Holds one city's name, pinyin, hot flag and coordinates (as strings) for the city picker.
 * Equality and hash code use the name alone, so a HashSet keeps one entry per name even when ids
 * or coordinates differ.
 */
package com.obvavik.shop.views.sildebar;

import android.text.TextUtils;

/**
 * 城市：名称、拼音、经纬度；id 为在 city.json 中的位置，-1 为定位到的城市。
 * 同名城市视为同一个（城市列表用 HashSet 去重）。
 */
public class City {
    private int id;
    private String name;
    private String pinyin;
    private boolean hot;
    private String lat;
    private String lng;

    public City() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null names as equal, so two unnamed cities count as the same
        // city.
        return o instanceof City && TextUtils.equals(name, ((City) o).name);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which matches equals treating null names as equal.
        return name == null ? 0 : name.hashCode();
    }
}
