/*
 * Drives the multi-page wizard that adds a standby or cloned database to a broker configuration,
 * on top of the clone controller it extends. getBean builds one CreateBean per wizard run, binds
 * it to the target and to broker configuration read through a version-specific ConfigImpl, and
 * caches it under "dataguardCreateBean"; every other method reads that cached bean. handleGoto
 * handles page submits: mySubmitForm copies and validates request data, handlePage runs per-page
 * checks, and getPage maps the bean's page number and create type to a page name. onEvent handles
 * finish, cancel, refresh and smaller events. Failures redirect to the overview's "doLoad" URL
 * with an error table cached under CREATE_ERROR.
 */
package oracle.sysman.db.dg.crt;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.DBList;
import oracle.sysman.db.dg.DataguardController;
import oracle.sysman.db.dg.rsc.DGCloneMsg;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectException;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.dg.xml.ConfigImpl12;
import oracle.sysman.db.dg.xml.ConfigImpl21;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.db.util.dbclone.DBCloneController;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.config.netconfig.ListenersList;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * CreateConfigController is the controller servlet used to drive the
 *                          flow of the create standby wizard
 */
public class CreateConfigController extends DBCloneController {

  /**
   * Cache keys read by the page the redirect lands on. CREATE_ERROR holds an error table;
   * CREATE_CANCEL is also compared with exception messages in onEvent's finally block, so it turns
   * a failure into a cancel notice.
   */
  public static final String CREATE_ERROR = "DGCreateError";
  public static final String CREATE_CANCEL = "DGCreateCancel";
  /**
   * Values of the "event" request parameter, matched in onEvent. FINISH, CANCEL, CANCEL_CONNECT,
   * SELECT_NONE, CHANGE_TABLE and REFRESH_DONE are matched case-sensitively; REFRESH and
   * CANCEL_PROCESS ignore case.
   */
  private static final String FINISH = "Finish";
  private static final String CANCEL = "Cancel";
  private static final String CANCEL_CONNECT = "cancelConnect";
  private static final String CANCEL_PROCESS = "cancelProcess";
  private static final String REFRESH = "refresh";
  private static final String REFRESH_DONE = "RefreshDone";
  private static final String SELECT_NONE = "selectNone";
  private static final String CHANGE_TABLE = "changeTable";
  private static final String PRIVATE_REP_CONN = "PRIVATE_REP_CONN";
  /**
   * Name of the request parameter that carries the navigator's zero-based step index, which
   * getPageValue turns into a one-based page number.
   */
  private static String VALUE_ATTR = "value";

  /**
   * Request parameter naming the page that was just submitted; handleGoto and handleSort fall back
   * to "pageName" when it is absent.
   */
  public static final String DG_PAGE_NAME_ATTR = "DGpageName";
  /**
   * Wizard page names. Methods pass them through StandbyUtil.mapHelpPage before returning them,
   * except where a raw name is returned directly.
   */
  public static final String TYPE_PAGE = "database/dataguard/createName";
  public static final String STBY_PAGE = "database/dataguard/createConnect";
  public static final String DG_BACKUP_PAGE = "database/dataguard/createBackup";
  public static final String DG_SOURCE_PAGE = "database/dataguard/createSource";
  public static final String DG_OHOME_PAGE = "database/dataguard/createHome";
  public static final String DG_DEST_PAGE_SAME_HOST = "database/dataguard/createDest";
  public static final String DG_DEST_PAGE_DIFF_HOST = "database/dataguard/createDestDiffHost";
  public static final String DG_ADV_DEST_PAGE = "database/dataguard/createAdvanced";
  public static final String DG_MULTIPLEX_OMF_PAGE = "database/dataguard/createMultiplexOMF";
  public static final String DG_VIEW_REDOLOGS_PAGE = "database/dataguard/createViewLogs";
  public static final String DG_OPTIONS_PAGE = "database/dataguard/createOptions";
  public static final String DG_ASM_INSTANCE_PAGE = "database/dataguard/createASMAdd";
  public static final String DG_ASM_INSTANCE_LOGIN_PAGE = "database/dataguard/createASMLogin";
  public static final String DG_ASM_ADV_DEST_OPTIONS_PAGE = "database/dataguard/createASMAdvanced";
  public static final String DG_SUMMARY_PAGE = "database/dataguard/createSummary";
  public static final String DG_LOGIN_PAGE = "database/dataguard/createLogin";
  public static final String DG_WARNING_PAGE = "database/dataguard/createWarning";
  public static final String DG_SCHEDULE_PAGE = "database/dataguard/createSchedule";
  /**
   * procPage is shown after Finish for types that are neither physical nor logical and after a
   * process cancel; redirectPage is returned from onEvent's finally block whenever an exception
   * was caught.
   */
  public static final String procPage =   "database/dataguard/processing";
  public static final String redirectPage = "database/dataguard/dgRedirect";


  /**
   * DG_DB_TABLE and DG_LOGICAL_TABLE are "source" values that send handleGoto to onGoto; NAV_KEY
   * is the "source" value of train navigation, the only case in which advancePage moves the bean's
   * page.
   */
  public static final String DG_DB_TABLE = "dbTable";
  public static final String DG_LOGICAL_TABLE = "logicalTable";
  public static final String NAV_KEY = "ctNav";


  /**
   * if we've been redirected, don't cache the URL, so that refresh
   * will work
   */
  @Override
  protected void saveCurrentURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    // checkEmpty is tested first, so equals is never called on a null event; an empty event is
    // saved just like any other event that is not "refresh".
    if (StandbyUtil.checkEmpty(event) || (!event.equals(REFRESH)) )
    {
      super.saveCurrentURL(pageInfo);
    }
  }


  /**
   * Gets default page for create standby wizard
   * @param pageInfo
   * @return default page name
   */
  @Override
  public String getDefaultPage(PageInfo pageInfo)
  {
    // The wizard starts on the name/type page, mapped for the help context.
    if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("#### getDefaultPage() database/dataguard/create");
    return StandbyUtil.mapHelpPage(pageInfo.getServletRequest(), TYPE_PAGE);
  }


  /**
   * Sets helpplayer session tooltip id into request attribute
   * @param pageinfo
   */
  protected void setHelpTopic(PageInfo pageInfo) { }


  /**
   * Returns true for every call, with no condition.
   */
  protected boolean useSYSDBACreds()
  {
    return true;
  }

  /**
   * Gets page based on current create page
   * @param pageInfo
   * @return get the page name mapped for helpcontext
   */
 @Override
protected String getPage(PageInfo pageInfo)
 {
   HttpServletRequest request = pageInfo.getServletRequest();
   // Reset on every call so the page train is shown; several page-name methods below repeat this.
   request.setAttribute("disableTrain", new Boolean(false));

   // getBean returns null after it has set a redirect forward or when no target is known; passing
   // null through lets that forward take effect.
   CreateBean bean = (CreateBean)getBean(pageInfo);
   if(bean == null)
     return null;
   int page = bean.getPage();

   // Create type 3 uses a four-step flow: type, source, schedule, summary. Any other page number
   // for type 3 is not returned here and falls through to the general switch below; for example
   // page 5 gives a destination page there.
   if(bean.getCreateType() == 3)
   {
     switch(page)
     {
       case 1:
         return StandbyUtil.mapHelpPage(request, TYPE_PAGE);
       case 2:
         return StandbyUtil.mapHelpPage(request, DG_SOURCE_PAGE);
       case 3:
         return StandbyUtil.mapHelpPage(request, DG_SCHEDULE_PAGE);
       case 4:
         return StandbyUtil.mapHelpPage(request, DG_SUMMARY_PAGE);
     }
   }

   /**
    *  change to support new cloned db
    */
   boolean newstby = true;
   // Only create type 0 takes the existing-standby path (2 connect, 3 options, 4 summary). Any
   // other type gets seven pages: backup, source, home, destination, options, summary. Pages 5 to
   // 7 do not test newstby at all.
   if ( bean.getCreateType() == 0 )
   {
     newstby = false;
   }

   switch(page)
   {
     case 1:
       return StandbyUtil.mapHelpPage(request, TYPE_PAGE);
     case 2:
       if ( newstby )
         return StandbyUtil.mapHelpPage(request, DG_BACKUP_PAGE);
       else
         return StandbyUtil.mapHelpPage(request, STBY_PAGE);
     case 3:
       if ( newstby )
         return StandbyUtil.mapHelpPage(request, DG_SOURCE_PAGE);
       else
         return StandbyUtil.mapHelpPage(request, DG_OPTIONS_PAGE);
     case 4:
       if ( newstby )
         return StandbyUtil.mapHelpPage(request, DG_OHOME_PAGE);
       else
         return StandbyUtil.mapHelpPage(request, DG_SUMMARY_PAGE);
     case 5:
       if(bean.getIsSameHost())
         return StandbyUtil.mapHelpPage(request, DG_DEST_PAGE_SAME_HOST);
       else
         return StandbyUtil.mapHelpPage(request, DG_DEST_PAGE_DIFF_HOST);
     case 6:
       return StandbyUtil.mapHelpPage(request, DG_OPTIONS_PAGE);
     case 7:
       return StandbyUtil.mapHelpPage(request, DG_SUMMARY_PAGE);
   }

     // Page numbers outside 1 to 7 give null.
     return null;
 }


 /**
  * Get class for create wizard bean
  */
