/*
 * Marks a class with a required path. CLASS retention keeps it in class files, but it cannot be
 * read through runtime reflection.
 */
package com.dornero.frameworktv.shell;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由注解
 *
 * 用于标识Activity
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {

    String path();
    String group() default "";
    String name() default "";
    int priority() default -1;
    int extras() default Integer.MIN_VALUE;
}
