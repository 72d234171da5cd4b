package oracle.sysman.db.datasecurity.tde.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * TDE operations on the tables of the data dictionary.
 */
public class TableOperationService implements TDESqlQueries
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(TableOperationService.class);

    private static final TableOperationService s_instance = new TableOperationService();

    private TableOperationService()
    {
    }

    public static TableOperationService getInstance()
    {
        return s_instance;
    }

    /**
     * True when the credentials in the data dictionary are encrypted
     * (DICTIONARY_CREDENTIALS_ENCRYPT reports ENABLED, 12.2.0.2 and later). A failure to read it
     * is logged and gives false.
     */
    public boolean isDictionaryCredsEncrypted(EMConnection conn)
    {
        if (conn == null)
        {
            return false;
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(CHECK_DICTIONARY_ENCRYPTION);
            rs = stmt.executeQuery();
            return rs.next() && "ENABLED".equalsIgnoreCase(rs.getString(1));
        }
        catch (SQLException e)
        {
            s_log.error("SQLException while reading the dictionary credentials encryption:", e);
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }
}
