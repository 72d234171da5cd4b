/*
 * Feeds a chart of daily average space-used percentage per tablespace, drawing only on tablespaces
 * that have a current pctUsed alert on the bound target. Before the parent prepares or validates
 * data, setupTargetInfo looks up the first target's GUID in the repository and asks TargetUtils
 * whether it is a consolidated database, storing both in fields that the getters expose.
 * validateParameters uses that flag to reject container databases with an informational message,
 * and setErrorWithString shows such messages under an information title instead of the parent's
 * error display.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.reports.StorageReportsMsg;
import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class TablespaceUsedPctHistoricalAverageRenderBean extends ChartRenderBean
{
    private static Category s_log =
        Category.getInstance(TablespaceUsedPctHistoricalAverageRenderBean.class);
    /**
     * Stays false until setupTargetInfo succeeds; if the CDB lookup throws, the value from the
     * previous lookup is kept.
     */
    private boolean  m_isCdb      = false;
    /**
     * Holds the GUID from the last repository row found; a lookup that finds no row leaves the
     * earlier value in place.
     */
    private String   m_targetGuid = null;


    public TablespaceUsedPctHistoricalAverageRenderBean(HttpServletRequest request)
    {
        super(request);
    }

    protected String getQueryString(ServletContext context, HttpServletRequest request,
                                    HashMap params, IPTarget[] targets)
    {
         // There is no GROUP BY, so each daily rollup becomes its own point: a tablespace with
         // three days in the range gives three rows, one per TIME value.
         return " SELECT " +
                        "  md.key_value AS TABLESPACE, " +
                        "  md.rollup_timestamp AS TIME, " +
                        "  round(md.average,2) AS AVG_SPC_USED_PCT " +
                        " FROM " +
                        " mgmt$alert_current ac, " +
                        " mgmt$metric_daily md   " +
                        " WHERE  " +
                        "    ac.target_guid=??EMIP_BIND_TARGET_GUID??" +
                        " AND  " +
                        "    md.target_guid = ac.target_guid" +
                        " AND     (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct')" +
                        " AND " +
                        " ac.metric_column='pctUsed'" +
                        " AND " +
                        /* Join Condition --- From Here */
                        " md.metric_name = ac.metric_name" +
                        " AND " +
                        " md.metric_column = ac.metric_column" +
                        " AND " +
                        " md.key_value = ac.key_value" +
                        " AND " +
                        /* Join Condition --- To Here */
                        " md.rollup_timestamp >= ??EMIP_BIND_START_DATE??" +
                        " AND " +
                        " md.rollup_timestamp <= ??EMIP_BIND_END_DATE??" +
                        " ";
    }

    /**
     * Target details are refreshed before the parent prepares data, so the fields hold the current
     * target's values whenever the parent asks for them.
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
     * Failures are absorbed rather than thrown: a repository error is logged by message only, and
     * a PDBException from the CDB check is ignored, so callers always continue with whatever the
     * fields then hold.
     */
    private void setupTargetInfo(ServletContext context, HttpServletRequest request,
                                 String targetName, String targetType)
    {
        PreparedStatement stmt             = null;
        ResultSet         result           = null;
        Connection        conn             = null;

        try{
            conn            = getRepositoryConnection(context, request);

            // Only the first column, the GUID, is read; the join to the Version property means a
            // target without that property yields no row and no GUID.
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
            // Closes connection, statement and result set on every path, including when the
            // connection could not be obtained.
            JDBCUtil.close(conn, stmt, result);
        }

        try {
            // Runs even when the GUID lookup failed, since it takes only the name and type.
            m_isCdb = TargetUtils.isConsolidatedDB(targetName, targetType);
        } catch (PDBException e) {}
    }

    /**
     * Obtains a connection for this request from the ConnectionService registered in the servlet
     * context; the caller is responsible for closing it.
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

    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    public boolean getIsCdb()
    {
        return m_isCdb;
    }

    public boolean validateParameters(ServletContext context, HttpServletRequest request,
                                      HashMap params, IPTarget[] targets)
    {
        // An empty target list passes without any lookup.
        if (targets.length == 0)
            return true;

        String targetName    = targets[0].getName();
        String targetType    = targets[0].getType();

        // Each validation queries the repository again, even when prepareData has already loaded
        // the same target.
        setupTargetInfo(context, request, targetName, targetType);

        // A container database ends validation with an informational CDB_REPORT message, and the
        // parent's checks are not reached.
        if (getIsCdb()){
            ResourceBundle rb = NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);

            setErrorWithString(request,
                               rb.getString("CDB_REPORT"), "info");
            return false;
        }

        return super.validateParameters(context, request, params, targets);
    }

    public void setErrorWithString(HttpServletRequest request, String err, String messageType)
    {
        // Only the exact type "info" takes this branch; null or any other type falls through to
        // the parent's handling.
        if(messageType != null && messageType.equals("info")) {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            setShowError(true);
            setErrorMessage(err);
            // The title text comes from the DBObjectMsg bundle, while the message itself is the
            // text passed in.
            setErrorMessageTitle(rb.getString("INFORMATION"));
            setMessageType(messageType);
        } else {
            super.setErrorWithString(request, err, messageType);
        }
    }

}
