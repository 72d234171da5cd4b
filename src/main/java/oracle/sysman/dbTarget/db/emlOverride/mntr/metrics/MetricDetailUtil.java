/*
 * Loads metric and metric-column definitions from the repository tables for the metric detail
 * page, and also formats values and encodes text before it is written into markup. Both metadata
 * loaders check a request attribute, then a session cache kept by the CacheManager service, and
 * only then query the database. A successful result is stored back into both caches, so later
 * calls in the same request or session skip the query. The remaining helpers do not use the
 * database: they build the metric error page destination, format numbers and timestamps, and
 * replace risky characters with entities using pattern checks and keyword lists.
 */
package oracle.sysman.dbTarget.db.emlOverride.mntr.metrics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * This class provides helper methods for Metric Detail page.
 */
public class MetricDetailUtil
{
/**
 * Filter to encode basic security tags. 
 * Example: <code>&lt;APPLET&gt;, &lt;script&gt;</code> etc. 
 * Text with any other markup than plain tags without attributes is encoded as well.
 * Value can be either <code>true</code> or <code>false</code>.
 */
public static final String FILTER_ENCODE_BASIC_SEC_TAGS = "encodeBasicSecTags";

/**
 * Filter to encode brackets.
 * Value can be either <code>true</code> or <code>false</code>.
 */
public static final String FILTER_ENCODE_BRACKETS = "encodeBrackets";

/**
 * Filter to encode quotes.
 * Value can be either <code>true</code> or <code>false</code>.
 */
public static final String FILTER_ENCODE_QUOTES = "encodeQuotes";

/**
 * Filter to encode all characters specified by the above filters.
 * Value can be either <code>true</code> or <code>false</code>.
 */
public static final String FILTER_ENCODE_ALL = "encodeAll";

/**
 * Finds a '<' that does not open a plain tag such as <code>&lt;b&gt;</code> or <code>&lt;/b&gt;</code>.
 */
private static final Pattern NOT_PLAIN_TAG = Pattern.compile("<(?!/?[A-Za-z][A-Za-z0-9]*>)");

/**
 * Separator used when building cache keys.
 */
private static final char    SEP               = '|';


/**
 * The <code>Category</code> object that we will use for logging
 */
private static final Category m_log            = Category.getInstance(MetricDetailUtil.class);

/**
 * Get metadata of a metric.
 * @param context <code>ServletContext</code> object
 * @param request <code>HttpServletRequest</code> object
 * @param target Target name
 * @param type Target Type
 * @param metric Metric Name
 * @param metricColumn Metric Column Name
 * @return An instance of MetricColumnMetadata
 */
public static MetricColumnMetadata getMetricColumnMetadata (final ServletContext context,
    final HttpServletRequest request, final String target, final String type,
    final String metric, final String metricColumn)
{
  // The returned object describes metricColumn itself; key columns are attached to it, and
  // metric-level values come from the row whose metric_column is blank.
  MetricColumnMetadata metadata  = null;

  /*
   * Do we have an cached-object stored within this request?
   */
  metadata = (MetricColumnMetadata) request.getAttribute("-override-" + type
      + SEP + metric + SEP + metricColumn);
  // The request attribute key has no target in it, but the session cache key built below adds the
  // target as a fourth segment, for example "MetricColumnMetadata-override-host|Load|cpu|myhost".
  if (metadata != null)
  {
    return metadata;
  }

  /*
   * Do we have an cached-object stored within the session?
   */

  final String         cacheName = "MetricColumnMetadata" + "-override-" + type
                                     + SEP + metric + SEP + metricColumn + SEP + target;
  final CacheManager   cacheMgr  = (CacheManager) ServiceUtil.getService(
                                     context, "oracle.sysman.emSDK.svc.cache.CacheManager");
  final HttpSession    session   = request.getSession();
  // The session and the cache manager are kept outside the try block because the caching step
  // after it needs them again.
  metadata = (MetricColumnMetadata) cacheMgr.getCachedObject(session, cacheName);
  if (metadata != null)
  {
    return metadata;
  }

  final ConnectionService connSrv = (ConnectionService) ServiceUtil
                                         .getService(context, ConnectionService.class
                                             .getName());

  if (m_log.isDebugEnabled())
  {
    m_log.debug("Begin Database Access..");
  }

  Connection           conn          = null;
  PreparedStatement    stmt          = null;
  ResultSet            result        = null;
  // -1 and null mean the metric-level row has not been read yet; once it is read, key column rows
  // that come after it copy these values.
  int                  metricType    = -1;
  int                  remoteMetric  = -1;
  int                  isRepositoryMetric = -1;
  String               metricGuid    = null;

  try
  {
    conn = connSrv.getConnection(request);

    /*
     * Type meta version and category properties are taken from
     * MGMT_TARGETS and used to find the matching metric definition
     * in MGMT_METRICS. TYPE_META_VER should match and CATEGORY_PROP_N
     * of the metric should be ' ' or have the exact value of the target.
     */
    if(target!=null)
    {
      // With a target, the definition must match the target's type_meta_ver, and each
      // category_prop_N must be ' ' or equal to the target's value; key columns and metric types 2
      // and 5 are returned even when their column differs from metricColumn.
      stmt = conn
          .prepareStatement("SELECT met.metric_guid, met.metric_column, met.metric_label, met.metric_label_nlsid,      "
              + " met.column_label, met.column_label_nlsid, met.key_column,      "
              + " met.metric_type, met.remote, met.is_repository,       "
              + " met.num_keys, met.key_order, met.short_name,      "
              + " met.short_name_nlsid, met.is_for_summary, met.unit, met.unit_nlsid "
              + " FROM mgmt_targets tgt, mgmt_metrics met"
              + " WHERE tgt.target_name = ?  "
              + " AND tgt.target_type = ?  "
              + " AND met.target_type = tgt.target_type  "
              + " AND met.metric_name = ?  "
              + " AND (met.metric_column = ? OR met.key_order != 0 OR met.metric_type = 2 OR met.metric_type = 5)  "
              + " AND met.type_meta_ver = tgt.type_meta_ver  "
              + " AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1)  "
              + " AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2)  "
              + " AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3)  "
              + " AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4)  "
              + " AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5) "
              + " ORDER BY met.metric_column");
      stmt.setString(1, target);
      stmt.setString(2, type);
      stmt.setString(3, metric);
      stmt.setString(4, metricColumn);
      
    }
    else
    {
      // if not in context of a target then we just need the metric meta
      stmt = conn
          .prepareStatement("SELECT DISTINCT met.metric_guid, met.metric_column, met.metric_label, met.metric_label_nlsid,      "
              + " met.column_label, met.column_label_nlsid, met.key_column,      "
              + " met.metric_type, met.remote, met.is_repository,       "
              + " met.num_keys, met.key_order, met.short_name,      "
              + " met.short_name_nlsid, met.is_for_summary "
              + " FROM mgmt_metrics met"
              + " WHERE met.target_type = ?  "
              + " AND met.metric_name = ?  "
              + " AND (met.metric_column = ? OR met.key_order != 0         "
              + " OR met.metric_type = 2 OR met.metric_type = 5 OR met.metric_type = 3 OR met.metric_type = 4)"  
              + " ORDER BY met.metric_column");
      // Without a target there is no type_meta_ver or category filter, and types 3 and 4 are also
      // admitted; DISTINCT removes only rows that are identical in every selected column.
      stmt.setString(1, type);
      stmt.setString(2, metric);
      stmt.setString(3, metricColumn);
    }

    result = stmt.executeQuery();
    
    ResultSetMetaData rsMetadata = result.getMetaData();
    int colcnt = rsMetadata.getColumnCount();
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug(" Column count : " + colcnt);
    }

    // The object is created before any row is read, so an empty result still returns an object
    // holding only the three names, and that object is cached.
    metadata = new MetricColumnMetadata(type, metric, metricColumn);
    while (result.next())
    {
      String mg = result.getString("metric_guid");
      String mc = result.getString("metric_column");
      String kc = result.getString("key_column");
      int metType = result.getInt("metric_type");
      int remote = result.getInt("remote");
      int isRepository = result.getInt("is_repository");
      String metLabel = result.getString("metric_label");
      String colLabel = result.getString("column_label");
      int numKeys = result.getInt("num_keys");
      int keyOrder = result.getInt("key_order");
      int isForSummary = result.getInt("is_for_summary");
      String shortName = result.getString("short_name");
      String metLabelNLSId = result.getString("metric_label_nlsid");
      String colLabelNLSId = result.getString("column_label_nlsid");
      String shortNameNLSId = result.getString("short_name_nlsid");

      

      // These are set from every row, so the values of the last row read remain.
      metadata.setNumKeys(numKeys);
      metadata.setKeyColumn(kc);
      
      if (m_log.isDebugEnabled())
      {
        // Concatenates every selected column of the current row, each wrapped in "--", for the
        // debug log only.
        String line = "";
        for (int i =0;i<colcnt;i++)
        {
          line = line + "--" + result.getString(i+1) + "--";
        }
        m_log.debug(" Results: " + line);
      }
      // A null or all-blank metric_column marks the metric-level row; any other value is a column
      // row.
      if (mc != null && mc.trim().length() != 0)
      {
        // A positive key_order makes the row a key column, stored under its position in
        // metadata.addKeyColumnMetadata.
        if (keyOrder > 0)
        {
          MetricColumnMetadata keyColMetadata = new MetricColumnMetadata(
              type, metric, mc);
          keyColMetadata.setKeyOrder(keyOrder);
          keyColMetadata.setNumKeys(numKeys);
          keyColMetadata.setShortName(shortName);
          keyColMetadata
              .setShortNameNLSId(shortNameNLSId);
          keyColMetadata.setType(metType);
          keyColMetadata.setIsForSummary(isForSummary);
          keyColMetadata.setGuid(mg);

          if (colLabel != null && colLabel.trim().length() > 0)
          {
            keyColMetadata.setLabel(colLabel);
            keyColMetadata.setLabelNLSId(colLabelNLSId);
            
          }

          if (metLabel != null && metLabel.trim().length() > 0)
          {
            keyColMetadata.setMetricLabel(metLabel);
            keyColMetadata.setMetricLabelNLSId(metLabelNLSId);
          }

          // These copies happen only if the metric-level row came earlier in the ORDER BY
          // metric_column order; key rows read before it keep their defaults.
          if (metricType != -1)
          {
            keyColMetadata.setMetricType(metricType);
          }
          
          if (remoteMetric != -1)
          {
            keyColMetadata.setRemote(remoteMetric);
          }

          if(isRepositoryMetric != -1)
          {
            keyColMetadata.setIsRepository(isRepositoryMetric);
          }

          if(metricGuid != null)
          {
            keyColMetadata.setMetricGuid(metricGuid);
          }

          metadata.addKeyColumnMetadata(keyColMetadata, keyOrder);
        }
        else
        {
          // A non-blank column with key_order 0 or below fills the returned object itself rather
          // than a child object.
          metadata.setType(metType);
          metadata.setKeyOrder(keyOrder);
          metadata.setNumKeys(numKeys);
          metadata.setShortName(shortName);
          metadata.setShortNameNLSId(shortNameNLSId);
          metadata.setIsForSummary(isForSummary);
          metadata.setGuid(mg);


          if (colLabel != null && colLabel.trim().length() > 0)
          {
            metadata.setLabel(colLabel);
            metadata.setLabelNLSId(colLabelNLSId);
          }

          // unit and unit_nlsid exist only in the target query's select list; reading them after
          // the target-less query would throw and make the method return null.
          if (target != null)
          {
            String unit = result.getString("unit");
            String unitNLSId = result.getString("unit_nlsid");

            if (unit != null && unit.length() > 0) {
              metadata.setUnit(unit);
              if (unitNLSId != null && unitNLSId.length() > 0)
                metadata.setUnitNLSId(unitNLSId);
            }
          }
        }
      }
      else
      {

        // Stores the metric-level values on the returned object and also keeps them in the locals,
        // so that later key column rows can copy them.
        if (metLabel != null && metLabel.trim().length() > 0)
        {
          metadata.setMetricLabel(metLabel);
          metadata.setMetricLabelNLSId(metLabelNLSId);
        }

        metricType = metType;
        metadata.setMetricType(metricType);
        remoteMetric = remote;
        metadata.setRemote(remoteMetric);
        isRepositoryMetric = isRepository;
        metadata.setIsRepository(isRepositoryMetric);
        metricGuid = mg;
        metadata.setMetricGuid(metricGuid);

      }
    }
  }
  catch (Exception e)
  {
    // Log the exception
    m_log.error(e.getMessage(), e);
    // On any failure the method returns null and caches nothing, so the next call queries the
    // database again.
    metadata = null;
  }
  finally
  {
    // Runs on success and on failure, releasing the connection, statement and result set.
    JDBCUtil.close(conn, stmt, result);
  }

