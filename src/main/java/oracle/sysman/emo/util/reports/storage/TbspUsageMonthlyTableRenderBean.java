/*
 * Builds monthly tablespace space-report SQL, choosing a container-database or single-target form
 * by the inherited getIsCdb flag. Both forms sum, per daily rollup timestamp in the inclusive date
 * range, the tbspAllocation averages for spaceAllocated and for spaceUsed, each divided by 1024,
 * then join the two sums on timestamp, which drops any day found in only one of them. Grouping by
 * 'MON RR' makes avg, max and min summarize those daily totals per month; for example, size 10
 * with used 4 gives free 6 and 40 percent, and a size of 0 divides by 1 instead. The SIZE_GB,
 * USED_GB, FREE_GB and USED_PCT aliases repeat three times, so only column position separates the
 * avg, max and min groups.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.apache.log4j.Category;

/**
 * Renders a monthly tablespace usage table for one database target. Each row holds one calendar
 * month with the average, maximum and minimum of allocated, used and free space, plus the used
 * percentage.
 */
public class TbspUsageMonthlyTableRenderBean extends DatabaseSpaceUsageRenderBean
{
  /**
   * Class-wide log4j logger named after this class, shared by every instance of this bean.
   */
  private static Category s_log =
    Category.getInstance(TbspUsageMonthlyTableRenderBean.class);

  /**
   * The name is the only constructor input, and the query text built later does not depend on it;
   * it varies only with getIsCdb and carries the bind tokens unchanged.
   */
  public TbspUsageMonthlyTableRenderBean(String name)
  {
    // The name is passed on to the superclass and nothing else is set up here, so the CDB flag
    // read through getIsCdb when the query is built is inherited rather than set by this class.
    super(name);
  }

