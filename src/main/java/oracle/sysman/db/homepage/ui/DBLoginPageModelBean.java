/*
 * Backs a database login page: it resolves which target to log into (page context or request
 * parameters, the login service's current child target, or a container chosen in a
 * pluggable-database list), then passes the credential segment bean's reference to the target
 * login service. After a successful login it rewrites the pending target URL for container targets
 * and then navigates or redirects to it. Most getters cache their results in fields and read the
 * current FacesContext, request and session, so they must run inside a faces request. Login
 * failures are logged and rethrown as an EMApplicationException with a localized message.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.pdb.ui.PDBPickerUtils;
import oracle.sysman.emInternalSDK.db.security.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emo.adm.LoginUtility;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.log4j.Category;

/**
 *
 * Bean class for the Database Login Page.
 *
 */
public class DBLoginPageModelBean extends EMObject
{

    // This is a reference to the segment bean for display on the page
    private EMCredsSegmentBean  credSegBean = null;
    private Hashtable           errors      = null;

    /**
     * Starting value of the redirect page in doLogin; a successful login replaces it with the
     * pending target URL or the LoginUtility home page.
     */
    private static final String EM_HOME_PAGE = "/em";

    /**
     * Receives the exception logged when target authentication in doLogin fails.
     */
    private Category            cat         = Category.getInstance("oracle.sysman.db.homepage.ui");

    /**
     * Built lazily by getPdbPickerOption from the pending target URL unless the page sets it; once
     * built it is reused.
     */
    private PDBPickerOption     m_pdbPickerOption;
    /**
     * Rewritten on every isShowPdbLov call; doLogin and isShowForCDB read the field directly, so
     * they see whatever the last isShowPdbLov call (or the setter) left here.
     */
    private boolean             m_showPdbLov;
    private boolean             m_isPdbLovDisabled;
    private String              m_pdbLovLabel;
    private String              m_selectedContainerName;
    private String              m_cdbName;
    /**
     * Once non-null, getSelectedContainer returns it without recomputing; doLogin logs into this
     * container when the list is shown.
     */
    private Database            m_selectedContainer;
    /**
     * Cached parent consolidated database, filled lazily by getParentCdb and reused for the bean's
     * life.
     */
    private ConsolidatedDB      m_parentCdb;
    private boolean             m_showForCDB;
    /**
     * Only ever assigned true in isShowRadiusAuth, so once the property enables it the option
     * stays shown.
     */
    private boolean             m_showRadiusAuth;
    /**
     * When true, doLogin adds the RADIUS authentication service to the extra login info.
     */
    private boolean             m_useRadiusAuth;
    /**
     * Configuration property; only the exact string "true" enables the RADIUS option.
     */
    private static final String RADIUS_PROPERTY = "oracle.sysman.db.enable_radius_auth";
    private static final String RADIUS_AUTH = "RADIUS";
    /**
     * Key under which the RADIUS service name is placed in the extra info map given to
     * doTargetLogin.
     */
    private static final String ORA_NET_AUTH_SVC = "oracle.net.authentication_services";
    /**
     * Forced true for cloud ATP/ADW targets by isUseServiceTypeToConnect; when true, doLogin
     * writes ServiceName and Protocol into the target properties.
     */
    private boolean m_useServiceTypeToConnect = false;
    /**
     * Defaults to the first service name loaded from the connect descriptor lists, TCP names
     * first.
     */
    private String selectedServiceName = "";
    /**
     * Used as a set: every value stored is true, and membership alone makes doLogin choose the
     * tcps protocol.
     */
    private Map<String, Boolean> availableServiceNamesForTCPS = new HashMap<>();
    /**
     * Select items for the service list: TCP names first, then TCPS names; a name in both lists
     * appears twice.
     */
    private List<SelectItem> availableServiceNames = new ArrayList<>();


    /**
     * Action listener entry point; any EMApplicationException from doLogin propagates to the faces
     * framework.
     */
    public void doApplyAction(ActionEvent evt)
    {
        doLogin();
    }

