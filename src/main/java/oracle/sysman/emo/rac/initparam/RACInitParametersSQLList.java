/*
 * Holds SQL text for reading initialization parameters from every cluster instance at once. Each
 * query joins gv$instance to a parameter view on inst_id, so every row carries the instance_name
 * it belongs to. The constants form families by filter: Search (name LIKE ?), Get (no filter),
 * Select (name = ? and instance_name = ?), ByName (name = ?) and Named, which is a prefix and a
 * suffix placed around an IN list. In each family, the CDB, PDB and 10g forms read display_value
 * and update_comment, the PDB form also reads ISPDB_MODIFIABLE and CON_ID, the "2" form reads
 * gv$system_parameter2 without these, and the unsuffixed form reads gv$system_parameter.
 */
package oracle.sysman.emo.rac.initparam;

public class RACInitParametersSQLList
{
  /**
   * The columns are instance_name, name, type label, value, ISDEFAULT, ISSYS_MODIFIABLE,
   * description, display_value and update_comment. Variants only drop columns from the end or
   * append them, so positions match across families. substr(..., 0, 512) caps text at 512
   * characters, DECODE maps any unlisted type code to a single space, and con_id = 0 keeps rows
   * that apply to the whole container database.
   */
  public static final String RACSearchInitParametersCDB =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name LIKE ?" +
  " AND v2.con_id = 0" +
  " ORDER BY name, v2.inst_id, value";

  /**
   * Has no con_id filter, so rows for every container come back. The appended CON_ID tells them
   * apart, and ISPDB_MODIFIABLE says whether a container may change the parameter.
   */
  public static final String RACSearchInitParametersPDB =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE,v2.CON_ID" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name LIKE ?" +
  " ORDER BY name, v2.inst_id, value";

  /**
   * Same columns as the CDB query but without any con_id condition.
   */
  public static final String RACSearchInitParameters10g =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name LIKE ?" +
  " ORDER BY name, v2.inst_id, value";

  /**
   * Reads gv$system_parameter2 with only the first seven columns.
   */
  public static final String RACSearchInitParameters2 =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512)" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name LIKE ?" + 
  " ORDER BY name, v2.inst_id, value";

  /**
   * Reads gv$system_parameter and orders only by name and inst_id, without value.
   */
  public static final String RACSearchInitParameters =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512)" +
  " FROM gv$instance v1, gv$system_parameter v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name LIKE ?" + 
  " ORDER BY name, v2.inst_id";

  /**
   * Returns every parameter. Ordering by name first keeps all rows of one parameter adjacent, then
   * orders them by instance and then by value.
   */
  public static final String RACGetInitParametersCDB =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND v2.con_id = 0" +
  " ORDER BY name, v2.inst_id, value";

  /**
   * PDB form of the unfiltered read, returning rows from all containers.
   */
  public static final String RACGetInitParametersPDB =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, v2.CON_ID" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " ORDER BY name, v2.inst_id, value";

  public static final String RACGetInitParameters10g =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " ORDER BY name, v2.inst_id, value";

  public static final String RACGetInitParameters2 =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512)" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " ORDER BY name, v2.inst_id, value";

  public static final String RACGetInitParameters =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512)" +
  " FROM gv$instance v1, gv$system_parameter v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " ORDER BY name, v2.inst_id";

  /**
   * Takes two binds, the parameter name and then the instance name, and has no ORDER BY.
   */
  public static final String RACSelectInitParametersCDB =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " AND instance_name = ? and v2.con_id = 0";

  /**
   * Same two binds, with no con_id filter and with the two PDB columns appended.
   */
  public static final String RACSelectInitParametersPDB =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, v2.CON_ID" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " AND instance_name = ?";

  public static final String RACSelectInitParameters10g =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " AND instance_name = ?";

  public static final String RACSelectInitParameters2 =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512)" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " AND instance_name = ?";

  /**
   * Single-instance read on gv$system_parameter with the seven base columns.
   */
  public static final String RACSelectInitParameters =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512)" +
  " FROM gv$instance v1, gv$system_parameter v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " AND instance_name = ?";

  /**
   * Takes one bind, the parameter name, and returns its rows on all instances ordered by inst_id
   * and then value.
   */
  public static final String RACSelectInitParameters2ByNameCDB =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " AND v2.con_id = 0" +
  " ORDER BY v2.inst_id, value";

  public static final String RACSelectInitParameters2ByNamePDB =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, v2.CON_ID" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " ORDER BY v2.inst_id, value";

  public static final String RACSelectInitParameters2ByName10g =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " ORDER BY v2.inst_id, value";

  /**
   * A prefix that ends in "IN ( ". The caller appends at least one list item and then
   * RACSelectInitParameters2ByNameCDBNamed2; for example, prefix + "?, ?" + suffix gives ... AND
   * name IN ( ?, ? ) AND v2.con_id = 0 ORDER BY name, v2.inst_id, value.
   */
  public static final String RACSelectInitParameters2ByNameCDBNamed =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name IN ( ";

  /**
   * Closes the IN list and adds the con_id filter, so it fits only the CDB prefix.
   */
  public static final String RACSelectInitParameters2ByNameCDBNamed2 = " ) AND v2.con_id = 0 ORDER BY name, v2.inst_id, value";

  /**
   * PDB prefix, paired with RACSelectInitParameters2ByNamePDBNamed2, which closes the list without
   * a con_id filter.
   */
  public static final String RACSelectInitParameters2ByNamePDBNamed =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, v2.CON_ID" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name IN ( ";
 /**
  * Ordering by name here keeps each parameter's rows together across the whole IN list.
  */
 public static final String RACSelectInitParameters2ByNamePDBNamed2 = " ) ORDER BY name, v2.inst_id, value";

  /**
   * 10g prefix, closed by RACSelectInitParameters2ByName10gNamed2.
   */
  public static final String RACSelectInitParameters2ByName10gNamed =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512), display_value, update_comment" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name IN ( ";
  public static final String RACSelectInitParameters2ByName10gNamed2 = " ) ORDER BY name, v2.inst_id, value";

  /**
   * Seven-column read by name on gv$system_parameter2, ordered by inst_id and then value.
   */
  public static final String RACSelectInitParameters2ByName =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512)" +
  " FROM gv$instance v1, gv$system_parameter2 v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " ORDER BY v2.inst_id, value";

  /**
   * Read by name on gv$system_parameter, ordered by inst_id only.
   */
  public static final String RACSelectInitParametersByName =
  "SELECT instance_name, substr(name, 0, 512)," +
  " DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' ')," +
  " substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, substr(description,0,512)" +
  " FROM gv$instance v1, gv$system_parameter v2" +
  " WHERE v1.inst_id = v2.inst_id" +
  " AND name = ?" +
  " ORDER BY v2.inst_id";
}
