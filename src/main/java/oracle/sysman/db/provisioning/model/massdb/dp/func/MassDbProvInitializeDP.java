package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUniqueSidGenerator;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.PatchPlanParserUtil;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * All procedure I/O goes through inherited helpers: variable get and set, target lists, job log
 * writers and credential lookups. The fields below carry results from one step of execute() to the
 * next, so their values depend on the order in which execute() calls the steps.
 */
public class MassDbProvInitializeDP extends DbProvCommonComputeStep
{
  // Instance vars
  private boolean isWindows = false;
  /**
   * Built once per instance as "MASSDB-" followed by the 32 hex digits of a random UUID with its
   * dashes removed. setSessionTS copies it into SESSION_TS only when that variable is still empty.
   */
  private final String sessionTS = "MASSDB-" + createGuid();
  public static final String VAL_SEP = ",";
  /**
   * Serves both as the only outer key of homeinfoMap in this code and as the deploy type value for
   * single-instance deployments.
   */
  private final String SIDB = "SIDB";
  /**
   * Outer key is always SIDB here. The inner map is filled by getOracleHomeInfo, DB_COMPONENT is
   * added by getGoldImageInfo, and the build methods read it, so it must be populated before any
   * of them runs.
   */
  private Map<String, Map<String, String>> homeinfoMap = new HashMap<String, Map<String, String>>();

  public static final String ORACLE_BASE = "ORACLE_BASE";
  public static final String ORACLE_HOME = "ORACLE_HOME";
  public static final String GI_ORACLE_HOME = "GI_ORACLE_HOME";
  public static final String VERSION = "VERSION";
  public static final String TARGET_HOST_LIST = "TARGET_HOST_LIST";
  /**
   * Its value is the name of the procedure target list to which getOracleHomeInfo adds a host
   * entry carrying the source host credentials.
   */
  public static final String HOST_TARGET_LIST = "CLEANUP_TARGET_LIST";
  public static final String SS_DBA_GRP = "SS_DBA_GRP";
  public static final String SS_OPER_GRP = "SS_OPER_GRP";
  public static final String SS_ASM_GRP = "SS_ASM_GRP";
  public static final String SS_BKP_GRP = "SS_BKP_GRP";
  public static final String SS_DGD_GRP = "SS_DGD_GRP";
  public static final String SS_KMT_GRP = "SS_KMT_GRP";
  public static final String SS_INST_GRP = "SS_INST_GRP";
  public static final String DISK_STRING = "DISK_STRING";
  /**
   * Filled only by parse() from the PATCH_LIST value in the emergency build paths.
   */
  private Map<String, String> nameValueMap = null;
  /**
   * Raw PATCH_LIST text. Unlike other input values it may itself contain '=' characters, which
   * loadDPVariables keeps intact.
   */
  private String patchList = null;
  public static final String DB_COMPONENT = "DB_COMPONENT";
  public static final String HAS_HOME = "HAS_HOME";

  /**
   * Raw input text of the last maintenance window target that setInputData visits, with carriage
   * returns stripped.
   */
  private String mInputData       = null;

  /**
   * Maps a gold image URN, stored as EXTERNAL_ID, to its version ID. setVersionId takes the first
   * row.
   */
  private final String GET_VERSION_IF_SQL                 = "SELECT ID FROM DB_GI_VERSIONS WHERE EXTERNAL_ID = ?";
  /**
   * Returns the name of the host target that the given entity is hosted_by, not a GUID. The
   * parameter is a hex string, which hextoraw converts.
   */
  private final String GET_HOST_GUID_FOR_DB_GUID = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = hextoraw(?) and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID";
  /**
   * Finds the install location of the last successor in the home lineage chain. The chain starts
   * from the home that the target is installed_at, and both placeholders take the same target
   * GUID.
   */
  private final String  GET_DST_HOME_LOCATION = "SELECT PROPERTY_VALUE " +
                                              "FROM MGMT$TARGET_PROPERTIES " +
                                              " WHERE PROPERTY_NAME='INSTALL_LOCATION' " +
                                              " AND TARGET_GUID    = " +
                                              "  (SELECT SUCCESSOR_OH_GUID " +
                                              "  FROM DB_GI_OH_LINEAGE " +
                                              "  WHERE CONNECT_BY_ISLEAF = 1 " +
                                              "    START WITH OH_GUID    = " +
                                              "    (SELECT TARGET_GUID " +
                                              "    FROM MGMT$TARGET " +
                                              "    WHERE TARGET_TYPE = 'oracle_home' " +
                                              "    AND TARGET_NAME   = " + 
                                              "      (SELECT ASSOC_TARGET_NAME " +
                                              "      FROM MGMT$TARGET_ASSOCIATIONS " +
                                              "      WHERE SOURCE_TARGET_TYPE= (select target_type from mgmt_targets where target_guid = ?) " +
                                              "      AND SOURCE_TARGET_NAME  = (select target_name from mgmt_targets where target_guid = ?) " +
                                              "      AND ASSOC_DEF_NAME      = 'installed_at' " +
                                              "      ) " +
                                              "    ) " +
                                              "    CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID " +
                                              "  ) ";

  public static final String SQL_GET_TARGET_TYPE = "SELECT TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=? ";
  /**
   * Picks the install location of OLD_ORACLE_HOME_GUID from the target's most recent lifecycle
   * history row. Both placeholders take the same target GUID.
   */
  private final String  GET_DST_HOME_LOCATION_FOR_ROLLBACK =  "SELECT PROPERTY_VALUE " +
                                                            "FROM MGMT$TARGET_PROPERTIES " +
                                                            "WHERE PROPERTY_NAME='INSTALL_LOCATION' " +
                                                            "AND TARGET_GUID  =  " +
                                                            "(SELECT OLD_ORACLE_HOME_GUID " +
                                                            " FROM DB_GI_TGT_LCM_HISTORY " +
                                                            " WHERE TARGET_GUID = ? " +
                                                            " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) " +
                                                            " FROM DB_GI_TGT_LCM_HISTORY " +
                                                            " WHERE TARGET_GUID = ?) " +
                                                            " )";
  public static final String GET_DATABASE_VERSION = "  SELECT PROPERTY_VALUE " +
                                                    "    FROM MGMT$TARGET_PROPERTIES " +
                                                    "    WHERE PROPERTY_NAME='DBVersion'" +
                                                    "  AND    TARGET_GUID    = ?" ;
  
  /**
   * Unlike the query above, the GUID is bound as a hex string and converted with hextoraw.
   */
  public static final String GET_CLUSTER_VERSION = "  SELECT PROPERTY_VALUE " +
                                                    "    FROM MGMT$TARGET_PROPERTIES " +
                                                    "    WHERE PROPERTY_NAME='CRSVersion'" +
                                                    "  AND    TARGET_GUID    = hextoraw(?)" ;
   /**
    * Reads the database's OracleHome property. getRDBMLocation uses it as the destination of DB
    * rollbacks, meaning the home the database currently reports.
    */
   public static final String GET_RDBMS_HOME_LOCATION = "  SELECT PROPERTY_VALUE " +
                                                    "    FROM MGMT$TARGET_PROPERTIES " +
                                                    "    WHERE PROPERTY_NAME='OracleHome'" +
                                                    "  AND    TARGET_GUID    = ?" ;
   /**
    * Lists targets of the given type whose installed_at association points to the given home GUID.
    */
   private static final String FETCH_INSTANCE_BY_HOME_GUID ="SELECT target.TARGET_NAME INSTANCE " +
														     " FROM MGMT_TARGETS target,GC$ASSOC_INSTANCES ASSOC " +
														     " WHERE  ASSOC.DEST_ME_GUID=?  "+ 
														     " AND ASSOC.ASSOC_TYPE='installed_at'  " +
														     " AND target.TARGET_GUID=ASSOC.SOURCE_ME_GUID "+
														     " AND target.TARGET_TYPE=?";
    /**
     * Oracle home GUIDs left after cloud filtering, set by getOracleHomeInfo. getClusterHost and
     * setDeployType read it, and it stays null when getOracleHomeInfo has not run.
     */
    protected List<String>              guidList            = null ; 
    /**
     * Maps target name to type for every blackout started in this run. It ensures a target named
     * twice in the blackout strings gets a single blackout.
     */
    Hashtable                           blackOutTargets     = new Hashtable();
    public static final String          CLUSTER_NAME        = "CLUSTER_NAME";
    /**
     * Read from MAINTENANCE_WINDOW_ID. Every window-manager lookup in this class uses it.
     */
    protected String                    mMaintenanceWindowId = null;
    protected String                    mMaintenanceWindowPurpose;
    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    protected GIManager mGIManager = null;
        
    protected static final Logger logger = Logger.getLogger(MassDbProvInitializeDP.class);

    /**
     * Refetched by checkIfCDBHomeMatchesVersionID and setPatchingVariables. Unlike
     * mTargetGuidList, it still contains cloud targets.
     */
    protected List<GIMaintenanceWindowTarget> mMaintenanceWindowTargets;
    protected String mNewOracleHomeLocation;
    protected String mImage_id;
    protected String mDeployType;
    /**
     * Target GUIDs of the window minus cloud targets, in window order. The deploy and CDB paths
     * work only on this list.
     */
    protected ArrayList<String> mTargetGuidList;
    protected List<String> mPatchList;
    protected String mNormalCredGuid;
    protected String mNormalCredName;
    protected String mGINormalCredGuid;
    protected String mDBCredGuid;
    protected String mDBCredName;
    protected String winSecCredName = null;
    protected String cdbPrefix;
    protected String cdbName;
    protected String destCdb;
    protected String targetType;
    protected String mRootCredGuid;
    protected String mRootCredName;
    private String mGoldImageUrn;
    /**
     * Accumulates "name:type," entries with a trailing comma per host from addPatchTargetList.
     * setPatchingVariables strips the final comma before splitting.
     */
    private String blackoutTargetListStr= "";
    /**
     * Same format as blackoutTargetListStr, filled by addDBBlackoutTargets with rac_database and
     * instance entries.
     */
    private String blackoutDBTargetListStr = "";
    /**
     * Hosts from the node_list input, split on commas. While it is null or empty, every cluster
     * host is patched and blacked out.
     */
    private List<String> nodeList= null;
    /**
     * Defaults to true and only initLastNodeIncluded clears it. When false, getTargetsList leaves
     * the cluster and osm_cluster targets out of the blackout list.
     */
    private boolean isLastNodeIncluded = true;
    /**
     * Value of startupAfterSwitch. Anything other than "false" adds the database blackout GUIDs to
     * the published blackout list.
     */
    private String startupDatabase = "true";
    private List<String> blackoutTargetList = new ArrayList<String>();
    private List<String> blackoutDBGuidList = new ArrayList<String>();
    private String prefCredSetTargetType = null;
    private String prefCredSetname = null;
    private String prefRootCredSetName = null;
    /**
     * Version of the first source home that reported one, kept for the SIHA upgrade decision.
     */
    private String sourceHomeVersion= null;
    /**
     * Returns oracle.server and/or oracle.crs for a home GUID given as hex. setDeployType reads
     * only the first row.
     */
    private static final String GET_COMPONENT_NAME_SQL = "select component_name from mgmt$oh_component where component_name in('oracle.server','oracle.crs') and target_guid=hextoraw(?)";
    /**
     * The home's CLUSTER_NODES clone property. setDeployType treats a value longer than two
     * characters as a multi-node install.
     */
    private static final String GET_CLUSTER_NODE_SQL = "select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' and target_guid=hextoraw(?)";

    /**
     * DO NOT INVOKE super.setInputData(); from within this method.
     */
    protected void setInputData() throws ProcedureException,SQLException
  {

    String          inputData    = null ;

    // Recreated on each call, so the list reflects only the targets currently in the window.
    mTargetGuidList = new ArrayList<String>(); 


    // Get Input Data from Maintenance Window Manager(MWM)
    List<GIMaintenanceWindowTarget> maintTargets = null;
    // Fetches the targets attached to the window identified by mMaintenanceWindowId.
    maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

    // An empty window stops the step here. execute() rewraps this exception with its own message.
    if(maintTargets.size() <1)
    {
      writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
      throw new ProcedureException("\n No targets are added to the maintenance windows");
    }

    // build the target guid list, skipping cloud targets
    for (GIMaintenanceWindowTarget tgt : maintTargets)
    {
      // Overwritten for every target, so only the last target's text survives. It is taken before
      // the cloud check, so it can come from a target that is then skipped.
      mInputData = tgt.getmInputDataNVP();

      if( mInputData != null )
      {
        // Strips CR so that CRLF text splits cleanly on "\n" later. For example, "IMAGE_ID=5\r"
        // would otherwise yield the value "5\r".
        mInputData = mInputData.replace("\r","");
      }
      String targetGuid = tgt.getmTargetGuid() ;

      // Cloud targets are logged and left out of mTargetGuidList.
      if(PaasApi.isPaasTarget(targetGuid, getConn())) 
      {
        String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
        String message = "\nIgnoring target :" + targetName + " as cloud maintenance operations are not supported on Oracle Cloud";
        writeDebugMsgToJobLog(message);
        continue;
      }
      mTargetGuidList.add(tgt.getmTargetGuid());
    }
  
  }

  /**
   * DO NOT INVOKE super.loadDPVariables(); from within this method.
   */
  protected void loadDPVariables() throws ProcedureException
  {
    // Nothing is loaded when no window target carried input text.
    if(mInputData == null )
      return;
    
    String lines[] = mInputData.split("\n");

    for (String line : lines)
    {
      // String.split drops trailing empty strings, so "NAME=" gives one element and stores NAME
      // with an empty value. "a=b=c" gives three elements and is kept only for PATCH_LIST.
      String[] pair   = line.split("=");
      String name     = "" ;
      String value    = "" ;
      
      if( pair.length == 2 )
      {
        name = pair[0];
        value = pair[1];
      }
      else if(pair.length == 1)  
      {
        name = pair[0];
      }
      else if(pair.length > 2)
      {
        /// This is to avoid the equal to sign present 
        /// in a URI string from breaking the name value parsing. 
        if(pair[0].equalsIgnoreCase("PATCH_LIST")) 
        {
          name = pair[0];
          // Keeps everything after the first '=' so that URIs survive. For example,
          // "PATCH_LIST=x?a=1" yields the value "x?a=1".
          value = line.substring( line.indexOf( "=")+1 );
        } 
        else 
        {
          continue;
        }
      } 
      else 
      {
        continue;
      }
      
      try {
          writeDebugMsgToJobLog("\n\n" + name + " | " + value);
          // Every accepted line is first stored as a procedure variable under its own name. The
          // case-insensitive chain below then mirrors chosen names into fields or into further
          // variables.
          setVariableValue( name, value );

          if(name.equalsIgnoreCase("NEW_ORACLE_HOME_LOCATION") || 
             name.equalsIgnoreCase("NEW_ORACLE_HOME_LIST"))
          {
            // Both input names end up in NEW_ORACLE_HOME_LIST, the variable that the SIDB, SIHA
            // and cluster builders split on commas.
            setVariableValue("NEW_ORACLE_HOME_LIST",value);
            mNewOracleHomeLocation = value;
          }
          else if (name.equalsIgnoreCase("IMAGE_ID"))
          {
            mImage_id = value;
          }
          else if (name.equalsIgnoreCase("NORMAL_CREDS_GUID"))
          {
            mNormalCredGuid = value;
          }
          else if (name.equalsIgnoreCase("GI_NORMAL_CREDS_GUID"))
          {
            mGINormalCredGuid = value;
          }
          else if (name.equalsIgnoreCase("PRIVILEDGE_CREDS_GUID"))
          {
            mRootCredGuid = value;
          }
          else if (name.equalsIgnoreCase("GOLD_IMAGE_URN"))
          {
            mGoldImageUrn = value;
          }
          else if (name.equalsIgnoreCase("node_list"))
          {
            // Stored as a list; addPatchTargetList, validateNodesCluster and addDBBlackoutTargets
            // read it.
            nodeList= DbProvCommonUtil.explodeString(value, ",");
          }
          else if (name.equalsIgnoreCase("startupAfterSwitch")){
            startupDatabase = value;
          }
          else if(name.equalsIgnoreCase("DB_CREDS_GUID"))
          {
            mDBCredGuid = value;
          }
          else if(name.equalsIgnoreCase("DB_CREDS_NAME")) 
          {
            mDBCredName = value;
          }
          else if(name.equalsIgnoreCase("db_prefix")) 
          {
            cdbPrefix = value;
          }
          else if(name.equalsIgnoreCase("NORMAL_CREDS_NAME")) 
          {
            mNormalCredName = value;
            // Also published as host_creds, so later steps can find the named host credential
            // under that name.
            setVariableValue("host_creds", value);
          }
          else if(name.equalsIgnoreCase("PRIV_CREDS_NAME")) 
          {
            mRootCredName = value;
            setVariableValue("privilege_creds", value);
          }
          	else if(name.equalsIgnoreCase("windows_sec_credential")) 
          {    //Storing windows secure credentials in temporary variable
         		winSecCredName=value;
            //Setting windows secure credentials as DP variable
            setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
            }

          else if(name.equalsIgnoreCase("CREDSET_TARGET_TYPE")) {
            prefCredSetTargetType = value;
          	}
          else if(name.equalsIgnoreCase("ORACLE_HOME_TARGET_DETAILS")) {
        	  
          }          
          else if (name.equalsIgnoreCase("ORACLE_HOME_NORMAL_CREDSET_NAME")) {
        	  // preferred credential set for normal database user credential
        	  prefCredSetname = value;        	  
          }
          else if (name.equalsIgnoreCase("ORACLE_HOME_ROOT_CREDSET_NAME")) {
        	  // preferred credential set for root deploy user credential
        	  prefRootCredSetName = value;        	  
          }
          else if(name.equalsIgnoreCase("db_name")) 
          {
            cdbName = value;
          }
          else if(name.equalsIgnoreCase("db_name")) 
          {
            cdbName = value;
          }
          else if(name.equalsIgnoreCase("DESTINATION_CDB")) 
          {
            destCdb = value;
            setVariableValue("DESTINATION_CDB",value );
          }
          else if(name.equalsIgnoreCase("target_type")) 
          {
            targetType = value;
          } 
          else if(name.equalsIgnoreCase("TARGET_LIST"))
          {
            // The target list input is republished under the name target_name.
            setVariableValue("target_name",   value );
          }
          else if(name.equalsIgnoreCase("ATTACH_HOME"))
          {
            setVariableValue("ATTACH_HOME",   value );
          }
          else if(name.equalsIgnoreCase("PREREQS_ONLY"))
          {
            // Only the value "true" in any case selects PREREQ. Any other value, including an
            // empty one, selects PREREQ_DEPLOY.
            setVariableValue("EXEC_MODE", "true".equalsIgnoreCase(value)? "PREREQ" : "PREREQ_DEPLOY");
          }
          else if(name.equalsIgnoreCase("PATCH_LIST"))
          {   
              patchList = value;
              setVariableValue("PATCH_LIST",value);
          }
         
      }
      catch(LockedVariableException lveEx)
      {
          writeDebugMsgToJobLog( "\n\n Error Setting the Computed Variables" +lveEx.getMessage());
          throw new ProcedureException( "\n Error Setting the Computed Variables", lveEx);
      }
    }
  }  
  
