/*
 * Runs prepared statements either through the database agent over HTTP or through the wrapped JDBC
 * statement, depending on whether the owning DBConnectionWrapper is flagged as HTTP. On the HTTP
 * path the original SQL and its bind values are packed into a SQL object, with an optional cursor
 * out parameter once setOutParameterIndex has been given an index. On the JDBC path a read-only
 * connection rejects any statement that is not a SELECT with ORA-01456 before delegating to the
 * base class. execute() keeps the agent's result set so a later getResultSet() can return it.
 */
package oracle.sysman.db.conn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Queue;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.core.util.jdbc.PreparedStatementWrapper;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * A wrapper around oracle.jdbc.OraclePreparedStatement that can also run
 * the statement through an HTTP connection.
 * 
 */

public class DBPreparedStatementWrapper extends PreparedStatementWrapper
{
  /**
   * Constructor.
   * 
   * @param conn DBConnectionWrapper this was generated from
   * @param stmt Prepared statement
   */
  public DBPreparedStatementWrapper(DBConnectionWrapper conn, OraclePreparedStatement stmt)
  {
    this(conn, stmt, null);
  }

  /**
   * Constructor.
   * 
   * @param conn DBConnectionWrapper this was generated from
   * @param stmt Prepared statement
   * @param sql  SQL statement
   */
  public DBPreparedStatementWrapper(DBConnectionWrapper conn, OraclePreparedStatement stmt, String sql)
  {
    // The raw statement is first wrapped in a DBStatementWrapper that carries the SQL text; with
    // the two-argument constructor that text is null.
    this(new DBStatementWrapper(conn, stmt, sql));
  }

  /**
   * Constructor.
   *
   * @param stmtWrapper StatementWrapper wrapping an OraclePreparedStatement
   */
  public DBPreparedStatementWrapper(DBStatementWrapper stmtWrapper)
  {
    super(stmtWrapper);
  }

  /**
   * @ Overridden
   */
  public boolean execute()
    throws SQLException
  {
	  // The cast relies on the owning wrapper being a DBConnectionWrapper, which the constructors
	  // taking a connection ensure.
	  DBConnectionWrapper dbConnWrap = (DBConnectionWrapper)getConnectionWrapper();
	  if (dbConnWrap.isIsHTTP()) {
		  ResultSet rs = null;
		  HTTPDBConnection httpConn = (HTTPDBConnection)dbConnWrap.getHttpConn();
		  if(m_bindVars != null && !m_bindVars.isEmpty()) {
			  SQL sql = new SQL(m_originalSql, SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL);
			 
			  Queue<SQL.Parameter> parameters = new LinkedList<SQL.Parameter>();
			  // Bind values are read by position from 1 up to the count, so with two binds the
			  // queue holds get(1) then get(2); each is sent with STRING type.
			  for(int index=1; index<=m_bindVars.size(); index++)
			  {
				 SQL.Parameter parameter = sql.new Parameter(SQL.InputDataType.STRING, m_bindVars.get(index));
				 parameters.add(parameter);
			  }
			  sql.setParameters(parameters);	
			  // outParameterIndex starts at -1, so a cursor out parameter is added only after a
			  // positive index is set, and only when binds are present, since the no-bind branch
			  // sends the bare SQL text.
			  if (outParameterIndex > 0) {
				  SQL.Parameter outParameter = sql.new Parameter(SQL.InputDataType.valueOf("SQL_CURSOR"), outParameterIndex);
				  sql.setOutParameter(outParameter);
			  }
			  rs = DBSQLUtil.executeSQLViaAgent(sql, httpConn);
		  } else { 
			  rs = DBSQLUtil.executeSQLViaAgent(m_originalSql, httpConn);
		  }
		  // Stored so getResultSet() can return the agent's rows; a null result makes execute()
		  // report false.
		  m_httpResultSet = rs;
		  if (rs == null) 
			  return false;
		  else 
			  return true;

	   } else {	 
		  // Read-only connections may run only statements that m_stmtWrapper classifies as SELECT;
		  // anything else fails with ORA-01456 and a localized message before reaching the driver.
		  if (getConnectionWrapper().isReadOnly() && !m_stmtWrapper.isSELECTStatement(m_originalSql))
		 	 throw new SQLException(NLSUtil.getBundle(
				getConnectionWrapper().getLocale(),
				"oracle.sysman.db.rsc.DBObjectMsg"
				).getString("EMDB_READONLY_TGT_CONN_MSG"),
				  "ORA-01456", 1456);
		  else
			 return super.execute();
	   }
  }

