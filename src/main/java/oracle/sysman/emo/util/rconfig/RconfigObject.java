/*
 * Holds the state for a job that converts a single-instance database, or an ASM instance, to
 * cluster operation, and turns that state into job parameters. It collects target facts from two
 * connections: the repository connection supplies host, cluster, OS, ASM target, Data Guard and
 * credential data, and the target connection supplies init parameters, role, status, version and
 * tablespace settings. The page constructor only sets up messages and lists; the prepare-command
 * constructor reads job command parameters and calls initialize itself. initialize must run before
 * getJobParameters, getRConfigCommand or submitJob, because those read m_localHost, m_targetOS,
 * m_dbVersion and the flags it fills. Credential segment beans are built by
 * initEMCredsSegmentBean, checked by the handle methods and stored by saveCredentials, and
 * submitJob then pushes key files to the agent before submitting.
 */
package oracle.sysman.emo.util.rconfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.osm.OsmLoginController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.convert.ConvertUtil;

/**
 * This class is used to initialize data for Rconfig conversion.
 */
public class RconfigObject extends DBJobObject
{
  /* types of managed databases */
  public static final String DB_MANAGED_TYPE_ADMIN = "ADMIN";
  /**
   * Assigned to m_dbManagedType by the prepare-command constructor when the database is 11.2 or
   * later and a server pool list parameter is present; otherwise the ADMIN default stays.
   */
  public static final String DB_MANAGED_TYPE_POLICY = "POLICY";
  public static final String DB_MANAGED_TYPE_RACONE = "RACONE";
  
  /**
   * Compared case-insensitively with the isRACOne command parameter, so "y" and "Y" both turn RAC
   * One mode on.
   */
  private static final String YES = "Y";
  private String m_recoveryArea;
  private String m_databaseArea;
  /**
   * Set to true by initDatabaseAttributes whenever a db_recovery_file_dest row comes back,
   * whatever its value. printObject logs it, but getIsRecoveryAreaConfigured does not read it.
   */
  private boolean m_isRecoveryAreaConfigured = false;
  private String m_dbName;
  private String m_dbUniqueName;
  private String m_dbDomain;
  private String m_asmTargetName ;
  private String m_asmTargetType;
  private String m_instancePrefix;
  private boolean m_racOne;
  /**
   * Filled in initialize only for a clustered 12.1 or later database. When true, m_clusterHosts is
   * replaced by the cluster's hub nodes.
   */
  private boolean  m_bBigCluster;
  private String m_racOneServiceName;
  private boolean m_isASMDatabase = false;
  private boolean m_isDBStorageShared = false;
  private boolean m_isRecStorageShared = false;
  private boolean m_isRACDatabase = false;
  private boolean m_isStandby = false;
  private boolean m_isPhysicalStandby = false;
  /**
   * Starts true and changes only when a Data Guard summary row is found for the target; any status
   * other than Normal makes it false.
   */
  private boolean m_isDGStatusNormal = true;
  /**
   * Instance status from V$INSTANCE. It starts empty, so getDBJobStepParameters falls back to
   * OPEN, and it must hold OPEN for real-time query mode to be detected.
   */
  private String m_DBStatus = "";
  private boolean isWindowsCredsSaved = false;
  /**
   * Overwritten by the CONFIGURE_TARGET permission check at the start of initialize. If that check
   * throws, the true default is kept.
   */
  private boolean userHaveConfigTargetPrivs = true;
  /**
   * Port typed for a new listener. It is sent only when the listener type is not existing, and the
   * setter stores it trimmed.
   */
  protected String  m_listenerPort = ""; 
  private String m_localStorageType;
  
  private String m_invoker;

  /**
   * Holds HostListItem entries. The prepare-command constructor resolves the cluster name from the
   * first entry, so the list must not be empty there.
   */
  protected ArrayList m_hostList;
  protected String	   m_localHost;
  private String	   m_cluster;
  /**
   * Host names of the local host's cluster from ClusterUtil.getMembers, or only the hub nodes for
   * a big cluster. It stays null when the host is in no cluster.
   */
  private Vector		   m_clusterHosts;

  /**
   * Set by submitJob from the step's XML and returned as the value of the xmlInput large job
   * parameter.
   */
  protected String   _stepXML;

  protected ResourceBundle m_rconfigBundle;
  protected String        m_requestName;
  protected PageInfo      m_pageInfo;
  private String m_newInstanceName = null;
  private String m_asmSID=null;
  
  private String m_agentHome=null;
  
  private String m_cancelUrl=null;
  /**
   * Defaults to "Linux" in initialize and initializeASM before the host OS property is read.
   * getRConfigCommand and isWinSecHome branch on it.
   */
  private String m_targetOS=null;
  /**
   * Operation home used for the oracleHome job parameter and the rconfig command path. When null,
   * getOpOracleHome falls back to m_oracleHome.
   */
  private String m_opOracleHome = null;
  private boolean m_is11202DBOrHigher = false;
  /* The detail information about the listener and storage locations */
  protected String m_lsnrType = null;
  /**
   * Together with m_lsnrType and m_recoveryAreaType this holds "new" or "existing". A null value
   * makes its getter derive a default once and cache it.
   */
  protected String m_dbAreaType = null;
  protected String m_recoveryAreaType = null;
  /**
   * Port passed as the port job parameter when the listener type is "existing".
   */
  protected String m_existing_lsnr=null;
  /**
   * getIsRecoveryAreaConfigured answers only from whether this is non-null.
   */
  protected String m_existing_recovery=null;
  protected String m_existing_data=null;
  /**
   * Inverted by getIsListenerNotExisting. That result decides whether the default listener type is
   * "new" or "existing".
   */
  protected boolean m_clusterListenerRunning = false;
  
  /*Selected Target and Type for Windows Checking*/
  protected String m_selectedTarget=null;
  protected String m_selectedType=null;
  // Manual ASSM Support
  private boolean m_isASSMConfigured=true;
  /**
   * Comma-separated names of the MANUAL tablespaces. It is built with a trailing comma that
   * initDatabaseAttributes strips off.
   */
  private String m_tbsASSMManual="";
  
  /**
   * Monitoring user, password and role copied from the target's monitoring credential in
   * initialize. They are sent as the dbsnmpUsername, dbsnmpPassword and role job parameters.
   */
  private String m_dbMonitoringUser =null;
  private String m_dbMonitoringPwd =null;
  private String m_dbMonitoringRole = null; 
 
  //Rconfig Version Info
  private String m_rconfigVersion=null;
  /**
   * Server pools of the database, looked up only when cluster_database reported true.
   * getServerpoolsDisplay joins them for display.
   */
  private Vector<String> dbSrvPools = null;
  //Rconfig RIM Support
  protected String m_diskGroupDiscoveryString=null; 
  private boolean m_isASMPresent = false;
  private String m_storageType = null;
  /**
   * Connection to the ASM instance stored by validateASM after a successful login.
   */
  private EMConnection m_asmConn = null;
  /**
   * Name of the first row from V$ASM_DISKGROUP, or empty when no disk group is visible.
   */
  private String m_defaultDiskString = "";
  private boolean m_isSIASMDatabase= false;
  /**
   * Flag held as the string "NO" or "YES" and sent as the moveDGBrokerFiles job parameter.
   */
  private String m_moveDGBrokerFiles = "NO";
  /**
   * Switched to "YES" by initDatabaseAttributes when the database role is PHYSICAL STANDBY.
   */
  private String m_skipPreConfigChecks = "NO";
  /**
   * True when at least one MRP process shows in V$MANAGED_STANDBY on the target.
   */
  private boolean m_isRedoApplyON = false;
  private boolean m_standby_file_management = false;
  
  /**
   * True only when redo apply is on and the instance status is OPEN. It is sent as the
   * isRealTimeQueryModeON job parameter.
   */
  private boolean m_isRealTimeQueryModeON = false ;
  
  protected ArrayList m_serverPoolList;
  
  //DB managed type.
  protected String m_dbManagedType =  DB_MANAGED_TYPE_ADMIN;
  private boolean m_is112DBOrHigher = false;

//To store details of standyby, the primary target details
  private String m_primaryDBTargetName;
  private String m_primaryDBTargetType;
  
  /**
   * Raw value of the dg_broker_start parameter. It is sent as a job parameter only when non-blank.
   */
  private String m_dgBrokerStart = null; 
  
  private boolean m_maxProtectionModeEnabled = false;
  
  private boolean m_prepareRconMode = false;
  
  //Windows Security Support
  private String m_winSecUser = null;
  
  /**
   * constructor
   *
   * @param pageInfo  The page info of the current request.
   */

