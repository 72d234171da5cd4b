/*
 * Marks a field, method or annotation type with a required typeDef class, kept at runtime so
 * reflection can read it.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Validate {
  Class<?> typeDef();
}
