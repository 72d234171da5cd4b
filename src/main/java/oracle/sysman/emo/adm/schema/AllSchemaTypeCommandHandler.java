package oracle.sysman.emo.adm.schema;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;

/**
 * Command handler of the search over all schema object types. The rows of that search are of
 * different types while the context only says ALL_SCHEMA_TYPE, so the real type of each selected
 * object is looked up in the data dictionary before the statements are built: compiling several
 * objects compiles each one as its own type allows, and objects of a type that cannot be compiled
 * are skipped.
 */
public class AllSchemaTypeCommandHandler extends SchemaObjectCommandHandler
{
  /** The context attribute holding the real object type of each selected object. */
  public static final String OBJECT_TYPES = "otypes";

  private static final String ALL_SCHEMA_TYPE = "ALL_SCHEMA_TYPE";

  private static final String OBJECT_TYPE_SQL =
    "SELECT object_type FROM sys.dba_objects WHERE owner = ? AND object_name = ? " +
    "AND object_type NOT IN ('PACKAGE BODY', 'TYPE BODY', 'INDEX PARTITION', " +
    "'TABLE PARTITION', 'LOB', 'LOB PARTITION', 'INDEX SUBPARTITION', 'TABLE SUBPARTITION') " +
    "ORDER BY object_type";

  private static AllSchemaTypeCommandHandler s_allSchemaTypeCommandHandler = null;

  private AllSchemaTypeCommandHandler()
  {
  }

  public static AllSchemaTypeCommandHandler getInstance()
  {
    if (s_allSchemaTypeCommandHandler == null)
      s_allSchemaTypeCommandHandler = new AllSchemaTypeCommandHandler();
    return s_allSchemaTypeCommandHandler;
  }

  /**
   * Looks up the type of every selected object, then compiles them.
   */
  public Object onCompile(EMConnection con, AdminObjectContext context)
    throws SQLException, DBObjectCommandException
  {
    validateParameters(con, context);
    Vector snames = (Vector) context.getContextAttribute("snames");
    Vector onames = (Vector) context.getContextAttribute("onames");
    if (snames != null && onames != null)
      context.setContextAttribute(OBJECT_TYPES, lookupObjectTypes(con, snames, onames));
    return super.onCompile(con, context);
  }

  /**
   * One ALTER ... COMPILE statement per selected object whose type can be compiled, using the
   * types looked up by onCompile (or given in the context).
   */
  protected String[] getCompileSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    Vector snames = (Vector) context.getContextAttribute("snames");
    Vector onames = (Vector) context.getContextAttribute("onames");
    Vector otypes = (Vector) context.getContextAttribute(OBJECT_TYPES);
    if (snames == null || onames == null || otypes == null)
      return null;

    Vector sqls = new Vector();
    for (int i = 0; i < onames.size() && i < otypes.size(); i++)
    {
      String sql = getCompileSQL((String) otypes.elementAt(i),
                                 (String) snames.elementAt(i),
                                 (String) onames.elementAt(i));
      if (sql != null)
        sqls.add(sql);
    }
    String[] result = new String[sqls.size()];
    sqls.copyInto(result);
    return result;
  }

  /**
   * The statement that compiles one object; null when its type cannot be compiled.
   */
  protected String getCompileSQL(String objectType, String schema, String name)
  {
    if (objectType == null)
      return null;
    String type = objectType.trim().toUpperCase(java.util.Locale.US);
    String[] bindings = new String[] { BeanUtils.addQuotes(schema), BeanUtils.addQuotes(name) };
    if (type.equals("VIEW") || type.equals("PROCEDURE") || type.equals("FUNCTION")
        || type.equals("PACKAGE") || type.equals("TRIGGER") || type.equals("TYPE")
        || type.equals("MATERIALIZED VIEW") || type.equals("SYNONYM")
        || type.equals("DIMENSION") || type.equals("JAVA SOURCE"))
      return doSubs("ALTER " + type + " %s.%s COMPILE", bindings);
    if (type.equals("PACKAGE BODY"))
      return doSubs("ALTER PACKAGE %s.%s COMPILE BODY", bindings);
    if (type.equals("TYPE BODY"))
      return doSubs("ALTER TYPE %s.%s COMPILE BODY", bindings);
    if (type.equals("JAVA CLASS"))
      return doSubs("ALTER JAVA CLASS %s.%s RESOLVE", bindings);
    return null;
  }

  /**
   * Drops the object when the context names its real type; the all-types search itself offers
   * no delete, since its rows do not say which type to drop.
   */
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    String otype = getObjectType(context);
    if (ALL_SCHEMA_TYPE.equalsIgnoreCase(otype))
      throw new DBObjectCommandException(
        ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(), getLocale()).getString(
          "PARAMETER_NOT_AVAILABLE"));
    return super.getDeleteSQL(context);
  }

  /**
   * The type of each object, in the order of the names; null where the object is not found. When
   * a name is used by more than one object (a table and its index, say), the first type in
   * alphabetical order is taken.
   */
  private Vector lookupObjectTypes(EMConnection con, Vector snames, Vector onames)
    throws SQLException
  {
    Vector types = new Vector(onames.size());
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = con.prepareStatement(OBJECT_TYPE_SQL);
      for (int i = 0; i < onames.size(); i++)
      {
        String type = null;
        stmt.setString(1, (String) snames.elementAt(i));
        stmt.setString(2, (String) onames.elementAt(i));
        result = stmt.executeQuery();
        if (result.next())
          type = result.getString(1);
        JDBCUtil.close(result);
        result = null;
        types.add(type);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return types;
  }
}
