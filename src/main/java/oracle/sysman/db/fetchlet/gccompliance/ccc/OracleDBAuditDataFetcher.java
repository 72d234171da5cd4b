/*
 * Polls the database audit trail view sys.dba_audit_trail in consecutive time windows and turns
 * each row it can classify into an original observation for the compliance handler.
 * populateOriginalObservations drives one round: computeQueryStartDateAndEndDate fixes the window
 * from the database clock, a version-specific query reads the rows,
 * populateOracleDBAuditTrailEntry copies each row into an entry, processOracleDBAuditTrailEntry
 * maps its action to an entity type and observation type, and onNewAuditTrailEntry runs the rule
 * filter and adds the matches to the returned handler. The two Timestamp fields carry the window
 * from one round to the next, so rounds on one instance must run one after another. The static
 * allEntityTypes map is shared by every instance in the process.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.bind.JAXBContext;

import oracle.sysman.db.fetchlet.gccompliance.ccc.util.OracleDBObjectQuerier;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFilePathProvider;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCGUIDGen;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.LogUtil;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.NameValueList;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.ObservationFilter;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.StringUtil;
import oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.OriginalOBSHandler;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.ObjectFactory;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationGroupType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationGroupsType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType;
import oracle.sysman.gcagent.common.StringUtils;

/**
 * One instance holds the query window across calls, so reusing it between rounds is what lets each
 * round continue where the previous one ended; a fresh instance starts from a zero start date and
 * is treated as a first round.
 */
public class OracleDBAuditDataFetcher
{

	/* User declared constants used for accessing result set */
	private static final int OS_USERNAME_INDEX = 1;
	/**
	 * Each index is the 1-based position of a column in the select lists built in
	 * populateOriginalObservations. All three version variants list the same 23 columns in the
	 * same order, so adding or reordering a column there means renumbering these constants.
	 */
	private static final int USERNAME_INDEX = 2;
	private static final int USERHOST_INDEX = 3;
	private static final int TERMINAL_INDEX = 4;
	/**
	 * Column 5 holds the action time used for reporting (converted from the OS time zone on 9i,
	 * EXTENDED_TIMESTAMP otherwise), while column 22 holds the raw TIMESTAMP that is compared
	 * against the query window.
	 */
	private static final int GMT_TIMESTAMP_INDEX = 5;
	private static final int OWNER_INDEX = 6;
	private static final int OBJ_NAME_INDEX = 7;
	private static final int ACTION_NAME_INDEX = 8;
	private static final int NEW_OWNER_INDEX = 9;
	private static final int NEW_NAME_INDEX = 10;
	private static final int SESSIONID_INDEX = 11;
	private static final int RETURNCODE_INDEX = 12;
	private static final int OBJ_PRIVILEGE_INDEX = 13;
	private static final int SYS_PRIVILEGE_INDEX = 14;
	private static final int ADMIN_OPTION_INDEX = 15;
	private static final int GRANTEE_INDEX = 16;
	private static final int AUDIT_OPTION_INDEX = 17;
	/**
	 * Column 18 is the logoff time used for reporting, and column 23 is the raw LOGOFF_TIME
	 * compared against the window; on 10g and later both read the same LOGOFF_TIME column.
	 */
	private static final int GMT_LOGOFF_TIME_INDEX = 18;
	private static final int COMMENT_TEXT_INDEX = 19;
	private static final int ENTRYID_INDEX = 20;
	private static final int PRIV_USED_INDEX = 21;
	private static final int TIMESTAMP_INDEX = 22;
	private static final int LOGOFF_TIME_INDEX = 23;

	/* Extra field names written into the observation details */
	private static final String SESSION = "session";
	/**
	 * These names, together with the literal keys used in populateOriginalObservationType, become
	 * the keys of the observation details list.
	 */
	private static final String NEW_OBJNAME = "new_objname";
	private static final String OBJNAME = "objname";
	private static final String OWNER = "owner";
	private static final String TERMINAL = "terminal";
	private static final String OSUSER = "osuser";

	/**
	 * Marker searched for in COMMENT_TEXT when the USERHOST column is empty; the host is the text
	 * between it and the next closing parenthesis.
	 */
	private static final String HOST_PARAM = "HOST=";
	private static final String LOGOFF_TIME = "logoff_time";
	// The query end date lags behind the database time, so that audit records
	// still being written are picked up in the next round instead of being skipped.

	private static final int FIRST_TIME_QUERY_INTERVAL_FOR_DATA_GARANTEE = 300000;
	/**
	 * Both values are in milliseconds: the window end trails the database clock by 5 seconds, and
	 * a first round with ignoreOldEvents set reaches back a further 300 seconds (5 minutes) before
	 * that end.
	 */
	private static final int QUERY_END_DATE_INTERVAL_FOR_DATA_GARANTEE = 5000;
	// Every query will query audit table between queryStartDate and
	// queryEndDate
	private Timestamp queryStartDate = new Timestamp(0);
	/**
	 * Both fields are changed in place with setTime rather than replaced. A start of 0 marks that
	 * no round has run yet. The window is half-open: rows at or after the start and strictly
	 * before the end are read.
	 */
	private Timestamp queryEndDate = new Timestamp(0);
	/**
	 * Used both for the sampling clock in populateCompleteEntry and for formatting the logoff time
	 * in the observation details.
	 */
	private TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");

	/**
	 * Maps the object type word from an ACTION_NAME (for example TABLE from CREATE TABLE) or from
	 * the dictionary lookup to an entity type name. Because it is static, an entry added by one
	 * constructor is seen by every instance.
	 */
	private static final Map<String, String> allEntityTypes = new HashMap<String, String>();

	/**
	 * Chooses both the audit query and the sysdate query; the code compares it with the strings
	 * 9i, 10g, 11g and 12c.
	 */
	private String dbVersion = null;

	private static Logger s_log = LoggerFactory.getLogger(OracleDBAuditDataFetcher.class);

	/**
	 * Keys cover the type words used by CREATE, DROP, ALTER and the object grant actions; PACKAGE
	 * and PACKAGE BODY both map to the same package entity type.
	 */
	static
	{
		allEntityTypes.put("TABLE", "oracle_database_table");
		allEntityTypes.put("VIEW", "oracle_database_view");
		allEntityTypes.put("MATERIALIZED VIEW", "oracle_database_matview");
		allEntityTypes.put("INDEX", "oracle_database_index");
		allEntityTypes.put("SEQUENCE", "oracle_database_sequence");
		allEntityTypes.put("PROCEDURE", "oracle_database_procedure");
		allEntityTypes.put("FUNCTION", "oracle_database_function");
		allEntityTypes.put("PACKAGE", "oracle_database_package");
		allEntityTypes.put("PACKAGE BODY", "oracle_database_package");
		allEntityTypes.put("LIBRARY", "oracle_database_library");
		allEntityTypes.put("TRIGGER", "oracle_database_trigger");
		allEntityTypes.put("TABLESPACE", "oracle_database_tablespace");
		allEntityTypes.put("CLUSTER", "oracle_database_cluster");
		allEntityTypes.put("DATABASE LINK", "oracle_database_link");
		allEntityTypes.put("DIMENSION", "oracle_database_dimension");
		allEntityTypes.put("PROFILE", "oracle_database_profile");
		allEntityTypes.put("PUBLIC DATABASE LINK", "oracle_database_pubdblink");
		allEntityTypes.put("PUBLIC SYNONYM", "oracle_database_pubsynonym");
		allEntityTypes.put("ROLLBACK SEG", "oracle_database_segment");
		allEntityTypes.put("SYNONYM", "oracle_database_synonym");
		allEntityTypes.put("TYPE", "oracle_database_type");
		allEntityTypes.put("ROLE", "oracle_database_role");
		allEntityTypes.put("USER", "oracle_database_user");
	}

