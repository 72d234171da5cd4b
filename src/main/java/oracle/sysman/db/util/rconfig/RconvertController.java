/*
 * Drives a multi-page web wizard that turns a single-instance database into a cluster database.
 * The steps are credentials, host and server pool selection, options (before 11.2), shared
 * storage, review, and then job submission. One session-cached RconvertBean holds all wizard
 * state, and host list and server pool list data sources are cached beside it until resetBean
 * drops them. Next on each page validates input and forwards to a progress page that runs remote
 * checks. The following event reads the check results from the bean's process bean and then either
 * advances or rolls the page sequence back. A second cache keyed by target and type carries the
 * chosen Oracle home and an optional return URL, which then overrides the cancel destination and
 * receives the submitted job ID.
 */
package oracle.sysman.db.util.rconfig;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.db.util.DBHostUtil;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.ConfigConstants;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rconfig.ServerPoolListItem;
import oracle.sysman.has.rsc.ServerGroupsMsg;
import oracle.sysman.has.serverGroups.ServerGroup;
import oracle.sysman.has.serverGroups.ServerGroupsObject;

/**
 * Controller for the wizard that converts a single instance database to RAC.
 */
public class RconvertController extends DBJobController
{

  /**
   * Key under which the config-level cache holds the return URL of a calling Database Replay flow.
   * While that entry is present it becomes the cancel destination, and a submitted job hands its
   * ID back instead of showing the result page.
   */
  private static final String DBREPLAY_CONTEXT = "DBREPLAY_CONTEXT";
  /**
   * Page path that the request parameter pageName carries when the user answers the standby open
   * confirmation. Goto, setCheckBoxes and the credentials page logic all compare against it.
   */
  private static final String STANDBY_OPEN_CONF_PAGE = "/database/rconfig/standbyOpenConf";

  public RconvertController()
  {
  }

  /**
   * Falls back to whatever page index the session currently records, so an unrecognised event
   * simply redisplays the current wizard page.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
      RConfigLogger.debug("onEvent, setting help");
      HttpServletRequest request = pageInfo.getServletRequest();
      Help.setHelpTopic(request, "rac_cs_rac_conversion_page");
      int pageNameIdx = getPageNameIndex(pageInfo);
      return DBJobParams.pageNames[pageNameIdx];
  }

  /**
   * Get the bean associated with this controller
   *
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return the bean associated with this controller
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // The bean lives in the controller cache under defaultBean, so every request of one wizard run
    // shares it. It is built and initialised only on the first call or after resetBean has removed
    // it.
    Object bean = getCachedObject(pageInfo, "defaultBean");
    RConfigLogger.debug("get cached rconvertbean=" + bean);
    if (bean == null)
    {
      RconvertBean obj = new RconvertBean(pageInfo);
      EMSecurityContext.getSecurityContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      request.getParameter("target");
      request.getParameter("type");

      // The base controller fills in the common job fields before the bean is stored, so later
      // pages see a fully initialised bean.
      super.initializeBean(obj, pageInfo);

      bean = obj;
      setBean(pageInfo, bean);
    }
    return bean;
  }

  /**
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return the host list data source bean
   */
  protected Object getHostListDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The data source is taken from the bean only once per wizard run and then cached, which keeps
    // table selection and paging state across requests until resetBean clears it.
    Object bean = getCachedObject(pageInfo, "hostListDataSourceBean");
    HostListDS ds = (HostListDS) bean;

    RConfigLogger.debug("get cached hostlistds bean=" + bean);
    // If we don't have one cached then create it
    if (bean == null)
    {
      // Calling getBean here may itself create and cache the wizard bean if this is the first
      // request.
      RconvertBean obj = (RconvertBean) getBean(pageInfo);
      ds = obj.getHostListDataSource();
      setCachedObject(pageInfo, "hostListDataSourceBean", ds);
    }

    // We always put the host list data source in the request
    request.setAttribute("hostListDataSourceBean", ds);