  /**
   * @ Overridden
   */
  public ResultSet executeQuery()
    throws SQLException
  {
    DBConnectionWrapper dbConnWrap = (DBConnectionWrapper)getConnectionWrapper();
    if (dbConnWrap.isIsHTTP()) {
			HTTPDBConnection httpConn = (HTTPDBConnection)dbConnWrap.getHttpConn();
			if(m_bindVars != null && !m_bindVars.isEmpty()) {
	 			SQL sql = new SQL(m_originalSql, SQL.RunsAgainst.TargetDatabase,SQL.SQLType.SQL);
				
				Queue<SQL.Parameter> parameters = new LinkedList<SQL.Parameter>();
				for(int index=1; index<=m_bindVars.size(); index++)
			    {
					SQL.Parameter parameter = sql.new Parameter(SQL.InputDataType.STRING, m_bindVars.get(index));
					parameters.add(parameter);
				}				
				sql.setParameters(parameters);	
				if (outParameterIndex > 0) {
					 SQL.Parameter outParameter = sql.new Parameter(SQL.InputDataType.valueOf("SQL_CURSOR"), outParameterIndex);
					 sql.setOutParameter(outParameter);
				 }
				 
									
				// Unlike execute(), the agent's result set is returned directly and not stored, so
				// getResultSet() after executeQuery() does not return it.
				return DBSQLUtil.executeSQLViaAgent(sql, httpConn);
				
			} else {
				return DBSQLUtil.executeSQLViaAgent(m_originalSql, httpConn);
			}
			
		} else {
			if (getConnectionWrapper().isReadOnly() && !m_stmtWrapper.isSELECTStatement(m_originalSql))
	    	 	  throw new SQLException(NLSUtil.getBundle(
	    			  getConnectionWrapper().getLocale(),
	    			  "oracle.sysman.db.rsc.DBObjectMsg"
	    			  ).getString("EMDB_READONLY_TGT_CONN_MSG"),
	    			  "ORA-01456", 1456);
	    	 else
	    	 	  return super.executeQuery();
		}
  }

  /**
   * @ Overridden
   */
  public int executeUpdate()
    throws SQLException
  {
    // There is no HTTP branch here: updates go to the wrapped JDBC statement, subject to the same
    // read-only SELECT check.
    if (getConnectionWrapper().isReadOnly() && !m_stmtWrapper.isSELECTStatement(m_originalSql))
       throw new SQLException(NLSUtil.getBundle(
                    getConnectionWrapper().getLocale(),
                    "oracle.sysman.db.rsc.DBObjectMsg"
                    ).getString("EMDB_READONLY_TGT_CONN_MSG"),
              "ORA-01456", 1456);
    else
       return super.executeUpdate();
  }
  /**
   * @ Overridden
   */
  public ResultSet getResultSet()
    throws SQLException
  {
    // On an HTTP connection this returns whatever the last execute() stored, or null if none has
    // run.
    if (((DBConnectionWrapper)getConnectionWrapper()).isIsHTTP())
      return m_httpResultSet;
    return super.getResultSet();
  }

  // Result set returned by the agent for the last HTTP execute().
  private ResultSet m_httpResultSet;

   private static Category s_log = Category.getInstance(DBConnectionFactory.class);
   //JDBC Callable
   public void setOutParameterIndex(int outParameterIndex) {
		this.outParameterIndex = outParameterIndex;
	}

	public int getOutParameterIndex() {
		return outParameterIndex;
	}

	public void setOutParameterType(String outParameterType) {
		this.outParameterType = outParameterType;
	}

	public String getOutParameterType() {
		return outParameterType;
	}
  /**
   * -1 means no out parameter; see the positive-index check in execute() and executeQuery().
   */
  int outParameterIndex = -1;
  String outParameterType;
}
