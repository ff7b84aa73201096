package com.melrilio.ucrouter.apirouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * UC页面注解
 * <p>
 * 使用该注解，就默认使用ARouter进行路由跳转
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UCRoute {

    /**
     * 跳转链接
     */
    String path();

    /**
     * 跳转类型
     */
    int routType() default 4;

    /**
     * 是否使用绿色通道
     */
    boolean greenChannel() default false;

    /**
     * 跳转标志
     * <p>
     * 该标志和{@link android.content.Intent#setFlags(int)}一致
     */
    int flags() default -1;

    /**
     * 跳转请求码
     */
    int requestCode() default -1;

}
