/*
 * Wraps a PreparedStatement and binds values by position through one counter. Every bind method
 * pre-increments that counter, so placeholders fill as 1, 2, 3 in call order whatever the value
 * type. The bound statement is then run with TRDBAccess.executeQuery or executeDML.
 * clearParameters restarts the numbering so the statement can be reused.
 */
package oracle.sysman.emo.trb.adap;

import java.io.InputStream;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.CLOB;

public class TRDBStatement
{
	private PreparedStatement m_stmt = null;
	/**
	 * Holds the index of the last bound placeholder, 0 before the first bind.
	 */
	protected int parameterCount = 0;

	public TRDBStatement(PreparedStatement stmt)
	{
		m_stmt = stmt;
		parameterCount = 0;
	}

	public void bindParameter(String s)
		throws TRDBAccessException
	{
		try
		{
			// For example, bindParameter("a") followed by bindParameter(5) sets index 1 to the
			// string and index 2 to the int.
			m_stmt.setString(++parameterCount, s);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	public void bindParameter(int i)
		throws TRDBAccessException
	{
		try
		{
			m_stmt.setInt(++parameterCount, i);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	public void bindParameter(boolean i)
		throws TRDBAccessException
	{
		try
		{
			m_stmt.setBoolean(++parameterCount, i);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	public void bindParameter(CLOB c)
		throws TRDBAccessException
	{
		try
		{
			m_stmt.setClob(++parameterCount, c);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	public void bindAsciiStream(InputStream s, int sLength)
		throws TRDBAccessException
	{
		try
		{
			// The length goes straight to setAsciiStream as the number of bytes to read from the
			// stream.
			m_stmt.setAsciiStream(++parameterCount, s, sLength);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	public void bindCharacterStream(Reader r, int rLength)
		throws TRDBAccessException
	{
		try
		{
			m_stmt.setCharacterStream(++parameterCount, r, rLength);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}

	public void clearParameters()
		throws TRDBAccessException
	{
		// The counter is reset before the driver call, so it is zero even if clearParameters then
		// throws.
		parameterCount = 0;

		try
		{
			m_stmt.clearParameters();
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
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

	public PreparedStatement getStatement()
	{
		return m_stmt;
	}

}
