/*
 * Backs a JSF login page that gathers catalog-database and director-host credentials for a
 * distributed-services target before its administration pages can open. Target name and type come
 * from the request parameters or, in init, from the sdk_ipmbean params when either is missing;
 * init then looks up the catalog database, builds or reuses a data bean, and points the credential
 * bean at the target the login belongs to. getvalidateAndSave checks the catalog admin credential
 * (unless skipped by the operation), then the host credential, and saveCreds stores both in one
 * repository transaction and puts a catalog connection into the session bean. Target name, type
 * and operation are pushed back to the ipm bean after init and after each save attempt.
 * Sharded-database component types all share the connection keyed by their owning sharded
 * database.
 */
package oracle.sysman.ha.gds.ui.admin;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.logout.TargetLogoutManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GdsSessionBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.creds.GdsCredentialBean;
import oracle.sysman.ha.gds.ui.session.GdsSessionBindingListener;
import oracle.sysman.ha.gds.ui.session.SessionConnectionInfoUtil;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * getvalidateAndSave depends on m_catDBName, m_catDBType, m_cloudTargetName and m_gdsDataBean
 * having been filled by init, which getLoginRequired runs on every call.
 */
public class GdsLoginViewBean
{
  /**
   * EL variable that resolves the session-scoped GdsSessionBean, which keeps the open target
   * connections and per-target data beans.
   */
  public static final String SESSION_BEAN_NAME = "ha_gds_sessionBean";
  /**
   * Set in updateCatDBInfo, either to a copy found in the session (sharded component types) or to
   * a new bean when none exists.
   */
  private GdsDataBean m_gdsDataBean = null;
  
  /**
   * Bound with the selected GSM's name in saveCreds to confirm the catalog still lists that GSM.
   */
  private static final String CHECK_GSM_EXISTS_SQL =
  "select name from gsmadmin_internal.gsm where name = ?";
  
  /**
   * Operation key such as "setGsm" or "gds_home"; it decides whether the admin credential check
   * runs and is sent with redirects and ipm params.
   */
  private String m_operation;
  private String m_targetName;
  private String m_targetType;
  private String m_catDBName;
  private String m_catDBType;
  private GdsCredentialBean m_credBean;
  /**
   * Starts true and is recomputed from the catalog version each time updateCatDBInfo finds catalog
   * info.
   */
  private boolean is122OrHigher = true;
  /**
   * Owning target for logins on component types: element 3 of the catalog info for gsm, pool,
   * shard director, shardspace and shardgroup, or the target itself for gds_sharded_database and
   * gds_cloud.
   */
  private String m_cloudTargetName;
  
  private static final Logger s_log =
    Logger.getLogger(GdsLoginViewBean.class);
  /**
   * Loaded once per bean instance, using the client locale in effect when the bean is created.
   */
  private ResourceBundle m_gdsRB =
    ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
    
  public GdsLoginViewBean()
  {
    super();
  }
  
  
  /**
   * Returns early when the login is already done; otherwise it sets the operation to gds_home,
   * publishes the params and redirects to the target home page.
   */
  public void pageForward(PhaseEvent e) 
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
       (HttpServletRequest)facesContext.getExternalContext().getRequest();
       
    GdsSessionBean sessionBean = getGdsSessionBean();
    m_targetName = request.getParameter("target");
    m_targetType = request.getParameter("type");
    
    // An existing connection under this exact name and type means this target is already logged
    // in.
    if(sessionBean != null && sessionBean.hasConnection(m_targetName, m_targetType))
      return;
    // A sharded component reuses the connection opened for its owning sharded database, so this
    // records which owner the component maps to and skips the redirect.
    if(isSDBCompTargetType() && sessionBean != null && m_credBean != null &&
       sessionBean.hasConnection(m_credBean.getTargetName(), m_credBean.getTargetType()))
    {
      sessionBean.addShardObjInfo(m_targetName, m_targetType, m_credBean.getTargetName());
      return;
    }
    
