/*
 * Wraps a JDBC ResultSet. Each getter reads one column by its 1-based index and turns a
 * SQLException into a TRDBAccessException. Callers move to a row with next before reading it, and
 * release the result set with close. getClob and getBlob cast the wrapped set to OracleResultSet,
 * so they work only when the driver supplied one.
 */
package oracle.sysman.emo.trb.adap;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class TRDBResultSet
{
	private ResultSet m_rs;

	public TRDBResultSet(ResultSet rs)
	{
		m_rs = rs;
	}

	public boolean next()
		throws TRDBAccessException
	{
		boolean b = false;

		try
		{
			// Returns false once the rows run out, including when there were no rows at all.
			b = m_rs.next();
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}


		return b;
	}

	public int getInt(int index)
		throws TRDBAccessException
	{
		// The -1 start value is never returned on error, because throwAccessException always
		// throws.
		int i = -1;

		try
		{
			i = m_rs.getInt(index);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}

		return i;
	}

	public long getLong(int index)
		throws TRDBAccessException
	{
		long l = -1;

		try
		{
			l = m_rs.getLong(index);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}

		return l;
	}

	public String getString(int index)
		throws TRDBAccessException
	{
		String s = null;

		try
		{
			s = m_rs.getString(index);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}

		return s;
	}

	public boolean getBoolean(int index)
		throws TRDBAccessException
	{
		boolean b = false;

		try
		{
			b = m_rs.getBoolean(index);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}

		return b;
	}

	public CLOB getClob(int index)
		throws TRDBAccessException
	{
		CLOB c = null;

		try
		{
			// If the wrapped set is not an OracleResultSet, the cast throws ClassCastException,
			// which is not converted.
			c = ((OracleResultSet) m_rs).getCLOB(index);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}

		return c;
	}

	public BLOB getBlob(int index)
		throws TRDBAccessException
	{
		BLOB b = null;

		try
		{
			b = ((OracleResultSet) m_rs).getBLOB(index);
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}

		return b;
	}

	public void close()
		throws TRDBAccessException
	{
		try
		{
			m_rs.close();
		}
		catch (SQLException e)
		{
			TRDBAccess.throwAccessException(e);
		}
	}
}
