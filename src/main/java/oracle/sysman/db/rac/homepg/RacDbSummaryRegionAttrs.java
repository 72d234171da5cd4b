/*
 * Gathers the attributes shown in the Cluster Database Summary region for a rac_database target
 * and exposes them to the page through getters. getData runs after construction or through reset.
 * It validates the target, reads the version, cluster target and big-cluster flag from the
 * repository, then the configuration and database type, then builds instance status and, if the
 * basic data was found, problem services. The defaults of dbVersion and configType mean "not
 * read", and later steps test for them. For a policy-managed database on a big cluster, it starts
 * background threads that request on-demand config collections for instances whose status is
 * unknown.
 */
package oracle.sysman.db.rac.homepg;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.rac.services.ProblemServices;

/**
 * Class to retrieve RAC database attributes displayed in the Cluster Database Summary region of
 * the RAC page
 */
public class RacDbSummaryRegionAttrs implements RefreshListener
{
  private static final Logger logger       = Logger.getLogger(RacDbSummaryRegionAttrs.class);

  /**
   * Default for dbVersion; basicPropertiesUnavailable treats it as the sign that no version was
   * read from the repository.
   */
  private static final String DB_VERSION_OLD          = "1.0.0.0.0";
  private static final String DB_VERSION_112          = "11.2.0.0.0";
  private static final String DB_VERSION_11202        = "11.2.0.2.0";
  private static final String QOS_STATUS_DISABLED     = "DISABLED";
  private static final String QOS_STATUS_ENABLED      = "ENABLED";
  private static final String QOS_STATUS_ACTIVE       = "ACTIVE";
  private static final String DB_VERSION_DYN_PROP     = "Version";
  /**
   * Prefix of loader thread names; each thread appends "_" and its zero-based index.
   */
  private static final String INST_CONFIG_THREAD       = "RACHOMEPG_INSTANCE_CONFIG_ONDEMAND_COLLECTION";
  
  private String targetName;
  private String targetType;
  private String returnUrl;

  private ResourceBundle racResourceBundle;

  /**
   * These defaults stay in place when repository or configuration reads fail, and
   * basicPropertiesUnavailable tests for them.
   */
  private RacDbConfigType configType    = RacDbConfigType.NONE;
  private DatabaseType    databaseType  = DatabaseType.NONE;
  private String          dbVersion     = DB_VERSION_OLD;
  private String          clusterTarget ;
  private boolean         isBigCluster ;

  private RacDbInstanceStatus instanceStatus ;
  /**
   * After getData, only one of the two status objects is built: this one for a policy-managed
   * database on a big cluster, instanceStatus otherwise.
   */
  private RacDbInstanceStatus instStatusBigClusterDb;
  /**
   * Read concurrently by the loader threads; each thread reads only its own index range.
   */
  private ArrayList<String> unknownInstances;
  
  /**
   * Block size per loader thread; with 45 unknown instances, three threads are started.
   */
  private final int INSTANCES_PER_THREAD=20;
  private int threadCount;
  
  private ProblemServices problemSvc;
  private Boolean displayProblemSvc;
  private String problemSvcLabel;
  
