/*
 * Groups Items in a LinkedList under a title. The Integer count stays null until set.
 */
package com.ixrara.rc.common.feedback.model;

import java.util.LinkedList;

public class ItemGroup{
    public Object extra;
    public String title;
    public LinkedList<Item> items;
    public Integer count;

    public boolean selected;
}
