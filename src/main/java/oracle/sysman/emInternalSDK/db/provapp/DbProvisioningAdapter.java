/*
 * Looks up deployment procedures for database provisioning actions and launches their interview
 * pages. It picks application names, subtypes and procedure-type filters from the requested target
 * type and action string. Callers must first call instance(conn) on their thread, because every
 * other public method reads the connection back from a static ThreadLocal and throws SQLException
 * if it is null or closed. getProcedureList maps an action to a data-handler query through the
 * fetchDPList overloads, and fetchOutOfBoxDP picks the first Oracle-supplied entry from such a
 * list. The launch methods build InterviewParams through invokeCustomDataHandler, add return URLs
 * and hand them to the ProcedureManager, while the RAC application-name list is instance state
 * written and read only inside synchronized methods.
 */
package oracle.sysman.emInternalSDK.db.provapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppDataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppTag;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Process-wide singleton; it holds no connection of its own, only the per-thread one stored by
 * instance(conn).
 */
public class DbProvisioningAdapter
{
  /** Singleton adapter instance*/
  private static DbProvisioningAdapter instance = null;
  public static final String ACTION_KEY = "sdk_prov_action";
  /**
   * Action names; getProcedureList compares them case-sensitively, while invokeCustomDataHandler
   * compares them ignoring case.
   */
  public static final String CLONE_ORACLE_HOME = "CLONE_ORACLE_HOME";
  public static final String DEPLOY_NEW_ORACLE_HOME = "DEPLOY_NEW_ORACLE_HOME";
  public static final String DEPLOY_DBREPLAY_CLIENT = "DEPLOY_DBREPLAY_CLIENT";
  public static final String SCALE_UP = "SCALE_UP";
  public static final String SCALE_DOWN = "SCALE_DOWN";
  public static final String NEW_CLONE_DATABASE = "NEW_CLONE_DATABASE";
  /**
   * Keys read from customDataMap for NEW_CLONE_DATABASE and copied into interview parameters under
   * other names, for example DBCLONE_CLONE_TYPE_KEY becomes DATABASE_CLONE_TYPE.
   */
  public static final String DBCLONE_CLONE_TYPE_KEY = "DBCLONE_CLONE_TYPE_KEY";
  public static final String DBCLONE_RECREATE_KEY = "DBCLONE_RECREATE_KEY";
  public static final String DBCLONE_IS_CLOUD_FLOW = "DBCLONE_IS_CLOUD_FLOW";
  public static final String DBCLONE_DEST_TARGET_NAME_KEY = "DBCLONE_DEST_TARGET_NAME_KEY";
  public static final String DBCLONE_DEST_TARGET_TYPE_KEY = "DBCLONE_DEST_TARGET_TYPE_KEY";
  public static final String CLONE_PDB = "CLONE_PDB";
  /**
   * customDataMap key whose value is passed on as PDB_CLONE_CATEGORY for CLONE_PDB.
   */
  public static final String CLONE_PDB_CATEGORY = "cloneCategoryKey";
  public static final String CLONE_TO_CLOUD_CATEGORY = "cloneToCloudCategoryKey";
  public static final String CLONE_PDB_TO_ORACLE_CLOUD = "clone_pdb_to_cloud";
  public static final String CLONE_PDB_FROM_ORACLE_CLOUD = "clone_pdb_from_cloud";
  public static final String CREATE_PDB_FULL_CLONE = "full_clone_pdb";
  public static final String CREATE_PDB_TEST_MASTER = "create_tm_pdb";
  public static final String CREATE_PDB_SNAPSHOT_CLONE = "snapshot_clone_pdb";
  
