// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CategoryProp (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class CategoryProp {
    public CategoryProp() {}
    public String getChoices() { return null; }
    public String getName() { return null; }
    public void setChoices(String a0) { }
    public void setName(String a0) { }
}
