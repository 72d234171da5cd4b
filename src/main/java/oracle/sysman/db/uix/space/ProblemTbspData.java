/*
 * Builds a paged, sortable table of the tablespaces that have current metric violations for the
 * target named by the page's "target" and "type" properties. doLoad checks those two parameters
 * and clears the session cache entry. getProblemTbspData then serves the table model from that
 * entry, or rebuilds it through populateTablePageCache when the entry is not a DictionaryData. The
 * model is one DictionaryData per page name, target and type, with a GenDataObjectList under
 * "row", and doGoto and doSort change only that cached list's start position and order. Each row
 * holds a severity icon, the tablespace name, a composed problem text and a link to the tablespace
 * editor.
 */
package oracle.sysman.db.uix.space;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.Constants;
import oracle.sysman.db.uix.DBStr;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Holds only static event handlers, a data provider and helpers. Constants such as
 * PROBLEM_TABLESPACE_BLOCKSIZE are not declared here, so they come from the implemented
 * interfaces.
 */
public class ProblemTbspData implements Constants, SqlConstants, MntrSql
{

  /**
   * Moves the cached table to the 1-based row number in the event's "value" parameter. For
   * example, a value of "11" sets the list start to index 10 and stores "11" back in the model.
   * With nothing cached, the event only redisplays the page. A non-numeric value makes
   * Integer.parseInt throw out of the handler.
   */
  public static EventResult doGoto (BajaContext bajaContext, Page page, PageEvent event) throws Throwable
  {
    EventResult eventResult = null;
    PageUtil.decodePageProperties(page);
    DictionaryData data = getTablePageCache(bajaContext, page);
    event.getParameter("source");
    if (data != null)
    {
      int newMinimun = Integer.parseInt(event.getParameter("value")); // 1-base
      ((GenDataObjectList)data.selectValue(null, "row")).setStart(newMinimun - 1);
      data.put("value", event.getParameter("value"));
    }
    eventResult = new EventResult(page);
    return eventResult;
  }