	public OracleDBAuditDataFetcher(String dbVersion)
	{
		this.dbVersion = dbVersion;
		if (s_log.isDebugEnabled())
			s_log.debug("Oracle Database version is " + dbVersion);
		// For 9i the shared map also gets SNAPSHOT, so CREATE SNAPSHOT then resolves to the
		// materialized view type; the entry stays in the static map for every later instance as
		// well.
		if ("9i".equals(dbVersion))
		{
			allEntityTypes.put("SNAPSHOT", "oracle_database_matview");
		}
	}

	/**
	 * Builds a new set on each call holding the entity types that onNewAuditTrailEntry identifies
	 * by name alone, without an owner; every other type must have both owner and object name.
	 */
	private Set<String> getEntityTypesWithoutSchema()
	{
		Set<String> entityTypes = new HashSet<String>();
		entityTypes.add("oracle_database_user");
		entityTypes.add("oracle_database_role");
		entityTypes.add("oracle_database_tablespace");
		entityTypes.add("oracle_database_profile");
		entityTypes.add("oracle_database_segment");
		return entityTypes;
	}

	/**
	 * Reads the audit trail entries recorded since the last query and turns the
	 * matching ones into original observations. Supports Oracle 9i, 10g, 11g and 12c.
	 * 
	 * @param connection
	 * @param cccRules
	 * @param ignoreOldEvents
	 * @param cccFilePathProvider
	 * @param targetHashKey
	 * @param targetGUID
	 * @param m_moduleName
	 * @param obsJAXBContext
	 * @throws SQLException
	 * @throws CCCException
	 */
	@Deprecated
	public OriginalOBSHandler populateOriginalObservations(Connection connection, List<CCCRuleType> cccRules, boolean ignoreOldEvents, CCCFilePathProvider cccFilePathProvider, String targetHashKey, String targetGUID, String m_moduleName, JAXBContext obsJAXBContext)
			throws SQLException, CCCException
	{
		// The filter is built per call from the rules and the target GUID, so a rule change takes
		// effect on the next round.
		ObservationFilter observationFilter = new ObservationFilter(cccRules, targetGUID);
		String originalOBSXMLPathPrefix = cccFilePathProvider.getOriginalOBSXMLFilePrefix(targetHashKey, m_moduleName);
		String cccDataDirectory = cccFilePathProvider.getCCCDataDirectory();
		// The handler collects every observation that passes the filter in this round and is what
		// the method returns; it stays empty when nothing matches.
		OriginalOBSHandler handler = new OriginalOBSHandler(cccDataDirectory, originalOBSXMLPathPrefix, obsJAXBContext);
		// Must run before the binds below, because they read queryStartDate and queryEndDate as
		// set here.
		computeQueryStartDateAndEndDate(connection, ignoreOldEvents);

		String auditSql = null;
		// when calculating the delta of audit table for an audit entry, we use
		// LOGOFF_TIME instead of TIMESTAMP for LOGOFF event
		if ("9i".equals(dbVersion))
		{
			// On 9i, TIMESTAMP and LOGOFF_TIME carry no zone, so FROM_TZ tags them with the
			// database OS zone and AT LOCAL converts them to the session zone to produce the
			// reported times; the raw columns are still selected for the window comparison.
			String dbosTimezone = getOracleDBOSTimezone(connection);
			String oracleDB9iAuditTrailSql = "select OS_USERNAME, USERNAME, USERHOST, TERMINAL, (FROM_TZ(CAST(TIMESTAMP as TIMESTAMP),'" + dbosTimezone + "') AT LOCAL)  AS GMT_TIMESTAMP" + ", OWNER, OBJ_NAME, ACTION_NAME, NEW_OWNER, NEW_NAME, SESSIONID, "
					+ "RETURNCODE, OBJ_PRIVILEGE, SYS_PRIVILEGE, ADMIN_OPTION, GRANTEE, AUDIT_OPTION, (FROM_TZ(CAST(LOGOFF_TIME as TIMESTAMP),'" + dbosTimezone
					+ "') AT LOCAL) AS GMT_LOGOFF_TIME, COMMENT_TEXT, ENTRYID, PRIV_USED, " + "TIMESTAMP, LOGOFF_TIME from sys.dba_audit_trail where ((TIMESTAMP>=? and TIMESTAMP<?) or (LOGOFF_TIME>=? and LOGOFF_TIME<?))";
			auditSql = oracleDB9iAuditTrailSql;
		} else if ("10g".equals(dbVersion))
		{
			// From 10g on, EXTENDED_TIMESTAMP already carries a zone and serves as the reported
			// action time, while LOGOFF_TIME is passed through unchanged under its GMT_LOGOFF_TIME
			// alias.
			String oracleDB10gAuditTrailSql = "select OS_USERNAME, USERNAME, USERHOST, TERMINAL, EXTENDED_TIMESTAMP AS GMT_TIMESTAMP, OWNER, OBJ_NAME, "
					+ "ACTION_NAME, NEW_OWNER, NEW_NAME, SESSIONID, RETURNCODE, OBJ_PRIVILEGE, SYS_PRIVILEGE, ADMIN_OPTION, GRANTEE, AUDIT_OPTION, "
					+ "LOGOFF_TIME AS GMT_LOGOFF_TIME, COMMENT_TEXT, ENTRYID, PRIV_USED, TIMESTAMP, LOGOFF_TIME from sys.dba_audit_trail where ((TIMESTAMP>=? and TIMESTAMP<?) or (LOGOFF_TIME>=? and LOGOFF_TIME<?))";
			auditSql = oracleDB10gAuditTrailSql;
		} else if ("11g".equals(dbVersion) ||
				"12c".equals(dbVersion)
		)
		{
			// Columns added since 11g are not queried.
			String oracleDB11gAuditTrailSql = "select OS_USERNAME, USERNAME, USERHOST, TERMINAL, EXTENDED_TIMESTAMP AS GMT_TIMESTAMP, OWNER, OBJ_NAME, "
					+ "ACTION_NAME, NEW_OWNER, NEW_NAME, SESSIONID, RETURNCODE, OBJ_PRIVILEGE, SYS_PRIVILEGE, ADMIN_OPTION, GRANTEE, AUDIT_OPTION, LOGOFF_TIME AS GMT_LOGOFF_TIME, COMMENT_TEXT, "
					+ "ENTRYID, PRIV_USED, TIMESTAMP, LOGOFF_TIME from sys.dba_audit_trail where ((TIMESTAMP>=? and TIMESTAMP<?) or (LOGOFF_TIME>=? and LOGOFF_TIME<?))";
			auditSql = oracleDB11gAuditTrailSql;
		}

		if (s_log.isDebugEnabled())
		{
			s_log.debug("Oracle audit trail sql=" + auditSql);
		}

		PreparedStatement queryAuditStat = null;
		ResultSet auditTrails = null;
		OracleDBAuditTrailEntry auditTrailEntry = null;

		try
		{
			queryAuditStat = connection.prepareStatement(auditSql);
			// Parameters 1 and 3 take the window start and 2 and 4 the end, so a row is read if
			// either its TIMESTAMP or its LOGOFF_TIME falls in [start, end). A row stamped exactly
			// at the end belongs to the next round.
			queryAuditStat.setTimestamp(1, queryStartDate);
			queryAuditStat.setTimestamp(2, queryEndDate);
			queryAuditStat.setTimestamp(3, queryStartDate);
			queryAuditStat.setTimestamp(4, queryEndDate);
			s_log.info("query audit trails between " + queryStartDate + " and " + queryEndDate);
			auditTrails = queryAuditStat.executeQuery();

			while (auditTrails.next())
			{
				// Each row becomes an entry before classification, so a row that fails
				// classification has still been fully read.
				auditTrailEntry = this.populateOracleDBAuditTrailEntry(auditTrails);
				try
				{
					// A CCCException drops just this row with a debug message. A SQLException from
					// the dictionary lookup leaves the method before queryStartDate is advanced,
					// so the next round reads the same window again.
					processOracleDBAuditTrailEntry(connection, auditTrailEntry);
				} catch (CCCException ex)
				{
					if (s_log.isDebugEnabled())
					{
						s_log.debug(ex.getMessage());
					}
					auditTrailEntry = null;
					continue;
				}
				// Handle the log on and logoff event
				String obsType = auditTrailEntry.getOBSACTION();
				// A LOGOFF row carries the session start in TIMESTAMP and the session end in
				// LOGOFF_TIME, so one row can yield both a logon and a logoff observation,
				// possibly in different rounds.
				if ("odb_logoff".equals(obsType)) // Log Off
				{
					// Example: window 100s to 200s, TIMESTAMP 150s, LOGOFF_TIME 250s. Here 150 >=
					// 100, so the logon is reported now. In the next round (200s to 300s) the row
					// comes back through its LOGOFF_TIME, but 150 < 200, so the logon is not
					// reported twice.
					if (auditTrailEntry.getTIMESTAMP().getTime() >= queryStartDate.getTime())
					{
						// the session started within this round, so also report
						// the matching LOGON from the LOGOFF entry.
						OracleDBAuditTrailEntry logonEntry = auditTrailEntry.clone();
						// The clone is set directly to a logon rather than being classified again;
						// it keeps the user entity type from the LOGOFF classification and still
						// goes through the same rule filter.
						logonEntry.setACTION_NAME("LOGON");
						logonEntry.setOBSACTION("odb_logon_suc");
						try
						{
							onNewAuditTrailEntry(handler, logonEntry, observationFilter);
						} catch (CCCException ex)
						{
							LogUtil.logMessage(ex, s_log);
						}
					}
					// Continuing the example, 250 >= 200 sends the logoff to the next round, whose
					// window 200s to 300s contains it, so each logoff is reported once.
					if (auditTrailEntry.getLOGOFF_TIME().getTime() >= queryEndDate.getTime())
					{
						// if LOGOFF time is greater, it belongs to the next round.
						// report it in next round to avoid duplications.
						if (s_log.isDebugEnabled())
						{
							String message = "skip (report it in the next time to avoid duplication) a logout event!";
							s_log.debug(message);
						}
						continue;
					}
					// Replacing both timestamps makes the observation's action time the logoff
					// moment instead of the session start.
					auditTrailEntry.setTIMESTAMP(auditTrailEntry.getLOGOFF_TIME());
					auditTrailEntry.setGMT_TIMESTAMP(auditTrailEntry.getGMT_LOGOFF_TIME());
				}
				try
				{
					// A CCCException here, such as a missing entity name, is logged and only this
					// row is lost; the loop goes on with the next row.
					onNewAuditTrailEntry(handler, auditTrailEntry, observationFilter);
				} catch (CCCException ex)
				{
					LogUtil.logMessage(ex, s_log);
				}
			}
			// audit table has been fully handled, try next round, So queryStartDate =
			// queryEndDate
			queryStartDate.setTime(queryEndDate.getTime());
		} finally
		{
			// Cleanup runs whether or not the loop finished; a SQLException from either close is
			// rethrown to the caller.
			if (queryAuditStat != null)
			{
				try
				{
					queryAuditStat.close();
				} catch (SQLException ex)
				{
					throw ex;
				}
			}

			if (auditTrails != null)
			{
				try
				{
					auditTrails.close();
				} catch (SQLException ex)
				{
					throw ex;
				}

			}
		}

		return handler;
	}

