// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TypeProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class TypeProperty {
    public TypeProperty() {}
    public String getPropertyName() { return null; }
}
