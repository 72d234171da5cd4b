/*
 * Builds the PL/SQL blocks that create, update and delete a resource manager group directive, and
 * returns them as text for the caller to run. A create or edit takes the current and original
 * directive attributes from the RsrcdirBean's directive bean. When they differ, it writes one
 * dbms_resource_manager call that lists every directive parameter, and wraps it in BEGIN/END
 * between clearing and creating a pending area and submitting it. A drop wraps a
 * delete_group_directive call for the bean's name the same way. Text values have single quotes
 * doubled before they go into literals.
 */
package oracle.sysman.emo.adm.instance.rsrcdir;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class RsrcdirSQLGenerator extends DBObjectSQLGenerator
{
  // singleton instance
  private static RsrcdirSQLGenerator s_instance = null;
  /**
   * Package prefix for each generated procedure call; the command word and procedure suffix are
   * appended, so "create" gives dbms_resource_manager.create_group_directive.
   */
  private final String dbms_rmgr = "dbms_resource_manager.";
    
  /**
   * Creates the shared instance on the first call and returns that same object on every later
   * call.
   */
  public static RsrcdirSQLGenerator getInstance()
  {
    if (null == s_instance)
    {
      s_instance = new RsrcdirSQLGenerator();
    }
    
    return s_instance;
  }
  
  // prevent callers from creating an instance
  private RsrcdirSQLGenerator()
  {
  }
  
  private String getBeginPLSQL()
  {
    return new String( "BEGIN\n");
  }
    
  private String getCommitSQL()
  {
    return new String( "COMMIT;\n");
  }
    
  private String getEndPLSQL()
  {
    return new String( "END;");
  }

  /**
   * Builds one pending-area call; for example "submit" gives
   * dbms_resource_manager.submit_pending_area(); followed by a newline.
   */
  private String pendAreaSQLcmd(String cmd)
  {
    final String prefix  = new String( "dbms_resource_manager.");
    final String suffix = new String( "_pending_area();\n");
    return prefix + cmd + suffix;
  }
   
  private String getPreparePendingAreaSQL()
  {
    // Clears any pending area already in the session before creating a new one, so the directive
    // change starts from an empty pending area.
    return pendAreaSQLcmd("clear") + pendAreaSQLcmd("create"); 
  }
  
  private String  getSubmitPendingAreaSQL()
  {
    return pendAreaSQLcmd("submit"); 
  }
  
  // doubles single quotes so the value stays inside its PL/SQL string literal
  private String escapeLiteral(String value)
  {
    // Null passes through unchanged, so concatenation writes null between the quotes; for example
    // O'Brien becomes O''Brien.
    if (null == value) return null;
    return value.replace("'", "''");
  }
  
  private String getDirectiveSQL( RsrcdirDirectiveAttributes currentAttr,
                                  RsrcdirDirectiveAttributes originalAttr,
                                  String command
                                )
  {
    String sql = new String("");
    
    // Equal current and original attributes yield an empty string, which getPendingAreaSQL takes
    // as nothing to run.
    if( currentAttr.equals( originalAttr)) return sql;
    
    RsrcdirDirectiveAttributes d = currentAttr;
    if( null == d) return sql;
    
    // A null or empty description is sent as a single space instead.
    String description = " ";
    if(( null != d.description) && ( 0 < d.description.length()))
    {
      description = d.description;
    }
    
    sql += dbms_rmgr + command + "_group_directive(\n";
    sql += "\t group_directive => '" +  escapeLiteral(d.directive)  +  "',\n";
    sql += "\t description => '" +  escapeLiteral(description)  +  "',\n";
    // Numeric settings are concatenated without quotes, while each switch setting is turned into
    // quoted text through String.valueOf.
    sql += "\t active_time_in_call => " +  d.active_time_in_call  +  ",\n";
    sql += "\t active_time_in_call_switch => '" +  escapeLiteral(String.valueOf(d.active_time_in_call_switch))  +  "',\n";
    
    sql += "\t end_call_switch => ";
    // The exact text NULL is written unquoted so PL/SQL receives a null value; any other value
    // becomes a quoted string.
    if( d.end_call_switch.equals("NULL"))
    {
      sql += "NULL,\n";
    }
    else
    {
      sql += "'" + escapeLiteral(String.valueOf(d.end_call_switch))  +  "',\n";
    }  
    
    sql += "\t use_active_time_estimate => " +  d.use_active_time_estimate  +  ",\n";
    sql += "\t active_time_in_group => " +  d.active_time_in_group  +  ",\n";
    sql += "\t active_time_in_group_switch => '" +  escapeLiteral(String.valueOf(d.active_time_in_group_switch))  +  "',\n";
    sql += "\t connect_time => " +  d.connect_time  +  ",\n";
    sql += "\t connect_time_switch => '" +  escapeLiteral(String.valueOf(d.connect_time_switch))  +  "',\n";
    sql += "\t idle_time_in_group => " +  d.idle_time_in_group  +  ",\n";
    sql += "\t idle_time_in_group_switch => '" +  escapeLiteral(String.valueOf(d.idle_time_in_group_switch))  +  "',\n";
    sql += "\t idle_blocker_time => " + d.idle_blocker_time + ",\n";
    sql += "\t group_max_sessions => " + d.group_max_sessions + ",\n";
    sql += "\t target_undo_quota => " + d.target_undo_quota + ",\n";
    sql += "\t parallel_degree_limit => " + d.parallel_degree_limit + ",\n";
    sql += "\t private_memory_target => " + d.private_memory_target + ",\n";
    sql += "\t undo_quota => " + d.undo_quota + ",\n";
    sql += "\t temp_quota => " + d.temp_quota + ",\n";
    // The last parameter has no trailing comma, so a parameter added after it must move the comma.
    sql += "\t active_session_limit => " + d.active_session_limit + "\n";
  
    sql += ");\n";
        
    return  sql;
  }
  
  //  PL/SQL  for the directive update or new directive creation.
  private String getPendingAreaSQL( RsrcdirDirectiveAttributes currentAttr,
                                    RsrcdirDirectiveAttributes originalAttr,
                                    String command
    )
  { 
                                                                         
    String sql = new String("");
    
    sql += getDirectiveSQL(currentAttr, originalAttr, command);  
    // Only a non-empty directive call is wrapped; otherwise the empty string is returned and no
    // block is produced.
    if( 0 != sql.length())
    {
      sql = getBeginPLSQL() + 
            getPreparePendingAreaSQL() + 
            sql + 
            getSubmitPendingAreaSQL() + 
            getEndPLSQL();
    }
    
    return sql;
    
  }
  

  /**
   * Shared by create and edit: the command word selects create_group_directive or
   * update_group_directive. The cast throws ClassCastException for any object that is not a
   * RsrcdirBean.
   */
  private String getCreateEditSQL(BaseAdminObject object, String command)
  { 
    String sql = new String("");
    
    RsrcdirBean rsrcdirBean = (RsrcdirBean) object;
    
    RsrcdirDirectiveBean groupBean = rsrcdirBean.getRsrcdirDirectiveBean(); 
    RsrcdirDirectiveAttributes currentAttr = (RsrcdirDirectiveAttributes)groupBean.getCurrentAttributes();
    RsrcdirDirectiveAttributes originalAttr = (RsrcdirDirectiveAttributes)groupBean.getOriginalAttributes();  
    
    // directive create or update
    sql += getPendingAreaSQL( currentAttr, originalAttr, command);
    
    return sql;
  }
  

  /**
   * The CREATE resource director statement. This includes the creating the directive.
   * 
   * @return The CREATE statement.
   */
  public String getCreateSQL(BaseAdminObject object)
  {
    return getCreateEditSQL(object, "create");
  }


  /**
   * The EDIT resource director statement. This includes change the resource director.
   * 
   * @return The EDIT statement.
   */
  public String getEditSQL(BaseAdminObject object)
  {  
    return getCreateEditSQL(object, "update");
  }
  
  /**
   * Resource Director definition part of SQL statements.
   * 
   * @return resource director definition SQL statements.
   */
  private String getRsrcdirDirectiveDefinitionSQL(RsrcdirBean rsrcdirBean)
  {
    String sql = "";
    
    RsrcdirDirectiveBean  rsrcdirDirectiveBean = rsrcdirBean.getRsrcdirDirectiveBean();
    // A bean without a directive bean gives an empty string; otherwise the directive bean's own
    // create text is returned.
    if(null != rsrcdirDirectiveBean)
    {
      sql = rsrcdirDirectiveBean.getCreateSQL();
    }
    return sql;
  }
  
  /**
   * Returns the vector of EDIT statements for the resource director. 
   * 
   * @return vector of EDIT statements for the resource director.
   */
  public Vector getEditSQLs(BaseAdminObject object)
  { 
    RsrcdirBean rsrcdirBean = (RsrcdirBean)object;
    
    // The result goes into a one-element vector; when no attribute changed, that element is an
    // empty string.
    String sql = getEditSQL(object);
    
    Vector stmts = new Vector();
    
    if(null !=  sql)
    {
       stmts.addElement(sql);
    }
 
    return stmts;
  }
  

  
  
  /**
   * Resource Director definition part of SQL statements.
   * 
   * @return resource director definition SQL statements.
   */
  private Vector getRsrcdirDirectiveSQL(RsrcdirBean rsrcdirBean)
  {
    Vector clauses = null;
    
    RsrcdirDirectiveBean  directiveBean = rsrcdirBean.getRsrcdirDirectiveBean();
    
    if( null != directiveBean)
    {
      clauses = (Vector) directiveBean.getEditSQLs();
    }
    // A missing directive bean and a null result from it both give an empty vector, so this never
    // returns null.
    if( null == clauses)
    {
      clauses = new Vector();
    }
    return clauses;
  }
  
  public Vector getDropSQLs(DBObject object)
  {
    Vector v = new Vector();
    
    // The vector holds exactly one statement, the whole delete block.
    v.addElement(getDropSQL(object));
    
    return v;
  }
  
  private String getDropSQL(DBObject object)
  {
    String sql = "";    
    
    RsrcdirBean rsrcdirBean = (RsrcdirBean)object;
    
    // A null object gives an empty string rather than a block.
    if( null == rsrcdirBean) return sql;
    
    // directive delete
    sql += getBeginPLSQL();
    sql += getPreparePendingAreaSQL();
       
    // The directive is identified by the bean's name, escaped like the other literals.
    sql += dbms_rmgr + "delete_group_directive( group_directive=> '" + escapeLiteral(rsrcdirBean.getName()) +"' );\n";
        
    sql += getSubmitPendingAreaSQL();
    sql += getEndPLSQL();
        
    return  sql;
   }
}
