/*
 * Item with a free-text note, which is null until assigned.
 */
package com.ixrara.rc.common.feedback.model;

public class TextItem extends Item {
    public String note;
}