  /**
   * This and UPGRADE_DATABASE are private instance constants, so outside callers must pass the
   * literal action string to reach the profile or upgrade branches.
   */
  private final String CREATE_PROFILE = "CREATE_DB_PROFILE";
  public static final String CREATE_STORAGE_TM = "CREATE_STORAGE_TM";
  private final String UPGRADE_DATABASE = "UPGRADE_DATABASE";
  public static final String OPERATION_KEY = "operation";
  public static final String DLM_DASHBOARD = "DLM_DASHBOARD";
  public static final String RELOCATE_PDB = "RELOCATE_PDB"; 
  /** Single Instance DB creation appln type*/
  private final String SIDB_SIHA_APPLN_TYPE         = "DBPROV";
  /** DB upgrade appln type*/
  private final String DB_UPGRADE_APPLN_TYPE        = "DB_PROV_UPGRADE";
  /** DB upgrade subtype*/
  private final String DB_UPGRADE_SUB_TYPE          = "DBPROV_UPGRADE";
  /** Profile appln type*/
  private final String PROFILE_BUILDER_APPLN_TYPE   = "PROFILE";
  /** RAC provisioning appln name for newer versions*/
  private final String RACPROV_APPLN_NAME_NG		= "NGRACPROV";
  /** RAC provisioning appln name*/
  private final String RACPROV_APPLN_NAME			= "RACPROV";
  /** Single Instance DB clone appln type*/
  private final String DB_CLONE_APPLN_TYPE          = "DBConfig";
  /** replay client DP type*/
  private final String DB_CLIENT_DP_PROC_TYPE    = "replay_client_procedure";
  /** RAC DP type*/
  private final String RAC_DP_PROC_TYPE    = "rac_procedure";
  /** RAC scale up subtype*/
  private final String SCALE_UP_SUBTYPE    = "EC";
  /** RAC scale down subtype*/
  private final String SCALE_DOWN_SUBTYPE    = "delete_node";

  /** SIHA SIDB DP type*/
  private final String SIDB_SIHA_SUBTYPE    = "SIHA_SIDB";
  /** SIHA DP type metadata*/
  public static final String DBPROV_APPLN_TYPE_METADATA         = "DBPROV";
  /** SIHA DP sub type metadata*/
  public static final String SIDB_SUBTYPE_METADATA    ="SIHA_SIDB";
  /** SIHA SIDB DP plugin version 11.2.0.1.0*/
  public static final String PLUGIN_VERSION_112010 		= "11.2.0.1.0";
  /** Default plugin version used for metadata lookups*/
  public static final String DEFAULT_PLUGIN_VERSION 		= PLUGIN_VERSION_112010;
  /** RAC appln type metadata*/
  private final String RACPROV_APPLN_TYPE_METADATA      = RACPROV_APPLN_NAME_NG;
  /** RAC DP sub type metadata*/
  private final String RAC_SUBTYPE_METADATA         = "RACPROV_11_2";
 /** RAC version check - versions greater than 11.2.0.1.0 use the NGRACPROV appln*/
  private final String RAC_VERSION_CHECK			= "11.2.0.1.0";

  private String RACPROV_APPLN_TYPE;
  /** application name*/
  private List<String> applnNames = new ArrayList<String>();
  private final Logger logger;
  /**
   * Static per-thread connection, replaced on every instance(conn) call; a thread that never
   * called instance(conn) reads null from it.
   */
  private static ThreadLocal<Connection> m_conn = null;
  /**Private constructor to This class*/
  private DbProvisioningAdapter()
  {
    logger = Logger.getLogger(DbProvisioningAdapter.class);
    RACPROV_APPLN_TYPE = RACPROV_APPLN_NAME;
    // The holder is created here, once, because the constructor runs only on the first instance()
    // call; the set() in instance() therefore never meets a null holder.
    m_conn = new ThreadLocal<Connection>();
  }

  /** The Adapter is a single instance
   * this method gets the single instance when adapter needs to be called
   * because Adapter is light weight function
   * @return instance of Adapter
   */
  public static synchronized DbProvisioningAdapter instance(Connection conn)
  {
    // Lazy creation is done under the class lock, so only one instance is ever constructed.
    if(instance == null)
    {
      instance = new DbProvisioningAdapter();
    }
    // Stored on every call, even when the instance already exists, so each thread's later calls
    // use the connection it passed last; a null conn is stored too and is rejected later by the
    // connection checks.
    m_conn.set(conn);
    return instance;
  }

  /** This method gets connection object to SERVER*/
  private Connection getConnection()
  {
    // Returns null for a thread that never called instance(conn); every caller checks for that
    // before use.
    return m_conn.get();
  }

