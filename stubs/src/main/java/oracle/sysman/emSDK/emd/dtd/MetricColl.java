// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.MetricColl (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class MetricColl {
    public MetricColl() {}
    public void addItemProperty(oracle.sysman.emSDK.emd.dtd.ItemProperty a0) throws org.xml.sax.SAXException { }
    public String getCollName() { return null; }
    public java.util.Vector getConditions() { return null; }
    public java.util.List<oracle.sysman.emSDK.emd.dtd.ItemProperty> getItemProperties() { return null; }
    public oracle.sysman.emSDK.emd.dtd.ItemProperty getItemProperty(String a0) { return null; }
    public String getMetricName() { return null; }
}