  public RconfigObject(
    PageInfo pageInfo
  )
  {
    // Messages are resolved for the locale of the current servlet request, unlike the
    // prepare-command path, which uses a locale parameter.
    HttpServletRequest request = pageInfo.getServletRequest();
    m_rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), request);

    m_hostList = new ArrayList();
    m_serverPoolList = new ArrayList();
    // The invoker reflects whether the servlet layer runs in enterprise mode; only these two
    // values are assigned.
    boolean isEnterprise = EMServletUtil.isEnterpriseMode();
    RConfigLogger.debug("enterpriseMode=" + isEnterprise);
    if (isEnterprise)
    {
      m_invoker = "GRIDCONTROL";
    }
    else
    {
      m_invoker = "DBCONTROL";
    }

    // Stored for later use; getDBJobStepParameters and getASMJobStepParameters read its servlet
    // context to find the perl path.
    m_pageInfo = pageInfo;

    RConfigLogger.info("calling constructor for RconfigObject");
  }

  //Constructor to be used from prepareRAC command
  public RconfigObject(ConfigContext context, EMConnection targetConn, EMConnection repConn)
  {
    // Builds the object from job command parameters without a page request. initialize must run
    // before the host list is built, because the ":::" host value copies m_clusterHosts and the
    // server pool step needs m_is112DBOrHigher. Later steps set the area types before their paths,
    // resolve the agent home and cluster, then fix SID, homes and request name.
    RConfigLogger.info("calling constructor for RconfigObject");

    m_hostList = new ArrayList();
    m_serverPoolList = new ArrayList();
    m_invoker="GRIDCONTROL";

    // Every setting comes from a named job command parameter. The locale, server pool, FRA and
    // data file location parameters are each checked for null before use.
    String targetName = context.getJobCmdParam("targetName");
    String targetType = context.getJobCmdParam("targetType");
    String sid   = context.getJobCmdParam("sid");
    String dataFileLocation   = context.getJobCmdParam("dataFileLocation");
    String hostListString = context.getJobCmdParam("hostList");
    String serverPoolListString = context.getJobCmdParam("serverpoolList");
    String sourceOracleHome = context.getJobCmdParam("sourceOracleHome");
    String fraLocation =	context.getJobCmdParam("fraLocation");
    
    String strLocale = context.getJobCmdParam("locale");
    String instancePrefix = context.getJobCmdParam("instancePrefix");
    String racOneServiceName = context.getJobCmdParam("racOneServiceName");
    String isRACOne = context.getJobCmdParam("isRACOne");
    // The service name is stored only when RAC One mode is enabled; otherwise it is ignored.
    if (YES.equalsIgnoreCase(isRACOne))
    {
    	setRacOne(true);
    	setRacOneServiceName(racOneServiceName);
    }
    
    // A given locale string is used as a language code, for example "fr" gives the French language
    // locale. With none, the JVM default locale is used.
    Locale locale = null;
    if (strLocale != null)
    	locale = new Locale(strLocale);
    else
      locale = Locale.getDefault();
    
    // There is no servlet request on this path, so the message bundle is loaded directly for the
    // chosen locale.
    m_rconfigBundle = ResourceBundle.getBundle(RconfigMsg.class.getName(), locale);

    
    //Get basic target info like creds, version, hostlist etc
    initialize(targetConn, repConn, targetName, targetType);
    
    /* Set the host list information; ":::" selects all cluster hosts */
    if (hostListString.equals(":::"))
    {
    	// The ":::" value takes every cluster host that initialize found, which is only the hub
    	// nodes for a big cluster. Each becomes a selected HostListItem.
    	Iterator hostIt = m_clusterHosts.iterator(); 
    	while (hostIt.hasNext())
    	{
    		HostListItem hItem = new HostListItem();
    		hItem.setName((String) hostIt.next());
    		hItem.setSelected(true);
    		m_hostList.add(hItem);
    	}
    }
    else
    {
    	// Names are split on commas, for example "h1,h2" gives two selected items. StringTokenizer
    	// skips empty tokens, so "h1,,h2" also gives two.
    	StringTokenizer st = new StringTokenizer(hostListString, ",");
    	while( st.hasMoreTokens() )
    	{
    		HostListItem hItem = new HostListItem();
    		hItem.setName(st.nextToken());
    		hItem.setSelected(true);
    		m_hostList.add(hItem);
    	}
    }

    /* for DB version 11.2 and higher, set the server pool list and also db managed
     * type to policy managed */
    if (m_is112DBOrHigher==true && serverPoolListString != null)
    {
      // Pools are parsed like hosts and all marked selected. The presence of the list, not its
      // content, switches the managed type, so an empty string still sets POLICY for an 11.2 or
      // later database.
      StringTokenizer st = new StringTokenizer(serverPoolListString, ",");
      
      while( st.hasMoreTokens() )
      {
        ServerPoolListItem sItem = new ServerPoolListItem();
        sItem.setName(st.nextToken());
        sItem.setSelected(true);
        m_serverPoolList.add(sItem);
      }
      
      m_dbManagedType = DB_MANAGED_TYPE_POLICY;
    }

    /* Set the destination for storing Recovery files */
    if (fraLocation != null)
    {
    	// The type is set before the path because setRecoveryArea keeps the path only when the
    	// type is already "new". Without a location the type is "existing" and no recovery path is
    	// stored.
    	setRecoveryAreaType("new");
    	setRecoveryArea(fraLocation);
	}
    else
      setRecoveryAreaType("existing");
    
    
    /* Set the destination for storing data files */
    if (dataFileLocation != null)
    {
    	// A trimmed location starting with "+" is treated as an ASM disk group, for example
    	// "+DATA" sets the storage type to ASM. Any other path keeps the storage type found by
    	// initialize.
    	if( dataFileLocation.trim().startsWith("+") )
          setStorageType("ASM");
        /* set the storage string*/
    	setDbAreaType("new");
    	setDatabaseArea(dataFileLocation);
	}
    else
    	setDbAreaType("existing");
    
    
    // getting the agent home information 
    try
    {
    	    // Both lookups use the command manager's connection. The cluster is looked up from the
    	    // first host-list entry and replaces the cluster found by initialize; a failure is
    	    // logged and the earlier values stay.
    	    setAgentHome(RConfigUtil.getAgentHome((OracleConnection) context.getCommandManager().getConnection(),targetName,targetType));    	    
    	    String cluster = ClusterUtil.getParent(context.getCommandManager().getConnection(), ((HostListItem)(m_hostList.get(0))).getName() , "host" );
    	    setClusterName(cluster);
    }
    catch (Exception e)
    {
    	RConfigLogger.error("Error initializing Rconfig Object in Prepare mode: " + e.getMessage());
    	e.printStackTrace();
    }
    
    /*
     * Set Instance Prefix from cmd
     */
    setInstancePrefix(instancePrefix);
    
    /*
     * Set SID
     */
    setSID(sid);
    
    /*
     * Set SourceOracleHome
     */
    setOracleHome(sourceOracleHome);
    /*
     * Set OpHome 
     */
    setOpOracleHome(sourceOracleHome);
    
    /*
     * Set the request Name
     */
    m_requestName = "ConvertToRAC";
    
    /* print the object */
    printObject();
  }
  
  /**
   * If the target cluster is a big cluster.
   * @return
   */
  public boolean isBigCluster() {
	return m_bBigCluster;
  }
  
  /**
   * Set a big cluster.
   */
  public void setBigCluster(boolean BC) {
	m_bBigCluster = BC;
  }

  /**
   * This method just prints the object. It is a debugging aid only
   * 
   */
  public void printObject()
  {
	  // Logs location, role, storage, ASM, host and cluster fields on one multi-line entry.
	  // Monitoring credentials are not part of it.
	  RConfigLogger.info("RconfigObject: printing object..");
    RConfigLogger.info(	"\nm_recoveryArea = " +  m_recoveryArea +
		    "\nm_databaseArea= " + m_databaseArea +
		    "\nm_isRecoveryAreaConfigured= " + m_isRecoveryAreaConfigured +
		    "\nm_dbName= " + m_dbName +
		    "\nm_dbUniqueName= " + m_dbUniqueName +
		    "\nm_instancePrefix= " + m_instancePrefix +
		    "\nm_isASMDatabase= " + m_isASMDatabase +
		    "\nm_isASMPresent= " + m_isASMPresent +
		    "\nm_isDBStorageShared= " + m_isDBStorageShared +
		    "\nm_isRecStorageShared= " + m_isRecStorageShared +
		    "\nm_isRACDatabase= " + m_isRACDatabase +
		    "\nm_isStandby= "+ m_isStandby +
		    "\nm_isPhysicalStandby= "+ m_isPhysicalStandby +
		    "\nm_listenerPort = " + m_listenerPort +
		    "\nasmSID = " + m_asmSID +
		    "\nasmTargetName = " + m_asmTargetName +
		    "\nasmTargetType = " + m_asmTargetType +
		    "\nm_hostList= " + m_hostList +
		    "\nm_serverPoolList= " + m_serverPoolList +
		    "\nm_localHost= " + m_localHost +
		    "\nm_targetOS= " + m_targetOS +
		    "\nm_cluster = " + m_cluster +
		    "\nm_clusterHosts = " + m_clusterHosts +
	        "\nm_is112DBOrHigher= " + m_is112DBOrHigher);
  }
  
  /**
   * Initialize Database attributes
   *
   * @param conn  An open target connection.
   */
  @Override
  public void initialize(
      EMConnection conn,
      EMConnection repConn,
      String targetName,
      String targetType
   )
  {   
      // Runs in a fixed order: permission check, local host and cluster, monitoring credentials,
      // host OS, then database attributes from conn. After that it does the cluster size check,
      // version flag, server pools, ASM target, Data Guard status and primary, redo apply, and
      // finally the parent initialize. An exception anywhere stops the remaining steps, is logged
      // and is not rethrown, so the later fields keep their defaults.
      String[] bindVars = new String[2];
      bindVars[0] = targetName;
      bindVars[1] = targetType;
      String[] row = null;
      try{
    	  RConfigLogger.debug("RconfigObject:Enter initialize conn = " + conn + " repConn="+ repConn+" targetName = " +targetName+ " targetType = " +targetType);
    	  
    	  // The result of the CONFIGURE_TARGET check on this target is kept for
    	  // isUserHavingConfigTargetPrivs.
    	  EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
		  TargetPermission tp = new TargetPermission(targetType, targetName, "CONFIGURE_TARGET");
		  EMAuthzService authzSvc = secCtxt.getEMAuthzService();
		  userHaveConfigTargetPrivs = authzSvc.checkEMPermission(tp);
    		 
    	  // Get Host and Cluster and DB monitoring details
    	  ArrayList tempList = (ArrayList) ConvertUtil.executeQuery(repConn,
					      "\nSELECT    host.target_name \nFROM      mgmt_targets host, \n          mgmt_targets db \nWHERE     db.target_name   = ? AND \n          db.target_type   = ? AND  \n          host.target_type = 'host' AND \n          db.emd_url       =  host.emd_url \n",
					       bindVars);
    	  // The first three entries of an executeQuery result are not data rows, so a size above 3
    	  // means at least one row and index 3 holds the first. Only that first host row is used.
    	  if ( tempList.size() > 3)
    	  {
    		  row  = (String[]) tempList.get(3);
    		  m_localHost = row[0];
    	  }
    	  // A null or empty parent means the host is in no cluster, and m_clusterHosts then stays
    	  // unset.
    	  m_cluster = ClusterUtil.getParent(repConn, m_localHost, "host");
    	  if (m_cluster!=null && m_cluster.length()!=0)
          {
    		m_clusterHosts = ClusterUtil.getMembers(repConn, m_cluster, "cluster");
          }
    	  
    	  // Reads the DBCredsMonitoring credential of the target. When none exists, the monitoring
    	  // user, password and role all stay null.
    	  EMCredentialService credSrv = EMSecurityContext.getCredentialService();
 	      EMCredential emCred = credSrv.getMonitoringCredential(repConn, targetName, targetType, "DBCredsMonitoring");
           if ( emCred != null)
           {
               // Attribute values are copied into new Strings. The role defaults to NORMAL when
               // the credential carries no DBRole.
               m_dbMonitoringUser = new String(emCred.getAttributeValue("DBUserName"));
               m_dbMonitoringPwd  = new String(emCred.getAttributeValue("DBPassword"));
               m_dbMonitoringRole = "NORMAL";
               if (emCred.getAttributeValue("DBRole") != null)
               {
            	   m_dbMonitoringRole = new String(emCred.getAttributeValue("DBRole"));
               }


           }
           RConfigLogger.debug("RconfigObject: Monitoring creds from Bean: Monitor Username : " + m_dbMonitoringUser + "::::"+ " Monitoring Role: " + m_dbMonitoringRole);
           
           RConfigLogger.debug("Host to check OS=" + m_localHost);
           // The host's OS property overrides the Linux default. A failure of this query alone is
           // logged and initialize goes on.
           m_targetOS="Linux";
           try
           {
        	   tempList  = (ArrayList) ConvertUtil.executeQuery(repConn,
        		       "\nSELECT property_value  FROM mgmt_targets, mgmt_target_properties \nWHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID \nAND target_name = ? AND target_type = ? AND property_name = ? \n",
        		       new String[]{m_localHost, "host", "OS"} );
        	   if ( tempList.size() > 3)
        	   {
        		   row  = (String[]) tempList.get(3);
        		   m_targetOS = row[0];
        	   }
           }
           catch (Exception e)
           {
        	   RConfigLogger.debug("Exception getting OS:",e);
        	   e.printStackTrace();
        	   
           }
        	   RConfigLogger.debug("Target is running on OS=" + m_targetOS);
           	  
    	  // Get Database Attributes
    	  initDatabaseAttributes(conn);
    	  
    	  
    	  // Needs m_dbVersion from initDatabaseAttributes, which is why it follows that call, and
    	  // runs only for a clustered 12.1 or later database.
    	  if( m_cluster!=null && m_cluster.length()!=0 && isDB121orHigher() )
          {
    		  m_bBigCluster = ClusterUtil.isBigCluster(repConn, m_cluster);
    		  if ( m_bBigCluster )
    		  {
    			  ArrayList<String> hubs = ClusterUtil.getHubNodesList(repConn, m_cluster);
    			  RConfigLogger.debug("getting only hub nodes for cluster, since big cluster");
                  if (hubs != null)
                  {
                	  // A non-null hub list replaces the full member vector, so later ":::" host
                	  // lists contain only hub nodes.
                	  m_clusterHosts = new Vector();
                	  for (int j=0; j<hubs.size(); j++ )
                	  {
                		  m_clusterHosts.add(hubs.get(j));
                	  }
                  }
                  RConfigLogger.debug("cluster host list size " + m_clusterHosts.size());
              }
          }
    	  
    	  // Get Database Version for 11.2 & higher
    	  m_is112DBOrHigher = isDB112orHigher();
    	  // If RAC database, Get serverpools
    	  if ( m_isRACDatabase )
    	  {
    		  // Server pools are fetched by target name only when cluster_database reported true
    		  // in initDatabaseAttributes.
    		  dbSrvPools = RacDatabaseUtil.getDatabaseSrvPools(repConn, targetName);
    	  }
    	  
    	  // The ASM target is the osm_instance on the local host with a SID property. Only the
    	  // first row is used, giving its name, type and SID.
    	  if (m_isASMDatabase || m_isASMPresent)
    	  {
    		  tempList  = (ArrayList) ConvertUtil.executeQuery(repConn,
    							"\nSELECT target_name, target_type, property_value FROM mgmt_targets, mgmt_target_properties \nWHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID \nAND property_name = 'SID' \nAND target_type= 'osm_instance' AND host_name= ? \n",
    							new String[]{m_localHost} );
    		  if ( (null != tempList) && (tempList.size() > 3))
    		  {
    			  row  = (String[]) tempList.get(3);
    			  m_asmTargetName =  row[0];
    			  m_asmTargetType = row[1];
                  m_asmSID = row[2];
    		  }
    	  }
    	  
    	  //get the db status for dataguard conv / open mode conversion or both
    	  	  
    	  String stbyGuid = "";
    	  // The target GUID joins this target to the Data Guard summary view. When no row is
    	  // found, stbyGuid stays the empty string for the next two queries.
    	  tempList  = (ArrayList) ConvertUtil.executeQuery(repConn,
    			  							  "select target_guid from mgmt_targets where target_name = ? and target_type=?",
    			  							  new String[]{targetName,targetType});
          if (tempList!=null&&tempList.size() > 3)
          {
        	  row  = (String[]) tempList.get(3);
              stbyGuid = row[0];
          }
          RConfigLogger.debug("m_stbt guid=" + stbyGuid);
          
          tempList  = (ArrayList) ConvertUtil.executeQuery(repConn,
													  "select status from mgmt$ha_dg_target_summary where target_guid = ?",
													  new String[]{stbyGuid});
          // The status is trimmed and compared case-insensitively with "Normal"; a missing row
          // leaves the default true.
          if (tempList.size() > 3)
          {
        	  row = (String[]) tempList.get(3);
        	  RConfigLogger.debug("m_stbt guid2=" + row[0]);
        	  if (row[0].trim().equalsIgnoreCase("Normal"))
        	  {
        		 m_isDGStatusNormal = true;
        	  }
        	  else
        	  {
        		 m_isDGStatusNormal = false;
        	  }
        	  RConfigLogger.debug("m_isDGStatusNormal=" + m_isDGStatusNormal);
          }
          
          //get the Primary DB Targetname and type
          tempList  = (ArrayList) ConvertUtil.executeQuery(repConn,
        		  				 					  "select targets.target_name, targets.target_type from mgmt$ha_dg_target_summary primary, mgmt$ha_dg_target_summary standby, mgmt_targets targets where standby.prmy_db_unique_name = primary.db_unique_name and standby.target_guid = ? and primary.target_guid = targets.target_guid",
        		  				 					  new String[]{stbyGuid});
          // The standby's primary unique name is matched to the primary's summary row, and that
          // row's target name and type are kept for the primaryTargetName and primaryTargetType
          // parameters.
          if (tempList.size() > 3)
          {
        	  row = (String[]) tempList.get(3);
        	  m_primaryDBTargetName = row[0];
        	  m_primaryDBTargetType = row[1];
        	  RConfigLogger.debug("primaryDBTargetName=" + m_primaryDBTargetName);
        	  RConfigLogger.debug("primaryDBTargetType=" + m_primaryDBTargetType);
          }
          
          // Get Redo Apply ON information
	      tempList  = (ArrayList) ConvertUtil.executeQuery(conn,"SELECT COUNT(*) FROM V$MANAGED_STANDBY WHERE PROCESS LIKE 'MRP%'", null);
	      // COUNT(*) of MRP processes; any non-zero count means redo apply is on. This reads
	      // m_DBStatus, so it must run after initDatabaseAttributes: status OPEN plus redo apply
	      // means real-time query mode.
	      if (tempList.size() > 3)
	      {
	     	   row = (String[]) tempList.get(3);
	           if (row[0] != null && Integer.parseInt(row[0])!= 0 )
	           {
	               m_isRedoApplyON = true;
	               if ((m_DBStatus !=null) && (m_DBStatus.equalsIgnoreCase("OPEN"))) {
	                   m_isRealTimeQueryModeON = true;
                    }
	           }
	           RConfigLogger.debug("isRedoApplyON =" + m_isRedoApplyON);
	           RConfigLogger.debug("isRealTimeQueryModeON =" + m_isRealTimeQueryModeON);
	      }
	      
    	  // The parent initialization runs last, so any earlier exception skips it as well.
    	  super.initialize(conn, repConn, targetName, targetType);
    	  
    	  printObject();
      }
      catch (Exception e)
      {
    	  RConfigLogger.error("RconfigObject.initialize(): Exception: " + e.getMessage());
    	  RConfigLogger.debug("RconfigObject.initialize(): Exception ", e);
    	  e.printStackTrace();
      }
      RConfigLogger.debug("RconfigObject: initialize Leave");
   }
  
  /**
   * A reduced initialize for ASM conversion. It finds the local host, cluster members and host OS
   * the same way initialize does, then the ASM instance, then runs the parent initialize. It reads
   * no database attributes, monitoring credentials or Data Guard data, and logs exceptions without
   * rethrowing them.
   */
  public void initializeASM(EMConnection conn, EMConnection repConn,  String targetName, String targetType) 
  {
	  
	  // The target name and type are bound to the host query's two placeholders in that order.
	  String[] bindVars = new String[2];
      bindVars[0] = targetName;
      bindVars[1] = targetType;
      RConfigLogger.debug("Getting Target & Type  : " + bindVars[0]+"//////"+bindVars[1]);
      String[] row = null;
      try{
    	  RConfigLogger.debug("RconfigObject:Enter initializeASM repConn = " + repConn+" targetName = " +targetName+ " targetType = " +targetType);
    	  
    	  // Get Host and Cluster details
    	  ArrayList tempList = (ArrayList) ConvertUtil.executeQuery(repConn,
					      "\nSELECT    host.target_name \nFROM      mgmt_targets host, \n          mgmt_targets db \nWHERE     db.target_name   = ? AND \n          db.target_type   = ? AND  \n          host.target_type = 'host' AND \n          db.emd_url       =  host.emd_url \n",
					       bindVars);
    	  if ( tempList.size() > 3)
    	  {
    		  row  = (String[]) tempList.get(3);
    		  m_localHost = row[0];
    	  }
    	  // As in initialize, m_clusterHosts is filled only when the local host has a non-empty
    	  // cluster parent.
    	  m_cluster = ClusterUtil.getParent(repConn, m_localHost, "host");
    	  if (m_cluster!=null && m_cluster.length()!=0)
          {
    		m_clusterHosts = ClusterUtil.getMembers(repConn, m_cluster, "cluster");
          }
    	  
		   //Get Host OS
		  RConfigLogger.debug("Host to check OS=" + m_localHost);
          // The Linux default stays when the OS property query fails or returns no row.
          m_targetOS="Linux";
          try
          {
        	  tempList  = (ArrayList) ConvertUtil.executeQuery(repConn,
        		       "\nSELECT property_value  FROM mgmt_targets, mgmt_target_properties \nWHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID \nAND target_name = ? AND target_type = ? AND property_name = ? \n",
        		       new String[]{m_localHost, "host", "OS"} );
        	  if ( tempList.size() > 3)
        	  {
        		  row  = (String[]) tempList.get(3);
        		  m_targetOS = row[0];
        	  }
          }
          catch (Exception e)
          {
        	   RConfigLogger.debug("InitializeASM Exception getting OS:",e);
        	   e.printStackTrace();
           	   
          }
           RConfigLogger.debug("ASM Target is running on OS=" + m_targetOS);
           // Get ASM Target name from SID
           getASMTargetNameAndType(repConn, m_localHost);
           
           super.initialize(conn, repConn, targetName, targetType);
      }
      catch (Exception e)
      {
    	  RConfigLogger.error("RconfigObject.initializeASM(): Exception: " + e.getMessage());
    	  e.printStackTrace();
      }
    	  RConfigLogger.debug("RconfigObject: initializeASM Leave");
  }
  
  /**
   * The m_localHost parameter shadows the field, so the query uses the host passed in. Only the
   * first osm_instance row is taken. An error is logged and leaves the three ASM fields unchanged.
   */
  public void getASMTargetNameAndType (EMConnection repConn, String m_localHost)
  {
	  ArrayList tempList = null;
	  try{
		  tempList = (ArrayList) ConvertUtil.executeQuery(repConn,
									      "\nSELECT target_name, target_type, property_value FROM mgmt_targets, mgmt_target_properties \nWHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID \nAND property_name = 'SID' \nAND target_type= 'osm_instance' AND host_name= ? \n",
									      new String[]{m_localHost} );
		  if ((null != tempList) && tempList.size() > 3)
	      {
			  String[] row  = (String[]) tempList.get(3);
			  m_asmTargetName =  row[0];
			  m_asmTargetType = row[1];
	          m_asmSID = row[2];
	          
	      }
   	}
    catch (Exception e)
    {
    	RConfigLogger.error("RconfigObject.getASMTargetNameAndType(): Exception: " + e.getMessage());
    }
  }
 
  /**
   * Initialize Database attributes
   *
   * @param conn  An open target connection.
   */
  private void initDatabaseAttributes(
      EMConnection conn
  )
  {
	  // Reads target-side facts through conn: selected init parameters, role, ASM client and disk
	  // groups, instance status, version, protection mode and tablespace space management. An
	  // exception after the parameter query stops the rest, is logged under the initialize name
	  // and is not rethrown.
	  String[] row = null;
	  try{
		  RConfigLogger.debug("RconfigObject:Enter initDatabaseAttributes conn = " + conn);

		  ArrayList tempList = null;
                  // On a first failure the connection is refreshed and the same query runs once
                  // more. A failed refresh is only logged and the retry still runs; a second
                  // failure reaches the outer catch.
                  try {
                      tempList  = (ArrayList) ConvertUtil.executeQuery(conn,
                                                         "SELECT name, value FROM v$parameter WHERE name in ('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name', 'cluster_database', 'standby_file_management', 'dg_broker_start', 'db_domain')",
							       null);
                  } catch (Exception e1) {
                      RConfigLogger.debug("Connection closed. retrying the query after refresh: " + e1.getMessage());
                      
                      try {
                          conn.refresh();
                      }  catch (SQLException sqe) {
                          RConfigLogger.debug("Connection refresh failed: " + sqe.getMessage());
                      }
                      
                      tempList  = (ArrayList) ConvertUtil.executeQuery(conn,
                              "SELECT name, value FROM v$parameter WHERE name in ('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name', 'cluster_database', 'standby_file_management', 'dg_broker_start', 'db_domain')",
            null);
                  }
		  
		  if ( tempList.size() > 3)
		  { 
			  // Each returned row is matched case-insensitively by parameter name; a name that is
			  // not in the list is ignored.
			  for ( int i=3; i < tempList.size(); i++)
			  {
				 row = (String[]) tempList.get(i);
				 if (row[0].equalsIgnoreCase("db_recovery_file_dest"))
				 {
					 m_recoveryArea = row[1];
					 m_isRecoveryAreaConfigured = true;
				 }
				 else if (row[0].equalsIgnoreCase("db_create_file_dest"))
				 {
                                     m_databaseArea = row[1];
				 }
				 else if (row[0].equalsIgnoreCase("db_name"))
                               {
                                   m_dbName = row[1];                                 
                               }
				 else if (row[0].equalsIgnoreCase("db_unique_name"))
                                 {    
                                     m_dbUniqueName = row[1];                                          
                                     
                                 }
                                 else if (row[0].equalsIgnoreCase("cluster_database"))
				 {                        
                                     // Only the value "true" in any case marks a RAC database.
                                     // Nothing here sets the flag back to false.
                                     if (row[1].equalsIgnoreCase("true"))
                                     {                               
                                         m_isRACDatabase = true;
                                     }
                                     
                                 }
                                 else if (row[0].equalsIgnoreCase("standby_file_management"))
                                 {
                                     // Only "auto" counts as automatic standby file management;
                                     // any other value leaves the flag false.
                                     if (row[1].equalsIgnoreCase("auto"))
                                     {
                                         m_standby_file_management = true;
                                     }                                                
                                 }
                                 else if (row[0].equalsIgnoreCase("dg_broker_start"))
                                 {
                                     // The value is kept as read from the parameter row, without
                                     // trimming.
                                     m_dgBrokerStart = row[1];                                    
                                 }
                                 else if (row[0].equalsIgnoreCase("db_domain"))
                                 {
                                     m_dbDomain = row[1];
                                 }
			  }
		  }
		  
		  tempList  = (ArrayList) ConvertUtil.executeQuery(conn,"\nSELECT database_role FROM v$database\n", null);
			  if (tempList.size() > 3)
			  {
				   row = (String[]) tempList.get(3);
                     // Any role other than PRIMARY counts as standby. Only PHYSICAL STANDBY also
                     // sets the physical flag and skips pre-configuration checks, so, for example,
                     // a LOGICAL STANDBY is a standby but not physical.
                     if (row[0].equalsIgnoreCase("primary"))
				   {
					  m_isStandby = false;
				   }
				   else
				   {
					  m_isStandby = true;
				   }
                    if (row[0].equalsIgnoreCase("PHYSICAL STANDBY"))
					{
				    	m_skipPreConfigChecks = "YES";
				    	m_isPhysicalStandby = true;				    		
					}
				   
			  }
		  
			//ask Cluster/ASM for the values
            tempList  = (ArrayList) ConvertUtil.executeQuery(conn,"\nSELECT instance_name FROM v$asm_client\n", null);
            // A row in v$asm_client means the database uses ASM, so the storage type becomes ASM;
            // otherwise it becomes CFS. Because m_storageType is set either way, getIsASMDatabase
            // answers from it afterwards.
            if ( (tempList!=null) && (tempList.size()>3) )
            {
            	row = (String[]) tempList.get(3);
            	m_isASMDatabase = true;
            	m_isSIASMDatabase = true;
                m_storageType = "ASM";
                RConfigLogger.debug("ASM_INSTANCE from v$instance_name=" + row[0] );                
            }
            else
            {
            	m_storageType = "CFS";
                m_isASMDatabase = false;
                m_isSIASMDatabase = false;
            }
            
            // The first configured diskgroup is used as the default disk string
            tempList  = (ArrayList) ConvertUtil.executeQuery(conn,"\nSELECT NAME FROM V$ASM_DISKGROUP\n", null);
            // The disk group query is separate from the client check, so ASM can be present on the
            // host even for a database that is not itself on ASM.
            if ((tempList != null)&& (tempList.size()>3))
            {
            	row  = (String[]) tempList.get(3);
            	m_defaultDiskString = row[0];
            	m_isASMPresent = true;
            	RConfigLogger.debug("ASM PRESENT ON THIS HOST: DISKGORUP FOUND" + m_defaultDiskString);
            }
            else
            	m_isASMPresent = false;
                        
            

			// Get DB Status 
            tempList = (ArrayList) ConvertUtil.executeQuery(conn, "SELECT STATUS FROM V$INSTANCE", null);
            // The status found here is later used for real-time query detection and as the
            // dbStatus job parameter.
            if ( tempList != null && (tempList.size() > 3))
            {
                row = (String[]) tempList.get(3);
                m_DBStatus = row[0];
                RConfigLogger.debug("DBStatus :" + m_DBStatus);
            }
            
            // Get DB version
            tempList = (ArrayList) ConvertUtil.executeQuery(conn, "\nSELECT version FROM v$instance \n" , null);
            // Fills the inherited m_dbVersion that every isDB...orHigher check depends on. While
            // it is null those checks use their null branch.
            if ( tempList != null && (tempList.size() > 3))
            {
                row = (String[]) tempList.get(3);
                m_dbVersion = row[0];
                RConfigLogger.debug("m_dbVersion :" + m_dbVersion);
            }

            // Get MaxProtectionMode
            tempList = (ArrayList) ConvertUtil.executeQuery(conn, "\nselect protection_mode from v$database\n" , null);
            if ( tempList != null && (tempList.size() > 3))
            {
                row = (String[]) tempList.get(3);
                RConfigLogger.debug("protectionMode = " + row[0]);
                // Only MAXIMUM PROTECTION in any case sets the flag; other modes leave it false.
                if ("MAXIMUM PROTECTION".equalsIgnoreCase(row[0]))
                {
                    m_maxProtectionModeEnabled = true;
                }

                RConfigLogger.debug("MaxProtectionMode :" + m_maxProtectionModeEnabled);
            }

            // Get all the tablespaces and see if ASSM is set to manual
            RConfigLogger.debug("THE ASSM PRECHECK QUERY : " +
                                "\n" +
                                "select tablespace_name, segment_space_management \n" +
                                "from dba_tablespaces where contents = 'PERMANENT' and tablespace_name <> 'SYSTEM' \n");
            tempList  = (ArrayList) ConvertUtil.executeQuery(conn, "\n" +
                                                                   "select tablespace_name, segment_space_management \n" +
                                                                   "from dba_tablespaces where contents = 'PERMANENT' and tablespace_name <> 'SYSTEM' \n", null);
            if ((null != tempList) && tempList.size() > 3)
            {
                for (int i=3; i < tempList.size(); i++)
                {
                    row  = (String[]) tempList.get(i);
                    // Tablespaces using MANUAL clear the ASSM flag and add their name and a comma
                    // to the list.
                    if ( (row[1]).equalsIgnoreCase("MANUAL") )
                    {
                        m_isASSMConfigured = false;
                        m_tbsASSMManual += row[0] + ",";
                    }
                    
                    RConfigLogger.debug("TABLESPACE_NAME =" + row[0]);
                    RConfigLogger.debug("SEGMENT_PACE_MANAGEMENT =" + row[1]);
                }
                // The trailing comma is cut at the last comma, for example "USERS,DATA," becomes
                // "USERS,DATA".
                if (m_tbsASSMManual.trim().length() != 0 )
                    setTbsASSMManual(m_tbsASSMManual.substring(0, m_tbsASSMManual.lastIndexOf(',')));
            }
      }
      catch (Exception e)
      {
    	  RConfigLogger.error("RconfigObject.initialize(): Exception: " + e.getMessage());
      }
      RConfigLogger.debug("RconfigObject: initDatabaseAttributes Leave");
  }
  
  public String getASMTargetName()
  {
	  return m_asmTargetName;
  }
  
  public String getLocalHost()
  {
	  return m_localHost;
  }
  
  public String getClusterName()
  {
      // An empty cluster name is reported as null, so callers need only test for null.
      if (m_cluster!=null && m_cluster.length()!=0)
      {
    	  return m_cluster;
      }
      else
    	  return null;
  }
  
  public void setClusterName(String clusterName)
  {
	  // Overrides the cluster found by initialize; the prepare-command constructor uses this after
	  // its own lookup.
	  this.m_cluster = clusterName;
  }
  
  public void setIsASMDatabase(boolean isASMDatabase)
  {
      m_isASMDatabase = isASMDatabase;
  }

  public void setHostList(ArrayList hostlist)
  {
    this.m_hostList = hostlist;
  }
  
  public void setClusterHosts(Vector clusterHosts)
  {
	  this.m_clusterHosts = clusterHosts;
  }
  
  public Vector getClusterHosts()
  {
	  return this.m_clusterHosts;
  }
  
  public ArrayList getHostList()
  {
    // An empty list is logged as an error but still returned.
    if (m_hostList.size() == 0)
      RConfigLogger.error(
          "RconfigObject: Unexpected - hostlist must not be empty"
      );
    
    return m_hostList;
  }

  public ArrayList getSelectedHostList()
  {
	// Builds a new list of the selected items in host-list order, and returns null when m_hostList
	// is null. An exception is logged and the items gathered so far are returned.
	ArrayList selectedHostList = new ArrayList();
    try
    {
      if (m_hostList ==null)
        return null;
      for( int i = 0; i <m_hostList.size(); i++)
      {
          if (((HostListItem) m_hostList.get(i)).getSelected() )
             selectedHostList.add((HostListItem) m_hostList.get(i));
      }
      RConfigLogger.debug("size of selectedHostList ="+selectedHostList.size());
    }
    catch (Exception e)
    {
      RConfigLogger.error("Exception: RconfigObject.getSelectedHostList(): " +
          e.getMessage()
      );
    }
    return selectedHostList;
  }

  public void setSelectedHostList(ArrayList selectedHostListItems)
  {
    try
    {
      if (m_hostList ==null)
        return;
      for( int i = 0; i < m_hostList.size(); i++)
      {
          // Each host item is marked selected exactly when the passed list contains it, by the
          // list's contains check. The passed list is changed in place.
          HostListItem oItem= ( HostListItem) m_hostList.get(i);
          // In ConvertToRAC and ConvertToClusteredASM mode the local host is always
          // disabled and selected
          if (getRequestName().equals("ConvertToRAC") || getRequestName().equals("ConvertToClusteredASM"))
          {
        	  // For ConvertToRAC and ConvertToClusteredASM, the local host's item is disabled and
        	  // appended to the passed list before the contains check, so it always ends up
        	  // selected.
        	  if (oItem.getName().equals(getLocalHost()))
        	  {
        		  oItem.setDisabled(true);
        		  oItem.setSelected(true);
        		  selectedHostListItems.add(oItem);
        	  }
          }
          
          if( selectedHostListItems.contains( oItem) )
              oItem.setSelected(true);
          else
            oItem.setSelected(false);
          RConfigLogger.debug("#######setting Host="+oItem.getName()+"instance="+oItem.getInstanceName()+" selected="+oItem.getSelected());
      }
    }
    catch (Exception e)
    {
      RConfigLogger.error("Exception: RconfigObject.setSelectedHostList(): " +
          e.getMessage()
      );
    }
  }
  
  public void setHostListItemSelection(HostListItem item, boolean selected)
  {
	  // Only the first item with the same name changes. With duplicate names, the later items keep
	  // their state.
	  RConfigLogger.debug("Size of hostlist:" + m_hostList.size());
	  for( int i = 0; i <m_hostList.size(); i++)
      {
		  // The names are compared by value, so equal host names match.
		  if ( ((HostListItem) m_hostList.get(i)).getName().equals(item.getName()) )
		  {
			  ((HostListItem) m_hostList.get(i)).setSelected(selected);
			  break;
		  }
      }
  }
  


  public boolean isHostSelected(String host)

  {
  	  // Returns true only for a selected item whose name equals the argument exactly; the
  	  // comparison is case-sensitive.
  	  for(int i=0; i<m_hostList.size(); i++)
      {
  		  if (((HostListItem) m_hostList.get(i)).getSelected())
  		  {
  			  if( ((HostListItem)m_hostList.get(i)).getName().equals(host))
  				  return true;
  		  }
  		  
      }
  	  
  	  return false;
  }


  /**
   * Get the ASM user name from ASM Creds Segment Bean
   * @return String asmUser
   */
    public String getASMUserName()
    {
        // Falls back to "sys" when no ASM credential reference exists or reading it fails. Errors
        // are logged, never thrown.
        String asmUser = "sys";
        try
        {
            // call the framework service to retrieve the ASM username
            EMCredentialReference asmCreds = getASMCredRef();
            if (asmCreds != null) {
                asmUser = new String(asmCreds.getCredential().getAttributeValue("DBUserName"));
            } else {
                RConfigLogger.error(" RconfigObject: Unexpected error - asmCredsRef should not be null ");
            }
        }
        catch (Exception e)
        {
            RConfigLogger.error(" RconfigObject: Unexpected error - " + e);
        }
        return asmUser;
    }
    /**
     * Get the ASM password from ASM Creds Segment Bean
     * @return String asmPassword
     */

    public String getASMPassword()
    {
        // Falls back to an empty string on a missing reference or any error, in the same way as
        // getASMUserName.
        String asmPassword = "";

    	try
    	{
    		// call the framework service to retrieve the ASM password
            EMCredentialReference asmCreds = getASMCredRef();
            if (asmCreds != null) {
                asmPassword = (new String(asmCreds.getCredential().getAttributeValue("DBPassword")));
            } else {
                RConfigLogger.error(" RconfigObject: Unexpected error - asmCredsRef should not be null ");
            }
    	}
    	catch (Exception e)
    	{
    		RConfigLogger.error(" RconfigObject: Unexpected error - " + e);
    	}
    	return asmPassword;
    }
  public String getInstancePrefix() {
    // A null or empty prefix is reported as null, and getDBJobStepParameters then leaves out the
    // instancePrefix parameter.
    if (m_instancePrefix != null && m_instancePrefix.length()!=0)
    {
      return m_instancePrefix;
    }
    else
      return null;
  }

  public void setInstancePrefix(String instancePrefix) {
    // Null or empty input is ignored and keeps the earlier prefix; other input is stored trimmed.
    // For example "  orcl " stores "orcl", while "  " stores an empty string that the getter
    // reports as null.
    if (instancePrefix!=null && instancePrefix.length()>0) {
      m_instancePrefix = instancePrefix.trim();
    }
  }
  
  /**
   * @return The new Instance name for the RAC database
   */
  public String getNewInstanceName()
  {
	  return this.m_newInstanceName;
  }
  
  public void setNewInstanceName(String instanceName)
  {
	  m_newInstanceName = instanceName;
  }
  
  /**
   * @return The Oracle home used for the operation, defaulting to the database Oracle home.
   */
  public String getOpOracleHome()
  {
    // The first call without an operation home copies m_oracleHome and keeps it. Later changes to
    // m_oracleHome are then not picked up.
    if(m_opOracleHome==null)
      m_opOracleHome = m_oracleHome;
    return this.m_opOracleHome;
  }

  /**
   * Set the operation Oracle home
   */
  public void setOpOracleHome(String orlHome)
  {
    m_opOracleHome = orlHome;
  }

  public boolean getIsRecoveryAreaConfigured() {
	  // The result depends only on whether m_existing_recovery was set.
	  return this.m_existing_recovery != null;
  }

  public String getDBName() {
    // An empty db_name is reported as null.
    if (m_dbName!=null && m_dbName.length()!=0)
    {
      return m_dbName;
    }
    else
      return null;
  }
  
  public String getDBUniqueName() {
		return m_dbUniqueName;
  }
    
  public String getDBDomain()
  {
	  return m_dbDomain;
  }
  
  public boolean getIsASMDatabase() {
    // Once m_storageType is set it decides the answer. For example, after setStorageType("CFS")
    // this returns false even if v$asm_client showed an ASM client; the boolean is used only while
    // no storage type is set.
    if (m_storageType == null)
      return m_isASMDatabase;
    else
      return m_storageType.equalsIgnoreCase("ASM");
  }
  
  public boolean getIsSIASMDatabase()
  {
	  return m_isSIASMDatabase;
  }

  
  public boolean getIsASMPresent()
  {
	  // Needs both a visible disk group and an ASM target found in the repository.
	  return m_isASMPresent && (m_asmTargetName !=null);
  }
  
  public String getDefaultDiskString()
  {
	  return m_defaultDiskString;
  }

  
  public boolean getIsDBStorageShared() {
    return m_isDBStorageShared;
  }

  public boolean getIsRecStorageShared() {
    return m_isRecStorageShared;
  }
  
  public void setLocalStorageType(String localStorageType)
  {
	  this.m_localStorageType = localStorageType;
  }
  
  public String getLocalStorageType()
  {
	  // The storage type set from the database or by the user takes precedence over the local
	  // storage type.
	  if (m_storageType == null)
		  return this.m_localStorageType;
	  else
		  return m_storageType;
  }
  public void setIsDBStorageShared(boolean isStorageShared) {
    m_isDBStorageShared = isStorageShared;
  }

  public void setIsRecStorageShared(boolean isStorageShared) {
    m_isRecStorageShared = isStorageShared;
  }

  public boolean getIsRACDatabase() {
    return m_isRACDatabase;
  }
  
  public boolean getIsStandby()
  {
	  return m_isStandby;
  }
  
  public boolean getIsPhysicalStandby()
  {
	  return m_isPhysicalStandby;
  }
  
  public boolean getIsDGStatusNormal()
  {
	  return m_isDGStatusNormal;
  }

  public boolean isDB10gR2orHigher() {
    // With no version known this check returns true, while the other version checks return false
    // in that case.
    if (m_dbVersion == null) {
      return true;
    }
    int iRes = compareDBVersionTo("10.2");
    //getting 0 for equal and 1 and -1 other wise
    return (iRes >= 0);
  }


  @Override
  public boolean isDB121orHigher()
  {
	  if (m_dbVersion == null) {
		  return false;
	  }
	  // Besides version callers, initialize uses this to decide whether to run the big-cluster
	  // lookup, and isWinSecHome uses it as well.
	  int iRes = compareDBVersionTo("12.1");
	  
      //getting 0 for equal and 1 and -1 other wise
	  return (iRes >= 0);
  }
  
  @Override
  public boolean isDB112orHigher() {
    if (m_dbVersion == null) {
      return false;
    }
    // initialize stores this result in m_is112DBOrHigher, which the prepare-command constructor
    // reads when handling server pools.
    int iRes = compareDBVersionTo("11.2");
    
      //getting 0 for equal and 1 and -1 other wise
    return (iRes >= 0);
  }
  
 @Override
 public boolean isDB11202orHigher() {
	  	if (m_dbVersion == null) {
	      return false;
	    }
	    int iRes = compareDBVersionTo("11.2.0.2");
	    //getting 0 for equal and 1 and -1 other wise
	    return (iRes >= 0);
	  }
  
  
  public boolean isDB10205orHigher() {
	  if (m_dbVersion == null) {
	      return false;
	    }
	    // Unlike the other checks, this compares through VersionUtil directly.
	    return VersionUtil.compareVersion(m_dbVersion, "10.2.0.5") >= 0;
	    
	  }
  
  public String getDBVersion() {
    return m_dbVersion;
  }

  @Override
  public String getOracleHome() {
    return m_oracleHome;
  }
  
  /**
   * Get the SID for the current host
   * @return String SID
   */
  public String getSID()
  {
	  return this.m_sid;
  }
  
  public void setSID(String sid)
  {
	  m_sid=sid;
  }
  
  /**
   * Get the SID for the ASM instance on the current host
   * @return String SID
   */
  public String getASMSID()
  {
	  return this.m_asmSID;
  }
  
  public ResourceBundle getMsgBundle() {
    return m_rconfigBundle;
  }
  
  /**
   * This method should return an array of parameters, required for this job
   * @return The array of parameters to be submitted to the Job Worker
   */
  @Override
  public Parameter[] getJobParameters() throws Exception
  {
	  // Adds common parameters first, then request-specific ones. The large job parameter is added
	  // by name only, and its value comes from getLargeJobParameterValue, the step XML.
	  // ConvertToRAC, AddInstanceToRAC and DeleteInstanceFromRAC add database step parameters,
	  // ConvertToClusteredASM adds ASM ones, and any other request gets only the common set.
	  RConfigLogger.debug("set job parameters");
      RConfigLogger.debug("oracleHome="+getOracleHome());
      ArrayList<Parameter> params = new ArrayList<Parameter>();
      params.add( new Parameter("emflag", "NONE"));
      // The oracleHome parameter takes the operation home, which falls back to the database home.
      params.add(new Parameter("oracleHome", getOpOracleHome()));
    
      String command = getRConfigCommand();
      RConfigLogger.debug("Rconfig Command to execute job="+command);
      params.add( new Parameter("rcmd", command));
      params.add(new Parameter("suspendAfterCopy", "N") );
      params.add(new Parameter(getLargeJobParameterName()) );
      params.add(new Parameter("configType", "CONFIG_TYPE_RCONFIG"));
      params.add(new Parameter("requestName", getRequestName() ));
      // It is always false here, so every parameter that getDBJobStepParameters guards with it is
      // included.
      boolean needPrepare = false;
      if( getRequestName().equals("ConvertToRAC") 
    		  || getRequestName().equals("AddInstanceToRAC")
    		  || getRequestName().equals("DeleteInstanceFromRAC"))
          getDBJobStepParameters(params,needPrepare);
      else if (getRequestName().equals("ConvertToClusteredASM"))
          getASMJobStepParameters(params);
    
      Parameter[] paramsArr  = new Parameter[params.size()];
      params.toArray(paramsArr);
      
      return paramsArr;
  }

  public void getDBJobStepParameters(ArrayList<Parameter> params, boolean needPrepare) throws Exception
  {
      RConfigLogger.debug("set DB job step parameters");
      // OPEN is sent when the status is null or blank; otherwise the status read from V$INSTANCE
      // is sent.
      String dbStatus = "OPEN";
      
      if( getDBStatus() != null && getDBStatus().trim().length() != 0 )
        dbStatus = getDBStatus();

      // NORMAL is sent when the monitoring role is null or blank.
      String targetMonitoringRole  = "NORMAL";
      if (getTargetMonitoringRole() != null && getTargetMonitoringRole().trim().length() != 0)
      {
        targetMonitoringRole = getTargetMonitoringRole();
      }

      params.add(new Parameter("sid", getSID()));
      // The dbName parameter carries the unique name, not db_name.
      params.add(new Parameter("dbName", getDBUniqueName()));

      if (!needPrepare)
      {
          if (getDBDomain() != null && getDBDomain().trim().length() > 0)
          {
              params.add(new Parameter("dbDomain", getDBDomain()));
          }
          params.add(new Parameter("dbStatus", dbStatus));
          params.add(new Parameter("clusterName", getClusterName()));
          if( getInstancePrefix() != null )
            params.add(new Parameter("instancePrefix", getInstancePrefix()));
          params.add(new Parameter("dbsnmpUsername", getTargetMonitoringUser()));
          params.add(new Parameter("dbsnmpPassword", getTargetMonitoringPassword()));
          params.add(new Parameter("role", targetMonitoringRole));
          params.add(new Parameter("isStandby",String.valueOf(getIsStandby())));
          params.add(new Parameter("isPhysicalStandby",String.valueOf(getIsPhysicalStandby())));

          // Primary target name and type are added only for a standby and only when each is
          // non-blank.
          if ( getIsStandby() )
          {
              if (m_primaryDBTargetName != null && m_primaryDBTargetName.trim().length() != 0)
              {
                  params.add(new Parameter("primaryTargetName", m_primaryDBTargetName));
              }
              if (m_primaryDBTargetType != null && m_primaryDBTargetType.trim().length() != 0)
              {
                  params.add(new Parameter("primaryTargetType", m_primaryDBTargetType));
              }
          }
      }
      
      params.add(new Parameter("sourceOracleHome", getOracleHome()));

      StringBuffer hostListString = new StringBuffer();
      // The local host always comes first, followed by each other selected host once. For example,
      // local h1 with selected h2, h1, h3 gives "h1,h2,h3"; h1 is included even when it is not
      // selected.
      hostListString.append(getLocalHost()); // move the local host at top
      ArrayList hostList = getSelectedHostList();
      Iterator iter = hostList.iterator();
      while( iter.hasNext() )
      {
        HostListItem host = (HostListItem)iter.next();
        /* the local host is already at the top of the list */
        if (host.getName().equals(getLocalHost()))
        {
          continue;
        }
        hostListString.append(",");
        hostListString.append(host.getName());
      }
      params.add(new Parameter("hostList", hostListString.toString()));

      if (!needPrepare)
      {
          String port;

          // An existing listener sends the stored existing port; a new listener sends the typed
          // port. The port parameter is added only for ConvertToRAC and only when the value is
          // non-blank.
          if( getLsnrType().equalsIgnoreCase("existing") )
              port = this.m_existing_lsnr;

          else
              port = getListenerPort();

          if (getRequestName().equals("ConvertToRAC")
              && port!=null && !port.trim().equalsIgnoreCase(""))
            params.add(new Parameter("port", port));
          params.add(new Parameter("lsnrType", getLsnrType()));
          params.add(new Parameter("moveDGBrokerFiles",getMoveDGBrokerFiles()));
          params.add(new Parameter("isRealTimeQueryModeON", String.valueOf(m_isRealTimeQueryModeON)));
          if ( (m_dbVersion != null) && (m_dbVersion.trim().length() != 0 ) )
          {
              params.add(new Parameter("dbVersion", m_dbVersion));
          }
          if ((m_dgBrokerStart != null) && (m_dgBrokerStart.trim().length() !=0 ))
          {
              params.add(new Parameter("dgBrokerStart",m_dgBrokerStart));
          }
      }

      // getDatabaseArea returns null unless the area type is "new", so an existing area sends no
      // dataFileLocation. For an ASM database a missing "+" is added, for example "DATA" becomes
      // "+DATA".
      String databaseAreaParam= getDatabaseArea();
      if (databaseAreaParam != null && databaseAreaParam.trim().length() != 0)
      {
        if(getIsASMDatabase() && !databaseAreaParam.startsWith("+"))
          databaseAreaParam="+"+databaseAreaParam;
        params.add(new Parameter("dataFileLocation", databaseAreaParam));
      }

      // The perl path is looked up from m_pageInfo's servlet context on each call and stored
      // before it is sent.
      setOMSPerlPath(DBVerify.getOMSPerlPath(m_pageInfo.getServletContext(), null));
      params.add(new Parameter("omsPerlPath", getOMSPerlPath()));

      // for AddInstanceToRAC, add "nodeName", instance will be added on this node
      if (getRequestName().equals("AddInstanceToRAC"))
      {
    	    // When several hosts are selected, the last selected one in list order becomes
    	    // nodeName; with none selected it is null.
    	    List hList = this.getHostList();
    	    String nodeName = null;
			for (int k = 0; k < hList.size(); k++)
			{
				HostListItem item = (HostListItem) hList.get(k);
				if (item.getSelected())
					nodeName = item.getName();
			}
    	    
		  params.add(new Parameter("nodeName", nodeName));
      }
      // for deleteInstanceFromRAC, add "deleteInstanceName", instance will be deleted from this node
	  if (getRequestName().equals("DeleteInstanceFromRAC"))
      {
		  // Takes the instance name of the last selected host in list order, or null if no host is
		  // selected.
		  List hList = this.getHostList();
		  String deleteInstName = null;
		  for (int k = 0; k < hList.size(); k++)
		  {
			  HostListItem item = (HostListItem) hList.get(k);
			  if (item.getSelected())
				  deleteInstName = item.getInstanceName();
		  }

		  params.add(new Parameter("deleteInstanceName", deleteInstName));
      }
  }

  public void getASMJobStepParameters(ArrayList<Parameter> params) throws Exception
  {
      RConfigLogger.debug("set ASM job step parameters");
      // The request name is added again here, on top of the common parameter set.
      params.add(new Parameter("requestName", getRequestName() ));


      params.add(new Parameter("sourceTargetName", getASMTargetName()));

      // Selected hosts are joined with commas in list order; unlike the database path, the local
      // host is not moved to the front.
      StringBuffer hostListString = new StringBuffer();
      ArrayList hostList = getSelectedHostList();
      Iterator iter = hostList.iterator();
      while( iter.hasNext() )
      {
    	  HostListItem host = (HostListItem)iter.next();
          hostListString.append(host.getName());
          if (iter.hasNext())
        	  hostListString.append(",");
      }
      params.add(new Parameter("hostList", hostListString.toString()));

      setOMSPerlPath(DBVerify.getOMSPerlPath(m_pageInfo.getServletContext(), null));
      params.add(new Parameter("omsPerlPath", getOMSPerlPath()));
      
      // The port is always added here, even when it is null or blank.
      String port;
      if( getLsnrType().equalsIgnoreCase("existing") )
    	  port = this.m_existing_lsnr;
      else
    	  port = getListenerPort();
      params.add(new Parameter("port", port));
      
  }


  public void setStepXML(String xmlstr)
  {
	  _stepXML = xmlstr;
  }
  
  @Override
  protected String getLargeJobParameterValue()
  { 
	  // Filled by setStepXML, which submitJob calls before submitting, so it is null until then.
	  return _stepXML; 
  }
   
  @Override
  protected String getLargeJobParameterName()
  {
	 return "xmlInput";
  }


  public String getRequestName() 
  {
    return m_requestName;
  }

  public String getInvoker()
  {
	return m_invoker;
  }
  
	/**
	 * 
	 * Validate the given target name/host creds and ASM creds.
	 *
	 * @param pageInfo	PageInfo object
	 * @param errors	Errors object
	 * @return A boolean object representing status
	 */
  public boolean validateASMComboCreds(PageInfo pageInfo, Hashtable<String,String> errors )
  {
    // Checks host credentials first. verifyCredentials returns a list whose third element is
    // treated as an error message; a non-blank message or any exception stores the text under
    // mainText and stops before the ASM check. On success the result of validateASM is returned.
    String error = null;
    RConfigLogger.debug("Validate Host and ASM Creds");
    try
    {
    	RConfigLogger.debug("Validate Host Creds");
    	ArrayList params = DBVerifyRemoteOp.verifyCredentials( DBVerifyRemoteOp.getRepConnection(pageInfo, false),  this.getHostCredRef(), m_targetName, m_targetType, getLocale());
    	error = (String) params.get(2);

    	// if there is error, stop the process and return to user
    	if(error!=null && error.trim().length() > 0)
    	{
    	      RConfigLogger.error("DBVerifyRemoteOp.verifyCredentials failed: " + error);
    	      errors.put("mainText", error);
    	      return false;
    	}
    }
    catch(Exception e)
    {
      RConfigLogger.error("DBVerifyRemoteOp.verifyCredentials failed: " + e.getMessage());
      errors.put("mainText", e.getMessage());
      return false;
    }
    RConfigLogger.debug("Validate ASM Creds");
    if( !validateASM(pageInfo, errors) )
    	return false;

    return true;
  }
	
	
  /**
   * 
   * Validate the given ASM credentails. If failed, add error message into the errors
   *
   * @param pageInfo	PageInfo object
   * @param errors	Errors object
   * @return A boolean object representing status
   */
  public boolean validateASM(PageInfo pageInfo, Hashtable<String,String> errors )
  {

	  // if request is ConvertToClusteredASM, or the DB uses ASM storage, we need to connect to the ASM instance
	  if ( (getRequestName().equals("ConvertToClusteredASM")) ||
			  getIsASMDatabase()
	     )
	  {
			// Check for ASM existence
		  	if (m_asmTargetName!=null && m_asmTargetType!=null)
		  	{
				// Reached only for ASM conversion or an ASM database whose ASM target name and
				// type initialize found. The ASM credential's user, password and role are used to
				// log in, and a usable connection is kept through setASMConnection for later use.
				// Each failure stores one localized message under mainText and returns false.
				try 
			  	{			
					EMCredentialReference asmCreds =  getASMCredRef();						
					
					DBMetaConnection metaConn = OsmLoginController.getDBMetaConnection(pageInfo, m_asmTargetName, m_asmTargetType, new String(asmCreds.getCredential().getAttributeValue("DBUserName")),
							new String(asmCreds.getCredential().getAttributeValue("DBPassword")), new String(asmCreds.getCredential().getAttributeValue("DBRole")), false, errors);
					// Graceful error, take up by JSP plumbing
					RConfigLogger.debug("DBMetaConnection=" + metaConn);
					// A null meta connection or a null inner connection both give the same
					// ASM_CONNECTION_FAILED message.
					if ( metaConn == null )
					{
						errors.put("mainText", m_rconfigBundle.getString("ASM_CONNECTION_FAILED")) ;
				      	return false;		
					}
					EMConnection emConn = (EMConnection) metaConn.getDBConnection();
					RConfigLogger.debug("ASMConnection=" + emConn);
					if( emConn == null )
					{
						errors.put("mainText", m_rconfigBundle.getString("ASM_CONNECTION_FAILED")) ;
				      	return false;		
					}
			      	// assume that we have obtained the creds for future use
					setASMConnection(emConn);
					return true;  
				} 
				catch (Exception se) 
				{				
					RConfigLogger.debug("Connection to ASM instance failed with exception:",se);
					// Get the display message from NLSID
					MessageFormat msgFmt = new MessageFormat(m_rconfigBundle.getString("ASM_CONNECTION_FAILED_EXCEPTION"));
					Object args[] = { se.getMessage()};
					errors.put("mainText", msgFmt.format(args));
					return false;
				}
		  	} // if asmTarget!=null
		  	else
		  	{
		  	      // Get the display message from NLSID
		  	      errors.put("mainText", m_rconfigBundle.getString("ASM_TARGET_NOT_CONFIGURED")) ;
		  	      return false;
		  	}
	  }
      // Requests that are not ASM conversion, for a database that is not ASM, pass without
      // connecting.
      return true;

  }  
  
  /**
   * This method should return the EMD Client used for job execution
   * @return The EMD Client object
   */
  protected RemoteCtrl getEMDClientForJobExecution() throws Exception
  {
	  // Only the first job target is used to create the remote client. A null client is turned
	  // into a StepExecutionException.
	  Target[] jobtargets = getTargets();
	  RConfigLogger.debug("jobtarget name="+jobtargets[0].getName());
	  RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(m_repConn,jobtargets[0].getName(), jobtargets[0].getType());
	  if (client == null)
	  {
		  throw new StepExecutionException("EMDClient not available");
	  }
	  
	  RConfigLogger.debug("EMDURL for Agent="+client.getAgent().getEMDUrl());
	  return client;
  }
  
  /**
   * Call super classes method to actually submit the job.
   * @return The execution id, or the job id if there is no execution id.
   */
  public String submitJob(Step step,  boolean bAdjustedExeTarget) throws Exception
  {
	  // The steps run in order. The client is resolved first. Unless the execution target was
	  // already adjusted, the SID for the agent's host is set on the step before its XML is
	  // captured. Database, monitoring and Windows security key files are pushed for every request
	  // except ASM conversion. The ASM key file is pushed for ASM databases and ASM conversion.
	  // Returns the execution id when there is one, otherwise the job id.
	  RemoteCtrl client = getEMDClientForJobExecution();
	  if(!bAdjustedExeTarget)
	  {
		  String host=client.getAgent().getHost();
		  setTargetSID(m_repConn,host,step);
	  }
	  setStepXML(step.toXML());
	  
      if(!step.getRequestName().equals("ConvertToClusteredASM"))
      {
    	  RConfigUtil.performRemotePut(client, this, step.getDBCredentials().getLocalKeyFile(), step.getDBCredentials().getRemoteKeyFile());
    	  if(step.getDbMonitoringCredentials() !=null)
    	  {
    		  RConfigUtil.performRemotePut(client, this, step.getDbMonitoringCredentials().getLocalKeyFile(), step.getDbMonitoringCredentials().getRemoteKeyFile());
    	  }
          if(step.getWindowsSecurityCreds() !=null)
          {
              RConfigUtil.performRemotePut(client, this, step.getWindowsSecurityCreds().getLocalKeyFile(), step.getWindowsSecurityCreds().getRemoteKeyFile());
          }
    	 }
      if (getIsASMDatabase() || step.getRequestName().equals("ConvertToClusteredASM"))
      {
    	  RConfigLogger.debug("ASM Database, hence put rconfig_asm.key also");
    	  RConfigUtil.performRemotePut(client, this, step.getASMCredentials().getLocalKeyFile(), step.getASMCredentials().getRemoteKeyFile());
      }
      String jobId = submitJob();
      String execId = getExecId();
      if( execId!=null)
    	  return execId;
      
      return jobId;
      
  }
  
  public void setTargetSID(Connection conn, String host, Step step) throws StepExecutionException
  {
	  RConfigLogger.debug("Agent host="+host);
	  // The returned pair holds the local member in the first slot and its SID in the second. A
	  // null SID means the database has no local instance on that host, so the step is refused.
	  String[] member = ClusterUtil.getLocalMemberForTarget(conn,getTargetName(),getTargetType(), host,"SID");
	  RConfigLogger.debug("Agent host="+host+" relate local member="+member[0]+" SID="+member[1]);
	  if(member[1]==null)
	  {
		  throw new StepExecutionException("Incorrect Agent selected for execution of this step. There is no local instance running for this database on host="+host);
	  }
	  step.setExecutionSID(member[1]);
  }

  public String getAgentHome()
  {
	  return this.m_agentHome;
  }
  
  protected void setAgentHome(String agentHome)
  {
	  this.m_agentHome=agentHome;
  }
  
  public void setCancelUrl(String cancelUrl)
  {
	  this.m_cancelUrl = cancelUrl;
  }
  
  public String getCancelUrl()
  {
	  return m_cancelUrl;
  }

