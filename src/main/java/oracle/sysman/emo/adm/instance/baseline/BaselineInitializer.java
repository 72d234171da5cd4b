/*
 * Loads one baseline's row from the AWR history views into a BaselineDetailsBean and, when that
 * row reports errors, the per-snapshot error rows as well. initialize queries by the connection's
 * DBID and the bean's baseline id, sets the common fields, and reads one type-specific column
 * chosen by the bean's type id. If the error count is above zero, it then calls initializeError,
 * which stores one Hashtable per error row on the bean. A single shared instance is used, and it
 * keeps no per-call state.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class BaselineInitializer extends EMObjectInitializer
  implements BaselineConst
{

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  static private BaselineInitializer s_instance = null;


  static public BaselineInitializer getInstance()
  {
    if ( s_instance == null )
      s_instance = new BaselineInitializer();
    return s_instance;
  }


  private BaselineInitializer()
  {
  }


  public void initializeError(BaselineDetailsBean bean, EMConnection conn) 
    throws SQLException
  {
    PreparedStatement sqlStmt = null;
    ResultSet         resultSet = null;

    try 
      {
        if (conn == null)
          {
            throw new SQLException("Failed initialize baseline object: No DB connection");
          }

        // BETWEEN includes both ends, so for snapshots 100 to 105, errors recorded at 100 and at
        // 105 are both returned, ordered by snapshot.
        sqlStmt = 
          conn.prepareStatement("SELECT SNAP_ID, DBID, INSTANCE_NUMBER, TABLE_NAME, ERROR_NUMBER FROM SYS.DBA_HIST_SNAP_ERROR " +
                                " WHERE DBID=? AND (SNAP_ID BETWEEN ? AND ?)" + 
                                " ORDER BY SNAP_ID");

        // The DBID is taken from the connection, not from the bean's OraInstance.
        sqlStmt.setLong( 1, conn.getDBID() );
        sqlStmt.setInt( 2, bean.getStartSnapID() );
        sqlStmt.setInt( 3, bean.getEndSnapID() );
        resultSet = sqlStmt.executeQuery();
        ArrayList snapErrors = new ArrayList();

        while ( resultSet.next() )
        {
          // These key names are what getErrorDetailsTable exposes through DictionaryData; renaming
          // one changes what the table can show.
          Hashtable errorRow = new Hashtable();
          errorRow.put("SNAP_ID", new Integer(resultSet.getInt( 1 )));
          errorRow.put("DBID", new Long(resultSet.getLong( 2 )));
          errorRow.put("INSTANCE_NUMBER", new Integer(resultSet.getInt( 3 )));
          errorRow.put("TABLE_NAME",  resultSet.getString( 4 ));
          errorRow.put("ERROR_NUMBER", new Integer(resultSet.getInt( 5 )));
          snapErrors.add(errorRow);
        }
        // Replaces the bean's list even when no rows matched, leaving it empty.
        bean.setErrorDetails(snapErrors); 
      }
    catch (SQLException e)
      {
        // Only the message text is kept; the cause and SQL state of the original exception are not
        // attached.
        throw new SQLException("Failed initialize Baseline object: " + e.getMessage());
      }
    finally
      {
        JDBCUtil.close(sqlStmt, resultSet);
      }
  }

  /**
   * This Attributes overload does nothing.
   */
  public void initialize( Attributes attribute,
                          EMConnection conn )
    throws AdminObjectException
  {
  }

  public void initialize( BaselineDetailsBean bean, EMConnection conn )
    throws SQLException
  {
    PreparedStatement sqlStmt = null;
    ResultSet         resultSet = null;

    try 
    {
      if (conn == null)
        throw new SQLException("Failed initialize baseline object: No DB connection");
      
      sqlStmt = 
        conn.prepareStatement("SELECT "                        +
                              "b.baseline_name,"               +
                              "b.baseline_type,"               +
                              "b.start_snap_time,"             +
                              "b.end_snap_time, "              +
                              "b.shutdown, "                   +
                              "b.error_count," +
                              "b.pct_total_time, " +
                              "b.start_snap_id,"+
                              "b.end_snap_id,"+
                              "b.moving_window_size,"+
                              "b.creation_time,"               +
                              "b.template_name "              +
                              "FROM dba_hist_baseline_details b " +
                              "WHERE dbid = ? AND baseline_id = ? ");
      
      sqlStmt.setLong( 1, conn.getDBID() );
      sqlStmt.setInt( 2, bean.getBaselineID() );
      resultSet = sqlStmt.executeQuery();

      // If no baseline row matches, the bean keeps its current values. Its error count then stays
      // at its default of 0, so no error query runs.
      if ( resultSet.next() )
      {
        String type = resultSet.getString( 2 );
        bean.setBaselineName(resultSet.getString( 1 ));
        bean.setBaselineType(type);
        bean.setBaselineTypeID(type);
        // The id is read back after setBaselineTypeID has mapped the type string to 0, 1 or 2.
        int typeID = bean.getBaselineTypeID();
        bean.setStartSnapTime( resultSet.getTimestamp(3) );
        bean.setEndSnapTime( resultSet.getTimestamp(4) );
        // Select-list positions 8 and 9 are the snapshot ids; the setters do not follow
        // select-list order.
        bean.setStartSnapID( resultSet.getInt(8) );
        bean.setEndSnapID( resultSet.getInt(9) );
        bean.setShutDown( resultSet.getString( 5 ) );
        bean.setErrorCount( resultSet.getInt( 6 ));
        bean.setPctTotalTime( resultSet.getInt( 7 ));

        // Only one type-specific column is read. Type 0 sets the creation time, 1 (MOVING_WINDOW)
        // sets the window size on the parent bean, and 2 (GENERATED) sets the template name. For a
        // moving-window baseline, the creation time and template are left unset.
        if ( 0 == typeID )
          bean.setCreationTime( resultSet.getTimestamp( 11 ) );
        else if ( 1 == typeID )
          bean.setMWSize( resultSet.getInt( 10 ) );
        else if ( 2 == typeID )
          bean.setTemplate( resultSet.getString( 12 ) );
      }
  
      // The error query runs on the same connection while this statement and result set are still
      // open; they are closed only in the finally block.
      if (bean.getErrorCount() > 0)
      {
        initializeError(bean, conn);
      }
    }
    catch (SQLException e)
      {
        // A failure inside initializeError already carries the same prefix, so its message arrives
        // with the prefix twice.
        throw new SQLException("Failed initialize Baseline object: " + e.getMessage());
      }
    finally
      {
        JDBCUtil.close(sqlStmt, resultSet);
      }
  }
}
