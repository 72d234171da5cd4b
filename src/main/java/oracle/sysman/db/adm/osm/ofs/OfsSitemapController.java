/*
 * Serves the file system general page and its snapshot tab. getBean builds an OfsSitemap bean from
 * the volDevice, mountPoint, hostName and clusterName request parameters and caches it under
 * ofsSitemapBean, and getInstanceBean and every later step read that cached bean. onEvent chooses
 * the page or forwards snapshot create and delete requests to the oFS controller.
 * setRequestAttributes then fills the request with bundles, image paths, visibility flags and
 * navigation URLs for rendering. Session attributes CALLER, flexTargetName, flexTargetType and
 * cancelURL carry state across requests, and onDoLoad clears CALLER.
 */
package oracle.sysman.db.adm.osm.ofs;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.adm.osm.OsmLinkFactory;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.ofs.DataSourceOFS;
import oracle.sysman.emo.adm.osm.ofs.Message;
import oracle.sysman.emo.adm.osm.ofs.OfsSitemap;
import oracle.sysman.emo.adm.osm.ofs.OracleFileSystem;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * OfsSitemapController is the controller for the Oracle file system general (sitemap) page.
 */
public class OfsSitemapController extends BaseController implements JspConstants, Constant
{
  /**
   * Request attribute names under which setRequestAttributes stores the general-tab URL and the
   * snapshot-tab URL.
   */
  public final static String OFS_SITEMAP_TAB = "sitemapDest";
  public final static String SNAPSHOT_TAB = "snapshotPath";
  /**
   * Cache key for the page bean; getDefaultBeanName returns it, and both getBean and
   * getInstanceBean look the bean up under it.
   */
  public final static String OFS_SITEMAP_BEAN = "ofsSitemapBean";
  public final static int UIX_PAGE = 0;
  public final static int JSP_PAGE = 1;

  public OfsSitemapController()
  {
  }

  public Class getBeanClass(PageInfo info)
  {
    return OfsSitemap.class;
  }

  public String getDefaultPage(PageInfo p_pageinfo)
  {
    return "/database/osm/ofs/ofsSitemap";
  }

  protected String getDefaultBeanName(PageInfo p_pageinfo)
  {
    return OFS_SITEMAP_BEAN;
  }

  /**
   * This controller does not demand a login itself; the visibility checks below read whatever
   * target connection the security context already holds and fall back to defaults when there is
   * none.
   */
  public boolean isLoginRequired(PageInfo pageinfo)
  {
    return false;
  }


  /**
   * Returns the cached bean if one exists; otherwise getBean tries to build and cache one, which
   * happens only when the event is missing or doLoad. Callers such as getPageHeader dereference
   * the result, so they depend on a bean being cached or buildable for the current request.
   */
  protected OfsSitemap getInstanceBean(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    HttpSession session = request.getSession(true);
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageinfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    OfsSitemap object = (OfsSitemap)getCachedObject(pageinfo, getDefaultBeanName(pageinfo));
    if (object == null)
      object =   (OfsSitemap)getBean(pageinfo);
    return object;
  }

  protected String getPageHeader(PageInfo pageinfo)
  {
     OfsSitemap s = getInstanceBean(pageinfo);
     return s.getHeader();
  }

