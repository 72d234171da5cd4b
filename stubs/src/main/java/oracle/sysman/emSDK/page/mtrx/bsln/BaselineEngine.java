// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class BaselineEngine {

    public oracle.sysman.emSDK.page.mtrx.bsln.DataSource[] getDataSources(String str, String str2) throws Exception {
        return null;
    }

    private oracle.sysman.emSDK.core.util.jdbc.EMConnection connection;

    public void setConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection) {
        this.connection = eMConnection;
    }

    public Object __addMetricLabel(String str, String str2, String str3, String str4, String str5) {
        return null;
    }

    public void __addTargetTypeResourceBundles(String str, String str2, String str3) {
    }
    protected void __getMetricDisplay(oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetricMetadata baselineMetricMetadata, java.util.ArrayList arrayList, String[] strings, String[] strings2) {
    }

    public oracle.sysman.emSDK.core.util.jdbc.EMConnection __getSDKConnection() {
        return null;
    }

    public void __putConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection) {
    }
    protected void __reinitialize(javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Map map) throws Exception {
    }

    public Object __setConnectionBusy(boolean flag) {
        return null;
    }

    public void enableCollection(String str, String str2, boolean flag) throws Exception {
        
    }

    public void forgetCollecting(String str, String str2) {
        
    }

    public int getAccumulation(String str, String str2) throws Exception {
        return 0;
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.Baseline getActiveBaseline(String str, String str2) throws Exception {
        return null;
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.Baseline[] getBaselines(String str, String str2) throws Exception {
        return null;
    }

    public int getDataAvailabilityGranularity(String str, String str2) throws Exception {
        return 0;
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.DataSource[] getDefaultDataSources(String str, String str2) throws Exception {
        return null;
    }

    public int getPreferredSubintervalKeyIndex(String str, String str2, int num) {
        return 0;
    }

    public int getRetention(String str, String str2) throws Exception {
        return 0;
    }

    public String[] getSubintervalKeys(String str, String str2, int num) {
        return null;
    }

    public boolean isCollecting(String str, String str2) throws Exception {
        return false;
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.Baseline newBaseline(String str, String str2, String str3) {
        return null;
    }

    public void registerDataSources(oracle.sysman.emSDK.page.mtrx.bsln.DataSource[] dataSources, boolean flag) throws Exception {
        
    }


    protected java.util.Map<String, Object> m_typToRes = new java.util.HashMap<>();

    public oracle.sysman.emSDK.page.mtrx.bsln.DataSourceGUID newDataSourceGUID(String guid, String targetName, oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric metric, String keyValue) {
        return null;
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.DataSourceGUID getDataSourceGUID(String targetName, String targetType, String metricKey) throws Exception {
        return null;
    }

    public void flushDataSourceGUIDs(String targetName, String targetType) {
    }

    public static final org.apache.log4j.Logger s_log = org.apache.log4j.Logger.getLogger(BaselineEngine.class);

    public java.util.Set _getSubdividedBys() {
        return new java.util.HashSet<>();
    }

    public String categoryOf(String str, String str2, String str3) {
        return null;
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.DataSource instantiate(String str, String str2, String str3) {
        return null;
    }

    public boolean isConnectionBusy() {
        return false;
    }
    public oracle.sysman.emSDK.page.mtrx.bsln.DataSource instantiate(String targetName, oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric metric, String guid) { return null; }
}
