/*
 * Drives the add and edit wizard for database, RAC, instance and PDB monitoring configuration in a
 * servlet console. handleEvent first checks privilege and answers cancel, refresh, sync and
 * credential-segment events itself. For other requests it binds the request fields into the
 * current bean, lets getDisplayPage turn the event and page name into a page number, and lets
 * setPage map that number to a page file, header, help topic and request attributes. State lives
 * in the HTTP session: a list bean per agent URL for discovery, a per-target bean for edit mode,
 * and cached credential segment beans. Discovery and saving run on background threads, and refresh
 * events poll their completion flags.
 */
package oracle.sysman.db.conf;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.conf.DBConfigSyncMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ValidationException;

/**
 * Database configuration Controller
 */
public class DBConfigController extends RootController
{
  /**
   * Shared logger for this controller and its two runnable inner classes, which log failures from
   * their own worker threads through it.
   */
  private static final Log4jLogger m_log = Log4jLogger.getLogger("db.conf");
  /**
   * Prefix joined to a page name to form the help topic; for example, "properties" gives
   * "oem_admin_cs_db_properties".
   */
  private static final String HELP_PREFIX = "oem_admin_cs_db_";

  /**
   * Servlet path of this controller; breadcrumb and cluster-found links are built as the request
   * context path plus this value, with query parameters added by URLUtil.getURL.
   */
  public static final String CONTROLLER_PATH = "/console/database/config";
  /**
   * Event value that starts promotion of already known entities, whose GUIDs arrive
   * comma-separated in the entityGuids parameter.
   */
  public static final String PROMOTE_EVENT = "promote";

  /**
   * Cache key of the host credentials segment bean; getHostCredsBean creates it and cleanUp drops
   * it.
   */
  protected static final String HOST_CREDS_BEAN = "hostCredsBean";
  /**
   * Cache key of the DB credentials segment bean; getDBCredsBean creates it, and cleanUp and
   * cleanupSyncDrilldown drop it.
   */
  protected static final String DB_CREDS_BEAN = "dbCredsBean";

  /**
   * Set the path in the top of the Navigator.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the breadcrumb as root, targets, then a context-type link, plus up to three cluster
    // discovery links. The context type comes from the ctxType parameter, else from the list bean
    // in add mode or the edit bean, else "Databases". In add mode a passed ctxType is stored on
    // the list bean, so later requests that omit it still show the same crumb. The extra links
    // appear only in add mode, outside promote and manual add, when the host is in a cluster: the
    // cluster page gets two, the discover page three, any other page none.
    Vector links = null;
    links = new Vector();
    Link tmpLnk = new Link();
    tmpLnk.setName("/");
    links.addElement(tmpLnk);

    tmpLnk = new Link();
    tmpLnk.setName("targets");
    links.addElement(tmpLnk);

    tmpLnk = new Link();

    HttpServletRequest request = pageInfo.getServletRequest();
    String ctxType = request.getParameter("ctxType");
    String mode = request.getParameter("mode");
    if (mode == null)
    {
      mode = "add";
    }

    if (mode.equals("add"))
    {
      DBConfigListUI addBean = getListBean(pageInfo);
      if (ctxType == null)
      {
        ctxType = addBean.getCtxType();
      }
      else
      {
        addBean.setCtxType(ctxType);
      }
    }
    else
    {
      DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
      if (null != bean)
        ctxType = bean.getCtxType();
    }
    if (ctxType == null)
    {
      ctxType = "Databases";
    }

    tmpLnk.setName(ctxType);
    links.addElement(tmpLnk);
    if (mode.equals("add") && !getListBean(pageInfo).getPromote()  && !getListBean(pageInfo).isManualAdd())
    {
      DBConfigListUI addBean = getListBean(pageInfo);
      if (addBean.isInCluster())
      {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
        Link firstLnk = new Link();

        // The first extra link repeats the page name, target, mode, agent URL and return URL held
        // in request attributes, with the event forced to cancel, so following it runs the cancel
        // branch of handleEvent.
        Map props = new HashMap();
        props.put("pageName", (String) request.getAttribute("pageName"));
        props.put("target", (String) request.getAttribute("target"));
        props.put("mode", (String) request.getAttribute("mode"));
        props.put("emdUrl", (String) request.getAttribute("emdUrl"));
        props.put("returnUrl", (String) request.getAttribute("returnUrl"));
        props.put("event", "cancel");
        String url = request.getContextPath() + CONTROLLER_PATH;

        firstLnk.setDestination(URLUtil.getURL(url, props));
        firstLnk.setText(dbconfigBundle.getString("SEL_HOST_TITLE"));
        Link secondLnk = new Link();
        // The second link reuses the URL that setPage stores on the list bean when it renders the
        // cluster page (page 14).
        secondLnk.setDestination(addBean.getClusterFoundPageLink());
        secondLnk.setText(dbconfigBundle.getString("CLUSTER_FOUND_TITLE"));
        Link thirdLnk = new Link();

        // The third crumb carries only the list bean's header text and no destination.
        thirdLnk.setText(addBean.getHeader());

        String pageFile = pageInfo.getFileName();

        if (pageFile.equals("database/config/cluster"))
        {
          links.addElement(firstLnk);
          links.addElement(secondLnk);
        }
        else if (pageFile.equals("database/config/discover"))
        {
          links.addElement(firstLnk);
          links.addElement(secondLnk);
          links.addElement(thirdLnk);
        }

      }

    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  /**
   * Decides whether the logged-in user may add targets (CREATE_TARGET) or edit the named one
   * (CONFIGURE_TARGET), and caches the Boolean in the session so later requests skip the lookup.
   * It also leaves privMsg set to add or edit for the error page. The key is the mode prefix plus
   * the user name; in edit mode it also gets the type length, type and target. For example, user
   * u1 editing db1 of type oracle_database gives "ConfPrivEdit_u1_15:oracle_database_db1". The
   * length prefix keeps the type/name boundary unambiguous when names contain underscores. A
   * cached false is reused too, so a denial holds for the session.
   */
  private boolean checkPriv(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String userName = LoginUtil.getUserName(session);
    String mode = getMode(pageInfo);
    String pName = "";
    if ("edit".equals(mode))
    {
      request.setAttribute("privMsg", "edit");
      pName = "ConfPrivEdit_";
    }
    else
    {
      request.setAttribute("privMsg", "add");
      pName = "ConfPrivAdd_";
    }
    pName = pName + userName;
    String name = request.getParameter("target");
    String type = request.getParameter("type");
    if ("edit".equals(mode))
    {
      // edit privilege depends on the target, so cache it per target
      pName = pName + "_" + String.valueOf(type).length() + ":" + type + "_" + name;
    }
    // get attribute from session to see if result was already cached?
    Boolean priv = (Boolean) session.getAttribute(pName);
    if (priv != null)
    {
      return priv.booleanValue();
    }

    boolean retValue = false;
    if ("edit".equals(mode))
    {
      retValue = Utils.checkUserPrivilegeForTarget(name, type, "CONFIGURE_TARGET");
    }
    else
    {
      retValue = Utils.checkUserPrivilege("CREATE_TARGET");
    }
    session.setAttribute(pName, Boolean.valueOf(retValue));
    return retValue;
  }

  /**
   * Returns the discovery list bean for one agent URL, creating it on first use. It is stored in
   * the session under the class name plus "_" plus the URL, so each agent has its own bean; a null
   * URL gives the suffix "null". If the constructor throws, nothing is cached, null is returned,
   * and a title/main error table is put on the request for the page to show.
   */
  private DBConfigListUI getListBean(PageInfo pageInfo, String emdURL)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String bname = DBConfigListUI.class.getName() + "_" + emdURL;

    DBConfigListUI object = (DBConfigListUI) session.getAttribute(bname);

    try
    {
      if (object == null)
      {
        object = new DBConfigListUI(emdURL, pageInfo);
      }
      session.setAttribute(bname, object);
    }
    catch (Exception e)
    {
      ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", dbconfigBundle.getString("ERROR"));
      if (e.getMessage() != null)
      {
        errors.put("mainText", e.getMessage());
      }
      request.setAttribute("errors", errors);

    }

