/*
 * Validates the SQL Performance Analyzer (SPA) part of a cloud migration payload for VALIDATE and
 * MIGRATE actions. validate splits the action string and decides whether SPA is requested. It then
 * runs three stages in order (payload checks, source database checks, destination database checks)
 * and stops after any stage that leaves the result at FAILURE_FATAL. commonValidations fills the
 * instance fields sourceDbUser, stsName, stsOwner, schemas and isStsOwnerAndSourceDBUserSame, and
 * the two database stages read them, so it must run first. Each database stage opens a connection
 * from the first source or destination entry's named credential and closes it in finally.
 */
package oracle.sysman.db.migration.model.spa.validators;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.migration.model.spa.util.STSHandler;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.clouddb.LiftInfo;
import oracle.sysman.emo.db.migration.clouddb.ShiftInfo;
import oracle.sysman.emo.db.migration.clouddb.SpaInfo;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationUtil;

public class SpaInputPayloadValidator implements Validator<ValidationResult, ValidationContext> {

	/** The constant, Logger Instance */
	private static final Logger			s_log					= Logger.getLogger(SpaInputPayloadValidator.class);

	/**
	 * Accepted compareMetric values. Input is upper-cased before the lookup, so "cpu_time" passes
	 * and "CPU" fails.
	 */
	private static final List<String>	COMPARE_METRICS			= Arrays.asList("ELAPSED_TIME", "PARSE_TIME", "CPU_TIME", "USER_IO_TIME", "BUFFER_GETS", "DISK_READS", "DIRECT_WRITES", "OPTIMIZER_COST",
																		"IO_INTERCONNECT_BYTES");

	/** Whether the STS owner is the same user as the source database user. */
	private boolean						isStsOwnerAndSourceDBUserSame	= true;

	/**
	 * String variable to hold the name of STS Owner.
	 */
	private String						stsOwner						= "";

	/**
	 * String variable to hold the name of STS.
	 */
	private String						stsName							= "";

	/**
	 * User name read from the source named credential in commonValidations. It is compared
	 * case-insensitively with stsOwner to choose between plain and ANY privileges.
	 */
	private String						sourceDbUser					= "";

	/**
	 * Trimmed, upper-cased entries of the SCHEMAS export argument. They filter both the AWR SQL
	 * count and the STS count query. An empty list means no schema filter and no owner-membership
	 * check.
	 */
	private List<String>				schemas							= new ArrayList<String>();

	/**
	 * Set to true only by isSpaEnabled. Nothing in this class sets it back to false.
	 */
	boolean								useSpa							= false;

	/**
	 * Returns the accumulated result, or returns early when the action is missing or a stage ends
	 * at FATAL status. Any exception, including an unknown action token, is logged and rethrown.
	 */
	@Override
	public ValidationResult validate(ValidationContext context) throws Exception {
		ValidationResult validations = new ValidationResult();
		try {
			CloudMigrateInfo info = (CloudMigrateInfo) context.get("payload");
			String action = info.getAction();
			// there are chances for action to be null or emtpy String
			List<String> actions = getActions(action, validations);

			// Runs before the null-actions return, so the payload's options gain "SPA" even when
			// the action parameter is missing.
			isSpaEnabled(info);
			if (actions == null) {
				return validations;
			}
			for (String a : actions) {
				// valueOf needs each token to match an ACTION constant exactly. Tokens are not
				// trimmed, so "VALIDATE| MIGRATE" throws IllegalArgumentException. That exception
				// reaches the catch below and is rethrown.
				switch (MigrationFactoryConstants.ACTION.valueOf(a)) {
					case VALIDATE:
					case MIGRATE:
						if (useSpa) {
							commonValidations(info, validations);
							// Stops only when the result's status reads FAILURE_FATAL; any other
							// status lets the next stage run.
							if (isErrorStatus(validations)) {
								return validations; // Validation Failed, further validation
													// not needed.
							}

							sourceValidations(info, validations);
							if (isErrorStatus(validations)) {
								return validations; // Validation Failed, further validation
													// not needed.
							}
							destinationValidations(info, validations);
						}
						break;
					default:
						break;
				}
			}
			return validations;

		} catch (Exception e) {
			s_log.severe("Unable to validate SPA Inputs.", e);
			throw e;
		}

	}

