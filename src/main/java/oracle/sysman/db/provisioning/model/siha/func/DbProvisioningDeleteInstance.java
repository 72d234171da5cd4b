/*
 * Turns each Oracle Home GUID in ORACLE_HOME_TARGET_LIST into cleanup settings for the databases
 * installed in it. For every database name found under a home, the code reads the target's
 * OracleHome, DBName and AdrBase properties and its host. It resolves normal and root host
 * credentials and fills a configuration of the latest DB_CLEANUP_PROC procedure. That
 * configuration and the credentials are attached to a host entry created in the DBINST_TARGET
 * target list, which is shared by all homes. execute only delegates to deleteDatabase, so the
 * step's result is always null.
 */
package oracle.sysman.db.provisioning.model.siha.func;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.dp.func.MassDbProvInitializeDP;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class DbProvisioningDeleteInstance extends MassDbProvInitializeDP
{

    /**
     * Assigned oracle_database at the start of deleteDatabase before any read, so the empty
     * initial value is never used as a lookup type.
     */
    private String         targetType = "";
    
	public Object execute() throws ProcedureException
	{
		deleteDatabase();
		return null;
	}
	
    /**
     * Any failure for one database throws out of the whole method, leaving the host entries
     * already added for earlier databases in the target list.
     */
    public void deleteDatabase() throws ProcedureException
    {
        writeDebugMsgToJobLog("\nStarting Set the Configdata for the deleting instance...");
        String submissionGUID = ""; 
        
        String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
		// An absent or empty home list stops the step before any target lookup.
		if (DbProvCommonUtil.isNullOrEmpty (oracleHomeList))
			throw new ProcedureException ("The target database is not existing.");
        
		targetType  = "oracle_database";
        
        // String.split keeps interior empty entries, so "g1,,g2" gives three homes and the empty
        // one is still passed to the database lookup.
        String[] homeList = oracleHomeList.split(",");
        TargetList targetList = getTargetList("DBINST_TARGET");
        
        for (int index =0; index <homeList.length; index++)
        {
			String dbTargetName = getDatabaseInstanseByHome(getConn(), homeList[index], targetType);
			// "db1,db2" gives two names; an empty result gives a single empty element rather than
			// none.
			String[] dbTargets = dbTargetName.split(",");
			String dbTargetType = targetType;
            
            for (int m=0; m<dbTargets.length; m++)
            {
            	dbTargetName = dbTargets[m];
            	// A home without databases gives an empty name: there is nothing to clean up for it.
            	if (DbProvCommonUtil.isNullOrEmpty (dbTargetName))
            		continue;
            	
            	// compute host credential/database target name/target name/target type
            	writeDebugMsgToJobLog("\nTarget Name = " +dbTargetName + "\n");
            	writeDebugMsgToJobLog("\nTarget Type = " +dbTargetType + "\n");
            	try
				{
            		
					TargetInstance tgt = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);
					String targetGuid = DbProvCommonUtil.getTargetGUID (dbTargetName, dbTargetType);
					
					writeDebugMsgToJobLog("\nTarget Guid = " + targetGuid + "\n");
					
					String dbOracleHome = tgt.getProperty("OracleHome");
					writeDebugMsgToJobLog("\nDatabase Oracle Home = " + dbOracleHome + "\n");
					
					String dbSID = tgt.getProperty("DBName");
					writeDebugMsgToJobLog("\nDatabase Name = " + dbSID + "\n");
					
					String oracleBase = tgt.getProperty("AdrBase");
					writeDebugMsgToJobLog("\nDatabase Base = " + oracleBase + "\n");
					
					String hostName = TargetManager.getInstance().getHostForTarget(dbTargetName, dbTargetType).getName();
					writeDebugMsgToJobLog("\nTarget Host = " + hostName + "\n");
					
					// A host entry is created per database on the host that runs it; credentials
					// and the cleanup configuration are attached to this entry.
					Target innerTarget = targetList.createTarget(hostName, "host");
					
					String dbType = "";
					// dbName keeps the DBName property before dbSID may be replaced, so DBNAME and
					// DB_SID can differ. With dbTargetType fixed to oracle_database the else
					// branch applies and dbType is dbTypeSI; for a RAC type DB_SID would carry the
					// target name instead.
					String dbName = dbSID;
					if (dbTargetType.equalsIgnoreCase("rac_database") || dbTargetType.equalsIgnoreCase("dbTypeRAC"))
					{
						dbType = "dbTypeRAC";
						dbSID = dbTargetName;
					}
					else
						dbType = "dbTypeSI";
					
					writeDebugMsgToJobLog("\nDatabase Type = " + dbType + "\n");
					
					// Start empty so the credential catch block can tell whether the normal
					// credential was already resolved.
					String hostNormalCredGuid = "";
					String hostRootCredGuid = "";
					
					try 
					{
			            /*
			                    Compute Host Cred - check if user has provided one, if yes, then, its that, else the
			                                        preferred one
		                	Compute Root Host Cred - user provided or preferred
			             */
				        EMCredentialReference credReference = null;
						EMCredentialReference credReferenceRoot = null;
			             
						String credName = this.getVariableValueAsString ( "ORACLE_HOME_NORMAL_CRED_NAME");
						 // No named credential given: fall back to the preferred HostCredsNormal
						 // credential of this host; otherwise use the named one and its GUID.
						 if (DbProvCommonUtil.isNullOrEmpty (credName))
						 {
							 credReference = RMANModelUtil.getCredentialReference(null, hostName, "host", "HostCredsNormal");
							 hostNormalCredGuid = DbProvCommonUtil.getPrefCredGuid (credReference, hostName);
						 }
						 else
						 {
							 credReference = this.getEMCredRef(credName, null, "host", null);
							 hostNormalCredGuid = DbProvCommonUtil.getCredGuid (credName);
						 }
						 
						 addEMCredRefToTarget(innerTarget, "os_creds", credReference);
						 
						 String credNameRoot = this.getVariableValueAsString ( "ORACLE_HOME_ROOT_CRED_NAME");
						 // Same choice for root: preferred HostCredsPriv when
						 // ORACLE_HOME_ROOT_CRED_NAME is empty, else the named credential.
						 if (DbProvCommonUtil.isNullOrEmpty (credNameRoot))
						 {
							 credReferenceRoot = RMANModelUtil.getCredentialReference(null, hostName, "host", "HostCredsPriv");
							 hostRootCredGuid = DbProvCommonUtil.getPrefCredGuid (credReferenceRoot, hostName);
						 }
						 else
						 {
							 credReferenceRoot = this.getEMCredRef(credNameRoot, null, "host", null);
							 hostRootCredGuid = DbProvCommonUtil.getCredGuid (credNameRoot);
						 }
						 
						 addEMCredRefToTarget(innerTarget, "root_creds", credReferenceRoot);
					} 
					catch (EMCredentialException ece)
			        {
						// A credential failure is logged; the cleanup can run without root credentials,
						// but not without the host credential.
						logger.info("Error during checking if the credential is available - " + ece.getMessage(), new Object[]{});
						// If the failure came while resolving root, hostNormalCredGuid is already
						// set, so the step goes on with an empty ROOT_CREDS value.
						if (DbProvCommonUtil.isNullOrEmpty (hostNormalCredGuid))
							throw new ProcedureException ("Error during checking if the credential is available - " + ece.getMessage());
			        }

	                // The procedure manager uses the execution context's connection rather than
	                // getConn().
	                ProcedureManager procMgr = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();
	                Procedure deleteProcedure  = procMgr.getLatestOOBProcByName("DB_CLEANUP_PROC");
	                ProcedureConfiguration deleteProcedureCfg = procMgr.createProcedureConfiguration(deleteProcedure);
	                ConfigData deleteConfigData = deleteProcedureCfg.getConfigData();
	                
	                DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "DB_SID", dbSID,false);
	                DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "HOST_NAME", hostName,false);

					// The credentials are passed as GUIDs, alongside the references already
					// attached to the host entry.
					DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "HOST_CREDS", hostNormalCredGuid,false);
					DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "ROOT_CREDS", hostRootCredGuid,false);
					DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "DATABASE_TYPE", dbType,false);
					DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "DB_ORACLE_HOME_LOC", dbOracleHome,false);
					DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "DBNAME", dbName,false);
					DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "ORACLE_BASE", oracleBase,false);
					DbProvCommonProcedureUtil.setStringValueToDPVariable (deleteConfigData, "DB_TARGET_GUID", targetGuid,false);
					// The filled configuration travels with the host entry as DYNAMIC_CONFIG_DATA.
					innerTarget.setProperty ("DYNAMIC_CONFIG_DATA", deleteConfigData);
				} catch (Exception e)
				{
					logger.info("Error accessing procedure information - " + e.getMessage(), new Object[]{});
					throw new ProcedureException ("Error accessing procedure information - " + e.getMessage());
				}
            }
		}
    }
}
