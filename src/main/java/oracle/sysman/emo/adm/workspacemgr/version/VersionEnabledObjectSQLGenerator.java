/*
 * Builds the PL/SQL block that turns Workspace Manager versioning on or off for the tables held by
 * a VersionEnabledObject. getEditSQLs calls getEditSQL, which picks the enable or disable builder
 * by operation id. Each builder reads the fully qualified table name string and fills the matching
 * template from VersionEnabledObjectSQLList through WorkspaceUtils.doSubstitutionInSQL. It then
 * wraps the call in a BEGIN/END block. All callers share the one instance returned by getInstance.
 */
package oracle.sysman.emo.adm.workspacemgr.version;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceObjectCommandHandler;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;

public class VersionEnabledObjectSQLGenerator extends DBObjectSQLGenerator
{
  private static final Log4jLogger logger =
      Log4jLogger.getInstance ("db.adm.workspacemgr");

  /**
   * Created once at class load, so getInstance needs no locking; the class keeps only static
   * fields, so sharing it carries no per-call state.
   */
  private static VersionEnabledObjectSQLGenerator instance = new VersionEnabledObjectSQLGenerator ();


  public static VersionEnabledObjectSQLGenerator getInstance ()
  {
    System.out.println ("--------------VersionEnabledObjectSQLGenerator getInstance:---> IN");
    return instance;
  }

  public Vector getDropSQLs (DBObject dbObject)
  {
    return null;
  }

  public Vector getEditSQLs (BaseAdminObject object)
  {
    System.out.println ("--------------getEditSQLs:---> IN");

    // Capacity 1 because at most one statement is added; when getEditSQL yields null the caller
    // gets an empty Vector, not null.
    Vector stmts = new Vector (1);
    String editSql = getEditSQL (object);
    System.out.println ("--------------getEditSQLs:---> editSql::" + editSql);

    if (editSql != null)
    {
      stmts.addElement (editSql);
    }

    return stmts;
  }

  public String getEditSQL (BaseAdminObject object)
  {
    System.out.println ("--------------getEditSQL:---> IN");

    // Any other BaseAdminObject subtype fails here with ClassCastException, so callers must pass a
    // VersionEnabledObject.
    VersionEnabledObject versionEnabledObject = (VersionEnabledObject) object;
    System.out.println ("--------------getEditSQL:---> object::" + versionEnabledObject);

    // An operation id other than 1 or 2 leaves this null, which getEditSQLs turns into an empty
    // list.
    String sql = null;
    // operation 1 enables versioning, operation 2 disables it
    if (versionEnabledObject.getOperationId () == 1)
    {
      sql = genEnableVersioningTablesSQLHandler (versionEnabledObject);
    }
    else if (versionEnabledObject.getOperationId () == 2)
    {
      sql = genDisableVersioningTablesSQLHandler (versionEnabledObject);
    }

    System.out.println ("--------------getEditSQL:---> RETURN::" + sql);

    return sql;
  }

  private String genEnableVersioningTablesSQLHandler (VersionEnabledObject versionEnabledDBObject)
  {
    SingleVEObjectsList objectsList =
        versionEnabledDBObject.getVersionedObjectsList ();

    String tablenames = objectsList.getFullyQualifiedTableNamesString ();
    System.out.println ("--------------genEnableVersioningTablesSQLHandler:---> tablenames::" + tablenames);

    // A null name string means there is nothing to version, so no block is built.
    if (tablenames == null)
    {
      return null;
    }

    // When topologies are not selected, the names from getRICsetList are appended so that the
    // tables and their RICset are enabled in one DBMS_WM call; for topologies only the selected
    // names are used.
    if (!versionEnabledDBObject.isTopologiesSelected ())
    {
      SingleVEObjectsList risSetList =
          versionEnabledDBObject.getRICsetList ();

      String ricset = risSetList.getFullyQualifiedTableNamesString ();
      if (!WorkspaceUtils.isEmptyOrNull (ricset))
      {
        tablenames = WorkspaceUtils.getCommaSepratedStringFrom (new String[] {tablenames, ricset});
        System.out.println ("--------------genEnableVersioningTablesSQLHandler:---> tablenames+ricset::" + tablenames);
      }
    }

    String finalSQL =
        genSQLEnableVersioning (tablenames, versionEnabledDBObject);

    // The template is a bare statement ending in ';', so it only runs once it sits inside a
    // BEGIN/END block.
    finalSQL =
        WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock (new String[] {finalSQL});

    System.out.println (finalSQL);
    return finalSQL;
  }

