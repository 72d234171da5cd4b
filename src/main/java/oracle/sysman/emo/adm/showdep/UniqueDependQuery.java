/*
 * Finds, for one unique constraint, the indexes whose columns line up with the constraint's
 * columns position by position, and the foreign-key constraints that refer to it. Each method
 * calls the superclass first, escapes the constraint and schema names, builds one SQL string and
 * passes it to execute. Rows carry type, name, owner, HARD, a relation tag and an optional
 * constraint name.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class UniqueDependQuery extends DependQuery
{


  public UniqueDependQuery(EMConnection connection)
  {
    super(connection);
  }


  public static String getQuerySourceType()
  {
    return "CONSTRAINT";
  }

  /** 
   * Gets dependencies of the selected unique constraint:<ul>
   *   <li>index [hard] - index required by unique constraint; the index should have
   *                      exactly the same columns, in the same sequence, as the unique
   *                      constraint</ul>
   * @param	objectName	name of the constraint to display
   * @param	schema		owner of the constraint
   */
   
  public void getDependencies(String objectName, String schema) throws AdminObjectException
  {
    super.getDependencies(objectName, schema);

    objectName = escapeLiteral(objectName);
    schema = escapeLiteral(schema);

    // The outer join keeps an index when a constraint column sits at the same position in it, and
    // DISTINCT folds the one row per matched column into a single row. NOT IN drops any index with
    // a different column at a position the constraint uses. For example, constraint (A,B) and
    // index (B,A) differ at position 1, so that index is left out.
    String sql =
      "SELECT  DISTINCT 'INDEX', " +
      "index_name, " +
      "index_owner, " +
      "'HARD', " +
      "'UNIQUE', " +
      "NULL " +
      "FROM sys.dba_ind_columns ic, sys.dba_cons_columns cc " +
      "WHERE cc.owner = '" +	schema + "' " +
      "AND cc.constraint_name = '" + objectName + "' " +
      "AND ic.table_owner = cc.owner AND ic.table_name = cc.table_name " +
      "AND cc.column_name = ic.column_name AND cc.position = ic.column_position " +
      "AND index_name NOT IN " + 
      "  (SELECT index_name FROM sys.dba_ind_columns ic, sys.dba_cons_columns cc " + 
      "  WHERE index_owner = '" + schema + "' " +
      "AND   cc.owner = index_owner AND cc.constraint_name = '" + objectName + "' " +
      "  AND ic.table_owner = cc.owner AND ic.table_name = cc.table_name " +
      "  AND cc.column_name != ic.column_name AND cc.position = ic.column_position)";

    execute(sql);
  }


  public void getDependents(String objectName, String schema) throws AdminObjectException
  {
    super.getDependents(objectName, schema);

    objectName = escapeLiteral(objectName);
    schema = escapeLiteral(schema);

    // Type 'R' rows are foreign keys. Matching r_constraint_name and r_owner picks those that
    // point at this constraint, and the sixth column names the referencing constraint on the other
    // table.
    String sql =
      "SELECT 'TABLE', " + 
      "other.table_name, " + 
      "other.owner, " +
      "'HARD', " + 
      "'FK_REF_OBJECT', " +
      "other.constraint_name " +
      "FROM SYS.DBA_CONSTRAINTS other " +
      "WHERE other.r_constraint_name = '" + objectName + "' " +
      "AND other.constraint_type = 'R' " +
      "AND other.r_owner = '" + schema + "' ";

    execute(sql);
  }

  
  public boolean isConstrRelevant()
  {
    return true;
  }

  /**
   * Doubles each single quote so O'HARA becomes O''HARA. A null value, or one with no quote, is
   * returned unchanged.
   */
  private static String escapeLiteral(String value)
  {
    if (value == null || value.indexOf('\'') < 0)
      return value;
    StringBuffer buf = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      buf.append(c);
      if (c == '\'')
        buf.append(c);
    }
    return buf.toString();
  }
}
