/*
 * Builds the chart data for the RAC database Resources and Data Storage regions. The static setup
 * methods create one model per chart type, call fetchData or storageData, and hand each resulting
 * LocalXMLDataSource, wrapped in a GraphDataModel, to the DbHomeResourcesRegion bean. Depending on
 * instancewiseData, each builder emits either a single bar from the rolled-up map or one stacked
 * bar per instance. Active sessions come from the performance metric history, while CPU, memory
 * and storage come from the supplied ResourcesData. Each builder stores its bar sum in total and
 * may raise a refresh flag, which the setup methods turn into a bean poll interval.
 */
package oracle.sysman.db.homepage.view.racextns;

import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.dss.util.DataSource;
import oracle.sysman.db.homepage.view.DbHomePerfRegion;
import oracle.sysman.db.homepage.view.DbHomeResourcesRegion;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.rac.perform.metric.rt.RacResourcesRegionMetric;

/**
 * Implements Retriever, so an instance can also act as the on-demand source of a
 * StreamingGraphDataModel.
 */
public class RacResourcesModel implements Retriever {
    private static final Logger logger = Logger.getLogger("dbhome.ui");
    private static String NO_RESOURCES_REFRESH = "-1";
    /**
     * Poll interval passed to the bean as a string whenever a Resources chart or the storage
     * region asks for a refresh.
     */
    private static String RESOURCES_REFRESH_INTERVAL = "3000";

    private String targetName;
    private ChartType chartType;
    /**
     * False yields one rolled-up bar and true yields one bar per instance; only the static region
     * setup assigns it, after construction and before fetchData.
     */
    private boolean instancewiseData = false;
    private String dbVersion;
    /**
     * Sum of every value in the chart this model last built, across all bars; read through
     * getTotal.
     */
    private Float total = new Float(0);

    
    /**
     * Filled by the first fetchData call that builds something; later calls return it without
     * rebuilding.
     */
    private DataSource dataSource;
    /**
     * Maps instance number strings to display names; it may be null, in which case instanceName
     * falls back to a generated label.
     */
    private Map<String, String> m_instNumToTargetName;

    /**
     * Raised when the active sessions metric times out; getMetricKeyValues sets it according to
     * whether a metric result arrived.
     */
    private Boolean regionRefreshRequired = false;

    RacResourcesRegionMetric.ResourcesData data = null;
        
    public RacResourcesModel(String targetName, ChartType chartType, Map<String, String> instNumToTargetName, String dbVersion,
                             RacResourcesRegionMetric.ResourcesData resData, Boolean racRegionRefreshRequired) {
        // Delegates the shared fields, then adds the version that the CPU and memory builders
        // compare against.
        this(targetName, chartType, instNumToTargetName, resData, racRegionRefreshRequired);
        this.dbVersion = dbVersion;
        this.data = resData;
    }

    public RacResourcesModel(String targetName, ChartType chartType, Map<String, String> instNumToTargetName, 
                             RacResourcesRegionMetric.ResourcesData resData, Boolean racRegionRefreshRequired) {
        this.targetName = targetName;
        this.chartType = chartType;
        this.m_instNumToTargetName = instNumToTargetName;
        this.data = resData;
        this.regionRefreshRequired = racRegionRefreshRequired;
    }

    public enum ChartType {ACTIVE_SESSIONS, CPU_USAGE, MEMORY, DATA_STORAGE};
    
    /**
     * Builds the source for the model's chart type once, and only when ResourcesData was supplied.
     * DATA_STORAGE has no case here, so for it, or for null data, the result stays null. The
     * active sessions case reads the metric history rather than the data contents. The CPU case
     * can itself return null for unknown or old versions.
     */
    public DataSource fetchData() {
        if (dataSource == null) {
            if (data != null) {
                switch (chartType) {
                case ACTIVE_SESSIONS:
                    dataSource = getActiveSessionData();
                    break;
                case CPU_USAGE:
                    dataSource = hostCpuUsageData(data);
                    break;
                case MEMORY:
                    dataSource = memoryData(data);
                    break;
                }
            }
        }
        return dataSource;
    }
    
