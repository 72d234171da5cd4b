// Stand-in for the management server SDK class oracle.sysman.emSDK.target.AvailState (the server is not available here): the availability states of a target, with the status and sub-status codes the repository stores.
package oracle.sysman.emSDK.target;

import java.util.Locale;

public class AvailState {

    public static final AvailState AVAIL_DOWN = new AvailState("AVAIL_DOWN", 0, 0);

    public static final AvailState AVAIL_UP = new AvailState("AVAIL_UP", 1, 0);

    public static final AvailState AVAIL_UNKNOWN = new AvailState("AVAIL_UNKNOWN", 2, 0);

    public static final AvailState AVAIL_BLACKOUT = new AvailState("AVAIL_BLACKOUT", 3, 0);

    public static final AvailState AVAIL_STATE_NA = new AvailState("AVAIL_STATE_NA", -1, 0);

    private static final AvailState[] STATES = { AVAIL_DOWN, AVAIL_UP, AVAIL_UNKNOWN, AVAIL_BLACKOUT, AVAIL_STATE_NA };

    private final String name;
    private final int statusCode;
    private final int subStatusCode;

    private AvailState(String name, int statusCode, int subStatusCode) {
        this.name = name;
        this.statusCode = statusCode;
        this.subStatusCode = subStatusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getSubStatusCode() {
        return subStatusCode;
    }

    /** The state of a status code; a code no state has is "not available". */
    public static AvailState getAvailState(int status) {
        for (AvailState s : STATES) {
            if (s.statusCode == status) {
                return s;
            }
        }
        return AVAIL_STATE_NA;
    }

    public static AvailState getAvailState(Integer status) {
        return status == null ? AVAIL_STATE_NA : getAvailState(status.intValue());
    }

    public static AvailState getAvailState(int status, int subStatus) {
        return getAvailState(status);
    }

    public static AvailState getAvailState(int status, int subStatus, int num3) {
        return getAvailState(status);
    }

    public static AvailState findByName(String name) {
        for (AvailState s : STATES) {
            if (s.name.equals(name)) {
                return s;
            }
        }
        return AVAIL_STATE_NA;
    }

    public String getStatus(Locale locale) {
        return name;
    }

    public String getLocalizedStatus() {
        return name;
    }

    /** The icon file the console shows for a state. */
    public static String getStatusIcon(AvailState availState) {
        return "/images/" + (availState == null ? AVAIL_STATE_NA : availState).name.toLowerCase(Locale.US) + ".png";
    }

    @Override
    public String toString() {
        return name;
    }
}
