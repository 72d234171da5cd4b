/*
 * Loads tablespace space usage for one database target from the repository metric tables and turns
 * it into totals, per-group used space and localized display text. A caller builds the bean with a
 * target name and type. It may call setIsCDB to choose between a query that sums over the PDBs
 * attached to a container database and a query that reads the target's own metrics. It then calls
 * fetchSpaceUsageData. That call resets and refills the shared totals, the per-group map and the
 * collection timestamp, which the getters then read. The formatting helpers take labels and
 * not-available text from a message bundle in the client locale.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.load;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Every field describes the latest fetchSpaceUsageData call, and calls on one instance share these
 * fields without synchronization.
 */
public class DbcsHomePageSpaceUsageBean
{
    private String          m_targetName         = "";
    private String          m_targetType         = "";
    /**
     * Sum of spaceAllocated minus sum of spaceUsed over every group except UNDOTBS, so it holds
     * free space outside undo; it is reset to zero at each fetch.
     */
    private float           totAvlSpace          = 0;
    public float getTotAvlSpace() {
		return totAvlSpace;
	}
	public float getTotUsedSpace() {
		return totUsedSpace;
	}

    /**
     * Sum of every spaceUsed row, undo included.
     */
    private float           totUsedSpace         = 0;
    /**
     * Collection time of the first result row whose timestamp is not null; when it stays null, the
     * display shows the not-available text.
     */
    private Timestamp       m_collectedTimestamp = null;
    /**
     * Used space per group name (SYSTEM, SYSAUX, UNDOTBS or Others), replaced by a fresh map on
     * each fetch.
     */
    private HashMap<String, Float> m_usedSpaceMap=new HashMap<String, Float>();    
    private static final Log4jLogger s_log                = Log4jLogger.getInstance(DbcsHomePageSpaceUsageBean.class);
    /**
     * Defaults to true, so the container query runs unless setIsCDB(false) is called before
     * fetching.
     */
    private boolean m_isCDB=true;

    /**
     * Binds the container's own name and type, follows app_composite_contains associations to its
     * oracle_pdb members and sums their tablespace metrics, so the totals span all attached PDBs;
     * locally managed temporary tablespaces are left out and each value is divided by 1024 and
     * rounded to two places.
     */
    private static final String getSpaceUsageDataForCDB =
        /* Space usage data of the PDBs from the GC_*_LATEST table, metric group tbspAllocation, columns spaceAllocated and spaceUsed */
        "  SELECT  /* PUSH_PRED(metric) no_expand(@gmvl)*/          "
            + "CASE WHEN metric.METRIC_KEY_VALUE = 'SYSTEM'    THEN 'SYSTEM'               "
            + "WHEN metric.METRIC_KEY_VALUE = 'SYSAUX'    THEN 'SYSAUX'               "
            + "WHEN config.contents         = 'UNDO'      THEN 'UNDOTBS'               "
            + "ELSE 'Others'           "
            + "END TableSpaceName,          "
            + "metric.metric_column_name, round(sum(metric.value/1024), 2) value,           "
            + "CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected   "
            + "FROM   gc_metric_values_latest metric, cm$mgmt_db_tablespaces_ecm config,          "
            + "mgmt_targets cdb, gc_assoc_instances assoc   "
            + "WHERE  cdb.target_name = ?   "
            + "AND    cdb.target_type = ?   "
            + "AND    cdb.target_guid = assoc.source_me_guid   "
            + "AND    assoc.assoc_type = 'app_composite_contains'   "
            + "AND    assoc.dest_me_guid = metric.entity_guid   "
            + "AND    metric.entity_type = 'oracle_pdb'   "
            + "AND metric.entity_name  = config.CM_TARGET_NAME    "
            + "AND metric.entity_type  = config.CM_TARGET_TYPE    "
            + "AND    metric.metric_key_value = config.tablespace_name   "
        	+ "AND    metric.metric_group_name = 'tbspAllocation'   "
        	+ "AND    (metric.metric_column_name = 'spaceAllocated' OR           "
            + "metric.metric_column_name = 'spaceUsed')   "
            + "AND    NOT (config.extent_management = 'LOCAL' and config.contents = 'TEMPORARY')   "
            + "GROUP BY            "
            + "CASE WHEN metric.METRIC_KEY_VALUE = 'SYSTEM' then 'SYSTEM'                 "
            + "WHEN metric.METRIC_KEY_VALUE = 'SYSAUX' then 'SYSAUX'                 "
            + "WHEN config.contents  = 'UNDO'   then 'UNDOTBS'                 "
            + "ELSE 'Others'             " + "END,            "
            + "metric.metric_column_name,            "
            + "CAST(metric.collection_time_utc AS TIMESTAMP)   " + "ORDER BY TableSpaceName";