	/**
	 * Example: database time 1,000,000 ms gives an end of 995,000. On a first round with
	 * ignoreOldEvents the start becomes 1,000,000 - 5,000 - 300,000 = 695,000. On later rounds the
	 * start is whatever the previous round left, normally its end.
	 */
	private void computeQueryStartDateAndEndDate(Connection connection, boolean ignoreOldEvents) throws SQLException
	{
		long dbCurrentTime = getSysTime(connection);
		// With ignoreOldEvents false a first round keeps the start at 0, so the whole audit trail
		// up to the end date is read.
		if (queryStartDate.getTime() == 0)
		{
			if (ignoreOldEvents == true)
			{
				queryStartDate.setTime(dbCurrentTime - QUERY_END_DATE_INTERVAL_FOR_DATA_GARANTEE - FIRST_TIME_QUERY_INTERVAL_FOR_DATA_GARANTEE);
			}
		}
		// The end is recomputed every round from the database clock, never from the agent clock,
		// so the window matches the timestamps the database writes.
		queryEndDate.setTime(dbCurrentTime - QUERY_END_DATE_INTERVAL_FOR_DATA_GARANTEE);
	}

	/**
	 * Returns the database's current time in milliseconds; after 9i it casts the session-local
	 * timestamp to a date, so fractional seconds are dropped, matching the comparison against
	 * TIMESTAMP.
	 */
	protected long getSysTime(Connection connection) throws SQLException
	{
		PreparedStatement querySysdateStat = null;
		ResultSet sysdate = null;
		try
		{
			String Oracle9iSysdateSql = "select sysdate from dual";
			String Oracle10gAnd11gSysdateSql = "select cast((systimestamp at local) as date) from dual";
			querySysdateStat = connection.prepareStatement(("9i".equals(dbVersion)) ? Oracle9iSysdateSql : Oracle10gAnd11gSysdateSql);
			sysdate = querySysdateStat.executeQuery();
			Timestamp now = null;
			if (sysdate.next())
			{
				now = sysdate.getTimestamp(1);
			}
			return now.getTime();
		} finally
		{
			if (sysdate != null)
			{
				try
				{
					sysdate.close();
				} catch (SQLException ex)
				{
					throw ex;
				}
			}

			if (querySysdateStat != null)
			{
				try
				{
					querySysdateStat.close();
				} catch (SQLException ex)
				{
					throw ex;
				}
			}

		}
	}