	/**
	 * SPA is on when analyzePerformance.useSPA is true or options holds "SPA" in any case (&&
	 * binds tighter than ||). The payload is then changed so that options exists and contains
	 * "SPA". For example, useSPA true with null options leaves options as ["SPA"], while ["spa"]
	 * stays unchanged.
	 */
	private void isSpaEnabled(final CloudMigrateInfo info) {
		List<String> options = info.getOptions();
		if (info.getAnalyzePerformance() != null && info.getAnalyzePerformance().isUseSPA() || (options != null && containsIgnoreCase(options, "SPA"))) {
			useSpa = true;
			if (options == null) {
				info.setOptions(new ArrayList<String>());
			}
			if (!containsIgnoreCase(info.getOptions(), "SPA")) {
				info.getOptions().add("SPA");
			}
		}

	}

	/**
	 * Each check returns at its first error, so at most one message is added per call. On success,
	 * the STS name, owner and schemas stored in fields become the inputs to the source and
	 * destination checks.
	 */
	public void commonValidations(CloudMigrateInfo info, ValidationResult vResult) throws Exception {
		if (useSpa) {
			SpaInfo spaInfo = info.getAnalyzePerformance();
			if (spaInfo == null) {
				ValidationUtil.addMessage("SPA values are not provided. Specify values in analyzePerformance:{}", ValidationResult.MessageType.ERROR, vResult);
				return;
			} else {
				spaInfo.setUseSPA(true); // Just in case someone uses
											// analyzePerformance to indicate to
											// use SPA
			}
			/* Check if SPA has enough details to proceed */
			if (spaInfo.isCreateSTS()) {
				// Zero passes here; checkSTSNotEmpty later replaces it with 7 days.
				int baseLineDuration = spaInfo.getBaselineDurationDays();
				if (baseLineDuration < 0) {
					ValidationUtil.addMessage("baselineDurationDays has negative value, specify a valid value.", ValidationResult.MessageType.ERROR, vResult);
					return;
				}
			} else if (spaInfo.isUsePreferredSTS()) {
				String stsName = spaInfo.getStsName();
				if (!ConfigDataUtil.isNullOrEmpty(stsName)) {
					ValidationUtil.addMessage("If usePreferredSTS is set to true, stsName is not valid option.", ValidationResult.MessageType.ERROR, vResult);
					return;
				}
			} else {
				String stsName = spaInfo.getStsName();
				if (ConfigDataUtil.isNullOrEmpty(stsName)) {
					ValidationUtil.addMessage("Custom STS Name is not provided. Specify an existing STS name or set createSTS to true", ValidationResult.MessageType.ERROR, vResult);
					return;
				}
			}

			String metric = spaInfo.getCompareMetric();
			if (!ConfigDataUtil.isNullOrEmpty(metric) && !COMPARE_METRICS.contains(metric.toUpperCase())) {
				ValidationUtil.addMessage("SPA compareMetric value is invalid.", ValidationResult.MessageType.ERROR, vResult);
				return;
			}

			// Assumes at least one source entry with export settings; a null argument map is
			// handled below.
			Map<String, String> exportArgs = info.getSource().get(0).getExport().getArgs();

			// Resolved before the STS owner because a custom or created STS with no stsOwner falls
			// back to this user.
			this.sourceDbUser = getdbUserFromCred(getSourceTargetAndCredDetails(info));
			if (spaInfo.isUsePreferredSTS()) {
				// Index 0 is the name and index 1 is the owner; both are empty strings when no
				// quick-check settings exist for the source target.
				String[] sts = fetchPreferredSTS(info);
				this.stsName = sts[0];
				this.stsOwner = sts[1];
				if (ConfigDataUtil.isNullOrEmpty(stsName) || ConfigDataUtil.isNullOrEmpty(stsOwner)) {
					ValidationUtil.addMessage("Preferred STS is not set in SQL Performance Analyzer Quick Check Setup.", ValidationResult.MessageType.ERROR, vResult);
					return;
				}
			} else {
				// With createSTS, stsName is left at its current value, "" on a new instance,
				// because the handler builds the set later.
				this.stsOwner = spaInfo.getStsOwner();
				if (ConfigDataUtil.isNullOrEmpty(stsOwner)) {
					this.stsOwner = this.sourceDbUser;
				}
				if (!spaInfo.isCreateSTS()) {
					this.stsName = spaInfo.getStsName();
				}

			}

			if (exportArgs != null) {
				for (Map.Entry<String, String> entry : exportArgs.entrySet()) {
					// The key is matched case-insensitively, so "schemas" and "SCHEMAS" both
					// contribute entries.
					if (entry.getKey().equalsIgnoreCase("SCHEMAS")) {
						String schemasStr = entry.getValue();
						if (schemasStr != null && !schemasStr.trim().isEmpty()) {
							// Entries are trimmed and upper-cased here, so "HR, SCOTT" stores
							// "SCOTT", as the query binds it, and containsIgnoreCase finds it.
							String[] schemasArray = schemasStr.split(",");
							for (String sch : schemasArray) {
								schemas.add(sch.trim().toUpperCase());
							}
						}
					}
				}

			}

			// When schemas are given, the STS owner must be one of them. For example, SCHEMAS
			// "HR,SCOTT" with owner "system" fails, owner "scott" passes, and an empty list skips
			// this check.
			if (schemas != null && !schemas.isEmpty() && (!containsIgnoreCase(schemas, stsOwner))) {
				if (spaInfo.isUsePreferredSTS()) {
					ValidationUtil.addMessage("Sql tuning set owner is not part of SCHEMAS export argument.", ValidationResult.MessageType.ERROR, vResult);
				} else {
					if (spaInfo.isCreateSTS()) {
						ValidationUtil.addMessage("When option 'Create New Sql Tuning Set(STS) from AWR' is selected, database user doing export operation must be part of SCHEMAS export argument.",
								ValidationResult.MessageType.ERROR, vResult);
					} else {
						ValidationUtil.addMessage("Sql tuning set owner is not part of SCHEMAS export argument.", ValidationResult.MessageType.ERROR, vResult);
					}
				}

				return;
			}

			/*
			 * A different STS owner than the source database user requires the
			 * "ANY" privileges on the source database.
			 */

			if (!this.sourceDbUser.equalsIgnoreCase(this.stsOwner)) {
				isStsOwnerAndSourceDBUserSame = false;
			}

		}

	}

