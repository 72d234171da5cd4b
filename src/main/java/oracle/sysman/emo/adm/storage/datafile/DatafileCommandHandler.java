/*
 * Runs offline, online and drop commands for datafiles and tempfiles by building DDL text from the
 * admin-object context and executing it on the given connection. commandIssued handles
 * TAKE_OFFLINE and PLACE_ONLINE, picking a TEMPFILE or DATAFILE template from the current
 * attributes' temp flag, and passes every other command id to the parent handler. doOfflineOnline
 * validates first, then asks getSqlSubs for one statement per file name and executes them in
 * order. getDeleteSQL builds the tablespace drop statement, and getInstance hands out one shared
 * instance.
 */
package oracle.sysman.emo.adm.storage.datafile;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class DatafileCommandHandler extends DBObjectCommandHandler
{
  /**
   * Lazily created shared instance, filled on the first getInstance call.
   */
  private static DatafileCommandHandler s_datafileCommandHandler;

  /**
   * Private, so instances come only through getInstance.
   */
  private DatafileCommandHandler()
  {
  }

  /**
   * Reads the tablespace, file type and object name from the context. Example: tablespace USERS,
   * type "tempfile" and name /u01/t'1.dbf give ALTER TABLESPACE "USERS" DROP TEMPFILE
   * '/u01/t''1.dbf'.
   */
  protected String getDeleteSQL(AdminObjectContext acontext)
    throws DBObjectCommandException
  {
    String[] saBindingValues = new String[3];
    saBindingValues[0] = quoteIdentifier((String)acontext.getContextAttribute("dfTablespace"));
    // Any type other than TEMPFILE in any case, including a null type, drops the file as a
    // DATAFILE.
    saBindingValues[1] = "TEMPFILE".equalsIgnoreCase((String)acontext.getContextAttribute("dfType")) ? "TEMPFILE" : "DATAFILE";
    saBindingValues[2] = escapeQuotes(getObjectName(acontext));
    return doSubs("ALTER TABLESPACE %s DROP %s '%s'", saBindingValues);
  }

  // Doubles single quotes so the value can be placed inside a SQL string literal.
  private static String escapeQuotes(String value)
  {
    return value == null ? value : value.replace("'", "''");
  }

  // Wraps the name in double quotes as a SQL identifier.
  private static String quoteIdentifier(String value)
  {
    // Embedded double quotes are doubled, so a"b becomes "a""b"; null passes through as null.
    return value == null ? value : "\"" + value.replace("\"", "\"\"") + "\"";
  }

  public static DatafileCommandHandler getInstance()
  {
    if (s_datafileCommandHandler == null) {
      s_datafileCommandHandler = new DatafileCommandHandler();
    }

    return s_datafileCommandHandler;
  }

  /**
   * Returns null for the two handled commands and the parent's result for any other id; commandId
   * must not be null because equals is called on it.
   */
  public Object commandIssued(String commandId, EMConnection dbConnection, AdminObjectContext acontext, Datafile dfiles)
    throws SQLException, DBObjectCommandException, AdminObjectException
  {
    DatafileAttributes dfAttrs = (DatafileAttributes)dfiles.getCurrentAttributes();

    if (commandId.equals("TAKE_OFFLINE")) {
      // The temp flag picks the statement template, and the file name later fills its single %s.
      if (dfAttrs.m_bTemp)
        doOfflineOnline(dbConnection, acontext, "ALTER DATABASE TEMPFILE '%s' OFFLINE");
      else {
        doOfflineOnline(dbConnection, acontext, "ALTER DATABASE DATAFILE '%s' OFFLINE");
      }
    }
    else if (commandId.equals("PLACE_ONLINE")) {
      if (dfAttrs.m_bTemp)
        doOfflineOnline(dbConnection, acontext, "ALTER DATABASE TEMPFILE  '%s' ONLINE");
      else
        doOfflineOnline(dbConnection, acontext, "ALTER DATABASE DATAFILE '%s' ONLINE");
    }
    else
    {
      return super.commandIssued(commandId, dbConnection, acontext);
    }
    return null;
  }

  private void doOfflineOnline(EMConnection dbConnection, AdminObjectContext acontext, String offOnline)
    throws SQLException, DBObjectCommandException
  {
    // Validation runs before any statement is built, so a failure here executes nothing.
    validateParameters(dbConnection, acontext);

    String[] sArray = getSqlSubs(acontext, offOnline);
    if (sArray == null) return;

    // Statements run one at a time; an exception from executeDDL stops the loop, leaving the
    // earlier files already changed.
    for (int i = 0; i < sArray.length; i++)
      executeDDL(dbConnection, sArray[i]);
  }

  /**
   * With no "onames" list in the context, builds one statement for the context's object name;
   * otherwise builds one per list entry, in list order. Example: onames [a.dbf, b.dbf] with the
   * OFFLINE template gives two statements, and an empty list gives an empty array, so nothing
   * runs.
   */
  protected String[] getSqlSubs(AdminObjectContext acontext, String offOnline)
    throws SQLException, DBObjectCommandException
  {
    String[] sArray = null;
    Vector v_anames = (Vector)acontext.getContextAttribute("onames");
    if (v_anames == null) {
      sArray = new String[1];
      String objectName = getObjectName(acontext);
      String[] bindingValues = new String[1];
      bindingValues[0] = escapeQuotes(objectName);
      sArray[0] = doSubs(offOnline, bindingValues);
    } else {
      int numObjects = v_anames.size();
      sArray = new String[numObjects];
      for (int i = 0; i < numObjects; i++) {
        String[] bindingValues = new String[1];
        // Each list entry is cast to String, so a non-String element throws ClassCastException.
        bindingValues[0] = escapeQuotes((String)v_anames.elementAt(i));
        sArray[i] = doSubs(offOnline, bindingValues);
      }
    }
    return sArray;
  }
}
