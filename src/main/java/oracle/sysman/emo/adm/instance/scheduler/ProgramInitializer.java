/*
 * Fills ProgramAttributes from all_scheduler_programs through one shared instance. initialize runs
 * the query by owner and name, and a static helper spreads the first row's columns into fields
 * chosen by program type. Any SQLException, including one raised for a null connection, reaches
 * callers as AdminObjectException, and the statement and result set are closed in every case. When
 * no row matches, the attributes keep their defaults.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Initializer for Scheduler Program objects.
 */

public class ProgramInitializer extends EMObjectInitializer
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ProgramInitializer s_instance = null;
	
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    // The database version is ignored, so every version gets the same initializer.
    return getInstance();
  }

  public static ProgramInitializer getInstance()
  {
    if (s_instance == null)
      s_instance = new ProgramInitializer();

    return s_instance;
  }

  @Override
  public void initialize(Attributes attribute, EMConnection con)
          throws AdminObjectException
  {
    // Throws ClassCastException for any other Attributes type.
    ProgramAttributes progAttr = (ProgramAttributes) attribute;
    initializeGeneral(progAttr, con);
  }

  private void initializeGeneral(Attributes attribute, EMConnection con) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
  
    try
    {
      ProgramAttributes progAtt = (ProgramAttributes)attribute;
      int paramIndex = 1;
      
      if(con == null)
      throw new SQLException();
      
      // The static helper reads columns by position: 1 action, 2 type, 4 enabled, 5 comments.
      stmt = con.prepareStatement("SELECT program_action, program_type, number_of_arguments, enabled, comments FROM all_scheduler_programs WHERE owner = ? AND program_name = ?");
      ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
      stmt.setString(paramIndex++, progAtt.m_schemaName);
      stmt.setString(paramIndex++, progAtt.name);
      result = stmt.executeQuery();
      // Only the first row is read.
      if (result.next())
      {
        initializeGeneral(result, progAtt);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize view object: " +
                                     e.getMessage());
    }
    finally
    {
      // Runs whether the query succeeds or fails.
      JDBCUtil.close(stmt, result);
    }
  }

  private static void initializeGeneral(ResultSet result, ProgramAttributes current)
          throws AdminObjectException
  {
    try
    {
      current.m_type = result.getString(2);
      if (current.m_type == null)
          current.m_type = "PLSQL_BLOCK";

        if (current.m_type.equals("PLSQL_BLOCK"))
        {
            current.m_PLSQLBlock = result.getString(1);
            if (current.m_PLSQLBlock == null)
                current.m_PLSQLBlock = "";
        }
        else if (current.m_type.equals("STORED_PROCEDURE"))
        {
            String action = result.getString(1);
            if (action == null)
                action = "";

            // Splits at the first dot only: HR.PROC gives schema HR and procedure PROC, while
            // SCOTT.PKG.PROC gives schema SCOTT and procedure PKG.PROC. With no dot, or a dot at
            // the start, the whole action is the procedure and the schema is the program owner.
            int index = action.indexOf(".");
            current.m_storedProcedure = action;
            current.m_storedProcedureSchema = current.m_schemaName;
            if (index > 0)
            {
                current.m_storedProcedureSchema = action.substring(0, index);
                current.m_storedProcedure = action.substring(index + 1);

                // Remove double quotes if any.
                if (current.m_storedProcedureSchema != null && SearchKeyUtils.isDoubleQuoted(current.m_storedProcedureSchema))
                {
                }
                int schemaLength = current.m_storedProcedureSchema.length();
                // Quotes are stripped only when the text is longer than two characters and starts
                // and ends with a double quote, so "hr" becomes hr.
                if( schemaLength > 2 && current.m_storedProcedureSchema.charAt(0)== '"' && current.m_storedProcedureSchema.charAt(schemaLength-1)=='"')
                {
                  current.m_storedProcedureSchema = SearchKeyUtils.stripDoubleQuotes(current.m_storedProcedureSchema);
                }

                if (current.m_storedProcedure != null && SearchKeyUtils.isDoubleQuoted(current.m_storedProcedure))
                {
                }
                int procedureLength = current.m_storedProcedure.length();
                if( procedureLength > 2 && current.m_storedProcedure.charAt(0)== '"' && current.m_storedProcedure.charAt(procedureLength-1)=='"')
                {
                  current.m_storedProcedure = SearchKeyUtils.stripDoubleQuotes(current.m_storedProcedure);
                }
            }

        }
        else if (current.m_type.equals("EXECUTABLE"))
        {
            current.m_executable = result.getString(1);
            if (current.m_executable == null)
                current.m_executable = "";
        }

        // Null values fall back to "FALSE" for enabled and to the empty string for comments.
        current.m_enabled = result.getString(4);
        if (current.m_enabled == null)
          current.m_enabled = "FALSE";

        current.m_comment = result.getString(5);
        if( current.m_comment == null)
          current.m_comment = "";
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize Program object: " +e.getMessage());
    }
  }
}
