/*
 * Serves the backup-management pages: it lists backup jobs, shows one job's details, and builds
 * reports filtered by job or by time range, returning the JSP to render for each event. A
 * session-cached BkpMgmtObject is built and checked against the RC and target connections in
 * getBkpMgmtObject. It is shared by three sub-beans, and the objType request parameter picks one
 * of them through getBean. onEvent first checks whether the user switched databases, then sends
 * the event to a handler that populates the chosen bean and records any errors as request
 * attributes. setRequestAttributes, getPageHeader and getNavigatorPath then publish the bean, the
 * title, the breadcrumb and the database list for the JSP. resetBean clears both session caches so
 * that the next request rebuilds them.
 */
package oracle.sysman.db.util.rec;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.MaintenanceMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtBaseBean;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtDBJobs;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtJobDetails;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtObject;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

import org.apache.log4j.Category;

public class BkpMgmtController extends DBJobController
{
  ///////////////////////////////////////////////////////////////////////////
  //               -  V A R I A B L E S  -
  ///////////////////////////////////////////////////////////////////////////

  private static final Category m_logger = Category.getInstance("em.util.rec");

  // Bean Keys
  protected static final String BKPMGMTOBJECT_KEY  = "BkpMgmtController.BkpMgmtObject";
  /**
   * Session cache key for the member-database list built by setDatabaseList; resetBean clears it
   * through resetDBList.
   */
  protected static final String DBLIST_KEY         = "BkpMgmtController.DBList";
  
  // Object Types
  protected static final String OBJECT_TYPE_JOBS    = "jobs";
  /**
   * The objType request parameter is matched against these values; any other value, or none, makes
   * getBean return the shared BkpMgmtObject itself.
   */
  protected static final String OBJECT_TYPE_DETAILS = "jobDtl";
  protected static final String OBJECT_TYPE_REPORT  = "jobRpt";
  
  // Pages
  protected static final String PAGE_DBJOBS        = "/database/rec/bkpmgt/backupJobs.jsp";
  /**
   * Handlers return these JSP paths; getPageHeader, setHelpId and getNavigatorPath compare
   * pageInfo.getFileName() against them to choose the title, help topic and breadcrumb.
   */
  protected static final String PAGE_JOBDETAILS    = "/database/rec/bkpmgt/backupDet.jsp";
  protected static final String PAGE_JOBREPORT     = "/database/rec/bkpmgt/backupRep.jsp";  
  
  // URLs
  protected static final String BKP_MGMT_URL = "/console/database/rec/mnt";
  
  //////////////////////////////////////////////////////////////////////////
  //               -  M E T H O D S  -
  ///////////////////////////////////////////////////////////////////////////
   
