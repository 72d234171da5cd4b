/*
 * Checks a cloud database migration request held under the "payload" key of a validation context
 * and collects the problems in a ValidationResult. validate runs in a fixed order: it splits the
 * action string on "|", checks each token and then the migration type, and returns early once the
 * result is FAILURE_FATAL. For each VALIDATE or MIGRATE token it then runs the export argument
 * checks, the storage checks and the live database checks. The live checks open JDBC connections
 * to the first source and first destination database with named credentials, check the source
 * user's tablespace, compare time zone file versions and close both connections. Every helper
 * appends to the one ValidationResult passed in, so messages accumulate across stages.
 */
package oracle.sysman.emo.db.migration.clouddb.validators;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory.MIGRATION_TYPE;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory.STORAGE_TYPE;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.db.migration.clouddb.DataTransferInfo;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.clouddb.LiftInfo;
import oracle.sysman.emo.db.migration.clouddb.ShiftInfo;
import oracle.sysman.emo.db.migration.clouddb.datapump.DatapumpOptionsInfo;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants.ACTION;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.common.CommonUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationResult.MessageType;
import oracle.sysman.emo.validation.ValidationResult.Status;
import oracle.sysman.emo.validation.ValidationUtil;

/**
 * Validations that cannot be done by schema validation is done here.
 * Validations which are performed here are generic and not specific to 
 * any particular migration type. 
 * Any type specific validations should be done in the respecive type validator.
 *
 */
public class InputPayloadValidator implements Validator<ValidationResult, ValidationContext>
{
	// Logger
	private final static Logger s_log = Logger.getLogger(InputPayloadValidator.class);

	/**
	 * Returns a new result on each call. A missing "payload" key, or a value that is not a
	 * CloudMigrateInfo, ends at once with FAILURE_FATAL, while other problems are added as ERROR
	 * messages. Exceptions that no helper catches, such as two export argument keys that differ
	 * only in case, propagate to the caller.
	 */
	@Override
	public ValidationResult validate(ValidationContext context) throws Exception
	{
		// initialise the validation result
		ValidationResult validations = new ValidationResult();

		if (context.containsKey("payload"))
		{
			Object payload = context.get("payload");
			if (payload == null || !(payload instanceof CloudMigrateInfo))
			{
				validations.setStatus(Status.FAILURE_FATAL);
				ValidationUtil.addMessage("Invalid migrate payload: Empty Input.", MessageType.ERROR, validations);
				s_log.warning("Invalid migrate payload: Empty Input.");
				return validations;
			}

			CloudMigrateInfo info = (CloudMigrateInfo) context.get("payload");

			String action = info.getAction();
			// Each stage is followed by this check, and only FAILURE_FATAL stops the flow, so a
			// stage that adds ERROR messages without that status lets later stages run.
			List<String> actions = getActions(action, validations);
			if (isErrorStatus(validations))
			{
				return validations;
			}

			// validate the action and type
			validateAction(actions, validations);
			if (isErrorStatus(validations))
			{
				return validations;
			}
			String type = info.getType();
			validateType(type, validations);
			if (isErrorStatus(validations))
			{
				return validations;
			}

			// depending on the action(s), call appropriate validate methods
			for (String a : actions)
			{
				// validateAction has already reported any token that is not an ACTION constant,
				// including tokens with surrounding spaces, so valueOf cannot throw here.
				switch (ACTION.valueOf(a))
				{
				// Each listed action runs the full set, so "VALIDATE|MIGRATE" performs every check
				// twice, including the database connections, and repeats any messages.
				case VALIDATE:
				case MIGRATE:
					validateLiftInputs(info, validations);
					validateDataUpload(info, validations);
					commonValidations(info, validations);
					break;
				default:
					// ignore ENUMS with actions which are not referenced in this class
					break;

				}
			}

			return validations;
		}
		// Reached only when the context has no "payload" key at all; the message is the same one
		// the bad-payload branch above uses.
		validations.setStatus(Status.FAILURE_FATAL);
		ValidationUtil.addMessage("Invalid migrate payload: Empty Input.", MessageType.ERROR, validations);
		s_log.warning("Invalid migrate payload: Empty Input. Validation Status: " + validations.getStatus().toString());
		return validations;

	}

