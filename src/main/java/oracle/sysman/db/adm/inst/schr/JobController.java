/*
 * Drives the scheduler job pages: it builds a Job bean, caches it, edits it and commits it, and
 * routes each request's event parameter to a page. The mode (create, edit or view) comes from the
 * event, state and pageName parameters. The same inputs pick the cache key under which the Job
 * bean is stored, so getMode, getBeanName and getBean must agree for a page to find its bean.
 * handleEvent checks apply requests, binds form fields into the bean, dispatches on the event and
 * picks the target file. prepareData then copies URLs and sub-beans from the cached Job into
 * request attributes, and getNavigatorPath builds the breadcrumb.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.DBScheduleBean;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.JobDefault;
import oracle.sysman.emo.adm.instance.scheduler.JobHist;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleType;
import oracle.sysman.emo.adm.instance.scheduler.SchedulerObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.instance.scheduler.Window;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroup;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;

/**
 * Job Controller
 */
public class JobController extends DBController
{
  //Constant definition
  private static final String HELP_PREFIX = "oemdba_consens_";
  /**
   * HELP_PREFIX, the lowercased page name and HELP_SUFFIX are joined to form a help topic, so page
   * "general" gives "oemdba_consens_general_page".
   */
  private static final String HELP_SUFFIX = "_page";

  // Logger
  private static final Log4jLogger m_log =  Log4jLogger.getInstance("em.db.perf.schr");
 
  /**
   * Keeps no per-request state; everything a request needs lives in the session cache or on the
   * request itself.
   */
  public JobController() {}

