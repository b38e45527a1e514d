/*
 * One date group of browsing history from GetHistory, where dateStr labels the group and dateList
 * holds its products.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 按日期分组的浏览记录
 */
public class HistoryListInfo {

    private String dateStr;
    private List<HistoryProductInfo> dateList;

    public String getDateStr() {
        return dateStr;
    }

    public List<HistoryProductInfo> getDateList() {
        return dateList;
    }
}