  private String genDisableVersioningTablesSQLHandler (VersionEnabledObject versionEnabledDBObject)
  {

    SingleVEObjectsList objectsList =
        versionEnabledDBObject.getVersionedObjectsList ();

    String tablenames = objectsList.getFullyQualifiedTableNamesString ();
    // Disabling mirrors enabling but never adds the RICset tables, so only the listed names are
    // passed.
    if (tablenames == null)
    {
      return null;
    }

    String finalSQL =
        genSQLDisableVersioning (tablenames, versionEnabledDBObject);
    finalSQL =
        WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock (new String[] {finalSQL});
    System.out.println (finalSQL);
    return finalSQL;
  }

  private String genSQLDisableVersioning (String tablenames,
      VersionEnabledObject versionEnabledDBObject)
  {

    String sql = VersionEnabledObjectSQLList.DISABLE_VERSIONING_SQL;

    // Order must match the three %s slots of DISABLE_VERSIONING_SQL: quoted table list,
    // isTopology, keepWMValid; the valid-time selection fills the keepWMValid slot.
    String[] bindings =
        new String[] {escapeSQLLiteral (tablenames),
            getSQLTrueStr (versionEnabledDBObject.isTopologiesSelected ()),
            getSQLTrueStr (versionEnabledDBObject.getSelValidTimeSupport ())};

    sql = WorkspaceUtils.doSubstitutionInSQL (sql, bindings);

    return sql;

  }

  private String genSQLEnableVersioning (String tablenames,
      VersionEnabledObject versionEnabledDBObject)
  {
    String sql = VersionEnabledObjectSQLList.ENABLE_VERSIONING_SQL;

    // Order must match the four %s slots of ENABLE_VERSIONING_SQL: quoted table list, hist,
    // isTopology, validtime; only the table list comes from the object's own data, the rest are
    // fixed words.
    String[] bindings =
        new String[] {escapeSQLLiteral (tablenames),
            getValidatedHistorySQLString (versionEnabledDBObject.getSelHistoryOption ()),
            getSQLTrueStr (versionEnabledDBObject.isTopologiesSelected ()),
            getSQLTrueStr (versionEnabledDBObject.getSelValidTimeSupport ())};

    sql = WorkspaceUtils.doSubstitutionInSQL (sql, bindings);

    return sql;

  }

  /**
   * Doubles single quotes so the list can sit inside the '%s' literal, for example A'B becomes
   * A''B; null passes through unchanged.
   */
  private String escapeSQLLiteral (String value)
  {
    if (value == null)
    {
      return null;
    }
    return value.replace ("'", "''");
  }

  /**
   * Gives the unquoted PL/SQL boolean words that fill the isTopology, validtime and keepWMValid
   * slots.
   */
  private String getSQLTrueStr (boolean option)
  {

    if (option)
    {
      return "TRUE";
    }
    return "FALSE";
  }

  /**
   * Maps the option key case-insensitively to a hist value; a null or unknown key falls back to
   * NONE, so only these three words can reach the SQL.
   */
  private String getValidatedHistorySQLString (String hist)
  {
    String sqlOption = "NONE";

    if ("VERSIONING_HISTORY_OPTION_NONE".equalsIgnoreCase (hist))
    {
      sqlOption = "NONE";
    }
    else if ("VERSIONING_HISTORY_OPTION_WITHOUTOVER".equalsIgnoreCase (hist))
    {
      sqlOption = "VIEW_WO_OVERWRITE";
    }
    else if ("VERSIONING_HISTORY_OPTION_WITHOVER".equalsIgnoreCase (hist))
    {
      sqlOption = "VIEW_W_OVERWRITE";
    }

    return sqlOption;

  }
}