    return ds;
  }

  /**
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return the server pool list data source bean
   */
  protected Object getServerPoolListDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Mirrors the host list getter: the server pool data source is reused from the cache and, when
    // absent, obtained from the bean and cached; either way it is also exposed to the page as a
    // request attribute.
    Object bean = getCachedObject(pageInfo, "serverPoolListDataSourceBean");
    ServerPoolListDS ds = (ServerPoolListDS) bean;

    RConfigLogger.debug("get cached ServerPoolListDS bean=" + bean);
    // If we don't have one cached then create it
    if (bean == null)
    {
      RconvertBean obj = (RconvertBean) getBean(pageInfo);
      ds = obj.getServerPoolListDataSource();
      setCachedObject(pageInfo, "serverPoolListDataSourceBean", ds);
    }

    // We always put the ServerPoolListDataSourceBean in the request
    request.setAttribute("serverPoolListDataSourceBean", ds);

    return ds;
  }

  /**
  * Returns the value of the named bean property specified by source.
  * @param pageInfo
  * @param source the name of the bean property
  * @return the bean property value
  * @throws java.beans.IntrospectionException
  * @throws java.lang.reflect.InvocationTargetException
  * @throws java.lang.IllegalAccessException
  */
  @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
      throws IntrospectionException, InvocationTargetException,
      IllegalAccessException
  {
    //Objects of bean properties should be included here
    int pageNameIdx = getPageNameIndex(pageInfo);
    // Only the host selection page has a table backing a bean property, so on any other page this
    // returns null, which makes handleGoto stop and return null.
    Object bean = null;
    if (pageNameIdx == 232)
      bean = getHostListDataSourceBean(pageInfo);

    if (bean == null) return null;
    return BeanUtils.readBeanProperty(bean, source);
  }

  /**
  * Returns the value of the named bean property specified by source.
  * @param pageInfo
  * @param source the name of the bean property
  * @return the bean property value
  * @throws java.beans.IntrospectionException
  * @throws java.lang.reflect.InvocationTargetException
  * @throws java.lang.IllegalAccessException
  */
  protected Object getServerPoolSourceObject(PageInfo pageInfo, String source)
      throws IntrospectionException, InvocationTargetException,
      IllegalAccessException
  {
    //Objects of bean properties should be included here
    int pageNameIdx = getPageNameIndex(pageInfo);
    // Same page restriction as getSourceObject, but it reads the named property from the server
    // pool data source instead of the host list one.
    Object bean = null;
    if (pageNameIdx == 232)
      bean = getServerPoolListDataSourceBean(pageInfo);

    if (bean == null) return null;
    return BeanUtils.readBeanProperty(bean, source);
  }

  /**
   * set the attributes for the current servlet request
   * @param pageInfo PageInfo of the current servlet request
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    RConfigLogger.debug("Entering setAttributes");

    //Call the super's method
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // The message bundle is wrapped so the page templates can look up wizard strings through the
    // rconfigBundle attribute.
    ResourceBundle bundle = NLSUtil.getBundle(RconfigMsg.class.getName(),
                                              request);
    request.setAttribute("rconfigBundle", new BundleDataObject(bundle) );

    //Now set RconvertBean as an attribute
    request.setAttribute("defaultBean",
                         getCachedObject(pageInfo, "defaultBean"));

    // This bean may be null if nothing has been cached yet; the page-specific branches below
    // dereference it, so they rely on getBean having run earlier in the request.
    RconvertBean bean = (RconvertBean)getCachedObject(pageInfo, "defaultBean");

    int pageNameIdx = getPageNameIndex(pageInfo);
    // The credentials page needs the copy-credentials page segments wired to the bean's credential
    // segment beans before rendering.
    if (pageNameIdx == 231)
    {
      //populate EMCredsSegmentBean for Copy Credentials on CredentialsPage
      populateCredsPageSegmentBeans(bean, request, true);
    } else if (pageNameIdx == 232)
    {
        getHostListDataSourceBean(pageInfo);
        getServerPoolListDataSourceBean(pageInfo);
        // Only 11.2 and later databases get a link to the cluster server pool creation page. The
        // parameters make that page start with doLoad, run addSGAfterLogin after login and offer a
        // way back to this wizard.
        if(bean.isDB112orHigher())
        {
          HashMap srvParameter = new HashMap();
          srvParameter.put("event", "doLoad");
          srvParameter.put("afterLoginEvent", "addSGAfterLogin");
          srvParameter.put("return2dbPage", "true");
          srvParameter.put("target", bean.getClusterName());
          srvParameter.put("type", "cluster");
          srvParameter.put("isRepDown", "false");  
   
          // The parameters map is turned into a query string on the serverGroups console path
          // under the current context root.
          String srvPoolCreateUrl = URLUtil.getURL(request.getContextPath()+"/console/has/serverGroups", srvParameter);
          request.setAttribute("srvPoolCreateUrl", srvPoolCreateUrl);

        }
        
        //populate EMCredsSegmentBean for Copy Credentials on HostListPage
        if (bean.isWinSecHome())
        {
          populateCredsPageSegmentBeans(bean, request, true);
        }
    }

    // The shared storage page's list-of-values popups query through the bean's ASM connection, so
    // it is registered as the special connection for LovController.
    if (pageNameIdx == 234)
    {
      LovController.setSpecialEMConnection(pageInfo,
                                           ((RconvertBean) getBean(pageInfo)).
                                           getASMConnection());
    }
    // Index 288 is the standby open confirmation step; it is rendered once and the index is then
    // put back so the wizard continues from the credentials page.
    if (pageNameIdx == 288)
    {
      //the standby open page is an intermediate page, so the page index is set back to the credentials page
      setPageNameIndex(pageInfo, 231);
    }
    RConfigLogger.debug("Leaving setAttributes");
  }

  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    // Besides the bean, both table data sources are dropped so the next getter call builds them
    // fresh from the new bean.
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, "hostListDataSourceBean");
    removeCachedObject(pageInfo, "serverPoolListDataSourceBean");
  }

  /**
   * Handle the start event
   *
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return the forward page to be forwarded to
   */
  @Override
  protected String handleStart(PageInfo pageInfo) throws ServletException,
      IOException
  {
    RConfigLogger.debug("Entering handleStart");
    super.handleStart(pageInfo);
    // Page names are initialised before any index is used to look them up at the end of this
    // method.
    DBJobParams.initPageNames();
    removeCachedObject(pageInfo, "cancelURL");
    int firstPageNameIdx = 231;
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_rac_conversion_page");
    RconvertBean obj = (RconvertBean) getBean(pageInfo);
    // Oracle home chosen earlier is taken from the config cache
    String destOraHome = (String) getCachedConfigObject(pageInfo,
        "destOraHomeNameKey");
    // The Oracle home handed over by a calling page is consumed once: it is removed from the
    // config cache as soon as it is copied into the bean.
    removeCachedConfigObject(pageInfo, "destOraHomeNameKey");
    obj.setOpOracleHome(destOraHome);
    // Check if it is part of Database Replay Conversion
    removeCachedConfigObject(pageInfo, DBREPLAY_CONTEXT);
    // Any earlier Database Replay context is cleared first and only re-established when a
    // non-blank return URL was handed over, so a plain launch never inherits a stale return URL.
    String retUrl = (String) getCachedConfigObject(pageInfo,
        "retUrlKey");
    if (retUrl != null && retUrl.trim().length() > 0)
    {
      removeCachedConfigObject(pageInfo, "retUrlKey");
      setCachedConfigObject(pageInfo, DBREPLAY_CONTEXT, retUrl);
    }
    // The checks below run in order and the first failing one wins. Each failure hides the wizard
    // body (showPage false), shows an error box and resets the bean, while the page index is still
    // set to the credentials page at the end.
    Hashtable msg = new Hashtable();
    Hashtable creds = new Hashtable();
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    //Initialize CredsSegmentBean for source target host
    String credSegError = obj.initEMCredsSegmentBean(getRepositoryConnection(pageInfo));
    // A non-null return from initialising the source host credential segment is an error text that
    // is shown as is.
    if (credSegError != null)
    {
      msg.put("mainText", credSegError);
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    } else if (obj.getIsRACDatabase())
    {
      msg.put("mainText", rconfigBundle.getString("DATABASE_ALREADY_RAC"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    } else if (obj.getIsStandby() && obj.isDB111orHigher()
               && !obj.isDB11107orHigher())
    {
      // Standby databases of release 11.1 are accepted only from the patch level passed into the
      // message, so an 11.1 standby below it is rejected while 10.2, 11.2 and later are not
      // affected by this branch.
      msg.put("mainText",
              MessageFormat.format(rconfigBundle.getString(
                                       "STANDBY_SUPPORTED_IN_PATCHSET"),
                                   "11.1.0.7.0"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    }
    
    else if (!obj.isDB10gR2orHigher())
    {
      // Releases below 10g Release 2 are rejected outright.
      msg.put("mainText", rconfigBundle.getString("VERSION_NOT_SUPPORTED"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    } else if (obj.getClusterName() == null)
    {
      // A missing cluster name means the database host does not belong to a cluster, so there is
      // nowhere to convert to.
      msg.put("mainText", rconfigBundle.getString("NOT_CLUSTER"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    } else if (obj.getIsASMDatabase() && obj.getASMTargetName() == null)
    {
      // For an ASM database the wizard needs a monitored ASM instance target; the message names
      // the required target type.
      msg.put("mainText",
              "This database uses ASM storage but a monitoring target is not configured in Enterprise Manager for the asm instance being used. Configure a related asm target with target type as osm_instance");
      msg.put("mainText",
              MessageFormat.format(rconfigBundle.getString(
                                       "ASM_TARGET_NOT_CONFIGURED"),
                                   "osm_instance"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    } else if ((obj.getTargetRole() != null) && (!obj.getTargetRole().equalsIgnoreCase("sysdba")))
    {
      // A configured target role other than sysdba stops the wizard; a null role passes this
      // check.
      msg.put("mainText", rconfigBundle.getString("NOT_SYSDBA_USER"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    } else if (!obj.getIsStandby() && 
               (obj.getTargetMonitoringUser() == null
               || !obj.getTargetMonitoringUser().equalsIgnoreCase("dbsnmp")))
    {
      // For a primary database the monitoring user must be dbsnmp, compared ignoring case; standby
      // databases skip this check.
      msg.put("mainText", rconfigBundle.getString("NOT_DBSNMP_USER"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    } else if (obj.isMaxProtectionModeEnabled())
    {
      // Databases running in maximum protection mode are refused.
      msg.put("mainText",
              rconfigBundle.getString("MAX_PROTECTION_ENABLED_ERROR"));
      request.setAttribute("showPage", "false");
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", msg);
      resetBean(pageInfo);
    } else
    {
      String message = "";
      String link = "";
      String msgUrl = "";
      // When every check passes, the page shows an advisory with a link: for a standby it points
      // to Data Guard and names the primary, otherwise it points to the backup wizard.
      if (obj.getIsStandby())
      {
        message =
            MessageFormat.format(rconfigBundle.getString(
                                     "STANDBY_PERFORM_BACKUP_TEXT"),
                                 obj.getPrimaryDBTargetName());
        link = rconfigBundle.getString("DATAGUARD");
        msgUrl = getDGURL(pageInfo, obj.getTargetName(), obj.getTargetType());
      } else
      {
        message = rconfigBundle.getString("PERFORM_BACKUP_TEXT");
        link = rconfigBundle.getString("PERFORM_BACKUP");
        msgUrl =
            getBackupURL(pageInfo, obj.getTargetName(), obj.getTargetType());
      }
      request.setAttribute("message", message);
      request.setAttribute("msgType", "info");
      request.setAttribute("msgLink", link);
      request.setAttribute("msgUrl", msgUrl);
      request.setAttribute("showPage", "true");
      
      // A standby whose Data Guard status is not normal still shows the wizard, but the message
      // box becomes a warning.
      if(obj.getIsStandby() && !obj.getIsDGStatusNormal())
      {
        msg.put("mainText", rconfigBundle.getString("DG_STATUS_NOT_NORMAL"));
        request.setAttribute("showPage", "true");
        request.setAttribute("messageType", "warning");
        request.setAttribute("msgBox", msg);
        resetBean(pageInfo);
      }
    }
    // Whatever the outcome above, the wizard always (re)starts on the credentials page.
    setPageNameIndex(pageInfo, firstPageNameIdx);
    return DBJobParams.pageNames[firstPageNameIdx];
  }

  /**
   * Handle the Prev event
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return the forward page to be forwarded to
   */
  @Override
  protected String handlePrev(PageInfo pageInfo) throws ServletException,
      IOException
  {
    return super.handlePrev(pageInfo);
  }

  /**
   * Handle the  Sort event
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return the forward page to be forwarded to
   */
  @Override
  protected String handleSort(PageInfo pageInfo) throws ServletException,
      IOException
  {
    String defaultPage = super.handleSort(pageInfo);
    int pageNameIdx = getPageNameIndex(pageInfo);
    // Sorting on the host selection page must return to that page rather than to the base
    // controller's choice.
    if (pageNameIdx == 232)
      return DBJobParams.pageNames[232];
    else
      return defaultPage;
  }

  /**
   * Handle the Goto event
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return the forward page to be forwarded to
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException,
      IOException
  {
    RConfigLogger.debug("Entering handlegoto");
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    RConfigLogger.debug("source=" + source);
    // A source other than tableNav means a table control fired the goto, so table paging is
    // handled here; tableNav and a missing source go straight to the credentials and base logic
    // below.
    if (source != null && !(source.equals("tableNav")))
    {
      //Need to save the table selections before doing the goto
      onSubmitForm(pageInfo);
      // Submitting the form first stores the current checkbox and row selections so they survive
      // the page change.
      Object sourceObject = null;
      try
      {
        sourceObject = getSourceObject(pageInfo, source);
      } catch (Exception e)
      {
        RConfigLogger.error("RconvertController: " + e.getMessage());
        throw new ServletException(e.toString());
      }
      // Outside the host selection page there is no table bean, so the request ends here with no
      // forward page.
      if (sourceObject == null) return null;

      Object serverPoolSourceObject = null;
      try
      {
        serverPoolSourceObject = getServerPoolSourceObject(pageInfo, source);
      } catch (Exception e)
      {
        RConfigLogger.error("RconvertController: " + e.getMessage());
        throw new ServletException(e.toString());
      }

      // An empty or missing value is plain paging and leaves the tables untouched; otherwise it is
      // a 1-based row number typed by the user.
      String value = request.getParameter("value");
      int i;
      int pageNameIdx = getPageNameIndex(pageInfo);
      RConfigLogger.debug("pageNameIdx=" + pageNameIdx);

      if (pageNameIdx == 232)
      {
        //This is the Host list page
        HostListUI hostListUI = (HostListUI) sourceObject;
        if (value == null || value.equals(""))
        {
          //This is a paging event
          //Currently, do nothing
        } else//This is "Go to Task"event;
        {
          // Example: value "11" gives i = 10, so row 11 on screen becomes the first visible row at
          // index 10. A non-numeric value throws NumberFormatException out of the method.
          i = Integer.parseInt(value);
          //Need to subtract one for the display purpose,
          //Because the user starts with 1 and this method's index starts with 0
          i--;
          hostListUI.setIndexOfFirstVisibleRow(i);
        }
        ServerPoolListUI serverPoolListUI = (ServerPoolListUI)
            serverPoolSourceObject;
        if (value == null || value.equals(""))
        {
          //This is a paging event
          //Currently, do nothing
        } else//This is "Go to Task"event;
        {
          i = Integer.parseInt(value);
          //Need to subtract one for the display purpose,
          //Because the user starts with 1 and this method's index starts with 0
          i--;
          serverPoolListUI.setIndexOfFirstVisibleRow(i);
        }
        //This pageinfo is to be returned to  the  same  page
        return DBJobParams.pageNames[232];
      }
    }
    // Ordinary navigation ends up here, where the credentials page may divert a standby database
    // to the open confirmation step.
    int pageNameIdx = getPageNameIndex(pageInfo);
    RConfigLogger.debug("pageNameIdx=" + pageNameIdx);
    //in Standby case, CREDENTIALS page acts as intermediate page
    if (pageNameIdx == 231)
    {
      RconvertBean obj = (RconvertBean) getBean(pageInfo);
      String pageName = request.getParameter("pageName");
      // The status read during this wizard run is preferred; when it is blank the bean's general
      // database status is used.
      String currentDBStatus = obj.getCurrentDBStatus();
      if (currentDBStatus == null || currentDBStatus.trim().length() == 0)
        currentDBStatus = obj.getDBStatus();
      // Arriving with the confirmation page name means the user has agreed to open the standby, so
      // it is prepared before the base goto continues.
      if (pageName != null &&
          pageName.trim().equals(STANDBY_OPEN_CONF_PAGE)
         )
      {
        try
        {
          obj.prepareStandbyDB();
        } catch (Exception e)
        {
          RConfigLogger.error("RconvertController: " + e.getMessage());
          throw new ServletException(e.toString());
        }
      } else
      {
        //In MOUNT state, real time query mode is not applicable
        if (obj.getIsStandby() && !obj.isRealTimeQueryModeON() &&
            currentDBStatus.equalsIgnoreCase("MOUNTED"))
        {
          // A mounted standby without real-time query must be opened first. The form is saved and
          // the Oracle home and credentials are checked before the confirmation page is offered.
          onSubmitForm(pageInfo);
          String error = null;
          ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
          Hashtable errors = new Hashtable();
          // These checks mirror the credentials page validation: a blank Oracle home, a failing
          // credential selection or a failing ASM credential check each leave an error.
          if (obj.getOpOracleHome() == null ||
              obj.getOpOracleHome().trim().length() == 0)
          {
            error = rconfigBundle.getString("TARGET_ORACLE_HOME_ERROR");
            errors.put("mainText", error);
          } else
          {
            try
            {
              obj.handleCredsBeanSelection();
            } catch (Exception e)
            {
              errors.put("mainText", e.getMessage());
            }
           
            // ASM credentials are only checked when the host credential selection succeeded, so at
            // most one main error text is shown.
            if (errors.size() == 0)
            {
              obj.validateASMComboCreds(pageInfo, errors);
            }
          }
          // Any error keeps the user on the credentials page with the error box shown.
          if (errors.size() != 0)
          {
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", errors);
            return DBJobParams.pageNames[pageNameIdx];
          }
          // Moving to index 288 makes setRequestAttributes put the index back to the credentials
          // page once the confirmation renders.
          setPageNameIndex(pageInfo, 288);
          return DBJobParams.pageNames[288];
        }
      }
    }
    return super.handleGoto(pageInfo);
  }

  /**
   * Runs the checks for the given page type and forwards to the progress page.
   * @param pageInfo  PageInfo of the current request
   * @param errors table of errors
   * @param warnings table of warnings
   * @param info table of information messages
   * @param type the type of checks - creds, hosts, options, shstorage
   */
  public void startProcessingChecks(PageInfo pageInfo, Hashtable errors,
                                    Hashtable warnings, Hashtable info,
                                    String type)
  {
    RConfigLogger.debug("Entering startProcessingChecks for type=" + type);
    HttpServletRequest request = pageInfo.getServletRequest();
    RconvertBean obj = (RconvertBean) getBean(pageInfo);

    // The bean configures a fresh process bean for the given check type and keeps it. The next
    // wizard event reads its return value, errors, warnings and information through
    // getProcessBeanImpl, which is why each on*Check method follows a call to this one.
    ProcessBean processBean = new ProcessBean();
    obj.createProcessBeanImpl(pageInfo, errors, warnings, info, processBean,
                              type);
    setPageForward(pageInfo,
                   ProgressPageUtils.getPageForwardForProgressPage(request,
        processBean));
    return;
  }

  /**
   * Handles onNext()
   *
   * @param pageInfo The PageInfo of the Servlet request
   * @param pageNameIdx An integer representing the pageNameIndex
   *
   */
  @Override
  protected int onNext(PageInfo pageInfo,
                       int pageNameIdx) throws ServletException, IOException
  {
    RConfigLogger.debug("Entering onNext.....");
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // A negative index means no page has been recorded yet, so the sequence restarts at 0 on the
    // credentials page.
    if (pageNameIdx < 0)
    {
      setPageSequence(pageInfo, 0);
      return 231;
    }
    RconvertBean obj = (RconvertBean) getBean(pageInfo);
    Help.setHelpTopic(request, "rac_cs_rac_conversion_page");
    // On failed validation the current page is redisplayed. On success validatePage has already
    // forwarded to the progress page, and the index returned below records which page comes after
    // it.
    if (!validatePage(pageInfo, pageNameIdx))
    {
      return pageNameIdx;
    }
    // Page order: credentials, host selection, then options only for releases before 11.2, shared
    // storage, and review, which is also returned for the review page itself and any other index.
    if (pageNameIdx == 231)
    {
      return 232;
    } else if (pageNameIdx == 232)
    {
      if (obj.isDB112orHigher())
        return 234;
      else
        return 233;
    } else if (pageNameIdx == 233)
    {
      return 234;
    } else if (pageNameIdx == 234)
    {
      return 235;
    } else if (pageNameIdx == 235)
    {
      return 235;
    }
    return 235;
  }

  /**
   * onEvent()
   *
   * @param event String which has the event fired
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return  the forward page to be forwarded to
   */
  @Override
  protected String onEvent(String event,
                           PageInfo pageInfo) throws ServletException,
      IOException
  {
    RConfigLogger.debug("Entering onEvent");
    RConfigLogger.debug("onEvent, setting help");
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_rac_conversion_page");
    RconvertBean obj = (RconvertBean) getBean(pageInfo);
    
    // Events after the first page are named after the page to move to, and each one evaluates the
    // checks run for the page just left.
    if (event.equals("cancel"))
    {
      return onCancel(pageInfo);
    } else if (event.equals("submitJob"))
    {
      return onSubmitJob(pageInfo);
    } else if (event.equals("viewJob"))
    {
      return onViewJob(pageInfo);
    } else if (event.equals("hostlist"))
    {
      // Arriving for the host list means the credentials checks have run.
      return onLocalNodeCheck(pageInfo);
    } else if (event.equals("options"))
    {
      return onHostListCheck(pageInfo);
    } else if (event.equals("storage"))
    {
      // From 11.2 on the options page is skipped, so moving to storage evaluates the host list
      // checks; earlier releases evaluate the options checks.
      if(obj.isDB112orHigher())
          return onHostListCheck(pageInfo);
      else
          return onOptionsCheck(pageInfo);
    } else if (event.equals("review"))
    {
      // Moving to review evaluates the shared storage checks.
      return onShStorageCheck(pageInfo);
    } else if (event.equals("handleLaunch"))
    {
      return handleLaunch(pageInfo);
    } else if (event.equals("cancelConf"))
    {
      // Cancelling the standby open confirmation restarts the wizard from its initial validation.
      return handleStart( pageInfo );
    }
    return getDefaultPage(pageInfo);
  }

  /**
   * Handles the On processing of Host List Page
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return  the forward page to be forwarded to
   */

  public String onLocalNodeCheck(PageInfo pageInfo)
  {
    RConfigLogger.debug("Entering onLocalNodeCheck");
    HttpServletRequest request = pageInfo.getServletRequest();
    RconvertBean rcon = (RconvertBean) getBean(pageInfo);
    // All results come from the process bean prepared by startProcessingChecks for the credentials
    // checks.
    boolean bRetValue = rcon.getProcessBeanImpl().getReturnValue();
    Hashtable pageErr = rcon.getProcessBeanImpl().getPageErrors();
    Hashtable pageWarn = rcon.getProcessBeanImpl().getPageWarns();

    if (pageErr.size() != 0)
    {
      String asmMessage = null;
      Enumeration edata = pageErr.elements();
      // Only the last value the enumeration yields is kept; with a single error entry that is that
      // entry.
      while (edata.hasMoreElements())
      {
        asmMessage = (String) edata.nextElement();
      }
      // When the error reports no clustered ASM instance, the page offers a link to the ASM
      // conversion wizard for the same target instead of a plain error box.
      if (asmMessage != null &&
          asmMessage.indexOf("Could not find Clustered ASM instance") != -1)
      {
        ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
        HashMap asmParameter = new HashMap();
        asmParameter.put("event", "start");
        asmParameter.put("asmParam", "asm");
        asmParameter.put("target", rcon.getTargetName());
        asmParameter.put("type", rcon.getTargetType());

        String asmConvUrl =
            URLUtil.getURL(request.getContextPath() +
                           "/console/database/rconfig/ASMConvert",
                           asmParameter);
        request.setAttribute("message", asmMessage);
        request.setAttribute("msgType", "error");
        request.setAttribute("msgLink",
                             rconfigBundle.getString("CONVERT_TO_RAC_ASM"));
        request.setAttribute("msgUrl", asmConvUrl);
        request.setAttribute("showPage", "true");
      } else
      {
        request.setAttribute("messageType", "error");
        request.setAttribute("msgBox", pageErr);
      }

    } else if (pageWarn.size() != 0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", pageWarn);
    } else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }

    RConfigLogger.debug("bRetValue=" + bRetValue);
    // A failed check sends the user back to the credentials page and steps the page sequence back
    // by one to undo the advance.
    if (bRetValue == false)
    {
      int pageSeq = getPageSequence(pageInfo);
      setPageSequence(pageInfo, pageSeq - 1);
      setPageNameIndex(pageInfo, 231);
      return
          DBJobParams.pageNames[231];
    } else
    {
      // The host table is filled and scrolled to its first row each time the host page is reached
      // after successful checks.
      populateHostListDataSourceBean(pageInfo);
      
      // From 11.2 on, the cluster's server pools are read through a private repository connection
      // using the bean's host credentials and the cluster as target.
      if (rcon.isDB112orHigher() )
      {
        EMConnection repConnection = null;  
        try 
        {
          ResourceBundle sgBundle = NLSUtil.getBundle(ServerGroupsMsg.class.getName(), pageInfo.getServletRequest());
          ServerGroupsObject obj = new ServerGroupsObject(pageInfo, sgBundle);
          repConnection = getPrivateRepConnection(pageInfo);
          obj.setPrivateRepConn(repConnection);
          obj.setHostCredsRef(rcon.getHostCredRef());
          obj.setTargetName(rcon.getClusterName());
          obj.setTargetType("cluster");
          // The list holds only policy-managed pools; 10 is just the starting capacity.
          ArrayList<ServerPoolListItem> srvPoolList = new ArrayList<ServerPoolListItem>(10);
          Vector<ServerGroup> serverPools = obj.getServerGroupsList();
          for (ServerGroup sp : serverPools)
          {
             // Pools of category ora.rim.category are kept only when the bean reports a big
             // cluster; every other policy-managed pool is always kept.
             if ( sp.getIsPolicyManagedPool() )
             {
               ServerPoolListItem sItem = new ServerPoolListItem();
               sItem.setName(sp.getName());
               sItem.setCardinality(sp.getMaxSize());
               sItem.setCategory(sp.getServerCategory());
               RConfigLogger.debug(" server pool details " +sp.getName()+ " " + sp.getServerCategory());
               sItem.setActiveServers(sp.getActiveServersForDisplay());
               //pools of category ora.rim.category are listed only for big clusters
               if(( sp.getServerCategory()!=null && sp.getServerCategory().trim().equalsIgnoreCase("ora.rim.category")))
               {
                 if(rcon.isBigCluster())
                 {
                   srvPoolList.add(sItem);
                 }
                   
               }
               else
               {
                 srvPoolList.add(sItem);
               }    
               
             }
          }
          // The filtered list replaces the bean's server pool list only when reading succeeds; any
          // failure is logged and the previous list stays.
          rcon.setServerPoolList(srvPoolList);
        }
        catch(Throwable e)
        {
            RConfigLogger.error("ServerPoolError" + e.getMessage());
        }
        finally 
        {
          // The private connection is closed whether or not reading the pools failed.
          if (repConnection != null) 
          {
            JDBCUtil.close( repConnection);
          }
        }
        // The server pool table is refilled from the bean's list and scrolled to its first row,
        // and the pool creation link is rebuilt with the same parameters setRequestAttributes
        // uses.
        populateServerPoolListDataSourceBean(pageInfo);
       
        HashMap srvParameter = new HashMap();
        srvParameter.put("event", "doLoad");
        srvParameter.put("afterLoginEvent", "addSGAfterLogin");
        srvParameter.put("return2dbPage", "true");
        srvParameter.put("target", rcon.getClusterName());
        srvParameter.put("type", "cluster");
        srvParameter.put("isRepDown", "false");  
   
        String srvPoolCreateUrl = URLUtil.getURL(request.getContextPath()+"/console/has/serverGroups", srvParameter);
        request.setAttribute("srvPoolCreateUrl", srvPoolCreateUrl);
      }
      else 
      {
        // Before 11.2 the page still needs a server pool data source attribute, so one is built
        // directly from the bean without caching it.
        ServerPoolListDS ds = new ServerPoolListDS(rcon,rcon.getMsgBundle());
        request.setAttribute("serverPoolListDataSourceBean", ds);
        
      }
    } 
    return
        DBJobParams.pageNames[232];
  }

  /**
   * Handles the On processing of Host List Page checks
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return  the forward page to be forwarded to
   */
  public String onHostListCheck(PageInfo pageInfo)
  {
    RConfigLogger.debug("Entering onHostListCheck");
    HttpServletRequest request = pageInfo.getServletRequest();
    RconvertBean rcon = (RconvertBean) getBean(pageInfo);
    boolean bRetValue = rcon.getProcessBeanImpl().getReturnValue();
    Hashtable pageErr = rcon.getProcessBeanImpl().getPageErrors();
    Hashtable pageWarn = rcon.getProcessBeanImpl().getPageWarns();

    if (pageErr.size() != 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", pageErr);
    } else if (pageWarn.size() != 0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", pageWarn);
    } else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }

    RConfigLogger.debug("bRetValue=" + bRetValue);
    // On failure the host page is shown again. Example: with page sequence 4 the entry at position
    // 2 of the previous-page indices becomes the credentials page and the sequence drops to 3.
    if (bRetValue == false)
    {
      int pageSeq = getPageSequence(pageInfo);
      addPageIntoPrevPageIndices(pageInfo, pageSeq - 2, 231);
      setPageSequence(pageInfo, pageSeq - 1);
      setPageNameIndex(pageInfo, 232);
      return
          DBJobParams.pageNames[232];
    } else
    {
      // Success skips the options page from 11.2 on, matching onNext.
      if (rcon.isDB112orHigher()) {
        return
            DBJobParams.pageNames[234];
      } else {
        return
            DBJobParams.pageNames[233];
      }
    }
  }

  /**
   * Handles the On Processing of Options Page
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return  the forward page to be forwarded to
   */
  public String onOptionsCheck(PageInfo pageInfo)
  {
    RConfigLogger.debug("Entering onOptionsCheck");
    HttpServletRequest request = pageInfo.getServletRequest();
    RconvertBean rcon = (RconvertBean) getBean(pageInfo);
    boolean bRetValue = rcon.getProcessBeanImpl().getReturnValue();
    Hashtable pageErr = rcon.getProcessBeanImpl().getPageErrors();
    Hashtable pageWarn = rcon.getProcessBeanImpl().getPageWarns();
    // Unlike the other checks, the options checks may also return information messages, shown only
    // when there are no errors or warnings.
    Hashtable pageInfor = rcon.getProcessBeanImpl().getPageInfor();

    if (pageErr.size() != 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", pageErr);
    } else if (pageWarn.size() != 0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", pageWarn);
    } else if (pageInfor.size() != 0)
    {
      request.setAttribute("messageType", "info");
      request.setAttribute("msgBox", pageInfor);
      RConfigLogger.debug("Putting message in the information box");
    } else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }
    RConfigLogger.debug("bRetValue=" + bRetValue);
    if (bRetValue == false)
    {
      int pageSeq = getPageSequence(pageInfo);
      RConfigLogger.debug("pageSeq=" + pageSeq);
      // A failure redisplays the options page with the host selection page recorded as its
      // predecessor and the sequence stepped back by one.
      addPageIntoPrevPageIndices(pageInfo, pageSeq - 2, 232);
      setPageSequence(pageInfo, pageSeq - 1);
      setPageNameIndex(pageInfo, 233);
      return
          DBJobParams.pageNames[233];
    } else
    {
      return
          DBJobParams.pageNames[234];
    }
  }

  /**
   * Handles the On Processing of Shared Storage Page
   * @param pageInfo PageInfo of the current servlet request
   *
   * @return  the forward page to be forwarded to
   */
  public String onShStorageCheck(PageInfo pageInfo)
  {
    RConfigLogger.debug("Entering onShStorageCheck");
    HttpServletRequest request = pageInfo.getServletRequest();
    RconvertBean rcon = (RconvertBean) getBean(pageInfo);
    boolean bRetValue = rcon.getProcessBeanImpl().getReturnValue();
    Hashtable pageErr = rcon.getProcessBeanImpl().getPageErrors();
    Hashtable pageWarn = rcon.getProcessBeanImpl().getPageWarns();
    if (pageErr.size() != 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", pageErr);
    } else if (pageWarn.size() != 0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", pageWarn);
    } else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }
    RConfigLogger.debug("bRetValue=" + bRetValue);
    if (bRetValue == false)
    {
      int pageSeq = getPageSequence(pageInfo);
      RConfigLogger.debug("pageSeq=" + pageSeq);
      // The predecessor recorded for the redisplayed storage page depends on the release: host
      // selection from 11.2 on, options before that.
      if (rcon.isDB112orHigher()) {
        addPageIntoPrevPageIndices(pageInfo, pageSeq - 2, 232);
      }
      else {
        addPageIntoPrevPageIndices(pageInfo, pageSeq - 2, 233);
      }      
      setPageSequence(pageInfo, pageSeq - 1);
      setPageNameIndex(pageInfo, 234);
      return
          DBJobParams.pageNames[234];
    } else
    {
      return
          DBJobParams.pageNames[235];
    }
  }

  /**
   * Handles the On Cancel Processing
   *
   * @param pageInfo The PageInfo of the Servlet request
   *
   * @return the next page to be returned to
   */
  @Override
  protected String onCancel(PageInfo pageInfo)
  {
    //Before we cancel this wizard, we need to reset the bean
    resetBean(pageInfo);

    // The cancel URL is computed after the reset; getCancelURL prefers a Database Replay return
    // URL, then the cached or requested one, then the base default.
    PageForward dbMntPage = new PageForward(getCancelURL(pageInfo), true);

    setPageForward(pageInfo, dbMntPage);

    //We need to remove the cached cancelURL
    removeCachedObject(pageInfo, "cancelURL");
    // Returning null leaves the response to the page forward set above.
    return null;
  }

  /**
  * @return The sitemap page number as a String
  */
  @Override
  protected String getSitemapPageNum()
  {
    return (new Integer(4)).toString();
  }

  protected String onViewJob(PageInfo pageInfo)
  {
    RconvertBean obj = (RconvertBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    PageForward jobSummaryPage =
        new PageForward((request.getContextPath() +
                         obj.getJobSummary()),
                        true);
    RConfigLogger.debug("jobSummaryPage=" + jobSummaryPage);
    setPageForward(pageInfo, jobSummaryPage);
    resetBean(pageInfo);
    return
        DBJobParams.pageNames[236];
  }

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The breadcrumb starts with the target links supplied by the link factory and ends with a
    // wizard-title link that has no destination set.
    Vector links = new Vector();
    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links,
                                          4);
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    RconvertBean obj = (RconvertBean) getBean(pageInfo);

    Link tmpLink = new Link();
    tmpLink.setText(rconfigBundle.getString("RCONVERT_WIZARD"));
    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  private ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    ResourceBundle msg;
    // Getting the bundle through the bean means this call can create and cache the wizard bean if
    // it does not exist yet.
    RconvertBean obj = (RconvertBean) getBean(pageInfo);
    msg = obj.getMsgBundle();
    return msg;
  }

  /**
   * .. pass the page specific header for UIX pages.
   *
   * @param pageInfo  The PageInfo of the Servlet request
   * @return page specific header for UIX pages   
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    RconvertBean obj = (RconvertBean) getBean(pageInfo);
    String fileName = pageInfo.getFileName();
    // The wizard title is the header for any page file that is not one of the five named steps.
    String header = msgBundle.getString("RCONVERT_WIZARD");
    if (fileName.equals(DBJobParams.pageNames[231]))
      header = msgBundle.getString("SPECIFY_CREDENTIALS");
    else if (fileName.equals(DBJobParams.pageNames[232]))
      header = msgBundle.getString("HOST_SELECTION");
    else if (fileName.equals(DBJobParams.pageNames[233]))
      header = msgBundle.getString("OPTIONS");
    else if (fileName.equals(DBJobParams.pageNames[234]))
        header = msgBundle.getString("SPECIFY_SHARED_STORAGE");
    else if (fileName.equals(DBJobParams.pageNames[235]))
          header = msgBundle.getString("REVIEW");

    return header;
  }

  /**
   * Checks the checkboxes in the beans based on the pageInfo.
   *
   * @param pageInfo
   * @param pageNameIdx
   */
  @Override
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RconvertBean obj = (RconvertBean) getBean(pageInfo);
    Hashtable errors = new Hashtable();

    // On the credentials page the asmStorage checkbox is read from the request, except when the
    // request comes from the standby open confirmation, which does not carry that form.
    if (pageNameIdx == 231)
    {
      String pageName = request.getParameter("pageName");
      if (pageName == null ||
          !pageName.trim().equals(STANDBY_OPEN_CONF_PAGE))
      {
        Vector checkBoxNames = new Vector();
        checkBoxNames.add("asmStorage");
        BeanUtils.setPropertiesFromRequest(obj, request, errors,
                                           checkBoxNames);
      }
    } else if (pageNameIdx == 232)
    {
      // On the host selection page the racOne checkbox and the selected host rows are stored; from
      // 11.2 on the selected server pool rows are stored as well.
      Vector checkBoxNames = new Vector();
      checkBoxNames.add("racOne");
      BeanUtils.setPropertiesFromRequest(obj, request, errors, checkBoxNames);
      HostListDS ds = (HostListDS) getHostListDataSourceBean(pageInfo);
      ds.setSelectedRows(request, "hostListUI");
      if(obj.isDB112orHigher())
      {
        ServerPoolListDS sds = (ServerPoolListDS) getServerPoolListDataSourceBean(pageInfo);
        if((sds !=null))
        sds.setSelectedRows(request, "serverPoolListUI");
      }
      
    }
    // The updated bean is stored back so the selections survive into the next request.
    setBean(pageInfo, obj);
  }

  /**
   * Populates the HostListDataSourceBean
   * @param pageInfo
   */
  protected void populateHostListDataSourceBean(PageInfo pageInfo)
  {
    try
    {
      // Any failure while filling the table is only logged, so the page still renders with
      // whatever rows it has.
      HostListDS ds = (HostListDS) getHostListDataSourceBean(pageInfo);
      ds.populate();
      ds.getHostListUI().setIndexOfFirstVisibleRow(0);
    } catch (Exception e)
    {
      RConfigLogger.error(e.getMessage());
    }
  }

  /**
   * Populates the ServerPoolListDSBean
   * @param pageInfo
   */
  protected void populateServerPoolListDataSourceBean(PageInfo pageInfo)
  {
    try
    {
      ServerPoolListDS ds = (ServerPoolListDS) getServerPoolListDataSourceBean(pageInfo);
      // A missing server pool data source is skipped; failures are logged and not rethrown.
      if(ds !=null)
      {
        ds.populate();
        ds.getServerPoolListUI().setIndexOfFirstVisibleRow(0);
      }
    } catch (Exception e)
    {
      RConfigLogger.error(e.getMessage());
    }
  }
    /**
     * this method performs the validation on inputs. In case of no errors
     * startProcessingChecks method is called which sets the page forward to the progress page.
     * @param pageInfo PageInfo of the current servlet request
     * @param pageNameIdx the page index
     * @return true or false for valid input or invalid
     */
   protected boolean validatePage(PageInfo pageInfo, int pageNameIdx)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RconvertBean rconvertbean = (RconvertBean) getBean(pageInfo);
    String error = null;
    String warning = null;
    ResourceBundle rconfigBundle = getMsgBundle(pageInfo);
    Hashtable errors = new Hashtable();
    Hashtable warnings = new Hashtable();
    Hashtable info = new Hashtable();
    boolean valid = false;
    RConfigLogger.debug("RconvertController: Enter validatePage pageInfo = " +
                        pageInfo + " pageNameIdx = " + pageNameIdx);
    RConfigLogger.debug("rconvertbean=" + rconvertbean);
    // Credentials page: a blank Oracle home is the only error without further checks; otherwise
    // credentials are resolved, then ASM credentials and the Oracle home are validated on the
    // local host.
    if (pageNameIdx == 231)
    {
      boolean errorFlag = false;
      if (rconvertbean.getOpOracleHome() == null ||
          rconvertbean.getOpOracleHome().trim().length() == 0)
      {
        error = rconfigBundle.getString("TARGET_ORACLE_HOME_ERROR");
        errors.put("mainText", error);
      } else
      {
        try
        {
          // computes the host credentials info from the selected credentials segment
          rconvertbean.handleCredsBeanSelection();
        } catch (Exception e)
        {
          errors.put( "mainText", e.getMessage() );
          errorFlag = true;
        }
        // Any exception from the ASM credential check or the Oracle home validation replaces the
        // main error text with its message.
        if (rconvertbean.getOpOracleHome() != null &&
            rconvertbean.getOpOracleHome().trim().length() > 0)
        {
          String hostName = rconvertbean.getLocalHost();
          try
          {
            RConfigLogger.debug( " hostname "
              + hostName 
              + " " + rconvertbean.getOpOracleHome() 
              + " " + rconvertbean.getDBVersion() 
              + " " + DBVerifyRemoteOp.getOMSPerlPath(pageInfo.getServletContext(), null) );
            // A failing ASM credential check sets the flag, so the Oracle home validation is not
            // attempted.
            if( !rconvertbean.validateASMComboCreds(pageInfo, errors) )
            {
              errorFlag = true;
              errors.put("mainText", rconfigBundle.getString("RCONVERT_CRED_REQUIRED"));
            }
            if ( !errorFlag )
              ConfigUtil.validateOracleHomeAndShowMessage(
                        rconvertbean.getTargetName(), 
                        hostName,
                        rconvertbean.getOpOracleHome(), 
                        rconvertbean.getHostCredRef(), 
                        rconvertbean.getDBVersion(),
                        DBVerifyRemoteOp.getOMSPerlPath(pageInfo.getServletContext(), null) );
          }
          catch (Exception e)
          {
            error = e.getMessage();
            RConfigLogger.debug(" exception during validation of  OH" + error);
            errorFlag = true;
            errors.put("mainText", error);
          }
        }
       
        // The checks start only when neither credential resolution nor validation failed and the
        // ASM credentials pass again.
        if (!errorFlag && rconvertbean.validateASMComboCreds(pageInfo, errors))
        {
          startProcessingChecks(pageInfo, errors, warnings, info, "creds");
          valid = true;
        }
      }
    } else if(pageNameIdx == 288)
    {
      //nothing more to be validated
      return true;
    }

    else if (pageNameIdx == 232)
    {
        // Server pool rules for policy-managed databases: at least one pool must be selected; a
        // single pool may not be of category ora.rim.category; with several, such a pool may not
        // be combined with RAC One.
        if ( "POLICY".equalsIgnoreCase(rconvertbean.getDbManagedType()) )
        {
          ArrayList selectedServerPools = rconvertbean.getSelectedServerPoolList();
          if (selectedServerPools == null || selectedServerPools.size() == 0)
          {
            error = rconfigBundle.getString("NO_SERVERPOOL_SELECTED");
            errors.put("mainText", error);
           } 
           else if(selectedServerPools != null && selectedServerPools.size()==1 )
           {
              // Example: selecting only a pool of category ora.rim.category is an error, while
              // selecting it together with another pool passes unless RAC One is chosen.
              ServerPoolListItem item =  (ServerPoolListItem)selectedServerPools.get(0);
              if((item.getCategory() != null && item.getCategory().equalsIgnoreCase("ora.rim.category")))
              {
                error = rconfigBundle.getString("PQ_ALONE_SERVERPOOL_SELECTED");
                errors.put("mainText", error);  
              }
           }  
           else if (selectedServerPools != null && selectedServerPools.size()>1)
           {
              boolean isPQSeletedForRacOne=false;
              isPQSeletedForRacOne=isPQSelected(selectedServerPools);
              if(isPQSeletedForRacOne && rconvertbean.isRacOne())
              {
                error = rconfigBundle.getString("PQ_SERVERPOOL_SELECTED_RACONE");
                errors.put("mainText", error);
              }   
           }
           else
           {
             startProcessingChecks(pageInfo, errors, warnings, info, "hosts");
             valid = true;
           }     
        }
        else if("ADMIN".equalsIgnoreCase(rconvertbean.getDbManagedType()) )
        {
          // For admin-managed databases at least one host must be selected and it must include the
          // local host; exactly one host only raises a warning, which does not stop the checks.
          ArrayList selectedHosts = rconvertbean.getSelectedHostList(); 
          if (selectedHosts == null || selectedHosts.size() == 0) 
          {
            error = rconfigBundle.getString("NO_HOST_SELECTED");
            errors.put("mainText", error);
          } 
          else 
          {
              //validate presence of local host in selectedHosts            
            if(!rconvertbean.isHostSelected(rconvertbean.getLocalHost()))
            {
               error = rconfigBundle.getString("LOCALHOST_NOT_SELECTED");
               errors.put("mainText", error);
              
            } else if (selectedHosts.size() == 1) {
              warning = rconfigBundle.getString("SINGLEHOST_SELECTED_WARNING");
              warnings.put("mainText", warning);
            }
          
          }
        }
        // Windows service credentials are resolved only for the case the bean marks as a Windows
        // secure home; any failure message becomes the main error.
        if (rconvertbean.isWinSecHome())
        {
          try
          {
            //sets the Windows service credentials from the selection
            rconvertbean.handleWindowsServiceCredsSelection();
          } catch (Exception e)
          {
            error = e.getMessage();           
            errors.put("mainText", error);
          }
        }
      
       // A RAC One conversion needs a non-blank service name; a name of only spaces counts as
       // empty.
       if(rconvertbean.isRacOne() && (rconvertbean.getRacOneServiceName() ==null || 
            (rconvertbean.getRacOneServiceName()!=null && rconvertbean.getRacOneServiceName().trim().equals(""))))
            {
               error = rconfigBundle.getString("RAC_ONE_SERVICE_EMPTY");
               errors.put("mainText", error);
               
            }

        // The host checks run only when no error text was set above; warnings alone do not block
        // them.
        if (error == null)
        {
          startProcessingChecks(pageInfo, errors, warnings, info, "hosts");
          valid = true;
        }
    } else if (pageNameIdx == 233)
    {
      // A new listener needs a port that parses as an integer after trimming: " 1521 " passes,
      // while "abc" or null fails. Choosing an existing listener clears the port.
      if (rconvertbean.getLsnrType().equals("new"))
      {
        boolean errorFlag = false;
        if (rconvertbean.getListenerPort() == null)
          errorFlag = true;
        else
        {
          try
          {
            Integer.parseInt(rconvertbean.getListenerPort().trim());
          } catch (NumberFormatException e)
          {
            RConfigLogger.debug("RconfigObject: Input format not a number " +
                                rconvertbean.getListenerPort());
            errorFlag = true;
          }
        }
        if (errorFlag)
        {
          error = rconfigBundle.getString("INVALID_LISTENER_PORT");
          errors.put("mainText", error);
        }
      } else if (rconvertbean.getLsnrType().equals("existing"))
      {
        rconvertbean.setListenerPort("");
      }

      // A null instance prefix is rejected; an empty string is not caught here.
      if (rconvertbean.getInstancePrefix() == null)
      {
        error = rconfigBundle.getString("INSTANCE_PREFIX_EMPTY");
        errors.put("mainText", error);
      }

      if (error == null)
      {
        startProcessingChecks(pageInfo, errors, warnings, info, "options");
        valid = true;
      }
    } else if (pageNameIdx == 234)
    {
      // A new database area must be named, and with unshared storage an area is always required. A
      // recovery area, when configured, needs a name if new or shared storage if existing.
      if (rconvertbean.getDbAreaType().equals("new") &&

          rconvertbean.getDatabaseArea() == null)
      {
        RConfigLogger.debug(
            "databaseArea is null while dbAreaType is new");
        error = rconfigBundle.getString("DATABASE_AREA_ERROR_TEXT");
        errors.put("mainText", error);
      } else if (rconvertbean.getDatabaseArea() == null &&
                 !(rconvertbean.getIsDBStorageShared()))
      {
        RConfigLogger.debug("dbArea is null while storage is not shared");
        error = rconfigBundle.getString("DATABASE_AREA_ERROR_TEXT");
        errors.put("mainText", error);
      } else if (rconvertbean.getIsRecoveryAreaConfigured() &&
                 rconvertbean.getRecoveryAreaType().equals("new") &&
                 rconvertbean.getRecoveryArea() == null)
      {
        error = rconfigBundle.getString("RECOVERY_AREA_ERROR_TEXT");
        errors.put("mainText", error);
      } else if (rconvertbean.getIsRecoveryAreaConfigured() &&
                 rconvertbean.getRecoveryAreaType().equals("existing") &&
                 !(rconvertbean.getIsRecStorageShared()))
      {
        error = rconfigBundle.getString("RECOVERY_AREA_ERROR_TEXT");
        errors.put("mainText", error);
      }

      // For ASM databases new area names get a leading plus sign: "DATA" becomes "+DATA", while
      // "+DATA" is left unchanged.
      if (error == null)
      {
        // new ASM areas must be prefixed with "+"
        if (rconvertbean.getDbAreaType().equals("new") &&
            rconvertbean.getIsASMDatabase() &&
            !rconvertbean.getDatabaseArea().startsWith("+"))
        {
          rconvertbean.setDatabaseArea("+" + rconvertbean.getDatabaseArea());
        }
        if (rconvertbean.getRecoveryAreaType().equals("new") &&
            rconvertbean.getIsASMDatabase() &&
            !rconvertbean.getRecoveryArea().startsWith("+"))
        {
          rconvertbean.setRecoveryArea("+" +
                                       rconvertbean.getRecoveryArea());
        }

        startProcessingChecks(pageInfo, errors, warnings, info, "shstorage");
        valid = true;
      }
    } else if (pageNameIdx == 235)
    {
      // The review page has no input to check, so it is always valid and starts no checks.
      valid = true;
      RConfigLogger.debug("Returning true for review page");
    }
    // Errors take precedence over warnings in the message box; with neither, any earlier message
    // is cleared.
    if (errors.size() != 0)
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    } else if (warnings.size() != 0)
    {
      request.setAttribute("messageType", "warning");
      request.setAttribute("msgBox", warnings);
    } else
    {
      request.setAttribute("messageType", null);
      request.setAttribute("msgBox", null);
    }

    RConfigLogger.debug("RconvertController: Leave validatePage valid = " +
                        valid);
    return valid;
  }

  private boolean isPQSelected(ArrayList selectedServerPools)
  {
    // Returns true as soon as any selected pool has category ora.rim.category, ignoring case; a
    // null or empty list gives false.
    boolean isSelected=false;
    if(selectedServerPools !=null && selectedServerPools.size()>0)
    {
      for(int q=0;q<selectedServerPools.size();q++)
      {
          ServerPoolListItem item =  (ServerPoolListItem)selectedServerPools.get(q);
          if((item.getCategory() != null && item.getCategory().equalsIgnoreCase("ora.rim.category")))
          {
            isSelected=true; 
            break;
          }
      }
    
    }
    return isSelected;
  }

  /**
    * Method to process the OnSubmit request.
    * @param pageInfo PageInfo for the current page
    * @return the page to be forwarded to
    */
   protected String onSubmitJob(PageInfo pageInfo) throws ServletException,
       IOException
   {
     RConfigLogger.debug("Submitting Job");
     // Form errors send the user back to the page named in the request, with the errors shown.
     Hashtable errors = onSubmitForm(pageInfo);
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = request.getParameter("pageName");
     if (errors != null && !errors.isEmpty())
     {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
       return pageName;
     }

     RconvertBean rconvertbean = (RconvertBean) getBean(pageInfo);
     // The bean submits the job over the repository connection handed to it here.
     EMConnection repConn = getRepositoryConnection(pageInfo);
     rconvertbean.setRepositoryConnection(repConn);

     Exception saveException = null;
     try
     {
       String jobResult = rconvertbean.submitRConfigJob();
       /*If it was launched from DatabaseReplay context, put jobId 
        * in cache and return user to the database replay conversion page*/
       if (getCachedConfigObject(pageInfo, DBREPLAY_CONTEXT)!= null)
       {
           // In the Database Replay flow the job ID is cached for the caller and the user is sent
           // to its return URL through onCancel, which also resets the bean.
           setCachedConfigObject(pageInfo, "configJobIDKey", jobResult);
           
           return onCancel(pageInfo); 
       }
     } catch (Exception e)
     {
       saveException = e;
     }

     // Code that takes care of exception situation
     errors = new Hashtable();
     ResourceBundle rconfigBundle = getMsgBundle(pageInfo);

     // A failed submission is shown on the page at index 236 + 1 with a job failure title and the
     // exception message.
     if (saveException != null)
     {
       errors.put("titleText", rconfigBundle.getString("JOB_FAILURE"));
       errors.put("mainText", saveException.getMessage());
       request.setAttribute("messageType", "error");
       request.setAttribute("msgBox", errors);
       return
           DBJobParams.pageNames[237];
     }
     // All done...render GOOD message
     String viewJobMsg = getMsgBundle(pageInfo).getString("VIEW_JOB");
     // On success the result page at index 236 shows a link text for viewing the job.
     request.setAttribute("viewJobMsg", viewJobMsg);
     return
         DBJobParams.pageNames[236];
   }

   public String getBackupURL(PageInfo pageInfo, String targetName,
                              String targetType)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     RConfigLogger.debug("ContextPath=" + request.getContextPath());
     // The backup wizard URL starts with event=start and carries over the target and type request
     // parameters; the target name and type arguments are not used for it.
     String url =
         request.getContextPath() + "/console/database/rec/backup" + "?event=start";
     String backupUrl = ParamUtil.appendParams(url, "target,type", request);
     RConfigLogger.debug("BACKUP=" + backupUrl);
     return backupUrl;
   }

   public String getDGURL(PageInfo pageInfo, String targetName,
                          String targetType)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     RConfigLogger.debug("ContextPath=" + request.getContextPath());
     // Built the same way as the backup URL, pointing at the Data Guard console page.
     String url =
         request.getContextPath() + "/console/database/dataguard";
     String dgUrl = ParamUtil.appendParams(url, "target,type", request);
     RConfigLogger.debug("DG=" + dgUrl);
     return dgUrl;
   }

   /**
    * based on request param it gets the cancelURL
    * it checks for available url in following possible
    * location in this order:
    * - DBREPLAY_CONTEXT - contains cancel URL for DatabaseReplay context
    * - cache
    * - request parameter
    * - default of the super class
    * @param pageInfo
    * @return cancelURL
    */
   @Override
   protected String getCancelURL(PageInfo pageInfo)
   {
     //first try reading DBREPLAY_CONTEXT from config cache to see if we are part of
     //DBREPLAY FLOW
     String cancelURL = null;
     // A non-empty Database Replay return URL always wins and is not cached as the cancel URL.
     String returnURL = (String) getCachedConfigObject(pageInfo, DBREPLAY_CONTEXT);
     if(returnURL != null && !returnURL.equals(""))
     {
       //we do find DBREPLAY_CONTEXT, we do not need to further figure out the URL
       return returnURL;
     }

     //check if cancelURL is in cache
     cancelURL = (String) getCachedObject(pageInfo, "cancelURL");
     RConfigLogger.debug("cancelURL from cache=" + cancelURL);
     if (cancelURL != null && !(cancelURL.equals("")))
       return cancelURL;

     HttpServletRequest request = pageInfo.getServletRequest();
     // The request parameter is used only when isLocalURL accepts it; otherwise the base
     // controller's default is used.
     cancelURL = request.getParameter("cancelURL");
     RConfigLogger.debug("cancelURL from request.getParameter=" + cancelURL);
     if (cancelURL == null || !isLocalURL(cancelURL))
     {
       cancelURL = super.getCancelURL(pageInfo);
       RConfigLogger.debug("cancelURL default=" + cancelURL);
     }

     // The chosen URL is cached so later requests of the same wizard run return it without
     // rereading the request; an empty result is returned as "" and not cached.
     if (cancelURL != null && !(cancelURL.equals("")))
     {
       //Cache the cancelURL so that later requests of the wizard can use it
       setCachedObject(pageInfo, "cancelURL", cancelURL);
       return cancelURL;
     }

     return"";
   }

   private static boolean isLocalURL(String url)
   {
     try
     {
       URI uri = new URI(url);
       return uri.getScheme() == null && uri.getAuthority() == null
           && !url.startsWith("//");
     } catch (URISyntaxException e)
     {
       return false;
     }
   }

   @Override
   protected boolean useSYSDBACreds()
   {
     // The wizard always asks the base controller to use SYSDBA database credentials.
     return true;
   }

   protected Object getCachedConfigObject(PageInfo pageInfo, String key)
    {
        // Config cache entries are scoped to the session and to the target and type request
        // parameters. Example: key retUrlKey for target orcl of type oracle_database becomes
        // "retUrlKey_orcl_oracle_database_" followed by the ConfigConstants class name.
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        // A missing target or type parameter appears as "null" in the key, so reads, writes and
        // removals must see the same parameters to hit the same entry.
        return cacheMgr.getCachedObject(request.getSession(), key + "_" + target + 
                    "_" + type + "_" + ConfigConstants.class.getName());
    }
    
    protected void removeCachedConfigObject(PageInfo pageInfo, String key)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheMgr.removeCachedObject(request.getSession(), key + "_" + target + 
                    "_" + type + "_" + ConfigConstants.class.getName());
    }
    
    protected void setCachedConfigObject(PageInfo pageInfo, String key, Object value)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Entries written here expire after the base controller's cache expiration time.
        cacheMgr.setCachedObject(request.getSession(), key + "_" + target + 
                "_" + type + "_" + ConfigConstants.class.getName(), value, 
                                 CACHE_EXPIRATION_TIME);
    }

  private String handleLaunch(PageInfo pageInfo) throws IOException,
      ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RconvertBean bean = (RconvertBean) getBean(pageInfo);
    // The remote file browser opens on the local host at the chosen Oracle home and uses the
    // bean's host credential reference.
    String hostName = bean.getLocalHost();
    String startDir = bean.getOpOracleHome();
    String lovName = request.getParameter("lovName");
    String fetchType = "RFS_DIRS";
    RfsMsgBean rfsmsgBean = new RfsMsgBean();
    rfsmsgBean.setHostName(hostName);
    rfsmsgBean.setUseNGCredentialsFramework(true);
    rfsmsgBean.setCredentialReference(bean.getHostCredRef());
    rfsmsgBean.setCurDir(startDir);
    rfsmsgBean.setLovName(lovName);
    rfsmsgBean.setFetchFileType(fetchType);
    // The cache key combines this controller's class name with the list-of-values name, so each
    // field gets its own browser state.
    rfsmsgBean.setCacheKey(this.getClass().getName() + lovName);
    
    Hashtable<String, String> props = new Hashtable<String, String>();
    props.put("target", rfsmsgBean.getHostName());
    props.put("type", "host");

    Hashtable<String, String> event = new Hashtable<String, String>();
    props.put("event", "launch");

    String remoteFileSelectorURL = URLUtil.getURL(
          ServletUtil.getServletContextPath(request,
              "page/rfs/remoteFileSelector"), props, event);
    // The browser bean is attached to the URL through DBHostUtil under this controller's class
    // name, and the result replaces the URL before forwarding to it.
    remoteFileSelectorURL = DBHostUtil.setIpmData(pageInfo, rfsmsgBean, true, remoteFileSelectorURL, this.getClass().getName());    
    setPageForward(pageInfo, new PageForward(remoteFileSelectorURL, true));
    return null;
  }

    /**
    * Populates the page segment beans.
    * @param request the servlet request
    * @param allowPrivateCache in certain cases, the page segment needs bean for long running jobs (even for configuration)
    * the allowPrivateCache specifies if the bean should remain in the session uncleared for longer duration. If
    * a page segment needs a long running bean, this should be passed as "true"
    */
   @Override
   protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
   {
     // Without page segment contexts there is nothing to populate.
     PageSegmentContext[] psc = getPageSegmentContexts(request);
     if (psc == null)
     {
       RConfigLogger.debug("PageSegmentContext's not available.");
       return;
     }
   
     // check for the event
     String event = request.getParameter("event");
     RConfigLogger.debug("event = " + event);
     
     int pageNameIdx = getPageNameIdx(request);
     RConfigLogger.debug("pageNameIdx = " + pageNameIdx);
   
     RconvertBean bean = (RconvertBean)getCachedObject(request, "defaultBean");
     // The credential segments are wired only when the wizard bean exists and either the event
     // starts or restarts the wizard, belongs to a credential segment (credseg_ prefix), or the
     // cached page is credentials or host selection.
     if(bean != null && ((event != null && (event.equalsIgnoreCase("start")  || "cancelConf".equalsIgnoreCase(event) || event.startsWith("credseg_"))) ||
                         pageNameIdx == 231 || pageNameIdx == 232))
     {
       // populate the necessary page segment beans for copy credentials
       populateCredsPageSegmentBeans(bean, request, allowPrivateCache);
     }
   
     
   }
   /**
    * This is where we populate the page segment context prior to rendering the page.
    * @param obj RconvertBean object
    * @param request the servlet request
    * @param allowPrivateCache in certain cases, the page segment needs bean for long running jobs (even for configuration)
    * the allowPrivateCache specifies if the bean should remain in the session uncleared for longer duration. If
    * a page segment needs a long running bean, this should be passed as "true"
    */
   private void populateCredsPageSegmentBeans(RconvertBean obj,
                                             HttpServletRequest request, boolean allowPrivateCache)
   {
     // Segment contexts are filled by position: the first gets the source host credentials, the
     // second the ASM credentials and the third the Windows service credentials; further contexts
     // are left alone.
     EMCredsSegmentBean credsSegmentBean =  obj.getEMCredsSegmentBean(); //for Source DB host credential
     EMCredsSegmentBean asmCredsSegmentBean = obj.getASMCredsSegmentBean(); //for destination ASM host credential
     EMCredsSegmentBean winSvcCredsSegmentBean = obj.getWinSvcCredsSegmentBean();
     PageSegmentContext[] psc = getPageSegmentContexts(request);
   
     if (psc == null)
     {
       return;
     }
   
     //Set the source DB host credentials segment bean
     psc[0].setPageSegmentBean(credsSegmentBean);
   
     // A null ASM or Windows service bean leaves the matching context as it was.
     for( int i=0; i<psc.length; i++ )
     {
       if( i == 0 )
       {
         RConfigLogger.debug("Setting source-db host EMCredsSegmentBean in PageSegmentBean.");
         psc[i].setPageSegmentBean(credsSegmentBean);
       }
       
       if( i == 1 )
       {
         if( asmCredsSegmentBean != null )
         {
           RConfigLogger.debug("Setting destination ASM EMCredsSegmentBean in PageSegmentBean.");
           psc[i].setPageSegmentBean(asmCredsSegmentBean);
         }
       }
       
       if( i == 2 )
       {
         if(winSvcCredsSegmentBean != null)
         {
           RConfigLogger.debug("Setting destination WIndows Svc EMCredsSegmentBean in PageSegmentBean.");
           psc[i].setPageSegmentBean(winSvcCredsSegmentBean);
         }    
         
       }
     }
   }
   
   private int getPageNameIdx(HttpServletRequest request)
   {
       // The cached page index is stored as a string; -1 stands for no cached index, and a
       // non-numeric value throws NumberFormatException.
       String pageNameIdx = (String)getCachedObject(request, "pageNameIndex");
   
     if(pageNameIdx != null)
       return Integer.parseInt(pageNameIdx);
     else
       return -1;
   }
}
