/*
 * Abstract base for commands on schema objects. It reads schema and object names from the
 * AdminObjectContext, builds DROP statements from the DropSchemaObject template after doubling any
 * embedded quotes, and sets the schema name on the object. Commands the superclass does not handle
 * are routed to onEnable or onDisable, which validate the parameters, fetch SQL from getEnableSQLs
 * or getDisableSQLs, and execute each statement in order. Subclasses supply the enable and disable
 * SQL by overriding those two methods.
 */
package oracle.sysman.emo.adm.schema;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.ParameterNames;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.rsc.DBObjectMsgID;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public abstract class SchemaObjectCommandHandler extends DBObjectCommandHandler
                                                 implements DBObjectMsgID,
                                                            ParameterNames,
                                                            SchemaObjectCommandSQLList

{
  protected String getSchemaName(AdminObjectContext context) throws DBObjectCommandException
  {
    // The schema comes from the "sname" context attribute, and a missing value fails with a
    // localized PARAMETER_NOT_AVAILABLE message.
    String schemaName = (String) context.getContextAttribute("sname");
    
    // if it is null, throw exception
    if (schemaName == null)
      throw new DBObjectCommandException(
        ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(), getLocale()).getString(
          "PARAMETER_NOT_AVAILABLE"));

    return schemaName;
  }
  
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    // The bindings follow the template's order of type, schema and name. Example: type TABLE,
    // schema SCOTT and name EMP give DROP TABLE "SCOTT"."EMP".
    String[] bindings = new String[3];
    
    // DROP %s %s.%s
    bindings[0] = getObjectType(context);
    bindings[1] = quoteIdentifierContent(getSchemaName(context));
    bindings[2] = quoteIdentifierContent(getObjectName(context));

    return doSubs(DropSchemaObject, bindings);
  }

  protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    // DROP %s %s.%s
    Vector snames = (Vector) context.getContextAttribute("snames");
    // snames and onames are parallel: entry i of each names one object, and the count comes from
    // onames, so snames needs at least as many entries.
    Vector onames = (Vector) context.getContextAttribute("onames");

    int size = onames.size();
    String[] sqls = new String[size];

    for (int i=0; i<size; i++) {
      String[] bindings = new String[3];
    
      // DROP %s %s.%s
      bindings[0] = getObjectType(context);
      bindings[1] = quoteIdentifierContent((String) snames.elementAt(i));
      bindings[2] = quoteIdentifierContent((String) onames.elementAt(i));

      sqls[i] = doSubs(DropSchemaObject, bindings);
    }

    return sqls;
  }

  // doubles embedded double quotes so the name stays inside its quoted identifier
  private static String quoteIdentifierContent(String name)
  {
    // Null passes through unchanged. Example: a"b becomes a""b, so the name stays inside the
    // template's quoted identifier.
    if (name == null)
      return null;
    return name.replace("\"", "\"\"");
  }

  protected void setOtherParameters(DBObject emo, AdminObjectContext context) throws DBObjectCommandException
  {
     // emo must be a SchemaObject, or the cast throws ClassCastException.
     SchemaObject schemaObject = (SchemaObject) emo;

     // get and set schema name
     String schemaName = getSchemaName(context);
     schemaObject.setSchemaName(schemaName);
  }

  public Object commandIssued(String commandId, EMConnection conn,
                              AdminObjectContext context)
      throws SQLException, DBObjectCommandException, AdminObjectException
  {
    // The superclass gets the first chance, and ENABLE and DISABLE are tried only when it returns
    // null. commandId must be non-null, and any other unhandled command returns null.
    Object emo = super.commandIssued(commandId, conn, context);
    if (emo == null) {
      if (commandId.equals("ENABLE"))
        return onEnable(conn, context);
      else if (commandId.equals("DISABLE"))
        return onDisable(conn, context);
    }

    return emo;
  }

  public Object onDisable(EMConnection con, AdminObjectContext context)
    throws SQLException, DBObjectCommandException
  {
    // Parameters are validated before any SQL is built. If executeDDL throws, the later statements
    // are not run.
    validateParameters(con, context);
    String[] sqls = getDisableSQLs(context);

    // execute the sql(s)
    for (int i=0; i<sqls.length; i++)
      executeDDL(con, sqls[i]);

    return null;
  }

  public Object onEnable(EMConnection con, AdminObjectContext context)
    throws SQLException, DBObjectCommandException
  {
    validateParameters(con, context);
    String[] sqls = getEnableSQLs(context);

    // execute the sql(s)
    for (int i=0; i<sqls.length; i++)
      executeDDL(con, sqls[i]);

    return null;
  }

  /**
   * Subclasses that support ENABLE or DISABLE override these methods to return the statements to
   * run.
   */
  protected String[] getEnableSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    // default implementation returns null
    return null; 
  }

  protected String[] getDisableSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    // default implementation returns null
    return null; 
  }
}
