// Stand-in for the management server class oracle.sysman.emdrep.jobs.CommandManager (the server is not available here).
package oracle.sysman.emdrep.jobs;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.util.logging.Logger;

/** The job system's command manager for a running step; remote commands need the management agent. */
public class CommandManager implements oracle.sysman.emSDK.job.CommandManager {
    private static final Logger SUPPORT_LOG = Logger.getLogger(CommandManager.class);

    public Logger getSupportLogger() {
        return SUPPORT_LOG;
    }

    public int executeRemoteCommand(String command, String[] args, String targetName, String targetType,
                                    String userName, String password, String input, String[] output)
        throws IOException, RemoteOperationException, CommException, SQLException {
        throw new RemoteOperationException("Remote commands need the management agent, which is not available here");
    }

    public void requestRemoteCommand(String command, String[] args, InputStream input, String targetName,
                                     String targetType, String userName, String password, String outputType,
                                     boolean bounceAgent)
        throws IOException, RemoteOperationException, CommException, SQLException {
        throw new RemoteOperationException("Remote commands need the management agent, which is not available here");
    }
}
