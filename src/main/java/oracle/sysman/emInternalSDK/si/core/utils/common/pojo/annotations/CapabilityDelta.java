package oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Raises, for one metric collection method of a target implementation, the priority that the
 * capabilities of the target report for its collection: the delta is added to the base priority
 * of the implementation.
 *
 * @see oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CapabilityDelta
{
    /**
     * @return the amount added to the base priority
     */
    int delta();
}
