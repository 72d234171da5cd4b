package oracle.sysman.db.dg;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;

/**
 * This job step runs the show observer helper in Perl on the primary database host and writes its
 * output to the job log.
 */
public class ShowObserversComputeStep extends HADGAbstractComputeStep
{
    /** DG EM Logger **/
    public static final EMLogger m_logger = new EMLogger(
         "oracle.sysman.db.dg.ShowObserversComputeStep");
    private String primTargetName;
    private String primTargetType;
    private String primOH;
    private String primHostName;
    private String primSid;
    private Target primTgt;
    private EMCredentialReference primHostCredRef;

    @Override
    public Object executeComputeStep() throws ProcedureException
    {
        readParameters();
        ServletContext context = getExecutionContext().getServletContext();
        runShowObservers(context);
        return null;
    }

    protected void readParameters() throws ProcedureException
    {
        checkNullArguments();
        Object[] args = getArguments();
        // The first argument must be a TargetList; its first target supplies the primary host
        // credentials.
        if (args.length < 1 || !(args[0] instanceof TargetList))
        {
            throwInsufficientArgs();
        }
        TargetList tgtList = (TargetList) args[0];
        primTgt = (Target) tgtList.getValues().get(0);
        primTargetName = getVariableValueAsString("PRIMARY_DB_NAME");
        primTargetType = getVariableValueAsString("PRIMARY_DB_TYPE");
        primHostCredRef = getCredRefFromCredMap(primTgt, "primHostCreds");
    }

    private void runShowObservers(ServletContext context)
         throws ProcedureException
    {
        RemoteOperationResult result = null;
        String omsPerlPath = DBVerify.getOMSPerlPath(context, null);
        HashMap<String, String> dbInfoMap = new HashMap<String, String>();
        try
        {
            // Get the target info to get the db home
            dbInfoMap = StandbyUtil.getBasicDBTargetInfo(getNormalRepConn(),
                 primTargetName, primTargetType);
            // A null map leaves the Oracle home empty, which the check below reports as an error.
            if (dbInfoMap != null)
            {
                primOH = dbInfoMap.get("OracleHome");
                primHostName = dbInfoMap.get("MachineName");
                primSid = dbInfoMap.get("SID");
            }

            if (StandbyUtil.checkEmpty(primOH))
            {
                m_logger
                     .error("ShowObserversComputeStep.runShowObservers:Error: ");
                throw new ProcedureException(StandbyUtil.getMessage(
                     "UNABLE_TO_FETCH_OH", new String[] { primTargetName },
                     m_dgBundle));
            }
            // Call the Perl command
            StringBuilder script = new StringBuilder(
                 StandbyUtil.getDgUtilContent(omsPerlPath));
            // The script is read from standard input, which is why the first argument is "-". The
            // home and SID follow in that order as $ARGV[0] and $ARGV[1].
            script.append("my $oh = $ARGV[0];\n");
            script.append("my $sid = $ARGV[1];\n");
            script.append("my $retVal = runShowObserver($oh,$sid);\n");
            script.append("print \"$retVal\";\n");
            script.append("exit 0;\n");

            String[] args = { "-", primOH, primSid };
            result = ConfigUtil.executePerlScript(getNormalRepConn(),
                 primHostName, primHostCredRef, args, script.toString());

            // The script always exits 0, so a nonzero value means the run failed, not that
            // observers were missing.
            if (result.getExitVal() != 0)
            {
                m_logger
                     .error("ShowObserversComputeStep.runShowObservers:Error: "
                          + "Unable to obtain observer(s) for the primary database "
                          + primTargetName);

                throw new ProcedureException(StandbyUtil.getMessage(
                     "UNABLE_TO_FETCH_OBSERVER",
                     new String[] { primTargetName }, m_dgBundle));
            }
            writeDebugMsgToJobLog(result.getOutput() + "\n");
        }
        catch (SQLException e)
        {
            m_logger
                 .error("ShowObserversComputeStep.runShowObservers:SQLException: "
                      + e.getMessage());
            throw new ProcedureException(StandbyUtil.getMessage(
                 "DG_CONFIG_OBS_SHOW_FAIL", new String[] { e.getMessage() },
                 m_dgBundle));
        }
        catch (IOException e)
        {
            m_logger
                 .error("ShowObserversComputeStep.runShowObservers:IOException: "
                      + e.getMessage());
            throw new ProcedureException(StandbyUtil.getMessage(
                 "DG_CONFIG_OBS_SHOW_FAIL", new String[] { e.getMessage() },
                 m_dgBundle));
        }
        catch (ProcedureException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            m_logger
                 .error("ShowObserversComputeStep.runShowObservers:Exception: "
                      + e.getMessage());
            throw new ProcedureException(StandbyUtil.getMessage(
                 "DG_CONFIG_OBS_SHOW_FAIL", new String[] { e.getMessage() },
                 m_dgBundle));
        }
    }
}
