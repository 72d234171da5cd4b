// Stand-in for the management server class oracle.sysman.emdrep.jobs.commands.RemoteOp (the server is not available here): the job command that runs a command on a target's agent.
package oracle.sysman.emdrep.jobs.commands;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emdrep.jobs.CommandManager;
import oracle.sysman.emdrep.jobs.agent.AgentProxy;

public class RemoteOp implements CommandExecutor {
    protected static final int STATUS_COMPLETED = 5;
    protected static final int STATUS_FAILED = 4;

    protected String m_remoteCommand;
    protected String[] m_args;
    protected String m_input;
    protected String m_largeInputParam;
    protected String m_outputType;
    protected String m_userName;
    protected String m_password;
    protected Target m_target;
    protected EMCredentialReference m_credRef;
    protected int m_maxRuntimeSeconds;
    protected boolean m_executeSynchronous = true;
    protected boolean m_encodeOutput;

    @Override
    public int[] executeCommand(String cmdName, HashMap cmdParams, oracle.sysman.emSDK.job.CommandManager manager) {
        CommandManager mgr = (CommandManager) manager;
        AgentProxy agent = null;
        try {
            validateParameters(manager, cmdParams, new String[1]);
            if (m_credRef != null) {
                agent = getAgentProxy(mgr);
                return executeWithCred(mgr, agent, cmdParams);
            }
            return executeWithNamePass(mgr, cmdParams);
        } catch (Throwable e) {
            return new RemoteOpExceptionHandler(cmdName, mgr).handleException(agent, e);
        }
    }

    /** Takes the target, user and password from the step's parameters when they are given. */
    protected void validateParameters(oracle.sysman.emSDK.job.CommandManager manager, HashMap params, String[] output) {
        if (params == null) return;
        Object name = params.get("targetName");
        Object type = params.get("targetType");
        if (m_target == null && name != null && type != null) {
            m_target = new Target();
            m_target.setName(String.valueOf(name));
            m_target.setType(String.valueOf(type));
        }
        if (m_userName == null && params.get("username") != null) m_userName = String.valueOf(params.get("username"));
        if (m_password == null && params.get("password") != null) m_password = String.valueOf(params.get("password"));
    }

    /** The agent that monitors the target; reaching it needs the management server. */
    protected AgentProxy getAgentProxy(CommandManager mgr) throws ClientException {
        throw new ClientException("The management agent is not available here");
    }

    protected int[] executeWithCred(CommandManager mgrImpl, AgentProxy agent, HashMap commandParameters)
        throws AbortException, EMCredentialException, ClientException, SQLException {
        throw new ClientException("The management agent is not available here");
    }

    protected int[] executeWithNamePass(CommandManager mgrImpl, HashMap commandParameters)
        throws IOException, RemoteOperationException, CommException, SQLException {
        String[] output = new String[1];
        int exitCode = mgrImpl.executeRemoteCommand(m_remoteCommand, m_args,
            m_target == null ? null : m_target.getName(), m_target == null ? null : m_target.getType(),
            m_userName, m_password, m_input, output);
        CommandHelper.writeOutput(mgrImpl, output[0]);
        return getReturnStatus(exitCode);
    }

    protected int[] getReturnStatus(int exitCode) {
        return exitCode == 0 ? new int[] { STATUS_COMPLETED, 0 } : new int[] { STATUS_FAILED, exitCode };
    }

    /** Whether the command restarts the agent (the connection is kept alive across it): not this base's; a command that does says so. */
    protected boolean isBounceAgent() {
        return false;
    }

    /** Limit on the size of the command's output: none (0) in this base; a command with a limit says so. */
    protected int getOutputSizeLimit() {
        return 0;
    }

    /** The command's standard input: the large input parameter, or else the input text. */
    protected InputStream getInputStream(CommandManager mgr) {
        String in = m_largeInputParam != null ? m_largeInputParam : m_input;
        return new ByteArrayInputStream((in == null ? "" : in).getBytes(StandardCharsets.UTF_8));
    }

    protected static void safeClose(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
