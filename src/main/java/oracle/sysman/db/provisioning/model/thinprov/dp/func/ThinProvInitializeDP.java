/*
 * Validates and normalizes the input variables of a thin provisioning deployment procedure, and
 * derives the values that later steps read. execute drives the whole flow. It checks the plugin,
 * detects RAC, works out the host platform (Windows is rejected) and rebuilds WORK_DIR_LOC. It
 * then reads source database data either from a live source target (live clone) or from a software
 * library profile and its database configuration sub-component. After that it checks execution
 * mode, scripts, names, homes and the listener, and fills the host_target_list, all_target_list
 * and tp_all_hosts target lists with per-host credentials and properties. The fields isWindows,
 * hostList, workDir, srcDbName and profileCreationSCN are set by earlier calls and read by later
 * ones, so the call order inside execute matters.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.beans.thinprov.ThinProvDatabaseComponent;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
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
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Runs as a compute step. execute returns null and passes its results on only through procedure
 * variables and target lists. Any validation failure stops the step with a ProcedureException.
 */
public class ThinProvInitializeDP extends DbProvCommonComputeStep {

	/* General Variables */

	private String hostList;

	/**
	 * Comma-separated RAC node names from RAC_NODE_LIST, read only when isRAC is true. Used for
	 * all_target_list, and for tp_all_hosts when live clone runs on RAC.
	 */
	private String racHostList;

	/**
	 * ARU id of the first destination host, as returned by getPlatformForHost.
	 * validateAndDeriveProfileData compares it, ignoring case, with the ARU id stored in the
	 * profile.
	 */
	private String platformId;

	/**
	 * Set to true by getPlatformForHost for a Windows platform. execute throws right after that
	 * call, so every later !isWindows branch in this step runs with the flag false.
	 */
	private boolean isWindows = false;

	/**
	 * Per-instance suffix made of "TP-" and the millisecond clock at construction. updateWorkDir
	 * appends it to the base work directory so each run gets its own subfolder.
	 */
	private String sessionTS = "TP-" + (new Date()).getTime();

	/**
	 * Session work directory, read back from WORK_DIR_LOC after updateWorkDir has rewritten it.
	 * createRefHost and checkArchiveLogFilesNeeded build their file and directory paths under it.
	 */
	private String workDir;

	/**
	 * Parsed from ENABLE_LIVE_CLONE with Boolean.valueOf, which ignores case and treats any value
	 * other than "true" as false. When true, source data comes from a live target; when false, it
	 * comes from the profile.
	 */
	private boolean liveCloneEnabled = false;

	/**
	 * SCN stored in the profile's database component. It is set only on the profile path, and
	 * checkArchiveLogFilesNeeded requires it for a point in time restore.
	 */
	private String profileCreationSCN;

	/**
	 * Localized message bundle loaded in execute. verifyCredNames and getPlatformForHost read
	 * messages from it, so they must not run before it is loaded.
	 */
	private ResourceBundle resBundle;
	
	/**
	 * Source database name used for the datafile count in execute. deriveTargetData sets it on the
	 * live clone path and validateAndDeriveProfileData sets it on the profile path.
	 */
	private String srcDbName;
	
	/**
	 * Source target type paired with srcDbName for the datafile count query. Both fields stay null
	 * if neither derivation path reaches its assignment.
	 */
	private String srcDbType;
	
	final private static String resBundleName = "oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg";

	/**
	 * True when DATABASE_TYPE equals rac_database or dbTypeRAC exactly; this test is
	 * case-sensitive. It decides whether racHostList is read and whether all_target_list is built.
	 */
	private boolean isRAC = false;

	/**
	 * Runs the steps in a fixed order, because later checks read variables and fields written by
	 * earlier ones. Missing or invalid input throws ProcedureException and stops the step.
	 * Failures in the optional derivations near the end only write a log line: the datafile count,
	 * the HAS and SIHA flags, APPLY_PATCHES and the two user lists.
	 */
	@SuppressWarnings("unchecked")
	public Object execute() throws ProcedureException {

		writeDebugMsgToJobLog("\n******* Thin Provisioning Initialize Compute Step *******");

		// The plugin check comes first, so a missing plugin fails before any variable has been
		// changed.
		checkForThinProvPlugin();

		// The bundle is loaded with the caller's locale. It must be in place before
		// getPlatformForHost (below) and verifyCredNames, which both call resBundle.getString.
		resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext.getExecutionContext().getLocale());

		hostList = getVariableValueAsString("TARGET_HOST_LIST");
		writeDebugMsgToJobLog("\nHost list :" + hostList + "\n");

		String targetType = getVariableValueAsString("DATABASE_TYPE");
		// Accepts both the repository type name and the procedure type name. validateTargetName
		// later normalizes the stored value to the dbType form.
		if ("rac_database".equals(targetType)
				|| "dbTypeRAC".equals(targetType)) {
			isRAC = true;
		}

		// The value is read here but interpreted only after the work directory is set.
		// deriveTargetData ends up in createRefHost, which writes its file under workDir.
		String strLiveCloneEnabled = getVariableValueAsString("ENABLE_LIVE_CLONE");

		if (isRAC) {
			racHostList = getVariableValueAsString("RAC_NODE_LIST");
			writeDebugMsgToJobLog("\nRAC Host list :" + racHostList + "\n");
		}

		// Besides returning the ARU id, this call sets isWindows and the IS_WINDOWS variable. That
		// is why the Windows check can follow directly.
		platformId = getPlatformForHost();
		writeDebugMsgToJobLog("\nPlatform ID :" + platformId + "\n");

		if (isWindows) {
			throw new ProcedureException("Windows platform not supported currently");
		}

		// updateWorkDir rewrites WORK_DIR_LOC to a session subfolder, and the field is read only
		// after that. Reading it first would give the user's base directory instead of, for
		// example, base/TP-123.
		updateWorkDir();
		workDir = getVariableValueAsString("WORK_DIR_LOC");

