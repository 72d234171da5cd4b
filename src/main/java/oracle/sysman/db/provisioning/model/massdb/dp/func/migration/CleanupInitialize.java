package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Computes the configuration for the database cleanup procedure from the variables of the running
 * procedure and stores it in DYNAMIC_DB_CLEANUP_CONFIG_DATA for later steps to use.
 */
public class CleanupInitialize extends DbProvCommonComputeStep
{

	protected static final Logger logger                      = Logger.getLogger(CleanupInitialize.class);
	
	private String                dbTargetList                    = null;
	private String                dbTargetNameList                = null;
	private String                dbTargetType                    = null;

	private String                normalCredsName                 = null;
	private String                privilegeCredsName              = null;

	private String                databaseCredsName				  = null;

	private String                oracleHomeList                  = null;
	private String                oracleHomeNameList              = null;


	private String                workDir                         = null;
	private String                hostName                        = null;
	private String 			      oracleHomeTargetDetails		  = null;
	private String				  maintPurpose					  = null;
	private String                normalCredsGuid                 = null;
	private String                privilegeCredsGuid              = null;

	private static final String   VAL_SEP                         = ",";
	private String                procName                        = "DB_CLEANUP_PROC";
	
	private String dbSID                				  = null;
	private String dbType                				  = null;
	private String nodeList								  = null;
	private String dbOracleHome                           = null;
	private String oracleBase                             = null;
	private String targetGuid                             = null;
    private String requestType							  = null;       

	@Override
	public Object execute() throws ProcedureException {
		try
		{
			writeDebugMsgToJobLog("CleanupDP Initialize Step " + "\n");
			ExecutionData ed = getExecData();

			//fetch all the required dp variables into local variables
			fetchDPVariables();
			
			// target_name is passed here as a single database target name, not split on VAL_SEP,
			// so only one database is looked up.
			createHostTargetList(this.dbTargetList);

			ProcedureConfiguration configuration = MigrateDBtoPDBUtil
					.getProfileProcedureConfiguration(this.procName);
			
			ConfigData innerData =   setProcedureConfiguration(configuration);
			
	        // If the procedure does not declare DYNAMIC_DB_CLEANUP_CONFIG_DATA, the computed data
	        // is silently dropped and the step still returns normally.
	        Variable cVar = ed.getVar(DbPdbCloneConstants.DYNAMIC_DB_CLEANUP_CONFIG_DATA);
	        
	        if((null != cVar) && (null != innerData))
	        {
	            cVar.setValue(innerData);
	        }
	        
		}
		catch (Exception e)
		{
			writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables in CleanupInitialize" + e.getMessage());
			this.logger.severe(" Error Setting the Computed Variables in CleanupInitialize.java " + e.getMessage(), new Object[0]);
			throw new ProcedureException("\n Error Setting the Computed Variables", e);
		}
		
			
		// The step keeps its result in the execution variable and has no return value of its own.
		return null;
	}

	/**
	 * Copies the procedure variables into fields. A missing variable leaves its field holding
	 * whatever getVariableValueAsString returns, and nothing here checks it before use.
	 */
	protected void fetchDPVariables() throws ProcedureException
	{

		// This value is used later as the database target name and as DBNAME, despite the field
		// being called a list.
		this.dbTargetList = getVariableValueAsString("target_name");

		writeDebugMsgToJobLog("Database target name:" + this.dbTargetList + "\n");

		this.dbTargetType = getVariableValueAsString("target_type");

		writeDebugMsgToJobLog("Database target type:" + this.dbTargetType + "\n");

		this.oracleHomeList     = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");

		writeDebugMsgToJobLog("Oracle Home list:" + this.oracleHomeList + "\n");

		this.oracleHomeNameList = getVariableValueAsString("ORACLE_HOME_TARGET_NAME_LIST");
		
		writeDebugMsgToJobLog("Oracle Home Name List:" + this.oracleHomeNameList + "\n");

		this.normalCredsName = getVariableValueAsString("normal_credential");

		writeDebugMsgToJobLog("Oracle Home Normal Creds:" + this.normalCredsName + "\n");

		// The privilege credential name is logged here and, when supplied, is used below to
		// resolve the root credential GUID.
		this.privilegeCredsName = getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME");

		writeDebugMsgToJobLog("Oracle Home Privilege Creds:" + this.privilegeCredsName + "\n");

		this.databaseCredsName = getVariableValueAsString("DB_CREDS_NAME");

		writeDebugMsgToJobLog("Database creds:" + this.databaseCredsName + "\n");

		this.oracleHomeTargetDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");

		writeDebugMsgToJobLog("Oracle Home Target Details:" + this.oracleHomeTargetDetails + "\n");

		this.requestType = getVariableValueAsString("OPERATION_TYPE");

		writeDebugMsgToJobLog("RequestType:" +requestType+ "\n");

	}
	