	/**
	 * Get Oracle DB Operation System's timezone.
	 * 
	 * @param connection
	 * @return timezone
	 * @throws SQLException
	 */
	private String getOracleDBOSTimezone(Connection connection) throws SQLException
	{
		// Produces the zone string spliced into the 9i query's FROM_TZ calls. The region name
		// (TZR) is preferred, and the value stays null if the query returns no row.
		String oracleDBOSTimezone = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT TO_CHAR(SYSTIMESTAMP, 'TZR') as TZR,");
		sb.append(" TO_CHAR(SYSTIMESTAMP, 'TZH') as TZH,");
		sb.append(" TO_CHAR(SYSTIMESTAMP, 'TZM') as TZM");
		sb.append(" FROM dual");
		String timezoneSql = sb.toString();
		PreparedStatement timezoneStmt = null;
		ResultSet timezoneRS = null;
		try
		{
			timezoneStmt = connection.prepareStatement(timezoneSql);
			timezoneRS = timezoneStmt.executeQuery();
			if (timezoneRS.next())
			{
				oracleDBOSTimezone = StringUtil.trim(timezoneRS.getString("TZR"));
				String tzH = StringUtil.trim(timezoneRS.getString("TZH"));
				String tzM = StringUtil.trim(timezoneRS.getString("TZM"));
				if (s_log.isDebugEnabled())
				{
					s_log.debug("Oracle DB OS's Timezone is {" + oracleDBOSTimezone + "},Timezone Hour is {" + tzH + "},Timezone minute is {" + tzM + "}");
				}
				// When no region name is available the offset is built from hour and minute; for
				// example TZH +05 and TZM 30 give +05:30, a form FROM_TZ also accepts.
				if (StringUtils.isEmpty(oracleDBOSTimezone) || "Unknown".equals(oracleDBOSTimezone))
				{
					oracleDBOSTimezone = tzH + ":" + tzM;
				}
			}
		} finally
		{
			if (timezoneRS != null)
			{
				try
				{
					timezoneRS.close();
				} catch (SQLException ex)
				{
					throw ex;
				}
			}
			if (timezoneStmt != null)
			{
				try
				{
					timezoneStmt.close();
				} catch (SQLException ex)
				{
					throw ex;
				}
			}
		}
		return oracleDBOSTimezone;
	}

	/**
	 * Copies one result row into a new entry by column index, trimming strings. SESSIONID and
	 * RETURNCODE are stored untrimmed, and the two TIMESTAMP pairs are kept apart so the window
	 * check and the reported time can differ.
	 */
	private OracleDBAuditTrailEntry populateOracleDBAuditTrailEntry(ResultSet auditTrails) throws SQLException
	{
		OracleDBAuditTrailEntry entry = new OracleDBAuditTrailEntry();

		entry.setOS_USERNAME(StringUtil.trim(auditTrails.getString(OS_USERNAME_INDEX)));

		String user = StringUtil.trim(auditTrails.getString(USERNAME_INDEX));
		// The username is lowercased, so both the filter value and OBSUSERNAME use lowercase.
		entry.setUSERNAME(StringUtil.toLowerCase(user));

		String host = StringUtil.trim(auditTrails.getString(USERHOST_INDEX));
		entry.setTERMINAL(StringUtil.trim(auditTrails.getString(TERMINAL_INDEX)));
		// gmt_timestamp, there are three timestamps in audit trail, entry.TIMESTAMP is for delta check
		// gmt_timestamp is the original observation time
		entry.setGMT_TIMESTAMP(auditTrails.getTimestamp(GMT_TIMESTAMP_INDEX));

		String owner = StringUtil.trim(auditTrails.getString(OWNER_INDEX));
		entry.setOWNER(owner);

		String objName = StringUtil.trim(auditTrails.getString(OBJ_NAME_INDEX));
		entry.setOBJ_NAME(objName);

		entry.setACTION_NAME(StringUtil.trim(auditTrails.getString(ACTION_NAME_INDEX)));

		String newOwner = StringUtil.trim(auditTrails.getString(NEW_OWNER_INDEX));
		entry.setNEW_OWNER(newOwner);
		String newObjName = StringUtil.trim(auditTrails.getString(NEW_NAME_INDEX));
		entry.setNEW_NAME(newObjName);

		entry.setSESSIONID(auditTrails.getString(SESSIONID_INDEX));
		entry.setRETURNCODE(auditTrails.getString(RETURNCODE_INDEX));

		entry.setOBJ_PRIVILEGE(StringUtil.trim(auditTrails.getString(OBJ_PRIVILEGE_INDEX)));
		entry.setSYS_PRIVILEGE(StringUtil.trim(auditTrails.getString(SYS_PRIVILEGE_INDEX)));
		entry.setADMIN_OPTION(StringUtil.trim(auditTrails.getString(ADMIN_OPTION_INDEX)));
		entry.setGRANTEE(StringUtil.trim(auditTrails.getString(GRANTEE_INDEX)));
		entry.setAUDIT_OPTION(StringUtil.trim(auditTrails.getString(AUDIT_OPTION_INDEX)));
		// gmt_logoff_time
		entry.setGMT_LOGOFF_TIME(auditTrails.getTimestamp(GMT_LOGOFF_TIME_INDEX));

		String comment_text = StringUtil.trim(auditTrails.getString(COMMENT_TEXT_INDEX));
		entry.setCOMMENT_TEXT(comment_text);

		// Example: an empty USERHOST and a comment containing (HOST=abc)(PORT=1) gives host abc.
		// If either the marker or the closing parenthesis is missing, the host stays as it was
		// read.
		if (StringUtils.isEmpty(host) && comment_text != null)
		{
			// fall back to the HOST=...) part of the comment text
			int i = comment_text.indexOf(HOST_PARAM);
			if (i >= 0)
			{
				int j = comment_text.indexOf(')', i + HOST_PARAM.length());
				if (j >= 0)
				{
					host = comment_text.substring(i + HOST_PARAM.length(), j);
				}
			}
		}

		entry.setUSERHOST(host);

		entry.setENTRYID(StringUtil.trim(auditTrails.getString(ENTRYID_INDEX)));
		entry.setPRIV_USED(StringUtil.trim(auditTrails.getString(PRIV_USED_INDEX)));

		// TIMESTAMP is used for calculating the delta between sysdate and
		// data recorded in audit table
		entry.setTIMESTAMP(auditTrails.getTimestamp(TIMESTAMP_INDEX));
		// Logoff time is the timestamp of the log off action. When calculating
		// the delta for LOGOFF actions, this one is used.
		entry.setLOGOFF_TIME(auditTrails.getTimestamp(LOGOFF_TIME_INDEX));

		return entry;
	}

