/*
 * Serves the workload repository page and its settings editor by preparing request attributes,
 * routing events to page paths, and validating and applying settings held in a WorkloadReposBean.
 * For each render, setRequestAttributes gets the bean and, based on its version and PDB flags,
 * exposes message bundles, refresh, report, snapshot and baseline links, an optional information
 * message and a help topic. An "apply" event first copies and validates the form through
 * onSubmitForm, then commits through applyChanges, and resets the bean only if both return empty
 * tables. A "showSQL" event runs the same form step, previews the statements, and returns through
 * getBackURL to the finishShowSql event.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.workload.WorkloadReposBean;
import oracle.sysman.emo.perf.bean.workload.WorkloadReposInitializer;

public class WorkloadReposController extends BaseController
{

  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/workload/workloadRepos";
  }

  protected String getSettingsPage()
  {
    return "/database/instance/workload/workloadReposSettings";
  }

  protected String getShowSqlPage()
  {
    return "/database/showSQL";
  }

  protected Class getBeanClass(PageInfo pageinfo)
  {
    return WorkloadReposBean.class;
  }

  protected String getDefaultBeanName(PageInfo pageinfo)
  {
    return "workloadReposBean";
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // Ensures a session exists, creating one if the request has none.
    request.getSession(true);

    // Both bundles are wrapped as BundleDataObject so page templates can look up localized strings
    // under these attribute names.
    request.setAttribute(
      "DBMsgBundle",
      new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request))
      );
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    // If either parameter is missing, both are blanked so that later link builders never get a
    // target without its type.
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }

    // The refresh link repeats the doLoad event with the encoded target and type, or with neither
    // when they are absent.
    TimeUtil.setRefreshTime(
      request,
      new Date(),
      "/console/database/instance/workloadRepos?event=doLoad" + getTargetInfoForLink(pageInfo)
      );

    request.setAttribute(
      "editSettingsLink",
      request.getContextPath() + "/console/database/instance/workloadRepos" + "?event=editSettings" + getTargetInfoForLink(pageInfo)
      );

    WorkloadReposBean bean = getWorkloadBean(pageInfo);
    // The gte112 flag switches the report links from the swrfSnapshots runAWRReport event to the
    // separate global AWR report and diff report pages, and tells the page which set it has.
    if (bean.getInstanceVersion_gte112())
    {
      request.setAttribute(
        "runAWRReport",
        request.getContextPath() + "/console/database/instance/globalAwrReport" + "?event=doLoad" + getTargetInfoForLink(pageInfo)
        );
      request.setAttribute(
        "runAWRDiffReport",
        request.getContextPath() + "/console/database/instance/globalAwrDiffReport" + "?event=doLoad"
            + getTargetInfoForLink(pageInfo)
        );
      request.setAttribute("isDBVersionGte112", Boolean.TRUE);
    }
    else
    {
      request.setAttribute(
        "runAWRReport",
        request.getContextPath() + "/console/database/instance/swrfSnapshots" + "?event=runAWRReport" + getTargetInfoForLink(pageInfo)
        );
      request.setAttribute("isDBVersionGte112", Boolean.FALSE);
    }

    // set title for information - Pdb AWR is disabled.
    if (bean.isPDBAWRDisabled())
    {
      // Uses the same titleText/mainText table shape as the validation errors built in
      // onSubmitForm, stored under "info" instead.
      Hashtable info = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      info.put("titleText", rb.getString("INFORMATION"));
      String msg;
      // separate PDB AWR message for Autonomous DB
      if (isAutonomousCloudDB(type))
      {
        msg = rb.getString("PDB_AWR_INFO_ATP");
      }
      else
      {
        msg = rb.getString("PDB_AWR_INFO");
      }
      info.put("mainText", msg);
      request.setAttribute("info", info);
    }

    // The attribute name is spelled "rendredEdit", so the page must read that exact key; it
    // defaults to TRUE and becomes FALSE only in the container case below.
    String url = LinkingUtil.getSwrfSnapshotsURL(request.getContextPath(), target, type);
    // Enable Baseline Edit button
    request.setAttribute("rendredEdit", Boolean.TRUE);
    // The container parameters are appended only when both are present; the edit button is hidden
    // only when the bean also reports AWR support for PDBs at "12.1".
    if (cmeTarget != null && cmeType != null)
    {
      url = url + "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
      if(bean.isAwrSupportedforPdb("12.1"))
      {
        // Disable Baseline Edit button for container database
        request.setAttribute("rendredEdit", Boolean.FALSE);
      }
    }
    request.setAttribute("snapshotsLink", url);

    String url1 = LinkingUtil.getAwrBaselinesURL(request.getContextPath(), "doLoad", target, type);
    if (cmeTarget != null && cmeType != null)
    {
      url1 = url1 + "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    }
    String url2 = LinkingUtil.getSwrfBaselinesURL(request.getContextPath(), target, type);
    if (cmeTarget != null && cmeType != null)
    {
      url2 = url2 + "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    }
    // Instances passing the gte11 check use the AWR baselines page with a doLoad event; others use
    // the SWRF baselines page, and each URL carries the same container suffix.
    String link = (bean.getInstanceVersion_gte11()) ? url1 : url2;
    request.setAttribute("baselinesLink", link);

    // baselines are disabled for Autonomous DB
    if (isAutonomousCloudDB(type))
    {
      // Passed as the strings "true" and "false", not Boolean objects as with isDBVersionGte112.
      request.setAttribute("baselinesDisable", "true");
    }
    else
    {
      request.setAttribute("baselinesDisable", "false");
    }

    request.setAttribute(
      "statisticsLevelLink",
      LinkingUtil.getInitParametersFindParamURL(request.getContextPath(), target, type, "statistics_level")
      );

    // help related attributes
    if (getSettingsPage().equals((String) request.getAttribute("newPage")))
    {
      Help.setHelpTopic(request, "oemdba_consens_workload_repository_edit_settings_page");
    }
    else
    {
      Help.setHelpTopic(request, "oemdba_consens_workload_repository_page");
    }
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    // The header follows the same newPage test as the help topic, so the settings page and main
    // page each get a matching title.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    if (getSettingsPage().equals((String) request.getAttribute("newPage")))
    {
      return rb.getString("EDIT_SETTINGS");
    }
    else
    {
      return rb.getString("WORKLOAD_REPOS");
    }
  }

  protected WorkloadReposBean getWorkloadBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // A bean cached under "workloadReposBean" is preferred, so edits made across requests persist
    // until resetBean; getBean runs only when nothing is cached.
    WorkloadReposBean retVal = (WorkloadReposBean) getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    return (retVal == null) ? (WorkloadReposBean) getBean(pageInfo) : retVal;
  }

  /**
   * An empty table means success. Errors from copying request properties are returned as they are,
   * without a title or an "errors" request attribute, while validation errors get both.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    WorkloadReposBean bean = getWorkloadBean(pageInfo);
    if (bean == null)
    {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    if (errors != null && !errors.isEmpty())
    {
      return errors;
    }

    bean.validate(errors);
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
   * SQL-change problems are published as "info" and stop before anything is applied; errors from
   * applying through the EM connection are published as "errors".
   */
  protected Hashtable applyChanges(PageInfo pageInfo)
  {
    WorkloadReposBean bean = getWorkloadBean(pageInfo);
    if (bean == null)
    {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    bean.checkSqlChanges(errors);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("info", errors);
      return errors;
    }

    WorkloadReposInitializer.applyChanges(bean, getEMConnection(pageInfo), errors);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }
    return errors;
  }

  /**
   * If checkSqlChanges reports anything, the user stays on the settings page with that message.
   * Otherwise the bean is exposed as mainEmoBean and a back URL is set so the SQL preview can
   * return.
   */
  protected String onShowSql(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    WorkloadReposBean bean = getWorkloadBean(pageInfo);

    Hashtable info = new Hashtable();

    bean.checkSqlChanges(info);
    if (info != null && !info.isEmpty())
    {
      request.setAttribute("info", info);
      return getSettingsPage();
    }

    request.setAttribute("mainEmoBean", bean);

    request.getSession(true);
    request.setAttribute("backURL", getBackURL(pageInfo));

    return getShowSqlPage();
  }

  /**
   * Example: with context path "/em" and pageName "p1", the base becomes
   * "/em/console/<path>?event=finishShowSql&prevPage=p1", and ParamUtil then appends whichever
   * listed request parameters it picks up. A missing pageName concatenates as the text "null".
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    String baseURL = pageInfo.getServletRequest().getContextPath()
        + "/console/"
        + pageInfo.getPath()
        + "?event=finishShowSql"
        + "&prevPage="
        + pageInfo.getServletRequest().getParameter("pageName");
    return ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType,oname,otype,cancelURL", pageInfo.getServletRequest()
        );
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // Each branch returns a page path; unknown events and selectAWRLoc fall through to the default
    // page.
    if (event.equals("editSettings"))
    {
      return getSettingsPage();
    }
    else if (event.equals("apply"))
    {
      // The && short-circuits, so applyChanges runs only after the form copies and validates
      // without errors.
      if (onSubmitForm(pageInfo).isEmpty() && applyChanges(pageInfo).isEmpty())
      {
        resetBean(pageInfo);
        return getDefaultPage(pageInfo);
      }
      else
      {
        return getSettingsPage();
      }
    }
    else if (event.equals("cancel"))
    {
      // Cancel discards any edits by resetting the bean before returning to the main page.
      resetBean(pageInfo);
      return getDefaultPage(pageInfo);
    }
    else if (event.equals("showSQL"))
    {
      if (onSubmitForm(pageInfo).isEmpty())
      {
        return onShowSql(pageInfo);
      }
      else
      {
        return getSettingsPage();
      }
    }
    else if (event.equals("finishShowSql"))
    {
      String launchExecuteSQL = request.getParameter("launchExecuteSQL");
      // Only the exact value "clicked" launches SQL execution; any other value returns to the
      // settings page.
      if (launchExecuteSQL != null && launchExecuteSQL.equals("clicked"))
      {
        return onLaunchExecuteSQL(pageInfo);
      }
      return getSettingsPage();
    }
    else if (event.equals("selectAWRLoc"))
    {
      // Only the AWRLoc property is copied, then the view is reset and the bean is reinitialized
      // from the connection so the page shows data for the chosen location.
      WorkloadReposBean bean = (WorkloadReposBean) getBean(pageInfo);
      BeanUtils.setProperties(bean, request, new String[] { "AWRLoc" });
      bean.resetAWRView();
      WorkloadReposInitializer.initialize(bean, getEMConnection(pageInfo));
    }
    return getDefaultPage(pageInfo);
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    // Loads the bundle with the request locale directly, not through NLSUtil as other methods do.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 4);
    DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);

    String newPage = (String) request.getAttribute("newPage");
    if (newPage != null)
    {
      // Both the settings page and the SQL preview get an Edit Settings crumb that links back
      // through getBackURL; the preview then adds a plain-text Show SQL crumb after it.
      if (newPage.equals(getSettingsPage()) || newPage.equals(getShowSqlPage()))
      {
        DBMonitoringLinkFactory.addNormalLink(pageInfo, links, rb.getString("EDIT_SETTINGS"), getBackURL(pageInfo));
      }
      if (newPage.equals(getShowSqlPage()))
      {
        DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("SHOW_SQL"));
      }
    }

    // The Vector is copied into an array sized to match, so the returned path always has exactly
    // one element per added link.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Return the target and type info if they are non-null
   * @param pageInfo
   * @return String of target=<> and type=<> for links
   */
  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    // Example: target "t1" and type "x" give "&target=t1&type=x", which callers append directly
    // after their "?event=..." part; the result is an empty string when either parameter is
    // missing.
    HttpServletRequest request = pageInfo.getServletRequest();
    // Obtain target and type for use in building links.
    String targetInfo = "";
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target != null && type != null)
    {
      targetInfo = "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
    }

    return targetInfo;
  }
}
