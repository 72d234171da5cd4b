package oracle.sysman.db.util.stats;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.util.stats.StatsAutoObjProcBean;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.emo.util.stats.StatsReportColumnBean;
import oracle.sysman.emo.util.stats.StatsReportHistogramBean;
import oracle.sysman.emo.util.stats.StatsReportObjAnalyzedBean;
import oracle.sysman.emo.util.stats.StatsSchemaBean;
import oracle.sysman.emo.util.stats.StatsSchemaObjectsBean;

public class StatsController extends DBJobController
{
    private static Log4jLogger s_log = Log4jLogger.getLogger(StatsController.class);

  /**
   * Submits the statistics job and returns the page to show again on error, or null once a forward
   * to the optimizer statistics console has been set. On 9i only (below 10g), monitoring is
   * switched on for tables first, so a "default" or "stale" gather has DML counts to act on.
   */
  private String handleSubmitSchedule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatsBean statsBean = (StatsBean)getBean(pageInfo);
    String pageName = request.getParameter("pageName");

    // If target version is between >= 9i <10g, then handle the schema/database monitoring here
    if (statsBean.getIfVersion9OrHigher() && !statsBean.getIfVersion10OrHigher()) {
      String gatherObjects = null;

      // If GatherStatsOptions is undefined than gatherObjects will be null
      // and neither if nor else if statement gets executed
      if ( null != statsBean.getGatherStatsOptions() ) {
        gatherObjects = statsBean.getGatherStatsOptions().getGatherObjects();
      }

      // If schema touch-only is selected, toggle on monitoring for those tables in this schema that have monitoring off
      if ( statsBean.getLaunchType().equals("schema") &&
          ( "gatherObjectsDefault".equals(gatherObjects) || "gatherObjectsStale".equals(gatherObjects)) ) {

        String errorAlterMonitoring = statsBean.alterSchemaMonitoring();

        // A non-null string from altering monitoring is an error message. The job is not submitted
        // and the current page is shown again.
        if (errorAlterMonitoring != null) {
          putErrorOnCache(pageInfo, errorAlterMonitoring);
          return pageName;
        }
      }

      // If database touch-only is selected, toggle on monitoring for those tables in the database that have monitoring off
      else if ( statsBean.getLaunchType().equals("database") &&
                ( "gatherObjectsDefault".equals(gatherObjects) || "gatherObjectsStale".equals(gatherObjects)) ) {

        String errorAlterMonitoring = statsBean.alterDatabaseMonitoring();

        if (errorAlterMonitoring != null) {
          putErrorOnCache(pageInfo, errorAlterMonitoring);
          return pageName;
        }
      }  // database
    }   // Check for version between >= 9i <10g
    
