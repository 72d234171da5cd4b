/*
 * Builds and runs the SQL behind workspace administration through one shared instance: it produces
 * the PL/SQL block that removes a workspace tree, binds typed parameters into prepared queries,
 * and hands result rows to mapper objects supplied by callers. Queries pass through
 * setOptionsToPreparedStatement, which binds each {type code, value} pair by position before
 * execution. The populate methods close their statement and result set when done, while
 * getAllWorkspacesResultSet leaves both open for its caller. Each SQLException is rethrown as an
 * AdminObjectException carrying only its message.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class WorkspaceObjectCommandHandler extends DBObjectCommandHandler {
  /**
   * Type codes for the first column of each options row; setOptionsToPreparedStatement compares
   * them with equals, so any Integer of value 0, 1 or 2 selects int, string or long binding.
   */
  public static Integer PARAM_INT_TYPE = new Integer(0);
  public static Integer PARAM_STRING_TYPE = new Integer(1);
  public static Integer PARAM_LONG_TYPE = new Integer(2);

  private final static Log4jLogger logger =
    Log4jLogger.getInstance("db.adm.workspacemgr");
  /**
   * Created eagerly when the class loads; the private constructor leaves getInstance as the only
   * way to obtain a handler.
   */
  private static WorkspaceObjectCommandHandler instance =
    new WorkspaceObjectCommandHandler();

  public static WorkspaceObjectCommandHandler getInstance(){
    return instance;
  }

  private WorkspaceObjectCommandHandler()
  {
  }

  protected String getDeleteSQL(AdminObjectContext context)
    throws DBObjectCommandException
  {
    // The workspace name is placed inside a quoted SQL literal, so its single quotes are doubled
    // first.
    String[] bindings =
    {
      escapeStringLiteral(getObjectName(context))
    };
    // TRUE is passed as the procedure's second argument; the single call is then wrapped into a
    // BEGIN ... END; block.
    String sql = doSubs("DBMS_WM.RemoveWorkspaceTree('%s',TRUE);\n", bindings);
    sql = wrapSQLsInBeginEndBlock(new String[]{sql});
    logger.debug(sql);

    return sql;
  }

  private static String escapeStringLiteral(String value)
  {
    // Doubles each single quote so it stays part of the literal, e.g. O'Brien becomes O''Brien;
    // null passes through unchanged.
    return value == null ? null : value.replaceAll("'", "''");
  }

