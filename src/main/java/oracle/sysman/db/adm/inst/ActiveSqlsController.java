/*
 * Drives the page listing active SQL statements for selected sessions, backed by an ActiveSqls
 * bean. Each request copies sids, lastUpdatedTime, the current URL and a connection feature flag
 * onto the bean. It then exposes the bean, a bundle and any tuning messages left in the cache by
 * SqltuneController. Events come through onEvent: a SQL assessment runs on the connection and
 * reloads the page, while SQL tuning saves the checked rows and forwards to a tuning page. Several
 * selected rows are first gathered into a newly created SQL tuning set; one row goes straight to
 * single-statement tuning.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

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
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sesn.ActiveSqls;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;

public class ActiveSqlsController extends BaseController
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

  // This method is called when the application needs to get a new
  // instance of this page.
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/session/activeSqls";
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    ActiveSqls bean = getActiveSqlsBean(pageInfo);
    return bean.getHeader();
  }

  public Class getBeanClass(PageInfo pageInfo)
  {
    return ActiveSqls.class;
  }

  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return "activeSqlsBean";
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {

    Vector links = new Vector();
    // The path starts with the session target links from the factory, before this page's own
    // entries.
    DBMonitoringLinkFactory.addSessionTargetLinks(pageInfo, links, 2);

    ActiveSqls bean = getActiveSqlsBean(pageInfo);
    // The top-sessions link and the header text link both need a bean; without one the path ends
    // at the target links.
    if (bean != null)
      DBMonitoringLinkFactory.addTopSessionsLink(pageInfo, links);
    if (bean != null)
    {
      String name = bean.getHeader();
      DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, name);
    }
    // Copies the Vector into a Link array sized exactly to its contents.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String helpTopic = "oemdba_consens_active_sql_page";
    Help.setHelpTopic(request, helpTopic);

    // Any failure while building these attributes is logged and swallowed, so the page still
    // renders and the cached tuning messages below are still handled.
    try
    {
      request.setAttribute("ResourceBundle", new BundleDataObject(NLSUtil.getBundle(
          DBMsg.class.getName(), request)));

      request.setAttribute("dataSourceBean", getActiveSqlsBean(pageInfo));

      ActiveSqls bean = getActiveSqlsBean(pageInfo);
      if (bean != null)
      {
        String url = LinkingUtil.getWaitDetailsURL(request.getContextPath(), bean.getTargetName(),
            bean.getTargetType(), "Overview");
        request.setAttribute("topSqlUrl", url);
      }

    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("Can't set request attributes : ", e);
    }

    // Error and info tables cached under SqltuneController's name are shown once: each is put on
    // the request and then removed, so a reload does not show it again.
    Hashtable errorsSqlTuning = (Hashtable) getCachedObject(pageInfo, SqltuneController.class
        .getName(), "sqlTuningTask_error");
    request.setAttribute("errorsSqlTuning", errorsSqlTuning);
    removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_error");

    Hashtable infoSqlTuning = (Hashtable) getCachedObject(pageInfo, SqltuneController.class
        .getName(), "sqlTuningTask_info");
    request.setAttribute("infoSqlTuning", infoSqlTuning);
    removeCachedObject(pageInfo, SqltuneController.class.getName(), "sqlTuningTask_info");
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getActiveSqlsBean(pageInfo);
  }

  protected ActiveSqls getActiveSqlsBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    return (ActiveSqls) super.getBean(pageInfo);
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A selected row index from the table is stored on the bean before dispatch; a non-numeric
    // value makes parseInt throw NumberFormatException.
    String sSelectedIndex = request.getParameter("twoDUIDataSource:selected");
    if (sSelectedIndex != null)
    {
      int selectedIndex = Integer.parseInt(sSelectedIndex);
      ActiveSqls activeSqlsBean = this.getActiveSqlsBean(pageInfo);
      activeSqlsBean.setSelectedIndex(selectedIndex);
    }
    if (event.equals("sqlAssessment"))
      return onSqlAssessment(pageInfo);
    if (event.equals("sqlTuning"))
      return onSqlTuning(pageInfo);
    // Events other than these two return null.
    return null;
  }// onEvent

  private String onSqlAssessment(PageInfo pageInfo)
  {
    ActiveSqls activeSqlsBean = this.getActiveSqlsBean(pageInfo);

    String errText = null;
    String errTitle = null;

    // Any exception from the assessment becomes a generic error table on the request instead of
    // propagating, and the page is reloaded through onDoLoad either way.
    try
    {
      EMConnection connection = getEMConnection(pageInfo);
      activeSqlsBean.doSqlAssessment(connection);
    }
    catch (Exception e)
    {
      errTitle = "Database Error";
      errText = e.toString();
    }

    if (errTitle != null)
    {
      Hashtable error = new Hashtable();
      error.put("titleText", errTitle);
      error.put("mainText", errText);

      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("error", error);
    }

    return onDoLoad(pageInfo);

  }// onSqlAssessment

  protected SQLTuningSet createSQLTuningSetBean(PageInfo pageInfo) throws SQLException
  {
    // The name is made distinct per call by appending the current time in milliseconds to
    // ACTIVE_SQL_.
    String stsName = "ACTIVE_SQL_" + new Date().getTime();
    SQLTuningSet sts = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    ActiveSqls bean = getActiveSqlsBean(pageInfo);
    bean.setStsName(stsName);
    // The tuning set is owned by the connection's user and described with a localized text before
    // the bean builds it.
    bean.setStsOwner(getEMConnection(pageInfo).getUserName());
    bean.setStsDescription(rb.getString("STS_DESC_BY_ACTIVE_SQL"));
    sts = bean.createSQLTuningSetBean(getEMConnection(pageInfo));

    return sts;
  }

  private String onSqlTuning(PageInfo pageInfo)
  {
    String pageStr = null;
    // Saves the rows checked in this request first, so somethingSelected and getSelectedRows see
    // them.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    boolean somethingSelected = false;
    ActiveSqls bean = getActiveSqlsBean(pageInfo);
    somethingSelected = bean.somethingSelected();

    // With no rows checked, an error table is set and the same page is shown again.
    if (!somethingSelected)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", rb.getString("NO_STATEMENTS_SELECTED_ERROR"));
      request.setAttribute("intervalError", errors);
      return getDefaultPage(pageInfo);
    }

    String backURL = null;
    String source = request.getParameter("source");
    String lastUpdatedTime = request.getParameter("lastUpdatedTime");
    String sids = request.getParameter("sids");

    // The back URL rebuilds this page from the request's target, type, source, lastUpdatedTime and
    // sids, so the tuning pages can return here.
    backURL = LinkingUtil.getActiveSqlsURL(request.getContextPath(), request
        .getParameter("target"), request.getParameter("type"), request.getParameter("source"),
        request.getParameter("lastUpdatedTime"), request.getParameter("sids"));

    ArrayList selectedList = bean.getSelectedRows();
    String url = null;
    // With more than one row, a tuning set is created and cached under sts_bean@ plus its name for
    // SqltuneController, then the user goes to the tuning options. With one row, or a null list,
    // single-statement tuning gets that row's SQL id and plan hash value.
    if (selectedList != null && selectedList.size() > 1)
    {
      try
      {
        SQLTuningSet sts = createSQLTuningSetBean(pageInfo);

        RootController.setCachedObject(pageInfo, SqltuneController.class.getName(),
            "sts_bean@" + sts.getSTSName(), sts);

        url = LinkingUtil.getSqlTuningOptionsURL(request.getContextPath(), request
            .getParameter("target"), request.getParameter("type"), sts.getSTSName(), backURL);

      }
      catch (SQLException e)
      {
        // A database error while creating the set is reported with a localized title and the
        // exception message, and the page is shown again.
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", dbrb.getString("DB_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
        return getDefaultPage(pageInfo);
      }
    }
    else
    {
      SqlEntity sqlEntity = bean.getFirstSelectedSqlEntity();
      url = LinkingUtil.getSqlTuningOneStmtURL(request.getContextPath(), request
          .getParameter("target"), request.getParameter("type"), sqlEntity.getSqlId(), String
          .valueOf(sqlEntity.getPlanHashValue()), backURL);

    }

    // Navigation happens through the page forward, so the method returns null rather than a page
    // name.
    PageForward pf = null;
    pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    return null;
  }

  /**
   * Sets properties on the bean from the incoming request.
   * 
   * @param pageInfo
   *          Information about the current request.
   * @param dbObject
   *          The bean whose properties you are setting.
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    ActiveSqls activeSqls = (ActiveSqls) dbObject;

    HttpServletRequest request = pageInfo.getServletRequest();

    String sidslist = request.getParameter("sids");
    activeSqls.setSids(sidslist);

    String lastUpdatedTime = request.getParameter("lastUpdatedTime");
    activeSqls.setLastUpdatedTime(lastUpdatedTime);

    String currentUrl = request.getRequestURI();

    String queryString = request.getQueryString();
    if (queryString != null)
    {
      // The query string is appended so the bean keeps the full URL, e.g. /x?target=a gives
      // /x?target=a.
      currentUrl += ("?" + queryString);
    }

    activeSqls.setCurrentUrl(currentUrl);

    EMConnection conn = getEMConnection(pageInfo);
    // Feature flag 0 is read from the connection and stored on the bean as its SWRF setting.
    boolean bSWRF = conn.isFeatureEnabled(0);
    activeSqls.setSWRF(bSWRF);

    // The parent's properties are set after the page-specific ones above.
    super.setBeanProperties(pageInfo, dbObject);
  }

  /**
   * Same selected-index handling as in onEvent, for callers outside event dispatch.
   */
  protected void updateSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sSelectedIndex = request.getParameter("twoDUIDataSource:selected");
    if (sSelectedIndex != null)
    {
      int selectedIndex = Integer.parseInt(sSelectedIndex);
      ActiveSqls bean = getActiveSqlsBean(pageInfo);
      bean.setSelectedIndex(selectedIndex);
    }
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Collect any validation errors here.
    Hashtable errors = new Hashtable();

    ActiveSqls bean = getActiveSqlsBean(pageInfo);
    // Returns null, not an empty table, when there is no bean.
    if (bean == null)
      return null;

    ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "twoDUIDataSource");

    // Checked rows of the twoDUIDataSource table are read from the request and saved on the bean.
    // After that, matching request values are copied into the bean, with conversion errors
    // collected in the table.
    int[] indices = SelectionUtils.getSelectedIndices(tableRows);
    bean.saveSelection(indices);

    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    return errors;
  }

  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    // Sorting and paging both save the current selection and form values first, so checked rows
    // survive the redisplay.
    onSubmitForm(pageInfo);
    onSort(pageInfo);
    return getDefaultPage(pageInfo);
  }

  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    onGoto(pageInfo);
    return getDefaultPage(pageInfo);
  }
}
