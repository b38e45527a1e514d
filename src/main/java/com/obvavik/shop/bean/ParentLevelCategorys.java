/*
 * One top-level category with its id, name and list of SecondLevelCategorys children; only the
 * selected flag can be changed after creation, through setSelected.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 一级分类
 */
public class ParentLevelCategorys {

    private String id;
    private String name;
    /**
     * A primitive, so it starts false and is never null.
     */
    private boolean selected;
    private List<SecondLevelCategorys> secondLevelCategorys;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<SecondLevelCategorys> getSecondLevelCategorys() {
        return secondLevelCategorys;
    }
}