/* The detail information about the listener and storage locations*/
public String getLsnrType()
{
    // Derived once and cached: no running cluster listener gives "new", otherwise "existing".
    // setLsnrType overrides it.
    if (m_lsnrType == null)
    {
        if(getIsListenerNotExisting())
            m_lsnrType = "new";

        else
            m_lsnrType = "existing";
    }

    return m_lsnrType;
}
public void setLsnrType(String lsnrtype)
{
    m_lsnrType=lsnrtype;
}

public String getListenerPort(){
	return m_listenerPort;
}

public void setListenerPort(String listenerPort)
{
	// The value is trimmed, so it must not be null.
	m_listenerPort = listenerPort.trim();
}

public boolean getIsListenerNotExisting()
{
	return !m_clusterListenerRunning;
}


public String getDbAreaType() {
    RConfigLogger.debug("present dbAreaType="+m_dbAreaType);
    // Derived once and cached: shared database storage gives "existing", otherwise "new".
    if (m_dbAreaType == null) {
        if (getIsDBStorageShared())
          m_dbAreaType = "existing";
        else
          m_dbAreaType = "new";
    }
    RConfigLogger.debug("returning dbAreaType="+m_dbAreaType);
    return this.m_dbAreaType;
  }

  public void setDbAreaType(String dbareaType)
  {
      RConfigLogger.debug("setting dbAreaType="+dbareaType);
      m_dbAreaType = dbareaType;
  }