    /**
     * Same columns, grouping and exclusions as the container query, but it binds the metric entity
     * name and type directly, so only the target's own tablespaces are summed.
     */
    private static final String getSpaceUsageData =
            /* Space usage data from the GC_*_LATEST table, metric group tbspAllocation, columns spaceAllocated and spaceUsed */
            "  SELECT /* PUSH_PRED(metric) no_expand(@gmvl)*/          "
                + "CASE WHEN metric.METRIC_KEY_VALUE  = 'SYSTEM'    then 'SYSTEM'                "
                + "WHEN metric.METRIC_KEY_VALUE  = 'SYSAUX'    then 'SYSAUX'                "
                + "WHEN config.contents          = 'UNDO'      then 'UNDOTBS'               "
                + "ELSE 'Others'           "
                + "END TableSpaceName,          "
                + "metric.metric_column_name, round(sum(metric.value/1024), 2) value,           "
                + "CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected   "
                + "FROM   GC_METRIC_VALUES_LATEST metric, cm$mgmt_db_tablespaces_ecm config   "
                + "WHERE  metric.entity_name = ?   "            
                + "AND    metric.entity_type = ?   "
                + "AND metric.entity_name  = config.CM_TARGET_NAME  "
                + "AND metric.entity_type  = config.CM_TARGET_TYPE   "
                + "AND    metric.metric_key_value = config.tablespace_name   "                
            	+ "AND    metric.metric_group_name = 'tbspAllocation'   "
            	+ "AND    (metric.metric_column_name = 'spaceAllocated' OR           "
                + "metric.metric_column_name = 'spaceUsed')   "
                + "AND    NOT (config.extent_management = 'LOCAL' AND               "
                + "config.contents = 'TEMPORARY')   "
                + "GROUP BY             "
                + "CASE WHEN metric.METRIC_KEY_VALUE = 'SYSTEM' then 'SYSTEM'                 "
                + "WHEN metric.METRIC_KEY_VALUE = 'SYSAUX' then 'SYSAUX'                 "
                + "WHEN config.contents         = 'UNDO'   then 'UNDOTBS'                 "
                + "ELSE 'Others'             " + "END, metric.metric_column_name,             "
                + "CAST(metric.collection_time_utc AS TIMESTAMP)   " + "ORDER BY TableSpaceName ";

    /**
     * Metric column names that the loop compares against column 2 of each result row.
     */
    private final String METRIC_COLNAME_SPACEALLOC = "spaceAllocated";

    private final String METRIC_COLNAME_SPACEUSED  = "spaceUsed";
    /**
     * Must match the UNDOTBS label produced by the CASE in both queries; rows carrying this label
     * never change totAvlSpace.
     */
    public static final String UNDO_TABLESPACE="UNDOTBS";


    /**
     * Display strings built at the end of a fetch, with and without the GIGABYTE label; they stay
     * as before if the fetch returns early or fails before formatting.
     */
    private String          m_availableSpace     = "";

    private String          m_availableSpaceNoGB = "";

    private String          m_usedSpace          = "";

    private String          m_usedSpaceNoGB      = "";

    /**
     * Constructor
     * @param targetName
     * @param targetType
     */
    public DbcsHomePageSpaceUsageBean(String targetName, String targetType)
    {
        super();
        this.m_targetName = targetName;
        this.m_targetType = targetType;
    }

    public void setIsCDB(boolean isCDB)
    {
        this.m_isCDB = isCDB;
    }

