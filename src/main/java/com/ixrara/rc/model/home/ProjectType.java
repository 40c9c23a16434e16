/*
 * Describes one project type entry for a picker: its id, name, parent_id, tag, level and status,
 * several linked id strings, a Cycle under days, and a list of price strings. It implements
 * IPickerViewData so that a picker can show it through getPickerViewText. getType_price2 turns the
 * raw prices into display text and leaves type_price itself untouched.
 */
package com.ixrara.rc.model.home;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProjectType implements IPickerViewData, Serializable {

    private String id;
    private String name;
    private String parent_id;
    private String tag;
    private String status;
    private String level;
    private Cycle days;
    private String device_cid;
    private String person_cid;
    private String device_brands_id;
    private String place_cid;
    private String add_time;
    /**
     * Starts empty rather than null. getType_price returns this same list object, so a caller that
     * changes it changes this entry.
     */
    private List<String> type_price = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<String> getType_price() {
        return type_price;
    }

    public Cycle getDays() {
        return days;
    }

    public void setDays(Cycle days) {
        this.days = days;
    }

    /**
     * Builds a new list and never modifies type_price. An entry ending in "W以上" is copied as it
     * is; any other entry is parsed as an int and regrouped with the default locale's separator
     * plus "元". For example, ["5000","20000","50W以上"] gives ["5,000元","20,000元","50W以上"]. The
     * first entry that fails to parse ends the loop, and only the entries converted before it are
     * returned, so ["5000","x","9000"] gives ["5,000元"].
     */
    public List<String> getType_price2() {
        List<String> type_price2 = new ArrayList<>();
        try {
            for(String type_price : this.type_price){
                if(type_price.endsWith("W以上")){
                    type_price2.add(type_price);
                } else {
                    type_price2.add(String.format("%,d", (Integer.parseInt(type_price))) + "元");
                }
            }
        }catch (NumberFormatException e){
            // The failure is only printed; the caller receives the partial list.
            e.printStackTrace();
        }
        return type_price2;
    }

    public void setType_price(List<String> type_price) {
        this.type_price = type_price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDevice_cid() {
        return device_cid;
    }

    public void setDevice_cid(String device_cid) {
        this.device_cid = device_cid;
    }

    public String getPerson_cid() {
        return person_cid;
    }

    public void setPerson_cid(String person_cid) {
        this.person_cid = person_cid;
    }

    public String getDevice_brands_id() {
        return device_brands_id;
    }

    public void setDevice_brands_id(String device_brands_id) {
        this.device_brands_id = device_brands_id;
    }

    public String getPlace_cid() {
        return place_cid;
    }

    public void setPlace_cid(String place_cid) {
        this.place_cid = place_cid;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Prints type_price as the raw strings, not the formatted form that getType_price2 produces.
     */
    @Override
    public String toString() {
        return "ProjectType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", tag='" + tag + '\'' +
                ", status='" + status + '\'' +
                ", level='" + level + '\'' +
                ", days=" + days +
                ", device_cid='" + device_cid + '\'' +
                ", person_cid='" + person_cid + '\'' +
                ", device_brands_id='" + device_brands_id + '\'' +
                ", place_cid='" + place_cid + '\'' +
                ", add_time='" + add_time + '\'' +
                ", type_price=" + type_price +
                '}';
    }

    /**
     * If name is null or "", tag is returned even when it is itself null or empty, so the picker
     * can receive null.
     */
    @Override
    public String getPickerViewText() {
        //选择器显示文本：优先使用 name，为空时使用 tag
        if(StringUtils.isNotEmpty(this.name)) {
            return this.name;
        }else {
            return this.tag;
        }
    }
}