  /**
   * DO NOT INVOKE super.execute(); from within this method.
   */
  public Object execute() throws ProcedureException
  {

    try{

      // Both managers must exist before setMaintenanceWindowsPurpose and setInputData, which query
      // them.
      giMaintenanceWindowManager = new GIMaintenanceWindowManager (getConn() );
      mGIManager = new GIManager(getConn());

      writeDebugMsgToJobLog( "\nStarting pre processing routine..." );
      writeDebugMsgToJobLog( "\n\t Getting maintenance window ID..." );
      
      mMaintenanceWindowId =  getVariableValueAsString("MAINTENANCE_WINDOW_ID");
      writeDebugMsgToJobLog( "\n\t \t Maintenance ID = " + mMaintenanceWindowId );
      writeDebugMsgToJobLog( "\n\t Getting maintenance window purpose..." );
      
      // Also re-reads the window ID and publishes MAINTENANCE_PURPOSE. Every branch below depends
      // on mMaintenanceWindowPurpose.
      setMaintenanceWindowsPurpose();
      writeDebugMsgToJobLog( "\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose );
      writeDebugMsgToJobLog( "\n\t Getting input data maintenance window..." );

      setInputData();
      writeDebugMsgToJobLog( "\n\t Getting input data maintenance window received." );
      writeDebugMsgToJobLog( "\n\t Loading DP variables values using input data..." );
     
      // Must follow setInputData because it parses mInputData. It also fills mGoldImageUrn, which
      // setVersionId needs next.
      loadDPVariables();
      writeDebugMsgToJobLog( "\n\t Loading DP variables values using inpu data complete." );
      writeDebugMsgToJobLog( "\n\t Setting version ID..." );
      
      // Binds the gold image URN from the input, so it has to come after loadDPVariables.
      setVersionId();
     
      // Sets isWindows, which the dispatch-location guard just below reads.
      setPlatformInfo();

      setSessionTS();
     
      // Makes WORK_DIR_LOC unique. The setDispatchLoc call that follows receives the names of the
      // two variables set just above.
      setWorkDirLoc();
      
      if(!isWindows)
        setDispatchLoc("WORK_DIR_LOC","SESSION_TS");
      
      if( 
          mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") ||
          mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE") ||
          mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE") || 
          mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE") ||
          mMaintenanceWindowPurpose.equalsIgnoreCase("UNDEPLOY_DB_SOFTWARE") ||
          mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE") ||
          mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")
        )
      {
        // Fills guidList and homeinfoMap, which setDeployType and every build method below rely
        // on.
        getOracleHomeInfo();
        
        String destOHVersion =  getDestHomeVersion();
        // Non-emergency purposes take the version registered for the gold image URN. Emergency
        // purposes take the version of the first window target's home instead.
        if(!mMaintenanceWindowPurpose.contains("EMERGENCY"))
           destOHVersion = getDestHomeVersion();  
        else{
	    String ohTargetGuid = mTargetGuidList.get(0);
	    writeDebugMsgToJobLog("\nOracle TargetGuid=" + ohTargetGuid);
	    destOHVersion = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), ohTargetGuid);
          }
        
        writeDebugMsgToJobLog("\nOracle Home Version=" + destOHVersion);
        setVariableValue("DEST_HOME_VERSION",destOHVersion);
        // Compares the first source home's version with the destination version to decide whether
        // SIHA_UPGRADE applies.
        if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE"))
            setupgradeFlagForSIHA(sourceHomeVersion, destOHVersion);
        // Emergency purposes skip the gold image lookup, so DB_COMPONENT is never added to
        // homeinfoMap on those paths.
        if(!mMaintenanceWindowPurpose.contains("EMERGENCY"))
           getGoldImageInfo();
        setDeployType();

        // Grid infrastructure and RAC share the cluster builder, which makes one entry per home
        // and cluster.
        if((mDeployType.equals("RAC_DATABASE")) || (mDeployType.equals("GRID_INFRASTRUCTURE")))
        {
          buildClusterTargets();
        }
        else if(mDeployType.equals(SIDB))
        {
          buildSIDBTargets();
        }
        else if(mDeployType.equals("SIHA"))
        {
          buildSIHATargets();
        } else if ("EMER_SIDB".equalsIgnoreCase(mDeployType))
        {
        	buildEmerSIDBTargets();    	
        } else if ("EMER_RAC_DATABASE".equalsIgnoreCase(mDeployType))
        {
        	buildEmerClusterTargets();
        }
        if(!isWindows)
          setDispatchLoc("WORK_DIR_LOC","SESSION_TS");
      }
      else if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") 
                || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA")
                || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")
                || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI") )
      {
      setPatchingVariables();  
      } 
      else if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB"))
      {
        try
        {
          buildCDBTargetList();
        }
        catch(InvalidEntityException | SQLException e)
        {
           throw new ProcedureException(e.getMessage(), e);
        }
        catch (EntityException e) {
          throw new ProcedureException(e.getMessage(), e);
        }
      }
      else if(mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB"))
      {
        // Runs before the list is built because it may replace mNewOracleHomeLocation and cdbName
        // with the destination CDB's home and DB name.
        checkIfCDBHomeMatchesVersionID();
        try
        {
          buildCDBTargetList();
        }
        catch (InvalidEntityException | SQLException e)
        {
          writeErrMsgToJobLog(e.getMessage());
          throw new ProcedureException(e.getMessage(), e);
        }
        catch (EntityException e)
        {
          writeErrMsgToJobLog(e.getMessage());
          throw new ProcedureException(e.getMessage(), e);
        }
      }
      
      
      
      return null;

    }
    catch(Exception e)
    {
          throw new ProcedureException("Error occured in the execute funtions. Check OMS logs for details" +e.getMessage() );
    }

  }
  
  /**
   * Resolves the gold image URN to its component path and stores it as DB_COMPONENT. homeinfoMap
   * must already hold the SIDB entry, and a missing URN is reported as an error.
   */
  private void getGoldImageInfo() throws ProcedureException
  {
    String goldImageURN = mGoldImageUrn ;
    String path = null;
    if(!DbProvCommonUtil.isNullOrEmpty(goldImageURN))
    {
      try {
         // A malformed URN string raises UrnException, which is reported with the URN text.
         URN compURN = URN.fromString(goldImageURN);
         ComponentManager compMgr =
          ComponentManagerFactory.getInstance().getComponentManager();
          // This gets the path under the component deployment location
          // that corresponds to the argument (URN)

    		 path = compMgr.getComponentInternalPath(compURN);

    		 homeinfoMap.get(SIDB).put(DB_COMPONENT, path); 
    		 writeDebugMsgToJobLog("\n\nComponent path is:" + path);
          
        
      } catch (UrnException e) 
      {
        writeToErrLogAndThrowException("Error while getting URN from URN string: "+ goldImageURN);
      } catch (ComponentException e) 
      {
        writeToErrLogAndThrowException("Error while getting Component");
      }

    }
    else
    {
      writeToErrLogAndThrowException("GOLD_IMAGE_URN can not be null, please set it and retry");
    }
  }

  private void getOracleHomeInfo() throws ProcedureException, EMCredentialException, CredentialException
  {

	  // The full, unfiltered target list is published before cloud homes are filtered out, so
	  // ORACLE_HOME_TARGET_LIST may name more homes than guidList.
	  String oracleHomeList = DbProvCommonUtil.implodeList(mTargetGuidList, ",");
	  try {
		  setVariableValue("ORACLE_HOME_TARGET_LIST", oracleHomeList);
	  } catch (LockedVariableException e) {
		  throw new ProcedureException(
				  "Error in setting Oracle home list");
	  }
    // The values are GUIDs, so each one is resolved to a target instance before the cloud test.
    oracleHomeList = filterOutOPCTargets(oracleHomeList,"oracle_home",true);

    if (!DbProvCommonUtil.isNullOrEmpty(oracleHomeList))
    {
      writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO START ******\n");

      guidList = DbProvCommonUtil.explodeString(oracleHomeList, ",");
      // A set, so homes sharing a host contribute that host once.
      Set<String> hostSet = new HashSet<String>();

      Map<String, String> homeValueMap = new HashMap<String, String>();
      String oracleBase = null;
      String version = null;
      String dbaGroup = null;
      String operGroup = null;
      String bkpGroup = null;
      String dgdGroup = null;
      String kmtGroup = null;
      String asmGroup = null;
      String instGroup = null;

      TargetList hostTargetList = getTargetList(HOST_TARGET_LIST);
      EMCredentialReference credReference = null;
      
      // Unless the chosen credential set is HostCredsNormal (null counts as another set), the
      // named credential in ORACLE_HOME_NORMAL_CRED_NAME is used for every home. Otherwise the
      // reference stays null and is resolved from the first home below.
      if(!"HostCredsNormal".equalsIgnoreCase(prefCredSetname)) {
  	   credReference = fetchCredRef("ORACLE_HOME_NORMAL_CRED_NAME", null);   
       
     }

			for (String homeguid : guidList)
			{
				// fetch the oracle base, oracle home and version using this guid
				try
				{
					String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);

					if (!DbProvCommonUtil.isNullOrEmpty(homeName))
					{
						TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");

						// Oracle base and version come from the first home that reports them.
						// Later homes add only their host and a new SOURCE_HOME_LOCATION.
						if (DbProvCommonUtil.isNullOrEmpty(oracleBase))
						{
							oracleBase = tgtInst.getProperty(ORACLE_BASE);
							writeDebugMsgToJobLog("\n\noracle base is : " + oracleBase);
						}

						String host = tgtInst.getHost();
						hostSet.add(host);

						// Get the old home source location from the properties.
						String oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
						writeDebugMsgToJobLog("\n\ninstalled oracle home is : " + oracleHome);
						try
						{
							// Overwritten for each home, so after the loop it holds the last
							// home's install location.
							setVariableValue("SOURCE_HOME_LOCATION", oracleHome);
						} catch (LockedVariableException e)
						{
							writeDebugMsgToJobLog("\n\n Error Setting the Computed VariableSOURCE_HOME_LOCATION" + e.getMessage());
							throw new ProcedureException("\n Error Setting the Computed VariableSOURCE_HOME_LOCATION", e);
						}

						// get the original version corresponding to the old oracle home GUID.
						if (DbProvCommonUtil.isNullOrEmpty(version))
						{
							version = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), homeguid);
							sourceHomeVersion = version;
							writeDebugMsgToJobLog("\n\nversion is : " + version);

						}

						// Resolved at most once. For GI deployments it is the named credential
						// behind the HAS target's HostCreds set; otherwise it is the credential
						// associated with the home. The same reference then serves every later
						// home.
						if (credReference == null)
						{
							
							if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE"))
							{
								EMCredentialReference credRef =null;
								String clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), host);
						        EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null , clusterTarget, "has", "HostCreds");
						        // get the associated named credential references
						        credReference   = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
							}
							else
							{
							// Get the source oracle home associated named host cred.
							credReference = DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
							
							}
						}
						// Groups are read while no DBA group is known yet. The host entry with
						// os_creds is added in that same pass, so only hosts visited before a DBA
						// group appears get an entry.
						if (DbProvCommonUtil.isNullOrEmpty(dbaGroup))
						{
							// The script prints "KEY:value" lines. Properties accepts ':' as a key
							// terminator, so "SS_DBA_GRP:dba" loads as SS_DBA_GRP=dba, and the
							// blank lines from the extra newlines are ignored.
							InputStream inputStream = new ByteArrayInputStream(getGroupConfigInOriginalOracleHome(credReference, host, oracleHome).getBytes("UTF-8"));
							/*
							 * parse the file groupConfig and set the values to the property variables
							 */
							Properties props = new Properties();
							props.load(inputStream);
							dbaGroup = props.getProperty(SS_DBA_GRP);
							operGroup = props.getProperty(SS_OPER_GRP);
							bkpGroup = props.getProperty(SS_BKP_GRP);
							dgdGroup = props.getProperty(SS_DGD_GRP);
							kmtGroup = props.getProperty(SS_KMT_GRP);
							asmGroup = props.getProperty(SS_ASM_GRP);
							// The inst group comes from oraInst.loc through a second script rather
							// than from the osdbagrp output.
							instGroup = getInstGroupInOriginalOracleHome(credReference, host, oracleHome);

							// add the host connection properties
							Target hostTarget = createTarget(hostTargetList);
							hostTarget.setName(host);
							hostTarget.setType("host");
							addEMCredRefToTarget(hostTarget, "os_creds", credReference, false);
							hostTargetList.add(hostTarget);

						}
					}
				} catch (SQLException e)
				{
					// Each lookup failure is reported with the GUID of the home being processed.
					writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: " + homeguid);
				}

				catch (TargetException e)
				{
					writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: " + homeguid);
				}

				catch (UnsupportedEncodingException e)
				{
					writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
				} catch (IOException e)
				{
					writeToErrLogAndThrowException("Error while getting group information.");
				}
			}
			// Group and base values may be null when no home yielded them, and they are stored
			// that way.
			homeValueMap.put(ORACLE_BASE, oracleBase);
			homeValueMap.put(VERSION, version);
			List<String> hostList = new ArrayList<String>(hostSet);
			// Comma-joined distinct host names. HashSet gives no fixed order, so the order of
			// hosts in TARGET_HOST_LIST can vary between runs.
			String hosts = DbProvCommonUtil.implodeList(hostList, ",");
			writeDebugMsgToJobLog("\n\ntarget host list is : " + hosts);
			homeValueMap.put(TARGET_HOST_LIST, hosts);
			homeValueMap.put(SS_DBA_GRP, dbaGroup);
			homeValueMap.put(SS_OPER_GRP, operGroup);
			homeValueMap.put(SS_BKP_GRP, bkpGroup);
			homeValueMap.put(SS_DGD_GRP, dgdGroup);
			homeValueMap.put(SS_KMT_GRP, kmtGroup);
			homeValueMap.put(SS_ASM_GRP, asmGroup);
			homeValueMap.put(SS_INST_GRP, instGroup);

			writeDebugMsgToJobLog("\n " + SS_DBA_GRP + dbaGroup + "\n");
			writeDebugMsgToJobLog("\n " + SS_OPER_GRP + operGroup + "\n");
			writeDebugMsgToJobLog("\n " + SS_BKP_GRP + bkpGroup + "\n");
			writeDebugMsgToJobLog("\n " + SS_DGD_GRP + dgdGroup + "\n");
			writeDebugMsgToJobLog("\n " + SS_KMT_GRP + kmtGroup + "\n");
			writeDebugMsgToJobLog("\n " + SS_ASM_GRP + asmGroup + "\n");
			writeDebugMsgToJobLog("\n " + SS_INST_GRP + instGroup + "\n");

			homeinfoMap.put(SIDB, homeValueMap);
			writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO END ******\n");

		}
  }

