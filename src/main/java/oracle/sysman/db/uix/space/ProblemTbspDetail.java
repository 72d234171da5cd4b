/*
 * Backs a tablespace detail page for one tablespace of a target. On load it queries a remote agent
 * for the tablespace and its problem segments, and builds a dictionary of display values and two
 * paged segment tables. That dictionary is stored in the session cache under a key made from the
 * page name, target, type and keyValue. Rendering calls getProblemData, which reads that cache
 * entry and builds it on a miss. The goto event moves the visible start row of one paged table
 * inside the cached entry. The used-percent severity icon comes from warning and critical
 * thresholds read by SQL over a repository connection.
 */
package oracle.sysman.db.uix.space;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.db.uix.Constants;
import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Every member is static, so no instance state is shared. PROBLEM_TABLESPACE_BLOCKSIZE and
 * PROBLEM_TABLESPACE_MINVALUE are not declared here and come from the implemented constant
 * interfaces.
 */
public class ProblemTbspDetail implements Constants, SqlConstants, MntrSql
{

  public ProblemTbspDetail()
  {
  }

  /**
   * This method handles the goto event, moving the visible range of the
   * chunk-small or max-extents table to the requested start row.
   * @param event PageEvent
   */
  public static EventResult  doGoto( BajaContext context,
                                     Page        page,
                                     PageEvent   event ) throws Throwable
  {
    EventResult result = null;

    //
    // Decode the properties
    //
    PageUtil.decodePageProperties(page);

    //
    // Get page data if available
    //
    DictionaryData pageCache = getPageCache(context, page);

    if (pageCache != null)
    {
      // "value" is a 1-based row number and setStart takes a 0-based index. For example, value
      // "11" makes index 10 the first visible row of the chosen table.
      int start = Integer.parseInt(event.getParameter("value"));
      result = new EventResult(page);
      String source = event.getParameter("source");

      // "source" names which table was paged; any other source leaves both tables unchanged.
      if (source.equals("chunkSmlTable"))
      {
        GenDataObjectList chunkSmlData =
            (GenDataObjectList) pageCache.selectValue(null, "chunkSmlTableData");
        chunkSmlData.setStart(start-1);
        // The 1-based value is kept as a string so the page can show the current position when it
        // renders again from the cache.
        pageCache.put("chunkSmlValue", event.getParameter("value"));

      } else
      if (source.equals("maxExtsTable"))
      {
        GenDataObjectList maxExtData =
            (GenDataObjectList) pageCache.selectValue(null, "maxExtsTableData");
        maxExtData.setStart(start-1);
        pageCache.put("maxExtsValue", event.getParameter("value"));
      }
    }

    result = new EventResult(page);
    return result;
  }



  /**
   * This method handles the load event, keeps the original page parameters
   * and displays other data in tabular charts.
   * @param event PageEvent
   */
  public static EventResult doLoad( BajaContext context,
                                    Page        page,
                                    PageEvent   event  ) throws Throwable
  {
    EventResult result = null;
    String[] params = new String[2];
    MessageData msgData = new MessageData();
    boolean error;

    //
    // Enforce page parameter constraints
    //
    params[0] = "target";
    params[1] = "type";
    // When checkParams returns true, the messages it wrote into msgData are shown on an "error"
    // page and no data is built.
    error = PageUtil.checkParams(page, params, msgData);

    if (error)
    {
      //
      // Set error dialog
      //
      Page errorPage =
          new Page("error");
      UIEventResult  errResult =
          new UIEventResult(errorPage);

      errResult.setDataProvider(msgData.toDataProvider());
      result = errResult;

    } else
    {
      //
      // Process page event
      //
      PageUtil.eventToPage(event, page);
      //
      // Decode the page properties
      //
      PageUtil.decodePageProperties(page);

      //
      // Obtain cached data
      //
      CacheManager cacheMgr = (CacheManager)
              ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
      // This must produce the same key as getPageCache, so the entry written here is the one that
      // rendering and goto read later.
      String pageCacheKey = getPageCacheKey(page);
      HttpSession sess = context.getServletRequest().getSession();
      // The data is rebuilt on every load and replaces any earlier entry, so paging positions
      // reset to PROBLEM_TABLESPACE_MINVALUE. Unlike getPageCache, it stores no showChunkSml or
      // showMaxExts entries.
      cacheMgr.setCachedObject(sess, pageCacheKey,
                                populatePageCache(context, page));

      result = new EventResult(page);
    }

    return result;
  }
  