  /*
   * Cache the results for subsequent uses.
   */
  if (metadata != null)
  {
    // Only a non-null result is cached, in the request under the target-free key and in the
    // session under cacheName, with 3000000 passed as the lifetime value.
    request.setAttribute("-override-" + type + SEP + metric + SEP
        + metricColumn, metadata);
    
    cacheMgr.setCachedObject(session, cacheName, metadata,
        new Long(3000000).longValue());
  }

  return metadata;
}

/**
 * Get MetricMetadata instance of a metric
 * 
 * @param context <code>ServletContext</code> object. This argument must not be
 *      null.
 * @param request <code>HttpServletRequest</code> object. This argument must
 *      not be null.
 * @param target the target name
 * @param type the target type
 * @param metric the metric
 * @return An instance of MetricMetadata
 */
public static MetricMetadata getMetricMetadata (final ServletContext context,
    final HttpServletRequest request, final String target,
    final String type, final String metric)
{
  // Collects all columns of one metric for a target: key columns ordered by key_order, other
  // columns keyed by name, and the metric-level label and type taken from the blank-column row.
  MetricMetadata metadata  = null;

  /*
   * Do we have an cached-object stored within this request?
   */
  metadata = (MetricMetadata) request.getAttribute("MetricMetadata-override-|" + type
      + SEP + metric);
  // The request key is "MetricMetadata-override-|type|metric" and does not include the target; the
  // session key below does.
  if (metadata != null)
  {
    return metadata;
  }

  /*
   * Do we have an cached-object stored within the session?
   */

  final String         cacheName = "MetricMetadata-override|" + type
                                     + SEP + metric + SEP + target;
  // Same two-level lookup as getMetricColumnMetadata, with a key prefix of its own so the two
  // kinds of cached object never share an entry.
  final CacheManager   cacheMgr  = (CacheManager) ServiceUtil.getService(
                                     context, "oracle.sysman.emSDK.svc.cache.CacheManager");
  final HttpSession    session   = request.getSession();
  metadata = (MetricMetadata) cacheMgr.getCachedObject(session, cacheName);
  if (metadata != null)
  {
    return metadata;
  }

  final ConnectionService connSrv = (ConnectionService) ServiceUtil
                                         .getService(context, ConnectionService.class
                                             .getName());

  if (m_log.isDebugEnabled())
  {
    m_log.debug("Begin Database Access..");
  }

  Connection           conn          = null;
  PreparedStatement    stmt          = null;
  ResultSet            result        = null;
  // Stays -1 until the blank-column row is read; only column rows read after that row receive the
  // metric type.
  int                  metricType    = -1;

  try
  {
    conn = connSrv.getConnection(request);

    /*
     * Type meta version and category properties are taken from
     * MGMT_TARGETS and used to find the matching metric definition
     * in MGMT_METRICS. TYPE_META_VER should match and CATEGORY_PROP_N
     * of the metric should be ' ' or have the exact value of the target.
     */
    stmt = conn
        .prepareStatement("SELECT met.metric_column, met.metric_label, met.metric_label_nlsid,      "
            + " met.column_label, met.column_label_nlsid, met.key_column,      "
            + " met.metric_type, met.num_keys, met.key_order, met.short_name,      "
            + " met.short_name_nlsid, met.is_for_summary "
            + " FROM mgmt_targets tgt, mgmt_metrics met"
            + " WHERE tgt.target_name = ?  "
            + " AND tgt.target_type = ?  "
            + " AND met.target_type = tgt.target_type  "
            + " AND met.metric_name = ?  "
            + " AND met.type_meta_ver = tgt.type_meta_ver  "
            + " AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')  "
            + " AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')  "
            + " AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')  "
            + " AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')  "
            + " AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')");
    // Unlike getMetricColumnMetadata, there is no target-less query here; the target name is
    // always bound into the join with mgmt_targets.
    stmt.setString(1, target);
    stmt.setString(2, type);
    stmt.setString(3, metric);
    
    result = stmt.executeQuery();
    
    ResultSetMetaData rsMetadata = result.getMetaData();
    int colcnt = rsMetadata.getColumnCount();
    
    if (m_log.isDebugEnabled())
    {
      m_log.debug(" Column count : " + colcnt);
    }
    
    // Column positions are resolved once, before the loop, and reused for every row instead of
    // looking them up by name.
    int mcIndx = result.findColumn("metric_column");
    int kcIndx = result.findColumn("key_column");
    int mlIndx = result.findColumn("metric_label");
    int clIndx = result.findColumn("column_label");
    int mtIndx = result.findColumn("metric_type");
    int nkIndx = result.findColumn("num_keys");
    int koIndx = result.findColumn("key_order");
    int ifsIndx = result.findColumn("is_for_summary");
    int snIndx = result.findColumn("short_name");
    int mlNLSIdIndx = result.findColumn("metric_label_nlsid");
    int clNLSIdIndx = result.findColumn("column_label_nlsid");
    int snNLSIdIndx = result.findColumn("short_name_nlsid");

    // An empty result still yields a MetricMetadata with no columns, which is returned and cached
    // like any other result.
    metadata = new MetricMetadata(target, type, metric);
    while (result.next())
    {
      String mc = result.getString(mcIndx);
      String kc = result.getString(kcIndx);
      int metType = result.getInt(mtIndx);
      String metLabel = result.getString(mlIndx);
      String colLabel = result.getString(clIndx);
      int numKeys = result.getInt(nkIndx);
      int keyOrder = result.getInt(koIndx);
      int isForSummary = result.getInt(ifsIndx);
      String shortName = result.getString(snIndx);
      String metLabelNLSId = result.getString(mlNLSIdIndx);
      String colLabelNLSId = result.getString(clNLSIdIndx);
      String shortNameNLSId = result.getString(snNLSIdIndx);
      
      // These are overwritten on every row, so the last row read decides them.
      metadata.setNumKeys(numKeys);
      metadata.setKeyColumn(kc);

      if (m_log.isDebugEnabled())
      {
        String line = "";
        for (int i =0;i<colcnt;i++)
        {
          line = line + "--" + result.getString(i+1) + "--";
        }
        m_log.debug(" Results: " + line);
      }

      // Every non-blank column becomes its own MetricColumnMetadata; unlike
      // getMetricColumnMetadata, no guid, remote or repository flags are set here.
      if (mc != null && mc.trim().length() != 0)
      {
        MetricColumnMetadata colMetadata = new MetricColumnMetadata(
            type, metric, mc);
        colMetadata.setKeyOrder(keyOrder);
        colMetadata.setNumKeys(numKeys);
        colMetadata.setShortName(shortName);
        colMetadata.setShortNameNLSId(shortNameNLSId);
        colMetadata.setType(metType);
        colMetadata.setIsForSummary(isForSummary);

        if (colLabel != null && colLabel.trim().length() > 0)
        {
          colMetadata.setLabel(colLabel);
          colMetadata.setLabelNLSId(colLabelNLSId);
        }

        if (metLabel != null && metLabel.trim().length() > 0)
        {
          colMetadata.setMetricLabel(metLabel);
          colMetadata.setMetricLabelNLSId(metLabelNLSId);
        }

        if (metricType != -1)
        {
          colMetadata.setMetricType(metricType);
        }
        
        // For example, a row with key_order 2 is added as the second key, and a row with key_order
        // 0 is added under its column name.
        if (keyOrder > 0)
        {
          metadata.addKeyColumnMetadata(colMetadata, keyOrder);
        }
        else
        {
          metadata.addColumnMetadata(colMetadata, mc);
        }
      }
      else
      {

        // The blank-column row sets the metric label and type on the returned object and records
        // the type for column rows that come later.
        if (metLabel != null && metLabel.trim().length() > 0)
        {
          metadata.setMetricLabel(metLabel);
          metadata.setMetricLabelNLSId(metLabelNLSId);
        }

        metricType = metType;
        metadata.setMetricType(metricType);

      }
    }
  }
  catch (Exception e)
  {
    // Log the exception
    m_log.error(e.getMessage(), e);
    // The error is logged and null is returned; nothing is cached, so the query is tried again on
    // the next call.
    metadata = null;
  }
  finally
  {
    JDBCUtil.close(conn, stmt, result);
  }

  /*
   * Cache the results for subsequent uses.
   */
  if (metadata != null)
  {
    // Caches the result in the request and in the session, mirroring getMetricColumnMetadata, with
    // the same lifetime value of 3000000.
    request.setAttribute("MetricMetadata-override-|" + type + SEP + metric, metadata);
    cacheMgr.setCachedObject(session, cacheName, metadata,
        new Long(3000000).longValue());
  }

  return metadata;
}