  /**
   * Resolves which RAC application names to search from the target's reported Version, then
   * delegates to the two-argument overload. For a rac_database target, a version comparing above
   * RAC_VERSION_CHECK gives [NGRACPROV], any other non-blank version gives [RACPROV], and a
   * missing or blank Version leaves the list empty so the delegate searches both. The target
   * lookup uses the execution context's connection, not the thread-local one, and its
   * TargetException or SQLException surfaces as ProvAppMetadataNotFoundException.
   */
  public synchronized List<ProvAppProcedureInfo> getProcedureList(String targetName, String targetType,String action) throws SQLException, ProvAppMissingDataException, PAFException,ProvAppMetadataNotFoundException
  {
	 TargetManager tgtManager = TargetManager.getInstance();
	    // A null TargetManager, a blank name or type, or any other target type skips the lookup
	    // and leaves applnNames as it was.
	    if (null != tgtManager && !isNullOrEmpty(targetName) && !isNullOrEmpty(targetType)
	        && targetType.equals("rac_database"))
	    {
	      // A fresh list replaces the shared one, so names chosen for an earlier target are not
	      // carried over.
	      applnNames = new ArrayList<String>();
	      try
	      {
	        TargetInstance targetInstance =
	          tgtManager.getTargetInstance(targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());
	        if (null != targetInstance)
	        {
	          TargetProperties properties = targetInstance.getProperties();
	          String version=properties.getValue("Version");
	          if(version!=null && version.trim().length()!=0 ) {
		          	if(ProvCommonUtil.compareVersion(version, RAC_VERSION_CHECK)>0){
		          		// as version is >11.2.0.1.0, set applname to ngracprov
		          		applnNames.add(RACPROV_APPLN_NAME_NG);
		          	}
		          	else applnNames.add(RACPROV_APPLN_NAME);
		          	
	          }
	          }
	      }
	      catch (TargetException e)
	      {
	        logger.info(e.getMessage());
	        throw new ProvAppMetadataNotFoundException(e.getMessage());
	      }
	      catch (SQLException e)
	      {
	        logger.info(e.getMessage());
	        throw new ProvAppMetadataNotFoundException(e.getMessage());
	      }
	    }
    return getProcedureList(targetType, action);
  }
  /**This method fetches list of available deployment procedures for the given target type and action
   * @param String targetType
   * @param String action
   * @return List<ProvAppProcedureInfo>
   * @throws SQLException
   * @throws ProvAppMissingDataException
   * @throws PAFException
   * **/
  public synchronized List<ProvAppProcedureInfo> getProcedureList(String targetType, String action) throws SQLException, ProvAppMissingDataException, PAFException
  {
    Map<String, String> customMap = null;
    List<ProvAppProcedureInfo> procList = null;
    // Both arguments must be non-blank, otherwise ProvAppMissingDataException is thrown before the
    // connection is touched. An action or target type that matches no branch below returns null
    // rather than throwing, for example CLONE_ORACLE_HOME with a target type other than
    // oracle_database or rac_database.
    if (!isNullOrEmpty(targetType) && !isNullOrEmpty(action))
    {
      Connection conn = getConnection();
      if (conn == null || conn.isClosed())
      throw new SQLException("Connection is either closed or null.");

      ProvAppDataHandlerManager dataManager = ProvAppAdapterFactory.instance(conn).getDataHandlerManager();

      if (action.equals(CLONE_ORACLE_HOME) || action.equals(DEPLOY_NEW_ORACLE_HOME))
      {
        if (targetType.equals("oracle_database"))
        {
          customMap = new HashMap<String, String>();
          customMap.put("subType", SIDB_SIHA_SUBTYPE);
          logger.info("Adding the property subType with value="+SIDB_SIHA_SUBTYPE); 
          // Adds a procType filter from application metadata when one is found; otherwise the
          // query filters on the SIHA_SIDB subType alone.
          updateAdditionalFiltersForSIDB(conn, customMap);
          procList = fetchDPList(dataManager, SIDB_SIHA_APPLN_TYPE, customMap, false);
        }
        else if (targetType.equals("rac_database"))
        {
	  // An empty list means no version was resolved, or this overload was called directly, so both
	  // RAC application names are searched; a list left by an earlier call on this instance is
	  // reused as it stands.
	  if(applnNames.isEmpty()){
		applnNames.add(RACPROV_APPLN_NAME_NG);
		applnNames.add(RACPROV_APPLN_NAME);
	   }
          customMap = new HashMap<String, String>();
          customMap.put("procType", RAC_DP_PROC_TYPE);
          // The list overload queries each name in turn with hidden procedures included and
          // concatenates the results.
          procList = fetchDPList(dataManager, applnNames, customMap, true);
        }
      }
      else if (action.equals(DEPLOY_DBREPLAY_CLIENT))
      {
        // Replay-client deployment filters by procType under the DBPROV application type whatever
        // the target type is.
        customMap = new HashMap<String, String>();
        customMap.put("procType", DB_CLIENT_DP_PROC_TYPE);
        procList = fetchDPList(dataManager, SIDB_SIHA_APPLN_TYPE,customMap, false);
      }
      else if (action.equals(UPGRADE_DATABASE))
      {
        // fetchHiddenDP is false for the upgrade, SIDB, replay-client and scale branches and true
        // for the others; it is passed straight to the data handler.
        procList = fetchDPList(dataManager, DB_UPGRADE_APPLN_TYPE, false);

      }
      else if (action.equals(CREATE_PROFILE))
      {
        procList = fetchDPList(dataManager, PROFILE_BUILDER_APPLN_TYPE,true);

      }
      else if (action.equals(CREATE_STORAGE_TM))
      {
        // Profile creation and storage test master query the same profile application type with
        // the same flag, so they return the same procedure list.
        procList = fetchDPList(dataManager, PROFILE_BUILDER_APPLN_TYPE,true);

      }
      else if (action.equals(SCALE_UP))
      {
        // Scale up and scale down both search only the NGRACPROV application and differ only in
        // the subType filter.
        customMap = new HashMap<String, String>();
        customMap.put("subType", SCALE_UP_SUBTYPE);
        procList = fetchDPList(dataManager, RACPROV_APPLN_NAME_NG,customMap, false);

      }
      else if (action.equals(SCALE_DOWN))
      {
        customMap = new HashMap<String, String>();
        customMap.put("subType", SCALE_DOWN_SUBTYPE);
        procList = fetchDPList(dataManager, RACPROV_APPLN_NAME_NG,customMap, false);
      }
      else if (action.equals(NEW_CLONE_DATABASE))
      {
        procList = fetchDPList(dataManager, DB_CLONE_APPLN_TYPE,true);
      }
      else if (action.equals(CLONE_PDB) || action.equals(RELOCATE_PDB))
      {
        // New database clone, PDB clone and PDB relocation all return the same DBConfig procedure
        // list; the action only matters later, in invokeCustomDataHandler.
        procList = fetchDPList(dataManager, DB_CLONE_APPLN_TYPE,true);
      }
    }
    else
    {
      throw new ProvAppMissingDataException("Insufficient data provided to fetch the procedure list. Values provided are " + " target type: "
          + targetType + " actioin: " + action);
    }
    return procList;
  }

