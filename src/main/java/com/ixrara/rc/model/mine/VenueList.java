/*
 * Wraps Venue entries under item; the list is null until set.
 */
package com.ixrara.rc.model.mine;

import java.util.List;

/**
 * 场地列表
 */
public class VenueList {

    private List<Venue> item;

    public List<Venue> getItem() {
        return item;
    }

    public void setItem(List<Venue> item) {
        this.item = item;
    }
}
