/*
 * Builds and caches two beans per page: a RelatedSegmentsUI table of segments related to the
 * current schema object, and a SpaceUsage bean for the selected segment. It also keeps the table's
 * selected row in step with the request. The m_bCallerAdo flag picks which cache keys are used, so
 * segment-access callers and the regular space usage page hold separate copies, and the flag has
 * to be set before the beans are fetched. onEvent copies form values into both beans. For the two
 * refresh events it then validates the dates, reloads chart data for the chosen row and sets the
 * trend title. SQL and runtime failures are reported through a "chartInfo" request attribute.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.SubController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.mview.MView;
import oracle.sysman.emo.adm.schema.mvlog.MViewLog;
import oracle.sysman.emo.adm.schema.spaceusage.SpaceUsage;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentAttrs;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegments;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;

public class SpaceUsageController extends SubController
{
  /**
   * Serves both as the regular cache key and as the request attribute name under which
   * setRequestAttributes publishes the bean.
   */
  private final static String   SPACE_USAGE_BEAN = "spaceUsageBean";
  private final static String   SPACE_USAGE_BEAN_SEGMENT = "spaceUsageBeanSegment";
  /**
   * Cache key for the related-segments table when m_bCallerAdo is true; resetSegmentAccessBean
   * removes it together with SPACE_USAGE_BEAN_SEGMENT.
   */
  private final static String   SEG_ASSESS_REL_SEGS_BEAN = "segAccessRelatedSegsBean";

  /**
   * When true, the segment-access cache keys are used, and newly built SpaceUsage beans also run
   * initFromToDateSegmentAccess.
   */
  private boolean m_bCallerAdo = false;



  /**
   * getSchemaObjectBean casts the main controller to a Table, Index, MView or MViewLog controller,
   * chosen by the cached object's type, so the passed controller must match that type or the cast
   * fails.
   */
  SpaceUsageController(DBController mainController)
  {
    super(mainController);
  }

  public void setCallerAdo(boolean bCallerAdo) { m_bCallerAdo = bCallerAdo; }

  /**
   * Both lookups of the related-segments bean return the same cached instance, because the first
   * one caches it if it is missing.
   */
  public void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SpaceUsage spaceBean = getSpaceUsageBean(pageInfo);

    request.setAttribute(SPACE_USAGE_BEAN, spaceBean);
    request.setAttribute("relatedSegsBean", getRelatedSegsTableBean(pageInfo));

    RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);
    // Pushes the bean's own stored selection back into the request and the bean, so the
    // "selectedIndex" attribute matches the table.
    setSingleTableSelectionToRequest(pageInfo, uiBean.getSelectedIndex());
    request.setAttribute("rowHeaderSegment", BeanUtils.makeRowHeaderIndex(2));
  }

  /**
   * A cached bean is returned as is; otherwise a new one is built from the row currently selected
   * in the related-segments table and cached under the key picked by m_bCallerAdo.
   */
  public SpaceUsage getSpaceUsageBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.getParameter("pageName");

    //
    // Segment access callers keep their SpaceUsage bean under a separate cache key.
    //
    String sSpaceUsageBean = m_bCallerAdo?SPACE_USAGE_BEAN_SEGMENT:SPACE_USAGE_BEAN;
    SpaceUsage bean = (SpaceUsage)getCachedObject(pageInfo, sSpaceUsageBean);
    if (bean != null)
    {
      // The locale is refreshed on every cache hit, so a reused bean formats for the client of the
      // current request.
      bean.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      return bean;
    }
    RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);
    // init the segment info
    RelatedSegmentAttrs seg = uiBean.getSegment(uiBean.getSelectedIndex());
    String segSchema = null, segName = null, segDependName = null;
    // With no selected segment, the schema, name and dependent name all stay null and are passed
    // to SpaceUsage that way.
    if (seg != null)
    {
      segSchema = seg.getSchemaName();
      segName = seg.getObjectName();
      segDependName = seg.getDependentSegName();
    }

    SchemaObject schemaObjectBean = getSchemaObjectBean(pageInfo);
    uiBean.getBackendBean();
    SpaceUsage suBean = new SpaceUsage(schemaObjectBean, segSchema, segName,
                                       RelatedSegments.getFinalSegmentType(seg),
                                       segDependName);
    if (m_bCallerAdo)
    {
      suBean.initFromToDateSegmentAccess();
    }

    setCachedObject(pageInfo, sSpaceUsageBean, suBean);
    return suBean;
  }

  /**
   * Reads the row from "relatedSegsTable:selected"; a missing or blank value means row 0. Parsing
   * happens outside the try, so a non-numeric value throws NumberFormatException to the caller.
   */
  public void initChartData(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);
    int index = 0;
    String selectValue = request.getParameter("relatedSegsTable:selected");
    if (selectValue != null && selectValue.trim().length() > 0)
    {
      index = Integer.parseInt(selectValue);
    }

    // init the segment info
    if (uiBean.getSegmentsCount() == 0)
    {
          return;
    }

    RelatedSegmentAttrs seg = (RelatedSegmentAttrs)uiBean.getSegmentsList().getItem(index).selectValue(null, "relatedSegment");
    String segSchema = null, segName = null, segDependName = null;
    if (seg != null)
    {
      segSchema = seg.getSchemaName();
      segName = seg.getObjectName();
      segDependName = seg.getDependentSegName();
    }

    SpaceUsage spaceUsageBean;
    try
    {
      spaceUsageBean = getSpaceUsageBean(pageInfo);
      uiBean.getBackendBean();
      spaceUsageBean.initChartData(segSchema, segName,
                                   RelatedSegments.getFinalSegmentType(seg),
                                   segDependName);
    }
    catch (SQLException e)
    {
       // An SQLException is turned into a "chartInfo" message instead of being propagated; the
       // page still renders.
       setChartInitSQLError(pageInfo, e.getMessage());
    }
    catch (RuntimeException e)
    {
       // Runtime failures are reported the same way, under an INFORMATION title.
       setChartInitRuntimeError(pageInfo, e.getMessage());
    }
    return;
  }

  /**
   * Builds the table bean lazily on first use per key, then always returns whatever is cached
   * under that key.
   */
  public RelatedSegmentsUI getRelatedSegsTableBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SchemaObject obj = getSchemaObjectBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

    String sRelatedSegsTableBean = m_bCallerAdo?SEG_ASSESS_REL_SEGS_BEAN:"relatedSegsBean";

    if (getCachedObject(pageInfo, sRelatedSegsTableBean) == null)
    {
      String objName = obj.getOrigObjName();
      // Falls back to the plain name when the object has no original name.
      if (objName == null)
      {
        objName = obj.getName();
      }

      RelatedSegmentsUI uiBean = new RelatedSegmentsUI(NLSUtil.getClientLocale(request),
                         ((SchemaAttributes)obj.getCurrentAttributes()).getSchemaName(),
                         objName,
                         obj.getDBObjectType(), obj.getEMConnection(), true);
      // Error handling
      Hashtable errors = new Hashtable();
      // A failed initialization is only reported through the "info" attribute; the bean is still
      // configured, cached and returned.
      String initErr = uiBean.getInitFailedError();
      if (initErr != null)
      {
        // The exception that is thrown when a filed initialization occurs is an SQLException
        if (initErr.indexOf("ORA-00942") != -1)
        {
          ResourceBundle schmRb = NLSUtil.getBundle(SchemaMsg.class.getName(), request);
          initErr = schmRb.getString("SPACE_USAGE_INFO_NONE_PRIV_USER");
          errors.put("titleText", rb.getString("INFORMATION"));
        }
        else
        {
          errors.put("titleText", rb.getString("SQL_ERROR"));
        }
        errors.put("mainText", initErr);
      }
      if (errors.size() != 0)
      {
        request.setAttribute("info", errors);
      }

      // Single selection with space columns. initColumnsInfo has to run after both flags are set.
      uiBean.setMultiSelectUsed(false);
      uiBean.setSpaceColsUsed(true);

      //
      // Init both segment and space columns at the same time in order to avoid iterating
      // through segments twice.
      //
      uiBean.initColumnsInfo();

      // Caching before the next call matters: setSingleTableSelectionToRequest fetches this bean
      // again, and the cache keeps that call from building a second one.
      setCachedObject(pageInfo, sRelatedSegsTableBean, uiBean);
      setSingleTableSelectionToRequest(pageInfo, 0);
    }
    return (RelatedSegmentsUI)getCachedObject(pageInfo, sRelatedSegsTableBean);

  }
  /**
   * Picks the owning controller from the runtime type of the cached "objectBean" and returns that
   * controller's bean. Any other type, or an empty cache, yields null.
   */
  private SchemaObject getSchemaObjectBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    SchemaObject schemaObject = (SchemaObject)getCachedObject(pageInfo, "objectBean");
    if (schemaObject instanceof Table)
    {
      // The Table bean is taken from TableController instead of using the cached instance
      // directly.
      return((TableController)getMainController()).getTableBean(pageInfo);
    }
    else if (schemaObject instanceof Index)
    {
      return((IndexController)getMainController()).getIndexBean(pageInfo);
    }
    else if (schemaObject instanceof MView)
    {
      return ((MViewController)getMainController()).getMViewBean(pageInfo);
    }
    else if (schemaObject instanceof MViewLog)
    {
      return ((MViewLogController)getMainController()).getMViewLogBean(pageInfo);
    }
    return null;
  }

  public String getPageName()
  {
    return "/database/schema/utilities/spaceUsageInclude";
  }

  /**
   * After sorting, the selection is reset to row 0, and the page named by the "pageName" parameter
   * is shown again.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);
    uiBean.onSort(pageInfo);

    setSingleTableSelectionToRequest(pageInfo, 0);

    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * The selection is reset to row 0 before onGoto runs on the table.
   */
  public String handleGoto(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);
    if (uiBean == null)
       return pageName;
    setSingleTableSelectionToRequest(pageInfo, 0);
    uiBean.onGoto(pageInfo);

    return pageName;
  }

  /**
   * Form values are applied for every event. Only "refreshTrend" and "refreshSegAccessHistogram"
   * go on to validate dates, reload data or set the title.
   */
  public String onEvent(String event, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = new Hashtable();
    onSubmitForm(pageInfo, errors);

    if (event.equals("refreshTrend") ||
        "refreshSegAccessHistogram".equals(event))
    {
      SpaceUsage bean =  getSpaceUsageBean(pageInfo);

      if (bean == null)
      {
        return null;
      }
      // For invalid dates, the chart data is cleared, a validation message is placed in
      // "chartInfo", and the method returns before the selection or title is touched.
      if (bean.isDateInvalid())
      {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),NLSUtil.getClientLocale(request));
        ResourceBundle schmRb = ResourceBundle.getBundle(SchemaMsg.class.getName(),NLSUtil.getClientLocale(request));
        bean.resetChartData();

        Hashtable error = new Hashtable();
        error.put("titleText", rb.getString("VALIDATION_ERROR"));
        error.put("mainText", schmRb.getString("SPACE_USAGE_INVALID_DATE"));
        request.setAttribute("chartInfo", error);
        return pageName;
      }

      // The chart is marked as shown before the data loads, and a failure below does not unset it.
      bean.setShowChart(true);

      RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);

      try
      {
        String selectValue = request.getParameter("relatedSegsTable:selected");
        if (selectValue == null)
        {
          // Without a selection parameter, the method returns here, skipping the title and the
          // selectedIndex attribute.
          return pageName;
        }
        // init the segment info
        if (uiBean.getSegmentsCount() == 0)
        {
          return pageName;
        }
        // A non-numeric value throws NumberFormatException, a RuntimeException, so the catch below
        // reports it as "chartInfo".
        int index = Integer.parseInt(selectValue);
        RelatedSegmentAttrs seg = (RelatedSegmentAttrs)uiBean.getSegmentsList().getItem(index).selectValue(null, "relatedSegment");

        if (seg != null)
        {
          uiBean.setSelectedIndex(index);
          // The histogram refresh only records the selected row; the trend refresh also reloads
          // chart data for that segment.
          if (!"refreshSegAccessHistogram".equals(event))
          {
            String schemaName = seg.getSchemaName();
            String objectName = seg.getObjectName();
            uiBean.getBackendBean();
            bean.initChartData(schemaName, objectName,
                               RelatedSegments.getFinalSegmentType(seg),
                               seg.getDependentSegName());
          }
        }
      }
      catch (SQLException e)
      {
         setChartInitSQLError(pageInfo, e.getMessage());
      }
      catch (RuntimeException e)
      {
         setChartInitRuntimeError(pageInfo, e.getMessage());
      }

      if (uiBean != null && uiBean.getSegmentsCount() > 0)
      {
        int row = 0;
        String selectValue = request.getParameter("relatedSegsTable:selected");
        if (selectValue != null && selectValue.trim().length() > 0)
        {
          row = Integer.parseInt(selectValue);

          String schema = uiBean.getSchemaName(row);
          String oname  = uiBean.getObjectName(row);
          String otype  = uiBean.initCap(uiBean.getObjectType(row));

          // For example, schema SCOTT and object EMP give "SCOTT.EMP", which is formatted with the
          // init-capped type into SPACE_USAGE_TREND_TITLE.
          final String fullName = schema+"."+oname;
          ResourceBundle rb = ResourceBundle.getBundle(SchemaMsg.class.getName(),NLSUtil.getClientLocale(request));
          MessageFormat msgFmt = new MessageFormat(rb.getString("SPACE_USAGE_TREND_TITLE"));
          Object[] args = {otype, fullName};

          uiBean.setSegmentUsageTrendTitle(msgFmt.format(args));
        }
      }

      // Uses the public overload, which sets only the request attribute from the parameter and
      // leaves the bean alone.
      setSingleTableSelectionToRequest(pageInfo);
      // Errors gathered by onSubmitForm are published as "errors", separately from "chartInfo".
      if (errors.size() != 0)
      {
        request.setAttribute("errors", errors);
      }
    }
    return pageName;
  }

  /**
   * Does nothing when the message is null. An ORA-00942 message becomes the trend-specific
   * no-privilege note under an INFORMATION title.
   */
  private void setChartInitSQLError(PageInfo pageInfo, String sqlErr)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle schmRb = NLSUtil.getBundle(SchemaMsg.class.getName(), request);

    Hashtable errors = new Hashtable();
    if (sqlErr != null)
    {
      if (sqlErr.indexOf("ORA-00942") != -1)
      {
        sqlErr = schmRb.getString("SPACE_USAGE_TREND_NONE_PRIV_USER");
        errors.put("titleText", rb.getString("INFORMATION"));
      }
      else
      {
        errors.put("titleText", rb.getString("SQL_ERROR"));
      }
      errors.put("mainText", sqlErr);
    }
    if (errors.size() != 0)
    {
      request.setAttribute("chartInfo", errors);
    }
    return;
  }

  /**
   * Always uses the INFORMATION title with the raw message; a null message leaves the request
   * unchanged.
   */
  public void setChartInitRuntimeError(PageInfo pageInfo, String rtError)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    Hashtable errors = new Hashtable();

    if (rtError != null)
    {
      errors.put("titleText", rb.getString("INFORMATION"));
      errors.put("mainText", rtError);
      request.setAttribute("chartInfo", errors);
    }

    return;
  }



  /**
   * A missing or blank parameter gives 0; otherwise the parsed value is used, and non-numeric text
   * throws NumberFormatException.
   */
  public void setSingleTableSelectionToRequest(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String selectValue = request.getParameter("relatedSegsTable:selected");
    if (selectValue == null || selectValue.trim().equals(""))
    {
      request.setAttribute("selectedIndex", new Integer(0));
    }
    else
    {
      request.setAttribute("selectedIndex",new Integer(Integer.parseInt(selectValue)));
    }
  }

  /**
   * Sets both the request attribute and the bean. It calls getRelatedSegsTableBean, which can
   * build the bean and call back here with 0 once the bean is cached.
   */
  private void setSingleTableSelectionToRequest(PageInfo pageInfo, int selectedIndex)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("selectedIndex", new Integer(selectedIndex));
    RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);
    if (uiBean != null)
    {
      uiBean.setSelectedIndex(selectedIndex);
    }
  }

  public void saveSingleTableSelection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);
    if (uiBean == null)
       return;
    String key = "relatedSegsTable:selected";
    String selectValue = request.getParameter(key);
    if (selectValue != null && !selectValue.trim().equals(""))
    {
      // The stored index is parameter + start index − 1; for example, parameter 2 with start index
      // 11 stores 12.
      uiBean.setSelectedIndex(Integer.parseInt(selectValue)+uiBean.getStartIndex()-1);
    }
  }

  /**
   * Both beans share one errors map. The table bean is populated first, because getSpaceUsageBean
   * may build its bean from the table's selection.
   */
  public void onSubmitForm(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    RelatedSegmentsUI uiBean = getRelatedSegsTableBean(pageInfo);
    if (uiBean == null)
       return;
    BeanUtils.setPropertiesFromRequest(uiBean, request, errors);
    BeanUtils.setPropertiesFromRequest(getSpaceUsageBean(pageInfo), request, errors);
  }

  /**
   * Clears only the regular keys; the segment-access copies are cleared by resetSegmentAccessBean.
   * Both beans are rebuilt on next access.
   */
  public void resetBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, SPACE_USAGE_BEAN);
    removeCachedObject(pageInfo, "relatedSegsBean");
  }

  public void resetSegmentAccessBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, SPACE_USAGE_BEAN_SEGMENT);
    removeCachedObject(pageInfo, SEG_ASSESS_REL_SEGS_BEAN);
  }
}
