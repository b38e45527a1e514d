/*
 * The place fields are public and have no accessors, while the tag fields are private. Of the tag
 * fields, only id and selected can be set later, and name and tagType come only from the
 * two-argument constructor.
 */
package com.obvavik.shop.bean;

/**
 * 趣事的分类标签,也用作定位得到的地点(省市区、地址、经纬度)
 */
public class FunnyAdd {

    public String proviceName;
    public String cityName;
    public String districtName;
    public String addressName;
    public String poiName;
    public double latitude;
    public double longitude;

    private String id;
    private String name;
    private int tagType;
    private boolean selected;

    public FunnyAdd() {
    }

    /**
     * Builds a tag with no id; setId adds one afterwards.
     */
    public FunnyAdd(String name, int tagType) {
        this.name = name;
        this.tagType = tagType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getTagType() {
        return tagType;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 纬度,经度
     */
    public String getLocation() {
        // Uses Java's default double formatting, so 31.2 and 121.5 give 31.2,121.5; with
        // coordinates never set both are 0.0, giving 0.0,0.0.
        return latitude + "," + longitude;
    }
}
