// Stand-in for the management server SDK class oracle.sysman.emSDK.target.TargetConstants (the server is not available here).
package oracle.sysman.emSDK.target;

public class TargetConstants {

    public static final String AvailablityStates = "AvailablityStates";
}