    public boolean getIsCDB()
    {
        return this.m_isCDB;
    }
    /**
     * Fetches the tablespace space usage data from the metric tables.
     * Returns the used space per tablespace group.
     */
    public HashMap<String, Float> fetchSpaceUsageData()
    {
        // Returns the same map object held in m_usedSpaceMap. It is empty when an input is
        // missing. If an exception occurs, the map holds whatever rows were read before the
        // failure, since the catch only logs at debug level and the method still returns normally.
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        // Reset first so that repeated calls do not add to the previous totals; the new map also
        // leaves any map returned by an earlier call untouched.
        totAvlSpace = 0;
        totUsedSpace = 0;
        m_collectedTimestamp = null;
        m_usedSpaceMap=new HashMap<String, Float>();
        EMConnection repConn = null;
        try
        {
            EMSecurityContext esc = EMSecurityContext.getSecurityContext();
            repConn = ((EMConnection)esc.getConnection());
            // Any missing piece ends the call with zero totals and an empty map; the finally block
            // still runs.
            if ((repConn == null) || (ClusterUtil.isValidStringValue(m_targetName) == false) || (ClusterUtil.isValidStringValue(m_targetType) == false))
            {
                s_log.warn(" DBHomePageSpaceUsageBean: fetchSpaceUsageData :: Required attributes Missing ReposConnection =>"
                    + repConn + " TargetName => " + this.m_targetName + " TargetType => " + this.m_targetType);
                return m_usedSpaceMap;
            }
            
            if (getIsCDB()) {
                pstmt = repConn.prepareStatement(getSpaceUsageDataForCDB);
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(" Running Query DBHomePageSpaceUsageBean.fetchSpaceUsageData ForTarget:"
                        + this.m_targetName + ",Type:" + this.m_targetType + ",SQL:" + getSpaceUsageDataForCDB);
                }
            }
            else {
                pstmt = repConn.prepareStatement(getSpaceUsageData);
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(" Running Query DBHomePageSpaceUsageBean.fetchSpaceUsageData ForTarget:"
                        + this.m_targetName + ",Type:" + this.m_targetType + ",SQL:" + getSpaceUsageData);
                }
            }
            
            // Both queries take the same two binds in the same order: name, then type.
            pstmt.setString(1, this.m_targetName);
            pstmt.setString(2, this.m_targetType);

            rset = pstmt.executeQuery();
            while (rset.next())
            {
                String tbSpaceName = rset.getString(1);
                String metricColName = rset.getString(2);
                float value = rset.getFloat(3);
                // Allocated space of the undo group is ignored entirely. Example: rows SYSTEM
                // spaceAllocated 2.00, SYSTEM spaceUsed 1.50, UNDOTBS spaceAllocated 1.00 and
                // UNDOTBS spaceUsed 0.25 give totAvlSpace 2.00 - 1.50 = 0.50, totUsedSpace 1.75
                // and the map {SYSTEM=1.5, UNDOTBS=0.25}.
                if (METRIC_COLNAME_SPACEALLOC.equals(metricColName) && !UNDO_TABLESPACE.equals(tbSpaceName))
                    this.totAvlSpace += value;
                else if (METRIC_COLNAME_SPACEUSED.equals(metricColName))
                {
                    this.totUsedSpace += value;
                    // The queries group by collection time as well as group name, so one group can
                    // return several spaceUsed rows. The map adds them up per group, just as
                    // totUsedSpace adds them all.
                    Float prevUsed = m_usedSpaceMap.get(tbSpaceName);
                    m_usedSpaceMap.put(tbSpaceName, Float.valueOf(prevUsed == null ? value : prevUsed.floatValue() + value));
                    // Undo used space counts toward totUsedSpace and the map but is not
                    // subtracted, which matches the skipped undo allocation above.
                    if (!UNDO_TABLESPACE.equals(tbSpaceName) ){
                    	this.totAvlSpace -= value;
                    }
                }
                // Only the first row's timestamp is kept; if getTimestamp returns null, the field
                // stays null and the next row tries again.
                if (this.m_collectedTimestamp == null)
                    setCollectedTimestamp(rset.getTimestamp(4));
            }