protected Class getBeanClass(PageInfo pageInfo)
 {
	// Tells the base controller which bean class the wizard uses.
	return CreateBean.class;
 }

 /**
  * Looks up the target name in order: request parameter, then request attribute, then session
  * attribute; the first non-null value wins. getSession(true) creates a session if there is none.
  */
 private String getTargetName(PageInfo pageInfo)
 {
   HttpServletRequest request = pageInfo.getServletRequest();
   HttpSession session = request.getSession(true);
   String target = request.getParameter("target");

   if( target == null )
     target = (String)request.getAttribute("target");
   if( target == null )
     target = (String)session.getAttribute("target");

   return target;
 }

 /**
  * Looks up the target type in order: request parameter, request attribute, then the page
  * properties; the session is not consulted for the value.
  */
 private String getTargetType(PageInfo pageInfo)
 {
   HttpServletRequest request = pageInfo.getServletRequest();
   request.getSession(true);
   String type = request.getParameter("type");

   if( type == null )
     type = (String)request.getAttribute("type");
   if( type == null )
     type = (String)pageInfo.getProperties().get("type");
   return type;
 }

  /**
   * Gets managed bean
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // Returns the cached wizard bean or builds a new one. Building connects it to the broker
    // configuration where possible and checks credentials and limits; on any failure it sets a
    // redirect to the overview and returns null without caching, so the next request tries again
    // from scratch.
    HttpServletRequest request = pageInfo.getServletRequest();
    // Message bundle in the client's locale, used for every error text put in the cache below.
    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(request, 1));
    String target = getTargetName(pageInfo);
    String type = getTargetType(pageInfo);
    // No target is known, so there is nothing to build the bean for; no forward is set on this
    // path.
    if( target == null )
    {
      StandbyUtil.logger.error("CreateConfigController.getBean(): NULL target");
      return null;
    }

    String beanattr = "dataguardCreateBean";
    // A bean cached by an earlier request of this wizard run is reused as is; none of the broker
    // checks below are repeated for it.
    CreateBean bean = (CreateBean)getCachedObject(pageInfo, beanattr);

    // A cached bean holds objects from an earlier request, so the locale, page info and connection
    // are replaced with this request's before it is returned.
    if(bean != null)
    {
      // need to make sure we reset the locale of the bean to the
      // newly logged in user's locale
      if (NLSUtil.getClientLocale(request, 1)!= null)
      {
        bean.setBeanLocale(NLSUtil.getClientLocale(request, 1));
      }

      //need to set pageinfo since cached bean
      bean.setPageInfo(pageInfo);
      bean.setEMConnection(getEMConnection(pageInfo));
      return bean;
    }

    // New wizard run: everything from here to the cache call must succeed before the bean is kept.
    bean = new CreateBean(pageInfo);

    // need to make sure we reset the locale of the bean to the
    // newly logged in user's locale
    if (NLSUtil.getClientLocale(request, 1)!= null)
    {
      bean.setBeanLocale(NLSUtil.getClientLocale(request, 1));
    }
    bean.setEMConnection(getEMConnection(pageInfo));

    // Version-based defaults: a pre-11g database gets the "STAGING" clone type and 10.1 or lower
    // gets the "BS_SAVED" backup type, both set before the target is bound.
    if(bean.getIsPre11g())
      bean.setNewCloneType("STAGING");

    if(bean.getIs101OrLower())
      bean.setBackupType("BS_SAVED");

    try
    {
      // The configuration bean cached by the overview is reused. If its connection wrapper no
      // longer holds an underlying connection, the overview is reloaded instead of building on it,
      // and no error is shown.
      ConfigBean configbean = (ConfigBean) getCachedObject(pageInfo, "configBean");
      if (configbean != null)
      {
        configbean.setPageInfo(pageInfo);
        if (configbean.getConfigImpl() != null &&
            configbean.getConfigImpl().getConnection() != null &&
            ((EMConnection)configbean.getConfigImpl().getConnection()).getUnWrappedConnection() == null)
        {
          StandbyUtil.logger.info("CreateConfigController.getBean(): empty connection in ConfigBean.ConfigImpl");
          String page = StandbyUtil.buildRedirectURL(request, "doLoad");
          setPageForward(pageInfo, new PageForward(page, true));
          return null;
        }
      }
      // Binds the bean to the wizard's context target before the broker configuration is read.
      bean.setContextTarget(target, type);

      ConfigInfo configinfo = null;
      ConfigImpl impl = null;
      try
      {
        // The first matching version check picks the configuration reader: 21c, then 12.0,
        // otherwise the base ConfigImpl. All three read through the current EM connection and the
        // same bundle.
        if(bean.getIs21c())
        {
          StandbyUtil.logger.info("CreateConfigController.getBean(): creating ConfigImpl21");
          impl = new ConfigImpl21(getEMConnection(pageInfo),bundle);
        }
        else if(bean.getIs120()) 
        {
          StandbyUtil.logger.info("CreateConfigController.getBean(): creating ConfigImpl12");
          impl = new ConfigImpl12(getEMConnection(pageInfo),bundle);
        }
        else
        {
          StandbyUtil.logger.info("CreateConfigController.getBean(): creating ConfigImpl");
          impl = new ConfigImpl(getEMConnection(pageInfo), bundle);
        }

        // A null result, or a null configbean, sends the code to the else branch below, which
        // treats the target as a primary with no broker.
        configinfo = impl.initDRC(configbean);
      }
      catch (VxxStandbyException e)
      {
        // "NULL_INIT" leads straight back to the overview, with no error message cached.
        if( e.getMessage().equals("NULL_INIT") )
        {
          String page = StandbyUtil.buildRedirectURL(request, "doLoad");
          setPageForward(pageInfo, new PageForward(page, true));
          return null;
        }
        // ORA-16525 leads to starting the broker, waiting for it and retrying initDRC once. A
        // VxxStandbyException with any other message is not rethrown; configinfo stays null, and
        // the bean is set up without the broker in the else branch below.
        if( e.getMessage().indexOf("ORA-16525") != -1 )
        {
          //broker not running
          try
          {
            // Only ORA-01031 from this call stops the wizard; any other failure to start the
            // broker is ignored, and the wait and retry below still run.
            CreateConfigBean.setDrsStart(getEMConnection(pageInfo), "TRUE");
          }
          catch (Exception e1)
          {
            if( e1.getMessage().indexOf("ORA-01031") != -1 )
            {
              //insufficient privileges: report login error on the overview page
              String[] args = { target };
              String page = StandbyUtil.buildRedirectURL(request, "doLoad");
              setPageForward(pageInfo, new PageForward(page, true));
              Hashtable<String,String> ehash = new Hashtable<String,String>();
              ehash.put(StandbyUtil.getMessage("CREATE_ERROR",bundle),StandbyUtil.getMessage("ADD_DRWIZ_PRMY_LOGIN_MSG",args,bundle));
              setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, ehash);
              return null;
            }
          }
          // Blocks until the broker is ready, so the retry does not hit the same error again.
          StandbyUtil.waitForDR(getEMConnection(pageInfo));
          //retry now that the broker has been started
          try
          {
            configinfo = impl.initDRC(configbean);
          }
          catch (Exception e2)
          {
            //turn broker back off
            CreateConfigBean.setDrsStart(getEMConnection(pageInfo), "FALSE");
            bean.setUsingBroker(false);
            StandbyUtil.logger.info("CreateConfigController.getBean(): turning broker back off");
          }
        }
      }

      // Both the reader result and the overview's bean are needed before standbys can be counted
      // or checked for creations still running.
      if( (configinfo != null) && (configbean != null) )
      {
        // A creation still running in this configuration blocks a new one; the overview shows
        // STILL_CREATING.
        if (isCreatingStandby(pageInfo, configbean))
        {
          String page = StandbyUtil.buildRedirectURL(request, "doLoad");
          setPageForward(pageInfo, new PageForward(page, true));
          Hashtable<String,String> ehash = new Hashtable<String,String>();
          ehash.put(StandbyUtil.getMessage("CREATE_ERROR",bundle),StandbyUtil.getMessage("STILL_CREATING",bundle));
          setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, ehash);
          return null;
        }

        // The bean is not cached on this path, so a later attempt rebuilds and re-checks the
        // limit.
        if(!bean.setConfigInfo(configbean.getConfig()))
        {
          //if we returned false, we had too many standbys
          String page = StandbyUtil.buildRedirectURL(request, "doLoad");
          setPageForward(pageInfo, new PageForward(page, true));
          Hashtable<String,String> ehash = new Hashtable<String,String>();
          ehash.put(StandbyUtil.getMessage("CREATE_ERROR",bundle),StandbyUtil.getMessage("ADD_DRWIZ_MAXSITES_ERROR",bundle));
          setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, ehash);
          return null;
        }
      }
      else
      {
        // Without broker configuration the context target itself becomes the primary, and broker
        // use is switched off.
        bean.setPrmyTarget(target,type);
        bean.setUsingBroker(false);
      }

      // The type is stored before the SYSDBA check, which may still throw and land in the catch
      // below.
      bean.setType(type);
      // Throws when the source credential's role is not SYSDBA; the first catch below turns that
      // into a redirect with an error.
      isSYSDBARole(bean, bundle);
    }
    catch (VxxStandbyException e)
    {
      // All three catch blocks redirect to the overview with a CREATE_ERROR table built from the
      // exception, and none of them caches the bean.
      String page = StandbyUtil.buildRedirectURL(request, "doLoad");
      setPageForward(pageInfo, new PageForward(page,true));
      setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, StandbyUtil.getErrors(StandbyUtil.getMessage("CREATE_ERROR",bundle),e));
      return null;
    }
    catch (SQLException e)
    {
      //handle ORA-32001: write to SPFILE requested but no SPFILE specified at startup
      String page = StandbyUtil.buildRedirectURL(request, "doLoad");
      setPageForward(pageInfo, new PageForward(page,true));
      // ORA-32001 is replaced with a localized no-SPFILE message before the error table is built.
      if( e.getMessage().indexOf("ORA-32001") != -1 )
        e = new SQLException(StandbyUtil.getMessage("ADD_DRWIZ_NOSPFILE_ERROR",bundle));
      setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, StandbyUtil.getErrors(StandbyUtil.getMessage("CREATE_ERROR",bundle),e));
      return null;
    }
    catch (Exception e)
    {
      String page = StandbyUtil.buildRedirectURL(request, "doLoad");
      setPageForward(pageInfo, new PageForward(page,true));
      setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, StandbyUtil.getErrors(StandbyUtil.getMessage("CREATE_ERROR",bundle),e));
      return null;
    }

    // Cached only after every check has passed, so a half-built bean is never reused.
    setCachedObject(pageInfo, beanattr, (Object)bean);
    return bean;
  }

  /**
   * Validates that the source database credentials use the SYSDBA role; throws an exception otherwise
   * @param bean
   * @param bundle
   * @throws VxxStandbyException
   */
  private void isSYSDBARole(CreateBean bean, ResourceBundle bundle) throws VxxStandbyException {
    // No bean or no source credential reference means there is nothing to check, and the method
    // passes. The role name is compared ignoring case: "sysdba" passes, "NORMAL" throws
    // SYSDBA_REQUIRED_ERROR.
    boolean dbRole = true;
    if(bean != null && bean.getSrcDBCredRef() != null) {
    String dbRoleName = DBCloneUtil.getDBRole(bean.getSrcDBCredRef());
    dbRole = "SYSDBA".equalsIgnoreCase(dbRoleName);
    }
    if(!dbRole)
      throw new VxxStandbyException(bundle.getString("SYSDBA_REQUIRED_ERROR"));
  }

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The wizard has no navigator path links.
    return null;
  }

  /**
   * Reset bean
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    // getBean may build a new bean here only to clean it up. Removing the cache entry afterward
    // makes the next getBean start a new wizard run.
    CreateBean bean = (CreateBean)getBean(pageInfo);
    _isTargetDb11gNotRac(pageInfo);
    if(bean != null)
    {
      bean.cleanup();
    }

    removeCachedObject(pageInfo,"dataguardCreateBean");
  }


  /**
   * Do validation of changes on page if applicable
   * Resets password fields for bean
   * @param pageInfo
   */
  private String handlePage(PageInfo pageInfo, String pagename, CreateBean bean) throws VxxStandbyException, SQLException, ConnectException, EMCredentialException
  {
    // Runs page-specific checks before the wizard moves on. Page 1 fails when a primary login is
    // still needed, then checks flashback and prepares the add. On page 2 a submitted login page
    // logs in to the standby; otherwise a needed standby login reloads its credentials and returns
    // the login page without validating. Every other case returns bean.validatePage(page); a
    // non-null result is the page handleGoto shows next.
    HttpServletRequest request = pageInfo.getServletRequest();

    int page = bean.getPage();
    String warning = null;

    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(request, 1));
    switch(page)
    {
      case 1:
        if( bean.getNeedPrimaryLogin() )
        {
          throw new VxxStandbyException(bundle.getString("SYSDBA_REQUIRED_ERROR"));
        }
        bean.checkFlashback();
        bean.initAddBean();
        break;

      case 2:
        if(pagename.equals(DG_LOGIN_PAGE))
        {
          //do login
          if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateConfigController.handlePageExisting(): doing standby login");
          bean.loginStandby();
          break;
        }
        if(bean.needStandbyLogin())
        {
          reInitCreds(pageInfo, "stbyDBCreds", true);
          return StandbyUtil.mapHelpPage(request, DG_LOGIN_PAGE);
        }
        break;
    }

    return bean.validatePage(page);
  }

  /**
   * Reinits credential bean for appropriate credential type
   * @param pageInfo
   * @param type
   *
   */
  private void reInitCreds(PageInfo pageInfo, String type, boolean updatePageSegment)
  {
    // Rebuilds one credentials segment bean in the cached wizard bean. The three type strings
    // match indexes 1 to 3 of getCredsSegmentType; any other type rebuilds nothing but can still
    // repopulate the page segments. updatePageSegment lets a caller that rebuilds two types
    // repopulate only once.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter(DG_PAGE_NAME_ATTR);
    CreateBean bean = (CreateBean)getBean(pageInfo);

    if(bean == null)
      return;

    if(type == "destHostCreds")
    {
       bean.initDestHostCredsBean();
    }
    else if(type == "stbyDBCreds")
    {
      bean.initStbyDBCredsBean();
    }
    else if(type == "winSvcHostCreds")
    {
      bean.initWinSvcHostCredsBean();
    }

    if(updatePageSegment)
      populatePageSegmentBeans(request, true);
  }

  /**
   * Handles the empty case of populating all values of main bean automatically upon return
   * from manage EM connections. Also, setting connection in credentials bean for each
   * @param pageInfo, clone bean
   */
  protected String initializeBean(PageInfo pageInfo,CreateBean bean )
  {
    // After the base class fills the bean, the bean's connection is pointed at the primary session
    // when one exists.
    String res = super.initializeBean(pageInfo, bean);
    if ( bean.getPrmySess() != null )
    {
      bean.setBeanEMConnection( bean.getPrmySess() );
    }
    return res;
  }

  /**
   * Handles the sort page case
   * @param pageInfo
   */
  @Override
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    // Sorting is done by the base class; this only picks the page to show again: DGpageName, else
    // pageName, with the two advanced-options names mapped to this wizard's pages. The result can
    // be null when neither parameter is present.
    super.handleSort(pageInfo);
    String pagename = pageInfo.getServletRequest().getParameter( DG_PAGE_NAME_ATTR );
    if ( pagename == null )
    {
      pagename = pageInfo.getServletRequest().getParameter("pageName");
      if ( pagename != null )
      {
        if ( pagename.indexOf("dbClone_AdvDestOptions") != -1 )
          pagename = getAdvDestPageName( pageInfo.getServletRequest() );
        else if ( pagename.indexOf("convert_AdvDestOptions") != -1 )
          pagename = getAdvDestAsmPageName( pageInfo.getServletRequest() );
      }
    }
    return pagename;
  }

  /**
   * Process page forwards
   * @param pageInfo
   * @return
   */

  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    // Handles a page submit. Steps run in order: copy and validate the form, check the software
    // library, handle jumps to other sections, then handle backward, first-page, page-3 and
    // forward cases, warnings, ASM pages and train navigation. Any exception is recorded by
    // processException and the current page is shown again, except for some login-page errors.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(request, 1));
    CreateBean bean = (CreateBean)getBean(pageInfo);
    if(bean == null)
      return null;

    _isTargetDb11gNotRac(pageInfo);

    // Cleared on each submit, so a Yes on a warning raised by this submit is handled once by
    // _handleWarningYes.
    bean.setAlreadyWarned( false );
    String pagename = request.getParameter( DG_PAGE_NAME_ATTR );
    if ( pagename == null )
      pagename = request.getParameter("pageName");

    try
    {
      //get data before doing anything else
      boolean warning = mySubmitForm(pageInfo);

      // check that the software library is configured for these create types
      if ( bean.getCreateType() == 1 ||
           bean.getCreateType() == 2 )
      {
        boolean isSwlibConf = StandbyUtil.isSoftwareLibraryConfigured();
        if ( !isSwlibConf )
        {
          throw new VxxStandbyException(bean.getCloneBundle().getString("SOFTWARE_LIBRARY_NOT_CONFIGURED"));
        }
      }


      //check from headers to see if we've navigated to a different section
      String source = request.getParameter("source");

      // A source other than the train means a link into another section. The table sources go to
      // onGoto, anything else to the base class, and the named page is returned without running
      // any wizard step.
      if( source != null && !source.equals(NAV_KEY) )
      {
        //if we've navigated, change sub sections to handle forwards or backwards
        if( source.equals(DG_DB_TABLE) || source.equals(DG_LOGICAL_TABLE))
            onGoto(pageInfo);
        else
        {
          super.handleGoto(pageInfo);
        }

        return StandbyUtil.mapHelpPage(request, pagename);
      }

      //only process wizard if we're not navigating to advanced pages
      if ( goingBackward(request, bean) && pagename.equals(DG_LOGIN_PAGE) )
      {
        return getPage( pageInfo );
      }


      // The base initialization runs on page 1 only after the primary login is satisfied;
      // checkErrors throws if it left errors in the request.
      if (bean.getPage() == 1 && !bean.getNeedPrimaryLogin())
      {
        initializeBean(pageInfo, bean);
        StandbyUtil.checkErrors((Hashtable)(Hashtable)request.getAttribute("errors"));
      }

      // try to initialize source rooh config if not yet
      if ( bean.getPage() == 3 &&
           bean.isSrcROOHConfigInitialized() == false )
      {
        // need to initialize source bean first;
        // Don't do this if user needs primary login
       if(bean.getNeedPrimaryLogin() == false)
       {
         Hashtable initErrors = new Hashtable();
         bean._setSrcROOHConfig( initErrors );
         bean._setSrcBsLocation( initErrors );
         bean._setSrcInitFileDefaultLocation( initErrors );
         StandbyUtil.checkErrors(initErrors);
       }
      }

      //only process wizard forwards if we're coming from base wizard pages NOT asm or TDE advanced pages or ASM pages
      if ( goingForward(request, bean) )
      {

          if(pagename.equals(DG_OHOME_PAGE))
          {
            /*12.1 Windows: reInit WindowsServiceHost credentials in case it has changed if --
              - Type: single instance OR RAC, Use Diff Host: No,
              - Destination Host: Windows Host,
              - Select With Credentials: Existing or You used New Credentials
             */
            boolean reInitWinSvcCreds = false;

            // Windows hosts at 12.1 or higher also need the Windows service host credentials. The
            // destination host reload then skips repopulating the page segments, and the second
            // reload does it once.
            if ( (bean.isNT()) &&
                   (bean.getIs121OrHigher()) )
            {
              reInitWinSvcCreds = true;
            }

            if(bean.isReselectHostOracleHome())
             reInitCreds(pageInfo, "destHostCreds", !reInitWinSvcCreds);

            if ( reInitWinSvcCreds )
            {
              reInitCreds(pageInfo, "winSvcHostCreds", true);
            }
          }
          //handle sending credentials to create bean
           else if(pagename.equals(DG_SOURCE_PAGE))
           {
             reInitCreds(pageInfo, "destHostCreds", true);
           }

        // handlePage runs before the warning test, so its checks can still throw; a warning from
        // mySubmitForm then wins over any page handlePage returned.
        String newpage = handlePage( pageInfo, pagename, bean );
        if ( warning )
        {
          return StandbyUtil.mapHelpPage(request, DG_WARNING_PAGE);
        }

        if( newpage != null )
          return StandbyUtil.mapHelpPage(request, newpage);
      }

      //if still on convert page
      String asmpage = handleASM( bean,pageInfo );
      // For create type 3, handleASM is still run for its effects, but its page is not returned.
      if ( (asmpage != null) && (bean.getCreateType()!=3) )
        return asmpage;

      //if still on credential page
      advancePage( request, bean );
    }
    catch (VxxStandbyException e)
    {
      // After the error is recorded, the login page is kept only when the main error text is the
      // user name or password message; otherwise the code falls through to getPage and the current
      // page is shown again.
      StandbyUtil.processException(pageInfo, e, bundle);
      if(pagename.equals(DG_LOGIN_PAGE))
      {
        Hashtable errors = (Hashtable)(Hashtable) request.getAttribute("errors");
        String err = (String)errors.get("mainText");
        if(err.equals(StandbyUtil.getMessage("userNameError", bundle)) || err.equals(StandbyUtil.getMessage("passwordError", bundle)))
        {
          return DG_LOGIN_PAGE;
        }
      }
    }
    catch (SQLException e)
    {
      StandbyUtil.processException(pageInfo, e, bundle);
      if(pagename.equals(DG_LOGIN_PAGE))
      {
        return DG_LOGIN_PAGE;
      }
    }
    catch(ConnectException ce)
    {
      StandbyUtil.processException(pageInfo, ce, bundle);
      if(pagename.equals(DG_LOGIN_PAGE))
        return StandbyUtil.mapHelpPage(request, DG_LOGIN_PAGE);
    }
    catch (EMCredentialException ce)
    {
      StandbyUtil.processException(pageInfo, ce, bundle);
      if(pagename.equals(DG_LOGIN_PAGE))
        return StandbyUtil.mapHelpPage(request, DG_LOGIN_PAGE);
    }
    catch (Exception e)
    {
      StandbyUtil.processException(pageInfo, e, bundle);
    }

    // The bean's page was not moved when a step threw, so this shows the page the user was on.
    return getPage( pageInfo );
  }

 /**
  * Sets up Oracle Home lov for on convert pages if in asm portion
  * @param pageInfo
  * @param bean
  * @return page corresponding to return from lov
  */
 private String handleASM(CreateBean bean, PageInfo pageInfo)
 {
    // Sets up the ASM steps only on page 4, or on page 2 for create type 3. For example, type 0 on
    // page 2 returns null at once, while type 3 on page 2 goes on to the checks below.
    HttpServletRequest request = pageInfo.getServletRequest();

    if ( (bean.getPage() != 4) &&
         ((bean.getCreateType()!=3) || (bean.getPage() != 2) ))
    {
      return null;
    }

    // ASM setup starts when the user stays on the page (no navigator value) or moves forward, ASM
    // conversion is selected, and no ASM connection exists yet.
    if ( ((getPageValue( request, bean ) == 0) || goingForward(request, bean)) &&
         bean.getConvertASMFlag() &&
         !bean.getIsAsmConnected() )
    {
      //OHomes being returned from lov
      request.getParameter("selectDestTable:selected");
      Hashtable errors = new Hashtable();
      Hashtable warnings = new Hashtable();
      Hashtable infos = new Hashtable();
      Hashtable messageTypes = new Hashtable();
      String ret = initASM( pageInfo, bean, errors, warnings, infos, messageTypes,
                       getSelectDestPageName( request ),
                       null);
      // For create type 3, errors from the source host credentials for the local ASM instance are
      // removed from the request after setup.
      if ((bean.getCreateType()==3) && (!errors.isEmpty()))
        request.setAttribute("errors", null); //reset error during failover to source page from src host creds for local ASM instance
      return ret;
    }

    return null;
 }

 /**
  * Check if user is navigating forward
  * @param request
  * @param bean
  * @return
  */
 public static boolean goingForward(HttpServletRequest request, CreateBean bean)
 {
   // Strictly greater: on page 3 a navigator value of "3" gives 4 and counts as forward, while "2"
   // gives 3 and does not.
   int page = bean.getPage();
   if(getPageValue(request, bean) > page)
    return true;

   return false;
 }

 /**
  * Does opposite of goingForward
  * @param request
  * @param bean
  * @return
  */
 public static boolean goingBackward(HttpServletRequest request, CreateBean bean)
 {
   // The exact complement of goingForward, so a request with no navigator value counts as
   // backward.
   int page = bean.getPage();
   if(getPageValue(request, bean) <= page)
    return true;

   return false;
 }

 /**
  * Sets page forward to the next page if not already done (working with getpagevalue)
  * @param request
  * @param bean
  */
 private void advancePage(HttpServletRequest request, CreateBean bean )
 {
  //check from headers to see if we've navigated to a different section
  String source = request.getParameter("source");

  // Any other source, including none, leaves the page unchanged.
  if( source == null || !source.equals(NAV_KEY) )
  {
    return;
  }
  bean.setPage(getPageValue(request, bean));
 }


 /**
  * If bagging application through the navigator, set bean page to value key in header if doing
  * standard wizard navigation
  * @param request
  * @param bean
  * @return
  */
 public static int getPageValue(HttpServletRequest request, CreateBean bean)
 {
   // Turns the zero-based navigator index into a page number, so "0" gives page 1. No parameter
   // gives 0; a non-numeric value makes parseInt throw NumberFormatException.
   int pagenum = 0;
   String value = request.getParameter(VALUE_ATTR);
   if(value != null)
   {
     pagenum = Integer.parseInt(value);
     pagenum++; //got from navigator
   }
   return pagenum;
 }