    /**
     * Returns the instance name for the given instance key, falling back to
     * "Instance-" followed by the instance number when no name is known.
     *
     * @param instanceKey The instance identifier.  Most commonly it is just
     * the instance number. Sometimes it's instance_number:entity_id.
     * @return The instance name.
     */
    private String instanceName(String instanceKey) {
        // Only the text before the first colon is the map key, so "3:17" and "3" both look up "3".
        // With no mapping, the label becomes "Instance-3".
        String actualInstId = instanceKey.split(":")[0];
        String instanceName = (m_instNumToTargetName != null) ? m_instNumToTargetName.get(actualInstId) : null;
        if (instanceName == null)
            instanceName = "Instance-" + actualInstId;
        return instanceName;
    }

    /**
     * Builds the active sessions chart from ResourcesData instead of the metric history, with
     * columns CPU, user I/O, wait and cluster in that order.
     */
    private LocalXMLDataSource activeSessionsData(RacResourcesRegionMetric.ResourcesData data) {
        String[] bars = new String[] { "" };
        Float[][] activeSessData = new Float[][] { { 0F, 0F, 0F, 0F } };
        String legends[] = new String[4];

        ResourceBundle rb = DbHomeResourcesRegion.getResourceBundle();
        legends[0] = rb.getString("CPU");
        legends[1] = rb.getString("USER_IO");
        legends[2] = rb.getString("WAIT");
        legends[3] = rb.getString("CLUSTER");

        if (!instancewiseData) {
            Map<String, Float> dataList = data.getRolledUpDataMap();
            setupActiveSessionChart(dataList, 0, activeSessData);
            total = activeSessData[0][0] + activeSessData[0][1] + activeSessData[0][2] + activeSessData[0][3];
        } else {
            Map<String, Map<String, Float>> dataMap = data.getDataByInstanceMap();

            int domainInstanceCount = dataMap.size();
            activeSessData = new Float[domainInstanceCount][4];
            String[] instanceNames = new String[domainInstanceCount];

            /*
             * Make sure that instances are displayed in a non-random order so
             * that we get a stacked bar chart of instances vertically aligned
             */
            SortedSet<String> instKeys = new TreeSet<String>(dataMap.keySet());
            // The TreeSet orders keys as strings, so "10" comes before "2"; idx gives each
            // instance its row in that order.
            int idx = 0;
            Float tmpTotal = 0F;
            for (String inst : instKeys) {
                Map<String, Float> dataList = dataMap.get(inst);
                instanceNames[idx] = instanceName(inst);
                setupActiveSessionChart(dataList, idx++, activeSessData);
                // The call above has already advanced idx, so idx-1 addresses the row it just
                // filled.
                tmpTotal += (activeSessData[idx-1][0] + activeSessData[idx-1][1] + activeSessData[idx-1][2] + activeSessData[idx-1][3]);
            }
            bars = instanceNames;
            total = tmpTotal;
        }

        return new LocalXMLDataSource(bars, legends, activeSessData);
    }

    public boolean getDbVersionGte12102() {

        if (dbVersion != null && VersionUtil.compareVersion(dbVersion, "12.1.0.2") >= 0)
            return true;
        else
            return false;
    }

