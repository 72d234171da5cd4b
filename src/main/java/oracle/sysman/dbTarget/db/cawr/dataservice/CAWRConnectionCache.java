package oracle.sysman.dbTarget.db.cawr.dataservice;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.db.conn.DBConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;

/*
 * Connection cache for CAWR connections.
 */
public class CAWRConnectionCache extends ConnectionCache
{

    /*
     * Constructor to create the connection cache.
     * 
     * @param connDescriptor The connect descriptor.
     * 
     * @param username The username of the connection.
     * 
     * @param password The password of the connection.
     * 
     * @param connProps The connection properties.
     * 
     * @param cacheProps The connection cache properties.
     * 
     * @throws SQLException
     */
    public CAWRConnectionCache(String connDescriptor, String username,
            String password, Properties connProps, Properties cacheProps)
            throws SQLException
    {
        // All connections come from one descriptor and credential; the remaining arguments go
        // unchanged to the base cache.
        super(connDescriptor, username, password, connProps, cacheProps,
                false, new DBConnectionListener(), null, false);
    }

    /**
     * Overridden so that CAWRConnection and the service in this package can reach the unwrapped
     * connection.
     */
    protected Connection getUnwrappedConnection() throws SQLException
    {
        return super.getUnwrappedConnection();
    }

}
