/*
 * Runtime-retained marker for methods whose VIEW_NAME has the same value, SIMPLE, as the one in
 * SimpleApiOnly.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Exclude method only from Simple API Dialect
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface SimpleApiIgnore {

  String VIEW_NAME = "SIMPLE";
}
