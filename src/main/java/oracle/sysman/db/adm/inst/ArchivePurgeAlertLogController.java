/*
 * Drives a multi-page wizard that archives or purges a database target's alert log by submitting a
 * scheduled job. handleEvent reads the "event" request parameter, updates a shared
 * ArchivePurgeBean, picks a page template through pageInfo.setFileName, and renders through the
 * show* helpers or super.handleEvent. The bean lives in the session cache under a key built from
 * the "target" and "type" parameters. prepareData, getPageHeader and populatePageSegmentBeans all
 * reuse that cached bean. Validation and credential checks pass errors between steps as a
 * Hashtable in the "errors" request attribute, which areErrorsExist reads afterwards. The archive
 * path runs main page, source credentials, destination credentials, then the archive page. The
 * purge path runs main page, then purge page, and "ok" submits the job.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.log.AlertLogUtil;
import oracle.sysman.emo.log.ArchivePurgeBean;
import oracle.sysman.emo.util.DBVerify;

/**
 * Page handler for every step of the wizard; all per-user state is kept in the cached
 * ArchivePurgeBean, not in fields of this class.
 */
public class ArchivePurgeAlertLogController extends PageHandler
{
  /**
   * Used only to log the target selector's return URL when debug output is enabled.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(
    "emo.log.alertlog");

  private static final String PAGE_SEGMENT_TYPE = "archive_purge_operation";
  /**
   * Serves two purposes: it is the request attribute under which prepareData publishes the bean,
   * and it is the prefix of the session cache key built by getArchivePurgeBeanName.
   */
  private static final String ARCHIVE_PURGE_BEAN = "archivePurgeBean";
  private static final String SCHEDULE_BEAN_LOCAL_PREFIX = "archivepurge";
  /**
   * Relative page path that handleLaunch turns into a full URL for the remote file selector.
   */
  private static final String REMOTE_FILE_SELECTOR_PAGE = "page/rfs/remoteFileSelector";
  
  /**
   * Accepted values of the "listingType" parameter; handleLaunch maps each one to a selector fetch
   * type, and any other value falls back to listing everything.
   */
  private static final String ALL_LISTING = "LIST_ALL";
  private static final String DIR_LISTING = "LIST_DIRS";
  private static final String FILE_LISTING = "LIST_FILES";

  
  /**
   * A missing event becomes the empty string, which matches no branch and so falls through to
   * super.handleEvent with whatever file name the earlier steps chose.
   */
  protected PageForward handleEvent(PageInfo pageInfo) 
    throws IOException, ServletException {

    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);
    
    String event = request.getParameter("event");
    if ( event == null ) event = "";
    
    // Only "load" starts from a fresh bean; getArchivePurgeBean then builds and caches a new one,
    // dropping any earlier wizard state for this target.
    boolean useCached = true;
    
    if ( event.equals( "load") 
       )
    {
      // on load, do not use the cached bean
      useCached = false;
    }
    
    // we need to use this bean in several parts of this method
    ArchivePurgeBean bean = getArchivePurgeBean(request, useCached);
    // Resets the title on every request; the branches and show* helpers below replace it with the
    // archive or purge title when they move to one of those pages.
    bean.setTitle(bean.getMainPageTitle());
    
    // Events starting with "schedule" re-render the page of the operation already stored in the
    // bean, so the user stays on the same step.
    if ( event.startsWith("schedule")) {
      if ( bean.getOperation().equals("archive")) {
        bean.setTitle(bean.getArchivePageTitle());
        pageInfo.setFileName("database/instance/alertlog/archivepurge/archiveAlertLog");
      }
      if ( bean.getOperation().equals("purge")) {
        bean.setTitle(bean.getPurgePageTitle());
        pageInfo.setFileName("database/instance/alertlog/archivepurge/purgeAlertLog");
      }
    }
    
    // Events from the source host credential segment re-render whichever page hosts that segment:
    // the purge page, or the archive source credentials page.
    if ( event.startsWith("credseg_sourceHostCreds")) {
      if ( bean.getOperation().equals("purge"))  {
        pageInfo.setFileName("database/instance/alertlog/archivepurge/purgeAlertLog");
      }
      
      if ( bean.getOperation().equals("archive"))  {
        pageInfo.setFileName("database/instance/alertlog/archivepurge/archiveHostCreds");
      }
    }

    // Events from the destination host credential segment always belong to the archive flow, so
    // only the destination credentials page applies.
    if ( event.startsWith("credseg_destHostCreds")) {
      pageInfo.setFileName("database/instance/alertlog/archivepurge/archiveDestHostCreds");
    }
    
    // Copies the job name, description, purge flag and destination directory from the request into
    // the bean; the returned table starts empty and collects the age errors added below.
    Hashtable errors = setBeanWithUserInput(bean, pageInfo, event);
    
    if ( event.equals( "load") 
        )
    {
      // First entry into the wizard shows the main page, which holds the age field and the archive
      // or purge choice.
      pageInfo.setFileName("database/instance/alertlog/archivepurge/archivePurgeAletLog");
    }
    else if ( event.equals( "purge") ||
         event.equals( "archive") 
         )
    {
      
      // The age must be a positive whole number. For example, " 30 " is stored as 30. Both "0" and
      // "-5" get the "Age" error. "abc" throws while parsing, and the catch turns that into the
      // same error. An invalid value leaves the bean's previous age unchanged.
      String archivePurgeAge = request.getParameter("archivePurgeAge");

      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                                            request);
      // A blank or missing age is reported here; the next check handles values that are present.
      if (archivePurgeAge == null || archivePurgeAge.trim().length() ==0 ) {
        errors.put("Age", rb.getString("INVALID_ARCHIVE_PURGE_AGE"));
      }
      
