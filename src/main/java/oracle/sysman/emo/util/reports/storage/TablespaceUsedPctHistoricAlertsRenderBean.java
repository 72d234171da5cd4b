/*
 * Builds a per-tablespace summary of space-used percentage from daily metric rollups, limited to
 * tablespaces that have a current pctUsed alert on the bound target, and declines to run for
 * container databases. getQueryString supplies SQL text whose ??EMIP_BIND_...?? tokens stand for
 * the target GUID and the two ends of the date range. validateParameters runs before the report
 * proceeds: it loads details of the first target through the inherited setupTargetInfo, and when
 * the inherited CDB flag is set it posts an informational message and returns false instead of
 * calling the parent check.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.reports.StorageReportsMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class TablespaceUsedPctHistoricAlertsRenderBean extends DatabaseSpaceUsageRenderBean
{
    private static Category s_log =
        Category.getInstance(TablespaceUsedPctHistoricAlertsRenderBean.class);

    public TablespaceUsedPctHistoricAlertsRenderBean(String className)
    {
        super(className);
    }

    protected String getQueryString(ServletContext context, HttpServletRequest request,
                                    HashMap params, IPTarget[] targets)
    {
            // Joins current alerts to daily rollups on target, metric, column and tablespace key,
            // so only tablespaces that have an alert row appear; for each one it averages the
            // daily averages and takes the lowest minimum and highest maximum, all rounded to two
            // places. Example: daily averages 40 and 61 with maxima 55 and 80 give AVERAGE 50.5
            // and MAXIMUM 80.
            return " SELECT  ac.key_value AS TABLESPACE," +
                           "  round(avg(md.average),2) AS AVERAGE," +
                           "  round(min(md.minimum),2) AS MINIMUM," +
                           "  round(max(md.maximum),2) AS MAXIMUM " +
                           " FROM" +
                           "  mgmt$alert_current ac," +
                           "  mgmt$metric_daily md " +
                           " WHERE" +
                           "  ac.target_guid=??EMIP_BIND_TARGET_GUID??" +
                           " AND" +
                           "  (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct')" +
                           " AND" +
                           "  ac.metric_column='pctUsed'" +
                           " AND" +
                           /* Join Condition --- From Here */
                           "  md.target_guid = ac.target_guid" +
                           " AND" +
                           "  md.metric_name = ac.metric_name" +
                           " AND" +
                           "  md.metric_column = ac.metric_column" +
                           " AND" +
                           "  md.key_value = ac.key_value" +
                           " AND" +
                           /* Join Condition --- To Here */
                           "  md.rollup_timestamp >= ??EMIP_BIND_START_DATE??" +
                           " AND" +
                           "  md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
                           " GROUP BY ac.key_value ";
    }

    public boolean validateParameters(ServletContext context, HttpServletRequest request,
                                      HashMap params, IPTarget[] targets)
    {
        String query = null;
        m_context    = context;

        // With no target there is nothing to look up, so validation passes without loading any
        // target details.
        if (targets.length == 0)
            return true;

        String targetName    = targets[0].getName();
        String targetType    = targets[0].getType();

        // Only the first target is examined; its details must be loaded before the CDB flag below
        // is read.
        setupTargetInfo(context, request, targetName, targetType);

        // A container database stops here with the CDB_REPORT text shown as information, so the
        // parent's checks are skipped.
        if (getIsCdb()){
            ResourceBundle rb = NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);

            setErrorWithString(request,
                               rb.getString("CDB_REPORT"), "info");
            return false;
        }
        return super.validateParameters(context, request, params, targets);

    }

}
