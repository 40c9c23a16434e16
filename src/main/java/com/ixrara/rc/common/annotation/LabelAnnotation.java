/*
 * Field annotation kept at runtime so reflection can read its one required label string.
 */
package com.ixrara.rc.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface LabelAnnotation {
    public String label();
}
