/*
 * Field annotation kept at runtime, carrying a required name and a required size; neither has a
 * default.
 */
package com.ixrara.rc.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface NamedSizeAnnotation {
    public int size();
    public String name();
}
