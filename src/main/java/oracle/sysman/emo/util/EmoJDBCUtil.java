/*
 * Static JDBC helpers that close resources quietly, roll back, build Oracle ARRAY and STRUCT binds
 * from Object arrays, read a query into string rows and compare the database compatible
 * parameter's major version. Every close overload funnels into the three-argument close.
 * executeQuery reads rows through getRows and closes its statement and result set, but it leaves
 * the connection open for the caller. isCompatibleVersionEqualOrHigher builds on executeQuery.
 */
package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class EmoJDBCUtil
{
	public static final int MAX_FETCH_SIZE = 100;

	//-- ResultSet
	public static final void close(ResultSet resultSet)
	{
		close(null, null, resultSet);
	}

	//-- Statement
	public static final void close(Statement statement)
	{
		close(null, statement, null);
	}

	//-- Connection
	public static final void close(Connection connection)
	{
		close(connection, null, null);
	}

	//-- Connection, Statement
	public static final void close(Connection connection, Statement statement)
	{
		close(connection, statement, null);
	}

	//-- Statement, ResultSet
	public static final void close(Statement statement, ResultSet resultSet)
	{
		close(null, statement, resultSet);
	}

	//-- all of them
	public static final void close(Connection connection, Statement statement, ResultSet resultSet)
	{
		// Resources close in reverse order of creation: result set, statement, then connection.
		// Each null argument is skipped, and a SQLException from one close is swallowed, so the
		// later resources are still closed.
		if (resultSet != null)
		{
			try
			{
				resultSet.close();
			} catch (SQLException e)
			{
			}
		}

		if (statement != null)
		{
			try
			{
				statement.close();
			} catch (SQLException e)
			{
				//don't care
			}
		}

		if (connection != null)
		{
			try
			{
				connection.close();
			} catch (SQLException e)
			{
			}
		}
	}

	public static final void forceTransactionRollback(Connection connection)
	{
		if (connection != null)
		{
			try
			{
				connection.rollback();
			} catch (SQLException e)
			{
				//don't care
			}
		}
	}

	static public ARRAY getArray(Connection conn, String type, Object[] array) throws SQLException
	{
		if (array == null)
		{
			return null;
		}

		ArrayDescriptor arrayDesc;
		ARRAY arrayObject;

		// The descriptor is looked up by type name over conn, so the named collection type must
		// exist in the database that conn points to.
		arrayDesc = ArrayDescriptor.createDescriptor(type, conn);

		arrayObject = new ARRAY(arrayDesc, conn, array);

		return (arrayObject);
	}

	static public void setArray(Connection conn, OraclePreparedStatement stmt, int pos, String type, Object[] array)
			throws SQLException
	{
		ArrayDescriptor arrayDesc = null;

		// A null array is bound as SQL NULL of the named type, so type is still needed even when
		// there is no data.
		if (array == null)
		{
			stmt.setNull(pos, java.sql.Types.ARRAY, type);
		}
		else
		{
			ARRAY arrayObject = getArray(conn, type, array);

			stmt.setARRAY(pos, arrayObject);
		}
	}

	static public STRUCT getStruct(Connection conn, String type, Object[] array) throws SQLException
	{
		if (array == null)
		{
			return null;
		}

		StructDescriptor structDesc;
		STRUCT structObject;

		// The elements of array are passed to the STRUCT constructor in order as the object's
		// attribute values.
		structDesc = StructDescriptor.createDescriptor(type, conn);

		structObject = new STRUCT(structDesc, conn, array);

		return (structObject);
	}

	static public void setStruct(Connection conn, OraclePreparedStatement stmt, int pos, String type, Object[] array)
			throws SQLException
	{
		if (array == null)
		{
			stmt.setNull(pos, java.sql.Types.STRUCT, type);
		}
		else
		{
			STRUCT structObject = getStruct(conn, type, array);
			stmt.setSTRUCT(pos, structObject);
		}
	}

	/**
	 * Returns a list of String[] rows, each with numColumns values, and an empty result gives an
	 * empty list. The finally block closes the statement and result set even when the query
	 * throws, then the exception still propagates.
	 */
	public static List executeQuery(Connection conn, String sql, int numColumns) throws SQLException
	{
		List list = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			result = stmt.executeQuery();
			list = getRows(result, numColumns);
		} finally
		{
			close(stmt, result);
		}
		return list;
	}

	private static List getRows(ResultSet result, int num) throws SQLException
	{
		List rows = new ArrayList();
		while (result.next())
		{
			// Columns are read as strings by 1-based JDBC index, so if num is larger than the
			// query's column count, getString throws.
			String row[] = new String[num];
			for (int i = 0; i < num; i++)
			{
				row[i] = result.getString(i + 1);
			}
			rows.add(row);
		}
		return rows;
	}

	public static boolean checkSysPrivs(Connection conn)
	{
		//Privileges are not checked; always reported as sufficient
		return true;
	}

	public static boolean isCompatibleVersionEqualOrHigher(Connection conn, String compVersion)
	{
		boolean compatible = false;
		// compVersion must be an integer string, since a NumberFormatException here is not caught
		// and reaches the caller.
		int compatibleVerion = Integer.parseInt(compVersion);
		try
		{
			//Major version of the db 'compatible' parameter has to be equal to
			// or higher than the given version
			List results = executeQuery(conn, "select name, value from v$parameter where name='compatible'", 2);
			if (results != null && results.size() > 0)
			{
				String ver = ((String[]) results.get(0))[1];
				StringTokenizer st = new StringTokenizer(ver, ".");
				String majorVersion = st.nextToken();

				int intMajorVersion = Integer.parseInt(majorVersion);
				if (intMajorVersion > compatibleVerion || intMajorVersion == compatibleVerion)
				{
					compatible = true;
				}
			}
		} catch (SQLException sqle)
		{
			// A failed query reports the database as not compatible instead of propagating the
			// SQLException.
			compatible = false;
		}

		return compatible;
	}

	private EmoJDBCUtil()
	{
	}

}
