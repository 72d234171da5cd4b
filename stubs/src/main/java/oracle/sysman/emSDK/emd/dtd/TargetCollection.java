// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TargetCollection (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class TargetCollection {
    public TargetCollection() {}
    public TargetCollection(oracle.sysman.emSDK.agent.client.TMTargetCollection a0) {}
    public oracle.sysman.emSDK.emd.dtd.CollectionItem getCollectionItem(String a0) { return null; }
    public java.util.Enumeration getCollections() { return java.util.Collections.emptyEnumeration(); }
    public int getNumCollItems() { return 0; }
}
