/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): one page of a paged server answer and the
 * cursor of the next page ("" at the end).
 */
package com.hyphenate.chat;

import java.util.List;

public class EMCursorResult<T> {
    private List<T> data;
    private String cursor;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
