package oracle.sysman.db.conn;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.CallableStatementWrapper;

/**
 * <p>
 * This is a wrapper class for callable statement
 * </p>
 * <p>
 * The callable statement is backed by a DBPreparedStatementWrapper; in HTTP mode
 * OUT parameters are recorded on that wrapper instead of being registered on the statement.
 * </p>
 */
public class DBCallableStatementWrapper extends CallableStatementWrapper
{

    /**
     *  This method creates a new DBCallableStatementWrapper.
     *
     *  Internally, this is used by DBConnectionWrapper to create Callable statements
     *
     * @param conn -- The connection object
     * @param stmt -- The actual callable statement object
     */

    public DBCallableStatementWrapper ( DBConnectionWrapper conn, OracleCallableStatement stmt )
    {
        // The three-argument constructor already sets conn, so this assignment repeats it; the
        // field must be non-null before registerOutParameter runs.
        this (conn, stmt, null);
        this.conn=conn;
    }

    /**
     *  This method creates a new DBCallableStatementWrapper.
     *
     *  Internally, this is used by DBConnectionWrapper to create Callable statements
     *
     * @param conn - The connection object
     * @param stmt - The actual callable statement object
     * @param sql - The callable statement sql
     */

    public DBCallableStatementWrapper ( DBConnectionWrapper conn, OracleCallableStatement stmt, String sql )
    {
        // The SQL text is handed to the prepared statement wrapper, which is what every call on
        // this object is routed through.
        this(new DBPreparedStatementWrapper(conn, stmt, sql));
         this.conn=conn;
    }

    /**
     * This constructor is used to wrap a prepared statement object
     * @param wrappedStmt -- The statement object to be wrapped
     */

    public DBCallableStatementWrapper(DBPreparedStatementWrapper wrappedStmt)
    {
        super(wrappedStmt);
        // Kept as the concrete type so HTTP mode can call setOutParameterIndex, which the base
        // class reference does not offer.
        this.wrappedStmt = wrappedStmt;
    }

    @Override
    public void registerOutParameter (int parameterIndex,
                                      int parameterType) throws SQLException
    {
         // Only the wrapper-based constructors set conn, so building this object from a
         // DBPreparedStatementWrapper alone leaves it null and this check throws.
         if(!conn.isIsHTTP())
        {
            // Outside HTTP mode the parameter type is registered on the real statement; in HTTP
            // mode the type is dropped and only the index is kept.
            super.registerOutParameter(parameterIndex,parameterType);
        }
        else
        {
         // In HTTP mode only the OUT parameter index is remembered
         wrappedStmt.setOutParameterIndex(parameterIndex);
        }
    }
    
    
    DBConnectionWrapper conn;
    
    DBPreparedStatementWrapper wrappedStmt;
}
