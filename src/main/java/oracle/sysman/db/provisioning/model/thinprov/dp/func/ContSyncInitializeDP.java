/*
 * Runs as the initialize compute step of a provisioning procedure. It reads procedure variables,
 * checks them, derives missing values and writes the results back as variables and host target
 * lists for later steps. execute drives a fixed sequence: plugin check, platform detection and the
 * work directory, then derivation either from a live source database target or from a software
 * library profile component. After that come checks on execution mode, database name, homes,
 * listener and target type, and then the host_target_list (plus all_target_list for RAC) is built
 * with credentials and per-host properties. Instance fields carry state between these calls, so
 * isWindows, platformId, resBundle and workDir must be set before the methods that read them.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.contsync.ContSyncDatabaseComponent;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Each field is set by one method and read by a later one in the order execute follows; sessionTS
 * is fixed when the instance is built, so every use within the instance shares the same value.
 */
public class ContSyncInitializeDP extends
		DbProvCommonComputeStep {
	/**
	 * Raw TARGET_HOST_LIST value with comma separators; getPlatformForHost, verifyHomeDetails and
	 * createHostTargetList each split it again.
	 */
	private String			hostList;
	/**
	 * RAC_NODE_LIST value, read only when the database type is RAC; createRACHostTargetList builds
	 * all_target_list from it.
	 */
	private String			racHostList;
	/**
	 * ARU id of the first host, compared with the profile's ARU id in
	 * validateAndDeriveProfileData.
	 */
	private String			platformId;
	/**
	 * Set true only by getPlatformForHost when the first host's platform is Windows; updateWorkDir
	 * and the credential code read it.
	 */
	private boolean			isWindows		= false;
	/**
	 * TP- followed by the epoch milliseconds at construction; updateWorkDir appends it to
	 * WORK_DIR_LOC so the directory name carries that timestamp.
	 */
	private String			sessionTS		= "TP-" + new Date().getTime();
	/**
	 * Final WORK_DIR_LOC after updateWorkDir; createRefHost saves varvalues.properties there, so
	 * it must be read back before deriveTargetData runs.
	 */
	private String			workDir;
	/**
	 * Stays false unless ENABLE_LIVE_CLONE parses as true; false selects derivation from the
	 * profile component.
	 */
	private boolean			liveCloneEnabled	= false;
	/**
	 * SCN of the profile's database component; stays null on the live clone path.
	 */
	private String profileCreationSCN;

	/* Resource Bundle Info */
	private ResourceBundle	resBundle;
	/**
	 * Bundle holding the localized error texts that verifyCredNames and getPlatformForHost read.
	 */
	private final static String  resBundleName="oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg";
	/**
	 * True when DATABASE_TYPE is exactly rac_database or dbTypeRAC; it gates the RAC node list and
	 * all_target_list.
	 */
	private boolean isRAC=false;
	
	/**
	 * Validates and derives all procedure variables in an order where each step relies on the ones
	 * before it, and returns null. Any failure surfaces as a ProcedureException and stops the
	 * step.
	 */
	@Override
	public Object execute() throws ProcedureException {

		// Read before any variable is changed; an empty value later makes the step write false to
		// ENABLE_LIVE_CLONE.
		String strLiveCloneEnabled=getVariableValueAsString("ENABLE_LIVE_CLONE");
		
		this.writeDebugMsgToJobLog("\n******* CONT SYNC Provisioning Initialize Compute Step *******");
		
		// Runs before the resource bundle is loaded, so its failures carry only exception
		// messages, not bundle texts.
		checkForThinProvPlugin();

		// Must be loaded before getPlatformForHost and createHostTargetList, which read error
		// texts from it.
		resBundle = ResourceBundle.getBundle(
				resBundleName, EMExecutionContext
						.getExecutionContext().getLocale());

		// Fetch the host target list
		hostList = getVariableValueAsString("TARGET_HOST_LIST");
		this.writeDebugMsgToJobLog("\nHost list :"+hostList + "\n");
		
		
		/**
		 * Check if the target type is RAC
		 */
		String targetType= getVariableValueAsString("DATABASE_TYPE");
		// This check is case sensitive and accepts both the EM target type and the procedure's own
		// type name.
		if ("rac_database".equals(targetType) || ("dbTypeRAC".equals(targetType))){
			isRAC = true;
		}
			
		if (isRAC) {
			/**
			 * Getting the RAC targetlist
			 */
			racHostList = getVariableValueAsString("RAC_NODE_LIST");
			this.writeDebugMsgToJobLog("\nRAC Host list :"+racHostList + "\n");
		}
		
		// Get the platform Id
		platformId = getPlatformForHost();
		this.writeDebugMsgToJobLog("\nPlatform ID :"+platformId + "\n");
		if (isWindows) {
			// isWindows is set inside getPlatformForHost, so Windows hosts stop here before any
			// variable other than IS_WINDOWS has been written.
			throw new ProcedureException("Windows platform not supported currently");
		}
		// Update Working Directory with session timestamp
		updateWorkDir();
		// Needed before deriveTargetData, whose createRefHost saves the variable file under
		// workDir.
		workDir = getVariableValueAsString("WORK_DIR_LOC");
		if (!DbProvCommonUtil.isNullOrEmpty(strLiveCloneEnabled)) {
			// Boolean.valueOf gives true only for true in any letter case. Any other non-empty
			// text, such as yes, gives false but still runs deriveTargetData, so both derivation
			// paths then run.
			liveCloneEnabled = Boolean.valueOf(strLiveCloneEnabled).booleanValue();
			this.writeDebugMsgToJobLog("\nLive Clone Enabled  :"+liveCloneEnabled + "\n");
			deriveTargetData();
		} else {
			// Setting it to false, if it is null or empty
			this.writeDebugMsgToJobLog("\n\t Setting the ENABLE_LIVE_CLONE to false" + "\n");
			try {
				// Writes an explicit false so later steps read a defined value.
				setVariableValue("ENABLE_LIVE_CLONE", "false");
			}
			catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage());
			}
		}

		// The profile component should exist and also should have a sub component created from the database backup
		if (!liveCloneEnabled) {
			// Fills the SOURCE_* values, DATABASE_VERSION and the backup variables from the
			// profile; on the live clone path the SOURCE_* values come from deriveTargetData and
			// DATABASE_VERSION is read as supplied.
			validateAndDeriveProfileData();
		}
		
		// Expands {ORACLE_HOME} or {ORACLE_BASE} prefixes in file locations; it logs problems and
		// raises no ProcedureException itself.
		validatePublicVars();
		// Check the execution mode
		checkExecMode();

		// Update the database name
		updateDBName();

		// Verify the Oracle Base and Oracle Home data
		verifyHomeDetails();

		// Validate for the Listener
		validateListener();
		
		// Validate the database type and the target name
		validateTargetName();

		// Create and populate the Host target list
		try {
			// Runs after updateDBName and validateTargetName and writes DB_TARGET_NAME from
			// COMMON_DB_SID and the domain for each host, replacing the RAC default that
			// validateTargetName may have set.
			createHostTargetList();
			if(isRAC){
				// all_target_list holds the RAC nodes with the same credential rules, but without
				// home, listener or plugin properties.
				createRACHostTargetList();
			}
		}
		catch (EMCredentialException e1) {
			// Credential lookup failures keep only their message when rewrapped.
			throw new ProcedureException(e1.getMessage());
		}
		catch (CredentialException e1) {
			throw new ProcedureException(e1.getMessage());
		}

		// Validate the user and the group names
		String username = getVariableValueAsString("USERNAME");
		String group = getVariableValueAsString("OS_GROUP_NAME");
		this.writeDebugMsgToJobLog("\n\nChecking group and user " + "\n\t GROUP = " + group + " USER = " + username);
		// If derivation produced nothing the step fails here; for example getPrimaryGroup returns
		// null when ORACLE_HOME_LOC is empty.
		if (DbProvCommonUtil.isNullOrEmpty(username) || DbProvCommonUtil.isNullOrEmpty(group)) {
			throw new ProcedureException("Either username or group is empty");
		}

		try {
			// On the profile path this is the version from the profile component; on the live
			// clone path it is whatever the input supplied.
			String dbVersionFromProfile = getVariableValueAsString("DATABASE_VERSION");
			//check whether version is 10.2, in that case remove ORACLE_BASE, as it is not supported
			this.writeDebugMsgToJobLog("\n\n The version of the database is : " + dbVersionFromProfile + " collected as part of the DB Profile\n");

			if(dbVersionFromProfile.startsWith("10.2")){
				this.writeDebugMsgToJobLog("\n\t Setting the ORACLE_BASE to empty string, as 10.2 versions do not support ORACLE_BASE"+ "\n");
				setVariableValue("ORACLE_BASE_LOC", "");
			}
		}
		catch(LockedVariableException e){
			throw new ProcedureException(e.getMessage());
		}
		this.writeDebugMsgToJobLog("\n******* Thin Provisioning Initialize Compute Step End *******" + "\n");
		return null;
	}

	/**
	 * Fails the step unless the adapter reports an enabled thin provisioning plugin over the
	 * repository connection; every checked failure is rethrown as a ProcedureException carrying
	 * only its message.
	 */
	private void checkForThinProvPlugin() throws ProcedureException {
		this.writeDebugMsgToJobLog("\n\n***Checking if the Thin Provisioning plugin was enabled in OMS***" + "\n");
		try {
			// The returned instance is not kept; the check itself uses the static method on the
			// next line.
			DbThinProvAdapter.getInstance();
			EMPlugin plugin = DbThinProvAdapter.isThinProvisioningPluginEnabled(getConn());
			// A null plugin means the plugin is not enabled; otherwise its display name and
			// version go to the debug log.
			if (plugin == null) {
				throw new ProcedureException("Thin Provisioning Plugin not enabled.");
			}
			this.writeDebugMsgToJobLog("\n\tPlugin " + plugin.getDisplayName(getConn()) + " with version "
					+ plugin.getPluginVersion().getVersion() + " enabled" + "\n");

		}
		catch (ProvAppMissingDataException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (EMPluginException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (ProvAppMetadataNotFoundException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (ProvAppIllegalDataFormatException e) {
			throw new ProcedureException(e.getMessage());
		}
	}
	
	/**
	 * Gets the database type and target name of the target for which the
	 * deploy procedure is executed. The values fetched out are validated
	 * 
	 * @throws ProcedureException
	 */
	private void validateTargetName() throws ProcedureException {
		try {
			this.writeDebugMsgToJobLog("\n\n*** Validating the target type and the target name ***" + "\n");
			/*
			 * Get the database type and determine if it is a single instance or
			 * a RAC database
			 */
			String targetType = getVariableValueAsString("DATABASE_TYPE");
			this.writeDebugMsgToJobLog("\nDatabase Type is set as  " + targetType + "\n");
			String targetName = getVariableValueAsString("DB_TARGET_NAME");
			this.writeDebugMsgToJobLog("\nDatabase Target Name is set as  " + targetName
					+ ". Please note that this will change for Single Instances" + "\n");
			// An empty DATABASE_TYPE skips the mapping and validation and leaves the variable
			// unchanged; the RAC checks below are then skipped as well.
			if (!DbProvCommonUtil.isNullOrEmpty(targetType)) {

				// Map the EM target types to the database types of the procedure
				if (targetType.equalsIgnoreCase("oracle_database")) {
					targetType = "dbTypeSI";
				} else if (targetType.equalsIgnoreCase("rac_database")) {
					targetType = "dbTypeRAC";
				}

				if (!targetType.equalsIgnoreCase("dbTypeRAC") && !targetType.equalsIgnoreCase("dbTypeSI")) {
					throw new ProcedureException("DATABASE_TYPE should either be dbTypeRACor dbTypeSI");
				}
				// Written back so later steps see only the procedure form.
				setVariableValue("DATABASE_TYPE", targetType);
			}// not empty target type
			
			/*
			 * Validate RAC Node list if the target type is RAC
			 */
			if (("dbTypeRAC".equals(targetType))) {
				this.writeDebugMsgToJobLog("\n\t***** Target type is RAC ... Checking for RAC_NODE_LIST ****");
				String racNodeList = getVariableValueAsString("RAC_NODE_LIST");
				if (DbProvCommonUtil.isNullOrEmpty(racNodeList)) {
					this.writeErrMsgToJobLog("\n" + "Target type is RAC but not RAC target list specified"
							+ "\n");
					throw new ProcedureException("Target type is RAC but not RAC target list specified");
				}
				else {
					this.writeDebugMsgToJobLog("\n\tRAC Node list provided is :"
							+ DbProvCommonUtil.explodeString(racNodeList, ",").toString());
				}
			}

			// For RAC with no target name, the global database name is used; createHostTargetList
			// later sets DB_TARGET_NAME again from the SID and domain.
			if (DbProvCommonUtil.isNullOrEmpty(targetName) && ("dbTypeRAC".equalsIgnoreCase(targetType))) {
				setVariableValue("DB_TARGET_NAME", getVariableValueAsString("COMMON_GLOBAL_DB_NAME"));
				this.writeDebugMsgToJobLog("\nSince there is no database target name set, setting it to global database name as "
						+ getVariableValueAsString("DB_TARGET_NAME") + "\n");
			}//if
		}
		catch (LockedVariableException e) {

			throw new ProcedureException(e.getMessage());
		}

	}// validatTargetName

	/***
	 * Sets CREATE_NEW_LISTENER from the listener name and checks that the
	 * listener port is set
	 */
	private void validateListener() throws ProcedureException {
		try {
			this.writeDebugMsgToJobLog("\n\n*** Checking the listener details ***" + "\n");
			String lsnrName = getVariableValueAsString("LISTENER_NAME");
			// Default to not creating a new listener
			setVariableValue("CREATE_NEW_LISTENER", Boolean.FALSE.toString());
			this.writeDebugMsgToJobLog("\nListener Name : " + lsnrName + "\n");

			// Any non-empty listener name turns CREATE_NEW_LISTENER to true.
			if (!DbProvCommonUtil.isNullOrEmpty(lsnrName)) {
				setVariableValue("CREATE_NEW_LISTENER", Boolean.TRUE.toString());
			}
			this.writeDebugMsgToJobLog("\nCreate a new Listener? : " + getVariableValueAsString("CREATE_NEW_LISTENER")
					+ "\n");
		}
		catch (LockedVariableException e) {

			throw new ProcedureException(e.getMessage());
		}

		// The port is required in every case; createHostTargetList passes it to getProtocol for
		// each host.
		String lsnrPort = getVariableValueAsString("LISTENER_PORT");
		if (DbProvCommonUtil.isNullOrEmpty(lsnrPort)) {
			throw new ProcedureException("Listener port cannot be empty");
		}
	}

	// Check if the oracle base and oracle home specified are valid
	private void verifyHomeDetails() throws ProcedureException {
		this.writeDebugMsgToJobLog("\n\n*** Verifying the Oracle Home Details ***");
		String OH = getVariableValueAsString("ORACLE_HOME_LOC");
		String OBase = getVariableValueAsString("ORACLE_BASE_LOC");
		String OHName = getVariableValueAsString("ORACLE_HOME_NAME");
		this.writeDebugMsgToJobLog("\nInputs:" + "\n" + "\tOracleHome :" + OH + "\n" + "\tOracleBase :" + OBase
				+ "\n" + "\tOracle Home Name :" + OHName + "\n");
		// A single home is shared by all hosts and needs no further checks; with two or more, each
		// host takes its own home, base and name by position.
		List<String> OHList = DbProvCommonUtil.explodeString(OH, ",");
		if (null != OHList && OHList.size() > 1) {
            List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");
            // Example: homes a,b with hosts h1,h2 passes; homes a,b with hosts h1,h2,h3 fails.
            if (OHList.size() != hosts.size())
            {
                throw new ProcedureException("Number of Oracle Homes should be either one or equal to the number of hosts specified");
            }
            // The base and name lists must match the home count so that index i in
            // createHostTargetList finds an entry for every host.
            List<String> OBaseList = DbProvCommonUtil.explodeString(OBase, ",");
            List<String> OHNameList = DbProvCommonUtil.explodeString(OHName, ",");
            if (OHList.size() != OBaseList.size()) {
                throw new ProcedureException("Number of Oracle Base's specified should be equal to the number of Oracle Homes provided");
            }
            if (OHList.size() != OHNameList.size()) {
                throw new ProcedureException("Number of Oracle Home Names specified should be equal to the number of Oracle Homes provided");
            }
        }
	}

	/***
	 * Update the global database name with proper domain name
	 * 
	 * @throws ProcedureException
	 */
	private void updateDBName() throws ProcedureException {
		this.writeDebugMsgToJobLog("\n\n*** Updating the Global Database Name ***");
		String gdbName = getVariableValueAsString("COMMON_GLOBAL_DB_NAME");
		String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
		String domain = getVariableValueAsString("COMMON_DOMAIN_NAME");
		this.writeDebugMsgToJobLog("\n" + " Inputs :" + "\n" + "\tGlobal" + "Database Name:" + gdbName
				+ "\n" + "\tSID Prefix:" + sidPrefix + "\n" + "\tDomain:" + domain + "\n");

		/*
		 * If the domain name is not empty, then we need to generate a global
		 * database name, by using the first part of the SID provided and
		 * attaching the domain name
		 */
		if (!DbProvCommonUtil.isNullOrEmpty(domain)) {
			// A domain makes the SID prefix required, because the global name is rebuilt from it
			// and any supplied COMMON_GLOBAL_DB_NAME is replaced.
			if (DbProvCommonUtil.isNullOrEmpty(sidPrefix)) {
				throw new ProcedureException("SID Prefix is empty");
			}
			// Example: SID db1 with domain lab gives db1.lab, and with .lab it also gives db1.lab,
			// since a leading dot removes the added one.
			String dotPrefix = ".";
			if (domain.startsWith(".", 0)) {
				dotPrefix = "";
			}
			try {
				setVariableValue("COMMON_GLOBAL_DB_NAME", sidPrefix + dotPrefix + domain);
				this.writeDebugMsgToJobLog("\n" + "\tUpdated Global Database Name : "
						+ getVariableValueAsString("COMMON_GLOBAL_DB_NAME") + "\n");
			}
			catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage());
			}
		}// domain
		else if (DbProvCommonUtil.isNullOrEmpty(gdbName)) {
			throw new ProcedureException("Global Database Name is empty");
		}
	}

	/****
	 * Update the working directory with session Timestamp
	 * 
	 * @throws ProcedureException
	 */

	private void updateWorkDir() throws ProcedureException {
		this.writeDebugMsgToJobLog("\n\n*** Updating the Working Directory ***");
		try {
			this.writeDebugMsgToJobLog("\n" + "Inputs:" + "\n" + "\tWorking Directory:"
					+ getVariableValueAsString("WORK_DIR_LOC"));
			String srcWorkDir = getVariableValueAsString("WORK_DIR_LOC");
			// An empty or missing work directory falls back to /tmp.
			if (null == srcWorkDir || srcWorkDir.isEmpty()) {
				srcWorkDir = "/tmp";
			}
			// Example: /u01/stage with trailing spaces becomes /u01/stage/TP- plus the timestamp;
			// the forward slash is used before native conversion.
			String workDirPath = srcWorkDir.trim() + "/" + sessionTS;
			// getNativePath receives isWindows, so getPlatformForHost must have run first.
			workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows);
			setVariableValue("WORK_DIR_LOC", workDirPath);
			this.writeDebugMsgToJobLog("\n\tUpdated Working Directory:" + getVariableValueAsString("WORK_DIR_LOC"));
		}
		catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}

	}
	/*
	 * verifies that either credential name is set or credential set name is
	 * set. If credential name is set, check the credential list number and host
	 * list number, they should match
	 */
	private void verifyCredNames(String credName, String prefCredSetName, int hostCount) throws ProcedureException {

		this.writeDebugMsgToJobLog("\n" + "\tChecking the credential names : " + "CredentialName :" + credName
				+ " CredSetName :" + prefCredSetName + "\n");

		// The checks apply only to named credentials; when a preferred credential set name is
		// present the method returns without any check.
		List<String> normalCredNameList = new ArrayList<String>();

		if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {

			if (null != credName) {
				normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
			}

			// An empty list means that neither a named credential nor a credential set was
			// supplied.
			if (null == normalCredNameList
					|| (null != normalCredNameList && normalCredNameList.size() == 0)) {
				this.writeDebugMsgToJobLog("\n" + "\tCredential name is empty and preferred credential set is also not set" + "\n");
				this.writeErrMsgToJobLog("\n" + "\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
				throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
			}

			// Allowed counts are one name shared by all hosts, or at least as many names as hosts.
			// Example with 3 hosts: 1 or 3 names pass, 2 fail; 4 also pass, and the extra name is
			// never used.
			if (null != normalCredNameList && normalCredNameList.size() > 1 && normalCredNameList.size() < hostCount) {
				this.writeDebugMsgToJobLog("\n" + "\tCredential list is not equal to the host list" + "\n");
				this.writeErrMsgToJobLog("\n" + "\n"
						+ resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
				throw new ProcedureException(resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
			}
		}
	}

	/*
	 * Host Target Details All the required variables are set here
	 * corresponding to a target
	 */
	private void createHostTargetList() throws ProcedureException, EMCredentialException, CredentialException {
		if (!DbProvCommonUtil.isNullOrEmpty(hostList)) {

			// Targets are added to host_target_list, one for each host in TARGET_HOST_LIST order.
			TargetList tgtList = getTargetList("host_target_list");
			// tp_all_hosts is fetched here and printed by printData; this method adds no targets
			// to it.
			getTargetList("tp_all_hosts");
			List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");

			// normal creds, preferred creds should be checked here
			String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
			String normalCredSet = getVariableValueAsString("HOST_NORMAL_PREF_CRED_SET_NAME");

			// Normal credentials are checked against the host count, and privileged ones only off
			// Windows, matching the loop below.
			verifyCredNames(normalCredName, normalCredSet, hosts.size());

			List<String> normalCredNameList = DbProvCommonUtil.explodeString(normalCredName, ",");

			String privCredName = getVariableValueAsString("HOST_PRIV_NAMED_CRED");
			String privCredSet = getVariableValueAsString("HOST_PRIV_PREF_CRED_SET_NAME");
			if (!isWindows) {
				verifyCredNames(privCredName, privCredSet, hosts.size());
			}

			String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
			List<String> ohList = new ArrayList<String>();
			List<String> oBaseList = new ArrayList<String>();
			List<String> ohNameList = new ArrayList<String>();
			List<String> recoFileLocList = new ArrayList<String>();
			// The per-host base, name and recovery lists are read only when more than one home is
			// given; with one home the loop uses the raw variables.
			if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
				ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
				if (ohList.size() > 1) {
					oBaseList = DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_BASE_LOC"),
							",");
					ohNameList = DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_HOME_NAME"),
							",");
					recoFileLocList = DbProvCommonUtil.explodeString(getVariableValueAsString("RECOVERY_FILE_LOCATION"),
							",");
				}
			}
			List<String> privCredNameList = DbProvCommonUtil.explodeString(privCredName, ",");
			// Position of the current host, shared by the credential choice, the home choice and
			// the first-host checks; it advances near the end of each pass.
			int i = 0;
			// Read once, so every host gets the same SID.
			String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
			for (String hostname : hosts) {

				Target tgt = tgtList.createTarget(hostname, "host");

				// normal credentials

				if (DbProvCommonUtil.isNullOrEmpty(normalCredSet)) {
					// One name serves all hosts; otherwise the name at the host's position is
					// used, which verifyCredNames ensures exists.
					if (normalCredNameList.size() == 1) {
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(0)));
					}
					else {
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(i)));
					}
				} // cred name not null
				else {
					// if the credential set target type is OracleHome, use the
					// credential associated with the oracle home
					String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
					// For an OracleHome credential set, the credential tied to the first listed
					// home on this host is used, even when several homes are listed.
					if (!DbProvCommonUtil.isNullOrEmpty(credSettargetType)
							&& credSettargetType.equalsIgnoreCase("OracleHome")) {
						try {
							String Ohname = null;
							Ohname = ohList.get(0);
							EMCredentialReference credRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostname,
									Ohname);
							addEMCredRefToTarget(tgt, "defaultHostCred", credRef);
						}
						catch (SQLException e) {
							this.writeErrMsgToJobLog(e.getMessage());
							throw new ProcedureException(e.getMessage());
						}

					}
					else {
						// Otherwise the preferred credential from the named set is resolved for
						// this host.
						addEMCredRefToTarget(tgt, "defaultHostCred", getPreferredCredentials(hostname, "host",
								normalCredSet));
					}
				}

				// priv credentials
				if (!isWindows) {

					// Same selection rule as for the normal credentials, stored under priv_creds.
					if (DbProvCommonUtil.isNullOrEmpty(privCredSet)) {
						if (privCredNameList.size() == 1) {
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(0)));
						}
						else {
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(i)));
						}
					}// priv cred name not null
					else {
						addEMCredRefToTarget(tgt, "priv_creds", getPreferredCredentials(hostname, "host",
								privCredSet));
					}
				}// not windows

				String port = getVariableValueAsString("LISTENER_PORT");
				String protocol;
				try {
					// The listener protocol is looked up for each host using the shared port; an
					// SQL error ends the step.
					protocol = DbProvCommonUtil.getProtocol(port, hostname);
				}
				catch (SQLException e) {
					throw new ProcedureException(e.getMessage());
				}
				setTargetPropertyForStringVal(tgt, "LISTENER_PROTOCOL", protocol);
				// Example: homes /u01/a,/u01/b on hosts h1,h2 give h1 /u01/a and h2 /u01/b; a
				// single home copies the unsplit variables to every host.
				if (ohList.size() == 1) {
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME", oracleHome);
					setTargetPropertyForStringVal(tgt, "ORACLE_BASE", getVariableValueAsString("ORACLE_BASE_LOC"));
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME", getVariableValueAsString("ORACLE_HOME_NAME"));

					setTargetPropertyForStringVal(tgt, "RECOVERY_FILE_LOCATION",
							getVariableValueAsString("RECOVERY_FILE_LOCATION"));
				}
				else {
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME", ohList.get(i));
					setTargetPropertyForStringVal(tgt, "ORACLE_BASE", oBaseList.get(i));
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME", ohNameList.get(i));
					setTargetPropertyForStringVal(tgt, "RECOVERY_FILE_LOCATION", recoFileLocList.get(i));
				}

				// Check the DB plugin version of the agent against the minimum version
                String agentDbPluginVersion= "";  
                // Agent version of the oracle.sysman.db plugin for this host, read over the
                // repository connection.
                agentDbPluginVersion= ProvCommonDAO.getAgentPluginVersion(getConn(), hostname, "oracle.sysman.db");
                String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName("oracle.sysman.db");
				// A comparison result below 0 stops the run for this host.
				if(ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) <0) {
                    throw new ProcedureException("\n Db plugin version on the agent tagrget " + hostname + " is less than minimum version require - " + agentDbPluginMinVersion);
				}
				setTargetPropertyForStringVal(tgt, "DB_PLUGIN_VERSION", agentDbPluginVersion);
        
				// A null SID or one longer than 8 characters fails on the first host, so every
				// completed pass takes this branch and advances i.
				if (null != sidPrefix && sidPrefix.length() <= 8) {
					setTargetPropertyForStringVal(tgt, "DATABASE_SID", sidPrefix);
					String domain = getVariableValueAsString("COMMON_DOMAIN_NAME");

					String dbTargetName;
					if (!DbProvCommonUtil.isNullOrEmpty(domain)) {
						// Example: SID "orcl" with domain "dev.local" or ".dev.local" gives target
						// name "orcl.dev.local". With no domain the name is just "orcl".
						dbTargetName = sidPrefix + (domain.startsWith(".") ? "" : ".") + domain;
						this.writeDebugMsgToJobLog("\n\t\t" + "The updated target name is " + dbTargetName);
					}
					else {
						dbTargetName = sidPrefix;
					}
					this.writeDebugMsgToJobLog("\n\t\t" + "The updated target name is " + dbTargetName);
					try {
						// The same name and SID are written on every pass, so the final values are
						// the same for all hosts.
						setVariableValue("DB_TARGET_NAME", dbTargetName);
						this.writeDebugMsgToJobLog("\n\t\t" + "Setting Db target Name in DB Var :" + dbTargetName);
						setVariableValue("DATABASE_SID", sidPrefix);
						this.writeDebugMsgToJobLog("\n\t\t" + "Setting Db SID in DB Var :" + sidPrefix);
					}
					catch (LockedVariableException e) {
						this.writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
					setTargetPropertyForStringVal(tgt, "DB_TARGET_NAME", dbTargetName);

					// User and group derivation use only the first host's credentials and home.
					if (i == 0) {
						checkUser(tgt);
						checkGroup(tgt.getName());
					}
					// Incremented after the first-host checks, so i is 0 only on the first pass.
					i++;

					if (!isWindows) {
						// Off Windows every host received priv_creds above, so this lookup finds a
						// reference.
						EMCredentialReference emCredRef = (EMCredentialReference) tgt.getCredentials().get("priv_creds");
						// A credential set is resolved to the named credential tied to this host
						// before checking that its user is root.
						if (emCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
							EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) emCredRef;
							emCredRef = credSet.getAssociatedNamedCredentialReference(tgt.getName());
						}
						if ( isCredNotForRootUser(emCredRef)) {
								throw new ProcedureException("The provided root credential does not belong to root user.");
						}
					}
					
				}// sid not null
				else {
					throw new ProcedureException("SID " + sidPrefix + " is greater than 8 characters");
				}
			}

			// Print the contents of the targetList
			printData();
		}
		else {
			// An empty TARGET_HOST_LIST ends the step here.
			throw new ProcedureException("Empty Hostlist");
		}
	}

	/*
	 * RAC Host Target Details All the required variables are set here
	 * corresponding to a target
	 */
	private void createRACHostTargetList() throws ProcedureException, EMCredentialException, CredentialException {
		if (!DbProvCommonUtil.isNullOrEmpty(racHostList)) {

			// RAC nodes go to all_target_list and receive only credentials.
			TargetList tgtList = getTargetList("all_target_list");

			List<String> hosts = DbProvCommonUtil.explodeString(racHostList, ",");

			// normal creds, preferred creds should be checked here
			String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
			String normalCredSet = getVariableValueAsString("HOST_NORMAL_PREF_CRED_SET_NAME");

			// Credential counts are checked against the RAC node count, which may differ from the
			// count in TARGET_HOST_LIST.
			verifyCredNames(normalCredName, normalCredSet, hosts.size());

			List<String> normalCredNameList = DbProvCommonUtil.explodeString(normalCredName, ",");

			String privCredName = getVariableValueAsString("HOST_PRIV_NAMED_CRED");
			String privCredSet = getVariableValueAsString("HOST_PRIV_PREF_CRED_SET_NAME");
			if (!isWindows) {
				verifyCredNames(privCredName, privCredSet, hosts.size());
			}

			List<String> privCredNameList = DbProvCommonUtil.explodeString(privCredName, ",");
			int i = 0;
			
			for (String hostname : hosts) {

				Target tgt = tgtList.createTarget(hostname, "host");

				// normal credentials

				if (DbProvCommonUtil.isNullOrEmpty(normalCredSet)) {
					if (normalCredNameList.size() == 1) {
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(0)));
					}
					else {
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(i)));
					}
				} // cred name not null
				else {
					// if the credential set target type is OracleHome, use the
					// credential associated with the oracle home
					String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
					if (!DbProvCommonUtil.isNullOrEmpty(credSettargetType)
							&& credSettargetType.equalsIgnoreCase("OracleHome")) {
						try {
							String Ohname = null;
							// The home list is read here only for the OracleHome credential set
							// case, and its first entry is used.
							String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
							List<String> ohList = new ArrayList<String>();
							ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
							
							Ohname = ohList.get(0);
							EMCredentialReference credRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostname,
									Ohname);
							addEMCredRefToTarget(tgt, "defaultHostCred", credRef);
						}
						catch (SQLException e) {
							this.writeErrMsgToJobLog(e.getMessage());
							throw new ProcedureException(e.getMessage());
						}

					}
					else {
						addEMCredRefToTarget(tgt, "defaultHostCred", getPreferredCredentials(hostname, "host",
								normalCredSet));
					}
				}

				// priv credentials
				if (!isWindows) {

					if (DbProvCommonUtil.isNullOrEmpty(privCredSet)) {
						if (privCredNameList.size() == 1) {
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(0)));
						}
						else {
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(i)));
						}
					}// priv cred name not null
					else {
						addEMCredRefToTarget(tgt, "priv_creds", getPreferredCredentials(hostname, "host",
								privCredSet));
					}
				}// not windows
		
				// Advances for every node, so named credentials map to nodes by position.
				i++;
			}

		}
		else {
			throw new ProcedureException("Empty Hostlist");
		}
	}

	/**
	 * Writes the names, types, selected properties and credential references of host_target_list,
	 * and the names, types and credentials of tp_all_hosts and all_target_list, to the debug log.
	 */
	private void printData() {
		// List Target list data
		this.writeDebugMsgToJobLog("\n" + "host_target_list" + " Target list data " + "\n");
		TargetList tgtList = getTargetList("host_target_list");
		if (null != tgtList) {
			List<Target> tgts = tgtList.getValues();
			if (null != tgts && tgts.size() > 0) {
				for (Target tgt : tgts) {
					this.writeDebugMsgToJobLog("\n" + "Name : " + tgt.getName() + "\n");
					this.writeDebugMsgToJobLog("\n" + "Type : " + tgt.getType() + "\n");
					this.writeDebugMsgToJobLog("\n" + "Target name : " + getStringTargetProperty(tgt, "DB_TARGET_NAME")
							+ "\n");
					this.writeDebugMsgToJobLog("\n" + "SID : " + getStringTargetProperty(tgt, "DATABASE_SID")
							+ "\n");
					this.writeDebugMsgToJobLog("\n" + "Oracle Base : " + getStringTargetProperty(tgt, "ORACLE_BASE")
							+ "\n");
					this.writeDebugMsgToJobLog("\n" + "Home : " + getStringTargetProperty(tgt, "ORACLE_HOME")
							+ "\n");
					this.writeDebugMsgToJobLog("\n" + "Home Name : " + getStringTargetProperty(tgt, "ORACLE_HOME_NAME")
							+ "\n");
					this.writeDebugMsgToJobLog("\n" + "Agent DB Plugin Version : " + getStringTargetProperty(tgt, "DB_PLUGIN_VERSION")
                              + "\n");
					this.writeDebugMsgToJobLog("\n\tProtocol : " + getStringTargetProperty(tgt, "LISTENER_PROTOCOL"));
					Map<String, EMCredentialReference> credMap = tgt.getCredentials();
					if (null != credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference) entry.getValue();
							// Named references print their name and owner, and set references
							// print the set name; other reference types print nothing.
							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
							if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								this.writeDebugMsgToJobLog("\n" + "Credential usage : " + entry.getKey()
										+ " , Credential name : "
										+ ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
										+ ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
							}
							else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
								this.writeDebugMsgToJobLog("\n" + "Credential usage : " + entry.getKey()
										+ " , Credential name : "
										+ ((EMCredentialReferenceForCredSet) ref).getCredSetName());

							}
						}

					}
				}
			}
		}
		this.writeDebugMsgToJobLog("\n");

		// Print TP Host List
		this.writeDebugMsgToJobLog("\n" + "tp_all_hosts" + " Target list data " + "\n");
		// tp_all_hosts entries show only their name, type and credentials.
		TargetList tpTgtList = getTargetList("tp_all_hosts");
		if (null != tpTgtList) {
			List<Target> tgts = tpTgtList.getValues();
			if (null != tgts && tgts.size() > 0) {
				for (Target tgt : tgts) {
					this.writeDebugMsgToJobLog("\n" + "Name : " + tgt.getName() + "\n");
					this.writeDebugMsgToJobLog("\n" + "Type : " + tgt.getType() + "\n");
					Map<String, EMCredentialReference> credMap = tgt.getCredentials();
					if (null != credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();

						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference) entry.getValue();
							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
							if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								this.writeDebugMsgToJobLog("\n" + "Credential usage : " + entry.getKey()
										+ " , Credential name : "
										+ ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
										+ ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
							}
							else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
								this.writeDebugMsgToJobLog("\n" + "Credential usage : " + entry.getKey()
										+ " , Credential name : "
										+ ((EMCredentialReferenceForCredSet) ref).getCredSetName());

							}
						}
					}
				}
			}
		}
		this.writeDebugMsgToJobLog("\n");
		
		// ALl RAC Host List
		this.writeDebugMsgToJobLog("\n" + "all_target_list" + " Target list data " + "\n");
		// A non-RAC run adds no targets to this list in this class, so its loop prints nothing
		// then.
		TargetList racTgtList = getTargetList("all_target_list");
		if (null != racTgtList) {
			List<Target> tgts = racTgtList.getValues();
			if (null != tgts && tgts.size() > 0) {
				for (Target tgt : tgts) {
					this.writeDebugMsgToJobLog("\n" + "Name : " + tgt.getName() + "\n");
					this.writeDebugMsgToJobLog("\n" + "Type : " + tgt.getType() + "\n");
					Map<String, EMCredentialReference> credMap = tgt.getCredentials();
					if (null != credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();

						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference) entry.getValue();
							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
							if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								this.writeDebugMsgToJobLog("\n" + "Credential usage : " + entry.getKey()
										+ " , Credential name : "
										+ ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
										+ ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
							}
							else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
								this.writeDebugMsgToJobLog("\n" + "Credential usage : " + entry.getKey()
										+ " , Credential name : "
										+ ((EMCredentialReferenceForCredSet) ref).getCredSetName());

							}
						}
					}
				}
			}
		}
		this.writeDebugMsgToJobLog("\n");
		
	}

	/**
	 * Check if the profile passed is correct and its subcomponents passed
	 * 
	 * @throws ProcedureException
	 */
	private void validateAndDeriveProfileData() throws ProcedureException {
		try {
			this.writeDebugMsgToJobLog("\n" + "**** Profile Data Derivations ****");
			this.writeDebugMsgToJobLog("\n" + "Validating the Profile Component and its sub components and setting derived data from them."
					+ "\n");
			// The profile must exist, be of subtype SUB_DbProfile and be READY or ACTIVE before
			// any of its properties are read.
			String profilePath = getVariableValueAsString("PROFILE_INTERNAL_PATH");

			this.writeDebugMsgToJobLog("\n" + "\tProfile Component Path : " + profilePath + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(profilePath)) {
				throw new ProcedureException("Profile internal path variable is null/empty");
			}// profile component path is not empty

			if (!DbProvCommonUtil.doesComponentExist(profilePath)) {
				throw new ProcedureException("Component : " + profilePath
						+ " does not exist in software library");
			}// does not exist
			this.writeDebugMsgToJobLog("\n" + "\tComponent exists in software library ? PASS" + "\n");

			if (!DbProvCommonUtil.isCompOfGivenSubType(getConn(), profilePath, "SUB_DbProfile")) {
				throw new ProcedureException("Component :" + profilePath
						+ " is not of Profile Component Subtype");
			}// not in valid subtype
			this.writeDebugMsgToJobLog("\n" + "\tComponent subtype is of that of profile ? PASS" + "\n");

			// validate if component is in valid state
			List<StateType> validStates = new ArrayList<StateType>();
			validStates.add(StateType.READY);
			validStates.add(StateType.ACTIVE);
			if (!DbProvCommonUtil.checkCompState(profilePath, validStates)) {
				throw new ProcedureException("Component : " + profilePath
						+ " does not have a valid state. It should either be Ready or Active");
			}// comp state

			this.writeDebugMsgToJobLog("\n" + "\tComponent's state is either READY/ACTIVE ? PASS" + "\n");

			Component comp = DbProvCommonUtil.getComponent(profilePath);

			if (null == comp) {
				throw new ProcedureException("Unable to get the profile component");
			}// comp null

			// Validate the data content mode
			ComponentState cs = new ComponentState(comp);
			EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();

			// The mode comes from the initial value of the DATA_CONTENT_MODE property and must
			// equal CONT_SYNC, ignoring case.
			String dataContentMode = (String) getEpd.getType("DATA_CONTENT_MODE").getInitialValue();
			this.writeDebugMsgToJobLog("\n" + "\tData Content Mode from Profile is: " + dataContentMode);
			if (DbProvCommonUtil.isNullOrEmpty(dataContentMode)
					|| !(dataContentMode.equalsIgnoreCase("CONT_SYNC"))) {
				throw new ProcedureException("Either the DATA_CONTENT_MODE is not available in the profile ["
						+ comp.getDisplayName() + "], or it is not set to THIN_PROVISIONING");
			}

			// Find the subcomponent of the type database configuration
			String snapshotURN = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
			this.writeDebugMsgToJobLog("\n" + "\tData content entity urn: " + snapshotURN);

			// URN.fromString failures arrive as UrnException and are rewrapped; a null result also
			// stops the step.
			URN urn = URN.fromString(snapshotURN);
			if (null == urn) {
				throw new ProcedureException("Unable to get the URN from the data content entity");
			}// null snapshot urn			
			String snapshotCompLoc="";
			
			/* Data refresh support: if a specific version of the profile is
			 * selected (PROFILE_VERSION_URN), it is used instead of the data
			 * content entity of the profile.
			 */
			String profileVersion = getVariableValueAsString("PROFILE_VERSION_URN");
			// When a version URN is given, it replaces the profile's own data content URN for
			// every later lookup.
			if (!DbProvCommonUtil.isNullOrEmpty(profileVersion)) {
				this.writeDebugMsgToJobLog("\n" + "\tData refresh use case found. User has selected specific version of profile.");
				this.writeDebugMsgToJobLog("\n" + "\t New Data content entity urn: " + profileVersion);
				urn = URN.fromString(profileVersion);
			}
			// db configuration component
			snapshotCompLoc = ComponentManagerFactory.getInstance().getComponentManager().getComponentInternalPath(urn);
			
			if (DbProvCommonUtil.isNullOrEmpty(snapshotCompLoc)) {
				throw new ProcedureException("Empty Database Configuration Component Location");
			}// snapshot comp loc

			this.writeDebugMsgToJobLog("\n" + "\tComponent has the subcomponent location filled ? PASS" + "\n");
			//check if the found sub component exists in the softwlib
			if (!DbProvCommonUtil.doesComponentExist(snapshotCompLoc)) {
				throw new ProcedureException("Component : " + snapshotCompLoc
						+ " does not exist in software library");
			}// comp does not exist
			this.writeDebugMsgToJobLog("\n" + "\tDoes the subcomponent exist in the software library ? PASS" + "\n");
			// check if the found snapshot comp loc matches the sub component type
			if (!DbProvCommonUtil.isCompOfGivenSubType(getConn(), snapshotCompLoc,
					"SUB_DatabaseConfigProfile")) {
				throw new ProcedureException("Component :"
						+ snapshotCompLoc + " is not of Database Configuration Component Subtype");
			}// comp not in given subtype
			this.writeDebugMsgToJobLog("\n" + "\tIs the subcomponent of database configuration subtpe ? PASS" + "\n");

			this.writeDebugMsgToJobLog("\n" + "\tIs the subcomponent's state READY/ACTIVE ? PASS" + "\n");
			comp = DbProvCommonUtil.getComponent(snapshotCompLoc);
			if (null == comp) {
				throw new ProcedureException("Unable to get the Database Configuration Component");
			}// comp null

			// Set the Database Configuration Component Location here
			setVariableValue("DB_SNAPSHOT_COMP_LOC", snapshotCompLoc);
			ContSyncDatabaseComponent dbBean = null;
			try {
				this.writeDebugMsgToJobLog("\n" + "\t*** Parsing the sub component to extract data about the source database and its configuration ***");

				// Parses the component into a bean that supplies every source value set below.
				dbBean = ContSyncDatabaseComponent.getContSyncDatabaseComponentFromComp(getConn(), comp.getUrn());
			}
			catch (ProvAppMissingDataException e) {
				throw new ProcedureException(e.getMessage());
			}
			catch (PropertyException e) {
				throw new ProcedureException(e.getMessage());
			}
			catch (ComponentException e) {
				throw new ProcedureException(e.getMessage());
			}

			if (null == dbBean) {
				throw new ProcedureException("Unable to get the snapshot component");
			}// db bean

			String sourceType = dbBean.getSourceType();
			this.writeDebugMsgToJobLog("\n" + "\t\tSource Type Entity Property : " + sourceType + " " + "\n");
			// The source type must be ThinProvision, ignoring case.
			if (!(sourceType.equalsIgnoreCase("ThinProvision"))) {
				throw new ProcedureException("The Database Configuration Component is not created for Thin Provisioning");
			}
			// A component created as a cloneable snapshot (backup) cannot be used for provisioning
			String backupMode = Boolean.toString(dbBean.isCloneableSnapshot());
			this.writeDebugMsgToJobLog("\n" + "\t\tBackup mode set to " + backupMode + "\n");
			if (backupMode.equalsIgnoreCase(Boolean.TRUE.toString())) {
				throw new ProcedureException(
						"The Database Configuration Component is created for database backup and cannot be used for provisioning");
			}
			
			// The creation SCN is kept in the field and is also written to the SCN variable
			// further down.
			setProfileCreationSCN(dbBean.getScn());  
			this.writeDebugMsgToJobLog("\n" + "\t\tComponent Creation SCN is "+getProfileCreationSCN()+ "\n");
			String aruId = dbBean.getAruID();
			this.writeDebugMsgToJobLog("\n" + "\tSource ARU Id  : " + aruId + "\n");
			// The hosts' platform from getPlatformForHost must equal the profile's ARU id,
			// ignoring case.
			if (!(platformId.equalsIgnoreCase(aruId))) {
				throw new ProcedureException("The ARU ID of the host(s) and the profile do not match");
			}

			String dbVersion = dbBean.getVersion();
			this.writeDebugMsgToJobLog("\n" + "\tSource Database Version : " + dbVersion + "\n");
			// DATABASE_VERSION set here is the value that execute later tests for the 10.2 prefix.
			setVariableValue("DATABASE_VERSION", dbVersion);

			String dbName = dbBean.getTargetName();
			this.writeDebugMsgToJobLog("\n" + "\tSource Database Name: " + dbName + "\n");
			setVariableValue("SOURCE_DB_NAME", dbName);

			String dbSid = dbBean.getSid();
			this.writeDebugMsgToJobLog("\n" + " Database SID of the Profile Database configuration component : "
					+ dbSid + "\n");
			setVariableValue("SOURCE_DB_SID", dbSid);

			String archiveLog = Boolean.toString(dbBean.isArchiveLogEnabled());
			this.writeDebugMsgToJobLog("\n" + "\tSource Archive Log Mode : " + archiveLog + "\n");
			setVariableValue("SOURCE_ARCHIVE_LOG", archiveLog);

			String srcOHLoc = dbBean.getOracleHome();
			this.writeDebugMsgToJobLog("\n" + "\tSource Oracle Home : " + srcOHLoc + "\n");
			setVariableValue("SOURCE_ORACLE_HOME_LOC", srcOHLoc);

			String srcOBaseLoc = dbBean.getOracleBase();
			this.writeDebugMsgToJobLog("\n" + "\tSource Oracle Base: " + srcOBaseLoc + "\n");
			setVariableValue("SOURCE_ORACLE_BASE_LOC", srcOBaseLoc);

			String snapshotGroupId = dbBean.getSnapshotGroupID();
			// The snapshot group id is the only bean value that must be non-empty; the others are
			// copied as given.
			if (DbProvCommonUtil.isNullOrEmpty(snapshotGroupId)) {
				throw new ProcedureException("No Snapshot group id available");
			}
			this.writeDebugMsgToJobLog("\n" + "\t\tSnapshot Group id  : " + snapshotGroupId
					+ "\n");
			setVariableValue("SOURCE_SNAPSHOT_GROUP_ID", snapshotGroupId);

			String backupType = dbBean.getBackupType();
			this.writeDebugMsgToJobLog("\n" + "\t\tBackupType  : " + backupType
					+ "\n");
			setVariableValue("BACKUP_TYPE", backupType);

			String backupLocation = dbBean.getBackupLocation();
			this.writeDebugMsgToJobLog("\n" + "\t\tBackupLocation  : " + backupLocation
					+ "\n");
			setVariableValue("RMAN_BACKUP_LOCATION", backupLocation);

			String archiveLocation = dbBean.getArchiveLogLocation();
			this.writeDebugMsgToJobLog("\n" + "\t\tArchiveLocation  : " + archiveLocation
					+ "\n");
			setVariableValue("ARCHIVE_LOCATION", archiveLocation);

			String controlFileLocation = dbBean.getControlFileBackupLocation();
			this.writeDebugMsgToJobLog("\n" + "\t\tControlFileLocation  : " + controlFileLocation
					+ "\n");
			setVariableValue("CONTROL_FILE_LOCATION", controlFileLocation);

			String dataFileTag = dbBean.getDataFilesTagName();
			this.writeDebugMsgToJobLog("\n" + "\t\tDataFileTag  : " + dataFileTag
					+ "\n");
			setVariableValue("DATA_FILES_BACKUP_TAG", dataFileTag);

			String controlFileTag = dbBean.getControlFileTagName();
			this.writeDebugMsgToJobLog("\n" + "\t\tCONTROL FILE TAG : " + controlFileTag
					+ "\n");
			setVariableValue("CONTROL_FILE_BACKUP_TAG", controlFileTag);

			String backupPiecesList = dbBean.getBackupPiecesInfo();
			this.writeDebugMsgToJobLog("\n" + "\t\tBACKUP PIECES LIST : " + backupPiecesList
					+ "\n");
			setVariableValue("BACKUP_PIECES_LIST", backupPiecesList);
			
			String datafiles = dbBean.getDataFiles();
			this.writeDebugMsgToJobLog("\n" + "\t\tDATAFILES : " + datafiles
					+ "\n");
			setVariableValue("DATA_FILE_LIST", datafiles);
			
			String redofiles = dbBean.getRedoFiles();
			this.writeDebugMsgToJobLog("\n" + "\t\tREDOFILES : " + redofiles
					+ "\n");
			setVariableValue("REDO_LOG_LIST", redofiles);
			
			String tempTableSpaces = dbBean.getTempTableSpaces();
			this.writeDebugMsgToJobLog("\n" + "\t\tSTEMP TABLESPACES : " + tempTableSpaces
					+ "\n");
			setVariableValue("TEMP_TABLE_SPACES", tempTableSpaces);
			
			String scn = dbBean.getScn();
			this.writeDebugMsgToJobLog("\n" + "\t\tSCN : " + scn
					+ "\n");
			setVariableValue("SCN", scn);

			// An existing mount point list is only reported; it is neither used further nor
			// changed here.
			List<String> mountPoints = getVariableValueAsList("MOUNT_POINT_LIST", null);
			if (null != mountPoints && mountPoints.size() > 0) {
				this.writeDebugMsgToJobLog("\n" + " Mount point prefix list is already set in the deployment procedure"+ "\n");
			}
			String mntPt = dbBean.getVolMountPointData();
			
			String mntOptionData = dbBean.getVolMountOptionData();
			// Option data uses a slash between volumes and point data uses a comma, and each entry
			// is volume:value. Example: points vol1:/mnt/a,vol2:/mnt/b with options
			// vol1:rw/vol2:ro give options rw, ro and SRC_MOUNT_POINT /mnt/b.
			Map<String, String> volMntOptMap = getVolMountData(mntOptionData, "/");
			Map<String, String> volMntPtMap = getVolMountData(mntPt, ",");
			Set<Map.Entry<String, String>> set = volMntPtMap.entrySet();
			List<String> mntOptionlist = new ArrayList<String>();
			String mntPoint=null;
			
			// Iterates in point data order because getVolMountData keeps insertion order; a volume
			// that has no option adds null to the list.
			for (Map.Entry<String, String> me : set) {
				String vol = me.getKey();
				mntPoint = (String) me.getValue();
				String mntOption= (String) volMntOptMap.get(vol);
				this.writeDebugMsgToJobLog("\n" + "\t\t Vol : " + vol + " source mount option  : " + mntOption
						+ "source mount point " + mntPoint+ "\n");
				mntOptionlist.add(mntOption);				
				
			}
			// SRC_MOUNT_POINT takes the point of the last volume; with no volumes it is null.
			this.writeDebugMsgToJobLog("\n" + " Source Mount point "+ mntPoint + " is set." + "\n");
			setVariableValue("SRC_MOUNT_POINT", mntPoint, null);
		

			// MOUNT_OPTION_LIST from the profile is used only when the procedure has not supplied
			// one.
			List<String> mountOptions = getVariableValueAsList("MOUNT_OPTION_LIST", null);
			if (null != mountOptions) {
				this.writeDebugMsgToJobLog("\n" + " writeDebugMsgToJobLog(\"\\n Mount options is already set in the deployment procedure\\n\");." + "\n");
			}else{
				this.writeDebugMsgToJobLog("\n" + " Mount options not set in the deployment procedure, so using the values from the Profile." + "\n");
				setListValuetoDPVariable("MOUNT_OPTION_LIST",mntOptionlist,null);
			}

		}// try
		catch (ComponentException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (PropertyException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (UrnException e) {
			throw new ProcedureException(e.getMessage());
		}
	}// method end

	/**
	 * Gets the platform details of all the hosts in the host list. An error is
	 * thrown if no platform is found or the platforms of the hosts differ
	 * 
	 * @return the platform id of the first host
	 * @throws ProcedureException
	 */
	private String getPlatformForHost() throws ProcedureException {
		this.writeDebugMsgToJobLog("\n" + "**** Deriving Platform data ****");
		String platform = null;
		try {
			// Check each host and platform
			setVariableValue("IS_WINDOWS", Boolean.FALSE.toString());
			List<String> host = DbProvCommonUtil.explodeString(hostList, ",");
			List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
			if (null == plats || plats.size() < 1) {
				throw new ProcedureException("Unable to get the platform for host");
			}

			// check if all the platforms are same
			for (int i = 0; i < plats.size() - 1; i++) {
				if (!plats.get(i).equals(plats.get(i + 1))) {
					this.writeErrMsgToJobLog("\n" + resBundle.getString("DP_ERR_TGT_PLAT_DIFF")
							+ "\n");
					throw new ProcedureException(resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
				}// not qual
			}// for

			// platform is set to the platform of the first host
			platform = plats.get(0).getAruId();
			// check if platform is windows
			if (DbProvCommonTargetUtil.isWindows(platform)) {
				setVariableValue("IS_WINDOWS", Boolean.TRUE.toString());
				isWindows = true;
				this.writeDebugMsgToJobLog("\n" + "\tInputs:" + "\n"
						+ "\tIs Windows :" + getVariableValueAsString("IS_WINDOWS") + "\n");
			}
		}
		catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}
		return platform;
	}

	/**
	 * Execution Mode value should be either PREREQ or PROVISION; if it is
	 * empty it is set to PROVISION
	 * 
	 */
	private void checkExecMode() throws ProcedureException {
		// Accepts PROVISION or PREREQ in any case without rewriting it; an empty value becomes
		// PROVISION.
		String execMode = getVariableValueAsString("EXECUTION_MODE");
		this.writeDebugMsgToJobLog("\n" + "**** Execution Mode Data ****");
		this.writeDebugMsgToJobLog("\n" + "Inputs:" + "\n" + "\tExecution Mode :" + execMode + "\n");
		if (!DbProvCommonUtil.isNullOrEmpty(execMode)) {
			if (!execMode.equalsIgnoreCase("PROVISION") && !execMode.equalsIgnoreCase("PREREQ")) {
				throw new ProcedureException("EXECUTION_MODE should either be PREREQ or PROVISION");
			}// not equal to provisioj
		}//mode not empty
		else {
			try {
				this.writeDebugMsgToJobLog("\n" + "Execution mode is empty so setting it to provision" + "\n");
				setVariableValue("EXECUTION_MODE", "PROVISION");
			}
			catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage());
			}
		}
	}// execmode
	
	/**
	 * Builds an insertion-ordered map from volume to value. Entries are separated by sep and each
	 * is split on a colon, keeping parts 0 and 1, so each entry must yield at least two parts. A
	 * repeated volume keeps its last value, and a null list gives an empty map.
	 */
	private Map<String, String> getVolMountData(String inputMntData, String sep) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		
		String mntPtdata = inputMntData;
		
		List<String> mntPtList = DbProvCommonUtil.explodeString(mntPtdata, sep, true);
		if (null != mntPtList) {
			for (String mntPt : mntPtList) {
				List<String> mntPtval = DbProvCommonUtil.explodeString(mntPt, ":", true);
				
				result.put((String) mntPtval.get(0), (String) mntPtval.get(1));
			}
		}
		return result;
	}
			
	/*
	 * set the user name from the normal host credentials, if it is not set
	 */
	private void checkUser(Target tgt) throws ProcedureException {
		// Fills USERNAME only when it is empty, using the host's defaultHostCred.
		this.writeDebugMsgToJobLog("\n\n Checking User " + "\n");
		try {
			String dpUsername = getVariableValueAsString("USERNAME");
			if (DbProvCommonUtil.isNullOrEmpty(dpUsername)) {
				EMCredentialReference cRef = (EMCredentialReference) tgt.getCredentials().get("defaultHostCred");

				if (null == cRef) {
					throw new ProcedureException("Unable to get the username from normal credentials");
				}

				EMCredential emc = null;
				// For a credential set, the named credential tied to this host supplies the
				// values; with none the step fails.
				if (cRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
					EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) cRef;
					EMCredentialReferenceForCredName assocCred = credSet.getAssociatedNamedCredentialReference(tgt
							.getName());
					if(assocCred != null)
						emc = assocCred.getCredential();
					else
						throw new ProcedureException("Unable to get the username from normal credentials");
				}
				else {
					emc = cRef.getCredential();
				}

				String runas = null;
				String userName = null;
				// A run-as user other than root wins. Example: run-as oracle gives oracle, while
				// run-as root or empty falls back to the USERNAME or HostUserName attribute, with
				// the last match in attribute order kept.
				runas = DbProvCommonUtil.getBaseHostCredVal(emc);
				if(!DbProvCommonUtil.isNullOrEmpty(runas)&& !runas.equalsIgnoreCase("root")){
					userName = runas;
				}
				else {
					List<EMCredentialAttribute> credRefList = emc.getAttributes();
					for (EMCredentialAttribute credAttribute : credRefList) {
						if (credAttribute.getAttributeName().equalsIgnoreCase("USERNAME")
								|| credAttribute.getAttributeName().equalsIgnoreCase("HostUserName")) {
							userName = String.valueOf(credAttribute.getAttributeValue());
						}
					}
				}
				
				// Can write null when no attribute matches; execute then rejects the empty
				// username.
				setVariableValue("USERNAME", userName);
				this.writeDebugMsgToJobLog("\n Setting the username to :" + getVariableValueAsString("USERNAME"));
			}

		}
		catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage());
		}

	}// checkuser

	/**
	 * Derives OS_GROUP_NAME from the repository for this host and ORACLE_HOME_LOC, but only when
	 * the variable is empty.
	 */
	private void checkGroup(String hostName) throws ProcedureException {
		try {

			String group = getVariableValueAsString("OS_GROUP_NAME");
			// derive if not given
			if (DbProvCommonUtil.isNullOrEmpty(group)) {
				this.writeDebugMsgToJobLog("\n\t The primary group is not set, so deriving it from the em tables for host "
						+ hostName + " and oracle home " + getVariableValueAsString("ORACLE_HOME_LOC"));

				group = getPrimaryGroup(getConn(), hostName, getVariableValueAsString("ORACLE_HOME_LOC"));
				this.writeDebugMsgToJobLog("\nThe group from EM tables for the given Oracle Home is " + group);
				setVariableValue("OS_GROUP_NAME", group);
			}
			else {
				this.writeDebugMsgToJobLog("\n The group used for cloning will be :" + group);
			}
		}
		catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}
	}

	/**
	 * Calls the dbprov_upgrade.getPrimaryGroup function with the host and home and returns its
	 * text result. It returns null when the connection is null or closed or an input is empty;
	 * otherwise a null result or any exception during the call yields dba.
	 */
	private String getPrimaryGroup(Connection conn, String hostName, String oracleHomeLoc)
			throws SQLException {
		String GET_PRIMARY_GROUP = "{ ? = call dbprov_upgrade.getPrimaryGroup(?, ?)}";
		String primaryGroup = null;

		if ((conn == null) || (conn.isClosed())
				|| (DbProvCommonUtil.isNullOrEmpty(hostName)) || (DbProvCommonUtil.isNullOrEmpty(oracleHomeLoc)))
			return primaryGroup;
		CallableStatement cs = null;
		ResultSet rs = null;
		try {
			cs = conn.prepareCall(GET_PRIMARY_GROUP);
			// Type code 12 is java.sql.Types.VARCHAR, so the function's return value is read as a
			// string.
			cs.registerOutParameter(1, 12);
			cs.setString(2, hostName);
			cs.setString(3, oracleHomeLoc);
			cs.execute();
			if (cs != null) {
				primaryGroup = cs.getString(1);
			}

		}
		catch (Exception e) {
		}
		finally {
			// Closes the statement whether or not the call succeeded.
			JDBCUtil.close(cs, rs);
		}

		if (primaryGroup == null) {
			primaryGroup = "dba";
		}
		return primaryGroup;
	}

	/**
	 * Validate Public vars
	 */
	private void validatePublicVars() throws ProcedureException {
		this.writeDebugMsgToJobLog("\n" + "*** Validating Public vars ***");
		String dbStorageType = getVariableValueAsString("DB_STORAGE_TYPE");
		this.writeDebugMsgToJobLog("\n" + "\tDatabase Storage Type:" + dbStorageType);
		// A storage type other than FS or ASM is only logged, and the step continues.
		if (!"FS".equals(dbStorageType)
				&& !"ASM".equals(dbStorageType)) {
			this.writeDebugMsgToJobLog("DB Storage type is " + dbStorageType + "\n"
					+ "DB Storage type should be either " + "ASM" + " or "
					+ "FS");
		}

		String oracleBase = getVariableValueAsString("ORACLE_BASE_LOC");
		String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
		// Matches a location that starts with a braced token, with group 1 holding the token.
		// Example: {ORACLE_BASE}/oradata gives ORACLE_BASE.
		Pattern pattern = Pattern.compile("^\\{(.*)\\}(.*)$");
		Matcher matcher = null;

		// Check if the data file location has {Oracle_HOME} or {Oracle_BASE}
		// tags.

		// Process data file location
		String dataFileLocation = getVariableValueAsString("DATA_FILE_LOCATION");
		this.writeDebugMsgToJobLog("\n" + "\tData file location :" + dataFileLocation);
		// A missing data file location is logged as an error without stopping the step.
		if (DbProvCommonUtil.isNullOrEmpty(dataFileLocation)) {
			this.writeErrMsgToJobLog("Data File Location is not specified");
		}else if (dataFileLocation.matches("^\\{(.*)\\}(.*)$")) {
			matcher = pattern.matcher(dataFileLocation);
			if (matcher.matches()) {
				// Token names match ignoring case; an empty home or base is logged, but expansion
				// still runs with that value.
				if (matcher.group(1).equalsIgnoreCase("ORACLE_HOME")) {
					if ((oracleHome == null) || (oracleHome.isEmpty())) {
						this.writeErrMsgToJobLog("Can not expand oradata location,since oracle_home is null or empty");
					}
					dataFileLocation = RMANModelUtil.expandFileLocation(dataFileLocation, "ORACLE_HOME", oracleHome);
					this.writeDebugMsgToJobLog("\nExpanded Data File location :" + dataFileLocation);
				}
				else if (matcher.group(1).equalsIgnoreCase("ORACLE_BASE")) {
					if ((oracleBase == null) || (oracleBase.isEmpty())) {
						this.writeErrMsgToJobLog("Can not expand oradata location,since oracle_base is null or empty");
					}
					dataFileLocation = RMANModelUtil.expandFileLocation(dataFileLocation, "ORACLE_BASE", oracleBase);
					this.writeDebugMsgToJobLog("\nExpanded Data File location :" + dataFileLocation);
				}
				else {
						this.writeErrMsgToJobLog("Can not expand oradata location,since " + matcher.group(1)
								+ " is unknown.");
				}
			}// matches
			// Written back only when the location started with a braced token; plain paths stay as
			// given.
			try {
				setVariableValue("DATA_FILE_LOCATION", dataFileLocation);
			}catch (LockedVariableException e) {
				this.writeErrMsgToJobLog("Unable to set value of DATA_FILE_LOCATION");
			}
		}// matches

		// Process Recovery file location
		String recoveryLocation = getVariableValueAsString("RECOVERY_FILE_LOCATION");
		this.writeDebugMsgToJobLog("\n" + "\tRecovery file location :" + recoveryLocation);
		// The recovery location is optional and gets the same expansion as the data file location.
		if (!DbProvCommonUtil.isNullOrEmpty(recoveryLocation)) {
			if (recoveryLocation.matches("^\\{(.*)\\}(.*)$")) {
				matcher = pattern.matcher(recoveryLocation);
				if (matcher.matches()) {
					if (matcher.group(1).equalsIgnoreCase("ORACLE_HOME")) {
						if ((oracleHome == null) || oracleHome.isEmpty()) {
							this.writeErrMsgToJobLog("Can not expand oradata location,since oracle_home is null or empty");
						}
						recoveryLocation = RMANModelUtil
								.expandFileLocation(recoveryLocation, "ORACLE_HOME", oracleHome);
						this.writeDebugMsgToJobLog("\nExpanded Redo File location :" + recoveryLocation);
					}
					else if (matcher.group(1).equalsIgnoreCase("ORACLE_BASE")) {
						if ((oracleBase == null) || (oracleBase.isEmpty())) {
							this.writeErrMsgToJobLog("Can not expand oradata location,since oracle_base is null or empty");
						}
						recoveryLocation = RMANModelUtil.expandFileLocation(recoveryLocation, "ORACLE_BASE", oracleBase);
						this.writeDebugMsgToJobLog("\nExpanded Recovery File location :" + recoveryLocation);
					}
					else {
							this.writeErrMsgToJobLog("Can not expand oradata location,since " + matcher.group(1)
									+ " is unknown.");
					}
				}
				this.writeDebugMsgToJobLog("\nExpanded Recovery location :" + recoveryLocation);
				try {
					setVariableValue("RECOVERY_FILE_LOCATION", recoveryLocation);
				}
				catch(LockedVariableException e) {
					this.writeErrMsgToJobLog("Unable to set value of RECOVERY_FILE_LOCATION");
				}
				
			}
		}
	}// validate pub vars

	/**
	 * Adds the reference host to the refHost target list with a host_creds credential and saves
	 * varValues as varvalues.properties under workDir. Nothing happens when the list already holds
	 * a target or hostName is null.
	 */
	private void createRefHost(String hostName, String varValues) throws ProcedureException {
		this.writeDebugMsgToJobLog("\n" + "\n****  Create reference host target list **** ");

		String targetListName = "refHost";

		// target List
		TargetList tgtList = getTargetList(targetListName);

		if (null != tgtList && tgtList.getValues().size() == 0 && (null != hostName)) {
			Target tgt = tgtList.createTarget();
			tgt.setName(hostName);
			this.writeDebugMsgToJobLog("\n" + "\t* Target Name: " + hostName);
			tgt.setType("host");
			this.writeDebugMsgToJobLog("\n" + "\t* Target Type: " + "host");
			tgtList.add(tgt);

			// credentials
			EMCredentialReference emCredRef = null;
			try {

				// A preferred credential set name takes precedence over a named credential; with
				// neither, the step fails.
				String hostPrefcredName = getVariableValueAsString("SRC_HOST_NORMAL_PREF_CRED_SET_NAME");
				if (!DbProvCommonUtil.isNullOrEmpty(hostPrefcredName)) {
					emCredRef = getPreferredCredentials(hostName, "host", hostPrefcredName);
					addEMCredRefToTarget(tgt, "host_creds", emCredRef);
					this.writeDebugMsgToJobLog("\n\t* Host Preferred Credential : " + hostPrefcredName);
				}
				else {
					String hostcredName = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");
					if (DbProvCommonUtil.isNullOrEmpty(hostcredName)) {
						throw new ProcedureException("No credentials specified");
					}
					emCredRef = getNamedCredentials(hostcredName);
					addEMCredRefToTarget(tgt, "host_creds", emCredRef);
					this.writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);
				}

				// create variable file
				saveVariableValues(workDir, "varvalues.properties", tgt, varValues, emCredRef);

			}
			catch (CredentialException e) {
				this.writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
			catch (EMCredentialException e) {
				this.writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
			catch (Exception e) {
				// Any other failure, including one from saveVariableValues, is also rewrapped with
				// its localized message.
				this.writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
		}// is not null and is empty

		this.writeDebugMsgToJobLog("\n" + "\n****  Create reference host target list - Complete ****"
				+ "\n");

	}//create rehost

	/**
	 * Derives the source database target related variables which will be
	 * used during this DP run. <br>
	 * This method is executed only when live clone is enabled
	 */
	private void deriveTargetData() throws ProcedureException {

		try {
			// Collects KEY=value lines, one per line, which createRefHost saves to the variable
			// file; for example DB_TARGET_NAME=db1 followed by REF_NODE_SELECTED=h1.
			StringBuffer sb = new StringBuffer();

			this.writeDebugMsgToJobLog("\n" + "\n**** Deriving target based data ****" + "\n");
			// Update the source database details
			String dbTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
			this.writeDebugMsgToJobLog("\n" + "\n Source Target Name : " + dbTargetName + "\n");
			String dbTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
			this.writeDebugMsgToJobLog("\n" + "\n Source Target Type : " + dbTargetType + "\n");
			if ((DbProvCommonUtil.isNullOrEmpty(dbTargetName)) || DbProvCommonUtil.isNullOrEmpty(dbTargetType)) {
				throw new ProcedureException("For Live Clone, the source database name and type is empty");
			}
			// Live clone reads the source database from its EM target rather than from a profile
			// component.
			ContSyncDatabaseComponent dbComp = ContSyncDatabaseComponent.getContSyncDatabaseComponentForTarget(getConn(),dbTargetName, dbTargetType);

			sb.append("DB_TARGET_TYPE=" + dbTargetType + "\n");
			sb.append("DB_TARGET_NAME=" + dbTargetName + "\n");


			TargetManager tgtMgr = TargetManager.getInstance();

			TargetInstance tgtInstance = tgtMgr.getTargetInstance(dbTargetName, dbTargetType);
			
			String guid = dbComp.getTargetGuid();
			String refHost = dbComp.getRefHost();
			this.writeDebugMsgToJobLog("\n" + "\tThe entity guid is " + guid);
			sb.append("REF_NODE_SELECTED=" + refHost + "\n");
			TargetProperties props = null;
			TargetInstance tgtInstanceOnHost=null;
			// For a RAC source the SID comes from the oracle_database instance target on the
			// reference host; for any other type it comes from the database target itself.
			if(dbTargetType.equals("rac_database")){
				//get target name of the instance
				this.writeDebugMsgToJobLog("\n\tHost name is :"+refHost);
				String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(refHost,dbTargetName);
				this.writeDebugMsgToJobLog("\n\tTarget Name on this host is :"+tgtNameOnHost);
				tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost,"oracle_database");
				props = tgtInstanceOnHost.getProperties();
				
			}else{
				props= tgtInstance.getProperties();
			}
			String sid = props.getValue("SID");
			sb.append("ORACLE_SID=" + sid + "\n");
			this.writeDebugMsgToJobLog("\n" + "\tThe oracle sid is " + sid);
			// This SID is written to the file as ORACLE_SID, but SOURCE_DB_SID is replaced by the
			// component's SID after the file is saved.
			setVariableValue("SOURCE_DB_SID", sid);

			boolean archiveLogMode = dbComp.isArchiveLogEnabled();
			sb.append("DB_ARCHIVE_LOG=" + archiveLogMode + "\n");
			this.writeDebugMsgToJobLog("\n" + "\tThe archive log mode of the database target : " + dbTargetName + " is " + archiveLogMode);
			
			String strLiveCloneEnabled = getVariableValueAsString("ENABLE_LIVE_CLONE");
			sb.append("ENABLE_LIVE_CLONE=" + strLiveCloneEnabled +"\n");
			setVariableValue("SOURCE_ARCHIVE_LOG", Boolean.toString(archiveLogMode));
			
			String oracleHome = dbComp.getOracleHome();
			sb.append("DB_ORACLE_HOME=" + oracleHome + "\n");
			this.writeDebugMsgToJobLog("\n" + "\tThe Oracle Home is " + oracleHome);
			setVariableValue("SOURCE_ORACLE_HOME_LOC", oracleHome);

			String oracleBase = dbComp.getOracleBase();
			this.writeDebugMsgToJobLog("\n" + "\tThe Oracle Base is " + oracleBase);
			setVariableValue("SOURCE_ORACLE_BASE_LOC", oracleBase);
			// for refhost - create a refhost variable and then save all the
			// variables to a file
			createRefHost(refHost, sb.toString());
			// Overrides the property-based SID set earlier, while the saved file keeps the earlier
			// value.
			setVariableValue("SOURCE_DB_SID", dbComp.getSid());
			this.writeDebugMsgToJobLog("\n" + "\tThe Oracle SID now is updated to "
					+getVariableValueAsString("SOURCE_DB_SID"));
		}// try - tgtMgr
		catch (ProfileException e) {
			this.writeErrMsgToJobLog("\nException encoutered while trying to access the target"
					+ "\n" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}
		catch (LockedVariableException e) {
			this.writeErrMsgToJobLog("\nException encoutered while trying to access the target"
					+ "\n" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}
		catch (TargetException e) {
			this.writeErrMsgToJobLog("\nException encoutered while trying to access the target"
					+ "\n" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}
	}

	/**
	 * Holds the SCN of the profile's database component; within this class only
	 * validateAndDeriveProfileData calls it.
	 */
	public void setProfileCreationSCN(String profileCreationSCN) {
		this.profileCreationSCN = profileCreationSCN;
	}

	/**
	 * Null until validateAndDeriveProfileData has run, and so it stays null on the live clone
	 * path.
	 */
	public String getProfileCreationSCN() {
		return profileCreationSCN;
	}

}//class