  /**
   * Retrieves the default bean for the controller.  The bean is responsible for 
   * both initializing and maintaining the state of the controller through
   * an http session.
   * @param pageInfo contains the HTTP servlet information for this request.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // Passing null makes the object type come from the objType request parameter.
    return getBean(pageInfo, null);
  }

  
  /**
   * Returns the sub-bean for objType, taken from the session's BkpMgmtObject or constructed when
   * that object holds none. The jobs bean is built without touching connections. The details and
   * report beans first get the repository connection stored on the shared object, so it is in
   * place before their constructors run.
   */
  protected Object getBean(PageInfo pageInfo, String objType)
  {
    Object obj = null;
    BkpMgmtObject bmObj = getBkpMgmtObject(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get object Type
    if (objType == null)
    {
      // Consulted only when the caller gave no explicit type; getNavigatorPath passes
      // OBJECT_TYPE_DETAILS and so bypasses the parameter.
      objType = request.getParameter("objType");
    }
    if (OBJECT_TYPE_JOBS.equals(objType))
    {
      BkpMgmtDBJobs jobs = bmObj.getDBJobs();
      if (jobs == null)
      {
        jobs = new BkpMgmtDBJobs(bmObj);      
      }
      obj = jobs;
    }
    else if (OBJECT_TYPE_DETAILS.equals(objType))
    {
      BkpMgmtJobDetails jobDet = bmObj.getJobDetails();
      if (jobDet == null)
      {
        bmObj.setRepositoryConnection(getRepositoryConnection(pageInfo));
        jobDet = new BkpMgmtJobDetails(bmObj);
      }
      obj = jobDet;
    }
    else if (OBJECT_TYPE_REPORT.equals(objType))
    {
      BkpMgmtReport jobRep = bmObj.getJobReport();
      if (jobRep == null)
      {
        bmObj.setRepositoryConnection(getRepositoryConnection(pageInfo));
        jobRep = new BkpMgmtReport(bmObj);
      }
      obj = jobRep;
    }
    else
    {
      // Missing or unknown objType, e.g. a request with no objType at all, yields the shared
      // BkpMgmtObject rather than a sub-bean.
      obj = bmObj;
    }
    return obj;
  }

  /**
   * Removes the default bean from the client's session.
   * @param pageInfo contains the HTTP servlet information for this request.
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    // clean up the bean and remove it from the session
    super.resetBean(pageInfo);
    // Drops the cached BkpMgmtObject, closing its RC connection when it uses one, and the cached
    // database list. The next request therefore rebuilds both and re-runs the RC and target
    // checks.
    resetBkpMgmtObject(pageInfo);
    resetDBList(pageInfo);
  }
  
  /**
   * Fetches the repository connection and delegates to the four-argument overload. An exception
   * while fetching is logged and put under mainText in errors with a false result, so callers only
   * need to test the boolean.
   */
  protected boolean populateBean(BkpMgmtBaseBean bean, Hashtable errors, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    try
    {
      EMConnection repConn = getRepositoryConnection(pageInfo);
      return (populateBean(bean, errors, pageInfo, repConn));
    }
    catch(Exception e)
    {
      m_logger.error(e, e);
      errors.put("mainText", e.toString());
      return false;
    }    
  }
  
  /**
   * Attaches the repository connection and the osbtarget request parameter to the bean's
   * BkpMgmtObject, then calls populate. setPopulated(true) is reached only when populate returns
   * normally, which lets onRedisplay skip repopulating a jobs bean that is already filled. On any
   * exception the text goes under mainText in errors and false is returned.
   */
  protected boolean populateBean(BkpMgmtBaseBean bean, Hashtable errors, PageInfo pageInfo, EMConnection repConn)
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    try
    {
      //populate the bean
      BkpMgmtObject obj = bean.getBkpMgmtObject();
      obj.setRepositoryConnection(repConn);
      obj.setOsbTarget(request.getParameter("osbtarget"));
      bean.setBkpMgmtObject(obj);
      bean.populate();
      bean.setPopulated(true);
    }
    catch(Exception e)
    {
      m_logger.error(e, e);
      errors.put("mainText", e.toString());
      return false;
    }    
    return true;
  }
  
