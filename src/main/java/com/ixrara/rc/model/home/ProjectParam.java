/*
 * Collects a project form's fields as strings: name, type, feature, industry, budget, location,
 * time range, demand and user. getMapData turns them into the parameter map that
 * HomeService.budgetList posts, leaving out every empty field; budgetList sets token from shared
 * preferences before calling it. getBudget_money2 formats the budget for display and writes the
 * formatted text back into the field. No field is validated here.
 */
package com.ixrara.rc.model.home;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ProjectParam implements Serializable {

    private String id;
    /**
     * HomeService.budgetList overwrites this with the token from "cmr_rc" preferences before
     * building the map, replacing any earlier value.
     */
    private String token;
    private String obj_name;
    private String obj_type_id;
    private String obj_type_name;
    private String feature_id;
    private String feature;
    private String industry_id;
    private String industry;
    private String budget_money;
    private String province;
    private String city;
    private String area;
    private String start_time;
    private String end_time;
    private String obj_demand;
    /**
     * HomeService.budgetList compares this with "agent" after a successful post to decide whether
     * to open ProFbDoneActivity. It is posted under the key "user".
     */
    private String user;
    /**
     * This field and contact_time are stored and printed by toString, but getMapData does not put
     * them into the map.
     */
    private String system_prompt;
    private String contact_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public String getObj_type_id() {
        return obj_type_id;
    }

    public void setObj_type_id(String obj_type_id) {
        this.obj_type_id = obj_type_id;
    }

    public String getObj_type_name() {
        return obj_type_name;
    }

    public void setObj_type_name(String obj_type_name) {
        this.obj_type_name = obj_type_name;
    }

    public String getBudget_money() {
        return budget_money;
    }

    /**
     * A value ending in "W以上" is returned unchanged. Anything else has "元" and commas removed, is
     * parsed as an int and regrouped with the default locale's separator plus "元": "12000" becomes
     * "12,000元" in an English locale. "12,000元" strips to "12000" and gives the same result, so
     * repeated calls agree. The result is stored back in budget_money, so getBudget_money and
     * getMapData then return the formatted text. If the value does not parse, for example "abc元"
     * or anything above 2,147,483,647, it is returned and kept with "元" and commas removed.
     */
    public String getBudget_money2() {
        if(budget_money.endsWith("W以上")){
            return budget_money;
        }
        try {
            // The stripping has to come first because Integer.parseInt rejects both the comma and
            // the "元" unit.
            budget_money = budget_money.replace("元","").replace(",","");
            budget_money = String.format("%,d",(Integer.parseInt(budget_money)))+"元";
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return budget_money;
    }

    public void setBudget_money(String budget_money) {
        this.budget_money = budget_money;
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

    public String getObj_demand() {
        return obj_demand;
    }

    public void setObj_demand(String obj_demand) {
        this.obj_demand = obj_demand;
    }

    public String getFeature_id() {
        return feature_id;
    }

    public void setFeature_id(String feature_id) {
        this.feature_id = feature_id;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSystem_prompt() {
        return system_prompt;
    }

    public void setSystem_prompt(String system_prompt) {
        this.system_prompt = system_prompt;
    }

    public String getContact_time() {
        return contact_time;
    }

    public void setContact_time(String contact_time) {
        this.contact_time = contact_time;
    }

    /**
     * Prints all 19 fields, including token, system_prompt and contact_time.
     */
    @Override
    public String toString() {
        return "ProjectParam{" +
                "id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", obj_name='" + obj_name + '\'' +
                ", obj_type_id='" + obj_type_id + '\'' +
                ", obj_type_name='" + obj_type_name + '\'' +
                ", feature_id='" + feature_id + '\'' +
                ", feature='" + feature + '\'' +
                ", industry_id='" + industry_id + '\'' +
                ", industry='" + industry + '\'' +
                ", budget_money='" + budget_money + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", obj_demand='" + obj_demand + '\'' +
                ", user='" + user + '\'' +
                ", system_prompt='" + system_prompt + '\'' +
                ", contact_time='" + contact_time + '\'' +
                '}';
    }

    /**
     * StringUtils.isEmpty is true for both null and "", so either kind of value leaves its key
     * out; the keys are the field names as they stand. At most 17 keys are possible. For example,
     * with only obj_name "A" and user "agent" set, the result is {obj_name=A, user=agent}. A new
     * HashMap is built on each call, so its iteration order is unspecified and edits to it do not
     * affect this object.
     */
    public Map<String, String> getMapData() {
        Map<String, String> map = new HashMap<>();

        if(!StringUtils.isEmpty(getId())){
            map.put("id", getId());
        }
        if(!StringUtils.isEmpty(getToken())){
            map.put("token", getToken());
        }
        if(!StringUtils.isEmpty(getObj_name())){
            map.put("obj_name", getObj_name());
        }
        if(!StringUtils.isEmpty(getObj_type_id())){
            map.put("obj_type_id", getObj_type_id());
        }
        if(!StringUtils.isEmpty(getObj_type_name())){
            map.put("obj_type_name", getObj_type_name());
        }
        if(!StringUtils.isEmpty(getFeature_id())){
            map.put("feature_id", getFeature_id());
        }
        if(!StringUtils.isEmpty(getFeature())){
            map.put("feature", getFeature());
        }
        if(!StringUtils.isEmpty(getIndustry_id())){
            map.put("industry_id", getIndustry_id());
        }
        if(!StringUtils.isEmpty(getIndustry())){
            map.put("industry", getIndustry());
        }
        // Whatever budget_money holds at this moment is sent, which is the formatted text with "元"
        // if getBudget_money2 ran before this.
        if(!StringUtils.isEmpty(getBudget_money())){
            map.put("budget_money", getBudget_money());
        }
        if(!StringUtils.isEmpty(getProvince())){
            map.put("province", getProvince());
        }
        if(!StringUtils.isEmpty(getCity())){
            map.put("city", getCity());
        }
        if(!StringUtils.isEmpty(getArea())){
            map.put("area", getArea());
        }
        if(!StringUtils.isEmpty(getStart_time())){
            map.put("start_time", getStart_time());
        }
        if(!StringUtils.isEmpty(getEnd_time())){
            map.put("end_time", getEnd_time());
        }
        if(!StringUtils.isEmpty(getObj_demand())){
            map.put("obj_demand", getObj_demand());
        }
        if(!StringUtils.isEmpty(getUser())){
            map.put("user", getUser());
        }
        return map;
    }


}
