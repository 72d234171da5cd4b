// Stand-in for the management server SDK annotation oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes (the server is not available here).
package oracle.sysman.emInternalSDK.core.model.config.si;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Describes the metric column that a getter of a metric model class stands for. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnAttributes
{
    String name();
    String type();
    String columnName() default "";
    String isKey() default "FALSE";
    String computeExpr() default "";
    String _transient() default "FALSE";
    String componentType() default "";
    String componentSnapshotType() default "";
    String help() default "";
    String statelessAlerts() default "FALSE";
    String isDate() default "FALSE";
}