	/**
	 * gets the list of actions from the string token
	 * @param action value of the action specified as input parameter
	 * @param vResult - Object to update user messages during validations
	 * @return List<String> list of action enum values sent as input parameter
	 */
	private List<String> getActions(String action, ValidationResult vResult)
	{
		// A null or empty action adds an ERROR message without setting FAILURE_FATAL and returns
		// null instead of a list.
		if (ConfigDataUtil.isNullOrEmpty(action))
		{
			ValidationUtil.addMessage("Migration Action parameter cannot be Null/Empty.", MessageType.ERROR, vResult);
			s_log.warning("Migration Action parameter cannot be Null/Empty. Validation Status: " + vResult.getStatus()
					.toString());
			return null;
		}

		List<String> actions = new ArrayList<>();
		if (action.contains("|"))
		{
			// split drops trailing empty tokens but keeps leading and inner ones.
			// "VALIDATE|MIGRATE" gives [VALIDATE, MIGRATE], "MIGRATE|" gives [MIGRATE], and
			// "|MIGRATE" gives ["", MIGRATE], whose empty token validateAction then rejects.
			String[] tokens = action.split("\\|");
			actions.addAll(Arrays.asList(tokens));
		}
		else
		{
			// Without a "|" the whole string is one token, so "MIGRATE" yields a one-element list.
			actions.add(action);
		}

		return actions;

	}

	/**
	 * 
	 * @param actions List of string tokens representing the different actions requested by user
	 * @param vResult - Object to update user messages during validations
	 */
	private void validateAction(List<String> actions, ValidationResult vResult)
	{

		// Tokens must match ACTION constant names exactly and case-sensitively, so "migrate" is
		// rejected.
		for (String a : actions)
		{
			s_log.fine("Validating if " + a + " is a valid action.");

			try
			{
				ACTION.valueOf(a);
			}
			catch (IllegalArgumentException iae)
			{
				ValidationUtil.addMessage("Invalid action requested: " + a + ". Valid values: " +
						CommonUtil.arrayToStringCSV(ACTION.values()), MessageType.ERROR, vResult);
				// FAILURE_FATAL is what makes validate stop after this stage, but the loop
				// continues, so every bad token still gets its own message.
				vResult.setStatus(Status.FAILURE_FATAL);
			}

			// For each token, this checks every ACTION constant against
			// MigrationFactoryConstants.getAction. For any constant it rejects, the exception text
			// is added as an ERROR without changing the status.
			ACTION[] actionValues = ACTION.values();
			for (ACTION value : actionValues)
			{
				try
				{
					MigrationFactoryConstants.getAction(value.toString());
				}
				catch (IllegalArgumentException iae)
				{
					ValidationUtil.addMessage(iae.getLocalizedMessage(), MessageType.ERROR, vResult);
				}
			}
		}
	}

	private void validateType(String type, ValidationResult vResult)
	{
		s_log.fine("Validating if " + type + " is a valid migration type.");

		// A null or empty type adds a message here and, because it matches no constant below, gets
		// the invalid-type message as well; neither path sets FAILURE_FATAL.
		if (ConfigDataUtil.isNullOrEmpty(type))
		{
			ValidationUtil.addMessage("Migration Type parameter cannot be Null/Empty.", MessageType.ERROR, vResult);

		}

		// Check for valid migration types
		boolean isValid = false;
		MIGRATION_TYPE[] typeValues = MIGRATION_TYPE.values();
		for (MIGRATION_TYPE value : typeValues)
		{
			// Compares against each MIGRATION_TYPE toString value exactly, including case.
			if (value.toString().equals(type))
			{
				isValid = true;
				break;
			}
		}

		if (!isValid)
		{
			ValidationUtil.addMessage("Invalid type requested: " + type +
					". Valid values: " + CommonUtil.arrayToStringCSV(MIGRATION_TYPE.values()),
					MessageType.ERROR, vResult);
		}
	}

