package oracle.sysman.emo.util.rec.opc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Class to encapsulate the configuration methods for OPC Backup procedure
 * 
 */

public class OPCBackupConfigUtil
{

	private static Logger m_logger = Logger.getLogger(
			"OPCBackupConfigUtil.class");

	public static final String OPC_LIBRARY_NAME = "libopc.so";
	public static final String OPC = "opc";
	public static final String LIB = "lib";

	public static final String DBS_DIR = "dbs";

	public static final String WINDOW = "window";
	public static final String UNIX = "unix";

	public static final String UNIX_FILE_SEPERATOR = "/";
	public static final String WINDOW_FILE_SEPERATOR = "\\";

	public static final String OPC_BACKUP_CONFIG_PROCEDURE_NAME_PREFIX = "OPC_BACKUP_CONFIG";
	public static final String OPC_POSTFIX = "_opc";

	/**
	 * Method to create procedure configuration for cloud rest backup
	 * 
	 * @param repoConn
	 * @param confData
	 * @param targetName
	 * @param targetType
	 * @param dbCredRef
	 * @param hostCredRef
	 * @param dbOracleHome
	 * @param accountName
	 * @param containerName
	 * @param writer
	 * @param dbTargetList
	 * @throws Exception
	 */
	public static void createProcedureConfiguration(EMConnection repoConn,
			ConfigData confData, String targetName, String targetType,
			EMCredentialReference dbCredRef, EMCredentialReference hostCredRef,
			String dbOracleHome, String accountName, String containerName,
			JobOutputWriter writer, TargetList dbTargetList) throws Exception
	{

		// Get all the values that are fed into the procedure from either the
		// repository OPC credentials, or the options passed in.
		HaOPCData opcData = null;
		// If accountName is specified, the credentials are fetched based on that.
		if ((accountName != null) && (!accountName.isEmpty()))
		{
			// When an account name is given, its cloud account data is used instead of the default
			// repository OPC credentials.
			opcData = RecUtils.getOPCDataFromCloudAccount(repoConn, accountName);
		} else
		{
			opcData = getOpcData();
		}
		// A container name given by the user overrides the container stored
		// with the OPC data.
		if ((containerName == null) || (containerName.isEmpty()))
		{
			String containerFromOPCData = opcData.getBackupContainer();
			if (containerFromOPCData != null && !containerFromOPCData.isEmpty())
			{
				containerName = containerFromOPCData;
			}

		}

		writer.writeDebugMsgToJobLog("Creating Target List for the DBTarget: "
				+ targetName + ":" + targetType);

		Target dbTargetItem = dbTargetList.createTarget();
		dbTargetItem.setName(targetName);
		dbTargetItem.setType(targetType);

		// Adding credentials to the db target
		dbTargetItem.addCredential("dbCreds", dbCredRef);
		dbTargetItem.addCredential("dbHostCreds", hostCredRef);

		writer.writeDebugMsgToJobLog("Creating the instances list...");

		// Get the instance Target list:
		TargetList dbInstances = createInstanceTargetList(repoConn, dbTargetItem,
				targetName, targetType, hostCredRef, writer);
		// The instance list is stored back on the target even though it is the same list read from
		// this property.
		dbTargetItem.setProperty("dbTargetInstances", dbInstances);

		writer.writeDebugMsgToJobLog("Populating the DP Parameters...");

		// Populate other parameters required by the data provider
		setTargetProperties(dbOracleHome, containerName, writer, opcData,
				dbTargetItem);

		// The target joins the caller's list only after every property is set, so a validation
		// exception leaves dbTargetList without it.
		dbTargetList.add(dbTargetItem);

	}

	/**
	 * @return the OPC backup credentials from the repository
	 * @throws ProcedureException
	 */
	public static HaOPCData getOpcData() throws ProcedureException
	{
		HaOPCData opcData = null;
		try
		{
			opcData = RecUtils.fetchOPCBackupCredentials();
		} catch (Exception e)
		{
			m_logger.severe("Error while fetching the OPC Credentials.");
			// Only the exception text is kept; the original cause and stack trace are lost.
			throw new ProcedureException(e.toString());
		}
		return opcData;

	}

