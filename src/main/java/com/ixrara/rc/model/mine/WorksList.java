/*
 * Wraps Video entries under item, the same element type VideoList uses, imported from the home
 * package.
 */
package com.ixrara.rc.model.mine;

import com.ixrara.rc.model.home.Video;

import java.util.List;

/**
 * 作品列表
 */
public class WorksList {

    private List<Video> item;

    public List<Video> getItem() {
        return item;
    }

    public void setItem(List<Video> item) {
        this.item = item;
    }
}
