/*
 * Builds and runs the dependency queries for a cluster. getDependencies returns its owning user
 * and the tablespace it is stored in. getDependents returns the tables stored in the cluster and
 * the indexes listed against the cluster. The dependents query takes one of three forms: one for
 * edition-enabled databases, one for release 12.0 and later, and one for older releases, each
 * reading the table part from dictionary base tables.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class ClusterDependQuery extends DependQuery {

  /**
   *
   * Cluster Dependency Query
   *
   */
  public ClusterDependQuery(EMConnection emconn)
  {
    super(emconn);
  }

  public static String getQuerySourceType()
  {
    return "CLUSTER";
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
    name = escapeLiteral(name);
    schema = escapeLiteral(schema);

    String sql;

    /* Cluster Dependencies
     * For clusters:
     * 1) OWNER
     * 2) STORAGE
     */

    sql =      "SELECT 'USER', '" + schema + "', NULL, 'HARD', 'OWNER' ";
    sql = sql + "FROM DUAL  ";
    // TABLESPACE
    sql = sql + "UNION ";
      sql = sql + "SELECT 'TABLESPACE', tablespace_name, NULL, ";
      sql = sql + "'HARD', 'STORAGE' ";
      sql = sql + "FROM SYS.DBA_CLUSTERS ";
      sql = sql + "WHERE owner = '" + schema + "' AND ";
      // DBA_CLUSTERS gives one tablespace row per matching cluster; if none matches, only the
      // OWNER row remains.
      sql = sql + "cluster_name = '" + name + "'";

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
    schema = escapeLiteral(schema);

    String sql;
    String bobj_clu;

    // Picks which TAB$ column links a table to its cluster: CLU# by default, BOBJ# when the
    // database is 8.0 or newer; a 10.2 database compares as 0 or more and gets BOBJ#.
    bobj_clu = "CLU#";
    
    if (compareDBVersionTo("8.0") >= 0)
    {
      bobj_clu = "BOBJ#";
    }

    /* Cluster Dependents
     * For clusters:
     * 1) Tables assigned to the cluster
     * 2) Indexes on those tables
     */

    // TABLES in the cluster
	// with editions enabled, the current edition's objects are used
	if (editionsEnabled())
	{
		// Editions are checked before the release, so an edition-enabled database takes this
		// branch at any release; only this form adds the U.TYPE# filter.
		sql = "SELECT 'TABLE', O.NAME, U.NAME, 'HARD', 'CLUSTER' ";
		sql = sql + "FROM SYS.\"_CURRENT_EDITION_OBJ\" O, SYS.\"_BASE_USER\" U, SYS.TAB$ T, SYS.\"_CURRENT_EDITION_OBJ\" CO, SYS.\"_BASE_USER\" CU ";
		// O and U are the table and its owner, CO and CU the cluster and its owner; the T.<column>
		// = CO.OBJ# join ties each table to the named cluster.
		sql = sql + "WHERE O.OWNER# = U.USER# AND CO.OWNER# = CU.USER# AND CO.NAME = '" + name + "' AND CU.NAME = '" + schema + "' AND T.OBJ# = O.OBJ# AND T." + bobj_clu + " = CO.OBJ#  AND U.TYPE# !=2  ";
		// INDEXES on TABLES in the cluster
		sql = sql + "UNION ";
		sql = sql + "SELECT 'INDEX', INDEX_NAME, OWNER, 'HARD', 'ON_OBJECT' ";
		sql = sql + "FROM SYS.DBA_INDEXES ";
		// This part matches indexes whose TABLE_NAME and TABLE_OWNER are the cluster's own name
		// and schema, with TABLE_TYPE CLUSTER.
		sql = sql + "WHERE TABLE_TYPE = 'CLUSTER' AND ";
		sql = sql + "TABLE_NAME = '" + name + "' AND ";
		sql = sql + "TABLE_OWNER = '" + schema + "'";
		
	}
	else if (compareDBVersionTo("12.0") >= 0)
	{
		sql = "SELECT 'TABLE', O.NAME, U.NAME, 'HARD', 'CLUSTER' ";
		sql = sql + "FROM SYS.OBJ$ O, SYS.\"_BASE_USER\" U, SYS.TAB$ T, SYS.OBJ$ CO, SYS.\"_BASE_USER\" CU ";
		sql = sql + "WHERE O.OWNER# = U.USER# AND CO.OWNER# = CU.USER# AND CO.NAME = '" + name + "' AND CU.NAME = '" + schema + "' AND T.OBJ# = O.OBJ# AND T." + bobj_clu + " = CO.OBJ#   ";
		// INDEXES on TABLES in the cluster
		sql = sql + "UNION ";
		sql = sql + "SELECT 'INDEX', INDEX_NAME, OWNER, 'HARD', 'ON_OBJECT' ";
		sql = sql + "FROM SYS.DBA_INDEXES ";
		sql = sql + "WHERE TABLE_TYPE = 'CLUSTER' AND ";
		sql = sql + "TABLE_NAME = '" + name + "' AND ";
		sql = sql + "TABLE_OWNER = '" + schema + "'";
		
	}
	else
	{
		sql = "SELECT 'TABLE', O.NAME, U.NAME, 'HARD', 'CLUSTER' ";
		// Releases before 12.0 without editions read owners from USER$ instead of _BASE_USER.
		sql = sql + "FROM SYS.OBJ$ O, SYS.USER$ U, SYS.TAB$ T, SYS.OBJ$ CO, SYS.USER$ CU ";
		sql = sql + "WHERE O.OWNER# = U.USER# AND CO.OWNER# = CU.USER# AND CO.NAME = '" + name + "' AND CU.NAME = '" + schema + "' AND T.OBJ# = O.OBJ# AND T." + bobj_clu + " = CO.OBJ#   ";
		// INDEXES on TABLES in the cluster
		sql = sql + "UNION ";
		sql = sql + "SELECT 'INDEX', INDEX_NAME, OWNER, 'HARD', 'ON_OBJECT' ";
		sql = sql + "FROM SYS.DBA_INDEXES ";
		sql = sql + "WHERE TABLE_TYPE = 'CLUSTER' AND ";
		sql = sql + "TABLE_NAME = '" + name + "' AND ";
		sql = sql + "TABLE_OWNER = '" + schema + "'";
	}
    execute(sql);
  }
}