	private static void setTargetProperties(String dbOracleHome,
			String containerName, JobOutputWriter writer, HaOPCData opcData,
			Target targetItem) throws LockedVariableException,
			ProcedureException
	{

		((ScalarValue) (targetItem.getProperty("DO_HARVEST_PROPS")))
		.setActualValue("true");
		if ((dbOracleHome != null) && (!dbOracleHome.isEmpty()))
		{
			validateParameter("DB Oracle Home", dbOracleHome, writer, true);
			((ScalarValue) (targetItem.getProperty("DB_ORACLE_HOME")))
			.setActualValue(dbOracleHome);
		}
		if ((containerName != null) && (!containerName.isEmpty()))
		{

			validateParameter("Container Name", containerName, writer, true);
			((ScalarValue) (targetItem.getProperty("CONTAINER_NAME")))
			.setActualValue(containerName);
			((ScalarValue) (targetItem.getProperty("checkContainer")))
			.setActualValue("true");
		}

		String identityDomain = null;
		String serviceName = null;
		String walletUser = null;
		String walletPass = null;
		String walletAlias = null;
		String opcHost = null;

		// The null branch relies on writeToErrLogAndThrowException throwing, because opcData is
		// dereferenced further down.
		if (opcData != null)
		{
			identityDomain = opcData.getIdentityDomain();
			serviceName = opcData.getServiceName();
			walletUser = opcData.getUsername();
			walletPass = opcData.getPassword();
			// The alias is built as user_identityDomain, for example "jdoe" and "dom1" give
			// "jdoe_dom1", and is null if either part is missing, which makes the Wallet Alias
			// check fail.
			walletAlias = getCredentialAlias(opcData.getUsername(),
					opcData.getIdentityDomain());
			opcHost = opcData.getOpcHost();

		} else
		{
			m_logger.severe("OPC Data is null.");
			writer.writeToErrLogAndThrowException("OPC Data is null or empty.");
		}

		validateParameter("Identity Domain", identityDomain, writer, true);
		validateParameter("Service Name", serviceName, writer, true);
		validateParameter("Wallet User", walletUser, writer, true);
		// The password and alias are checked with printParamValue false so their values never
		// reach the job log.
		validateParameter("Wallet Password", walletPass, writer, false); // Donot
		// print
		// password
		// to
		// log.
		validateParameter("Wallet Alias", walletAlias, writer, false); // Donot
		// print
		// alias
		// to
		// log.
		((ScalarValue) (targetItem.getProperty("IDENTITY_DOMAIN")))
		.setActualValue(identityDomain);
		((ScalarValue) (targetItem.getProperty("SERVICE_NAME")))
		.setActualValue(serviceName);
		((ScalarValue) (targetItem.getProperty("WALLET_USER")))
		.setActualValue(walletUser);
		((ScalarValue) (targetItem.getProperty("WALLET_PASSWORD")))
		.setActualValue(walletPass);
		((ScalarValue) (targetItem.getProperty("WALLET_ALIAS")))
		.setActualValue(walletAlias)
		;

		// The OPC host is chosen in order: an explicit OPC host, then an override REST endpoint,
		// then the internal URL if a test connection succeeds, and otherwise the public URL.
		if ((opcHost != null) && (!opcHost.isEmpty()))
		{
			((ScalarValue) (targetItem.getProperty("OPC_HOST")))
			.setActualValue(opcHost);
		} else
		{

			if ((opcData.getOverrideRestEndPoint() != null)
					&& !opcData.getOverrideRestEndPoint().isEmpty())
			{
				// Use the overridden rest end point when one is configured.
				((ScalarValue) (targetItem.getProperty("OPC_HOST")))
				.setActualValue(opcData.getOverrideRestEndPoint());
			} else
			{
				// Try the internal public cloud rest endpoint first; if the
				// connection test fails, fall back to the regular endpoint.

				String url = RecUtils.getOpcUrlInternal(
						opcData.getServiceName(), opcData.getIdentityDomain());

				// This makes a live connection attempt while the configuration is being built, so
				// the chosen host depends on network reachability at that moment.
				boolean testStatus = RecUtils.testConnectToPublicCloudWithConnectionStr(
						opcData, url);

				if (testStatus)
				{
					((ScalarValue) (targetItem.getProperty("OPC_HOST")))
					.setActualValue(url);
				} else
				{

					((ScalarValue) (targetItem.getProperty("OPC_HOST")))
					.setActualValue(RecUtils.getOpcUrl(
							opcData.getServiceName(),
							opcData.getIdentityDomain()));
				}
			}
		}

	}

