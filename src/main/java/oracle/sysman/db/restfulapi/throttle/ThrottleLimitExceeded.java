/*
 * Checked exception signalling that a throttle limit was reached; the throttle filters catch it
 * and abort the request with status 429.
 */
package oracle.sysman.db.restfulapi.throttle;

public class ThrottleLimitExceeded extends Exception{

    public ThrottleLimitExceeded(String msg){
        super(msg);
    }

    /**
     * Appends the given property name to a fixed message, so the caller's response names the
     * exceeded limit.
     */
    public static ThrottleLimitExceeded createException(String prop){
        return new ThrottleLimitExceeded("The request cannot be processed because the amount of traffic exceeds the configured limit-"+prop);
    }
}
