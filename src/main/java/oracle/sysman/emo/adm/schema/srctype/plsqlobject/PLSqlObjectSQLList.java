package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

public class PLSqlObjectSQLList
{
  /**
   * Yields 1 for a VALID object and 0 otherwise; binds are owner, object name, object type in that
   * order.
   */
  public static final String IniPLSqlObjectStatus =
    "SELECT decode(status, 'VALID', 1, 0) " +
    "FROM sys.dba_objects " +
    "WHERE owner = ? AND object_name = ? AND object_type = ?";

  /**
   * Ordering by line lets callers rebuild the source by appending rows in sequence.
   */
  public static final String IniPLSqlObjectSource =
    "SELECT text " +
    "FROM sys.dba_source " +
    "WHERE owner = ? AND name = ? AND type = ? " +
    "ORDER BY line";

  public static final String IniPLSqlObjectErrors =
    "SELECT line, position, text " +
    "FROM sys.dba_errors " +
    "WHERE owner = ? AND name = ? AND type = ? " +
    "ORDER BY line";

  /**
   * The first placeholder takes its own leading space, so pass " OR REPLACE" or "" to get valid
   * text.
   */
  public static final String PLSqlObjectCreate =
    "CREATE%s %s %s.%s %s";
  // Options for Create COMMAND:
  //  - OR REPLACE or ""
  //  - Object Type
  //  - Oracle's schema name
  //  - Object name name
  //  - Source code

  public static final String PLSqlObjectDrop =
    "DROP %s %s.%s";
  // Options for Drop COMMAND:
  //  - Object Type
  //  - Oracle's schema name
  //  - Object name name

  public static final String PLSqlObjectCompile =
    "ALTER %s %s.%s COMPILE%s";
    //  - Object Type
    //  - Oracle's schema name
    //  - Object name
    //  - Suffix such as "", " PACKAGE", "BODY", " SPECIFICATION"

  public static final String ObjectExists =
    "SELECT count(*)" +
    " FROM sys.dba_objects" +
    " WHERE owner = ? AND object_name = ? AND object_type = ?";
}
