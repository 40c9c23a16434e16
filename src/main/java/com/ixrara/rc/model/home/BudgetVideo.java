/*
 * Mutable project summary made of strings; ExecuteInfo holds it as basics. It implements
 * Serializable, so it can go through Java serialization, for example as a Bundle extra. Every
 * field is a String and so is serializable too.
 */
package com.ixrara.rc.model.home;

import java.io.Serializable;

/**
 * 预算清单的项目信息
 */
public class BudgetVideo implements Serializable {

    /**
     * With no serialVersionUID declared, Java derives one from the class shape. Adding or removing
     * a field therefore makes earlier serialized copies fail to read back.
     */
    private String obj_name;
    /**
     * obj_type and obj_type_name are both kept, and nothing here keeps them in step when only one
     * is set.
     */
    private String obj_type;
    private String obj_type_name;
    private String province;
    private String city;
    private String area;
    /**
     * budget_money is text, so arithmetic on it needs parsing first.
     */
    private String budget_money;
    private String feature;
    private String industry;
    /**
     * start_time and end_time are stored as received, with no format or order checks.
     */
    private String start_time;
    private String end_time;

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public String getObj_type_name() {
        return obj_type_name;
    }

    public void setObj_type_name(String obj_type_name) {
        this.obj_type_name = obj_type_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBudget_money() {
        return budget_money;
    }

    public void setBudget_money(String budget_money) {
        this.budget_money = budget_money;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
