/*
 * Runs a multi-page servlet wizard that adds, edits or removes a VPC user of a recovery catalog.
 * onEvent maps each request event to a handler, and all handlers share one VpcBean, cached by
 * getBean, that holds form state and connections between requests. An entry handler (onAdd, onEdit
 * or onRemove) must run first: it resets the bean, loads the VpcCatalogInfo that the session holds
 * under VPC_CATALOG_INFO, and sets the catalog operation code to 0, 1 or 3. Later pages validate
 * credentials and then call process. That method hands the bean to a progress page, whose return
 * URL brings control back through refreshAfterProcessingPage. That handler then either forwards to
 * the catalog list with a message or shows the failed page again.
 */
package oracle.sysman.db.util.rec;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.DBBaseController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.rec.vpc.VpcBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.util.rec.SelectUserDS;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogPrivTableData;

import org.apache.log4j.Category;

/**
 * The controller of VPC.
 */

public class VpcController extends DBBaseController
{
  /**
   * Path of this controller under the servlet context; vpcGetControllerURI prefixes it with the
   * context path, and the progress page return URL is built on it.
   */
  public static final String VPC_DEST = "/console/database/rec/vpc";

  /**
   * Session attribute key read by onAdd, onEdit and onRemove for the selected catalog's
   * VpcCatalogInfo; onCancel removes it from the session.
   */
  public static final String VPC_CATALOG_INFO = "VpcCatalogInfo";
  /**
   * Event that onEvent routes to onVpcReturn; getCatalogInfoError and onRefreshAfterProcessingPage
   * put it into their forward parameters.
   */
  public static final String VPC_RETURN_EVENT = "vpcreturn";
  /**
   * Parameter name that carries the message text; onVpcReturn reads the same literal "vpcmsgbody".
   */
  public static final String MSG_BOX_BODY = "vpcmsgbody";
  /**
   * When this parameter is "true", onVpcReturn forwards on to the catalog list;
   * onRefreshAfterProcessingPage sets it after a successful createVpc, removeVpc or saveVpc.
   */
  public static final String VPC_UPDATE = "vpcupdate";

  /**
   * Cache key of the VpcBean, also used as the request attribute name under which
   * setRequestAttributes exposes the bean to the JSPs.
   */
  public static final String VPC_BEAN = "defaultBean";
  /**
   * Request parameter read only for applyCreateVpc; its value is passed through as the process
   * action, and onApplyCreateVpc compares it with "saveVpc".
   */
  public static final String PAGE_FUNCTION = "pageFunction";
  private static final Category s_log = Category.getInstance("em.util.rec");