    /**
     * Turns the latest sample of the performance region metric for this target into the active
     * sessions chart. It keeps the single all-zero bar when there is no history, no rows, or a
     * caught exception.
     */
    private LocalXMLDataSource getActiveSessionData() {
        String[] bars = new String[] { "" };
        Float[][] activeSessData = new Float[][] { { 0F, 0F, 0F, 0F } };
        String legends[] = new String[4];

        ResourceBundle rb = DbHomeResourcesRegion.getResourceBundle();
        legends[0] = rb.getString("CPU");
        legends[1] = rb.getString("USER_IO");
        legends[2] = rb.getString("WAIT");
        legends[3] = rb.getString("CLUSTER");

        HttpServletRequest req= (HttpServletRequest)AdfUtil.servletRequest();
        try {
            //get the metric history.
            Vector metricHistory= DBUtil.getMetricHistory(req,
                                                          this.targetName,
                                                          "rac_database",
                                                          "HOME_PERFREGION_METRIC");
            if (metricHistory != null) {
                
                int metSize = metricHistory.size();
                int lastIdx = metSize - 1;
                // Only the newest history entry is used; an empty history leaves lastIdx at -1 and
                // skips all of the work.
                if (lastIdx > -1) {
                    //check for the last metric result
                    MetricResult result= (MetricResult)metricHistory.get(lastIdx);
                    Vector valueRows = result.getValueRows();
                    float cluster = 0, cpu = 0, io = 0, wait = 0, dbTime=0, cpuTime = 0;
                    if (valueRows != null && valueRows.size() > 0) { 
                        int valSZ = valueRows.size();
                        // Rolled-up mode sums all value rows into the one bar before deriving CPU.
                        if (!instancewiseData) { // no instance level data
                            for (int x=0; x<valSZ; x++) {
                                
                                ValueRow row = (ValueRow)valueRows.get(x);
                                cluster += DbHomePerfRegion.checkForZero(row.getNumValue("racDbClusterTime"));
                                io += DbHomePerfRegion.checkForZero(row.getNumValue("ioTime"));
                                wait += DbHomePerfRegion.checkForZero(row.getNumValue("waitTime"));
                                dbTime += DbHomePerfRegion.checkForZero(row.getNumValue("DBTime"));
                                cpuTime += DbHomePerfRegion.checkForZero(row.getNumValue("CPUTime"));
                                
                            }

                            // CPU is the larger of the measured CPU time and the DB time left
                            // after wait and I/O. For DB time 10, wait 3, I/O 2 and CPU time 4,
                            // the bar shows max(4, 5) = 5.
                            cpu = Math.max(cpuTime, dbTime -wait -io);
                            activeSessData[0][0] = cpu;
                            activeSessData[0][1] = io;
                            activeSessData[0][2] = wait;
                            activeSessData[0][3] = cluster;
                            total = activeSessData[0][0] + activeSessData[0][1] + activeSessData[0][2] + activeSessData[0][3];
                        }else {
                            // One bar per value row, in the order the rows arrive, with no sorting
                            // as in the ResourcesData builders.
                            activeSessData = new Float[valSZ][4];
                            String instanceNames[] = new String[valSZ];
                            Float tmpTotal = 0F;
                            for (int x=0; x<valSZ; x++) {
                                //get the instance value rows.
                                ValueRow row = (ValueRow)valueRows.get(x);
                                cluster = DbHomePerfRegion.checkForZero(row.getNumValue("racDbClusterTime"));
                                io = DbHomePerfRegion.checkForZero(row.getNumValue("ioTime"));
                                wait = DbHomePerfRegion.checkForZero(row.getNumValue("waitTime"));
                                dbTime = DbHomePerfRegion.checkForZero(row.getNumValue("DBTime"));
                                cpuTime = DbHomePerfRegion.checkForZero(row.getNumValue("CPUTime"));  
                                
                                cpu = Math.max(cpuTime, dbTime -wait -io);
                                activeSessData[x][0] = cpu;
                                activeSessData[x][1] = io;
                                activeSessData[x][2] = wait;
                                activeSessData[x][3] = cluster;
                                float instId = row.getNumValue("inst_id");
                                // instId is a float, so it is cast to int to give a key such as
                                // "3" that matches the integer map key.
                                instanceNames[x] = instanceName(String.valueOf((int) instId));
                                tmpTotal += cpu + io + wait + cluster;
                            }
                            bars = instanceNames;
                            total = tmpTotal;
                        }
                    }
                }
            }
        } catch (MetricCollectorTimeoutException me) {
            //no data.
            logger.severe("MetricCollectorTimeoutException seen in RacResourcesModel getActiveSessionData for RAC database target " + targetName + ": ", me);
            // no data for this refresh cycle, request a refresh
            regionRefreshRequired = true;
        }catch(Exception e){
            //log and fall through
            logger.severe("Exception seen in RAC Resources Region model for RAC database target " + targetName + ": " , e);
            
        }
        // Reached on success and after either caught exception; the arrays are returned as they
        // stood when the exception was thrown.
        return new LocalXMLDataSource(bars, legends, activeSessData);
    }