public String getRecoveryAreaType()
{
    // Derived once and cached like the database area type: shared recovery storage gives
    // "existing", otherwise "new".
    if (m_recoveryAreaType==null)
    {
        if (getIsRecStorageShared())
          m_recoveryAreaType = "existing";
        else
          m_recoveryAreaType = "new";
    }

    return this.m_recoveryAreaType;
}

public void setRecoveryAreaType(String recareaType)
{
    m_recoveryAreaType = recareaType;
}


public String getRecoveryArea() {
  // A path is returned only for type "new" and a non-empty stored value; every other case gives
  // null.
  if (getRecoveryAreaType().equals("new"))
  {
    if (m_recoveryArea!=null&&m_recoveryArea.length()!=0)
    {
      return m_recoveryArea;
    }
    else
      return null;
  }
  else
    return null;
  }

  public void setRecoveryArea(String recoveryArea) {
    // With type "existing" the stored area is cleared, so the type must be set before the path. A
    // "new" path is stored trimmed.
    if (getRecoveryAreaType().equals("new"))
      m_recoveryArea = (recoveryArea!=null)?recoveryArea.trim():null;
    else
      m_recoveryArea=null;
  }

  public String getDatabaseArea() {
    if (getDbAreaType().equals("new"))
    {
	RConfigLogger.debug("getDatabaseArea="+m_databaseArea);
      if (m_databaseArea!=null&&m_databaseArea.length()!=0)
      {
        return m_databaseArea;
      }
      else
        return null;
    }
    else
    {
	RConfigLogger.debug("returning null for existing");
      return null;
    }
  }

  public void setDatabaseArea(String databaseArea) {
	  RConfigLogger.debug("setDatabaseArea="+databaseArea);
    // Stored as given, without trimming, unlike the recovery area.
    m_databaseArea = databaseArea;
  }

