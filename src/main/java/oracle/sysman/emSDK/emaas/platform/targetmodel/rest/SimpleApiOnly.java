/*
 * Runtime-retained method marker whose VIEW_NAME, SIMPLE, equals that of SimpleApiIgnore, so both
 * annotations refer to one view name.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Include method only in Simple API Dialect
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface SimpleApiOnly {

  String VIEW_NAME = "SIMPLE";
}