    // call SPA for validation
    if ( statsBean.getValidateWithSPA()) {
      try {
        pageName = handleValidationJobSubmit(pageInfo, statsBean);
      } catch (ConfigurationNotFoundException cnfe) {
        // confirm default statistics collection
        return handleConfirmDefaultSts(pageInfo);
      }
    }
    // otherwise submit a database scheduler job (10g and higher) or an EM job
    else if (statsBean.getIfVersion10OrHigher()) {
      pageName = handleDBJobSubmit(pageInfo);
    } else {
      pageName = handleEMJobSubmit(pageInfo, statsBean);
    }
    return pageName;
  }

  /**
   * Submits the job with no EM schedule bean and forwards to the console with SPA task details. It
   * returns null on success, or the current page name after caching the submit errors.
   */
  protected String handleValidationJobSubmit(PageInfo pageInfo, StatsBean statsBean)
  {
      s_log.debug("Enter handleValidationJobSubmit");
      HttpServletRequest request = pageInfo.getServletRequest();

      String pageName = request.getParameter("pageName");
      String destPage = null;

      // submit the validation job
      Hashtable<String, String> errorSubmitJob = statsBean.submitJob(pageInfo, null);
      if (errorSubmitJob != null && !errorSubmitJob.isEmpty()) 
      {
          putErrorOnCache(pageInfo, errorSubmitJob);

          s_log.debug("Exit handleValidationJobSubmit on error");

          return pageName;
      }

      Job job = (Job)getJobBean(pageInfo);

      // The schedule type "later" sends the confirmation to the scheduled-jobs view, and any other
      // value sends it to the running view.
      if ("later".equals( ((ScheduleBean)job.getScheduleBean()).getScheduleTypeSB() ) )
      {
          statsBean.setJobPage("scheduled");
      } 
      else 
      {
          statsBean.setJobPage("running");
      }
      
      String sname    = request.getParameter("sname");
      String oname    = request.getParameter("oname");
      String otype    = request.getParameter("otype");
      String cancelURL = request.getParameter("cancelURL");

      String pdbName = statsBean.getPDBName(pageInfo);
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      // If a PDB name is set, it replaces the request's target, and the target type becomes
      // "oracle_pdb", so the console opens on the pluggable database.
      if (pdbName != null) {
        targetName = pdbName;
        targetType = "oracle_pdb";
      }

      // Optional parameters are added only when present, because Hashtable rejects null values.
      // target and type are put unconditionally, so a missing one throws NullPointerException.
      Hashtable<String, String> pageParams = new Hashtable<String, String>();
      if (sname != null)
      {
        pageParams.put("sname", sname);
      }
      if (oname !=null)
      {
        pageParams.put("oname", oname);
      }
      if (otype !=null)
      {
        pageParams.put("otype", otype);
      }
      if (cancelURL != null)
      {
          pageParams.put("cancelURL", cancelURL);
      }
    
      setCachedObject(pageInfo, "displayConfirmation","true");
      setCachedObject(pageInfo, "jobAction", statsBean.getJobAction());
      setCachedObject(pageInfo, "destPage", statsBean.getSpaTaskPage(pageInfo));
      setCachedObject(pageInfo, "displayJobName", statsBean.getSpaTaskName(pageInfo));
      setCachedObject(pageInfo, "displayJob","true");
      pageParams.put("event", "start");
      pageParams.put("target", targetName);
      pageParams.put("type",   targetType);
      pageParams.put("compartmentKey", RootController.getCompartmentKey(pageInfo, StatsController.class.getName()));

      destPage = "/em/faces/db-optstats-console"; 
      String url = URLUtil.getURL(destPage, pageParams, null);
      PageForward pf = new PageForward(url, true);
      setPageForward(pageInfo, pf);
    
      s_log.debug("Exit handleValidationJobSubmit");

      return null;
  }

  /**
   * Used below 10g: submits through the EM job system with the EM schedule bean and forwards to
   * the console with the new execution id.
   */
  protected String handleEMJobSubmit(PageInfo pageInfo, StatsBean statsBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    oracle.sysman.emSDK.sch.ScheduleBean schedBean = (oracle.sysman.emSDK.sch.ScheduleBean)getEMScheduleBean(pageInfo);
    Hashtable<String, String> errorSubmitJob = statsBean.submitJob(pageInfo, schedBean);
    if (errorSubmitJob != null && !errorSubmitJob.isEmpty())
    {
      putErrorOnCache(pageInfo, errorSubmitJob);
      return pageName;
    }

    String id = statsBean.getJobId();
    statsBean.getJobName();
    String sname   = request.getParameter("sname");
    String oname   = request.getParameter("oname");
    String otype   = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");

    String pdbName = statsBean.getPDBName(pageInfo);
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    if (pdbName != null) {
      targetName = pdbName;
      targetType = "oracle_pdb";
    }
    Hashtable<String, String> pageParams = new Hashtable<String, String>();

    if (sname != null)
    {
      pageParams.put("sname", sname);
    }
    if (oname !=null)
    {
      pageParams.put("oname", oname);
    }
    if (otype !=null)
    {
      pageParams.put("otype", otype);
    }
    if (cancelURL != null)
    {
      pageParams.put("cancelURL", cancelURL);
    }
    // A null job id makes Hashtable.put throw NullPointerException, so a successful submit must
    // leave the id set.
    pageParams.put("execId", id);
    pageParams.put("action",       "jobCreated");
    pageParams.put("event",        "start");
    pageParams.put("target", targetName);
    pageParams.put("type",   targetType);
    pageParams.put("compartmentKey", RootController.getCompartmentKey(pageInfo, StatsController.class.getName()));
    setCachedObject(pageInfo, "displayConfirmation","true");
    setCachedObject(pageInfo, "jobAction", statsBean.getJobAction());
    setCachedObject(pageInfo, "destPage", statsBean.getJobDest(pageInfo));
    setCachedObject(pageInfo, "displayJobName", statsBean.getJobName());
    setCachedObject(pageInfo, "displayJob","true");
    String destPage = "/em/faces/db-optstats-console"; 
    String url = URLUtil.getURL(destPage, pageParams, null);
    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    return null;
  }

  /**
   * Used for 10g and higher: builds and commits a database scheduler job, then forwards to the
   * console. It returns the current page name on commit errors.
   */
  private String handleDBJobSubmit(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String a_pageName = request.getParameter("pageName");

    Hashtable<String, String> commitErrors = onDBJobSubmit(pageInfo);
    if (commitErrors != null && !commitErrors.isEmpty())
    {
      putErrorOnCache(pageInfo, commitErrors);
      return a_pageName;
    }

    // getMode always returns "create", so inside the success block the "create" branch always
    // runs.
    String a_mode = getMode(pageInfo);

    // This always holds, because non-empty errors returned above. The fallback below only runs
    // when the mode is not "create".
    if (commitErrors == null || commitErrors.isEmpty())
    {
      Job job = (Job)getJobBean(pageInfo);
      StatsBean statsBean = (StatsBean)getBean(pageInfo);

      if ("create".equals(a_mode))
      {
          if ("later".equals( ((ScheduleBean)job.getScheduleBean()).getScheduleTypeSB() ) )
          {
              statsBean.setJobPage("scheduled");
          } 
          else 
          {
              statsBean.setJobPage("running");
          }
          
          String sname      = request.getParameter("sname");
          String oname      = request.getParameter("oname");
          String otype      = request.getParameter("otype");
          String cancelURL  = request.getParameter("cancelURL");

          String pdbName = statsBean.getPDBName(pageInfo);
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");

          if (pdbName != null) {
            targetName = pdbName;
            targetType = "oracle_pdb";
          }

          Hashtable<String, String> pageParams = new Hashtable<String, String>();
          if (sname != null)
          {
            pageParams.put("sname", sname);
          }
          if (oname !=null)
          {
            pageParams.put("oname", oname);
          }
          if (otype !=null)
          {
            pageParams.put("otype", otype);
          }
          if (cancelURL != null)
          {
              pageParams.put("cancelURL", cancelURL);
          }
            
          setCachedObject(pageInfo, "displayConfirmation","true");
          setCachedObject(pageInfo, "jobAction", statsBean.getJobAction());
          setCachedObject(pageInfo, "destPage", statsBean.getJobDest(pageInfo));
          setCachedObject(pageInfo, "displayJobName", statsBean.getJobName());
          setCachedObject(pageInfo, "displayJob","true");
          pageParams.put("event", "start");
          pageParams.put("target", targetName);
          pageParams.put("type",   targetType);
          pageParams.put("compartmentKey", RootController.getCompartmentKey(pageInfo, StatsController.class.getName()));

          String destPage = "/em/faces/db-optstats-console"; 
          String url = URLUtil.getURL(destPage, pageParams, null);
          PageForward pf = new PageForward(url, true);
          setPageForward(pageInfo, pf);

        return null;
      }
    }
    request.setAttribute("errors", commitErrors);
    return a_pageName;
  }
  
  private String getMode(PageInfo pageInfo)
  {
    return "create";
  }

  /**
   * Names the job, sets its PL/SQL body and commits it. It returns null on success or an error
   * table with titleText and mainText.
   */
  protected Hashtable<String, String> onDBJobSubmit(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable<String, String> errors = null;
    try
    {
      Job jobBean = (Job) getJobBean(pageInfo);
      StatsBean bean = (StatsBean)getBean(pageInfo);
      jobBean.setJobName(bean.getJobName()); 
      
      String sql = bean.generateSQL();
      // The generated PL/SQL must fit in 4000 characters. Longer text is refused here with a
      // localized error, before it is set on the job or committed.
      if (sql.length() > 4000)
      {
        errors = new Hashtable<String, String>();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", bean.getMessage("SQL_SCRIPT_LENGTH"));
        return errors;
      }

      jobBean.setPlsql(sql);
      
      // If the job bean is not an AdminObject, nothing is committed. errors is still null at this
      // point, so the caller treats it as a success.
      if (!(jobBean instanceof AdminObject))
      {
        return errors;
      }
      AdminObject object = (AdminObject) jobBean;
      object.commit();
    }
    catch (AdminObjectException e)
    {
      errors = new Hashtable<String, String>();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      // Besides being returned, the errors are stored as a request attribute so the page can show
      // them even if the caller ignores the return value.
      request.setAttribute("errors", errors);
    }
    return errors;
  }

    /**
     * Returns the job bean cached for this page flow, creating and initializing it on first use.
     * It is not restartable and its schedule type is set to "1", with the create-window and
     * create-schedule options hidden.
     */
    private Object getJobBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Job job = (Job)getCachedObject(pageInfo, "jobBean");

        StatsBean statsBean = (StatsBean)getBean(pageInfo);

        if (job == null)
        {
            try
            {
                job = (Job)AdminObjectFactory.getObjectForCreate(Job.class.getName());
                job.setEMConnection(getEMConnection(pageInfo));
                job.setLocale(NLSUtil.getClientLocale(request));
                job.initializeAll();
                job.getScheduleTypeBean().setUiScheduleType("1");
                job.getScheduleTypeBean().setEMConnection(getEMConnection(pageInfo));
                job.getScheduleTypeBean().setLocale(NLSUtil.getClientLocale(request));
                job.getScheduleTypeBean().setShowCreateWin(false);
                job.getScheduleTypeBean().setShowCreateSched(false);  
                job.setRestartable("false");
            }
            catch (AdminObjectException e)
            {
                ResourceBundle bundle =  NLSUtil.getBundle(JobsMsg.class.getName(), request);
                Hashtable<String, String> errors = new Hashtable<String, String>();
                errors.put("titleText", bundle.getString("ERROR"));
                errors.put("mainText",  e.toString());
                request.setAttribute("errors", errors);
            }
            request.setAttribute("jobBean", job);
            setCachedObject(pageInfo, "jobBean", job);
        }
        
        // The schedule bean's locale is refreshed on every call, so a cached job follows the
        // current client locale.
        ScheduleBean sb = (ScheduleBean)job.getScheduleBean();
        sb.setLocale(NLSUtil.getClientLocale(request));

        
        return job;
    }
    
    /**
     * Loads an existing job by object name within the given schema. It returns null if loading
     * fails before assignment, and the errors are then placed on the request.
     */
    private Object createJobBean(PageInfo pageInfo, String schemaName, String objectName)
    {
        Job bean = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
            AdminObjectContext context = new AdminObjectContext();
            bean = (Job)AdminObjectFactory.getExistingObject(Job.class.getName(),
                                                             objectName, context, false);
            bean.setEMConnection(getEMConnection(pageInfo));
            bean.setSchemaName(schemaName);
            bean.setLocale(NLSUtil.getClientLocale(request));
            bean.initializeAll();
        } 
        catch (AdminObjectException e)
        {
            ResourceBundle bundle =  NLSUtil.getBundle(JobsMsg.class.getName(), request);
            Hashtable<String, String> errors = new Hashtable<String, String>();
            errors.put("titleText",  bundle.getString("ERROR"));
            errors.put("mainText",  e.toString());
            request.setAttribute("errors", errors);
        }
        return bean;
    }
  
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String returnPageName = null;
    StatsBean bean = (StatsBean)getBean(pageInfo);
    String targetType = request.getParameter("otype");
    // If the cache manager timed out, the call has already dealt with the request and null is
    // returned, so no form state from the expired session is submitted.
    if (handleCacheMgrTimeout(pageInfo, targetType))
    {
      return null;
    }
    // The form is submitted first so the beans hold the user's current entries before the paging
    // state changes.
    onSubmitForm(pageInfo);
    String pageName = request.getParameter("pageName");
    
    // pageNames[171] is the entry page of the wizard: landing on it resets the page index and
    // sequence so a later Goto starts from the beginning instead of where a previous run stopped.
    if (pageName.equals(DBJobParams.pageNames[171])) {
      setPageNameIndex(pageInfo, 171);
      resetPageSequence(pageInfo);
    }

      String source = request.getParameter("source");
      
      // With no "source" parameter, or an empty one, nothing is handled and null is returned;
      // neither the per-page paging nor super.handleGoto runs.
      if (source != null && !source.equals(""))
      {
          if (source.equals("tableList"))
          {
        	  if (pageName.equals(DBJobParams.pageNames[173]) || pageName.equals(DBJobParams.pageNames[185]))
              {
                  StatsSchemaObjectsBean statsSchmBean = (StatsSchemaObjectsBean)getCachedObject(pageInfo, "statsSchemaObjectsBean");
                  if (statsSchmBean == null)
                  {
                      String targetName = request.getParameter("target");
                      String targetType2 = request.getParameter("type");
                      statsSchmBean = new StatsSchemaObjectsBean("multiSelect", targetName, targetType2);
                  }
                  String value = request.getParameter("value");
                  // "value" is the new first row of the table page. Integer.parseInt throws
                  // NumberFormatException when it is missing or not a number, and nothing here
                  // catches that.
                  statsSchmBean.setStartIndex(Integer.parseInt(value));
                  setCachedObject(pageInfo, "statsSchemaObjectsBean", statsSchmBean);
        	      returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
        	  else if (pageName.equals(DBJobParams.pageNames[172]))
              {
                  StatsSchemaObjectsBean statsSelectedSchmBean = (StatsSchemaObjectsBean)getCachedObject(pageInfo, "statsSelectedSchemaObjectsBean");
                  if (statsSelectedSchmBean == null)
                  {
                      String targetName = request.getParameter("target");
                      String targetType2 = request.getParameter("type");
                      statsSelectedSchmBean = new StatsSchemaObjectsBean("singleSelect", targetName, targetType2);
                  }
                  String value = request.getParameter("value");
                  statsSelectedSchmBean.setStartIndex(Integer.parseInt(value));
                  setCachedObject(pageInfo, "statsSelectedSchemaObjectsBean", statsSelectedSchmBean);
                  returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
              // This is a plain "if", not "else if", so for pageNames[173], [185] or [172] it is
              // still evaluated. Those pages don't match [184], [183], [192] or [195], so
              // returnPageName from the branch above is kept.
              if (pageName.equals(DBJobParams.pageNames[184]))
              {
                  StatsSchemaBean statsSchmBean = (StatsSchemaBean)getCachedObject(pageInfo, "statsSchemaBean");
                  if (statsSchmBean == null)
                  {
                      String targetName = request.getParameter("target");
                      String targetType2 = request.getParameter("type");
                      statsSchmBean = new StatsSchemaBean("multiSelect", targetName, targetType2);
                  }
                  String value = request.getParameter("value");
                  statsSchmBean.setStartIndex(Integer.parseInt(value));
                  setCachedObject(pageInfo, "statsSchemaBean", statsSchmBean);
                  returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
              else if (pageName.equals(DBJobParams.pageNames[183]))
              {
                  StatsSchemaBean statsSelectedSchmBean = (StatsSchemaBean)getCachedObject(pageInfo, "statsSelectedSchemaBean");
                  if (statsSelectedSchmBean == null)
                  {
                      String targetName = request.getParameter("target");
                      String targetType2 = request.getParameter("type");
                      statsSelectedSchmBean = new StatsSchemaBean("singleSelect", targetName, targetType2);
                }
                String value = request.getParameter("value");
                statsSelectedSchmBean.setStartIndex(Integer.parseInt(value));
                setCachedObject(pageInfo, "statsSelectedSchemaBean", statsSelectedSchmBean);
                returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
              else if (pageName.equals(DBJobParams.pageNames[192]))
              {
                  // The search type picks the cached report bean. "column" and "columnParts" share
                  // the column bean, and any other type, including null, falls through to the
                  // objects-analyzed bean.
                  if ( "histogram".equals(bean.getSearchType()))
                  {
                      StatsReportHistogramBean objBean = (StatsReportHistogramBean)
                                                           getCachedObject(pageInfo, "statsReportHistogramBean");

                      if (objBean == null)
                      {
                          objBean = new StatsReportHistogramBean("singleSelect",
                                                                 NLSUtil.getClientLocale(request));
                      }
                      String value = request.getParameter("value");
                      objBean.setStartIndex(Integer.parseInt(value));
                      // Reset the selected row to the first one.
                      objBean.setSelectedRowIndex(0);
                      setCachedObject(pageInfo, "statsReportHistogramBean", objBean);
                  }
                  else if ( "column".equals(bean.getSearchType()) ||
                            "columnParts".equals(bean.getSearchType()) )
                  {
                      StatsReportColumnBean objBean = (StatsReportColumnBean)
                                                        getCachedObject(pageInfo, "statsReportColumnBean");

                      if (objBean == null)
                      {
                          objBean = new StatsReportColumnBean("singleSelect",
                                                              NLSUtil.getClientLocale(request));
                      }
                      String value = request.getParameter("value");
                      objBean.setStartIndex(Integer.parseInt(value));
                      // Reset the selected row to the first one.
                      objBean.setSelectedRowIndex(0);
                      setCachedObject(pageInfo, "statsReportColumnBean", objBean);
                  }
                  else
                  {
                      StatsReportObjAnalyzedBean objBean = (StatsReportObjAnalyzedBean)
                                                             getCachedObject(pageInfo, "statsReportObjAnalyzedBean");

                      if (objBean == null)
                      {
                          objBean = new StatsReportObjAnalyzedBean("singleSelect",
                                                                   NLSUtil.getClientLocale(request));
                      }
                      String value = request.getParameter("value");
                      objBean.setStartIndex(Integer.parseInt(value));
                      // Reset the selected row to the first one.
                      objBean.setSelectedRowIndex(0);
                      setCachedObject(pageInfo, "statsReportObjAnalyzedBean", objBean);
                  }
                  returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
              else if (pageName.equals(DBJobParams.pageNames[195])) 
              {
                  StatsAutoObjProcBean objBean = (StatsAutoObjProcBean)
                          getCachedObject(pageInfo, "statsAutoObjProcBean");

                  if (objBean == null)
                  {
                      objBean = new StatsAutoObjProcBean("singleSelect", NLSUtil.getClientLocale(request));
                  }
                  String value = request.getParameter("value");
                  objBean.setStartIndex(Integer.parseInt(value));
                  // Reset the selected row to the first one.
                  objBean.setSelectedRowIndex(0);
                  setCachedObject(pageInfo, "statsAutoObjProcBean", objBean);
                  returnPageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
              }
          }
          else
          {
              returnPageName = super.handleGoto(pageInfo);
          } 
      }
      return returnPageName;
  }
}
