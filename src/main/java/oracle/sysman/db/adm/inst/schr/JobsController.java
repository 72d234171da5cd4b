/*
 * Drives the scheduler job list pages: the scheduled, running, unscheduled and history tabs, the
 * stop and purge confirmation pages, and a job-history view. One JobsBean is cached under its
 * class name and shared by every request. getBean creates it on first use, rechecks its
 * connection, applies any search parameters and reloads the list for the current tab, while
 * removeBean drops it so the next getBean starts fresh. handleEvent reads the "event" parameter
 * and either redirects with a PageForward or acts on the bean and then picks the scheduler page
 * file and help topic. prepareData then fills the request with the refresh URL, row-limit notices,
 * bundles and tab links. The current tab comes from the "pageName" parameter and the selected row
 * from "<pageName>:selected".
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.JobHist;

public class JobsController extends DBController
{
  /**
   * Help topics wrap the lower-cased page name, so page "running" gives
   * "oemdba_consens_running_page".
   */
  private static final String HELP_PREFIX = "oemdba_consens_";
  private static final String HELP_SUFFIX = "_page";

  /**
   * Uses the given key unchanged as the cache key.
   */
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    return key;
  }

  /**
   * Bean retrieval:
   *
   * 1. Check cache for saved bean.
   * 2. If not in cache, create new bean and cache it.
   * 3. Check the connection of the bean.
   * 4. Update with httpRequest parameters.
   *   A. If sname and oname are present, the search values are set.
   *   B. Query the list for the current page.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String beanname = JobsBean.class.getName();
    // The key is the bean's class name, so every tab and event reads and writes the same bean
    // instance.
    JobsBean jobsBean = (JobsBean) getCachedObject(pageInfo, beanname);

    /*
     * If the bean wasn't cached, create it.
     */
    if (jobsBean == null)
    {
      // The connection is passed at creation, but checkConnection below still runs on every call,
      // including right after the bean is created.
      jobsBean = new JobsBean(pageInfo, getEMConnection(pageInfo));
      setCachedObject(pageInfo, beanname, jobsBean);
    }

    /*
     * Now check the connection as specified by pageInfo
     * and query for current data.
     */
    if (jobsBean != null)
    {
      /*
       * Check connection.
       */
      jobsBean.checkConnection(getEMConnection(pageInfo), pageInfo);
  
      /*
       * Query for current data.
       */
      String pageName = getPageName(pageInfo);

      /*
       * Set owner and job name (if they exist) so they can be used to search.
       */
      String onameVal = request.getParameter("oname");
      // Each search value is set only when its parameter is present; an absent parameter leaves
      // the value the cached bean already holds unchanged here.
      if (onameVal != null)
        jobsBean.setSearchJobName(onameVal);
      String snameVal = request.getParameter("sname");
      if (snameVal != null)
        jobsBean.setSearchSchemaName(snameVal);
      // The page name picks the list to load: "running" calls initRunning, "history" calls
      // initHistory, and anything else (the default "scheduled" and "unscheduled") calls init.
      // Because getBean runs one of these on every call, each method below that calls getBean
      // reloads through it.
      if ("running".equals(pageName))
        jobsBean.initRunning(pageInfo);
      else if ("history".equals(pageName))
      {
        String runDuration = request.getParameter("runDuration");
        // A missing or empty runDuration is ignored, so the bean keeps the duration it already
        // had.
        if (runDuration != null && (! runDuration.equals("")))
          jobsBean.setRunDuration(runDuration);
        jobsBean.initHistory(pageInfo);
      }
      else  // Scheduled and unscheduled pages
        jobsBean.init(pageInfo);
    }

    return jobsBean;
  }

  protected void removeBean(PageInfo pageInfo)
  {
    // Nothing happens when no bean is cached.
    String beanname = JobsBean.class.getName();
    JobsBean jobsBean = (JobsBean) getCachedObject(pageInfo, beanname);
    if (jobsBean != null)
    {
      // The bean leaves the cache before its attributes are reset, so the next getBean builds a
      // new bean and loads its list again.
      removeCachedObject(pageInfo, beanname);
      jobsBean.resetAttributes(pageInfo);
    }        
  }
 
  /**
   * Returns url to navigation create tasks.
   */
  private String getCreateURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Builds the link to the job page with event do_create, the tab the user came from, and a
    // cancelURL that leads back to this tab's listing with its search values.
    HashMap props = new HashMap();
    props.put("event", "do_create");
    String pageName = getPageName(pageInfo);
    // getPageName never returns null, but it can return an empty string when the parameter is sent
    // empty; in that case fromPage is left out.
    if (pageName != null && (! pageName.equals("")))
    {
      props.put("fromPage", pageName);
    }
    String cancelURL = getDefaultURL(pageInfo);
    props.put("cancelURL", cancelURL);
    
    String url = request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/job"; 
    url = URLUtil.getURL(url, props, null, true);
    // target and type are copied from the current request onto the new URL.
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Return selected index from request parameter for current page.
   */
  private int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // The parameter name includes the page, e.g. "history:selected"; a value of "3" gives index 3.
    String name = getPageName(pageInfo) + ":" + "selected";
    String indexStr = request.getParameter(name);
    int index = 0;
    // A missing or non-numeric value makes parseInt throw, and the catch leaves the index at 0,
    // which selects the first row.
    try {index = Integer.parseInt(indexStr);
    } catch (Exception e){}
    return index;
  }

  /**
   * Returns url to navigation default page for remaining navigation tasks.
   */
  private String getDefaultURL(PageInfo pageInfo)
  {
    // Rebuilds the listing URL for the current tab, carrying sname, oname and filter so search
    // state survives; it serves as cancelURL and as backURL on confirmation pages. It alone also
    // appends cmeTarget and cmeType.
    String pageName = getPageName(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("pageName", pageName);
    props.put("sname", request.getParameter("sname"));
    props.put("oname", request.getParameter("oname"));
    props.put("filter", request.getParameter("filter"));
    
    String url = request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/jobs"; 
    url = URLUtil.getURL(url, props, null, true);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
    return url;
  }
  
    /**
   * Returns url to navigation delete tasks.
   */
  private String getDeleteURL(PageInfo pageInfo)
  {
    String pageName = getPageName(pageInfo);
    int index = getSelectedIndex(pageInfo);
    // getBean reloads the current tab's list before the selected row is read, so the index is
    // resolved against fresh data.
    JobsBean jobsBean = (JobsBean) getBean(pageInfo);
    String sname = jobsBean.getSchemaName(pageName, index);
    String oname = jobsBean.getJobName(pageName, index);
    
    // These parameter names match what the doDelete branch of handleEvent reads back from the
    // request.
    HashMap props = new HashMap(4);
    props.put("event", "doDelete");
    props.put("pageName", pageName);
    props.put("sname", sname);
    props.put("oname", oname);
    
    String url = URLUtil.getURL("jobs", props, null, true);
    HttpServletRequest request = pageInfo.getServletRequest();
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }
  
  /**
   * Returns confirmation message to delete job.
   */
  private String getDeleteMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // DBObjectMsg supplies the generic SURE_DELETE text; JobsMsg supplies the word used for the
    // object type.
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(),request);
    String pageName = getPageName(pageInfo);
    int index = getSelectedIndex(pageInfo);
    JobsBean jobsBean = (JobsBean) getBean(pageInfo);
    String sname = jobsBean.getSchemaName(pageName, index);
    String oname = jobsBean.getJobName(pageName, index);
    
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    // For schema HR and job NIGHTLY the second argument is "HR.NIGHTLY".
    Object[] args={jrb.getString("JOB"), sname+"."+oname};
    return msgFmt.format(args);
  }  

  /**
   * Returns url to navigation stop tasks.
   */
  private String getStopURL(PageInfo pageInfo)
  {
    String pageName = getPageName(pageInfo);
    int index = getSelectedIndex(pageInfo);
    JobsBean jobsBean = (JobsBean) getBean(pageInfo);
    String sname = jobsBean.getSchemaName(pageName, index);
    String oname = jobsBean.getJobName(pageName, index);
    
    // The doStop branch of handleEvent reads sname and oname back from these parameters.
    HashMap props = new HashMap(4);
    props.put("event", "doStop");
    props.put("pageName", pageName);
    props.put("sname", sname);
    props.put("oname", oname);
    
    String url = URLUtil.getURL("jobs", props, null, true);
    HttpServletRequest request = pageInfo.getServletRequest();
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }
  
  /**
   * Returns confirmation message to stop job.
   */
  private String getStopMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(),request);
    String pageName = getPageName(pageInfo);
    int index = getSelectedIndex(pageInfo);
    JobsBean jobsBean = (JobsBean) getBean(pageInfo);
    String sname = jobsBean.getSchemaName(pageName, index);
    String oname = jobsBean.getJobName(pageName, index);
    
    // Unlike the delete message, SURE_STOP takes one argument, the qualified job name.
    MessageFormat msgFmt = new MessageFormat(jrb.getString("SURE_STOP"));
    Object[] args={sname+"."+oname};
    return msgFmt.format(args);
  }  

  /**
   * Returns url to purge task.
   */
  private String getPurgeURL(PageInfo pageInfo)
  {
    // The page is fixed to "history" for the row lookup, but getSelectedIndex still reads the
    // parameter named after the request's own pageName.
    String pageName = "history";
    int index = getSelectedIndex(pageInfo);
    JobsBean jobsBean = (JobsBean) getBean(pageInfo);
    String sname = jobsBean.getSchemaName(pageName, index);
    String oname = jobsBean.getJobName(pageName, index);
    
    HashMap props = new HashMap(4);
    props.put("event", "doPurge");
    props.put("pageName", pageName);
    props.put("sname", sname);
    props.put("oname", oname);
   
    HttpServletRequest request = pageInfo.getServletRequest();
    // Unlike the delete and stop URLs, this one is absolute, built from the context and servlet
    // paths.
    String url = request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/jobs"; 
    url = URLUtil.getURL(url, props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }
  
  /**
   * Returns confirmation message to purge job.
   */
  private String getPurgeMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(),request);
    String pageName = "history";
    int index = getSelectedIndex(pageInfo);
    JobsBean jobsBean = (JobsBean) getBean(pageInfo);
    String sname = jobsBean.getSchemaName(pageName, index);
    String oname = jobsBean.getJobName(pageName, index);
    
    // SURE_PURGE is filled with the qualified name of the selected row on the history list.
    MessageFormat msgFmt = new MessageFormat(jrb.getString("SURE_PURGE"));
    Object[] args={sname+"."+oname};
    return msgFmt.format(args);
  }  

  /**
   * Returns url to purge all task.
   */
  private String getPurgeAllURL(PageInfo pageInfo)
  {
    String pageName = "history";
    int index = getSelectedIndex(pageInfo);
    JobsBean jobsBean = (JobsBean) getBean(pageInfo);
    String sname = jobsBean.getSchemaName(pageName, index);
    String oname = jobsBean.getJobName(pageName, index);
    
    HashMap props = new HashMap(4);
    // The selected row's names are sent as well, although the doPurgeAll branch of handleEvent
    // does not read them.
    props.put("event", "doPurgeAll");
    props.put("pageName", pageName);
    props.put("sname", sname);
    props.put("oname", oname);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/jobs"; 
    url = URLUtil.getURL(url, props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }
  
  /**
   * Returns page name from the request parameter
   * or default name if not present.
   */
  private String getPageName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Every caller relies on this default, so a request with no pageName is treated as the
    // scheduled tab.
    String pageName = request.getParameter("pageName");
    // Set default if not found.
    if (pageName == null)
      pageName = "scheduled";
    
    // URL-encode the name.
    return URLUtil.encode(pageName);
  }

  /**
   * Handles the various user actions such as navigation, sorting,
   * running, stopping, deleting and purging jobs, and sets the help
   * topic and page to display.
   * @param pageInfo Object that contains all of the information of the
   *                 particular page that the user is currently on.
   *@return PageForward Object that can be used to go to another page, or
   *                    null to stay on the current page.
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = getPageName(pageInfo);
    boolean setPageName = true;
    
    String event = request.getParameter("event");
    if (event == null)
      event = "";

    // A refresh, or a request with no event, drops the cached bean so prepareData's getBean
    // reloads the list, and then shows the current page.
    if ( "refresh".equals(event) || event.equals("") )
    {
      /*
       * If user is going to the location of the current page,
       * refresh the contents.
       */
      removeBean(pageInfo);
      setHelpTopicAndPageName(pageInfo, request, pageName, setPageName);
      return null;
    }
    
    /*
     * First, record the page the event came from in the bean.
     */
    JobsBean bean = (JobsBean) getBean(pageInfo);
    // The tab the event came from is stored on the bean before any action runs.
    if (bean != null)
      bean.setFromPage(pageName);

    // Redirects to the listing with the search values. sname, oname and filter=true are sent only
    // when both search fields are non-empty. runDuration is always forwarded, even when absent.
    if ("searchHistory".equals(event))
      {
        String onameVal = request.getParameter("searchJobName");
        String snameVal = request.getParameter("searchSchemaName");
        HashMap props = new HashMap();
        props.put("pageName", getPageName(pageInfo));
        if (snameVal != null && (!snameVal.equals("")) &&
                        onameVal != null && (!onameVal.equals("")))
        {
          props.put("sname", snameVal);
          props.put("oname", onameVal);
          props.put("filter", "true");
        }
        props.put("runDuration", request.getParameter("runDuration"));
        String url = request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/jobs"; 
        url = URLUtil.getURL(url, props, null, true);
        url = ParamUtil.appendParams(url, "target,type", request);

        return new PageForward(url, true);
      }
    else if ("searchAll".equals(event) ||
             "searchRunning".equals(event))
    {
      // Same redirect as the history search, but runDuration is not carried.
      String onameVal = request.getParameter("searchJobName");
      String snameVal = request.getParameter("searchSchemaName");
      HashMap props = new HashMap();
      props.put("pageName", getPageName(pageInfo));
      if (snameVal != null && (!snameVal.equals("")) &&
                      onameVal != null && (!onameVal.equals("")))
      {
        props.put("sname", snameVal);
        props.put("oname", onameVal);
        props.put("filter", "true");
      }
      String url = request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/jobs"; 
      url = URLUtil.getURL(url, props, null, true);
      url = ParamUtil.appendParams(url, "target,type", request);
      return new PageForward(url, true);
    }
    else if ("create".equals(event))
    {
      return new PageForward(getCreateURL(pageInfo), true);
    }
    else if ("edit".equals(event))
    {
      // The bean turns the selected row into the edit URL; view and viewRun below work the same
      // way.
      String url = bean.getEditURL(pageInfo, getSelectedIndex(pageInfo));
      return new PageForward(url, true);
    }
    else if ("view".equals(event))
    {
      String url = bean.getViewURL(pageInfo, getSelectedIndex(pageInfo));
      return new PageForward(url, true);
    }
    else if ("viewRun".equals(event))
    {
      String url = bean.getViewRunURL(pageInfo, getSelectedIndex(pageInfo));
      return new PageForward(url, true);
    }
    else if ("create_ok".equals(event))
    {
      // After a successful create the names come back as parameters; a missing name becomes empty,
      // so schema HR with no job name gives "HR.".
      String snameVal = request.getParameter("sname");
      String onameVal = request.getParameter("oname");
      if (snameVal == null) snameVal = "";
      if (onameVal == null) onameVal = "";
      ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(),request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
      Object[] args={jrb.getString("JOB"), snameVal+"."+onameVal};
      String msg = msgFmt.format(args);
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", msg);
      // The "info" attribute holds the confirmation title and text that the page shows.
      request.setAttribute("info", info);
      // Dropping the bean makes the next load include the new job.
      removeBean(pageInfo);
    }
    // The view can use the goto to get a new offset that the bean
    // in the controller will then be able to set up and grab
    // the requested views.
    else if ("goto".equals(event))
      bean.handleNavigation(pageInfo);
    else if ("delete".equals(event))
    {
      // The bean builds the URL for deleting the selected row, and the request is redirected
      // there.
      String deleteURL = bean.getDeleteURL(pageInfo, getSelectedIndex(pageInfo));
      return new PageForward(deleteURL, true);
    }
    else if ("doDelete".equals(event))
    {
      // Names come from request parameters, not from a selected index, because this event arrives
      // from a URL that carries them.
      String sname = request.getParameter("sname");
      String oname = request.getParameter("oname");
      bean.deleteJob(pageInfo, sname, oname);
      // The bean is removed after the delete so the list is read again without the job.
      removeBean(pageInfo);
    }
    else if ("create_like".equals(event))
    {
      String url = bean.getCreateLikeURL(pageInfo, getSelectedIndex(pageInfo));
      return new PageForward(url, true);
    }
    else if ("run_now".equals(event))
    {
      // The selected job is run in place and the current page is shown again without a redirect.
      bean.runJob(pageInfo, getSelectedIndex(pageInfo));
    }
    else if ("stop".equals(event))
    {
      // Sets up the stop confirmation page: the message, the back link, the selected row's names
      // and forceEvent doStop. The pageName attribute keeps the origin tab, and setPageName=false
      // stops it from being overwritten while the page file switches to "stop".
      String stopMsg = getStopMsg(pageInfo);
      if (stopMsg != null)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable hashtable = new Hashtable();

        hashtable.put("titleText", rb.getString("CONFIRMATION"));
        hashtable.put("msgText", stopMsg);

        request.setAttribute("msgTable", hashtable);
        request.setAttribute("uixDBObjectBundle",
          new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
        request.setAttribute("backURL", getDefaultURL(pageInfo));
        int index = getSelectedIndex(pageInfo);
        // This is the same cached bean as bean above, reloaded again by getBean.
        JobsBean selectedBean = (JobsBean) getBean(pageInfo);
        String oname = selectedBean.getJobName(pageName, index);
        request.setAttribute("oname", oname);
        String sname = selectedBean.getSchemaName(pageName, index);
        request.setAttribute("sname", sname);
        request.setAttribute("forceEvent", "doStop");
        request.setAttribute("pageName", pageName);
        setPageName = false;
        pageName = "stop";
      }
    }
    else if ("doStop".equals(event))
    {
      String sname = request.getParameter("sname");
      String oname = request.getParameter("oname");
      // After stopping, the bean is removed so the running list is read again.
      bean.stopJob(pageInfo, sname, oname);
      removeBean(pageInfo);
    }

    else if ("purge".equals(event))
    {
      // Same confirmation flow as stop, with forceEvent doPurge and page "purge". Here the row is
      // looked up on the request's tab, while getPurgeMsg looks it up on "history".
      String purgeMsg = getPurgeMsg(pageInfo);
      if (purgeMsg != null)
      {
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable hashtable = new Hashtable();

          hashtable.put("titleText", rb.getString("CONFIRMATION"));
          hashtable.put("msgText", purgeMsg);

          request.setAttribute("msgTable", hashtable);
          request.setAttribute("uixDBObjectBundle",
          new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
          request.setAttribute("backURL", getDefaultURL(pageInfo));

          int index = getSelectedIndex(pageInfo);

          JobsBean selectedBean = (JobsBean) getBean(pageInfo);
          String oname = selectedBean.getJobName(pageName, index);
          request.setAttribute("oname", oname);

          String sname = selectedBean.getSchemaName(pageName, index);
          request.setAttribute("sname", sname);

          request.setAttribute("forceEvent", "doPurge");
          request.setAttribute("pageName", pageName);

          setPageName = false;
          pageName = "purge";
       }
    }
    else if ("doPurge".equals(event))
    {
      String sname = request.getParameter("sname");
      String oname = request.getParameter("oname");
      // After purging, the bean is removed so the history list is read again.
      bean.purgeJob(pageInfo, sname, oname);
      removeBean(pageInfo);
    }

    else if ("purgeAll".equals(event))
    {
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      request.setAttribute("uixDBObjectBundle",
      new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

      request.setAttribute("backURL", getDefaultURL(pageInfo));
      String sname = request.getParameter("sname");
      String oname = request.getParameter("oname");
      // forceEvent depends on the request: sname HR with oname NIGHTLY gives doPurge for that job,
      // while any missing or empty name, such as an empty oname, gives doPurgeAll.
      if (sname != null && (! sname.equals("")) &&
          oname != null && (! oname.equals("")))
      {
        request.setAttribute("forceEvent", "doPurge");
      }
      else
        request.setAttribute("forceEvent", "doPurgeAll");
      request.setAttribute("pageName", pageName);
      setPageName = false;
      // No message is built here; the purgeAll page gets only the bundle, the back link,
      // forceEvent and the origin pageName.
      pageName = "purgeAll";
    }

    else if ("doPurgeAll".equals(event))
    {
      // All logs are purged, and the bean is removed so the history list reloads.
      bean.purgeAllLogs(pageInfo);
      removeBean(pageInfo);
    }
    else if ("sort".equals(event))
      bean.handleSort(pageInfo);
    else if ("viewStatus".equals(event))
    {
      // The bean builds the status URL for the selected row, and the request is redirected there.
      String url = bean.getViewStatusURL(pageInfo, getSelectedIndex(pageInfo));
      return new PageForward(url, true);
    }
    // Events that do not redirect reach this line. pageName may by now be "stop", "purge" or
    // "purgeAll" instead of the tab.
    setHelpTopicAndPageName(pageInfo, request, pageName, setPageName);
    return null;
  }

  private void setHelpTopicAndPageName(PageInfo pageInfo,
                                       HttpServletRequest request,
                                       String pageName, boolean setPageName)
   {
    Help.setHelpTopic(request,
      HELP_PREFIX + (pageName.toLowerCase()) + HELP_SUFFIX);
    // For page "running" the file becomes "database/instance/scheduler/running", which is the name
    // prepareData compares against.
    pageInfo.setFileName("database/instance/scheduler/" + (pageName));
    // When false, the pageName attribute already set by a confirmation branch is left in place.
    if (setPageName)
      request.setAttribute("pageName", pageName);
  }

  protected PageForward prepareData(PageInfo pageInfo)
        throws ServletException, IOException
  {
    super.prepareData(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getServletContext();
    setLoggedInUserNameInRequest(pageInfo);

    /*
     * Build the refresh URL for the current page.
     */
    HashMap props = new HashMap(2);
    // The refresh link resends event refresh for the current page. On history it also keeps sname,
    // oname, filter and runDuration, so a refresh keeps the search.
    props.put("event", "refresh");
    props.put("pageName", getPageName(pageInfo));
    if ("history".equals(getPageName(pageInfo)))
    {
      props.put("sname", request.getParameter("sname"));
      props.put("oname", request.getParameter("oname"));
      props.put("filter", request.getParameter("filter"));
      props.put("runDuration", request.getParameter("runDuration"));
    }
    // getPathInfo is used so the refresh goes back to the same servlet path the request came in
    // on.
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath()
      + request.getPathInfo(), props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);

    // This getBean call loads the list for the request's tab before the size and date checks
    // below.
    JobsBean bean = (JobsBean) getBean(pageInfo);

    String historyPage = "database/instance/scheduler/history";
    String runningPage = "database/instance/scheduler/running";
    String viewPage = "database/instance/scheduler/jobHistView";

    String fileName = pageInfo.getFileName();
    Date refreshDate = null;
    // Branches on the file name currently set on pageInfo. setHelpTopicAndPageName sets it from
    // the page name, so confirmation pages such as "stop" fall into the final else branch.
    if (runningPage.equals(fileName)) 
    {
      // When the running list went past the row limit, an LRS_REFINE notice with getMaxRows as its
      // argument goes into "info", replacing any "info" set earlier, such as the create_ok
      // confirmation.
      if (bean.isRunningListSizeExceededMax())
      {
        ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        MessageFormat msgFmt = new MessageFormat (rbd.getString("LRS_REFINE"));
        Object[] args={
            bean.getMaxRows()
                      };
        String msg = msgFmt.format(args);

        Hashtable info = new Hashtable();
        info.put("titleText", rbd.getString("INFORMATION"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
      refreshDate = bean.getRunDate(); 
      // The refresh time is set only when the bean has a run date.
      if (refreshDate != null)
        TimeUtil.setRefreshTime(request, refreshDate, url);
    } 
    else if (historyPage.equals(fileName)) 
    {
      if (bean.isHistListSizeExceededMax())
      {
        ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        MessageFormat msgFmt = new MessageFormat (rbd.getString("LRS_REFINE"));
        Object[] args={
            bean.getMaxRows()
                      };
        String msg = msgFmt.format(args);

        Hashtable info = new Hashtable();
        info.put("titleText", rbd.getString("INFORMATION"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
      refreshDate = bean.getHistDate();
      if (refreshDate != null)
        TimeUtil.setRefreshTime(request, refreshDate, url);
    }
    else if (viewPage.equals(fileName)) 
    {

    }
    else
    { 
      // Scheduled, unscheduled and every other file use the overall list's limit flag and date.
      if (bean.isAllListSizeExceededMax())
      {
        ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        MessageFormat msgFmt = new MessageFormat (rbd.getString("LRS_REFINE"));
        Object[] args={
            bean.getMaxRows()
                      };
        String msg = msgFmt.format(args);

        Hashtable info = new Hashtable();
        info.put("titleText", rbd.getString("INFORMATION"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
      refreshDate = bean.getDate();
      if (refreshDate != null)
        TimeUtil.setRefreshTime(request, refreshDate, url);
    }

    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("defaultBean", bean);

    BundleDataObject bdo =
            new BundleDataObject(NLSUtil.getBundle(JobsMsg.class.getName(),
                                           request));
    // The same bundle object is published under two attribute names, "bundle" and
    // "ResourceBundle".
    request.setAttribute("bundle", bdo);
    request.setAttribute("ResourceBundle", bdo);
    setSubtabDest(pageInfo);

    return null;
  }

  private void setSubtabDest(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // tab URLs without page visited
      HashMap paramMap = new HashMap();
      String url;            	   
      //Tabs
      paramMap.put("pageName", "scheduled");
      url = request.getContextPath() + request.getServletPath() + 
        "/" + "database/instance/schr/jobs";            	   
      url = URLUtil.getURL(url, paramMap);
      url = ParamUtil.appendParams(url, "target,type", request);
      // tab1 to tab4 map in order to scheduled, running, unscheduled and history.
      request.setAttribute("tab1", url);            	    	    
  
      paramMap = new HashMap();
      paramMap.put("pageName", "running");
      url = request.getContextPath() + request.getServletPath() + 
        "/" + "database/instance/schr/jobs";            	   
      url = URLUtil.getURL(url, paramMap);
      url = ParamUtil.appendParams(url, "target,type", request);
      request.setAttribute("tab2", url);
  
      paramMap = new HashMap();
      paramMap.put("pageName", "unscheduled");
      url = request.getContextPath() + request.getServletPath() + 
        "/" + "database/instance/schr/jobs";            	   

      url = URLUtil.getURL(url, paramMap);
      url = ParamUtil.appendParams(url, "target,type", request);
      request.setAttribute("tab3", url);
  
      paramMap = new HashMap();
      paramMap.put("pageName", "history");
      url = request.getContextPath() + request.getServletPath() + 
        "/" + "database/instance/schr/jobs";            	   

      url = URLUtil.getURL(url, paramMap);
      url = ParamUtil.appendParams(url, "target,type", request);
      request.setAttribute("tab4", url);
  }
  
  /**
   * Returns the navigatorPath taking origin page into account.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    Vector links = new Vector();
    Link tmpLink;
    String destination;
    
    // Get the messages bundle
    ResourceBundle rb = NLSUtil.getBundle(JobsMsg.class.getName(),
                                      request);

    // Add the target links first.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

    // Add jobs link.

    tmpLink = new Link();
    // Outside the history view this "Jobs" crumb has no destination set.
    tmpLink.setName(rb.getString("JOBS"));
    tmpLink.setText(rb.getString("JOBS"));
    links.addElement(tmpLink);

    String viewPage = "database/instance/scheduler/jobHistView";
    // On the job-history view the Jobs crumb links back to the history tab, and a last crumb shows
    // the view header.
    if (viewPage.equals(pageInfo.getFileName()))
    {
      destination = request.getContextPath() + request.getServletPath()
        + "/" + "database/instance/schr/jobs";
      HashMap props = new HashMap(1);
      props.put("pageName", "history");
      destination = URLUtil.getURL(destination, props, null, true);
      destination = ParamUtil.appendParams(destination, "target,type", request);
      tmpLink.setDestination(destination);

      JobsBean bean = (JobsBean) getBean(pageInfo);
      JobHist jobHist = bean.getJobHist();
      String jherun = jobHist.getViewHeader();


      tmpLink = new Link();
      tmpLink.setName(jherun);
      // The last crumb is given an empty destination.
      tmpLink.setDestination("");
      tmpLink.setText(jherun);
      links.addElement(tmpLink);
    }
    // The Vector is copied into an array of the same size, in the order the links were added.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
    String viewPage = "database/instance/scheduler/jobHistView";

    // On the job-history view the header comes from the bean's JobHist; on every other page it is
    // the JOBS text.
    if (viewPage.equals(pageInfo.getFileName()))
    {
      JobsBean jobsBean = (JobsBean) getBean(pageInfo);
      JobHist jobHist = jobsBean.getJobHist();
      return jobHist.getViewHeader();
    }

    return rb.getString("JOBS");
  }
  /**
   * Determine which tab the job is currently categorized in from its
   * sname and oname. Do a try{}catch{} so we can simply return the default
   * value if it cannot figure out a tab.
   */
  private String getJobPage(PageInfo pageInfo, String sname, String oname)
  {
    // Maps a job's scheduler state to a tab: SCHEDULED or RETRY SCHEDULED gives "scheduled",
    // RUNNING gives "running", and any other state gives "unscheduled". Null names, no matching
    // row or any exception give "".
    String pageName = "";
    if (sname == null || oname == null)
      return pageName;

    HttpServletRequest request = pageInfo.getServletRequest();

    PreparedStatement stmt = null;
    OracleResultSet rset = null;
    try
    {
      // The connection comes from LoginController for this request, not from getEMConnection.
      EMConnection emConn = LoginController.getEMConnection(request);
    
      String query = 
        "SELECT j.state FROM all_scheduler_jobs j WHERE j.owner = ? AND j.job_name = ?";

      // Owner and job name are bound as parameters rather than joined into the SQL text.
      stmt = emConn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, sname);
      stmt.setString(2, oname);

      rset = (OracleResultSet) stmt.executeQuery();
      if (rset != null && rset.next())
      {
        String state = rset.getString(1);
        if ("SCHEDULED".equals(state) || "RETRY SCHEDULED".equals(state))
          pageName = "scheduled";
        else if ("RUNNING".equals(state))
          pageName = "running";
        else
          pageName = "unscheduled";
      }
    }
    catch (Exception e)
    {
      // No need to do anything as it will just return the default empty page name.
    }
    finally
    {
      // The statement and result set are closed on every path, including after an exception.
      JDBCUtil.close(stmt, rset);
    }

    // initRunning and init are called with true on the cached bean whatever the lookup returned,
    // including after a failed query.
    JobsBean bean = (JobsBean) getBean(pageInfo);
    bean.initRunning(pageInfo, true);
    bean.init(pageInfo, true);

    return pageName;
  }
}
