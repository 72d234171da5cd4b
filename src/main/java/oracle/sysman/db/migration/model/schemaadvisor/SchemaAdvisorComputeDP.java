package oracle.sysman.db.migration.model.schemaadvisor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 *
 *  Schema Advisor Compute Data Procedure class
 */
public class SchemaAdvisorComputeDP
	extends DbProvCommonComputeStep
{
	// database target instance
	private TargetInstance targetInstance    = null;
	private boolean        isWindows         = false;
	private String         genWorkDir        = null;
	private String         pathSep           = null;
	private String         hostName          = null;


	/**
	 * Resolves source database details, host platform, working directory, credentials and advisor
	 * settings into procedure variables for later steps.
	 */
	public Object execute() throws ProcedureException {
		boolean ctxSet = false;
		
		try {
			
			DbProvCommonProcedureUtil util = new DbProvCommonProcedureUtil();
			// The provisioning context is cleared in finally only when this call reports it set
			// it, so an outer context is left alone.
			ctxSet = util.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());

			// Order matters: parsing sets hostName and targetInstance, the platform check needs
			// hostName, and the working directory path needs pathSep from the platform check.
			this.parseSourceData();

			setWindowsFlag();

			setWorkingDirectoryLocation();

			setAdvisorInfo();

			this.generateTargetList();
		}
		 catch (Exception e) {
			 // Any failure is rethrown as ProcedureException by logError, so the null return here
			 // is never reached on error.
			 logError("Error while intializing schema advisor inputs: " + e.getLocalizedMessage(), e);
			 return null;
		} finally {
			if (ctxSet) ProvisioningRequest.clearContext();
		}
		return null;
	}

	/**
	 * parse source data
	 * @throws Exception
	 */
	private void parseSourceData()
		throws Exception {
		String targetName = getVariableValueAsString("SOURCE_TARGET", "Target Name variable[SOURCE_TARGET] cannot be empty.");
		String targetType = getVariableValueAsString("SOURCE_TARGET_TYPE", "Target type variable[SOURCE_TARGET_TYPE] cannot be empty.");
		writeDebugMsgToJobLog("Source Target: " + targetName + ":" + targetType + "\n");

		//get target instance
		targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);

		// get host name
		hostName = targetInstance.getHost();
		// For clustered targets the default host is replaced by the selected reference node when
		// one is given.
		if (targetInstance.getType().equals("rac_database") || targetInstance.getType().equals("cluster")) {
			// use the selected reference node host, if given
			String refHostName = getVariableValueAsString("REF_NODE_SELECTED");
			if (!DbProvCommonUtil.isNullOrEmpty(refHostName)) {
				hostName = refHostName;
			}
		}
		setVariableValue("DB_HOST", hostName);
		writeDebugMsgToJobLog("Host Target: " + hostName + "\n");

		// Get db oracle home
		String propValue = targetInstance.getProperty("OracleHome");
		// logError throws, so a missing Oracle home, SID, port or PDB service name stops the step
		// before the variable is set.
		if (propValue == null || propValue.isEmpty()) {
			logError("Unable to fetch the oracle home location for the database. This might be related to collection issue."
					+ " Please run the collection again for the selected database and retry this step.");
		}
		setVariableValue("DB_ORACLE_HOME", propValue);
		writeDebugMsgToJobLog("Oracle home: " + propValue + "\n");

		// Get sid
		propValue = targetInstance.getProperty("SID");
		if (propValue == null || propValue.isEmpty()) {
			logError("Unable to fetch the SID for the database. This might be related to collection issue."
					+ " Please run the collection again for the selected database and retry this step.");
		}
		setVariableValue("DB_SID", propValue);
		writeDebugMsgToJobLog("Database SID: " + propValue + "\n");

		// Get port
		propValue = targetInstance.getProperty("Port");
		if (propValue == null || propValue.isEmpty()) {
			logError("Unable to fetch the listener port for the database. This might be related to collection issue."
					+ " Please run the collection again for the selected database and retry this step.");
		}
		setVariableValue("DB_LSNR_PORT", propValue);
		writeDebugMsgToJobLog("Listener port: " + propValue + "\n");
		
		//Get serviceName for PDB
		if (targetInstance.getType().equals("oracle_pdb")) {
			propValue = targetInstance.getProperty("ServiceName");
			if (propValue == null || propValue.isEmpty()) {
				logError("Unable to fetch the service name for the pluggable database. This might be related to collection issue."
						+ " Please run the collection again for the selected database and retry this step.");
			}
			setVariableValue("DB_SERVICE_NAME", propValue);
			writeDebugMsgToJobLog("Service name: " + propValue + "\n");
		}

		//Get schema name
		String schemaNames = getVariableValueAsString("SCHEMA_NAMES");
		if (!DbProvCommonUtil.isNullOrEmpty(schemaNames)) {
			writeDebugMsgToJobLog("Schema to Analyze: " + schemaNames);
		}
		
		//default to 'ATP' when no type is given.
		String adbType = getVariableValueAsString("ADB_TYPE");
		if(DbProvCommonUtil.isNullOrEmpty(adbType)) {
			writeDebugMsgToJobLog("Autonomous database type [ADB_TYPE] is not provided. Defaulting to check against 'ATP'.");
			setVariableValue("ADB_TYPE", "ATP");
		}
		
		//default schema exist value is false
		String advSchemaExistVar = getVariableValueAsString("ADVISOR_SCHEMA_EXISTS");
		// Anything other than a value parsing as true, including "yes" or "1", is normalised to
		// "false" so later steps see a definite value.
		if(DbProvCommonUtil.isNullOrEmpty(advSchemaExistVar) || !Boolean.parseBoolean(advSchemaExistVar)) {
			writeDebugMsgToJobLog("Advisor schema doesn't exist. A new schema will be created to run schema advisor report.");
			setVariableValue("ADVISOR_SCHEMA_EXISTS", "false");
		}
		
		// Check for DB version>= 12c
		String version =  targetInstance.getVersion();
		writeDebugMsgToJobLog("Database Version: " + version + "\n");
		// The version string is only logged; the 12c decision comes from TargetUtil by target name
		// and type.
		if (TargetUtil.isDBVersion12cOrGreater(targetInstance.getName(), targetInstance.getType())) {
			writeDebugMsgToJobLog("Database version >= 12c?: YES");
			setVariableValue("DB_VERSION_GTE_12", "YES");
		} else {
			writeDebugMsgToJobLog("Database version >= 12c?: NO");
			setVariableValue("DB_VERSION_GTE_12", "NO");
		}		
		
	}

	/**
	 * Set working directory location
	 * @throws ProcedureException
	 */
	private void setWorkingDirectoryLocation() throws ProcedureException {

		String workDir = getVariableValueAsString("WORKING_DIRECTORY");

		// An explicit WORKING_DIRECTORY wins; otherwise the host stage directory is used and
		// written back so later steps see it.
		if (ConfigDataUtil.isNullOrEmpty(workDir)) {
			// fall back to the host's stage directory.
			workDir = ConfigUtil.getStageDirectory(getConn(), hostName);
			if (ConfigDataUtil.isNullOrEmpty(workDir)) {
				logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
			}
			try {
				setVariableValue("WORKING_DIRECTORY", workDir);
			} catch (LockedVariableException e) {
				logError("Unable to set WORKING_DIRECTORY to execution: " + e.getLocalizedMessage());
			}
		}
		writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);

		// Generate the unique working directory
		genWorkDir = workDir + pathSep + "schadv_" + targetInstance.getName() + "_" + System.currentTimeMillis();
		writeDebugMsgToJobLog("\nGenerated working directory location is  : " + genWorkDir + "\n");

		//Set the script output file location
		String scriptLogFile = genWorkDir + pathSep + "scriptOp.log";
		writeDebugMsgToJobLog("\nScript output log location is : "+ scriptLogFile + "\n");

		try {
			setVariableValue("UNIQUE_WORK_DIR",genWorkDir);
			setVariableValue("DIRECTIVE_LOG_FILE", scriptLogFile);
		} catch (LockedVariableException e) {
			logError("Unable to write the value for unique working directory to procedure data. " + e.getMessage());
		}
	}

	/**
	 * Generate Target List
	 * @throws ProcedureException
	 */
	private void generateTargetList() throws ProcedureException {
		// A single host target is added, and only after credentials are set and the remote
		// directory is created, so a failed step leaves the list unchanged.
		TargetList destTgtList = this.getTargetList("REF_HOST_TARGET_LIST");
		Target target = createTarget(destTgtList);

		EMCredentialReference credRef = null;
		target.setName(hostName);
		target.setType("host");

		writeDebugMsgToJobLog("\nGenerating target list\n");

		try {
			writeDebugMsgToJobLog("\nCreate host target :" + hostName + "\n");

			// get credentials
			credRef = ConfigDataUtil.getCredentialReference
					(getVariableValueAsString("HOST_NAMED_CREDENTIAL"),
							hostName, "host", "HostCredsNormal");
			addEMCredRefToTarget(target , "DB_HOST_CREDS", credRef);

			writeDebugMsgToJobLog("Host credentials set successfully.\n");

			//create remote dir
			createRemoteDirectory(credRef);

			//get database credentials
			setDatabaseCredentials();

			destTgtList.add(target);
		} catch (EMCredentialException e) {
			logError("Exception occured while fetching the host credentials. " + e.getMessage());
		} catch (SQLException e) {
			logError("Exception occured while fetching the host credentials. " + e.getMessage());
		} catch (CredentialException e) {
			logError("Exception occured while setting credentials. " + e.getMessage());
		}

	}


	/**
	 * Create the remote directory for execution.
	 */
	private void createRemoteDirectory(EMCredentialReference credsRef) throws ProcedureException {
		//create the remote directory
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget( hostName, "host");
		String PERL_COMMAND = "%perlbin%/perl";

		// escape the path for use inside a single-quoted perl string
		String quotedWorkDir = genWorkDir.replace("\\", "\\\\").replace("'", "\\'");

		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");
		input.append("use File::Path;\n");
		// mkpath fails with non-zero exit when it cannot create the directory, which the caller
		// turns into a procedure error.
		input.append("mkpath('"+quotedWorkDir + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");
		String script = input.toString();

		String[] output = new String[1];
		try {
			ExecutionContext context = getExecutionContext();
			int code = context.executeRemoteCommand(PERL_COMMAND, new String[]{},
					tgt, credsRef, script, output);
			// Any non-zero exit code stops the step through logError.
			if (code != 0) {
				logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");
			} else {
				writeDebugMsgToJobLog("Create the remote directory successfully");
			}

		} catch (RemoteOperationException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		} catch (CommException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}

	}

	/**
	 * Check the platform of the source host and set the path separator.
	 * @throws ProcedureException
	 */
	private void setWindowsFlag() throws ProcedureException {

		List<String> host = new ArrayList<String>();
		host.add(hostName);
		List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
		// logError throws here, so the get(0) calls below only run on a non-empty platform list.
		if (platform == null || platform.isEmpty()) {
			logError("Unable to find the platform details for the given database target :" + targetInstance.getName() );
		}

		writeDebugMsgToJobLog("\nPlatform details of the database\n");

		writeDebugMsgToJobLog("\tPlatform name : " + platform.get(0).getName() + "\n");
		writeDebugMsgToJobLog("\t ARU ID: " + platform.get(0).getAruId() + "\n");

		// The ARU ID of the first platform decides the separator used in all generated paths.
		isWindows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
		if (isWindows) {
			pathSep = "\\";
		} else {
			pathSep = "/";
		}
	}

	/**
	 * Set Database Credentials
	 * @throws ProcedureException
	 */
	private void setDatabaseCredentials() throws ProcedureException {
		EMCredentialReference dbCredRef = null;
		try {
			//check adv schema exist
			//default creds 
			String prefCredSetName = "DBCredsNormal";
			
			String advSchemaExistVar = getVariableValueAsString("ADVISOR_SCHEMA_EXISTS");
			// Without an existing advisor schema a SYSDBA credential is preferred, because a new
			// schema must be created; with one, normal credentials are preferred.
			if(DbProvCommonUtil.isNullOrEmpty(advSchemaExistVar) || !Boolean.parseBoolean(advSchemaExistVar)) {
				prefCredSetName = "DBCredsSYSDBA";
			}
			dbCredRef = ConfigDataUtil.getCredentialReference(
					getVariableValueAsString("DATABASE_CREDENTIAL"),
					targetInstance.getName(),
					targetInstance.getType(),
					prefCredSetName);
			ExportDatabaseCredentials creds = ExportDataFactory.instance().getExportDatabaseCredentials
					(targetInstance.getName(), targetInstance.getType());
			// User, password and role are copied as returned; a missing map key sets the variable
			// to null.
			Map<String,String> credMap = creds.getDatabaseCredentialDetails(dbCredRef);

			setVariableValue("DB_CREDENTIAL_USER_NAME", credMap.get("DBUserName"));
			setVariableValue("DB_CREDENTIAL_PASSWORD", credMap.get("DBPassword"));
			setVariableValue("DB_CREDENTIAL_ROLE", credMap.get("DBRole"));

			writeDebugMsgToJobLog("Database credentials set successfully.\n");
		} catch (EMCredentialException e) {
			logError("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (SQLException e) {
			logError("Exception occured while fetching database credentials. " + e.getMessage());
			
		} catch (ProvAppMissingDataException e) {
			logError("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (LockedVariableException e) {
			logError("Exception occured while setting database credentials to procedure data. " + e.getMessage());
		}

	}
	
	private void setAdvisorInfo() throws Exception{
		//check adv schema exist to set creds
		//default creds 
		String advUser = getVariableValueAsString("ADV_USER_NAME");
		String advPwd = getVariableValueAsString("ADV_USER_PASSWORD");
		if (DbProvCommonUtil.isNullOrEmpty(advUser)) {
			advUser = "ADV_USER_NAME";
		}
		if (DbProvCommonUtil.isNullOrEmpty(advPwd)) {
			advPwd = "ADV_USER_PASSWORD";
		}
		
		//check adv schema exist
		String schemaExitsVar = getVariableValueAsString("ADVISOR_SCHEMA_EXISTS");
		// Unlike parseSourceData, this reads the value already normalised there, so parsing alone
		// is enough.
		boolean isSchemaExists = Boolean.parseBoolean(schemaExitsVar);
		
		//if adv schema exist get the creds
		if(isSchemaExists) {
			EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(
					getVariableValueAsString("DATABASE_CREDENTIAL"),
					targetInstance.getName(),
					targetInstance.getType(),
					"DBCredsNormal");
			ExportDatabaseCredentials creds = ExportDataFactory.instance().getExportDatabaseCredentials
					(targetInstance.getName(), targetInstance.getType());
			Map<String,String> credMap = creds.getDatabaseCredentialDetails(dbCredRef);

			advUser = credMap.get("DBUserName");
			advPwd = credMap.get("DBPassword");
		}
		//set creds
		setVariableValue("ADV_USER_NAME", advUser);
		setVariableValue("ADV_USER_PASSWORD", advPwd);	
		
		//== Migration pre-req entity info ===========
		setVariableValue("PREREQ_TYPE", "SCHEMA_ADVISOR");
		//Schema advisor component path
		String schemaAdvisorEntityPath =  PrereqUtils.getSchemaAdvisorComponentPath();
		setVariableValue("SCHEMA_ADVISOR_ENTITY_URN", schemaAdvisorEntityPath);
		
	}

	/**
	 * Get target instance for the database
	 * @param  nodeHostName
	 * @return Target instance.
	 * @throws SQLException
	 * @throws EntityException
	 * @throws TargetException
	 */
	public TargetInstance getDbNodeInstance(String nodeHostName) throws SQLException, EntityException, TargetException {

		ManageableEntity me = new ManageableEntity(targetInstance.getType(), targetInstance.getName());
		List<AssocInstance> assocInstances =EntityManager.instance().getAssociations(getConn(), me, "cluster_contains");

		if (assocInstances != null) {
			for (AssocInstance assocInstance : assocInstances) {
				ManageableEntity assocEntity = assocInstance.getDestination();
				TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());
				if (instance.getHost().equals(nodeHostName)) {
					return instance;
				}
			}
		}
		return null;
	}

	/**
	 * Helper method to log the error
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * Helper method to log the error
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, cause);
	}

	/**
	 * Get the variable value as string.
	 */
	public String getVariableValueAsString(String sVarName, String errMsg) throws ProcedureException {
		String val = super.getVariableValueAsString(sVarName);
		if (DbProvCommonUtil.isNullOrEmpty(val)) {
			logError(errMsg);
		}

		return val;
	}

}