public String getRConfigCommand()
{
	// The OS is compared case-insensitively: Windows gets a backslash path ending in rconfig.bat,
	// and any other value, Linux included, gets the slash path. m_targetOS must be set, which
	// initialize does. The field is read directly here, so the getOpOracleHome fallback does not
	// apply.
	String command =  m_opOracleHome + "/bin/rconfig";
	if (m_targetOS.equalsIgnoreCase("Windows"))
	{
	    command =m_opOracleHome + "\\bin\\rconfig.bat";
	}
	else if (m_targetOS.equalsIgnoreCase("Linux"))
	{
		command =m_opOracleHome + "/bin/rconfig";
	}
	RConfigLogger.debug("rconfig command="+command);
	return command;
}

public boolean isUserHavingConfigTgtPrivs() {
	 return userHaveConfigTargetPrivs;
}

public String getTargetOS()
{
	return m_targetOS;
}

/*Getter and Setter for Windows Check in RconfigPrepare*/
public String getSelectedTarget() {
	return m_selectedTarget;
}

public void setSelectedTarget(String selectedTarget) {
	this.m_selectedTarget = selectedTarget;
}

public String getSelectedType() {
	return m_selectedType;
}

public void setSelectedType(String selectedType) {
	this.m_selectedType = selectedType;
}

