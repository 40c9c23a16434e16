/*
 * Pairs a feedback type id with its title; the id is text, so callers compare it as a string.
 */
package com.ixrara.rc.model.user;

/**
 * 意见反馈类型
 */
public class UserSuggestType {

    private String id;
    private String title;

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
}
