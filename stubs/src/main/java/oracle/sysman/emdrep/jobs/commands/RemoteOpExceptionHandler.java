// Stand-in for the management server class oracle.sysman.emdrep.jobs.commands.RemoteOpExceptionHandler (the server is not available here).
package oracle.sysman.emdrep.jobs.commands;

import java.io.IOException;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emdrep.jobs.CommandManager;
import oracle.sysman.emdrep.jobs.agent.AgentProxy;

/** Turns a failure of a remote operation into the step's status, writing its message to the output. */
public class RemoteOpExceptionHandler {
    private static final int STATUS_FAILED = 4;

    private final String operation;
    private final CommandManager mgr;

    public RemoteOpExceptionHandler(String operation, CommandManager mgr) {
        this.operation = operation;
        this.mgr = mgr;
    }

    public int[] handleException(AgentProxy agent, Throwable e) {
        CommandHelper.writeOutput(mgr, operation + ": " + e.getMessage());
        int[] status = null;
        if (mgr != null) {
            if (e instanceof RemoteOperationException) {
                status = mgr.handleRemoteOperationException((RemoteOperationException) e);
            } else if (e instanceof CommException) {
                status = mgr.handleCommException((CommException) e);
            } else if (e instanceof IOException) {
                status = mgr.handleIOException((IOException) e);
            }
        }
        return status != null ? status : new int[] { STATUS_FAILED, 0 };
    }
}
