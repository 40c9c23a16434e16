/*
 * Wraps Favorite entries under item; the list stays null until set, so check before looping.
 */
package com.ixrara.rc.model.mine;

import java.util.List;

/**
 * 收藏列表
 */
public class FavoriteList {

    private List<Favorite> item;

    public List<Favorite> getItem() {
        return item;
    }

    public void setItem(List<Favorite> item) {
        this.item = item;
    }
}
