/*
 * Holds a repository connection in repConn, fetched from the execution context when
 * initializeManager runs.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.load;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.cloudhomepagerestfulapi.common.DbBaseRestAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ResourcesApi holds a repository connection for DBCS resources data.
 */
public class ResourcesApi extends DbBaseRestAPI {

    private final Logger s_log = Logger.getLogger(PerformanceApi.class);
    
    private Connection repConn = null;

    @Override
    public void initializeManager() {
            try {
                    repConn = EMExecutionContext.getExecutionContext().getConnection();
            } catch (SQLException e) {
                // Unlike PerformanceApi, the SQLException is only logged and not rethrown. repConn
                // stays null after a failed lookup and initializeManager returns normally.
                s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
            }
    }
}
