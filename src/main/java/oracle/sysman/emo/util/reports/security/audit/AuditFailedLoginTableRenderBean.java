/*
 * Builds the SQL for a report that counts failed logins per database user between a start and an
 * end date, most failures first. getQueryString picks one of five query variants from the target's
 * database version and whether its audit trail is XML. Detecting an XML trail also changes
 * m_dataDictionaryView. getDictionaryObjects reads that field to list the views whose SELECT
 * privilege is checked, so the list it returns depends on whether getQueryString has already run
 * on this instance.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

public class AuditFailedLoginTableRenderBean extends BaseAuditTableTargetRenderBean
{

    /**
     * The privilege list tracks m_dataDictionaryView, which changes only after getQueryString
     * detects an XML trail. The null unified view entry is skipped.
     */
    public String[] getDictionaryObjects()
    {
        // hasSelectPriv upper-cases each name before its lookup. Without an XML trail, the names
        // checked are DBA_AUDIT_SESSION, V_$INSTANCE and V_$PARAMETER.
        String[] returnValue = 
        {
            m_dataDictionaryView, m_unifiedAuditView, "V_$INSTANCE",
            "V_$PARAMETER"
        };
        return returnValue;
    }

    public AuditFailedLoginTableRenderBean(String name)
    {
        super(name);
    }

    protected String getQueryString(ServletContext context,
            HttpServletRequest request, HashMap params, IPTarget[] targets)
    {
        // This query is kept only when neither version check passes. It compares the plain
        // timestamp column with strict bounds, so a failure stamped exactly at the start or end
        // date is not counted.
        String query = "select username as USERNAME, " + "count(*) as FAILED_LOGIN_COUNT " + "from dba_audit_session " + 
                       " where returncode<>0 and " +
                       "  timestamp > ??EMIP_BIND_START_DATE?? and " + 
                       "  timestamp < ??EMIP_BIND_END_DATE?? " + "group by username " + 
                       "order by FAILED_LOGIN_COUNT desc, username";

        // From 12c on, the unified audit trail is read together with dba_audit_session
        if(isDBVersionGTE("12", context, request, params, targets))
        {
            // The inner UNION ALL keeps every row from both trails before counting, so each
            // failed login contributes to the user's FAILED_LOGIN_COUNT.
            query = "select username , count(*) as FAILED_LOGIN_COUNT " 
                     + "from (select username as USERNAME  "
                     + "from dba_audit_session " 
                     + " where returncode<>0 and " 
                     + "  extended_timestamp >= ??EMIP_BIND_START_DATE?? and " 
                     + "  extended_timestamp <= ??EMIP_BIND_END_DATE?? " 
                     + " UNION ALL "
                     + " SELECT dbusername as USERNAME "
                     + " from unified_audit_trail "
                     + " where return_code<>0 and "
                     + " EVENT_TIMESTAMP >= ??EMIP_BIND_START_DATE?? and "
                     + " EVENT_TIMESTAMP <= ??EMIP_BIND_END_DATE?? " 
                     + ") "
                     + "group by username " 
                     + "order by FAILED_LOGIN_COUNT desc, username ";

        }else if (isDBVersionGTE("10", context, request, params, targets))
        {
            // From version 10 on, the query reads extended_timestamp with inclusive bounds, so a
            // failure stamped exactly at the start date is counted.
            query = "select username as USERNAME, " + "count(*) as FAILED_LOGIN_COUNT " + "from dba_audit_session " + 
                    " where returncode<>0 and " +
                    "  extended_timestamp >= ??EMIP_BIND_START_DATE?? and " + 
                    "  extended_timestamp <= ??EMIP_BIND_END_DATE?? " + "group by username " + 
                    "order by FAILED_LOGIN_COUNT desc, username";
        }
        // This replaces any query chosen by the version checks above, and also switches the view
        // used for the privilege check.
        if (isAuditTrailXML(context, request, params, targets))
        {
            // This field is assigned only here and in its initializer. Once an XML trail is seen,
            // later calls to getDictionaryObjects on this bean keep returning this view.
            m_dataDictionaryView = "dba_common_audit_trail";
            // The query keeps only rows with action codes 100 through 102 inclusive, and it groups
            // by db_user instead of username.
            query = "select db_user as USERNAME, " + 
                    "count(*) as FAILED_LOGIN_COUNT " + 
                    "from dba_common_audit_trail " + 
                    " where returncode <> 0 and " + 
                    "action between 100 and 102 and " +
                    "  extended_timestamp >= ??EMIP_BIND_START_DATE?? and " + 
                    "  extended_timestamp <= ??EMIP_BIND_END_DATE?? " + "group by db_user " + 
                    "order by FAILED_LOGIN_COUNT desc, db_user";
            // The version 12 check is repeated here because the XML query above has already
            // replaced the unified-trail query built earlier.
            if(isDBVersionGTE("12", context, request, params, targets))
            {
                query = 
                " select username , count(*) as FAILED_LOGIN_COUNT " + 
                "from (select db_user as USERNAME  " + 
                "from dba_common_audit_trail " + 
                " where returncode<>0 and " + 
                "action between 100 and 102 and " +
                "  extended_timestamp >= ??EMIP_BIND_START_DATE?? and " + 
                "  extended_timestamp <= ??EMIP_BIND_END_DATE?? " + 
                " UNION ALL " + 
                " SELECT dbusername as USERNAME " + 
                " from unified_audit_trail " +
                " where return_code<>0 and " + 
                " EVENT_TIMESTAMP >= ??EMIP_BIND_START_DATE?? and " +
                " EVENT_TIMESTAMP <= ??EMIP_BIND_END_DATE?? " + 
                ") "
                + "group by username "
                + "order by FAILED_LOGIN_COUNT desc, username ";
            }
        }
        return query;
    }
    private String m_dataDictionaryView = "dba_audit_session";    //may be changed to  'dba_common_audit_trail' if audit_trail is xml.

    /**
     * This field is never assigned in this class, so its slot in the privilege list stays null.
     */
    private String m_unifiedAuditView = null;
}