  /**
   * Prefixes the request context path, so a context path of "/em" gives
   * "/em/console/database/rec/catalogList".
   */
  protected String vpcGetCatalogListControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/catalogList";
  }

  protected String vpcGetCatalogListControllerURI(PageInfo pageInfo, String event)
  {
    // The event name is appended without encoding; callers in this class pass plain literals such
    // as "viewError", "start" and "redisplay".
    return (vpcGetCatalogListControllerURI(pageInfo) + "?event=" + event);
  }

  protected String vpcGetControllerURI(PageInfo pageInfo)
  {
    // For example, a context path of "/em" gives "/em/console/database/rec/vpc"; this URI is the
    // base of the progress return URL and of the getAddVpcPage forward.
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + VPC_DEST;
  }


  /**
   * Returns the JSP that grants role RECOVERY_CATALOG_OWNER
   * @param pageInfo
   */
  public static String getAddGrantCatalogOwnerPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // The event names are compared constant-first, so a missing event parameter only skips setting
    // a help topic; the same JSP is returned in every case.
    if ("continueAdd".equals(event))
    {
      Help.setHelpTopic(pageInfo.getServletRequest(), "oembkup_cs_vpc_grant_role_rcvcat_dbcreds_page");
    } else if ("continueAddRole".equals(event))
    {
        Help.setHelpTopic(pageInfo.getServletRequest(), "oembkup_cs_vpc_grant_role_vpc_owner_page");
    }
    return "database/rec/vpc/vpcrole.jsp";
  }

  /**
   * Returns the JSP for the User picker
   */
  public static String getSelectUserPage(PageInfo pageInfo)
  {
    // The result does not depend on the request; onLOVFilter compares the pageName parameter with
    // this exact string to detect a post from the picker.
    return "database/rec/vpc/selectUser.jsp";
  }

  protected String getAddGrantRegisterPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // Only continueAdd, edit and cataOwnerLogin select a help topic here; other events that reach
    // this page, such as applyEdit or refreshAfterProcessingPage, leave the topic as it was.
    if (event.equals("continueAdd") || event.equals("edit"))
    {
      Help.setHelpTopic(request, "oembkup_cs_vpc_grant_metadata_vpc_owner_page");
    }
    else if (event.equals("cataOwnerLogin"))
    {
        Help.setHelpTopic(request, "oembkup_cs_vpc_grant_metadata_dbs_page");
    }
    return "database/rec/vpc/vpcgrant.jsp";
  }

  protected String getAddCreateVpcPage(PageInfo pageInfo)
  {
    // Shared by the create and save paths of onAddContinue, by credential segment redisplays and
    // by every validation failure in onApplyCreateVpc.
    Help.setHelpTopic(pageInfo.getServletRequest(), "oembkup_cs_vpc_create_vpc_owner_page");
    return "database/rec/vpc/vpccreate.jsp";
  }

  protected String getManageVpcUserPage(PageInfo pageInfo)
  {
     // The edit flow shows the same grant JSP and help selection as the add flow through this
     // separate entry point.
     return getAddGrantRegisterPage(pageInfo);
  }

  protected String getRemoveVpcPage(PageInfo pageInfo)
  {
    // Unlike the other page getters, this one sets no help topic.
    return "database/rec/vpc/vpcremove.jsp";
  }

  protected String getAddVpcPage(PageInfo pageInfo)
  {
    // Entry page of the add flow, returned by onAdd after the bean is filled and by onAddCreateVpc
    // when credential setup fails.
    Help.setHelpTopic(pageInfo.getServletRequest(), "oembkup_cs_vpc_manage_page");
    return "database/rec/vpc/vpcadd.jsp";
  }

 /*
   * Returns the JSP for the Catalog List,
     and sets this as the destination for the ultimate page forward
   */
  protected String getCatalogListPage(PageInfo pageInfo)
  {
    // Delegates with no extra parameters, so the forward goes to the bare catalog list URI.
    return getCatalogListPage(pageInfo, null);
  }

  /*
   * Forwards to the catalog list with the given parameters appended
   */
  protected String getCatalogListPage(PageInfo pageInfo, HashMap params)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The catalog list URI plus any parameters becomes a PageForward, and the JSP name returned is
    // the entry at index 201 of DBJobParams.pageNames; vpcHandleCompletedEvent returns the same
    // entry after setting its own forward.
    String url = vpcGetCatalogListControllerURI(pageInfo);
    url = ParamUtil.appendParams(url, params);
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);
    Help.setHelpTopic(request, "oembkup_cs_recovery_catalog_page");
    return DBJobParams.pageNames[201];
  }

 /*
   * Forwards to this controller with the given parameters appended
   */
  protected String getAddVpcPage(PageInfo pageInfo, HashMap params)
  {
    pageInfo.getServletRequest();
    // The forward targets this controller, so parameters such as event=vpcreturn come back to
    // onVpcReturn; the one-argument overload then supplies the help topic and the JSP.
    String url = vpcGetControllerURI(pageInfo);
    url = ParamUtil.appendParams(url, params);
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);
    return getAddVpcPage(pageInfo);
  }

  private String getCatalogInfoError(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Uses the fixed localized text VPC_ERR_GET_CATALOG_INFO when the caller has no specific error
    // message.
    ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
    String err = catalogBundle.getString("VPC_ERR_GET_CATALOG_INFO");

    return getCatalogInfoError(pageInfo, err);
  }

  private String getCatalogInfoError(PageInfo pageInfo, String err)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), request);
    // The forward URL carries event=vpcreturn, the localized ERROR title under "messsageType" and
    // the error text under vpcmsgbody.
    HashMap params = new HashMap();
    params.put("event", VPC_RETURN_EVENT);
    params.put("messsageType", commonBundle.getString("ERROR"));
    params.put(MSG_BOX_BODY, err);
    return getCatalogListPage(pageInfo, params);
  }

  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // The cached instance keeps all wizard state between requests, so every handler must read it
    // through here; creating a new VpcBean elsewhere would lose the entered values.
    Object bean = getCachedObject(pageInfo, VPC_BEAN);//First try to get bean from cache

    if (bean == null)
    {
      // initializeBean runs before the bean is cached, so no other handler can see a partly set-up
      // bean.
      VpcBean obj = new VpcBean(pageInfo);
      // Perform other initialization
      initializeBean(obj, pageInfo);


      // Place in cache
      setCachedObject(pageInfo, VPC_BEAN, obj);
      bean = obj;
    }
    return bean;
  }

  protected Object getBean(HttpServletRequest request)
  {
      // Only reads the cache and never creates a bean, so it can return null;
      // populatePageSegmentBeans checks for that, while the vpcrole branch of onEvent relies on a
      // bean already existing.
      return RootController.getCachedObject(request, this.getClassName(), VPC_BEAN);
  }

  /*
   * Sets the context variables required for the view layer
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The JSPs read both message bundles, wrapped in BundleDataObject, and the bean; the bean
    // attribute is null while nothing is cached.
    request.setAttribute("catalogBundle", new BundleDataObject(NLSUtil.getBundle(CatalogMsg.class.getName(), request)));
    request.setAttribute("commonBundle", new BundleDataObject(NLSUtil.getBundle(CommonMsg.class.getName(), request)));
    request.setAttribute(VPC_BEAN, getCachedObject(pageInfo, VPC_BEAN));
  }

  /*
   * Resets the bean
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    // After this the next getBean builds a fresh bean; the three message entries are cleared from
    // CatalogListController's cache, the same keys that vpcHandleCompletedEvent fills.
    removeCachedObject(pageInfo, VPC_BEAN);
    removeCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "messsageType");
    removeCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "msgBox");
    removeCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "msgUrls");
  }

 /*
   * The event handler
   * @param event
   * @return String
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    if (event != null&& s_log.isDebugEnabled())
    {
      s_log.debug("========= event="+event);
    }

    // A null or empty event falls to the else branch, while "doLoad" is explicitly rejected with a
    // null result.
    if (event != null&&!event.equals(""))
    {
      if (event.equals("doLoad"))
      {
         s_log.error("event not handled");
         return null;
      }
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      // Without an event, only posts from the vpcrole page are accepted; the event is derived from
      // the bean, so one submit first checks the connection (continueAddRole) and, once
      // onContinueAddRole has marked the user connected, applies the grant (applyGrantOwner).
      String pageName = request.getParameter("pageName");

      if("/database/rec/vpc/vpcrole".equals(pageName))
      {
        VpcBean obj = (VpcBean) getBean(request);

        if(obj.getCatalogUserConnected())
          event = "applyGrantOwner";
        else
          event = "continueAddRole";
      }
      else
      {
         s_log.error("event not handled");
         return null;
      }
    }

    // From here on the event is non-null, since the branch above either assigned it or returned;
    // the first matching name decides the handler.
    if ("addVpc".equals(event))
    {
      return onAdd(pageInfo);
    }
    if (event.equals("edit"))
    {
      return onEdit(pageInfo);
    }
    if (event.equals("remove"))
    {
      return onRemove(pageInfo);
    }
    if ("cancel".equals(event))
    {
      return onCancel(pageInfo);
    }
    if ("applyGrantOwner".equals(event))
    {
      return onApplyGrantCatalogOwner(pageInfo);
    }
    if ("continueAdd".equals(event))
    {
      return onAddContinue(pageInfo);
    }
    if ("cataOwnerLogin".equals(event))
    {
      return onCataOwnerLogin(pageInfo);
    }
    if ("applyEdit".equals(event))
    {
        return onApplyEdit(pageInfo);
    }

    if ("applyCreateVpc".equals(event))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The pageFunction parameter, "createVpc" or "saveVpc", is later passed as the process
      // action.
      String pageFunction = request.getParameter(PAGE_FUNCTION);

      return onApplyCreateVpc(pageInfo, pageFunction);
    }
    if ("applyDropVpc".equals(event))
    {
      return onApplyDropVpc(pageInfo);
    }

    if (event.equals("refreshAfterProcessingPage"))
    {
      return onRefreshAfterProcessingPage(pageInfo);
    }

    if (event.equals("continueAddRole"))
    {
        return onContinueAddRole(pageInfo);
    }

    if (event.equals("lovFilter"))
    {
      return onLOVFilter(pageInfo);
    }

    if (event.equals("lovSelect"))
    {
      return onLOVSelect(pageInfo);
    }

    if (event.equals("lovUpdate"))
    {
      return onLOVUpdate(pageInfo);
    }

    if (event.equals(VPC_RETURN_EVENT))
    {
        return onVpcReturn(pageInfo);
    }

    // Credential segment events first bind the form into the bean and then only redisplay a page.
    if (event.startsWith("credseg_"))
    {
      onSubmitForm(pageInfo);
      return handleCredentialEvent(pageInfo);
    }

    // Unknown events are logged and produce a null page.
    s_log.error("unhandled event:"+event);
    return null;
  }

  private String handleCredentialEvent(PageInfo pageInfo)
  {
    // Attributes are set first so the page shown again still finds the bundles and the bean; the
    // pageName parameter is returned as given when it is non-empty, otherwise the create VPC page
    // is used.
    setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String  pageName = request.getParameter("pageName");
    if (pageName != null && !pageName.equals(""))
    {
      return pageName;
    }
    else
    {
      return getAddCreateVpcPage(pageInfo);
    }
  }


  private void populateCredsPageSegmentBeans(VpcBean obj, HttpServletRequest request, boolean allowPrivateCache)
  {
    // Links the bean's recovery catalog credentials segment bean to the page so the segment shows
    // and keeps its values; when there are no page segment contexts, nothing is attached.
    EMCredsSegmentBean credsSegmentBean = obj.getRCCredsSegmentBean();

    PageSegmentContext[] psc = getPageSegmentContexts(request);

    if (psc == null)
    {
      return;
    }

    psc[0].setPageSegmentBean(credsSegmentBean);//The zeroth element contains rman cred segment
  }

 /**
  * Populates Page Segment Beans in PageSegementContext for the page.
  */
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    // Uses the request-only lookup, so pages rendered before any handler has created a bean get no
    // segment bean.
    VpcBean obj = (VpcBean)getBean(request);

    if(obj != null)
    {
      populateCredsPageSegmentBeans(obj, request, allowPrivateCache);
    }
  }

  private String onAddGrantCatalogOwnerRole(PageInfo pageInfo)
  {
    // Reached from onAddContinue when the task role is none of the known values; getBean makes
    // sure a bean exists before the role page renders.
    VpcBean obj = (VpcBean) getBean(pageInfo);
    return getAddGrantCatalogOwnerPage(pageInfo);
  }


  private String onApplyGrantCatalogOwner(PageInfo pageInfo)
  {
    // Binds the form, then starts the grantCatalogOwner work; a null result lets the progress page
    // forward set by process take over.
    onSubmitForm(pageInfo);
    VpcBean obj = (VpcBean) getBean(pageInfo);
    obj.getVpcUsername();
    String action = "grantCatalogOwner";
    process(pageInfo, action);
    return null;
  }

