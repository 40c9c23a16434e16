/*
 * Item with a display label and a checked state that starts false.
 */
package com.ixrara.rc.common.feedback.model;

public class FlagItem extends Item {
    public String label;

    public boolean checked;
}
