/*
 * Builds and runs the dependency queries for an array type in the data dictionary. getDependencies
 * lists what the type relies on: its owning user and the objects and types it references.
 * getDependents lists the type itself plus objects and types that reference it. Each method first
 * hands the raw name and schema to the base class, then escapes them and splices them into one
 * UNION query of five columns (object type, name, owner, HARD or SOFT, relation), which execute
 * runs.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class ArrayTypeDependQuery extends DependQuery {

  /**
   *
   * Array Type Dependency Query
   *
   */
  public ArrayTypeDependQuery(EMConnection emconn)
  {
    super(emconn);
  }

  public static String getQuerySourceType()
  {
    return "ARRAY TYPE";
  }

  /**
   * Doubles each single quote so the value stays inside a quoted SQL literal: O'HARA becomes
   * O''HARA. Null passes through as null and, once concatenated, appears in the SQL as the text
   * null.
   */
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
    // The base class gets the unescaped values; only the copies spliced into the SQL below are
    // escaped.
    super.getDependencies(name, schema);
    name = escapeLiteral(name);
    schema = escapeLiteral(schema);

    String sql;

    /* Collection Type Dependencies
     * For collection types:
     * 1) OWNER
     * 2) Referenced ARRAY TYPEs and TYPEs
     */

    sql  =     "SELECT 'USER', '" + schema + "', NULL, 'HARD', 'OWNER' ";
    sql = sql + "FROM DUAL  ";
    // REFERENCED TYPES
    sql = sql + "UNION ";
      // UNION drops exact duplicate rows across branches. This branch lists referenced objects
      // that are not types, since rows with referenced_type TYPE are classified by the two
      // branches below, which join to the type catalogs.
      sql = sql + "SELECT referenced_type, referenced_name, referenced_owner, ";
      sql = sql + "'SOFT', 'REFERENCED' ";
      sql = sql + "FROM SYS.DBA_DEPENDENCIES ";
      sql = sql + "WHERE type = 'TYPE' AND ";
      sql = sql + "owner = '" + schema + "' AND ";
      sql = sql + "name = '" + name + "' AND ";
      sql = sql + "referenced_type != 'TYPE' ";
    // REFERENCED OBJECT TYPES
    sql = sql + "UNION ";
      sql = sql + "SELECT 'OBJECT TYPE', d.referenced_name, d.referenced_owner, 'SOFT', 'REFERENCED' ";
      sql = sql + "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_TYPES t ";
      sql = sql + "WHERE d.referenced_type = 'TYPE' AND ";
      sql = sql + "d.type = 'TYPE' AND ";
      sql = sql + "d.owner = '" + schema + "' AND ";
      sql = sql + "d.name = '" + name + "' AND ";
      sql = sql + "d.referenced_owner = t.owner AND ";
      sql = sql + "d.referenced_name = t.type_name AND ";
      // Only referenced types whose typecode is OBJECT are labelled OBJECT TYPE here.
      sql = sql + "t.typecode = 'OBJECT' ";
    // REFERENCED COLLECTION TYPES
    sql = sql + "UNION ";
      // Labels a referenced collection by its kind: coll_type TABLE gives TABLE TYPE, VARYING
      // ARRAY gives ARRAY TYPE, anything else gives TYPE.
      sql = sql + "SELECT decode(t.coll_type, 'TABLE', 'TABLE TYPE', 'VARYING ARRAY', 'ARRAY TYPE', 'TYPE'), ";
      sql = sql + "d.referenced_name, d.referenced_owner, 'SOFT', 'REFERENCED' ";
      sql = sql + "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_COLL_TYPES t ";
      sql = sql + "WHERE d.referenced_type = 'TYPE' AND ";
      sql = sql + "d.type = 'TYPE' AND ";
      sql = sql + "d.owner = '" + schema + "' AND ";
      sql = sql + "d.name = '" + name + "' AND ";
      sql = sql + "d.referenced_owner = t.owner AND ";
      sql = sql + "d.referenced_name = t.type_name";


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

    /* Collection Type Dependents
     * For collection types:
     * 1) The array type itself
     * 2) Non-type objects referring to it
     * 3) Object types referring to it
     * 4) Collection types referring to it
     */

    sql =      "SELECT 'ARRAY TYPE', object_name, owner, 'HARD', 'ARRAY TYPE' ";
    // This first branch returns the array type itself as a HARD row, but only if DBA_OBJECTS has
    // it with object_type TYPE.
    sql = sql + "FROM SYS.DBA_OBJECTS ";
    sql = sql + "WHERE object_name = '" + name + "' AND ";
    sql = sql + "owner = '" + schema + "' AND ";
    sql = sql + "object_type = 'TYPE' ";
    // REFERENCED TYPES
    sql = sql + "UNION ";
      // The dependency direction is reversed here: the given type is the referenced side, and the
      // dependent's own type, name and owner are returned.
      sql = sql + "SELECT type, name, owner, 'SOFT', 'REFERENCED' ";
      sql = sql + "FROM SYS.DBA_DEPENDENCIES d ";
      sql = sql + "WHERE referenced_type = 'TYPE' AND ";
      sql = sql + "referenced_owner = '" + schema + "' AND ";
      sql = sql + "referenced_name = '" + name + "' AND ";
      sql = sql + "type != 'TYPE' ";
    // REFERENCED OBJECT TYPES
    sql = sql + "UNION ";
      sql = sql + "SELECT 'OBJECT TYPE', d.name, d.owner, 'SOFT', 'REFERENCED' ";
      sql = sql + "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_TYPES t ";
      sql = sql + "WHERE d.type = 'TYPE' AND ";
      sql = sql + "d.referenced_type = 'TYPE' AND ";
      sql = sql + "d.referenced_owner = '" + schema + "' AND ";
      sql = sql + "d.referenced_name = '" + name + "' AND ";
      sql = sql + "d.owner = t.owner AND ";
      sql = sql + "d.name = t.type_name AND ";
      sql = sql + "t.typecode = 'OBJECT' ";
    // REFERENCED COLLECTION TYPES
    sql = sql + "UNION ";
      // Same collection labelling as in getDependencies, applied to the dependent type.
      sql = sql + "SELECT decode(t.coll_type, 'TABLE', 'TABLE TYPE', 'VARYING ARRAY', 'ARRAY TYPE', 'TYPE'), ";
      sql = sql + "d.name, d.owner, 'SOFT', 'REFERENCED' ";
      sql = sql + "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_COLL_TYPES t ";
      sql = sql + "WHERE d.type = 'TYPE' AND ";
      sql = sql + "d.referenced_type = 'TYPE' AND ";
      sql = sql + "d.referenced_owner = '" + schema + "' AND ";
      sql = sql + "d.referenced_name = '" + name + "' AND ";
      sql = sql + "d.owner = t.owner AND ";
      sql = sql + "d.name = t.type_name";
  
    execute(sql);
  }
}
