// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyPurposeType (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public enum PropertyPurposeType {
    TOP_LEVEL_TYPE;
}
