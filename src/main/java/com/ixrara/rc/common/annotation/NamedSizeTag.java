/*
 * Field annotation kept at runtime with a required size and name, the same members as
 * NamedSizeAnnotation.
 */
package com.ixrara.rc.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface NamedSizeTag {
    public int size();
    public String name();
}
