/*
 * Item with an int count, which starts at zero.
 */
package com.ixrara.rc.common.feedback.model;

public class NumberedItem extends Item {
    public int count;
}
