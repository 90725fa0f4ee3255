/*
 * Runtime-retained marker for methods, carrying one required string value that reflection can
 * read.
 */
package com.evdevik.sso.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ApiOperation {

    String value();
}