	/**
	 * Validations to be done in Source(Export DB)
	 * 
	 * @param info
	 * @param vResult
	 * @throws Exception
	 */
	private void sourceValidations(CloudMigrateInfo info, ValidationResult vResult) throws Exception {

		// Closed in finally, so every early return below still releases the connection.
		Connection sourceDBConn = null;
		try {
			sourceDBConn = getSourceDBConnection(info);
			// AWR must be enabled only when a new STS is to be built from it.
			if (info.getAnalyzePerformance().isCreateSTS()) {
				checkForAWR(sourceDBConn, vResult);
			}
			if (isErrorStatus(vResult)) {
				return;
			}

			boolean isStsOwnerAndSourceDbUserSame = isStsOwnerAndSourceDBUserSame;
			boolean isSourceDb = true;

			// The last argument adds the AWR-related privileges only when an STS will be created
			// from AWR.
			checkPrivs(sourceDBConn, vResult, isStsOwnerAndSourceDbUserSame, isSourceDb, info.getAnalyzePerformance().isCreateSTS());
			if (isErrorStatus(vResult)) {
				return;
			}
			// Runs only after privileges pass, since reading or building the STS needs them.
			checkSTSNotEmpty(info, sourceDBConn, vResult);
		} finally {
			JDBCUtil.close(sourceDBConn);
		}

	}

