/*
 * Builds a PL/SQL anonymous block from SQL fragments containing '?' placeholders, collecting each
 * fragment's bind values in placeholder order. executeQuery binds those values positionally and
 * runs the block, committing on success and rolling back on SQLException.
 * getSqlStringWithBindValues renders the same block as text with the values inlined.
 */
package oracle.sysman.db.dv.model.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class JdbcPrepareStatement 
{
	private StringBuffer        strBuff      = null;
	/**
	 * Bind values in the order their '?' placeholders appear across all fragments.
	 */
	private Vector<Object>      listOfValues = null;
	/**
	 * Set only inside executeQuery and read by setValue, so setValue depends on that call.
	 */
	private PreparedStatement   prepStmt     = null;
	
	public JdbcPrepareStatement()
	{
		strBuff      = new StringBuffer();
		listOfValues = new Vector<Object>();
	}
	
	/**
	 * The values are appended in order and should match the number of '?' in the fragment, since
	 * binding is purely positional.
	 */
	public void addSqlString(String subStr, Object[] bindVarValues)
	{
		strBuff.append(subStr);
		listOfValues.addAll(Arrays.asList(bindVarValues));
	}
	
	public void addSqlString(String subStr)
	{
		strBuff.append(subStr);
	}
	
	public String getActualSqlString()
	{
		return strBuff.toString();
	}
	
	public Object[] getBindVarValues()
	{
		return listOfValues.toArray();
	}
	
	/**
	 * Example: fragments "x := ?;" give "begin x := ?; end; "; an empty buffer gives null so
	 * callers can skip work.
	 */
	private String getSqlString()
	{
		if(0 != strBuff.length())
			return "begin " + strBuff.toString() + " end; ";
		
		return null;
	}
	
	/**
	 * Example: fragment "p(?, ?);" with values "a" and 5L gives "begin p('a', 5); end; ". A '?'
	 * with no matching value is dropped from the text.
	 */
	public String getSqlStringWithBindValues()
	{
		StringBuffer newStr = new StringBuffer();
		String       sqlStatement = getSqlString();
		if(null == sqlStatement)
			return null;
		
		String       subString    = new String("");
		int          startPos     = 0;
		int          subPos       = sqlStatement.indexOf("?", startPos);
		int          whichSub     = 0;
		
		while( subPos != -1)
		{
			// Append the left hand side of the query.
			newStr.append(sqlStatement.substring(startPos, subPos));
			
			// Append the BindVariable as substring
			if(whichSub < listOfValues.size())
			{
				Object currBindVar = listOfValues.get(whichSub);
				if(currBindVar instanceof String)
					newStr.append("'" + currBindVar + "'");
				else
					newStr.append(currBindVar);
			}
			
			// Find the next index
			startPos = subPos + 1;
			subPos = sqlStatement.indexOf("?", startPos);
			whichSub++;
		}
		
		// Append the right hand side of the query.
		newStr.append(sqlStatement.substring(startPos));
		
		return newStr.toString();
	}
	
	/**
	 * Does nothing when no fragment was added; otherwise binds values from position 1 upward, and
	 * the finally block closes the statement and result set on every path.
	 */
	public void executeQuery(EMConnection emConn) throws SQLException
	{
		ResultSet rs = null;
		
		String sqlString = getSqlString();
		
		if(null == sqlString)
			return;

		try
		{
			prepStmt = emConn.prepareStatement(getSqlString());
			Iterator itr = listOfValues.iterator();
			
			int i = 1;
			while(itr.hasNext())
				setValue(i++, itr.next());

			rs = prepStmt.executeQuery();
			
			emConn.commit();
		}
		catch(SQLException se)
		{
			// Rolls back before rethrowing so no partial work from the block stays pending.
			emConn.rollback();
			throw se;
		}
		finally
		{
			JDBCUtil.close(prepStmt, rs);
		}
	}
	
	private void setValue(int ind, Object obj) throws SQLException
	{
		if (null == obj)
		{
			// Null values are bound with setNull using SQL type code 0.
			prepStmt.setNull(ind, 0);
		}
		else if (obj instanceof String)
		{
			prepStmt.setString(ind, (String)obj);
		}
		else if (obj instanceof Long)
		{
			prepStmt.setLong(ind, ((Long)obj).longValue());
		}
	}
}
