/*
 * Holds one budget or project line as text fields with plain accessors. Count, days and the three
 * dimensions are strings, so a total such as number times days needs parsing first, e.g. "3" and
 * "2" give 6 once converted. Unlike the other fields, city has no getter or setter.
 */
package com.ixrara.rc.model.home;

import java.io.Serializable;

/**
 * 预算/项目中的人员、设备、场地条目
 */
public class ProjectSub implements Serializable {

    private String name;
    private String grade;
    private String number;
    private String days;
    private String venue_category;
    /**
     * length, width and height are independent; no area or volume is derived from them here.
     */
    private String length;
    private String width;
    private String height;
    private String head_portrait;
    private String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public String getVenue_category() {
        return venue_category;
    }

    public void setVenue_category(String venue_category) {
        this.venue_category = venue_category;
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

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    /**
     * cityInfo is the only reader of city and turns null into an empty string so callers can
     * display it directly: null gives "", "Beijing" gives "Beijing".
     */
    public String cityInfo() {
        return city == null ? "" : city;
    }
}