// This method retrieves the grp information for the source oracle home.
private String getGroupConfigInOriginalOracleHome(EMCredentialReference credReference, String hostName, String oracleHome)
{

	// Runs bin/osdbagrp from the given home with the flags -d, -o, -a, -b, -g and -k, printing
	// each result under the SS_*_GRP key shown beside it. The output is returned as text, or ""
	// when the remote call returns no result.
	String grpInfo = "";
	String osdbagrp = oracleHome + "/bin/osdbagrp";
	String perlScript = new StringBuilder().append("$grp = `").append(osdbagrp).append(" -d`;").
			append("print \"").append(SS_DBA_GRP).append(":\".$grp.\"\n\";").
			append("$grp = `").append(osdbagrp).append(" -o`;").
			append("print \"").append(SS_OPER_GRP).append(":\".$grp.\"\n\";").
			append("$grp = `").append(osdbagrp).append(" -a`;").
			append("print \"").append(SS_ASM_GRP).append(":\".$grp.\"\n\";").
			append("$grp = `").append(osdbagrp).append(" -b`;").
			append("print \"").append(SS_BKP_GRP).append(":\".$grp.\"\n\";").
			append("$grp = `").append(osdbagrp).append(" -g`;").
			append("print \"").append(SS_DGD_GRP).append(":\".$grp.\"\n\";").
			append("$grp = `").append(osdbagrp).append(" -k`;").
			append("print \"").append(SS_KMT_GRP).append(":\".$grp.\"\n\";").toString();
	writeDebugMsgToJobLog("\n the perl script  :" + perlScript);

	// Runs with the credential chosen by getOracleHomeInfo, on the host that owns the home.
	RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);

	if (result != null)
	{
		grpInfo = result.getOutput();

	}

	return grpInfo;

}

/**
 * Returns the inst_group value read by a Perl script from the home's oraInst.loc, or "" when the
 * remote call returns no result.
 */
