/*
 * Builds a Log Analytics query-string suffix from a status or submission message. The public entry
 * point checks the message's runtime type and hands it to one private builder. Each builder starts
 * from a base clause on the log source and appends an " AND 'field'='value'" clause for each
 * non-empty identifier the message carries. The joined clause text is URL encoded as UTF-8 and
 * prefixed with "?queryStr=". An empty string is returned when no builder matches or encoding
 * fails. All methods are static and the class holds only constants.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.net.URLEncoder;

import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides the generic utility methods for generating Log Analytics URLs for relevant instances of BaseMessage.
 */
public class LogAnalyticsURLGeneratorUtil
{
    private static final Logger LOG = LogManager.getLogger(LogAnalyticsURLGeneratorUtil.class);

    /**
     * The value every query matches under the 'Log Source' field; generateBaseStringBuilder puts
     * it, quoted, into the first clause.
     */
    private static final String logSourceName = "OMC Orchestration Service Output Logs";

    /**
     * Name of the URL query parameter that carries the encoded clause text.
     */
    private static final String LOG_ANALYTICS_URL_PREFIX = "queryStr";
    private static final String AND                      = " AND ";
    private static final String SINGLE_QUOTE             = "'";
    private static final String EQUAL                    = "=";
    private static final String QUERY_PARAM_PREFIX       = "?";
    private static final String LOG_SOURCE               = "Log Source";
    private static final String WORKFLOW_NAME            = "Orchestration Workflow Name";
    private static final String SUBMISSION_ID            = "Orchestration Submission Entity ID";
    private static final String EXEC_ID                  = "Orchestration Execution ID";
    private static final String THREAD_ID                = "Orchestration Thread";
    private static final String STEP_NAME                = "Orchestration Step Name";

    /**
     * Based on the given instance of BaseMessage generate relevant Log Analytics url.
     * @param statusMessage
     * @return Log Analytics url
     */
    public static String generateLogAnalyticsURL(BaseMessage statusMessage)
    {
        // Stays empty when the message is none of the four handled types, including null since
        // instanceof is false for null, which makes the method return an empty string below.
        String metadataString = "";
        // The first matching check wins, so a message that is an instance of more than one of
        // these types is handled by the earliest branch.
        if (statusMessage instanceof StepStatusMessage)
        {
            LOG.debug("Generating LA URL for StepStatusMessage.");
            metadataString = generateStepString((StepStatusMessage) statusMessage);
        }
        else if (statusMessage instanceof ThreadStatusMessage)
        {
            LOG.debug("Generating LA URL for ThreadStatusMessage.");
            metadataString = generateThreadString((ThreadStatusMessage) statusMessage);
        }
        else if (statusMessage instanceof WorkflowStatusMessage)
        {
            LOG.debug("Generating LA URL for WorkflowStatusMessage.");
            metadataString = generateWorkflowExecutionString((WorkflowStatusMessage) statusMessage);
        }
        else if (statusMessage instanceof WorkflowSubmissionMessage)
        {
            LOG.debug("Generating LA URL for WorkflowSubmissionMessage.");
            metadataString = generateWorkflowSubmissionString((WorkflowSubmissionMessage) statusMessage);
        }

        // Each builder starts with the log source clause, so this is non-empty whenever one of the
        // branches above ran.
        if (StringUtils.isNotEmpty(metadataString))
        {
            try
            {
                LOG.debug("Generated LA URL {}.", metadataString);
                // Produces for example ?queryStr= followed by the URL encoded form of 'Log Source'='OMC
                // Orchestration Service Output Logs' AND 'Orchestration Thread'='t1'. The whole query
                // is URL encoded.
                return QUERY_PARAM_PREFIX + LOG_ANALYTICS_URL_PREFIX + EQUAL + URLEncoder.encode(metadataString, "UTF-8");
            }
            catch (Exception e)
            {
                return "";
            }
        }
        else
        {
            return "";
        }
    }

    /**
     * Generate the query parameters string for the execution context attributes of given status message.
     * @param statusMessage
     * @return query parameters
     */
    private static String generateWorkflowExecutionString(WorkflowStatusMessage statusMessage)
    {
        // Workflow-level messages use only the execution context, so the query matches on log
        // source plus workflow name, submission id and execution id where present.
        return generateExecutionData(statusMessage).toString();
    }

    /**
     * Generate the query parameters string for the execution context attributes and thread id of given status message.
     * @param statusMessage
     * @return query parameters
     */
    private static String generateThreadString(ThreadStatusMessage statusMessage)
    {
        // The thread clause goes after the execution clauses; for example, workflow name w and
        // thread id t1 give 'Log Source'='OMC Orchestration Service Output Logs' AND
        // 'Orchestration Workflow Name'='w' AND 'Orchestration Thread'='t1'.
        StringBuilder sb = generateExecutionData(statusMessage);
        if (StringUtils.isNotEmpty(statusMessage.getThreadId()))
        {
            sb.append(AND + SINGLE_QUOTE + THREAD_ID + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + statusMessage.getThreadId() + SINGLE_QUOTE);
        }
        return sb.toString();
    }

