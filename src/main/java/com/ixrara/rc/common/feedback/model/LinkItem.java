package com.ixrara.rc.common.feedback.model;

/**
 * hint is null until assigned; key and value come from Item.
 */
public class LinkItem extends Item {
    public String hint;
}
