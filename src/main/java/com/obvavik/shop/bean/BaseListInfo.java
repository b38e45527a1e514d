/*
 * Holds one page of a paged response: the items of that page plus the total page count.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 分页列表
 */
public class BaseListInfo<T> {

    private int pages;
    private List<T> list;

    public int getPages() {
        return pages;
    }

    public List<T> getList() {
        return list;
    }
}