    /**
     * Returns null when the version is unknown or below 10, leaving the CPU chart without data;
     * otherwise it builds two columns, database and other.
     */
    private LocalXMLDataSource hostCpuUsageData(RacResourcesRegionMetric.ResourcesData data) {
        
        if(this.dbVersion != null && VersionUtil.compareVersion(this.dbVersion, "10") >= 0){
            String[] bars = new String[] { "" };
            Float[][] hostCpuData = new Float[][] { { 0F, 0F } };
            String legends[] = new String[2];

            ResourceBundle rb = DbHomeResourcesRegion.getResourceBundle();
            legends[0] = rb.getString("DATABASE_LABEL");
            legends[1] = rb.getString("OTHER");

            if (!instancewiseData) {
                Map<String, Float> dataList = data.getRolledUpDataMap();
                setupHostCpuChart(dataList, 0, hostCpuData);
                total = hostCpuData[0][0] + hostCpuData[0][1];
            } else {
                Map<String, Map<String, Float>> dataMap = data.getDataByInstanceMap();
                int domainInstanceCount = dataMap.size();
                hostCpuData = new Float[domainInstanceCount][2];
                String[] instanceNames = new String[domainInstanceCount];

                /*
                 * Make sure that instances are displayed in a non-random order
                 * so that we get a stacked bar chart of instances vertically
                 * aligned
                 */
                SortedSet<String> instKeys = new TreeSet<String>(dataMap.keySet());
                int idx = 0;

                Float tmpTotal = 0F;
                for (String inst : instKeys) {
                    Map<String, Float> dataList = dataMap.get(inst);
                    instanceNames[idx] = instanceName(inst);
                    setupHostCpuChart(dataList, idx, hostCpuData);
                    // Both operands read the same row before idx++ advances it, so this adds row
                    // idx and then moves on to the next row.
                    tmpTotal += (hostCpuData[idx][0] + hostCpuData[idx++][1]);
                }
                bars = instanceNames;
                total = tmpTotal;
            }
            return new LocalXMLDataSource(bars, legends, hostCpuData);
        }else{
            return null;
        }
    }

    /**
     * Returns the memory data
     */
    private LocalXMLDataSource memoryData(RacResourcesRegionMetric.ResourcesData data) {
        String bars[] = new String[] { "" };
        int memSize = 0;
        Float memoryData[][] = null;
        if (getDbVersionGte12102()) {
            memSize = 7;
            memoryData = new Float[][] { { 0F, 0F, 0F, 0F, 0F, 0F, 0F } };

        } else {
            memSize = 6;
            memoryData = new Float[][] { { 0F, 0F, 0F, 0F, 0F, 0F } };
        }
        String legends[] = new String[memSize];

        ResourceBundle rb = DbHomeResourcesRegion.getResourceBundle();
        legends[0] = rb.getString("OTHER");
        legends[1] = rb.getString("JAVA_POOL");
        legends[2] = rb.getString("LARGE_POOL");
        legends[3] = rb.getString("BUFFER_CACHE");
        legends[4] = rb.getString("SHARED_POOL");
        if (getDbVersionGte12102()) {
            legends[5] = rb.getString("IMDB_POOL");
            legends[6] = rb.getString("PGA");
        } else {
            legends[5] = rb.getString("PGA");
        }
        if (!instancewiseData) { 

            Map<String, Float> dataList = data.getRolledUpDataMap();
            setupMemoryChart(dataList, 0, memoryData);
            
            // The total is SGA plus PGA. It equals the column sum, because column 0 is derived
            // from total_sga minus the other SGA columns.
            total = dataList.get("total_sga") + dataList.get("pgaSize");
            
        }else{
            Map<String, Map<String, Float> > dataMap = data.getDataByInstanceMap();
            
            int domainInstanceCount = dataMap.size();
            memoryData = new Float[domainInstanceCount][memSize];
            String[] instanceNames = new String[domainInstanceCount];
            
            /*
             * Make sure that instances are displayed in a non-random order so
             * that we get a stacked bar chart of instances vertically aligned
             */
            SortedSet<String> instKeys = new TreeSet<String>(dataMap.keySet());
            int idx = 0;
            
            Float tmpTotal = 0F;
            for (String inst: instKeys) {
                Map<String, Float> dataList = dataMap.get(inst);
                instanceNames[idx] = instanceName(inst);
                setupMemoryChart(dataList, idx++, memoryData);
                // Adds each instance's SGA plus PGA, which matches the sum of that instance's row.
                tmpTotal += (dataList.get("total_sga") + dataList.get("pgaSize"));
            }
            bars = instanceNames;
            total = tmpTotal;
        }
        
        return new LocalXMLDataSource(bars, legends, memoryData);
    }
    
