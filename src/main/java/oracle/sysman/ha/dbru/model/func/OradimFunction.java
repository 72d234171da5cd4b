/*
 * On Windows hosts, reconfigures a database instance's Oradim service for a new Oracle home by
 * running a Perl script on the target's host through the agent. The script is the contents of
 * dgutil_o.pl followed by calls that stop, edit and start the service. The SID, new home and a
 * username and password are passed as quoted arguments. The parent target supplies
 * IS_WINDOWS_HOST, NEW_OH and an optional Windows secure host credential. That credential, if
 * present, is preferred for the user and password given to the script, while the remote operation
 * itself always runs with the target's host credential. Any failure is written to the job log and
 * thrown.
 */
package oracle.sysman.ha.dbru.model.func;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.dbru.model.DbruUtil;

public class OradimFunction extends DbProvCommonComputeStep
{
    private static final EMLogger m_logger = new EMLogger(
                                "oracle.sysman.ha.dbru.model.func.OradimFunction");

    ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg",
                                        NLSUtil.getClientLocale());

    @Override
    public Object execute() throws ProcedureException
    {
        Object[] args = getArguments();
        // With null arguments, nothing is done and null is returned.
        if (args != null)
        {
            if (!(args[0] instanceof Target) && !(args[1] instanceof Target))
            {
                m_logger.error("OradimFunction.execute(): "
                + "Insufficient number of arguments or invalid ar" + " guments passed.");

                throw new ProcedureException(m_resourceBundle.
                                    getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
            }

            // args[0] is the target whose INSTANCE_SID and host credential are used; args[1] is
            // the parent that holds the Windows flag, the new home and the Windows credential.
            stopEditAndStartService(getExecutionContext(), (Target)args[0], (Target)args[1]);
        }

        return null;
    }

    public void stopEditAndStartService(ExecutionContext ctx, Target target, Target parent)
    throws ProcedureException
    {
        RemoteOperationResult result = null;
        boolean isError = false;
        String returnMsg = null;

        try
        {
            // Root of the OMS Perl scripts; dgutil_o.pl is read from beneath it.
            String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(),
                            null);

            // Construct the host credentials
            EMCredentialReference hostCredRef =
                DbruUtil.getTargetHostCredRefFromCredMap(target);
            EMCredentialReference winSecHostCredRef =
                DbruUtil.getTargetWindowsSecureCredsCredRefFromCredMap(parent);
            String isWinHost = getStringTargetProperty(parent, "IS_WINDOWS_HOST");

            // Let's evaluate the credentials to be passed upon.
            // If Windows Service host credentials were set, they will win over the non-windows-specific.
            EMCredentialReference ecWinSec = winSecHostCredRef == null ?
                                             hostCredRef :
                                             winSecHostCredRef;

            // If neither credential reference is set, this dereference throws, and the catch below
            // reports it as an Oradim failure.
            EMCredential credsToUse = ecWinSec.getCredential();

            // Runs only when IS_WINDOWS_HOST is "YES" in any case. Otherwise there is no remote
            // call, isError stays false, and a null message is written to the debug log.
            if (!DbruUtil.isEmpty(isWinHost) && isWinHost.equalsIgnoreCase("YES"))
            {
                String newOH = getStringTargetProperty(parent, "NEW_OH");
                String sid = getStringTargetProperty(target, "INSTANCE_SID");

                RemoteCtrl remoteCtrl = new RemoteCtrl(target.getName(), target.getType());

                // "-" makes perl read its program from stdin, so the four quoted values become
                // $ARGV[0] to $ARGV[3]: SID, home, user name and password, in the order the script
                // reads them.
                String[] args = new String[] {
                    "-",
                    preparePerlArgsWithDoubleQuotes(sid),
                    preparePerlArgsWithDoubleQuotes(newOH),
                    preparePerlArgsWithDoubleQuotes(credsToUse.getTargetUsername()),
                    preparePerlArgsWithDoubleQuotes(new String(credsToUse
                       .getAttributeValue("HostPassword"))),
                };

                StringBuilder script = new StringBuilder();

                // Uses the platform separator in embedded DB console mode and a forward slash
                // otherwise.
                String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";

                // The library contents come first so that stopOradimService, editOradimService and
                // startOradimService are defined before the calls appended below.
                script.append(DBVerifyRemoteOp.getFileContent(omsPerlPath + fileSeparator + "db"
                + fileSeparator + "dg" + fileSeparator + "dgutil_o.pl"));

                script.append("my $sid = $ARGV[0]; \n");
                script.append("my $oracleHome = $ARGV[1]; \n");
                script.append("my $userName = $ARGV[2]; \n");
                script.append("my $password = $ARGV[3]; \n");
                script.append("stopOradimService($sid, $oracleHome); \n");
                script.append("editOradimService($sid, $oracleHome, $userName, $password); \n");
                script.append("startOradimService($sid, $oracleHome); \n");
                script.append("exit 0;\n");

                // Executes under the target's host credential, not credsToUse, whose values travel
                // only as script arguments.
                result = remoteCtrl.remoteOperation(hostCredRef, "oracle.sysman.db",
                                        "%perlbin%/perl", args, script.
                                        toString(), true);

                int exitCode = result.getExitVal();

                // Only exit code 0 is success. Any other code gives a failure message that
                // includes the script's output.
                switch (exitCode)
                {
                    case 0:
                        returnMsg = MessageFormat.format(m_resourceBundle.
                                        getString("DBRU_DP_ORADIM_SUC"), target.getName());
                        break;
                    default:
                        isError = true;
                        returnMsg = MessageFormat.format(m_resourceBundle.
                                        getString("DBRU_DP_ORADIM_FAIL"), target.getName(),
                                        result.getOutput());
                }
            }
        }
        catch (Exception e)
        {
            // This catches any exception, including a failed read of the library file or a missing
            // credential, and reports it with the exception's message.
            isError = true;
            returnMsg = MessageFormat.format(m_resourceBundle.
                                    getString("DBRU_DP_ORADIM_FAIL"), target.getName(),
                                    e.getMessage());
            m_logger.error(returnMsg, e);
        }

        if (isError)
        {
          writeErrMsgToJobLog(returnMsg);
          // The error is both written to the job log and thrown, so the procedure step fails.
          throw new ProcedureException(returnMsg);

        }

        writeDebugMsgToJobLog(returnMsg);
    }

    /**
     * Double quote the perl arguments.
     *
     * @param var
     *          the argument value, may be null or empty
     * @return the value enclosed in double quotes
     */
    private String preparePerlArgsWithDoubleQuotes(String var)
    {
        final String doubleQuote = "\"";
        // For example, ORCL becomes "ORCL" with the quote marks included, and a null or empty
        // value becomes a pair of quotes with nothing between them.
        return new StringBuilder().append(doubleQuote).
            append(DbruUtil.isEmpty(var) ? "" : var).
            append(doubleQuote).toString();
    }
}
