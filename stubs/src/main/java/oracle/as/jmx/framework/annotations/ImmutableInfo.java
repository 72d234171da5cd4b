// Stand-in for the vendor JMX framework annotation oracle.as.jmx.framework.annotations.ImmutableInfo; kept at run time for MBean descriptors.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ImmutableInfo {
    String value() default "true";
}
