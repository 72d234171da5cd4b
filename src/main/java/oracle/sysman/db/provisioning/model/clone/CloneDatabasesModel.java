/*
 * Backs a view of the databases cloned from one source target. The caller sets targetName,
 * targetType and cloud, then calls regionPreTask or initializeData. That call loads the clone
 * list, works out which clone operations the target allows and tallies the clones by kind into
 * counters that the getters expose. The flags and counters are shared instance state rewritten on
 * each load, and the counts are derived from whatever list the load left in place. deleteDatabase
 * and submitRefreshPdbProc each build a job procedure configuration from a selected clone bean,
 * fill its variables and submit it, returning the submission id. Failures in most lookups are
 * logged and replaced by defaults rather than thrown.
 */
package oracle.sysman.db.provisioning.model.clone;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.clone.ClonedDatabaseDetailsBean;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.db.provisioning.model.util.CloneDatabaseUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model class for the databases cloned from a target. It holds the cloned databases,
 * their counts per clone type and which clone operations the target allows.
 *
 */

public class CloneDatabasesModel extends EMObject
{

	/**
	 * Together with targetType, identifies the source target; both must be set before
	 * initializeData, because every lookup there uses them.
	 */
	private String                         targetName;
  private String                         targetType;
  /**
   * Passed to the clone-list query and also decides which region name regionPreTask returns.
   */
  private boolean                        cloud;
  /**
   * Null until the first successful load; if the load throws SQLException the previous list, or
   * null, is kept.
   */
  private List<ClonedDatabaseDetailsBean> cloneDatabases;
  
  /**
   * Recomputed on each initializeData; set to false when the thin provisioning check throws.
   */
  private boolean                        snapCloneable;
  private boolean                        contSyncEnabled;
  /**
   * sparseCloneable, fullCloneable, clonedbCloneable and snapshotCloneablePdb are cleared and
   * recomputed together by validateCloneOperations.
   */
  private boolean																sparseCloneable;
  private boolean																fullCloneable;
  private boolean																clonedbCloneable;
  private boolean																snapshotCloneablePdb;
  /**
   * Not recomputed for oracle_pdb targets, so for those it keeps whatever value it had before.
   */
  private boolean																cdb = false;
  /**
   * Changed only through its setter; nothing in this class computes it.
   */
  private boolean																paasTarget = false;
  /**
   * Recomputed only for oracle_pdb and oracle_database targets; for other types it keeps its
   * earlier value.
   */
  private boolean																snapshotCloneTarget = false;
  


  /**
   * Only stored and returned here; the load does not use it.
   */
  private String                         searchTerm = "";
  /**
   * These counters are zeroed and rebuilt from cloneDatabases by initNumberOfFlavourDatabases
   * whenever the list is non-null.
   */
  private int                            fullCloneDatabases = 0;
  private int 																snapCloneDatabases = 0;
  private int																 dnfsDatabases = 0;
  private int 																snapshotCopyPdbs = 0;
  private int																 oracleCloudPdbs = 0;
  private int 																sparseCloneDatabases = 0;
  private int 																cloneToCloudDatabases = 0;
  

  

  private static final Logger logger     = Logger.getLogger(CloneDatabasesModel.class);

  /**
   * Does nothing; the target fields are supplied afterwards through the setters.
   */
  public CloneDatabasesModel()
  {
	  
  }

  /* Loads the data and decides which region is to be displayed
   * based on the Cloud or non-cloud target.
   */  
  public String regionPreTask()
  {
	  // The data is reloaded on every call.
	  initializeData();
	  // The returned strings "cloud" and "nonCloud" are the region names handed back to the
	  // caller.
	  if(cloud)
	  {
		  return "cloud";
	  }
	  
	  return "nonCloud";
  }

