/*
 * Builds the SQL for the database home summary tile on cluster databases by overriding the
 * per-version query builders of DbHomeSummaryForTileMetric; none of the builders is called in this
 * file. getData first stores the client context as the database state and then delegates to
 * super.getData. The builders that branch on "OPEN" therefore see the state passed in for the
 * current collection. Every query unions rows keyed by stat_type with columns v1 to v4. These are
 * an uptime row carrying the version in v3, a total SGA row, and either a last-backup row for
 * pre-10 servers or a session metrics row for later ones.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.DbHomeSummaryForTileMetric;

public class RacDbHomeSummaryForTileMetric extends DbHomeSummaryForTileMetric
{
    private final static Logger logger = Logger.getLogger("dbhome.metric");

    /**
     * Returned by getDataWaitPeriod, where RacDbGeneralInfoQuery returns 500 instead.
     */
    private final static long NO_WAIT = -1L;

    public RacDbHomeSummaryForTileMetric()
    {
    }

    @Override
    protected MetricResult getData(Date collectDate, Object clientContext)
        throws Exception
    {
        if(logger.isFineEnabled())
            logger.entering(getClass().getName(), "getData", new Object[]{
                m_metricLogID
            });
        if(logger.isFineEnabled())
            logger.fine(m_metricLogID + ": Begin super.getData()");

        // The state must be set before super.getData runs, since the builders below read m_dbState
        // to choose their SQL. clientContext must be a String or null; any other type throws
        // ClassCastException here.
        m_dbState = (String) clientContext;
        MetricResult result = super.getData(collectDate, clientContext);
        // Stores whatever the base class returned, null included.
        setMetricResult(result);

        if(logger.isFineEnabled())
            logger.fine(m_metricLogID + ": End super.getData()");
        // A null result is only logged; it is still returned to the caller.
        if(result == null)
        {
            if(logger.isFineEnabled())
                logger.fine(m_metricLogID + ": Query to target returned no data.");
        }

        if(logger.isFineEnabled())
            logger.exiting(getClass().getName(), "getData", m_metricLogID);

        return result;
    }

    /**
     * Override in order to not wait.
     * @return -1L 
     */
    @Override
    protected long getDataWaitPeriod(){
    	return NO_WAIT; 
    }

    /**
     * This query is used for pre-10 DB
     */
    @Override
    protected String getAllInfoSqlPre10ForTile()
    {
        // In the pre-10 query, v1 of the uptime row is whole hours since startup; an instance
        // started 2.5 days ago gives 2.5*24 = 60. With state "OPEN", v3 is the newest SERVER row
        // of dba_registry_history as version.id, with NVL falling back to the gv$instance version
        // when no row exists. In any other state, or when the state is null, v3 is the gv$instance
        // version alone.
        StringBuilder builder = new StringBuilder();
        if("OPEN".equals(m_dbState))
        {
            // WHERE ROWNUM = 1 keeps one gv$instance row, so uptime and version come from a single
            // instance. total_sga sums gv$sga across instances and divides by 1024 twice, so
            // 2147483648 bytes gives 2048 in v1.
            builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        } else
        {
            builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        }

        builder.append("union all \n");
        // For pre-10 the third row is 'backup': v4 is the latest completion time across backup
        // sets and datafile copies. The max aggregate always returns one row, with a null end_time
        // when neither view has rows.
        builder.append("select 'backup', null v1, null v2, null v3, end_time v4 \n  from ( \n      select max(completion_time) end_time \n        from (select completion_time from v$backup_set \n               union all \n              select completion_time from v$datafile_copy) \n       ) \n where rownum = 1 \n");
        return builder.toString();
    }

    /**
     * This query is used for 10.1 DB
     */
    @Override
    protected String getAllInfoSql101ForTile()
    {
        // Uses the same uptime and SGA text as the pre-10 "OPEN" branch, but with no state check,
        // so the registry lookup runs whatever the state.
        StringBuilder builder = new StringBuilder("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        builder.append("union all \n");
        // Sums the group_id 2 rows of gv$sysmetric over all instances. v1 totals Average Active
        // Sessions and v2 totals Session Count, so two instances at 1.5 and 2.0 active sessions
        // give v1 = 3.5.
        builder.append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ");
        return builder.toString();
    }

    /**
     * This query is used for 10.2 UP
     */
    @Override
    protected String getAllInfoSql102ForTile()
    {
        // Produces exactly the same text as the 10.1 builder.
        StringBuilder builder = new StringBuilder("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        builder.append("union all \n");
        builder.append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ");
        return builder.toString();
    }

    /**
     * This query is used for 11 UP
     */
    @Override
    protected String getAllInfoSql11UPForTile()
    {
        // Also the same text as the 10.1 and 10.2 builders.
        StringBuilder builder = new StringBuilder("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        builder.append("union all \n");
        builder.append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ");
        return builder.toString();
    }

    /**
     * This query is used for 11.2 UP
     */
    @Override
    protected String getAllInfoSql112UPForTile()
    {
        StringBuilder builder = new StringBuilder();
        // The 11.2 lookup only considers history rows with a non-blank BUNDLE_SERIES. When none
        // qualify, NVL falls back to the gv$instance version.
        if("OPEN".equals(m_dbState))
        {
        	builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history              where  NAMESPACE = 'SERVER' and TRIM(BUNDLE_SERIES) IS NOT NULL order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        } 
        else
        {
            builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        }
        
        builder.append("union all \n");
        builder.append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ");

        return builder.toString();
    }

    /**
     * This query is used for 12.1 UP
     */
    @Override
    protected String getAllInfoSql12UPForTile()
    {
        // The 12.1 non-CDB query returns to the unfiltered registry history lookup, with no
        // BUNDLE_SERIES filter and no state check.
        StringBuilder builder = new StringBuilder("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        builder.append("union all \n");
        builder.append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ");
        return builder.toString();
    }
    
    /**
     * This query is used for 12.1.0.2 UP
     */
    @Override
    protected String getAllInfoSql12102UPForTile()
    {
      StringBuilder builder = new StringBuilder();
      if ("OPEN".equals(m_dbState))
      {
        // The patch version comes from dba_registry_sqlpatch APPLY rows whose digits match the
        // instance version with one trailing digit dropped. For example, 12.1.0.2.0 becomes
        // 121020, then 12102.0, which matches 12.1.0.2. That gives version.bundle_id. This query
        // wraps the division in trunc.
        builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  bundle_id version from dba_registry_sqlpatch   where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND        TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
      }
      else
      {
        // Any state other than "OPEN", null included, reports the gv$instance version without the
        // patch suffix.
        builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
      }
      
      builder.append("union all \n");
      builder.append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ");
      
      return builder.toString();
    }
    
    /**
     * This query is used for 18 UP
     */
    @Override
    protected String getAllInfoSql18UPForTile()
    {
      // From 18 on, v3 is gv$instance.version_full with no registry or patch lookup, and m_dbState
      // plays no part.
      StringBuilder builder = new StringBuilder("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
      builder.append("union all \n");
      builder.append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ");
      return builder.toString();
    }

    /**
     * This query is used for CDB 12.1 UP
     */
    @Override
    protected String getAllCDBSqlForTile()
    {
        // The CDB 12.1 query takes the same uptime and SGA text as the pre-10 branches, with the
        // sysmetric row in place of the backup row.
        StringBuilder builder = new StringBuilder();
        if("OPEN".equals(m_dbState))
        {
            builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        } else
        {
            builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
        }

        builder.append("union all \n");
        builder.append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ");
        return builder.toString();
    }

    /**
     * This query is used for CDB 12.1.0.2 UP
     */
    @Override
    protected String getAllCDBSql12102UPForTile()
    {
      StringBuilder builder = new StringBuilder();
      if("OPEN".equals(m_dbState))
      {
        builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  bundle_id version from dba_registry_sqlpatch   where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND        TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
      } else
      {
        builder.append("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
      }
      
      builder.append("union all \n");
      // This row reads v$sysmetric, which covers only the connected instance, instead of
      // gv$sysmetric, so v1 and v2 are not summed across instances. The embedded line breaks do
      // not change the query.
      builder.append("select 'sysmetric', \n       sum(case when metric_name = 'Average Active Sessions' then value \n         else 0 \n         end) v1, \n       sum(case when metric_name = 'Session Count' then value \n                else 0 \n            end) v2, null v3, null v4 \n  from v$sysmetric \n where group_id = 2 \n  and metric_name in ('Average Active Sessions', \n                      'Session Count') \n");
      
      return builder.toString();
    }
    
    /**
     * This query is used for CDB 18 UP
     */
    @Override
    protected String getAllCDBSql18UPForTile()
    {
      // version_full as in the non-CDB 18 builder, with no state branch.
      StringBuilder builder = new StringBuilder("select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ");
      builder.append("union all \n");
      builder.append("select 'sysmetric', \n       sum(case when metric_name = 'Average Active Sessions' then value \n         else 0 \n         end) v1, \n       sum(case when metric_name = 'Session Count' then value \n                else 0 \n            end) v2, null v3, null v4 \n  from v$sysmetric \n where group_id = 2 \n  and metric_name in ('Average Active Sessions', \n                      'Session Count') \n");
      return builder.toString();
    }

}
