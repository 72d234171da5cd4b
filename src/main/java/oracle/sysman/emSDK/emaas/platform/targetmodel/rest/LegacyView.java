package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that defines the legacy view for the JSON attribute/method.
 * These fields and methods are supposed to be carried for backwards compatibility
 * with old clients that are unaware of the new APIs. These APIs must be versioned.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface LegacyView {

  /**
   * The name under which methods annotated with this are grouped into the backwards compatible
   * view.
   */
  String VIEW_NAME = "LEGACY";
}