// Manual ASSM Support
public boolean getIsASSMConfigured()
{
    return m_isASSMConfigured;
}

public void setIsASSMConfigured(boolean isASSMConfigured)
{
     this.m_isASSMConfigured = isASSMConfigured;
}

public String getTbsASSMManual()
{
    return m_tbsASSMManual;
}

public void setTbsASSMManual(String tbsASSMManual)
{
     this.m_tbsASSMManual = tbsASSMManual;
}

// Database Monitoring user 
public String getTargetMonitoringUser()
{    
	return this.m_dbMonitoringUser;
}

public String getTargetMonitoringPassword()
{
	return this.m_dbMonitoringPwd;
}

public String getTargetMonitoringRole()
{
  return m_dbMonitoringRole;
}

// Rconfig Version
public String getRconfigVersion()
{
    return m_rconfigVersion;
}
public void setRconfigVersion( String rconfigVersion)
{
    m_rconfigVersion = rconfigVersion;
}

// Rconfig RIM Support
public String getDiskGroupDiscoveryString()
{
    return m_diskGroupDiscoveryString;
}

public Vector<String> getDbSrvPools()
{
  return dbSrvPools;
}

public String getServerpoolsDisplay()
{
    String pools = "";
    // Joins the pools with ", ", for example a, b and c give "a, b, c". A null or empty vector
    // gives an empty string.
    if (dbSrvPools == null || dbSrvPools.size() == 0) return pools;
    for (int i=0; i < dbSrvPools.size(); i++)
    {
        pools += dbSrvPools.get(i);
        if(i < dbSrvPools.size() - 1)
            pools += ", ";
    }
    return pools;
}

public void setDiskGroupDiscoveryString(String diskGroupDiscoveryString)
{
    m_diskGroupDiscoveryString = diskGroupDiscoveryString;
}

/* Set this to either "ASM" or "CFS"
 * depending on whether ASM is going to be used. Appropriate setting already done when
 * an existing instance using ASM is being used.
 * */
public void setStorageType(String storageType)
{
	m_storageType = storageType;
}

public String getStorageType()
{
	return m_storageType;
}

/* Uses the asmStorage flag to set the storageType accordingly
 * If user did not choose to set the asmStorage flag, then will
 * set the StorageType based on whether the user's DB is ASM or not.
 */
