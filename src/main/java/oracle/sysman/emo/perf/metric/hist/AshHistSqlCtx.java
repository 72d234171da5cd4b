package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emo.perf.metric.ash.AshEventCount;
import oracle.sysman.emo.perf.metric.ash.AshSqlDetailData;
import oracle.sysman.emo.perf.metric.ash.AshSqlPDBData;

/**
 * Class holding a query context for SQL_Id related ASH data.
 */
public class AshHistSqlCtx extends AshHistCtx
{
  //---------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------
  /**
   * SQL Id.
   */
  private String m_sqlId;
  
  /**
   * Plan hash. May be -1
   */
  private long m_planHashValue = -1;
  
  /**
   * Wether need PDB data or not.
   */
  private boolean m_needPdbData = false;
  
  //---------------------------------------------------------------------
  // Code
  //---------------------------------------------------------------------
  public AshHistSqlCtx(long dbId,
                       int  instanceNumber,
                       String sqlId)
  {
    super(dbId, instanceNumber);
    m_sqlId = sqlId;
  }

  /**
   * Gets the plan hash. { @undocumented } 
   * @return the plan hash reference
   */
  public long getPlanHashValue()
  {
    return m_planHashValue;
  }

  /**
   * Sets the plan hash. { @undocumented }
   * @param planHashValue plan hash value
   */
  public void setPlanHashValue(long planHashValue)
  {
    m_planHashValue = planHashValue;
  }

  /**
   * Gets the query. We use the disk filter ratio to obtain the proper sample
   * count.
   */
  protected String getQuery()
  {
    // This uses max rather than min for the snapshot, sample id and time, so each bucket is keyed
    // by its latest sample. The plan hash is grouped on so that filter() can later pick out a
    // single plan.
    final String query =
       "select max(snap_id),"
     + "        trunc(sample_id/360),"
     + "        max(sample_id),"
     + "        max(sample_time),"
     + "        count(*)/360*(select ("
     + "     case when a.count = 0 then 10"
     + "     else"
     + "         (select to_number(value)"
     + "          from v$parameter"
     + "          where name = '_ash_disk_filter_ratio')"
     + "     end ) from"
     + "    (select count(*) count"
     + "     from v$parameter"
     + "     where name = '_ash_disk_filter_ratio') a) count,"
     + "        decode(wait_time, 0, 'W', 'C'),"
     + "        event_id,"
     + "        sql_plan_hash_value"
     + " from dba_hist_active_sess_history"
     + " where dbid = ? and"
     + "       snap_id >= ? and"
     + "       snap_id <= ? and"
     + "       instance_number = ? and"
     + "       sql_id = ?"
     + " group by trunc(sample_id/360),"
     + "          decode(wait_time, 0, 'W', 'C'),"
     + "          event_id,"
     + "          sql_plan_hash_value"
     + " order by max(sample_time)";
  
    return query;
  }

