// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ItemProperty (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class ItemProperty {
    public ItemProperty() {}
    public oracle.sysman.emSDK.job.model.StructuredObject getValue() { return null; }
    public void setName(String a0) { }
    public void setValue(String a0) { }
}
