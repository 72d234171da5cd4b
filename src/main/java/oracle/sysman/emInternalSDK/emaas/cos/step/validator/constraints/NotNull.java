package oracle.sysman.emInternalSDK.emaas.cos.step.validator.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an input field of a step definition that must have a value in each dataBag of the
 * workflow input.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
public @interface NotNull {

    /**
     * When true the value is required only in the input of users (external requests), not in
     * the workflows that the services submit themselves.
     */
    boolean externalOnly() default false;
}
