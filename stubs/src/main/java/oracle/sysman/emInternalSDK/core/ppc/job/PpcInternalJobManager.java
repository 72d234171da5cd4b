// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager (the server is not available here).
package oracle.sysman.emInternalSDK.core.ppc.job;

import java.sql.Connection;
import java.sql.SQLException;

public class PpcInternalJobManager {
    /** Has the job system call the PL/SQL procedure when the submission's status changes; needs the management server. */
    public static void registerJobDPCallback(Connection conn, String submissionGuid, String callbackProcedure)
        throws SQLException {
        throw new SQLException("Job callbacks are kept by the management server's job system, which is not available here");
    }
}
