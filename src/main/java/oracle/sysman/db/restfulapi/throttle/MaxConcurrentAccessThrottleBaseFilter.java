/*
 * Abstract ThrottleBaseFilter that keeps the MaxConcurrentAccess annotation it was built with and
 * returns it to subclasses through the getter.
 */
package oracle.sysman.db.restfulapi.throttle;

abstract public class MaxConcurrentAccessThrottleBaseFilter extends ThrottleBaseFilter{
	
	private MaxConcurrentAccess maxConcurrentAccess;
	public MaxConcurrentAccessThrottleBaseFilter (MaxConcurrentAccess annotation){
		this.maxConcurrentAccess = annotation;
	}
	public MaxConcurrentAccess getMaxConcurrentAccess (){
		return this.maxConcurrentAccess;
	}
	
}