    /**
     * This method returns a dataSource for the Data Storage chart.
     */    
    private LocalXMLDataSource storageData(RacResourcesRegionMetric.ResourcesData data){
        // Builds a single bar of four tablespace groups from the rolled-up map. Missing values
        // count as zero, and any exception is logged and yields null.
        try{
            String[] bars = new String[]{""};
            Float[][] storageData = new Float[][] {{0F, 0F, 0F, 0F}};
            String legends[] = new String[4];
            
            ResourceBundle rb = DbHomeResourcesRegion.getResourceBundle();
             
            // The three tablespace labels are fixed text; only the last label comes from the
            // bundle.
            legends[0] = "SYSTEM";
            legends[1] = "SYSAUX";
            legends[2] = "UNDOTBS";
            legends[3] = rb.getString("OTHERS");
            
            Map<String, Float> dataList = data.getRolledUpDataMap();
            Float sysTblSpace = dataList.get("SYSTEM");
            Float sysAuxSpace = dataList.get("SYSAUX");
            Float undoSpace = dataList.get("UNDOTBS");
            Float otherSpace = dataList.get("Others");

            // all values zero means no data yet, so the region has to refresh
            if ((checkValue(sysTblSpace) == 0 && checkValue(sysAuxSpace) == 0 && checkValue(undoSpace) ==0 && checkValue(otherSpace) == 0))
                storageRegionRefreshRequired = true;

            storageData[0][0] = checkValue(sysTblSpace);
            storageData[0][1] = checkValue(sysAuxSpace);
            storageData[0][2] = checkValue(undoSpace);            
            storageData[0][3] = checkValue(otherSpace);
           
            return new LocalXMLDataSource(bars, legends, storageData);
        }catch(Exception e){
            logger.severe("exception while processing rac storage data:target:" + targetName + ",targetType:racDatabase," + e.getMessage());
        }
        return null;
    }
    
    /**
     * Fills row idx with database and other CPU. From 11.2, other is derived: fg_cpu 6 plus bg_cpu
     * 2 minus db_cpu 5 gives 3. From 10 up to 11.2, both values are read as stored. It is reached
     * only after hostCpuUsageData has checked that the version is at least 10.
     */
    private void setupHostCpuChart(Map<String, Float> dataList, int idx, Float[][] hostCpuData){
        Float[] hostCpus = hostCpuData[idx];

        if(VersionUtil.compareVersion(this.dbVersion, "11.2") >= 0){
            hostCpus[0] = (Float) dataList.get("db_cpu");
            hostCpus[1] = dataList.get("fg_cpu") + dataList.get("bg_cpu") - hostCpus[0];
        }else if(VersionUtil.compareVersion(this.dbVersion, "10") >= 0){
            hostCpus[0] = (Float) dataList.get("avg_db_cpu_usage");
            hostCpus[1] = (Float) dataList.get("other_cpu_usage");
        }
    }

    /**
     * CPU is taken directly from dbCpuTime with no max, unlike the metric history path. A missing
     * key leaves null in the row.
     */
    private void setupActiveSessionChart(Map<String, Float> dataList, int idx, Float[][] activeSessions) {
        Float[] activeSess = activeSessions[idx];
        activeSess[0] = (Float) dataList.get("dbCpuTime");
        activeSess[1] = (Float) dataList.get("ioTime");
        activeSess[2] = (Float) dataList.get("waitTime");
        activeSess[3] = (Float) dataList.get("racDbClusterTime");
    }
    
    /**
     * Replaces the name map with one from RacDatabaseUtil; on failure the exception is logged and
     * the previous map stays.
     */
    private void setupInstanceColumns() {
        try {
            this.m_instNumToTargetName = RacDatabaseUtil.getInstanceNumberToNameMap(this.targetName);

        } catch (Exception ex) {
            logger.severe("Attempt to retreive instance number to name map failed with exception: ", ex);
        }
    }
    
