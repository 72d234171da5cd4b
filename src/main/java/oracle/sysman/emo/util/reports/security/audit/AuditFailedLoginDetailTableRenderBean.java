/*
 * Builds the failed-login detail report for a target database, listing user, OS user, client host
 * and time for audited sessions whose return code is non-zero within the report's date range.
 * getQueryString picks the SQL from the database version and whether the audit trail is XML. In
 * the XML case it also switches the view name that getDictionaryObjects hands to the inherited
 * privilege check, so that check sees the new name only after the query has been built.
 * processResultSet then reformats the timestamp column of each row for the request's locale.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emo.util.reports.ReportsUtil;

public class AuditFailedLoginDetailTableRenderBean extends BaseAuditTableTargetRenderBean
{

    public String[] getDictionaryObjects()
    {
        // Four entries are returned; m_unifiedAuditView is null as declared, and the inherited
        // privilege check skips null entries.
        String[] returnValue = 
        {
            m_dataDictionaryView, m_unifiedAuditView, "V_$INSTANCE",
            "V_$PARAMETER"
        };
        return returnValue;
    }

    public AuditFailedLoginDetailTableRenderBean(String name)
    {
        super(name);
    }

    protected ArrayList processResultSet(HttpServletRequest request,
            ResultSet result, String[] colNames, String[] colTypeNames, HashMap params) throws SQLException
    {
        // The parent builds the rows first; index 3 names the TIMESTAMP column, the fourth column
        // selected by every query variant when counted from zero.
        ArrayList rows = super.processResultSet(request, result, colNames,
                colTypeNames, params);

        int[] dateColIndexes = new int[1];
        dateColIndexes[0] = 3;
        ReportsUtil.formatDateColumns(rows, dateColIndexes,
                request.getLocale());

        return rows;
    }

    protected String getQueryString(ServletContext context,
            HttpServletRequest request, HashMap params, IPTarget[] targets)
    {
        // The default query filters on the plain timestamp column with strict bounds; the
        // ??EMIP_BIND_START_DATE?? and ??EMIP_BIND_END_DATE?? markers are placeholders for the
        // report's date range.
        String query = "select username as USERNAME, " + "os_username as OS_USERNAME, " + "userhost as CLIENT_HOST, " + 
                       "to_char(timestamp, 'YYYY-MM-DD HH24:MI:SS') as TIMESTAMP " + "from dba_audit_session " + 
                       "where returncode<>0 and " +
                       "  timestamp > ??EMIP_BIND_START_DATE?? and "
                       + "  timestamp < ??EMIP_BIND_END_DATE??";
        // From 12c on, the unified audit trail is read as well
        if(isDBVersionGTE("12", context, request, params, targets))
        {
            // This branch bounds extended_timestamp inclusively and adds rows from
            // unified_audit_trail; UNION also merges rows that are identical across the two
            // sources.
            query = "select username as USERNAME, " + "os_username as OS_USERNAME, " + "userhost as CLIENT_HOST, " + 
                    "to_char(timestamp, 'YYYY-MM-DD HH24:MI:SS') as TIMESTAMP " + "from dba_audit_session " + 
                    "where returncode<>0 and " +
                    "  extended_timestamp >= ??EMIP_BIND_START_DATE?? and "
                    + "  extended_timestamp <= ??EMIP_BIND_END_DATE??" 
                    + " UNION " + 
                    " SELECT DBUSERNAME as USERNAME, os_username as OS_USERNAME, " + 
                    " USERHOST as CLIENT_HOST, " +
                    " to_char( EVENT_TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS') as TIMESTAMP " + 
                    " from unified_audit_trail where return_code<>0 and " +
                    " EVENT_TIMESTAMP >= ??EMIP_BIND_START_DATE?? and " +
                    " EVENT_TIMESTAMP <=  ??EMIP_BIND_END_DATE?? " ;
        }else if (isDBVersionGTE("10", context, request, params, targets))
        {
            // Reached only when the 12 test fails; like the 12 branch it uses inclusive
            // extended_timestamp bounds but reads dba_audit_session alone.
            query = "select username as USERNAME, " + "os_username as OS_USERNAME, " + "userhost as CLIENT_HOST, " + 
                    "to_char(timestamp, 'YYYY-MM-DD HH24:MI:SS') as TIMESTAMP " + "from dba_audit_session " + 
                    "where returncode<>0 and " +
                    "  extended_timestamp >= ??EMIP_BIND_START_DATE?? and "
                    + "  extended_timestamp <= ??EMIP_BIND_END_DATE??";
        }
        // Runs after the version branches and, when true, replaces whatever query they chose; rows
        // are limited to action codes 100 through 102 of dba_common_audit_trail.
        if (isAuditTrailXML(context, request, params, targets))
        {
            //we have to change dictionary view here too
            m_dataDictionaryView = "dba_common_audit_trail";
            query = "select db_user as USERNAME, " + "os_user as OS_USERNAME, " + 
                    "userhost as CLIENT_HOST, " + 
                    "to_char(extended_timestamp,  'YYYY-MM-DD HH24:MI:SS')as TIMESTAMP " + 
                    "from dba_common_audit_trail where  action between 100 and 102 and " + "returncode<>0 and " + 
                    "  extended_timestamp >= ??EMIP_BIND_START_DATE?? and "
                    + 
                    "  extended_timestamp <= ??EMIP_BIND_END_DATE??";
            if(isDBVersionGTE("12", context, request, params, targets))
            {
                // The same XML-trail query with unified_audit_trail rows added through UNION, as
                // in the non-XML 12 branch.
                query = "select db_user as USERNAME, " + "os_user as OS_USERNAME, " + 
                        "userhost as CLIENT_HOST, " + 
                        "to_char(extended_timestamp,  'YYYY-MM-DD HH24:MI:SS')as TIMESTAMP " + 
                        "from dba_common_audit_trail where  action between 100 and 102 and " + "returncode<>0 and " + 
                        "  extended_timestamp >= ??EMIP_BIND_START_DATE?? and "
                        + 
                        "  extended_timestamp <= ??EMIP_BIND_END_DATE??" + " UNION " + 
                        " SELECT DBUSERNAME as USERNAME, os_username as OS_USERNAME, " + 
                        " USERHOST as CLIENT_HOST, " +
                        " to_char( EVENT_TIMESTAMP, 'YYYY-MM-DD HH24:MI:SS') as TIMESTAMP " + 
                        " from unified_audit_trail where return_code<>0 and " +
                        " EVENT_TIMESTAMP >= ??EMIP_BIND_START_DATE?? and " +
                        " EVENT_TIMESTAMP <=  ??EMIP_BIND_END_DATE?? ";
            }
        }
        return query;
    }
    /**
     * Read by getDictionaryObjects; the initial value matches the view used by every non-XML
     * query.
     */
    private String m_dataDictionaryView = "dba_audit_session";    //may be changed to  'dba_common_audit_trail' if audit_trail is xml.


    private String m_unifiedAuditView = null;
}