	/**
	 * Checks each source's Data Pump export arguments: ENCRYPTION_PASSWORD must be present with a
	 * value, and COMPRESSION_ALGORITHM and LOGTIME are rejected below 12c. A missing argument map
	 * or a missing ENCRYPTION_PASSWORD returns from the whole method at that source, so later
	 * sources are not examined.
	 */
	private void validateLiftInputs(CloudMigrateInfo info, ValidationResult vResult)
	{
		List<LiftInfo> liftList = info.getSource();

		validateSourceDatabase(liftList, vResult);
		if (isErrorStatus(vResult))
		{
			return;
		}

		for (LiftInfo lift : liftList)
		{
			DatapumpOptionsInfo export = lift.getExport();
			// Validate that required argument is present
			if (export.getArgs() == null || export.getArgs().isEmpty())
			{
				s_log.severe("Args list empty!");
				ValidationUtil.addMessage("ENCRYPTION_PASSWORD is a required export argument.", MessageType.ERROR, vResult);
				return;
			}

			Map<String, String> tempArgs = export.getArgs();

			// Keys are upper-cased so "encryption_password" matches ENCRYPTION_PASSWORD. Two keys
			// that differ only in case, such as "logtime" and "LOGTIME", make Collectors.toMap
			// throw IllegalStateException, and a null value makes it throw NullPointerException;
			// neither is caught here or in validate.
			Map<String, String> args = tempArgs
					.entrySet()
					.stream()
					.collect(
							Collectors.toMap(entry -> entry.getKey().toUpperCase(),
									entry -> entry.getValue()));

			// Logs the argument count and the original key names at warning level; the argument
			// values are not logged.
			s_log.warning("Total arguments: " + args.size());

			for (String k : export.getArgs().keySet())
			{
				s_log.warning("Key: " + k);
			}

			if (ConfigDataUtil.isNullOrEmpty(args) ||
					!(args.containsKey("ENCRYPTION_PASSWORD") || args.containsKey("ENCRYPTION_PASSWORD".toLowerCase(Locale.US))))
			{
				ValidationUtil.addMessage("ENCRYPTION_PASSWORD is a required export argument.", MessageType.ERROR, vResult);
				return;
			}

			// Presence and content are checked separately. A key mapped to an empty string passes
			// the check above but gets this message, and the loop goes on to the version check.
			if (ConfigDataUtil.isNullOrEmpty(args.get("ENCRYPTION_PASSWORD")) && ConfigDataUtil.isNullOrEmpty(args.get("ENCRYPTION_PASSWORD"
					.toLowerCase(Locale.US))))
			{
				ValidationUtil.addMessage("ENCRYPTION_PASSWORD value cannot be empty.", MessageType.ERROR, vResult);
			}

			// The version is looked up once per source, by target name and type, through
			// TargetUtil.
			if (!TargetUtil.isDBVersion12cOrGreater(lift.getDatabaseInfo().getTargetName(), lift.getDatabaseInfo().getTargetType()))
			{
				if (args.containsKey("COMPRESSION_ALGORITHM") || args.containsKey("COMPRESSION_ALGORITHM".toLowerCase(Locale.US)))
				{
					ValidationUtil.addMessage("COMPRESSION_ALGORITHM is not supported for database versions less than 12c", ValidationResult.MessageType.ERROR, vResult);
				}

				if (args.containsKey("LOGTIME") || args.containsKey("LOGTIME".toLowerCase(Locale.US)))
				{
					ValidationUtil.addMessage("LOGTIME is not supported for database versions less than 12c", ValidationResult.MessageType.ERROR, vResult);
				}
			}
		}

	}

