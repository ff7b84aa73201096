/*
 * Marks a method parameter at runtime with an index string that is annotated with @Param and
 * defaults to "-1".
 */
package com.melrilio.ucrouter.apirouter.annotation;

import com.melrilio.ucrouter.apirouter.constant.Param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ARouter入参
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Extra {

    @Param
    String index() default "-1";

}
