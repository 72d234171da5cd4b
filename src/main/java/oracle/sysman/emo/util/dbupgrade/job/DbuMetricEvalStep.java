package oracle.sysman.emo.util.dbupgrade.job;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.util.NLSUtil;

/**
 * Polls the Response metric of the source database until it reports a Status of "1"; RAC targets
 * skip the check and count as passed.
 */
public class DbuMetricEvalStep extends DBConfigStep {
    private static final Log4jLogger s_log = Log4jLogger.getInstance(DbuMetricEvalStep.class);

    /**
     * The wait before each attempt, including the first. With up to 10 attempts this is at least 5
     * minutes of waiting before the step gives up.
     */
    private long                     sleepDuration = 30000; // 30 secs
    private long                     sleepDurationSec = sleepDuration / 1000;
    private static final String      STATUS_COLUMN = "Status";
    private static final String      ORAERR_COL = "oraerr";
    /**
     * Holds the oraerr value from the last failed evaluation and is used in the failure message;
     * it stays " " when no error text was found.
     */
    private String                   errorMessage = " ";
    private ResourceBundle           m_configBundle;

    public DbuMetricEvalStep() {
        m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
    }

    /**
     * Method to implement execute action.
     * This will be invoked to execute the actions required for this step.
     * 
     * @param context is an instance of context that gives access to job command
     * parameters and the command manager.
     * 
     * @return error code. “0” error code indicates the step executed successfully.
     * Non-Zero values indicates that there is a failure in the step.
     */
    @Override
    public int execute(final ConfigContext context) {
        String targetName = context.getJobCmdParam("sourceTargetName");
        String targetType = context.getJobCmdParam("sourceTargetType");
        // Throws NullPointerException if the sourceTargetType parameter is absent.
        if (targetType.equals("rac_database")) {
            // metric evaluation is skipped for RAC databases
            return 0;
        }
        s_log.debug("Trying to get response metrics");
        boolean success = false;
        // try up to 10 times with 30 secs sleep before each attempt
        success = retryEvalResponseMetrics(targetName, targetType);

        if (success) {
            writeOutput( MessageFormat.format(m_configBundle.getString("EMDBU_JOB_RESPONSE_METRICS_SUCC_EVAL"), targetName),
                        context.getCommandManager() );
        }
        else {
            writeOutput( MessageFormat.format(m_configBundle.getString("EMDBU_JOB_METRICS_EXCEPTION"), errorMessage, targetName),
                        context.getCommandManager());
        }
        return success ? 0 : -1;
    }


    /**
     * Id of this step.
     * 
     * @return step id.
     */
    @Override
    public String getConfigStepID() {
        return "DBU_METRIC_EVAL_STEP_ID";
    }


    /** 
     * Runs the metric evaluation up to 10 times, sleeping before each attempt,
     * until it succeeds or the thread is interrupted.
     */
    private boolean retryEvalResponseMetrics(String targetName, String targetType) {
        int attempt = 1;
        boolean success = false;
        String logMsg = "Trying to evaluate the Response metric. Attempt ";
        
        // The counter goes up only after a sleep completes. An interrupt ends the loop at once and
        // returns the last result, which is false, since the loop only continues while not yet
        // successful.
        while ((success == false) && (attempt <= 10)) {
            try {
                if (attempt>1) {
                    s_log.debug("Earlier attempt failed. Retrying...");
                }
                s_log.debug(logMsg + attempt);
                Thread.sleep(sleepDuration);
                success = evalResponseMetrics(targetName, targetType);
                ++attempt;
                
            } catch (InterruptedException exp) {
                Thread.currentThread().interrupt();
                s_log.debug("Execution has been interrupted." , exp);                
                break;
            }
        }

        return success;
    }
    
    /** 
     * Evaluates the Response metric once and checks its Status column.
     */
    private boolean evalResponseMetrics(String targetName, String targetType) {
        MetricResult result;
        boolean success = false;
        
        try {
            EMDClient emdClient = EMDClient.createRemoteEMDClient(targetName, targetType);
            // Build the metric query.
            MetricQuery query = new MetricQuery( targetType, targetName, "Response" );

            // Build and invoke RPC.
            boolean useCache = false;             
            // Passing false for the cache asks for a fresh evaluation rather than an earlier
            // cached value.
            result = emdClient.getMetric(query, useCache);            
            
            if ((result != null) && (result.getValueRows() != null)) {
                int statusColPos = result.findColPos(STATUS_COLUMN);
                Vector rowVec = result.getValueRows();
                // Only the first row is read. An empty row vector or a missing Status column
                // throws here, and the catch below turns that into a failed attempt.
                ValueRow valRow = (ValueRow)rowVec.get(0);
                
                String status = valRow.getValue(statusColPos);
                // Only the exact value "1" counts as success; any other value, including null, is
                // a failure.
                if ("1".equals(status)) {
                    success = true;
                    s_log.debug("Response metric successfully evaluated.");
                    
                } else {
                    
                    int errorColPos = result.findColPos(ORAERR_COL);
                    if (errorColPos > -1) {
                        errorMessage = valRow.getValue(errorColPos);                    
                        s_log.debug("Error encountered while evaluating the Response metric.");
                        s_log.debug( errorMessage );
                    } else {
                        s_log.debug("Unknown error while evaluating metric");
                    }
                    
                    success = false;
                }
                
            } else {
                s_log.debug("Unknown error while evaluating metric");
                success = false;
            }
        }
        catch (Exception ex) {
            s_log.debug("Exception occured during metrics collection ", ex);
            success = false;
        }

        return success;    
    }
}