public void setAsmStorage(boolean asmStorage)
{
    // An ASM database always stays ASM here; only a database that is not ASM with the flag false
    // becomes CFS.
    if (asmStorage)
      m_storageType = "ASM";
    else if (m_isASMDatabase)
      m_storageType = "ASM";
    else  
      m_storageType = "CFS";
}

/* Test if the current target's storage is ASM.
 * Will be able to use this after "setAsmStorage" has been called and
 * serve as the authoritative boolean for any further logic
 */

public boolean isAsmStorage() {
	// The comparison is case-sensitive, unlike getIsASMDatabase, so "asm" set through
	// setStorageType is not ASM here.
	if (m_storageType != null && m_storageType.equals("ASM")) {
		return true;
	}
	return false;
}


public void setASMConnection(EMConnection asmConn)
{
	m_asmConn = asmConn;
}

public EMConnection getASMConnection()
{
	return m_asmConn;
}


public void setMoveDGBrokerFiles(String moveDGBrokerFiles)
{
	m_moveDGBrokerFiles = moveDGBrokerFiles;
}

public String getMoveDGBrokerFiles()
{
	return m_moveDGBrokerFiles;
}

public void setSkipPreConfigChecks(String skipPreConfigChecks)
{
	m_skipPreConfigChecks = skipPreConfigChecks;
}

public String getSkipPreConfigChecks()
{
	return m_skipPreConfigChecks;
}

public String getDBStatus()
{
	return m_DBStatus;
}

public boolean getIsRedoApplyON()
{
	return m_isRedoApplyON;
}

public boolean getStandbyFileManagement()
{
    return m_standby_file_management;
}


public boolean isRealTimeQueryModeON()
{
        return m_isRealTimeQueryModeON ;
}

public String getCurrentDBStatus()
{
	RConfigLogger.debug("getCurrentDBStatus : Start");
	String currentDBStatus = null;
	try
	{
		 // Runs a new status query on the target connection and does not update m_DBStatus. It
		 // returns null when there is no row or on any error, which is only logged.
		 ArrayList tempList  = (ArrayList) ConvertUtil.executeQuery(m_targetConn, "SELECT STATUS FROM V$INSTANCE", null);
		 if (tempList != null &&  tempList.size() > 3)
		 {
		   String row[]  = (String[]) tempList.get(3);
		   currentDBStatus  = row[0];
		   RConfigLogger.debug("Current DBStatus :" +currentDBStatus);
		 }
		}
		catch (Exception e)
		{
			RConfigLogger.error("getCurrentDBStatus : failed :ERROR" + e.getMessage());
		}
	RConfigLogger.debug("getCurrentDBStatus : End<<");
	return currentDBStatus;
}
	   
public void prepareStandbyDB()  throws Exception
{
	PreparedStatement stmt = null;
	try
	{
		// Redo apply is stopped before the database is opened. Versions below 21 go through
		// RConfigUtil, which also receives whether the version is below 11.2, and 21 and later go
		// through DGUtil.
		boolean isPre112 = VersionUtil.compareVersion(getDbVersion(), "11.2") < 0;
        boolean isPre21c = VersionUtil.compareVersion(getDbVersion(), "21") < 0;
        if (isPre21c) {
        	RConfigUtil.stopRedoApply(m_targetConn, getDbUniqueName(),isPre112);
        } else {
        	DGUtil.stopRedoApply(m_targetConn, getDbUniqueName());
        }
		stmt = m_targetConn.prepareStatement("alter database open");
		stmt.executeUpdate();
	}
	catch (Exception e)
	{
		RConfigLogger.error(e.getMessage());
		RConfigLogger.debug("prepareStandbyDB : failed :ERROR",e);
		// Failures are logged and rethrown, like restoreStandbyDB, so callers can tell that the
		// standby was not opened.
		throw e;
	}
	finally
	{
	  	// The statement is closed whether or not the open succeeded.
	  	if ( stmt != null )
	  		JDBCUtil.close(stmt);
	}
}

public void restoreStandbyDB()  throws Exception
{
	try
	{
		// Restarts redo apply with the same version split as prepareStandbyDB. It does not change
		// the database's open mode.
		boolean isPre112 = VersionUtil.compareVersion(getDbVersion(), "11.2") < 0;
        boolean isPre21c = VersionUtil.compareVersion(getDbVersion(), "21") < 0;
        if (isPre21c) {
        	RConfigUtil.startRedoApply(m_targetConn, getDbUniqueName(), isPre112);
        } else {
        	DGUtil.startRedoApply(m_targetConn, getDbUniqueName());
        }
	}
	catch (Exception e)
	{
		RConfigLogger.error(e.getMessage());
	     RConfigLogger.debug("restoreStandbyDB : failed :ERROR",e);
	     throw e;
	}
}


public void setServerPoolList(ArrayList serverPoolList)
{
  this.m_serverPoolList = serverPoolList;
}

public ArrayList getServerPoolList()
{
  return m_serverPoolList;
}

public ArrayList getSelectedServerPoolList()
{
  // Same rules as getSelectedHostList: a new list in pool-list order, null for a null pool list,
  // and errors logged with the partial list returned.
  ArrayList selectedServerPoolList = new ArrayList();
  try
  {
    if (m_serverPoolList ==null)
      return null;
    for( int i = 0; i <m_serverPoolList.size(); i++)
    {
        if (((ServerPoolListItem) m_serverPoolList.get(i)).getSelected() )
          selectedServerPoolList.add((ServerPoolListItem) m_serverPoolList.get(i));
    }
    RConfigLogger.debug("size of selectedServerPoolList ="+selectedServerPoolList.size());
  }
  catch (Exception e)
  {
    RConfigLogger.error("Exception: RconfigObject.selectedServerPoolList(): " +
        e.getMessage()
    );
  }
  return selectedServerPoolList;
}

public void setSelectedServerPoolList(ArrayList selectedServerPoolListItems)
{
  try
  {
    if (m_serverPoolList ==null)
      return;
    for( int i = 0; i < m_serverPoolList.size(); i++)
    {
        ServerPoolListItem oItem= ( ServerPoolListItem) m_serverPoolList.get(i);
        // Each pool is selected exactly when the passed list contains it; unlike the host version,
        // no item is forced on.
        if( selectedServerPoolListItems.contains( oItem) )
            oItem.setSelected(true);
        else
          oItem.setSelected(false);
        RConfigLogger.debug("#######setting Host="+oItem.getName()+" Cardinality="+oItem.getCardinality()+" selected="+oItem.getSelected());
    }
  }
  catch (Exception e)
  {
    RConfigLogger.error("Exception: RconfigObject.setSelectedServerPoolListItems(): " +
        e.getMessage() 
    );
  }
}

public void setServerPoolListItemSelection(ServerPoolListItem item, boolean selected)
{
  RConfigLogger.debug("Size of hostlist:" + m_serverPoolList.size());
  // At most one pool changes, the first whose name matches.
  for( int i = 0; i <m_serverPoolList.size(); i++)
    {
      if ( ((ServerPoolListItem) m_serverPoolList.get(i)).getName() == item.getName() )
      {
        ((ServerPoolListItem) m_serverPoolList.get(i)).setSelected(selected);
        break;
      }
    }
}

public boolean isServerPoolSelected(String host)
{
    // Returns true only when a selected pool's name equals the argument exactly.
    for(int i=0; i<m_serverPoolList.size(); i++)
    {
      if (((ServerPoolListItem) m_serverPoolList.get(i)).getSelected())
      {
        if( ((ServerPoolListItem)m_serverPoolList.get(i)).getName().equals(host))
          return true;
      }

    }
    return false;
}

public String getDbManagedType()
{
  return m_dbManagedType;
}
  
public void setDbManagedType(String dbManagedType)
{
  m_dbManagedType= dbManagedType;
}

public String getIs112DBOrHigher()
{
  // Returns "true" or "false" from the flag computed in initialize, not recomputed here.
  return String.valueOf(m_is112DBOrHigher);
}

public String getIs11202DBOrHigher()
{
  // Unlike getIs112DBOrHigher, this recomputes from m_dbVersion on every call and stores the
  // result.
  m_is11202DBOrHigher = isDB11202orHigher();
  return String.valueOf(m_is11202DBOrHigher);
}

public String getPrimaryDBTargetName()
{
  return m_primaryDBTargetName;
}

public void setPrimaryDBTargetName(String primaryDBTargetName)
{
  m_primaryDBTargetName = primaryDBTargetName;
}

public String getPrimaryDBTargetType()
{
  return m_primaryDBTargetType;
}

public void setPrimaryDBTargetType(String primaryDBTargetType)
{
  m_primaryDBTargetType = primaryDBTargetType ;
}

public void setDgBrokerStart(String dgBrokerStart)
{
  m_dgBrokerStart =  dgBrokerStart;
}

public String getDgBrokerStart()
{
  return m_dgBrokerStart;
}

public boolean isMaxProtectionModeEnabled()
{
    return m_maxProtectionModeEnabled;
}

public void setPrepareConfigMode(boolean preRconfigMode)
{
    m_prepareRconMode = preRconfigMode;
}

public boolean isPrepareConfigMode()
{
    return m_prepareRconMode;
}

public EMCredsSegmentBean getASMCredsSegmentBean() {
	return m_asmEMCredsSegmentBean;
 }
  
public EMCredentialReference getASMCredRef() {
	// When the segment bean exists, its current reference takes precedence. With no bean, or when
	// the bean throws a credential exception, the stored m_asmEMCredRef is returned, which may be
	// null.
	try
	{
		if( (m_asmEMCredsSegmentBean != null) )
		{
			return m_asmEMCredsSegmentBean.getCredentialReference();
		}
	}
	catch (EMCredentialException e)
	{
		RConfigLogger.error("RconfigObject.getASMCredRef() EMCredentialException: " + e);
	}

	return m_asmEMCredRef;
  }
  
public void setASMCredRef(EMCredentialReference credentialReference) {
	m_asmEMCredRef = credentialReference;
}

public EMCredsSegmentBean getWinSvcCredsSegmentBean() {
    return m_winSvcEMCredsSegmentBean;
}

public EMCredentialReference getWinSvcCredRef() {
  // Same precedence as getASMCredRef: the Windows service bean's reference first, then the stored
  // reference.
  try
  {
    if( (m_winSvcEMCredsSegmentBean != null) )
    {
      return m_winSvcEMCredsSegmentBean.getCredentialReference();
    }
  }
  catch (EMCredentialException e)
  {
    RConfigLogger.error("RconfigObject.getWinSvcCredRef() EMCredentialException: " + e);
  }

  return m_winSvcEMCredRef;
  }

public void setWinSvcCredRef(EMCredentialReference credentialReference) {
    m_winSvcEMCredRef = credentialReference;
}

/**
 * These three names identify the host, ASM and Windows service segment beans created in
 * initEMCredsSegmentBean.
 */