	/**
	 * checks whether target name and type are not null. Does not check whether target is included in list of
	 * targets onboarded for migration 
	 * @param sources list of source DBs
	 * @param vResult - Object to update user messages during validations
	 */
	private void validateSourceDatabase(List<LiftInfo> sources, ValidationResult vResult)
	{
		// Only adds ERROR messages and never sets FAILURE_FATAL; a null or empty list is reported
		// once before returning.
		if (ConfigDataUtil.isNullOrEmpty(sources))
		{
			ValidationUtil.addMessage("Source details are mandatory.", MessageType.ERROR, vResult);
			return;
		}

		for (LiftInfo lift : sources)
		{
			DatabaseInfo dbInfo = lift.getDatabaseInfo();
			try
			{
				// Host resolution is tried only when both name and type are present, so a source
				// missing either one gets only the mandatory-field messages.
				boolean checkHostTarget = true;
				String srcDbTarget = dbInfo.getTargetName();
				if (ConfigDataUtil.isNullOrEmpty(srcDbTarget))
				{
					checkHostTarget = false;
					ValidationUtil.addMessage("Database Target name is mandatory: targetName is missing.", MessageType.ERROR, vResult);
				}
				String srcDbType = dbInfo.getTargetType();
				if (ConfigDataUtil.isNullOrEmpty(srcDbType))
				{
					checkHostTarget = false;
					ValidationUtil.addMessage("Database Target type is mandatory: targetType is missing.", MessageType.ERROR, vResult);
				}

				if (checkHostTarget)
				{
					DBTarget dbt = new DBTarget(srcDbTarget, srcDbType);
					// An empty host name is turned into a SQLException so it shares the catch
					// below with repository errors, giving one message per unresolved source.
					String hostTarget = dbt.getAbsoluteHostNamefromRepos();
					if (!ConfigDataUtil.isNullOrEmpty(hostTarget))
						;
					else
					{
						throw new SQLException("Unable to resolve host for " + srcDbTarget);
					}
				}
			}
			catch (SQLException sqle)
			{
				ValidationUtil.addMessage("Error resolving host target for database: " + dbInfo.getTargetName() + "(" + dbInfo.getTargetType() + ")",
						MessageType.ERROR, vResult);
			}
		}

	}

	/**
	 * Runs the source checks again, then requires a storage section. Its type, which defaults to
	 * the object store value when absent, must be a STORAGE_TYPE constant, and its object store
	 * settings must have a base URL and a bucket name.
	 */
	private void validateDataUpload(CloudMigrateInfo info, ValidationResult vResult)
	{
		List<LiftInfo> liftList = info.getSource();
		
		validateSourceDatabase(liftList, vResult);
		if (isErrorStatus(vResult))
		{
			return;
		}

		DataTransferInfo storage = info.getStorage();
		if (ConfigDataUtil.isNullOrEmpty(storage))
		{
			ValidationUtil.addMessage("Storage details are mandatory.", MessageType.ERROR, vResult);
			return;
		}

		String storageType = storage.getType();
		if (ConfigDataUtil.isNullOrEmpty(storageType))
		{
			storageType = STORAGE_TYPE.OBJECTSTORE.toString();
		}
		if(!isValidStorageType(storageType))
		{
			ValidationUtil.addMessage("Invalid storage type: " + storageType + ". Valid values: " +
					CommonUtil.arrayToStringCSV(STORAGE_TYPE.values()), MessageType.ERROR, vResult);
			return;
		}

		// Both object store fields are checked independently, so a request missing both gets two
		// messages.
		if (ConfigDataUtil.isNullOrEmpty(storage.getObjectstore().getBaseUrl()))
		{
			ValidationUtil.addMessage("Value for baseUrl is mandatory for object store.", MessageType.ERROR, vResult);
		}
		if (ConfigDataUtil.isNullOrEmpty(storage.getObjectstore().getBucketName()))
		{
			ValidationUtil.addMessage("Value for bucketName is mandatory for object store.", MessageType.ERROR, vResult);
		}
		
		
	}
	
