/*
 * Builds the per-session detail report of successful logins and logoffs. getQueryString picks one
 * SQL text from the database version and the audit trail type, and processResultSet lets the base
 * class build the rows before it reformats the two time columns for the request locale. Finding an
 * XML trail also switches m_dataDictionaryView, so getDictionaryObjects reports that view only
 * after getQueryString has run. Each query returns the same five columns in the same order, and
 * processResultSet relies on that order.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emo.util.reports.ReportsUtil;

public class AuditSuccLoginDetailTableRenderBean extends BaseAuditTableTargetRenderBean {

	boolean m_bAuditTrailXML = false;
	private final String DISPLAY_DATE_FORMAT = "FMMon DD, YYYY HH:MI:SS AM";

	/**
	 * The view reported by getDictionaryObjects. It starts as the session view, getQueryString
	 * replaces it with the common audit trail view when the trail is XML, and nothing sets it
	 * back.
	 */
	private String m_dataDictionaryView = "dba_audit_session";
	private String m_unifiedAuditView = null;

	static class TimeZoneDisplayIntermediate extends TimeZoneDisplay {
		TimeZoneDisplayIntermediate(String tzregion, Locale tzlocale, int namelen) {
			super(tzregion, tzlocale, namelen);
		}
	}

	public AuditSuccLoginDetailTableRenderBean(String name) {
		super(name);

	}

        /**
	 * Return string array containing views/tables/synonyms that this
	 * bean queries.
	 * 
	 * @return an array of strings.
	 */
	public String[] getDictionaryObjects() {
        	// The first entry is whatever view is current when this is called, so a call made
        	// before getQueryString still lists dba_audit_session.
        	String[] returnValue = {m_dataDictionaryView, 
                                  m_unifiedAuditView, 
                                  "V_$INSTANCE",
                                  "V_$PARAMETER"}; 
		return returnValue;				  
	}

	public boolean validateParameters(ServletContext context,
			HttpServletRequest request, HashMap params, IPTarget[] targets) {
		return super.validateParameters(context, request, params, targets);
	}

	/**
	 * Each later step overwrites the string chosen before it: first the base text, then a 12 or 10
	 * variant, then an XML-trail variant that replaces all of them. The EMIP_BIND_* constants are
	 * pasted into the text, so one marker can appear several times in one statement.
	 */
	protected String getQueryString(ServletContext context,
			HttpServletRequest request, HashMap params, IPTarget[] targets) {

		// Used below version 10. It compares the raw timestamp strictly against both dates, so
		// rows exactly at a bound are left out. AND binds tighter than OR, so returncode=0 filters
		// only LOGON rows, and every LOGOFF% row matches whatever its code.
		String query = "select username as USERNAME, os_username as OS_USERNAME, userhost as CLIENT_HOST, TO_CHAR(timestamp, 'YYYY-MM-DD HH24:MI:SS') as LOGIN_TIME, TO_CHAR(logoff_time,'YYYY-MM-DD HH24:MI:SS') as LOGOFF_TIME from dba_audit_session where (action_name like 'LOGOFF%' or action_name='LOGON'   " +
                       "and returncode=0) and  timestamp > " +
		               EMIP_BIND_START_DATE +
                       " and  timestamp < " +
                       EMIP_BIND_END_DATE;

		// The 12 test must come first, because a 12 database also passes the 10 test and would
		// otherwise get the query without the unified trail.
		if (isDBVersionGTE("12", context, request, params, targets)){
                  // Shifts extended_timestamp to the requested region's offset and casts it to a
                  // date before an inclusive compare with the bounds. UNION drops rows that match
                  // in all five columns. A unified row has only event_timestamp, so that value
                  // fills both LOGIN_TIME and LOGOFF_TIME.
                  query = "select username as USERNAME, os_username as OS_USERNAME, userhost as CLIENT_HOST, TO_CHAR(timestamp , 'YYYY-MM-DD HH24:MI:SS') as LOGIN_TIME, TO_CHAR(logoff_time,'YYYY-MM-DD HH24:MI:SS') as LOGOFF_TIME from dba_audit_session where (action_name like 'LOGOFF%' or action_name='LOGON'   " +
                       "and returncode=0) and  cast(( extended_timestamp at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION +
                       ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and  cast( (extended_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION +
                       ")) as date) <= " +
                       EMIP_BIND_END_DATE + 
                       " UNION select dbusername as USERNAME, os_username as OS_USERNAME, userhost as CLIENT_HOST, TO_CHAR(event_timestamp , 'YYYY-MM-DD HH24:MI:SS') as LOGIN_TIME, TO_CHAR(event_timestamp,'YYYY-MM-DD HH24:MI:SS') as LOGOFF_TIME from unified_audit_trail where (action_name like 'LOGOFF%' or action_name='LOGON'   " +
                       "and return_code=0) and  cast(( event_timestamp at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION +
                       ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and  cast( (event_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION +
                       ")) as date) <= " +
                       EMIP_BIND_END_DATE + " ";
                } else if (isDBVersionGTE("10", context, request, params, targets)){
                  // The same session query as the 12 branch, without the unified trail part, for
                  // versions from 10 up to but not including 12.
                  query = "select username as USERNAME, os_username as OS_USERNAME, userhost as CLIENT_HOST, TO_CHAR(timestamp , 'YYYY-MM-DD HH24:MI:SS') as LOGIN_TIME, TO_CHAR(logoff_time,'YYYY-MM-DD HH24:MI:SS') as LOGOFF_TIME from dba_audit_session where (action_name like 'LOGOFF%' or action_name='LOGON'   " +
                       "and returncode=0) and  cast(( extended_timestamp at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION +
                       ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and  cast( (extended_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION +
                       ")) as date) <= " +
                       EMIP_BIND_END_DATE;
                }

                // An XML trail overrides whatever the version branches chose. This query filters
                // dba_common_audit_trail on statement_type and keeps only action values 100
                // through 102 inclusive.
                if (isAuditTrailXML(context, request, params, targets)) {
                  m_dataDictionaryView  = "dba_common_audit_trail";
                  query = "select db_user as USERNAME, os_user as OS_USERNAME, userhost as CLIENT_HOST, TO_CHAR(extended_timestamp, 'YYYY-MM-DD HH24:MI:SS') as LOGIN_TIME, TO_CHAR(logoff_time,'YYYY-MM-DD HH24:MI:SS') as LOGOFF_TIME from dba_common_audit_trail" +
                       " where (statement_type like 'LOGOFF%' OR statement_type='LOGON' AND returncode=0) and action between 100 and 102 and cast(( extended_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + 
                       ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and  cast(( extended_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + 
                       ") ) as date) <= " +
                       EMIP_BIND_END_DATE;
                  // On 12 and later, adds the unified trail with the same inclusive,
                  // time-zone-shifted bounds, again through a duplicate-removing UNION.
                  if (isDBVersionGTE("12", context, request, params, targets)){
                    query = "select db_user as USERNAME, os_user as OS_USERNAME, userhost as CLIENT_HOST, TO_CHAR(extended_timestamp, 'YYYY-MM-DD HH24:MI:SS') as LOGIN_TIME, TO_CHAR(logoff_time,'YYYY-MM-DD HH24:MI:SS') as LOGOFF_TIME from dba_common_audit_trail" +
                       " where (statement_type like 'LOGOFF%' OR statement_type='LOGON' AND returncode=0) and action between 100 and 102 and cast(( extended_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + 
                       ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and  cast(( extended_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + 
                       ") ) as date) <= " +
                       EMIP_BIND_END_DATE + 
                       " UNION  select dbusername as USERNAME, os_username as OS_USERNAME, userhost as CLIENT_HOST, TO_CHAR(event_timestamp, 'YYYY-MM-DD HH24:MI:SS') as LOGIN_TIME, TO_CHAR(event_timestamp,'YYYY-MM-DD HH24:MI:SS') as LOGOFF_TIME from unified_audit_trail where (action_name like 'LOGOFF%' OR action_name='LOGON' AND return_code=0) and  cast(( event_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + 
                       ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and  cast(( event_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + 
                       ") ) as date) <= " +
                       EMIP_BIND_END_DATE;
                  }
                }                

		return query;

	}

	/**
	 * Rewrites the two time strings in the rows built by the base class for the request locale,
	 * then returns the same list.
	 */
	protected java.util.ArrayList processResultSet(
			HttpServletRequest request, ResultSet result, String[] colNames,
			String[] colTypeNames, HashMap params) throws SQLException {

		ArrayList col_rows = super.processResultSet(request, result, colNames,
				colTypeNames, params);
		
		// Counting from zero, 3 and 4 are LOGIN_TIME and LOGOFF_TIME in every select list above,
		// so a change to the column order there means changing these indexes.
		int[] dateColIndexes={3, 4};
		
		ReportsUtil.formatDateColumns(col_rows, dateColIndexes, request.getLocale() );

		return col_rows;
	}

}
