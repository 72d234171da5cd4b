/*
 * Runs a multi-step wizard that archives or purges a database target's trace files and then
 * submits the chosen operation as a job. A main page collects the age, file pattern and source
 * directory. Purge then goes to a single page holding source host credentials and a schedule.
 * Archive steps through source host credentials, destination host credentials (with an optional
 * target selector for the destination host) and a final page with the destination directory and
 * schedule. All wizard state lives in one ArchivePurgeBean cached in the session under a key built
 * from the target and type parameters; handleEvent dispatches on the event parameter, validators
 * report through the request attribute "errors", and onOK submits the job.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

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
import oracle.sysman.emo.trc.ArchivePurgeBean;
import oracle.sysman.emo.util.DBVerify;

/**
 * Each event either sets pageInfo's file name and falls through to super.handleEvent to render
 * that page, or returns a PageForward from a helper.
 */
public class ArchivePurgeTraceFileController extends PageHandler
{
    /**
     * Used only to log the target selector return URL in initializeTargetSelection.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.log.alertlog");
    
    /**
     * Serves both as the request attribute name set in prepareData and as the first part of every
     * cache key built by getArchivePurgeBeanName.
     */
    private static final String ARCHIVE_PURGE_BEAN = "archivePurgeBean";

    private static final String SCHEDULE_BEAN_LOCAL_PREFIX = "archivepurgTrce";

    /**
     * Resolved against the servlet context path in handleLaunch to build the remote file selector
     * URL.
     */
    private static final String REMOTE_FILE_SELECTOR_PAGE = "page/rfs/remoteFileSelector";

    // File/Listing Constants
    private static final String ALL_LISTING = "LIST_ALL";

    /**
     * handleLaunch maps these listingType values to RFS_ALL, RFS_DIRS and RFS_FILES, and any other
     * value to RFS_ALL.
     */
    private static final String DIR_LISTING = "LIST_DIRS";

    private static final String FILE_LISTING = "LIST_FILES";
 
    /**
     * Handles the events from the user for the Archive Purge Alert Log Pages
     *
     */

    protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
    	// Creates the session if needed, because getArchivePurgeBean later calls
    	// request.getSession() and reads the cache through it.
    	request.getSession(true);
        String event = request.getParameter("event");

        // A missing event becomes empty so the equals and startsWith tests below work, and such a
        // request falls through to super.handleEvent.
        if (event == null)
        {
            event = "";
        }

        // "load" starts the wizard over: passing false skips the cache lookup, so
        // createArchivePurgeBean replaces any cached bean for this key. Every other event reuses
        // the cached bean.
        boolean useCached = true;
        if (event.equals("load"))
        {
           useCached = false;
        }
        ArchivePurgeBean bean = getArchivePurgeBean(request, useCached);
    
        // A prefix match covers every event the schedule segment posts back. The bean's stored
        // operation picks the page to redisplay; the file name chosen here stays unless a later
        // branch sets another.
        if (event.startsWith("schedule")) 
        {
           if (bean.getOperation().equals("archive"))
           {
              bean.setTitle(bean.getArchivePageTitle());
              pageInfo.setFileName("database/instance/trcfile/archivepurge/archiveTraceFile");
           }
   
           if (bean.getOperation().equals("purge"))
           {
              bean.setTitle(bean.getPurgePageTitle());
              pageInfo.setFileName("database/instance/trcfile/archivepurge/purgeTraceFile");           
           }
        }

        // Events from the source host credentials segment redisplay the page that holds that
        // segment: the first credentials page for archive, or the purge page, which carries it
        // directly.
        if (event.startsWith("credseg_sourceHostCreds"))
        {
            if (bean.getOperation().equals("archive"))
            {
                bean.setTitle(bean.getArchivePageTitle());
                pageInfo.setFileName("database/instance/trcfile/archivepurge/archiveHostCreds");
            }

            if (bean.getOperation().equals("purge"))
            {
                bean.setTitle(bean.getPurgePageTitle());
                pageInfo.setFileName("database/instance/trcfile/archivepurge/purgeTraceFile");
            }
        }

        // Only the archive flow has a destination host credentials page, so no operation check is
        // needed.
        if (event.startsWith("credseg_destHostCreds"))
        {
            pageInfo.setFileName("database/instance/trcfile/archivepurge/archiveDestHostCreds");
        }

        // Copies request fields into the bean and returns their errors. These errors reach the
        // page only through the purge/archive branch below, which puts them on the request.
        Hashtable errors = setBeanWithUserInput(bean, pageInfo, event);

        if (event.equals("load"))
        {
            // Looks up the dump directories once, at load, so that directory choices "0" and "1"
            // can later be checked for a null location. A failure is recorded under the "Error"
            // key.
            pageInfo.setFileName("database/instance/trcfile/archivepurge/archivePurgeTraceFile");
            try
            {
               EMConnection connection = MultiTargetUtil.getRepositoryConnection(pageInfo);
               bean.setUserDumpLocation(connection);
               bean.setBackGroundDumpLocation(connection);
            }
            catch (Exception sqex)
            {
               errors.put("Error", sqex.toString());
            }
        }


        // Resets the header to the main page title on every event; the show* helpers called later
        // set their own titles.
        bean.setTitle(bean.getMainPageTitle());