	/**
	 * Runs against live databases: the source user's default tablespace must be ONLINE, and the
	 * source time zone file version must not be higher than the destination's. Any exception,
	 * including a failed connection or an empty source or destination list, is logged and reported
	 * as one ERROR and skips the checks after it. The finally block closes the connections either
	 * way.
	 */
	private void commonValidations(CloudMigrateInfo info, ValidationResult vResult)
	{

		Connection sourceDBConn = null;
		Connection destDBConn = null;
		try
		{
			sourceDBConn = getSourceDBConnection(info);
			String srcDbUser = getSourceDbCredUser(info);
			boolean isUserTbspOpen = isUserTablespaceOpen(sourceDBConn, srcDbUser);
			if (!isUserTbspOpen)
			{
				ValidationUtil.addMessage("Tablespace of user schema is offline. "
						+ "Migration of database requires the tablespace of user"
						+ " performing migration to be ONLINE.", MessageType.ERROR, vResult);
			}

			destDBConn = getDestDBConnection(info);
			int sourceTZVersion = getTZVersion(sourceDBConn);
			int destTZVersion = getTZVersion(destDBConn);

			// Equal versions pass. For example, source 32 with destination 31 is reported, while
			// source 31 with destination 32 is not.
			if (sourceTZVersion > destTZVersion)
			{
				ValidationUtil.addMessage("Source database time zone version is " + sourceTZVersion + ". Destination"
						+ " database time zone version is " + destTZVersion + ". "
						+ "Source database time zone version cannot be higher than destination database time zone version.", MessageType.ERROR, vResult);
			}

		}
		catch (Exception e)
		{
			s_log.severe("Exception Ocurred while comparing TZ versions: " + e);
			ValidationUtil.addMessage("Unable to complete database checks: " + e.getLocalizedMessage(), MessageType.ERROR, vResult);
		}
		finally
		{
			JDBCUtil.close(sourceDBConn);
			JDBCUtil.close(destDBConn);
		}

	}

	/**
	 * Reads the VERSION value from V$TIMEZONE_FILE, using the first row if there are several, and
	 * returns 0 when no row comes back. A destination returning 0 therefore causes any positive
	 * source version to be reported.
	 */
	private int getTZVersion(Connection conn) throws SQLException
	{
		OraclePreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = "SELECT VERSION " + " FROM V$TIMEZONE_FILE";
		int tzVersion = 0;

		try
		{
			pStmt = (OraclePreparedStatement) conn.prepareStatement(query);
			rs = pStmt.executeQuery();

			if (rs != null && rs.next())
			{
				tzVersion = rs.getInt(1);
			}
		}
		catch (SQLException e)
		{
			s_log.severe("SQL Exception Ocurred " + e);
			// Rethrown after logging so commonValidations reports it; the statement and result set
			// are closed in either case.
			throw e;
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return tzVersion;
	}

	/**
	 * Looks up the user's default tablespace status, matching the user name by upper-casing the
	 * bound value in SQL. With several rows only the last status counts, and no row leaves it
	 * null. That null, or any status other than ONLINE (case ignored), returns false, and a
	 * SQLException is logged and also returns false.
	 */
	private boolean isUserTablespaceOpen(Connection dbConn, String user) throws Exception
	{
		String sql = "SELECT t.status FROM dba_users u,"
				+ " dba_tablespaces t WHERE u.default_tablespace = t.tablespace_name "
				+ "AND u.username = upper(?)";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String tbspStatus = null;

		try
		{
			stmt = dbConn.prepareStatement(sql);
			stmt.setString(1, user);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				tbspStatus = rs.getString(1);
			}
			if (!"ONLINE".equalsIgnoreCase(tbspStatus))
			{
				return false;
			}
		}
		catch (SQLException e)
		{
			s_log.severe("Error occurred while checking for user tablespace status.", e);
			return false;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return true;
	}

	private Connection getDestDBConnection(CloudMigrateInfo info) throws Exception
	{
		String[] targetAndCred = getDestTargetAndCredDetails(info);
		return getDBConnection(targetAndCred);

	}

	/**
	 * Returns the values in the order getDBConnection expects: target name, target type,
	 * credential name.
	 */
	private String[] getDestTargetAndCredDetails(CloudMigrateInfo info)
	{

		List<ShiftInfo> shiftList = info.getDestination();
		// Only the first destination is used. An empty list throws IndexOutOfBoundsException,
		// which commonValidations catches, logs and reports as an error.
		DatabaseInfo dbInfo = shiftList.get(0).getDatabaseInfo();

		String srcDbTarget = dbInfo.getTargetName();
		String srcDbType = dbInfo.getTargetType();
		return new String[]
		{ srcDbTarget, srcDbType, dbInfo.getDbCredName() };
	}

	private Connection getSourceDBConnection(CloudMigrateInfo info) throws Exception
	{

		String[] targetAndCred = getSourceTargetAndCredDetails(info);
		return getDBConnection(targetAndCred);

	}

	/**
	 * Expects the array as target name, type and credential name, and resolves the credential from
	 * the "DBCredsNormal" set before connecting.
	 */
	private Connection getDBConnection(String[] targetAndCred) throws Exception
	{
		Connection conn = null;
		String srcDbTarget = targetAndCred[0];
		String srcDbType = targetAndCred[1];

		EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(targetAndCred[2], srcDbTarget, srcDbType, "DBCredsNormal");
		conn = createConnection(srcDbTarget, srcDbType, dbCredRef);

		return conn;
	}

	/**
	 * The two autonomous cloud target types connect directly by target name and type. Every other
	 * type first gets a connect descriptor through a repository connection.
	 * InvalidArgumentException is rethrown as a TargetException with NO_SUCH_TARGET, while SQL and
	 * credential exceptions pass through unchanged.
	 */
	public Connection createConnection(String targetName, String targetType, EMCredentialReference dbCredRef) throws SQLException,
			TargetException, EMCredentialException
	{

		Connection connection = null;
		try
		{
			if ("oracle_cloud_atp".equals(targetType) || "oracle_cloud_adw".equals(targetType))
			{
				connection = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential());
			}
			else
			{
				connection = DBConnectionUtil.getConnection(DBConnectionUtil.getConnectDescriptor(targetName, targetType, DBConnectionUtil
						.getReposConnection()), dbCredRef.getCredential(), false);
			}

			return connection;

		}
		catch (InvalidArgumentException IAE)
		{
			s_log.severe("InvalidArgumentException occrred when creating connection to database:" + IAE.getMessage());
			throw new TargetException(TargetException.NO_SUCH_TARGET, IAE.getMessage(), IAE);
		}
	}