	/**
	 * Fetches the OPC credentials for the given credential guid from the repository.
	 * 
	 * @param opcCredGuid
	 * @return the OPC data for the credential
	 * @throws ProcedureException
	 */
	public static HaOPCData getOPCData(String opcCredGuid)
			throws ProcedureException
	{
		HaOPCData opcData = null;
		try
		{
			opcData = RecUtils.fetchOPCBackupCredentials(opcCredGuid);
		} catch (Exception e)
		{
			m_logger.severe(
					"Error while fetching the OPC Credentials for credential guid: "
							+ opcCredGuid);
			throw new ProcedureException(e.toString());
		}
		return opcData;

	}

	/**
	 * Wrapper method to get the procedure configuration for the OPC backup configuration procedure.
	 * 
	 * @param repoConn
	 * @param factory
	 * @return
	 * @throws PAFException
	 */
	private static ProcedureConfiguration getProcedureConfiguration(
			EMConnection repoConn, ProcedureManagerFactory factory)
					throws PAFException
	{
		ProcedureConfiguration procedureConfiguration = null;
		if (repoConn != null)
		{
			ProcedureManager procManager = ProcedureManagerFactory.instance(
					repoConn).getManager();
			if (procManager != null)
			{
				final Procedure proc = procManager.getLatestProcedureByName(
						"OPCBackupConfig");
				if (proc != null)
					procedureConfiguration = factory.getConfigurationManager()
					.createProcedureConfiguration(proc);
			}

		}
		return procedureConfiguration;
	}

	/**
	 * Method to populate the instance list for the given target.
	 * 
	 * @param repoConn
	 * @param dbTarget
	 * @param targetName
	 * @param targetType
	 * @param dbHostCredRef
	 * @param writer
	 * @return Target list that contains the instances associated with this target
	 * @throws CredentialException
	 * @throws EMCredentialException
	 * @throws LockedVariableException
	 */
	private static TargetList createInstanceTargetList(EMConnection repoConn,
			Target dbTarget, String targetName, String targetType,
			EMCredentialReference dbHostCredRef, JobOutputWriter writer)
					throws CredentialException, EMCredentialException,
					LockedVariableException
	{
		Target instanceTarget = null;
		// Instances are appended to the list already stored under "dbTargetInstances" on the db
		// target, so entries present before this call are kept.
		Hashtable table = null;
		// We can have just one instance under dbTarget if targetType is not rac_database. For rac_database,
		// we will have instances from table provided by RacDatabaseUtil functions.
		TargetList dbTargetInstances = (TargetList) dbTarget.getProperty(
				"dbTargetInstances");

		// Any type other than the exact string "rac_database" is treated as single-instance; the
		// check is case-sensitive and targetType must not be null.
		if (targetType.equals("rac_database")) // we need to loop through all the instances for this rac_database
		{
			writer.writeDebugMsgToJobLog("Target type is rac_database");
			writer.writeDebugMsgToJobLog("Populating Instance List");

			// Keys of this map are used only in the debug message; the values become the instance
			// target names.
			table = RacDatabaseUtil.getInstNamesMap(repoConn, targetName,
					targetType); // target property Key, OCR instance name

		} else
		{ // create the instance target as per dbTarget, there is only one instance

			// A single entry keyed "1" keeps the loop below identical for single-instance and RAC
			// targets, giving exactly one instance named after the database target.
			table = new Hashtable();
			table.put("1", targetName);
		}

		// Hashtable enumeration order is unspecified, so instances for a RAC database are added in
		// no guaranteed order.
		for (Enumeration e = table.keys(); e.hasMoreElements();)
		{
			// Create an instance target for each entry in the table.
			instanceTarget = dbTargetInstances.createTarget();
			String sid = (String) e.nextElement();
			instanceTarget.setName((String) table.get(sid));
			instanceTarget.setType("oracle_database");
			instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
			dbTargetInstances.add(instanceTarget);
			writer.writeDebugMsgToJobLog(
					"Adding the instance " + sid + " to the instance list");
		}
		return dbTargetInstances;

	}

	/**
	 * Method to submit the procedure for a given target, and retrieve the execution GUID
	 * 
	 * @param repoConn
	 * @param targetName
	 * @param targetType
	 * @param dbCredRef
	 * @param hostCredRef
	 * @param opcData
	 * @param setUpTargetForOPCBackupRestore
	 * @param setUpMMVParameters
	 * @param dbOracleHome
	 * @param accountName
	 * @param containerName
	 * @return the string array containing the guid for the procedure executed and procedure name
	 * @throws Exception
	 */