    // Must be set before updateIpmBeanParams and the redirect so both carry gds_home.
    m_operation = "gds_home";
    updateIpmBeanParams();
    redirectToGdsHomePage();
  }

  public void init()
  {
    try
    {
      HttpServletRequest request =
         (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      
      m_targetName = request.getParameter("target");
      m_targetType = request.getParameter("type");
      
      // If either value is missing, both are read again from the ipm bean, so name and type always
      // come from the same source.
      if(HaGdsUtil.isNullOrEmpty(m_targetName) || HaGdsUtil.isNullOrEmpty(m_targetType))
      {
        m_targetName = (String) AdfUtil.evaluateExpression("#{sdk_ipmbean.params.target}", String.class);
        m_targetType = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.type}", String.class);
      }

      m_operation = HaGdsUtil.getOperation();
      // Fills m_catDBName, m_catDBType, m_cloudTargetName and m_gdsDataBean, or sets the catalog
      // name and type to null when no catalog info exists.
      updateCatDBInfo();
      
      if(HaGdsUtil.isNullOrEmpty(m_catDBName) || HaGdsUtil.isNullOrEmpty(m_catDBType))
      {
        //catalog DB information not found redirect to GDS home page.
        redirectToGdsHomePage();
        return;
      }
      
      if(m_credBean != null)
      {
        // Director and sharded component logins are tied to the owning target. Example: a
        // gds_shardgroup whose cloud target is Y gets credential target Y with type
        // gds_sharded_database, while a gds_gsm gets its cloud target with type gds_cloud plus its
        // own name as the GSM target.
        if(m_targetType.equals("gds_gsm") || m_targetType.equals("gds_shard_director") ||
           m_targetType.equals("gds_sharded_database") 
           || m_targetType.equals("gds_shardspace") || m_targetType.equals("gds_shardgroup") )
        {
          if(m_targetType.equals("gds_sharded_database"))
            m_credBean.setTargetName(m_targetName);
          else
            m_credBean.setTargetName(m_cloudTargetName);
          m_credBean.setTargetType(isSDBCompTargetType() ? "gds_sharded_database" : "gds_cloud");
          if(m_targetType.equals("gds_gsm") || m_targetType.equals("gds_shard_director"))
            m_credBean.setGsmTargetName(m_targetName);
        }
        else
        {
          // Other types, such as gds_cloud or gds_pool, log in against themselves.
          m_credBean.setTargetName(m_targetName);
          m_credBean.setTargetType(m_targetType);
        }
      }
      
      m_gdsDataBean.getCatalogDataBean().setCatalogDBName(m_catDBName);
      m_gdsDataBean.getCatalogDataBean().setCatalogDBType(m_catDBType);
      
      // Only SQLException is caught here; the descriptor then stays unset and the login page still
      // loads.
      try
      {
        // Get catalog database connect descriptor.
        Connection repConn = HaGdsUtil.getRepConnection();
        String connDesc = GdsTargetService.getConnDesc(repConn, m_catDBName, m_catDBType);
        
        m_gdsDataBean.getCatalogDataBean().setConnDesc(connDesc);
      }
      catch(SQLException e)
      {
        // Let the login proceed without the connect descriptor.
        s_log.warning("Could not fetch catalog database connect descriptor: ", e);
      }
    }
    finally
    {
      // Runs on the redirect path and on exceptions too, so the ipm params always match the fields
      // as init left them.
      updateIpmBeanParams();
    }
  }
  
  /**
   * Builds the target home page URL from target, type and operation and has the client navigate
   * there through a Trinidad script; nothing happens when no URL is returned.
   */
  private void redirectToGdsHomePage()
  {
    Hashtable props = new Hashtable();
    props.put("target", m_targetName);
    props.put("type", m_targetType);
    props.put("operation", m_operation);
 
    String url = IntegrationManager.getTargetHomepageURL(m_targetType, props);
    if(!HaGdsUtil.isNullOrEmpty(url))
    {
      // Escaping keeps the URL from closing the single-quoted JavaScript literal.
      String jscall = "window.location.href = '"+escapeJsString(url)+"'";
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ExtendedRenderKitService rks = (ExtendedRenderKitService)Service.getRenderKitService(facesContext,
                                                                                          ExtendedRenderKitService.class);
      rks.addScript(facesContext, jscall);
    }
  }
  
  private static String escapeJsString(String value)
  {
    StringBuilder sb = new StringBuilder(value.length());
    for(int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
         (c >= '0' && c <= '9') || ":/?=.-_~%#+,;@!*()[]&".indexOf(c) >= 0)
        sb.append(c);
      else
        sb.append(String.format("\\u%04x", (int)c));
    }
    return sb.toString();
  }
  
  private GdsSessionBean getGdsSessionBean()
  {
    // Can be null, and every caller checks for that before use.
    return (GdsSessionBean)AdfUtil.resolveVariable(SESSION_BEAN_NAME);
  }
  
  /**
   * Calls init on every evaluation, so reading this property also refreshes catalog and credential
   * state; true when there is no session bean or no connection under the key the login would use.
   */
  public boolean getLoginRequired()
  {
    GdsSessionBean sessionBean = getGdsSessionBean();
    init();
    String curTargetName = getTargetName();
    String curTargetType = getTargetType();
    // Sharded component targets are checked under the credential bean's owning target, matching
    // the key saveCreds stores.
    if(m_credBean != null && isSDBCompTargetType())
    {
      curTargetName = m_credBean.getTargetName();
      curTargetType = m_credBean.getTargetType();
    }
    return(sessionBean == null || !sessionBean.hasConnection(curTargetName, curTargetType));
  }
  
  /**
   * Returns false after adding an error message when the catalog admin credential is missing,
   * fails validation or lacks the needed role. Exceptions from validation become messages, while
   * exceptions from checkValidRole reach getvalidateAndSave.
   */
  private boolean processGdsAdminCreds(GdsSessionBean sessionBean) throws Exception
  {
    if(sessionBean == null)
      return false;
    
    EMCredential emCred = m_credBean.getGdsAdminCredentialReference(m_catDBType);
    
    // Validate the catalog database credentials
    String errMsg = MessageFormat.format(m_gdsRB.getString("CRED_VALIDATION_FAILED"), m_catDBName);
    try
    {
      if(emCred == null ||
         !HaGdsUtil.validateGDSDBCredentials(m_catDBName, m_catDBType, emCred))
      {
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, errMsg);
        return false;
      }
    }
    catch(Exception e)
    {
      HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, new StringBuilder(errMsg).append(e.getMessage()).toString());
      return false;
    }
    
    if(!HaGdsUtil.checkValidRole(m_catDBName, m_catDBType,
                                 emCred, m_targetName, m_targetType))
    {
      // The message differs for sharded and non-sharded logins.
      errMsg = isSDBCompTargetType() ? m_gdsRB.getString("INVALID_SDB_ADMIN_ROLE") :
                                       m_gdsRB.getString("INVALID_ADMIN_ROLE");
      HaGdsUtil.addMessage(null,
                            FacesMessage.SEVERITY_ERROR, null, errMsg);
      return false;
    }
    return true;
  }
  
  /**
   * Copies the selected GSM from the session's data bean for the same target only when the current
   * bean has none; monitoring credentials are copied onto it explicitly.
   */
  public void setSelectedGsm(GdsSessionBean sessionBean)
  {
    if(sessionBean == null)
      return;
    if(m_gdsDataBean != null && m_gdsDataBean.getSelectedGsm() == null)
    {
      GdsDataBean sessionGds =
        sessionBean.getGdsData(m_gdsDataBean.getTargetName(), 
                               m_gdsDataBean.getTargetType());
      if(sessionGds != null && sessionGds.getSelectedGsm() != null)
      {
        // Reuse the selected GSM kept in the session for this target.
        m_gdsDataBean.setSelectedGsm(sessionGds.getSelectedGsm());
        m_gdsDataBean.getSelectedGsm().setGsmMonCreds(sessionGds.getSelectedGsm().getGsmMonCreds());
      }
    }
  }
  
  /**
   * Needs a selected GSM with a host. It validates the host credential, checks that the
   * credential's user owns the GSM's Oracle home, and on success stores the reference on the
   * selected GSM for saveCreds.
   */
  private boolean processGsmHostCreds(GdsSessionBean sessionBean) throws Exception
  {
    if(sessionBean == null)
      return false;
    
    EMCredentialReference emHostCred = m_credBean.getGsmAdminCredsBean().getCredentialReference();
    
    String host = null;
    String oracleHome = null;
    // Empty rather than null so the message can be formatted when no GSM is selected.
    String gsmTargetName = "";
    
    if(m_gdsDataBean != null && m_gdsDataBean.getSelectedGsm() != null)
    {
      host = m_gdsDataBean.getSelectedGsm().getHost();
      oracleHome = m_gdsDataBean.getSelectedGsm().getOracleHome();
      gsmTargetName = m_gdsDataBean.getSelectedGsm().getTargetName();
    }
    
    String errMsg = MessageFormat.format(m_gdsRB.getString("HOST_CRED_VALIDATION_FAILED"), gsmTargetName);
    try
    {
      // Because of short-circuit evaluation, the getSelectedGsm() calls run only when host is
      // non-empty, which happens only if a GSM was selected.
      if(HaGdsUtil.isNullOrEmpty(host) ||
         (emHostCred == null) ||
         !HaGdsUtil.validateHostCredential(m_gdsDataBean.getSelectedGsm().getTargetName(),
                                           m_gdsDataBean.getSelectedGsm().getTargetType(),
                                           host, emHostCred))
      {
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, errMsg);
        return false;
      }
      
      boolean isOwnerOfOraHome = HaGdsUtil.isOwnerOfOracleHome(oracleHome, emHostCred, host);
      if(!isOwnerOfOraHome)
      {
        // The message names the credential's user and the GSM target.
        String msgId = isSDBCompTargetType() ? "SD_USER_IS_NOT_OWNER" : "GSM_USER_IS_NOT_OWNER";
        HaGdsUtil.addMessage(null,
                             FacesMessage.SEVERITY_ERROR, null, MessageFormat.format(m_gdsRB.getString(msgId),
                                                                                     emHostCred.getCredential().getTargetUsername(),
                                                                                     m_gdsDataBean.getSelectedGsm().getTargetName()));
        return false;
      }
    }
    catch(Exception e)
    {
      HaGdsUtil.addMessage(null,
                           FacesMessage.SEVERITY_ERROR, null, new StringBuilder(errMsg).append(e.getMessage()).toString());
      return false;
    }
    
    // Keep the host credential on the selected GSM.
    m_gdsDataBean.getSelectedGsm().setGsmHostCredRef(emHostCred);
    return true;
  }
  
  /**
   * Makes all repository writes one transaction. Order: save host credentials, put the data bean
   * in the session, save admin credentials, open and register the catalog connection, confirm the
   * GSM exists, commit. Any exception rolls back and rethrows, and finally restores the previous
   * auto-commit mode.
   */
  private void saveCreds(GdsSessionBean sessionBean) throws Exception
  {
    if(sessionBean == null)
      return;
    
    Connection repConn = HaGdsUtil.getRepConnection();
    // Kept as false if reading the auto-commit mode itself throws.
    boolean savedAutoCommit = false;
    
    try
    {
      savedAutoCommit = repConn.getAutoCommit();
      repConn.setAutoCommit(false);
      
      String curTargetName = getTargetName();
      String curTargetType = getTargetType();
      // Sharded components are keyed by the owning target so one connection serves all of them.
      if(isSDBCompTargetType())
      {
        curTargetName = m_credBean.getTargetName();
        curTargetType = m_credBean.getTargetType();
      }
      // The second argument carries the bean's save choice; the returned GUID is kept on the
      // selected GSM.
      String hostGuid = m_credBean.saveGsmAdminCreds(repConn,
                                                     m_credBean.getGsmAdminCredsBean().isSaveCredSelected());
      m_gdsDataBean.getSelectedGsm().setHostCredGuid(hostGuid);

      if(m_gdsDataBean.getSelectedGsm() != null)
        sessionBean.addGdsData(curTargetName, curTargetType, m_gdsDataBean);
      
      String dbGuid = m_credBean.saveGdsAdminCreds(repConn,
                                                   m_credBean.getGdsAdminCredsBean().isSaveCredSelected());
      
      // Put this connection in the session bean.
      Connection targetConnection =
        HaGdsUtil.createTargetConnection(m_catDBName,
                                         m_catDBType,
                                         m_credBean.getGdsAdminCredentialReference(m_catDBType));

      if(targetConnection != null)
      {
        // Stored under the same key that getLoginRequired and pageForward check.
        sessionBean.addConnection(curTargetName, curTargetType, targetConnection);
      
        // For sharded database component targets, remember which sharded database they belong to.
        if(m_targetType.equals("gds_shard_director") || m_targetType.equals("gds_sharded_database") 
           || m_targetType.equals("gds_shardspace") || m_targetType.equals("gds_shardgroup") )
          sessionBean.addShardObjInfo(getTargetName(), getTargetType(), m_credBean.getTargetName());
      }
      
      // Register session binding listener.
      registerSessionBindingListener(targetConnection);
      
      // Register GdsTargetLogoutHandler
      registerTargetLogoutHandler(m_targetType);
      
      // Remember the admin credential guid.
      if(m_gdsDataBean.getSelectedGsm() != null)
        m_gdsDataBean.setAdminCredGuid(dbGuid);
      
      // Check if the GSM exists in the catalog.
      boolean exists =
      HaGdsUtil.gdsCompExists(sessionBean.getConnection(curTargetName, curTargetType),
                              CHECK_GSM_EXISTS_SQL,
                              m_gdsDataBean.getSelectedGsm().getName());
      if(!exists)
      {
        String msgId = isSDBCompTargetType() ? "INVALID_SD" : "INVALID_GSM";
        throw new Exception(MessageFormat.format(m_gdsRB.getString(msgId),
                                                 m_gdsDataBean.getSelectedGsm().getTargetName()));
      }
      
      // Commits only after every check above has passed.
      repConn.commit();
    }
    catch(Exception e)
    {
      if(repConn != null)
        repConn.rollback();
      throw e;
    }
    finally
    {
      if(repConn != null)
        repConn.setAutoCommit(savedAutoCommit);
    }
  }
  
  /**
   * Creates an HTTP session if none exists; returns null outside a JSF request.
   */
  private static HttpSession getHttpSession()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpSession session = null;
    
    if(context != null)
    {
      session = (HttpSession)context.getExternalContext().getSession(true);
    }
    return session;
  }

  /**
   * Stores the connection with a binding listener that wraps it; sharded component types key it by
   * the credential bean's owning target.
   */
  private void registerSessionBindingListener(Connection conn)
  {
    GdsSessionBindingListener listener =
      new GdsSessionBindingListener(conn);
    
    // Get HttpSession object from FacesContext
    HttpSession session = getHttpSession();
      
    String currTargetName = getTargetName();
    if(m_targetType.equals("gds_shard_director") || m_targetType.equals("gds_sharded_database")
       || m_targetType.equals("gds_shardspace") || m_targetType.equals("gds_shardgroup") )
      currTargetName = m_credBean.getTargetName();
    
    // Locks on the session so concurrent requests of one session update the connection info one at
    // a time.
    synchronized(session)
    {
      // Set GDS target connection together with session binding
      // listener in the HTTP session.
      SessionConnectionInfoUtil.setTargetGdsConnection(conn, currTargetName, listener);
    }
  }
  
  /**
   * For any sharded component type the same handler is registered under all four sharded types, so
   * a logout from any of them reaches it; other types register only their own type.
   */
  private void registerTargetLogoutHandler(String targetType)
  {
    GdsTargetLogoutHandler logoutHandler = new GdsTargetLogoutHandler();
    if("gds_shard_director".equals(targetType) || 
       "gds_sharded_database".equals(targetType) || 
       "gds_shardspace".equals(targetType) || 
       "gds_shardgroup".equals(targetType))
    {
      TargetLogoutManager.getInstance().registerTargetLogoutHandler(logoutHandler, "gds_shard_director");
      TargetLogoutManager.getInstance().registerTargetLogoutHandler(logoutHandler, "gds_sharded_database");
      TargetLogoutManager.getInstance().registerTargetLogoutHandler(logoutHandler, "gds_shardspace");
      TargetLogoutManager.getInstance().registerTargetLogoutHandler(logoutHandler, "gds_shardgroup");
    }
    else
      TargetLogoutManager.getInstance().registerTargetLogoutHandler(logoutHandler,
                                                                  targetType);
  }
  
  /**
   * Read as an EL property. Admin credentials are checked only when the operation is non-empty and
   * not "setGsm"; host credentials are always checked, and on success the credentials are saved.
   */
  public boolean getvalidateAndSave()
  {
    try
    {
      GdsSessionBean sessionBean =
      (GdsSessionBean)AdfUtil.resolveVariable(SESSION_BEAN_NAME);
      
      if(sessionBean == null)
        return false;
      
      if(!HaGdsUtil.isNullOrEmpty(m_operation) && !m_operation.equals("setGsm") &&
         !processGdsAdminCreds(sessionBean))
        return false;
        
      if(!processGsmHostCreds(sessionBean))
        return false;
          
      saveCreds(sessionBean);
      return true;
    }
    catch(Exception e)
    {
      // Credential exceptions flagged as warnings are shown as warnings, all others as errors;
      // every failure returns false.
      if(e instanceof EMCredentialException)
      {
        EMCredentialException emCred = (EMCredentialException)e;
        if(emCred.isWarning())
        {
          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_WARN,
                               null, e.getMessage());
          return false;
        }
        HaGdsUtil.addMessage(null,
                             FacesMessage.SEVERITY_ERROR, null, e.getMessage());
        return false;
      }
      s_log.warning("getvalidateAndSave() Exception:"+e.getMessage());
      HaGdsUtil.addMessage(null,
                           FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      return false;
    }
    finally
    {
      // Publishes the params even after a failure so the redisplayed page keeps its target and
      // operation.
      updateIpmBeanParams();
    }
  }
  
  /**
   * Points the credential bean at the current target at once; init later retargets it for director
   * and sharded component types.
   */
  public void setCredBean(GdsCredentialBean credBean)
  {
    m_credBean = credBean;
    m_credBean.setTargetName(m_targetName);
    m_credBean.setTargetType(m_targetType);
  }
  
  public GdsCredentialBean getCredBean()
  {
    return m_credBean;
  }
  
  /**
   * Maps the operation key to localized navigation text; an empty or unknown key gives "".
   */
  public String getNavigationText()
  {
    m_operation = HaGdsUtil.getOperation();
    if(!HaGdsUtil.isNullOrEmpty(m_operation))
    {
      if(m_operation.equals("poolServAdmin"))
        return m_gdsRB.getString("GDS_POOL_SERVICE_ADMIN");
      else if(m_operation.equals("poolDBAdmin"))
        return  m_gdsRB.getString("GDS_POOL_DATABASE_ADMIN");
      else if(m_operation.equals("regionAdmin"))
        return m_gdsRB.getString("REGION_ADMINISTRATION");
      else if(m_operation.equals("gsmAdmin"))
        return m_gdsRB.getString("GSM_ADMINISTRATION");
      else if (m_operation.equals("sdAdmin"))
        return m_gdsRB.getString("SD_ADMINISTRATION");
      else if(m_operation.equals("poolAdmin"))
        return m_gdsRB.getString("GDS_POOL_ADMIN");
      else if(m_operation.equals("manageVNCR"))
        return m_gdsRB.getString("MANAGE_VNCR");
      else if(m_operation.equals("shardspaceAdmin"))
        return m_gdsRB.getString("SHARDSPACES");
      else if(m_operation.equals("runSQL"))
        return m_gdsRB.getString("RUN_SQL");
      else if(m_operation.equals("deployShards"))
        return m_gdsRB.getString("DEPLOY_SHARDS");
      else if(m_operation.equals("shardServicesAdmin"))
        return m_gdsRB.getString("SERVICES");
      else if(m_operation.equals("tablespaceSetsAdmin"))
        return m_gdsRB.getString("TABLESPACE_SETS");
      else if (m_operation.equals("tablesAdmin"))
        return m_gdsRB.getString("TABLES");
      else if(m_operation.equals("provisionShardsAdmin"))
        return m_gdsRB.getString("PROVISION_SHARDS");
      else if(m_operation.equals("shardgroupsAdmin"))
        return m_gdsRB.getString("MANAGE_SHARDGROUPS");
      else if(m_operation.equals("shardsAdmin"))
        return m_gdsRB.getString("MANAGE_SHARDS");
      else if(m_operation.equals("setDGAdmin"))
        return m_gdsRB.getString("SET_DG_PROPERTIES");
      else if(m_operation.equals("addPrimaryShardsAdmin"))
        return m_gdsRB.getString("ADD_PRIMARY_SHARDS");
      else if(m_operation.equals("addStandbyShardsAdmin"))
        return m_gdsRB.getString("ADD_STANDBY_SHARDS");
      else if(m_operation.equals("start_stop"))
        return m_gdsRB.getString("START_STOP_SHARD_DIRECTOR");
    }
    return "";
  }
  
  protected void updateIpmBeanParams()
  {
    // Sends the three fields to the ipm bean so later requests and redirects see them.
    HaGdsUtil.updateIpmBeanParams(m_targetName, m_targetType, m_operation);
  }
  
  /**
   * Sharded logins get one title; gds_cloud and gds_pool get their own, and any other type gets
   * the GSM title.
   */
  public String getLoginPageTitle()
  {
    if(isSDBCompTargetType())
      return(m_gdsRB.getString("SHARD_GDS_ADMIN_LOGIN_TITLE"));
    else if(m_targetType != null)
    {
      return(m_targetType.equals("gds_cloud") ? m_gdsRB.getString("GDS_CLOUD_ADMIN_LOGIN_TITLE") :
             m_targetType.equals("gds_pool") ? m_gdsRB.getString("GDS_POOL_ADMIN_LOGIN_TITLE") :
                                               m_gdsRB.getString("GDS_GSM_ADMIN_LOGIN_TITLE"));
    }
    else
      return("");
  }
  
  
  /**
   * A null type counts as sharded here, as do the four sharded database types.
   */
  private boolean isSDBCompTargetType()
  {
    if(m_targetType == null || 
       m_targetType.equals("gds_sharded_database") || m_targetType.equals("gds_shard_director") ||
       m_targetType.equals("gds_shardspace") || m_targetType.equals("gds_shardgroup") )
      return true;
    return false;
  }
  
  public boolean isShardedConfig()
  {
    return(isSDBCompTargetType());
  }
  
  /**
   * Reads catalog name, type and version from elements 0 to 2 of the lookup result, sets the
   * owning target, and prepares the data bean. When the lookup returns null, name and type are
   * cleared so init redirects.
   */
  private void updateCatDBInfo()
  {
    String[] info = GdsTargetService.getCatDBInfo(m_targetName, m_targetType);
    String catDbVersion = "";
    if(info != null)
    {
      m_catDBName = info[0];
      m_catDBType = info[1];
      catDbVersion = info[2];
      if(m_targetType.equals("gds_gsm") || m_targetType.equals("gds_pool") || 
         m_targetType.equals("gds_shard_director") || m_targetType.equals("gds_shardspace") || 
         m_targetType.equals("gds_shardgroup"))
        m_cloudTargetName = info[3];
      else if(m_targetType.equals("gds_sharded_database") || m_targetType.equals("gds_cloud"))
        m_cloudTargetName = m_targetName;

      // Depending the catalog DB version, authentication process may be
      // different.
      is122OrHigher = (VersionUtil.compareVersions(catDbVersion, "12.2") >= 0);
      
      // For sharded components the data bean comes from the session, keyed by the owning target
      // and gds_sharded_database, when there is none yet or it belongs to another target; a null
      // result falls through to creating one.
      if(isSDBCompTargetType() && (m_gdsDataBean == null ||
         (m_gdsDataBean != null && !m_targetName.equals(m_gdsDataBean.getTargetName()))))
      {
        GdsSessionBean sessionBean = getGdsSessionBean();
        // Check if there is already an instance of ShardGdsDataBean available in the session.
        if(sessionBean != null)
          m_gdsDataBean = sessionBean.getGdsData(m_cloudTargetName, "gds_sharded_database");
      }
      
      // Initialize GDS operation data bean.
      if(m_gdsDataBean == null)
        m_gdsDataBean = isSDBCompTargetType() ? new ShardGdsDataBean() : new GdsDataBean();
      
      m_gdsDataBean.setTargetName(m_targetName);
      m_gdsDataBean.setTargetType(m_targetType);
      m_gdsDataBean.setOperation(m_operation);

      m_gdsDataBean.getCatalogDataBean().setCatalogDBName(info[0]);
      m_gdsDataBean.getCatalogDataBean().setCatalogDBType(info[1]);
      m_gdsDataBean.getCatalogDataBean().setDB122(is122OrHigher);
      m_gdsDataBean.getCatalogDataBean().setCatalogDBVersion(catDbVersion);
      if(isSDBCompTargetType())
        ((ShardGdsDataBean)m_gdsDataBean).setShardingType(HaGdsUtil.getShardingTypeForSDBConfig(m_cloudTargetName));
      return;
    }
    m_catDBName = null;
    m_catDBType = null;
  }

  public void setIs122OrHigher(boolean is122OrHigher)
  {
    this.is122OrHigher = is122OrHigher;
  }

  public boolean isIs122OrHigher()
  {
    return is122OrHigher;
  }

  public void setCatDBName(String catDBName)
  {
    m_catDBName = catDBName;
  }

  public String getCatDBName()
  {
    return m_catDBName;
  }

  public void setCatDBType(String catDBType)
  {
    m_catDBType = catDBType;
  }

  public String getCatDBType()
  {
    return m_catDBType;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    // Each read also publishes the ipm params, so EL reads of targetType keep them current.
    updateIpmBeanParams();
    return m_targetType;
  }

  public void setGdsDataBean(GdsDataBean dataBean)
  {
    m_gdsDataBean = dataBean;
  }

  public GdsDataBean getGdsDataBean()
  {
    return m_gdsDataBean;
  }
  
  public String getGdsOperation()
  {
    // Only gds_home and the two add-shards operations are returned as they are; for any other
    // value the target type is returned, which also publishes the ipm params.
    if(m_operation != null && (m_operation.equals("gds_home") ||
       m_operation.equals("addPrimaryShardsAdmin") || m_operation.equals("addStandbyShardsAdmin")))
      return m_operation;
    else
      return getTargetType();
  }

  public void setOperation(String operation)
  {
    m_operation = operation;
  }

  public String getOperation()
  {
    return m_operation;
  }

  public String getCloudTargetName()
  {
    return m_cloudTargetName;
  }

}