/**
 * Sets default bean and message bundle in request attribute as well as if last page
 * @param pageInfo
 */
 @Override
protected void setRequestAttributes(PageInfo pageInfo)
 {
   // Puts the bundle, the bean and page flags into the request for the page being rendered, after
   // the base class's attributes.
   super.setRequestAttributes(pageInfo);

   HttpServletRequest request = pageInfo.getServletRequest();
   ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(request, 1));
   request.setAttribute("defaultMsgBundle", new BundleDataObject(bundle));

   CreateBean bean = (CreateBean)getBean(pageInfo);
   request.setAttribute("defaultBean", bean);
   request.setAttribute("isLastPage", new Boolean(bean.isLastPage()));
   request.setAttribute("mesgType", bean.getMesgType());

   // Clone-specific attributes are set only past the first page and for any create type other than
   // 0.
   if ( bean.getPage() != 1 && bean.getCreateType()!=0 )
   {
     request.setAttribute("dbCloneBean", bean);

     String newPage = pageInfo.getFileName();

     // Only the two destination pages get the listener list of values; its URL returns to this
     // controller's "showListenersLov" event.
     if ( newPage != null &&
         (newPage.equals("database/dataguard/createDestDiffHost") ||
          newPage.equals("database/dataguard/createDest")) )
     {
       ListenersBean listenersBean = bean.getListenersBean();
       String lovDestURL = listenersBean.getLOVDestUrl( request.getParameter("target"),
           request.getParameter("type"),
           request.getContextPath(),
           "/database/dataguard/create",
           "showListenersLov",
           newPage,
           "ignoreRelogin=true");
       request.setAttribute("lovDestForListeners", "startListenersLov('" + lovDestURL + "');");
       request.setAttribute("ListenersBean", listenersBean);
       request.setAttribute("listenersBundle",
           new BundleDataObject(NLSUtil.getBundle(TestDBMsg.class.getName(), request)));
       // Reading the listener list needs a remote client for the destination host; a failure is
       // only logged, and the page renders without the list.
       try
       {
       request.setAttribute("listenersList", listenersBean.getListenersList(DGRemoteCtrl.createRemoteCtrlClient(bean.getRepConnection(), bean.getDestHostName(),"host", bundle)));
       }
       catch (Exception e)
       {
       // This is not a show stopper here.
       StandbyUtil.logger.error("DBCloneBean.setRequestAttributes(): Error occured while fetching emdclient: "+e.getMessage());
       }
     }
     request.setAttribute("dbCloneBundle", new BundleDataObject(bean.getConvertBundle()));
   }
   else
   {
     // On the first page or for create type 0, a credentials segment event sets a login title
     // naming the standby target.
     String event = request.getParameter ("event");
     if (event != null && event.startsWith ("credseg_"))
     {
       String[] args = {bean.getStbyTargetName ()};
       request.setAttribute("LOGIN_TITLE", StandbyUtil.getMessage("LOGIN_DB_TITLE", args, bundle));
     }
   }
 }

  /**
   * Fills in the form fields
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Copies request values onto the bean before the base submit; field errors collected here are
    // not reported.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(request, 1));
    CreateBean bean = (CreateBean)getBean(pageInfo);

    if( bean != null )
    {
        Hashtable errors = new Hashtable();
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }
    return super.onSubmitForm(pageInfo);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.db.util.dbclone.DBCloneController#handleCredentialEvent(oracle.sysman.emSDK.svlt.PageInfo)
   */
  @Override