  /**
   * Gets the PDB breakdown query. We use a dense rank over an inner query returning
   * overall rank and rank for the given execution plan (if set).
   * PDB values (CON_ID/CON_DBID) are re-mapped to CON_ID=-1 for all buckets
   * with a rank > 10. The result is ordered by the maximum sample time.
   * 
   * @return the query
   */
  protected String getPDBBreakdownQuery()
  {
    // The ten column comments follow the result indexes from 1 upward. The first two placeholders
    // feed the PDB-name lookup and come before the five history placeholders and the plan-hash
    // placeholder, as bound in setPDBBindVariables.
    final String pdbBreakdownQuery =
      "SELECT max_snap_id,"
    // 1
    + "        last_sample,"
    // 2
    + "        max_sample_id,"
    // 3
    + "        max_sample_time,"
    // 4
    + "        sum(sample_count) count,"
    // 5
    + "        sql_plan_hash_value,"
    // 6
    + "        con_id,"
    // 7
    + "        con_dbid,"
    // 8
    + "        (SELECT NVL((SELECT p.name"
    + "                       FROM v$containers p"
    + "                      WHERE p.con_id = ash.con_id),"
    + "                    (SELECT substr(pdb_string, instr(pdb_string, '#') + 1) pdb_name"
    + "                       FROM (SELECT max(to_char(pi.open_time, 'YYYY:MM:DD:HH24:MI:SS') ||"
    + "                                       '#' || pi.pdb_name) pdb_string"
    + "                               FROM dba_hist_pdb_instance pi"
    + "                              WHERE pi.dbid  = ?"
    + "                                AND pi.instance_number = ?"
    + "                                AND pi.con_dbid = ash.con_dbid)))"
    + "           FROM dual) pdbname,"
    // 9
    + "        rnk,"
    // 10
    + "        rnk_pdb_plan"
    + "   FROM (SELECT case when rnk <= 10 and rnk_pdb_plan <= 10 then con_id else -1 end con_id,"
    + "                case when rnk <= 10 and rnk_pdb_plan <= 10 then con_dbid else -1 end con_dbid,"
    + "                max_snap_id,"
    + "                last_sample,"
    + "                max_sample_id,"
    + "                max_sample_time,"
    + "                sql_plan_hash_value,"
    + "                sample_count,"
    + "                case when rnk <= 10 then rnk else 999 end rnk,"
    + "                case when rnk_pdb_plan <= 10 then rnk_pdb_plan else 999 end rnk_pdb_plan"
    + "           FROM (SELECT con_id,"
    + "                        con_dbid,"
    + "                        max_snap_id,"
    + "                        last_sample,"
    + "                        max_sample_id,"
    + "                        max_sample_time,"
    + "                        sql_plan_hash_value,"
    + "                        sample_count,"
    + "                        dense_rank() over (order by con_id_sample_count desc, con_id) rnk,"
    + "                        dense_rank() over (order by con_id_plan_sample_count desc, con_id) rnk_pdb_plan"
    + "                   FROM (SELECT con_id,"
    + "                                con_dbid,"
    + "                                max(snap_id) max_snap_id,"
    + "                                trunc(sample_id/360) last_sample,"
    + "                                max(sample_id) max_sample_id,"
    + "                                max(sample_time) max_sample_time,"
    + "                                sql_plan_hash_value,"
    + "                                count(*)/360*(select ("
    + "     case when a.count = 0 then 10"
    + "     else"
    + "         (select to_number(value)"
    + "          from v$parameter"
    + "          where name = '_ash_disk_filter_ratio')"
    + "     end ) from"
    + "    (select count(*) count"
    + "     from v$parameter"
    + "     where name = '_ash_disk_filter_ratio') a) sample_count,"
    + "                                sum(count(*)/360*(select ("
    + "     case when a.count = 0 then 10"
    + "     else"
    + "         (select to_number(value)"
    + "          from v$parameter"
    + "          where name = '_ash_disk_filter_ratio')"
    + "     end ) from"
    + "    (select count(*) count"
    + "     from v$parameter"
    + "     where name = '_ash_disk_filter_ratio') a)) over (partition by con_id) con_id_sample_count,"
    + "                                sum(count(*)/360*(select ("
    + "     case when a.count = 0 then 10"
    + "     else"
    + "         (select to_number(value)"
    + "          from v$parameter"
    + "          where name = '_ash_disk_filter_ratio')"
    + "     end ) from"
    + "    (select count(*) count"
    + "     from v$parameter"
    + "     where name = '_ash_disk_filter_ratio') a)) over (partition by con_id, sql_plan_hash_value) con_id_plan_sample_count"
    + "                           FROM dba_hist_active_sess_history"
    + "                          WHERE dbid = ?"
    + "                            AND snap_id >= ?"
    + "                            AND snap_id <= ?"
    + "                            AND instance_number = ?"
    + "                            AND sql_id = ?"
    + "                            AND sql_plan_hash_value = NVL(?, sql_plan_hash_value)"
    + "                         GROUP BY trunc(sample_id/360),"
    + "                                  con_id,"
    + "                                  con_dbid,"
    + "                                  sql_plan_hash_value))) ash"
    + " GROUP BY con_id, con_dbid, max_snap_id, last_sample, max_sample_id, max_sample_time, sql_plan_hash_value, rnk, rnk_pdb_plan"
    + " ORDER BY max_sample_time";
        
    return pdbBreakdownQuery;
  }
  
  /**
   * Gets the plan hash value from a resultset and an index. The underlying
   * queries are different
   * 
   * @param resultSet the resultset
   * @param idx index to read the value
   * @return the plan hash value
   */
  long getSqlPlanHash(ResultSet resultSet,
                      int idx)
    throws SQLException
  {
    // The post-increment has no effect, since idx is a local copy of the argument.
    return resultSet.getLong(idx++);
  }
  
