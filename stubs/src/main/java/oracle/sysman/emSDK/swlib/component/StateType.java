// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.StateType (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.component;

public class StateType {
    public static final String ACTIVE = "ACTIVE";
    public static final String INACTIVE = "INACTIVE";
    public static final String INCOMPLETE = "INCOMPLETE";
    public static final String READY = "READY";
    public StateType() {}
    public static String fromString(String a0) { return null; }
}