            if (s_log.isDebugEnabled())
            {
                s_log
                    .debug("Values for Availble and Used Space DBHomePageSpaceUsageBean.fetchSpaceUsageData ForTarget:"
                        + this.m_targetName
                        + ",Type:"
                        + this.m_targetType
                        + ",avlSpce:"
                        + this.totAvlSpace
                        + ",usedSpace:" + this.totUsedSpace + ",CollectTimeStamp:" + getCollectedTimestamp());
            }
            // A total of exactly zero formats as the not-available text rather than 0.00.
            this.m_availableSpace = formatDataForDisplay(Float.valueOf(this.totAvlSpace));
            this.m_availableSpaceNoGB = formatDataForDisplayNoGB(this.totAvlSpace);
            this.m_usedSpace = formatDataForDisplay(Float.valueOf(this.totUsedSpace));
            this.m_usedSpaceNoGB = formatDataForDisplayNoGB(this.totUsedSpace);
        }
        catch (Exception ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" Exception in DBHomePageSpaceUsageBean.fetchSpaceUsageData ForTarget:"
                    + this.m_targetName + ",Type:" + this.m_targetType + ex);

            }
        }
        finally
        {
            // Runs on every exit, including the early return, so the connection taken from the
            // security context is released here.
            JDBCUtil.close(repConn, pstmt, rset);
        }
        return m_usedSpaceMap;

    }

    /**
     * @param targetName the m_targetName to set
     */
    public void setTargetName(String targetName)
    {
        // Changing the name or type after a fetch leaves the old target's totals in place until
        // the next fetch.
        this.m_targetName = targetName;
    }

    /**
     * @return the value of target name
     */
    public String getTargetName()
    {
        return this.m_targetName;
    }

    /**
     * @param targetType the m_targetType to set
     */
    public void setTargetType(String targetType)
    {
        this.m_targetType = targetType;
    }

    /**
     * @return the m_targetType
     */
    public String getTargetType()
    {
        return this.m_targetType;
    }

    /**
     * @param collectedTimestamp
     *            the m_collectedTimestamp to set
     */
    public void setCollectedTimestamp(Timestamp collectedTimestamp)
    {
        this.m_collectedTimestamp = collectedTimestamp;
    }

    /**
     * @return the localized "last collected" text for the collection timestamp
     */
    public String getCollectedTimestamp()
    {
        String str_timestamp = "";
        // A new formatter is built on each call, using the client locale.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", getLocale());
        if(m_collectedTimestamp != null)
        {
            str_timestamp = df.format(m_collectedTimestamp);
        }
        // Wraps the text in the LAST_COLLECTED label, so a null timestamp yields the label
        // followed by the not-available text.
        return formatDataForDisplay(str_timestamp);
    }

    /**
     * This method will create a suitable string to display from
     * passed data
     *
     * @param timestamp
     * @return
     */
    private String formatDataForDisplay(String timestamp)
    {
        ResourceBundle rb = getResourceBundle();
        // Blank or whitespace-only input counts as missing.
        if((timestamp != null) && (!timestamp.trim().equals("")))
        {
            return new StringBuffer(rb.getString("LAST_COLLECTED")).append(": ").append(timestamp).toString();

        }
        return new StringBuffer(rb.getString("LAST_COLLECTED")).append(": ").append(getNotAvailableString(rb)).toString();
    }

    private String formatDataForDisplayNoGB(Float space)
    {
        ResourceBundle rb = getResourceBundle();
        // Zero is treated the same as null, so an exact zero total shows the not-available text.
        if((space != null) && (space.floatValue() != 0.0))
        {
            return (new StringBuffer(formatDouble(space))).toString();
        }
        return getNotAvailableString(rb);
    }
    private String formatDataForDisplay(Float space)
    {
        ResourceBundle rb = getResourceBundle();
        if((space != null) && (space.floatValue() != 0.0))
        {
            // Appends a space and the localized GIGABYTE word after the formatted number.
            return (new StringBuffer(formatDouble(space))).append(" ").append(rb.getString("GIGABYTE")).toString();
        }
        return getNotAvailableString(rb);
    }
    /**
     * Get the default string to be displayed when no value is available
     */
    private String getNotAvailableString(ResourceBundle rb)
    {
        // ResourceBundle.getString throws MissingResourceException when the key is absent; during
        // fetchSpaceUsageData that exception lands in its catch block.
        return rb.getString("NOT_APPLICABLE_SHORT");
    }

    /**
     * This method will format the passed number and return a string which can
     * be displayed
     *
     * @param num
     * @return
     */
    private String formatDouble(Float num)
    {
        // Takes the locale's number format and applies a pattern with grouping and exactly two
        // decimals; separators stay locale-specific, so 1234.5 becomes 1,234.50 in English and
        // 1.234,50 in German.
        java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance(this.getLocale());
        ((java.text.DecimalFormat)nf).applyPattern("###,##0.00");
        return nf.format(num.doubleValue());
    }

    private Locale getLocale()
    {
        // Every date and number format in this class uses this locale, looked up on each call.
        return NLSUtil.getClientLocale();
    }

    /*
     * Returns the message resource bundle for the client locale
     */
    public static ResourceBundle getResourceBundle()
    {
        // Static and looked up again on each call; ResourceBundle's own cache keeps repeated
        // lookups of the same name and locale cheap.
        String rbID = "oracle.sysman.db.cloudhomepagerestfulapi.DbCloudhomepagerestfulapiMsg";
        return ResourceBundle.getBundle(rbID, NLSUtil.getClientLocale());
    }

}
