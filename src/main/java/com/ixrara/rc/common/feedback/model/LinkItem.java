package com.ixrara.rc.common.feedback.model;

/**
 * hint is null until assigned; key and value come from Item2.
 */
public class LinkItem extends Item2 {
    public String hint;
}
