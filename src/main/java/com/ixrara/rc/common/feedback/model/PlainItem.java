package com.ixrara.rc.common.feedback.model;

/**
 * Adds nothing to Item; only its runtime type sets it apart.
 */
public class PlainItem extends Item {
}
