/*
 * Job procedure step that removes deleted Oracle homes from the home lineage table
 * Db_Gi_Oh_Lineage_E while keeping each chain linked. The step reads a comma-separated GUID list
 * from the DELETED_HOME_GUID_LIST job variable. For each GUID it finds the predecessor and
 * successor rows, deletes every row that mentions the GUID, and inserts a predecessor-to-successor
 * row in their place. execute must run first, because it stores the execution data that the
 * one-argument variable lookup reads.
 */
package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedList;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CleanupLineage implements Function {

  private static final Logger s_log = Logger.getLogger(CleanupLineage.class);

  /**
   * Set by execute; the variable lookup falls back to it when no ExecutionData is passed in.
   */
  private ExecutionData execData;

  /**
   * Maps oracle_home target names to target GUIDs one query at a time; a name with no matching
   * target is skipped, so the result can be shorter than the input.
   */
  private LinkedList<String> convertNamesToGuids(LinkedList<String> ohNames)
  {
    String getGuid = "select target_guid from mgmt$target where target_name=? and target_type='oracle_home'";
    ResultSet rs = null;
    LinkedList<String> ohGuid = new LinkedList<String>();
    PreparedStatement stmt = null;
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // A null or empty input is returned as it is, not as a new empty list.
      if(ohNames == null || ohNames.size() == 0)
        return ohNames;
      for(int i = 0; i < ohNames.size(); i++)
      {
        String guid = "";
        stmt = conn.prepareStatement(getGuid);
        stmt.clearParameters();
        stmt.setString(1, ohNames.get(i));
        rs = stmt.executeQuery();
        if(rs.next())
        {
          guid = rs.getString(1);
        }
        if(!guid.equals(""))
          ohGuid.add(guid);
        // Closes each iteration's statement and result set before the next prepareStatement
        // replaces them; the finally block covers only the last pair.
        JDBCUtil.close(stmt, rs);
      }
    }
    catch(SQLException e)
    {
      // On a SQL error the GUIDs collected before the failure are still returned.
      s_log.severe(e.getMessage());
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return ohGuid;
  }

  /**
   * Handles one GUID per pass and commits after each one, so if a later GUID fails, the earlier
   * ones stay committed and the method returns false. Example: rows A→B and B→C with B deleted
   * give predecessor A and successor C; both rows are deleted and A→C is inserted.
   */
  private boolean cleanup(LinkedList<String> deletedOh)
  {
    String getPred = "select oh_guid from Db_Gi_Oh_Lineage_E where successor_oh_guid=?";
    String getSucc = "select successor_oh_guid from Db_Gi_Oh_Lineage_E where oh_guid=?";
    String deleteRows = "delete from Db_Gi_Oh_Lineage_E where oh_guid=? or successor_oh_guid=?";
    String insertRow = "insert into Db_Gi_Oh_Lineage_E values(?,?)";

    for(int i = 0; i < deletedOh.size(); i++)
    {
      String deletedGuid = deletedOh.get(i);
      String predecessor = "";
      String successor = "";
      PreparedStatement stmt = null;
      Connection conn = null;
      ResultSet rs = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(getPred);
        stmt.clearParameters();
        stmt.setString(1, deletedGuid);
        rs = stmt.executeQuery();
        // Only the first matching row is used; if a home has several predecessors, the rest are
        // just deleted.
        if(rs.next())
        {
          predecessor = rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);

        stmt = conn.prepareStatement(getSucc);
        stmt.clearParameters();
        stmt.setString(1, deletedGuid);
        rs = stmt.executeQuery();
        if(rs.next())
        {
          successor = rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);

        // Runs after both lookups, since it removes the very rows they read.
        stmt = conn.prepareStatement(deleteRows);
        stmt.clearParameters();
        stmt.setString(1, deletedGuid);
        stmt.setString(2, deletedGuid);
        stmt.executeUpdate();
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);

        // The bridging row is inserted only when both lookups found a non-null value; deleting the
        // head or tail of a chain just drops its row.
        if(successor != null && successor != "" &&
            predecessor != null && predecessor != "")
        {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          stmt = conn.prepareStatement(insertRow);
          stmt.clearParameters();
          stmt.setString(1, predecessor);
          stmt.setString(2, successor);
          stmt.executeUpdate();
        }
        // The delete and the optional insert for this GUID are committed together.
        conn.commit();
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      catch(SQLException e)
      {
        s_log.severe(e.getMessage());
        return false;
      } finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    return true;
  }

  /**
   * Returns the variable's actual value only when it exists and holds a ScalarValue; otherwise, or
   * when no execution data is available, it returns null.
   */
  public String getVariableValueAsString( String sVarName, ExecutionData eData )
  {
      ExecutionData executionData = (eData == null) ? execData : eData;
      if ( null != executionData )
      {
          Variable v = executionData.getVar( sVarName );
          if ( ( null != v ) && ( null != v.getValue() ) && ( v.getValue() instanceof ScalarValue ) )
          {
              ScalarValue sv = (ScalarValue)v.getValue();
              return sv.getActualValue();
          }
      }
      return null;
  }

  public String getVariableValueAsString( String sVarName )
  {
      return getVariableValueAsString( sVarName, (ExecutionData)null );
  }


  public Object execute(ExecutionContext executionContext, Object[] objects)
      throws ProcedureException {

    LinkedList<String> oracleHomes = null;

    // Must be stored before the variable is read, because the one-argument lookup below depends on
    // execData.
    execData = executionContext.getExecutionData();

    String oracleHomeList = getVariableValueAsString("DELETED_HOME_GUID_LIST");

    // A missing or empty list makes the step a no-op that still succeeds. Example: "g1,g2" is
    // cleaned up as [g1, g2].
    if(oracleHomeList != null && oracleHomeList.length() > 0)
    {
      // Separate the comma delimited string into a linked list of home GUIDs.
      oracleHomes = new LinkedList<String>(Arrays.asList(oracleHomeList.split(",")));
      // A failed cleanup fails this step; otherwise it returns null.
      if(!cleanup(oracleHomes))
        throw new ProcedureException("Lineage cleanup failed for the deleted homes");
    }

    return null;
  }

}
