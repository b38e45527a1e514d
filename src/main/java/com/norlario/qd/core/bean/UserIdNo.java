package com.norlario.qd.core.bean;

/**
 * 实名认证信息，只以 JSON 存取（SP "userIdNo"）
 */
public class UserIdNo {
}
