/*
 * Generic reply envelope with a status code, a message, a typed data payload and an untyped
 * result; pages such as the coupon lists read their list from getData().
 */
package com.norlario.qd.core.bean;

/**
 * 接口返回的统一外壳：code 为 200 且 data 或 result 不为空时才算成功（见 BaseHttpObserver）
 */
public class BaseResBean<T> {

    private int code;
    private String message;
    private T data;
    /**
     * Declared as Object, so Gson fills it with generic maps, lists or primitives rather than a
     * typed bean.
     */
    private Object result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