        if (event.equals("purge") || event.equals("archive"))
        {
            // Repeats the age check from setBeanWithUserInput, writing to the same "Age" key.
            // Examples: "7" stores 7; "0" fails; "abc" throws NumberFormatException, which is
            // caught as a failure; "-3" is accepted because only zero is rejected.
            String archivePurgeAge = request.getParameter("archivePurgeAge");
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            if (archivePurgeAge == null || archivePurgeAge.trim().length() == 0)
            {
                errors.put("Age", rb.getString("INVALID_ARCHIVE_PURGE_AGE"));
            }
   
            if (archivePurgeAge != null && archivePurgeAge.trim().length() != 0)
            {
                try 
                {
                   // check that the archive purge age is a non-zero number
                   Integer intAge = new Integer(archivePurgeAge.trim());
                   if (intAge.intValue() == 0)
                      errors.put("Age", rb.getString("INVALID_ARCHIVE_PURGE_AGE"));
                   else
                      bean.setArchivePurgeAge(intAge);
                }
                catch (Exception ex)
                {
                    errors.put("Age", rb.getString("INVALID_ARCHIVE_PURGE_AGE"));
                }
            }

            // Reads the pattern already stored on the bean, which setBeanWithUserInput has
            // suffixed with ".trc" when the request carried one.
            if (bean.getTraceFilePattern().trim().length() == 0)
            {
                errors.put("filepattern", bean.getTraceFilePatternEmpty());
            }

            // Choice "2" means a user-typed directory, which must be non-empty. "0" needs the user
            // dump location and "1" the background dump location found at load; their messages are
            // formatted with the source database name as the argument.
            if (bean.getDirNameChoice().equals("2"))
            {
                if (bean.getSourceDirLocation().trim().length() == 0)
                   errors.put("Other Directory", bean.getSourceDirLocationEmpty());        
            }
            else if (bean.getDirNameChoice().equals("0") && bean.getUserDumpLocation() == null)
            {
                String errorStr = rb.getString("USER_DUMP_DEST_NOT_FOUND");
                errorStr = MessageFormat.format(errorStr, bean.getSourceDB());
                errors.put("$USER_DUMP_DEST", errorStr);  
            }
            else if (bean.getDirNameChoice().equals("1") && bean.getBackGroundDumpLocation() == null)
            {
                String errorStr = rb.getString("BG_DUMP_DEST_NOT_FOUND");
                errorStr = MessageFormat.format(errorStr, bean.getSourceDB());
                errors.put("$BACKGROUND_DUMP_DEST", errorStr);
            }

            // errors is never null here, because setBeanWithUserInput always returns a new table.
            // Any error redisplays the main page with the messages.
            if (errors != null && !errors.isEmpty())
            {
               putErrorsOnRequest(request, errors );

               pageInfo.setFileName("database/instance/trcfile/archivepurge/archivePurgeTraceFile");
            }
            else
            {
               // Recording the event as the operation is what later steps (ok, continue,
               // credential checks, onOK) branch on.
               bean.setOperation(event);
               if (event.equals("purge"))
               {
                  // display the purge page
                  return showPurgeAlertLogPage(bean,pageInfo);
               }
      
               if (event.equals("archive"))
               {
                  return showArchiveCredPage(bean,pageInfo);
               }
            }
        }
        else if (event.equals("dirChanged"))
         {
            // directory choice changed. simply re-render the page.
        }
        else if (event.equals("ok"))
        {
            // check that credentials are valid
            doValidation(bean, pageInfo, event);
            // doValidation reports failures only through the "errors" request attribute, so this
            // reads that attribute back instead of using a return value.
            boolean areErrorsExist = areErrorsExist (request);
            if (areErrorsExist)
            {              
              // When validation fails, the page for the current operation is redisplayed with its
              // messages.
              if ( bean.getOperation().equals("purge") )
                  return showPurgeAlertLogPage(bean,pageInfo);
              if ( bean.getOperation().equals("archive") )
                  return showArchiveAlertLogPage(bean,pageInfo);
            }
            else
            {
              DataObject segmentErrors = null;
              // When several schedule segments exist, the last one's errors win. A null result
              // means no schedule errors, or no schedule segment at all, and leads to job
              // submission.
              PageSegmentContext[] psc = getPageSegmentContexts( request );
              for(int i=0; i<psc.length; i++)
              {
                if( psc[i].getPageSegmentType().equals ("SCHEDULE_SEGMENT"))
                {
                  ScheduleSegmentBean scheduleSegmentBean = (ScheduleSegmentBean)psc[i].getPageSegmentBean();
                  segmentErrors = scheduleSegmentBean.getErrors();
                }
              } // end for
              // no errors
              if ( segmentErrors == null )
              {
                 // now ready to submit job
                 return onOK(bean,pageInfo);
              }
              else  // Schedule Errors
              {
                  // Schedule errors travel under "segmenterrors" rather than "errors", so
                  // areErrorsExist does not see them.
                  request.setAttribute("segmenterrors", segmentErrors);
                  if ( bean.getOperation().equals("purge") )
                      return showPurgeAlertLogPage(bean,pageInfo);
                  if ( bean.getOperation().equals("archive") )
                      return showArchiveAlertLogPage(bean,pageInfo);
              } // end no errors
            } // end areErrorsExist

        }
        else if (event.equals("continue"))
        {
            // prompt for credentials
            doValidation(bean, pageInfo, event);
            // "continue" leaves the source credentials page: a failed source host check keeps that
            // page, and a passed one moves on to the destination credentials page.
            boolean areErrorsExist = areErrorsExist (request);
            if (areErrorsExist )
            {
              return showArchiveCredPage(bean,pageInfo);
            }
            else
            {
              return showArchiveCredPage2(bean,pageInfo);
            }
        }
        else if (event.equals("continue2"))
        {
            // prompt for credentials
            doValidation(bean, pageInfo, event);
            // "continue2" leaves the destination credentials page; when it passes, the final
            // archive page with destination directory and schedule follows.
            boolean areErrorsExist = areErrorsExist (request);
            if (areErrorsExist )
            {
              return showArchiveCredPage2(bean,pageInfo);
            }
            else
            {
              return showArchiveAlertLogPage(bean,pageInfo);
            }
        }
        else if (event.equals("back2"))
        {
            // prompt for credentials
            return showArchiveCredPage2(bean,pageInfo);
        }

        else if (event.equals("back"))
        {
            // "back" returns from the destination credentials page to the source credentials page;
            // "back2" above returns to the destination page.
            return showArchiveCredPage(bean,pageInfo);
        }

