/*
 * Feeds a chart of monthly average tablespace size and used space in GB for the bound target.
 * prepareData first looks up the first target's GUID in the repository and whether it is a
 * consolidated database, storing both in fields, and only then lets the parent prepare data.
 * getQueryString reads the CDB flag and returns one of two statements: for a container database it
 * sums over all associated targets, otherwise over the bound target alone. The ??EMIP_BIND_...??
 * tokens stand for the target GUID and the ends of the date range.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class TbspUsageMonthlyChartRenderBean extends ChartRenderBean
{
    private static Category s_log =
        Category.getInstance(TbspUsageMonthlyChartRenderBean.class);
    /**
     * Chooses the query branch; it is false until setupTargetInfo succeeds and keeps its previous
     * value if the CDB check throws.
     */
    private boolean  m_isCdb      = false;
    /**
     * Updated only when the repository lookup finds a row; the queries themselves use the
     * bound-GUID token rather than this field.
     */
    private String   m_targetGuid = null;

    public TbspUsageMonthlyChartRenderBean(HttpServletRequest request)
    {
        super(request);
    }

    protected String getQueryString(ServletContext context, HttpServletRequest request,
                                    HashMap params, IPTarget[] targets)
    {
        String query = null;

        // The flag must be loaded by prepareData before this runs, or the non-CDB statement is
        // chosen by default.
        if (getIsCdb()) {
            // Collects the GUIDs of targets linked to the bound target through
            // app_composite_contains associations, where the bound target itself must be a
            // rac_database or an oracle_database that is not a RAC instance.
            query = "WITH grp_tgt AS " +
                    "(select target_guid from mgmt$target t, mgmt$target_associations a," +
                    "                              (select target_name tg_name, target_type tg_type from mgmt$target t" +
                    "                             where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and " +
                    "                               (target_type='rac_database' OR " +
                    "                               (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop" +
                    "                     where" +
                    "                           prop.tg_name = a.source_target_name and" +
                    "                           prop.tg_type = a.source_target_type and" +
                    "                           a.association_type = 'app_composite_contains' and" +
                    "                          a.assoc_target_name = t.target_name and" +
                    "                           a.assoc_target_type = t.target_type) ";

            // The inner query adds average/1024 over all tablespaces and associated targets for
            // each metric column and day; the outer query averages those daily totals over each
            // month, truncated to its first day through the YYYY-MM round trip. Example: totals of
            // 3 and 5 on two March days give one March row of 4. decode turns spaceAllocated into
            // AVERAGE_SIZE_GB and spaceUsed into AVERAGE_USED_GB, and the descending column order
            // puts spaceUsed before spaceAllocated within each month.
            query += "SELECT " +
                     "        decode(metric_column, 'spaceAllocated', 'AVERAGE_SIZE_GB', " +
                     "                             'spaceUsed',      'AVERAGE_USED_GB'), " +
                     "       month_timestamp, " +
                     "       avg(value) " +
                     "     FROM " +
                     "       (SELECT " +
                     "           m.metric_column AS metric_column, " +
                     "          TO_DATE(TO_CHAR(m.rollup_timestamp,'YYYY-MM'), 'YYYY-MM') AS month_timestamp, " +
                     "          sum(m.average/1024) AS value " +
                     "        FROM " +
                     "           mgmt$metric_daily m, " +
                     "           mgmt$target_type t, " +
                     "           grp_tgt db " +
                     "         WHERE " +
                     "           t.target_guid=db.target_guid AND " +
                     "           m.target_guid=t.target_guid AND " +
                     "           m.metric_guid=t.metric_guid AND " +
                     "           (t.metric_name='tbspAllocation') AND " +
                     "           (t.metric_column='spaceAllocated' OR t.metric_column='spaceUsed') AND " /* From Here */ +
                     "          m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND" +
                     "          m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " /* To Here */ +
                     "        GROUP BY m.metric_column, m.rollup_timestamp) " +
                     "      GROUP BY metric_column, month_timestamp " +
                     "      ORDER BY month_timestamp ASC, metric_column DESC";
        } else {
            // Same two-stage aggregation as the CDB branch, but restricted to the bound target,
            // which must be a rac_database, an oracle_pdb, or an oracle_database that is not a RAC
            // instance.
            query = "SELECT " +
                    "       decode(metric_column, 'spaceAllocated', 'AVERAGE_SIZE_GB'," +
                    "                            'spaceUsed',      'AVERAGE_USED_GB')," +
                    "      month_timestamp," +
                    "       avg(value) " +
                    "    FROM " +
                    "      (SELECT " +
                    "           m.metric_column AS metric_column, " +
                    "         TO_DATE(TO_CHAR(m.rollup_timestamp,'YYYY-MM'), 'YYYY-MM') AS month_timestamp, " +
                    "         sum(m.average/1024) AS value " +
                    "       FROM " +
                    "          mgmt$metric_daily m," +
                    "          mgmt$target_type t " +
                    "       WHERE " +
                    "          t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND " +
                    "         (t.target_type='rac_database' OR " +
                    "          t.target_type='oracle_pdb' OR " +
                    "          (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND " +
                    "            m.target_guid=t.target_guid AND " +
                    "         m.metric_guid=t.metric_guid AND " +
                    "         (t.metric_name='tbspAllocation') AND " +
                    "         (t.metric_column='spaceAllocated' OR t.metric_column='spaceUsed') AND "  /* From Here */ +
                    "         m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
                    "         m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " /* To Here */ +
                    "       GROUP BY m.metric_column, m.rollup_timestamp) " +
                    "    GROUP BY metric_column, month_timestamp " +
                    "    ORDER BY month_timestamp ASC, metric_column DESC";
        }

        return query;
    }

    /**
     * Target details are loaded before the parent prepares data so that getQueryString sees the
     * current target's CDB flag; with no targets the fields keep earlier values.
     */
    public void prepareData(ServletContext context, HttpServletRequest request,
                            IPTarget[] targets, HashMap params)
    {
        if (targets != null && targets.length != 0) {
            String targetName = targets[0].getName();
            String targetType = targets[0].getType();

            setupTargetInfo(context, request, targetName, targetType);
        }

        super.prepareData(context, request, targets, params);
    }

    /**
     * Errors do not propagate: a repository failure is logged by message only and a PDBException
     * from the CDB check is ignored, leaving the fields as they were.
     */
    private void setupTargetInfo(ServletContext context, HttpServletRequest request,
                                 String targetName, String targetType)
    {
        PreparedStatement stmt             = null;
        ResultSet         result           = null;
        Connection        conn             = null;

        try{
            conn            = getRepositoryConnection(context, request);

            // Only the GUID column is read; the join to the INSTANCE Version property means a
            // target lacking it yields no row.
            stmt = conn.prepareStatement("SELECT   tg.target_guid, tg.emd_url, NVL(property_value, ' ') "
                    + " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp "
                    + " WHERE tg.target_name = ? and tg.target_type = ? "
                    + " and tg.target_guid = tgp.target_guid "
                    + " and tgp.property_type = 'INSTANCE' "
                    + " and tgp.property_name = 'Version' ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            result = stmt.executeQuery();

            if (result.next()){
                m_targetGuid = result.getString(1);
            }

        } catch (Exception e) {
            s_log.error(e.getMessage());
        } finally {
            // Releases connection, statement and result set on every path, including after an
            // exception.
            JDBCUtil.close(conn, stmt, result);
        }

        try {
            // Runs even if the GUID lookup failed, because it needs only the name and type.
            m_isCdb = TargetUtils.isConsolidatedDB(targetName, targetType);
        } catch (PDBException e) {}
    }

    /**
     * Gets this request's connection from the ConnectionService registered in the servlet context;
     * setupTargetInfo closes it afterwards.
     */
    protected Connection getRepositoryConnection(ServletContext context, HttpServletRequest request)
        throws SQLException
    {
        Connection        conn    = null;
        ConnectionService connSrv = null;

        connSrv = (ConnectionService)ServiceUtil.getService(context,
                                          ConnectionService.class.getName());
        conn = connSrv.getConnection(request);

        return conn;
    }

    /**
     * Returns null until a repository lookup has found the target.
     */
    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    /**
     * Reflects the last successful CDB check, or false if none has succeeded.
     */
    public boolean getIsCdb()
    {
        return m_isCdb;
    }
}
