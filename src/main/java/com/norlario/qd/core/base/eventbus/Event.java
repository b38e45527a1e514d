/*
 * Event object posted on EventBus. Code is set at construction with no setters; data is null when
 * the one-argument constructor is used.
 */
package com.norlario.qd.core.base.eventbus;

/**
 * EventBus 事件：code 区分事件（1003 被登出，2001 打开聊天等），data 为可选的附带数据
 */
public class Event<T> {

    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