    public String getPageTitle()
    {
        String type = getTargetType();
        ResourceBundle bundle = getBundle();
        if (bundle == null)
            return null;
        // Maps the target type to a title key: ASM instance, ASM cluster, IO server and ASM proxy
        // each have their own key, all database types share DB_LOGIN_PAGE_TITLE, and any other
        // type yields null.
        if ("osm_instance".equals(type))
            return bundle.getString("DB_LOGIN_ASM_PAGE_TITLE");
        else if ("osm_cluster".equals(type))
            return bundle.getString("CLUSTER_ASM_LOGIN_PAGE_TITLE");
        else if (("rac_database".equals(type))
                 || ("oracle_database".equals(type))
                 || ("oracle_cloud_atp".equals(type))
                 || ("oracle_cloud_adw".equals(type))
                 || ("oracle_pdb".equals(type)))
            return bundle.getString("DB_LOGIN_PAGE_TITLE");
        else if ("osm_ioserver".equals(type))
           return bundle.getString("IOSERVER_LOGIN_PAGE_TITLE");
        else if ("osm_proxy".equals(type))
           return bundle.getString("ASMPROXY_LOGIN_PAGE_TITLE");
        else
            return null;
    }

    /**
     * Gets the resource bundle for UI messages.
     *
     * @return ResourceBundle for the UI.
     */
    public ResourceBundle getBundle()
    {
        // The locale comes from the view root, so a FacesContext with a view root must exist; a
        // missing bundle gives null.
        FacesContext fc = FacesContext.getCurrentInstance();
        Locale locale = fc.getViewRoot().getLocale();
        ResourceBundle bundle = null;
        try {
            bundle = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
        }
        catch (MissingResourceException ex) {
            return null;
        }
        if (bundle == null)
            return null;
        else
            return bundle;
    }

    private HttpServletRequest getRequest()
    {
        // Casts the external request, so this only works when the faces request is a servlet
        // request.
        FacesContext fc = FacesContext.getCurrentInstance();
        ExternalContext extContext = fc.getExternalContext();
        return (HttpServletRequest) extContext.getRequest();
    }

    public void setSegmentBean(EMCredsSegmentBean segmentBean)
    {
        credSegBean = segmentBean;
    }

    public EMCredsSegmentBean getSegmentBean()
    {
        // Built once and cached; refreshSegmentBean discards it so it is rebuilt for a new
        // container choice.
        if (credSegBean == null) {
            getBundle();
            String targetName = getTargetName();
            String targetType = getTargetType();
            try {
                // Credentials are requested for the selected container when one resolves; if the
                // lookup fails, the exception is swallowed and the page target is used.
                Database selectedPlugDB = getSelectedContainer();
                if (selectedPlugDB != null) {
                    targetName = selectedPlugDB.getTargetName();
                    targetType = selectedPlugDB.getTargetType();
                }
            }
            catch (Exception e) {
                // do nothing
            }
            credSegBean = LoginUtility.getSegmentBean(targetName, targetType, "");
        }
        return credSegBean;
    }

    /**
     * @param m_useRadiusAuth the m_useRadiusAuth to set
     */
    public void setUseRadiusAuth(boolean m_useRadiusAuth)
    {
        this.m_useRadiusAuth = m_useRadiusAuth;
    }

    /**
     * @return the m_useRadiusAuth
     */
    public boolean isUseRadiusAuth()
    {
        return m_useRadiusAuth;
    }

    
    /**
     * 
     * @return true if Radius authentication is to be shown
     */
    public boolean isShowRadiusAuth()
    {
        // Read from the configuration on every call.
        ConfigManager confMgr = ConfigManager.getInstance();
        String l_showRadiusAuth = confMgr.getProperty(RADIUS_PROPERTY);
        if((l_showRadiusAuth != null) &&
           "true".equals(l_showRadiusAuth))
        {
            m_showRadiusAuth = true;
        }
        
        return m_showRadiusAuth;
    }
    
