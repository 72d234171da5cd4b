package oracle.sysman.db.restfulapi.throttle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Limits the number of requests per user within a time interval;
 * the permits are replenished once the interval has elapsed.
 * The caller can give properties to override default values.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MaxUserRequestPerTimeInterval {
	
	// Empty defaults mean no override property is named.
	String maxNumberOfRequestProperty() default "";
	String resetTimeIntervalProperty() default "";
	// The filter class that applies this limit defaults to TimeLimitThrottleFilter.
	Class<? extends TimeLimitThrottleBaseFilter> filterClass() default TimeLimitThrottleFilter.class;

}
