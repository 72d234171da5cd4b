/*
 * Starts or stops a source database's AWR transfer job when the job framework calls it, and
 * records the source as enabled or disabled in the AWR schema. executeCommand reads the target,
 * the action and an inactive flag from the job parameters and echoes the requested settings to the
 * job output. It then passes control to stopTransfer or startTransfer. Each helper opens an AWR
 * transaction, calls the transfer-job utility, writes the enabled or disabled mark under the
 * parsed EM id, and commits. On any exception the helper rolls back and reports {4, 0}.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.db.awrdashboard.pojo.rsc.CAWJobMsg;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.config.ConfigContext;

public class CAWConfigCommand implements CommandExecutor, ProgressListener
{   
    /**
     * Rebuilt from the manager and parameters on every executeCommand call, so it holds only the
     * latest job's context.
     */
    ConfigContext m_context = null;
    /**
     * Loaded once per instance, for the JVM default locale at construction time.
     */
    ResourceBundle m_rb = ResourceBundle.getBundle(CAWJobMsg.class.getName(), Locale.getDefault());
        
    
    /**
     * Returns the status from the stop or start helper, or {5, 0} when none runs or the switch
     * throws; a thrown failure shows only in the job output.
     */
    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        int exitCode = 0;
        m_context = new ConfigContext(manager, commandParameters);
        String targetName = (String)commandParameters.get("targetName");
        String targetType = (String)commandParameters.get("targetType");
        String action = (String)commandParameters.get("action");
        // Only the exact value "inactive" skips the job; a missing custom_param1 or any other
        // value goes on to the switch.
        boolean isInactive = "inactive".equals((String)commandParameters.get("custom_param1"));
        if (isInactive)
        {
            CAWSetupCommand.writeOutput(String.format("Target is inactive. Skipping %s of Transfer Job", action), manager);
            // An inactive target gets the same {5, 0} a successful run gets, and the transfer job
            // is not touched.
            return new int[] {5, 0};
        }
        // The three settings are copied into a typed map so they can be echoed to the job output
        // below.
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("upload_interval", (String)commandParameters.get("upload_interval"));
        props.put("src_dir", (String)commandParameters.get("src_dir"));
        props.put("dest_dir", (String)commandParameters.get("dest_dir"));
        CAWSetupCommand.writeOutput("Requested action: " + action, manager);
        CAWSetupCommand.writeOutput("New upload interval: " + props.get("upload_interval"), manager);
        CAWSetupCommand.writeOutput("New source dir: " + props.get("src_dir"), manager);
        CAWSetupCommand.writeOutput("New dest dir: " + props.get("dest_dir"), manager);
        // This default stays in place for an action other than "stop" or "start", and when a
        // helper throws past its own catch.
        int[] result = new int[] {5, 0};
        try
        {
            // A String switch compares with equals, so the match is case-sensitive and "Stop"
            // matches no case; a null action throws NullPointerException here, which the catch
            // below absorbs.
            switch(action)
            {
                case "stop":
                    result = stopTransfer(targetName, targetType, props, manager);
                    break;
                case "start":
                    // The {4, 0} or {5, 0} returned by stopTransfer and startTransfer becomes
                    // the job status.
                    result = startTransfer(targetName, targetType, props, manager);
                    break;
            }
        }
        catch (Exception e)
        {
            CAWSetupCommand.writeOutput("Error configuring Transfer Job", manager);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void statementExecuted(String filename, String statement)
    {
    }

    
    private static int[] stopTransfer(String sourceName, String sourceType, HashMap<String, String> props, CommandManager manager) throws SQLException, EMCredentialException, InvalidArgumentException
    {
        CAWSetupCommand.writeOutput("Stopping Transfer Job...", manager);
        
        EMConnection conn = null;
        boolean fail = false;
        try 
        {
            // If opening the transaction throws, conn is still null when the catch hands it to
            // rollBackTransaction.
            conn = DbAwrUtils.startAwrTransaction();
            // If stopping the job throws, markDisabled never runs, so no disabled mark is written
            // for a job that is still running.
            CAWRUtils.stopTransferJob(sourceName, sourceType);
            // getEMId returns a string that is parsed to a long; a non-numeric id throws
            // NumberFormatException, which the catch treats like any other failure.
            DbAwrUtils.markDisabled(conn, Long.parseLong(CAWRUtils.getEMId()), sourceName, sourceType);
            DbAwrUtils.commitTransaction(conn);
        }
        catch (Exception e)
        {
            CAWSetupCommand.writeOutput("Exception in stopping Transfer Job for " + sourceName + ": " + e.getMessage(), manager);
            DbAwrUtils.rollBackTransaction( conn);
            fail = true;
        }
        // The flag lets the failure message and the {4, 0} result come after the catch block, so
        // both branches share one exit path.
        if (fail)
        {
            CAWSetupCommand.writeOutput("Stop Transfer Job failed.", manager);
            return new int[] {4, 0};
        }
        CAWSetupCommand.writeOutput("Stop Transfer Job succeeded.", manager);    
        return new int[] {5, 0};
    }
    
     /**
      * Mirrors stopTransfer but calls CAWUtils rather than CAWRUtils.
      */
     private static int[] startTransfer(String sourceName, String sourceType, HashMap<String, String> props, CommandManager manager)
    {
        CAWSetupCommand.writeOutput("Starting Transfer Job...", manager);
        
        EMConnection conn = null;
        boolean fail = false;
        
        try 
        {
            // Same ordering as the stop path: the job is started first, and the enabled mark is
            // written only if that start returns normally.
            conn = DbAwrUtils.startAwrTransaction();
            CAWUtils.startTransferJob(sourceName, sourceType);
            DbAwrUtils.markEnabled(conn, Long.parseLong(CAWRUtils.getEMId()), sourceName, sourceType);
            DbAwrUtils.commitTransaction(conn);
        }
        catch (Exception e)
        {
            CAWSetupCommand.writeOutput("Exception in starting Transfer Job for " + sourceName + ": " + e.getMessage(), manager);
            DbAwrUtils.rollBackTransaction( conn);
            fail = true;
        }
        if (fail)
        {
            CAWSetupCommand.writeOutput("Start Transfer Job failed.", manager);
            return new int[] {4, 0};
        }
        
        CAWSetupCommand.writeOutput("Start Transfer Job succeeded.", manager);    
        return new int[] {5, 0};
    }

}