    /**
     * Logs into a target using the credentials entered in the segment bean.
     *
     */
    public void doLogin()
    {
        // Requires an active faces request; the target is resolved first, then logged into, then
        // the pending URL is rewritten and followed.
        ExternalContext ec = null;
        FacesContext fc = FacesContext.getCurrentInstance();
        ec = fc.getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ec.getRequest();

        // response and context are needed to capture the cookie
        HttpServletResponse response = (HttpServletResponse) ec.getResponse();
        // getSession(false) returns null when no session exists, so this method needs a session
        // already in place.
        ServletContext svltCtxt = request.getSession(false)
                                                          .getServletContext();

        boolean processingDone = false;
        EMTargetInfo targetInfo = null;
        String redirectPage = EM_HOME_PAGE;
        boolean saveCreds = false;
        EMCredentialReference credRef = null;
        EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
        securityManager.getEMUser();
        EMTargetLoginService tls = securityManager.getTargetLoginService();
        HttpSession session = request.getSession();

        String targetName = null;
        String targetType = null;
        String sCMEName = null;
        String sCMEType = null;
        String sParentTargetName = null;
        String sParentTargetType = null;
        String sPmeName = null;
        String sPmeType = null;

        EMContext emContext = EMContext.getCurrentEMContext();
        final String CONST_CME_TARGET = "cmeTarget";
        final String CONST_CME_TYPE = "cmeType";
        final String CONST_PME_TARGET = "pmeTarget";
        final String CONST_PME_TYPE = "pmeType";

        // App-framework pages supply the parent target and child/parent-of-child names through the
        // page context; classic pages supply them as request parameters.
        if (emContext.getPageContext() != null) {
            //request is coming from the app side
            sParentTargetName = emContext.getPageContext().getName();
            sParentTargetType = emContext.getPageContext().getType();
            Map paramMap = emContext.getPageContext().getParamMap();
            if (paramMap != null && paramMap.size() > 0){
                sCMEName = (String)paramMap.get(CONST_CME_TARGET);
                sCMEType = (String)paramMap.get(CONST_CME_TYPE);
                sPmeName = (String)paramMap.get(CONST_PME_TARGET);
                sPmeType = (String)paramMap.get(CONST_PME_TYPE);
            }
        } else {
            //request coming from classic side
            sParentTargetName = request.getParameter("target");
            sParentTargetType = request.getParameter("type");
            sCMEName = request.getParameter(CONST_CME_TARGET);
            sCMEType = request.getParameter(CONST_CME_TYPE);
            sPmeName = request.getParameter(CONST_PME_TARGET);
            sPmeType = request.getParameter(CONST_PME_TYPE);
        }

       // populate the children containers from the login service first
        EMTargetLoginService.TargetNameTypePair tp = tls.getCurrentChildME(sParentTargetName, sParentTargetType);
        // A child target tracked by the login service for this parent overrides any child name
        // sent with the request.
        if (tp != null) {
          sCMEName = tp.getTargetName();
          sCMEType = tp.getTargetType();
        }

        // A non-empty child name or type wins over the parent's; e.g. target=cdb1 with
        // cmeTarget=pdb1 logs into pdb1, while an empty cmeTarget falls back to cdb1.
        if (sCMEName != null && sCMEName.length() > 0){
          targetName = sCMEName;
        }else{
            targetName = sParentTargetName;
        }

        if (sCMEType != null && sCMEType.length() > 0){
          targetType = sCMEType;
        }else{
            targetType = sParentTargetType;
        }

      //use the selected container as the login target
      try {
          // With the container list shown, the selected container replaces the target; no
          // selection raises a PDBException carrying the localized SELECT_PDB text, which the
          // catch block below turns into the page error.
          if (m_showPdbLov) {
              if(getSelectedContainer() == null) {
                  throw new PDBException(getBundle().getString("SELECT_PDB"));
              }

              Database selectedPlugDB = getSelectedContainer();
              if (selectedPlugDB != null) {
                  targetName = selectedPlugDB.getTargetName();
                  targetType = selectedPlugDB.getTargetType();
              }
          }

        Connection connection = EMSecurityContext.getConnection();
        targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, connection);
        // For cloud ATP/ADW logins the chosen service goes into the target properties, with
        // protocol tcps if it came from the TCPS descriptor list and tcp otherwise; e.g. a name
        // found only in the TCP list gets tcp.
        if(m_useServiceTypeToConnect && targetInfo != null) {
        	targetInfo.getTargetProperties().put("ServiceName", selectedServiceName);

        	boolean isTCPS = availableServiceNamesForTCPS.containsKey(selectedServiceName);
        	String protocol = "tcp";
        	if(isTCPS) { protocol = "tcps"; }
        	targetInfo.getTargetProperties().put("Protocol", protocol);
        }
        // Records the parent of the login target when the login service tracks one, so the target
        // info carries the parent relationship.
        if(tls.getCurrentChildMEParent(targetName,targetType) != null){
        	tp = tls.getCurrentChildMEParent(targetName,targetType);
        	targetInfo.setParentTargetName(tp.getTargetName());
        	targetInfo.setParentTargetType(tp.getTargetType());
        }
        EMCredsSegmentBean segBean = getSegmentBean();

        // transfers Radius setting
        Map extraInfo = new HashMap();
        // Extra login info is empty unless RADIUS is selected.
        if ( m_useRadiusAuth )
        {
          extraInfo.put(ORA_NET_AUTH_SVC,RADIUS_AUTH);
        }

        // Without a segment bean no login, URL rewrite or redirect happens and the method returns
        // quietly.
        if (segBean != null)
        {

            saveCreds = segBean.isSaveCredSelected();
            credRef = segBean.getCredentialReference();

            // Any exception from this call on skips the redirect and is converted in the catch
            // block.
            tls.doTargetLogin(credRef, targetInfo,extraInfo, saveCreds, EMSecurityContext.getConnection(), request,
                            response);

            // Drops the session's stored target-auth error message after doTargetLogin returns
            // without an exception.
            session.removeAttribute("oracle.sysman.targetauth.err_msg");

            // For container-type targets, resolve the consolidated database and record which
            // container the user is now working in.
            if(TargetUtils.isContainerType(targetName, targetType, session)) {
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                ConsolidatedDB cdb = null;
                // For a pluggable database the parent comes from the pmeTarget/pmeType names when
                // both were supplied, otherwise from the container cache.
                if ( "oracle_pdb".equals(targetType))
                {
                  if (sPmeName != null && sPmeType != null)
                  {
                    cdb = (ConsolidatedDB) TargetUtils.getDatabase(sPmeName,sPmeType);
                  } else
                  {
                    cdb = pdbCache.getCurrentParentInstance(targetName,
                                                            targetType);
                  }
                } else
                {
                    cdb = (ConsolidatedDB) TargetUtils.getDatabase(targetName,
                                                                   targetType);
                }

                // The cache's current container is set only when the list is shown and a pluggable
                // database was chosen; choosing the CDB itself or hiding the list clears it.
                if (m_showPdbLov) {
                    if (getSelectedContainer() instanceof PluggableDB) {
                        pdbCache.setCurrentContainer(targetName, targetType, (PluggableDB) m_selectedContainer);
                    }
                    else {
                        pdbCache.clearCurrentContainer(targetName, targetType);
                    }
                }else {
                    pdbCache.clearCurrentContainer(targetName, targetType);
                }

                PluggableDB curPdb = pdbCache.getCurrentContainer(targetName, targetType);
                String page = tls.getTargetUrl();
                if (page != null) {
                    // The original target type is read from the pending URL's query string to
                    // decide how to retarget it.
                    HashMap<String, String> paramHash = getParamMapFromURL(page);
                    String reqOrigTargetType = paramHash.get("type");
                    if(curPdb != null) {
                    // Pages outside the console servlet are retargeted to the current pluggable
                    // database; console pages naming a pluggable database move to the CDB only if
                    // the user has privileges on it, then get child parameters naming the current
                    // pluggable database.
                    if( !page.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt))){
                    	page = PDBPickerUtils.replaceWithNewTarget(page,curPdb);
                    }
                    else {
                    if("oracle_pdb".equals(reqOrigTargetType)) {
                        if(TargetUtils.hasPrivsForTarget(cdb.getTargetName(), cdb.getTargetType())) {
                            page = PDBPickerUtils.replaceWithNewTarget(page, cdb);
                        }
                    }
                    page = PDBPickerUtils.addCmeParams(page,curPdb.getTargetName());
                    }
                    }else {
                        // With no current pluggable database, a URL aimed at a pluggable database
                        // is retargeted to the CDB; any other URL has its child parameters
                        // removed.
                        if("oracle_pdb".equals(reqOrigTargetType)) {
                          page =PDBPickerUtils.replaceWithNewTarget(page, cdb);
                        }
                       else
                       {
                           page = PDBPickerUtils.removeCmeParams(page);
                       }
                    }

                    tls.setTargetUrl(page);
                }

            }
            // keep the redirection to the desired page in that case otherwise go to the home page
            String page = tls.getTargetUrl();
            // The pending URL is cleared so a later login does not reuse it; without one the
            // LoginUtility home page is used.
            tls.setTargetUrl(null);
            if(page == null){
                page = LoginUtility.getHomePage(request);
            }
            redirectPage = page;