      // if age contains some data, we need to see that
      // it contains valid data.
      if ( archivePurgeAge != null && archivePurgeAge.trim().length() > 0 ) {
        try {
          Integer intAge = new Integer(archivePurgeAge.trim());
          if ( intAge.intValue() <=0 ) {
            errors.put("Age", rb.getString("INVALID_ARCHIVE_PURGE_AGE"));
          } else {
            bean.setArchivePurgeAge (intAge);
          }
        }
        catch (Exception ex) {
          errors.put("Age", rb.getString("INVALID_ARCHIVE_PURGE_AGE"));
        }
        
      }
      // On any error, the main page is shown again and the operation is not recorded, so the bean
      // keeps its previous operation.
      if (errors != null && !errors.isEmpty()) {
        putErrorsOnRequest(request, errors);
        pageInfo.setFileName("database/instance/alertlog/archivepurge/archivePurgeAletLog");
      }
      else {
        // The operation is stored only once the age is valid; every later event ("ok", "continue",
        // "schedule…", credential events) branches on this value.
        bean.setOperation(event);
        if ( event.equals("purge")) {
          return showPurgeAlertLogPage(bean, pageInfo);
        }
        if ( event.equals("archive")) {
          return showArchiveCredPage(bean, pageInfo);
        }
      }
    }
    else if ( event.equals("ok")) {
    // Verify if user has entered ALL data in the credential segment
      doValidation(bean, pageInfo, event);
      if (areErrorsExist(request)) {
        if ( bean.getOperation().equals("purge")) {
          return showPurgeAlertLogPage(bean, pageInfo);
        } 
        else if ( bean.getOperation().equals("archive")) {
          return showArchiveAlertLogPage(bean, pageInfo);
        }          
      } else {

        // Get the errors on the schedule segment; if they are present,
        // show the page again instead of submitting the job.
        DataObject segmentErrors = null;
        // Looks for the schedule segment's own validation errors; if more than one schedule
        // segment existed, the last one would win, and null means no errors.
        PageSegmentContext[] psc = getPageSegmentContexts(request);
        for (int i =0; i < psc.length; i++) {
          if ( psc[i].getPageSegmentType().equals("SCHEDULE_SEGMENT")) {
            ScheduleSegmentBean scheduleSegmentBean = (ScheduleSegmentBean)psc[i].getPageSegmentBean();
            segmentErrors = scheduleSegmentBean.getErrors();
          }
        }

        if ( segmentErrors == null ) {
          // Every check passed, so the job is submitted.
          return onOK(bean, pageInfo);
        } else {
      
          // Published separately from "errors" so the page can show the schedule segment's
          // messages while it redisplays the current step.
          request.setAttribute("segmenterrors", segmentErrors);
          if ( bean.getOperation().equals("purge")) {
            return showPurgeAlertLogPage(bean, pageInfo);
          } 
          else if ( bean.getOperation().equals("archive")) {
            return showArchiveAlertLogPage(bean, pageInfo);
          }
        }        
        
      }
     
    }
    else if ( event.equals("continue")) {
        // check if the credentials on the previous page are filled correctly. 
        // If yes, then you can go ahead and show the next page. 
        // If not, then you will have to display the current page itself
        doValidation(bean, pageInfo, event);
        if (areErrorsExist(request)) {
          return showArchiveCredPage(bean, pageInfo);
        } else  {
          return showArchiveCredPage2(bean, pageInfo);
        }
    }
    else if ( event.equals("continue2")) {
      // In enterprise mode this verifies and saves the destination credentials. Otherwise
      // doValidation adds nothing for this event, and the user always moves on to the archive
      // page.
      doValidation(bean, pageInfo, event);
      if (areErrorsExist(request)) {
        return showArchiveCredPage2(bean, pageInfo);
      } else {
        return showArchiveAlertLogPage(bean, pageInfo);        
      }
    }
    else if ( event.equals("back2")) {
      // Back navigation re-renders the earlier step without validating anything; the bean keeps
      // whatever was already entered.
      return showArchiveCredPage2(bean, pageInfo);      
    }
    else if ( event.equals("back")) {
      return showArchiveCredPage(bean, pageInfo);      
    }
    else if ( event.equals("cancel")) {
      // Returns to the main page; the cached bean is kept, so a later step still sees earlier
      // input unless the page is reloaded with "load".
      pageInfo.setFileName("database/instance/alertlog/archivepurge/archivePurgeAletLog");
    }
    else if ( event.equals("handleLaunch")) {
      // Opens the remote file selector on the destination host; its return arrives as the
      // "handleRfsReturn" event.
      return handleLaunch(bean, pageInfo);
    }
    else if ( event.equals("handleRfsReturn")) {
      return handleRfsReturn(bean, pageInfo);
    }
    else if ("initializeTargetSelection".equals(event))
    {
      // Builds a fresh host-only selector configuration and forwards to the target selection page.
      // The page comes back to this controller with "processSelectedTargets".
      TargetSelectionUIBean targetSelectionUIBean = initializeTargetSelection(request);
      String strTargetSelectionURL = TargetSelectionUtil.getTargetSelectionURL(request, targetSelectionUIBean);
      return new PageForward(strTargetSelectionURL, true);
    }
    else if ("processSelectedTargets".equals(event))
    {
      return processSelectedTargets(pageInfo, bean);
    }
    
    // Events that only set a file name above (load, cancel, errors on purge/archive, schedule and
    // credential events) render here.
    return super.handleEvent(pageInfo);
  }

  /**
   * Only parameters that are present overwrite the bean, so a step that lacks a field keeps the
   * earlier value. The returned table is always new and empty.
   */
  protected Hashtable setBeanWithUserInput(ArchivePurgeBean bean, 
                                           PageInfo pageInfo,
                                           String event) {

    Hashtable errors = new Hashtable();
    

    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);

    String jobName = request.getParameter("JobName");
    String jobDescr = request.getParameter("jobDescr");
    
    if( jobName != null ) { 
      bean.setJobName(jobName);      
    }
    if ( jobDescr != null ) {
      bean.setJobDescription(jobDescr);      
    }
    
    // On "continue2", the presence of "purgeFlag" with any value sets purging to true, and its
    // absence sets it to false, as a checkbox would.
    if ( event.equals("continue2")) {
        String purgeFlag = request.getParameter("purgeFlag");
        if ( purgeFlag != null ) {
          bean.setPurgeRequired(true);
        } else {
          bean.setPurgeRequired(false);
        }
    }
    
    if ( event.equals("ok")) {
      // The destination directory is read only on "ok", the event that submits the archive page
      // holding that field.
      String destDirLoc = request.getParameter("destDirLoc");
      if ( destDirLoc != null ) {
        bean.setArchiveDestDirLocation(destDirLoc);        
      }
    }
    return errors;    
  }
  
  /**
   * Besides validating the user input, this method also verifies and saves
   * the host credentials and retrieves the alert log name.
   * @param bean
   * @param pageInfo
   * @param event
   */
  protected void doValidation(ArchivePurgeBean bean, PageInfo pageInfo, String event) {

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Collects this method's own errors. The credential checks below write the "errors" attribute
    // directly, and if this table is non-empty at the end, putErrorsOnRequest replaces that
    // attribute with it.
    Hashtable errors = new Hashtable();

    // Source credentials are checked on the event that leaves the page holding the source
    // credential segment: "continue" for archive, "ok" for purge.
    if ( (event.equals("continue") && bean.getOperation().equals("archive")) ||
         (event.equals("ok") && bean.getOperation().equals("purge"))) {
      // retrieve the credentials, save them in the credential store and get the guids. 
      // This method checks the host credentials of the source host
      checkCredentialsOfSourceHostAndSave(bean, pageInfo);
    }

    // this method checks the credentials of the destination host. 
    if ( bean.getEnterpriseMode() ) {
      // Destination credentials are verified only in enterprise mode, and only when leaving the
      // destination credentials page.
      if ( event.equals("continue2") && bean.getOperation().equals("archive")) {
        checkCredentialsOfDestHostAndSave(bean, pageInfo);
      }
    }
      
    // get the alertlog name to be purged. 
    if ( (event.equals("continue") && bean.getOperation().equals("archive")) ||
         (event.equals("ok") && bean.getOperation().equals("purge"))) {
      // Alert log name lookup runs on the same events as the source credential check. Any
      // exception becomes an "Error" entry holding the exception text.
      try {          
        EMConnection connection = MultiTargetUtil.getRepositoryConnection(pageInfo);
        bean.setAlertLogFileName(connection);
      }
      catch (Exception sqex) {
        errors.put("Error", sqex.toString());
      }
    }

    if ( event.equals("ok")) {
      String jobName = bean.getJobName();
      
      // Sets field-level attributes for the job name input besides the page-level entry, so the
      // page can flag the field itself.
      if ( jobName == null || jobName.trim().length() ==0 ) {
        String errstr = bean.getJobNameEmptyErrMsg();
        request.setAttribute("jobnameerrmsg", errstr);
        request.setAttribute("jobnameerrtype", "error");
        errors.put("JobName",errstr );      
      }
    }

    // for the archive mode, we need to validate the destination directory location
    if ( event.equals("ok") && bean.getOperation().equals("archive") ) {
      String destDirLoc = bean.getArchiveDestDirLocation();
      
      // An archive job needs a destination directory; a blank or whitespace-only value is treated
      // as missing.
      if ( destDirLoc == null || destDirLoc.trim().length() ==0 ) {
        String errstr = bean.getDestDirLocationEmptyErrMsg();
        request.setAttribute("destlocerrmsg", errstr);
        request.setAttribute("destlocerrtype", "error");
        errors.put("Destination Directory Location",errstr );      
      }
    }
    
    
    // The table is never null here; it is published only when it holds at least one entry.
    if (errors != null && !errors.isEmpty()) {
      putErrorsOnRequest(request, errors);
    }
    
  }
  
  /**
   * Exposes the cached bean to the page templates under ARCHIVE_PURGE_BEAN, then picks a help
   * topic from the chosen template. The destination credentials page and the success page match
   * none of these, so they get no topic here.
   */
  protected PageForward prepareData(PageInfo pageInfo) 
    throws IOException, ServletException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // the bean needs to be on the request
    ArchivePurgeBean bean = getArchivePurgeBean(request, true);

    request.setAttribute(ARCHIVE_PURGE_BEAN, bean);
    
    String defaultPage="database/instance/alertlog/archivepurge/archivePurgeAletLog";
    String archivePage1="database/instance/alertlog/archivepurge/archiveAlertLog";
    String archivePage2="database/instance/alertlog/archivepurge/archiveHostCreds";
    String purgePage1="database/instance/alertlog/archivepurge/purgeAlertLog";

    String fileName = pageInfo.getFileName();
   
    if (fileName.equals(defaultPage))
    {
      Help.setHelpTopic(request, "oemappsfusion_cs_archive_purge_alert_log");
    }
    else if (fileName.equals(archivePage1))
    {
      Help.setHelpTopic(request, "oemappsfusion_cs_archive_purge_alert_log_arc");
    }
    else if (fileName.equals(archivePage2))
    {
      Help.setHelpTopic(request, "oemappsfusion_cs_archive_purge_alert_log_arc_job");
    }
    else if (fileName.equals(purgePage1))
    {
      Help.setHelpTopic(request, "oemappsfusion_cs_archive_purge_alert_log_pur");
    } 
    return super.prepareData(pageInfo);
  }

  /**
   * Page header comes from the title stored on the cached bean by handleEvent or a show* helper
   * during this request.
   */
  protected String getPageHeader(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ArchivePurgeBean bean = getArchivePurgeBean(request, true);

    return _getPageHeader(bean);
  }

  /**
   * Builds the remote file selector URL for the destination host, with type "host" and event
   * "launch". The starting directory, listing type, destination credentials and return event
   * travel in an RfsMsgBean attached through the session's MessageManager.
   */
  protected PageForward handleLaunch(ArchivePurgeBean bean, PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    
    // now prep the url for RFS page. Use the util API 
    HashMap propsMap = new HashMap();
    HashMap eventsMap = new HashMap();
    
    // the destination host name is taken from the bean
    String hostName = bean.getArchiveDestHost();
    propsMap.put("target", hostName);
    propsMap.put("type", "host");
    eventsMap.put("event", "launch");
    String rfsPageURL = URLUtil.getURL(
      ServletUtil.getServletContextPath(request, REMOTE_FILE_SELECTOR_PAGE)
      , propsMap, eventsMap);
       
    
    // some params we will need
    // - lovname
    // - curdir
    // - listing type (all, dirs, files)
    // - credential reference of the destination host. 
    
    String lovName = request.getParameter("lovName");
    String listingType = request.getParameter("listingType");
    
     // the curdir. take it from the file name. We will need to break the file name
     // into any fileSeparator and then take all except the actual file name
     
     String  curDir = request.getParameter("curDir");
     // Strips the file name to get the starting directory. A "/" anywhere selects "/" as
     // separator; otherwise "\" is used. Examples: "/u01/logs/alert.log" gives "/u01/logs", and
     // "C:\logs\alert.log" gives "C:\logs". A name with no separator is left whole. "/alert.log"
     // becomes "", so no directory is set below.
     if(curDir != null && curDir.trim().length() != 0)
     {
       // the separator can be either "/" or "\"
       String  fileSeparator = null ;
       curDir = curDir.trim() ;
       if(curDir.indexOf("/") != -1)
       {
         fileSeparator = "/" ;
       }
       else
       {
         fileSeparator = "\\" ;
       }
       
       // Find the last index of the fileseparator and break off 
       // the file name
       
       int index = curDir.lastIndexOf(fileSeparator) ;
       if(index >= 0)
       {
         curDir = curDir.substring(0, index) ;
       }
     }
     else
     {
       curDir = "" ;
     }
     
     // prepare the rfs message bean and set it with the right data
     // the credential reference is taken from the bean
     
    RfsMsgBean rfsMsgData = new RfsMsgBean();
    // The return event names the handleEvent branch that receives the chosen directory.
    rfsMsgData.setCacheKey(this.getClass().getName());
    rfsMsgData.setLovName(lovName);
    rfsMsgData.setRetEvent("handleRfsReturn");

    if (curDir.trim().length() != 0) rfsMsgData.setCurDir(curDir);
    
    // If the destination credential reference cannot be obtained, the selector is launched without
    // credentials and without the credentials-framework flag.
    try {
      EMCredentialReference emCredRef = bean.getDestCredentialReference();
      rfsMsgData.setCredentialReference(emCredRef);
      rfsMsgData.setUseNGCredentialsFramework(true);
    }
    catch (Exception ex) {
      // ignored; the credential reference is optional here
    }
    // Maps the page's listing choice to the selector's fetch type; an unknown listingType falls
    // back to RFS_ALL.
    if (listingType.equals(ALL_LISTING))
    {
      rfsMsgData.setFetchFileType("RFS_ALL") ;
    }
    else if (listingType.equals(DIR_LISTING))
    {
      rfsMsgData.setFetchFileType("RFS_DIRS");
    }
    else if (listingType.equals(FILE_LISTING))
    {
      rfsMsgData.setFetchFileType("RFS_FILES");
    }
    else
    {
      rfsMsgData.setFetchFileType("RFS_ALL");
    }    

     // launch the rfs page. 
    MessageManager mm = MessageManager.getInstance(session);
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(rfsMsgData);
    
    // The message body is held by the session's MessageManager, and the URL carries only a
    // reference to it.
    rfsPageURL = mm.appendToURL(rfsPageURL, ipm);
    
    return new PageForward(rfsPageURL, true);
    
  }
  
  
  /**
   * Returns an empty title when no bean is available, so the header is never null.
   */
  private String _getPageHeader(ArchivePurgeBean bean) 
  {

    String title = "";
    
    if (bean != null)
    {
      title = bean.getTitle();
    }

    return title;

  }

  /**
   * Breadcrumb links are the target links supplied by AlertLogUtil, copied from a Vector into an
   * array.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector linkVec = new Vector();

    AlertLogUtil.addTargetLinks(pageInfo, linkVec);

    Link[] links = new Link[linkVec.size()];
    linkVec.copyInto(links);
    
    return links;
  }
  
  /**
   * Submits the purge or archive job on the security context's connection. On success, it
   * publishes the confirmation text, job name and job run page URL, and shows the success page. On
   * any exception, it puts an "Error" title with the exception text into "errors" and redisplays
   * the operation's page.
   */
  private  PageForward onOK(ArchivePurgeBean bean, PageInfo pageInfo  ) throws IOException,ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HttpSession session = request.getSession(true);

    String operation = bean.getOperation();

    ResourceBundle dbRB   = ResourceBundle.getBundle(DBMsg.class.getName(),
                     bean.getLocale());
    
    String errText = null;
    String errTitle = null;
    String sql = null;
    
    PageForward forward = null;
    
    try{
      EMSecurityContext.getSecurityContext();
      
      Connection connection = EMSecurityContext.getConnection();
      String executionId = null;
      String messageStr = null;
      
      if ( operation.equals("purge")) {
        executionId = bean.submitPurgeJob(connection);
        messageStr = dbRB.getString("PURGE_JOB_SUBMITTED");
      } else if ( operation.equals("archive")) {
        executionId = bean.submitArchiveJob(connection);
        messageStr = dbRB.getString("ARCHIVE_JOB_SUBMITTED");
      }
      
      request.setAttribute("confirmation", messageStr);
      request.setAttribute("jobName", bean.getJobName());
      
      JobResultsURLCreator urlCreator = new JobResultsURLCreator(executionId);
      ServletContext servletcontext = pageInfo.getServletContext();
      // Turns the execution id returned by the submit call into the URL of that job run's page,
      // for the success page's link.
      String dest = urlCreator.createJobsRunPageURL(servletcontext);
      request.setAttribute("jobDest", dest);

    }catch(Exception e){
      errTitle = "Error";
      errText = e.toString();
    }

    
    if ( errTitle != null ) {
      Hashtable error = new Hashtable();
      error.put("titleText", errTitle);
      error.put("mainText", errText);
      request.setAttribute("errors", error);

      // A failed submit keeps the user on the page of the current operation so they can correct
      // input and retry.
      if ( operation.equals("purge")) {
        forward = showPurgeAlertLogPage(bean, pageInfo);
      } 
      else if ( operation.equals("archive")) {
        forward = showArchiveAlertLogPage(bean, pageInfo);
      }
    } else {
      if ( operation.equals("purge")) {
        bean.setTitle(bean.getPurgePageTitle());
      } else if ( operation.equals("archive")) {
        bean.setTitle(bean.getArchivePageTitle());
      }
      
      // The success page's title reflects the operation that was submitted.
      pageInfo.setFileName("database/instance/alertlog/archivepurge/archivePurgeAlertLogSuccess");
      forward = super.handleEvent(pageInfo);
    }
    return forward;
  }

