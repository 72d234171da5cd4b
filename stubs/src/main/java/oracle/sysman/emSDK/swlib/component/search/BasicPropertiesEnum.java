// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.component.search;

public class BasicPropertiesEnum {
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String NAME = "NAME";
    public BasicPropertiesEnum() {}
}
