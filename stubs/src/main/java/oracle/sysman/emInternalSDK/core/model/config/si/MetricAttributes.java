// Stand-in for the management server SDK annotation oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes (the server is not available here).
package oracle.sysman.emInternalSDK.core.model.config.si;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Describes the metric (group) that a metric model class stands for. */
@Retention(RetentionPolicy.RUNTIME)
public @interface MetricAttributes
{
    String name();
    String type();
    String config() default "FALSE";
    String agentMode() default "";
    String isMetricLongRunning() default "FALSE";
    String numCacheValues() default "";
    String forceCache() default "FALSE";
    String usageType() default "";
    String isMaster() default "TRUE";
    String isTestMetric() default "FALSE";
    String isCorrKeys() default "FALSE";
}