/**
 * Shows the purge page. The source credential segment bean is created and attached to the
 * "sourceHostCreds" segment only if the bean has none yet; an existing one is left as is.
 */
private PageForward showPurgeAlertLogPage(ArchivePurgeBean bean, PageInfo pageInfo) 
  throws IOException, ServletException{

    if (bean == null)
      return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    bean.setTitle(bean.getPurgePageTitle());
    pageInfo.setFileName("database/instance/alertlog/archivepurge/purgeAlertLog");

    if ( bean.getCredsSegmentBean() == null ) {
      bean.initCredsSegmentBean();
      EMCredsSegmentBean credsSegmentBean = bean.getCredsSegmentBean();
      PageSegmentContext[] psc = getPageSegmentContexts(request);
      for (int i=0; i < psc.length; i++) {
        if ( psc[i].getPageSegmentType().equals("CREDENTIALS_SDK_UI_SEGMENT") &&
             psc[i].getPageSegmentInstanceName().equals("sourceHostCreds")) {
          psc[i].setPageSegmentBean(credsSegmentBean);
        }        
      }
    }
    return super.handleEvent(pageInfo);      

}

  /**
   * Shows the last archive step, which holds the destination directory and schedule; no segment
   * bean is attached here.
   */
  private PageForward showArchiveAlertLogPage(ArchivePurgeBean bean, PageInfo pageInfo) 
  throws IOException, ServletException{

    if (bean == null)
      return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    bean.setTitle(bean.getArchivePageTitle());
    pageInfo.setFileName("database/instance/alertlog/archivepurge/archiveAlertLog");
    return super.handleEvent(pageInfo);
  }

  /**
   * Shows the archive source host credentials page. As with the purge page, the "sourceHostCreds"
   * segment gets a bean here only if none existed.
   */
  private PageForward showArchiveCredPage(ArchivePurgeBean bean, PageInfo pageInfo) 
    throws IOException, ServletException{
    
    if (bean == null)
        return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    bean.setTitle(bean.getArchivePageTitle());
    pageInfo.setFileName("database/instance/alertlog/archivepurge/archiveHostCreds");          
    if ( bean.getCredsSegmentBean() == null ) {
      bean.initCredsSegmentBean();
      EMCredsSegmentBean credsSegmentBean = bean.getCredsSegmentBean();
      PageSegmentContext[] psc = getPageSegmentContexts(request);
      for (int i=0; i < psc.length; i++) {
        if ( psc[i].getPageSegmentType().equals("CREDENTIALS_SDK_UI_SEGMENT") &&
             psc[i].getPageSegmentInstanceName().equals("sourceHostCreds")) {
          psc[i].setPageSegmentBean(credsSegmentBean);
        }        
      }
    }
    return super.handleEvent(pageInfo);    
  }

  /**
   * Shows the destination credentials page. processSelectedTargets clears the destination segment
   * bean, so after a new host is picked, a fresh bean is created and attached to "destHostCreds"
   * here.
   */
  private PageForward showArchiveCredPage2(ArchivePurgeBean bean, PageInfo pageInfo) 
  throws IOException, ServletException{
    if (bean == null)
      return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    
    bean.setTitle(bean.getArchivePageTitle());
    pageInfo.setFileName("database/instance/alertlog/archivepurge/archiveDestHostCreds");          
    if ( bean.getDestCredsSegmentBean() == null ) {
      bean.initDestCredsSegmentBean();
      EMCredsSegmentBean credsSegmentBean = bean.getDestCredsSegmentBean();
      PageSegmentContext[] psc = getPageSegmentContexts(request);
      for (int i=0; i < psc.length; i++) {
        if ( psc[i].getPageSegmentType().equals("CREDENTIALS_SDK_UI_SEGMENT") &&
             psc[i].getPageSegmentInstanceName().equals("destHostCreds")) {
          psc[i].setPageSegmentBean(credsSegmentBean);
        }        
      }
    }
    return super.handleEvent(pageInfo);    
  }

  /**
   * Any non-empty "errors" table counts. The credential checks store only titleText and mainText,
   * and that still gives a size of 2, which is true here.
   */
  private boolean areErrorsExist(HttpServletRequest request) {
    
    // get the errors from the request
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    if ( errors != null && errors.size() > 0) return true;
    
    return false;
  }

  /**
   * Adds the localized title and main text to the caller's table itself. It then marks every key,
   * including the two just added, as type "error". The same table is published as both "errors"
   * and "messages".
   */
  private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors ) {
    
           
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                                 request);

        ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(),
                                                request);

        errors.put("titleText", sdkrb.getString("ERROR"));
        errors.put("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));

        Hashtable types = new Hashtable();
        Enumeration enum1 = errors.keys();
        while (enum1.hasMoreElements()) {
          String key = (String) enum1.nextElement();
          types.put(key, "error");
        }

        request.setAttribute("messageType", "error");

        request.setAttribute("errors", errors);

        request.setAttribute("messages", errors);
        request.setAttribute("messageTypes", types);        
  }
  
  
  /**
   * This is in memory object that is stored in the user's session. 
   * It is not stored in the repository and will ultimately be GC`d when
   * the user's session expires
   */

  public static ArchivePurgeBean getArchivePurgeBean(HttpServletRequest request,
                                boolean useCached) 
  {
    // Cache key includes the target and type parameters, so each target gets its own wizard bean
    // within a session. A request missing those parameters looks under a different key and gets a
    // new bean.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    
    ArchivePurgeBean bean = null;
    
    if (useCached)
    {
      bean = (ArchivePurgeBean)cacheMgr.getCachedObject(session, getArchivePurgeBeanName(request));
    }
    
    // A new bean takes its source database and type from the request. The source host is resolved
    // through a repository connection. The destination host starts equal to the source host, and
    // both credential segment beans are initialized.
    if (bean == null)
    {
      bean = createArchivePurgeBean(request);

      String sourceDB = request.getParameter("target");
      String sourceHost = request.getParameter("host");
      String sourceType = request.getParameter("type");

      
      bean.setUserName(LoginUtil.getUserName(request));

      EMConnection connection = MultiTargetUtil.getRepositoryConnection(context, request);
      
      bean.setSourceDB (sourceDB);
      bean.setSourceType (sourceType);
      bean.setSourceHost (connection);
      bean.setArchiveDestHost(bean.getSourceHost());

      bean.setEnterpriseMode(EMServletUtil.isEnterpriseMode());

      bean.initCredsSegmentBean();
      bean.initDestCredsSegmentBean();
      
    }

    // The client locale is refreshed on every call, cached bean or not, so messages follow the
    // current request's locale.
    if (bean != null)
    {
      bean.setLocale(NLSUtil.getClientLocale(request));
    }
    
    return bean;
  }

  /**
   * Removes any existing ArchivePurgeBean from the cache.
   */

  public static void removeArchivePurgeBean(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Removes the entry under the same target/type key that getArchivePurgeBean would look up.
    cacheMgr.removeCachedObject(session, getArchivePurgeBeanName(request));
  }

  /**
   * Creates a new ArchivePurgeBean and stores it in the cache, replacing any
   * previous one.
   */
  public static ArchivePurgeBean createArchivePurgeBean(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");


    ArchivePurgeBean bean = new ArchivePurgeBean();

    // remove any previous instance of this bean, if any. Then add a new cached bean. 
    removeArchivePurgeBean(request);
    
    cacheMgr.setCachedObject(session, getArchivePurgeBeanName(request), bean, 
        1200000L); // store this bean in the cache for 20 mins.


    return bean;
  }

  /**
   * Returns the attribute name for use as a key to cache the bean object
   */
  private static String getArchivePurgeBeanName(HttpServletRequest request)
  {
    // Example: target "db1" and type "database" give "archivePurgeBean_db1_database". A blank or
    // missing part is skipped, so target "db1" alone gives "archivePurgeBean_db1".
    String name = ARCHIVE_PURGE_BEAN;

    // Append the target info to the attribute name
    String target = request.getParameter("target");
    if (target != null && target.trim().length() > 0)
      name += "_" + target;

    String type = request.getParameter("type");
    if (type != null && type.trim().length() > 0)
      name += "_" + type;

    return name;
  }

  /**
   * Verifies the source host credentials with DBVerify. A non-empty severity at index 1 of the
   * returned list marks a failure, with the message at index 2. On success, it saves the
   * credential reference, commits, and stores the resulting guid on the bean. A failure replaces
   * the "errors" attribute with a title and main text.
   */
  private void checkCredentialsOfSourceHostAndSave(ArchivePurgeBean bean, PageInfo pageInfo) {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    ServletContext servletContext = session.getServletContext();
    
    ResourceBundle dbRB   = ResourceBundle.getBundle(DBMsg.class.getName(),
                     bean.getLocale());
    
    String errText = null;
    String errTitle = null;
    String sql = null;
    ArrayList errList = null;

    try{
        
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection connection = EMSecurityContext.getConnection();
      EMCredsSegmentBean credsSourceSegmentBean = bean.getCredsSegmentBean();
      EMCredsSegmentBean credsDestSegmentBean   = bean.getDestCredsSegmentBean();
      
      EMCredentialReference emCredRef =  credsSourceSegmentBean.getCredentialReference();
      
      errList =  DBVerify.verifyCredentials( bean.getSourceHost(), "host",emCredRef,request.getLocale()); //$NON-NLS-1$
                        
      if (errList!=null )
      {
        String severity = (String)errList.get(1);
        if (severity != null && !severity.equals("")) // $NON-NLS-1$
        {
          errTitle = "Credential Error";
          errText = (String)errList.get(2);
        }
      }                  
      // Saving happens only when verification reported nothing and a connection exists; otherwise
      // no guid is recorded.
      if ( errTitle == null && connection != null ) {
        String refGuid = cs.saveCredentialReference(connection, emCredRef);
        connection.commit();
        bean.setSourceCredRefGuid(refGuid);
      }                 
      
    }catch(SQLException e){ // SQL exceptions are reported as errors
      errTitle = "Error";
      errText = e.toString();
    }
    catch (EMCredentialException ece) {
      errTitle = "Credential Error";
      errText = ece.getMessage();
    }
    
    
    if ( errTitle != null ) {
      Hashtable error = new Hashtable();
      error.put("titleText", errTitle);
      error.put("mainText", errText);
      request.setAttribute("errors", error);
    }
    
  }
  
  /**
   * Same flow as the source check, but for the destination host and its credential reference; the
   * guid is stored as the destination guid.
   */
  private void checkCredentialsOfDestHostAndSave(ArchivePurgeBean bean, PageInfo pageInfo) {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    ServletContext servletContext = session.getServletContext();
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    
    ResourceBundle dbRB   = ResourceBundle.getBundle(DBMsg.class.getName(),
                     bean.getLocale());
    
    String errText = null;
    String errTitle = null;
    String sql = null;
    ArrayList errList = null;
    
    try{
        
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      EMCredsSegmentBean credsSourceSegmentBean = bean.getCredsSegmentBean();
      EMCredsSegmentBean credsDestSegmentBean   = bean.getDestCredsSegmentBean();
      
      EMCredentialReference emCredRef =  credsDestSegmentBean.getCredentialReference();
      
      Connection connection = EMSecurityContext.getConnection();

      errList =  DBVerify.verifyCredentials( bean.getArchiveDestHost(), "host",emCredRef,request.getLocale()); //$NON-NLS-1$
                        
      if (errList!=null )
      {
        String severity = (String)errList.get(1);
        if (severity != null && !severity.equals("")) // $NON-NLS-1$
        {
          errTitle = "Credential Error";
          errText = (String)errList.get(2);
        }
      }                 
      if ( errTitle == null && connection != null ) {
        String refGuid = cs.saveCredentialReference(connection, emCredRef);
        connection.commit();
        bean.setDestCredRefGuid(refGuid);
      }  
                                      
    }catch(SQLException e){ // SQL exceptions are reported as errors
      errTitle = "Error";
      errText = e.toString();
    }
    catch (EMCredentialException ece) {
      errTitle = "Credential Error";
      errText = ece.getMessage();
    }
    
    // When an earlier "errors" table already has main text, both messages are numbered and joined.
    // For example, "Bad login" plus "Host down" gives "1.Bad login<BR>2.Host down", which then
    // replaces the old table.
    if ( errTitle != null ) {
      if (errors != null)
      {
        String prevErrTitle = (String)errors.get("titleText");
        String prevMainText = (String)errors.get("mainText");
        if(prevMainText != null)
        {
          errText = "1."+prevMainText+"<BR>"+"2."+errText; 
        }
      }
      
      Hashtable error = new Hashtable();
      error.put("titleText", errTitle);
      error.put("mainText", errText);
      request.setAttribute("errors", error);
    }
    
  }

  /**
   * Repository connection for this page comes from LoginController using the current request.
   */
  protected EMConnection getEMConnection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    return(LoginController.getEMConnection(request));
  }
  
  protected PageSegmentContext[] instantiatePageSegmentContexts(String path,
                                                                HttpServletRequest request,
                                                                HttpServletResponse response)
  {
    return super.instantiatePageSegmentContexts(path, request, response);
  }

  /**
   * Render method - Stick the Node from the PageSegment into the request if needed before calling render.
   */
  protected void render(PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException
  {
    // The schedule segment stores its UI node under its refID, the same key used for its bean.
    // That node is passed to the page as INCLUDING_PAGE_NODE, and an empty StackLayoutBean is used
    // when there is none, so the attribute is always set.
    HttpServletRequest request = pageInfo.getServletRequest();

    Object o = null;
    // The node to be nested is owned by the segment and is stored in the request attr map with the same key
    // that is used to store the bean
    PageSegmentContext psc = getPageSegmentContext(request, "SCHEDULE_SEGMENT", null);
    if (psc != null)
    {
      Object obj = request.getAttribute(psc.getRefID());
      if (obj != null && obj instanceof UINode)
      {
        o = (MutableUINode)obj;
      }
    }

    if (o == null)
    {
      o = new StackLayoutBean();
    }

    request.setAttribute("INCLUDING_PAGE_NODE", o);

    super.render(pageInfo);
  }
  
  /**
   * Attaches the cached bean's segment beans to the matching segment contexts by type and instance
   * name. The schedule segment is configured for the "purgeForm" form, with its duration shown as
   * a grace period of at least 10. A credential segment is attached only when the bean has one.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {
    
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    if ( psc == null ) return;
    
    ArchivePurgeBean bean = getArchivePurgeBean(request, true);
    
    if ( bean != null ) {
      for (int i =0; i < psc.length; i++) {
        
        String pageSegmentType = psc[i].getPageSegmentType();
        if ( pageSegmentType.equals("SCHEDULE_SEGMENT")) {
          ScheduleSegmentBean scheduleSegmentBean = bean.getScheduleSegmentBean();
          
          scheduleSegmentBean.setFormName("purgeForm");
          scheduleSegmentBean.setShowDurationAsGracePeriod(true);
          scheduleSegmentBean.setminimumAllowableGracePeriod(10);

          psc[i].setPageSegmentBean(scheduleSegmentBean);
        }
        else if ( pageSegmentType.equals("CREDENTIALS_SDK_UI_SEGMENT")) {
          String pageSegmentInstanceName = psc[i].getPageSegmentInstanceName();

          if ( pageSegmentInstanceName.equals("sourceHostCreds")) {
            EMCredsSegmentBean credsSegmentBean = bean.getCredsSegmentBean();
            if ( credsSegmentBean != null ) {
              psc[i].setPageSegmentBean(credsSegmentBean);
            }            
          }

          else if ( pageSegmentInstanceName.equals("destHostCreds")) {
            EMCredsSegmentBean credsSegmentBean = bean.getDestCredsSegmentBean();
            if ( credsSegmentBean != null ) {
              psc[i].setPageSegmentBean(credsSegmentBean);
            }            
          }

        } 
                
      }  // for (int i =0; i < psc.length; i++) {
    }
    
  }
    
  /**
   * Default schedule is a one-time run starting "now" with "indefinite" duration, at 5-minute
   * accuracy. The time zone is shown, the duration field is hidden, and dates use the client's
   * locale format.
   */
  protected ScheduleBean createScheduleBean(PageInfo pageInfo) throws SQLException
  {

    ScheduleBean schBean = new ScheduleBean(true);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    
    schBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 
                0, 0, true);
    schBean.set5MinuteAccuracy();

    schBean.setShowTimeZone(true);
    schBean.setShowOneTimeOnlyRepeatTypeSB(true);
    schBean.setShowDurationSB(false);

    schBean.setUseLocaleDateFormat(true);

    schBean.setLocale(NLSUtil.getClientLocale(request));

    return schBean;
  }
  
  /**
   * The file selector returns the chosen path as "destDirLoc". Without it, the previous directory
   * stays, and the archive page is shown either way.
   */
  protected PageForward handleRfsReturn(ArchivePurgeBean bean, PageInfo pageInfo) 
    throws IOException, ServletException {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HttpSession session = request.getSession();
    
    String  destDirLocation = request.getParameter("destDirLoc");
    if ( destDirLocation != null ) {
      bean.setArchiveDestDirLocation(destDirLocation);      
    }
    
    return showArchiveAlertLogPage(bean, pageInfo);
    
  }
  
  /**
   * Configures a selector that lists and searches only "host" targets, with no "All" type options.
   * The search runs on load and discards any previous selection. The return URL is this page's
   * current URL with the event part cut off.
   */
  public TargetSelectionUIBean initializeTargetSelection(HttpServletRequest request)
  {
    TargetSelectionUIBean targetSelectionUIBean = new TargetSelectionUIBean();

    // Get the return URL
    String returnUrl = URLUtil.getURL(getCurrentURL(request), null);

    // Cuts at the first "event" and drops the character before it. For example,
    // "…/page?target=db1&event=initializeTargetSelection" becomes "…/page?target=db1".
    int eventIndex = returnUrl.indexOf("event");
    if (eventIndex != -1)
    {
      returnUrl = returnUrl.substring(0, eventIndex - 1);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Target selector Return URL: " + returnUrl);
    }

    // Set the return URL
    targetSelectionUIBean.setReturnURL(returnUrl);

    // Set the flag so that we do not show the 'on host' column
    targetSelectionUIBean.setShowOnHost(false);

    // Set the table columns
    String[] strTableColumns = { "TARGET_NAME", "TARGET_TYPE", "HOST_NAME", "CURRENT_STATUS" };
    targetSelectionUIBean.setTableColumns(strTableColumns);

    //// Build the target and related child type lists
    String targetType = "host";
    ArrayList cTypes = new ArrayList();
    cTypes.add(targetType);

    ArrayList aTypes = new ArrayList(cTypes);

    //Set the Target types
    String[] targetTypes = new String[aTypes.size()];
    targetTypes = (String[])aTypes.toArray(targetTypes);
    targetSelectionUIBean.setTargetTypes(targetTypes);
    targetSelectionUIBean.SetTargetSelectionTypes(targetTypes, true);

    // Set the child Types
    String[] childTargetTypes = new String[cTypes.size()];
    childTargetTypes = (String[])cTypes.toArray(childTargetTypes);
    targetSelectionUIBean.setChildTypes(childTargetTypes);

    // Set the flags to not show 'All' target and child types
    targetSelectionUIBean.setShowAllTargetType(false);
    targetSelectionUIBean.setShowAllChildType(false);

    SearchParamBean searchBean = new SearchParamBean();
    searchBean.setTargetType(targetType);
    targetSelectionUIBean.setSearchParamBean(searchBean);

    // Set the search on load flag
    targetSelectionUIBean.setSearchOnLoad(true);

    // Set the flag to NOT keep the previous selection
    targetSelectionUIBean.setKeepPreviousSelection(false);
    
    return targetSelectionUIBean;
  }

  /**
   * Rebuilds the current URL: path info with its leading "/" removed is resolved against the
   * servlet context path, and any non-empty query string is appended. For example, "/x/y" with
   * "a=1" gives the context path for "x/y" plus "?a=1".
   */
  public static String getCurrentURL(HttpServletRequest request)
  {
    String returnURL = null;

    String pathInfo = request.getPathInfo();

    if (pathInfo.startsWith("/"))
    {
      pathInfo = pathInfo.substring(1);
    }

    // the servlet context path
    returnURL = ServletUtil.getServletContextPath(request, pathInfo);

    // the query string
    String queryString = request.getQueryString();

    if (queryString != null && !queryString.equals(""))
    {
      returnURL += "?" + queryString;
    }

    return returnURL;
  }
  
  /**
   * Takes the first selected target as the new destination host and clears the destination
   * credential segment bean, so showArchiveCredPage2 builds a fresh one. When the selection list
   * is null, the host is unchanged and the same page is shown.
   */
  PageForward processSelectedTargets(PageInfo pageInfo,
                                   ArchivePurgeBean bean)
                            throws IOException,ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    TargetSelectionUIBean targetSelectionUIBean = 
                            TargetSelectionUtil.getTargetSelectionUIBean(request);
    
    ArrayList selectedTargets = targetSelectionUIBean.getSelectedTargets();
    if (selectedTargets != null)
    {
      SelectedTarget selTarget = (SelectedTarget)selectedTargets.get(0);
      bean.setArchiveDestHost(selTarget.getTargetName());
      bean.setDestCredsSegmentBean(null);
    }
    
    return showArchiveCredPage2(bean, pageInfo);
    
  }
}
