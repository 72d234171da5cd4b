package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that defines the extended view for the JSON attribute/method.
 * These fields and methods are considered at the DEVELOPER level and represent APIs for providers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface ExtendedView {

  /**
   * The name under which methods annotated with this are grouped into the developer level view.
   */
  String VIEW_NAME = "EXTENDED";
}
