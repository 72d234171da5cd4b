// Stand-in for the Jersey 1 annotation com.sun.jersey.multipart.FormDataParam; names the form-data part a resource parameter takes.
package com.sun.jersey.multipart;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface FormDataParam {
    String value();
}
