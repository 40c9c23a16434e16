/*
 * Field annotation kept at runtime with a required title and label, plus an enabled flag that is
 * false unless set.
 */
package com.ixrara.rc.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ToggleAnnotation {
    public String title();
    public boolean enabled() default false;
    public String label();
}
