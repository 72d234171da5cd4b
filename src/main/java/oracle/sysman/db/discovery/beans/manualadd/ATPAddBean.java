/*
 * Supports a wizard flow that adds an autonomous database target. The constructor stores the agent
 * URL, return navigation and host, then init builds three ordered property maps (type static
 * properties read from the repository, monitoring credentials, and their union) and a per-instance
 * wallet extraction directory. Setting an uploaded wallet zip builds an AddCloudTargetManager that
 * unpacks it; populateConnectDescriptors then splits the manager's descriptor string into named
 * entries and selects one through setConnDesc, which writes a ConnectDescriptor property into both
 * the static and union maps. doNextValidation copies credentials and selections onto the manager,
 * and validateDbCredsForNext checks for duplicate targets, test-connects and checks proxy
 * settings. connectDescMap and ConnectDescriptor exist only after populateConnectDescriptors has
 * run.
 */
package oracle.sysman.db.discovery.beans.manualadd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.util.AutonomousUtil;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.rac.discovery.NameValuePair;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Model Bean: Used to add Autonomous Transaction Processing Database(ATP)
 */
public class ATPAddBean {
  private static final Logger m_log = Logger.getLogger(ATPAddBean.class); 

  private String m_targetName;
  private String m_targetType;
  private String m_walletPwd;

  /**
   * Starts empty in init; getGroups hands out this same list, so callers add groups to it
   * directly.
   */
  private List<String> m_groups;
  /**
   * Keyed by property name in insertion order; its values, and not the credential entries, become
   * the target properties in getManageableEntity.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
  /**
   * Holds the UserName, password and Role entries, which later code reads by these exact keys.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;
    
  /**
   * Filled by putAll from the other two maps, so it shares their TargetEntityProperty objects and
   * edits through either view show in both; setConnDesc is the exception and puts separate
   * ConnectDescriptor objects into each map.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;

  private boolean m_isContainerDatabase;

  private String emdUrl;
  private String returnUrl;
  private String returnId;

  private String hostName;
  /**
   * Maps agent URL to host name; used to fill MachineName when no host name was given.
   */
  private Hashtable<String,String> m_emdUrls = null;

  /**
   * Assigned only after a wallet zip is processed successfully, and cleared when a file with a
   * wrong extension is set.
   */
  private AddCloudTargetManager addManager;
  private UploadedFile zipFile;
  /**
   * Maps descriptor name to connect string; being a HashMap, the order of its names is not the
   * order in the wallet.
   */
  private HashMap<String, String> connectDescMap;
  /**
   * Currently selected descriptor name, used as the key into connectDescMap.
   */
  private String connDesc;
  /**
   * Wallet unpack directory, unique per init through the millisecond suffix; TCPS test connections
   * read truststore.jks and keystore.jks from it.
   */
  private String explodeLocation;
/**
 * Constructs ATPAddBean object without any initializations.
 */
  public ATPAddBean()
  {
  }

/**
 * Constructs ATPAddBean object with specified initialization parameters.
 * @param emd
 *           The agent url where the target should be monitored.
 * @param ru
 *           The return url which redirects to your place you came from.
 * @param rid
 *           The return id.
 * @param hostName
 *           The host on which the target is running
 * @param type
 *           The type of the target. This helps to identifying the passed in target belongs to which specific target type.
 */
  public ATPAddBean(String emd, String ru, String rid, String hostName, String type)
  {
    if(m_log.isFinerEnabled())
      m_log.entering(this.getClass().getName(),"Constructor",new Object[] {});

    // These setters run before init because initProperties reads the host name and agent URL to
    // fill MachineName.
    setEmdUrl(emd);
    setReturnUrl(ru);
    setReturnId(rid);
    setHostName(hostName);
    // Needed before init, since the static properties are loaded for this type.
    this.m_targetType = type;

    init();

    if(m_log.isFinerEnabled())
      m_log.exiting(this.getClass().getName(),"Constructor",new Object[] {});
  }