	public static String[] submitProcedure(EMConnection repoConn,
			String targetName, String targetType,
			EMCredentialReference dbCredRef, EMCredentialReference hostCredRef,
			HaOPCData opcData, boolean setUpTargetForOPCBackupRestore,
			boolean setUpMMVParameters, String dbOracleHome,
			String accountName, String containerName) throws Exception
	{
		// The stored container is used only when neither a container nor an account was given;
		// with an account, the container is resolved from the cloud account later.
		if (((containerName == null) || (containerName.isEmpty()))
				&& ((accountName == null) || (accountName.isEmpty()))) // user neither gave the container name , nor accountName, take from DP Options.
		{
			// When no opcData was passed, the stored credentials are fetched here so their
			// container can be used; a failed fetch is only logged, as in the list overload.
			if (opcData == null)
			{
				try
				{
					opcData = RecUtils.fetchOPCBackupCredentials();
				} catch (Exception e)
				{
					m_logger.severe(
							"fetchOPCBackupCredentials failed:\t"
									+ e.getMessage());
				}
			}
			if (opcData != null)
			{
				containerName = opcData.getBackupContainer();
			}

		}

		// Each single value is wrapped as a one-element list for the list-based overload; a null
		// oracle home, account or container becomes a null list, so the list variable stays empty.
		return submitProcedure(repoConn, new ArrayList(Arrays.asList(
				targetName)), new ArrayList(Arrays.asList(targetType)),
				new ArrayList(Arrays.asList(dbCredRef)), new ArrayList(
						Arrays.asList(hostCredRef)), opcData,
						setUpTargetForOPCBackupRestore, setUpMMVParameters,
						(dbOracleHome != null) ? new ArrayList(Arrays.asList(
								dbOracleHome)) : null,
										(accountName != null) ? new ArrayList(
												Arrays.asList(accountName)) : null,
														(containerName != null) ? new ArrayList(
																Arrays.asList(containerName)) : null);

	}

	/**
	 * Method to submit the procedure to OMS for execution, and retrieve the execution GUID.
	 * 
	 * @param repoConn
	 * @param targetNames
	 * @param targetTypes
	 * @param dbCredRefs
	 * @param hostCredRefs
	 * @param opcData
	 * @param setUpTargetForOPCBackupRestore
	 * @param setUpMMVParameters
	 * @param dbOracleHomes
	 * @param accountNames
	 * @param containerNames
	 * @return the string array containing the guid for the procedure executed and procedure name
	 * @throws Exception
	 */

	public static String[] submitProcedure(EMConnection repoConn,
			List<String> targetNames, List<String> targetTypes,
			List<EMCredentialReference> dbCredRefs,
			List<EMCredentialReference> hostCredRefs, HaOPCData opcData,
			boolean setUpTargetForOPCBackupRestore,
			boolean setUpMMVParameters, List<String> dbOracleHomes,
			List<String> accountNames, List<String> containerNames) throws Exception
	{

		ProcedureConfiguration procConfiguration = null;

		// A failed credential fetch is only logged, so submission goes ahead with null opcData.
		if (opcData == null)
		{
			try
			{
				opcData = RecUtils.fetchOPCBackupCredentials();
			} catch (Exception e)
			{
				m_logger.severe(
						"fetchOPCBackupCredentials failed:\t"
								+ e.getMessage());
			}
		}

		try
		{
			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(
					repoConn);
			// getProcedureConfiguration returns null when the connection, manager or
			// "OPCBackupConfig" procedure is missing, and the next call then fails with a
			// NullPointerException that the catch below logs and rethrows.
			procConfiguration = getProcedureConfiguration(repoConn, factory);
			initProcedureConfiguration(repoConn,
					procConfiguration.getConfigData(), targetNames, targetTypes,
					dbCredRefs, hostCredRefs, setUpTargetForOPCBackupRestore,
					setUpMMVParameters, dbOracleHomes, accountNames,
					containerNames);

			String submissionName = RecUtils.generateProcedureName(
					OPC_BACKUP_CONFIG_PROCEDURE_NAME_PREFIX, null, null);

			String guid = factory.getManager().submitProcedure(
					procConfiguration, submissionName);
			ProcedureExecutionManager pem = factory.getExecutionManager();
			List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(
					guid);
			// Only the first execution for the submission is used; an empty list makes get(0)
			// throw.
			ProcedureExecutionInfo execInfo = procInfoList.get(0);
			String execGUID = execInfo.getGUID();
			m_logger.fine(execGUID);
			// Callers get the execution GUID at index 0 and the submission name at index 1.
			return new String[]
					{ execGUID, submissionName };

		} catch (Exception e)
		{
			m_logger.severe(
					"Exception occured while processing data."
							+ e.getMessage(), e);
			m_logger.severe(e.getMessage());
			throw e;
		}
	}

