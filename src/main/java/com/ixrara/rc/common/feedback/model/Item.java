/*
 * Plain mutable key/value holder with public fields and no behaviour.
 */
package com.ixrara.rc.common.feedback.model;

/**
 * Base key/value pair; each subclass below adds at most two fields.
 */
public class Item {
    public String key;
    public String value;
}
