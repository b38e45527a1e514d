/*
 * One child category under a ParentLevelCategorys entry: id, name and icon, all read-only.
 */
package com.obvavik.shop.bean;

/**
 * 二级分类
 */
public class SecondLevelCategorys {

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
