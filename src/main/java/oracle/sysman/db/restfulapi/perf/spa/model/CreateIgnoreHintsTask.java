/*
 * Generates PL/SQL steps for an SPA task that runs the same SQL with optimizer hints honoured,
 * then ignored. Each trial is preceded by an ALTER SESSION that sets the ignore-hints parameter to
 * FALSE or TRUE. performInitialization builds both statements from the target database version. It
 * must run before any step SQL is generated; otherwise StringBuilder appends the text null. Under
 * HYBRID, step three runs a third (hints used) and fourth (hints ignored) test-execute trial, and
 * step four compares them. Trial descriptions default to texts chosen by execution type.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.IgnoreHintsTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CreateIgnoreHintsTask extends CreateTask
{
    private final static LoggerWrapper                    s_log           = LoggerWrapper.getInstance(CreateIgnoreHintsTask.class);

    public static final String DEFAULT_DESCRIPTION = "Validate impact of ignoring optimizer hints";
    public static final String DEFAULT_USING_HINTS_PLAN_DESCRIPTION = "Generate explain plans using optimizer hints";
    public static final String DEFAULT_USING_HINTS_EXEC_DESCRIPTION = "Execute SQL using optimizer hints";
    public static final String DEFAULT_IGNORING_HINTS_PLAN_DESCRIPTION = "Generate explain plans ignoring optimizer hints";
    public static final String DEFAULT_IGNORING_HINTS_EXEC_DESCRIPTION = "Execute SQL ignoring optimizer hints";
    public static final String DEFAULT_USING_HINTS_EXEC_DIFF_ONLY_DESCRIPTION = "Execute SQL with explain plan differences using optimizer hints";
    public static final String DEFAULT_IGNORING_HINTS_EXEC_DIFF_ONLY_DESCRIPTION = "Execute SQL with explain plan differences ignoring optimizer hints";

    /**
     * These literals become the parameter values inside the ALTER SESSION text.
     */
    private final static String TRUE = "TRUE";
    private final static String FALSE = "FALSE";

    private final IgnoreHintsTaskDetails taskTypeDetails;

    private String preChangeAlterSessionSql;
    private String postChangeAlterSessionSql;

    public CreateIgnoreHintsTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails) throws SQLException
    {
        super(targetConn, targetDetails, createTaskDetails);
        taskTypeDetails = (IgnoreHintsTaskDetails) createTaskDetails.getTaskTypeDetails();
    }

    @Override
    protected TaskType getTaskType()
    {
        return TaskType.SPA_IGNORE_HINTS;
    }

    @Override
    protected boolean needsTwoJobs()
    {
        // Every step runs in a single job, so no job name is passed between steps.
        return false;
    }

    @Override
    protected void performInitialization()
    {
        // The connection is version-checked here, so the ALTER text is built once and then reused
        // by each step.
        initAlterSessionSql();
    }

    @Override
    protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
    {
        return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
                TaskType.SPA_IGNORE_HINTS.getAutoDbExecTypeNames() :
                TaskType.SPA_IGNORE_HINTS.getOnPremExecTypeNames();
    }

    @Override
    protected String getDefaultDescription()
    {
        return DEFAULT_DESCRIPTION;
    }

    @Override
    protected String getSQLForFirstStep()
    {
        StringBuilder cmd = new StringBuilder(4000);
        cmd.append(getSQLForDeclare())
           .append("BEGIN \n")
           .append(getSQLForConsumerGroupSwitch())
           .append(preChangeAlterSessionSql)
           .append(getSQLForFirstTrial())
           .append("END; \n");
        return cmd.toString();
    }

    @Override
    protected String getSQLForSecondStep()
    {
        StringBuilder cmd = new StringBuilder(4000);
        cmd.append(getSQLForDeclare())
           .append("BEGIN \n")
           .append(getSQLForConsumerGroupSwitch())
           .append(getSQLForStatusCheck())
           .append(postChangeAlterSessionSql)
           .append(getSQLForSecondTrial())
           .append(getSQLForFirstCompare())
           .append("END; \n");
        return cmd.toString();
    }

    @Override
    protected String getSQLForThirdStep()
    {
        if (preChangeTrialExecutionType != ExecutionType.HYBRID)
        {
            return "BEGIN NULL; END; \n";
        }

        StringBuilder cmd = new StringBuilder(4000);
        // The third and fourth trials run in one block and need opposite settings. Each gets its
        // own ALTER, and a status check sits between them.
        cmd.append(getSQLForDeclare())
           .append("BEGIN \n")
           .append(getSQLForConsumerGroupSwitch())
           .append(getSQLForStatusCheck())
           .append(getSQLForPlanChangedCheck())
           .append(getSQLFilter())
           .append(preChangeAlterSessionSql)
           .append(getSQLForThirdTrial())
           .append(getSQLForStatusCheck())
           .append(postChangeAlterSessionSql)
           .append(getSQLForFourthTrial())
           .append("END; \n");
        return cmd.toString();
    }

    @Override
    protected String getSQLForFourthStep()
    {
        if (preChangeTrialExecutionType != ExecutionType.HYBRID)
        {
            return "BEGIN NULL; END; \n";
        }

        StringBuilder cmd = new StringBuilder(4000);
        cmd.append(getSQLForDeclare())
           .append("BEGIN \n")
           .append(getSQLForConsumerGroupSwitch())
           .append(getSQLForStatusCheck())
           .append(getSQLForPlanChangedCheck())
           .append(getSQLForSecondCompare())
           .append("END; \n");
        return cmd.toString();
    }

    protected String getSQLForSecondCompare()
    {
        // Compares the two HYBRID follow-up executions, hints used versus ignored, rather than the
        // first two trials.
        String execName1 = getNameForThirdTrial();
        String execName2 = getNameForFourthTrial();
        return super.getSQLForSecondCompare(execName1, execName2);
    }

    @Override
    protected String getDefaultDescriptionForFirstTrial()
    {
        // An EXPLAIN_PLAN first trial gets the plan text; any other type gets the execution text.
        return getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ?
                DEFAULT_USING_HINTS_PLAN_DESCRIPTION :
                DEFAULT_USING_HINTS_EXEC_DESCRIPTION;
    }

    @Override
    protected String getDefaultDescriptionForSecondTrial()
    {
        // This choice is also keyed on the first trial's execution type, not the second's.
        return getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ?
                DEFAULT_IGNORING_HINTS_PLAN_DESCRIPTION :
                DEFAULT_IGNORING_HINTS_EXEC_DESCRIPTION;
    }

    @Override
    protected String getDefaultDescriptionForThirdTrial()
    {
        return DEFAULT_USING_HINTS_EXEC_DIFF_ONLY_DESCRIPTION;
    }

    @Override
    protected String getDefaultDescriptionForFourthTrial()
    {
        return DEFAULT_IGNORING_HINTS_EXEC_DIFF_ONLY_DESCRIPTION;
    }

    /**
     * Fills both session statements that the step builders splice in before each trial.
     */
    private void initAlterSessionSql()
    {
        boolean useSupportedParam = targetConn.isVersionEqualOrHigher("18.1");  //use supported parameter for 18.1+, fall back to hidden parameter otherwise
        // For example, an 19.3 target gives optimizer_ignore_hints; a 12.2 target gets the
        // underscore-prefixed name passed through encloseInQuotes.
        String paramName = useSupportedParam ? "optimizer_ignore_hints" : PerfUtils.encloseInQuotes("_optimizer_ignore_hints");

        StringBuilder preChangeAlter = new StringBuilder(100);
        // On an 18.1+ target this yields EXECUTE IMMEDIATE 'ALTER SESSION SET
        // optimizer_ignore_hints = FALSE'; followed by a newline.
        preChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET ") //no leading space
                      .append(paramName).append(" = ").append(FALSE)
                      .append("'; \n");
        StringBuilder postChangeAlter = new StringBuilder(100);
        postChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET ") //no leading space
                       .append(paramName).append(" = ").append(TRUE)
                       .append("'; \n");

        // Stored in fields because steps one to three each splice these strings into separate
        // blocks.
        preChangeAlterSessionSql = preChangeAlter.toString();
        postChangeAlterSessionSql = postChangeAlter.toString();
    }
}
