/*
 * Builds the PL/SQL blocks for a SQL Performance Analyzer task that compares statement behaviour
 * under the existing optimizer statistics with the behaviour under pending statistics. Each trial
 * is preceded by an ALTER SESSION that turns optimizer_use_pending_statistics off for the
 * existing-statistics runs and on for the pending-statistics runs. Steps one and two run the first
 * pair of trials and compare them. Steps three and four add a second pair of trials and a second
 * comparison, but only when the pre-change trial type is HYBRID. performInitialization must run
 * before any step builder, because the builders append the two session strings it sets.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.OptStatsTaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CreateOptStatsTask extends CreateTask {

	/*-----------------------------------------------------------------------------------------------------*\
	|* Attributes
	\*-----------------------------------------------------------------------------------------------------*/

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateOptStatsTask.class);

	/**
	 * Default descriptions for the task and its trials; the trial getters below choose a plan or
	 * an execute wording from the first trial's execution type.
	 */
	public static final String DEFAULT_DESCRIPTION = "Validate impact of using pending optimizer statistics";
	public static final String DEFAULT_USING_EXISTING_PLAN_DESCRIPTION = "Generate explain plans using existing optimizer statistics";
	public static final String DEFAULT_USING_EXISTING_EXEC_DESCRIPTION = "Execute SQL using existing optimizer statistics";
	public static final String DEFAULT_USING_PENDING_PLAN_DESCRIPTION = "Generate explain plans using pending optimizer statistics";
	public static final String DEFAULT_USING_PENDING_EXEC_DESCRIPTION = "Execute SQL using pending optimizer statistics";
	public static final String DEFAULT_USING_EXISTING_EXEC_DIFF_ONLY_DESCRIPTION = "Execute SQL with explain plan differences using existing optimizer statistics";
	public static final String DEFAULT_USING_PENDING_EXEC_DIFF_ONLY_DESCRIPTION = "Execute SQL with explain plan differences using pending optimizer statistics";
	/**
	 * Values written into the ALTER SESSION text for optimizer_use_pending_statistics.
	 */
	private static final String TRUE = "TRUE";
	private static final String FALSE = "FALSE";

	/**
	 * Taken from the request in the constructor and never reassigned.
	 */
	private final OptStatsTaskDetails taskTypeDetails;
	/**
	 * Both session strings stay null until initAlterSessionSql runs; if a step were built before
	 * that, StringBuilder would append the literal text null into the PL/SQL.
	 */
	private String preChangeAlterSessionSql;
	private String postChangeAlterSessionSql;

	/*-----------------------------------------------------------------------------------------------------*\
	|* Constructor
	\*-----------------------------------------------------------------------------------------------------*/

	public CreateOptStatsTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails) throws SQLException {
		super(targetConn, targetDetails, createTaskDetails);

        // The cast throws ClassCastException if the request carries task-type details of any other
        // class.
        taskTypeDetails = (OptStatsTaskDetails)createTaskDetails.getTaskTypeDetails();
	}

	/*-----------------------------------------------------------------------------------------------------*\
	|* Protected Methods
	\*-----------------------------------------------------------------------------------------------------*/

	@Override
	protected TaskType getTaskType() {
		return TaskType.SPA_OPTIMIZER_STATS;
	}

	@Override
	protected boolean needsTwoJobs() {
		return false;
	}

	@Override
	protected void performInitialization() {
		// Fills the pre- and post-change ALTER SESSION strings that every step builder depends on.
		initAlterSessionSql();
	}

	@Override
	protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes() {
		// Autonomous database target types get a different map of allowed execution types than
		// on-premises targets.
		return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? TaskType.SPA_OPTIMIZER_STATS.getAutoDbExecTypeNames() : TaskType.SPA_OPTIMIZER_STATS.getOnPremExecTypeNames();
	}

	@Override
	protected String getDefaultDescription() {
		return DEFAULT_DESCRIPTION;
	}

	protected String getSQLForFirstStep() {
		StringBuilder cmd = new StringBuilder(4000);

		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");

		cmd.append(getSQLForConsumerGroupSwitch());
		// Turns pending statistics off before the first trial, so that trial measures the existing
		// statistics.
		cmd.append(preChangeAlterSessionSql);
		cmd.append(getSQLForFirstTrial());
		cmd.append("END; \n");

		return cmd.toString();
	}

	protected String getSQLForSecondStep() {
		StringBuilder cmd = new StringBuilder(4000);

		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");

		cmd.append(getSQLForConsumerGroupSwitch());
		// The status check runs before the session is switched to pending statistics and before
		// the second trial starts.
		cmd.append(getSQLForStatusCheck());

		// Turns pending statistics on, so the second trial and the comparison that follows reflect
		// the pending statistics.
		cmd.append(postChangeAlterSessionSql);
		cmd.append(getSQLForSecondTrial());
		cmd.append(getSQLForFirstCompare());
		cmd.append("END; \n");

		return cmd.toString();
	}

	protected String getSQLForThirdStep() {
		// no step needed if not using hybrid

		if (preChangeTrialExecutionType != ExecutionType.HYBRID) {
			// A valid PL/SQL block that does nothing, so the step still executes without running
			// trials when the type is not HYBRID.
			return "BEGIN NULL; END; \n";
		}

		StringBuilder cmd = new StringBuilder(4000);

		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");

		cmd.append(getSQLForConsumerGroupSwitch());
		cmd.append(getSQLForStatusCheck());


		// Plan-change check and filter come before the third trial, so it runs only on the
		// statements they select.
		cmd.append(getSQLForPlanChangedCheck());

		cmd.append(getSQLFilter());

		// The session is set back to existing statistics for the third trial and then to pending
		// statistics for the fourth. Each switch must sit directly before its own trial.
		cmd.append(preChangeAlterSessionSql);
		cmd.append(getSQLForThirdTrial());

		cmd.append(getSQLForStatusCheck());

		cmd.append(postChangeAlterSessionSql);
		cmd.append(getSQLForFourthTrial());
		cmd.append("END; \n");

		return cmd.toString();
	}

	protected String getSQLForFourthStep() {
		// no step needed if not using hybrid

		if (preChangeTrialExecutionType != ExecutionType.HYBRID) {
			return "BEGIN NULL; END; \n";
		}

		StringBuilder cmd = new StringBuilder(4000);

		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");

		cmd.append(getSQLForConsumerGroupSwitch());
		cmd.append(getSQLForStatusCheck());
		cmd.append(getSQLForPlanChangedCheck());

		// Compares the third and fourth trials, the pair produced in step three.
		cmd.append(getSQLForSecondCompare());
		cmd.append("END; \n");

		return cmd.toString();
	}

	protected String getSQLForSecondCompare() {
		String execName1 = getNameForThirdTrial();
		String execName2 = getNameForFourthTrial();

		return super.getSQLForSecondCompare(execName1, execName2);
	}

	@Override
	protected String getDefaultDescriptionForFirstTrial() {
		// Example: an EXPLAIN_PLAN first trial gives "Generate explain plans using existing
		// optimizer statistics"; any other type gives the execute wording.
		return getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ? DEFAULT_USING_EXISTING_PLAN_DESCRIPTION : DEFAULT_USING_EXISTING_EXEC_DESCRIPTION;
	}

	@Override
	protected String getDefaultDescriptionForSecondTrial() {
		// The plan-or-execute choice here also follows the first trial's execution type.
		return getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ? DEFAULT_USING_PENDING_PLAN_DESCRIPTION : DEFAULT_USING_PENDING_EXEC_DESCRIPTION;
	}

	@Override
	protected String getDefaultDescriptionForThirdTrial() {
		return DEFAULT_USING_EXISTING_EXEC_DIFF_ONLY_DESCRIPTION;
	}

	@Override
	protected String getDefaultDescriptionForFourthTrial() {
		return DEFAULT_USING_PENDING_EXEC_DIFF_ONLY_DESCRIPTION;
	}

	/*-----------------------------------------------------------------------------------------------------*\
	|* Private Methods
	\*-----------------------------------------------------------------------------------------------------*/

	private void initAlterSessionSql() {
		StringBuilder preChangeAlter = new StringBuilder(100);
		// Produces text such as EXECUTE IMMEDIATE 'ALTER SESSION SET
		// optimizer_use_pending_statistics = FALSE'; followed by a newline, ready to splice into a
		// BEGIN block.
		preChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET optimizer_use_pending_statistics = ");
		preChangeAlter.append(FALSE).append("'; \n");

		StringBuilder postChangeAlter = new StringBuilder(100);
		postChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET optimizer_use_pending_statistics = ");
		postChangeAlter.append(TRUE).append("'; \n");

		preChangeAlterSessionSql = preChangeAlter.toString();
		postChangeAlterSessionSql = postChangeAlter.toString();
	}
}
