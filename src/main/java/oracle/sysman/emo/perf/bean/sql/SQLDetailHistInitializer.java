package oracle.sysman.emo.perf.bean.sql;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.SnapshotInfo;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;
import oracle.sysman.emo.perf.hist.HistoricalDataService;

/**
 * Implementation of the initialization / population logic for an SQLDetail.
 * Note that this implementation is specific to sql details that are collected 
 * with respect to historical data. Please see 
 * {@link oracle.sysman.emo.perf.bean.sql.SQLDetailInitializer SQLDetailInitializer}
 * for details about what is the expected output after initialization is complete.
 */
public class SQLDetailHistInitializer extends SQLDetailInitializer
{
  /*
   * Default look-back interval (sysdate - 1, i.e. 1 day)
   */
  protected static final int DEFAULT_INTERVAL = 1;

  /**
   * {@inheritDoc}
   */
  protected void doInitSqlText(SQLDetail sqlDetail, EMConnection conn) throws Exception
  {
    conn.isFeatureEnabled(0);
    
    /*
     * Initialize text
     *  10i: based on sql_id
     *  < 10i: based on using hash_value
     */
    if (conn.isFeatureEnabled(0))
       initSqlText10i(conn, sqlDetail);
    else
       initSqlTextPre10i(conn, sqlDetail);
  }

