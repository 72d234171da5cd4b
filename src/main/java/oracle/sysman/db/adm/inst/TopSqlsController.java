/*
 * Drives the top-SQL pages for a database instance. It picks a real-time bean (SpotSql or
 * TopSqlDeltaUIBean) or a historical TopSqlHist bean from the refreshChoice request parameter and
 * the connection's feature flag. It dispatches UI events to handlers and publishes beans, bundles,
 * chart slider bounds and messages as request attributes for rendering. Historical state lives in
 * the controller's cache: the TopSqlHist bean under HIST_BEAN_KEY, and a BaseWaitsBean whose
 * area-chart sliders narrow the TopSqlHist time interval. Handlers usually refresh or reshape the
 * cached bean and return the default page path; some set a PageForward and return null instead.
 * Creating a SQL tuning set copies the selected rows into a separate bean cached as "stsBean".
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseWaitsAreaChart;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.sql.SpotSql;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.TopSqlDeltaUIBean;
import oracle.sysman.emo.perf.bean.sql.TopSqlHist;
import oracle.sysman.emo.perf.bean.sql.TopSqlHistCust;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;

/**
 * Overrides BaseController's page, bean, header, sort, goto and attribute hooks; the cache calls
 * used throughout (getCachedObject, setCachedObject, removeCachedObject) are inherited.
 */
public class TopSqlsController extends BaseController
{
  // Logging
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

  /**
   * Values of the refreshChoice request parameter: 0 is manual refresh, 1 selects the historical
   * view, and 2 and 3 select real-time views that _setSpotSqlAttributes maps to the update rates
   * "15" and "60".
   */
  public final static int MANUAL_REFRESH = 0;
  public final static int HIST_CUSTOMIZED = 1;
  public final static int REAL_TIME_15 = 2;
  public final static int REAL_TIME_60 = 3;    

  /**
   * Decides real-time versus historical from refreshChoice alone: absent gives true, "1" gives
   * false, and any other integer such as "0" or "2" gives true. A non-numeric value makes
   * Integer.parseInt throw NumberFormatException, which is not caught here. Because an absent
   * parameter means real-time, a request must carry refreshChoice=1 to stay on the historical
   * path.
   */
  protected static boolean _isRealTime(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String choice = request.getParameter("refreshChoice");
    boolean bRt = true;
    
    if (choice == null) 
    {
      bRt = true;
    }
    else
    {
      int refreshChoice = Integer.parseInt(choice);
      if (refreshChoice == HIST_CUSTOMIZED)
      {
        bRt = false;
      }
      else 
      {
        bRt = true;
      }
    }
    
    return bRt;  
  }
  
  /**
   * Cache key for the historical TopSqlHist bean: getTopSqlsBean stores the bean here, resetBean
   * nulls it, and getTopSqlHistCacheKey exposes the key.
   */
  private final static String HIST_BEAN_KEY = "topSqlHistBean";
  
  /**
   * The page path depends only on the connection feature flag tested by _isSWRF, not on real-time
   * versus historical; most handlers return this path to re-render the current view.
   */
  public String getDefaultPage(PageInfo pageInfo) 
  { 
    if(_isSWRF(pageInfo))
      return "/database/instance/sql/topSqlSwrf";
    else
      return "/database/instance/sql/topSqls"; 
  }

  /**
   * These page paths are compared against the "newPage" request attribute and the "pageName"
   * parameter to tell which sub-page a request belongs to.
   */
  public String getTopSqlReportPage() 
  { 
    return "/database/instance/sql/topSqlHistCust"; 
  }

  public String getCreateSTSPage() 
  { 
    return "/database/instance/sql/createSTS"; 
  }

  
  /**
   * There are three outcomes: real-time with the feature flag gives SpotSql, real-time without it
   * gives TopSqlDeltaUIBean, and historical gives TopSqlHist whatever the flag. Handlers cast
   * getTopSqlsBean's result to these same types using the same two checks, so the two must stay in
   * agreement.
   */
  public Class getBeanClass(PageInfo pageInfo) 
  {
    if(_isRealTime(pageInfo)) 
    {
      if (_isSWRF(pageInfo))
        return SpotSql.class; 
      else
        return TopSqlDeltaUIBean.class;
    }
    else 
    {
      return TopSqlHist.class; 
    }
  }
  
  /**
   * This is the attribute name setRequestAttributes uses to publish the bean; updateChartData
   * looks up the cached SpotSql under the same literal.
   */
  public String getDefaultBeanName(PageInfo pageInfo) { return "topSqlsBean"; }

