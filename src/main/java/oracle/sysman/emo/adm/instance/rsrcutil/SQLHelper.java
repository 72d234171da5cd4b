/*
 * Runs parameterized SQL over the OracleConnection set on the helper, binding arguments by
 * position. executeQuery and execute catch SQLException, keep its localized message for
 * getErrorMessage, and return null or false; both close the statement in every case. executeQuery
 * stores the ResultSet in m_result and calls getFromResultSet, which subclasses override to build
 * a result from the rows. The static executeDDL lets SQLException propagate instead.
 */
package oracle.sysman.emo.adm.instance.rsrcutil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SQLHelper
{
	/*---------------------------------------------------------------
	 * Members
	 *---------------------------------------------------------------*/
	protected ResultSet m_result				= null;
	protected OracleConnection m_connection	= null;
	/**
	 * Each public execute method clears this first, so it is null after a call that raised no
	 * SQLException.
	 */
	protected String	  m_errorMessage	= null;

	/*---------------------------------------------------------------
	 * Constructor
	 *---------------------------------------------------------------*/
	public SQLHelper()
	{}
	
	public SQLHelper(OracleConnection conn)
	{
	  setConnection(conn);
	}
	
	public void setEMConnection(OracleConnection conn)
	{
	  setConnection(conn);
	}
	
	public void setConnection(OracleConnection conn)
	{
	  this.m_connection = conn;
	}
		
	protected void clearErrorMessage()
	{
	  m_errorMessage = null;
	}
	
	protected void setErrorMessage(String msg)
	{
	  m_errorMessage = msg;
	}
	
	public String getErrorMessage()
	{
	  return m_errorMessage;
	}

	protected PreparedStatement prepareStatement(String sql, Vector args) throws SQLException
	{
	  PreparedStatement stmt = null;

    if (null == m_connection)
    {
      // Raised without a message, so for a missing connection the callers below record a null
      // error message.
      throw new SQLException();
    }
    
    stmt = m_connection.prepareStatement(sql);
    
    if (null != args)
    {
      int argnum = 1;
      Enumeration e = args.elements();
      while (e.hasMoreElements())
      {
        // Every element must be a String; placeholders are filled in order starting at index 1.
        String arg = (String)e.nextElement();
        stmt.setString(argnum++, arg);
      }
    }
    return stmt;
	}
		
    
  /**
   * Execute a SELECT query 
   *
   */
	public Object executeQuery(String sql, Vector args)
	{
	  clearErrorMessage();
	  Object resultObj = null;
	  PreparedStatement stmt = null;

    try
	  {
	    stmt = prepareStatement(sql, args);
      m_result = stmt.executeQuery();
      // Must run before the finally block closes m_result, because the subclass reads its rows
      // from m_result here.
      resultObj = getFromResultSet();
	  }
	  catch (SQLException e)
    {
      setErrorMessage(e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, m_result);
    }

	  return resultObj;
	}  

  /**
   * Execute a SQL statement
   *
   */
  public boolean execute(String sql, Vector args)
  {
    clearErrorMessage();
    boolean result = false;
    PreparedStatement stmt = null;

    try
    {
      stmt = prepareStatement(sql, args);
      // Returns the JDBC execute flag, which is true only when the first result is a ResultSet; a
      // successful update gives false.
      result = stmt.execute();
    }
    catch (SQLException e)
    {
      setErrorMessage(e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return result;
  }  

  // subclasses override this to build the result from m_result
  protected Object getFromResultSet()  throws SQLException
  {
    // The default returns null, so executeQuery on this class returns null even when the query
    // succeeds.
    return null;
  }
  
  public static boolean executeDDL(OracleConnection conn, HashMap sqlWithArgs) throws SQLException
  {
	    boolean executed = false;
	    String sql = (String)sqlWithArgs.get("sql");
	    // Null or empty sql returns false without using conn.
	    if(sql==null||sql.length()==0)
	    {
	      return executed;
	    }
	    Vector args = (Vector)sqlWithArgs.get("args");
	    PreparedStatement stmt = null;
	    try {
	         stmt = conn.prepareStatement(sql);
	         setSQLArgs(stmt , args);
	         stmt.executeUpdate();
	         executed = true;
		 }
		 finally
		 {
		   JDBCUtil.close(stmt);
		 }
	     return executed;

	  }
    
  private static void setSQLArgs(PreparedStatement ps, Vector  args) throws SQLException
  {
    if (args == null || args.size() == 0)
      return;
    Object tmp = null;
    int i = 0;
    for(int j = 0; j < args.size(); j++)    {
      tmp = args.get(j);
      // null, the empty string and the literal "NULL" all bind as null through setObject. For
      // example, args ["a", "", "NULL"] bind "a", null and null to positions 1 to 3.
      if(tmp == null || "".equals(tmp) || "NULL".equals(tmp))     {
  		  tmp = null;
  		}
      i++;
  	  ps.setObject(i, tmp);
    }
  }
}