public ResultSet getAllWorkspacesResultSet(EMConnection conn) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet workspacesRS = null;
    //Data from ALL_WORKSPACES
    String query = "select WORKSPACE, PARENT_WORKSPACE, PARENT_SAVEPOINT, OWNER, CREATETIME, "+
    "DESCRIPTION, FREEZE_STATUS, FREEZE_MODE, FREEZE_WRITER, FREEZE_OWNER, CONTINUALLY_REFRESHED "+
    "from ALL_WORKSPACES"; 
    try
    {
      stmt = conn.prepareStatement(query);
      workspacesRS = stmt.executeQuery();
    }
    catch (SQLException  exp)
    {
      logger.error("getAllWorkspacesResultSet Exception " + exp.getMessage()); 
       AdminObjectException  ex = new AdminObjectException (exp.getMessage());
       throw ex;
    }
    finally
    {
      // The statement is closed here only when no result set was produced; on success both stay
      // open, because closing the statement would close the returned result set, so the caller
      // must close them.
      if (workspacesRS == null)
        JDBCUtil.close(stmt,workspacesRS);
    }
    return workspacesRS;
  }

  public void executeAndPopulateList(EMConnection conn,  String sqlStatement, ResultSetMappedList mapperList, Object[][] options) throws AdminObjectException{
    ResultSet rs = null;
    PreparedStatement stmt=null;
    try{
      stmt = conn.prepareStatement(sqlStatement);
      // Binding happens before execution; with null options the query runs with no parameters
      // bound.
      setOptionsToPreparedStatement(stmt, options);
      System.out.println("############## SQL :"+stmt);
      rs = stmt.executeQuery();
      // The list mapper receives the whole result set and does its own iteration, so a result with
      // zero rows still reaches it.
      if(rs!=null)
        mapperList.mapObjectsFromResultSet(rs);
      else
        logger.debug("Empty resultset");
    }catch(SQLException exp){
      AdminObjectException  ex = new AdminObjectException (exp.getMessage());
      throw ex;
    }finally{
      JDBCUtil.close(stmt,rs);
    }
  }
  public void executeAndPopulate(EMConnection conn,  String sqlStatement, ResultSetMappedObject mapper, Object[][] options) throws AdminObjectException{
    ResultSet rs = null;
    PreparedStatement stmt=null;
    try{
      stmt = conn.prepareStatement(sqlStatement);
      setOptionsToPreparedStatement(stmt, options);
      rs = stmt.executeQuery();
      // Only the first row is mapped; a query returning no rows is reported as an
      // AdminObjectException instead of leaving the mapper unfilled.
      if(rs.next())
        mapper.mapFromResultSet(rs);
      else{
        logger.debug("Empty resultset");
        AdminObjectException ex = new AdminObjectException ("No such Object exists");
        throw ex;
      }
    }catch(SQLException  exp){
      AdminObjectException  ex = new AdminObjectException (exp.getMessage());
      throw ex;
    }finally{
      JDBCUtil.close(stmt,rs);
    }
  }

  private void setOptionsToPreparedStatement(PreparedStatement stmt, Object[][] options) throws SQLException{
    if(options == null)
      return;
    // Row i binds JDBC parameter i + 1, since JDBC positions start at 1; e.g. {{PARAM_STRING_TYPE,
    // "WS1"}} calls setString(1, "WS1"). A row whose type is not an Integer, or is an unknown
    // code, is skipped and leaves that position unbound.
    for(int i=0; i<options.length; i++){
      Object type = options[i][0];
      Object value = options[i][1];
      if(type.getClass().equals(java.lang.Integer.class))
      {
       Integer integer = ((Integer) type);
       if(PARAM_INT_TYPE.equals(integer))
       {
        int intval = ((Integer) value).intValue();
        stmt.setInt(i + 1,intval);
       }
       else if(PARAM_STRING_TYPE.equals(integer))
       {
        String string = (String) value;
        stmt.setString(i + 1,string);
       }
       else if(PARAM_LONG_TYPE.equals(integer))
       {
        long longVal = ((Integer) value).longValue();
        stmt.setLong(i + 1,longVal);
       }
      }
    }
  }

  public int createAndExecuteCallableStatements(EMConnection connection, String SQL) throws AdminObjectException{

    CallableStatement callableStatement = null;
	int ret = 0;
    try{
      callableStatement = connection.prepareCall(SQL);
	  // Returns the update count reported by the driver; the statement is closed in finally
	  // whether or not execution succeeds.
	  ret = callableStatement.executeUpdate();
    }catch(SQLException  exp){
       AdminObjectException  ex = new AdminObjectException (exp.getMessage());
       throw ex;
    }
    finally
    {	
        JDBCUtil.close(callableStatement);
    }
	return ret;
  }

  /**
   * Unlike the overload that prepares its own statement, this one also closes the statement the
   * caller passed in, so that statement cannot be reused afterwards.
   */
  public void executeAndPopulateList(PreparedStatement stmt,  ResultSetMappedList mapperList) throws AdminObjectException{
    ResultSet rs = null;
    try{
      rs = stmt.executeQuery();
      if(rs!=null)
        mapperList.mapObjectsFromResultSet(rs);
      else
        logger.debug("Empty resultset");
    }catch(SQLException exp){
      AdminObjectException ex = new AdminObjectException (exp.getMessage());
      throw ex;
    }finally{
      JDBCUtil.close(stmt,rs);
    }


  }

  /*
   * Wraps the SQLs in a begin --- end block
   *@param strSQLs: the strings to be converted to one block.
   */
  public static String wrapSQLsInBeginEndBlock( String[] strSQLs )
  {
    String strSQL = "";
    //We now wrap the contents of strSQL into a begin - end block
    String strSQLtemplate = "BEGIN\n %s END;\n";

    //Concat the individual SQLs in the array of strings
    String sqlsInString = WorkspaceUtils.concatSQLs(strSQLs);
    
    //Return null, if the string is empty
    if(WorkspaceUtils.isEmptyOrNull(sqlsInString)){
	// An empty or null concatenation yields null rather than an empty BEGIN END block, so every
	// caller must allow for a null result.
	return null;
    }
    //Substitute the "%s" in the template string 'strSQLtemplate'
    //with the sqlsInString
    String[] bindings =
    {
      sqlsInString
      };
    // The concatenated statements replace the single %s, giving BEGIN, a newline and a space, the
    // statements, then END; and a newline.
    strSQL = WorkspaceUtils.doSubstitutionInSQL (strSQLtemplate,bindings);
    return strSQL;
  }

  /*
   * Wraps the SQLs in a begin --- end block
   *@param strSQLs: the strings to be converted to one block.
   */
  public static String wrapSQLsInBeginEndBlock( List strSQLs )
  {
    // Every element of the list must be a String, since the elements are stored into a String
    // array before delegating.
    return wrapSQLsInBeginEndBlock(
      (String[])strSQLs.toArray(new String[strSQLs.size()]));
  }

}