	/**
	 * Generate credential alias name for the opc credential set.
	 * 
	 * @param serviceName
	 * @return
	 */
	private static String getCredentialAlias(String serviceName)
	{

		EMExecutionContext context = EMExecutionContext.getExecutionContext();

		String credAlias = null;

		// A null or empty service name gives a null alias.
		if (serviceName != null && serviceName.length() > 0)
		{
			// Only the first eight characters of the service name are kept, then it is lowercased
			// in the context locale and every character outside a-z, 0-9 and '-' becomes '-'; for
			// example "My_Service01" gives "my-servi_opc" after the postfix.
			credAlias = String.format("%.8s", serviceName);
			credAlias = credAlias.toLowerCase(context.getLocale()).replaceAll(
					"[^a-z0-9\\-]", "-");

			credAlias = credAlias + OPCBackupConfigUtil.OPC_POSTFIX;
		}

		return credAlias;
	}

	/**
	 * @param user
	 * @param identityDomain
	 * @return the alias as user_identityDomain, or null if either is missing
	 */
	public static String getCredentialAlias(String user, String identityDomain)
	{
		if (user != null && user.length() != 0 && identityDomain != null
				&& identityDomain.length() != 0) {
			return user + "_" + identityDomain;
		} else {
			return null;
		}
	}

	/**
	 * Return a the wallet location on the database.
	 * 
	 * @param osName
	 * @param dbOracleHome
	 * @return
	 */
	public static String getWalletLocation(String osName, String dbOracleHome)
	{

		StringBuffer location = new StringBuffer("");

		String fileSeperator = null;
		// Only the exact string "window" selects backslashes; any other or null OS name falls back
		// to "/".
		if (OPCBackupConfigUtil.WINDOW.equals(osName))
		{
			fileSeperator = OPCBackupConfigUtil.WINDOW_FILE_SEPERATOR;
		} else
		{
			fileSeperator = OPCBackupConfigUtil.UNIX_FILE_SEPERATOR;
		}

		// Oracle home/dbs/ opc
		if (dbOracleHome != null)
		{
			location.append(dbOracleHome).append(
					fileSeperator + DBS_DIR + fileSeperator).append(
							OPCBackupConfigUtil.OPC);
		}
		return location.toString();

	}

	/**
	 * Return a the opc library location on the database.
	 * 
	 * @param osName
	 * @param dbOracleHome
	 * @return
	 */
	public static String getOPCLibPath(String osName, String dbOracleHome)
	{

		StringBuffer location = new StringBuffer("");

		String fileSeperator = null;
		if (OPCBackupConfigUtil.WINDOW.equals(osName))
		{
			fileSeperator = OPCBackupConfigUtil.WINDOW_FILE_SEPERATOR;
		} else
		{
			fileSeperator = OPCBackupConfigUtil.UNIX_FILE_SEPERATOR;
		}

		// With "/u01/db" on unix this gives "/u01/db/lib/libopc.so"; a null home gives "".
		if (dbOracleHome != null)
		{
			location.append(dbOracleHome).append(fileSeperator).append(
					OPCBackupConfigUtil.LIB).append(fileSeperator).append(
							OPCBackupConfigUtil.OPC_LIBRARY_NAME);
		}

		return location.toString();
	}