  /**
   * Builds the SQL text. The ??EMIP_BIND_...?? tokens are left in the string as placeholders for
   * the target GUID and the date range, so they must keep that exact spelling.
   */
  protected String getQueryString(
        ServletContext      context,
        HttpServletRequest  request,
        HashMap             params,
        IPTarget[]          targets
        )
  {
    // For a container database, the CDB branch first gathers every target the database contains
    // through app_composite_contains associations, then sums space across all of them.
    if(getIsCdb()){
      // The grp_tgt subquery accepts the given GUID only when it is a rac_database or a
      // non-RACINST oracle_database. Any other type yields no group targets and therefore an empty
      // report.
      return "WITH grp_tgt AS "+
             "(select target_guid from mgmt$target t, mgmt$target_associations a,"+
             "             (select target_name tg_name, target_type tg_type from mgmt$target t "+
             "              where target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) and "+
             "              (target_type='rac_database' OR "+
             "              (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) prop "+
             "     where "+
             "          prop.tg_name = a.source_target_name and "+
             "          prop.tg_type = a.source_target_type and "+
             "          a.association_type = 'app_composite_contains' and "+
             "         a.assoc_target_name = t.target_name and "+
             "          a.assoc_target_type = t.target_type) "+

                " SELECT" +

            "       TO_DATE(TO_CHAR(a_size.month_timestamp,'MON RR'),'MON RR') AS CALENDAR_MONTH,"+
            "       round(avg(a_size.size_gb),2) AS SIZE_GB,"+
            "       round(avg(used.used_gb),2) AS USED_GB,"+
            "       round(avg(a_size.size_gb - used.used_gb),2) AS FREE_GB,"+
            "       round(avg((used.used_gb*100)/"+
            "                 decode(a_size.size_gb,0,1,a_size.size_gb))"+
            "                ,2) AS USED_PCT,"+
            "       round(max(a_size.size_gb),2) AS SIZE_GB,"+
            "       round(max(used.used_gb),2) AS USED_GB,"+
            "       round(max(a_size.size_gb - used.used_gb),2) AS FREE_GB,"+
            "       round(max((used.used_gb*100)/"+
            "                 decode(a_size.size_gb,0,1,a_size.size_gb))"+
            "                ,2) AS USED_PCT,"+
            "       round(min(a_size.size_gb),2) AS SIZE_GB,"+
            "       round(min(used.used_gb),2) AS USED_GB,"+
            "       round(min(a_size.size_gb - used.used_gb),2) AS FREE_GB,"+
            "       round(min((used.used_gb*100)/"+
            "                decode(a_size.size_gb,0,1,a_size.size_gb))"+
            "                ,2) AS USED_PCT"+

            "     FROM"+
            "      (SELECT "+
            "            m.rollup_timestamp AS month_timestamp,"+
            "           sum(m.average/1024) AS size_gb"+
            "         FROM"+
            "            mgmt$metric_daily m,"+
            "           mgmt$target_type t,"+
            "           grp_tgt db"+
            "         WHERE "+
            "           t.target_guid=db.target_guid AND"+
            "            m.target_guid=t.target_guid AND"+
            "           m.metric_guid=t.metric_guid AND"+
            "           (t.metric_name='tbspAllocation') AND"+
            "           (t.metric_column='spaceAllocated') AND "+

                        "            m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "+
            "            m.rollup_timestamp <= ??EMIP_BIND_END_DATE??"+
           "         GROUP BY m.metric_column, m.rollup_timestamp) a_size,"+
            "      (SELECT "+
            "            m.rollup_timestamp AS month_timestamp,"+
                        "            sum(m.average/1024) AS used_gb"+
            "          FROM"+
            "            mgmt$metric_daily m,"+
            "            mgmt$target_type t,"+
                        "            grp_tgt db"+
            "          WHERE "+
                        "             t.target_guid=db.target_guid AND"+
            "            m.target_guid=t.target_guid AND"+
            "            m.metric_guid=t.metric_guid AND"+
            "            (t.metric_name='tbspAllocation') AND"+
            "            (t.metric_column='spaceUsed') AND "+

                        "            m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "+
            "            m.rollup_timestamp <= ??EMIP_BIND_END_DATE??"+
            "          GROUP BY m.metric_column, m.rollup_timestamp) used"+
            "      WHERE "+
            "        a_size.month_timestamp =used.month_timestamp"+
            "      GROUP BY TO_CHAR(a_size.month_timestamp,'MON RR') "+
            "      ORDER BY CALENDAR_MONTH "+

            "";
    }
    else {
        // Without a CDB, only the target's own metrics are read. This branch also accepts
        // oracle_pdb, so a pluggable database can be reported directly.
        return "SELECT"+

                "       TO_DATE(TO_CHAR(a_size.month_timestamp,'MON RR'),'MON RR') AS CALENDAR_MONTH,"+
                "       round(avg(a_size.size_gb),2) AS SIZE_GB,"+
                "       round(avg(used.used_gb),2) AS USED_GB,"+
                "       round(avg(a_size.size_gb - used.used_gb),2) AS FREE_GB,"+
                "       round(avg((used.used_gb*100)/"+
                "                decode(a_size.size_gb,0,1,a_size.size_gb))"+
                "                ,2) AS USED_PCT,"+
                "       round(max(a_size.size_gb),2) AS SIZE_GB,"+
                "       round(max(used.used_gb),2) AS USED_GB,"+
                "       round(max(a_size.size_gb - used.used_gb),2) AS FREE_GB,"+
                "       round(max((used.used_gb*100)/"+
                "                decode(a_size.size_gb,0,1,a_size.size_gb))"+
                "                ,2) AS USED_PCT,"+
                "       round(min(a_size.size_gb),2) AS SIZE_GB,"+
                "       round(min(used.used_gb),2) AS USED_GB,"+
                "       round(min(a_size.size_gb - used.used_gb),2) AS FREE_GB,"+
                "       round(min((used.used_gb*100)/"+
                "                decode(a_size.size_gb,0,1,a_size.size_gb))"+
                "                ,2) AS USED_PCT"+

                "     FROM"+
                "      (SELECT "+
                "            m.rollup_timestamp AS month_timestamp,"+
                "           sum(m.average/1024) AS size_gb"+
                "         FROM"+
                "            mgmt$metric_daily m,"+
                "           mgmt$target_type t"+
                "         WHERE "+
                "            t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND"+
                "           (t.target_type='rac_database' OR "+
                "            t.target_type='oracle_pdb' OR "+
                "            (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND  "+
                "              m.target_guid=t.target_guid AND"+
                "           m.metric_guid=t.metric_guid AND"+
                "           (t.metric_name='tbspAllocation') AND"+
                "           (t.metric_column='spaceAllocated') AND "+

                "           m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "+
                "           m.rollup_timestamp <= ??EMIP_BIND_END_DATE??"+
                "         GROUP BY m.metric_column, m.rollup_timestamp) a_size,"+
                "      (SELECT "+
                "            m.rollup_timestamp AS month_timestamp,"+
                "           sum(m.average/1024) AS used_gb"+
                "         FROM"+
                "            mgmt$metric_daily m,"+
                "           mgmt$target_type t"+
                "         WHERE "+
                "            t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND"+
                "           (t.target_type='rac_database' OR "+
                "            t.target_type='oracle_pdb' OR "+
                "            (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND  "+
                "              m.target_guid=t.target_guid AND"+
                "           m.metric_guid=t.metric_guid AND"+
                "           (t.metric_name='tbspAllocation') AND"+
                "           (t.metric_column='spaceUsed') AND "+

                "           m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "+
                "           m.rollup_timestamp <= ??EMIP_BIND_END_DATE??"+
                "         GROUP BY m.metric_column, m.rollup_timestamp) used"+
                "     WHERE "+
                "       a_size.month_timestamp =used.month_timestamp"+
                "     GROUP BY TO_CHAR(a_size.month_timestamp,'MON RR')"+
                "     ORDER BY CALENDAR_MONTH"+

                "";
      }
  }
}
