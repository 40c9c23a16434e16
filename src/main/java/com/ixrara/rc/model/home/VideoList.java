/*
 * Wraps a list of Video items under item; toString prints the list through the list's own
 * toString, so each Video's output appears inside.
 */
package com.ixrara.rc.model.home;

import java.util.List;

/**
 * 更多视频列表
 */
public class VideoList {

    private List<Video> item;

    public List<Video> getItem() {
        return item;
    }

    public void setItem(List<Video> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "VideoList{" +
                "item=" + item +
                '}';
    }
}