	/**
	 * Resolves the database target's home, host, SID, base, GUID and type, plus the cluster node
	 * list for RAC, and fetches the host credential GUIDs. Unlike what its name suggests, it only
	 * fills fields and adds no target to any list.
	 */
	private void createHostTargetList(String dbName) throws ProcedureException {
		writeDebugMsgToJobLog("\nCreate Host target list ========= Start");
		EMCredentialReference m_hostCredRef = null;
		EMCredentialReference m_hostPrivCredRef = null;
		try {

			// This throws if target_type was not supplied. A null result from the lookup fails on
			// the next line, and either case ends up in the catch below.
			TargetInstance tgt = TargetManager.getInstance().getTargetInstance(dbName,this.dbTargetType);       
			this.dbOracleHome = tgt.getProperty("OracleHome");
			writeDebugMsgToJobLog("\n\ninstalled oracle home is : " + this.dbOracleHome);

			hostName  = TargetManager.getInstance().getHostForTarget(dbName, this.dbTargetType).getName();
			writeDebugMsgToJobLog("\n\n\t Host name : " + hostName);

			this.dbSID = tgt.getProperty("DBName");
			writeDebugMsgToJobLog("\n\nSID is  : " + this.dbSID);
			
			this.oracleBase = tgt.getProperty("AdrBase");
			writeDebugMsgToJobLog("\n\noracle base is : " + this.oracleBase);
			
			this.targetGuid=DbProvCommonUtil.getTargetGuid(dbName, this.dbTargetType);
			
			// Only rac_database, compared without regard to case, counts as RAC. Every other type
			// is treated as a single instance and keeps nodeList null.
			if(this.dbTargetType.equalsIgnoreCase("rac_database"))
			{
				this.dbType = "dbTypeRAC";
				String clusterName = DbProvCommonUtil.getClusterNameFromHost(hostName);
				// The cluster is found from the database's host, and its nodes are joined with
				// commas. For example, nodes n1 and n2 give "n1,n2".
				this.nodeList = DbProvCommonUtil.implodeList(DbProvisioningUtil.getNodeList(clusterName), VAL_SEP);
			}
			else
			{
				this.dbType = "dbTypeSI";
			}
			
			
			// A credential failure is only logged, so the step goes on with the GUIDs left null
			// instead of failing.
			try {
				m_hostCredRef = DbProvCommonUtil.getCredentialReference(normalCredsName, hostName, "host", "HostCredsNormal");
				if(m_hostCredRef!=null)
					normalCredsGuid = m_hostCredRef.getReferenceGuid();
				// The root lookup uses the privilege credential name when one is supplied, else the
				// normal one, with the HostCredsPriv credential set.
				String rootCredsName = (privilegeCredsName != null && !privilegeCredsName.isEmpty()) ? privilegeCredsName : normalCredsName;
				m_hostPrivCredRef = DbProvCommonUtil.getCredentialReference(rootCredsName, hostName, "host", "HostCredsPriv");
				if(m_hostPrivCredRef!=null)
					privilegeCredsGuid = m_hostPrivCredRef.getReferenceGuid();
			} catch (EMCredentialException e) {
				writeDebugMsgToJobLog("Exception occured while fetching credentials. ");
			}

			writeDebugMsgToJobLog("Adding to database target list : dbSID=" + this.dbSID + 
					" hostName=" + hostName + " dbOracleHome=" + this.dbOracleHome + 
					" normalCredsGuid=" + normalCredsGuid + 
					" priviledgeCredsGuid=" + privilegeCredsGuid +
					" nodeList=" + nodeList);

		} catch (Exception ex) {
			writeDebugMsgToJobLog("\n\n Unable to process the deletion of the database target due to the exception :" +ex.getMessage()+"\n");
			throw new ProcedureException("Error deleting the Db Target", ex);
		}
		writeDebugMsgToJobLog("\nCreate Host target list ========= END");
	}
	
	
	/**
	 * Adds a host target carrying the database cleanup properties to the DB_TARGET_LIST target list.
	 */
	private void addtarget(String dbSID, String hostName, String hostCredGuid, String rootCredGuid, 
			String dbTargetType, String dbOracleHome, String dbName, String oracleBase, String targetGuid, String nodeList)
	{
		//add a target in the host target list variable
		TargetList tgtList = getTargetList("DB_TARGET_LIST");
		Target tgt = tgtList.createTarget(hostName, "host");
		setTargetPropertyForStringVal(tgt, DbPdbCloneConstants.DB_SID, dbSID);
		setTargetPropertyForStringVal(tgt, DbPdbCloneConstants.HOST_CREDS, hostCredGuid);
		setTargetPropertyForStringVal(tgt, DbPdbCloneConstants.ROOT_CREDS, rootCredGuid);
		setTargetPropertyForStringVal(tgt, DbPdbCloneConstants.DATABASE_TYPE, dbTargetType);
		setTargetPropertyForStringVal(tgt, DbPdbCloneConstants.DB_ORACLE_HOME_LOC, dbOracleHome);
		setTargetPropertyForStringVal(tgt, DbPdbCloneConstants.DBNAME, dbName);
		setTargetPropertyForStringVal(tgt,DbPdbCloneConstants.ORACLE_BASE,oracleBase);
		setTargetPropertyForStringVal(tgt, "TARGET_GUID", targetGuid);
		setTargetPropertyForStringVal(tgt, DbPdbCloneConstants.FORCE_CLEANUP, "NO");
		setTargetPropertyForStringVal(tgt, DbPdbCloneConstants.RAC_NODE_LIST, nodeList);
        
        Set<String> targetProperties = tgt.getPropertyNames();
        for (String property : targetProperties)
        {
            writeDebugMsgToJobLog("\nProperty = " + property + ", Value = " + getStringTargetProperty(tgt, property));
        }
	}
	
