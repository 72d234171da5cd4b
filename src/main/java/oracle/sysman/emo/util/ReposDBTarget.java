/*
 * Supplies a DBTarget whose getConnection returns the current execution context's connection; the
 * private constructor makes getInstance, which builds a new object per call, the only way to
 * obtain one.
 */
package oracle.sysman.emo.util;

import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class ReposDBTarget extends DBTarget{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(ReposDBTarget.class);

    private ReposDBTarget(){}
    
    public static ReposDBTarget getInstance(){
        return new ReposDBTarget();
    }

    @Override
    public EMConnection getConnection() throws SQLException {
        s_log.debug("Called method: getConnection to get the repository connection");
        return (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    }
}
