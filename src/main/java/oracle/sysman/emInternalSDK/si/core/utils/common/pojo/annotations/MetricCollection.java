package oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a target interface that collects the rows of a metric, and names the metric
 * collection it belongs to. Several methods may belong to one collection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MetricCollection
{
    /**
     * @return the name of the metric collection
     */
    String name();
}
