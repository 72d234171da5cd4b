/*
 * Marks an interface type as a step facet; runtime retention lets the flags below be read by
 * reflection.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.facet;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StepFacet {
    /**
     * False unless set, so a facet takes a single implementation by default.
     */
    public boolean allowMultipleImplementations() default false;
    /**
     * False unless set, so a facet is required by default.
     */
    public boolean optional() default false;
}
