/*
 * Reads a fixed set of database initialization parameters and copies each name and value into a
 * DBConfigParams holder. One shared instance picks one of three queries by the connection's
 * database version; each newer query asks for more parameters. It then walks the result rows and
 * routes each row to the matching setter pair by parameter name. DBConfigParams.populate() reaches
 * it through getInstance() and passes in its own connection and itself.
 */
package oracle.sysman.emo.dist.streams.admin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class AdministrationSQLUtil {
  /////////////////////////////////////////////////
  // static variables
  /////////////////////////////////////////////////
  private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  /**
   * Created lazily by getInstance(). The class holds only constant query text, so this one
   * instance serves every caller.
   */
  private static AdministrationSQLUtil singleInstance = null;

  /////////////////////////////////////////////////
  // constructors/destructors
  /////////////////////////////////////////////////
  private AdministrationSQLUtil() {
  }

  /////////////////////////////////////////////////
  // getter/setter methods
  /////////////////////////////////////////////////
  public static synchronized AdministrationSQLUtil getInstance() {
    // The method is synchronized on the class, so two threads making the first call at once still
    // end up sharing one instance.
    if (singleInstance == null) {
      singleInstance = new AdministrationSQLUtil();
    }
    return singleInstance;
  }

  /////////////////////////////////////////////////
  // queries
  /////////////////////////////////////////////////
  private final String PARAM_QUERY =
     "select name param_name, value param_value from sys.v_$parameter "+
     "where name in ('aq_tm_processes','sga_target','job_queue_processes','undo_retention',"+
         "'streams_pool_size','parallel_max_servers')";

  private final String PARAM_QUERY_11204 =
     "select name param_name, value param_value from gv$parameter \n"+
     "where name in ('aq_tm_processes','sga_target', 'job_queue_processes','undo_retention','streams_pool_size', 'parallel_max_servers',\n"+
     "              'enable_goldengate_replication', 'compatible' )"; 

   private final String PARAM_QUERY_121 =
     "select name param_name, value param_value from gv$parameter \n"+
     "where name in ('aq_tm_processes','sga_target', 'job_queue_processes','undo_retention','streams_pool_size', 'parallel_max_servers',\n"+
     "              'enable_goldengate_replication', 'compatible', 'enable_pluggable_database' )"; 

  /////////////////////////////////////////////////
  // Name: populateConfigParams()
  // Input Arguments: emConnection, dbConfigParams
  // Output Arguments: dbConfigParams
  // Return Type: void
  // Exceptions: SQLException
  /////////////////////////////////////////////////
  public void populateConfigParams(EMConnection emConnection, DBConfigParams dbConfigParams) throws SQLException
  {
    if (s_log.isDebugEnabled()) { s_log.debug(" AdministrationSQLUtil:populateConfigParams IN"); }

    // Declared outside the try so the finally block can close whatever was opened, including when
    // executeQuery throws.
    Statement     stmt = null;
    ResultSet  resultSet = null;

    try {
      stmt = emConnection.createStatement();
      if ( emConnection.isVersionEqualOrHigher("12.1") )
      {
 
          resultSet = stmt.executeQuery (PARAM_QUERY_121);
      }
     else if ( emConnection.isVersionEqualOrHigher("11.2.0.4") )
       {
     resultSet = stmt.executeQuery (PARAM_QUERY_11204); 
      }
     else
      {
      resultSet = stmt.executeQuery (PARAM_QUERY);
      }

     // Each row is one parameter, with the name in column 1 and the value in column 2, both read
     // as strings. The setters only assign, so if a name comes back in more than one row, the last
     // row read wins. A parameter missing from the result leaves its fields at their earlier
     // values.
     while (resultSet.next()) {
             String propName = resultSet.getString (1);



            // set params
            if (propName.equals ("aq_tm_processes"))
            {
               dbConfigParams.setAqTmProcessesName(resultSet.getString (1));
               dbConfigParams.setAqTmProcessesValue(resultSet.getString (2));
            }
            else if (propName.equals ("sga_target"))
            {
               dbConfigParams.setSgaTargetName(resultSet.getString (1));
               dbConfigParams.setSgaTargetValue(resultSet.getString (2));
             }
            else if (propName.equals ("streams_pool_size"))
            {
              dbConfigParams.setStreamsPoolSizeName(resultSet.getString (1));
              dbConfigParams.setStreamsPoolSizeValue(resultSet.getString (2));
            }
            else if (propName.equals ("job_queue_processes"))
            {
               dbConfigParams.setJobQueueProcessesName(resultSet.getString (1));
               dbConfigParams.setJobQueueProcessesValue(resultSet.getString (2));
            }
            else if (propName.equals ("undo_retention"))
            {
               dbConfigParams.setUndoRetentionName(resultSet.getString (1));
               dbConfigParams.setUndoRetentionValue(resultSet.getString (2));
            }
            else if (propName.equals ("parallel_max_servers"))
            {
               dbConfigParams.setParallelMaxServersName(resultSet.getString (1));
               dbConfigParams.setParallelMaxServersValue(resultSet.getString (2));
            }
      
           // Reset on every row and settled by the version alone: connections at 11.1 or higher
           // end with false, older ones with true. With an empty result the loop never runs, and
           // the field keeps its earlier value, true by default.
           dbConfigParams.setParallelMaxServersUsed(true);
            if ( emConnection.isVersionEqualOrHigher("11.1") )
            {
              dbConfigParams.setParallelMaxServersUsed(false);
            }
             
            if ( emConnection.isVersionEqualOrHigher("11.2.0.4") )
              {
                if( propName.equals ("enable_goldengate_replication"))
                 {
                  dbConfigParams.setEnableGGReplicationName(resultSet.getString(1));
                  dbConfigParams.setEnableGGReplicationValue(resultSet.getString(2));
                 }
                 else if(propName.equals ("compatible"))
                 {
                     dbConfigParams.setCompatibleName(resultSet.getString(1));
                     dbConfigParams.setCompatibleValue(resultSet.getString(2));
                 }
              } //if version is 11.2.0.4 or higher

              // Only PARAM_QUERY_121 asks for enable_pluggable_database, so this branch can match
              // only on 12.1 or higher.
              if ( emConnection.isVersionEqualOrHigher("12.1") ) {
                if (propName.equals ("enable_pluggable_database"))
                {
                     dbConfigParams.setEnablePDBName(resultSet.getString(1));
                     dbConfigParams.setEnablePDBValue(resultSet.getString(2));
                 }
              }
      }
      JDBCUtil.close(stmt, resultSet);
    } catch (SQLException e) {
       // Logged only when debug is on, then rethrown unchanged so the caller sees the original
       // SQLException.
       if (s_log.isDebugEnabled()) { s_log.debug("SQLException thrown in AdministrationSQLUtil:populateConfigParams" + e.toString()); }
       throw e;
    } finally {
       // Runs on both the normal and the failing path, so the statement and result set are
       // released even when a query or read throws.
       JDBCUtil.close(stmt, resultSet);
    }
  }
}
