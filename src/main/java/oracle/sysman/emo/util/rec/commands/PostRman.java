/*
 * Runs as the job step after an RMAN backup and reports how that backup went. executeCommand first
 * calls validateRuntimeParameters, which fills the parameter fields that every later method reads.
 * It then writes a success or failure message, stops a blackout through PL/SQL when one was
 * requested, and in enterprise mode starts a thread that re-evaluates the backup metric
 * collections. Its finally block publishes an HA event for Backup jobs and then closes m_conn.
 * That connection is shared by writeOutput, stopBlackout and getOraErrorString, so they only work
 * between the connection being obtained and that close.
 */
package oracle.sysman.emo.util.rec.commands;

import java.io.BufferedReader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rsc.rec.BackupJobMsg;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * Step run after an RMAN backup: reports the backup result, stops the
 * blackout if one was started, re-evaluates the backup metrics and
 * publishes an HA event for backup jobs.
 */
public class PostRman implements CommandExecutor, LongRunningCommand
{
    private static final Category s_log = Category.getInstance("em.util.rec");
    private static final String BACKUP_STEP_SUCCEEDED = "backupStepSucceeded";
    private static final String TARGETNAME_PARAM = "targetName";
    private static final String TARGETTYPE_PARAM = "targetType";
    private static final String DOBLACKOUT_PARAM = "do_blackout";
    private static final String BLACKOUT_GUID_PARAM = "blackout_guid";

    private static final String YES = "YES";
    private static final String NO = "NO";
    private static final String HA_BACKUP = "HA_BACKUP";
    private static final String HA_COLLECTION = "haconfig1_collection";

    private CommandManager m_manager = null;

    private Connection m_conn = null;
    /**
     * Loaded with a null locale, so output messages are not tied to any caller's locale argument.
     */
    private ResourceBundle m_bundle = NLSUtil.getBundle(BackupJobMsg.class.getName(),null);

    // command params
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_doBlackout = null;
    private String m_blackoutGUID = null;
    private String m_backupStepSucceeded = null;

    // calls MGMT_BLACKOUT.stop_blackout(m_blackoutGUID)
    private static final String s_stopBlackout =
        "BEGIN \n" +
        "    MGMT_BLACKOUT.stop_blackout(?, null); \n" +
        "END;";

    //HA Event related parameters
    private static final String BACKUP_JOB_TYPE = "Backup";
    /**
     * Shared event publisher used in the finally block of executeCommand to send the backup
     * completed or failed event.
     */
    private HAEvent m_evtService = HAEvent.getInstance();
    /**
     * The execution id arrives as a hex string and HEXTORAW converts it for comparison; the step
     * name binds to "BackupOp" in getOraErrorString.
     */
    private static final String GET_OUTPUT_OF_EXECUTION = "select output from mgmt$job_step_history where execution_id = HEXTORAW(?) and step_name = ?";
    
