/*
 * Builds a one-row report of the failed-login counts summed over a group's database and RAC
 * members within a date range, together with the newest collection time in the current-metric
 * view. The query from getQueryString yields the two columns, and processResultSet lets the base
 * class build the row list before it localizes the timestamp column.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emo.util.reports.ReportsUtil;

public class GroupCurrFailedLoginSummaryTableRenderBean extends TableRenderBean
{

  public GroupCurrFailedLoginSummaryTableRenderBean(String name) {
    super(name);
  }

  /**
   * The ??EMIP_BIND_...?? markers are placeholders filled in with the group GUID and the date
   * range before execution. Only database and RAC member targets are summed.
   */
  protected String getQueryString(ServletContext context, HttpServletRequest request,
      HashMap params, IPTarget[] targets)
  {
    // Both subqueries aggregate without GROUP BY, so each returns one row and the unconditioned
    // join gives exactly one row; SUM over no matching rows yields null. The timestamp bounds are
    // strict, so collections exactly at the start or end date are left out, and subquery b scans
    // all current metrics, not just the group's.
    return "SELECT a.TOTAL_FAILED_LOGINS, " + "b.LAST_COLLECTION_TIMESTAMP FROM  "
        + "(SELECT sum(m.value) AS TOTAL_FAILED_LOGINS "
        + "FROM mgmt$metric_current m, (SELECT member_target_guid AS target_guid  "
        + "FROM mgmt$group_flat_memberships WHERE composite_target_guid="
        + "??EMIP_BIND_TARGET_GUID??"
        + " AND (member_target_type='oracle_database' OR member_target_type='rac_database')) dbs   "
        + " WHERE m.target_guid=dbs.target_guid AND m.metric_name='audit_failed_logins'  "
        + "AND m.metric_column='failed_login_count' AND m.collection_timestamp > "
        + "??EMIP_BIND_START_DATE??" + " AND m.collection_timestamp < "
        + "??EMIP_BIND_END_DATE??" + ") a, "
        + "(SELECT TO_CHAR(max(collection_timestamp),'YYYY-MM-DD HH24:MI:SS') "
        + "as LAST_COLLECTION_TIMESTAMP  " + "FROM MGMT$METRIC_CURRENT) b ";
  }

  protected ArrayList processResultSet(HttpServletRequest request, ResultSet result,
      String colNames[], String colTypeNames[], HashMap params) throws SQLException
  {
    ArrayList rows = super.processResultSet(request, result, colNames, colTypeNames, params);
    // Column 1 is the zero-based LAST_COLLECTION_TIMESTAMP column; it is reformatted for the
    // request locale.
    int dateColIndexes[]  = {1};
    // This runs after the inherited processing, so it changes the built rows in place and they are
    // then returned.
    ReportsUtil.formatDateColumns(rows, dateColIndexes, request.getLocale());
    return rows;
  }

  
}
