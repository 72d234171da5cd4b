/*
 * Runtime-visible type annotation that ties a facet implementation to one step type.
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
public @interface StepFacetProvider {
    /**
     * Required, since it has no default.
     */
    public String stepType();
}