	/**
	 * When createSTS is set, counts AWR SQL in the baseline window. Otherwise counts the
	 * statements of the named STS, optionally filtered by schema. A count of zero or less adds an
	 * error either way, with wording that depends on whether a schema filter applied.
	 */
	private void checkSTSNotEmpty(CloudMigrateInfo info, Connection sourceDBConn, ValidationResult vResult) throws Exception {

		SpaInfo spaInfo = info.getAnalyzePerformance();
		String[] targetAndCred = getSourceTargetAndCredDetails(info);

		List<String> messages = new ArrayList<String>();

		if (spaInfo.isCreateSTS()) {
			TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetAndCred[0], targetAndCred[1]);
			// The current time in milliseconds is passed to STSHandler as a unique string.
			String uniqueStr = System.currentTimeMillis() + "";
			STSHandler stsHandler = new STSHandler(sourceDBConn, messages, uniqueStr, targetInstance);
			// Example: baselineDurationDays 0 gives 7; 3 gives 3.
			int baseLineDurationDays = spaInfo.getBaselineDurationDays() == 0 ? 7 : spaInfo.getBaselineDurationDays();
			int sqlCount = stsHandler.getAWRSqlCount(baseLineDurationDays, schemas);

			if (sqlCount <= 0) {
				if (!schemas.isEmpty()) {
					ValidationUtil.addMessage("There are no SQLs in Automatic Workload Repository(AWR) in selected time window to generate SQL tuning set."
							+ " Only SQLs whose parsing schema name is part of SCHEMAS export argument are considered to generate SQL tuning set.", ValidationResult.MessageType.ERROR, vResult);
				} else {
					ValidationUtil.addMessage("There are no SQLs in Automatic Workload Repository(AWR) in selected time window to generate SQL tuning set.", ValidationResult.MessageType.ERROR, vResult);
				}
				return;
			}

		} else {
			OraclePreparedStatement pStmt = null;
			ResultSet rs = null;
			// Builds one placeholder per schema. For example, [HR, SCOTT] gives " where
			// upper(parsing_schema_name) in (?,?)", with substring dropping the trailing comma. An
			// empty list leaves the query unfiltered.
			String filter = "";
			if (schemas != null && schemas.size() > 0) {
				filter = " where  upper(parsing_schema_name) in (";
				for (String sch : schemas) {
					filter = filter + "?,";
				}
				filter = filter.substring(0, filter.length() - 1);
				filter = filter + ")";
			}
			String query = "select count(1) from TABLE(DBMS_SQLTUNE.SELECT_SQLSET(sqlset_name => ?, sqlset_owner => ?)) " + filter;
			int sqlCount = 0;
			try {

				pStmt = (OraclePreparedStatement) sourceDBConn.prepareStatement(query);
				pStmt.setString(1, stsName);
				pStmt.setString(2, stsOwner);
				// Schema filter values follow the two STS parameters
				int paramIndex = 3;
				for (String sch : schemas) {
					// Entries are already trimmed and upper-cased, so this re-normalising does not
					// change them. Their bind order matches the placeholder order.
					pStmt.setString(paramIndex++, sch.trim().toUpperCase());
				}
				rs = pStmt.executeQuery();
				if (rs != null) {
					// count(1) yields a single row, so the loop keeps that one value.
					while (rs.next()) {
						sqlCount = rs.getInt(1);
					}
				}

			} catch (SQLException e) {
				s_log.severe("SQL Exception Ocurred " + e);
				// Only Oracle errors 13754 and 13751 become validation messages; any other
				// SQLException is rethrown to validate.
				if (e.getErrorCode() == 13754) {
					ValidationUtil.addMessage("Given SQL tuning set does not exist for user " + stsOwner, ValidationResult.MessageType.ERROR, vResult);
				} else if (e.getErrorCode() == 13751) {
					ValidationUtil.addMessage("Given SQL tuning set does not exist for user " + stsOwner + " or user " + sourceDbUser + " does not have permission to access the SQL tuning set.",
							ValidationResult.MessageType.ERROR, vResult);
				} else {
					throw e;
				}

			} finally {
				JDBCUtil.close(pStmt, rs);
			}
			// After a mapped SQL error, sqlCount is still 0, so returning here avoids a second,
			// misleading "no SQLs" message.
			if (isErrorStatus(vResult)) {
				return;
			}

			if (sqlCount <= 0) {
				if (!schemas.isEmpty()) {
					ValidationUtil.addMessage("Given SQL tuning set do not have SQLs that belong to schemas in SCHEMAS export argument.", ValidationResult.MessageType.ERROR, vResult);
				} else {
					ValidationUtil.addMessage("Given SQL tuning set do not have any SQLs.", ValidationResult.MessageType.ERROR, vResult);
				}
				return;
			}

		}
	}

	/**
	 * Validations to be done in destination(Import DB)
	 * 
	 * @param info
	 * @param vResult
	 * @throws Exception
	 */
	private void destinationValidations(CloudMigrateInfo info, ValidationResult vResult) throws Exception {
		// The destination needs only the owner-based privileges: isSource is false and isCreateSTS
		// is false, so no AWR, session or tablespace privileges are asked for.
		Connection destDBConn = null;
		try {
			destDBConn = getDestDBConnection(info);
			boolean isStsOwnerAndDestDBUserSame = destDBUserStsOwnerSame(info);

			boolean isSourceDb = false;
			checkPrivs(destDBConn, vResult, isStsOwnerAndDestDBUserSame, isSourceDb, false);
		} finally {
			JDBCUtil.close(destDBConn);
		}

	}

	/**
	 * Compares the destination credential's user with the stsOwner resolved by commonValidations;
	 * false means the ANY variants are required.
	 */
	private boolean destDBUserStsOwnerSame(CloudMigrateInfo info) throws Exception {
		boolean isStsOwnerAndDestDBUserSame = true;
		String dbUser = getdbUserFromCred(getDestTargetAndCredDetails(info));

		if (!dbUser.equalsIgnoreCase(stsOwner)) {
			isStsOwnerAndDestDBUserSame = false;
		}
		return isStsOwnerAndDestDBUserSame;
	}

	/**
	 * Returns {target name, target type, credential name} from the first source entry.
	 * getDBConnection and getdbUserFromCred read these positions.
	 */
	private String[] getSourceTargetAndCredDetails(CloudMigrateInfo info) {
		List<LiftInfo> liftList = info.getSource();
		DatabaseInfo dbInfo = liftList.get(0).getDatabaseInfo();
		String srcDbTarget = dbInfo.getTargetName();
		String srcDbType = dbInfo.getTargetType();
		return new String[] { srcDbTarget, srcDbType, dbInfo.getDbCredName() };
	}

	/**
	 * Same layout as the source version, taken from the first destination entry.
	 */
	private String[] getDestTargetAndCredDetails(CloudMigrateInfo info) {
		List<ShiftInfo> shiftList = info.getDestination();

		DatabaseInfo dbInfo = shiftList.get(0).getDatabaseInfo();

		String srcDbTarget = dbInfo.getTargetName();
		String srcDbType = dbInfo.getTargetType();
		return new String[] { srcDbTarget, srcDbType, dbInfo.getDbCredName() };
	}

	private Connection getSourceDBConnection(CloudMigrateInfo info) throws Exception {
		String targetAndCred[] = getSourceTargetAndCredDetails(info);
		return getDBConnection(targetAndCred);

	}

	private Connection getDestDBConnection(CloudMigrateInfo info) throws Exception {
		String targetAndCred[] = getDestTargetAndCredDetails(info);
		return getDBConnection(targetAndCred);
	}

	/**
	 * The credential name is resolved against the "DBCredsNormal" credential set for the target.
	 * The caller owns the returned connection and must close it.
	 */
	private Connection getDBConnection(String[] targetAndCred) throws Exception {
		Connection conn = null;

		String srcDbTarget = targetAndCred[0];
		String srcDbType = targetAndCred[1];

		EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(targetAndCred[2], srcDbTarget, srcDbType, "DBCredsNormal");

		RemoteDatabaseConnection rconn = ExportDataFactory.instance().getRemoteDatabaseConnection(srcDbTarget, srcDbType, dbCredRef);
		conn = rconn.createConnection();

		return conn;

	}

	/**
	 * Check if AWR is enabled on database.
	 * 
	 * @param conn
	 *            - db connection
	 * @param vResult
	 *            - Message will be populated only if AWR is not enabled.
	 * @throws SQLException
	 */

	private void checkForAWR(Connection conn, ValidationResult vResult) throws SQLException {
		// statistics_level TYPICAL or ALL counts as AWR enabled; any other value, or no row, adds
		// the error. A SQLException is logged and rethrown rather than turned into a message.
		boolean awrEnabled = false;
		OraclePreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = "select VALUE from v$parameter where name = 'statistics_level' ";
		try {
			pStmt = (OraclePreparedStatement) conn.prepareStatement(query);
			rs = pStmt.executeQuery();
			if (rs != null && rs.next()) {
				String value = rs.getString(1);
				if (value.equalsIgnoreCase("TYPICAL") || value.equalsIgnoreCase("ALL")) {
					awrEnabled = true;
				}
			}
		} catch (SQLException e) {
			s_log.severe("SQL Exception Ocurred " + e);
			throw e;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		if (!awrEnabled) {
			ValidationUtil.addMessage("AWR is not enabled, Sql tuning set cannot be created.", ValidationResult.MessageType.ERROR, vResult);
			return;
		}

	}

	/**
	 *
	 * Builds required privilege list
	 * 
	 * @param conn
	 * @param vResult
	 * @param stsOwnerDBUserSame
	 *            - identifies sts owner and db user are same
	 * @param isSource
	 *            - identifies destination or source db
	 * @throws SQLException
	 */
	private void checkPrivs(Connection conn, ValidationResult vResult, boolean stsOwnerDBUserSame, boolean isSource, boolean isCreateSTS) throws SQLException {

		// Example: a source check with the same owner and createSTS needs six privileges:
		// ADMINISTER SQL TUNING SET, CREATE TABLE, CREATE SESSION, UNLIMITED TABLESPACE, EXECUTE
		// ON DBMS_WORKLOAD_REPOSITORY and SELECT ANY DICTIONARY. A destination check with a
		// different owner needs only the three ANY privileges.
		List<String> requiredPrivs = new ArrayList<>();

		if (stsOwnerDBUserSame) {
			requiredPrivs.add("ADMINISTER SQL TUNING SET");
			requiredPrivs.add("CREATE TABLE");
		} else {
			requiredPrivs.add("ADMINISTER ANY SQL TUNING SET");
			requiredPrivs.add("CREATE ANY TABLE");
			requiredPrivs.add("INSERT ANY TABLE");
		}

		if (isSource) {
			requiredPrivs.add("CREATE SESSION");
			requiredPrivs.add("UNLIMITED TABLESPACE");
			if (isCreateSTS) {
				requiredPrivs.add("EXECUTE ON DBMS_WORKLOAD_REPOSITORY");
				requiredPrivs.add("SELECT ANY DICTIONARY");
			}
		}

		List<String> missingPrivs = UserPrivilegesUtil.getMissingPrivileges(requiredPrivs, conn);
		// A null result is treated as nothing missing. Otherwise all missing privileges are joined
		// with commas into a single error, prefixed "Source" or "Destination".
		if ((missingPrivs != null && !missingPrivs.isEmpty())) {
			String db = "Source";
			if (!isSource) {
				db = "Destination";
			}
			ValidationUtil.addMessage(db + " database user do not have privilege(s): " + String.join(",", missingPrivs)
					+ ". These privilege(s) are required for analyzing performance using SPA.", ValidationResult.MessageType.ERROR, vResult);
			return;
		}

	}

	/**
	 * "VALIDATE|MIGRATE" gives [VALIDATE, MIGRATE], and a string without "|" gives a single-entry
	 * list. Null or empty adds an error and returns null, which makes validate return at once.
	 */
	private List<String> getActions(String action, ValidationResult vResult) {
		if (ConfigDataUtil.isNullOrEmpty(action)) {
			ValidationUtil.addMessage("Migration Action parameter cannot be Null/Empty.", ValidationResult.MessageType.ERROR, vResult);
			s_log.warning("Migration Action parameter cannot be Null/Empty. Validation Status: " + vResult.getStatus().toString());
			return null;
		}

		List<String> actions = new ArrayList<>();
		if (action.contains("|")) {
			String[] tokens = action.split("\\|");
			actions.addAll(Arrays.asList(tokens));
		} else {
			actions.add(action);
		}
		return actions;
	}

	/**
	 * Get the db user from cred details
	 * 
	 * @param targetAndCred
	 * @return database user
	 * 
	 * @throws Exception
	 */
	private String getdbUserFromCred(String[] targetAndCred) throws Exception {

		// Reads the "DBUserName" entry of the credential's detail map; the result is null if that
		// entry is absent.
		String targetName = targetAndCred[0];
		String targetType = targetAndCred[1];
		EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(targetAndCred[2], targetName, targetType, "DBCredsNormal");
		ExportDatabaseCredentials creds = ExportDataFactory.instance().getExportDatabaseCredentials(targetName, targetType);
		Map<String, String> credMap = creds.getDatabaseCredentialDetails(dbCredRef);
		return credMap.get("DBUserName");
	}

	/**
	 * Reads the preferred STS from the SPA quick-check settings stored for the source target,
	 * using the execution context's repository connection.
	 */
	private String[] fetchPreferredSTS(final CloudMigrateInfo info) throws Exception {
		String targetAndCred[] = getSourceTargetAndCredDetails(info);
		String targetName = targetAndCred[0];
		String targetType = targetAndCred[1];

		Connection repoConn = EMExecutionContext.getExecutionContext().getConnection();
		s_log.info("Fetching preferred STS from Quick Spa setup");

		OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
		if (settings == null) {
			return new String[] { "", "" };
		}
		s_log.info("Preferred STS name is " + settings.getStsName() + ", Owner is " + settings.getStsOwner());
		return new String[] { settings.getStsName(), settings.getStsOwner() };
	}

	/**
	 * Case-insensitive membership test; a null soughtFor never matches, because
	 * equalsIgnoreCase(null) is false.
	 */
	private boolean containsIgnoreCase(final List<String> list, final String soughtFor) {
		for (final String current : list) {
			if (current.equalsIgnoreCase(soughtFor)) {
				return true;
			}
		}
		return false;
	}

	private boolean isErrorStatus(ValidationResult vResult) {

		// Validation Failed, further validation not needed.
		if ((vResult != null) && (vResult.getStatus() != null) && (ValidationResult.Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString()))) {
			return true;
		}
		return false;
	}
}
