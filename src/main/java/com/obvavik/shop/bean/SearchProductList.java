/*
 * One page of search results: the total page count and the items. pages is a read-only int that
 * stays 0 unless filled, while list can be replaced through setList.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 商品搜索结果(分页),也用于搜索历史
 */
public class SearchProductList {

    private int pages;
    private List<SearchProductInfo> list;

    public SearchProductList() {
    }

    public int getPages() {
        return pages;
    }

    public List<SearchProductInfo> getList() {
        return list;
    }

    public void setList(List<SearchProductInfo> list) {
        this.list = list;
    }
}