protected String handleCredentialEvent(PageInfo pageInfo)
  {
    // Returns the submitted page name so the same page is shown again. A name containing the
    // source page rebuilds the request attributes that page needs; indexOf also matches mapped
    // names that include it.
    HttpServletRequest request = pageInfo.getServletRequest();
    String oldDgPageName = request.getParameter(CreateConfigController.DG_PAGE_NAME_ATTR);

    if (oldDgPageName != null && oldDgPageName.indexOf(CreateConfigController.DG_SOURCE_PAGE) >= 0)
    {
      setRequestAttributes(pageInfo);
    }
    return oldDgPageName;
  }


/**
 * Do form submission similar to getBean except skipping bean creation, and skipping check for cached data
 * @param pageInfo
 * @return true if a warning was set
 * @throws VxxStandbyException
 * @throws SQLException
 */
private boolean mySubmitForm(PageInfo pageInfo) throws VxxStandbyException, SQLException
{
  // Copies the posted form onto the bean and its helpers, validating as it goes, and runs the
  // bean's cross-field validation. Field errors are thrown as exceptions; a warning table is
  // stored in the request and reported by returning true.
  CreateBean bean = (CreateBean)getBean( pageInfo );

  if ( bean == null )
  {
    return false;
  }

  HttpServletRequest request = pageInfo.getServletRequest();
  Hashtable errors = new Hashtable();
  BeanUtils.setPropertiesFromRequest(bean, request, errors);
  StandbyUtil.checkErrors( errors );


  // The schedule page also fills the schedule bean; its errors go into the same table, checked
  // again right after.
  String pagename = request.getParameter("pageName");
  if ( pagename != null && pagename.indexOf(DG_SCHEDULE_PAGE) >= 0 )
  {
    ScheduleBean schBean = bean.getScheduleBean();
    if( schBean != null )
    {
      BeanUtils.setPropertiesFromRequest(schBean, request, errors);
      StandbyUtil.checkErrors( errors );
    }
  }

  String dgPageName = request.getParameter(DG_PAGE_NAME_ATTR);

  // The destination pages rebuild the grid, destination forwarder and source forwarder credentials
  // beans, then check the TDE wallet location without asking for the password.
  if ( dgPageName != null &&
       (dgPageName.equals(CreateConfigController.DG_DEST_PAGE_SAME_HOST)  ||
        dgPageName.equals(CreateConfigController.DG_DEST_PAGE_DIFF_HOST)))
  {
  bean.initDestGIHostCredsBean();
  bean.initDestForwarderCredsBean();
  bean.initSrcForwarderCredsBean();

   // Only validate TDE Wallet Location, not Password.
  validateTDEWalletLocation(pageInfo, bean, false);
  }

  // handle checkboxes
  if(dgPageName !=null && dgPageName.equals(DG_OPTIONS_PAGE))
  {
    // Checkbox properties posted by the options page. Flashback and auto delete belong to this
    // page only when neither the OMF nor the ASM conversion option is shown; otherwise the
    // destination pages post them, so each pair is read from exactly one page.
    Vector<String> ckBox = new Vector<String>();
    ckBox.add("addClonedDbToGIConfig");
    ckBox.add("useSYSDBAMonCreds");
    ckBox.add("useBroker");
    if (!bean.getShowDGOMF() && !bean.getConvertASMFlag())
    {
      ckBox.add("enableFlashback");
      ckBox.add("autoDelete");
    }

    BeanUtils.setPropertiesFromRequest(bean, request, errors, ckBox);

   // Validate TDE Wallet Location, too.
   validateTDEWalletLocation(pageInfo, bean, true);
  }
  else if(dgPageName != null && (dgPageName.equals(CreateConfigController.DG_DEST_PAGE_SAME_HOST) || dgPageName.equals(CreateConfigController.DG_DEST_PAGE_DIFF_HOST)) && (bean.getShowDGOMF() || bean.getConvertASMFlag()))
  {//for reuse-oh and OMF option only
    Vector<String> ckBox = new Vector<String>();
    ckBox.add("enableFlashback");
    ckBox.add("autoDelete");
    BeanUtils.setPropertiesFromRequest(bean, request, errors, ckBox);
  }

  if ( dgPageName != null &&
       (dgPageName.equals(CreateConfigController.DG_DEST_PAGE_SAME_HOST ) ||
        dgPageName.equals(CreateConfigController.DG_DEST_PAGE_DIFF_HOST) ) )
  {
    // When the chosen listener has no host, the first row matching both the posted name and port
    // supplies it. Columns 0 and 1 hold name and port, 2 the protocol and 3 the host.
    String listenerSelection = request.getParameter("listenerSelection");
    ListenersBean listenersBean = bean.getListenersBean();
    BeanUtils.setPropertiesFromRequest(listenersBean, request, errors);
    bean.setListenerSelection(listenerSelection);
    if (listenersBean.getListenerHost() == null || listenersBean.getListenerHost().trim().length() < 1)
    {
      String lsnrNameFromReq = request.getParameter("listenerName");
      String lsnrPortFromReq = request.getParameter("listenerPort");
      if (lsnrNameFromReq != null && lsnrPortFromReq != null)
      {
        ListenersList listenersList = listenersBean.getListenersList();
        for (int i=0; i<listenersList.getLength(); i++)
        {
          if (lsnrNameFromReq.equals(listenersList.getDataAt(i, 0)) &&
              lsnrPortFromReq.equals(listenersList.getDataAt(i, 1)))
          {
            listenersBean.setListenerHost((String) listenersList.getDataAt(i, 3));
            listenersBean.setListenerProtocol((String) listenersList.getDataAt(i, 2));
            break;
          }
        }
      }
    }

    // Listener validation is skipped when moving backward or when the grid infrastructure listener
    // is selected. Because a request with no navigator value counts as backward, it runs only on
    // forward train moves.
    if(!goingBackward(request, bean) && (listenerSelection == null || (listenerSelection != null && !listenerSelection.equals("GRID_INFRA"))))
    {
      //Validate listener if not grid infra listener.
      try
      {
       ResourceBundle bundle =  ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(request, 1));
       listenersBean.validate(errors, DGRemoteCtrl.createRemoteCtrlClient(bean.getRepConnection(), bean.getDestHostName(),"host", bundle));
      }
      catch (Exception e)
      {
       // This is not a show stopper here.
       StandbyUtil.logger.error("CreateBean.onSubmitForm(): Error occured while fetching emdclient: "+e.getMessage());
      }
    // Runs even when building the remote client failed, so errors already collected are still
    // thrown.
    StandbyUtil.checkErrors(errors);
   }
  }

  // Selected row of the existing-database table, when that table was posted.
  String tmp = request.getParameter("dbTable:selected");
  if(tmp != null)
  {
    bean.setSelectedExisting(Integer.parseInt(tmp));
  }

  // A non-null table is a warning, not an error; handleGoto then shows the warning page.
  Hashtable warning = bean.validate();
  if(warning != null)
  {
    StandbyUtil.setWarning(request, warning);
    return true;
  }

  return false;
 }

    /**
     * Validates TDE Wallet Location specified and it's accessibility from SQLNET.ORA.
     * @param pageInfo
     * @param bean
     * @param validateTDEPassword
     * @throws VxxStandbyException
     */
    private void validateTDEWalletLocation (PageInfo pageInfo, CreateBean bean, boolean validateTDEPassword) throws VxxStandbyException {
      // Checks where the destination TDE wallet will live and whether sqlnet.ora already names
      // one. The work is done only when the OPC EMCTL property is true and the bean asks for a TDE
      // password. Any failure while checking is logged and rethrown as a single
      // VxxStandbyException.
      if (!oracle.sysman.emo.util.dbclone.DBCloneUtil.getOPCEMCTLProperty()) return;

      if(bean.getAskForTDEPassword()) {
        try {
          boolean isDestUnix = ConfigUtil.isTargetOSUnix(bean.getRepConnection(),
                                                         bean.getDestHostName(), "host");
          // The path separator follows the destination host's operating system, not the one the
          // server runs on.
          String destSep = isDestUnix ? "/" : "\\";

          //compute the destName/Location of SQLNET.ORA
          String netAdmin = DGVerify.getTNSAdmin(bean.getRepConnection(), bean.getDestOracleHome(), bean.getDestHostName(), bean.getDestHostCredRef(), Locale.getDefault()); //get the TNS admin directory of the destination Oracle home
          // Default location is the destination base home's network/admin directory, for example
          // "/u01/db/network/admin" on Unix, replaced by the TNS admin directory whenever that is
          // not empty.
          String destSQLNET  = bean.getDestOracleBaseHome() + destSep + "network" + destSep + "admin";

          if (!StandbyUtil.checkEmpty(netAdmin))
            destSQLNET = netAdmin;

          String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(pageInfo.getServletContext(), null);

          String absDestWalletLocation = bean.getWalletLocation();
          absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(absDestWalletLocation, bean.getDestSid(), bean.getSpName(), bean.getDestOracleBaseHome(), bean.getDestOracleBase());

          // The "Y" argument and the leading "+" test are passed to the sqlnet.ora check together
          // with the absolute wallet location; a "+" location passes "Y", any other passes "N".
          String res = oracle.sysman.emo.util.dbclone.DBCloneUtil.checkAndValidateSQLNetORA(omsPerlPath,
                                                                                  bean.getDestHostName(),
                               destSQLNET + destSep + "sqlnet.ora",
                                                                                  bean.getDestHostCredRef(),
                               absDestWalletLocation,
                               "Y",
                               (bean.getWalletLocation().startsWith("+")? "Y" : "N"),
                               null,
                               bean.getRepConnection(),
                               bean.getDestOracleHome(),Boolean.toString(((EMConnection)bean.getBeanEMConnection()).isVersionEqualOrHigher("18.0")));

          // From 18.0 on, the absolute location is stored back into the bean.
          if (((EMConnection)bean.getBeanEMConnection()).isVersionEqualOrHigher("18.0"))
          {
            //get the absolute wallet location
            absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(absDestWalletLocation, bean.getDestSid(), bean.getSpName(), bean.getDestOracleBaseHome(), bean.getDestOracleBase());
            bean.setWalletLocation(absDestWalletLocation);
          }

          // A non-empty result is the location sqlnet.ora already sets; it is forced into the bean
          // and the field is disabled. An empty result leaves the field editable with the first
          // prompt.
          if (!StandbyUtil.checkEmpty(res)) {
            //disable the testNewWalletLocation and set walletLocation
            bean.setDisableWalletLocation(true);
            bean.setWalletLocation(res);
            bean.setTdeLocationPrompt(bean.getCloneBundle().getString("WALLET_LOCATION_PROMPT2"));
          }
          else {
            bean.setDisableWalletLocation(false);
            bean.setTdeLocationPrompt(bean.getCloneBundle().getString("WALLET_LOCATION_PROMPT1"));
          }
        } catch (Exception e) {
          StandbyUtil.logger.error ("Error Fetching the TNS Admin/Wallet Location of Destination Host: ", e);
          throw new VxxStandbyException ("Error Validating TDE Wallet Location. Please fix SQLNET.ORA on the destination and retry.");
        }

       //if the flag is set= user can modify wallet password
       if (validateTDEPassword) {
         if (StandbyUtil.checkEmpty(bean.getTdePassword())) {
          throw new VxxStandbyException("Please provide the TDE Wallet Password.");
         }
       }
       else {
          bean.setTdePassword("");
       }
      }
    }

   /**
    * Redirect URL is the context path plus this wizard's destination, with props added as query
    * values.
    */
   public String getRedirectDestUrl(Hashtable props, HttpServletRequest request)
    {
      return URLUtil.getURL(request.getContextPath() + getDestination(), props);
    }

  @Override
