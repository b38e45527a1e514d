package com.norlario.qd.core.bean;

/**
 * 本地数据库（DBHelper）里的设置记录，BaseBusiness 保证至少有一行
 */
public class SettingInfo {
}
