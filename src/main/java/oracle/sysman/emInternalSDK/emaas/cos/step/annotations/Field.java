package oracle.sysman.emInternalSDK.emaas.cos.step.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation placed on methods of a step definition to indicate the field's
 * name.
 *  
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Field
{
	/** Returns the name of the field as declared through a step definition in the workflow.
	 * 
	 * @return the name of the field
	 */
    String name();
}
