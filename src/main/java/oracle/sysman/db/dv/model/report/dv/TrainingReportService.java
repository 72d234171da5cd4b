/*
 * Removes Database Vault simulation log rows from dvsys.simulation_log$, either every row or those
 * whose ID# is in a comma-separated list, and authorizes selected users on realms by queuing one
 * DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM call per selected row and running them as one batch. Every
 * method is static and works on the caller's EMConnection. The delete methods commit on success.
 * On any failure, each method rolls back that connection, logs at debug level and rethrows the
 * same exception. The logger is the only state the methods share.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class TrainingReportService implements TrainingReportSQLs {

  private static final Log4jLogger s_log = Log4jLogger.getInstance(TrainingReportService.class);

  public static boolean deleteAllTrainingReports(EMConnection conn) throws SQLException, Exception{

    int result ;
    Statement statement=null;

    try
    {
      statement =  conn.createStatement();

      // With no WHERE clause this deletes every simulation log row.
      result =  statement.executeUpdate(" delete from dvsys.simulation_log$");

      conn.commit();
    }
    catch(SQLException sqle)
    {
      conn.rollback();
      s_log.debug("SQLException in deleting the training report logs  - " +sqle);
      throw sqle;
    }
    catch(Exception e)
    {
      conn.rollback();
      s_log.debug("Exception in deleting the training report logs -"+e);
      throw e;
    }
    finally
    {
      if(statement != null)
        statement.close();
    }
    // True only when at least one row was deleted, so an already empty log returns false rather
    // than failing.
    return (result > 0);
  }

  public static boolean deleteSelectTrainingReports(final EMConnection conn, final String ids) throws SQLException, Exception{

    PreparedStatement statement = null;
    StringBuilder sqlBuilder = new StringBuilder();
    int result ;
    // For example, ids "3, 7" gives two entries, the placeholder list "(?,?)" and the bound values
    // "3" and "7" after trimming. An empty ids string still yields one entry, "", bound to a
    // single placeholder.
    String[] idList = ids.split(",");
    sqlBuilder.append(" delete from dvsys.simulation_log$ where ID# in ").append("(");
    // One placeholder per id keeps the ids out of the SQL text and in bind values, and the
    // placeholder count always matches the number of setString calls below.
    for (int i = 0; i < idList.length; i++)
    {
      sqlBuilder.append(i > 0 ? ",?" : "?");
    }
    sqlBuilder.append(")");
    try
    {
      statement =  conn.prepareStatement(sqlBuilder.toString());
      for (int i = 0; i < idList.length; i++)
      {
        statement.setString(i + 1, idList[i].trim());
      }
      result = statement.executeUpdate();
      conn.commit();

    }
    catch(SQLException sqle)
    {
      conn.rollback();
      s_log.debug("SQLException in deleting the select training report logs  - " + sqle);
      throw sqle;
    }
    catch(Exception e)
    {
      conn.rollback();
      s_log.debug("Exception in deleting the select training report logs -"+e);
      throw e;
    }
    finally
    {
      if(statement != null)
        statement.close();
    }
    return (result > 0);

  }

  public static void addUserToRealm(EMConnection conn,  Iterator it, RowSetIterator rsit) throws SQLException, Exception {

    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
    while(it.hasNext())
    {
      // Each element of it must be a List whose first entry is the Key of a row in rsit; any other
      // shape fails the cast.
      Key key = (Key)((List)it.next()).get(0);
      Row row = rsit.getRow(key);
      Object[] args = new Object[2] ;
      args[0] = row.getAttribute("RealmName");
      String realm = (String)args[0];
      // Rejects a null realm and also the literal text "null" in any case. Because calls are only
      // queued inside this loop, throwing here means none of the earlier rows are executed.
      if(realm == null || realm.equalsIgnoreCase("null"))
      {
        throw new Exception("Selected row does not have a realm");
      }
      args[1] = row.getAttribute("Username");

      // The realm name and the username are passed as bind values, and the username goes through
      // SYS.DBMS_ASSERT.ENQUOTE_NAME with FALSE before it reaches the grantee parameter.
      jPrepStmt.addSqlString("DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => ?, grantee => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ", args)  ;
    }
    try
    {
      // All queued calls run together here. Any failure rolls back the connection and rethrows, so
      // the caller sees the first error.
      jPrepStmt.executeQuery(conn);
    }
    catch(SQLException sqle)
    {
      conn.rollback();
      s_log.debug("SQLException in adding the user to realm  - " + sqle);
      throw sqle;
    }
    catch(Exception e)
    {
      conn.rollback();
      s_log.debug("Exception in adding the user to realm - " + e);
      throw e;
    }
  }
}
