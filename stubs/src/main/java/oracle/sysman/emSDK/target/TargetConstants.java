// Stand-in for the management server SDK class oracle.sysman.emSDK.target.TargetConstants (the server is not available here).
package oracle.sysman.emSDK.target;

public class TargetConstants {

    /** The availability states of a target; the ordinal of each is the status code the repository stores. */
    public enum AvailablityStates {
        AVAIL_DOWN,
        AVAIL_UP,
        AVAIL_ERROR,
        AVAIL_AGENT_DOWN,
        AVAIL_UNREACHABLE,
        AVAIL_BLACKOUT,
        AVAIL_UNKNOWN
    }
}