    /**
     * Command Executor method for calling Stop blackout
     */
    public int[] executeCommand(String commandName,
                                HashMap commandParameters,
                                CommandManager manager)
    {
          if ( s_log.isDebugEnabled() )
          {
           s_log.debug("PostRman.executeCommand()");
          }

        m_manager = manager;

        // GC is reassigned from the enterprise-mode check; publishError picks the failed event,
        // and doNotPublish suppresses the event entirely on every early-exit path.
        boolean GC = true;
        boolean publishError = false;
        boolean doNotPublish = false;

        try
        {
            // obtain the connection
            m_conn = m_manager.getJobOwnerConnection();

            // validate the command parameters
            String[] output = new String[1];
            // A nonzero errCode means a required parameter was missing, and output[0] holds the
            // text written to the job output before the command returns {3, errCode}.
            int errCode = validateRuntimeParameters(commandParameters,output);

            if (errCode > 0)
            {
                // write output error message
                CommandHelper.writeOutput(manager,output[0]);
                if ( s_log.isDebugEnabled() )
                {
                        s_log.debug("PostRman.executeCommand() Aborting, insufficient params");
                }

                // Set before the return because the finally block still runs and would otherwise
                // publish an event.
                doNotPublish = true;

                return new int[]{3,errCode};
            }
           
            // Only the exact value "FALSE" (any case) counts as a failure; any other non-null
            // value reports success, and a missing value writes nothing and publishes no event.
            if (m_backupStepSucceeded != null)
            {
                if (m_backupStepSucceeded.equalsIgnoreCase("FALSE"))
                {
                    publishError = true;
                    writeOutput(m_bundle.getString("BACKUP_FAILED"));
                }
                else
                {
                    writeOutput(m_bundle.getString("BACKUP_SUCCEEDED"));
                }
            }
            else
            {
                doNotPublish = true;
            }
            // turn blackout off, if necessary
            if (m_doBlackout.equalsIgnoreCase(YES))
            {
                    stopBlackout();
            }

            GC = EMServletUtil.isEnterpriseMode();

            if(GC)
            {
                // Runs asynchronously, so the command returns without waiting for the collections
                // to be re-evaluated; the thread reads only the target fields, not m_conn, which
                // the finally block closes.
                Thread metricThread = new Thread()
                                        {public void run()
                                            { 
                                                reevaluateMetrics();
                                            }
                                        };
                metricThread.start();
            }
        }
        catch (SQLException ex)
        {
            if ( s_log.isDebugEnabled() )
            {
                   s_log.debug("PostRman.executeCommand()", ex);
            }
            // SQL failures, including one from stopBlackout, return {3,7}, and other exceptions
            // return {3,5}; both skip the HA event.
            writeOutput(ex.getMessage());
            doNotPublish = true;
            return new int[]{3,7};
        }
        catch (Exception ex)
        {
            if ( s_log.isDebugEnabled() )
            {
                   s_log.debug("PostRman.executeCommand()", ex);
            }
            writeOutput(ex.getMessage());
            doNotPublish = true;
            return new int[]{3,5};

        }
        finally
        {
            // clean up
           try {
                // Only jobs whose type is exactly "Backup" and that reached a definite backup
                // result publish an event.
                if(m_manager.getJobType().equals(BACKUP_JOB_TYPE) && !doNotPublish)
                {
                        // Publishing appears to need a security context, so a default one bound to
                        // this command's connection is installed when the thread has none.
                        if(EMSecurityContext.getSecurityContext() == null)
                        {
                                EMSecurityContext.setSecurityContext(new EMSecurityContext(null));
                                EMSecurityContext.setConnection(m_conn);
                        }
                        //publishHAEVent
                        List<String> msgParams = new ArrayList(1);
                        msgParams.add(m_targetName);
                        // Success maps to COMPLETED with INFORMATIONAL severity, and failure maps
                        // to FAILED with CRITICAL severity, using the same message key for both
                        // bundle lookup and event name.
                        HAEventAttributes haEventAttributes = new HAEventAttributes(HAEventAttributeConstants.Component.BACKUP, HAEventAttributeConstants.Operation.BACKUP, !publishError ? HAEventAttributeConstants.OperationStatus.COMPLETED : HAEventAttributeConstants.OperationStatus.FAILED, null, null,m_manager.getExecutionId());

                        // If Backup failed, we need to get the ORA Errors
                        if (publishError)
                        {
                            // Failure events carry the error codes found in the BackupOp step
                            // output; that value is null when none could be extracted.
                            haEventAttributes.setOraErrorString(getOraErrorString(m_conn, m_manager.getExecutionId()));
                        }

                        m_evtService.publishHAEvent(haEventAttributes, HAEvent.getHAEventResourceBundle().getString(!publishError ? "BACKUP_COMPLETED" :"BACKUP_FAILED"), !publishError ? "BACKUP_COMPLETED" : "BACKUP_FAILED", "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", !publishError ? HAEventAttributeConstants.INFORMATIONAL : HAEventAttributeConstants.CRITICAL, msgParams, m_targetName, m_targetType, m_conn);
                }
            }
            catch(Exception op)
              {
                  // Any publishing error is logged and swallowed, so it never changes the
                  // command's return value.
                  s_log.error("PostRman.executeCommand(), Exception in publishing failed HA Event", op);
            }
            
            // Closed only after publishing, because the event service and the security context
            // both use m_conn.
            JDBCUtil.close(m_conn);
        }
        
        // Reached only when no early return happened in the try block.
        return new int[]{5,0};

    }

