/*
 * Supplies the system wall clock, in milliseconds since the epoch.
 */
package oracle.wlm.util;

public class TimeSourceImpl implements TimeSource {

    public long getTimeInMillis() {
        return System.currentTimeMillis();
    }
    
    public String toString() {
        return "TimeSourceImpl()";
    }

}
