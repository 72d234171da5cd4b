/*
 * Builds a constraint from the Bean Validation @Size annotation, forwarding its own min and max to
 * Size so the default accepted length is 0 to 256.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.OverridesAttribute;
import javax.validation.Payload;
import javax.validation.constraints.Size;

/**
 * Validation annotation to check whether an optional string field falls within the correct size limit.
 */
@Target( {ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = {})
@Size
@Documented
public @interface ValidOptionalString
{
  // validatedBy is empty, so all checking comes from the composed @Size, which counts null as
  // valid and so lets the field be left out.
  String message() default "Illegal optional string field";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};

  // A use such as @ValidOptionalString(max = 64) becomes a Size max of 64.
  @OverridesAttribute.List({
      @OverridesAttribute( constraint = Size.class, name = "max" )
  } )
  int max() default 256;

  // min is forwarded the same way, defaulting to 0 so an empty string passes.
  @OverridesAttribute.List({
      @OverridesAttribute( constraint = Size.class, name = "min" )
  } )
  int min() default 0;
}
