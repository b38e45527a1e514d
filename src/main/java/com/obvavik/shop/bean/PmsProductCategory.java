/*
 * One category entry for the home page: id, name and icon, all read-only Strings.
 */
package com.obvavik.shop.bean;

/**
 * 首页分类
 */
public class PmsProductCategory {

    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
