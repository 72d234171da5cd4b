/*
 * Builds the query that finds the earliest and latest daily rollup timestamps of tablespace
 * allocation data (allocated or used space) within the chosen date range. getQueryString picks one
 * of two statements depending on the CDB flag inherited from DatabaseSpaceUsageRenderBean, so that
 * flag must already reflect the bound target when the query is built. The ??EMIP_BIND_...?? tokens
 * stand for the target GUID and the two ends of the range.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.apache.log4j.Category;

public class TbspAllocMetricTimestampRenderBean extends DatabaseSpaceUsageRenderBean
{

    private static Category s_log = Category.getInstance(TbspAllocMetricTimestampRenderBean.class);

    public TbspAllocMetricTimestampRenderBean(String className)
    {
	super(className);
    }

    protected String getQueryString(ServletContext context,
                                    HttpServletRequest request,
                                    HashMap params,
                                    IPTarget[] targets)
    {
        String query;

        // getIsCdb is inherited; the branch follows whatever value it holds at the moment the
        // query text is requested.
        if (getIsCdb()) {

            // The grp_tgt block finds the bound target by GUID, accepting it only as a
            // rac_database or an oracle_database that is not a RAC instance, then follows its
            // app_composite_contains associations and collects the GUIDs of the associated
            // targets; the main query takes the min and max rollup timestamps across all of them.
            // Since it aggregates without GROUP BY it returns exactly one row, with both columns
            // null when no rollups fall in the range.
            query = "WITH grp_tgt AS "
                + "(select target_guid from mgmt$target t, mgmt$target_associations a, "
                + "                             (select target_name tg_name, target_type tg_type from mgmt$target t "
                + "                              where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and "
                + "                              (target_type='rac_database' OR "
                + "                              (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop "
                + "                     where "
                + "                          prop.tg_name = a.source_target_name and "
                + "                          prop.tg_type = a.source_target_type and "
                + "                          a.association_type = 'app_composite_contains' and "
                + "                          a.assoc_target_name = t.target_name and "
                + "                          a.assoc_target_type = t.target_type)  "

                + " SELECT min(d.rollup_timestamp) as EARLEST_COLLECTION_TIMESTAMP, "
                + "              max(d.rollup_timestamp) as LATEST_COLLECTION_TIMESTAMP "
                + "       FROM mgmt$metric_daily d, mgmt$target_type t, grp_tgt db "
                + "       WHERE d.target_guid = db.target_guid AND "
                + "             (t.metric_name = 'tbspAllocation') AND "
                + "             (t.metric_column = 'spaceAllocated' OR t.metric_column = 'spaceUsed') AND " /* Filter Selected Date Range */
                + "                d.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "
                + "                d.rollup_timestamp <= ??EMIP_BIND_END_DATE?? AND " /* Join Condition --- From Here */
                + "                t.target_guid = d.target_guid AND "
                +
                "               t.metric_guid = d.metric_guid  ";

        } else {

            // For a non-CDB only the bound target is read; oracle_pdb is accepted on d.target_type
            // and on t.target_type, where oracle_database is admitted only when it is not
            // a RAC instance.
            query = "  SELECT min(d.rollup_timestamp) as EARLEST_COLLECTION_TIMESTAMP, "
                + "                  max(d.rollup_timestamp) as LATEST_COLLECTION_TIMESTAMP "
                + "          FROM mgmt$metric_daily d, mgmt$target_type t "
                + "          WHERE d.target_guid = HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND "
                + "                (d.target_type = 'rac_database' OR d.target_type='oracle_database' OR d.target_type='oracle_pdb') AND "
                + "                 (t.metric_name = 'tbspAllocation') AND "
                + "                (t.metric_column = 'spaceAllocated' OR t.metric_column = 'spaceUsed') AND "
                + "                d.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "
                + "                d.rollup_timestamp <= ??EMIP_BIND_END_DATE?? AND " /* Join Condition --- From Here */
                + "                t.target_guid = d.target_guid AND "
                +
                "                t.metric_guid = d.metric_guid AND "
                +
                "                (t.target_type='rac_database' OR t.target_type='oracle_pdb' OR "
                +
                "                (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) ";
        }

        // Both branches name the columns EARLEST_COLLECTION_TIMESTAMP and
        // LATEST_COLLECTION_TIMESTAMP, so callers read the same labels either way.
        return query;
    }

}
