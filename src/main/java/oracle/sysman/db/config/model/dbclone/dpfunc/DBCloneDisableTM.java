/*
 * Sets up job variables and host targets for a step that marks a database target as no longer a
 * test master, by setting IS_TESTMASTER_DATABASE to N. execute checks the name and type inputs,
 * finds the database's host, and adds that host with its named host credential to
 * hostsForDBCreation. It then stores the stage directory, database type, home and SID, and calls
 * setTargetInfo to copy stored parent and clone-type properties into variables. On hosts passing
 * isExadataMachine, generateSparseCloneListTargets adds one DB_TARGET_LIST entry per sparse clone,
 * each built by createTarget. The ctx field is assigned at the start of execute and read by every
 * helper, so none of them can run before execute.
 */
package oracle.sysman.db.config.model.dbclone.dpfunc;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.clone.ClonedDatabaseDetailsBean;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.db.provisioning.model.util.CloneDatabaseUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class DBCloneDisableTM extends DBConfigDpFunction
{
	private final static Logger s_log = Logger.getLogger(DBCloneDisableTM.class);
	/**
	 * Null until execute assigns it. Because setTargetInfo is public and reads ctx, it works only
	 * after execute has run.
	 */
	private ExecutionContext ctx = null;
	/**
	 * Usage name sent with both host credential lookups in this class: the one in execute and the
	 * fallback in createTarget.
	 */
	private static final String DEFAULT_HOST_PREF_CREDS_USAGE = "HostCredsNormal";
	public static final	String DB_PREFERRED_CRED = "DBCredsSYSDBA";
	
	/**
	 * Always returns null; its results go only into the execution data and its target lists. Any
	 * exception in the try block is logged and rethrown as a new ProcedureException that wraps it.
	 * This includes the one thrown by validateInputs.
	 */
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
	{
		this.ctx = ctx;
		ExecutionData data = ctx.getExecutionData();
		
		// With no execution data there is nowhere to store variables, so the step does nothing
		// rather than failing.
		if(data==null)
			return null;
		
		try{
			
			// Throws on the first missing name or type, before any target lookup is tried.
			validateInputs();
			//get the targets
			String dbTargetName = getVariableValueAsString(data,"DB_TARGET_NAME");
			String dbTargetType = getVariableValueAsString(data,"DB_TARGET_TYPE");
			
			// This host is the machine that the host entry, stage directory and credential below
			// all refer to.
			TargetInstance dbTarget = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);
			String host = dbTarget.getHost();

			writeDebugMsgToJobLog(ctx, "Target Name: "+dbTargetName);
			writeDebugMsgToJobLog(ctx, "Target Type: "+dbTargetType);
			writeDebugMsgToJobLog(ctx, "Target Host Name: "+host);
			
			TargetList hostTargets = data.getTargetList("hostsForDBCreation");
			List<Target> targets = hostTargets.getValues();
			// The entry is made by the list's own factory, then appended to its value list.
			Target t = hostTargets.createTarget();
			t.setName(host); 
			t.setType("host");
			targets.add(t); 
	
			setVariableValue("DB_TEMPLATE_STAGE",DbProvCommonUtil.fetchStageDirectory(host),data);
	
			String hostCredName = getVariableValueAsString(data,"HOST_NORMAL_NAMED_CRED");
			writeDebugMsgToJobLog(ctx, "Target Host Cred Name: "+hostCredName);
	
			// Uses the named credential from HOST_NORMAL_NAMED_CRED, with the usage name passed
			// alongside it. The credential is attached below under the key dbhost_creds.
			EMCredentialReference hostCredRef =	getCredentialReference(hostCredName,host,"host",DEFAULT_HOST_PREF_CREDS_USAGE);
			t.addCredential("dbhost_creds", hostCredRef);
			
			setVariableValue("TARGET_HOST_LIST",host,data);
			
			// Any type other than oracle_database, compared ignoring case, counts as RAC. For
			// example, ORACLE_DATABASE gives dbTypeSI and rac_database gives dbTypeRAC.
			String databaseType = dbTargetType.equalsIgnoreCase("oracle_database") ? "dbTypeSI" : "dbTypeRAC"; 
			setVariableValue("DATABASE_TYPE",databaseType,data);	
			// DBCloneEnableTM sets Y for this same variable.
			setVariableValue("IS_TESTMASTER_DATABASE","N",data);
	
			setVariableValue("ORACLE_HOME_LOC",dbTarget.getProperty("OracleHome"),data);
			setVariableValue("COMMON_DB_SID",dbTarget.getProperty("DBName"),data);
			// Failures inside setTargetInfo are only logged, so execute goes on to the host check.
			setTargetInfo(dbTargetName, dbTargetType);

			// Sparse clones are collected into DB_TARGET_LIST only on hosts matching
			// isExadataMachine. IS_EXADATA_TESTMASTER is written as the string true or false
			// either way.
			if(DbProvCommonUtil.isExadataMachine(host))
			{
				writeDebugMsgToJobLog(ctx, "This is a Exadata testmaster. Snapshot clones will be deleted first.");
				setVariableValue("IS_EXADATA_TESTMASTER","true",data);
				generateSparseCloneListTargets();
			}
			else
			{
				setVariableValue("IS_EXADATA_TESTMASTER","false",data);
			}
			
		}catch(Exception e){
			s_log.severe("Error while initializing data for enable test master operation.",e);
			throw new ProcedureException(e.getLocalizedMessage(),e);
		}
		
		return null;
	}

	/**
	 * Reads the inputs from ctx rather than from parameters, so ctx must already be set. logError
	 * throws, so a missing name stops the check before the type is looked at.
	 */
	private void validateInputs() throws ProcedureException{
		ExecutionData data = ctx.getExecutionData();
		String dbTargetName = getVariableValueAsString(data,"DB_TARGET_NAME");
		String dbTargetType = getVariableValueAsString(data,"DB_TARGET_TYPE");
		
		if(DbProvCommonUtil.isNullOrEmpty(dbTargetName)){
			logError("Database target name not provided.");
		}
		if(DbProvCommonUtil.isNullOrEmpty(dbTargetType)){
			logError("Database target type not provided.");
		}
	}
		
	/**
	 * Fetches the clones of DB_TARGET_NAME over the security context's connection and adds an
	 * entry for each one whose clone type is SPARSE_CLONE. Other clone types are skipped. A
	 * SQLException is turned into a ProcedureException through logError, and execute then wraps it
	 * again.
	 */
	private void generateSparseCloneListTargets() throws ProcedureException
	{
		ExecutionData data = ctx.getExecutionData();
		String dbTargetName = getVariableValueAsString(data,"DB_TARGET_NAME");
		try	{

			List<ClonedDatabaseDetailsBean> testMasterClones = CloneDatabaseUtil.getCloneDatabases(EMSecurityContext.getConnection(), dbTargetName, false);

			if(!testMasterClones.isEmpty())
			{
				TargetList dbTargets = data.getTargetList("DB_TARGET_LIST");
				List<Target> targets = dbTargets.getValues();

				for(ClonedDatabaseDetailsBean clone : testMasterClones)
				{
					if(TMTargetProperty.CloneTypes.SPARSE_CLONE == clone.getCloneType())
					{
						targets.add(createTarget(dbTargets, clone));
					}
				}
				// Tests the whole list, so entries that were there before this loop also trigger
				// the message.
				if(!targets.isEmpty())
				{
					writeDebugMsgToJobLog(ctx, "Snapshot Clones found for this testmaster.");
				}
			}	
		}
		catch(SQLException e)
		{
			logError("Error occured while retrieving list of clones for the database.");
		}
	}
		
	/**
	 * Builds a host-type entry for one clone and returns it. Every exception is written to the job
	 * log and swallowed, so after a failure the entry is still returned and added by the caller,
	 * possibly with no name or properties set.
	 */
	private Target createTarget(TargetList dbTargets, ClonedDatabaseDetailsBean clone)
	{
		String dbTargetName = clone.getName();
		String dbTargetType = clone.getTargetType();
		writeDebugMsgToJobLog(ctx, "Snapshot clone with Target Name: "+dbTargetName+" and Target Type: "+dbTargetType+" will be deleted.");
		Target dbTarget = dbTargets.createTarget();
		try	{
			TargetInstance tgt = TargetManager.getInstance().getTargetInstance(dbTargetName,dbTargetType);
			
			String targetGuid = clone.getGuid();
			String dbOracleHome = tgt.getProperty("OracleHome");
			String dbSID = tgt.getProperty("DBName");
			String oracleBase = tgt.getProperty("AdrBase");
			String hostName = tgt.getHost();
			String dbType = "";
			// dbName keeps the DBName property even when dbSID is replaced for RAC below.
			String dbName = dbSID;
			String hostNormalCredGuid="";

			// Matches either the target type rac_database or the value dbTypeRAC, ignoring case.
			// For RAC the SID becomes the clone's target name: a clone racdb1 of type rac_database
			// gives DB_SID racdb1, while DBNAME stays the DBName property.
			if(dbTargetType.equalsIgnoreCase("rac_database") || dbTargetType.equalsIgnoreCase("dbTypeRAC"))
			{
				dbType = "dbTypeRAC";
				dbSID = dbTargetName;
			}
			else
			{
				dbType = "dbTypeSI";
			}
	
			try
			{
				// The GUID of the job's named host credential is preferred. Only when that GUID is
				// null or empty does the code look up the preferred host credential of the clone's
				// own host.
				hostNormalCredGuid=DbProvCommonUtil.getCredGuid(getVariableValueAsString(ctx.getExecutionData(), "HOST_NORMAL_NAMED_CRED"));
				if(DbProvCommonUtil.isNullOrEmpty(hostNormalCredGuid))
				{
					writeDebugMsgToJobLog(ctx, "\nHost credential is not set.Extracting preferred host credentials.");
					EMCredentialReference emCredRef = RMANModelUtil.getCredentialReference(null, hostName, "host", DEFAULT_HOST_PREF_CREDS_USAGE);
					hostNormalCredGuid=DbProvCommonUtil.getPrefCredGuid(emCredRef, hostName);
					writeDebugMsgToJobLog(ctx, "\nPreferred Host credential GUID is "+hostNormalCredGuid);
				}
			}
			catch(EMCredentialException ece)
			{
				writeDebugMsgToJobLog(ctx, "\nError during checking if the credential is available - "+ece.getMessage());
				s_log.info("Error during checking if the credential is available - "+ece.getMessage(),new Object[0]);
			}
			
			writeDebugMsgToJobLog(ctx, "\n\n Extracted the following data from the target\n");
			writeDebugMsgToJobLog(ctx, "\n\n\t Target GUID : "+targetGuid+"\n\t Host name : "+hostName+"\n\t DB Name : "+dbSID+"\n");
			writeDebugMsgToJobLog(ctx, "\n\n\t Oracle Home : "+dbOracleHome +"\n\t Database type : "+dbType+"\n");
			writeDebugMsgToJobLog(ctx, "\n\n\t Oracle Base : "+oracleBase+"\n");
			
			// The entry is named after the clone's host, not the clone. The clone's identity is
			// carried only in the properties set below.
			dbTarget.setName(hostName);
			dbTarget.setType("host");
			
			setTargetPropertyValue(dbTarget, "DB_SID", dbSID);
			setTargetPropertyValue(dbTarget, "HOST_CREDS", hostNormalCredGuid);
			setTargetPropertyValue(dbTarget, "DATABASE_TYPE", dbType);
			setTargetPropertyValue(dbTarget,  "DB_ORACLE_HOME_LOC", dbOracleHome);
			setTargetPropertyValue(dbTarget, "DBNAME", dbName);
			setTargetPropertyValue(dbTarget, "ORACLE_BASE", oracleBase);
			setTargetPropertyValue(dbTarget, "DB_TARGET_GUID", targetGuid);
		}
		catch(TargetException e)
		{
			writeErrMsgToJobLog(ctx, e.getMessage());
		}
		catch(SQLException e)
		{
			writeErrMsgToJobLog(ctx, e.getMessage());
		}
		catch(Exception e)
		{
			writeErrMsgToJobLog(ctx, e.getMessage());
		}

		return dbTarget;
	}

	/**
	 * Gets the test-master properties stored for the target's GUID. It copies SOURCE_NAME,
	 * SOURCE_TYPE and CLONE_TYPE values into RAC_PARENT_DATABASE_NAME, RAC_PARENT_DATABASE_TYPE
	 * and CLONE_TYPE, comparing property ids as strings and ignoring case. SQL and locked-variable
	 * errors are logged at info level and swallowed. The returned string is always empty.
	 */
	public String setTargetInfo(String targetName, String targetType)
	{
		String existingCloneType = "";
		TestMasterManager testMasterManager = null;
		try
		{
			testMasterManager = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
			List<TMTargetProperty> targetProperties = testMasterManager.getTargetPropertiesByTargetGuid(DbProvCommonUtil.getTargetGUID(targetName, targetType));
			// A null list leaves all three variables as they were.
			if(null != targetProperties)
			{
				for(TMTargetProperty tmTargetProperty: targetProperties)
				{
					if((EnumPropertyTypes.SOURCE_NAME).getId().toString().equalsIgnoreCase(tmTargetProperty.getPropertyId()))
					{
						setVariableValue("RAC_PARENT_DATABASE_NAME", tmTargetProperty.getPropertyValue(), ctx.getExecutionData());
					}
					if((EnumPropertyTypes.SOURCE_TYPE).getId().toString().equalsIgnoreCase(tmTargetProperty.getPropertyId()))
					{
						setVariableValue("RAC_PARENT_DATABASE_TYPE", tmTargetProperty.getPropertyValue(), ctx.getExecutionData());
					}
					if((EnumPropertyTypes.CLONE_TYPE).getId().toString().equalsIgnoreCase(tmTargetProperty.getPropertyId()))
					{
						setVariableValue("CLONE_TYPE", tmTargetProperty.getPropertyValue(), ctx.getExecutionData());	
					}
				}
			}
		}
		catch(SQLException e)
		{
			s_log.info("Error during while retrieving target properties for database - "+e.getMessage(),new Object[0]);
		}
		catch(LockedVariableException e)
		{
			s_log.info("Error during while retrieving target properties for database - "+e.getMessage(),new Object[0]);
		}
		return existingCloneType;
	}

	/**
	 * Never returns normally. Callers rely on the throw to end the step at the first failed check.
	 */
	private void logError(String errorMessage) throws ProcedureException
	{
		writeErrMsgToJobLog(ctx, errorMessage);
		throw new ProcedureException(errorMessage);
	}
}