  /**
   * Gets the number of bind variables.
   * 
   * @return number of bind variables
   */
  protected int getBindVariableNumber()
  {
    return 5;
  }

  /**
   * Gets the bind variables array for this context.
   * 
   * @return the object array holding the bind variables
   */
  protected Object[] getBindVariables()
  {
    Object[] values = super.getBindVariables();
    int idx = super.getBindVariableNumber();
    // The sql id is the fifth placeholder, after the parent's four.
    values[idx++] = new String(m_sqlId);
    return values;
  }

  /**
   * Sets the bind variables in the prepared statement provided.
   * 
   * @param stmt the prepared statement
   * @return new index
   */
  protected int setBindVariables(PreparedStatement stmt)
    throws SQLException
  {
    int idx = super.setBindVariables(stmt);
    stmt.setString(idx++, m_sqlId);
    return idx;
  } 

  /**
   * Sets the bind variables in the prepared statement for PDB breakdown
   * 
   * @param stmt the prepared statement
   * @return new index
   */
  protected int setPDBBindVariables(PreparedStatement stmt)
    throws SQLException
  {
    // This binding is independent of setBindVariables and follows the placeholder order of
    // getPDBBreakdownQuery.
    int idx = 1;
    // dba_hist_pdb_instance lookup
    stmt.setLong(idx++, m_dbId);
    stmt.setInt(idx++, m_instanceNumber);
    // active session history
    stmt.setLong(idx++, m_dbId);
    stmt.setLong(idx++, m_beginSnapId);
    stmt.setLong(idx++, m_endSnapId);
    stmt.setInt(idx++, m_instanceNumber);
    stmt.setString(idx++, m_sqlId);
    Long planHashValueLong = null;
    // Only a plan hash of 0 or above restricts the query. A negative value, including the default
    // -1, is bound as SQL NULL, which means all plans.
    if (m_planHashValue >= 0)
    {
      planHashValueLong = new Long(m_planHashValue);
    }
    stmt.setObject(idx++, planHashValueLong);

    return idx;
  }

  /**
   * Filters a given data object using the current plan hash. Either we work
   * for all execution plans or for a given one (>=0).
   * 
   * @param data the session detail
   * @return the session detail if no filtering has occured or {@code} null if
   *         the data have been filtered out
   */
  public AshSqlDetailData filter(AshSqlDetailData data)
  {
    AshSqlDetailData result = null;
    // Any negative plan hash passes all data through. Otherwise the plan hash must match exactly.
    if ((m_planHashValue < 0) ||
        (data.getSqlPlanHash() == m_planHashValue))
    {
      result = data;
    }

    return result;
  }

  /**
   * Filters a given data object using the current plan hash. Either we work
   * for all execution plans or for a given one (>=0).
   * 
   * @param eventCount event count
   * @return the session detail if no filtering has occured or {@code} null if
   *         the data have been filtered out
   */  
  public AshEventCount filter(AshEventCount eventCount)
  {
    AshEventCount result = null;
    // Unlike filter(AshSqlDetailData), only exactly -1 means all plans here. Another negative
    // value is compared literally.
    if ((eventCount.getSqlPlanHash() == m_planHashValue) ||
        (m_planHashValue == -1))
    {
      result = eventCount;
    }
    
    return result;
  }
  
  /**
   * Filters the PDB data and returns it or {@code} null if filtered out.
   * 
   * @param pdbActivityData the PDB data input
   * @return the filtered PDB data
   */
  public AshSqlPDBData filterPDBData(AshSqlPDBData pdbActivityData)
  {
    AshSqlPDBData result = null;
    if ((pdbActivityData.getSqlPlanHash() == m_planHashValue) ||
        (m_planHashValue == -1))
    {
      result = pdbActivityData;
    }
    
    return result;
  }

  /**
   * Sets if we need PDB data.
   * 
   * @param needPdbData if this is true, pdb data is expected
   */
  public void setNeedPdbData(boolean needPdbData)
  {
    m_needPdbData = needPdbData;
  }
  
  /**
   * Return if we need PDB data.
   * 
   * @return if we want the pdb data attached to the query results
   */
  public boolean getNeedPdbData()
  {
    return m_needPdbData;
  }
}