  /**
   * Loads the databases cloned from the target, determines which clone operations
   * are available for it and counts the cloned databases per clone type.
   */
  @Override
  public void initializeData()
  {
	  
	
		 // Its connection is used by the clone-list query and by the thin provisioning check.
		 EMExecutionContext ec = EMExecutionContext.getExecutionContext();
		 
		  try {
				// If getting the connection throws, the list is not replaced, so the counts below
				// are rebuilt from the old list.
				setCloneDatabases(CloneDatabaseUtil.getCloneDatabases(ec.getConnection(), targetName, cloud));
			} catch (SQLException e) {
				logger.severe("Not able to fetch connection.", e);
			}
		  
		  
		  try{
			  DbThinProvAdapter thinProvAdapter = DbThinProvAdapter.getInstance();
			  
			  // Any exception here, checked or not, falls to the catch below.
			  this.snapCloneable = thinProvAdapter.isTargetEnabledForThinProv(targetName, targetType, ec.getConnection());

			} catch (Exception e) {
				/* If any error is encountered while trying to determine whether the database is enabled for Thin Provisioning
				 * the snapCloneable attribute is set to false and just a warning is logged.
				 */
				this.snapCloneable = false;
	            logger.warning("Error determining whether the database target is enabled for thin provisioning: " + e.getMessage());
			}

		  
		  try{  

			  // Passes null as the third argument; every failure is mapped to false in the catch.
			  this.contSyncEnabled = DbProvCommonUtil.contSyncProfileExist(targetName, targetType, null);
			  
			} catch (Exception e) {
				/* If any error is encountered while trying to determine whether the database is enabled for Cont Sync Provisioning
				 * the contSyncEnabled attribute is set to false and just a warning is logged.
				 */
              this.contSyncEnabled = false;
              logger.warning("Error determining whether the database target is enabled for cont sync provisioning: " + e.getMessage() );
			}
		  
		  // Runs before the counts and does not depend on the clone list.
		  validateCloneOperations();
		  
		  // Must come after the list is loaded at the top of this method, since the counts are
		  // read from it.
		  initNumberOfFlavourDatabases();
		  
		  try{
			  
			  // For oracle_pdb the check is skipped and cdb keeps its previous value; a
			  // SQLException resets it to false.
			  if(!"oracle_pdb".equals(this.targetType)){
				  this.cdb = DbProvCommonUtil.isTargetCdb(targetName, targetType,null);
			  }
			  
		  }
	      catch (SQLException e)
	      {
	          logger.warning("Error determining whether the database targetis a CDB: " + e.getMessage(), e);
	          this.cdb = false;
	      }
		  
		  
		  // Because of short-circuit evaluation, isSparseClone is called only when isAcfsClone
		  // returns false; exceptions from these calls are not caught here.
		  if("oracle_pdb".equals(this.targetType) || "oracle_database".equals(this.targetType)){
			  String targetGuid = DbProvCommonUtil.getTargetGUID(targetName,targetType);
			  this.snapshotCloneTarget = DbProvCommonUtil.isAcfsClone(targetName, targetType, targetGuid) || DbProvCommonUtil.isSparseClone(targetName,targetType, targetGuid,null);
		  }

  }
  

  
  /**
   * Counts are reset and rebuilt from the clone list on each call. A null clone list leaves
   * every counter as it was.
   */
  private void initNumberOfFlavourDatabases() {
	  
	    // With no list, the counters are not zeroed, so values from a previous load or a setter
	    // remain.
	    if(this.cloneDatabases == null)
	    	return;
	    
	    // Every counter is zeroed before counting, so repeated loads do not add up.
	    this.fullCloneDatabases = this.snapCloneDatabases = this.dnfsDatabases = 0;
	    this.snapshotCopyPdbs = this.oracleCloudPdbs = this.sparseCloneDatabases = this.cloneToCloudDatabases = 0;
	    
		for (ClonedDatabaseDetailsBean cloneBean : this.cloneDatabases) {
			
			TMTargetProperty.CloneTypes cloneType = cloneBean.getCloneType();
			
			// For a PDB target, OPC clones are counted first whatever their clone type, then
			// FULL_CLONE; every other type, including a null type, goes to snapshotCopyPdbs. For
			// example, clones [OPC+FULL, FULL, SNAP] give oracleCloudPdbs 1, fullCloneDatabases 1
			// and snapshotCopyPdbs 1.
			if(this.targetType != null && this.targetType.equals("oracle_pdb")) {
				
				if(cloneBean.isOPCTarget()) {
					this.oracleCloudPdbs++;
				} else if (cloneType == TMTargetProperty.CloneTypes.FULL_CLONE){
					this.fullCloneDatabases++;
				} else {
					this.snapshotCopyPdbs++;
				}
				
			} else {
				
				// For other targets, OPC is again checked first; a type outside the four listed,
				// or a null type, is counted nowhere. For example, [OPC+SNAP, SNAP, DNFS, null]
				// give cloneToCloud 1, snap 1, dnfs 1, and the total of the counters is 3, not 4.
				if(cloneBean.isOPCTarget()) {
					this.cloneToCloudDatabases++;
				} else if(cloneType == TMTargetProperty.CloneTypes.SNAP_CLONE) {
					this.snapCloneDatabases++;
				} else if(cloneType == TMTargetProperty.CloneTypes.DNFS_CLONE) {
					this.dnfsDatabases++;
				} else if(cloneType == TMTargetProperty.CloneTypes.FULL_CLONE) {
					this.fullCloneDatabases++;
				} else if(cloneType == TMTargetProperty.CloneTypes.SPARSE_CLONE) {
					this.sparseCloneDatabases++;
				}
			}
		}
	}

/**
 * Each flag is cleared first and set to true here only when the target qualifies.
 */
private void validateCloneOperations(){
	   // All four flags start false, so each stays false unless its test below passes.
	   this.sparseCloneable = this.fullCloneable = this.clonedbCloneable = this.snapshotCloneablePdb = false;
	  
	// Sparse Clone is enabled when a target is sparse cloneable and Exadata cloning is enabled,
	// or when the target is a pdb.
	    
	   if(
	    DbProvCommonUtil.isSparseCloneable(targetName, targetType,null,null) && DbProvCommonUtil.exadataCloningEnabled()
	    ||
	    "oracle_pdb".equals(this.targetType)
	    ){
		   // && binds tighter than ||, so the test reads (sparse cloneable AND Exadata cloning
		   // enabled) OR the target is a PDB; the two helper calls run before the PDB check.
		   this.sparseCloneable = true;
	    }

	   // A target that is itself a sparse clone cannot be full cloned unless it is a PDB.
	   if(!DbProvCommonUtil.isSparseClone(targetName, targetType, null, null)||targetType.equals("oracle_pdb")){
		   this.fullCloneable = true;
	   }
	   
	   // Same sparse-clone test as above, but with no PDB exception, so a PDB that is a sparse
	   // clone gets fullCloneable and not clonedbCloneable.
	   if(!DbProvCommonUtil.isSparseClone(targetName, targetType, null, null)){
		   this.clonedbCloneable = true;
	   }
	   
	   /* A pdb that is a TestMaster can be snapshot cloned */
	   
	   if("oracle_pdb".equals(this.targetType)){

		   // Only PDB targets are looked up by GUID for the TestMaster test; for other types
		   // snapshotCloneablePdb stays false.
		   String targetGuid = DbProvCommonUtil.getTargetGUID(this.targetName,this.targetType);
	       if(DbProvCommonUtil.isTestMaster(targetName, targetType, targetGuid, null)){
			   this.snapshotCloneablePdb = true;
		   }
	   }
   }
  