public String getDestination()
 {
   // Servlet path of this wizard, also used for the LOV return path and redirect targets.
   return "/console/database/dataguard/create";
 }

  //have to override all these so we do the right thing if bagging to another page
  @Override
protected String getRedologOmfPageName(HttpServletRequest request)
  {
    // Both redo log page variants map to the same view-logs page.
    return StandbyUtil.mapHelpPage( request, DG_VIEW_REDOLOGS_PAGE);
  }

  @Override
 protected String getRedologPageName(HttpServletRequest request)
  {
    return getRedologOmfPageName(request);
  }

  @Override
protected String getMultiplexOmfPageName(HttpServletRequest request)
  {
    // Both multiplex variants map to the same OMF multiplex page.
    return StandbyUtil.mapHelpPage(request, DG_MULTIPLEX_OMF_PAGE);
  }

  @Override
 protected String getMultiplexPageName(HttpServletRequest request)
  {
    return getMultiplexOmfPageName(request);
  }

  @Override
protected String getAdvDestPageName(HttpServletRequest request)
  {
    // Same mapping as the PageInfo overload below; handleSort uses this request form.
    return StandbyUtil.mapHelpPage(request, DG_ADV_DEST_PAGE);
  }

     /**
     * Gets the name of the advanced options page used for scripts/post/pre/general
     * @param PageInfo
     * @return page name
     */
    protected String getAdvDestPageName(PageInfo pageInfo)
      {
        // Overload taking PageInfo; it maps the same advanced destination page.
        return StandbyUtil.mapHelpPage(pageInfo.getServletRequest(), DG_ADV_DEST_PAGE);
      }

  //returns the next page to go to after doing OMF multiplexing (duplication page)
  @Override
 protected String getDoneOmfMultiplexPageName(PageInfo pageinfo)
 {
   // After OMF multiplexing the wizard returns to the destination page that fits the host choice.
   return getDestPageName(pageinfo);
 }

 //used by base class to map destination pages
  @Override
