/*
 * Single-field bean holding the current account's user id as a string.
 */
package com.norlario.qd.core.bean;

/**
 * 本地数据库（DBHelper）里的当前账号，用户 id 也是该用户自己数据库的文件名
 */
public class UserInformation {

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