	/** This function sets the Procedure Configuration data for the database cleanup procedure
	 * @param configuration
	 * @return
	 * @throws Exception
	 */
	private ConfigData setProcedureConfiguration(ProcedureConfiguration configuration) 
	throws Exception
	{
		// Each value is written into the procedure's own ConfigData and read back for the job log.
		// The false flag is the same for every variable.
		ConfigData data = configuration.getConfigData();
		try
		{
			writeDebugMsgToJobLog("\n\n**** Database Cleanup Config data Creation Start ****** ");
			//Set DB_SID Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.DB_SID, this.dbSID, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("DB_SID:" + getVariableValueAsString(data, DbPdbCloneConstants.DB_SID));

			//Set HOST_NAME Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.HOST_NAME, this.hostName, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("HOST_NAME:" + getVariableValueAsString(data, DbPdbCloneConstants.HOST_NAME));
			
			//Set HOST_CREDS Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.HOST_CREDS, this.normalCredsGuid, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("HOST_CREDS:" + getVariableValueAsString(data, DbPdbCloneConstants.HOST_CREDS));
			
			//Set ROOT_CREDS Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.ROOT_CREDS, this.privilegeCredsGuid, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("ROOT_CREDS:" + getVariableValueAsString(data, DbPdbCloneConstants.ROOT_CREDS));
			
			
			//Set DATABASE_TYPE Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.DATABASE_TYPE, this.dbType, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("DATABASE_TYPE:" + getVariableValueAsString(data, DbPdbCloneConstants.DATABASE_TYPE));
			
			//Set DB_ORACLE_HOME_LOC Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.DB_ORACLE_HOME_LOC, this.dbOracleHome, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("DB_ORACLE_HOME_LOC:" + getVariableValueAsString(data, DbPdbCloneConstants.DB_ORACLE_HOME_LOC));
			
			//Set DBNAME Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.DBNAME, this.dbTargetList, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("DBNAME:" + getVariableValueAsString(data, DbPdbCloneConstants.DBNAME));
			
			//Set FORCE_CLEANUP Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.FORCE_CLEANUP, "NO", false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("FORCE_CLEANUP:" + getVariableValueAsString(data, DbPdbCloneConstants.FORCE_CLEANUP));
			
			//Set RAC_NODE_LIST Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.RAC_NODE_LIST, this.nodeList, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("RAC_NODE_LIST:" + getVariableValueAsString(data, DbPdbCloneConstants.RAC_NODE_LIST));
			
			//Set ORACLE_BASE Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.ORACLE_BASE, this.oracleBase, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("ORACLE_BASE:" + getVariableValueAsString(data, DbPdbCloneConstants.ORACLE_BASE));
			
			//Set DB_TARGET_GUID Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.DB_TARGET_GUID, this.targetGuid, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("DB_TARGET_GUID:" + getVariableValueAsString(data, DbPdbCloneConstants.DB_TARGET_GUID));
			
			//Set REFRESH_DATABASE Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.REFRESH_DATABASE, "NO", false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("REFRESH_DATABASE:" + getVariableValueAsString(data, DbPdbCloneConstants.REFRESH_DATABASE));
			
			//Set DB_CREDS_NAME Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.DB_CREDS_NAME, this.databaseCredsName, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("DB_CREDS_NAME:" + getVariableValueAsString(data, DbPdbCloneConstants.DB_CREDS_NAME));
			
			//Set OPERATION_TYPE Value
			setStringValueToDPVariable(data, DbPdbCloneConstants.OPERATION_TYPE, this.requestType, false);
			writeDebugMsgToJobLog("\n\t");
			writeDebugMsgToJobLog("OPERATION_TYPE:" + getVariableValueAsString(data, DbPdbCloneConstants.OPERATION_TYPE));
			
		}
		catch (LockedVariableException e)
		{
			throw new Exception("Error in creating config properties of Cleanup DP Software.  " +
	                			"Check OMS logs for more details.", e);
		}

		return data;
	}
	

}