	/**
	 * Filters the audit trail entry against the rules and adds the resulting
	 * original observation to the handler.
	 * 
	 * @param handler
	 * @param auditTrailEntry
	 * @param observationFilter
	 */
	private void onNewAuditTrailEntry(OriginalOBSHandler handler, OracleDBAuditTrailEntry auditTrailEntry, ObservationFilter observationFilter) throws CCCException
	{
		// Resolves the entity name and filter attributes for a classified entry, asks the rule
		// filter which groups it belongs to, and adds one observation to the handler only if at
		// least one group matched.
		String action = auditTrailEntry.getACTION_NAME();
		String owner = auditTrailEntry.getOWNER();
		String objName = auditTrailEntry.getOBJ_NAME();
		String obsType = auditTrailEntry.getOBSACTION();
		// OBSACTION is only set by populateCompleteEntry or by the logon clone, so a null here
		// means the entry was never classified.
		if (obsType == null)
		{
			String message = "ACTION_NAME is <" + action + ">, the owner is <" + owner + "> and the objname is <" + objName + ">, SessionID is " + auditTrailEntry.getSESSIONID();
			throw new CCCException(message);
		}
		Timestamp gmtTimestamp = auditTrailEntry.getGMT_TIMESTAMP();
		// The filter gets the reported action time, which for a logoff is the logoff time set by
		// the caller.
		long actionTime = gmtTimestamp.getTime();
		String osUser = auditTrailEntry.getOS_USERNAME();
		String host = auditTrailEntry.getUSERHOST();
		String user = auditTrailEntry.getUSERNAME();

		// Attributes the rules may filter on; osuser and host are always present, even when their
		// values are null.
		Map<String, String> nameValuePairOfAllFilters = new HashMap<String, String>();
		nameValuePairOfAllFilters.put("osuser", osUser);
		nameValuePairOfAllFilters.put("host", host);

		List<OriginalObservationGroupType> groups = null;
		String entityType = auditTrailEntry.getOBSETYPENAME();
		// For the user entity type the entity name depends on the action, so it cannot simply be
		// OBJ_NAME.
		if ("oracle_database_user".equals(entityType))
		{
			// for logon and logoff the user is the entity; for grants and
			// revokes it is the grantee; otherwise the object name
			String entityName = null;
			// For logon and logoff the acting user is the entity itself, so no separate user
			// attribute is added for filtering.
			if (obsType.equals("odb_logon_suc") || obsType.equals("odb_logoff") || obsType.equals("odb_logon_fail"))
			{
				entityName = user;
			} else
			{
				if (obsType.equals("odb_grant_role_suc") || obsType.equals("odb_revoke_role_suc") || obsType.equals("odb_system_grant_suc") || obsType.equals("odb_system_revoke_suc") || obsType.equals("odb_grant_role_fail")
						|| obsType.equals("odb_revoke_role_fail") || obsType.equals("odb_system_grant_fail") || obsType.equals("odb_system_revoke_fail"))
				{
					entityName = auditTrailEntry.getGRANTEE();
				} else
				{
					entityName = auditTrailEntry.getOBJ_NAME();
				}
				// For grants, revokes and other user actions the acting user is added as a filter
				// attribute, separate from the entity named by GRANTEE or OBJ_NAME.
				nameValuePairOfAllFilters.put("oracle_database_user", user);
			}

			if (StringUtils.isEmpty(entityName))
			{
				StringBuilder message = new StringBuilder(512);
				message.append("ACTION_NAME is <" + action + ">, the owner is <" + owner + "> and the objname is <" + objName + ">, the observation type is <" + obsType + ">, the user is <" + user + ">, SessionID is ");
				message.append(auditTrailEntry.getSESSIONID());
				throw new CCCException(message.toString());
			}
			auditTrailEntry.setOBSENTITYNAME(entityName);
			// This form of doFilter takes the entity name without an owner.
			groups = observationFilter.doFilter(entityType, entityName, obsType, actionTime, nameValuePairOfAllFilters);
		} else
		{
			// other object types are identified by owner and object name, except
			// the types without schema (user, role, tablespace, profile, segment)
			nameValuePairOfAllFilters.put("oracle_database_user", user);

			// The entity name is set before validation, so an entry rejected just below still
			// carries it.
			auditTrailEntry.setOBSENTITYNAME(objName);
			// Schema-less types need only an object name; schema objects need both owner and name,
			// and the owner is passed to the six-argument doFilter.
			if (this.getEntityTypesWithoutSchema().contains(entityType))
			{
				if (StringUtils.isEmpty(objName))
				{
					String message = "ACTION_NAME is <" + action + ">, the objname is <" + objName + ">, SessionID is " + auditTrailEntry.getSESSIONID();
					throw new CCCException(message);
				}
				groups = observationFilter.doFilter(entityType, objName, obsType, actionTime, nameValuePairOfAllFilters);
			} else
			{
				// to make sure the schema is a valid oracle schema.
				if (StringUtils.isEmpty(owner) || StringUtils.isEmpty(objName))
				{
					String message = "ACTION_NAME is <" + action + ">, the owner is <" + owner + "> and the objname is <" + objName + ">, SessionID is " + auditTrailEntry.getSESSIONID();
					throw new CCCException(message);
				}
				groups = observationFilter.doFilter(entityType, owner, objName, obsType, actionTime, nameValuePairOfAllFilters);
			}
		}
		// Null or empty groups mean no rule matched, and nothing is added for this entry.
		if (groups != null && groups.size() > 0)
		{
			OriginalObservationType originalObservationType = this.populateOriginalObservationType(auditTrailEntry);
			ObjectFactory objectFactory = new ObjectFactory();
			OriginalObservationGroupsType observationGroupsType = objectFactory.createOriginalObservationGroupsType();
			List<OriginalObservationGroupType> originalObservationGroup = observationGroupsType.getOriginalObservationGroup();

			// The matched groups are copied into the JAXB group list, and the related group count
			// recorded below always equals their number.
			for (int i = 0; i < groups.size(); i++)
			{
				originalObservationGroup.add(groups.get(i));
			}

			originalObservationType.setORIGINALOBSERVATIONGROUPS(observationGroupsType);
			int currentObservationGroupCount = groups.size();
			originalObservationType.setOBSRELATEDGROUPCOUNT(currentObservationGroupCount);
			handler.addOriginalObservation(originalObservationType);
		}
	}