        else if (event.equals("cancel"))
        {
            // revert back to the main page
            pageInfo.setFileName("database/instance/trcfile/archivepurge/archivePurgeTraceFile");
        }
        else if (event.equals("handleLaunch"))
            { 
               // Redirects to the remote file selector; the selector posts back with event
               // handleRfsReturn.
               return handleLaunch(bean, pageInfo);
            }
          else if (event.equals("handleRfsReturn"))
            {
               PageForward forward;
               // A null result (only a source directory came back, or nothing) falls through to
               // render the page handleRfsReturn selected.
               if ((forward = handleRfsReturn(bean, pageInfo)) != null)
                 {
                   return forward;
                 }
            }
          else if ("initializeTargetSelection".equals(event))
            {
                // Redirects to the target selector, configured to pick a host, with a return URL
                // that drops the current event.
                TargetSelectionUIBean targetSelectionUIBean = initializeTargetSelection(request);
                String strTargetSelectionURL = TargetSelectionUtil.getTargetSelectionURL(request, targetSelectionUIBean );
                return new PageForward(strTargetSelectionURL,true);
            }
          else if ("processSelectedTargets".equals(event))
            {
                return processSelectedTargets(pageInfo, bean);
            }
              
        // Every branch that did not return renders whichever file name was last set on pageInfo.
        return super.handleEvent(pageInfo);

    }

    /**
     * Reads the shared form fields (job name, description, age, directory choice, file pattern)
     * plus event-specific ones into the bean. It returns a table of field errors and sets no
     * request attributes. Parameters absent from the request leave the bean's values untouched.
     */
    protected Hashtable setBeanWithUserInput(ArchivePurgeBean bean, PageInfo pageInfo, String event)
    {
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
    	request.getSession(true);
        
        String jobName = request.getParameter("JobName");
        String jobDescr = request.getParameter("jobDescr");
        String archivePurgeAge = request.getParameter("archivePurgeAge");
        String filePattern = request.getParameter("filepattern");
        // The directory choice is updated only when present, so pages without the radio group keep
        // the earlier choice.
        String dirChoice = request.getParameter("directoryName");
        if(dirChoice != null)
        {
        	bean.setDirNameChoice(dirChoice);
        }

        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        if (archivePurgeAge == null || archivePurgeAge.trim().length() == 0)
        {
            errors.put("Age", rb.getString("INVALID_ARCHIVE_PURGE_AGE"));
        }

        // Only a non-zero integer is stored; a zero or an unparsable value leaves the previous age
        // on the bean and records an "Age" error.
        if (archivePurgeAge != null && archivePurgeAge.trim().length() > 0)
        {
            try 
            {
                // check that the archive purge age is a non-zero number
                Integer intAge = new Integer(archivePurgeAge.trim());

                if (intAge.intValue() != 0)
                   bean.setArchivePurgeAge(intAge);
                else
                   errors.put("Age", rb.getString("INVALID_ARCHIVE_PURGE_AGE"));

            }
            catch (Exception ex)
            {
                 errors.put("Age",rb.getString("INVALID_ARCHIVE_PURGE_AGE"));
            }
        }

        if (jobName != null)
            bean.setJobName(jobName);

        if (jobDescr != null)
            bean.setJobDescription(jobDescr);

        // A checkbox sends nothing when unchecked, so absence means false. The flag is read only
        // on continue2, so requests from other pages, which lack the parameter, do not clear it.
        if (event.equals("continue2"))
        {
           String purgeFlag = request.getParameter("purgeFlag");
           if (purgeFlag != null)
              bean.setPurgeRequired(true);
           else
              bean.setPurgeRequired(false);
        }

        // Each directory field is taken only from the event that submits it: the source directory
        // from the main page's purge/archive, the destination directory from ok.
        if (event.equals("purge") || event.equals("archive"))
        {
           String sourceDirLoc = request.getParameter("sourceDirLoc");
           if (sourceDirLoc != null)
              bean.setSourceDirLocation(sourceDirLoc);
        }
        if (event.equals("ok"))
        {
           String destDirLoc = request.getParameter("destDirLoc");
           if (destDirLoc != null)
              bean.setArchiveDestDirLocation(destDirLoc);
        }

        // An empty pattern records an error, yet the value below is still suffixed and stored.
        if (filePattern == null || filePattern.trim().length() == 0)
        {
            errors.put("filepattern",rb.getString("INVALID_FILE_PATTERN"));
        }

        // A missing suffix is appended: "ora_*" becomes "ora_*.trc". The test trims but the
        // appended value does not, so "ab " becomes "ab .trc".
        if (filePattern != null && !filePattern.trim().endsWith(".trc"))
           filePattern = filePattern + ".trc";

        if (filePattern != null && !filePattern.trim().endsWith(".trc"))
        {
            errors.put("filepattern",rb.getString("INVALID_FILE_PATTERN2"));          
        }

        if (filePattern != null)
           bean.setTraceFilePattern(filePattern);

        return errors;
    }

    /**
     * Runs the checks for the step being left and reports through the "errors" request attribute.
     * The credential checks run first and set that attribute themselves; field errors gathered
     * afterwards go through putErrorsOnRequest at the end, which then replaces the attribute.
     */
    protected void doValidation(ArchivePurgeBean bean, PageInfo pageInfo, String event )
    { 
        HttpServletRequest request = pageInfo.getServletRequest();
    	request.getSession(true);
        
        Hashtable errors = new Hashtable();

        // Source credentials are checked where their segment is submitted: on continue for
        // archive, and on ok for purge, whose single page holds the segment.
        if ((event.equals("continue") && bean.getOperation().equals("archive"))
            || (event.equals("ok")  && bean.getOperation().equals("purge")))
            checkCredentialsOfSourceHostAndSave(bean,pageInfo);
        // Check if this is enterprise mode
        if(bean.getEnterpriseMode())
        {
            // Destination credentials are verified only in enterprise mode and only when leaving
            // the destination credentials page.
            if(event.equals("continue2") && bean.getOperation().equals("archive"))
            {
                //we need to validate the destination host credentials
                checkCredentialsOfDestHostAndSave(bean,pageInfo);
            }
        }
        if (event.equals("ok"))
        {
          String jobName = bean.getJobName();
          // Besides the errors table, the job name error is set as its own message and type
          // attributes so the page can show it beside the field.
          if (jobName == null || jobName.trim().length() == 0)
            {
              String errstr = bean.getJobNameEmptyErrMsg();
              request.setAttribute("jobnameerrmsg", errstr);
              request.setAttribute("jobnameerrtype", "error");
              errors.put("JobName",errstr);
            }

        }
        // Only archive needs a destination directory, and it is checked at final submission.
        if (event.equals("ok") && bean.getOperation().equals("archive")  )
        {
          String destDirLoc = bean.getArchiveDestDirLocation();
          if (destDirLoc == null || destDirLoc.trim().length() == 0)
            {
              String errstr = bean.getDestDirLocationEmptyErrMsg();
              request.setAttribute("destlocerrmsg", errstr);
              request.setAttribute("destlocerrtype", "error");
              errors.put("Destination Directory Location",errstr);
            }

        }

        if (event.equals("purge") || event.equals("archive") )
        {
          String sourceDirLoc = bean.getSourceDirLocation();
          if (sourceDirLoc == null || sourceDirLoc.trim().length() == 0)
            {
              String errstr = bean.getSourceDirLocationEmptyErrMsg();
              request.setAttribute("sourcelocerrmsg", errstr);
              request.setAttribute("sourcelocerrtype", "error");
              errors.put("Directory Path",errstr);
            }

        }
        
        if (errors != null && !errors.isEmpty())
        {
           putErrorsOnRequest(request, errors );
        }
        
     }

    /**
     * Exposes the cached bean to the page under "archivePurgeBean" and sets the help topic before
     * the base preparation runs.
     */
    protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        ArchivePurgeBean bean = getArchivePurgeBean(request, true);
        request.setAttribute(ARCHIVE_PURGE_BEAN, bean);
        
        pageInfo.getFileName();
        
        Help.setHelpTopic(request, "oemappsfusion_cs_trace_files");
        return super.prepareData(pageInfo);
    }

    /**
     * The header is the title stored on the cached bean, which is the title set by the last
     * handler that ran.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

    	ArchivePurgeBean bean = getArchivePurgeBean(request, true);
        return _getPageHeader(bean);
    }

    /**
     * Builds a redirect to the remote file selector for the host that matches the field being
     * browsed: the source host when lovName is "sourceDirLoc", otherwise the archive destination
     * host.
     */
    protected PageForward handleLaunch(ArchivePurgeBean bean, PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        
        // initialize event params
        String lovName = request.getParameter("lovName");
        String listingType = request.getParameter("listingType");
        String curDir = request.getParameter("curDir");
        
        HashMap propsMap = new HashMap();
        HashMap eventsMap = new HashMap();
        String hostName = "";
        if ((lovName != null) && (lovName.equals("sourceDirLoc")))
        {
            hostName = bean.getSourceHost();
        }
        else
        {
            hostName = bean.getArchiveDestHost();
        }
        
        propsMap.put("target",hostName);
        propsMap.put("type","host");       
        
        eventsMap.put("event", "launch");

        // The selector URL carries target=<host>, type=host and event=launch.
        String rfsPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request,
               REMOTE_FILE_SELECTOR_PAGE),
               propsMap, eventsMap);

        // strip the last path element from curDir
        if ((curDir == null) || (curDir.trim().length() == 0))
            curDir = "";
        else
        {
            // Keeps only the parent of the current path so the selector opens in the folder that
            // contains it. Examples: "/u01/trace/a.trc" becomes "/u01/trace"; "C:\logs\x" becomes
            // "C:\logs"; "trace" has no separator and stays unchanged.
            String fileSeparator = null;
            curDir = curDir.trim();
            // detect the file separator
            if ( curDir.indexOf("/") != -1)
                 fileSeparator = "/";
            else
                 fileSeparator = "\\";

            int index = curDir.lastIndexOf(fileSeparator);
            if (index >= 0)
                curDir = curDir.substring(0, index);
        }   

        RfsMsgBean rfsMsgData = new RfsMsgBean();
        // The cache key, LOV name and return event handleRfsReturn travel in this message; curDir
        // is added only when non-empty.
        rfsMsgData.setCacheKey(this.getClass().getName());
        rfsMsgData.setLovName(lovName);
        rfsMsgData.setRetEvent("handleRfsReturn");
        if (curDir.trim().length() != 0)
            rfsMsgData.setCurDir(curDir);

        // set to specify RFS to use NG credentials framework
        rfsMsgData.setUseNGCredentialsFramework(true);
        // try to set the target credential reference
        try {
            // The saved credential reference for the matching host is passed along when available;
            // any failure to read it is swallowed, and the message then carries no reference.
            EMCredentialReference emCredRef;
            if ((lovName != null) && (lovName.equals("sourceDirLoc")))
            {
                emCredRef = bean.getSourceCredentialReference();
            }
            else
            {
                emCredRef = bean.getDestCredentialReference();
            }
            if (emCredRef != null)
                rfsMsgData.setCredentialReference(emCredRef);
           }
           catch (Exception e)
           {
                // do nothing here
           }
           
        if (listingType.equals(ALL_LISTING))
            rfsMsgData.setFetchFileType("RFS_ALL");
        else if (listingType.equals(DIR_LISTING))
            rfsMsgData.setFetchFileType("RFS_DIRS");
        else if (listingType.equals(FILE_LISTING))
            rfsMsgData.setFetchFileType("RFS_FILES");
        else
            rfsMsgData.setFetchFileType("RFS_ALL");

        // The message is attached to the URL through the session's MessageManager before the
        // redirect.
        MessageManager mm = MessageManager.getInstance(session);
        InterPageMessage ipm = new InterPageMessage();
        ipm.setBody(rfsMsgData);
        rfsPageURL = mm.appendToURL(rfsPageURL, ipm);

        return new PageForward(rfsPageURL, true);
    }