  /**
   * Returns the pageName request parameter, or null when the request lacks it.
   */
  protected String getCurrentPageName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }
  
  /**
   * Returns the session-cached BkpMgmtObject, building it on first use. A new object gets the
   * request locale and user name, is initialized by the superclass, and then goes through the
   * connection checks below. Each failure path leaves messageType and msgBox attributes on the
   * request for the JSP. The object is cached only while some usable connection remains, so an
   * unusable one is rebuilt and rechecked on the next call instead of being reused.
   */
  protected BkpMgmtObject getBkpMgmtObject(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BkpMgmtObject obj = (BkpMgmtObject)getCachedObject(pageInfo, BKPMGMTOBJECT_KEY);
    Hashtable errors;
    // Turned off only in the two branches where neither the RC nor the target database can be
    // used.
    boolean saveInCache = true;
    
    if (obj == null)
    {
      obj = new BkpMgmtObject(request.getLocale());
      obj.setEMUserName(LoginUtil.getUserName(request));
      super.initializeBean(obj, pageInfo);
      ResourceBundle mntBundle = ResourceBundle.getBundle(MaintenanceMsg.class.getName(), request.getLocale());
            
      // With RC enabled, verifyRC fills errors when it fails; the object then stops using RC, and
      // the message shown depends on whether the target connection still exists.
      if (obj.getUseRC())
      {
        EMConnection repConn = getRepositoryConnection(pageInfo);
        errors = new Hashtable();
        if(!MntController.verifyRC(obj, repConn, errors, request.getLocale()))
        {
          obj.setUseRC(false);
          // Neither RC nor target database is available: the page is hidden and the object is not
          // cached, so the next call starts over.
          if (null == obj.getTargetConnection())
          {
            request.setAttribute("showPage", "false");
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
            errors.put("mainText", mntBundle.getString("DB_DOWN_REC_CATA_DOWN"));
            saveInCache = false;
          }
          else
          {
            // Target reachable but RC obsolete or its credentials rejected: a warning names the RC
            // and adds a link to the catalog list page. When both flags hold, the credentials
            // message is chosen.
            if (obj.isRcObsolete() || obj.isRcCredsBad())
            {
              obj.setUseRC(false);
              MessageFormat msgFmt = null;
              if (obj.isRcCredsBad())
              {
                msgFmt = new MessageFormat(mntBundle.getString("RC_CREDS_ERROR2"));
              }
              else
              {
                msgFmt = new MessageFormat(mntBundle.getString("RC_OBSOLETE_ERROR"));
              }
              String rcName = obj.getRcFormattedName();
              Object[] args = {rcName};
              String error = msgFmt.format(args);
              Hashtable info = new Hashtable();
              Hashtable infoUrls = new Hashtable();
              info.put("mainText", error);
              ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
              String urlStr = catalogBundle.getString("CATALOG_LIST");
              String catalogUrl = CatalogController.getCatalogListControllerURI(pageInfo, "start", getCancelURL(pageInfo));
              // info and infoUrls share the link label as key, pairing the link text in the
              // message box with the catalog-list URL.
              info.put(urlStr, "");
              infoUrls.put(urlStr, catalogUrl);
              request.setAttribute("messageType", "warning");
              request.setAttribute("msgBox", info);
              request.setAttribute("msgUrls", infoUrls);
            }
            else
            {
              // Any other RC failure: a warning with the generic unavailable message plus the
              // object's own error text under the ERROR label, while the page stays visible.
              request.setAttribute("messageType", "warning");
              errors.put("mainText", mntBundle.getString("CATA_UNAVAIL_MSG"));
              errors.put(mntBundle.getString("ERROR"), obj.getErrMsg());
              request.setAttribute("msgBox", errors);
            }
          }
        }
      }
      else
      {
        // Without RC the page depends solely on the target connection; when that is missing, the
        // page is hidden and the object is left uncached.
        if (null == obj.getTargetConnection())
        {
          errors = new Hashtable();
          request.setAttribute("showPage", "false");
          request.setAttribute("messageType", "error");
          request.setAttribute("msgBox", errors);
          errors.put("mainText", mntBundle.getString("DB_DOWN_NO_CATA"));
          saveInCache = false;
        }
      }
      if (saveInCache)
      {
        setCachedObject(pageInfo, BKPMGMTOBJECT_KEY, obj);
      }
    }
    return obj; 
  }
  
  /**
   * Closes the RC connection only when the cached object uses RC, and ignores any SQLException
   * from closing. It then removes the cache entry whether or not a close happened; when nothing is
   * cached, only the removal call runs.
   */
  protected void resetBkpMgmtObject(PageInfo pageInfo)
  {
    BkpMgmtObject obj = (BkpMgmtObject)getCachedObject(pageInfo, BKPMGMTOBJECT_KEY);
    if (obj != null && obj.getUseRC())
    {
      try
      {
        JDBCUtil.close(obj.getRcConnection());
      }
      catch (SQLException s)
      {
      }
    }
    removeCachedObject(pageInfo, BKPMGMTOBJECT_KEY);
  }
  
  /**
   * Handle the events for the user interface.
   * @param event is the named event for this controller to process request.
   * @param pageInfo context information for this servlet.
   * @return the page to display, or null if the request was forwarded.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
  {
    // A changed database selection has already set a forward to a rebuilt URL (see
    // isTargetChanged), so null is returned and no page is chosen for this request.
    if (isTargetChanged(pageInfo))
    {
      return null;
    }
    
    String rvStr = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    if("startSearchJob".equals(event))
    {
      rvStr = onStartSearchJob(pageInfo);
    }
    else if("searchJob".equals(event))
    {
      // searchJob is accepted only as a POST; any other method raises a ServletException with no
      // message. startSearchJob calls onSearchJob directly and is not subject to this check.
      if(!"POST".equalsIgnoreCase(request.getMethod()))
      {
        throw new ServletException();
      }
      rvStr = onSearchJob(pageInfo);
    }
    else if("showJobDet".equals(event))
    {
      rvStr = onShowJobDet(pageInfo);
    }
    else if ("redisplay".equals(event))
    {
      rvStr = onRedisplay(pageInfo);
    }
    else if ("reportByJob".equals(event))
    {
      rvStr = onReportByJob(pageInfo);
    }
    else if ("reportByTime".equals(event))
    {
      rvStr = onReportByTime(pageInfo);
    }
    else
    {
      // Events not named above fall through to DBJobController's handling.
      rvStr = super.onEvent(event, pageInfo);
    }
    
    return rvStr;
  }
  
  /**
   * Starts a fresh search: resetBean clears every cached object first, so the jobs bean and the
   * shared object are rebuilt from scratch before the normal search runs.
   */
  protected String onStartSearchJob(PageInfo pageInfo)
        throws ServletException, IOException
  {
    // Reset the bean
    resetBean(pageInfo);
    
    return (onSearchJob(pageInfo));
  }
  
  /**
   * Always chooses the jobs page; when population fails, the page is still chosen but
   * showPage=false is set and the errors go into msgBox. The getBean result is cast to
   * BkpMgmtDBJobs, so the request must carry objType=jobs.
   */
  protected String onSearchJob(PageInfo pageInfo)
        throws ServletException, IOException
  {
    String rvStr = null;
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    BkpMgmtDBJobs jobs = (BkpMgmtDBJobs)getBean(pageInfo);
    
    Hashtable errors = new Hashtable();
    if (!populateBean(jobs, errors, pageInfo))
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      request.setAttribute("showPage", "false");
    }   
    
    rvStr = PAGE_DBJOBS;
    return rvStr;
  }
  
  protected String onShowJobDet(PageInfo pageInfo)
        throws ServletException, IOException
  {
    String rvStr = null;
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    
    // Get information from request for group backup case
    String compName = request.getParameter("compName");
    String compType = request.getParameter("compType");
    // Only when both compName and compType are non-empty does the request count as coming from
    // group backup. The pair is stored on the shared object, where onRedisplay and
    // getNavigatorPath read it to route back there.
    if ((compName != null && !compName.equals("")) &&
        (compType != null && !compType.equals("")))
    {
      // Called from group backup, set it in bean
      BkpMgmtObject obj = getBkpMgmtObject(pageInfo);
      obj.setCalledFromGroupBackup(compName, compType);
    }
    
    // retrieve details about the job
    BkpMgmtJobDetails jobDet = (BkpMgmtJobDetails)getBean(pageInfo);
    // populate the details
    if (!populateBean(jobDet, errors, pageInfo))
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      request.setAttribute("showPage", "false");
    }   
    
    rvStr = PAGE_JOBDETAILS;
    return rvStr;
  }
 
  /**
   * Re-renders the current view without a form submit. If the shared object records a group-backup
   * origin, it clears that mark, redirects to the group backup launch URL and returns null.
   * Otherwise it picks the page by objType and repopulates only a jobs bean that is not yet
   * populated; an objType outside the three known values leaves the result null.
   */
  protected String onRedisplay(PageInfo pageInfo)
  {
    String rvStr = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // If it was called from group backup, go back to group backup page
    BkpMgmtObject obj = getBkpMgmtObject(pageInfo);
    if (obj.isCalledFromGroupBackup())
    {
      String compName = obj.getCompName();
      String compType = obj.getCompType();
      // Clearing the mark first means the next redisplay takes the objType branch instead of
      // redirecting again.
      obj.setCalledFromGroupBackup(null, null);

      // Generate url for group backup
      String url = request.getContextPath() + "/console/database/rec/grpBkp";
      HashMap props = new HashMap();
      props.put("event", "launch");
      props.put("target", compName);
      props.put("type", compType);
      // Adds event=launch and the stored target and type to the group backup path under the
      // current context path.
      url = URLUtil.getURL(url, props);
      PageForward grpBckPage = new PageForward(url, true);
      setPageForward(pageInfo, grpBckPage);
      return null;
    }
    else
    {
      String objType = request.getParameter("objType");
      if (OBJECT_TYPE_JOBS.equals(objType))
      {
        BkpMgmtDBJobs jobs = (BkpMgmtDBJobs)getBean(pageInfo);
        if (!jobs.getPopulated())
        {
          Hashtable errors = new Hashtable();
          if (!populateBean(jobs, errors, pageInfo))
          {
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
            request.setAttribute("showPage", "false");
          }
        }
        rvStr = PAGE_DBJOBS;
      }
      else if (OBJECT_TYPE_DETAILS.equals(objType))
      {
        rvStr = PAGE_JOBDETAILS;
      }
      else if (OBJECT_TYPE_REPORT.equals(objType))
      {
        rvStr = PAGE_JOBREPORT;
      }
    }
    return rvStr;
  }
 
  /**
   * Builds the report for a single job. A non-empty jobDesc parameter is stored on the report
   * first. If isValidJobId fails, the report is set to no filter and an input error is recorded.
   * Otherwise the job filter is set, the available-jobs list is reset and the bean is populated.
   * Failure is judged by errors.size() rather than by populateBean's result, so it covers both the
   * validation error and population errors.
   */
  protected String onReportByJob(PageInfo pageInfo)
  {
    String rvStr = null;
    onSubmitForm(pageInfo);
    BkpMgmtReport jobRep = (BkpMgmtReport)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String jobDesc = request.getParameter("jobDesc");
    if (jobDesc != null && jobDesc.length() > 0)
    {
      jobRep.setBackupJobDesc(request.getParameter("jobDesc"));
    }
    
    Hashtable errors = new Hashtable();
    String compName = request.getParameter("compName");
    String compType = request.getParameter("compType");
    if ((compName != null && !compName.equals("")) &&
        (compType != null && !compType.equals("")))
    {
      // Called from group backup, set it in bean
      BkpMgmtObject obj = getBkpMgmtObject(pageInfo);
      obj.setCalledFromGroupBackup(compName, compType);
    }
    if (!jobRep.isValidJobId())
    {
      ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), request.getLocale());
      errors.put(msgBundle.getString("BACKUP_JOB"), msgBundle.getString("INPUT_ERR_NO_JOB_SELECTED"));
      jobRep.setFilterByNone();
    }
    else
    {
      jobRep.setFilterByJob();
      jobRep.resetAvailableJobs();
      populateBean(jobRep, errors, pageInfo);
    }
    if (errors.size() > 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      request.setAttribute("showPage", "false");
    }
    rvStr = PAGE_JOBREPORT;
    
    return rvStr;
  }
  
  /**
   * Sets the time filter before populating, so populate runs with that filter; on failure the page
   * is hidden but the report page is still returned.
   */
  protected String onReportByTime(PageInfo pageInfo)
  {
    String rvStr = null;
    onSubmitForm(pageInfo);
    BkpMgmtReport jobRep = (BkpMgmtReport)getBean(pageInfo);
    jobRep.setFilterByTime();
    
    Hashtable errors = new Hashtable();
    if (!populateBean(jobRep, errors, pageInfo))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      request.setAttribute("showPage", "false");
    }
    
    rvStr = PAGE_JOBREPORT;
    
    return rvStr;
  }
  
  /**
   * Sets all of the attributes needed by the user interface.  In
   * addition special handling of the defaultBean object needs to take place for
   * those jsps which don't need a bean.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    setLoggedInUserNameInRequest(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // getBean here may create and cache the shared object, running its connection checks, if no
    // handler has done so earlier in this request.
    request.setAttribute("defaultBean", getBean(pageInfo));
    // bkpMgmtUrl restarts the flow with event=start for the current target and type.
    request.setAttribute("bkpMgmtUrl", getBkpMgmtUrl(pageInfo));
    setDatabaseList(pageInfo);
    setHelpId(pageInfo);
  }
  
  /**
   *  Gets the page header of the current page.
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String fileName = pageInfo.getFileName();
    String pageHeader = "";
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), request.getLocale());
    // The title depends on the JSP being rendered, and pages other than the three known ones get
    // an empty title. The details and report titles are MessageFormat patterns filled from the
    // current bean; for example, the by-date title gets the filter start date as {0} and the end
    // date as {1}.
    if (PAGE_DBJOBS.equals(fileName))
    {
      pageHeader = msgBundle.getString("VIEW_BACKUP_REPORT"); 
    }
    else if (PAGE_JOBDETAILS.equals(fileName))
    { 
      pageHeader = msgBundle.getString("SUMMARY_TITLE");
      // The cast requires objType=jobDtl whenever the details page is rendered.
      pageHeader = MessageFormat.format(pageHeader, new String[]{((BkpMgmtJobDetails)getBean(pageInfo)).getJobName()});
    }
    else if (PAGE_JOBREPORT.equals(fileName))
    {
      BkpMgmtReport jobRep = (BkpMgmtReport)getBean(pageInfo);
      if (jobRep.isFilterByJob())
      {
        pageHeader = msgBundle.getString("BACKUP_REPORT_BY_JOB");
        pageHeader = MessageFormat.format(pageHeader, new String[]{jobRep.getBackupJobName()});
      }
      else if (jobRep.isFilterByTime())
      {
        pageHeader = msgBundle.getString("BACKUP_REPORT_BY_DATE");
        pageHeader = MessageFormat.format(pageHeader, new String[]{jobRep.getFilterStartDate(), jobRep.getFilterEndDate()});
      }
      else
      {
        pageHeader = msgBundle.getString("BACKUP_REPORT_NO_JOB");
      }
    }
    // Also published as the pageTitle attribute, so each call changes the request as well as
    // returning the text.
    request.setAttribute("pageTitle", pageHeader);
    return pageHeader;
  }

  /**
   * Get the links for the nav path.
   * @param pageInfo context information for this servlet.
   * @return an array of navigation link beans.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    String fileName = pageInfo.getFileName();
    Vector links = new Vector();

    // Create the current targets links
    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, Integer.parseInt(SitemapConstants.HOME_STR));

    HttpServletRequest request = pageInfo.getServletRequest();
    String from = request.getParameter("from");
    // Fetched as the details bean whatever objType says, and used only for its return URL on the
    // details and report pages. On first use this may construct the details bean and attach the
    // repository connection to the shared object.
    BkpMgmtBaseBean bmBean = (BkpMgmtBaseBean)getBean(pageInfo, OBJECT_TYPE_DETAILS);
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), request.getLocale());
    BkpMgmtObject obj = getBkpMgmtObject(pageInfo);
    // A group-backup origin replaces the usual middle crumb with a link back to the group backup
    // launch page for the stored target and type.
    if (obj.isCalledFromGroupBackup())  
    {
      // Generate the group backup url
      String targetName = obj.getCompName();
      String targetType = obj.getCompType();
      HashMap props = new HashMap();
      props.put("event", "launch");
      props.put("target", targetName);
      props.put("type", targetType);
      String url = URLUtil.getURL("/em/console/database/rec/grpBkp", props);
      
      Link tmplink = new Link();
      tmplink.setText(msgBundle.getString("VIEW_BACKUP_REPORT"));
      tmplink.setDestination(url);
      links.addElement(tmplink);
    }
    else if (PAGE_JOBDETAILS.equals(fileName))
    {
      Link tmplink = new Link();
      // When a from parameter is present, the link gets no text but still points at the return
      // URL.
      if (from == null || from.equals(""))
      {
        tmplink.setText(msgBundle.getString("VIEW_BACKUP_REPORT"));
      }
      tmplink.setDestination(bmBean.getReturnUrl());
      links.addElement(tmplink);
    }
    else if (PAGE_JOBREPORT.equals(fileName))
    {
      Link tmplink = new Link();
      if (from == null || from.equals(""))
      {
        tmplink.setText(msgBundle.getString("VIEW_BACKUP_REPORT"));
      }
      tmplink.setDestination(bmBean.getReturnUrl());
      links.addElement(tmplink);
    }
    // The last crumb is always the current page title from getPageHeader, which also sets
    // pageTitle on the request.
    Link tmplink = new Link();
    tmplink.setText(getPageHeader(pageInfo));
    links.addElement(tmplink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    
    return path;
  }
  
  @Override
  protected Object getDataSourceBean(PageInfo pageInfo)
  {
    // Table data for the JSP comes from the same bean that getBean picks from objType.
    return getBean(pageInfo);
  }
  
  /**
   * Re-sorts the table named by the source parameter and stays on the page named by pageName.
   * value is the column index, and the second sort argument is true unless state equals ascending;
   * for example, state=ascending with value=2 sorts column 2 with false. After sorting, a paged
   * table goes back to its first row. A missing source or value leaves the data unchanged, and any
   * exception, such as a non-numeric value, is logged and rethrown as a ServletException.
   */
  @Override
  protected String handleSort(PageInfo pageInfo)
         throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();  
    String defaultPage = request.getParameter("pageName");
    
    try
    {
      String source = request.getParameter("source");
      if (source == null || source.equals(""))
      {
        return defaultPage;
      }
      Object sourceObject = getSourceObject(pageInfo, source);
      if (null != sourceObject)
      {
        if (sourceObject instanceof TwoDDataSource)
        {
          TwoDDataSource twoDDataSource = (TwoDDataSource)sourceObject;
          String value = request.getParameter("value");
          if (value == null || value.equals(""))
          {
            return defaultPage;
          }
          int columnIndex = Integer.parseInt(value);    
          String state = request.getParameter("state");
          twoDDataSource.sort(columnIndex, !(state != null && state.equals("ascending")));
          if (twoDDataSource instanceof TableUIDataSource)
          {
            ((TableUIDataSource)twoDDataSource).setIndexOfFirstVisibleRow(0);
          }
        }
      }
      return defaultPage;
    }
    catch (Exception e)
    {
      m_logger.error(e ,e);  
      throw new ServletException(e.toString());
    }
  }
  
  /**
   * Scrolls a paged table: value is a one-based row number converted to the zero-based first
   * visible row, e.g. value=11 gives row index 10. Only TableUIDataSource sources move, and other
   * TwoDDataSources are left as they are. Parse failures are logged and rethrown as
   * ServletException.
   */
  @Override
  protected String handleGoto(PageInfo pageInfo)
         throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();  
    String defaultPage = request.getParameter("pageName");
    
    try
    {
      String source = request.getParameter("source");
      if (source == null || source.equals(""))
      {
        return defaultPage;
      }
      Object sourceObject = getSourceObject(pageInfo, source);
      if (null != sourceObject)
      {
        if (sourceObject instanceof TwoDDataSource)
        {
          TwoDDataSource twoDDataSource = (TwoDDataSource)sourceObject;
          String value = request.getParameter("value");
          if (value == null || value.equals(""))
          {
            return defaultPage;
          }
          int rowIndex = Integer.parseInt(value) - 1;    
          if (twoDDataSource instanceof TableUIDataSource)
          {
            ((TableUIDataSource)twoDDataSource).setIndexOfFirstVisibleRow(rowIndex);
          }
        }
      }
      return defaultPage;
    }
    catch (Exception e)
    {
      m_logger.error(e ,e);  
      throw new ServletException(e.toString());
    }
  }

  /**
   * Handles the database switch. newTarget has the form name(type), so db1(oracle_database) splits
   * into target db1 and type oracle_database. When that pair differs from the current target and
   * type parameters, it sets a redirect to the same URI carrying the new pair plus only the
   * parameters that parameterNeeded accepts, and returns true. An opening parenthesis at position
   * 0, a missing parenthesis, or an empty name or type returns false.
   */
  protected boolean isTargetChanged(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String newTarget = request.getParameter("newTarget");
    String oTarget = request.getParameter("target");
    String oType = request.getParameter("type");
    if (newTarget != null)
    {
      int openIndex = newTarget.indexOf("(");
      int closeIndex = newTarget.indexOf(")");
      if (openIndex > 0 && closeIndex > 0)
      {
	      String target = newTarget.substring(0, openIndex);
	      String type = newTarget.substring(openIndex + 1, closeIndex);
	      if (target != null && type != null &&
	          !target.equals("") && !type.equals(""))
	      {
	        if (!(target.equals(oTarget) && type.equals(oType)))
		      {
		        // Create a url to launch the backup management page
		        // with the selected cluster database
		        HashMap props = new HashMap();
		        String url = request.getRequestURI();
		        Enumeration nameEnum = request.getParameterNames();
		        while (nameEnum.hasMoreElements())
		        {
		          String name = (String)nameEnum.nextElement();
		          if (parameterNeeded(name))
		          {
		            props.put(name, request.getParameter(name));
		          }
		        }
		        props.put("target", target);
		        props.put("type", type); 
		        url = URLUtil.getURL(url, props);
		        setPageForward(pageInfo, new PageForward(url, true));
		        return true;
		      }			        
	      }
	    }
    }
    return false;
  }
  
  /**
   * Keeps only objType, event and parameters whose names begin with filter; target and type get
   * their new values from the caller after this filtering.
   */
  protected boolean parameterNeeded(String name)
  {
    if (!name.equals("objType") &&
        !name.equals("event") &&
        !name.startsWith("filter"))
    {
      return false;
    }
    return true;
  }
  
  protected String getBkpMgmtUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "start");
    props.put("target", request.getParameter("target")); 
    props.put("type", request.getParameter("type")); 
    
    return URLUtil.getURL(request.getContextPath() + BKP_MGMT_URL, props);
  }

  /**
   * Decides whether the page offers a database switch, and never offers one to DB-admin-only
   * users. Otherwise the list comes from the session cache or, when compName and compType are both
   * given, from a repository query. The query returns the database and cluster-database members of
   * that aggregate target, with their version property. Members whose version compares at or above
   * 10.2.0 become options, with the name as text and name(type) as value, the form that
   * isTargetChanged parses.
   */
  protected void setDatabaseList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // if user is a DB admin only, don't set the list of cluster databases
    if (!LoginUtil.isDBAdminOnly(pageInfo))
    {
      GenDataObjectList dbList = (GenDataObjectList)getCachedObject(pageInfo, DBLIST_KEY);
      if (dbList == null)
      {
        // get the list of databases that are associated with the
        // selected cluster
        EMConnection repConn = getRepositoryConnection(pageInfo);
        if (repConn != null)
        {
          try
          {
            String compName = request.getParameter("compName");
            String compType = request.getParameter("compType"); 
            if (compName != null && !compName.equals("") &&
                compType != null && !compType.equals(""))
            {
              List rows = repConn.executeQuery("SELECT member_target_name, member_target_type, property_value " + 
                                     "FROM mgmt$target_members s, mgmt_target_properties b " + 
                                     "WHERE s.aggregate_target_name = ? AND " +
                                     "s.aggregate_target_type = ? AND " +
                                     "s.member_target_guid = b.target_guid AND " +
                                     "((s.member_target_type='oracle_database' and property_name='DBVersion') " +
                                     " or (s.member_target_type='rac_database' and property_name='Version')) order by s.member_target_name", 
                                     new String[]{compName, compType}, 3);
              if (rows != null && rows.size() > 0)
              {
                dbList = new GenDataObjectList(false, rows.size());
                for (int i = 0; i < rows.size(); i++)
                {
                  String[] row = (String[])rows.get(i);
                  String ver = row[2];
                  if (VersionUtil.compareVersion(ver, "10.2.0") >= 0)
                  {
                    DictionaryData option = new DictionaryData();
                    option.put("text", row[0]);
                    option.put("value", row[0] + "(" + row[1] + ")");
                    dbList.addItem(option);
                  }
                }
              }
              // An empty query result leaves dbList null, so nothing is cached and the query runs
              // again on the next request. A list whose members were all filtered out is still
              // cached and disables the switch.
              if (dbList != null)
              {
                setCachedObject(pageInfo, DBLIST_KEY, dbList);
              }
            }
          }
          catch (SQLException e)
          {
            // A query failure hides the page and shows the SQL error; dbList stays null, so the
            // switch is disabled below.
            Hashtable errors = new Hashtable();
            errors.put("mainText", e.toString());
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
            request.setAttribute("showPage", "false");
          }
            
        }
      }
      if (dbList != null && dbList.getLength() > 0)
      {
        request.setAttribute("dbSwitchEnabled", Boolean.TRUE);
        request.setAttribute("availableDBs", dbList); 
      }
      else
      {
        request.setAttribute("dbSwitchEnabled", Boolean.FALSE);
      }
    }
    else
    {
      request.setAttribute("dbSwitchEnabled", Boolean.FALSE);
    }
  }
  
  protected void resetDBList(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, DBLIST_KEY);
  }

  /**
   * Sets the help topic for the three backup pages; for any other page, no topic is set.
   */
  protected void setHelpId(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();  
    String fileName = pageInfo.getFileName();
    if (PAGE_DBJOBS.equals(fileName))
    {
      Help.setHelpTopic(request, "oembkup_cs_view_backup_report_page");
    }
    else if (PAGE_JOBDETAILS.equals(fileName))
    { 
      Help.setHelpTopic(request, "oembkup_cs_view_backup_report_summary_job_page");
    }
    else if (PAGE_JOBREPORT.equals(fileName))
    {
      Help.setHelpTopic(request, "oembkup_cs_view_backup_report_job_page");
    }
  }
  
  //////////////////////////////////////////////////////////////////////////
  //             -   P R O T E C T E D   M E T H O D S  -
  //////////////////////////////////////////////////////////////////////////
  @Override
  protected String getSitemapPageNum()
  {
    // Places this controller's pages under the sitemap's availability entry.
    return SitemapConstants.AVAILABILITY_STR;
  }
}