  /**
   * Re-sorts the cached rows by the column index in "value" and returns paging to the first row.
   * Without a cached model, the value and state are kept as page properties instead.
   */
  public static EventResult doSort (BajaContext bajaContext, Page page, PageEvent event) throws Throwable
  {
    PageUtil.decodePageProperties(page);

    // cache helper
    CacheManager cacheMrg =
      (CacheManager)ServiceUtil.getService(bajaContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession sess = bajaContext.getServletRequest().getSession();
    DictionaryData data =
      (DictionaryData)cacheMrg.getCachedObject(sess, getPageCacheKey(page));

    //*******
    // get the event value back
    //*******
    // get sortby
    int sortBy = -1;
    String sortState = null;

    String value = event.getParameter("value");
    sortState = event.getParameter("state");
    if (data != null)
    {
      // Negated, so the new direction is the reverse of the incoming state: "ascending" gives a
      // descending sort, and any other non-blank state gives an ascending one.
      boolean ascending = !_getAscending(sortState);
      GenDataObjectList genData = (GenDataObjectList)data.selectValue(null, "row");
      // A missing or non-numeric value gives -1, which is passed to the sort unchanged.
      sortBy = _getSortColumn(value);

      // A null or blank state uses the list's one-argument sort, so the negated flag computed
      // above is ignored in that case.
      if (sortState != null && !"".equals(sortState.trim()))
        genData.sort(sortBy, ascending);
      else
        genData.sort(sortBy);

      // After any sort the position is reset to the first row, stored as "1", and the column data
      // is copied again from the re-sorted list.
      genData.setStart(0);

      data.put("value", "" + (genData.getStart() + 1));
      data.put("column", genData.getColumnData());
    }
    else
    {
      page.setProperty("value", value);
      page.setProperty("state", sortState);
    }

    return new EventResult(page);
  }

  /**
   * Entry handler for the page. Both "target" and "type" must be present; otherwise
   * PageUtil.checkParams fills msgData and the result is the "error" page, whose data provider
   * shows those messages.
   */
  public static EventResult doLoad (BajaContext bajaContext, Page page, PageEvent event) throws Throwable
  {
    EventResult eventResult = null;

    String[] paramNames = {"target", "type"};

    //check for required parameter
    MessageData msgData = new MessageData();
    // On success, the event parameters are copied onto the page and decoded before the cache key
    // is built, because getPageCacheKey reads target and type from page properties.
    boolean error = PageUtil.checkParams(page, paramNames, msgData);

    if (error)
    {
      Page errPage=new Page("error");

      UIEventResult errEvRes = new UIEventResult(errPage);
      errEvRes.setDataProvider(msgData.toDataProvider());
      eventResult = errEvRes;
    }
    else
    {
      // store all parameters from the event into the page
      PageUtil.eventToPage(event, page);

      // Decode page properties
      PageUtil.decodePageProperties(page);

      // clear cache
      CacheManager cacheMrg = (CacheManager)ServiceUtil.getService(bajaContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
      HttpSession sess = bajaContext.getServletRequest().getSession();
      // Storing an empty string instead of a model invalidates the entry. getTablePageCache's cast
      // of it fails and returns null, so the next render queries the database again.
      cacheMrg.setCachedObject(sess, getPageCacheKey(page), "");

      eventResult = new EventResult(page);
    }

    return eventResult;
  }

  /**
   * Returns the parsed column index. Any unparsable value, null included, gives -1 instead of
   * throwing.
   */
  private static int _getSortColumn (String value)
  {
    int sortBy = -1;

    try
    {
      sortBy = Integer.parseInt(value);
    }
    catch (NumberFormatException numberFormatException)
    {
    }

    return sortBy;
  }

  /**
   * True only for the exact string "ascending"; null, other letter cases and any other value give
   * false.
   */
  private static boolean _getAscending (String caretDirection)
  {
    boolean ascending = false;
    if ("ascending".equals(caretDirection))
    {
      ascending = true;
    }

    return ascending;
  }

  /**
   * Looks up the model under getPageCacheKey. Any exception, including a failed cast when the
   * entry is doLoad's empty-string placeholder, is swallowed and returned as null, which callers
   * treat as "not cached".
   */
  private static DictionaryData getTablePageCache (BajaContext ctxt, Page page)
  {
    DictionaryData result = null;

    try
    {
      // get cached object
      CacheManager cacheMrg =
        (CacheManager)ServiceUtil.getService(ctxt,"oracle.sysman.emSDK.svc.cache.CacheManager");
      HttpSession sess = ctxt.getServletRequest().getSession();
      result = (DictionaryData)cacheMrg.getCachedObject(sess, getPageCacheKey(page));
    }
    catch (Exception ex)
    {
    }

    return result;
  }

  // row actions to fire
  protected static String getProblemTablespaceDest (BajaContext bajaContext, String target, String type,
      String key_value)
  {
    // The cancel URL, built first, returns to the database objects search for the same target and
    // type with event "redisplay".
    HashMap querycancelprops = new HashMap();
    querycancelprops.put("target", target);
    querycancelprops.put("type", type);
    querycancelprops.put("event", "redisplay");

    // The returned URL opens the tablespace page with event "edit", object type TABLESPACE and
    // name key_value, and carries the target, type and the cancel URL above.
    HashMap queryprops = new HashMap();
    queryprops.put("event", "edit");
    queryprops.put("otype","TABLESPACE");
    queryprops.put("oname", key_value);
    queryprops.put("cancelURL",
        URLUtil.getUixURL(bajaContext, "/console/database/databaseObjectsSearch", null, querycancelprops));
    queryprops.put("target", target);
    queryprops.put("type", type);
    return URLUtil.getUixURL(bajaContext, "/console/database/storage/tablespace",null, queryprops);
  }

  /**
   * Data provider for the table. It returns the cached model when there is one; otherwise it
   * builds, caches and returns a new one. Renders after doGoto or doSort therefore reuse the
   * cached rows without running new queries.
   */
  public static DataObject getProblemTbspData (RenderingContext rc, String namespaceURI, String name)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page = BajaRenderingContext.getPage(rc);
    DictionaryData data = getTablePageCache(bajaContext, page);
    if (data == null)
    {
      data = (DictionaryData)populateTablePageCache(bajaContext, page);
    }
    return data;
  }

  /**
   * Joins the page name, target and type with "?". For example, page "space", target "db1" and
   * type "T" give "space?db1?T". A missing property appears as the text "null".
   */
  private static String getPageCacheKey (Page page)
  {
    return page.getName() +
      "?" + page.getProperty("target") +
      "?" + page.getProperty("type");
  }

  /**
   * Queries the repository for the target's problem tablespaces and builds one row per tablespace
   * with its icon, name, message text and edit link. A SQLException is logged, and the rows read
   * before it are still returned, but "maxValue" is then never set.
   */
  private static DataObject populateTablePageCache (BajaContext bajaContext, Page page)
  {
    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    // Image paths used as severity values in the rows.
    String clearFlag = BajaUtil.getContextPath(bajaContext,"images/ok.gif");
    String warningFlag = BajaUtil.getContextPath(bajaContext,"images/warning.gif");
    String criticalFlag = BajaUtil.getContextPath(bajaContext,"images/critical.gif");

    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");

    //**********************
    // declarations
    //**********************
    ConnectionService connDataSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Connection cxn = null;

    PreparedStatement problemTbspSql = null;
    ResultSet problemTbspResultSet = null;

    PreparedStatement problemDetailsSql = null;
    ResultSet problemDetailsResultSet = null;

    PreparedStatement messageSql = null;
    ResultSet messageResultSet = null;

    PreparedStatement stringValueSql = null;
    ResultSet stringValueResultSet = null;

    PreparedStatement timeStampSql = null;
    ResultSet timeStampResultSet = null;

    //**********************
    // data model
    //**********************
    DictionaryData data = new DictionaryData();
    
    CacheManager cacheMrg = (CacheManager)ServiceUtil.getService(bajaContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession sess = bajaContext.getServletRequest().getSession();
    
    //TODO: what should the default initial row count for the Problem. tablespace be, should it be user configurable?
    GenDataObjectList list = new GenDataObjectList(true, PROBLEM_TABLESPACE_BLOCKSIZE.intValue());
    // The list is created with PROBLEM_TABLESPACE_BLOCKSIZE and starts at the 0-based index
    // matching the 1-based PROBLEM_TABLESPACE_MINVALUE. This agrees with the "value" entry stored
    // just below, which doGoto and doSort overwrite later.
    list.setStart(PROBLEM_TABLESPACE_MINVALUE.intValue() - 1);
    
    data.put("blockSize", PROBLEM_TABLESPACE_BLOCKSIZE.toString());
    data.put("minValue", PROBLEM_TABLESPACE_MINVALUE.toString());
    data.put("value", PROBLEM_TABLESPACE_MINVALUE.toString());
    data.put("header", rb.getString("PROBLEM_TABLESPACES"));
    
    // The model is stored in the cache under getPageCacheKey before any query runs.
    cacheMrg.setCachedObject(sess, getPageCacheKey(page), data);
    
    try
    {
      //**********************
      // create prepared statements 
      //**********************
      cxn = connDataSrc.getConnection(bajaContext.getServletRequest());
      // Results are ordered by worst severity first, then by name. Each tablespace appears in one
      // row, with the worst severity across the three metrics.
      problemTbspSql = cxn.prepareStatement("select distinct(cs.key_value), max(cs.violation_level) severity from mgmt_targets t, mgmt_metrics m, mgmt_current_violation cs where t.target_name = :1 and t.target_type = :2 and       t.target_guid = cs.target_guid and       (m.metric_name = :3 or m.metric_name = :4 or m.metric_name = :5) and       m.metric_guid = cs.policy_guid       AND m.type_meta_ver = t.type_meta_ver       AND  (m.category_prop_1 = t.category_prop_1 OR           m.category_prop_1 = ' ')       AND (m.category_prop_2 = t.category_prop_2 OR            m.category_prop_2 = ' ')       AND (m.category_prop_3 = t.category_prop_3 OR            m.category_prop_3 = ' ')       AND (m.category_prop_4 = t.category_prop_4 OR            m.category_prop_4 = ' ')       AND (m.category_prop_5 = t.category_prop_5 OR            m.category_prop_5 = ' ') group by cs.target_guid, cs.key_value order by severity desc, cs.key_value asc");
      // Reads the metric column and value of each violated current metric for one metric name and
      // one tablespace. It is used below with "problemSegTbsp" to pick out the two segment counts.
      problemDetailsSql = cxn.prepareStatement("select m.metric_column, cm.value from mgmt_targets t, mgmt_metrics m, mgmt_current_violation cs, mgmt_current_metrics cm where t.target_name = :1 and t.target_type = :2 and       cm.target_guid = t.target_guid and       (m.metric_name = :3) and       m.metric_guid = cm.metric_guid and       cm.key_value   = :4 and       cs.target_guid = cm.target_guid and       cs.policy_guid = cm.metric_guid and       cs.key_value = cm.key_value      AND m.type_meta_ver = t.type_meta_ver       AND  (m.category_prop_1 = t.category_prop_1 OR           m.category_prop_1 = ' ')       AND (m.category_prop_2 = t.category_prop_2 OR            m.category_prop_2 = ' ')       AND (m.category_prop_3 = t.category_prop_3 OR            m.category_prop_3 = ' ')       AND (m.category_prop_4 = t.category_prop_4 OR            m.category_prop_4 = ' ')       AND (m.category_prop_5 = t.category_prop_5 OR            m.category_prop_5 = ' ') ");
      // Reads the string value of one metric column for one tablespace. It supplies the detail
      // text of the segment messages.
      stringValueSql = cxn.prepareStatement("select cm.string_value from mgmt_targets t, mgmt_metrics m, mgmt_current_metrics cm where t.target_name = :1 and t.target_type = :2 and       cm.key_value = :3 and m.metric_name = :4 and m.metric_column = :5 and       cm.target_guid = t.target_guid and       m.metric_guid = cm.metric_guid      AND m.type_meta_ver = t.type_meta_ver       AND  (m.category_prop_1 = t.category_prop_1 OR           m.category_prop_1 = ' ')       AND (m.category_prop_2 = t.category_prop_2 OR            m.category_prop_2 = ' ')       AND (m.category_prop_3 = t.category_prop_3 OR            m.category_prop_3 = ' ')       AND (m.category_prop_4 = t.category_prop_4 OR            m.category_prop_4 = ' ')       AND (m.category_prop_5 = t.category_prop_5 OR            m.category_prop_5 = ' ') ");
      // Reads the stored violation message with its NLS id and parameters for one metric column
      // under either of two metric names. This way a tablespace flagged by either "problemTbsp" or
      // "problemTbsp10iDct" gets its message.
      messageSql = cxn.prepareStatement("select cs.message, cs.message_nlsid, cs.message_params from mgmt_targets t, mgmt_metrics m, mgmt_current_violation cs where t.target_name = :1 and t.target_type = :2 and       cs.key_value = :3 and (m.metric_name = :4 or m.metric_name = :5) and m.metric_column = :6 and       cs.target_guid = t.target_guid and       m.metric_guid = cs.policy_guid      AND m.type_meta_ver = t.type_meta_ver       AND  (m.category_prop_1 = t.category_prop_1 OR           m.category_prop_1 = ' ')       AND (m.category_prop_2 = t.category_prop_2 OR            m.category_prop_2 = ' ')       AND (m.category_prop_3 = t.category_prop_3 OR            m.category_prop_3 = ' ')       AND (m.category_prop_4 = t.category_prop_4 OR            m.category_prop_4 = ' ')       AND (m.category_prop_5 = t.category_prop_5 OR            m.category_prop_5 = ' ') ");

      //**********************
      // get problem tablespaces and messages
      //**********************
      problemTbspSql.setString(1,targetName);
      problemTbspSql.setString(2,targetType);
      // The :n placeholders are bound by position, :1 through :5 in order.
      problemTbspSql.setString(3,"problemTbsp");
      problemTbspSql.setString(4,"problemTbsp10iDct");
      problemTbspSql.setString(5,"problemSegTbsp");
      problemTbspResultSet = problemTbspSql.executeQuery();
      while (problemTbspResultSet.next())
      {
        // problem tspaces
        String keyValue = problemTbspResultSet.getString(1);
        int intSeverity = problemTbspResultSet.getInt(2);
        String severity;
        // Maps the highest violation level to an icon: 20 gives the warning image, 25 the critical
        // image, and 15 or any other level the clear image.
        switch (intSeverity)
        {
        case 15:
          severity = clearFlag;
          break;
        case 20:
          severity = warningFlag;
          break;
        case 25:
          severity = criticalFlag;
          break;
        default:
          severity = clearFlag;
          break;
        }

        //--------------------------------------------------------------
        // pctUsed percent used message for this problem tablespace
        //--------------------------------------------------------------
        String pctUsedMessage = null;

        // The same statement serves every tablespace and both message columns, so its parameters
        // are cleared and rebound before each run.
        messageSql.clearParameters();
        messageSql.setString(1,targetName);
        messageSql.setString(2,targetType);
        messageSql.setString(3,keyValue);
        messageSql.setString(4,"problemTbsp");
        messageSql.setString(5,"problemTbsp10iDct");
        messageSql.setString(6,"pctUsed");
        messageResultSet = messageSql.executeQuery();
        // Only the first matching violation row is used; with none, the message stays null and
        // adds nothing to the problem text.
        if (messageResultSet.next())
        {
          // get the message
          pctUsedMessage = messageResultSet.getString(1);

          // try to translate the message.  update the message
          // if possible
          try
          {
            // If localization throws, the error and its stack trace are logged when ERROR is
            // enabled, and the raw stored message is kept.
            pctUsedMessage =
              TargetMetricUtil.getLocalizedSeverityMessage(request,
                                                           targetType,
                                                           pctUsedMessage,
                                                           messageResultSet.getString(2),
                                                           messageResultSet.getString(3));
          }
          catch (Throwable t)
          {
            if (s_log.isEnabledFor(Priority.ERROR))
            {
              s_log.error(t + ": " + t.getMessage());
              logStackTrace(t);
            }
          }
        }
        // Closed before messageSql runs again, so each execution's result set is released before
        // the next one.
        JDBCUtil.close(messageResultSet);

        //--------------------------------------------------------------
        // bytesFree bytes free message for this problem tablespace
        //--------------------------------------------------------------
        String bytesFreeMessage = null;

        // Same lookup as above, for the "bytesFree" column.
        messageSql.clearParameters();
        messageSql.setString(1,targetName);
        messageSql.setString(2,targetType);
        messageSql.setString(3,keyValue);
        messageSql.setString(4,"problemTbsp");
        messageSql.setString(5,"problemTbsp10iDct");
        messageSql.setString(6,"bytesFree");
        messageResultSet = messageSql.executeQuery();
        if (messageResultSet.next())
        {
          // get the message
          bytesFreeMessage = messageResultSet.getString(1);

          // try to translate the message.  update the message
          // if possible
          try
          {
            bytesFreeMessage =
              TargetMetricUtil.getLocalizedSeverityMessage(request,
                                                           targetType,
                                                           bytesFreeMessage,
                                                           messageResultSet.getString(2),
                                                           messageResultSet.getString(3));
          }
          catch (Throwable t)
          {
            if (s_log.isEnabledFor(Priority.ERROR))
            {
              s_log.error(t + ": " + t.getMessage());
              logStackTrace(t);
            }
          }
        }
        JDBCUtil.close(messageResultSet);

        //--------------------------------------------------------------
        // get reasons for problem segment tablespaces
        //--------------------------------------------------------------
        problemDetailsSql.clearParameters();
        // Binds :1 to :4 for the segment-problem metric of this tablespace.
        problemDetailsSql.setString(1,targetName);
        problemDetailsSql.setString(2,targetType);
        problemDetailsSql.setString(3,"problemSegTbsp");
        problemDetailsSql.setString(4,keyValue);

        // -1 marks that no row was read. The segment messages below are added only for counts
        // above zero, so both -1 and 0 add nothing.
        int segsChunkSmlCnt = -1;
        int segsMaxExtsCnt = -1;

        problemDetailsResultSet = problemDetailsSql.executeQuery();
        while (problemDetailsResultSet.next())
        {
          String metricColumn = problemDetailsResultSet.getString(1);
          int intValue = problemDetailsResultSet.getInt(2);

          // Any other metric column is ignored. If a column appears more than once, the last row's
          // value wins.
          if (metricColumn.equals("segsChunkSmlCnt"))
          {
            segsChunkSmlCnt = intValue;
          }
          else if (metricColumn.equals("segsMaxExtsCnt"))
          {
            segsMaxExtsCnt = intValue;
          }
        }
        JDBCUtil.close(problemDetailsResultSet);

        //--------------------------------------------------------------
        // get the problem message for this tablespace
        //--------------------------------------------------------------

        //TODO: should i localize this message???..its messy
        String problemText = "";
        // Messages are joined in a fixed order. For example, pctUsed "A" and bytesFree "B" give
        // "A. B. ", and with neither message the text stays empty unless segment lines follow.
        if (pctUsedMessage != null)
        {
          problemText = pctUsedMessage + ". ";
        }
        if (bytesFreeMessage != null)
        {
          problemText = problemText + bytesFreeMessage + ". ";
        }

        // message for segs chunk less
        if  (segsChunkSmlCnt > 0)
        {
          // get the segsChunkSmlMessage
          String segsChunkSmlMsg = "";

          // Fetches the segsChunkSmlMessage string for this tablespace; when no row exists, the
          // detail stays an empty string.
          stringValueSql.clearParameters();
          stringValueSql.setString(1,targetName);
          stringValueSql.setString(2,targetType);
          stringValueSql.setString(3,keyValue);
          stringValueSql.setString(4, "problemSegTbsp");
          stringValueSql.setString(5, "segsChunkSmlMessage");
          stringValueResultSet = stringValueSql.executeQuery();
          if (stringValueResultSet.next())
          {
            // get the message
            segsChunkSmlMsg = stringValueResultSet.getString(1);
          }
          JDBCUtil.close(stringValueResultSet);

          // update the message
          // FIXME: does this message need to be translated?
          stringValueResultSet = null;
          // The count and the fetched text fill {0} and {1}. For example, a count of 3 with text
          // "m" appends "Segments Unable to Extend: 3 (m). ".
          String params[] = new String[2];
          params[0] = (new Integer(segsChunkSmlCnt)).toString();
          params[1] = segsChunkSmlMsg;
          problemText = problemText +
            DBStr.getMessage("Segments Unable to Extend: {0} ({1}). ",
                             params );
        }

        // message for segs max less
        if (segsMaxExtsCnt > 0)
        {
          // Same pattern for segsMaxExtsMessage. A count of 2 with text "m" appends "Segments
          // Approaching MaxExtents: 2 (m). ".
          String segsMaxExtsMsg = "";

          stringValueSql.clearParameters();
          stringValueSql.setString(1,targetName);
          stringValueSql.setString(2,targetType);
          stringValueSql.setString(3,keyValue);
          stringValueSql.setString(4, "problemSegTbsp");
          stringValueSql.setString(5, "segsMaxExtsMessage");
          stringValueResultSet = stringValueSql.executeQuery();
          if (stringValueResultSet.next())
          {
            // get the message
            segsMaxExtsMsg = stringValueResultSet.getString(1);
          }

          // update the message
          // FIXME: does this message need to be translated?
          String params[] = new String[2];
          params[0] = (new Integer(segsMaxExtsCnt)).toString();
          params[1] = segsMaxExtsMsg;
          problemText = problemText +
            DBStr.getMessage("Segments Approaching MaxExtents: {0} ({1}). ",
                             params );
        }

        //**********************
        // update the data model for a table row
        //**********************
        DictionaryData item = new DictionaryData();
        // The row keys severity, name and problem line up with the three columns defined after the
        // loop. tbspNameDest holds the edit link for this tablespace's name.
        item.put("severity", severity);
        item.put("name", keyValue);
        item.put("problem", problemText);
        item.put("tbspNameDest", getProblemTablespaceDest(bajaContext, targetName, targetType, keyValue));
        list.addItem(item);
      } // done procesing problem tablespaces

      // Set only when every query succeeded, from the list's getMax, stored as a string like the
      // other paging values.
      data.put("maxValue", (new Integer(list.getMax())).toString());
    }
    catch (SQLException sqle)
    {
      // Logged without the ERROR level check used for localization failures. Execution continues,
      // so the model still gets its columns and any rows already added.
      logStackTrace(sqle);
    }
    finally
    {
      // Every statement and result set variable is passed to close whether or not a query failed;
      // the connection is closed last, together with the first statement.
      JDBCUtil.close(timeStampSql, timeStampResultSet);
      JDBCUtil.close(stringValueSql, stringValueResultSet);
      JDBCUtil.close(messageSql, messageResultSet);
      JDBCUtil.close(problemDetailsSql, problemDetailsResultSet);
      JDBCUtil.close(cxn, problemTbspSql, problemTbspResultSet);
    }    

    //**********************
    // update data model
    //**********************
    ColumnInfo[] columnInfoArray = new ColumnInfo[3];
    // Three columns in the same order as the row keys severity, name and problem. Only the
    // tablespace column gets true as its third argument.
    columnInfoArray[0] = new ColumnInfo(rb.getString("DB_STATUS"), null, false);
    columnInfoArray[1] = new ColumnInfo(rb.getString("TBLUSE_TABLESPACE"), null, true);
    columnInfoArray[2] = new ColumnInfo(rb.getString("PROBLEM"), null, false);
    list.setColumnInfo(columnInfoArray);
    // The sort state is set before getColumnData is called, so the column data stored in the model
    // includes it.
    list.setSortState(0, false);
    data.put("column", list.getColumnData());
    data.put("row", list);
    // "hasProblem" is "true" whenever at least one row was added, even if a later query failed.
    if (list.getLength() == 0)
    {
      data.put("hasProblem", "false");
    }
    else
    {
      data.put("hasProblem", "true");
    }

    return data;
  }

  /**
   * Shared logger for all methods here. Errors from message localization, SQL failures and stack
   * traces go to this category.
   */
  private static Category s_log = Category.getInstance("em.db.perf.space");

  /**
   * Writes the full stack trace of t to s_log at error level, with no level check of its own.
   */
  private static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }
}
