/*
 * Loads SQL tuning set data from the database into beans, and drops sets. A collection load runs
 * the set-list query and turns each row into a SqlSet through the row-level initializeSqlSets. A
 * single set is filled by initializeSTSHeader and then initializeSTSContent. The header must come
 * first: when the set is looked up by name and owner, the header step resolves its id, and the
 * content query binds only that id. Methods catch SQLException and log it instead of throwing, and
 * a null connection is turned into an SQLException so it takes the same path.
 */
package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

public class SqlSetInitializer
{
  public static final short        ERROR_FALSE                     = 0;
  public static final short        ERROR_TRUE                      = 1;
  // maximum number of statements loaded for one STS
  private static final int         MAX_ROWS                        = 2000;

  public static void initialize(SqlTuningSetCollection attribute, EMConnection con)
  {
    initializeSqlSets(attribute, con);
  }
  
  /**
   * Header runs before content because a set found by name and owner receives its id in
   * initializeSTSHeader, and initializeSTSContent binds nothing but that id.
   */
  public static void initialize(SqlSet attribute, EMConnection con)
  {
    initializeSTSHeader(attribute, con);
    initializeSTSContent(attribute, con);
  }

  private static void initializeSqlSets(SqlTuningSetCollection attribute, EMConnection con)
  {
    // Prepared statement
    PreparedStatement sqlStmt = null;
    // Result set
    ResultSet resultSet = null;

    try
    {
      // Check connection
      if(con == null)
        throw new SQLException();
      // Execute command
      sqlStmt = con.prepareStatement(SqlSetSQLList.getSqlSets);
      resultSet = sqlStmt.executeQuery();
      
      // The list is filled only after executeQuery succeeds, so a failed query leaves the previous
      // sets in place. It is cleared before rows are added, so a repeated call replaces the sets
      // instead of appending to them.
      if (attribute.m_stsSet == null)
        attribute.m_stsSet = new ArrayList();
      else
        attribute.m_stsSet.clear();

      // get all STS
      while(resultSet.next())
      {
        // get current SqlSetData, fill it up
        initializeSqlSets(resultSet, attribute.m_stsSet,
                          attribute.getTargetType());        
      }      
    }
    catch(SQLException e)
    {
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }

  /**
   * Reads only the row the cursor already stands on and never calls next, so the caller moves the
   * cursor. The set is appended last, so a failing column read is logged and the list stays
   * unchanged. A null owner or description becomes an empty string, while name and timestamps are
   * kept as returned.
   */
  public static void initializeSqlSets(ResultSet resultSet, ArrayList al, String tgtType)
  {
    try
    {
      SqlSet  sts = new SqlSet();
      // get sts name
      String name = resultSet.getString(SqlSetSQLList.COLUMN_NAME);
      sts.setName(name);
      // get owner
      String owner = resultSet.getString(SqlSetSQLList.COLUMN_OWNER);
      if (owner == null)
        owner = "";
      sts.setOwner(owner);
      // get description
      String description = resultSet.getString(SqlSetSQLList.COLUMN_DESCRIPTION);
      if (description == null)
        description = "";
      sts.setDescription(description);
      // get created date
      Timestamp created = resultSet.getTimestamp(SqlSetSQLList.COLUMN_CREATED);
      sts.setCreated(created);
      // get modified date
      Timestamp last_mod = resultSet.getTimestamp(SqlSetSQLList.COLUMN_LAST_MODIFIED);
      sts.setLastModified(last_mod);
      // get id
      int id = resultSet.getInt(SqlSetSQLList.COLUMN_ID);
      sts.setId(id);
      // get sql count
      int sqlCount = resultSet.getInt(SqlSetSQLList.COLUMN_SQL_COUNT);
      sts.setSqlCount(sqlCount);
      // add current STS to the array list
      if (!DBSpaUtil.isInternalAutonomousTask(tgtType, owner))
        al.add(sts);        
	}
    catch(SQLException e)
    {
      s_log.error(e, e);
    }
  }
  
  /**
   * Same as the three-argument form with a null target type passed to the filter.
   */
  public static void initializeSqlSets(ResultSet resultSet, ArrayList al)
  {
    initializeSqlSets(resultSet, al, null);
  }
  
  public static void initializeSTSHeader(SqlSet attribute, EMConnection con)
  {
    // Prepared statement
    PreparedStatement sqlStmt = null;
    // Result set
    ResultSet resultSet = null;

    try
    {
      // Check connection
      if(con == null)
        throw new SQLException();
      // look up by id when known, otherwise by name and owner
      boolean byId = attribute.getId() != -1;
      // Execute command
      if(byId)
       sqlStmt = con.prepareStatement(SqlSetSQLList.getSTSHeaderwID);
      else
       sqlStmt = con.prepareStatement(SqlSetSQLList.getSTSHeaderwName);
      if(byId){
        sqlStmt.setInt(1,attribute.getId());
      }
      else
      {
        sqlStmt.setString(1, attribute.getStsNameForSql());
        sqlStmt.setString(2, attribute.getStsOwnerForSql());      
      }
      resultSet = sqlStmt.executeQuery();
      // Each returned row is copied onto the same bean, so when several rows match, the last one's
      // values remain. With no rows, the bean keeps whatever values it had.
      while(resultSet.next())
      {
        // get sts name
        if(byId)
        {
          String name = resultSet.getString(SqlSetSQLList.COLUMN_NAME);
          if (name == null)
            name = "";
          else
            name = BeanUtils.prepForDisplay(name);
          attribute.setName(name);

          // get owner
          String owner = resultSet.getString(SqlSetSQLList.COLUMN_OWNER);
          if (owner == null)
            owner = "";
          else
            owner = BeanUtils.prepForDisplay(owner);
          attribute.setOwner(owner);
        }
        // get description
        String description = resultSet.getString(SqlSetSQLList.COLUMN_DESCRIPTION);
        if (description == null)
          description = "";
        attribute.setDescription(description);
        // get sql count
        int sqlCount = resultSet.getInt(SqlSetSQLList.COLUMN_SQL_COUNT);
        attribute.setSqlCount(sqlCount);
        // get created date
        Timestamp created = resultSet.getTimestamp(SqlSetSQLList.COLUMN_CREATED);
        attribute.setCreated(created);
        // get modified date
        Timestamp last_mod = resultSet.getTimestamp(SqlSetSQLList.COLUMN_LAST_MODIFIED);
        attribute.setLastModified(last_mod);
        // get id
        if(!byId)
        {
          int id = resultSet.getInt(SqlSetSQLList.COLUMN_ID);
          attribute.setId(id);
        }
      }
    }
    catch(SQLException e)
    {
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }

  public static void initializeSTSContent(SqlSet attribute, EMConnection con)
  {
    // Prepared statement
    PreparedStatement sqlStmt = null;
    // Result set
    ResultSet resultSet = null;
    // If the consolidated-database check fails, the failure is logged and isCDB stays false, so
    // the non-CDB query is chosen below.
    boolean isCDB = false;
    try {
      isCDB = TargetUtils.isConsolidatedDB(attribute.getTargetName(), attribute.getTargetType());
    } catch (PDBException pe) {
      s_log.error(pe.getMessage(), pe);
    }

    try
    {
      // Check connection
      if(con == null)
        throw new SQLException();

      // Execute command
      if (con.isVersionEqualOrHigher("12.1.0.0.0"))
      {
        if ( isCDB ) {
        	// in 12c cdb, con_dbid stored in dba_sqlset_statements is dbid, per pdb
            // the NVL(p.name, s.con_dbid) keeps the original value when no container matches
        	sqlStmt = con.prepareStatement(
										  SqlSetSQLList.getSTSContentCDB
						
										  );
        } else {
        	sqlStmt = con.prepareStatement(
            		  SqlSetSQLList.getSTSContentNonCDB
						
  										  );        	
        }
      }
      else if (con.isVersionEqualOrHigher("10.2.0.0.0"))
        sqlStmt = con.prepareStatement(SqlSetSQLList.getSTSContentPre12c);
      else
        sqlStmt = con.prepareStatement(SqlSetSQLList.getSTSContentPre10gR2);
      
      sqlStmt.setInt(1,attribute.getId());
      // Asks the driver to fetch in batches of MAX_ROWS, the same number as the cap applied in the
      // loop below.
      sqlStmt.setFetchSize(MAX_ROWS);
      resultSet = sqlStmt.executeQuery();

      // clear current sqls
      attribute.m_STSContent.clear();
      
      // get all statements of the STS
      String matchPDB;
      int i = 0;
      // next() is evaluated before the counter test, so the cursor advances before the cap is
      // checked. i passes for values 0 through 1999, which gives at most 2000 statements; the
      // 2001st row is fetched but not read.
      while(resultSet.next() && i++ < MAX_ROWS)
      {
        // get current SqlEntity, fill it up
        initializeSTSContent(resultSet, attribute.m_STSContent);
        // matchPDB
        matchPDB = resultSet.getString(SqlSetSQLList.STSCONTENT_MATCH_PDB);
        // The last column is 'false' when no container row matched the statement's con_dbid. This
        // method only ever sets the flag, so a true value from an earlier load stays.
        if ( "false".equals(matchPDB) )
          attribute.setHasUnmatchedPDBName(true);
      }
    }
    catch(SQLException e)
    {
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
  }
  
  /**
   * Builds one SqlEntity from the current row without moving the cursor. It appends only when
   * every column read succeeded; otherwise it logs and leaves the list unchanged.
   */
  private static void initializeSTSContent(ResultSet resultSet, ArrayList al)
  {
    try
    {
      SqlEntity  sql = new SqlEntity();
      // get sql text
      Clob clob_text = resultSet.getClob(SqlSetSQLList.STSCONTENT_SQL_TEXT);      
      // build sql entity bean
      String name = resultSet.getString(SqlSetSQLList.STSCONTENT_USER_NAME);
      if (name == null)
        name = "";
      // The pre-10.2 query selects NULL here, and getLong returns 0 for SQL NULL, so such
      // statements carry a plan hash value of 0.
      long planHashValue = resultSet.getLong(SqlSetSQLList.PLAN_HASH_VALUE);
      // Times are divided by 1,000,000 and narrowed to float, so a stored 2,500,000 becomes 2.5.
      // Disk reads are only narrowed.
      float elapsed = (float)(resultSet.getDouble(SqlSetSQLList.STSCONTENT_ELAPSED_TIME) / 1000000.0);
      float cputime = (float)(resultSet.getDouble(SqlSetSQLList.STSCONTENT_CPU_TIME) / 1000000.0);
      long exec = resultSet.getLong(SqlSetSQLList.STSCONTENT_EXECUTIONS);
      String module = resultSet.getString(SqlSetSQLList.STSCONTENT_MODULE);
      if (module == null)
        module = "";
      long buffgets = resultSet.getLong(SqlSetSQLList.STSCONTENT_BUFFER_GETS);
      float diskreads = (float)resultSet.getDouble(SqlSetSQLList.STSCONTENT_DISK_READS);
      String sql_id = resultSet.getString(SqlSetSQLList.STSCONTENT_SQL_ID);
      // Pre-12c queries select NULL in this column, which becomes an empty string. From 12c it
      // holds the container name, or the raw con_dbid when no container matched.
      String db_id = resultSet.getString(SqlSetSQLList.STSCONTENT_CON_DBID);
      if ( db_id == null) db_id = "";
      sql.setConDbId(db_id);
      sql.setSqlId(sql_id);
      // CLOB positions start at 1, so this copies the whole text, with the length cast to int.
      sql.setSqlText(clob_text.getSubString(1, (int)clob_text.length()));
      sql.setPlanHashValue(planHashValue);
      sql.setParsingSchema(name);
      sql.setElapsedTime(elapsed);
      sql.setCpuTime(cputime);
      sql.setExecutions(exec);
      sql.setModule(module);
      sql.setDiskReads(diskreads);
      sql.setBufferGets(buffgets);
      // add current SQL to the array list
      al.add(sql);
    }
    catch(SQLException e)
    {
      s_log.error(e, e);
    }
  }

  /**
   * Drops the selected set. The same version test picks the statement and decides whether the
   * owner is bound as parameter 2, because pre-10.2 calls take only the name. Returns null unless
   * an SQLException was caught, in which case it returns that exception's message.
   */
  public static String deleteSTS(SqlTuningSetCollection attribute, EMConnection con)
  {
    // Statement
    OracleCallableStatement sqlStmt = null;
    String error = null;
    
    try
    {
      // Check connection
      if(con == null)
        throw new SQLException();
      
      if (con.isVersionEqualOrHigher("10.2.0.0.0"))
        sqlStmt = (OracleCallableStatement)con.prepareCall(SqlSetSQLList.deleteSTS);
      else
        sqlStmt = (OracleCallableStatement)con.prepareCall(SqlSetSQLList.deleteSTS_PRE10gR2);
      sqlStmt.setString(1, attribute.getSelectedSet().getName());
      if (con.isVersionEqualOrHigher("10.2.0.0.0"))
        sqlStmt.setString(2, attribute.getSelectedOwner());
      sqlStmt.execute();
    }
    catch(SQLException e)
    {
      s_log.error(e, e);
      error = e.getMessage();
    }
    finally
    {
      JDBCUtil.close(sqlStmt);
    }
    return error;
  }


  // logging
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.sqlset");
}