/**
 * Returns an empty string when there is no bean.
 */
private String _getPageHeader(ArchivePurgeBean bean)
{
        String title = "";
        if (bean != null)
            title = bean.getTitle();

        return title;
    }
       
    /**
     * Submits the purge or archive job via the bean, using the security context's connection. On
     * success it sets confirmation, jobName and jobDest (the job run page URL built from the
     * execution ID) and renders the success page. Any exception becomes an "errors" table holding
     * its text, and the operation's page is redisplayed.
     */
    private PageForward onOK(ArchivePurgeBean bean, PageInfo pageInfo) throws IOException, ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
    	request.getSession(true);
        
        String operation = bean.getOperation();
        // Messages use the locale stored on the bean, which getArchivePurgeBean refreshes from the
        // client on every request.
        ResourceBundle dbRB =  ResourceBundle.getBundle(DBMsg.class.getName(),bean.getLocale());
        String errText = null;
        String errTitle = null;
        String sql = null;
        PageForward forward = null;

           try
           {
              // Called before getConnection; its return value is not used.
              EMSecurityContext.getSecurityContext();
              Connection connection = EMSecurityContext.getConnection();
              String executionId = null;
              String messageStr = null;

              if (operation.equals("purge"))
              {
                 executionId = bean.submitPurgeJob(connection);
                 messageStr = dbRB.getString("PURGE_JOB_SUBMITTED");
              }
              else if (operation.equals("archive"))
              {
                 executionId = bean.submitArchiveJob(connection);
                 messageStr = dbRB.getString("ARCHIVE_JOB_SUBMITTED");
              }
              request.setAttribute("confirmation", messageStr);
              request.setAttribute("jobName", bean.getJobName());
              JobResultsURLCreator urlCreator = new JobResultsURLCreator(executionId);
              ServletContext servletcontext = pageInfo.getServletContext();
              String dest = urlCreator.createJobsRunPageURL(servletcontext);
              request.setAttribute("jobDest", dest);
           }
           catch (Exception e)
           {
               errTitle = "Error";
               errText = e.toString();
           }

           // errTitle is set only in the catch, so it alone tells failure from success.
           if (errTitle != null)
           {
              Hashtable error = new Hashtable();
	      error.put("titleText",errTitle);
              error.put("mainText",errText);
              request.setAttribute("errors", error);   

              if (operation.equals("purge")) 
                 forward = showPurgeAlertLogPage(bean,pageInfo);
              else if (operation.equals("archive"))
                 forward = showArchiveAlertLogPage(bean,pageInfo);
           }
           else // success!!
           {
              if (operation.equals("purge"))
                  bean.setTitle(bean.getPurgePageTitle());
              else if (operation.equals("archive"))
                  bean.setTitle(bean.getArchivePageTitle());
              pageInfo.setFileName("database/instance/trcfile/archivepurge/archivePurgeTraceFileSuccess");
              forward = super.handleEvent(pageInfo);
           }

        return forward;
   }
   
   /**
    * Shows the purge page. A null bean yields a null forward, which handleEvent returns as is.
    */
   private PageForward showPurgeAlertLogPage(ArchivePurgeBean bean, PageInfo pageInfo) throws IOException, ServletException
   {
        if (bean == null)
            return null;
        HttpServletRequest request = pageInfo.getServletRequest();
    	request.getSession(true);
        
        bean.setTitle(bean.getPurgePageTitle());
        pageInfo.setFileName("database/instance/trcfile/archivepurge/purgeTraceFile");

        // Set the credsSegmentBean on the source host segment if it is not
        // already set.
        if (bean.getCredsSegmentBean() == null)
        {
            bean.initCredsSegmentBean();
            EMCredsSegmentBean credsSegmentBean = bean.getCredsSegmentBean();
            PageSegmentContext[] psc = getPageSegmentContexts(request);
            
            for (int i=0; i<psc.length; i++)
            {
                if (psc[i].getPageSegmentType().equals("CREDENTIALS_SDK_UI_SEGMENT"))
                {
                    if (psc[i].getPageSegmentInstanceName().equals("sourceHostCreds"))
                    {                
                        psc[i].setPageSegmentBean(credsSegmentBean);
                    }
                }
            }            
        }

        return super.handleEvent(pageInfo);
   }
   
   /**
    * Unlike the other show helpers, no segment binding happens here; populatePageSegmentBeans
    * supplies the schedule and credentials beans.
    */
   private PageForward showArchiveAlertLogPage(ArchivePurgeBean bean, PageInfo pageInfo) throws IOException, ServletException
   {
        if (bean == null)
            return null;
        HttpServletRequest request = pageInfo.getServletRequest();
    	request.getSession(true);
        
        bean.setTitle(bean.getArchivePageTitle());
        pageInfo.setFileName("database/instance/trcfile/archivepurge/archiveTraceFile");
        return super.handleEvent(pageInfo);
   }

   /**
    * Same binding rule as showPurgeAlertLogPage, for the source credentials page of the archive
    * flow.
    */
   private PageForward showArchiveCredPage(ArchivePurgeBean bean, PageInfo pageInfo) throws IOException, ServletException
   {
        if (bean == null)
            return null;
        HttpServletRequest request = pageInfo.getServletRequest();
    	request.getSession(true);
        
        bean.setTitle(bean.getArchivePageTitle());
        pageInfo.setFileName("database/instance/trcfile/archivepurge/archiveHostCreds");

        // Set the credsSegmentBean on the source host segment if it is not
        // already set.
        if (bean.getCredsSegmentBean() == null)
        {
            bean.initCredsSegmentBean();
            EMCredsSegmentBean credsSegmentBean = bean.getCredsSegmentBean();
            PageSegmentContext[] psc = getPageSegmentContexts(request);
            
            for (int i=0; i<psc.length; i++)
            {
                if (psc[i].getPageSegmentType().equals("CREDENTIALS_SDK_UI_SEGMENT"))
                {
                    if (psc[i].getPageSegmentInstanceName().equals("sourceHostCreds"))
                    {                
                        psc[i].setPageSegmentBean(credsSegmentBean);
                    }
                }
            }            
        }

        return super.handleEvent(pageInfo);
   }

   /**
    * After processSelectedTargets clears the destination credentials bean, this re-initializes it
    * and binds it to the destHostCreds segment.
    */
   private PageForward showArchiveCredPage2(ArchivePurgeBean bean, PageInfo pageInfo) throws IOException, ServletException
   {
        if (bean == null)
            return null;
        HttpServletRequest request = pageInfo.getServletRequest();
    	request.getSession(true);
        
        bean.setTitle(bean.getArchivePageTitle());
        pageInfo.setFileName("database/instance/trcfile/archivepurge/archiveDestHostCreds");

        // Set the destination credsSegmentBean on the destination host
        // segment if it is not already set.
        if (bean.getDestCredsSegmentBean() == null)
        {
            bean.initDestCredsSegmentBean();
            EMCredsSegmentBean credsSegmentBean = bean.getDestCredsSegmentBean();
            PageSegmentContext[] psc = getPageSegmentContexts(request);

            for (int i=0; i<psc.length; i++)
            {
                if (psc[i].getPageSegmentType().equals("CREDENTIALS_SDK_UI_SEGMENT"))
                {
                    if (psc[i].getPageSegmentInstanceName().equals("destHostCreds"))
                    {
                        psc[i].setPageSegmentBean(credsSegmentBean);
                    }
                }
            }
        }
        return super.handleEvent(pageInfo);
   }

    
    /**
     * True when the "errors" attribute, set by the credential checks or putErrorsOnRequest, holds
     * any entry.
     */
    private boolean areErrorsExist(HttpServletRequest request)
    {
        Hashtable errors = (Hashtable)request.getAttribute("errors");
        if (errors != null && errors.size() > 0)
           return true;
        else
           return false;
    }
    

  /**
   * Changes the caller's table in place: it adds the titleText and mainText entries, then marks
   * every key, those two included, as type "error". The same table is exposed as both "errors" and
   * "messages".
   */
  private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors)
  {
        /*
        ** Error/Message Handling Initialization.  Put the contents of the error
        ** hashtable into the request so that the page can render these error
        ** messages.
        */
        ResourceBundle sdkrb =  NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle mtrb =  NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
        errors.put("titleText", sdkrb.getString("ERROR"));
        errors.put("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));
        
        Hashtable types = new Hashtable();

        Enumeration enum1 = errors.keys();
        while (enum1.hasMoreElements())
        {
           String key = (String)enum1.nextElement();
           types.put(key, "error");
        }

        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        request.setAttribute("messages", errors);
        request.setAttribute("messageTypes", types);
    }
    
   /**
     * Returns the Archive Purge Bean from the cache manager.
     * 
     * @param request servlet request.
     * @param useCached determine whether to use cached bean
     * @return the Archive Purge Bean
     */
    public static ArchivePurgeBean getArchivePurgeBean(HttpServletRequest request, boolean useCached)
    {    
	HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
                                                    "oracle.sysman.emSDK.svc.cache.CacheManager");

        ArchivePurgeBean bean = null;
        if (useCached)
            bean = (ArchivePurgeBean)cacheMgr.getCachedObject(session, getArchivePurgeBeanName(request));
        if(bean == null)
        {
            bean = createArchivePurgeBean(request);

            String sourceDB = request.getParameter("target");
            request.getParameter("host");

            String sourceType = request.getParameter("type");
            EMConnection connection = MultiTargetUtil.getRepositoryConnection(context,request);
            bean.setUserName(LoginUtil.getUserName(request));
            bean.setSourceDB(sourceDB);
            bean.setSourceType(sourceType);
            bean.setSourceHost(connection);
            bean.setArchiveDestHost(bean.getSourceHost());

            bean.setEnterpriseMode(EMServletUtil.isEnterpriseMode());
            bean.initCredsSegmentBean();
            bean.initDestCredsSegmentBean();
        }

	if (bean != null)
	{
            // The locale is refreshed on every call, cached bean or new.
            bean.setLocale(NLSUtil.getClientLocale(request));
        }

       return bean;
    }
    
    /**
     * The key depends on the request's target and type, so only the bean for this target is
     * removed.
     */
    public static void removeArchivePurgeBean(HttpServletRequest request)
    {
	HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
            "oracle.sysman.emSDK.svc.cache.CacheManager");
        
        cacheMgr.removeCachedObject(session, getArchivePurgeBeanName(request));
    }
    
    /**
     * Creates the Archive Purge Bean and stores it into the cache manager.
     * 
     * @param request servlet request.
     * @return the Archive Purge Bean
     */
    public static ArchivePurgeBean createArchivePurgeBean(HttpServletRequest request)
    {
	HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
            "oracle.sysman.emSDK.svc.cache.CacheManager");

        ArchivePurgeBean bean = new ArchivePurgeBean();
        removeArchivePurgeBean(request);
        cacheMgr.setCachedObject(session, getArchivePurgeBeanName(request), 
            bean, 1200000L);
        return bean;
    }
    
    /**
     * Builds one key per target and type so different targets in a session keep separate beans.
     * Example: target "db1" and type "t1" give "archivePurgeBeantrc_db1trc_t1". A request without
     * both parameters maps to a shorter key, and so to a different bean.
     */
    private static String getArchivePurgeBeanName(HttpServletRequest request)
    {
        String name = ARCHIVE_PURGE_BEAN;
        
        String target = request.getParameter("target");
        if ((target != null) && (target.trim().length() > 0))
                name += "trc_" + target;
        
        String type = request.getParameter("type");
        if ((type != null) && (type.trim().length() > 0))
                name += "trc_" + type;
        
        return name;
    }

  /**
   * On success this saves the credential reference and commits it, then stores its GUID in the
   * bean. Failure sets the request attribute "errors", replacing any earlier value. An
   * SQLException is reported as an error.
   */
  private void checkCredentialsOfSourceHostAndSave(ArchivePurgeBean bean, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    session.getServletContext();
    ResourceBundle.getBundle(DBMsg.class.getName(),bean.getLocale());
    String errText = null;
    String errTitle = null;
    String sql = null;
    ArrayList errList = null;
        try 
        {

            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            Connection connection = EMSecurityContext.getConnection();
            EMCredsSegmentBean credsSourceSegmentBean = bean.getCredsSegmentBean();
            bean.getDestCredsSegmentBean();
            EMCredentialReference emCredRef = credsSourceSegmentBean.getCredentialReference();

            // verifyCredentials returns null on success. Otherwise index 1 holds the severity and
            // index 2 the message, and only a non-empty severity counts as failure.
            errList = DBVerify.verifyCredentials(bean.getSourceHost(), "host", emCredRef, request.getLocale() );
            if (errList != null) // Failed
            {
              String severity = (String)errList.get(1);
              if (severity != null && !severity.equals(""))
              {
                   errTitle = "Credential Error";
                   errText = (String)errList.get(2);
              }
            }

            if (errTitle == null) // Success
            {               
              // With no connection, nothing is saved and no error is raised, so the GUID stays
              // unset.
              if (connection != null)
              {
                   String refGuid = cs.saveCredentialReference(connection , emCredRef);
                   connection.commit();
                   bean.setSourceCredRefGuid(refGuid);
              }
            }

          }
          catch (SQLException se)
          {
               errTitle = "Error";
               errText = se.toString();
          }
         catch (EMCredentialException ece)
         {
               errTitle = "Credential Error";
               errText = ece.getMessage();
         }
        if (errTitle != null)
        {
           Hashtable error = new Hashtable();
	   error.put("titleText",errTitle);
           error.put("mainText",errText);
           request.setAttribute("errors", error);
        }
    }


  /**
   * Verifies the destination host credentials against the archive destination host and, on
   * success, saves and commits the reference and stores its GUID. On failure it replaces the
   * "errors" attribute, folding in any earlier main text.
   */
  private void checkCredentialsOfDestHostAndSave(ArchivePurgeBean bean, PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();
      session.getServletContext();
      Hashtable errors = (Hashtable)request.getAttribute("errors");
      ResourceBundle.getBundle(DBMsg.class.getName(),bean.getLocale());
      String errText = null;
      String errTitle = null;
      String sql = null;
      ArrayList errList = null;
 
    try 
    {

        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        bean.getCredsSegmentBean();
        EMCredsSegmentBean credsDestSegmentBean = bean.getDestCredsSegmentBean();
        EMCredentialReference emCredRef = credsDestSegmentBean.getCredentialReference();
        Connection connection = EMSecurityContext.getConnection();

        //Verify the credentials
        errList = DBVerify.verifyCredentials(bean.getArchiveDestHost(), "host", emCredRef, request.getLocale() );
        if (errList != null) // Failed
        {
          String severity = (String)errList.get(1);
          if (severity != null && !severity.equals(""))
          {
               errTitle = "Credential Error";
               errText = (String)errList.get(2);
          }
        }
        if (errTitle == null) // Success
        {

          if (connection != null)
          {
               String refGuid = cs.saveCredentialReference(connection , emCredRef);
               connection.commit();
               bean.setDestCredRefGuid(refGuid);
          }
        }
      }
      catch (SQLException se)
      {
           errTitle = "Error";
           errText = se.toString();
      }
     catch (EMCredentialException ece)
     {
           errTitle = "Credential Error";
           errText = ece.getMessage();
     }
    if (errTitle != null)
    {
       // An earlier main text is numbered with this one: "bad login" then "no dir" gives "1.bad
       // login<BR>2.no dir". The title comes from this failure.
       if (errors != null)
       {
          String prevErrTitle = (String)errors.get("titleText");
          String prevMainText = (String)errors.get("mainText");
          if ( prevMainText != null )
          {
            errText = "1." + prevMainText + "<BR>" + "2." + errText;

          }

       }


       Hashtable error = new Hashtable();
       error.put("titleText",errTitle);
       error.put("mainText",errText);
       request.setAttribute("errors", error);
    }

    }

    /**
     * Delegates to LoginController with the current request.
     */
    protected EMConnection getEMConnection(PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	return LoginController.getEMConnection(request);
    }