              // handle logic for appframework vs classic.
            	if (redirectPage.startsWith(EMServletUtil.getConsoleServletPath(svltCtxt))) {
                    // Console-servlet URLs are opened through app-framework navigation, handing
                    // the path to the inter-page message bean as an old JSP page and rendering the
                    // navigation result.
                    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
                    Map ipmbMap = ipmb.getParams();

                    ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
                    ipmbMap.put("sdk_navi_param_oldpage_path", redirectPage);
                    ipmbMap.put("sdk_navi_param_page_encoding", "JSP");

                    NavigationHandler nh = fc.getApplication().getNavigationHandler();
                    nh.handleNavigation(fc, null, "navigateToLogicalActivity");
                    fc.renderResponse();

                }
                else {
                	// Other URLs get an encoded HTTP redirect, and responseComplete stops JSF from
                	// rendering this page as well.
                	response.sendRedirect(EMEncodeUtil.encodeRedirectURL(redirectPage));
                    fc.responseComplete();
                }
            }
        }
        catch (Exception cause) {
            // Logs the full cause, then raises an application exception whose localized text
            // LoginUtility builds from the request and the cause.
            cat.error("error during target authentication", cause);

            Hashtable errorHash = new Hashtable();
            LocalizedMessage msg1 = new LocalizedMessage(LoginUtility.displayTargetAuthErrorMessages(request, cause));
            EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, msg1, null);
            EMApplicationException epa = new EMApplicationException(msg);
            throw epa;
        }

    }

    public void setPdbPickerOption(PDBPickerOption pdbPickerOption)
    {
        m_pdbPickerOption = pdbPickerOption;

    }

    public PDBPickerOption getPdbPickerOption()
    {
        // Built once from the request, the page target and the pending URL, requesting a
        // list-style picker; later URL changes do not rebuild it.
        if (m_pdbPickerOption == null) {
            EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = securityManager.getTargetLoginService();
            String page = tls.getTargetUrl();
            m_pdbPickerOption = PDBPickerUtils.getPdbPickerOption(getRequest(), getTargetName(), getTargetType(), page,
                                                                  PDBConstants.PDBPickerType.LOV);
        }
        return m_pdbPickerOption;
    }

    public void setShowPdbLov(boolean showPdbLov)
    {
        m_showPdbLov = showPdbLov;

    }

    public boolean isShowPdbLov()
    {
        // With a pending target page, let the picker utilities decide whether the container chooser is allowed;
        // otherwise show it only for pluggable databases
        EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
        EMTargetLoginService tls = securityManager.getTargetLoginService();
        String page = tls.getTargetUrl();
        // The PDB picker utilities decide for a non-blank pending URL; without one, a failed
        // pluggable-database check hides the list.
        if (page != null && page.trim().length() > 0) {
            boolean isCDBCheckPerformed = false;
            m_showPdbLov = PDBPickerUtils.isPdbPickerAllowed(getRequest(), getTargetName(), getTargetType(), page,
                                                             isCDBCheckPerformed);
        }
        else {
            try {
                m_showPdbLov = TargetUtils.isPluggableDB(getTargetName(), getTargetType());
            }
            catch (PDBException e) {
                m_showPdbLov = false;
            }
        }
        return m_showPdbLov;
    }

    public String getPdbLovLabel()
    {
        // The label reads "container" when the picker shows container levels, otherwise "pluggable
        // database".
        m_pdbLovLabel = getPdbPickerOption().isShowContainerLevels() ? getBundle().getString("CONTAINER")
                                                                      : getBundle().getString("PLUGGABLE_DATABASE");
        return m_pdbLovLabel;
    }

    public void setPdbLovLabel(String pdbLovLabel)
    {
        m_pdbLovLabel = pdbLovLabel;

    }

    public void setCdbName(String cdbName)
    {
        m_cdbName = cdbName;
    }

    public String getCdbName() throws PDBException
    {
        // e.g. a parent named cdb1 gives "cdb1 (" plus the localized consolidated-database text
        // plus ")"; with no parent only the localized text is returned.
        ConsolidatedDB cdb = getParentCdb();
        if (cdb != null) {
            m_cdbName = cdb.getTargetName() + " (" + getBundle().getString("CONSOLIDATED_DATABASE") + ")";
        }
        else {
            m_cdbName = getBundle().getString("CONSOLIDATED_DATABASE");
        }

        return m_cdbName;
    }

    public void setSelectedContainerName(String selectedContainerName)
    {
        m_selectedContainerName = selectedContainerName;
    }

    public String getSelectedContainerName() throws PDBException
    {
        // A CDB shows its target name with the consolidated-database suffix, a pluggable database
        // its own name; with nothing selected the last set value is returned.
        Database container = getSelectedContainer();
        if (container != null) {
            if (container instanceof ConsolidatedDB) {
                m_selectedContainerName = container.getTargetName() + " ("
                                          + getBundle().getString("CONSOLIDATED_DATABASE") + ")";
            }
            else {
                m_selectedContainerName = container.getName();
            }
        }
        return m_selectedContainerName;
    }

    public Database getSelectedContainer() throws PDBException
    {
        // Resolution runs only while nothing is cached, and is tried in order: the CDB itself for
        // CDB-scoped pages, the page's own pluggable database, the last visited container, then
        // the root, the lone default pluggable database, or the CDB.
        if (m_selectedContainer == null) {
            if (isShowForCDB()) {
                m_selectedContainer = getParentCdb();
            }
            else {
                PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(getRequest().getSession());
                PluggableDB curPDB = null;
                // A pluggable-database target becomes the cache's current container straight away;
                // for other targets the last visited container is used.
                if (TargetUtils.isPluggableDB(getTargetName(), getTargetType())) {
                    curPDB = (PluggableDB) TargetUtils.getDatabase(getTargetName(), getTargetType());
                    cache.setCurrentContainer(getTargetName(), getTargetType(), curPDB);
                }
                else {
                    curPDB = cache.getLastVisitedContainer(getTargetName(), getTargetType());
                }
                PDBPickerOption pickerOption = getPdbPickerOption();
                // A found container is accepted unless it is the root and the picker option hides
                // the root.
                if (curPDB != null && (pickerOption == null || pickerOption.isShowRoot() || !curPDB.isRoot())) {
                    m_selectedContainer = curPDB;
                }

                if (m_selectedContainer == null) {
                    // When the picker does not show container levels, fall back to the root (also
                    // recorded in the cache) if allowed, otherwise to the CDB's lone pluggable
                    // database, which may be null; with container levels shown, or no picker
                    // option, select the CDB itself.
                    if (pickerOption != null && !getPdbPickerOption().isShowContainerLevels()) {
                        if (pickerOption.isShowRoot()) {
                            PluggableDB rootPDB = getParentCdb().getRootPluggableDB();
                            cache.setCurrentContainer(getTargetName(), getTargetType(), rootPDB);
                            m_selectedContainer = rootPDB;

                        }
                        else {
                            m_selectedContainer = (Database) getDefaultPDB();
                        }
                    }
                    else {
                        m_selectedContainer = getParentCdb();
                    }
                }
            }
        }
        return m_selectedContainer;
    }

    public void setSelectedContainer(Database selectedContainer)
    {
        m_selectedContainer = selectedContainer;

    }

    public void setParentCdb(ConsolidatedDB cdb)
    {
        m_parentCdb = cdb;

    }

    public ConsolidatedDB getParentCdb() throws PDBException
    {
        if (m_parentCdb == null) {
            // A pluggable-database target takes its parent from the container cache; any other
            // target is itself taken as the consolidated database.
            if ("oracle_pdb".equals(getTargetType())) {
                PDBContainerCache cache = PDBContainerCache.getPDBContainerCache(getRequest().getSession());
                m_parentCdb = cache.getCurrentParentInstance(getTargetName(), getTargetType());
            }
            else {
                m_parentCdb = (ConsolidatedDB) TargetUtils.getDatabase(getTargetName(), getTargetType());
            }
        }
        return m_parentCdb;
    }

    public void setPdbLovDisabled(boolean isPdbLovDisabled)
    {
        m_isPdbLovDisabled = isPdbLovDisabled;

    }

    /**
     * The container chooser is disabled when there is no target page to return to, or when the
     * CDB has a single default PDB.
     * @return true if the container chooser is disabled
     * @throws PDBException
     */
    public boolean isPdbLovDisabled() throws PDBException
    {
        // The computed value is also stored in m_isPdbLovDisabled.
        EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
        EMTargetLoginService tls = securityManager.getTargetLoginService();
        String page = tls.getTargetUrl();
        if (page == null) {
            m_isPdbLovDisabled = true;
        }
        else {
            PluggableDB pdb = getDefaultPDB();
            if (pdb != null) {
                m_isPdbLovDisabled = true;
            }
            else {
                m_isPdbLovDisabled = false;
            }
        }
        return m_isPdbLovDisabled;
    }

    private PluggableDB getDefaultPDB() throws PDBException
    {
        // Returns the parent CDB's lone pluggable database, or null when there is not exactly one
        // as TargetUtils decides.
        PluggableDB pdb = TargetUtils.getLonePluggableDB(getParentCdb());
        if (pdb != null) {
            return pdb;
        }
        return null;
    }

    public boolean isShowForCDB()
    {

        // CDB-level selection is never used while the container list is shown, so the field value
        // left by isShowPdbLov decides this first.
        if (m_showPdbLov) {
            m_showForCDB = false;
            return m_showForCDB;
        }
        else {
            m_showForCDB = false;

            try {
                // True only for a container-type target whose non-blank pending URL matches a page
                // scope of "CDB"; lookup failures give false.
                m_showForCDB = TargetUtils.isContainerType(getTargetName(), getTargetType(), getRequest().getSession());
                if (m_showForCDB) {

                    m_showForCDB = false;
                    EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
                    EMTargetLoginService tls = securityManager.getTargetLoginService();
                    String page = tls.getTargetUrl();

                    if (page != null && page.trim().length() > 0) {

                        DBPageScope pageScope = DBPageScopeManager.getInstance(getRequest()).getMatchedPageScope(page);
                        if (pageScope != null) {
                            String scope = pageScope.getScope();
                            if ("CDB".equals(scope)) {
                                m_showForCDB = true;
                            }
                        }
                    }

                }
            }
            catch (PDBException e) {

                m_showForCDB = false;
            }

        }
        return m_showForCDB;
    }

    public EMCredsSegmentBean refreshSegmentBean()
    {
        // Clearing the cache forces getSegmentBean to rebuild against the currently selected
        // container.
        credSegBean = null;
        return getSegmentBean();
    }

    public void setUseServiceTypeToConnect(boolean m_useServiceTypeToConnect) {
		this.m_useServiceTypeToConnect = m_useServiceTypeToConnect;
	}

	public boolean isUseServiceTypeToConnect() {
	    String type = getTargetType();
		// Cloud ATP/ADW targets always use service-based connection; for other types the last set
		// value is returned unchanged.
		if ("oracle_cloud_atp".equals(type) || "oracle_cloud_adw".equals(type)) {
			this.m_useServiceTypeToConnect = true;

			//since this is atp or adw type, let's set the available service types
			if(availableServiceNames.size() == 0) {
				// Loaded only while the list is empty, so repeated calls do not append duplicates;
				// errors are swallowed, leaving whatever was added before the failure.
				try {
					setAvailableConnectionServiceTypesForCloudDB();
				} catch (Exception e) {
					// make sure the default services are used if anything goes wrong
				}
			}
		}
    	return m_useServiceTypeToConnect;
	}

	public void setAvailableConnectionServiceTypesForCloudDB() throws Exception {
		String connectStringsTCPS = null;
		String connectStringsTCP = null;
		EMSecurityContext.getSecurityContext();
        Connection connection = EMSecurityContext.getConnection();
		// Reads both connect descriptor list properties of the page target in one query.
		Map<String,String> targetProperties = TargetUtil.getTargetProperties(connection,
																			 getTargetName(),
																			 getTargetType(),
																			 new String[] {"ConnectDescriptorListTCP", "ConnectDescriptorListTCPS"});

		connectStringsTCP = targetProperties.get("ConnectDescriptorListTCP");
		if (connectStringsTCP != null) {
			// Entries are separated by "||" and the service name is the text before the first "|";
			// Pattern.quote is needed because split takes a regular expression in which "|" means
			// alternation. E.g. "svcA|d1||svcB|d2" yields svcA and svcB.
			String[] connectStrings = connectStringsTCP.split(Pattern.quote("||"));
			for (String conStr : connectStrings) {
				String serviceTypeName = conStr.split(Pattern.quote("|"))[0];
				if (serviceTypeName != null) {
					SelectItem si = new SelectItem(serviceTypeName);
					availableServiceNames.add(si);
					}
			}
		}

		connectStringsTCPS = targetProperties.get("ConnectDescriptorListTCPS");
		if (connectStringsTCPS != null) {
			String[] connectStrings = connectStringsTCPS.split(Pattern.quote("||"));
			for (String conStr : connectStrings) {
				String serviceTypeName = conStr.split(Pattern.quote("|"))[0];
				if (serviceTypeName != null) {
					// TCPS names are also recorded in the TCPS set so doLogin picks the tcps
					// protocol for them.
					availableServiceNamesForTCPS.put(serviceTypeName, true);
					SelectItem si = new SelectItem(serviceTypeName);
					availableServiceNames.add(si);
					}
			}
		}

		Iterator iterator = availableServiceNames.iterator();

		    // The first item, a TCP name when any exist, becomes the default selection; with both
		    // lists absent the selection stays unchanged.
		    if (iterator.hasNext()) {
			  SelectItem si = (SelectItem)iterator.next();
			  selectedServiceName = (String)si.getValue();
			}
	}

	public List<SelectItem> getAvailableServiceNames() {
		return availableServiceNames;
	}

	public void setSelectedServiceName(String selectedServiceName) {
		this.selectedServiceName = selectedServiceName;
	}

	public String getSelectedServiceName() {
		return selectedServiceName;
	}

	      /* This is converts the URL string to param map which has following information
           * type=oracle_pdb&openPdb=mydb&
           */
          private HashMap <String,String> getParamMapFromURL(String url)
          {
              HashMap<String, String> retHash = new HashMap<String, String>();

              // Only the text after the first "?" is parsed; pieces are split on "&" and then "=",
              // and only pieces with exactly one "=" are kept, so "a=b=c" and "flag" are dropped.
              if (url != null && url.length() > 0 && url.indexOf("?") > -1) {
                  int index = url.indexOf("?");
                  if (index > -1) {
                      String queryString = url.substring(index + 1);
                      String[] paramArray = queryString.split("&");
                      for (String paramval : paramArray) {
                          String[] paramPair = paramval.split("=");
                          if (paramPair != null && paramPair.length == 2) {
                              // Values are stored without URL decoding, and a repeated name keeps
                              // its last value; e.g. "p?type=oracle_pdb&x=1" maps type to
                              // oracle_pdb and x to 1.
                              retHash.put(paramPair[0], paramPair[1]);

                          }
                      }
                  }
              }

              return retHash;
          }

}
