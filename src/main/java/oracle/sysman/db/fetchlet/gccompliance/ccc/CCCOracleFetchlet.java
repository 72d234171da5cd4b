/*
 * Collects configuration-compliance data from an Oracle database target and writes the results and
 * any warning messages to files under the fetchlet state directory. getMetric checks the request,
 * finds and parses the target's rule XML file, opens a pooled connection and reads the database
 * version. It then either checks audit settings (module ORACLE_SETTING) or gathers original
 * observations from SQL-query and audit rules (module ORACLE). Warnings collect in one list passed
 * through every helper, which is saved at the end even when collection fails. InitializeFetchlet
 * must build the static JAXB contexts before getMetric uses them, CloseFetchlet clears them, and
 * interruptFetchlet ends the connection that a running collection holds in the instance fields.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.bind.JAXBContext;

import oracle.sysman.db.fetchlet.gccompliance.ccc.audit.OracleDBAuditChecker;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBVersionChecker;
import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDatabaseCSRuleParser;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.channel.ChannelFactory;
import oracle.sysman.emSDK.agent.channel.SqlChannel;
import oracle.sysman.emSDK.agent.channel.SqlConnectionCache;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.fetchlet.CacheableFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.fetchlet.FetchletContext;
import oracle.sysman.emSDK.agent.fetchlet.FetchletParameterList;
import oracle.sysman.emSDK.agent.fetchlet.InterruptableFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.agent.sql.SqlConnection;
import oracle.sysman.emSDK.agent.util.param.AddonParameter;
import oracle.sysman.emSDK.agent.util.param.AddonParameterList;
import oracle.sysman.gcagent.addon.gccompliance.ccc.dbutil.SqlQueryDataFetcher;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFetchletStateDir;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFilePathProvider;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.LogUtil;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.OrderedProperties;
import oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.JAXBUtil;
import oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.OriginalOBSHandler;
import oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.WarningMessageUtil;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.WarningMessageType;
import oracle.sysman.gcagent.common.StringUtils;

/**
 * <code>CCCOracleFetchlet</code> is main entry point for this fetchlet. It will process the
 * configuration information from client side and populate the generated configuration output to a
 * file to upload.
 */

