/*
 * Forces one metric on one target to be collected as a job command and reports progress through
 * the command manager's output. executeCommand first has validateRuntimeParameters read the target
 * name, target type and metric name from the job parameters into instance fields. It then looks up
 * the target's agent URL in mgmt_targets, builds a remote EMDClient and asks it to collect the
 * metric. A failure whose message says "timed out" is retried, up to three attempts with a five
 * second pause; any other failure ends the loop at once. Every message goes through writeOutput,
 * which accumulates all text in m_outputLog.
 */
package oracle.sysman.emo.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

/**
 * Force collection of a metric
 *
 */

public class ForceMetricCollection  implements  CommandExecutor, LongRunningCommand
{

    private static final Log4jLogger s_log =
    Log4jLogger.getInstance(ForceMetricCollection.class);

    private static final String TARGET_NAME_PARAM = "targetName";
    private static final String TARGET_TYPE_PARAM = "targetType";
    private static final String METRIC_NAME_PARAM = "metricName";
    /**
     * Optional key; only a value equal to "true" in any letter case turns on the extra agent and
     * exception output.
     */
    private static final String DETAILED_LOGS_PARAM = "printDetailedLogs";

    private CommandManager m_manager = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_metricName = null;
    private boolean m_detailedLogs = false; // Controlled via the DETAILED_LOGS_PARAM job param
    /**
     * Grows for the life of the instance; each writeOutput call appends to it and then resends all
     * of it.
     */
    private StringBuffer m_outputLog = new StringBuffer("");

    /*
     *  Returns an int array of size 2: the job status
     *  and the error code of the command.
     */
    public int[] executeCommand(String commandName, HashMap commandParameters,
                          CommandManager manager)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("ForceMetricCollection.executeCommand()");

        int errCode = 0;
        // Must be set before the first writeOutput call, because writeOutput sends through
        // m_manager; with it null, the messages would only reach the warning log.
        m_manager = manager;

        // One-element array so validateRuntimeParameters can hand back its error text alongside
        // its int result.
        String output[] = new String[1];

        writeOutput("Validating parameters....");
        errCode = validateRuntimeParameters(commandParameters, output);
        // These run even when validation failed, so the missing parameter, and any checked after
        // it, print as null.
        writeOutput("Target = " + m_targetName);
        writeOutput("Target Type = " + m_targetType);
        writeOutput("Metric Name = " + m_metricName);
        if (errCode > 0)
        {
            writeOutput(output[0]);
            writeOutput("Validation failed.");
            if (s_log.isInfoEnabled())
                s_log.info("ForceMetricCollection.executeCommand() " +
                           "Aborting, insufficient params");

            // A missing parameter ends the command with status 3 and the error code 1 from
            // validation, before any database or agent work.
            return new int[] {3, errCode };
        }
        writeOutput("Validation successful.");


        EMDClient emdClient =  null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        String emd = null;

