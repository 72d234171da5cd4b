package oracle.sysman.db.restfulapi.throttle;

/**
 *  Base filter class for throttle filters driven by the
 *  MaxUserRequestPerTimeInterval annotation.
 */
public abstract class TimeLimitThrottleBaseFilter extends ThrottleBaseFilter {

    /**
     * Holds the property names that supply the limit and the interval.
     */
    private MaxUserRequestPerTimeInterval maxUserRequestPerTimeInterval;


    /**
     * Called by reflection from the annotation handler with the annotation found on the resource.
     */
    public TimeLimitThrottleBaseFilter(MaxUserRequestPerTimeInterval annotation){
        this.maxUserRequestPerTimeInterval = annotation;

    }

    /**
     * Returns Annotation object which can be used to get other values
     * configured for it.
     * @return  annotation class actual annotation instance
     *
     */
    public MaxUserRequestPerTimeInterval getMaxUserRequestPerTimeInterval(){
        // Subclasses read the OMS property names from this on every request.
        return this.maxUserRequestPerTimeInterval;
    }



}
