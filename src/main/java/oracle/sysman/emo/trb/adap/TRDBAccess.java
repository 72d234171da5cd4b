/*
 * Wraps one EMConnection so callers can prepare statements, run them and read results without
 * handling SQLException themselves. Statements come from createStatement or
 * createCallableStatement and go back into executeQuery, executeDML or execute, and each JDBC
 * failure passes through throwAccessException, which turns it into a TRDBAccessException. Query
 * results come back wrapped in TRDBResultSet. The class also copies text into Oracle temporary
 * CLOBs and back out again, with freeClob as the matching release.
 */
package oracle.sysman.emo.trb.adap;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class TRDBAccess
{
	/**
	 * 32 * 1024 = 32768 characters, the most that pipe asks the Reader for in one read.
	 */
	private static final int CHUNK_SIZE = 32 * 1024;

	private EMConnection m_connection;

	public TRDBAccess(EMConnection conn)
	{
		m_connection = conn;
	}

	public TRDBStatement createStatement(String sql)
		throws TRDBAccessException
	{
		// The null start value never comes back on failure, because throwAccessException always
		// throws; it is there only so the variable is definitely assigned.
		TRDBStatement sa = null;
		try
		{
			PreparedStatement pStmt = m_connection.prepareStatement(sql);
			sa = new TRDBStatement(pStmt);
		}
		catch (SQLException e)
		{
			throwAccessException(e);
		}

		return sa;
	}

	public TRDBCallableStatement createCallableStatement(String sql)
		throws TRDBAccessException
	{
		TRDBCallableStatement sa = null;
		try
		{
			CallableStatement cStmt = m_connection.prepareCall(sql);
			sa = new TRDBCallableStatement(cStmt);
		}
		catch (SQLException e)
		{
			throwAccessException(e);
		}

		return sa;
	}

	public TRDBResultSet executeQuery(TRDBStatement stmt)
		throws TRDBAccessException
	{
		TRDBResultSet rsa = null;
		try
		{
			PreparedStatement pStmt = stmt.getStatement();
			ResultSet rs = pStmt.executeQuery();
			rsa = new TRDBResultSet(rs);
		}
		catch (SQLException e)
		{
			throwAccessException(e);
		}

		return rsa;
	}

	public boolean execute(TRDBCallableStatement stmt)
		throws TRDBAccessException
	{

		boolean status = false;

		try
		{
			CallableStatement cStmt = stmt.getStatement();
			// Follows JDBC execute: true means the first result is a result set, false means an
			// update count or no result.
			status = cStmt.execute();
		}
		catch (SQLException e)
		{
			throwAccessException(e);
		}

		return status;
	}

	public int executeDML(TRDBStatement stmt)
		throws TRDBAccessException
	{
		// -1 is never returned on failure either, since the catch branch always throws.
		int retval = -1;
		try
		{
			PreparedStatement pStmt = stmt.getStatement();
			retval = pStmt.executeUpdate();
		}
		catch (SQLException e)
		{
			throwAccessException(e);
		}

		return retval;  
	}

	public void executeDDL(String ddlSQL)
		throws TRDBAccessException
	{
		try
		{
			m_connection.executeDDL(ddlSQL);
		}
		catch (SQLException e)
		{
			throwAccessException(e);
		}
	}

	public int compareDatabaseProductVersionTo(String v2)
		throws TRDBAccessException
	{
		// The database version is looked up on every call, and the sign of the result comes from
		// VersionUtil.compareVersion.
		String v1 = m_connection.getDBVersion();
		return VersionUtil.compareVersion(v1, v2);
	}

	public boolean isCompatibleVersionEqualOrHigher(String v)
		throws TRDBAccessException
	{
		return m_connection.isCompatibleVersionEqualOrHigher(v);
	}

	public String getConnectionDescriptor()
	{
		return m_connection.getConnectionDescriptor();
	}

	/**
	 * Always throws and never returns normally. A SQLException becomes type SQL: its vendor code
	 * is stored as both the error code and the Oracle error, its message as the reason, its
	 * SQLState through setSQLStatement, and the original exception is kept. Any other exception
	 * becomes LOST_CONNECTION and carries only its message.
	 */
	public static void throwAccessException(Exception e)
		throws TRDBAccessException
	{
		TRDBAccessException throwMe = null;

		if (e instanceof SQLException)
		{
			SQLException sqlE = (SQLException)e;
			throwMe = new TRDBAccessException(e.getMessage(), TRDBAccessException.SQL);
			throwMe.setErrorCode(sqlE.getErrorCode());
			throwMe.setOracleError(sqlE.getErrorCode());
			throwMe.setReason(sqlE.getMessage());
			throwMe.setSQLStatement(sqlE.getSQLState());
			throwMe.setSQLException(sqlE);
		}
		else
		{
			throwMe = new TRDBAccessException(e.getMessage(), TRDBAccessException.LOST_CONNECTION);
        }

        throw throwMe;
	}

	public CLOB writeToClob(String txt)
	throws TRDBAccessException
{
		Writer w=null;
		CLOB cObj = null;
		try {
			// Non-cached temporary CLOB with session duration, created on the unwrapped driver
			// connection rather than the EMConnection wrapper.
			cObj = CLOB.createTemporary(getSession().getUnWrappedConnection(), false, CLOB.DURATION_SESSION);
			w = cObj.getCharacterOutputStream();
			w.write(txt);
			w.flush();
		} catch (java.sql.SQLException e){
			// Frees a CLOB that was created but not fully written, so a failed write does not
			// leave a temporary behind. A failure while freeing is ignored so that the original
			// SQLException is the one reported.
			if ( cObj != null ) {
				try {
					cObj.freeTemporary();
				} catch (java.sql.SQLException fe){
				}
			}
    		throwAccessException( e );
		} catch (java.io.IOException e){
			System.out.println("IOException in writeToClob()");
			e.printStackTrace();
		} finally {
			// The writer is closed on every path, and close failures are ignored.
			if ( w != null ) {
				try {
					w.close();
				} catch (IOException e){
				}
			}
		}

		return cObj;
	} 

	public static String readClob(CLOB clob )
	throws TRDBAccessException,IOException
	{
		Reader rclob=null;
		StringWriter sw;
		String cTxt=null;

		try {
  			// Reads the whole CLOB into one String through pipe. The finally block closes the
  			// reader, then the CLOB if isOpen reports true.
  			rclob = clob.getCharacterStream();
  			sw = new StringWriter();
  			pipe(rclob,sw);
  			cTxt = sw.toString();
		} catch (java.sql.SQLException e){
    		throwAccessException( e );
		} catch (java.io.IOException e){
        	System.out.println("IOException in readClob()");
        	e.printStackTrace();
		} finally {
  			try {
    			if ( rclob != null) rclob.close();
    			if ( clob != null && clob.isOpen() ) clob.close();
  			} catch ( java.sql.SQLException e) {
  			}
		}
		return cTxt;
	}

    /**
     * Copies until read returns -1 and returns the number of characters copied. Each read asks for
     * at most 32768 characters, so 70,000 characters take at least three reads; an empty Reader
     * returns 0.
     */
    private static int pipe(Reader r, Writer w) throws IOException
    {
        char[] buffer = new char[CHUNK_SIZE];
        int iCharsRead = 0;
        int iCharsWritten = 0;
        while ((iCharsRead = r.read(buffer, 0, CHUNK_SIZE)) >= 0)
        {
            w.write(buffer, 0, iCharsRead);
            iCharsWritten += iCharsRead;
        }
        w.flush();
        return iCharsWritten;
    }

	public void freeClob(CLOB c)
		throws TRDBAccessException
	{
		try {
			// A null CLOB, or one for which isOpen reports false, is left alone without error.
			if (c != null && c.isOpen()) {
				c.freeTemporary();
			}
		} catch ( java.sql.SQLException e) {
			throwAccessException( e );
		}
	}
 
	public EMConnection getSession()
	{
		return m_connection;
	}
}
