/*
 * Builds a monthly report of tablespace allocation and usage for one database target from daily
 * metric rollups within a date range. For each month it gives the average, maximum and minimum of
 * allocated size, used size, free size and used percentage. The content is hidden for a CDB
 * target.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.apache.log4j.Category;

public class TablespaceMonthlySpaceUsageRenderBean
    extends DatabaseSpaceUsageRenderBean
{

private static Category s_log;
static {
    s_log = Category.getInstance(TablespaceMonthlySpaceUsageRenderBean.class);
}

public TablespaceMonthlySpaceUsageRenderBean (String prefix)
{
  super(prefix);
}


protected String getQueryString(ServletContext servletContext, HttpServletRequest req, HashMap params, IPTarget[] targets)
{
  // Two inline views read the same daily table, one for spaceAllocated and one for spaceUsed, each
  // grouped by day and tablespace. They are joined on matching day and tablespace, so a day
  // present in only one view drops out. The outer GROUP BY on the 'MON RR' string collapses the
  // days into a month. TO_DATE of that string yields the first day of the month for
  // CALENDAR_MONTH. decode replaces a zero size with 1 to avoid dividing by zero: used 30 with
  // size 120 gives 25.00, and size 0 with used 0 gives 0. FREE_MAX_MB and FREE_MIN_MB take the max
  // and min of the daily average difference.
  return " SELECT "+
      " TO_DATE(TO_CHAR(alloc.timestamp,'MON RR'),'MON RR') AS CALENDAR_MONTH, "+
      " alloc.tablespace AS TABLESPACE, "+
      " round(avg(alloc.avg_size_mb),2) AS SIZE_MB, "+
      " round(avg(used.avg_used_mb),2) AS USED_MB, "+
      " round(avg(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MB, "+
      " round(avg((used.avg_used_mb*100)/ decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)) ,2) AS USED_PCT, "+
      " round(max(alloc.max_size_mb),2) AS SIZE_MAX_MB, "+
      " round(max(used.max_used_mb),2) AS USED_MAX_MB, "+
      " round(max(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MAX_MB, "+
      " round(max((used.avg_used_mb*100)/decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)),2) AS USED_MAX_PCT, "+
      " round(min(alloc.min_size_mb),2) AS SIZE_MIN_MB, "+
      " round(min(used.min_used_mb),2) AS USED_MIN_MB, "+
      " round(min(alloc.avg_size_mb - used.avg_used_mb),2) AS FREE_MIN_MB, "+
      " round(min((used.avg_used_mb*100)/decode(alloc.avg_size_mb,0,1,alloc.avg_size_mb)),2) AS USED_MIN_PCT "+
      " FROM "+
      " (SELECT "+
      " m.key_value as tablespace, "+
      " m.rollup_timestamp AS timestamp, "+
      " avg(m.average) AS avg_size_mb, "+
      " min(m.minimum) AS min_size_mb, "+
      " max(m.maximum) AS max_size_mb "+
      " FROM "+
      " mgmt$metric_daily m, "+
      " mgmt$target_type t "+
      " WHERE "+
      " t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND "+
      " (t.target_type='rac_database' OR "+
      " t.target_type='oracle_pdb' OR "+
      " (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND "+
      " m.target_guid=t.target_guid AND "+
      " m.metric_guid=t.metric_guid AND "+
      " t.metric_name='tbspAllocation' AND "+
      " (t.metric_column='spaceAllocated') AND "+
      " m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "+
      " m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? "+
      " GROUP BY m.rollup_timestamp, m.key_value) alloc, "+
      " (SELECT "+
      " m.key_value as tablespace, "+
      " m.rollup_timestamp AS timestamp, "+
      " avg(m.average) AS avg_used_mb, "+
      " min(m.minimum) AS min_used_mb, "+
      " max(m.maximum) AS max_used_mb "+
      " FROM "+
      " mgmt$metric_daily m, "+
      " mgmt$target_type t "+
      " WHERE "+
      " t.target_guid=HEXTORAW(??EMIP_BIND_TARGET_GUID??) AND "+
      " (t.target_type='rac_database' OR "+
      " t.target_type='oracle_pdb' OR "+
      " (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND "+
      " m.target_guid=t.target_guid AND "+
      " m.metric_guid=t.metric_guid AND "+
      " t.metric_name='tbspAllocation' AND "+
      " (t.metric_column='spaceUsed') AND "+
      " m.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "+
      " m.rollup_timestamp <= ??EMIP_BIND_END_DATE?? "+
      " GROUP BY m.rollup_timestamp, m.key_value) used "+
      " WHERE "+
      " alloc.timestamp=used.timestamp AND "+
      " alloc.tablespace=used.tablespace "+
      " GROUP BY TO_CHAR(alloc.timestamp,'MON RR'), alloc.tablespace";
} // end of getQueryString

/**
 * Returns FALSE for a CDB target, so the monthly table is not shown.
 */
public Boolean getShowContent()
{
    Boolean bRet=Boolean.TRUE;

    if (getIsCdb())
        bRet=Boolean.FALSE;

    return bRet;
}

} // end of class
