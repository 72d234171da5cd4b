/*
 * Generates the PL/SQL block for each of the four steps of a custom SPA analysis task. Step one
 * runs the first trial. Step two checks status, runs the second trial and compares the two. Steps
 * three and four do real work only when the pre-change execution type is HYBRID: step three runs a
 * test-execute third trial after plan-change and filter checks, and step four compares the first
 * and third trials. When both trials use the same database, steps one and two pass the second job
 * name through the task parameter ORA_EM_PARAM5.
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
import oracle.sysman.db.restfulapi.perf.spa.pojo.CustomTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateCustomTask extends CreateTask
{
    private final static LoggerWrapper                    s_log           = LoggerWrapper.getInstance(CreateCustomTask.class);
    private final CustomTaskDetails                       taskTypeDetails;
    public CreateCustomTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails) throws SQLException
    {
        super(targetConn, targetDetails, createTaskDetails);
        taskTypeDetails = (CustomTaskDetails) createTaskDetails.getTaskTypeDetails();
    }

    @Override
    protected TaskType getTaskType()
    {
        return TaskType.SPA_CUSTOM;
    }

    @Override
    protected boolean needsTwoJobs()
    {
        // True only when both trials use the same database; the same result decides whether steps
        // one and two write ORA_EM_PARAM5.
        return trialsUsingSameDatabase();
    }

    @Override
    protected void performValidation() throws SQLException, oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
    {
        // Both trial names are required, with a limit of 30. These checks run before the base
        // class checks, so a name error is reported first.
        PerfUtils.validateRequiredParameter("preChangeTrial.name", preChangeTrial.getName(), 30);
        PerfUtils.validateRequiredParameter("postChangeTrial.name", postChangeTrial.getName(), 30);
        super.performValidation();
    }

    @Override
    protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
    {
        // Autonomous database target types get their own map of allowed execution types; every
        // other target uses the on-premises map.
        return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
                TaskType.SPA_CUSTOM.getAutoDbExecTypeNames() :
                TaskType.SPA_CUSTOM.getOnPremExecTypeNames();
    }

    @Override
    protected String getSQLForFirstStep()
    {
        // A no-op block keeps the step in place, so building the second job does not run the first
        // trial again.
        if (buildingSecondJob)
        {
            //Second job already built in previous step alongside first job
            return "BEGIN NULL; END; \n";
        }

        StringBuilder cmd = new StringBuilder(4000);
        cmd.append(getSQLForDeclare())
           .append("BEGIN \n")
           .append(getSQLForConsumerGroupSwitch())
           .append(needsTwoJobs() ? "dbms_sqlpa.set_analysis_task_parameter(tname, 'ORA_EM_PARAM5', jname2); \n" : "")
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
           .append(needsTwoJobs() ? "dbms_sqlpa.set_analysis_task_parameter(tname, 'ORA_EM_PARAM5', 'UNUSED'); \n" : "")
           .append(getSQLForStatusCheck())
           .append(getSQLForSecondTrial())
           .append(getSQLForFirstCompare())
           .append("END; \n");
        return cmd.toString();
    }

    @Override
    protected String getSQLForThirdStep()
    {
        // Only HYBRID runs a third trial, so any other type yields an empty block and the step
        // still exists.
        if (preChangeTrialExecutionType != ExecutionType.HYBRID)
        {
            return "BEGIN NULL; END; \n";
        }

        StringBuilder cmd = new StringBuilder(4000);
        // The status and plan-change checks come ahead of the filter and the third trial within
        // the same block.
        cmd.append(getSQLForDeclare())
           .append("BEGIN \n")
           .append(getSQLForConsumerGroupSwitch())
           .append(getSQLForStatusCheck())
           .append(getSQLForPlanChangedCheck())
           .append(getSQLFilter())
           .append(getSQLForThirdTrial())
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
        // Under HYBRID the first and third trials are both TEST_EXECUTE runs, so this comparison
        // sets an executed baseline against an executed post-change run.
        String execName1 = getNameForFirstTrial();
        String execName2 = getNameForThirdTrial();
        return super.getSQLForSecondCompare(execName1, execName2);
    }

    @Override
    protected String getNameForFirstTrial()
    {
        // A blank pre-change name falls back to PRE_CHANGE_TRIAL; otherwise the SQL-ready form of
        // the name is used.
        return !StringUtils.isBlank(preChangeTrial.getName()) ? preChangeTrial.getNameForSql() : "PRE_CHANGE_TRIAL";
    }

    @Override
    protected String getNameForSecondTrial()
    {
        if (!StringUtils.isBlank(postChangeTrial.getName()))
        {
            // The third trial also takes its name from the post-change name, with suffix _2. Under
            // HYBRID the suffix _1 keeps the two executions distinct. For example, post-change
            // name NEW gives NEW_1 here and NEW_2 for the third trial.
            return preChangeTrialExecutionType == ExecutionType.HYBRID ?
                    addTrialNameSuffix(postChangeTrial.getNameForSql(), "_1") :
                    postChangeTrial.getNameForSql();
        }
        return "POST_CHANGE_TRIAL_1";
    }

    @Override
    protected String getNameForThirdTrial()
    {
        return !StringUtils.isBlank(postChangeTrial.getName()) ? addTrialNameSuffix(postChangeTrial.getNameForSql(), "_2") : "POST_CHANGE_TRIAL_2";
    }

    @Override
    protected String getDescriptionForFirstTrial()
    {
        // Descriptions are shortened to 256 characters. The second and third trials share the
        // post-change description.
        return PerfUtils.shorten(preChangeTrial.getDescription(), 256, true);
    }

    @Override
    protected String getDescriptionForSecondTrial()
    {
        return PerfUtils.shorten(postChangeTrial.getDescription(), 256, true);
    }

    @Override
    protected String getDescriptionForThirdTrial()
    {
        return PerfUtils.shorten(postChangeTrial.getDescription(), 256, true);
    }

    @Override
    protected ExecutionType getExecTypeForFirstTrial()
    {
        // HYBRID splits into a test-execute baseline here and an explain-plan second trial; other
        // types pass through unchanged.
        return preChangeTrialExecutionType == ExecutionType.HYBRID ? ExecutionType.TEST_EXECUTE : preChangeTrialExecutionType;
    }

    @Override
    protected ExecutionType getExecTypeForSecondTrial()
    {
        // The second trial uses EXPLAIN_PLAN under HYBRID even if a different post-change type was
        // given.
        return preChangeTrialExecutionType == ExecutionType.HYBRID ? ExecutionType.EXPLAIN_PLAN : postChangeTrialExecutionType;
    }

    @Override
    protected ExecutionType getExecTypeForThirdTrial()
    {
        return ExecutionType.TEST_EXECUTE;
    }

    /**
     * The third trial reuses the post-change trial's parameters and database link.
     */
    @Override
    protected String getExecParamsForThirdTrial()
    {
        //delegate to base class, marking this as the hybrid follow-up execution
        return getExecParamsForTrial(postChangeTrial.getExecParams(), postChangeTrial.getDbLink(), true);
    }

}
