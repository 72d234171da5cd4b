/*
 * A checked exception that TRDBAccess.throwAccessException builds from a database failure. The
 * type is SQL or LOST_CONNECTION. Only the SQL path fills in the reason, the error codes, the
 * SQLState text and the original SQLException; for LOST_CONNECTION these keep their defaults of
 * null or 0.
 */
package oracle.sysman.emo.trb.adap;

import java.sql.SQLException;

public class TRDBAccessException extends Exception
{
    public static final int SQL              = 0x01;
    public static final int LOST_CONNECTION  = 0x02;

    /**
     * Holds the type passed to the constructor; nothing in the class can change it afterwards.
     */
    private int m_type;
    private String m_reason;
    private int m_oracleError;
    private int m_errorCode;
    private String m_sqlStmt;
    private SQLException m_sqlException;
    
    public TRDBAccessException(String msg, int type)
    {
        super(msg);
        m_type = type;
    }

    public int getExceptionType()
    {
        return m_type;
    }
    
    public void setReason(String reason)
    {
        m_reason = reason;
    }

    public String getReason()
    {
        return m_reason;
    }
    
    public void setOracleError(int oe)
    {
        m_oracleError = oe;
    }

    public int getOracleError()
    {
        return m_oracleError;
    }

    public void setErrorCode(int ec)
    {
        m_errorCode = ec;
    }

    public int getErrorCode()
    {
        return m_errorCode;
    }

    public void setSQLStatement(String stmt)
    {
        m_sqlStmt = stmt;
    }

    public String getSQLStatement()
    {
        return m_sqlStmt;
    }    
        
    /**
     * Package-private, so only code in this package can attach the original exception.
     */
    void setSQLException(SQLException sqlE)
    {
    	m_sqlException = sqlE;
    }
    
    public SQLException getSQLException()
    {
        return m_sqlException;
    }
}
