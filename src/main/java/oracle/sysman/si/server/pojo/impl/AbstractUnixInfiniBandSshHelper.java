/*
 * Runs a command on a Unix host for the InfiniBand collectors and turns its result into a string
 * or a FetchletException. The exec method first makes sure the connection goes over plain SSH,
 * then either checks that the executable exists and reads the exit code itself, or passes the
 * command straight to Exec with a timeout. The Linux helper builds on this class.
 */
package oracle.sysman.si.server.pojo.impl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.infiniband.InfiniBandHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

public class AbstractUnixInfiniBandSshHelper extends InfiniBandHelper {

    static Logger logger = LoggerFactory.getLogger(AbstractUnixInfiniBandSshHelper.class);

    static String exec(Properties requestEnv, String cmd, long timeoutSecs, boolean testCmd) throws FetchletException {
        Properties execProps = requestEnv;
        // Without a dispatch URL there is no host to reach, so the request fails at once as a
        // usage error.
        String dispatchUrl = requestEnv.getProperty("dispatch.url");

        if (dispatchUrl == null) {
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "No connection URL found.");
        }

        if (!dispatchUrl.trim().startsWith("ibplat-cli-ssh")) {
            URI uri;
            try {
                uri = new URI(dispatchUrl);
            } catch (URISyntaxException e) {
                throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION, "Malformed connection URL: " + e.getMessage());
            }

            execProps = new Properties();
            execProps.putAll(requestEnv);
            execProps.put("dispatch.url", "ssh://" + uri.getHost());
        }
        if (testCmd && null != cmd) {
            // Only the first token counts as the executable: "/usr/sbin/sminfo -v" becomes "[ -f
            // /usr/sbin/sminfo ] && /usr/sbin/sminfo -v".
            String[] cmds = cmd.split("\\s+");
            if (cmds.length > 0) {
                cmd = "[ -f " + cmds[0] + " ] && "+ cmd;
            }
            
            CommandResult res = Exec.execCommandResult(execProps,  new String[] {cmd}, timeoutSecs, false, false);
            int exitStatus = res.getExitCode();
            String out = res.getStdout();
            if (exitStatus == 0) {
                return out;
            }
            // Non-empty stdout is returned even when the exit code is non-zero, so partial output
            // still gets parsed.
            if (null != out && !out.isEmpty()) {
                return out;
            }
            // otherwise return the empty output for exit status 1
            if (exitStatus == 1) {
                // A missing executable makes the test fail with exit status 1 and no output. That
                // case returns the empty output instead of throwing.
                return out;
            }
            
            throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Command exception " + res.getStderr());
        }
        // When testCmd is false, no existence check is added and exit codes are handled by
        // Exec.exec.
        return Exec.exec(execProps, new String[] {cmd}, timeoutSecs);
    }
}
