/*
 * Builds and runs the dependents query for a datafile, which returns the tablespace holding the
 * named file. The constructor calls setNoDependencies, and getDependencies is empty, without even
 * calling the base class.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class DatafileDependQuery extends DependQuery {

  /**
   *
   * Datafile Dependency Query
   *
   */
  public DatafileDependQuery(EMConnection emconn)
  {
    super(emconn);

    setNoDependencies();
  }

  public static String getQuerySourceType()
  {
    return "DATAFILE";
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
    // schema is not used: file names are matched across all tablespaces.
    name = escapeLiteral(name);

    String sql;

    /* Datafile Dependents
     * For datafile:
     * 1) Tablespace assigned to this file
     */

    sql =      "SELECT 'TABLESPACE', tablespace_name, null, 'HARD', 'STORAGE' ";
    sql = sql + "FROM SYS.DBA_DATA_FILES ";
    sql = sql + "WHERE file_name = '" + name + "' ";
    // TEMPFILE
    sql = sql + "UNION ";
    sql = sql + "SELECT 'TABLESPACE', tablespace_name, null, 'HARD', 'STORAGE' ";
    sql = sql + "FROM SYS.DBA_TEMP_FILES ";
    sql = sql + "WHERE file_name = '" + name + "'";

    execute(sql);
  }
}
