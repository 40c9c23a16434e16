/*
 * Holds the grade choices as a list of strings, with one unit string shared by every grade rather
 * than stored for each entry.
 */
package com.ixrara.rc.model.user;

import java.util.List;

/**
 * 薪资等级及单位
 */
public class UserSalary {

    private List<String> grade;
    private String unit;

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