  /**
   * Maps an event to the page name to render. A null return means a page forward has been set and
   * decides the response instead. Events not matched here go to the base controller.
   */
  protected String onEvent(String event, PageInfo pageinfo) throws ServletException, IOException
  {

    HttpServletRequest request = pageinfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = new Hashtable();

    if("EVENT_OFS_GENERAL_TAB".equals(event))
      {
	pageName = "/database/osm/ofs/ofsSitemap";
      }
    else if("EVENT_OFS_SNAPSHOT_TAB".equals(event))
      {
        // onDoLoad runs first so the showLast flag is applied and the CALLER session value is
        // cleared before the page switches to the snapshot tab.
        onDoLoad(pageinfo);
	pageName = "/database/osm/ofs/ofsSnapshot";
      }else if("CREATE_SNAPSHOT".equals(event)||"DELETE_SNAPSHOT".equals(event))
      {
        // A delete needs at least one selected snapshot row; with none, an error message is queued
        // and the snapshot page is shown again without forwarding.
        if("DELETE_SNAPSHOT".equals(event))
        {
          ArrayList alSelection = util.getSelectedValue(request, "snapshotData", "selectValue");
          if(alSelection==null||alSelection.isEmpty())
          {
            Message.setErrorMessage(pageinfo,Message.getString(pageinfo, "MSG_NO_OBJECT_SELECTED"));
            return "/database/osm/ofs/ofsSnapshot";
          }
          util.setSelectedValue(request,alSelection);
        }
        // getBean is called so the sitemap bean is taken from the cache, or built, before the
        // request leaves this controller.
        OfsSitemap ofs = (OfsSitemap)getBean(pageinfo);
        String sMountPoint = request.getParameter("mountPoint");
        Hashtable params = new Hashtable();
        params.put("event", event);
        params.put("mountPoint", sMountPoint);
        params.put("hostName", request.getParameter("hostName")); 
          
        // The forward URL combines the page properties with the event, mount point and host name,
        // so the oFS controller receives the same create or delete event.
        String fwdURL=OsmUtil.getURL(request.getContextPath()+"/console/database/osm/ofs/oFS",pageinfo.getProperties(),params); 
        setPageForward(pageinfo, new PageForward(fwdURL,true)); 
        // Returning null tells the caller that the forward set above handles the response.
        return null;
      } else {
	pageName = super.onEvent(event, pageinfo);
    }
    if(!util.isEmpty(errors))
      Message.setValidationErrorMessage(pageinfo, Message.getString(pageinfo, "MSG_CORRECT_FOLLOWING"), errors);

    return pageName;
  }

