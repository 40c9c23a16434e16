/*
 * Field annotation kept at runtime, holding a required name and a size that is 2 unless given.
 */
package com.ixrara.rc.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 默认size为2
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DefaultNamedSizeAnnotation {
    public int size() default 2;
    public String name();
}