	/**
	 * Uses only the first source, in the same name, type, credential-name order as the
	 * destination. An empty list throws IndexOutOfBoundsException, which commonValidations
	 * reports.
	 */
	private String[] getSourceTargetAndCredDetails(CloudMigrateInfo info)
	{
		List<LiftInfo> liftList = info.getSource();
		DatabaseInfo dbInfo = liftList.get(0).getDatabaseInfo();

		String srcDbTarget = dbInfo.getTargetName();
		String srcDbType = dbInfo.getTargetType();
		return new String[]
		{ srcDbTarget, srcDbType, dbInfo.getDbCredName() };
	}

	/**
	 * Takes the user name from the first source's "DBCredsNormal" credential; this is the name
	 * that is bound into the tablespace query.
	 */
	private String getSourceDbCredUser(CloudMigrateInfo info) throws Exception
	{
		List<LiftInfo> liftList = info.getSource();
		DatabaseInfo dbInfo = liftList.get(0).getDatabaseInfo();
		String credName = dbInfo.getDbCredName();
		String targetName = dbInfo.getTargetName();
		String targetType = dbInfo.getTargetType();
		return ConfigUtil.getDBUsername(ConfigDataUtil.getCredentialReference(credName, targetName, targetType, "DBCredsNormal"));
	}

	/**
	 * Exact, case-sensitive match against each STORAGE_TYPE toString value. validateDataUpload
	 * supplies the default type before calling this, so that path never passes null.
	 */
	private boolean isValidStorageType(String storageType)
	{
		STORAGE_TYPE[] storageValues = STORAGE_TYPE.values();
		for (STORAGE_TYPE value : storageValues)
		{
			if (value.toString().equals(storageType))
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * True only when the status text equals FAILURE_FATAL, ignoring case; a null result or a null
	 * status counts as no error.
	 */
	private boolean isErrorStatus(ValidationResult vResult)
	{
		if ((vResult != null) && (vResult.getStatus() != null) &&
				ValidationResult.Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString()))
		{
			return true;
		}
		return false;
	}
}