  /**
   * Fills the request with everything the sitemap page renders. It calls getInstanceBean several
   * times; after the first call builds the bean, the later calls return the same cached instance.
   */
  protected void setRequestAttributes(PageInfo pageinfo)
  {
    super.setRequestAttributes(pageinfo);
    setLoggedInUserRoleInRequest(pageinfo);
    
    HttpServletRequest request = pageinfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // A CALLER request parameter overrides the session value and is saved. Without one, the
    // session value from an earlier request is used until onDoLoad clears it.
    String caller = request.getParameter("CALLER");
    if(util.isValidString(caller))
	     session.setAttribute("CALLER",caller);
    else
	    caller = (String)session.getAttribute("CALLER");


    // Flex target name and type are saved only when present and are never removed here, so later
    // requests keep the last values given.
    String flexTargetName = request.getParameter("flexTargetName");
    if(util.isValidString(flexTargetName))
      session.setAttribute("flexTargetName",flexTargetName);

    String flexTargetType = request.getParameter("flexTargetType");
    if(util.isValidString(flexTargetType))
      session.setAttribute("flexTargetType",flexTargetType);


    request.setAttribute("defaultBean", getInstanceBean(pageinfo));
  
    request.setAttribute("servicedHostsInfoDS", getInstanceBean(pageinfo).getServicedHostsInfoDS());
    
    Vector vMissingPack = new Vector();
    // Missing packs are collected into vMissingPack; the boolean is rendered as the string "true"
    // or "false".
    boolean bLicensed = LicenseUtil.isLicensed(request,"/ecm/policy", vMissingPack);
    
    request.setAttribute("licensePolicyViolation", bLicensed?"true":"false");

    // Each resource bundle is wrapped in a BundleDataObject so the page can bind its messages by
    // key.
    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    request.setAttribute("SDKBundle", new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(), request)));
    request.setAttribute("OsmObjectBundle", new BundleDataObject(NLSUtil.getBundle(OsmObjectMsg.class.getName(), request)));
    request.setAttribute("defaultURL",OsmUtil.getURL(request.getContextPath()+"/console/database/osm/osmAdmin", pageinfo.getProperties(), null));
    
    OfsSitemap s = getInstanceBean(pageinfo);
    // Traffic and alert-log images are set only when the bean's status field is not -1; the
    // alert-log image is also skipped when a count is available.
    if(s.m_currentStatus!=-1)
    {
	     request.setAttribute("trafficImage", getImagePath(pageinfo, s.getTrafficImage()));
	     if(!s.getAlertLogCountIsAvail())
	         request.setAttribute("alertLogFlag", getImagePath(pageinfo, s.getAlertLogSeverity()));
    }

    // The average response flag is a string, so the image is added only when it equals "false"
    // exactly.
    if(s.getAvgRespIsStr().equals("false"))
        request.setAttribute("avgRespFlag",  getImagePath(pageinfo, s.getAveRespSeverity()));

    Map parameters = pageinfo.getProperties();
    request.setAttribute("healthDest", URLUtil.getURL(request.getContextPath()+"/console/database/osm/osmHealth", parameters));
    request.setAttribute("adminDest", URLUtil.getURL(request.getContextPath()+"/console/database/osm/osmAdmin", parameters));
    request.setAttribute("configDest", URLUtil.getURL(request.getContextPath()+"/console/database/osm/osmConfig", parameters));
    // The host link goes to the integration manager's host homepage, with the bean's host details
    // label as the target name.
    HashMap hostProps = new HashMap();
    hostProps.put("target", s.getHostDetailsLinkLabel());
    hostProps.put("type", "host");
    request.setAttribute("hostDest", IntegrationManager.getTargetHomepageURL(pageinfo.getServletContext(), request, "host",hostProps));
    
    Hashtable uixprops = new Hashtable();
    Hashtable eventName = new Hashtable();
    uixprops.put("type", s.getTargetType());
    uixprops.put("target", s.getTargetName());
    // Both links use the doLoad event. pageType=byDay is added only after alertLogLink is built,
    // so it reaches availDest alone.
    eventName.put("event", "doLoad");

    request.setAttribute("alertLogLink", URLUtil.getUixURL(request, pageinfo.getServletResponse(), pageinfo.getServletContext(), request.getContextPath()+ "/console/"+ "database/monitoring/alertLogEntries", uixprops, eventName));
    uixprops.put("pageType", "byDay");
    request.setAttribute("availDest", URLUtil.getUixURL(request, pageinfo.getServletResponse(), pageinfo.getServletContext(), request.getContextPath()+"/console/monitoring/availOverview", uixprops, eventName));

   
    s.getTargetName();
    s.getTargetType();
    if(s!=null){
     // bLicensed is reassigned by each check. The value finally passed to the alerts data source
     // is the result of the "sdk-core-metric-details" check.
     bLicensed = LicenseUtil.isLicensed(request,"/monitoring/availOverview", vMissingPack);
     bLicensed = LicenseUtil.isLicensed(request,"sdk-core-metric-details", vMissingPack);
    }
    if(s!=null){

	     bLicensed = LicenseUtil.isLicensed(request,"sdk-core-metric-details", vMissingPack);
	     Hashtable params = new Hashtable();
	     params.put("target",pageinfo.getProperties().get("target"));
	     params.put("type", pageinfo.getProperties().get("type"));
	     URLUtil.getURL( request.getContextPath()   +   "/console/database/osm/ofs/volume",params);
	     URLUtil.getURL( request.getContextPath()   +   "/console/database/osm/ofs/ofsSitemap",null);
	     URLUtil.getURL( request.getContextPath()   +   "/console/database/osm/diskGroup",params);

	     // The alerts data source receives the license result, servlet context and request before
	     // the page renders it.
	     s.getAlertsUIDataSource().setLicensed(bLicensed);
	     s.getAlertsUIDataSource().setServletContext(pageinfo.getServletContext());
        s.getAlertsUIDataSource().setServletRequest(request);     
        // For MSG_SUCCESS_EDIT_VOLUME, the Parameter request value fills the message argument. Any
        // other confirmation ID is looked up without arguments.
        String confirmID = request.getParameter("confirmation");
        if(util.isValidString(confirmID))
        {
          if("MSG_SUCCESS_EDIT_VOLUME".equals(confirmID))
          {
            Object args[] = {request.getParameter("Parameter")};
            Message.setConfirmationMessage(pageinfo, Message.getString(pageinfo,confirmID,args));
          }
          else
          {
            Message.setConfirmationMessage(pageinfo, Message.getString(pageinfo,confirmID));
          }
        }
        Message.sendMessage(pageinfo);
    }

    // A host name in the request takes priority; otherwise the bean's host for the mounted file
    // system is used.
    String hostname = request.getParameter("hostName"); 
    if(!util.isValidString(hostname))
    {
      hostname = s.getHostNameOnMountedOFS();
    }
    // This map is reused. The sitemap URL is built first; then event and pageName are overwritten
    // for the snapshot URL; then showLast is added. As a result, showLastDest carries the
    // snapshot-tab event and pageName as well.
    HashMap params = new HashMap();
    params.put("event", "doLoad");
    params.put("mountPoint", s.getMountPoint());
    params.put("volDevice", s.getVolumeDevice());
    params.put("hostName", hostname);
    params.put("clusterName", request.getParameter("clusterName"));
    // oname is forwarded only when the page was reached from the disk group volume tab.
    if(util.isValidString(caller)&&caller.equals("/database/osm/ofs/volumeTab"))
     params.put("oname",request.getParameter("oname"));
    String sitemapPath = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/ofs/ofsSitemap",pageinfo.getProperties(),params); 
    request.setAttribute(OFS_SITEMAP_TAB, sitemapPath);
    
    
    params.put("event", "EVENT_OFS_SNAPSHOT_TAB");
    params.put("pageName", "/database/osm/ofs/ofsSitemap");
    String snapshotPath = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/ofs/oFS",pageinfo.getProperties(),params);  
    
    request.setAttribute(SNAPSHOT_TAB, snapshotPath);
    
    
    
    // Parameters for the security and encryption overview page. clusterName is added only when
    // valid, and flexTargetType only when a flex target name is also stored.
    HashMap<String,String> secEncrParams = new HashMap<String,String>();
    secEncrParams.put("target",(String)pageinfo.getProperties().get("target"));
    secEncrParams.put("type",(String)pageinfo.getProperties().get("type"));
    secEncrParams.put("mountPoint", s.getMountPoint());
    secEncrParams.put("volumeDevice", s.getVolumeDevice());
    secEncrParams.put("hostName",hostname);
    if(util.isValidString(request.getParameter("clusterName")))
      secEncrParams.put("clusterName", request.getParameter("clusterName"));
    
    String sFlexTargetName = (String)session.getAttribute("flexTargetName");
    if(util.isValidString(sFlexTargetName))
    {
	    secEncrParams.put("flexTargetName", sFlexTargetName);
      String sFlexTargetType = (String)session.getAttribute("flexTargetType");
      if(util.isValidString(sFlexTargetType))
        secEncrParams.put("flexTargetType", sFlexTargetType);
    }
  
    // The URL is resolved by the integration manager from a registered page identifier rather than
    // built from a path.
    String secEncrPath = IntegrationManager.getPageURL(pageinfo.getServletContext(),request,"sdk-db-asm-acfs-secencr-secOverview", secEncrParams);
    System.out.println("secEncrPath: " + secEncrPath);
    request.setAttribute("secEncrPath", secEncrPath);

    params.put("showLast", "true");
    request.setAttribute("showLastDest", OsmUtil.getURL(request.getContextPath()+"/console/database/osm/ofs/ofsSitemap",pageinfo.getProperties(),params));

    // add information message
    String infoMsg = (String)request.getAttribute("operation_information");
    // A request attribute set by an earlier step takes priority over a request parameter of the
    // same name.
    if (infoMsg == null)
    {
      infoMsg = request.getParameter("operation_information");
    }
    if (infoMsg != null)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("INFORMATION"));
      info.put("mainText", infoMsg);
      request.setAttribute("info", info);
    }
    
    // The cancel URL is built from the bean's stored mount point, host and cluster rather than
    // from request parameters. It is saved in both the page properties and the session so later
    // pages can return here.
    HashMap param = new HashMap();
    param.put("event", "doLoad");
    param.put("volDevice", s.getVolumeDevice());
    param.put("mountPoint", s.m_mountPoint);
    param.put("hostName", s.m_hostName);
    param.put("clusterName", s.m_clusterName);
    String cancelUrl = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/ofs/ofsSitemap",pageinfo.getProperties(),param);
    pageinfo.getProperties().put("cancelURL", cancelUrl);
    session.setAttribute("cancelURL", cancelUrl);

    // isShowOfs also sets the isSupport12gFeatures request attribute as a side effect.
    request.setAttribute("showOfs",new Boolean(isShowOfs(pageinfo)));
    request.setAttribute("showSnapshot",new Boolean(isShowSnapshot(pageinfo)));
    
    // Only the REQUIRE_SYSASM_PRIV message ID produces an error message here; any other value is
    // ignored.
    String sMessageID = request.getParameter("MESSAGE_ID");
    if(util.isValidString(sMessageID) && sMessageID.equals("REQUIRE_SYSASM_PRIV"))
    {
      Message.setErrorMessage(pageinfo, Message.getString(pageinfo,sMessageID));
      Message.sendMessage(pageinfo);
    }

  }

  /**
   * Decides whether the snapshot tab is shown. Without a stored connection for the target, the
   * answer is true. With one, the user must have no username or the SYSASM role, and then the file
   * system's mounted state decides. Any exception during the lookup is ignored and leaves true.
   * For example, username set with role SYSDBA gives false, and no lookup is made.
   */
  protected boolean isShowSnapshot(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    HttpSession session = request.getSession(true);
    OfsSitemap s = getInstanceBean(pageinfo);

    // The target type is fixed to osm_instance here, unlike isShowOfsLink, which uses the bean's
    // target type.
    String targetType = "osm_instance";
    String targetName = s.getTargetName();
    // When the bean has no target name, the target of the mounted file system is used for the
    // connection lookup.
    if(!util.isValidString(targetName))
    {
       targetName = s.getTargetOnMountedOFS();
    }
    EMSecurityContext sm = EMSecurityContext.getSecurityContext();
    DBMetaConnection loginBean = (DBMetaConnection)sm.getTargetConnection(targetName, targetType);
    boolean bShowSnapshot = true;
    if(loginBean!=null)
    {
        bShowSnapshot = (loginBean.getUsername() == null) || ((loginBean.getRole() != null) && (loginBean.getRole().equalsIgnoreCase("SYSASM")));
        if(bShowSnapshot)
        {
          try
          {
            DBMetaConnectionMgr mgr = DBMetaConnectionMgr.getMetaConnectionMgr(pageinfo.getServletRequest().getSession());
            DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);
            EMConnection conn = null;
            if(metaConn!=null &&  (conn = (EMConnection)metaConn.getDBConnection())!=null)
            {
                DataSourceOFS dsOFS = new DataSourceOFS(conn);
                // A null result means the volume device was not found, and the earlier true stays.
                OracleFileSystem ofs = dsOFS.getOFS(s.getVolumeDevice());
                if(ofs!=null)
                {
                    bShowSnapshot = ofs.isStateMounted();
                }
            }
          }catch(Exception e)
          {
          }
        }
    }
    return bShowSnapshot;
  }
  /**
   * Decides whether the file system content is shown. The default is the bean's up status. With a
   * stored connection, the user needs a non-null username and the SYSASM role, which is stricter
   * than isShowSnapshot because a null username fails here. After that, the mounted state decides.
   */
  protected boolean isShowOfs(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    HttpSession session = request.getSession(true);

    OfsSitemap s = getInstanceBean(pageinfo);
    String targetName = s.getTargetName();
    String targetType = "osm_instance";
    EMSecurityContext sm = EMSecurityContext.getSecurityContext();
    DBMetaConnection loginBean = (DBMetaConnection)sm.getTargetConnection(targetName, targetType);
    boolean bShowOfs = s.getIsStatusUp();
    // Stays true unless a database connection is obtained and its version check runs.
    boolean isSupport12gFeatures = true;
    if(loginBean!=null)
    {
      bShowOfs = ((loginBean.getUsername() != null) && (loginBean.getRole() != null) && (loginBean.getRole().equalsIgnoreCase("SYSASM")));
      if(bShowOfs)
      {
        try
        {
           DBMetaConnectionMgr mgr = DBMetaConnectionMgr.getMetaConnectionMgr(pageinfo.getServletRequest().getSession());
           DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);
           EMConnection conn = null;
           if(metaConn!=null &&  (conn = (EMConnection)metaConn.getDBConnection())!=null)
           {
              // The version check runs before the file system lookup, so its result holds even if
              // getOFS then throws.
              isSupport12gFeatures = util.isVersionGTE(conn, "12.1.0.0");
              DataSourceOFS dsOFS = new DataSourceOFS(conn);
              OracleFileSystem ofs = dsOFS.getOFS(s.getVolumeDevice());
              if(ofs!=null)
                {
                      bShowOfs = ofs.isStateMounted();
              }
           }
        }catch(Exception e){}
      }
    }
    // The attribute is true only when the version check passed and the cached target OS is not AIX
    // (compared case-insensitively); for example, a passing version on AIX still gives false.
    boolean istargetOsAix = "AIX".equalsIgnoreCase(util.getCachedTargetOsType(pageinfo));
    boolean z = isSupport12gFeatures && !istargetOsAix;
    request.setAttribute("isSupport12gFeatures",new Boolean(z));
    return bShowOfs;
  }

  /**
   * Same role test as isShowOfs without the mount-state check, using the bean's own target type.
   * When there is no connection, the link is shown.
   */
  protected boolean isShowOfsLink(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    HttpSession session = request.getSession(true);

    OfsSitemap s = getInstanceBean(pageinfo);
    EMSecurityContext sm = EMSecurityContext.getSecurityContext();
    DBMetaConnection loginBean = (DBMetaConnection)sm.getTargetConnection(s.getTargetName(), s.getTargetType());
    boolean bShowOfs = true;

    if(loginBean!=null)
    {
      bShowOfs = ((loginBean.getUsername() != null) && (loginBean.getRole() != null) && (loginBean.getRole().equalsIgnoreCase("SYSASM")));
    }

    return bShowOfs;
  }

  /**
   * Appends the login role to a non-blank label. For example, label "admin" with role "sysasm"
   * becomes "admin / SYSASM". A blank or missing label leaves the request unchanged.
   */
  protected void setLoggedInUserRoleInRequest(PageInfo pageinfo)
  {
      HttpServletRequest request = pageinfo.getServletRequest();
      String loggedInAsLabel = (String)request.getAttribute("loggedInAsLabel");
      if(loggedInAsLabel!=null&&loggedInAsLabel.trim().length() != 0)
      {
        LoginBean bean = (LoginBean)LoginController.getLoginBean(pageinfo);
        String loggedInRole = bean==null?null:bean.getRole();
        if(loggedInRole!=null)
        {
          loggedInAsLabel = loggedInAsLabel+" / "+loggedInRole.toUpperCase();
        }
        request.setAttribute("loggedInAsLabel",loggedInAsLabel);
        request.setAttribute("loggedInUserNameAvailable",Boolean.TRUE);
      }
  }

  /**
   * Reads no form fields. Returns null when getBean yields no bean, and an empty table otherwise.
   */
  protected Hashtable onSubmitForm(PageInfo pageinfo)
  {
    Object bean = getBean(pageinfo);

    if(bean == null)
        return null;

    HttpServletRequest request = pageinfo.getServletRequest();
    return new Hashtable();
  }

  /**
   * showLast is true only when the parameter is "true" in any case. A missing or other value gives
   * false. The CALLER reset stops getNavigatorPath from adding the volume tab link on later
   * requests.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean showLastB = false;
    String showLast = request.getParameter("showLast");

    if(showLast!=null)
        showLastB = Boolean.valueOf(showLast).booleanValue();

    OfsSitemap bean = getInstanceBean(pageInfo);
    bean.setShowLast(showLastB);
    HttpSession session = request.getSession(true);
    session.setAttribute("CALLER", null); //reset the caller session variable.
    return getDefaultPage(pageInfo);
  }

  /**
   * Moves a data source's paging window. The source parameter names the data source and value
   * gives the start row or "all". For example, value "26" sets start index 26 and turns showAll
   * off. A non-numeric value throws inside the try, is logged, and changes nothing.
   */
  protected void onGoto(PageInfo pageinfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageinfo.getServletRequest();
        try {
                //Get this params.
                String source = request.getParameter("source");

                // Without a source name there is nothing to page, so the request is left as is.
                if (source == null || source.equals("")) {
                        return;
                }

                Object sourceObject = getSourceObject(pageinfo, source);
                if (sourceObject == null)
                        return;

                if (sourceObject instanceof UIXDataSource) {

                        UIXDataSource uixDataSource = (UIXDataSource) sourceObject;
                        String value = request.getParameter("value");
                        if (value == null || value.equals(""))
                                return;

                        if (value.equals("all")) {
                                //Show all the rows just by setting the showAll flag
                                uixDataSource.setShowAll(true);
                                uixDataSource.setStartIndex(1);
                                return;
                        }

                        int rowIndex = Integer.parseInt(value);

                        uixDataSource.setStartIndex(rowIndex);
                        uixDataSource.setShowAll(false);

                        return;
                }

        } catch (Exception e) {
                s_log.error("Unable to get hosts rows" + e.getMessage());
        }

        return;
    }

  /**
   * Sorts after the base class handles the event. The direction toggles: a column currently
   * ascending is sorted descending, and any other state sorts ascending. For example, column 2
   * marked ascending calls sort(2, false). Unlike onGoto, errors here are rethrown as
   * ServletException.
   */
  protected void onSort(PageInfo pageinfo) throws ServletException, IOException
    {
        super.onSort(pageinfo);
        HttpServletRequest request = pageinfo.getServletRequest();

        try
        {
                //Get page specific params.
                String source = request.getParameter("source");

                if(source == null || source.equals(""))
                        return;

                Object sourceObject = getSourceObject(pageinfo, source);
                if(sourceObject == null)
                        return;

                if(sourceObject instanceof UIXDataSource)
                {
                        UIXDataSource uixDataSource = (UIXDataSource)sourceObject;
                        String value = request.getParameter("value");

                        if(value == null || value.equals(""))
                                return;

                        int columnIndex = Integer.parseInt(value);
                        String state = uixDataSource.getColumnSortingStatusString(columnIndex);

                        uixDataSource.sort(columnIndex, (state != null && state.equals("ascending")) ? false : true);
                        uixDataSource.setStartIndex(1);
            }
        }
        catch(Exception e)
        {
            logException(e);
            throw new ServletException(e.toString());
        }
    }

  /**
   * Returns the cached bean, or builds one when the event is missing or doLoad. A repository
   * connection is requested on every call, even when a cached bean is returned. If that request
   * fails, conn stays null and init receives null.
   */
  protected Object getBean(PageInfo pageinfo)
  {
    HttpServletRequest request = pageinfo.getServletRequest();
    HttpSession session = request.getSession(true);
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageinfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    OfsSitemap object = (OfsSitemap)getCachedObject(pageinfo, getDefaultBeanName(pageinfo));
    EMConnection conn = null;
    try{
       ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageinfo.getServletContext(), ConnectionService.class.getName());
       conn = (EMConnection) connSrv.getConnection(request);
     }
     catch(Exception e) {
       s_log.error("Unable to get Repository Connection");
     }

    if(object == null)
    {
      Message.resetMessage(pageinfo);
      String event = request.getParameter("event");
      try
      {
        // event is read from the request and may be null. A missing event is handled like doLoad,
        // so a bean is still built for that request.
        if(event == null || event.equals("doLoad"))
            {
                String volumeDevice = request.getParameter("volDevice");
                String mountPoint = request.getParameter("mountPoint");
                String hostName = request.getParameter("hostName");
                String clusterName = request.getParameter("clusterName");
		            object = new OfsSitemap(volumeDevice, mountPoint, hostName, clusterName);
		            // Base properties and the servlet context are set before init runs, so init
		            // can use them.
		            setBeanProperties(pageinfo, object);
  		          object.setPageInfo(pageinfo);
		            object.init(conn);
            }

      }catch(Exception e)
      {
          // If init throws after construction, object is already assigned, so the bean is still
          // cached below.
          s_log.error("Error getting bean",e);
      }

      // Only a built bean is cached. When the event is neither missing nor doLoad, null is
      // returned and the next request tries again.
      if(object!=null)
        setCachedObject(pageinfo, getDefaultBeanName(pageinfo), object);
  }
    return object;
  }

  private static boolean isLocalURL(String url)
  {
    try
    {
      URI uri = new URI(url);
      return uri.getScheme() == null && uri.getRawAuthority() == null && !url.startsWith("//");
    }
    catch(URISyntaxException e)
    {
      return false;
    }
  }

  /**
   * Builds a query fragment from the bean's encoded target name and type, for example
   * "&target=asm1&type=osm_instance".
   */
  private String getTargetInfoForLink(PageInfo pageinfo)
  {
    OfsSitemap s = getInstanceBean(pageinfo);
    return "&target=" + URLUtil.encode(s.getTargetName()) + "&type=" + URLUtil.encode(s.getTargetType());
  }


    /**
     * Builds the breadcrumb. Target links come first, then an optional back link labelled with
     * oname. Next comes either the disk group volume tab link, when CALLER is the volume tab, or
     * the file system list link, when isShowOfsLink allows it. The path always ends with a
     * trailing empty link.
     */
    public Link[] getNavigatorPath(PageInfo pageinfo)
    {
	    HttpServletRequest request = pageinfo.getServletRequest();
	    HttpSession session = request.getSession(true);
	    String page = pageinfo.getFileName();
	    Vector links = new Vector();

	    OsmLinkFactory.addTargetLinks(pageinfo, links, false);

	    String backURL = request.getParameter("backURL");
	    // The back link is added only for a relative URL as judged by isLocalURL; any other
	    // backURL is ignored.
	    if(backURL!=null && isLocalURL(backURL))
	    {
		    Link tmpLink = new Link();
		    String oname1 = request.getParameter("oname");
		    tmpLink.setDestination(backURL);
		    tmpLink.setText(oname1);
		    links.addElement(tmpLink);
	    }

	    String caller = (String) session.getAttribute("CALLER");
	    if(util.isValidString(caller) &&  caller.equals("/database/osm/ofs/volumeTab"))
	    {
		    String oname1 = request.getParameter("oname");
		    HashMap params = new HashMap();
		    params.put("event", "volumesTab");params.put("oname", oname1);
		    String volTabUrl=OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup", pageinfo.getProperties(), params); 

		    Link tmpLink = new Link();

            ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),pageinfo.getServletRequest());
            // The EDIT_DG message pattern is formatted with oname as its first argument.
            MessageFormat msgFmt = new  java.text.MessageFormat(osmrb.getString("EDIT_DG"));
            Object[] args = {oname1};
		    tmpLink.setText(msgFmt.format(args));

		    tmpLink.setDestination(volTabUrl);
		    links.addElement(tmpLink);
	    }
	    else if(isShowOfsLink(pageinfo))
	    {
		// Carry over the flex target info to the file system page.
		HashMap params = null;
    	Link tmpLink = new Link();
    	tmpLink.setText(Message.getString(pageinfo,"ORACLE_FILE_SYSTEM"));
    
    	String sFlexTargetName = (String)session.getAttribute("flexTargetName");
    	if(util.isValidString(sFlexTargetName))
	    {
	      params = new HashMap();
        params.put("target", sFlexTargetName);
        String sFlexTargetType = (String)session.getAttribute("flexTargetType");
        if(util.isValidString(sFlexTargetType))
	      {
          params.put("type", sFlexTargetType);
	      }
	    }
	    // When no flex target is stored, params stays null and the URL carries only the page
	    // properties.
	    String cancelUrl = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/osmOfs",pageinfo.getProperties(),params); 
	    tmpLink.setDestination(cancelUrl);
	    links.addElement(tmpLink);
	    }
	    // This empty link is always appended last, so the returned array always has at least one
	    // element.
	    Link tmpLink = new Link();
            tmpLink.setName("");
            tmpLink.setText("");
            links.add(tmpLink);
	    Link[] path = new Link[links.size()];
	    links.copyInto(path);

	    return path;
    }
  /**
   * The help topic is set before the base class prepares data. A null return means no forward.
   */
  protected PageForward prepareData(PageInfo pageinfo) throws IOException, ServletException
  {
        setHelpTopic(pageinfo);
    super.prepareData(pageinfo);
    return null;

  }



  private String _getHelpTopic(PageInfo pageinfo)
  {
    // if the page has an associated help topic, returns the name of the help topic.
    // returns null otherwise.
    String helpTopic = null;
    HttpServletRequest request = pageinfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String pageName = (String) session.getAttribute("pageName");


    // helpTopic is still null at this point, so the result always comes from getHelpTopic.
    if(helpTopic == null)
      helpTopic = getHelpTopic(pageinfo);


    return helpTopic;
  }


       

  /**
   * OfsSitemap beans also get the servlet context; other bean types get only the base properties.
   */
  protected void setBeanProperties(PageInfo pageinfo, DBMonitoringObject dbObject)
  {
    super.setBeanProperties(pageinfo, dbObject);
    if(dbObject instanceof OfsSitemap)
    	((OfsSitemap)dbObject).setContext(pageinfo.getServletContext());
  }

   protected void setHelpTopic(PageInfo pageinfo)
  {
    String helpTopic = _getHelpTopic(pageinfo);
    Help.setHelpTopic(pageinfo.getServletRequest(), helpTopic);
  }

  /**
   * Prefixes the context path, so context "/em" and image "images/up.gif" give
   * "/em/images/up.gif".
   */
  protected String getImagePath(PageInfo pageinfo, String image)
  {
	  HttpServletRequest request = pageinfo.getServletRequest();
	  return request.getContextPath()+"/" + image;
  }
   /**
    * Every file name is accepted.
    */
   protected boolean validateFileNameState(String fileName, PageInfo pageinfo)
  {
    return true;
  }
  
  /**
   * Uses the pageName parameter, or else the page file name. Only the sitemap page maps to a help
   * topic; every other page, and a missing name, gives null.
   */
  protected String getHelpTopic(PageInfo pageinfo)
  {
    String helpTopic = null;
    HttpServletRequest request = pageinfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if (pageName == null) pageName = pageinfo.getFileName();
    if (pageName == null) return null;

    if("/database/osm/ofs/ofsSitemap".equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_oracle_file_system_general_page";
    } 
    return helpTopic;
  }

  /**
   * Logger used by getBean and onGoto to record failures.
   */
  private static Category s_log = Category.getInstance("osm.ofs.ofsSitemap");
}