	/**
	 * Method to set the initial values , like targetname list, etc. in the procedure config. objects.
	 * 
	 * @param repoConn
	 * @param configData
	 * @param targetNames
	 * @param targetTypes
	 * @param dbCredRefs
	 * @param hostCredRefs
	 * @param setUpTargetForOPCBackupRestore
	 * @param setUpMMVParameters
	 * @param dbOracleHomes
	 * @param accountNames
	 * @param containerNames
	 * @throws LockedVariableException
	 */
	private static void initProcedureConfiguration(EMConnection repoConn,
			ConfigData configData, List<String> targetNames,
			List<String> targetTypes, List<EMCredentialReference> dbCredRefs,
			List<EMCredentialReference> hostCredRefs,
			boolean setUpTargetForOPCBackupRestore,
			boolean setUpMMVParameters, List<String> dbOracleHomes,
			List<String> accountNames, List<String> containerNames)
					throws LockedVariableException
	{
		ListValue dbtargetNamesLV = ((ListValue) (configData.getVariable(
				"dbTargetName").getValue()));
		ListValue dbtargetTypesLV = ((ListValue) (configData.getVariable(
				"dbTargetType").getValue()));
		ListValue dbtargetCredsLV = ((ListValue) (configData.getVariable(
				"dbCredGuid").getValue()));
		ListValue dbHostCredsLV = ((ListValue) (configData.getVariable(
				"hostCredGuid").getValue()));
		ListValue dbOracleHomeLV = ((ListValue) (configData.getVariable(
				"DB_ORACLE_HOME").getValue()));
		ListValue accountNameLV = ((ListValue) (configData.getVariable(
				"ACCOUNT_NAMES").getValue()));
		ListValue containerNameLV = ((ListValue) (configData.getVariable(
				"CONTAINER_NAMES").getValue()));

		// Set the values for setUpTargetForOPCBackupRestore and
		// setUpMMVParameters
		((ScalarValue) (configData.getVariable(
				"setUpTargetForOPCBackupRestore").getValue()))
		.setActualValue(Boolean.toString(setUpTargetForOPCBackupRestore));
		((ScalarValue) (configData.getVariable(
				"setUpMMVParameters").getValue()))
		.setActualValue(Boolean.toString(setUpMMVParameters));

		((ScalarValue) (configData.getVariable(
				"runInitialization").getValue()))
		.setActualValue(Boolean.toString(true));

		// Setup the scalar and data value objects that will be used over and
		// over
		ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(
				repoConn);
		ProcedureManager procedureMgr = procedureMgrFactory.getManager();

		// The target, type and credential lists are indexed in parallel and must each be at least
		// as long as targetNames, or get(i) throws IndexOutOfBoundsException.
		for (int i = 0; i < targetNames.size(); i++)
		{
			dbtargetNamesLV.add(procedureMgr.createScalarValue(
					targetNames.get(i)));
			dbtargetTypesLV.add(procedureMgr.createScalarValue(
					targetTypes.get(i)));
			dbtargetCredsLV.add(procedureMgr.createScalarValue(
					dbCredRefs.get(i).getReferenceGuid()));
			dbHostCredsLV.add(procedureMgr.createScalarValue(
					hostCredRefs.get(i).getReferenceGuid()));

			// A non-empty optional list must also be at least as long as targetNames; a null or
			// empty list leaves that list variable unset for every target.
			if ((dbOracleHomes != null) && (!dbOracleHomes.isEmpty()))
			{
				dbOracleHomeLV.add(procedureMgr.createScalarValue(
						dbOracleHomes.get(i)));
			}

			if ((accountNames != null) && (!accountNames.isEmpty()))
			{
				accountNameLV.add(procedureMgr.createScalarValue(
						accountNames.get(i)));
			}

			if ((containerNames != null) && (!containerNames.isEmpty()))
			{
				containerNameLV.add(procedureMgr.createScalarValue(
						containerNames.get(i)));
			}

		}
	}

	/**
	 * @param param
	 * @param paramValue
	 * @param writer
	 * @param printParamValue
	 * @throws ProcedureException
	 */
	public static void validateParameter(String param, String paramValue,
			JobOutputWriter writer, boolean printParamValue) throws ProcedureException
	{

		// The check throws through the writer on null or empty input, so callers need no separate
		// null check.
		if (paramValue == null || paramValue.isEmpty())
		{
			writer.writeToErrLogAndThrowException(
					"The param " + param + " cannot be null or empty.");
		} else
		{
			// Values are logged only when printParamValue is true, which callers set to false for
			// secrets.
			if (printParamValue)
			{
				writer.writeDebugMsgToJobLog(
						"The parameter " + param + "'s value is " + paramValue);
			}
		}

	}

	/**
	 * Returns the proxy string for MOS.
	 * 
	 * @return String proxy
	 */
	public static String getMOSProxy()
	{
		return RecUtils.getMOSProxy();
	}

}
