package oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a metric collection method of a target implementation that the implementation does not
 * support. The method still returns (an empty list or null); the capabilities of the target report
 * the collection as disabled.
 *
 * @see oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NotSupported
{
}
