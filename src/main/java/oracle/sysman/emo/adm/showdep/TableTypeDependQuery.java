/*
 * Builds Oracle data dictionary queries that list what a type depends on and what depends on it,
 * and passes each one with its bind values to the inherited execute method. Each query is a UNION
 * of SELECTs that yield five columns: object type label, name, owner, HARD or SOFT, and a relation
 * label. Both overridden methods call the superclass version before running their own query, and
 * getQuerySourceType gives the label this class serves.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class TableTypeDependQuery extends DependQuery
{

  public TableTypeDependQuery(EMConnection conn)
  {
    super(conn);
  }


  public static String getQuerySourceType()
  {
     return "TABLE TYPE";
  }


  @Override
  public void getDependencies(String name, String schema)
  throws AdminObjectException
  {
    super.getDependencies(name, schema);

    // Four branches: the owning user as a HARD row, then SOFT rows for referenced non-type
    // objects, referenced object types (DBA_TYPES typecode OBJECT), and referenced collection
    // types. In the last branch, decode maps coll_type TABLE to TABLE TYPE and VARYING ARRAY to
    // ARRAY TYPE. UNION also removes duplicate rows.
    String sql = "SELECT 'USER', ?, NULL, 'HARD', " +
		 "'OWNER' FROM DUAL  UNION SELECT referenced_type, " +
                 "referenced_name, referenced_owner, 'SOFT', 'REFERENCED' FROM " +
		 "SYS.DBA_DEPENDENCIES WHERE type = 'TYPE' AND owner = " +
		 "? AND name = ? AND " +
		 "referenced_type != 'TYPE' UNION " +
                 "SELECT 'OBJECT TYPE', d.referenced_name, d.referenced_owner, " +
		 "'SOFT', 'REFERENCED' FROM SYS.DBA_DEPENDENCIES d, " +
		 "SYS.DBA_TYPES t WHERE d.referenced_type = 'TYPE' AND " +
                 "d.type = 'TYPE' AND d.owner = ? " +
	         "AND d.name = ? AND " +
		 "d.referenced_owner = t.owner AND d.referenced_name = " +
                 "t.type_name AND t.typecode = 'OBJECT' UNION SELECT " +
                 "decode(t.coll_type, 'TABLE', 'TABLE TYPE', 'VARYING " +
		 "ARRAY', 'ARRAY TYPE', 'TYPE'), d.referenced_name, " +
		 "d.referenced_owner, 'SOFT', 'REFERENCED' FROM " +
		 "SYS.DBA_DEPENDENCIES d, SYS.DBA_COLL_TYPES t WHERE " +
		 "d.referenced_type = 'TYPE' AND d.type = 'TYPE' AND " +
		 "d.owner = ? AND d.name = ? " +
		 "AND d.referenced_owner = t.owner " +
		 "AND d.referenced_name = t.type_name";

    // Values bind by position: the first schema is selected as the user name in the owner row,
    // then schema and name pairs follow for each of the three dependency branches, so reordering
    // them queries the wrong object.
    String[] parameters = {schema, schema, name, schema, name, schema, name};
    execute(sql, parameters);
  }



  @Override
  public void getDependents(String name, String schema)
  throws AdminObjectException
  {
    super.getDependents(name, schema);

    // The first branch returns the type itself from DBA_OBJECTS as a HARD TABLE TYPE row when it
    // exists. The remaining branches mirror getDependencies with the referenced and referencing
    // columns swapped.
    String sql = "SELECT 'TABLE TYPE', object_name, owner, 'HARD', 'TABLE TYPE' " +
		 "FROM SYS.DBA_OBJECTS WHERE object_name = ? " +
		 "AND owner = ? AND object_type = 'TYPE' " +
		 "UNION SELECT type, name, owner, 'SOFT', 'REFERENCED' " +
                 "FROM SYS.DBA_DEPENDENCIES d WHERE referenced_type = 'TYPE' " +
		 "AND referenced_owner = ? AND referenced_name " +
		 "= ? AND type != 'TYPE' UNION " +
                 "SELECT 'OBJECT TYPE', d.name, d.owner, 'SOFT', 'REFERENCED' " +
		 "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_TYPES t " +
		 "WHERE d.type = 'TYPE' AND d.referenced_type = 'TYPE' AND " +
                 "d.referenced_owner = ? AND d.referenced_name = ? " +
	         "AND d.owner = t.owner AND d.name = t.type_name " +
	         "AND t.typecode = 'OBJECT' UNION SELECT decode(t.coll_type, " +
	         "'TABLE', 'TABLE TYPE', 'VARYING ARRAY', 'ARRAY TYPE', 'TYPE'), " +
	         "d.name, d.owner, 'SOFT', 'REFERENCED' FROM SYS.DBA_DEPENDENCIES d, " +
		 "SYS.DBA_COLL_TYPES t WHERE d.type = 'TYPE' AND d.referenced_type = " +
                 "'TYPE' AND d.referenced_owner = ? AND d.referenced_name = " +
		 "? AND d.owner = t.owner AND " +
	         "d.name = t.type_name";

    // Eight values: name then schema for the DBA_OBJECTS branch, whose object_name test comes
    // first, then schema and name for each of the three dependency branches.
    String[] parameters = {name, schema, schema, name, schema, name, schema, name};
    execute(sql, parameters);
  }
}