//UI manager view VPC grant page
  private String onAddManageRegister(PageInfo pageInfo)
  {
    VpcBean obj = (VpcBean) getBean(pageInfo);
    // Clears the flag that onCataOwnerLogin sets after a successful login; used both from
    // onAddContinue and when the VPC user is not found.
    obj.setCatalogOwnerLogin(false);
    return getAddGrantRegisterPage(pageInfo);
  }

//UI login as catalog owner
  private String onCataOwnerLogin(PageInfo pageInfo)
  {
    // Steps, in order: bind the form, check that the VPC user name still matches when credentials
    // are new, check the owner name and password, verify them through the repository connection,
    // open the owner connection, choose the page, confirm the VPC user exists and load the
    // privilege table.
    onSubmitForm(pageInfo);
    VpcBean obj = (VpcBean) getBean(pageInfo);
    ResourceBundle rb = getResourceBundle(pageInfo);
    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    // New recovery catalog credentials are set by onEdit for an obsolete catalog; the VPC user may
    // not change then, and the comparison ignores case, so "Scott" and "SCOTT" match.
    if(obj.isNewRcCreds())
    {
      String vpcUsername = obj.getVpcUsername();
      String origVpcUsername = obj.getOrigVpcUsername();
      if(!origVpcUsername.equalsIgnoreCase(vpcUsername))
      {
        String title = commonBundle.getString("ERROR_VALIDATION_TITLE");
        String error = rb.getString("VPC_RC_USER_ERROR");
        vpcSetRequestErrors(pageInfo, title, error, null);
        return getAddGrantRegisterPage(pageInfo);
      }
    }
    String error = null;
    String catalogOwner = obj.getCatalogOwner();
    String catalogPassword = obj.getCatalogOwnerPassword();
    // No role is requested for this owner check.
    String catalogOwnerRole = null;
    String title = commonBundle.getString("ERROR");
    // Both checks run and the password check is second, so with both fields empty only the
    // password message is shown.
    if (catalogOwner == null || catalogOwner.length() == 0)
    {
      error = commonBundle.getString("TARGET_USER_NAME_ERROR");
    }
     if (catalogPassword == null || catalogPassword.length() == 0)
    {
      error = commonBundle.getString("TARGET_PASSWORD_ERROR");
    }
    // The login is tried only when both fields are present; on failure the bean supplies the
    // message.
    if(error == null)
    {
        EMConnection repConn = getRepositoryConnection(pageInfo);
        if (!obj.verifyRcvcatTargetConnection(repConn, catalogOwner, catalogPassword, catalogOwnerRole))
        {
            error = obj.getErrMsg();
        }
    }

    if(error != null)
    {
        vpcSetRequestErrors(pageInfo, title, error, null);
        return getAddGrantRegisterPage(pageInfo);
    }


    // A second step opens a real connection as catalog owner; on null the bean's own error title
    // and message are shown.
    EMConnection conn = getCatalogOwnerConnection(pageInfo);
    if(conn == null)
    {
        s_log.error("get catalog owner connection err");
        vpcSetRequestErrors(pageInfo, obj.getErrTitle(), obj.getErrMsg(), null);
        return getAddGrantRegisterPage(pageInfo);
    }
    obj.setCatalogOwnerLogin(true);
    // The information message box is placed directly on the request as messageType, msgBox and
    // msgUrls, with an empty URL table.
    if(obj.isNewRcCreds())
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable info = new Hashtable();
        Hashtable infoUrls = new Hashtable();

        info.put("titleText", obj.getCommonMsgBundle().getString("INFORMATION"));
        info.put("mainText", getResourceBundle(pageInfo).getString("RC_CREDS_GRANT_INFO"));

        request.setAttribute("messageType", "info");
        request.setAttribute("msgBox", info);
        request.setAttribute("msgUrls", infoUrls);
    }

    String newPage = null;
    // Operation 1 is set by onEdit: there the current register-database privilege becomes the form
    // value. Other operations start with registration off; both branches render the grant JSP.
    if(1 == obj.getCatalogOperation())
    {
        boolean priv = obj.getRegisterDatabasePriv();
        obj.setRegisterNewDb(priv);
        newPage = getAddGrantRegisterPage(pageInfo);
    }
    else
    {
        obj.setRegisterNewDb(false);
        newPage = getManageVpcUserPage(pageInfo);
    }
    // Uses the owner connection just opened; when the VPC user is missing, the error is shown and
    // the login flag is cleared through onAddManageRegister.
    boolean isVpcUserExist = obj.isUserExists(conn);

    if(!isVpcUserExist)
    {
        Hashtable errors = new Hashtable();
        String emsg = rb.getString("VPCUSER_ERROR");
        errors.put(commonBundle.getString("ERROR"), emsg);
        setRequestType(pageInfo, "errors", errors, null);
        return onAddManageRegister(pageInfo);
    }
    // Fills the privilege table through the owner connection and exposes it as addTableData, the
    // name that markSelectionForTableData and handleGoto also use.
    obj.popCatalogPrivTableData(pageInfo, conn);

    VpcCatalogPrivTableData tableData = obj.getCurrentCatalogPrivsTableData();
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("addTableData", tableData);


    return newPage;
  }

 //UI create catalog owner
  private String onAddCreateVpc(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    VpcBean obj = (VpcBean) getBean(pageInfo);

    // A non-empty result is an error text; its message is placed on the request as the "errors"
    // attribute with titleText, mainText and credentials keys, and the add page is shown again.
    String error = obj.initEMCredsSegmentBeans(pageInfo);
    if (error != null && !error.equals(""))
    {
      Hashtable errors = new Hashtable();

      ResourceBundle commonBundle = obj.getCommonMsgBundle();
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
      errors.put("credentials", error);
      request.setAttribute("errors", errors);
      return getAddVpcPage(pageInfo);
    }
    // Credential segments are attached only after a successful setup, and then the create page is
    // shown.
    populateCredsPageSegmentBeans(obj, request, true);
    return getAddCreateVpcPage(pageInfo);
  }


  //UI add vpc
  private String onAdd(PageInfo pageInfo)
  {
    // Resets first so no value from an earlier add, edit or remove survives; operation 0 marks the
    // add flow.
    resetBean(pageInfo);

    VpcBean obj = (VpcBean) getBean(pageInfo);
    obj.setCatalogOperation(0);
    ResourceBundle rb = getResourceBundle(pageInfo);
    obj.setPageHeader(rb.getString("VPC_HDR_ADD_VPC"));

    HttpServletRequest request = pageInfo.getServletRequest();

    String cancelURL = request.getParameter("cancelURL");

    if ((cancelURL != null) && (cancelURL.length() > 0) && isLocalURL(cancelURL))
    {
      obj.setCancelURL(cancelURL);
    }
    VpcCatalogInfo info = (VpcCatalogInfo)(request.getSession().getAttribute(VPC_CATALOG_INFO));

    // Without catalog info in the session, the user is forwarded to the catalog list with the
    // generic catalog info error.
    if(info == null)
    {
      s_log.error("onAdd(): VPC Catalog info is null");
      return getCatalogInfoError(pageInfo);
    }
    obj.setSelectedCatalogInfo(info);

    String dbname  = info.getDatabaseName();
    // In the add flow the catalog's rcvcat user becomes the owner, while onEdit and onRemove use
    // the base catalog user name.
    String owner   = info.getRcvcatUsername();
    String catalogGuid = info.getRcvcatGuid();
    String host = info.getHost();
    String connStr = info.getRcvcatConnectStr();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("onAdd(): dbname="+dbname+", owner="+owner+", catalogGuid="+catalogGuid+", host="+host);
    }

    obj.setCatalogDbName(dbname);
    obj.setCatalogOwner(owner);
    // The same connect string is stored both as the VPC connect string, which
    // checkCatalogUserConnection uses, and as the recovery catalog connect string.
    obj.setVpcConnectString(connStr);
    obj.setCatalogGUID(catalogGuid);
    obj.setHost(host);
    obj.setRcConnStr(connStr);
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.populateDiscoveredDatabases(repConn);

    String targetGuid = info.getTargetGuid();
    // The catalog counts as discovered only when its target GUID is non-empty.
    obj.setRcDiscovered(targetGuid != null && !targetGuid.equals(""));
    obj.setVpcObject(true);

    String type      = info.getTargetTypeDisplayName();
    // For example, database name "RCAT" with type display name "Database Instance" gives "RCAT
    // (Database Instance)"; index -1 means no list entry is selected.
    String  displayName = dbname + " (" + type + ")";
    obj.setSelectedDbIndex(-1);
    obj.setSelectedDatabase(displayName);
    obj.setUseRC(true);
    obj.setCatalogUserConnected(false);
    // setState runs after all fields above are set.
    obj.setState();

    return getAddVpcPage(pageInfo);
  }

  //UI next button
  private String onAddContinue(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    VpcBean obj = (VpcBean)getBean(pageInfo);
    // The task role chosen on the add page decides the next step: "cataOwner" leads to the grant
    // page, "vpcUser" and "saveVpc" lead to the create page with the matching page function, and
    // anything else, including null, leads to the grant role page.
    String taskRole = obj.getTaskRole();
    if("cataOwner".equals(taskRole))
        return onAddManageRegister(pageInfo);
    else if ("vpcUser".equals(taskRole))
    {
        obj.setPageFunction("createVpc");
        return onAddCreateVpc(pageInfo);
    }
    else if ("saveVpc".equals(taskRole))
    {
       obj.setPageFunction("saveVpc");
       return onAddCreateVpc(pageInfo);
    }
    else
        return onAddGrantCatalogOwnerRole(pageInfo);
  }



  //UI continue to on the grant role page
  private String onContinueAddRole(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    VpcBean obj = (VpcBean)getBean(pageInfo);
    // On success the bean is marked connected, so the next vpcrole post without an event becomes
    // applyGrantOwner in onEvent; either way the role page is shown again.
    if (!checkCatalogUserConnection(pageInfo))
    {
       vpcSetRequestErrors(pageInfo, obj.getErrTitle(), obj.getErrMsg(), null);
    }
    else
       obj.setCatalogUserConnected(true);
    return getAddGrantCatalogOwnerPage(pageInfo);
  }

  //UI modify vpc
  private String onEdit(PageInfo pageInfo)
  {
    // Like onAdd, but with operation 1; here the owner is the base catalog user, and the VPC user
    // and password are loaded from the catalog info.
    resetBean(pageInfo);

    VpcBean obj = (VpcBean) getBean(pageInfo);
    obj.setCatalogOperation(1);
    ResourceBundle rb = getResourceBundle(pageInfo);
    obj.setPageHeader(rb.getString("VPC_HDR_EDIT_VPC"));

    HttpServletRequest request = pageInfo.getServletRequest();

    String cancelURL = request.getParameter("cancelURL");

    if ((cancelURL != null) && (cancelURL.length() > 0) && isLocalURL(cancelURL))
    {
      obj.setCancelURL(cancelURL);
    }
    VpcCatalogInfo info = (VpcCatalogInfo)(request.getSession().getAttribute(VPC_CATALOG_INFO));

    if(info == null)
    {
      s_log.error("onEdit():VPC catalog info is null");
      return getCatalogInfoError(pageInfo);
    }
    obj.setSelectedCatalogInfo(info);

    String dbname  = info.getDatabaseName();
    String owner   = info.getBaseCatalogUsername();
    String catalogGuid = info.getRcvcatGuid();
    String host = info.getHost();
    String credsGUID = info.getRcCredsGUID();
    String connStr = info.getRcvcatConnectStr();
    String vpcUser = info.getRcvcatUsername();
    String vpcPassword = info.getRcvcatPassword();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("onEdit(): dbname="+dbname+", owner="+owner+", catalogGuid="+catalogGuid+", host="+host);
    }

    obj.setCatalogDbName(dbname);
    obj.setCatalogOwner(owner);
    obj.setVpcConnectString(connStr);
    obj.setCatalogGUID(catalogGuid);
    obj.setHost(host);
    obj.setRcCredsGUID(credsGUID);
    obj.setVpcUsername(vpcUser);
    obj.setVpcUserPassword(vpcPassword);
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.populateDiscoveredDatabases(repConn);

    String targetGuid = info.getTargetGuid();
    obj.setRcDiscovered(targetGuid != null && !targetGuid.equals(""));

    obj.setVpcObject(true);

    String type      = info.getTargetTypeDisplayName();
    String  displayName = dbname + " (" + type + ")";
    obj.setSelectedDbIndex(-1);
    obj.setSelectedDatabase(displayName);
    obj.setUseRC(true);
    obj.setCatalogUserConnected(false);
    obj.setCatalogOwnerLogin(false);

    // For an obsolete catalog, credential segments are set up and newRcCreds is set; that makes
    // onCataOwnerLogin require an unchanged VPC user and lets onApplyEdit fall back to
    // updateRcUser. A setup error forwards to the catalog list with the generic catalog info
    // message.
    if(obj.isRcObsolete())
    {
        String error = obj.initEMCredsSegmentBeans(pageInfo);
        if (error != null && !error.equals(""))
        {
          Hashtable errors = new Hashtable();

          ResourceBundle commonBundle = obj.getCommonMsgBundle();
          errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
          errors.put("credentials", error);
          request.setAttribute("errors", errors);
          return getCatalogInfoError(pageInfo);
        }
       populateCredsPageSegmentBeans(obj, request, true);
       obj.setNewRcCreds(true);

    }

    return getManageVpcUserPage(pageInfo);
  }

  private String onApplyEdit(PageInfo pageInfo)
  {
      onSubmitForm(pageInfo);
      VpcBean obj = (VpcBean)getBean(pageInfo);
      boolean registerNew = obj.getRegisterNewDb();
      HttpServletRequest request = pageInfo.getServletRequest();
      // The checkbox counts as ticked when its parameter is present at all, and the bean value
      // read above is replaced by this.
      String reg = request.getParameter("registerNewDb");

      if(reg != null)
          registerNew = true;
      else
          registerNew = false;
      obj.setRegisterNewDb(registerNew);
      // Registration counts as changed only when the new value differs from getAddNewDb; for
      // example, ticked now and false before means a change.
      boolean oldVal = obj.getAddNewDb();
      boolean bUpdateReg = false;
      if(registerNew != oldVal)
          bUpdateReg = true;
      boolean bUpdateCata = false;
      VpcCatalogPrivTableData tableData = obj.getCurrentCatalogPrivsTableData();
      // Catalog privilege changes are looked for only when the table has rows; getInputDbid also
      // records the submitted checkbox selections.
      if(tableData != null && !tableData.isEmpty())
      {
          if(getInputDbid(pageInfo))
              bUpdateCata = true;
      }
      String action = null;

      // Both changes give grantRegisterDatabaseAndCatalog, catalog only gives grantCatalog,
      // registration only gives grantRegisterDatabase; with neither, new credentials give
      // updateRcUser.
      if(bUpdateCata)
      {
          if(bUpdateReg)
              action = "grantRegisterDatabaseAndCatalog";
          else
              action = "grantCatalog";
      }
      else if(bUpdateReg)
          action = "grantRegisterDatabase";


      if(obj.isNewRcCreds() && action == null)
      action = "updateRcUser";

      if(action != null)
      {
        process(pageInfo, action);
        return null;
      }
      else
      {
          // With no action, nothing is processed; a NO_ACTION information message is set, the
          // table is exposed again and the manage page redisplays.
          Hashtable errors = new Hashtable();
          ResourceBundle rb = getResourceBundle(pageInfo);
          ResourceBundle commonBundle = obj.getCommonMsgBundle();
          String emsg = rb.getString("NO_ACTION");
          errors.put(commonBundle.getString("INFORMATION"), emsg);
          setRequestType(pageInfo, "infomation", errors, null);
          request.setAttribute("addTableData", tableData);
          return getManageVpcUserPage(pageInfo);
      }
  }


    //UI remove vpc
  private String onRemove(PageInfo pageInfo)
  {
    // The reset comes before binding, so the dropCatalog checkbox is not recorded here; operation
    // 3 is set further down, and only later submits such as applyDropVpc record it.
    resetBean(pageInfo);
    onSubmitForm(pageInfo);
    VpcBean obj = (VpcBean) getBean(pageInfo);
    obj.setVpcObject(true);

    HttpServletRequest request = pageInfo.getServletRequest();
    VpcCatalogInfo info = (VpcCatalogInfo)(request.getSession().getAttribute(VPC_CATALOG_INFO));


    if(info == null)
    {
      return getCatalogInfoError(pageInfo);
    }

    String targetGuid = info.getTargetGuid();
    obj.setRcDiscovered(targetGuid != null && !targetGuid.equals(""));

    obj.setSelectedCatalogInfo(info);

    String dbname  = info.getDatabaseName();
    String dbtype  = info.getTargetType();
    String owner   = info.getBaseCatalogUsername();
    String catalogGuid = info.getRcvcatGuid();
    String host = info.getHost();
    String credsGUID = info.getRcCredsGUID();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("onRemove(): dbname="+dbname+", owner="+owner+", catalogGuid="+catalogGuid+", host="+host+", credsGUID="+credsGUID);
    }

    obj.setCatalogDbName(dbname);
    obj.setCatalogGUID(catalogGuid);
    obj.setHost(host);
    obj.setUseRC(true);
    obj.setCatalogOwner(owner);
    obj.setRcCredsGUID(credsGUID);

    // Looks up the recovery catalog credential reference from the database name and target type; a
    // non-empty error text is forwarded to the catalog list as the message.
    String error = obj.initRCCredRef(dbname, dbtype);
    if (error != null && !error.equals(""))
    {
      return getCatalogInfoError(pageInfo, error);
    }


    String cancelURL = request.getParameter("cancelURL");

    if ((cancelURL != null) && (cancelURL.length() > 0) && isLocalURL(cancelURL))
    {
      obj.setCancelURL(cancelURL);
    }
    // Operation 3 makes onSubmitForm record the dropCatalog checkbox on later submits.
    obj.setCatalogOperation(3);

    String vpcUser = info.getRcvcatUsername();
    obj.setVpcUsername(vpcUser);
    obj.setVpcConnectString(info.getRcvcatConnectStr());

    return getRemoveVpcPage(pageInfo);
  }

  //Called with event = refreshAfterProcessingPage when the processing started from the progress page is finished
  private String onRefreshAfterProcessingPage(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    VpcBean obj = (VpcBean) getBean(pageInfo);

    ResourceBundle commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), request);
    ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);

    // The action and operation are the values stored by process, processBoth and the entry
    // handlers before the progress page.
    String action = obj.getAction();
    int cataOp = obj.getCatalogOperation();

    if (obj.getSuccessDisplay())
    {
      String title = commonBundle.getString("INFORMATION");
      String msg = null;
      // updateRcUser and removeVpc have no message branch here, so msg stays null for them.
      if (action.equals("grantCatalogOwner"))
      {
        msg = catalogBundle.getString("VPC_GRANT_ROLE_SUCCESSFUL");
      }
      else if (action.equals("grantCatalog")||action.equals("grantRegisterDatabase")
      ||action.equals("grantRegisterDatabaseAndCatalog"))
      {
        msg = catalogBundle.getString("VPC_GRANT_METADATA_ACCESS_SUCCESSFUL");
      }
      else if (action.equals("createVpc"))
      {
        msg = catalogBundle.getString("VPC_CREATE_CATALOG_SUCCESSFUL");
      }
      else if (action.equals("saveVpc"))
      {
        msg = catalogBundle.getString("VPC_SAVE_VPC_SUCCESSFUL");
      }

      HashMap params = new HashMap();


      params.put("event", VPC_RETURN_EVENT);
      params.put("messsageType", title);
      params.put(MSG_BOX_BODY, msg);
      params.put("_em.noNav", "true");
      // Only create, remove and save set the update flag, which makes onVpcReturn forward on to
      // the catalog list.
      if ("createVpc".equals(action)  || "removeVpc".equals(action)
      || "saveVpc".equals(action))
          params.put(VPC_UPDATE, "true");

      // After success the credentials are cleared from the cached bean and the owner connection is
      // closed.
      obj.setVpcUsername("");
      obj.setVpcUserPassword("");
      obj.setTargetDBUsername("");
      obj.setTargetDBPassword("");
      obj.closeCatalogOwnerConnection();

      // Edit finishes on the catalog list; add and save return to this controller with event
      // vpcreturn, and remove goes the same way.
      if(cataOp == 1)
        return getCatalogListPage(pageInfo, params);
      else
        return getAddVpcPage(pageInfo, params);
    }
    else
    {
      // On failure the bean's error is shown and the page that started the action appears again;
      // grant actions choose the manage or grant page by operation.
      vpcSetRequestErrors(pageInfo, obj.getErrTitle(), obj.getErrMsg(), null);
        if ("grantRegisterDatabase".equals(action))
       {
          if(cataOp == 1)
                return getManageVpcUserPage(pageInfo);
            else
                return getAddGrantRegisterPage(pageInfo);
       }
      else if ("grantCatalogOwner".equals(action))
        return getAddGrantCatalogOwnerPage(pageInfo);
       else if ("grantCatalog".equals(action))
       {
          if(cataOp == 1)
              return getManageVpcUserPage(pageInfo);
          else
            return getAddGrantRegisterPage(pageInfo);
       }
      else if ("createVpc".equals(action))
        return getAddCreateVpcPage(pageInfo);
      else if ("removeVpc".equals(action))
          return getRemoveVpcPage(pageInfo);
      else
        return vpcHandleCompletedEvent(pageInfo) ;
    }
  }

  private String vpcHandleCompletedEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The event stays "start" unless a "messsageType" request attribute exists, in which case the
    // catalog list is asked to redisplay.
    String eventName = "start";
    String messageType = (String)request.getAttribute("messsageType");
    if (messageType != null && messageType.length() > 0)
    {
      // Message data is copied into CatalogListController's cache under the same keys that
      // resetBean clears.
      setCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "messsageType", messageType);

      eventName = "redisplay";
    }

    Hashtable msgBox = (Hashtable)request.getAttribute("msgBox");

    if (msgBox != null && !msgBox.isEmpty())
    {
      setCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "msgBox", msgBox);
    }

    Hashtable msgUrl = (Hashtable)request.getAttribute("msgUrls");

    if (msgUrl != null && !msgUrl.isEmpty())
    {
      setCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "msgUrls", msgUrl);
    }

    VpcBean obj = (VpcBean) getBean(pageInfo);
    obj.removeRCInfo();
    String url = vpcGetCatalogListControllerURI(pageInfo, eventName);
    String cancelURL = obj.getCancelURL();

    // The cancel URL replaces the target for a plain start, or when the message type is "info";
    // for example, an "errors" message type keeps the redisplay URL.
    if ((cancelURL != null) && (cancelURL.length() > 0) &&
        (eventName.equals("start") ||
        ((messageType != null) && messageType.equals("info"))))
    {
      //if the cancel URL has been defined
      //then make sure to route to it
      url = cancelURL;
    }

    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);
    Help.setHelpTopic(request, "oembkup_cs_recovery_catalog_page");
    return DBJobParams.pageNames[201];
  }

  private void vpcSetRequestErrors(PageInfo pageInfo, String title, String briefError, String verboseError)
  {
    VpcBean obj = (VpcBean) getBean(pageInfo);
    ResourceBundle msgBundle = obj.getCommonMsgBundle();
    //this just sets errors on the request
    //so do not erase the request object
    Hashtable errorHash = new Hashtable();
    // Every call in this class passes a null verbose error, so only titleText and mainText are set
    // in that case.
    errorHash.put("titleText", title);
    errorHash.put("mainText", briefError);
    if (verboseError != null)
    {
      errorHash.put(msgBundle.getString("VIEW_ERROR"), "");
    }

    Hashtable errUrlHash = null;

    //next also set the verboseError for display in an error page
    if (verboseError != null)
    {
      errUrlHash = new Hashtable();
      // With a verbose error, a link to the catalog list's viewError event is added and the full
      // text travels as errorMsg.
      errUrlHash.put(msgBundle.getString("VIEW_ERROR"), vpcGetCatalogListControllerURI(pageInfo, "viewError"));
      errUrlHash.put("errorMsg", verboseError);
    }

    setRequestType(pageInfo, "errors", errorHash, errUrlHash);
  }

  /**
   * getNavigatorPath is overridden to set the path for the
   * breadcrumbs at the top of the page.  It also determines
   * the highlighted top-tab
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    // Only the tab entries added by DBMonitoringLinkFactory appear; the Vector is copied into an
    // array of exactly its size.
    DBMonitoringLinkFactory.addTabsInfo(pageInfo, links);

    Link[] path = new Link[links.size()];

    links.copyInto(path);

    return path;
  }

  private boolean checkTargetConnection(PageInfo pageInfo, String username, String password, String role, Map errors)
  {
    // Unlike onCataOwnerLogin, an empty user name and an empty password are both reported, keyed
    // by the localized USERNAME and PASSWORD labels.
    boolean valid = true;
    String error = null;

    //validate input and attempt login against the target
    VpcBean obj = (VpcBean) getBean(pageInfo);
    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    if (username == null || username.length() == 0)
    {
      error = commonBundle.getString("TARGET_USER_NAME_ERROR");
      errors.put(commonBundle.getString("USERNAME"), error);
      valid = false;
    }
    if (password == null || password.length() == 0)
    {
      error = commonBundle.getString("TARGET_PASSWORD_ERROR");
      errors.put(commonBundle.getString("PASSWORD"), error);
      valid = false;
    }
    if (valid)
    {
      //check username and password credential against target connection
      EMConnection repConn = getRepositoryConnection(pageInfo);

      // The bean's error is used when it is non-blank; otherwise the localized INVALID_VPCUSER
      // text is used.
      if (!obj.verifyRcvcatTargetConnection(repConn, username, password, role))
      {
        valid = false;
        error = obj.getErrMsg();
        if (error != null && error.trim().length()>0)
        {
          errors.put(commonBundle.getString("ERROR"), error);
        }
        else
        {
          ResourceBundle rb = getResourceBundle(pageInfo);
          String emsg = rb.getString("INVALID_VPCUSER");
          errors.put(commonBundle.getString("ERROR"), emsg);
        }
      }
    }
    return valid;
  }

  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    VpcBean obj = (VpcBean) getBean(pageInfo);
    // Only the remove flow (operation 3) records the dropCatalog checkbox, as true when the
    // parameter is present.
    if (obj.getCatalogOperation() == 3)
    {
      obj.setDropCatalog(request.getParameter("dropCatalog") != null);
    }

    //validate input
    Hashtable errors = new Hashtable();

    if (errors.isEmpty())
    {
      // Binding of the request parameters into the bean is done by the base class, and its result
      // is returned.
      return super.onSubmitForm(pageInfo);
    }

    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
    errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
    return errors;
  }


//internal method
  private EMConnection vpcGetPrivateRepConnection(PageInfo pageInfo)
  {
    // Looks up the ConnectionService from the servlet context and asks it for a private connection
    // for this request; a SQLException is logged and null is returned.
    ConnectionService connSrv = (ConnectionService)
           ServiceUtil.getService (pageInfo.getServletContext (),
                 ConnectionService.class.getName ());
     EMConnection conn = null;

     try
     {
       conn = (EMConnection)connSrv.getPrivateConnection (pageInfo.getServletRequest());
     }
     catch (SQLException e)
     {
       s_log.error("sqlerr", e);
     }
     return conn;
  }

  /**
   * UI cancel button
   * Called when the cancel button is clicked
   * @param pageInfo
   * @return The page to be fowarded to
   */
  @Override
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Clears the session catalog info and the bean, so a new run must start through onAdd, onEdit
    // or onRemove.
    request.getSession().removeAttribute(VPC_CATALOG_INFO);

    removeCachedObject(pageInfo, VPC_BEAN);

    return getCatalogListPage(pageInfo);
  }

  private boolean checkCatalogUserConnection(PageInfo pageInfo)
  {
      VpcBean obj = (VpcBean)getBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();

     String username=obj.getCatalogUserName();
     String password=obj.getCatalogPassword();
     // A submitted catalogRole replaces the bean's role only when present; the value, even null,
     // is still passed to the check.
     String role  = request.getParameter("catalogRole");
     if(role != null)
        obj.setCatalogRole(role);
     // Uses the connect string that the entry handler stored as the VPC connect string.
     String connStr = obj.getVpcConnectString();
     if (obj.checkCatalogPrivilegedUserConnection(connStr, username, password, role))
     {
        return true;
     }
     return false;
  }

  private boolean getInputDbid(PageInfo pageInfo)
  {
    VpcBean obj = (VpcBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    VpcCatalogPrivTableData tableData = obj.getCurrentCatalogPrivsTableData();
    // The submitted checkboxes are applied to the table first, and the result is the bean's answer
    // to whether the catalog privileges changed.
    markSelectionForTableData(request, tableData);

    return obj.checkIfCatalogPrivChanged();
  }




 /*
* Validates the VPC user connection and starts the removal of the VPC
* @param pageInfo
* @return null when processing starts, if error then the current page
*/
  private String onApplyDropVpc(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    NLSUtil.getBundle(CatalogMsg.class.getName(), request);
    VpcBean obj = (VpcBean) getBean(pageInfo);


    // Checks the VPC user connection with the user and connect string that onRemove stored; on
    // failure the remove page shows the bean's error.
    if (!obj.checkCatalogVpcUserConnection())
    {
        s_log.error("validate err");
        vpcSetRequestErrors(pageInfo, obj.getErrTitle(), obj.getErrMsg(), null);
        return getRemoveVpcPage(pageInfo);
    }
    String action = "removeVpc";
    process(pageInfo, action);
    return null;
  }



  private String onApplyCreateVpc(PageInfo pageInfo, String pageFunction)
  {
    // Checks in order: credential segment, login as the VPC user with role NORMAL, user type for
    // save, catalog schema and an existing VPC; each failure shows the create page again with its
    // errors.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    VpcBean obj = (VpcBean) getBean(pageInfo);

    ResourceBundle commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), request);
    ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);

    EMConnection repConn = getRepositoryConnection(pageInfo);
    Hashtable errors = new Hashtable();
    String error = null;

    //Validate the credentials segment
    error = VpcBean.validateCredential(obj.getRCCredsSegmentBean(), obj.getLocale());

    if (error != null)
    {
      errors.put(commonBundle.getString("ERROR"), error);
      setRequestType(pageInfo, "errors", errors, null);
      return getAddCreateVpcPage(pageInfo);
    }

    obj.getCatalogDbName();
    obj.getCatalogOwner();
    String vpcUser = obj.getVpcUsername();
    String vpcPassword = obj.getVpcUserPassword();
    // The VPC user's name and password become the recovery catalog login that the bean uses,
    // together with the catalog GUID.
    obj.setRcUsername(vpcUser);
    obj.setRcPassword(vpcPassword);
    obj.setRcGUID(obj.getCatalogGUID());
    if (!checkTargetConnection(pageInfo, vpcUser, vpcPassword, "NORMAL", errors))
    {
      setRequestType(pageInfo, "errors", errors, null);
      return getAddCreateVpcPage(pageInfo);
    }

    obj.setRepositoryConnection(repConn);

    if (pageFunction.equals("saveVpc"))
    {
        int userType = obj.checkCatalogUser();
        // A user type of 1 or 0 gives NOT_VPC_USER_ERROR, -1 gives the bean's own error, and any
        // other value passes.
        if(userType == 1 || userType == 0)
        {
          error = catalogBundle.getString("NOT_VPC_USER_ERROR");
        }
        else if(userType == -1)
        {
            error = obj.getErrMsg();
        }
        if (error != null)
        {
        errors.put(commonBundle.getString("ERROR"), error);
        setRequestType(pageInfo, "errors", errors, null);
        return getAddCreateVpcPage(pageInfo);
        }
    }

     if (!obj.verifyCatalogSchema(errors, request))
     {
        setRequestType(pageInfo, "errors", errors, null);
        return getAddCreateVpcPage(pageInfo);
     }



    // The work starts only when the VPC does not exist yet; pageFunction, "createVpc" or
    // "saveVpc", becomes the action.
    if (!obj.isVpcAlreadyExist())
    {
        process(pageInfo, pageFunction);
        return null;
    }
    else
    {
        error = commonBundle.getString("VPC_ALREADY_EXIST");
        errors.put(commonBundle.getString("ERROR"), error);
        setRequestType(pageInfo, "errors", errors, null);
        return getAddCreateVpcPage(pageInfo);
    }
  }

    private void process(PageInfo pageInfo,String action)
    {
        VpcBean obj = (VpcBean) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
        String header = null;
        // The action is turned into a localized header that also serves as title and step message;
        // an unknown action is logged and no progress page is started.
        if ("updateRcUser".equals(action))
        {
            header = catalogBundle.getString("VPC_RC_USER_UPDATE");
        }
        else if ("grantRegisterDatabase".equals(action))
        {
          header = catalogBundle.getString("VPC_ACT_GRANT_REGISTER");
          // Unticking registration turns the header into the revoke text.
          if(!obj.getRegisterNewDb())
            header = catalogBundle.getString("VPC_ACT_REVOKE_REGISTER");
        }
       else if ("grantCatalog".equals(action))
       {
          // When there are both grants and revokes, the two texts are joined with two spaces,
          // "<grant>  <revoke>"; with neither list filled the header stays null.
          if(obj.getGrantDbIDs() != null && !obj.getGrantDbIDs().isEmpty())
            header = catalogBundle.getString("VPC_ACT_GRANT_CATALOG");
          if(obj.getRevokeDbIDs() != null && !obj.getRevokeDbIDs().isEmpty())
          {
            if(header != null)
                header = header + "  " +  catalogBundle.getString("VPC_ACT_REVOKE_CATALOG");
            else
                header = catalogBundle.getString("VPC_ACT_REVOKE_CATALOG");
          }
       }
        else if ("grantRegisterDatabaseAndCatalog".equals(action))
        {
            // The combined action needs two steps, so processBoth builds its own progress page.
            processBoth(pageInfo, action);
            return;
        }
        else if ("grantCatalogOwner".equals(action))
        {
           header = catalogBundle.getString("VPC_ACT_GRANT_OWNER");

        }
        else if ("createVpc".equals(action))
        {
           header = catalogBundle.getString("VPC_ACT_CREATE_VPC");
        }
        else if ("removeVpc".equals(action))
        {
           header = catalogBundle.getString("VPC_ACT_REMOVE_VPC");
        }
        else if ("saveVpc".equals(action))
        {
           header = catalogBundle.getString("VPC_ACT_SAVE_VPCC");
        }
        else
        {
          s_log.error("action unknow");
          return;
        }
        String title = header;
        String stepMsg = header;

        process(header, title, stepMsg, action, pageInfo);
    }



    private String process(String header, String title, String stepMsg, String action, PageInfo pageInfo)
    {
        String opType = action;
        HttpServletRequest request = pageInfo.getServletRequest();
        VpcBean obj = (VpcBean) getBean(pageInfo);
        // The action and a false successDisplay are set on the bean before the work starts;
        // onRefreshAfterProcessingPage reads both when the progress page returns.
        obj.setAction(action);
        obj.setSuccessDisplay(false);

        EMConnection repConn2 = vpcGetPrivateRepConnection(pageInfo);
        obj.setRepConnection(repConn2);
        ProcessBean pb = null;
        pb = new ProcessBean();
        pb.setProcessingObject(obj);

        // For example:
        // "/em/console/database/rec/vpc?event=refreshAfterProcessingPage&ignoreRelogin=true&opType=createVpc&_em.noNav=true",
        // with the request's target and type parameters added by ParamUtil.
        StringBuffer params = new StringBuffer();
        params.append(vpcGetControllerURI(pageInfo));
        params.append("?event=refreshAfterProcessingPage&ignoreRelogin=true&opType=");
        params.append(opType);
        params.append("&_em.noNav=true");


        String returnUrl = ParamUtil.appendParams(params.toString(), "target,type", request);
        // A single step keyed by the action, with the header as its message.
        pb.addStep(action, stepMsg);

        pb.setPageHeader(header);
        pb.setPrimaryMessage(title);
        pb.setSecondaryMessage("");
        pb.setReturnURL(returnUrl);

        pb.setSelectedGlobalTabOrButton("targets");
        pb.setSelectedGlobalHeader("allTargets");

        // The process data is stored on the request before the progress page forward is built from
        // it.
        pb.storeData(request);

        setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
        return null;
    }

    private boolean processBoth(PageInfo pageInfo, String action)
    {
        String opType = action;
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);

        VpcBean obj = (VpcBean) getBean(pageInfo);
        // The bean keeps the combined action name, so after processing the refresh handler sees
        // grantRegisterDatabaseAndCatalog and not the individual steps.
        obj.setAction(opType);
        obj.setSuccessDisplay(false);

        EMConnection repConn2 = vpcGetPrivateRepConnection(pageInfo);
        obj.setRepConnection(repConn2);
        ProcessBean pb = null;
        pb = new ProcessBean();
        pb.setProcessingObject(obj);

        StringBuffer params = new StringBuffer();
        params.append(vpcGetControllerURI(pageInfo));
        params.append("?event=refreshAfterProcessingPage&ignoreRelogin=true&opType=");
        params.append(opType);
        params.append("&_em.noNav=true");


        String returnUrl = ParamUtil.appendParams(params.toString(), "target,type", request);
        // Steps run in order: registration first (grant or revoke by the checkbox), then catalog
        // access, whose message is the grant text even when only revokes are pending.
        action = "grantRegisterDatabase";
        String stepMsg = catalogBundle.getString("VPC_ACT_GRANT_REGISTER");
        if(!obj.getRegisterNewDb())
          stepMsg = catalogBundle.getString("VPC_ACT_REVOKE_REGISTER");
        pb.addStep(action, stepMsg);
        action = "grantCatalog";
        stepMsg = catalogBundle.getString("VPC_ACT_GRANT_CATALOG");
        pb.addStep(action, stepMsg);

       String header = catalogBundle.getString("VPC_ACT_REGISTERDB_AND_CATALOG");
       String title = header;

        pb.setPageHeader(header);
        pb.setPrimaryMessage(title);
        pb.setSecondaryMessage("");
        pb.setReturnURL(returnUrl);

        pb.setSelectedGlobalTabOrButton("targets");
        pb.setSelectedGlobalHeader("allTargets");

        pb.storeData(request);

        setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
        return true;
  }

    private String onLOVFilter(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        // Missing parameters become empty strings, so the comparisons below never see null.
        if (source == null)
          source = "";
        String page = request.getParameter("pageName");
        if(page == null)
            page = "";
        String searchText = request.getParameter("searchText");

        if (searchText == null)
            searchText = "";

        // A post from the picker searches directly; from other pages the form is bound first, and
        // only the vpcUsername or dataSource sources trigger a search.
        if (page.equals(getSelectUserPage(pageInfo)))
        {
          return onLOVFilterSchema(pageInfo, searchText);
        }
        else
        {
            onSubmitForm(pageInfo);
            if ("vpcUsername".equals(source)|| "dataSource".equals(source))
                return onLOVFilterSchema(pageInfo, searchText);
        }
        return null;
    }



  /**
   * handleGoto
   * Called when the user navigates to another range of table rows
   * @param pageInfo
   * @return String
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    String value = request.getParameter("value");
    VpcBean obj = (VpcBean) getBean(pageInfo);
    if(page != null && page.indexOf("selectUser") >= 0)
    {
        SelectUserDS ds     =  obj.getDataSource();
        // For the picker, value is 1-based: "11" gives row 10, and a negative result is moved up
        // to 0. The name in column 0 of that row becomes the selection.
        int val             =  Integer.parseInt(value) - 1;
        if(val < 0)
            val             =  0;
        ds.setIndexOfFirstVisibleRow(val);
        String name         = (String)ds.getDataAt(val, 0);
        obj.setSelectedVpcUsername(name);
        Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_users_page");
        return getSelectUserPage(pageInfo);

    }
    else if(page != null && page.indexOf("vpcgrant") >= 0)
    {
        // For the grant table, selections on the current window are recorded before the window
        // moves, and value is used unchanged as the first visible row.
        onSubmitForm(pageInfo);
        VpcCatalogPrivTableData tableData = obj.getCurrentCatalogPrivsTableData();
        int val     = Integer.parseInt(value);

        markSelectionForTableData(request, tableData);
        tableData.setIndexOfFirstVisibleRow(val);

        request.setAttribute("addTableData", tableData);
        return getAddGrantRegisterPage(pageInfo);
    }
    // Other pages are not handled.
    return null;
  }


  private String onLOVFilterSchema(PageInfo pageInfo, String searchText)
  {
    VpcBean obj = (VpcBean) getBean(pageInfo);
    try
    {
          // Runs the search with the given text and moves the result window back to its first row;
          // a SQLException is shown as an error, and the picker page is returned either way.
          obj.setSearchCriteria(searchText);
          obj.search();
          SelectUserDS ds = obj.getDataSource();
          ds.setIndexOfFirstVisibleRow(0);
    }
    catch (SQLException e)
    {
        s_log.error("sqlerr", e);
        ResourceBundle commonBundle = obj.getCommonMsgBundle();
        vpcSetRequestErrors(pageInfo, commonBundle.getString("ERROR"), e.getMessage(), null);
    }
     HttpServletRequest request = pageInfo.getServletRequest();
     Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_users_page");
    return getSelectUserPage(pageInfo);

   }

  private String onLOVSelect(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String page = request.getParameter("pageName");
      // Only picker pages are handled; the pageName parameter is expected to be present.
      if(page.indexOf("selectUser") >= 0)
          return onLOVSelectUser(pageInfo);

      return null;
  }

  private String onLOVSelectUser(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int relativeIndex = Integer.parseInt(request.getParameter("dataSource:selected"));
    VpcBean obj = (VpcBean)getBean(pageInfo);
    SelectUserDS ds = obj.getDataSource();

    // The selection is relative to the visible window; for example, entry 2 with the first visible
    // row at 10 gives row 12.
    int index = relativeIndex + ds.getIndexOfFirstVisibleRow();

    String name = (String)ds.getDataAt(index, 0);

    obj.setSelectedVpcUsername(name);
    Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_users_page");
    return getSelectUserPage(pageInfo);
  }

  private String onLOVUpdate(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    VpcBean obj = (VpcBean) getBean(pageInfo);

  // Copies the name picked in the picker into the VPC user name field and shows the role page
  // again; other sources give null.
  if (source.equals("vpcUsername"))
  {
    obj.setVpcUsername(obj.getSelectedVpcUsername());
    Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_users_page");
    return getAddGrantCatalogOwnerPage(pageInfo);
  }
  else
    return null;
  }

    public EMConnection getCatalogOwnerConnection(PageInfo pageInfo)
    {
        VpcBean obj = (VpcBean)getBean(pageInfo);
        // The bean's owner connection is returned only when the bean's check succeeds;
        // onCataOwnerLogin treats null as a failed login.
        if(obj.checkCatalogOwnerConnection())
            return obj.getCatalogOwnerConnection();
        else
            return null;
    }

    private static boolean isLocalURL(String url)
    {
      if (!url.startsWith("/") || url.startsWith("//"))
        return false;
      for (int i = 0; i < url.length(); i++)
      {
        char c = url.charAt(i);
        // Any backslash, space or control character (anything at or below the space character)
        // rejects the URL, for example "/a b".
        if (c == '\\' || c <= ' ')
          return false;
      }
      return true;
    }

    private ResourceBundle getResourceBundle(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // Catalog message bundle for the request's locale, used by most handlers for VPC texts.
      return NLSUtil.getBundle(CatalogMsg.class.getName(), request);
    }

    private String onVpcReturn(PageInfo pageInfo)
    {
        // Clears the message entries in this controller's own cache, while resetBean clears those
        // kept under CatalogListController.
        resetMsgBean(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        String msgType = request.getParameter("messsageType");
        String msgBody = request.getParameter("vpcmsgbody");
        String update = request.getParameter(VPC_UPDATE);
        // A message box is shown only when both the type and the body arrived.
        if (msgType != null && msgBody != null)
        {
            // display message box onto the page
            setRequestInfo(pageInfo, msgType, msgBody);
        }

        // After create, remove or save, the same message is passed on to the catalog list with
        // event start, plus target and type; either way the result is entry 290 of
        // DBJobParams.pageNames.
        if (update != null &&update.equals("true"))
        {
            HashMap props = new HashMap();
            props.put("event", "start");
            props.put("messsageType", msgType);
            props.put("vpcmsgbody", msgBody);

            String url = ParamUtil.appendParams(URLUtil.getURL(
                                vpcGetCatalogListControllerURI(pageInfo),
                                props), "target,type", request);
            PageForward newPage = new PageForward(url, true);
            setPageForward(pageInfo, newPage);
          }
          return DBJobParams.pageNames[290];
    }

    protected void resetMsgBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        removeCachedObject(pageInfo, "messsageType");
        removeCachedObject(pageInfo, "msgBox");
        removeCachedObject(pageInfo, "msgUrls");
  }

  protected void markSelectionForTableData(HttpServletRequest request, VpcCatalogPrivTableData tableData)
  {
    // addTableData:length is the number of rows on the posted page, and the method expects it to
    // be present.
    int len = Integer.parseInt(request.getParameter("addTableData:length"));


    for (int i = 0; i < len; i++)
    {
      // Each row's checkbox parameter decides its absolute index, first visible row + i - 1; for
      // example, with the first visible row at 11, rows 0 to 9 map to indices 10 to 19.
      String key = "addTableData:selected:" + i;

      // Absent checkboxes unselect their rows, so the rows on the page end up matching the
      // submitted state, and rows outside the window keep their selection.
      if (request.getParameter(key) != null)
        tableData.setSelectedIndex(tableData.getIndexOfFirstVisibleRow() + i -1);
      else
        tableData.unSelectedIndex(tableData.getIndexOfFirstVisibleRow() + i -1);
    }
  }




}