  /*
   * Problem Tablespace CachedObject key
   */
  private static String getPageCacheKey(Page page)
  {
    // Joins the four values with "?". For example, page "p", target "db1", type "t" and keyValue
    // "USERS" give "p?db1?t?USERS". The raw keyValue property is used here, while
    // populatePageCache reads the decoded one.
    return page.getName() + "?" +
                            page.getProperty("target") + 
                            "?" +
                            page.getProperty("type") + 
                            "?" +
                            page.getProperty("keyValue");
  }

  /*
   * Returns cached page data.
   *
   * @param ctxt   baja context
   * @param page   baja page
   * @return DictionaryData
   */
  private static DictionaryData getPageCache(BajaContext ctxt, Page page)
  {
    DictionaryData pageCache = null;
    //
    // Retrieve cached object
    //
    CacheManager cacheMgr = (CacheManager)
            ServiceUtil.getService(ctxt, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String pageCacheKey = getPageCacheKey(page);
    HttpSession sess = ctxt.getServletRequest().getSession();
    Object obj = cacheMgr.getCachedObject(sess, pageCacheKey);

    // On a cache miss the data is built, both segment tables are flagged hidden, and the result is
    // stored so later calls in this session reuse it.
    if (obj == null)
    {
      //
      // Generate and cache new data
      //
      pageCache = (DictionaryData) populatePageCache(ctxt, page);
      //
      // "chunkSmlTable" and "maxExtsTable" are initially hidden
      //
      pageCache.put("showChunkSml", "false");
      pageCache.put("showMaxExts", "false");

      //
      // Cache object
      //
      cacheMgr.setCachedObject(sess, pageCacheKey, pageCache);

    } else
    {
      // A hit returns the stored object itself, so changes made by doGoto persist in the session
      // without being written back.
      pageCache = (DictionaryData) obj;
    }

    return pageCache;
  }



  /**
   * This method returns the page data to render
   *
   * @param ctxt      Rendering context.
   * @param ns        Namespace of the tag.
   * @param name      Name of the tag.
   */
  public static DataObject getProblemData(RenderingContext ctxt,
                                          String ns,
                                          String name)
  {
    DictionaryData pageCache = null;

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(ctxt);
    Page page = BajaRenderingContext.getPage(ctxt);
    // This is the rendering entry point: the page data comes from the session cache, built on
    // first use.
    pageCache = getPageCache(bajaContext, page);

    if (pageCache == null)
    {
      pageCache = (DictionaryData) populatePageCache(bajaContext, page);
    }

    return pageCache;
  }

  /**
   * Builds the page data: the tablespace details and, for dictionary
   * managed non-temporary tablespaces, the chunk-small and max-extents
   * segment tables.
   *
   * @param bajaContext baja context
   * @param page calling page
   * @return DataObject
   **/
  private static DataObject populatePageCache(BajaContext  bajaContext,
                                              Page page)
  {
    // Only criticalFlag is used in this method; every segment row gets the critical icon.
    String clearFlag = BajaUtil.getContextPath(bajaContext, "images/ok.gif");
    String warningFlag = BajaUtil.getContextPath(bajaContext, "images/warning.gif");
    String criticalFlag = BajaUtil.getContextPath(bajaContext, "images/critical.gif");
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    // The decoded keyValue names the tablespace and is sent with each metric query as
    // "targetTbspName".
    String keyValue = PageUtil.getDecodedProperty(page, "keyValue");

    DictionaryData data = new DictionaryData();
    Exception ex = null;
    String errMsg = "";
    String emd = null;

    try
    {
      // The agent URL is looked up for the target. If the lookup fails, ex is set and the query
      // block below is skipped, so the method returns an empty dictionary.
      emd = EMDLocator.locateEMD(bajaContext,
                                  targetName,
                                  targetType);
    } catch (Exception e)
    {
      logStackTrace(e);
      ex = e;
      errMsg =
        "Unable to obtain the EMD URL for target: " + targetName;
    }
    EMDClient remoteClient = EMDClient.createRemoteEMDClient(emd);

    String currentMetricValue = "";

    if (ex == null)
    {
      try
      {
        MetricQuery metQuery = null;
        NVProperty nvProperty = null;
        MetricResult metResultSet = null;
        TypeHeader typeHeader = null;
        Vector colH = null;
        int colSize = 0;
        Vector rows = null;
        ValueRow row = null;
        DictionaryData oneRow = null;
        String tbspname = "";
        String curSize = "";
        String maxSize = "";
        String usedSize = "";
        String usedPct = "";
        String maxFreeChunk = "";
        String status ="";
        String contents = "";
        String extMgmt = "";
        boolean isLocalTemp = false;
        boolean isUndo = false;
        String showSegList = "true";
        boolean isLocal = false;
        boolean isTemp = false;


        //
        // Set our main data items
        //
        metQuery = new MetricQuery(targetType, targetName, "tbspFull");
        nvProperty = new NVProperty("targetTbspName", keyValue);
        metQuery.addNVProperty(nvProperty);
        metResultSet = remoteClient.getMetric(metQuery, false);

        typeHeader = metResultSet.getTypeHdr();
        colH = typeHeader.getColTypes();

        colSize = 0;
        if (colH != null)
        {
          colSize = colH.size();
        }

        rows = metResultSet.getValueRows();
        if (rows != null)
        {
          // Only the first row is read, with fixed positions: 0 name, 1 current size, 2 max size,
          // 3 used, 4 used percent, 5 largest free chunk, 6 status, 7 contents, 8 extent
          // management. An empty row vector throws here and the outer catch returns what was
          // stored so far.
          row = (ValueRow) rows.elementAt(0);

          if (row != null)
          {
            tbspname = row.getValue(0);
            curSize = row.getValue(1);
            maxSize = row.getValue(2);
            usedSize = row.getValue(3);
            usedPct = row.getValue(4);
            maxFreeChunk = row.getValue(5);
            status = row.getValue(
                       6);
            contents = row.getValue(
                         7);
            extMgmt = row.getValue(
                        8);
          }

          // A locally managed tablespace that holds TEMPORARY or UNDO contents sets showSegList to
          // "false", which hides the segment list link.
          if (contents.equals("TEMPORARY") &&
              extMgmt.equals("LOCAL"))
            isLocalTemp = true;

          if (contents.equals("UNDO") &&
              extMgmt.equals("LOCAL"))
            isUndo = true;

          if (isLocalTemp || isUndo)
            showSegList = "false";

          // These two flags decide the early return below, which skips the segment checks.
          isLocal = (extMgmt.equals("LOCAL")) ? true : false;
          isTemp = (contents.equals("TEMPORARY")) ? true : false;

          data.put("headerText", "Tablespace Detail for: " + tbspname);
          data.put("curSize", curSize);
          data.put("maxSize", maxSize);
          data.put("usedSize", usedSize);
          data.put("usedPct", usedPct);
          data.put("usedPctDest",
                   getMetricDetailUrl(bajaContext,  "problemTbsp",
                                     "pctUsed", "byDay",
                                     targetName, targetType, keyValue));
          // The severity is an image path, or an empty string when no thresholds apply.
          data.put("pctUsedSeverity",
                   getPctUsedSeverity(bajaContext, page, usedPct));
          data.put("maxFreeChunk", maxFreeChunk);
          data.put("status", status);
          data.put("contents", contents);
          data.put("extMgmt", extMgmt);
          data.put("showSegList", showSegList);
          data.put("boldStyle", getBoldStyle());

        }

        // The segment list link packs name=value pairs separated by "$" into the path and appends
        // "?event=doLoad". It is stored even when the summary query returned no rows, in which
        // case extMgmt is empty.
        data.put("segListDest",
          BajaUtil.getContextPath(bajaContext, "console/database/tablespaceDetails" +
                                  "$" + "tablespaceName" + "=" + 
                                  keyValue  + 
                                  "$" + "extent" + "=" + extMgmt + 
                                  "$" + "type"   + "=" + targetType + 
                                  "$" + "viewBy" + "=" + "tablespaceName" +
                                  "$" + "target" + "=" + targetName + "?" +
                                  "event" +"=" + "doLoad"));

        //
        // Set timestamp
        //
        long curMillis = System.currentTimeMillis();
        data.put("timestamp", (String)NLSUtil.getFormattedDate(bajaContext, new Date(curMillis)));

        // The chunk-small and max-extents checks run only for dictionary managed, non-temporary
        // tablespaces. Otherwise both tables are marked empty and the method returns here.
        if (isLocal || isTemp)
        {
          data.put("hasChunkSmlValue", "false");
          data.put("hasMaxExtsValue", "false");

          return data;
        }

        //
        // Set the data for chunkSmlTable
        //
        metQuery = new MetricQuery(targetType, targetName, "chunkSml");
        nvProperty = new NVProperty("targetTbspName", keyValue);
        metQuery.addNVProperty(nvProperty);
        metResultSet = remoteClient.getMetric(metQuery, false);

        typeHeader = metResultSet.getTypeHdr();
        colH = typeHeader.getColTypes();

        colSize = 0;
        if (colH != null)
        {
          colSize = colH.size();
        }

        rows = metResultSet.getValueRows();
        String canExtent = "";
        String segName = "";
        String type = "";
        String reqSpc = "";
        String freeSpc = "";
        String assessment = "";
        boolean bHasValue = true;

        // Both lists page by PROBLEM_TABLESPACE_BLOCKSIZE rows. Their start index is the 1-based
        // MINVALUE minus one, the same conversion doGoto uses.
        GenDataObjectList chunkSmlTableData =
            new GenDataObjectList(true,
                                  PROBLEM_TABLESPACE_BLOCKSIZE.intValue());
        chunkSmlTableData.setStart(
          PROBLEM_TABLESPACE_MINVALUE.intValue() - 1);

        GenDataObjectList maxExtTableData =
            new GenDataObjectList(true,
                                  PROBLEM_TABLESPACE_BLOCKSIZE.intValue());
        maxExtTableData.setStart(
          PROBLEM_TABLESPACE_MINVALUE.intValue() - 1);

        data.put("blockSize",
                 PROBLEM_TABLESPACE_BLOCKSIZE.toString());
        // These 1-based start strings are what doGoto later overwrites when the user pages.
        data.put("chunkSmlValue",
                 PROBLEM_TABLESPACE_MINVALUE.toString());
        data.put("maxExtsValue",
                 PROBLEM_TABLESPACE_MINVALUE.toString());

        if (rows != null)
        {
          int i = 0;

          // Each row becomes a table entry built from column 0 (segment), column 1 (type), column
          // 2 (required space) and column 4 (free space).
          for (int size = rows.size(); i < size; i++)
          {
            row = (ValueRow) rows.elementAt(i);
            if (row != null)
            {

              canExtent = row.getValue(6);
              // A row whose column 6 is "1" stops the loop and marks the chunk-small table as
              // having no value. Rows added before it stay in the list, but the list is not
              // stored.
              if (canExtent.equals("1"))
              {
                bHasValue = false;
                break;
              }

              segName = row.getValue(0);
              type = row.getValue(1);
              reqSpc = row.getValue(2);
              freeSpc = row.getValue(4);

              assessment = getAssessmentText(reqSpc, freeSpc, "chunkSml");

            }

            // This runs even for a null row, in which case the entry reuses the previous row's
            // values.
            oneRow = new DictionaryData();
            oneRow.put("status", criticalFlag);
            oneRow.put("name", segName);
            oneRow.put("type", type);
            oneRow.put("assessment", assessment);

            chunkSmlTableData.addItem(oneRow);
          }

          // When the result has no row vector, this block is skipped and hasChunkSmlValue is never
          // set.
          if (bHasValue)
          {
            data.put("hasChunkSmlValue", "true");
            data.put("chunkSmlTableData", chunkSmlTableData);
            data.put("chunkSmlMaxValue",
                     new Integer(chunkSmlTableData.getMax()).toString());
          } else
          {
            data.put("hasChunkSmlValue", "false");
          }

        }

        //
        // Set the data for maxExtTableData
        //
        metQuery =
            new MetricQuery(targetType, targetName, "segs_maxExts");
        nvProperty = new NVProperty("targetTbspName", keyValue);
        metQuery.addNVProperty(nvProperty);
        metResultSet = remoteClient.getMetric(metQuery, false);

        typeHeader = metResultSet.getTypeHdr();
        colH = typeHeader.getColTypes();

        colSize = 0;
        if (colH != null)
        {
          colSize = colH.size();
        }

        rows = metResultSet.getValueRows();
        String allocExts = "";
        String maxExts = "";
        boolean maxExtHasVal = false;

        if (rows != null)
        {

          for (int i = 0, size = rows.size(); i < size; i++)
          {
            row = (ValueRow) rows.elementAt(i);
            if (row != null)
            {

              // Column 0 is the segment, column 1 its type, column 3 the extents allocated and
              // column 4 the maximum extents.
              segName = row.getValue(0);
              type = row.getValue(1);
              allocExts = row.getValue(3);
              maxExts = row.getValue(4);

              assessment = getAssessmentText(maxExts, allocExts, "segs_maxExts");

              oneRow = new DictionaryData();
              oneRow.put("status", criticalFlag);
              oneRow.put("name", segName);
              oneRow.put("type", type);
              oneRow.put("assessment", assessment);

              maxExtTableData.addItem(oneRow);

              // The table counts as having data once any non-null row was added.
              maxExtHasVal = true;
            }
          }

        }

        if (maxExtHasVal)
        {
          data.put("hasMaxExtsValue", "true");
          data.put("maxExtsTableData", maxExtTableData);
          data.put("maxExtsMaxValue",
                   new Integer(maxExtTableData.getMax()).toString());
        } else
        {
          data.put("hasMaxExtsValue", "false");
        }

      }
      catch (Exception e)
      {
        // A failure in any query is logged, and the data stored up to that point is still
        // returned.
        logStackTrace(e);
        ex = e;
        errMsg =
          "Error getting current data for target: " + targetName;
      }
    }

    return data;
  }

  private static int comparePct(String a, String b)
  {
    try
    {
      // Both strings are trimmed and compared as doubles. For example, "85.5" against "90" gives a
      // negative result. If either string fails to parse, they are compared as plain strings,
      // where "9" sorts after "85".
      return Double.compare(Double.parseDouble(a.trim()),
                            Double.parseDouble(b.trim()));
    } catch (NumberFormatException e)
    {
      return a.compareTo(b);
    }
  }

  private static CSSStyle getBoldStyle()
  {
    // Supplies the bold style the page reads from "boldStyle".
    CSSStyle style = new CSSStyle();
    style.setProperty("font-weight", "bold");
    return style;
  }

  private static String getPctUsedSeverity(BajaContext  bajaContext,
                                           Page         page,
                                           String       usedPctStr)
  {
    String clearFlag = BajaUtil.getContextPath(bajaContext, "images/ok.gif");
    String warningFlag = BajaUtil.getContextPath(bajaContext, "images/warning.gif");
    String criticalFlag = BajaUtil.getContextPath(bajaContext, "images/critical.gif");
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");

    // Repository connections come from the connection service for this request and are closed in
    // the finally block.
    ConnectionService connSrv =
          (ConnectionService)ServiceUtil.getService(bajaContext,
                                                    ConnectionService.class.getName());
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sqlThresholds = null;
    String warning = "";
    String critical = "";
    String severity = "";
    boolean hasCondition = true;
    int wIndex = 0;
    int cIndex = 0;


    try
    {
      conn = connSrv.getConnection(bajaContext.getServletRequest());

      // The four placeholders are bound positionally below to the target name, the target type,
      // the "problemTbsp" metric and its "pctUsed" column. Metric category properties must match
      // the target's or be a single blank.
      sqlThresholds = "select mt.warning_threshold, mt.critical_threshold  from mgmt_targets t, mgmt_metrics m, gc_metric_thresholds mt  where t.target_name = :1 and t.target_type = :2 and        m.metric_name = :3 and m.metric_column = :4 and        t.target_guid = mt.target_guid and        mt.metric_guid = m.metric_guid      AND m.type_meta_ver = t.type_meta_ver       AND  (m.category_prop_1 = t.category_prop_1 OR           m.category_prop_1 = ' ')       AND (m.category_prop_2 = t.category_prop_2 OR            m.category_prop_2 = ' ')       AND (m.category_prop_3 = t.category_prop_3 OR            m.category_prop_3 = ' ')       AND (m.category_prop_4 = t.category_prop_4 OR            m.category_prop_4 = ' ')       AND (m.category_prop_5 = t.category_prop_5 OR            m.category_prop_5 = ' ') ";

      stmt = conn.prepareStatement(sqlThresholds);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, "problemTbsp");
      stmt.setString(4, "pctUsed");
      result = stmt.executeQuery();
      wIndex = result.findColumn("warning_threshold");
      cIndex = result.findColumn("critical_threshold");

      // Each returned row overwrites severity, so the last row decides the result. Once a row with
      // both thresholds blank sets hasCondition to false, later rows no longer change it.
      while (result.next())
      {
        warning = result.getString(wIndex);
        critical = result.getString(cIndex);

        if ( (warning == null || warning.equals("") ||
              warning.trim().length() == 0) && 
             (critical == null || critical.equals("") || 
              critical.trim().length() == 0) )
          hasCondition = false;

        // With warning 85 and critical 97, a used percent of 90 is at or above warning and below
        // critical, so the warning icon is chosen. Used 97 or more gives the critical icon, and
        // below 85 the clear icon.
        if ( hasCondition && warning != null && critical != null )
        {
          // Values are compared numerically when both parse as numbers, otherwise as strings.
          if (comparePct(usedPctStr, warning) < 0)
          {
            severity = clearFlag;
          } else if (comparePct(usedPctStr, warning) >= 0 &&
                     comparePct(usedPctStr, critical) < 0)
          {
            severity = warningFlag;
          } else if (comparePct(usedPctStr, critical) >= 0)
          {
            severity = criticalFlag;
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any SQL or parsing failure is logged and leaves the severity computed so far, an empty
      // string if none.
      logStackTrace(e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    return severity;
  }


  /**
   * Method to get the URL of the metric details page.
   * @param context baja context
   * @return String
   */
  protected static String getMetricDetailUrl(final BajaContext context,
                                             final String     metName,
                                             final String     metColName,
                                             final String     pageType,
                                             final String     targetName,
                                             final String     typeName,
                                             final String     keyValue)
  {
    ArrayMap eventParams = new ArrayMap(1);

    eventParams.put("event", "doLoad");

    // These entries become the parameters of the metric detail page URL. The byDay page type and
    // hasInfo "true" are fixed for every caller.
    HashMap<String, String> mdMap = new HashMap<>();
    mdMap.put("metricColumn", metColName);
    mdMap.put("metric", metName);
    mdMap.put("type", typeName);
    mdMap.put("target", targetName);
    mdMap.put("pageType", pageType);
    mdMap.put("hasInfo", "true");
    mdMap.put("keyValue", keyValue);

    ServletContext svltCtx =
           (ServletContext)context.getService(ServletContext.class, null);
    HttpServletRequest request =
           context.getServletRequest();

    // IntegrationManager resolves the registered page id "sdk-core-metric-details" into a URL for
    // this servlet context and request.
    return IntegrationManager.getPageURL(svltCtx, request,
                               "sdk-core-metric-details",
                                         mdMap);
  }
  /**
   * Create the message for the assessment column
   * @return String
   */
  private static String getAssessmentText(String val1,
                                          String val2,
                                          String metricName)
  {
    String retText = "";

    // The argument order differs by metric. For "chunkSml", val1 is required space and val2
    // available space, so ("512","128") gives "Available (Kb): 128.  Required (Kb): 512.". Any
    // other metric name yields an empty string.
    if (metricName.equals("chunkSml")) {
      retText = "Available (Kb): " + val2 + ".  Required (Kb): " + val1 + ".";
    }

    if (metricName.equals("segs_maxExts")) {
      // For "segs_maxExts", val1 is the extent limit and val2 the extents allocated.
      retText = "MaxExtents: " + val1 + ".  Extents Allocated: " + val2 + ".";
    }

    return retText;
  }

    /**
     * All failures in this class are written to this log4j category.
     */
    private static Category s_log =
        Category.getInstance("em.db.perf.space");

    private static final void logStackTrace(Throwable t)
  {
    // The full stack trace is gathered into a string so it is logged as a single error entry.
    StringWriter stack = new StringWriter(1000);

    t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
  }
}
