/*
 * Pairs a question title with the url of its page; both are stored as given, and the url is never
 * checked or opened here.
 */
package com.ixrara.rc.model.user;

/**
 * 常见问题：标题和页面地址
 */
public class Problem {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
