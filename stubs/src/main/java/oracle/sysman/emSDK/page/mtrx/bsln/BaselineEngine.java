// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * The engine behind a target's baseline pages. A subclass reads the target's baselines and data sources;
 * the base holds the connection it is given (and whether it is busy), the metric labels and resource
 * bundles a subclass adds, the data source GUIDs of each target and makes the data sources of them.
 */
public abstract class BaselineEngine {

    /** The subdivisions of a week a baseline can be kept by (none, by day/night, by weekday/weekend, by hour, ...). */
    private static final String[] SUBINTERVAL_KEYS = { "XX", "NX", "XW", "NW", "XD", "ND", "HX", "HW", "HD" };

    private oracle.sysman.emSDK.core.util.jdbc.EMConnection connection;
    private boolean connectionBusy;
    /** The labels of each target type's metric columns: type, metric and column to {NLS id, label}. */
    private final java.util.Map<String, String[]> metricLabels = new java.util.HashMap<>();
    /** The data source GUIDs of each target (name and type), by GUID. */
    private final java.util.Map<String, java.util.Map> dataSourceGuids = new java.util.HashMap<>();

    public abstract oracle.sysman.emSDK.page.mtrx.bsln.DataSource[] getDataSources(String str, String str2) throws Exception;

    public abstract oracle.sysman.emSDK.page.mtrx.bsln.DataSource[] getDefaultDataSources(String str, String str2) throws Exception;

    public abstract int getAccumulation(String str, String str2) throws Exception;

    public abstract int getRetention(String str, String str2) throws Exception;

    public abstract int getDataAvailabilityGranularity(String str, String str2) throws Exception;

    public abstract boolean isCollecting(String str, String str2) throws Exception;

    public abstract oracle.sysman.emSDK.page.mtrx.bsln.Baseline getActiveBaseline(String str, String str2) throws Exception;

    public abstract oracle.sysman.emSDK.page.mtrx.bsln.Baseline[] getBaselines(String str, String str2) throws Exception;

    public abstract oracle.sysman.emSDK.page.mtrx.bsln.Baseline newBaseline(String str, String str2, String str3);

    public abstract boolean isBaselineable(String targetName, String targetType);

    public void setConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection) {
        this.connection = eMConnection;
    }

    /** The connection the engine was given (null when it has none). */
    public oracle.sysman.emSDK.core.util.jdbc.EMConnection __getSDKConnection() {
        return connection;
    }

    /** The engine keeps its connection for its next reads; there is nothing to give back. */
    public void __putConnection(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection) {
    }

    public void __setConnectionBusy(boolean flag) {
        connectionBusy = flag;
    }

    public boolean isConnectionBusy() {
        return connectionBusy;
    }

    public void __addMetricLabel(String str, String str2, String str3, String str4, String str5) {
        metricLabels.put(str + "\u0000" + str2 + "\u0000" + str3, new String[] { str4, str5 });
    }

    public void __addTargetTypeResourceBundles(String str, String str2, String str3) {
        m_typToRes.put(str, new String[] { str2, str3 });
    }

    protected void __getMetricDisplay(oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetricMetadata baselineMetricMetadata, java.util.ArrayList arrayList, String[] strings, String[] strings2) {
    }

    protected void __reinitialize(javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Map map) throws Exception {
    }

    public void enableCollection(String str, String str2, boolean flag) throws Exception {
    }

    public void forgetCollecting(String str, String str2) {
    }

    /** Every subdivision the engine knows, whatever the baseline's length. */
    public String[] getSubintervalKeys(String str, String str2, int num) {
        return SUBINTERVAL_KEYS.clone();
    }

    /** The first key: the baseline not subdivided. */
    public int getPreferredSubintervalKeyIndex(String str, String str2, int num) {
        return 0;
    }

    public void registerDataSources(oracle.sysman.emSDK.page.mtrx.bsln.DataSource[] dataSources, boolean flag) throws Exception {
        for (DataSource ds : dataSources) ds.setRegistered(flag);
    }

    protected java.util.Map<String, Object> m_typToRes = new java.util.HashMap<>();

    /** Fills the target's data source GUIDs (by GUID); a subclass reads them. */
    protected void __refreshDataSourceGUIDs(String targetName, String targetType, java.util.Map tgtDsGuids) throws Exception {
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.DataSourceGUID newDataSourceGUID(String guid, String targetName, oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric metric, String keyValue) {
        return new DataSourceGUID(guid, targetName, metric, keyValue);
    }

    private java.util.Map guidsOf(String targetName, String targetType) throws Exception {
        String key = targetName + "\u0000" + targetType;
        java.util.Map guids = dataSourceGuids.get(key);
        if (guids == null) {
            guids = new java.util.HashMap();
            __refreshDataSourceGUIDs(targetName, targetType, guids);
            dataSourceGuids.put(key, guids);
        }
        return guids;
    }

    /** The target's data source GUID of the metric key; null when the target has none of it. */
    public oracle.sysman.emSDK.page.mtrx.bsln.DataSourceGUID getDataSourceGUID(String targetName, String targetType, String metricKey) throws Exception {
        return (DataSourceGUID) guidsOf(targetName, targetType).get(metricKey);
    }

    public void flushDataSourceGUIDs(String targetName, String targetType) {
        dataSourceGuids.remove(targetName + "\u0000" + targetType);
    }

    public static final org.apache.log4j.Logger s_log = org.apache.log4j.Logger.getLogger(BaselineEngine.class);

    /** The subdivisions (subinterval keys) baselines are kept by. */
    public java.util.Set _getSubdividedBys() {
        return new java.util.HashSet<>(java.util.Arrays.asList(SUBINTERVAL_KEYS));
    }

    /**
     * The category of a metric column on the baseline pages. The base engine has no categories of its
     * own, so every column is in the category "other" until a subclass places it.
     */
    public String categoryOf(String str, String str2, String str3) {
        return "other";
    }

    /** The data source of the GUID for the target: its metric as the target's data source GUIDs have it. */
    public oracle.sysman.emSDK.page.mtrx.bsln.DataSource instantiate(String str, String str2, String str3) {
        DataSourceGUID dsGuid;
        try {
            dsGuid = getDataSourceGUID(str, str2, str3);
        } catch (Exception e) {
            throw new IllegalStateException("The data sources of " + str + " (" + str2 + ") could not be read: " + e.getMessage(), e);
        }
        return new DataSource(str, str2, str3, dsGuid == null ? null : dsGuid.getMetric());
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.DataSource instantiate(String targetName, oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric metric, String guid) {
        return new DataSource(targetName, metric.getTargetType(), guid, metric);
    }
}
