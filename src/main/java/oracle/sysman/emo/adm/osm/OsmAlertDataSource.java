/*
 * Loads the current metric alerts for one named target from the repository tables and exposes them
 * as a seven-column table for UIX rendering. The constructor fixes the target, the alert filter
 * and the locale, and sets up the default sort. populate() runs the query and passes each result
 * row to initializeOsmAlerts(), which merges rows that share a message text. It then copies the
 * merged rows into the inherited table storage. selectValue() is then called once per cell to read
 * data, sort-status strings and the severity image path. populate() also records the request
 * context path, which getStatusGif() and getRefreshGif() use as a URL prefix.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.smap.DBInstance;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class OsmAlertDataSource extends UIXDataSource
{
    protected static Category s_log =
        Category.getInstance(OsmAlertDataSource.class);
    /**
     * Target name and type are bound as the two query parameters; m_alertType picks the query
     * variant and the header suffix.
     */
    private String m_targetType = null;
    private String m_targetName = null;
    private String m_alertType = null;
    /**
     * Stays null until populate() runs, so image paths built before then have no context prefix.
     */
    private  String m_contextPath = null;

    /**
     * Must equal the length of s_columnTypes and the number of entries in both index maps, because
     * the row-copy loop and the sort-status loop run over exactly this many columns.
     */
    public static final int S_NUM_COLS = 7;
    
    // Identifiers for data columns
    public static final String S_SEVERITY_COL = "severityCol";
    public static final String S_TARGET_COL = "targetCol";
    public static final String S_CATEGORY_COL = "categoryCol";
    public static final String S_METRIC_COL = "metricCol";
    public static final String S_IMPACT_COL = "impactCol";
    public static final String S_MESSAGE_COL = "messageCol";
    public static final String S_TIME_COL = "timeCol";
    
    // Identifiers for sort columns
    public static final String S_SORT_SEVERITY_COL = "sortSeverityCol";
    public static final String S_SORT_TARGET_COL = "sortTargetCol";
    public static final String S_SORT_CATEGORY_COL = "sortCategoryCol";
    public static final String S_SORT_METRIC_COL = "sortMetricCol";
    public static final String S_SORT_IMPACT_COL = "sortImpactCol";
    public static final String S_SORT_MESSAGE_COL = "sortMessageCol";
    public static final String S_SORT_TIME_COL = "sortTimeCol";
    
    // Identifiers for calculated columns
    public static final String S_STATUS_DEST = "statusDest";

    // Column type codes passed to UIXDataSource, one per column
    private static final int[] s_columnTypes = new int[]
    {
        5,    // Status
        0,    // Target
        0,    // Category/Metric Name
        0,    // Metric Name
        0,    // Impact
        0,    // Message Text
        2,    // Alert Time
    };
    
    // Column indices for column types defined above
    private static final int S_SEVERITY_COL_NUM = 0;
    private static final int S_TARGET_COL_NUM = 1;
    private static final int S_CATEGORY_COL_NUM = 2;
    private static final int S_METRIC_COL_NUM = 3;
    private static final int S_IMPACT_COL_NUM = 4;
    private static final int S_MESSAGE_COL_NUM = 5;
    private static final int S_TIME_COL_NUM = 6;
    
    /**
     * Maps each public data-column key to its column index so selectValue() can turn a key into a
     * getFormatDataAt() call.
     */
    private static final HashMap s_colIndexMap = new HashMap(S_NUM_COLS);

    static
    {
        // If the indexes or the number of columns change, update this code.
        s_colIndexMap.put(S_SEVERITY_COL, new Integer(S_SEVERITY_COL_NUM));
        s_colIndexMap.put(S_TARGET_COL, new Integer(S_TARGET_COL_NUM));
        s_colIndexMap.put(S_CATEGORY_COL, new Integer(S_CATEGORY_COL_NUM));
        s_colIndexMap.put(S_METRIC_COL, new Integer(S_METRIC_COL_NUM));
        s_colIndexMap.put(S_IMPACT_COL, new Integer(S_IMPACT_COL_NUM));
        s_colIndexMap.put(S_MESSAGE_COL, new Integer(S_MESSAGE_COL_NUM));
        s_colIndexMap.put(S_TIME_COL, new Integer(S_TIME_COL_NUM));
    }

    
    /**
     * Maps the sort-column keys to the same indices as the data keys, so "sortTimeCol" and
     * "timeCol" both resolve to column 6.
     */
    private static final HashMap s_sortIndexMap;
    static
    {
        s_sortIndexMap = new HashMap(S_NUM_COLS);
        // If the indexes or the number of columns change, update this code.
        s_sortIndexMap.put(S_SORT_SEVERITY_COL, new Integer(S_SEVERITY_COL_NUM));
        s_sortIndexMap.put(S_SORT_TARGET_COL, new Integer(S_TARGET_COL_NUM));
        s_sortIndexMap.put(S_SORT_CATEGORY_COL, new Integer(S_CATEGORY_COL_NUM));
        s_sortIndexMap.put(S_SORT_METRIC_COL, new Integer(S_METRIC_COL_NUM));
        s_sortIndexMap.put(S_SORT_IMPACT_COL, new Integer(S_IMPACT_COL_NUM));
        s_sortIndexMap.put(S_SORT_MESSAGE_COL, new Integer(S_MESSAGE_COL_NUM));
        s_sortIndexMap.put(S_SORT_TIME_COL, new Integer(S_TIME_COL_NUM));
    }

    /**
     * The argument order is name first, then type, which is the reverse of the field declarations.
     * initializeColumnSortStatus() runs before sort() so every column has a status before the
     * severity column is marked as sorted.
     */
    public OsmAlertDataSource(String targetName,String targetType, String alertType,Locale locale)
        {
            super(s_columnTypes);
            m_targetType = targetType;
            m_targetName = targetName;
            m_alertType = alertType;

            setBlockSize(25);
            super.setLocale(locale);
            initializeColumnSortStatus();
            sort(S_SEVERITY_COL_NUM, true);
        } 

    /**
     * The request must not be null, because its context path is read before the try block. If the
     * query returns no rows, addRows(0) is called and the table stays empty.
     */
    public void populate(EMConnection con,HttpServletRequest request)  throws SQLException
    {
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        // osmAlertList holds one Object[] per distinct message; messageMap maps each message text
        // to that row's position in the list.
        ArrayList osmAlertList = new ArrayList();
        HashMap messageMap = new HashMap();
        m_contextPath = request.getContextPath();
        String alertQuery = "";

        try
        {
            // A null connection is turned into an SQLException so it takes the same logged and
            // rethrown path as a query failure.
            if (con == null)
            {
                throw new SQLException("No OSM Connection Available");
            }

            // The three queries differ only in their last clause. "critical" filters on
            // severity_code=25, "warning" on 20, and any other value, including null, applies no
            // filter and orders by violation_level descending. The impact subquery returns a value
            // only for the adrAlertLogIncidentError metric group.
            if ("critical".equals( m_alertType ))
            {
                alertQuery = "select b.violation_level, b.message, b.collection_timestamp, a.metric_group_name, a.metric_column_name, a.metric_group_label, a.metric_column_label, a.entity_name, b.message_nlsid, b.message_params, " +
                 "case when a.metric_group_name != 'adrAlertLogIncidentError' then NULL else " +
                 "     (select p.value from gc_metric_str_values_latest p " + 
                 "       where  p.metric_group_name = 'adrAlertLogIncidentError' " +
                 "       and p.metric_column_name = 'impact' " + 
                 "       and p.metric_key_value = b.key_value " +
                 "       and p.entity_guid = b.target_guid " +
                 "       and p.type_meta_ver = a.type_meta_ver ) " +
                 "end as impact " +
                 "from gc_metric_values_latest a, mgmt_current_violation b where " + 
                 "b.policy_guid = a.metric_group_guid(+) and " +
                 "b.target_guid = a.entity_guid(+) and " +
                 "b.key_value = a.metric_key_value(+) and " +
                 "a.entity_name = ? and " + 
                 "a.entity_type = ? " + 
                 "  AND severity_code=25 ";

            }
            else if ("warning".equals ( m_alertType ))
            {
                alertQuery = "select b.violation_level, b.message, b.collection_timestamp, a.metric_group_name, a.metric_column_name, a.metric_group_label, a.metric_column_label, a.entity_name, b.message_nlsid, b.message_params, " +
                 "case when a.metric_group_name != 'adrAlertLogIncidentError' then NULL else " +
                 "     (select p.value from gc_metric_str_values_latest p " + 
                 "       where  p.metric_group_name = 'adrAlertLogIncidentError' " +
                 "       and p.metric_column_name = 'impact' " + 
                 "       and p.metric_key_value = b.key_value " +
                 "       and p.entity_guid = b.target_guid " +
                 "       and p.type_meta_ver = a.type_meta_ver ) " +
                 "end as impact " +
                 "from gc_metric_values_latest a, mgmt_current_violation b where " + 
                 "b.policy_guid = a.metric_group_guid(+) and " +
                 "b.target_guid = a.entity_guid(+) and " +
                 "b.key_value = a.metric_key_value(+) and " +
                 "a.entity_name = ? and " + 
                 "a.entity_type = ? " + 
                 "  AND severity_code=20 ";
            }
            else
            {
                alertQuery = "select b.violation_level, b.message, b.collection_timestamp, a.metric_group_name, a.metric_column_name, a.metric_group_label, a.metric_column_label, a.entity_name, b.message_nlsid, b.message_params, " +
                 "case when a.metric_group_name != 'adrAlertLogIncidentError' then NULL else " +
                 "     (select p.value from gc_metric_str_values_latest p " + 
                 "       where  p.metric_group_name = 'adrAlertLogIncidentError' " +
                 "       and p.metric_column_name = 'impact' " + 
                 "       and p.metric_key_value = b.key_value " +
                 "       and p.entity_guid = b.target_guid " +
                 "       and p.type_meta_ver = a.type_meta_ver ) " +
                 "end as impact " +
                 "from gc_metric_values_latest a, mgmt_current_violation b where " + 
                 "b.policy_guid = a.metric_group_guid(+) and " +
                 "b.target_guid = a.entity_guid(+) and " +
                 "b.key_value = a.metric_key_value(+) and " +
                 "a.entity_name = ? and " + 
                 "a.entity_type = ? " +
                 "  ORDER BY 1 desc";
            }

            // Parameter 1 binds the entity name and parameter 2 the entity type, in the order the
            // placeholders appear in each query.
            sqlStmt = con.prepareStatement(alertQuery);
            sqlStmt.setString(1, m_targetName);
            sqlStmt.setString(2, m_targetType);

            resultSet = sqlStmt.executeQuery();

            while (resultSet.next()) 
            {
                // Each call either appends a new row or folds this result into an existing row, so
                // the list can end up shorter than the result set.
                initializeOsmAlerts(resultSet,request,osmAlertList,messageMap);
            }

            // Rows are added before any cell is set; each row array is already in column-index
            // order, so cell colIdx takes row[colIdx].
            addRows(osmAlertList.size());
            for (int rowIdx = 0; rowIdx < osmAlertList.size(); rowIdx++)
            {
                Object[] row = (Object[]) osmAlertList.get(rowIdx);
                for (int colIdx = 0; colIdx < S_NUM_COLS; colIdx++)
                {
                    setDataAt(rowIdx,colIdx,row[colIdx]);
                }
            }               
        } 
        catch (SQLException e) 
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Failed to initialize ASM alerts: "+e.getMessage());
            }
            // On any SQL failure the exception is passed on to the caller.
            throw e;
        }
        finally
        {
            // This also runs when the exception is rethrown, so the statement and result set are
            // closed on every path.
            JDBCUtil.close(sqlStmt,resultSet);
        }
    }

    /**
     * Reads the eleven selected columns by position, so it must change whenever the select list
     * changes. Any exception is logged at debug level and swallowed, so a bad result row is
     * skipped and the caller's loop goes on.
     */
    private void initializeOsmAlerts(
        ResultSet resultSet,
        HttpServletRequest request,
        ArrayList osmAlertList,
        HashMap messageMap)
    {      
        try
        {
            Object[] alert = new Object[S_NUM_COLS];
            Long severity = new Long(0);
            String message = "";
			
            String target_name = null;
            String messageId = null;
            String messageParams = null;
            Timestamp timestamp = null;
            String metric_name = null;
            String metric_col = null;
            String met_label = null;
            String col_label = null;
            String impact = null;

            // getLong returns 0 when violation_level is SQL NULL, so the severity cell is never
            // null.
            severity = new Long(resultSet.getLong(1));
            message = resultSet.getString(2);
            Calendar cal = new GregorianCalendar(getLocale());
            // The calendar is built from the data source locale and is used to interpret the
            // stored timestamp.
            timestamp = resultSet.getTimestamp(3, cal);
            metric_name = resultSet.getString(4);
            metric_col = resultSet.getString(5);
            met_label = resultSet.getString(6);
            col_label = resultSet.getString(7);
            target_name = resultSet.getString(8);
            messageId = resultSet.getString(9);
            messageParams = resultSet.getString(10);
            impact = resultSet.getString(11);

            try
            {
              // If localization throws, message keeps the raw text read from column 2.
              message = TargetMetricUtil.getLocalizedSeverityMessage(request, "osm_instance", message, messageId, messageParams);
            }
            catch (Throwable t)
            {
              if (s_log.isDebugEnabled()) { s_log.error(t + ": " + t.getMessage()); }
            }

            // Row elements follow the column indices above
            alert[0] = severity;
            // Nulls become empty strings so cells and merge keys are never null. All alerts with a
            // null message therefore share one "" key and are merged into one row.
            alert[S_TARGET_COL_NUM] = target_name == null ? "" : target_name;
            alert[S_CATEGORY_COL_NUM] = met_label == null ? "" : met_label;
            alert[S_METRIC_COL_NUM] = col_label == null ? "" : col_label;
            alert[S_IMPACT_COL_NUM] = impact == null ? "" : impact;            
            alert[S_MESSAGE_COL_NUM] = message == null ? "" : message;
            alert[S_TIME_COL_NUM] = timestamp;

            // Alerts with the same message are merged into one row listing all targets
            if (messageMap.containsKey(alert[S_MESSAGE_COL_NUM]))
            {
                Integer rowIndex = (Integer)(messageMap.get(alert[S_MESSAGE_COL_NUM]));
                Object[] duplicateAlert = (Object[])osmAlertList.get(rowIndex.intValue());
                duplicateAlert[S_TARGET_COL_NUM] = alert[S_TARGET_COL_NUM] + " , " + (String)duplicateAlert[S_TARGET_COL_NUM];
            }
            else
            {
                osmAlertList.add(alert);
                // messageMap.size() before the put equals the index of the row just appended,
                // because each new message adds exactly one row and one key.
                messageMap.put(alert[S_MESSAGE_COL_NUM], new Integer(messageMap.size()));
            }
        }
        catch (SQLException e)
        {
            if (s_log.isDebugEnabled())
            {
                 s_log.debug("Problem getting alerts "+e.getMessage());
            }
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("DBInstanceInitializer.initializeAlerts: failed to initialize alerts", e);
            }
        }
    }

    /**
     * Checks run in a fixed order: status image, data column, sort status, then the superclass.
     * Any exception is logged and null is returned. m_rowIndex is the inherited current row.
     */
    @Override
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retVal = null;
        try
        {
            if (select.equals(S_STATUS_DEST))
            {
                return getStatusGif(m_rowIndex);
            }
            
            // Check for column retrieval.
            Integer colNumObj = (Integer) s_colIndexMap.get(select);
            if (colNumObj != null)
            {
                return getFormatDataAt(m_rowIndex, colNumObj.intValue());
            }
            
            colNumObj = (Integer) s_sortIndexMap.get(select);
            if (colNumObj != null)
            {
                return getColumnSortingStatusString(colNumObj.intValue());
            }

            retVal = super.selectValue(context, select);
        }
        catch (Exception e)
        {
            if (s_log.isEnabledFor(Priority.ERROR))
            {
                s_log.error("OsmAlertDataSource error getting " + select, e);
            }
        }
        return retVal;
    }
    
     /**
      * Reads the severity Long stored by initializeOsmAlerts() and maps it to an image path
      * through DBInstance. With context path "/em", the result is "/em/" followed by that image
      * path.
      */
     private String getStatusGif(int rowIndex)
     {
         Long statusValue = (Long)getDataAt(rowIndex, S_SEVERITY_COL_NUM);
         String severityImage = DBInstance.getSeverityImage(statusValue.intValue());             
         if ((m_contextPath == null) || (m_contextPath.equals("")))
         {
             return(severityImage);
         }
         else
         {
              return(m_contextPath + "/" + severityImage);
         }
     }
    
    /**
     * Sets status 1 on each of the S_NUM_COLS columns; the constructor calls this before applying
     * its severity sort.
     */
    protected void initializeColumnSortStatus()
    {
        for (int i = 0; i < S_NUM_COLS; i++)
        {
            setColumnSortingStatus(i, 1);
        }
    }
  
    /**
     * Joins the bundle's STATUS_REPORT text with a suffix chosen by alert type. For "warning" the
     * result is STATUS_REPORT + " - " + WARNING_ALERTS; any value other than "warning" or
     * "critical" uses ALERTS.
     */
    public String getHeader()
    {
        String header = null;       
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        header = rb.getString("STATUS_REPORT");
        if ("warning".equals(m_alertType))
        {
           header = header + " - " + rb.getString("WARNING_ALERTS");
        }
        else if ("critical".equals(m_alertType))
        {            
            header = header  + " - " + rb.getString("CRITICAL_ALERTS");            
        }   
        else
        {
           header = header  + " - " + rb.getString("ALERTS");
        } 
        return header;
    }
           
    /**
     * Looks up the label text in the SDKUIMsg bundle for the data source locale.
     */
    public String getLastUpdatedTimeLabel()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        return rb.getString("PAGE_REFRESHED_TIME");
    }
    
    /**
     * Formats the time of this call, not the time populate() ran, using a MEDIUM date style and a
     * FULL time style for the locale.
     */
    public String getLastUpdatedTime()
    {
        Date d = new Date();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());
        return df.format(d);
    }

    /**
     * Returns "images/refresh.gif" when no context path is set. With context path "/em" it returns
     * "/em/images/refresh.gif".
     */
    public String getRefreshGif()
    {
         String refreshImage = "images" + '/' + "refresh.gif";             
         if ((m_contextPath == null) || (m_contextPath.equals("")))
         {
             return(refreshImage);
         }
         else
         {
             return(m_contextPath + "/" + refreshImage);
         }
    }
    }