protected String getDestPageName(PageInfo pageinfo)
 {
   // A missing bean gets the same-host page, as does any bean with the same-host flag set.
   CreateBean bean = (CreateBean)getBean( pageinfo );
   HttpServletRequest request = pageinfo.getServletRequest();
   request.setAttribute("disableTrain",new Boolean(false));

   if(bean != null && !bean.getIsSameHost())
     return StandbyUtil.mapHelpPage(request, DG_DEST_PAGE_DIFF_HOST);
   else
     return StandbyUtil.mapHelpPage(request, DG_DEST_PAGE_SAME_HOST);
 }

 /**
  * Used to map warning pages
  * @param request
  * @return page name according to help context
  */
 @Override
protected String getWarningPageName(HttpServletRequest request)
 {
   // Warning page mapped for the help context.
   return StandbyUtil.mapHelpPage(request, DG_WARNING_PAGE);
 }

 /**
  * Used to map oracle home pages according to help context
  */
 @Override
protected String getSelectDestPageName(HttpServletRequest request)
 {
   // Re-enables the train before mapping the Oracle home page, like getPage does.
   request.setAttribute("disableTrain",new Boolean(false));
   return StandbyUtil.mapHelpPage(request, DG_OHOME_PAGE);
 }

 //asm pages according to helpcontext mapping
 @Override
protected String getAsmPageName(HttpServletRequest request)
 {
   // ASM instance page mapped for the help context.
   return StandbyUtil.mapHelpPage(request, DG_ASM_INSTANCE_PAGE);
 }

 /**
  * Used to get map asm login page
  * @param request
  * @return page name according to help context
  */
 @Override
protected String getAsmLoginPageName(HttpServletRequest request)
 {
   // ASM login page mapped for the help context.
   return StandbyUtil.mapHelpPage(request, DG_ASM_INSTANCE_LOGIN_PAGE);
 }

 //used to map advanced ASM destination pages
 @Override
protected String getAdvDestAsmPageName(HttpServletRequest request)
 {
   // Advanced ASM destination options page mapped for the help context.
   return StandbyUtil.mapHelpPage(request, DG_ASM_ADV_DEST_OPTIONS_PAGE);
 }

  /**
   * Go back to wizard page if user chose NO
   * @param pageInfo
   * @return
   */
  @Override
