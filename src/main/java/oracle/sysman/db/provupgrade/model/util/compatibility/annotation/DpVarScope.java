package oracle.sysman.db.provupgrade.model.util.compatibility.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This variable is for the 'columns' in the grid whose profile keys will be <b>added</b> into some
 * version while existing before.<br/>
 * 
 * The 'scope' means the version range in which this variable is <b>added</b> into the procedure
 * variable definition.
 * 
 * This annotation is for the variable with needed values in the scope range.
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DpVarScope {

/**
 * The version since when this variable shall exist. It will include this version. The format is
 * just like: 11.2.0.3
 * 
 * If not provided, it means it will <b>always</b> exist.
 */
String minVersion() default "";

/**
 * The latest version that this variable shall exist. It will include this version. The format is
 * just like: 11.2.0.3
 * 
 * If not provided, it means it will <b>always</b> exist.
 */
String maxVersion() default "";

}
