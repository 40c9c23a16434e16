/*
 * Pairs a category id with its display name; it is Serializable, and both values are kept as
 * strings without checks.
 */
package com.ixrara.rc.model.user;

import java.io.Serializable;

/**
 * 用户职位类别
 */
public class UserType implements Serializable {

    private String id;
    private String name;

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
}