public String _handleWarningNo(PageInfo pageInfo)
  {
    // Answering No stays put. A warning raised on the advanced destination page is cleared and
    // that page is shown again; warnings from the ASM pages are left to the base class; anything
    // else shows the current wizard page without moving.
    CreateBean bean = (CreateBean)getBean( pageInfo );
    if ( bean != null )
    {
      String clonepage = bean.getCurrentPageOnWarning();
      if ( clonepage != null &&
	   clonepage.equals(DG_ADV_DEST_PAGE))
      {
        bean.setPageOnWarning(null,null);
        return StandbyUtil.mapHelpPage(pageInfo.getServletRequest(), DG_ADV_DEST_PAGE);
      }
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String frompage = request.getParameter("DGpageName");
    if ( frompage.equals(DG_ASM_INSTANCE_LOGIN_PAGE ) ||
         frompage.equals(DG_ASM_INSTANCE_PAGE) )
    {
      request.setAttribute("disableTrain",new Boolean(false));
      return super._handleWarningNo(pageInfo);
    }
     return getPage( pageInfo );
   }

  /**
   * Advances to next page after saving data on user selection of YES
   * @param pageInfo
   * @return
   */
  @Override
public String _handleWarningYes(PageInfo pageInfo)
  {
    // A null bean is skipped here, before anything below uses it.
    CreateBean bean = (CreateBean)getBean( pageInfo );
    if ( bean == null )
      return getPage( pageInfo );

    // handleGoto clears this flag on each submit, so only one Yes per submit advances the wizard.
    if ( bean.getAlreadyWarned() )
    {//avoid infinite loop on Yes button
      return getPage( pageInfo );
    }

    bean.setAlreadyWarned ( true );
    if ( bean != null )
    {
      // A warning from the advanced destination page is cleared and does not move the wizard.
      String clonepage = bean.getCurrentPageOnWarning();
      if ( clonepage != null &&
           clonepage.equals(DG_ADV_DEST_PAGE))
      {
        bean.setPageOnWarning(null,null);
        return getPage( pageInfo );
      }
    }

    // Pending ASM setup takes priority over advancing.
    String asmpage = handleASM( bean,pageInfo );
    if ( asmpage != null )
      return asmpage;

    // Leaving page 5 fills in the standby archive destinations before page 6 is shown.
    if(bean.getPage() == 5)
      bean.populateStbyArchDest();

    //should only get here from warning on DG destination page of wizard
    bean.setPage(bean.getPage() + 1);
    return getPage( pageInfo );
  }

  @Override
public String _handleShowEvent(PageInfo pageInfo)
  {
    // Show/hide toggles happen on the summary page, so it is shown again afterward.
    super._handleShowEvent(pageInfo);
    return StandbyUtil.mapHelpPage(pageInfo.getServletRequest(), DG_SUMMARY_PAGE);
  }

  @Override
public String _handleHideEvent(PageInfo pageInfo)
  {
    super._handleHideEvent(pageInfo);
    // Same as the show event: the base class toggles, and the summary page is shown again.
    return StandbyUtil.mapHelpPage(pageInfo.getServletRequest(), DG_SUMMARY_PAGE);
  }

    /**
     * Does different actions for custom event that got passed
     * @param event - event string indicating what to do
     * @param pageInfo - pageinfo object
     */
  @Override
protected String onEvent(
    String event,
    PageInfo pageInfo) throws ServletException, IOException
  {
    // Handles wizard events; the first matching branch wins, so their order matters. Exceptions
    // are kept in exc and handled in finally, which returns redirectPage only when exc was set, so
    // normal returns from the try block are not replaced. Errors that are not exceptions only put
    // an internal error in the request and end at the default page.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(), NLSUtil.getClientLocale(request, 1));
    // A missing event is treated as empty, which later just shows the current page.
    if(event == null)
      event = "";

    // A null bean means getBean has already set a redirect or found no target.
    CreateBean bean = (CreateBean)getBean(pageInfo);
    // if we've rebuilt, we need to physically do an event and get
    // out of here
    if(bean == null)
         return getDefaultPage(pageInfo);

    String source = request.getParameter("source");

           _isTargetDb11gNotRac(pageInfo);

    Exception exc = null;
    //pass these in the redirect for the compartment
    String page = StandbyUtil.buildRedirectURL(request, "doLoad");

    try
    {
      // Clears the selected destination or existing database and shows the same page.
      if(event.equals(SELECT_NONE))
      {//in select dest/existing page
        bean.clearSelectedDest();
        return getPage( pageInfo );
      }

      if(event.equals(CHANGE_TABLE))
      {//in select existing or dest page
        // Copies table selections from the request; field errors are ignored here.
        BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());
        return getPage( pageInfo );
      }

      if(event.equalsIgnoreCase("destType"))
      {
        // Switching the destination type copies the form and shows the options page again.
        BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());
        request.setAttribute("disableTrain",new Boolean(false));
        return StandbyUtil.mapHelpPage(request, DG_OPTIONS_PAGE);
      }

      /* this is to handle restart button */
      if(event.equalsIgnoreCase("restart"))
      {
        // Restart throws away the wizard bean, so the next getBean starts a new run on the first
        // page.
        resetBean(pageInfo);
        return StandbyUtil.mapHelpPage(pageInfo.getServletRequest(), this.TYPE_PAGE);
      }

      if ( event.equalsIgnoreCase ("") )
      {
        return getPage( pageInfo );
      }

      // Finish refuses to run while a creation is still in progress, for example after a browser
      // refresh. Otherwise doAdd runs and the overview's cached configuration bean is dropped so
      // its list is reloaded. Physical and logical standbys redirect to the overview and end the
      // run, leaving this chain with no return value so the method's last line is reached; other
      // types show the processing page.
      if(event.equals(FINISH))
      {
        //disallow on refresh
        if(bean.creationInProgress())
        {
          setPageForward(pageInfo, new PageForward(page, true));
          Hashtable<String,String> ehash = new Hashtable<String,String>();
          ehash.put(StandbyUtil.getMessage("CREATE_ERROR",bundle),StandbyUtil.getMessage("STILL_CREATING",bundle));
          setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, ehash);
          resetBean(pageInfo);
          return null;
        }

        bean.doAdd();
        bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(request, 1));
        request.setAttribute("DGMsgBundle",new BundleDataObject(bundle));
        removeCachedObject(pageInfo,"configBean"); //in case new standby created, refresh DB list on overview page

        if( bean.getIsPhysical() || bean.getIsLogical() )
        {
          setPageForward(pageInfo, new PageForward(page, true));
          resetBean(pageInfo);
        }
        else
        {
          return StandbyUtil.mapHelpPage(request, procPage,"createNewPage");
        }

      }
      else if(event.equals(CANCEL) || event.equals(CANCEL_CONNECT))
      {
        setPageForward(pageInfo, new PageForward(page, true));
        resetBean(pageInfo);
      }
      else if(event.equalsIgnoreCase(REFRESH))
      {
        // The bean picks which processing page to show; the page redirects back here when done.
        String procpage = bean.refreshProcess();
        if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("Refresh: returning "+procpage);
        bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(request, 1));
        request.setAttribute("DGMsgBundle",new BundleDataObject(bundle));
        request.setAttribute("redirectDest", "/em/console/database/dataguard/create");
        return StandbyUtil.mapHelpPage(request, procpage,"createNewPage");
      }
      else if(event.equals(REFRESH_DONE))
      {
        // Creation finished: back to the overview, and the wizard run ends.
        if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("Refresh: forwarding to DG overview page");
        setPageForward(pageInfo, new PageForward(page, true));
        resetBean(pageInfo);
      }
      else if(event.equalsIgnoreCase(CANCEL_PROCESS))
      {
        // Stops the running process and shows the processing page again.
        bean.cancelProcess();
        return StandbyUtil.mapHelpPage(request, procPage,"createNewPage");
      }
      else if(event.equals("useOMFSRL"))
      {
        // Copies the form before toggling OMF for the standby redo logs.
        BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());
        return onUseOMFSRL(pageInfo);
      }
      else if(source != null && source.equals("dgHideShow") && (event.equals("show") || event.equals("hide")))
      {
        BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());
        bean.setAdvancedOptions(event.equals("show"));
        return StandbyUtil.mapHelpPage(request, DG_OPTIONS_PAGE);
      }
      else if(source != null && source.equals("opcHideShow") && (event.equals("show") || event.equals("hide")))
      {
        BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());
        bean.setOpcOptions(event.equals("show"));
        return StandbyUtil.mapHelpPage(request, DG_OPTIONS_PAGE);
      }
      else if(event.equals("createSnapshot"))
      {
        if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateConfigController: processing createSnapshot event");
        String err = null;

        //return error if not 11g or using broker
        if( !bean.getIs11g() )
          err = StandbyUtil.getMessage("ADD_STBY_CREATE_SNAPSHOT_VER_ERROR", bundle);

        if( bean.getUsingBroker() )
          err = StandbyUtil.getMessage("ADD_STBY_CREATE_SNAPSHOT_ERROR", bundle);

        if( err != null )
        {
          //go back to overview
          StandbyUtil.logger.error("CreateConfigController: cannot create snapshot standby");
          Hashtable<String,String> ehash = new Hashtable<String,String>();
          ehash.put(StandbyUtil.getMessage("CREATE_ERROR",bundle),err);
          setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, ehash);
          page = StandbyUtil.buildRedirectURL(request, "doLoad");
          setPageForward(pageInfo, new PageForward(page, true));
          return null;
        }

        //go to backup page
        bean.setCreateSnapshot( true );
        if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateConfigController: advancing to backup page");
        initializeBean(pageInfo,bean);
        handlePage(pageInfo, "", bean);
        bean.setPage( 2 );
        return getPage( pageInfo );
      }
      else if ( event.equals("showListenersLov") )
      {
        // Listener list of values page, returned without help-context mapping.
        return "/database/dbclone/listenersList";
      }
      else if ( event.equals("hostChanged") )
      {
        // update the bean from the request and reinitialize the destination host credentials
        BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());
        reInitCreds(pageInfo, "destHostCreds", true);
        // Returned without help-context mapping, unlike most page returns.
        return DG_OHOME_PAGE;
      }
      else if ( event.equals("search") )
      {
       BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());
       // Reruns the existing-database search with the posted criteria and shows the connect page.
       bean.initDbTable();
       return StandbyUtil.mapHelpPage(request, STBY_PAGE);
     }
    else
      return super.onEvent (event, pageInfo);
    }
    catch (VxxStandbyException e)
    {
      exc = e;
    }
    catch (SQLException e)
    {
      exc = e;
    }
    catch (Exception e)
    {
      exc = e;
    }
    catch (Throwable e)
    {
      // A message that mentions NullPointerException is reduced to " : "; any other message m
      // becomes " (m) : ", placed between INTERNAL_ERROR and INTERNAL_ERROR_DETAILS. The full
      // stack trace goes to the log.
      String msg = e.getMessage();

      if( msg == null )
        msg = e.toString();
      if( msg.indexOf("java.lang.NullPointerException") != -1 )
        msg = " : ";
      else
        msg = " ("+msg+") : ";

      String err = StandbyUtil.getMessage("INTERNAL_ERROR",bundle)+msg+StandbyUtil.getMessage("INTERNAL_ERROR_DETAILS",bundle);
      Hashtable<String,String> errors = new Hashtable<String,String>();
      errors.put("mainText",err);
      request.setAttribute("errors",errors);
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }
    finally
   { //error handling is done here rather than in the catch blocks
      if (exc != null)
   {
        StandbyUtil.logger.error("CreateConfigController: Exception: "+exc.toString());
        // A failure whose message equals CREATE_CANCEL is shown as a cancel notice rather than an
        // error.
        if(exc.getMessage() != null && exc.getMessage().equals(CreateConfigController.CREATE_CANCEL))
        {
          setCachedObject(pageInfo, CREATE_CANCEL, StandbyUtil.getMessage("CREATE_PROC_CANCELLED",bundle));
        }
        else
        {
          setCachedObject(pageInfo, CreateConfigController.CREATE_ERROR, StandbyUtil.getErrors(StandbyUtil.getMessage("CREATE_ERROR",bundle),exc));
        }

        //do partial cleanup in failure case
        try
        {
          // bean is never null here, because a null bean returned before the try block.
          bean.handleFailure();
        }
        catch (Exception e)
        {
          //ok to ignore -- just trying to cleanup
          if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateConfigController: error from CreateBean.handleFailure:"+e.getMessage());
        }

        //let the redirect page handle events
        request.setAttribute("redirectDest", "/em/console/database/dataguard/create");
        // The redirect page sends the browser back to this wizard, which then shows the cached
        // error or cancel notice.
        return redirectPage;
      }
    }

    // Reached when a branch left the if chain without returning, such as Finish for a physical
    // standby, or after an error that is not an exception.
    return getDefaultPage( pageInfo );
   }

    /**
     * Gets compartment session key to create compartment
     * @param pageInfo
     * @return session compartment object key
     */
    @Override
    protected String getCompartmentKey(PageInfo pageInfo)
    {
      // Builds the cache compartment key from the target, the type and DataguardController's class
      // name; missing values become "defaultTarget" and "defaultType". For example target "db1"
      // and type "t1" give "compartment@@db1@@t1@@" followed by that class name.
      HttpServletRequest request = pageInfo.getServletRequest();
      String target = request.getParameter("target");
      if(target == null)
        target = "defaultTarget";
      String targetType = request.getParameter("type");
      if(targetType == null)
        targetType = "defaultType";

    return "compartment" + "@@" +
      target + "@@" +
      targetType + "@@" +
      DataguardController.class.getName();
  }

  /**
   * Used to test if database is in creating standby state
   * @param pageinfo
   * @param configbean
   * @return true if so
   */
  public static boolean isCreatingStandby(PageInfo pageinfo, ConfigBean configbean)
  {
    // The list's status text is compared with bundle strings in the client's locale, so it matches
    // only when the list was filled with text in that same locale.
    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale(pageinfo.getServletRequest(), 1));

    configbean.setPageInfo(pageinfo);
    DBList dbList = configbean.getDBList();
    for(int i=0;i<dbList.getRowCount();i++)
    {
      // column 2 holds the creation status
      String creating = (String)dbList.getDataAt(i,2);
      if(creating.equals(bundle.getString("CREATION_IN_PROGRESS")) ||
         creating.equals(bundle.getString("CREATION_UNKNOWN")))
      {
        if(StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateConfigController.isCreatingStandby: true");
        return true;
      }
    }

    return false;
  }

  @Override
