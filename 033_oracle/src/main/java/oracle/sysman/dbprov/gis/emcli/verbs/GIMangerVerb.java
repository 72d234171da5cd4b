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

}