/**
 * Construct Metric Error Page Destination
 * @param bajaContext An instance of BajaContext
 * @param targetName Target Name
 * @param targetType Target Type
 * @param metricName Metric Name
 * @param timeStamp Time Stamp
 * @param message Error Message for this metric
 * @return Metric Error message page destination
 */
public static String getMetricErrorMessagePageUrl (BajaContext bajaContext,
    String targetName, String targetType, String metricName, String timeStamp, String message)
{
  ArrayMap eventParams=null;
  ArrayMap messageEventMap = new ArrayMap(1);
  String path = "";
  String pageName = "";
  // The page path is resolved against the servlet context path from the BajaContext.
  pageName = BajaUtil.getServletContextPath(bajaContext,
      "monitoring/metricErrorMessage");
  messageEventMap.put("target", targetName);
  messageEventMap.put("type", targetType);
  messageEventMap.put("metric", metricName);
  messageEventMap.put("timeStamp", timeStamp);
  messageEventMap.put("message", message); 
  eventParams = new ArrayMap(1);
  eventParams.put("event", "doLoad");
  // The five values become page parameters, and event=doLoad is passed separately as the event
  // parameter of the destination.
  path = PageUtil.getDestination(pageName, messageEventMap,
      eventParams);
  return path;
}


/**
 * This method formats the number to two decimal places.
 * If the value has no fractional part it is formatted as an integer. 
 */
