package oracle.sysman.db.restfulapi.throttle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a resource class or method for a limit on concurrent access. filterClass chooses the
 * filter that enforces the limit.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MaxConcurrentAccess {
	
	/**
	 * Name of the property that overrides the default maximum number of concurrent accesses.
	 */
	String maxNumberOfAccessCountProperty() default "";
	Class<? extends MaxConcurrentAccessThrottleBaseFilter> filterClass() default ThrottleCounterFilter.class;
}
