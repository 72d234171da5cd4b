/*
 * Wraps a CallableStatement for TRDBAccess.execute. Input binds and out-parameter registrations
 * share one position counter, so each call takes the next placeholder in call order.
 */
package oracle.sysman.emo.trb.adap;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class TRDBCallableStatement
{
	private CallableStatement m_stmt = null;
	protected int parameterCount = 0;

	public TRDBCallableStatement(CallableStatement stmt)
	{
		m_stmt = stmt;
		parameterCount = 0;
	}

	public void close()
		throws TRDBAccessException
	{
		try
		{
			m_stmt.close();
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	public void bindParameter(String s)
		throws TRDBAccessException
	{
		try
		{
			// Pre-increment makes the first bind go to index 1.
			m_stmt.setString(++parameterCount, s);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	public void registerOutParameter(int sqlType)
		throws TRDBAccessException
	{
		try
		{
			// Uses the same counter as bindParameter: binding a string and then registering an out
			// parameter puts the out parameter at index 2, which is then read with getLong(2).
			m_stmt.registerOutParameter(++parameterCount, sqlType);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	/**
	 * Takes an explicit index rather than using the counter.
	 */
	public long getLong(int parameterIndex)
		throws TRDBAccessException
	{
		long b = 0;

		try
		{
			b = m_stmt.getLong(parameterIndex);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}


		return b;
	}

	CallableStatement getStatement()
	{
		return m_stmt;
	}
}