  /**
   * Walks the metadata chain DBPROV, SIHA_SIDB, default plugin version, tag SIHA_SIDB_PROC_TYPE,
   * property procType, and stops silently at the first null link. Metadata, format and SQL
   * failures are logged and swallowed, so the caller still runs its query with whatever filters
   * the map already held.
   */
  private void updateAdditionalFiltersForSIDB(Connection conn, Map<String, String> customMap)
  {
    try
    {
      ProvAppMetadataHandlerManager metadataManager = ProvAppAdapterFactory.instance(conn).getMetadataManager();
      if (null != metadataManager)
      {
        ProvAppMetadataDetails metaDatadetails = metadataManager.getApplicationMetadata(DBPROV_APPLN_TYPE_METADATA, SIDB_SUBTYPE_METADATA);
        if (null != metaDatadetails)
        {
          ProvAppVersionProperties version = metaDatadetails.getVersion(DEFAULT_PLUGIN_VERSION);
          if (null != version)
          {
            ProvAppTag tag = version.getTag("SIHA_SIDB_PROC_TYPE");
            if (null != tag)
            {
              ProvAppMetadataProperty property = tag.getProvAppTagProperty("procType");
              if (null != property)
              {
                String procTypeValue = property.getPropertyValueAsString();
                if (null != procTypeValue)
                {
                  customMap.put("procType", procTypeValue);
                  logger.info("Adding the property procType with value="+procTypeValue);
                }
              }

            }

          }
        }
      }
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      logger.severe("unable to add the custom attribute for filter",e);
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      logger.severe("unable to add the custom attribute for filter",e);
      
    }
    catch (SQLException e)
    {
      logger.severe("unable to add the custom attribute for filter", e);
    }
    
  }

  /** This method fetches list of available DBProv deployment procedures
   * @param ProvAppDataHandlerManager
   * @param String applnName
   * @return List<ProvAppProcedureInfo>
   * */
  private List<ProvAppProcedureInfo> fetchDPList(ProvAppDataHandlerManager dataManager, String applnName, boolean fetchHiddenDP) throws SQLException,
      ProvAppMissingDataException, PAFException
  {
    List<ProvAppProcedureInfo> procList = null;
    // Passes a null custom map, so the data handler receives no extra filters.
    procList = fetchDPList(dataManager, applnName, null, fetchHiddenDP);
    return procList;
  }
  /** This method fetches list of available DBProv deployment procedures
   * @param ProvAppDataHandlerManager
   * @param String applnName
   * @param Map<String, String> customMap
   * @return List<ProvAppProcedureInfo>
   * */
  private List<ProvAppProcedureInfo> fetchDPList(ProvAppDataHandlerManager dataManager, String applnName, Map<String, String> customMap, boolean fetchHiddenDP)
      throws SQLException, ProvAppMissingDataException, PAFException
  {
    List<ProvAppProcedureInfo> procList = null;
    // A null or empty result becomes ProvAppMissingDataException naming the application, so
    // callers never receive an empty list from here.
    procList = dataManager.getProcedureList(applnName, customMap, fetchHiddenDP);

    if (procList == null || procList.size() == 0)
    {
      throw new ProvAppMissingDataException("No deployment procedures found for application name " + applnName);
    }
    return procList;
  }