private String getInstGroupInOriginalOracleHome(EMCredentialReference credReference, String hostName, String oracleHome)
{

	String oraInst = oracleHome + "/oraInst.loc";
	String instGroup = "";
	// The script prints the inst_group value from oraInst.loc, without the line's newline. It
	// prints "oinstall" only when the file cannot be opened.
	String perlScript = "if (open(CHECKER,\"" + oraInst + "\")){\n" + "my(@tokens) = <CHECKER>;\n" + "close(CHECKER);\n" + "foreach (@tokens){\n"
			+ "chomp;\n"
			+ "my ($key, $value) = split(\"=\",$_);\n"
			+ "if( $key eq \"inst_group\" ){\n"
			+ " print $value;\n"
			+ "}}}\nelse{\n"
			+ "print \"oinstall\";\n}";

	writeDebugMsgToJobLog("\n the perl script  :" + perlScript);

	// Runs on the home's host with the same credential as the osdbagrp script.
	RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);

	if (result != null)
	{
		instGroup = result.getOutput();

	}

	return instGroup;

}
    
  /**
   * Both arguments name procedure variables, and their values are the credential name and the
   * preferred credential set name. A blank argument leaves its value null, and getEMCredRef then
   * resolves a host credential from whichever is present.
   */
  protected EMCredentialReference fetchCredRef(String nameCredVar, String prefCredVar) throws ProcedureException
  {
    EMCredentialReference ref = null;
    String credName = null;
    String prefCredSetName = null;
    
    if(!DbProvCommonUtil.isNullOrEmpty( nameCredVar ))
      credName = getVariableValueAsString( nameCredVar);
    
    if(!DbProvCommonUtil.isNullOrEmpty( prefCredVar ))
        prefCredSetName = getVariableValueAsString( prefCredVar);

    if( credName != null ) 
      writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
    
    if(prefCredSetName != null)
    	writeDebugMsgToJobLog("\n\nPreferred cred set name is : " + prefCredSetName );

    try {
        ref = getEMCredRef(credName, null, "host", prefCredSetName);
    } catch (EMCredentialException e) {
      // A credential lookup failure is reported and the reference returned stays null.
      writeToErrLogAndThrowException("Error occured while fetching credentials.");
    }
    
    return ref;
  }
  private  void  buildCDBTargetList() throws ProcedureException, SQLException, InvalidEntityException, EntityException
  {
    
    writeDebugMsgToJobLog("\n\n**** MASS CDB TARGET LIST CREATION START ****** ");
    
    // One host entry is added per CDB target. Two CDB targets on the same host therefore produce
    // two entries with the same host name.
    TargetList targetList = getTargetList("CDB_DEPLOY_TARGET_LIST");

    if(!mTargetGuidList.isEmpty())
    {
      for(String cdbTargetGuid : mTargetGuidList)
      {

        String cdbTarget = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), cdbTargetGuid);
        String tgtType = DbProvCommonTargetUtil.getTargetTypebyGUID(getConn(),cdbTargetGuid);
        String instanceTargetName = cdbTarget;
        
        
        ManageableEntity me = new ManageableEntity(tgtType, instanceTargetName);
        // The host of the CDB target, which names the entry and scopes the existing-SID lookup
        // below.
        String host = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), cdbTarget, tgtType);
        writeDebugMsgToJobLog("\nCDB Target Host : "+host);

        Target innerTarget = createTarget(targetList);
        innerTarget.setName(host);
        innerTarget.setType("host");

        writeDebugMsgToJobLog("\n\tCreating target list for host: " + host+"\n");
        setTargetPropertyForStringVal(innerTarget, "CDB_TARGET", cdbTarget);
        writeDebugMsgToJobLog("\n\t\t Source CDB Target set to " + getStringTargetProperty(innerTarget, "CDB_TARGET")+"\n");

        setTargetPropertyForStringVal(innerTarget, "CDB_TARGET_TYPE", tgtType);
        writeDebugMsgToJobLog("\n\t\t Source CDB Target Type set to " + getStringTargetProperty(innerTarget, "CDB_TARGET_TYPE")+"\n");


        // Credential names are passed as plain strings taken from the input, not as credential
        // references.
        String normalCredName = mNormalCredName;

        setTargetPropertyForStringVal(innerTarget, "SRC_HOST_NC", normalCredName);
        writeDebugMsgToJobLog("\n\t\t Source CDB Host Credname set to " + getStringTargetProperty(innerTarget, "SRC_HOST_NC")+"\n");

        setTargetPropertyForStringVal(innerTarget, "SRC_CDB_NC", mDBCredName);
        writeDebugMsgToJobLog("\n\t\t Source CDB DB Credname set to "
            + getStringTargetProperty(innerTarget, "SRC_CDB_NC")+"\n");

        setTargetPropertyForStringVal(innerTarget, "MODE", "CREATE");
        writeDebugMsgToJobLog("\n\t\t Mode set to " + getStringTargetProperty(innerTarget, "MODE")+"\n");

        setTargetPropertyForStringVal(innerTarget, "WORKING_DIR", this.getVariableValueAsString("WORK_DIR_LOC"));
        writeDebugMsgToJobLog("\n\t\t Work directory set to "
            + getStringTargetProperty(innerTarget, "WORKING_DIR")+"\n");

        setTargetPropertyForStringVal(innerTarget, "NEW_OH_LOCATION", mNewOracleHomeLocation);
        writeDebugMsgToJobLog("\n\t\t Destination OH set to "
            + getStringTargetProperty(innerTarget, "NEW_OH_LOCATION")+"\n");

        // The Oracle base of the new home location on this host, looked up in the repository.
        String ohBase = DbProvCommonTargetUtil.getOracleBase(getConn(), host, mNewOracleHomeLocation);
        setTargetPropertyForStringVal(innerTarget, "NEW_OH_BASE", ohBase);
        writeDebugMsgToJobLog("\n\t\t Destination OH base set to "
            + getStringTargetProperty(innerTarget, "NEW_OH_BASE")+"\n");

        DbProvCommonUniqueSidGenerator sidGen = new DbProvCommonUniqueSidGenerator();
        // SIDs already used on this host, plus those reserved by in-progress deployments for the
        // prefix, form the exclusion list for generation.
        List<String> existingSids = sidGen.getExistingEMTargetSid(getConn(), host);
        List<String> inprogSids = sidGen.getInProgressSids(getConn(), cdbPrefix, null);
        existingSids.addAll(inprogSids);
        

        // When both a prefix and a name are given, the prefix wins and a new SID is generated.
        if(!DbProvCommonUtil.isNullOrEmpty(cdbPrefix) )
        {
          boolean newSidUnique = false;
          String newSid = null;
          // Generates SIDs of length 8 from the prefix until one is not found among existing
          // targets anywhere. Each clash is added to the exclusion list, so the next attempt
          // differs.
          while(!newSidUnique)
          {
            newSid = sidGen.generateSID(cdbPrefix, 8, existingSids);
            List<String> existingSidsEx = sidGen.getExistingEMTargetSidEx(getConn(), newSid);
            if(existingSidsEx.contains(newSid))
            {
              existingSids.add(newSid);
              continue;
            }
              newSidUnique = true;
          }
          // A null or empty generated SID is reported as a prefix-length problem.
          if(DbProvCommonUtil.isNullOrEmpty(newSid))
          {
            throw new ProcedureException("Unable to get a new SID. Check for the prefix length. It should be max of 5 characters");
          }
          setTargetPropertyForStringVal(innerTarget, "NEW_CDB_SID", newSid);
          writeDebugMsgToJobLog("\n\t\t New CDB SID set to "
              + getStringTargetProperty(innerTarget, "NEW_CDB_SID") +"\n");
          
          int result =0;
          // Reserves the SID so that generation for other CDBs, here or in concurrent runs,
          // excludes it.
          result=addSidToInProgressList(getConn(), newSid, cdbTargetGuid, host);
          writeDebugMsgToJobLog("\n\t\tAdded the SID " +newSid+ " to the inprogress table");
        }
        else if(!DbProvCommonUtil.isNullOrEmpty( cdbName ))
        {

          // Any existing or in-progress SID that starts with the requested name blocks DEPLOY_CDB.
          // For example, the name SALES is rejected when SALES2 exists. ATTACH_CDB tolerates the
          // match.
          List<String> existingSidsEx = sidGen.getExistingEMTargetSidEx(getConn(), cdbName);
          existingSidsEx.addAll(inprogSids);

          for(String s : existingSidsEx){
              if (null != existingSidsEx){
                  if(s.startsWith(cdbName) ){
                    // If we are in the attach CDB mode -- do not throw the exception
                    if(!mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB"))
                      throw new ProcedureException("\nDB SID provided already exists in EM");   
                  }
              }
          }

          setTargetPropertyForStringVal(innerTarget, "NEW_CDB_SID", cdbName);
          writeDebugMsgToJobLog("\n\t\t New CDB SID set to "
              + getStringTargetProperty(innerTarget, "NEW_CDB_SID") +"\n");
        }

        targetList.add(innerTarget);
      }
    }
    writeDebugMsgToJobLog("\n\n**** MASS CDB TARGET LIST CREATION END ****** ");

  } 
  /**
   * Registers the SID as in progress for this deployment, so that it is
   * skipped while generating new ones.
   * @param conn
   * @param sid
   * @return
   */
  private int addSidToInProgressList(Connection conn,String sid, String cdbTargetGuid, String hostname) throws SQLException
  {
    int result=0;
    
    // The fourth parameter is an OUT value registered as java.sql.Types.NUMERIC (code 2).
    // intValueExact throws if the returned number has a fraction or exceeds the int range.
    String ADD_SID_TO_INPROG = "BEGIN EM_GOLD_IMAGE.addInProgressDeployDB(?,?,?,?); END;";
    CallableStatement cStmt=null;
    ResultSet rs=null;
    try
    {
      cStmt=conn.prepareCall(ADD_SID_TO_INPROG);
      cStmt.clearParameters();
      cStmt.registerOutParameter(4,2);
      cStmt.setString(1,sid);
      cStmt.setString(2,cdbTargetGuid);
      cStmt.setString(3, hostname);

      cStmt.execute();
      Object o = cStmt.getObject(4);
      BigDecimal bd = (BigDecimal)o;
      result  =bd.intValueExact();
    }finally
    {
      JDBCUtil.close(cStmt,rs);
    }
    return result;
  }
  
  /**
   * Builds SIDB_TARGET_LIST with one entry per new home location. The entry is named by the home
   * path and typed host, and its properties come from homeinfoMap.
   */
  private void buildSIDBTargets() throws ProcedureException
  {
    
    writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION START ****** ");
    
    TargetList targetList = getTargetList("SIDB_TARGET_LIST");

    // The list comes from NEW_ORACLE_HOME_LOCATION or NEW_ORACLE_HOME_LIST in the input. When it
    // is empty, the target list stays empty.
    String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
    
    if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList))
    {
      
      List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
      
      
      
      for(String home : homeList)
      {
        Target innerTarget = createTarget(targetList);
        innerTarget.setName(home);
        innerTarget.setType("host");
        
          writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home+"\n");

        // Each entry gets its own fresh stamp, separate from the job-level SESSION_TS.
        setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());


        
        Map<String, String> propMap = homeinfoMap.get(SIDB);
        //Get the value of has_home
        String hostName = propMap.get(TARGET_HOST_LIST);
        String hasHome = null;
        try
        {
        	// A failed lookup is only logged, and HAS_HOME is then left off the entry.
        	hasHome = DbProvCommonUtil.getHASTarget(this.getConn(), hostName);
        } catch (SQLException e)
        {
        	writeErrMsgToJobLog("\nUnable to get has home for host: " + hasHome);
        	logger.severe("Unable to get has home for host:"+hasHome+"\n" + e.getMessage() );
        }
        setTargetPropertyForStringVal(innerTarget, TARGET_HOST_LIST, propMap.get(TARGET_HOST_LIST));
        setTargetPropertyForStringVal(innerTarget, SS_DBA_GRP, propMap.get(SS_DBA_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_OPER_GRP, propMap.get(SS_OPER_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_BKP_GRP, propMap.get(SS_BKP_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_DGD_GRP, propMap.get(SS_DGD_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_KMT_GRP, propMap.get(SS_KMT_GRP));
        setTargetPropertyForStringVal(innerTarget, ORACLE_BASE, propMap.get(ORACLE_BASE));
        setTargetPropertyForStringVal(innerTarget, ORACLE_HOME, home);
        setTargetPropertyForStringVal(innerTarget, VERSION, propMap.get(VERSION));
        setTargetPropertyForStringVal(innerTarget, DB_COMPONENT, propMap.get(DB_COMPONENT));
        if(!DbProvCommonUtil.isNullOrEmpty(hasHome))
        	setTargetPropertyForStringVal(innerTarget, HAS_HOME, hasHome);
        
        targetList.add(innerTarget);
        
        // Read only Oracle Home check started here.
        String version = propMap.get(VERSION);
		// The major version is the first dot-separated token. For example, "19.3.0.0.0" gives 19.
		// Only 18 and 19 trigger the read-only home check; any other major leaves it false.
		StringTokenizer strToken = new StringTokenizer(version, ".");
		// check whether the target is Read only Oracle installation.
		Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
		boolean isRooh = false;
		if (destBaseVersion == 18 || destBaseVersion == 19)
		{
			String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
			isRooh = isReadOnlyOracleHome(propMap.get(TARGET_HOST_LIST),srcOracleHome);
		}
		try
		{
			// ENABLE_ROOH is a single job variable, so with several homes the last home's result
			// stands.
			setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
			writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
		} catch (LockedVariableException e) {
  		  throw new ProcedureException(
  				  "Error in setting enable Read Only Oracle home DP variable");
  	  }
        
         //Operating system user having a windows secure credential gets it logged as a seperate cred. If user has
         // a secured cred attached, store its named crednetials in a temporary variable
        if(isWindows && DbProvCommonUtil.isNullOrEmpty(winSecCredName))
        {
           winSecCredName = getWindowsCredentials(propMap.get(TARGET_HOST_LIST),home);
   		   //Setting windows secure credentials as DP variable
   		    try{
   	    		setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
   		    }catch(LockedVariableException ex){
   		    	 throw new ProcedureException( "Error in setting Windows secure credentials");
   		    }	    		
        }
        
        
        
      }
  
    }
    writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
  }
  
  private void setPlatformInfo()
  {
    // Any value other than "true" in any case, including a missing one, makes the platform count
    // as Windows.
    String isNotWindowsString =  getVariableValueAsString("NOT_WINDOWS");
    isWindows = !Boolean.parseBoolean(isNotWindowsString);
  }
  
  private void setSessionTS() throws ProcedureException
  {
    // An existing SESSION_TS is kept, so only an empty variable receives this instance's stamp.
    if( DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS")))
    {
      try {
        setVariableValue("SESSION_TS",sessionTS);
        writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: "+sessionTS);
      }
      catch (LockedVariableException e) 
      {
        String errMsg = "Can not set Session TS";
        writeErrMsgToJobLog("\n\n" +errMsg);
        throw new ProcedureException( errMsg );
      }
    }

    
  }

  /**
   * Returns the host name from the first hosted_by row for the hex database GUID, or null when
   * there is none.
   */
  private String getHostGuidForDbGuid(String databaseGuid) throws ProcedureException
  {

    String  hostGuid    = null;

    PreparedStatement     stmt     = null;
    ResultSet             rs       = null;
    try{
      stmt = getConn().prepareStatement(GET_HOST_GUID_FOR_DB_GUID);
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      rs = stmt.executeQuery();

      if(rs.next())
      {
         hostGuid = rs.getString(1); 
      }

    }catch( SQLException se )
    {
      logger.severe( "Unable to get  Version ID: " + se.getMessage());
      throw new ProcedureException( "Unable to get  Version ID: " + se.getMessage() );
    }finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return hostGuid;
  }
	 /**
	  * Starts a blackout on the single named target under a name from createBlackoutName and
	  * returns its GUID. Any failure is printed and rethrown as a ProcedureException carrying the
	  * exception text.
	  */
	 private String startBlackout(String targetName, String targetType,String index) throws ProcedureException
	  {
		  String blackoutGuid="";
		  try
		  {
			  List<String> tgtNames = new ArrayList<String>();
			  tgtNames.add(targetName);
		    String blackoutName = createBlackoutName(index,targetName).toString();
			  blackoutGuid = DbProvisioningUtil.startBlackout(this.getConn(), tgtNames, targetType, "2", "0", blackoutName, blackoutName+"Desc");
			  writeDebugMsgToJobLog("\nBlackout Step:: " + "Start Blackout: Name:"+blackoutName+" :Guid: "+blackoutGuid);
		  }catch(Exception e)
		  {
        e.printStackTrace();
	        throw new ProcedureException( e.toString());
		  }
		  return blackoutGuid;
	  }


  /**
   * Publishes MAINTENANCE_VERSION_ID from the first matching row. A null or unknown URN matches no
   * row, so the variable is set to null.
   */
  protected void setVersionId() throws ProcedureException
  {

    String  goldImageURN    = mGoldImageUrn;
    String  versionID      = null;

    PreparedStatement     stmt     = null;
    ResultSet             rs       = null;
    try{
      stmt = getConn().prepareStatement(GET_VERSION_IF_SQL);
      stmt.clearParameters();
      stmt.setString(1, goldImageURN);
      rs = stmt.executeQuery();

      if(rs.next())
      {
         versionID = rs.getString(1); 
      }

    }catch( SQLException se )
    {
      logger.severe( "Unable to get  Version ID: " + se.getMessage());
      throw new ProcedureException( "Unable to get  Version ID: " + se.getMessage() );
    }finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    try {
      setVariableValue("MAINTENANCE_VERSION_ID", versionID);
    } catch (LockedVariableException e) {
      logger.severe( "Unable to set Version ID: " + e.getMessage());
      throw new ProcedureException( "Unable to set th Version ID: " + e.getMessage() );
    }

  }

  /**
   * For ATTACH_CDB, compares each target home's hash code with that of the version subscribed by
   * the window. When they differ, the destination CDB's home must match instead, and its location
   * and DBName then replace mNewOracleHomeLocation and cdbName. It publishes the matching home
   * lists.
   */
  private void checkIfCDBHomeMatchesVersionID() throws SQLException, TargetException, ProcedureException, LockedVariableException
  {

    Map<String, String> homeLocation = null;
    List<String> ohTgtGuids = null;
    List<String> newOhTgtGuids = null;
    mMaintenanceWindowTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets
        (     mMaintenanceWindowId   ,       1 );
    String hashCodeOfHome = null;
    String homeTgtName = null;
    String homeLoc = null;
    for (GIMaintenanceWindowTarget maintTarget : mMaintenanceWindowTargets)
    {
      String targetGuid = maintTarget.getmTargetGuid();
      writeDebugMsgToJobLog("\n Processing for Target Guid : " + targetGuid );

      // Maps home target name to location. A target with no home stops the check.
      homeLocation = DbProvCommonTargetUtil.getOracleHomeLocation(getConn(), targetGuid);
      if(homeLocation.isEmpty())
      {   
        throw new ProcedureException("Unable to retrieve the home for the target");
      }
      
      for (Map.Entry<String, String> me : homeLocation.entrySet()) {
        homeTgtName = me.getKey();
        writeDebugMsgToJobLog("\n\t OH Target Name : " + homeTgtName );
        
        hashCodeOfHome = mGIManager.generateHashCode(homeTgtName);
        homeLoc = me.getValue();
        writeDebugMsgToJobLog("\n\t OH Location : " + homeLoc );
        writeDebugMsgToJobLog("\n\t OH Hashcode : " + hashCodeOfHome );

        // The version always comes from the window's first definition. A blank version ID skips
        // both the comparison and the list publishing for that home.
        String versionID = ((GIMaintenanceWindowsDefObj)giMaintenanceWindowManager.getMaintenanceWindowDefinitions( 
            this.mMaintenanceWindowId ).get(0)).getmVersionId();
          writeDebugMsgToJobLog("\n\t Version ID for Maintenance Window : " + versionID );
        if(!DbProvCommonUtil.isNullOrEmpty(versionID))
        {
          GIVersionObject verObj =mGIManager.getVersion(versionID);
          
          if(null != verObj)
          { 
            writeDebugMsgToJobLog("\n\t Version Hashcode : " + verObj.getmHashCode());
            // Hash codes compare case-insensitively. A match means the target already has the
            // subscribed patch level.
            if(!verObj.getmHashCode().equalsIgnoreCase(hashCodeOfHome))
            {
              writeDebugMsgToJobLog("\n\t The target is not in the same patch level as the version");
              writeDebugMsgToJobLog("\n\t Checking if the target CDB  " + destCdb + " is in the same patch level");
              Map<String, String> newCDBHomeLocation = null;
              String newCDBHomeTgtName = null;
              String newCDBHashCodeOfHome = null;
              String newCDBHomeLoc = null;
              
              // Looks up the destination CDB by name with the target_type from the input, then
              // checks the homes of that CDB.
              newCDBHomeLocation = DbProvCommonTargetUtil.getOracleHomeLocation(getConn(), DbProvCommonUtil.getTargetGuid(destCdb, this.targetType));
              for (Map.Entry<String, String> me1 : newCDBHomeLocation.entrySet()) {
                newCDBHomeTgtName = me1.getKey();
                writeDebugMsgToJobLog("\n\t\t OH Target Name : " + newCDBHomeTgtName );
                
                newCDBHashCodeOfHome = mGIManager.generateHashCode(newCDBHomeTgtName);
                newCDBHomeLoc = me1.getValue();
                writeDebugMsgToJobLog("\n\t\t OH Location : " + newCDBHomeLoc );
                writeDebugMsgToJobLog("\n\t\t OH Hashcode : " + newCDBHashCodeOfHome );
                
                this.mNewOracleHomeLocation = newCDBHomeLoc;
                cdbName = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(), destCdb, this.targetType, "DBName");
                writeDebugMsgToJobLog("\n\t\t CDB DB Name : " + cdbName);
                if(!verObj.getmHashCode().equalsIgnoreCase(newCDBHashCodeOfHome))
                {
                  writeDebugMsgToJobLog("\n\t The target is not in the same patch level as the version");
                  throw new ProcedureException("The CDB " + destCdb + " is not in the same patch level as the version subscribed");
                }
                
                if(null == newOhTgtGuids)
                  newOhTgtGuids = new ArrayList<String>();
                // This list collects home locations rather than GUIDs, and they are published as
                // NEW_ORACLE_HOME_LIST.
                newOhTgtGuids.add(mNewOracleHomeLocation);
              }
            } else
            {
              writeDebugMsgToJobLog("\n\t The target is already on the same patch level as the version. Nothing to do");
            } 
            
            // Add the home of this target to the home target list
            if(null == ohTgtGuids)
              ohTgtGuids = new ArrayList<String>();

            // The source home's GUID is recorded whenever a version object was found, whether or
            // not the hashes matched.
            ohTgtGuids.add(DbProvCommonUtil.getTargetGuid(homeTgtName,
                                                          "oracle_home"));
            writeDebugMsgToJobLog("\n\t Adding the target " + homeTgtName + " to the home target list");
          
          }
          if(null != ohTgtGuids)
          {
            String ohTgtGuidStr = DbProvCommonUtil.implodeList(ohTgtGuids, ",");
            // The three-argument form writes into the execution data given by getExecData().
            setVariableValue("ORACLE_HOME_TARGET_LIST", ohTgtGuidStr, getExecData());
          }
          if(null != newOhTgtGuids)
          {
            String newohTgtGuidStr = DbProvCommonUtil.implodeList(newOhTgtGuids, ",");
            setVariableValue("NEW_ORACLE_HOME_LIST", newohTgtGuidStr, getExecData());
          }
        }
      }
    }
  }
  
  private static String createGuid()
  {
    // Gives 32 lowercase hex digits, used as a unique suffix for session stamps.
    return UUID.randomUUID().toString().replace("-", "");
  }

  protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException
  {
    mMaintenanceWindowId = (String)getVariableValueAsString("MAINTENANCE_WINDOW_ID");
    // The purpose is taken from the first definition returned for the window ID.
    mMaintenanceWindowPurpose = ((GIMaintenanceWindowsDefObj)giMaintenanceWindowManager.getMaintenanceWindowDefinitions( 
        this.mMaintenanceWindowId ).get(0)).getmPurpose();
    try {
      setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
    } catch (LockedVariableException e) {
      logger.severe( "Unable to set Version ID: " + e.getMessage());
      throw new ProcedureException( "Unable to set the maintenance purpuse: " + e.getMessage() );
    }
  }
  

  
  /**
   * Builds "BLK_<index>_<day>_<month>_<year>_<hour>:<minute>:<second>:<ms>_<name>_<AM|PM>" from
   * the current local time. Numbers are not zero-padded, so 9:05:07 becomes "9:5:7". The target
   * name is cut to 100 characters.
   */
  private static StringBuffer createBlackoutName(String index,String targetName)
  {

    Calendar       calendar = new GregorianCalendar(new Locale("en"));
    StringBuffer   name     = new StringBuffer("BLK_"+index+"_");

    name.append(calendar.get(Calendar.DAY_OF_MONTH));
    name.append("_");
    // Calendar months start at 0, so one is added to print the usual month number.
    name.append(calendar.get(Calendar.MONTH) + 1);
    name.append("_");
    name.append(calendar.get(Calendar.YEAR));
    name.append("_");
    // HOUR is on a 12-hour clock from 0 to 11, which is why the AM/PM suffix is appended to tell
    // the halves of the day apart.
    name.append(calendar.get(Calendar.HOUR));
    name.append(":");
    name.append(calendar.get(Calendar.MINUTE));
    name.append(":");
    name.append(calendar.get(Calendar.SECOND));
    name.append(":");
    name.append(calendar.get(Calendar.MILLISECOND));
    name.append("_");
    name.append(targetName.substring(0, Math.min(targetName.length(), 100)));
    name.append("_");
    if (calendar.get(Calendar.AM_PM) == Calendar.AM)
     name.append("AM");
    else 
     name.append("PM");
  
    return name;

  }

  /**
   * For update and rollback purposes, derives per-target destination homes, old and new home
   * GUIDs, lifecycle records and credential pairs, then publishes them. For GI purposes it also
   * validates the cluster nodes, builds per-host patch targets and starts the blackouts.
   */
  private void setPatchingVariables() throws ProcedureException, SQLException
  {
    mMaintenanceWindowTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets
    (     mMaintenanceWindowId   ,       1 );
    
    try {
      List<String> targetList = new ArrayList<String>();
      List<String> hostList = new ArrayList<String>();
      List<String> oldOHGuidList = new ArrayList<String>();
      List<String> newOHGuidList = new ArrayList<String>();
      List<String> tgtDestGuidInput = null;
      List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
      List<String> targetToDestHomeList = new ArrayList<String>();
      List<String> targetToCredentialList = new ArrayList<String>();
      
      for (GIMaintenanceWindowTarget maintTarget : mMaintenanceWindowTargets)
      {
          String targetGuid = maintTarget.getmTargetGuid();
          // Cloud targets are skipped here as in setInputData, so none of the lists below include
          // them.
          if(PaasApi.isPaasTarget(targetGuid, getConn()))
          {
        	  String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
  		      String message = "\nIgnoring target :" + targetName + " as cloud maintenance operations are not supported on Oracle Cloud.";
  		      writeDebugMsgToJobLog(message);
  		      continue;
          }
          // Update purposes use the location from the destination home property procedure. DB
          // rollbacks use the database's current OracleHome property, and GI rollback uses the new
          // home location from the input.
          String newHomeLocation = getDestinationHomeLocation(targetGuid);
          if (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB") 
                  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB") 
                  || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")){
              newHomeLocation = getRDBMLocation(targetGuid);
          }
          if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI"))
          {
              newHomeLocation=mNewOracleHomeLocation;
          }
          // Records each target as "guid#location", for example "ABC#/u01/new".
          targetToDestHomeList.add(targetGuid + "#" + newHomeLocation);
          targetList.add(maintTarget.getmTargetGuid());
          hostList.add(getHostGuidForDbGuid(maintTarget.getmTargetGuid()));
          String oldHomeGuid = DbProvCommonUtil.getOracleHomeGuid(getConn(), maintTarget.getmTargetGuid());
          oldOHGuidList.add(oldHomeGuid);
          // The new home GUID is derived from the old home GUID and the chosen location by the
          // post-processing class.
          String newHomeGuid = MassDbProvPostProcessing.getNewHomeGuid(oldHomeGuid, newHomeLocation, getConn());
          newOHGuidList.add(newHomeGuid);
          
          // The record is stamped with the current local time string. Only UPDATE_* purposes write
          // the records, so rollbacks leave the history unchanged.
          lcmRecords.add(new GITargetLCMObject(maintTarget.getmTargetGuid(), oldHomeGuid , newHomeGuid, 
              getFormattedDateCurrentDate(), "DP", "GUID", mMaintenanceWindowPurpose));
        }
        String commaSeparatedTargetList = DbProvCommonUtil.implodeList(targetList, ",");
        if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") 
                || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA")){
            giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
        }
        setVariableValue("migrateListener","true");
        setListValuetoDPVariable("targetGuid", targetList, getExecData());
        setVariableValue("DATABASE_TARGET_LIST", DbProvCommonUtil.implodeList(targetList, ","));
        setVariableValue("OLD_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(oldOHGuidList, ","));
        setVariableValue("NEW_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(newOHGuidList, ","));
        setVariableValue("NEW_ORACLE_HOME_LOCATION", mNewOracleHomeLocation);
        setListValuetoDPVariable("targetToDestHome", targetToDestHomeList, getExecData());
        // UPDATE_GI uses the GI normal credential. Every other purpose, ROLLBACK_GI included, uses
        // the normal credential.
        String credsToBeUsed = mNormalCredGuid;
        if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI"))
        {
            credsToBeUsed = mGINormalCredGuid;
        }
        // A single entry covers all targets. For example, targets g1 and g2 with credential c and
        // root credential r give "g1,g2#c:r".
        targetToCredentialList.add(commaSeparatedTargetList + "#" + credsToBeUsed + ":" + mRootCredGuid);
        setListValuetoDPVariable("targetToCredential", targetToCredentialList, getExecData());
        
        if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")||mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI"))
        {
        	try
        	{
        		// GI purposes treat the first window target as the cluster target for the host,
        		// database and blackout lookups below.
        		String clusterTargetGuid = targetList.get(0);
        		String sourceHomeLocation = null;
                List<String> clusterHosts = getHostListForTgtGuid(targetList.get(0));
                if(null == oldOHGuidList || oldOHGuidList.isEmpty())
                {
                	writeErrMsgToJobLog("Source oracle home location unable to set");
                    throw new ProcedureException("Unable to retrieve the source oracle home location");
                }
            	// Reads the ORACLE_HOME clone property of the first old home and also publishes it
            	// as SOURCE_HOME_LOCATION.
            	sourceHomeLocation = setSourceOracleHome(oldOHGuidList.get(0));
            	writeDebugMsgToJobLog("\nValidating nodes...");
                // Stops the step unless the nodes reported by the cluster match the monitored host
                // targets.
                this.validateNodesCluster(targetList.get(0),clusterHosts, credsToBeUsed, sourceHomeLocation);
            	List<String> dbList = getDbList(clusterTargetGuid);
            	// Fills the hostsForConfig and giFirstNode lists and appends each host's targets
            	// to blackoutTargetListStr.
            	addPatchTargetList(clusterHosts, credsToBeUsed, mRootCredGuid, clusterTargetGuid, sourceHomeLocation, dbList);
            	setVariableValue("HOST_NAME_LIST", DbProvCommonUtil.implodeList(clusterHosts, ","));
            	writeDebugMsgToJobLog("\nHost Lists :"+DbProvCommonUtil.implodeList(clusterHosts, ","));
            	if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")){
            	    setVariableValue("ACTION", "update");
                }else{
                    setVariableValue("ACTION", "rollback");
                }
            	addDBBlackoutTargets(dbList);
            	if(!DbProvCommonUtil.isNullOrEmpty(blackoutDBTargetListStr))
            		blackoutDBTargetListStr = blackoutDBTargetListStr.substring(0, blackoutDBTargetListStr.length()-1);
                blackoutTargetListStr = blackoutTargetListStr.substring(0, blackoutTargetListStr.length()-1);
                // Each "name:type" entry is split at ':'. The index advances for every entry,
                // duplicates included, so for "h:has,h:has,l:oracle_listener" the blackouts get
                // indexes 1 and 3.
                List<String> tmp = DbProvCommonUtil.explodeString(blackoutTargetListStr, ",");
                int index = 1;
                for(String item : tmp)
                {
                	List<String> tmp2 = DbProvCommonUtil.explodeString(item, ":");
                	String targetName = tmp2.get(0);
                	String targetType = tmp2.get(1);
                	if(!blackOutTargets.containsKey(targetName))
                	{
                		blackOutTargets.put(targetName, targetType);
                		String blackoutGuid = startBlackout(targetName, targetType,""+index);
                		writeDebugMsgToJobLog("\nStarted blackout for target [" +targetName +"] type ["+targetType+ "] - Blackout guid is ["+blackoutGuid+ "] \n");	
                        blackoutTargetList.add(blackoutGuid);
                	}
                	index++;
                }
                List<String> dbBlackouts = DbProvCommonUtil.explodeString(blackoutDBTargetListStr, ",");
                // Database entries continue the index where the host entries stopped, so the
                // blackout names stay distinct.
                for(String item : dbBlackouts)
                {
                	List<String> tmp2 = DbProvCommonUtil.explodeString(item, ":");
                	String targetName = tmp2.get(0);
                	String targetType = tmp2.get(1);
                	if(!blackOutTargets.containsKey(targetName))
                	{
                		blackOutTargets.put(targetName, targetType);
                		String blackoutGuid = startBlackout(targetName, targetType,""+index);
                		writeDebugMsgToJobLog("\nStarted blackout for target [" +targetName +"] type ["+targetType+ "] - Blackout guid is ["+blackoutGuid+ "] \n");  
                        blackoutDBGuidList.add(blackoutGuid);
                	}
                	index++;
                }
                // Database blackouts are started either way. When startupAfterSwitch is "false",
                // their GUIDs are left out of the list that later steps receive.
                if(startupDatabase != null && !startupDatabase.equalsIgnoreCase("false") && blackoutDBGuidList!= null ) {
                  blackoutTargetList.addAll(blackoutDBGuidList);
                }
                setListValuetoDPVariable("blackoutguids", blackoutTargetList, getExecData());
                setVariableValue("blackoutguids_string", DbProvCommonUtil.implodeList(blackoutTargetList, ","), getExecData());
                setVariableValue("is_last_node", this.isLastNodeIncluded ? "true" : "false", getExecData());
                setVariableValue("startupAfterSwitch", startupDatabase, getExecData());
            } catch (CredentialException e) {
                logger.severe( "Unable to set patching variables: " + e.getMessage());
                throw new ProcedureException( "Unable to set the maintenance purpuse: " + e.getMessage() );
            } catch (EMCredentialException e) {
                logger.severe( "Unable to set patching variables: " + e.getMessage());
                throw new ProcedureException( "Unable to set the maintenance purpuse: " + e.getMessage() );
          }
        }
    } catch (SQLException e) {
        logger.severe( "Unable to set patching variables: " + e.getMessage());
        throw new ProcedureException( "Unable to set the maintenance purpuse: " + e.getMessage() );
    } catch (LockedVariableException e) {
        logger.severe( "Unable to set patching variables: " + e.getMessage());
        throw new ProcedureException( "Unable to set the maintenance purpuse: " + e.getMessage() );
    }
  }
 
  /**
   * Same per-home construction as buildSIDBTargets, but into CONFIG_TARGET_LIST and with the ASM
   * group. There is no HAS home, read-only home check or Windows credential handling.
   */
  private void  buildSIHATargets() throws ProcedureException
  {
    
    writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION START ****** ");
    
    TargetList targetList = getTargetList("CONFIG_TARGET_LIST");

    String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
    
    if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList))
    {
      
      List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
      
      
      
      for(String home : homeList)
      {
        Target innerTarget = createTarget(targetList);
        innerTarget.setName(home);
        innerTarget.setType("host");
        
          writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home+"\n");


        setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());


        
        Map<String, String> propMap = homeinfoMap.get(SIDB);
        
        setTargetPropertyForStringVal(innerTarget, TARGET_HOST_LIST, propMap.get(TARGET_HOST_LIST));
        setTargetPropertyForStringVal(innerTarget, SS_DBA_GRP, propMap.get(SS_DBA_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_OPER_GRP, propMap.get(SS_OPER_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_BKP_GRP, propMap.get(SS_BKP_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_DGD_GRP, propMap.get(SS_DGD_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_KMT_GRP, propMap.get(SS_KMT_GRP));
        setTargetPropertyForStringVal(innerTarget, ORACLE_BASE, propMap.get(ORACLE_BASE));
        setTargetPropertyForStringVal(innerTarget, ORACLE_HOME, home);
        setTargetPropertyForStringVal(innerTarget, VERSION, propMap.get(VERSION));
        setTargetPropertyForStringVal(innerTarget, DB_COMPONENT, propMap.get(DB_COMPONENT));
        setTargetPropertyForStringVal(innerTarget, SS_ASM_GRP, propMap.get(SS_ASM_GRP));
        
        
        targetList.add(innerTarget);
       
      }
  
    }
    writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
  }
  
  /**
   * Builds CONFIG_TARGET_LIST with one entry for each pair of new home and cluster. Two homes on
   * one cluster, or one home on two clusters, both give two entries, and each entry carries only
   * its own cluster's hosts.
   */
  private void buildClusterTargets() throws ProcedureException
  {
    
    writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION START ****** ");
    
    TargetList targetList = getTargetList("CONFIG_TARGET_LIST");

    String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
    
    if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList))
    {
      
      List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
      
      // Groups the source homes' hosts by the cluster their host belongs to.
      Map<String,HashSet<String>> clusterMap = getClusterHost(guidList);
      Set<Map.Entry<String, HashSet<String>>> entrySet = clusterMap.entrySet();
      
      
      for(String home : homeList)
      {
        @SuppressWarnings("rawtypes")
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
          String diskString = null;
          @SuppressWarnings("rawtypes")
          Map.Entry<String,HashSet<String>> entry = ( Map.Entry)iterator.next();
          
          String clusterName = entry.getKey();
          String GIHome ="";
          String GIVersion="";
          if(!DbProvCommonUtil.isNullOrEmpty(clusterName))
          {
        	  try{
                  TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(clusterName, "cluster");

                  // A lookup failure is only logged, and the entry then carries an empty GI home.
                  GIHome = tgtInst.getProperty("OracleHome");
                  
                  
		//To get the version of GI target
                  writeDebugMsgToJobLog("\nGI home is "+GIHome);
                  GIVersion = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(), clusterName, "cluster", "CRSVersion");
                  writeDebugMsgToJobLog("\nGI version is "+GIVersion);
        	  } catch (TargetException e)
        	  {
        		  writeErrMsgToJobLog("\nfailed to get home for gi target \n");
        	  }
        	  catch (SQLException e)
        	  {
        		  writeErrMsgToJobLog("\nfailed to get CRS version \n");
        		  logger.severe( "failed to get CRS version " + e.getMessage());
        		  // A failure to read CRSVersion, unlike a missing GI home, stops the step.
        		  throw new ProcedureException( "Failed to get CRS version" + e.getMessage() );
        	  }
          }
          
          HashSet<String> hostSet = ( HashSet<String>) entry.getValue();
          List<String> hostList = new ArrayList<String>(hostSet);
          String hostSetStr= DbProvCommonUtil.implodeList(hostList, ",");

          
          // Returns an empty string when the disk query fails, so the entry then has no disk
          // string.
          diskString = getDiskStringforCluster(clusterName);
          writeDebugMsgToJobLog("\nDisk String for cluster "+clusterName+" is "+diskString);
          
          
          Target innerTarget = createTarget(targetList);
          innerTarget.setName(home);
          innerTarget.setType("host");

          
          writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home+"\n");

          setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());
          
          
          Map<String, String> propMap = homeinfoMap.get(SIDB);
          
          setTargetPropertyForStringVal(innerTarget, TARGET_HOST_LIST, hostSetStr);
          setTargetPropertyForStringVal(innerTarget, SS_DBA_GRP, propMap.get(SS_DBA_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_OPER_GRP, propMap.get(SS_OPER_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_BKP_GRP, propMap.get(SS_BKP_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_DGD_GRP, propMap.get(SS_DGD_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_KMT_GRP, propMap.get(SS_KMT_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_INST_GRP, propMap.get(SS_INST_GRP));
          setTargetPropertyForStringVal(innerTarget, ORACLE_BASE, propMap.get(ORACLE_BASE));
          setTargetPropertyForStringVal(innerTarget, ORACLE_HOME, home);
          setTargetPropertyForStringVal(innerTarget, GI_ORACLE_HOME, GIHome);
          setTargetPropertyForStringVal(innerTarget, VERSION, propMap.get(VERSION));
          setTargetPropertyForStringVal(innerTarget, DB_COMPONENT, propMap.get(DB_COMPONENT));
          setTargetPropertyForStringVal(innerTarget, SS_ASM_GRP, propMap.get(SS_ASM_GRP));
          setTargetPropertyForStringVal(innerTarget, CLUSTER_NAME, clusterName);
          setTargetPropertyForStringVal(innerTarget, DISK_STRING, diskString);
   //To get the version of GI and setting it as a target property
          String giDestVersion = getVariableValueAsString("DEST_HOME_VERSION");
          setTargetPropertyForStringVal(innerTarget, "GI_PRODUCT_VERSION", giDestVersion);
          
          writeDebugMsgToJobLog("DBA=" + getStringTargetProperty(innerTarget, SS_DBA_GRP) +"\nOPER="
              + getStringTargetProperty(innerTarget, SS_OPER_GRP)+
              "\nSS_BKP_GRP="+getStringTargetProperty(innerTarget, SS_BKP_GRP)+
              "\nSS_DGD_GRP="+getStringTargetProperty(innerTarget, SS_DGD_GRP)+
              "\nSS_KMT_GRP="+getStringTargetProperty(innerTarget, SS_KMT_GRP)+
              "\nSS_ASM_GRP="+getStringTargetProperty(innerTarget, SS_ASM_GRP)+
              "\nSS_INST_GRP="+getStringTargetProperty(innerTarget, SS_INST_GRP)+
              "\nDISK_STRING="+getStringTargetProperty(innerTarget, DISK_STRING)+"\n");
          
          
          targetList.add(innerTarget);
          
          // The read-only home check runs only for RAC deployments, on the first host of the set.
          // That set has no fixed order.
          if (mDeployType.equals("RAC_DATABASE")){
          // Read only Oracle Home check started here.
          String hostName = hostList.get(0);
          String version = propMap.get(VERSION);
          StringTokenizer strToken = new StringTokenizer(version, ".");
          // check whether the target is Read only Oracle installation.
          Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
          boolean isRooh = false;
          if (destBaseVersion == 18 || destBaseVersion == 19) {
              String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
              isRooh = isReadOnlyOracleHome(hostName,srcOracleHome);
          }
          try {
              setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
              writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
          } catch (LockedVariableException e) {
            throw new ProcedureException(
                "Error in setting enable rooh home DP variable");
          }
         }
          
        }
      }   
  
    }
    writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION END ****** ");
  }

  /**
   * Maps cluster name to the hosts of the given homes. Each home is followed to its first
   * hosted_by host and from that host to its first member_of_cluster target.
   */
  private Map<String, HashSet<String>> getClusterHost(List<String> clusterGuidList) throws ProcedureException 
  {
    Map<String,  HashSet<String>> clusterHostSet = new HashMap<String,HashSet<String>>();
    
     for (String homeguid : clusterGuidList)
    {
      //fetch the cluster and host of the oracle home with this guid
      try 
      {
        String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);
        
        if(!DbProvCommonUtil.isNullOrEmpty(homeName))
        {
          ManageableEntity dbme= new ManageableEntity("oracle_home", homeName);

          List<AssocInstance>  assocList = EntityManager.instance().getAssociations(getConn(), dbme, "hosted_by");
          dbme = assocList.get(0).getDestination();
          
          assocList = EntityManager.instance().getAssociations(getConn(), dbme, "member_of_cluster");
          dbme = assocList.get(0).getDestination();
          
          String clusterName = dbme.getName();
          
          TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
          String host = tgtInst.getHost();
          
          // Creates the host set on a cluster's first appearance, so homes on the same cluster
          // share one set.
          HashSet hostSet = clusterHostSet.get(clusterName);
          if(null == hostSet){
            clusterHostSet.put(clusterName, new HashSet<String>());
          }
          clusterHostSet.get(clusterName).add(host);
        }
      }
      catch( SQLException e )
      {
        writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: " + homeguid);
      }

      catch (TargetException e) 
      {
        writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: " + homeguid);
      } catch (EntityException e) 
      {
        writeToErrLogAndThrowException("Error occured while get assocInstance for oraclehome: " + homeguid);
      }
    }
    
    return clusterHostSet;
  }

  
  /**
   * Appends a subfolder named after System.nanoTime() and a trailing separator, which gives each
   * run its own directory. For example, "/tmp/w" becomes "/tmp/w/123456789/". A path not starting
   * with '/' uses backslashes instead, so "C:\w" becomes "C:\w\123456789\".
   */
  private void setWorkDirLoc()
  {

    String workDirLoc = getVariableValueAsString("WORK_DIR_LOC");

    if (workDirLoc.startsWith("/"))
    {
      workDirLoc = workDirLoc + "/" + System.nanoTime();

      // The new path ends in digits, so this check always appends the separator.
      if (!workDirLoc.endsWith("/"))
        workDirLoc = workDirLoc + "/";
    } 
    else 
    {
      workDirLoc = workDirLoc + "\\"  + System.nanoTime();

      if (!workDirLoc.endsWith("\\"))
        workDirLoc = workDirLoc + "\\";
      
    }
    
    try
    {
      setVariableValue("WORK_DIR_LOC",workDirLoc);
      writeDebugMsgToJobLog("\n work dir loc set to "+workDirLoc+"\n" );
      // IS_PRE_STAGED is only logged, with an empty value shown as "false".
      String isPreStaged = getVariableValueAsString("IS_PRE_STAGED");
      if (DbProvCommonUtil.isNullOrEmpty(isPreStaged)) {
    	  isPreStaged = "false";
      }
      writeDebugMsgToJobLog("\n Are root scripts and dispatcher pre-staged: "+isPreStaged+"\n");
    }
    catch (LockedVariableException e)
    {
      // A locked WORK_DIR_LOC is only logged, so the step goes on with the old value.
      writeErrMsgToJobLog("\n\n Error occured during set variable value for workDir loc\n");
    }
  }

  public void setDeployType()
  {
      // A null or cleanup purpose infers the type from the first home. oracle.server gives RAC or
      // SIDB and oracle.crs gives GI or SIHA, depending on CLUSTER_NODES. For example, "n1,n2" has
      // length 5 and counts as multi-node, while an empty value counts as single-node.
      if(mMaintenanceWindowPurpose == null || mMaintenanceWindowPurpose.equalsIgnoreCase("CLEANUP_SOFTWARE")
          || mMaintenanceWindowPurpose.equalsIgnoreCase("CLEANUP")){
          if (null != guidList && guidList.size() > 0) {
              String firstGuid = guidList.get(0);
              try {
                  List<String> compNames = DbProvCommonTargetUtil.getColumnDataFromTable(getConn(), firstGuid,
                      GET_COMPONENT_NAME_SQL, "component_name");
                  String compName = compNames.get(0);
                  List<String> nodeNames = DbProvCommonTargetUtil.getColumnDataFromTable(getConn(), firstGuid,
                      GET_CLUSTER_NODE_SQL, "property_value");
                  String nodeName = nodeNames.get(0);
                  if (compName.equals("oracle.server")) {
                      // RDBMS probably
                      if (null != nodeName && nodeName.length() > 2) {
                          // Probably RAC
                          mDeployType = "RAC_DATABASE";
                      } else {
                          // Probably SIDB
                          mDeployType = SIDB;
                      }
                  } else {
                      if (compName.equals("oracle.crs")) {
                          // GI probably
                          if (null != nodeName && nodeName.length() > 2) {
                              // multiple nodes, probably a RAC installation
                              mDeployType = "GRID_INFRASTRUCTURE";
                          } else {
                              // Single node, probably a SIHA installation
                              mDeployType = "SIHA";
                          }
                      }
                  }
              } catch (SQLException e) {
                  writeErrMsgToJobLog("\n\n Error occured during set variable value for deploy type \n"
                      + e.getMessage());
              }
          }
      }else
      {
          // Other purposes map one to one onto a deploy type. A purpose that matches none of them
          // leaves mDeployType unchanged.
          if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE"))
          {
              mDeployType = SIDB;
          }
          else if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) 
          {
            mDeployType = "RAC_DATABASE";
          }
          
          if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE"))
          {
            mDeployType = "GRID_INFRASTRUCTURE";
          }
          
          if(mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE"))
          {
            mDeployType = "SIHA";
          }
          
          if(mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE"))
          {
            mDeployType = "EMER_SIDB";
          }
          
          if(mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE"))
          {
            mDeployType = "EMER_RAC_DATABASE";
          }
      }
      writeDebugMsgToJobLog("\n Deploy type is : "+mDeployType );
      try {
          // DEPLOY_TYPE is published even when the lookup failed. A locked variable is only
          // logged.
          setVariableValue("DEPLOY_TYPE", mDeployType);
    } catch (LockedVariableException e) {
        writeErrMsgToJobLog(
            "\n\n Error occured during set variable value for deploy type \n" + e.getMessage());
    }
  }
  
  
  /**
   * Returns null for a null or empty GUID. When several rows match, the last one read wins.
   */
  public static String getTargetNamebyGUID(Connection conn,String guid) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet         rs     = null;
    String targetName = null;
    String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";
    if(null != guid && !guid.isEmpty())
    {
      try 
      {

        pStmt  = conn.prepareStatement(query);
        pStmt.clearParameters();
        pStmt.setString(1, guid);
        rs = pStmt.executeQuery();
        while(rs.next()){
          targetName =  rs.getString("TARGET_NAME");
        }
      }
      finally 
      {
        JDBCUtil.close(pStmt, rs);
        pStmt = null;
      }
    } 
    return targetName;
  }
  /**
   * Fills hostsForConfig with one entry per cluster host that node_list allows, each carrying os
   * and root credentials, its blackout candidates and, for GI purposes, its database list. The
   * first such host is also copied to giFirstNode.
   */
  private void addPatchTargetList(List<String> clusterHostList,
      String normalCredGuid, String privCredGuid,String clusterTargetGuid, String sourceHomeLocation, List<String> dbList) 
      throws ProcedureException, CredentialException, EMCredentialException, SQLException, LockedVariableException
  {
      TargetList tgtList = this.getTargetList("hostsForConfig");
      TargetList gifirstnode = this.getTargetList("giFirstNode");
      Target tgt = null;
      
      List<RACInstanceInfo> listOfInstanceInfo = null;
      // This method is only called from the UPDATE_GI and ROLLBACK_GI branch, so instance details
      // are always gathered here. Every instance gets its database's home location and DBName.
      if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")||mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")){
          listOfInstanceInfo = new ArrayList<RACInstanceInfo>();
          for(String dbTarget : dbList)
          {
              List<RACInstanceInfo> info = createRACInstanceInfo(dbTarget);
              String targetGuid = DbProvCommonUtil.getTargetGuid(dbTarget, "rac_database");
              String homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
              String dbName = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), dbTarget, "rac_database", "DBName");
              for(RACInstanceInfo instInfo : info)
              {
                  instInfo.setOracleHome(homeLoc);
                  instInfo.setRacDBSID(dbName);
                  listOfInstanceInfo.add(instInfo);
              }
          }
      }
      
      if(null != clusterHostList && !clusterHostList.isEmpty())
      {
          EMCredentialReference normalemCredRef = null, privemCredRef = null;
          EMCredentialService credServ = EMSecurityContext.getCredentialService();

          // "pref_creds" means the credential is resolved per host below rather than once by GUID.
          if (!"pref_creds".equalsIgnoreCase(normalCredGuid)) {
              normalemCredRef = credServ.getCredentialReference(normalCredGuid);
          }
          if (!"pref_creds".equalsIgnoreCase(privCredGuid)) {
              privemCredRef = credServ.getCredentialReference(privCredGuid);
          }
          //user has specified list of nodes on which database needs to be deployed
          if(nodeList!= null && !nodeList.isEmpty()) {
            validateNodeList(clusterHostList); //validate input node list
            initLastNodeIncluded(clusterHostList);
          }
          
          int hostCount =0;
          // The first cluster host not excluded by node_list is recorded as giFirstNode, and
          // takes that host's credentials and properties.
          Target firstnode = null;
          for(String hostname : clusterHostList)
          {
              if(nodeList != null && !nodeList.isEmpty() && !nodeList.contains(hostname)) {
                writeDebugMsgToJobLog("Host "+hostname+" is not part of node list and will be skipped.");
                continue;
              }
              // hostCount counts only hosts that are not skipped.
              hostCount++;
              if (hostCount == 1) {
              firstnode = gifirstnode.createTarget(hostname, "host");
              }
              tgt = tgtList.createTarget(hostname, "host");
              writeDebugMsgToJobLog("\nCreating a target for Patching with the hostname :"+hostname);


              if("pref_creds".equalsIgnoreCase(normalCredGuid))
              {
                  // The normal credential becomes the named credential behind the HostCreds set of
                  // the host's HAS target.
                  String clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), hostname);
                  EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null , clusterTarget, "has", "HostCreds");
                  normalemCredRef   = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
              }
              addEMCredRefToTarget(tgt, "os_creds", normalemCredRef, false);
              if (hostCount == 1) {
              addEMCredRefToTarget(firstnode, "os_creds", normalemCredRef, false);
              }
              if("pref_creds".equalsIgnoreCase(privCredGuid))
              {
               // The root credential comes from the host's preferred credentials for the set named
               // by ORACLE_HOME_ROOT_CREDSET_NAME.
               privemCredRef = getPreferredCredentials(hostname, "host", prefRootCredSetName);
              }
              addEMCredRefToTarget(tgt, "root_creds", privemCredRef, false);
              if (hostCount == 1) {
              addEMCredRefToTarget(firstnode, "root_creds", privemCredRef, false);
              }
              setNoRootAccessTgtProp(tgt, privemCredRef);
              if (hostCount == 1) {
              setNoRootAccessTgtProp(firstnode, privemCredRef);}
              String target_list_for_cluster = null;

              // The host's blackout candidates are both stored on the entry and appended to the
              // global blackout string with a trailing comma.
              target_list_for_cluster = getTargetsList(hostname, sourceHomeLocation,clusterTargetGuid);
              blackoutTargetListStr += target_list_for_cluster+",";
              setTargetPropertyForStringVal(tgt, "TARGETS", target_list_for_cluster);
              if (hostCount == 1) {
              setTargetPropertyForStringVal(firstnode, "TARGETS", target_list_for_cluster);}
              
              if(listOfInstanceInfo != null && listOfInstanceInfo.size() > 0)
              {
                  // Only instances on this host appear in its DB_LIST.
                  String startDBString =createDBhomeString(hostname, listOfInstanceInfo);
                  
                  writeDebugMsgToJobLog("\nDB List string for host "+hostname+" is "+startDBString);
                  setTargetPropertyForStringVal(tgt, "DB_LIST", startDBString);
                  if (hostCount == 1) {
                  setTargetPropertyForStringVal(firstnode, "DB_LIST", startDBString);}
              }
            }
            
      }
  }
  /**
   * Lists "name:type" of ASM, HAS, listener and proxy targets on the host that have any property
   * whose value equals the source home location. The query does not filter on property name.
   */
  private String getTargetsList(String hostName, String oracleHomeLocation, String clusterTargetGuid) throws SQLException, LockedVariableException {
      String targetsQueryForAllNodes = "SELECT A.TARGET_NAME" +
              "   || ':' " +
              "  || A.TARGET_TYPE " +
              "FROM MGMT$TARGET_PROPERTIES A, " +
              "  MGMT$TARGET B " +
              "WHERE A.TARGET_TYPE IN ('osm_cluster', 'osm_instance' ,'has', 'oracle_listener','osm_proxy') " +
              "AND A.TARGET_GUID    = B.TARGET_GUID " +
              "AND B.HOST_NAME      = ? " +
              "AND PROPERTY_VALUE   = ? " ;
      
      String targetsQueryForLastNode = "SELECT A.TARGET_NAME" +
          "   || ':' " +
          "  || A.TARGET_TYPE " +
          "FROM MGMT$TARGET_PROPERTIES A, " +
          "  MGMT$TARGET B " +
          "WHERE A.TARGET_TYPE IN ('osm_instance' ,'has', 'oracle_listener','osm_proxy') " +
          "AND A.TARGET_GUID    = B.TARGET_GUID " +
          "AND B.HOST_NAME      = ? " +
          "AND PROPERTY_VALUE   = ? " ;
      
      
      
      String sql = null;
      // When every remaining node is patched, osm_cluster targets and the cluster target itself
      // are blacked out too. For example, "asm1:osm_instance,h:has" becomes
      // "asm1:osm_instance,h:has,clu:cluster".
      if(isLastNodeIncluded) {
        sql = targetsQueryForAllNodes;
      } else {
        sql = targetsQueryForLastNode;
      }
      
      StringBuilder targetsList= new StringBuilder();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
          stmt = getConn().prepareStatement(sql);
          stmt.clearParameters();
          stmt.setString(1, hostName);
          stmt.setString(2, oracleHomeLocation);
          rs = stmt.executeQuery();
          while (rs.next()) {
              targetsList.append(rs.getString(1)).append(",");
          }
      }finally {
          JDBCUtil.close(stmt, rs);
      }
      if(isLastNodeIncluded) {
       targetsList=targetsList.append(getTargetNamebyGUID(getConn(),clusterTargetGuid)+ ":cluster");   
      }
      writeDebugMsgToJobLog("\nTarget list for the source cluster :"+targetsList);
      
      String targetList = targetsList.toString();
      
      // Only needed when no cluster name was appended, since each row adds a trailing comma.
      if(targetList.endsWith(",")) {
        targetList = targetList.substring(0,targetList.length()-1);
      }
      return targetList;
      
      
  }
  
  /**
   * Returns the ORACLE_HOME clone property of the home and publishes it as SOURCE_HOME_LOCATION.
   * When no row is found, both are null.
   */
  private String setSourceOracleHome(String ohGuid) throws SQLException, LockedVariableException
  {
      String homeLocation = null ;
      String sql = "select PROPERTY_VALUE from MGMT$OH_CLONE_PROPERTIES where PROPERTY_NAME = 'ORACLE_HOME' AND TARGET_GUID = ?";
      PreparedStatement stmt = null;
      ResultSet rs = null; 
      try{
      stmt = getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, ohGuid);
      rs = stmt.executeQuery();
      if (rs.next()) {
          homeLocation = rs.getString(1);
             
      }
      setVariableValue("SOURCE_HOME_LOCATION", homeLocation);
      writeDebugMsgToJobLog("\nThe source oracle home location is :"+getVariableValueAsString("SOURCE_HOME_LOCATION"));
      
      }finally
      {
          JDBCUtil.close(stmt, rs); 
      }
      return homeLocation;
  }
  /**
   * Returns a comma-joined list of target names of the given type installed at the home, or ""
   * when there are none.
   */
  public String getDatabaseInstanseByHome(Connection conn, String dbHomeGuid,String targetType) throws ProcedureException
  {
	  PreparedStatement stmt = null;
	  ResultSet         rs       = null;
	  String instList = "";
	  try{
		  stmt = conn.prepareStatement(FETCH_INSTANCE_BY_HOME_GUID);
		  stmt.clearParameters();
		  stmt.setString(1, dbHomeGuid);
		  stmt.setString(2, targetType);
		  rs = stmt.executeQuery();

		  while(rs.next())
		  {
			  String dbInst =  rs.getString(1); 
			  instList = instList + dbInst +",";
		  }

	  }catch( SQLException se )
	  {

		  throw new ProcedureException( "Unable to fetch the oracle home target guid " + se.getMessage() );
	  }finally
	  {
		  JDBCUtil.close(rs);
		  JDBCUtil.close(stmt);

	  }
	  if(!DbProvCommonUtil.isNullOrEmpty(instList))
		  instList = instList.substring(0, instList.length()-1);
	  return instList;
  }
  
  /**
   * Returns the names of hosts that the cluster GUID contains through cluster_contains, in query
   * order.
   */
  private List<String> getHostListForTgtGuid(String tgtGuid) throws ProcedureException
  {

      List<String>  hostnames    = new ArrayList<String>();

      PreparedStatement     stmt     = null;
      ResultSet             rs       = null;
      String sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where A.SOURCE_ME_GUID = ? and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID";
      try{
        stmt = getConn().prepareStatement(sql);
        stmt.clearParameters();
        stmt.setString(1, tgtGuid);
        rs = stmt.executeQuery();

        while(rs.next())
        {
            hostnames.add(rs.getString(1)); 
        }

        return hostnames;

      }catch( SQLException se )
      {
        logger.severe( "Unable to get  Version ID: " + se.getMessage());
        throw new ProcedureException( "Unable to get  Version ID: " + se.getMessage() );
      }finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
  }
  
  
  /*
   * A database is ignored unless its DBVersion is outside
   * 11.1.0.1.0 - 11.1.0.7.0.
   */
  private boolean ignoreThisDatabase(String targetName, String targetType) throws ProcedureException
  {
	// No DBVersion property means a count of 0, so the database is ignored. For example,
	// "12.1.0.2.0" counts and is kept, while "11.1.0.7.0" does not count and is ignored.
	boolean result = true;
	int count = 0;
	  
    PreparedStatement     stmt     = null;
    ResultSet             rs       = null;
    String sql = "SELECT COUNT(*) FROM MGMT$TARGET_PROPERTIES "
    		+ " WHERE TARGET_NAME = ? and TARGET_TYPE = ? "
    		+ " AND PROPERTY_NAME = 'DBVersion' AND PROPERTY_VALUE  NOT IN ('11.1.0.7.0', '11.1.0.6.0','11.1.0.5.0','11.1.0.4.0','11.1.0.3.0','11.1.0.2.0','11.1.0.1.0')";
    try{
      stmt = getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

	  if (rs.next())
	  {
		  count = rs.getInt(1);
	  }
	  if(count > 0)
		  result = false;

    }catch( SQLException se )
    {
      logger.severe( "ignoreThisDatabase: " + se.getMessage());
      throw new ProcedureException( "ignoreThisDatabase: " + se.getMessage() );
    }finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

    }

    return result;
  }
    
  /**
   * Returns the full names of rac_database targets associated with the cluster through
   * runs_on_cluster.
   */
  private List<String> getDbList(String tgtGuid)  throws ProcedureException
  {

      List<String>  dbList    = new ArrayList<String>();

      PreparedStatement     stmt     = null;
      ResultSet             rs       = null;
      String sql =  "SELECT SUBSTR(  SOURCE_TARGET_NAME, 1, INSTR(SOURCE_TARGET_NAME, '.') - 1) , " +
                    "SOURCE_TARGET_NAME, " +
                    "SOURCE_TARGET_TYPE  " +
                    "FROM MGMT$TARGET_ASSOCIATIONS " +
                    "WHERE SOURCE_TARGET_TYPE = 'rac_database' " +
                    "AND ASSOC_DEF_NAME       = 'runs_on_cluster' " +
                    "AND ASSOC_TARGET_NAME    = (select target_name from mgmt$target where mgmt$target.TARGET_GUID = ?) " +
                    "AND ASSOC_TARGET_TYPE    = 'cluster'";

      try{
        stmt = getConn().prepareStatement(sql);
        stmt.clearParameters();
        stmt.setString(1, tgtGuid);
        rs = stmt.executeQuery();

        while(rs.next())
        {
          String trimmedTargetName = rs.getString(1);
          String untrimmedTargetName =rs.getString(2);
          
          if(DbProvCommonUtil.isNullOrEmpty(trimmedTargetName))
          {
            trimmedTargetName = untrimmedTargetName;
          }
          dbList.add(untrimmedTargetName); 
        }
      }
      catch( SQLException se )
      {
          logger.severe( "Unable to retreive db list: " + se.getMessage());
          throw new ProcedureException( "Unable to retreive db list: " + se.getMessage() );
      }
      finally 
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      return dbList;
  }
  
  /**
   * Calls the gold image procedure with the target GUID, two nulls and the property name LOCATION.
   * It reads the fifth parameter, registered as java.sql.Types.VARCHAR (code 12).
   */
  private String getDestinationHomeLocation(String tgtGuid) throws ProcedureException
  {
    OracleCallableStatement cstmt       = null ;
    String  destHomeProp    = null;
    
    try{
      cstmt = (OracleCallableStatement)getConn().prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?); END;");
      cstmt.setString(1, tgtGuid);
      cstmt.setString(2, null);
      cstmt.setString(3, null);
      cstmt.setString(4, "LOCATION");
      cstmt.registerOutParameter(5,12);
      cstmt.execute();
      destHomeProp = cstmt.getString(5);
    }catch( SQLException se )
    {
      logger.severe( "Unable to retreive destination home location: " + se.getMessage());
      throw new ProcedureException( "Unable to retreive destination home location: " + se.getMessage() );
    }finally {
    JDBCUtil.close(cstmt);
    }
    return destHomeProp;
  }
  
  
  private String getFormattedDateCurrentDate()
  {
     // A 24-hour clock in the JVM's default time zone. This string stamps the lifecycle history
     // records.
     SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     Date now = new Date();
     return dateFormat.format(now);
  }
  
  
  /**
   * Returns the database's OracleHome property, or null when it has none.
   */
  private String getRDBMLocation(String targetGuid) throws ProcedureException {
    
    
    PreparedStatement     stmt     = null;
    ResultSet             rs       = null;
    try{
      stmt = getConn().prepareStatement(GET_RDBMS_HOME_LOCATION);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      if(rs.next()) {return rs.getString(1);}else {return null;}
    }catch( SQLException se )
    {
      logger.severe( "Unable to retreive destination version: " + se.getMessage());
      throw new ProcedureException( "Unable to retreive destination version: " + se.getMessage() );
    }finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }}
  /**
   * Splits the comma-separated values, drops those that resolve to cloud targets, and rejoins the
   * rest in their original order. targetType appears only in the log message.
   */
  @SuppressWarnings("unchecked")
  protected String filterOutOPCTargets(String val,String targetType, boolean isValTargetGuid)
  {
    TargetInstance ti = null;
    
    List<String> targetsList= DbProvCommonUtil.explodeString(val, VAL_SEP);
    
    List<String> filteredList = new ArrayList<String>(targetsList.size());
    
    for(String target: targetsList)
    {
      ti = null;
      if(isValTargetGuid){
        try 
        {
          ti = DbProvCommonUtil.getTargetInstance(target);
        } catch (SQLException e) 
           {
          writeErrMsgToJobLog("Unable to fetch the target details from repository for target guid: " + target);
             logger.severe("Unable to fetch the target details from repository for target guid: " + target);
           }
        catch (TargetException e)
        {
          writeErrMsgToJobLog("Unable to fetch the target details from repository for target guid: " + target);
             logger.severe("Unable to fetch the target details from repository for target guid: " + target);
        }
      }

      // When isValTargetGuid is false or the lookup failed, ti is null and the target is kept.
      if(ti != null && PaasTargetAPI.isPaasTarget(this.getConn(), ti.getName(), ti.getType())) 
      {
        String message = "\nIgnoring target :" + target + " ( "+ targetType +") as cloud maintenance operations are not supported on Oracle Cloud.";
        writeDebugMsgToJobLog(message);
        continue;
      } else 
      {
        filteredList.add(target);
      }
    }
    
    return DbProvCommonUtil.implodeList(filteredList, VAL_SEP);
  }
  
  /**
   * Builds one record per instance of the RAC database. The map value lists hold the host name at
   * index 0 and the SID at index 1.
   */
  private List<RACInstanceInfo> createRACInstanceInfo(String dbTarget) throws SQLException
  {
      List<RACInstanceInfo>    listOfinstanceInfo = new ArrayList<RACInstanceInfo>();
      Map<String, List<String>> instInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(),dbTarget);
      for (Map.Entry<String, List<String>> entry : instInfo.entrySet())
      {
          RACInstanceInfo info = new RACInstanceInfo();
          info.setInstanceTargetName(entry.getKey());
          info.setHostName(entry.getValue().get(0));
          info.setSid(entry.getValue().get(1));
          info.setRacDBTargetName(dbTarget);
          listOfinstanceInfo.add(info);
      }
      return listOfinstanceInfo;
  }
  
  /**
   * For the given host, groups its instances by home into "home:dbsid@instsid@racone" items joined
   * by '#', then joins the homes with ','. For example, the result can be
   * "/u01/db:ORCL@ORCL1@false#SALES@SALES1@true". Homes appear in HashMap order.
   */
  private String createDBhomeString(String hostname, List<RACInstanceInfo> listOfInstanceInfo)
  {
      Map<String, String> homeDBInfoMap = new HashMap<String,String>();
      StringBuilder finalString = new StringBuilder();
      boolean isRacOne = false;
      for(RACInstanceInfo instance : listOfInstanceInfo)
      {

          if(instance.getHostName().equalsIgnoreCase(hostname))
          {
              String newvalue=null;
              // Each instance triggers its own database type call, so the flag is looked up again
              // for every instance.
              isRacOne = isRacOne(instance.getRacDBTargetName());
              if(homeDBInfoMap.containsKey(instance.getOracleHome()))
              {
                  String existingValue =  homeDBInfoMap.get(instance.getOracleHome());
                  newvalue = existingValue +instance.getRacDBSID()+"@"+instance.getSid()+"@"+ (isRacOne? "true":"false")+"#";
              }
              else
              {
                  newvalue = instance.getOracleHome()+":"+instance.getRacDBSID()+"@"+instance.getSid()+"@"+ (isRacOne? "true":"false")+"#";
              }
              homeDBInfoMap.put(instance.getOracleHome(), newvalue);
          }
      }
      for(Map.Entry<String, String> homeEntry : homeDBInfoMap.entrySet())
      {
          // Removes the '#' that closes the last item of each home.
          String value = homeEntry.getValue().substring(0, homeEntry.getValue().length()-1);
          finalString = finalString.append(value).append(",");
      }
      String retValue = finalString.toString();
      if(retValue != null && !retValue.trim().isEmpty()){
          retValue = retValue.substring(0,retValue.length()-1);
      }
      return retValue;
  }
  
  /**
   * Each node_list entry must exactly match (case-sensitive) a host name of the cluster, or the
   * step stops.
   */
  private void validateNodeList(List<String> clusterHosts) throws ProcedureException {
    
    for(String node : nodeList)
    {
      if(!clusterHosts.contains(node))
      {
        writeErrMsgToJobLog("Node "+node+ " does not belong to the cluster for this cluster target.");
        throw new ProcedureException("Node "+node+ " does not belong to the cluster for this cluster target.");
      }
    }
    
  }
  ///In case there is a node that is not being patched we return returns false, else true. ////
  /**
   * 
   * Method initializes member variable isLastNodeIncluded. If there is any node not being 
   * patched in this pass, we set that to false else true. This becomes useful in excluding 
   * the cluster target from being blacked out. We exclude the cluster target as last node
   * is not being patched in this pass.
   * 
   * @param clusterHosts
   * @throws SQLException
   * @throws ProcedureException
   */
  private void initLastNodeIncluded(List<String> clusterHosts) throws SQLException, ProcedureException
  {
    
    // A host outside node_list counts as done when its HAS home location already equals the new
    // home location (case-insensitive). For example, with hosts h1, h2, h3 and node_list h1,h2,
    // the flag stays true only if h3 already runs from the new home.
    for(String host : clusterHosts)
    {
        if(nodeList.contains(host))
        {
          continue;
        } else 
        {
          String hasTargetName = DbProvCommonUtil.getHASTargetName(getConn(), host);
          String homeLoc = DbProvCommonUtil.getOHLocation(getConn(),DbProvCommonUtil.getOracleHomeGuid(getConn(),
                                                                                                      DbProvCommonUtil.getTargetGUID(hasTargetName, "has")));
          if(homeLoc.equalsIgnoreCase(this.mNewOracleHomeLocation))
          {
            continue;
          } else 
          {
            isLastNodeIncluded=false;
            break;
          }
        }
      }
  }
  /**
   * Returns the distinct home locations of the given RAC databases, in first-seen order.
   */
  private List<String> getHomeLocList(List<String> dbList) throws SQLException
  {
      List<String> homeList = new ArrayList<String>();

      String targetGuid;
      String homeLoc;
    for(String db : dbList)
    {
        targetGuid = DbProvCommonUtil.getTargetGuid(db, "rac_database");
        homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
        if(!homeList.contains(homeLoc))
            homeList.add(homeLoc);
    }
      return homeList;
  }  
  /**
   * With node_list, only the instances on listed hosts are added, typed oracle_database. Without
   * it, each rac_database and all of its instances are added. Every entry ends with a comma.
   */
  private void addDBBlackoutTargets(List<String> dbList) throws SQLException  {
    
  for(String db : dbList)
  {
      Map<String, List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(this.getConn(), db);

      if(nodeList != null && nodeList.size() >0) {
        
        for(Map.Entry<String, List<String>> instance : instanceInfo.entrySet()) {
          String hostName = instance.getValue().get(0);
          if(nodeList.contains(hostName)) {
            blackoutDBTargetListStr += instance.getKey()+":"+"oracle_database"+",";
          }
        }
        
      } else 
      {
        blackoutDBTargetListStr += db+":"+"rac_database"+",";
        for(Map.Entry<String, List<String>> instance : instanceInfo.entrySet()) {
          blackoutDBTargetListStr += instance.getKey()+":"+"oracle_database"+",";
        }
      }
    
  }
 
  }
  /**
   * Returns the GUID of a target on the host whose INSTALL_LOCATION equals the location. When
   * several match, the last row read wins.
   */
  private String getOracleHomeOnHost(String installLoc, String clusterHost) throws SQLException
  {
      String sql = "select target_guid from mgmt_targets "+
      "   where host_name=? and target_guid in "+
      "   (select target_guid from mgmt$target_properties where property_name='INSTALL_LOCATION' and property_value=?)";
      PreparedStatement stmt = null;
      ResultSet rset=null ; 
      String homeGuid = null;
      try 
      {
          stmt = getConn().prepareStatement(sql);
          stmt.setString(1, clusterHost);
          stmt.setString(2, installLoc);
          rset = stmt.executeQuery();
          while(rset.next())
          {
              homeGuid = rset.getString(1);
          }
      }
      finally 
      {
          JDBCUtil.close(stmt, rset);
      }
      return homeGuid;
  }
  /**
   * Asks the RAC package for the database type. Only "RACOneNode", in any case, returns true, and
   * a SQL failure is logged and treated as false.
   */
  private boolean isRacOne(String dbTargetName) 
  {
      boolean isRacOne = false;
      String PROCEDURE_get_racone = "BEGIN EMD_RAC.get_database_type(?,?); END;";
      OracleCallableStatement cstmt       = null ;
      String  dbType    = null;
      try
      {
          cstmt = (OracleCallableStatement)getConn().prepareCall(PROCEDURE_get_racone);
          cstmt.setString(1, dbTargetName);
          cstmt.registerOutParameter(2,12);
          cstmt.execute();
          dbType = cstmt.getString(2);

          isRacOne = (!DbProvCommonUtil.isNullOrEmpty(dbType)) && (dbType.equalsIgnoreCase("RACOneNode")) ? true : false;

      }
      catch( SQLException se )
      {
          logger.severe( "Error in getImage. " + se.getMessage());
          isRacOne = false;
      }
      finally 
      {
          JDBCUtil.close(cstmt);
      }
      return isRacOne;
  }
  /**
   * Returns a comma-joined list of the ASM disk paths recorded for the osm_cluster whose
   * ClusterName property equals the cluster name. Any SQL error, including a subquery that finds
   * several such targets, yields "".
   */
  private String getDiskStringforCluster(String clusterName) throws ProcedureException
  {
      String sql = "select path from GP_DB_ASM_DISK_ECM where CM_TARGET_NAME = " +
              "(select TARGET_NAME from MGMT$TARGET_PROPERTIES where TARGET_TYPE = 'osm_cluster' " +
              "and PROPERTY_NAME = 'ClusterName' and PROPERTY_VALUE = ?)"; 

      StringBuilder disksString = new StringBuilder();

      PreparedStatement stmt = null;
      ResultSet rs = null;

      try 
      {
          stmt = getConn().prepareStatement(sql);
          stmt.clearParameters();
          stmt.setString(1, clusterName);
          rs = stmt.executeQuery();

          while (rs.next()) 
          {
              disksString.append(rs.getString(1)).append(",");
          }
      } 
      catch (SQLException se) 
      {
          logger.warning( "Unable to retreive Disk String: " + se.getMessage());
          writeDebugMsgToJobLog("\nUnable to get Disk Location for cluster "+clusterName);
          return "";
      }
      finally 
      {
          JDBCUtil.close(stmt, rs);
      }

      String diskString = disksString.toString();

      if(diskString.endsWith(",")) {
        diskString = diskString.substring(0,diskString.length()-1);
      }
      return diskString;
  }
  /**
   * Reads the version of the image whose definition has the gold image URN as external ID. When
   * several rows match, the last one read wins.
   */
  private String getDestHomeVersion() throws SQLException {
      String sql = "select  version  from DB_GI_DEFINITIONS db, DB_GI_VERSIONS gi where \n" +
              " external_id= ?  and \n" +
              "gi.image_id=db.id";

      PreparedStatement stmt = null ;
      ResultSet rset = null;
      String destHomeVersion = null;

      try 
      {
          stmt = getConn().prepareStatement(sql);
          stmt.setString(1, mGoldImageUrn);

          rset = stmt.executeQuery();
          while(rset.next())
          {
            destHomeVersion = rset.getString(1);
          }
      } finally 
      {
          JDBCUtil.close(stmt, rset);
      }
      return destHomeVersion;

  }

  private void setupgradeFlagForSIHA(String sourceVersion, String destVersion) throws ProcedureException{
	  boolean isUpgrade = false;
      String majordestHomeVersion = destVersion.substring(0, destVersion.lastIndexOf("."));
      String majorCurrHomeVersion = sourceVersion.substring(0, sourceVersion.lastIndexOf("."));
      boolean isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion);
		if(isDBVersion18c) {
			StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
			// get base major version of the destination oracle home
			Integer destBaseVersion = Integer.parseInt(strToken.nextToken());

			// get base major version of the current oracle home
			StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion, ".");
			Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
			if(destBaseVersion > currBaseVersion)
				isUpgrade = true;
		}
		if(isDBVersion18c && isUpgrade || !isDBVersion18c && !majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)) {
		    try
            {
                setVariableValue("INSTALL_OPTION", "SIHA_UPGRADE");
            }
            catch (LockedVariableException e)
            {
                writeDebugMsgToJobLog(
                    "\n\n Error Setting the Computed VariableSOURCE_HOME_LOCATION"
                    + e.getMessage());
                throw new ProcedureException(
                    "\n Error Setting the Computed VariableSOURCE_HOME_LOCATION", e);
            }
		}
  }
  
  /**
   * Compares only the first dot-separated token as an integer, so "12.2" gives false and "21"
   * gives true. A non-numeric token throws NumberFormatException.
   */
  public static boolean isDbVersion18cOrGreater(String dbVersion)
	{
		boolean isVersion18 = false;
		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		// get base major version of the current oracle home
		Integer baseVersion = Integer.parseInt(strToken.nextToken());
		if (baseVersion >= 18)
			isVersion18 = true;
		return isVersion18;
	}
  
  /**
   * Same as buildSIDBTargets but without DB_COMPONENT, which the emergency path never sets.
   * Afterwards it parses the input's PATCH_LIST into nameValueMap.
   */
  private void  buildEmerSIDBTargets() throws ProcedureException
  {
    
	writeDebugMsgToJobLog("\n\n**** MASS Emergency SIDB TARGET LIST CREATION START ****** ");

    TargetList targetList = getTargetList("SIDB_TARGET_LIST");
    String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
    
    if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList))
    {
      
      List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
      
      for(String home : homeList)
      {
        Target innerTarget = createTarget(targetList);
        innerTarget.setName(home);
        innerTarget.setType("host");
        
        writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home+ "\n");
      
        setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());
        
        Map<String, String> propMap = homeinfoMap.get(SIDB);
        //Get the value of has_home
        String hostName = propMap.get(TARGET_HOST_LIST);
        String hasHome = null;
        try
        {
        	hasHome = DbProvCommonUtil.getHASTarget(this.getConn(), hostName);
        } catch (SQLException e)
        {
        	writeErrMsgToJobLog("\nUnable to get has home for host: " + hasHome);
        	logger.severe("Unable to get has home for host:"+hasHome+" \n" + e.getMessage() );
        }
        setTargetPropertyForStringVal(innerTarget, TARGET_HOST_LIST, propMap.get(TARGET_HOST_LIST));
        setTargetPropertyForStringVal(innerTarget, SS_DBA_GRP, propMap.get(SS_DBA_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_OPER_GRP, propMap.get(SS_OPER_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_BKP_GRP, propMap.get(SS_BKP_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_DGD_GRP, propMap.get(SS_DGD_GRP));
        setTargetPropertyForStringVal(innerTarget, SS_KMT_GRP, propMap.get(SS_KMT_GRP));
        setTargetPropertyForStringVal(innerTarget, ORACLE_BASE, propMap.get(ORACLE_BASE));
        setTargetPropertyForStringVal(innerTarget, ORACLE_HOME, home);
        setTargetPropertyForStringVal(innerTarget, VERSION, propMap.get(VERSION));
        
        // Read only Oracle Home check started here.
        String version = propMap.get(VERSION);
		StringTokenizer strToken = new StringTokenizer(version, ".");
		// check whether the target is Read only Oracle installation.
		Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
		boolean isRooh = false;
		if (destBaseVersion == 18 || destBaseVersion == 19)
		{
			String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
			isRooh = isReadOnlyOracleHome(propMap.get(TARGET_HOST_LIST),srcOracleHome);
		}
		try
		{
			setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
			writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
		} catch (LockedVariableException e) {
  		  throw new ProcedureException(
  	     	"Error in setting enable ReadOnly oracle home DP variable");
  	  }
        if(!DbProvCommonUtil.isNullOrEmpty(hasHome))
        setTargetPropertyForStringVal(innerTarget, HAS_HOME, hasHome);
        
        //Operating system user having a windows secure credential gets it logged as a seperate cred. If user has
        // a secured cred attached, store its named crednetials in a temporary variable
       if(isWindows && DbProvCommonUtil.isNullOrEmpty(winSecCredName))
       {
          winSecCredName = getWindowsCredentials(propMap.get(TARGET_HOST_LIST),home);
  		   //Setting windows secure credentials as DP variable
  		    try{
  	    		setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
  		    }catch(LockedVariableException ex){
  		    	 throw new ProcedureException( "Error in setting Windows secure credentials");
  		    }	    		
       }        
        targetList.add(innerTarget);
      }
  
    }
    
	try
    {
      parse(patchList);
    }
    catch (PatchCLIException e)
    {
      // A parse failure is passed to writeToErrLogAndThrowException, while the cluster variant
      // below only logs it.
      writeToErrLogAndThrowException("\n\n**** Exception occurred while getitng the patch details****** " + e.getMessage()+e);
    }
    
    writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
  }
  
  /**
   * Same pairing of homes and clusters as buildClusterTargets. It also publishes DB_REF_HOST_NAME,
   * takes the GI version from the cluster's CRSVersion, runs the read-only home check for every
   * entry, and parses PATCH_LIST at the end.
   */
  private void buildEmerClusterTargets() throws ProcedureException
  {
    
    writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION START ****** ");
    
    TargetList targetList = getTargetList("CONFIG_TARGET_LIST");

    String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
    
    if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList))
    {
      
      List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
      
      Map<String,HashSet<String>> clusterMap = getClusterHost(guidList);
      Set<Map.Entry<String, HashSet<String>>> entrySet = clusterMap.entrySet();
      
      
      for(String home : homeList)
      {
        @SuppressWarnings("rawtypes")
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
          String diskString = null;
          @SuppressWarnings("rawtypes")
          Map.Entry<String,HashSet<String>> entry = ( Map.Entry)iterator.next();
          
          String clusterName = entry.getKey();
          String GIHome ="";
          String GIVersion="";
          if(!DbProvCommonUtil.isNullOrEmpty(clusterName))
          {
        	  try{
                  TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(clusterName, "cluster");

                  GIHome = tgtInst.getProperty("OracleHome");
          //To get the version of GI target
                  writeDebugMsgToJobLog("\nGI home is "+GIHome);
                  GIVersion = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(), clusterName, "cluster", "CRSVersion");
                  writeDebugMsgToJobLog("\nGI version is "+GIVersion);
        	  } catch (TargetException e)
        	  {
        		  writeErrMsgToJobLog("\nfailed to get home for gi target \n");
        	  }
        	  catch (SQLException e)
        	  {
        		  writeErrMsgToJobLog("\nfailed to get CRS version \n");
        		  logger.severe( "failed to get CRS version " + e.getMessage());
        		  throw new ProcedureException( "Failed to get CRS version" + e.getMessage() );
        	  }
          }
          
          HashSet<String> hostSet = ( HashSet<String>) entry.getValue();
          List<String> hostList = new ArrayList<String>(hostSet);
          String dbRefHostName = hostList.get(0);
          try {
              // Set once per entry, so with several clusters the last cluster's first host
              // remains.
              setVariableValue("DB_REF_HOST_NAME", dbRefHostName);
          } catch (LockedVariableException e) {
              writeDebugMsgToJobLog(
                  "\n\n Error Setting the Computed VariableDB_REF_HOST_NAME"
                  + e.getMessage());
              throw new ProcedureException(
                  "\n Error Setting the Computed VariableDB_REF_HOST_NAME", e);
          }
          String hostSetStr= DbProvCommonUtil.implodeList(hostList, ",");

          
          diskString = getDiskStringforCluster(clusterName);
          writeDebugMsgToJobLog("\nDisk String for cluster "+clusterName+" is "+diskString);
          
          
          Target innerTarget = createTarget(targetList);
          innerTarget.setName(home);
          innerTarget.setType("host");

          
          writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home+"\n");

          setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + createGuid());
          
          
          Map<String, String> propMap = homeinfoMap.get(SIDB);
          
          setTargetPropertyForStringVal(innerTarget, TARGET_HOST_LIST, hostSetStr);
          setTargetPropertyForStringVal(innerTarget, SS_DBA_GRP, propMap.get(SS_DBA_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_OPER_GRP, propMap.get(SS_OPER_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_BKP_GRP, propMap.get(SS_BKP_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_DGD_GRP, propMap.get(SS_DGD_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_KMT_GRP, propMap.get(SS_KMT_GRP));
          setTargetPropertyForStringVal(innerTarget, SS_INST_GRP, propMap.get(SS_INST_GRP));
          setTargetPropertyForStringVal(innerTarget, ORACLE_BASE, propMap.get(ORACLE_BASE));
          setTargetPropertyForStringVal(innerTarget, ORACLE_HOME, home);
          setTargetPropertyForStringVal(innerTarget, GI_ORACLE_HOME, GIHome);
          setTargetPropertyForStringVal(innerTarget, VERSION, propMap.get(VERSION));
          setTargetPropertyForStringVal(innerTarget, DB_COMPONENT, propMap.get(DB_COMPONENT));
          setTargetPropertyForStringVal(innerTarget, SS_ASM_GRP, propMap.get(SS_ASM_GRP));
          setTargetPropertyForStringVal(innerTarget, CLUSTER_NAME, clusterName);
          setTargetPropertyForStringVal(innerTarget, DISK_STRING, diskString);
          // Unlike the non-emergency builder, this uses the CRS version read from the cluster
          // target.
          setTargetPropertyForStringVal(innerTarget, "GI_PRODUCT_VERSION", GIVersion);
          
          writeDebugMsgToJobLog("DBA=" + getStringTargetProperty(innerTarget, SS_DBA_GRP) +"\nOPER="
              + getStringTargetProperty(innerTarget, SS_OPER_GRP)+
              "\nSS_BKP_GRP="+getStringTargetProperty(innerTarget, SS_BKP_GRP)+
              "\nSS_DGD_GRP="+getStringTargetProperty(innerTarget, SS_DGD_GRP)+
              "\nSS_KMT_GRP="+getStringTargetProperty(innerTarget, SS_KMT_GRP)+
              "\nSS_ASM_GRP="+getStringTargetProperty(innerTarget, SS_ASM_GRP)+
              "\nSS_INST_GRP="+getStringTargetProperty(innerTarget, SS_INST_GRP)+
              "\nDISK_STRING="+getStringTargetProperty(innerTarget, DISK_STRING)+"\n");
          
          
          targetList.add(innerTarget);
          
        // Read only Oracle Home check started here.
          String hostName = hostList.get(0);
          String version = propMap.get(VERSION);
          StringTokenizer strToken = new StringTokenizer(version, ".");
          // check whether the target is Read only Oracle installation.
          Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
          boolean isRooh = false;
          if (destBaseVersion == 18 || destBaseVersion == 19) {
              String srcOracleHome = getVariableValueAsString("SOURCE_HOME_LOCATION");
              isRooh = isReadOnlyOracleHome(hostName,srcOracleHome);
          }
          try {
              setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
              writeDebugMsgToJobLog("\n\nENABLE_ROOH = " + getVariableValueAsString("ENABLE_ROOH"));
          } catch (LockedVariableException e) {
            throw new ProcedureException(
                "Error in setting enable rooh home DP variable");
          }
         
        }
      }   
  
    }  
    try
    {
      parse(patchList);
    }
    catch (PatchCLIException e)
    {
      writeErrMsgToJobLog("\n\n**** Exception occurred while getitng the patch details****** " + e.getMessage()+e);
    }
    writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION END ****** ");
  }
  
  /**
  * Parses the properties for logging purpose.
  *
  * @param properties properties to be parsed
  * @throws PatchCLIException
  */
  public void parse(String properties) throws PatchCLIException {
      nameValueMap = PatchPlanParserUtil.parse(properties);
  }
	/**
	 * Picks, in order, the WIN_SEC_NAMED_CRED_NAME variable, then ORACLE_HOME_NORMAL_CRED_NAME,
	 * then "name:owner" of the home's associated credential. Only the first source is validated
	 * against the host, and a failed validation is only logged.
	 */
	public String getWindowsCredentials(String host, String oracleHome) {
		String winSecNamedCred = null;
		try {
			boolean verifyWindowsCreds = true;
			winSecNamedCred = getVariableValueAsString("WIN_SEC_NAMED_CRED_NAME");
			if (DbProvCommonUtil.isNullOrEmpty(winSecNamedCred)) {
				verifyWindowsCreds = false;
				// if winSecNamedCred is empty get it from installation named
				// credentials of source oracle home
				winSecNamedCred = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
			}
			// If user provided windows secure credentials then above block will
			// set winSecNamedCred. For windows secure named cred format is
			// <credname>:<Credowner>.
			// if user not specified any winsecure cred, we get dbWindowsSecureCredential from assoc oracle home
			if (DbProvCommonUtil.isNullOrEmpty(winSecNamedCred)) {
				EMCredentialReference dbWindowsSecureCredential = DbProvCommonUtil.getAssocCredNameForOracleHome(
						host, oracleHome);
				winSecNamedCred = ((EMCredentialReferenceImpl) dbWindowsSecureCredential).getCredName() + ":"
						+ ((EMCredentialReferenceImpl) dbWindowsSecureCredential).getCredOwner();
			}
			// user provided windows secured credential. If windows secure
			// credential is not empty, we verify the credentials
			// while getting credential references.
			if (verifyWindowsCreds) {
				try {
					writeDebugMsgToJobLog("\n\t********* Credential validation start **********\n");
					EMCredentialReference dbWindowsSecureCredential = DbProvCommonUtil
							.getCredentialReference(winSecNamedCred, null, null, null);
					writeDebugMsgToJobLog("\t  Validating windows credentials for host " + host + " \n");
					DbProvCommonUtil.validateTargetCredential(host, "host",
							dbWindowsSecureCredential);

					writeDebugMsgToJobLog("\t  Validated windows credentials successfully\n");
					writeDebugMsgToJobLog("\t********* Credential validation finish *********");
				} catch (EMCredentialException emce) {
					writeDebugMsgToJobLog("Warning: Validation of windows credentials failed:\n");
					writeDebugMsgToJobLog(emce.getMessage() + "\n");
					writeDebugMsgToJobLog("Proceeding with the operation\n");
				}
			} else {
				writeDebugMsgToJobLog("Skipping windows credential validation\n");
			}
			} catch (SQLException e) {
				writeErrMsgToJobLog("Error occured during set variable value for windows secure credentials\n");
			}  catch (EMCredentialException ece) {	
				writeDebugMsgToJobLog("Windows Secure credentials not set\n");
			}
			return winSecNamedCred;
	}

	/**
	 * Reads the read-only home configuration for the home on the host from the repository. Any
	 * failure stops the step.
	 */
	public boolean isReadOnlyOracleHome(String host, String oracleHome) throws ProcedureException{
		  boolean isROOH = false;
		  writeDebugMsgToJobLog("\n\nChecking the source home is ROOH");
		  writeDebugMsgToJobLog("\n\nOracle Home" + oracleHome + "\n HostName=" +host);		  
	  	  try {
		    ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn(), oracleHome, host);
		    isROOH = roohConfig.isROOH();
			return isROOH;
	  	  }catch(Exception e) {
	  		writeDebugMsgToJobLog("\"Error occured while checking the source home is ROOH." + e.getMessage());
	  		throw new ProcedureException("Error occured while checking the source home is ROOH.." + e.getMessage());
	  	  }
	}
	
    /**
     * Runs olsnodes on the cluster's first host and maps each reported node to host targets whose
     * os.hostname contains the node name. A node "rac1" also matches "rac10", so one node can
     * yield several names. It stops unless the required hosts are all matched.
     */
    private void validateNodesCluster(String tgtGuid, List<String> clusterHosts, String credsToBeUsed, 
        String oracleHome) throws ProcedureException, EMCredentialException {
        if (clusterHosts != null && !clusterHosts.isEmpty()) {
            String host = clusterHosts.get(0);
            writeDebugMsgToJobLog("\n Hosts associated to this cluster: " + clusterHosts.toString());
            writeDebugMsgToJobLog("\n Retrieving nodes from host: " + host);
            List<String> hostNodes = this.getNodesFromHost(host, credsToBeUsed, oracleHome);

            if (hostNodes != null && !hostNodes.isEmpty()) {
                writeDebugMsgToJobLog("\n Nodes founded in host: " + hostNodes.toString());
                writeDebugMsgToJobLog("\n Retrieving hostnames from repository...");
                Map<String, String> nodesEM = this.getHostNamesForTgtGuid(tgtGuid);

                if (nodesEM != null && !nodesEM.isEmpty()) {
                    writeDebugMsgToJobLog("\n Hostnames founded in EM: " + nodesEM.keySet().toString());
                    writeDebugMsgToJobLog("\n Comparing nodes...");
                    List<String> hostTargetNames = new ArrayList<String>();
                    List<String> compare = new ArrayList<String>();
                    for (String node : hostNodes) {

                        for (Map.Entry<String, String> entry : nodesEM.entrySet()) {
                            if (entry.getKey().contains(node)) {
                                writeDebugMsgToJobLog("\n Target name for " + node + " is "
                                    + entry.getValue().toString());
                                hostTargetNames.add(entry.getValue());
                            }
                        }

                    }
                    compare.clear();
                    compare.addAll(clusterHosts);
                    // Without node_list a count mismatch fails outright. With node_list, every
                    // cluster host and every listed node must be among the matched names, and only
                    // node_list is then checked again.
                    if (hostTargetNames.size() != hostNodes.size()) {
                        if(nodeList == null || nodeList.isEmpty()) {
                            writeDebugMsgToJobLog("\n Target names was not found for all nodes.");
                            writeDebugMsgToJobLog("\n Please review that all nodes are being "
                              + "monitored and associated to this cluster.\n");
                            writeErrMsgToJobLog("\n Target names was not found for all nodes. \n");
                            throw new ProcedureException(" Target names was not found for all Nodes. \n");
                        } else {
                          compare.addAll(nodeList);
                          compare.removeAll(hostTargetNames);
                          if(!compare.isEmpty()) {
                            writeDebugMsgToJobLog("\n Target names was not found for all nodes.\n");
                            writeDebugMsgToJobLog("\n Please review that all nodes are being "
                                + "monitored and associated to this cluster.\n");
                              writeErrMsgToJobLog("\n Target names was not found for all nodes. \n");
                              throw new ProcedureException(
                                    " Target names was not found for all Nodes. \n");
                            }
                          compare.clear();
                          compare.addAll(nodeList);
                        }
                    }
                    // When the counts agree, the comparison still covers all cluster hosts,
                    // including those outside node_list.
                    compare.removeAll(hostTargetNames);
                    if (compare.isEmpty()) {
                        writeDebugMsgToJobLog("\n All nodes is being monitored. \n");
                    } else {
                        writeDebugMsgToJobLog("\n These nodes are not being monitored. \n"+ compare.toString());
                          writeErrMsgToJobLog("\n There are nodes  not being monitored. \n"+ compare.toString());
                        throw new ProcedureException(
                            " These nodes are not being monitored. \n" + compare.toString());
                    }

                } else {
                    writeErrMsgToJobLog("There is not hostnames registered to this cluster.");
                    throw new ProcedureException("There is not hostnames registered to this cluster.");
                }
            } else {
                writeErrMsgToJobLog("Nodes can not be found in this cluster.");
                throw new ProcedureException("Error retrieving nodes from cluster.");
            }
        } else {
            writeErrMsgToJobLog("There is no host associated to this cluster.");
            throw new ProcedureException("There is no host associated to this cluster.");
        }

    }
	/**
	 * Runs bin/olsnodes from the given home with no arguments and returns one element per output
	 * line. A null output gives an empty list.
	 */
	private List<String> getNodesFromHost(String host, String credsToBeUsed, String oracleHome) throws ProcedureException, EMCredentialException
	{
        EMCredentialReference normalemCredRef = null;
        EMCredentialService credServ = EMSecurityContext.getCredentialService();
        
        // With "pref_creds" the reference stays null and the remote call runs without an explicit
        // credential.
        if (!"pref_creds".equalsIgnoreCase(credsToBeUsed)) {
        	normalemCredRef = credServ.getCredentialReference(credsToBeUsed);
        }
        
        writeDebugMsgToJobLog("\nCreds to be used :" +credsToBeUsed);
        
    	writeDebugMsgToJobLog("\nTrying to connect to: " + host);
    	
    	RemoteOperationResult result = null;
    	String command = oracleHome + "/bin/olsnodes";
    	writeDebugMsgToJobLog("\nCommand: " + command);
    	String[] args = null;
		String stdin = "";
		String output = null;
		List<String> nodeList = new ArrayList<String>();
		try
		{
			result = ConfigUtil.executeRemoteOp(host, "host", normalemCredRef, command, args, stdin, false);
			writeDebugMsgToJobLog("\nCommand executed succesfully");
			if (result != null) {
				output = result.getOutput();
			}
			if (output != null)
			{
				// Output containing a PRCO error code is treated as a failed node listing.
				if (output.contains("PRCO"))
				{
					writeErrMsgToJobLog("\n There is an error retrieving the nodes. \n" + output);
					writeDebugMsgToJobLog("\n There is an error retrieving the nodes. \n" + output);
					writeDebugMsgToJobLog("\n Please fix before update the cluster. \n");
					throw new ProcedureException(
							"There is an error retrieving the nodes. \n" + output);
				} else
				{
					String[] nodes = output.split("\n");
					for (String node : nodes)
					{
						nodeList.add(node);
					}
				}
			}
			return nodeList;
		} catch (Exception e)
		{
			e.printStackTrace();
			writeErrMsgToJobLog("Error running command in host." + e.getMessage());
			throw new ProcedureException(e.toString());
		}
	}   	
	/**
	 * Maps each member host's os.hostname property to its host target name. When two hosts report
	 * the same hostname, the last row wins.
	 */
	private Map<String, String> getHostNamesForTgtGuid(String tgtGuid) throws ProcedureException
	{

		Map<String, String> hostnames = new HashMap<>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select C.PROPERTY_VALUE,B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B , MGMT$TARGET_PROPERTIES C where "
				+ "A.SOURCE_ME_GUID = ? "
				+ "and ASSOC_TYPE = 'cluster_contains' "
				+ "and A.DEST_ME_GUID = B.TARGET_GUID " 
				+ "and C.TARGET_GUID =B.TARGET_GUID "
				+ "and C.PROPERTY_NAME = 'os.hostname'";
		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, tgtGuid);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				hostnames.put(rs.getString(1), rs.getString(2));
			}

			return hostnames;

		} catch (SQLException se)
		{
			logger.severe("Unable to get  Version ID: " + se.getMessage());
			throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
		} finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
}
