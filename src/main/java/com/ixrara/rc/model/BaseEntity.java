/*
 * Generic response wrapper whose type parameter fixes the payload type. errno is a String, so a
 * success check compares it with "0" as text.
 */
package com.ixrara.rc.model;

/**
 * 接口返回：errno 为 "0" 表示成功，errmsg 为提示，data 为数据
 */
public class BaseEntity<T> {

    public String errno;
    public String errmsg;
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseEntity{" +
                "errno='" + errno + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + data +
                '}';
    }
}
