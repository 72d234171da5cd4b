package oracle.sysman.db.conn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleStatement;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.util.jdbc.StatementWrapper;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DBStatementWrapper extends StatementWrapper
{
	public DBStatementWrapper(DBConnectionWrapper conn, OracleStatement stmt)
	{
		super(conn, stmt, null);
	}

	public DBStatementWrapper(DBConnectionWrapper conn, OracleStatement stmt, String sql)
	{
		super(conn, stmt, sql);
	}

	@Override
	public boolean execute(String sql) throws SQLException
	{
		DBConnectionWrapper dbConnWrap = (DBConnectionWrapper) this.getConnectionWrapper();

		if (dbConnWrap.isIsHTTP())
		{
			HTTPDBConnection httpConn = (HTTPDBConnection) dbConnWrap.getHttpConn();
			ResultSet rs = DBSQLUtil.executeSQLViaAgent(sql, httpConn);
			m_httpResultSet = rs;
			return rs != null;
		}
		if (m_conn.isReadOnly() && !isSELECTStatement(sql))
			throw new SQLException(NLSUtil.getBundle(m_conn.getLocale(), "oracle.sysman.db.rsc.DBObjectMsg").getString("EMDB_READONLY_TGT_CONN_MSG"), "ORA-01456", 1456);

		return super.execute(sql);

	}

	@Override
	public ResultSet getResultSet() throws SQLException
	{
		if (((DBConnectionWrapper) this.getConnectionWrapper()).isIsHTTP())
			return m_httpResultSet;
		return super.getResultSet();
	}

	// Result set returned by the agent for the last HTTP execute(String).
	private ResultSet m_httpResultSet;

	@Override
	public int[] executeBatch() throws SQLException
	{
		if (m_conn.isReadOnly() && !isSELECTStatement(m_originalSql))
			throw new SQLException(NLSUtil.getBundle(m_conn.getLocale(), "oracle.sysman.db.rsc.DBObjectMsg").getString("EMDB_READONLY_TGT_CONN_MSG"), "ORA-01456", 1456);

		return super.executeBatch();
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException
	{
		DBConnectionWrapper dbConnWrap = (DBConnectionWrapper) this.getConnectionWrapper();

		if (dbConnWrap.isIsHTTP())
		{
			HTTPDBConnection httpConn = (HTTPDBConnection) dbConnWrap.getHttpConn();
			return DBSQLUtil.executeSQLViaAgent(sql, httpConn);
		}
		else
		{
			if (m_conn.isReadOnly() && !isSELECTStatement(sql))
				throw new SQLException(NLSUtil.getBundle(m_conn.getLocale(), "oracle.sysman.db.rsc.DBObjectMsg").getString("EMDB_READONLY_TGT_CONN_MSG"), "ORA-01456",
						1456);
			return super.executeQuery(sql);
		}
	}

	@Override
	public int executeUpdate(String sql) throws SQLException
	{
		if (m_conn.isReadOnly() && !isSELECTStatement(sql))
			throw new SQLException(NLSUtil.getBundle(m_conn.getLocale(), "oracle.sysman.db.rsc.DBObjectMsg").getString("EMDB_READONLY_TGT_CONN_MSG"), "ORA-01456", 1456);
		return super.executeUpdate(sql);
	}

	/**
	 * @return - The static list of DBProcedure Objects which should be disabled in read only mode.
	 */
	public List getDisabledListOfProceduresInReadOnlyMode()
	{
		return DISABLED_PROCEDURES;
	}

	/**
	 * @param sProcedure
	 *            a procedure a user enters
	 * @return True if the procedure is in this class's disabled DBProcedure list, false if it is not found
	 */
	public boolean isProcedureInDisabledList(String sProcedure)
	{
		// assume that the procedure is not in the list
		boolean bReturnValue = false;
		// Iterate through the List of procedures and check if the passed procedure is part of it
		for (DBProcedure proc : DISABLED_PROCEDURES)
		{
			if (proc.equals(sProcedure))
			{
				bReturnValue = true;
				break;
			}
		}

		return bReturnValue;
	}

	/**
	 * 
	 * @return - The static list of DDL Strings which should be disabled in read only mode.
	 */

	public List getDisabledListOfDDLsInReadOnlyMode()
	{
		return DISABLED_DDLS;
	}

	/**
	 * @param sDDL
	 *            a DDL a user enters
	 * @return True if the DDL contains an entry of this class's disabled DDL list (ignoring case), false if it is not found
	 */

	public boolean isDDLInDisabledList(String sDDL)
	{
		// assume that the DDL is not in the list
		boolean bReturnValue = false;
		// Iterate through the List of DDLs and check if the passed DDL is part of it
		for (String ddl : DISABLED_DDLS)
		{
			if (sDDL.toLowerCase().contains(ddl.toLowerCase()))
			{
				bReturnValue = true;
				break;
			}
		}

		return bReturnValue;
	}

	/**
	 * 
	 * @return - The static list of DBProcedure Objects which are enabled in read only mode.
	 */
	public List getEnabledListOfProceduresInReadOnlyMode()
	{
		return ENABLED_PROCEDURES;
	}

	/**
	 * @param sProcedure
	 *            a procedure a user enters
	 * @return True if the procedure is in this class's enabled DBProcedure list, false if it is not found
	 */

	public boolean isProcedureInEnabledList(String sProcedure)
	{
		// assume that the procedure is not in the list
		boolean bReturnValue = false;
		// Iterate through the List of procedures and check if the passed procedure is part of it
		for (DBProcedure proc : ENABLED_PROCEDURES)
		{
			if (proc.equals(sProcedure))
			{
				bReturnValue = true;
				break;
			}
		}

		return bReturnValue;
	}

	/**
	 * Treats the input as DDL if it contains one of the disabled DDLs, whether written in capital, small or mixed case; otherwise defers to the base check.
	 */
	@Override
	protected boolean isDDL(String input)
	{
		boolean bReturnValue = false;
		if ((input != null) && (input.length() > 0) && isDDLInDisabledList(input))
			return true;
		else
			return super.isDDL(input);
	}

	/**
	 * This class represents a Stored Procedure in the system. A Stored Procedure full name is constructed like this:[Owner.][Package.]Procedure
	 * 
	 */
	private static class DBProcedure
	{
		String m_fullProcedureString;

		public DBProcedure(String owner, String packageName, String procedureName)
		{
			String sOwnerString = "";
			String sPackageString = "";
			String sProcedureString = "";

			if (owner != null && owner.trim().length() > 0)
			{
				sOwnerString = owner.trim();
			}

			if (packageName != null && packageName.trim().length() > 0)
			{
				if (sOwnerString != null && sOwnerString.length() > 0)
				{
					sPackageString = "." + packageName.trim();
				}
				else
				{
					sPackageString = packageName.trim();
				}
			}

			if (procedureName != null && procedureName.trim().length() > 0)
			{
				if ((sPackageString != null) && (sPackageString.length() > 0))
				{
					sProcedureString = "." + procedureName.trim();
				}
				else
				{
					sProcedureString = procedureName.trim();
				}
			}

			m_fullProcedureString = sOwnerString + sPackageString + sProcedureString;
		}

		@Override
		public boolean equals(Object o)
		{
			boolean bReturnValue = false;

			if (o instanceof String)
			{
				String sGivenProc = (String) o;
				// This will handle the case when one is of length 0
				if ((m_fullProcedureString != null && m_fullProcedureString.length() > 0) && (sGivenProc != null && sGivenProc.length() > 0))
				{
					// Return true if the longer string contains the shorter one, ignoring case
					if (m_fullProcedureString.length() > sGivenProc.length())
					{
						bReturnValue = m_fullProcedureString.toLowerCase().contains(sGivenProc.toLowerCase());
					}
					else
					{
						bReturnValue = sGivenProc.toLowerCase().contains(m_fullProcedureString.toLowerCase());
					}
				}
			}
			return bReturnValue;
		}
	};

	/*
	 * Disabled and Enabled procedures are matched hierarchically: 
	 * -- Give the top package name to match all the procedures in that package
	 * -- Give the package.procedure name to match just one procedure
	 * 
	 * Matching ignores case.
	 */
	public static final List<DBProcedure> DISABLED_PROCEDURES = new ArrayList<DBProcedure>();
	public static final List<DBProcedure> ENABLED_PROCEDURES = new ArrayList<DBProcedure>();
	static
	{
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_MACADM", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_SCHEDULER", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_STREAMS_AUTH", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_STREAMS_ADM", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_APPLY_ADM", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_CAPTURE_ADM", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_PROPAGATION_ADM", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_RULE_ADM", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_AQADM", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_TRANSFORM", null));
		DISABLED_PROCEDURES.add(new DBProcedure(null, "DBMS_REDACT", null));
	}

	/**
	 * DDLs below are disabled in read only mode. The check ignores case.
	 */
	public static final List<String> DISABLED_DDLS = new ArrayList<String>();
	static
	{
		DISABLED_DDLS.add("ADMINISTER KEY MANAGEMENT");
	}
}