public static final String CREDS_INSTANCE_RCONFIG_HOST = "rconfigHostCreds" ;
	  
  public static final String CREDS_INSTANCE_RCONFIG_ASM = "rconfigAsmCreds" ;
  
  public static final String CREDS_INSTANCE_RCONFIG_WINSVC = "rconfigWinSvcHostCreds" ;
  
  public static final String RIM_CATEGORY_POOL = "ora.rim.category" ;
  public static final String CREDS_SET_NORMAL_HOST_CREDS = "HostCredsNormal" ;
 
  protected EMCredsSegmentBean m_asmEMCredsSegmentBean = null;
  
  protected EMCredentialReference m_asmEMCredRef = null;
  
  protected EMCredsSegmentBean m_winSvcEMCredsSegmentBean = null;
  protected EMCredentialReference m_winSvcEMCredRef = null;

  /**
   * It initializes the Host, Windows service and ASM Credentials Segment Beans.
   * 
   * @return null for success or error string otherwise
   */
  @Override
  public String initEMCredsSegmentBean(EMConnection repConn)
  {
        // Load properties file
        ResourceBundle bundle = ResourceBundle.getBundle(RconfigMsg.class.getName(), getLocale());
    
        // Each bean is created only while its field is null, so repeated calls keep existing
        // beans. The order is host, then Windows service, then ASM, and the ASM bean is made only
        // when an ASM target was found. The first failure returns its message and leaves later
        // beans uncreated; null means every needed bean is ready.
        String error = null;
        
        // Instantiate credentials segment bean and initialize the default values
        
        // Host credentials segment bean
        if (m_hostEMCredsSegmentBean == null)
        {
            try
            {
                RConfigLogger.debug("Creating new rconfig host creds bean.");
                // Instantiate credentials segment bean and initialize the default values
                m_hostEMCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(CREDS_INSTANCE_RCONFIG_HOST);
                
                RConfigLogger.debug("Initializing rconfig host creds bean.");
        
                m_hostEMCredsSegmentBean.setTitle(bundle.getString("HOST_CREDENTIALS") );
                m_hostEMCredsSegmentBean.setInstruction(bundle.getString("OS_CREDENTIALS_RCONVERT") );
                m_hostEMCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                
                // Hardcode to TARGETS. Actually this name is not used. This is only for displaying a GUI component in UI
                m_hostEMCredsSegmentBean.setStripeName("TARGETS");
                m_hostEMCredsSegmentBean.setAuthenticatingTargetType("host");
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();                
                m_hostEMCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred); 
                m_hostEMCredsSegmentBean.setActivity(activity);
                RConfigLogger.debug("Target Name = " + getTargetName() + " Target Type = " + getTargetType());
                m_hostEMCredsSegmentBean.setTarget(getTargetName(), getTargetType());
                m_hostEMCredsSegmentBean.setPasswordVerificationAllowed(true);
                m_hostEMCredsSegmentBean.setAlwaysSaveNewCred(true);
                RConfigLogger.debug("Applying new settings.");
                m_hostEMCredsSegmentBean.applyInputSettings();

                // Use the credential set
                EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
                // The host bean defaults to the preferred DBHostCreds credential set for the
                // target's type.
                EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(getTargetType(), "DBHostCreds", extraInfo, activity);
                m_hostEMCredsSegmentBean.setCredentialReference(credRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            }
            catch (EMCredentialException e)
            {
                RConfigLogger.error("RconfigObject initEMCredsSegmentBean(): " + e);
                error = e.getMessage();
                return error;
            }
            catch (Exception ex)
            {
                RConfigLogger.error("RconfigObject initEMCredsSegmentBean(): " + ex);
                error = ex.getMessage();
                return error;
            }
        }
      
        //Windows Service Credentials Section
        if (m_winSvcEMCredsSegmentBean == null )
        {
          try
          {
              RConfigLogger.debug("Creating new rconfig winsvc host creds bean.");

              // Instantiate credentials segment bean and initialize the default values
              m_winSvcEMCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(CREDS_INSTANCE_RCONFIG_WINSVC);
              
              RConfigLogger.debug("Initializing rconfig winsvc host creds bean.");
      
              m_winSvcEMCredsSegmentBean.setTitle(bundle.getString("WINSVC_HOST_CREDS") );
              m_winSvcEMCredsSegmentBean.setInstruction(bundle.getString("WINSVC_HOST_CREDS_INSTR") );
              m_winSvcEMCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              m_winSvcEMCredsSegmentBean.setStripeName("TARGETS");
              m_winSvcEMCredsSegmentBean.setAuthenticatingTargetType("host");
              //Windows cred-set should not be shown
              m_winSvcEMCredsSegmentBean.setNewCredAllowed(true);
              // The Windows service bean searches by credential name only and gets an empty set
              // list, so users pick or enter a named credential.
              m_winSvcEMCredsSegmentBean.setSearchByCredName(true);
              m_winSvcEMCredsSegmentBean.setSearchByCredSet(false);
              m_winSvcEMCredsSegmentBean.setSupportedCredSets(new String[] {});
              m_winSvcEMCredsSegmentBean.setShowTestButton(false);
              
              EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();                
              m_winSvcEMCredsSegmentBean.setActivity(activity);
              m_winSvcEMCredsSegmentBean.setTarget(getTargetName(), getTargetType());
              m_winSvcEMCredsSegmentBean.setAlwaysSaveNewCred(true);
              RConfigLogger.debug("Applying new settings.");
              m_winSvcEMCredsSegmentBean.applyInputSettings();
          }
          catch(EMCredentialException e)
          {
              RConfigLogger.error("RconfigObject initEMCredsSegmentBean(): " + e);
              error = e.getMessage();
              return error;
          }
          catch (Exception ex)
          {
              RConfigLogger.error("RconfigObject initEMCredsSegmentBean(): " + ex);
              error = ex.getMessage();
              return error;
          }
        } 
        
        //ASM Credentials section
        if (m_asmEMCredsSegmentBean == null && m_asmTargetName!=null && m_asmTargetType!=null) {
            try
            {
                RConfigLogger.debug("Creating new rconfig asm creds bean.");
                // Instantiate credentials segment bean and initialize the default values
                m_asmEMCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(CREDS_INSTANCE_RCONFIG_ASM);
            
                RConfigLogger.debug("Initializing rconfig asm creds bean.");
    
                m_asmEMCredsSegmentBean.setTitle(bundle.getString("ASM_CREDENTIALS") );
                m_asmEMCredsSegmentBean.setInstruction(bundle.getString("ASM_CREDENTIALS_RCONVERT") );
                m_asmEMCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            
                // Hardcode to TARGETS. Actually this name is not used. This is only for displaying a GUI component in UI
                m_asmEMCredsSegmentBean.setStripeName("TARGETS");
                m_asmEMCredsSegmentBean.setAuthenticatingTargetType("osm_instance");
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();                
                m_asmEMCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred); 
                m_asmEMCredsSegmentBean.setActivity(activity);
                RConfigLogger.debug("ASM Target Name = " + m_asmTargetName + " ASM Target Type = " + m_asmTargetType);
                m_asmEMCredsSegmentBean.setTarget(m_asmTargetName, m_asmTargetType);
                m_asmEMCredsSegmentBean.setPasswordVerificationAllowed(true);
                m_asmEMCredsSegmentBean.setAlwaysSaveNewCred(true);
                RConfigLogger.debug("Applying new settings.");
                m_asmEMCredsSegmentBean.applyInputSettings();

                // Use the credential set
                EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
                // The ASM bean defaults to the ASMCredsSYSASM credential set for the ASM target
                // type.
                EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(m_asmTargetType, "ASMCredsSYSASM", extraInfo, activity);
                m_asmEMCredsSegmentBean.setCredentialReference(credRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            }
            catch (EMCredentialException e)
            {
                RConfigLogger.error("RconfigObject initEMCredsSegmentBean(): " + e);
                error = e.getMessage();
                return error;
            }
            catch (Exception ex)
            {
                RConfigLogger.error("RconfigObject initEMCredsSegmentBean(): " + ex);
                error = ex.getMessage();
                return error;
            }  
        }
        
        return null;
   }


/**
 * Used from the pre-processor to handle the form input such as AJAX.  Stores the AJAX 
 * form input to Credential bean for JSP to process later on.
 * 
 * @throws EMCredentialException If failure occurred during processing
 * @throws SQLException If failure occurred during processing
 */
 @Override
 public void handleCredsBeanSelection() throws EMCredentialException, SQLException
 {
     // Invoke the parent to handle the host cred
     super.handleCredsBeanSelection();

     // A new host credential whose name already exists is rejected with a localized SQLException.
     if(getHostCredRef().getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
     {
       EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)getHostCredRef();
       String credName = newCredRef.getCredentialInfo().getCredName();
       if(DBVerifyRemoteOp.checkNameCredExist(credName))
       {
          MessageFormat msgFmt = new MessageFormat(m_rconfigBundle.getString("NAMED_CRED_EXISTS_ERROR"));
          Object args[] = {credName};
          throw new SQLException(msgFmt.format(args));
       }
     }

     EMCredsSegmentBean credsSegmentBean = getASMCredsSegmentBean();
     // ASM handling is skipped when there is no ASM bean, or for ConvertToRAC without ASM storage.
     // Otherwise the bean's reference is stored in m_asmEMCredRef and a duplicate new name is
     // rejected the same way.
     if((credsSegmentBean == null) || 
        (getRequestName().equals("ConvertToRAC") && !isAsmStorage())) {
		return;
     }
     m_asmEMCredRef = credsSegmentBean.getCredentialReference();
     if(m_asmEMCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
       EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)m_asmEMCredRef;
       String credName = newCredRef.getCredentialInfo().getCredName();
       if(DBVerifyRemoteOp.checkNameCredExist(credName)) {
          MessageFormat msgFmt = new MessageFormat(m_rconfigBundle.getString("NAMED_CRED_EXISTS_ERROR"));
          Object args[] = {credName};
          throw new SQLException(msgFmt.format(args));
       }
     }
 }
 
 public void handleWindowsServiceCredsSelection() throws EMCredentialException, SQLException
 {
   // Get the security context
   EMSecurityContext sc = EMSecurityContext.getSecurityContext();
   // Returns quietly without a security context, without a Windows service bean, or for
   // ConvertToRAC when isWinSecHome is false.
   if (sc == null) { return; }
   
   // Get the DB connection and credential service from the security context
   Connection conn = EMSecurityContext.getConnection();
   EMCredentialService cs = EMSecurityContext.getCredentialService();
   
   String cred_guid = null ;
   // Get Windows service credentials 
   EMCredsSegmentBean credsSegmentBean = getWinSvcCredsSegmentBean();
   if( (credsSegmentBean == null) || (getRequestName().equals("ConvertToRAC") && !isWinSecHome()) )
   {
     return;
   }
   m_winSvcEMCredRef = credsSegmentBean.getCredentialReference();
   
   if(m_winSvcEMCredRef != null)
   {
       // The credential's user must be present and equal getWinSvcUser exactly, so "Dom\User" does
       // not match "DOM\User".
       String user = m_winSvcEMCredRef.getCredential().getTargetUsername();
       if(user == null)
       {
         throw new SQLException(m_rconfigBundle.getString("WINDOWS_SECURITY_CREDS_REQUIRED"));
       }
       if(!getWinSvcUser().equals(user))
       {
         MessageFormat msgFmt = new MessageFormat(m_rconfigBundle.getString("WINDOWS_SECURITY_CREDS_WRONG_USERNAME"));
         Object args[] = {user,getWinSvcUser()};
         throw new SQLException(msgFmt.format(args));
       }
       if (m_winSvcEMCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
       {
         EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)m_winSvcEMCredRef;
         String credName = newCredRef.getCredentialInfo().getCredName();
         if(DBVerifyRemoteOp.checkNameCredExist(credName))
         {
           MessageFormat msgFmt = new MessageFormat(m_rconfigBundle.getString("NAMED_CRED_EXISTS_ERROR"));
           Object args[] = {credName};
           throw new SQLException(msgFmt.format(args));
         }
       }
       
       // Saves at most once per object and only when the user chose to save and the reference has
       // no GUID yet; the commit happens right away.
       if (!isWindowsCredsSaved && credsSegmentBean.isSaveCredSelected()   && (m_winSvcEMCredRef.getReferenceGuid() == null))
       {
         cred_guid = cs.saveCredentialReference(conn, m_winSvcEMCredRef);
         conn.commit();
         isWindowsCredsSaved = true;
       }
    }
 }
 
 
 @Override
 public void setDBCredRef(EMCredentialReference dbCreds) {
	 m_dbCredRef = dbCreds;
 }
 
 @Override
 public String getHostUserName() {
	 return  super._getHostUserName();
 }
 
 @Override
 protected void addJobCredentials(Target[] targets, Job job)  {
	    // Every target gets the host credential. All requests except ConvertToClusteredASM also
	    // get the database credential.
	    for (int i = 0; i < targets.length; i++)
	    {
	      Target target = targets[i];
	      job.addJobCredential(target, "hostCreds", m_hostEMCredRef);
	      
	   	  if (!"ConvertToClusteredASM".equals(getRequestName()) ) {
	   		job.addJobCredential(target, "dbCreds", m_dbCredRef);
	   	  }
	    }
 }
 
 @Override
 public void saveCredentials() throws EMCredentialException, SQLException 
 {
	    // Returns quietly without a security context or credential service. The host reference
	    // must be non-null, since its GUID is read.
	    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
	    if (sc == null) { return; }

	    Connection conn = EMSecurityContext.getConnection();
	    EMCredentialService cs = EMSecurityContext.getCredentialService();
	    if (cs == null) { return;}

	    m_hostEMCredRef = getHostCredRef();
	    if (m_hostEMCredRef.getReferenceGuid() == null)
	      cs.saveCredentialReference(conn, m_hostEMCredRef);
	    
	    // References that already have a GUID are not saved again. A null ASM reference is
	    // skipped, and the database reference is skipped for ConvertToClusteredASM. A single
	    // commit covers all of them.
	    m_asmEMCredRef = getASMCredRef();
	    if((m_asmEMCredRef != null) && (m_asmEMCredRef.getReferenceGuid() == null)) 
	    {
	    	cs.saveCredentialReference(conn, m_asmEMCredRef);
	    }
	    if(!"ConvertToClusteredASM".equals(getRequestName())) {
	   	 if (m_dbCredRef != null){
	   		 if (m_dbCredRef.getReferenceGuid() == null)
	   			 cs.saveCredentialReference(conn, m_dbCredRef);
	   	 }
	    }
	    
	    conn.commit();
 } 
 
   public void setRacOneServiceName(String m_racOneServiceName) 
  {
    this.m_racOneServiceName = m_racOneServiceName;
  }

  public String getRacOneServiceName() 
  {
    return m_racOneServiceName;
  }
  
  public void setRacOne(boolean racOne) 
  {
    this.m_racOne = racOne;
  }

  public boolean isRacOne() 
  {
    return m_racOne;
  }
  
  public String getWinSvcUser()
  {
    return m_winSecUser; 
  }
  
  public void setWinSvcUser(String secUser) 
  {
    m_winSecUser = secUser;
  }

 public boolean isWinSecHome()
 {
   // True only for a 12.1 or later database on OS exactly "Windows", with a non-blank service user
   // that is not NT AUTHORITY\SYSTEM in any case. handleWindowsServiceCredsSelection uses this to
   // decide whether ConvertToRAC needs Windows service credentials.
   if(isDB121orHigher() && (m_targetOS != null) && m_targetOS.equals("Windows") && (getWinSvcUser()!=null) && (getWinSvcUser().trim().length()>0) && !getWinSvcUser().trim().equalsIgnoreCase("NT AUTHORITY\\SYSTEM"))
   {
     return true;
   }
   return false;
 }
 
}