  /**
   * Returns the given key unchanged as the cache key.
   *
   * @param pageInfo
   * @param key
   * @return String
   */
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    // The name is returned as given, so cached objects are stored under exactly the names built by
    // getBeanName and the default-value key.
    return key;
  }

  /**
   * Create a JobDefault bean
   *
   * @param pageInfo
   * @return JobDefault
   */
  private JobDefault createDefaultValueBean(PageInfo pageInfo) 
  {
    // A single anonymous PL/SQL block reads four scheduler defaults in one round trip. It also
    // turns the numeric LOGGING_LEVEL into the name of the matching DBMS_SCHEDULER constant.
    EMConnection conn =  getEMConnection(pageInfo);
    OracleCallableStatement stmt = null;
    JobDefault jobDefault = null;
    try {
      StringBuffer queryBuf = new StringBuffer(); 
      queryBuf.append("DECLARE \n");
      queryBuf.append("  log_lev VARCHAR2(100); \n");
      queryBuf.append("  logging NUMBER; \n");
      queryBuf.append("BEGIN \n");
      queryBuf.append("  logging := to_number(dbms_scheduler.get_default_value('LOGGING_LEVEL')); \n");
      // If the numeric level matches none of the three constants tested below, log_lev keeps this
      // initial value and that is what comes back in out parameter 1.
      queryBuf.append("  log_lev := ''; \n");  
      queryBuf.append("  if (logging = dbms_scheduler.logging_runs) THEN \n");
      queryBuf.append("     log_lev :='DBMS_SCHEDULER.LOGGING_RUNS'; \n");
      queryBuf.append("  ELSIF (logging = dbms_scheduler.logging_off) THEN \n");
      queryBuf.append("     log_lev := 'DBMS_SCHEDULER.LOGGING_OFF'; \n");
      queryBuf.append("  ELSIF (logging = dbms_scheduler.logging_full) THEN \n");
      queryBuf.append("     log_lev := 'DBMS_SCHEDULER.LOGGING_FULL'; \n");
      queryBuf.append("  END IF; \n");
      // The four ? placeholders are numbered in textual order: 1 is the logging name, 2 is
      // instance stickiness, 3 is job priority and 4 is restartable.
      queryBuf.append("  ? := log_lev; \n");
      queryBuf.append("  ? := dbms_scheduler.get_default_value('INSTANCE_STICKINESS'); \n");
      queryBuf.append("  ? := dbms_scheduler.get_default_value('JOB_PRIORITY'); \n");
      queryBuf.append("  ? := dbms_scheduler.get_default_value('RESTARTABLE'); \n");
      queryBuf.append("END;"); 
      
      stmt =  (OracleCallableStatement) conn.prepareCall(queryBuf.toString()); 
      stmt.clearParameters();
      // All four outputs are read as strings because get_default_value returns its values as text.
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(2, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(4, java.sql.Types.VARCHAR);

      stmt.execute();
      String log = stmt.getString(1);
      String inst = stmt.getString(2);
      String pri = stmt.getString(3);
      String restart = stmt.getString(4);
      // The JobDefault constructor takes the values in a different order from the out parameters:
      // stickiness, priority, restartable, then logging.
      jobDefault =new JobDefault(inst, pri, restart, log);
    }
    catch (Exception e) {
      if(m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("JobControlloer.createDefaultValueBean() failed.", e);
      }
      return jobDefault;
    } finally {
        // Runs on both the success and the failure path. Only the statement is closed here; the
        // connection from getEMConnection is left open.
        JDBCUtil.close(stmt);
    }
    return jobDefault;
    
  }
  /**
   * Get a JobDefault bean that is cached
   *
   * @param pageInfo
   * @return JobDefault
   */
  public JobDefault getDefaultValueBean(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    EMConnection conn = getEMConnection(pageInfo);
    if (!conn.isVersionEqualOrHigher("10.1.0.2"))
    {
      return null;
    }
    // The database version is part of the session cache key, so one session keeps separate
    // defaults for each version it connects to, for example "job_default_value_" followed by the
    // version string.
    String name =  "job_default_value_" + conn.getDBVersion();
   
    ServletContext context = pageInfo.getServletContext();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    JobDefault jobdefault =  (JobDefault) cacheMgr.getCachedObject(session, name);
    if (jobdefault == null) {
      jobdefault = createDefaultValueBean(pageInfo);
      if (jobdefault != null) {
        // Only a non-null result is stored, and Long.MAX_VALUE is passed as the lifetime argument,
        // so the defaults are queried at most once per session and version while they stay cached.
        cacheMgr.setCachedObject(session, name, jobdefault, Long.MAX_VALUE);
      }
    }

    return jobdefault;
  }


  /**
   * Get the name of page
   *
   * @param pageInfo
   * @return String
   */
  private String getPageName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A missing pageName becomes "", so callers can call string methods on the result without a
    // null check.
    String pageName  = request.getParameter("pageName");
    if (pageName == null)
    {
      pageName= "";
    }
    return pageName;
  }
  /**
   * Get the mode of page
   *
   * @param pageInfo
   * @return String
   */
  private String getMode(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String mode  = null;

    // Precedence: event=edit gives edit; otherwise a state parameter is returned as given;
    // otherwise view-type events, then view-type page names, give view; otherwise create. For
    // example, event=viewRun with no state gives view, and event=edit with state=view gives edit.
    String event = request.getParameter("event");
    if ("edit".equals(event)) {
      mode = "edit";
    }

    if (mode == null) {
      // state is the value that setRequestAttributes and getBackURL write back into pages, so a
      // posted form keeps its mode across requests.
      mode = request.getParameter("state");
      if (mode == null) {
        if (event != null) {
          if ("edit".equals(event)) {
            mode = "edit";
          } else if ("view".equals(event) ||
                     "viewHist".equals(event) ||
                     "viewRun".equals(event) ||
                     "viewStatus".equals(event)) {
            mode = "view";
          }
        }

        if (mode == null) {
          String pname = request.getParameter("pageName");
          if ("view".equals(pname) ||
              "jobHistView".equals(pname) ||
              "run".equals(pname) ||
              "status".equals(pname))
          {
            mode = "view";
          }
        }

        if (mode == null) {
          // With no event, state or recognised pageName, the request is treated as a new job.
          mode = "create";
        }
      }
    }
    return mode;
  }
  /**
   * Get schema name
   *
   * @param pageInfo
   * @return String
   */
  private String getSchemaName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A missing sname becomes "", which also affects the cache key built in getBeanName.
    String sname  = request.getParameter("sname");
    if (sname == null)
    {
      sname= "";
    }
    return sname;
  }
  /**
   * Get object name
   *
   * @param pageInfo
   * @return String
   */
  private String getObjectName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A missing oname becomes "" in the same way.
    String oname  = request.getParameter("oname");
    if (oname == null)
    {
      oname= "";
    }
    return oname;
  }
  /**
   * Get the cache name of the job bean
   * 
   * @param pageInfo
   * @return String
   */
  private String getBeanName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Create mode uses the bare Job class name as the key, so a session holds one create bean at a
    // time. Edit, view and the run, status and history pages add "_sname.oname". For example, mode
    // edit with sname=HR and oname=J1 gives the class name followed by "_HR.J1".
    String mode = getMode(pageInfo);
    String name = null;
    name = Job.class.getName();
    String pname = request.getParameter("pageName");
    String event = request.getParameter("event");
    // This condition is repeated in setRequestAttributes, which writes sname and oname back into
    // the page; both must change together or a posted page will look up a different key.
    if ("edit".equals(mode) ||
          "view".equals(mode) ||
          "view".equals(pname) || 
          "viewHist".equals(event) || 
          "run".equals(pname) || 
          "status".equals(pname))
    {
      name = name+"_" + getSchemaName(pageInfo)+"."+getObjectName(pageInfo);
    }
    
    return name;
  }  

  /**
   * Cache a bean for create like
   * 
   * @param pageInfo
   */
  private void setCreateLikeBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Job bean = null;
    // Loads the source job named by oname in schema sname, initializes it fully, and then asks the
    // factory for a create-like copy. The copy gets the connection, the client locale and the
    // defaults, and its name is blanked so the user must enter one.
    try {
      AdminObjectContext context = new AdminObjectContext();
      bean = (Job) AdminObjectFactory.getExistingObject(Job.class.getName(),
                                                                getObjectName(pageInfo),
                                                                context,
                                                                false);

      bean.setEMConnection(getEMConnection(pageInfo));
      bean.setInternalSchemaName(getSchemaName(pageInfo));
      bean.initializeAll();
    
      Job nbean = (Job)AdminObjectFactory.getObjectForCreateLike(Job.class.getName(),
        context, bean);

      nbean.setEMConnection(getEMConnection(pageInfo));
      nbean.setLocale(NLSUtil.getClientLocale(request));
      nbean.setJobDefault(getDefaultValueBean(pageInfo));
      nbean.setName("");
      bean = nbean;

    }
    catch (AdminObjectException e) {
      // On failure the message is put into an "errors" table on the request. bean keeps whatever
      // was assigned before the exception: null if loading failed, or the loaded source job if the
      // copy step failed.
      ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);  
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString()); 

      request.setAttribute("errors", errors);
    }

    if (bean != null)
    {
      // The key follows getMode for the current request. When that is create mode, this bean
      // replaces the single create-mode bean of the session.
      String name = getBeanName(pageInfo);
      Object job = getCachedObject(pageInfo, name);
      if (job != null) 
      {      
        // Any bean already stored under this name, such as a half-filled create form, is dropped
        // before the new one is stored.
        removeCachedObject(pageInfo, name);
      }
      setCachedObject(pageInfo, name, bean);
    }
   }

  /**
   * Cache a bean for Create
   * 
   * @param pageInfo
   */
  private void setCreateBean(PageInfo pageInfo)
  {
    // createJobBean returns null on failure, and in that case nothing is cached.
    Object bean  = createJobBean(pageInfo);


    if (bean != null)
    {
      String name = getBeanName(pageInfo);
      Object job = getCachedObject(pageInfo, name);
      if (job != null) 
      {      
        removeCachedObject(pageInfo, name);
      }
      setCachedObject(pageInfo, name, bean);
    }
   }

  /**
   * create a job bean 
   * 
   * @param pageInfo
   * @return Object
   */
  private Object createJobBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Job bean = null;
    // Edit and view load the existing job from sname and oname. Every other mode starts an empty
    // job. In the create branch the defaults are attached after initializeAll.
    String mode = getMode(pageInfo);
    try {
      if ("edit".equals(mode) ||
          "view".equals(mode)) {
        AdminObjectContext context = new AdminObjectContext();
        bean = (Job) AdminObjectFactory.getExistingObject(Job.class.getName(),
                                                                getObjectName(pageInfo),
                                                                context,
                                                                false);
        // The loaded job needs a connection and schema before initializeAll can read the rest of
        // its definition.
        bean.setEMConnection(getEMConnection(pageInfo));
        bean.setInternalSchemaName(getSchemaName(pageInfo));
        bean.setLocale(NLSUtil.getClientLocale(request));
        bean.initializeAll();
      }
      else {
        bean = (Job)AdminObjectFactory.getObjectForCreate(Job.class.getName());
        bean.setEMConnection(getEMConnection(pageInfo));
        bean.setLocale(NLSUtil.getClientLocale(request));
        bean.initializeAll();
        bean.setJobDefault(getDefaultValueBean(pageInfo));
      }
    }
    catch (AdminObjectException e) {
      // Failures leave bean null and put an error table on the request for the page to show.
      ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);  
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString()); 

      request.setAttribute("errors", errors);
    }
    return bean;
  }

  /**
   * get the schedule type bean  
   * 
   * @param pageInfo
   * @return Object
   */
  private Object getScheduleTypeBean(PageInfo pageInfo)
  {
    // This and the three getters below go through getBean, so they create and cache a Job if none
    // is stored under the current key.
    Job job = (Job)getBean(pageInfo);
    return job.getScheduleTypeBean();
  }
  /**
   * get the schedule bean  
   * 
   * @param pageInfo
   * @return Object
   */
  private Object getScheduleBean(PageInfo pageInfo)
  {
    Job job = (Job)getBean(pageInfo);
    return job.getScheduleBean();
  }
  /**
   * get the window bean  
   * 
   * @param pageInfo
   * @return Object
   */
  private Object getWinBean(PageInfo pageInfo)
  {
    Job job = (Job)getBean(pageInfo);
    // Reaches the window bean through the schedule-type sub-bean; each call works on the cached
    // Job.
    return job.getScheduleTypeBean().getWinBean();
  }
  /**
   * get the view schedule bean  
   * 
   * @param pageInfo
   * @return Object
   */
  private Object getViewSchedBean(PageInfo pageInfo)
  {
    Job job = (Job)getBean(pageInfo);
    return job.getScheduleTypeBean().getViewSchedBean();
  }

  /**
   * get the bean 
   * 
   * @param pageInfo
   * @return Object
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Looks the bean up under the key for this request and creates and caches one when it is
    // missing.
    HttpServletRequest request = pageInfo.getServletRequest();

    String name = getBeanName(pageInfo);

    Job job = (Job)getCachedObject(pageInfo, name);
    if (job == null)
    {
      job = (Job)createJobBean(pageInfo);
      setCachedObject(pageInfo, name, job);
    }
    else {
      // After handleOK commits an edit it sets needInit. The next edit event then discards the
      // cached copy and reloads the job from the database, so the form shows the committed state;
      // the flag is then cleared on the new bean.
      String event = request.getParameter("event");
      if ("edit".equals(event) &&
          job.getNeedInit()) {
        removeCachedObject(pageInfo, name);
        job = (Job)createJobBean(pageInfo);
        setCachedObject(pageInfo, name, job);
        job.setNeedInit(false);
      }
    }
    return job;
  }

  /**
    * Returns the main page bean that is associated with this servlet
    *
    * @param pageInfo PageInfo object which contains pageName related info.
    * @return Object
    */
  protected Object getMainBean(PageInfo pageInfo)
  {
    // The base controller uses this as the page's main bean, and onOK commits it.
    return getBean(pageInfo);
  }


  /***
   * Get URL of the page that go back to   
   *
   * @param pageInfo
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    // Builds a link back to this controller with event=finishShowSql, so returning from the SQL
    // page re-enters handleEvent. The mode and page are preserved, and in edit mode sname and
    // oname are added so getBeanName finds the same cached job.
    String mode = getMode(pageInfo);
    String url = pageInfo.getServletRequest().getContextPath() +
              "/console/" +
              pageInfo.getPath();
    HashMap props = new HashMap();
    props.put("event", "finishShowSql");
    props.put("state", mode);
    props.put("pageName", getPageName(pageInfo));
    if ("edit".equals(mode))
    {
      props.put("sname", getSchemaName(pageInfo));
      props.put("oname", getObjectName(pageInfo));
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    // target and type are always carried over; cmeTarget and cmeType are carried only when both
    // are present.
    String params = "target,type";

    if ((cmeTarget != null) && (cmeType != null))
      params += ",cmeTarget,cmeType";

    url = ParamUtil.appendParams(URLUtil.getURL(url, props), params, request);

    return url;
  }


  /**
   * Returns the URL of the Cancel button
   */
  private String getCancelURL(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A supplied cancelURL is used only when it is non-empty and passes isLocalPath. Otherwise the
    // jobs list under the current servlet path is used.
    String cancelUrl = request.getParameter("cancelURL");
    if (cancelUrl == null || cancelUrl.equals("") || !isLocalPath(cancelUrl))
    {
      cancelUrl =  request.getContextPath()+
                                 request.getServletPath() +
                                 "/"+
                                 "database/instance/schr/jobs";
    }
    return cancelUrl;
  }

  /**
   * Returns true if the URL is a path on this server
   */
  private boolean isLocalPath(String url)
  {
    return url.startsWith("/") && !url.startsWith("//") &&
           url.indexOf('\\') < 0;
  }

  /**
   * Commit 
   *
   * @param pageInfo
   * @return Hashtable
   * @throws ServletException, IOException
   */
  protected Hashtable onOK(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = null;
    try {
      // Returns null when the main bean is not an AdminObject or when commit succeeds, and a
      // non-null table on failure. handleOK treats any non-null, non-empty table as failure.
      Object bean  = getMainBean(pageInfo);
      if (!(bean instanceof AdminObject)) return errors;

      AdminObject object = (AdminObject) bean;
      object.commit();
    }
    catch (AdminObjectInfoException aie) {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("INFORMATION"));
      errors.put("mainText", aie.getMessage());
      request.setAttribute("info", errors);
    }
    catch (AdminObjectException e) {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      // The database error text is passed through getCleanORAError with the request locale before
      // it is shown as an SQL error.
      errors.put("mainText", getCleanORAError(e.getMessage(), request.getLocale()));
      request.setAttribute("errors", errors);
    }
    return errors;
  }
  /**
   *   handle OK event on create page
   *
   * @param pageInfo
   * @return PageForward
   * @throws ServletException, IOException
   */
  protected PageForward handleOK(PageInfo pageInfo)  throws ServletException, IOException
  {
    // Form fields are bound before the commit; any binding error stops the commit and is shown
    // instead.
    Hashtable formErrors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if ((formErrors != null) && (!formErrors.isEmpty())) {
      request.setAttribute("errors", formErrors);
    }  
    else {
      Hashtable commitErrors = onOK(pageInfo);

      String mode = getMode(pageInfo);
      if ((commitErrors == null) || (commitErrors.isEmpty())) {
        // The names are read from the bean after commit, because a create request carries no sname
        // or oname. In create mode getBeanName uses the bare class name, so the just-committed
        // bean is the one found.
        Job job = (Job)getBean(pageInfo);
        String sname = job.getInternalSchemaName();
        String oname = job.getName(); 
        // A successful create redirects to the jobs list with event=create_ok and the new job's
        // names, plus fromPage as pageName when one was recorded, so the list can return to where
        // the user started.
        if ("create".equals(mode)) {
          HashMap props = new HashMap();
          props.put("event","create_ok");
          props.put("sname", sname);
          props.put("oname", oname);
          String fromPage = job.getFromPage();
          if (fromPage != null && !fromPage.equals(""))
          {
            props.put("pageName", fromPage);
          }
          String url = request.getContextPath()+
                                 request.getServletPath() +
                                 "/"+
                                 "database/instance/schr/jobs";
          String cancelUrl = URLUtil.getURL(url, props);
          cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", request);
          return new PageForward(cancelUrl, true);
        }
        else {
          ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          // The modify pattern from the base class is filled with {0} as the localized JOB label
          // and {1} as "sname.oname", for example "HR.J1".
          MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));
          Object args[] =
          {
            jrb.getString("JOB"),
            sname + "." + oname
          };

          String msg = msgFmt.format(args);

          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("CONFIRMATION"));
          info.put("mainText", msg);
          request.setAttribute("info", info);
          // Marks the cached bean stale so the next edit event rebuilds it from the database (see
          // getBean).
          job.setNeedInit(true);

        }

      }
    }

    // null keeps the current page; the caller then applies its default page selection.
    return null;
  }  
  /**
   * On submit form
   *
   * @param pageInfo
   * @return Hashtable
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    // The base class's error table is reused, and each setPropertiesFromRequest call below adds to
    // it.
    Hashtable errors = super.onSubmitForm(pageInfo);

    String optionsForm = request.getParameter("optionsForm");
    // Event-raising options are read only when the options form was the one posted.
    if ("true".equals(optionsForm)) {
      Job job = (Job)getBean(pageInfo);
      job.setRaiseEvents(pageInfo);
    }

    // Binds the schedule sub-bean and lets it bind its own data, then does the same for the
    // schedule-type sub-bean.
    Object b = getScheduleBean(pageInfo);
    BeanUtils.setPropertiesFromRequest(b, request, errors) ;
    ScheduleBean sbean = (ScheduleBean)b;
    sbean.bindData(pageInfo);

    b = getScheduleTypeBean(pageInfo);
    BeanUtils.setPropertiesFromRequest(b, request, errors) ;
    ScheduleType stb = (ScheduleType)b;
    // stopWinExit1 marks that the form containing the checkbox was posted. An unchecked checkbox
    // sends no value, so its absence then means false. Without this, the earlier true value would
    // stay on the bean.
    String se = request.getParameter("stopWinExit1");
    if (se != null) {
      String stopwin = request.getParameter("stopWinExit");
      if (stopwin == null) {
        stb.setStopWinExit(false);
      }
    }
    setProgArgTable(pageInfo);

    return errors;
  }
  /**
   * get the selected index of a table
   *
   * @param pageInfo
   * @param tname is the table name
   * @return int 
   */
  private int getSelectedIndex(PageInfo pageInfo, String tname) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Reads "<table>:selected". For example, "ptab:selected=2" gives 2. A missing value makes
    // parseInt throw, and a non-numeric value does too, so both give -1.
    String key = tname + ":"+ "selected";
    String value = request.getParameter(key);
    int rowIndex = -1;
    try {
      rowIndex = Integer.parseInt(value);
    } catch (Exception e) {}

    return rowIndex;
  }

  /**
   *  delete program argument
   *
   * @param pageInfo
   */
  private void deleteProgArg(PageInfo pageInfo) 
  {
    int index = getSelectedIndex(pageInfo, "ptab");
    Job bean;
 
    // -1 means no row was selected, and then the bean is not touched.
    if (index != -1) {
      bean = (Job)getBean(pageInfo);
      bean.deleteProgArg(index);
    }

  }

  /**
   *  set the program argument table from the request
   *
   * @param pageInfo
   */
  private void setProgArgTable(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // ptab:length gives the row count. A missing, non-numeric, zero or negative value leaves the
    // current argument list unchanged.
    String length = request.getParameter("ptab:length");
    if (length != null) {
      int len = -1;
      try {
        len = Integer.parseInt(length);
      }
      catch (NumberFormatException e) {}
      if (len > 0) {
        Job bean = (Job)getBean(pageInfo);
        GenDataObjectList origList =  bean.getProgArgList();
        GenDataObjectList pList = new GenDataObjectList();
        // Each row i is rebuilt from parameters named "ptab:<field>:i". The row at the same index
        // in the current list is read first, so it must hold at least len rows.
        for (int i =0; i<len; i++) {
          String key;
          DictionaryData oneRow = new DictionaryData();
          DictionaryData origRow = (DictionaryData)origList.getItem(i);
          // Values copied from the old row are kept when the form does not post them; a posted
          // value for the same key replaces them below.
          String oArg = (String) origRow.selectValue(null, "argVal");
          if (oArg != null)
            oneRow.put("argVal", oArg);
          
          String dArg = (String) origRow.selectValue(null, "defVal");
          if (dArg != null)
            oneRow.put("defVal", dArg);
          
          key =  "ptab:name:"+i;
          String name = request.getParameter(key);
          if (name != null)
            oneRow.put("name", name);

          key =  "ptab:order:"+i;
          String order = request.getParameter(key);
          // order is always present in the new row and becomes "" when not posted.
          order = (order ==null)? "": order;
          oneRow.put("order", order);

          key =  "ptab:argVal:"+i;
          String val = request.getParameter(key);
          if (val != null)
            oneRow.put("argVal", val);

          key =  "ptab:defVal:"+i;
          String defval = request.getParameter(key);
          if (defval != null)
            oneRow.put("defVal", defval);

          key =  "ptab:type:"+i;
          String type = request.getParameter(key);
          if (type != null)
            oneRow.put("type", type);

          key =  "ptab:default:"+i;
          String def = request.getParameter(key);
          // The posted "default" field is stored under the key "use_default".
          if (def != null)
            oneRow.put("use_default", def);

          pList.addItem( oneRow);
        }
        
        // Replaces the whole list at once, so row indices match the form as posted.
        bean.setProgArgList(pList);
      }
    }
   
  }
  /**
   * Handle user event
   *
   * @param pageInfo
   * @return PageForward
   * @throws ServletException, IOException
   */
  protected PageForward handleEvent(PageInfo pageInfo)  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A missing event makes toLowerCase throw inside the try. That is caught as errorSec, so a
    // request without an event gets the invalid-request page.
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    String pname = pageName;
    if (pageName == null)
    {
      pageName = "general";
    }

    boolean errorSec = false;
    try {
    //check request for valid apply

      String testApply = event.toLowerCase();
      if ("apply".equals(testApply)) {
        String postReq = "POST";
        String methodName = "GET";
        if (request.getMethod() != null) {
          methodName = request.getMethod().toUpperCase(); 
        }
        // An apply sent by any method other than POST is rejected.
        if (!postReq.equals(methodName)) {
          m_log.error("Job create error::not POST request");
          errorSec = true;
        }

        // jnum must equal the bean's job number written as a decimal string, for example "-12345".
        // That number is set by the create_like, do_create and edit branches below.
        String jobNumStr = request.getParameter("jnum");
        if (jobNumStr != null) {
          Job job = (Job)getBean(pageInfo);
          if (!jobNumStr.equals(String.valueOf(job.getJobNum()))) {
            m_log.error("Job create error::secret number does not match >>" +jobNumStr);
            errorSec = true;
          }
        }
        else {
          m_log.error("Job create error::not found secret number in request.");
          errorSec = true;
        }
      }
    }
    catch (Exception err) { 
      errorSec = true;
    }

    // A rejected request shows the current page (default "general") with a validation error and
    // does no binding or dispatch.
    if (errorSec) {
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", bundle.getString("INVALID_REQUEST")); 
        request.setAttribute("errors", errors);
        request.setAttribute("pageName", pageName);
        pageInfo.setFileName("database/instance/scheduler/"+pageName);
        return null;
    }

    Hashtable formErrors = null;
    // These events skip binding request fields into the beans. Every other event, including page
    // navigation and apply, binds the posted form first.
    if (!"create_like".equals(event) &&
        !"view".equals(event) &&
        !"do_create".equals(event) &&
        !"cancelSched".equals(event) &&
        !"cancelCmd".equals(event) &&
        !"viewRun".equals(event) &&
        !"viewStatus".equals(event)) {
      formErrors = onSubmitForm(pageInfo);        
    }
    String fromPage = request.getParameter("fromPage");


    // true means pageName is a name relative to database/instance/scheduler that gets a help topic
    // at the end. Branches that set a full file name themselves clear it.
    boolean useDefaultPath = true;
    if ("goto1".equals(event)) {
        pageName = "general";
    }
    else if ("goto2".equals(event)) {
        pageName = "schedule";
    }
    else if ("goto3".equals(event)) {
        pageName = "options";
    }
    else if ("go".equals(event)) {
        pageName = "schedule";
    }
    else if ("showSql".equals(event)) {
        // Only the base class's "/database/showSQL" result switches the file here. Any other
        // result falls through to the default page handling.
        String pg = handleShowSql(pageInfo);
        if (pg != null)
        {
          if ("/database/showSQL".equals(pg))
          {
            pageName = pg;
            useDefaultPath = false;
            pageInfo.setFileName(pageName);
          }
        }
    }
    else if ("revert".equals(event)) {
      onRevert(pageInfo);
    }
    else if ("cancel".equals(event)) {
      // fromPage is taken from the bean, recorded when the flow began, not from this request.
      Job job  = (Job)getBean(pageInfo);
      String cancelUrl = getCancelURL(pageInfo);
      cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", request);
      fromPage = job.getFromPage();
      if (fromPage != null && !fromPage.equals(""))
      {
        HashMap props0 = new HashMap(1);
        props0.put("pageName", fromPage);
        cancelUrl = ParamUtil.appendParams(cancelUrl, props0);
      }
      return new PageForward(cancelUrl, true);
    }
    else if ("apply".equals(event)) {
      PageForward pf = handleOK(pageInfo);
      if (pf != null) {
        return pf;
      }
    }
    else if ("create_like".equals(event)) {

      // A fresh random int is stored on the new bean, and a later apply must echo it as jnum. If
      // the SHA1PRNG provider from SUN is unavailable, the default SecureRandom is used.
      int mySecretNum = 0;
      try {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        mySecretNum = random.nextInt();
      }
      catch (Exception e) {
        mySecretNum = new SecureRandom().nextInt();
      }


      // setCreateLikeBean caches the copy first, so the following getBean returns that copy and
      // the number goes onto it.
      setCreateLikeBean(pageInfo);
      Job job = ((Job)getBean(pageInfo));
      job.setJobNum(mySecretNum);
      if (fromPage != null && !fromPage.equals("")) {
        job.setFromPage(fromPage);
      }
    }
    else if ("do_create".equals(event)) {
      int mySecretNum = 0;
      try {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        mySecretNum = random.nextInt();
      }
      catch (Exception e) {
        mySecretNum = new SecureRandom().nextInt();
      }

      setCreateBean(pageInfo);
      Job job = ((Job)getBean(pageInfo));
      job.setJobNum(mySecretNum);
      // An optional chain name, with its schema, is preset on the new job. schemaName is applied
      // only when a chain was given.
      String chain = request.getParameter("chain");
      if (chain != null && !chain.equals(""))
      {
        job.setInternalChain(chain);
        String schemaName = request.getParameter("schemaName");
        if (schemaName != null)
          job.setInternalChainSchema(schemaName);
      }
      String cmdType  = request.getParameter("cmdType");
      if (cmdType != null && !cmdType.equals(""))
      {
        job.setCmdType(cmdType);
      }
      if (fromPage != null && !fromPage.equals("")) {
        job.setFromPage(fromPage);
      }

    }
    else if ("view".equals(event)) {
        Job job = (Job)getBean(pageInfo);
        if (fromPage != null && !fromPage.equals("")) {
          job.setFromPage(fromPage);
        }

        // Loads run history for the view page before it renders.
        job.initHistory(pageInfo);
        pageName = "view";
    }
    else if ("delete".equals(event)) {
      // Shows the confirmation page "dropForce", which posts back event=doDelete with the same
      // names and fromPage; backURL returns to the jobs list.
      String deleteMsg = getDeleteMsg(pageInfo);
      if (deleteMsg != null) {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable hashtable = new Hashtable();
        hashtable.put("titleText", rb.getString("CONFIRMATION"));
        hashtable.put("msgText", deleteMsg);

        request.setAttribute("msgTable", hashtable);
        request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
        BundleDataObject bundle = new BundleDataObject(NLSUtil.getBundle(JobsMsg.class.getName(), request));
        request.setAttribute("ResourceBundle", bundle);
        request.setAttribute("oname", request.getParameter("oname"));
        request.setAttribute("sname", request.getParameter("sname"));
        request.setAttribute("fromPage", request.getParameter("fromPage"));
        request.setAttribute("forceEvent", "doDelete");  
        request.setAttribute("dropForce", "FALSE");
        HashMap props = new HashMap();
        props.put("fromPage", request.getParameter("fromPage"));
        props.put("sname", request.getParameter("sname"));
        props.put("oname", request.getParameter("oname"));
        String url = URLUtil.getURL(request.getContextPath()+
                                 request.getServletPath() +
                                 "/"+
                                 "database/instance/schr/jobs",
                                 props, null, true);
        request.setAttribute("backURL",
                     ParamUtil.appendParams(url, "target,type", request));
        pageName = 
            "dropForce";
      }

    }
    else if ("doDelete".equals(event)) {
      // This controller only redirects to the jobs list with event=doDelete, the names and the
      // dropForce choice.
      HashMap props = new HashMap();
      props.put("sname", request.getParameter("sname"));
      props.put("oname", request.getParameter("oname"));
      props.put("event", "doDelete");
      props.put("dropForce", request.getParameter("dropForce"));
      props.put("pageName", request.getParameter("fromPage"));
      String url = request.getContextPath()+
                                 request.getServletPath() +
                                 "/"+
                                 "database/instance/schr/jobs";
      String cancelUrl = URLUtil.getURL(url, props);
      cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", request);
      return new PageForward(cancelUrl, true);
    }
    else if ("sort".equals(event)) {
      String selectSchemaPage = "/database/schema/selectSchemaPage";
      String selectQueuePage = "/database/instance/scheduler/selectQueuePage";
      // Sorting in the schema and queue pickers is handled by the base class; any other sort is
      // applied to the job's own tables and stays on the run, status or view page.
      if (!selectSchemaPage.equals(pageName) && !selectQueuePage.equals(pageName))
      {
        Job job = (Job)getBean(pageInfo);
        job.handleSort(pageInfo);
        if ("run".equals(pname)) {
          pageName = "run";  
        }
        else if ("status".equals(pname)) {
          pageName = "status";  
        } else {
          pageName = "view";
        }

      }      
      else {
        pageName = handleSort(pageInfo);
        useDefaultPath = false;
        request.setAttribute("selectQueueDestination",
                         "javascript:lovSelect()");
        pageInfo.setFileName(pageName);
      }
    }
    else if ("view".equals(pname) &&
              "goto".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.handleNavigation(pageInfo);
      pageName = "view";
    }
    else if ("viewHist".equals(event)) {
      Job job = (Job)getBean(pageInfo);

      // The history row chosen in the "history" table is loaded, and its detail destination
      // depends on whether a fromPage was recorded.
      job.initHistDetail(pageInfo, getSelectedIndex(pageInfo, "history"));
      JobHist jhist = job.getJobHist();
      if (jhist != null)
      {

        request.setAttribute("jobHistBean", jhist);
        String url = "";
        if (fromPage != null && !fromPage.equals("")) {
          url = ParamUtil.appendParams(request.getContextPath()+
                                 request.getServletPath() +
                                 "/"+
                                 jhist.getDestFromRun(fromPage),
                                 "target,type", request);
        }       
        else {
          url = ParamUtil.appendParams(request.getContextPath()+
                                 request.getServletPath() +
                                 "/"+
                                 jhist.getDest(),
                                 "target,type", request);
        }
        String cancelURL = request.getParameter("cancelURL");
        if (cancelURL != null && !cancelURL.equals(""))
        {
           // A non-empty cancelURL is carried onto the detail link so the user can return to the
           // same place.
           url = ParamUtil.appendParams(url, "cancelURL", request);
        }
        request.setAttribute("jobHistDest", url);
      }
      pageName = "jobHistView";
    }
    else if ("viewRun".equals(event) ||
              "refreshTopo".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      // A refreshChoice turns on auto-refresh for the run page by setting up its reload URL.
      String refreshChoice = request.getParameter("refreshChoice");
      if (refreshChoice != null && !refreshChoice.equals(""))
      {
        setupRefreshChoices(pageInfo);
        job.setRefreshChoice(refreshChoice);
      }
      if (fromPage != null && !fromPage.equals("")) {
        job.setFromPage(fromPage);
      }
      job.initRunDetails(pageInfo);
      // Chain jobs also load their step states, and the chain graph is built from that map only
      // where chain display is supported.
      if (job.getIsChain()) {
        HashMap stateIDMap = job.initRunChain(pageInfo);
        if (job.getIsChainSupport())
        {
          job.initChain(pageInfo, stateIDMap);
        }
      }
      pageName = "run";
    }
    else if ("viewStatus".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      if (fromPage != null && !fromPage.equals("")) {
        job.setFromPage(fromPage);
      }

      if (job.getIsChain()) {
        HashMap stateIDMap = job.initStatusDetail(pageInfo);
        if (job.getIsChainSupport())
        {
          job.initChain(pageInfo, stateIDMap);
        }
      }
      else {
        job.initStatus(pageInfo);
      }
      pageName = "status";
    }
    else if ("show".equals(event)) {
      String source = request.getParameter("source");
      Job job = (Job)getBean(pageInfo);
      // source tells the status page apart from the run page, and the topology toggle is kept
      // separately for each.
      if ("viewStatus".equals(source)) {
        job.setStatusShowTopo(true);
        pageName = "status";
      }
      else {
        job.setShowTopo(true);
        pageName = "run";
      }
    }
    else if  ("hide".equals(event)) {
      String source = request.getParameter("source");
      Job job = (Job)getBean(pageInfo);
      if ("viewStatus".equals(source)) {
        job.setStatusShowTopo(false);
        pageName = "status";
      }
      else {
        job.setShowTopo(false);
        pageName = "run";
      }
    }
    else if ("run".equals(pname) &&
              "goto".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.handleNavigation(pageInfo);
      pageName = "run";
    }
    else if ("status".equals(pname) &&
              "goto".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.handleNavigation(pageInfo);
      pageName = "status";
    }
    else if ("edit".equals(event)) {

      // A new random job number is set each time editing starts, so apply must come from a form
      // rendered after this edit event.
      int mySecretNum = 0;
      try {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        mySecretNum = random.nextInt();
      }
      catch (Exception e) {
        mySecretNum = new SecureRandom().nextInt();
      }

      Job job = (Job)getBean(pageInfo);

      job.setJobNum(mySecretNum);

      if (fromPage != null && !fromPage.equals("")) {
        job.setFromPage(fromPage);
      }


      // Only the three wizard pages are allowed as targets; any other pageName, for example
      // "view", falls back to "general".
      if (pageName == null ||
            !("general".equals(pageName) ||
              "schedule".equals(pageName) ||
              "options".equals(pageName)) || 
           "".equals(pageName))
      {
        pageName = "general";
      }
    }
    else if ("selectSchemaName".equals(event)) {
      request.setAttribute("selectSchemaDestination",
                         "javascript:lovSelect(window.opener.document.generalForm.schemaName)");
      pageName = "database/schema/selectSchemaPage";
      useDefaultPath = false;
      pageInfo.setFileName(pageName);
    }
    else if ("changeSchemaSearchCriteria".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.resetSchemaDataSource();      
      request.setAttribute("selectSchemaDestination",
                           "javascript:lovSelect(window.opener.document.generalForm.schemaName)");
      pageName = "database/schema/selectSchemaPage";
      pageInfo.setFileName(pageName); 
      useDefaultPath = false;
    }
    else if ("selectQueueName".equals(event)) {
      request.setAttribute("selectQueueDestination",
                           "javascript:lovSelect()");
      pageName = "database/instance/scheduler/selectQueuePage";
      useDefaultPath = false;
      pageInfo.setFileName(pageName);
    }
    else if ("changeQueueSearchCriteria".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.resetQueueDataSource();      
      request.setAttribute("selectQueueDestination",
                            "javascript:lovSelect()");
       pageName = "database/instance/scheduler/selectQueuePage";
       pageInfo.setFileName(pageName);
      useDefaultPath = false;
    }
    else if ("selProgramName".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.setProgramSearch(true);      
      request.setAttribute("progDest",
                           "javascript:lovSelect(window.opener.document.jobCommandForm.programSchema, window.opener.document.jobCommandForm.program)");
      pageName = "program";
    }
    else if ("changeProg".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.setProgramSearch(true);   
      request.setAttribute("progDest",
                           "javascript:lovSelect(window.opener.document.jobCommandForm.programSchema, window.opener.document.jobCommandForm.program)");
      pageName = "program";
    }
    else if ("selClassName".equals(event)) {
       Job job = (Job)getBean(pageInfo);
      job.setClassSearch(true);   
      request.setAttribute("classDest",
                           "javascript:lovSelect(window.opener.document.generalForm.displayJobClass)");
      pageName = "class";
    }
    else if ("changeClass".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.setClassSearch(true);  
      request.setAttribute("classDest",
                           "javascript:lovSelect(window.opener.document.generalForm.displayJobClass)");
      pageName = "class";
    }
    else if ("selSchedName".equals(event)) {
       Job job = (Job)getBean(pageInfo);
       job.getScheduleTypeBean().setSchedSearch(true);  
       request.setAttribute("schedDest",
                           "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.scheduleSchema, window.opener.document.scheduleForm.scheduleName)");
       pageName = "sched";
    }
    else if ("changeSched".equals(event)) {
       Job job = (Job)getBean(pageInfo);
       job.getScheduleTypeBean().setSchedSearch(true);  
       request.setAttribute("schedDest",
                           "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.scheduleSchema, window.opener.document.scheduleForm.scheduleName)");
       pageName = "sched";
    }
    else if ("selWinName".equals(event)) {
       Job job = (Job)getBean(pageInfo);
       job.getScheduleTypeBean().setWinSearch(true);  
       request.setAttribute("winDest",
                           "javascript:lovSelectReload(window.opener,  window.opener.document.scheduleForm.windowName)");
       pageName = "win";
    }
    else if ("changeWin".equals(event)) {
       Job job = (Job)getBean(pageInfo);
       job.getScheduleTypeBean().setWinSearch(true);  
       request.setAttribute("winDest",
                           "javascript:lovSelectReload(window.opener,  window.opener.document.scheduleForm.windowName)");
       pageName = "win";
    }
    else if ("selProcName".equals(event)) {
       Job job = (Job)getBean(pageInfo);
      request.setAttribute("procDest",
                            "javascript:lovSelect(window.opener.document.jobCommandForm.procSchema, window.opener.document.jobCommandForm.proc)");
      pageName = "proc";
      // On the first pass, proclist is not "done": a progress page runs the "getProcList" step,
      // named after ProcessingCode's method, and then returns here with proclist=done. On that
      // second pass this branch only shows the "proc" page.
      String proclist = request.getParameter("proclist");
      if ((proclist == null) || (!proclist.equals("done"))) {
        try {
          ProcessingCode processingObject = new ProcessingCode();

           ResourceBundle rba = NLSUtil.getBundle(JobsMsg.class.getName(), 
                                                  request);
          processingObject.setMainBean(job);
          processingObject.setSession(request.getSession());

          ProcessBean pb =
            new ProcessBean(); // create process bean to represent data for Progress Page
          pb.setProcessingObject(processingObject); // setting the processing object
          pb.setPrimaryMessage("");          
          pb.addStep("getProcList", ""); // adding processing code step
          MessageFormat msgFmt = new MessageFormat(rba.getString("SEARCH_SEL_PROC"));
          // The search message is formatted with no arguments.
          Object args[] = {
              };
    
          String msg = msgFmt.format(args);
          pb.setPageHeader(msg); // optional page title
          pb.setSecondaryMessage("");          
          String target = request.getParameter("target");
          String type = request.getParameter("type");
 
          pb.setErrorURL(request.getContextPath() + "/console/database/instance/schr/jobs");
          // The return URL re-enters this controller with event=selProcName, state=create and
          // proclist=done, and repeats the target and type of this request.
          pb.setReturnURL(request.getContextPath() + "/console/database/instance/schr/job?event=selProcName&state=create&target=" + target+"&type="+type+"&proclist=done&_em.noNav=true"); // page to return to once processing is done

          pb.setSelectedGlobalTabOrButton("targets");
          pb.setSelectedGlobalHeader("allTargets");
          pb.storeData(request); // store data in the http request 
         
          return ProgressPageUtils.getPageForwardForProgressPage(request, pb); // return the page forward to the parser to update the page            
        } catch (Exception aex) {
          String jobsPageURL = request.getContextPath() + "/console/database/instance/schr/jobs";
          try {
              pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(jobsPageURL));
          }
          catch (Exception ex) {
            }
          
        }      
      }
    }
    else if ("changeProc".equals(event)) {
       Job job = (Job)getBean(pageInfo);
       job.setProcSearch(true);  
       request.setAttribute("procDest",
                           "javascript:lovSelect(window.opener.document.jobCommandForm.procSchema, window.opener.document.jobCommandForm.proc)");
       pageName = "proc";
    }
    else if ("selChainName".equals(event)) {
       Job job = (Job)getBean(pageInfo);
       job.setChainSearch(true);  
       request.setAttribute("chainDest",
                           "javascript:lovSelect(window.opener.document.jobCommandForm.chainSchema, window.opener.document.jobCommandForm.chain)");
       pageName = "selectChain";
    }
    else if ("changeChain".equals(event)) {
       Job job = (Job)getBean(pageInfo);
       job.setChainSearch(true);  
       request.setAttribute("chainDest",
                           "javascript:lovSelect(window.opener.document.jobCommandForm.chainSchema, window.opener.document.jobCommandForm.chain)");
       pageName = "selectChain";
    }
    else if ("goto".equals(event)) {
      String source = request.getParameter("source");
      // The two time-zone tables and the agent table page through the schedule bean. The other
      // list tables take their start row from handleNavigation.
      if ("tzTab".equals(source) || 
          "tzoTab".equals(source)) { 
        Job job = (Job)getBean(pageInfo);
        DBScheduleBean dbsch = (DBScheduleBean) job.getScheduleBean();
        dbsch.handleNavigation(pageInfo);
        request.setAttribute("tzFormDest", "job");
        request.setAttribute("selectTimeZoneDest",
                           "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.startTimeZoneSB, 'scheduleForm')");
        useDefaultPath = false;
        pageName = "database/instance/scheduler/schdl/selectTimeZone";
        pageInfo.setFileName(pageName);
        
      } else if ("programTable".equals(source)) {
        int start = handleNavigation(pageInfo);
        Job job = (Job)getBean(pageInfo);
        job.setProgramStart(start);
        request.setAttribute("progDest",
                           "javascript:lovSelect(window.opener.document.jobCommandForm.programSchema, window.opener.document.jobCommandForm.program)");
        pageName = "program";
      }
      else if ("classTable".equals(source)) {
        int start = handleNavigation(pageInfo);
        Job job = (Job)getBean(pageInfo);
        job.setClassStart(start);
        request.setAttribute("classDest",
                           "javascript:lovSelect(window.opener.document.generalForm.displayJobClass)");
        pageName = "class";
      }
      else if ("schedTable".equals(source)) {
        int start = handleNavigation(pageInfo);
        Job job = (Job)getBean(pageInfo);
        job.getScheduleTypeBean().setSchedStart(start);
        request.setAttribute("schedDest",
                           "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.scheduleSchema, window.opener.document.scheduleForm.scheduleName)");
        pageName = "sched";
      }
      else if ("winTable".equals(source)) {
        int start = handleNavigation(pageInfo);
        Job job = (Job)getBean(pageInfo);
        job.getScheduleTypeBean().setWinStart(start);
        request.setAttribute("winDest",
                           "javascript:lovSelectReload(window.opener,  window.opener.document.scheduleForm.windowName)");
        pageName = "win";
      }
      else if ("procTable".equals(source)) {
        int start = handleNavigation(pageInfo);
        Job job = (Job)getBean(pageInfo);
        job.setProcStart(start);
        request.setAttribute("procDest",
                           "javascript:lovSelect(window.opener.document.jobCommandForm.procSchema, window.opener.document.jobCommandForm.proc)");
        pageName = "proc";
      }
      else if ("chainTable".equals(source)) {
        int start = handleNavigation(pageInfo);
        Job job = (Job)getBean(pageInfo);
        job.setChainStart(start);
        request.setAttribute("chainDest",
                           "javascript:lovSelect(window.opener.document.jobCommandForm.chainSchema, window.opener.document.jobCommandForm.chain)");
        pageName = "selectChain";
      }
      else if ("agentTable".equals(source)) {
        Job job = (Job)getBean(pageInfo);
        DBScheduleBean dbsch = (DBScheduleBean) job.getScheduleBean();
        dbsch.handleNavigation(pageInfo);
        request.setAttribute("agentFormDest", "job");
        request.setAttribute("selectAgentDest",
                           "javascript:lovSelect(window.opener.document.scheduleForm.scheduleEventAgent)");
        useDefaultPath = false;
        pageName = "database/instance/scheduler/schdl/selectAgent";
        pageInfo.setFileName(pageName);
      }
      else { //schema table
        pageName = handleGoto(pageInfo);
        request.setAttribute("selectSchemaDestination",
                         "javascript:lovSelect(window.opener.document.generalForm.schemaName)");
        useDefaultPath = false;
        pageInfo.setFileName(pageName);
      }
    }
    else if ("selectTimeZone".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      DBScheduleBean dbsch = (DBScheduleBean) job.getScheduleBean();
      // Opening the picker clears the previous search text; changeTZSearch below keeps it.
      dbsch.setTzSearchVal("");
      dbsch.setTimeZoneSearch(true);
      request.setAttribute("tzFormDest", "job");
      request.setAttribute("selectTimeZoneDest",
                           "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.startTimeZoneSB, 'scheduleForm')");
      pageName = "database/instance/scheduler/schdl/selectTimeZone";
      useDefaultPath = false;
      pageInfo.setFileName(pageName);
    }
    else if ("changeTZSearch".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      DBScheduleBean dbsch = (DBScheduleBean) job.getScheduleBean();
      dbsch.setTimeZoneSearch(true);
      request.setAttribute("tzFormDest", "job");
      request.setAttribute("selectTimeZoneDest",
                           "javascript:lovSelectReload(window.opener, window.opener.document.scheduleForm.startTimeZoneSB, 'scheduleForm')");
      useDefaultPath = false;
      pageName = "database/instance/scheduler/schdl/selectTimeZone";
      pageInfo.setFileName(pageName);
    }
    else if ("create_program".equals(event))
    {

      Job job = (Job)getBean(pageInfo);
      // Each create_* event redirects to the creation page of a related scheduler object, keeping
      // target and type.
      String createProgURL = job.getCreateProgramURL(pageInfo);
      createProgURL = ParamUtil.appendParams(createProgURL, "target,type", request);
      return new PageForward(createProgURL, true);
    }
    else if ("create_class".equals(event))
    {
      Job job = (Job)getBean(pageInfo);
      String createClassURL = job.getCreateClassURL(pageInfo);
      createClassURL = ParamUtil.appendParams(createClassURL, "target,type", request);
      return new PageForward(createClassURL, true);
    }
    else if ("create_sched".equals(event))
    {
      Job job = (Job)getBean(pageInfo);
      String createSchedURL = job.getScheduleTypeBean().getCreateSchedURL(pageInfo);
      createSchedURL = ParamUtil.appendParams(createSchedURL, "target,type", request);

      return new PageForward(createSchedURL, true);
    }
    else if ("create_win".equals(event))
    {
      Job job = (Job)getBean(pageInfo);
      String createWinURL = job.getScheduleTypeBean().getCreateWinURL(pageInfo);
      createWinURL = ParamUtil.appendParams(createWinURL, "target,type", request);
      return new PageForward(createWinURL, true);
    }
    else if ("create_chain".equals(event))
    {
      Job job = (Job)getBean(pageInfo);
      String createChainURL = job.getCreateChainURL(pageInfo);
      createChainURL = ParamUtil.appendParams(createChainURL, "target,type", request);
      return new PageForward(createChainURL, true);
    }
    else if ("add_arg".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.addProgArg();
    }
    else if ("delete_arg".equals(event)) {
      deleteProgArg(pageInfo);
    }
    else if ("show_args".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.showProgArg();
    }
    else if ("selectProgType".equals(event) ||
             "selectChainType".equals(event) )  {
      pageName = "jobCommand";
    }
    else if ("okCmd".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.showProgArg();
      pageName = "general";
    }
    else if ("cancelCmd".equals(event)) {
        pageName = "general";
    }
    else if ("selectSchedType".equals(event)) {
      pageName = "jobSchedule";
    }
    else if ("okSched".equals(event)) {
      pageName = "schedule";
    }
    else if ("cancelSched".equals(event)) {
      pageName = "schedule";
    }
    else if ("evalChain".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.evalRunningChain(pageInfo);
      pageName = "run";
    }
    else if ("skip".equals(event) ||
             "pause".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      if ("skip".equals(event)){
        job.alterRunningChain(pageInfo, getSelectedIndex(pageInfo, "runChain"), true);
      } else {
        job.alterRunningChain(pageInfo, getSelectedIndex(pageInfo, "runChain"), false);
      }
      pageName = "run";
    }
    else if ("stopStep".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.stopStep(pageInfo, getSelectedIndex(pageInfo, "runChain"));
      pageName = "run";
    }
    else if ("restart".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      job.restartStep(pageInfo, getSelectedIndex(pageInfo, "runChain"));
      pageName = "run";
    }
    else if ("selectAgent".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      DBScheduleBean dbsch = (DBScheduleBean) job.getScheduleBean();
      dbsch.initAgentList();
      request.setAttribute("agentFormDest", "job");
      request.setAttribute("selectAgentDest",
                           "javascript:lovSelect(window.opener.document.scheduleForm.scheduleEventAgent)");
      pageName = "database/instance/scheduler/schdl/selectAgent";
      useDefaultPath = false;
      pageInfo.setFileName(pageName);
    }
    else if ("changeAgentSearch".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      DBScheduleBean dbsch = (DBScheduleBean) job.getScheduleBean();
      dbsch.initAgentList();
      request.setAttribute("agentFormDest", "job");
      request.setAttribute("selectAgentDest",
                           "javascript:lovSelect(window.opener.document.scheduleForm.scheduleEventAgent)");
      useDefaultPath = false;
      pageName = "database/instance/scheduler/schdl/selectAgent";
      pageInfo.setFileName(pageName);
    }
    else if ("icalRefresh".equals(event)) {
      Job job = (Job)getBean(pageInfo);
      DBScheduleBean dbsch = (DBScheduleBean) getScheduleBean(pageInfo);
      dbsch.initICalDates();
    }
    else if ("launchExecuteSQL".equals(event))
    {
      // The SQL execution page is opened only when binding the form raised no errors; otherwise
      // the errors are shown on the current page.
      if ((formErrors == null) || (formErrors.isEmpty())) {
        return super.handleEvent(pageInfo);
      } 
      else  { 
        //  errors exist, set the errors as request attribute
        request.setAttribute("errors",
                        formErrors); // set errors as request attribute
       }          
    }
    else if ("finishShowSql".equals(event))
    {
      String launchExecuteSQL = request.getParameter("launchExecuteSQL");
      // After the SQL page the flow returns here (see getBackURL). Only launchExecuteSQL=clicked
      // goes on to execution; otherwise the page named by pageName is shown again.
      if (launchExecuteSQL != null && launchExecuteSQL.equals("clicked"))
      {
        return super.handleEvent(pageInfo);
      }
    }

    if (useDefaultPath)
    {
      // Run and status pages use fixed help topics. Other pages use prefix + lowercased page name
      // + suffix, so "schedule" gives "oemdba_consens_schedule_page" and the file
      // "database/instance/scheduler/schedule".
      if ("status".equals(pageName)) {
        Help.setHelpTopic(request, "oemdba_consens_view_status_completed_page");
      } else  if ("run".equals(pageName)) {
        Help.setHelpTopic(request, "oemdba_consens_view_status_page");
      } else if ("selectProgType".equals(event)) {
        Help.setHelpTopic(request, HELP_PREFIX+"jobcommand"+HELP_SUFFIX);
      } else {
        Help.setHelpTopic(request, HELP_PREFIX + pageName.toLowerCase() + HELP_SUFFIX);
      }
  
      pageInfo.setFileName("database/instance/scheduler/"+pageName);
    }

    // Set on every path that reaches here, including those that set a full file name.
    request.setAttribute("pageName", pageName);
    return null;
  }


  /**
   * setRequest for page
   *
   * @param pageInfo
   */
  protected void setRequestAttributes(PageInfo pageInfo) 
  {
     super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String mode = getMode(pageInfo);

    // Writes the mode back so the next post keeps it through the state parameter in getMode.
    request.setAttribute("state", mode);

    String pname = request.getParameter("pageName");
    String event = request.getParameter("event");
    // Matches the suffix condition in getBeanName, so pages that use a named cache key post sname
    // and oname back and find the same bean.
    if ("edit".equals(mode) ||
          "view".equals(mode) ||
          "view".equals(pname) || 
          "viewHist".equals(event) || 
          "run".equals(pname) || 
          "status".equals(pname))
    {
      request.setAttribute("sname", getSchemaName(pageInfo));
      request.setAttribute("oname", getObjectName(pageInfo));
    }

  }


  /**
   * Prepare data 
   *
   * @param pageInfo
   * @return PageForward
   * @throws ServletException, IOException
   */
  protected PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    super.prepareData(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // getBean creates and caches a Job if none exists, so a first visit to a page gets a bean
    // here.
    Job job = (Job)getBean(pageInfo);

    if (job != null)
    {
      ScheduleType stype = job.getScheduleTypeBean(); 

      job.setLocale(NLSUtil.getClientLocale(request));
      request.setAttribute("selectTimeZoneURL", stype.getSelectTimeZoneURL(pageInfo));
      request.setAttribute("schemaURL", job.getSchemaURL(pageInfo));
      request.setAttribute("queueURL",job.getQueueURL(pageInfo));
      request.setAttribute("progURL", job.getProgURL(pageInfo));
      request.setAttribute("jobclassURL", job.getJobClassURL(pageInfo));
      request.setAttribute("viewjobclassUrl", job.getViewJobClassURL(pageInfo));

      request.setAttribute("scheduleURL", stype.getScheduleURL(pageInfo));
      request.setAttribute("windowURL", stype.getWindowURL(pageInfo));
      request.setAttribute("procURL", job.getProcURL(pageInfo));
      request.setAttribute("chainURL", job.getChainURL(pageInfo));
      request.setAttribute("scheduleTypeBean", stype);
      request.setAttribute("selectAgentURL", job.getSelectAgentURL(pageInfo));

      String fileName = pageInfo.getFileName();
      // The run page shows its refresh time from the topology date, or from the current time when
      // there is none.
      if ("database/instance/scheduler/run".equals(fileName)) {
        Date date = job.getTopoDate();
        if (date == null)
          date = new Date();
        TimeUtil.setRefreshTime(request, date, "");
        
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
        request.setAttribute("ownerUrl", job.getViewRunOwnerUrl(pageInfo));
        String cmd = job.getViewRunCmdUrl(pageInfo);
        if (cmd != null)
        {
          request.setAttribute("cmdUrl", cmd);
        }
      }
      if ("database/instance/scheduler/view".equals(fileName) ||
            "database/instance/scheduler/status".equals(fileName))
      {
        request.setAttribute("ownerUrl", job.getViewOwnerUrl(pageInfo));
        String cmd = job.getViewCmdUrl(pageInfo);
        if (cmd != null)
        {
          request.setAttribute("cmdUrl", cmd);
        }
      }

      // When history rows were limited, the MAX_ROWS message is filled with the limit and replaces
      // any "info" attribute already on the request.
      if ("database/instance/scheduler/view".equals(fileName) && job.isHistListSizeExceededMax()) {


       ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
       ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
       MessageFormat msgFmt = new MessageFormat(rb.getString("MAX_ROWS"));
       Object args[] =
       {
         job.getMaxRows()
       };

       String msg = msgFmt.format(args);
       Hashtable info = new Hashtable();

       info.put("titleText", rbd.getString("INFORMATION"));
       info.put("mainText", msg);
       request.setAttribute("info", info);

      }

      if ("database/instance/scheduler/status".equals(fileName)) 
      {
        String logID = request.getParameter("log_id");
        if (logID != null) {
          request.setAttribute("log_id", logID);
        }
        // The status page never shows the refresh control.
        request.setAttribute("showRefresh", Boolean.FALSE);
          
      }

      request.setAttribute("showLegend", Boolean.TRUE);
    }

    setRequestAttributes(pageInfo);

    request.setAttribute("bundle", new BundleDataObject(NLSUtil.getBundle(JobsMsg.class.getName(), request)));
    
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    // Without a job, only the bundles are set and the schedule beans are skipped, since the
    // getters below would read a null Job.
    if (job == null) {
      return null;
    }
    request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
    Object shed  = getViewSchedBean(pageInfo);
    if (shed != null) {
      request.setAttribute("viewSchedBean", shed);
    }
    // win is the same view-schedule object. A window group exposes its member table. Otherwise a
    // cast to Window is tried, and if it has a named schedule, that replaces viewSchedBean. A cast
    // failure for any other type is caught and ignored.
    Object win = shed;
    if (win != null) {
      request.setAttribute("viewBean", win);
      if (win instanceof WindowGroup) {
        SchedulerObjectsTwoDUIDataSource uiDS = 
          ((WindowGroup)win).getMembers().getTwoDUIDataSource();
        request.setAttribute("dataSourceBean", uiDS);
      }
      else {
        try {
          Window wind = (Window)win;
          Object winsched = wind.getNamedSchedule();
          if (winsched != null) {
            request.setAttribute("viewSchedBean", winsched);     
          }
        }
        catch (Exception e){}
      }
    }

    return null;
  }


  /**
   * getDeleteMsg
   *
   * @param pageInfo
   * @return String
   */
  private String getDeleteMsg(PageInfo pageInfo) 
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      String sname =  request.getParameter("sname");
      String oname = request.getParameter("oname");
      // The SURE_DELETE pattern gets {0} as the localized JOB label and {1} as "sname.oname". A
      // missing parameter appears as "null", for example "null.J1".
      MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
      Object args[] =
      {
        jrb.getString("JOB"),
        sname + "." + oname
      };

      return msgFmt.format(args);

  }


  /**
   * add link for Job
   *
   * @param pageInfo
   * @param Vector links
   */
  public void addJobLink(PageInfo pageInfo, Vector links)
  {
    String text = "";
    String mode = getMode(pageInfo);
    Job job = (Job)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pname = request.getParameter("pageName");
    String event = request.getParameter("event");
    // The header choice has an order: run and status pages first, then view pages, then the create
    // or edit header.
    if ("run".equals(pname) ||
          "viewRun".equals(event) || 
          "status".equals(pname) || 
          "viewStatus".equals(event)) {
      text = job.getViewRunHeader();
    } 
    else if ("view".equals(mode) || 
               "view".equals(pname) || 
               "viewHist".equals(event)) {
        text = job.getViewHeader();  
    }
    else {
        text = job.getHeader();
    }

    Link tmpLink = new Link ();
    tmpLink.setName(text);
    tmpLink.setDestination("");
    tmpLink.setText(text);
    links.addElement(tmpLink);


    // On a history page the first link, already in the vector, is changed to point to the job's
    // view page, and a second, unlinked crumb for the history entry is added after it.
    if ("viewHist"  .equals(event) && job.getJobHist() != null) {
      tmpLink.setDestination(job.getViewURL(pageInfo));
      JobHist jobHist = job.getJobHist();
      text = jobHist.getViewHeader();
      tmpLink = new Link ();
      tmpLink.setName(text);
      tmpLink.setDestination("");
      tmpLink.setText(text);
      links.addElement(tmpLink);

    }
    
  }
  /**
   * add link for jobs
   *
   * @param pageInfo
   * @param Vector links
   */
  private void addJobsLink(PageInfo pageInfo,
                               Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(JobsMsg.class.getName(), request);

    
    Link tmpLink = new Link ();
    tmpLink.setName(rb.getString("JOBS"));

    String url = request.getContextPath()+
                                 request.getServletPath() +
                                 "/"+
                                 "database/instance/schr/jobs";
    url = ParamUtil.appendParams(url, "target,type", request);
    Job job = (Job)getBean(pageInfo);
    // The jobs-list link returns to the page the flow began on when the bean recorded one.
    String fromPage = job.getFromPage();
    if (fromPage != null && !fromPage.equals(""))
    {
      HashMap props0 = new HashMap(1);
      props0.put("pageName", fromPage);
      url = ParamUtil.appendParams(url, props0);
    }
    tmpLink.setDestination(url);

    tmpLink.setText(rb.getString("JOBS"));
    
    links.addElement(tmpLink);
  }

  /**
   * Return the navigater path of the page
   *
   * @param pageInfo
   * @return Link[]
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    
    // The breadcrumb order is the target links, then the jobs list, then this job, with the
    // history entry appended last when present.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    addJobsLink(pageInfo, links);
    addJobLink(pageInfo, links);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   *  get start location for table navigation
   * @param pageInfo
   * @return int
   */
  public int handleNavigation(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Reads the start row posted by a table's navigation control. A missing value becomes 1, and a
    // non-numeric one leaves start at 1.
    String value = request.getParameter("value");
    if (value == null) {
      value = "1";
    }
    int start = 1;
    if (value != null) {
      try {
        start = Integer.parseInt(value);
      } catch (NumberFormatException e) {}
    }
    return start;
  }

  /**
   * get the page header
   *
   * @param pageInfo
   * @return String
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    String text = "";
    String mode = getMode(pageInfo);
    Job job = (Job)getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String pname = request.getParameter("pageName");
    String event = request.getParameter("event");
    // The view header is used for view mode or the view page; a history entry header overrides
    // both when one is loaded.
    if ("view".equals(mode) || "view".equals(pname)) {
        text = job.getViewHeader();  
    }
    else {
        text = job.getHeader();
    }
    if ("viewHist".equals(event) && job.getJobHist() != null) {
      JobHist jobHist = job.getJobHist();
      text = jobHist.getViewHeader();
    }


    return text;
  }


  /**
   * Builds a viewRun URL for the same job with refreshChoice=RT_15 and type fixed to
   * oracle_database, and stores it for the run page to reload itself.
   */
  protected void setupRefreshChoices(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();  
      String  oname = request.getParameter("oname");
      String  sname = request.getParameter("sname"); 
       String autoRefreshUrl = request.getContextPath()+
                                 "/console/database/instance/schr/job?"+
                                 "event=viewRun&sname="+sname+"&oname="+oname+
                                 "&target="+request.getParameter("target")+"&type="+"oracle_database"+
                                 "&refreshChoice="+"RT_15";
       request.setAttribute("autoRefreshUrl", autoRefreshUrl);

  }


   /**
    * Created per request by the selProcName branch. setMainBean must be called before getProcList,
    * because getProcList calls the stored Job.
    */
   public class ProcessingCode {
        
   HttpSession session = null;
   Job mainBean = null;
   public ProcessingCode() {}
   public void setSession(HttpSession s) {
      session = s;
   }
   public void setMainBean(Job mb) {
      mainBean = mb;
   }
   public void getProcList() {
      try {
       mainBean.getProcList();
       } catch (Exception e) {               
         // Any exception from loading the procedure list is rethrown unchecked, so the failure
         // reaches the caller of the progress step.
         throw new RuntimeException(e);
         }
       
   }

 }

}