  /**
   * This method initializes target name, wallet password and groups.
   */
  public void init() {
    try
    {
      if(m_log.isFinerEnabled())
        m_log.entering(this.getClass().getName(),"init",new Object[] {});

      //initialize target basic properties
      m_targetName = "";
      m_walletPwd = "";
      m_groups = new ArrayList<String>();

      //initialize target properties
      initProperties();

      //initialize container db
      m_isContainerDatabase = false;

      //initialize cloud properties
      String baseDir = ConfigManager.getSysmanDirForInstance();
      // No separator is added after baseDir, so the result is only a proper path when that
      // directory string ends with one, e.g. "<base>/keystores/oracle_cloud_atp/<millis>".
      explodeLocation = baseDir + "keystores" + File.separator + "oracle_cloud_atp" 
                                          + File.separator + System.currentTimeMillis();

      if(m_log.isFinerEnabled())
        m_log.exiting(this.getClass().getName(),"init",new Object[] {});
    }
    catch(Exception e)
    {
      // Failures are only logged; the constructor still returns a bean that may be partly
      // initialized.
      m_log.severe("Error initiating Model object :::ATPAddBean", e);      
    }
  }

  /**
   * This method initializes database properties to be discovered.
   */
  private void initProperties()
  {
    if(m_log.isFinerEnabled())
      m_log.entering(this.getClass().getName(),"initProperties",new Object[] {});

    // All three maps are recreated, so calling init again discards every value entered so far.
    m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();

    m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();    
    m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
    Connection conn = null;

    try 
    { 
      // Repository connection, closed in the finally block whatever happens.
      conn =  EMExecutionContext.getExecutionContext().getConnection();
            
      //Get All Hosts and EMD from mgmt_targets
      populateAllHostsNEmd(conn);

      if(m_log.isFineEnabled())
      {
        m_log.fine(" getTypeStaticProperties : ATPAddBean");
      }
      List<TargetEntityProperty> staticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_targetType);
      for (TargetEntityProperty prop : staticProperties)
      { 
        if(m_log.isFineEnabled())
        {
          m_log.fine("getTypeStaticProperties : PropertyName =>"+prop.getPropertyName());        
        }
        // An explicit host name wins; otherwise the host registered for the agent URL is used;
        // with neither, the value loaded from the repository is kept.
        if((prop.getPropertyName()).equalsIgnoreCase("MachineName"))
        {
          if(hostName!=null)
          {
            prop.setPropertyValue(hostName);
          }
          else
          {
            if(getEmdUrl()!=null)
            {
              // Puts null when the agent URL has no host row in mgmt_targets.
              prop.setPropertyValue(m_emdUrls.get(getEmdUrl()));
            }
          }
        } 
        m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
      }
      
      // Adding database monitoring credentials
      String monitoringUsername = "adbsnmp"; 
      // Defaults are user "adbsnmp", an empty password and role NORMAL; the empty password fails
      // validateDbCredsForNext until the user supplies one.
      TargetEntityProperty propUsername = new TargetEntityProperty("UserName", monitoringUsername, resourceBundle.getString("MONITOR_USERNAME"), true); 
      m_dbMntrCredsMap.put("UserName", propUsername);

      TargetEntityProperty propPassword = new TargetEntityProperty("password", "", resourceBundle.getString("MONITOR_PASSWORD"), true); 
      m_dbMntrCredsMap.put("password", propPassword);

      TargetEntityProperty propRole = new TargetEntityProperty("Role", "NORMAL", resourceBundle.getString("MONITOR_ROLE"), true);
      m_dbMntrCredsMap.put("Role", propRole);

      // Set IsDedicated property
      TargetEntityProperty isDedicatedProp = m_dbStaticPropertiesMap.get("IsDedicated");
      if (null != isDedicatedProp) {
        isDedicatedProp.setPropertyValue("false");
      } else {
        isDedicatedProp = new TargetEntityProperty("IsDedicated", "false",  "Is Dedicated", true);
        m_dbStaticPropertiesMap.put("IsDedicated", isDedicatedProp);
      }
            
      // Set Protocol property
      TargetEntityProperty protocolProp = m_dbStaticPropertiesMap.get("Protocol");
      // The protocol starts as the non-dedicated one; setIsDedicated recomputes it whenever the
      // flag changes.
      String protocol = AutonomousUtil.getAutonomousDbProtocol(Boolean.valueOf("false"));
      if (null != protocolProp) {
        protocolProp.setPropertyValue(protocol);
      } else {
        protocolProp = new TargetEntityProperty("Protocol", protocol,  "Protocol", false);
        m_dbStaticPropertiesMap.put("Protocol", protocolProp);
      }
      // Replaces any type-defined PreferredConnectString with an empty value.
      TargetEntityProperty prefConnStringProp = new TargetEntityProperty("PreferredConnectString", "", resourceBundle.getString("PREF_CONNECT_STRING"), false);
      m_dbStaticPropertiesMap.put("PreferredConnectString", prefConnStringProp);
    } 
    catch (Exception ex) 
    {
      // An exception skips the remaining steps, so later keys such as IsDedicated or Protocol may
      // be missing.
      m_log.severe("ATPAddBean-initProperties-error", ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    // Runs even after a failure. Static entries go in first, so a static key equal to a credential
    // key would take the credential's object.
    m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
    m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);

    if(m_log.isFinerEnabled())
      m_log.exiting(this.getClass().getName(),"initProperties",new Object[] {});
  }