  /**
   * Filled only by getIsRacPDB for oracle_pdb targets; the same-named locals in getData and
   * checkRACDbTargetParamsValidity do not touch these fields.
   */
  private String parentTargetName = null;
  private String parentTargetType = null;
  
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }
  
  public String getTargetName()
  {
    return this.targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return this.targetType;
  }
  
  /**
   * Reruns getData on the current fields; values from an earlier run are not cleared when getData
   * returns early.
   */
  public void reset()
  {
    getData();   
  }

  
  /**
   * Order matters: setupBasicRacDbProperties must run first because setupRacDbInstancesStatus
   * reads isBigCluster and configType, and setupProblemServices needs the resource bundle it
   * loads.
   */
  @PostConstruct
  public void getData()
  {
    if(logger.isFineEnabled())
    {
      logger.entering(RacDbSummaryRegionAttrs.class.getName(), "getData()",
          new Object[] { "Setting up RAC Database Summary Region fields" });
    }
	
    // An oracle_pdb target whose parent is a rac_database passes this check but stops at the next
    // one, so for PDBs instance status is built lazily through getHasPQInstances instead.
    if(!checkRACDbTargetParamsValidity(this.targetName, this.targetType, RacDbSummaryRegionAttrs.class))
    {
      logger.fine("RacDbSummaryRegionAttrs.getData : Cannot display Cluster Database attributes in Summary region due to invalid target parameters.");
      return;
    }
    
    String parentTargetName = null;
    String parentTargetType = null;
    
    if(!(this.targetType.equals("rac_database")))
    {
      if(logger.isFineEnabled())
      {
        logger.fine("Return without setting up Rac Database Summary Region attributes. This method is operational only for rac_database targets. Target type passed was: "+this.targetType);
      }
      return;
    }
    
    setupBasicRacDbProperties();
    setupRacDbInstancesStatus();
    
    //if unable to get basic properties, no problem services or re-config
    //activity (these require values from rep), so can return from here
    if(basicPropertiesUnavailable())
    {
      if(logger.isFineEnabled())
      {
        logger.fine("RAC Database attributes Problem Services and Re-Configuration Activity "+
            "will not be available in Summary region.");
      }
      return;
    }
    
    setupProblemServices();

    if(logger.isFineEnabled())
    {
      logger.exiting(RacDbSummaryRegionAttrs.class.getName(), "getData()");
    }
  }

  /**
   * Returns true when the name is non-empty and the type is rac_database, or the type is
   * oracle_pdb and its parent CDB is a rac_database. For example, ("", "rac_database") is false
   * with "Invalid target name". A failed parent lookup is logged and rethrown as RuntimeException.
   */
  public static Boolean checkRACDbTargetParamsValidity(String targetName, String targetType, Class className)
  {
    Boolean isValid=false;
    String msg="";
    String parentTargetName = null;
    String parentTargetType = null;
    if("oracle_pdb".equals(targetType))
    {
      try
      {
        ConsolidatedDB cdb=TargetUtils.getParentConsolidatedDB(targetName);
        parentTargetName=cdb.getTargetName();
        parentTargetType=cdb.getTargetType();
      }
      catch (PDBException e)
      {
        logger.severe("RacDbSummaryregion Fail to find cdb "+e.getMessage(), e);
        throw new RuntimeException("Fail to find cdb ", e);
      }
    }
    // A null targetType fails here and is reported as "Invalid target type : null".
    if(targetType!=null && ("rac_database".equals(targetType) ||"rac_database".equals(parentTargetType)))
    {
      if(targetName != null && targetName.length() != 0) 
        isValid=true;
      else
        msg="Invalid target name : "+targetName;
    }
    else msg="Invalid target type : "+targetType;

    // Logs through the caller's logger so the message shows under that class; passing a null class
    // suppresses the log.
    if(className!=null && !isValid)
    {
      Logger logger=Logger.getLogger(className);
      if(logger!=null)
        logger.severe(msg);
    }

    return isValid;
  }

  /*
   * checks if there was some problem initializing basic rac database
   * properties
   * returns true if there was an issue and false otherwise
   */
  private boolean basicPropertiesUnavailable()
  {
    // True if either value is still at its default, for example when the repository had no Version
    // property and dbVersion stayed "1.0.0.0.0".
    return (DB_VERSION_OLD.equals(dbVersion) || (RacDbConfigType.NONE == configType));
  }  
  
  private void setupRacDbInstancesStatus()
  {
    // Creates two different instances of type RacDbInstanceStatus.
    // One is called normal RacDbInstanceStatus, and the other is to handle big cluster policy managed database
    
    if(!getIsRacBigClusterPolicyDb())
    {
      instanceStatus = new RacDbInstanceStatus(targetName, targetType);
      instanceStatus.initializeInstanceStatus();
    }
    else
    {
      instStatusBigClusterDb = new RacDbInstanceStatus(targetName, targetType);
      instStatusBigClusterDb.initializeBigClusterDbInstanceStatus();
      collectForUnknownInstances();
    }
  }

  /**
   * Starts ceil(n/20) threads for n unknown instances and returns at once without joining them.
   * With 45 instances, threads 0, 1 and 2 cover indices 0-19, 20-39 and 40-44, and the loop ends
   * when 3*20 >= 45. The collected data is not written back to this object. Each thread captures
   * localThread before threadCount moves on, so blocks never overlap.
   */
  private void collectForUnknownInstances() {
    unknownInstances = instStatusBigClusterDb.getUnknownInstances();
    this.threadCount=0;
    if (unknownInstances != null && unknownInstances.size() > 0) {
      do {
        // each loader thread handles its own block of INSTANCES_PER_THREAD instances
        final int localThread = threadCount++;
        Thread configLoader = new Thread(INST_CONFIG_THREAD + "_" + localThread) {
          @Override
          public void run() {
            if (logger.isFineEnabled()) {
              logger.fine(String.format(INST_CONFIG_THREAD + "_" + localThread
                  + " thread started for rac database target %s instances.", targetName));
            }
            Connection repConn = null;
            try {
              // Each thread opens its own private repository connection and closes it in finally;
              // a null connection ends the thread without collecting anything.
              repConn = ConnectionService.getInstance().getPrivateConnection();
              if (repConn == null) {
                logger.warning(INST_CONFIG_THREAD + "_" + localThread + " Could not get connection to repository. "
                    + "Rac Home page On-Demand Instance Config loader thread cannot be started.");

                return;
              }

              String emdUrl = "";
              String instanceName = "";
              for (int i = 0; i < INSTANCES_PER_THREAD; i++) {
                int instIndex = (localThread * INSTANCES_PER_THREAD) + i;

                // The last block may be partial, so the loop stops at the end of the list.
                if (instIndex >= unknownInstances.size()) {
                  break;
                }

                instanceName = unknownInstances.get(instIndex);

                if (logger.isFineEnabled()) {
                  logger.fine(String.format(INST_CONFIG_THREAD + "_" + localThread
                      + "beginning collection of config data for instance %s.", instanceName));
                }

                ArrayList<CollectionID> collIDs = new ArrayList<CollectionID>();
                ArrayList<TMMetricInput> inputs = new ArrayList<TMMetricInput>();

                // Finds the agent URL of the instance's oracle_database target in the repository,
                // then asks that agent to run the oracle_dbconfig collection, with one collection
                // id and one empty metric input.
                emdUrl = ClusterUtil.getEMDFromRep(repConn, instanceName, "oracle_database");
                TMClient instClient = TMClientFactory.getTMClient(emdUrl);
                TargetID instID = TargetID.generateID("oracle_database", instanceName);
                CollectionID instCID = new CollectionID(instID, "oracle_dbconfig");
                collIDs.add(instCID);
                inputs.add(new TMMetricInput());

                instClient.runCollections(collIDs, inputs);

                if (logger.isFineEnabled()) {
                  logger.fine(String.format(INST_CONFIG_THREAD + "_" + localThread
                      + " completed collection of config data for instance %s.", instanceName));
                }
              }
            }
            catch (Exception e) {
              logger.warning(INST_CONFIG_THREAD + "_" + localThread
                  + "RAC Home Page On-Demand Configuration loader thread failed to load configuration data.");
              logger.fine(("Exception: " + e.getMessage()), e);
            }
            finally {
              JDBCUtil.close(repConn);
            }
            if (logger.isFineEnabled()) {
              logger.fine(INST_CONFIG_THREAD + "_" + localThread + " thread ended.");
            }
          }
        };

        configLoader.start();
      }
      while (((threadCount * INSTANCES_PER_THREAD) < unknownInstances.size()));
    }
  }
  
  private void setupProblemServices()
  {
    // Uses clusterTarget, which stays null if an exception occurred after the version was read.
    problemSvc = new ProblemServices(targetName, clusterTarget);
    problemSvc.computeStatus();
    problemSvcLabel = racResourceBundle.getString("PROBLEM_SERVICES");
  }

  /**
   * Works in two phases. The repository reads use the execution-context connection, which is
   * closed in finally. When Version is null, the return inside the try skips the clusterTarget
   * read and the whole second phase, so configType and databaseType stay NONE. An exception in the
   * first phase still lets the second phase run.
   */
  private void setupBasicRacDbProperties()
  {
    returnUrl = RacLinkingUtil.getHomepageURL(targetName, "rac_database");

    racResourceBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(),  RacCommonMsg.class.getName());

    EMConnection conn = null;

    try
    {
      //get rep-connection to pass to exception classes, if needed
      conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      
      // Read before the version check, so isBigCluster is set even when the version is missing.
      isBigCluster = ClusterUtil.isBigCluster(conn, targetName, "rac_database");

      String version = RacDatabaseUtil.getDynPropValue(conn, targetName, "rac_database",
          DB_VERSION_DYN_PROP);
      
      //when target is first created - dynamic properties and configuration 
      //are set using agent functions and are not available at this time.
      if(version == null)
      {
        logger.warning("RAC database dynamic property 'Version' "+
            "not available in repository. Temporarily setting dummy value for "+ 
            "database version; Setting Database Type & Configuration Type to 'NONE'. "+
            "Certain RAC database attributes will not be displayed on RAC home page. Proper values will be available when "+ 
            "dynamic properties and configuration metrics are uploaded by agent.");
        
        //return without any thing, will take default values
        return;
      }
      
      dbVersion = version;

      clusterTarget = RacDatabaseUtil.getClusterTarget(conn, targetName);
    }
    catch(Exception ex)
    {
      // Fields read before the failure keep their values; later ones stay at their defaults.
      logger.severe("Exception while determining RAC database properties for target: "
          + targetName + ". "+
            "Some properties will not be displayed on RAC home page Summary Region. "+
            "Exception: "+ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    try
    {
      // If getConfigurationType throws, databaseType is not read either and stays NONE.
      configType   = RacDatabaseUtil.getConfigurationType(targetName);
      databaseType = RacDatabaseUtil.getDatabaseType(targetName);
    }
    catch(RacDatabaseUtil.RACEmptyConfigurationException racEx)
    {
      if(logger.isFineEnabled())
      {
        logger.fine("Could not retrieve RAC Database configuration : ", racEx);
      }

      logger.warning("Could not retrieve Database Type / Configuration Type from "+
          "repository. Temporarily setting these to 'NONE'. "+
          "Proper values will be returned when the RAC Database Configuration "+
          "Metric collection completes.");

    }
    catch(Exception otherEx)
    {
      logger.severe("Could not retrieve RAC Database configuration - Config Type / DB Type. "+
          "Temporarily setting these to 'NONE'. : ", otherEx);
    }

  }

  public Boolean getIsAdminManaged()
  {
    return (configType == RacDbConfigType.ADMIN_MANAGED);
  }
  
  public Boolean getIsRacDb()
  {
    return targetType.equals("rac_database");
  }
  
  /**
   * @return the instanceStatus
   */
  public RacDbInstanceStatus getInstanceStatus()
  {
    // Calls getHasPQInstances, which for a RAC PDB rebuilds instanceStatus from the parent. A
    // policy-managed big-cluster database with PQ instances gets instanceStatus rather than the
    // big-cluster object.
    if (getIsRacBigClusterPolicyDb() && !getHasPQInstances())
    {
      return instStatusBigClusterDb;
    }
    
    return instanceStatus;
  }
  
  /**
   * @return the returnUrl
   */
  public String getReturnUrl()
  {
    return returnUrl;
  }

  /**
   * @return the problemSvc
   */
  public ProblemServices getProblemSvc()
  {
    return problemSvc;
  }

  /**
   * @return displayProblemSvc
   */
  public Boolean getDisplayProblemSvc()
  {
    // Problem Service view link is shown only when services are defined
    return (problemSvc != null && problemSvc.getDefinedServicesCount() > 0);
  }
  
  /**
   * @return isVersionGE112
   */
  public Boolean getIsVersionGE112()
  {
    // compareVersion is non-negative when dbVersion is at or above the constant; the "1.0.0.0.0"
    // default gives false.
    return (VersionUtil.compareVersion(dbVersion,DB_VERSION_112) >= 0);
  }
  public Boolean getIsVersionGE11202()
  {
    return (VersionUtil.compareVersion(dbVersion,DB_VERSION_11202) >= 0);
  }
    /**
   * @return clusterTarget to which the database is attached
   */
  public String getClusterTarget()
  {
    return clusterTarget;
  }

  public Boolean getIsRacOneNodeDb()
  {
    return (databaseType == DatabaseType.RACONENODE);
  }

  /**
   * @return problemSvcLabel
   */
  public String getProblemSvcLabel()
  {
    return problemSvcLabel;
  }
  
  public Boolean getIsRacBigClusterPolicyDb()
  {
    // Both conditions are needed: a big cluster and policy-managed configuration.
    return new Boolean((isBigCluster) && (configType == RacDbConfigType.POLICY_MANAGED));
  }
  
  public Boolean getHasUnknownInstances()
  {
    int numUnknown;

    if (getIsRacBigClusterPolicyDb() && getBigClusterDbInstanceStatus() != null)
    {
      // Counts unknown-status objects in the big-cluster status, not the unknownInstances list the
      // loader threads used.
      numUnknown = getBigClusterDbInstanceStatus().getUnknownStatusObjects().size();
      
      return new Boolean(numUnknown > 0);
    }

    return new Boolean(false);
  }

  public Boolean getHasPQInstances()
  {
    int numPQ;
    
    // initialize the RacDbInstanceStatus objects for PDB home page
    if (getIsRacPDB())
    {
      setupRacDbInstancesStatusForPDBHome(parentTargetName, parentTargetType);
    }
    
    if (getIsRacBigClusterPolicyDb() && getBigClusterDbInstanceStatus() != null)
    {
      numPQ = getBigClusterDbInstanceStatus().getPQStatusObjects().size();

      return new Boolean(numPQ > 0);
    }

    return new Boolean(false);
  }

  public RacDbInstanceStatus getBigClusterDbInstanceStatus()
  {
    return instStatusBigClusterDb;
  }
  
  /**
   * Also stores the parent CDB's name and type in the fields as it checks; a failed lookup is
   * logged and rethrown as RuntimeException.
   */
  private Boolean getIsRacPDB()
  {
    Boolean isRacPDB = false;
    
    if ("oracle_pdb".equalsIgnoreCase(targetType)) {
      try {
        ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(targetName);
        setParentTargetName(cdb.getTargetName());
        setParentTargetType(cdb.getTargetType());
      }
      catch (PDBException e) {
        logger.severe("RacDbSummaryRegionAttrs Fail to find cdb "+e.getMessage(), e);
        throw new RuntimeException("Fail to find cdb ", e);
      }
      
      isRacPDB = ("rac_database".equalsIgnoreCase(parentTargetType));
    }
    
    return isRacPDB;
  }
  
  // following overloaded call for initializing RacDbInstanceStatus object is only for PDB home page
  private void setupRacDbInstancesStatusForPDBHome(final String parentTargetName, final String parentTargetType)
  {
    // For a PDB, getData stops before isBigCluster and configType are read, so this test passes
    // and the normal status is built from the parent target.
    if (!getIsRacBigClusterPolicyDb())
    {
      instanceStatus = new RacDbInstanceStatus(parentTargetName, parentTargetType);
      instanceStatus.initializeInstanceStatus();
    }
  }

  /**
   * @param parentTargetName the parentTargetName to set
   */
  public void setParentTargetName(String parentTargetName)
  {
    this.parentTargetName = parentTargetName;
  }

  /**
   * @return the parentTargetName
   */
  public String getParentTargetName()
  {
    return parentTargetName;
  }

  /**
   * @param parentTargetType the parentTargetType to set
   */
  public void setParentTargetType(String parentTargetType)
  {
    this.parentTargetType = parentTargetType;
  }

  /**
   * @return the parentTargetType
   */
  public String getParentTargetType()
  {
    return parentTargetType;
  }
}