    /**
     * Generate query parameters string from the StepContext instance of given status message.
     * @param statusMessage
     * @return query parameters
     */
    private static String generateStepString(StepStatusMessage statusMessage)
    {
        StringBuilder sb = generateBaseStringBuilder();
        // When the step context is null, only the log source clause is returned.
        StepContext stepInfo = statusMessage.getStepContext();
        if (stepInfo != null)
        {
            // Unlike the execution-context path, each step field is also skipped when it holds the
            // literal text "null". Values are placed between single quotes as they are, without
            // escaping.
            if (StringUtils.isNotEmpty(stepInfo.getWorkflowName()) && !stepInfo.getWorkflowName().equals("null"))
            {
                sb.append(AND + SINGLE_QUOTE + WORKFLOW_NAME + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + stepInfo.getWorkflowName() + SINGLE_QUOTE);
            }
            if (StringUtils.isNotEmpty(stepInfo.getWorkflowSubmissionId()) && !stepInfo.getWorkflowSubmissionId().equals("null"))
            {
                sb.append(AND + SINGLE_QUOTE + SUBMISSION_ID + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + stepInfo.getWorkflowSubmissionId() + SINGLE_QUOTE);
            }
            if (StringUtils.isNotEmpty(stepInfo.getWorkflowExecutionId()) && !stepInfo.getWorkflowExecutionId().equals("null"))
            {
                sb.append(AND + SINGLE_QUOTE + EXEC_ID + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + stepInfo.getWorkflowExecutionId() + SINGLE_QUOTE);
            }
            if (StringUtils.isNotEmpty(stepInfo.getThreadId()) && !stepInfo.getThreadId().equals("null"))
            {
                sb.append(AND + SINGLE_QUOTE + THREAD_ID + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + stepInfo.getThreadId() + SINGLE_QUOTE);
            }
            if (StringUtils.isNotEmpty(stepInfo.getStepName()) && !stepInfo.getStepName().equals("null"))
            {
                sb.append(AND + SINGLE_QUOTE + STEP_NAME + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + stepInfo.getStepName() + SINGLE_QUOTE);
            }
        }
        return sb.toString();
    }

    /**
     * Generate query parameters string from the submission id of given message.
     * @param statusMessage
     * @return query parameters
     */
    private static String generateWorkflowSubmissionString(WorkflowSubmissionMessage statusMessage)
    {
        StringBuilder sb = generateBaseStringBuilder();
        // The message's own id serves as the submission id; when it is null or empty the query
        // matches on log source alone.
        if (StringUtils.isNotEmpty(statusMessage.getId()))
        {
            sb.append(AND + SINGLE_QUOTE + SUBMISSION_ID + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + statusMessage.getId() + SINGLE_QUOTE);
        }
        return sb.toString();
    }

    /**
     * Generate the complete query parameter string from given ExecutionContextual instance.
     * @param statusMessage
     * @return query parameters
     */
    private static StringBuilder generateExecutionData(ExecutionContextual statusMessage)
    {
        // Returns the builder rather than a String so generateThreadString can append its thread
        // clause after these.
        StringBuilder sb = generateBaseStringBuilder();
        ExecutionContext execInfo = statusMessage.getExecutionContext();
        // Clauses are appended in a fixed order: workflow name, submission id, execution id. Null
        // or empty fields are left out, but the literal text "null" is not filtered here.
        if (execInfo != null)
        {
            if (StringUtils.isNotEmpty(execInfo.getWorkflowName()))
            {
                sb.append(AND + SINGLE_QUOTE + WORKFLOW_NAME + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + execInfo.getWorkflowName() + SINGLE_QUOTE);
            }
            if (StringUtils.isNotEmpty(execInfo.getWorkflowSubmissionId()))
            {
                sb.append(AND + SINGLE_QUOTE + SUBMISSION_ID + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + execInfo.getWorkflowSubmissionId() + SINGLE_QUOTE);
            }
            if (StringUtils.isNotEmpty(execInfo.getWorkflowExecutionId()))
            {
                sb.append(AND + SINGLE_QUOTE + EXEC_ID + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + execInfo.getWorkflowExecutionId() + SINGLE_QUOTE);
            }
        }

        return sb;
    }

    /**
     * Generated the basic string for the Log Analytics url.
     * @return - String
     */
    private static StringBuilder generateBaseStringBuilder()
    {
        // Every query begins with this clause, so each later clause can start with " AND ".
        StringBuilder sb = new StringBuilder();
        sb.append(SINGLE_QUOTE + LOG_SOURCE + SINGLE_QUOTE + EQUAL + SINGLE_QUOTE + logSourceName + SINGLE_QUOTE);
        return sb;
    }
}
