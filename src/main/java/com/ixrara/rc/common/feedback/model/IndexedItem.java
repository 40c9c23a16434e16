/*
 * Item carrying an int index, which is zero until assigned.
 */
package com.ixrara.rc.common.feedback.model;

public class IndexedItem extends Item {
    public int index;
}