public static String formatValue (double  value)
{
  Double valueAsDouble  = null;
  String  valueAsString = null;

  // Whole numbers take the integer branch, so 3.0 gives "3". NaN and infinities fail this test and
  // go to the other branch, giving "NaN" or "Infinity".
  if(value - Math.floor(value) == 0.0)
  {
    valueAsString  = Long.toString((long)value);
  }
  else
  {
    // Rounds half up to two places, so 2.345 gives floor(235.0)/100 = 2.35. Double.toString does
    // not pad, so 2.5 gives "2.5" and 1.999 gives "2.0"; large magnitudes such as 12345678.5 come
    // out in E notation.
    valueAsDouble   = new Double(Math.floor(value * 100 + 0.5)/100.00);
    valueAsString   = valueAsDouble.toString();
  }    

  return valueAsString;
}    

// returns the formatted date followed by the name of the given time zone region
public static String getFormattedTimestampWithTZ(Locale locale, Date date, String tzRgn, int size)
{
	
	// A null date gives a null string rather than an empty one.
	if (date == null) 
	 { 
		 return null; 
	 } 
	
	TimeZone zone = null;
	
	// A null or empty region falls back to the JVM default zone. TimeZone.getTimeZone returns GMT
	// for an ID it does not recognise.
	if (tzRgn !=null && tzRgn.length() >= 1) {
		zone = TimeZone.getTimeZone(tzRgn);
	}
	else {
		zone = TimeZone.getDefault();
	} 
	
	// The date text comes from NLSUtil using only the locale; the chosen zone affects only the
	// appended zone name.
	String dateStr = NLSUtil.getFormattedDate(locale,date);
	String zoneStr = null;
	// Uses the short daylight-time name when the date falls in daylight saving time for that zone,
	// otherwise the short standard name, for example "PST" or "PDT".
	zoneStr = zone.getDisplayName(zone.inDaylightTime(date), TimeZone.SHORT,locale);
	
	StringBuffer sb = new StringBuffer();
	sb.append(dateStr);
	sb.append(" ");
	sb.append(zoneStr);
	 
	return sb.toString();
}

