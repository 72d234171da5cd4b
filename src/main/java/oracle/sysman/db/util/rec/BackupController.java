/*
 * Runs a multi-page backup wizard as a servlet controller built on DBJobController. onEvent sends
 * each request event to a handler, and the handler usually reads the submitted form, validates the
 * current page, picks the next page index and returns that page's name from DBJobParams.pageNames.
 * A handler that redirects instead registers a PageForward and returns null. A BackupBean cached
 * under "defaultBean" holds the wizard state; the tablespace, PDB and datafile data sources and
 * the schedule bean are cached beside it, and resetBean drops them. Messages travel in the request
 * attributes messageType, msgBox and msgUrls and are copied into the cache when a redirect or a
 * later event must show them again. The remaining methods attach the credentials and schedule page
 * segments and pick the schedule time zone from the target's region stored in the repository.
 */
package oracle.sysman.db.util.rec;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.BackupConfig;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * BackupController controller class.
 *
 */
public class BackupController extends DBJobController
{
  /**
   * Logger for the "em.util.rec" category; it records validation failures, swallowed SQL errors
   * and debug traces of the time zone helpers and of redirect URLs.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");
  /**
   * Event name that onEvent routes to onDisplayRoleError; the three error values below arrive in
   * the request parameter named by ROLE_ERROR_PARAMETER.
   */
  public static final String    ROLE_ERROR_EVENT           = "displayRoleError";
  /**
   * Name of the request parameter that onDisplayRoleError reads to choose the message; a missing
   * value or any value other than HA_ROLE_ERROR or DG_ROLE_ERROR gets the opt-out message.
   */
  public static final String    ROLE_ERROR_PARAMETER       = "roleErrorParameter";
  public static final String    HA_ROLE_ERROR              = "haRoleError";
  public static final String    DG_ROLE_ERROR              = "dgRoleError";
  public static final String    OPT_OUT_ROLE_ERROR         = "optOutRoleError";

  /**
   * Name of the request parameter that getBackupURLWithEvent adds to a redirect URL, and that
   * onForwardToSelf and onRestart read back to learn why the redirect was made.
   */
  private static final String EVENT_PROPERTY             = "eventProperty";
  /**
   * Event used to redirect a CDB or PDB target back to this controller between the validation
   * phase and the page-setup phase of the suggested and customized strategies.
   */
  private static final String FORWARD_TO_SELF_EVENT      = "forwardToSelf";
  /**
   * Value of EVENT_PROPERTY that makes onForwardToSelf continue the suggested strategy;
   * onForwardToSelf treats every other value as the customized strategy.
   */
  private static final String FORWARD_PROPERTY_SUGGESTED = "forwardPropertySuggested";
  private static final String FORWARD_PROPERTY_CUSTOMIZED= "forwardPropertyCustomized";
  /**
   * Event that onScheduleRecommended sends through a redirect when validation fails; onRestart
   * takes the wizard back to the strategy page.
   */
  private static final String RESTART_EVENT              = "restart";
  /**
   * Value of EVENT_PROPERTY telling onRestart to put the messages cached before the redirect back
   * on the new request so the user still sees why the restart happened.
   */
  private static final String RESTART_PROPERTY_MESSAGE   = "restartPropertyMessage";

  /**
   * getDefaultPage
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    // The page index is kept by the base controller, so the default page is always the page the
    // wizard is currently on; onEvent and onHideShowEncryptionHeader use this to redisplay the
    // same page.
    int pageNameIdx = getPageNameIndex(pageInfo);
    return DBJobParams.pageNames[pageNameIdx];
  }
                                                                      
  /**
   * Returns the backupBean, creating it if needed.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Passes newBean as false so the BackupBean already cached for this wizard is reused, and a
    // new one is built only when none exists yet.
    return getBean(pageInfo, false);
  }
  
  /**
   * Creates the backupBean and the scheduleBean objects and returns backupBean.
   *
   * @param pageInfo
   * @param newBean
   * @return backupBean object
   */
  private Object getBean(PageInfo pageInfo, boolean newBean)
  {
    // Both this lookup and setRequestAttributes use the cache key "defaultBean", so the bean built
    // here is the one the pages render.
    Object bean = getCachedObject(pageInfo, "defaultBean");
    Object schBean = null;
   
    // With newBean true a fresh BackupBean replaces any cached one. Either way the schedule bean
    // step below runs on every call.
    if (bean == null || newBean)
    {
      BackupBean obj = new BackupBean(pageInfo);
      // Console mode and user name are set before the base class initializes the bean, so
      // initialization already sees them.
      obj.setEmbeddedDBConsoleMode(EMServletUtil.isEmbeddedDBConsoleMode());
      obj.setEMUserName(LoginUtil.getUserName(pageInfo.getServletRequest()));
      super.initializeBean(obj, pageInfo, true);      
      bean = obj;

      // The bean is cached before the repository check so that every later getBean call in this
      // request finds it instead of building another.
      setBean(pageInfo, bean);

      EMConnection repConn = getRepositoryConnection(pageInfo);

      // The backup-jobs check needs the repository; when no connection is available it is skipped
      // and the bean's job flag is left as it is.
      if (repConn != null)
      {
        obj.checkBackupJobs(repConn);
      }
    }

    // The schedule bean is checked even when the BackupBean was reused. If the cache lost it, the
    // bean's own job schedule bean is cached again under getScheduleBeanName.
    schBean = getScheduleBean(pageInfo);

    if (schBean == null)
    {
      schBean = ((BackupBean)bean).getJobScheduleBean();
      setCachedObject(pageInfo, getScheduleBeanName(), schBean);
    }
  
    return bean;
  }  
  
  /**
   * Gets the schedulebean's name. 
   *  
   * @return schedulebean's name 
   **/
  protected String getScheduleBeanName()
  {
    // Cache key for the schedule bean; getBean fills it and resetBean removes the same key, so
    // both must stay in step.
    return "BackupscheduleBean";
  }

  
  protected Object getTablespacesDataSourceBean(PageInfo pageInfo)
  {
    // Returns the tablespaces data source. The BackupBean supplies it only when none is cached
    // yet, and the result is stored on the request and in the cache on every call so the page
    // always finds it under one name.
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "tablespacesDataSourceBean");

    // The cached object is cast before the null test; when nothing is cached the cast value is
    // null and is replaced from the BackupBean.
    TablespacesDS ds = (TablespacesDS)bean;
    if (bean == null)
    {
      BackupBean obj  = (BackupBean)getBean(pageInfo);
      ds = obj.getTablespacesDataSource();
    }

    request.setAttribute("tablespacesDataSourceBean", ds);
    setCachedObject(pageInfo, "tablespacesDataSourceBean", ds);

