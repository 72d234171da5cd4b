// Stand-in for the management server SDK class oracle.sysman.emSDK.target.properties.TargetPropertiesBean (the server is not available here).
package oracle.sysman.emSDK.target.properties;

public class TargetPropertiesBean {

    public oracle.sysman.emSDK.target.properties.TargetProperties getTgtProps() {
        return null;
    }
}
