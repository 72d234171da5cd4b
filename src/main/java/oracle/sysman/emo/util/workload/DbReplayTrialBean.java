package oracle.sysman.emo.util.workload;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.jbo.domain.ClobDomain;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DbReplayTrialBean implements Comparable<DbReplayTrialBean>
{
	// Constants read reflectively from the DbReplay model constants class
	
	private static final Class CLASS_DB_REPLAY_MODEL_CONSTANTS;
	
	private static final String AM_ID;
	
	private static final String AM_CTX;
	
	private static final String DBREPLAY_REPLAY_REPORT_XML;
	private static final String DBREPLAY_REPLAY_REPORT_HTML;
	private static final String DBREPLAY_REPLAY_REPORT_ASH;
	private static final String DBREPLAY_USER_CALLS;
	private static final String DBREPLAY_COMPARE_ADDM_REPORT;
	private static final String DBREPLAY_STS_COMPARE_REPORT;
	private static final String DBREPLAY_REPLAY_COMPARE_REPORT;
	private static final String DBREPLAY_REPLAY_AWR_COMPARE_REPORT;
	
	private static final String SCHEMA_SYS    = "SYS";
	private static final String SCHEMA_SYSTEM = "SYSTEM";
	
	private static final int TYPE_CAPTURE   = 0;
	private static final int TYPE_REPLAY    = 1;
	
	/**
	 * Replay monitor interval in seconds
	 */
	private static final int REPLAY_MONITOR_INTERVAL_SECONDS = 120;
	
	/**
	 * SQL to store a replay result in the EM repository
	 */
	private static final String SQL_TO_SYNC_REPLAY_RESULTS = "DECLARE l_task_name gc_rat_tests.name%TYPE := ?; l_replay_name gc_rat_trials.name%TYPE := ?; l_data_name em_dbreplay_replay_result.data_name%TYPE := ?; l_data_value em_dbreplay_replay_result.data_value_clob%TYPE := ?; BEGIN em_dbreplay.update_replay_result(l_task_name, l_replay_name, l_data_name, l_data_value); END;";
	
	/**
	 * The doubled single quotes are MessageFormat escapes, so the generated text holds a single
	 * quote around the schema name. {0} is the capture ID, {1} the schema and {2} the
	 * leave-extra-rows flag.
	 */
	private static final String IMPORT_AWR_SQL_TEMPLATE_USING_CAPTURE_ID = "dbid := dbms_workload_capture.import_awr({0}, ''{1}'', {2});";
	
	private static final String IMPORT_AWR_SQL_TEMPLATE_USING_REPLAY_ID = "dbid := dbms_workload_replay.import_awr({0}, ''{1}'', {2});";
	
	/**
	 * Each import is wrapped in its own block so that one failed import is reported and does not
	 * stop the later ones. Only the first failing SQLCODE is kept in :exitCode, because it is set
	 * only while :exitCode is still 0.
	 */
	private static final String IMPORT_COMMAND_TEMPLATE = "BEGIN \n{0} \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE(''Cannot import AWR.''); \nDBMS_OUTPUT.PUT_LINE(DBMS_UTILITY.FORMAT_ERROR_STACK); \nIF :exitCode = 0 \nTHEN :exitCode := SQLCODE; \nEND IF; \nEND; \n";
	
	/**
	 * This is a SQL*Plus script rather than a single PL/SQL call. {0} receives the concatenated
	 * import blocks, and the script exits with :exitCode, so a non-zero code reports the first
	 * failed import.
	 */
	private static final String IMPORT_AWR_SQL_TEMPLATE = "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nVAR exitCode NUMBER; \nDECLARE dbid NUMBER; \nBEGIN \n:exitCode := 0; \n{0}END; \n/\nEXIT :exitCode; \n";
	
	private static final String UPDATE_REPLAY_ASH_DATA_SQL = "BEGIN EM_DBREPLAY_JOB.UPDATE_REPLAY_ASH_DATA(?, ?, ?, ?); END;";
	
	/**
	 * The binds in order are replay ID, monitor count, monitor interval in seconds, the DB time
	 * zone flag and the ASH snapshot time zone flag, followed by an OUT cursor. The cursor returns
	 * rows of slot_time, is_replayed and average active sessions, bucketed into 60-second slots,
	 * newest first. AWR history rows are multiplied by 10 because each history sample stands for
	 * 10 seconds. For example, 6 history samples in one slot give 6*10/60 = 1.0 session. History
	 * rows are read only on the first monitor pass (count = 1).
	 */
	private static final String GET_REPLAY_ASH_DATA_SQL_NOT_CONSOLIDATE = "DECLARE l_replay_id NUMBER := ?; l_monitor_count NUMBER := ?; l_monitor_interval NUMBER := ?; l_from_dbtimezone NUMBER := ?; l_has_ash_snap_time_zone NUMBER := ?; l_db_time_zone VARCHAR2(64); l_ash_time_zone VARCHAR2(64); l_utc_offset INTERVAL DAY TO SECOND; l_offset_hour NUMBER; l_offset_minute NUMBER; l_offset_sign VARCHAR2(1); l_replay_start_time TIMESTAMP WITH TIME ZONE; l_replay_end_time TIMESTAMP WITH TIME ZONE; l_sample_start TIMESTAMP WITH TIME ZONE; l_sample_end TIMESTAMP WITH TIME ZONE; l_sample_interval NUMBER; l_replay_status VARCHAR2(40); l_replay_dbid NUMBER; l_replay_awr_dbid NUMBER; l_replay_awr_begin_snap NUMBER; l_replay_awr_end_snap NUMBER; k_slot_width CONSTANT NUMBER := 60; k_epoch_date CONSTANT DATE := TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY'); BEGIN IF l_from_dbtimezone = 1 THEN SELECT dbtimezone INTO l_db_time_zone FROM DUAL; END IF; IF l_db_time_zone IS NULL THEN SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_db_time_zone FROM DUAL; END IF; IF l_monitor_count = 1 AND l_has_ash_snap_time_zone = 1 THEN BEGIN EXECUTE IMMEDIATE 'SELECT h.snap_timezone FROM dba_hist_ash_snapshot h, dba_workload_replays r WHERE r.id = :1 AND r.awr_end_snap IS NOT NULL AND h.dbid = r.awr_dbid AND h.snap_id = r.awr_begin_snap + 1 AND ROWNUM = 1' INTO l_utc_offset USING l_replay_id; EXCEPTION WHEN NO_DATA_FOUND THEN NULL; END; END IF; IF l_utc_offset IS NULL THEN SELECT FROM_TZ(CAST(MAX(sample_time) AS TIMESTAMP), 'UTC') - SYSTIMESTAMP INTO l_utc_offset FROM gv$active_session_history; END IF; IF l_utc_offset IS NOT NULL THEN l_offset_hour := EXTRACT(HOUR FROM l_utc_offset); l_offset_minute := EXTRACT(MINUTE FROM l_utc_offset); END IF; IF l_offset_hour IS NOT NULL AND l_offset_minute IS NOT NULL AND l_offset_hour >= -12 AND l_offset_hour <= 12 AND l_offset_minute >= -59 AND l_offset_minute <= 59 THEN IF l_offset_hour = 0 AND l_offset_minute < 0 THEN l_offset_sign := '-'; ELSIF l_offset_hour >= 0 THEN l_offset_sign := '+'; END IF; l_offset_minute := ROUND(ABS(l_offset_minute) / 5) * 5; IF l_offset_minute > 59 THEN l_offset_minute := 0; IF l_offset_hour < 0 OR l_offset_sign = '-' THEN l_offset_hour := l_offset_hour - 1; ELSE l_offset_hour := l_offset_hour + 1; END IF; END IF; SELECT l_offset_sign || TO_CHAR(l_offset_hour, 'FM09') || ':' || TO_CHAR(l_offset_minute, 'FM09') INTO l_ash_time_zone FROM DUAL; END IF; IF l_ash_time_zone IS NULL THEN SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_ash_time_zone FROM DUAL; END IF; SELECT FROM_TZ(CAST(start_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), FROM_TZ(CAST(end_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE (l_db_time_zone) AS DATE) - start_time) * 86400 / l_monitor_interval) * l_monitor_interval, status, dbid, awr_dbid, awr_begin_snap, awr_end_snap INTO l_replay_start_time, l_replay_end_time, l_sample_interval, l_replay_status, l_replay_dbid, l_replay_awr_dbid, l_replay_awr_begin_snap, l_replay_awr_end_snap FROM dba_workload_replays WHERE id = l_replay_id; l_sample_end := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval, 'SECOND'); IF l_monitor_count = 1 THEN l_sample_start := l_replay_start_time; ELSE l_sample_end := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_end, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM') + NUMTODSINTERVAL(59.999999999, 'SECOND'); IF l_replay_end_time IS NOT NULL AND l_sample_end > l_replay_end_time THEN l_sample_end := l_replay_end_time; END IF; l_sample_start := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval - (l_monitor_count - 1) * l_monitor_interval, 'SECOND'); l_sample_start := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_start, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM'); IF l_replay_start_time > l_sample_start THEN l_sample_start := l_replay_start_time; END IF; END IF; IF l_replay_status <> 'IN PROGRESS' THEN l_sample_end := l_replay_end_time; END IF; OPEN ? FOR SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, is_replayed, COUNT(*) * 10 / k_slot_width AS replayed FROM dba_hist_active_sess_history WHERE l_monitor_count = 1 AND dbid = l_replay_awr_dbid AND snap_id >= l_replay_awr_begin_snap AND (l_replay_awr_end_snap IS NULL OR snap_id <= l_replay_awr_end_snap) AND (l_replay_dbid <> l_replay_awr_dbid OR (snap_id <= (SELECT MAX(snap_id) FROM dba_hist_snapshot WHERE begin_interval_time < (SELECT MIN(sample_time) FROM gv$active_session_history))) AND FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end) GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width), is_replayed UNION SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, is_replayed, COUNT(*) / k_slot_width AS replayed FROM gv$active_session_history WHERE (l_replay_dbid = l_replay_awr_dbid OR l_replay_dbid IN (SELECT dbid FROM gv$database)) AND FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width), is_replayed ORDER BY slot_time DESC; END;";
	
	/**
	 * This is the consolidated variant. Its second column is the capture name for replayed
	 * sessions and an empty string for other sessions. The capture is found from dbreplay_file_id
	 * divided by 2^32, so only the high 32 bits identify the schedule capture. For example, a file
	 * ID of 8589934593 maps to schedule_cap_id 2.
	 */
	private static final String GET_REPLAY_ASH_DATA_SQL_CONSOLIDATE = "DECLARE l_replay_id NUMBER := ?; l_monitor_count NUMBER := ?; l_monitor_interval NUMBER := ?; l_from_dbtimezone NUMBER := ?; l_has_ash_snap_time_zone NUMBER := ?; l_db_time_zone VARCHAR2(64); l_ash_time_zone VARCHAR2(64); l_utc_offset INTERVAL DAY TO SECOND; l_offset_hour NUMBER; l_offset_minute NUMBER; l_offset_sign VARCHAR2(1); l_replay_start_time TIMESTAMP WITH TIME ZONE; l_replay_end_time TIMESTAMP WITH TIME ZONE; l_sample_start TIMESTAMP WITH TIME ZONE; l_sample_end TIMESTAMP WITH TIME ZONE; l_sample_interval NUMBER; l_replay_status VARCHAR2(40); l_replay_dbid NUMBER; l_replay_awr_dbid NUMBER; l_replay_awr_begin_snap NUMBER; l_replay_awr_end_snap NUMBER; k_slot_width CONSTANT NUMBER := 60; k_epoch_date CONSTANT DATE := TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY'); BEGIN IF l_from_dbtimezone = 1 THEN SELECT dbtimezone INTO l_db_time_zone FROM DUAL; END IF; IF l_db_time_zone IS NULL THEN SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_db_time_zone FROM DUAL; END IF; IF l_monitor_count = 1 AND l_has_ash_snap_time_zone = 1 THEN BEGIN EXECUTE IMMEDIATE 'SELECT h.snap_timezone FROM dba_hist_ash_snapshot h, dba_workload_replays r WHERE r.id = :1 AND r.awr_end_snap IS NOT NULL AND h.dbid = r.awr_dbid AND h.snap_id = r.awr_begin_snap + 1 AND ROWNUM = 1' INTO l_utc_offset USING l_replay_id; EXCEPTION WHEN NO_DATA_FOUND THEN NULL; END; END IF; IF l_utc_offset IS NULL THEN SELECT FROM_TZ(CAST(MAX(sample_time) AS TIMESTAMP), 'UTC') - SYSTIMESTAMP INTO l_utc_offset FROM gv$active_session_history; END IF; IF l_utc_offset IS NOT NULL THEN l_offset_hour := EXTRACT(HOUR FROM l_utc_offset); l_offset_minute := EXTRACT(MINUTE FROM l_utc_offset); END IF; IF l_offset_hour IS NOT NULL AND l_offset_minute IS NOT NULL AND l_offset_hour >= -12 AND l_offset_hour <= 12 AND l_offset_minute >= -59 AND l_offset_minute <= 59 THEN IF l_offset_hour = 0 AND l_offset_minute < 0 THEN l_offset_sign := '-'; ELSIF l_offset_hour >= 0 THEN l_offset_sign := '+'; END IF; l_offset_minute := ROUND(ABS(l_offset_minute) / 5) * 5; IF l_offset_minute > 59 THEN l_offset_minute := 0; IF l_offset_hour < 0 OR l_offset_sign = '-' THEN l_offset_hour := l_offset_hour - 1; ELSE l_offset_hour := l_offset_hour + 1; END IF; END IF; SELECT l_offset_sign || TO_CHAR(l_offset_hour, 'FM09') || ':' || TO_CHAR(l_offset_minute, 'FM09') INTO l_ash_time_zone FROM DUAL; END IF; IF l_ash_time_zone IS NULL THEN SELECT TO_CHAR(SYSTIMESTAMP, 'TZH:TZM') INTO l_ash_time_zone FROM DUAL; END IF; SELECT FROM_TZ(CAST(start_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), FROM_TZ(CAST(end_time AS TIMESTAMP), l_db_time_zone) AT TIME ZONE (l_ash_time_zone), TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE (l_db_time_zone) AS DATE) - start_time) * 86400 / l_monitor_interval) * l_monitor_interval, status, dbid, awr_dbid, awr_begin_snap, awr_end_snap INTO l_replay_start_time, l_replay_end_time, l_sample_interval, l_replay_status, l_replay_dbid, l_replay_awr_dbid, l_replay_awr_begin_snap, l_replay_awr_end_snap FROM dba_workload_replays WHERE id = l_replay_id; l_sample_end := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval, 'SECOND'); IF l_monitor_count = 1 THEN l_sample_start := l_replay_start_time; ELSE l_sample_end := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_end, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM') + NUMTODSINTERVAL(59.999999999, 'SECOND'); IF l_replay_end_time IS NOT NULL AND l_sample_end > l_replay_end_time THEN l_sample_end := l_replay_end_time; END IF; l_sample_start := l_replay_start_time + NUMTODSINTERVAL(l_sample_interval - (l_monitor_count - 1) * l_monitor_interval, 'SECOND'); l_sample_start := TO_TIMESTAMP_TZ(TO_CHAR(l_sample_start, 'YYYYMMDD HH24:MI TZH:TZM'), 'YYYYMMDD HH24:MI TZH:TZM'); IF l_replay_start_time > l_sample_start THEN l_sample_start := l_replay_start_time; END IF; END IF; IF l_replay_status <> 'IN PROGRESS' THEN l_sample_end := l_replay_end_time; END IF; OPEN ? FOR SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, '', COUNT(*) * 10 / k_slot_width AS replayed FROM dba_hist_active_sess_history WHERE l_monitor_count = 1 AND dbid = l_replay_awr_dbid AND snap_id >= l_replay_awr_begin_snap AND (l_replay_awr_end_snap IS NULL OR snap_id <= l_replay_awr_end_snap) AND is_replayed <> 'Y' AND (l_replay_dbid <> l_replay_awr_dbid OR (snap_id <= (SELECT MAX(snap_id) FROM dba_hist_snapshot WHERE begin_interval_time < (SELECT MIN(sample_time) FROM gv$active_session_history))) AND FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end) GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width) UNION SELECT (TRUNC((CAST(MIN(ash.sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, c.name capture_name, COUNT(*) * 10 / k_slot_width AS replayed FROM dba_hist_active_sess_history ash, dba_workload_schedule_captures sc, dba_workload_captures c, dba_workload_replay_schedules sch WHERE l_monitor_count = 1 AND ash.dbid = l_replay_awr_dbid AND ash.snap_id >= l_replay_awr_begin_snap AND (l_replay_awr_end_snap IS NULL OR ash.snap_id <= l_replay_awr_end_snap) AND ash.is_replayed = 'Y' AND sc.capture_id = c.id AND sch.schedule_name = sc.schedule_name AND sch.status = 'CURRENT' AND sc.schedule_cap_id = FLOOR(ash.dbreplay_file_id / 4294967296) AND (l_replay_dbid <> l_replay_awr_dbid OR (snap_id <= (SELECT MAX(snap_id) FROM dba_hist_snapshot WHERE begin_interval_time < (SELECT MIN(sample_time) FROM gv$active_session_history))) AND FROM_TZ(CAST(ash.sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND FROM_TZ(CAST(ash.sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end) GROUP BY TRUNC((CAST(ash.sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width), c.name UNION SELECT (TRUNC((CAST(MIN(sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, '', COUNT(*) / k_slot_width AS replayed FROM gv$active_session_history WHERE (l_replay_dbid = l_replay_awr_dbid OR l_replay_dbid IN (SELECT dbid FROM gv$database)) AND is_replayed <> 'Y' AND FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND FROM_TZ(CAST(sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end GROUP BY TRUNC((CAST(sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width) UNION SELECT (TRUNC((CAST(MIN(ash.sample_time) AS DATE) - k_epoch_date) * 86400 / k_slot_width) * k_slot_width / 86400) + k_epoch_date AS slot_time, c.name capture_name, COUNT(*) / k_slot_width AS replayed FROM gv$active_session_history ash, dba_workload_schedule_captures sc, dba_workload_captures c, dba_workload_replay_schedules sch WHERE (l_replay_dbid = l_replay_awr_dbid OR l_replay_dbid IN (SELECT dbid FROM gv$database)) AND ash.is_replayed = 'Y' AND FROM_TZ(CAST(ash.sample_time AS TIMESTAMP), l_ash_time_zone) >= l_sample_start AND FROM_TZ(CAST(ash.sample_time AS TIMESTAMP), l_ash_time_zone) <= l_sample_end AND sc.capture_id = c.id AND sch.schedule_name = sc.schedule_name AND sch.status = 'CURRENT' AND sc.schedule_cap_id = FLOOR(ash.dbreplay_file_id / 4294967296) GROUP BY TRUNC((CAST(ash.sample_time AS DATE) - k_epoch_date) * 86400 / k_slot_width), c.name ORDER BY slot_time DESC; END;";
	
	/**
	 * This is printed in debug output only. The replay report itself is fetched by
	 * ReplayBean.getWorkloadReport. When the format is HTML and a SQL link is passed, an XSL
	 * transform turns the cells of the "SQL ID" column into links. If the transform fails, the
	 * untransformed report is returned instead.
	 */
	private static final String GET_REPLAY_WORKLOAD_REPORT_SQL = "DECLARE PROCEDURE get_report_html(p_report  OUT CLOB, p_id       IN NUMBER, p_format   IN VARCHAR2, p_sql_link IN VARCHAR2 DEFAULT NULL) IS l_report_clob CLOB := NULL; BEGIN l_report_clob := dbms_workload_replay.report(p_id, p_format); IF p_format = DBMS_WORKLOAD_CAPTURE.TYPE_HTML AND p_sql_link IS NOT NULL AND l_report_clob IS NOT NULL THEN DECLARE l_report_xml XMLTYPE := XMLTYPE(l_report_clob); BEGIN IF l_report_xml IS NOT NULL THEN DECLARE l_xsl_doc VARCHAR2(2048) := '<?xml version=\"1.0\"?><xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:output encoding=\"utf-8\"/><xsl:preserve-space elements=\"indent\"/><xsl:template match=\"@*|node()\"><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:template><xsl:template match=\"td\"><xsl:variable name=\"col\" select=\"position() - count(../@*)\"/><xsl:choose><xsl:when test=\"translate(normalize-space(../../tr[1]/th[$col + count(../@*)]), ''sqlid'', ''SQLID'') = ''SQL ID''\"><xsl:element name=\"td\"><xsl:element name=\"a\"><xsl:attribute name=\"onclick\"><![CDATA[openWindow(window, ''' || p_sql_link || '&sqlID=]]><xsl:value-of select=\".\"/><![CDATA['', ''_blank'', '''', false, ''dialog'', '''')]]></xsl:attribute><xsl:attribute name=\"href\"><![CDATA[#]]></xsl:attribute></xsl:element><xsl:value-of select=\".\"/></xsl:element></xsl:when><xsl:otherwise><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:otherwise></xsl:choose></xsl:template></xsl:stylesheet>'; BEGIN p_report := l_report_xml.transform(XMLTYPE(l_xsl_doc)).getClobVal(); EXCEPTION WHEN OTHERS THEN p_report := l_report_clob; END; ELSE p_report := l_report_clob; END IF; END; ELSE p_report := l_report_clob; END IF; END; BEGIN get_report_html(:p_output, :p_replay_id, :p_report_format, :p_sql_report_link); END;";
	
	/**
	 * All the constants come from a model class that is loaded by name at class-load time. A
	 * missing class or field makes the lookups fail, and every later use of these constants
	 * depends on them.
	 */
	static
	{
		CLASS_DB_REPLAY_MODEL_CONSTANTS
			= ReflectUtil.getClass("oracle.sysman.db.dbreplay.model.DbReplayModelConstants");
		
		AM_ID       = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS, "AM_ID");
		
		AM_CTX      = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS, "AM_CTX");
		
		DBREPLAY_REPLAY_REPORT_XML
		 = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS,
		 																		"DBREPLAY_REPLAY_REPORT_XML");
		DBREPLAY_REPLAY_REPORT_HTML
		 = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS,
		 																		"DBREPLAY_REPLAY_REPORT_HTML");
		DBREPLAY_REPLAY_REPORT_ASH
		 = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS,
		 																		"DBREPLAY_REPLAY_REPORT_ASH");
		DBREPLAY_USER_CALLS
		 = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS,
		 																		"DBREPLAY_USER_CALLS");
		// The constant name used in this class differs from the field it is read from, so the two
		// must not be aligned by renaming.
		DBREPLAY_COMPARE_ADDM_REPORT
		 = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS,
		 																		"DBREPLAY_REPLAY_COMPARE_PERIOD_ADDM");
		// This is read from the STS compare URL field, not from a field with a matching name.
		DBREPLAY_STS_COMPARE_REPORT
		 = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS,
		 																		"DBREPLAY_REPLAY_STS_COMPARE_URL");
		DBREPLAY_REPLAY_COMPARE_REPORT
		 = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS,
		 																		"DBREPLAY_REPLAY_COMPARE_REPORT");
		DBREPLAY_REPLAY_AWR_COMPARE_REPORT
		 = (String)ReflectUtil.getFieldValue(CLASS_DB_REPLAY_MODEL_CONSTANTS,
		 																		"DBREPLAY_REPLAY_AWR_COMPARE_REPORT");
	}
	
	/**
	 * Logger
	 */
	private static final Logger s_logger = Logger.getLogger("db.util.workload");
	
	/*
	 * Trial properties
	 */
	
	/**
	 * Flag indicating if this instance has been initialized with repository data
	 */
	private boolean   m_initialized;
	
	/**
	 * Trial ID
	 */
	private int m_trialId;
	
	/**
	 * Trial name
	 */
	private String    m_trialName;
	
	/**
	 * Trial description
	 */
	private String    m_trialDescription;
	
	/**
	 * Name of target replay
	 */
	private String    m_targetReplayName;
	
	/**
	 * Replay schedule XML document
	 */
	private Document  m_replayScheduleDoc;
	
	/**
	 * Bean for DBReplay task containing this trial
	 */
	private DbReplayTaskBean m_dbReplayTaskBean;
	
	/*
	 * Values for replay job
	 */
	private String    m_replayJobName;
	private String    m_replayJobId;
	private String    m_replayJobExecId;
	private String    m_replayDbCredRefGuid;
	private String    m_replayHostTmpStorageDir;
	private String    m_replayHostCredRefGuid;
	private String    m_extStorageHostName;
	private String    m_extStorageHostDir;
	private String    m_extStorageHostCredRefGuid;
	
	/*
	 * Values for pre-process job
	 */
	private String    m_preprocessJobName;
	private String    m_preprocessJobId;
	private String    m_preprocessJobExecId;
	
	/**
	 * Default constructor
	 */
	public DbReplayTrialBean()
	{
		super();
	}
	
	// Begin: Comparable implementation
	
	/**
	 * Compares this trial with another trial by trial ID
	 * @param trialBean trial bean to compare
	 * @return 0 if trial bean has the same ID as this trial, -1 if this trial has a
	 * lower trial ID than the trial bean, and 1 if this trial has a higher trial ID
	 * than the trial bean
	 */
	public int compareTo(DbReplayTrialBean trialBean)
	{
		// The IDs are compared explicitly instead of by subtraction, so very large or negative IDs
		// cannot overflow.
		if (getTrialId() < trialBean.getTrialId())
		{
			return -1;
		}
		else if (getTrialId() > trialBean.getTrialId())
		{
			return 1;
		}
		
		return 0;
	}
	
	// End: Comparable implementation
	
	@Override
	public boolean equals(Object o)
	{
		// Equality and hash code depend only on the trial ID, which keeps them consistent with
		// compareTo. A bean whose ID changes after it is placed in a hash set cannot be found in
		// that set anymore.
		return o instanceof DbReplayTrialBean && ((DbReplayTrialBean)o).getTrialId() == getTrialId();
	}

	@Override
	public int hashCode()
	{
		return getTrialId();
	}
	
	/**
	 * Populates the trial object model from the repository (prerequisite:
	 * trial ID has been set via setTrialId())
	 */
	public void initialize()
	{
		// An ID below 1 means no trial has been selected, so nothing is loaded and the bean stays
		// uninitialized.
		if (isInitialized() || getTrialId() < 1)
		{
			return;
		}
		
		ApplicationModule am = null;
		try
		{
			// Every path through this method releases the module in the finally block without
			// removing it. A null module is passed to release unchanged.
			am = Configuration.createRootApplicationModule(AM_ID, AM_CTX);
			if (am == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get application module");
				}
				// An early return leaves the initialized flag false, so a later call retries the
				// load.
				return;
			}
			
			Method method = ReflectUtil.getMethod(am.getClass(), "findTrialById",
				new Class[]{ oracle.jbo.domain.Number.class });
			
			Object trialVORow = ReflectUtil.invokeMethod(method, am,
				new Object[]{ new oracle.jbo.domain.Number(getTrialId()) });
			if (trialVORow == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get trial view object with ID " +
						String.valueOf(getTrialId()));
				}
				return;
			}
			
			method = ReflectUtil.getMethod(trialVORow.getClass(), "getTrialDbReplayTask", null);
			Object taskVORow = ReflectUtil.invokeMethod(method, trialVORow, null);
			if (taskVORow == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get task view object for trial with ID " +
						String.valueOf(getTrialId()));
				}
				return;
			}
			
			// Initialize the task associated with this trial
			m_dbReplayTaskBean = new DbReplayTaskBean();
			// The task bean must be set before the schedule is parsed, because both schedule
			// setters below read its workload set.
			m_dbReplayTaskBean.initialize(taskVORow);
			
			method = ReflectUtil.getMethod(trialVORow.getClass(), "getReplaySchedule", null);
			ClobDomain replayScheduleClob = (ClobDomain)ReflectUtil.invokeMethod(method, trialVORow, null);
			// toString is called without a null check, so the trial row must return a schedule
			// CLOB, even an empty one.
			String replayScheduleXml = replayScheduleClob.toString();
			if (!replayScheduleXml.isEmpty())
			{
				setReplayScheduleXml(replayScheduleXml);
			}
			else // Set the default schedule
			{
				setDefaultReplayScheduleXml();
			}
			
			method = ReflectUtil.getMethod(trialVORow.getClass(), "getName", null);
			String trialName = (String)ReflectUtil.invokeMethod(method, trialVORow, null);
			setTrialName(trialName);
			
			method = ReflectUtil.getMethod(trialVORow.getClass(), "getDescription", null);
			String trialDescription = (String)ReflectUtil.invokeMethod(method, trialVORow, null);
			setTrialDescription(trialDescription);
		}
		finally
		{
			Configuration.releaseRootApplicationModule(am, false);
		}
		
		// The bean is marked initialized only when the whole load succeeds.
		setInitialized(true);
	}
	
	/**
	 * Initializes the replay trial bean with a given trial row object model
	 * @param taskBean task bean of the task that the trial belongs to
	 * @param trialVORow trial row view object
	 */
	public void initialize(DbReplayTaskBean taskBean, Object trialVORow)
	{
		// Unlike initialize(), this overload does not load the replay schedule. It reads only the
		// ID, name, description and target replay name.
		m_dbReplayTaskBean = taskBean;
		
		Method method = ReflectUtil.getMethod(trialVORow.getClass(), "getId", null);
		oracle.jbo.domain.Number trialId
			= (oracle.jbo.domain.Number)ReflectUtil.invokeMethod(method, trialVORow, null);
		// setTrialId clears the initialized flag when the ID changes, which is why the flag is set
		// again at the end of this method.
		setTrialId(trialId.intValue());
		
		method = ReflectUtil.getMethod(trialVORow.getClass(), "getName", null);
		String trialName = (String)ReflectUtil.invokeMethod(method, trialVORow, null);
		setTrialName(trialName);
		
		method = ReflectUtil.getMethod(trialVORow.getClass(), "getDescription", null);
		String trialDescription = (String)ReflectUtil.invokeMethod(method, trialVORow, null);
		setTrialDescription(trialDescription);
		
		method = ReflectUtil.getMethod(trialVORow.getClass(), "getTargetReplayName", null);
		String targetReplayName = (String)ReflectUtil.invokeMethod(method, trialVORow, null);
		setTargetReplayName(targetReplayName);
		
		setInitialized(true);
	}
	
	/**
	 * Sets the flag indicating if this instance is initialized
	 * @param initialized flag indicating if this instance is initialized
	 */
	public void setInitialized(boolean initialized)
	{
		m_initialized = initialized;
	}
	
	/**
	 * Gets the flag indicating if this instance is initialized
	 * @return true if this instance is initialized and false otherwise
	 */
	public boolean isInitialized()
	{
		return m_initialized;
	}
	
	/**
	 * Sets the ID of the trial represented by this object model
	 * @param id trial ID
	 */
	public void setTrialId(int id)
	{
		// The cached state is invalidated only when the ID actually changes. Setting the same ID
		// again keeps the loaded data.
		if (m_trialId != id)
		{
			m_initialized = false;
			m_trialId = id;
		}
	}
	
	/**
	 * Gets the trial ID of the trial represented by this object model
	 * @return trial ID
	 */
	public int getTrialId()
	{
		return m_trialId;
	}
	
	/**
	 * Sets the trial name
	 * @param trialName trial name
	 */
	public void setTrialName(String trialName)
	{
		m_trialName = trialName;
	}
	
	/**
	 * Gets the trial name
	 * @return trial name
	 */
	public String getTrialName()
	{
		return m_trialName;
	}
	
	/**
	 * Gets the trial description
	 * @return trial description
	 */
	public String getTrialDescription()
	{
		return m_trialDescription;
	}
	
	/**
	 * Sets the trial description
	 * @param trialDescription trial description
	 */
	public void setTrialDescription(String trialDescription)
	{
		m_trialDescription = trialDescription;
	}
	
	/**
	 * Sets the target replay's name
	 * @param targetReplayName target replay name
	 */
	public void setTargetReplayName(String targetReplayName)
	{
		m_targetReplayName = targetReplayName;
	}
	
	/**
	 * Gets the target replay's name
	 * @return target replay name
	 */
	public String getTargetReplayName()
	{
		return m_targetReplayName;
	}

	/**
	 * Sets the DbReplay task bean associated with the trial
	 * represented by this object model
	 * @param dbReplayTaskBean DbReplay task bean associated with trial
	 */
	public void setDbReplayTaskBean(DbReplayTaskBean dbReplayTaskBean)
	{
		m_dbReplayTaskBean = dbReplayTaskBean;
	}

	/**
	 * Gets the DbReplay task bean associated with the trial
	 * represented by this object model
	 * @return DbReplay task bean associated with trial
	 */
	public DbReplayTaskBean getDbReplayTaskBean()
	{
		return m_dbReplayTaskBean;
	}
	
	/**
	 * Synchronizes the trial row object model in the EM repository
	 * with the replay information associated with the given
	 * replayed workload bean
	 * @param replayedWorkloadBean replayed workload bean
	 * @param targetConnection target connection
	 * @param repositoryConnection repository connection
	 * @throws Exception exception while synchronizing trial row object with replayed workload bean
	 * (incomplete synchronization)
	 */
	public void syncTestConsole(ReplayedWorkloadBean replayedWorkloadBean,
		EMConnection targetConnection, EMConnection repositoryConnection)
		throws Exception
	{
		ApplicationModule am = null;
		try
		{
			am = Configuration.createRootApplicationModule(AM_ID, AM_CTX);
			if (am == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get application module");
				}
				return;
			}
			
			Method method = ReflectUtil.getMethod(am.getClass(), "findTrialById",
				new Class[]{ oracle.jbo.domain.Number.class });
			Object trialVORow = ReflectUtil.invokeMethod(method, am,
				new Object[]{ new oracle.jbo.domain.Number(getTrialId()) });
			if (trialVORow == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get trial view object with ID " +
						String.valueOf(getTrialId()));
				}
				return;
			}
			
			// Sync replay attributes
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setTargetReplayName",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getReplayName() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setDbId",
				new Class[]{ Long.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getDbId() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setDbName",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getDbName() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setDbVersion",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getDbVersion() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setParallel",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getParallel() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setDirectoryObjectName",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getDirectory() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setTargetReplayStatus",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getStatus() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayPrepareTime",
				new Class[]{ Timestamp.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getPrepareTime() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayStartTime",
				new Class[]{ Timestamp.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getStartTime() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayEndTime",
				new Class[]{ Timestamp.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getEndTime() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayDurationSecs",
				new Class[]{ Long.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getDuration() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setNumClients",
				new Class[]{ Integer.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getNumClients() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setNumClientsDone",
				new Class[]{ Integer.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getNumClientsDone() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setDefaultAction",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getDefaultAction() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setSynchronization",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getSynchronization() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setConnectTimeScale",
				new Class[]{ Integer.class });
			ReflectUtil.invokeMethod(method, trialVORow,
				new Object[]{ replayedWorkloadBean.getConnectTimeScale() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setThinkTimeScale",
				new Class[]{ Integer.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getThinkTimeScale() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setThinkTimeAutoCorrect",
				new Class[]{ String.class });
			// The boolean is stored as the text "true" or "false".
			ReflectUtil.invokeMethod(method, trialVORow,
				new Object[]{ String.valueOf(replayedWorkloadBean.isThinkTimeAutoCorrect()) });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setUserCalls",
				new Class[]{ Long.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getUserCalls() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setDbTime",
				new Class[]{ Long.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getDbTime() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setNetworkTime",
				new Class[]{ Long.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getNetworkTime() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setThinkTime",
				new Class[]{ Long.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getThinkTime() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setElapsedTimeDiff",
				new Class[]{ Long.class });
			ReflectUtil.invokeMethod(method, trialVORow,
				new Object[]{ replayedWorkloadBean.getElapsedTimeDiff() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setAwrDbid",
				new Class[]{ Long.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getAwrDbId() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setAwrBeginSnap",
				new Class[]{ Integer.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getAwrBeginSnap() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setAwrEndSnap",
				new Class[]{ Integer.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getAwrEndSnap() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayErrorCode",
				new Class[]{ Integer.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getErrorCode() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayErrorMessage",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow,
				new Object[]{ replayedWorkloadBean.getErrorMessage() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayDirPath",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getDirPath() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setSqlSetName",
				new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ replayedWorkloadBean.getStsName() });
			
			// Sync DB time zone only if the DB time zone
			// wasn't previously set for the trial
			method = ReflectUtil.getMethod(trialVORow.getClass(), "getReplayDbTimeZone", null);
			String replayDbTimeZone = (String)ReflectUtil.invokeMethod(method, trialVORow, null);
			// An existing time zone is kept so that later syncs cannot overwrite the value that
			// was recorded first.
			if (replayDbTimeZone == null || replayDbTimeZone.isEmpty())
			{
				method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayDbTimeZone",
					new Class[]{ String.class });
				ReflectUtil.invokeMethod(method, trialVORow,
					new Object[]{ replayedWorkloadBean.getDbTimeZone() });
			}
			
			// The first failure is held back so that the attribute updates above are still
			// committed. It is then rethrown after the commit.
			Exception exception = null;
			
			// Sync the user call graph
			try
			{
				syncUserCallGraph(replayedWorkloadBean, trialVORow, targetConnection, repositoryConnection);
			}
			catch (Exception e)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get user call graph for trial with ID " +
						String.valueOf(getTrialId()), e);
				}
				
				exception = e;
			}
			
			// Sync the replay data to the old repository tables if linking to an old capture
			if (replayedWorkloadBean.getCaptureId() > 0
				&& !"IN PROGRESS".equals(replayedWorkloadBean.getStatus()))
			{
				CapturedWorkloadBean capturedWorkloadBean = new CapturedWorkloadBean();
				capturedWorkloadBean.setId(replayedWorkloadBean.getCaptureId());
				
				Set<DbReplayWorkloadBean> workloadSet = getDbReplayTaskBean().getWorkloadSet();
				// Only the first workload in the set supplies the target name and type. With more
				// than one workload, which one is first depends on the set's iteration order.
				for (DbReplayWorkloadBean workload : workloadSet)
				{
					capturedWorkloadBean.setTargetName(workload.getCapturedWorkloadBean().getTargetName());
					capturedWorkloadBean.setTargetType(workload.getCapturedWorkloadBean().getTargetType());
					break;
				}
				
				try
				{
					capturedWorkloadBean.populate(targetConnection);
					replayedWorkloadBean.synchronizeReplay(repositoryConnection, capturedWorkloadBean);
				}
				catch (SQLException sqle)
				{
					if (s_logger.isFineEnabled())
					{
						s_logger.fine("Failed to synchronize replay to the old repository tables "
							+ "for trial ID " + String.valueOf(getTrialId()), sqle);
					}
					
					// A user-call-graph failure takes precedence, so only the earliest error is
					// rethrown.
					if (exception == null)
					{
						exception = sqle;
					}
				}
			}
			
			// The commit happens before any held-back exception is thrown, so the partial sync is
			// kept.
			am.getTransaction().commit();
			
			if (exception != null)
			{
				throw exception;
			}
		}
		finally
		{
			Configuration.releaseRootApplicationModule(am, false);
		}
	}
	
	/**
	 * Syncs the existing replay schedule in the EM repository with
	 * the current replay schedule of this trial's object model (the
	 * synchronization is only carried out if a replay schedule is
	 * available and the trial is found)
	 */
	public void syncReplaySchedule()
	{
		ApplicationModule am = null;
		try
		{
			am = Configuration.createRootApplicationModule(AM_ID, AM_CTX);
			if (am == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get application module");
				}
				return;
			}
			
			Method method = ReflectUtil.getMethod(am.getClass(), "findTrialById",
				new Class[]{ oracle.jbo.domain.Number.class });
			Object trialVORow = ReflectUtil.invokeMethod(method, am,
				new Object[]{ new oracle.jbo.domain.Number(getTrialId()) });
			if (trialVORow == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get trial view object with ID " +
						String.valueOf(getTrialId()));
				}
				return;
			}
			// Get replay schedule XML
			String replayScheduleXml = getReplayScheduleXml();
			
			// getReplayScheduleXml yields null when no document builder is available, and nothing
			// is written in that case.
			if (replayScheduleXml != null)
			{
				// Write the XML document as a CLOB to the trial row
				method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplaySchedule",
					new Class[]{ ClobDomain.class });
				ReflectUtil.invokeMethod(method, trialVORow,
					new Object[]{ new ClobDomain(replayScheduleXml) });
				am.getTransaction().commit();
			}
			else if (s_logger.isFineEnabled())
			{
				s_logger.fine("Failed to re-construct replay schedule for trial with ID " +
					String.valueOf(getTrialId()));
			}
		}
		finally
		{
			Configuration.releaseRootApplicationModule(am, false);
		}
	}
	
	/**
	 * Syncs the replay job data in this instance to the corresponding replay trial's row in the
	 * EM repository
	 */
	public void syncReplayJobData()
	{
		ApplicationModule am = null;
		try
		{
			am = Configuration.createRootApplicationModule(AM_ID, AM_CTX);
			if (am == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get application module");
				}
				return;
			}
			
			Method method = ReflectUtil.getMethod(am.getClass(), "findTrialById",
				new Class[]{ oracle.jbo.domain.Number.class });
			Object trialVORow = ReflectUtil.invokeMethod(method, am,
				new Object[]{ new oracle.jbo.domain.Number(getTrialId()) });
			if (trialVORow == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get trial view object with ID " +
						String.valueOf(getTrialId()));
				}
				return;
			}
			
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayJobName"   , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getReplayJobName()    });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayJobId"     , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getReplayJobId()      });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayJobExecId" , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getReplayJobExecId()   });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayHostTmpStorageDir" , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getReplayHostTmpStorageDir() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setExtStorageHostName" , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getExtStorageHostName() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setExtStorageHostDir" , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getExtStorageHostDir() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayDbCredRefGuid" , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getReplayDbCredRefGuid() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayHostCredRefGuid" , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getReplayHostCredRefGuid() });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setExtStorageHostCredRefGuid" , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getExtStorageHostCredRefGuid() });
			// Set the trial status to 1
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setStatus", new Class[]{ oracle.jbo.domain.Number.class });
			// This records the trial status as 1 together with the job data, in the same commit.
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ new oracle.jbo.domain.Number(1) });
			
			am.getTransaction().commit();
		}
		finally
		{
			Configuration.releaseRootApplicationModule(am, false);
		}
	}
	
	/**
	 * Syncs the preprocess job info in this instance to the corresponding replay trial's row in the
	 * EM repository
	 */
	public void syncPreprocessJobData()
	{
		ApplicationModule am = null;
		try
		{
			am = Configuration.createRootApplicationModule(AM_ID, AM_CTX);
			if (am == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get application module");
				}
				return;
			}
			
			Method method = ReflectUtil.getMethod(am.getClass(), "findTrialById",
				new Class[]{ oracle.jbo.domain.Number.class });
			Object trialVORow = ReflectUtil.invokeMethod(method, am,
				new Object[]{ new oracle.jbo.domain.Number(getTrialId()) });
			if (trialVORow == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get trial view object with ID " +
						String.valueOf(getTrialId()));
				}
				return;
			}
			
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setPreprocessJobName"   , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getPreprocessJobName()    });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setPreprocessJobId"     , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getPreprocessJobId()      });
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setPreprocessJobExecId" , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ getPreprocessJobExecId()   });
			
			am.getTransaction().commit();
		}
		finally
		{
			Configuration.releaseRootApplicationModule(am, false);
		}
	}
	
	/**
	 * Sets the replay's new target name and syncs it to the corresponding replay trial's row in the
	 * EM repository
	 * @param targetName new target name
	 */
	public void syncNewReplayTarget(String targetName)
	{
		ApplicationModule am = null;
		try
		{
			am = Configuration.createRootApplicationModule(AM_ID, AM_CTX);
			if (am == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get application module");
				}
				return;
			}
			
			Method method = ReflectUtil.getMethod(am.getClass(), "findTrialById",
				new Class[]{ oracle.jbo.domain.Number.class });
			Object trialVORow = ReflectUtil.invokeMethod(method, am,
				new Object[]{ new oracle.jbo.domain.Number(getTrialId()) });
			if (trialVORow == null)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get trial view object with ID " +
						String.valueOf(getTrialId()));
				}
				return;
			}
			
			// Sync the new target name
			method = ReflectUtil.getMethod(trialVORow.getClass(), "setTestDbCreationNewTargetName"   , new Class[]{ String.class });
			ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ targetName    });
			
			// Sync the replay target name if it is not set yet
			method = ReflectUtil.getMethod(trialVORow.getClass(), "getReplayTargetName" , null);
			String target_name = (String) ReflectUtil.invokeMethod(method, trialVORow, null);
			// The replay target is filled in only when empty, so a target chosen earlier is not
			// replaced. The type is fixed as oracle_database.
			if ((target_name == null || target_name.length() < 1))
			{
				method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayTargetName", new Class[]{ String.class });
				ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ targetName });					

				// sync the target type
				method = ReflectUtil.getMethod(trialVORow.getClass(), "setReplayTargetType" , new Class[]{ String.class });
				ReflectUtil.invokeMethod(method, trialVORow, new Object[]{ "oracle_database" });
			
			}

			
			am.getTransaction().commit();
		}
		finally
		{
			Configuration.releaseRootApplicationModule(am, false);
		}
	}
	
	/**
	 * Syncs the report result in the given report bean to the corresponding
	 * trial's row in the Cloud Control repository EM_DBREPLAY_REPLAY_RESULT table
	 * @param reportBean report bean to sync
	 * @param targetName target name (needed for population of report bean)
	 * @param targetType target type (needed for population of report bean)
	 * @param isDebugMode flag indicating if the commands executed should be shown
	 * @param targetConnection target connection (needed for population of report bean)
	 * @param repositoryConnection repository connection used to update trial's report result
	 * @param commandManager command manager to use to show command executed
	 * @throws Exception exception while syncing report result in the given report bean
	 * to the corresponding trial's row in the Cloud Control repository EM_DBREPLAY_REPLAY_RESULT table
	 */
	public void syncTestConsoleReportResult(ReportBean reportBean, String targetName, String targetType,
		boolean isDebugMode, EMConnection targetConnection, EMConnection repositoryConnection,
		CommandManager commandManager)
		throws Exception
	{
		List<String> exceptionMessageList = new ArrayList<String>();
		
		reportBean.generateCompareReports(this.getDbReplayTaskBean(), targetName, targetType, targetConnection,
			exceptionMessageList, commandManager);

		Map<String, String[]> resultMap = reportBean.getReportMap();
		for (Map.Entry<String, String[]> resultEntry : resultMap.entrySet())
		{
			if (resultEntry != null)
			{
				String       key           = resultEntry.getKey();
				String[]     reportResults = resultEntry.getValue();
				
				// Array positions 0 to 3 map to the four report kinds named below. Entries beyond
				// index 3 are ignored, and null entries are skipped.
				for (int i=0; i<reportResults.length; i++)
				{
					String reportDataName  = null;
					String reportDataValue = null;
					
					OracleCallableStatement stmt = null;
					// Report result slots: ADDM, STS comparison, replay comparison, AWR comparison
					switch (i)
					{
						case 0:
							reportDataName = DBREPLAY_COMPARE_ADDM_REPORT.concat(key);
							reportDataValue = reportResults[0];
							break;
							
						case 1:
							reportDataName = DBREPLAY_STS_COMPARE_REPORT.concat(key);
							reportDataValue = reportResults[1];
							break;
							
						case 2:
							reportDataName = DBREPLAY_REPLAY_COMPARE_REPORT.concat(key);
							reportDataValue = reportResults[2];
							break;
							
						case 3:
							reportDataName = DBREPLAY_REPLAY_AWR_COMPARE_REPORT.concat(key);
							reportDataValue = reportResults[3];
							break;
							
						default:
							break;
					}
					
					if (reportDataValue != null)
					{
						// Get the trial ID from the key
						int trialId = -1;
						// The key's last underscore-separated part is read as the trial ID. For
						// example, "x_12" gives 12. If the last part is not a number, the ID stays
						// -1 and this trial's own name is used.
						String[] keyParts = key.split("_");
						if (keyParts != null && keyParts.length > 0)
						{
							try
							{
								trialId = Integer.parseInt(keyParts[keyParts.length - 1]);
							}
							catch (NumberFormatException nfe)
							{
								s_logger.fine(
									"Unable to read comparison report key: " + key, nfe);
							}
						}
						
						String taskName = getDbReplayTaskBean().getTaskName();
						String trialName = null;
						if (trialId > -1)
						{
							// Find the trial among the trials in the task
							Set<DbReplayTrialBean> trialSet
								= getDbReplayTaskBean().getTrialSet();
							for (DbReplayTrialBean trialBean : trialSet)
							{
								if (trialBean.getTrialId() == trialId)
								{
									trialName = trialBean.getTrialName();
									break;
								}
							}
						}
						if (trialName == null)
						{
							trialName = getTrialName();
						}
						
						if (isDebugMode)
						{
							printSyncReplayResultXmlSql(SQL_TO_SYNC_REPLAY_RESULTS,
								taskName, trialName, reportDataName, commandManager);
						}
						
						try
						{
							stmt = (OracleCallableStatement)repositoryConnection.prepareCall(
								SQL_TO_SYNC_REPLAY_RESULTS);
							if (stmt != null)
							{
								stmt.setString(1, taskName);
								stmt.setString(2, trialName);
								stmt.setString(3, reportDataName);
								stmt.setString(4, reportDataValue);
								stmt.execute();
							}
						}
						catch (SQLException sqle)
						{
							if (s_logger.isFineEnabled())
							{
								s_logger.fine("Failed to update replay report for trial with ID "
									+ String.valueOf(getTrialId()), sqle);
							}
							// Failures are collected so that the remaining reports still sync. All
							// messages are rethrown together at the end, one per line.
							exceptionMessageList.add(sqle.getMessage());
						}
						finally
						{
							JDBCUtil.close(stmt);
						}
					}
				}
			}
		}
		
		if (!exceptionMessageList.isEmpty())
		{
			StringBuilder builder = new StringBuilder();
			for (String message : exceptionMessageList)
			{
				builder.append(message + "\n");
			}
			
			throw new Exception(builder.toString());
		}
	}
	
	private void printSyncReplayResultXmlSql
		(String sql, String workloadName, String trialName, String dataName, CommandManager manager)
	{
		DbreplayJobUtil.writeOutputMsg(manager, sql);
  
    DbreplayJobUtil.writeOutputMsg(manager, "p_task_name:  " + workloadName);
    DbreplayJobUtil.writeOutputMsg(manager, "p_replay_name:  " + trialName);
    DbreplayJobUtil.writeOutputMsg(manager, "p_data_name:  " + dataName);
   
    DbreplayJobUtil.writeOutputMsg(manager, "");
	}
	
	/**
	 * Gets the SQL to execute to import AWR data for the captures and for the
	 * other replays of the same task
	 * @param reportBean report bean with which to generate comparison reports
	 * @param conn connection used to get the captures and replays to import
	 * @return import AWR SQL to execute
	 */
	public String getImportAwrSql(ReportBean reportBean, EMConnection conn)
	{
		String    schemaName   = reportBean.getSchemaName();
		// An empty schema, or the SYS schema, is replaced by SYSTEM as the AWR import schema.
		if (schemaName == null || schemaName.isEmpty()
			|| SCHEMA_SYS.equalsIgnoreCase(schemaName))
		{
			schemaName = SCHEMA_SYSTEM;
		}
		// The schema name is placed inside a SQL string literal
		schemaName = schemaName.replace("'", "''");
		String leave_extra_rows = "TRUE";
		Object[] commandArgs = new Object[]{
			null, // database ID - filled in below
			schemaName,
			leave_extra_rows
		};
		StringBuilder builder = new StringBuilder();
		
		String command = null;
		List<Object[]> captureReplayList = reportBean.getImportAwrCaptureReplayList(conn);
		Set<DbReplayTrialBean> trials = null;
		if (getDbReplayTaskBean() != null)
		{
			trials = getDbReplayTaskBean().getTrialSet();
		}
		for (Object[] captureReplay : captureReplayList)
		{
			if (captureReplay == null)
			{
				continue;
			}
			
			int type = (Integer)captureReplay[0];
			int id   = (Integer)captureReplay[1];

			command = null;
			if (type == TYPE_CAPTURE)
			{
				command = IMPORT_AWR_SQL_TEMPLATE_USING_CAPTURE_ID;
			}
			else 
			{
				if (type == TYPE_REPLAY)
				{
					// do not import AWR for the current replay
					if (id == reportBean.getReplayId())
					{
						continue;
					}
					
					String name = (String)captureReplay[2];
					if (name == null)
					{
						continue;
					}
					
					// check if the replay is related to the task
					if (trials != null && !trials.isEmpty())
					{
						boolean inTask = false;
						for (DbReplayTrialBean trial : trials)
						{
							if (name.equals(trial.getTargetReplayName()))
							{
								inTask = true;
								break;
							}
						}
						
						// skip replays that do not belong to the task
						if (!inTask)
						{
							continue;
						}
					}

					command = IMPORT_AWR_SQL_TEMPLATE_USING_REPLAY_ID;
				}
			}

			if(command == null)
			{
				continue;
			}
			
			// The ID goes in as a string, not an Integer, because MessageFormat would group a
			// number's digits by locale. For example, 12345 would become "12,345".
			commandArgs[0] = String.valueOf(id);
			
			String commandWithId = MessageFormat.format(command, commandArgs);
			builder.append(
				MessageFormat.format
					(IMPORT_COMMAND_TEMPLATE, new Object[]{commandWithId})
			);
		}
		
		// With no captures or replays to import, the script still runs and exits with code 0.
		return MessageFormat.format
			(IMPORT_AWR_SQL_TEMPLATE, 
				new Object[]{builder.toString()});
	}
	
	/**
	 * Sets the default schedule (sets the default schedule capture element
	 * of every workload of the task and rebuilds the replay schedule document)
	 */
	public void setDefaultReplayScheduleXml()
	{
		// Set the default schedule capture element of each workload
		// associated with the task
		Set<DbReplayWorkloadBean> workloadSet = m_dbReplayTaskBean.getWorkloadSet();
		for (DbReplayWorkloadBean workload : workloadSet)
		{
			workload.setDefaultScheduleCaptureElement();
		}
		
		// Get the replay schedule XML from the bean model
		m_replayScheduleDoc = null;
		// The document is cleared first so that the getter builds a new skeleton from the default
		// capture elements.
		m_replayScheduleDoc = getReplayScheduleXmlDocument();
	}
	
	/**
	 * Sets the replay schedule XML
	 * @param replayScheduleXml replay schedule XML
	 */
	public void setReplayScheduleXml(String replayScheduleXml)
	{
		// Try to parse the replay schedule XML
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve DOCTYPE declarations or external entities
			try
			{
				// If the parser rejects the DOCTYPE feature, entity expansion is turned off
				// instead.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException featureException)
			{
				dbf.setExpandEntityReferences(false);
			}
			DocumentBuilder db         = dbf.newDocumentBuilder();
			// A parse failure is only logged. The previous document, or null, then remains in
			// place, and null makes the getter build a default schedule later.
			m_replayScheduleDoc = db.parse(new InputSource(new StringReader(replayScheduleXml)));
		}
		catch (ParserConfigurationException pce)
		{
			if (s_logger.isFineEnabled())
			{
				s_logger.fine("Failed to parse replay schedule for trial with ID "
					+ String.valueOf(getTrialId()));
			}
		}
		catch (SAXException saxe)
		{
			if (s_logger.isFineEnabled())
			{
				s_logger.fine("Failed to parse replay schedule for trial with ID "
					+ String.valueOf(getTrialId()));
			}
		}
		catch (IOException ioe)
		{
			if (s_logger.isFineEnabled())
			{
				s_logger.fine("Failed to parse replay schedule for trial with ID "
					+ String.valueOf(getTrialId()));
			}
		}
		
		if (m_replayScheduleDoc != null)
		{
			XPath xPath = XPathFactory.newInstance().newXPath();
			String  capturesExpr
				= "/replaySchedule/captures";
			Element captures
				= XmlUtil.findElement(xPath, capturesExpr, m_replayScheduleDoc);
			
			if (captures != null)
			{
				Set<DbReplayWorkloadBean> workloadSet = m_dbReplayTaskBean.getWorkloadSet();
				for (DbReplayWorkloadBean workload : workloadSet)
				{
					workload.setScheduleCaptureElement(captures);
				}
			}
		}
	}
	
	/**
	 * Gets the replay schedule XML from the object model
	 * <p>This method sets the replay start mode to IMMEDIATE if no mode
	 * is defined and appends the schedule capture element of each
	 * workload connected to the task
	 * </p>
	 */
	public String getReplayScheduleXml()
	{
		Document document = getReplayScheduleXmlDocument();
		return XmlUtil.convertXmlDocumentToString(document);
	}
	
	/**
	 * Gets the replay schedule XML document from the object model
	 * <p>This method sets the replay start mode to IMMEDIATE if no mode
	 * is defined and appends the schedule capture element of each
	 * workload connected to the task
	 * </p>
	 * @return replay schedule document, or null if no document builder is available
	 */
	public Document getReplayScheduleXmlDocument()
	{
		// Construct the skeletal replay schedule XML Document instance, if needed
		if (m_replayScheduleDoc == null)
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = null;
			try
			{
				db = dbf.newDocumentBuilder();
			}
			catch (ParserConfigurationException pce)
			{
				s_logger.warning("Failed to get XML document builder", pce);
			}
			
			if (db == null)
			{
				return null;
			}
			
			m_replayScheduleDoc = db.newDocument();
			// A standalone document is marked so that the serialized XML has standalone="yes" and
			// no DOCTYPE.
			m_replayScheduleDoc.setXmlStandalone(true);
		}
		
		// Get or create the root node of the replay schedule document
		Element replaySchedule = m_replayScheduleDoc.getDocumentElement();
		if (replaySchedule == null)
		{
			replaySchedule = m_replayScheduleDoc.createElementNS(
				"http://xmlns.oracle.com/sysman/db/dbreplay", "replaySchedule"
			);
			m_replayScheduleDoc.appendChild(replaySchedule);
		}
		
		// Get or create replayStart and mode elements
		XPath   xPath = XPathFactory.newInstance().newXPath();
		String  replayStartExpr = "replayStart";
		String  modeExpr        = "mode";
		Element replayStart =
			XmlUtil.findElement(xPath, replayStartExpr, replaySchedule);
		if (replayStart == null)
		{
			replayStart = m_replayScheduleDoc.createElement("replayStart");
			replaySchedule.appendChild(replayStart);
		}
		Element mode = XmlUtil.findElement(xPath, modeExpr, replayStart);
		if (mode == null)
		{
			mode = m_replayScheduleDoc.createElement("mode");
			// A missing start mode defaults to IMMEDIATE. An existing mode is left unchanged.
			mode.setTextContent("IMMEDIATE");
			replayStart.appendChild(mode);
		}
		
		// Get or create the captures element
		String  capturesExpr = "captures";
		Element captures
			= XmlUtil.findElement(xPath, capturesExpr, replaySchedule);
		if (captures == null)
		{
			captures = m_replayScheduleDoc.createElement("captures");
			replaySchedule.appendChild(captures);
		}
		
		// For each workload associated with the task, append
		// its capture element
		Set<DbReplayWorkloadBean> workloadSet = getDbReplayTaskBean().getWorkloadSet();
		for (DbReplayWorkloadBean workload : workloadSet)
		{
			// Each call appends the capture element again. Whether a repeated call produces
			// duplicates depends on whether the workload returns an element that is already
			// attached, since appendChild moves an existing child rather than copying it.
			Element capture = workload.getScheduleCaptureElement(captures);
			if (capture != null)
			{
				captures.appendChild(capture);
			}
			else
			{
				String msg = String.format(
					"Malformed replay schedule for trial \"%s\": error creating capture element"
						+ " for workload \"%s\"",
					m_trialName, workload.getWorkloadName()
				);
				s_logger.warning(msg);
			}
		}
		
		return m_replayScheduleDoc;
	}
	
	/**
	 * Syncs this replay's "XML" report to the EM repository
	 * @param trialName trial name
	 * @param taskName name of task with which trial is associated
	 * @param replayId target replay ID
	 * @param isDebugMode flag indicating if the commands executed should be shown
	 * @param targetConnection target connection
	 * @param repositoryConnection repository connection
	 * @param commandManager command manager to use to show command executed
	 * @throws Exception exception while syncing the replay report
	 */
	public void syncReplayReport(String trialName, String taskName, int replayId,
		boolean isDebugMode, EMConnection targetConnection, EMConnection repositoryConnection,
		CommandManager commandManager)
		throws Exception
	{
		if (s_logger.isFineEnabled() || isDebugMode)
		{
			printGetWorkloadReportSql(replayId, "XML", commandManager);
		}
		
		// Get the replay report
		String replayReport =
			ReplayBean.getWorkloadReport(targetConnection, replayId, "XML", null);
		
		if (replayReport == null)
		{
			String errorMessage = "No replay report available for trial with ID " + String.valueOf(getTrialId());
			if (s_logger.isFinerEnabled())
			{
				s_logger.finer(errorMessage);
			}
			throw new Exception(errorMessage);
		}

		// Resync the replay report in the EM repository
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement)repositoryConnection.prepareCall(
				SQL_TO_SYNC_REPLAY_RESULTS);
			
			if (stmt != null)
			{
				stmt.setString(1, taskName);
				stmt.setString(2, trialName);
				stmt.setString(3, DBREPLAY_REPLAY_REPORT_XML);
				stmt.setString(4, replayReport);
				stmt.execute();
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Syncs this replay's "HTML" report to the EM repository
	 * @param trialName trial name
	 * @param taskName name of task with which trial is associated
	 * @param replayId target replay ID
	 * @param isDebugMode flag indicating if the commands executed should be shown
	 * @param targetConnection target connection
	 * @param repositoryConnection repository connection
	 * @param commandManager command manager to use to show command executed
	 * @throws Exception exception while syncing the replay report
	 */
	public void syncHtmlReplayReport(String trialName, String taskName, int replayId,
		boolean isDebugMode, EMConnection targetConnection, EMConnection repositoryConnection,
		CommandManager commandManager)
		throws Exception
	{
		if (s_logger.isFineEnabled() || isDebugMode)
		{
			printGetWorkloadReportSql(replayId, "HTML", commandManager);
		}
		
		// Get the replay report
		String replayReport =
			ReplayBean.getWorkloadReport(targetConnection, replayId, "HTML", null);
		
		if (replayReport == null)
		{
			String errorMessage = "No HTML replay report available for trial with ID " + String.valueOf(getTrialId());
			if (s_logger.isFinerEnabled())
			{
				s_logger.finer(errorMessage);
			}
			throw new Exception(errorMessage);
		}

		// Resync the replay report in the EM repository
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement)repositoryConnection.prepareCall(
				SQL_TO_SYNC_REPLAY_RESULTS);
			
			if (stmt != null)
			{
				stmt.setString(1, taskName);
				stmt.setString(2, trialName);
				stmt.setString(3, DBREPLAY_REPLAY_REPORT_HTML);
				stmt.setString(4, replayReport);
				stmt.execute();
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Syncs this replay's ASH report to the EM repository
	 * @param trialName trial name
	 * @param taskName name of task with which trial is associated
	 * @param replayId target replay ID
	 * @param isDebugMode flag indicating if the commands executed should be shown
	 * @param targetConnection target connection
	 * @param repositoryConnection repository connection
	 * @param commandManager command manager to use to show command executed
	 * @throws Exception exception while syncing the ASH report
	 */
	public void syncAshReport(String trialName, String taskName, int replayId,
		boolean isDebugMode, EMConnection targetConnection, EMConnection repositoryConnection,
		CommandManager commandManager)
		throws Exception
	{
		// Only do this if target is 11.2.0.4 or higher
		if (!targetConnection.isVersionEqualOrHigher("11.2.0.4"))
		{
			return;
		}
		
		if (s_logger.isFineEnabled() || isDebugMode)
		{
			printGetWorkloadReportSql(replayId, "XML_CC", commandManager);
		}
		
		// Get the ASH report
		String ashReport =
			ReplayBean.getWorkloadReport(targetConnection, replayId, "XML_CC", null);
		
		if (ashReport == null)
		{
			String errorMessage = "No ASH report available for trial with ID " + String.valueOf(getTrialId());
			if (s_logger.isFinerEnabled())
			{
				s_logger.finer(errorMessage);
			}
			throw new Exception(errorMessage);
		}

		// Resync the ASH report in the EM repository
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement)repositoryConnection.prepareCall(
				SQL_TO_SYNC_REPLAY_RESULTS);
			
			if (stmt != null)
			{
				stmt.setString(1, taskName);
				stmt.setString(2, trialName);
				stmt.setString(3, DBREPLAY_REPLAY_REPORT_ASH);
				stmt.setString(4, ashReport);
				stmt.execute();
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Syncs the user call data for the replay trial for the given replayed workload
	 * @param replayedWorkloadBean replayed workload bean
	 * @param trialVORow trial row view object
	 * @param targetConnection target connection
	 * @param repositoryConnection repository connection
	 * @throws Exception exception while syncing the replay user calls
	 */
	private void syncUserCallGraph(ReplayedWorkloadBean replayedWorkloadBean, Object trialVORow,
		EMConnection targetConnection, EMConnection repositoryConnection)
		throws Exception
	{
		// Only carry out the resync if the target version is 11.2 or higher
		if (!targetConnection.isVersionEqualOrHigher("11.2"))
		{
			return;
		}
		
		// Get the trial's associated task view row
		Method method = ReflectUtil.getMethod(trialVORow.getClass(), "getTrialDbReplayTask", null);
		Object taskVORow = ReflectUtil.invokeMethod(method, trialVORow, null);
		if (taskVORow == null)
		{
			if (s_logger.isFineEnabled())
			{
				s_logger.fine("Failed to get task view object for trial with ID " +
					String.valueOf(getTrialId()));
			}
			return;
		}
		
		// Get the user call graph
		OracleCallableStatement stmt = null;
		CLOB result                  = null;
		try
		{
			stmt = (OracleCallableStatement)targetConnection.prepareCall(
				WorkloadSQLList.GET_REPLAY_USER_CALL_GRAPH_XML);
			if (stmt != null)
			{
				stmt.setInt(1, replayedWorkloadBean.getId());
				stmt.registerOutParameter(2, OracleTypes.CLOB);
				stmt.execute();
				result = stmt.getCLOB(2);
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		String userCallGraphString = null;
		if (result != null)
		{
			try
			{
				userCallGraphString = CaptureReplayBaseBean.clobToString(result);
			}
			catch (IOException ioe)
			{
				if (s_logger.isFineEnabled())
				{
					s_logger.fine("Failed to get user call graph for trial with ID " +
						String.valueOf(getTrialId()));
				}
				throw ioe;
			}
			finally
			{
				// A temporary CLOB is freed on both the success path and the failure path, so the
				// server-side LOB is released.
				if (result != null)
				{
				    if (result.isTemporary())
				    {
				        result.freeTemporary();
				    }
				}
			}
		}
		
		if (userCallGraphString == null || userCallGraphString.isEmpty())
		{
			// A missing graph is an error only for a COMPLETED replay. For any other status it
			// just means there is no data yet.
			if ("COMPLETED".equals(replayedWorkloadBean.getStatus()))
			{
				throw new Exception("No user call graph available for trial with ID " +
					String.valueOf(getTrialId()));
			}
			else
			{
				if (s_logger.isFinerEnabled())
				{
					s_logger.finer("No user call graph available for trial with ID " +
						String.valueOf(getTrialId()));
				}
				return;
			}
		}
		
		OracleCallableStatement stmt2 = null;
		String trialName   = null;
		String taskName    = null;
		try
		{
			// Get the trial's name
			method = ReflectUtil.getMethod(trialVORow.getClass(), "getName", null);
			trialName = (String)ReflectUtil.invokeMethod(method, trialVORow, null);
			
			// Get the task's name
			method = ReflectUtil.getMethod(taskVORow.getClass(), "getName", null);
			taskName = (String)ReflectUtil.invokeMethod(method, taskVORow, null);
			
			// Sync the user call graph in the EM repository
			stmt2 = (OracleCallableStatement)repositoryConnection.prepareCall(
				SQL_TO_SYNC_REPLAY_RESULTS);
			if (stmt2 != null)
			{
				stmt2.setString(1, taskName);
				stmt2.setString(2, trialName);
				stmt2.setString(3, DBREPLAY_USER_CALLS);
				stmt2.setString(4, userCallGraphString);
				stmt2.execute();
			}
		}
		finally
		{
			JDBCUtil.close(stmt2);
		}
	}
	
	/**
	 * Syncs the ASH chart in the EM repository for the given replayed
	 * workload bean and target connection
	 * @param replayedWorkloadBean replayed workload bean
	 * @param targetConnection target connection
	 * @param repositoryConnection repository connection
	 * @param jobIterateIndex current monitoring retrieval attempt count
	 * @throws SQLException ASH chart is not synced successfully
	 */
	public void syncAshChart(ReplayedWorkloadBean replayedWorkloadBean,
		EMConnection targetConnection, EMConnection repositoryConnection, int jobIterateIndex)
		throws SQLException
	{
		if (!targetConnection.isVersionEqualOrHigher("11.2"))
		{
			return;
		}

		// Sync every measurement done this retrieval operation
		int         relativeToDbTimeZone;
		int         ashSnapshotTimeZoneAvailable;
		// The value is always 1, so the SQL always reads dbtimezone rather than the session
		// offset.
		relativeToDbTimeZone = 1;
		ashSnapshotTimeZoneAvailable
			= targetConnection.isVersionEqualOrHigher("11.2.0.2") ? 1 : 0;
		
		Set<DbReplayWorkloadBean> workloadSet = getDbReplayTaskBean().getWorkloadSet();
		
		// The consolidated query is used only when the task has more than one workload. The
		// captured workload names must match the capture names in the target dictionary.
		if (workloadSet.size() > 1){
			Map<String,Integer> nameIdMap = new HashMap<String,Integer>();
			for(DbReplayWorkloadBean workloadBean:workloadSet){
				nameIdMap.put(workloadBean.getCapturedWorkloadBean().getName(),workloadBean.getWorkloadId());
			}
			syncAshChartForConsolidatedReplay(targetConnection, repositoryConnection,
					replayedWorkloadBean.getId(), jobIterateIndex, relativeToDbTimeZone, ashSnapshotTimeZoneAvailable, nameIdMap);
		}else{
			// An empty workload set leaves the ID at 0, so replayed rows are stored with workload
			// 0.
			int workloadId = 0;
			for(DbReplayWorkloadBean workloadBean:workloadSet){
				workloadId = workloadBean.getWorkloadId();
				break;
			}
			syncAshChartForSingleReplay(targetConnection, repositoryConnection,
					replayedWorkloadBean.getId(), jobIterateIndex, relativeToDbTimeZone, ashSnapshotTimeZoneAvailable, workloadId);
		}	
	}
	
	/**
	 * Sets the replay job name to use for this DBReplay trial's replaying
	 * @param replayJobName replay job name
	 */
	public void setReplayJobName(String replayJobName)
	{
		m_replayJobName = replayJobName;
	}
	
	/**
	 * Gets the replay job name to use for this DBReplay trial's replaying
	 * @return replay job name
	 */
	public String getReplayJobName()
	{
		return m_replayJobName;
	}
	
	/**
	 * Sets the replay job ID to use for this DBReplay trial's replaying
	 * @param replayJobId replay job ID
	 */
	public void setReplayJobId(String replayJobId)
	{
		m_replayJobId = replayJobId;
	}
	
	/**
	 * Gets the replay job ID to use for this DBReplay trial's replaying
	 * @return replay job ID
	 */
	public String getReplayJobId()
	{
		return m_replayJobId;
	}
	
	/**
	 * Sets the replay execution ID to use for this DBReplay trial's replaying
	 * @param replayJobExecId replay execution ID
	 */
	public void setReplayJobExecId(String replayJobExecId)
	{
		m_replayJobExecId = replayJobExecId;
	}
	
	/**
	 * Gets the replay execution ID to use for this DBReplay trial's replaying
	 * @return replay execution ID
	 */
	public String getReplayJobExecId()
	{
		return m_replayJobExecId;
	}
	
	/**
	 * Sets the credential reference GUID for the replay trial's replay host DB credentials
	 * @param replayDbCredRefGuid replay host database credential reference GUID
	 */
	public void setReplayDbCredRefGuid(String replayDbCredRefGuid)
	{
		m_replayDbCredRefGuid = replayDbCredRefGuid;
	}
	
	/**
	 * Gets the credential reference GUID for the replay trial's replay host DB credentials
	 * @return replay host database credential reference GUID
	 */
	public String getReplayDbCredRefGuid()
	{
		return m_replayDbCredRefGuid;
	}
	
	/**
	 * Sets the location in which to store replay tmp files
	 * @param replayHostTmpStorageDir path on the target
	 * system used for temporary replay files
	 */
	public void setReplayHostTmpStorageDir(String replayHostTmpStorageDir)
	{
		m_replayHostTmpStorageDir = replayHostTmpStorageDir;
	}
	
	/**
	 * Gets the location in which to store replay tmp files
	 * @return path on the target
	 * system used for temporary replay files
	 */
	public String getReplayHostTmpStorageDir()
	{
		return m_replayHostTmpStorageDir;
	}
	
	/**
	 * Sets the credential reference GUID for the replay trial's replay host OS credentials
	 * @param replayHostCredRefGuid replay host OS credential reference GUID
	 */
	public void setReplayHostCredRefGuid(String replayHostCredRefGuid)
	{
		m_replayHostCredRefGuid = replayHostCredRefGuid;
	}
	
	/**
	 * Gets the credential reference GUID for the replay trial's replay host OS credentials
	 * @return replay host OS credential reference GUID
	 */
	public String getReplayHostCredRefGuid()
	{
		return m_replayHostCredRefGuid;
	}
	
	/**
	 * Sets the host name of the external storage location
	 * @param extStorageHostName host name for external storage location
	 */
	public void setExtStorageHostName(String extStorageHostName)
	{
		m_extStorageHostName = extStorageHostName;
	}
	
	/**
	 * Gets the host name of the external storage location
	 * @return host name for external storage location
	 */
	public String getExtStorageHostName()
	{
		return m_extStorageHostName;
	}
	
	/**
	 * Sets the directory of the external storage location
	 * @param extStorageHostDir directory on the external storage host
	 */
	public void setExtStorageHostDir(String extStorageHostDir)
	{
		m_extStorageHostDir = extStorageHostDir;
	}
	
	/**
	 * Gets the directory of the external storage location
	 * @return directory on the external storage host
	 */
	public String getExtStorageHostDir()
	{
		return m_extStorageHostDir;
	}
	
	/**
	 * Sets the credential reference GUID for the replay trial's
	 * external storage host OS credentials
	 * @param extStorageHostCredRefGuid external storage OS credential reference GUID
	 */
	public void setExtStorageHostCredRefGuid(String extStorageHostCredRefGuid)
	{
		m_extStorageHostCredRefGuid = extStorageHostCredRefGuid;
	}
	
	/**
	 * Gets the credential reference GUID for the replay trial's
	 * external storage host OS credentials
	 * @return external storage OS credential reference GUID
	 */
	public String getExtStorageHostCredRefGuid()
	{
		return m_extStorageHostCredRefGuid;
	}
	
	/**
	 * Sets the pre-process job name to use for this DBReplay trial
	 * @param preprocessJobName pre-process job name
	 */
	public void setPreprocessJobName(String preprocessJobName)
	{
		m_preprocessJobName = preprocessJobName;
	}
	
	/**
	 * Gets the pre-process job name to use for this DBReplay trial
	 * @return pre-process job name
	 */
	public String getPreprocessJobName()
	{
		return m_preprocessJobName;
	}
	
	/**
	 * Sets the pre-process job ID to use for this DBReplay trial
	 * @param preprocessJobId pre-process job ID
	 */
	public void setPreprocessJobId(String preprocessJobId)
	{
		m_preprocessJobId = preprocessJobId;
	}
	
	/**
	 * Gets the pre-process job ID to use for this DBReplay trial
	 * @return pre-process job ID
	 */
	public String getPreprocessJobId()
	{
		return m_preprocessJobId;
	}
	
	/**
	 * Sets the pre-process execution ID to use for this DBReplay trial
	 * @param preprocessJobExecId pre-process execution ID
	 */
	public void setPreprocessJobExecId(String preprocessJobExecId)
	{
		m_preprocessJobExecId = preprocessJobExecId;
	}
	
	/**
	 * Gets the pre-process execution ID to use for this DBReplay trial
	 * @return pre-process execution ID
	 */
	public String getPreprocessJobExecId()
	{
		return m_preprocessJobExecId;
	}
	
	/**
	 * Syncs the ASH data for a replay and a single replay target to a Cloud Control repository
	 * @param targetConnection database connection to the replay target database
	 * @param repositoryConnection repository connection
	 * @param dbReplayId replay ID
	 * @param jobIterateIndex current monitoring retrieval attempt count
	 * @param relativeToDbTimeZone flag indicating if times should be adjusted to the
	 * replay target database's timezone (1) or not (0)
	 * @param ashSnapshotTimeZoneAvailable flag indicating if the ash snapshot dictionary table
	 * is available (i.e. indicating if its contents can be queried), which holds the ASH timezone
	 * information
	 * @param workloadId ID of the workload associated with this replay target ASH data
	 * @throws SQLException ASH data was not synced successfully
	 */
	private void syncAshChartForSingleReplay
		(EMConnection targetConnection, EMConnection repositoryConnection,
		  int dbReplayId, int jobIterateIndex, int relativeToDbTimeZone,
		  int ashSnapshotTimeZoneAvailable, int workloadId)
		throws SQLException
	{
		OracleCallableStatement getAshStatement        = null;
		ResultSet               resultSet                 = null;
		OracleCallableStatement updateAshStatement     = null;
		
		try
		{
			// Get the ASH slot dataset from the target
			getAshStatement 
			= (OracleCallableStatement)targetConnection.prepareCall(
					GET_REPLAY_ASH_DATA_SQL_NOT_CONSOLIDATE);
			
			if (s_logger.isFinestEnabled())
			{
				s_logger.finest("SQL to get replay ASH data: "
					+ GET_REPLAY_ASH_DATA_SQL_NOT_CONSOLIDATE);
			}
			
			if (getAshStatement != null)
			{
				int i = 0;
				
				// Replay ID
				getAshStatement.setInt      (++i, dbReplayId);
					// Monitor count
				getAshStatement.setInt      (++i, jobIterateIndex);
					// Monitor interval (seconds)
				getAshStatement.setInt      (++i,
					REPLAY_MONITOR_INTERVAL_SECONDS);
					// Relative to DB time zone
				getAshStatement.setInt      (++i, relativeToDbTimeZone);
					// Is ASH snapshot time zone available
				getAshStatement.setInt      (++i, ashSnapshotTimeZoneAvailable);
					// Return cursors
				getAshStatement.registerOutParameter(++i, OracleTypes.CURSOR);
				
				if (s_logger.isFinestEnabled())
				{
					s_logger.finest("Parameters to get replay ASH data: replay ID: "
						+ String.valueOf(dbReplayId)
						+ "; monitor iteration: "
						+ String.valueOf(jobIterateIndex)
						+ "; monitor interval: " +
						String.valueOf(REPLAY_MONITOR_INTERVAL_SECONDS)
						+ "; relative to dbtimezone: "
						+ String.valueOf(relativeToDbTimeZone)
						+ "; ASH snapshot time zone available: "
						+ String.valueOf(ashSnapshotTimeZoneAvailable));
				}
				
				// Get the ASH data
				getAshStatement.execute();
					// Get the slots result set cursor and sync it to
					// the EM repository
				resultSet = (ResultSet)
					getAshStatement.getCursor(i--);
				if (resultSet != null)
				{
					final String Y = "Y";
					// Loop through the ASH data and persist
					// it to the EM repository
					Timestamp	timestamp = null;
					String		isReplayed = null;
					double		replayed = 0;
					
					updateAshStatement
						= (OracleCallableStatement)repositoryConnection.prepareCall
							(UPDATE_REPLAY_ASH_DATA_SQL);
					
					SQLException sqlException = null;
					
					// The same default-zone calendar is used to read and to write, so the
					// wall-clock slot times reach the repository without being shifted.
					final Calendar cal = Calendar.getInstance(Locale.getDefault());
					
					while (resultSet.next())
					{
						try
						{
							timestamp    = resultSet.getTimestamp(1, cal);
							isReplayed   = resultSet.getString   (2);
							replayed     = resultSet.getDouble   (3);
							
							updateAshStatement.setInt      (1, getTrialId());
							updateAshStatement.setTimestamp(2, timestamp, cal);
							
							// Only rows marked Y are credited to the workload. All other rows use
							// 0.
							updateAshStatement.setInt(3, Y.equals(isReplayed)?workloadId:0);
							
							updateAshStatement.setDouble(4, replayed);
							
							updateAshStatement.execute();
							
							if (s_logger.isFinerEnabled())
							{
								s_logger.finer("Synced ASH data {"
									+ getTrialId()
									+ ", "
									+ timestamp.toString()
									+ ", "
									+ workloadId
									+ ", "
									+ isReplayed
									+ ", "
									+ replayed
									+ "}");
							}
						}
						catch (SQLException sqle)
						{
							if (s_logger.isFineEnabled())
							{
								s_logger.fine("Failed to sync ASH data {"
									+ getTrialId()
									+ ", "
									+ timestamp.toString()
									+ ", "
									+ workloadId
									+ ", "
									+ isReplayed
									+ ", "
									+ replayed
									+ "}: "
									+ sqle.getMessage());
							}
							if (sqlException == null)
							{
								// A failed row does not stop the loop. The first failure is
								// rethrown after every row has been tried.
								sqlException = sqle;
							}
						}
					}
					if (sqlException != null)
					{
						throw sqlException;
					}
				}
			}
		}
		finally
		{
			JDBCUtil.close(getAshStatement, resultSet);
			JDBCUtil.close(updateAshStatement);
		}
	}
	
	/**
	 * Syncs the ASH data for a consolidated replay to a Cloud Control repository
	 * @param targetConnection database connection to the replay target database
	 * @param repositoryConnection repository connection
	 * @param dbReplayId replay ID
	 * @param jobIterateIndex current monitoring retrieval attempt count
	 * @param relativeToDbTimeZone flag indicating if times should be adjusted to the
	 * replay target database's timezone (1) or not (0)
	 * @param ashSnapshotTimeZoneAvailable flag indicating if the ASH snapshot time zone is available
	 * @param captureNameIdMap map of capture names to workload IDs
	 * @throws SQLException ASH data was not synced successfully
	 */
	private void syncAshChartForConsolidatedReplay
	(EMConnection targetConnection, EMConnection repositoryConnection,
	  int dbReplayId, int jobIterateIndex, int relativeToDbTimeZone,
	  int ashSnapshotTimeZoneAvailable, Map<String,Integer> captureNameIdMap)
	throws SQLException
{
OracleCallableStatement getAshStatement        = null;
ResultSet               resultSet                 = null;
OracleCallableStatement updateAshStatement     = null;

try
{
	// Get the ASH slot dataset from the target
	getAshStatement 
	= (OracleCallableStatement)targetConnection.prepareCall(
			GET_REPLAY_ASH_DATA_SQL_CONSOLIDATE);
	
	if (s_logger.isFinestEnabled())
	{
		s_logger.finest("SQL to get replay ASH data: "
			+ GET_REPLAY_ASH_DATA_SQL_CONSOLIDATE);
	}
	
	if (getAshStatement != null)
	{
		int i = 0;
		
		// Replay ID
		getAshStatement.setInt      (++i, dbReplayId);
			// Monitor count
		getAshStatement.setInt      (++i, jobIterateIndex);
			// Monitor interval (seconds)
		getAshStatement.setInt      (++i,
			REPLAY_MONITOR_INTERVAL_SECONDS);
			// Relative to DB time zone
		getAshStatement.setInt      (++i, relativeToDbTimeZone);
			// Is ASH snapshot time zone available
		getAshStatement.setInt      (++i, ashSnapshotTimeZoneAvailable);
			// Return cursors
		getAshStatement.registerOutParameter(++i, OracleTypes.CURSOR);
		
		if (s_logger.isFinestEnabled())
		{
			s_logger.finest("Parameters to get replay ASH data: replay ID: "
				+ String.valueOf(dbReplayId)
				+ "; monitor iteration: "
				+ String.valueOf(jobIterateIndex)
				+ "; monitor interval: " +
				String.valueOf(REPLAY_MONITOR_INTERVAL_SECONDS)
				+ "; relative to dbtimezone: "
				+ String.valueOf(relativeToDbTimeZone)
				+ "; ASH snapshot time zone available: "
				+ String.valueOf(ashSnapshotTimeZoneAvailable));
		}
		
		// Get the ASH data
		getAshStatement.execute();
			// Get the slots result set cursor and sync it to
			// the EM repository
		resultSet = (ResultSet)
			getAshStatement.getCursor(i--);
		if (resultSet != null)
		{
			// Loop through the ASH data and persist
			// it to the EM repository
			Timestamp	timestamp = null;
			String		workloadName = null;
			Integer		workloadId = null;
			double		replayed = 0;
			
			updateAshStatement
				= (OracleCallableStatement)repositoryConnection.prepareCall
					(UPDATE_REPLAY_ASH_DATA_SQL);
			
			SQLException sqlException = null;
			
			final Calendar cal = Calendar.getInstance(Locale.getDefault());
			
			while (resultSet.next())
			{
				try
				{
					timestamp    = resultSet.getTimestamp(1, cal);
					workloadName = resultSet.getString   (2);
					
					// A capture name that is not in the map gives null, which is stored as 0
					// below.
					workloadId = workloadName!=null&&!workloadName.isEmpty()?captureNameIdMap.get(workloadName):Integer.valueOf(0);
					
					replayed     = resultSet.getDouble   (3);
					
					updateAshStatement.setInt      (1, getTrialId());
					updateAshStatement.setTimestamp(2, timestamp, cal);
					
					updateAshStatement.setInt(3, workloadId==null?0:workloadId);
					
					updateAshStatement.setDouble(4, replayed);
					
					updateAshStatement.execute();
					
					if (s_logger.isFinerEnabled())
					{
						s_logger.finer("Synced ASH data {"
							+ getTrialId()
							+ ", "
							+ timestamp.toString()
							+ ", "
							+ workloadId
							+ ", "
							+ workloadName
							+ ", "
							+ replayed
							+ "}");
					}
				}
				catch (SQLException sqle)
				{
					if (s_logger.isFineEnabled())
					{
						s_logger.fine("Failed to sync ASH data {"
							+ getTrialId()
							+ ", "
							+ timestamp.toString()
							+ ", "
							+ workloadId
							+ ", "
							+ workloadName
							+ ", "
							+ replayed
							+ "}: "
							+ sqle.getMessage());
					}
					if (sqlException == null)
					{
						sqlException = sqle;
					}
				}
			}
			if (sqlException != null)
			{
				throw sqlException;
			}
		}
	}
}
finally
{
	JDBCUtil.close(getAshStatement, resultSet);
	JDBCUtil.close(updateAshStatement);
}
}
	
	private void printGetWorkloadReportSql(int replayId, String format, CommandManager commandManager) {
		DbreplayJobUtil.writeOutputMsg(commandManager, GET_REPLAY_WORKLOAD_REPORT_SQL);
	  
    DbreplayJobUtil.writeOutputMsg(commandManager, "p_id:  " + replayId);
    DbreplayJobUtil.writeOutputMsg(commandManager, "p_format:  " + format);

    DbreplayJobUtil.writeOutputMsg(commandManager, "");
	}
}
