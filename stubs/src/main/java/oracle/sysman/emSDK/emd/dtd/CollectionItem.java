// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.CollectionItem (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class CollectionItem {
    public CollectionItem() {}
    public CollectionItem(oracle.sysman.emSDK.agent.client.TMCollectionItem a0, String a1, String a2) {}
    public String getCollName() { return null; }
    public oracle.sysman.emSDK.emd.dtd.MetricColl getMetricColl(String a0) { return null; }
    public java.util.Enumeration getMetricCollsEn() { return java.util.Collections.emptyEnumeration(); }
    public boolean isDisabled() { return false; }
}
