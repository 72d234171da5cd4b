/*
 * Supplies only the SQL text for a table report over a group target; the superclass
 * TableRenderBean runs it and lays out the rows. The group is flattened through
 * mgmt$group_flat_memberships, and only members of type oracle_database, oracle_pdb or
 * rac_database are kept. Current space for those members comes from mgmt$db_tablespaces, and
 * history comes from the daily tbspAllocation metric. The ??EMIP_BIND_TARGET_GUID?? and date-range
 * placeholders appear once in each of the three subqueries, so the framework must fill every
 * occurrence with the same values.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

/**
 * Only getQueryString is overridden; executing the query, naming columns and rendering come from
 * TableRenderBean.
 */
public class DBGroupTbspAllocSpaceRenderBean extends TableRenderBean
{
   /**
    * The report element name is passed through unchanged; this class keeps no state of its own.
    */
   public DBGroupTbspAllocSpaceRenderBean(String name)
    {
        // Nothing else is set up here, since the query depends only on the placeholders the
        // framework binds at run time.
        super(name);
    }

    
/**
 * One row per database in the group, giving current, average, maximum and minimum values of
 * allocated, used and free space in gigabytes. Column aliases repeat for each block, and each
 * FREE_PCT column holds used space as a percentage of allocated space. History sums the daily
 * tbspAllocation values per database per day and divides by 1024, so 2048 becomes 2 GB. The
 * history blocks then take the average and maximum across days, and the "min" blocks take the
 * smallest daily minimum. A database with no daily rows in the date range has no tsize or usize
 * row, so the inner joins leave it out.
 */
protected String getQueryString(ServletContext servletContext, HttpServletRequest req,HashMap reportMetaParams, IPTarget[] targets)
{ return  "SELECT curr.db_name AS DBNAME, " +
        "round(curr.curr_alloc_size_gb,2)  AS SIZE_GB, " +     
        "round(curr.curr_alloc_used_gb,2)  AS USED_GB, " + 
        "round(curr.curr_alloc_free_gb,2)  AS FREE_GB, " +
        "round(curr.curr_alloc_used_pct,2) AS FREE_PCT, " +
        "round(tsize.avg_alloc_size_gb,2)  AS SIZE_GB, " +
        "round(usize.avg_alloc_used_gb,2)  AS USED_GB, " +
        "round((tsize.avg_alloc_size_gb - usize.avg_alloc_used_gb),2)  AS FREE_GB, " +
        "round(usize.avg_alloc_used_gb*100/tsize.avg_alloc_size_gb,2)  AS FREE_PCT, " +
        "round(tsize.max_alloc_size_gb,2)  AS SIZE_GB, " +
        "round(usize.max_alloc_used_gb,2)  AS USED_GB, " +
        "round((tsize.max_alloc_size_gb - usize.max_alloc_used_gb),2)  AS FREE_GB, " +
        "round(usize.max_alloc_used_gb*100/tsize.max_alloc_size_gb,2)  AS FREE_PCT, " +
        "round(tsize.min_alloc_size_gb,2)  AS SIZE_GB, " +
        "round(usize.min_alloc_used_gb,2)  AS USED_GB, " +
        "round((tsize.min_alloc_size_gb - usize.min_alloc_used_gb),2)  AS FREE_GB, " +
        "round(usize.min_alloc_used_gb*100/tsize.min_alloc_size_gb,2)  AS FREE_PCT " +
        " FROM " +
        " ( SELECT dbs.member_target_guid AS target_guid, " +
        " max(dbs.member_target_name) AS db_name, " +
        " sum(t.tablespace_size/1024/1024/1024) AS curr_alloc_size_gb, " +                
        " sum(t.tablespace_used_size/1024/1024/1024) AS curr_alloc_used_gb, " +
        " sum((t.tablespace_size - t.tablespace_used_size)/1024/1024/1024) AS curr_alloc_free_gb, " +
        " (sum(t.tablespace_used_size) * 100)/sum(t.tablespace_size) AS curr_alloc_used_pct " +
        " FROM mgmt$group_flat_memberships dbs, " +
        " mgmt$db_tablespaces t " +
        " WHERE dbs.composite_target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
        " (dbs.member_target_type='oracle_database' OR dbs.member_target_type='oracle_pdb' OR dbs.member_target_type='rac_database') AND " +
        " t.target_guid=dbs.member_target_guid " +
        " GROUP BY dbs.member_target_guid ) curr, " +
        " ( SELECT target_guid AS target_guid, " +
        " avg(sum_avg_alloc_size_gb) AS avg_alloc_size_gb, " +
        " max(sum_max_alloc_size_gb) AS max_alloc_size_gb, " +
        " min(sum_min_alloc_size_gb) AS min_alloc_size_gb " +
        " FROM (SELECT dbs.member_target_guid AS target_guid, " +
        "  sum(md.average)/1024 AS sum_avg_alloc_size_gb, " +
        "  sum(md.maximum)/1024 AS sum_max_alloc_size_gb, " +
        "  sum(md.minimum)/1024 AS sum_min_alloc_size_gb " +
        "  FROM mgmt$group_flat_memberships dbs, mgmt$metric_daily md " +
        "  WHERE dbs.composite_target_guid=??EMIP_BIND_TARGET_GUID??" +        
        " AND   (dbs.member_target_type='oracle_database' OR dbs.member_target_type='oracle_pdb' OR dbs.member_target_type='rac_database') AND " +
        "  md.target_guid = dbs.member_target_guid AND " +
        "  md.metric_name='tbspAllocation' AND   " +
        "  md.metric_column='spaceAllocated' AND " +
        "  md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +        
        " md.rollup_timestamp <= ??EMIP_BIND_END_DATE??  " +        
        "  GROUP BY dbs.member_target_guid, md.rollup_timestamp)  " +
        " GROUP BY target_guid ) tsize, " +        
        "  ( SELECT target_guid AS target_guid, " +
        "  avg(sum_avg_alloc_used_gb) AS avg_alloc_used_gb, " +
        "  max(sum_max_alloc_used_gb) AS max_alloc_used_gb, " +
        "  min(sum_min_alloc_used_gb) AS min_alloc_used_gb " +
        "  FROM (SELECT dbs.member_target_guid AS target_guid, " +
        "  sum(md.average)/1024 AS sum_avg_alloc_used_gb, " +
        "  sum(md.maximum)/1024 AS sum_max_alloc_used_gb, " +
        "  sum(md.minimum)/1024 AS sum_min_alloc_used_gb " +
        " FROM mgmt$group_flat_memberships dbs, mgmt$metric_daily md " +
        " WHERE dbs.composite_target_guid=??EMIP_BIND_TARGET_GUID??" +
        " AND   (dbs.member_target_type='oracle_database' OR dbs.member_target_type='rac_database' OR dbs.member_target_type='oracle_pdb') AND " +        
        " md.target_guid = dbs.member_target_guid AND " +        
        " md.metric_name='tbspAllocation' AND " +
        " md.metric_column='spaceUsed' AND " +
        " md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " + 
        " md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +        
        " GROUP BY dbs.member_target_guid, md.rollup_timestamp)   " +
        " GROUP BY target_guid ) usize " +        
        "  " +        
        " WHERE  " +
        " tsize.target_guid=curr.target_guid AND " +
        " usize.target_guid=curr.target_guid";
}

}
