/*
 * Mutable producer-side project sheet. It holds the project details as strings, then the jobs, one
 * device group and a list of venue groups, each group pairing its items with a person. The totals
 * are fields of their own, separate from the lists, and nothing here recomputes them, so after a
 * local edit they can disagree with the list sizes. Getters and setters pass references straight
 * through, so a caller that edits a returned list changes this object.
 */
package com.ixrara.rc.model.execute;

import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.mine.Venue;

import java.util.List;

/**
 * 制作人的项目清单：人员、设备、场地
 */
public class ProjectAgent {

    private String obj_name;
    /**
     * order_number is a String, so it is kept exactly as received, leading zeros included.
     */
    private String order_number;
    private String obj_type_name;
    /**
     * The location is split into province, city and area, each of which may be null on its own.
     */
    private String province;
    private String city;
    private String area;
    /**
     * budget_money is text; sums or comparisons need parsing first, and an empty value will not
     * parse as a number.
     */
    private String budget_money;
    private String industry;
    private String timescale;
    private String feature;
    /**
     * There are two separate ranges: start_time and end_time for the project, and shoot_start_time
     * and shoot_end_time for shooting. All four are text, and nothing here checks that a start
     * comes before its end.
     */
    private String start_time;
    private String end_time;
    private String shoot_start_time;
    private String shoot_end_time;
    private String user_total;
    private String device_total;
    private String venue_total;
    /**
     * Each Job carries its own user_list, so the people are reached through
     * getJob_list().get(i).getUser_list().
     */
    private List<Job> job_list;
    /**
     * A single group, unlike venue_data, which holds one group per user_info.
     */
    private DeviceData device_data;
    private List<VenueData> venue_data;

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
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

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getTimescale() {
        return timescale;
    }

    public void setTimescale(String timescale) {
        this.timescale = timescale;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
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

    public String getShoot_start_time() {
        return shoot_start_time;
    }

    public void setShoot_start_time(String shoot_start_time) {
        this.shoot_start_time = shoot_start_time;
    }

    public String getShoot_end_time() {
        return shoot_end_time;
    }

    public void setShoot_end_time(String shoot_end_time) {
        this.shoot_end_time = shoot_end_time;
    }

    public String getUser_total() {
        return user_total;
    }

    public void setUser_total(String user_total) {
        this.user_total = user_total;
    }

    public String getDevice_total() {
        return device_total;
    }

    public void setDevice_total(String device_total) {
        this.device_total = device_total;
    }

    public String getVenue_total() {
        return venue_total;
    }

    public void setVenue_total(String venue_total) {
        this.venue_total = venue_total;
    }

    public List<Job> getJob_list() {
        return job_list;
    }

    public void setJob_list(List<Job> job_list) {
        this.job_list = job_list;
    }

    public DeviceData getDevice_data() {
        return device_data;
    }

    public void setDevice_data(DeviceData device_data) {
        this.device_data = device_data;
    }

    public List<VenueData> getVenue_data() {
        return venue_data;
    }

    public void setVenue_data(List<VenueData> venue_data) {
        this.venue_data = venue_data;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString. Job overrides it, while DeviceData and
        // VenueData print Object's default class-name-and-hash form.
        return "ProjectAgent{" +
                "obj_name='" + obj_name + '\'' +
                ", order_number='" + order_number + '\'' +
                ", obj_type_name='" + obj_type_name + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", budget_money='" + budget_money + '\'' +
                ", industry='" + industry + '\'' +
                ", timescale='" + timescale + '\'' +
                ", feature='" + feature + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", shoot_start_time='" + shoot_start_time + '\'' +
                ", shoot_end_time='" + shoot_end_time + '\'' +
                ", user_total='" + user_total + '\'' +
                ", device_total='" + device_total + '\'' +
                ", venue_total='" + venue_total + '\'' +
                ", job_list=" + job_list +
                ", device_data=" + device_data +
                ", venue_data=" + venue_data +
                '}';
    }

    /**
     * A device list together with one real_name and one phone shared by the whole list; any of the
     * three can be null.
     */
    public static class DeviceData {

        private List<Device> device_list;
        private String real_name;
        private String phone;

        public List<Device> getDevice_list() {
            return device_list;
        }

        public void setDevice_list(List<Device> device_list) {
            this.device_list = device_list;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Venues grouped under one PersonInfo; venue_data holds several such groups.
     */
    public static class VenueData {

        private List<Venue> venue_list;
        private PersonInfo user_info;

        public List<Venue> getVenue_list() {
            return venue_list;
        }

        public void setVenue_list(List<Venue> venue_list) {
            this.venue_list = venue_list;
        }

        public PersonInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(PersonInfo user_info) {
            this.user_info = user_info;
        }
    }
}