protected String getNoASMTargetMsg(HttpServletRequest request)
  {
    // Uses the clone message bundle, not the Data Guard one.
    ResourceBundle rb =
      ResourceBundle.getBundle(DGCloneMsg.class.getName(), NLSUtil.getClientLocale(request, 1));
    return rb.getString("ASM_TARGET_NOT_EXIST_ERR");
  }

  @Override
protected String getASMAddLink(HttpServletRequest request)
  {
    // Relative link back to this wizard with the ASM add event and the current target information.
    return "create?event=addAsmTaget" + getTargetInfoForLink(request);
  }

  @Override
public String _handleAsmLogin(PageInfo pageInfo)
{
  // A null result from the base login means no login page is needed, so the wizard skips to page
  // 5.
  pageInfo.getServletRequest();
  String page = super._handleAsmLogin(pageInfo);

  if ( page == null )
   {
     // Set bean to skip over ASM login page
     CreateBean bean = (CreateBean)getBean(pageInfo);
     bean.setPage(5);
     return getPage( pageInfo );
   }
   else
   {
     return page;
   }
}

/**
 * Reads "useOMF", ignoring case; anything other than "true", including a missing value, means
 * false. The standby redo log table, when present, is switched and asked for the logs needed
 * before the current page is shown again.
 */
private String onUseOMFSRL(PageInfo pageInfo) throws VxxStandbyException, SQLException
{
  HttpServletRequest request = pageInfo.getServletRequest();
  boolean useomf = false;
  String val = request.getParameter("useOMF");
  if(val != null && val.equalsIgnoreCase("true"))
  {
    useomf = true;
  }
  CreateBean bean = (CreateBean)getBean(pageInfo);
  bean.setPageInfo( pageInfo );

  CreateStandbyRedoLogsTable tbl = bean.getStandbyRedoLogsTable();
  if(tbl != null)
  {
    tbl.setUseOMF( useomf );
    tbl.getSRLsNeeded();
  }

  return getPage( pageInfo );
}

          /**
           * For a new segment no wizard bean is passed on; otherwise the cached wizard bean is
           * looked up under DataguardController's name.
           */
          @Override
          protected EMCredsSegmentBean getCredsBean(HttpServletRequest request,
                boolean newBean, String type)
          {
            if (newBean)
            {
              return getCredsBean(request, newBean, type, null);
            }

            CreateBean bean = (CreateBean)getCachedObject(request,
                                    DataguardController.class.getName(),
                                                          "dataguardCreateBean");
            return getCredsBean( request, newBean, type, bean );
          }

          /**
           * Returns the credentials segment bean for one type. Blank types give null. When newBean
           * is false the cached wizard bean is read again, replacing the bean argument. Standby
           * database credentials are built on first use from the wizard bean; every other type,
           * and any new segment, comes from the base class.
           */
          protected EMCredsSegmentBean getCredsBean(HttpServletRequest request,
                boolean newBean, String type, CreateBean bean)
          {
            EMCredsSegmentBean credsBean = null;

            if(type == null || type.trim().equals(""))
              return null;

            if (!newBean)
            {
              if (StandbyUtil.logger.isDebugEnabled())
              {
                 StandbyUtil.logger.debug("CreateConfigController.getCreds: Getting from cache.");
              }
              bean = (CreateBean)getCachedObject(request,
                                      DataguardController.class.getName(),
                                                            "dataguardCreateBean");
            }

            if (!newBean && bean != null)
            {
               if(type == "stbyDBCreds")
               {
                 credsBean = bean.getStbyDBCredsBean();
                 if(credsBean == null)
                 {
                   if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateConfigController.getCredsBean: Destination windows svc host EMCredsSegmentBean is not available.");
                   bean.initStbyDBCredsBean();
                   credsBean = bean.getStbyDBCredsBean();
                  }
                  return credsBean;
               }

               return super.getCredsBean(request, newBean, type, bean);
            }

            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateConfigController.getCreds: " +
                                  "Creating new credsBean: "+type);
            return super.getCredsBean(request, newBean, type, bean);
         }



         /**
          * Local ASM credentials are kept in the same cached wizard bean that getCredsBean uses.
          */
         @Override
        protected EMCredsSegmentBean getLocalAsmCredsBean(HttpServletRequest request,
	                                                                                                                             boolean newBean)
         {
            return super.getAsmCreds( request,
	                              newBean,
                                      DataguardController.class.getName(),
                                      "dataguardCreateBean" );
         }

          /**
           * Maps a segment index to its credentials type: 0 to 7 give the eight names below, and
           * any other index gives null.
           */
          protected String getCredsSegmentType(int i)
          {
            if (i == 0)
            {
              return "srcDBHostCreds";
            }
            else if (i == 1)
            {
              return "destHostCreds";
            }
            else if (i == 2)
            {
              return "stbyDBCreds";
            }
            else if (i == 3)
            {
              return "winSvcHostCreds";
            }
            else if (i == 4)
            {
              return "asmInstCreds";
            }
            else if (i == 5)
            {
              return "destGIHostCreds";
            }
            else if (i == 6)
            {
              return "destForwarderCreds";
            }
            else if (i == 7)
            {
              return "srcForwarderCreds";
            }

            return null;
          }

}