  /**
   * Submits the procedure that deletes a cloned database
   * @param selectedDatabase The database to delete along with the credentials to use
   * @return the submission GUID, or an empty string if the submission failed
   */
  public String deleteDatabase(ClonedDatabaseDetailsBean selectedDatabase) {
	  
	  // Stays empty when any caught failure occurs, so an empty result means the job was not
	  // submitted.
	  String submissionGUID = "";
      
	  String dbTargetName = selectedDatabase.getName();
	  String dbTargetType = selectedDatabase.getTargetType();
	  
	  try {
          
          // The target's OracleHome, DBName and AdrBase properties feed the procedure variables
          // below.
          TargetInstance tgt = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);

          String targetGuid     = DbProvCommonUtil.getTargetGUID(dbTargetName,dbTargetType);

          String dbOracleHome   = tgt.getProperty("OracleHome");
          String dbSID       	= tgt.getProperty("DBName");
          String  oracleBase    = tgt.getProperty("AdrBase");
          
          // The host running the clone; the host credentials below are resolved against it.
          String hostName       = TargetManager.getInstance().getHostForTarget(dbTargetName, dbTargetType).getName();

          String dbType = "";
          
          
   
          // dbName keeps the DBName property while dbSID may be replaced by the target name. For a
          // rac_database target with DBName "orcl", DB_SID becomes the target name, DBNAME stays
          // "orcl" and DATABASE_TYPE is dbTypeRAC.
          String dbName       	= dbSID;
          // Compared case-insensitively; a type string of "dbTypeRAC" is handled the same as
          // rac_database.
          if(dbTargetType.equalsIgnoreCase("rac_database"))
          {
        	  dbType = "dbTypeRAC";
              dbSID = dbTargetName;
          }
          else if(dbTargetType.equalsIgnoreCase("dbTypeRAC"))
          {  
        	  dbType = "dbTypeRAC";
              dbSID = dbTargetName;
       	  } 
          else
          {
              // Any other type, including oracle_database, is sent as single instance and keeps
              // DBName as its SID.
              dbType = "dbTypeSI";
          }
          
   
          
          // These start as empty strings; if a credential lookup throws, the procedure is not
          // submitted and an empty submission GUID is returned.
          String hostNormalCredGuid = "";
          String hostRootCredGuid = "";
          String dbCredGuid = "";
          try{
        	  // The name "Preferred Credentials" (any case) means look up the host's preferred
        	  // normal credentials; any other name is treated as a named credential and resolved
        	  // to its GUID.
        	  if("Preferred Credentials".equalsIgnoreCase(selectedDatabase.getDbHostCredsName())){
        		  EMCredentialReference emCredRef = RMANModelUtil.getCredentialReference(null,hostName, "host", "HostCredsNormal");
        		  hostNormalCredGuid = DbProvCommonUtil.getPrefCredGuid(emCredRef, hostName);
        	  }
        	  else{
        		  hostNormalCredGuid = DbProvCommonUtil.getCredGuid(selectedDatabase.getDbHostCredsName());
        	  }
       	  
        	  // The same choice for the host's privileged credentials.
        	  if("Preferred Credentials".equalsIgnoreCase(selectedDatabase.getDbRootCredsName())){
        		  EMCredentialReference emCredRef = RMANModelUtil.getCredentialReference(null,hostName,"host","HostCredsPriv");
        		  hostRootCredGuid = DbProvCommonUtil.getPrefCredGuid(emCredRef, hostName);
        	  }
        	  else{
        		  hostRootCredGuid = DbProvCommonUtil.getCredGuid(selectedDatabase.getDbRootCredsName());
        	  }
        	  
        	  // For preferred SYSDBA credentials the lookup is against the database target, not
        	  // the host; a named DB credential is passed on as its name, not converted to a GUID
        	  // as the host credentials are.
        	  if("Preferred Credentials".equalsIgnoreCase(selectedDatabase.getDbSysCredsName())){
        		  EMCredentialReference emCredRef = RMANModelUtil.getCredentialReference(null,dbTargetName,dbTargetType,"DBCredsSYSDBA");
        		  dbCredGuid = DbProvCommonUtil.getPrefCredGuid(emCredRef, dbTargetName);    		  
        	  }
        	  else{
        		  dbCredGuid = selectedDatabase.getDbSysCredsName();
        	  }
      
          } catch (EMCredentialException ece) {
      		// Logged at info level only; the caller sees just the empty submission GUID.
      		logger.info("Error during checking if the credential is available - "+ece.getMessage());
      		return submissionGUID;
        	  
          }
          
          
          // Uses the connection from the execution context, as initializeData does.
          ProcedureManager procMgr = ProcedureManagerFactory.instance(
				  EMExecutionContext.getExecutionContext().getConnection())
				  .getManager();
          
          
          
          // Looks up the latest out-of-box DB_CLEANUP_PROC procedure; the configuration made from
          // it collects the variables below.
          Procedure deleteProcedure = procMgr
                  .getLatestOOBProcByName("DB_CLEANUP_PROC");
          
          ProcedureConfiguration deleteProcedureCfg = procMgr
				  .createProcedureConfiguration(deleteProcedure);
          
          ConfigData deleteConfigData = deleteProcedureCfg.getConfigData();
          
                  	
          	// Each variable is set with the same trailing false; a LockedVariableException from
          	// any of them skips submission and leaves the result empty.
          	DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
    	               "DB_SID", dbSID, false);
          	
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
    	               "HOST_NAME", hostName, false);
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
    	               "HOST_CREDS", hostNormalCredGuid , false);
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
    	               "ROOT_CREDS", hostRootCredGuid, false);
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
    	               "DB_CREDS_NAME",dbCredGuid, false);
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
    	               "DATABASE_TYPE", dbType, false);
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
    	               "DB_ORACLE_HOME_LOC", dbOracleHome, false);	
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
     	               "DBNAME", dbName, false);
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
        	               "ORACLE_BASE", oracleBase, false);
    			DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData,
        	               "DB_TARGET_GUID", targetGuid, false);
  
          
    			// The submission name is derived from "DeleteDatabase" by the helper.
    			String submissionName = DbProvCommonUtil.getDefaultInstanceName("DeleteDatabase");
    			submissionGUID = procMgr.submitProcedure(deleteProcedureCfg,submissionName);
  
                      
      } catch (TargetException e) {
            // Each catch only logs; unchecked exceptions are not caught and reach the caller.
            logger.info("Error accessing target information - " +e.getMessage());
      } catch(LockedVariableException e) {
            logger.info("Error setting procedure variable - " +e.getMessage());
      } catch (SQLException e) {
            logger.info("Error accessing database information - " +e.getMessage());
      } catch (PAFException e) {
            logger.info("Error accessing procedure information - " +e.getMessage());
      } 
	  
	  return submissionGUID;
      
  }
  
