/*
 * Mutable device line item with getters and setters over string fields. number, days and price are
 * kept as text, so any arithmetic on them must parse them first and cope with null or empty
 * values.
 */
package com.ixrara.rc.model.execute;

/**
 * 设备；title_key 为 canfei（餐费）/jiaotongfei（交通费）时是费用行，flag 标记本地新增的条目
 */
public class Device {

    /**
     * flag has no accessor and is read and written directly. Every other field goes through its
     * getter and setter.
     */
    public String flag;
    private String id;
    private String title;
    /**
     * Compared as a String, so checks for canfei or jiaotongfei must use equals, not ==.
     */
    private String title_key;
    private String number;
    private String days;
    private String price;
    private String product_model;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_key() {
        return title_key;
    }

    public void setTitle_key(String title_key) {
        this.title_key = title_key;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_model() {
        return product_model;
    }

    public void setProduct_model(String product_model) {
        this.product_model = product_model;
    }
}