    return object;
  }

  /**
   * Chooses between the multi-host list bean and the per-agent one. The isMultiClusterHostDisc
   * flag and emdUrl are read from parameters first and request attributes second, because setPage
   * and the promote flow copy them into attributes during the same request. Any valid flag value
   * selects the multi-host bean; the value itself is not tested further.
   */
  private DBConfigListUI getListBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // determine whether in multihost cluster discovery mode
    String isMultiClusterHostDisc = request.getParameter("isMultiClusterHostDisc");
    if (!Utils.isValidStringValue(isMultiClusterHostDisc))
    {
      isMultiClusterHostDisc = (String) request.getAttribute("isMultiClusterHostDisc");
    }

    if (Utils.isValidStringValue(isMultiClusterHostDisc))
    {
      return getMultiListBean(pageInfo);
    }
    else
    {
      // determine list bean
      String emdURL = request.getParameter("emdUrl");
      if (!Utils.isValidStringValue(emdURL))
      {
        emdURL = (String) request.getAttribute("emdUrl");
      }
      return getListBean(pageInfo, emdURL);
    }
  }

  /**
   * A single multi-host list bean per session, keyed by class name only, unlike the per-agent
   * beans; cleanUpMultiListBean removes this same key so a promote can start from a fresh one.
   */
  private DBConfigMultiListUI getMultiListBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String bname = DBConfigMultiListUI.class.getName();

    DBConfigMultiListUI object = (DBConfigMultiListUI) session.getAttribute(bname);

    try
    {
      if (object == null)
      {
        object = new DBConfigMultiListUI();
      }
      session.setAttribute(bname, object);
    }
    catch (Exception e)
    {
      ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", dbconfigBundle.getString("ERROR"));
      if (e.getMessage() != null)
      {
        errors.put("mainText", e.getMessage());
      }
      request.setAttribute("errors", errors);
    }

    return object;
  }

  // determine the operation mode via request parameter 'mode'
  // 'add' mode indicates discovery mode and 'edit' mode
  // for prop/sync page of discovered target
  private String getMode(PageInfo pageInfo)
  {
    // A missing mode counts as add; any other value, unknown ones included, is passed back
    // unchanged.
    HttpServletRequest request = pageInfo.getServletRequest();
    String mode = request.getParameter("mode");
    if (mode == null)
    {
      mode = "add";
    }

    if (mode.equals("edit"))
    {
      return "edit";
    }
    return mode;
  }
  /**
   * Return the generic bean for the controller.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Returns the bean behind the current page. In add mode nothing is cached here: the list
    // bean's selected target is returned, or its selected ASM bean when pageName is asmConfig, and
    // either may be null. In edit mode the bean is cached under DBConfigUI's class name plus "_"
    // plus the target parameter. For a PDB the key keeps the PDB name, while the bean is built for
    // the parent CDB with the PDB name passed along. Other modes use the fixed key "DBConfig" and
    // never build a bean, so they return whatever is stored there.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String bname = "DBConfig";
    String emdURL = request.getParameter("emdUrl");
    String target = request.getParameter("target");
    String mode = request.getParameter("mode");
    String type = request.getParameter("type");
    if (mode == null)
    {
      mode = "add";
    }

    if (mode.equals("add"))
    {
      DBConfigListUI addBean = getListBean(pageInfo);
      Object bean = null;
      String pageName = request.getParameter("pageName");
      String asmPageName = "asmConfig";
      if (null != pageName && asmPageName.equals(pageName))
      {
        bean = addBean.getSelectedAsmBean(pageInfo);
      }
      else
      {
        bean = addBean.getSelectedBean();
      }
      return bean;
    }

    if (mode.equals("edit"))
    {
      bname = DBConfigUI.class.getName() + "_" + target;
    }

    Object object = session.getAttribute(bname);
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
    try
    {
      if (object == null)
      {
        if (mode.equals("edit"))
        {
          String pTargetName = null;
          // For edit mode if the target Name is a PDB, get the parent CDB name.
          if ("oracle_pdb".equals(type))
          {
            String pdbTargetName = target;
            // getParent returns the parent's name, type and agent URL in that order, as the
            // indexing below reads them; null becomes the localized error shown on the page.
            String targetInfo[] = DBConfigUtil.getParent(pageInfo, target, type);
            if (targetInfo == null)
            {
              Exception e = new Exception(dbconfigBundle.getString("ERR_MSG_GET_PARENT_TGT"));
              throw e;
            }
            else
            {
              // if PDB, then treat CDB as the target.
              target = targetInfo[0];
              type = targetInfo[1];
              emdURL = targetInfo[2];
              // Since though superior target CDB is main target, we need to show PDB config page UI also for current(selected) PDB,
              // put pdbTargetName parameter value.
              object = getBeanObject(pageInfo,target,type,emdURL,pdbTargetName,true);

            }

          }
          else
          {
            object = getBeanObject(pageInfo,target,type,emdURL,null,false);
          }
        }
        // Under the servlet API, storing null is the same as removing the attribute, so a request
        // whose build failed leaves nothing behind and the next request retries.
        session.setAttribute(bname, object);
      }

    }
    catch (Exception e)
    {
      // Failures do not propagate. The message, or a fixed text when the exception has none, goes
      // into the request's errors table and null is returned; for pages that need the bean,
      // invalidDBConfigUI then turns that null into a redirect.
      Hashtable errors = new Hashtable();

      errors.put("titleText", dbconfigBundle.getString("ERROR"));

      if (null != e.getMessage())
        errors.put("mainText", e.getMessage());
      else
        errors.put("mainText", "Error Occurred during database configuration. Please see logs for more information.");
      request.setAttribute("errors", errors);
      logStackTrace(e);
    }
    return object;
  }

  /**
   * Builds a RACDBConfigUI when the type is rac_database or when RacTargetUtil finds a parent for
   * the target; otherwise it builds a plain DBConfigUI. The || short-circuits, so getParent runs
   * only for other types, and a parent name it finds replaces the target before construction. Only
   * the RAC bean gets makeOriginalCopy right after it is built.
   */
  protected Object getBeanObject(PageInfo pageInfo, String target, String type, String emdURL, String pdbTargetName, boolean showCDBContext)
  {
    Object object = null;
    String pTargetName = null;

    if (("rac_database".equals(type)) || ((Utils.isValidStringValue(pTargetName = RacTargetUtil.getParent(pageInfo, target, type))) == true))
    {
      if (pTargetName != null)
      {
        target = pTargetName;
      }
      object = new RACDBConfigUI(target, emdURL, pageInfo, pdbTargetName, showCDBContext);
      ((RACDBConfigUI) object).makeOriginalCopy();
    }
    else
    {
      object = new DBConfigUI(target, emdURL, pageInfo, pdbTargetName, showCDBContext);
    }
    return object;
  }
  /**
   * Cleanup resources when the session is finished.
   */
  private void cleanUp(PageInfo pageInfo, String emdURL)
  {
    // Depending on mode, calls cleanUp on the edit bean for the target or on the list bean for the
    // given agent URL. It then drops both credential segment beans and that bean's session
    // attribute. With no mode parameter neither bean is touched and the removed key is the empty
    // string, so only the credential beans go.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    ServletContext context = session.getServletContext();
    String bname = "";

    String target = request.getParameter("target");
    String mode = request.getParameter("mode");
    
    if (mode != null)
    {
      if (mode.equals("edit"))
      {
        bname = DBConfigUI.class.getName() + "_" + target;
        DBConfigUI obj = (DBConfigUI) session.getAttribute(bname);
        if (obj != null)
        {
          obj.cleanUp();
        }
      }
      else
      {
        bname = DBConfigListUI.class.getName() + "_" + emdURL;
        DBConfigListUI obj = (DBConfigListUI) session.getAttribute(bname);
        if (obj != null)
        {
          obj.cleanUp();
        }
      }
    }
    //Cleanup the credential bean when the target is added or editted
    removeCachedObject(context, request, this.getClass().getName(), DB_CREDS_BEAN);
    removeCachedObject(context, request, this.getClass().getName(), HOST_CREDS_BEAN);
    session.removeAttribute(bname);
  }

  private void cleanUp(PageInfo pageInfo)
  {
    // Resolves the agent URL the same way getListBean does, parameter first and request attribute
    // second, so cleanup reaches the same session key.
    HttpServletRequest request = pageInfo.getServletRequest();
    // determine list bean
    String emdURL = request.getParameter("emdUrl");
    if (!Utils.isValidStringValue(emdURL))
    {
      emdURL = (String) request.getAttribute("emdUrl");
    }
    cleanUp(pageInfo, emdURL);
  }

  /**
   * Removes the multi-host list bean, so the next getMultiListBean call creates an empty one.
   */
  private void cleanUpMultiListBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String bname = DBConfigMultiListUI.class.getName();
    session.removeAttribute(bname);
  }

  /**
   * Validates whether RAC exists for other clusters
   * 
   * @param pageInfo
   * @param errors
   */
  private void validateIfRACNotExistsForOtherCluster(PageInfo pageInfo, Hashtable errors)
  {
    // Only rac_database beans are checked. For them, the first host in the bean's host list is
    // sent with the target name and type to DBConfigUtil. Only the RAC_TGT_EXIST_DIFF_CRS answer
    // adds an error, keyed by the localized target name label, and the shared table is put on the
    // request at once.
    HttpServletRequest request = pageInfo.getServletRequest();
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);

    // Since the method will be called for both RAC and SI, we will do the following check.
    if (!"rac_database".equals(bean.getTargetType()))
    {
      return;
    }

    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());

    String host = (String) bean.getHosts().get(0);
    DBConfigUtil.ValidateResponse isClusterDBExistForSameCRS;
    Connection conn = null;
    try
    {
      // A repository connection is opened for each call and closed in the finally block, even when
      // the check throws.
      conn = Utils.getReposConnection();
      isClusterDBExistForSameCRS = DBConfigUtil.validateIfClusterDBExistForSameCRS(conn, bean.getTargetName(), bean.getTargetType(), host);
      if (isClusterDBExistForSameCRS == DBConfigUtil.ValidateResponse.RAC_TGT_EXIST_DIFF_CRS)
      {
        errors.put(dbconfigBundle.getString("TGT_NAME"), dbconfigBundle.getString("RAC_TGT_EXISTS_CRS"));
        request.setAttribute("errors", errors);
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }
  /**
   * Validates whether instances has been added. Used by add and edit flow
   * 
   * @param pageInfo
   * @param errors
   * @return
   */
  private boolean validateRACDBOnly(PageInfo pageInfo, Hashtable errors)
  {
    // Fails only when the bean (or, on the instance properties page, the selected instance) is a
    // RACDBConfigUI with an empty instance list; null beans and other bean types pass. On failure
    // it adds the instances error plus title and main texts to the caller's table and puts that
    // table on the request.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
    Object bean = getBean(pageInfo);
    String pageName = request.getParameter("pageName");
    if (pageName != null && pageName.equals("racInstProperties"))
    {
      bean = ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo);
    }

    // Should always return if a bean is an instance of RACDBConfigUI. Cannot navigate from the RACDBConfigUI page to the racInstProperties page,
    // if the bean is not.
    if (bean != null && bean instanceof RACDBConfigUI && ((RACDBConfigUI) bean).getRacInstUIList().size() == 0)
    {
      errors.put(dbconfigBundle.getString("INSTANCES"), dbconfigBundle.getString("EMPTY_INST_ERR"));

      errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
      errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
      request.setAttribute("errors", errors);

      return false;
    }

    return true;
  }
  /**
   * Validates whether the required properties has been specified in rac_instance or single instance add,edit page.
   * 
   * @param pageInfo
   * @param errors
   * @return valid
   */
  private boolean validatePropsOnly(PageInfo pageInfo, Hashtable errors)
  {
    // Shows errors by default. The three-argument form with showErr false lets changeRole and
    // changeRacHost save the typed values without turning validation messages into a page error.
    return validatePropsOnly(pageInfo, errors, true);
  }

  /**
   * Reads the properties table posted as ":length" plus ":propTab:0", ":propTab:1" and so on,
   * pushes it into the bean, and records an error for each required row that was posted empty. A
   * row absent from the request counts as "" but is not checked, whereas a posted empty string is.
   * Example: length 3, required flags yes/no/yes, and posted values "a", absent, "" give the list
   * "a", "", "" and an error only for the third row's name. updateProps runs even when errors were
   * found, so the typed values are kept.
   */
  private boolean validatePropsOnly(PageInfo pageInfo, Hashtable errors, boolean showErr)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    if (null == bean)
      return false;

    String pageName = request.getParameter("pageName");
    // The confirm-continue page posts no table, so it always passes.
    if (pageName != null && pageName.equals("confirmContinue"))
      return true;

    // On the instance page the table belongs to the selected RAC instance, not to the RAC database
    // bean.
    if (pageName != null && pageName.equals("racInstProperties"))
    {
      bean = ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo);
    }

    String length = request.getParameter(":length");
    ArrayList tableList = null;
    if (length != null)
    {
      ArrayList rlist = (ArrayList) bean.getPropsReqList();
      ArrayList nlist = (ArrayList) bean.getPropsNameList();
      tableList = new ArrayList();
      // The required-flag and name lists are read by row index, so the posted length must not
      // exceed their sizes.
      int len = Integer.parseInt(length);
      for (int i = 0; i < len; i++)
      {

        String key = ":propTab:" + i;
        String val = request.getParameter(key);
        if (val == null)
        {
          tableList.add("");
        }
        else
        {
          tableList.add(val);
          String req = (String) rlist.get(i);
          if (req != null && req.equals("yes") && (val == null || val.equals("")))
          {
            String name = (String) nlist.get(i);
            errors.put(name, dbconfigBundle.getString("PROP_SPECIFIED"));
          }
        }
      }
    }
    if (tableList != null)
    {
      bean.updateProps(tableList, pageInfo, errors);
    }
    // if validation failed then show errors otherwise ignore
    if (showErr && (!errors.isEmpty()))
    {

      // Title and main texts are added, and false returned, only when showing errors. With showErr
      // false, the row errors stay in the caller's table and the method returns true.
      errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
      errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
      request.setAttribute("errors", errors);
      return false;

    }

    return true;
  }

  /**
   * Validates PDB while adding or editing PDB
   * 
   * @param pageInfo
   * @param errors
   * @return valid
   */
  private boolean validatePDB(PageInfo pageInfo, Hashtable errors)
  {
    // The && short-circuits, so property checks run only after the name passes; a blank or
    // duplicate name therefore skips property parsing and saving for that request.
    boolean valid = true;

    valid = validatePDBTargetName(pageInfo, errors) && validatePDBPropsOnly(pageInfo, errors, true);
    return valid;
  }

  /**
   * Checks the current PDB's target name: it is required and must differ from every other PDB in
   * the CDB bean's list. The selected index is skipped so a PDB does not clash with itself. In add
   * display mode the name is first taken from the targetName parameter; otherwise the stored one
   * is used. With no current PDB it returns false without recording anything.
   */
  private boolean validatePDBTargetName(PageInfo pageInfo, Hashtable errors)
  {
    boolean valid = true;
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

    DBConfigUI dbBean = (DBConfigUI) getBean(pageInfo);
    PDBConfigUI currentPDB = dbBean.getCurrentPDB();
    if (null == currentPDB)
    {
      return false;
    }

    // Get the targetName set from UI - if Add mode
    if (currentPDB.getIsAddDisplayMode())
    {
      String requestTgtName = request.getParameter("targetName");
      currentPDB.setTargetName(requestTgtName);
    }

    // Hook for differentiating validations to be done for save/revviw/test conn etc.
    String pageName = request.getParameter("pageName");
    String targetName = null;
    if (null != currentPDB)
    {
      targetName = currentPDB.getTargetName();
    }

    // Mandatory validation
    if (targetName == null || targetName.equals(""))
    {
      valid = false;
      if (null == errors)
      {
        errors = new Hashtable();
      }
      // The missing and duplicate cases both use the localized target name label as the key, so at
      // most one name error shows.
      errors.put(dbconfigBundle.getString("TGT_NAME"), dbconfigBundle.getString("NAME_SPECIFIED"));
    }

    // Duplicate targetName validation
    List<PDBConfigUI> pdbConfigListUI = dbBean.getPdbConfigUIList();
    int selectedPDBIndex = dbBean.getSelectedPDBIndex();
    for (int i = 0; i < pdbConfigListUI.size(); i++)
    {
      if (i != selectedPDBIndex)
      {
        PDBConfigUI pdbUI = pdbConfigListUI.get(i);
        if (pdbUI.getTargetName().equals(targetName))
        {
          valid = false;
          errors.put(dbconfigBundle.getString("TGT_NAME"), dbconfigBundle.getString("DUPL_TARGET"));
        }
      }
    }
    return valid;
  }

  /**
   * Parses the posted property table like validatePropsOnly, but hands the whole list to the PDB
   * for its own required-field check. It then rejects a service name that matches another PDB's
   * under DBConfigUtil.equalsIgnoreDomain. That error is keyed by the service name itself, so
   * repeated clashes collapse into one entry. The values are saved into the PDB even when errors
   * were found.
   */
  private boolean validatePDBPropsOnly(PageInfo pageInfo, Hashtable errors, boolean showErr)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

    DBConfigUI dbBean = (DBConfigUI) getBean(pageInfo);
    PDBConfigUI currentPDB = dbBean.getCurrentPDB();

    if (null == currentPDB)
    {
      return false;
    }

    // Hook for differentiating validations to be done for save/revviw/test conn etc.
    String pageName = request.getParameter("pageName");
    String length = request.getParameter(":length");
    List<String> reqPropsList = null;
    if (length != null)
    {
      reqPropsList = new ArrayList<>();
      int len = Integer.parseInt(length);
      for (int i = 0; i < len; i++)
      {

        String key = ":propTab:" + i;
        String val = request.getParameter(key);
        if (val == null)
        {
          val = "";
        }
        reqPropsList.add(val);
      }
      // A posted length of 0 gives an empty list, which skips both the required check and the
      // later save.
      if (reqPropsList.size() > 0)
        currentPDB.validateRequiredProps(errors, reqPropsList);
    }

    // Duplicate service name validation
    String serviceName = currentPDB.getProperty("ServiceName");
    if (serviceName != null)
    {
      List<PDBConfigUI> pdbConfigListUI = dbBean.getPdbConfigUIList();
      int selectedPDBIndex = dbBean.getSelectedPDBIndex();
      for (int i = 0; i < pdbConfigListUI.size(); i++)
      {
        if (i != selectedPDBIndex)
        {
          PDBConfigUI pdbUI = pdbConfigListUI.get(i);
          if (DBConfigUtil.equalsIgnoreDomain(serviceName, pdbUI.getProperty("ServiceName")))
          {
            errors.put(serviceName, dbconfigBundle.getString("SERVICE_NAME_EXISTS"));
          }
        }
      }
    }

    if (reqPropsList != null && reqPropsList.size() > 0)
      currentPDB.savePropsData(reqPropsList);

    // if validation failed then show errors otherwise ignore
    if (showErr && (!errors.isEmpty()))
    {

      errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
      errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
      request.setAttribute("errors", errors);
      return false;

    }

    return true;
  }

  /*
   * This method sets the PDB fields when we go back from properties page to PDB Mntr Cfg page. The data needs to be saved. So doing here instead of onSubmit handler.
   */
  private void doSavePropsToCurrentPDB(PageInfo pageInfo)
  {
    // Parses the table the same way as validatePDBPropsOnly but performs no checks. The PDB test
    // connection event calls it first, so the connection test uses the values just typed. Nothing
    // is saved when no table was posted.
    HttpServletRequest request = pageInfo.getServletRequest();

    DBConfigUI dbBean = (DBConfigUI) getBean(pageInfo);
    PDBConfigUI currentPDB = dbBean.getCurrentPDB();

    if (null == currentPDB)
    {
      return;
    }

    String length = request.getParameter(":length");
    List<String> reqPropsList = null;
    if (length != null)
    {
      reqPropsList = new ArrayList<>();
      int len = Integer.parseInt(length);
      for (int i = 0; i < len; i++)
      {

        String key = ":propTab:" + i;
        String val = request.getParameter(key);
        if (val == null)
        {
          val = "";
        }
        reqPropsList.add(val);
      }
    }
    if (reqPropsList != null && reqPropsList.size() > 0)
      currentPDB.savePropsData(reqPropsList);

  }

  /**
   * Validates the sync drilldown. It takes the credential reference chosen in the DB credentials
   * segment, sets the target name on credential-set references, stores it as the sync reference,
   * then runs the bean's sync login check. Only when that leaves no errors is a newly typed
   * credential saved to the repository and committed. Any exception becomes a validation error
   * table with its message and a false result.
   */
  private boolean validateSyncPage(PageInfo pageInfo)
  {
    boolean isValid = true;
    Hashtable errors = new Hashtable();
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

    EMCredentialReference dbRef = null;
    try
    {
      EMCredsSegmentBean dbCredsBean = getDBCredsBean(request);
      dbRef = dbCredsBean.getCredentialReference();
      if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET == dbRef.getCredReferenceType())
      {
        ((EMCredentialReferenceForCredSet) dbRef).setTargetName(bean.getTargetName());
      }

      // At this point, who knows what the CredRefId will be, so do a
      // stash to property. If the user subsequently does a finish, the
      // credential reference resides in the properties, ready for
      // saving.
      bean.getDBConfigObject().setSyncDbCredsRef(dbRef);

      validateSyncLogin(pageInfo, errors);

      if (!errors.isEmpty())
      {
        errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
        errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
        request.setAttribute("errors", errors);
        isValid = false;
      }
      else
      {
        // It is only at this point, when the user goes finishes
        // this wizard, that we explicitly save any new credsets.
        // This is done here, so we have a connection at hand.
        if (dbRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
        {
          EMSecurityContext.getSecurityContext();
          EMCredentialService svc = EMSecurityContext.getCredentialService();
          Connection conn = null;
          try
          {
            conn = Utils.getReposConnection();
            svc.saveCredentialReference(conn, dbRef);
            conn.commit();
          }
          finally
          {
            JDBCUtil.close(conn);
          }
        }
      }
    }
    catch (Exception e)
    {
      m_log.error("ERROR : Credential exception while setting db cred ref ", e);
      errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
      errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
      if (e.getMessage() != null)
        errors.put(dbconfigBundle.getString("ERROR"), e.getMessage());
      request.setAttribute("errors", errors);
      isValid = false;
    }

    return isValid;

  }

  /**
   * Runs the target name and property table checks into one table. If either records something,
   * the table is put on the request and false is returned before the bean's validatePropsData
   * runs. Otherwise the result is whatever validatePropsData returns; callers then search the
   * request's errors with hasOraError to tell login failures apart.
   */
  private boolean validateProps(PageInfo pageInfo)
  {

    Hashtable errors = new Hashtable();
    boolean isValid = false;
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    String pageName = request.getParameter("pageName");
    if (pageName != null && pageName.equals("racInstProperties"))
    {
      bean = ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo);
    }

    validateTargetName(pageInfo, errors);
    validatePropsOnly(pageInfo, errors);

    if (!errors.isEmpty())
    {
      errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
      errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
      request.setAttribute("errors", errors);
      return isValid;
    }
    isValid = bean.validatePropsData(pageInfo);
    return isValid;

  }

  /**
   * Records a "targetName" error when the bean or selected RAC instance has no name; a null bean
   * counts as no name. Callers read the errors table rather than this return value.
   */
  private boolean validateTargetName(PageInfo pageInfo, Hashtable errors)
  {
    boolean valid = true;

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    // determine if this page is properties page for rac instances
    String pageName = request.getParameter("pageName");
    if (pageName != null && pageName.equals("racInstProperties"))
    {
      bean = ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo);
    }

    String targetName = null;
    if (null != bean)
      targetName = bean.getTargetName();

    // Mandatory validation
    if (targetName == null || targetName.equals(""))
    {
      valid = false;
      if (null == errors)
      {
        errors = new Hashtable();
      }
      errors.put("targetName", dbconfigBundle.getString("NAME_SPECIFIED"));
    }
    return valid;
  }

  private void validatePkgs(PageInfo pageInfo)
  {
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    bean.validatePkgs();
  }

  private boolean validateLogin(PageInfo pageInfo)
  {
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    return bean.validateLogin(pageInfo);
  }

  private boolean validateSyncLogin(PageInfo pageInfo, Hashtable errors)
  {
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    return bean.validateSyncLogin(pageInfo, errors);
  }

  /**
   * HTML forms omit unchecked checkboxes, so a missing installDM parameter means the box was
   * cleared, and the flag is reset before the bean validates its parameters.
   */
  private boolean validateParams(PageInfo pageInfo)
  {
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String installDM = request.getParameter("installDM");
    if (installDM == null)
    {
      bean.setInstallDM(false);
    }
    return bean.validateParams(pageInfo);
  }

  // Saves the selected targets in a background thread
  private void doStartTargetsSaveThread(PageInfo pageInfo) throws SQLException
  {
    // Starts saving the list bean's targets on a new thread. Committed is cleared before start, so
    // a refresh of the saving progress page sees the work as pending until the thread's finally
    // block sets it true; clearing it after start could overwrite a fast thread's true.
    DBConfigListUI bean = getListBean(pageInfo);
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), pageInfo.getServletRequest());
    Thread thrd = new Thread(new SavingThread(bean, dbconfigBundle));
    bean.setCommitted(false);
    thrd.start();
  }

  /**
   * Wraps up to two header/text pairs in a table and files it under a request attribute chosen by
   * titleMsg: "warning" and "info" select those attributes, and anything else goes to "errors".
   * Pairs with a null header or text are left out. For example, (req, "titleText", "warning",
   * "mainText", m) stores {titleText=warning, mainText=m} as the warning.
   */
  static final void showMessage(HttpServletRequest request, String titleHeader, String titleMsg, String msgHeader, String msg)
  {
    // the Hashtable as a container for message
    final Hashtable errors = new Hashtable();
    if (titleHeader != null && titleMsg != null)
    {
      errors.put(titleHeader, titleMsg);
    }
    if (msgHeader != null && msg != null)
    {
      errors.put(msgHeader, msg);
    }
    if ("warning".equals(titleMsg))
    {
      request.setAttribute("warning", errors);
    }
    else if ("info".equals(titleMsg))
    {
      request.setAttribute("info", errors);
    }
    else
    {
      request.setAttribute("errors", errors);
    }
  }

  /**
   * Turns the event, page name and mode into the number of the page to render, running
   * validations, background jobs and bean updates along the way. setPage maps the numbers to
   * files, for example 0 properties, 5 summary, 9 discover, 10 discovery progress, 13 instance
   * properties, 14 cluster, 15 confirm, 18 saving progress, 24 PDB properties. Edit mode starts at
   * 0 (24 for a PDB); add mode runs its discovery flow. After that, the handlers keyed on page
   * name or event apply to both modes and may replace the number.
   */
  private int getDisplayPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pagename = request.getParameter("pageName");
    String event = request.getParameter("event");
    String mode = request.getParameter("mode");
    String returnUrl = request.getParameter("returnUrl");
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
    ResourceBundle dbobjectBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle racMsgBundle = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

    // Null parameters become empty strings so the comparisons below need no null checks.
    if (pagename == null)
    {
      pagename = "";
    }
    if (event == null)
    {
      event = "";
    }
    if (mode == null)
    {
      mode = "";
    }

    int pageno = 0;

    if ("edit".equals(mode))
      {
      pageno = 0;
      DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      
      // if PDB display PDB Monitoring CFG Page
      if ("oracle_pdb".equals(type))
      {
        // A PDB is edited through its parent CDB's bean, so the PDB monitoring page is chosen and
        // the PDB with this name is made current.
        pageno = 24;
        //Set the Current PDB with required mon-cfg info checked
        bean.doEditPDBMntrConfigOnly(target);
      }


      Connection conn = null;
      try
      {
        // The group list is looked up on every edit request and put on the request; the connection
        // is closed even if the lookup throws.
        conn = Utils.getReposConnection();
        String groupList = bean.getGroupList((EMConnection) conn);
        // set it in request scope
        request.setAttribute("groupList", groupList);
      }
      finally
      {
        JDBCUtil.close(conn);
      }

    }
    else
    /* mode: add */
    {
      // Angle brackets in the return URL are escaped before it is reused later in this request.
      returnUrl = replaceString(returnUrl);

      if ("showNextPage".equals(event))
      {
        DBConfigListUI bean = getListBean(pageInfo);
        bean.parseTableParams(pageInfo);
        Hashtable errors = new Hashtable();
        boolean valid = bean.validateChanges(pageInfo, errors);
        if (!valid)
        {
          errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
          errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
          request.setAttribute("errors", errors);
          return 9;
        }
        bean.multipleTestConnection(pageInfo, event);
        Hashtable er = (Hashtable) request.getAttribute("errors");
        if (!er.isEmpty())
        {
          er.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
          return 9;
        }
        bean.setAccessedGTPPage(true);
        bean.initGlobalPropsBean();
        return 23;
      }

      if ("multipleTestConn".equals(event))
      {
        DBConfigListUI lbean = getListBean(pageInfo);
        lbean.parseTableParams(pageInfo);
        lbean.multipleTestConnection(pageInfo, event);
        return 9;
      }

      if ("copyMonPassword".equals(event))
      {
        DBConfigListUI lbean = getListBean(pageInfo);
        lbean.parseTableParamsForCopyMonitorCreds(pageInfo);
        String monUser = request.getParameter("specifyMonUser");
        String monPwd = request.getParameter("specifyMonPwd");
        String monRole = request.getParameter("specifyMonRole");
        if (!monUser.isEmpty() && !monPwd.isEmpty())
        {
          if ("NORMAL".equalsIgnoreCase(monRole) && (!"dbsnmp".equals(monUser)))
          {
            // for non dbsnmp role has to be SYSDBA
            lbean.setSpecifyMonUser(monUser);
            lbean.setSpecifyMonRole(monRole);
            if (!"******".equals(monPwd)) 
            {
              lbean.setSpecifyMonPwd(monPwd);
            }
            Hashtable errors = new Hashtable();
            errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
            errors.put("mainText", dbconfigBundle.getString("NORMAL_FOR_DBSNMP_ERR"));
            request.setAttribute("errors", errors);
            return 9;
          }
          else if ("SYSDBA".equalsIgnoreCase(monRole) && ("dbsnmp".equals(monUser)))
          {
            lbean.setSpecifyMonUser(monUser);
            lbean.setSpecifyMonRole(monRole);
            if (!"******".equals(monPwd)) 
            {
              lbean.setSpecifyMonPwd(monPwd);
            }

            Hashtable errors = new Hashtable();
            errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
            errors.put("mainText", dbconfigBundle.getString("SYSDBA_NOT_FOR_DBSNMP"));
            request.setAttribute("errors", errors);
            return 9;
          }
          else
          {
            if (!"******".equals(monPwd)) 
            {
              lbean.setSpecifyMonPwd(monPwd);
            }

            lbean.setSpecifyMonUser(monUser);
            lbean.setSpecifyMonRole(monRole);
            lbean.copyMonitorPassword(pageInfo);
            return 9;
          }
        }
        else
        {
          if (monUser.isEmpty())
          {
            lbean.setSpecifyMonUser(monUser);
          }
          if (monPwd.isEmpty())
          {
            lbean.setSpecifyMonPwd(monPwd);
          }
          Hashtable errors = new Hashtable();
          errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
          errors.put("mainText", dbconfigBundle.getString("EMTPY_SPECIFY_PWD"));
          request.setAttribute("errors", errors);
          return 9;
        }
      }

      if ("showSelectedTargets".equals(event))
      {
        DBConfigListUI bean = getListBean(pageInfo);
        if ("genericProperties".equals(pagename))
        {
          bean.processGlobalPropertiesFromRequest(pageInfo.getServletRequest());
        }
        else
        {
          bean.parseTableParams(pageInfo);
          Hashtable errors = new Hashtable();
          boolean valid = bean.validateChanges(pageInfo, errors);
          if (!valid)
          {
            errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
            errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
            request.setAttribute("errors", errors);
            return 9;
          }
          bean.multipleTestConnection(pageInfo, event);
          Hashtable er = (Hashtable) request.getAttribute("errors");
          if (!er.isEmpty())
          {
            er.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
            return 9;
          }
          bean.initGlobalPropsBean();
        }
        bean.constructSystemView();
        return 20;
      }

      if (PROMOTE_EVENT.equals(event))
      {
        // Promotes the listed entities. Their hosts and clusters decide the flow: more than one
        // host or cluster, or a mix of both, uses the multi-host bean; otherwise the per-agent
        // bean of the first entity is used. Both routes end on the discover page, and the
        // connection is closed afterwards.
        String entityGuids = request.getParameter("entityGuids");
        m_log.info("entityGuids : " + entityGuids);

        String[] entityGuidArray = entityGuids.split(",");
        Connection conn = null;
        try
        {
          conn = Utils.getReposConnection();
          HashMap<String, Set<String>> hostNClusterNamesMap = getHostNClusterNames(conn, entityGuidArray);
          boolean isMultiHostClusterDiscovery = checkForMultiHostClusterDiscovery(hostNClusterNamesMap);
          m_log.info("isMultiHostClusterDiscovery : " + isMultiHostClusterDiscovery);
          if (isMultiHostClusterDiscovery)
          {
            doMultiHostClusterDiscovery(conn, pageInfo, hostNClusterNamesMap);
          }
          else
          {
            doSingleHostClusterDiscovery(conn, pageInfo, entityGuidArray, hostNClusterNamesMap);
          }
        }
        finally
        {
          JDBCUtil.close(conn);
        }
        return 9;

      }
      if ("goto-discovery-result".equals(event))
      {
        return 9;
      }

      // OK on the selected targets overview starts the save and shows saving progress (18). If
      // starting throws SQLException, the error is shown and handling falls through to the
      // discovery state checks below, which pick the page.
      if ("selectedTargetsOverview".equals(pagename) && "ok".equals(event))
      {
        // Save data
        try
        {
          doStartTargetsSaveThread(pageInfo);
          return 18;
        }
        catch (SQLException e)
        {
          showMessage(request, "titleText", dbconfigBundle.getString("ERROR"), "mainText", e.toString());
          logStackTrace(e);
        }
      }
      else
      {
        // Back from the selected targets view goes to generic properties when that page was
        // visited during this discovery, and to the discover table otherwise.
        if ("selectedTargetsView_Prev".equals(event))
        {
          DBConfigListUI bean = getListBean(pageInfo);
          if (bean.getAccessedGTPPage())
            return 23;
          return 9;
        }
        else if ("selectedTargetsOverview".equals(pagename) && Utils.isValidStringValue((request.getParameter("source"))))
        {

          // Tree events on the overview build a client-state proxy from the posted state, root
          // (falling back to _root) and node, with breadcrumbs off, and store it on the list bean
          // under the source name; any other event gets an empty proxy.
          String source = request.getParameter("source");
          String state = request.getParameter("state");
          String root = request.getParameter("root");
          String node = request.getParameter("node");

          if (root == null)
            root = request.getParameter("_root");
          ClientStateHGridDataProxy new_proxy;
          if (event.equals("expand"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, node);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else if (event.equals("expandAll"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, true);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else if (event.equals("collapseAll"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, false);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else
          {
            new_proxy = new ClientStateHGridDataProxy();
            new_proxy.setBreadCrumbsEnabled(false);
          }
          if (new_proxy != null)
          {
            DBConfigListUI bean = getListBean(pageInfo);
            bean.setHGridProxy(source, new_proxy);
          }
          return 20;
        }
        else if ("discover".equals(pagename) && "clusterAsm".equals((request.getParameter("source"))))
        {

          // Same tree handling for the cluster ASM tree on the discover page, stored through
          // setClusterAsmTreeProxy rather than by source name.
          String source = request.getParameter("source");
          String state = request.getParameter("state");
          String root = request.getParameter("root");
          String node = request.getParameter("node");

          if (root == null)
            root = request.getParameter("_root");
          ClientStateHGridDataProxy new_proxy;
          if (event.equals("expand"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, node);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else if (event.equals("expandAll"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, true);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else if (event.equals("collapseAll"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, false);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else
          {
            new_proxy = new ClientStateHGridDataProxy();
            new_proxy.setBreadCrumbsEnabled(false);
          }
          if (new_proxy != null)
          {
            DBConfigListUI bean = getListBean(pageInfo);
            bean.setClusterAsmTreeProxy(new_proxy);
          }
          return 9;
        }

      }
      // From here on, every add-mode request refreshes the list bean's return URL from the query
      // parameters, so a later cancel uses the latest one.
      DBConfigListUI listBean = getListBean(pageInfo);

      listBean.setReturnUrl(getCancelURL(pageInfo));

      // The flag passed to cancelDiscovery is the only difference between the two cancel events;
      // the page is still chosen by the discovered state below.
      if ("cancelDiscovery".equals(event))
      {
        listBean.cancelDiscovery(false);
      }
      else if ("cancelAllDiscovery".equals(event))
      {
        listBean.cancelDiscovery(true);
      }

      // Manual add of a single target makes a new bean the selected one and marks the list bean
      // manual and discovered. Later requests therefore skip discovery, and finish saves at once
      // instead of returning to the list.
      if ("manual_conf".equals(event))
      {
        DBConfigUI tbean = listBean.createNewTarget(pageInfo);
        if (tbean != null)
        {
          listBean.setManualAdd(true);
          listBean.setDiscovered(true);
          tbean.setReturnUrl(listBean.getReturnUrl(pageInfo));
        }
        return 0;
      }
      else if ("rac_manual_conf".equals(event))
      {
        // Manual RAC add requires a detected cluster. Without one, a warning goes to the discovery
        // warning page (19) together with the escaped return URL.
        if (listBean.isNotInCluster())
        {

          Hashtable errors = new Hashtable();
          errors.put("titleText", dbconfigBundle.getString("ERROR"));
          errors.put("mainText", dbconfigBundle.getString("VALIDATE_ERROR"));
          errors.put("mainText", dbconfigBundle.getString("CLUSTER_NOT_FOUND_MANADD"));
          request.setAttribute("warning", errors);
          request.setAttribute("returnUrl", returnUrl);
          return 19;
        }
        DBConfigUI tbean = listBean.createNewRACTarget(pageInfo);
        if (tbean != null)
        {
          listBean.setDiscoveryType(DBConfigListUI.DiscoveryType.CLUSTER);
          listBean.setManualAdd(true);
          listBean.setDiscovered(true);
          tbean.setReturnUrl(listBean.getReturnUrl(pageInfo));

        }
        return 0;
      }
      // Add-PDB
      else if ("pdb_manual_conf".equals(event))
      {
        // Manual PDB add opens the PDB properties page (24) even when no bean is created; getBean
        // then returns null and handleEvent redirects to the cancel URL.
        DBConfigUI bean = listBean.createNewPDBTarget(pageInfo);
        if (bean != null)
        {
          listBean.setManualAdd(true);
          listBean.setDiscovered(true);
          bean.setReturnUrl(listBean.getReturnUrl(pageInfo));

        }
        return 24;
      }

      else if ("showClusterFoundPage".equals(event))
      {
        return 14;
      }

      else if ("discoveryHints".equals(request.getParameter("source")) && "cluster".equals(pagename))
      {
        // The show event opens the advanced discovery hints section on the cluster page; any other
        // event binds the posted form first and then closes the section.
        if ("show".equals(event))
        {
          request.setAttribute("advancedOp", Boolean.TRUE);
        }
        else
        {
          onSubmitForm(pageInfo);
          request.setAttribute("advancedOp", Boolean.FALSE);
        }
        return 14;

      }
      else if ("specifyMonitorPwd".equals(request.getParameter("source")) && "discover".equals(pagename))

      {
        // Same toggle for the common monitoring credentials header on the discover page; on show,
        // the typed rows are parsed first so they survive the re-render.
        if ("show".equals(event))
        {
          listBean.parseTableParamsForCopyMonitorCreds(pageInfo);
          listBean.setCommonCredsHeaderState("true");
        }
        else
        {
          listBean.setCommonCredsHeaderState("false");
          onSubmitForm(pageInfo);

        }
        return 9;

      }

      // Discovery state machine. Not yet discovered but in a cluster: show the cluster page (14).
      // Not discovered and not polling: start DiscoveryThread and show progress (10). Not
      // discovered while the progress page polls: stay on 10 with a message naming the current
      // host, where the op code picks one of two texts. Discovered: show the table (9) and attach
      // warnings unless they were just acknowledged.
      if (!listBean.isDiscovered() && listBean.isInCluster() && !"discoveryProgress".equals(pagename))
      {

        pageno = 14;
      }

      else if (!listBean.isDiscovered() && !"discoveryProgress".equals(pagename))
      {

        try
        {
          Thread discovery = new Thread(new DiscoveryThread(listBean, NLSUtil.getClientLocale(request)));
          discovery.start();
          pageno = 10;
        }
        catch (Exception e)
        {
          Hashtable errors = new Hashtable();
          errors.put("titleText", dbconfigBundle.getString("ERROR"));
          errors.put("mainText", e.toString());
          request.setAttribute("errors", errors);
          logStackTrace(e);
          // If the thread cannot start, the bean is marked discovered, so the discover page shows
          // the error instead of waiting on a thread that never ran.
          listBean.setDiscovered(true);
          pageno = 9;
        }
      }
      else if (!listBean.isDiscovered() && "discoveryProgress".equals(pagename))
      {
        pageno = 10;

        String message;
        if (listBean.getDiscoveryOpCode() == 1)
        {
          message = racMsgBundle.getString("DISCOVERY_ON_HOST");
        }
        else
        {

          message = racMsgBundle.getString("DISCOVERY_CANCEL_HOST");

        }

        if (message != null)
        {
          message = message + listBean.getCurrentHost();
          request.setAttribute("DISC_TEXT", message);

        }
      }

      else
      {
        pageno = 9;
        // check for the warnings, only if pageinfo has come to discover from progress as we need to show warnings only after discovery
        if (!"afterShowWarnings".equals(event))
        {
          listBean.setDiscoveryWaringOnRequest(pageInfo);
        }
      }
    }
    // This discover page handling runs after the blocks above in both modes and may override their
    // page number.
    if ("discover".equals(pagename))
    {

      DBConfigListUI listBean = getListBean(pageInfo);

      // Row edits are parsed for every event except OK, which validates the rows parsed on earlier
      // requests.
      if (!"ok".equals(event))
      {
        listBean.parseTableParams(pageInfo);
      }

      if ("goto".equals(event))
      {
        String source = request.getParameter("source");
        if ("db".equals(source))
        {
          listBean.handleNavigation(pageInfo);
        }
        else if ("listener".equals(source))
        {
          listBean.handleListenerNav(pageInfo);
        }
        else if ("osm".equals(source))
        {
          listBean.handleOsmNavigation(pageInfo);
        }
      }
      else if ("ok".equals(event))
      {
        // OK on the discover page starts the save thread for valid rows and shows saving progress
        // (18). If starting fails, the error is set and the progress page (6) is chosen instead.
        // When validation passes with no errors but nothing is selected, an information message is
        // added as well.
        Hashtable errors = new Hashtable();
        boolean valid = listBean.validateChanges(pageInfo, errors);
        if (valid)
        {
          try
          {
            Thread thrd = new Thread(new SavingThread(listBean, dbconfigBundle));
            listBean.setCommitted(false);
            thrd.start();
            pageno = 18;
          }
          catch (Exception e)
          {
            errors.put("titleText", dbconfigBundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            logStackTrace(e);
          }
        }

        if (!valid)
        {
          errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
          errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));

          request.setAttribute("errors", errors);
        }
        else if (errors.isEmpty() && !listBean.hasSelected())
        {
          Hashtable info = new Hashtable();
          info.put("titleText", dbobjectBundle.getString("INFORMATION"));

          info.put("mainText", "No targets were selected."); // Todo: Move to resource bundle

          request.setAttribute("info", info);
        }
        else if (pageno != 18)
        {
          pageno = 6;
        }
      }
      else if (event.startsWith("hgd"))
      {
        // Events starting with "hgd" are handed to the list bean and keep the discover page.
        listBean.doHgridEvent(pageInfo);
        pageno = 9;
      }
      else
      {

        // Same tree handling for the discovered PDBs grid, stored by source name through
        // setPdbGridProxy.
        if ("discoveredPDBS".equals(request.getParameter("source")))
        {
          String source = request.getParameter("source");
          String state = request.getParameter("state");
          String root = request.getParameter("root");
          String node = request.getParameter("node");

          if (root == null)
            root = request.getParameter("_root");
          ClientStateHGridDataProxy new_proxy;
          if (event.equals("expand"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, node);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else if (event.equals("expandAll"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, true);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else if (event.equals("collapseAll"))
          {
            new_proxy = new ClientStateHGridDataProxy(state, root, false);
            new_proxy.setBreadCrumbsEnabled(false);
          }
          else
          {
            new_proxy = new ClientStateHGridDataProxy();
            new_proxy.setBreadCrumbsEnabled(false);
          }
          if (new_proxy != null)
          {
            DBConfigListUI bean = getListBean(pageInfo);
            bean.setPdbGridProxy(source, new_proxy);
          }
          return 9;
        }
        
        
        // Row action events use their first character as the action and need at least two
        // characters. First the selected row's bean gets a return URL to this controller with
        // goto-discovery-result, so leaving its pages lands back on the discover table. Then 'a'
        // opens single-instance ASM configuration (17), 'r' cluster ASM configuration (22), 'c'
        // properties (0) after makeOriginalCopy, 'm' the threshold metrics page (11) at the bean's
        // monitoring level, and 'p' PDB properties (24).
        String eval = request.getParameter("event");
        if (eval != null)
        {
          if (eval.length() > 1)
          {
            DBConfigUI bean = listBean.getSelectedBean();
            if (bean != null)
            {
              Map props = new HashMap(3);
              props.put("mode", "add");
              props.put("event", "goto-discovery-result");
              props.put("emdUrl", request.getParameter("emdUrl"));
              props.put("isMultiClusterHostDisc", request.getParameter("isMultiClusterHostDisc"));
              String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/config";
              String returnUrl2 = URLUtil.getURL(url, props);
              bean.setReturnUrl(returnUrl2);
            }

            char et = eval.charAt(0);
            if (et == 'a')
            {
              pageno = 17;
              return pageno;
            }
            else if (et == 'r')
            {
              pageno = 22;
              return pageno;
            }

            if (et == 'c')
            {
              pageno = 0;
              if (bean != null)
              {
                bean.makeOriginalCopy();
              }

            }
            else if (et == 'm')
            {
              if (bean != null)
              {
                int level = bean.getMonitorStateNo();
                bean.getMetricsData(pageInfo, level);
                bean.setLevel(level);
                handleMetricsEvent(request);
              }
              pageno = 11;
            }
            else if (et == 'p')
            {
              pageno = 24;
            }
          }
        }

      }
    }

    else if ("clusterAsmConfig".equals(pagename))
    {

      // Cluster ASM events go to ClusterAsmGuidedDiscoveryHandler with either the cluster bean
      // (22) or the selected single-instance bean (17), whichever is being configured. Finish,
      // finishSI, or cancelAsm while single-instance properties exist returns to the discover
      // page. A ValidationException re-renders the same ASM page with its errors and the bean's OK
      // event value.
      ClusterAsmConfigObject object = null;

      try
      {
        DBConfigListUI listBean = getListBean(pageInfo);

        if (listBean.isConfiguringClusterAsm())
        {
          object = listBean.getClusterAsmBean(pageInfo);
          pageno = 22;
        }
        else
        {
          object = listBean.getSelectedAsmBean(pageInfo);
          pageno = 17;
        }

        ClusterAsmGuidedDiscoveryHandler.getInstance().handleEvent(pageInfo, object, listBean.getSelectedOsmData(), listBean.getSelectedOsmTargetInstance());

        if ("finish".equals(event) || "finishSI".equals(event) || ("cancelAsm".equals(event) && listBean.getSIProps(pageInfo, null) != null && !listBean.getSIProps(pageInfo, null).isEmpty()))
        {
          pageno = 9;
        }

      }
      catch (ValidationException e)
      {
        Hashtable<String, String> errors = e.getErrors();
        if (errors != null)
        {

          ClusterAsmUtil.addValidationErrorsToRequest(errors, pageInfo);
          DBConfigListUI listBean = getListBean(pageInfo);

          if (listBean.isConfiguringClusterAsm())
          {
            object = listBean.getClusterAsmBean(pageInfo);
            pageno = 22;
          }
          else
          {
            object = listBean.getSelectedAsmBean(pageInfo);
            pageno = 17;
          }
          request.setAttribute("okEventValue", object.getOkEventValue());
        }
      }
    }
    else if ("goto".equals(event))
    {

      // Wizard train navigation: value is the step clicked and pagename is the page being left.
      // Each step's default page is 1 properties (0), 2 packages (2), 3 credentials (4), 4
      // parameters (3), 5 summary (5). The checks below may keep the user on the current page or
      // skip steps the bean does not need.
      String value = request.getParameter("value");
      if (value.equals("1"))
      {
        pageno = 0;
      }
      else if (value.equals("2"))
      {
        pageno = 2;
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);

        if ("properties".equals(pagename))
        {
          // Leaving properties collects every property check into one table, while validateProps
          // fills its own table on the request. Shared-table errors keep properties. An invalid
          // result that is not a login failure asks for confirmation (15), unless the problem is a
          // duplicate target. A login failure stays on properties. Valid mounted databases go to
          // summary. GE101 databases skip packages (installPkgs "0") for credentials or summary.
          // The rest go to packages after validatePkgs.
          Hashtable errors = new Hashtable();
          validateRACDBOnly(pageInfo, errors);
          validateTargetName(pageInfo, errors);
          validatePropsOnly(pageInfo, errors);
          boolean validProps = validateProps(pageInfo);

          validateIfRACNotExistsForOtherCluster(pageInfo, errors);
          if (!errors.isEmpty())
          {
            errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
            errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));

            request.setAttribute("errors", errors);
            pageno = 0;
          }
          else if (!validProps && !unamePwdFailure(pageInfo))
          {
            // re-render this page for a duplicate target, otherwise ask for confirmation
            if (hasDuplicateTargetError(pageInfo))
              pageno = 0;
            else
              pageno = 15; // confirmation continue page
          }
          else if (!validProps && unamePwdFailure(pageInfo))
          {
            pageno = 0;
          }
          else if (bean.isMount())
          {
            pageno = 5;
          }
          else if (bean.isGE101())
          {
            bean.setInstallPkgs("0");

            if (bean.isCredentials())
            {

              pageno = 4;
            }
            else
            {

              pageno = 5;
            }
          }
          else
          {
            validatePkgs(pageInfo);
          }

          // For a new target that is not staying on properties, the database system is checked
          // too. An empty system name, a duplicate system, or a system that does not match the
          // target sends the user back to properties with the matching message; other statuses
          // leave the page as chosen.
          if ((bean.getDBConfigObject().isEdit() == false) && (0 != pageno))
          {
            String msgId = null;
            DBConfigObject.ValidateStatus status;
            status = bean.getDBConfigObject().validateSystem();

            if (status == DBConfigObject.ValidateStatus.SYSTEM_EMPTY_CONN_SUC)
              msgId = "DB_SYSTEM_NAME_EMPTY";
            else if (status == DBConfigObject.ValidateStatus.SYSTEM_EXIST_CONN_SUC || status == DBConfigObject.ValidateStatus.SYSTEM_EXIST_CONN_FAIL)
              msgId = "DUPLICATE_DB_SYSTEM_NAME";
            else if (status == DBConfigObject.ValidateStatus.SYSTEM_UNMATCH_TGT_EXISTS)
              msgId = "DB_SYSTEM_UNMATCH_DB_TGT";

            if (Utils.isValidStringValue(msgId))
            {
              errors.put("titleText", dbconfigBundle.getString("ERROR"));
              errors.put("mainText", dbconfigBundle.getString(msgId));
              request.setAttribute("errors", errors);
              pageno = 0;
            }
          }

        }
        else if ("credentials".equals(pagename))
        {
          if (bean.isGE101())
          {
            pageno = 0;
          }
        }
      }
      else if (value.equals("3"))
      {
        // Step 3 defaults to credentials (4); from packages with installPkgs "0" and no
        // credentials needed, it jumps to summary.
        pageno = 4;

        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        if ("packages".equals(pagename))
        {
          if ("0".equals(bean.getInstallPkgs()))
          {
            if (!bean.isCredentials())
            {
              pageno = 5;
            }
          }
        }

      }// end 3 step
      else if (value.equals("4"))
      {
        // Step 4 defaults to parameters (3). From credentials, a failed DB credential check keeps
        // credentials, and installPkgs "0" goes to summary. From summary, the page is chosen by
        // validating again: mounted or invalid goes to properties, GE101 to credentials or
        // properties, installPkgs "0" to credentials or packages.
        pageno = 3;
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        if ("credentials".equals(pagename))
        {
          if (!processDBCreds(pageInfo))
          {
            pageno = 4;
          }
          else if ("0".equals(bean.getInstallPkgs()))
          {
            pageno = 5;
          }
        }
        else if ("summary".equals(pagename))
        {
          boolean validProps = validateProps(pageInfo);
          if (bean.isMount())
          {
            pageno = 0;
          }
          else if (!validProps)
          {
            pageno = 0;
          }
          else if (bean.isGE101())
          {
            pageno = 0;
            if (bean.isCredentials())
            {
              pageno = 4;
            }

          }
          else if ("0".equals(bean.getInstallPkgs()))
          {
            pageno = 2;
            if (bean.isCredentials())
            {
              pageno = 4;
            }

          }
        }
      }
      else if (value.equals("5"))
      {
        // Summary is reached only if the host credentials pass their remote test and the bean
        // accepts the tablespace values; the || short-circuits, so tablespaces are not checked
        // after a host failure, and parameters are shown again.
        pageno = 5;
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        // parse the table if any
        if (!processHostCreds(pageInfo) || !bean.validateTablespace(pageInfo))
        {
          pageno = 3;
        }

      }
    }
    else
    {
      // Role change saves the table without raising errors and re-renders the same page.
      if ("changeRole".equals(event))
      {
        Hashtable errors = new Hashtable();
        validatePropsOnly(pageInfo, errors, false);
        if (pagename != null && pagename.equals("racInstProperties"))
        {
          pageno = 13;
        }
        else
        {
          pageno = 0;
        }
      }
      else if ("testConn".equals(event))
      {
        // parse the table if any
        Hashtable errors = new Hashtable();
        // Test connection stays on the current page (13 for an instance, otherwise 0). It runs
        // only when the table and instance count pass, and the && stops at the first failure. On
        // the instance page the selected instance is the bean tested.
        Object bean = getBean(pageInfo);
        if (pagename != null && pagename.equals("racInstProperties"))
        {
          bean = ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo);
          pageno = 13;
        }
        else
        {
          pageno = 0;
        }

        if (validatePropsOnly(pageInfo, errors) && validateRACDBOnly(pageInfo, errors))
        {
          ((DBConfigUI) bean).testConnection(pageInfo);
        }

      }
      else if ("finish_props".equals(event))
      {
        pageno = 5;
      }
      else if ("finish".equals(event))
      {
        // Check Mode. Add Mode with disc Target Or Edit Mode Or Add Mode with ManualAdded Target
        if ("add".equals(mode))
        {
          // In add mode the bean is saved into the list. A CDB-context bean first submits its PDB,
          // then onOK and the put file name are applied, and addTarget records the target. A
          // manually added target is saved at once on a thread (18); a discovered one returns to
          // the discover table with the row index reset. If the save thread cannot start, the page
          // number keeps its earlier value.
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          if(bean != null && bean.getShowCDBContext())
          {
              bean.doSubmitPDB();
          }
          
          //This handles the scenario when standalone, RAC or PDB target was MANUALLY ADDED;
          //Doesn't handle the scenario : cluster targets were selected;
          if (bean != null)
          {
            bean.onOK();
            bean.setPutFileName(pageInfo);
          }
          
          DBConfigListUI listBean = getListBean(pageInfo);
          listBean.addTarget(pageInfo);
          if (listBean.isManualAdd())
          {
            try
            {
              doStartTargetsSaveThread(pageInfo);
              pageno = 18;
            }
            catch (SQLException e)
            {
              Hashtable errors = new Hashtable();
              errors.put("titleText", dbconfigBundle.getString("ERROR"));
              errors.put("mainText", e.toString());
              request.setAttribute("errors", errors);
              logStackTrace(e);
            }
          }
          else
          {
            listBean.setRowIndex();
            pageno = 9;
          }
        }
        else
        // EDIT EDIT Mode
        {
          // Edit mode saves the single bean on its own thread and shows saving progress; if the
          // thread cannot start, the error is shown on the progress page (6) instead.
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          if(bean.getShowCDBContext())
          {
              bean.doSubmitPDB();
          }
          bean.setPutFileName(pageInfo);
          try
          {
            Thread thrd = new Thread(new SavingThread(bean, dbconfigBundle));
            bean.setCommitted(false);
            thrd.start();
            pageno = 18;
          }
          catch (Exception e)
          {
            Hashtable errors = new Hashtable();
            errors.put("titleText", dbconfigBundle.getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            logStackTrace(e);
          }
          if (pageno != 18)
            pageno = 6;

        }
      }
      else if ("gotoInst".equals(event))
      {
        // Going to the instance view checks privileges and packages again and shows properties.
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.checkPrivs(pageInfo);
        bean.validatePkgs();
        pageno = 0;
      }
      else if ("view_thres".equals(event))
      {
        // The three threshold views differ only in the level passed to getMetricsData and
        // setLevel: 0, 1 or 2.
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.getMetricsData(pageInfo, 0);
        bean.setLevel(0);
        handleMetricsEvent(request);
        pageno = 7;

      }
      else if ("view_rec_thres".equals(event))
      {
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.getMetricsData(pageInfo, 1);
        bean.setLevel(1);
        handleMetricsEvent(request);
        pageno = 7;
      }
      else if ("view_comp_thres".equals(event))
      {
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.getMetricsData(pageInfo, 2);
        bean.setLevel(2);
        handleMetricsEvent(request);
        pageno = 7;
      }
      else if ("ok_t".equals(event))
      {
        pageno = 9;
      }
      else if ("metrics".equals(pagename))
      {
        handleMetricsEvent(request);
        pageno = 7;
      }
      else if ("metricst".equals(pagename))
      {
        handleMetricsEvent(request);
        pageno = 11;
      }
      else if ("selectDefTbsp".equals(event))
      {
        // The tablespace picker page gets a script URL naming the form field it fills: default or
        // temporary tablespace.
        request.setAttribute("tablespace", "javascript:lovSelect(window.opener.document.paramForm.spDefTbsp)");
        pageno = 8;
      }
      else if ("selectTmpTbsp".equals(event))
      {
        request.setAttribute("tablespace", "javascript:lovSelect(window.opener.document.paramForm.spTmpTbsp)");
        pageno = 8;
      }
      else if ("finishRacInst".equals(event))
      {
        // Finish on an instance page collects name, table and pre-finish instance checks in one
        // table, and errors keep the instance page. A validation failure that is not a login
        // failure asks for confirmation (15) and records prevEvent, so confirm_yes can finish the
        // same way; a duplicate target or a login failure stays on the page instead. A valid
        // instance is finished and the RAC properties page (0) returns.
        RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
        Hashtable errors = new Hashtable();
        validateTargetName(pageInfo, errors);
        validatePropsOnly(pageInfo, errors);
        bean.preFinishRacInstanceCheck(errors);
        boolean validProps = validateProps(pageInfo);

        if (!errors.isEmpty())
        {
          errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
          errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
          request.setAttribute("errors", errors);
          pageno = 13;
        }
        else if (!validProps && !unamePwdFailure(pageInfo))
        {

          if (hasDuplicateTargetError(pageInfo))
            pageno = 13;
          else
          {
            pageno = 15; // confimation continue page
            request.setAttribute("prevEvent", event);
          }
        }
        else if (!validProps && unamePwdFailure(pageInfo))
        {
          pageno = 13;
        }
        else
        {
          bean.doFinishRacInstance(pageInfo);
          pageno = 0;
        }

      }
      // Apply on RAC PROPS page is same as Finish ,Except in Finish case we go back to instance view page.
      // and in Apply case , we go to Property page of the next instance or previous instance.
      else if ("applyRacInst".equals(event))
      {
        // Apply runs the same checks as Finish but stays on the instance page, finishing this
        // instance and opening a new one through doNewRacInstance. A login failure, or a duplicate
        // target with other failures, applies nothing and keeps the page.
        pageno = 13;
        RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
        Hashtable errors = new Hashtable();
        validateTargetName(pageInfo, errors);
        validatePropsOnly(pageInfo, errors);
        bean.preFinishRacInstanceCheck(errors);
        boolean validProps = validateProps(pageInfo);

        if (!errors.isEmpty())
        {
          errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
          errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
          request.setAttribute("errors", errors);
        }
        else if (!validProps && !unamePwdFailure(pageInfo) && !hasDuplicateTargetError(pageInfo))
        {
          pageno = 15; // confimation continue page
          request.setAttribute("prevEvent", event);
        }
        else if (validProps && !unamePwdFailure(pageInfo))
        {
          bean.doFinishRacInstance(pageInfo);
          bean.doNewRacInstance(pageInfo); // creates the current New Instance Selected in instances page. //Go to props page.
        }
      }

      else if ("deleteAllRacInst".equals(event))
      {
        // parse the table if any
        Hashtable errors = new Hashtable();
        // The instance list actions (delete all, sync, add, edit, delete, test) first save and
        // validate the RAC page's table, and a failure keeps properties (0) with errors. Add and
        // edit move to the instance page only when the bean accepts the action.
        if (!validatePropsOnly(pageInfo, errors))
        {
          pageno = 0;
        }
        else
        {
          RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
          bean.doDeleteAllRacInstance(pageInfo);
          pageno = 0; // return to the summary page
        }
      }
      else if ("syncRacInsts".equals(event))
      {
        Hashtable errors = new Hashtable();
        if (!validatePropsOnly(pageInfo, errors))
        {
          pageno = 0;
        }
        else
        {
          RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
          bean.doSyncAllRacInstance(pageInfo);
          pageno = 0;// return to the summary page
        }
      }
      else if ("cancelRacInst".equals(event))
      {
        // Should not call validation in RAC Cancel button event processing.
        RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
        bean.doCancelRacInstance(pageInfo);
        pageno = 0;
      }
      else if ("addRacInst".equals(event))
      {
        pageno = 0;
        Hashtable errors = new Hashtable();
        if (validatePropsOnly(pageInfo, errors))
        {
          RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
          // if the method returns true, set page to racInstProperties else return to the summary page
          if (bean.doNewRacInstance(pageInfo))
            pageno = 13;
        }
      }
      else if ("editRacInst".equals(event) || "editInstanceByClick".equals(event))
      {
        Hashtable errors = new Hashtable();
        // Validate page first before proceeding
        if (!validatePropsOnly(pageInfo, errors))
        {
          pageno = 0;
        }
        else
        {
          RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
          // if the method returns true, set page to racInstProperties else return to the summary page
          if (bean.doEditRacInstance(pageInfo))
            pageno = 13;
          else
            pageno = 0;
        }
      }
      else if ("deleteRacInst".equals(event))
      {
        // parse the table if any
        Hashtable errors = new Hashtable();
        if (!validatePropsOnly(pageInfo, errors))
        {
          pageno = 0;
        }
        else
        {
          RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
          bean.doDeleteRacInstance(pageInfo);
          pageno = 0;
        }

      }
      else if ("tstCnnRacInst".equals(event))
      {
        // parse the table if any
        Hashtable errors = new Hashtable();
        if (!validatePropsOnly(pageInfo, errors))
        {
          pageno = 0;
        }
        else
        {
          RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
          bean.doTestConnectionRacInstance(pageInfo);
          pageno = 0;
        }
      }
      else if ("changeRacHost".equals(event))
      {
        // parse the table if any
        Hashtable errors = new Hashtable();
        // Changing an instance's host saves the table silently; syncHost then updates that
        // instance before the instance page is shown again.
        validatePropsOnly(pageInfo, errors, false);
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean = ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo);
        ((RACInstConfigUI) bean).syncHost();
        pageno = 13;
      }
      // ADD-PDB
      else if ("addPDB".equals(event))
      {
        // The PDB list actions save and validate the CDB page's table first. Add and edit then
        // open the PDB page (24) if the bean agrees, while delete, delete all, sync and test stay
        // on properties.
        pageno = 0;
        Hashtable errors = new Hashtable();
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        if (validatePropsOnly(pageInfo, errors) && bean.doAddNewPDB(pageInfo))
        {
          pageno = 24;
        }
      }
      else if ("editPDB".equals(event))
      {
        Hashtable errors = new Hashtable();
        pageno = 0;
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        if (validatePropsOnly(pageInfo, errors) && bean.doEditPDB(pageInfo))
        {
          pageno = 24;
        }
      }
      else if ("deletePDB".equals(event))
      {
        Hashtable errors = new Hashtable();
        pageno = 0;
        if (validatePropsOnly(pageInfo, errors))
        {
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          bean.doDeletePDB(pageInfo);
        }
      }
      else if ("deleteAllPDBs".equals(event))
      {
        Hashtable errors = new Hashtable();
        pageno = 0;
        if (validatePropsOnly(pageInfo, errors))
        {
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          bean.doDeleteAllPDB(pageInfo);
        }
      }
      else if ("syncPDBs".equals(event))
      {
        Hashtable errors = new Hashtable();
        pageno = 0;
        if (validatePropsOnly(pageInfo, errors))
        {
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          bean.doSyncAllPDB(pageInfo);
        }
      }
      else if ("testConnPDBFromCDBPage".equals(event))
      {
        Hashtable errors = new Hashtable();
        boolean valid = validatePropsOnly(pageInfo, errors);
        if (valid)
        {
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          bean.doTestConnPDBFromCDBPage(pageInfo);
        }
        pageno = 0;
      }
      else if ("testConnPDBMntrCfg".equals(event))
      {
        // The PDB page test saves the typed values into the current PDB before testing, and stays
        // on that page.
        doSavePropsToCurrentPDB(pageInfo);
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.doTestConnPDBMntrCfg(pageInfo);
        pageno = 24;
      }
      else if ("cancelPDB".equals(event))
      {
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.doCancelPDB();
        pageno = 0;
      }
      else if ("saveAddPDB".equals(event))
      {
        // Save on the PDB page validates the PDB name and properties and tests the connection
        // whatever the result. Errors keep the PDB page. A failed test asks for confirmation (15)
        // with prevEvent saveAddPDB. Success clears the test message and finishes the PDB,
        // returning to properties. Review below takes the same steps but ends on the PDB summary
        // (25).
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);

        Hashtable errors = new Hashtable();
        validatePDB(pageInfo, errors);

        boolean validConnProps = bean.doTestConnPDBMntrCfg(pageInfo);

        if (!errors.isEmpty())
        {
          errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
          errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
          request.setAttribute("errors", errors);
          pageno = 24;
        }

        else if (!validConnProps)
        {
          pageno = 15; // confimation continue page
          request.setAttribute("prevEvent", event);
        }
        else
        {
          request.removeAttribute("info"); // Test conn info/error 
          bean.doFinishPDB(pageInfo);
          pageno = 0;
        }
      }
      else if ("reviewPDB".equals(event))
      {

        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);

        Hashtable errors = new Hashtable();
        validatePDB(pageInfo, errors);

        boolean validConnProps = bean.doTestConnPDBMntrCfg(pageInfo);

        if (!errors.isEmpty())
        {
          errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
          errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
          request.setAttribute("errors", errors);
          pageno = 24;
        }

        else if (!validConnProps)
        {
          pageno = 15; // confimation continue page
          request.setAttribute("prevEvent", event);
        }
        else
        {
          request.removeAttribute("info"); // Test conn info/error 
          pageno = 25; // PDB Summary Page.
        }
      }

      else if ("backToPDBProp".equals(event))
      {
        pageno = 24;
      }
      // Show Hide PDB events start
      else if ("showHidePluggableDbs".equals((request.getParameter("source"))) && "properties".equals(pagename))
      {
        // Show/hide toggles: on properties the table is saved first and the PDB list visibility
        // flips; the CDB toggles keep the PDB properties or PDB summary page.
        Hashtable errors = new Hashtable();
        validatePropsOnly(pageInfo, errors);
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.doShowHidePDBs();
        pageno = 0;
      }
      else if ("showHidePluggableDbs".equals((request.getParameter("source"))) && "summary".equals(pagename))
      {
        pageno = 5;
      }
      else if ("showHideCDB".equals((request.getParameter("source"))) && "pdbProperties".equals(pagename))
      {
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.doShowHideCDB();
        pageno = 24;
      }
      else if ("showHideCDB".equals((request.getParameter("source"))) && "pdbSummary".equals(pagename))
      {
        DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
        bean.doShowHideCDB();
        pageno = 25;
      }// Show Hide PDB events end

      else if ("discover".equals(event))
      {
        // Discovery scope cluster or hub sets that type and validates optional discovery hints. A
        // bad format or unknown hint names reopen the cluster page with advanced options shown.
        // Any other scope means single instance. The discovered flag is then cleared and a new
        // DiscoveryThread starts behind the progress page (10).
        String scope = request.getParameter("scope");
        DBConfigListUI listBean = getListBean(pageInfo);

        if ("cluster".equals(scope) || "hub".equals(scope))
        {
          if ("hub".equals(scope))
          {
            listBean.setDiscoveryType(DBConfigListUI.DiscoveryType.HUB);
          }
          else
          {
            listBean.setDiscoveryType(DBConfigListUI.DiscoveryType.CLUSTER);
          }

          String hints = request.getParameter("discoveryHintParams");
          if (hints != null && !("".equals(hints.trim())))
          {
            listBean.setDiscoveryHintParams(hints);
            if (!listBean.checkHintsFormat())
            {
              Hashtable errors = new Hashtable();
              errors.put("titleText", "Error");
              errors.put("mainText", racMsgBundle.getString("DISCOVERY_HINTS_FORMAT_WRONG"));
              request.setAttribute("errors", errors);
              request.setAttribute("advancedOp", Boolean.TRUE);
              return 14;
            }
            ArrayList<String> invalid = listBean.checkForValidHintName();
            if (invalid.size() > 0)
            {
              Hashtable errors = new Hashtable();
              errors.put("titleText", "Error");
              errors.put("mainText", racMsgBundle.getString("DISCOVERY_HINTS_UNSUPPORTED") + invalid);
              request.setAttribute("errors", errors);
              request.setAttribute("advancedOp", Boolean.TRUE);
              return 14;
            }
          }
        }
        else
        {
          // Set the discovery type to SI
          listBean.setDiscoveryType(DBConfigListUI.DiscoveryType.SI);
        }

        // we could have returned from advanced operations to 'parse hints', and now calling for discovery
        listBean.setDiscovered(false);
        try
        {
          Thread discovery = new Thread(new DiscoveryThread(listBean, NLSUtil.getClientLocale(request)));
          discovery.start();
          pageno = 10;
        }
        catch (Exception e)
        {
          Hashtable errors = new Hashtable();
          errors.put("titleText", dbconfigBundle.getString("ERROR"));
          errors.put("mainText", e.toString());
          request.setAttribute("errors", errors);
          logStackTrace(e);
          listBean.setDiscovered(true);
          pageno = 9;
        }

      }
      else if (event.equals("confirm_no"))
      {
        // No on the confirmation page returns to the page named in from; for a PDB the connection
        // is tested again so its message shows again.
        String from = request.getParameter("from");
        if ("racInstProperties".equals(from))
        {
          pageno = 13;
        }
        else if ("pdbProperties".equals(from))
        {
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          bean.doTestConnPDBMntrCfg(pageInfo);
          pageno = 24;
        }
        else
        {
          pageno = 0;
        }
      }
      else if (event.equals("confirm_yes"))
      {
        // Yes on the confirmation page completes the action recorded in prevEvent: an instance
        // finish or apply, or a PDB save or review. Any other origin proceeds to summary (5).
        String from = request.getParameter("from");
        if ("racInstProperties".equals(from))
        {
          RACDBConfigUI bean = (RACDBConfigUI) getBean(pageInfo);
          bean.doFinishRacInstance(pageInfo);
          String opType = request.getParameter("prevEvent");

          if ("applyRacInst".equals(opType))
          {
            bean.doNewRacInstance(pageInfo);
            pageno = 13;
          }
          else if ("finishRacInst".equals(opType))
          {
            pageno = 0;
          }
        }

        else if ("pdbProperties".equals(from))
        {
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          String opType = request.getParameter("prevEvent");

          if ("saveAddPDB".equals(opType))
          {
            bean.doFinishPDB(pageInfo);
            pageno = 0;
          }
          // Previous Operation Review - Go to PDB Summary Page
          else if ("reviewPDB".equals(opType))
          {
            pageno = 25;
          }
        }
        else
        {
          pageno = 5;
        }
      }
      else if (event.equals("showWarning"))
      {
        // The warning page lists all discovery warnings. Acknowledging clears them, and the
        // discover page then skips adding warnings for the afterShowWarnings event.
        DBConfigListUI listBean = getListBean(pageInfo);
        pageno = 19;
        listBean.setAllDiscoveryWarningsOnRequest(pageInfo);
      }
      else if (event.equals("afterShowWarnings"))
      {
        DBConfigListUI listBean = getListBean(pageInfo);
        listBean.clearDiscoveryWarnings();
        pageno = 9;
      }
    }

    // Summary lists the PDBs unless the event is hide.
    if (pageno == 5)
    {
      request.setAttribute("showPdbs", true);
      if ("hide".equals(event))
        request.setAttribute("showPdbs", false);
    }
    return pageno;

  }


  /**
   * Promote flow for several hosts or clusters. The multi-host bean is rebuilt from scratch, and
   * the isMultiClusterHostDisc request attribute makes getListBean return that bean for the rest
   * of this request. Cluster discovery is chosen whenever a cluster name was found. The bean is
   * marked promoted and discovered, so no discovery thread runs before related targets are loaded.
   */
  private void doMultiHostClusterDiscovery(Connection conn, PageInfo pageInfo, HashMap<String, Set<String>> hostNClusterNamesMap)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    cleanUpMultiListBean(pageInfo);
    DBConfigMultiListUI bean = getMultiListBean(pageInfo);
    bean.setHostNClusterNamesMap(hostNClusterNamesMap);
    bean.initialize(conn);
    request.setAttribute("isMultiClusterHostDisc", "true");
    bean.setReturnUrl(getCancelURL(pageInfo));
    showErrWarnForMultiDiscovery();
    boolean isClusterDiscovery = checkForClusterDiscovery(hostNClusterNamesMap);
    m_log.info("isClusterDiscovery : " + isClusterDiscovery);
    DBConfigListUI.DiscoveryType discType = isClusterDiscovery ? DBConfigListUI.DiscoveryType.CLUSTER : DBConfigListUI.DiscoveryType.SI;
    bean.setDiscoveryType(discType);
    bean.setPromote(true);

    bean.setDiscovered(true);
    bean.populateRelatedTargets(conn);
  }

  /**
   * Promote flow for one host or cluster, driven by the first GUID. The query reads that entity's
   * agent URL, name and type, and classifies it as cluster when it is a rac_database, is contained
   * in a cluster, or belongs to a rac_database; otherwise it is single. The old list bean for that
   * agent is cleaned and a fresh one set up. With several GUIDs, the classification comes from the
   * host/cluster map instead.
   */
  private void doSingleHostClusterDiscovery(Connection conn, PageInfo pageInfo, String[] entityGuidArray, HashMap<String, Set<String>> hostNClusterNamesMap)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
    String selectedEntityGuid = entityGuidArray[0];
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emdUrl = null;
    String discType = null;
    String selEntityName = null;
    String selEntityType = null;

    try
    {
      // This query will be only used for slent.manage_status = 1 data
      stmt = conn.prepareStatement("SELECT slent.emd_url," + "      CASE" + "       WHEN slent.entity_type='rac_database' THEN 'cluster'" + "       WHEN EXISTS ( SELECT 1 FROM gc_assoc_instances" + "                        WHERE dest_me_guid = slent.entity_guid"
          + "                        AND assoc_type = 'cluster_contains'" + "                    ) THEN 'cluster'" + "       WHEN EXISTS ( SELECT 1 FROM gc_assoc_instances assoc, gc_manageable_entities srcent"
          + "                         WHERE assoc.dest_me_guid = slent.entity_guid" + "                        AND assoc.source_me_guid = srcent.entity_guid" + "                        AND srcent.entity_type = 'rac_database'"
          + "                        AND assoc.assoc_type = 'app_composite_contains'" + "                    ) THEN 'cluster'" + "       ELSE 'single'" + "       END AS promote_type, slent.entity_name, slent.entity_type"
          + " FROM gc_manageable_entities slent" + "       WHERE slent.entity_guid = hextoraw(?) AND slent.manage_status=1");

      stmt.setString(1, selectedEntityGuid);

      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        emdUrl = result.getString(1);
        discType = result.getString(2);
        selEntityName = result.getString(3);
        selEntityType = result.getString(4);
      }

    }
    catch (SQLException e)
    {
      // A query failure shows the message and returns before any bean is touched.
      String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
      m_log.error("Error occured during promote data init :" + errMsg);
      showMessage(request, "titleText", dbconfigBundle.getString("ERROR"), "mainText", errMsg);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // The agent URL is put on the request, so later getListBean calls in this request, which fall
    // back to attributes, resolve the same bean.
    cleanUp(pageInfo, emdUrl);
    request.setAttribute("emdUrl", emdUrl);
    DBConfigListUI bean = getListBean(pageInfo, emdUrl);
    bean.setReturnUrl(getCancelURL(pageInfo));

    if (entityGuidArray.length > 1)
    {
      discType = checkForClusterDiscovery(hostNClusterNamesMap) ? "cluster" : "single";
    }
    if (Utils.isValidStringValue(discType))
    {
      m_log.info("discType : " + discType);

    }

    // A single target only warns when its agent does not answer the ping. A cluster must be known
    // to the bean or the promote stops with an error, and down agents in the cluster give a
    // warning.
    if ("single".equals(discType))
    {
      if (ClusterUtil.pingEMDURL(emdUrl) < 0)
      {
        showMessage(request, "titleText", "warning", "mainText", dbconfigBundle.getString("AGENT_DOWN"));
      }
    }
    if ("cluster".equals(discType))
    {
      if (!bean.isInCluster())
      {
        Hashtable errors = new Hashtable();
        errors.put(dbconfigBundle.getString("ERROR"), dbconfigBundle.getString("PROMOTE_RAC_DB_NO_CLUSTER_FOUND_ERROR"));
        errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
        errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
        request.setAttribute("errors", errors);
        return;
      }
      bean.setDiscoveryType(DBConfigListUI.DiscoveryType.CLUSTER);
      Vector<String> agentUrls = new Vector<String>();
      agentUrls = ClusterUtil.getDownEmds(pageInfo, bean.getClusterName(), "cluster");
      if (((agentUrls != null) && (agentUrls.size() > 0)))
      {
        showMessage(request, "titleText", "warning", "mainText", dbconfigBundle.getString("RAC_AGENTS_DOWN"));
      }
    }
    bean.setPromote(true);
    bean.setDiscovered(true);

    bean.populateRelatedTargets(selEntityName, selEntityType);

    bean.setDiscoveryWaringOnRequest(pageInfo);
  }

  /**
   * Maps each type to the set of names covering the entities' hosts. The outer join replaces a
   * host by its composite target when it is a member, and otherwise yields the host name with type
   * "host". Only managed oracle_database, rac_database and oracle_pdb entities count, and the
   * GUIDs are bound as one TARGET_GUID_ARRAY. Example: entities on unclustered host h1 and on a
   * member of cluster c1 give {host=[h1], cluster=[c1]}. On SQLException the entries read so far
   * are returned.
   */
  private HashMap<String, Set<String>> getHostNClusterNames(Connection conn, String[] entityGuidArray)
  {
    HashMap<String, Set<String>> typeNameSetMap = new HashMap<String, Set<String>>();
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement("SELECT Nvl(mem.composite_target_name, ent.host_name), Nvl(mem.composite_target_type, 'host') "
          + "   FROM gc_manageable_entities ent, mgmt$rac_memberships mem "
          + "   WHERE ent.entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)" + "en ) AND ent.manage_status = 1 "
          + "    AND ent.host_name = mem.member_target_name(+)" + "    AND mem.member_target_type(+) = 'host'" + "    AND ent.entity_type IN ('rac_database', 'oracle_database', 'oracle_pdb')");
      JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
      result = (OracleResultSet) stmt.executeQuery();
      while (result.next())
      {
        String hostClusterTgtName = result.getString(1);
        String hostClusterTgtType = result.getString(2);
        if (!typeNameSetMap.containsKey(hostClusterTgtType))
        {
          typeNameSetMap.put(hostClusterTgtType, new HashSet<String>());
        }
        Set tgtNameSet = typeNameSetMap.get(hostClusterTgtType);
        tgtNameSet.add(hostClusterTgtName);
      }
    }
    catch (SQLException e)
    {
      String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
      m_log.error("Error occured during getTargetTypeNameSetMap:" + errMsg);
      return typeNameSetMap;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return typeNameSetMap;
  }

  /**
   * Multi-host promote applies when the entities span more than one unclustered host, more than
   * one cluster, or both kinds at once. For example, {host=[h1]} or {cluster=[c1]} gives false,
   * while {host=[h1, h2]} or {host=[h1], cluster=[c1]} gives true.
   */
  private boolean checkForMultiHostClusterDiscovery(HashMap<String, Set<String>> typeNameSetMap)
  {
    Set<String> hostNameSet = (typeNameSetMap.get("host"));
    if (Utils.isValidCollectionObject(hostNameSet) && hostNameSet.size() > 1)
    {
      return true;
    }

    Set<String> clusterTgtNameSet = typeNameSetMap.get("cluster");
    if (Utils.isValidCollectionObject(clusterTgtNameSet) && clusterTgtNameSet.size() > 1)
    {
      return true;
    }

    String[] tgtTypeArray = { "host", "cluster" };
    if (typeNameSetMap.keySet().containsAll(Arrays.asList(tgtTypeArray)))
    {
      return true;
    }
    return false;
  }

  /**
   * A cluster name set accepted by Utils.isValidCollectionObject means cluster discovery.
   */
  private boolean checkForClusterDiscovery(HashMap<String, Set<String>> hostNClusterNamesMap)
  {
    Set<String> clusterTgtNameSet = hostNClusterNamesMap.get("cluster");
    if (Utils.isValidCollectionObject(clusterTgtNameSet))
    {
      return true;
    }
    return false;
  }

  private void showErrWarnForMultiDiscovery()
  {

  }

  /**
   * A login failure is any request error message containing one of these codes or one of the codes
   * accountLockFailure checks.
   */
  private boolean unamePwdFailure(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    boolean unamePwdFailure = false;
    unamePwdFailure = hasOraError(pageInfo, "ORA-01005") || hasOraError(pageInfo, "ORA-01017") || accountLockFailure(pageInfo);

    return unamePwdFailure;
  }

  /**
   * needsSyncDbmDrilldown uses these two codes to decide whether an add-mode target gets the
   * password sync page.
   */
  private boolean accountLockFailure(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    boolean accountLockFailure = false;
    accountLockFailure = hasOraError(pageInfo, "ORA-28000") || hasOraError(pageInfo, "ORA-28001");

    return accountLockFailure;
  }

  /**
   * Scans each value of the request's errors table for the code as a substring and stops at the
   * first hit. Keys are not searched, and a missing table gives false.
   */
  private boolean hasOraError(PageInfo pageInfo, String oraError)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    boolean error_found = false;
    Vector values = null;
    Enumeration e = null;

    Hashtable errors = (Hashtable) request.getAttribute("errors");
    if (null != errors && null != oraError)
    {
      for (e = errors.elements(); e.hasMoreElements();)
      {
        String errMsg = (String) e.nextElement();
        if (null != errMsg)
        {
          if (-1 != errMsg.indexOf(oraError))
          {
            error_found = true;
            break;
          }
          else
          {
            error_found = false;
            continue;
          }
        }
      }
    }

    return error_found;
  }

  /**
   * Detects a duplicate target by comparing the errors table's main text exactly with the
   * localized duplicate-target message.
   */
  private boolean hasDuplicateTargetError(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    boolean isDuplError = false;
    Hashtable errors = (Hashtable) request.getAttribute("errors");
    if (null != errors)
    {
      String msgText = (String) errors.get("mainText");
      ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      if (dbconfigBundle.getString("DUPL_TARGET").equals(msgText))
        return true;
    }

    return isDuplError;
  }

  /**
   * Return URL precedence: the returnUrl query parameter passed through Utils.getValidUixUrl, else
   * the page for returnPageId from IntegrationManager, else the Databases targets page. The result
   * then has its angle brackets escaped by replaceString.
   */
  private String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext contxt = pageInfo.getServletContext();

    Map props = pageInfo.getQueryParams();
    String returnUrl = (String) props.get("returnUrl");

    if (Utils.isValidStringValue(returnUrl))
    {
      returnUrl = Utils.getValidUixUrl(contxt, returnUrl);
    }
    else
    {
      // get returnurl from request
      if (props.containsKey("returnPageId"))
      {
        String pageId = (String) props.get("returnPageId");
        returnUrl = IntegrationManager.getPageURL(contxt, request, pageId, null);
      }
      else
      {
        returnUrl = Utils.getValidUixUrl(contxt, "targets$ctxType=Databases");
      }
    }
    returnUrl = replaceString(returnUrl);
    return returnUrl;
  }

  /**
   * Renders page number pageno. It copies target, mode, agent URL and the multi-host flag into
   * request attributes, using "" for missing values, then sets the page name, file, header,
   * default bean and help topic. Numbers with no case leave the file unchanged. Pages 6 and 18 use
   * the edit bean when there is one and the list bean otherwise. Page 14 also stores on the list
   * bean a link back to itself with event showClusterFoundPage, which the navigator path reuses.
   */
  private void setPage(PageInfo pageInfo, int pageno)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");
    String target = request.getParameter("target");

    String type = request.getParameter("type");
    String mode = request.getParameter("mode");

    String emdurl = request.getParameter("emdUrl");
    if(!Utils.isValidStringValue(emdurl))
      emdurl = (String) request.getAttribute("emdUrl");

    String isMultiClusterHostDisc = request.getParameter("isMultiClusterHostDisc");
    if(!Utils.isValidStringValue(isMultiClusterHostDisc))
      isMultiClusterHostDisc = (String) request.getAttribute("isMultiClusterHostDisc");
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

    if (target == null)
    {
      target = "";
    }
    if (mode == null)
    {
      mode = "";
    }

    if (emdurl == null)
    {
      emdurl = "";
    }

    if (isMultiClusterHostDisc == null)
    {
      isMultiClusterHostDisc = "";
    }


    request.setAttribute("target", target);
    request.setAttribute("mode", mode);

    request.setAttribute("emdUrl", emdurl);
    request.setAttribute("isMultiClusterHostDisc", isMultiClusterHostDisc);

    // getBean runs after the attributes are set, so in add mode its getListBean call can resolve
    // the bean from the agent URL or multi-host flag just copied.
    Object bean = getBean(pageInfo);
    String cancelUrl = null;
    DBConfigListUI listBean = null;
    ClusterAsmConfigObject clusterAsmBean = null;
    ClusterAsmConfigObject asmBean = null;

    switch (pageno)
    {
    case 0:
      // The properties page also decides whether to offer the monitoring password sync, which may
      // add an instruction to the errors table.
      setSyncDrilldownDisplay(pageInfo);
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getPropsHeader());
      request.setAttribute("pageName", "properties");
      pageInfo.setFileName("database/config/properties");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "properties");
      break;
    case 2:
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getPackageHeader());
      request.setAttribute("pageName", "packages");
      pageInfo.setFileName("database/config/packages");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "packages");
      break;
    case 3:
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getParamsHeader());

      // set parameters during page initialization time
      ((DBConfigUI) bean).setParameters(pageInfo);

      request.setAttribute("pageName", "parameters");
      pageInfo.setFileName("database/config/parameters");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "parameters");
      break;

    case 4:
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getCredentialsHeader());
      request.setAttribute("pageName", "credentials");
      pageInfo.setFileName("database/config/credentials");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "credentials");
      break;
    case 5:
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getSummaryHeader());
      ((DBConfigUI) bean).setParameters(pageInfo);
      request.setAttribute("pageName", "summary");
      pageInfo.setFileName("database/config/summary");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "summary");
      break;
    case 6:
      if (bean != null) // adding from cluster page
      {
        ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getProgressHeader());
        request.setAttribute("defaultBean", bean);
      }
      else// multiadd
      {
        DBConfigListUI lbean = getListBean(pageInfo);
        if (lbean != null)
        {
          lbean.setHeader(lbean.getProgressHeader());
        }
        request.setAttribute("defaultBean", lbean);
      }

      request.setAttribute("pageName", "progress");
      pageInfo.setFileName("database/config/progress");
      Help.setHelpTopic(request, HELP_PREFIX + "progress");
      break;
    case 7:
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getMetricsHeader());
      request.setAttribute("pageName", "metrics");
      pageInfo.setFileName("database/config/metrics");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "metrics");
      break;
    case 8:
      request.setAttribute("pageName", "selectTablespace");
      pageInfo.setFileName("database/config/selectTablespace");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "selectTablespace");
      break;
    case 9:
      listBean = getListBean(pageInfo);
      request.setAttribute("returnUrl", listBean.getReturnUrl(pageInfo));
      listBean.setHeader(listBean.getDiscoveredLabel());
      request.setAttribute("pageName", "discover");
      pageInfo.setFileName("database/config/discover");
      request.setAttribute("defaultBean", listBean);
      Help.setHelpTopic(request, HELP_PREFIX + "discover");
      if (listBean.isNotInCluster())
      {
        request.setAttribute("addClusterLink", listBean.getAddClusterLink(pageInfo)); // set the external link in the request.
      }
      if (listBean.getShowClusterAsmTargets())
      {
        clusterAsmBean = listBean.getClusterAsmBean(pageInfo);
        request.setAttribute("clusterAsmConfigObject", clusterAsmBean);
      }
      break;
    case 10:
      listBean = getListBean(pageInfo);
      request.setAttribute("returnUrl", listBean.getReturnUrl(pageInfo));
      listBean.setHeader(listBean.getDiscoveredLabel());
      request.setAttribute("pageName", "discoveryProgress");
      pageInfo.setFileName("database/config/discoveryProgress");
      request.setAttribute("defaultBean", listBean);
      Help.setHelpTopic(request, HELP_PREFIX + "discover");
      break;
    case 11:
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getMetricsTHeader());
      request.setAttribute("pageName", "metricst");
      pageInfo.setFileName("database/config/metricst");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "metricst");
      break;
    case 13:
      request.setAttribute("pageName", "racInstProperties");
      pageInfo.setFileName("database/config/racInstProperties");
      request.setAttribute("defaultBean", ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo));
      Help.setHelpTopic(request, "rac_cs_configure_database_properties_add_edit_instance_page");
      break;
    case 14:
      String retUrl = getCancelURL(pageInfo);
      request.setAttribute("returnUrl", retUrl);
      DBConfigListUI lstBean = getListBean(pageInfo);
      request.setAttribute("pageName", "cluster");
      pageInfo.setFileName("database/config/cluster");
      request.setAttribute("defaultBean", lstBean);
      Help.setHelpTopic(request, "rac_cs_add_database_specify_source_page");
      Map props = new HashMap();
      props.put("pageName", "cluster");
      props.put("target", target);
      props.put("mode", mode);
      props.put("emdUrl", emdurl);
      props.put("returnUrl", retUrl);
      props.put("event", "showClusterFoundPage");

      String url = request.getContextPath() + CONTROLLER_PATH;
      lstBean.setClusterFoundPageLink(URLUtil.getURL(url, props));
      break;

    case 15:
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getPropsHeader());
      request.setAttribute("pageName", "confirmContinue");
      pageInfo.setFileName("database/config/confirmContinue");
      request.setAttribute("defaultBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "properties");
      request.setAttribute("from", request.getParameter("pageName"));
      break;

    case 16:
      ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getPropsHeader());
      request.setAttribute("pageName", "syncDrilldown");
      pageInfo.setFileName("database/config/syncDrilldown");
      request.setAttribute("defaultBean", bean);
      request.setAttribute("credsBean", bean);
      Help.setHelpTopic(request, HELP_PREFIX + "properties");
      request.setAttribute("from", request.getParameter("pageName"));
      break;
    case 17:
      listBean = getListBean(pageInfo);
      listBean.setConfiguringClusterAsm(false);
      asmBean = listBean.getSelectedAsmBean(pageInfo);
      // Row events starting with 'a' land here, and the ASM bean is prefilled from the selected
      // row's single-instance properties.
      if (event != null && event.charAt(0) == 'a')
        asmBean.prepareSIEntry((HashMap) listBean.getSIProps(pageInfo, null));
      request.setAttribute("pageName", "clusterAsmConfig");
      pageInfo.setFileName("database/osm/clusterAsmConfig");
      request.setAttribute("clusterAsmConfigObject", asmBean);
      request.setAttribute("okEventValue", "finishSI");
      Help.setHelpTopic(request, HELP_PREFIX + "asmConfig");
      break;
    case 18:
      if (bean != null) // adding from cluster page
      {
        ((DBConfigUI) bean).setHeader(((DBConfigUI) bean).getProgressHeader());
        request.setAttribute("defaultBean", bean);
      }
      else
      // multiadd
      {
        DBConfigListUI lbean = getListBean(pageInfo);
        if (lbean != null)
        {
          lbean.setHeader(lbean.getProgressHeader());
          request.setAttribute("defaultBean", lbean);
          request.setAttribute("returnUrl", lbean.getReturnUrl(pageInfo));
        }
      }

      request.setAttribute("pageName", "savingProgress");
      pageInfo.setFileName("database/config/savingProgress");
      Help.setHelpTopic(request, HELP_PREFIX + "discover");
      break;
    case 19:
      request.setAttribute("pageName", "discoveryWarning");
      pageInfo.setFileName("database/config/discoveryWarning");
      Help.setHelpTopic(request, HELP_PREFIX + "discover");
      break;
    case 20:
      listBean = getListBean(pageInfo);
      cancelUrl = listBean.getReturnUrl(pageInfo);
      request.setAttribute("returnUrl", cancelUrl);
      listBean.setHeader(listBean.getDiscoveredLabel());
      request.setAttribute("pageName", "selectedTargetsOverview");
      pageInfo.setFileName("database/config/selectedTargetsOverview");
      request.setAttribute("defaultBean", listBean);
      Help.setHelpTopic(request, HELP_PREFIX + "selectedTargetsOverview");
      break;
    case 22:
      listBean = getListBean(pageInfo);
      listBean.setConfiguringClusterAsm(true);
      clusterAsmBean = listBean.getClusterAsmBean(pageInfo);
      request.setAttribute("pageName", "clusterAsmConfig");
      pageInfo.setFileName("database/osm/clusterAsmConfig");
      request.setAttribute("clusterAsmConfigObject", clusterAsmBean);
      Help.setHelpTopic(request, HELP_PREFIX + "asmConfig");
      request.setAttribute("fromController", "discover");
      request.setAttribute("okEventValue", clusterAsmBean.getOkEventValue());
      break;
    case 23:
      listBean = getListBean(pageInfo);
      cancelUrl = listBean.getReturnUrl(pageInfo);
      request.setAttribute("returnUrl", cancelUrl);
      listBean.setHeader(listBean.getDiscoveredLabel());
      request.setAttribute("pageName", "genericProperties");
      pageInfo.setFileName("database/config/genericProperties");
      request.setAttribute("defaultBean", listBean);
      Help.setHelpTopic(request, HELP_PREFIX + "selectedTargetsOverview");
      break;
    case 24:

      request.setAttribute("pageName", "pdbProperties");
      pageInfo.setFileName("database/config/pdbProperties");
      request.setAttribute("defaultBean", ((DBConfigUI) bean));
      Help.setHelpTopic(request, HELP_PREFIX + "properties");
      break;
    case 25:
      request.setAttribute("pageName", "pdbSummary");
      pageInfo.setFileName("database/config/pdbSummary");
      request.setAttribute("defaultBean", ((DBConfigUI) bean));
      Help.setHelpTopic(request, HELP_PREFIX + "properties");
      break;
    }

  }

  /**
   * Pages backed by the list or ASM beans are exempt. Every other page needs getBean to return a
   * bean, and handleEvent redirects to the cancel URL when it does not.
   */
  private boolean invalidDBConfigUI(int pageno, PageInfo pageInfo)
  {
    boolean invalid = false;
    switch (pageno)
    {
    case 6:
    case 9:
    case 10:
    case 14:
    case 17:
    case 18:
    case 19:
    case 20:
    case 22:
    case 23:
      break;
    default:
      invalid = (null == getBean(pageInfo));
      break;
    }

    return invalid;
  }

  /**
   * This is a generic implementation which could be used or it can be overriden by derived classes to provide specific behavior.
   * 
   * @param pageInfo
   * @return Hashtable of errors
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Copies request parameters onto the current bean with BeanUtils and returns the conversion
    // errors. On the instance page the selected instance is filled instead. The PDB page is
    // skipped, its values being read from the table by the PDB handlers, and a null bean gives
    // null.
    Hashtable errors = new Hashtable();
    Object bean = getBean(pageInfo);

    // Shouldnt happen
    if (bean == null)
    {
      return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String mode = request.getParameter("mode");
    if (pageName != null && pageName.equals("racInstProperties"))
    {
      bean = ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo);
    }

    if (pageName != null && pageName.equals("pdbProperties"))
    {
      return null;
    }

    if (null == bean)
    {
      return null;
    }

    // for database software we want to clear this flag.
    if (pageName != null && pageName.equals("packages") && request.getParameter("advancedInstall") == null)
    {

      ((DBConfigUI) bean).setAdvancedInstall(false);
    }

    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    return errors;
  }

  /**
   * Changes the monitoring user password in the database and, in edit mode, in the agent.
   * 
   * @param pageInfo
   * @return
   */
  protected boolean onSyncDbmPassword(PageInfo pageInfo)
  {
    // Changes the monitoring password in the database first and, in edit mode, in the agent too.
    // Once the database change succeeds, the new password is written into the bean's properties.
    // Exceptions are only logged and count as failure. On success an add or edit success message
    // replaces any errors and the sync drilldown state is reset.
    Hashtable errors = new Hashtable();
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    boolean succeeded = false;
    boolean isEditMode = false;
    if (null != bean)
    {
      isEditMode = bean.getIsEdit().equals("1");
      try
      {
        succeeded = bean.AlterDbmPasswordInDatabase(pageInfo, errors);
        if (succeeded)
        {
          if (isEditMode)
          {
            succeeded = bean.AlterDbmPassordInAgent(pageInfo, errors);
          }
          bean.setDbmPasswordInProps(bean.getSyncDbmPassword());
        }
      }
      catch (Exception e)
      {
        logStackTrace(e);
      }
    }

    if (succeeded)
    {
      Hashtable info = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      ResourceBundle dbconfigSyncBundle = NLSUtil.getBundle(DBConfigSyncMsg.class.getName(), request);
      String syncSuccessMsgId = "SYNC_SUCCESS_ADD";
      if (isEditMode)
      {
        syncSuccessMsgId = "SYNC_SUCCESS_EDIT";
      }
      info.put("titleText", dbconfigBundle.getString("SUCCESS"));
      info.put("mainText", dbconfigSyncBundle.getString(syncSuccessMsgId));
      request.setAttribute("info", info);
      request.setAttribute("errors", null);
      cleanupSyncDrilldown(pageInfo);
    }

    return succeeded;
  }

  /**
   * Drops the cached DB credentials bean, so the next credentials segment is built anew, then
   * initialises the bean's sync parameters again.
   */
  private void cleanupSyncDrilldown(PageInfo pageInfo)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(pageInfo.getServletRequest().getSession().getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheMgr.removeCachedObject(pageInfo.getServletRequest().getSession(), "dbCredsBean");

    // reinitialize the sync parameters
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);

    if (null != bean)
    {
      bean.initSyncParams(pageInfo);
    }
  }

  // Begin Credentials Framework addition.
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    // Attaches the host and DB credential beans to their page segments; nothing is attached if
    // either segment is absent. A credential failure is logged, leaving any segment not yet filled
    // without a bean.
    PageSegmentContext hostPageSegment = null;
    EMCredsSegmentBean hostCredsBean = null;
    PageSegmentContext dbPageSegment = null;
    EMCredsSegmentBean dbCredsBean = null;

    hostPageSegment = getPageSegmentContext(request, "CREDENTIALS_SDK_UI_SEGMENT", "hostCreds");
    dbPageSegment = getPageSegmentContext(request, "CREDENTIALS_SDK_UI_SEGMENT", "dbCreds");
    if (hostPageSegment == null || dbPageSegment == null)
    {
      return;
    }

    try
    {
      hostCredsBean = getHostCredsBean(request);
      hostPageSegment.setPageSegmentBean(hostCredsBean);
      dbCredsBean = getDBCredsBean(request);
      dbPageSegment.setPageSegmentBean(dbCredsBean);
    }
    catch (EMCredentialException ex)
    {
      m_log.error(ex, ex);
    }
    catch (Exception ex)
    {
      m_log.error(ex, ex);
    }

  }

  // End Credentials Framework addition.

  // Begin Credentials Framework addition.

  private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request) throws EMCredentialException
  {
    // Returns the session-cached host credentials bean, building it on first use. It authenticates
    // against host targets in the TARGETS stripe and always saves new credentials. In add mode it
    // is bound to no target name; otherwise it is bound to the target and its type, with host as
    // the default type.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    EMCredsSegmentBean bean = (EMCredsSegmentBean) cacheMgr.getCachedObject(session, HOST_CREDS_BEAN);

    // execution context params ... only available during page-requests
    String mode = request.getParameter("mode");
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (!Utils.isValidStringValue(type))
    {
      type = "host";
    }

    if (bean == null)
    {
      bean = EMCredentialObjectFactory.createCredsSegmentBean("hostCreds");
      bean.setStripeName("TARGETS");

      // Note: this is where you set the type of the target which the host
      // component
      // is expected to authenticate. e.g. you are after a username/password to
      // host on behalf of a cluster, then specify "cluster" -- this will get
      // you a list of username/credsets you can enter for the host.
      bean.setAuthenticatingTargetType("host");

      if ("add".equals(mode))
      {
        bean.setTarget("", "host");
      }
      else
      {
        bean.setTarget(target, type);
      }
      bean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      bean.setAlwaysSaveNewCred(true);
      bean.applyInputSettings();

      cacheMgr.setCachedObject(session, HOST_CREDS_BEAN, bean);
    }

    return bean;
  }

  private EMCredsSegmentBean getDBCredsBean(HttpServletRequest request) throws EMCredentialException
  {
    // Returns the cached DB credentials bean, creating it only when a type parameter is present;
    // with no type and nothing cached it returns null. The type is the authenticating target type,
    // and add mode leaves the target name blank. The bean allows search by credential set and
    // name, allows new credentials and always saves them.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    EMCredsSegmentBean bean = (EMCredsSegmentBean) getCachedObject(request, this.getClass().getName(), DB_CREDS_BEAN);

    // execution context params ... only available during page-requests
    String mode = request.getParameter("mode");
    String target = request.getParameter("target");
    // Get the type of the current target, or if this is add mode then get the
    // type
    // of the target being monitored.
    String type = request.getParameter("type");
    if (bean == null && type != null && type.length() > 0)
    {

      bean = EMCredentialObjectFactory.createCredsSegmentBean("dbCreds");

      // Set up the stripe. This is the type of target which the Creds
      // Segment uses
      // for authorization purposes (to determine which credsets the user is
      // allowed
      // to use).
      bean.setStripeName("TARGETS");

      // Note: this is where you set the type of the target which the db
      // component
      // is expected to authenticate. e.g. you are after a username/password on
      // behalf of a db, then specify "db" -- this will get
      // you a list of username/credsets you can enter.
      bean.setAuthenticatingTargetType(type);

      // Set Monitoring type and type name.
      if ("add".equals(mode))
      {
        // in add mode, the db target has no name (yet) ... only a type!
        bean.setTarget("", type);
      }
      else
      {
        bean.setTarget(target, type);
      }

      bean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      bean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      bean.setSearchByCredSet(true);
      bean.setSearchByCredName(true);
      bean.setNewCredAllowed(true);
      bean.setAlwaysSaveNewCred(true);
      bean.applyInputSettings();

      setCachedObject(context, request, this.getClass().getName(), DB_CREDS_BEAN, bean);
    }
    return bean;
  }

  // End Credentials Framework addition.

  /**
   * Event handler.
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
  {
    // Entry point for each request. Without privilege the error page is shown with a back link.
    // doLoad or fwk=true starts a fresh wizard by cleaning the session beans, and unknown modes
    // cancel. Cancel, refresh, sync drilldown, job view and credential segment events are answered
    // here. Every other request binds the form, gets the page number from getDisplayPage, and
    // renders it, redirecting when that page needs a bean that is missing.
    HttpServletRequest request = pageInfo.getServletRequest();

    if (!checkPriv(pageInfo))
    {
      pageInfo.setFileName("database/config/error");
      String backURL = getCancelURL(pageInfo);
      request.setAttribute("errorDest", backURL);
      return null;
    }

    String event = request.getParameter("event");
    String pagename = request.getParameter("pageName");
    String mode = request.getParameter("mode");

    // Boolean.valueOf(String) is true only for "true" in any letter case, so a missing fwk
    // parameter does not trigger cleanup.
    if ("doLoad".equals(event) || Boolean.valueOf(pageInfo.getServletRequest().getParameter("fwk")))
    {
      // Cleanup resource, remove the account services status and beans
      // This state is kept during the entire target add or editing
      cleanUp(pageInfo);

    }

    // Any mode other than add or edit returns to the cancel URL.
    if ((null != mode) && (!"add".equals(mode)) && (!"edit".equals(mode)))
    {
      String cancelURL = getCancelURL(pageInfo);
      DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
      if (null != bean)
      {
        if (Utils.isValidStringValue(bean.getReturnUrl()))
          cancelURL = Utils.getValidUixUrl(pageInfo.getServletContext(), bean.getReturnUrl());
        bean.onCancel();
        DBConfigListUI lbean = getListBean(pageInfo);
        if (null != lbean)
          lbean.resetSelectedIndex();
      }

      return new PageForward(cancelURL, true);
    }

    if (event != null)
    {
      if (event.equals("cancel"))
      {
        // Cancel from the discovery pages returns to the list bean's return URL and clears session
        // state. ASM pages reset their bean and return to discover (9); the sync drilldown returns
        // to properties. From a target page the bean's own return URL wins. Edit mode falls back
        // to the target's home page and clears state. Add mode returns at once while a PDB is
        // being saved; otherwise it calls onCancel and resets the list selection.
        String cancelURL = getCancelURL(pageInfo);
        // cancel on discover page

        if ("cluster".equals(pagename) || "discover".equals(pagename) || "selectedTargetsOverview".equals(pagename) || ("progress".equals(pagename) && "add".equals(mode)))
        {
          DBConfigListUI lbean = getListBean(pageInfo);

          if (null != lbean)
          {
            if (Utils.isValidStringValue(lbean.getReturnUrl(pageInfo)))
              cancelURL = lbean.getReturnUrl(pageInfo);
          }

          cleanUp(pageInfo);
        }
        else if ("syncDrilldown".equals(pagename))
        {
          cleanupSyncDrilldown(pageInfo);
          request.setAttribute("errors", null);
          int pageno = 0;
          setPage(pageInfo, pageno);
          return null;
        }
        else if ("asmConfig".equals(pagename))
        {
          // use changes for cancel
          DBConfigListUI lbean = getListBean(pageInfo);
          lbean.clearSelectedAsmBean();
          request.setAttribute("errors", null);
          int pageno = 9;
          setPage(pageInfo, pageno);
          return null;
        }
        else if ("clusterAsmConfig".equals(pagename))
        {
          DBConfigListUI lbean = getListBean(pageInfo);
          lbean.resetClusterAsmBean(pageInfo);
          request.setAttribute("errors", null);
          int pageno = 9;
          setPage(pageInfo, pageno);
          return null;
        }
        else
        {
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          if (bean != null)
          {
            if (bean.getShowCDBContext())
            {
              bean.doCancelPDB();
            }
            if (Utils.isValidStringValue(bean.getReturnUrl()))
              cancelURL = Utils.getValidUixUrl(pageInfo.getServletContext(), bean.getReturnUrl());

            // cancel on existing db page, return page is encoded in bean.
            if ("edit".equals(mode))
            {
              if (!Utils.isValidStringValue(cancelURL))
              {
                // if still returnUrl is not set, then cancel should go back to
                // home page
                cancelURL = RacLinkingUtil.getHomepageURL(request, bean.getTargetName(), bean.getTargetType());
              }
              cleanUp(pageInfo);
            }
            else
            {
              if (bean.isPDBSaveMode())
              {
                return new PageForward(cancelURL, true);
              }

              bean.onCancel();

              DBConfigListUI lbean = getListBean(pageInfo);
              // At instance page of add wizard , before changing page, also set the current instance property bean index .
              if (lbean != null)
              {
                lbean.resetSelectedIndex();

              }

            }

          }

        }
        return new PageForward(cancelURL, true);
      }
      else if ("refresh".equals(event))
      {
        // Refresh polls the background threads. Once discovery is done, the discover table is
        // shown with its warnings; otherwise the request falls through to the normal handling
        // below. The saving page shows the result page (6) after commit, copying the thread's
        // stored attributes, errors included, and flagging a job in add mode; before commit it
        // stays on 18.
        if ("progress".equals(pagename) && "add".equals(mode))
        {
          DBConfigListUI lbean = getListBean(pageInfo);
          if (lbean.isDiscovered())
          {
            setPage(pageInfo, 9);
            lbean.setDiscoveryWaringOnRequest(pageInfo);
            return null;
          }
        }
        else if ("savingProgress".equals(pagename))
        {
          if ("add".equals(mode))
          {
            DBConfigListUI lbean = getListBean(pageInfo);
            if (lbean.isCommitted())
            {
              setPage(pageInfo, 6);
              setRequestAttributesFromHashtable(request, lbean.getReqAttr());
              if (lbean.hasAddJob())
              {
                request.setAttribute("isJob", "1");
              }
            }
            else
            {
              setPage(pageInfo, 18);
            }

          }
          else
          {
            DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
            if (bean.isCommitted())
            {
              setPage(pageInfo, 6);
              setRequestAttributesFromHashtable(request, bean.getReqAttr());
            }
            else
            {
              setPage(pageInfo, 18);
            }

          }
          return null;
        }
      }
      else if ("syncDrilldown".equals(event))
      {
        if ("properties".equals(pagename))
        {
          cleanupSyncDrilldown(pageInfo);
          int pageno = 16;
          setPage(pageInfo, pageno);
          return null;
        }
      }
      else if ("syncDrilldown".equals(pagename) && "ok".equals(event))
      {

        // OK on the sync drilldown binds the form, validates the new credentials, then syncs the
        // password. Any failure keeps the drilldown (16), and success goes to properties.
        onSubmitForm(pageInfo);

        boolean succeeded = false;
        int pageno = 0; // route to the properties page.
        if (validateSyncPage(pageInfo))
        {
          succeeded = onSyncDbmPassword(pageInfo);
        }

        if (!succeeded)
        {
          pageno = 16;
        }

        setPage(pageInfo, pageno);
        return null;
      }
      else if ("viewJob".equals(event))
      {
        // View Job goes to the edit bean's job URL, or to the jobs table when there is none, after
        // cleaning up the wizard state.
        String jobURL = null;
        // if this is edit mode, try to get the job associated with this target
        if ("edit".equals(mode))
        {
          DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
          jobURL = bean.getJobURL();
        }
        // if no job, then try to get the generic saving progress page
        if (jobURL == null || jobURL.equals(""))
        {
          jobURL = getUrlFromContext(pageInfo, "jobs/jobsTable");
        }

        cleanUp(pageInfo);
        return new PageForward(jobURL, true);

      }
      else if (event.startsWith("credseg_dbCreds") && pagename.equals("syncDrilldown"))
      {
        // handle db creds credential component event in the drilldown page;
        // the beauty of this is that we dont need to re-validate.
        // The user goes from a validated page to another validated page,
        // so the event dont screw our validation logic.
        int pageno = 16;
        setPage(pageInfo, pageno);
        return null;
      }
      else if (event.startsWith("credseg_dbCreds") && pagename.equals("credentials"))
      {
        // Credential segment events only re-render the page that owns that segment, without
        // validating.
        int pageno = 4;
        setPage(pageInfo, pageno);
        return null;
      }
      else if (event.startsWith("credseg_hostCreds") && pagename.equals("parameters"))
      {
        int pageno = 3;
        setPage(pageInfo, pageno);
        return null;
      }
    }

    // view the properties page if user didn't perform any event first time
    // after discovery

    if (null == event && null == mode)
    {
      // A first request with neither event nor mode goes back to the cancel URL when the list bean
      // has no cluster and no host name.
      DBConfigListUI listBean = getListBean(pageInfo);
      if (!listBean.isInCluster() && DBConfigUI.isEmpty(listBean.getHostName()))
      {
        return new PageForward(getCancelURL(pageInfo), true);
      }
    }
    // skip getting the parameters on discover page load
    if (!"discover".equals(pagename))
      onSubmitForm(pageInfo);
    // onSubmitForm has already bound the form here, except on the discover page, where
    // getDisplayPage parses the table through the list bean.
    int pageno = getDisplayPage(pageInfo);
    if (invalidDBConfigUI(pageno, pageInfo))
      return new PageForward(getCancelURL(pageInfo), true);
    setPage(pageInfo, pageno);
    return null;
  }

  /**
   * Builds the tree proxy for the metrics pages from the posted state, root (or _root) and node;
   * unlike the other trees it also handles focus. The proxy goes into the request rather than a
   * bean, so the tree state comes only from what the client posts.
   */
  private void handleMetricsEvent(HttpServletRequest request)
  {

    String event = request.getParameter("event");
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");

    if (root == null)
      root = request.getParameter("_root");

    HGridDataProxy proxy;

    if ("expand".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else if ("focus".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expandAll".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else if ("collapseAll".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else
    {
      proxy = new ClientStateHGridDataProxy();
    }
    ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);
    request.setAttribute("proxy", proxy);
  }

  /**
   * Prepare Data method sets all the required data to the request scope.
   */
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
  {
    // Puts the message bundles on the request for the page files: three wrapped as
    // BundleDataObject, plus DBObjectMsg by class name. The parent's prepareData runs afterwards.
    HttpServletRequest request = pageInfo.getServletRequest();

    // Move the bundle to the request scope to retrieve in the jsp page file
    request.setAttribute("configBundle", new BundleDataObject(NLSUtil.getBundle(DBConfigMsg.class.getName(), request)));
    request.setAttribute("configSyncBundle", new BundleDataObject(NLSUtil.getBundle(DBConfigSyncMsg.class.getName(), request)));
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

    return super.prepareData(pageInfo);
  }

  /**
   * Header precedence: the selected instance's properties header on the instance page, the fixed
   * cluster-found title on the cluster page, then the current bean's header, or the list bean's
   * header when there is no bean or the event is ok_t.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");

    Object bean = getBean(pageInfo);
    String fileName = pageInfo.getFileName();
    if (fileName.equals("database/config/racInstProperties"))
    {
      bean = ((RACDBConfigUI) bean).getSelectedRacInstance(pageInfo);
      return ((DBConfigUI) bean).getPropsHeader();
    }
    if (fileName.equals("database/config/cluster"))
    {
      ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      return dbconfigBundle.getString("CLUSTER_FOUND_TITLE");
    }

    String header = "";
    String pageName = request.getParameter("pageName");
    String asmPageName = "asmConfig";
    if (bean != null && !"ok_t".equals(event))
    {
      header = ((DBConfigUI) bean).getHeader();
    }
    else
    {
      DBConfigListUI lbean = getListBean(pageInfo);
      header = lbean.getHeader();
    }
    return header;
  }

  /**
   * Writes the full stack trace as one error entry.
   */
  private static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    m_log.error(stack.toString());
  }

  /**
   * Runs discovery off the request thread. The security and execution contexts are captured by
   * field initialisers, which run on the request thread when the object is built, and installed at
   * the start of run. The finally block always marks the bean discovered, so a failed discovery
   * still ends the progress polling, and it clears the security context from the worker thread.
   */
  private class DiscoveryThread implements Runnable
  {
    private DBConfigListUI m_listBean;
    private Locale m_clientLocale;

    // --The threads run independently from the request threads and so they do
    // not automatically inherit the current securitycontext
    private EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    private EMExecutionContext exeCtx = EMExecutionContext.getExecutionContext();

    DiscoveryThread(DBConfigListUI listBean, Locale clientLocale)
    {
      m_listBean = listBean;
      m_clientLocale = clientLocale;
    }

    public void run()
    {
      EMSecurityContext.setSecurityContext(secCtx);
      EMExecutionContext.setExecutionContext(exeCtx);

      Connection conn = null;
      try
      {
        conn = Utils.getReposConnection();
        m_listBean.setDiscovered(false);
        m_listBean.doDiscovery(conn);
        m_listBean.prepareTargetsResultsUI(m_clientLocale, null, null);
        m_listBean.setDiscovered(true);
      }
      catch (Exception ex)
      {
        String errMsg = (ex.getMessage() != null) ? ex.getMessage() : "";
        m_log.error("Error occured during discovery :" + errMsg);
      }
      finally
      {
        m_listBean.setDiscovered(true);
        JDBCUtil.close(conn);
        EMSecurityContext.clearSecurityContext();
      }
    }
  }

  /**
   * Commits either one target bean or a whole list bean, whichever constructor was used. Errors go
   * into that bean's request attribute table, which the refresh handler copies into the next
   * request. Committed is set true in finally, so the saving page stops waiting even after a
   * failure.
   */
  private class SavingThread implements Runnable
  {
    private DBConfigListUI m_listBean;
    private ResourceBundle m_bundle;
    private DBConfigUI m_bean;

    // --The threads run independently from the request threads and so they do
    // not automatically inherit the current securitycontext
    private EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    private EMExecutionContext exeCtx = EMExecutionContext.getExecutionContext();

    SavingThread(DBConfigListUI listBean, ResourceBundle b)
    {
      m_listBean = listBean;
      m_bundle = b;
      m_bean = null;
    }

    SavingThread(DBConfigUI bean, ResourceBundle b)
    {
      m_bean = bean;
      m_bundle = b;
      m_listBean = null;
    }

    public void run()
    {
      EMSecurityContext.setSecurityContext(secCtx);
      EMExecutionContext.setExecutionContext(exeCtx);
      // save information to the Repository.
      Connection conn = null;
      try
      {
        conn = Utils.getReposConnection();
        if (m_bean != null)
          m_bean.commitChanges((EMConnection) conn, false);
        else if (m_listBean != null)
          m_listBean.commitChanges((EMConnection) conn);
      }
      catch (Exception e)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", m_bundle.getString("ERROR"));
        errors.put("mainText", e.toString());
        if (m_bean != null)
          m_bean.getReqAttr().put("errors", errors);
        else if (m_listBean != null)
          m_listBean.getReqAttr().put("errors", errors);
      }
      finally
      {
        JDBCUtil.close(conn);

        if (m_bean != null)
          m_bean.setCommitted(true);
        else if (m_listBean != null)
          m_listBean.setCommitted(true);

        EMSecurityContext.clearSecurityContext();
      }
    }
  }

  private String getString(Class rsrcClass, String MsgID, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String name = rsrcClass.getName();
    ResourceBundle rb = NLSUtil.getBundle(name, request);
    return rb.getString(MsgID);
  }

  /**
   * needsSyncDbmDrilldown determines whether or not the user needs to enter to enter a new DBSNMP password on the drilldown page.
   * 
   * In edit mode by default we expect to need the drilldown. In 'add' mode, if DBSNMP authentication fails we need to show the page, not otherwise.
   * 
   * Prerequisites to show the drilldown is that we need a known DBSNMP password and a known target name
   */
  private boolean needsSyncDbmDrilldown(PageInfo pageInfo)
  {
    // Only oracle_database and rac_database targets outside the instance and PDB pages qualify. In
    // add mode the drilldown is needed only with the default monitoring user, a known password and
    // target name, and a lock code on the request. In edit mode the stored password is checked
    // first, and with no messages yet the properties are validated to produce them. A changed
    // password without a lock code means no drilldown; otherwise any login code makes it needed.
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    Hashtable errors = new Hashtable();

    if (null == bean)
      return false;

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if (pageName != null && pageName.equals("racInstProperties"))
    {
      return false;
    }

    if (pageName != null && pageName.equals("pdbProperties"))
    {
      return false;
    }

    String targetType = bean.getTargetType();
    if (!"oracle_database".equalsIgnoreCase(targetType) && !"rac_database".equalsIgnoreCase(targetType))
      return false;

    if (bean.getIsEdit().equals("0")) // add mode
    {
      if (!bean.getUsesDefaultMonitorUser())
        return false;

      // if we know the TargetName and the password, and the account is locked, then show
      // the drilldown page; otherwise don't.
      if (!DBConfigUI.isEmpty(bean.getDbmPassword()) && !DBConfigUI.isEmpty(bean.getTargetName()) && accountLockFailure(pageInfo))
        return true;
      else if (!DBConfigUI.isEmpty(bean.getTargetName()))
        return false;
      else
        return false;
    }

    // edit mode
    // check the supplied dbmPassword against the inventory database.
    if (!bean.validateDbmPassword(pageInfo, errors, false))
    {
      return false;
    }
    else
    {
      errors = (Hashtable) request.getAttribute("errors");
      Hashtable info = (Hashtable) request.getAttribute("info");
      if (isEmpty(errors) && isEmpty(info))
      {
        validateProps(pageInfo);
      }
    }

    if (!accountLockFailure(pageInfo) && bean.dbmPasswordHasChanged())
    {
      return false;
    }

    // no prerequisite failed. Now, if there is unamePwdFailure, we need to show the drilldown page...
    boolean needsDrilldown = unamePwdFailure(pageInfo);

    // and return indicating whether drilldown needed or not.
    return needsDrilldown;
  }

  private boolean isEmpty(Hashtable ht)
  {
    return (null == ht || ht.isEmpty());
  }


  /**
   * Enables the password sync button only when the drilldown is needed and the event is not a PDB
   * test, and in that case adds the change-password instruction to the current errors table.
   */
  private void setSyncDrilldownDisplay(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);
    
    //Password change should not be shown for the PDB test connection events.
    boolean needsDrilldown = !this.isTestConnPDBEvent(pageInfo) && this.needsSyncDbmDrilldown(pageInfo);
    bean.setSyncEnabled(needsDrilldown);

    if (needsDrilldown)
    {
      ResourceBundle dbconfigSyncBundle = NLSUtil.getBundle(DBConfigSyncMsg.class.getName(), request);
      Hashtable errors = (Hashtable) request.getAttribute("errors");
      String msgKey = dbconfigSyncBundle.getString("CHANGE_DBSNMP_PWD");
      String msgText = dbconfigSyncBundle.getString("SYNC_BUTTON_INSTR");
      errors.put(msgKey, msgText);
      request.setAttribute("errors", errors);
    }
  }
  
  private boolean isTestConnPDBEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    if ("testConnPDBFromCDBPage".equals(event) || "testConnPDBMntrCfg".equals(event))
    {
        return true;
    }
    
    return false;
  }

  /**
   * Copies each entry of a background thread's attribute table into the request, replacing
   * attributes of the same name.
   */
  private void setRequestAttributesFromHashtable(HttpServletRequest request, Hashtable reqAttr)
  {
    Enumeration keys = reqAttr.keys();
    while (keys.hasMoreElements())
    {
      String k = (String) keys.nextElement();
      request.setAttribute(k, reqAttr.get(k));
    }
  }

  /**
   * Joins the console servlet path and the page, and collapses a double slash after console, so
   * ".../console//jobs/jobsTable" becomes ".../console/jobs/jobsTable".
   */
  private String getUrlFromContext(PageInfo pageInfo, String page)
  {
    ServletContext svltCtx = pageInfo.getServletContext();
    String url = EMServletUtil.getConsoleServletPath(svltCtx) + "/" + page;
    if (url != null && url.indexOf("console//") >= 0)
    {
      url = url.replaceFirst("console//", "console/");
    }
    return url;
  }

  /**
   * Escapes angle brackets as entities and URL-encodes the result. The checks run in order and
   * each returns, so when both characters appear only "<" is substituted: "a<b>" becomes "a&lt;b>"
   * before encoding. Null, or a string with neither character, comes back unchanged.
   */
  private static String replaceString(String str)
  {
    if (str != null && (str.indexOf("<") >= 0))
    {
      str = util.stringSubstitute(str, "<", "&lt;");
      return URLUtil.encode(str);
    }
    if (str != null && (str.indexOf(">") >= 0))
    {
      str = util.stringSubstitute(str, ">", "&gt;");
      return URLUtil.encode(str);
    }
    return str;
  }

  @SuppressWarnings("unused")
  private void closePrivateRepConn(HttpServletRequest request)
  {
    if (request.getSession().getAttribute("PRIVATE_REP_CONN") != null)
    {
      EMConnection conn = (EMConnection) request.getSession().getAttribute("PRIVATE_REP_CONN");
      JDBCUtil.close(conn);
      request.getSession().setAttribute("PRIVATE_REP_CONN", null);
    }
  }

  /**
   * Reads the DB credential chosen in the segment and stores the reference on the config object.
   * For a DBCreds credential it copies user name, password and role into the config object before
   * validateLogin tests them. A newly typed credential is saved and committed only after a valid
   * login. Exceptions become a validation error table and a false result.
   */
  private boolean processDBCreds(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);

    // Now do the same for the db components.
    boolean validLogin = false;
    try
    {
      EMCredsSegmentBean dbCredsBean = getDBCredsBean(request);
      EMCredentialReference dbRef = dbCredsBean.getCredentialReference();

      // At this point, who knows what the CredRefId will be, but we at
      // minimum we have a reference. Stash it to props so that we can
      // use it.
      bean.getDBConfigObject().setDbCredsRef(dbRef);

      // Unfortunately, we likely still need the credset name! Get this from the
      // credential reference ... we know we are dealing with dbCreds here.
      // Cast to the required credential reference specialisation.

      if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET == dbRef.getCredReferenceType())
      {
        ((EMCredentialReferenceForCredSet) dbRef).setTargetName(bean.getTargetName());
      }

      // So, we need the credential!.
      EMCredential emc = dbRef.getCredential();
      String credType = emc.getCredTypeName();
      if (credType.equals("DBCreds"))
      {
        bean.getDBConfigObject().setSysUserName(new String(emc.getAttributeValue("DBUserName")));
        bean.getDBConfigObject().setSysUserPassword(new String(emc.getAttributeValue("DBPassword")));
        bean.getDBConfigObject().setRole(new String(emc.getAttributeValue("DBRole")));
      }

      // Finally, the login validation.
      validLogin = validateLogin(pageInfo);

      // "success" at this point means that we have completed validations
      // and can now *explicitly* save the reference (if its a transient -
      // non saved
      // reference reference).
      // ***the reference is saved here***
      if (validLogin && dbRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
      {
        EMSecurityContext.getSecurityContext();
        EMCredentialService svc = EMSecurityContext.getCredentialService();
        Connection conn = null;
        try
        {
          conn = Utils.getReposConnection();
          svc.saveCredentialReference(conn, dbRef);
          conn.commit();
        }
        finally
        {
          JDBCUtil.close(conn);
        }
      }
    }
    catch (Exception e)
    {
      m_log.error("ERROR : Exception in processing DB Credentials", e);

      String error = (e.getMessage() != null) ? e.getMessage() : "";
      ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      Hashtable credErrors = new Hashtable();
      credErrors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
      credErrors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
      credErrors.put(dbconfigBundle.getString("ERROR"), error);
      request.setAttribute("errors", credErrors);

    }

    return validLogin;
  }

  /**
   * Tests the chosen host credential by running a trivial perl command on the database's host
   * through TestHostCredential; a non-zero exit code puts the returned error on the request. A
   * passing new credential is saved and committed before true is returned. The reference is stored
   * on the config object before the test, whatever the outcome.
   */
  private boolean processHostCreds(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBConfigUI bean = (DBConfigUI) getBean(pageInfo);

    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);

    boolean validLogin = false;
    try
    {
      EMCredsSegmentBean hostCredsBean = getHostCredsBean(request);
      EMCredentialReference hostRef = hostCredsBean.getCredentialReference();
      EMCredential hostCreds = hostRef.getCredential();
      // At this point, who knows what the CredRefId will be, but we at
      // minimum we have a reference. Stash it to props so that we can
      // use it.
      bean.getDBConfigObject().setHostCredsRef(hostRef);
      // validate host credentials.
      TestHostCredential thc = new TestHostCredential();
      TestHostCredsContext context = new TestHostCredsContext("basic", "perl -e exit 0");
      EMTestResult etr = thc.testCredential(bean.getDBConfigObject().getHost(), "host", hostCreds, context);
      if (etr.getExitCode() != 0)
      {
        String error = etr.getError();

        Hashtable credErrors = new Hashtable();
        credErrors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
        credErrors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
        credErrors.put(dbconfigBundle.getString("ERROR"), error);
        request.setAttribute("errors", credErrors);
      }
      else
      {
        validLogin = true;
        if (hostRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
        {
          EMSecurityContext.getSecurityContext();
          EMCredentialService svc = EMSecurityContext.getCredentialService();
          Connection conn = null;
          try
          {
            conn = Utils.getReposConnection();
            svc.saveCredentialReference(conn, hostRef);
            conn.commit();
          }
          finally
          {
            JDBCUtil.close(conn);
          }
        }
      }
    }
    catch (Exception e)
    {
      m_log.error("ERROR : Exception in processing Host Credentials", e);
      String error = (e.getMessage() != null) ? e.getMessage() : "";
      Hashtable credErrors = new Hashtable();
      credErrors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
      credErrors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
      credErrors.put(dbconfigBundle.getString("ERROR"), error);
      request.setAttribute("errors", credErrors);
    }
    return validLogin;
  }

}
