/*
 * Builds a chart of daily allocated database space for one database target and the targets linked
 * to it, and decides whether the chart is shown. prepareData runs first. It looks up the first
 * target's repository GUID and its CDB status, storing both in instance fields, and then hands off
 * to the superclass. The superclass builds the chart from the SQL returned by getQueryString,
 * whose ??EMIP_BIND_...?? placeholders carry the target GUID and the date range. getShowContent,
 * getIsCdb and getTargetGuid only read the fields that prepareData set, so their answers depend on
 * that call having run for the current request.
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

/** 
 * This class provides the IP render/chart API for database allocated space for db charts
 *
 */
public class CdbHistoricalDatabaseSpaceUsageRenderBean extends ChartRenderBean
{
    /**
     * Shared by all instances; only the repository lookup in setupTargetInfo writes to it.
     */
    private static Category                    s_log                         = Category.getInstance (CdbHistoricalDatabaseSpaceUsageRenderBean.class);
    /**
     * Starts false and changes only when TargetUtils.isConsolidatedDB returns normally;
     * getShowContent turns this flag into the show/hide answer.
     */
    private boolean                            m_isCdb                       = false;
    /**
     * Holds the GUID string from the repository lookup. It stays null when no target is given,
     * when no row matches or when the lookup throws. The chart query does not use it, because that
     * query binds the GUID through its own placeholder.
     */
    private String                             m_targetGuid                  = null;

    /**
     * The target fields are not set here; they keep their defaults until prepareData runs.
     */
    public CdbHistoricalDatabaseSpaceUsageRenderBean (HttpServletRequest req)
    {
        super(req);
    }

   /** 
    * Get the daily allocated space from mgmt$metric_daily for the five largest containers
    * of the database, with the remaining containers summed up as 'OTHER'.
    *
    * @return string: query for metric
    */
    protected String getQueryString (ServletContext servletContext,
                                     HttpServletRequest request,
                                     HashMap reportMetaParams,
                                     IPTarget[] targets)
    {
        // The grp_tgt block expands the bound database target into the targets linked to it by
        // app_composite_contains; RAC instance members are excluded so a cluster database is not
        // counted once per instance.
        return " WITH grp_tgt AS (select target_guid from mgmt$target t, mgmt$target_associations a, " +
                       "                              (select target_name tg_name, target_type tg_type from mgmt$target t " +
                       "                              where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and "  +
                       "                               (target_type='rac_database' OR " +
                       "                               (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop " +
                       "                      where "  +
                       "                           prop.tg_name = a.source_target_name and "  +
                       "                           prop.tg_type = a.source_target_type and "  +
                       "                           a.association_type = 'app_composite_contains' and "  +
                       "                           a.assoc_target_name = t.target_name and "  +
                       "                           a.assoc_target_type = t.target_type)  " +
                       "  SELECT * FROM ( " +
                       " SELECT          " +
                       "          p.property_value,  " +
                       "          m.rollup_timestamp AS rollup_timestamp, "  +
                       "          sum(m.maximum) AS value " +
                       "          FROM " +
                       "          mgmt$metric_daily m, " +
                       "          grp_tgt db, " +
                       "          mgmt$target_properties p, " +
                       "          (SELECT PDBNAME from                " +
                       "                (                  " +
                       "                  SELECT                      " +
                       "                      ts.target_name PDBNAME,    " +
                       "                     round(sum(ts.tablespace_size/1024/1024),2) AS SIZE_MB  " +
                       "                  FROM                      " +
                       "                      mgmt$db_tablespaces ts, grp_tgt db1 "  +
                       "                  WHERE ts.target_guid= db1.target_guid " +
                       "                   GROUP BY ts.target_name              " +
                       "                   ORDER BY SIZE_MB desc               " +
                       "               ) where rownum <= 5) pdb   "  +
                       "           WHERE             "  +
                       "             m.target_guid=db.target_guid AND  "  +
                       "            m.metric_name='DATABASE_SIZE' AND  "  +
                       "             m.metric_column='ALLOCATED_GB' AND  "  +
                       "            m.target_name=pdb.pdbname AND " +
                       "            m.target_guid = p.target_guid AND " +
                       "            p.property_name='Name' AND " +
                       "            m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "  +
                       "            m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                       "         GROUP BY property_value, rollup_timestamp " +
                       "  UNION " +
                       "  SELECT      " +
                       "      'OTHER',   " +
                       "      m.rollup_timestamp AS rollup_timestamp,     " +
                       "      sum(m.maximum) AS value  " +
                       "      FROM       " +
                       "       mgmt$metric_daily m, " +
                       "      grp_tgt db " +
                       "      WHERE         " +
                       "         m.target_guid=db.target_guid AND         " +
                       "         m.metric_name='DATABASE_SIZE' AND        " +
                       "         m.metric_column='ALLOCATED_GB' AND        " +
                       "         m.target_name NOT IN       " +
                       "       (SELECT PDBNAME from                " +
                       "                (                  " +
                       "                  SELECT                      " +
                       "                     ts.target_name PDBNAME,    " +
                       "                    round(sum(ts.tablespace_size/1024/1024),2) AS SIZE_MB  " +
                       "                  FROM                      " +
                       "                     mgmt$db_tablespaces ts, grp_tgt db1   " +
                       "                 WHERE ts.target_guid= db1.target_guid " +
                       "                  GROUP BY ts.target_name                " +
                       "                   ORDER BY SIZE_MB desc                " +
                       "               ) where rownum <= 5) AND         " +
                       "         m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND          " +
                       "          m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                       "        GROUP BY m.rollup_timestamp " +
                       "      ) ORDER BY rollup_timestamp asc ";
    }
    
