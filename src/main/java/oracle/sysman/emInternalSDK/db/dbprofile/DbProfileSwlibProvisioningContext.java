/*
 * Adapts a connection and user name supplied by the caller to the ProvisionContext interface. Both
 * getters return exactly what the constructor received.
 */
package oracle.sysman.emInternalSDK.db.dbprofile;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;

public class DbProfileSwlibProvisioningContext implements ProvisionContext  {
    private Connection _conn;
    private String _user;

    /**
     * Only stores the references: no connection is opened, checked or closed here, so the caller
     * keeps control of the connection's lifetime.
     */
    public DbProfileSwlibProvisioningContext(Connection conn, String userName) {
        _conn = conn;
        _user = userName;
    }
    
    @Override
    public Connection getRepositoryConnection() throws ProvisionContextException {
        return _conn;
    }

    @Override
    public String getCallerUsername() {
        return _user;
    }

    @Override
    public void setRollbackOnly() {
    }
}