  /** This method fetches list of available deployment procedures for several application names
   * @param ProvAppDataHandlerManager
   * @param List<String> applnNames
   * @param Map<String, String> customAttributeMap
   * @return List<ProvAppProcedureInfo>
   * */
  private List<ProvAppProcedureInfo> fetchDPList(ProvAppDataHandlerManager dataManager, List<String> applnNames, Map<String, String> customAttributeMap,
      boolean fetchHiddenDP) throws SQLException, ProvAppMissingDataException, PAFException
  {
    List<ProvAppProcedureInfo> procList = new ArrayList<ProvAppProcedureInfo>();
    // Results are appended in the order of applnNames, and a name with no procedures is skipped.
    // The call fails only if no name returns any, which includes an empty applnNames; for example
    // two procedures under NGRACPROV and none under RACPROV yield a list of two.
    for (String applnName : applnNames)
    {
      List<ProvAppProcedureInfo> tempProcList = null;
      tempProcList = dataManager.getProcedureList(applnName, customAttributeMap, fetchHiddenDP);
      if (tempProcList != null && tempProcList.size() != 0)
      {
        for (ProvAppProcedureInfo temApplnName : tempProcList)
        {
          procList.add(temApplnName);
        }
      }
    }

    if (procList == null || procList.size() == 0)
    {
      throw new ProvAppMissingDataException("No deployment procedures found to clone the single instance database.");
    }
    return procList;
  }

  /** This method fetches the execution info of a submitted deployment procedure
   * @param String submission id
   * @return ProcedureExecution
   * @throws SQLException
   * @throws ProvAppMissingDataException
   * @throws PAFException
   * */
  public ProcedureExecution getProcedureInstanceInfo(String submissionID) throws SQLException, ProvAppMissingDataException, PAFException
  {
    ProcedureExecution procedureInstanceInfo = null;
    // A blank submission ID fails before the connection is checked.
    if (isNullOrEmpty(submissionID))
    {

      throw new ProvAppMissingDataException("Insufficient data provided to fetch the procedure instance info list. Values provided is " + "instance Id: "
          + submissionID);
    }
    Connection conn = getConnection();
    if (conn == null || conn.isClosed())
    throw new SQLException("Connection is either closed or null.");
    ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
    if (procMgr != null)
    {
      // Null is returned when the factory yields no manager.
      procedureInstanceInfo = procMgr.getExecutionBySubmissionID(submissionID);
    }
    return procedureInstanceInfo;
  }

  /**
   * Validates target name and type first, then the procedure GUID, then the connection, so the
   * exception type shows which input was missing. The parameters always come from
   * invokeCustomDataHandler, which returns a non-null object once its checks pass; action must
   * therefore be non-blank as well, or ProvAppMissingDataException is thrown.
   */
  public void launchInterview(ProvAppProcedureInfo procedure, String action, String targetName, String targetType, Map<String, String> customDataMap,
      HttpServletRequest request) throws SQLException, ProvAppMissingDataException, PAFException, ProvAppMetadataNotFoundException
  {
    if (isNullOrEmpty(targetName) || isNullOrEmpty(targetType))
    throw new ProvAppMissingDataException("Target name and target type must be specified in the map.");

    if (procedure == null || isNullOrEmpty(procedure.getGUID()))
    throw new ProvAppMetadataNotFoundException("Procedure information is null.");

    Connection conn = getConnection();

    if (conn == null || conn.isClosed())
    throw new SQLException("Connection is either closed or null.");

    InterviewParams intvwParams = invokeCustomDataHandler(targetName, targetType, action, customDataMap);
    // The launch-in-context flag is copied trimmed after the handler has built the parameters, so
    // it overrides any value the handler set under the same key.
    if(customDataMap != null && customDataMap.containsKey("IS_LAUNCH_IN_CONTEXT")){
    	String _isLaungchInContext = customDataMap.get("IS_LAUNCH_IN_CONTEXT").trim();
    	intvwParams.put("IS_LAUNCH_IN_CONTEXT", _isLaungchInContext);
    }
    ProcedureManager mgr = ProcedureManagerFactory.instance(conn).getManager();

    mgr.launchInterviewFromADFPage(procedure.getGUID(), request, intvwParams);
  }

