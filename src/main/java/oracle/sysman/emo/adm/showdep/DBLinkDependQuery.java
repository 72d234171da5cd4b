/*
 * Builds and runs the dependency queries for a database link. The constructor calls
 * setNoDependents. getDependencies returns only the owning user, and getDependents lists synonyms,
 * snapshots and other objects that refer to the link.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class DBLinkDependQuery extends DependQuery {
  /**
   *
   * Database Link Dependency Query
   *
   */
  public DBLinkDependQuery(EMConnection emconn)
  {
    super(emconn);

    setNoDependents();
  }

  public static String getQuerySourceType()
  {
    return "DATABASE LINK";
  }

  private static String escapeLiteral(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

  /**
   *
   * Dependency (hierarchy) information retrieval algorithm
   *
   */
  public void getDependencies(String name, String schema)
     throws AdminObjectException
  {
    super.getDependencies(name, schema);
    // Only schema is escaped because name is not spliced into this query.
    schema = escapeLiteral(schema);

    String sql;

    /* Database Link Dependencies
     * For database links:
     * 1) OWNER
     */

    sql =      "SELECT 'USER', '" + schema + "', NULL, 'HARD', 'OWNER' ";
    sql = sql + "FROM DUAL ";

    execute(sql);
  }

  /**
   *
   * Dependents (impact) information retrieval algorithm
   *
   */
  public void getDependents(String name, String schema)
    throws AdminObjectException
  {
    super.getDependents(name, schema);
    name = escapeLiteral(name);

    String sql;

    /* Database Link Dependents
     * For database link:
     * 1) Synonyms referring to it
     * 2) Snapshots referring to it
     * 3) Procedures/packages/views/functions/triggers referring to it
     */

    sql =      "SELECT 'SYNONYM', synonym_name, owner, 'SOFT', 'DBLINK' ";
    sql = sql + "FROM SYS.DBA_SYNONYMS ";
    // The match is on the link name alone, so objects in any schema that use it are returned;
    // schema is not part of this query.
    sql = sql + "WHERE db_link = '" + name + "' ";
    sql = sql + "UNION ";
      sql = sql + "SELECT 'SNAPSHOT', name, owner, 'HARD', 'DBLINK' ";
      sql = sql + "FROM SYS.DBA_SNAPSHOTS ";
      sql = sql + "WHERE master_link = '" + name + "' ";
    sql = sql + "UNION ";
      // This branch passes dependency_type through instead of a fixed HARD or SOFT, and drops rows
      // typed UNDEFINED.
      sql = sql + "SELECT type, name, owner, dependency_type, 'DBLINK' ";
      sql = sql + "FROM SYS.DBA_DEPENDENCIES ";
      sql = sql + "WHERE referenced_link_name = '" + name + "' AND ";
      sql = sql + "type != 'UNDEFINED'";

    execute(sql);
  }
}
