package oracle.sysman.dbprov.gis.emcli.verbs;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.dbprov.gis.emcli.constants.GIConstants;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.ScheduleParser;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.dbprov.gis.emcli.DbProvUpgradeToPDB;
import oracle.sysman.dbprov.gis.emcli.GIOMSSideMsg;
import oracle.sysman.dbprov.gis.emcli.GIVerbsUtil;
import oracle.sysman.dbprov.gis.emcli.PropertyIgnoreCase;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIDeploymentsObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb
{
  
  private static final String VAL_SEP = ",";
  private static final String CRED_SEP = ":";
  private final static String DB_12_2_BASE_VERSION =  "12.2.0.0.0";
  
  private final String GET_HOST_GUID_FOR_DB_GUID = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = ? and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID";
  /**
   * The GUID is looked up by target name and type, not by GUID, despite the constant's name.
   */
  private final String GET_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at'";
  
  /**
   * Finds the container databases that contain the given PDB targets.
   */
  private static final String GET_CDBS_FOR_PDBS = "SELECT UNIQUE srct.target_guid, "+
                                                               "srct.target_name, " + 
                                                               "srct.target_type "+
                                                        "FROM mgmt_targets tgt, " +
                                                              "gc_assoc_instances assoc, "+ 
                                                              "mgmt_targets srct " +
                                                        "WHERE assoc.source_me_guid = srct.target_guid AND "+
                                                              "tgt.target_type = 'oracle_pdb' AND "+
                                                              "assoc.assoc_type = 'app_composite_contains' AND "+
                                                              "assoc.dest_me_guid = tgt.target_guid AND "+
                                                              "(tgt.target_type, tgt.target_name) IN "+ 
                                                          " (SELECT /* cardinality (ee 10) */ target_type, target_name FROM TABLE(CAST(? AS mgmt_target_array)) ee)";
  /**
   * The same hex GUID is bound to both placeholders. The listeners found are those exposed by the
   * target itself plus those exposed by any target it is linked to through cluster_contains. Both
   * parameters must be set.
   */
  private final String GET_LSNR_NAME_FOR_DB_GUID = " SELECT t.target_name "+
    " FROM GC$ASSOC_INSTANCES a JOIN MGMT_TARGETS t on a.DEST_ME_GUID = t.target_guid "+
    "WHERE a.source_me_guid IN " +
    "(  SELECT DISTINCT DEST_ME_GUID "+
    "FROM GC$ASSOC_INSTANCES "+
    "  WHERE source_me_guid = hextoraw(?) "+
    "  AND assoc_type = 'cluster_contains' "+
    " UNION "+
    " SELECT hextoraw(?) FROM DUAL ) AND a.assoc_type ='exposed_by'";
  private final String GET_RDBMS_VERSION_FOR_IMAGE = "select version from DB_GI_DEFINITIONS where id  = ? ";
  /**
   * This gives the oracle.rdbms component version of the home the target is installed_at. It can
   * return more than one row when the target has several homes.
   */
  private final String GET_RDBMS_VERSION_FOR_TRAGET_HOME = "select version from MGMT$OH_COMPONENT where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at') and COMPONENT_NAME = 'oracle.rdbms'";
  private final String GET_TARGET_DETAILS = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
  private final String GET_RDBMS_VERSION_FOR_ORACLE_HOME = "select version from MGMT$OH_COMPONENT where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and COMPONENT_NAME = 'oracle.rdbms'";
  /**
   * DISTINCT folds the ARU ids of several homes, such as RAC nodes on one platform, into one row
   * each.
   */
  private final String GET_ARU_ID_FOR_DB_RAC_CRS = "select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')";
  private final String GET_ARU_ID_FOR_OH="select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'";
  private static final String TARGET_NAME = "TARGET_NAME";
  /**
   * This finds the targets that contain the given target through cluster_contains. The column is
   * aliased TARGET_NAME so it can be read by that key.
   */
  private static final String GET_DBINSTANCE_ASSCO_CLUSTER_NAME = "select t1.target_name TARGET_NAME from MGMT_TARGETS t1,MGMT_TARGETS t2, gc$assoc_instances asso where t2.target_name=? and t2.target_type=? and asso.assoc_type='cluster_contains' and t1.target_guid=asso.source_me_guid and t2.target_guid=asso.dest_me_guid";
  
  
  HashMap<String, List<EMCLIVerbArgumentDefinition>> mAllGIManagerVerbs =null;
  private GIManager mGIManager = null;
  private GIMaintenanceWindowManager mGIMaintenanceWindowManager =null;

  private static final Logger s_log = 
    Logger.getLogger(GIMangerVerb.class);
  private Properties propertyList = null;
  private static final String VERSION_KEY = "version";
  private static final String PLATFORM_ID_KEY = "platform_id";
  private static final String PLATFORM_NAME_KEY = "platform_name";
  private static final String IS_CRS_KEY = "is_crs";
  private static final String IMAGE_TARGET_TYPE_KEY = "image_target_type";
  private static final String RDBMS_10G_VESION_PREFIX = "10.";
  private static final String RDBMS_11_VERSION_PREFIX = "11.";
  private static final String RDBMS_12C_VESION_PREFIX = "12.";
  private static final String UNKNOWN = "unknown";
  private static final String LINEAGE_LENGTH = "oracle.sysman.emInternalSDK.db.gis.lineageLength";
  private static final String TABLE_LENGTH = "oracle.sysman.dbprov.gis.emcli.verbs.tableLength";
  private static final String OMS_SHARED_KEY  = "OmsShared";
  private static final String OMS_AGENT_KEY   = "OmsAgent";
  private static final String NFS_KEY         = "Nfs";
  private static final String DB_MAINTENANCE  = "db_maintenance";
  
  private static Map<String, StoragePluginType> m_storagePluginTypesMap = null;
  private Connection conn = null; 
  private String emUser = null;
  private Integer tableLength = 160;
  
  // messages shown when an Oracle home is not eligible for cleanup
  private static final String DBPSU_PATCH_DESC = "Database Patch Set Update";
  private static final String INELIGIBLEMSG1 = "\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.";
  private static final String INELIGIBLEMSG2 = "\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.";
  private static final String INELIGIBLEMSG3 = "\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup";
  private static String targtType = null;
  private String targtName = null;
  private String targetAruId = null;
  private String targtHomeVersion = null;
  private StringBuilder construtcedPatchList = new StringBuilder();
  private boolean isAllValidPatches = true;
  private String finalPatchList = null;
  private String ImageId = null;
  int ctr=0;

  private static final String INELIGIBLEMSG4 = "\n Oracle Home of ineligible CDB cannot be deleted.";

  static
  {
    // Filled once when the class loads. It maps the storage keys OmsShared, OmsAgent and Nfs to
    // their plugin types.
    m_storagePluginTypesMap = new HashMap<String, StoragePluginType>();
    m_storagePluginTypesMap.put(OMS_SHARED_KEY, StoragePluginType.OMS);
    m_storagePluginTypesMap.put(OMS_AGENT_KEY, StoragePluginType.AGENT);
    m_storagePluginTypesMap.put(NFS_KEY, StoragePluginType.NFS);
  }
    
  /**
   * The value passed as databaseGuid is bound as a target name, and targetType as its type. Only
   * the first installed_at association is used. The result is null when there is none.
   */
  private String getOracleHomeGuid(Connection conn, String databaseGuid, String targetType) throws ProcedureException
  {
    String homeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
  
     try{
           stmt = conn.prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
           stmt.clearParameters();
           stmt.setString(1, databaseGuid);
           stmt.setString(2, targetType);
           rs = stmt.executeQuery();
           if(rs.next()) {
            homeGuid = rs.getString(1);
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        return  homeGuid;
    }catch(SQLException se){
      throw new ProcedureException("Unable to get  home guid: " + se.getMessage());
    }
  }
  
  public GIMangerVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    super(repConn, emUser);
    mGIManager = new GIManager(repConn);
    mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(repConn);
    // This runs after super(...) and rebuilds both managers on mConnection, replacing the ones
    // built just above. Unlike the other constructor, this one does not set conn.
    initialize(); 
    ConfigManager mgr = ConfigManager.getInstance();
    // A missing property keeps the default width of 160. A value that cannot be parsed is logged
    // and the default is kept as well.
    try
    {
      String val = mgr.getProperty(TABLE_LENGTH);
      if(val != null)
        this.tableLength = Integer.parseInt(val);
    }
    catch(Exception e)
    {
      s_log.severe(e.getMessage());
    }
    if(this.tableLength == null)
      this.tableLength = 160;
  }
  
  private String getFormattedDateCurrentDate()
    {
        // A new formatter is made on each call, so no formatter instance is shared between calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        return dateFormat.format(now);
    }
  
  public GIMangerVerb(Connection connection, String username)
  {
    super(connection, username);
    mGIManager = new GIManager(connection);
    conn = connection;
    mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(connection);
    // As in the other constructor, initialize replaces the managers with ones built on
    // mConnection. It also loads the verb argument definitions, which execute needs to build the
    // option spec.
    initialize(); 
    ConfigManager mgr = ConfigManager.getInstance();
    try
    {
      String val = mgr.getProperty(TABLE_LENGTH);
      if(val != null)
        this.tableLength = Integer.parseInt(val);
    }
    catch(Exception e)
    {
      s_log.severe(e.getMessage());
    }
    if(this.tableLength == null)
      this.tableLength = 160;
  }
           
  private void initialize()
  {
      // This uses mConnection from the base class, so it must run after the base constructor.
      this.mGIManager  = new GIManager(mConnection);
      this.mGIMaintenanceWindowManager = new GIMaintenanceWindowManager(mConnection);

      setmAllGIManagerVerbs(GIConstants.getArgDefinitions());
  }
  
  public static void main(String[] args)
  {
    // Built with a null connection just to print the usage text of all verbs. No query runs here.
    GIMangerVerb verbMgr = new GIMangerVerb(null, "emuser");
    String str = GIConstants.getUsage(verbMgr.getmAllGIManagerVerbs());
    System.out.println(str);
  }
  
  /**
   * Get the platform name for a platform ID
   * @param conn Connection object
   * @param id platform ID
   *
   * @return Platform name, or "unknown" if it cannot be found.
   *              It never returns null.
   */
  public static String getPlatformByID(Connection conn,
                                       String id) {
   // The result is "unknown" when the id is null, when no row matches, when the stored name is
   // null or empty, and when the query fails. Only the failure is logged.
   String answ="";
   if (id == null || id == "")
     return UNKNOWN;

   String qryStr ="select platform_name as PLATFORM_NAME from mgmt$aru_platforms where platform_id =? ";
   PreparedStatement pStmt = null;
   ResultSet rs = null;
   try {
     pStmt = conn.prepareStatement(qryStr);
     pStmt.clearParameters();
     pStmt.setString(1, id);
     rs = pStmt.executeQuery();
     if (rs.next()) {
       answ = rs.getString("PLATFORM_NAME");
       if (answ == null || answ == "") {
         return "unknown";
       }
     } else {
       return "unknown";
     }
   } catch (SQLException ex) {
     answ = "unknown";
     s_log.severe("\n\n Failed to get the Plafrom Name by platform id: " + id,
                          ex);
    } finally {
     // The statement and result set are closed on every path, including the early "unknown"
     // returns.
     JDBCUtil.close(pStmt, rs);
    }
    return answ;
  }
  
  public static boolean checkDbVersion(String context, String version)
  {
       HashSet<String> allVersions = new HashSet<String>();
       HashSet<String> dbMaintenance = new HashSet<String>();
      
         for(int i = 1; i <= 5;i++) 
                   allVersions.add("10.2.0." + i + ".0");
        for(int i = 1; i <= 6;i++) 
                   allVersions.add("11.1.0." + i + ".0");
        for(int i = 1; i <= 4;i++)
        {
                   allVersions.add("11.2.0." + i + ".0");
          dbMaintenance.add("11.2.0." + i + ".0");
        }
        for(int i = 1; i <= 2;i++)
        {
                   allVersions.add("12.1.0." + i + ".0");
          dbMaintenance.add("12.1.0." + i + ".0");
        }
        // The context is matched to "db_maintenance" ignoring case. Any other context uses the
        // full set. A null context throws NullPointerException here.
        if(context.equalsIgnoreCase(DB_MAINTENANCE))
                return dbMaintenance.contains(version);
        else
                return allVersions.contains(version);
  }

  public HashMap<String, List<EMCLIVerbArgumentDefinition>> getmAllGIManagerVerbs()
  {
    return mAllGIManagerVerbs;
  }

  public void setmAllGIManagerVerbs(HashMap<String, List<EMCLIVerbArgumentDefinition>> mAllGIManagerVerbs)
  {
    this.mAllGIManagerVerbs = mAllGIManagerVerbs;
  }
  
  @Override
  public int execute(Command command, PrintStream out, PrintStream err) {
    
    // Any nonzero result from the base class, like every argument error below, is reported as 223.
    int returnCode = super.execute(command, out, err);
    
    if (returnCode!=0) {
      // 223 is this verb's single failure code for bad arguments and base-class errors.
      return 223;
    }
    CommandOptions opt= null;
    // The option spec is built from every verb definition, so it accepts the options of all verbs.
    // isVerbInputOkay later checks them against the chosen verb.
    String optionSpec =getOptionsString(mAllGIManagerVerbs);
    opt = new CommandOptions(optionSpec);
    try {
      opt = new CommandOptions(optionSpec);
    } catch (Exception e) {
      mOutPrintStream.println("Invalid arguments."
          + "For more help, please execute- emcli help db_software_maintenance");
      return 223;
    }
            
    List<Option> cmdoptions = command.getOptions();
    Option alloptions = new Option("all","true");
       
    // a bare -all option is treated as -all="true"
    for ( int j=0;j<cmdoptions.size();j++)
    {
    Option option = cmdoptions.get(j);
    String key    = option.getName();
    String val    = option.getValue();
      // A bare -all with no value is swapped in place, at the same index, for -all="true". Order
      // is kept and nothing is skipped, because the list size does not change during the loop.
      // This edits the command's own option list before readOptions sees it.
      if(key.equalsIgnoreCase("all") && val == null ) {         
        cmdoptions.remove(j);
        cmdoptions.add(j,alloptions);
      }
    }

    int retCode = opt.readOptions(cmdoptions, mLocale);
    if (retCode != 0) {
      if (opt.getOptionMessages() != null) {
        mOutPrintStream.println(opt.getOptionMessages());
      }
      mOutPrintStream.println("Invalid arguments."
          + "For more help, please execute- emcli help db_software_maintenance");
      return 223;
    }
    
    String verbName = getSelectedVerb(opt);
    if (verbName ==null) {
      mOutPrintStream.println("No verb Name found");
      return 223;
    }
    
    // A null list means the options do not fit the chosen verb. Otherwise the list carries that
    // verb's argument definitions.
    ArrayList<EMCLIVerbArgumentDefinition> retVal = isVerbInputOkay(opt, verbName);
    
    if (retVal == null) {
      if (opt.getOptionMessages() != null) {
        mOutPrintStream.println(opt.getOptionMessages());
      }
      mOutPrintStream.println("Invalid Arguments."
          + "For more help, please execute- emcli help db_software_maintenance");
      return 223;
    }
    
    // Once a verb has run, the method returns 0 whether it succeeded or not. The outcome shows
    // only in the printed message.
    boolean result = executeVerb(verbName,retVal);
    
    if (result) 
        mOutPrintStream.println("Verb " + verbName +" completed successfully");
    else
        mOutPrintStream.println("Verb " + verbName +" unsuccessful");
    
    
    return 0;
  }
  
  
  /**
   * Verb names are matched ignoring case. An unknown name returns false and is printed as
   * unsuccessful. subscribeTarget and unsubscribeTarget map to the upsert and delete methods.
   */
  private boolean executeVerb(String verbName,
                              List<EMCLIVerbArgumentDefinition> args) {
    if(verbName.equalsIgnoreCase("createImage"))
         return createImage(args);
    else if (verbName.equalsIgnoreCase("performOperation"))  
       return  performOperation(args);
    else if (verbName.equalsIgnoreCase("deleteImage"))  
       return  deleteImage(args);
    else if (verbName.equalsIgnoreCase("deleteVersion"))  
       return  deleteVersion(args);
    else if (verbName.equalsIgnoreCase("getImages"))  
       return  getImages(args);
    else if (verbName.equalsIgnoreCase("searchImage"))  
       return  searchImage(args);
    else if (verbName.equalsIgnoreCase("getImageSubscriptions"))  
       return  getImageSubscriptions(args);
    else if (verbName.equalsIgnoreCase("getTargetSubscriptions"))  
       return  getTargetSubscription(args);
    else if (verbName.equalsIgnoreCase("getSubscriptionsForContainer"))  
       return  getSubscriptionsForContainer(args);
    else if (verbName.equalsIgnoreCase("subscribeTarget"))  
       return  upsertTargetSubscription(args);
    else if (verbName.equalsIgnoreCase("unsubscribeTarget"))  
       return  deleteTargetSubscription(args);
    else if (verbName.equalsIgnoreCase("createVersion"))  
       return  createVersion(args);
    else if (verbName.equalsIgnoreCase("updateVersionStatus"))  
       return  updateVersionStatus(args);
    else if (verbName.equalsIgnoreCase("getVersions"))  
       return  getVersions(args);
   else if (verbName.equalsIgnoreCase("checkApplicability"))    
       return  checkApplicability(args);	
   else if (verbName.equalsIgnoreCase("getVersionDeployments"))  
      return  getVersionDeployments(args);
   else if (verbName.equalsIgnoreCase("createSoftwareImage"))	
	  return  createSoftwareImage(args);
   else if (verbName.equalsIgnoreCase("exportSoftwareImage")) 
	  return  exportSoftwareImage(args);	
   else if (verbName.equalsIgnoreCase("importSoftwareImage"))
	  return  importSoftwareImage(args);	  
   else if (verbName.equalsIgnoreCase("describeImage")) 
      return  describeImage(args);
    else
      return false;    
  }
  
  /**
   * generate Schedule from input ScheduleString
   * @param str scheduleString
   * @return the parsed schedule, an empty schedule if str is null or empty,
   *         or null if parsing fails
   */
  
  private Schedule strToSchedule(String str)
  {
    // Null or empty input prints an error but still returns an empty Schedule. Null is returned
    // only when ScheduleParser throws, so callers must handle both outcomes.
    Schedule sch = new Schedule();
    if(str == null || str.isEmpty())
    {
      mErrorPrintStream.println("Error in parsing schedule string.");
      s_log.severe("Error in parsing schedule string.");
      return sch;
    }
    try
    {
      sch = ScheduleParser.parseSchedule(str, mOMSResourceBundle, mErrorPrintStream, s_log);
    }
    catch(Exception e)
    {
      s_log.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
      return null;
    }
    return sch;
    
  }


  private boolean checkApplicability(List<EMCLIVerbArgumentDefinition> args)
  {
    String image_id,target_list,target_type;


    try
    {
      image_id =  getArgValue(args , "image_id");
      target_list = getArgValue(args , "target_list");
      target_type = getArgValue(args , "target_type");


      List<String> targetNameList = explodeString(target_list , ",");

      List<GIObject> imageList = mGIManager.getImages();

      if (imageList == null  || imageList.size() == 0 )
      {
        mOutPrintStream.println("No images were found");
        return false;
      }

      boolean imageExists = false;

      // The loop does not stop at the first match. Any image whose id equals image_id marks the
      // image as existing.
      for (GIObject giObject : imageList)
      {
              String image = giObject.getmId();
              if (image.equals(image_id))
                imageExists = true;
      }

      if (! imageExists)
      {
        mOutPrintStream.println("Invalid image_id passed.");
        return false;
      }

      Map<String,BugInfo> bugInfoOHTargets = new HashMap<String,BugInfo>();
      Map<String,BugInfo> bugInfoOHImage  = new HashMap<String , BugInfo>();

      HashSet<String> bugSetOHTargets = new HashSet<String>();
      HashSet<String> bugSetOHImage = new HashSet<String>();

      HashSet<String> overallBugSetOHTargets = new HashSet<String>();
      Map<String,BugInfo> overallBugInfoOHTargets = new HashMap<String,BugInfo>();
      HashSet<String> diffSet =  new HashSet<String>();
      HashSet<String> overallDiffSet =  new HashSet<String>();

      FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(),mConnection ,mOutPrintStream);
      String applicabilityResult = "";
      for (String targetName : targetNameList)
      {
        boolean isUpgrade = false;
        mOutPrintStream.println("\nChecking applicability for target [" + targetName + "]...");
        // Upgrade targets skip the comparison and only print a notice.
        isUpgrade = checkForUpgrade(image_id, targetName , target_type);

        if (! isUpgrade)
        {

          bugInfoOHTargets = new HashMap<String,BugInfo>();
          bugSetOHTargets = new HashSet<String>();
          diffSet = new HashSet<String>();
          // The call fills the maps and sets passed to it. The per-target collections are
          // recreated on each pass, so diffSet and bugInfoOHTargets describe only this target. The
          // image-side map and set are created once and carry over from one target to the next.
          applicabilityResult = opExecutor.compareTargetWithImage(targetName, target_type, image_id, bugInfoOHTargets, bugInfoOHImage,bugSetOHTargets , bugSetOHImage , diffSet);
          // Results from every compared target are merged here. Upgrade targets add nothing to
          // these totals.
          overallBugInfoOHTargets.putAll(bugInfoOHTargets);
          overallBugSetOHTargets.addAll(bugSetOHTargets);
          overallDiffSet.addAll(diffSet);


          if (applicabilityResult.equalsIgnoreCase("APPLICABLE"))
          {
            mOutPrintStream.println("\nImage is applicable\nMore Information: Target and Image have same bug fixes.");
          }
          else if (applicabilityResult.equalsIgnoreCase("APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED"))
          {
            mOutPrintStream.println("\nImage is applicable\nMore Information: Image have " + diffSet.size()+ " additional bugs fixed.");
            // When the image has extra fixes, the missing bugs exist only on the image side, so
            // their details come from the image map.
            printPatchInfo(bugInfoOHImage,diffSet,"");
          }
          else
          {
            mOutPrintStream.println("\nImage is NOT applicable\nMore Information: Image requires " + diffSet.size() + " additional bugs fixes for it to become applicable for the given target.");
            // When the image is not applicable, the bugs in diffSet are fixed on the target, so
            // their details come from the target map.
            printPatchInfo(bugInfoOHTargets,diffSet,"");

          }
        }
        else
        {
          mOutPrintStream.println("\nThis is an upgrade use case, checkApplicability is not applicable for upgrade use case.");
        }
      }

      // This returns true once every target has been reported, even if the image suits none of
      // them. It returns false only when there are no images, the image_id is unknown, or an
      // exception is thrown.
      return true;
    }
    catch (Exception e)
    {
      mErrorPrintStream.println("Error occurred in checking applicability of the image. Please OMS logs");
      s_log.severe("Error occurred in checking applicability of the image. Please OMS logs" + e.getMessage(), new Object[]{});
      return false;
    }
  }

  public void printPatchList(Map<String,BugInfo> bugInfo , Set<String> bugSet, String spacer) throws SQLException
  {

        mOutPrintStream.println("Following are the patches:");

        List<String> colHeaders = new ArrayList<String>();
        LinkedList<String> columnPatchId = new LinkedList<String>();
        LinkedList<String> columnPatchDesc = new LinkedList<String>();
        TreeMap<String,String> dbpsus = new TreeMap<String,String>();
        LinkedHashMap<String , LinkedList<String>> table = new LinkedHashMap<String , LinkedList<String>>();


        HashSet<String> patchSet = new HashSet<String>();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try{
        Iterator<String> iterator = bugSet.iterator();

        while (iterator.hasNext())
        {
          String bugNum = iterator.next();
          if (bugInfo.containsKey(bugNum) )
          {
            String patchId = bugInfo.get(bugNum).mPatchID;

            // Several bugs can share one patch. Each patch id is queried and listed only once, and
            // later bugs that point to the same patch are skipped.
            if(!patchSet.contains(patchId))
            {
                patchSet.add(patchId);
              }
              else
              {
                continue;
              }

              // ROWNUM <= 1 keeps a single row even when the same patch is recorded against
              // several homes.
              String query = "SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1";
              stmt = mConnection.prepareStatement(query);

              stmt.setString(1, patchId);

              rs = stmt.executeQuery();

              String patchUPI = null;
              String patchDesc  = null;

              if (rs.next()){
                patchUPI = rs.getString(1);

                patchDesc  = rs.getString(2);

                // The statement is closed inside the loop because the next patch prepares a new
                // one. The finally block closes only the last statement.
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);

                // Database PSU rows are held back instead of being listed, so only one PSU appears
                // in the table.
                if ((patchDesc != null) && patchDesc.contains("Database Patch Set Update")){
                  dbpsus.put(patchId, patchDesc);
                  continue;
                }

                columnPatchId.add(patchId);
                columnPatchDesc.add(patchDesc);
              }
              else{
              JDBCUtil.close(rs);
              JDBCUtil.close(stmt);
              continue;
              }
            }
        }
        // Of the database PSUs only the highest patch id is listed
        if(!dbpsus.isEmpty()){
          // TreeMap keys are strings, so lastEntry is the greatest id in string order, not numeric
          // order. For example, "31000000" beats "30000000", but "9" would beat "10".
          Map.Entry<String,String> psuEntry = dbpsus.lastEntry();
          columnPatchId.add(psuEntry.getKey());
          columnPatchDesc.add(psuEntry.getValue());
        }
        // LinkedHashMap keeps the insertion order, so the columns print in this order. Every
        // column list must hold the same number of entries.
        table.put("Patch#", columnPatchId);
        table.put("Patch Description", columnPatchDesc);
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);

      }finally{
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
  }

  public void printPatchList( Set<String> patchSet) throws SQLException
  {
     mOutPrintStream.println("Following are the patches:");
     LinkedList<String> columnPatchId = new LinkedList<String>();
     LinkedList<String> columnPatchDesc = new LinkedList<String>();
     TreeMap<String,String> dbpsus = new TreeMap<String,String>();
     LinkedHashMap<String , LinkedList<String>> table = new LinkedHashMap<String , LinkedList<String>>();

     PreparedStatement stmt = null;
     ResultSet rs = null;

     try{
       // Each patch id gets one lookup. An id with no MGMT$OH_PATCH row is left out of the table
       // entirely.
       for (String patchId: patchSet){
         String query = "SELECT DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1";
         stmt = mConnection.prepareStatement(query);

         stmt.setString(1, patchId);

         rs = stmt.executeQuery();

         String patchDesc  = null;

         if (rs.next()){
           patchDesc  = rs.getString(1);

           // PSU rows are collected here and the statement is closed before continue, because the
           // closing calls below are skipped on that path.
           if ((patchDesc != null) && patchDesc.contains("Database Patch Set Update")){
             dbpsus.put(patchId, patchDesc);
             JDBCUtil.close(rs);
             JDBCUtil.close(stmt);
             continue;
           }

           columnPatchId.add(patchId);
           columnPatchDesc.add(patchDesc);
         }
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);

       }

        // Of the database PSUs only the highest patch id is listed
        if(!dbpsus.isEmpty()){
          Map.Entry<String,String> psuEntry = dbpsus.lastEntry();
          columnPatchId.add(psuEntry.getKey());
          columnPatchDesc.add(psuEntry.getValue());
        }
        table.put("Patch#", columnPatchId);
        table.put("Patch Description", columnPatchDesc);
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
      }finally{
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
  }

  public void printPatchInfo(Map<String,BugInfo> bugInfo , Set<String> bugSet, String spacer) throws SQLException
  {

        mOutPrintStream.println("Following are the bugs list:");



        List<String> colHeaders = new ArrayList<String>();
        colHeaders.add("#");
        colHeaders.add("Bug#");
        colHeaders.add("Patch#");
        colHeaders.add("Patch UPI");
        colHeaders.add("Bug Description");
        LinkedHashMap<String , LinkedList<String>> table = new LinkedHashMap<String , LinkedList<String>>();
        LinkedList<String> columnIndex = new LinkedList<String>();
        LinkedList<String> columnBugNum = new LinkedList<String>();
        LinkedList<String> columnPatchUPI = new LinkedList<String>();
        LinkedList<String> columnPatchId = new LinkedList<String>();
        LinkedList<String> columnBugDesc = new LinkedList<String>();

        Iterator<String> iterator = bugSet.iterator();
        int index = 1;

        while (iterator.hasNext())
        {
          String bugNum = iterator.next();
          // Bugs missing from bugInfo are skipped, so the # column counts only the bugs that get
          // printed.
          if (bugInfo.containsKey(bugNum) )
          {
            String patchId = bugInfo.get(bugNum).mPatchID;
            String patchUPI = bugInfo.get(bugNum).mPatchUPI;
            String bugDesc = bugInfo.get(bugNum).mBugDescription;
            columnIndex.add("" + index++);
            columnBugNum.add(bugNum);
            columnPatchId.add(patchId);
            columnPatchUPI.add(patchUPI);
            columnBugDesc.add(bugDesc);
          }
        }
        table.put("#", columnIndex);
        table.put("Bug#", columnBugNum);
        table.put("Patch#", columnPatchId);
        table.put("Patch UPI", columnPatchUPI);
        table.put("Bug Description", columnBugDesc);

        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
        // The bug table prints first, then the patch table built from the same bugs, then a blank
        // line.
        printPatchList(bugInfo,bugSet,spacer);
        mOutPrintStream.println("\n");
  }

  public void printPatchInfo(Map<String,List<BugInfo>> bugInfo) throws SQLException
  {
        mOutPrintStream.println("Following are the bugs list:");

        List<String> colHeaders = new ArrayList<String>();
        colHeaders.add("#");
        colHeaders.add("Bug#");
        colHeaders.add("Patch#");
        colHeaders.add("Patch UPI");
        colHeaders.add("Bug Description");
        LinkedHashMap<String , LinkedList<String>> table = new LinkedHashMap<String , LinkedList<String>>();
        LinkedList<String> columnIndex = new LinkedList<String>();
        LinkedList<String> columnBugNum = new LinkedList<String>();
        LinkedList<String> columnPatchUPI = new LinkedList<String>();
        LinkedList<String> columnPatchId = new LinkedList<String>();
        LinkedList<String> columnBugDesc = new LinkedList<String>();


        HashSet<String> patchSet = new HashSet<String>();
        // Each key is a bug number that maps to every BugInfo fixing it. Every list must be
        // non-empty: with an empty list patchId stays "", and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        Iterator<String> iterator = bugInfo.keySet().iterator();

        int index = 1;

        while (iterator.hasNext())
        {
          String bugNum = iterator.next();
            String patchId = "";
            String patchUPI = "";
            String bugDesc = "";

            // A bug may be fixed by several patches: join their ids and UPIs
            for (BugInfo bi : bugInfo.get(bugNum)){
               // The patch ids from all bugs are gathered into a set so the patch table lists each
               // patch once.
               patchSet.add(bi.mPatchID);
               patchId += bi.mPatchID + "," ;
               if(!isNullOrEmpty(bi.mPatchUPI))
                 patchUPI += bi.mPatchUPI + "," ;
               // When a bug has several entries, the description from the last one is kept.
               bugDesc = bi.mBugDescription;
            }
            // This drops the trailing comma. For example, patches 101 and 202 build "101,202," and
            // become "101,202".
            patchId = patchId.substring(0, patchId.length()-1);
            // patchUPI stays empty when none of the entries has a UPI, and then there is no
            // trailing comma to strip.
            if(!isNullOrEmpty(patchUPI))
               patchUPI = patchUPI.substring(0, patchUPI.length()-1);
            columnIndex.add("" + index++);
            columnBugNum.add(bugNum);
            columnPatchId.add(patchId);
            columnPatchUPI.add(patchUPI);
            columnBugDesc.add(bugDesc);
        }
        table.put("#", columnIndex);
        table.put("Bug#", columnBugNum);
        table.put("Patch#", columnPatchId);
        table.put("Patch UPI", columnPatchUPI);
        table.put("Bug Description", columnBugDesc);

        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
        printPatchList(patchSet);
        mOutPrintStream.println("\n");
  }

  private String getHostGuidForDbGuid(Connection conn ,String databaseGuid) throws ProcedureException {
    String hostGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // This returns the TARGET_NAME of the first host linked by 'hosted_by', or null when there
      // is no such link. The value is read from MGMT$TARGET, not a GUID column.
      stmt = conn.prepareStatement("select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = ? and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID");

      stmt.clearParameters();

      stmt.setString(1, databaseGuid);

      rs = stmt.executeQuery();

      if (rs.next())
        hostGuid = rs.getString(1);

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
    }
    return hostGuid;
  }

  private List<String> getLsnrForDB(Connection conn ,String databaseGuid) throws ProcedureException
  {
    List<String> lsnrName = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // The query finds listeners that are 'exposed_by' the database itself or by any member it
      // reaches through 'cluster_contains'. The UNION adds the database's own GUID to that set.
      stmt = conn.prepareStatement(" SELECT t.target_name " +
                                    " FROM GC$ASSOC_INSTANCES a" +
                                    " JOIN MGMT_TARGETS t" +
                                    " on a.DEST_ME_GUID = t.target_guid WHERE a.source_me_guid " +
                                    "IN ( " +
                                    " SELECT DISTINCT DEST_ME_GUID" +
                                    " FROM GC$ASSOC_INSTANCES " +
                                    "  WHERE source_me_guid = hextoraw(?) " +
                                    "  AND assoc_type = 'cluster_contains' " +
                                    " UNION " +
                                    " SELECT hextoraw(?) " +
                                    "FROM DUAL " +
                                    ") AND a.assoc_type ='exposed_by'");

      stmt.clearParameters();

      // The same GUID fills both placeholders. hextoraw expects it as a hex string.
      stmt.setString(1, databaseGuid);

      stmt.setString(2,databaseGuid);

      rs = stmt.executeQuery();

      while (rs.next())
        lsnrName.add(rs.getString(1));

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);


    }
    catch (SQLException se)
    {
      throw new ProcedureException("Unable to get  Listener data for the target: " + se.getMessage());
    }

    return lsnrName;
  }

  /**
   * For each deleted home, this removes its lineage rows and links its predecessor straight to its
   * successor, so the chain stays connected. For example, A→B→C with B deleted becomes A→C.
   */
  private void cleanup(LinkedList<OracleHomeTarget> deletedOh)
  {
    String getPred = "select oh_guid from Db_Gi_Oh_Lineage_E where successor_oh_guid=?";
    String getSucc  = "select successor_oh_guid from Db_Gi_Oh_Lineage_E where oh_guid=?";
    String deleteRows = "delete from Db_Gi_Oh_Lineage_E where oh_guid=? or successor_oh_guid=?";
    String insertRow = "insert into Db_Gi_Oh_Lineage_E values(?,?)";

    for(int i=0; i<deletedOh.size(); i++)
    {
      String deletedGuid = deletedOh.get(i).getOhGuid();
      String predecessor = "";
      String successor = "";
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(getPred);

        stmt.clearParameters();

        stmt.setString(1, deletedGuid);

        rs = stmt.executeQuery();

        // Only the first predecessor row is used. A home with several predecessors keeps just one
        // in the bridging link.
        if(rs.next())
        {
          predecessor = rs.getString(1);
        }


        stmt = conn.prepareStatement(getSucc);

        stmt.clearParameters();

        stmt.setString(1, deletedGuid);

        rs = stmt.executeQuery();

        if(rs.next())
        {
          successor = rs.getString(1);
        }

        // The predecessor and successor must be read before this delete, because the delete
        // removes exactly the rows they come from.
        stmt = conn.prepareStatement(deleteRows);

        stmt.clearParameters();

        stmt.setString(1, deletedGuid);
        stmt.setString(2, deletedGuid);

        stmt.executeUpdate();


        // Link the deleted home's predecessor directly to its successor
        if(successor!=null && successor!="" && predecessor!=null && predecessor!="")
        {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          stmt = conn.prepareStatement(insertRow);

          stmt.clearParameters();

          stmt.setString(1, predecessor);
          stmt.setString(2, successor);

          stmt.executeUpdate();
        }

        // Each home is committed separately. An SQLException for one home is logged and printed,
        // and the loop moves on to the next home.
        conn.commit();
      }catch(SQLException e)
      {
        s_log.severe(e.getMessage(), new Object[] {});
        mOutPrintStream.println("Error during cleanup."+ e.getMessage());
      }
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }

  }

  /**
   * For each target name, this collects the GUIDs of oracle_home targets on hosts in the cluster
   * that contains the target. A home is kept only if its INSTALL_LOCATION equals the OracleHome of
   * the first 'relies_on_key_component' target.
   */
  private LinkedList<String> getAllGIHomeTargets( LinkedList<String> racTargets)
  {
    String queryGetAllGIOH = "SELECT target_guid\n"
    + "FROM Mgmt$target_Properties\n"
    + "WHERE Target_Name IN\n"
    + "  (SELECT Source_Target_Name\n"
    + "  FROM Mgmt$target_Associations\n"
    + "  WHERE Assoc_Target_Type='host'\n"
    + "  AND Assoc_Target_Name IN\n"
    + "    (SELECT Assoc_Target_Name\n"
    + "    From Mgmt$target_Associations\n"
    + "    WHERE Source_Target_Name=?\n"
    + "    AND Assoc_Def_Name='cluster_contains'\n"
    + "    )\n"
    + "  AND Assoc_Def_Name     ='hosted_by'\n"
    + "  AND Source_Target_Type ='oracle_home'\n"
    + "  )\n"
    + "AND Property_Name   ='INSTALL_LOCATION'\n"
    + "AND property_value IN\n"
    + "  (SELECT Property_Value\n"
    + "  FROM Mgmt$target_Properties\n"
    + "  WHERE Target_Name IN\n"
    + "    (Select Assoc_Target_Name\n"
    + "    From Mgmt$target_Associations\n"
    + "    Where Source_Target_Name=?\n"
    + "    AND assoc_def_name      ='relies_on_key_component'\n"
    + "    AND rownum              =1\n"
    + "    )\n"
    + "  And Property_Name='OracleHome'\n"
    + "  )  \n "
    ;

    LinkedList<String> targets = new LinkedList<String>();


    ResultSet rs = null;
    PreparedStatement stmt = null;

    // A null input list returns null, not an empty list.
    if(racTargets == null)
     return null;

    for(int i =0; i < racTargets.size(); i++)
    {
      String targetName = racTargets.get(i);
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(queryGetAllGIOH);

        stmt.clearParameters();

        // Both placeholders take the same target name: one for the cluster lookup and one for the
        // key component lookup.
        stmt.setString(1, targetName);
        stmt.setString(2, targetName);

        rs = stmt.executeQuery();

        while(rs.next())
        {
          targets.add(rs.getString(1));
        }
      }
      catch(Exception e)
      {
        s_log.severe(e.getMessage(), new Object[] {});
        // Any failure returns null and drops the GUIDs already collected for earlier targets.
        return null;
      }
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }



    }
    return targets;
  }

  /**
   * This is like the grid home lookup, but the cluster is reached through the RAC database's
   * 'runs_on_cluster' association. The home must match the OracleHome of the first 'rac_instance'
   * target.
   */
  private LinkedList<String> getAllRacHomeTargets (LinkedList<String> racTargets)
  {
    String queryGetAllRacOH = "SELECT target_guid\n"
    + "FROM Mgmt$target_Properties\n"
    + "WHERE Target_Name IN\n"
    + "  (SELECT Source_Target_Name\n"
    + "  FROM Mgmt$target_Associations\n"
    + "  WHERE Assoc_Target_Type='host'\n"
    + "  AND Assoc_Target_Name IN\n"
    + "    (SELECT Assoc_Target_Name\n"
    + "    FROM Mgmt$target_Associations\n"
    + "    WHERE Source_Target_Name IN\n"
    + "      (SELECT Assoc_Target_Name\n"
    + "      FROM Mgmt$target_Associations\n"
    + "      WHERE Assoc_Def_Name  ='runs_on_cluster'\n"
    + "      AND Source_Target_Name= ?\n"
    + "      AND Source_Target_Type='rac_database'\n"
    + "      )\n"
    + "    AND Assoc_Def_Name='cluster_contains'\n"
    + "    )\n"
    + "  AND Assoc_Def_Name     ='hosted_by'\n"
    + "  AND Source_Target_Type ='oracle_home'\n"
    + "  )\n"
    + "AND Property_Name   ='INSTALL_LOCATION'\n"
    + "AND property_value IN\n"
    + "  (SELECT Property_Value\n"
    + "  FROM Mgmt$target_Properties\n"
    + "  WHERE Target_Name IN\n"
    + "    (SELECT assoc_target_name\n"
    + "    FROM Mgmt$target_Associations\n"
    + "    WHERE source_target_name=?\n"
    + "    AND assoc_def_name      ='rac_instance'\n"
    + "    AND rownum              =1\n"
    + "    )\n"
    + "  AND Property_Name='OracleHome'\n"
    + "  )"
    ;

    LinkedList<String> targets = new LinkedList<String>();


    ResultSet rs = null;
    PreparedStatement stmt = null;

    if(racTargets == null)
          return null;

    for(int i =0; i < racTargets.size(); i++)
    {
      String targetName = racTargets.get(i);
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(queryGetAllRacOH);

        stmt.clearParameters();

        stmt.setString(1, targetName);
        stmt.setString(2, targetName);

        rs = stmt.executeQuery();

        while(rs.next())
        {
          // The GUIDs for all targets go into one list. Duplicates are kept when several targets
          // share a home.
          targets.add(rs.getString(1));

        }
      }
      catch(Exception e)
      {
        s_log.severe(e.getMessage(), new Object[] {});
        // Any failure returns null and drops the GUIDs already collected for earlier targets.
        return null;
      }
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }



    }
    return targets;
 }

  /**
   * Looks up the GUIDs of the named targets of the given type.
   * 
   * @param targets target names
   * @param targetType target type
   * @return the GUIDs found, or null on error or when no names are given
   */
  private LinkedList<String> getGuids(LinkedList<String> targets, String targetType) {

    String targetQuery = "SELECT T.Target_Guid from mgmt$target T where T.target_name=? and T.target_type=?";
    ResultSet rs = null;
    PreparedStatement stmt = null;

    if (targets == null) {
      return null;
    }

    LinkedList<String> returnTargets = new LinkedList<String>();
    for (int i = 0; i < targets.size(); i++) {
      String targetName = targets.get(i);
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(targetQuery);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        rs = stmt.executeQuery();

        while (rs.next()) {
          returnTargets.add(rs.getString(1));
        }
      } catch (Exception e) {
        s_log.severe(e.getMessage());
        return null;
      } finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    return returnTargets;
  }

  /**
   * Finds the cluster that contains the given host.
   * 
   * @param targetHost host name
   * @return the cluster name, or null if none is found or on error
   */
  private String getClusterContains(String targetHost) {

    String queryTargetCluster = "select source_target_name from Mgmt$target_Associations where assoc_def_name='cluster_contains' and assoc_target_name=? and rownum = 1";
    String targetCluster = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;

    if (targetHost == null) {
      return null;
    }

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(queryTargetCluster);
      stmt.clearParameters();
      stmt.setString(1, targetHost);
      rs = stmt.executeQuery();

      while (rs.next()) {
        targetCluster = rs.getString(1);
      }
    } catch (Exception e) {
      s_log.severe(e.getMessage());
      return null;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return targetCluster;
  }

  /**
   * This method is used to write back the value of a particular variable
   * 
   * @param data
   * @param varName
   * @param value
   * @throws Exception
   */
  private void writeScalarVariableValue(ConfigData data, String varName, String value)
      throws Exception {
    try {
      if (data.getVar(varName) != null) {
        data.unlockVariable(varName);
        ((ScalarValue) data.getVar(varName).getValue()).setActualValue(value);
      } else {
        s_log.fine("Variable " + varName + " does not exist");
      }
    } catch (Exception e) {
      s_log.severe("Error while writing value of variable " + varName + " to config data "
          + e.toString());
      throw e;
    }
  }

  /**
   * Reports the Oracle homes eligible for cleanup and, unless only a report is
   * requested, submits the cleanup procedure for them.
   * 
   * @return false on invalid input or failure, true otherwise
   */
  private boolean cleanupHomes(List<String> dbTargets, String targetType,
      List<EMCLIVerbArgumentDefinition> args, int lineageLength, String deployType, Properties props) {
    ArrayList<HashMap> list = new ArrayList<HashMap>();
    FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(),
        mConnection, mOutPrintStream);
    list = opExecutor.buildLineageTable();

    LinkedList<LinkedList<OracleHomeTarget>> returnVal = opExecutor.ohTargetLineage(list);
    LinkedList<OracleHomeTarget> tmpTgts = null;
    LinkedList<String> tgts = new LinkedList<String>();
    String tgtType = targetType;
    String preScriptURN = props.getProperty("CUSTOM_PRE_SCRIPTS_URN");
    String postScriptURN = props.getProperty("CUSTOM_POST_SCRIPTS_URN");
    boolean forceFlag = Boolean.valueOf(getArgValue(args, "force"));

    String runPreScriptAsRoot = props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
    String runPostScriptAsRoot = props.getProperty("RUN_POST_SCRIPT_AS_ROOT");
    String argTargetType = getArgValue(args, "target_type");
    String hostHomeDetails = "";

    if (tgtType == null) {
      mOutPrintStream.println("Invalid target type provided.");
      return false;
    }

    if (!tgtType.equalsIgnoreCase("oracle_home")) {
      // Non-home target types are resolved to GUIDs first; for oracle_home the given names are
      // used as they are, with no lookup.
      tgts = getGuids(new LinkedList<String>(dbTargets), tgtType);
    } else if (tgtType.equalsIgnoreCase("oracle_home")) {
      tgts = new LinkedList<String>(dbTargets);
    }

    // Also covers a lookup failure, since getGuids returns null on any exception.
    if (tgts == null || tgts.size() == 0) {
      mOutPrintStream.println("Invalid target name provided.");
      return false;
    }

    // The result is expected to hold exactly two lists: index 0 is the eligible homes and index 1
    // is the ineligible homes.
    LinkedList<LinkedList<OracleHomeTarget>> outputs = opExecutor.getEligibleOracleHomesForCleanup(
        tgts, returnVal, lineageLength);
    LinkedList<OracleHomeTarget> eligibleTargets = outputs.get(0);
    LinkedList<OracleHomeTarget> inEligibleTargets = outputs.get(1);

    HashSet<String> inEligibleCluster = new HashSet<String>();

    // Homes in a cluster that has an ineligible home are not eligible either
    if (argTargetType.equalsIgnoreCase("rac_database")) {
      for (int i = 0; i < inEligibleTargets.size(); i++) {
        OracleHomeTarget tgt = inEligibleTargets.get(i);
        String targetCluster = getClusterContains(tgt.getHostName());
        if (targetCluster != null && !targetCluster.isEmpty()) {
          inEligibleCluster.add(targetCluster);
        }
      }

      // Moves are collected first and applied afterwards so that eligibleTargets is not changed
      // while it is being indexed.
      LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
      for (int j = 0; j < eligibleTargets.size(); j++) {
        OracleHomeTarget eligibleTgt = eligibleTargets.get(j);
        // A host with no cluster association gives null and keeps its home eligible.
        String eligibleTargetCluster = getClusterContains(eligibleTgt.getHostName());
        if (eligibleTargetCluster != null && !eligibleTargetCluster.isEmpty()) {
          if (inEligibleCluster.contains(eligibleTargetCluster)) {
            removeList.add(eligibleTgt);
          }
        }
      }
      // Moved homes are appended after the ineligible ones, so they are printed and counted as
      // ineligible.
      for (int r = 0; r < removeList.size(); r++) {
        OracleHomeTarget removeTgt = removeList.get(r);
        inEligibleTargets.add(removeTgt);
        eligibleTargets.remove(removeTgt);
      }
    }

    // First pass prints the ineligible homes, second pass the eligible ones
    for (int k = 0; k < 2; k++) {
      LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
      LinkedList<String> serialNo = new LinkedList<String>();
      LinkedList<String> host = new LinkedList<String>();
      LinkedList<String> path = new LinkedList<String>();
      LinkedList<String> ohTarget = new LinkedList<String>();
      LinkedList<String> noOfAssociatedTgt = new LinkedList<String>();

      if (k == 0) {
        tmpTgts = inEligibleTargets;
      } else {
        tmpTgts = eligibleTargets;
      }

      for (int j = 0; j < tmpTgts.size(); j++) {
        OracleHomeTarget tgt = tmpTgts.get(j);

        // Serial numbers restart at 1 for each of the two tables.
        serialNo.add(new Integer(j + 1).toString());
        host.add(tgt.getHostName());
        path.add(tgt.getPath());
        ohTarget.add(tgt.getOhTargetName());
        // A home with no associated GUID list adds no entry, so this column can be shorter than
        // the others in the table.
        if (tgt.getAssociatedTargetGuid() != null) {
          noOfAssociatedTgt.add(new Integer(tgt.getAssociatedTargetGuid().size()).toString());
        }
        // hostHomeDetails gathers both passes, ineligible homes first, as "host:path;" pairs, for
        // example "h1:/u01/a;h2:/u01/b;". This full string is sent with every submitted procedure.
        hostHomeDetails = hostHomeDetails + tgt.getHostName() + ":" + tgt.getPath() + ";";
      }

      // An empty list prints neither its header nor its table.
      if (serialNo.size() > 0) {
        table.put("No.", serialNo);
        table.put("Host", host);
        table.put("Oracle Home", path);
        table.put("Target Name", ohTarget);
        table.put("No. of associated targets", noOfAssociatedTgt);
        if (k == 0) {
          mOutPrintStream
              .println("The following Oracle homes are candidate for removal by policy. However, they CANNOT BE DELETED since one or more instances are running on these Oracle homes. It is strongly recommended to update the databases to the newer version.");
        } else {
          mOutPrintStream.println("The following Oracle homes are chosen for removal by policy.");
        }
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
      }
    }

    // The two lists cannot be null at this point because both were dereferenced above; only the
    // emptiness checks matter.
    if ((eligibleTargets == null || eligibleTargets.size() == 0)
        && (inEligibleTargets == null || inEligibleTargets.size() == 0)) {
      mOutPrintStream.println("No eligible targets found for cleanup.");
    }

    String report = getArgValue(args, "reportOnly");
    String procedureNamePrefix = getArgValue(args, "procedure_name_prefix");
    // parseBoolean never returns null and treats anything but a case-insensitive "true", including
    // null, as false, so a missing reportOnly means a real cleanup.
    Boolean reportOnly = Boolean.parseBoolean(report);
    String workDir = getArgValue(args, "workDir");
    // Report-only mode stops after the tables and returns true.
    if (reportOnly != null && reportOnly == true) {

    } else {
      // not reporting. Doing actual cleanup
      if (workDir == null || workDir.isEmpty()) {
        mOutPrintStream
            .println("workDir parameter cannot be empty. Unable to submit deployment procedure.");
        return false;
      }
      String normalCred = getArgValue(args, "normal_credential");
      String privCred = getArgValue(args, "privilege_credential");
      if (!tgtType.equalsIgnoreCase("oracle_home")) {
        // One procedure is submitted per eligible home; a failure on any home returns false, and
        // homes already submitted stay submitted.
        for (int i = 0; i < eligibleTargets.size(); i++) {
          try {
            OracleHomeTarget tempTgt = eligibleTargets.get(i);
            Connection connection = EMExecutionContext.getExecutionContext().getConnection();
            // Create a procedure manager
            ProcedureManager procMgr = ProcedureManagerFactory.instance(connection).getManager();

            Procedure createProc = null;

            // Load the latest procedure definition by name
            createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
            // Create a procedure configuration
            ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
            ConfigData configData = procConfig.getConfigData();
            mOutPrintStream.println("Cleaning up target "
                + GIVerbsUtil.getTargetNamebyGUID(connection, tempTgt.getOhGuid()) + ".");
            // writeScalarVariableValue skips any variable the procedure does not define, so an
            // older procedure definition does not fail here.
            writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST",
                GIVerbsUtil.getTargetNamebyGUID(connection, tempTgt.getOhGuid()));
            writeScalarVariableValue(configData, "TMP_DIR_LOC", workDir);
            // Both credentials are required. This check sits inside the loop, so when one is
            // missing the method returns false at the first home, after printing the "Cleaning up"
            // line.
            if ((normalCred != null) && (privCred != null)) {

              writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred);
              writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred);
              writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType);
              writeScalarVariableValue(configData, "DELETE_INSTANCES", "false");
              writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true");
              writeScalarVariableValue(configData, "DELETE_LISTENERS", "false");
              writeScalarVariableValue(configData, "DELETE_ALL", "false");
              writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", tempTgt.getOhGuid());
              writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN);
              writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN);
              writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot);
              writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot);
              writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE");
              writeScalarVariableValue(configData, "SOURCE_HOST", tempTgt.getHostName());
              writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails);
              // forceFlag is false unless the force argument parses as "true".
              writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag));
              String dispatchLoc = getArgValue(args, "dispatchLoc");
              // Optional settings are written only when they are non-empty, so the procedure keeps
              // its own defaults otherwise.
              if(!isNullOrEmpty(dispatchLoc)){
                writeScalarVariableValue(configData, "DISPATCHER_LOC", dispatchLoc);
              }
              String isRootPreStaged = getArgValue(args, "isRootPreStaged");
              if(!isNullOrEmpty(isRootPreStaged)){
                writeScalarVariableValue(configData, "IS_PRE_STAGED", isRootPreStaged);
              }
             
              // The index suffix keeps instance names distinct within one run, for example
              // CLEANUP_SOFTWARE_0 and CLEANUP_SOFTWARE_1, or prefix_0 when a prefix is given.
              String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName((isNullOrEmpty(procedureNamePrefix))?"CLEANUP_SOFTWARE_"+i:(procedureNamePrefix+"_"+i)  ));

              ProcedureManagerFactory factory = ProcedureManagerFactory.instance(connection);
              ProcedureExecutionManager pem = factory.getExecutionManager();
              List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
              // The first execution of the submission is used for the tracking identifiers; an
              // empty list would throw and be reported as a failure.
              ProcedureExecutionInfo execInfo = procInfoList.get(0);
              String execGUID = execInfo.getGUID();
              mOutPrintStream
                  .println("\nCleanup Oracle Database deployment procedure has been submitted successfully "
                      + "with the instance name : '" + execInfo.getName() + "' and execution_guid='"
                      + execGUID + "'");

              mOutPrintStream.println("Cleanup Operation can be monitored using:");
              mOutPrintStream.println("EMCLI:");
              mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID
                  + " -xml -details -showJobOutput");
              // The URL is built from environment variables, with placeholders when they are
              // unset, so the printed link may need editing.
              String emHostName = System.getenv("EM_HOST");
              String emPort = System.getenv("EM_PORT");
              if (emHostName == null || emHostName.isEmpty()) {
                emHostName = "<EM Host>";
              }
              if (emPort == null || emPort.isEmpty()) {
                emPort = "<EM Port>";
              }
              mOutPrintStream
                  .println("Browser:\n  https://" + emHostName + ":" + emPort
                      + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID
                      + "\n");
            } else {
              mOutPrintStream.println("Unable to get credentials");
              return false;
            }
          } catch (Exception e) {
            s_log.severe(e.getMessage());
            return false;
          }
        }
      } else if (tgtType.equalsIgnoreCase("oracle_home")) {
        // For oracle_home targets all eligible homes go into a single procedure; with none
        // eligible nothing is submitted and true is returned.
        if (eligibleTargets.size() > 0) {

          // Here credentials are checked before any work, unlike the per-home branch.
          if (normalCred == null || privCred == null) {
            mOutPrintStream.println("Unable to get credentials");
            return false;
          }

          String homes = "";
          String host = "";
          String homeGuids = "";
          Connection connRac = null;
          try {
            connRac = EMExecutionContext.getExecutionContext().getConnection();
          } catch (SQLException e) {
            s_log.severe(e.getMessage());
            return false;
          }
          try {
            // Builds comma-joined lists in the same order, for example homes "oh1,oh2" and
            // homeGuids "g1,g2".
            for (int i = 0; i < eligibleTargets.size(); i++) {
              OracleHomeTarget tempTgt = eligibleTargets.get(i);
              if (homes.equals("")) {
                homes = GIVerbsUtil.getTargetNamebyGUID(connRac, tempTgt.getOhGuid());
                homeGuids = tempTgt.getOhGuid();
              } else {
                homes = homes + ","
                    + GIVerbsUtil.getTargetNamebyGUID(connRac, tempTgt.getOhGuid());
                homeGuids = homeGuids + "," + tempTgt.getOhGuid();
              }
              // Only the host of the last home is kept, so SOURCE_HOST names one host even when
              // homes span several hosts.
              host = tempTgt.getHostName();
            }
          } catch (SQLException e) {
            s_log.severe(e.getMessage());
            return false;
          }
          try {
            ProcedureManager procMgr = ProcedureManagerFactory.instance(connRac).getManager();

            Procedure createProc = null;

            // Load the latest procedure definition by name
            createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");

            // Create a procedure configuration
            ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
            ConfigData configData = procConfig.getConfigData();

            mOutPrintStream.println("Cleaning up targets " + homes + ".");

            writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", homes);
            writeScalarVariableValue(configData, "TMP_DIR_LOC", workDir);
            writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred);
            writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred);
            writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType);
            writeScalarVariableValue(configData, "DELETE_INSTANCES", "false");
            writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true");
            writeScalarVariableValue(configData, "DELETE_LISTENERS", "false");
            writeScalarVariableValue(configData, "DELETE_ALL", "false");
            writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", homeGuids);
            writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN);
            writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN);
            writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot);
            writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot);
            writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE");
            writeScalarVariableValue(configData, "SOURCE_HOST", host);
            // FORCE is not written in this branch, so the procedure's default applies.
            writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails);
            String dispatchLoc = getArgValue(args, "dispatchLoc");
            if(!isNullOrEmpty(dispatchLoc)){
              writeScalarVariableValue(configData, "DISPATCHER_LOC", dispatchLoc);
            }
            String isRootPreStaged = getArgValue(args, "isRootPreStaged");
            if(!isNullOrEmpty(isRootPreStaged)){
              writeScalarVariableValue(configData, "IS_PRE_STAGED", isRootPreStaged);
            }

            // Submit procedure
            String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName( (isNullOrEmpty(procedureNamePrefix))?"CLEANUP_SOFTWARE_HOMES":procedureNamePrefix   ));
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(connRac);
            ProcedureExecutionManager pem = factory.getExecutionManager();
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGUID = execInfo.getGUID();
            mOutPrintStream
                .println("\nCleanup Oracle Database deployment procedure has been submitted successfully "
                    + "with the instance name : '" + execInfo.getName() + "' and execution_guid='"
                    + execGUID + "'");

            mOutPrintStream.println("Cleanup Operation can be monitored using:");
            mOutPrintStream.println("EMCLI:");
            mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID
                + " -xml -details -showJobOutput");
            String emHostName = System.getenv("EM_HOST");
            String emPort = System.getenv("EM_PORT");
            if (emHostName == null || emHostName.isEmpty()) {
              emHostName = "<EM Host>";
            }
            if (emPort == null || emPort.isEmpty()) {
              emPort = "<EM Port>";
            }
            mOutPrintStream
                .println("Browser:\n  https://" + emHostName + ":" + emPort
                    + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID
                    + "\n");
          } catch (Exception e) {
            s_log.severe(e.getMessage());
            return false;
          }
        }
      }
    }
    return true;
  }

    /*
     * Checks each requested Oracle home for lineage, associated targets and RAC
     * membership, prints a report of ineligible and eligible homes, and submits
     * the cleanup procedure for the eligible ones unless only a report is asked for.
     */
    private boolean cleanupHomesByTypeOracleHome(List<EMCLIVerbArgumentDefinition> args, Properties props, String homeList) throws ProcedureException{
        String workDir = getArgValue(args, "workDir");
        // The work directory is checked before any database access, so a missing value fails fast.
        if(workDir == null || workDir.isEmpty()){
            mOutPrintStream.println("workDir parameter cannot be empty. Unable to submit deployment procedure.");
            return false;
        }
        List<String> targetNameList;
        Set<String> targetListSet;
        List<String> eligibleHomeNames = null;
        LinkedList<OracleHomeTarget> eligibleHomes = null;
        LinkedList<OracleHomeTarget> inEligibleHomes = null;
        String commaSepratedOhName = null;
        String hostHomeDetails = "";
        String host = "" ;
        String commaSepratedOhGuid = null;

        String procedureNamePrefix = getArgValue(args, "procedure_name_prefix");
        String deployType = "";
        // Boolean.valueOf gives false for a missing or non-"true" value, so both flags default to
        // off.
        boolean forceFlag = Boolean.valueOf(getArgValue(args, "force"));
        boolean reportOnly = Boolean.valueOf(getArgValue(args, "reportOnly"));
        String preScriptURN = props.getProperty("CUSTOM_PRE_SCRIPTS_URN");
        String postScriptURN = props.getProperty("CUSTOM_POST_SCRIPTS_URN");
        String runPreScriptAsRoot = props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
        String runPostScriptAsRoot = props.getProperty("RUN_POST_SCRIPT_AS_ROOT");

        LinkedList<OracleHomeTarget> tmpTgts = null;

        Connection con = null;
        try{
            // Without a connection, none of the lookups can run, so the method stops and logs the
            // cause.
            con = EMExecutionContext.getExecutionContext().getConnection();
        }catch(Exception e){
            s_log.severe("Error While getting the connection\n" + e.getMessage());
            return false;
        }
        String normalCred = getArgValue(args, "normal_credential");
        String privCred = getArgValue(args, "privilege_credential");

        // Both credential names are required. They are passed by name into the procedure.
        if(isNullOrEmpty(normalCred) || isNullOrEmpty(privCred)){
            mOutPrintStream.println("Unable to get credentials");
            return false;
        }
        targetNameList = explodeString(homeList, ",");
        targetListSet = new HashSet<String>(targetNameList);
        eligibleHomes = new LinkedList<OracleHomeTarget>();
        inEligibleHomes = new LinkedList<OracleHomeTarget>();
        // Reasons are kept in a set, so each one is printed once no matter how many homes hit it.
        Set<String> inEligibleMsgString = new HashSet<String>();

        // Iterating the HashSet drops duplicate names, so each home is checked once. The order is
        // not the order given on the command line, and it sets the row order of both report
        // tables.
        for(String ohName : targetListSet){
            String predecessor = ""; String successor ="";
            LinkedList<String> assocTargets = null;
            boolean inEligibleFlag = false;
            OracleHomeTarget home = getOracleHomeDetails(con, ohName, null);
            if(home == null || isNullOrEmpty(home.getOhGuid())){
                mOutPrintStream.println("Couldn't find the target " + ohName + " in EM");
                // A single unknown name aborts the whole run, so nothing is reported or submitted
                // even when the other homes are valid.
                return false;
            }else{
                predecessor = getHomeFromLineage(con, home.getOhGuid(), "pred");
                successor = getHomeFromLineage(con, home.getOhGuid(), "succ");
                s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");
                // A lineage makes a home ineligible only when it has both a predecessor and a
                // successor. "force" skips only this check.
                if(isNullOrEmpty(predecessor) || isNullOrEmpty(successor)|| forceFlag){ inEligibleFlag = false;
                }else{  inEligibleFlag = true; inEligibleMsgString.add("\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation."); }
                // Associated targets make a home ineligible even when "force" is set.
                assocTargets = getAssocTargetsForHome(con,  ohName, false);
                if(assocTargets != null && assocTargets.size() > 0){ inEligibleFlag = true;
                    home.setAssociatedTargetGuid(assocTargets);
                    inEligibleMsgString.add("\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.");
                    s_log.info("DEBUG: Targets ["+implodeList(assocTargets, ",")+"] associated with oracle home" + home.getOhTargetName());
                }

                if(inEligibleFlag){ inEligibleHomes.add(home);
                }
                else{  s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
                    eligibleHomes.add(home);
                }
            }
        }
        // A home with RAC peers stays eligible only if every peer name is also among the eligible
        // homes. For example, with peers {A,B} and eligible {A,C}, B is left over and the home
        // moves to the ineligible list.
        if( eligibleHomes != null){
            LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
            for(OracleHomeTarget oracleHome : eligibleHomes) {
                List<String> associatedHomesForRAC = getAssocHomeforRAC(con, oracleHome.getHostName(), oracleHome.getPath());
                if (associatedHomesForRAC != null && associatedHomesForRAC.size() > 0) {
                    // The name list is built once, before anything is removed. Peers that this
                    // same loop later removes still count as eligible for the homes checked after
                    // them.
                    if(eligibleHomeNames == null){
                        eligibleHomeNames = new ArrayList<String>();
                        for(OracleHomeTarget eligibleHome : eligibleHomes){  eligibleHomeNames.add(eligibleHome.getOhTargetName()); }
                    }
                    associatedHomesForRAC.removeAll(eligibleHomeNames);
                    if(associatedHomesForRAC.size()>0) {
                        removeList.add(oracleHome);
                        inEligibleMsgString.add("\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup");
                    }
                }
            }
            // Removals are applied after the loop, because changing eligibleHomes while iterating
            // it would throw ConcurrentModificationException.
            eligibleHomes.removeAll(removeList);
            inEligibleHomes.addAll(removeList);
        }
        int i;
        int j;
        // Pass 0 prints the ineligible homes and pass 1 prints the eligible ones. The submission
        // strings are built only in pass 1, so they cover exactly the homes shown as candidates.
        for(i = 0; i < 2; i ++){
            LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
            LinkedList<String> serialNo = new LinkedList<String>();
            LinkedList<String> hostList = new LinkedList<String>();
            LinkedList<String> path = new LinkedList<String>();
            LinkedList<String> ohTarget = new LinkedList<String>();
            LinkedList<String> noOfAssociatedTgt = new LinkedList<String>();
            if(i==0){tmpTgts = inEligibleHomes; }
            else {tmpTgts = eligibleHomes;}
            for(j = 0; j < tmpTgts.size(); j++){
                OracleHomeTarget tgt = tmpTgts.get(j);
                serialNo.add((new Integer(j+1)).toString());
                hostList.add(tgt.getHostName());
                path.add(tgt.getPath());
                ohTarget.add(tgt.getOhTargetName());
                // A count is added only for homes that have associated targets.
                if(tgt.getAssociatedTargetGuid() != null){
                    noOfAssociatedTgt.add((new Integer(tgt.getAssociatedTargetGuid().size())).toString());
                }
                if(i>0){
                    // Names and GUIDs are appended in the same step, so position n in each comma
                    // list refers to the same home.
                    if(commaSepratedOhName == null){ commaSepratedOhName = tgt.getOhTargetName(); commaSepratedOhGuid = tgt.getOhGuid();
                    } else{ commaSepratedOhName = commaSepratedOhName + "," + tgt.getOhTargetName();
                        commaSepratedOhGuid = commaSepratedOhGuid + "," + tgt.getOhGuid();
                    }
                    // Each home adds a "host:path;" entry, for example "h1:/u01/a;h2:/u01/b;".
                    hostHomeDetails = hostHomeDetails + tgt.getHostName() + ":" + tgt.getPath() + ";";
                    // Only the host of the last eligible home is kept. It is passed as
                    // SOURCE_HOST.
                    host = tgt.getHostName();
                }
            }
            // A group with no homes prints neither its heading nor its table.
            if(serialNo.size() > 0){
                table.put("No.", serialNo ); table.put("Host", hostList);table.put("Oracle Home", path); table.put("Target Name", ohTarget);
                table.put("No. of associated targets", noOfAssociatedTgt);
                if(i==0 ){
                    // The heading is followed by every collected reason. The reasons are not tied
                    // to individual rows.
                    mOutPrintStream.println("The following Oracle homes CANNOT BE DELETED Because of the below reason(s)." +
                            implodeList(new ArrayList<String>(inEligibleMsgString), ""));
                }
                else{
                    mOutPrintStream.println("The following Oracle homes are candidate for removal.");
                }
                TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
            }
        }
        // In report-only mode, all checks and tables still run, but nothing is submitted.
        if (reportOnly) {
            return true;
        }
        // Nothing is submitted when no home passed the checks. The method still returns true in
        // that case.
        if(eligibleHomes != null && eligibleHomes.size()>0){
            try{
                ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
                Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
                ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                ConfigData configData = procConfig.getConfigData();
                mOutPrintStream.println("Cleaning up targets " + commaSepratedOhName+".");
                // ORACLE_HOME_TARGET_LIST and DELETED_HOME_GUID_LIST rely on the matching order
                // built above.
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhName );
                writeScalarVariableValue(configData, "TMP_DIR_LOC", workDir);
                writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred);
                writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred);
                writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType);
                // Only the software is removed. Instances and listeners are explicitly kept.
                writeScalarVariableValue(configData, "DELETE_INSTANCES", "false");
                writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true");
                writeScalarVariableValue(configData, "DELETE_LISTENERS", "false");
                writeScalarVariableValue(configData, "DELETE_ALL", "false");
                writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid);
                writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN);
                writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN);
                writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot);
                writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot);
                writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE");
                writeScalarVariableValue(configData, "SOURCE_HOST", host);
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails);
                writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag));
                // Without a prefix, the instance name is derived from "CLEANUP_SOFTWARE_HOMES".
                String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName(isNullOrEmpty(procedureNamePrefix) ? "CLEANUP_SOFTWARE_HOMES" : procedureNamePrefix));
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
                ProcedureExecutionManager pem = factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                // Only the first execution of the submission is reported. An empty list throws
                // here and ends in the catch below.
                ProcedureExecutionInfo execInfo =  procInfoList.get(0);
                String execGUID = execInfo.getGUID();
                mOutPrintStream.println("\nCleanup deployment procedure has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID + "'");
                mOutPrintStream.println("Cleanup Operation can be monitored using:");
                mOutPrintStream.println("EMCLI:");
                mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");
                String emHostName = System.getenv("EM_HOST");
                String emPort = System.getenv("EM_PORT");
                // When EM_HOST or EM_PORT is unset, the printed URL shows a placeholder the user
                // must fill in.
                if(emHostName ==null || emHostName.isEmpty()){emHostName = "<EM Host>";}
                if(emPort ==null || emPort.isEmpty()){emPort = "<EM Port>";}
                mOutPrintStream.println("Browser:\n  https://"+emHostName+":"+ emPort +"/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+execGUID+"\n");
            }catch(Exception e){s_log.severe("Error while submitting the Procedure \n" + e.getMessage());return false;}
        }
        return true;
    }

	// Runs the requested operation: reads the verb arguments into properties,
	// checks them, and then submits and tracks the fleet jobs for each target.
	private boolean performOperation(List<EMCLIVerbArgumentDefinition> args)
	{
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String data = getArgValue(args, "data");
			// Operation specific parameters
			PropertyIgnoreCase props = new PropertyIgnoreCase();
			String prString = null;

			// Backslashes are doubled before loading because Properties.load treats a backslash as
			// an escape; without this a Windows path such as C:\app\oracle would lose its
			// separators. The text is encoded as UTF-8 here and read back as UTF-8.
			InputStream is = new ByteArrayInputStream(data.replace("\\", "\\\\").getBytes("UTF-8"));

			props.load(new InputStreamReader(is, "UTF-8"));

			// Fill out the remaining parameters from verb arguments
			props.setProperty("name", getArgValue(args, "name"));
			props.setProperty("description", getArgValue(args, "description"));
			props.setProperty("start_schedule", getArgValue(args, "start_schedule"));
			props.setProperty("end_schedule", getArgValue(args, "end_schedule"));
			props.setProperty("purpose", getArgValue(args, "purpose"));
			props.setProperty("procedure_name_prefix", getArgValue(args, "procedure_name_prefix"));
			props.setProperty("target_type", getArgValue(args, "target_type"));
			props.setProperty("normal_credential", getArgValue(args, "normal_credential"));
			props.setProperty("privilege_credential", getArgValue(args, "privilege_credential"));
			props.setProperty("sql_seq", getArgValue(args, "sql_seq"));
			props.setProperty("database_credential", getArgValue(args, "database_credential"));
			props.setProperty("db_prefix", getArgValue(args, "db_prefix"));
			props.setProperty("db_name", getArgValue(args, "db_name"));
			props.setProperty("destinationCDB", getArgValue(args, "destinationCDB"));
			props.setProperty("attach_home", getArgValue(args, "attach_home"));

			String nonRollingArgValue = getArgValue(args, "non_rolling");
			String rollingArgValue = getArgValue(args, "rolling");

			// An explicit rolling flag wins over non_rolling and is stored as its inverse, so
			// rolling=true gives non_rolling=false and rolling=false gives non_rolling=true. Any
			// other value of rolling stops the whole operation before anything is submitted.
			if (!isNullOrEmpty(rollingArgValue))
			{
				if (rollingArgValue.equalsIgnoreCase("true"))
				{
					nonRollingArgValue = "false";
				}
				else if (rollingArgValue.equalsIgnoreCase("false"))
				{
					nonRollingArgValue = "true";
				}
				else
				{
					mOutPrintStream.println("Invalid value for rolling flag");
					return false;
				}
			}
			props.setProperty("non_rolling", nonRollingArgValue);
			props.setProperty("node_list", getArgValue(args, "node_list"));
			props.setProperty("dataguard_role", getArgValue(args, "dataguard_role"));// Standby
																							// flags
																							// for
																							// RAC/DB
			String drainTimeout = getArgValue(args, "drain_timeout");
			if (!isNullOrEmpty(drainTimeout))
			{
				props.setProperty("DRAIN_TIMEOUT", drainTimeout);
			}
			if (!validateOperationTargetType(getArgValue(args, "purpose"),
					getArgValue(args, "target_type")))
			{
				mOutPrintStream.println("Invalid purpose/target type combination.");
				return false;

			}
			// Automatically startup db after switch depends on stopDatabase
			// Option
			if (getArgValue(args, "startupAfterSwitch") != null
					&& !getArgValue(args, "startupAfterSwitch").isEmpty()) {
				props.setProperty("startupAfterSwitch", getArgValue(args, "startupAfterSwitch"));
			}
			// Automatically startup database after switch
			if (getArgValue(args, "startupDatabase") != null
					&& !getArgValue(args, "startupDatabase").isEmpty()) {
				// This runs after startupAfterSwitch, so when both options are given, the
				// startupDatabase value replaces it.
				props.setProperty("startupAfterSwitch", getArgValue(args, "startupDatabase"));
			}
			// If not use switch, skip switch
			props.setProperty("skipSwitch", getArgValue(args, "skipSwitchDatabase"));

			// Check node_list only provided for rolling type of deployment
			if (getArgValue(args, "non_rolling") != null
					&& getArgValue(args, "non_rolling").equalsIgnoreCase("true")
					&& getArgValue(args, "node_list") != null
					&& !getArgValue(args, "node_list").isEmpty()) {
				mErrorPrintStream.println("\n Node list is applicable only for rolling patches.");
				return false;

			}

			// startup DB after switch option is applicable only for primary
			// database
			if (getArgValue(args, "startupDBAfterSwitch") != null
					&& !getArgValue(args, "startupDBAfterSwitch").isEmpty()) {
				// This is the last writer of startupAfterSwitch, so startupDBAfterSwitch overrides
				// both of the earlier options when it is present.
				props.setProperty("startupAfterSwitch", getArgValue(args, "startupDBAfterSwitch"));
			}

			// blackout flags
			props.setProperty("blackoutguids", getArgValue(args, "blackoutguid"));
			getArgValue(args, "target_list");
			String dbTargetsList= getArgValue(args, "target_list");

			String purpose = getArgValue(args, "purpose");
			List<String> targetHostMap=new ArrayList<String>();
			Map<String, String> lsnrDBMap = new HashMap<String, String>();
			// target_list is split with no null check, so a missing target_list ends in the outer
			// catch with the generic error message. Empty items between commas are kept as empty
			// target names.
			String[] targets = dbTargetsList.split(",");
			List<String> targetInDataguard = new ArrayList<String>();
			// Handle CRS/DISC/RAC new parameters
			String destinationOH = getArgValue(args, "destinationOracleHomeLocation");

			if (!isNullOrEmpty(destinationOH))
			{
				props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", destinationOH);
				props.setProperty("force", getArgValue(args, "force"));

			}
			String destinationCDB = getArgValue(args, "destinationCDBName");
			if (!isNullOrEmpty(destinationCDB))
			{
				props.setProperty("destinationCDBName", destinationCDB);
				props.setProperty("force", getArgValue(args, "force"));

			}

			// for Emergency Use cases
			String tgtType = getArgValue(args, "target_type");

			if (purpose.contains("EMERGENCY_DEPLOY"))
			{
				String patchList = null;
				String patchLists = getArgValue(args, "patch_list");
				if (!isNullOrEmpty(patchLists))
				{
					props.setProperty("PATCH_LIST", patchLists);
				}
				// Only the upper-case key is read back, and it is then overwritten with the
				// argument value, which may be null. So a patch list that comes only from the data
				// block still passes, but it is replaced by the argument.
				if (props.containsKey("PATCH_LIST") || props.containsKey("patch_list"))
				{
					patchList = props.getProperty("PATCH_LIST");
					props.setProperty("PATCH_LIST", patchLists);
				}
				if (isNullOrEmpty(patchList))
				{
					s_log.severe("Patch List cannot be empty for the emergency deployment :");
					mOutPrintStream.println("Patch List cannot be empty for the emergency deployment");
					return false;
				}
				if (!isNullOrEmpty(patchList))
				{
					targtType=getArgValue(args, "target_type");
					// ARU ID and home version are looked up for the first target only. The other
					// targets are checked later, in the per-target loop and in the version
					// homogeneity check.
					targtName=targets[0];
						// A ProcedureException from either lookup is swallowed, so the values
						// printed below may be null.
						try{
								targetAruId = validateARU_ID(targtName,targtType,conn);
								if(isNullOrEmpty(targetAruId))
								{
									mOutPrintStream.println("\n ARU ID for the given target is not found in EM. Check the target name and target type.\n");
									return false;
								}
								targtHomeVersion=getRdbmsVersionForHome(conn, targtName, targtType);	
							}
							catch (ProcedureException e) {
							}
							mOutPrintStream.println("Target ARUID="+targetAruId + "\n");
							mOutPrintStream.println("Target Version="+targtHomeVersion + "\n");

						String ConstructedpatchList = constructPatchList(patchList);
						
						props.setProperty("PATCH_LIST", ConstructedpatchList);
						mOutPrintStream.println("PatchList="+ConstructedpatchList);
					
				}

			}

			// changes for cleanup with lineage length
			int lineageLength = 3;
			String length = "3";
			if (purpose != null && !purpose.isEmpty() && purpose.contains("CLEANUP")) {
				ConfigManager mgr = ConfigManager.getInstance();
				try {
					
					length = mgr.getProperty("oracle.sysman.emInternalSDK.db.gis.lineageLength");		
				} catch (Exception e) {
				s_log.severe(e.getMessage());
				}
				if (length != null) {
					lineageLength = Integer.parseInt(length);
				} 
			}

				//Cleanup CDBs and their corresponding ORACLE HOMEs
				
					if (purpose != null && !purpose.isEmpty() && purpose.equalsIgnoreCase("CLEANUP")  ) {
						HashMap<String, ManageableEntity> targetCdbMap =null;
						mOutPrintStream.println("Processing cleanup CDB and their homes...");
						String commaSeperatedtargetList = getArgValue(args, "target_list");
						if (commaSeperatedtargetList == null || commaSeperatedtargetList.length() == 0) {
							mOutPrintStream.println("Target list is empty.");
							return false;
						} else {
							List<String> dbTargets = Arrays.asList(commaSeperatedtargetList.split(","));
							if(tgtType != null && "oracle_pdb".equalsIgnoreCase(tgtType)){
								
								targetCdbMap=getCDBsForPDBs(conn,dbTargets,"oracle_pdb");
								for (Map.Entry<String, ManageableEntity> entry : targetCdbMap.entrySet()) {
								    mOutPrintStream.println("The CDBs for the given PDBs:" + entry.getKey());
								}
								if(!checkCdbHomogenity(targetCdbMap)){
									mOutPrintStream.println("The given PDBs are associated with different type of CDBs.");
									return false;
								}
							}else{
							        targetCdbMap = getCdbTargetDetails(dbTargets, tgtType);
							}
						List<String> cdbTargetNames = new ArrayList<String>();
						List<String> cdbTargetGuids = new ArrayList<String>();
						if (targetCdbMap != null && targetCdbMap.size() > 0) {
							for (String i : targetCdbMap.keySet()) {
								
								ManageableEntity me = targetCdbMap.get(i);
								if (me != null) {
									// tgtType is overwritten with the type of each CDB entity.
									// Cleanup uses the type of whichever entry the map iterates
									// over last.
									tgtType = me.getType();
									cdbTargetNames.add(me.getName());
									cdbTargetGuids.add(me.getEntityGuid());
								}
							}
						}

						if (tgtType == null || tgtType.isEmpty()) {
							mOutPrintStream.println("Target type cannot be empty");
							return false;
						}

						// cdbTargetGuids is never null at this point. An empty list means no
						// requested target resolved to a CDB entity.
						if (cdbTargetGuids == null || cdbTargetGuids.isEmpty()) {
							mOutPrintStream.println("CDB Target GUID cannot be empty");
							return false;
						}else{
							return cleanupCdbsAndHomes(cdbTargetGuids, tgtType, args, lineageLength, props);
						}
					}
				} else if (purpose != null && !purpose.isEmpty() && purpose.equalsIgnoreCase("CLEANUP_SOFTWARE")) {

					// Cleanup Database/RAC Home /RAC Software
					// calculate Ora Homes
					if (tgtType.equalsIgnoreCase("oracle_database") || tgtType.equalsIgnoreCase("has")) {
						mOutPrintStream.println("Processing cleanup database software.");

						String commaSeperatedtargetList = getArgValue(args, "target_list");
						// This null check comes after tgtType has already been dereferenced, and
						// it does not return.
						if (tgtType == null || tgtType.isEmpty()) {
							mOutPrintStream.println("Target type cannot be empty");
						}
					
						String deployType = "";
						if (tgtType.equalsIgnoreCase("oracle_database")) {
							if (commaSeperatedtargetList != null && commaSeperatedtargetList.length() > 0) {
								deployType = "SIDB";
								List<String> dbTargets = Arrays.asList(commaSeperatedtargetList.split(","));
								List<String> oracleHomeGuids = new LinkedList<String>();
							for (int dbIndex = 0; dbIndex < dbTargets.size(); dbIndex++) {
								// A single empty name in the list aborts the whole cleanup before
								// any home is gathered.
								if ((dbTargets.get(dbIndex) == null) || (dbTargets.get(dbIndex).isEmpty()))
									return false;
								String databaseTargetGuid = getTargetGuid(dbTargets.get(dbIndex),"oracle_database");
								List<GISubscriptionObject> subs = mGIManager
										.getTargetSubscriptions(databaseTargetGuid, "rac_database");
									String ohGuid = getOracleHomeGuid(mConnection, dbTargets.get(dbIndex), tgtType);
									oracleHomeGuids.add(ohGuid);
									// A single-instance database that also has rac_database
									// subscriptions brings in the associated cluster Oracle homes
									// as well, so the whole shared home set is cleaned together.
									if (subs != null && subs.size() > 0) {
										String assocOhGHuids = mGIManager.getAssociateClusterOracleHomes(ohGuid);
										List<String> guidList=explodeString(assocOhGHuids, ",");
										for (String guid : guidList) {
											if (!isNullOrEmpty(guid)) {
												oracleHomeGuids.add(guid);
											}
										}
									}

								}
								return cleanupHomes(oracleHomeGuids, "oracle_home", args,
											lineageLength, deployType, props);
						
						}
					} else if (tgtType.equalsIgnoreCase("has")) {
							deployType = "";
							if (commaSeperatedtargetList != null && commaSeperatedtargetList.length() > 0) {
								List<String> hasTargets = Arrays.asList(commaSeperatedtargetList.split(","));
								return cleanupHomes(hasTargets, tgtType, args, lineageLength,
									deployType, props);
							}
						}
					}
					if (tgtType.equalsIgnoreCase("rac_database")) {
						mOutPrintStream.println("Processing cleanup Real Application Clusters software.");

						String commaSeperatedtargetList = getArgValue(args, "target_list");
						if (commaSeperatedtargetList != null && commaSeperatedtargetList.length() > 0) {
							LinkedList<String> racTargets = new LinkedList<String>(
									Arrays.asList(commaSeperatedtargetList.split(",")));
							LinkedList<String> racHomeTargets = getAllRacHomeTargets(racTargets);
							return cleanupHomes(racHomeTargets, "oracle_home", args, lineageLength, "", props);
						} 
					}
					if (tgtType.equalsIgnoreCase("cluster")) {
						mOutPrintStream.println("Processing cleanup Cluster software.");
						String commaSeperatedtargetList = getArgValue(args, "target_list");
						if (commaSeperatedtargetList != null && commaSeperatedtargetList.length() > 0) {
							LinkedList<String> clusterTargets = new LinkedList<String>(
									Arrays.asList(commaSeperatedtargetList.split(",")));
							LinkedList<String> GITargets = getAllGIHomeTargets(clusterTargets);
							return cleanupHomes(GITargets, "oracle_home", args, lineageLength, "", props);
						} 
					}
					if (tgtType.equalsIgnoreCase("oracle_home")) {
						String homeList = getArgValue(args, "target_list");
						if (isNullOrEmpty(homeList)) {
							mOutPrintStream.println("target_list can't be empty");
							return false;
						} else {
							return cleanupHomesByTypeOracleHome(args,props,homeList);
						}

					}
					return false;

				}

			// Getting the standby targets of the primary targets. Targets
			// selected by user include only the primary targets. Standby
			// targets need to be patched along with Primary targets for the
			// following deployments
			// DB - DEPLOY_DB_SOFTWARE/ EMERGENCY_DEPLOY_DB_SOFTWARE
			// RAC - DEPLOY_RAC_SOFTWARE/ EMERGENCY_DEPLOY_RAC_SOFTWARE
			// This deployments can be turned off using the option
			// standbyAutoDeploy - Only applicable for primary targets. Default
			// value is TRUE
			boolean standbyAutoDeploy = getArgValue(args, "standbyAutoDeploy") == null
							|| getArgValue(args, "standbyAutoDeploy").isEmpty()
							|| !getArgValue(args, "standbyAutoDeploy").equalsIgnoreCase("false") ? true
							: false;

			Map<String, String> standbyTargetAndType = new HashMap<String, String>();

			if (standbyAutoDeploy
					&& (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")
							|| purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")
							|| purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE") || purpose
							.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE"))) {
				// Standbys are found for each primary and appended to the targets array, so the
				// loop below also submits them. Their types are kept so that standbys of a
				// different type can be skipped there.
				for (String primTarget : targets) {
					List<String> standbys = GIVerbsUtil.getStandbyList(conn, primTarget, getArgValue(args, "target_type"));
					for (String standby : standbys) {
						String targetName = GIVerbsUtil.getTargetNamebyGUID(conn, standby);
						String targetType = getTargetType(standby);
						standbyTargetAndType.put(targetName, targetType);
					}
				}
				List<String> targetListInList = explodeString(dbTargetsList, ",");
				if (standbyTargetAndType.keySet() != null && standbyTargetAndType.keySet().size() > 0) {
					// Standby names are keyed by name in a map, so a standby shared by two
					// primaries is added only once. A standby that is also listed explicitly in
					// target_list still appears twice.
					targetListInList.addAll(standbyTargetAndType.keySet());
				}
				targets = new String[targetListInList.size()];
				targets = targetListInList.toArray(targets);
			}

			boolean succeeded = true;

			// Emergency deploys over more than one target need every found target to have the same
			// RDBMS home version, taken from the first resolvable target. Targets that cannot be
			// found are reported here but are not counted as failures until the loop below.
			if (purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY") && targets.length > 1) {
				String sourceDBVersion = null;
				String targetType = getArgValue(args, "target_type");
				for (String target : targets) {
					String targetGuid = findTargetGuid(target, getArgValue(args, "target_type"));
					if (targetGuid == null || targetGuid.isEmpty()) {
						s_log.severe("Target '" + target + "' is not found in EM. Check the target name.");
						mOutPrintStream.println("Target '" + target
								+ "' is not found in EM. Check the target name.\n\n");
					} else {
						String targetHomeVersion = getRdbmsVersionForHome(conn, target, targetType);

						if (isNullOrEmpty(sourceDBVersion)) {
							sourceDBVersion = targetHomeVersion;
						}

						// targetHomeVersion is dereferenced without a null check, so a home
						// without a version ends in the outer catch.
						if (!targetHomeVersion.equals(sourceDBVersion)) {
							mOutPrintStream
									.println("\n\nERROR: Operation could not be completed. Database version should be homogeneous for all the targets in the target list for the Emergency deployment use case..");
							return false;
						}
					}

				}
			}

			// Every target gets its own submission, which shares one props object. Values set for
			// one target, such as purpose, DEST_CDB_NAME and target_list, carry over to the
			// targets that follow.
			for (String target : targets) {
				mOutPrintStream.println("Processing target \"" + target + "\"...");
				String jobId = null;
				List<String> lsnrName = null;
				if (standbyTargetAndType != null && standbyTargetAndType.size() > 0
						&& standbyTargetAndType.containsKey(target)) {
					String standbytargetType;
					if (!(standbytargetType = standbyTargetAndType.get(target))
							.equalsIgnoreCase(getArgValue(args, "target_type"))) {
						mOutPrintStream
								.println("\n Standy database ["
										+ target
										+ "] is of different type from Primary.Deploy for this will be skipped.Please submit a separate deploy operation for the standby");
						continue;
					}
				}

				String targetGuid = findTargetGuid(target, getArgValue(args, "target_type"));
				if (targetGuid == null || targetGuid.isEmpty()) {
					s_log.severe("Target '" + target + "' is not found in EM. Check the target name.");
					mOutPrintStream.println("Target '" + target
							+ "' is not found in EM. Check the target name.\n\n");
					succeeded = false;
					continue;
				}

					if (!isNullOrEmpty(purpose) && purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DEPLOY_CDB")) {
						String targetName = target;
						String targetType = getArgValue(args, "target_type");
						
							boolean isCDB = GIVerbsUtil.isTargetCdb(targetName, targetType);
							if (!isCDB) {
								mOutPrintStream.println("DEPLOY CDB operation is not supported for the Non Container database");
								continue;
							}
						
					}

					if (!isNullOrEmpty(purpose) &&( purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPGRADE_DB") ||purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPGRADE_RACDB"))) {
						String targetName = target;
						String targetType = getArgValue(args, "target_type");
							String tgtGuid = getTargetGuid(targetName, targetType);
							boolean isCDB = GIVerbsUtil.isTargetCdb(targetName, targetType);
							boolean isDBVersion20c = false;
							String imageVersion = null;
							String mImageId = null;
							String migrateDbPDB = null;
							String srcDbVersion = null;
							if (!isCDB) {
								List<GISubscriptionObject> subscriptionList = null;
								subscriptionList = mGIManager.getTargetSubscriptions(tgtGuid, targetType);
								// Fall back to the subscriptions of the other
								// database type (single instance / RAC)
								if(subscriptionList == null || subscriptionList.size() == 0) {
									String alterImageType = null;
									if (targetType.equalsIgnoreCase("oracle_database")) {
										alterImageType = "rac_database";
									} else if (targetType.equalsIgnoreCase("rac_database")) {
										alterImageType = "oracle_database";
									}
									subscriptionList = mGIManager.getTargetSubscriptions(tgtGuid, alterImageType);
								}
								if (subscriptionList.isEmpty()) {
									mOutPrintStream.println("Target is not subscribed to any image");
									continue;
								} else {
									Iterator iterator = subscriptionList.iterator();
									// Only the first subscription's image is used; further
									// subscriptions are ignored.
									while (iterator.hasNext()) {
										GISubscriptionObject subscriptionObj = (GISubscriptionObject) iterator
										.next();
										mImageId = subscriptionObj.getmImageId();
										break;
									}

								}
								imageVersion = getRdbmsVersionForImage(conn, mImageId);
								isDBVersion20c = GIVerbsUtil.isDbVersion20cOrGreater(imageVersion);
								migrateDbPDB = getArgValue(args, "non-cdb_to_pdb");
								getRdbmsVersionForHome(conn, targetName, targetType);
								TargetManager targetMgr = TargetManager.getInstance();
								TargetInstance srcTargetInst = null;
								srcTargetInst = targetMgr.getTargetInstance(targetName, targetType);
								srcDbVersion = srcTargetInst.getProperty("DBVersion");
							}
							// A non-CDB is moved into a PDB when the subscribed image is 20c or
							// newer, or when non-cdb_to_pdb=true. For a CDB, isDBVersion20c stays
							// false, so this path needs that flag.
							if (isDBVersion20c || (!isNullOrEmpty(migrateDbPDB) && migrateDbPDB.equalsIgnoreCase("true"))) {
								String migrateType = getArgValue(args, "migration_type");
								// A missing migration_type, or the value DBCLONE, is stored as
								// DBCLONE in props. The helper is still built with the raw
								// argument, which may be null.
								if (isNullOrEmpty(migrateType) || migrateType.equalsIgnoreCase("DBCLONE")) {
									props.setProperty("migration_type", "DBCLONE");
								}
								DbProvUpgradeToPDB dbUpgrade = new DbProvUpgradeToPDB(mOutPrintStream, migrateType);
								String destCDB = GIVerbsUtil.isSuccessorCDBExists(tgtGuid, conn);
								if (isNullOrEmpty(destCDB)) {
								mOutPrintStream.println("Destination CDB target is mandatory."
											+ "Use ATTACH_CDB to attach the destination CDB");
								continue;
								}
								// A source older than 12.2.0.0.0 cannot go into a destination CDB
								// that has local undo enabled, so that target is skipped rather
								// than failed. A null srcDbVersion, which occurs for CDB targets,
								// is passed on unchecked.
								if (VersionUtil.compareVersions(srcDbVersion, "12.2.0.0.0") == -1) {
									EMCredentialReference srcDbCredRef = getCredentialReference(getArgValue(args, "database_credential"),destCDB,targetType,"DBCredsSYSDBA");
									boolean localUndo = GIVerbsUtil.isLocalUndoEnabled(destCDB, targetType, srcDbCredRef.getCredential(),
											EMSecurityContext.getConnection());
									if (localUndo) {
									mOutPrintStream.println("Source database version is "+ srcDbVersion+". "
											+ "Destination CDB has local undo enabled. "
												+ "Disable the local undo for the destination CDB ");
										continue;
									}
								}
								props.setProperty("DEST_CDB_NAME", destCDB);
								dbUpgrade.validateInputsForMigration(props);
							} else {
								// Without migration, an upgrade request is rewritten to an update
								// of the same database type. This rewrite persists in props for
								// the later targets.
								if(targetType.equalsIgnoreCase("oracle_database")){
									props.setProperty("purpose", "UPDATE_DB");
								} else {
									props.setProperty("purpose", "UPDATE_RACDB");
								}
							}
					} 

					if (purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY"))
					{
						// VALIDATE ARU_ID
						String targetType = getArgValue(args, "target_type");
						String aruId = validateARU_ID(target, targetType, conn);
						// validate patch
						String patchList = props.getProperty("PATCH_LIST");
						// Every emergency target's ARU platform ID must match the patches'
						// platform. A mismatch marks the run as failed and skips only that target.
						boolean matches = validateTargetARUIDEWithPatchPlatformId(
								patchList, aruId);
						if (!matches)
						{
							mOutPrintStream.println("\n\nERROR: Operation could not be completed. ");
							mOutPrintStream.println("\n ARU ID for the given targets and the patches are not same. Ensure that all patches are from the same platform.\n");
							succeeded = false;
							continue;
						}
					} 
					
				if (!purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY")
						&& !purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY")) {
					
					if (purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("MIGRATE_LISTENER")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_LISTENER")) {
						lsnrName = getLsnrForDB(conn, targetGuid);
						
						ArrayList<String> removeListener = new ArrayList<String> ();
						// A listener shared by several databases is claimed by the first database
						// that reaches it. It is dropped from this database's list so that it is
						// never migrated twice.
						for (String lsntInstName : lsnrName) {
							if (lsnrDBMap.containsKey(lsntInstName)) {
								mOutPrintStream.println("\nThe listener " + lsntInstName
										+ " for this database is already picked for migration.No job will be submitted");
								removeListener.add(lsntInstName);
								continue;
							} else {
								lsnrDBMap.put(lsntInstName, targetGuid);							
							}
								props.setProperty("force", getArgValue(args, "force"));
								props.setProperty("windows_sec_credential", getArgValue(args, "windows_sec_credential"));
						}
						lsnrName.removeAll(removeListener);					
					} else if (purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPDATE_DB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPDATE_RACDB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPGRADE_DB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPGRADE_RACDB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_DB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_RACDB")) {
						props.setProperty("windows_sec_credential",getArgValue(args, "windows_sec_credential"));
						String type = getArgValue(args, "target_type");
						boolean homogeneous = false;
						homogeneous = validateTargetsHomogeneity(target, type, args);
						if (!homogeneous) {
							mOutPrintStream.println("\n\nERROR: Operation could not be completed");
							return false;
						}
						String dgRoleOptionValue = getArgValue(args, "dataguard_role");
						boolean ignoreStandbyPrereq = getArgValue(args, "ignoreStandbyPrereq") != null
								&& !getArgValue(args, "ignoreStandbyPrereq").isEmpty()
								&& getArgValue(args, "ignoreStandbyPrereq").equalsIgnoreCase("true") ? true
								: false;

						// For a primary, the standbys must already be at the destination home's
						// patch level, unless ignoreStandbyPrereq=true; otherwise only this target
						// is skipped.
						if (!ignoreStandbyPrereq
								&& (dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary"))) {
							String nodeList = getArgValue(args, "node_list");
							String destHomelocation = GIVerbsUtil.getDestinationHomeProperty(conn, target, type, purpose,
									nodeList);
							String[] guidAndHost = GIVerbsUtil.getTargetGuidAndHostName(conn, target, type);
							if (!GIVerbsUtil.validateAllStandbyDBsArePatched(conn, guidAndHost[0], guidAndHost[1],
									destHomelocation)) {
								s_log.severe("Error: All the standby databases for target: " + target
										+ " are not patched at the same level as destination home " + destHomelocation);
								mErrorPrintStream
										.println("Standby databases for this primary database are not patched at same level.This target will be skipped");
								continue;
							}
						}
					} else if (purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPDATE_GI")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_GI")) {
						String nodeList=getArgValue(args, "node_list");
						if(nodeList!=null && !nodeList.trim().isEmpty()){
							String[] nodes=nodeList.split(",");
							List<String> clusterHosts=GIVerbsUtil.getHostListForTgtGuid(conn, targetGuid);
							// Each node given must host the cluster; one bad node aborts the whole
							// run, including the targets not yet processed.
							for(String node:nodes){
								if(!clusterHosts.contains(node)){
									mErrorPrintStream.println("Target " +target+" is not running on the node "+ node+" . Please provide correct value for node_list option.");
									return false;
								}
							}
						}
					}
				}
				else
				{
						// Only one deploy operation per host
						String hostGuid=getHostGuidForDbGuid(conn, targetGuid);
						// Only one deploy per host per run. The host list also grows after each
						// successful deploy with the hosts of its Oracle homes, so later targets
						// on those hosts are skipped.
						if(targetHostMap.contains(hostGuid)){
							mOutPrintStream.println("\nA deploy operation is already in progress for the host of this target. It will be skipped");
							continue;
						}	
						targetHostMap.add(hostGuid);	
					props.setProperty("windows_sec_credential", getArgValue(args, "windows_sec_credential"));
				}

				// PREREQS_ONLY is normalised to "true" or "false", with anything but "true"
				// becoming "false". METADATA_CHECK_CORRECTION keeps true or false and maps
				// anything else, including missing, to "ignore".
				String prereq_only = (props.getProperty("PREREQS_ONLY") == null
						|| props.getProperty("PREREQS_ONLY").isEmpty() || !props.getProperty("PREREQS_ONLY")
						.equalsIgnoreCase("true")) ? "false" : props.getProperty("PREREQS_ONLY").toLowerCase();
				props.setProperty("PREREQS_ONLY", prereq_only);

				String metadata_check_correct = (props.getProperty("METADATA_CHECK_CORRECTION") == null
						|| props.getProperty("METADATA_CHECK_CORRECTION").isEmpty() || !(props.getProperty(
						"METADATA_CHECK_CORRECTION").equalsIgnoreCase("true") || props.getProperty(
						"METADATA_CHECK_CORRECTION").equalsIgnoreCase("false")))  ? "ignore" : props
						.getProperty("METADATA_CHECK_CORRECTION").toLowerCase();

				props.setProperty("METADATA_CHECK_CORRECTION", metadata_check_correct);

				// Update with instance target list
				props.setProperty("target_list", target);
				if(isNullOrEmpty(target)){
					props.setProperty("target_list", getArgValue(args, ""));
				}
				

				String opPrefix = (String) props.get("procedure_name_prefix");
				// The instance name check uses "Upgrade" for PS_ purposes and otherwise the text
				// before the first underscore, so UPDATE_DB gives UPDATE.
				String opPurpose = (purpose.startsWith("PS_")) ? "Upgrade" : purpose.split("_")[0];

				if (purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("MIGRATE_LISTENER")
						|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_LISTENER")) {
					for (String lsnrInstance : lsnrName) {
							props.setProperty("lsnr_target_name", lsnrInstance);
						FleetOperationHelper opHelper = new FleetOperationHelper(props,
								mConnection, mOutPrintStream);
						FleetOperationExecuter opExecuter = new FleetOperationExecuter(
								props, mConnection, mOutPrintStream);
						boolean isValidName = opExecuter.isValidInstanceName(lsnrInstance,
								opPrefix, opPurpose);
						if (!isValidName) {
							mOutPrintStream
									.println("Target name exceeds length permitted for instance name.");
						}
						// 99 is only a non-zero marker that makes a name that is too long count as
						// a failed submission without calling the helper.
						int retValue = (!isValidName) ? 99 : opHelper.performOperation();

						if (retValue == 0) {
							String lsnrTargetGuid = getTargetGuid(lsnrInstance, "oracle_listener");
							jobId = findJobId(lsnrTargetGuid);
						}
						if (jobId == null || jobId.isEmpty()) {
							mOutPrintStream.println("\n\nERROR: Operation could not be completed");
							succeeded = false;
						} else {

							prString = getPrintString(getArgValue(args, "purpose"), lsnrInstance);
							mOutPrintStream.println("\n" + prString + ":\nEMCLI:\n"
									+ "  emcli get_instance_status -exec=" + jobId + " -details -xml");
							String emHostName = System.getenv("EM_HOST");
							String emPort = System.getenv("EM_PORT");
							if (emHostName == null || emHostName.isEmpty()) {
								emHostName = "<EM Host>";
							}
							if (emPort == null || emPort.isEmpty()) {
								emPort = "<EM Port>";
							}
							mOutPrintStream.println("Browser:\n" + "  https://" + emHostName + ":" + emPort
									+ "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + jobId
									+ "\n");

							// The pause spaces out submissions for successive listeners. jobId is
							// reset so that a listener whose lookup fails is not reported with the
							// previous listener's job.
							TimeUnit.SECONDS.sleep(5);
							jobId = null;
						}
					}
				} else {
					FleetOperationHelper opHelper = new FleetOperationHelper(props,
							mConnection, mOutPrintStream);
					FleetOperationExecuter opExecuter = new FleetOperationExecuter(
							props, mConnection, mOutPrintStream);
					boolean isValidName = opExecuter.isValidInstanceName(target,
							opPrefix, opPurpose);
					if (!isValidName) {
						mOutPrintStream
								.println("Target name exceeds length permitted for instance name.");
					}
					int retValue = (!isValidName) ? 99 : opHelper.performOperation();

					if (retValue == 0) {
						if (purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY")
								|| purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY")) {
							// Remember the hosts of the oracle homes used by this deploy
							String oracle_home_target_list = (String) props.get("ORACLE_HOME_TARGET_LIST");
							if (oracle_home_target_list != null) {
								for (String hometargetGuid : oracle_home_target_list.split(",")) {
									String hostGuid = getHostGuidForDbGuid(conn, hometargetGuid);
									if (!targetHostMap.contains(hostGuid)) {
										targetHostMap.add(hostGuid);
									}
								}
							}
						}
						// A deploy job is tracked against the Oracle home of the target;
						// DEPLOY_CDB and all other operations are tracked against the target
						// itself.
						if((purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY")||purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY")) && !purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DEPLOY_CDB")){
						String oracleHomeGuid = getOracleHomeGuid(conn, target, getArgValue(args, "target_type"));
						jobId = findJobId(oracleHomeGuid);
						}else{
						jobId = findJobId(targetGuid);
						}

						if (jobId != null && !jobId.isEmpty()) {

							prString = getPrintString(getArgValue(args, "purpose"), target);
							mOutPrintStream.println("\n" + prString + ":\nEMCLI:\n"
									+ "  emcli get_instance_status -exec=" +jobId+ " -details -xml");
							String emHostName = System.getenv("EM_HOST");
							String emPort = System.getenv("EM_PORT");
							if (emHostName == null || emHostName.isEmpty()) {
								emHostName = "<EM Host>";
							}
							if (emPort == null || emPort.isEmpty()) {
								emPort = "<EM Port>";
							}
							mOutPrintStream.println("Browser:\n" + "  https://" + emHostName + ":" + emPort
									+ "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + jobId + "\n");
						}
					} else {
						mOutPrintStream.println("\n\nERROR: Operation could not be completed");
						succeeded = false;
					}
				}

			}


			return succeeded;
		} catch (Exception e) {
			mOutPrintStream.println("Error occurred. Check the OMS log for details");
			s_log.severe("Error occurred \n" + e.getMessage(), e);
			return false;
		}
	}

	/**
	 * findTargetGuid method takes target name and type; and returns the matching target GUID.
	 * 
	 * @param targetName name of the target
	 * @param targetType type of the target
	 * @return target GUID, or empty string if none found or on error
	 */
	String findTargetGuid(String targetName, String targetType) {
		String targetGuid = "";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String query = "select t.target_guid from Mgmt$target t where t.Target_Name=? and t.Target_Type=?";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rset = stmt.executeQuery();
			// If a name/type pair matched more than one row, the last row read would be kept. No
			// match leaves the "" set above.
			while (rset.next()) {
				targetGuid = rset.getString(1);
			}
		} catch (Exception e) {
			s_log.severe("Error in findTargetGuid method:", new Object[] { e.getMessage() });
			mOutPrintStream.println("Error occured. Check the OMS log for details");
			// Errors give the same "" as a missing target, so callers cannot tell the two apart.
			return "";
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return targetGuid;
	}

	/**
	 * findJobId method takes target GUID; and returns the job ID of the most recently created
	 * maintenance window the target belongs to.
	 * 
	 * @param targetGuid GUID of the target
	 * @return job ID, or empty string if none found or on error
	 */
	String findJobId(String targetGuid) {
		String jobId = "";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		// The inner query picks the newest maintenance window, by DATE_CREATED, among all the
		// windows that list this target. The outer query then returns the job IDs of every target
		// in that window, not only this one. If two windows share the newest date, the "="
		// subquery returns more than one row and the query fails, which ends up in the catch below
		// and gives "".
		String query = "SELECT job_id  FROM DB_GI_TGT_MAINT_WINDOW_TGTS  WHERE MAINT_WINDOW_ID =   (SELECT id   FROM DB_GI_TGT_MAINT_WINDOW_DEF   WHERE ID IN     (SELECT MAINT_WINDOW_ID     FROM DB_GI_TGT_MAINT_WINDOW_TGTS     WHERE target_guid = ?     )   AND DATE_CREATED =     (SELECT MAX(DATE_CREATED)     FROM DB_GI_TGT_MAINT_WINDOW_DEF     WHERE ID IN        (SELECT MAINT_WINDOW_ID       FROM DB_GI_TGT_MAINT_WINDOW_TGTS       WHERE target_guid = ?       )     )   )";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetGuid);
			stmt.setString(2, targetGuid);
			rset = stmt.executeQuery();
			// When several rows come back, the last one read wins. The row order is not fixed by
			// the query.
			while (rset.next()) {
				jobId = rset.getString(1);
			}
		} catch (Exception e) {
			s_log.severe("Error in findJobId method:", new Object[] { e.getMessage() });
			mOutPrintStream.println("Error occured. Check the OMS log for details");
			return "";
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return jobId;
	}

	/**
	 * deploySoftware method takes maintenance_window_id; and submits the maintenance.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return none
	 */
	
	private void deploySoftware(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		try
		{
			String maintenance_window_id = getArgValue(parsedArgs, "maintenance_window_id");	
			// The two null arguments are passed through as is. The returned execution GUID is only
			// printed, not checked.
			String executionGUID = mGIMaintenanceWindowManager.submitMaintenanceAction(maintenance_window_id, null, null);
			mOutPrintStream.println("Maintenance submitted successfully. Execution GUID=" + executionGUID);	
		}
		catch(Exception e)
		{
			mErrorPrintStream.println("Unable to submit deployment, check the OMS log for details");
			s_log.severe("Unable to submit deployment, check the OMS log for details", new Object[] { e.getMessage() });
		}
	}

	/**
	 * CreateImage method takes all arguments required for creating image; and creates the image.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return true if the image was created, false otherwise
	 */
	
	private boolean createImage(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		String image_name = getArgValue(parsedArgs, "image_name");
		String description = getArgValue(parsedArgs, "description");
		String type = getArgValue(parsedArgs, "type");
		String target_type = getArgValue(parsedArgs, "target_type");
		String version = getArgValue(parsedArgs, "version");
		String platform_id = getArgValue(parsedArgs, "platform_id");
		String status = getArgValue(parsedArgs, "status");
		String platform_name = null;

		try {
			Connection con = EMExecutionContext.getExecutionContext().getConnection();
			platform_name = getPlatformByID(con, platform_id);
		} catch (SQLException e) {
			mErrorPrintStream.println("Unable to get platform name");
			s_log.severe("Unable to get platform name. SQL exception at getPlatformByID", new Object[0]);
			return false;
		}

		// "unknown" from getPlatformByID is treated the same as a missing platform.
		if (platform_name == null || platform_name.equalsIgnoreCase("unknown")) {
			mErrorPrintStream.println("Platform id not found");
			s_log.severe("Platform id not found", new Object[0]);
			return false;
		}

		// The version is checked against the "db_maintenance" category before anything is written.
		// An invalid version stops the call with no image created.
		if (!checkDbVersion("db_maintenance", version)) {
			mErrorPrintStream.println("Invalid Database version has been passed");
			s_log.severe("Invalid version", new Object[0]);
			return false;
		}
		try {
			// The GIObject is built from positional arguments. The empty first argument takes the
			// place of the image ID, which createImage returns. The current date is passed twice,
			// presumably once for creation and once for last modification. The owner is mUserName
			// and also appears again later in the list. The remaining fixed values are "NONE",
			// "0", "GOLD_IMAGE" and empty strings.
			String imageId = mGIManager.createImage(new GIObject("", image_name, description, type, target_type, version, platform_id, mUserName,
					status, getFormattedDateCurrentDate(), getFormattedDateCurrentDate(), mUserName, platform_name, "NONE", "0", "GOLD_IMAGE", "",""));
			// Tagging the image source as CLOUD is what lets getImages list this image later. If
			// this call fails after createImage succeeds, the image still exists but getImages
			// will not show it.
			mGIManager.addImageProperty(imageId, GIPropEnum.IMAGE_CREATE_SOURCE,"CLOUD");
			mOutPrintStream.println("Image '" + image_name + "' created successfully. The corresponding image ID is:" + imageId);
			return true;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in creating image '" + image_name + "'. Check OMS logs for more details.");
			s_log.severe("Error in creating image '" + image_name + "'. Check OMS logs for more details.", new Object[] { e.getMessage() });
			return false;
		} catch (GISException e) {
			mErrorPrintStream.println("Error in creating image '" + image_name + "'. Reason: "+e.getMessage());
			s_log.severe("Error in creating image '" + image_name + "'. Check OMS logs for more details.", new Object[] { e.getMessage() });
			return false;
		}
	}

	/**
	 * getImageSubscriptions method takes all arguments required for listing image subscriptions; and searches for the result and displays them accordingly.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return true if the subscriptions were retrieved, false otherwise
	 */
	
	private boolean getImageSubscriptions(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		List<String> colHeaders = new ArrayList<String>();
		List<Integer> colMaxWidth = new ArrayList<Integer>();
		boolean printTable = true;
		colHeaders.add("Target Name");
		colHeaders.add("Target Type");
		colHeaders.add("Version Name");
		colHeaders.add("Date Subscribed");
		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> columnTargetName = new LinkedList<String>();
		LinkedList<String> columnTargetType = new LinkedList<String>();
		LinkedList<String> columnDate1 = new LinkedList<String>();
		LinkedList<String> columnFiller1 = new LinkedList<String>();
		LinkedList<String> columnVersionId = new LinkedList<String>();
		LinkedList<String> columnVersionName = new LinkedList<String>();
		LinkedList<String> columnParentTargetName = new LinkedList<String>();
		LinkedList<String> columnParentTargetType = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();
		try {
			
			String image_id = getArgValue(parsedArgs, "image_id");
			// checkValidImageId prints its own error, so this returns without printing anything
			// more.
			if(!checkValidImageId(image_id))
				return false;
			List<GISubscriptionObject> subscriptionList = mGIManager.getImageSubscriptions(image_id);
			PreparedStatement stmt = null;
			ResultSet rs = null;
			// An empty list only turns off printing and the method still returns true. A null list
			// skips this branch's effect and then fails in the loop below, which lands in the
			// outer catch.
			if (subscriptionList == null || subscriptionList.size() == 0) {
				mOutPrintStream.println("No subscriptions are found for image ID: " + image_id);
				printTable = false;
			}
			for (GISubscriptionObject subsObj : subscriptionList) {
				String targetName = null;
				String targetType = null;
				String parentTargetName = null;
				String parentTargetType = null;
				String versionName = null;
				String subsObjVersionId = null;
				String subsObjSubscriptionDate = null;
				// Matches a literal "null" text value, case-insensitively, as well as a real null.
				String NULL_STRING = "null";

				try {
					// One lookup for the target, one for the parent target and one for the version
					// name, each run for every subscription. Each statement is closed before the
					// next one is prepared, so only one is ever open at a time.
					stmt = mConnection.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmTargetGuid());
					rs = stmt.executeQuery();
					while (rs.next()) {
						targetName = rs.getString(1);
						targetType = rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					stmt = mConnection.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmParentGuid());
					rs = stmt.executeQuery();

					while (rs.next()) {
						parentTargetName = rs.getString(1);
						parentTargetType = rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					stmt = mConnection.prepareStatement("SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?");
					stmt.setString(1, subsObj.getmVersionId());

					rs = stmt.executeQuery();
					while (rs.next()) {
						versionName = rs.getString(1);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					if (targetName == null || NULL_STRING.equalsIgnoreCase(targetName)) {
						targetName = "No Data";
					}
					if (targetType == null || NULL_STRING.equalsIgnoreCase(targetType)) {
						targetType = "No Data";
					}
					if (parentTargetName == null || NULL_STRING.equalsIgnoreCase(parentTargetName)) {
						parentTargetName = "No Data";
					}
					if (parentTargetType == null || NULL_STRING.equalsIgnoreCase(parentTargetType)) {
						parentTargetType = "No Data";
					}
					subsObjVersionId = subsObj.getmVersionId();
					if (subsObjVersionId == null || NULL_STRING.equalsIgnoreCase(subsObjVersionId)) {
						subsObjVersionId = "No Data";
					}
					subsObjSubscriptionDate = subsObj.getmSubscriptionDate();
					if (subsObjSubscriptionDate == null || NULL_STRING.equalsIgnoreCase(subsObjSubscriptionDate)) {
						subsObjSubscriptionDate = "No Data";
					}
					if (versionName == null || NULL_STRING.equalsIgnoreCase(versionName)) {
						versionName = "No Data";
					}
					columnTargetName.add(targetName);
					columnTargetType.add(targetType);
					columnParentTargetName.add(parentTargetName);
					columnParentTargetType.add(parentTargetType);
					columnVersionId.add(subsObjVersionId);
					columnVersionName.add(versionName);
					columnDate.add(subsObjSubscriptionDate);
				} catch (SQLException e) {
				} finally {
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}
			}
		
			// Only these four columns are printed. The parent target and version ID values are
			// collected but never added to the table.
			table.put("Target Name", columnTargetName);
			table.put("Target Type", columnTargetType);
			table.put("Version Name", columnVersionName);
			table.put("Date Subscribed", columnDate);
			if (printTable) {
				TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
			}
			return true;
		} catch (Exception e) {
			mErrorPrintStream.println("Error in retrieving search results. Check OMS logs for more details.");
			s_log.severe("Error in retrieving search results. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

	/**
	 * SearchImage method takes all arguments required for search; and searches for the result and displays them accordingly.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return true if the search completed, false otherwise
	 */
	
	private boolean searchImage(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		List<String> colHeaders = new ArrayList<String>();
		List<Integer> colMaxWidth = new ArrayList<Integer>();
		boolean printTable = true;
		boolean detailedTable=Boolean.valueOf(getArgValue(parsedArgs, "detail"));

		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> columnID = new LinkedList<String>();
		LinkedList<String> columnName = new LinkedList<String>();
		LinkedList<String> columnDesc = new LinkedList<String>();
		LinkedList<String> columnVersion = new LinkedList<String>();
		LinkedList<String> columnPlatform = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();
		LinkedList<String> columnOwner = new LinkedList<String>();
		LinkedList<String> columnLast = new LinkedList<String>();
		try {
			String name_pattern = getArgValue(parsedArgs, "name_pattern");
			String version_pattern = getArgValue(parsedArgs, "version_pattern");
			String description_pattern = getArgValue(parsedArgs, "description_pattern");
			String owner = getArgValue(parsedArgs, "owner");
			String target_type = getArgValue(parsedArgs, "target_type");
			// A missing or non-numeric platform_id leaves 0 here. That 0 is passed to searchImage
			// as is.
			int platform_id = 0;
			try{
				platform_id = Integer.parseInt(getArgValue(parsedArgs, "platform_id"));
			}catch(NumberFormatException e){
				// platform_id stays 0 when not given or not a number
			}
			
			List<GIObject> imageList = mGIManager.searchImage(name_pattern, version_pattern, description_pattern, owner, platform_id, target_type);
			// An empty result prints a message but still reaches the table code. With no
			// columnName option the headers are still put into the map, so TablePrinter is called
			// with empty columns.
			if (imageList == null || imageList.size() == 0) {
				mOutPrintStream.println("No images were found");
				printTable = false;
			}
			for (GIObject giObject : imageList) {
				columnID.add(giObject.getmId());
				columnName.add(giObject.getmName());
				columnDesc.add(giObject.getmDescription());
				columnVersion.add(giObject.getmVersion());
				columnPlatform.add(giObject.getmPlatformName());
				columnDate.add(giObject.getmDateCreated());
				columnOwner.add(giObject.getmOwner());
				columnLast.add(giObject.getmLastModifiedBy());
			}


			String columnNameRequired = getArgValue(parsedArgs, "columnName");

			// The names asked for in columnName are matched exactly, after splitting on ",". The
			// printed order is fixed by the order of these checks, not by the order the user wrote
			// them. Unknown names are ignored, and if none match, nothing is printed.
			if (!isNullOrEmpty(columnNameRequired)) {
				List<String> columnsReq = explodeString(columnNameRequired, ",");

				if (columnsReq.contains("image_id"))
					table.put("Image Id", columnID);
				if (columnsReq.contains("image_name"))
					table.put("Image Name", columnName);
				if (columnsReq.contains("image_version"))
					table.put("Version", columnVersion);
				if (columnsReq.contains("image_description"))
					table.put("Description", columnDesc);
			} else {
				table.put("Image Id", columnID);
				table.put("Image Name", columnName);
				table.put("Description", columnDesc);
				table.put("Version", columnVersion);
				if(detailedTable)
				table.put("Platform Name", columnPlatform);
				table.put("Creation Date", columnDate);
				table.put("Owner", columnOwner);
				if(detailedTable)
				table.put("Modified By", columnLast);
			}

			if (table != null && table.size() != 0)
				TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);

			return true;
		} catch (Exception e) {
			mErrorPrintStream.println("Error in retrieving search results. Check OMS logs for more details.");
			s_log.severe("Error in retrieving search results. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

	/**
	 * getImages method takes all arguments required for listing images; and lists them accordingly.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return true if images were listed, false otherwise
	 */
	
	private boolean getImages(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		List<String> colHeaders = new ArrayList<String>();
		List<Integer> colMaxWidth = new ArrayList<Integer>();
		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> columnID = new LinkedList<String>();
		LinkedList<String> columnName = new LinkedList<String>();
		LinkedList<String> columnDesc = new LinkedList<String>();
		LinkedList<String> columnVersion = new LinkedList<String>();
		LinkedList<String> columnPlatform = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();
		LinkedList<String> columnOwner = new LinkedList<String>();
		LinkedList<String> columnLast = new LinkedList<String>();
		LinkedList<String> columnStatus= new LinkedList<String>();
		boolean printTable = true;
		boolean detailedTable=Boolean.valueOf(getArgValue(parsedArgs, "detail"));
		String columnNameRequired = getArgValue(parsedArgs, "columnName");
		// This decides whether images of every status are listed. When it is true, the Status
		// column is added below and the image list comes from getAllImages.
		boolean getAllImagesoptn=checkGetAllImages(parsedArgs);
		
		try {
			List<GIObject> imageList=new ArrayList<GIObject>();
			if(getAllImagesoptn)
				imageList= mGIManager.getAllImages();
			else
				imageList = mGIManager.getImages();
			if (imageList == null || imageList.size() == 0) {
				mOutPrintStream.println("No images were found");
				printTable = false;
				// Finding no images returns false here. searchImage, by contrast, returns true
				// when it finds nothing.
				return false;
			}
			for (GIObject giObject : imageList) {
				// This makes one property lookup per image. Only images tagged CLOUD when created,
				// as createImage does, are listed.
				String imgSrc=mGIManager.getImagePropertyValue(giObject.getmId(), GIPropEnum.IMAGE_CREATE_SOURCE);
				if(imgSrc!=null && (imgSrc.equalsIgnoreCase("CLOUD"))){
				columnID.add(giObject.getmId());
				columnName.add(giObject.getmName());
				columnDesc.add(giObject.getmDescription());
				columnVersion.add(giObject.getmVersion());
				columnPlatform.add(giObject.getmPlatformName());
				columnDate.add(giObject.getmDateCreated());
				columnOwner.add(giObject.getmOwner());
				columnLast.add(giObject.getmLastModifiedBy());
				columnStatus.add(giObject.getmStatus());
				}
			}

			// This covers the case where images exist but none of them has the CLOUD source.
			if (columnID == null || columnID.size() == 0) {
				mOutPrintStream.println("No images were found");
				printTable = false;
				return false;
			}
			if (!isNullOrEmpty(columnNameRequired)) {
				List<String> columnsReq = explodeString(columnNameRequired, ",");

				if (columnsReq.contains("image_id"))
					table.put("Image Id", columnID);
				if (columnsReq.contains("image_name"))
					table.put("Image Name", columnName);
				if (columnsReq.contains("image_version"))
					table.put("Version", columnVersion);
				if (columnsReq.contains("image_description"))
					table.put("Description", columnDesc);
			} else {
				table.put("Image Id", columnID);
				table.put("Image Name", columnName);
				table.put("Description", columnDesc);
				table.put("Version", columnVersion);
				if(detailedTable)
				table.put("Platform Name", columnPlatform);
				table.put("Creation Date", columnDate);
				table.put("Owner", columnOwner);
				if(detailedTable)
				table.put("Modified By", columnLast);
				if(getAllImagesoptn)
					table.put("Status", columnStatus);
			}

			if (table != null && table.size() != 0)
				TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);

			return true;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in retrieving image list. Check OMS logs for more details.");
			s_log.severe("Error in retrieving image list. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

	/**
	 * getVersion method takes version ID; and searches for the version and displays it accordingly.
	 * 
	 * @param versionId ID of the version
	 * @return true if the version was found, false otherwise
	 */
	
	private boolean getVersion(String versionId) {
		List<String> colHeaders = new ArrayList<String>();
		List<Integer> colMaxWidth = new ArrayList<Integer>();
		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> columnID = new LinkedList<String>();
		LinkedList<String> columnName = new LinkedList<String>();
		LinkedList<String> columnVersion = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();
		LinkedList<String> columnExternal = new LinkedList<String>();
		boolean printTable = true;

		try {
			GIVersionObject giObject = mGIManager.getVersion(versionId);
			if (giObject == null) {
				mOutPrintStream.println("Version not found");
				printTable = false;
				return false;
			}
			columnID.add(giObject.getmImageId());
			columnName.add(giObject.getmName());
			columnVersion.add(giObject.getmVersionId());
			columnDate.add(giObject.getmDateCreated());
			columnExternal.add(giObject.getmExternalId());
			table.put("Image Id", columnID);
			table.put("Version Name", columnName);
			table.put("Version", columnVersion);
			table.put("Creation Date", columnDate);
			table.put("External ID", columnExternal);
			// The table is always non-empty at this point, so this always prints one row.
			if (table != null && table.size() != 0)
				TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);

			return true;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in retrieving image list. Check OMS logs for more details.");
			s_log.severe("Error in retrieving image list. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

    /**
	 * checkValidImageId method takes image id; and checks if the valid image is provided by user.
	 * 
	 * @param imageId image ID as string
	 * @return boolean
	 */
	private boolean checkValidImageId(String imageId) {
		boolean imageExists = false;

		try {
			List<GIObject> imageList = mGIManager.getAllImages();
			// A null list is not covered here. The loop below then throws a NullPointerException,
			// which the SQLException catch does not handle.
			if (imageList == null || imageList.size() == 0) {
				imageExists = false;				
			}
			for (GIObject giObject : imageList) {
				// The comparison ignores case. The whole list is scanned even after a match is
				// found.
				if (imageId.equalsIgnoreCase(giObject.getmId())) {
					imageExists = true;	
				}
			}
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in retrieving image list. Check OMS logs for more details.");
			s_log.severe("Error in retrieving image list. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}
		// Both a missing image and an empty list end here with an error message and false.
		if (!imageExists){
			mErrorPrintStream.println("Unable to find the image ID: "+imageId);
				return false;
			}
		return true;
	}

	/**
	 * isValidVersion method takes version id; and checks if the valid version is provided by user.
	 * 
	 * @param versionId version ID as string
	 * @return boolean
	 */
	
	private boolean isValidVersion(String versionId) {
		boolean versionExists = false;

		try {
			GIVersionObject giObject = mGIManager.getVersion(versionId);
			if (giObject != null) {
				return true;
			}
			// This message goes to the output stream, while lookup errors go to the error stream.
			// The error text mentions the image list even though this checks a single version.
			mOutPrintStream.println("Version not found");
			return false;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in retrieving image list. Check OMS logs for more details.");
			s_log.severe("Error in retrieving image list. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

	/**
	 * Delete a version that is not in CURRENT status.
	 * 
	 * @param args
	 * @return
	 */
	private boolean deleteVersion(List<EMCLIVerbArgumentDefinition> args) {
		String versionId = getArgValue(args, "version_id");
		boolean reportOnly = Boolean.valueOf(getArgValue(args, "reportOnly"))
				.booleanValue();
		// force is read but never used when deleting a version.
		@SuppressWarnings("unused")
		boolean force = Boolean.valueOf(getArgValue(args, "force"))
				.booleanValue();
		
		/* Check if the version ID entered is valid or not */
		if (!isValidVersion(versionId))
			return false;

		try {
			GIVersionObject giObject = mGIManager.getVersion(versionId);

			if (giObject != null) {
				// Only a version in CURRENT status is refused here. If getVersion returns null,
				// the method goes on to print the version and delete it.
				if (giObject.getmStatus().equals(GIVersionObject.CURRENT)) {
					mErrorPrintStream
							.println("The Version ID '"
									+ versionId
									+ "' is in CURRENT status. Delete version with CURRENT status is not permitted.");
					s_log.severe(
							"The Version ID '"
									+ versionId
									+ "' is in CURRENT status. Delete version with CURRENT status is not permitted.",
							new Object[0]);

					return false;
				}
			}

		} catch (SQLException e) {
			mErrorPrintStream.println("Error in getting version ID '"
					+ versionId + "'. Check OMS logs for more details.");
			s_log.severe(
					"Error in getting Version ID '" + versionId
							+ "'. Check OMS logs for more details",
					new Object[] { e.getMessage() });

			return false;
		}

		// reportOnly never reaches mGIManager.deleteVersion. It only prints the version and
		// returns true.
		if (reportOnly) {
			mOutPrintStream
					.println("The following version is a candidate for deletion. However it will NOT be deleted now since reportOnly option is used.");
		} else {
			mOutPrintStream.println("The following version will be deleted.");
		}

		getVersion(versionId);

		if (reportOnly) {
			return true;
		}

		try {

			mGIManager.deleteVersion(versionId);
			mOutPrintStream.println("Version ID '" + versionId
					+ "' deleted successfully.");

			return true;

		} catch (SQLException e) {
			mErrorPrintStream.println("Error in deleting version ID '"
					+ versionId + "'. Check OMS logs for more details.");
			s_log.severe(
					"Error in deleting Version ID '" + versionId
							+ "'. Check OMS logs for more details",
					new Object[] { e.getMessage() });

			return false;
		}

	}

	/**
	 * Delete an image and all its versions.
	 * 
	 * @param args
	 * @return
	 */
	private boolean deleteImage(List<EMCLIVerbArgumentDefinition> args) {
		String image_id = getArgValue(args, "image_id");
		boolean reportOnly = Boolean.valueOf(getArgValue(args, "reportOnly"))
				.booleanValue();
		boolean force = Boolean.valueOf(getArgValue(args, "force"))
				.booleanValue();

		if (!checkValidImageId(image_id))
			return false;

		try {
			List<GISubscriptionObject> subscriptions = mGIManager
					.getImageSubscriptions(image_id);
			// Active subscriptions without force stop the deletion but still return true. The
			// check comes before the reportOnly branch, so reportOnly also prints this message and
			// lists no versions.
			if (subscriptions != null && subscriptions.size() > 0 && !force) {
				mOutPrintStream
						.println("\n The image has active subscriptions hence cannot be deleted.Please delete all subscriptions or use 'force' option to delete the image.");
				return true;
			}

		} catch (SQLException e) {
			mOutPrintStream.println(e.getMessage());
			return false;
		}

		// In both modes the versions are printed before the reportOnly return. The listing is the
		// same whether or not the image is deleted.
		if (reportOnly) {
			mOutPrintStream
					.println("The following versions are candidates for deletion."
							+ "However they will NOT be deleted since reportOnly option is used.");
		} else {
			mOutPrintStream.println("The following versions will be deleted.");
		}

		// get all the versions.
		getVersions(args);

		if (reportOnly) {
			return true;
		}

		// delete the image.
		try {
			mGIManager.deleteImage(image_id);
			mOutPrintStream.println("Image id '" + image_id
					+ "' deleted successfully.");
		} catch (Exception e) {
			mErrorPrintStream.println("Error in deleting Image id '" + image_id
					+ "'. Check OMS logs for more details.");
			s_log.severe("Error in deleting Image id '" + image_id
					+ "'. Check OMS logs for more details",
					new Object[] { e.getMessage() });
			return false;
		}

		return true;
	}

	/**
	 * method prints subscriptions of the target
	 * 
	 * @param args
	 * @return
	 */
	private boolean getTargetSubscription(List<EMCLIVerbArgumentDefinition> args) {
		String target_name = getArgValue(args, "target_name");
		String target_type = getArgValue(args, "target_type");
		String image_type = getArgValue(args, "image_type");

		new ArrayList<String>();

		new ArrayList<String>();

		boolean tableData = true;
		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();

		LinkedList<String> columnTargetName = new LinkedList<String>();
		LinkedList<String> columnTargetType = new LinkedList<String>();
		LinkedList<String> columnImageId = new LinkedList<String>();
		LinkedList<String> columnImageName = new LinkedList<String>();

		LinkedList<String> columnVersionId = new LinkedList<String>();
		LinkedList<String> columnVersionName = new LinkedList<String>();
		LinkedList<String> columnParentTargetName = new LinkedList<String>();

		LinkedList<String> columnParentTargetType = new LinkedList<String>();

		LinkedList<String> columnDate = new LinkedList<String>();

		try {
			String parentTargetGuid = getTargetGuid(target_name, target_type);
			if (parentTargetGuid == null) {
				mErrorPrintStream
						.println("Error in getting '"
								+ target_name
								+ "' target details. Check OMS logs for more details.");
				return false;
			}

			List<GISubscriptionObject> subscriptionList = mGIManager
					.getTargetSubscriptions(parentTargetGuid, image_type);
			
			PreparedStatement stmt = null;
			ResultSet rs = null;

			if (subscriptionList == null || subscriptionList.size() == 0) {
				tableData = false;
				mOutPrintStream
						.println("No subscriptions were found for the given target");
			}

			// Each subscription needs four lookups: the target, the parent target, the version
			// name and the image name. The column lists are filled only after all four succeed. An
			// SQLException skips the whole subscription, so every column keeps the same length.
			for (GISubscriptionObject subsObj : subscriptionList) {
				String targetName = null;
				String targetType = null;
				String parentTargetName = null;
				String parentTargetType = null;
				String versionName = null;
				String imageName = null;

				try {
					stmt = mConnection
							.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmTargetGuid());
					rs = stmt.executeQuery();

					// If the query returns several rows, the last one wins. If it returns none,
					// the value stays null and a null cell is added.
					while (rs.next()) {
						targetName = rs.getString(1);
						targetType = rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					stmt = mConnection
							.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmParentGuid());

					rs = stmt.executeQuery();

					while (rs.next()) {
						parentTargetName = rs.getString(1);
						parentTargetType = rs.getString(2);
					}

					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					stmt = mConnection
							.prepareStatement("SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?");
					stmt.setString(1, subsObj.getmVersionId());

					rs = stmt.executeQuery();

					while (rs.next()) {
						versionName = rs.getString(1);
					}

					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					stmt = mConnection
							.prepareStatement("SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?");
					stmt.setString(1, subsObj.getmImageId());

					rs = stmt.executeQuery();

					while (rs.next()) {
						imageName = rs.getString(1);
					}

					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					columnParentTargetName.add(parentTargetName);
					columnParentTargetType.add(parentTargetType);
					columnImageId.add(subsObj.getmImageId());
					columnImageName.add(imageName);
					columnVersionId.add(subsObj.getmVersionId());
					columnVersionName.add(versionName);
					columnTargetName.add(targetName);
					columnTargetType.add(targetType);
					columnDate.add(subsObj.getmSubscriptionDate());
				} catch (SQLException e) {
					// the subscription is skipped
				} finally {
					// Closing again in finally covers a lookup that failed partway. Each step
					// above already closes its own statement before the next prepareStatement
					// reuses the variable.
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}
			}
			
			/**
			 * If a list of one or more columns are input display only those columns 
			 * else display all columns  
			 */
			String columnNameRequired = getArgValue(args, "columnName");

			// Only image_id, target_name, version_name and image_name can be chosen, and other
			// names are ignored. The columns print in the fixed order of these checks, not in the
			// order given. If no name matches, the table has no columns.
			if (!isNullOrEmpty(columnNameRequired)) { 
				List<String> columnReq = explodeString(columnNameRequired, ",");
				
				if (columnReq.contains("image_id")){	
					table.put("Image Id", columnImageId);					
				}
				
				if (columnReq.contains("target_name")) {				
					table.put("Target Name", columnTargetName);	
		
				}
				
				if (columnReq.contains("version_name")) {				
					table.put("Version Name", columnVersionName);	
		
				}
				
				if (columnReq.contains("image_name")) {				
					table.put("Image Name", columnImageName);		
				}

			} else {
				table.put("Target Name", columnTargetName);
				table.put("Target Type", columnTargetType);

				table.put("Image Id", columnImageId);
				table.put("Image Name", columnImageName);
				table.put("Version Id", columnVersionId);
				table.put("Version Name", columnVersionName);
				table.put("Parent Target Name", columnParentTargetName);
				table.put("Parent Target Type", columnParentTargetType);
				table.put("Date Subscribed", columnDate);
			}

			// When no subscriptions were found, nothing is printed but the method still returns
			// true.
			if (tableData)
				TablePrinter.printTableFromMap(table, tableLength.intValue(),
						mOutPrintStream);
			return true;
		} catch (Exception e) {
			mErrorPrintStream.println("Error in getting target's subscriptios. Check OMS logs for more details.");
                        s_log.severe("Error in getting target's subscriptios. Check OMS logs for more details", new Object[]{e.getMessage()});
                        return false;
		} 

	}

	/**
	 * method prints subscriptions of the container target
	 * 
	 * @param args
	 * @return
	 */
	private boolean getSubscriptionsForContainer(
			List<EMCLIVerbArgumentDefinition> args) {
		String target_name = getArgValue(args, "target_name");
		String target_type = getArgValue(args, "target_type");
		String image_id = getArgValue(args, "image_id");

		new ArrayList<String>();

		new ArrayList<String>();

		boolean tableData = true;

		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();

		LinkedList<String> columnTargetName = new LinkedList<String>();
		LinkedList<String> columnTargetType = new LinkedList<String>();
		LinkedList<String> columnImageId = new LinkedList<String>();
		LinkedList<String> columnImageName = new LinkedList<String>();

		LinkedList<String> columnVersionId = new LinkedList<String>();
		LinkedList<String> columnVersionName = new LinkedList<String>();
		LinkedList<String> columnParentTargetName = new LinkedList<String>();
		LinkedList<String> columnParentTargetType = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();

		try {

			String parentTargetGuid = getTargetGuid(target_name, target_type);
			if (parentTargetGuid == null) {
				mErrorPrintStream
						.println("Error in getting '"
								+ target_name
								+ "' target details. Check OMS logs for more details.");
				return false;
			}

			List<GISubscriptionObject> subscriptionList = mGIManager
					.getSubscriptionsForContainer(image_id, parentTargetGuid);
			if (subscriptionList == null || subscriptionList.size() == 0) {
				mOutPrintStream
						.println("No subscriptions for the container target were found");
				tableData = false;
			}

			PreparedStatement stmt = null;
			ResultSet rs = null;

			for (GISubscriptionObject subsObj : subscriptionList) {
				String targetName = null;
				String targetType = null;
				String parentTargetName = null;
				String parentTargetType = null;
				String versionName = null;
				String versionId = null;
				String imageName = null;

				try {
					stmt = mConnection
							.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmTargetGuid());

					rs = stmt.executeQuery();
					while (rs.next()) {
						targetName = rs.getString(1);
						targetType = rs.getString(2);
					}

					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					// Parent columns repeat the target given on the command line for every row.
					// They are not looked up from the subscription's parent GUID.
					parentTargetName = target_name;
					parentTargetType = target_type;

					versionName = "";
					versionId = subsObj.getmVersionId();

					if (versionId == null)
						versionId = "";

					// A failed version-name lookup is ignored, so the row is still added with an
					// empty Version Name.
					try {
						versionName = getVersionName(subsObj.getmVersionId());
					} catch (Exception e) {
					}

					imageName = getImageName(subsObj.getmImageId());

					columnImageId.add(subsObj.getmImageId());
					columnImageName.add(imageName);
					columnVersionId.add(subsObj.getmVersionId());
					columnVersionName.add(versionName);
					columnParentTargetName.add(parentTargetName);
					columnParentTargetType.add(parentTargetType);
					columnTargetName.add(targetName);
					columnTargetType.add(targetType);
					columnDate.add(subsObj.getmSubscriptionDate());

				} catch (SQLException se) {
					mErrorPrintStream
							.println("subscriptionList: " + se.getMessage());
				} finally {
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}
			}

			// All nine columns are always shown here. This verb reads no columnName option.
			table.put("Target Name", columnTargetName);
			table.put("Target Type", columnTargetType);
			table.put("Image Id", columnImageId);
			table.put("Image Name", columnImageName);
			table.put("Version Id", columnVersionId);
			table.put("Version Name", columnVersionName);
			table.put("Parent Target Name", columnParentTargetName);
			table.put("Parent Target Type", columnParentTargetType);
			table.put("Date Subscribed", columnDate);

			if (tableData)
				TablePrinter.printTableFromMap(table, tableLength.intValue(),
						mOutPrintStream);
			return true;
		} catch (Exception e) {
			mErrorPrintStream
					.println("Error in getting parent subscriptios. Check OMS logs for more details.");
			s_log.severe(
					"Error in getting parent subscriptios. Check OMS logs for more details",
					new Object[] { e.getMessage() });

			return false;
		}
	}

	/**
	 * Returns "" when no version row matches, and the name from the last row when several match.
	 */
	private String getVersionName(String versionId) throws SQLException {

		String versionName = "";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		stmt = mConnection
				.prepareStatement("SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?");
		stmt.setString(1, versionId);

		rs = stmt.executeQuery();

		while (rs.next()) {
			versionName = rs.getString(1);
		}

		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);

		return versionName;
	}

	/**
	 * Returns null when no image row matches, unlike getVersionName which returns "". Both leave
	 * the statement open if the query throws.
	 */
	private String getImageName(String imageId) throws SQLException {
		String imageName = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		stmt = mConnection
				.prepareStatement("SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?");
		stmt.setString(1, imageId);

		rs = stmt.executeQuery();

		while (rs.next()) {
			imageName = rs.getString(1);
		}

		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);

		return imageName;
	}

	/**
	 * Delete subscriptions of the target(unsubscribe a target to a
	 * gold/container image).
	 * 
	 * @param args
	 * @return
	 */
	private boolean deleteTargetSubscription(
			List<EMCLIVerbArgumentDefinition> args) {
		String target_name = getArgValue(args, "target_name");
		String target_type = getArgValue(args, "target_type");
		String image_id = getArgValue(args, "image_id");
		String no_cascade = getArgValue(args, "no_cascade");

		try {
			String subTargetGuid = getTargetGuid(target_name, target_type);
			if (subTargetGuid == null) {
				mErrorPrintStream
						.println("Error in getting '"
								+ target_name
								+ "' target details. Check OMS logs for more details.");
				return false;
			}

			// Normalizes the flag to exactly "true" or "false": only a case-insensitive "true"
			// gives "true", and a missing, empty or other value gives "false".
			no_cascade = (!isNullOrEmpty(no_cascade))
					&& (no_cascade.equalsIgnoreCase("true")) ? "true" : "false";

			mGIManager.deleteTargetSubscription(subTargetGuid, image_id,
					no_cascade);

			String autoSubscribe = getArgValue(args, "standbyAutoSubscribe");

			// Standby cleanup is opt-out. It runs when standbyAutoSubscribe is missing, empty or
			// "true", and is skipped only for some other value.
			if (isNullOrEmpty(autoSubscribe)
					|| autoSubscribe.equalsIgnoreCase("true")) {
				// An SQLException here or in the loop below comes after the primary subscription
				// is already deleted. The method then returns false even though that deletion has
				// happened.
				Collection<String> standbys = GIVerbsUtil.getStandbyList(
						mConnection, target_name, target_type);

				if (!standbys.isEmpty()) {
					mOutPrintStream
							.println("\n Auto deleting subscription of standby databases");
					Iterator<String> itr = standbys.iterator();

					while (itr.hasNext()) {
						String targetGuid = itr.next();
						// Standbys use the two-argument overload, so the no_cascade value is not
						// passed on to them.
						mGIManager.deleteTargetSubscription(targetGuid,
								image_id);
					}
				}
			}
			mOutPrintStream.println("Target '" + target_name
					+ "' unsubscribed successfully.");

			return true;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in unsubscribing target '"
					+ target_name + "'. Check OMS logs for more details.");
			s_log.severe(
					"Error in unsubscribing target '" + target_name
							+ "'. Check OMS logs for more details",
					new Object[] { e.getMessage() });

			return false;
		}

	}

  /**
   * Subscribes targets to image_id. Returns true only if at least one target was subscribed.
   * Targets skipped for a platform mismatch or an existing subscription are reported after the
   * loop and do not fail the call. A missing target guid is printed and skipped, but a bad parent
   * target aborts the whole run, leaving earlier targets subscribed.
   */
  private boolean upsertTargetSubscription(List<EMCLIVerbArgumentDefinition> args)
  {
    String target_list = getArgValue(args,"target_list");
    String target_name = getArgValue(args,"target_name");
    String target_type = getArgValue(args,"target_type");
    String parent_target_name = getArgValue(args,"parent_target_name");
    String parent_target_type = getArgValue(args,"parent_target_type");
    String image_id = getArgValue(args,"image_id");
    String version_id = getArgValue(args,"version_id");
    String no_cascade = getArgValue(args,"no_cascade");
    int auto_settings = 0;    
    
    List<String> subscribedList =  new ArrayList();
    List<String> alreadySubscribedList = new ArrayList();
    List<String> differentPlatformIdList = new ArrayList();
    HashMap<String,String> targetPlatformIdMap = null;
    
    try {
      // Any auto_settings value that is absent or not a number leaves it at 0. getArgValue returns
      // "" when the argument is missing, which also ends up here.
      auto_settings = Integer.parseInt(getArgValue(args,"auto_settings"));        
    } catch( NumberFormatException e ) {
       
    }
    
    try {
      GIObject giObj = mGIManager.getImage(image_id);
      if ( giObj == null ) {
        mErrorPrintStream.println("No image available with this image id.");
        return false;
      }
      
      String imagePlatformId = giObj.getmPlatformId();
      
      if (isNullOrEmpty(imagePlatformId)) {
        mErrorPrintStream.println("Could not find Image platform ID.");
        return false;
      }
      
      boolean wrongImageType = true;      
      String imageType = giObj.getmTargetType();	
      
      // Database and RAC targets accept either database image type. A "has" target only accepts a
      // "cluster" image. Cloud zone and PDB targets accept any image type. Every other target type
      // must match the image type exactly, ignoring case.
      if (target_type.equalsIgnoreCase("oracle_database") ||  
          target_type.equalsIgnoreCase("rac_database") 
         ) {
        if ( "oracle_database".equalsIgnoreCase(imageType) ||  
             "rac_database".equalsIgnoreCase(imageType) 
           ) {
          wrongImageType=false;
        }
      } else {
        if ( target_type.equalsIgnoreCase("has") ){
          if ( imageType.equalsIgnoreCase("cluster") ) {
            wrongImageType=false;
          }
        } else {
          if ( target_type.equalsIgnoreCase("oracle_cloud_zone") || target_type.equalsIgnoreCase("oracle_pdb") ) {
            wrongImageType=false;
          } else {
            if ( imageType.equalsIgnoreCase(target_type) ) {
              wrongImageType=false;
            }
          }
        }
      }
      
      if (wrongImageType) {
        mErrorPrintStream.println("Target of type " + target_type + " cannot be subscribed to an image of type " + imageType);
        return false;
      }
      
      if ( isNullOrEmpty(target_name) && isNullOrEmpty(target_list) ) {
        mErrorPrintStream.println("Target name is not provided.");
        return false;
      }
      
      // This check runs after the image checks, so a bad image is reported before a bad target
      // selection. This error goes to standard output, not the error stream.
      if ( !isNullOrEmpty(target_name) && !isNullOrEmpty(target_list) ) {
        mOutPrintStream.println("You can pass either target_name or target_list");
        return false;
      }
      
      List<String> targetNameList = new ArrayList<String>();
      if ( !isNullOrEmpty(target_list) ) {
        targetNameList = explodeString(target_list, ",");
      } else if ( !isNullOrEmpty(target_name)) {
        targetNameList.add(target_name.trim());
      }
      
      // Removes duplicate names and keeps the order of first appearance. For "a,b,a" the list
      // becomes [a, b], so each target is subscribed and reported once.
      Set<String> set = new LinkedHashSet<String>() ;
      set.addAll(targetNameList);
      targetNameList.clear();
      targetNameList.addAll(set);
      targetPlatformIdMap = TargetUtil.getTargetListPlatformIds(mConnection, targetNameList, target_type);
      
      if (targetPlatformIdMap == null || targetPlatformIdMap.isEmpty()) {
        mOutPrintStream.println("Could not check the platform id of target with image id platform.");
        return false;
      }
      
      Set platformIdSet = targetPlatformIdMap.entrySet();
      
      // Collect targets whose platform differs from the image platform
      Iterator it = platformIdSet.iterator();
      
      while(it.hasNext()) {
        Map.Entry me = (Map.Entry)it.next();
        String targetPlatformId = (String) me.getValue() ;
        // A target whose platform id is null is not counted as different, so it is still
        // subscribed.
        if ( targetPlatformId != null && !targetPlatformId.equalsIgnoreCase(imagePlatformId)) {
          differentPlatformIdList.add((String) me.getKey());
        }
      }
      
      for ( String targetName: targetNameList) {
        
        if ( isNullOrEmpty(targetName) ) {
          continue;
        }
        
        String subTargetGuid = getTargetGuid(targetName, target_type);
        if ( subTargetGuid != null ) {
          
          if ( differentPlatformIdList != null && differentPlatformIdList.contains(targetName) ) {
            continue;
          }
          // Normalised inside the loop. Only a case-insensitive "true" gives "true"; anything else
          // gives "false". The normalised value is also what upsertAllSubscription receives.
          no_cascade = ( !isNullOrEmpty(no_cascade) && no_cascade.equalsIgnoreCase("true")) ? "true" : "false"; 
          boolean isMemberOfCluster = false;      
          // get all image subscriptions of the target
          // if any other image is subscribed for this target then do not subscribe
          // this image    
          List<GISubscriptionObject> existingSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid,giObj.getmTargetType());
          // A single-instance database also takes its RAC subscriptions into account, plus the
          // subscriptions of its PDBs unless no_cascade is set, plus those of its cluster. Any of
          // these can block the new subscription.
          if ( target_type.equalsIgnoreCase("oracle_database") ) {
            List<GISubscriptionObject> existingRACSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid,"rac_database");
            if ( existingRACSubscriptions != null ) {
              existingSubscriptions.addAll(existingRACSubscriptions);
              }
            List<GISubscriptionObject> existingPDBSubscriptions = mGIManager.getPDBTargetSubscriptions(subTargetGuid,giObj.getmTargetType());
								// This compares references, not contents. It holds because
								// no_cascade was just assigned one of the literals "true" or
								// "false".
								if ( existingPDBSubscriptions != null && no_cascade == "false" ) {
									 existingSubscriptions.addAll(existingPDBSubscriptions);
									 }
								List<GISubscriptionObject> existingClusterSubscriptions = mGIManager.getClusterTargetSubscriptions(subTargetGuid,target_type);
            if ( existingClusterSubscriptions != null ) {
              existingSubscriptions.addAll(existingClusterSubscriptions);
							// A non-null cluster list, even an empty one, marks the target as a
							// cluster member.
							isMemberOfCluster = true;	
            }
          }
          
          boolean hasSubscriptions = false;
          
          if ( existingSubscriptions != null )
          {
            for( GISubscriptionObject subsObj : existingSubscriptions )
            {
              // Any subscription to a different image blocks the subscription. For a cluster
              // member, a subscription to the same image also blocks it, so members of a
              // subscribed cluster are reported as already subscribed.
              if ( !subsObj.getmImageId().equalsIgnoreCase(image_id) )
              {
                hasSubscriptions = true;
              } else {
                if(no_cascade == "true"){
                  //the subscription to this image already exists for the target
                  mOutPrintStream.println("\nTarget " + targetName + " already subscribed to image " + image_id);
                }
								if ( isMemberOfCluster ) {
									hasSubscriptions = true;
								}
              }
            }
          }
          
          if( hasSubscriptions )
          {
            alreadySubscribedList.add(targetName);				
            continue;
          }
          // With no parent target, "" is passed as the parent guid rather than null.
          String parentTargetGuid = "";
          if ( parent_target_name != null && !parent_target_name.trim().equalsIgnoreCase("") ) {
          parentTargetGuid = getTargetGuid(parent_target_name, parent_target_type);
            if ( parentTargetGuid == null ) {
              mErrorPrintStream.println("Error in getting '" + parent_target_name+ "' target details. Check OMS logs for more details.");
              return false;
            }
          }
          
          mGIManager.upsertAllSubscription(subTargetGuid, image_id , parentTargetGuid, no_cascade);
          
          // Standbys are subscribed unless standbyAutoSubscribe is given with a value other than
          // "true". An absent or empty value means yes. Standbys go through
          // upsertTargetSubscription directly, without the type, platform and
          // existing-subscription checks.
          String autoSubscribe = getArgValue(args,"standbyAutoSubscribe");
          if ( isNullOrEmpty(autoSubscribe) || autoSubscribe.equalsIgnoreCase("true")) {
            
            Collection<String> standbys = GIVerbsUtil.getStandbyList(mConnection, targetName, target_type);
            if ( !standbys.isEmpty() ) {
              mOutPrintStream.println("\n Auto subscribing standby databases");
              Iterator<String> itr = standbys.iterator( );
              while(itr.hasNext()) {
                String targetGuid = itr.next( );
                mGIManager.upsertTargetSubscription(targetGuid, image_id , parentTargetGuid);
              }	
            }
          }
          
          subscribedList.add(targetName);
        } else {
          mErrorPrintStream.println("Error in getting '" + targetName+ "' target details. Check OMS logs for more details."); 
        }
      }
    } catch (SQLException e) {
      mErrorPrintStream.println("Error in subscribing target(s). Check OMS logs for more details.");
      s_log.severe("Error in subscribing target(s). Check OMS logs for more details",new Object[] {e.getMessage()});
      return false;
    }
    
    // Report order is: subscribed targets, then already-subscribed targets, then platform
    // mismatches.
    if ( subscribedList.size() > 0 ) {
      if ( subscribedList.size() == 1 ) {
        mOutPrintStream.println("Target '" + subscribedList.get(0) + "' subscribed successfully.");
      } else {
        mOutPrintStream.println("Targets '" + implodeList(subscribedList,",") + "' subscribed successfully.");
      } 
    } 
    
    if ( alreadySubscribedList.size() > 0 ) {
      mOutPrintStream.println("Target(s) '" + implodeList(alreadySubscribedList,",") + "' is/are already subscribed to an image of same target type. If Target(s) is/are part of a suscribed cluster is/are consider already suscribed. Please use the 'unsubscribeTarget' verb to delete the existing subscription.");
    } 
    
    if ( differentPlatformIdList.size() > 0 ) {
      if ( differentPlatformIdList.size() == 1) {
        mOutPrintStream.println("Image platform is different from this target '" + differentPlatformIdList.get(0) + "' platform. This target will not be subscribed to the image.");
      } else {
        mOutPrintStream.println("Image platform is different from these target(s) '" + implodeList(differentPlatformIdList,",") + "' platform. These targets will not be subscribed to the image..");					
      }
    }	
    
    if ( subscribedList.size() > 0 ) {
      return true;
    }
        
    return false;
  }

  /**
   * Creates a version of image_id timestamped with the current date. The version id is passed as
   * "" and taken from what upsertVersion returns. The new version is marked as having no gold
   * image component.
   */
  private boolean createVersion(List<EMCLIVerbArgumentDefinition> args) 
  {
    String version_name = getArgValue(args,"version_name");
    String image_id = getArgValue(args,"image_id");
    String external_id = getArgValue(args,"external_id");
    String status = getArgValue(args,"status");
    String dateCreated = getFormattedDateCurrentDate();
    
    try {
      String versionID = mGIManager.upsertVersion(new GIVersionObject("", image_id, version_name, external_id, status, "1" , "", dateCreated, "READY"));
      mGIManager.addImageVersionProperty(versionID, GIPropEnum.HAS_GOLD_IMAGE_COMP,String.valueOf(Boolean.FALSE));
      mOutPrintStream.println("Version '" + version_name + "' created successfully.");
      return true;
    } catch (SQLException e) {
      mErrorPrintStream.println("Error in creating version '" + version_name + "'. Check OMS logs for more details.");
      s_log.severe("Error in creating version '" + version_name + "'. Check OMS logs for more details",new Object[] {e.getMessage()});
      return false; 
    }
  }

  /**
   * Sets the status of one version. Reports success whenever no SQLException is thrown, whether or
   * not version_id exists.
   */
  private boolean updateVersionStatus(List<EMCLIVerbArgumentDefinition> args) 
  {
    String version_id = getArgValue(args,"version_id");
    String status = getArgValue(args,"status");
    
    try {
      mGIManager.updateVersionStatus(version_id, status);
      mOutPrintStream.println("Version ID '" + version_id + "' updated successfully.");
      return true;
    } catch (SQLException e) {
      mErrorPrintStream.println("Error in updating version ID '" + version_id + "'. Check OMS logs for more details.");
      s_log.severe("Error in updating version ID '" + version_id + "'. Check OMS logs for more details",new Object[] {e.getMessage()});
      return false;
    }
  }

  /**
   * Prints the versions of an image, optionally filtered by version_status. Position is a 1-based
   * index in the order the versions are returned.
   */
  private boolean getVersions(List<EMCLIVerbArgumentDefinition> args)
  {
    String image_id = getArgValue(args,"image_id");
    String version_status = getArgValue(args,"version_status");
    List<String> colHeaders  = new ArrayList();
    List<List<String>> rows = new ArrayList();
    boolean tableData = true;

    colHeaders.add("Position");
    colHeaders.add("Version Id");
    colHeaders.add("Version Name");
    colHeaders.add("Date Created");
    colHeaders.add("External Id");
    colHeaders.add("Hash Code");

    LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
    LinkedList<String> columnExternalId = new LinkedList<String>();
    LinkedList<String> columnHashCode = new LinkedList<String>();
    LinkedList<String> columnName = new LinkedList<String>();
    LinkedList<String> columnVersionId = new LinkedList<String>();
    LinkedList<String> columnDate = new LinkedList<String>();
    LinkedList<String> columnPosition = new LinkedList<String>();
    LinkedList<String> columnStatus = new LinkedList<String>();

    try {
      // Versions are fetched before the image id is validated, so a failing query reports an error
      // even for an unknown image.
      List<GIVersionObject> versionList = mGIManager.getVersions(image_id, version_status);
      int position = 1;
      
      if ( !checkValidImageId(image_id) ) {
        return false;
      }
      
      if ( versionList == null || versionList.size() == 0 ) {
        mOutPrintStream.println("No versions were found for the given image");
        tableData = false;
      }
      
      // If versionList is null, iterating it throws, and the general catch turns that into an
      // error return. An empty list prints the message and returns true.
      for (GIVersionObject versionObj : versionList) {
        columnPosition.add(position++ + "");
        columnVersionId.add(versionObj.getmVersionId());
        columnName.add(versionObj.getmName());
        columnDate.add(versionObj.getmDateCreated());
        columnExternalId.add(versionObj.getmExternalId());
        columnHashCode.add(versionObj.getmHashCode());
        columnStatus.add(versionObj.getmStatus());
      }
      
      // columnName is a comma list of version_id, version_name and version_status. Columns always
      // appear in that fixed order, not in the order requested. Unknown names are ignored, so an
      // all-unknown list prints a table with no columns.
      String columnNameRequired = getArgValue(args,"columnName");

      if (!isNullOrEmpty(columnNameRequired)) {
        List<String> columnReq = explodeString(columnNameRequired, ",");
        if (columnReq.contains("version_id")) {
          table.put("Version Id", columnVersionId);
          }
        if (columnReq.contains("version_name")) {
          table.put("Version Name", columnName);
          }
        if (columnReq.contains("version_status")) {
          table.put("Status", columnStatus);
        }
      }else {
        table.put("Position", columnPosition);
        table.put("Version Id", columnVersionId);
        table.put("Version Name", columnName);
        table.put("Date Created", columnDate);
        table.put("External Id", columnExternalId);
        table.put("Hash Code", columnHashCode);
        table.put("Status", columnStatus);
      }
      if (tableData) {
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
      }
      return true;
    } catch (Exception e) {
      mErrorPrintStream.println("Error in getting target's subscriptios. Check OMS logs for more details.");
      s_log.severe("Error in getting target's subscriptios. Check OMS logs for more details",new Object[] {e.getMessage()});
      return false;
    }
  }

  /**
   * Prints the deployment count per image and version. Each row looks up the image name and the
   * version name separately.
   */
  private boolean getVersionDeployments(List<EMCLIVerbArgumentDefinition> args)
  {
    String image_id = getArgValue(args,"image_id");
    String version_id = getArgValue(args,"version_id");
    List<String> colHeaders  = new ArrayList();
    List<List<String>> rows = new ArrayList();
    boolean tableData = true;

    colHeaders.add("Image Id");
    colHeaders.add("Image Name");
    colHeaders.add("Version Id");
    colHeaders.add("Version Name");
    colHeaders.add("No of Deployments");
    
    LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
    LinkedList<String> columnImageId = new LinkedList<String>();
    LinkedList<String> columnImageName = new LinkedList<String>();
    LinkedList<String> columnVersionId = new LinkedList<String>();
    LinkedList<String> columnVersionName = new LinkedList<String>();
    LinkedList<String> columnDeployments = new LinkedList<String>();
    
    try {
      List<GIDeploymentsObject> deployments = mGIManager.getVersionDeployments(image_id, version_id);
      
      if ( deployments == null || deployments.size() == 0 ) {
        tableData = false;
        mOutPrintStream.println("No deployments for the given image ande version were found");
      }
      
      // A null deployments list throws here and is reported as an error. An empty list returns
      // true with nothing printed.
      for (GIDeploymentsObject deployment : deployments) {
        columnImageId.add(deployment.getmImageId() + "");
        columnImageName.add(getImageName(deployment.getmImageId()));
        columnVersionId.add(deployment.getmVersionId());
        columnVersionName.add(getVersionName(deployment.getmVersionId()));
        columnDeployments.add(deployment.getmDeployments() + "");
      }
      
      table.put("Image Id", columnImageId);
      table.put("Image Name", columnImageName);
      table.put("Version Id", columnVersionId);
      table.put("Version Name", columnVersionName);
      table.put("No of Deployments", columnDeployments);
      
      if (tableData) {
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
      }
      
      return true;
    } catch (Exception e) {
      mErrorPrintStream.println("Error in getting target's subscriptios. Check OMS logs for more details.");
      s_log.severe("Error in getting target's subscriptios. Check OMS logs for more details",new Object[] {e.getMessage()});
      return false;
    }
  }

  /**
   * Returns the guid of the last matching row, or null when there is no match or the query fails.
   * Failures are swallowed without logging, and callers treat null as "target not found".
   */
  private String getTargetGuid(String targetName, String targetType) {
    String targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try {
      stmt = mConnection.prepareStatement("SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while(rs.next()) {
        targetGuid = rs.getString(1);
      }
      // These resources are closed again in finally. That relies on JDBCUtil.close tolerating
      // objects that are already closed.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException e) {
      return targetGuid;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    return targetGuid;
  }

  /**
   * Same contract as getTargetGuid: the last matching type, or null on no match or SQL error.
   */
  private String getTargetType(String targetGuid) {
    String targetType = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "select target_type from mgmt_targets where target_guid = ?";
        
    try {
      stmt = mConnection.prepareStatement(sql);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      while(rs.next()) {
        targetType = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException e) {
      return targetType;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
      
    return targetType;
  }

  /**
   * Matches names ignoring case and returns the trimmed value of the first match. A missing
   * argument gives "", never null. A present argument with a null value would throw here.
   */
  private String getArgValue ( List<EMCLIVerbArgumentDefinition> args, String argName) {
    for ( EMCLIVerbArgumentDefinition verbDef : args ) {
      String name = verbDef.getmName();
      if( name.equalsIgnoreCase(argName) ) {
        return verbDef.getmValue().trim();
      }
    }
    
    return "";
  }

  /**
   * Looks only at the first "all" argument. True only for a value of "true", ignoring case; a
   * missing argument means false.
   */
  private boolean checkGetAllImages ( List<EMCLIVerbArgumentDefinition> args) {
    for ( EMCLIVerbArgumentDefinition verbDef : args ) {
      String name = verbDef.getmName();
      if( "all".equalsIgnoreCase(name)  ) {
        if( Boolean.valueOf(verbDef.getmValue().trim()) ) {
          return true;
        } else {
          return false;
        }
      }
    }
    
    return false;
  }

  private void printArguments ( List<EMCLIVerbArgumentDefinition> args) {
    for ( EMCLIVerbArgumentDefinition verbDef : args ) {
      String name = verbDef.getmName();
      mOutPrintStream.println("Name: " + verbDef.getmName() + " and Value: " + verbDef.getmValue() ); 
    }
  }

  /**
   * Verb keys have the form "name:suffix", and only the part before the first colon is matched.
   * Returns null if a mandatory argument is missing or empty. Values are stored into the shared
   * definition objects, so a value from an earlier call remains when an optional argument is
   * omitted. If more than one key matches, the list of the last match is returned.
   */
  private ArrayList<EMCLIVerbArgumentDefinition> isVerbInputOkay(CommandOptions opt, String verbName)  {
    ArrayList<EMCLIVerbArgumentDefinition> retVal = null;
    Iterator it = mAllGIManagerVerbs.entrySet().iterator();
    boolean flag = false;
    String name;
    String argName;
    String argValue = null;
    
    
    while (it.hasNext()) {
      Map.Entry pairs = (Map.Entry)it.next();
      
      name = pairs.getKey().toString().split(":")[0];
      if ( !name.equalsIgnoreCase(verbName) ) {
        continue;
      }
      
      retVal = (ArrayList)pairs.getValue();
      
      for ( EMCLIVerbArgumentDefinition verbDef: (ArrayList<EMCLIVerbArgumentDefinition>)pairs.getValue() ) {
        argName = verbDef.getmName();
        argValue = null;
        try {
          // An option the command line does not define throws here. It is treated as absent, so it
          // only fails the check when the argument is mandatory.
          argValue = opt.getStringArg(argName);
        } catch (Exception exe) {
          //We do not need to print a message.           
        }
        if ( argValue == null || argValue.equalsIgnoreCase("") ) {
          if ( verbDef.ismIsMandatory() ) {
            return null;
          } 
        } else {  
          verbDef.setmValue(argValue);
        } 
      }
    }
    
    return retVal;
  }

  /**
   * Returns the first verb whose boolean option is set, in the map's iteration order, which is
   * unspecified for a HashMap. Returns null when none is set.
   */
  private String getSelectedVerb(CommandOptions opt) {
    Iterator it = mAllGIManagerVerbs.entrySet().iterator();
    String verbName;
    boolean selected = false;
        
    while (it.hasNext()) 	{
      Map.Entry pairs = (Map.Entry)it.next();
      verbName = pairs.getKey().toString().split(":")[0];
      
      try {
        selected = opt.getBooleanArg(verbName);
        if (selected) {
          return verbName;
        }
      } catch (Exception exe) {
        //We do not need to print a message.           
      } 
            
    }
    
    return null;
  }

	  private static String getOptionsString(HashMap<String,List<EMCLIVerbArgumentDefinition>> allGIManagerVerbs )
	  {
		  	
		  	// Builds a Getopt-style option spec: each verb name becomes "name!," and each argument
		  	// "name!," when BOOLEAN or "name:s," otherwise, e.g. verb "create" with a string
		  	// argument "data" gives "create!,data:s,".
		  	Iterator it = allGIManagerVerbs.entrySet().iterator();
		  	// Keyed by the spec text itself so an argument shared by several verbs appears once;
		  	// HashMap gives no fixed order to the output.
		  	Map<String, String> uniqueOptionList = new HashMap<String, String>();
		  		
		    while (it.hasNext()) 
		    {
		        Map.Entry pairs = (Map.Entry)it.next();
		   	 
		   	    // Keys may carry a ":" suffix; only the part before the first colon is the verb
		   	    // name.
		   	    String[] parts = pairs.getKey().toString().split(":");
		   	    
		   	    uniqueOptionList.put(parts[0]+"!,", parts[0]+"!,");
		   	    
		   	    for (EMCLIVerbArgumentDefinition verbDef : ((ArrayList<EMCLIVerbArgumentDefinition>)pairs.getValue()) )
		   	    {
		   	    	String str = verbDef.getmName();
		   	    	if (verbDef.getmArgumentType().equalsIgnoreCase("BOOLEAN"))
		   	    	{
		   	    		str = str +"!,";
		   	    	}
		   	    	else
		   	    	{
		   	    		str = str +":s,";
		   	    	}
	   	    		uniqueOptionList.put(str, str);
		   	    }
		   	
		    }
		 
		    it = uniqueOptionList.entrySet().iterator();
		    
		    String out = "";
		    
		    while (it.hasNext()) 
		    {
		    	Map.Entry pairs = (Map.Entry)it.next();
		    	out = out + pairs.getKey().toString();
		    }
		 
		 // remove the last comma
		 return (out.substring(0, out.length() - 1));
	  }

	  /**
	   * Submits a gold image profile procedure built from the "data" argument. Returns true after
	   * printing the variable list or after a successful submit, false on any failure already
	   * reported to the error stream and log.
	   */
	  private boolean createSoftwareImage(List<EMCLIVerbArgumentDefinition> args)
	  {
		    // Any value other than "true" (ignoring case), including a missing argument, means
		    // false.
		    boolean getVariableList = java.lang.Boolean.valueOf(getArgValue(args, "getInputVariableList")).booleanValue();
		    ProcedureConfiguration configuration = null;
		    // Default procedure, replaced below only when a non-empty patch list is resolved.
		    String procName= "DB_PROFILE_BUILDER";
		    
		    if (getVariableList)
		    {
		      ResourceBundle rb = ResourceBundle.getBundle(GIOMSSideMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());

		      this.mOutPrintStream.println(rb.getString("CREATE_IMG_PROFILE_VARIABLE_LIST"));

		      return true;
		    }
		    
		    
		    String inputFile = getArgValue(args, "data");

		    
		    
		  // If no data is passed as argument, then fail the verb
			if (inputFile == null || inputFile.length() == 0)
			{
				this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.");
				s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.", new Object[0]);
				return false;
			}
		
		propertyList = new Properties();
		try
		{
			// Backslashes are doubled because Properties.load treats "\" as an escape, so paths
			// like "C:\app" would otherwise lose characters.
			InputStream is = new ByteArrayInputStream( inputFile.replace("\\", "\\\\").getBytes("UTF-8") );
			propertyList.load(new InputStreamReader(is, "UTF-8"));
			String patchList = propertyList.getProperty("PATCH_LIST");
			// Without PATCH_LIST the target and image lookups are skipped and the default
			// procedure is used.
			if (patchList != null && !patchList.isEmpty()) 
			{
			try
			{
				targtName = propertyList.getProperty("REF_TARGET_NAME");
				// IMAGE_ID is read only when REF_TARGET_NAME is absent, so a reference target
				// takes precedence over an image id.
				if(isNullOrEmpty(targtName))
				{
					ImageId = propertyList.getProperty("IMAGE_ID");
				}
				if (!isNullOrEmpty(targtName))
				{
					// The name is trimmed for the ARU lookup but the untrimmed name is used for
					// the version lookup below.
					this.targetAruId = validateARU_ID(targtName.trim(),"oracle_home", EMExecutionContext.getExecutionContext().getConnection());
					if( isNullOrEmpty(this.targetAruId))
					{
						this.mOutPrintStream.println("\n ARU ID for the given target is not found in EM. Check the target name.\n");
						s_log.severe("\n ARU ID for the given target is not found in EM. Check the target name.\n", new Object[0]);
						return false;
					}
					// A ProcedureException here is swallowed, so the ARU id or version may stay
					// null and are printed as "null".
					this.targtHomeVersion = getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(), targtName,"oracle_home");
				}
			} catch (ProcedureException e)
			{
				//nothing to do here. If neither name nor image id is specified, its an error condition. So it will be caught 
				//in the later stages.
			}
				
				if (!isNullOrEmpty(targtName))
				{
					this.mOutPrintStream.println("Target ARUID=" + this.targetAruId + "\n");
					this.mOutPrintStream.println("Target Version=" + this.targtHomeVersion + "\n");
				}
				
				if (!isNullOrEmpty(ImageId))
				{
					this.mOutPrintStream.println("ImageID"+ ImageId + "\n");
				}
		
				// The caller's PATCH_LIST is replaced by the constructed list before the procedure
				// configuration is filled in.
				finalPatchList = constructPatchList(patchList);
								
				propertyList.setProperty("PATCH_LIST", finalPatchList);
				String patchList1 = propertyList.getProperty("PATCH_LIST");
				this.mOutPrintStream.println("PatchList=" + patchList1);
				// An empty constructed list keeps the default procedure even though PATCH_LIST was
				// given.
				if (!isNullOrEmpty(finalPatchList))
				{
					procName = "CLONE_PATCH_CREATEGI";
				}
			}
		}
		catch (IOException e)
		{
			this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e + e.getMessage(), e);
			return false;
		} catch (SQLException e)
		{
			this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e + e.getMessage(), e);
			return false;
		} catch (LockedVariableException e)
		{
			this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e + e.getMessage(), e);
			return false;
		} catch (Exception e)
		{
			this.mErrorPrintStream.println("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n" + e.getMessage());
			s_log.severe("Error in creating image profile. Invalid input file. Check OMS logs for more details.\n", e + e.getMessage(), e);
			return false;
		}
		    
		    try
		    {
		      
		      configuration=getProfileProcedureConfiguration(procName);
		      
		      
		      // On false the helper is expected to have reported the problem already, so nothing
		      // more is printed here.
		      if (!validateAndSetImageProfileData(args, configuration))
		      {
		        return false;
		      }
		      
		      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());

		      String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("CreateGoldImageProfile"));

		      ProcedureExecutionManager pem = factory.getExecutionManager();

		      List procInfoList = pem.getExecutionInfosBySubmissionID(guid);

		      // Assumes the submission yields at least one execution; the first one is reported.
		      ProcedureExecutionInfo execInfo = (ProcedureExecutionInfo)procInfoList.get(0);
		      String execGUID = execInfo.getGUID();

		      this.mOutPrintStream.println("Create Gold Image operation has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID + "'");
		      this.mOutPrintStream.println("You can track the status of operation using the following:");
		      this.mOutPrintStream.println("EMCLI:");
		      this.mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID);

		      // The tracking URL falls back to placeholder text when EM_HOST or EM_PORT is not set
		      // in the environment.
		      String emHostName = System.getenv("EM_HOST");
		      String emPort = System.getenv("EM_PORT");

		      if ((emHostName == null) || (emHostName.isEmpty())) {
		        emHostName = "<EM Host>";
		      }

		      if ((emPort == null) || (emPort.isEmpty())) {
		        emPort = "<EM Port>";
		      }

		      this.mOutPrintStream.println("Browser:\n  https://" + emHostName + ":" + emPort + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n");
		    }
		    catch (PAFException e)
		    {
		      this.mErrorPrintStream.println("Unable to fetch the profile deployment procedure.\n" + e.getMessage());

		      s_log.severe("Unable to fetch the profile deployment procedure.\n" + e.getMessage(), e);

		      return false;
		    }
		    catch (SQLException e)
		    {
		      this.mErrorPrintStream.println("Unable to get the connection.\n" + e.getMessage());

		      s_log.severe("Unable to get the connection.\n" + e.getMessage(), e);

		      return false;
		    }
		    catch (Exception e)
		    {
		      this.mErrorPrintStream.println(e.getMessage());

		      // The cause, if any, is logged separately so its stack trace is kept.
		      s_log.severe(e.getMessage(), new Object[0]);

		      if (e.getCause() != null)
		      {
		        s_log.severe(e.getMessage(), e.getCause());
		      }
		      return false;
		    }
		   

		    return true;
	  }

	/**
	 * Validates the input file fields for create image, creates the image
	 * when needed and stores the values in the procedure configuration.
	 * 
	 * @param args
	 * @param configuration
	 * @throws Exception 
	 */
	
	private boolean validateAndSetImageProfileData(final List<EMCLIVerbArgumentDefinition> args,
			ProcedureConfiguration configuration) throws Exception {

		
		final String inputFile = getArgValue(args, "data");
		propertyList = new Properties();
		if (inputFile != null && inputFile.length() != 0) {
			    propertyList = new Properties();
			    try{
					// backslashes are doubled so that Properties.load keeps them literally
					InputStream is = new ByteArrayInputStream(inputFile.replace("\\", "\\\\").getBytes("UTF-8")); 
				    propertyList.load(new InputStreamReader(is, "UTF-8"));
					String referenceHostCreds = null;
					String referenceGiCreds = null;
					String rootCred = null;
					String destHomeLoc = null, destSameAsSrc = null;

					String workDir = null, storageType = null, storageName = null, imageSwlibLocation = null,
							versionName = null, imageNotes = null, windowsCreds = null, checkExecutables = null,
							dbExcludeFileList = null, giExcludeFileList = null;

					imageSwlibLocation = getMandatoryInputFileParameter("IMAGE_SWLIB_LOC");
					workDir = getMandatoryInputFileParameter("WORKING_DIRECTORY");
					storageType = getMandatoryInputFileParameter("STORAGE_TYPE_FOR_SWLIB");
					storageName = getMandatoryInputFileParameter("STORAGE_NAME_FOR_SWLIB");
					versionName = getMandatoryInputFileParameter("VERSION_NAME");
					imageNotes = propertyList.getProperty("IMAGE_NOTES");
					windowsCreds = propertyList.getProperty("WINDOWS_SEC_CREDENTIALS");
					checkExecutables = propertyList.getProperty("IGNORE_ACTIVFILE_EXECUTABLES_CHECK");
					dbExcludeFileList = propertyList.getProperty("DB_EXCLUDE_FILE_LIST");
					giExcludeFileList = propertyList.getProperty("GI_EXCLUDE_FILE_LIST");

					boolean isCRS = false;

					String destHost = null, referenceTargetName = null;

					String folder = "DRAFT";
					String cleanupDestHome = "false";
					String version = null, oraBaseLoc = null, oinstallgrp = null, osasmgrp = null, asmdbaGrp = null,
							asminstancedbagroup = null, osdbaGrp = null, osBkpdbaGrp = null, osoperdbaGrp = null,
							osDgdbagrp = null, oskmdbagrp = null, provType = null, mVersionId = null;
					// A non-empty patch list switches to the patching flow: root credentials
					// become mandatory and the source is either an existing image, given by
					// IMAGE_ID, or a reference home.
					if (finalPatchList != null && !finalPatchList.isEmpty()) {

						rootCred = getMandatoryInputFileParameter("REF_HOST_ROOT_CREDENTIALS");
						String imageID = propertyList.getProperty("IMAGE_ID");
						destHomeLoc = propertyList.getProperty("DESTN_HOME_LOCATION");
						destSameAsSrc = propertyList.getProperty("DESTN_SAME_AS_SRC");
						cleanupDestHome = propertyList.getProperty("CLEANUP_DESTN_HOME");
						// When an image id is given, there is no reference target, so version and
						// cluster type come from the stored image and the destination host takes
						// over the role of the reference.
						if (imageID != null && !imageID.isEmpty()) {

							destHost = getMandatoryInputFileParameter("DESTN_HOST");

							GIObject giObj = mGIManager.getImage(imageID);
							String imageType = giObj.getmTargetType();
							version = giObj.getmVersion();
							mVersionId = propertyList.getProperty("VERSION_ID");
						  if(imageType.equalsIgnoreCase("cluster")) isCRS = true;
						  // ORACLE_BASE_LOC is only required from the input file when no Oracle
						  // base can be found for the destination host.
						  oraBaseLoc = getOrabase(destHost);
						  if(oraBaseLoc == null) oraBaseLoc = getMandatoryInputFileParameter("ORACLE_BASE_LOC");
						  provType = getMandatoryInputFileParameter("PROVISIONING_TYPE");
						  oinstallgrp = getMandatoryInputFileParameter("INVENTORY_GROUP");
						  asmdbaGrp = propertyList.getProperty("ASM_DBA_GROUP");
						  osdbaGrp = getMandatoryInputFileParameter("DATABASE_ADMIN_GROUP");
						  osBkpdbaGrp = propertyList.getProperty("OSBACKUP_DBA_GROUP");
						  osoperdbaGrp = propertyList.getProperty("DATABASE_OPER_GROUP");
						  osDgdbagrp = propertyList.getProperty("OSDG_DBA_GROUP");
						  oskmdbagrp = propertyList.getProperty("OSKEYMGMT_GROUP");
						  asminstancedbagroup = propertyList.getProperty("ASM_INSTANCE_DBA_GROUP");

						} else {
							referenceTargetName = getMandatoryInputFileParameter("REF_TARGET_NAME").trim();
						}
						
						  // At least one of DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION must be
						  // present; a key given with an empty value still counts as present.
						  if(destSameAsSrc == null && destHomeLoc == null){
							  mErrorPrintStream.println("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
							  throw new  Exception("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
						      
						  }
						  // DESTN_SAME_AS_SRC=true (in any letter case) and DESTN_HOME_LOCATION
						  // cannot be combined, because patching in place leaves no separate
						  // destination home.
						  if(!isNullOrEmpty(destSameAsSrc) && destSameAsSrc.equalsIgnoreCase("true") && destHomeLoc != null){		
				                  mErrorPrintStream.println("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file.");
								   throw new  Exception("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file."); 
						  }
						  // In-place patching is refused while any associated targets run from the
						  // reference home; on the IMAGE_ID path the reference target name is
						  // still null here.
						  if(!isNullOrEmpty(destSameAsSrc) && destSameAsSrc.equalsIgnoreCase("true")){
							int countTgts=getCountAssocTargetsForHome(referenceTargetName);
							if(countTgts > 0 ){
							    mErrorPrintStream.println("Error in creating image profile.There are targets running on RefTargetHome "+referenceTargetName+"\n Inplace patching is not supported if there are DB/Listener targets running on Oracle Home");
								   throw new  Exception("Error in creating image profile.There are targets running on RefTargetHome "+referenceTargetName+"\n Inplace patching is not supported if there are DB/Listener targets running on Oracle Home"); 
						 
							}
								
						  }
					}

					// Outside the patching flow a reference target is always mandatory; trimming
					// means padded names still match the target.
					if (finalPatchList == null || finalPatchList.isEmpty()) {
						referenceTargetName = getMandatoryInputFileParameter("REF_TARGET_NAME").trim();
					}
					referenceHostCreds = propertyList.getProperty("REF_HOST_CREDENTIALS");
					
					String user = EMExecutionContext.getExecutionContext().getEMUser();
					Map<String, String> targetProeprtiesMap = null;
					// The reference target overrides the cluster flag and version taken from an
					// image above, and it supplies the platform values needed when a new image is
					// built.
					if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
						targetProeprtiesMap = getTargetProperties(referenceTargetName);
						isCRS = isCRSHome(referenceTargetName);
						version = targetProeprtiesMap.get("version");
					}
					String requestType = null;

					// For a cluster home the GI credentials are also the ones validated and stored
					// as the host credentials, so both variables carry the same value.
					if (isCRS) {

						referenceGiCreds = validateAndGetCredentials("REF_GI_CREDENTIALS");
						referenceHostCreds = referenceGiCreds;
						requestType = "CRS";

					} else {
						referenceHostCreds = validateAndGetCredentials("REF_HOST_CREDENTIALS");
						requestType = "DB";

					}
					
					if (referenceTargetName != null && !referenceTargetName.isEmpty()) {

						if (!validateTargetAndCredentials(referenceTargetName, "oracle_home", referenceHostCreds,
								false)) {
							mErrorPrintStream.println(
									"Invalid credentials for the given Oracle home target.Please check and submit again.");
							return false;
						}
					} else {

						// Without a reference target, the credentials are checked against the
						// destination host, which is only set on the IMAGE_ID path.
						if (!validateHostTargetAndCredentials(destHost, referenceHostCreds, false)) {
							mErrorPrintStream.println(
									"Invalid credentials for the given Oracle home target.Please check and submit again.");
							return false;
						}

					}

					checkifValidStorageLocation(storageType, storageName);

					// IMAGE_ID is read again here without the patch-list condition, so outside the
					// patching flow an id also makes the command reuse that image instead of
					// creating one.
					String imageID = propertyList.getProperty("IMAGE_ID");
					String imageName, imageDescription;

					GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());

					// The stored image name and the version name together must fit in 60
					// characters; for example, a 45-character name with a 16-character version is
					// 61 and is rejected.
					String versionNameParam = getMandatoryInputFileParameter("VERSION_NAME");
					if (imageID != null) {
						imageID = imageID.trim();
						try {
							GIObject giObj = manager.getImage(imageID);
							imageName = giObj.getmName();
							imageDescription = giObj.getmDescription();
						} catch (SQLException sqlException) {
							throw sqlException;
						} catch (Exception e) {

							throw new Exception("Invalid image id '" + imageID + "' specified.");
						}
						int totallength = imageName.length() + versionNameParam.length();
						if (totallength > 60) {
							mErrorPrintStream.println(
									"The total length of image and version name cannot be greater than 60 characters.Please change accordingly");
							return false;
						}						
					} else {
						imageName = getMandatoryInputFileParameter("IMAGE_NAME");
						// The name search may return loose matches, so only a case-insensitive
						// exact match is treated as a duplicate name.
						List<GIObject> simages = manager.searchImage(imageName, null, null, null, 0, null);
						if (simages != null) {
							Iterator iterator = simages.iterator();
							while (iterator.hasNext()) {
								GIObject img = (GIObject) iterator.next();
								if (imageName.equalsIgnoreCase(img.getmName())) {
									mErrorPrintStream
											.println("A gold image with the name[" + imageName
													+ "] already exists.Please use another name or use deleteImage to delete the existing image.");
									return false;
								}
							}
						}
						int totallength = imageName.length() + versionNameParam.length();
						if (totallength > 60) {
							mErrorPrintStream.println("The total length of image name[" + imageName
									+ "] and version name[" + versionNameParam
									+ "] cannot be greater than 60 characters.Please change accordingly.");
							return false;
						}
						imageDescription = getMandatoryInputFileParameter("IMAGE_DESCRIPTION");
						// A new image takes its target type, version and platform from the
						// reference home; the cluster flag forces the type to "cluster" whatever
						// the stored target type is.
						GIObject giobj = new GIObject("", imageName, imageDescription, "SWLIB",
								(isCRS ? "cluster" : targetProeprtiesMap.get("image_target_type")),
								targetProeprtiesMap.get("version"), targetProeprtiesMap.get("platform_id"), user,
								folder,
								getFormattedDateCurrentDate(), getFormattedDateCurrentDate(), user,
								targetProeprtiesMap.get("platform_name"), "NONE", "0", "DATA_CONTENT",
								"", "");
						// The profile location and create source are recorded against the id just
						// returned, so these properties must come after createImage.
						imageID = manager.createImage(giobj);
						manager.addImageProperty(imageID, GIPropEnum.IMAGE_PROFILE_LOCATION, imageSwlibLocation);
						manager.addImageProperty(imageID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");

					}

					ConfigData data = configuration.getConfigData();
					setStringValueToDPVariable(data, "REFERENCE_DATABASE", referenceTargetName, false);
					setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE", "oracle_home", false);
					// Cluster and database images fill separate variable sets; the entity name is
					// the image name and version name joined by " - ".
					if (isCRS) {
						setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
						setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME",
								imageName + " - " + versionName, true);
						setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ID", imageID, true);

					} else {

						setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
						setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME",
								imageName + " - " + versionName, true);
						setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID", imageID, true);
					}

					// The data content variables are always set to empty strings, so this command
					// never carries data content.
					setStringValueToDPVariable(data, "DATA_CONTENT", "", false);
					setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);
					setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);
					setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", referenceHostCreds,
							false);
					setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", referenceGiCreds,
							false);
					setStringValueToDPVariable(data, "PROFILE_NAME", imageName + " - Profile", false);
					setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
					setStringValueToDPVariable(data, "PROFILE_LOCATION", imageSwlibLocation, false);
					setStringValueToDPVariable(data, "PROFILE_VERSION", version, false);
					setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
					setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
					setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, true);
					setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
					setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true);
					setStringValueToDPVariable(data, "PROFILE_IMAGE_VERSION", versionName, true);
					setStringValueToDPVariable(data, "REF_HOST_ROOT_CREDENTIALS", rootCred,
							false);
					setStringValueToDPVariable(data, "PATCH_LIST", finalPatchList, false);
					setStringValueToDPVariable(data, "DEST_HOME_LOCATION", destHomeLoc, false);
					setStringValueToDPVariable(data, "REQUEST_TYPE", requestType, false);
					setStringValueToDPVariable(data, "DESTN_SAME_AS_SRC", destSameAsSrc, false);
					setStringValueToDPVariable(data, "DESTN_HOST", destHost, false);
					setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);
					setStringValueToDPVariable(data, "ORACLE_BASE_LOC", oraBaseLoc, false);
					setStringValueToDPVariable(data, "INVENTORY_GROUP", oinstallgrp, false);
					setStringValueToDPVariable(data, "ASM_DBA_GROUP", asmdbaGrp, false);
					setStringValueToDPVariable(data, "OSBACKUP_DBA_GROUP", osBkpdbaGrp, false);
					setStringValueToDPVariable(data, "DATABASE_ADMIN_GROUP", osdbaGrp, false);
					setStringValueToDPVariable(data, "DATABASE_OPER_GROUP", osoperdbaGrp, false);
					setStringValueToDPVariable(data, "OSDG_DBA_GROUP", osDgdbagrp, false);
					setStringValueToDPVariable(data, "OSKEYMGMT_GROUP", oskmdbagrp, false);
					setStringValueToDPVariable(data, "ASM_INSTANC_DBA_GROUP", asminstancedbagroup,
							false);
					setStringValueToDPVariable(data, "PROV_TYPE", provType, false);
					setStringValueToDPVariable(data, "VERSION_ID", mVersionId, false);
					setStringValueToDPVariable(data, "CLEANUP_DESTN_HOME", cleanupDestHome, false);
					setStringValueToDPVariable(data, "WINDOWS_SEC_CREDENTIALS", windowsCreds, false);
					setStringValueToDPVariable(data, "IGNORE_ACTIVFILE_EXECUTABLES_CHECK",
							checkExecutables, false);
					setStringValueToDPVariable(data, "DB_EXCLUDE_FILE_LIST", dbExcludeFileList, false);
					setStringValueToDPVariable(data, "GI_EXCLUDE_FILE_LIST", giExcludeFileList, false);
					// Any validation failure above returns false after printing a message; success
					// means every procedure variable has been set.
					return true;

				} catch (IOException e) {
					throw new Exception("Error in creating image profile. Invalid input file. Check OMS logs for more details.",
						e);
				} catch (SQLException e) {
					throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
				} catch (LockedVariableException e) {
					throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
				}
				
		}else
			throw new Exception("Error in creating image profile. Input file is missing from the command line.");
	}

	  /**
	   * Returns the Oracle base of an oracle_home on the given host that has an oracle.rdbms
	   * component, or null when there is none. If several distinct values exist, the last row read
	   * is kept.
	   */
	  private String getOrabase(String hostName) { 
		  String get_ora_base =
		  "SELECT  distinct oracle_base    \n"+
		  "\t\t   FROM mgmt$target_properties prop,     \n" + 
		  "\t\t     MGMT$ARU_PLATFORMS platforms,     \n" + 
		  "\t\t     mgmt$oh_component ohcomp,     \n" + 
		  "\t\t     mgmt$oh_home_info info,     \n" + 
		  "\t\t     mgmt$oh_clone_properties cloneprop     \n" + 
		  "\t\t   WHERE  prop.target_type        = 'oracle_home' \n" +
		  "           and cloneprop.host_name=?  \n"+      
		  "\t\t   AND ohcomp.target_name      = prop.target_name     \n" + 
		  "\t\t   AND info.target_guid        = prop.target_guid     \n" + 
		  "\t\t   AND ohcomp.component_name   = 'oracle.rdbms'     \n" + 
		  "\t\t   AND prop.property_name      = 'ARU_ID'     \n" + 
		  "\t\t   AND prop.property_value     = platforms.platform_id     \n" + 
		  "\t\t   AND cloneprop.property_name = 'ORACLE_BASE'\n" + 
		  "\t\t   AND cloneprop.target_guid   = prop.target_guid ";
		  Connection conn = null; PreparedStatement stmt = null; ResultSet rset =
		  null; String oraBase = null;
		  
		  // The connection belongs to the execution context and is not closed here; only the
		  // statement and result set are released.
		  try{			  
		  conn = EMExecutionContext.getExecutionContext().getConnection(); stmt =
		  conn.prepareStatement(get_ora_base); stmt.setString(1, hostName);
		  rset = stmt.executeQuery();
		  while (rset.next()) {
		  oraBase = rset.getString(1);
		  } 
		  }catch(SQLException e){
		  // on a query failure the value found so far is returned
		  return oraBase;
		  }finally{ 
			  JDBCUtil.close(stmt, rset); } 
		  return oraBase;
		  
		  
		  }

	/**
	 * Looks up version, platform and cluster details for an oracle_home target. It fails when
	 * nothing is found, so callers always get the keys version, platform_id, platform_name, is_crs
	 * and image_target_type.
	 */
	private Map<String, String> getTargetProperties(String targetName) throws Exception {
		Map<String, String> targetProeprtiesMap = new HashMap<String, String>();
		String query = "" +
		"  SELECT prop.property_value platform_id,\n" +
		"    ohcomp.version,\n" +
		"    platforms.platform_name,\n" +
		"    info.is_crs,\n" +
		"    cloneprop.property_value CLUSTER_NODES\n" +
		"  FROM mgmt$target_properties prop,\n" +
		"    MGMT$ARU_PLATFORMS platforms,\n" +
		"    mgmt$oh_component ohcomp,\n" +
		"    mgmt$oh_home_info info,\n" +
		"    mgmt$oh_clone_properties cloneprop\n" +
		"  WHERE prop.target_name      = ?\n" +
		"  AND prop.target_type        = 'oracle_home'\n" +
		"  AND ohcomp.target_name      = prop.target_name\n" +
		"  AND info.target_guid        = prop.target_guid\n" +
		"  AND ohcomp.component_name   = 'oracle.rdbms'\n" +
		"  AND prop.property_name      = 'ARU_ID'\n" +
		"  AND prop.property_value     = platforms.platform_id\n" +
		"  AND cloneprop.property_name = 'CLUSTER_NODES'\n" +
		"  AND cloneprop.target_guid   = prop.target_guid";

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetName);
			rset = stmt.executeQuery();
			// If several rows match, each overwrites the map entries, so the last row wins.
			while (rset.next()) {
				targetProeprtiesMap.put("version", rset.getString("version"));
				targetProeprtiesMap.put("platform_id", rset.getString("platform_id"));
				targetProeprtiesMap.put("platform_name", rset.getString("platform_name"));
				targetProeprtiesMap.put("is_crs", String.valueOf(rset.getBoolean("is_crs")));
				String clusterNodes = rset.getString("CLUSTER_NODES");
				String imageTargetType = null;
				if (rset.getBoolean("is_crs")) {
					imageTargetType = "cluster";
				} else {
					// an empty node list means a single instance home
					if ("{}".equals(clusterNodes)) {
						imageTargetType = "oracle_database";
					} else {
						imageTargetType = "rac_database";
					}
				}
				targetProeprtiesMap.put("image_target_type", imageTargetType);
			}
		} catch (SQLException e) {
			throw new Exception("Unable to fetch the oracle home version and platform .\n" + e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		// An empty map means no row matched the joins, for example because of a wrong target name
		// or missing collected properties, and this is reported as an error rather than returned.
		if (targetProeprtiesMap.size() == 0) {
			throw new Exception(
					"Unable to fetch the oracle home version and platform.\nPlease verify that the oracle home target name is passed correctly or the oracle home collection are happened properly.\n");
		}
		return targetProeprtiesMap;
	}

  private boolean validateOperationTargetType(String operation, String targetType) {
    // A null or empty operation or target type is always rejected, even for operations the default
    // case would accept.
    if (operation == null || operation.isEmpty() || targetType == null || targetType.isEmpty()) {
      return false;
    }
      // Each known operation is allowed only for the listed target types, compared without regard
      // to case. Any operation not named here falls through to the default and accepts every
      // target type.
      if (operation.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE") || operation.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) {
        if (targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("rac_database")) {
          return true;
        } else 
          return false;
      } else if (operation.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") || operation.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")) { 
        if (targetType.equalsIgnoreCase("oracle_database") ) {
          return true;
        } else 
          return false;
      } else if (operation.equalsIgnoreCase("UPDATE_DB")) {
        if (targetType.equalsIgnoreCase("oracle_database") ) {
          return true;
        } else
          return false;
      }else if (operation.equalsIgnoreCase("UPDATE_RACDB")) {
         if (targetType.equalsIgnoreCase("rac_database") ) {
        	 return true;
         } else 
        	 return false;
      } else if (operation.equalsIgnoreCase("UPGRADE_DB")) {
        if (targetType.equalsIgnoreCase("oracle_database") ) {
          return true;
        } else
          return false;
      } else if (operation.equalsIgnoreCase("UPGRADE_RACDB")) {
        if (targetType.equalsIgnoreCase("rac_database") ) {
          return true;
        } else
          return false;
      } else if (operation.equalsIgnoreCase("DEPLOY_GI")) { 
        if (targetType.equalsIgnoreCase("cluster") || targetType.equalsIgnoreCase("has") )
          return true;   
        else
          return false;
      } else if (operation.equalsIgnoreCase("UPDATE_GI")) {
        if (targetType.equalsIgnoreCase("cluster"))
          return true;
        else
          return false;
      }  else if (operation.equalsIgnoreCase("DEPLOY_SIHA")) {
			if(targetType.equalsIgnoreCase("has"))
				return true; 
			else
				return false;
	 } else if (operation.equalsIgnoreCase("UPDATE_SIHA")) {
		if(targetType.equalsIgnoreCase("has"))
			return true; 
		else
			return false;
	 }
	 else if (operation.equalsIgnoreCase("ROLLBACK_RACDB")) {
		if(targetType.equalsIgnoreCase("rac_database"))
			return true; 
		else
			return false;
	 }
	  else if (operation.equalsIgnoreCase("ROLLBACK_DB")) {
		if(targetType.equalsIgnoreCase("oracle_database"))
			return true; 
		else
			return false;
	 }else
        return true;//Default case
  }

  private String getDefaultInstanceName(String prefix) {
    if(null == prefix ) {
      prefix = "";
    }
    // HH is the 24-hour hour, and the am/pm marker is added on top of it. With Locale.ENGLISH the
    // formatted text is always 19 characters, e.g. 03_14_2024_17_05_PM.
    String pattern = "MM_dd_yyyy_HH_mm_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    // A null prefix becomes "", so the name then starts with "_" followed by the user name.
    String defaultInstanceName =  getNameWithoutTimestamp(prefix,EMExecutionContext.getExecutionContext().getEMUser());
    return defaultInstanceName+"_"+format.format(new Date()).toString();
  }

  private boolean isCRSHome(String ohTargetName) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    boolean isCRS = false;
    
    String sql     = "SELECT component_name FROM mgmt$oh_component WHERE target_name= ?";
    try{
    // The connection is stored in the shared conn field and is not closed here. Only the statement
    // and the result set are released.
    conn = EMExecutionContext.getExecutionContext().getConnection();

    stmt = conn.prepareStatement(sql); 
    stmt.clearParameters();
    stmt.setString(1, ohTargetName);
    rset = stmt.executeQuery();
    while(rset.next()) {
      String compName = rset.getString(1);
      // The home counts as CRS as soon as one component is named oracle.crs, so the scan stops at
      // the first match.
      if(compName.equalsIgnoreCase("oracle.crs")) {
        isCRS = true;
        break;
      }
    }
    
    }finally{ 
      JDBCUtil.close(stmt,rset);
    }
    return isCRS;
  }

  private String getNameWithoutTimestamp(String prefix, String emUser) {
    String defaultNameWithoutTimestamp = prefix+"_"+emUser;
    // The result is capped at 44 characters so the "_" and timestamp added by
    // getDefaultInstanceName bring the name to at most 64. Each branch below yields exactly 44,
    // e.g. a 40-char prefix and an 8-char user give 49, diff 5, and the prefix is cut to 35.
    if(defaultNameWithoutTimestamp.length() > 44) {
      int diff=defaultNameWithoutTimestamp.length()-44;
      //Shorten the prefix, the user name or both so that the name fits in 44 characters.
      if(prefix.length() > 33 && emUser.length() > 10) {
         //Keep the first 33 characters of the prefix and the first 10 characters of the user name.
        defaultNameWithoutTimestamp=prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
      }else if(prefix.length() > 33) {
        //Shorten the prefix by diff characters.
        int max_possible_length=prefix.length()-diff;
        // prefix.length() - diff equals 43 - emUser.length(), which is at least 33 here, so the
        // substring bound is never negative.
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length)+ "_" + emUser;
      }else if(emUser.length() > 10) {
        //Shorten the user name by diff characters.
        int max_possible_length=emUser.length()-diff;
        // emUser.length() - diff equals 43 - prefix.length(), which is at least 10 here because
        // the prefix is at most 33 characters.
        defaultNameWithoutTimestamp = prefix +"_" + emUser.substring(0, max_possible_length);
      }
      
      
    }
    
    // If neither part is over its limit the total is at most 33 + 1 + 10 = 44, so an unshortened
    // name never exceeds the cap.
    return defaultNameWithoutTimestamp;
  }

  private String getMandatoryInputFileParameter(String propertyName) throws Exception {
    String propertyValue = propertyList.getProperty(propertyName);
    // An empty value is treated the same as a missing property.
    if (propertyValue == null || propertyValue.isEmpty()) {
      throw new Exception("Error in creating image profile. Mandatory property: "+propertyName+" is missing from the input file.");
    }
    return propertyValue;
  }

  /**
   * Method to set persistent string value to Variable
   * 
   * @param configData
   * @param variableName
   * @param value
   * @param lock
   * @throws LockedVariableException
   */
  private void setStringValueToDPVariable(ConfigData configData, String variableName,String value,boolean lock)
      throws LockedVariableException
  {

    if (null != configData && null != variableName)
    {

      Variable dpVar = configData.getVar(variableName);
      if (null != dpVar && null != dpVar.getValue())
      {
        // The stored value must be a ScalarValue; any other value type fails this cast.
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal)
        {
          // The variable is unlocked first so that an earlier lock does not block the write. It is
          // then left locked or unlocked as the caller asks.
          dpVar.unlock();
          scalarVal.setActualValue(value);
          if(lock){
            dpVar.lock();
          }else {
            dpVar.unlock();
          }
        }
      }
    }
  }

  private ProcedureConfiguration getProfileProcedureConfiguration(String procName) throws PAFException, SQLException {
    ProcedureConfiguration profileConfiguration = null;
    //get procedure configuration
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(procName);
    profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    return profileConfiguration;
  }

  private void checkifValidStorageLocation(String storageType,String storageName) throws Exception {
    StorageLocation loc = null;
    
    boolean contextSet = false;
    try{
      
      conn = EMExecutionContext.getExecutionContext().getConnection();
      emUser = EMExecutionContext.getExecutionContext()
                                                .getEMUser();
      // The anonymous context reads the conn and emUser fields when it is called, not when it is
      // created, so those fields must stay set until the lookup below is finished.
      ProvisioningRequest.setContext(new ProvisionContext() 
      {
        @Override
        public void setRollbackOnly() {
          // nothing to roll back for a lookup
        }
        @Override
        public String getCallerUsername() {
          return emUser;
        }
        @Override
        public Connection getRepositoryConnection() throws ProvisionContextException {
          return conn;
        }
      });
      // The flag ensures the finally block clears only a context that this method itself
      // installed.
      contextSet = true;

      StoragePluginType pluginType = getStoragePluginType(storageType);
      StorageManager smgr = StorageManagerFactory.getInstance()
                                                 .getStorageManager();
      loc =  smgr.getStoragePlugin(pluginType).getStorageLocation(storageName);
      // A missing location is reported as an error in the same way as a StorageException, so
      // callers only ever see Exception.
      if(loc == null) {
        throw new Exception("Unable to fetch the storage location. Please check the storage name. ");
      }
      
    }catch(StorageException e){
      throw new Exception("Unable to fetch the storage location. "+e.getMessage(),e);
    } catch (ProvAppMetadataNotFoundException e) {
      throw new Exception("Invalid storage type specified. "+e.getMessage(),e);
    } finally {
      if (contextSet) {
        // The context is cleared on success and on every thrown exception, so it does not stay
        // attached to the request.
        ProvisioningRequest.clearContext();
      }
    }
  }

  private StoragePluginType getStoragePluginType(String pluginKey) throws Exception
  {
    StoragePluginType type = m_storagePluginTypesMap.get(pluginKey);
    // The key lookup in the map is exact and case-sensitive.
    if (type == null) throw new ProvAppMetadataNotFoundException("You must specify a valid storage type. The possible storage types are 'OmsShared', 'AgentShared', 'NFS'.");

    return type;
  }

  private String validateAndGetCredentials(String credInputVariableName) throws Exception {
    String cred  = getMandatoryInputFileParameter(credInputVariableName);
    String[] credDetails = cred.split(":");
    
    // String.split drops trailing empty parts, so "name:" yields one element and is rejected just
    // like "a:b:c". Only name:owner passes.
    if (credDetails.length != 2)
    {
      throw new Exception("Invalid credential format. Credentials should be of the format - <Credential name>:<Credential Owner>");
    }
    return cred;
  }

  /**
   * Checks whether the string is null or holds only whitespace.
   */
  public static final boolean isNullOrEmpty(String str) {
    // A string of only whitespace counts as empty, as does null.
    if (str != null && !"".equals(str.trim())) {
      return false;
    }
    return true;
  }

  /**
   * This method explode the string into substrings
   * 
   * @param str
   * @param sDele
   *          the delimter of the string to seperate to substrings
   * @return the collection of the splited strings
   */
  public static final List<String> explodeString(String str, String sDele) {
    // A null or empty delimiter falls back to a single space, so indexOf never searches for "".
    String v_sDelim = sDele == null || sDele.equals("") ? " " : sDele;
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    int index = -1;

    // Each pass takes the text up to the next delimiter and continues after it. A missing
    // delimiter ends the loop on the remainder. With "," the input "a,,b" gives [a, "", b], but
    // "a," gives only [a] because the empty tail stops the loop. A null string gives an empty
    // list.
    for (String v_str = (str != null) ? str : ""; 0 < v_str.length(); v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen)) {
      index = v_str.indexOf(v_sDelim, 0);
      String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
      // Pieces are trimmed, so " a , b" gives [a, b] and a piece of only blanks becomes "".
      sOne = sOne.trim();
      v.add(sOne);
     
    }
    return v;
  }

  private String getPrintString(String purpose,String targetName) {
    String prString=null;
    // Purposes are matched without regard to case. Any purpose not listed uses the generic wording
    // built from the purpose text as given. A null purpose is not handled and throws.
    if (purpose.equalsIgnoreCase("UPDATE_RACDB")) {     
        prString = "Patching operation for RAC database " + targetName +" can be monitored using";
    }
    else if (purpose.equalsIgnoreCase("UPDATE_DB")) {
        prString = "Patching operation for database " + targetName +" can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPGRADE_RACDB")) {
        prString = "Upgrade operation for RAC database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPGRADE_DB")) {
        prString = "Upgrade  operation for database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPDATE_PDB")) {
        prString = "Patching operation for PDB " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPGRADE_PDB")) {
        prString = "Upgrade operation for PDB " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) {
      prString = "Deploy Oracle home software operation for database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")) {
      prString = "Deploy Oracle home software operation for database " + targetName + " can be monitored using";
    }else if (purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) {
      prString = "Deploy Oracle home software operation for RAC Database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) {
      prString = "Deploy Oracle home software operation for RAC Database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("DEPLOY_CDB")) {
      prString = "Deploy container database operation for database " + targetName + " can be monitored using";
    }  else if (purpose.equalsIgnoreCase("ATTACH_CDB")) {
      prString = "Attach container database operation for database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPDATE_GI")) {
        prString = "Update operation for Grid Infrastructure " + targetName + " can be monitored using";
    }else if (purpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")) {
      prString = "Deploy Grid home software operation for " + targetName + " can be monitored using";
    }
    else if (purpose.equalsIgnoreCase("ROLLBACK_GI")) {
      prString = "Rollback operation for cluster target " + targetName + " can be monitored using";
    }  
    else if (purpose.equalsIgnoreCase("ROLLBACK_DB")) {
      prString = "Rollback operation for database " + targetName + " can be monitored using";
    }  
    else if (purpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
      prString = "Rollback operation for RAC database " + targetName + " can be monitored using";
    }
    else if (purpose.equalsIgnoreCase("ROLLBACK_PDB")) {
      prString = "Rollback operation for PDB " + targetName + " can be monitored using";
    }
    else if (purpose.equalsIgnoreCase("MIGRATE_LISTENER")) {
      prString = "Listener migration for " + targetName + " can be monitored using";
    }  else if (purpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
      prString = "Listener rollback for " + targetName + " can be monitored using";
    }else if(purpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")) {
      prString = "Deploy Grid home software for  " + targetName + " can be monitored using";
    }else if(purpose.equalsIgnoreCase("UPDATE_SIHA")) {
      prString = "Update operation for SIHA   " + targetName + " can be monitored using";
    }else if(purpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
      prString = "Rollback SIHA operation for " + targetName + " can be monitored using";
    }
    else {
      prString = purpose + " operation for " + targetName + " can be monitored using";
    }
    return prString;
  }

  /**
   * 
   * This method validates all targets if they meet the constraints in the case of standby 
   * databases. If the target name/s provided is/are DG databases then option -dataguard_role is 
   * mandatory.
   * 
   * @param targetName
   * @param targetType
   * @param args
   * @return true if all the targets are homogeneous in their standby/non-standby nature
   *         else false
   * @throws SQLException 
   */
  private boolean validateTargetsHomogeneity(String targetName, String targetType,List<EMCLIVerbArgumentDefinition> args) throws SQLException {

      boolean containsStandByDBs = false;
      boolean containsPrimaryDBs = false;
      boolean containsNormalDBs = false;
      
      //Validate the node list given if any
      String nodeListOptionsValue = getArgValue(args, "node_list");
      // When node_list is given, every comma-separated node must belong to the target's cluster.
      // The first node that is not a member fails validation. Entries are not trimmed before the
      // check.
      if(nodeListOptionsValue != null && !nodeListOptionsValue.trim().isEmpty()) {
        
        //Check if all nodes mentioned in node_list is in the cluster.
        String[] nodes= nodeListOptionsValue.split(",");
        for(String node : nodes) {
          if(!GIVerbsUtil.isNodeClusterMember(mConnection, targetName, node)) {
            mErrorPrintStream.println("Target "+targetName+" is not running on the node "+node+" . Please provide correct value for node_list option.");
            return false;
          }
        }
      }
      
      // invoke method to fetch database role here
      String dbrole = GIVerbsUtil.getDBRole(mConnection, targetName, targetType);
      // An empty role is treated as a non-Data Guard database. A role is a single value, so at
      // most one of the three flags below is set. Any other role sets none of them and passes.
      if (dbrole.equalsIgnoreCase("")) {
        containsNormalDBs = true;
      }
      if (dbrole.equalsIgnoreCase("PHYSICAL STANDBY")) {
        containsStandByDBs = true;
      }
      if (dbrole.equalsIgnoreCase("PRIMARY")) {
        containsPrimaryDBs = true;
      }
      if(containsStandByDBs){
      String dgRoleOptionValue = getArgValue(args, "dataguard_role");
      // A standby database requires -dataguard_role standby, compared without regard to case.
      if (dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("standby")) {
          s_log.severe(
              "Error: Provided Databases are standby and command line option -dataguard_role is mentioned as " + dgRoleOptionValue,
              new Object[0]);
          mErrorPrintStream
              .println(
                  "Error : Target/s mentioned is/are standby database/s.Please use correct value for option -dataguard_role in the emcli command.\n" + "The value should be \"standby\".");
          return false;
        } 
      }
      if(containsPrimaryDBs){
        String dgRoleOptionValue = getArgValue(args, "dataguard_role");
        // A primary database requires -dataguard_role primary.
        if (dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("primary")) {
            s_log.severe(
                "Error: Provided Databases are primary and command line option -dataguard_role is mentioned as standby.",
                new Object[0]);
            mErrorPrintStream
                .println(
                    "Error : Target/s mentioned is/are primary database/s.Please use correct value for option -dataguard_role in the emcli command.\n" + "The value should be \"primary\".");
            return false;
          } 
        }
      if(containsNormalDBs){
        String dgRoleOptionValue = getArgValue(args, "dataguard_role");
        // A non-Data Guard database must not be given -dataguard_role at all. Any non-empty value
        // fails.
        if (dgRoleOptionValue != null && !dgRoleOptionValue.isEmpty()) {
            s_log.severe(
                "Error: Provided Databases are non DG and command line option -dataguard_role is used.",
                new Object[0]);
            mErrorPrintStream
                .println(
                    "Error : Target/s mentioned is/are non DG database/s.Please do not use option -dataguard_role in the emcli command.\n");
            return false;
          } 
        }
      return true;
    }

  /**
   * Method to check if the passed host and the logged in user have access to the passed credential. 
   * The validation is for host creds.
   * @param hostName The host name for which the credentials need to be validated.
   * @param creds The credential name whose access need to be checked for.
   * @param isPrivCreds If this is a priviledged credential.
   * @return false if the credential check fails, else true
   */
  private boolean validateHostTargetAndCredentials(String hostName, String creds, boolean isPrivCreds) {
    // A null or empty credential string skips the check and returns true.
    if (creds != null && !creds.isEmpty()) {
      String[] credNameAndOwner = creds.split(":");
      String cred = null;
      String owner = null;
      if(credNameAndOwner.length == 2) {
        cred = credNameAndOwner[0];
        owner = credNameAndOwner[1];
      }else {
        // Without exactly one ":" only the first part is used as the name, and the logged-in EM
        // user becomes the owner. For "a:b:c" the owner is therefore not b.
        cred = credNameAndOwner[0];
        owner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      if(isPrivCreds) {
        // The host name is passed as both the host and the target for host credentials.
        if(!GIVerbsUtil.isSudoPermissionsValid(cred, owner, hostName, hostName))
          return false;
      }else {
        if(!GIVerbsUtil.isCredentialsValid(cred, owner, hostName, hostName))
          return false;
      }     
    }
    return true;
  }

  /**
   * Method to check if the passed target and the logged in user have access to the passed credential. 
   * The validation is for both host and DB non-privilledged credentials.
   * @param targetName The target for which the credentials need to be validated.
   * @param targetType The type of the target.
   * @param creds The credential name whose access need to be checked for.
   * @param isPrivCreds If this is a priviledged credential.
   * @return false if no connection is available or the credential check fails, else true
   */
  private boolean validateTargetAndCredentials(String targetName, String targetType, String creds, boolean isPrivCreds) {
    if (creds != null && !creds.isEmpty()) {
      String[] credNameAndOwner = creds.split(":");
      String cred = null;
      String owner = null;
      if(credNameAndOwner.length == 2) {
        cred = credNameAndOwner[0];
        owner = credNameAndOwner[1];
      }else {
        cred = credNameAndOwner[0];
        owner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      // The connection is fetched only when the shared field is still null, and it is reused by
      // later calls.
      if(conn == null) {
        try {
          conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
          mOutPrintStream.println("Unable to get the connection.");
          s_log.severe("Unable to get the connection",e);
          return false;
        }
      }
      // Credentials are checked against the host the target runs on, while the target name is
      // passed as well.
      String hostName = GIVerbsUtil.getRefTargetHostName(conn, targetName, targetType);
      if(isPrivCreds) {
        if(!GIVerbsUtil.isSudoPermissionsValid(cred, owner, hostName, targetName))
          return false;
      }else {
        if(!GIVerbsUtil.isCredentialsValid(cred, owner, hostName, targetName))
          return false;
      }     
    }
    return true;
  }

	/**
	 * Prints the patches or bugs of a gold image version.
	 * @param emCLIVerbArgumentDefinitions
	 * @return
	 */
	private boolean describeImage(List<EMCLIVerbArgumentDefinition> emCLIVerbArgumentDefinitions) {
		
		String imageId = getArgValue(emCLIVerbArgumentDefinitions, "image_id");
		String versionId = getArgValue(emCLIVerbArgumentDefinitions, "version_id");
		
		if (isNullOrEmpty(imageId)) {
			mErrorPrintStream.println("Image id cannot be null or empty.");
			return false;
		} 
		
		boolean listBugs = false;
		if (!isNullOrEmpty(getArgValue(emCLIVerbArgumentDefinitions, "bugs"))) {
			listBugs = Boolean.parseBoolean(getArgValue(emCLIVerbArgumentDefinitions, "bugs"));
		}
		
		boolean listpatches = true;
		if (!isNullOrEmpty(getArgValue(emCLIVerbArgumentDefinitions, "patches"))) {
			listpatches = Boolean.parseBoolean(getArgValue(emCLIVerbArgumentDefinitions, "patches"));
		}
		
		//Make patches true if both are false
		if (!listpatches && !listBugs)
			listpatches = true;

		
		//Check image exists or not
		try {
			GIObject goldImage = mGIManager.getImage(imageId);

			if (goldImage == null) {
				mErrorPrintStream.println("Gold image does not exist.");
				return false;
			}
			
			if (isNullOrEmpty(versionId)) {
				// When no version id is given, the first CURRENT version is used; get(0) throws if
				// the image has no CURRENT version, so the empty check below only catches a
				// version object whose id is null or empty.
				versionId = ((GIVersionObject) mGIManager.getVersions(imageId, "CURRENT").get(0)).getmVersionId();
			}

			if (isNullOrEmpty(versionId)) {
				mErrorPrintStream.println("No version id provided and current version does not exist.Cannot get bug/patch data.");
				return false;
			}

			// Bug and patch data is read only when the version property is "true" in any case;
			// otherwise the verb returns success with no output.
			String bugInfoProp = mGIManager.getImageVersionPropertyValue(versionId,GIPropEnum.VERSION_BUG_INFO_AVAIL);
			//Check if bug and patch metadata collection been run or not
			if (bugInfoProp == null || !bugInfoProp.equalsIgnoreCase("true") ) {
				return true;
			}
			
	
			// Bugs take precedence: when both bugs and patches are requested only the bug listing
			// is printed.
			if (listBugs) {
				//Load bug information from GI Model
				Map<String, List<BugInfo>> bugInfoMap = loadBugInformationFromGIModel(versionId);
				
				if ((null == bugInfoMap ) || (bugInfoMap.isEmpty())) {
					mOutPrintStream.println("Bug/Patch information not available.");
					return true;
				}
				//Print the data to the console
				printPatchInfo(bugInfoMap);
				return true;

			} 
		
			if (!listpatches) {
				return true;
			}

			//As default list patches
			//Load patch information from GI Model
			Set<String> patchSet = loadPatchInformationFromGIModel(versionId);
			
			if ((null == patchSet ) || (patchSet.isEmpty())) {
				mOutPrintStream.println("Bug/Patch information not available.");
				return true;
			}

			//Print the data to the console
			printPatchList(patchSet);

			return true;
			
		} catch (SQLException e) {
			
			mOutPrintStream.println("Unable to list the bug list of gold image");
			s_log.severe("Unable to list the bug list of gold image", e);
			return false;
		}

	}

	/**
	 * This method load the bug information from GI Model for the given versionId
	 * @param versionID
	 * @return bugInfoMap Map<BugNumber(Key),List<BugInfo>>
	 * @throws SQLException 
	 */
	private Map<String,List<BugInfo>> loadBugInformationFromGIModel(String versionID) throws SQLException {

		Map<String,List<BugInfo>> bugInfoMap = new HashMap<String,List<BugInfo>>();

		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

		for (GIPatchInfoObject patch : patchInfo) {
			String bugId = patch.getMBugNumber();
				// Patches are grouped by bug number, so one bug fixed by several patches gets one
				// entry holding a BugInfo per patch.
				if (bugInfoMap.containsKey(bugId)) {
					bugInfoMap.get(bugId).add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
				} else {
					List<BugInfo> bl = new ArrayList<BugInfo>();
					bl.add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
					bugInfoMap.put(patch.getMBugNumber(), bl);
				}
		}
		return bugInfoMap;
	}

	/**
	 * This method load the patch information from GI Model for the given versionId
	 * @param versionID
	 * @return Set<String> patch set
	 * @throws SQLException 
	 */
	private Set<String> loadPatchInformationFromGIModel(String versionID) throws SQLException {

		// A set, so a patch that fixes several bugs is listed once.
		Set<String> patchSet = new HashSet<String>();

		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

		for (GIPatchInfoObject patch : patchInfo) {
			patchSet.add(patch.getMPatchId());
		}
			
		return patchSet;
	}

	/**
	 * This method checks if deploying the image onto the target home is an upgrade.
	 * For 18c and above only a higher base version of the image counts as upgrade;
	 * below 18c any difference in the major version counts.
	 *
	 * @param imageId
	 * @param targetName
	 * @param target_type
	 * @return boolean
	 * @throws ProcedureException
	 */

	private boolean checkForUpgrade(String imageId, String targetName, String target_type) throws ProcedureException {

		boolean isUpgrade = false;
		String imageVersion = null;
		String targetHomeVersion = null;

		// The connection is kept in the instance field conn and is also passed explicitly to the
		// lookups below.
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			s_log.severe("Error while getting connection.", new Object[]{e.getMessage()});
			throw new ProcedureException("Unable to get the connection " + e.getMessage());
		}

		imageVersion = getRdbmsVersionForImage(conn, imageId);
		targetHomeVersion = getRdbmsVersionForHome(conn, targetName, target_type);

		String majorImageVersion = imageVersion.substring(0, imageVersion.lastIndexOf("."));
		String majorTargetHomeVersion = targetHomeVersion.substring(0, targetHomeVersion.lastIndexOf("."));

		//For 18c and above compare the base versions only
		boolean isDBVersion18c = isDbVersion18cOrGreater(targetHomeVersion);
		
		if(isDBVersion18c ){

			StringTokenizer strToken = new StringTokenizer(majorImageVersion, ".");
			Integer imageBaseVersion = Integer.parseInt(strToken.nextToken());
			
			StringTokenizer strTargetHomeToken = new StringTokenizer(majorTargetHomeVersion, ".");
			Integer targetbaseVersion = Integer.parseInt(strTargetHomeToken.nextToken());

			//Only a higher image base version counts as upgrade
			if(imageBaseVersion > targetbaseVersion){
				isUpgrade = true;
			}

		} else {
			// Below 18c any difference in the major version counts
			if (!majorImageVersion.equalsIgnoreCase(majorTargetHomeVersion)) {
				isUpgrade = true;
			}
		}

		return isUpgrade;
	}

	/**
	 * This method returns rdbms version for the image for the given imageId
	 *
	 * @param conn
	 * @param imageId
	 * @return imageRdbmsVersion
	 * @throws ProcedureException
	 */
	private String getRdbmsVersionForImage(Connection conn, String imageId) throws ProcedureException {
		
		String imageRdbmsVersion = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			stmt = conn.prepareStatement("select version from DB_GI_DEFINITIONS where id  = ? ");
			stmt.clearParameters();
			stmt.setString(1, imageId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				imageRdbmsVersion = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get image rdbms version.", new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get image rdbms version " + se.getMessage());
		}
		
		return imageRdbmsVersion;
	}

	/**
	 * This method returns rdbms version for the target home in which the image is to be deployed.
	 * <p>
	 * For an oracle_home target the oracle.rdbms component of that home is read; for other target
	 * types the oracle.rdbms component of the homes installed at the target is read.
	 * </p>
	 *
	 * @param conn
	 * @param targetName
	 * @param targetType
	 * @return targetRdbmsVersion
	 * @throws ProcedureException
	 */
	private String getRdbmsVersionForHome(Connection conn, String targetName, String targetType) throws ProcedureException {
		String targetRdbmsVersion = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if("oracle_home".equalsIgnoreCase(targetType)) { //The target is the home itself
				stmt = conn.prepareStatement("select version from MGMT$OH_COMPONENT "
						+ "where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and COMPONENT_NAME = 'oracle.rdbms'");
			} else { //Homes installed at the target
				stmt = conn.prepareStatement("select version from MGMT$OH_COMPONENT "
						+ "where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at') and COMPONENT_NAME = 'oracle.rdbms'");
			}

			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();
			if (rs.next()) {
				targetRdbmsVersion = rs.getString(1);
			}

			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get target home rdbms version.", new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get target home rdbms version " + se.getMessage());
		}

		return targetRdbmsVersion;
	}

	/**
	 * This method return true is the input version is 18c or greater otherwise
	 * false.
	 *
	 * @param dbVersion
	 * @return boolean
	 * @throws ProcedureException
	 */
	public static boolean isDbVersion18cOrGreater(String dbVersion) throws ProcedureException{

		boolean isVersion18 = false;

		if(isNullOrEmpty(dbVersion)){
			throw new ProcedureException("DB version null or empty!");
		}

		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		Integer baseVersion = Integer.parseInt(strToken.nextToken());

		if(baseVersion >= 18){
			isVersion18 = true;
		} 

		return isVersion18;
	}

	//This method merge the array list into string ,delimiter is specified
	public static String implodeList(List<String> arrList,String sDele) {
		// A null list gives null and an empty list gives "", so callers can tell the two apart.
		String v_sRetVal = null!=arrList ? "" : null;

		if(arrList!=null){	
			int numElems = arrList.size();
			if(numElems>0) {
				StringBuffer sOneString = new StringBuffer();

				if (sDele == null) {
					sDele="";
				}
				// The delimiter follows every element but the last, and null elements add nothing
				// while keeping their delimiter, e.g. ["a", null, "b"] with "," gives "a,,b".
				for(int i=0; i<numElems-1; ++i)
				{
					if(null!=arrList.get(i)) {
						sOneString.append((arrList.get(i)));
					}
					sOneString.append(sDele);
				}
				if(null!=arrList.get(numElems-1)) 
				sOneString.append(arrList.get(numElems-1));
				v_sRetVal = sOneString.toString();
			}
		}
		return v_sRetVal;
	}

	/**
	 * This method obtains the first Predecessor or Successor home guid for the
	 * given Oracle Home guid from the home lineage. Any other operation returns
	 * an empty string.
	 *
	 * @param conn
	 * @param homeGuid
	 * @param oper [pred/succ]
	 * @return First successor or Predecessor home guid for the given home guid
	 * @throws ProcedureException
	 */
	private String getHomeFromLineage(Connection conn, String homeGuid, String oper)
			throws ProcedureException {
		String query = "";
		String ohGuid = "";

		String getPred = "select OH_GUID from DB_GI_OH_LINEAGE where SUCCESSOR_OH_GUID=? AND ROWNUM = 1";
		String getSucc = "select SUCCESSOR_OH_GUID from DB_GI_OH_LINEAGE where OH_GUID=? AND ROWNUM = 1";

		if ("pred".equalsIgnoreCase(oper)) {
			query = getPred;
		} else if ("succ".equalsIgnoreCase(oper)) {
			query = getSucc;
		} else {
			// Any oper other than pred or succ returns the empty string without a query.
			return ohGuid;
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, homeGuid);
			rs = stmt.executeQuery();
			// ROWNUM = 1 limits the lineage to one row, so with several predecessors or successors
			// only one is returned, with no order applied.
			if (rs.next()) {
				ohGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get the successor/Predeccor for oracle home " + homeGuid, new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get the successor/Predeccor for oracle home " + homeGuid + se.getMessage());
		} finally {
			// Closes again in finally so the statement and result set are released when the query
			// throws; the closes inside the try have already run on success.
			JDBCUtil.close(stmt, rs);
		}

		return ohGuid;
	}

	/**
	 * This method get the Oracle Home properties specific to upgrade/downgrade
	 * workflow. Input to this method is the Oracle Home Name or Oracle Home
	 * Guid.
	 *
	 * @param conn
	 * @param homeName
	 * @param homeGuid
	 * @return Object [Oracle home object containing properties specific to
	 *         upgrade]
	 * @throws ProcedureException
	 */
	private OracleHomeTarget getOracleHomeDetails(Connection conn, String homeName, String homeGuid)
			throws ProcedureException {
		String query = null;
		// The home name takes precedence over the guid when both are given. With neither given the
		// query stays null and prepareStatement is called with it.
		if (homeName != null) { 
			query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_NAME=? and t.TARGET_TYPE ='oracle_home' and tp.PROPERTY_NAME='INSTALL_LOCATION'";
		} else if (homeGuid != null) {
			query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_GUID=? and tp.PROPERTY_NAME='INSTALL_LOCATION'";
		}

		PreparedStatement stmt = null;
		ResultSet rset = null;
		OracleHomeTarget home = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();

			if (homeName != null) {
				stmt.setString(1, homeName);
			} else if (homeGuid != null) {
				stmt.setString(1, homeGuid);
			}

			rset = stmt.executeQuery();
			if (rset.next()) {
				String ohGuid = rset.getString(1);
				String ohName = rset.getString(2);
				String hostName = rset.getString(3);
				String homeLoc = rset.getString(4);

				home = new OracleHomeTarget();
				home.setOhGuid(ohGuid);
				home.setOhTargetName(ohName);
				home.setHostName(hostName);
				home.setPath(homeLoc);
				// The associated target list starts empty; it is not filled from
				// getAssocTargetsForHome here.
				LinkedList<String> assocTargets = new LinkedList<String>();
				home.setAssociatedTargetGuid(assocTargets);
			}

			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get Oracle Home details for " + homeName, new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return home;
	}

	/**
	 * This method returns the names of the targets associated with an Oracle
	 * Home, leaving out composite targets. With isCleanupCdb only database and
	 * listener targets are returned.
	 *
	 * @param conn
	 * @param homeName
	 * @param isCleanupCdb
	 * @return LinkedList [associated target names, or null if there are none]
	 * @throws ProcedureException
	 */
	private LinkedList<String> getAssocTargetsForHome(Connection conn, String homeName, boolean isCleanupCdb)
			throws ProcedureException {
		String query = null;

		if (isCleanupCdb) {
			query = "SELECT assoct.TARGET_NAME \n" + 
					"FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n" + 
					"MGMT$TARGET assoct,  MGMT$TARGET t\n" + 
					"WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n" + 
					"AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n" + 
					"AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n" + 
					"AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" + 
					"AND t.target_name = ? \n" + 
					" AND assoct.TARGET_TYPE in ('oracle_database', 'oracle_listener')" ;
		} else {
			query = "SELECT assoct.TARGET_NAME \n" + 
					"FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n" + 
					"MGMT$TARGET assoct,  MGMT$TARGET t\n" + 
					"WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n" + 
					"AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n" + 
					"AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n" + 
					"AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" +
					"AND t.target_name = ? " ;
		}

		LinkedList assocTargetList = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, homeName);

			rset = stmt.executeQuery();
			while (rset.next()) {
				// The list is created only when a row arrives, so the result is null rather than
				// empty when the home has no associated targets.
				if (assocTargetList == null) {
					assocTargetList = new LinkedList<String>();
				}
				String assocTargetName = rset.getString(1);
				assocTargetList.add(assocTargetName);
			}
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get Oracle Home details for " + homeName, new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
		}finally {
			JDBCUtil.close(stmt, rset);
		}

		return assocTargetList;
	}

	/**
	 * This method returns the names of the Oracle Homes installed at homeLoc on
	 * the other hosts of the cluster that contains hostName.
	 *
	 * @param conn
	 * @param hostName
	 * @param homeLoc
	 * @return List<String> [list of oracle home names, or null if there are none]
	 * @throws ProcedureException
	 */
	private List<String> getAssocHomeforRAC(Connection conn, String hostName, String homeLoc)
			throws ProcedureException {
		
		String query = "select mt.TARGET_NAME from MGMT$TARGET mt,MGMT$TARGET_PROPERTIES mtp where mt.TARGET_GUID=mtp.TARGET_GUID and mtp.PROPERTY_NAME='INSTALL_LOCATION' and mtp.PROPERTY_VALUE=? "
				+ "and mt.HOST_NAME in ( "
				+ "select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where  ASSOC_DEF_NAME ='cluster_contains' and ASSOC_TARGET_TYPE = 'host' "
				+ "and ASSOC_TARGET_NAME <> ? "
				+ "and SOURCE_TARGET_NAME = (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_DEF_NAME='cluster_contains' and ASSOC_TARGET_NAME=? and rownum = 1 ))";

		List<String> associatedHomes = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			// Parameter order follows the query: install location first, then the host name twice,
			// once for the exclusion and once for finding the cluster.
			stmt.setString(1, homeLoc);
			stmt.setString(2, hostName);
			stmt.setString(3, hostName);

			rset = stmt.executeQuery();
			while (rset.next()) {
				// Null, not empty, is returned when no other host has a home at homeLoc.
				if (associatedHomes == null) {
					associatedHomes = new ArrayList<String>();
				}
				String home = rset.getString(1);
				associatedHomes.add(home);
			}
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get all Host for Cluster", new Object[]{se.getMessage()});
			throw new ProcedureException("" + hostName + se.getMessage());
		}finally {
			JDBCUtil.close(stmt, rset);
		}

		return associatedHomes;
	}

	/**
	 * Validate patch list provided as input
	 * @param patchList
	 * @return
	 */
	private boolean validatePatch(String patchList) throws Exception {
		try {
			// Validation succeeds only by parse returning normally; a PatchCLIException is
			// rethrown as a plain Exception with its message.
			parse(patchList);
		} catch (PatchCLIException e) {
			throw new Exception(e.getMessage() + e);
		}

		return true;
	}

	/**
	 * Construct patch list Key=Value from the given patch list and validate it
	 * @param patchList
	 * @return constructedpatchList
	 */ 
	private String constructPatchList(String patchList) throws Exception {

		String constructedpatchList = null;

		try {
			StringBuilder sb = parsePatches(patchList);
			constructedpatchList = sb.toString();
			// The Key=Value string built from the input is validated first, then its entries are
			// checked against targets.
			Map<String, String> propMap = validatePatchList(constructedpatchList);
			validatePatchTargetEntries(propMap);

			// isAllValidPatches is a field that starts true and is not reset here, so once it is
			// false every later call on this instance fails.
			if(!isAllValidPatches){
				throw new PatchCLIException("Exception occurred while validating patches");
			}

			return constructedpatchList;
		} catch (PatchCLIException e) {
			mOutPrintStream.println("Exception occurred while validating patches" + e.getMessage() + e);
			throw new Exception(e.getMessage() + e);
		}
	}

  /*
   * Parses the properties and builds a Map
   */
  public Map<String, String> parse(String properties)
                             throws PatchCLIException {

    // Null or empty input gives an immutable empty map, so callers must not add to the result.
    if((properties == null) || (properties.isEmpty())){
      return Collections.emptyMap();
    }

    // This stays null until the first accepted pair, so input made only of comments or blanks
    // returns null, not an empty map.
    Map<String, String> nameValueMap = null;
           
    // Entries are split on single spaces, so a value can never contain a space. Each token counts
    // as one line, and i+1 is its position in error messages.
    String[] data = properties.split(" ");    
    if(data!=null && data.length>0){
      for(int i=0; i<data.length; i++){
        String curLine = data[i];
        if(s_log.isFineEnabled()){
          s_log.fine("The current line is : " + curLine);
        }
        
        // Trim off the leading and trailing spaces as they are not important
        if((curLine != null) && (!curLine.isEmpty())){
          curLine = curLine.trim();
        }
        
        if((curLine != null) && (!curLine.isEmpty())){          
          if(!curLine.startsWith("#")){
            if(s_log.isFineEnabled()){
              s_log.fine("It is NOT a comment line");
            }
            
            // Now split the line based on the "=" separator, but a limit of 2
            String[] nvPair = curLine.split("=", 2);
            
            // If the separator isn't found, or the name and value set isn't 2, then throw an exception
            if((nvPair == null) || (nvPair.length != 2)){
              // There is a possibility that the name is found but there is no value, so handle that case
              if(!((nvPair.length == 1) && ('=' == curLine.charAt(curLine.length()-1)))){
                PatchCLIError error = PatchCLIError.valueOf(
              PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", 
              new Object[]{(i+1)}, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
              "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
                throw new PatchCLIException(error);
              }
            }
            
            // Now find name and value
            String name = nvPair[0];
            String value = null;
            if(nvPair.length == 2){
              value = nvPair[1];
            }
            
            if(s_log.isFineEnabled()){
              s_log.fine("Name value pair is : " + name + " := " + value);
            }
            
            // Now do the checks on name and value
            if((name != null) && (!name.isEmpty())){
              // Clean up the name to eliminate the spaces around it
              name = name.trim();
              
              // Check if it is a valid name
              if(!checkIfPropertyNameIsValid(name)){
            // throw an exception
                PatchCLIError error = PatchCLIError.valueOf(
          PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", 
          new Object[]{(i+1)}, "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME",
          new Object[]{name}, "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME",
          null);
                throw new PatchCLIException(error);
              }
              
              // Clean up the value to eliminate the spaces around it
              if((value != null) && (!value.isEmpty())){
                value = value.trim();
              }
              
              // Is the Map initialized ?
              if(nameValueMap == null){
                nameValueMap = new HashMap<String, String>();
              }
              
              // Check if the name/value pair is already present ?
              if(nameValueMap.containsKey(name)){
                // Duplicate set
                PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
                Object[] argsForErrorDesc = new Object[2];
                Object[] argsForActionMsg = new Object[1];
                argsForErrorDesc[0] = name;
                argsForErrorDesc[1] = nameValueMap.get(name);
                argsForActionMsg[0] = name;
                PatchCLIError cliException =
                                  PatchCLIError.valueOf(
                       errorCode, argsForErrorDesc, 
                       argsForErrorDesc, argsForActionMsg);
                throw new PatchCLIException(cliException);
              }else{
                // Add to the map
                nameValueMap.put(name, value);
              }
            }
          }else{
            if(s_log.isFineEnabled()){
              s_log.fine("It is a comment line!");
            }
          }
        }else{   
          if(s_log.isFineEnabled()){
            s_log.fine("It is a empty line!");
          }
        }
      }
    }
    return nameValueMap;
  }

  /*
   * checks if the property name is valid or not.
   * Returns true, if valid else false.
   */
  private boolean checkIfPropertyNameIsValid(String propertyName) {
    boolean result = false;
    String patchRegEx = "patch..*.(patch_id|release_id|platform_id|language_id|target_name|target_type)";
    String deplRegEx ="deploymentOptions..*";
    String GenericRegEx = "name|description|deployment_date|planPrivilegeList";
    ArrayList<String> RegEx = new ArrayList<String>();
    RegEx.add(patchRegEx);
    RegEx.add(deplRegEx);
    RegEx.add(GenericRegEx);
    
    for(int regCount=0;regCount<RegEx.size(); regCount++){
      // Define the pattern
      Pattern pattern = Pattern.compile(RegEx.get(regCount));
      // Create the matcher
      Matcher matcher = pattern.matcher(propertyName);
      // Now see if the match was successful
      result |= matcher.matches();
      // If it is successful then we don't need to do any more
      if(result){
        break;
      }
    }
    
    return result;
  }

  /*
   * Extracts the patch target entries from the properties supplied by Caller
   * This takes care of making sure the patch entries are correct apart from
   * the name/value special chars.
   */
  private List<String[]> extractPatchTargetEntries(Map<String, String> propMap)
          throws PatchCLIException{
    
    // Create a list of string arrays
    List<String[]> patchTargetEntries = new ArrayList<String[]>();
    
    HashSet<String> duplicateEntriesSet = new HashSet<String>();
    
    // Get the highest value that the "mjorsequence" part of the property name can have
    int maxPatchIndex = getTargetPatchMapNumber(propMap);
    
    // Indices run from 0 up to the highest one found, and unused indices are skipped. For example,
    // with only "patch.5.*" keys, indices 0 through 4 are looked at and produce nothing. With no
    // patch keys the maximum is -1, so the loop does not run.
    for(int i=0; i <= maxPatchIndex; i++){
      String patchIdPropName = "patch." + i +
                              "." + "patch_id";
      String releaseIdPropName = "patch." + i +
                                "." + "release_id";
      String platformIdPropName = "patch." + i +
                                 "." + "platform_id";
      String languageIdPropName = "patch." + i +
                                 "." + "language_id";
      
      String patchId = getPropValue(propMap, patchIdPropName);
      String releaseId = getPropValue(propMap, releaseIdPropName);
      String platformId = getPropValue(propMap, platformIdPropName);
      String languageId = getPropValue(propMap, languageIdPropName);
      
      // A key that is present but holds null counts as missing here, because getPropValue returns
      // null for both cases.
      if(patchId != null && releaseId != null && platformId != null && languageId != null){
        
        // Once all four keys are present, each value must also be non-empty, or an
        // EMPTY_PROPERTY_LINE_ERROR names the property.
        patchId = getNonEmptyPropValue(propMap, patchIdPropName);
        releaseId = getNonEmptyPropValue(propMap, releaseIdPropName);
        platformId = getNonEmptyPropValue(propMap, platformIdPropName);
        languageId = getNonEmptyPropValue(propMap, languageIdPropName);        
        
        String[] patchTargetEntry = new String[]{patchId, releaseId, platformId, languageId};
        patchTargetEntries.add(patchTargetEntry);
      }else if(patchId != null || releaseId != null || platformId != null || languageId != null){        
        // Invalid configuration
        PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
        Object[] args = new Object[]{i};
        PatchCLIError cliException =
                          PatchCLIError.valueOf(
               errorCode, args, 
               args, args);
        throw new PatchCLIException(cliException);      
      }else{
        // Do nothing, since all properties are null for this index
      }
    }
      
    return patchTargetEntries;
  }

  /*
   * Returns an integer corresponding to the largest value 
   * of "mjorsequence" part of the patch.mjorsequence.minorsequence pattern
   */
  private int getTargetPatchMapNumber(Map<String,String> propMap)
          throws PatchCLIException{
    
    long curTime = System.currentTimeMillis();
        
    int maxPatchIndex=-1;
    
    String patchPropPrefix =  "patch.";
  
    int nextSepIndex;
    String patchIndexStr = null;
    int patchIndex =-1;
  
  
  
    for(String key: propMap.keySet()){
      
      if(key==null || key.isEmpty()){
        continue;
      }
      
      if(key.startsWith(patchPropPrefix)){
        
        nextSepIndex = key.indexOf(".", patchPropPrefix.length());
        // Keys such as "patch..x" or "patch.7" (no second dot) land in the error branch, because
        // the index would be empty or unterminated.
        if(nextSepIndex > patchPropPrefix.length()){
          patchIndexStr = key.substring(patchPropPrefix.length(), nextSepIndex);
          if((patchIndexStr != null) && (!patchIndexStr.isEmpty())){
            // Non-numeric text here, e.g. "patch.a.patch_id", is an invalid property.
            try{
              patchIndex = Integer.valueOf(patchIndexStr);
            }catch(NumberFormatException nfe){
              PatchCLIError error = PatchCLIError.valueOf(
                 PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", 
                 new Object[]{key}, "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[]{key},
                 "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);
              throw new PatchCLIException(error);
            }
            if(patchIndex > maxPatchIndex){
              maxPatchIndex = patchIndex;
            }
          }
        }else{
          // There is no "." after "patch." , throw error
          PatchCLIError error = PatchCLIError.valueOf(
             PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", 
             new Object[]{key}, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
             "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
          throw new PatchCLIException(error);
        }
      }else{
        // It is not the prefix we are looking for, so skip
      }
    }
            
    return maxPatchIndex;
  }

  /**
   * This method will validate the patches, 
   * checking that all the patches given in the list are in the software library.
   * If the patches are not found or have incorrect information, the process will stop.
   * @param patchList patch properties to validate.
   * @return the constructed patch property list
   * @throws PatchCLIException
   * @throws PatchStoreException
   */  
  private StringBuilder parsePatches(String patchList) throws PatchCLIException, PatchStoreException {
    Patch patchDetails = null;
    StringBuilder sb = new StringBuilder();
    long startTime = -1;
    long startTimeOfEnter = -1;
    if(s_log.isFineEnabled()){
      startTime = System.currentTimeMillis();
      startTimeOfEnter = System.currentTimeMillis();
    }
    
    List<String[]> patchTargetEntries = extractPatchTargetEntries(patchList);
  
    if(patchTargetEntries != null && !patchTargetEntries.isEmpty()){
      try{
        List<Patch> patchDetailsList = new ArrayList<Patch>();
        Map<String, Boolean> configParameters = new HashMap<String, Boolean>();
        Map<Patch, Patch> patchMap = new HashMap<Patch, Patch>();
        if(s_log.isFineEnabled()){
          startTime = System.currentTimeMillis();
        }
      for(String[] patchTargetEntry : patchTargetEntries){
          if(patchTargetEntry != null){
            String patchId = patchTargetEntry[0];
            String releaseId = patchTargetEntry[1];
            String platformId = patchTargetEntry[2];
            String languageId = patchTargetEntry[3];
            Patch patch = new Patch(patchId, null, null,
              null, platformId, null, null, null, null, null, releaseId, null, null, null, null,
              languageId, null, null, null, null, null);
            // Check if that entry is already existing in the map
            if(patchMap.containsKey(patch)){
              patchDetails = patchMap.get(patch);
            }else{   
              // Tracing statement
              if(s_log.isFineEnabled()){
                startTime = System.currentTimeMillis();
              }
              // Now find out the full patch from the software library
              sb = findDetailedPatch(patch, configParameters);
            }
          }
        }
      }catch(Exception e){
        PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
        Object[] argsForCauseDesc = new Object[1];
        argsForCauseDesc[0] = e.getMessage();
        PatchCLIError cliException =
                          PatchCLIError.valueOf(
               errorCode, null, 
               argsForCauseDesc,null);
        mOutPrintStream.println("Exception occurred while validating patches" + e.getMessage() + cliException.getCauseID());
        throw new PatchCLIException(e);     
      }
    }
    return sb;
  }

  /**
   * 
   * searches the patches in Software Library, by passing the patches details like patchId, release id, platform, language
   * @param patch patch intended to validate
   * @return the patch property list constructed so far for the patches found in Software Library.
   * @throws PatchCLIException
   * @throws PatchStoreException
   */
  private StringBuilder findDetailedPatch(Patch patch,Map<String, Boolean> configParameters)
          throws PatchCLIException, PatchStoreException {
    
    StringBuilder patch_list = new StringBuilder();
    String patchId = patch.getPatchID();
    String releaseId = patch.getReleaseID();
    String platformId = patch.getPlatformID();
    String languageId = patch.getLanguageID();
    PatchCLIError.CoreErrorCode errorCode = null;
    Object[] argsForErrorDesc = new Object[1];
    PatchCLIError cliException = null;  

    List<Patch> patchesFoundInSWLIB = null;
    Boolean swlibConfigured = configParameters.get("SWLIB_CONFIGURED");
    
    PatchContext context = PatchContext.getPatchContext();
    PatchStoreManager storeManager = PatchManagerFactory.instance(context).getPatchStoreManager();
    
    // Stops at once with PatchStoreException when no Software Library is configured.
    if (!storeManager.isSoftwareLibraryConfigured()) {
      throw new PatchStoreException("Software Library is not configured.");
  }

    if(swlibConfigured == null){
      swlibConfigured = storeManager.isSoftwareLibraryConfigured();
    }
    swlibConfigured=true;
    // search the patch in software library using the entered keys
    if(swlibConfigured){
            PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patch.getPatchID(), patch.getPlatformID(),
                                                     patch.getLanguageID());   
       patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);   
    }

    // No match at all is reported on the output stream and then thrown, so the code below always
    // has at least one candidate.
    if ((patchesFoundInSWLIB==null)||(patchesFoundInSWLIB.size()==0)){
    	mOutPrintStream.println("\nCould not find patch["
    	                + patch.getPatchID()+","+patch.getReleaseID() +","+patch.getPlatformID() +","+patch.getLanguageID()+"] in Software Library.");
    	throw new PatchStoreException("\nCould not find patch["
                    + patch.getPatchID()+","+patch.getReleaseID() +","+patch.getPlatformID()+","+patch.getLanguageID() +"] in Software Library.");
    }

    List<Patch> patchList = new ArrayList<Patch>(); 
    patchList.add(patchesFoundInSWLIB.get(0));
    if(patchesFoundInSWLIB == null || patchesFoundInSWLIB.isEmpty()){
          errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
          argsForErrorDesc[0] = patch.getPatchID() +"_"+patch.getReleaseID() 
                                     +"_"+patch.getPlatformID()+"_"+patch.getLanguageID();
          cliException =
                          PatchCLIError.valueOf(
               errorCode, argsForErrorDesc, 
               argsForErrorDesc, argsForErrorDesc);
          mOutPrintStream.println("\nCould not find patches["
                  + patch.getPatchID()+","+patch.getReleaseID() +","+patch.getPlatformID()+","+patch.getLanguageID() +"] in Software Library.");
          throw new PatchCLIException(cliException);
      }
    // With no release ID given, more than one candidate is ambiguous. Each candidate is printed,
    // and the error built for the last one is thrown.
    if((patchesFoundInSWLIB.size() > 1) && (isNullOrEmpty(releaseId))){
        mOutPrintStream.println("Multiple patches with the same patch ID's are existing in the software library." +
                                  " Please pass the additional properties to specify the patch to use.");
        

        for(Patch candidatePatch: patchesFoundInSWLIB){
          errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PATCH_ERROR;
          argsForErrorDesc[0] = candidatePatch.getPatchID() +"_"+candidatePatch.getReleaseID() 
                                      +"_"+candidatePatch.getPlatformID()+"_"+candidatePatch.getLanguageID() 
                                      +"_"+candidatePatch.getLanguageID();
          cliException =
                            PatchCLIError.valueOf(
                 errorCode, argsForErrorDesc,
                 argsForErrorDesc, argsForErrorDesc);
          mOutPrintStream.println("\nDuplicate Patch found ["
                  + candidatePatch.getPatchID()+","+candidatePatch.getReleaseID() +","+candidatePatch.getPlatformID()+","+candidatePatch.getLanguageID() +","+candidatePatch.getRelease()+"] in Software Library.");
         
        }
        throw new PatchCLIException(cliException);      
      }
      
      boolean matchFound = false;
      for(Patch candidatePatch: patchesFoundInSWLIB){
            // With no release ID given, the first candidate's release ID is adopted and used for
            // the equality checks that follow.
            if(isNullOrEmpty(releaseId)){
              releaseId = candidatePatch.getReleaseID();
              mOutPrintStream.println("Patch Release id=" + releaseId + "");
            }
            if(candidatePatch != null ){
                // All four IDs must be equal. patchId, platformId and languageId come from the
                // caller's Patch and must be non-null here.
                if((patchId.equals(candidatePatch.getPatchID())) && (platformId.equals(candidatePatch.getPlatformID())) && (releaseId.equals(candidatePatch.getReleaseID())) &&  (languageId.equals(candidatePatch.getLanguageID())))
                {
                  // Without an image id the patch release has to match the target home version
                  if(isNullOrEmpty(ImageId)&&(!candidatePatch.getRelease().equals(targtHomeVersion)))
                  {
                      isAllValidPatches =false;
                      mOutPrintStream.println("\nTarget Home version "+targtHomeVersion+" does not match with the Patch Release "+candidatePatch.getRelease());
                      mOutPrintStream.println("\nPatch details ["
                              + candidatePatch.getPatchID()+","+candidatePatch.getReleaseID() +","
                              +candidatePatch.getPlatformID()+"," +candidatePatch.getLanguageID()+"," +candidatePatch.getRelease()+"]. Please provide patches for target version "+targtHomeVersion+" in the patch list ");
                  }
                  // ctr is an instance field, so numbering carries on across calls. For example,
                  // after two matched patches the next one is written as "patch.2.*".
                  String patchIdPropName = "patch." + ctr + "." + "patch_id" + "=" + candidatePatch.getPatchID();
                  String releaseIdPropName = "patch." + ctr + "." + "release_id" + "=" + candidatePatch.getReleaseID();
                  String platformIdPropName = "patch." + ctr + "." + "platform_id" + "=" + candidatePatch.getPlatformID();
                  String languageIdPropName = "patch." + ctr + "." + "language_id" + "=" + candidatePatch.getLanguageID();
                  patch_list.append(patchIdPropName);
                  patch_list.append(" ");
                  patch_list.append(releaseIdPropName);
                  patch_list.append(" ");
                  patch_list.append(platformIdPropName);
                  patch_list.append(" ");
                  patch_list.append(languageIdPropName);
                  patch_list.append(" ");
                  ctr++;
                  matchFound = true;
                }    
                else
                {
                  // A candidate that does not match leaves isAllValidPatches to the check after
                  // the loop. The error object is built here but not thrown.
                  if(!candidatePatch.getRelease().equals(targtHomeVersion))
                  {
                      mOutPrintStream.println("\nTarget Home version "+targtHomeVersion+" does not match with the Patch Release "+candidatePatch.getRelease());
                      mOutPrintStream.println("\nPatch details ["
                          + candidatePatch.getPatchID()+","+candidatePatch.getReleaseID() +","
                          +candidatePatch.getPlatformID()+"," +candidatePatch.getLanguageID()+"," +candidatePatch.getRelease()+"]. Please provide patches for target version "+targtHomeVersion+" in the patch list ");
                  }
                  else{
                      mOutPrintStream.println("\nCould not find patches["
                          + candidatePatch.getPatchID()+","+candidatePatch.getReleaseID() +","+candidatePatch.getPlatformID()+","+candidatePatch.getLanguageID() +","+candidatePatch.getRelease()+"] in Software Library.");
           }
                  errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
                  argsForErrorDesc[0] = candidatePatch.getPatchID() +"_"+candidatePatch.getReleaseID() 
                                             +"_"+candidatePatch.getPlatformID()+"_"+candidatePatch.getLanguageID() 
                                             +"_"+candidatePatch.getLanguageID();
                  cliException =
                                  PatchCLIError.valueOf(
                       errorCode, argsForErrorDesc, 
                       argsForErrorDesc, argsForErrorDesc);
                }
         
            }
        }
      // isAllValidPatches is cleared only when no candidate matched.
      if(!matchFound){
        isAllValidPatches =false;
      }
      // construtcedPatchList is an instance field. It keeps growing across calls, and the
      // same builder is returned each time.
      construtcedPatchList.append(patch_list);
      return construtcedPatchList;
  }

  /**
   * get the property from the map
   * @param propMap map where all the properties are kept
   * @param propName name of the property whose value is required.
   * @return value of the corresponding propName key
   * @throws PatchCLIException
   */
  private static String getPropValue(Map<String, String> propMap, String propName)
                                     throws PatchCLIException{
    if(propMap.containsKey(propName)){
      return propMap.get(propName);
    }else{
      return null;
    }
  }

  /**
   * get the property from the map
   * and make sure it is not null/empty
   * @param propMap
   * @param propName
   * @return
   * @throws PatchCLIException
   */
  private static String getNonEmptyPropValue(Map<String, String> propMap, String propName)
          throws PatchCLIException{
    String propValue = getRequiredPropValue(propMap, propName);
    if((propValue != null) && (!propValue.isEmpty())){
      return propValue;
    }else{
      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.EMPTY_PROPERTY_LINE_ERROR;
      Object[] argsForErrorDesc = new Object[1];
      argsForErrorDesc[0] = propName;
      PatchCLIError cliException =
                        PatchCLIError.valueOf(
             errorCode, argsForErrorDesc, 
             argsForErrorDesc, argsForErrorDesc);
      throw new PatchCLIException(cliException);      
    }
  }

  /**
   * get the property from the map
   * and make sure it is present
   * @param propMap
   * @param propName
   * @return
   * @throws PatchCLIException
   */
  private static String getRequiredPropValue(Map<String, String> propMap, String propName)
          throws PatchCLIException{
    if(propMap.containsKey(propName)){
      return propMap.get(propName);
    }else{
      PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.LOST_PROPERTY_LINE_ERROR;
      Object[] argsForErrorDesc = new Object[1];
      argsForErrorDesc[0] = propName;
      PatchCLIError cliException =
                        PatchCLIError.valueOf(
             errorCode, argsForErrorDesc, 
             argsForErrorDesc, argsForErrorDesc);
      throw new PatchCLIException(cliException);      
    }
  }

  /**
   * 
   * Converting the type from Software library to Upper case.
   * @param patch patch whose type is converted.
   * @return converted object
   */
  private static Patch convertPatchType(Patch patch)
  {      
      if((patch.getType() != null) && (!patch.getType().isEmpty())){
        patch.setType(patch.getType().toUpperCase());
      }
      return patch; 
    }

  /**
   * Builds a new configuration from the latest out-of-box procedure named "EXPORT_GOLD_IMAGE",
   * using the connection of the current execution context.
   */
  private ProcedureConfiguration getExportGoldImageProcedureConfiguration() throws PAFException,SQLException{
    ProcedureConfiguration profileConfiguration = null;
    // get the procedure manager factory instance
    ProcedureManagerFactory factory =
             ProcedureManagerFactory.instance(
    EMExecutionContext.getExecutionContext().getConnection());
    
    // get the procedure metadata manager
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    Procedure profileProcedure = metadataMgr.getLatestOOBProcByName("EXPORT_GOLD_IMAGE");
    profileConfiguration = 
           factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    return profileConfiguration;
  }

    /**
     * Validates the import input and copies it into the IMPORT_GOLD_IMAGE procedure variables. It
     * returns false after printing a message for user-correctable problems, and throws when the
     * data argument is missing or empty, the input cannot be read, or the image id cannot be
     * resolved. Each call replaces propertyList, so later mandatory-parameter lookups read only
     * this input.
     */
    private boolean validateAndSetImageProfileDataForImport(List<EMCLIVerbArgumentDefinition> args,
                                                            ProcedureConfiguration configuration) throws Exception
    {
        String inputFile = getArgValue( args, "data" );
        if( ( inputFile != null ) && ( inputFile.length() != 0 ) )
        {
            this.propertyList = new Properties();

            Connection conn = null;
            try
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                // The value of the "data" argument is the properties text itself, not a file path.
                // Backslashes are doubled before loading because Properties.load treats a single
                // backslash as an escape, so a Windows path such as C:\stage\gi would otherwise
                // load as "C:stagegi".
                InputStream is = new ByteArrayInputStream( inputFile.replace( "\\", "\\\\" )
                    .getBytes( "UTF-8" ) );

                propertyList.load( is );

                //start parsing input file
                String goldImageBundleName = getMandatoryInputFileParameter( "GOLD_IMAGE_BUNDLE_NAME" );

                String goldImageBundleLocation = getMandatoryInputFileParameter( "GOLD_IMAGE_BUNDLE_LOCATION" );
                String imageSwlibLocation = getMandatoryInputFileParameter( "IMAGE_SWLIB_LOC" );

                String workingDir = getMandatoryInputFileParameter( "WORKING_DIRECTORY" );

                String storageType = getMandatoryInputFileParameter( "STORAGE_TYPE_FOR_SWLIB" );

                String storageName = getMandatoryInputFileParameter( "STORAGE_NAME_FOR_SWLIB" );

                String imageNotes = propertyList.getProperty( "IMAGE_NOTES" );

                String hostName = getMandatoryInputFileParameter( "HOST_NAME" );
                String hostCred = validateAndGetCredentials( "HOST_CREDENTIAL" );

                //validate target (host name) and credentials
                if( !validateTargetAndCredentials( hostName, "host", hostCred, false ) )
                {
                    mErrorPrintStream
                        .println( "Invalid credentials for the given host.Please check and submit again." );
                    return false;
                }
                String[] destHostDetails = GIVerbsUtil.getTargetGuidAndHostName( conn, hostName,
                    "host" );

                // A null array skips this check; only a returned array whose first element (the
                // target GUID) is null is reported as a non-target host.
                if( destHostDetails != null && destHostDetails[0] == null )
                {
                    mErrorPrintStream
                        .println( "The given host is not EM target host. Please push agent on this host and try again." );
                    return false;
                }

                EMExecutionContext.getExecutionContext().getEMUser();

                // Details of software library storage name and type which is going to be used to create gold image.
                checkifValidStorageLocation( storageType, storageName );
                GIManager manager = new GIManager( EMExecutionContext.getExecutionContext().getConnection() );

                String versionName = propertyList.getProperty( "VERSION_NAME" );

                String imageName = propertyList.getProperty( "IMAGE_NAME" );
                String imageDescription = propertyList.getProperty( "IMAGE_DESCRIPTION" );
                String imageID = propertyList.getProperty( "IMAGE_ID" );

                // When IMAGE_ID is given, the stored name and description of that image override
                // any IMAGE_NAME or IMAGE_DESCRIPTION in the input, so the new version attaches to
                // an existing image.
                if( isNullOrEmpty( imageID ) == false )
                {
                    imageID = imageID.trim();
                    try
                    {
                        GIObject giObj = manager.getImage( imageID );
                        imageName = giObj.getmName();
                        imageDescription = giObj.getmDescription();
                    }
                    catch( SQLException e )
                    {
                        // SQLException is rethrown unchanged so the outer handler reports a
                        // database failure. Any other failure from the lookup is reported as an
                        // unknown image id, and its cause is dropped.
                        throw e;
                    }
                    catch( Exception e )
                    {
                        throw new Exception( "Invalid image id '" + imageID + "' specified." );
                    }

                    if( isNullOrEmpty( versionName ) == false )
                    {
                        //verify length
                        int totallength = imageName.length() + versionName.length();
                        // The combined length is capped at 60 characters. For example, a
                        // 35-character image name plus a 26-character version name totals 61 and
                        // is rejected, while 35 plus 25 passes.
                        if( totallength > 60 )
                        {
                            mErrorPrintStream
                                .println( "The total length of image and version name cannot be greater than 60 characters.Please change accordingly" );
                            return false;
                        }
                    }
                }
                else
                {
                    // Without an id, a new image is created, so a name is required and must not
                    // match any existing image, compared ignoring case.
                    if( isNullOrEmpty( imageName ) )
                    {
                        mErrorPrintStream
                            .println( "Both Image name and Image ID are not given. Please provide Image ID or Image name. " );
                        return false;
                    }
                    // searchImage may match more than the exact name, so each result is compared
                    // on its full name before the import is refused.
                    List< GIObject > simages = manager.searchImage( imageName, null, null, null, 0,
                        null );
                    if( simages != null )
                    {
                        for( GIObject img : simages )
                        {
                            if( imageName.equalsIgnoreCase( img.getmName() ) )
                            {
                                mErrorPrintStream
                                    .println( "A gold image with the name[" + imageName
                                        + "] already exists.Please use another name or use deleteImage to delete the existing image." );
                                return false;
                            }
                        }
                    }

                    if( isNullOrEmpty( versionName ) == false )
                    {
                        //verify length
                        int totallength = imageName.length() + versionName.length();
                        if( totallength > 60 )
                        {
                            mErrorPrintStream
                                .println( "The total length of image name[" + imageName
                                    + "] and version name[" + versionName
                                    + "] cannot be greater than 60 characters.Please change accordingly." );
                            return false;
                        }
                    }

                }

                ConfigData data = configuration.getConfigData();
                // Only the resolved values are written. IMAGE_NAME, IMAGE_DESCRIPTION and
                // PROFILE_NAME are set only when a name exists, and the profile name is derived as
                // "<image name> - Profile".
                if( !isNullOrEmpty( imageID ) )
                {
                    setStringValueToDPVariable( data, "IMAGE_ID", imageID,
                        false );
                }

                if( !isNullOrEmpty( imageName ) )
                {
                    setStringValueToDPVariable( data, "IMAGE_NAME", imageName,
                        false );
                    setStringValueToDPVariable( data, "IMAGE_DESCRIPTION",
                        imageDescription, false );

                    setStringValueToDPVariable( data, "PROFILE_NAME",
                        imageName + " - Profile", false );
                }

                if( !isNullOrEmpty( versionName ) )
                {
                    setStringValueToDPVariable( data, "VERSION_NAME",
                        versionName, false );
                }

                // The data content variables are cleared explicitly so the procedure does not
                // carry content settings from its defaults.
                setStringValueToDPVariable( data, "DATA_CONTENT", "", false );
                setStringValueToDPVariable( data, "DATA_CONTENT_MODE", "",
                    false );
                setStringValueToDPVariable( data, "CREATE_DATA_OPTION", "",
                    false );

                setStringValueToDPVariable( data, "PROFILE_DESC", imageDescription,
                    false );

                setStringValueToDPVariable( data, "PROFILE_LOCATION",
                    imageSwlibLocation, false );

                setStringValueToDPVariable( data, "PROFILE_VENDOR", "Oracle",
                    false );
                // The last argument appears to mark the value as locked. Notes, storage details
                // and the host credential are set that way, while most other variables are left
                // editable.
                setStringValueToDPVariable( data, "PROFILE_NOTES", imageNotes,
                    true );
                setStringValueToDPVariable( data, "STORAGE_TYPE_FOR_SOFTWARE", storageType,
                    true );
                setStringValueToDPVariable( data, "STORAGE_NAME_FOR_SOFTWARE", storageName,
                    true );
                setStringValueToDPVariable( data, "WORKING_DIRECTORY",
                    workingDir, false );
                setStringValueToDPVariable( data, "GOLD_IMAGE_BUNDLE_LOCATION",
                    goldImageBundleLocation, false );
                setStringValueToDPVariable( data, "GOLD_IMAGE_BUNDLE_NAME",
                    goldImageBundleName, false );
                setStringValueToDPVariable( data, "HOST_NAME", hostName,
                    false );
                setStringValueToDPVariable( data, "HOST_CRED", hostCred,
                    true );
                return true;
            }
            catch( IOException e )
            {
                throw new Exception(
                    "Error in importing image profile. Invalid input file. Check OMS logs for more details.", e );
            }
            catch( SQLException e )
            {
                throw new Exception( "Unable to import the gold image.\n" + e.getMessage(), e );
            }
            catch( LockedVariableException e )
            {
                throw new Exception( "Unable to import the gold image.\n" + e.getMessage(), e );
            }
        }
        throw new Exception( "Error in importing softwareimage. Input file is missing from the command line." );

    }

    /**
     * Builds a fresh configuration from the latest out-of-box IMPORT_GOLD_IMAGE procedure, so
     * every import starts from its default variable values.
     */
    private ProcedureConfiguration getImportGoldImageProcedureConfiguration() throws PAFException, SQLException
    {
        ProcedureConfiguration profileConfiguration = null;
        ProcedureManagerFactory factory = ProcedureManagerFactory.instance( EMExecutionContext
            .getExecutionContext().getConnection() );
        ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
        Procedure profileProcedure = metadataMgr
            .getLatestOOBProcByName( "IMPORT_GOLD_IMAGE" );
        profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(
            profileProcedure );
        return profileConfiguration;
    }

    /**
     * Submits the export procedure and prints how to track it. With getInputVariableList=true it
     * only prints the variable list and submits nothing. Failures are printed and logged, and the
     * method returns false instead of throwing.
     */
    private boolean exportSoftwareImage(List<EMCLIVerbArgumentDefinition> args)
    {
        System.out.println( "Export Gold Image" );

        boolean getVariableList = Boolean.valueOf( getArgValue( args, "getInputVariableList" ) );
        if( getVariableList )
        {
            ResourceBundle rb = ResourceBundle.getBundle( GIOMSSideMsg.class.getName(),
                EMExecutionContext.getExecutionContext().getLocale() );
            this.mOutPrintStream.println( rb.getString( "CREATE_IMG_PROFILE_VARIABLE_LIST" ) );
            return true;
        }

        try
        {
            ProcedureConfiguration configuration = getExportGoldImageProcedureConfiguration();
            if( !validateAndSetImageProfileDataForExport( args, configuration ) )
            {
                return false;
            }
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance( EMExecutionContext
                .getExecutionContext().getConnection() );
            String guid = factory.getManager().submitProcedure( configuration,
                getDefaultInstanceName( "ExportSoftwareImage" ) );
            ProcedureExecutionManager pem = factory.getExecutionManager();
            List< ProcedureExecutionInfo > procInfoList = pem.getExecutionInfosBySubmissionID( guid );
            // Only the first execution of the submission is reported; an empty list would throw
            // here and be handled by the generic catch.
            ProcedureExecutionInfo execInfo = procInfoList.get( 0 );
            String execGUID = execInfo.getGUID();
            mOutPrintStream
                .println( "Export Gold Image operation has been submitted successfully with the instance name : '"
                    + execInfo.getName() + "' and execution_guid='" + execGUID + "'" );

            mOutPrintStream.println( "You can track the status of operation using the following:" );
            mOutPrintStream.println( "EMCLI:" );
            mOutPrintStream.println( "emcli get_instance_status -exec=" + execGUID );
            String emHostName = System.getenv( "EM_HOST" );
            String emPort = System.getenv( "EM_PORT" );
            // When EM_HOST or EM_PORT are not set in the environment, visible placeholders are
            // printed so the user can fill in the tracking URL by hand.
            if( emHostName == null || emHostName.isEmpty() )
            {
                emHostName = "<EM Host>";
            }
            if( emPort == null || emPort.isEmpty() )
            {
                emPort = "<EM Port>";
            }
            mOutPrintStream.println( "Browser:\n  https://" + emHostName + ":" + emPort
                + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n" );
            return true;
        }
        catch( PAFException e )
        {
            this.mErrorPrintStream.println( "Unable to fetch the profile deployment procedure.\n"
                + e.getMessage() );
            s_log.severe( "Unable to fetch the profile deployment procedure.\n" + e.getMessage(), e );
            return false;
        }
        catch( SQLException e )
        {
            this.mErrorPrintStream.println( "Unable to get the connection.\n" + e.getMessage() );
            s_log.severe( "Unable to get the connection.\n" + e.getMessage(), e );
            return false;
        }
        catch( Exception e )
        {

            this.mErrorPrintStream.println( e.getMessage() );
            s_log.severe( e.getMessage() );
            if( e.getCause() != null )
            {
                s_log.severe( e.getMessage(), e.getCause() );
            }
            return false;
        }
    }

    /**
     * Mirrors the export flow for import: an optional variable-list mode, then validation,
     * submission, and printed tracking details. Failures are reported through the error stream and
     * a false return.
     */
    private boolean importSoftwareImage(List<EMCLIVerbArgumentDefinition> args)
    {
        System.out.println( "Import Gold Image" );

        boolean getVariableList = Boolean.valueOf( getArgValue( args, "getInputVariableList" ) );
        if( getVariableList )
        {
            ResourceBundle rb = ResourceBundle.getBundle( GIOMSSideMsg.class.getName(),
                EMExecutionContext.getExecutionContext().getLocale() );
            this.mOutPrintStream.println( rb.getString( "CREATE_IMG_PROFILE_VARIABLE_LIST" ) );
            return true;
        }

        try
        {
            ProcedureConfiguration configuration = getImportGoldImageProcedureConfiguration();
            if( !validateAndSetImageProfileDataForImport( args, configuration ) )
            {
                return false;
            }

            ProcedureManagerFactory factory = ProcedureManagerFactory.instance( EMExecutionContext
                .getExecutionContext().getConnection() );
            String guid = factory.getManager().submitProcedure( configuration,
                getDefaultInstanceName( "ImportSoftwareImage" ) );
            ProcedureExecutionManager pem = factory.getExecutionManager();
            List< ProcedureExecutionInfo > procInfoList = pem.getExecutionInfosBySubmissionID( guid );
            ProcedureExecutionInfo execInfo = procInfoList.get( 0 );
            String execGUID = execInfo.getGUID();
            mOutPrintStream
                .println( "Import Gold Image operation has been submitted successfully with the instance name : '"
                    + execInfo.getName() + "' and execution_guid='" + execGUID + "'" );

            mOutPrintStream.println( "You can track the status of operation using the following:" );
            mOutPrintStream.println( "EMCLI:" );
            mOutPrintStream.println( "emcli get_instance_status -exec=" + execGUID );
            String emHostName = System.getenv( "EM_HOST" );
            String emPort = System.getenv( "EM_PORT" );
            if( emHostName == null || emHostName.isEmpty() )
            {
                emHostName = "<EM Host>";
            }
            if( emPort == null || emPort.isEmpty() )
            {
                emPort = "<EM Port>";
            }
            mOutPrintStream.println( "Browser:\n  https://" + emHostName + ":" + emPort
                + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n" );

            return true;
        }
        catch( PAFException e )
        {
            this.mErrorPrintStream.println( "Unable to fetch the profile deployment procedure.\n"
                + e.getMessage() );
            s_log.severe( "Unable to fetch the profile deployment procedure.\n" + e.getMessage(), e );
            return false;
        }
        catch( SQLException e )
        {
            this.mErrorPrintStream.println( "Unable to get the connection.\n" + e.getMessage() );
            s_log.severe( "Unable to get the connection.\n" + e.getMessage(), e );
            return false;
        }
        catch( Exception e )
        {
            this.mErrorPrintStream.println( e.getMessage() );
            s_log.severe( e.getMessage() );
            if( e.getCause() != null )
            {
                s_log.severe( e.getMessage(), e.getCause() );
            }
            return false;
        }
    }

    /**
     * Validates the export input and fills the export procedure variables. The image is resolved
     * by IMAGE_ID, or by exact name when no id is given. The version is resolved by VERSION_ID,
     * else the CURRENT version, else the first one listed.
     */
    private boolean validateAndSetImageProfileDataForExport(List<EMCLIVerbArgumentDefinition> args,
                                                            ProcedureConfiguration configuration) throws Exception
    {
        String inputFile = getArgValue( args, "data" );
        if( ( inputFile != null ) && inputFile.length() != 0 )
        {
            this.propertyList = new Properties();
            Connection conn = null;

            try
            {
                // The "data" argument holds the properties text, not a path. Backslashes are
                // doubled because Properties.load consumes single backslashes as escapes; without
                // this, a value like D:\work\bundle loses its separators.
                InputStream is = new ByteArrayInputStream( inputFile.replace( "\\", "\\\\" )
                    .getBytes( "UTF-8" ) );

                propertyList.load( is );
                String imageName = null, imageDescription = null, versionName = null, workingDir = null, stagingDir = null, goldImageBundleName = null;

                conn = EMExecutionContext.getExecutionContext().getConnection();
                String destHostName = getMandatoryInputFileParameter( "DEST_HOST_NAME" );
                String destHostCred = validateAndGetCredentials( "DEST_HOST_CRED" );
                String[] destHostDetails = GIVerbsUtil.getTargetGuidAndHostName( conn, destHostName,
                    "host" );

                // The destination must be a known host target before its credentials are checked.
                if( destHostDetails != null && destHostDetails[0] == null )
                {
                    mErrorPrintStream
                        .println( "The given destination host is not EM target host. Please push agent on this host and try again." );
                    return false;
                }
                if( !validateTargetAndCredentials( destHostName, "host", destHostCred, false ) )
                {
                    this.mErrorPrintStream
                        .println( "Invalid credentials for the given destination host.Please check and submit again." );
                    return false;
                }
                EMCredentialReference m_hostCredRef = null;
                try
                {

                    m_hostCredRef = getCredentialReference( destHostCred, destHostName,
                        "host", "HostCredsNormal" );
                }
                catch( EMCredentialException e )
                {
                    // A credential lookup failure is only printed, and validation continues.
                    this.mErrorPrintStream.println( "Exception occured while fetching credentials. " );
                }

                //get image details
                String imageID = propertyList.getProperty( "IMAGE_ID" );
                GIManager giManager = new GIManager( EMExecutionContext.getExecutionContext()
                    .getConnection() );
                // Unlike import, a present but blank IMAGE_ID is not treated as absent here; it is
                // trimmed and looked up, and the lookup failure reports an invalid id.
                if( imageID != null )
                {
                    imageID = imageID.trim();
                    try
                    {
                        GIObject giObj = giManager.getImage( imageID );
                        imageName = giObj.getmName();
                        imageDescription = giObj.getmDescription();
                    }
                    catch( SQLException e )
                    {
                        throw e;
                    }
                    catch( Exception e )
                    {
                        throw new Exception( "Invalid image id '" + imageID + "' specified." );
                    }
                }
                else
                {
                    imageName = getMandatoryInputFileParameter( "IMAGE_NAME" );
                    List< GIObject > simages = giManager.searchImage( imageName, null, null, null, 0,
                        null );
                    if( simages != null )
                    {
                        for( GIObject img : simages )
                        {
                            // If several images match ignoring case, the last match in the list
                            // wins.
                            if( imageName.equalsIgnoreCase( img.getmName() ) )
                            {
                                imageID = img.getmId();
                                imageDescription = img.getmDescription();
                            }
                        }
                    }
                }

                if( isNullOrEmpty( imageID ) )
                {
                    mErrorPrintStream.println( "Could not find Gold Image ID. Please provide Image ID / Name." );
                    return false;
                }

                //get Version details
                String versionID = propertyList.getProperty( "VERSION_ID" );
                String versionURN = null;
                if( !isNullOrEmpty( imageID ) )
                {
                    List< GIVersionObject > giVersionObjs = giManager.getVersions( imageID, null );
                    boolean isVersionExist = false;
                    if( giVersionObjs != null && giVersionObjs.size() > 0 )
                    {

                        for( GIVersionObject giVersionObj : giVersionObjs )
                        {
                            if( !isNullOrEmpty( versionID )
                                && versionID.equals( giVersionObj.getmVersionId() ) )
                            {
                                versionID = giVersionObj.getmVersionId();
                                versionURN = giVersionObj.getmExternalId();
                                versionName = giVersionObj.getmName();
                                isVersionExist = true;
                                break;
                            }
                        }
                    }

                    // A VERSION_ID that matches none of this image's versions is rejected rather
                    // than silently replaced by a default version.
                    if( !isNullOrEmpty( versionID ) && !isVersionExist )
                    {
                        mErrorPrintStream.println( "The given version ID is not part of this Image ID "
                            + imageID );
                        return false;
                    }

                    if( isNullOrEmpty( versionURN ) )
                    {
                        // Only reached with no explicit version. If several versions are CURRENT,
                        // the last one wins; a null version list would throw here.
                        for( GIVersionObject giVersionObj : giVersionObjs )
                        {
                            if( GIVersionObject.CURRENT.equals( giVersionObj.getmStatus() ) )
                            {
                                versionID = giVersionObj.getmVersionId();
                                versionURN = giVersionObj.getmExternalId();
                                versionName = giVersionObj.getmName();
                            }
                        }
                    }
                    //If current not found, take the first version id available.
                    if( isNullOrEmpty( versionURN ) && ( giVersionObjs != null )
                        && ( giVersionObjs.size() > 0 ) )
                    {
                        versionID = giVersionObjs.get( 0 ).getmVersionId();
                        versionURN = giVersionObjs.get( 0 ).getmExternalId();
                        versionName = giVersionObjs.get( 0 ).getmName();
                    }
                }

                if( isNullOrEmpty( versionURN ) || isNullOrEmpty( versionID ) )
                {
                    mErrorPrintStream
                        .println( "Could not find Gold Image version ID / URN. Please provide Image version ID." );
                    return false;
                }

                workingDir = propertyList.getProperty( "WORKING_DIRECTORY" );
                stagingDir = getMandatoryInputFileParameter( "GOLD_IMAGE_BUNDLE_LOCATION" );
                goldImageBundleName = propertyList.getProperty( "GOLD_IMAGE_BUNDLE_NAME" );

                //validate gold image bundle name 
                String validBundle = validateBundleLocation( destHostName, destHostCred, stagingDir,
                    goldImageBundleName );

                // The bundle check signals a name clash only through the "fileexist" result; any
                // other result lets the export proceed.
                if( validBundle != null && "fileexist".equalsIgnoreCase( validBundle ) )
                {
                    mErrorPrintStream
                        .println( "Gold image bundle with the same name already exists in the given bundle location.Please provide different bundle name." );
                    return false;
                }

                ConfigData data = configuration.getConfigData();
                setStringValueToDPVariable( data, "IMAGE_ID", imageID,
                    false );
                setStringValueToDPVariable( data, "IMAGE_NAME",
                    imageName, false );
                setStringValueToDPVariable( data,
                    "IMAGE_DESCRIPTION", imageDescription, false );
                setStringValueToDPVariable( data,
                    "VERSION_NAME", versionName, false );
                setStringValueToDPVariable( data,
                    "VERSION_ID", versionID, false );
                setStringValueToDPVariable( data, "DEST_HOST_NAME",
                    destHostName, false );

                // The destination credential is set locked, as are the version URN and other
                // sensitive or fixed values. The optional directories and bundle name are written
                // only when present, so procedure defaults apply otherwise.
                setStringValueToDPVariable( data, "DEST_HOST_CRED",
                    destHostCred, true );

                if( !isNullOrEmpty( workingDir ) )
                {
                    setStringValueToDPVariable( data, "WORKING_DIRECTORY",
                        workingDir, false );
                }
                if( !isNullOrEmpty( stagingDir ) )
                {
                    setStringValueToDPVariable( data,
                        "STAGING_DIRECTORY", stagingDir,
                        false );
                }
                if( !isNullOrEmpty( goldImageBundleName ) )
                    setStringValueToDPVariable( data,
                        "GOLD_IMAGE_BUNDLE_NAME",
                        goldImageBundleName, false );
                if( !isNullOrEmpty( versionURN ) )
                {
                    setStringValueToDPVariable( data, "VERSION_URN",
                        versionURN, true );
                }

                return true;
            }
            catch( IOException e )
            {
                throw new Exception(
                    "Error in creating image profile. Invalid input file. Check OMS logs for more details.", e );
            }
            catch( SQLException e )
            {
                throw new Exception( "Unable to create the gold image.\n" + e.getMessage(), e );
            }
            catch( LockedVariableException e )
            {
                throw new Exception( "Unable to create the gold image.\n" + e.getMessage(), e );
            }
        }
        // Reached only when the data argument is null or empty; every other path returns or throws
        // inside the block.
        throw new Exception(
            "Error in exporting image profile. Input file is missing from the command line." );
    }

	/**
	 * Runs a perl snippet on the given host that reports whether the bundle location is a writable
	 * directory and whether the bundle file already exists there.
	 * Returns "fileexist", "filenotexist", "dirnotexist" or an empty string when nothing could be run.
	 */
	private String validateBundleLocation(String hostName, String hostCred, String location, String fileName)
			throws SQLException
	{
		String fileNameWithPath = null;
		if (location != null && fileName != null)
		{
			fileNameWithPath = location + "/" + fileName;
		}
		// Values are placed in single-quoted perl literals, so only backslash and quote need escaping
		String quotedLocation = String.valueOf(location).replace("\\", "\\\\").replace("'", "\\'");
		// When location or file name is null, String.valueOf makes the literal text "null", so the
		// perl check looks at a path named "null" and reports it as absent.
		String quotedFileNameWithPath = String.valueOf(fileNameWithPath).replace("\\", "\\\\").replace("'", "\\'");
		// Prints only when the location exists, is a directory and is writable; a missing or
		// read-only directory both report "dirnotexist".
		String checkFile = "my $bundleLoc='" + quotedLocation + "'; my $fileNameWithPath = '" + quotedFileNameWithPath
				+ "'; if(-e \"$bundleLoc\" && -d \"$bundleLoc\" && -w \"$bundleLoc\"){if(-e \"$fileNameWithPath\"){print \"fileexist\"; }else{print \"filenotexist\";}}else{print \"dirnotexist\";}";
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";
		try
		{
			if (!isNullOrEmpty(hostCred))
			{
				os_creds = getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
			}
			else
			{
				// Only a message is printed; execution goes on with null credentials, and the
				// remote call may then fail and leave the output empty.
				mErrorPrintStream.println("Invalid credentials for the given destination host.Please check and submit again.");
			}
		}
		catch (EMCredentialException e)
		{
			s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",
					e);
		}
		try
		{
			// Any failure here is only logged, so the caller cannot tell a failed connection from
			// a host that printed nothing.
			homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds, checkFile, new String[0]);
		}
		catch (Exception e)
		{
			s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name",
					e);
		}
		if (homeResult != null)
		{
			output = homeResult.getOutput();
		}
		return output;
	}

	/**
	 * Builds a credential reference either from a named credential ("name" or "name:owner")
	 * or, when no name is given, from the preferred credential set of the target.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType,
			String credSetName) throws EMCredentialException, SQLException
	{
		String CRED_SEP = ":";
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;
		// A named credential wins; the credential set name is used only when no credential name is
		// given.
		if (isNullOrEmpty(credName))
		{
			prefCredSetName = credSetName;
		}
		if (!isNullOrEmpty(prefCredSetName))
		{
			// Without a target type no credential-set reference can be created, so null is
			// returned and nothing is saved.
			if (isNullOrEmpty(targetType))
			{
				return emCredRef;
			}
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
					prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
			if (!isNullOrEmpty(targetName))
			{
				credRefForCredSet.setTargetName(targetName);
			}
			emCredRef = credRefForCredSet;
		}
		else if (!isNullOrEmpty(credName))
		{
			String sCredName = null;
			String sCredOwner = null;
			// "name:owner" takes the first two parts; a value with only a trailing colon may yield
			// fewer than two parts from explodeString, and get(1) would then fail.
			if (credName.indexOf(CRED_SEP) != -1)
			{
				List<String> credList = explodeString(credName, CRED_SEP);
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			}
			else
			{
				sCredName = credName;
				// With no owner given, the named credential is looked up under the current EM
				// user.
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
					EMCredentialObjectFactory.createDefaultActivity());
		}
		if (null != emCredRef)
		{
			// The reference is saved against the execution context connection before it is
			// returned, so callers receive an already stored reference.
			EMSecurityContext.getCredentialService()
					.saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), emCredRef);
		}
		return emCredRef;
	}

	/**
	 * Compares the target ARU ID with the platform id of the last patch entry in the patch list.
	 */
	private boolean validateTargetARUIDEWithPatchPlatformId(String patchList, String targetARUId)
			throws PatchCLIException
	{
		new ArrayList<>();
		Map<String, String> propMap = parse(patchList);
		new HashSet<>();
		String platformId = null;
		int maxPatchIndex = getTargetPatchMapNumber(propMap);
		// Each pass overwrites platformId, so only the entry at the highest index decides the
		// result; earlier entries are not compared.
		for (int i = 0; i <= maxPatchIndex; i++)
		{
			String platformIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("platform_id")
					.toString();
			platformId = getNonEmptyPropValue(propMap, platformIdPropName);
		}
		// targetARUId must be non-null here; a null platformId simply gives false.
		if (targetARUId.equalsIgnoreCase(platformId))
		{
			return true;
		}
		return false;
	}

	/**
	 * Looks up the ARU ID of an oracle home, or of the oracle home the given target is installed at.
	 */
	private String validateARU_ID(String targetName, String targetType, Connection mConnection)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String prevARU_ID = null;
		String currentARU_ID = null;
		try
		{
			// For an oracle home the ARU_ID is read straight from its own properties; any other
			// target type is resolved through its "installed_at" association.
			if (targetType.equalsIgnoreCase("oracle_home"))
			{
				stmt = mConnection.prepareStatement("select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'");
				stmt.clearParameters();
				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
				rs = stmt.executeQuery();
				// Each row overwrites the previous one, so with several rows the last row returned
				// wins; with none the result stays null.
				while (rs.next())
				{
					currentARU_ID = rs.getString(1);
				}
			}
			else
			{
				stmt = mConnection.prepareStatement("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");
				stmt.clearParameters();
				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
				rs = stmt.executeQuery();
				// DISTINCT does not guarantee one row: if the target is installed at homes with
				// different ARU IDs, the last row returned wins.
				while (rs.next())
				{
					currentARU_ID = rs.getString(1);
				}
			}
		}
		catch (Exception se)
		{
			// Errors are swallowed, and whatever value was read before the failure, possibly null,
			// is returned.
			mOutPrintStream.println("Error in ARU ID details. Check OMS logs for more details.");
			s_log.severe("Error in ARU ID home details." + se.getMessage(), new Object[0]);
			return currentARU_ID;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return currentARU_ID;
	}

	/**
	 * Counts the database, pdb and listener targets associated with the given oracle home.
	 */
	private int getCountAssocTargetsForHome(String homeName) throws ProcedureException
	{
		// Counts only database, RAC database, PDB and listener targets whose association points at
		// the named home; a count of 0 means none of these are tied to it.
		String query = " SELECT count(assoct.TARGET_NAME)assocTgtName \n         FROM MGMT$TARGET_ASSOCIATIONS Assoc,   \n         MGMT$TARGET assoct,  MGMT$TARGET t   \n         WHERE ASSOC_TARGET_NAME = t.TARGET_NAME   \n         AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME    \n         AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE   \n         AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n          AND Assoc.SOURCE_TARGET_TYPE  IN ('oracle_database','rac_database','oracle_pdb','oracle_listener') \n          AND t.target_name = ? ";
		int countAssocTgts = 0;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, homeName);
			rset = stmt.executeQuery();
			// A count query always returns one row, so zero stays the default only when that row
			// is missing.
			if (rset.next())
			{
				countAssocTgts = rset.getInt(1);
			}
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		}
		catch (SQLException se)
		{
			s_log.severe("Unable to get Oracle Home details for " + homeName, new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return countAssocTgts;
	}

	/**
	 * Splits a comma separated list of "patchId:releaseId:platformId:languageId" entries.
	 * A missing platform id falls back to the target ARU ID, a missing language id to "0".
	 */
	private List<String[]> extractPatchTargetEntries(String properties) throws PatchCLIException
	{
		List<String[]> patchTargetEntries = new ArrayList<>();
		// An empty input gives one empty entry, which fails with "Patch Id cannot be null".
		String[] propertyStrings = properties.split(",");
		for (int i = 0; i < propertyStrings.length; i++)
		{
			String curLine = propertyStrings[i];
			// The split happens before the null check; array elements from split are never null,
			// so the check always passes.
			String[] patchDetails = curLine.split(":");
			if (curLine != null)
			{
				String patchId = patchDetails[0];
				String releaseId = null;
				String languageId = null;
				String platformId = null;
				if (patchDetails.length > 1)
				{
					releaseId = patchDetails[1];
				}
				if (patchDetails.length > 2)
				{
					platformId = patchDetails[2];
				}
				if (patchDetails.length > 3)
				{
					languageId = patchDetails[3];
				}
				if (isNullOrEmpty(patchId))
				{
					mOutPrintStream.println("\n Patch Id cannot be null");
					throw new PatchCLIException("Patch Id cannot be null");
				}
				// Example: "1234:5678" has no platform part, so the platform becomes targetAruId
				// and the language becomes "0", giving {1234, 5678, targetAruId, 0}.
				if (isNullOrEmpty(platformId))
				{
					if (isNullOrEmpty(targetAruId))
					{
						mOutPrintStream.println("Target ARU Id cannot be null. Please provide the Platofrm ID in the patch details\n");
						throw new PatchCLIException("Target ARU Id cannot be null. Please provide the Platofrm ID in the patch details\n");
					}
					platformId = targetAruId;
				}
				if (isNullOrEmpty(languageId))
				{
					languageId = "0";
				}
				String[] patchTargetEntry = {patchId, releaseId, platformId, languageId};
				patchTargetEntries.add(patchTargetEntry);
			}
		}
		return patchTargetEntries;
	}

	private String buildPatchTargetEntries(Patch patch, int ctr, String patch_list) throws PatchCLIException
	{
		new StringBuilder().append("patch.").append(ctr).append(".").append("patch_id").toString();
		new StringBuilder().append("patch.").append(ctr).append(".").append("release_id").toString();
		new StringBuilder().append("patch.").append(ctr).append(".").append("platform_id").toString();
		new StringBuilder().append("patch.").append(ctr).append(".").append("language_id").toString();
		patch.getPatchID();
		patch.getReleaseID();
		patch.getPlatformID();
		patch.getLanguageID();
		return patch_list;
	}

	/**
	 * Parses space separated "name=value" pairs into a map, skipping comments and empty entries.
	 * Invalid or duplicate property names raise a PatchCLIException.
	 */
	public Map<String, String> validatePatchList(String properties) throws PatchCLIException
	{
		if (properties != null && !properties.isEmpty())
		{
			Map<String, String> nameValueMap = null;
			// Pairs are separated by single spaces, so a value cannot contain a space; consecutive
			// spaces produce empty tokens, which are skipped as empty lines.
			String[] propertyStrings = properties.split(" ");
			if (propertyStrings != null && propertyStrings.length > 0)
			{
				for (int i = 0; i < propertyStrings.length; i++)
				{
					String curLine = propertyStrings[i];
					if (s_log.isFineEnabled())
					{
						s_log.fine("The current line is : " + curLine);
					}
					if (curLine != null && !curLine.isEmpty())
					{
						curLine = curLine.trim();
					}
					if (curLine != null && !curLine.isEmpty())
					{
						if (!curLine.startsWith("#"))
						{
							if (s_log.isFineEnabled())
							{
								s_log.fine("It is NOT a comment line");
							}
							String[] nvPair = curLine.split("=", 2);
							// Fails only when there is no "=" at all. A line ending in "=" is
							// accepted; with the limit of 2 it splits into a name and an empty
							// value.
							if (nvPair == null || nvPair.length != 2
									&& (nvPair.length != 1 || '=' != curLine.charAt(curLine.length() - 1)))
							{
								PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
										"INVALID_PROPERTY_LINE_ERROR", new Object[]{Integer.valueOf(i + 1)},
										"INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
										"INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
								throw new PatchCLIException(error);
							}
							String name = nvPair[0];
							String value = null;
							if (nvPair.length == 2)
							{
								value = nvPair[1];
							}
							if (s_log.isFineEnabled())
							{
								s_log.fine("Name value pair is : " + name + " := " + value);
							}
							// A token starting with "=" has an empty name and is silently dropped.
							if (name != null && !name.isEmpty())
							{
								name = name.trim();
								if (!checkIfPropertyNameIsValid(name))
								{
									PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
											"INVALID_PROPERTY_LINE_ERROR", new Object[]{Integer.valueOf(i + 1)},
											"INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[]{name},
											"INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);
									throw new PatchCLIException(error);
								}
								if (value != null && !value.isEmpty())
								{
									value = value.trim();
								}
								if (nameValueMap == null)
								{
									nameValueMap = new HashMap<>();
								}
								// Duplicate names are rejected, not overwritten; the error reports
								// the earlier value.
								if (nameValueMap.containsKey(name))
								{
									PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
									Object[] argsForErrorDesc = new Object[2];
									Object[] argsForActionMsg = new Object[1];
									argsForErrorDesc[0] = name;
									argsForErrorDesc[1] = nameValueMap.get(name);
									argsForActionMsg[0] = name;
									PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc,
											argsForErrorDesc, argsForActionMsg);
									throw new PatchCLIException(cliException);
								}
								nameValueMap.put(name, value);
							}
						}
						else if (s_log.isFineEnabled())
						{
							s_log.fine("It is a comment line!");
						}
					}
					else if (s_log.isFineEnabled())
					{
						s_log.fine("It is a empty line!");
					}
				}
			}
			// Null is returned when the input holds only comments or empty tokens, whereas an
			// empty or null input gives an empty map.
			return nameValueMap;
		}
		return Collections.emptyMap();
	}

	/**
	 * Checks that every patch index has either all four properties or none of them.
	 */
	private boolean validatePatchTargetEntries(Map<String, String> propMap) throws PatchCLIException
	{
		int maxPatchIndex = getTargetPatchMapNumber(propMap);
		int i = 0;
		while (i <= maxPatchIndex)
		{
			String patchIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("patch_id")
					.toString();
			String releaseIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("release_id")
					.toString();
			String platformIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("platform_id")
					.toString();
			String languageIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("language_id")
					.toString();
			String patchId = getPropValue(propMap, patchIdPropName);
			String releaseId = getPropValue(propMap, releaseIdPropName);
			String platformId = getPropValue(propMap, platformIdPropName);
			String languageId = getPropValue(propMap, languageIdPropName);
			// Each index from 0 to the highest index must have all four of patch_id, release_id,
			// platform_id and language_id, or none of them; gaps with none are allowed.
			if (patchId != null && releaseId != null && platformId != null && languageId != null
					|| patchId == null && releaseId == null && platformId == null && languageId == null)
			{
				i++;
				continue;
			}
			PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
			Object[] args = {i};
			PatchCLIError cliException = PatchCLIError.valueOf(errorCode, args, args, args);
			mOutPrintStream.println("PatchId=" + patchId + " releaseId=" + releaseId + " platformId=" + platformId
					+ "languageId=" + languageId + "\n");
			mOutPrintStream.println("Exception occurred while validating patch target entries. "
					+ cliException.getCauseID());
			// Fails on the first incomplete index after printing its values, so later indexes are
			// not checked.
			throw new PatchCLIException(cliException);
		}
		return true;
	}

    /**
     * Splits the given CDBs into eligible and ineligible sets, derives their Oracle homes, prints
     * both sets as tables, then submits the procedure. Returns false on any validation, lookup or
     * submission failure and true otherwise, including when nothing was submitted.
     */
    private boolean cleanupCdbsAndHomes(final List<String> cdbTargetGuids, final String targetType, final List<EMCLIVerbArgumentDefinition> args,
            final int lineageLength, Properties props)
            throws ProcedureException, SQLException {

        String workDir = getArgValue(args, "workDir");
        // workDir is checked before anything else, so a missing value stops the verb before any
        // database or lineage work is done.
        if (workDir == null || workDir.isEmpty()) {
            mOutPrintStream.println("workDir parameter cannot be empty. Unable to submit deployment procedure.");
            return false;
        }
        String host = "";
        String hostHomeDetails = "";
        String deployType = "";
        String procedureNamePrefix = getArgValue(args, "procedure_name_prefix");
        // Boolean.valueOf yields false for a missing or non-"true" value, so force and reportOnly
        // are off unless explicitly set to true.
        boolean forceFlag = Boolean.valueOf((getArgValue(args, "force")));
        boolean reportOnly = Boolean.valueOf(getArgValue(args, "reportOnly"));
        String preScriptURN = props.getProperty("CUSTOM_PRE_SCRIPTS_URN");
        String postScriptURN = props.getProperty("CUSTOM_POST_SCRIPTS_URN");
        String runPreScriptAsRoot = props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
        String runPostScriptAsRoot = props.getProperty("RUN_POST_SCRIPT_AS_ROOT");
        Connection con = null;
        // Connection used for the lineage, home and association lookups; the procedure itself is
        // submitted through the conn field.
        try {
            con = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (Exception e) {
            s_log.severe("Error While getting the connection\n" + e.getMessage());
            return false;
        }
        LinkedList<OracleHomeTarget> eligibleHomes = null;
        LinkedList<OracleHomeTarget> inEligibleHomes = null;
        List<String> eligibleHomeNames = null;
        String commaSepratedCdbName = null;
        String commaSepratedCdbGuid = null;
        String commaSepratedOhName = null;
        String commaSepratedOhGuid = null;
        String normalCred = getArgValue(args, "normal_credential");
        String privCred = getArgValue(args, "privilege_credential");
        String databaseCred = getArgValue(args, "database_credential");

        // All three credentials are required and each must pass validateCredentials, described to
        // the user as "<Credential name>:<Credential Owner>".
        if (isNullOrEmpty(normalCred) || isNullOrEmpty(privCred) || isNullOrEmpty(databaseCred)) {

            mOutPrintStream.println("Unable to get credentials");
            return false;
        }

        if (!validateCredentials(normalCred))
        {
            mOutPrintStream.println("Invalid credential format for normal credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
            return false;
        }
        if (!validateCredentials(privCred))
        {
            mOutPrintStream.println("Invalid credential format for privilege credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
            return false;
        }
        if (!validateCredentials(databaseCred))
        {
            mOutPrintStream.println("Invalid credential format for database credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
            return false;
        }
        HashMap<CdbTarget, CdbTarget> map = new HashMap<>();
        FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), mConnection, mOutPrintStream);
        // The lineage table and chains are built before targetType and the GUID list are checked,
        // so that lineage work runs even when the call then fails on input.
        map = opExecutor.buildCdbLineageTable();
        LinkedList<LinkedList<CdbTarget>> returnVal = opExecutor.cdbTargetLineage(map);
        LinkedList<CdbTarget> tmpTgts = null;
        LinkedList<String> tgts = new LinkedList<>();
        List<String> eligibleCdbTargetNames = new ArrayList<>();
        List<String> inEligibleCdbTargetNames = new ArrayList<>();
        if (targetType == null){
            mOutPrintStream.println("Invalid target type provided.");
            return false;
        }
        if (cdbTargetGuids == null || cdbTargetGuids.isEmpty()) {
            mOutPrintStream.println("CDB target Guid list is empty..");
            return false;
        }
        tgts = new LinkedList<>(cdbTargetGuids);
        // Element 0 holds the eligible CDBs and element 1 the ineligible ones; lineageLength is
        // passed through to decide eligibility.
        LinkedList<LinkedList<CdbTarget>> outputs = opExecutor.getEligibleCdbsForCleanup(tgts, returnVal, lineageLength);
        LinkedList<CdbTarget> eligibleCdbTargets = outputs.get(0);
        LinkedList<CdbTarget> inEligibleCdbTargets = outputs.get(1);
        CdbTarget cdbTarget;
        // With force, every ineligible CDB is moved into the eligible list, so the ineligible list
        // ends up holding only null entries.
        if (forceFlag)
        {
            mOutPrintStream.println("Forcefully deleting CDB(s) even though it has some associated PDBs, since -force flag is enabled..");
            for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++)
            {
                cdbTarget = inEligibleCdbTargets.get(i);
                if (cdbTarget != null)
                {
                    eligibleCdbTargets.add(cdbTarget);
                    inEligibleCdbTargets.remove(cdbTarget);
                    // the list shifted left; stay on the same index
                    i--;
                }
            }
        }
        else
        {
            // Without force, a CDB moves to the ineligible list only if it has a successor in the
            // lineage and is also in the eligible list. Entries appended here are revisited by
            // this loop, since the size is read on each pass.
            for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++)
            {
                cdbTarget = inEligibleCdbTargets.get(i);
                if (cdbTarget != null)
                {
                    String successorCdbGuid = getHomeFromLineage(con, cdbTarget.getCdbTargetGuid(), "succ");
                    if ((successorCdbGuid != null) && (!successorCdbGuid.isEmpty()) && (eligibleCdbTargets != null) && (eligibleCdbTargets.contains(cdbTarget)))
                    {
                        eligibleCdbTargets.remove(cdbTarget);
                        inEligibleCdbTargets.add(cdbTarget);
                    }
                }
            }
        }
        for (int i = 0; (eligibleCdbTargets != null) && (i < eligibleCdbTargets.size()); i++) {
            if (eligibleCdbTargets.get(i) != null) {
                eligibleCdbTargetNames.add(eligibleCdbTargets.get(i).getCdbTargetName());
            }
        }
        for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++) {
            if (inEligibleCdbTargets.get(i) != null) {
                inEligibleCdbTargetNames.add(inEligibleCdbTargets.get(i).getCdbTargetName());
            }
        }
        // Pass 0 prints the ineligible CDBs and pass 1 the eligible ones; only pass 1 builds the
        // comma-separated name and GUID lists sent to the procedure.
        for (int k = 0; k < 2; k++)
        {
            LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<>();
            LinkedList<String> serialNo = new LinkedList<>();
            LinkedList<String> cdbTargetGuid = new LinkedList<>();
            LinkedList<String> cdbTargetName = new LinkedList<>();
            LinkedList<String> hostName = new LinkedList<>();
            LinkedList<String> path = new LinkedList<>();
            LinkedList<String> noOfassociatedPdbs = new LinkedList<>();
            if (k == 0) {
                tmpTgts = inEligibleCdbTargets;
            } else {
                tmpTgts = eligibleCdbTargets;
            }
            for (int j = 0; (tmpTgts != null) && (j < tmpTgts.size()); j++)
            {
                CdbTarget tgt = tmpTgts.get(j);
                // Serial numbers start at 1 within each table, e.g. three CDBs give "1", "2", "3".
                serialNo.add(new Integer(j + 1).toString());
                cdbTargetGuid.add(tgt.getCdbTargetGuid());
                cdbTargetName.add(tgt.getCdbTargetName());
                hostName.add(tgt.getHostName());
                path.add(tgt.getPath());
                // The PDB count is added only when the CDB has an associated PDB list, so this
                // column can be shorter than the others.
                if (tgt.getAssociatedPdbTarget() != null) {
                    noOfassociatedPdbs.add(new Integer(tgt.getAssociatedPdbTarget().size()).toString());
                }
                if (k == 0) {
                    continue;
                }
                // The first target starts the list and later ones are appended with a comma, e.g.
                // "cdb1" then "cdb1,cdb2"; the GUID list keeps the same order.
                if (commaSepratedCdbName == null)
                {
                    commaSepratedCdbName = tgt.getCdbTargetName();
                    commaSepratedCdbGuid = tgt.getCdbTargetGuid();
                }
                else
                {
                    commaSepratedCdbName = commaSepratedCdbName + "," + tgt.getCdbTargetName();
                    commaSepratedCdbGuid = commaSepratedCdbGuid + "," + tgt.getCdbTargetGuid();
                }
            }
            // A table is printed only when it has rows, so an empty group prints no heading
            // either.
            if (serialNo.size() > 0)
            {
                table.put("No.", serialNo);
                table.put("CDB GUID", cdbTargetGuid);
                table.put("CDB Name", cdbTargetName);
                table.put("Host Name", hostName);
                table.put("Home Location", path);
                table.put("No. of associated PDBs", noOfassociatedPdbs);
                if (k == 0) {
                    mOutPrintStream.println("The following CDBs are candidate for removal by policy. However, they CANNOT BE DELETED since one or more PDBs are running on these CDBs. It is strongly recommended to update the databases to the newer version.");
                } else {
                    mOutPrintStream.println("The following CDBs are chosen for removal by policy.");
                }
                TablePrinter.printTableFromMap(table, this.tableLength.intValue(), this.mOutPrintStream);
            }
        }
        if (((eligibleCdbTargets == null) || (eligibleCdbTargets.size() == 0)) && ((inEligibleCdbTargets == null) || (inEligibleCdbTargets.size() == 0))) {
            this.mOutPrintStream.println("No eligible/ineligible CDB targets found for cleanup.");
        }
        List<String> eligibleOracleHomeGuids = new LinkedList<>();
        List<String> inEligibleOracleHomeGuids = new LinkedList<>();
        LinkedList<OracleHomeTarget> tmpHomeTgts = null;
        String ohGuid;
        // For single-instance databases, each eligible CDB contributes its own home. If it also
        // has rac_database subscriptions, the cluster homes associated with that home are added as
        // well, skipping empty entries.
        if ((targetType != null) && ("oracle_database".equalsIgnoreCase(targetType)))
        {
            deployType = "SIDB";
            for (int i = 0; (eligibleCdbTargets != null) && (i < eligibleCdbTargets.size()); i++)
            {
                if (eligibleCdbTargets.get(i) != null)
                {
                    String databaseTargetGuid = eligibleCdbTargets.get(i).getCdbTargetGuid();
                    List<GISubscriptionObject> subs = this.mGIManager.getTargetSubscriptions(databaseTargetGuid, "rac_database");
                    ohGuid = getOracleHomeGuid(this.mConnection, eligibleCdbTargets.get(i).getCdbTargetName(), targetType);
                    eligibleOracleHomeGuids.add(ohGuid);
                    if ((subs != null) && (subs.size() > 0))
                    {
                        String assocOhGHuids = this.mGIManager.getAssociateClusterOracleHomes(ohGuid);
                        List<String> guidList = explodeString(assocOhGHuids, ",");
                        for (String guid : guidList)
                        {
                            if (!isNullOrEmpty(guid)) {
                                eligibleOracleHomeGuids.add(guid);
                            }
                        }
                    }
                }
            }
            for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++)
            {
                if (inEligibleCdbTargets.get(i) != null)
                {
                    ohGuid = getOracleHomeGuid(this.mConnection, inEligibleCdbTargets.get(i).getCdbTargetName(), targetType);

                    inEligibleOracleHomeGuids.add(ohGuid);
                }
            }
        }
        else if ((targetType != null) && ("rac_database".equalsIgnoreCase(targetType)))
        {
            mOutPrintStream.println("Processing cleanup Real Application Clusters software.");
            LinkedList<String> eligibleRacTargets = new LinkedList<>();
            for (int i = 0; (eligibleCdbTargets != null) && (i < eligibleCdbTargets.size()); i++) {
                if (eligibleCdbTargets.get(i) != null)
                {
                    String cdbTargetName = eligibleCdbTargets.get(i).getCdbTargetName();
                    if (cdbTargetName != null) {
                        eligibleRacTargets.add(cdbTargetName);
                    }
                }
            }
            eligibleOracleHomeGuids = getAllRacHomeTargets(eligibleRacTargets);

            LinkedList<String> inEligibleRacTargets = new LinkedList<>();
            for (int i = 0; (inEligibleCdbTargets != null) && (i < inEligibleCdbTargets.size()); i++) {
                if (inEligibleCdbTargets.get(i) != null)
                {
                    String cdbTargetName = inEligibleCdbTargets.get(i).getCdbTargetName();
                    if (cdbTargetName != null) {
                        inEligibleRacTargets.add(cdbTargetName);
                    }
                }
            }
            inEligibleOracleHomeGuids = getAllRacHomeTargets(inEligibleRacTargets);

            HashSet<String> inEligibleCluster = new HashSet<>();

            // Collects the clusters of hosts that carry ineligible homes; hosts with no known
            // cluster are ignored.
            for (int i = 0; i < inEligibleOracleHomeGuids.size(); i++)
            {
                String temp = inEligibleOracleHomeGuids.get(i);
                String hostName = getHostNameForGuid(this.mConnection, temp);
                if (hostName != null)
                {
                    String targetCluster = getClusterContains(hostName);
                    if ((targetCluster != null) && (!targetCluster.isEmpty())) {
                        inEligibleCluster.add(targetCluster);
                    }
                }
            }
            LinkedList<String> removeList = new LinkedList<>();
            for (int j = 0; j < eligibleOracleHomeGuids.size(); j++)
            {
                String temp = eligibleOracleHomeGuids.get(j);
                String hostName = getHostNameForGuid(this.mConnection, temp);
                if (hostName != null)
                {
                    String eligibleTargetCluster = getClusterContains(hostName);
                    if (((eligibleTargetCluster != null) && (!eligibleTargetCluster.isEmpty())) && inEligibleCluster.contains(eligibleTargetCluster))
                    {
                        removeList.add(temp);
                    }
                }
            }
            // Moving is done in a second pass so that eligibleOracleHomeGuids is not changed while
            // it is being scanned.
            for (int r = 0; r < removeList.size(); r++)
            {
                String removeTgt = removeList.get(r);

                inEligibleOracleHomeGuids.add(removeTgt);
                eligibleOracleHomeGuids.remove(removeTgt);
            }
        }
        eligibleHomes = new LinkedList<>();
        inEligibleHomes = new LinkedList<>();
        // The set removes duplicate GUIDs, e.g. a cluster home reached through two CDBs, so each
        // home is checked once. Iteration order is that of the HashSet.
        Set<String> eligibleOracleHomeGuidsSet = new HashSet<>(eligibleOracleHomeGuids);
        Set<String> inEligibleMsgString = new HashSet<>();
        Iterator<String> eligibleItr = eligibleOracleHomeGuidsSet.iterator();

        LinkedList<String> assocTargets = null;

        while (eligibleItr.hasNext())
        {
            ohGuid = eligibleItr.next();
            String predecessor = "";
            String successor = "";

            boolean inEligibleFlag = false;
            OracleHomeTarget home = getOracleHomeDetails(con, null, ohGuid);
            if ((home != null) && (!isNullOrEmpty(home.getOhGuid())))
            {
                predecessor = getHomeFromLineage(con, home.getOhGuid(), "pred");
                successor = getHomeFromLineage(con, home.getOhGuid(), "succ");
                s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");
                // A home is blocked by lineage only when it has both a predecessor and a
                // successor, and force removes that block. Associated targets below can still
                // block it.
                if ((isNullOrEmpty(predecessor)) || (isNullOrEmpty(successor)) || (forceFlag))
                {
                    inEligibleFlag = false;
                }
                else
                {
                    inEligibleFlag = true;
                    inEligibleMsgString.add("\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.");
                }
                // For RAC, associated instance targets are mapped to their RAC database names so
                // they can be compared with the eligible CDB names.
                assocTargets = getAssocTargetsForHome(con, home.getOhTargetName(), true);
                if (targetType.equalsIgnoreCase("rac_database"))
                {
                    LinkedList<String> assocTgtForHomeTemp = new LinkedList<>();
                    for (String assocTarget : assocTargets) {
                        if (assocTarget != null)
                        {
                            String racDbName = getDBInstanceAssoRACName(con, assocTarget, "oracle_database");
                            if (racDbName != null) {
                                assocTgtForHomeTemp.add(racDbName);
                            }
                        }
                    }
                    assocTargets = assocTgtForHomeTemp;
                }
                // Databases being cleaned up in this run do not count against their home; any
                // other associated target makes the home ineligible.
                assocTargets.removeAll(eligibleCdbTargetNames);
                if ((assocTargets != null) && (assocTargets.size() > 0))
                {
                    inEligibleFlag = true;
                    home.setAssociatedTargetGuid(assocTargets);
                    inEligibleMsgString.add("\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.");
                    s_log.info("DEBUG: Targets [" + implodeList(assocTargets, ",") + "] associated with oracle home" + home.getOhTargetName());
                }
                if (inEligibleFlag) {
                    inEligibleHomes.add(home);
                } else {
                    s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
                    eligibleHomes.add(home);
                }
            }
           else
            {
                this.mOutPrintStream.println("Couldn't find the target " + (home != null ? home.getOhTargetName() : ohGuid) + " in EM");
                return false;
            }
        }
        // Homes of ineligible CDBs are always listed as ineligible; homes whose details have no
        // GUID are skipped.
        Set<String> inEligibleOracleHomeGuidsSet = new HashSet<>(inEligibleOracleHomeGuids);
        Iterator<String> inEligibleItr = inEligibleOracleHomeGuidsSet.iterator();
        while (inEligibleItr.hasNext())
        {
            ohGuid = inEligibleItr.next();

            OracleHomeTarget home = getOracleHomeDetails(con, null, ohGuid);

            LinkedList<String> associatedTargets = null;
            // home is dereferenced here before the null check further down, so that check only
            // takes effect for a home whose GUID is empty.
            associatedTargets = getAssocTargetsForHome(con, home.getOhTargetName(), true);
            if (targetType.equalsIgnoreCase("rac_database"))
            {
                LinkedList<String> assocTgtForHomeTemp = new LinkedList<>();
                for (String assocTarget : associatedTargets) {
                    if (assocTarget != null)
                    {
                        String racDbName = getDBInstanceAssoRACName(con, assocTarget, "oracle_database");
                        if (racDbName != null) {
                            assocTgtForHomeTemp.add(racDbName);
                        }
                    }
                }
                associatedTargets = assocTgtForHomeTemp;
            }
            if ((associatedTargets != null) && (associatedTargets.size() > 0))
            {
                home.setAssociatedTargetGuid(associatedTargets);
            }
            if ((home == null) || (isNullOrEmpty(home.getOhGuid()))) {
                continue;
            }
            inEligibleHomes.add(home);
            inEligibleMsgString.add("\n Oracle Home of ineligible CDB cannot be deleted.");
        }
        // A home with RAC peer homes stays eligible only if every peer is itself in the eligible
        // list. The name list is built once from the eligible homes before any are removed.
        if (eligibleHomes != null)
        {
            LinkedList<OracleHomeTarget> removeList = new LinkedList<>();
            for (OracleHomeTarget oracleHome : eligibleHomes)
            {
                List<String> associatedHomesForRAC = getAssocHomeforRAC(con, oracleHome.getHostName(), oracleHome.getPath());
                if ((associatedHomesForRAC != null) && (associatedHomesForRAC.size() > 0))
                {
                    if (eligibleHomeNames == null)
                    {
                        eligibleHomeNames = new ArrayList<>();
                        for (OracleHomeTarget eligibleHome : eligibleHomes) {
                            eligibleHomeNames.add(eligibleHome.getOhTargetName());
                        }
                    }
                    associatedHomesForRAC.removeAll(eligibleHomeNames);
                    if (associatedHomesForRAC.size() > 0)
                    {
                        removeList.add(oracleHome);
                        inEligibleMsgString.add("\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup");
                    }
                }
            }
            // Removal is deferred until after the loop so that eligibleHomes is not modified while
            // it is being iterated.
            eligibleHomes.removeAll(removeList);
            inEligibleHomes.addAll(removeList);
        }
        // Same two-pass layout as the CDB tables. Pass 1 also builds the home name and GUID lists
        // and the "host:path;" details, e.g. "h1:/u01/a;h2:/u01/b;". host ends up holding the last
        // eligible home's host.
        for (int k = 0; k < 2; k++)
        {
            LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<>();
            LinkedList<String> serialNo = new LinkedList<>();
            LinkedList<String> hostList = new LinkedList<>();
            LinkedList<String> path = new LinkedList<>();
            LinkedList<String> ohTarget = new LinkedList<>();
            LinkedList<String> noOfAssociatedTgt = new LinkedList<>();
            if (k == 0) {
                tmpHomeTgts = inEligibleHomes;
            } else {
                tmpHomeTgts = eligibleHomes;
            }
            for (int j = 0; j < tmpHomeTgts.size(); j++)
            {
                OracleHomeTarget tgt = tmpHomeTgts.get(j);
                serialNo.add(new Integer(j + 1).toString());
                hostList.add(tgt.getHostName());
                path.add(tgt.getPath());
                ohTarget.add(tgt.getOhTargetName());
                if (tgt.getAssociatedTargetGuid() != null) {
                    noOfAssociatedTgt.add(new Integer(tgt.getAssociatedTargetGuid().size()).toString());
                }
                if (k == 0) {
                    continue;
                }
                if (commaSepratedOhName == null)
                {
                    commaSepratedOhName = tgt.getOhTargetName();
                    commaSepratedOhGuid = tgt.getOhGuid();
                }
                else
                {
                    commaSepratedOhName = commaSepratedOhName + "," + tgt.getOhTargetName();
                    commaSepratedOhGuid = commaSepratedOhGuid + "," + tgt.getOhGuid();
                }
                hostHomeDetails = hostHomeDetails + tgt.getHostName() + ":" + tgt.getPath() + ";";
                host = tgt.getHostName();
            }
            if (serialNo.size() > 0)
            {
                table.put("No.", serialNo);
                table.put("Host", hostList);
                table.put("Oracle Home", path);
                table.put("Target Name", ohTarget);
                table.put("No. of associated database targets", noOfAssociatedTgt);
                if (k == 0) {
                    // Each distinct ineligibility reason is printed once because the messages are
                    // held in a set; their order is not fixed.
                    this.mOutPrintStream.println("The following Oracle homes CANNOT BE DELETED Because of the below reason(s)." + implodeList(new ArrayList<>(inEligibleMsgString), ""));
                } else {
                    this.mOutPrintStream.println("The following Oracle homes are candidate for removal.");
                }
                TablePrinter.printTableFromMap(table, this.tableLength.intValue(), this.mOutPrintStream);
            }
        }
        // The procedure is submitted only when not in report mode and at least one CDB is
        // eligible. If no home is eligible, the home lists passed are null.
        if ((!reportOnly) && (eligibleCdbTargets != null) && (eligibleCdbTargets.size() > 0)) {
            try
            {
                // Uses the conn field, not the connection obtained above.
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(this.conn);
                ProcedureManager procMgr = factory.getManager();

                Procedure createProc = procMgr.getLatestProcedureByName("CleanupCdbsAndHomes");
                ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                ConfigData configData = procConfig.getConfigData();
                this.mOutPrintStream.println("Cleaning up targets " + commaSepratedCdbName + ".");
                writeScalarVariableValue(configData, "DATABASE_TARGET_LIST", commaSepratedCdbGuid);
                writeScalarVariableValue(configData, "DATABASE_TARGET_NAME_LIST", commaSepratedCdbName);
                writeScalarVariableValue(configData, "DATABASE_TARGET_TYPE", targetType);
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhGuid);
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_NAME_LIST", commaSepratedOhName);
                writeScalarVariableValue(configData, "WORK_DIR_LOCATION", workDir);
                writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred);
                writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred);
                writeScalarVariableValue(configData, "DB_CREDS_NAME", databaseCred);
                writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType);
                writeScalarVariableValue(configData, "DELETE_INSTANCES", "true");
                writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true");
                writeScalarVariableValue(configData, "DELETE_LISTENERS", "false");
                writeScalarVariableValue(configData, "DELETE_ALL", "false");
                writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid);
                writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN);
                writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN);
                writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot);
                writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot);
                writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP");
                writeScalarVariableValue(configData, "SOURCE_HOST", host);
                writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails);
                writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag));

                // The instance name is derived from the given prefix, or from
                // "CLEANUP_SOFTWARE__CDB" when no prefix is given.
                String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName(isNullOrEmpty(procedureNamePrefix) ? "CLEANUP_SOFTWARE__CDB" : procedureNamePrefix));

                factory = ProcedureManagerFactory.instance(this.conn);

                ProcedureExecutionManager pem = factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                // The first execution of the submission supplies the GUID shown in both the
                // monitoring command and the link.
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                String execGUID = execInfo.getGUID();
                this.mOutPrintStream.println("Cleanup Operation can be monitored using:");

                this.mOutPrintStream.println("EMCLI:");

                this.mOutPrintStream.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");

                // When EM_HOST or EM_PORT is not set, the printed link shows placeholders for the
                // user to fill in.
                String emHostName = System.getenv("EM_HOST");
                String emPort = System.getenv("EM_PORT");
                if ((emHostName == null) || (emHostName.isEmpty())) {
                    emHostName = "<EM Host>";
                }
                if ((emPort == null) || (emPort.isEmpty())) {
                    emPort = "<EM Port>";
                }
                this.mOutPrintStream.println("Browser:\n  https://" + emHostName + ":" + emPort + "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n");
            }
            catch (Exception e)
            {
                s_log.severe("Error while submitting the Procedure \n" + e.getMessage());
                return false;
            }
        }
        return true;
    }

  /**
   * Returns hash map containing CdbTargetName and CdbInstance for PDBs
   * @param conn
   * @param targetNameList
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static HashMap<String, ManageableEntity> getCDBsForPDBs(Connection conn, List<String> targetNameList, String targetType) throws SQLException
  {
    String cdbTargetGuid = null;
    String cdbTargetName = null;
    String cdbTargetType = null;
    
    HashMap<String, ManageableEntity> targetCdbMap = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;
    List<String> cdbGuidList = new ArrayList<String>();
    if (targetNameList != null && targetNameList.size() > 0)
    {
      meArray = new ManageableEntity[targetNameList.size()];
      for (int i = 0; i < targetNameList.size(); i++)
      {
        ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
        meArray[i] = meObj;
      }
    }
    else
    {
      // An empty or null name list returns null rather than an empty map, so callers must check
      // for null.
      return targetCdbMap;
    }
    
    targetCdbMap = new HashMap<String, ManageableEntity>();
    try
    {
      // The statement is cast to OraclePreparedStatement because JDBCUtil.setArray binds the
      // target list as a MGMT_TARGET_ARRAY collection; the IN subquery then matches each (type,
      // name) pair, and UNIQUE keeps one row per CDB when several listed PDBs share it.
      stmt = (OraclePreparedStatement) conn
        .prepareStatement("SELECT UNIQUE srct.target_guid, srct.target_name, srct.target_type FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct WHERE assoc.source_me_guid = srct.target_guid AND tgt.target_type = 'oracle_pdb' AND assoc.assoc_type = 'app_composite_contains' AND assoc.dest_me_guid = tgt.target_guid AND (tgt.target_type, tgt.target_name) IN  (SELECT /* cardinality (ee 10) */ target_type, target_name FROM TABLE(CAST(? AS mgmt_target_array)) ee)");
      // meArray is never empty here, so getTargetsARRAY never returns null for this bind.
      JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY",
                        getTargetsARRAY(conn, meArray));
      rset = stmt.executeQuery();
      while (rset.next())
      {
        cdbTargetGuid = rset.getString(1);
        cdbTargetName = rset.getString(2);
        cdbTargetType = rset.getString(3);
        ManageableEntity cdbEntity = new ManageableEntity(cdbTargetType,
                                                          cdbTargetName);
        cdbEntity.setEntityGuid(cdbTargetGuid);
        // Keyed by CDB name, so PDBs belonging to the same CDB collapse into one entry; the map
        // holds CDBs, not one entry per PDB.
        targetCdbMap.put(cdbTargetName, cdbEntity);
      }
    } 
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
    
    return targetCdbMap;
}

/**
   * @param conn
   * @param entities
   * @return ARRAY
   * @throws SQLException
   */
  private static STRUCT[] getTargetsARRAY(Connection conn, ManageableEntity[] entities)
    throws SQLException
  {
    // Null is returned for null or empty input, and the caller must not bind it as an array.
    if ((entities == null) || (entities.length == 0))
    {
      return null;
    }
    STRUCT[] objs = null;
    objs = new STRUCT[entities.length];
    for (int i = 0; i < entities.length; i++)
    {
      // Attribute order is name then type, which must match the MGMT_TARGET_OBJ definition; the
      // query reads target_type, target_name from it by name.
      objs[i] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ",
                                   new Object[] { entities[i].getName(),
                                     entities[i].getType() });
    }
    return objs;
}

/**
   * Checks if all CDBs are of same category
   * @param targetCdbMap
   * @return
   */
  private static boolean checkCdbHomogenity(HashMap<String, ManageableEntity> targetCdbMap)
  {
    boolean isCdbHomogenius = true;
    String targetType = null;
    String newTargetType = null;
    // A null or empty map counts as homogeneous and returns true.
    if (targetCdbMap != null && targetCdbMap.size() > 0)
    {
      for (String i : targetCdbMap.keySet())
      {
        ManageableEntity me = (targetCdbMap.get(i));      
        if (me != null)
        {
          newTargetType = me.getType();
          /* The first CDB's type is the reference for the others */
          if (targetType == null)
          {
            targetType = newTargetType;
          }
          else if (!targetType.equalsIgnoreCase(newTargetType))
          {
            isCdbHomogenius = false;
          }
        }
      }
    }
    return isCdbHomogenius;
  }

  /**
   * Returns hostname for passed oracle home guid
   * @param conn
   * @param oracleHomeGuid
   * @return
   * @throws ProcedureException
   */
  private String getHostNameForGuid(Connection conn, String oracleHomeGuid) throws ProcedureException
  {
    String hostname = null;

    String query = "select host_name from MGMT$TARGET mt where mt.TARGET_GUID=?";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, oracleHomeGuid);
      rset = stmt.executeQuery();
      // If the guid matches several rows, the last host name read wins; no match returns null.
      while (rset.next())
      {
        hostname = rset.getString(1);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Unable to get all hostname for the target.", new Object[]
        { se.getMessage() });
      // The SQL error is logged and rethrown as ProcedureException so callers only handle the
      // procedure exception type.
      throw new ProcedureException(se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
    return hostname;
  }

  /**
   * Returns hash map containing CdbTargetName and CdbInstance
   * @param targetNameList
   * @param targetType
   * @return
   * @throws ProcedureException
   */
  protected HashMap<String, ManageableEntity> getCdbTargetDetails(List<String> targetNameList, String targetType) 
                                                                             throws ProcedureException
  {
    String cdbTargetGuid = null;
    HashMap<String, ManageableEntity> targetCdbMap = null;
    try
    {
      // The map stays null when the list is null or empty; invalid names are reported on the
      // output stream and left out, so the map may be empty.
      if (targetNameList != null && targetNameList.size() > 0)
      {
        targetCdbMap = new HashMap<String, ManageableEntity>();        
        for (int i = 0; i < targetNameList.size(); i++)
        {
          cdbTargetGuid = getTargetGuid(targetNameList.get(i), targetType);
          if (cdbTargetGuid != null)
          {
            // A guid is already known here, so isTargetCdb does not look it up again.
            if (!isTargetCdb(targetNameList.get(i), targetType , cdbTargetGuid))
            {
              mOutPrintStream.println(targetNameList.get(i) + " target is not valid CDB target.");
              continue;
            }
            ManageableEntity cdbEntity = new ManageableEntity(targetType, targetNameList
            .get(i));
            cdbEntity.setEntityGuid(cdbTargetGuid);
            targetCdbMap.put(targetNameList.get(i), cdbEntity);
          }
          else
          {
            mOutPrintStream.println(targetNameList.get(i) + " target is not valid target.");
          }
        }
      }
    }
    catch (Exception e)
    {
    }
    return targetCdbMap;
  }

/**
 * Checks if passed target is of CDB family or not
 * @param targetName
 * @param targetType
 * @param targetGuid
 * @return
 * @throws SQLException
 */
public boolean isTargetCdb(String targetName, String targetType, String targetGuid) throws SQLException
{
  boolean isCdb = false;
  
  if (isNullOrEmpty(targetGuid))
  {
    targetGuid = getTargetGuid(targetName, targetType);
  }

  String query = "SELECT property_value FROM" + " mgmt_target_properties" + " WHERE target_guid=?"
               + " AND property_name='CDB'";

  PreparedStatement pStmt = null;
  ResultSet rs = null;
  Connection reposConn = null;
  try
  {
    // The CDB flag is read from the target instance property, not from the prepared query text;
    // pStmt and rs stay null and the close below receives nulls.
    TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    String cdbProperty = tgtInst.getProperty("CDB");
    // Only the exact value "YES" marks a CDB; any other value, a missing property or a
    // TargetException yields false.
    if ("YES".equals(cdbProperty))
    {
      isCdb = true;
    }
  }
  catch (TargetException e)
  {
    s_log.severe("Error while retrieving target instance property - " + e.getMessage(), new Object[0]);
  }
  finally
  {
    JDBCUtil.close(pStmt, rs);
  }
  
  return isCdb;
}

  /**
   * Checks whether the string is in convention predefined(username:password)
   * @param credName
   * @return
   */
  private boolean validateCredentials(String credName)
  {
    // Exactly one colon is required; an empty part before the colon still gives two elements, but
    // a trailing empty part is dropped by split, so "user:" fails. A null credName throws
    // NullPointerException.
    String[] credDetails = credName.split(":");

    if (credDetails.length != 2)
      return false;
    return true;
  }

  public String getDBInstanceAssoRACName(Connection conn, String name, String type)
                                                      throws SQLException
  {
    String racName = null;
    PreparedStatement pStmt = null;
    
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement("select t1.target_name TARGET_NAME from MGMT_TARGETS t1,MGMT_TARGETS t2, gc$assoc_instances asso where t2.target_name=? and t2.target_type=? and asso.assoc_type='cluster_contains' and t1.target_guid=asso.source_me_guid and t2.target_guid=asso.dest_me_guid");
      pStmt.setString(1, name);
      pStmt.setString(2, type);
      rs = pStmt.executeQuery();
      
      // When the instance belongs to several clusters the last row read is returned; no
      // association returns null.
      while (rs.next())
      {
        racName = rs.getString("TARGET_NAME");
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return racName;
  }
}
