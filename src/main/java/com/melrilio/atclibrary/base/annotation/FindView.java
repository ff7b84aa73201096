/*
 * Runtime-retained field annotation, readable by reflection, giving the view id to bind and
 * optionally the name of a click method.
 */
package com.melrilio.atclibrary.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindView {

    /**
     * View的ID
     */
    int value();

    /**
     * 点击响应方法的名称
     */
    String click() default "";
}