	/**
	 * Maps ACTION_NAME to an entity type and observation type and stores both on the entry, or
	 * throws CCCException for actions or objects it does not support. Exact action names are
	 * tested first, then prefixes such as CREATE and DROP.
	 */
	private void processOracleDBAuditTrailEntry(Connection connection, OracleDBAuditTrailEntry auditTrailEntry) throws CCCException, SQLException
	{
		String sessionID = auditTrailEntry.getSESSIONID();

		String action = auditTrailEntry.getACTION_NAME();

		// an entry without ACTION_NAME cannot be classified
		if (StringUtils.isEmpty(action))
		{
			throw new CCCException("The ACTION_NAME is null, SESSIONID is " + sessionID);
		}
		String owner = auditTrailEntry.getOWNER();
		String objName = auditTrailEntry.getOBJ_NAME();
		boolean isSuccessfulAction = true;
		String returnCode = auditTrailEntry.getRETURNCODE();
		// Only a return code of exactly 0 counts as success; null or any other code makes the
		// failure variant of the observation type.
		if (!"0".equals(returnCode))
		{
			isSuccessfulAction = false;
		}
		String originalEntityType = null;
		// we only handle these action types listed below
		if ("SELECT".equals(action))
		{
			// The type of the accessed object comes from the dictionary, because SELECT names no
			// object type; getEntityType throws if owner or name is empty.
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			Map<String, String> supportedEntityTypes = getEntityTypesOfTableViewMV();
			// SEQUENCE can be read and select
			supportedEntityTypes.put("SEQUENCE", "oracle_database_sequence");
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_select_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_select_fail", sessionID);
			}
		} else if ("UPDATE".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			Map<String, String> supportedEntityTypes = getEntityTypesOfTableViewMV();
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_update_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_update_fail", sessionID);
			}
		} else if ("DELETE".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			Map<String, String> supportedEntityTypes = getEntityTypesOfTableViewMV();
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_delete_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_delete_fail", sessionID);
			}
		} else if ("INSERT".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			Map<String, String> supportedEntityTypes = getEntityTypesOfTableViewMV();
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_insert_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_insert_fail", sessionID);
			}
		} else if ("RENAME".equals(action))
		{
			// When the new owner or new name is present, the lookup uses it, so the dictionary is
			// queried under the name the object carries after the rename.
			String newOwner = auditTrailEntry.getNEW_OWNER();
			String newObjName = auditTrailEntry.getNEW_NAME();
			if (!StringUtils.isEmpty(newOwner))
			{
				owner = newOwner;
			}
			if (!StringUtils.isEmpty(newObjName))
			{
				objName = newObjName;
			}

			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			// Only tables and views are accepted for RENAME; any other type makes
			// populateCompleteEntry throw.
			Map<String, String> supportedEntityTypes = new HashMap<String, String>();
			supportedEntityTypes.put("TABLE", "oracle_database_table");
			supportedEntityTypes.put("VIEW", "oracle_database_view");
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_rename_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_rename_fail", sessionID);
			}
		} else if ("LOCK".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);

			Map<String, String> supportedEntityTypes = getEntityTypesOfTableViewMV();

			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_lock_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_lock_fail", sessionID);
			}

		} else if ("COMMENT".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			Map<String, String> supportedEntityTypes = getEntityTypesOfTableViewMV();
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_comment_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_comment_fail", sessionID);
			}
		} else if ("GRANT OBJECT".equals(action))
		{
			// Object grants, revokes and audit settings accept every type in the shared map,
			// including SNAPSHOT on 9i.
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_grant_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_grant_fail", sessionID);
			}
		} else if ("REVOKE OBJECT".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_revoke_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_revoke_fail", sessionID);
			}
		} else if ("AUDIT OBJECT".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_audit_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_audit_fail", sessionID);
			}
		} else if ("NOAUDIT OBJECT".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			// NOAUDIT has a single observation type, so success and failure map to the same value.
			this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_noaudit", sessionID);
		} else if ("FLASHBACK".equals(action))
		{
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			Map<String, String> supportedEntityTypes = new HashMap<String, String>();
			supportedEntityTypes.put("TABLE", "oracle_database_table");
			supportedEntityTypes.put("VIEW", "oracle_database_view");
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_flashback_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_flashback_fail", sessionID);
			}
		} else if ("LOGON".equals(action))
		{
			// Logon, logoff and the role and privilege actions skip the dictionary lookup; the
			// entity name is picked later in onNewAuditTrailEntry from the user or the grantee.
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_logon_suc");
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_logon_fail");
			}
		} else if ("LOGOFF".equals(action))
		{
			this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_logoff");
		} else if ("GRANT ROLE".equals(action))
		{
			String grantee = auditTrailEntry.getGRANTEE();
			// For a role grant OBJ_NAME holds the role, so both grantee and role must be present.
			if (StringUtils.isEmpty(grantee) || StringUtils.isEmpty(objName))
			{
				String message = "The ACTION_NAME is <" + action + ">, the grantee is <" + grantee + "> and the objname is <" + objName + ">, SessionID is " + sessionID;
				throw new CCCException(message);
			}
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_grant_role_suc");
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_grant_role_fail");
			}
		} else if ("REVOKE ROLE".equals(action))
		{
			String grantee = auditTrailEntry.getGRANTEE();
			if (StringUtils.isEmpty(grantee) || StringUtils.isEmpty(objName))
			{
				String message = "The ACTION_NAME is <" + action + ">, the grantee is <" + grantee + "> and the objname is <" + objName + ">, SessionID is " + sessionID;
				throw new CCCException(message);
			}
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_revoke_role_suc");
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_revoke_role_fail");
			}
		} else if ("SYSTEM GRANT".equals(action))
		{
			String grantee = auditTrailEntry.getGRANTEE();
			String sysPrivilege = auditTrailEntry.getSYS_PRIVILEGE();
			// System privilege grants carry the privilege in SYS_PRIVILEGE instead of OBJ_NAME, so
			// that is what is required alongside the grantee.
			if (StringUtils.isEmpty(grantee) || StringUtils.isEmpty(sysPrivilege))
			{
				String message = "The ACTION_NAME is <" + action + ">, the grantee is <" + grantee + "> and the sys_privilege is <" + sysPrivilege + ">, SessionID is " + sessionID;
				throw new CCCException(message);
			}
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_system_grant_suc");
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_system_grant_fail");
			}
		} else if ("SYSTEM REVOKE".equals(action))
		{
			String grantee = auditTrailEntry.getGRANTEE();
			String sysPrivilege = auditTrailEntry.getSYS_PRIVILEGE();
			if (StringUtils.isEmpty(grantee) || StringUtils.isEmpty(sysPrivilege))
			{
				String message = "The ACTION_NAME is <" + action + ">, the grantee is <" + grantee + "> and the sys_privilege is <" + sysPrivilege + ">, SessionID is " + sessionID;
				throw new CCCException(message);
			}
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_system_revoke_suc");
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_user", "odb_system_revoke_fail");
			}
		} else if (action.startsWith("CREATE"))
		{
			// The type body actions get their own observation types, since TYPE BODY is not a key
			// of the shared map.
			if (action.equals("CREATE TYPE BODY"))
			{
				if (isSuccessfulAction)
				{
					this.populateCompleteEntry(auditTrailEntry, "oracle_database_type", "odb_create_type_body_suc");
				} else
				{
					this.populateCompleteEntry(auditTrailEntry, "oracle_database_type", "odb_create_type_body_fail");
				}
			} else if (action.equals("CREATE PACKAGE BODY"))
			{
				if (isSuccessfulAction)
				{
					this.populateCompleteEntry(auditTrailEntry, "oracle_database_package", "odb_create_suc");
				} else
				{
					this.populateCompleteEntry(auditTrailEntry, "oracle_database_package", "odb_create_fail");
				}
			} else
			{
				// The type comes from the action text, not the dictionary; for example CREATE
				// PUBLIC SYNONYM gives PUBLIC SYNONYM and then oracle_database_pubsynonym, while
				// an unknown word makes populateCompleteEntry throw.
				originalEntityType = action.substring("CREATE".length()).trim();
				if (isSuccessfulAction)
				{
					this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_create_suc", sessionID);
				} else
				{
					this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_create_fail", sessionID);
				}
			}
		} else if (action.startsWith("DROP"))
		{
			if (action.equals("DROP TYPE BODY"))
			{
				if (isSuccessfulAction)
				{
					this.populateCompleteEntry(auditTrailEntry, "oracle_database_type", "odb_drop_type_body_suc");
				} else
				{
					this.populateCompleteEntry(auditTrailEntry, "oracle_database_type", "odb_drop_type_body_fail");
				}
			} else if (action.equals("DROP PACKAGE BODY"))
			{
				if (isSuccessfulAction)
				{
					this.populateCompleteEntry(auditTrailEntry, "oracle_database_package", "odb_drop_suc");
				} else
				{
					this.populateCompleteEntry(auditTrailEntry, "oracle_database_package", "odb_drop_fail");
				}
			} else
			{
				// Example: DROP USER gives USER and then oracle_database_user; a dropped object is
				// looked up only by its action text.
				originalEntityType = action.substring("DROP".length()).trim();
				if (isSuccessfulAction)
				{
					this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_drop_suc", sessionID);
				} else
				{
					this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_drop_fail", sessionID);
				}
			}
		} else if (action.startsWith("TRUNCATE"))
		{
			// Example: TRUNCATE TABLE gives TABLE; only TABLE and CLUSTER are accepted.
			originalEntityType = action.substring("TRUNCATE".length()).trim();
			Map<String, String> supportedEntityTypes = new HashMap<String, String>();
			supportedEntityTypes.put("TABLE", "oracle_database_table");
			supportedEntityTypes.put("CLUSTER", "oracle_database_cluster");
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_truncate_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_truncate_fail", sessionID);
			}
		} else if (action.startsWith("ALTER"))
		{
			// Example: ALTER TRIGGER gives TRIGGER and then oracle_database_trigger, while ALTER
			// SYSTEM gives SYSTEM, which is not in the map, so an exception is thrown.
			originalEntityType = action.substring("ALTER".length()).trim();
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_alter_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, allEntityTypes, originalEntityType, "odb_alter_fail", sessionID);
			}
		} else if (action.startsWith("ANALYZE"))
		{
			originalEntityType = action.substring("ANALYZE".length()).trim();
			// Only ANALYZE INDEX is supported; ANALYZE TABLE, for example, throws.
			if (!"INDEX".equals(originalEntityType))
			{
				throw new CCCException("Not a supported Entity Type:<" + originalEntityType + ">, SessionID is " + sessionID);
			}
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_index", "odb_analyze_suc");
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_index", "odb_analyze_fail");
			}
		} else if (action.startsWith("EXECUTE"))
		{
			// The executed unit's type comes from the dictionary and must be a procedure,
			// function, package, package body or library.
			originalEntityType = getEntityType(connection, owner, objName, action, sessionID);
			Map<String, String> supportedEntityTypes = new HashMap<String, String>();
			supportedEntityTypes.put("PROCEDURE", "oracle_database_procedure");
			supportedEntityTypes.put("FUNCTION", "oracle_database_function");
			supportedEntityTypes.put("PACKAGE", "oracle_database_package");
			supportedEntityTypes.put("PACKAGE BODY", "oracle_database_package");
			supportedEntityTypes.put("LIBRARY", "oracle_database_library");
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_execute_suc", sessionID);
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, supportedEntityTypes, originalEntityType, "odb_execute_fail", sessionID);
			}

		} else if (action.startsWith("ENABLE") || action.startsWith("DISABLE"))
		{
			// it's a trigger event
			if (isSuccessfulAction)
			{
				// Any action starting with ENABLE or DISABLE is recorded as an alter of a trigger,
				// whatever words follow the prefix.
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_trigger", "odb_alter_suc");
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_trigger", "odb_alter_fail");
			}
		} else if (action.startsWith("SET"))
		{
			originalEntityType = action.substring("SET".length()).trim();
			// Only SET ROLE is supported; any other SET action throws.
			if (!"ROLE".equals(originalEntityType))
			{
				throw new CCCException("Not a supported Entity Type:<" + originalEntityType + ">, SessionID is " + sessionID);
			}
			if (isSuccessfulAction)
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_role", "odb_set_suc");
			} else
			{
				this.populateCompleteEntry(auditTrailEntry, "oracle_database_role", "odb_set_fail");
			}
		} else
		{
			// Any action not matched above is rejected, so the row yields no observation.
			String message = "The ACTION_NAME is <" + action + ">, Owner is <" + owner + ">, Objname is <" + objName + ">, SessionID is " + sessionID;
			throw new CCCException(message);
		}
	}

	/**
	 * Resolves a type word through the given map; a null word means the dictionary found no
	 * object, and a word missing from the map means an unsupported type, and each case throws its
	 * own message.
	 */
	private void populateCompleteEntry(OracleDBAuditTrailEntry auditTrailEntry, Map<String, String> supportedEntityTypes, String originalEntityType, String obsType, String sessionID) throws CCCException
	{
		if (originalEntityType == null)
		{
			String action = auditTrailEntry.getACTION_NAME();
			String owner = auditTrailEntry.getOWNER();
			String objName = auditTrailEntry.getOBJ_NAME();
			String message = "Can not find the entity type. The ACTION_NAME is <" + action + ">, the owner is <" + owner + "> and the objname is <" + objName + ">, SessionID is " + sessionID;
			throw new CCCException(message);
		}
		String entityType = supportedEntityTypes.get(originalEntityType);
		if (entityType != null)
		{
			this.populateCompleteEntry(auditTrailEntry, entityType, obsType);
		} else
		{
			String action = auditTrailEntry.getACTION_NAME();
			String owner = auditTrailEntry.getOWNER();
			String objName = auditTrailEntry.getOBJ_NAME();
			String message = "Not a supported entity type. The ACTION_NAME is <" + action + ">, the owner is <" + owner + "> and the objname is <" + objName + ">, SessionID is " + sessionID;
			throw new CCCException(message);

		}
	}

	/**
	 * Records the classification and stamps the observation time with the current GMT clock of the
	 * running process, not with the audit action time.
	 */
	private void populateCompleteEntry(OracleDBAuditTrailEntry auditTrailEntry, String entityType, String obsType)
	{
		auditTrailEntry.setOBSETYPENAME(entityType);
		auditTrailEntry.setOBSACTION(obsType);
		// reload the observationTime with sampling time
		long observationTime = Calendar.getInstance(gmtTimeZone).getTimeInMillis();
		auditTrailEntry.setOBSOBSERVATIONTIMEFINEGRAIN(observationTime);
	}

	/**
	 * Validates that owner and object name are both present, then returns the dictionary type of
	 * that object, which can be null when no such object is found.
	 */
	@Deprecated
	public static String getEntityType(Connection connection, String owner, String objName, String actionName, String sessionID) throws CCCException, SQLException
	{
		isSchemaObject(owner, objName, actionName, sessionID);
		return OracleDBObjectQuerier.getEntityType(connection, owner, objName);
	}

	/**
	 * Returns a new mutable map on each call, so callers may add entries without touching others.
	 */
	@Deprecated
	public static Map<String, String> getEntityTypesOfTableViewMV()
	{
		Map<String, String> entityTypes = new HashMap<String, String>();
		entityTypes.put("TABLE", "oracle_database_table");
		entityTypes.put("VIEW", "oracle_database_view");
		entityTypes.put("MATERIALIZED VIEW", "oracle_database_matview");
		return entityTypes;
	}

	/**
	 * Never returns false: either both values are non-empty and it returns true, or it throws
	 * CCCException.
	 */
	@Deprecated
	public static boolean isSchemaObject(String owner, String objName, String actionName, String sessionID) throws CCCException
	{
		if (!StringUtils.isEmpty(owner) && !StringUtils.isEmpty(objName))
		{
			return true;
		}
		String message = "Not a valid Schema object. The ACTION_NAME is <" + actionName + ">, the owner is <" + owner + "> and the objname is <" + objName + ">, SessionID is " + sessionID;
		throw new CCCException(message);
	}

	/*
	 * populate observation xml observation block
	 */
	protected OriginalObservationType populateOriginalObservationType(OracleDBAuditTrailEntry auditTrailEntry)
	{
		// STEP 1: populate every field's value from auditTrailEntry
		String osuser = auditTrailEntry.getOS_USERNAME();
		String user = auditTrailEntry.getUSERNAME();
		String host = auditTrailEntry.getUSERHOST();
		String terminal = auditTrailEntry.getTERMINAL();
		// For a logoff this already holds the logoff time, because the main loop replaced it
		// before filtering.
		Timestamp gmtTimestamp = auditTrailEntry.getGMT_TIMESTAMP();
		String owner = auditTrailEntry.getOWNER();
		String objName = auditTrailEntry.getOBJ_NAME();
		String newObjName = auditTrailEntry.getNEW_NAME();
		String sessionId = auditTrailEntry.getSESSIONID();
		// SUCCESSFUL If the returncode is 0, otherwise, failed
		String returnCode = auditTrailEntry.getRETURNCODE();
		String objPrivilege = auditTrailEntry.getOBJ_PRIVILEGE();
		String sysPrivilege = auditTrailEntry.getSYS_PRIVILEGE();
		String adminOption = auditTrailEntry.getADMIN_OPTION();
		String grantee = auditTrailEntry.getGRANTEE();
		String auditOption = auditTrailEntry.getAUDIT_OPTION();
		// gmt_logoff_time
		Timestamp gmtLogoffTime = auditTrailEntry.getGMT_LOGOFF_TIME();
		String commentText = auditTrailEntry.getCOMMENT_TEXT();
		String entryId = auditTrailEntry.getENTRYID();
		String privUsed = auditTrailEntry.getPRIV_USED();
		// This is the sampling time set by populateCompleteEntry; it is used for both the original
		// and the fine-grained observation time.
		long observationTime = auditTrailEntry.getOBSOBSERVATIONTIMEFINEGRAIN();
		String entityType = auditTrailEntry.getOBSETYPENAME();
		String entityName = auditTrailEntry.getOBSENTITYNAME();
		String obsType = auditTrailEntry.getOBSACTION();
		// STEP 2: create the original observation object
		ObjectFactory objectFactory = new ObjectFactory();
		OriginalObservationType originalObservationType = objectFactory.createOriginalObservationType();
		// A new GUID on each call, so the logon cloned from a logoff row and the logoff itself get
		// different ids.
		originalObservationType.setOBSGUID(CCCGUIDGen.generateGUID());
		originalObservationType.setOBSETYPEINAME(entityType);
		originalObservationType.setORIGINALOBSERVATIONTIME(observationTime);
		originalObservationType.setOBSOBSERVATIONTIMEFINEGRAIN(observationTime);
		originalObservationType.setOBSUSERTYPE("Database");
		if (!StringUtils.isEmpty(user))
		{
			originalObservationType.setOBSUSERNAME(user);
		}
		if (!StringUtils.isEmpty(entityName))
		{
			originalObservationType.setOBSENTITYNAME(entityName);
		}
		if (!StringUtils.isEmpty(owner))
		{
			originalObservationType.setOBSENTITYOWNER(owner);
		}

		originalObservationType.setOBSACTION(obsType);

		// The action times are left unset when the reported timestamp is null.
		if (gmtTimestamp != null)
		{
			long gmtActionTime = gmtTimestamp.getTime();
			originalObservationType.setORIGINALACTIONTIME(gmtActionTime);
			originalObservationType.setOBSACTIONTIMEFINEGRAIN(gmtActionTime);
		}
		if (!StringUtils.isEmpty(host))
		{
			originalObservationType.setOBSACTIONSOURCEHOSTNAME(host);
		}

		originalObservationType.setOBSACTIONSESSION(sessionId);

		// Uses the same rule as classification: 1 only for a return code of exactly 0, otherwise
		// 0.
		if ("0".equals(returnCode))
		{
			originalObservationType.setOBSACTIONSUCCESSFUL(1);
		} else
		{
			originalObservationType.setOBSACTIONSUCCESSFUL(0);
		}

		// For a rename the old value is the previous object name and the new value is NEW_NAME;
		// for other actions only the old value is usually filled.
		if (!StringUtils.isEmpty(objName))
		{
			originalObservationType.setOBSOLDVALUE(objName);
		}

		if (!StringUtils.isEmpty(newObjName))
		{
			originalObservationType.setOBSNEWVALUE(newObjName);
		}

		// Marked as having details, which is always true because the session field is written
		// unconditionally below.
		originalObservationType.setOBSHASOBSDETAILS(1);

		// Optional fields are added only when non-empty, so the details list varies in length from
		// row to row.
		NameValueList nameValueList = new NameValueList();

		if (!StringUtils.isEmpty(osuser))
		{
			nameValueList.setExtraField(OSUSER, osuser);
		}

		if (!StringUtils.isEmpty(terminal))
		{
			nameValueList.setExtraField(TERMINAL, terminal);
		}

		if (!StringUtils.isEmpty(owner))
		{
			nameValueList.setExtraField(OWNER, owner);
		}

		if (!StringUtils.isEmpty(objName))
		{
			nameValueList.setExtraField(OBJNAME, objName);
		}

		if (!StringUtils.isEmpty(newObjName))
		{
			nameValueList.setExtraField(NEW_OBJNAME, newObjName);
		}

		if (!StringUtils.isEmpty(objPrivilege))
		{
			nameValueList.setExtraField("obj_privilege", objPrivilege);
		}

		if (!StringUtils.isEmpty(sysPrivilege))
		{
			nameValueList.setExtraField("sys_privilege", sysPrivilege);
		}

		if (!StringUtils.isEmpty(adminOption))
		{
			nameValueList.setExtraField("admin_option", adminOption);
		}

		if (!StringUtils.isEmpty(grantee))
		{
			nameValueList.setExtraField("grantee", grantee);
		}

		if (!StringUtils.isEmpty(auditOption))
		{
			nameValueList.setExtraField("audit_option", auditOption);
		}

		if (gmtLogoffTime != null)
		{
			// The pattern ends in the zone abbreviation with no separator; with the GMT zone set,
			// the time is printed in GMT followed by GMT.
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
			dateformat.setTimeZone(gmtTimeZone);
			nameValueList.setExtraField(LOGOFF_TIME, dateformat.format(gmtLogoffTime));
		}

		if (!StringUtils.isEmpty(commentText))
		{
			nameValueList.setExtraField("comment", commentText);
		}

		if (!StringUtils.isEmpty(entryId))
		{
			nameValueList.setExtraField("entryid", entryId);
		}

		if (!StringUtils.isEmpty(privUsed))
		{
			nameValueList.setExtraField("priv_used", privUsed);
		}
		// The session id is written even when it is null or empty, unlike the other extra fields.
		nameValueList.setExtraField(SESSION, sessionId);

		// The details are stored as the string produced by NameValueList, not as a structured
		// element.
		originalObservationType.setOBSDETAILS(nameValueList.toString());

		return originalObservationType;
	}

	/**
	 * Returns the start of the next query window in milliseconds; 0 means no round has completed
	 * yet.
	 */
	@Deprecated
	public long getTimestamp()
	{
		return this.queryStartDate.getTime();
	}

	/**
	 * Moves the start of the next query window; setting 0 makes the next round a first round,
	 * where ignoreOldEvents decides how far back it reads.
	 */
	@Deprecated
	public void setTimestamp(long value)
	{
		this.queryStartDate.setTime(value);
	}
}
