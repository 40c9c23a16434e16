/*
 * Field annotation kept at runtime that holds one required int size for reflection to read.
 */
package com.ixrara.rc.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)

public @interface SizeAnnotation {
    public int size();
}