/**
 * Returns a new ScheduleBean for the archive purge trace files.
 * 
 * @param pageInfo the pageInfo object
 * @return the ScheduleBean for the archive purge trace files
 * @throws SQLException 
 */
    protected ScheduleBean createScheduleBean(PageInfo pageInfo) throws SQLException
    {
        ScheduleBean schBean = new ScheduleBean();
	HttpServletRequest request = pageInfo.getServletRequest();
	request.getSession(true);
        // Set the default type and repeat type for the schedule
        schBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 0,
                0, true);
        
        // Display minute drop down offering 5 minute intervals.
        schBean.set5MinuteAccuracy();
        
	// Show the timezone where the schedule submission time will run by default. 
	schBean.setShowTimeZone(true);
        
        // Hides the one-time-only repeat type option and the duration control.
        schBean.setShowOneTimeOnlyRepeatTypeSB(false);

	// Disable Duration
	schBean.setShowDurationSB(false);

        schBean.setUseLocaleDateFormat(true);
        
        Locale locale = NLSUtil.getClientLocale(request);
        schBean.setLocale(locale);
        
    	return schBean;
    }

 /**
  * Stores whatever directory the remote file selector returned. A source directory selects the
  * main page and returns null, so handleEvent renders it. A destination directory returns the
  * archive page forward. If both are present, both are stored and the archive page wins.
  */
 protected PageForward  handleRfsReturn(ArchivePurgeBean bean, PageInfo pageInfo) throws IOException, ServletException
   {
      PageForward forward = null;
      HttpServletRequest request = pageInfo.getServletRequest();
      request.getSession();

      String sourceDirLocation = request.getParameter("sourceDirLoc");
      if (sourceDirLocation != null)
      {
          bean.setSourceDirLocation(sourceDirLocation);
          pageInfo.setFileName("database/instance/trcfile/archivepurge/archivePurgeTraceFile");
          forward = null;
      }
      String destDirLocation = request.getParameter("destDirLoc");
      if (destDirLocation != null)
      {
          bean.setArchiveDestDirLocation(destDirLocation);
          forward =  showArchiveAlertLogPage(bean,pageInfo);
      }
      return forward;
   }

    /**
     * Configures the target selector for host targets only, with name, type, host and status
     * columns, a search on load and no kept selection.
     */
    public TargetSelectionUIBean initializeTargetSelection(HttpServletRequest request)
    {
        TargetSelectionUIBean targetSelectionUIBean = new TargetSelectionUIBean();
        String returnUrl = URLUtil.getURL( getCurrentURL(request), null );
        // Cuts the URL just before "event" to drop the character that precedes it. Example:
        // "x?target=db1&event=init" becomes "x?target=db1".
        int eventIndex = returnUrl.indexOf("event");
        if ( eventIndex != -1 )
            returnUrl = returnUrl.substring(0,eventIndex - 1);
        if (s_log.isDebugEnabled()) s_log.debug("Target selector Return URL: " + returnUrl);
        targetSelectionUIBean.setReturnURL(returnUrl);
        targetSelectionUIBean.setShowOnHost(false);
        String[] strTableColumns = new String[4];
        strTableColumns[0] = "TARGET_NAME";
        strTableColumns[1] = "TARGET_TYPE";
        strTableColumns[2] = "HOST_NAME";
        strTableColumns[3] = "CURRENT_STATUS";
        targetSelectionUIBean.setTableColumns( strTableColumns );

        String targetType = "host";    
        ArrayList cTypes = new ArrayList();
        cTypes.add(targetType); 

        ArrayList aTypes = new ArrayList(cTypes);
        String[] targetTypes = new String[aTypes.size()];
        targetTypes = (String[]) aTypes.toArray(targetTypes);
        targetSelectionUIBean.setTargetTypes(targetTypes);
        targetSelectionUIBean.SetTargetSelectionTypes(targetTypes,true);
        String[] childTargetTypes = new String[cTypes.size()];
        childTargetTypes = (String[]) cTypes.toArray(childTargetTypes);
        targetSelectionUIBean.setChildTypes(childTargetTypes);
        targetSelectionUIBean.setShowAllTargetType(false);
        targetSelectionUIBean.setShowAllChildType(false);
        SearchParamBean searchBean = new SearchParamBean();
        searchBean.setTargetType(targetType);
        targetSelectionUIBean.setSearchParamBean(searchBean);
        targetSelectionUIBean.setSearchOnLoad(true);
        targetSelectionUIBean.setKeepPreviousSelection(false);
        return targetSelectionUIBean;
    }
      /**
       * Returns the current URL with all parameters.
       * @param request Servlet request.
       * @return Current URL as a string.
       */
        public static String getCurrentURL(HttpServletRequest request)
        {
                String returnURL = null;
                String pathInfo = request.getPathInfo();
                if ( pathInfo.startsWith("/") )
                    pathInfo = pathInfo.substring(1);
                returnURL = ServletUtil.getServletContextPath(request, pathInfo);
                String queryString = request.getQueryString();
                if ((queryString != null) && (!queryString.equals("")))
                    returnURL += ("?" + queryString);
                return returnURL;
        }

    /**
     * The first selected target becomes the archive destination host. Clearing the destination
     * credentials bean makes showArchiveCredPage2 create a new one for that host.
     */
    PageForward processSelectedTargets(PageInfo pageInfo, ArchivePurgeBean bean) throws IOException, ServletException
    {     
        HttpServletRequest request = pageInfo.getServletRequest();
        TargetSelectionUIBean targetSelectionUIBean =  TargetSelectionUtil.getTargetSelectionUIBean(request);
        ArrayList selectedTargets = targetSelectionUIBean.getSelectedTargets();      
        if ( selectedTargets != null )
        {
              SelectedTarget selTarget = (SelectedTarget)selectedTargets.get(0);
              bean.setArchiveDestHost( selTarget.getTargetName() );
              bean.setDestCredsSegmentBean(null);
        }

        return showArchiveCredPage2( bean, pageInfo );
    }


    /**
     * Delegates to the base class unchanged.
     */
    protected PageSegmentContext[] instantiatePageSegmentContexts(String pageName, 
            HttpServletRequest request, HttpServletResponse response)
    {
        return super.instantiatePageSegmentContexts(pageName, request, response);
    }

    /**
     * Exposes the schedule segment's rendered node under INCLUDING_PAGE_NODE, or an empty
     * StackLayoutBean when there is none, so the page always finds that attribute.
     */
    protected void render(PageInfo pageInfo) throws IOException, ServletException
    { 
        HttpServletRequest request = pageInfo.getServletRequest();
        Object o = null;
        // if there is a context for the SCHEDULE, see if there is a node to display
        PageSegmentContext psc = getPageSegmentContext(request, "SCHEDULE_SEGMENT", null);
        if (psc != null)
        {
            Object obj = request.getAttribute(psc.getRefID());
            if (obj != null && obj instanceof UINode)
                o = (MutableUINode)obj;
        }

        if (o == null)
            o = new StackLayoutBean();

        request.setAttribute("INCLUDING_PAGE_NODE", o);

        super.render(pageInfo);
    }


    /**
     * Binds the cached bean's segment beans to this request's segments. The schedule bean is bound
     * to the "purgeForm" form with a grace period of at least 10. Each credentials bean is bound
     * by instance name, and a null bean leaves its segment unchanged.
     */
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
    {
        PageSegmentContext[] psc = getPageSegmentContexts(request);
        if (psc == null)
            return;

        ArchivePurgeBean bean = getArchivePurgeBean(request, true);
        if (bean != null)
        {
            for(int i=0; i<psc.length; i++)
            {
                String pageSegmentType = psc[i].getPageSegmentType();
                if (pageSegmentType.equals("SCHEDULE_SEGMENT"))
                {
                    ScheduleSegmentBean scheduleSegmentBean = bean.getScheduleSegmentBean();
                    scheduleSegmentBean.setFormName("purgeForm");

                    // set up grace period to be shown for purge jobs
                    scheduleSegmentBean.setShowDurationAsGracePeriod(true);
                    scheduleSegmentBean.setminimumAllowableGracePeriod(10);
                    psc[i].setPageSegmentBean(scheduleSegmentBean);
                }

		else if (pageSegmentType.equals("CREDENTIALS_SDK_UI_SEGMENT"))
                {
            		String pageSegmentInstanceName = psc[i].getPageSegmentInstanceName();
                    	if (pageSegmentInstanceName.equals("sourceHostCreds"))
                    	{
                        	EMCredsSegmentBean credsSegmentBean = bean.getCredsSegmentBean();
                        	if (credsSegmentBean != null)
                        	{
                        		psc[i].setPageSegmentBean(credsSegmentBean);
                      	  	}
                    	}
                    	else if (pageSegmentInstanceName.equals("destHostCreds"))
                    	{
				EMCredsSegmentBean credsSegmentBean = bean.getDestCredsSegmentBean();
                        	if (credsSegmentBean != null)
                        	{
                                	psc[i].setPageSegmentBean(credsSegmentBean);
                        	}
                    	}
                }

            }
        }
    }

}
