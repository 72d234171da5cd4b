package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Dependency lookup for a view: what it references, plus its owning user.
 */
public class ViewDependQuery extends DependQuery
{

  public ViewDependQuery(EMConnection connection)
  {
    super(connection);
  }


  public static String getQuerySourceType()
  {
    return "VIEW";
  }

	
  /**
   * Gets dependencies of the selected view:<ul>
   *   <li>user [hard] - user which owns the view
   *   <li>view, table [soft] - referenced objects</ul>
   * @param	objectName	name of the view to display
   */
   
  public void getDependencies(String objectName, String schema) throws AdminObjectException
  {
    super.getDependencies(objectName, schema);

    // Five columns, unlike the six used in other classes; execute receives it as a separate
    // statement, so it is not part of the UNION.
    String userSql = "SELECT 'USER', '" + escapeLiteral(schema) + "', NULL, 'HARD', 'OWNER' FROM DUAL ";
 
    String sql = getDbaDependencies1(objectName, schema);
   
    // Dictionary dependencies first, then the owner row.
    String[] sqls =
    {
      sql,
      userSql
    };
 
    execute(sqls);
  }


  /**
   * Gets dependents of the selected view from the dependency dictionary.
   * @param	objectName	name of the view to display
   */
   
  public void getDependents(String objectName, String schema) throws AdminObjectException
  {
    super.getDependents(objectName, schema);
	
    // The "4" argument is passed to the base-class query as given.
    String sql = getDbaDependents(objectName, schema, "4");
    
    execute(sql);
  }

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
