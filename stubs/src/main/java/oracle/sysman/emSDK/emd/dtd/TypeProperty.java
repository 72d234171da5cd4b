// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TypeProperty (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class TypeProperty {
    public TypeProperty() {}
    public String getPropertyName() { return null; }
}
