/*
 * Finds the constraints that rest on one table column by querying the dictionary base tables. Only
 * the three-argument getDependents does work. It records the column with the base class as
 * TABLE.COLUMN, escapes the inputs, and picks one of four query forms by edition support and
 * release. The two-argument overloads and getDependencies do nothing, and isConstrRelevant always
 * returns true. Each row carries a sixth column, the constraint name, after the usual five.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class ColumnDependQuery extends DependQuery {

  /**
   *
   * Column Dependency Query
   *
   */
  public ColumnDependQuery(EMConnection emconn)
  {
    super(emconn);
  }

  public static String getQuerySourceType()
  {
    return "COLUMN";
  }

  private static String escapeLiteral(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

  /**
   * 
   * No-op: column dependencies cannot be retrieved
   * without specifying the table name
   */
  public void getDependencies(String name, String schema)
     throws AdminObjectException
  {
  }

  /**
   *
   * No-op: column dependents are retrieved through
   * getDependents(name, table, schema), which needs the table name
   */
  public void getDependents(String name, String schema)
     throws AdminObjectException
  {
  }
  /**
   *
   * Dependents (impact) information retrieval algorithm
   *
   */
  public void getDependents(String name, String table, String schema)
    throws AdminObjectException
  {
    // The base class sees the combined, unescaped key: for table EMP and column SAL it receives
    // EMP.SAL.
    super.getDependents(new String(table + "." + name), schema);
    name = escapeLiteral(name);
    table = escapeLiteral(table);
    schema = escapeLiteral(schema);

    String sql;

    /* Column Dependents
     * For column:
     * 1) Constraints based on this column
     */
	if (editionsEnabled())
	{
		// Constraint codes map to labels: 1 and 7 to CHECK, 2 and 3 to UNIQUE, 4 to REFERENCES.
		// Because the filter allows only these five codes, the '?' fallback is not reached.
		sql =      "SELECT 'TABLE', o.name, u.name, 'HARD', decode(cd.type#, 1, 'CHECK', ";
		sql = sql + "2, 'UNIQUE', 3, 'UNIQUE', 4, 'REFERENCES', 7, 'CHECK', '?'), c.name ";
		sql = sql + "FROM sys.\"_BASE_USER\" u, sys.con$ c, sys.col$ col, sys.ccol$ cc, ";
		sql = sql + "sys.cdef$ cd, sys.\"_CURRENT_EDITION_OBJ\" o, sys.attrcol$ ac ";
		sql = sql + "WHERE c.owner# = u.user# AND ";
		sql = sql + "c.con# = cd.con# AND ";
		sql = sql + "cd.con# = cc.con# AND ";
		sql = sql + "cc.obj# = col.obj# AND ";
		sql = sql + "cc.intcol# = col.intcol# AND ";
		sql = sql + "cc.obj# = o.obj# AND ";
		// Outer joins to attrcol$ keep columns that have no attribute-column row; for those,
		// ac.name is null.
		sql = sql + "col.obj# = ac.obj#(+) AND ";
		sql = sql + "col.intcol# = ac.intcol#(+) AND ";

		sql = sql + "u.name = '" + schema + "' AND ";
		sql = sql + "o.name = '" + table + "' AND ";
		// When the lowest bit of col.property is set, the column is matched by its attrcol$ name,
		// otherwise by col.name; property 3 has the bit set, property 2 does not.
		sql = sql + "decode(bitand(col.property, 1), 1, ac.name, col.name) = '" + name + "' AND ";
		sql = sql + "cd.type# in (1,2,3,4,7) AND u.type# !=2";
		
	}
	else if (compareDBVersionTo("12.0") < 0)
	{
		// Editions are tested first, so only databases without them reach these release checks.
		// Before 8.0 the query reads cdef$.type, matches ccol$ to col$ by col#, and compares
		// col.name with no attrcol$ lookup.
		if (compareDBVersionTo("8.0") < 0)
		{
			sql =      "select 'TABLE', o.name, ou.name, 'HARD', ";
			sql = sql + "decode(c.type, 1, 'CHECK', 2, 'UNIQUE', 3, 'UNIQUE',";
			sql = sql +		   "4, 'REFERENCES', 7, 'CHECK','?'), ";
			sql = sql + "oc.name ";
			sql = sql + "from sys.con$ oc, sys.con$ rc, sys.user$ ou, sys.user$ ru, ";
			sql = sql +      "sys.obj$ o, sys.cdef$ c, sys.col$ col, sys.ccol$ cc ";
			sql = sql + "where oc.owner# = ou.user# and ";
			sql = sql + "oc.con# = c.con# and ";
			sql = sql + "c.obj# = o.obj# and ";
			sql = sql + "c.rcon# = rc.con#(+) and ";
			sql = sql + "rc.owner# = ru.user#(+) and ";
			sql = sql + "c.type in (1, 2, 3, 4, 7) and ";
			sql = sql + "c.con# = cc.con# and ";
			sql = sql + "cc.obj# = col.obj# and ";
			sql = sql + "cc.col# = col.col# and ";
			sql = sql + "cc.obj# = o.obj# and ";
			sql = sql + "ou.name = '" + schema + "' and o.name = '" + table + "' and ";
			sql = sql + "col.name = '" + name + "'";
		}
		else
		{
			// From 8.0 up to 12.0 the query matches by intcol# and resolves owners through user$.
			sql =      "SELECT 'TABLE', o.name, u.name, 'HARD', decode(cd.type#, 1, 'CHECK', 2, 'UNIQUE', 3, 'UNIQUE', 4, 'REFERENCES', 7, 'CHECK', '?'), c.name ";
			sql = sql + "FROM sys.user$ u, sys.con$ c, sys.col$ col, sys.ccol$ cc, sys.cdef$ cd, sys.obj$ o, sys.attrcol$ ac ";
			sql = sql + "WHERE c.owner# = u.user# AND ";
			sql = sql + "c.con# = cd.con# AND ";
			sql = sql + "cd.con# = cc.con# AND ";
			sql = sql + "cc.obj# = col.obj# AND ";
			sql = sql + "cc.intcol# = col.intcol# AND ";
			sql = sql + "cc.obj# = o.obj# AND ";
			sql = sql + "col.obj# = ac.obj#(+) AND ";
			sql = sql + "col.intcol# = ac.intcol#(+) AND ";

			sql = sql + "u.name = '" + schema + "' AND ";
			sql = sql + "o.name = '" + table + "' AND ";
			sql = sql + "decode(bitand(col.property, 1), 1, ac.name, col.name) = '" + name + "' AND ";
			sql = sql + "cd.type# in (1,2,3,4,7) ";
		}
	}
	else
	{
		// 12.0 and later without editions: same as the edition form, but over obj$ and without the
		// u.type# filter.
		sql =      "SELECT 'TABLE', o.name, u.name, 'HARD', decode(cd.type#, 1, 'CHECK', ";
		sql = sql + "2, 'UNIQUE', 3, 'UNIQUE', 4, 'REFERENCES', 7, 'CHECK', '?'), c.name ";
		sql = sql + "FROM sys.\"_BASE_USER\" u, sys.con$ c, sys.col$ col, sys.ccol$ cc, ";
		sql = sql + "sys.cdef$ cd, sys.obj$ o, sys.attrcol$ ac ";
		sql = sql + "WHERE c.owner# = u.user# AND ";
		sql = sql + "c.con# = cd.con# AND ";
		sql = sql + "cd.con# = cc.con# AND ";
		sql = sql + "cc.obj# = col.obj# AND ";
		sql = sql + "cc.intcol# = col.intcol# AND ";
		sql = sql + "cc.obj# = o.obj# AND ";
		sql = sql + "col.obj# = ac.obj#(+) AND ";
		sql = sql + "col.intcol# = ac.intcol#(+) AND ";

		sql = sql + "u.name = '" + schema + "' AND ";
		sql = sql + "o.name = '" + table + "' AND ";
		sql = sql + "decode(bitand(col.property, 1), 1, ac.name, col.name) = '" + name + "' AND ";
		sql = sql + "cd.type# in (1,2,3,4,7) ";
		
	}
    execute(sql);
  }

  /**
   *
   * Returns whether the given query can provide useful
   * information about any referential constraints
   * the table might have
   *
   */
  public boolean isConstrRelevant()
  {
    return true;
  }
}