  /**
   * Builds the breadcrumb trail in three steps. First come the target links; for historical views
   * they are scoped to the TopSqlHist time interval, or to its raw Interval when both chart
   * sliders are set. Next comes the top-SQL page link. Last, a plain-text crumb is added when the
   * request's "newPage" attribute names the snapshot report page or the create-STS page.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    
    HttpServletRequest request = pageInfo.getServletRequest();
    if(_isRealTime(pageInfo))
    {
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
    }
    else
    {
      // Calling getTopSqlsBean here can, as a side effect, create and cache both the historical
      // bean and the waits bean.
      TimeInterval ti = ((TopSqlHist) getTopSqlsBean(pageInfo)).getTimeInterval();
      BaseWaitsBean histBean = getWaitsBean(pageInfo);
      BaseWaitsAreaChart waitsChart = histBean.getWaitsChart();
      if(waitsChart.getSliderLeft() != null && waitsChart.getSliderRight() != null)
      {
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2, ti.getInterval());
      }
      else
      {
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2, ti);
      }
    }

    String TopSqlMsgId = _isSWRF(pageInfo) ? "PERIOD_SQL" : "TOP_SQL_HEADER";

    DBMonitoringLinkFactory.addTopSqlPage(pageInfo, links, TopSqlMsgId);

    if(getTopSqlReportPage().equals((String)request.getAttribute("newPage")))
    {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), request.getLocale());
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("TOP_SQL_BY_SNAP"));
    }
    else if(getCreateSTSPage().equals((String)request.getAttribute("newPage")))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("CREATE_STS"));
    }
    
    // Vector.copyInto needs a target array at least as long as the vector, which is why the array
    // is sized by links.size().
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Copies the posted table selection and form fields into the current bean, but only when the
   * feature flag is set; otherwise it returns an empty table. It returns null when the historical
   * bean cannot be obtained. Selection is not saved on the create-STS page, because that page's
   * table belongs to the separate "stsBean". When setPropertiesFromRequest reports problems, the
   * returned table also gets title and main text and is set as the "errors" attribute.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    
    if(!_isRealTime(pageInfo))
    {
      TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
      if (bean == null) return null;
      
      boolean bSWRF = _isSWRF(pageInfo);
      
      if (bSWRF)
      {
        if(!getCreateSTSPage().equals(request.getParameter("pageName")))
        {
          // Selected row indices are read from the request under the table name
          // "twoDUIDataSource". The historical bean stores them itself, while SpotSql keeps them
          // in its table data source.
          ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "twoDUIDataSource");
          int indices[] = SelectionUtils.getSelectedIndices(tableRows);
          bean.saveSelection(indices);
        }

        BeanUtils.setPropertiesFromRequest(bean, request, errors);
      }
    }
    else
    {
      boolean bSWRF = _isSWRF(pageInfo);

      if (bSWRF)
      {
        SpotSql bean = (SpotSql)getTopSqlsBean(pageInfo);
        if (bean == null) return null;
        
        
        if(!getCreateSTSPage().equals(request.getParameter("pageName")))
        {
          ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "twoDUIDataSource");
          int indices[] = SelectionUtils.getSelectedIndices(tableRows);
          bean.getTableDataSource().saveSelection(indices);
        }
        
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
      }
    }

    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }

    return errors;
  }
  
  
  
  /**
   * Publishes everything the page templates read, and the order matters. The bean is fetched
   * first, and the method returns early when it is null, so only "isSWRF" and the parent's
   * attributes are set. After that, depending on the mode, it sets the help topic (only if none is
   * set yet), refresh links and choice, spot or period radio links, bundles, cached STS and
   * interval objects, one-shot tuning messages, and finally the slider chart window. Any exception
   * is logged, and attributes after the failing step are left unset.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Must call parent's setRequestAttributes().
    super.setRequestAttributes(pageInfo);
    final String sFalse = "false";

    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      boolean bSWRF = _isSWRF(pageInfo);
      String sSWRF = bSWRF ? "true" : sFalse;
      request.setAttribute("isSWRF", sSWRF);

      DBMonitoringObject bean = null;
      bean = (DBMonitoringObject)this.getBean(pageInfo);
      // No instance, return directly. 
      if (bean != null)
      {
        request.setAttribute(this.getDefaultBeanName(pageInfo), bean);
      }
      else
      {
        return;
      }
      
      if(!bSWRF)
      {
        if (Help.getHelpTopic(request) == null)
        {
          Help.setHelpTopic(request, "oemdba_consens_top_sql_page");
        }

        if(_isRealTime(pageInfo))
        {
           // This refresh link targets this controller with event=refresh and refreshChoice=0, so
           // following it stays on the real-time path and is handled by onRefresh.
           String refreshDest = request.getContextPath() + "/console" + request.getPathInfo() + "?event=refresh" +
                             "&target=" + bean.getTargetName() + "&type=" + bean.getTargetType()+"&refreshChoice="+MANUAL_REFRESH;
          // The cast to TopSqlDeltaUIBean holds because, without the feature flag, getBeanClass
          // makes TopSqlDeltaUIBean the real-time bean class.
          TimeUtil.setCollectedFromTo(request, ((TopSqlDeltaUIBean)bean).getStartDate(),
                                  ((TopSqlDeltaUIBean)bean).getEndDate(),
                                  refreshDest);
     
          request.setAttribute("refreshImage", this.getImagePath(pageInfo, "images/refresh.gif"));
          // Records when this page was rendered, with the date in MEDIUM style and the time in
          // LONG style for the request locale.
          request.setAttribute("refreshTime",  DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
                                               DateFormat.LONG, 
                                               request.getLocale()).format(new Date()));
          request.setAttribute("refreshDest", refreshDest);
          request.setAttribute("refreshChoice", new Integer(TopSqlsController.MANUAL_REFRESH));
          setupMonitoringLinks(pageInfo, (TopSqlDeltaUIBean)getTopSqlsBean(pageInfo), (TimeInterval)null);
        }
        else
        {
          // For historical page only.
          request.setAttribute("refreshChoice", new Integer(TopSqlsController.HIST_CUSTOMIZED));
        }          
      }
      else if(bSWRF)
      {

      
        // Both radio links fire the changeTab event. The spot link carries no refreshChoice and so
        // resolves to real-time, while the period link adds refreshChoice=1 for the historical
        // view.
        String url = request.getContextPath() + "/console/database/instance/topSqls?event=" +
                               CHANGE_TAB_EVENT+"&target=" + bean.getTargetName() +
                               "&type=" + bean.getTargetType();

        // SPOT and PERIOD SQL radio button link.
        request.setAttribute("spotSqlDest", url);
        request.setAttribute("periodSqlDest", url+"&refreshChoice="+HIST_CUSTOMIZED);

        if(_isRealTime(pageInfo))
        {

          if (Help.getHelpTopic(request) == null)
          {
            Help.setHelpTopic(request, "oemdba_consens_top_sql_spot_sql_page");
          }
        

          _setSpotSqlAttributes(pageInfo);
          request.setAttribute("isPeriodSql", new Integer(0));
        }
        else
        {
          if (Help.getHelpTopic(request) == null)
          {
            Help.setHelpTopic(request, "oemdba_consens_historical_sql_page");
          }

          request.setAttribute("isPeriodSql", new Integer(1));
          // For historical page only.
          request.setAttribute("refreshChoice", new Integer(TopSqlsController.HIST_CUSTOMIZED));
        }
      }
      
      // For historical views, the waits bean is published and the refresh link is built by
      // LinkingUtil.getTopSqlURL with TOP_SQL_REPORT, plus refreshChoice=1 so that it stays
      // historical.
      if(!_isRealTime(pageInfo))
      {
        request.setAttribute(getWaitsBeanName(), getWaitsBean(pageInfo));
        
        TimeUtil.setRefreshTime(request, new Date(), 
              LinkingUtil.getTopSqlURL(request.getContextPath(), 
              bean.getTargetName(), 
              bean.getTargetType(),
              TOP_SQL_REPORT) + "&refreshChoice="+HIST_CUSTOMIZED);
        
      }      

      // DBMsgBundle and ResourceBundle wrap the same DBMsg bundle under two different attribute
      // names.
      request.setAttribute("SDKBundle", new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(), request)));
      request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
      request.setAttribute("ResourceBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

      request.setAttribute("dataSourceBean", bean);
      
      // "stsBean" is the bean onCreateSTS cached for the create-STS page; "tib" is read from the
      // cache under ATTR_TIME_INTERVAL.
      request.setAttribute("stsBean", this.getCachedObject(pageInfo, "stsBean"));
      
      request.setAttribute("tib", this.getCachedObject(pageInfo, ATTR_TIME_INTERVAL));
      
      // Errors and info that SqltuneController left in its own cache namespace are shown once:
      // they are published to this request and then removed, so a later render does not repeat
      // them. The tuning errors replace any "errors" attribute set earlier in the same request.
      Hashtable errorsSqlTuning = (Hashtable)getCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
      if(errorsSqlTuning!=null && errorsSqlTuning.size()>0)
      {
        request.setAttribute("errors", errorsSqlTuning);
        this.removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");
      }
      
      Hashtable infoSqlTuning = (Hashtable)getCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
      if(infoSqlTuning!=null && infoSqlTuning.size()>0)
      {
        request.setAttribute("info", infoSqlTuning);
        this.removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
      }

      // setup the slider chart time frame
      if(bSWRF || !_isRealTime(pageInfo))
      {
        // In the historical view the selection window comes from the waits chart. With both
        // sliders set, it is the slider span clamped to the bean's begin and end dates; otherwise
        // it is the whole range of the bean.
        if(!_isRealTime(pageInfo))
        {
          BaseWaitsBean histBean = getWaitsBean(pageInfo);
          BaseWaitsAreaChart waitsChart = histBean.getWaitsChart();
          // Also adds the historical snapshot-report link for the TopSqlHist interval; see
          // setupMonitoringLinks.
          setupMonitoringLinks(pageInfo, histBean, ((TopSqlHist) getTopSqlsBean(pageInfo)).getTimeInterval());
          if(waitsChart.getSliderLeft() != null && waitsChart.getSliderRight() != null)
          {
            Date beginDate = histBean.getBeginDate();
            Date endDate = histBean.getEndDate();
            Date left = new Date(((Long)waitsChart.getSliderLeft()).longValue());
            Date right = new Date(((Long)waitsChart.getSliderRight()).longValue());
            // The clamp works like this: a left slider earlier than beginDate is replaced by
            // beginDate, and a right slider later than endDate is replaced by endDate. For
            // example, begin at 1000 ms with the left slider at 500 ms gives a left bound of 1000
            // ms.
            if(left == null || (beginDate != null && left.before(beginDate)))
              left = beginDate;
            if(right == null || (endDate != null && right.after(endDate)))
              right = endDate;
            request.setAttribute("intervalTimeSec", "10800");
            request.setAttribute("numBandsSelected", "8");
            request.setAttribute("selectedMinDate", left);
            request.setAttribute("selectedMaxDate", right);
          }
          else
          {
            Date beginDate = histBean.getBeginDate();
            Date endDate = histBean.getEndDate();
            request.setAttribute("selectedMinDate", beginDate);
            request.setAttribute("selectedMaxDate", endDate);

            // Both dates must be present and end must come after begin; otherwise intervalTimeSec
            // is left unset, while numBandsSelected is still set to "1".
            if(endDate != null && beginDate != null)
            {
              long interval = (endDate.getTime() - beginDate.getTime());
              if(interval > 0)
              {
                // The division is done on the long interval before the cast to int. For example,
                // 3600000 ms becomes "3600".
                String value = java.lang.Integer.toString((int)(interval / 1000));
                request.setAttribute("intervalTimeSec", value);
              }
            }
            request.setAttribute("numBandsSelected", "1");
          }

        }
        else
        {
          // In real-time with the feature flag, the window comes from the SpotSql wait-event
          // chart. It uses the slider positions when both are set and the chart's full begin/end
          // range otherwise, following the same rules as updateChartData.
          SpotSql spotBean = (SpotSql)getTopSqlsBean(pageInfo);
          WaitEventAreaChart waitEventAreaChart = spotBean.getWaitAreaChart();
          if(waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null)
          {
            request.setAttribute("intervalTimeSec","60");
            request.setAttribute("numBandsSelected","5");
            request.setAttribute("selectedMinDate",new Date(((Long)waitEventAreaChart.getSliderLeft()).longValue()));
            request.setAttribute("selectedMaxDate",new Date(((Long)waitEventAreaChart.getSliderRight()).longValue()));
          }
          else
          {
            long interval = waitEventAreaChart.getEndDate().getTime() - waitEventAreaChart.getBeginDate().getTime();
            request.setAttribute("selectedMinDate",waitEventAreaChart.getBeginDate());
            request.setAttribute("selectedMaxDate",waitEventAreaChart.getEndDate());
            // Same conversion as the historical branch: the division comes before the int cast.
            request.setAttribute("intervalTimeSec",Integer.toString((int)(interval / 1000)));
            request.setAttribute("numBandsSelected","1");
          }
        }
      }
    }
    catch (Exception e)
    {
      if(s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("Can't set request attributes : ", e);
    }
  }

  /**
   * Reads feature 0 from the page's EMConnection. The default page, the bean class, the header
   * text and the breadcrumb label all depend on it, and it is re-read on each call.
   */
  protected boolean _isSWRF(PageInfo pageInfo)
  {
    EMConnection conn = this.getEMConnection(pageInfo);
    return conn.isFeatureEnabled(0);
  }