/**
 * This method returns the encoded string for comment tag for JavaScript into XML.
 * @param comment string
 * @return encoded comment
 */
public static String getEncodedComment(String comment)
{
  // Null passes through as null, and text that needs no encoding is returned unchanged.
  if (comment == null)
    return null;

  // Keywords are searched in an upper-cased copy, so matching ignores case, while the original
  // text is the one that gets encoded.
  String tempComment = comment.toUpperCase();
  int len = comment.length();
  boolean escharFlag = false;
  // These entries are matched as plain substrings anywhere in the text, so an apostrophe or an
  // ordinary word containing "onclick" is enough to trigger encoding.
  String[] tagList = {"'", "JAVASCRIPT", "<SCRIPT>", "</SCRIPT>", "<OBJECT>", "<APPLET>", "<EMBED>",
                      "<META>", "<AREA", "<BUTTON>", "<DIV", "<FRAME", "<FRAMESET", "<IFRAME",
                      "<INPUT", "<MAP", "<NOSCRIPT>", "<OPTGROUP", "<OPTION", "<SELECT>", "<IMG",
                      "<TEXTAREA", "ONLOAD", "ONBLUR", "ONFOCUS", "ONRESET", "ONSELECT",
                      "ONSUBMIT", "ONUNLOAD", "ONCLICK", "ONMOUSEOVER", "ONMOUSEOUT"};
  int strlen = tagList.length;
  String[] quoteList = {"\""};

  int cnt=0;
  // Counts double-quote characters; an odd count, as in the text He said "hi, means an unbalanced
  // quote.
  for (int i=0; i<len; i++)
  {
    String s = comment.charAt(i) + "";
    if (s.equalsIgnoreCase(quoteList[0]))
     cnt++;
  }

  // NOT_PLAIN_TAG finds a '<' that does not open a bare tag, so "<b>x</b>" passes, while "<br/>",
  // "<b class=x>" and "a < b" are all flagged.
  if (cnt%2==1 || NOT_PLAIN_TAG.matcher(comment).find())
    escharFlag = true;

  // If the flag is already set, the first iteration encodes; otherwise the first keyword found
  // does. The break ensures the text is encoded at most once.
  for (int i=0; i<strlen; i++)
  {
    int pos = tempComment.indexOf(tagList[i]);
    if (pos != -1 || escharFlag)
    {
      // After XmlPrintWriter.encodeChars, any '>' still present is replaced with "&gt;"; existing
      // "&gt;" entities contain no '>' and are left alone.
      comment = XmlPrintWriter.encodeChars(comment);
      comment = comment.replaceAll(">", "&gt;");
      break;
    }
  }

  return comment;
}