    /**
     * Stop blackout
     */
    private void stopBlackout()
              throws SQLException
    {
        // The message is written before the call, so it appears in the output even if the PL/SQL
        // call then throws.
        writeOutput(m_bundle.getString("BLACKOUT_STOP"));
        OracleCallableStatement cstmt = null;

        try
        {
            if  ( s_log.isDebugEnabled() )
            {
                s_log.debug("PostRman.startBlackout: stopping blackout");
            }

            // Passes the blackout GUID and null as the second argument; a SQLException is not
            // caught here and propagates to executeCommand.
            cstmt = (OracleCallableStatement) m_conn.prepareCall( s_stopBlackout );
            cstmt.setString( 1, m_blackoutGUID );

            cstmt.execute();

            if ( s_log.isDebugEnabled() )
            {
                s_log.debug("PostRman.startBlackout: successfully stopped blackout");
            }

        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Reads the parameters in a fixed order and stops at the first missing required one, returning
     * 1; backupStepSucceeded is optional and never causes a failure.
     */
    private int validateRuntimeParameters(HashMap commandParameters,
                                          String[] output)
    {
        // Get the m_backupStepSucceeded
        m_backupStepSucceeded = CommandHelper.getStringParam( commandParameters, BACKUP_STEP_SUCCEEDED,
                output);        

        // Get the m_target
        m_targetName = CommandHelper.getStringParam( commandParameters, TARGETNAME_PARAM,
                                                    output );

        if ( m_targetName == null )
        {
            return 1;
        }


        // Get the m_targetType
        m_targetType = CommandHelper.getStringParam( commandParameters, TARGETTYPE_PARAM,
                                                    output );

        if ( m_targetType == null )
        {
            return 1;
        }
        // Get the m_doBlackout
        m_doBlackout = CommandHelper.getStringParam( commandParameters, DOBLACKOUT_PARAM,
                                                    output );

        // A missing do_blackout is treated as NO, so the blackout GUID is then not read at all.
        if ( m_doBlackout == null )
        {
            m_doBlackout = NO;
        }
        // The GUID is required only when a blackout is to be stopped; with YES and no GUID,
        // validation fails.
        if (m_doBlackout.equalsIgnoreCase(YES) )
        {
            // Get the m_blackoutGUID
            m_blackoutGUID = CommandHelper.getStringParam( commandParameters,
                                                           BLACKOUT_GUID_PARAM,
                                                           output);
            if (m_blackoutGUID == null)
            {
                return 1;
            }

        }

        return 0;
    }

    /**
     * Writes the specified text as output properly flushing& closing the writer
     *
     * @param text The text to be written
     */
    private void writeOutput(String text)
    {
        // Each call gets a fresh writer, then flushes and closes it, so messages are never
        // buffered across calls.
        Writer writer = null;
        try
        {
            writer = m_manager.getOutputWriter(m_conn);
            writer.write(text + "\n");
        }
        catch(Throwable t)
        {
        }
        finally
        {
            try
            {
                if(writer != null)
                {
                    writer.flush();
                    writer.close();
                }
            }
            catch(Throwable t)
            {
            }

            // Commits m_conn after every write, which also commits any other pending work on that
            // connection at that point.
            try
            {
                if(m_conn != null)
                {
                    m_conn.commit();
                }
            }
            catch(Throwable ignore)
            {
            }
        }
    }

  /**
   * Reevaluate the backup related metric collections for the target
     */
    private void reevaluateMetrics()
    {
        // All three collections share one try block, so an exception on one skips the ones after
        // it; the error is logged and not rethrown because this runs on its own thread.
        try
        {
            RecUtils.reevaluateCollection(HA_COLLECTION, m_targetName,
                                          m_targetType);
        RecUtils.reevaluateCollection("ha_backup_last", m_targetName,
                                          m_targetType);
        RecUtils.reevaluateCollection("ha_backup_history", m_targetName,
                                          m_targetType);
        }
        catch (Exception ex)
        {
            s_log.error(ex, ex);
            s_log.error("Recollecting " + m_targetName + ", " +
                        m_targetType + ": " + HA_COLLECTION, ex);
        }
    }

    /**
     * Matches a whole line that begins with ORA- or RMAN- plus five digits and a colon; group 1 is
     * the code alone. For example, "RMAN-03009: failure of backup" gives "RMAN-03009", while a
     * line with leading spaces gives null.
     */
    private static final Pattern ORA_ERROR = Pattern.compile("^((ORA|RMAN)-[0-9]{5})\\:.*");
    private String getOraError(String line)
    {
        Matcher m = ORA_ERROR.matcher(line);
        if (m.matches())
        {
            return m.group(1);
        }
        return null;
    }

    /**
     * Reads the output CLOB of the BackupOp step for this execution and builds a space-separated
     * list of error codes. It returns null when there is no row, no codes, or any exception, which
     * is logged.
     */
    private String getOraErrorString(Connection conn, String jobExecID)
    {
        try (PreparedStatement stmt = conn.prepareStatement(GET_OUTPUT_OF_EXECUTION))
        {
            stmt.setString(1, jobExecID);
            stmt.setString(2, "BackupOp");
            try (ResultSet rs = stmt.executeQuery())
            {
                //This is necessary, as we dont want RMAN-00569:(as well as RMAN-00571) to come into play here
                Set<String> skipSet = new HashSet<String>();
                // These two codes are excluded from the result.
                skipSet.add("RMAN-00569");
                skipSet.add("RMAN-00571");
                // Only the first row of the result is read.
                if (rs.next())
                {
                    Clob output = ((OracleResultSet)rs).getCLOB(1);
                    
                    try (BufferedReader jobOutput = new BufferedReader(output.getCharacterStream()))
                    {
                        // Keeps each code once, in first-seen order, so repeated lines of the same
                        // error add nothing.
                        Set<String> set = new LinkedHashSet<String>();
                        String line = null;
                        while ((line = jobOutput.readLine()) != null)
                        {
                            String ora = getOraError(line);
                            if (ora != null && !ora.isEmpty()  && !skipSet.contains(ora))
                            {
                                set.add(ora);
                            }
                        }
                        String[] array = set.toArray(new String[0]);
                        if (array == null || array.length == 0)
                        {
                            return null;
                        }
                        // Joins the codes from last seen to first. For example, if RMAN-03009,
                        // ORA-19502 and ORA-27072 are seen in that order, the result is "ORA-27072
                        // ORA-19502 RMAN-03009".
                        StringBuilder sb = new StringBuilder(array[array.length - 1]);
                        for (int i = array.length - 2; i >= 0; i--)
                        {
                            sb.append(" ").append(array[i]);
                        }
                        return sb.toString();
                    }
                }
            }
        }
        catch (Exception e)
        {
         s_log.error("Failed in getting ORA Errors", e);   
        }
        return null;
    }
}