  /**
   * Static callback that refills the spot-SQL wait chart for in-place chart updates and returns
   * the chart's tag data. It finds the cached SpotSql under this controller's name and
   * "topSqlsBean", using the chart's dynamic-update query parameters when no RenderingContext is
   * given. It returns an empty Vector when no PageInfo is found; a failure is logged, and whatever
   * result had been reached is returned.
   */
  public static Vector updateChartData(RenderingContext ctx,EmChartBean chart)
  {
    PageInfo pageInfo = getPageInfo(ctx, chart);
    Vector result = new Vector();
    if(pageInfo != null)
    {
      try
      {
        SpotSql spotSql = null;
        if(ctx == null)
        {
          spotSql = (SpotSql)getCachedObject(pageInfo,
                                             chart.getDynamicUpdateCtxQueryParams(),
                                             TopSqlsController.class.getName(),
                                             "topSqlsBean");
        }
        else
        {
          spotSql = (SpotSql)getCachedObject(pageInfo,
                                             TopSqlsController.class.getName(),
                                             "topSqlsBean");
        }
        WaitEventAreaChart waitEventAreaChart = spotSql.getWaitAreaChart();
        waitEventAreaChart.populate(null, pageInfo.getServletRequest());
        result = waitEventAreaChart.getChartTagDataSource();
        // Registers the slider-off-left script together with a URL for the doLoad event, so the
        // client side has a full-page reload target.
        chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }","sliderOffLeft",
            LinkingUtil.getTopSqlURL(pageInfo.getServletRequest().getContextPath(),
                                  spotSql.getTargetName(),
                                  spotSql.getTargetType(),
                                  "doLoad"));
        // If the left slider sits before the chart's begin date, the full-page update method is
        // requested; otherwise only the axis minimum, axis maximum and the chart's actual maximum
        // value are pushed. For example, begin 5000 ms with the slider at 4000 ms takes the full
        // update, while the slider at 6000 ms takes the axis update.
        if(waitEventAreaChart.getSliderLeft() != null &&
           waitEventAreaChart.getBeginDate().getTime() > ((Long)waitEventAreaChart.getSliderLeft()).longValue())
        {
          // snap window is moved to the left, so update the entire page
          chart.setCallDynamicUpdateMethod(true);
        }
        else
        {
          chart.setCallDynamicUpdateMethod(false);
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,waitEventAreaChart.getBeginDate());
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,waitEventAreaChart.getEndDate());
          chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR,waitEventAreaChart.getActualMaxValue());
        }  
        // The selection properties follow the same rules as the spot branch of
        // setRequestAttributes: the slider span when both sliders are set, and the full chart
        // range otherwise.
        if(waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null)
        {
          chart.setDynamicUpdateProperty(EmChartBean.INTERVALTIMESEC_ATTR,"60");
          chart.setDynamicUpdateProperty(EmChartBean.NUMBANDSSELECTED_ATTR,"5");
          chart.setDynamicUpdateProperty(EmChartBean.SELECTEDMINDATE_ATTR,new Date(((Long)waitEventAreaChart.getSliderLeft()).longValue()));
          chart.setDynamicUpdateProperty(EmChartBean.SELECTEDMAXDATE_ATTR,new Date(((Long)waitEventAreaChart.getSliderRight()).longValue()));
        }
        else
        {
          long interval = waitEventAreaChart.getEndDate().getTime() - waitEventAreaChart.getBeginDate().getTime();
          chart.setDynamicUpdateProperty(EmChartBean.SELECTEDMINDATE_ATTR,waitEventAreaChart.getBeginDate());
          chart.setDynamicUpdateProperty(EmChartBean.SELECTEDMAXDATE_ATTR,waitEventAreaChart.getEndDate());
          // Whole-window seconds for the chart; same divide-before-int conversion as in
          // setRequestAttributes.
          chart.setDynamicUpdateProperty(EmChartBean.INTERVALTIMESEC_ATTR,Integer.toString((int)(interval / 1000)));
          chart.setDynamicUpdateProperty(EmChartBean.NUMBANDSSELECTED_ATTR,"1");
        }
      }
      catch(Exception e)
      {
        s_log.error(e, e);
      }
    }
    return result;
  }

  /**
   * Derives the refresh mode for the spot-SQL page. Without refreshChoice it defaults to 0 when
   * accessibility mode is on and to 2 otherwise. Choice 2 gives "15", choice 3 gives "60" and
   * anything else gives "-1", written to both the GIF and the SVG rate attributes. autoRefresh is
   * "true" only when the choice is not 0 and SVG is not in use; for example, choice 3 without SVG
   * gives "true" and choice 3 with SVG gives "false".
   */
  protected void _setSpotSqlAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String refreshChoice = request.getParameter("refreshChoice");
    int choice = -1;
    if(refreshChoice==null)
    {
      if(isAccessibilityOn(pageInfo))
        choice = MANUAL_REFRESH;
      else
        choice = REAL_TIME_15;
    }
    else
    {
      choice = Integer.parseInt(refreshChoice);
    }
    
    String choiceValue;
    
    if(choice==REAL_TIME_15)
      choiceValue = "15";
    else if(choice==REAL_TIME_60)
      choiceValue = "60";
    else
      choiceValue = "-1";
    
    request.setAttribute("refreshChoiceGIF", choiceValue);
    request.setAttribute("svgUpdateRate", choiceValue);
    request.setAttribute("refreshChoice", new Integer(choice));
    request.setAttribute("autoRefresh",
                         ((choice != MANUAL_REFRESH) && !getUseSVG(pageInfo)) ? "true" : "false");
  }

  /**
   * Routes the parent's bean lookup through getTopSqlsBean. Real-time requests still reach the
   * parent's getBean, while historical requests get the cached TopSqlHist.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return this.getTopSqlsBean(pageInfo);
  }

  /**
   * The header text follows the "newPage" attribute: the snapshot report gives SQLMsg
   * TOP_SQL_BY_SNAP, the create-STS page gives DBMsg CREATE_STS, and otherwise the feature flag
   * chooses PERIOD_SQL or TOP_SQL_HEADER. The first two bundles use the request locale, while the
   * last one is looked up through NLSUtil.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = (String)request.getAttribute("newPage");
    if(getTopSqlReportPage().equals(pageName))  
    {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), request.getLocale());
      return rb.getString("TOP_SQL_BY_SNAP");
    }
    else if (getCreateSTSPage().equals(pageName))  
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
      return rb.getString("CREATE_STS");
    }
    else
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      
      if (this._isSWRF(pageInfo))
      return rb.getString("PERIOD_SQL");
    else
      return rb.getString("TOP_SQL_HEADER");
    }
  }

  /**
   * Real-time requests delegate to the parent's bean. Historical requests reuse the TopSqlHist
   * cached under HIST_BEAN_KEY, or build one in this order: locale, initialization on the
   * connection, bean properties, then the SVG flag. The waits bean is then set up and its
   * slider-enabled chart stored in the session. The bean's time interval comes from the sliders
   * when both are set, and from the waits bean otherwise. On each successful call the bean is
   * re-cached and given credentials; any exception is logged and null is returned.
   */
  protected Object getTopSqlsBean(PageInfo pageInfo)
  {
    Object topSqlBean = null;
    
    if (_isRealTime(pageInfo))
    {
      topSqlBean = super.getBean(pageInfo);        
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
      try
      {
        TopSqlHist topSqlHist = (TopSqlHist)getCachedObject(pageInfo, HIST_BEAN_KEY);
        
        if(topSqlHist == null)
        {
          topSqlHist = new TopSqlHist();
          topSqlHist.setLocale(locale);
          topSqlHist.initialize(this.getEMConnection(pageInfo));
          this.setBeanProperties(pageInfo, topSqlHist);
          
          topSqlHist.setUseSVG(usingSVG(pageInfo));
          
          BaseWaitsBean hwb = getWaitsBean(pageInfo);
          setupBaseWaitsBean(hwb, pageInfo);
          
          BaseWaitsAreaChart chart = hwb.getWaitsChart();
          chart.setSliderAvailable(true);
          session.setAttribute(getWaitsChartBeanName(), chart);
          request.setAttribute(getWaitsBeanName(), hwb);

          if(chart.getSliderLeft() == null || chart.getSliderRight() == null)
          {
            topSqlHist.setTimeInterval(hwb.getTimeInterval());
          }
          else
          {
            topSqlHist.setTimeInterval(new TimeInterval(
                   locale, 
                   new Timestamp(((Long)chart.getSliderLeft()).longValue()), 
                   new Timestamp(((Long)chart.getSliderRight()).longValue())));
          }
        }

        setCachedObject(pageInfo, HIST_BEAN_KEY, topSqlHist);
        this.setCredentials(pageInfo, topSqlHist);
        topSqlBean = (Object)topSqlHist;
      }  
      catch (SQLException ex)
      {
        if(s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("getTopSqlsBean() throws SQLException : " , ex);

      }
      catch (Exception ex)
      {
        if(s_log.isEnabledFor(Log4jLevel.ERROR))
          s_log.error("getTopSqlsBean() throws Exception : ", ex);
      }
    }

    return topSqlBean;
  }

  /**
   * Maps event names to handlers; a null or unrecognized event returns null without touching any
   * bean. "cancelSTS" only re-renders the default page and leaves the cached "stsBean" as it is.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    pageInfo.getServletRequest();

    if(event == null)
      return null;
    else if(event.equals("updateView"))
      return onUpdateView(pageInfo);
    else if(event.equals("scrollChart"))
      return onScrollchart(pageInfo);
    else if(event.equals("sliderChanged"))
      return onMovingSlider(pageInfo);
    else if(event.equals("refresh"))
      return onRefresh(pageInfo);
    else if(event.equals("sqlAssessment"))
      return onAssessSqls(pageInfo);
    else if(event.equals("viewDetail"))
      return onViewDetail(pageInfo);
    else if(event.equals("createSTS"))
      return onCreateSTS(pageInfo);
    else if(event.equals("doCreateSTS"))
      return onDoCreateSTS(pageInfo);
    else if(event.equals("cancelSTS"))
      return this.getDefaultPage(pageInfo);
    else if(event.equals("sqlTuning"))
      return onSqlTuning(pageInfo);
    else if (CHANGE_TAB_EVENT.equals(event))
      return onChangeTab(pageInfo);
    else if (UPDATE_REF_CHOICE_EVENT.equals(event))
      return onUpdateRefChoice(pageInfo);
    else if(event.equals(TOP_SQL_REPORT))
      return onTopSqlReport(pageInfo);
    else if(event.equals("generateTopSqlReport"))
      return onGenerateTopSqlReport(pageInfo);
    else
      return null;
  }

  /**
   * Handles the spot/period radio switch. The historical side reloads its interval and data
   * through setupHistBean, and the spot side repopulates its wait chart. A real-time view without
   * the feature flag does no extra work.
   */
  private String onChangeTab(PageInfo pageInfo) 
  {
    if (!_isRealTime(pageInfo))
    {
      TopSqlHist topSqlHist = (TopSqlHist)this.getTopSqlsBean(pageInfo);
      this.setupHistBean(topSqlHist, pageInfo);
    }
    else if (_isSWRF(pageInfo))
    {
      try
      {
        SpotSql topSqlsBean = (SpotSql)getTopSqlsBean(pageInfo);
        topSqlsBean.getWaitAreaChart().populate(null, pageInfo.getServletRequest());
      }
      catch(Exception e)
      {
        s_log.error(e, e);
      }
    }
    return this.getDefaultPage(pageInfo);
  }

  /**
   * Changing the refresh choice needs no bean work, because the new refreshChoice value in the
   * request drives the re-render.
   */
  protected String onUpdateRefChoice(PageInfo pageInfo) 
  {
    return this.getDefaultPage(pageInfo);
  }
  
  /**
   * The sort target depends on mode and page. Real-time with the feature flag sorts the SpotSql
   * (or the cached "stsBean" on the create-STS page), and only when a non-empty "source" and
   * "value" are posted; the value is the column index. On the create-STS page in other modes, the
   * cached "stsBean" is sorted as a TopSqlHist. Every other case goes to the parent.
   */
  protected void onSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if(_isSWRF(pageInfo) && _isRealTime(pageInfo))
    {
      String source = request.getParameter("source");
      if(source != null && !source.equals(""))
      {
        String value = request.getParameter("value");
        if(value == null || value.equals(""))
          return;
        int columnIndex = Integer.parseInt(value);
        String state = request.getParameter("state");

        SpotSql spotSql = null;
        if(getCreateSTSPage().equals(pageName)) 
        {
          spotSql  = (SpotSql)getCachedObject(pageInfo, "stsBean");
        }
        else
        {
          spotSql  = (SpotSql)getTopSqlsBean(pageInfo);
        }
        // The second argument is true unless state is exactly "ascending", so a missing state is
        // treated the same as a descending one.
        spotSql.sort(columnIndex, state == null || !state.equals("ascending"));
      }
    }
    else if(getCreateSTSPage().equals(pageName)) 
    {
      String value = request.getParameter("value");
      String state = request.getParameter("state");

      // A missing or non-numeric value makes Integer.parseInt throw NumberFormatException out of
      // this method.
      int columnIndex = Integer.parseInt(value);
      
      TopSqlHist histSql  = (TopSqlHist)getCachedObject(pageInfo, "stsBean");

      histSql.sort(columnIndex, state == null || !state.equals("ascending"));
    }
    else
    {
      super.onSort(pageInfo);

   }
  }

  /**
   * Mirrors onSort for paging. The posted "value" is a 1-based row number turned into the 0-based
   * first visible row; for example, "11" becomes 10.
   */
  protected void onGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if(_isSWRF(pageInfo) && _isRealTime(pageInfo))
    {
      String source = request.getParameter("source");
      if(source != null && !source.equals(""))
      {
        String value = request.getParameter("value");
        if(value == null || value.equals(""))
          return;
        SpotSql spotSql = null;
        if(getCreateSTSPage().equals(pageName)) 
        {
          spotSql  = (SpotSql)getCachedObject(pageInfo, "stsBean");
        }
        else
        {
          spotSql  = (SpotSql)getTopSqlsBean(pageInfo);
        }
        int rowIndex = Integer.parseInt(value) - 1;
        spotSql.getTwoDUIDataSource().setIndexOfFirstVisibleRow(rowIndex);
      }
    }
    else if(getCreateSTSPage().equals(pageName)) 
    {
      String value = request.getParameter("value");
      int rowIndex = Integer.parseInt(value) - 1;
      TopSqlHist histSql  = (TopSqlHist)getCachedObject(pageInfo, "stsBean");
      histSql.setIndexOfFirstVisibleRow(rowIndex);
    }
    else
    {
      super.onGoto(pageInfo);
    }
  }

  /**
   * Submits the form first, so current selections and field values are saved into the bean before
   * the sort reorders rows. It then returns the page named by "pageName": the snapshot report, the
   * create-STS page, or the default page.
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    onSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if(getTopSqlReportPage().equals(pageName)) 
    {
      return getTopSqlReportPage();
    }
    else if(getCreateSTSPage().equals(pageName))
    {
      return getCreateSTSPage();
    }
    else
    {
      return this.getDefaultPage(pageInfo);
    }      
  }

  /**
   * Uses the same order as handleSort: submit the form, then move to the requested page, then
   * return the page named by "pageName".
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    onGoto(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if(getTopSqlReportPage().equals(pageName)) 
    {
      return getTopSqlReportPage();
    }
    else if(getCreateSTSPage().equals(pageName))
    {
      return getCreateSTSPage();
    }
    else
    {
      return this.getDefaultPage(pageInfo);
    }      
  }

  /**
   * Scrolls the historical waits bean left or right by a fixed factor; any other direction skips
   * the scroll but still reloads. It then re-validates and reloads the waits bean and clears both
   * slider times. Next it sets the TopSqlHist interval from the waits bean, or from a slider span
   * if the chart still reports both sliders, and reloads it. An SQLException becomes an "errors"
   * attribute, InvalidIntervalException becomes "intervalWarning", and NoSuchInstanceException
   * becomes "intervalError"; each case returns the default page.
   */
  private String onScrollchart(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    String direction = request.getParameter("direction");
    BaseWaitsBean hwb = getWaitsBean(pageInfo);
    try
    {
      if(direction.equals(BaseWaitsBean.SCROLL_LEFT))
        hwb.scrollLeft(0.6);
      else if(direction.equals(BaseWaitsBean.SCROLL_RIGHT))
        hwb.scrollRight(0.6);
      setupBaseWaitsBean(hwb, pageInfo);
      BaseWaitsAreaChart chart = getWaitsBean(pageInfo).getWaitsChart();
      // scrolling invalidates sliders
      chart.setSliderStartTime(null);
      chart.setSliderEndTime(null);
      session.setAttribute(getWaitsChartBeanName(), chart);
      request.setAttribute(getWaitsBeanName(), hwb);
      TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
      Locale locale = NLSUtil.getClientLocale(request);
      if(chart.getSliderLeft() != null && chart.getSliderRight() != null)
      {
        bean.setTimeInterval(new TimeInterval(
                 locale, 
                 new Timestamp(((Long)chart.getSliderLeft()).longValue()), 
                 new Timestamp(((Long)chart.getSliderRight()).longValue())));
      }
      else
        bean.setTimeInterval(hwb.getTimeInterval());

      this.setupHistBean(bean, pageInfo);
    }
    catch(SQLException e)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }
    catch(InvalidIntervalException iie)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("INTERVAL_INVALID_SNAP_NUM"));
      errors.put("mainText", iie.getMessage());
      request.setAttribute("intervalWarning", errors);
    }  
    catch(NoSuchInstanceException nsie)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("NO_STATSPACK_FOUND"));
      errors.put("mainText", nsie.getMessage());
      request.setAttribute("intervalError", errors);
    }
    return this.getDefaultPage(pageInfo);
  }

  /**
   * Reads the slider positions t1 and t2 as decimal strings truncated to whole milliseconds; for
   * example, "1500.9" becomes 1500. Real-time repopulates the SpotSql wait chart before moving its
   * slider. Historical stores the positions on the waits chart, narrows the TopSqlHist interval
   * from them, and reloads its data. A missing t1 or t2 makes Double.valueOf throw.
   */
  private String onMovingSlider(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    
    String t1 = request.getParameter("t1");
    Long startTime = new Long(Double.valueOf(t1).longValue());

    String t2 = request.getParameter("t2");
    Long endTime = new Long(Double.valueOf(t2).longValue());

    if(_isRealTime(pageInfo))
    {
      SpotSql spotSql = (SpotSql)getTopSqlsBean(pageInfo);
      try
      {
        spotSql.getWaitAreaChart().populate(null, request);
        spotSql.updateSlider(startTime, endTime);
      }
      catch(Exception e)
      {
        if(s_log.isEnabledFor(Log4jLevel.ERROR))
          s_log.error("Could'nt update slider : ", e);
        
      }
    }
    else
    {
      BaseWaitsAreaChart chart = getWaitsBean(pageInfo).getWaitsChart();

      chart.setSliderStartTime(startTime);
      chart.setSliderEndTime(endTime);
      TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
      NLSUtil.getClientLocale(request);

      // set detail interval according to left/right sliders on graphing tool
      this._setDetailIntervalFromSlider(chart, bean);
      this.setupHistBean(bean, pageInfo);
    }

    return this.getDefaultPage(pageInfo);
  }

  /**
   * Runs SQL assessment on the current bean. The real-time path passes the connection, and the
   * historical path first gives the bean the context path. In either path a failure is logged and
   * shown as a DB_ERROR "errors" attribute carrying the exception text, and the default page is
   * returned.
   */
  protected String onAssessSqls(PageInfo pageInfo)
  {
    if (_isRealTime(pageInfo))
    {          
      TopSqlDeltaUIBean topSqlsBean = (TopSqlDeltaUIBean)getTopSqlsBean(pageInfo);

      try
      {
        pageInfo.getServletRequest();
        topSqlsBean.doSqlAssessment(this.getEMConnection(pageInfo));
      }
      catch(Exception e)
      {
        s_log.error(e, e);
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
        errors.put("titleText", dbrb.getString("DB_ERROR"));
        errors.put("mainText", e.toString());
        pageInfo.getServletRequest().setAttribute("errors", errors);
      }
    }      
    else
    {
      TopSqlHist topSqlHist = (TopSqlHist) this.getTopSqlsBean(pageInfo);

      try
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        String contextPath = request.getContextPath();
        
        topSqlHist.setContextPath(contextPath);
        topSqlHist.doSqlAssessment();
      }
      catch(Exception e)
      {
        s_log.error(e, e);
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
        errors.put("titleText", dbrb.getString("DB_ERROR"));
        errors.put("mainText", e.toString());
        pageInfo.getServletRequest().setAttribute("errors", errors);
      }
    }

    return this.getDefaultPage(pageInfo);
  }

  
  /**
   * Final step of STS creation: submit the form, validate the current bean, then create the set.
   * Validation errors, or a non-null error string from doCreateSTS, send the user back to the
   * create-STS page with an "errors" attribute. On success it stores an info table in the session
   * under "STSCreateInfo", forwards to the SQL tuning sets page for the posted target and type,
   * and returns null.
   */
  private String onDoCreateSTS(PageInfo pageInfo) 
  {
    Hashtable errors = new Hashtable();
    String error = null;
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    if (!_isRealTime(pageInfo))
    {
        TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
        bean.validate(errors);
    if (errors.isEmpty())
    {
      error = bean.doCreateSTS();
    }
        else
        {
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
      return getCreateSTSPage();
    }
    }
    else
    {
    SpotSql bean = (SpotSql)getTopSqlsBean(pageInfo);
    bean.validate(errors);
    if (errors.isEmpty())
    {
    error = bean.doCreateSTS();
    }
    else
    {
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
      return getCreateSTSPage();
    }
    }
    if(error != null) 
    {
      errors.put("titleText", rb.getString("SQL_ERROR"));
      // The error string from the bean is appended directly after the STS_CREATE_ERROR text.
      errors.put("mainText", rb.getString("STS_CREATE_ERROR") + error);
      request.setAttribute("errors", errors);
      return getCreateSTSPage();
    }
    else
    {
      Hashtable info = new Hashtable();
      HttpSession session = request.getSession(true);
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", rb.getString("SUCCESS_STS_CREATE"));
      session.setAttribute("STSCreateInfo", info);
      
      PageForward pf = new PageForward(
            LinkingUtil.getSqlTuningSetsURL(request.getContextPath(),
                                 request.getParameter("target"),
                                 request.getParameter("type")),
            true);             
      setPageForward(pageInfo, pf);
      return null;
    }
  }
    
  /**
   * Names the set "TOP_SQL_" plus the current epoch milliseconds; for example, 1700 ms gives
   * "TOP_SQL_1700". It sets the owner to the connection's user name and adds a localized
   * description, then lets the current historical or spot bean build the SQLTuningSet.
   */
  protected SQLTuningSet createSQLTuningSetBean(PageInfo pageInfo) throws SQLException
  {
    String stsName = "TOP_SQL_"+new Date().getTime();
    SQLTuningSet sts = null;
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    
    if (!_isRealTime(pageInfo))
    {
      TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
      bean.setStsName(stsName);
      bean.setStsOwner(this.getEMConnection(pageInfo).getUserName());
      bean.setStsDescription(rb.getString("STS_DESC_BY_TOP_SQL"));
      sts = bean.createSQLTuningSetBean(this.getEMConnection(pageInfo));
    }
    else
    {
      SpotSql bean = (SpotSql)getTopSqlsBean(pageInfo);
      bean.setStsName(stsName);
      bean.setStsOwner(this.getEMConnection(pageInfo).getUserName());
      bean.setStsDescription(rb.getString("STS_DESC_BY_TOP_SQL"));
      sts = bean.createSQLTuningSetBean(this.getEMConnection(pageInfo));
    }
    
    return sts;
  } 
  
  /**
   * Starts SQL tuning for the selected statements; with no selection it returns to the default
   * page with NO_STATEMENTS_SELECTED_ERROR. With more than one selected row it builds a tuning
   * set, caches it, and targets the tuning-options URL. With one row it targets the
   * single-statement URL, and the historical version also carries the snapshot start and end IDs.
   */
  private String onSqlTuning(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    boolean somethingSelected = false;
    if (!_isRealTime(pageInfo))
    {
      TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
      somethingSelected = bean.somethingSelected();
    }
    else
    {
      SpotSql bean = (SpotSql)getTopSqlsBean(pageInfo);
      somethingSelected = bean.getTableDataSource().somethingSelected();
    }
    
    if (!somethingSelected) 
    {
      Hashtable errors = new Hashtable();
      ResourceBundle emsdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      errors.put("titleText", emsdkrb.getString("ERROR"));
      errors.put("mainText", rb.getString("NO_STATEMENTS_SELECTED_ERROR"));
      request.setAttribute("errors", errors);
      return this.getDefaultPage(pageInfo);
    }
    
    String backURL = null;

    if (!_isRealTime(pageInfo))
    {
      // The back link returns to the historical view or to the real-time doLoad event, matching
      // the mode the tuning was started from.
      backURL = LinkingUtil.getTopSqlHistoricalURL(request.getContextPath(),
                               request.getParameter("target"),
                               request.getParameter("type"));
    }
    else 
    {
      backURL = LinkingUtil.getTopSqlURL(request.getContextPath(),
                               request.getParameter("target"),
                               request.getParameter("type"),
                               "doLoad");
    }  
    ArrayList selectedList = null;
    if (!_isRealTime(pageInfo))
    {
      TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
      selectedList = bean.getSelectedRows();
    }
    else
    {
      SpotSql bean = (SpotSql)getTopSqlsBean(pageInfo);
      selectedList = bean.getTableDataSource().getSelectedRows();
    }
    String url = null;
    // Two or more selected rows go through a tuning set; one row, or a null list, takes the
    // single-statement branch.
    if(selectedList != null && selectedList.size() > 1)
    {
      try
      {
        SQLTuningSet sts = createSQLTuningSetBean(pageInfo);
        // The set is cached in SqltuneController's namespace under "sts_bean@" plus its name, the
        // same name that is passed in the URL.
        RootController.setCachedObject(pageInfo, SqltuneController.class.getName(), 
                                   "sts_bean@"+sts.getSTSName(), sts);
        url = LinkingUtil.getSqlTuningOptionsURL(request.getContextPath(),
                                 request.getParameter("target"),
                                 request.getParameter("type"),
                                 sts.getSTSName(),
                                 backURL);
      } 
      catch (SQLException e)
      {
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", dbrb.getString("DB_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
        return this.getDefaultPage(pageInfo);
      }
    }
    else
    {
      if (!_isRealTime(pageInfo))
      {
        TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
        SqlEntity sqlEntity = bean.getFirstSelectedSqlEntity();
        
        url = LinkingUtil.getSqlTuningOneStmtURLHist(request.getContextPath(),
                                   request.getParameter("target"),
                                   request.getParameter("type"),
                                   sqlEntity.getSqlId(),
                                   String.valueOf(sqlEntity.getPlanHashValue()),
                                   backURL, 
                                   bean.getStartID(), 
                                   bean.getEndID());
        }
        else
        {
          SpotSql bean = (SpotSql)getTopSqlsBean(pageInfo);
          url = LinkingUtil.getSqlTuningOneStmtURL(request.getContextPath(),
                                     request.getParameter("target"),
                                     request.getParameter("type"),
                                     bean.getTableDataSource().getFirstSelectedSqlId(),
                                     bean.getTableDataSource().getFirstSelectedSqlPlanHash(),
                                     backURL);
        }
    }       
    // The no-navigation flag is appended to whichever URL was chosen above.
    PageForward pf = new PageForward(url+"&_em.noNav=true", true);             
    setPageForward(pageInfo, pf);
    return null;
  }

  /**
   * Prepares the create-STS page. After submitting the form it requires a selection, then stamps a
   * default name, an empty description and the owner on the current bean. It builds a separate
   * bean holding only the selected rows, cached and published as "stsBean", so sort and goto on
   * that page act on that bean. No selection, or an SQLException, returns the default page with an
   * "errors" attribute.
   */
  private String onCreateSTS(PageInfo pageInfo) 
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      if (!_isRealTime(pageInfo))
      {
        TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
        
        if (bean.somethingSelected())
        {
          bean.setStsDescription("");
          bean.setStsName("TOP_SQL_"+new Date().getTime());
          bean.setStsOwner(this.getEMConnection(pageInfo).getUserName());
    
          // The historical copy is built fresh rather than taken from the cache, and takes the
          // source bean's start and end timestamps so it covers the same range.
          TopSqlHist topSqlHist = new TopSqlHist();
          topSqlHist.setLocale(request.getLocale());
          
          topSqlHist.setStartTimestamp(bean.getStartTimestamp());
          topSqlHist.setEndTimestamp(bean.getEndTimestamp());
          this.setBeanProperties(pageInfo, topSqlHist);
          this.setCredentials(pageInfo, topSqlHist);
          topSqlHist.setSqlData(bean.getSelectedRows());
          this.setCachedObject(pageInfo, "stsBean", topSqlHist);
          request.setAttribute("stsBean",topSqlHist);
          Help.setHelpTopic(request, "oemdba_consens_create_sql_tuning_set_page");
  
          return this.getCreateSTSPage();
        }
        else
        {
          Hashtable errors = new Hashtable();
          ResourceBundle emsdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          errors.put("titleText", emsdkrb.getString("ERROR"));
          errors.put("mainText", rb.getString("NO_STATEMENTS_SELECTED_ERROR"));
          request.setAttribute("errors", errors);
          return this.getDefaultPage(pageInfo);
        }
      }
      else
      {
        SpotSql bean = (SpotSql)getTopSqlsBean(pageInfo);
        if (bean.getTableDataSource().somethingSelected())
        {
          bean.setStsDescription("");
          bean.setStsName("TOP_SQL_"+new Date().getTime());
          bean.setStsOwner(this.getEMConnection(pageInfo).getUserName());
    
          SpotSql spotSql = new SpotSql();
          spotSql.setLocale(request.getLocale());
          
          this.setBeanProperties(pageInfo, spotSql);
          this.setCredentials(pageInfo, spotSql);
          // The spot copy receives the selected rows together with the source's samples list as
          // its table data.
          spotSql.getTableDataSource().setTableData(
                   bean.getTableDataSource().getSelectedRows(),
                   bean.getTableDataSource().getSamplesList());
          this.setCachedObject(pageInfo, "stsBean", spotSql);
          request.setAttribute("stsBean",spotSql);
          return this.getCreateSTSPage();
        }
        else
        {
          Hashtable errors = new Hashtable();
          ResourceBundle emsdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          errors.put("titleText", emsdkrb.getString("ERROR"));
          errors.put("mainText", rb.getString("NO_STATEMENTS_SELECTED_ERROR"));
          request.setAttribute("errors", errors);
          return this.getDefaultPage(pageInfo);
        }
      }
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
      return this.getDefaultPage(pageInfo);
    }
  }
  
  /**
   * Refreshes real-time data only when a "realTimeTopSql" marker is already cached, whatever its
   * value (including "false" from a historical load). The first real-time visit therefore only
   * sets the marker to "yes". Refresh failures are logged; historical requests do nothing here.
   */
  protected String onRefresh(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String pageStr = null;
    if(_isRealTime(pageInfo))
    {
      String isRealTimeSqlLastTime = (String)getCachedObject(pageInfo, "realTimeTopSql");      
      if(isRealTimeSqlLastTime != null)
      {
        TopSqlDeltaUIBean topSqlsBean = (TopSqlDeltaUIBean)getTopSqlsBean(pageInfo);

        try
        {
          topSqlsBean.refresh(this.getEMConnection(pageInfo));
        }
        catch(Exception e)
        {
          if(s_log.isEnabledFor(Log4jLevel.ERROR))
            s_log.error("onUpdateView() throws an Exception : ", e);
        }
      }
      
      this.setCachedObject(pageInfo, "realTimeTopSql", "yes");
    }
    

    return this.getDefaultPage(pageInfo);
  }
  
  /**
   * Sets the "realTimeTopSql" marker that onRefresh reads: "yes" for real-time requests, and
   * "false" after reloading the historical bean through setupHistBean.
   */
  protected String onUpdateView(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    if(_isRealTime(pageInfo))
    {
      String isRealTimeSqlLastTime = (String)getCachedObject(pageInfo, "realTimeTopSql");

      // Distinguish whether it is called from the realtime page or other pages.
      if(isRealTimeSqlLastTime != null)
      {
        if(isRealTimeSqlLastTime == null || !isRealTimeSqlLastTime.equals("yes"))
        {
          TopSqlDeltaUIBean topSqlsBean = (TopSqlDeltaUIBean)getTopSqlsBean(pageInfo);
        }
      }
      
      this.setCachedObject(pageInfo, "realTimeTopSql", "yes");
      
    }
    else
    {
      TopSqlHist topSqlHist = (TopSqlHist)this.getTopSqlsBean(pageInfo);
      this.setupHistBean(topSqlHist, pageInfo);
      this.setCachedObject(pageInfo, "realTimeTopSql", "false");
    }

    return this.getDefaultPage(pageInfo);
  }

  /**
   * Initial page load. Real-time with the feature flag repopulates the SpotSql wait chart, with
   * failures logged. Historical reloads the TopSqlHist. Both set the same "realTimeTopSql" marker
   * that onUpdateView sets.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    if(_isRealTime(pageInfo))
    {
      // Populate the wait chart of the spot SQL page.
      if(_isSWRF(pageInfo))
      {
        try
        {
          SpotSql bean = (SpotSql)getTopSqlsBean(pageInfo);
          bean.getWaitAreaChart().populate(null, request);
        }
        catch(Exception e)
        {
          s_log.error(e, e);
        }
      }

      this.setCachedObject(pageInfo, "realTimeTopSql", "yes");
    }
    else
    {
      TopSqlHist topSqlHist = (TopSqlHist)this.getTopSqlsBean(pageInfo);
      this.setupHistBean(topSqlHist, pageInfo);
      this.setCachedObject(pageInfo, "realTimeTopSql", "false");
    }

    return this.getDefaultPage(pageInfo);
  }
  
  /**
   * Forwards to the detail URL of the selected row. The index comes from getSelectedIndex, so a
   * missing or unparsable selection uses row 0. Real-time asks for the URL in column 1, and
   * historical asks for the bean's SQL text column. Like onSqlTuning, it returns null after
   * setting the PageForward.
   */
  protected String onViewDetail(PageInfo pageInfo)
  {
    int selectedIndex = getSelectedIndex(pageInfo);
    if (_isRealTime(pageInfo))
    {
      TopSqlDeltaUIBean topSqlsBean = (TopSqlDeltaUIBean)getTopSqlsBean(pageInfo);
      topSqlsBean.setSelectedIndex(selectedIndex);
      setPageForward(pageInfo, new PageForward(topSqlsBean.getUrlAt(selectedIndex, 1), true));
    }
    else
    {
      TopSqlHist topSqlHist = (TopSqlHist) this.getTopSqlsBean(pageInfo);
      topSqlHist.setSelectedIndex(selectedIndex);
      setPageForward(pageInfo, new PageForward(topSqlHist.getUrlAt(selectedIndex, topSqlHist.getSqlTextColumnIndex()), true));
    }
    return null;
  }

  public static String getTopSqlHistCacheKey()  { return HIST_BEAN_KEY; }


  /**
   * For TopSqlDeltaUIBean only, it records the current request URI plus query string and the
   * feature flag before the parent sets its common properties. For example, "/console/x" with
   * "a=b" gives "/console/x?a=b".
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject) 
  {
    if(dbObject instanceof TopSqlDeltaUIBean)
    {
      TopSqlDeltaUIBean topSqlsBean = (TopSqlDeltaUIBean) dbObject;
      HttpServletRequest request = pageInfo.getServletRequest();
    
      /* Set the current URL and the SWRF flag. */
      String currentUrl = request.getRequestURI();
      String queryString = request.getQueryString();
      if (queryString != null)
         currentUrl += "?" + queryString;
         
      topSqlsBean.setCurrentUrl(currentUrl); 
      topSqlsBean.setSWRF(_isSWRF(pageInfo));
    }
    super.setBeanProperties(pageInfo, dbObject);
  }
  
  /**
   * Validates the TopSqlHist interval and loads its data, turning each failure into a message.
   * Fewer than three snapshots in the interval, or an SQLException, gives
   * INTERVAL_INVALID_SNAP_NUM as a warning. NoSuchInstanceException gives NO_STATSPACK_FOUND as an
   * error. InstanceShutdownException gives INTERVAL_INVALID_RESTARTS filled with the restart
   * times. Data is fetched only when validation passes, and messages go into a table under
   * "exceptionText", published as "intervalWarning" or "intervalError".
   */
  private void setupHistBean(TopSqlHist topSqlHist, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    Locale locale = NLSUtil.getClientLocale(request);

    String exceptionText = null;
    String exceptionType = null;
    MessageFormat mf;

    ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);

    try {
      topSqlHist.validateTimeInterval();
      // For example, an interval holding two snapshot timestamps fails this check, marks the bean
      // invalid, and is reported the same way as InvalidIntervalException.
      if(topSqlHist.getInstance().getSnapshotTimestamps(topSqlHist.getTimeInterval().getInterval()).length < 3)
      {
        topSqlHist.setIntervalValid(false);

        throw new InvalidIntervalException();
      }

      try
      {
        // A failure while fetching data is logged and shown as a warning with the page.
        topSqlHist.doGetData();
      }
      catch (Exception ex)
      {
        s_log.error(ex, ex);
        exceptionText = ex.toString();
        exceptionType = "warning";
      }
    }
    catch(InvalidIntervalException iie)
    {
      exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
      exceptionType = "warning";
    }
    catch (SQLException e)
    {
      exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
      exceptionType = "warning";
    }
    catch(NoSuchInstanceException nsie)
    {
      exceptionText = resBundle.getString("NO_STATSPACK_FOUND");
      exceptionType = "error";
    }
    catch(InstanceShutdownException ise)
    {
      exceptionType = "warning";
      mf = new MessageFormat(resBundle.getString("INTERVAL_INVALID_RESTARTS"));
      StringBuffer restartStr = new StringBuffer();
      TimestampAndSnapIDSet[] snapSet = ise.getRestarts();
      if(snapSet != null && snapSet.length > 0)
      {
        // Restart times are joined with ", " using MEDIUM date and LONG time style, so two
        // restarts give "first, second" as the single format argument.
        for(int i=0; i<snapSet.length; ++i)
        {
          if(i > 0)
            restartStr.append(", ");

          restartStr.append(DateFormat.getDateTimeInstance(
                            DateFormat.MEDIUM, 
                            DateFormat.LONG,
                            locale).format(snapSet[i].getTimestamp()));
        }
      }
      Object[] args = { restartStr.toString() };
      exceptionText = mf.format(args);
    }                       
                                 
    if(exceptionType != null)
    {
      Hashtable invalidInterval = new Hashtable();
      invalidInterval.put("exceptionText", exceptionText);
      if(exceptionType.equals("warning"))
        request.setAttribute("intervalWarning", invalidInterval);
      else
        request.setAttribute("intervalError", invalidInterval);
    }             
  }
   
  
  /**
   * This is the cache key and request attribute name for the waits bean; getWaitsChartBeanName
   * names the session attribute that holds its chart.
   */
  protected String getWaitsBeanName()
  {
    return "waitsBean";
  }
  protected String getWaitsChartBeanName()
  {
    return "waitsChart";
  }  
  /**
   * Returns the BaseWaitsBean cached under getWaitsBeanName(), building it on first use from the
   * client locale, the bean properties and the connection.
   */
  protected BaseWaitsBean getWaitsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BaseWaitsBean object = (BaseWaitsBean) getCachedObject(pageInfo, getWaitsBeanName());
    
    if (object == null)
    {
      try
      {
        Locale locale = NLSUtil.getClientLocale(request);
        
        // The waits bean is created once and defaults to a 5/7 time range. It is cached only if
        // creation succeeds; after a failure the partly set-up bean is returned uncached.
        object = (BaseWaitsBean)BaseWaitsBean.class.newInstance();
        
        object.setLocale(locale);
        
        setBeanProperties(pageInfo, object);       
                
        object.setDefaultTimeRange(5, 7);
        
        object.init(getEMConnection(pageInfo));       
        
      }
      catch (Exception e)
      {
        s_log.error(e, e);
        return object;
      }
      
      if (object != null) 
      {
        this.setCachedObject(pageInfo, this.getWaitsBeanName(), object);
      }
    }
    
    return object;  
  }
 
  /**
   * Besides the parent's reset, it nulls both historical cache entries, so getTopSqlsBean and
   * getWaitsBean find nothing and build new beans on the next historical request.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    setCachedObject(pageInfo, HIST_BEAN_KEY, null);
    this.setCachedObject(pageInfo, this.getWaitsBeanName(), null);
  }  
  
  /**
   * Gives the waits bean a time interval on first use, validates it and loads its data. With no
   * interval yet, it starts from a default interval in the instance's time zone. If the request
   * names an interval, the sliders are set to it, and when it falls outside the default the window
   * is moved to surround it. Validation failures are reported as in setupHistBean, except that an
   * instance restart shifts the start time and revalidates instead of reporting.
   */
  protected void setupBaseWaitsBean(BaseWaitsBean histBean, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Locale locale = NLSUtil.getClientLocale(request);

    TimeInterval timeInterval = histBean.getTimeInterval();
    if (timeInterval == null)
    {
      timeInterval = new TimeInterval(histBean.getInstance().getInstanceTimeZone(), locale, 2);
      
      Interval requestInterval = getIntervalFromRequest(pageInfo);
      if (requestInterval != null)
      {
        // if the requested interval is out side the default interval then extend/shrink the slider interval
        if(!timeInterval.getInterval().includes(requestInterval))
        {
          
          // MILLI_1_DAY is 86,400,000 ms, so a requested start at S gives a window from S −
          // 86,400,000 to S + 518,400,000 ms, which is seven days wide.
          timeInterval = new TimeInterval(locale,
                           new Timestamp(requestInterval.getStartTime().getTime()-1*TopSqlsController.MILLI_1_DAY),
                           new Timestamp(requestInterval.getStartTime().getTime()+6*TopSqlsController.MILLI_1_DAY));
          
        }
        // if we have a timeinterval to set a slider to
        BaseWaitsAreaChart waitsChart = histBean.getWaitsChart();
        Long timeStartLong = new Long(requestInterval.getStartTime().getTime());
        waitsChart.setSliderStartTime(timeStartLong);
        Long timeEndLong = new Long(requestInterval.getEndTime().getTime());
        waitsChart.setSliderEndTime(timeEndLong);

      }
      histBean.setTimeInterval(timeInterval);
    }

    String exceptionText = null;
    String exceptionType = null;
    MessageFormat mf;

    ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);

    try {
      histBean.validateTimeInterval();
      if(histBean.getInstance().getSnapshotTimestamps(histBean.getTimeInterval().getInterval()).length < 3)
      {
        histBean.setIntervalValid(false);

        throw new InvalidIntervalException();
      }
    }
    catch(InvalidIntervalException iie)
    {
      exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
      exceptionType = "warning";
    }
    catch (SQLException e)
    {
      exceptionText = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
      exceptionType = "warning";
    }
    catch(NoSuchInstanceException nsie)
    {
      exceptionText = resBundle.getString("NO_STATSPACK_FOUND");
      exceptionType = "error";
    }
    catch(InstanceShutdownException ise)
    {
      DateFormat df = DateFormat.getDateTimeInstance(
                          DateFormat.SHORT, 
                          DateFormat.SHORT,
                          locale);
      TimestampAndSnapIDSet[] snapSet = ise.getRestarts();
      Date newStartTime = null;
      if(snapSet != null && snapSet.length > 0)
      {
        // The new start comes from BaseWaitsBean.roll (minute field, amount 1) applied to the
        // timestamp of the snapshot whose ID is one past the last restart's; if that snapshot has
        // no timestamp, the current time is used.
        Timestamp ts = histBean.getTimestamp(snapSet[(snapSet.length - 1)].getSnapID() + 1);
        if(ts != null)
        {
          newStartTime = BaseWaitsBean.roll(ts, Calendar.MINUTE, 1L);
        }
        else
        {
          newStartTime = new Date();
        }
      }
      DateFormat datedf = DateFormat.getDateInstance(DateFormat.SHORT, locale);     
      DateFormat timedf = DateFormat.getTimeInstance(DateFormat.SHORT, locale);     
      // Only the start date and start time strings are replaced, each formatted in SHORT style for
      // the client locale. The end is left as it was, and revalidation errors are only logged.
      timeInterval.setStartDate(datedf.format(newStartTime));
      timeInterval.setStartTime(timedf.format(newStartTime));
      histBean.setTimeInterval(timeInterval);
      try
      {
        histBean.validateTimeInterval();
      }
      catch(Exception ignore)
      {
        s_log.error(ignore, ignore);
      }
    }                       
                                 

    // exceptionType stays null after the restart branch, so data is still loaded in that case,
    // while every other failure skips doGetData.
    if(exceptionType == null)
    {
      try
      {
        histBean.doGetData();
      }
      catch (Exception ignore){s_log.error(ignore, ignore);}
    }
    
    if(exceptionType != null)
    {
      Hashtable invalidInterval = new Hashtable();
      invalidInterval.put("exceptionText", exceptionText);
      if(exceptionType.equals("warning"))
        request.setAttribute("intervalWarning", invalidInterval);
      else
        request.setAttribute("intervalError", invalidInterval);
    }             
  }

  /**
   * Reads the radio selection of the "twoDUIDataSource" table; a missing or unparsable value gives
   * 0. For example, "abc" gives 0 and "3" gives 3.
   */
  protected int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String sSelectedIndex = request.getParameter("twoDUIDataSource:selected");

    int selectedIndex = 0;

    if(sSelectedIndex != null)
    {
      try
      {
        selectedIndex = Integer.parseInt(sSelectedIndex);
      }
      catch(Exception ignored)
      {}
    }

    return selectedIndex;
  }

  /**
   * After the parent's links, it adds the snapshot-report link for historical requests, which are
   * recognized by refreshChoice "HIST_CUST" or "1". It publishes the TOP_SQL_BY_SNAP label, the
   * report URL and showTopSqlsLink=TRUE.
   */
  protected void setupMonitoringLinks(PageInfo pageInfo, DBMonitoringObject object, TimeInterval ti)
  {
    super.setupMonitoringLinks(pageInfo, object, ti);

    HttpServletRequest request = pageInfo.getServletRequest();
    boolean isHistorical = "HIST_CUST".equals(request.getParameter("refreshChoice")) ||
                                 "1".equals(request.getParameter("refreshChoice"));

    // Only process for historical pages.
    if(isHistorical)
    {
      String sqlURL = LinkingUtil.getTopSqlHistoricalURL(request.getContextPath(), object.getTargetName(), 
                                     object.getTargetType(), TOP_SQL_REPORT);
      LinkingUtil.getInstanceActivityHistoricalURL(request.getContextPath(), object.getTargetName(), 
                                     object.getTargetType());

      ResourceBundle rb = ResourceBundle.getBundle( SQLMsg.class.getName(), request.getLocale());
      String topSqlText = rb.getString( "TOP_SQL_BY_SNAP" );
      
      request.setAttribute("topSqlHistoricalText", topSqlText);
      request.setAttribute("topSqlHistoricalDest", sqlURL);

      request.setAttribute("showTopSqlsLink", Boolean.TRUE);
    }
  }
  
  /**
   * Opens the snapshot report page for historical requests. The TopSqlHist's report bean has its
   * init flag reset, is initialized on the connection, and receives the bean properties. Real-time
   * requests, and failures (shown as a DB_ERROR "errors" attribute with the exception message),
   * return the default page.
   */
  private String onTopSqlReport( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      if (!_isRealTime(pageInfo))
      {
        TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
        TopSqlHistCust custBean = bean.getTopSqlHistCustBean();
        custBean.resetInitFlag();
        custBean.init(this.getEMConnection(pageInfo));
        setBeanProperties(pageInfo, custBean);

        Help.setHelpTopic(request, "oemdba_consens_top_sql_snapshots_page");
        return getTopSqlReportPage();
      }
    }
    catch (Exception ee) {
      Hashtable errors = new Hashtable();
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ee.getMessage());
      request.setAttribute("errors", errors);
    }
    return getDefaultPage( pageInfo );
  }
    
  /**
   * Copies the posted report fields into the report bean, then validates its times. Errors clear
   * the previous result and are published; otherwise the TopSqlHist is marked valid and the report
   * is generated, with a non-null result string shown as an SQL_ERROR. The method always returns
   * the report page, including for real-time requests and after exceptions.
   */
  private String onGenerateTopSqlReport(PageInfo pageInfo) 
  {
    onSubmitFormForReport(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = null;
    try
    {
      if (!_isRealTime(pageInfo))
      {
        TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
        TopSqlHistCust custBean = bean.getTopSqlHistCustBean();
        custBean.init(this.getEMConnection(pageInfo));
        setBeanProperties(pageInfo, custBean);
        // validateTimes reports problems by returning a table; a null return is treated as valid
        // input.
        errors = custBean.validateTimes();
        if (errors != null)
        {
            custBean.clearResult();
            request.setAttribute("errors", errors);
        }
        else
        {
            bean.setIntervalValid(true);

            String result = custBean.generateTopSqlReport();
            if(result != null)
            {
              errors = new Hashtable();
              ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
              errors.put("titleText", rb.getString("SQL_ERROR"));
              errors.put("mainText", result);
              request.setAttribute("errors", errors);
            }
        }
        return getTopSqlReportPage();
      }
    }
    catch (Exception ee) {
      errors = new Hashtable();
          ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", dbrb.getString("DB_ERROR"));
      errors.put("mainText", ee.toString());
      request.setAttribute("errors", errors);
      s_log.error( ee , ee );
    }
    return getTopSqlReportPage();
  }
  
  /**
   * Works like onSubmitForm but for the report bean. It returns null when the TopSqlHist has no
   * report bean and an empty table for real-time requests. Otherwise it returns the errors from
   * setPropertiesFromRequest, which are also published as "errors" with title and main text.
   */
  protected Hashtable onSubmitFormForReport(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    if(!_isRealTime(pageInfo))
    {
      TopSqlHist bean = (TopSqlHist)getTopSqlsBean(pageInfo);
      TopSqlHistCust custBean = bean.getTopSqlHistCustBean(); 
      if(custBean == null) return null;
        
        HttpServletRequest request = pageInfo.getServletRequest();
        BeanUtils.setPropertiesFromRequest(custBean, request, errors);
      
      if (errors != null && !errors.isEmpty())
      {
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("CORRECT_ERROR"));
        request.setAttribute("errors", errors);
      }
    }

    return errors;
  }
  
  protected boolean willingToShowInstList()
  {
    return true;
  }
  
  // Constants.
  public static final String PROP_IS_HIST = "isHist";
  private static final String PROP_REFRESH_CHOICE = "refreshChoice";
  /**
   * This cache key is read in setRequestAttributes, and its value is published under the attribute
   * name "tib".
   */
  private final static String ATTR_TIME_INTERVAL = "tib";
  /**
   * CHANGE_TAB_EVENT is fired by the spot/period radio links, UPDATE_REF_CHOICE_EVENT only
   * re-renders, and TOP_SQL_REPORT opens the snapshot report page and is also built into
   * historical links.
   */
  private final static String CHANGE_TAB_EVENT = "changeTab";
  private final static String UPDATE_REF_CHOICE_EVENT = "updateRefreshChoice";
  private final static String SVG_UPDATE_RATE_PARAM = "svgUpdateRate";
  private final static String IS_PERIOD_SQL_PARAM = "isPeriodSql";
  private final static String AUTO_REFRESH_PARAM = "autoRefresh";
  private final static String TOP_SQL_REPORT = "topSqlReport";
  /**
   * 24 × 60 × 60 × 1000 = 86,400,000 ms; setupBaseWaitsBean uses it to place the window around a
   * requested interval.
   */
  private final static long MILLI_1_DAY = 24*60*60*1000L;
}
