/*
 * Loads ADDM directive instances from dba_advisor_dir_instances into the bean's m_directivesList
 * as String[5] rows. The bean's context type decides the work. With -1 it runs four unfiltered
 * queries in turn: finding, SQL, parameter and segment directives. With 0 to 3 it runs one query
 * of the matching kind, filtered by the context name bound to parameter 1. Each row gets a type
 * label in its last slot, and errors are logged through logStackTrace rather than thrown, so the
 * list may hold only the rows read before a failure.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

public class HDMDirectivesInitializer
{
  public HDMDirectivesInitializer()
  {
  }

  /**
   * Initializes the directives bean with data required to be displayed
   * @param attribute
   *          - the Bean whose attributes are to be initialized
   * @param conn
   *          - the sql connection to be used
   */
  public static void initialize(HDMDirectivesBean attribute, EMConnection conn)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    // True only for context type -1. It decides two things: whether parameter 1 is bound, and
    // whether the three extra queries run after the first one.
    boolean bShowAllDirectives = true ;
    try
    {
      // -1 means no context, so directives of every kind are listed. Finding directives are picked
      // by directive_id 1, while the other kinds are looked up by directive name in
      // dba_advisor_dir_definitions.
      if (attribute.getContextType() == -1)
      {
        stmt =
            conn.prepareStatement("SELECT instance_name,"
                                + "extractvalue(xmltype(data),  '//parameter[@name=\"FINDING_NAME\"]/value/text()') as fn, "
                                + " extractvalue(xmltype(data),'//parameter[@name=\"ACTIVE_SESSIONS\"]/value/text()') as act_sessions,"
                                + " extractvalue(xmltype(data),'//parameter[@name=\"PERC_ACTIVE_SESSIONS\"]/value/text()') as perc_act_sess "
                                + " FROM   dba_advisor_dir_instances "
                                + " WHERE  directive_id = 1"
                                );
      }
      else
      {
        bShowAllDirectives=false ;
        // Type 0 keeps finding directives whose FINDING_NAME equals the context name.
        if (attribute.getContextType() == 0)
        {
          stmt =
              conn.prepareStatement("SELECT instance_name,"
                                  + "extractvalue(xmltype(data),  '//parameter[@name=\"FINDING_NAME\"]/value/text()') as fn, "
                                  + " extractvalue(xmltype(data),'//parameter[@name=\"ACTIVE_SESSIONS\"]/value/text()') as act_sessions,"
                                  + " extractvalue(xmltype(data),'//parameter[@name=\"PERC_ACTIVE_SESSIONS\"]/value/text()') as perc_act_sess "
                                  + " FROM   dba_advisor_dir_instances "
                                  + " WHERE  directive_id = 1" + " AND "
                                  + "extractvalue(xmltype(data),  '//parameter[@name=\"FINDING_NAME\"]/value/text()')=?");
        }
        else if (attribute.getContextType() == 1)
        {
          // Type 1 reads SQL_ID into the second column and RESPONSE_TIME into the fourth. For SQL
          // rows, slots 2 and 3 therefore hold active sessions and response time, not a
          // percentage.
          stmt =
              conn.prepareStatement("SELECT instance_name,"
                                  + "extractvalue(xmltype(data),  '//parameter[@name=\"SQL_ID\"]/value/text()') as fn, "
                                  + " extractvalue(xmltype(data),'//parameter[@name=\"ACTIVE_SESSIONS\"]/value/text()') as act_sessions,"
                                  + " extractvalue(xmltype(data),'//parameter[@name=\"RESPONSE_TIME\"]/value/text()') as perc_act_sess "
                                  + " FROM   dba_advisor_dir_instances "
                                  + " WHERE  directive_id IN "
                                  + " (SELECT id FROM "
                                  + " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='SQL Filter')"
                                  + " AND " + "extractvalue(xmltype(data),  '//parameter[@name=\"SQL_ID\"]/value/text()')=?");
        }
        else if (attribute.getContextType() == 2)
        {
          // Type 2 matches a segment directive by object number. It also matches,
          // case-insensitively through LIKE, by owner and object name. All three values come from
          // XML parameters in the data column.
          stmt =
              conn
                  .prepareStatement("SELECT instance_name,"
                                  + "extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NUMBER\"]/value/text()'), "
                                  + " extractvalue(xmltype(data),  '//parameter[@name=\"OWNER_NAME\"]/value/text()'), "
                                  + " extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NAME\"]/value/text()')  "
                                  + " FROM   dba_advisor_dir_instances "
                                  + " WHERE  directive_id IN "
                                  + " (SELECT id FROM "
                                  + " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='Segment Filter') "
                                  + " AND (" + "extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NUMBER\"]/value/text()')=?"
                                  + " OR ( " + "lower(extractvalue(xmltype(data),  '//parameter[@name=\"OWNER_NAME\"]/value/text()')) LIKE lower(?)"
                                  + " AND "
                                  + "lower(extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NAME\"]/value/text()')) LIKE lower(?) "
                                  + "))");

          DbObjAttr attr = null;
          ValueResolver resolver = null;
          String schema = null;
          String objectName = null;

          try
          {
            // The context name is treated as an object number. A non-numeric name throws
            // NumberFormatException, which the empty catch swallows, leaving attr null. For
            // example, a context name of "73521" resolves to that object's schema and name, which
            // then fill parameters 2 and 3.
            resolver = ValueResolver.getValueResolver(conn);
            if(resolver!= null)
            {
              attr =  resolver.getDbObj(Long.parseLong(attribute.getContextName()));
               
            }
          }
          catch (Exception e)
          {
          }
          // When attr is still null, schema and object name stay null.
          if (attr != null)
          {
            schema = attr.schema;
            objectName = attr.name;
          }

          // Parameters 2 and 3 are bound to NULL if either value is null, so only the object
          // number can match.
          if (schema != null && objectName != null)
          {
            stmt.setString(2, schema);
            stmt.setString(3, objectName);
          } 
          else
          {
            stmt.setNull(2, Types.VARCHAR);
            stmt.setNull(3, Types.VARCHAR);
          }
        }
        else 
        if(attribute.getContextType() == 3)
        {
          // Type 3 selects only two columns and matches PARAMETER_NAME against the context name.
          stmt =
            conn.prepareStatement("SELECT instance_name,"
                                + "extractvalue(xmltype(data),  '//parameter[@name=\"PARAMETER_NAME\"]/value/text()') as fn "
                                + " FROM   dba_advisor_dir_instances "
                                + " WHERE  directive_id IN "
                                + " (SELECT id FROM "
                                + " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='Parameter Filter')"
                                + " AND " + "extractvalue(xmltype(data),  '//parameter[@name=\"PARAMETER_NAME\"]/value/text()')=?");
        }
        else
        {
          stmt =
              conn.prepareStatement("SELECT instance_name,"
                                  + "extractvalue(xmltype(data),  '//parameter[@name=\"FINDING_NAME\"]/value/text()') as fn, "
                                  + " extractvalue(xmltype(data),'//parameter[@name=\"ACTIVE_SESSIONS\"]/value/text()') as act_sessions,"
                                  + " extractvalue(xmltype(data),'//parameter[@name=\"PERC_ACTIVE_SESSIONS\"]/value/text()') as perc_act_sess "
                                  + " FROM   dba_advisor_dir_instances "
                                  + " WHERE  directive_id = 1"
                                  );
        }
      }
      
      // Binding parameter 1 is skipped for -1, because its queries have no placeholders.
      if (!bShowAllDirectives)
      {
        stmt.setString(1, attribute.getContextName());
      }
      ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
      result = stmt.executeQuery();

      // Each row is String[5]: instance name, context value, two detail columns, and a type label
      // of Finding, SQL, Parameter or Segment.
      String[] rowData = null;
      // This runs for type 0 or for the first query of the -1 case. A single-context result set is
      // read only by the loop whose type matches it.
      if (attribute.getContextType() == 0
          || bShowAllDirectives)
      {
        while (result.next())
        {
          rowData = new String[5];
          rowData[0] = result.getString(1);
          rowData[1] = result.getString(2);
          rowData[2] = result.getString(3);
          rowData[3] = result.getString(4);
          // Missing session values become "0" instead of null, so rows for display never hold null
          // in these slots.
          if (rowData[2] == null)
            rowData[2] = "0";
          if (rowData[3] == null)
            rowData[3] = "0";
          rowData[4] = "Finding";
          attribute.m_directivesList.add(rowData);
        }
      }
      if (bShowAllDirectives)
      {
        // The earlier statement is closed before the variable is reassigned. Otherwise it would
        // stay open, because the finally block closes only the last statement and result set.
        JDBCUtil.close(stmt, result);

        stmt =
           conn.prepareStatement("SELECT instance_name,"
                              + "extractvalue(xmltype(data),  '//parameter[@name=\"SQL_ID\"]/value/text()') as fn, "
                              + " extractvalue(xmltype(data),'//parameter[@name=\"ACTIVE_SESSIONS\"]/value/text()') as act_sessions,"
                              + " extractvalue(xmltype(data),'//parameter[@name=\"RESPONSE_TIME\"]/value/text()') as perc_act_sess "
                              + " FROM   dba_advisor_dir_instances "
                              + " WHERE  directive_id IN "
                              + " (SELECT id FROM "
                              + " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='SQL Filter')");
        result = stmt.executeQuery();
      }
      // In the -1 case, this loop reads the SQL Filter result prepared just above, not the finding
      // result.
      if (attribute.getContextType() == 1
          || bShowAllDirectives)
      {
        while (result.next())
        {
          rowData = new String[5];
          rowData[0] = result.getString(1);
          rowData[1] = result.getString(2);
          rowData[2] = result.getString(3);
          rowData[3] = result.getString(4);
          if (rowData[2] == null)
            rowData[2] = "0";
          if (rowData[3] == null)
            rowData[3] = "0";
          rowData[4] = "SQL";
          attribute.m_directivesList.add(rowData);
        }
      }
      if (bShowAllDirectives)
        {
          JDBCUtil.close(stmt, result);

          stmt =
             conn.prepareStatement("SELECT instance_name,"
                                + "extractvalue(xmltype(data),  '//parameter[@name=\"PARAMETER_NAME\"]/value/text()') as fn "
                                + " FROM   dba_advisor_dir_instances "
                                + " WHERE  directive_id IN "
                                + " (SELECT id FROM "
                                + " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='Parameter Filter')");
          result = stmt.executeQuery();
        }
        // The parameter loop runs for type 3 or after the -1 case has swapped in the Parameter
        // Filter query.
        if (attribute.getContextType() == 3
            || bShowAllDirectives)
        {
          while (result.next())
          {
            rowData = new String[5];
            rowData[0] = result.getString(1);
            rowData[1] = result.getString(2);
            // Parameter directives carry no session figures, so slots 2 and 3 are empty strings
            // rather than "0".
            rowData[2] = "";
            rowData[3] = "";
            rowData[4] = "Parameter";
            attribute.m_directivesList.add(rowData);
          }
        }
        if (bShowAllDirectives)
        {
          JDBCUtil.close(stmt, result);
          stmt =
             conn
                .prepareStatement("SELECT instance_name,"
                                  + "extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NUMBER\"]/value/text()'), "
                                  + " extractvalue(xmltype(data),  '//parameter[@name=\"OWNER_NAME\"]/value/text()'), "
                                  + " extractvalue(xmltype(data),  '//parameter[@name=\"OBJECT_NAME\"]/value/text()')  "
                                  + " FROM   dba_advisor_dir_instances "
                                  + " WHERE  directive_id IN "
                                  + " (SELECT id FROM "
                                  + " dba_advisor_dir_definitions WHERE advisor_name='ADDM' AND directive_name='Segment Filter')");
          result = stmt.executeQuery();
        }
        if (attribute.getContextType() == 2 || bShowAllDirectives)
        {
          while (result.next())
          {
            rowData = new String[5];
            // Segment rows keep object number, owner and object name exactly as read, nulls
            // included, with no "0" default.
            rowData[0] = result.getString(1);
            rowData[1] = result.getString(2);
            rowData[2] = result.getString(3);
            rowData[3] = result.getString(4);
            rowData[4] = "Segment";
            attribute.m_directivesList.add(rowData);
          }
        }
      
    }
    catch (SQLException e)
    {
      // SQL errors and any other exception are handled the same way. The stack trace is logged and
      // the method returns normally, with whatever rows were already added.
      HDMDirectivesInitializer.logStackTrace(e);
    }
    catch (Exception e)
    {
      HDMDirectivesInitializer.logStackTrace(e);
    }
    finally
    {
      // Closes whichever statement and result set are current. In the -1 case that is the Segment
      // Filter pair.
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Shared logger for the HDM log category, used only by logStackTrace.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);
  
  public final static void logStackTrace(Throwable t)
  {
      // Writes the whole stack trace into one string so it lands in the log as a single error
      // entry. The 1000 is only the buffer's starting capacity.
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));
      s_log.error(stack.toString());
  }

}
