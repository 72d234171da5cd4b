package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that defines the default view for the JSON attribute/method.
 * These fields and methods are supposed to be part of what we are most comfortable
 * of promising to carry for a long time across releases. These APIs must be versioned.
 * Internal usage APIs that are considered part of this view must be reviewed and scrutinized.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface DefaultView {

  /**
   * The name under which methods annotated with this are grouped into a view.
   */
  String VIEW_NAME = "DEFAULT";
}