  /**
   * Unlike launchInterview, only CLONE_ORACLE_HOME consults the custom data handler and requires
   * target name and type; every other action starts from empty InterviewParams. A non-blank
   * RETURN_URL in customDataMap becomes both the submit and the cancel URL, replacing the target
   * home page the handler stores as cancel URL, and RETURN_URL_PARAMS is copied under the same
   * key. The procedure manager's PageForward is returned.
   */
  public PageForward launchInterviewFromUIXPage(ProvAppProcedureInfo procedure, String action, String targetName, String targetType,
      Map<String, String> customDataMap, HttpServletRequest request) throws SQLException, ProvAppMissingDataException, PAFException,
      ProvAppMetadataNotFoundException
  {
	  Connection conn = getConnection();

	    if (conn == null || conn.isClosed())
	    throw new SQLException("Connection is either closed or null.");

    InterviewParams intvwParams = null;
    if (action.equals(CLONE_ORACLE_HOME))
    {
      if (isNullOrEmpty(targetName) || isNullOrEmpty(targetType))
      throw new ProvAppMissingDataException("In Clone Case, Target name and target type must be specified in the map.");

      intvwParams = invokeCustomDataHandler(targetName, targetType, action, customDataMap);
    }

    if (intvwParams == null)
    intvwParams = new InterviewParams();

    if (null != customDataMap && customDataMap.size() != 0)
    {
      String returnUrl = customDataMap.get(RETURN_URL);
      String returnUrlParams = customDataMap.get(RETURN_URL_PARAMS);
      if (!isNullOrEmpty(returnUrl))
      {
        intvwParams.put(RETURN_SUBMIT_URL, returnUrl);
        intvwParams.put(RETURN_CANCEL_URL, returnUrl);
      }

      if (!isNullOrEmpty(returnUrlParams))
      intvwParams.put(RETURN_URL_PARAMS, returnUrlParams);
    }
    ProcedureManager mgr = ProcedureManagerFactory.instance(conn).getManager();

    return mgr.launchInterview(procedure.getGUID(), request, intvwParams);
  }
  /**
   * Builds interview parameters for an action, matched ignoring case; target name, type and action
   * must all be non-blank. For CLONE_ORACLE_HOME and UPGRADE_DATABASE a data-handler hook, keyed
   * by application type, subtype and the default plugin version, supplies the parameters, while
   * the clone and PDB actions copy values out of customDataMap, which must then be non-null. The
   * result is never null and carries RETURN_CANCEL_URL set to the target home page URL, or an
   * empty string when that lookup fails.
   */
  private InterviewParams invokeCustomDataHandler(String targetName, String targetType, String action, Map<String, String> customDataMap)
      throws SQLException, ProvAppMissingDataException, PAFException, ProvAppMetadataNotFoundException
  {
    InterviewParams intvwParams = null;
    if (!isNullOrEmpty(targetName) && !isNullOrEmpty(targetType) && !isNullOrEmpty(action))
    {
      Connection conn = getConnection();

      if (conn == null || conn.isClosed())
      throw new SQLException("Connection is either closed or null.");

      ProvAppDataHandlerManager dataManager = ProvAppAdapterFactory.instance(conn).getDataHandlerManager();

      if (action.equalsIgnoreCase(CLONE_ORACLE_HOME))
      {
        if (targetType.equals("oracle_database"))
        {
          intvwParams = dataManager.invokeCustomDataHandler(DBPROV_APPLN_TYPE_METADATA, SIDB_SUBTYPE_METADATA, DEFAULT_PLUGIN_VERSION, targetName, targetType,
              customDataMap);

        }
        else if (targetType.equals("rac_database"))
        {
          // The RAC hook always uses the NGRACPROV metadata and RACPROV_11_2 subtype, whichever
          // RAC application name the procedure list came from.
          intvwParams = dataManager.invokeCustomDataHandler(RACPROV_APPLN_TYPE_METADATA, RAC_SUBTYPE_METADATA, DEFAULT_PLUGIN_VERSION, targetName, targetType,
              customDataMap);
        }
      }
      else if (action.equalsIgnoreCase(UPGRADE_DATABASE))
      {
        intvwParams = dataManager.invokeCustomDataHandler(DBPROV_APPLN_TYPE_METADATA, DB_UPGRADE_SUB_TYPE, DEFAULT_PLUGIN_VERSION, targetName, targetType,
            customDataMap);
        // TARGET_NAME and TARGET_TYPE are written after the hook, so they override any values the
        // hook returned.
        if (null == intvwParams)
        intvwParams = new InterviewParams();
        intvwParams.put("TARGET_NAME", targetName);
        intvwParams.put("TARGET_TYPE", targetType);
      }
      else if (action.equalsIgnoreCase(CREATE_PROFILE))
      {
        // intvwParams is always null on entry to this and the following branches, so these checks
        // always create a new object.
        if (null == intvwParams)
        intvwParams = new InterviewParams();
        intvwParams.put("TARGET_NAME", targetName);
        intvwParams.put("TARGET_TYPE", targetType);
      }
      else if (action.equalsIgnoreCase(CREATE_STORAGE_TM))
      {
        if (null == intvwParams)
        intvwParams = new InterviewParams();
        intvwParams.put("TARGET_NAME", targetName);
        intvwParams.put("TARGET_TYPE", targetType);
      }
      else if (action.equalsIgnoreCase(NEW_CLONE_DATABASE))
      {
        if (null == intvwParams)
        intvwParams = new InterviewParams();
        // Target name and type come from customDataMap, not from the method arguments, so the two
        // can differ; a missing key passes null to put.
        intvwParams.put("TARGET_NAME", customDataMap.get("TARGET_NAME"));
        intvwParams.put("TARGET_TYPE", customDataMap.get("TARGET_TYPE"));
        intvwParams.put("DATABASE_CLONE_TYPE", customDataMap.get(DBCLONE_CLONE_TYPE_KEY));
        intvwParams.put("DATABASE_RECREATE", customDataMap.get(DBCLONE_RECREATE_KEY));
        intvwParams.put("CLOUD_FLOW", customDataMap.get(DBCLONE_IS_CLOUD_FLOW));
        intvwParams.put("DEST_TARGET_NAME", customDataMap.get(DBCLONE_DEST_TARGET_NAME_KEY));
        intvwParams.put("DEST_TARGET_TYPE", customDataMap.get(DBCLONE_DEST_TARGET_TYPE_KEY));
        intvwParams.put("RETURN_URL", customDataMap.get("RETURN_URL"));
        intvwParams.put("operation", customDataMap.get("operation"));
        String cloneLaunchPoint = customDataMap.get("DLM_LAUNCH_POINT");
        // The launch point is forwarded only when it equals DLM_DASHBOARD; any other value is
        // dropped.
        if(cloneLaunchPoint != null && DLM_DASHBOARD.equals(cloneLaunchPoint))
        {
        	intvwParams.put("DLM_LAUNCH_POINT", DLM_DASHBOARD);
        }
      }
      else if (action.equalsIgnoreCase(CLONE_PDB))
      {
        if (null == intvwParams)
        intvwParams = new InterviewParams();
        intvwParams.put("TARGET_NAME", customDataMap.get("TARGET_NAME"));
        intvwParams.put("TARGET_TYPE", customDataMap.get("TARGET_TYPE"));
        intvwParams.put("PDB_CLONE_CATEGORY", customDataMap.get(CLONE_PDB_CATEGORY));
        intvwParams.put("RETURN_URL", customDataMap.get("RETURN_URL"));
        
        
      }
      else if (action.equalsIgnoreCase(RELOCATE_PDB))
      {	
    	if (null == intvwParams)
      	{
      		intvwParams = new InterviewParams();
      	}
      	 
          intvwParams.put("TARGET_NAME", customDataMap.get("TARGET_NAME"));
          intvwParams.put("TARGET_TYPE", customDataMap.get("TARGET_TYPE"));
          intvwParams.put("RETURN_URL", customDataMap.get("RETURN_URL"));
      }
      // Reached after every branch, including an unmatched action or a clone of an unsupported
      // target type, so the caller never gets null.
      if (null == intvwParams)
      intvwParams = new InterviewParams();
      String targetUrl = getTargetUrl(targetName, targetType);
      // The cancel URL points back to the target's home page; launchInterviewFromUIXPage may
      // replace it with the caller's return URL.
      intvwParams.put(RETURN_CANCEL_URL, targetUrl);
    }
    else
    {
      throw new ProvAppMissingDataException("Insufficient data provided to fetch the procedure list. Values provided are " + "target name: "
          + targetName + " target type: " + targetType + " actioin: " + action);
    }
    return intvwParams;
  }

