/*
 * Field annotation kept at runtime that pairs a required title with a required label, both plain
 * strings.
 */
package com.ixrara.rc.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TitledLabelAnnotation {
    public String title();
    public String label();
}