    return ds;
  }

  protected Object getPdbsDataSourceBean(PageInfo pageInfo)
  {
    // Same pattern as the tablespaces getter, for the pluggable database data source cached under
    // "pluggableDatabasesDataSourceBean".
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "pluggableDatabasesDataSourceBean");

    PdbsDS ds = (PdbsDS)bean;
    if (bean == null)
    {
      BackupBean obj  = (BackupBean)getBean(pageInfo);
      ds = obj.getPdbsDataSource();
    }

    request.setAttribute("pluggableDatabasesDataSourceBean", ds);
    setCachedObject(pageInfo, "pluggableDatabasesDataSourceBean", ds);

    return ds;
  }

  protected Object getDatafilesDataSourceBean(PageInfo pageInfo)
  {
    // Same pattern as the tablespaces getter, for the datafiles data source cached under
    // "datafilesDataSourceBean".
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "datafilesDataSourceBean");
    DatafilesDS ds = (DatafilesDS)bean;

    if (bean == null)
    {
      BackupBean obj = (BackupBean)getBean(pageInfo);
      ds = obj.getDatafilesDataSource();
    }

    request.setAttribute("datafilesDataSourceBean", ds);
    setCachedObject(pageInfo, "datafilesDataSourceBean", ds);
    return ds;
  }

  protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException, 
                                   InvocationTargetException, IllegalAccessException
  {
    // Picks the data source for the current page (2 tablespaces, 301 pluggable databases, 3
    // datafiles) and reads its bean property named by source through BeanUtils. Any other page
    // yields null, which handleGoto takes as nothing to navigate.
    int pageNameIdx = getPageNameIndex(pageInfo);

    Object bean = null;

    if (pageNameIdx == 2)
    {
      bean = getTablespacesDataSourceBean(pageInfo);
    }
    else if (pageNameIdx == 301) //Pluggable Databases Page
    {
      bean = getPdbsDataSourceBean(pageInfo);
    }
    else if (pageNameIdx == 3)
    {
      bean = getDatafilesDataSourceBean(pageInfo);
    }

    if (bean == null)
    {
      return null;
    }
    return BeanUtils.readBeanProperty(bean, source);
  }

  /**
   * Adds navigation page elements to the request object.
   *
   * @param pageInfo PageInfo object.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Base attributes are set first; the three message bundles are then wrapped in
    // BundleDataObject so the page templates can look up localized text by key.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("backupBundle", new BundleDataObject(NLSUtil.getBundle(BackupMsg.class.getName(), request)));
    request.setAttribute("commonBundle", new BundleDataObject(NLSUtil.getBundle(CommonMsg.class.getName(), request)));
    request.setAttribute("scheduleBundle", new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(), request)));
    request.setAttribute("defaultBean", getCachedObject(pageInfo, "defaultBean"));

    // The schedule bean is switched to the client's locale date format on every render, so dates
    // follow the browser locale even if the locale changed during the wizard.
    ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);
    if (schBean != null)
    {
      schBean.setUseLocaleDateFormat(true);
      schBean.setLocale(NLSUtil.getClientLocale(request));
    }
    request.setAttribute("scheduleBean", schBean);

    // Page-specific data: nothing extra for index 0. For 2, 301 and 3 the getter itself publishes
    // the data source as a request attribute, so its return value is not needed. For 8 the
    // schedule segment bean is published.
    int pageNameIdx = getPageNameIndex(pageInfo);

    if (pageNameIdx != 0)
    {
      if (pageNameIdx == 2)
      {
        getTablespacesDataSourceBean(pageInfo);
      }
      else if (pageNameIdx == 301)
      {
        getPdbsDataSourceBean(pageInfo);
      }
      else if (pageNameIdx == 3)
      {
        getDatafilesDataSourceBean(pageInfo);
      }
      else if (pageNameIdx == 8)
      {
        ScheduleSegmentBean schSegBean = (ScheduleSegmentBean)getScheduleSegmentBean(pageInfo);
        request.setAttribute("ScheduleSegmentBean", schSegBean);
      }
    }
  }

  //Reset the cached objects and messages of the wizard
  protected void resetBean(PageInfo pageInfo)
  {
    // Beyond the base reset, drops the config bean, all three data sources and the schedule bean.
    // Message attributes are cleared from both the request and the cache, so messages cached for
    // credential events and restarts do not reappear in a new wizard run.
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, "configBean");
    removeCachedObject(pageInfo, "tablespacesDataSourceBean");
    removeCachedObject(pageInfo, "pluggableDatabasesDataSourceBean");
    removeCachedObject(pageInfo, "datafilesDataSourceBean");
    removeCachedObject(pageInfo, getScheduleBeanName());

    HttpServletRequest request = pageInfo.getServletRequest();
    // Each removal is guarded by a null check; request attributes and cached messages are cleared
    // independently because either may exist without the other.
    if (request.getAttribute("messageType") != null)
    { 
      request.removeAttribute("messageType");
    }
    if (request.getAttribute("msgBox") != null)
    {
      request.removeAttribute("msgBox");
    }
    if (request.getAttribute("msgUrls") != null)
    {
      request.removeAttribute("msgUrls");
    }
    if (getCachedObject(pageInfo, "messageType") != null)
    {
      removeCachedObject(pageInfo, "messageType");
    }
    if (getCachedObject(pageInfo, "msgBox") != null)
    {
      removeCachedObject(pageInfo, "msgBox");
    }
    if (getCachedObject(pageInfo, "msgUrls") != null)
    {
      removeCachedObject(pageInfo, "msgUrls");
    }
  }

  protected String handleStart(PageInfo pageInfo) throws ServletException, IOException
  {
    // The base start runs first. The page name table is then initialized before index 0 is used to
    // build the result.
    super.handleStart(pageInfo);

    DBJobParams.initPageNames();
    int firstPageNameIdx = 0;

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_strategy_page");
    // getBean reuses a cached BackupBean if one exists; credsInitialize and checkDBHealth below
    // read their state from it.
    BackupBean obj = (BackupBean)getBean(pageInfo);
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    Hashtable info = new Hashtable();
    Hashtable infoUrls = new Hashtable();

    // credsInitialize returns the strategy page name when setting up credentials fails or the
    // recovery catalog is obsolete or unreachable. In that case its error box is shown and the
    // health check is skipped.
    String pageName = credsInitialize(pageInfo, obj);
    if (pageName != null)
    {
      return pageName;
    }

    // The title is always added to info, but the box is shown only when checkDBHealth found a
    // problem. Every entry checkDBHealth adds to info also gets a link in infoUrls, so an empty
    // infoUrls means no problems.
    info.put("titleText", commonBundle.getString("CURRENT_DB_INFO"));
    checkDBHealth(info, infoUrls, obj, commonBundle, pageInfo);
    if (!infoUrls.isEmpty())
    {
      request.setAttribute("messageType", "info");
      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", infoUrls);
      // The health messages are also cached so the credential events in onEvent and the suggested
      // and customized strategies can show them again on later requests.
      setCachedObject(pageInfo, "messageType", "info");
      setCachedObject(pageInfo, "msgBox", info);
      setCachedObject(pageInfo, "msgUrls", infoUrls);
    } 

    // This notice writes the same messageType and msgBox attributes and so replaces the health box
    // on this render; the cached health messages are kept and can still be redisplayed.
    if (obj.getDisableCdbNoarchivelog() || obj.getDisablePdbNoarchivelog())
    {
      // PDB backup with noarchivelog mode is not supported
      ResourceBundle backupBundle = getMsgBundle(pageInfo);
      String pdbMsg = backupBundle.getString("PDB_NOARCHIVELOG_UNSUPPORTED_INFO");
      Hashtable pdbInfo = new Hashtable();
      pdbInfo.put("titleText", commonBundle.getString("INFORMATION"));
      pdbInfo.put("mainText", pdbMsg);
      request.setAttribute("messageType", "info");
      request.setAttribute("msgBox", pdbInfo);
    }
       
    // A wizard run always begins at index 0, the strategy page, whatever page was stored before.
    setPageNameIndex(pageInfo, firstPageNameIdx);

    return DBJobParams.pageNames[firstPageNameIdx];
  }

  // Adds a message and link for each problem found in the database
  private void checkDBHealth(Hashtable info, Hashtable infoUrls, BackupBean obj, ResourceBundle commonBundle, PageInfo pageInfo)
  {
    // For each problem found, adds an entry to info keyed by a localized label, with a count or
    // status text, and puts a link under the same key in infoUrls. Example: two offline
    // tablespaces add OFFLINE_TS mapped to "2" and a link to the tablespace search.
    int num = 0;
    // The log mode is compared by equals on every problem that has a datafile count, so getAlMode
    // must return a non-null string.
    String logMode = obj.getAlMode();

    // Corrupted datafiles are checked only on 9.2 or higher; the other checks run for every
    // version.
    if (obj.isDB92orHigher())
    {
      num = obj.getNumDFCorrupted();
      if (num > 0)
      {
        info.put(commonBundle.getString("NUM_DF_CORRUPTED"), ""+num);
        // Outside ARCHIVELOG mode, link to the recovery start instead
        if (logMode.equals("ARCHIVELOG"))
        {
          infoUrls.put(commonBundle.getString("NUM_DF_CORRUPTED"), this.getDFCorruptedUrl(pageInfo));
        }
        else
        {
          infoUrls.put(commonBundle.getString("NUM_DF_CORRUPTED"), this.getRecoveryUrl(pageInfo));
        }
      }
    }

    // Ongoing backups link back to this wizard's start URL with the label as a fragment anchor.
    if (obj.getOngoingBackups())
    {
      info.put(commonBundle.getString("ONGOING_BACKUPS"), commonBundle.getString("ONGOING_BACKUP_WARNING"));
      infoUrls.put(commonBundle.getString("ONGOING_BACKUPS"), getBackupURLWithLabel(pageInfo, commonBundle.getString("ONGOING_BACKUPS")));
    }

    // Existing backup jobs link to the jobs table, filtered by getJobsTableURL to active backup
    // runs of this target.
    if (obj.getBackupJobs())
    {
      info.put(commonBundle.getString("BACKUP_JOBS_TITLE"), commonBundle.getString("BACKUP_JOBS_INFO"));
      infoUrls.put(commonBundle.getString("BACKUP_JOBS_TITLE"), getJobsTableURL(pageInfo));
    }

    // num is reused for each count; every check reads a fresh value and only counts above zero are
    // reported.
    num = obj.getNumOfflineTS();
    if (num > 0)
    {
      info.put(commonBundle.getString("OFFLINE_TS"), ""+num);
      infoUrls.put(commonBundle.getString("OFFLINE_TS"), this.getOfflineTSUrl(pageInfo));
    }

    num = obj.getNumDFNeedRecovery();
    if (num > 0)
    {
      info.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), ""+num);
      if (logMode.equals("ARCHIVELOG"))
      {
        infoUrls.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), this.getDFNeedRecoveryUrl(pageInfo));
      }
      else
      {
        infoUrls.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), this.getRecoveryUrl(pageInfo));
      }
    }

    num = obj.getNumDFWithError();
    if (num > 0)
    {
      info.put(commonBundle.getString("NUM_DF_WITH_ERROR"), ""+num);
      if (logMode.equals("ARCHIVELOG"))
      {
        infoUrls.put(commonBundle.getString("NUM_DF_WITH_ERROR"), this.getDFWithErrorUrl(pageInfo));
      }
      else
      {
        infoUrls.put(commonBundle.getString("NUM_DF_WITH_ERROR"), this.getRecoveryUrl(pageInfo));
      }
    }

    // Every database status other than "OPEN" is reported with the status text itself and a link
    // back to this page.
    if (!obj.getDbStatus().equals("OPEN"))
    {
      info.put(commonBundle.getString("DB_STATUS"), obj.getDbStatus());
      infoUrls.put(commonBundle.getString("DB_STATUS"), getBackupURLWithLabel(pageInfo, commonBundle.getString("DB_STATUS")));
    }
  }

  protected String handlePrev(PageInfo pageInfo) throws ServletException, IOException
  {
    // Only index 10 (the review page) can refuse going back: when the bean reports the RMAN script
    // as modified, the review page is shown again with an error box. Every other case goes to the
    // base handlePrev.
    int currPageNameIdx = getPageNameIndex(pageInfo);
    
    if(currPageNameIdx == 10)
    {
      BackupBean bkp = (BackupBean)getBean(pageInfo);
      if(bkp.getModified())
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
              
        errors.put("titleText", "Unable to go back to the previous page.");
        errors.put("mainText", "You can not go back the previous wizard page because you have modified the RMAN script.");
           
        request.setAttribute("messageType", "error");
        request.setAttribute("msgBox", errors);         
      
        return DBJobParams.pageNames[currPageNameIdx];
      }
    }

    return super.handlePrev(pageInfo);
  }

  protected String handleSort(PageInfo pageInfo)  throws ServletException, IOException
  {
    // The base sort runs first. The pageSource parameter then chooses which available-objects page
    // to show again (12 tablespaces, 302 pluggable databases, 13 datafiles); otherwise the base
    // result stands.
    String defaultPage = super.handleSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if (request.getParameter("pageSource") != null)
    {
      String pageSource = request.getParameter("pageSource");

      if (pageSource.equals("availableTS"))
      {
        return DBJobParams.pageNames[12];
      }
      else if (pageSource.equals("availablePDB"))
      {
        return DBJobParams.pageNames[302];
      }
      else if (pageSource.equals("availableDF"))
      {
        return DBJobParams.pageNames[13];
      }
    }

    return defaultPage;
  }

  /**
   * handleGoto
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    // Handles table navigation on the available-objects pages. A missing source or "tableNav" goes
    // straight to the base handleGoto; any other source submits the form first and looks up the
    // table object named by source.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if (source != null && !source.equals("tableNav"))
    {
      onSubmitForm(pageInfo);
      Object sourceObject;

      try
      {
        sourceObject = getSourceObject(pageInfo, source);
      }
      catch (Exception e)
      {
        // Reflection failures from getSourceObject are printed and then rethrown as
        // ServletException, so the request fails instead of showing a page without its table.
        e.printStackTrace();
        throw new ServletException(e.toString());
      }

      if (sourceObject == null)
      {
        // Null means the current page has no data source; returning null leaves the page choice to
        // whatever forward is set.
        return null;
      }

      // value is a 1-based row number from the table navigator. It becomes a 0-based index, so
      // "21" makes row index 20 the first visible row. A non-numeric value throws
      // NumberFormatException from Integer.parseInt.
      String value = request.getParameter("value");

      // Without a matching pageSource the method falls through to the base handleGoto, with the
      // form already submitted above.
      if (request.getParameter("pageSource") != null)
      {
        String pageSource = request.getParameter("pageSource");

        if (pageSource.equals("availableTS"))
        {
          TablespacesUI tablespacesUI = (TablespacesUI)sourceObject;

          if (value != null && !value.equals(""))
          {
            int rowIndex = Integer.parseInt(value)-1;
            tablespacesUI.setIndexOfFirstVisibleRow(rowIndex);
          }

          return DBJobParams.pageNames[12];
        }
        else if (pageSource.equals("availablePDB"))  //Available Pluggable Databases Page
        {
          PdbsUI pdbsUI = (PdbsUI)sourceObject;

          if (value != null && !value.equals(""))
          {
            int rowIndex = Integer.parseInt(value)-1;
            pdbsUI.setIndexOfFirstVisibleRow(rowIndex);
          }

          return DBJobParams.pageNames[302];
        }
        else if (pageSource.equals("availableDF"))
        {
          DatafilesUI datafilesUI = (DatafilesUI)sourceObject;

          if (value != null && !value.equals(""))
          {
            int rowIndex = Integer.parseInt(value)-1;
            datafilesUI.setIndexOfFirstVisibleRow(rowIndex);
          }
          return DBJobParams.pageNames[13];
        }
      }
    }

    return super.handleGoto(pageInfo);
  }                                                  

  protected int onNext(PageInfo pageInfo, int pageNameIdx) throws ServletException, IOException
  {  
    // A page that fails validation stays where it is; validatePage has already put the error box
    // on the request.
    if (!validatePage(pageInfo, pageNameIdx))
    {
      return pageNameIdx;
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    // The else-if chain below maps the current page index to the next one and sets the help topic
    // for that next page.
    if (pageNameIdx == 9)  // Suggested Destination page
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_suggested_setup_page");
      return 16;  // Suggested Settings page
    }
    else if (pageNameIdx == 16)  // Suggested Settings page
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_suggested_schedule_page");
      return 17;  // Suggested Schedule page
    }
    else if (pageNameIdx == 17)  // Suggested Schedule page
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_suggested_review_page");
      return 18;  // Suggested Review page
    }
    else if (pageNameIdx == 2) // Tablespaces page
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_options_page");
      return 5; // Options page
    }
    else if (pageNameIdx == 301)
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_options_page");
      return 5; // Options page
    }
    else if (pageNameIdx == 3) // Datafiles page
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_options_page");
      return 5; // Options page
    }
    else if (pageNameIdx == 4) // Archivelogs page
    {
      // On 10g or higher the archivelogs page continues to the options page; earlier versions skip
      // straight to the settings page.
      BackupBean obj = (BackupBean)getBean(pageInfo);

      if (obj.isDB10orHigher())
      {
        Help.setHelpTopic(request, "oembkup_cs_backup_wizard_options_page");
        return 5;  // Options page
      }

      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_settings_page");

      return 7;   // Settings Page      
    }
    else if (pageNameIdx == 5) // Options page
    {
      BackupBean obj = (BackupBean) getBean(pageInfo);

      // The recommended strategy skips the settings page and goes to the schedule page (8).
      if (obj.getBackupStrategy().equals("recommended"))
      {
        Help.setHelpTopic(request, "oembkup_cs_backup_wizard_schedule_page");
        return 8;      
      }
      
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_settings_page");
      return 7;  // Settings page
    }
    else if (pageNameIdx != 7)
    {
      // This branch catches every index not matched above apart from 7, for example the schedule
      // page 8, so the branch for 7 below is the only other case.
      BackupBean obj = (BackupBean)getBean(pageInfo);

      // From here the recommended strategy ends on the suggested review page (18) instead of the
      // review page (10).
      if(obj.getBackupStrategy().equals("recommended"))
      {
        Help.setHelpTopic(request, "oembkup_cs_backup_wizard_suggested_review_page");
        return 18;  // Suggested Review page
      }

      // Warn about an offline backup on the Review page
      if(obj.getOfflineBackup())
      {
         ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
         ResourceBundle backupBundle = getMsgBundle(pageInfo);
         Hashtable warnings = new Hashtable();
         warnings.put("titleText", commonBundle.getString("WARNING"));
         warnings.put(backupBundle.getString("OFFLINE"), backupBundle.getString("OFFLINE_INTRO"));
         request.setAttribute("messageType", "warning");
         request.setAttribute("msgBox", warnings);
      }
            
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_review_page");
      return 10;
    }    
    else if (pageNameIdx == 7)
    {
      BackupBean obj = (BackupBean)getBean(pageInfo); 

      // For device type "opcsbt" the backup must be encrypted: transparent encryption passes, and
      // so does password encryption with a non-empty secret password. Example: transparent off,
      // password mode on, empty password gives the error and stays on page 7.
      if ("opcsbt".equals(obj.getDeviceType()))
      {
          String password = obj.getSecretEncryptedPassword();

          if (!obj.getTransparentEncryptionMode() && (!obj.getPasswordEncryptionMode() || password == null || password.length() == 0))
          {
              ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
              ResourceBundle backupBundle = getMsgBundle(pageInfo);
              Hashtable error = new Hashtable();
              error.put("titleText", commonBundle.getString("ERROR"));
              error.put(backupBundle.getString("OPC_ENCRYPT_INTRO_ERROR"), backupBundle.getString("OPC_ENCRYPT_ERROR"));
              request.setAttribute("messageType", "error");
              request.setAttribute("msgBox", error);
              return 7;
          }
      }
    }

    // Reached only from page 7 once the check above has passed, so the settings page moves on to
    // the schedule page.
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_schedule_page");
    return 8;  // Schedule page
  }

  protected String onShowScript(PageInfo pageInfo) throws ServletException, IOException
  {
    // The form is submitted first so the script page shows the values just entered.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_rman_script_page");

    return DBJobParams.pageNames[11]; // RMAN Script page
  }

  protected String onViewConfig(PageInfo pageInfo) throws ServletException, IOException
  {
    // Saves the form, marks the configuration read-only without override, and redirects to the
    // configuration controller. Null tells the caller that a forward was set.
    onSubmitForm(pageInfo);
    BackupBean bkp = (BackupBean)getBean(pageInfo);
    bkp.setConfigReadOnly(true);
    bkp.setOverrideConfig(false);
    setConfigPageForward(pageInfo);         
  
    return null;
  }
  
  protected String onOverrideConfig(PageInfo pageInfo) throws ServletException, IOException
  {
    // The configuration controller's cached beans are removed first so it starts from a fresh
    // state, and then opens in editable override mode.
    removeCachedObject(pageInfo, ConfigController.class.getName(),"defaultBean");
    removeCachedObject(pageInfo, ConfigController.class.getName(),"configBean");

    onSubmitForm(pageInfo);
    BackupBean bkp = (BackupBean)getBean(pageInfo);
    bkp.setOverrideConfig(true);
    bkp.setConfigReadOnly(false);
    setConfigPageForward(pageInfo);
  
    return null;
  }
  
  private void setConfigPageForward(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();     
    // The URL is built from the request's context path, with the target and type parameters copied
    // from this request, so the configuration pages open for the same target.
    String url = request.getContextPath() + "/console/database/rec/config";
    url = ParamUtil.appendParams(url, "target,type", request);
    url += "&event=start";
    PageForward newPage = new PageForward(url, true); 

    setPageForward(pageInfo, newPage);     
  }
  
  protected String onSubmitJob(PageInfo pageInfo) throws ServletException, IOException
  {
    // Errors returned by onSubmitForm keep the user on the submitted page, named by the pageName
    // request parameter.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);

      return pageName;
    }

    BackupBean bkp = (BackupBean) getBean(pageInfo);
    // The bean needs the repository connection before it can submit the job.
    EMConnection repConn = getRepositoryConnection(pageInfo);
    bkp.setRepositoryConnection(repConn);

    String errorMsg = null;

    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
 
    try
    {
      bkp.submitJob();
    }
    catch (SQLException e)
    {
      // SQL error code 20221 gets the JOB_PRIV_ERROR text with the EM user name filled into its
      // placeholder; other SQL errors show the driver's message as it is.
      int errorCode = e.getErrorCode();

      if (errorCode == 20221)
      {
        String error = commonBundle.getString("JOB_PRIV_ERROR");
        MessageFormat msgFmt = new MessageFormat(error);
        String emUser = LoginUtil.getUserName(request);

        Object[] args = {emUser};
        errorMsg = msgFmt.format(args);
      }
      else
      {
        errorMsg = e.getMessage();
      }
    }
    catch (Exception e)
    {
      // Exceptions without a message fall back to toString, so the error box never gets a null
      // main text.
      errorMsg = (e.getMessage() != null) ? e.getMessage() : e.toString();
    }

    // errors is rebuilt here to hold either the failure box or the success box.
    errors = new Hashtable();

    if (errorMsg != null)
    {
      errors.put("titleText", commonBundle.getString("JOB_FAILURE"));
      errors.put("mainText", errorMsg);

      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);

      // Any failure goes to the failed page (20) with the error box; the wizard state is kept.
      return DBJobParams.pageNames[20]; // goto the failed page
    }

    errors.put("titleText", commonBundle.getString("JOB_SUCCESS"));
    errors.put("mainText", "");

    request.setAttribute("messageType", "info");
    request.setAttribute("msgBox", errors);

    // The view-job label changes only in embedded console mode for an offline backup.
    String viewJobMsg = getMsgBundle(pageInfo).getString("VIEW_JOB");
    if(EMServletUtil.isEmbeddedDBConsoleMode() && bkp.getOfflineBackup())
      viewJobMsg = getCommonMsgBundle(pageInfo).getString("VIEW_JOB_DBCONTROL");
    request.setAttribute("viewJobMsg", viewJobMsg);

    	/* Delete the cached defaultBean object of the configuration controller */
	removeCachedObject(pageInfo, ConfigController.class.getName(),"defaultBean");
    // After a successful submit the configuration controller's cached bean is dropped and the
    // submit page (19) is shown.
    return DBJobParams.pageNames[19]; // goto the submit page
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // Event names are tested in this order and the first match wins; event must not be null
    // because equals is called on it. An unknown event redisplays the current page.
    HttpServletRequest request = pageInfo.getServletRequest();

    if (event.equals("cancel"))
    {
      return onCancel(pageInfo);
    }
    else if (event.equals("showScript"))
    {
      return onShowScript(pageInfo);
    }
    else if (event.equals("submitJob"))
    {
      return onSubmitJob(pageInfo);
    }
    else if (event.equals("viewJob"))
    {
      return onViewJob(pageInfo);
    }
    else if (event.equals("viewConfig"))
    {
      return onViewConfig(pageInfo);
    }
    else if (event.equals("overrideConfig"))
    {
      return onOverrideConfig(pageInfo);
    }
    else if (event.equals("scheduleSuggested"))
    {
      return onScheduleSuggested(pageInfo);
    }
    else if (event.equals("scheduleCustomized"))
    {
      return onScheduleCustomized(pageInfo);
    }
    else if (event.equals(FORWARD_TO_SELF_EVENT))
    {
      return onForwardToSelf(pageInfo);
    }
    else if (event.equals("scheduleRecommended"))
    {
      return onScheduleRecommended(pageInfo);
    }
    else if(event.equals(RESTART_EVENT))
    {
      return onRestart(pageInfo);
    }
    else if (event.equals("revertScript"))
    {
      return onRevertScript(pageInfo);
    }
    else if (event.equals("addTablespaces"))
    {
      return onAddTablespaces(pageInfo);
    }
    else if (event.equals("removeTablespaces"))
    {
      return onRemoveTablespaces(pageInfo);
    }
    else if (event.equals("selectTablespaces"))
    {
      return onSelectTablespaces(pageInfo);
    }
    else if (event.equals("addPdbs"))
    {
      return onAddPdbs(pageInfo);
    }
    else if (event.equals("removePdbs"))
    {
      return onRemovePdbs(pageInfo);
    }
    else if (event.equals("selectPdbs"))
    {
      return onSelectPdbs(pageInfo);
    }
    else if (event.equals("addDatafiles"))
    {
      return onAddDatafiles(pageInfo);
    }
    else if (event.equals("removeDatafiles"))
    {
      return onRemoveDatafiles(pageInfo);
    }
    else if (event.equals("selectDatafiles"))
    {
      return onSelectDatafiles(pageInfo);
    }
    else if (event.equals("cancelSelect"))
    {
      return onCancelSelect(pageInfo);
    }
    else if (event.equals("hide") || event.equals("show"))
    {
      return onHideShowEncryptionHeader(pageInfo, event);
    }
    else if (event.equals("viewDFCorrupted") || event.equals("viewDFNeedRecovery")
             || event.equals("viewDFWithError"))
    {
      return onViewDFLink(pageInfo, event);
    }
    else if (event.equals("startRecovery"))
    {
      return onViewDFLink(pageInfo, "start");
    }
    else if (event.equals(ROLE_ERROR_EVENT))
    {
      return onDisplayRoleError(pageInfo);
    }
    else if(event.startsWith("schedulesegment_"))
    {
      return "/database/rec/backup/backupSchedule.jsp"; 
    }
    /* for the "Preferred Credentials" links at the top of the Backup Wizard pages */
    else if (event.startsWith("credseg_"))
    {
      // The form is saved before the credentials segment handles its event, and the cached health
      // messages are put back on the request so they survive the round trip.
      onSubmitForm(pageInfo);

      Hashtable infoUrls = (Hashtable)getCachedObject(pageInfo, "msgUrls");
      if (infoUrls != null && !infoUrls.isEmpty())
      {
        String messageType = (String)getCachedObject(pageInfo, "messageType");
        Hashtable info = (Hashtable)getCachedObject(pageInfo, "msgBox");
        request.setAttribute("messageType", messageType);
        request.setAttribute("msgBox", info);
        request.setAttribute("msgUrls", infoUrls);
      }
      return handleCredentialEvent(pageInfo);
    }
    else if (request.getParameter("pageSource") != null)
    {
      // An empty event from the available tablespaces or available datafiles page acts like
      // pressing Add; other pageSource values fall through to the default page.
      String pageSource = request.getParameter("pageSource");

      if (event.equals("") && pageSource.equals("availableTS"))
      {
        return onAddTablespaces(pageInfo);
      }
      else if (event.equals("") && pageSource.equals("availableDF"))
      {
        return onAddDatafiles(pageInfo);
      }
    }

    return getDefaultPage(pageInfo);
  }

  /**
   * @param pageInfo 
   * @return name of the current page
   */
  private String handleCredentialEvent(PageInfo pageInfo)
  {
    // Reads the page index from the cached "pageNameIndex" string rather than from PageInfo. The
    // strategy page (0) has its request attributes rebuilt so bundles and beans are present after
    // a credential event.
    HttpServletRequest request = pageInfo.getServletRequest();
    int pageNameIdx = getPageNameIdx(request);

    if (pageNameIdx == 0)
     {
       setRequestAttributes(pageInfo);
     }
    
    return DBJobParams.pageNames[pageNameIdx];
  }

  protected String onCancel(PageInfo pageInfo) 
  {
    // PDB targets use the cancel URL built from the bean's own target name and type; other targets
    // use the default cancel URL.
    PageForward dbMntPage = null;

    BackupBean obj = (BackupBean)getBean(pageInfo);
    if (obj.isPDB())
    {
      String targetName = obj.getTargetName();
      String targetType = obj.getTargetType();

      dbMntPage = new PageForward(getCancelURL(pageInfo, targetName, targetType), true);
    } 
    else
    {
      dbMntPage = new PageForward(getCancelURL(pageInfo), true);
    }

    // The URL is built from the bean before resetBean clears the wizard's cached objects.
    resetBean(pageInfo);
    this.setPageForward(pageInfo, dbMntPage);

    return null;
  }
 
  /**
  * Function to get the error message when certain HA configurations like
  * Active/Active database, DataGuard are not supported
  */
  private String onDisplayRoleError(PageInfo pageInfo)
  {
    // A null role is treated as empty, and the role is upper-cased before it fills the message
    // placeholder.
    String role = DBLoginUtil.getRole(pageInfo);

    if (role == null)
    {
      role = "";
    }

    role = role.toUpperCase();

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    String error = null;

    // Message selection: HA_ROLE_ERROR and DG_ROLE_ERROR get their own messages; any other value,
    // including a missing parameter, gets the opt-out message.
    String errorType = request.getParameter(ROLE_ERROR_PARAMETER);

    if(HA_ROLE_ERROR.equals(errorType))
      {
	error = msgBundle.getString("HA_ROLE_UNSUPPORTED_ERROR");
      }
    else if (DG_ROLE_ERROR.equals(errorType))
      {
	error = msgBundle.getString("DG_ROLE_UNSUPPORTED_ERROR");
      }
    else //unknown error, treating as opt out
      {
	error = msgBundle.getString("OPT_OUT_ROLE_ERROR"); 
      }

    MessageFormat msgFmt = new MessageFormat(error);
    Object[] args = {role};

    error = msgFmt.format(args);
    
    // The formatted message is cached as an error under the session controller's info key, then
    // the user is redirected to the sessionTimeout page, which can show it.
    setCachedError(pageInfo, "sessionctrller_maininfokey", error);

    PageForward pageForward = new PageForward(ParamUtil.appendParams(request.getContextPath() 
	   + "/console/database/sessionTimeout", "target,type", request), true);

    this.setPageForward(pageInfo, pageForward);

    return null;
  }

  /**
   * getNavigatorPath
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Returns null, so the base controller receives no navigator path from this class.
    return null;  
  }

  protected String getSitemapPageNum()
  {
    // Places the wizard pages under the availability section of the site map.
    return SitemapConstants.AVAILABILITY_STR;
  }

  protected String onViewJob(PageInfo pageInfo)
  {
    // The job results URL is taken from the bean before resetBean clears the wizard state; null
    // means a forward was set.
    BackupBean bkp = (BackupBean) getBean(pageInfo);
    PageForward jobSummaryPage = new PageForward(bkp.getJobResultsURL(pageInfo), true);
    this.setPageForward(pageInfo, jobSummaryPage);
    resetBean(pageInfo);

    return null;
  }

  protected String onScheduleRecommended(PageInfo pageInfo)
  {
    // Saves the form. When a recovery catalog is in use but is obsolete or has bad credentials, it
    // redirects to a restart instead of continuing.
    onSubmitForm(pageInfo);
    BackupBean obj = (BackupBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if (obj.getUseRC() && (obj.isRcObsolete() || obj.isRcCredsBad()))
    {
      // getBackupURLWithEvent copies the current request's messages into the cache, and
      // RESTART_PROPERTY_MESSAGE makes onRestart show them after the redirect.
      String url = getBackupURLWithEvent(pageInfo, RESTART_EVENT, RESTART_PROPERTY_MESSAGE);
      PageForward newPage = new PageForward(url, true);
      setPageForward(pageInfo, newPage);
      return null;
    }

    // The strategy is set before validation because validatePage for index 0 branches on it, for
    // example in the recovery area check for "basic".
    obj.setBackupStrategy("recommended");

    if (!validatePage(pageInfo, 0))
    {
      String url = getBackupURLWithEvent(pageInfo, RESTART_EVENT, RESTART_PROPERTY_MESSAGE);
      PageForward newPage = new PageForward(url, true);
      setPageForward(pageInfo, newPage);
      return null;
    }

    // Fixed settings for the recommended strategy: device "avmsbt", cumulative level 1
    // incremental, and archive logs backed up when supported but never deleted.
    obj.setDeviceType("avmsbt");
    obj.setBackupType("inc1");
    obj.setInc1Cum(true);

    if (!obj.getArchivelogSupport())
    {
      obj.setBackupAL(false);
      obj.setDeleteAL(false);
    }
    else
    {
      obj.setBackupAL(true);
      obj.setDeleteAL(false);
    }

    // One file per backup set. A 64 G section size is set only when the database release and the
    // compatibility setting are both 11 or higher; archive logs use 32 files per set.
    obj.setFilesPerSet("1");

    if (obj.isDB11orHigher() && obj.isCompatible11OrHigher())
    {
      obj.setSectionSize("64");
      obj.setSectionSizeUnit("G");
    }

    obj.setALFilesPerSet("32");

    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_recommended_setup_page");
    // The recommended strategy goes straight to the schedule page (8) and stores that index.
    int pageIdx = 8;  // Schedule page
    setPageNameIndex(pageInfo, pageIdx);

    return DBJobParams.pageNames[pageIdx];
  }

  protected String onScheduleSuggested(PageInfo pageInfo)
  {
    // Runs in two phases: validation first, then page setup. Non-CDB and non-PDB targets run the
    // second phase in this request; CDB and PDB targets get it through a redirect that
    // onForwardToSelf handles.
    onSubmitForm(pageInfo);
    BackupBean obj = (BackupBean)getBean(pageInfo);

    // A non-null result is the strategy page name returned after a validation failure.
    String errorPage = _onScheduleSuggested(pageInfo, obj, true);
    if (errorPage != null)
    {
      return errorPage;
    }

    if (!obj.isCDB() && !obj.isPDB())
    {
      return _onScheduleSuggested(pageInfo, obj, false);
    }

    // CDB and PDB targets continue through a forward to this controller
    String url = getBackupURLWithEvent(pageInfo, FORWARD_TO_SELF_EVENT, FORWARD_PROPERTY_SUGGESTED);
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);

    return null;
  }

  /**
   * Validates the strategy page for the suggested backup, or moves on to the
   * suggested destination page when validationOnly is false.
   *
   * @return the page to show, or null when validation passed
   */
  private String _onScheduleSuggested(PageInfo pageInfo, BackupBean obj, boolean validationOnly)
  {
    // With validationOnly true it only validates and returns null on success. With false it sets
    // up the suggested destination page; that phase assumes validation already passed.
    HttpServletRequest request = pageInfo.getServletRequest();

    if (validationOnly)
    {
      // When the recovery catalog is unusable, the messages cached by credsInitialize are shown
      // again on the strategy page.
      if (obj.getUseRC() && (obj.isRcObsolete() || obj.isRcCredsBad()))
      {
        request.setAttribute("messageType", getCachedObject(pageInfo, "messageType"));
        request.setAttribute("msgBox", getCachedObject(pageInfo, "msgBox"));
        request.setAttribute("msgUrls", getCachedObject(pageInfo, "msgUrls"));

        return DBJobParams.pageNames[0];
      }

      // "basic" is set before validatePage so the index-0 checks apply the rules for the suggested
      // strategy.
      obj.setBackupStrategy("basic");

      if (!validatePage(pageInfo, 0))
      {
        return DBJobParams.pageNames[0];
      }

      return null;
    }

    // The second phase hides the encryption header, then shows the suggested destination page (9)
    // and stores that index.
    obj.setShowEncryptionHeader(false);
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_suggested_setup_page");
    int pageIdx = 9;  // Suggested Destination page
    setPageNameIndex(pageInfo, pageIdx);

    return DBJobParams.pageNames[pageIdx];
  }

  private String onScheduleCustomized(PageInfo pageInfo)
  {
    // Same two-phase flow as onScheduleSuggested, but the redirect for CDB and PDB targets carries
    // FORWARD_PROPERTY_CUSTOMIZED.
    onSubmitForm(pageInfo);
    BackupBean obj = (BackupBean)getBean(pageInfo);

    String errorPage = _onScheduleCustomized(pageInfo, obj, true);
    if (errorPage != null)
    {
      return errorPage;
    }

    if (!obj.isCDB() && !obj.isPDB())
    {
      return _onScheduleCustomized(pageInfo, obj, false);
    }

    // CDB and PDB targets continue through a forward to this controller
    String url = getBackupURLWithEvent(pageInfo, FORWARD_TO_SELF_EVENT, FORWARD_PROPERTY_CUSTOMIZED);
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);

    return null;
  }

  /**
   * Validates the strategy page for the customized backup, or moves on to the
   * page for the chosen object type when validationOnly is false.
   *
   * @return the page to show, or null when validation passed
   */
  private String _onScheduleCustomized(PageInfo pageInfo, BackupBean obj, boolean validationOnly)
  {
    // With validationOnly true it validates the strategy page for the customized strategy; with
    // false it sets defaults and picks the first page for the chosen object type.
    HttpServletRequest request = pageInfo.getServletRequest();

    if (validationOnly)
    {
      if (obj.getUseRC() && (obj.isRcObsolete() || obj.isRcCredsBad()))
      {
        request.setAttribute("messageType", getCachedObject(pageInfo, "messageType"));
        request.setAttribute("msgBox", getCachedObject(pageInfo, "msgBox"));
        request.setAttribute("msgUrls", getCachedObject(pageInfo, "msgUrls"));

        return DBJobParams.pageNames[0];
      }

      // The bean's current configuration is read before the strategy is set to "advanced" and the
      // index-0 checks run.
      obj.getCurrentConfig();
      obj.setBackupStrategy("advanced");

      if (!validatePage(pageInfo, 0))
      {
        return DBJobParams.pageNames[0];
      }

      return null;
    }

    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_suggested_setup_page");
    // Customized backups start as full backups; the "avmsbt" device is chosen only when the bean
    // reports getConfiguredForAM.
    obj.setBackupType("full");
    obj.setShowEncryptionHeader(false);

    if (obj.getConfiguredForAM())
    {
      obj.setDeviceType("avmsbt");
    }

    String objectType = obj.getObjectType();

    // Archive log flags: none when archive logs are unsupported; backed up and deleted when
    // archive logs themselves are the object; otherwise backed up and kept.
    if (!obj.getArchivelogSupport())
    {
      obj.setBackupAL(false);
      obj.setDeleteAL(false);
    }
    else if (objectType.equals("archivelogs"))
    {
      obj.setBackupAL(true);
      obj.setDeleteAL(true);
    }
    else
    {
      obj.setBackupAL(true);
      obj.setDeleteAL(false);
    }

    int pageIdx;

    // Object type picks the next page: database and cdb_root go to 5, tablespaces to 2, pdbs to
    // 301, datafiles to 3, archivelogs to 4, and anything else to 5 with the keep option hidden.
    if (objectType.equals("database") || objectType.equals("cdb_root"))
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_options_page");
      pageIdx = 5;  // Options page

      if (obj.isDB11orHigher() && obj.isCompatible11OrHigher())
      {
        obj.setIsShowSectionSize(true);
      }
    }
    else if (objectType.equals("tablespaces"))
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_tablespaces_page");
      // The selected-tablespaces list is filled before the page is shown. Offline backup is turned
      // off for a tablespace subset, and the section size field is shown on 11 or higher with
      // compatible 11 or higher.
      populateTablespacesDataSourceBean(pageInfo, true);
      pageIdx = 2;  // Tablespaces page
      obj.setOfflineBackup(false);

      if (obj.isDB11orHigher() && obj.isCompatible11OrHigher())
      {
        obj.setIsShowSectionSize(true);
      }
    }
    else if (objectType.equals("pdbs"))
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_pluggable_db_page");
      populatePdbsDataSourceBean(pageInfo, true);
      pageIdx = 301;  // Pluggable Databases page
    }
    else if (objectType.equals("datafiles"))
    {
      populateDatafilesDataSourceBean(pageInfo, true);
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_datafiles_page");
      pageIdx = 3;  // Datafiles page
      obj.setOfflineBackup(false);

      if (obj.isDB11orHigher() && obj.isCompatible11OrHigher())
      {
        obj.setIsShowSectionSize(true);
      }
    }
    else if (objectType.equals("archivelogs"))
    {
      // Archive log backups turn off offline backup and proxy copy and hide the keep option.
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_archivelogs_page");
      pageIdx = 4;  // Archivelogs page
      obj.setOfflineBackup(false);
      obj.setUseProxyCopy(false);
      obj.setIsShowKeep(false);
    }
    else
    {
      Help.setHelpTopic(request, "oembkup_cs_backup_wizard_options_page");
      pageIdx = 5;  // Options page
      obj.setIsShowKeep(false);
    }

    // The chosen index is stored so later events and onNext start from this page.
    setPageNameIndex(pageInfo, pageIdx);

    return DBJobParams.pageNames[pageIdx];
  }

  private String onForwardToSelf(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Runs on the redirected request and gets the BackupBean from the cache. Only
    // FORWARD_PROPERTY_SUGGESTED leads to the suggested setup; any other value, including none,
    // runs the customized setup.
    BackupBean obj = (BackupBean)getBean(pageInfo);
    String param = request.getParameter(EVENT_PROPERTY);

    if (FORWARD_PROPERTY_SUGGESTED.equals(param))
    {
      return _onScheduleSuggested(pageInfo, obj, false);
    }

    return _onScheduleCustomized(pageInfo, obj, false);
  }

  protected String onRestart(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Saves the form, re-initializes the page names, resets the device type to "disk" and resets
    // the page sequence before the strategy page is rebuilt.
    onSubmitForm(pageInfo);

    DBJobParams.initPageNames();
    BackupBean obj = (BackupBean)getBean(pageInfo);
    obj.setDeviceType("disk");
    resetPageSequence(pageInfo);

    // Show the messages cached before the restart
    String param = request.getParameter(EVENT_PROPERTY);
    // Without RESTART_PROPERTY_MESSAGE no cached messages are shown, so a plain restart event
    // starts with an empty message area.
    if (RESTART_PROPERTY_MESSAGE.equals(param))
    {
      request.setAttribute("messageType", getCachedObject(pageInfo, "messageType"));
      request.setAttribute("msgBox", getCachedObject(pageInfo, "msgBox"));
      request.setAttribute("msgUrls", getCachedObject(pageInfo, "msgUrls"));
    }

    // Credential setup and the recovery catalog check run again; on failure their error box
    // replaces the restored messages.
    String pageName = credsInitialize(pageInfo, obj);
    if (pageName != null)
    {
      return pageName;
    }

    // When PDB backup is blocked by noarchivelog mode, this notice replaces msgBox but leaves
    // msgUrls as set above.
    if (obj.getDisableCdbNoarchivelog() || obj.getDisablePdbNoarchivelog())
    {
      // PDB backup with noarchivelog mode is not supported
      ResourceBundle backupBundle = getMsgBundle(pageInfo);
      String pdbMsg = backupBundle.getString("PDB_NOARCHIVELOG_UNSUPPORTED_INFO");
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      Hashtable info = new Hashtable();
      info.put("titleText", commonBundle.getString("INFORMATION"));
      info.put("mainText", pdbMsg);
      request.setAttribute("messageType", "info");
      request.setAttribute("msgBox", info);
    }

    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_strategy_page");
    // The restart always lands on the strategy page (0) and stores that index.
    int firstPageNameIdx = 0;
    setPageNameIndex(pageInfo, firstPageNameIdx);

    return DBJobParams.pageNames[firstPageNameIdx];
  }

  protected String onRevertScript(PageInfo pageInfo)
  {
    // The bean's RMAN script goes back to its generated form and the review page (10) is shown
    // again.
    onSubmitForm(pageInfo);
    BackupBean obj = (BackupBean)getBean(pageInfo);
    obj.revertRmanScript();

    int pageNameIdx = 10;  // Review page
    setPageNameIndex(pageInfo, pageNameIdx);

    return DBJobParams.pageNames[pageNameIdx];
  }

  protected String onAddTablespaces(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    // Passing false fills the table with available tablespaces rather than the selected ones. The
    // stored page index is not changed, so it still points at the tablespaces page.
    populateTablespacesDataSourceBean(pageInfo, false);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_available_tablespaces_page");

    return DBJobParams.pageNames[12];
  }

  protected String onRemoveTablespaces(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ((TablespacesDS)getTablespacesDataSourceBean(pageInfo)).setSelectedTablespaces(false);
    populateTablespacesDataSourceBean(pageInfo, true);
    int currPageNameIdx = getPageNameIndex(pageInfo);

    return DBJobParams.pageNames[currPageNameIdx];
  }

  protected String onSelectTablespaces(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ((TablespacesDS)getTablespacesDataSourceBean(pageInfo)).setSelectedTablespaces(true);
    populateTablespacesDataSourceBean(pageInfo, true);
    int currPageNameIdx = getPageNameIndex(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_tablespaces_page");

    return DBJobParams.pageNames[currPageNameIdx];
  }

  protected String onAddPdbs(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    // PDB version of onAddTablespaces: fills the available list and shows page 302 without
    // changing the stored index.
    populatePdbsDataSourceBean(pageInfo, false);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_available_pd_page");

    return DBJobParams.pageNames[302];
  }

  protected String onRemovePdbs(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ((PdbsDS)getPdbsDataSourceBean(pageInfo)).setSelectedPdbs(false);
    populatePdbsDataSourceBean(pageInfo, true);
    int currPageNameIdx = getPageNameIndex(pageInfo);

    return DBJobParams.pageNames[currPageNameIdx];
  }

  protected String onSelectPdbs(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ((PdbsDS)getPdbsDataSourceBean(pageInfo)).setSelectedPdbs(true);
    populatePdbsDataSourceBean(pageInfo, true);
    int currPageNameIdx = getPageNameIndex(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_pluggable_db_page");

    return DBJobParams.pageNames[currPageNameIdx];
  }

  protected String onAddDatafiles(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    // The three-argument populate takes an extra false argument; as with tablespaces, only the
    // available list is shown and the index is kept.
    populateDatafilesDataSourceBean(pageInfo, false);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_available_datafiles_page");

    return DBJobParams.pageNames[13];
  }

  protected String onRemoveDatafiles(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ((DatafilesDS)getDatafilesDataSourceBean(pageInfo)).setSelectedDatafiles(false);
    populateDatafilesDataSourceBean(pageInfo, true);
    int currPageNameIdx = getPageNameIndex(pageInfo);

    return DBJobParams.pageNames[currPageNameIdx];
  }

  protected String onSelectDatafiles(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    ((DatafilesDS)getDatafilesDataSourceBean(pageInfo)).setSelectedDatafiles(true);
    populateDatafilesDataSourceBean(pageInfo, true);
    int currPageNameIdx = getPageNameIndex(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_backup_wizard_datafiles_page");

    return DBJobParams.pageNames[currPageNameIdx];
  }

  protected String onCancelSelect(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    // Leaves an available-objects page without changes by refreshing the selected list for the
    // stored index. Every index other than 2 or 301 is treated as the datafiles page.
    int currPageNameIdx = getPageNameIndex(pageInfo);

    if (currPageNameIdx == 2)
    {
      populateTablespacesDataSourceBean(pageInfo, true);
    }
    else if (currPageNameIdx == 301)
    {
      populatePdbsDataSourceBean(pageInfo, true);
    }
    else
    {
      populateDatafilesDataSourceBean(pageInfo, true);
    }

    return DBJobParams.pageNames[currPageNameIdx];
  }

  protected String onViewDFLink(PageInfo pageInfo, String event)
  {
    onSubmitForm(pageInfo);
    BackupBean obj = (BackupBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // Before leaving for the recovery wizard, the strategy page must validate. On failure the
    // health entries are added to the error box validatePage left in msgBox, so both appear
    // together.
    if (!validatePage(pageInfo, 0))
    {
      // Keep the database information next to the validation error
      Hashtable info = (Hashtable)request.getAttribute("msgBox");
      // msgUrls may be missing when the validation error had no link, so an empty table is created
      // before checkDBHealth adds its links.
      Hashtable urls = (Hashtable)request.getAttribute("msgUrls");
      if (urls == null)
      {
        urls = new Hashtable();
      }

      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      checkDBHealth(info, urls, obj, commonBundle, pageInfo);
      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", urls);

      return DBJobParams.pageNames[0];
    }

    // The event received (viewDFCorrupted, viewDFNeedRecovery, viewDFWithError or "start") is
    // passed on to the recovery controller, along with the target and type.
    HashMap props = new HashMap();
    props.put("event", event);

    String url = ParamUtil.appendParams(URLUtil.getURL("/console/database/rec/recovery", props),
                                        "target,type", request);
    PageForward newPage = new PageForward(request.getContextPath() + url, true);
    setPageForward(pageInfo, newPage);

    return null;
  }

  /**
   * Get a resource bundle
   *
   * @param  pageInfo
   * @return rb The resource bundle
  */
  private ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    // The bundles come from the BackupBean, so calling either helper also creates the bean when it
    // is not cached.
    BackupBean obj     = (BackupBean)getBean(pageInfo);
    return obj.getMsgBundle();
  }  
  
  private ResourceBundle getCommonMsgBundle(PageInfo pageInfo)
  {
    BackupBean obj     = (BackupBean)getBean(pageInfo);
    return obj.getCommonMsgBundle();
  }  

  protected String getPageHeader(PageInfo pageInfo)
  {
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    getCommonMsgBundle(pageInfo);

    BackupBean obj = (BackupBean)getBean(pageInfo);

    // Matches the rendered file name against the page table to choose the header key; unmatched
    // files keep the generic BACKUP_WIZARD title.
    String fileName = pageInfo.getFileName();
    String header = msgBundle.getString("BACKUP_WIZARD");

    if (fileName.equals(DBJobParams.pageNames[0]))
    {
      header = msgBundle.getString("BACKUP_STRATEGY");
    }
    else if (fileName.equals(DBJobParams.pageNames[9]))
    {
      header = msgBundle.getString("BACKUP_DESTINATION");
    }
    else if (fileName.equals(DBJobParams.pageNames[16]))
    {
      header = msgBundle.getString("BACKUP_SETUP");
    }
    else if (fileName.equals(DBJobParams.pageNames[17]))
    {
      header = msgBundle.getString("BACKUP_BASIC_SCHEDULE");
    }
    else if (fileName.equals(DBJobParams.pageNames[8]))
    {
      // The schedule, review and options headers change wording for the recommended strategy.
      if (obj.getBackupStrategy().equals("recommended"))
      {
        header = msgBundle.getString("BACKUP_RECOMMENDED_SCHEDULE");
      }
      else
      {
        header = msgBundle.getString("BACKUP_SCHEDULE");
      }
    }
    else if (fileName.equals(DBJobParams.pageNames[18]))
    {
      if (obj.getBackupStrategy().equals("recommended"))
      {
        header = msgBundle.getString("BACKUP_RECOMMENDED_REVIEW");
      }
      else
      {
        header = msgBundle.getString("BACKUP_BASIC_REVIEW");
      }
    }
    else if (fileName.equals(DBJobParams.pageNames[10]))
    {
      header = msgBundle.getString("BACKUP_REVIEW");
    }
    else if (fileName.equals(DBJobParams.pageNames[5]))
    {
      if (obj.getBackupStrategy().equals("recommended"))
      {
        header = msgBundle.getString("BACKUP_RECOMMENDED_OPTIONS");
      }
      else
      {
        header = msgBundle.getString("BACKUP_OPTIONS");
      }
    }
    else if (fileName.equals(DBJobParams.pageNames[2]))
    {
      header = msgBundle.getString("BACKUP_TABLESPACES");
    }
    else if (fileName.equals(DBJobParams.pageNames[12]))
    {
      header = msgBundle.getString("BACKUP_AVAILABLE_TS");
    }
    else if (fileName.equals(DBJobParams.pageNames[301])) //Pluggable Databases Page
    {
      header = msgBundle.getString("BACKUP_PDBS");
    }
    else if (fileName.equals(DBJobParams.pageNames[302])) //Available Pluggable Databases Page
    {
      header = msgBundle.getString("BACKUP_AVAILABLE_PDB");
    }
    else if (fileName.equals(DBJobParams.pageNames[3]))
    {
      header = msgBundle.getString("BACKUP_DATAFILES");
    }
    else if (fileName.equals(DBJobParams.pageNames[13]))
    {
      header = msgBundle.getString("BACKUP_AVAILABLE_DF");
    }
    else if (fileName.equals(DBJobParams.pageNames[4]))
    {
      header = msgBundle.getString("BACKUP_ARCHIVELOGS");
    }
    else if (fileName.equals(DBJobParams.pageNames[7]))
    {
      header = msgBundle.getString("BACKUP_SETTINGS");
    }

    return header;
  }

/**
   * Sets the values for the checkboxes
   *
   * Overwrite the super's method because we need to set checks according
   * to the page we are now at.
   *
   * @param pageInfo PageInfo object.
   * @param pageNameIdx Page name's index.
   * @see oracle.sysman.db.util.DBJobController#setCheckBoxes(oracle.sysman.emSDK.svlt.PageInfo, int)
   *  
   */
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx)
  {
    // Checkboxes send no parameter when unticked, so each flag here is set to whether its
    // parameter is present. Pages 17, 18 and 4 set no flags, and the bean is cached again at the
    // end.
    HttpServletRequest request = pageInfo.getServletRequest();
    BackupBean obj = (BackupBean)getBean(pageInfo);

    if (pageNameIdx == 0)  // Strategy page
    {
      String event = pageInfo.getServletRequest().getParameter("event");

      // Only the scheduleRecommended event on the strategy page gives the bean a repository
      // connection and reads the job name through it.
      if ("scheduleRecommended".equals(event))
      {
        obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
        String jobName = obj.getJobName();
      }
    }
    else if (pageNameIdx == 2)  // Tablespaces page
    {
      TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);
      // Table selections on the tablespaces, pluggable databases and datafiles pages are read from
      // the request for the named table.
      ds.setSelectedRows(request, "tablespacesUI");
    }
    else if (pageNameIdx == 301)  //Pluggable Databases page
    {
      PdbsDS ds = (PdbsDS)getPdbsDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "pdbsUI");
    }
    else if (pageNameIdx == 3)  // Datafiles page
    {
      DatafilesDS ds = (DatafilesDS)getDatafilesDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "datafilesUI");
    }
    else if (pageNameIdx == 16)  // Recommended Settings
    {
      // The suggested settings page writes the job description back to the bean and reads its
      // three encryption checkboxes.
      obj.setJobDescription(obj.getJobDescription());
      obj.setEncryptBackup(request.getParameter("encryptBackup") != null);
      obj.setTransparentEncryptionMode(request.getParameter("transparentEncryptionMode") != null);
      obj.setPasswordEncryptionMode(request.getParameter("passwordEncryptionMode") != null);
    }
    else if (pageNameIdx != 17 && pageNameIdx != 18 && pageNameIdx != 4)  
    { 
      if (pageNameIdx == 5)  // Options page
      {
        // On the options page the recommended strategy only gets a repository connection and job
        // name. The advanced strategy reads its incremental, proxy and obsolete checkboxes, and
        // the root-and-seed checkbox only when the bean offers it.
        if (obj.getBackupStrategy().equals("recommended"))
        {
          obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
          String jobName = obj.getJobName();
        }
        else if (obj.getBackupStrategy().equals("advanced"))
        {
          obj.setInc0(request.getParameter("inc0") != null);
          obj.setInc1Cum(request.getParameter("inc1Cum") != null);
          obj.setRollForward(request.getParameter("rollForward") != null);
          obj.setUseProxyCopy(request.getParameter("useProxyCopy") != null);
          obj.setDeleteObsolete(request.getParameter("deleteObsolete") != null);
          if (obj.getShowBackupCdbRootPdbSeed())
          {
            obj.setBackupCdbRootPdbSeed(request.getParameter("backupCdbRootPdbSeed") != null); 
          }
        }

        // Archive log checkboxes are read except when archive logs are the object or the target is
        // a PDB, which keeps the values set by the strategy handlers.
        if (!obj.getObjectType().equals("archivelogs") && !obj.isPDB())
        {
          obj.setBackupAL(request.getParameter("backupAL") != null);
          obj.setDeleteAL(request.getParameter("deleteAL") != null);
        }

        // Encryption checkboxes are read on the options page for every strategy.
        obj.setEncryptBackup(request.getParameter("encryptBackup") != null);
        obj.setTransparentEncryptionMode(request.getParameter("transparentEncryptionMode") != null);
        obj.setPasswordEncryptionMode(request.getParameter("passwordEncryptionMode") != null);
      } 
      else if (pageNameIdx == 7)  // Settings page
      {
        obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
        String jobName = obj.getJobName();
      }
      else if (pageNameIdx == 8)  // Schedule page
      {
        if (obj.getBackupStrategy().equals("recommended"))
        {
          obj.setRepositoryConnection(getRepositoryConnection(pageInfo));
          String jobName = obj.getJobName();
        }
      }
    }

    // The changed bean is stored back so later requests see the new flags.
    setBean(pageInfo, obj);
  }

  protected void populateTablespacesDataSourceBean(PageInfo pageInfo, boolean showSelected)
  {
    try
    {
      // Fills the table with selected items when showSelected is true, otherwise with available
      // ones, and scrolls back to the first row. Errors are printed and swallowed, so the page
      // renders with the data the source already held.
      TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);
      ds.populate(showSelected, "Backup");
      ds.getTablespacesUI().setIndexOfFirstVisibleRow(0);
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  protected void populatePdbsDataSourceBean(PageInfo pageInfo, boolean showSelected)
  {
    try
    {
      // Same fill-and-scroll steps as the tablespaces helper, for pluggable databases; errors are
      // printed and swallowed.
      PdbsDS ds = (PdbsDS)getPdbsDataSourceBean(pageInfo);
      ds.populate(showSelected, "Backup");
      ds.getPdbsUI().setIndexOfFirstVisibleRow(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  protected void populateDatafilesDataSourceBean(PageInfo pageInfo, boolean showSelected)
  {
    try
    {
       // Same fill-and-scroll steps for datafiles, through the three-argument populate; errors are
       // printed and swallowed.
       DatafilesDS ds = (DatafilesDS)getDatafilesDataSourceBean(pageInfo);
       ds.populate(showSelected, "Backup", false);
       ds.getDatafilesUI().setIndexOfFirstVisibleRow(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  protected boolean validatePage(PageInfo pageInfo, int pageNameIdx)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     BackupBean obj = (BackupBean) getBean(pageInfo);
     // Every check shares one error box that is put on the request up front. A failing check adds
     // its entry and returns false with the box in place; passing all checks removes msgBox at the
     // end.
     String error = "";
     ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
     ResourceBundle backupBundle = getMsgBundle(pageInfo);

     // The generic (not specific) locale
     Locale locale_generic = NLSUtil.getClientLocale(pageInfo.getServletRequest(), 2);

     Hashtable errors = new Hashtable();
     errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
     errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
     request.setAttribute("messageType", "error");
     request.setAttribute("msgBox", errors); 

     boolean valid = true;

     if (pageNameIdx == 0)
     {
        // Strategy page checks in order: host credentials, database credentials and privileges,
        // recovery area, standby catalog, then database status. The first failure ends validation.
        EMConnection repConn = getRepositoryConnection(pageInfo);
        Locale locale = obj.getLocale();
        String targetName = obj.getTargetName();
        String targetType = obj.getTargetType();

        //Validate Host Credentials first
        error = BackupBean.validateCredential(obj.getHostCredsSegmentBean(), locale); 
        if (error != null)
        {
          errors.put(commonBundle.getString("ERROR"), error);
          return false;
        }

        //Validate database target credentials
        ArrayList params = DBVerifyRemoteOp.verifyCredentials(repConn, 
          obj.getHostCredRef(), targetName, targetType, locale); 

        // verifyCredentials returns a list whose first three entries are the exit value, severity
        // and error text; an empty error text means the credentials passed.
        String exitVal = (String)params.get(0);
        String severity = (String)params.get(1);
        error = (String)params.get(2);
        // When the credentials work but the target role lacks HA privileges, a PDB always gets the
        // HAPRIVED message, while other targets are asked whether the user is a DBA member.
        if (error.equals("") && !obj.isTargetRoleHAPrived())
        {
          //For a PDB, only the "HAPRIVED" credential is used
          if (obj.isPDB())
          {
            error = commonBundle.getString("HAPRIVED_CREDENTIALS");
          }
          else
          {
            params = DBVerifyRemoteOp.isDBAMember(repConn, targetName, targetType, obj.getHostCredRef(), locale);
            exitVal = (String)params.get(0);
            severity = (String)params.get(1);
            error = (String)params.get(2);
            // A fourth entry of "NOK" (any case) means the check failed. 12c and later ask for
            // HAPRIVED credentials, earlier releases for SYSDBA credentials.
            if (error.equals("") && params.size() > 3)
            {
              String retVal = (String)params.get(3);
              if (retVal != null && retVal.equalsIgnoreCase("NOK"))
              {
                if (obj.isDB12orHigher())
                {
                  error = commonBundle.getString("HAPRIVED_CREDENTIALS");
                }
                else
                {
                  error = commonBundle.getString("SYSDBA_CREDENTIALS");
                }
              }
            }
          }
        }
        if (!error.equals(""))
        {
          errors.put(commonBundle.getString("ERROR"), error);

          // Credential errors link back to the wizard's start URL so the user can retry after
          // fixing the credentials.
          Hashtable errUrls = new Hashtable();
          errUrls.put(commonBundle.getString("ERROR"), getBackupURL(pageInfo));
          request.setAttribute("msgUrls", errUrls);

          return false;
        }

        // For 10g and higher, if the recovery area is empty, throw the error
        if (obj.isDB10orHigher() && obj.getBackupStrategy().equals("basic") 
            && !obj.getDeviceType().equals("sbt") && obj.getCurrentConfig().getRecoveryArea().length() == 0)
        {
          error = backupBundle.getString("RA_REQUIRED");
          errors.put(backupBundle.getString("RECOVERY_AREA"), error);

          Hashtable errUrls = new Hashtable();
          errUrls.put(backupBundle.getString("RECOVERY_AREA"), getRecoverySettingsURL(pageInfo) + "&setFocus=FRA");
          request.setAttribute("msgUrls", errUrls); 

          return false;
        }

        // For managed standby database, make sure always uses recovery catalog
        if (obj.getControlfileType().equals("STANDBY") && !obj.getUseRC())
        {
           error = backupBundle.getString("STANDBY_CATALOG_ERR");

           errors.put(commonBundle.getString("ERROR"), error);
           return false;
        }

        // A database that is only started (NOMOUNT) cannot be backed up
        if (obj.getDbStatus().equals("STARTED"))
        {
          error = backupBundle.getString("SCHEDULE_BACKUP_NOMOUNT_ERROR");
          errors.put(commonBundle.getString("ERROR"), error);
          return false;
        }
     }

     else if (pageNameIdx == 5)  // Options page
     {
        // When incremental backups are not supported, level 0 and level 1 are each reported under
        // their own option label.
        if (!obj.isIncrementalSupported())
        {
          if (obj.getInc0())
          {
            error = commonBundle.getString("NOT_SUPPORTED_SE");
            errors.put(backupBundle.getString("INCREMENTAL_OPTION_0"), error);
            return false;
          }
          else if (obj.getBackupType().equals("inc1"))
          {
            error = commonBundle.getString("NOT_SUPPORTED_SE");
            errors.put(backupBundle.getString("INCREMENTAL_OPTION_1"), error);
            return false;
          }
        }

        // Proxy copy rejects level 1 incrementals, and rejects archive log backups when the
        // connection's compatibility is below 10.
        if (obj.getUseProxyCopy())
        {
           if (obj.getBackupType().equals("inc1"))
           {
              error = backupBundle.getString("PROXY_INC_ERROR");
              errors.put(backupBundle.getString("PROXY_COPY"), error);
              return false;
           }
           else if ( (obj.getObjectType().equals("archivelogs") || obj.getBackupAL()) &&
                     !getEMConnection(pageInfo).isCompatibleVersionEqualOrHigher("10") )
           {
             error = backupBundle.getString("PROXY_AL_COMPATIBLE_ERROR");
             errors.put(backupBundle.getString("PROXY_COPY"), error);
             return false;
           }
        }

        try {
        	// Files Per Set Validation
			String maxFilesPerSet = obj.getFilesPerSet();
			// Blank or null counts are allowed. Others are trimmed and parsed, so " 4 " passes,
			// while "-1" is rejected as negative and "abc" or an out-of-int-range value such as
			// "99999999999" is rejected by the NumberFormatException handler.
			if(maxFilesPerSet != null && maxFilesPerSet.trim().length() > 0) {
				int maxFPSNumeric = Integer.valueOf(maxFilesPerSet.trim());
				if(maxFPSNumeric < 0) {
					error = backupBundle.getString("NOT_A_VALID_VALUE");
					errors.put(backupBundle.getString("FILES_PER_SET"), error);
					return false;
				}
			}
        }
        catch (NumberFormatException ne)
        {
        	error = backupBundle.getString("NOT_A_VALID_VALUE");
        	errors.put(backupBundle.getString("FILES_PER_SET"), error);
        	return false;
        }
        
        try {
        	// Section Size Validation
			String sectionSize = obj.getSectionSize();
			// Section size follows the same blank-allowed, non-negative integer rule as files per
			// set.
			if(sectionSize != null && sectionSize.trim().length() > 0) {
				int secSizeNumeric = Integer.valueOf(sectionSize.trim());
				if(secSizeNumeric < 0) {
					error = backupBundle.getString("NOT_A_VALID_VALUE");
					errors.put(backupBundle.getString("SECTION_SIZE"), error);
					return false;
				}
			}
        }
        catch (NumberFormatException ne)
        {
        	error = backupBundle.getString("NOT_A_VALID_VALUE");
        	errors.put(backupBundle.getString("SECTION_SIZE"), error);
        	return false;
        }
        
        try {
        	// MAXCORRUPT Validation
			String maxCorrupt = obj.getMaxCorrupt();
			// MAXCORRUPT follows the same blank-allowed, non-negative integer rule.
			if(maxCorrupt != null && maxCorrupt.trim().length() > 0) {
				int maxCorruptNumeric = Integer.valueOf(maxCorrupt.trim());
				if(maxCorruptNumeric < 0) {
					error = backupBundle.getString("NOT_A_VALID_VALUE");
					errors.put(backupBundle.getString("MAX_CORRUPT"), error);
					return false;
				}
			}
        }
        catch (NumberFormatException ne)
        {
        	error = backupBundle.getString("NOT_A_VALID_VALUE");
        	errors.put(backupBundle.getString("MAX_CORRUPT"), error);
        	return false;
        }

        // The options page ends with the shared encryption rules.
        if (!validateRmanEncryption(pageInfo, errors))
        {
          return false;  
        }
     } // End of options page
     else if (pageNameIdx == 2) // Tablespaces page
     {
        TablespacesDS ds = (TablespacesDS)getTablespacesDataSourceBean(pageInfo);

        // Each selection page must keep at least one selected row; the error is keyed by a fixed
        // table name.
        if (ds.getRowCount() == 0)
        {
          error = commonBundle.getString("NO_TABLESPACE_ERROR");
          errors.put("Tablespaces", error);

          return false;
        }
     }
     else if (pageNameIdx == 301) //Pluggable Databases page
     {
        PdbsDS ds = (PdbsDS)getPdbsDataSourceBean(pageInfo);

        if (ds.getRowCount() == 0)
        {
          error = backupBundle.getString("NO_PDB_ERROR");
          errors.put("Pluggable Databases", error);

          return false;
        }
     }
     else if (pageNameIdx == 3) // Datafiles page
     {
        DatafilesDS ds = (DatafilesDS)getDatafilesDataSourceBean(pageInfo);

        if (ds.getRowCount() == 0)
        {
          error = commonBundle.getString("NO_DATAFILE_ERROR");
          errors.put("Datafiles", error);

          return false; 
        }
     }
     else if (pageNameIdx == 16) // Recommended Settings page
     {
        // Suggested settings with tape ("sbt" or "both") need a tape parallelism count above zero
        // and a configured tape device.
        if (obj.getDeviceType().equals("sbt") || obj.getDeviceType().equals("both"))
        {
          BackupConfig currentConfig = obj.getCurrentConfig();

          if (currentConfig.getTapeParallelismCount() == 0)
          {
            error = backupBundle.getString("NO_TAPE_DRIVES_OSS");

            errors.put(commonBundle.getString("ERROR"), error);
 
            return false;
          }

          if (!currentConfig.getTapeDeviceConfigured())
          {
             error = backupBundle.getString("NO_TAPE_DEVICE_CONFIGURED");
             errors.put(commonBundle.getString("ERROR"), error);

             return false;            
          } 
        }

        if (obj.getDeviceType().equals("disk") || obj.getDeviceType().equals("both"))
        {
           BackupConfig currentConfig = obj.getCurrentConfig();

           // With disk ("disk" or "both"), encryption cannot be combined with the "COPY" disk
           // backup type.
           if (obj.getEncryptBackup() && currentConfig.getDiskBackupType().equals("COPY"))
           {
             error = backupBundle.getString("ENCRYPT_IMAGECOPY_ERR");

             errors.put(commonBundle.getString("ERROR"), error);
             return false;
           }
        }

        if (!validateRmanEncryption(pageInfo, errors))
        {
          return false;  
        }

     }
     else if (pageNameIdx == 7)  // Settings page
     {
        // Disk settings: "COPY" cannot be used with any incremental backup, and "COPY" cannot be
        // encrypted.
        if (obj.getDeviceType().equals("disk"))
        {
          BackupConfig currentConfig = obj.getCurrentConfig();
          String diskBackupType = currentConfig.getDiskBackupType();

          if (diskBackupType.equals("COPY") && (obj.getInc0() || obj.getBackupType().equals("inc1")))
          {
            error = commonBundle.getString("COPY_INCR_ERR");
            errors.put(commonBundle.getString("INC_BACKUP_TITLE"), error);
            return false;
          }
          else if (obj.getEncryptBackup() && diskBackupType.equals("COPY"))
          {
            error = backupBundle.getString("ENCRYPT_IMAGECOPY_ERR");

            errors.put(commonBundle.getString("ERROR"), error);
            return false;
          }

          String recoveryLocation = currentConfig.getRecoveryArea();
          String backupLocation = obj.getDiskLocationDisplay();

          // When a keep type other than "none" is set and a recovery area exists, the disk
          // location must not be the DEFAULT label and must differ from the recovery area after
          // trimming. Example: recovery area "/fra " and location "/fra" fail.
          if(!currentConfig.getKeepType().equals("none") && recoveryLocation.length() > 0)
          {
        	  if(backupLocation.equals(commonBundle.getString("DEFAULT")))
        	  {
        		  // Disk Backup Location must be specified.
        		  error = commonBundle.getString("ORP_DISK_BKP_LOC_REQ");
        		  errors.put(commonBundle.getString("ERROR"), error);
        		  return false;
        	  }

        	  if(recoveryLocation.trim().equals(backupLocation.trim()))
        	  {
        		  // Disk Backup Location must differ from the Recovery Area
        		  error = commonBundle.getString("ORP_RA_NOT_SAME_AS_DISK_BKP_LOC");
        		  errors.put(commonBundle.getString("ERROR"), error);
        		  return false;
        	  }
          }
        }
        else if (obj.getDeviceType().equals("sbt"))
        {
          BackupConfig currentConfig = obj.getCurrentConfig();

          // For tape, override mode needs a parallelism count above zero; otherwise a configured
          // tape device is required. Encryption on tape also needs getOracleBackup to be true.
          if (obj.getOverrideConfig())
          {
             if (currentConfig.getTapeParallelismCount() == 0)
             {
               error = backupBundle.getString("NO_TAPE_DRIVES_OVERRIDE");

               errors.put(commonBundle.getString("ERROR"), error);

               return false;
             }
          }
          else
          {
            if (!currentConfig.getTapeDeviceConfigured())
            {
               error = backupBundle.getString("NO_TAPE_DEVICE_CONFIGURED");

               errors.put(commonBundle.getString("ERROR"), error);

               return false;
            }
          }
          
          if (obj.getEncryptBackup() && !currentConfig.getOracleBackup())
          {
            error = backupBundle.getString("ENCRYPT_TAPE_ERR");

            errors.put(commonBundle.getString("ERROR"), error);
            return false;           
          }
        }
     }
     else if (pageNameIdx == 8)  // Schedule Page
     {
      // Date and time are checked only for "later" or "repeating" starts. All three checks run
      // before returning, so date, hour and minute errors can appear together.
      if (request.getParameter("startOption") != null && (request
					.getParameter("startOption").equals("later") || request
					.getParameter("startOption").equals("repeating")))
		{
			Boolean flag = true;
			DateFormat df = null;

			try
			{
				String dt = request.getParameter("startDate");
				if (dt == null)
				{
					throw new ParseException("Startdate is NULL", -1);
				}
				// The start date must parse in MEDIUM style for the generic client locale; a
				// missing parameter is reported as a parse failure.
				df = DateFormat.getDateInstance(DateFormat.MEDIUM,
						locale_generic);
				df.parse(dt);
			} catch (ParseException e)
			{
				m_logger.error(
						"BackupController.validatePage(): validation error in Schedule page: " + e.getMessage());
				error = backupBundle.getString("INVALID_DATE_SHORT");
				errors.put(backupBundle.getString("START_DATE"), error);
				flag = false;
			}
			try
			{
				String sh = request.getParameter("startHour");
				if (sh == null)
				{
					throw new NumberFormatException("Starthour is null");
				}
				// Hours use a 1 to 12 clock, so "13" and "0" fail, and minutes must be 0 to 59, so
				// "60" fails; missing or non-numeric values fail the same way.
				int i = Integer.parseInt(sh);
				if (i < 1 || i > 12)
				{
					throw new NumberFormatException("Start hour value " + i
							+ " is beyound Limits " + 1 + "-" + 12);
				}
			} catch (NumberFormatException nfe)
			{
				m_logger.error(
						"BackupController.validatePage(): validation error in Schedule page: " + nfe.getMessage());
				error = backupBundle.getString("INVALID_HOURS");
				errors.put(backupBundle.getString("INVALID_START_HOUR"), error);
				flag = false;
			}
			try
			{
				String sh = request.getParameter("startMinute");
				if (sh == null)
				{
					throw new NumberFormatException("startMinute is null");
				}
				int i = Integer.parseInt(sh);
				if (i < 0 || i > 59)
				{
					throw new NumberFormatException("Start Minute value " + i
							+ " is beyound Limits " + 0 + "-" + 59);
				}
			} catch (NumberFormatException nfe)
			{
				m_logger.error(
						"BackupController.validatePage(): validation error in Schedule page: " + nfe.getMessage());
				error = backupBundle.getString("INVALID_MINUTES");
				errors.put(backupBundle.getString("INVALID_START_MINUTE"),
						error);
				flag = false;
			}
			if (!flag)
			{
				return false;
			}
		}
        // The job name must be unique for every start option. An SQL error during the check is
        // only logged and the page still validates.
        String jobName = obj.getJobName();
        EMConnection repConn = getRepositoryConnection(pageInfo);
        try
        {
          if (!DBJobObject.isJobNameUnique(repConn, jobName))
          {
            error = commonBundle.getString("JOB_NAME_DUP_ERROR");
            errors.put("JobName", error);
 
            return false;
          }
        }
        catch (SQLException e)
        {
          m_logger.error("BackupController.validatePage(): isJobNameUnique(): " + e.getMessage());
        }
     }

     // Setting the attribute to null removes msgBox under the Servlet API, so a passing page shows
     // no error box; messageType is left as set above.
     request.setAttribute("msgBox", null);
     return true;
  }

  protected boolean validateRmanEncryption(PageInfo pageInfo, Hashtable errors)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     // Rules checked in order, stopping at the first failure: encryption needs a mode, a mode
     // needs encryption, password mode needs both password fields, the two must match, and
     // transparent mode needs a configured wallet.
     BackupBean obj = (BackupBean) getBean(pageInfo);
     ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
     ResourceBundle backupBundle = getMsgBundle(pageInfo);

     // An encryption mode must be chosen when encryption is on
     if (obj.getEncryptBackup() && !obj.getTransparentEncryptionMode() && !obj.getPasswordEncryptionMode())
     {
       String error = backupBundle.getString("ENCRYPT_NOMODE_ERR");
       errors.put(commonBundle.getString("ERROR"), error);
       return false;
     }
     
     if ((obj.getTransparentEncryptionMode() || obj.getPasswordEncryptionMode()) && !obj.getEncryptBackup())
     {
       String error = backupBundle.getString("ENCRYPT_NOSECURE_ERR");
       errors.put(commonBundle.getString("ERROR"), error);
       return false;
     }

     // A null or empty password or confirmation fails here, so the match test below only ever
     // compares two non-empty values.
     if (obj.getEncryptBackup() && obj.getPasswordEncryptionMode() && 
            (obj.getEncryptedPassword() == null || obj.getEncryptedPassword().length() == 0
             || obj.getConfirmEncryptedPassword() == null || obj.getConfirmEncryptedPassword().length() == 0))
     {
       String error = backupBundle.getString("ENCRYPT_NOPASSWORD_ERR");
       errors.put(commonBundle.getString("ERROR"), error);
       return false;
     }

     if (obj.getEncryptBackup() && obj.getPasswordEncryptionMode() && 
            obj.getEncryptedPassword() != null && obj.getEncryptedPassword().length() > 0
            && obj.getConfirmEncryptedPassword() != null && obj.getConfirmEncryptedPassword().length() > 0
            && !obj.getEncryptedPassword().equals(obj.getConfirmEncryptedPassword()))
     {
       String error = backupBundle.getString("ENCRYPT_MISMATCHPASSWORD_ERR");
       errors.put(commonBundle.getString("ERROR"), error);
       return false;
     }

     if (obj.getEncryptBackup() && obj.getTransparentEncryptionMode() && !obj.isEncryptionWalletConfigured())
     {
       String error = backupBundle.getString("ENCRYPT_NOOEW_ERR");
       errors.put(commonBundle.getString("ERROR"), error);
       return false;
     }

     return true;
  }

  public String getBackupURL(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Start URL of this wizard, with the target and type parameters copied from the request.
    String url = request.getContextPath() + "/console/database/rec/backup" + "?event=start";

    return ParamUtil.appendParams(url, "target,type", request);
  }      

  public String getBackupURLWithLabel(PageInfo pageInfo, String labelName) 
  {
    // The label is added as a fragment, so the link reopens the wizard at that anchor.
    return getBackupURL(pageInfo) + "#" + labelName;
  }
  
  public String getBackupURLWithEvent(PageInfo pageInfo, String event, String prop)
  {
    // A null or empty event yields null; callers pass fixed event names.
    if (event == null || event.isEmpty())
    {
      return null;
    }
    
    HashMap props = new HashMap();
    if (prop != null && !prop.isEmpty())
    {
      props.put(EVENT_PROPERTY, prop);
    }
    props.put("event", event);

    HttpServletRequest request = pageInfo.getServletRequest();
    // The current request's messages are cached only when messageType is set, so the request
    // reached through this URL can show them again; msgBox and msgUrls are each copied only if
    // present.
    String messageType = (String)request.getAttribute("messageType");
    if (messageType != null && !messageType.isEmpty())
    {
      setCachedObject(pageInfo, "messageType", messageType);
      Hashtable msgBox = (Hashtable)request.getAttribute("msgBox");
      if (msgBox != null)
      {
        setCachedObject(pageInfo, "msgBox", msgBox);
      }
      Hashtable msgUrls = (Hashtable)request.getAttribute("msgUrls");
      if (msgUrls != null)
      {
        setCachedObject(pageInfo, "msgUrls", msgUrls);
      }
    }
    
    // Controller is used to handle Forward To Self request
    String url = request.getContextPath() + "/console/database/rec/backup";
    
    // event and, if given, EVENT_PROPERTY become query parameters, followed by target and type
    // from the request.
    url = URLUtil.getURL(url, props);
    url = ParamUtil.appendParams(url, "target,type", request);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("BackupController.getBackupURLWithEvent(): url=" + url);
    }

    return url;
  }

  public String getRecoveryURL(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Start URL of the recovery wizard for the same target.
    String url = request.getContextPath() + "/console/database/rec/recovery" + "?event=start";

    return ParamUtil.appendParams(url, "target,type", request);
  }      

  public String getRecoverySettingsURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String url = request.getContextPath();

    // The path depends on the type parameter; any type other than the two listed leaves only the
    // context path, with target and type appended.
    String type = request.getParameter("type");

    if (type != null && type.equals("oracle_database"))
    {
        url += "/console/database/instance/recovery";
    }
    else if (type != null && type.equals("rac_database"))
    {
        url += "/console/rac/racRecovery";
    }
    return ParamUtil.appendParams(url, "target,type", request);
  } 
  
  public String getJobsTableURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap();

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    BackupBean obj = (BackupBean)getBean(pageInfo);
    
    // The filters (active backup runs of this target owned by the EM user) are added only when
    // target, type and user name are all known; otherwise the jobs table URL has no filters.
    if (targetName != null && targetType != null && obj != null && obj.getEMUserName() != null)
    { 
      props.put("filterTgtName", targetName);
      props.put("filterTgtType", targetType);
      props.put("filterStatus", "1");  // 1: active
      props.put("runsOrExecutionsChoice", "run");
      props.put("filterType", "Backup");
      props.put("startRow", "1");
      props.put("filterTimeframe", "-100000");
      props.put("showAdvSearch", "false");
      props.put("filterOwner", obj.getEMUserName());  
    }

    String url = request.getContextPath() + "/console/" + "jobs/jobsTable";

    return ParamUtil.appendParams(url, props);
  }
  
  private String getDFCorruptedUrl(PageInfo pageInfo)
  {
    // A JavaScript link that submits the form named "foo" with the viewDFCorrupted event; onEvent
    // sends it to onViewDFLink. "foo" is also the form name initializeScheduleSegmentBean sets.
    return "javascript:submitForm('foo', true, {'event':'viewDFCorrupted'})";
  }
  
  private String getDFNeedRecoveryUrl(PageInfo pageInfo)
  {
    // Same submit-link pattern for the viewDFNeedRecovery event.
    return "javascript:submitForm('foo', true, {'event':'viewDFNeedRecovery'})";
  }
  
  private String getDFWithErrorUrl(PageInfo pageInfo)
  {
    // Same submit-link pattern for the viewDFWithError event.
    return "javascript:submitForm('foo', true, {'event':'viewDFWithError'})";
  }

  private String getRecoveryUrl(PageInfo pageInfo)
  {
    // Same pattern for startRecovery, which onEvent turns into onViewDFLink with the event
    // "start".
    return "javascript:submitForm('foo', true, {'event':'startRecovery'})";
  }

  protected String onHideShowEncryptionHeader(PageInfo pageInfo, String event) 
  {
    onSubmitForm(pageInfo);
    BackupBean obj = (BackupBean)getBean(pageInfo);
    // The "show" event turns the header on and "hide" turns it off; the current page is then
    // redisplayed.
    obj.setShowEncryptionHeader(event.equals("show"));

    return getDefaultPage(pageInfo);
  }

  protected Object getScheduleSegmentBean(PageInfo pageInfo)
  {
     BackupBean obj = (BackupBean) getBean(pageInfo);
     return obj.getScheduleSegmentBean();
  }

  private int getPageNameIdx(HttpServletRequest request)
  {
    // The index is cached as a string under "pageNameIndex". When it is absent the method returns
    // -1; a non-numeric value throws NumberFormatException.
    String pageNameIdx = (String) getCachedObject(request, "pageNameIndex");
    
    if (pageNameIdx != null)
    {
      return Integer.parseInt(pageNameIdx);
    }
        return -(1);
  }

  protected PageSegmentContext[] instantiatePageSegmentContexts(String path, HttpServletRequest request, HttpServletResponse response)
  {
      int pageNameIdx = getPageNameIdx(request);
      String event = request.getParameter("event");
      BackupBean obj = (BackupBean) getBean(request);
      // The schedule segment is used for the advanced and recommended strategies, and for basic
      // only when the event starts with scheduleRecommended. Without a bean it is never used.
      boolean useScheduleSegment = 
                        obj == null ? false : 
                        obj.getBackupStrategy().equals("advanced") || 
                        obj.getBackupStrategy().equals("recommended") ||
                        (obj.getBackupStrategy().equals("basic") && event != null && event.startsWith("scheduleRecommended"));
                        
      // It is created only for goto, schedule segment and scheduleRecommended events on pages 7,
      // 8, 10, 18 and 0; every other request gets the base contexts.
      if (useScheduleSegment && 
            (event != null) &&
           (event.equals("goto") || event.startsWith("schedulesegment_") 
             || event.equals("scheduleRecommended")) &&
           (pageNameIdx == 7   /* setting page */        || 
            pageNameIdx == 8   /* schedule page */       ||
            pageNameIdx == 10  /* review page */         || 
            pageNameIdx == 18  /* recommended review */  || 
            pageNameIdx == 0   /* strategy page */ ))
      {
        PageSegmentContext psc = new PageSegmentContext(request, response, "SCHEDULE_SEGMENT", "haScheduleSegment");
        PageSegmentContext[] pageSegmentContexts = new PageSegmentContext[1];

        pageSegmentContexts[0] = psc;

        // From the review pages (10 and 18), isBack tells prepareData to reuse the bean kept in
        // the request rather than read it from the segment.
        if ((pageNameIdx == 10) || (pageNameIdx == 18))
          request.setAttribute("isBack", "true");

        return pageSegmentContexts;
      }
      else
        return super.instantiatePageSegmentContexts(path, request, response);
    }
    
    private void populateCredsPageSegmentBeans(BackupBean obj, HttpServletRequest request, boolean allowPrivateCache)
    {
        // Credentials
        EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
        // The credentials bean is attached to the first page segment context; when no contexts
        // exist for the request nothing is attached.
        PageSegmentContext[] psc = getPageSegmentContexts(request);
        if (psc == null)
        {
            return;
        }
        
        psc[0].setPageSegmentBean(credsSegmentBean);
    }

    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
    {
      String event = request.getParameter("event");
      int pageNameIdx = getPageNameIdx(request);
      BackupBean obj = (BackupBean) getBean(request);
      boolean useScheduleSegment =    
                  (obj == null) ? false : 
                     obj.getBackupStrategy().equals("advanced") ||
                     obj.getBackupStrategy().equals("recommended") || 
                     (obj.getBackupStrategy().equals("basic") && event != null && event.startsWith("scheduleRecommended"));
      
      // The strategy page, unless the event starts with scheduleRecommended, and every restart
      // event get the credentials segment; a missing BackupBean skips it.
      if (((pageNameIdx == 0) && (event == null || !(event.startsWith("scheduleRecommended")))) || (event != null && event.equals(RESTART_EVENT))) //credentials page
      {
        
        if (obj != null)
        {
          populateCredsPageSegmentBeans(obj, request, allowPrivateCache);
        }
      }
      else if (useScheduleSegment &&
            (event != null) &&
             (event.equals("goto") || event.startsWith("schedulesegment_") 
               || event.equals("scheduleRecommended")) &&
             (pageNameIdx == 7 ||
              pageNameIdx == 8 ||
              pageNameIdx == 10 ||
              pageNameIdx == 0  ||
              pageNameIdx == 18 ) && (obj != null))
      {
        ScheduleSegmentBean scheduleSegmentBean = obj.getScheduleSegmentBean();
        
        initializeScheduleSegmentBean(scheduleSegmentBean, request);

        PageSegmentContext psc = getPageSegmentContext(request, "SCHEDULE_SEGMENT", "haScheduleSegment");
        if (psc == null)
        {
          m_logger.info("BackupController.populatePageSegmentBeans PageSegmentContext is unexpectedly null");
        }

        // Up to the schedule page the segment uses the BackupBean's
        // ScheduleSegmentBean directly
        if (pageNameIdx <= 8 && psc != null)
        {
          psc.setPageSegmentBean(scheduleSegmentBean);
        }
        else if (psc != null)
        {
          // After the schedule page, keep the bean in the request and give
          // the segment an empty bean
          request.setAttribute("ScheduleSegmentBean", scheduleSegmentBean);
          psc.setPageSegmentBean(new ScheduleSegmentBean());
        }
        return;
      }

      super.populatePageSegmentBeans(request, allowPrivateCache);
    }

    protected void initializeScheduleSegmentBean(ScheduleSegmentBean sch, HttpServletRequest request)
    {
      // The segment posts through the form named "foo", the same form the JavaScript links of this
      // controller submit.
      sch.setFormName("foo");
    } 

    protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = request.getParameter("event");
      int pageNameIdx = getPageNameIdx(request);
      ScheduleSegmentBean scheduleSegmentBean = null;

      // Only a goto that lands on the schedule page (8) adjusts the segment bean. isBack, set when
      // the wizard came from a review page, means the bean stored in the request is restored
      // instead.
      if ((event != null) && event.equals("goto") && (pageNameIdx == 8))
      {
        if(!("true").equals((String)request.getAttribute("isBack")))
        {
          // Cache the schedule segment bean so it is easy to access.
          PageSegmentContext pageSegmentContext = this.getPageSegmentContext(request, "SCHEDULE_SEGMENT", "haScheduleSegment");
        
          if (pageSegmentContext != null)
          {
            scheduleSegmentBean = (ScheduleSegmentBean)pageSegmentContext.getPageSegmentBean();
          }
          if (pageSegmentContext == null || scheduleSegmentBean == null)
          {
           m_logger.debug("BackupController.prepareData: pageSegmentContext or scheduleSegmentBean is unexpectedly null");
          }
          else
          {
            // Hide the duration options of the schedule segment
            scheduleSegmentBean.setShowDurationAsGracePeriod(false);
            // Duration options are hidden, and a one-entry time zone list is set before
            // setSelectedTimeZone so populateTimeZone builds its choices from that list.
            scheduleSegmentBean.setShowDurationOptions(false);
            TimeZoneInfo[] timeZoneList = new TimeZoneInfo[1];
            timeZoneList[0] = new TimeZoneInfo(2, 1);
            TimeZoneInfo selectedTimeZone = timeZoneList[0];
            scheduleSegmentBean.setTimezoneList(timeZoneList);
            
            setSelectedTimeZone(pageInfo, scheduleSegmentBean);
            // A time zone chosen by setSelectedTimeZone is copied into the bean only when it is
            // non-empty.
            String strSelTimeZone = (String)request.getAttribute("selectedTimeZoneSB");
            if(strSelTimeZone != null && !("").equals(strSelTimeZone))
            {
              scheduleSegmentBean.setSelectedTimeZoneSB(strSelTimeZone);
            }
          }
        }
        else
        {
          PageSegmentContext psc = this.getPageSegmentContext(request, "SCHEDULE_SEGMENT", "haScheduleSegment");
          if(request.getAttribute("ScheduleSegmentBean") != null)
          {
            scheduleSegmentBean = (ScheduleSegmentBean)request.getAttribute("ScheduleSegmentBean");
            scheduleSegmentBean.setShowDurationAsGracePeriod(false);
            scheduleSegmentBean.setShowDurationOptions(false);
            
            psc.setPageSegmentBean(scheduleSegmentBean);
          }
        }
        // The bean is cached under "scheduleSegmentBean" after either branch, and may be null when
        // neither branch found one.
        setCachedObject(pageInfo,"scheduleSegmentBean",scheduleSegmentBean);  
      }
      else if(pageNameIdx == 17){
    	  // For the suggested schedule page (17) a fresh bean starting "later" is built only to
    	  // produce the time zone request attributes through setSelectedTimeZone.
    	  scheduleSegmentBean = new ScheduleSegmentBean();
    	  scheduleSegmentBean.setStartType("later");
    	  scheduleSegmentBean.setFrequencyCode(3);
    	  scheduleSegmentBean.setShowDurationAsGracePeriod(false);
          scheduleSegmentBean.setShowDurationOptions(false);
          TimeZoneInfo[] timeZoneList = new TimeZoneInfo[1];
          timeZoneList[0] = new TimeZoneInfo(2, 1);
          TimeZoneInfo selectedTimeZone = timeZoneList[0];
          scheduleSegmentBean.setTimezoneList(timeZoneList);
          setSelectedTimeZone(pageInfo, scheduleSegmentBean);
      }
      return super.prepareData(pageInfo);
    }

    public void setSelectedTimeZone(PageInfo pageInfo, ScheduleSegmentBean scheduleSegmentBean)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // populateTimeZone first publishes the choice list. The target's region is then matched in
      // four steps: exact value, display text containing the region, display text containing one
      // of the region's abbreviations, and finally the entry at index 1.
      this.populateTimeZone(request, scheduleSegmentBean);
      //set the right timezone in scheduleSegmentBean
      String targetName = request.getParameter("target");
      if((targetName == null) || ("").equals(targetName))
        return;
      String targetTimeZoneRegion = getTargetTimeZoneRegion(pageInfo, targetName);
      if((targetTimeZoneRegion != null) && !("").equals(targetTimeZoneRegion))
      {
        Vector timeZoneVector = (Vector)request.getAttribute("timeZoneVector");
        boolean b = false;
        // timeZoneVector is published only when there are two or more entries, so with zero or one
        // entry nothing is selected here.
        int size = timeZoneVector == null ? 0 : timeZoneVector.size();
        //test if the selection has matched yet or not
        if(timeZoneVector != null && size > 0)
        {
          b = isTimeZoneMatch(request, timeZoneVector, targetTimeZoneRegion);
          //test whether contains the targetTimeZoneRegion
          if(!b)
          {
            b = isTimeDisplayContains(request, timeZoneVector, targetTimeZoneRegion);
          }
          //test the abbr of the timezone region whether in the vector or not
          if(!b)
          {
            ArrayList timeZoneAbbrList = getTimeZoneAbbr(pageInfo, targetTimeZoneRegion);
            if(timeZoneAbbrList != null && timeZoneAbbrList.size() > 0)
            {
              b = isTimeDisplayContainsAbbr(request, timeZoneVector, timeZoneAbbrList);
            }
          }
          //if not matched then select the entry at index 1
          if(!b)
          {
            // Example: a region not matched in any step in a three-entry list selects the entry at
            // index 1; a list with fewer than two entries leaves the selection unchanged.
            if(size > 1)
            {
              HashMap map = (HashMap)timeZoneVector.get(1);
              request.setAttribute("selectedTimeZoneSB", (String)map.get("value"));
            }
          }
        }
      }
    }

    private boolean isTimeZoneMatch(HttpServletRequest request, Vector timeZoneVector, String targetTimeZoneRegion)
    {
      if(m_logger.isDebugEnabled()){m_logger.debug("isTimeZoneMatch(HttpServletRequest, Vector, String) - start");}
      boolean b = false;
      int size = timeZoneVector.size();
      // The first entry whose value equals the region exactly becomes selectedTimeZoneSB.
      for(int i=0; i<size; i++)
      {
        HashMap map = (HashMap)timeZoneVector.get(i);
        String currTimeZone = (String)map.get("value");
        if(targetTimeZoneRegion.equals(currTimeZone))
        {
          String selTimeDisplay = (String)map.get("text");
          request.setAttribute("selectedTimeZoneSB", currTimeZone);
          b = true;
          break;
        }
      }
      if(m_logger.isDebugEnabled()){m_logger.debug("isTimeZoneMatch(HttpServletRequest, Vector, String) - end");}
      return b;
    }

    private boolean isTimeDisplayContains(HttpServletRequest request, Vector timeZoneVector, String targetTimeZoneRegion)
    {
      if(m_logger.isDebugEnabled()){m_logger.debug("isTimeDisplayContains(HttpServletRequest, Vector, String) - start");}
      boolean b = false;
      int size = timeZoneVector.size();
      for(int i=0; i<size; i++)
      {
        // The first entry whose display text contains the region name is chosen. For example,
        // region "Europe/Paris" matches a display text that includes "Europe/Paris".
        HashMap map = (HashMap)timeZoneVector.get(i);
        String currTimeDisplay = (String)map.get("text");
        //find in this currTimeDisplay whether contains the targetTimeZoneRegion or not
        if(currTimeDisplay.indexOf(targetTimeZoneRegion) != -1)
        {
          request.setAttribute("selectedTimeZoneSB", (String)map.get("value"));
          b = true;
          break;
        }
      }
      if(m_logger.isDebugEnabled()){m_logger.debug("isTimeDisplayContains(HttpServletRequest, Vector, String) - end");}
      return b;
    }

    private boolean isTimeDisplayContainsAbbr(HttpServletRequest request, Vector timeZoneVector, ArrayList timeZoneAbbrList)
    {
      if(m_logger.isDebugEnabled()){m_logger.debug("isTimeDisplayContainsAbbr(HttpServletRequest, Vector, ArrayList) - start");}
      boolean b = false;
      int size = timeZoneVector.size();
      // Each entry is tested against every abbreviation, and the first hit sets both the selected
      // value and its index as a string; the outer break stops at that first entry.
      for(int i=0; i<size; i++)
      {
        HashMap map = (HashMap)timeZoneVector.get(i);
        int abbrSize = timeZoneAbbrList.size();
        String currTimeDisplay = (String)map.get("text");
        for(int k=0; k<abbrSize; k++)
        {
          String timeZoneAbbr = (String)timeZoneAbbrList.get(k);
          //find in this currTimeDisplay whether contains the time zone abbreviation or not
          if(currTimeDisplay.indexOf(timeZoneAbbr) != -1)
          {
            request.setAttribute("selectedTimeZoneSB", (String)map.get("value"));
            request.setAttribute("selectedTimeZoneIndex", String.valueOf(i));
            b = true;
            break;
          }
        }//end for
        if(b)
        {
          break;
        }
      }
      if(m_logger.isDebugEnabled()){m_logger.debug("isTimeDisplayContainsAbbr(HttpServletRequest, Vector, ArrayList) - start");}
      return b;
    }

    public void populateTimeZone(HttpServletRequest request, ScheduleSegmentBean sch)
    {
        if(m_logger.isDebugEnabled()){m_logger.debug("populateTimeZone(HttpServletRequest, ScheduleSegmentBean) - start");}
        ResourceBundle srb = ResourceBundle.getBundle(BackupMsg.class.getName(), NLSUtil.getClientLocale(request));
        Locale locale = NLSUtil.getClientLocale(request, 2);

        request.setAttribute("readOnlyMode",new Boolean(sch.getReadOnlyMode()));
        
        // Types from the bean's list: the last type 2 entry goes first under the AGENT_TIMEZONE
        // label, the last type 1 entry goes last with its own display text, and type 4 regions are
        // handed to NLSUtil to add. Other types are ignored.
        TimeZoneInfo[] tzInfo = sch.getTimezoneList();
        ArrayList list = null;
        TimeZoneInfo[] specialTz = new TimeZoneInfo[2];
        
        if(tzInfo != null)
        {
          list = new ArrayList();
          for(int i=0; i<tzInfo.length; ++i)
          {
            switch(tzInfo[i].getTimezoneType())
            {
              case 1:
                  specialTz[1] = tzInfo[i];
                  break;
              case 2:
                  // shown as the agent time zone
                  specialTz[0] = tzInfo[i];
                  break;
              case 4:
                  list.add(tzInfo[i].getTimezoneRegion());
                  break;
              default:
                  // just ignore
                  break;
            }
          }
        }

        String[] tzRegionsToAdd = null;
        // A null array is passed when there are no extra regions, leaving the display list to
        // NLSUtil's defaults.
        if (list != null && list.size() > 0)
        {
          tzRegionsToAdd = new String[list.size()];
          tzRegionsToAdd = (String[])list.toArray(tzRegionsToAdd);
        }


        TimeZoneDisplay[] tzd = NLSUtil.getTimeZonesForDisplay(request, tzRegionsToAdd);

        Vector timezoneVector = new Vector();
        HashMap hmap = null;

        // Each entry is a map with "text", "value" and "object", the keys the matching helpers and
        // the page read.
        for(int k=0; k<tzd.length; ++k)
        {
              hmap = new HashMap();
              hmap.put("text", tzd[k].getDisplayName());
              hmap.put("value", tzd[k].getTZRegion());

              TimeZoneDisplay obj = tzd[k];
              hmap.put("object", tzd[k]);
              timezoneVector.add(hmap);
        }

        if(specialTz != null && specialTz[0] != null)
        {
            hmap = new HashMap();
            hmap.put("text", srb.getString("AGENT_TIMEZONE"));
            hmap.put("value", specialTz[0].getTimezoneRegion());
            hmap.put("object", specialTz[0]);
            timezoneVector.add(0, hmap);
        }

        if(specialTz != null && specialTz.length == 2 && specialTz[1] != null)
        {
            hmap = new HashMap();
            hmap.put("text", specialTz[1].getTimezoneDisplay(locale));
            hmap.put("value", specialTz[1].getTimezoneRegion());
            hmap.put("object", specialTz[1]);
            timezoneVector.add(hmap);
        }
        
        // Visibility flags: none for zero entries, a single read-only zone for one, and a
        // drop-down with the bean's current selection for two or more.
        if(timezoneVector.size() == 0)
        {
          request.setAttribute("showTimeZone", Boolean.FALSE);
          request.setAttribute("showSingleTimeZone", Boolean.FALSE);
          request.setAttribute("showMultipleTimeZones", Boolean.FALSE);
        }
        else if(timezoneVector.size() == 1)
        {
          request.setAttribute("showTimeZone", Boolean.TRUE);
          request.setAttribute("showSingleTimeZone", Boolean.TRUE);
          request.setAttribute("showMultipleTimeZones", Boolean.FALSE);
          request.setAttribute("selectedTimeZone", tzd[0].getDisplayName());
          request.setAttribute("selectedTimeZoneFormvalue", tzd[0].getTZRegion());
        }
        else
        {
          request.setAttribute("showTimeZone", Boolean.TRUE);
          request.setAttribute("showSingleTimeZone", Boolean.FALSE);
          request.setAttribute("showMultipleTimeZones", Boolean.TRUE);
          request.setAttribute("timeZoneVector", timezoneVector);
          request.setAttribute("selectedTimeZoneSB", sch.getSelectedTimeZoneSB());
        }
        if(m_logger.isDebugEnabled()){m_logger.debug("populateTimeZone(HttpServletRequest, ScheduleSegmentBean) - end");}
    }

    private String getTargetTimeZoneRegion(PageInfo pageInfo, String targetName)
    {
      if(m_logger.isDebugEnabled()){m_logger.debug("getTargetTimeZoneRegion(PageInfo, String) - start");}
      // Returns the target's region from the repository, or null when there is no connection, no
      // row or an SQL error. With several rows the last one wins, and the statement is always
      // closed in finally.
      EMConnection repConn = this.getRepositoryConnection(pageInfo);
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String targetTimeZone = null;
      if(repConn != null)
      {
        try
        {
          pstmt = repConn.prepareStatement("SELECT TIMEZONE_REGION FROM SYSMAN.MGMT_TARGETS WHERE TARGET_NAME = ?");
          pstmt.setString(1, targetName);
          rs = pstmt.executeQuery();
          while(rs.next())
          {
            targetTimeZone = rs.getString(1);
          }
        }
        catch(SQLException sqle)
        {
          if (m_logger.isEnabledFor(Priority.ERROR) ) 
            m_logger.error("Error in getTargetTimeZone(PageInfo,String) in BackupController", sqle);
        }
        finally{
          JDBCUtil.close(pstmt, rs);
        }
      }
      if(m_logger.isDebugEnabled()){m_logger.debug("getTargetTimeZoneRegion(PageInfo, String) - end");}
      return targetTimeZone;
    }

    private ArrayList getTimeZoneAbbr(PageInfo pageInfo, String targetTimeZoneRegion)
    {
      if(m_logger.isDebugEnabled()){m_logger.debug("getTimeZoneAbbr(PageInfo, String) - start");}
      // Collects every abbreviation for the region name; the list is empty when there is no
      // connection or the query fails.
      EMConnection repConn = this.getRepositoryConnection(pageInfo);
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      ArrayList list = new ArrayList(5);
      if(repConn != null)
      {
        try
        {
          pstmt = repConn.prepareStatement("SELECT TZABBREV FROM V$TIMEZONE_NAMES WHERE TZNAME=?");
          pstmt.setString(1, targetTimeZoneRegion);
          rs = pstmt.executeQuery();
          while(rs.next())
          {
            list.add(rs.getString(1));
          }
        }
        catch(SQLException sqle)
        {
          if (m_logger.isEnabledFor(Priority.ERROR) ) 
            m_logger.error("Error in getTargetTimeZone(PageInfo,String) in BackupController", sqle);
        }
        finally{
          JDBCUtil.close(pstmt, rs);
        }
      }
      if(m_logger.isDebugEnabled()){m_logger.debug("getTimeZoneAbbr(PageInfo, String) - end");}
      return list;
    }

  private String getOfflineTSUrl(PageInfo pageInfo)
  {
     // Link to the database object search for tablespaces, carrying target, type, cancel URL and
     // object name and type from the current request.
     HttpServletRequest request = pageInfo.getServletRequest();
     HashMap props = new HashMap();
     props.put("event", "search");
     props.put("otype", "tablespace");

     return ParamUtil.appendParams(
        URLUtil.getURL(request.getContextPath() + "/console/database/databaseObjectsSearch", props),
        "target,type,cancelURL,oname,otype", request);
  }

  /*
   Populates the credentials segment and checks the recovery catalog status.
   @param  PageInfo pageInfo
   @param  BackupBean obj
   @return String the first page name on error, otherwise null
  */
  private String credsInitialize(PageInfo pageInfo, BackupBean obj)
  {
    // Sets up the credentials segment, then checks the recovery catalog. Either failure builds an
    // error box, caches it for later requests, sets the index to 0 and returns the strategy page
    // name; null means both passed.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

    int firstPageNameIdx = 0;

    Hashtable info = new Hashtable();
    Hashtable infoUrls = new Hashtable();

    EMConnection repConn = getRepositoryConnection(pageInfo);
    String error = obj.initEMCredsSegmentBean(repConn);
    // An empty error string counts as success, the same as null.
    if (error != null && !error.equals(""))
    {
      info.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      info.put("mainText", error);
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", info);

      // cache all info in the session for later use
      setCachedObject(pageInfo, "msgBox", info);
      setCachedObject(pageInfo, "messageType", request.getAttribute("messageType"));
      setCachedObject(pageInfo, "msgUrls", infoUrls);

      setPageNameIndex(pageInfo, firstPageNameIdx);

      return DBJobParams.pageNames[firstPageNameIdx];
    }

    // Update the credentials page segment bean
    populateCredsPageSegmentBeans(obj, request, true);

    // We also have to check the rc status here,
    // if obsolete or rc cannot be connected to, display an error
    if (obj.getUseRC() && (obj.isRcObsolete() || obj.isRcCredsBad()))
    {
      ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);

      // Bad catalog credentials take priority over the obsolete-catalog message, and either
      // message gets the catalog's formatted name.
      if (obj.isRcCredsBad())
      {
        error = catalogBundle.getString("RC_CREDS_ERROR2");
      }
      else
      {
        error = catalogBundle.getString("RC_OBSOLETE_ERROR");
      }

      MessageFormat msgFmt = new MessageFormat(error);
      String rcName = obj.getRcFormattedName();
      Object[] args = {rcName};
      error = msgFmt.format(args);

      info.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      info.put("mainText", error);

      // message links
      String urlStr = catalogBundle.getString("CATALOG_LIST");
      // The error links to the catalog list, which gets this wizard's cancel URL as its return
      // target.
      String catalogUrl = CatalogController.getCatalogListControllerURI(pageInfo, "start", this.getCancelURL(pageInfo));
      info.put(urlStr, "");
      infoUrls.put(urlStr, catalogUrl);

      // cache all info in the session for later use
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", infoUrls);

      setCachedObject(pageInfo, "msgBox", info);
      setCachedObject(pageInfo, "messageType", request.getAttribute("messageType"));
      setCachedObject(pageInfo, "msgUrls", infoUrls);

      setPageNameIndex(pageInfo, firstPageNameIdx);

      return DBJobParams.pageNames[firstPageNameIdx];      
    }

    return null;
  }
}
