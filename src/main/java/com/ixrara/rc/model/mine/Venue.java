/*
 * Holds one venue as text fields with plain accessors, plus a public flag field that is read and
 * written directly. Unlike ProjectSub, it is not Serializable.
 */
package com.ixrara.rc.model.mine;

/**
 * 场地；flag 标记本地新增的条目
 */
public class Venue {

    /**
     * flag has no accessor and nothing in this class sets it, so it starts null and changes only
     * when a caller assigns it directly.
     */
    public String flag;
    private String id;
    private String title;
    private String name;
    private String price;
    /**
     * acreage is stored apart from length, width and height and is never computed from them:
     * length "10" and width "5" stay beside whatever acreage was set, such as "60".
     */
    private String acreage;
    private String length;
    private String width;
    private String height;
    private String address;
    private String desc;
    /**
     * days, price and the sizes are all strings; converting them is up to the caller.
     */
    private String days;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