    /**
     * Target details are loaded from the first target only, before the superclass builds the
     * chart, so getIsCdb and getTargetGuid are set by the time rendering reads them.
     */
    public void prepareData(ServletContext servletContext,
            HttpServletRequest req, IPTarget[] _target, HashMap reportParams)
    {

        // With a null or empty array the lookup is skipped, but the superclass is still called, so
        // the chart is prepared with m_isCdb false and m_targetGuid null.
        if (_target != null && _target.length != 0)
        {
            // Only the first target is looked up; any further targets are ignored here, though the
            // superclass still receives the whole array.
            String targetName = _target[0].getName ();
            String targetType = _target[0].getType ();
            setupTargetInfo (servletContext, req, targetName, targetType);
        }

        //Now,Call superclass prepareData method to draw chart and build apt Columns
        super.prepareData(servletContext, req, _target, reportParams);
    }

    /**
     * Any failure in either lookup is logged or ignored, leaving m_targetGuid null or m_isCdb
     * false, which hides the chart.
     */
    private void setupTargetInfo (ServletContext servletContext, HttpServletRequest req, String targetName, String targetType)
    {
        // Declared outside the try so the finally block can close whatever was opened; any of the
        // three may still be null if an earlier step failed.
        PreparedStatement stmt = null;
        ResultSet result = null;
        Connection conn = null;

        try
        {
            // Any SQLException from obtaining the connection goes straight to the catch, so the
            // GUID query never runs.
            conn = getRepositoryConnection (servletContext, req);
            // The inner join with the INSTANCE 'Version' property means a target without that
            // property yields no row, leaving m_targetGuid null even though the target exists.
            String pdbInfoQuery = "SELECT   tg.target_guid, tg.emd_url, NVL(property_value, ' ') "+
                        " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp "+
                        " WHERE tg.target_name = ? and tg.target_type = ? "+
                        " and tg.target_guid = tgp.target_guid "+
                        " and tgp.property_type = 'INSTANCE' "+
                        " and tgp.property_name = 'Version' ";

            // Only the first matching row's GUID is kept; the emd_url and version columns are
            // selected but not read.
            stmt = conn.prepareStatement(pdbInfoQuery);
            // Name and type are bound in the order of the two placeholders in the WHERE clause.
            stmt.setString (1, targetName);
            stmt.setString (2, targetType);
            result = stmt.executeQuery();
            // If several rows match, only the first one's GUID is kept.
            if (result.next())
                m_targetGuid = result.getString(1);
        }
        catch (Exception e)
        {
            // Only the exception message is logged, with no stack trace. A NullPointerException
            // from a missing connection service is also caught here.
            s_log.error (e.getMessage ());
        }
        finally
        {
            // Runs after both success and failure, so the connection opened for this lookup is
            // handed back before the CDB check.
            JDBCUtil.close (conn, stmt, result);
        }
        // Kept separate from the repository query so a failure there does not prevent the CDB
        // check.
        try
        {
            // This check runs even if the repository lookup failed. A PDBException leaves m_isCdb
            // at whatever value it already had.
            m_isCdb = TargetUtils.isConsolidatedDB(targetName, targetType);
        }
        catch (PDBException e)
        {
         }
    }

    /**
     * Fetches the ConnectionService registered in the servlet context under its class name and
     * asks it for a connection for this request. Whoever calls this owns the connection and must
     * close it, as setupTargetInfo does in its finally block.
     */
    protected Connection getRepositoryConnection(ServletContext servletContext,HttpServletRequest request)
    throws SQLException 
    {   
        Connection conn = null;
        ConnectionService connSrv=null;
        // The cast assumes the service registered under that name implements ConnectionService;
        // any other type throws ClassCastException.
        connSrv = (ConnectionService)ServiceUtil.getService(servletContext,ConnectionService.class.getName());
        conn = connSrv.getConnection(request);
        return conn;
    }

    /**
     * Returns null until prepareData has found a matching repository row.
     */
    public String getTargetGuid ()
    {
        return m_targetGuid;
    }

    /**
     * Returns false unless prepareData ran and the CDB check succeeded with a true result.
     */
    public boolean getIsCdb ()
    {
        return m_isCdb;
    }

    /**
     * Content is shown only for consolidated databases.
     */
    public Boolean getShowContent ()
    {
        // Boxes the primitive flag, so a true flag gives Boolean.TRUE and any other state gives
        // Boolean.FALSE.
        if (getIsCdb ())
            return Boolean.TRUE;
        return Boolean.FALSE;
    }
}
