/*
 * Loads an existing database trigger's definition from the data dictionary views into a
 * TriggerAttributes object, through one shared instance returned by getInstance. initialize runs
 * three steps in order: validity status with compilation errors, then general information from
 * dba_triggers, then the column list for UPDATE triggers. That last step depends on the table
 * owner, table name and events set by the second step. initializeForDDL separately rebuilds the
 * full source text from dba_source. Each query step prepares a statement on the caller's
 * connection, binds schema and name, closes statement and result set in finally, and turns any
 * SQLException, including a null connection, into an AdminObjectException.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObjectError;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObjectSQLList;

public class DBTriggerInitializer extends EMObjectInitializer
{
  /**
   * Shared instance, created lazily by getInstance.
   */
  private static DBTriggerInitializer s_instance = null;
  /**
   * Matches the 1 that IniPLSqlObjectStatus returns for a VALID object; any other status yields 0.
   */
  private static int VALID = 1;

  public static DBTriggerInitializer getInstance ()
  {
    if (s_instance == null)
    {
      s_instance = new DBTriggerInitializer ();
    }
    return s_instance;
  }

  /**
   * initializes the trigger source text from the database
   */
  public void initializeForDDL (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    TriggerAttributes attr = (TriggerAttributes)attribute;

    try
    {
      // A missing connection is reported through the same SQLException path as a query failure.
      if (con == null)
        throw new SQLException();

      int i = 1;
      stmt = con.prepareStatement (
        "SELECT text FROM sys.dba_source " +
        "WHERE type='TRIGGER' and owner=? and name=? ORDER BY line");
      // Placeholders are bound in order: owner, then trigger name.
      stmt.setString (i++, attr.m_schemaName);
      stmt.setString (i++, attr.name);

      result = stmt.executeQuery ();

      // Source rows are concatenated in result order; the query orders them by line.
      attr.source = "";
      // With no matching rows the source stays the empty string rather than null.
      while (result.next ())
      {
        attr.source += result.getString (1);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize Trigger object: " + e.getMessage ());
    }
    finally
    {
      // Closes statement and result set even when the query throws.
      JDBCUtil.close (stmt, result);
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // Methods used for initialization from database
  ////////////////////////////////////////////////////////////////////////////
  /**
   * initializes status, errors, general information and the
   * on-update column list of the trigger
   */
  public void initialize (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    initializeStatusAndErrors (attribute, con);
    // Sets onSchema, onObject, events and the timing code that the column step below reads;
    // passing true there also marks the trigger's own update columns.
    initializeGeneralInfo (attribute, con);

    // NOTE: initializeOnUpdColumns() should be called after
    //       initializeGeneralInfo()
    initializeOnUpdateColumns (attribute, con, true);
  }

  /**
   *  initializes the validity status and, for an invalid trigger,
   *  its compilation errors
   */
  public void initializeStatusAndErrors (Attributes attribute,
                                         EMConnection con)
    throws AdminObjectException
  {
    TriggerAttributes attr = (TriggerAttributes)attribute;
    // Errors are cleared first so repeated calls do not accumulate entries from earlier runs.
    attr.removeAllErrors ();

    // Errors are fetched whenever the status is not valid, which includes the case where no
    // dictionary row was found.
    if (initializeStatus(attribute, con) == false)
      initializeErrors (attribute, con);
  }

  private boolean initializeStatus (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean valid = false;
    TriggerAttributes attr = (TriggerAttributes)attribute;

    try
    {
      int i = 1;
      if (con == null) throw new SQLException();
      stmt = con.prepareStatement (getStatusInitializationSQL());
      // Binds owner, object name and type in the placeholder order of IniPLSqlObjectStatus.
      stmt.setString (i++, attr.m_schemaName);
      stmt.setString (i++, attr.name);
      stmt.setString (i++, "TRIGGER");

      result = stmt.executeQuery ();

      // If no row matches, setValid is not called and false is returned.
      if (result.next ())
      {
        int status = result.getInt (1);
        valid = (status == VALID)?  true : false;
        attr.setValid(valid);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize Trigger object: " + e.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }

    return valid;
  }

  private void initializeErrors (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    TriggerAttributes attr = (TriggerAttributes)attribute;

    try
    {
      int i = 1;
      if (con == null) throw new SQLException();

      stmt = con.prepareStatement (getErrorsInitializationSQL());
      stmt.setString (i++, attr.m_schemaName);
      stmt.setString (i++, attr.name);
      stmt.setString (i++, "TRIGGER");

      result = stmt.executeQuery ();

      // Each row of line, position and text becomes one PLSqlObjectError; the query orders rows by
      // line.
      while (result.next ())
        initializeError (attr, result);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize Trigger object: " + e.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }
  }

  private void initializeError (TriggerAttributes attribute,
                 ResultSet result) throws AdminObjectException, SQLException
  {
    PLSqlObjectError error = new PLSqlObjectError (result.getShort (1),
                                            result.getShort (2),
                                            result.getString (3));
    attribute.addError (error);
  }


  /**
   *  initializes general information
   */
  private void initializeGeneralInfo (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    TriggerAttributes attr = (TriggerAttributes)attribute;

    try
    {
      int i = 1;
      if (con == null) throw new SQLException();
      getTriggerInfoSQL (con);
      // The SQL variant depends on the server version, which shifts the description column; the
      // row method below must read the matching index.
      stmt = con.prepareStatement (getTriggerInfoSQL (con));
      stmt.setString (i++, attr.m_schemaName);
      stmt.setString (i++, attr.name);

      result = stmt.executeQuery ();

      // Each matching row is applied to the same attributes object, so a later row would overwrite
      // an earlier one.
      while (result.next ())
      {
        initializeGeneralInfo (attr, result, con);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize Trigger object: " + e.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }
  }

  /**
   * Maps one dba_triggers row onto the attributes; columns 1 to 8 are fixed, while on 8.1 or later
   * column 9 is base_object_type and description moves to 10.
   */
  private void initializeGeneralInfo (TriggerAttributes attribute,
                                      ResultSet result, EMConnection con)
              throws AdminObjectException, SQLException
  {
    String description;
    int index;
    boolean is81orAbove = con.isVersionEqualOrHigher ("8.1");
    String triggerBody = "";

    // table_owner
    attribute.setOnSchema(result.getString(1));

    // table_name
    String table_name = result.getString (2);
    // A null table name is stored as an empty string.
    attribute.setOnObject(table_name == null? "" : table_name);

    // Always set the replace field to true
    attribute.setReplace(true);

    // status ENABLED/DISABLED
    String status = result.getString (3);
    // DISABLED does not contain ENABLED, so only an ENABLED status turns the trigger on.
    attribute.setEnable ((status.indexOf ("ENABLED") == -1)? false : true);

    // trigger_body
    triggerBody = result.getString (4);

    // trigger_type BEFORE/AFTER/INSTEAD OF and EACH ROW
    // For instead-of triggers EACH ROW is read from the description
    String triggerType = result.getString (5);

    // triggering_event INSERT/UPDATE/DELETE
    String triggerEvent = result.getString (6).trim();
    // Timing code: 0 for BEFORE, 1 for AFTER, 2 for anything else, which later code treats as an
    // instead-of trigger.
    if (triggerType.indexOf ("BEFORE") != -1)
      attribute.setBeforeAfterInsteadof ((short) 0);
    else if (triggerType.indexOf ("AFTER") != -1)
    {
      attribute.setBeforeAfterInsteadof ((short) 1);
    }
    else
    {
      attribute.setBeforeAfterInsteadof ((short) 2);
    }

    // A fresh Vector replaces any earlier event list.
    attribute.events = new Vector();
    attribute.events.removeAllElements();
    int ind0 = 0, ind1 = -1;
    // Splits the event text on " OR "; for INSERT OR UPDATE OR DELETE the separators are found at
    // 6 and 16, giving INSERT and UPDATE, and the remainder DELETE once ind0 reaches 20.
    while (triggerEvent.indexOf (" OR ", ind0) != -1)
    {
      ind1 = triggerEvent.indexOf (" OR ", ind0);
      String event = triggerEvent.substring (ind0, ind1);
      // Within the loop an event read as ERROR is stored as SERVERERROR.
      if (event.equalsIgnoreCase ("ERROR")) event = "SERVERERROR";
      attribute.events.addElement (event);
      ind0 = ind1 + 4;
    }
    String event = triggerEvent.substring (ind0);

    // Drops one trailing space from the last event.
    if (event.endsWith (" ")) event = event.substring (0, event.length()-1);
    attribute.events.addElement (event);

    // description
    index = (is81orAbove)? 10 : 9;
    // This index must match the SELECT list chosen by getTriggerInfoSQL for the same version.
    description = result.getString (index);

    String initialComment = getInitialComment (description);
    // The stored body is any trailing comment block of the description followed by trigger_body.
    attribute.setTriggerBody(initialComment + triggerBody);

    // instead-of trigger
    if (attribute.beforeAfterInsteadof == 2)
    {
      attribute.forEachRow = (description.indexOf ("EACH ROW") != -1)?
        true : false;
    }
    else
    {
      attribute.forEachRow = (triggerType.indexOf ("EACH ROW") != -1)?
        true : false;
    }

    // Referencing names are parsed only for row-level triggers.
    if (attribute.forEachRow)
    {
      // referencing_names
      String referencingNames = result.getString (7);
      if (!result.wasNull ())
      {
        String newPrefix = "REFERENCING NEW AS ";
        if (referencingNames.indexOf (newPrefix) != -1)
        {
          // For REFERENCING NEW AS N OLD AS O the remainder is N OLD AS O; " OLD AS " is found at
          // 1, so newRef becomes N and oldRef O; without an OLD part oldRef is set empty.
          String newAndOldPart = referencingNames.substring (newPrefix.length ());
          String oldPrefix = " OLD AS ";
          index = newAndOldPart.indexOf (oldPrefix);
          if (index != -1)
          {
            attribute.newRef = newAndOldPart.substring (0, index);
            attribute.oldRef = newAndOldPart.substring (
              index + oldPrefix.length ());
          }
          else
          {
            attribute.newRef = newAndOldPart;
            attribute.oldRef = "";
          }
        }
      }
    }

    // When_clause
    String whenClause = result.getString (8);
    // A null when_clause leaves any existing condition unchanged.
    if (!result.wasNull ())
    {
      attribute.condition = whenClause;
    }


    // Base_object_type - available only for 8.1 or higher database
    if (is81orAbove)
    {
      // base_object_type is read only when the 8.1 query was used, since the older SELECT list has
      // no such column.
      attribute.objectType = result.getString (9).trim();

      // A pluggable database trigger is treated as a database trigger
      if (attribute.objectType != null &&
          attribute.objectType.equalsIgnoreCase (Trigger.PLUGGABLE_DATABASE))
      {
        attribute.objectType = Trigger.DATABASE;
      }
    }
  }

  /**
   *  helper method to get rid of empty lines and obtain the initial
   *  comment lines from the trigger description.
   */
  public String getInitialComment (String description)
  {
    if (description == null || description.trim().equals (""))
    {
      return "";
    }

    // Scanning starts at the first --; text before it is never part of the result.
    int index = description.indexOf ("--");
    int lenRead = 0;

    if (index == -1)
      return "";
    lenRead = index;
    String line = null;

    // lenRead tracks the absolute offset in description of the line being read, since the reader
    // only sees the substring.
    BufferedReader reader =
      new BufferedReader (new StringReader (description.substring (lenRead)));
    try
    {
      while ((line = reader.readLine()) != null)
      {
        // index holds the start offset of the current run of blank or comment lines; any other
        // line resets it to -1, so only a run that reaches the end of the text survives.
        if (line.trim().length() == 0 || line.trim().startsWith ("--"))
        {
          if (index == -1)
            index = lenRead;
        }
        else
        {
          index = -1;
        }

        // The +1 counts the line terminator; readLine strips a CRLF pair as one terminator, so the
        // check below adds the second character.
        lenRead = lenRead + line.length() + 1;
        if ((lenRead < description.length()) &&
            (description.charAt (lenRead-1) == '\r') &&
            (description.charAt (lenRead) == '\n'))
        {
          lenRead ++;
        }
      }
    }
    catch (IOException ioe)
    {
    }

    // Returns the surviving run starting one character earlier; for X\n-- c\n index is 2 and the
    // result is \n-- c\n, while a run starting at offset 0 yields the empty string.
    if (index > 0)
      return description.substring (index - 1);
    else
      return "";
  }
  /**
   * initializes the on-update column list; the table name must be
   * initialized before
   */
  public void initializeOnUpdateColumns (Attributes attribute,
    EMConnection con, boolean setFireTrigger) throws AdminObjectException
  {
    TriggerAttributes attr = (TriggerAttributes)attribute;

    // The list is cleared first, so non-UPDATE and instead-of triggers end with no columns.
    attr.onUpdColumns.removeAllColumns ();
    if (!attr.isUpdate())
      return;

    // instead-of trigger
    if (attr.beforeAfterInsteadof == 2)
      return;

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      int i = 1;
      if (con == null) throw new SQLException();

      // Loads every column of the triggering table in name order; this needs onSchema and onObject
      // from initializeGeneralInfo.
      stmt = con.prepareStatement (getColumnListSQL());
      stmt.setString (i++, attr.onSchema);
      stmt.setString (i++, attr.onObject);
      result = stmt.executeQuery ();

      boolean found = false;
      while (result.next())
      {
        found = true;
        attr.addColumnToOnUpdColumnList (result.getString (1));
      }

      // An empty result means the table was not found or has no columns; this AdminObjectException
      // is not caught by the SQLException handler and reaches the caller, with the finally block
      // still closing resources.
      if (!found)
      {
        throw new AdminObjectException(
          "the table doesn't exist or no column found in the table.");
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize Trigger object: " + e.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }

    // When requested, a second query marks the columns named in the trigger's own column list as
    // firing the trigger.
    if (setFireTrigger)
    {
      stmt = null;
      try
      {
        int i = 1;
        if (con == null) throw new SQLException();

        stmt = con.prepareStatement (getOnUpdColumnsListSQL());
        stmt.setString (i++, attr.m_schemaName);
        stmt.setString (i++, attr.name);
        result = stmt.executeQuery ();

        while (result.next())
        {
          attr.onUpdColumns.setColumnFireTrigger (result.getString (1), true);
        }
      }
      catch (SQLException e)
      {
        throw new AdminObjectException (
          "Failed initialize Trigger object: " + e.getMessage ());
      }
      finally
      {
        JDBCUtil.close (stmt, result);
      }
    }
  }


  ////////////////////////////////////////////////////////////////////////////
  // SQL statement getters
  ////////////////////////////////////////////////////////////////////////////
  protected String getStatusInitializationSQL ()
  {
    // A subclass overriding these getters must keep the same placeholder order and selected
    // columns that the callers bind and read.
    return PLSqlObjectSQLList.IniPLSqlObjectStatus;
  }

  protected String getErrorsInitializationSQL ()
  {
    return PLSqlObjectSQLList.IniPLSqlObjectErrors;
  }

  protected String getTriggerInfoSQL (EMConnection con)
  {
    // The two variants differ only by base_object_type, which shifts description from column 9 to
    // column 10.
    return (con.isVersionEqualOrHigher ("8.1"))?
      "SELECT table_owner, table_name, status, trigger_body, trigger_type, " +
      "triggering_event, referencing_names, when_clause, base_object_type, " +
      "description FROM sys.dba_triggers WHERE owner = ? AND trigger_name = ?" :
      "SELECT table_owner, table_name, status, trigger_body, trigger_type, " +
      "triggering_event, referencing_names, when_clause, " +
      "description FROM sys.dba_triggers WHERE owner = ? AND trigger_name = ?";
  }

  protected String getColumnListSQL ()
  {
    return "SELECT column_name FROM sys.dba_tab_columns " +
      "WHERE owner = ? AND table_name = ? ORDER BY column_name";
  }

  protected String getOnUpdColumnsListSQL ()
  {
    // COLUMN_LIST = 'YES' limits the rows to columns named in the trigger's column list.
    return "SELECT column_name FROM sys.dba_trigger_cols " +
      "WHERE trigger_owner = ? AND trigger_name = ? AND COLUMN_LIST = 'YES'";
  }
}
