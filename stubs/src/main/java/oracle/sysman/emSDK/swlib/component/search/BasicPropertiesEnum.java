// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum (the server is not available here).
package oracle.sysman.emSDK.swlib.component.search;

public enum BasicPropertiesEnum {
    DESCRIPTION, DISPLAY_NAME, NAME;
}
