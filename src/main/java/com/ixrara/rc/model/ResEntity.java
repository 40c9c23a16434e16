/*
 * The same errno and errmsg pair as BaseEntity, but with no payload, for replies that carry only a
 * status.
 */
package com.ixrara.rc.model;

/**
 * 不带数据的接口返回：errno 为 "0" 表示成功，errmsg 为提示
 */
public class ResEntity {

    public String errno;
    public String errmsg;

    @Override
    public String toString() {
        return "ResEntity{" +
                "errno='" + errno + '\'' +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