  public String getWalletPwd() {
        return m_walletPwd;
  }

  public void setWalletPwd(String walletPwd) {
        this.m_walletPwd = walletPwd;
  }

  public String getTargetName() {
        return m_targetName;
  }

  public void setTargetName(String targetName) {
        this.m_targetName = targetName;
  }

  public String getTargetType() {
        return m_targetType;
  }

  public void setTargetType(String targetType) {
        this.m_targetType = targetType;
  }
  
  public void setIsDedicated(boolean isDedicated) {
    // The flag and the protocol are updated together so that they stay consistent; the union map
    // shares these objects and sees the change.
    m_dbStaticPropertiesMap.get("IsDedicated").setPropertyValue(String.valueOf(isDedicated));
    m_dbStaticPropertiesMap.get("Protocol").setPropertyValue(AutonomousUtil.getAutonomousDbProtocol(isDedicated));
  }
  
  public boolean getIsDedicated() {
    // Boolean.valueOf yields true only for "true" in any case; a null or other value gives false.
    return Boolean.valueOf(m_dbStaticPropertiesMap.get("IsDedicated").getPropertyValue());
  }

  public List<String> getGroups()
  {
    return m_groups;   
  }

  public List<TargetEntityProperty> getDbProperties() 
  {
    // A fresh list in map insertion order; changing the list leaves the map alone, but the
    // elements are the same objects.
    return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
  }

  public ManageableEntity getManageableEntity()
  {
    if(m_log.isFinerEnabled())
      m_log.entering(this.getClass().getName(),"getManageableEntity",new Object[] {});
    
    if(m_log.isFineEnabled())
      m_log.fine("IN :ATPAddBean : getManageableEntity m_targetName => "+m_targetName);

    // Only the static map becomes target properties; the monitoring credentials are attached
    // separately below.
    ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);

    List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();

    for( String propKey : m_dbStaticPropertiesMap.keySet()) {
      if(m_log.isFineEnabled())
        m_log.fine(" ATPAddBean : propKey =>" + propKey);

      TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);

      TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(),staticProp.getPropertyValue());

      targetPropsList.add(targetProperty);
    }

    TargetProperty[] targetProperties = targetPropsList.toArray( new TargetProperty[targetPropsList.size()]);

    dbMe.setProperties(targetProperties);
    
    if(m_log.isFineEnabled())
      m_log.fine("IN :ATPAddBean : getManageableEntity : setting emdUrl => "+getEmdUrl());

    // The agent is the constructor's agent URL, not one looked up for the target.
    dbMe.setAgent(getEmdUrl());

    String monitorUserName="";
    String monitorPassword="";
    String monitorRole="";
    // Credential keys are unique in the map, so each of the three variables is set at most once; a
    // missing entry leaves "".
    for(TargetEntityProperty mntrProp : getMntrCredsProperties())
    { 
      if("UserName".equals(mntrProp.getPropertyName())) {
        monitorUserName = mntrProp.getPropertyValue();
      }
      if("password".equals(mntrProp.getPropertyName())) {
        monitorPassword = mntrProp.getPropertyValue();
      }
      if("Role".equals(mntrProp.getPropertyName())) {
        monitorRole = mntrProp.getPropertyValue();
      }
    }

    if(m_log.isFineEnabled())
      m_log.fine("IN :ATPAddBean : getManageableEntity : setting Monitoring creds monitorUserName => "+monitorUserName+",monitorRole=>"+monitorRole);

    // The factory turns type, user, password and role into a named credential, stored as the
    // single entry of the credential map.
    NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject( getTargetType(), monitorUserName, monitorPassword, monitorRole);

    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    credMap.put(credsObject.getName(), credsObject.getValue());

    dbMe.setMonitoringCredentials(credMap);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(this.getClass().getName(),"getManageableEntity",new Object[] {dbMe});

    return dbMe;    
  }

  public boolean getIsContainerDatabase() {
    return this.m_isContainerDatabase;
  }

  public void setIsContainerDatabase(boolean isContdb) {
    this.m_isContainerDatabase = isContdb;
  }
  

  public List<TargetEntityProperty> getMntrCredsProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
  }  

  public String getDbConnectString()
  {
    // Needs connectDescMap to exist, i.e. populateConnectDescriptors must have run.
    return connectDescMap.get(connDesc);
  }

  public DBConnectionStringBuilder getDbConnStrBuilder()
  {
    // A parseable ConnectDescriptor wins; if it is absent, null or fails to parse, the builder is
    // assembled from SID or ServiceName plus MachineName, Port and Protocol.
    if (m_dbStaticPropertiesMap.get("ConnectDescriptor") != null) {
        if (m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue() != null) {
            try {
                return DBConnectionStringBuilder.valueOf(m_dbStaticPropertiesMap.get("ConnectDescriptor").getPropertyValue());
            } catch (InvalidArgumentException e) {
                m_log.severe("Error getDbConnStrBuilder:::ATPAddBean", e);
            }
        }
    }
    DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();

    //setting the database SID or Service Name
    if( m_dbStaticPropertiesMap.get("SID")!=null ) {
      dbConnectStringBuilder.setSid(m_dbStaticPropertiesMap.get("SID").getPropertyValue());
    }
    else {
      dbConnectStringBuilder.setServiceName(m_dbStaticPropertiesMap.get("ServiceName").getPropertyValue());
    }

    try {
      // setting all the listener nodes
      dbConnectStringBuilder.addListener(m_dbStaticPropertiesMap.get("MachineName").getPropertyValue(), m_dbStaticPropertiesMap.get("Port").getPropertyValue(), m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), getEmdUrl());
    } catch (InvalidArgumentException e) {
      m_log.severe("Error getDbConnStrBuilder:::ATPAddBean", e);
    }

    return dbConnectStringBuilder;
  }

  /**
   * Validates the database credentials specified on the UI
   * @return boolean
   *           Returns true if the database credentials are valid else false.
   */
  public boolean validateDbCreds()
  {
    if(m_log.isFinerEnabled())
      m_log.entering(this.getClass().getName(),"validateDbCreds",new Object[] {});

    boolean success = false;
    Connection targetConn = null;
    try
    {
      if(m_log.isFineEnabled())
        m_log.fine(" ATPAddBean : IN validateDbCreds m_targetName=>"+m_targetName);
        
      // Assumes the three credential keys exist; initProperties always adds them once it gets past
      // the repository connection.
      String monitorUserName=m_dbMntrCredsMap.get("UserName").getPropertyValue();
      String monitorPassword=m_dbMntrCredsMap.get("password").getPropertyValue();
      String monitorRole=m_dbMntrCredsMap.get("Role").getPropertyValue();
        
      String connectString = getDbConnectString();
      DBConnectionStringBuilder dbConnStrBldr = getDbConnStrBuilder();
        
      String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();

      // The check limit passed to the test connection; the same value is used in
      // validateDbCredsForNext.
      int maxChecksForCompletion = 600;
      TestConnectionBean testConnBean;

      String m_targetName = this.m_targetName;
      String m_targetType = this.m_targetType;

      EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();

      // The agent comes from the repository entry for this target name and type; unlike
      // validateDbCredsForNext there is no fallback to the constructor's URL.
      String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, securityCtx.getConnection());
      
      testConnBean = new TestConnectionBean(monitorUserName, monitorPassword,
                                                                monitorRole,
                                                                connectString, preferredConnectString,
                                                                maxChecksForCompletion,
                                                                agentUrl, dbConnStrBldr);        

      TestConnectionHandler connectionHandler = new TestConnectionHandler();
      
      if(m_log.isFineEnabled())
      {
        m_log.fine(" ATPAddBean : validateDbCreds connectionHandler=> "+connectionHandler);
      }
      
      // Success is judged only by whether a connection comes back; any exception leaves targetConn
      // null.
      targetConn = connectionHandler.getConnection(testConnBean);

      if(m_log.isFineEnabled())
      {
        m_log.fine(" ATPAddBean : validateDbCreds targetConn=> "+targetConn);
      }
    }
    catch (Exception ex)
    {
      m_log.severe(" ATPAddBean : ERROR validateDbCreds ",ex);
    }
    finally
    {
      if(targetConn!=null)
      {
        JDBCUtil.close(targetConn);
      }
    }
    // Closing in finally does not clear the local reference, so a connection that was obtained
    // still counts as success.
    if(targetConn!=null)
    {
      success =true;
    }
    if(m_log.isFinerEnabled())
      m_log.exiting(this.getClass().getName(),"validateDbCreds",new Object[] {Boolean.valueOf(success)});

    return success;
  }

  /**
   * This method populates hosts and emd's in  m_emdUrls.
   * @param repCon
   *           The repository connection.
   */
  private void populateAllHostsNEmd(Connection repCon) 
  {
    if(m_log.isFinerEnabled())
      m_log.entering(this.getClass().getName(),"populateAllHostsNEmd",new Object[] {repCon});

    // Rebuilt on every call, dropping earlier entries.
    m_emdUrls  = new Hashtable<String,String>();

    PreparedStatement stmt = null;
    ResultSet result = null;

    try 
    {
      // Ordered by host name, so when several hosts share one agent URL the name that sorts last
      // stays in the table.
      stmt = repCon.prepareStatement("SELECT target_name, emd_url FROM mgmt_targets WHERE target_type = 'host' order by target_name");
      result = stmt.executeQuery();

      while(result.next()) 
      {
        String hst = result.getString(1);
        String emd = result.getString(2);
        if(m_log.isFineEnabled())
        {
          m_log.fine(" ATPAddBean : populateAllHostsNEmd : host =>"+hst+" , EMD URL =>"+emd);
        }
        // Hashtable accepts no null keys or values, so rows lacking either column are skipped.
        if( hst!=null && emd!=null ) {
          m_emdUrls.put( emd, hst );
        }
      }
    }
    catch (Exception e) 
    {
      m_log.severe("Exception to get hosts and emds ", e);
    }
    finally {
      JDBCUtil.close(stmt, result);
      if(m_log.isFinerEnabled())
        m_log.exiting(this.getClass().getName(),"populateAllHostsNEmd",new Object[] {});
    }
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }

  public String getReturnUrl()
  {
    return returnUrl;
  }

  public void setReturnId(String returnId)
  {
    this.returnId = returnId;
  }

  public String getReturnId()
  {
    return returnId;
  }
  
  public UploadedFile getZipFile() {
      return zipFile;
  }

  public boolean setZipFile(UploadedFile zipFile) {
    this.zipFile = zipFile;
    // A missing file or wrong extension clears the manager and rebuilds an empty descriptor map,
    // so no stale descriptor stays selected.
    if (!checkZipFileExt()) { // Display error if file is not selected
      this.zipFile = null;
      addManager = null;
      populateConnectDescriptors();
      return false;
     }

    this.zipFile = zipFile;
    try {
        // On failure the error is shown and false returned; the previous manager and descriptor
        // list stay as they were.
        populateCloudAddManager();
    } catch (Exception e) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage(), true);
        return false;
    }
    // Descriptors are refreshed only after the new manager exists, since they are read from it.
    populateConnectDescriptors();
    return true;
  }
  
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap()
  {
    return m_dbAllPropertiesMap;
  }
  
  public List<String> doNextValidation()
  {
    List<String> errors = new ArrayList<String>();
    // Without an uploaded wallet nothing is copied to a manager, but the credential checks below
    // still run.
    if(addManager != null) {
        String monitorUserName=m_dbMntrCredsMap.get("UserName").getPropertyValue();
        String monitorPassword=m_dbMntrCredsMap.get("password").getPropertyValue();
        String monitorRole=m_dbMntrCredsMap.get("Role").getPropertyValue();
        ArrayList<NVPair> credentials = new ArrayList<NVPair>();
        credentials.add(new NVPair("UserName", monitorUserName));
        credentials.add(new NVPair("password", monitorPassword));
        credentials.add(new NVPair("Role", monitorRole));
        addManager.setCreds(credentials);
        // Read from the union map, which setConnDesc keeps in step with the static map.
        addManager.setMonitoringConnnectDesc(m_dbAllPropertiesMap.get("ConnectDescriptor").getPropertyValue());
        addManager.setTargetName(m_targetName);
        addManager.setWalletPassword(m_walletPwd);
        addManager.setIsDedicated(m_dbAllPropertiesMap.get("IsDedicated").getPropertyValue());
        addManager.setService(connDesc);
    }
    errors.addAll(validateDbCredsForNext());
    return errors;
  }

  /**
   * Validate certain properties of the target. E.g credentials, entityExists check.
   * @return List<String>
   *           Returns the list of validation errors.
   */
  public List<String> validateDbCredsForNext()
  {
    if(m_log.isFinerEnabled())
      m_log.entering(this.getClass().getName(),"validateDbCredsForNext",new Object[] {});

    List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
    List<String> errors = new ArrayList<String>();
    
    String monitorUserName=m_dbMntrCredsMap.get("UserName").getPropertyValue();
    String monitorPassword=m_dbMntrCredsMap.get("password").getPropertyValue();
    String monitorRole=m_dbMntrCredsMap.get("Role").getPropertyValue();

    Connection targetConn = null;
    // A missing user name or password skips the duplicate check and test connection entirely; only
    // the proxy check below still runs.
    if(monitorUserName==null || monitorUserName.equals("") || monitorPassword==null || monitorPassword.equals("") ) 
    {
      String m = getMessage("DB_TEST_CONN_FAIL_MSG");
      errors.add(MessageFormat.format(m, m_targetName) +" "+getMessage("CREDS_NOT_SPECIFIED"));      
    } else {
      try 
      {        
        // A duplicate is reported by throwing an exception whose message is the bundle key, so the
        // catch block can turn it into a listed error.
        existingEntities = checkIfEntitiesExistsBasedOnIdAttrs();
        if( existingEntities.size()>0 ) {
          throw new Exception("ID_ATTRS_MATCH_ERR");
        }
        String connectString = getDbConnectString();
        
        String preferredConnectString = m_dbStaticPropertiesMap.get("PreferredConnectString").getPropertyValue();
        int maxChecksForCompletion = 600;

        String m_targetName = this.m_targetName;
        String m_targetType = this.m_targetType;
        EMSecurityContext securityCtx = EMSecurityContext.getSecurityContext();
        String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, securityCtx.getConnection());
        // Falls back to the constructor's agent URL when the repository has none for this target.
        if(agentUrl == null)
          agentUrl = getEmdUrl();
        
        DBConnectionStringBuilder dbConnStrBldr = getDbConnStrBuilder();

        TestConnectionBean testConnBean    = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString, preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr);
        testConnBean.setTargetType(getTargetType());
        // Only all-lowercase or all-uppercase "tcps" marks a secure target; for those the wallet
        // files unpacked under explodeLocation are supplied, both opened with the wallet password.
        boolean isSecureTarget = connectString.contains("tcps") || connectString.contains("TCPS");
        if (isSecureTarget)
            testConnBean.updateWalletProperties(explodeLocation + File.separator + "truststore.jks", "JKS", getWalletPwd(),
                explodeLocation + File.separator + "keystore.jks", "JKS", getWalletPwd());
        TestConnectionHandler connectionHandler = new TestConnectionHandler();
        targetConn = connectionHandler.getConnection(testConnBean);

        if(targetConn==null) {
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          errors.add(MessageFormat.format(m, m_targetName));
        }

      } catch(Exception e) 
      {
        Exception ex = e;
        m_log.severe("Exception in validateDbCredsForNext()"+"Target Name = "+ m_targetName + " : Target Type = "+ m_targetType, ex);          

        // Known message keys become localized errors; anything else is reported as a connection
        // failure followed by the raw exception message.
        if ("INSUFFICIENT_MNTR_CREDS".equals(ex.getMessage())) {
          String m = getMessage("INSUFFICIENT_MNTR_CREDS");
          errors.add(MessageFormat.format(m, monitorUserName));
        } else if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage())) {
          String m = getMessage("ID_ATTRS_MATCH_ERR");
          String message = "";
          if( existingEntities.size()>0 ) {
            // Entities are joined with ", " and no trailing separator: two matches db1/t and db2/t
            // give "db1 : t, db2 : t".
            for(int i=0;i<existingEntities.size();i++) {
              ManageableEntity me = existingEntities.get(i);
              if(i==(existingEntities.size()-1))
                message += me.getName()+" : "+me.getType();
              else
                message += me.getName()+" : "+me.getType()+", ";
            }
          }
          errors.add(MessageFormat.format(m, message));
        } else {
          
          // This message key is swapped for its localized text before it is appended.
          if("FAIL_CONNECT_SLOW_FIREWALL".equals(ex.getMessage())) {
            ex = new SQLException(getMessage("FAIL_CONNECT_SLOW_FIREWALL"));
          }

          String errMsg = "";

          if(ex.getMessage()!=null)
            errMsg = ex.getMessage();
            
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");  
          errors.add(MessageFormat.format(m, m_targetName) +" "+errMsg);            
        }
      }
      finally {
        if(targetConn!=null) {
          JDBCUtil.close(targetConn);
        }
      }        
    }

    // Runs whatever the credential outcome, so a proxy error can appear next to connection errors.
    String errMessage = checkIfHTTPProxySettingsSpecified();
    if(errMessage != null)
      errors.add(MessageFormat.format(errMessage, m_targetName));

    if(m_log.isFinerEnabled())
      m_log.exiting(this.getClass().getName(),"validateDbCredsForNext");

    return errors;
  }
  
  /**
   * Checks if only one of HTTP Proxy Host or Port is provided.
   * Returns the error message in that case, else null.
   */
  private String checkIfHTTPProxySettingsSpecified()
  {
    String message = null;
    // Assumes the type's static properties include HTTPProxyHost and HTTPProxyPort.
    String httpProxyHost = m_dbAllPropertiesMap.get("HTTPProxyHost").getPropertyValue();
    String httpProxyPort = m_dbAllPropertiesMap.get("HTTPProxyPort").getPropertyValue();

    // Null and blank values are normalized to "" so that the checks below only compare against "".
    httpProxyHost = (httpProxyHost == null) ? "" : httpProxyHost.trim();
    httpProxyPort = (httpProxyPort == null) ? "" : httpProxyPort.trim();

    // Host "proxy" with an empty port gives MISSING_HTTP_PROXY_PORT, and the reverse gives
    // MISSING_HTTP_PROXY_HOST; both set or both empty give null.
    if(httpProxyHost != null && !"".equals(httpProxyHost) && "".equals(httpProxyPort))
      message = getMessage("MISSING_HTTP_PROXY_PORT");

    if(httpProxyPort != null && !"".equals(httpProxyPort) && "".equals(httpProxyHost))
      message = getMessage("MISSING_HTTP_PROXY_HOST");

    return message;
  }

  /**
   * Finds already existing entities matching this target's identifying attributes.
   * @return List<ManageableEntity>
   *           Returns List of ManageableEntity objects. 
   */
  private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs() 
  { 
      if(m_log.isFinerEnabled())
          m_log.entering(this.getClass().getName(),"checkIfEntitiesExistsBasedOnIdAttrs",new Object[] {});

      List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
      List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

      // Built from the current static properties, so matching uses whatever the user has entered
      // so far.
      ManageableEntity dbMe = getManageableEntity();
      entities.add(dbMe);

      m_log.info("ATPAddBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : " + entities.size(), new Object[] {});
      matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);

      if(m_log.isFinerEnabled())
          m_log.exiting(this.getClass().getName(),"checkIfEntitiesExistsBasedOnIdAttrs");

      return matchedEntities;
  }
 
  public String getMessage (String msgId) 
  {
    // The bundle is fetched on every call for the client locale; a missing key makes getString
    // throw MissingResourceException.
    ResourceBundle resourceBundle = 
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    return resourceBundle.getString(msgId);
  }
    
  public boolean checkZipFileExt() {
    UploadedFile file = this.getZipFile();
    // A null file or empty name returns false without showing a dialog.
    if (file == null || "".equals(file.getFilename())) {
      return false;
    }
    String m_OCIZipFile = file.getFilename().trim();
    // "wallet.ZIP" splits into two parts and passes; "wallet" has one part and "a.zip.txt" ends in
    // "txt", so both are rejected with a dialog.
    String [] parts = m_OCIZipFile.split("\\.");
    if (parts.length < 2 || !parts[parts.length - 1].toLowerCase().equals("zip")) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", "Only Zip files allowed", true);
      return false;
    }
    return true;
  }
  
  public void setConnDesc(String connDesc) {
    this.connDesc = connDesc;
    // A null name yields a null connect string, since HashMap allows a null key.
    String connString = connectDescMap.get(connDesc);
    // Separate objects are put into the two maps, so a later edit through one map does not reach
    // the other.
    m_dbStaticPropertiesMap.put("ConnectDescriptor", new TargetEntityProperty("ConnectDescriptor", connString, getMessage("CONN_DESC"), "0"));
    m_dbAllPropertiesMap.put("ConnectDescriptor", new TargetEntityProperty("ConnectDescriptor", connString, getMessage("CONN_DESC"), "0"));
  }

  public String getConnDesc() {
    // Gives "" instead of null, for callers that need a non-null value.
    if(connDesc == null)
        return "";
    return connDesc;
  }

  public AddCloudTargetManager getAddManager() {
    return addManager;
  }

  public void populateCloudAddManager() throws IOException, Exception {
    try { 
      InputStream zipFileInputStream = null; 
      // The uploaded file's stream is handed to the manager, which reads the zip.
      zipFileInputStream = this.getZipFile().getInputStream();
            
      AddCloudTargetManager newManager = new AddCloudTargetManager(this.getTargetName(), this.getTargetType(), null, this.getEmdUrl(), null, "", 
                "", "", this.getWalletPwd(), m_dbStaticPropertiesMap.get("Protocol").getPropertyValue(), this.getHostName(), null, zipFileInputStream, Boolean.parseBoolean(m_dbStaticPropertiesMap.get("IsDedicated").getPropertyValue()));

      // The directory has to be set before processZipAndInitialize, which unpacks the wallet into
      // it.
      newManager.setTempExplodeLocation(explodeLocation);
      newManager.processZipAndInitialize();
      // Assigned only after processing succeeds, so a failing zip leaves the previous manager in
      // place.
      addManager = newManager;
    } catch (IOException ioe) {
      // Logs and rethrows; setZipFile catches this and shows the message.
      m_log.entering(this.getClass().getName(),"populateCloudAddManager",new Object[] {});
      m_log.severe( ioe.getMessage(), new Object[] {});
      throw ioe;
    } catch (Exception e) {
      m_log.entering(this.getClass().getName(),"populateCloudAddManager",new Object[] {});
      m_log.severe( e.getMessage(), new Object[] {});
      throw e;
    }
  }
  
  public void populateConnectDescriptors() {
    connectDescMap= new HashMap<String, String>();
    if(addManager != null) {
      String connDesc = addManager.getConnectDesc();
      // Entries are separated by "||" and name from string by "|": "low|A||high|B" gives low→A and
      // high→B. Items with fewer than two fields are skipped, and fields after the second are
      // ignored.
      String[] connDescArray = connDesc.split("\\|\\|");
      for(String connDescItem : connDescArray) {
         String[] connDescSplit = connDescItem.split("\\|");
         if(connDescSplit.length >= 2) {
             connectDescMap.put(connDescSplit[0], connDescSplit[1]);
         }
      }
    }
    List<String> connDescNamesList = new ArrayList<String>(connectDescMap.keySet());
    // The default is the first key in HashMap order, not the first one in the string; with no
    // entries the selection is cleared through setConnDesc(null).
    if(connDescNamesList.size() > 0) {
         this.setConnDesc(connDescNamesList.get(0));
    } else {
         this.setConnDesc(null);
    }
  }

  public List<String> getConnDescList() {
    // Empty before any wallet has been processed, so the selection list can render without a
    // wallet.
    if(connectDescMap == null)
        return new ArrayList<String>();
    return new ArrayList<String>(connectDescMap.keySet());
  }

  public String getExplodeLocation() {
        return explodeLocation;
  }
}