  /**
   * Initialize plan hash list from perfstat tables (9i) or from active session 
   * history / sql stats tables (10g and later)
   * 
   * @param sqlDetail The SQL detail being populated
   * @param conn A connected {@link oracle.sysman.emSDK.core.util.jdbc.EMConnection database connection}
   */
  private void initPlanHashListFromStats(SQLDetail sqlDetail, EMConnection conn)
  throws Exception
  {
    ExecActivityBean chart = sqlDetail.getExecActivityBean();
    PreparedStatement stmt  = null;
    ResultSet rs            = null;

    try
    {
       // Each flag implies the next one down: 12.2 or later is also 10.0 or later, and 10.0 or
       // later is also 9.2 or later. The branches below test them from newest to oldest, so only
       // the newest applicable query is used.
       boolean b12c = conn.isVersionEqualOrHigher("12.2.0.1");
       boolean b10g = conn.isVersionEqualOrHigher("10.0");
       boolean b92 = conn.isVersionEqualOrHigher("9.2");
       
       // Load SQL plan info (from stats tables)
       if (b12c)
       {
          boolean isAsh = sqlDetail.getIsAsh();

          // From 12.2 the cdb_hist views are queried instead of dba_hist. Active session history
          // stores the plan hash as sql_plan_hash_value, while sqlstat stores it as
          // plan_hash_value.
          if (isAsh)
            stmt = conn.prepareStatement("SELECT  sql_plan_hash_value, MAX(snap_id) FROM cdb_hist_active_sess_history WHERE dbid=:1 AND instance_number=:2 AND sql_id=:3 AND snap_id >= :4 AND snap_id <= :5 GROUP BY sql_plan_hash_value");
          else
            stmt = conn.prepareStatement("SELECT  plan_hash_value, MAX(snap_id) FROM cdb_hist_sqlstat WHERE dbid=:1 AND instance_number=:2 AND sql_id =:3 AND snap_id >= :4 AND snap_id <= :5 GROUP BY plan_hash_value");
       }
       else if (b10g)
       {
          boolean isAsh = sqlDetail.getIsAsh();
          
          // Active Sessions
          if ( isAsh )
             stmt = conn.prepareStatement("SELECT  sql_plan_hash_value, MAX(snap_id) FROM dba_hist_active_sess_history WHERE dbid=:1 AND instance_number=:2 AND sql_id=:3 AND snap_id >= :4 AND snap_id <= :5 GROUP BY sql_plan_hash_value");
          // SQL Statistics
          else
             stmt = conn.prepareStatement("SELECT  plan_hash_value, MAX(snap_id) FROM dba_hist_sqlstat WHERE dbid=:1 AND instance_number=:2 AND sql_id =:3 AND snap_id >= :4 AND snap_id <= :5 GROUP BY plan_hash_value");
       }
       else if (b92)
          stmt = conn.prepareStatement("SELECT distinct s.plan_hash_value FROM perfstat.stats$sql_plan_usage s WHERE s.dbid=:1 AND s.instance_number=:2 AND s.hash_value = :3 AND s.snap_id >= :4 AND s.snap_id <= :5");
       else  // before 9.2: lookup by hash value only
       {
         // Releases before 9.2 query stats$sql_plan_usage with no dbid, instance or snapshot
         // filter. This query therefore has a single bind.
         stmt = conn.prepareStatement("SELECT distinct s.plan_hash_value FROM perfstat.stats$sql_plan_usage s WHERE s.hash_value = :1");
       }
       
       // Bind positions are counted up as they are filled. The order must match the placeholders:
       // dbid, instance, then id, then begin and end snapshot. On pre-9.2 releases only the id is
       // bound, at position 1.
       int idx = 1;
       // Before 9.2 the query needs no dbId or instance number.
       if (b92)
       {
          // Under a PDB, CDB root or ADB target, the container dbid is used instead of the
          // connection dbid. Without it, the AWR rows for that container would not match.
          long dbid;
          // Check if this is under PDB
          if (TargetUtils.isPDBorCDBROOTorADB())
            dbid = TargetUtils.getConDBID(conn);
          else
            dbid = conn.getDBID();

          stmt.setLong(idx++, dbid);
          stmt.setInt(idx++, conn.getInstanceNumber());
       }
  
       // Hash value (pre-10g) or sql_id
       if ( !b10g && !b12c)
          stmt.setString(idx++, sqlDetail.getHashValue());
       else
          stmt.setString(idx++, sqlDetail.getSqlId());

       // Start / end snapshot ids
       if (b92 || b10g || b12c)
       {
          SnapshotInfo[] snapshots = chart.getSnapshots();
          // When the chart has no snapshots, both ends stay -1. No snap_id matches that range, so
          // the plan hash list ends up null.
          long bSnapId = -1;
          long eSnapId = -1;
          if ( snapshots != null )
          {
             // The range runs from the first to the last snapshot. For example, snapshots 101, 102
             // and 105 give the range 101 to 105. A single snapshot gives a range of one id on
             // both ends.
             if (snapshots.length >= 2)
             {
               bSnapId = snapshots[0].snapid;
               eSnapId = snapshots[snapshots.length-1].snapid;
             }
             else if (snapshots.length == 1)
             {
               bSnapId = snapshots[0].snapid;
               eSnapId = bSnapId;
             }
          }
          stmt.setLong(idx++, bSnapId);
          stmt.setLong(idx++, eSnapId);
       }

       rs = stmt.executeQuery();
       // Plan hash value is the first column for every version
       ArrayList list = new ArrayList();
       // Only column 1 is read. The MAX(snap_id) column from the 10g and 12c queries is not used
       // here.
       while(rs != null && rs.next())
         list.add(new Long(rs.getLong(1)));

       Long[] plans = null;

       // Add plan hashes
       if (list.size() > 0)
       {
          plans = (Long[])list.toArray(new Long[0]);
       }
       // This replaces any plan hash list set earlier.
       sqlDetail.setPlanHashList(plans);
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * {@inheritDoc}
   */
  protected void doInitStatistics(SQLDetail sqlDetail, EMConnection conn) throws Exception
  {
    // The context is a positional array passed to the SQL_STATS data source. It holds 0 =
    // SqlEntity, 1 = begin snap, 2 = end snap, 3 = sql_id or hash value, and an optional 4 = plan
    // hash.
    Object[] context = null;
    int bsnap = -1;
    ExecActivityBean execAct = sqlDetail.getExecActivityBean();

    // 10i or higher
    if (conn.isVersionEqualOrHigher("10"))
    {
      // context might be request for specific plan or all plans
      boolean isPlanHash = false;
      String planHash = sqlDetail.getPlanHashValue();
      try
      {
       // A plan hash that is null, negative (for example "-1") or not a number means statistics
       // for all plans. In that case the context keeps only four slots.
       if (planHash != null)
          isPlanHash = Long.parseLong(planHash) > -1L;
      }
      catch(Exception e){}
      if (isPlanHash)
      {
         context = new Object[5];
         context[4] = planHash;
      }
      else
      {
         context = new Object[4];
      }
      context[3] = sqlDetail.getSqlId();
      // From 10g the start snap id is used. Older releases use the begin snap id.
      bsnap = (execAct).getStartSnapId();
    }
    else
    {
      context = new Object[4];
      context[3] = sqlDetail.getHashValue();
      bsnap = (execAct).getBeginSnapId();
    }

    int esnap = execAct.getEndSnapId();
    SqlEntity sql = sqlDetail.getSqlEntity();
    context[0] = sql;
    context[1] = new Integer(bsnap);
    context[2] = new Integer(esnap);

    // The context is filled in before this check, but it is not used when either end of the range
    // is unknown. The SqlEntity is only marked as having no statistics.
    if (bsnap == -1 || esnap == -1)
    {
      sql.setIsStatsFound(false);
      return;
    }
    try
    {
        OraInstance instance  = execAct.getInstance();
        HistoricalDataService ds = instance.getHistoricalDataService();
        // Failures from the historical data service are swallowed. The SqlEntity keeps whatever
        // state it had before this call.
        ds.getData("SQL_STATS", context,
                        conn.getDBID(),
                        conn.getInstanceNumber(),
                        execAct.getIconInterval());

    }
    catch(Exception e)
    {
        // Ignore
    }
  }

  /**
   * Initialize the execution activity for the SQL detail being populated.
   * Nothing is initialized here for historical data.
   * 
   * @param sqlDetail The SQL detail being populated
   * @param conn A connected {@link oracle.sysman.emSDK.core.util.jdbc.EMConnection database connection}
   */
  protected void doInitExecActivity(SQLDetail sqlDetail, EMConnection conn) throws Exception
  {
     // Historical support ends with statistics.
  }

  /**
   * Initialize the SQL text.
   * 
   * @param conn A connected {@link oracle.sysman.emSDK.core.util.jdbc.EMConnection database connection}
   * @param sqlDetail The SQL detail being populated
   */
  protected void initSqlTextPre10i(EMConnection conn, SQLDetail sqlDetail) throws SQLException
  {
     // Before 10g, the text is stored in pieces. They are joined in piece order.
     StringBuffer sqlText = new StringBuffer();
     PreparedStatement stmt = null;
     ResultSet rset         = null;

     try
     {      
        String cmd = "SELECT sql_text, command_type FROM perfstat.stats$sqltext WHERE hash_value = ? ORDER BY piece";
        stmt = conn.prepareStatement(cmd);
        stmt.setString(1, sqlDetail.getHashValue());
        rset = stmt.executeQuery();
        boolean isCommandSet = false;
        while(rset.next())
        {
           sqlText.append(rset.getString(1));
           // The command type is taken from the first piece only. The SQL type name is looked up
           // only when at least one row was found.
           if (!isCommandSet)
           {
              sqlDetail.setCommandType(rset.getInt(2));
              isCommandSet = true;
           }
        }
        if (isCommandSet)
        {
           String type = conn.getSqlType(sqlDetail.getCommandType());
           sqlDetail.setSqlTypeName(type);
        }
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
      // When no rows are found, the SQL text is set to an empty string.
      sqlDetail.setSqlText(sqlText.toString());
  }

  /**
   * Initialize the SQL text (>= 10i).
   * 
   * @param conn A connected {@link oracle.sysman.emSDK.core.util.jdbc.EMConnection database connection}
   * @param sqlDetail The SQL detail being populated
   */
  static void initSqlText10i(EMConnection conn, SQLDetail sqlDetail) throws Exception
  {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      try
      {
        // rownum = 1 takes a single row even when several rows match the sql_id and dbid. The text
        // is read as a Clob because it can exceed the length of a VARCHAR2.
        String cmd = "SELECT sql_text, command_type FROM dba_hist_sqltext WHERE sql_id = :1 AND dbid = :2 and rownum = 1";
        stmt       = conn.prepareStatement(cmd);
        stmt.setString(1, sqlDetail.getSqlId());
        stmt.setLong(2, conn.getDBID());

        rset = stmt.executeQuery();
        boolean isCommandSet = false;
        // When no row matches, the SQL text and command type are left unchanged.
        if (rset.next())
        {
           Clob sqltextLob     = rset.getClob(1);
           // The Clob length is cast to int. getSubString is 1-based, so this reads the whole text
           // from its first character.
           String sqltext = sqltextLob.getSubString(1, (int) sqltextLob.length());
           sqlDetail.setSqlText(sqltext);
           sqlDetail.setCommandType(rset.getInt(2));
        }
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
 
  }
  
  /**  get basic execution plan info (time/schema)
   *   
   * @param sqlDetail - SQLDetail
   * @param conn - EMConnection
   * @throws SQLException 
   * @return boolean - found or not
   * 
   * Uses either the passed-in plan_hash to get an exact match, or the dba_hist_sqlstat 
   * table (master time range, or default look-back) to get the best plan hash.
   * 
   */
  protected boolean findExecutionPlanInfo(SQLDetail sqlDetail, EMConnection conn)
  throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset         = null;
    boolean b10g           = false;
    boolean found          = false;
    
    try
    {      
      // determine version
      b10g = conn.isFeatureEnabled(0);
      // This method finds nothing before 10g and returns false.
      if ( !b10g )
         return found;

      // Is Oracle Database 12c or newer?
      boolean isCdb    = sqlDetail.getIsCdb();

      TimeInterval interval = sqlDetail.getMasterTimeInterval();
      String query = null;
      String planHashValueStr = sqlDetail.getPlanHashValue();
      // A plan hash of "-1" counts as no plan hash. The search then picks the plan itself.
      if (planHashValueStr != null && planHashValueStr.equals("-1"))
          planHashValueStr = null;

      // For non-CDB targets, this decides whether the query filters on plan hash and so has one
      // more bind.
      boolean bPlanExisted = (planHashValueStr != null && planHashValueStr.length() > 0);

      // Get plan hash, snapId on which the plan is used
      if (isCdb) // CDB: also returns con_id and con_dbid
      {
         // The CDB queries always take a plan hash bind. nvl(:n, s.plan_hash_value) lets a null
         // bind match every plan. With no time interval, rows are ranked per sql_id, so only the
         // newest row is kept. With an interval, they are ranked per sql_id and plan hash.
         query = (interval == null)
             ? "SELECT p.plan_hash_value,        p.parsing_schema_id,        p.snap_id,        p.end_interval_time,        p.con_id,        p.con_dbid   FROM (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id,                t.end_interval_time, s.con_id, s.con_dbid,                row_number() over                (partition by sql_id                 order by s.snap_id desc, s.elapsed_time_total desc) plan_rn           FROM dba_hist_sqlstat s, dba_hist_snapshot t          WHERE s.dbid = :1 AND                s.instance_number = :2 AND                s.sql_id = :3 AND                s.snap_id = t.snap_id AND                s.dbid = t.dbid AND                s.instance_number = t.instance_number AND                t.begin_interval_time >= sysdate - :4 AND                s.plan_hash_value = nvl(:5, s.plan_hash_value)) p  WHERE plan_rn = 1"
             : "SELECT p.plan_hash_value,        p.parsing_schema_id,        p.snap_id,        p.end_interval_time,        p.con_id,        p.con_dbid   FROM (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id,                t.end_interval_time, s.con_id, s.con_dbid,                row_number() over                (partition by s.sql_id, s.plan_hash_value                 order by s.snap_id desc, s.elapsed_time_delta desc) plan_rn           FROM dba_hist_sqlstat s, dba_hist_snapshot t          WHERE s.dbid = :1 AND                s.instance_number = :2 AND                s.sql_id = :3 AND                s.snap_id = t.snap_id AND                s.dbid = t.dbid AND                s.instance_number = t.instance_number AND                t.begin_interval_time >= :4 AND                t.end_interval_time <= :5  AND                s.plan_hash_value = nvl(:6, s.plan_hash_value)) p  WHERE p.plan_rn = 1";
      } 
      else // 10g 
      {
         // Rows are ordered newest snapshot first, then by highest elapsed time, and rownum = 1
         // keeps only the top one.
         if ( !bPlanExisted )
            query = (interval == null)
                ? "SELECT p.plan_hash_value, p.parsing_schema_id, p.snap_id, p.end_interval_time from (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, t.end_interval_time FROM dba_hist_sqlstat s, dba_hist_snapshot t WHERE s.dbid = :1 AND s.instance_number = :2 AND s.sql_id = :3 AND s.snap_id = t.snap_id AND s.dbid = t.dbid AND s.instance_number = t.instance_number AND t.begin_interval_time >= sysdate - :4 ORDER BY s.snap_id desc, elapsed_time_total desc) p WHERE rownum = 1"
                : "SELECT p.plan_hash_value, p.parsing_schema_id, p.snap_id, p.end_interval_time from (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, t.end_interval_time FROM dba_hist_sqlstat s, dba_hist_snapshot t WHERE s.dbid = :1 AND s.instance_number = :2 AND s.sql_id = :3 AND s.snap_id = t.snap_id AND s.dbid = t.dbid AND s.instance_number = t.instance_number AND t.begin_interval_time >= :4 AND t.end_interval_time <= :5 ORDER BY s.snap_id desc, elapsed_time_total desc) p WHERE rownum = 1";
         else
            query = (interval == null)
                ? "SELECT p.plan_hash_value, p.parsing_schema_id, p.snap_id, p.end_interval_time from (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, t.end_interval_time FROM dba_hist_sqlstat s, dba_hist_snapshot t WHERE s.dbid = :1 AND s.instance_number = :2 AND s.sql_id = :3 AND s.snap_id = t.snap_id AND s.dbid = t.dbid AND s.instance_number = t.instance_number AND t.begin_interval_time >= sysdate - :4 AND s.plan_hash_value = :5 ORDER BY s.snap_id desc, elapsed_time_total desc) p WHERE rownum = 1"
                : "SELECT p.plan_hash_value, p.parsing_schema_id, p.snap_id, p.end_interval_time from (SELECT s.plan_hash_value, s.parsing_schema_id, s.snap_id, t.end_interval_time FROM dba_hist_sqlstat s, dba_hist_snapshot t WHERE s.dbid = :1 AND s.instance_number = :2 AND s.sql_id = :3 AND s.snap_id = t.snap_id AND s.dbid = t.dbid AND s.instance_number = t.instance_number AND t.begin_interval_time >= :4 AND t.end_interval_time <= :5 AND s.plan_hash_value = :6 ORDER BY s.snap_id desc, elapsed_time_total desc) p WHERE rownum = 1";
      }     
      stmt       = conn.prepareStatement(query);
      // dbId
      int idx = 1;
      long dbId = conn.getDBID();
      stmt.setLong(idx++, dbId);
      // instance_number
      int instanceNumber = conn.getInstanceNumber();
      stmt.setInt(idx++, instanceNumber);
      // sql_id
      stmt.setString(idx++, sqlDetail.getSqlId());
      // snapshot range
      // Note: end_interval_time could be less than master end time
      if (interval != null) // timeInterval (start - end)
      {
         // The timestamps bind to begin_interval_time >= :4 and end_interval_time <= :5. A plan
         // captured after the master end time is therefore not found.
         stmt.setTimestamp(idx++, sqlDetail.getMasterBeginTimestamp());
         stmt.setTimestamp(idx++, sqlDetail.getMasterEndTimestamp());
         // plan_hash_value
         if (bPlanExisted|| isCdb)
            stmt.setString(idx++, planHashValueStr);
      } else {
         // The value is a day count, subtracted from sysdate in the query. For example, 1 looks
         // back 24 hours.
         stmt.setInt(idx++, DEFAULT_INTERVAL); // sysdate - 1 day
         // plan_hash_value
         if (bPlanExisted || isCdb)
            stmt.setString(idx++, planHashValueStr);
      }

      rset = stmt.executeQuery();
      if ( rset.next() )
      {
        idx = 1;
        // The columns are read in select order: plan hash, parsing schema id, snap id, interval
        // end time. Container id and container dbid follow only in the CDB queries.
        long planHashValue = rset.getLong(idx++);
        planHashValueStr = new Long(planHashValue).toString();
        String parsingSchemaId = rset.getString(idx++);
        long snapId = rset.getLong(idx++);
        Timestamp endingTime = rset.getTimestamp(idx++);

        // found plan
        found = true;

        // add into sqlDetail
        ExecutionPlan plan = new ExecutionPlan(planHashValueStr);
        plan.setPlanCaptureTime(endingTime);
        plan.setSnapId(snapId);
        long conDbId = 0;
        int conId = 0;
        // The CDB query returns two more columns. Reading them on a non-CDB target would go past
        // the select list. For non-CDB targets the container id stays 0.
        if (isCdb)
        {
           // Con_id and Con_dbid are retrieved from dba_hist_sqlstat along with the plan hash.
           conId = rset.getInt(idx++);
           conDbId = rset.getLong(idx++);
           plan.setConId(conId);
           plan.setConDbId(conDbId);
           sqlDetail.setConId(String.valueOf(conId));
           sqlDetail.setConDbId(String.valueOf(conDbId));
        }

        String parsingSchema = null;
        // Any failure while looking up the schema name is ignored. The plan is then added without
        // a parsing schema.
        try {
          parsingSchema = findSchemaName(parsingSchemaId, conId, sqlDetail, conn);
        } catch (Exception e) // ignore
        { }
        if (parsingSchema != null)
          plan.setParsingSchema(parsingSchema);

        // The chosen plan hash replaces the one on the SQLDetail. Later steps use it to read the
        // plan rows.
        sqlDetail.addExecutionPlan(plan);
        sqlDetail.setPlanHashValue(planHashValueStr);
        sqlDetail.addPlanHash(planHashValue);
      }
    } 
    finally
    {
        JDBCUtil.close(stmt, rset);
    }
    return found;
  }

  /**  get the schema user name for a schema id
   *   
   * @param schemaId - schema (user) id
   * @param conId - container id (CDB only)
   * @param sqlDetail - SQLDetail
   * @param conn - EMConnection
   * @return schema name, or null if not found
   * @throws SQLException 
   */
  protected String findSchemaName(String schemaId, int conId, SQLDetail sqlDetail, EMConnection conn)
  throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset         = null;
    String schemaName = null;
    
    try
    {      
      // Is Oracle Database 12c or newer?
      boolean isCdb    = sqlDetail.getIsCdb();

      // Get schema username
      String query = (isCdb)
          ? "SELECT username FROM cdb_users WHERE user_id = :1 and (con_id = :2 or con_id is null)"
          : "SELECT username FROM all_users WHERE user_id = :1";
      stmt       = conn.prepareStatement(query);
      stmt.setString(1, schemaId);
      if (isCdb)
         stmt.setInt(2, conId);

      rset = stmt.executeQuery();
      // Only the first matching username is used. If there is no match, the result is null.
      if ( rset.next() )
      {
        schemaName = rset.getString(1);
      }
    } 
    finally
    {
        JDBCUtil.close(stmt, rset);
    }
    return schemaName;
  }

  /**
   * Initialize the SQL execution plan.
   * 
   * @param sqlDetail The SQL detail being populated
   * @param conn A connected {@link oracle.sysman.emSDK.core.util.jdbc.EMConnection database connection}
   */
  protected void doInitExplainPlan(SQLDetail sqlDetail, EMConnection conn) throws SQLException
  {
    SqlPlanStepEntity planRoot = null;
    PreparedStatement stmt     = null;
    ResultSet  rset            = null;
    boolean b9i                = false;
    boolean hasXmlInfo         = false;
    
    try
    {

      // determine version
      b9i = conn.isVersionEqualOrHigher("9.0");
      // No plan is loaded for releases before 9.0.
      if ( !b9i  )
         return;

      boolean b92  = conn.isVersionEqualOrHigher("9.2");
      // Is 10g or newer?
      boolean b10i    = conn.isVersionEqualOrHigher("10.0");
      boolean b10gR2  = conn.isVersionEqualOrHigher("10.2");
      
      // Is Oracle Database 12c or newer?
      boolean isCdb    = sqlDetail.getIsCdb();

      // Get plan info (time/schema) (10i and beyond)
      long planHashValue = sqlDetail.getPlanHashValueLong();
      // From 10g, when there is no plan hash, the plan is looked up in the stats tables first. If
      // none is found, no plan steps are read.
      if(planHashValue < 0 && b10i)
      {
        boolean found = findExecutionPlanInfo(sqlDetail, conn);
        if ( !found ) // not found from stats table
           return;
      }

      // Is dbID/conDbId already fetched from AWR
      int conId = -1;
      long conDbId = -1;
      // The container id and container dbid may already have been set by findExecutionPlanInfo.
      // Values that are missing or not numeric stay -1.
      if (isCdb)
      {
        try { 
          String strConId = sqlDetail.getConId();
          if (strConId != null)
            conId = Integer.parseInt(strConId);
        }
        catch(Exception e)
        {
          // Do nothing
        }

        try {
          String strConDbId = sqlDetail.getConDbId();
          if (strConDbId != null)
            conDbId = Long.parseLong(strConDbId);
        } catch (Exception e) 
        {
          // Do nothing
        }
        // Only a missing container dbid triggers the lookup. If no sqlstat row matches, both
        // values come back as 0.
        if (conDbId == -1)
        {
          // Get pdbId
          long[] conIdAndDbId = getPdbIds(conn, sqlDetail.getSqlId(), sqlDetail.getPlanHashValueLong());
          conId = new Long(conIdAndDbId[0]).intValue();
          conDbId = conIdAndDbId[1];
          // Set them back in SQLDetail
          sqlDetail.setConId(String.valueOf(conId));
          sqlDetail.setConDbId(String.valueOf(conDbId));
        }
      }

      String cmd = null;
      // All variants return the same 29 columns in the same order, so the step loop below reads
      // them by position. Columns an older release lacks are filled with constants or nulls. Rows
      // are ordered by parent id with nulls first, so each plan's root comes before its children.
      if (isCdb)
         cmd = "SELECT p.cost, p.cardinality, p.bytes,  p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, p.object_node, p.cpu_cost, p.io_cost, time, p.plan_hash_value, p.optimizer, p.object_type, '' snapId, '' ending_interval_time, p.other_tag, p.distribution, p.partition_start, p.partition_stop, p.temp_space, p.access_predicates, p.filter_predicates, p.projection, p.qblock_name, p.object_alias, (case when p.other_xml is null then -1 else 1 end) has_other_xml FROM dba_hist_sql_plan p WHERE p.dbid = :1 AND p.sql_id = :2 AND p.plan_hash_value =:3 AND con_dbid = :4 ORDER BY p.parent_id NULLS FIRST, p.position";
      else if (b10gR2)
         cmd = "SELECT p.cost, p.cardinality, p.bytes,  p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, p.object_node, p.cpu_cost, p.io_cost, time, p.plan_hash_value, p.optimizer, p.object_type, '' snapId, '' ending_interval_time, p.other_tag, p.distribution, p.partition_start, p.partition_stop, p.temp_space, p.access_predicates, p.filter_predicates, p.projection, p.qblock_name, p.object_alias, (case when p.other_xml is null then -1 else 1 end) has_other_xml FROM dba_hist_sql_plan p WHERE p.dbid = :1 AND p.sql_id = :2 AND p.plan_hash_value =:3 ORDER BY p.parent_id NULLS FIRST, p.position";
      else if (b10i)
         cmd = "SELECT p.cost, p.cardinality, p.bytes,  p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, p.object_node, p.cpu_cost, p.io_cost, time, p.plan_hash_value, p.optimizer, p.object_type, '' snapId, '' ending_interval_time, p.other_tag, p.distribution, p.partition_start, p.partition_stop, p.temp_space, p.access_predicates, p.filter_predicates, p.projection, p.qblock_name, p.object_alias, (case when p.remarks is null then 0 else 1 end) has_remarks FROM dba_hist_sql_plan p WHERE p.dbid = :1 AND p.sql_id = :2 AND p.plan_hash_value =:3 ORDER BY p.parent_id NULLS FIRST, p.position";
      else if (b92)
         cmd = "SELECT p.cost, p.cardinality, p.bytes,  p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value, p.optimizer, '' object_type, pu.snap_id, pu.capture_time, p.other_tag, p.distribution, p.partition_start, p.partition_stop, nvl(p.temp_space, -1), p.access_predicates, p.filter_predicates, null projection, null qblock_name, null object_alias, -1 other_xml FROM perfstat.stats$sql_plan p, (SELECT u.plan_hash_value, u.hash_value, u.snap_id snap_id, MAX(u.cost), MAX(s.snap_time) capture_time FROM perfstat.stats$sql_plan_usage u, perfstat.stats$snapshot s WHERE s.dbid = :1 AND s.instance_number = :2 AND s.dbid = u.dbid AND s.instance_number = u.instance_number AND s.snap_id = u.snap_id AND u.hash_value = :3 AND u.text_subset = :4 GROUP BY u.dbid, u.instance_number, u.snap_id, u.hash_value, u.text_subset, u.plan_hash_value) pu WHERE p.plan_hash_value = pu.plan_hash_value ORDER BY pu.snap_id desc, p.plan_hash_value, p.parent_id NULLS FIRST, p.position";
      else 
         cmd = "SELECT p.cost, p.cardinality, p.bytes,  p.operation, p.options, p.object_owner, p.object_name, p.id, p.parent_id, p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value, p.optimizer, '' object_type, -1 snap_id, null capture_time, p.other_tag, p.distribution, p.partition_start, p.partition_stop, -1 temp_space, null access_predicates, null filter_predicates, null projection, null qblock_name, null object_alias, -1 other_xml FROM perfstat.stats$sql_plan p, (SELECT u.plan_hash_value, u.hash_value, cost FROM perfstat.stats$sql_plan_usage u WHERE u.hash_value = :1 AND u.text_subset = :2 AND rownum = 1) pu WHERE p.plan_hash_value = pu.plan_hash_value ORDER BY p.parent_id NULLS FIRST, p.position";

      stmt       = conn.prepareStatement(cmd);
      int idx = 1;
      // From 10g the binds are dbid, sql_id, plan hash and, for CDB targets, container dbid. Older
      // releases bind optionally dbid and instance, then hash value and text subset.
      if (b10i)
      {
         long dbId = conn.getDBID();
         stmt.setLong(idx++, dbId);
         stmt.setString(idx++, sqlDetail.getSqlId());
         stmt.setString(idx++, sqlDetail.getPlanHashValue());
         if (isCdb) // CDB includes the con_dbid
            stmt.setLong(idx++, conDbId);
      } 
      else
      {
         if (b92)
         {
            long dbId = conn.getDBID();
            int instanceNumber = conn.getInstanceNumber();
            stmt.setLong(idx++, dbId);
            stmt.setInt(idx++, instanceNumber);
         }
         stmt.setString(idx++, sqlDetail.getHashValue());
         // text_subset
         if (sqlDetail.getSqlTextSubset() !=  null &&
             sqlDetail.getSqlTextSubset().length() > 0)
          stmt.setString(idx, sqlDetail.getSqlTextSubset());
        else
        {
          // When no text subset is known, the first 31 characters of the SQL text are used as the
          // subset. Shorter text is used whole.
          if (sqlDetail.getSqlText().length() > 31)
            stmt.setString(idx, sqlDetail.getSqlText().substring(0,31));
          else
            stmt.setString(idx, sqlDetail.getSqlText());
        }
      }

      rset = stmt.executeQuery();
      // ArrayList of all plan nodes
      ArrayList steps = new ArrayList(32);
      // list of steps whose parent has not yet been defined
      LinkedList deferrals = new LinkedList();
      // index of parent id in child/parent tuple
      int PARENTID_POS = 0;
      // index of child object in child/parent tuple
      int CHILD_POS = 1;

      // Only the first plan is processed: once its root step has been seen,
      // the root step of any following plan ends the loop.
      boolean isRootOfFirstPlan = false;

      // populate plan info
      while(rset.next()) 
      {
       String operation = rset.getString(4);

       // Create objects for each step
       int id = rset.getInt(8);
       SqlPlanStepEntity step = null;
       // Steps are stored in a list indexed by step id. A parent that has not been read yet is
       // found as a null slot. The link is then recorded to be set after all rows have been read.
       if (id != 0)  // add below plan root
       {
           int parentId = rset.getInt(9);
           SqlPlanStepEntity parent = (SqlPlanStepEntity)steps.get(parentId);
           step = new SqlPlanStepEntity(null, parent, id, operation);
           if (parent == null)
           {
             Object parentChildRel = new Object[2];
             ((Object[])parentChildRel)[PARENTID_POS] = new Integer(parentId);
             ((Object[])parentChildRel)[CHILD_POS] = step;
             deferrals.add(parentChildRel);
           }
       }
       else      // new plan root
       {
          // The first root starts the plan. A second root means a second plan has started, and the
          // loop stops so its rows are not mixed into the first.
          if (isRootOfFirstPlan)
            break; //Skip its children
          isRootOfFirstPlan = true;
          step = new SqlPlanStepEntity(null, id, operation);
          planRoot = step;
          // The plan hash read from the root row replaces the one on the SQLDetail. This matters
          // for pre-10g releases, where no plan hash is given.
          planHashValue = rset.getLong(14);
          String planHashValueStr = new Long(planHashValue).toString();
          sqlDetail.setPlanHashValue(planHashValueStr);
          ExecutionPlan plan = sqlDetail.getExecutionPlan();

          // Create new plan object
          if(plan == null)
          {
             plan = new ExecutionPlan(planHashValueStr);
             sqlDetail.addExecutionPlan(plan);
             // Add snapId for 92
             // execution time
             if (b92 && !b10i)
             {
               plan.setSnapId(rset.getLong(17));
               plan.setPlanCaptureTime(rset.getTimestamp(18));
             }
             else if (b10i)
             {
               // Fetch time/schema
               findExecutionPlanInfo(sqlDetail, conn);
             }
          }
      }
      // Set each column for step
      step.setOptions(rset.getString(5));
      // A cost of zero or less leaves cost unset. The same rule applies to the CPU cost, I/O cost
      // and time below.
      long cost = rset.getLong(1);
      // Set cost to null if unavailable
      if (cost > 0)
        step.setCost(cost);
      step.setCardinality(rset.getLong(2));
      step.setBytes(rset.getLong(3));
      step.setObjectOwner(rset.getString(6));
      step.setObjectName(rset.getString(7));
      step.setOptimizer(rset.getString(15));
      step.setObjectType(rset.getString(16));
      step.setObjectNode(rset.getString(10));
      long cpuCost = rset.getLong(11);
      if (cpuCost > 0)
        step.setCpuCost(cpuCost);
      long ioCost = rset.getLong(12);
      if (ioCost > 0)
        step.setIoCost(ioCost);
      long time = rset.getLong(13);
      if (time > 0)
        step.setTime(time);
      step.setOtherTag(rset.getString(19));
      step.setDistribution(rset.getString(20));
      step.setPartitionStart(rset.getString(21));
      step.setPartitionStop(rset.getString(22));
      step.setTempSpace(rset.getLong(23));
      step.setAccessPredicates(rset.getString(24));
      step.setFilterPredicates(rset.getString(25));
      step.setProjection(rset.getString(26));
      step.setQblockName(rset.getString(27));
      step.setObjectAlias(rset.getString(28));
      // Column 29 is 1 when the row has other_xml (or remarks on 10.1). The constant -1 used for
      // older releases means no XML information.
      step.setHasXmlInfo(rset.getInt(29) > 0);
      // Only step 1 decides whether the plan's XML information is loaded.
      if (id == 1)
        hasXmlInfo = step.getHasXmlInfo();

      // Missing ids are padded with nulls so that the list index equals the step id. For example,
      // with 2 entries and id 5, nulls go in at indexes 2, 3 and 4, and the step at 5.
      int stepCount = steps.size();
      // if this is a new node, allocate new space and add
      if (id >= stepCount)
      {
        while (stepCount++ < id)
          steps.add(null);
        steps.add(step);
      }
      else // reuse unattached node
        steps.set(id, step);
      } // End of looping of plan steps within a plan
      
      // Attach deferred children to their parents
      ListIterator deferralIter = deferrals.listIterator();
      // Every row has been read by now, so each deferred parent slot should be filled.
      while(deferralIter.hasNext())
      {
        Object[] parentChildRel = (Object[])deferralIter.next();
        SqlPlanStepEntity child = (SqlPlanStepEntity)parentChildRel[CHILD_POS];
        SqlPlanStepEntity parent = (SqlPlanStepEntity)steps.get(((Integer)parentChildRel[PARENTID_POS]).intValue());
        child.setParent(parent);
      }
      
      // Set plan steps
      ExecutionPlan plan = sqlDetail.getExecutionPlan();
      // Both a plan object and a root step are needed. If no plan rows matched, nothing is
      // attached.
      if (plan != null && planRoot != null)
      {
         // Set if Sql Profile/Sql Outline used and index size
         if(hasXmlInfo)//Make sure the dba_hist_sql_plan table has the appropriate information
         {
            planRoot.setHasXmlInfo(hasXmlInfo);             
         }
         plan.setExecutionPlanSteps(planRoot);
         plan.setOptimizerMode(planRoot.getOptimizer());

         // Update plan's conid/condbid if applicable.
         conId = 0; conDbId = 0;
         // Container values are read again from the SQLDetail, because getPdbIds may have set them
         // above. For non-CDB targets both stay 0.
         if (isCdb)
         {
            String strConId = sqlDetail.getConId();
            if (strConId != null)
              conId = Integer.parseInt(strConId);

            String strConDbId = sqlDetail.getConDbId();
            if (strConDbId != null)
              conDbId = Long.parseLong(strConDbId);
 
            plan.setConId(conId);
            plan.setConDbId(conDbId);
         }
         if (hasXmlInfo)
            initXmlInfo(sqlDetail.getSqlId(), sqlDetail.getPlanHashValueLong(), conn.getDBID(), conDbId, plan, conn, isCdb);
       }
    } 
    finally
    {
        JDBCUtil.close(stmt, rset);
    }
  }

  /**  get sql profile, outline, dynamic sampling and index size info from dba_hist_sql_plan
   *  10g and beyond
   *   
   * @param sqlId - sql id
   * @param planHashValue - plan hash value
   * @param dbId - database id
   * @param conDbId - pdb id
   * @param plan - plan bean to save sql profile/ sql outline/ index size
   * @param conn - EMConnection
   * @param isCdb - is this under CDB
   * @throws SQLException 
   */
  protected void initXmlInfo(String sqlId, long planHashValue, long dbId, long conDbId, ExecutionPlan plan, EMConnection conn, boolean isCdb)
  throws SQLException
  {
     PreparedStatement stmt = null;
     ResultSet rset = null;

     try
     {
       // determine version
       boolean b10g = conn.isVersionEqualOrHigher("10.0");
       boolean b10gR2 = conn.isVersionEqualOrHigher("10.2");
       if (!b10g )
         return;
 
       String query = null;
       if (isCdb)
       {
          // The query reads the other_xml (or remarks) of step 1 only. A missing index_size
          // becomes -1. Only the CDB query filters by dbid, plan hash and container dbid.
          query = "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from (select xmltype(other_xml) xmlval from dba_hist_sql_plan where sql_id = :1 and other_xml is not null and id = 1 and dbid = :2 and plan_hash_value = :3 and con_dbid = :4)";
       }
       else
       {
          if (b10gR2)
            query = "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from (select xmltype(other_xml) xmlval from dba_hist_sql_plan where sql_id = :1 and other_xml is not null and id = 1)";
          else
            query = "SELECT extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), extractvalue(xmlval, '/*/info[@type = \"outline\"]'), extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) from (select xmltype(remarks) xmlval from dba_hist_sql_plan where sql_id = :1 and remarks is not null and id = 1)";
       }

       stmt = conn.prepareStatement(query);
       stmt.setString(1, sqlId);
       // Non-CDB queries have only the sql_id bind.
       if (isCdb)
       {
          stmt.setLong(2, dbId);
          stmt.setLong(3, planHashValue);
          stmt.setLong(4, conDbId);
       }
       rset = stmt.executeQuery();
       // Add data
       if ( rset.next() )
       {
         plan.setSqlProfileName(rset.getString(1));
         plan.setOutlineName(rset.getString(2));
         // Dynamic sampling is true only for the exact value "yes".
         plan.setDynamicSampling("yes".equals(rset.getString(3)));
         plan.setIndexSize(rset.getLong(4));
       }
     }   
     finally
     {
        JDBCUtil.close(stmt, rset);
     }
  }

  /**
   * {@inheritDoc}
   */
  protected void initPlanHashList(SQLDetail sqlDetail, EMConnection conn, int flag) throws Exception
  {
    // Find plan hash list if either explain plan or plan hash is needed by caller
     if ((((flag & 4) > 0 || (flag & 0x100) > 0)) && conn.isVersionEqualOrHigher("9.0"))
        initPlanHashListFromStats(sqlDetail, conn);
 }


  /**  get con_id / con_dbid from dba_hist_sqlstat for the given sql_id and plan hash
   *   
   * @param conn - EMConnection
   * @param sqlId - sql id
   * @param planHashValue - plan hash value
   * @return long array containing [0]con_id, [1]con_dbid
   * @throws SQLException 
   */
  private long[] getPdbIds(EMConnection conn, String sqlId, long planHashValue)
  throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset         = null;
    
    int conId = 0;
    long conDbId = 0;
    long[] conIdAndDbId = new long[2];
    try
    {      
      // Get con_id/ con_dbid
      String query = "select con_id, con_dbid   from (select sql_id,                plan_hash_value,                con_id,                con_dbid           from dba_hist_sqlstat          where sql_id = :1 and                plan_hash_value = :2 and                dbid = :3       order by snap_id desc, elapsed_time_delta desc)  where rownum = 1";
      stmt       = conn.prepareStatement(query);
      stmt.setString(1, sqlId);
      stmt.setLong(2, planHashValue);
      stmt.setLong(3, conn.getDBID());
      rset = stmt.executeQuery();
      if ( rset.next() )
      {
        conId = rset.getInt(1);
        conDbId = rset.getLong(2);
      }
    } 
    finally
    {
       JDBCUtil.close(stmt, rset);
    }

    // When no row matches, both the container id and container dbid are returned as 0.
    conIdAndDbId[0] = Long.valueOf(conId);
    conIdAndDbId[1] = conDbId;
    return conIdAndDbId;
  }

}