/**
 * This method returns the encoded string for comment tag for JavaScript into XML.
 * @param str string
 * @param filter - HashMap having filter name-value pairs.
 * @return encoded str
 */
public static String encodeChars(String str, HashMap filter)
{
  // The filter map must not be null, because each flag is read from it; a flag counts only when
  // its value is exactly the string "true".
  if (str == null)
    return null;

  String tags = (String) filter.get(MetricDetailUtil.FILTER_ENCODE_BASIC_SEC_TAGS);
  String brackets = (String) filter.get(MetricDetailUtil.FILTER_ENCODE_BRACKETS);
  String quotes = (String) filter.get(MetricDetailUtil.FILTER_ENCODE_QUOTES);
  String all = (String) filter.get(MetricDetailUtil.FILTER_ENCODE_ALL);
  boolean encodeAll = false;

  // encodeAll turns on all three steps below, whatever values the individual flags have.
  if (all != null && all.equals("true"))
    encodeAll = true;
  
  // The same keyword and markup test as getEncodedComment, but without the apostrophe entry and
  // the quote-parity check, and with '<' also replaced after encoding.
  if ((tags != null && tags.equals("true")) || encodeAll)
  {
    String tempComment = str.toUpperCase();
    int len = str.length();
    String[] tagList = {"JAVASCRIPT", "<SCRIPT>", "</SCRIPT>", "<OBJECT>", "<APPLET>", "<EMBED>", "<META>",
                         "<AREA", "<BUTTON>", "<DIV", "<FRAME", "<FRAMESET", "<IFRAME", "<INPUT", "<MAP",
                         "<NOSCRIPT>", "<OPTGROUP", "<OPTION", "<SELECT>", "<IMG", "<TEXTAREA", "ONLOAD", 
                         "ONBLUR", "ONFOCUS", "ONRESET", "ONSELECT", "ONSUBMIT", "ONUNLOAD", "ONCLICK", 
                         "ONMOUSEOVER", "ONMOUSEOUT"};
    int strlen = tagList.length;
    // The markup test is evaluated once, before the loop, because it does not depend on the
    // keyword being checked.
    boolean markup = NOT_PLAIN_TAG.matcher(str).find();

    for (int i=0; i<strlen; i++)
    {
      int pos = tempComment.indexOf(tagList[i]);
      if (pos != -1 || markup)
      {
        // The tag step runs before the bracket and quote steps, so the numeric entities they add
        // are never passed through XmlPrintWriter.encodeChars.
        str = XmlPrintWriter.encodeChars(str);
        str = str.replaceAll(">", "&gt;");
        str = str.replaceAll("<", "&lt;");
        break;
      }
    }
  }

  // Each bracket is replaced with its decimal character reference, for example "f(x)" becomes
  // "f&#40;x&#41;"; the backslashes escape the regex metacharacters.
  if ((brackets != null && brackets.equals("true")) || encodeAll)
  {
    str = str.replaceAll("\\(", "&#40;");
    str = str.replaceAll("\\)", "&#41;");
    str = str.replaceAll("\\[", "&#91;");
    str = str.replaceAll("\\]", "&#93;");
    str = str.replaceAll("\\{", "&#123;");
    str = str.replaceAll("\\}", "&#125;");
  }
    
  // Double quotes become "&#34;" and apostrophes become "&#39;", whether or not the tag step has
  // already run.
  if ((quotes != null && quotes.equals("true")) || encodeAll)
  {
    str = str.replaceAll("\"", "&#34;");
    str = str.replaceAll("'", "&#39;");
  }

  return str;
}

}