    private void setupMemoryChart(Map<String, Float> dataList, int idx, Float[][] memoryData){
        Float[] memory = memoryData[idx];
        
        memory[1] = checkValue(dataList.get("java pool"));
        memory[2] = checkValue(dataList.get("large pool"));
        memory[3] = checkValue(dataList.get("DEFAULT buffer cache"));
        memory[4] = checkValue(dataList.get("shared pool")); 
        memory[0] = dataList.get("total_sga") - memory[1] - memory[2] - memory[3] - memory[4]; 

        if (getDbVersionGte12102()) {
            memory[5] = checkValue(dataList.get("InMemory Pool"));
            memory[6] = checkValue(dataList.get("pgaSize"));
            memory[0] = memory[0] - memory[5];
        } else {
            memory[5] = checkValue(dataList.get("pgaSize"));
        }
    }
    
    /**
     * Fills the bean's data storage values from the resources metric and
     * sets up the data storage legend.
     * @param resBean the resources region bean
     */
    public void setupRacDataStorageModel(DbHomeResourcesRegion resBean) {
        // Fetches the resources metric itself rather than using the data field; when no data comes
        // back, the bean is left unchanged.
        RacResourcesRegionMetric.ResourcesData data = getMetricKeyValues(resBean.getTargetName());
        if (data == null)
            return;
        Map<String, Float> dataList = data.getRolledUpDataMap();

        // Writes in place into the bean's first storage row, in SYSTEM, SYSAUX, UNDOTBS, Others
        // order, before the legend is rebuilt.
        float[] dataStorage = (resBean.getDataStorage())[0];

        dataStorage[0] = checkValue(dataList.get("SYSTEM"));
        dataStorage[1] = checkValue(dataList.get("SYSAUX"));
        dataStorage[2] = checkValue(dataList.get("UNDOTBS"));
        dataStorage[3] = checkValue(dataList.get("Others"));
        resBean.initializeStorageLegend();
    }

    /**
     * Returns the ResourcesData carried by the latest HOME_RESOURCES_METRIC result, or null. A
     * timeout is logged only at fine level. A missing result sets both refresh flags, while any
     * result clears the region flag, even one without a data object.
     */
    private RacResourcesRegionMetric.ResourcesData getMetricKeyValues(String target) {
        MetricResult metricResult = null;
        try {
            metricResult = DBUtil.getMetricResult((HttpServletRequest)AdfUtil.servletRequest(),
                                                  target,
                                                  "rac_database",
                                                  "HOME_RESOURCES_METRIC");
        } catch (MetricCollectorTimeoutException toutex) {
            if (logger.isFineEnabled())
                logger.fine("Resources Region model non-critical exception for RAC database target " + target + ": ", toutex);
        } catch (Exception e) {
            // log and fall through
            logger.severe("Exception seen in RAC Resources Region model for RAC database target " + target + ": ", e);
        }

        if (logger.isFineEnabled()) logger.fine("**racresourcesmodel resources region metricResult:" + metricResult);

        RacResourcesRegionMetric.ResourcesData data = null;
        if (metricResult != null) {
            data = (RacResourcesRegionMetric.ResourcesData)metricResult.getDataObject();
            regionRefreshRequired = false;
            if (data == null) {
                logger.warning("Rac Resources Model metric result with no data value. Resources Region chart will have no data for RAC database target " + target);
                logger.fine("Resources Region partial refresh will not be set. This exceptional condition will only occur when metric collector framework looses connection to target database, or other unexpected fault.");
            }
        } else {
            regionRefreshRequired = true;
            storageRegionRefreshRequired = true;
        }
        return data;
    }

    /**
     * Turns a missing map value into 0, so callers can do arithmetic on the result without a null.
     */
    private static Float checkValue(Float value) {
        return value == null ? 0F : value;
    }


    /**
     * Sets the chartType
     *
     * @param chartType Chart type
     */
    public void setChartType(ChartType chartType) 
    {
        this.chartType = chartType;
    }

    /**
    * Gets the chartType
    *
    * @return Returns the chart type
    */
    public ChartType getChartType() 
    {
        return chartType;
    }

