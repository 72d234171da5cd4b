/*
 * Builds the data behind a database home page's space usage region. After the target name and type
 * are set, a post-construct step classifies the target, queries the repository's latest tablespace
 * or storage metrics, and turns them into locale-formatted strings and chart models. Targets that
 * are not serverless go through fetchSpaceUsageData, which sums used and available space per
 * tablespace group into shared totals and a per-group map; createDataSource turns that map into a
 * four-bar graph model. Serverless cloud targets go through fetchSpaceUsageDonutData, whose used
 * and total storage feed a two-slice donut model and a percentage label. Most getters only return
 * what initialization stored, so they show their defaults when it fails.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

/**
 * DbHomePageSpaceUsageBean Bean provides the data to render the Space Usage
 * section on the Home Page
 */
public class DbHomePageSpaceUsageBean
{

  // Private variables
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbHomePageSpaceUsageBean.class);

  /**
   * Target identity, set before initialization. Both start empty and are bound as the first and
   * second parameters of every query.
   */
  private String m_targetName = "", m_targetType = "";
  /**
   * Target classification, computed once in initialize. m_isServerless is only set when m_isADB is
   * also true, and m_isCDB is never evaluated for oracle_pdb targets.
   */
  private boolean m_isCDB = false, m_isServerless = false, m_isADB = false;

  // Constants
  private final String METRIC_COLNAME_SPACEALLOC = "spaceAllocated";
  /**
   * A result row counts as allocation or usage only when its second column equals one of these
   * names.
   */
  private final String METRIC_COLNAME_SPACEUSED = "spaceUsed";
  private final String METRIC_COLNAME_TABLESPACE_SIZE = "tablespace_size";

  /**
   * Bucket names that the queries' CASE expressions emit as TableSpaceName. They key
   * m_usedSpaceMap and, except Others, label the graph rows.
   */
  public static final String SYSTEM_TABLESPACE = "SYSTEM";
  public static final String SYSAUX_TABLESPACE = "SYSAUX";
  public static final String UNDO_TABLESPACE = "UNDOTBS";
  public static final String OTHER_TABLESPACES = "Others";
  /**
   * Number of bars in the storage graph, one per bucket above.
   */
  private static final int TABLE_SPACE_COUNT = 4;
  public static final int KBYTE = 1024;
  // Variables to hold Available and Used Space Data
  private String m_availableSpace = "", m_availableSpaceNoGB = "", m_usedSpace = "", m_usedSpaceNoGB = "";
  /**
   * Running totals shared by both fetch methods and read later by the chart builders and
   * getStorageChartMaxValue. In the bar path totAvlSpace ends as the non-UNDO allocation minus
   * non-UNDO usage; in the donut path it holds total storage.
   */
  private float totAvlSpace = 0, totUsedSpace = 0;
  /**
   * Used space per bucket, summed across rows. It is rebuilt on each fetchSpaceUsageData call and
   * read by createDataSource.
   */
  private HashMap<String, Float> m_usedSpaceMap = new HashMap<String, Float>();
  /**
   * Collection time of the first result row. Null makes the display fall back to the not-available
   * text.
   */
  private Timestamp m_collectedTimestamp = null;
  // Data variables for Charts
  private DataModel m_dataStorageModel;
  private CollectionModel m_donutStorageModel;
  /**
   * Tells the page whether any serverless storage row came back. It is set by
   * fetchSpaceUsageDonutData and never cleared.
   */
  private boolean m_hasDonutStorageData = false;

  // Resource Bundle
  ResourceBundle m_HomePgResourceBundle = null;
  private String emdUrl = null; 
  private List <PluggableDB> pluggableDbs = new ArrayList <PluggableDB>();
  /**
   * Milliseconds in one day: 24 * 3600 * 1000 = 86,400,000, computed in long arithmetic because of
   * the cast on the first factor.
   */
  private static final long hr_milli_second = (long) 24 * 3600 * 1000;

  // QUERY FOR PLUGGABLE DBs
  private static final String getSpaceUsageDataForCDB = "  SELECT  " +
                                                          " /* PUSH_PRED(metric) no_expand(@gmvl)*/ " +
                                                          "         CASE " +
                                                          "              WHEN metric.METRIC_KEY_VALUE = 'SYSTEM'    THEN 'SYSTEM' " +
                                                          "              WHEN metric.METRIC_KEY_VALUE = 'SYSAUX'    THEN 'SYSAUX' " +
                                                          "              WHEN config.contents         = 'UNDO'      THEN 'UNDOTBS' " +
                                                          "              ELSE 'Others'" +
                                                          "          END TableSpaceName, " +
                                                          "         metric.metric_column_name, round(sum(metric.value/1024), 2) value, " +
                                                          "          CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected  " +
                                                          "  FROM   gc_metric_values_latest metric, cm$mgmt_db_tablespaces_ecm config, " +
                                                          "         mgmt_targets cdb, gc_assoc_instances assoc  " +
                                                          "  WHERE  cdb.target_name = ?  " +
                                                          "  AND    cdb.target_type = ?  " +
                                                          "  AND    cdb.target_guid = assoc.source_me_guid  " +
                                                          "  AND    assoc.assoc_type = 'app_composite_contains'  " +
                                                          "  AND    assoc.dest_me_guid = metric.entity_guid  " +
                                                          "  AND    metric.entity_type = 'oracle_pdb'  " +
                                                          "  AND    metric.entity_name  = config.CM_TARGET_NAME   " +
                                                          "  AND    metric.entity_type  = config.CM_TARGET_TYPE   " +
                                                          "  AND    metric.metric_key_value = config.tablespace_name  " +
                                                          "  AND    metric.metric_group_name = 'tbspAllocation'  " +
                                                          "  AND    (metric.metric_column_name = 'spaceAllocated' OR  " +
                                                          "          metric.metric_column_name = 'spaceUsed')  " +
                                                          "  AND    NOT (config.extent_management = 'LOCAL' and config.contents = 'TEMPORARY')  " +
                                                          "  GROUP BY  " +
                                                          "           CASE " +
                                                          "                WHEN metric.METRIC_KEY_VALUE = 'SYSTEM' then 'SYSTEM' " +
                                                          "                WHEN metric.METRIC_KEY_VALUE = 'SYSAUX' then 'SYSAUX' " +
                                                          "                WHEN config.contents  = 'UNDO'   then 'UNDOTBS' " +
                                                          "                ELSE 'Others'" +
                                                          "            END, " +
                                                          "           metric.metric_column_name, " +
                                                          "           CAST(metric.collection_time_utc AS TIMESTAMP)  " +
                                                          "  ORDER BY TableSpaceName";

  /**
   * Query for a single database or PDB. It joins the latest tbspAllocation metrics to the
   * tablespace configuration on target name, type and tablespace name, drops locally managed
   * temporary tablespaces, and groups rows into SYSTEM, SYSAUX, UNDOTBS and Others per metric
   * column and collection time. Each value is summed, divided by 1024 and rounded to two places.
   * The CDB query above differs in reaching its pluggable databases through the
   * app_composite_contains association, so it sums the tablespaces of every associated oracle_pdb.
   */
  private static final String getSpaceUsageData = "  SELECT " +
                                                    " /* PUSH_PRED(metric) no_expand(@gmvl)*/ " +
                                                    "         CASE " +
                                                    "              WHEN metric.METRIC_KEY_VALUE  = 'SYSTEM'    then 'SYSTEM' " +
                                                    "              WHEN metric.METRIC_KEY_VALUE  = 'SYSAUX'    then 'SYSAUX' " +
                                                    "              WHEN config.contents          = 'UNDO'      then 'UNDOTBS' " +
                                                    "              ELSE 'Others'" +
                                                    "          END TableSpaceName, " +
                                                    "         metric.metric_column_name, round(sum(metric.value/1024), 2) value, " +
                                                    "          CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected  " +
                                                    "  FROM   GC_METRIC_VALUES_LATEST metric, cm$mgmt_db_tablespaces_ecm config  " +
                                                    "  WHERE  metric.entity_name = ?  " +
                                                    "  AND    metric.entity_type = ?  " +
                                                    "  AND metric.entity_name  = config.CM_TARGET_NAME " +
                                                    "  AND metric.entity_type  = config.CM_TARGET_TYPE  " +
                                                    "  AND    metric.metric_key_value = config.tablespace_name  " +
                                                    "  AND    metric.metric_group_name = 'tbspAllocation'  " +
                                                    "  AND    (metric.metric_column_name = 'spaceAllocated' OR  " +
                                                    "          metric.metric_column_name = 'spaceUsed')  " +
                                                    "  AND    NOT (config.extent_management = 'LOCAL' AND  " +
                                                    "              config.contents = 'TEMPORARY')  " +
                                                    "  GROUP BY  " +
                                                    "            CASE " +
                                                    "                WHEN metric.METRIC_KEY_VALUE = 'SYSTEM' then 'SYSTEM' " +
                                                    "                WHEN metric.METRIC_KEY_VALUE = 'SYSAUX' then 'SYSAUX' " +
                                                    "                WHEN config.contents         = 'UNDO'   then 'UNDOTBS' " +
                                                    "                ELSE 'Others'" +
                                                    "            END, metric.metric_column_name, " +
                                                    "            CAST(metric.collection_time_utc AS TIMESTAMP)  " +
                                                    "  ORDER BY TableSpaceName ";

  /**
   * Variant for dedicated cloud targets. It reads the metrics alone, without the configuration
   * join, so UNDO is recognised only by a tablespace key literally equal to UNDO, and no temporary
   * tablespaces are filtered out.
   */
  private static final String getSpaceUsageADBDedicated = "SELECT " +
                                                          " /* PUSH_PRED(metric) no_expand(@gmvl)*/ " +
                                                          "        CASE " +
                                                          "             WHEN metric.METRIC_KEY_VALUE = 'SYSTEM'    THEN 'SYSTEM' " +
                                                          "             WHEN metric.METRIC_KEY_VALUE = 'SYSAUX'    THEN 'SYSAUX' " +
                                                          "             WHEN metric.METRIC_KEY_VALUE = 'UNDO'      THEN 'UNDOTBS' " +
                                                          "             ELSE 'Others'" +
                                                          "         END TableSpaceName, " +
                                                          "        metric.metric_column_name, round(sum(metric.value/1024), 2) value, " +
                                                          "         CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected  " +
                                                          " FROM   gc_metric_values_latest metric  " +
                                                          " WHERE metric.entity_name = ? AND " +
                                                          "   metric.entity_type  = ?  " +
                                                          " AND    metric.metric_group_name = 'tbspAllocation'  " +
                                                          " AND    (metric.metric_column_name = 'spaceAllocated' OR  " +
                                                          "        metric.metric_column_name = 'spaceUsed')  " +
                                                          " GROUP BY  " +
                                                          "          CASE " +
                                                          "               WHEN metric.METRIC_KEY_VALUE = 'SYSTEM' then 'SYSTEM' " +
                                                          "               WHEN metric.METRIC_KEY_VALUE = 'SYSAUX' then 'SYSAUX' " +
                                                          "               WHEN metric.METRIC_KEY_VALUE = 'UNDO'   then 'UNDOTBS' " +
                                                          "               ELSE 'Others'" +
                                                          "           END, " +
                                                          "         metric.metric_column_name, " +
                                                          "         CAST(metric.collection_time_utc AS TIMESTAMP)  ORDER BY TableSpaceName";

  /**
   * Serverless storage query. It returns raw storage_used and storage_total values from the
   * storage metric group, in two columns only, with no rounding or grouping.
   */
  private static final String getSpaceUsageADBServerless = " SELECT metric.metric_column_name, metric.value" + 
                                                           "  FROM GC_METRIC_VALUES_LATEST metric" +
                                                           "      WHERE  metric.entity_name = ? " +
                                                           "      AND    metric.entity_type = ? " +
                                                           "      AND    metric.metric_group_name = 'storage'" +
                                                           "      AND    (metric.metric_column_name = 'storage_used' OR" + 
                                                           "              metric.metric_column_name = 'storage_total')";
                                      
  /**
   * Runs once after the managed bean's properties are injected, so target name and type must
   * already be set; initialize is called only from here.
   */
  @PostConstruct
  public void getData()
  {
        initialize();
  }

  /**
   * Classifies the target, then fills either the bar data or the donut data. Any exception ends
   * initialization silently, leaving every field that was not yet assigned at its default: empty
   * strings and null models.
   */
  private void initialize()
  {
    if(DbHomepageUtil.isCloudDBTargetType(m_targetType)){
      m_isADB = true;
      try{
       // If reading the instance properties throws, the target stays non-serverless and takes the
       // bar path with the dedicated query.
       if(!DbHomepageUtil.isDedicated(m_targetName, m_targetType)){
         m_isServerless = true; 
         }        
      }catch(TargetException e){
        s_log.warn("Error fetching target instance properties: " + e.getMessage() + ". TargetName: " + m_targetName + ", TargetType: " + m_targetType, e);
      }
    }
    
    try
    {
      // Load the resource bundle for the client locale
      setResourceBundle();
      // Check if the target is CDB or PDB
      if(!"oracle_pdb".equals(getType())){
        // PDB targets skip the CDB check and keep m_isCDB false, so they use the single-target
        // query.
        m_isCDB = DbHomepageUtil.getIsCDB(null, getTarget(), getType());
      }
      if(!m_isServerless){
        fetchSpaceUsageData();
        // populate the data for the bar graph - Data Structure
        m_dataStorageModel = createDataSource();
      } else {
        fetchSpaceUsageDonutData();
        // populate the data for the donut graph
        m_donutStorageModel = createDonutDataSource();
      }
    }
    catch (Exception ex)
    {
      // Data is not rendered; the exception is only traced in debug mode
      if (s_log.isDebugEnabled())
        s_log.debug(" Exception in DBHomePageSpaceUsageBean.initialize "
                    + " For Target:" + getTarget() + ",Type:" + getType() + ex);
    }
  }

  /**
   * Must run before any formatting, because formatDataForDisplay and both chart builders read the
   * bundle without a null check.
   */
  private void setResourceBundle()
  {
    m_HomePgResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg"
                                 , NLSUtil.getClientLocale());
  }

  private ResourceBundle getHomePgResourceBundle()
  {
    return m_HomePgResourceBundle;
  }

  public void setTarget(String tgtName)
  {
    this.m_targetName = tgtName;
  }

  public String getTarget()
  {
    return this.m_targetName;
  }

  public void setType(String tgtType)
  {
    this.m_targetType = tgtType;
  }

  public String getType()
  {
    return this.m_targetType;
  }

  public String getAvailableSpace()
  {
    return this.m_availableSpace;
  }

  public String getAvailableSpaceNoGB()
  {
    return this.m_availableSpaceNoGB;
  }

  public String getUsedSpace()
  {
    return this.m_usedSpace;
  }

  public String getUsedSpaceNoGB()
  {
    return this.m_usedSpaceNoGB;
  }

  public boolean getIsCDB()
  {
    return m_isCDB;
  }
  
  public boolean getIsServerless(){
    return m_isServerless;
  }
  
  public boolean getIsADB(){
    return m_isADB;
  }
  
  /**
   * Stores the reference as given; fetchSpaceUsageData calls this for the first row only.
   */
  public void setCollectedTimestamp(Timestamp ts)
  {
    m_collectedTimestamp = ts;
  }

  /**
   * Formats the stored time with the client locale in the JVM's default time zone, using
   * year/month/day and a 24-hour clock, then prefixes the Last Collected label. A null timestamp
   * yields the label followed by the not-available text.
   */
  public String getCollectedTimestamp()
  {
    String str_timestamp = "";

    DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", getLocale());

    if (m_collectedTimestamp != null)
      str_timestamp = df.format((java.util.Date) m_collectedTimestamp);

    return formatDataForDisplay(str_timestamp);
  }

  /**
   * This method is used to used to fetch the space usage data.This will query
   * the Repository and fetch the Available Space and Used Space based on the
   * Target Name and Target Type
   */
  private void fetchSpaceUsageData()
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    // Totals, timestamp and map are reset first, so a repeated call never adds to earlier results.
    this.totAvlSpace = 0;
    this.totUsedSpace = 0;
    m_collectedTimestamp = null;
    m_usedSpaceMap = new HashMap<String, Float>();
    EMConnection repConn = null;
    String query = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      // A fresh repository connection is taken per call and closed in finally, so it must not be
      // kept past this method.
      repConn = (EMConnection) EMSecurityContext.getConnection();

      // validate if the required fields are passes in. Repository connection
      // should not be null.
      if(repConn == null || !ClusterUtil.isValidStringValue(m_targetName)
         || !ClusterUtil.isValidStringValue(m_targetType))
      {
        // With a missing connection or target identity the method warns and returns, leaving the
        // fields at their reset values; the finally block still closes whatever was opened.
        s_log.warn(" DBHomePageSpaceUsageBean: "
                   + "fetchSpaceUsageData :: Required attributes Missing ReposConnection =>" + repConn
                   + " TargetName => " + m_targetName + " TargetType => " + m_targetType);
        return;
      }

      // Cloud targets are checked before CDB, so an ADB target never takes the CDB query even if
      // m_isCDB is true.
      if(this.getIsADB()){
        if(this.getIsServerless()){
          // indicates scenario for serverless target. Here we are fetching no table space data.
          query = getSpaceUsageADBServerless;
        }else{
          // indicates regular ADB scenario. Here we are fetching only basic tablespace data
          query = getSpaceUsageADBDedicated;
        }
      }else if(getIsCDB()){
        // indicates CDB scenario. Here we are fetching data of the CDB's pluggable databases
        query = getSpaceUsageDataForCDB;
      }else{
        query = getSpaceUsageData;
      }
      if(s_log.isDebugEnabled())
        s_log.debug(" Running Query DBHomePageSpaceUsageBean.fetchSpaceUsageData For"
                    + "Target:" + m_targetName + ",Type:" + m_targetType + ",SQL:" + query);

      // Every query takes the same two parameters: target name, then type.
      pstmt = repConn.prepareStatement(query);
      pstmt.setString(1, this.m_targetName);
      pstmt.setString(2, this.m_targetType);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        // Allocated space of all but the UNDO tablespaces adds to the available
        // space; used space is subtracted from it, except for UNDO
        String tbSpaceName = rset.getString(1);
        String metricColName = rset.getString(2);
        float value = rset.getFloat(3);
        // Worked example, with values as returned: SYSTEM spaceAllocated 1.0 adds 1.0 to
        // available. SYSTEM spaceUsed 0.8 adds 0.8 to used and subtracts it from available,
        // leaving 0.2. UNDOTBS spaceAllocated 0.5 matches neither branch and is ignored. UNDOTBS
        // spaceUsed 0.2 raises used to 1.0 but leaves available at 0.2. Rows whose column name
        // matches no constant change nothing.
        if((METRIC_COLNAME_SPACEALLOC.equals(metricColName) || METRIC_COLNAME_TABLESPACE_SIZE.equals(metricColName))
           && !UNDO_TABLESPACE.equals(tbSpaceName))
        {
          totAvlSpace += value;
        }
        else if(METRIC_COLNAME_SPACEUSED.equals(metricColName) || METRIC_COLNAME_TABLESPACE_SIZE.equals(metricColName))
        {
          totUsedSpace += value;
          // A bucket can come back in several rows when its tablespaces have different collection
          // times, so the value is added to what the map already holds. formatFloat turns an
          // absent first entry into 0.
          m_usedSpaceMap.put(tbSpaceName, formatFloat(m_usedSpaceMap.get(tbSpaceName)) + value);
          // avlSpace = avlSpace - usedSpace
          if(!(UNDO_TABLESPACE.equals(tbSpaceName)))
            totAvlSpace -= value;
        }
        // The collection time of the first record in the recordset is
        // considered as the last collection timeline.
        if(m_collectedTimestamp == null)
        {
          // Rows are ordered by bucket name, so this records the collection time of the
          // alphabetically first bucket's first row.
          setCollectedTimestamp(rset.getTimestamp(4));
        }
      }
      if(s_log.isDebugEnabled())
        s_log.debug("Values for Availble and Used Space DBHomePageSpaceUsageBean.fetchSpaceUsageData ForTarget:" + m_targetName
                    + ",Type:" + m_targetType + ",avlSpce:" + totAvlSpace + ",usedSpace:" + totUsedSpace
                    + ",CollectTimeStamp:" + getCollectedTimestamp());
      // Zero totals become the not-available text. The NoGB variants carry the number without the
      // unit label.
      m_availableSpace = formatDataForDisplay(this.totAvlSpace);
      m_availableSpaceNoGB = formatDataForDisplayNoGB(this.totAvlSpace);
      m_usedSpace = formatDataForDisplay(this.totUsedSpace);
      m_usedSpaceNoGB = formatDataForDisplayNoGB(this.totUsedSpace);
    }
    catch (Exception ex)
    {
      // Query or read failures are logged at debug level only. The display strings are not
      // updated, but totals and map entries accumulated before the failure remain.
      if (s_log.isDebugEnabled())
        s_log.debug(" Exception in DBHomePageSpaceUsageBean.fetchSpaceUsageData "
                    + "ForTarget:" + m_targetName + ",Type:" + m_targetType + ex);
      return;
    }
    finally
    {
      // Runs on every exit, including the early return and the catch, so the repository connection
      // is always released.
      JDBCUtil.close(repConn, pstmt, rset);
    }
  }

  /**
   * Reads serverless storage into the shared totals: totAvlSpace gets total storage and
   * totUsedSpace gets used storage, both in GB. The timestamp is reset and never set here, so the
   * Last Collected text shows not-available.
   */
  private void fetchSpaceUsageDonutData(){
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    this.totAvlSpace = 0;
    this.totUsedSpace = 0;
    m_collectedTimestamp = null;
    EMConnection repConn = null;
    String query = getSpaceUsageADBServerless;
    try
    {                                                           
      EMSecurityContext.getSecurityContext();
      repConn = (EMConnection) EMSecurityContext.getConnection();

      // validate if the required fields are passes in. Repository connection
      // should not be null.
      if(repConn == null || !ClusterUtil.isValidStringValue(m_targetName)
         || !ClusterUtil.isValidStringValue(m_targetType))
      {
        s_log.warn(" DBHomePageSpaceUsageBean: "
                   + "fetchSpaceUsageDonutData :: Required attributes Missing. ReposConnection =>"
                   + repConn + ", TargetName => " + m_targetName + ", TargetType => " + m_targetType);
        return;
      }
            
              
      if(s_log.isDebugEnabled())
        s_log.debug(" Running Query DBHomePageSpaceUsageBean.fetchSpaceUsageDonutData For "
                    + "Target: " + m_targetName + ", Type: " + m_targetType +  ", SQL:" + query);

      pstmt = repConn.prepareStatement(query);
      pstmt.setString(1, this.m_targetName);
      pstmt.setString(2, this.m_targetType);
      rset = pstmt.executeQuery();
      
      while (rset.next())
      {
        // indicates the availability of data to render the donut chart
        m_hasDonutStorageData = true;
        String metricName = rset.getString(1);
        // we would get two values. One for total storage and one for used storage. 
        // These values are available in bytes, therefore we need to converting them to GB.
        // 1 GB = spaceUsed / (1024 * 1024 * 1024)
        if(metricName.equalsIgnoreCase("storage_used")){
          // 1024 * 1024 * 1024 = 1,073,741,824 still fits in an int before the cast; for example,
          // 53,687,091,200 bytes become 50.0 GB. If a column name appears in more than one row,
          // the last row wins.
          this.totUsedSpace = rset.getFloat(2) / (float)(1024 * 1024 * 1024); 
        }
        else if(metricName.equalsIgnoreCase("storage_total")){
          this.totAvlSpace = rset.getFloat(2) / (float)(1024 * 1024 * 1024);
        }
      }
      
      if(s_log.isDebugEnabled())
        s_log.debug("Values for Total and Used Space DBHomePageSpaceUsageBean.fetchSpaceUsageDonutData For "
                    + "Target: " + m_targetName + ", Type: " + m_targetType + ", available space: " + totAvlSpace
                    + ", usedSpace: " + totUsedSpace);
      // convert floats to Strings and store them 
      m_availableSpace = formatDataForDisplay(this.totAvlSpace);
      // Only the unit-labelled strings are set here; the NoGB strings keep their previous values.
      m_usedSpace = formatDataForDisplay(this.totUsedSpace);
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(" Exception in DBHomePageSpaceUsageBean.fetchSpaceUsageDonutData "
                    + "For Target: " + m_targetName + ", Type: " + m_targetType + ": " + ex);
      // Failures are logged at debug level only, and the totals keep whatever was read before the
      // failure.
      return;
    }
    finally
    {
      JDBCUtil.close(repConn, pstmt, rset);
    }
    
  }
  /**
   * Returns the epoch milliseconds of local midnight on 1 January 1970 in the JVM's default time
   * zone. That is the negative of the zone's offset then: for example, -3,600,000 for a zone one
   * hour east of UTC.
   */
  private long getLocalToUtcDelta()
  {
    Calendar local = Calendar.getInstance(getLocale());
    local.set(1970, Calendar.JANUARY, 1, 0, 0, 0); // taking a starting date
    return local.getTimeInMillis();
  }

  /**
   * This method sets up the data required to setup up the charts
   */
  protected DataModel createDataSource()
  {

    // Builds the bar graph only when fetchSpaceUsageData stored at least one bucket; otherwise an
    // empty model is returned.
    if (m_usedSpaceMap != null && !m_usedSpaceMap.isEmpty())
    {
      // One unnamed column and four rows. dataArray is a single row of four values that
      // dataStorage aliases, so writes through dataStorage fill dataArray.
      String[] cols = new String[] { "" }, dataStorageRows = new String[TABLE_SPACE_COUNT];
      Float dataArray[][] = new Float[][] { { (float) 0, (float) 0, (float) 0, (float) 0 } }, dataStorage[] =
          dataArray[0];

      // Absent buckets become 0 through formatFloat; for example, a target with no UNDO rows gets
      // a zero UNDOTBS bar.
      dataStorage[0] = formatFloat(m_usedSpaceMap.get(SYSTEM_TABLESPACE));
      dataStorage[1] = formatFloat(m_usedSpaceMap.get(SYSAUX_TABLESPACE));
      dataStorage[2] = formatFloat(m_usedSpaceMap.get(UNDO_TABLESPACE));
      dataStorage[3] = formatFloat(m_usedSpaceMap.get(OTHER_TABLESPACES));
    
      // Zero SYSTEM usage, whether stored as 0 or absent, is treated as no data and gives an empty
      // model.
      if (dataStorage[0] != null && dataStorage[0] == 0)
        return new GraphDataModel();

      dataStorageRows[0] = SYSTEM_TABLESPACE;
      dataStorageRows[1] = SYSAUX_TABLESPACE;
      dataStorageRows[2] = UNDO_TABLESPACE;
      // The Others label is localised from the bundle, while the other three rows use the fixed
      // tablespace names.
      dataStorageRows[3] = getHomePgResourceBundle().getString("OTHERS");

      LocalXMLDataSource dataSource = new LocalXMLDataSource(cols, dataStorageRows, dataArray);
      return new GraphDataModel(dataSource);
    }
    else
    {
      if (s_log.isDebugEnabled())
        s_log.debug("DbHomePageSpaceUsageBean m_usedSpaceMap is null for:"
                    + "Target:" + getTarget() + ",Type:" + getType());

      return new GraphDataModel();
    }
  }

  /**
   * This method sets up the data required to setup up the donut chart
   */
  protected CollectionModel createDonutDataSource()
  {
    // Two slices: free space, computed as total minus used, and used space. For example, 100 GB
    // total with 30 used gives 70 and 30. Both labels come from the bundle.
    List<ChartDataItem> donutData = new ArrayList<ChartDataItem>();
    donutData.add(new ChartDataItem(getHomePgResourceBundle().getString("DONUT_STORAGE_AVAIL_LBL"), new Double(this.totAvlSpace - this.totUsedSpace)));
    donutData.add(new ChartDataItem(getHomePgResourceBundle().getString("DONUT_STORAGE_USED_LBL"), new Double(this.totUsedSpace)));
    return ModelUtils.toCollectionModel(donutData);
  }

  /**
   * Turns a missing map entry into 0, so sums and bars never see null.
   */
  private float formatFloat(Float val)
  {
    return val != null ? val : 0;
  }

  /**
   * This method retrieves the storage data.
   */
  public DataModel getDataStorageModel()
  {
    return m_dataStorageModel;
  }

  public CollectionModel getDonutStorageModel()
  {
    return this.m_donutStorageModel;
  }

  public boolean getHasDonutStorageData()
  {
    return this.m_hasDonutStorageData;
  }

  /**
   * The Data to be displayed has to be formatted based on Locale.
   */
  private String formatDataForDisplay(Float space)
  {
    // Zero or null means no data and shows the not-available text. Otherwise, for example, 1234.5
    // becomes "1,234.50" in a US locale, followed by a space and the GIGABYTE label.
    ResourceBundle rb = getHomePgResourceBundle();

    if (space == null || space == 0)
      return getNotAvailableString(rb);

    StringBuffer buf = new StringBuffer(formatDouble(space));
    buf.append(" ").append(rb.getString("GIGABYTE"));
    return buf.toString();
  }

  /**
   * The Data to be displayed has to be formatted based on Locale.
   */
  private String formatDataForDisplayNoGB(Float space)
  {
    ResourceBundle rb = getHomePgResourceBundle();

    // Same zero rule as above, but the number is returned without the unit label.
    if (space == null || space == 0)
      return getNotAvailableString(rb);

    StringBuffer buf = new StringBuffer(formatDouble(space));
    return buf.toString();
  }

  /**
   * This is a generic method which will be used to prepare a String which will
   * have a label and data. ie If labelName is "LAST_COLLECTED" which is
   * defined in the respective resource bundle and data value is ..... the
   * final value computed would be "Last Collected : ....."
   */
  private String formatDataForDisplay(String val)
  {
    ResourceBundle rb = getHomePgResourceBundle();
    // Blank or whitespace-only values get the not-available text after the label.
    if (val == null || val.trim().equals(""))
    {
      return new StringBuffer(rb.getString("LAST_COLLECTED")).append(": ")
                                                             .append(getNotAvailableString(rb)).toString();
    }

    return new StringBuffer(rb.getString("LAST_COLLECTED")).append(": ").append(val).toString();
  }

  private String getNotAvailableString(ResourceBundle rb)
  {
    // Text shown wherever a value is missing or zero.
    return rb.getString("NOT_APPLICABLE_SHORT");
  }

  private Locale getLocale()
  {
    // Client locale from NLSUtil, used for date and number formatting; the bundle is loaded with
    // the same locale.
    return NLSUtil.getClientLocale();
  }

  private String formatDouble(Float num)
  {
    // The cast relies on getNumberInstance returning a DecimalFormat. The pattern keeps the
    // locale's symbols but fixes grouping and exactly two decimals: 1234.567 shows as 1,234.57 in
    // a US locale and 1.234,57 in a German one, and 0.5 shows as 0.50.
    NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
    ((DecimalFormat)nf).applyPattern("###,##0.00");
    return nf.format(num.doubleValue());
  }

  /** This method it compute the Max value of the Storage that can be displyed on the graph
   * Max value of the Graph is the sum of the available and the used space.
   */
  public double getStorageChartMaxValue()
  {
    // When both totals are zero the result is 0. In the bar path available space is already net of
    // used, so the sum equals the non-UNDO allocation plus UNDO usage: 0.2 + 1.0 = 1.2 for the
    // earlier example.
    double maxValue = 0;
    if(this.totAvlSpace != 0 || this.totUsedSpace != 0)
    {
      maxValue = this.totAvlSpace + this.totUsedSpace;
    }
    return maxValue;
  }

  /**
   * Fills the bundle's DONUT_STORAGE_PCT_LBL pattern with used space as a percentage of total and
   * with the total in GB. For example, 30 of 100 GB gives "30.00" and "100.00".
   */
  public String getDonutStorageLabel(){
    // % used space out of total space available
    Object[] msgParams = {formatDouble(this.totUsedSpace/this.totAvlSpace * 100), 
                          formatDouble(this.totAvlSpace)};
    return MessageFormat.format(getHomePgResourceBundle().getString("DONUT_STORAGE_PCT_LBL"), msgParams);
  }
  
  /**
   * One chart row, held as a map with fixed keys: series is always empty, group holds the label
   * and value holds the number. ModelUtils.toCollectionModel wraps a list of these for the donut.
   */
  public static class ChartDataItem extends HashMap<String, Object>
  {

    private static final long serialVersionUID = 1L;

    public ChartDataItem(String label, Number value)
    {
      super();
      put("series", "");
      put("group", label);      
      put("value", value);
    }
  }

}
