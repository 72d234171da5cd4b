/*
 * Loads a snapshot of a target database's configuration through one Statement on the target
 * connection. It collects name/value settings into a map, plus guaranteed restore point names, the
 * latest backup set completion time and the compatible parameter. getSqlCommand builds the first
 * query from EmdbuSQLList pieces, picking cluster-wide or single-instance views through isRACDB.
 * initializeData must run before the getters return anything but empty collections or null.
 * Results pile up in fields: a second call overwrites keys already in the map and appends to the
 * restore point list again.
 */
package oracle.sysman.db.config.model.emdbu;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class EmdbuInitParamsModel
  extends EmdbuBaseModel
{
  private final static Log4jLogger s_log = Log4jLogger.getInstance(EmdbuInitParamsModel.class);

  /**
   * Keyed by parameter or pseudo-parameter name such as archive_log_mode, flashback_on or
   * asm_instance; a later row with the same name replaces an earlier one, so on a cluster only the
   * last instance value read is kept.
   */
  private HashMap<String, String> m_initParams = new HashMap<String, String>();
  private ArrayList<String> m_existingGRPs = new ArrayList<String>();
  private String m_backupSetTimeStamp = null;
  private String m_dbCompatibility = null;
  
  public EmdbuInitParamsModel(String targetName, String targetType)
  {
    super(targetName, targetType);
  }

  public void initializeData() throws SQLException
  {
    s_log.debug("Entering method: " + "initializeData");
        
    Statement statement = null;
    ResultSet rs = null;
    
    try
    {
      // One Statement serves all six queries; each ResultSet is closed before the next query
      // reuses the statement.
      statement = getTargetConnection().createStatement();

      rs = statement.executeQuery(getSqlCommand());
            
      while (rs.next())
      {
        m_initParams.put(rs.getString("name"), rs.getString("value"));
      }
      
      rs.close();
      
      // Only the ARCHIVELOG row of recovery area usage is read, and it is stored under
      // percent_space_used when present.
      rs = statement.executeQuery(EmdbuSQLList.FLASH_AREA_USED_PERCENT_SQL);
      if (rs.next())
      {
        m_initParams.put("percent_space_used", rs.getString("percent_space_used"));
      }
      
      rs.close();
      
      // Sums the MB of datafiles, tempfiles and redo logs, counting 10 MB per control file, then
      // rounds up to a multiple of 10. A total of 1234.5 MB gives 1234.5 + 10 - 4.5 = 1240, and an
      // exact 1230 also becomes 1240. NVL turns an empty union into 0.
      rs = statement.executeQuery(
          "\n" +
          "SELECT    NVL(MAX(bytes)/1024/1024+10 - MOD(MAX(bytes)/1024/1024,10), 0) \"MAX_FILE_SIZE\", \n" +
          "          NVL(SUM(bytes)/1024/1024+10 - MOD(SUM(bytes)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" " +
          "FROM \n" +
          "(SELECT    bytes \n" +
          " FROM      v$datafile \n" +
          " UNION ALL \n" +
          " SELECT    bytes \n" +
          " FROM      v$tempfile \n" +
          " UNION ALL \n" +
          " SELECT    10*1024*1024 as \"bytes\" \n" +
          " FROM      v$controlfile \n" +
          " UNION ALL \n" +
          " SELECT    bytes \n" +
          " FROM      v$log ) \n");
      
      if (rs.next())
      {
        m_initParams.put("total_db_file_size", rs.getString("TOTAL_FILE_SIZE"));
      }
      
      rs.close();
      
      //Get Guarantee Restore Points
      rs = statement.executeQuery("select name from v$restore_point where guarantee_flashback_database='YES'");
      while (rs.next())
      {
        m_existingGRPs.add(rs.getString(1));
      }
      
      rs.close();
      
      //Get Backupset Complete Time
      rs = statement.executeQuery("select max(to_char(completion_time, 'DD-MON-YYYY HH24:MI:SS')) " +
      "as end_time from (select completion_time from v$backup_set)");
      
      // MAX with no GROUP BY still returns one row, holding null when v$backup_set is empty, so
      // the timestamp becomes null in that case.
      if (rs.next())
      {
        m_backupSetTimeStamp = rs.getString(1);
      }
      
      rs.close();
      
      //Get DB compatibility parameter
      rs = statement.executeQuery("select value from v$parameter where name = 'compatible'");
      
      if (rs.next())
      {
        m_dbCompatibility = rs.getString(1);
      }
      
      rs.close();
    }
    catch (SQLException se)
    {
      // The exception is logged and rethrown to the caller; the finally block still releases the
      // statement and the current result set.
      s_log.error("SQLException in "+"initializeData"+" : "+se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    
    s_log.debug("Leaving method: " + "initializeData");
  }

  protected String getSqlCommand()
  {
    s_log.debug("Entering method: " + "getSqlCommand");
    
    String sql = null;
    
    // Each part is a name/value select joined by UNION, which also removes identical rows, so
    // every part must yield two columns in name, value order.
    sql = EmdbuSQLList.ARCHIVE_LOG_SQL +
          " union " +
          EmdbuSQLList.FLASHBACK_ON_SQL;
    
    // Cluster databases read gv$ views, which cover every instance, while single-instance
    // databases read the v$ views.
    if(isRACDB())
    {
      sql = sql + " union " + 
                 EmdbuSQLList.RAC_OPTIONS_INIT_PARAM_SQL;
      
      //Query gv$asm_client to check if current db is an ASM client,
      //excluding instances listed in v$instance.
      sql = sql + " union "
          + "select 'asm_instance' name, instance_name value from gv$asm_client "
          + "where status='CONNECTED'"
          + " and instance_name not in (select instance_name from v$instance)";
          
    }
    else
    {
      sql = sql + " union " + 
                 EmdbuSQLList.SI_OPTIONS_INIT_PARAM_SQL;
      
      //Query v$asm_client to check if current db is an ASM client,
      //excluding instances listed in v$instance.
      sql = sql + " union " 
            + "select 'asm_instance' name, instance_name value from v$asm_client "
            + "where status='CONNECTED'"
            + " and instance_name not in (select instance_name from v$instance)";
    }
    // Add audit_file_dest to the result
    sql = sql + "union " + EmdbuSQLList.GET_AUDIT_FILE_DEST;
    
    s_log.debug("Leaving method: " + "getSqlCommand");
    
    return sql;
  }
          
  /**
   * Returns the live map rather than a copy, so changes by callers show up in this model.
   */
  public HashMap<String, String> getInitParams()
  {
    return m_initParams;
  }
  
  public ArrayList<String> getExistingGRPs()
  {
    return m_existingGRPs;    
  }

  public void setBackupSetTimeStamp(String m_backupSetTimeStamp)
  {
    this.m_backupSetTimeStamp = m_backupSetTimeStamp;
  }

  public String getBackupSetTimeStamp()
  {
    return m_backupSetTimeStamp;
  }

  public void setDbCompatibility(String m_dbCompatibility)
  {
    this.m_dbCompatibility = m_dbCompatibility;
  }

  public String getDbCompatibility()
  {
    return m_dbCompatibility;
  }
}