  /**
   * Any exception from the home page lookup is logged at info level and an empty string is
   * returned, so the launch is not interrupted.
   */
  private String getTargetUrl(String targetName, String targetType)
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("target", targetName);
    params.put("type", targetType);

    String dbUrl = "";
    try
    {
      dbUrl = IntegrationManager.getTargetHomepageURL(targetType, params);
    }
    catch (Exception e)
    {
      logger.info("can not get the target home page url");
      logger.info(e.getMessage());
    }
    return dbUrl;
  }

  /**
   * Whitespace-only strings count as empty, so a single space returns true, as does null.
   */
  public static boolean isNullOrEmpty(String str)
  {
    if (str == null || "".equals(str.trim()))
    {
      return true;
    }
    return false;
  }

  /**
   * Chooses RAC names as the three-argument getProcedureList does, but from a caller-supplied
   * version instead of a target lookup; the target type is matched ignoring case here, while the
   * delegate's branches match it exactly. A null or blank version leaves applnNames empty, so both
   * RAC names are searched. The first entry whose isOracle() is true is returned, and an action
   * with no branch yields a null list and thus a null result.
   */
  public synchronized ProvAppProcedureInfo fetchOutOfBoxDP(String targetType, String action,String version) throws ProvAppMissingDataException, SQLException, PAFException
  {
	  if(targetType.equalsIgnoreCase("rac_database")){
		  applnNames =new ArrayList<String>();
		  if(version!=null && version.trim().length()!=0 ) {
			  	if(ProvCommonUtil.compareVersion(version, RAC_VERSION_CHECK)>0){
			  		// as version is >11.2.0.1.0, set applname to ngracprov
			  		applnNames.add(RACPROV_APPLN_NAME_NG);
			  	}
			  	else applnNames.add(RACPROV_APPLN_NAME);
			  	
		  }
	  }
    List<ProvAppProcedureInfo> procList = getProcedureList(targetType, action);
    return fetchOutOfBoxDP(procList);
  }

  /**
   * Returns the first entry in list order whose isOracle() is true. A null list returns null
   * without error, while a non-null list with no such entry, including an empty one, throws
   * ProvAppMissingDataException.
   */
  public ProvAppProcedureInfo fetchOutOfBoxDP(List<ProvAppProcedureInfo> procList) throws ProvAppMissingDataException
  {
    ProvAppProcedureInfo outOfBoxDP = null;
    if (null != procList)
    {
      for (ProvAppProcedureInfo dp : procList)
      {
        if (dp.isOracle())
        {
          outOfBoxDP = dp;
          break;
        }
      }
      if (outOfBoxDP == null)
      {
        throw new ProvAppMissingDataException("No out of box deployment procedure found for the given action.");
      }
    }
    return outOfBoxDP;
  }
  /**
   * A blank internalName falls back to the single-argument overload and its exceptions. Otherwise
   * the entry must satisfy isOracle() and have a name equal to internalName ignoring case, so abc
   * matches ABC; when nothing matches, or the list is null or empty, null is returned rather than
   * an exception.
   */
  public ProvAppProcedureInfo fetchOutOfBoxDP(List<ProvAppProcedureInfo> procList, String internalName) throws ProvAppMissingDataException
  {
    if (isNullOrEmpty(internalName))
      return fetchOutOfBoxDP(procList);
    
    ProvAppProcedureInfo outOfBoxDP = null;
    if (null != procList && !procList.isEmpty())
    {
      for (ProvAppProcedureInfo dp : procList)
      {
        if (dp.isOracle())
        {
          // the internal name must match as well
          if(internalName.equalsIgnoreCase(dp.getName())){
            outOfBoxDP = dp;
            break;
          }
        }
      }

    }
    return outOfBoxDP;
  }

  /**
   * Wraps the type and name in a ManageableEntity and resolves its GUID through EntityManager on
   * the given connection; lookup failures propagate as InvalidEntityException or SQLException.
   */
  private String getTargetGuid(String targetName, String targetType, Connection conn) throws InvalidEntityException, SQLException
  {
    ManageableEntity me = new ManageableEntity(targetType, targetName);
    return EntityManager.instance().getEntityGuid(conn, me);
  }

  /**
   * RETURN_URL and RETURN_URL_PARAMS are read from customDataMap by launchInterviewFromUIXPage.
   */
  public static final String RETURN_URL = "RETURN_URL";
  public static final String RETURN_SUBMIT_URL = "RETURN_SUBMIT_URL";
  /**
   * RETURN_SUBMIT_URL and RETURN_CANCEL_URL are only written into InterviewParams, never read from
   * customDataMap.
   */
  public static final String RETURN_CANCEL_URL = "RETURN_CANCEL_URL";
  public static final String RETURN_URL_PARAMS = "RETURN_URL_PARAMS";

}
