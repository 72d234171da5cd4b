package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the hint can be read by reflection; it may only be placed on types.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
/**
 * An annotation describing a query being used for inserting a persistence entity object
 */
public @interface InsertHint {

    /**
     * The name of the query
     */
    String name();

    /**
     * The arguments of the query
     */
    String args();

}