public class CCCOracleFetchlet implements FetchletParameterList, InterruptableFetchlet,
		CacheableFetchlet
{

	private final static Logger s_log = LoggerFactory
			.getLogger(CCCOracleFetchlet.class);
	/**
	 * Connection and credential parameters this fetchlet declares, returned by getParameterList;
	 * eight entries, each created with the same two false flags.
	 */
	public static final AddonParameterList params = new AddonParameterList()
	{
		{
			add(new AddonParameter("MachineName", false, false));
			add(new AddonParameter("Port", false, false));
			add(new AddonParameter("SID", false, false));
			add(new AddonParameter("ServiceName", false, false));
			add(new AddonParameter("ConnectDescriptor", false, false));
			add(new AddonParameter("UserName", false, false));
			add(new AddonParameter("password", false, false));
			add(new AddonParameter("Role", false, false));
		}
	};

	public AddonParameterList getParameterList()
	{
		return params;
	}

	/**
	 * Wraps the building of a SqlConnection from the request, credentials and target, so that a
	 * bad argument surfaces as a fetchlet error and not as an unchecked exception.
	 */
	protected class ConnectionParameters
	{
		SqlConnection connection;

		public ConnectionParameters(Properties request,
				Map<String, Credential> credentials, TargetID targetId)
				throws FetchletException
		{
			try
			{
				connection = new SqlConnection(request, credentials, targetId);
			} catch (IllegalArgumentException e)
			{
				// IllegalArgumentException from the SqlConnection constructor becomes an
				// INTERNAL_EXCEPTION that keeps the original message and cause.
				throw new FetchletException(
						FetchletExceptionType.INTERNAL_EXCEPTION,
						e.getMessage(), e);
			}
		}

		public SqlConnection getSqlConnection()
		{
			return connection;
		}
	}

	/**
	 * Static, so it is shared by every instance; getMetric overwrites it on each call before
	 * building file paths from it.
	 */
	private static String m_fetchletStateDir = null;
	/**
	 * The three JAXB contexts are static and shared by all instances. InitializeFetchlet creates
	 * them and CloseFetchlet sets them to null, so getMetric passes null contexts to the parser
	 * and writers when it runs outside that window.
	 */
	private static JAXBContext m_obsJAXBContext;
	private static JAXBContext m_csRuleJAXBContext;
	private static JAXBContext m_warningJAXBContext;
	/**
	 * Held in fields, not locals, so that interruptFetchlet can reach the connection and cache of
	 * a collection that is running.
	 */
	private Connection oconnection = null;
	private SqlConnectionCache cache = null;


	/**
	 * Main fetchlet entry point. On invocation, this method will perform the configuration data
	 * gathering for the specific MODULE_NAME. Once the gathering completes, the collected data and
	 * any warning messages will be written to their output files.
	 *
	 * @return A <code>CollectionResult</code> object upon the successful acquisition of metric
	 *         data, or null if the target has no rule configuration file
	 * @exception oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
	 *                If anything goes wrong with reading the input parameter or getting the
	 *                metric data
	 */
	@Deprecated
	public CollectionResult getMetric(Properties request,
			ArrayList<Fetchlet.ColumnDesc> columnDesc, CollectionFactory factory,
			FetchletContext context, TargetID targetID,
			Map<String, Credential> credentials) throws FetchletException
	{
		// Required inputs are checked first, so that a usage error is raised before any file or
		// database work starts.
		if (request == null)
		{
			throw new FetchletException(
					FetchletExceptionType.USEAGE_EXCEPTION,
					"Null input: request");
		}

		if (factory == null)
		{
			throw new FetchletException(
					FetchletExceptionType.USEAGE_EXCEPTION,
					"Null input: factory");
		}
		if (context == null)
		{
			throw new FetchletException(
					FetchletExceptionType.USEAGE_EXCEPTION,
					"Null input: context");
		}
		if (targetID == null)
		{
			throw new FetchletException(
					FetchletExceptionType.USEAGE_EXCEPTION,
					"Null input: targetID");
		}
		String m_moduleName = request.getProperty("MODULE_NAME");
		String m_metricFlag = request.getProperty("METRIC_FLAG");

		if (m_metricFlag == null)
		{
			throw new FetchletException(FetchletExceptionType.USEAGE_EXCEPTION,
					"METRIC_FLAG cannot be null");
		}
		if (m_moduleName == null)
		{
			throw new FetchletException(FetchletExceptionType.USEAGE_EXCEPTION,
					"MODULE_NAME cannot be null");
		}
		// Only two module names are accepted, and the choice decides the branch taken after the
		// version check below.
		if (!"ORACLE_SETTING".equals(m_moduleName)
				&& !"ORACLE".equals(m_moduleName))
		{
			throw new FetchletException(FetchletExceptionType.USEAGE_EXCEPTION,
					"MODULE_NAME is invalid");
		}


		try
		{
			// Resolves and validates the state directory under the name "CCCDataFetchlet"; every
			// rule, observation, scan-time and warning file path is derived from it.
			m_fetchletStateDir = context.getFetchletStateDir("CCCDataFetchlet");
			CCCFetchletStateDir.checkFetchletStateDir(m_fetchletStateDir);
		} catch (CCCException e)
		{
			throw new FetchletException(
					FetchletExceptionType.INTERNAL_EXCEPTION, e.getMessage());
		}

		ConnectionParameters ConnectionParams = new ConnectionParameters(
				request, credentials, targetID);

		// Rejects the request only when a user name is missing and the machine name or the connect
		// descriptor is also missing; a request with a user name passes this check.
		if (ConnectionParams.getSqlConnection().getMachineName() == null
				|| ConnectionParams.getSqlConnection().getConnectDescr() == null)
		{
			if (ConnectionParams.getSqlConnection().getUserName() != null)
			{
			} else
			{
				throw new FetchletException(
						FetchletExceptionType.USEAGE_EXCEPTION,
						"MachineName and UserName must both be specified");

			}
		}
		SqlConnection sqlConnection = ConnectionParams.getSqlConnection();
		// The same timing object is passed to openConnection and closeConnection, so both phases
		// of one collection are recorded together.
		SqlConnection.SqlPhaseTiming timing = sqlConnection.new SqlPhaseTiming();
		String targetGUID = null;
		String targetHashKey = null;

		String targetType = targetID.getTypeName();
		String targetName = targetID.getName();

		try
		{
			// The file key for the target is the MD5 hex of name followed by type; for example
			// name "orcl" and type "oracle_database" hash the string "orcloracle_database".
			targetHashKey = StringUtils.md5ToHex(targetName + targetType);
		} catch (NoSuchAlgorithmException ex)
		{
			throw new FetchletException(
					FetchletExceptionType.USEAGE_EXCEPTION,
					"No Valid Algorithm!");
		}

		CCCFilePathProvider cccFiles = new CCCFilePathProvider(
				m_fetchletStateDir);
		// Get the target rule configuration XML file path.
		String csRuleXMLPath = cccFiles.getJavaModuleCSRuleXMlFilePath(
				targetType, targetHashKey);

		File csRuleFile = new File(csRuleXMLPath);
		// A target with no rule file returns null before any connection is opened and without
		// writing a warning file.
		if (!csRuleFile.exists())
		{
			s_log.trace("The CCC config file for target instance " + targetID
					+ " does not exist! Exit.");
			return null;
		}

		// Parse the target rule configuration XML file.
		boolean isValidateXmlSchema = CCCFetchletStateDir
				.isValidateXmlSchema(request);
		String xsdDirName = CCCFetchletStateDir.getXSDDir(request);

		OracleDatabaseCSRuleParser csRuleParser = null;
		try
		{
			csRuleParser = new OracleDatabaseCSRuleParser(cccFiles, xsdDirName,
					targetType, targetHashKey, isValidateXmlSchema,
					m_csRuleJAXBContext);
			// The target GUID is read before parse() and is then used in every warning this call
			// produces, including those written when the connection fails.
			targetGUID = csRuleParser.fetchTargetGUID();
			csRuleParser.parse();
		} catch (CCCException ex)
		{
			LogUtil.logMessage(ex, s_log);
			throw new FetchletException(
					FetchletExceptionType.INTERNAL_EXCEPTION, ex.getMessage());
		}

		// One warning per CS GUID is created in each failure path below, so an empty set means
		// failures leave no warning entries.
		Set<String> csGUIDs = csRuleParser.getCSGUIDs();
		List<WarningMessageType> warningMessages = new ArrayList<WarningMessageType>();

		// Initialize a new connection of the DB target

		try
		{
			s_log.trace("Acquiring connection cache entry");
			cache = getSqlConnectionCacheEntry(ConnectionParams
					.getSqlConnection());
			/* Acquire a connection */
			StringBuffer cacheKey = new StringBuffer();
			// The cache key joins module and target type with an underscore, for example
			// "ORACLE_oracle_database".
			cacheKey.append(m_moduleName);
			cacheKey.append("_");
			cacheKey.append(targetType);
			s_log.trace("Acquiring connection");
			oconnection = cache.openConnection(cacheKey.toString(),
					m_metricFlag, timing);

		} catch (SQLException e)
		{
			s_log.warn("Failed to connect", e);
			// On a failed connection the warnings are saved at once, because the throw below skips
			// the finally block that saves them later.
			populateWarningMessages(targetGUID, targetType, csGUIDs,
					warningMessages, "odb_noconnection");
			saveWarningMessages(cccFiles, xsdDirName, isValidateXmlSchema,
					targetHashKey, m_moduleName, warningMessages,
					m_warningJAXBContext, s_log);
			throw new FetchletException(
					FetchletExceptionType.INTERNAL_EXCEPTION,
					"Failed to connect", e);
		}

		// The result always holds one single-column status row, added in the finally block whether
		// or not the work succeeded.
		CollectionResult ret = factory.newTableCollectionResult();
		CollectionRow row = factory.newCollectionRow();

		CollectionStringValue value = null;

		try
		{
		    // The version is read first because both branches take it; a SQL failure here adds
		    // odb_noauditaccess warnings and ends in the SQLException handler below.
		    String dbVersion = fetchOracleDBVersion(oconnection, targetType,
					targetGUID, csGUIDs, warningMessages);

			if ("ORACLE_SETTING".equals(m_moduleName))
			{
				// Do the DB auditing checking
				doAuditingChecking(cccFiles, targetHashKey, m_moduleName,
						targetType, targetName, targetGUID, oconnection,
						csRuleParser, warningMessages, dbVersion);
			} else
			{
				// Get all the original observations from either SQL query rule
				// or from DB auditing settings
				populateOriginalOBSXML(cccFiles, targetType, targetGUID,
						targetHashKey, m_moduleName, oconnection, csRuleParser,
						warningMessages, m_obsJAXBContext, dbVersion);
			}
			value = new CollectionStringValue("Done!");
		} catch (SQLException ex)
		{
			// The status value is set before the throw, so the finally block still adds a row that
			// names the failure kind.
			value = new CollectionStringValue("Database operation exception!");
			throw new FetchletException(
					FetchletExceptionType.ALERTABLE_EXCEPTION,
					"Database operation exception");
		} catch (CCCException ex)
		{
			value = new CollectionStringValue("Application exception!");
			throw new FetchletException(
					FetchletExceptionType.ALERTABLE_EXCEPTION,
					"Application exception");
		} finally
		{

			// Add the status row to the result
			row.addCollectionRowColumn(value);
			ret.addCollectionRow(row);
			try
			{
				// The field is cleared before closing, so a later interruptFetchlet call sees no
				// connection and does not try to end one that is already returned to the cache.
				Connection toClose = oconnection;
				oconnection = null;
				if (toClose != null)
					cache.closeConnection(toClose, timing);
			} catch (SQLException e1)
			{
				s_log.warn("Failed to close", e1);
				// A failed close throws from the finally block; by Java rules this exception
				// replaces any exception already thrown from the try block.
				throw new FetchletException(
						FetchletExceptionType.ALERTABLE_EXCEPTION,
						"Close connection failure", e1);
			} finally
			{
				// Save the warning messages
				saveWarningMessages(cccFiles, xsdDirName, isValidateXmlSchema,
						targetHashKey, m_moduleName, warningMessages,
						m_warningJAXBContext, s_log);
			}
		}
		return ret;
	}

	/**
	 * @param targetType
	 * @param targetGUID
	 * @param connection
	 * @param warningMessages
	 * @param nonSqlQueryCCCRules
	 * @throws SQLException
	 * @throws CCCException
	 */
	private long checkAuditing(String targetType, String targetGUID,
			Connection connection, List<WarningMessageType> warningMessages,
			String dbVersion, Set<String> csGUIDs,
			List<CCCRuleType> nonSqlQueryCCCRules) throws CCCException,
			SQLException
	{
		// Returns the wall-clock time spent in the audit check in milliseconds; for example a
		// start of 1000 and an end of 1250 give 250.
		long start = System.currentTimeMillis();

		try
		{
			OracleDBAuditChecker.checkAuditSettings(connection,
					nonSqlQueryCCCRules, dbVersion, warningMessages);
		} catch (SQLException ex)
		{
			s_log.error("Failed to check the Oracle database audit setting!", ex);
			// A SQL failure adds one odb_noauditaccess warning per CS GUID to the shared list
			// before it is rethrown, so the caller's final save still records it.
			populateWarningMessages(targetGUID, targetType, csGUIDs,
					warningMessages, "odb_noauditaccess");
			throw ex;
		} catch (CCCException ex)
		{
			LogUtil.logMessage(ex, s_log);
			throw ex;
		}

		long end = System.currentTimeMillis();
		return end - start;
	}

	/**
	 * @param cccFiles
	 * @param targetType
	 * @param targetGUID
	 * @param targetHashKey
	 * @param m_moduleName
	 * @param connection
	 * @param csRuleParser
	 * @param warningMessages
	 * @param m_obsJAXBContext
	 * @throws CCCException
	 * @throws SQLException
	 */
	private void populateOriginalOBSXML(CCCFilePathProvider cccFiles,
			String targetType, String targetGUID, String targetHashKey,
			String m_moduleName, Connection connection,
			OracleDatabaseCSRuleParser csRuleParser,
			List<WarningMessageType> warningMessages,
			JAXBContext m_obsJAXBContext, String dbVersion)
			throws CCCException, SQLException
	{
		Set<String> csGUIDs = csRuleParser.getCSGUIDs();

		// Populate the original observations for the SQL query rules
		// (SQLQueryDataFetcher)
		List<CCCRuleType> sqlQueryCCCRules = csRuleParser
				.getSqlQueryCCCRules();
		// SQL-query rules run first. Their MD5 and application errors are only logged, so the
		// audit-rule part below still runs; a SQLException from this part is not caught here and
		// goes to the caller.
		if (sqlQueryCCCRules.size() > 0)
		{
			String sqlQueryEntityType = "oracle_database_sqlquery_statement";
			String sqlQueryObservationType = "odb_sqlquery_output_changed";
			String sqlQueryWarnType = "odb_sqlqueryexecutionfail";
			String sqlQueryMaxRows = "odb_max_rows";
			SqlQueryDataFetcher fetcher = new SqlQueryDataFetcher();
			try
			{
				// The fetcher fills a handler with observations and adds any query warnings to the
				// shared list; the handler's save writes them out.
				OriginalOBSHandler handler = fetcher
						.populateOriginalObservations(connection, cccFiles,
								targetHashKey, m_moduleName, sqlQueryEntityType,
								sqlQueryObservationType, sqlQueryWarnType,
								sqlQueryMaxRows, sqlQueryCCCRules,
								warningMessages, m_obsJAXBContext);

				handler.save();
			} catch (NoSuchAlgorithmException ex)
			{
				s_log.warn("Fail to get MD5!", ex);
			} catch (CCCException ex)
			{
				LogUtil.logMessage(ex, s_log);
			}
		}

		// Populate the original observations for the Oracle DB auditing
		// settings rules (OracleDBAuditDataFetcher)
		List<CCCRuleType> nonSqlQueryCCCRules = csRuleParser.getCCCRules();
		// Audit-settings rules are read incrementally: the last saved scan time seeds the fetcher,
		// and the fetcher's time after the run is stored for the next collection.
		if (nonSqlQueryCCCRules.size() > 0)
		{
			try
			{
				OracleDBAuditDataFetcher fetcher = new OracleDBAuditDataFetcher(dbVersion);

				// Retrieve the last scan time
				String lastScanTimefilePath = cccFiles.getOracleDBScanTimefile(
						targetHashKey, m_moduleName);
				String timestampKey = getTimestampKeyName();
				Long timestamp = getLastScanTime(lastScanTimefilePath,
						timestampKey);
				// With no saved time, because the file or key is missing, the fetcher keeps its
				// own starting timestamp.
				if (timestamp != null)
				{
					fetcher.setTimestamp(timestamp);
				}
				
				boolean ignoreOldEvents = csRuleParser.isIgnoreOldEvents();
				OriginalOBSHandler handler = fetcher
						.populateOriginalObservations(connection,
								nonSqlQueryCCCRules, ignoreOldEvents, cccFiles, targetHashKey,
								targetGUID, m_moduleName, m_obsJAXBContext);
				handler.save();

				// Save the last scan time
				long lastScanTimestamp = fetcher.getTimestamp();
				// The new scan time is stored only after the observations are saved, so a failure
				// in between leaves the old time in place and the next run reads the same window
				// again.
				saveLastScanTime(lastScanTimefilePath, timestampKey,
						lastScanTimestamp);

			} catch (SQLException ex)
			{
				String message = "Error while executing the database operation to populate the original observations!";
				s_log.error(message, ex);
				// Unlike the SQL-query part, audit failures add odb_noauditaccess warnings and are
				// rethrown, which makes getMetric report an alertable error.
				populateWarningMessages(targetGUID, targetType, csGUIDs,
						warningMessages, "odb_noauditaccess");
				throw ex;
			} catch (CCCException ex)
			{
				LogUtil.logMessage(ex, s_log);
				throw ex;
			}
		}
	}

	/**
	 * @param connection
	 * @param targetType
	 * @param targetGUID
	 * @param warningMessages
	 * @param csGUIDs
	 * @throws SQLException
	 * @throws CCCException
	 */
	private String fetchOracleDBVersion(Connection connection,
			String targetType, String targetGUID, Set<String> csGUIDs,
			List<WarningMessageType> warningMessages) throws CCCException,
			SQLException
	{
		String dbVersion = "";
		OracleDBVersionChecker oracleDBVersionChecker = new OracleDBVersionChecker();
		try
		{
			// Errors are rethrown after logging; a SQL failure also adds odb_noauditaccess
			// warnings for every CS GUID, matching the audit-failure paths.
			dbVersion = oracleDBVersionChecker.getOracleDBVersion(connection);
		} catch (CCCException ex)
		{
			LogUtil.logMessage(ex, s_log);
			throw ex;
		} catch (SQLException ex)
		{
			s_log.warn("Failed to fetch the db version!", ex);
			populateWarningMessages(targetGUID, targetType, csGUIDs,
					warningMessages, "odb_noauditaccess");
			throw ex;
		}
		return dbVersion;
	}

	/**
	 * @param lastScanTimefilePath
	 * @param timestampKey
	 * @throws CCCException
	 */
	private Long getLastScanTime(String lastScanTimefilePath,
			String timestampKey) throws CCCException
	{
		// Returns null when the file does not exist or has no entry for the key; a present but
		// non-numeric value throws a CCCException.
		Long timestamp = null;
		File lastScanTimeFile = new File(lastScanTimefilePath);
		if (lastScanTimeFile.exists())
		{
			OrderedProperties pp = new OrderedProperties(lastScanTimefilePath);
			Properties properties = pp.load();

			String time = (String) (properties.get(timestampKey));
			if (time != null)
			{
				try
				{
					// For example a stored value "12345" gives 12345L, while "12a" ends in the
					// CCCException below.
					timestamp = Long.parseLong(time);
				} catch (NumberFormatException ex)
				{
					throw new CCCException(
							"failed to convert a string to number!", ex);
				}
			}
		}
		return timestamp;
	}

	/**
	 * @param lastScanTimefilePath
	 * @param timestampKey
	 * @param timestamp
	 * @throws CCCException
	 */
	private void saveLastScanTime(String lastScanTimefilePath,
			String timestampKey, Long timestamp) throws CCCException
	{
		// Writes the timestamp under the given key, with "OracleDBAudit" as the first argument to
		// store, in the same file that getLastScanTime reads.
		OrderedProperties pp = new OrderedProperties(lastScanTimefilePath);
		pp.store("OracleDBAudit", timestampKey, timestamp);
	}

	private String getTimestampKeyName()
	{
		// The same key is used for reading and writing the scan time, which keeps the two sides in
		// step.
		return "oracleaudit.timestamp";
	}

	/**
	 * Adds one warning of the given type per CS GUID to the shared list; since the GUIDs come from
	 * a Set, each GUID gets at most one warning per call.
	 */
	protected void populateWarningMessages(String targetGUID,
			String targetType, Set<String> csGUIDs,
			List<WarningMessageType> warningMessages, String warnType)
	{
		Iterator<String> iterator = csGUIDs.iterator();
		while (iterator.hasNext())
		{
			String csGUID = iterator.next();

			// Populate a warning message of the given type for this CS GUID
			WarningMessageType warningMessageType = WarningMessageUtil
					.populateWarningMessage(targetGUID, csGUID, targetType,
							warnType);
			warningMessages.add(warningMessageType);
		}
	}

	/**
	 * Writes the accumulated warning list for this target and module; a failure is logged and
	 * raised as an INTERNAL_EXCEPTION.
	 */
	protected void saveWarningMessages(CCCFilePathProvider cccFiles,
			String xsdDirName, boolean isValidateXmlSchema,
			String targetHashKey, String m_moduleName,
			List<WarningMessageType> warningMessages,
			JAXBContext m_warningJAXBContext, Logger s_log)
			throws FetchletException
	{
		try
		{
			WarningMessageUtil.saveWarningMessages(cccFiles, xsdDirName,
					isValidateXmlSchema, targetHashKey, m_moduleName,
					warningMessages, m_warningJAXBContext);
		} catch (CCCException ex)
		{
			LogUtil.logMessage(ex, s_log);
			throw new FetchletException(
					FetchletExceptionType.INTERNAL_EXCEPTION, ex.getMessage());
		}
	}

	/**
	 * Gets a new SQL channel from the agent's channel factory on each call and opens it for the
	 * given connection, returning the connection cache used to open and close connections.
	 */
	protected SqlConnectionCache getSqlConnectionCacheEntry(
			SqlConnection sqlconnection) throws SQLException
	{
		SqlChannel Sql_Channel;
		Sql_Channel = ChannelFactory.getChannelFactory().newSqlChannel();
		return Sql_Channel.openChannel(sqlconnection);
	}



	/**
	 * Main fetchlet initialization entry point. On invocation, this method creates the shared
	 * JAXB contexts that have not been created yet.
	 *
	 * @exception oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException
	 *                If anything goes wrong with the initialization
	 */
	@Deprecated
	public void InitializeFetchlet() throws FetchletException
	{
		try
		{
			// Each context is built only while its field is null, so repeated calls reuse the ones
			// already built until CloseFetchlet clears them.
			if (m_obsJAXBContext == null)
			{
				m_obsJAXBContext = JAXBUtil
					.getJAXBContext("oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation");
			}
			if (m_csRuleJAXBContext == null)
			{
				m_csRuleJAXBContext = JAXBUtil
					.getJAXBContext("oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc");
			}
			if (m_warningJAXBContext == null)
			{
				m_warningJAXBContext = JAXBUtil
					.getJAXBContext("oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage");
			}
		} catch (CCCException ex)
		{
			LogUtil.logMessage(ex, s_log);
			throw new FetchletException(
					FetchletExceptionType.INTERNAL_EXCEPTION, ex.getMessage());
		}
	}

	@Deprecated
	public boolean interruptFetchlet() throws FetchletException
	{
		// A connection is ended only while a collection holds one; this method returns true unless
		// the termination itself throws.
		if (cache != null && oconnection != null)
		{
			try
			{
				cache.terminateConnection(oconnection);
			} catch (SQLException e)
			{
				throw new FetchletException(
						FetchletExceptionType.ALERTABLE_EXCEPTION,
						"interrupt failed", e);
			}
		}

		return true;
	}

	@Deprecated
	public void CloseFetchlet(CacheableFetchlet.REASONCODE reason) throws FetchletException
	{
		// The contexts are static, so clearing them affects every instance; InitializeFetchlet
		// must run again before the next getMetric.
		m_csRuleJAXBContext = null;
		m_obsJAXBContext = null;
		m_warningJAXBContext = null;
	}

	/**
	 * @param cccFiles
	 * @param targetHashKey
	 * @param m_moduleName
	 * @param targetType
	 * @param targetGUID
	 * @param connection
	 * @param csRuleParser
	 * @param warningMessages
	 * @param dbVersion
	 * @throws CCCException
	 * @throws SQLException
	 */
	private void doAuditingChecking(CCCFilePathProvider cccFiles,
			String targetHashKey, String m_moduleName, String targetType,
			String targetName, String targetGUID, Connection connection,
			OracleDatabaseCSRuleParser csRuleParser,
			List<WarningMessageType> warningMessages, String dbVersion)
			throws CCCException, SQLException
	{

		Set<String> csGUIDs = csRuleParser.getCSGUIDs();

		// Perform DB auditing checking for the DB auditing settings
		// rules (OracleDBAuditChecker)
		List<CCCRuleType> nonSqlQueryCCCRules = csRuleParser.getCCCRules();
		// Audit checking runs only when the rule file holds audit-settings rules, and its time is
		// then logged.
		if (nonSqlQueryCCCRules.size() > 0)
		{
			long timeElapsed = checkAuditing(targetType, targetGUID, connection,
					warningMessages, dbVersion, csGUIDs, nonSqlQueryCCCRules);
			s_log.info("It takes " + timeElapsed
					+ " milliseconds to finish DB Audit checking on target "
					+ targetName);
		}
	}
}
