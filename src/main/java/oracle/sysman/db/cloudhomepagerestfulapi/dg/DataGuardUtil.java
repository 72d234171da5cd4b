/*
 * Validates REST request parameters for Data Guard operations and turns them into procedure
 * configuration data. The operations are switchover, standby conversion, fast-start failover
 * (FSFO) setup and observer management. The validate methods check targets and credentials against
 * the repository and store resolved credential references back on the parameter objects. The
 * matching init methods then read those names and references into ConfigData variables and target
 * lists. Because of that, each validate call must run before its init call. checkROOHCompliance
 * and isVersionEqualOrHigher are shared helpers. The first rejects locations inside a read-only
 * Oracle home, and the second opens a fresh connection to the database to compare its version.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.cloudhomepagerestfulapi.common.CommonParameters;
import oracle.sysman.db.cloudhomepagerestfulapi.common.DbcsHomeAPIConstants;
import oracle.sysman.db.cloudhomepagerestfulapi.util.DbcsHomeCommonUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public class DataGuardUtil
{

	/**
	 * Shared logger. Each validation failure writes a severe entry here before it throws its
	 * localized exception.
	 */
	private static final Logger s_log = Logger.getLogger(DataGuardUtil.class);

	/**
	 * Validates the primary and then the standby, storing their host and DB credential references
	 * on switchoverParams. It then resolves the optional TDE wallet credential.
	 * initSwitchoverConfigData depends on the references stored here.
	 */
	public static void validateSwitchoverParameters(DGRoleChangeParameters switchoverParams, String emUser, Connection repConn) throws Exception
	{

		// The bundle supplies message patterns whose placeholders MessageFormat fills from the
		// String arrays passed below.
		ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();

		// The primary is checked first, so a bad primary fails the request before any standby
		// lookup happens.
		validatePrimaryDatabase(switchoverParams, emUser, repConn);

		validateStandbyDatabase(switchoverParams, emUser, repConn);

		// The wallet credential name and the literal wallet password are mutually exclusive.
		// Supplying either one alone, or neither, passes this check.
		if (!RecUtils.isNullOrEmpty(switchoverParams.getTdeWalletCredsName())
				&& !RecUtils.isNullOrEmpty(switchoverParams.getTdeWalletPassword()))
		{
			throw new Exception(MessageFormat.format(rb.getString("INVALID_PARAMETER"), new String[]{"tdeWalletCredsName", "tdeWalletPassword"}));
		}

		// Any exception raised while resolving the wallet credential is logged here and
		// rethrown, so validation fails. In that case tdeWalletCredRef stays unset on
		// switchoverParams.
		try
		{
			// compute the TDE Wallet Credential Reference.
			if (!RecUtils.isNullOrEmpty(switchoverParams.getTdeWalletCredsName()))
			{
				// A credential name may carry its owner after a colon. For example, "WALLET:ADMIN"
				// gives name "WALLET" and owner "ADMIN", while "WALLET" alone is looked up with a
				// null owner. Any segments after the second are ignored.
				String arr[] = switchoverParams.getTdeWalletCredsName().split(":");
				EMCredentialReference tdeWalletCredRef = null;
				if (arr.length > 1)
				{
					tdeWalletCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(repConn, arr[0], arr[1]);
				}
				else
				{
					tdeWalletCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(repConn, arr[0], null);
				}

				// A null reference means no credential matched the name and owner. The error names
				// the primary target, because the wallet belongs to the switchover as a whole.
				if (tdeWalletCredRef == null)
				{
					throw new Exception(MessageFormat.format(rb.getString("INVALID_TDE_CRED"), new String[]{
							switchoverParams.getPrimaryTargetName(), switchoverParams.getPrimaryTargetType()}));
				}
				// This is stored only on success. initSwitchoverConfigData reads it to fetch the
				// wallet password by GUID.
				switchoverParams.setTdeWalletCredRef(tdeWalletCredRef);
			}
		}
		catch (Exception e)
		{
			// The same exception is rethrown after logging, so the caller sees the original
			// message.
			s_log.severe("validateSwitchoverParameters: Error Fetching the TDE Wallet Credentials." + e);
			throw e;
		}
	}

	/**
	 * Generic over DataGuardParameters so that any role-change parameter type can share it. It
	 * validates that the primary target exists, then resolves and stores its host and DB
	 * credential references. Any failure from the helpers propagates unchanged.
	 */
	private static <T extends DataGuardParameters> void validatePrimaryDatabase(T dgParams, String emUser, Connection repConn) throws Exception
	{

		String targetName = dgParams.getPrimaryTargetName();
		String targetType = dgParams.getPrimaryTargetType();
		String hostCredName = dgParams.getPrimaryHostCredsName();
		String dbCredName = dgParams.getPrimaryDbCredsName();

		DbcsHomeCommonUtil.validateDatabaseTarget(targetName, DbcsHomeAPIConstants.PRIMARY_TARGET_NAME, targetType,
				DbcsHomeAPIConstants.PRIMARY_TARGET_TYPE, repConn);

		// The host credential is resolved before the DB credential, so a bad host credential is
		// reported first.
		dgParams.setPrimaryHostCredRef(DbcsHomeCommonUtil.validateHostCred(targetName, targetType, hostCredName, emUser));
		dgParams.setPrimaryDbCredRef(DbcsHomeCommonUtil.validateDBCred(targetName, targetType, dbCredName, emUser));
	}

	/**
	 * Mirrors validatePrimaryDatabase for the standby target, writing the references into the
	 * standby slots of the same parameter object.
	 */
	private static <T extends DataGuardParameters> void validateStandbyDatabase(T dgParams, String emUser, Connection repConn) throws Exception
	{

		String targetName = dgParams.getStandbyTargetName();
		String targetType = dgParams.getStandbyTargetType();
		String hostCredName = dgParams.getStandbyHostCredsName();
		String dbCredName = dgParams.getStandbyDbCredsName();

		DbcsHomeCommonUtil.validateDatabaseTarget(targetName, DbcsHomeAPIConstants.STANDBY_TARGET_NAME, targetType,
				DbcsHomeAPIConstants.STANDBY_TARGET_TYPE, repConn);

		dgParams.setStandbyHostCredRef(DbcsHomeCommonUtil.validateHostCred(targetName, targetType, hostCredName, emUser));

		dgParams.setStandbyDbCredRef(DbcsHomeCommonUtil.validateDBCred(targetName, targetType, dbCredName, emUser));
	}

	/**
	 * Copies switchover inputs into job variables. Credential names and swap flags are written
	 * only when supplied, so variables that are left out keep whatever value the configuration
	 * already holds. The wallet password is chosen in this order: a literal password, then the
	 * password behind the stored credential reference, then an empty string.
	 */
	public static void initSwitchoverConfigData(ConfigData ed, DGRoleChangeParameters switchoverParams)
			throws LockedVariableException, EMCredentialException
	{

		((ScalarValue) ed.getVariable("primary_target_name").getValue()).setActualValue(switchoverParams.getPrimaryTargetName());
		((ScalarValue) ed.getVariable("primary_target_type").getValue()).setActualValue(switchoverParams.getPrimaryTargetType());
		((ScalarValue) ed.getVariable("standby_target_name").getValue()).setActualValue(switchoverParams.getStandbyTargetName());
		((ScalarValue) ed.getVariable("standby_target_type").getValue()).setActualValue(switchoverParams.getStandbyTargetType());

		// Empty or null credential names are skipped rather than written as blanks.
		if (!RecUtils.isNullOrEmpty(switchoverParams.getPrimaryDbCredsName()))
		{
			((ScalarValue) ed.getVariable("prmy_db_cred").getValue()).setActualValue(switchoverParams.getPrimaryDbCredsName());
		}

		if (!RecUtils.isNullOrEmpty(switchoverParams.getPrimaryHostCredsName()))
		{
			((ScalarValue) ed.getVariable("prmy_host_cred").getValue()).setActualValue(switchoverParams.getPrimaryHostCredsName());
		}

		if (!RecUtils.isNullOrEmpty(switchoverParams.getStandbyDbCredsName()))
		{
			((ScalarValue) ed.getVariable("stby_db_cred").getValue()).setActualValue(switchoverParams.getStandbyDbCredsName());
		}

		if (!RecUtils.isNullOrEmpty(switchoverParams.getStandbyHostCredsName()))
		{
			((ScalarValue) ed.getVariable("stby_host_cred").getValue()).setActualValue(switchoverParams.getStandbyHostCredsName());
		}

		// The Boolean may be null. Both null and false leave swap_jobs untouched, and only true
		// writes the string "true".
		if (switchoverParams.getSwapJobs() != null && switchoverParams.getSwapJobs())
		{
			((ScalarValue) ed.getVariable("swap_jobs").getValue()).setActualValue("true");
		}

		if (switchoverParams.getSwapThresholds() != null && switchoverParams.getSwapThresholds())
		{
			((ScalarValue) ed.getVariable("swap_thresholds").getValue()).setActualValue("true");
		}

		// TDE Wallet Details
		ScalarValue tdeWalletPassProp = ((ScalarValue) ed.getVariable("tdeWalletPasswd").getValue());

		// A literal password wins over a credential reference. Validation has already rejected
		// requests that supply both.
		if (!RecUtils.isNullOrEmpty(switchoverParams.getTdeWalletPassword()))
		{
			tdeWalletPassProp.setActualValue(switchoverParams.getTdeWalletPassword());
		}
		else if (switchoverParams.getTdeWalletCredRef() != null && tdeWalletPassProp != null)
		{
			// The reference exists only when validation resolved a wallet credential name. Its
			// GUID is exchanged for the stored secret, which is placed in the variable.
			String tdeWalletPassword = HAUtil.fetchPasswdFromGuid(switchoverParams.getTdeWalletCredRef().getReferenceGuid());
			tdeWalletPassProp.setActualValue(tdeWalletPassword);
		}
		else if (tdeWalletPassProp != null)
		{
			// With neither source supplied, the variable is set to an empty string rather than
			// left at its prior value.
			tdeWalletPassProp.setActualValue("");
		}
	}

	/**
	 * Copies the standby conversion inputs straight into the procedure variables. Unlike the other
	 * init methods, it makes no presence checks, so every field is written as given.
	 */
	public static void initProcedureConfiguration(ConfigData ed, ConvertStbyParameters convertStbyParam) throws LockedVariableException
	{

		((ScalarValue) ed.getVariable("STANDBY_DB_NAME").getValue()).setActualValue(convertStbyParam.getDbTargetName());
		((ScalarValue) ed.getVariable("STANDBY_DB_TYPE").getValue()).setActualValue(convertStbyParam.getDbTargetType());
		((ScalarValue) ed.getVariable("sysdbaCreds").getValue()).setActualValue(convertStbyParam.getDbCredName());
		((ScalarValue) ed.getVariable("stbyHostCreds").getValue()).setActualValue(convertStbyParam.getDbHostCredName());
		((ScalarValue) ed.getVariable("convertToDBRole").getValue()).setActualValue(convertStbyParam.getConvertToDbRole());

	}

	/**
	 * Accepts a null role or one of four role words, compared case-insensitively. For example,
	 * "Snapshot Standby" and "PHYSICAL" pass, while "logical" is rejected.
	 */
	public static void validateConvertStandbyParameters(ConvertStbyParameters convertStbyParam) throws Exception
	{

		ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();

		String convertToDbRole = convertStbyParam.getConvertToDbRole();

		// Validate convert to DB role values
		if (convertToDbRole != null && !"physical".equalsIgnoreCase(convertToDbRole) && !"snapshot".equalsIgnoreCase(convertToDbRole)
				&& !"physical standby".equalsIgnoreCase(convertToDbRole) && !"snapshot standby".equalsIgnoreCase(convertToDbRole))
		{
			String errorMsg = rb.getString("ERROR_INVALID_CONVERTTODBROLE_VALUE");
			throw new Exception(errorMsg);
		}

	}

	/**
	 * Fetches the read-only home settings for the database's Oracle home from the repository. It
	 * fails when they cannot be found. It rejects the location only when read-only issues are
	 * configured as errors, the home is read-only, and the compliance check fails.
	 */
	public static void checkROOHCompliance(Connection repConn, String databaseName, String databaseType, String location, ResourceBundle rb)
			throws Exception
	{

		ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForDB(repConn, databaseName, databaseType);
		//throw erros when there is an exception while fetching roohconfig information from repository.
		if (roohConfig == null)
		{
			s_log.severe("Error occurred while fetching read-only Oracle home details for Oracle home associated with the database target "
					+ databaseName + ":" + databaseType);
			throw new Exception(MessageFormat
					.format(rb.getString("FETCH_ROOH_POJO_FOR_DB_ERROR"), new String[]{databaseName, databaseType}));
		}
		// if ROOHconfig is not null and roohissueaserror is true, then only check compliance.
		if (roohConfig != null && roohConfig.isROOHIssueAnError())
		{
			// Starts as true, so a home that is not read-only accepts any location without calling
			// the compliance check.
			boolean roohCompliance = true;// by default set true as user can choose any location if it is not in ROOH
			if (roohConfig.isROOH())
			{
				roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, location);
			}
			// Example: the error flag is on, the home is read-only, and validateROOHCompliance
			// returns false for the given path. The method then throws ROOH_FRA_ERROR naming the
			// location and the database.
			if (!roohCompliance)
			{
				s_log.severe("Location " + location + "specified for database " + databaseName + ":" + databaseType
						+ " is inside a read-only Oracle home." );
				throw new Exception(MessageFormat.format(rb.getString("ROOH_FRA_ERROR"),
						new String[]{location, databaseName, databaseType}));
			}

		}
	}

	/**
	 * Validates an FSFO request in a fixed order. It checks the action, the primary, each
	 * candidate standby, the flashback and recovery-area rules, the observers, the failover
	 * conditions, the threshold and the lag limit. Along the way it stores resolved credential
	 * references on the primary, the candidates and the observers, which initFSFOConfigData later
	 * reads. Two of the checks open connections to the primary to read its version.
	 */
	public static void validateConfigureFSFOParameters(ConfigureFSFOParameters configFSFOParams, String emUser, Connection repConn)
			throws Exception
	{

		ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();

		String action = configFSFOParams.getAction();

		// The action must be edit, enable or disable in any letter case. Null or empty is
		// rejected.
		if (RecUtils.isNullOrEmpty(action)
				|| !(action.equalsIgnoreCase("edit") || action.equalsIgnoreCase("enable") || action.equalsIgnoreCase("disable")))
		{
			s_log.severe("Invalid value for action parameter");
			throw new Exception(MessageFormat.format(rb.getString("INVALID_ACTION_VALUE"), new String[]{"edit | enable | disable"}));
		}

		CommonParameters prim = configFSFOParams.getPrimary();

		// The primary is validated before any candidate, so a bad primary fails the request first.
		DbcsHomeCommonUtil.validateCommonParameters(prim, emUser, repConn);

		String primName = prim.getDbTargetName();
		String primType = prim.getDbTargetType();
		String primGIHostCredName = prim.getDbGIHostCredName();

		// The grid infrastructure host credential is optional. A reference is resolved and stored
		// only when a name is given.
		if (!RecUtils.isNullOrEmpty(primGIHostCredName))
		{
			prim.setDbGIHostCredRef(DbcsHomeCommonUtil.validateCredRef(primGIHostCredName, emUser));
		}

		// Validate List of Standby Database Targets
		List<CommonParameters> stdbyTgtList = configFSFOParams.getCandidateFSFOTargets();

		// At least one candidate is required. initFSFOConfigData also depends on this to find a
		// standby.
		if (stdbyTgtList == null || stdbyTgtList.isEmpty())
		{
			s_log.severe("Candidate FSFO Targets can't be empty or null for this action " + action);
			throw new Exception(MessageFormat.format(rb.getString("SPECIFY_REQ_PARAM"), new String[]{"candidateFSFOTargets"}));
		}

		String enableFlashbackDB = configFSFOParams.getEnableFlashbackDatabase();
		String primFRA = prim.getFastRecoveryArea();
		// Records whether any candidate supplied a fast recovery area. The disable rule further
		// down uses it.
		boolean stdbyFRApresent = false;

		CommonParameters stdby;

		for (Iterator<CommonParameters> iterator = stdbyTgtList.iterator(); iterator.hasNext();)
		{
			stdby = iterator.next();

			DbcsHomeCommonUtil.validateCommonParameters(stdby, emUser, repConn);

			String stdbyGIHostCredName = stdby.getDbGIHostCredName();

			if (!RecUtils.isNullOrEmpty(stdbyGIHostCredName))
			{
				stdby.setDbGIHostCredRef(DbcsHomeCommonUtil.validateCredRef(stdbyGIHostCredName, emUser));
			}

			String stdbyFRA = stdby.getFastRecoveryArea();

			// The candidate's recovery area is checked for read-only compliance only when
			// flashback is "yes" and the action is not disable. This runs before the flashback
			// value itself is validated, so an invalid value such as "maybe" skips this check and
			// fails further down.
			if (!RecUtils.isNullOrEmpty(stdbyFRA))
			{
				stdbyFRApresent = true;
				// validate when flashback feature check is true and stndby fast recoverry area is provided and the action is not 'disable'.
				if (!RecUtils.isNullOrEmpty(enableFlashbackDB) && enableFlashbackDB.equalsIgnoreCase("yes") && !action.equalsIgnoreCase("disable"))

				{
					checkROOHCompliance(repConn, stdby.getDbTargetName(), stdby.getDbTargetType(), stdbyFRA, rb);
				}
			}

		}

		// The disable action may not carry a flashback setting, a primary recovery area or any
		// candidate recovery area. Example: with action "disable" and enableFlashbackDatabase
		// "no", the inner conjunction is false, so its negation is true and the request is
		// rejected even though flashback is off.
		if ((!(RecUtils.isNullOrEmpty(enableFlashbackDB) && RecUtils.isNullOrEmpty(primFRA) && !stdbyFRApresent)) && action.equalsIgnoreCase("disable"))
		{
			s_log.severe("Flashback logging and setting FRA for databases is valid only for enable|edit FSFO configuration");
			throw new Exception(rb.getString("ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO"));
		}

		// Check for enable flashback DB value
		if (!RecUtils.isNullOrEmpty(enableFlashbackDB) && !enableFlashbackDB.equalsIgnoreCase("yes") && !enableFlashbackDB.equalsIgnoreCase("no"))
		{
			s_log.severe("Invalid value for enableFlashbackDatabase parameter");
			throw new Exception(MessageFormat.format(rb.getString("INVALID_VALUE"), new String[]{"enableFlashbackDatabase"}));
		}

		//Validate the fast recovery area location for ROOH compliance if its specified when flashback is enabled for primary db.
		if (!RecUtils.isNullOrEmpty(enableFlashbackDB) && enableFlashbackDB.equalsIgnoreCase("yes") && !RecUtils.isNullOrEmpty(primFRA))
		{
			checkROOHCompliance(repConn, prim.getDbTargetName(), prim.getDbTargetType(), primFRA, rb);
		}

		ObserverParameters obs = configFSFOParams.getObserver();

		// An observer host requires an Oracle home. Its host credential is resolved against the
		// host target only when a host name is given.
		if (obs != null)
		{
			if (!RecUtils.isNullOrEmpty(obs.getHostName()) && RecUtils.isNullOrEmpty(obs.getOracleHome()))
			{
				s_log.severe("Observer Oracle Home is required");
				throw new Exception(MessageFormat.format(rb.getString("SPECIFY_REQ_PARAM"), new String[]{"observer:oracleHome"}));
			}
			if (!RecUtils.isNullOrEmpty(obs.getHostName()))
			{
				obs.setHostCredRef(DbcsHomeCommonUtil.validateHostCred(obs.getHostName(), "host", obs.getHostCredName(), emUser));
			}
		}

		ObserverParameters altObs = configFSFOParams.getAlternateObserver();

		if (altObs != null)
		{
			// Supplying either a host or a home for the alternate observer triggers a version
			// check on the primary. On 12.2 and above it is rejected unless the EMCTL property
			// enabling alternate observers is set.
			if (!RecUtils.isNullOrEmpty(altObs.getHostName()) || !RecUtils.isNullOrEmpty(altObs.getOracleHome()))
			{
				boolean isDBVerEquOrHigher122 = isVersionEqualOrHigher(primName, primType, prim.getDbCredRef(), "12.2.0");

				if (isDBVerEquOrHigher122 && !StandbyUtil.getEMCTLEnableAltObsProp())
				{
					s_log.severe("Alternate Observer Oracle Home is not supported for database version 12.2 and above.");
					throw new Exception(rb.getString("ALT_OBS_NOT_SUPPORTED"));
				}
			}

			// The host and home pairing rule is the same as for the primary observer.
			if (!RecUtils.isNullOrEmpty(altObs.getHostName()) && RecUtils.isNullOrEmpty(altObs.getOracleHome()))
			{
				s_log.severe("Alternate Observer Oracle Home is required");
				throw new Exception(MessageFormat.format(rb.getString("SPECIFY_REQ_PARAM"), new String[]{"alternateObserver:oracleHome"}));
			}
			if (!RecUtils.isNullOrEmpty(altObs.getHostName()))
			{
				altObs.setHostCredRef(DbcsHomeCommonUtil.validateHostCred(altObs.getHostName(), "host", altObs.getHostCredName(), emUser));
			}
		}

		// Validate Fail Over Conditions
		String regex = "([1-5]+((,[1-5]+){0,4}))";
		// The conditions must be one to five comma-separated groups of the digits 1 to 5, matched
		// against the whole string. For example, "1,3,5" and "12" pass, while "1,6" and six groups
		// such as "1,2,3,4,5,1" fail.
		String failOverCons = configFSFOParams.getFailoverConditions();

		if (!RecUtils.isNullOrEmpty(failOverCons) && failOverCons.length() > 0 && !failOverCons.matches(regex))
		{
			s_log.severe("Fail over conditions format is invalid");
			throw new Exception(rb.getString("INVALID_FO_CONDS_PROVIDED"));
		}

		// This opens a second connection to the primary, separate from the one used for the
		// alternate observer check.
		boolean isDBVerEquOrHigher11 = isVersionEqualOrHigher(primName, primType, prim.getDbCredRef(), "11.0.0");

		// FO Threshold can't be less than 6/1 seconds
		int threshold_limit = ((isDBVerEquOrHigher11) ? 6 : 1);

		// The minimum threshold is 6 seconds on version 11 and above and 1 second below it. For
		// example, "5" on a 12.2 primary is rejected and "6" passes. A non-numeric value makes
		// Integer.parseInt throw NumberFormatException, which propagates without a log entry.
		if (!RecUtils.isNullOrEmpty(configFSFOParams.getFailoverThreshold())
				&& Integer.parseInt(configFSFOParams.getFailoverThreshold()) < threshold_limit)
		{
			s_log.severe("Failover Threshold should be greater than 5(11g and higher)/1(11g below) seconds");
			throw new Exception(MessageFormat.format(rb.getString("INVALID_VALUE"), new String[]{"failoverThreshold"}));
		}

		String lagLimit = configFSFOParams.getLagLimit();

		// Before version 11, any non-null lag limit is rejected, including an empty string.
		if (!isDBVerEquOrHigher11 && lagLimit != null)
		{
			s_log.severe("Lag limit is not supported for DB<11");
			throw new Exception(rb.getString("LAG_LIMIT_NOT_SUPPORTED_PRE11G"));
		}

		// Lag Limit can't be less than 10 seconds
		if (!RecUtils.isNullOrEmpty(lagLimit) && Integer.parseInt(lagLimit) < 10)
		{
			s_log.severe("Lag limit should be greater than 9 seconds");
			throw new Exception(MessageFormat.format(rb.getString("INVALID_VALUE"), new String[]{"lagLimit"}));
		}
	}

	/**
	 * Validates an observer management request. It checks the action, validates the primary and
	 * requires the primary to be version 12.2 or later. It then applies action-specific rules:
	 * setMaster needs a name, start and stop need a non-empty observer list, start needs host,
	 * home, credentials and read-only compliance for file paths, and show needs the primary's
	 * Oracle home from the repository.
	 */
	public static void validateConfigureObserversParameters(ConfigureObserversParameters configObsParams, String emUser, Connection repConn)
			throws Exception
	{

		ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();

		String action = configObsParams.getAction();

		// Matching is case-insensitive. initObserversConfigData lowercases the action before its
		// switch, so mixed-case spellings still reach the right branch.
		if (RecUtils.isNullOrEmpty(action)
				|| !(action.equalsIgnoreCase("start") || action.equalsIgnoreCase("delete_alternate_observer") || action.equalsIgnoreCase("show")
						|| action.equalsIgnoreCase("stop") || action.equalsIgnoreCase("stopall") || action.equalsIgnoreCase("setMaster")))
		{
			s_log.severe("Invalid value for action parameter");
			throw new Exception(MessageFormat.format(rb.getString("INVALID_ACTION_VALUE"), new String[]{
					"start | delete_alternate_observer | show | stop | stopall | setMaster"}));
		}

		CommonParameters prim = configObsParams.getPrimary();

		DbcsHomeCommonUtil.validateCommonParameters(prim, emUser, repConn);

		String primName = prim.getDbTargetName();
		String primType = prim.getDbTargetType();

		// Validate if version of primary database is equal or higher than 12.2
		boolean isDBVerEquOrHigher122 = isVersionEqualOrHigher(primName, primType, prim.getDbCredRef(), "12.2.0");

		// If version of database is < 12c R2, throw error
		if (!isDBVerEquOrHigher122)
		{
			s_log.severe("The REST endpoint /db/dataguard/configure/observers is supported only for database version 12.2 and above.");
			throw new Exception(rb.getString("REST_API_CONFIG_OBS_NOT_SUPPORTED"));
		}

		if (action.equalsIgnoreCase("setMaster"))
		{
			String masterObserver = configObsParams.getMasterObserver();

			if (RecUtils.isNullOrEmpty(masterObserver))
			{
				s_log.severe("Master Observer Name is not specified for action=setMaster in the REST endpoint /db/dataguard/configure/observers.");
				throw new Exception(MessageFormat.format(rb.getString("SPECIFY_REQ_PARAM"), new String[]{"masterObserver"}));

			}
		}

		// stop needs only observer names. start also needs the host, home and credentials checked
		// below.
		if (action.equalsIgnoreCase("start") || action.equalsIgnoreCase("stop"))
		{

			List<ObserverParameters> obsList = configObsParams.getObservers();

			if (obsList == null || obsList.isEmpty())
			{
				s_log.severe("Observer List can't be null or empty for action " + action);
				throw new Exception(MessageFormat.format(rb.getString("SPECIFY_REQ_PARAM"), new String[]{"observers"}));
			}

			ObserverParameters obs;
			for (Iterator<ObserverParameters> iterator = obsList.iterator(); iterator.hasNext();)
			{
				obs = iterator.next();

				if (RecUtils.isNullOrEmpty(obs.getName()))
				{
					s_log.severe("Observer Name can't be null or empty for action " + action);
					throw new Exception(MessageFormat.format(rb.getString("SPECIFY_REQ_PARAM"), new String[]{"observers:name"}));
				}

				if (action.equalsIgnoreCase("start"))
				{

					String obsName = obs.getName();
					String obsHostName = obs.getHostName();
					String oracleHome = obs.getOracleHome();
					String obsHostCredName = obs.getHostCredName();
					String obsHostWalletCredName = obs.getHostWalletCredName();
					String obsRuntimeDatFile = obs.getRunTimeDataFile();
					String obsLogFile = obs.getLogFile();



					if (RecUtils.isNullOrEmpty(obsHostName))
					{
						s_log.severe("Observer Host Name can't be null or empty for action " + action);
						throw new Exception(MessageFormat.format(rb.getString("SPECIFY_REQ_PARAM"), new String[]{"observers:hostName"}));

					}

					if (RecUtils.isNullOrEmpty(oracleHome))
					{
						s_log.severe("Observer Oracle Home can't be null or empty for action " + action);
						throw new Exception(MessageFormat.format(rb.getString("SPECIFY_REQ_PARAM"), new String[]{"observers:oracleHome"}));
					}

					// The host and wallet credential references are stored on the observer.
					// createHostTargetList later reads the wallet reference to fetch its password,
					// so this validation has to run first.
					obs.setHostCredRef(DbcsHomeCommonUtil.validateHostCred(obs.getHostName(), "host", obs.getHostCredName(), emUser));

					obs.setHostWalletCredRef(DbcsHomeCommonUtil.validateCredRef(obsHostWalletCredName, emUser));


					// When neither file path is given, the read-only lookup is skipped for this
					// observer and the loop moves on to the next one.
					if (RecUtils.isNullOrEmpty(obsRuntimeDatFile) && RecUtils.isNullOrEmpty(obsLogFile))
					{
						continue;
					}

					// get the ROOH configuration information

					ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(repConn, oracleHome, obsHostName);
					// Starts as true, so paths are accepted when the observer's home is not
					// read-only.
					boolean roohCompliance = true;

					// A missing read-only configuration for the observer's home and host fails the
					// whole request, even if only one of the two paths is given.
					if (roohConfig == null)
					{
						s_log.severe("Error occurred while fetching read-only Oracle home details for Oracle home " + oracleHome + " on host "
								+ obsHostName);
						throw new Exception(MessageFormat.format(rb.getString("FETCH_ROOH_POJO_FOR_OH_ERROR"),
								new String[]{oracleHome, obsHostName}));
					}

					// if ROOHconfig is not null and roohissueaserror is true, then only check compliance.

					if (!RecUtils.isNullOrEmpty(obsRuntimeDatFile) && roohConfig != null && roohConfig.isROOHIssueAnError())
					{
						// The runtime data file is checked only when it is given and read-only
						// issues are configured as errors. A failure names the parameter and the
						// observer.
						if (roohConfig.isROOH())
						{
							roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, obsRuntimeDatFile);
						}
						if (!roohCompliance)
						{
							s_log.severe("Observer fsfo.dat file is inside a read-only Oracle home.");
							throw new Exception(MessageFormat.format(rb.getString("ROOH_OBS_VAL_ERROR"),
									new String[]{"observers:runTimeDataFile", obsName}));
						}

					}


					if (!RecUtils.isNullOrEmpty(obsLogFile))
					{
						// Reset to true because the data file check above may have changed it. The
						// log file is then judged on its own.
						roohCompliance = true;// by default set true as user can choose any location if it is not in ROOH
						if (roohConfig != null && roohConfig.isROOHIssueAnError())
						{
							if (roohConfig.isROOH())
							{
								roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, obsLogFile);
							}
							if (!roohCompliance)
							{
								s_log.severe("Observer log file is inside a read-only Oracle home.");
								throw new Exception(MessageFormat.format(rb.getString("ROOH_OBS_VAL_ERROR"),
										new String[]{"observers:logFile", obsName}));
							}
						}
					}



				}
			}
		}

		if (action.equalsIgnoreCase("show"))
		{
			// For show, the primary's Oracle home is read from the repository's basic target info
			// under the key "OracleHome". A missing map or an empty value is an error.
			HashMap<String, String> dbInfoMap = new HashMap<String, String>();

			String primOH = "";

			try
			{
				dbInfoMap = StandbyUtil.getBasicDBTargetInfo((OracleConnection) repConn, primName, primType);
				if (dbInfoMap != null)
				{
					primOH = dbInfoMap.get("OracleHome");
				}
				if (RecUtils.isNullOrEmpty(primOH))
				{
					s_log.severe("Unable to fetch oracle home for the primary database : " + primName);
					// This exception is not a SQLException, so it passes the catch below and
					// reaches the caller unchanged.
					throw new Exception(MessageFormat.format(rb.getString("UNABLE_TO_FETCH_OH"), new String[]{primName}));
				}
			}
			catch (SQLException e)
			{
				// Only SQL failures are wrapped into the EXCEPTION_FETCH_ORACLE_HOME message. The
				// SQL detail goes to the log only.
				s_log.severe("Exception while fetching oracle home for the primary database : " + primName + e.getMessage());
				throw new Exception(MessageFormat.format(rb.getString("EXCEPTION_FETCH_ORACLE_HOME"), new String[]{primName}));
			}

		}

	}

	/**
	 * Checks whether the version of the given database is equal to or higher than dbVersion.
	 */
	public static boolean isVersionEqualOrHigher(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef, String dbVersion)
			throws Exception
	{
		// Assumption - We have already validated DB Target. We will not re-validate it here

		ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();

		// Each call builds a DBTarget with the given credential and opens its own connection. The
		// database target is assumed to be validated already.
		EMConnection primCon = null;
		DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
		dbTarget.setCredRef(dbCredRef);
		try
		{
			primCon = dbTarget.getConnection();
			// A null connection is turned into a localized connection error naming the target.
			if (primCon == null)
			{
				s_log.severe("Error fetching primary target db connection");
				throw new Exception(MessageFormat.format(rb.getString("ERR_DB_CONNECTION"), new String[]{dbTargetName, dbTargetType}));
			}

			// The version argument is a dotted string such as "12.2.0". EMConnection performs the
			// comparison.
			return primCon.isVersionEqualOrHigher(dbVersion);

		}
		catch (SQLException e)
		{
			// A SQLException is replaced with a localized error, and its message goes only to the
			// log.
			s_log.severe("Exception while fetching primary target db version. " + e.getMessage());
			throw new Exception(MessageFormat.format(rb.getString("ERR_FETCH_DB_VERSION"), new String[]{dbTargetName, dbTargetType}));
		}
		finally
		{
			// The connection is closed on every exit path, including the return and both throws.
			JDBCUtil.close(primCon);
		}
	}

	/**
	 * Fills the FSFO job configuration from parameters that validateConfigureFSFOParameters has
	 * already processed. It sets the operation and primary names, uses the last candidate as the
	 * standby, and builds one primary target carrying every available credential reference. It
	 * then sets observer and tuning variables, then forces SWAP_JOBS and SWAP_JOBS_TH to "false".
	 */
	public static void initFSFOConfigData(ConfigData ed, ConfigureFSFOParameters configFSFOParams)
			throws LockedVariableException, EMCredentialException, CredentialException
	{

		((ScalarValue) ed.getVariable("OP").getValue()).setActualValue(configFSFOParams.getAction());

		CommonParameters prim = configFSFOParams.getPrimary();

		((ScalarValue) ed.getVariable("PRIMARY_DB_NAME").getValue()).setActualValue(prim.getDbTargetName());
		((ScalarValue) ed.getVariable("PRIMARY_DB_TYPE").getValue()).setActualValue(prim.getDbTargetType());

		// The last candidate target is used as the standby
		List<CommonParameters> stdbyTargets = configFSFOParams.getCandidateFSFOTargets();
		CommonParameters stdby = null;

		// Only the last element is kept. For example, candidates A, B and C leave C as the
		// standby.
		for (Iterator<CommonParameters> iterator = stdbyTargets.iterator(); iterator.hasNext();)
		{
			stdby = iterator.next();

		}
		// With a validated, non-empty list, stdby holds the last candidate here.
		if (stdby != null)
		{
			((ScalarValue) ed.getVariable("STANDBY_DB_NAME").getValue()).setActualValue(stdby.getDbTargetName());
			((ScalarValue) ed.getVariable("STANDBY_DB_TYPE").getValue()).setActualValue(stdby.getDbTargetType());

		}

		// A single target, named for the primary, carries all credential references: primary,
		// standby, grid infrastructure and observer hosts.
		TargetList dbTargetList = ed.getTargetList("dbTargets");

		Target target = dbTargetList.createTarget();

		if (prim.getDbCredRef() != null)
			target.addCredential("sysdbaCreds", prim.getDbCredRef());

		if (prim.getDbHostCredRef() != null)
			target.addCredential("primHostCreds", prim.getDbHostCredRef());

		// Standby fields are read directly here, which relies on validation having rejected an
		// empty candidate list.
		if (stdby.getDbHostCredRef() != null)
			target.addCredential("stbyHostCreds", stdby.getDbHostCredRef());

		if (prim.getDbGIHostCredRef() != null)
			target.addCredential("srcGIHostCreds", prim.getDbGIHostCredRef());

		if (stdby.getDbGIHostCredRef() != null)
			target.addCredential("destGIHostCreds", stdby.getDbGIHostCredRef());

		target.setName(prim.getDbTargetName());
		target.setType(prim.getDbTargetType());

		ObserverParameters obs = configFSFOParams.getObserver();

		// Starts empty and may become null when an observer is present without a host name. The
		// later checks use isNullOrEmpty, so both cases are treated alike.
		String obsHostName = "";

		EMCredentialReference obsHostCredRef = null;

		if (obs != null)
		{

			obsHostName = obs.getHostName();
			obsHostCredRef = obs.getHostCredRef();

			// One host name fills three variables, and the type is fixed to "host".
			if (!RecUtils.isNullOrEmpty(obsHostName))
			{
				((ScalarValue) ed.getVariable("OBS_HOST").getValue()).setActualValue(obsHostName);
				((ScalarValue) ed.getVariable("OBS_HOST_NAME").getValue()).setActualValue(obsHostName);
				((ScalarValue) ed.getVariable("OBS_HOST_TYPE").getValue()).setActualValue("host");
			}

			if (!RecUtils.isNullOrEmpty(obs.getOracleHome()))
			{
				((ScalarValue) ed.getVariable("OBS_ORC_HOME").getValue()).setActualValue(obs.getOracleHome());
			}

			if (!RecUtils.isNullOrEmpty(obs.getHostCredName()))
			{
				((ScalarValue) ed.getVariable("obsHostCreds").getValue()).setActualValue(obs.getHostCredName());
			}
		}

		ObserverParameters altObs = configFSFOParams.getAlternateObserver();

		String altObsHostName = "";

		EMCredentialReference altObsHostCredRef = null;

		if (altObs != null)
		{
			altObsHostName = altObs.getHostName();
			altObsHostCredRef = altObs.getHostCredRef();

			if (!RecUtils.isNullOrEmpty(altObsHostName))
			{
				((ScalarValue) ed.getVariable("ALT_OBS_HOST").getValue()).setActualValue(altObsHostName);
				((ScalarValue) ed.getVariable("ALT_OBS_HOST_NAME").getValue()).setActualValue(altObsHostName);
				((ScalarValue) ed.getVariable("ALT_OBS_HOST_TYPE").getValue()).setActualValue("host");
			}

			if (!RecUtils.isNullOrEmpty(altObs.getOracleHome()))
			{
				((ScalarValue) ed.getVariable("ALT_OBS_ORC_HOME").getValue()).setActualValue(altObs.getOracleHome());
			}

			if (!RecUtils.isNullOrEmpty(altObs.getHostCredName()))
			{
				((ScalarValue) ed.getVariable("altObsHostCreds").getValue()).setActualValue(altObs.getHostCredName());
			}
		}

		// Skip adding obs and altobs hosts, if not input is provided for hostName or HostCredName

		if ((RecUtils.isNullOrEmpty(obsHostName) && obsHostCredRef == null)
				&& (!RecUtils.isNullOrEmpty(altObsHostName) && altObsHostCredRef == null))
		{
		}
		else
		{
			// Each observer credential is attached only when both the host name and the resolved
			// reference are present. An observer given only a credential name adds nothing to the
			// target.
			if (!RecUtils.isNullOrEmpty(obsHostName) && obsHostCredRef != null)
			{
				target.addCredential("obsHostCreds", obsHostCredRef);
			}
			if (!RecUtils.isNullOrEmpty(altObsHostName) && altObsHostCredRef != null)
			{
				target.addCredential("altObsHostCreds", altObsHostCredRef);
			}
		}

		// The target is added only after all credentials are attached to it.
		dbTargetList.add(target);

		// Tuning variables are written only when supplied, so omitted ones keep their configured
		// values.
		if (!RecUtils.isNullOrEmpty(configFSFOParams.getFailoverThreshold()))
		{
			((ScalarValue) ed.getVariable("FO_THRESHOLD").getValue()).setActualValue(configFSFOParams.getFailoverThreshold());
		}

		if (!RecUtils.isNullOrEmpty(configFSFOParams.getLagLimit()))
		{
			((ScalarValue) ed.getVariable("LAG_LIMIT").getValue()).setActualValue(configFSFOParams.getLagLimit());
		}

		if (!RecUtils.isNullOrEmpty(configFSFOParams.getFailoverConditions()))
		{
			((ScalarValue) ed.getVariable("FO_CONDS").getValue()).setActualValue(configFSFOParams.getFailoverConditions());
		}

		if (!RecUtils.isNullOrEmpty(configFSFOParams.getAutoReinstatePrimary()))
		{
			((ScalarValue) ed.getVariable("AUT_REINS_PRMRY").getValue()).setActualValue(configFSFOParams.getAutoReinstatePrimary());
		}

		if (!RecUtils.isNullOrEmpty(configFSFOParams.getAutoShutdownPrimary()))
		{
			((ScalarValue) ed.getVariable("AUT_SHUTDOWN_PRMRY").getValue()).setActualValue(configFSFOParams.getAutoShutdownPrimary());
		}

		if (!RecUtils.isNullOrEmpty(configFSFOParams.getEnableFlashbackDatabase()))
		{
			((ScalarValue) ed.getVariable("ENABLE_FLASHBACK_DB").getValue()).setActualValue(configFSFOParams.getEnableFlashbackDatabase());
		}

		if (!RecUtils.isNullOrEmpty(prim.getFastRecoveryArea()))
		{
			((ScalarValue) ed.getVariable("PRIMARY_FAST_RECOVERY_AREA").getValue()).setActualValue(prim.getFastRecoveryArea());
		}

		// The standby recovery area comes from the last candidate, the same one chosen as the
		// standby above.
		if (!RecUtils.isNullOrEmpty(stdby.getFastRecoveryArea()))
		{
			((ScalarValue) ed.getVariable("STANDBY_FAST_RECOVERY_AREA").getValue()).setActualValue(stdby.getFastRecoveryArea());
		}

		// Credential names are set as variables in addition to the references already attached to
		// the target.
		if (!RecUtils.isNullOrEmpty(prim.getDbCredName()))
		{
			((ScalarValue) ed.getVariable("sysdbaCreds").getValue()).setActualValue(prim.getDbCredName());
		}

		if (!RecUtils.isNullOrEmpty(prim.getDbHostCredName()))
		{
			((ScalarValue) ed.getVariable("primHostCreds").getValue()).setActualValue(prim.getDbHostCredName());
		}

		if (!RecUtils.isNullOrEmpty(stdby.getDbHostCredName()))
		{
			((ScalarValue) ed.getVariable("stbyHostCreds").getValue()).setActualValue(stdby.getDbHostCredName());
		}

		((ScalarValue) ed.getVariable("SWAP_JOBS").getValue()).setActualValue("false");
		((ScalarValue) ed.getVariable("SWAP_JOBS_TH").getValue()).setActualValue("false");

	}

	/**
	 * Builds the primary target list with its sysdba and host credential references. It then
	 * prepares host targets according to the action and finally sets the action, deleteAltObserver
	 * and primary variables. The action maps as follows: start to startObserver, stop and stopall
	 * to stopObserver, show to showObservers and setmaster to setMasterObserver.
	 * delete_alternate_observer leaves the action empty and sets deleteAltObserver to "true".
	 */
	public static void initObserversConfigData(Connection repConn, ConfigData ed, ConfigureObserversParameters configObsParams)
			throws LockedVariableException, EMCredentialException, CredentialException, Exception
	{

		// Prepare Primary targetlist required to execute procedure steps and the jobs

		CommonParameters prim = configObsParams.getPrimary();
		String primTargetName = prim.getDbTargetName();
		String primTargetType = prim.getDbTargetType();
		EMCredentialReference primDBCredRef = prim.getDbCredRef();
		EMCredentialReference primHostCredRef = prim.getDbHostCredRef();

		TargetList primDbTargetList = ed.getTargetList("primarydbTarget");
		Target target = primDbTargetList.createTarget();
		target.setName(primTargetName);
		target.setType(primTargetType);

		if (primDBCredRef != null)
			target.addCredential("sysdbaCreds", primDBCredRef);

		if (primHostCredRef != null)
			target.addCredential("primHostCreds", primHostCredRef);

		primDbTargetList.add(target);

		String action = configObsParams.getAction();
		// Stays empty for delete_alternate_observer, the only branch that does not assign it.
		String actionVal = "";
		String delAltObs = "false";

		// Prepare host target list here
		TargetList hostTargetList = ed.getTargetList("hostTargets");

		Target hostTarget = null;

		// The action is lowercased before matching, so any spelling such as "STOP" that passes
		// the case-insensitive validation matches its case here.
		switch (action.toLowerCase(Locale.ROOT))
		{

			// start builds one host target per observer. The returned list is the same
			// "hostTargets" list fetched from ed above.
			case "start":

				actionVal = "startObserver";
				hostTargetList = createHostTargetList(repConn, ed, configObsParams);
				break;

			case "stop":
				actionVal = "stopObserver";

				// The stop target takes the primary database's name and type, not an observer
				// host. It carries the comma-joined observer names and the primary host
				// credential.
				hostTarget = hostTargetList.createTarget();
				hostTarget.setName(primTargetName);
				hostTarget.setType(primTargetType);

				// Get Observer List from the correpsonding parameter in the configObsParams.

				String obsNameList = getObserverNames(configObsParams);
				// Example: observers named obs1 and obs2 produce the value "obs1,obs2".
				setPropertyOnTarget(hostTarget, "obs_name", obsNameList);
				hostTarget.addCredential("obsHostCreds", primHostCredRef);
				hostTargetList.add(hostTarget);
				break;

			case "stopall":

				actionVal = "stopObserver";

				hostTarget = hostTargetList.createTarget();
				hostTarget.setName(primTargetName);
				hostTarget.setType(primTargetType);

				// Observer List value will be set to "all".

				setPropertyOnTarget(hostTarget, "obs_name", "all");

				// stopall uses the same primary-named target as stop, but with the literal name
				// list "all".
				hostTarget.addCredential("obsHostCreds", primHostCredRef);
				hostTargetList.add(hostTarget);
				break;

			case "delete_alternate_observer":

				// No host target is created for this action. Only the deleteAltObserver flag
				// changes.
				delAltObs = "true";
				break;

			case "show":

				actionVal = "showObservers";
				break;

			// The master observer name, which validation requires for this action, is set as
			// obs_name on a target named after the primary.
			case "setmaster":

				hostTarget = hostTargetList.createTarget();
				hostTarget.setName(primTargetName);
				hostTarget.setType(primTargetType);

				String masterObs = configObsParams.getMasterObserver();
				setPropertyOnTarget(hostTarget, "obs_name", masterObs);

				hostTarget.addCredential("obsHostCreds", primHostCredRef);
				hostTargetList.add(hostTarget);

				actionVal = "setMasterObserver";

				break;
		}

		((ScalarValue) ed.getVariable("action").getValue()).setActualValue(actionVal);

		((ScalarValue) ed.getVariable("deleteAltObserver").getValue()).setActualValue(delAltObs);

		((ScalarValue) ed.getVariable("PRIMARY_DB_NAME").getValue()).setActualValue(primTargetName);
		((ScalarValue) ed.getVariable("PRIMARY_DB_TYPE").getValue()).setActualValue(primTargetType);

	}

	/**
	 * Joins observer names with commas. The first name is appended to an empty string with no
	 * leading comma. For example, [a, b, c] becomes "a", then "a,b", then "a,b,c". An empty list
	 * returns null, which setPropertyOnTarget writes as an empty string.
	 */
	private static String getObserverNames(ConfigureObserversParameters configObsParams)
	{

		String obsNames = null;
		List<ObserverParameters> obsList = configObsParams.getObservers();
		ObserverParameters obs;

		for (Iterator<ObserverParameters> iterator = obsList.iterator(); iterator.hasNext();)
		{

			obs = iterator.next();
			obsNames = ((obsNames == null) ? new String() : obsNames + ",") + obs.getName();
		}
		return obsNames;
	}

	/**
	 * Creates one host target per observer on the "hostTargets" list from ed, filling in its home,
	 * base home, master flag, wallet password and optional file paths. A missing read-only
	 * configuration for any observer fails the whole build.
	 */
	private static TargetList createHostTargetList(Connection repConn, ConfigData ed, ConfigureObserversParameters configObsParams)
			throws CredentialException, LockedVariableException, EMCredentialException, Exception
	{
		ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
		TargetList hostTargetList = ed.getTargetList("hostTargets");

		List<ObserverParameters> obsList = configObsParams.getObservers();
		ObserverParameters obs;

		String oracleBaseHome = null;

		for (Iterator<ObserverParameters> iterator = obsList.iterator(); iterator.hasNext();)
		{

			obs = iterator.next();

			String obsName = obs.getName();
			String obsHost = obs.getHostName();
			String oracleHome = obs.getOracleHome();

			ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(repConn, oracleHome, obsHost);

			if (roohConfig == null)
			{
				s_log.severe("Error occurred while fetching read-only Oracle home details for Oracle home " + oracleHome + " on host "
						+ obsHost);
				throw new Exception(MessageFormat.format(rb.getString("FETCH_ROOH_POJO_FOR_OH_ERROR"), new String[]{oracleHome, obsHost}));
			}
			// A base home comes from the repository's read-only configuration for that home and
			// host.
			oracleBaseHome = roohConfig.getOracleBaseHome();

			// When the base home is empty, a read-only home with the error flag set fails. In
			// every other case, the Oracle home itself is used as the base home.
			if (RecUtils.isNullOrEmpty(oracleBaseHome))
			{
				if (roohConfig.isROOH() && roohConfig.isROOHIssueAnError())
				{
					if (roohConfig.isROOH())
					{
						s_log.severe("Error occurred while fetching Oracle base home for Oracle home " + oracleHome + " on host " + obsHost);
						throw new Exception(
								MessageFormat.format(rb.getString("EMPTY_ORABASE_HOME"), new String[]{oracleHome, obsHost}));

					}
				}
				// Oracle home and bsase home should be the same.
				else
				{
					oracleBaseHome = oracleHome;
				}

			}

			EMCredentialReference obsHostCredRef = obs.getHostCredRef();
			EMCredentialReference obsHostWalletCredRef = obs.getHostWalletCredRef();
			String isMaster = obs.getIsMaster();
			String obsRunDataFile = obs.getRunTimeDataFile();
			String obsLogFile = obs.getLogFile();

			// The wallet password is fetched through the GUID of the reference stored during
			// validation of the start action.
			String walletPwd = HAUtil.fetchPasswdFromGuid(obsHostWalletCredRef.getReferenceGuid());

			boolean isNT = false;

			// An empty or null master flag becomes "N".
			if (RecUtils.isNullOrEmpty(isMaster))
			{
				isMaster = "N";
			}

			// The target is named after the observer host and typed "host", unlike the stop and
			// setMaster targets, which take the primary's name.
			Target hostTarget = hostTargetList.createTarget();
			hostTarget.setName(obsHost);
			hostTarget.setType("host");

			hostTarget.addCredential("obsHostCreds", obsHostCredRef);

			setPropertyOnTarget(hostTarget, "obs_host", obsHost);
			setPropertyOnTarget(hostTarget, "oracle_home", oracleHome);
			setPropertyOnTarget(hostTarget, "obs_oracle_base_home", oracleBaseHome);
			if (!RecUtils.isNullOrEmpty(obsName))
			{
				setPropertyOnTarget(hostTarget, "obs_name", obsName);
			}
			setPropertyOnTarget(hostTarget, "isMasterObserver", isMaster);
			setPropertyOnTarget(hostTarget, "isNT", ((isNT) ? "1" : "0"));
			// The fetched wallet password is passed to the job as a target property.
			setPropertyOnTarget(hostTarget, "walletPwd", walletPwd);

			// Optional file paths are set only when supplied, so their properties keep prior
			// values otherwise.
			if (!RecUtils.isNullOrEmpty(obsRunDataFile))
			{
				setPropertyOnTarget(hostTarget, "obsDataFile", obsRunDataFile);
			}
			if (!RecUtils.isNullOrEmpty(obsLogFile))
			{
				setPropertyOnTarget(hostTarget, "obsLogFile", obsLogFile);
			}
			hostTargetList.add(hostTarget);

		}

		return hostTargetList;
	}

	/**
	 * Does nothing for a null target or property name and writes null values as empty strings. It
	 * reads the property's existing ScalarValue from the target, sets the value on it, and stores
	 * it back under the same name.
	 */
	public static void setPropertyOnTarget(Target target, String prop, String value) throws LockedVariableException
	{
		if (target == null || prop == null)
			return;

		if (value == null)
			value = "";

		ScalarValue property = (ScalarValue) target.getProperty(prop);
		property.setActualValue(value);
		target.setProperty(prop, property);
	}

}