/* Submits the procedure that refreshes the selected PDB	*/
  public String submitRefreshPdbProc(ClonedDatabaseDetailsBean selectedPdb){

	  // Stays null on any failure, unlike deleteDatabase, which returns an empty string.
	  String submissionId = null;
	  
	  String parentCdbTargetName = selectedPdb.getParentCdbName();
	  String parentCdbTargetType = selectedPdb.getParentCdbType();
	  
	  
	  try {
		  // Gets its connection from EMSecurityContext rather than from the execution context.
		  ProcedureManager procMgr     = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
		  
		  Procedure refreshProc 				= procMgr.getLatestOOBProcByName("pdb_refresh_procedure");
		  ProcedureConfiguration refreshProcCfg = procMgr.createProcedureConfiguration(refreshProc);
		  ConfigData refreshConfigData = refreshProcCfg.getConfigData();
		  
		  DbProvCommonProcedureUtil.setStringValueToDPVariable (refreshConfigData, "PDB_TARGET_NAME", selectedPdb.getName(),false);
		  DbProvCommonProcedureUtil.setStringValueToDPVariable (refreshConfigData, "CDB_TARGET_NAME", parentCdbTargetName,false);
		  DbProvCommonProcedureUtil.setStringValueToDPVariable (refreshConfigData, "CDB_TARGET_TYPE", parentCdbTargetType,false);
		  
		  // This comparison is case-sensitive, unlike the ones in deleteDatabase. For preferred
		  // credentials CDB_CRED is left unset; otherwise it is "name:owner", for example
		  // "MYCRED:SYSMAN".
		  if(!"Preferred Credentials".equals(selectedPdb.getCdbCredName())){
			  String credOwner = DLMCommonUtil.getCredOwner(selectedPdb.getCdbCredRef());
			  String cdbCred= selectedPdb.getCdbCredName()+":"+credOwner;
			  DbProvCommonProcedureUtil.setStringValueToDPVariable (refreshConfigData, "CDB_CRED", cdbCred,false);
		  }
		  
		  String submissionName = DbProvCommonUtil.getDefaultInstanceName("Refresh_PDB");
		  submissionId = procMgr.submitProcedure(refreshProcCfg, submissionName);

	  }
	  catch (Exception e){
		  logger.severe("Error submitting PDB refresh procedure : "+e.getMessage());
	  }
	  return submissionId;
	  
  }

  /**
   * Stores the given list reference without recounting; the counters change only on the next
   * initializeData.
   */
  public void setCloneDatabases(List<ClonedDatabaseDetailsBean> testMasters)
  {
      this.cloneDatabases = testMasters;
  }

  public List<ClonedDatabaseDetailsBean> getCloneDatabases()
  {
      return this.cloneDatabases;
  }


	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setCloud(boolean cloud)
	{
		this.cloud = cloud;
	} 

	public boolean isCloud()
	{
		return cloud;
	}

	public void setSnapCloneable(boolean snapCloneable)
	{
		this.snapCloneable = snapCloneable;
	}

	public boolean isSnapCloneable()
	{
		return snapCloneable;
	}

	/**
	 * Values set through the counter setters are overwritten on the next load whenever the clone
	 * list is non-null.
	 */
	public void setFullCloneDatabases(int fullCloneDatabases)
	{
		this.fullCloneDatabases = fullCloneDatabases;
	}

	public int getFullCloneDatabases()
	{
		return fullCloneDatabases;
	}

	public void setSnapCloneDatabases(int snapCloneDatabases)
	{
		this.snapCloneDatabases = snapCloneDatabases;
	}

	public int getSnapCloneDatabases()
	{
		return snapCloneDatabases;
	}

	public void setDnfsDatabases(int dnfsDatabases)
	{
		this.dnfsDatabases = dnfsDatabases;
	}

	public int getDnfsDatabases()
	{
		return dnfsDatabases;
	}

	public void setSparseCloneDatabases(int sparseCloneDatabases)
	{
		this.sparseCloneDatabases = sparseCloneDatabases;
	}

	public int getSparseCloneDatabases()
	{
		return sparseCloneDatabases;
	}

	/**
	 * Values set through the clone-flag setters are overwritten by the next
	 * validateCloneOperations.
	 */
	public void setSparseCloneable(boolean sparseCloneable)
	{
		this.sparseCloneable = sparseCloneable;
	}

	public boolean isSparseCloneable()
	{
		return sparseCloneable;
	}

	public void setFullCloneable(boolean fullCloneable)
	{
		this.fullCloneable = fullCloneable;
	}

	public boolean isFullCloneable()
	{
		return fullCloneable;
	}

	public void setClonedbCloneable(boolean clonedbCloneable)
	{
		this.clonedbCloneable = clonedbCloneable;
	}

	public boolean isClonedbCloneable()
	{
		return clonedbCloneable;
	}

	public void setSnapshotCopyPdbs(int snapshotCopyPdbs)
	{
		this.snapshotCopyPdbs = snapshotCopyPdbs;
	}

	public int getSnapshotCopyPdbs()
	{
		return snapshotCopyPdbs;
	}

	public void setSnapshotCloneablePdb(boolean snapshotCloneablePdb)
	{
		this.snapshotCloneablePdb = snapshotCloneablePdb;
	}

	public boolean isSnapshotCloneablePdb()
	{
		return snapshotCloneablePdb;
	}

	public void setOracleCloudPdbs(int oracleCloudPdbs)
	{
		this.oracleCloudPdbs = oracleCloudPdbs;
	}

	public int getOracleCloudPdbs()
	{
		return oracleCloudPdbs;
	}

	public void setCloneToCloudDatabases(int cloneToCloudDatabases)
	{
		this.cloneToCloudDatabases = cloneToCloudDatabases;
	}

	public int getCloneToCloudDatabases()
	{
		return cloneToCloudDatabases;
	}

	public void setContSyncEnabled(boolean contSyncEnabled)
	{
		this.contSyncEnabled = contSyncEnabled;
	}

	public boolean isContSyncEnabled()
	{
		return contSyncEnabled;
	}

	/*
	 * Set whether the current target is a CDB
	 */
	public void setCdb(boolean cdb)
	{
		this.cdb = cdb;
	}

	/*
	 * Check if the current target is a CDB
	 */
	public boolean isCdb()
	{
		return cdb;
	}

	/**
	 * The only way paasTarget changes; this class reads it nowhere else.
	 */
	public void setPaasTarget(boolean paasTarget)
	{
		this.paasTarget = paasTarget;
	}

	public boolean isPaasTarget()
	{
		return paasTarget;
	}

	/**
	 * @param snapshotCloneTarget the snapshotCloneTarget to set
	 */
	public void setSnapshotCloneTarget(boolean snapshotCloneTarget) {
		this.snapshotCloneTarget = snapshotCloneTarget;
	}

	/**
	 * return true if the target is an ACFS clone or a sparse clone
	 * @return the snapshotCloneTarget
	 */
	public boolean isSnapshotCloneTarget() {
		return snapshotCloneTarget;
	}

    /**
     * Stored as given; null is accepted and later returned as is.
     */
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return searchTerm;
    }


}
