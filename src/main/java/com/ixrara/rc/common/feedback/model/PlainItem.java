package com.ixrara.rc.common.feedback.model;

/**
 * Adds nothing to Item2; only its runtime type sets it apart.
 */
public class PlainItem extends Item2 {
}