		if (!DbProvCommonUtil.isNullOrEmpty(strLiveCloneEnabled)) {

			this.liveCloneEnabled = Boolean.valueOf(strLiveCloneEnabled);

			writeDebugMsgToJobLog("\nLive Clone Enabled  :" + this.liveCloneEnabled + "\n");

			// Live clone derives SOURCE_DB_SID, SOURCE_ORACLE_HOME_LOC, DB_NAME and related
			// variables from the source target, and writes the reference host variable file.
			deriveTargetData();
		} else {
			writeDebugMsgToJobLog("\n\t Setting the ENABLE_LIVE_CLONE to false\n");

			// default is false
			try {
				// An empty input is stored explicitly as "false", so later steps always find a
				// value. The liveCloneEnabled field keeps its initial false.
				setVariableValue("ENABLE_LIVE_CLONE", "false");

			} catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage());
			}

		}

		// Only profile-based runs validate the profile. checkArchiveLogFilesNeeded reads
		// profileCreationSCN, which validateAndDeriveProfileData sets, so the two calls must stay
		// in this order.
		if (!this.liveCloneEnabled) {
			validateAndDeriveProfileData();

			checkArchiveLogFilesNeeded();
		}
		checkExecMode();

		checkCustomScriptData();

		// Must run before validateTargetName, which copies COMMON_GLOBAL_DB_NAME into an empty RAC
		// target name. updateDBName may first rebuild that value from the SID prefix and domain.
		updateDBName();

		// Checks that the counts of homes, bases, home names and hosts agree, then records whether
		// the destination home is read-only (IS_DEST_ROOH, ORACLE_BASE_CONFIG).
		verifyHomeDetails();

		validateListener();

		validateTargetName();

		try {
			// Building host_target_list may fill USERNAME and OS_GROUP_NAME from the first host.
			// The empty check on those two variables further down therefore has to come after this
			// block.
			createHostTargetList();

			if (isRAC) {
				// RAC nodes get their own target list (all_target_list) on top of the destination
				// host list.
				createRACHostTargetList();
			}

			// Builds tp_all_hosts on every run, live clone or not. For live clone it first
			// requires a mount point prefix or a mount point list.
			updateForLiveCloneChanges();

		} catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage());
		} catch (CredentialException e) {
			throw new ProcedureException(e.getMessage());
		}

		String username = getVariableValueAsString("USERNAME");
		String group = getVariableValueAsString("OS_GROUP_NAME");

		writeDebugMsgToJobLog("\n\nChecking group and user \n\t GROUP = " + group + " USER = " + username);

		// Both values must be present by now, either as input or as derived from the first host's
		// credentials and the repository.
		if (DbProvCommonUtil.isNullOrEmpty(username) || DbProvCommonUtil.isNullOrEmpty(group)) {
			throw new ProcedureException("Either username or group is empty");
		}

		/*
		 * 10.2 databases do not support ORACLE_BASE, so it is cleared for
		 * them.
		 */
		try {

			String dbVersionFromProfile = getVariableValueAsString("DATABASE_VERSION");
			writeDebugMsgToJobLog("\n\n The version of the database is : " + dbVersionFromProfile + " collected as part of the DB Profile\n");

			if (dbVersionFromProfile.startsWith("10.2")) {

				writeDebugMsgToJobLog("\n\t Setting the ORACLE_BASE to empty string, as 10.2 versions do not support ORACLE_BASE\n");

				// This runs after createHostTargetList. Only the variable is cleared; the
				// ORACLE_BASE properties already copied onto host_target_list targets are not
				// changed here.
				setVariableValue("ORACLE_BASE_LOC", "");
			}

		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}

		if (isRAC) {
			String racOne = getVariableValueAsString("IS_RAC_ONE");
			writeDebugMsgToJobLog("\n\tIs Destination RAC One Node Database ? (Y/N)  " + racOne + "\n");
		}

		// fetching datafiles count from the source database
		int dataFilesCount = 0;
		try {
			writeDebugMsgToJobLog("Source Db name=" + srcDbName + "\n Source Db type=" + srcDbType + "\n");
			// Counts datafile rows in the repository view for the source target. On a SQL error
			// the count stays 0, and DATA_FILE_COUNT is still written, as "0".
			dataFilesCount = DbProvCommonTargetUtil.getFileCountFromTable(getConn(), srcDbName,
					"select count(FILE_NAME) from mgmt$db_datafiles where target_name=? and target_type =?", srcDbType);
		} catch (SQLException e) {
			writeDebugMsgToJobLog("Error while fetching database specific properties" + e.getMessage());
		}
		try {
			setVariableValue("DATA_FILE_COUNT", String.valueOf(dataFilesCount));
		} catch (LockedVariableException e) {
			writeDebugMsgToJobLog("Unable to set DATA FILE COUNT" + e.getMessage());
		}

		try {
			// Both flags are worked out from the whole TARGET_HOST_LIST string and stored as
			// "true" or "false". A SQL or locked-variable error skips the remaining assignments in
			// this block and is only logged.
			boolean isHasTarget = DbProvCommonUtil.isHASTarget(getConn(), this.hostList);
			setVariableValue("IS_HAS_TARGET", String.valueOf(isHasTarget));

			// Setting a variable to capture if the host is a SIHA target
			boolean isSihaTarget = DbProvCommonTargetUtil.isSIHATarget(getConn(), hostList);
			setVariableValue("IS_SIHA_TARGET", String.valueOf(isSihaTarget));

			getVariableValueAsString("IS_HAS_TARGET");
		} catch (LockedVariableException e) {
			writeDebugMsgToJobLog("Unable to set value for  HAS_TARGET_SUPPORTED" + e.getMessage());
		} catch (SQLException e) {
			writeDebugMsgToJobLog("Unable to set for  HAS_TARGET_SUPPORTED" + e.getMessage());
		}

		// get the allow patches value
		ConfigManager mgr = ConfigManager.getInstance();
		// Reads the server configuration property, which defaults to false when unset. It is
		// stored as the string "true" or "false".
		boolean allowpatches = mgr.getBooleanProperty("oracle.sysman.db.prov.create.applyPatches", false);
		try {
			setVariableValue("APPLY_PATCHES", (allowpatches ? "true" : "false"));
		} catch (LockedVariableException e) {
			writeDebugMsgToJobLog("Unable to set Allow patches" + e.getMessage());

		}
		writeDebugMsgToJobLog("\n Allow patches: " + allowpatches);

		String nonAdminUsers = getVariableValueAsString("OTHER_DB_ADMIN_USERS");
		// Matcher.quoteReplacement escapes '$' and '\' so the value can later serve as a regex
		// replacement string; for example, a$b becomes a\$b. A value with no '$' is left as it is,
		// even if it contains backslashes.
		if (null != nonAdminUsers && nonAdminUsers.contains("$")) {
			nonAdminUsers = Matcher.quoteReplacement(nonAdminUsers);
		}
		writeDebugMsgToJobLog("\nNon Admin Users are " + nonAdminUsers);

		try {
			setVariableValue("OTHER_DB_ADMIN_USERS", nonAdminUsers);
		} catch (LockedVariableException e) {
			writeDebugMsgToJobLog("Unable to set Non admin DB users");

		}
		
		String selectedUsers = getVariableValueAsString("SELECTED_USERS");
		// Same escaping as for OTHER_DB_ADMIN_USERS. A null value is written back unchanged.
		if (null != selectedUsers && selectedUsers.contains("$")) {
			selectedUsers = Matcher.quoteReplacement(selectedUsers);
		}
		writeDebugMsgToJobLog("\nSelected Users are " + selectedUsers);

		try {
			setVariableValue("SELECTED_USERS", selectedUsers);
		} catch (LockedVariableException e) {
			writeDebugMsgToJobLog("Unable to set selected users");

		}


		// TDE
		writeDebugMsgToJobLog("\n\n**** Checking TDE configuration ****");
		// Only the presence of the wallet passwords is logged, always masked. The values
		// themselves are not used further in this method.
		String srcWalletPwd = getVariableValueAsString("SRC_WALLET_PWD");
		if (!DbProvCommonUtil.isNullOrEmpty(srcWalletPwd)) {
			writeDebugMsgToJobLog("\nSource Wallet Password: ********");
		}

		String destWalletPwd = getVariableValueAsString("DEST_WALLET_PWD");
		if (!DbProvCommonUtil.isNullOrEmpty(destWalletPwd)) {
			writeDebugMsgToJobLog("\nDestination Wallet Password: ********");
		}

		writeDebugMsgToJobLog("\n\n******* Thin Provisioning Initialize Compute Step End *******\n");
		return null;

	}

	/**
	 * Any of the five checked exceptions from the plugin lookup is rethrown as ProcedureException
	 * with the same message, so callers only have to handle one type.
	 */
	@SuppressWarnings("unchecked")
	private void checkForThinProvPlugin() throws ProcedureException {

		writeDebugMsgToJobLog("\n\n***Checking if the Thin Provisioning plugin was enabled in OMS***\n");

		try {
			DbThinProvAdapter.getInstance();

			EMPlugin plugin = DbThinProvAdapter.isThinProvisioningPluginEnabled(getConn());

			// A null plugin from isThinProvisioningPluginEnabled means the plugin is not enabled
			// on the server. A non-null one is logged with its display name and version.
			if (null == plugin) {
				throw new ProcedureException("Thin Provisioning Plugin not enabled.");
			} else {
				writeDebugMsgToJobLog("\n\tPlugin " + plugin.getDisplayName(getConn()) + " with version "
						+ plugin.getPluginVersion().getVersion() + " enabled\n");
			}

		} catch (ProvAppMissingDataException e) {
			throw new ProcedureException(e.getMessage());
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		} catch (EMPluginException e) {
			throw new ProcedureException(e.getMessage());
		} catch (ProvAppMetadataNotFoundException e) {
			throw new ProcedureException(e.getMessage());
		} catch (ProvAppIllegalDataFormatException e) {
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * Normalizes DATABASE_TYPE, ignoring case: oracle_database becomes dbTypeSI and rac_database
	 * becomes dbTypeRAC. Any other value except those two is rejected, and the result is written
	 * back. An empty type skips both the normalization and the RAC checks. For RAC, RAC_NODE_LIST
	 * is required, and an empty DB_TARGET_NAME defaults to COMMON_GLOBAL_DB_NAME.
	 * createHostTargetList, which runs later, rewrites DB_TARGET_NAME from the SID prefix and
	 * domain.
	 */
	@SuppressWarnings("unchecked")
	private void validateTargetName() throws ProcedureException {

		try {
			writeDebugMsgToJobLog("\n\n*** Validating the target type and the target name ***\n");

			String targetType = getVariableValueAsString("DATABASE_TYPE");

			writeDebugMsgToJobLog("\nDatabase Type is set as  " + targetType + "\n");

			String targetName = getVariableValueAsString("DB_TARGET_NAME");

			writeDebugMsgToJobLog("\nDatabase Target Name is set as  " + targetName
					+ ". Please note that this will change for Single Instances\n");

			if (!DbProvCommonUtil.isNullOrEmpty(targetType)) {
				if (targetType.equalsIgnoreCase("oracle_database")) {
					targetType = "dbTypeSI";
				} else if (targetType.equalsIgnoreCase("rac_database")) {
					targetType = "dbTypeRAC";
				}

				// This comparison ignores case, so the already-normalized values and their case
				// variants pass.
				if (!(targetType.equalsIgnoreCase("dbTypeRAC") || targetType
						.equalsIgnoreCase("dbTypeSI"))) {
					throw new ProcedureException("DATABASE_TYPE should either be dbTypeRACor dbTypeSI");
				} else {
					setVariableValue("DATABASE_TYPE", targetType);
				}

			}

			if ("dbTypeRAC".equals(targetType)) {

				writeDebugMsgToJobLog("\n\t***** Target type is RAC ... Checking for RAC_NODE_LIST ****");

				String racNodeList = getVariableValueAsString("RAC_NODE_LIST");

				// A RAC type with no node list fails here, before any target list is built.
				if (DbProvCommonUtil.isNullOrEmpty(racNodeList)) {
					writeErrMsgToJobLog("\nTarget type is RAC but not RAC target list specified\n");
					throw new ProcedureException("Target type is RAC but not RAC target list specified");
				}

				writeDebugMsgToJobLog("\n\tRAC Node list provided is :"
						+ DbProvCommonUtil.explodeString(racNodeList, ",").toString());
			}

			// The RAC default happens only when no target name was given; a name given as input is
			// left untouched here.
			if (DbProvCommonUtil.isNullOrEmpty(targetName) && "dbTypeRAC".equalsIgnoreCase(targetType)) {
				setVariableValue("DB_TARGET_NAME", getVariableValueAsString("COMMON_GLOBAL_DB_NAME"));

				writeDebugMsgToJobLog("\nSince there is no database target name set, setting it to global database name as "
						+ getVariableValueAsString("DB_TARGET_NAME") + "\n");
			}
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * CREATE_NEW_LISTENER is first reset to false and becomes true only when LISTENER_NAME is
	 * non-empty, so a true value left in the input does not carry over. LISTENER_PORT is mandatory
	 * whether or not a new listener is created.
	 */
	@SuppressWarnings("unchecked")
	private void validateListener() throws ProcedureException {

		try {
			writeDebugMsgToJobLog("\n\n*** Checking the listener details ***\n");

			String lsnrName = getVariableValueAsString("LISTENER_NAME");
			setVariableValue("CREATE_NEW_LISTENER", Boolean.FALSE.toString());

			writeDebugMsgToJobLog("\nListener Name : " + lsnrName + "\n");

			if (!DbProvCommonUtil.isNullOrEmpty(lsnrName)) {
				setVariableValue("CREATE_NEW_LISTENER", Boolean.TRUE.toString());
			}

			writeDebugMsgToJobLog("\nCreate a new Listener? : " + getVariableValueAsString("CREATE_NEW_LISTENER") + "\n");

		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}

		String lsnrPort = getVariableValueAsString("LISTENER_PORT");
		if (DbProvCommonUtil.isNullOrEmpty(lsnrPort)) {
			throw new ProcedureException("Listener port cannot be empty");
		}

	}

	/**
	 * Accepts either one Oracle Home for all hosts or exactly one per host. With hosts a,b,c and
	 * homes /u1,/u2,/u3, three bases and three home names are required, while two homes for three
	 * hosts throw. A single home skips all count checks. Finally it checks whether the destination
	 * home is read-only.
	 */
	@SuppressWarnings("unchecked")
	private void verifyHomeDetails() throws ProcedureException {

		writeDebugMsgToJobLog("\n\n*** Verifying the Oracle Home Details ***");

		String OH = getVariableValueAsString("ORACLE_HOME_LOC");
		String OBase = getVariableValueAsString("ORACLE_BASE_LOC");
		String OHName = getVariableValueAsString("ORACLE_HOME_NAME");

		writeDebugMsgToJobLog("\nInputs:" + "\n\tOracleHome :" + OH + "\n\tOracleBase :" + OBase
				+ "\n\tOracle Home Name :" + OHName + "\n");

		List<String> OHList = DbProvCommonUtil.explodeString(OH, ",");

		// Several homes means a per-host layout. createHostTargetList then takes the i-th home,
		// base and name for the i-th host, so the lists must line up.
		if (null != OHList && OHList.size() > 1) {

			//
			// In multiple OHs cases, we should be able to validate the number
			// of Oracle Homes provided with the Hosts provided.
			//

			List<String> hosts = DbProvCommonUtil.explodeString(this.hostList, ",");

			if (OHList.size() != hosts.size()) {
				throw new ProcedureException(
						"Number of Oracle Homes should be either one or equal to the number of hosts specified");
			}

			List<String> OBaseList = DbProvCommonUtil.explodeString(OBase, ",");

			List<String> OHNameList = DbProvCommonUtil.explodeString(OHName, ",");

			if (OHList.size() != OBaseList.size()) {
				throw new ProcedureException(
						"Number of Oracle Base's specified should be equal to the number of Oracle Homes provided");
			}

			if (OHList.size() != OHNameList.size()) {
				throw new ProcedureException(
						"Number of Oracle Home Names specified should be equal to the number of Oracle Homes provided");
			}

		}

		// Runs even for a single home, so IS_DEST_ROOH and ORACLE_BASE_CONFIG are always written.
		checkIfDestIsRooh();
	}

	/**
	 * With a domain, the global database name is rebuilt as SID prefix plus domain, and the given
	 * name is ignored. For example, SID orcl with domain corp gives orcl.corp, and domain .corp
	 * also gives orcl.corp with no doubled dot. A domain without a SID prefix throws. Without a
	 * domain, the given global name must be non-empty and is kept as it is.
	 */
	@SuppressWarnings("unchecked")
	private void updateDBName() throws ProcedureException {

		writeDebugMsgToJobLog("\n\n*** Updating the Global Database Name ***");

		String gdbName = getVariableValueAsString("COMMON_GLOBAL_DB_NAME");
		String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
		String domain = getVariableValueAsString("COMMON_DOMAIN_NAME");

		writeDebugMsgToJobLog("\n Inputs :" + "\n\tGlobalDatabase Name:" + gdbName + "\n\tSID Prefix:" + sidPrefix + "\n\tDomain:"
				+ domain + "\n");

		if (!DbProvCommonUtil.isNullOrEmpty(domain)) {
			if (DbProvCommonUtil.isNullOrEmpty(sidPrefix)) {
				throw new ProcedureException("SID Prefix is empty");
			}

			String dotPrefix = ".";

			// A domain that already starts with '.' is joined without adding a separator.
			if (domain.startsWith(".", 0)) {
				dotPrefix = "";
			}

			try {
				setVariableValue("COMMON_GLOBAL_DB_NAME", sidPrefix + dotPrefix + domain);

				writeDebugMsgToJobLog("\n\tUpdated Global Database Name : " + getVariableValueAsString("COMMON_GLOBAL_DB_NAME")
						+ "\n");

			} catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage());
			}
		} else {
			if (DbProvCommonUtil.isNullOrEmpty(gdbName)) {
				throw new ProcedureException("Global Database Name is empty");
			}
		}

	}

	/**
	 * Appends the session suffix to the user's directory, defaulting to /tmp. For example,
	 * /u01/stage with TP-123 becomes /u01/stage/TP-123, and an empty value becomes /tmp/TP-123.
	 * Only null and "" count as empty: a blank string is trimmed to "" and yields /TP-123. The
	 * path goes through getNativePath with isWindows, which is false here.
	 */
	@SuppressWarnings("unchecked")
	private void updateWorkDir() throws ProcedureException {

		writeDebugMsgToJobLog("\n\n*** Updating the Working Directory ***");

		try {

			writeDebugMsgToJobLog("\nInputs:" + "\n\tWorking Directory:" + getVariableValueAsString("WORK_DIR_LOC"));

			String srcWorkDir = getVariableValueAsString("WORK_DIR_LOC");

			if (null == srcWorkDir || srcWorkDir.isEmpty()) {
				srcWorkDir = "/tmp";
			}

			String workDirPath = srcWorkDir.trim() + "/" + this.sessionTS;
			workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows);

			setVariableValue("WORK_DIR_LOC", workDirPath);

			writeDebugMsgToJobLog("\n\tUpdated Working Directory:" + getVariableValueAsString("WORK_DIR_LOC"));

		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * Checks named credentials only when no preferred credential set is named. The comma list must
	 * be non-empty, and a list with more than one entry needs at least hostCount entries. One
	 * entry means the same credential for every host. With 3 hosts, "c1" passes, "c1,c2" throws
	 * and "c1,c2,c3,c4" passes, the extra name being unused. When a set name is given, nothing is
	 * checked.
	 */
	private void verifyCredNames(String credName, String prefCredSetName, int hostCount) throws ProcedureException {

		List<String> normalCredNameList;

		writeDebugMsgToJobLog("\n\tChecking the credential names : CredentialName :" + credName + " CredSetName :"
				+ prefCredSetName + "\n");

		normalCredNameList = new ArrayList<String>();

		if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {

			if (null != credName) {
				normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");

			}

			// A null credName leaves the list empty, so a missing name and a blank one end in the
			// same error.
			if (null == normalCredNameList
					|| (null != normalCredNameList && normalCredNameList.size() == 0)) {
				writeDebugMsgToJobLog("\n\tCredential name is empty and preferred credential set is also not set\n");
				writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
				throw new ProcedureException(
						resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
			}

			if (null != normalCredNameList && normalCredNameList.size() > 1 && normalCredNameList.size() < hostCount) {
				writeDebugMsgToJobLog("\n\tCredential list is not equal to the host list\n");
				writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
				throw new ProcedureException(resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
			}

		}
	}

	/**
	 * Builds host_target_list with one host target per TARGET_HOST_LIST entry. Each target gets
	 * defaultHostCred and priv_creds, the home/base/name properties, the agent DB plugin version,
	 * the SID and the database target name. Along the way it sets LISTENER_PROTOCOL,
	 * DB_TARGET_NAME and DATABASE_SID, and derives USERNAME and OS_GROUP_NAME from the first host.
	 * It throws on an empty host list, a plugin version below the minimum, a SID longer than 8
	 * characters, or a privileged credential whose user id is not 0.
	 */
	@SuppressWarnings("unchecked")
	private void createHostTargetList() throws ProcedureException, EMCredentialException, CredentialException {

		if (!DbProvCommonUtil.isNullOrEmpty(this.hostList)) {
			TargetList tgtList = getTargetList("host_target_list");

			getTargetList("tp_all_hosts");

			List<String> hosts = DbProvCommonUtil.explodeString(this.hostList, ",");

			String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
			String normalCredSet = getVariableValueAsString("HOST_NORMAL_PREF_CRED_SET_NAME");

			String port = getVariableValueAsString("LISTENER_PORT");

			try {
				// The protocol is looked up from the listener port and the first host only, and
				// falls back to TCP when none is found. Lookup and set failures are only logged,
				// so the step goes on without LISTENER_PROTOCOL.
				String protocol = DbProvCommonUtil.getProtocol(port, hosts.get(0));
				if (DbProvCommonUtil.isNullOrEmpty(protocol)) {
					protocol = "TCP";
				}
				setVariableValue("LISTENER_PROTOCOL", protocol);
			} catch (SQLException e) {
				writeDebugMsgToJobLog("Error ocurred while getting the Listener Protocol details" + e.getMessage());
			} catch (LockedVariableException e) {
				writeDebugMsgToJobLog("Listener Protocol vaidable does not exists" + e.getMessage());
			}

			// Must pass before the loop, because the loop indexes the credential name list by host
			// position.
			verifyCredNames(normalCredName, normalCredSet, hosts.size());

			List<String> normalCredNameList = DbProvCommonUtil.explodeString(normalCredName, ",");

			String privCredName = getVariableValueAsString("HOST_PRIV_NAMED_CRED");
			String privCredSet = getVariableValueAsString("HOST_PRIV_PREF_CRED_SET_NAME");
			
			String oracleHomeTarget = null;
			String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");

			if (!isWindows) {
				verifyCredNames(privCredName, privCredSet, hosts.size());
			}

			String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
			List<String> ohList = new ArrayList<String>();
			List<String> oBaseList = new ArrayList<String>();
			List<String> ohNameList = new ArrayList<String>();

			if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
				ohList = DbProvCommonUtil.explodeString(oracleHome, ",");

				// Base and home-name lists are split only for the several-homes layout. With one
				// home, the loop reads the variables directly.
				if (ohList.size() > 1) {
					oBaseList = DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_BASE_LOC"), ",");

					ohNameList = DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_HOME_NAME"), ",");
				}
			}

			List<String> privCredNameList = DbProvCommonUtil.explodeString(privCredName, ",");
			int i = 0;

			String sidPrefix = getVariableValueAsString("COMMON_DB_SID");

			for (String hostname : hosts) {
				Target tgt = tgtList.createTarget(hostname, "host");

				if (DbProvCommonUtil.isNullOrEmpty(normalCredSet)) {
					// A single named credential is shared by all hosts. Otherwise host i gets name
					// i, relying on verifyCredNames having ensured at least as many names as
					// hosts.
					if (normalCredNameList.size() == 1) {
						addEMCredRefToTarget(tgt, "defaultHostCred",
								getNamedCredentials(normalCredNameList.get(0)));
					} else {
						addEMCredRefToTarget(tgt,
								"defaultHostCred",
								getNamedCredentials(normalCredNameList.get(i)));
					}
				} else {
					String Ohname = null;

					// With a credential set, the first home in ORACLE_HOME_LOC is used for every
					// host, even when several homes are listed.
					Ohname = ohList.get(0);

					EMCredentialReference credRef = null;
					// When the credential set targets Oracle Homes, the reference comes from the
					// credential associated with that home on the current host. Otherwise it is
					// the host's preferred credential from the named set.
					if (!DbProvCommonUtil.isNullOrEmpty(credSettargetType)
							&& credSettargetType.equalsIgnoreCase("OracleHome")) {
						try {
							credRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostname, Ohname);
						} catch (SQLException e) {
							writeErrMsgToJobLog("\n Error occurred while fetching OracleHome target Name on host : "
									+ hostname + "\n" + e.getMessage());
							throw new ProcedureException(
									"\n Error occurred while fetching OracleHome target Name on host : " + hostname
											+ "\n" + e.getMessage());
						}
						addEMCredRefToTarget(tgt,
								"defaultHostCred", 
								credRef);
					} else {
						addEMCredRefToTarget(tgt,
								"defaultHostCred", 
								getPreferredCredentials(hostname, "host", normalCredSet));
					}
				}

				if (!isWindows) {
					if (DbProvCommonUtil.isNullOrEmpty(privCredSet)) {
						if (privCredNameList.size() == 1) {
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(0)));
						} else {
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(i)));
						}
					} else {
						addEMCredRefToTarget(tgt, "priv_creds", getPreferredCredentials(hostname, "host", privCredSet));
					}
				}

				// One home: the raw variable values are copied to every host. Several homes: host
				// i gets home i, base i and name i, a layout verifyHomeDetails has already
				// checked.
				if (ohList.size() == 1) {
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME", oracleHome);
					setTargetPropertyForStringVal(tgt, "ORACLE_BASE",
							getVariableValueAsString("ORACLE_BASE_LOC"));
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME",
							getVariableValueAsString("ORACLE_HOME_NAME"));
				} else {
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME", ohList.get(i));
					setTargetPropertyForStringVal(tgt, "ORACLE_BASE", oBaseList.get(i));
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME",
							ohNameList.get(i));
				}

				String agentDbPluginVersion = "";
				// Reads the version of the agent's oracle.sysman.db plugin on this host and
				// compares it with the minimum registered for the same plugin. A lower version
				// rejects the run before the version is stored on the target.
				agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(getConn(), hostname,
						"oracle.sysman.db");

				// get the minimum plugin version

				String agentDbPluginMinVersion = PluginMinVersion
						.getVersionByTagName("oracle.sysman.db");

				// The host is rejected when compareVersion returns below 0 for its agent db plugin
				// version against the minimum.
				if (ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0) {
					throw new ProcedureException("\n Db plugin version on the agent tagrget " + hostname
							+ " is less than minimum version require - " + agentDbPluginMinVersion);
				}

				setTargetPropertyForStringVal(tgt, "DB_PLUGIN_VERSION",
						agentDbPluginVersion);

				// The SID prefix must be non-null and at most 8 characters; "orcl" passes, while a
				// 9-character prefix or null goes to the error branch.
				if (null != sidPrefix && sidPrefix.length() <= 8) {

					setTargetPropertyForStringVal(tgt, "DATABASE_SID", sidPrefix);

					String dbTargetName;

					String domain = getVariableValueAsString("COMMON_DOMAIN_NAME");

					if (!DbProvCommonUtil.isNullOrEmpty(domain)) {
						// Same rule as updateDBName: SID plus domain, with the dot added only when
						// the domain lacks one. Every host writes the same value, so the variable
						// ends up identical to the per-target property.
						dbTargetName = sidPrefix + (domain.startsWith(".") ? "" : ".") + domain;

						writeDebugMsgToJobLog("\n\t\tThe updated target name is " + dbTargetName);

					} else {
						dbTargetName = sidPrefix;

					}

					writeDebugMsgToJobLog("\n\t\tThe updated target name is " + dbTargetName);

					try {
						setVariableValue("DB_TARGET_NAME", dbTargetName);
						writeDebugMsgToJobLog("\n\t\tSetting Db target Name in DB Var :" + dbTargetName);
						
						 setVariableValue("DATABASE_SID",sidPrefix);
					} catch (LockedVariableException e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
					setTargetPropertyForStringVal(tgt, "DB_TARGET_NAME",
							dbTargetName);

					// Only the first host, before i is incremented, is used to derive the missing
					// USERNAME and OS_GROUP_NAME. oracleHomeTarget is null here, so checkUser
					// resolves credential sets through the host name.
					if (i == 0) {
						// do this for the first host in the list
						checkUser(tgt,oracleHomeTarget);
						checkGroup(tgt.getName());
					}
					// i counts processed hosts and indexes the credential, home, base and name
					// lists. The else branch throws, so every completed host increments it.
					i++;

					if (!isWindows) {

						// need to test if the user belongs to root group
						EMCredentialReference emCredRef = (EMCredentialReference) tgt.getCredentials().get(
								"priv_creds");

						if (emCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
							EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) emCredRef;
							emCredRef = credSet.getAssociatedNamedCredentialReference(tgt.getName());
						}

						// When isCredNotForRootUser returns true, the credential is checked on the
						// host itself. getUserId's output is parsed as a number and must equal 0.
						// A remote failure or unparsable output is reported as the same not-root
						// error.
						if (isCredNotForRootUser(emCredRef)) {
							float output;
							try {
								// The current hostname is passed here.
								RemoteOperationResult result = DbProvisioningUtil.getUserId(hostname, emCredRef);
								String str = result.getOutput();
								output = Float.parseFloat(str);

							} catch (Exception e) {
								throw new ProcedureException("The provided root credential does not belong to root user.");
							}				
							if (output == 0f) {								
								writeDebugMsgToJobLog("User has root privelege");								
							} else {		
								throw new ProcedureException("The provided root credential does not belong to root user.");
							}
						}
					}

				} else {
					throw new ProcedureException("SID " + sidPrefix + " is greater than 8 characters");
				}
			}
			// Logs the lists built so far. all_target_list is still empty at this point, because
			// it is built afterwards.
			printData();
		} else {
			throw new ProcedureException("Empty Hostlist");
		}
	}

	/**
	 * Fills tp_all_hosts. Live clone on RAC uses the RAC node list; every other run uses the
	 * destination hosts. GI credentials (gi_creds) are checked and attached only for live clone.
	 * root_creds come from the privileged credential inputs and are attached on non-Windows hosts.
	 * The same one-or-per-host indexing rule applies to named credentials.
	 */
	private void createTPHostTargetList() throws ProcedureException, EMCredentialException, CredentialException {

		String tpHostList = this.hostList;

		if (this.liveCloneEnabled == true && isRAC) {
			tpHostList = this.racHostList;
		}

		if (!DbProvCommonUtil.isNullOrEmpty(tpHostList)) {

			TargetList tpList = getTargetList("tp_all_hosts");

			List<String> hosts = DbProvCommonUtil.explodeString(tpHostList, ",");

			String giNormalCredName = getVariableValueAsString("GI_HOST_NORMAL_NAMED_CRED");
			String giNormalCredSet = getVariableValueAsString("GI_HOST_NORMAL_PREF_CRED_SET_NAME");

			if (this.liveCloneEnabled == true) {
				// GI credentials are checked only for live clone, since only that path attaches
				// gi_creds.
				verifyCredNames(giNormalCredName, giNormalCredSet, hosts.size());
			}

			List<String> giNormalCredNameList = DbProvCommonUtil.explodeString(giNormalCredName, ",");

			String privCredName = getVariableValueAsString("HOST_PRIV_NAMED_CRED");
			String privCredSet = getVariableValueAsString("HOST_PRIV_PREF_CRED_SET_NAME");

			if (!isWindows) {
				verifyCredNames(privCredName, privCredSet, hosts.size());
			}

			List<String> privCredNameList = DbProvCommonUtil.explodeString(privCredName, ",");

			int i = 0;
			for (String hostname : hosts) {
				Target tpTgt = tpList.createTarget(hostname, "host");

				if (this.liveCloneEnabled == true) {
					if (DbProvCommonUtil.isNullOrEmpty(giNormalCredSet)) {
						if (giNormalCredNameList.size() == 1) {
							writeDebugMsgToJobLog("\nAdding the GI Credentials " + giNormalCredNameList.get(0)
									+ " to the TP Target\n");
							addEMCredRefToTarget(tpTgt, "gi_creds", getNamedCredentials(giNormalCredNameList.get(0)));

						} else {
							writeDebugMsgToJobLog("\nAdding the GI Credentials " + giNormalCredNameList.get(i)
									+ " to the TP Target\n");
							addEMCredRefToTarget(tpTgt, "gi_creds", getNamedCredentials(giNormalCredNameList.get(i)));
						}
					} else {
						writeDebugMsgToJobLog("\nAdding the GI Credentials " + giNormalCredSet + "to the TP Target\n");
						String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
						String clusterName = DbProvCommonUtil.getClusterNameFromHost(hostname);
						// When the credential set targets Oracle Homes, GI credentials are taken
						// from the preferred credentials of the host's cluster target. Otherwise
						// they come from the host itself.
						if (!DbProvCommonUtil.isNullOrEmpty(credSettargetType)
								&& credSettargetType.equalsIgnoreCase("OracleHome")) {
							addEMCredRefToTarget(tpTgt, "gi_creds",
									getPreferredCredentials(clusterName, "cluster", giNormalCredSet));
						} else {
							addEMCredRefToTarget(tpTgt, "gi_creds",
									getPreferredCredentials(hostname, "host", giNormalCredSet));
						}

					}
				}

				// The privileged credential attached under priv_creds in the other lists is stored
				// here under the key root_creds.
				if (!isWindows) {
					if (DbProvCommonUtil.isNullOrEmpty(privCredSet)) {
						if (privCredNameList.size() == 1) {
							addEMCredRefToTarget(tpTgt, "root_creds", getNamedCredentials(privCredNameList.get(0)));
						} else {
							addEMCredRefToTarget(tpTgt, "root_creds", getNamedCredentials(privCredNameList.get(i)));
						}
					} else {
						addEMCredRefToTarget(tpTgt, "root_creds", getPreferredCredentials(hostname, "host", privCredSet));
					}
				}

			}

			printData();

		} else {
			throw new ProcedureException("Empty Hostlist");
		}

	}

	/**
	 * For live clone, at least one of MOUNT_POINT_PREFIX or a non-empty MOUNT_POINT_LIST must be
	 * given. tp_all_hosts is then built for every run, whatever the mode.
	 */
	private void updateForLiveCloneChanges() throws ProcedureException, EMCredentialException, CredentialException {

		String prefix = getVariableValueAsString("MOUNT_POINT_PREFIX");

		List<String> mountPoints = getVariableValueAsList("MOUNT_POINT_LIST", null);

		if (this.liveCloneEnabled == true) {
			if (DbProvCommonUtil.isNullOrEmpty(prefix)
					&& (null == mountPoints || mountPoints.size() == 0)) {
				throw new ProcedureException("Prefix(es) for Live Clone is empty");
			}
		}

		createTPHostTargetList();

	}

	/**
	 * Builds all_target_list with one host target per RAC node. Named credentials use the same
	 * one-or-per-host rule as host_target_list. When the credential set targets Oracle Homes, each
	 * node's defaultHostCred comes from the preferred credentials of the home target named by the
	 * first ORACLE_HOME_LOC entry on that node.
	 */
	@SuppressWarnings("unchecked")
	private void createRACHostTargetList() throws ProcedureException, EMCredentialException, CredentialException {
		if (!DbProvCommonUtil.isNullOrEmpty(this.racHostList)) {

			TargetList tgtList = getTargetList("all_target_list");

			List<String> hosts = DbProvCommonUtil.explodeString(this.racHostList, ",");

			String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
			String normalCredSet = getVariableValueAsString("HOST_NORMAL_PREF_CRED_SET_NAME");

			verifyCredNames(normalCredName, normalCredSet, hosts.size());

			List<String> normalCredNameList = DbProvCommonUtil.explodeString(normalCredName, ",");

			String privCredName = getVariableValueAsString("HOST_PRIV_NAMED_CRED");
			String privCredSet = getVariableValueAsString("HOST_PRIV_PREF_CRED_SET_NAME");
			
			String oracleHomeTarget = null;

			if (!isWindows) {
				verifyCredNames(privCredName, privCredSet, hosts.size());
			}

			List<String> privCredNameList = DbProvCommonUtil.explodeString(privCredName, ",");

			int i = 0;
			for (String hostname : hosts) {
				Target tgt = tgtList.createTarget(hostname, "host");

				if (DbProvCommonUtil.isNullOrEmpty(normalCredSet)) {
					if (normalCredNameList.size() == 1) {
						addEMCredRefToTarget(tgt,"defaultHostCred", getNamedCredentials(normalCredNameList.get(0)));
					} else {
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(i)));
					}
				} else {
					String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
					if (!DbProvCommonUtil.isNullOrEmpty(credSettargetType)
							&& credSettargetType.equalsIgnoreCase("OracleHome")) {
						String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
						List<String> ohList = new ArrayList<String>();
						if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
							ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
						}
						String Ohname = null;

						Ohname = ohList.get(0);

						try {
							// The home target name is looked up in the repository for this node
							// and the first listed home. A SQL error is logged and rethrown as
							// ProcedureException.
							oracleHomeTarget = DbProvCommonTargetUtil.getOracleHomeTargetName(EMExecutionContext
									.getExecutionContext().getConnection(), hostname, Ohname);
						} catch (SQLException e) {
							writeErrMsgToJobLog("\n Error occurred while fetching OracleHome target Name on host : "
									+ hostname + "\n" + e.getMessage());
							throw new ProcedureException(
									"\n Error occurred while fetching OracleHome target Name on host : " + hostname
											+ "\n" + e.getMessage());
						}
						addEMCredRefToTarget(tgt,"defaultHostCred", 
								getPreferredCredentials(oracleHomeTarget, "oracle_home",
										normalCredSet));
					} else {
						addEMCredRefToTarget(tgt,"defaultHostCred", 
								getPreferredCredentials(hostname, "host", normalCredSet));
					}
				}

				if (!isWindows) {
					if (DbProvCommonUtil.isNullOrEmpty(privCredSet)) {
						if (privCredNameList.size() == 1) {
							addEMCredRefToTarget(tgt,"priv_creds", getNamedCredentials(privCredNameList.get(0)));
						} else {
							addEMCredRefToTarget(tgt,"priv_creds", getNamedCredentials(privCredNameList.get(i)));
						}
					} else {
						addEMCredRefToTarget(tgt,"priv_creds", 
								getPreferredCredentials(hostname, "host", privCredSet));
					}
				}
				// Unlike in createHostTargetList, the counter is incremented for every node here,
				// with no SID condition.
				i++;

			}

		} else {
			throw new ProcedureException("Empty Hostlist");
		}
	}

	/**
	 * Logs the three target lists with their names, types and credential references.
	 * host_target_list entries also show their DB properties. Named references print name and
	 * owner, set references print the set name, and any other reference type is skipped. A missing
	 * list or credential map is passed over silently.
	 */
	@SuppressWarnings("unchecked")
	private void printData() {
		writeDebugMsgToJobLog("\nhost_target_list Target list data \n");
		TargetList tgtList = getTargetList("host_target_list");

		if (null != tgtList) {
			List<Target> tgts = tgtList.getValues();
			if (null != tgts && tgts.size() > 0) {
				for (Target tgt : tgts) {
					writeDebugMsgToJobLog("\nName : " + tgt.getName() + "\n");
					writeDebugMsgToJobLog("\nType : " + tgt.getType() + "\n");
					writeDebugMsgToJobLog("\nTarget name : "
							+ getStringTargetProperty(tgt, "DB_TARGET_NAME") + "\n");
					writeDebugMsgToJobLog("\nSID : " + getStringTargetProperty(tgt, "DATABASE_SID") + "\n");
					writeDebugMsgToJobLog("\nOracle Base : " + getStringTargetProperty(tgt, "ORACLE_BASE") + "\n");
					writeDebugMsgToJobLog("\nHome : " + getStringTargetProperty(tgt, "ORACLE_HOME") + "\n");
					writeDebugMsgToJobLog("\nHome Name : " + getStringTargetProperty(tgt, "ORACLE_HOME_NAME") + "\n");
					writeDebugMsgToJobLog("\nAgent DB Plugin Version : "
							+ getStringTargetProperty(tgt, "DB_PLUGIN_VERSION") + "\n");

					// now check the credentials
					Map<String, EMCredentialReference> credMap = tgt.getCredentials();

					if (null != credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference) entry.getValue();

							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();

							if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								writeDebugMsgToJobLog("\nCredential usage : " + entry.getKey() + " , "
										+ "Credential name : "
										+ ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
										+ ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
							} else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
								writeDebugMsgToJobLog("\nCredential usage : " + entry.getKey() + " , "
										+ "Credential name : "
										+ ((EMCredentialReferenceForCredSet) ref).getCredSetName());
							}
						}
					}
				}
			}
		}

		writeDebugMsgToJobLog("\n");

		writeDebugMsgToJobLog("\ntp_all_hosts Target list data \n");
		TargetList tpTgtList = getTargetList("tp_all_hosts");

		if (null != tpTgtList) {
			List<Target> tgts = tpTgtList.getValues();
			if (null != tgts && tgts.size() > 0) {
				for (Target tgt : tgts) {
					writeDebugMsgToJobLog("\nName : " + tgt.getName() + "\n");
					writeDebugMsgToJobLog("\nType : " + tgt.getType() + "\n");

					// now check the credentials
					Map<String, EMCredentialReference> credMap = tgt.getCredentials();

					if (null != credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference) entry.getValue();

							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();

							if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								writeDebugMsgToJobLog("\nCredential usage : " + entry.getKey() + " , "
										+ "Credential name : "
										+ ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
										+ ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
							} else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
								writeDebugMsgToJobLog("\nCredential usage : " + entry.getKey() + " , "
										+ "Credential name : "
										+ ((EMCredentialReferenceForCredSet) ref).getCredSetName());
							}
						}
					}
				}
			}
		}

		writeDebugMsgToJobLog("\n");

		writeDebugMsgToJobLog("\nall_target_list Target list data \n");
		TargetList racTgtList = getTargetList("all_target_list");

		if (null != racTgtList) {
			List<Target> tgts = racTgtList.getValues();
			if (null != tgts && tgts.size() > 0) {
				for (Target tgt : tgts) {
					writeDebugMsgToJobLog("\nName : " + tgt.getName() + "\n");
					writeDebugMsgToJobLog("\nType : " + tgt.getType() + "\n");

					// now check the credentials
					Map<String, EMCredentialReference> credMap = tgt.getCredentials();

					if (null != credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference) entry.getValue();

							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();

							if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								writeDebugMsgToJobLog("\nCredential usage : " + entry.getKey() + " , "
										+ "Credential name : "
										+ ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
										+ ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
							} else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
								writeDebugMsgToJobLog("\nCredential usage : " + entry.getKey() + " , "
										+ "Credential name : "
										+ ((EMCredentialReferenceForCredSet) ref).getCredSetName());
							}
						}
					}
				}
			}
		}

		writeDebugMsgToJobLog("\n");

	}

	/**
	 * Follows PROFILE_INTERNAL_PATH to the profile, which must exist, be of subtype SUB_DbProfile,
	 * be READY or ACTIVE and have DATA_CONTENT_MODE THIN_PROVISIONING. Its
	 * DATA_CONTENT_ENTITY_URN, or PROFILE_VERSION_URN when given, must lead to a READY or ACTIVE
	 * SUB_DatabaseConfigProfile component. That component's database bean then supplies the
	 * SOURCE_* variables, DATABASE_VERSION, the SCN and the mount data. Each failed check throws
	 * its own message.
	 */
	@SuppressWarnings("unchecked")
	private void validateAndDeriveProfileData() throws ProcedureException {
		// Here we will be validating the Profile Location, extracting the
		// data regarding the database comp and also comparing the ARU Ids

		try {

			writeDebugMsgToJobLog("\n**** Profile Data Derivations ****");
			writeDebugMsgToJobLog("\nValidating the Profile Component and its sub components and setting derived data from them.\n");

			String profilePath = getVariableValueAsString("PROFILE_INTERNAL_PATH");

			writeDebugMsgToJobLog("\n\tProfile Component Path : " + profilePath + "\n");

			if (DbProvCommonUtil.isNullOrEmpty(profilePath)) {
				throw new ProcedureException("Profile internal path variable is null/empty");
			}

			// now try to see if you can access this path

			if (DbProvCommonUtil.doesComponentExist(profilePath)) {

				writeDebugMsgToJobLog("\n\tComponent exists in software library ? PASS\n");

				if (DbProvCommonUtil.isCompOfGivenSubType(this.getConn(), profilePath,
						"SUB_DbProfile")) {

					writeDebugMsgToJobLog("\n\tComponent subtype is of that of profile ? PASS\n");

					// check comp state
					List<StateType> validStates = new ArrayList<StateType>();
					validStates.add(StateType.READY);
					validStates.add(StateType.ACTIVE);

					if (DbProvCommonUtil.checkCompState(profilePath, validStates)) {

						writeDebugMsgToJobLog("\n\tComponent's state is either READY/ACTIVE ? PASS\n");

						// component is in Ready/Active state. Now get the data
						// from the entity component bean

						Component comp = DbProvCommonUtil.getComponent(profilePath);

						if (null != comp) {

							ComponentState cs = new ComponentState(comp);
							EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
							// The data content mode is the initial value of an entity property,
							// not a configuration property. An empty value or any mode other than
							// THIN_PROVISIONING ends in the error at the bottom of the chain.
							String dataContentMode = (String) getEpd.getType("DATA_CONTENT_MODE").getInitialValue();
							writeDebugMsgToJobLog("\n\tData Content Mode from Profile is: " + dataContentMode);

							if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode)
									&& dataContentMode.equalsIgnoreCase("THIN_PROVISIONING")) {

								String snapshotURN = comp.getConfigurationProperties().getAsString(
										"DATA_CONTENT_ENTITY_URN");
								writeDebugMsgToJobLog("\n\tData content entity urn: " + snapshotURN);

								URN urn = URN.fromString(snapshotURN);

								if (null != urn) {

									String snapshotCompLoc = "";

									// A data refresh can pick a specific profile version. Its URN
									// then replaces the one stored in the profile before the
									// internal path is resolved.
									String profileVersion = getVariableValueAsString("PROFILE_VERSION_URN");
									if (!DbProvCommonUtil.isNullOrEmpty(profileVersion)) {
										writeDebugMsgToJobLog("\n\tData refresh use case found. User has selected specific version of profile.");
										writeDebugMsgToJobLog("\n\t New Data content entity urn: " + profileVersion);
										urn = URN.fromString(profileVersion);
									}
									snapshotCompLoc = ComponentManagerFactory.getInstance().getComponentManager()
											.getComponentInternalPath(urn);

									if (!DbProvCommonUtil.isNullOrEmpty(snapshotCompLoc)) {

										writeDebugMsgToJobLog("\n\tComponent has the subcomponent location filled ? PASS\n");

										// Now the internal path exists. Lets
										// see if the required subcomponent
										// also exists

										if (DbProvCommonUtil.doesComponentExist(snapshotCompLoc)) {

											writeDebugMsgToJobLog("\n\tDoes the subcomponent exist in the software library ? PASS\n");

											if (DbProvCommonUtil.isCompOfGivenSubType(this.getConn(), snapshotCompLoc,
													"SUB_DatabaseConfigProfile")) {

												writeDebugMsgToJobLog("\n\tIs the subcomponent of database configuration subtpe ? PASS\n");

												if (DbProvCommonUtil.checkCompState(snapshotCompLoc, validStates)) {
													writeDebugMsgToJobLog("\n\tIs the subcomponent's state READY/ACTIVE ? PASS\n");

													comp = DbProvCommonUtil.getComponent(snapshotCompLoc);

													if (null != comp) {

														// DB_SNAPSHOT_COMP_LOC is written before the bean is
														// parsed and checked, so it stays set even when a
														// later check throws.
														setVariableValue("DB_SNAPSHOT_COMP_LOC", snapshotCompLoc);

														ThinProvDatabaseComponent dbBean = null;

														try {
															writeDebugMsgToJobLog("\n\t*** Parsing the sub component to extract data about the source database and its configuration ***");

															dbBean = ThinProvDatabaseComponent
																	.getThinProvDatabaseComponentFromComp(this.getConn(),
																			comp.getUrn());

														} catch (ProvAppMissingDataException e) {
															throw new ProcedureException(e.getMessage());
														} catch (PropertyException e) {
															throw new ProcedureException(e.getMessage());
														} catch (ComponentException e) {
															throw new ProcedureException(e.getMessage());
														}

														if (null != dbBean) {

															String sourceType = dbBean.getSourceType();
															String type = dbBean.getTargetType();
															// SOURCE_DB_TYPE comes from the bean's target type
															// and is written before the source-type check.
															setVariableValue("SOURCE_DB_TYPE", type);
															writeDebugMsgToJobLog("\n\t\tSource Type Entity Property : "
																	+ sourceType + " \n");

															if (sourceType
																	.equalsIgnoreCase("ThinProvision")) {

																String backupMode = Boolean
																		.toString(dbBean.isCloneableSnapshot());
																writeDebugMsgToJobLog("\n\t\tBackup mode set to "
																		+ backupMode + "\n");

																// A component marked as a cloneable snapshot is
																// treated as a backup and rejected. Only false
																// continues to the SCN and data extraction.
																if (!backupMode
																		.equalsIgnoreCase(Boolean.TRUE.toString())) {

																	setProfileCreationSCN(dbBean.getScn());
																	writeDebugMsgToJobLog("\n\t\tProfile Creation SCN is "
																			+ this.getProfileCreationSCN() + "\n");

																	String aruId = dbBean.getAruID();

																	writeDebugMsgToJobLog("\n\t\tARU Id of the Profile Database configuration component : "
																			+ aruId + "\n");

																	// Now match the aru ids
																	if (this.platformId.equalsIgnoreCase(aruId)) {

																		String dbVersion = dbBean.getVersion();

																		writeDebugMsgToJobLog("\n\t\tDatabase Version of the Profile Database configuration component : "
																				+ dbVersion + "\n");

																		setVariableValue("DATABASE_VERSION", dbVersion);

																		String dbName = dbBean.getTargetName();

																		writeDebugMsgToJobLog("\n\t\tDatabase Name of the Profile Database configuration component : "
																				+ dbName + "\n");

																		setVariableValue("SOURCE_DB_NAME", dbName);
																		// The fields are read back from the variables just
																		// written, so the datafile count in execute uses the
																		// same values later steps see.
																		srcDbName = getVariableValueAsString("SOURCE_DB_NAME");
																		srcDbType = getVariableValueAsString("SOURCE_DB_TYPE");
																		
																		String dbSid = dbBean.getSid();
																		writeDebugMsgToJobLog("\n Database SID of the Profile Database configuration component : "
																				+ dbSid + "\n");

																		setVariableValue("SOURCE_DB_SID", dbSid);

																		String archiveLog = Boolean.toString(dbBean
																				.isArchiveLogEnabled());
																		writeDebugMsgToJobLog("\n\t\tArchive Log Mode of the Profile Database configuration component : "
																				+ archiveLog + "\n");

																		setVariableValue("SOURCE_ARCHIVE_LOG", archiveLog);

																		String srcOHLoc = dbBean.getOracleHome();
																		writeDebugMsgToJobLog("\n\t\tOracle Home of the Profile Database configuration component : "
																				+ srcOHLoc + "\n");

																		setVariableValue("SOURCE_ORACLE_HOME_LOC", srcOHLoc);

																		String srcOBaseLoc = dbBean.getOracleBase();
																		writeDebugMsgToJobLog("\n\t\tOracle Base of the Profile Database configuration component : "
																				+ srcOBaseLoc + "\n");

																		setVariableValue("SOURCE_ORACLE_BASE_LOC", srcOBaseLoc);

																		// Snapshot group id and mount point data

																		String snapshotGroupId = dbBean
																				.getSnapshotGroupID();

																		if (!DbProvCommonUtil
																				.isNullOrEmpty(snapshotGroupId)) {

																			writeDebugMsgToJobLog("\n\t\tSnapshot Group id of the Profile Database configuration component : "
																					+ snapshotGroupId + "\n");

																			setVariableValue(
																					"SOURCE_SNAPSHOT_GROUP_ID",
																					snapshotGroupId);

																			// An existing mount point list is only logged. This
																			// branch writes SRC_MOUNT_POINT_LIST and, when
																			// empty, MOUNT_OPTION_LIST, never MOUNT_POINT_LIST.
																			List<String> mountPoints = getVariableValueAsList(
																					"MOUNT_POINT_LIST", null);

																			if (null != mountPoints
																					&& mountPoints.size() > 0) {
																				writeDebugMsgToJobLog("\n Mount point prefix list is already set in the deployment procedure\n");
																			}

																			// get all the volume mount points

																			String mntPtdata = dbBean
																					.getVolMountPointData();

																			// Mount points and mount options are both keyed by
																			// volume. The two calls split with different
																			// separators, ',' for points and '/' for options,
																			// then split each entry on ':' into volume and
																			// value.
																			Map<String, String> volMntPtMap = getVolMountData(
																					mntPtdata, ",");

																			String mntOptdata = dbBean
																					.getVolMountOptionData();

																			Map<String, String> volMntOptMap = getVolMountData(
																					mntOptdata,
																					"/");

																			Set<Map.Entry<String, String>> set = volMntPtMap
																					.entrySet();

																			List<String> mntPointlist = new ArrayList<String>();
																			List<String> mntOptionlist = new ArrayList<String>();

																			// LinkedHashMap keeps the volumes in profile order,
																			// so both lists line up by position. A volume with
																			// no entry in the option map adds null to the option
																			// list.
																			for (Map.Entry<String, String> me : set) {

																				String vol = me.getKey();
																				String mntPoint = me.getValue();
																				String mntOption = volMntOptMap
																						.get(vol);

																				writeDebugMsgToJobLog("\n\t\t Vol : "
																						+ vol
																						+ " source mount point  : "
																						+ mntPoint
																						+ " source mount option  : "
																						+ mntOption + "\n");

																				mntPointlist.add(mntPoint);
																				mntOptionlist.add(mntOption);

																			}

																			writeDebugMsgToJobLog("\n Source Mount points is set.\n");

																			// Source mount points are kept in a separate variable
																			setListValuetoDPVariable(
																					"SRC_MOUNT_POINT_LIST",
																					mntPointlist, null);

																			List<String> mountOptions = getVariableValueAsList(
																					"MOUNT_OPTION_LIST", null);

																			if (null != mountOptions
																					&& mountOptions.size() > 0) {
																				writeDebugMsgToJobLog("\n Mount options is already set in the deployment procedure\n");
																			} else {
																				writeDebugMsgToJobLog("\n Mount options not set in the deployment procedure, so using the values from the Profile.\n");
																				setListValuetoDPVariable(
																						"MOUNT_OPTION_LIST",
																						mntOptionlist, null);
																			}

																		} else {
																			throw new ProcedureException(
																					"No Snapshot group id available");
																		}
																	} else {
																		throw new ProcedureException(
																				"The ARU ID of the host(s) and the profile do not match");
																	}

																} else {
																	throw new ProcedureException(
																			"The Database Configuration Component is created for database backup and cannot be used for provisioning");
																}

															} else {
																throw new ProcedureException(
																		"The Database Configuration Component is not created for Thin Provisioning");
															}

														} else {
															throw new ProcedureException(
																	"Unable to get the snapshot component");
														}

													} else {
														throw new ProcedureException(
																"Unable to get the Database Configuration Component");
													}
												} else {
													throw new ProcedureException("Component : "
															+ snapshotCompLoc
															+ " does not have a valid state. "
															+ "It should either be Ready or Active");
												}
											} else {
												throw new ProcedureException("Component :" + snapshotCompLoc
														+ " is not of " + "Database Configuration Component Subtype");
											}
										} else {
											throw new ProcedureException("Component : " + snapshotCompLoc
													+ " does not exist in software library");
										}
									} else {
										throw new ProcedureException("Empty Database Configuration Component Location");
									}
								} else {
									throw new ProcedureException("Unable to get the URN from the data content entity");
								}
							} else {
								throw new ProcedureException("Either the DATA_CONTENT_MODE is not available in "
										+ "the profile [" + comp.getDisplayName() + "], "
										+ "or it is not set to THIN_PROVISIONING");
							}
						} else {
							throw new ProcedureException("Unable to get the profile component");
						}

					} else {
						throw new ProcedureException("Component : " + profilePath
								+ " does not have a valid state. It should either be Ready or Active");
					}

				} else {
					throw new ProcedureException("Component :" + profilePath + " is not of Profile Component Subtype");
				}
			} else {
				throw new ProcedureException("Component : " + profilePath + " does not exist in software library");
			}
		} catch (ComponentException e) {
			throw new ProcedureException(e.getMessage());
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		} catch (PropertyException e) {
			throw new ProcedureException(e.getMessage());
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		} catch (UrnException e) {
			throw new ProcedureException(e.getMessage());
		}
	}

	/**
	 * Resets IS_WINDOWS to false, then loads the platform of every destination host. Each entry is
	 * compared with the next through equals, so any difference throws. With hosts a,b,c, the pairs
	 * a-b and b-c are compared. The first entry's ARU id is returned and, when it denotes Windows,
	 * IS_WINDOWS and isWindows are set to true.
	 */
	private String getPlatformForHost() throws ProcedureException {

		writeDebugMsgToJobLog("\n**** Deriving Platform data ****");

		String platform = null;

		try {

			setVariableValue("IS_WINDOWS", Boolean.FALSE.toString());

			List<String> host = DbProvCommonUtil.explodeString(this.hostList, ",");

			List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(),
					host);

			if (null != plats && plats.size() >= 1) {

				// Comparing neighbors is enough, because equals holding for every consecutive pair
				// makes all entries equal.
				for (int i = 0; i < plats.size() - 1; i++) {
					if (!plats.get(i).equals(plats.get(i + 1))) {
						writeErrMsgToJobLog("\n" + resBundle.getString("DP_ERR_TGT_PLAT_DIFF") + "\n");
						throw new ProcedureException(resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
					}
				}

			} else {
				throw new ProcedureException("Unable to get the platform for host");
			}

			platform = plats.get(0).getAruId();

			if (DbProvCommonTargetUtil.isWindows(platform)) {
				setVariableValue("IS_WINDOWS", Boolean.TRUE.toString());
				this.isWindows = true;

				writeDebugMsgToJobLog("\n\tInputs:" + "\n\tIs Windows :" + getVariableValueAsString("IS_WINDOWS") + "\n");
			}

		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());

		}

		return platform;
	}

	/**
	 * When CUSTOM_SCRIPTS is set and IS_POST_SCRIPT_FROM_SWLIB is "true" (ignoring case),
	 * CUSTOM_SCRIPTS is treated as a software library component path. Its main file name is stored
	 * in CUSTOM_SCRIPT_SWLIB_FILE. Any value other than true or false throws. In every case except
	 * true, the flag is normalized to "false", including when no script is given. A null component
	 * leaves the file variable unset without an error.
	 */
	@SuppressWarnings("unchecked")
	private void checkCustomScriptData() throws ProcedureException {

		writeDebugMsgToJobLog("\n**** Checking Custom Scripts ****");
		boolean postScript = false;

		String customScripts = getVariableValueAsString("CUSTOM_SCRIPTS");

		writeDebugMsgToJobLog("\nInputs:" + "\n\tCustom script :" + customScripts + "\n");

		if (!DbProvCommonUtil.isNullOrEmpty(customScripts)) {
			String swlibScript = getVariableValueAsString("IS_POST_SCRIPT_FROM_SWLIB");

			writeDebugMsgToJobLog("\n\tIs Custom Script from Swlib :" + swlibScript + "\n");

			if (!DbProvCommonUtil.isNullOrEmpty(swlibScript)) {
				if (swlibScript.equalsIgnoreCase(Boolean.TRUE.toString())
						|| swlibScript.equalsIgnoreCase(Boolean.FALSE.toString())) {

					if (swlibScript.equalsIgnoreCase(Boolean.TRUE.toString())) {
						postScript = true;
						// if post script is available in the component tree
						// then get the name of the file
						if (DbProvCommonUtil.doesComponentExist(customScripts)) {

							try {

								Component comp = DbProvCommonUtil.getComponent(customScripts);
								if (null != comp) {

									FileSet fs = comp.getFileSet();

									if (null != fs) {
										FileEntry entry = fs.getMainFileEntry();

										if (null != entry) {

											setVariableValue("CUSTOM_SCRIPT_SWLIB_FILE", entry.getFileName());
											writeDebugMsgToJobLog("\n\tThe Filename of the custom script component in software library is :"
													+ getVariableValueAsString("CUSTOM_SCRIPT_SWLIB_FILE") + "\n");

										} else {
											throw new ProcedureException(
													"No main file specified for the custom script");

										}
									} else {
										throw new ProcedureException("No fileset for the custom script");
									}
								}
							} catch (ComponentException e) {
								throw new ProcedureException(e.getMessage());
							} catch (LockedVariableException e) {
								throw new ProcedureException(e.getMessage());
							} catch (SQLException e) {
								throw new ProcedureException(e.getMessage());
							}

						} else {
							throw new ProcedureException(
									"Component path specified in CUSTOM_SCRIPTS do not exists in software library");

						}
					}
				} else {
					throw new ProcedureException("IS_POST_SCRIPT_FROM_SWLIB value can"
							+ " either be TRUE or FALSE");
				}
			}
		}
		// default value

		if (!postScript) {

			try {
				writeDebugMsgToJobLog("\nSetting IS_POST_SCRIPT_FROM_SWLIB to false \n");
				setVariableValue("IS_POST_SCRIPT_FROM_SWLIB", Boolean.FALSE.toString());

			} catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage());
			}
		}

	}

	/**
	 * An empty EXECUTION_MODE becomes PROVISION. Otherwise the value must be PROVISION or PREREQ,
	 * ignoring case, and is kept as given, for example "prereq".
	 */
	private void checkExecMode() throws ProcedureException {
		String execMode = getVariableValueAsString("EXECUTION_MODE");

		writeDebugMsgToJobLog("\n**** Execution Mode Data ****");
		writeDebugMsgToJobLog("\nInputs:" + "\n\tExecution Mode :" + execMode + "\n");

		if (!DbProvCommonUtil.isNullOrEmpty(execMode)) {
			if (!execMode.equalsIgnoreCase("PROVISION") && !execMode.equalsIgnoreCase("PREREQ")) {
				throw new ProcedureException("EXECUTION_MODE should either be PREREQ or PROVISION");
			}
		} else {
			try {
				writeDebugMsgToJobLog("\nExecution mode is empty so setting it to provision\n");
				setVariableValue("EXECUTION_MODE", "PROVISION");
			} catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage());
			}
		}

	}

	/**
	 * Splits the data on sep into entries, then each entry on ':' into a volume key and a value,
	 * keeping insertion order. For example, with sep ',', "v1:/a,v2:/b" gives {v1=/a, v2=/b}. Each
	 * entry must contain ':' so that index 1 exists. A repeated volume keeps its last value.
	 */
	private Map<String, String> getVolMountData(String inputMntData, String sep) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		String mntPtdata = inputMntData;
		List<String> mntPtList = null;
		mntPtList = DbProvCommonUtil.explodeString(mntPtdata, sep, true);

		if (null != mntPtList) {
			List<String> mntPtval = null;

			for (String mntPt : mntPtList) {

				mntPtval = DbProvCommonUtil.explodeString(mntPt, ":", true);

				result.put(mntPtval.get(0), mntPtval.get(1));

			}
		}
		return result;
	}

	/**
	 * Runs only when USERNAME is empty. It takes the defaultHostCred reference from the given
	 * target. A set reference is resolved to the named credential associated with
	 * oracleHomeTarget, or with the target's host name when that is empty. The base host
	 * credential value is used unless it is empty or "root". In that case the username comes from
	 * the credential's USERNAME or HostUserName attribute.
	 */
	private void checkUser(Target tgt,String oracleHomeTarget) throws ProcedureException {

		writeDebugMsgToJobLog("\n\n Checking User \n");

		try {

			String dpUsername = getVariableValueAsString("USERNAME");

			if (DbProvCommonUtil.isNullOrEmpty(dpUsername)) {

				// Correct user is not set

				// now what we will do is get the credential set information
				// from the target and take the user information from the base
				// credential of the normal credential set

				EMCredentialReference cRef = (EMCredentialReference) tgt.getCredentials().get("defaultHostCred");
				if (null == cRef) {
					throw new ProcedureException("Unable to get the username from normal credentials");
				}

				EMCredential emc = null;

				if (cRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
					EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) cRef;

					EMCredentialReferenceForCredName assocCred;
					if (DbProvCommonUtil.isNullOrEmpty(oracleHomeTarget)) {
						assocCred = credSet.getAssociatedNamedCredentialReference(tgt.getName());
					} else {
						assocCred = credSet.getAssociatedNamedCredentialReference(oracleHomeTarget);
					}

					if (assocCred != null) {
						emc = assocCred.getCredential();
					} else {
						throw new ProcedureException("Unable to get the username from normal credentials");
					}
				} else {
					emc = cRef.getCredential();
				}

				String runas = null;
				String userName = null;

				runas = DbProvCommonUtil.getBaseHostCredVal(emc);

				if (!DbProvCommonUtil.isNullOrEmpty(runas) && !runas.equalsIgnoreCase("root")) {
					userName = runas;
				} else {
					// Get the value of USERNAME use that as base credential
					List<EMCredentialAttribute> credRefList = emc.getAttributes();
					Iterator<EMCredentialAttribute> credAttrIter = credRefList.iterator();
					EMCredentialAttribute credAttribute;
					// When several attributes match, the last one wins. If none matches, userName
					// stays null and null is stored in USERNAME.
					while (credAttrIter.hasNext()) {
						credAttribute = (EMCredentialAttribute) credAttrIter.next();
						if (credAttribute.getAttributeName().equalsIgnoreCase("USERNAME")
								|| credAttribute.getAttributeName().equalsIgnoreCase("HostUserName")) {
							userName = String.valueOf(credAttribute.getAttributeValue());
						}
					}
				}

				setVariableValue("USERNAME", userName);

				writeDebugMsgToJobLog("\n Setting the username to :" + getVariableValueAsString("USERNAME"));

			}
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		} catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * Fills OS_GROUP_NAME from the repository when it is empty, using this host and the
	 * ORACLE_HOME_LOC value exactly as read. A value given as input is kept and only logged.
	 */
	private void checkGroup(String hostName) throws ProcedureException {
		try {
			String group = getVariableValueAsString("OS_GROUP_NAME");
			if (DbProvCommonUtil.isNullOrEmpty(group)) {

				writeDebugMsgToJobLog("\n\t The primary group is not set, so deriving it"
						+ " from the em tables for host " + hostName + " and oracle home "
						+ getVariableValueAsString("ORACLE_HOME_LOC"));

				group = getPrimaryGroup(this.getConn(), hostName, getVariableValueAsString("ORACLE_HOME_LOC"));

				writeDebugMsgToJobLog("\nThe group from EM tables for the given Oracle Home is " + group);

				setVariableValue("OS_GROUP_NAME", group);
			} else {
				writeDebugMsgToJobLog("\n The group used for cloning will be :" + group);
			}
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}
	}

	/**
	 * Calls the repository function dbprov_upgrade.getPrimaryGroup with host and home, and returns
	 * its VARCHAR result. It returns null without querying when the connection is null or closed,
	 * or when either argument is empty. The statement is closed in finally, even if the call
	 * throws.
	 */
	private String getPrimaryGroup(Connection conn, String hostName, String oracleHomeLoc) throws SQLException {
		final String GET_PRIMARY_GROUP = "{ ? = call dbprov_upgrade.getPrimaryGroup(?, ?)}";
		String primaryGroup = null;

		if (conn != null && !conn.isClosed()) {
			if (!DbProvCommonUtil.isNullOrEmpty(hostName) && !DbProvCommonUtil.isNullOrEmpty(oracleHomeLoc)) {

				CallableStatement cs = null;
				ResultSet rs = null;
				try {
					cs = conn.prepareCall(GET_PRIMARY_GROUP);

					cs.registerOutParameter(1, Types.VARCHAR);

					cs.setString(2, hostName);
					cs.setString(3, oracleHomeLoc);

					cs.execute();

					if (cs != null) {
						primaryGroup = cs.getString(1);
					}
				} finally {
					JDBCUtil.close(cs, rs);
				}

				return primaryGroup;
			}
		}
		return primaryGroup;
	}

	/**
	 * Builds the refHost list with a single host target only while the list is empty, so once it
	 * holds a target, later calls add nothing and write no file. The credential comes from the
	 * home target's preferred set when SRC_HOST_NORMAL_PREF_CRED_SET_NAME is given, otherwise from
	 * the required named credential. saveVariableValues then writes varValues to
	 * varvalues.properties under workDir. Exceptions raised inside, ProcedureException included,
	 * are caught and rethrown as ProcedureException with their localized message.
	 */
	private void createRefHost(String hostName, String varValues) throws ProcedureException {

		writeDebugMsgToJobLog("\n\n****  Create reference host target list **** ");
		String targetListName = "refHost";

		// Create a TargetList type data to store the host information
		TargetList tgtList = getTargetList(targetListName);

		if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName) {

			// Create a new target instance
			Target tgt = tgtList.createTarget();
			tgt.setName(hostName);
			writeDebugMsgToJobLog("\n\t* Target Name: " + hostName);

			tgt.setType("host");
			writeDebugMsgToJobLog("\n\t* Target Type: host");

			tgtList.add(tgt);

			EMCredentialReference emCredRef = null;

			try {
				// Add host credential - preferred credential or named
				// credentials depending on what user has chosen
				String hostPrefcredName = getVariableValueAsString("SRC_HOST_NORMAL_PREF_CRED_SET_NAME");
				if (!DbProvCommonUtil.isNullOrEmpty(hostPrefcredName)) {
					// a preferred credential has been selected
					// Create a EMCredentialReference and add it to the target
					String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
					List<String> ohList = new ArrayList<String>();
					if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
						ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
					}
					String Ohname = null;
					String oracleHomeTarget = null;
					// The home target is looked up on the reference host using the first entry of
					// ORACLE_HOME_LOC. An empty ORACLE_HOME_LOC leaves the list empty and get(0)
					// fails.
					Ohname = ohList.get(0);

					try {
						oracleHomeTarget = DbProvCommonTargetUtil.getOracleHomeTargetName(EMExecutionContext
								.getExecutionContext().getConnection(), hostName, Ohname);
					} catch (SQLException e) {
						writeErrMsgToJobLog("\n Error occurred while fetching OracleHome target Name on host : "
								+ hostName + "\n" + e.getMessage());
						throw new ProcedureException(
								"\n Error occurred while fetching OracleHome target Name on host : " + hostName
										+ "\n" + e.getMessage());
					}
					emCredRef = getPreferredCredentials(oracleHomeTarget, "oracle_home",
							hostPrefcredName);
					addEMCredRefToTarget(tgt, "host_creds", emCredRef);
					writeDebugMsgToJobLog("\n\t* Host Preferred Credential : " + hostPrefcredName);
				} else {
					// A named credential has been selected
					String hostcredName = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");
					if (DbProvCommonUtil.isNullOrEmpty(hostcredName)) {
						throw new ProcedureException("No credentials specified");
					}

					// selected credentials are normal named credentials;
					// add a reference to them to the target

					emCredRef = getNamedCredentials(hostcredName);

					addEMCredRefToTarget(tgt, "host_creds", emCredRef);
					writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);
				}

				// Save the variable values in the file
				saveVariableValues(this.workDir, "varvalues.properties", tgt, varValues, emCredRef);

			} catch (CredentialException e) {
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			} catch (EMCredentialException e) {
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			} catch (Exception e) {
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
		}
		writeDebugMsgToJobLog("\n\n****  Create reference host target list - Complete ****\n");

	}

	/**
	 * Live clone path. It reads the source target's database component and target properties, sets
	 * SOURCE_DB_SID, SOURCE_ARCHIVE_LOG, SOURCE_ORACLE_HOME_LOC, SOURCE_DB_TYPE, DB_NAME and
	 * SOURCE_ORACLE_BASE_LOC, and collects key=value lines in sb. The lines cover DB_TARGET_TYPE,
	 * DB_TARGET_NAME, REF_NODE_SELECTED, ORACLE_SID, DB_ARCHIVE_LOG, ENABLE_LIVE_CLONE,
	 * DB_ORACLE_HOME and DB_NAME, and createRefHost writes them to the variable file.
	 */
	@SuppressWarnings("unchecked")
	private void deriveTargetData() throws ProcedureException {

		try {
			StringBuffer sb = new StringBuffer();

			writeDebugMsgToJobLog("\n\n**** Deriving target based data ****\n");

			String dbTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
			writeDebugMsgToJobLog("\n\n Source Target Name : " + dbTargetName + "\n");

			String dbTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
			writeDebugMsgToJobLog("\n\n Source Target Type : " + dbTargetType + "\n");
			// The fields are assigned before the empty check, so they hold the raw inputs even
			// when the check throws.
			srcDbName = dbTargetName;
			srcDbType = dbTargetType;

			if (DbProvCommonUtil.isNullOrEmpty(dbTargetName) || DbProvCommonUtil.isNullOrEmpty(dbTargetType)) {
				throw new ProcedureException("For Live Clone, the source database name and type is empty");
			}

			// Get the component data of the source database target and
			// extract the Oracle home, base, SID and archive log mode from it.

			ThinProvDatabaseComponent dbComp = ThinProvDatabaseComponent.getThinProvDatabaseComponentForTarget(
					this.getConn(), dbTargetName, dbTargetType);

			// Target name and type
			sb.append("DB_TARGET_TYPE=" + dbTargetType
					+ "\n");
			sb.append("DB_TARGET_NAME=" + dbTargetName
					+ "\n");

			TargetManager tgtMgr = TargetManager.getInstance();

			TargetInstance tgtInstance = tgtMgr.getTargetInstance(dbTargetName, dbTargetType);

			String guid = dbComp.getTargetGuid();

			String refHost = dbComp.getRefHost();
			writeDebugMsgToJobLog("\n\tThe entity guid is " + guid);

			sb.append("REF_NODE_SELECTED=" + refHost
					+ "\n");

			TargetProperties props = null;
			TargetInstance tgtInstanceOnHost = null;
			
			// For a RAC source, SID and DBName come from the instance target on the reference
			// host. Otherwise they come from the database target itself.
			if (dbTargetType.equals("rac_database")) {
				writeDebugMsgToJobLog("\n\tHost name is :" + refHost);
				String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(refHost, dbTargetName);
				writeDebugMsgToJobLog("\n\tTarget Name on this host is :" + tgtNameOnHost);
				tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
				props = tgtInstanceOnHost.getProperties();
			} else {
				props = tgtInstance.getProperties();
			}

			String sid = props.getValue("SID");
			sb.append("ORACLE_SID=" + sid
					+ "\n");

			writeDebugMsgToJobLog("\n\tThe oracle sid is " + sid);

			setVariableValue("SOURCE_DB_SID", sid);

			// Archive log mode
			boolean archiveLogMode = dbComp.isArchiveLogEnabled();
			sb.append("DB_ARCHIVE_LOG=" + archiveLogMode
					+ "\n");
			writeDebugMsgToJobLog("\n\tThe archive log mode of the database target : " + dbTargetName + " is "
					+ archiveLogMode);

			// live cloning
			String strLiveCloneEnabled = getVariableValueAsString("ENABLE_LIVE_CLONE");

			sb.append("ENABLE_LIVE_CLONE=" + strLiveCloneEnabled
					+ "\n");

			setVariableValue("SOURCE_ARCHIVE_LOG", Boolean.toString(archiveLogMode));

			// Oracle Home
			String oracleHome = dbComp.getOracleHome();
			sb.append("DB_ORACLE_HOME=" + oracleHome
					+ "\n");
			writeDebugMsgToJobLog("\n\tThe Oracle Home is " + oracleHome);

			setVariableValue("SOURCE_ORACLE_HOME_LOC", oracleHome);

			String srcType = dbComp.getTargetType();
			setVariableValue("SOURCE_DB_TYPE", srcType);

			String dbname = props.getValue("DBName");
			sb.append("DB_NAME=" + dbname
					+ "\n");
			setVariableValue("DB_NAME", dbname);

			// Oracle base
			String oracleBase = dbComp.getOracleBase();
			writeDebugMsgToJobLog("\n\tThe Oracle Base is " + oracleBase);

			setVariableValue("SOURCE_ORACLE_BASE_LOC", oracleBase);

			// save ref host details and write the collected values to the
			// stored variable file
			createRefHost(refHost, sb.toString());

			// SOURCE_DB_SID is overwritten with the component's SID after the file was written.
			// The file keeps the SID target property, while the variable ends up with the
			// component value.
			setVariableValue("SOURCE_DB_SID", dbComp.getSid());
			writeDebugMsgToJobLog("\n\tThe Oracle SID now is updated to "
					+ getVariableValueAsString("SOURCE_DB_SID"));

		} catch (ProfileException e) {

			writeErrMsgToJobLog("\nException encoutered while trying to access the target\n" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("\nException encoutered while trying to access the target\n" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		} catch (TargetException e) {
			writeErrMsgToJobLog("\nException encoutered while trying to access the target\n" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * For a point in time restore, validates if archive log files need to
	 * be applied on top of the profile.
	 * 
	 * @throws ProcedureException
	 */
	private void checkArchiveLogFilesNeeded() throws ProcedureException {

		String pitSCN = getVariableValueAsString("PIT_SCN");
		String pitDateTime = getVariableValueAsString("PIT_DATETIME");
		// Neither a PIT SCN nor a PIT date means a plain restore, and nothing is checked.
		if (DbProvCommonUtil.isNullOrEmpty(pitSCN) && DbProvCommonUtil.isNullOrEmpty(pitDateTime)) {
			return;
		}

		try {
			// The SCN comes from validateAndDeriveProfileData, which execute calls just before
			// this method on the profile path.
			if (DbProvCommonUtil.isNullOrEmpty(getProfileCreationSCN())) {
				throw new ProcedureException("For Point in time restore, the profile creation SCN is required.");
			}

			String srcDbTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
			String srcDbTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
			String sysDBACred = getVariableValueAsString("SRC_DB_SYSDBA_NAMED_CRED");

			TargetInstance dbTarget = TargetManager.getInstance().getTargetInstance(srcDbTargetName, srcDbTargetType);

			// Registers the source database's host as the reference host, with an empty variable
			// set. If refHost already holds a target, createRefHost leaves it unchanged.
			createRefHost(dbTarget.getHost(), "");

			String srcHostCred = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");

			// Delta archive logs are staged under the session work directory, for example
			// /tmp/TP-123/deltaArchiveLogs.
			String archiveLogDirectory = this.workDir + "/" + "deltaArchiveLogs";

			// Passes the PIT inputs, the source target, its SYSDBA and host named credentials, the
			// profile SCN and the staging directory on to the parameterized overload. The sixth
			// argument is passed as null.
			checkArchiveLogFilesNeeded(pitSCN, pitDateTime, srcDbTargetName, srcDbTargetType, sysDBACred, null,
					getProfileCreationSCN(), srcHostCred, archiveLogDirectory);

		} catch (TargetException e) {
			writeErrMsgToJobLog("\nException encountered while trying to access the target\n" + e.getMessage());
			throw new ProcedureException(e.getMessage());
		}
	}

	public void setProfileCreationSCN(String profileCreationSCN) {
		this.profileCreationSCN = profileCreationSCN;
	}

	public String getProfileCreationSCN() {
		return this.profileCreationSCN;
	}

	/**
	 * 
	 * Check if the destination oracle home is enabled with ROOH.
	 * 
	 * @throws ProcedureException
	 */
	@SuppressWarnings("unchecked")
	private void checkIfDestIsRooh() throws ProcedureException {
		// Get the dest oracle home.
		// check if the destination Oracle Home is rooh

		String destOracleHome = getVariableValueAsString("ORACLE_HOME_LOC");

		// Defaults for a home that is not read-only: IS_DEST_ROOH is "N" and ORACLE_BASE_CONFIG is
		// the home path itself.
		ROOHConfig destROOHConfig = null;
		String isRooh = "N";
		String oracleBaseConfig = destOracleHome;

		try {
			// The lookup receives the whole ORACLE_HOME_LOC and TARGET_HOST_LIST strings as read.
			// Any failure stops the step.
			destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), destOracleHome,
					this.hostList);

		} catch (Exception e) {
			writeDebugMsgToJobLog("Error while checking if the destination Oracle Home providedis enabled with ROOH: "
					+ e.getLocalizedMessage());
			throw new ProcedureException(e.getMessage());
		}

		if (destROOHConfig != null) {
			// Only a config that reports read-only mode switches the flag to "Y" and takes its own
			// base configuration path. A null config keeps the defaults.
			if (destROOHConfig.isROOH()) {
				isRooh = "Y";
				oracleBaseConfig = destROOHConfig.getOracleBaseConfig();
			}
		}

		try {
			// Both variables are written on every call, so later steps never see values left over
			// from the input.
			setVariableValue("IS_DEST_ROOH", isRooh);
			setVariableValue("ORACLE_BASE_CONFIG", oracleBaseConfig);

		} catch (LockedVariableException e) {
			writeDebugMsgToJobLog("Unable to set IS_DEST_OH_ROOH and ORACLE_BASE_CONFIG" + e.getLocalizedMessage());
			throw new ProcedureException(e.getMessage());
		}

		writeDebugMsgToJobLog("\n\tIs destination oracle home ROOH :" + isRooh);
		writeDebugMsgToJobLog("\n\tOracle Base Config :" + oracleBaseConfig);

	}

}
