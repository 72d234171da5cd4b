package oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a target interface that computes a dynamic property of the target, and
 * describes the property: its name, the properties it provides (required or optional), the format of
 * its result, whether the target cannot be monitored without it and whether it is computed while the
 * target is down. The flags are the texts "TRUE" or "FALSE".
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DynamicPropertiesAttributes
{
    /**
     * @return the name of the dynamic property
     */
    String name();

    /**
     * @return the names of the properties the method provides
     */
    String[] propList() default {};

    /**
     * @return the names of the optional properties the method provides
     */
    String[] optPropList() default {};

    /**
     * @return the format of the result, "ROW" for one row of values
     */
    String format() default "ROW";

    /**
     * @return "TRUE" when the target cannot be monitored without the property
     */
    String isCritical() default "FALSE";

    /**
     * @return "TRUE" when the property is computed also while the target is down
     */
    String computeWhenDown() default "FALSE";
}