        // Retry if the collection timed out
        int retry_count = 0;
        int max_tries = 3;
        // Each pass opens its own connection, and the finally block closes the statement, result
        // set and connection after every attempt. With max_tries at 3, three timeouts in a row
        // leave errCode at 10 and the loop ends.
        while (retry_count < max_tries) {
            // Cleared so that a success on a later attempt overrides the 10 set by an earlier
            // timeout.
            errCode = 0;
            try
            {
                conn = m_manager.getJobOwnerConnection();
                String sql_query = "select emd_url from mgmt_targets where " +
                                   "target_name = ? and target_type = ? ";
                stmt = conn.prepareStatement(sql_query);
                stmt.setString(1, m_targetName);
                stmt.setString(2, m_targetType);

                result = stmt.executeQuery();
                // If no row matches, emd keeps its previous value (null on the first attempt), and
                // the client is built from the target name and type instead.
                if (result.next())
                  emd = result.getString(1);

                if (emd != null)
                  emdClient = EMDClient.createRemoteEMDClient(emd);

                else
                  emdClient = EMDClient.createRemoteEMDClient(m_targetName, m_targetType);

                // Log the agent URL and the targets it monitors

                if (m_detailedLogs)
                {
                    writeOutput("EmdUrl from EMDClient object for target " +
                               m_targetName + " type " + m_targetType+ " = " +
                               emdClient.getEMDUrl());

                    // Lists every target the agent reports, with its broken state, to help trace
                    // which agent served the request.
                    TargetInstance[] allTargets = emdClient.getAllTargets(true);
                    for (int i = 0; i < allTargets.length; i++)
                    writeOutput(
                                "Target Name = " + allTargets[i].getName() +
                                ": Target Type = " + allTargets[i].getType() +
                                ": EmdUrl = " + allTargets[i].getEmdUrl() +
                                ": isBroken = " + allTargets[i].isBroken() +
                                ": whyBroken = " + allTargets[i].getWhyBroken());
                }

                MetricQuery query = new MetricQuery(m_targetType,
                                                    m_targetName,
                                                    m_metricName);
                emdClient.collectMetric(query);
                // Leaves the loop with errCode 0 once collectMetric returns without throwing.
                break;

            } // end of try block

            catch (Exception e)
            {
                retry_count++;
                errCode = 10;
                // Only a message containing "timed out", in any letter case, is treated as
                // retryable; a null message counts as a hard failure.
                if (e.getMessage() != null &&
                    (e.getMessage().toLowerCase().indexOf("timed out")>-1))
                {
                    writeOutput("Warning: Metric collection timed out.");
                    try {
                        Thread.sleep(5000);   // Sleep for 5 secs
                    }
                    catch (InterruptedException ie)
                    {
                        // Keep the interrupt status and stop retrying.
                        Thread.currentThread().interrupt();
                        writeOutput("Warning: Thread.sleep failed:\t" + ie);
                        // An interrupted pause stops retrying with errCode still 10, so the
                        // command reports failure.
                        break;
                    }
                    writeOutput("Retry "+retry_count);
                    if (m_detailedLogs)
                        writeOutput("Exception:" + e);
                } else {
                    writeOutput("Error:" + e.getMessage());
                    s_log.error("ForceMetricCollection.executeCommand() " +
                            "exception: " + e.getMessage());
                    // Other errors are not retried; errCode stays 10 and the command reports
                    // failure.
                    break;   // Move to the end
                }
            } // end of catch block
            finally {
                JDBCUtil.close(stmt, result);
                JDBCUtil.close(conn);
            }
        } // end of while loop

        /*
         * Exit the command. Write out appropriate
         * Log messages.
         */
        if ( errCode > 0)
        {
            writeOutput("Command failed.");
            // Reached after a hard error, an interrupted sleep or three timeouts, each leaving
            // errCode 10, so the result is {4, 10}.
            return new int[] {4, errCode };
        }
        else
        {
            writeOutput("Command succeeded.");
            return new int[] {5, 0 };
        }

    }


    // Validate all the run time parameters are present
    private int validateRuntimeParameters(HashMap commandParameters,
                                          String []output)
    {
        // Checks the keys in a fixed order and stops at the first missing one, so output[0] names
        // only that key and the later fields keep their old values.
        if( (m_targetName = (String)commandParameters.get(TARGET_NAME_PARAM)) == null)
        {
            if (s_log.isInfoEnabled())
                s_log.info("ForceMetricCollection.validateRuntimeParameters() "+
                            TARGET_NAME_PARAM);

            output[0] = "Missing parameter: " + TARGET_NAME_PARAM;
            return 1;
        }
        if((m_targetType = (String)commandParameters.get(TARGET_TYPE_PARAM))  == null)
        {
            if (s_log.isInfoEnabled())
                s_log.info("ForceMetricCollection.validateRuntimeParameters() "+
                           TARGET_TYPE_PARAM);
            output[0] = "Missing parameter: " + TARGET_TYPE_PARAM;
            return 1;
        }
        if((m_metricName = (String)commandParameters.get(METRIC_NAME_PARAM))  == null)
        {
            if (s_log.isInfoEnabled())
                s_log.info("ForceMetricCollection.validateRuntimeParameters() "+
                       METRIC_NAME_PARAM);
            output[0] = "Missing parameter: " + METRIC_NAME_PARAM;
            return 1;
        }

        String detailedLogs =
                (String)commandParameters.get(DETAILED_LOGS_PARAM);
        // Example: "TRUE" or "True" enable detailed logs, while "yes", "1" or an absent key leave
        // them off.
        m_detailedLogs = ((detailedLogs != null) &&
                          (detailedLogs.toLowerCase().equals("true")))?
                          true:false;

        return 0;

    }

    /**
     * Passes the whole accumulated log each time, not just mesg. A failure from the manager is
     * only logged as a warning, so output problems never stop the command.
     */
    private void writeOutput(String mesg)
    {
        m_outputLog.append(mesg + "\n");
        try
        {
            m_manager.writeOutput(m_outputLog.toString());
        } catch (Exception e)
        {
            s_log.warn("ForceMetricCollection.writeOutput - exception :" +
                        e.getMessage());
        }
    }
}
