/*
 * Pairs a feature id with the tag text shown for it; being Serializable, it can be passed whole
 * wherever Java serialization is used.
 */
package com.ixrara.rc.model.user;

import java.io.Serializable;

/**
 * 职位特征标签
 */
public class UserFeature implements Serializable {

    private String id;
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