    /**
     * Creates one model per Resources chart, in active sessions, CPU and memory order. It stores
     * each graph and model object on the bean and sets the poll interval if any chart asked for a
     * refresh. The instance name map is fetched only for the instances tab; a failed lookup leaves
     * it null, so labels fall back to generated names.
     */
    public static void setupRacResourcesRegionDataModel(String targetName, DbHomeResourcesRegion resourcesBean, boolean isInstancesTabCtx, 
                                                        RacResourcesRegionMetric.ResourcesData resData, Boolean racRegionRefreshRequired) {

        ChartType resourcesCharts[] = {ChartType.ACTIVE_SESSIONS, ChartType.CPU_USAGE, ChartType.MEMORY};
        
        // Counts the charts that asked for a refresh. The bean's RAC refresh flag and the poll
        // interval are set if any chart asked.
        int chartRefreshCount = 0;
        Map<String, String> instNumToTargetName = null;
        // fill out the instance label mapping if we are in the context of
        // populating the rac charts for the instances tab
        if (isInstancesTabCtx) {
            try {
                instNumToTargetName = RacDatabaseUtil.getInstanceNumberToNameMap(targetName);
            } catch (Exception e) {
                logger.severe("Failed to get instance to target mapping for rac database target: " + targetName, e);
            }
        }
        
        for (ChartType chartType: resourcesCharts) {    
            RacResourcesModel racModelObj = new RacResourcesModel(targetName, chartType, instNumToTargetName, resourcesBean.getDbVersion(), resData, racRegionRefreshRequired);
            // Must be set before fetchData, because the builders read it while building.
            racModelObj.instancewiseData   = isInstancesTabCtx; 
            DataSource ds = racModelObj.fetchData();
            // Once an earlier chart has asked for a refresh, the else branch keeps the bean flag
            // true instead of clearing it. For example, a timeout on active sessions keeps the
            // flag set through the CPU and memory charts.
            if(racModelObj.isRegionRefreshRequired()) {
                chartRefreshCount++;
                resourcesBean.setRacRefreshRequired(true);
            } else
                resourcesBean.setRacRefreshRequired(chartRefreshCount > 0);
           
            // A null data source still gives the bean an empty GraphDataModel, so every chart slot
            // gets a model.
            GraphDataModel graphData = (ds != null) ? new GraphDataModel(ds) : new GraphDataModel();
            
            switch (chartType) {
            case ACTIVE_SESSIONS:
                resourcesBean.setActiveSessionsModel(graphData);
                resourcesBean.setRacActiveSessionObject(racModelObj);
                break;
            case CPU_USAGE:
                resourcesBean.setHostCpuModel(graphData);
                resourcesBean.setRacHostCpuObject(racModelObj);
                break;
            case MEMORY:
                resourcesBean.setMemoryModel(graphData);
                resourcesBean.setRacMemoryObject(racModelObj);
                break;
            }
        }
        
        if(chartRefreshCount > 0) {
            resourcesBean.setPollInterval(RESOURCES_REFRESH_INTERVAL);
        }
    }
    
    /**
     * Builds the data storage chart; nothing on the bean changes when resData is null.
     */
    public static void setupRacStorageRegionDataModel(String targetName, DbHomeResourcesRegion resourcesBean, 
                                                        RacResourcesRegionMetric.ResourcesData resData, Boolean storageRegionRefreshRequired) {
        
        RacResourcesModel racModelObj = new RacResourcesModel(targetName, ChartType.DATA_STORAGE, null, resourcesBean.getDbVersion(), resData, storageRegionRefreshRequired);
        // A null flag counts as false here; storageData can then raise it when every tablespace
        // value is zero.
        racModelObj.storageRegionRefreshRequired = Boolean.TRUE.equals(storageRegionRefreshRequired);
            
        if(resData != null){
            DataSource ds = racModelObj.storageData(resData);
            GraphDataModel graphData = (ds != null) ? new GraphDataModel(ds) : new GraphDataModel();
            resourcesBean.setDataStorageModel(graphData);
            if (racModelObj.storageRegionRefreshRequired) {
                resourcesBean.setStoragePollInterval(RESOURCES_REFRESH_INTERVAL);
            }
        }
    }
    
    public Float getTotal() {
        return total;
    }
    
    public Boolean isRegionRefreshRequired() {
        return regionRefreshRequired;
    }
    
    /**
     * Set by storageData on an all-zero result and by getMetricKeyValues when no metric result
     * arrives; read by setupRacStorageRegionDataModel.
     */
    private boolean storageRegionRefreshRequired = false;    
}
