/*
 * Builds a per-user count of successful login audit rows, returned as USERNAME and
 * SUCC_LOGIN_COUNT. getQueryString chooses the SQL from the database version and then the audit
 * trail type, and each step overwrites the one before it. Finding an XML trail also switches
 * m_dataDictionaryView, so what getDictionaryObjects returns depends on whether getQueryString has
 * already run.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

public class AuditSuccLoginTableRenderBean extends
		BaseAuditTableTargetRenderBean {
	
	private String m_unifiedAuditView = null;
  	/**
  	 * getQueryString replaces this with the common audit trail view when the trail is XML, and
  	 * nothing resets it.
  	 */
  	private String m_dataDictionaryView = "dba_audit_session";

	public AuditSuccLoginTableRenderBean(String name) {
		super(name);
	}

	public boolean validateParameters(ServletContext context,
			HttpServletRequest request, HashMap params, IPTarget[] targets) {
		return super.validateParameters(context, request, params, targets);
	}

	public String[] getDictionaryObjects() {
        	String[] returnValue = {m_dataDictionaryView, 
                                  m_unifiedAuditView, 
                                  "V_$PARAMETER",
                                  "V_$INSTANCE"}; 
		return returnValue;
	}

	/**
	 * The 12 check runs before the 10 check because a 12 database passes both. The XML check then
	 * overrides either choice.
	 */
	protected String getQueryString(ServletContext context,
			HttpServletRequest request, HashMap params, IPTarget[] targets) {

		// Used below version 10, with strict bounds on the raw timestamp. AND binds tighter than
		// OR, so returncode=0 filters only LOGON rows and every LOGOFF% row is counted whatever
		// its code.
		String query = " select username as USERNAME, count(*) as SUCC_LOGIN_COUNT  from sys.dba_audit_session  where (action_name = 'LOGON' " +
		               "and returncode=0 or    action_name like 'LOGOFF%') and  timestamp > " +
		               EMIP_BIND_START_DATE +
		               " and  timestamp < " +
		               EMIP_BIND_END_DATE +
		               " group by username"; 

                if (isDBVersionGTE("12", context, request, params, targets)){
                  // Both trails are merged with UNION ALL inside a subquery and grouped
                  // afterwards, so one user's rows from both trails add into one count. For
                  // example, 3 legacy rows and 2 unified rows for one user give 5. A plain UNION
                  // would collapse the identical usernames and report 1.
                  query = " select username, count(*) as SUCC_LOGIN_COUNT from (select username as USERNAME from sys.dba_audit_session  where (action_name = 'LOGON' " +
                   "and returncode=0 or    action_name like 'LOGOFF%') and  cast( (extended_timestamp at time zone TZ_OFFSET(" +
                   EMIP_BIND_TIMEZONE_REGION +
                   ") )as date) >= " +
                   EMIP_BIND_START_DATE +
                   " and  cast( (extended_timestamp at time zone TZ_OFFSET(" +
                   EMIP_BIND_TIMEZONE_REGION +
                   ")) as date ) <= " +
                   EMIP_BIND_END_DATE + 
                   "  UNION ALL select dbusername as USERNAME from  unified_audit_trail where (action_name = 'LOGON' " +
                   "and return_code=0 or    action_name like 'LOGOFF%') and  cast( (event_timestamp at time zone TZ_OFFSET(" +
                   EMIP_BIND_TIMEZONE_REGION +
                   ")) as date) >= " +
                   EMIP_BIND_START_DATE +
                   " and  cast( (event_timestamp at time zone TZ_OFFSET(" +
                   EMIP_BIND_TIMEZONE_REGION +
                   ")) as date ) <= " +
                   EMIP_BIND_END_DATE + 
		   " ) group by username"; 
                } else if (isDBVersionGTE("10", context, request, params, targets)){
		  // For versions from 10 up to but not including 12: the legacy view only, with timestamps
		  // shifted to the requested region and compared with inclusive bounds.
		  query = "select username as USERNAME, count(*) as SUCC_LOGIN_COUNT" +
			  " from sys.dba_audit_session" +
			  " where (action_name = 'LOGON' and returncode=0 or " +
			  "   action_name like 'LOGOFF%') and " +
			  " cast( (extended_timestamp at time zone TZ_OFFSET(" +
			  EMIP_BIND_TIMEZONE_REGION +
			  ") )as date) >= " +
			  EMIP_BIND_START_DATE +
			  " and  cast( (extended_timestamp at time zone TZ_OFFSET(" +
			  EMIP_BIND_TIMEZONE_REGION +
			  ")) as date ) <= " +
			  EMIP_BIND_END_DATE +
			  " group by username";
                }
                if (isAuditTrailXML(context, request, params, targets)) {
                  // A side effect that outlasts this call: later getDictionaryObjects results name
                  // the common trail view.
                  m_dataDictionaryView  = "dba_common_audit_trail";
                  // For an XML trail, counts rows by db_user in dba_common_audit_trail and keeps
                  // only action values 100 through 102 inclusive.
                  query = "select db_user as USERNAME, count(*) as SUCC_LOGIN_COUNT " +
                       " from sys.dba_common_audit_trail " +
                       " where (statement_type = 'LOGON' and returncode=0 or   " +
                       "statement_type like 'LOGOFF%')   and action between 100 and 102 " +
		       "and  cast(( extended_timestamp  at time zone " +
                       "TZ_OFFSET(" + EMIP_BIND_TIMEZONE_REGION + ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and   cast(( extended_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + ") ) as date) <= " +
                       EMIP_BIND_END_DATE +
                       " group by db_user";
                  // On 12 and later, also adds the unified trail rows. They go through UNION ALL
                  // before grouping, so each user's counts from both trails are summed.
                  if (isDBVersionGTE("12", context, request, params, targets)){
                    query = "select username , count(*) as SUCC_LOGIN_COUNT from (select db_user as USERNAME  " +
                       "from sys.dba_common_audit_trail  " +
                       "where (statement_type = 'LOGON' and returncode=0 or   " +
                       "statement_type like 'LOGOFF%')   and action between 100 and 102 " +
		       "and  cast(( extended_timestamp  at time zone " +
                       "TZ_OFFSET(" + EMIP_BIND_TIMEZONE_REGION + ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and   cast(( extended_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + ") ) as date) <= " +
                       EMIP_BIND_END_DATE +
                       "  UNION ALL  select dbusername as USERNAME  " +
                       "from unified_audit_trail   " +
                       "where (action_name = 'LOGON' and return_code=0 or   " +
                       "action_name like 'LOGOFF%')   and  " +
		       "cast(( event_timestamp  at time zone " +
                       "TZ_OFFSET(" + EMIP_BIND_TIMEZONE_REGION + ") ) as date) >= " +
                       EMIP_BIND_START_DATE +
                       " and   cast(( event_timestamp  at time zone TZ_OFFSET(" +
                       EMIP_BIND_TIMEZONE_REGION + ") ) as date) <= " +
                       EMIP_BIND_END_DATE + 
                       " ) group by username";
 
                  }
                } 

		return query;

	}

}
