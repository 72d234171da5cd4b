package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/*
 * Base model class for creating any type of SPA task.
 * <p>
 * Template pattern is used as we have a common order of processing required for every type of SPA
 * task creation, but implementation details depend on individual task types.
 */
abstract public class CreateTask {
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateTask.class);
	
	public static final String PRE_CHANGE_TRIAL = "PRE_CHANGE_TRIAL";
	public static final String PRE_CHANGE_TRIAL_1 = "PRE_CHANGE_TRIAL_1";
	public static final String PRE_CHANGE_TRIAL_2 = "PRE_CHANGE_TRIAL_2";
	public static final String POST_CHANGE_TRIAL_1 = "POST_CHANGE_TRIAL_1";
	public static final String POST_CHANGE_TRIAL_2 = "POST_CHANGE_TRIAL_2";
	public static final String TRIAL_ONE_SUFFIX = "_1";
	public static final String TRIAL_TWO_SUFFIX = "_2";
	public static final String COMPARE = "COMPARE_";

	// Members for storing arguments needed to create the task
	protected final Locale locale;
	protected final EMConnection targetConn;
	protected final TargetDetails targetDetails;
	protected final String currentUser;
	protected final CreateSPATaskDetails createTaskDetails;
	protected final ResourceBundle rb;
	protected final String jobName;
	protected final String completionJobName;
	protected final String program1;
	protected final String program2;
	protected final String program3;
	protected final String program4;
	protected final String chainName;
	protected final TrialDetails preChangeTrial;
	protected final TrialDetails postChangeTrial;
	
	// Member for storing validated execution types from both trials
	protected ExecutionType preChangeTrialExecutionType = null;
	protected ExecutionType postChangeTrialExecutionType = null;
	
	// Flag to indicate if the second job is being built for the current task
	protected boolean buildingSecondJob = false;
	
	// The constant EMPTY_STEP is used as a place holder for steps that do nothing.
	protected static final String EMPTY_STEP = "BEGIN NULL; END; \n";
	
	private static final String JOB_NAME_PREFIX = "SPA_TASK";
	private static final String COMPLETION_JOB_NAME_PREFIX = "SPA_TASK_CMPLT";
	private static final String CHAIN_PREFIX = "CHN";
	private static final String STEP1_PREFIX = "S1";
	private static final String STEP2_PREFIX = "S2";
	private static final String STEP3_PREFIX = "S3";
	private static final String STEP4_PREFIX = "S4";
	
	// The above prefixes for SPA sub-objects leave only limited number of characters for the SPA task name itself
	private static final Integer[] JOB_SUBOBJECT_LENGTHS = { STEP1_PREFIX.length(), STEP2_PREFIX.length(), STEP3_PREFIX.length(), STEP4_PREFIX.length(), CHAIN_PREFIX.length() };
	/**
	 * Scheduler object names are limited to 30 characters. The longest sub-object prefix (2
	 * characters) is reserved, so the job name is at most 28 and "S1"+jobName or "CHN"+... is not
	 * shortened in a way that could collide.
	 */
	private static final int MAX_JOB_NAME_LENGTH = 30 - Collections.max(Arrays.asList(JOB_SUBOBJECT_LENGTHS));
	private static final int MAX_COMPLETION_JOB_NAME_LENGTH = 30; // No sub-objects for a completion job
	
	/*
	 *   All blocks of EM queries defined below are PL/SQL.
	 */
	private static final String CREATE_ANALYSIS_TASK =
			"BEGIN "
			+ "   ? := dbms_sqlpa.create_analysis_task(sqlset_name => ?, sqlset_owner => ?, task_name => ?, description => ?);"
			+ "   dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM1', value => ?);"
			+ "   dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM3', value => ?); "
			+ "END;";

	private static final String CREATE_PROGRAM =
			"BEGIN "
			+ "  dbms_scheduler.create_program(program_name=> ?, "
			+ "         program_type =>'PLSQL_BLOCK', "
			+ "         program_action => ?, "
			+ "         enabled => TRUE); "
			+ "END;";

	private static final String CREATE_CHAIN =
			"BEGIN "
			+ "  dbms_scheduler.create_chain(chain_name => ?, comments => ?); "
			+ "  dbms_scheduler.enable(name => ? ); "
			+ "END;";

	private static final String DEFINE_CHAIN_STEP =
			"BEGIN "
			+ "  dbms_scheduler.define_chain_step( "
			+ "   chain_name => ?, "
			+ "    step_name => ?, "
			+ "    program_name => ?); "
			+ "END;";

	private static final String DEFINE_CHAIN_RULE =
			"BEGIN "
			+ "  dbms_scheduler.define_chain_rule( "
			+ "   chain_name => ?, "
			+ "    condition => ?, "
			+ "    action => ?, "
			+ "    comments => ?); "
			+ "END;";

	private static final String CREATE_COMPLETION_JOB =
			"BEGIN "
			+ "  dbms_scheduler.create_job( "
			+ "    job_name => ?, "
			+ "    job_type => 'CHAIN', "
			+ "    job_action => ?, "
			+ "    auto_drop => FALSE, "
			+ "    comments => ?, "
			+ "    enabled => FALSE); "
			+ "END;";

	public CreateTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails) throws SQLException {
		this.targetConn = targetConn;
		this.targetDetails = targetDetails;
		this.createTaskDetails = createTaskDetails;

		// Gather information needed for building task creation
		this.locale = EMExecutionContext.getExecutionContext().getLocale();
		this.rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
		this.currentUser = targetConn.getUserName();
		// Missing trials are replaced with empty details, so later getters can be called without
		// null checks.
		this.preChangeTrial = createTaskDetails.getPreChangeTrial() != null ? createTaskDetails.getPreChangeTrial() : new TrialDetails();
		this.postChangeTrial = createTaskDetails.getPostChangeTrial() != null ? createTaskDetails.getPostChangeTrial() : new TrialDetails();

		// Generate unique jobs names to be used by the scheduler in this submission
		this.jobName = PerfUtils.generateUniqueNameAppendingRandomNumber(JOB_NAME_PREFIX, MAX_JOB_NAME_LENGTH);
		this.completionJobName = PerfUtils.generateUniqueNameAppendingRandomNumber(COMPLETION_JOB_NAME_PREFIX, MAX_COMPLETION_JOB_NAME_LENGTH);
		// The program and chain names share jobName as their random part, so they stay unique for
		// each submission. Shortening to 30 matches the scheduler's name limit.
		this.program1 = PerfUtils.shorten((STEP1_PREFIX + jobName), 30);
		this.program2 = PerfUtils.shorten((STEP2_PREFIX + jobName), 30);
		this.program3 = PerfUtils.shorten((STEP3_PREFIX + jobName), 30);
		this.program4 = PerfUtils.shorten((STEP4_PREFIX + jobName), 30);
		this.chainName = PerfUtils.shorten((CHAIN_PREFIX + jobName), 30);
	}
	
	/**
	 * Returns the task type the task being created represents.
	 * 
	 * @return the task type
	 */
	protected abstract TaskType getTaskType();
	
	/**
	 * Indicates whether a task uses one or two jobs to implement the desired SPA execution steps.
	 * 
	 * @return true if two jobs should be used; false with one job should work
	 */
	protected abstract boolean needsTwoJobs();
	
	/**
	 * Returns a map defining all the valid execution types each trial can use based on the task type.
	 * <p>
	 * The map uses execution types from the first trial as keys and the set of execution types allowed
	 * for the second trial as values. An empty or null set places no restriction on the second trial.
	 * 
	 * @return map of valid execution types each trial can use
	 */
	protected abstract Map<ExecutionType, Set<ExecutionType>> getValidExecTypes();
	
	/**
	 * Composes and returns the SQL to execute for the first step of the task.
	 * 
	 * @return the SQL block to use
	 */
	protected abstract String getSQLForFirstStep();
	
	/**
	 * Composes and returns the SQL to execute for the second step of the task.
	 * 
	 * @return the SQL block to use
	 */
	protected abstract String getSQLForSecondStep();
	
	/**
	 * Composes and returns the SQL to execute for the third step of the task.
	 * 
	 * @return the SQL block to use
	 */
	protected abstract String getSQLForThirdStep();
	
	/**
	 * Composes and returns the SQL to execute for the fourth step of the task.
	 * 
	 * @return the SQL block to use
	 */
	protected abstract String getSQLForFourthStep();
	
	/**
	 * Processes the task's creation request.
	 * 
	 * @throws Exception thrown if any unexpected error are encountered
	 */
	protected void createTask() throws Exception {
		// The order matters. Validation fills in the execution types that the initialization, task
		// creation and SQL builders depend on. The analysis task is created before any job, so a
		// job failure can delete it.
		performValidation();
		performInitialization();
		
		createAnalysisTask();
		submitJob();
	}
	
	/**
	 * Validates the passed in arguments.
	 * <p>
	 * Checks that can be made generically for every task type are made here. This includes
	 * validating:
	 * <li> the task type is supported for the given target
	 * <li> execution types for the task's trials are allowed
	 * <li> remote execution is only used for supported target and task type combinations
	 * <li> comparison metrics supported for the target
	 * 
	 * @exception SQLException thrown if any unexpected database errors are encountered
	 * @throws IllegalArgumentException thrown if one of the validation checks performed fails
	 */
	protected void performValidation() throws SQLException, IllegalArgumentException {
		TaskType taskType = getTaskType();
		boolean isAutoDb = PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType());
		
		// The task type must be supported for the target type
		if ((!taskType.isValidForAutoDb() && isAutoDb) || (!taskType.isValidForOnPrem() && !isAutoDb)) {
			s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Task type {2} not supported for {3}", targetDetails.getTargetGuid(),
					createTaskDetails.getName(), taskType.getValue(), targetDetails.getTargetType()));
			throw new IllegalArgumentException(
					"InvalidParameter", MessageFormat.format(rb.getString("TASK_TYPE_NOT_SUPPORTED"), rb.getString(taskType.getNLSId())));
		}

		/*
		 *  Execution names must be distinct
		 */
		if (getNameForFirstTrial().equals(getNameForSecondTrial())) {
			s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Execution names are not unique", targetDetails.getTargetGuid(), createTaskDetails.getName()));
			throw new IllegalArgumentException("InvalidParameter", rb.getString("TASK_EXECUTION_NAMES_NOT_UNIQUE"));
		}

		// Validate that execution types are compatible with task type being created
		validateExecTypes(getValidExecTypes());
				
		/*
		 *  Validate comparison metrics
		 */
		validateComparisonMetrics();

		// Make sure remote trial executions are only used for allowed targets and task types
		String preChangeDbLink = preChangeTrial.getDbLink();
		String postChangeDbLink = postChangeTrial.getDbLink();

		if (!StringUtils.isBlank(preChangeDbLink) || !StringUtils.isBlank(postChangeDbLink)) {
			if (isAutoDb) {
				s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Remote trial executions not support for autonomous databases", targetDetails.getTargetGuid(),
						createTaskDetails.getName()));
				throw new IllegalArgumentException("InvalidParameter", rb.getString("AUTO_DB_REMOTE_EXEC_NOT_SUPPORTED"));
			}

			if (!taskType.supportsRemoteExecution()) {
				s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Task type {2} does not support remote trial executions", targetDetails.getTargetGuid(),
						createTaskDetails.getName(), taskType.getValue()));
				throw new IllegalArgumentException("InvalidParameter",
						MessageFormat.format(rb.getString("TASK_TYPE_REMOTE_EXEC_NOT_SUPPORTED"), rb.getString(taskType.getNLSId())));
			}
		}

		// CONVERT_SQLSET cannot be executed remotely
		if ((preChangeTrialExecutionType == ExecutionType.CONVERT_SQLSET && !StringUtils.isBlank(preChangeDbLink))
				|| postChangeTrialExecutionType == ExecutionType.CONVERT_SQLSET && !StringUtils.isBlank(postChangeDbLink)) {
			s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: CONVERT_SQLSET cannot be performed remotely", targetDetails.getTargetGuid(),
					createTaskDetails.getName()));
			throw new IllegalArgumentException("InvalidParameter", rb.getString("INVALID_REMOTE_CONVERT_SQLSET"));
		}
		
		// Validate DB versions
		SPAUtils.validateRemoteDbVersion(targetConn, preChangeDbLink);
		SPAUtils.validateRemoteDbVersion(targetConn, postChangeDbLink);
	}

	/**
	 * Sub-classes can extend this method to add additional handling to the SPA task creation process.
	 * 
	 * @throws IllegalArgumentException if a validation error is detected
	 */
	protected void performInitialization() throws IllegalArgumentException {
		// Sub-classes may implement
	}

	

	/**
	 * Gets the description to be used when creating the main SPA task.
	 * <p>
	 * The user-supplied description is used if there is one, otherwise the default description.
	 * The result is shortened to 256 characters.
	 * 
	 * @return the description to use
	 */
	protected String getDescription() {
		// A blank user description falls back to the default, which may be null. The shortening is
		// then applied to a value that may be null.
		String description = StringUtils.isBlank(createTaskDetails.getDescription()) ? getDefaultDescription() : createTaskDetails.getDescription();
		return PerfUtils.shorten(description, 256, true);
	}

	/**
	 * Gets the default description used for the main SPA task.
	 * 
	 * @return the default description to use
	 */
	protected String getDefaultDescription() {
		return null;
	}

	/**
	 * Gets the description to be used for the first trial when creating the SPA task.
	 * <p>
	 * The user-supplied description is used if there is one, otherwise the default description.
	 * The result is shortened to 256 characters.
	 * 
	 * @return the description to use
	 */
	protected String getDescriptionForFirstTrial() {
		String description = StringUtils.isBlank(preChangeTrial.getDescription()) ? getDefaultDescriptionForFirstTrial() : preChangeTrial.getDescription();
		return PerfUtils.shorten(description, 256, true);
	}
	
	/**
	 * Gets the description to be used for the second trial when creating the SPA task.
	 * <p>
	 * The user-supplied description is used if there is one, otherwise the default description.
	 * The result is shortened to 256 characters.
	 * 
	 * @return the description to use
	 */
	protected String getDescriptionForSecondTrial() {
		String description = StringUtils.isBlank(postChangeTrial.getDescription()) ? getDefaultDescriptionForSecondTrial() : postChangeTrial.getDescription();
		return PerfUtils.shorten(description, 256, true);
	}
	
	/**
	 * Gets the description to be used for the third trial when creating the SPA task.
	 * <p>
	 * The user-supplied description is used if there is one, otherwise the default description.
	 * The result is shortened to 256 characters.
	 * 
	 * @return the description to use
	 */
	protected String getDescriptionForThirdTrial() {
		// The third and fourth trials reuse the pre- and post-change user descriptions. Only their
		// defaults differ.
		String description = StringUtils.isBlank(preChangeTrial.getDescription()) ? getDefaultDescriptionForThirdTrial() : preChangeTrial.getDescription();
		return PerfUtils.shorten(description, 256, true);
	}
	
	/**
	 * Gets the description to be used for the fourth trial when creating the SPA task.
	 * <p>
	 * The user-supplied description is used if there is one, otherwise the default description.
	 * The result is shortened to 256 characters.
	 * 
	 * @return the description to use
	 */
	protected String getDescriptionForFourthTrial() {
		String description = StringUtils.isBlank(postChangeTrial.getDescription()) ? getDefaultDescriptionForFourthTrial() : postChangeTrial.getDescription();
		return PerfUtils.shorten(description, 256, true);
	}
	
	/**
	 * Gets the default description used for the first trial of the SPA task.
	 * 
	 * @return the default description to use
	 */
	protected String getDefaultDescriptionForFirstTrial() {
		return null;
	}
	
	/**
	 * Gets the default description used for the second trial of the SPA task.
	 * 
	 * @return the default description to use
	 */
	protected String getDefaultDescriptionForSecondTrial() {
		return null;
	}
	
	/**
	 * Gets the default description used for the third trial of the SPA task.
	 * 
	 * @return the default description to use
	 */
	protected String getDefaultDescriptionForThirdTrial() {
		return null;
	}
	
	/**
	 * Gets the default description used for the fourth trial of the SPA task.
	 * 
	 * @return the default description to use
	 */
	protected String getDefaultDescriptionForFourthTrial() {
		return null;
	}

	/**
	 * Gets the name of the first trial that would be used by the wizard.
	 * <p>
	 * The value used is based on user input and the task type being used.
	 * 
	 * @return the name to use for the first trial
	 */
	protected String getNameForFirstTrial() {
		if (!StringUtils.isBlank(preChangeTrial.getName())) {
			// HYBRID adds "_1" so the explain-plan trial names differ from the "_2" test-execute
			// trials built from the same user name.
			return preChangeTrialExecutionType == ExecutionType.HYBRID ? addTrialNameSuffix(preChangeTrial.getNameForSql(), TRIAL_ONE_SUFFIX)
					: preChangeTrial.getNameForSql();
		}

		return preChangeTrialExecutionType == ExecutionType.HYBRID ? PRE_CHANGE_TRIAL_1 : PRE_CHANGE_TRIAL;
	}

	/**
	 * Gets the name of the second trial that would be used by the wizard.
	 * <p>
	 * The value used is based on user input and the task type being used.
	 * 
	 * @return the name to use for the second trial
	 */
	protected String getNameForSecondTrial() {
		if (!StringUtils.isBlank(postChangeTrial.getName())) {
			// This checks the pre-change execution type on purpose. HYBRID is decided by the first
			// trial, and the second trial is then forced to EXPLAIN_PLAN as well.
			return preChangeTrialExecutionType == ExecutionType.HYBRID ? addTrialNameSuffix(postChangeTrial.getNameForSql(), TRIAL_ONE_SUFFIX)
					: postChangeTrial.getNameForSql();
		}

		return POST_CHANGE_TRIAL_1;
	}
	
	/**
	 * Gets the name of the third trial that would be used by the wizard.
	 * <p>
	 * The value used is based on user input and the task type being used.
	 * 
	 * @return the name to use for the third trial
	 */
	protected String getNameForThirdTrial() {
		// Trials three and four always add "_2" to a user name, or fall back to a fixed name.
		return !StringUtils.isBlank(preChangeTrial.getName()) ? addTrialNameSuffix(preChangeTrial.getNameForSql(), TRIAL_TWO_SUFFIX) : PRE_CHANGE_TRIAL_2;
	}

	/**
	 * Gets the name of the fourth trial that would be used by the wizard.
	 * <p>
	 * The value used is based on user input and the task type being used.
	 * 
	 * @return the name to use for the fourth trial
	 */
	protected String getNameForFourthTrial() {
		return !StringUtils.isBlank(postChangeTrial.getName()) ? addTrialNameSuffix(postChangeTrial.getNameForSql(), TRIAL_TWO_SUFFIX) : POST_CHANGE_TRIAL_2;
	}
	
	/**
	 * Gets the execution type to use for the first trial.
	 * <p>
	 * For hybrid, the first trial is executed as EXPLAIN_PLAN.
	 * 
	 * @return the execution type to use
	 */
	protected ExecutionType getExecTypeForFirstTrial() {
		return preChangeTrialExecutionType == ExecutionType.HYBRID ? ExecutionType.EXPLAIN_PLAN : preChangeTrialExecutionType;
	}
	
	/**
	 * Gets the execution type to used for the second trial.
	 * <p>
	 * For hybrid, the second trial is executed as EXPLAIN_PLAN.
	 * 
	 * @return the execution type to use
	 */
	protected ExecutionType getExecTypeForSecondTrial() {
		// For HYBRID, both explain-plan trials use the first trial's type. The user's post-change
		// type only applies outside HYBRID.
		return preChangeTrialExecutionType == ExecutionType.HYBRID ? ExecutionType.EXPLAIN_PLAN : postChangeTrialExecutionType;
	}
	
	/**
	 * Gets the execution type to use for the third trial.
	 * 
	 * @return the execution type to use
	 */
	protected ExecutionType getExecTypeForThirdTrial() {
		return ExecutionType.TEST_EXECUTE;
	}
	
	/**
	 * Gets the execution type to use for the fourth trial.
	 * 
	 * @return the execution type to use
	 */
	protected ExecutionType getExecTypeForFourthTrial() {
		return ExecutionType.TEST_EXECUTE;
	}
	
	/**
	 * Gets the execution parameters to use for the first tiral.
	 * <p>
	 * Parameters come from any user-specified parameters and ensures the remote
	 * execution information is included.
	 * 
	 * @return the parameters, formatted as SQL, to use
	 */
	protected String getExecParamsForFirstTrial() {
		return getExecParamsForTrial(preChangeTrial.getExecParams(), preChangeTrial.getDbLink(), false);
	}
	
	/**
	 * Gets the execution parameters to use for the second trial.
	 * <p>
	 * Parameters come from any user-specified parameters and ensures the remote
	 * execution information is included.
	 * 
	 * @return the parameters, formatted as SQL, to use
	 */
	protected String getExecParamsForSecondTrial() {
		return getExecParamsForTrial(postChangeTrial.getExecParams(), postChangeTrial.getDbLink(), false);
	}
	
	/**
	 * Gets the execution parameters to use for the third trial.
	 * <p>
	 * Parameters come from any user-specified parameters and ensures the remote
	 * execution information and the SQL filter are included.
	 * 
	 * @return the parameters, formatted as SQL, to use
	 */
	protected String getExecParamsForThirdTrial() {
		return getExecParamsForTrial(preChangeTrial.getExecParams(), preChangeTrial.getDbLink(), true);
	}
	
	/**
	 * Gets the execution parameters to use for the fourth trial.
	 * <p>
	 * Parameters come from any user-specified parameters and ensures the remote
	 * execution information and the SQL filter are included.
	 * 
	 * @return the parameters, formatted as SQL, to use
	 */
	protected String getExecParamsForFourthTrial() {
		return getExecParamsForTrial(postChangeTrial.getExecParams(), postChangeTrial.getDbLink(), true);
	}
	
	/**
	 * Gets the execution parameters to use for a given trial.
	 * <p>
	 * Parameters come from the any user-specified parameters and ensures the remote
	 * execution information and, if requested, the SQL filter is included. 
	 * 
	 * @param params the user-specified parameters for the trial
	 * @param dbLink the remote database to use if there's one for the trial
	 * @param addSqlFilter set to true if the BASIC_FILTER parameter using sql_filter should be included; set to false to skip
	 * @return the parameters, formatted as SQL, to use
	 */
	protected String getExecParamsForTrial(Map<String, String> params, String dbLink, boolean addSqlFilter) {
		StringBuilder cmd = new StringBuilder(512);

		if (!StringUtils.isBlank(dbLink)) {
			// Every fragment starts with ", " so it can be appended directly after the fixed
			// TIME_LIMIT argument pair in the arglist call.
			cmd.append(", 'DATABASE_LINK', '").append(PerfUtils.escapeQuote(dbLink)).append("'");
		}

		// Restrict the trial to the SQL selected by the sql_filter variable
		if (addSqlFilter) {
			// sql_filter is a PL/SQL variable, not a literal. It is declared only for HYBRID in
			// getSQLForDeclare, so addSqlFilter must be true only for HYBRID trials.
			cmd.append(", 'BASIC_FILTER', sql_filter");
		}

		cmd.append(getExecParams(params));
		return cmd.toString();
	}

	/**
	 * Gets the execution parameters to use for a trial comparison.
	 * <p>
	 * Parameters come from any user-specified parameters.
	 * 
	 * @param params the user-specified parameters for the comparison
	 * @return the parameters, formatted as SQL, to use
	 */
	protected String getExecParamsForCompare(Map<String, String> params) {
		return getExecParams(params);
	}
	
	/**
	 * Gets a set of user-specified parameters to pass to SPA.
	 * <p>
	 * The parameters will be formatted as SQL for use in the SPA PL/SQL blocks.
	 * 
	 * @param params the user-specified parameter to use
	 * @return the parameters, formatted as SQL, to use
	 */
	protected String getExecParams(Map<String, String> params) {
		StringBuilder cmd = new StringBuilder(512);
		
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Keys and values have their quotes doubled once, because they become literals
				// directly inside the generated block. A null map adds nothing.
				cmd.append(", '").append(StringUtils.replace(param.getKey(), "'", "''")).append("', '")
						.append(StringUtils.replace(param.getValue(), "'", "''")).append("'");
			}
		}

		return cmd.toString();
	}

	/* ----------------------------------------------------------------------- */
	/*                 SQL needed for job submission declaration               */
	/* ----------------------------------------------------------------------- */
	protected String getSQLForDeclare() {
		StringBuilder cmd = new StringBuilder(1024);
		cmd.append("DECLARE ").append("\n");
		cmd.append("tname VARCHAR2(30) := '").append(PerfUtils.escapeQuote(createTaskDetails.getNameForSql())).append("'; ").append("\n");
		// The owner is inserted without escaping. It comes from the connection's user name.
		cmd.append("towner VARCHAR2(30) := '").append(currentUser).append("'; ").append("\n");
		cmd.append("last_status VARCHAR2(30); ").append("\n");
		
		// Hybrid requires extra logic so an additional local variables is needed
		if (preChangeTrialExecutionType == ExecutionType.HYBRID) {
			cmd.append("plan_changed NUMBER; ").append("\n");
			cmd.append("sql_filter VARCHAR2(4000); ").append("\n");
		}

		if (needsTwoJobs()) {
			// jname2 is declared only when two jobs are used. Step SQL that refers to it must be
			// generated only in that mode.
			cmd.append("jname2 VARCHAR2(30) := '").append(completionJobName).append("'; ").append("\n");
		}
		
		// Add stuff necessary for resource group switch
		if (!StringUtils.isBlank(createTaskDetails.getResourceGroupName())) {
			cmd.append("ngroup VARCHAR2(30) := '").append(PerfUtils.escapeQuote(createTaskDetails.getResourceGroupNameForSql())).append("'; ").append("\n");
			cmd.append("ogroup VARCHAR2(30); ").append("\n");
		}

		return cmd.toString();
	}

	protected String getSQLForConsumerGroupSwitch() {
		if (StringUtils.isBlank(createTaskDetails.getResourceGroupName())) {
			return "";
		}

		StringBuilder cmd = new StringBuilder(512);
		// If switching the consumer group fails, the failure is only printed, and the job
		// continues in the current group.
		cmd.append("BEGIN ").append("\n")
				.append("dbms_session.switch_current_consumer_group(new_consumer_group => ngroup, ")
				.append("old_consumer_group => ogroup, ").append("initial_group_on_error => FALSE); ")
				.append("\n").append("EXCEPTION ").append("\n")
				.append("WHEN OTHERS THEN ").append("\n")
				.append("dbms_output.put_line('Unable to switch to consumer group ' || ngroup  || ' due to '")
				.append(" || sqlerrm || '. Processing will continue using the current consumer group.'); ")
				.append("\n").append("END; ").append("\n");

		return cmd.toString();
	}

	/* ----------------------------------------------------------------------- */
	/*                 SQL needed for job submission execution                 */
	/* ----------------------------------------------------------------------- */
	/*
	 * The following 'getSQL' methods are used to create the code that comprises
	 * the various pieces of a PL/SQL block SPA will execute to create the
	 * required SPA task.
	 */
	
	/**
	 * Gets the SQL used to execute the first trial of the task.
	 * 
	 * @return the SQL to use for the first trial.
	 */
	protected String getSQLForFirstTrial() {
		return getSQLForTrial(getNameForFirstTrial(), getExecTypeForFirstTrial().getValue(), getDescriptionForFirstTrial(), getExecParamsForFirstTrial());
	}
	
	/**
	 * Gets the SQL used to execute the second trial of the task.
	 * 
	 * @return the SQL to use for the second trial.
	 */
	protected String getSQLForSecondTrial() {
		return getSQLForTrial(getNameForSecondTrial(), getExecTypeForSecondTrial().getValue(), getDescriptionForSecondTrial(), getExecParamsForSecondTrial());
	}
	
	/**
	 * Gets the SQL used to execute the third trial of the task.
	 * 
	 * @return the SQL to use for the third trial.
	 */
	protected String getSQLForThirdTrial() {
		return getSQLForTrial(getNameForThirdTrial(), getExecTypeForThirdTrial().getValue(), getDescriptionForThirdTrial(), getExecParamsForThirdTrial());
	}
	
	/**
	 * Gets the SQL used to execute the fourth trial of the task.
	 * 
	 * @return the SQL to use for the fourth trial.
	 */
	protected String getSQLForFourthTrial() {
		return getSQLForTrial(getNameForFourthTrial(), getExecTypeForFourthTrial().getValue(), getDescriptionForFourthTrial(), getExecParamsForFourthTrial());
	}

	
	protected String getSQLForStatusCheck() {
		StringBuilder cmd = new StringBuilder(512);
		// Every comparison first reads the task status. If the task is not COMPLETED, for example
		// because a trial failed or was interrupted, the block returns without comparing.
		cmd.append("SELECT status INTO last_status FROM dba_advisor_tasks ")
		   .append("WHERE task_name = tname AND owner = towner; ").append("\n")
		   .append("IF last_status != 'COMPLETED' THEN ").append("\n")
		   .append("RETURN; ").append("\n")
		   .append("END IF; ").append("\n");

		return cmd.toString();
	}
	
	/**
	 * Gets the SQL used to compare the first trial of the task.
	 * 
	 * @return the SQL to use for the comparison.
	 */
	protected String getSQLForFirstCompare() {
		String execName1 = getNameForFirstTrial();
		String execName2 = getNameForSecondTrial();
		ComparisonDetails comparisonDetails = createTaskDetails.getComparison();

		// Hybrid tasks compare the first two trials on optimizer cost only
		Set<String> comparisonMetrics = preChangeTrialExecutionType == ExecutionType.HYBRID ?
				new HashSet<>(Arrays.asList(ComparisonMetric.OPTIMIZER_COST.getValue())) : comparisonDetails.getMetricNames();

		return getSQLForCompare(execName1, execName2, comparisonMetrics, comparisonDetails.getExecParams());
	}

	/**
	 * Gets the SQL used to compare the second trial(s) of the task.
	 * <p>
	 * The names of the executions to compare are supplied by the caller to ensure they match names they've been used
	 * elsewhere.
	 * 
	 * @param execName1 the name of the first execution of the comparison
	 * @param execName2 the name of the second execution of the comparison
	 * @return the SQL to use for the comparison.
	 */
	protected String getSQLForSecondCompare(String execName1, String execName2) {
		ComparisonDetails comparisonDetails = createTaskDetails.getComparison();
		return getSQLForCompare(execName1, execName2, comparisonDetails.getMetricNames(), comparisonDetails.getExecParams());
	}
	
	protected String getSQLForPlanChangedCheck() {
		StringBuilder cmd = new StringBuilder(512);
		// Declares the count of flagged SQL from the optimizer-cost comparison. ROWNUM = 1 stops
		// after the first match, because only zero versus non-zero matters.
		cmd.append("SELECT COUNT(*) INTO plan_changed ")
		   .append("FROM dba_advisor_objects ")
		   .append("WHERE owner = towner ")
		   .append("AND task_name = tname ")
		   .append("AND execution_name = '").append(COMPARE).append(ComparisonMetric.OPTIMIZER_COST.getValue()).append("' ")
		   .append("AND type = 'SQL' ")
		   .append("AND BITAND(attr7, 8) = 8 ")
		   .append("AND ROWNUM = 1; ").append("\n");
		// When no plan changed, the rest of the block is skipped. Later trials therefore run only
		// when the filter is not empty.
		cmd.append("IF plan_changed = 0 THEN RETURN; END IF; ").append("\n");

		return cmd.toString();
	}

	protected String getSQLFilter() {
		StringBuilder cmd = new StringBuilder();
		// sql_filter holds a SQL text that is later passed as the BASIC_FILTER trial parameter.
		// Quotes inside it are therefore doubled once here, and the task name goes through the
		// nested escape so it survives both levels.
		cmd.append("sql_filter := 'sql_id IN (")
		   .append("SELECT attr1 sql_id ")
		   .append("FROM dba_advisor_objects ")
		   .append("WHERE owner = ''").append(currentUser).append("'' ")
		   .append("AND task_name = ''").append(escapeQuote(createTaskDetails.getNameForSql())).append("'' ")
		   .append("AND execution_name = ''").append(COMPARE).append(ComparisonMetric.OPTIMIZER_COST.getValue()).append("'' ")
		   .append("AND type = ''SQL'' ")
		   .append("AND BITAND(attr7, 8) = 8)'; ").append("\n");

		return cmd.toString();
	}
	
	protected String addTrialNameSuffix(String trialName, String suffix) {
		// The result is capped at 30 characters. For example, a 30-character name with "_1" keeps
		// its first 28 characters and then adds the suffix.
		int maxTrialNameLength = 30 - suffix.length();
		trialName = trialName.length() > maxTrialNameLength ? trialName.substring(0, maxTrialNameLength) : trialName;
		trialName = trialName + suffix;
		return trialName;
	}
	
	protected boolean trialsUsingSameDatabase() {
		// This is based on the first trial's effective type, so HYBRID is seen here as
		// EXPLAIN_PLAN.
		if (getExecTypeForFirstTrial() == ExecutionType.CONVERT_SQLSET) {
			// CONVERT_SQLSET always uses local trials (trials can't be run remotely)
			return false;
		} else {
			String preChangeDbLink = preChangeTrial.getDbLink();
			String postChangeDbLink = postChangeTrial.getDbLink();

			// Trials using the local database
			if (StringUtils.isBlank(preChangeDbLink) && StringUtils.isBlank(postChangeDbLink)) {
				return true;
			}

			// Trials using a remote database and using the same dblink
			if (!StringUtils.isBlank(preChangeDbLink) && !StringUtils.isBlank(postChangeDbLink) && preChangeDbLink.equalsIgnoreCase(postChangeDbLink)) {
				return true;
			}

			// Otherwise, trials weren't using the same database
			return false;
		}
	}
	
	protected void validateExecTypes(Map<ExecutionType, Set<ExecutionType>> validExecTypes) throws IllegalArgumentException {
		// Save off execution types for sub-classes to use in creating SQL for task
		preChangeTrialExecutionType = preChangeTrial.getExecutionType();
		postChangeTrialExecutionType = postChangeTrial.getExecutionType();

		// A first-trial type that is missing from the map is rejected. This includes a null type,
		// as long as the map has no null key.
		if (!validExecTypes.containsKey(preChangeTrialExecutionType)) {
			s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Execution type {2} is invalid for task type", targetDetails.getTargetGuid(),
					createTaskDetails.getName(), preChangeTrialExecutionType.getValue()));
			throw new IllegalArgumentException("InvalidParameter", MessageFormat.format(rb.getString("INVALID_BASE_EXECUTION_TYPE"), preChangeTrialExecutionType.getValue()));
		}

		// Validate that execution types are compatible with changed task execution type
		Set<ExecutionType> validChangedTrialExecTypes = validExecTypes.get(preChangeTrialExecutionType);

		// A null or empty set means any second-trial type is accepted.
		if (validChangedTrialExecTypes != null && !validChangedTrialExecTypes.isEmpty()
				&& !validChangedTrialExecTypes.contains(postChangeTrialExecutionType)) {
			s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Execution type {2} is invalid when using {3}", targetDetails.getTargetGuid(),
					createTaskDetails.getName(), postChangeTrialExecutionType.getValue(), preChangeTrialExecutionType.getValue()));
			throw new IllegalArgumentException("InvalidParameter",
					MessageFormat.format(rb.getString("INVALID_CHANGED_EXECUTION_TYPE"), postChangeTrialExecutionType.getValue(), preChangeTrialExecutionType.getValue()));
		}
	}
	
	protected String getCreationType() {
		// Typically all wizard-created task use WIZARD
		return "WIZARD";
	}
	
	private void validateComparisonMetrics() throws IllegalArgumentException {
		Set<String> metricNames = createTaskDetails.getComparison().getMetricNames();

		for (String metricStr : metricNames) {
			// Validate metric is supported for the target
			ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricStr);

			// The autonomous check is done again for each metric here; performValidation already
			// works this out once.
			if (!metric.isValidForAutoDb() && PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType())) {
				s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Comparison metric {2} not supported for {3}", targetDetails.getTargetGuid(),
						createTaskDetails.getName(), metricStr, targetDetails.getTargetType()));
				throw new IllegalArgumentException("InvalidParameter", MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_AUTO_DBS"), metricStr));
			}

			// Metrics with no initial version are allowed on any database version.
			if (metric.getInitialDbVersion() != null && !targetConn.isVersionEqualOrHigher(metric.getInitialDbVersion())) {
				s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Comparison metric {2} not supported in {3}", targetDetails.getTargetGuid(),
						createTaskDetails.getName(), metricStr, targetConn.getDBVersion()));
				throw new IllegalArgumentException("InvalidParameter",
						MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_DB_VERSION"), metricStr, metric.getInitialDbVersion(), targetConn.getDBVersion()));
			}

			// Take care of metric specific validations
			SPAUtils.validateComparisonMetric(metric, preChangeTrialExecutionType, postChangeTrialExecutionType);
		}
	}

	/**
	 * Create the SPA task.
	 * 
	 * @exception SQLException thrown if any unexpected database errors are encountered
	 * @throws IllegalArgumentException if the values of one or more provided parameters caused task creation validation to fail
	 * @throws ConflictException thrown if the state of one of the parameters caused a conflict
	 */
	private void createAnalysisTask() throws SQLException, IllegalArgumentException, ConflictException {
		OracleCallableStatement stmt = null;

		try {
			String taskNameForSql = createTaskDetails.getNameForSql();
			stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_ANALYSIS_TASK);
			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.setString(2, createTaskDetails.getSqlTuningSetName());
			stmt.setString(3, createTaskDetails.getSqlTuningSetOwner());
			stmt.setString(4, taskNameForSql);
			stmt.setString(5, getDescription());

			stmt.setString(6, taskNameForSql);
			// Creation type of the task, stored as ORA_EM_PARAM1
			stmt.setString(7, getCreationType());

			stmt.setString(8, taskNameForSql);
			stmt.setString(9, getTaskType().getValue());

			stmt.execute();

		} catch (SQLException e) {
			String taskNameForSql = createTaskDetails.getNameForSql();
			String stsOwner = PerfUtils.prepForDisplay(createTaskDetails.getSqlTuningSetOwner());
			String stsName = PerfUtils.prepForDisplay(createTaskDetails.getSqlTuningSetName());

			// These errors are because of invalid input or a conflict state
			if (e.getErrorCode() == 13751) {
				s_log.error(MessageFormat.format("[SPA [{0}]] User {1} does not have permission to access STS {2}.{3}", targetDetails.getTargetGuid(), currentUser, stsOwner, stsName));
				throw new IllegalArgumentException("RelatedResourceNotAuthorizedOrNotFound",
						PerfUtils.getMessageForKey("STS_NOT_FOUND", stsOwner, stsName));
			} else if (e.getErrorCode() == 13758) {
				s_log.error(MessageFormat.format("[SPA [{0}]] STS {1}.{2} can not be used as it is in use", targetDetails.getTargetGuid(), stsOwner, stsName));
				throw new ConflictException("IncorrectState",
						PerfUtils.getMessageForKey("STS_IS_IN_USE", PerfUtils.prepForDisplay(stsOwner), PerfUtils.prepForDisplay(stsName)));
			} else if (e.getErrorCode() == 1360) {
				s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}.{2} already exists", targetDetails.getTargetGuid(), currentUser, taskNameForSql));
				throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
			} else {
				throw e;
			}
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	private void submitJob() throws SQLException, IllegalArgumentException {
		/*
		 * Task types take different steps during a SPA task based on the trials.
		 * Some of them use a single job to submit all the required steps; some of
		 * them use multiple jobs to properly execute the desired task.
		 */
		if (needsTwoJobs()) {
			submitTwoJobs();
		} else {
			submitChainedJob();
		}
	}
	
	/*
	 *   Function for creating scheduler programs.
	 *   One program is created per chain step, each running
	 *   the PL/SQL block for that step.
	 */
	private void createPrograms() throws SQLException, IllegalArgumentException {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_PROGRAM);

			stmt.setString(1, program1);
			stmt.setString(2, getSQLForFirstStep());
			stmt.addBatch();
			stmt.clearParameters();

			stmt.setString(1, program2);
			stmt.setString(2, getSQLForSecondStep());
			stmt.addBatch();
			stmt.clearParameters();

			stmt.setString(1, program3);
			stmt.setString(2, getSQLForThirdStep());
			stmt.addBatch();
			stmt.clearParameters();

			stmt.setString(1, program4);
			stmt.setString(2, getSQLForFourthStep());
			stmt.addBatch();

			stmt.executeBatch();

		} catch (BatchUpdateException e) {

			// A batch failure with any other error code is rethrown as it is, so the caller stops
			// before creating the chain.
			if (e.getErrorCode() == 16612) {
				s_log.error(MessageFormat.format("[SPA [{0}]] Action string is too long: task:{1}, taskType:{2}", targetDetails.getTargetGuid(), createTaskDetails.getName(),
						getTaskType().getValue()));
				String errorMsg = rb.getString("ACTION_TOO_LONG");

				if (getTaskType() == TaskType.SPA_PARAM_CHANGE) {
					errorMsg = errorMsg + rb.getString("ACTION_TOO_LONG_UA_PARAM");
				} else {
					errorMsg = errorMsg + rb.getString("ACTION_TOO_LONG_UA");
				}

				throw new IllegalArgumentException("LimitExceeded", errorMsg);
			}
			throw e;
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/*
	 * 	  Function for creating a scheduler chain.
	 *    The name of the chain and a short description
	 *    of the chain have to be provided as input.
	 */
	private void createChain() throws SQLException {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_CHAIN);
			stmt.setString(1, chainName);
			stmt.setString(2, "Chain for validating environment changes using SPA");
			stmt.setString(3, chainName);
			stmt.execute();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/*
	 *    Function defines steps for the SPA chained task job.
	 *    For each step define:
	 *      chain name
	 *      step name
	 *      program name
	 *    For our use, each program has a step with its
	 *    corresponding step name.
	 *    Each step runs only if the previous step succeeded.
	 */
	private void defineSteps() throws SQLException {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_STEP);
			stmt.setString(1, chainName);
			stmt.setString(2, STEP1_PREFIX);
			stmt.setString(3, program1);
			stmt.addBatch();
			stmt.clearParameters();

			stmt.setString(1, chainName);
			stmt.setString(2, STEP2_PREFIX);
			stmt.setString(3, program2);
			stmt.addBatch();
			stmt.clearParameters();

			stmt.setString(1, chainName);
			stmt.setString(2, STEP3_PREFIX);
			stmt.setString(3, program3);
			stmt.addBatch();
			stmt.clearParameters();

			stmt.setString(1, chainName);
			stmt.setString(2, STEP4_PREFIX);
			stmt.setString(3, program4);
			stmt.addBatch();

			stmt.executeBatch();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/*
	 *    Function defines rules for the SPA chained task job.
	 *    For each rule define:
	 *      chain name chain_name
	 *      condition
	 *      action
	 *      comments
	 */
	private void defineRules() throws SQLException {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_RULE);
			// Define rule 1
			stmt.setString(1, chainName);
			stmt.setString(2, "TRUE");
			stmt.setString(3, "START S1"); // Starts at the beginning of the chain to step 1
			stmt.setString(4, "Start step S1");
			stmt.addBatch();
			stmt.clearParameters();
			// Define rule 2
			stmt.setString(1, chainName);
			// Each step starts only after the previous one SUCCEEDED. A FAILED step ends the chain
			// with that step's error code.
			stmt.setString(2, STEP1_PREFIX + " SUCCEEDED");
			stmt.setString(3, "START S2"); // After step 1 succeeds, proceed to step 2.
			stmt.setString(4, "Start step S2");
			stmt.addBatch();
			stmt.clearParameters();
			// Define rule 3
			stmt.setString(1, chainName);
			stmt.setString(2, STEP1_PREFIX + " FAILED");
			// If step 1 fails, end the chain with the step's error code.
			stmt.setString(3, "END " + STEP1_PREFIX + ".error_code");
			stmt.setString(4, "END with step1 failure");
			// This rule's parameters are not cleared before the next rule. That is harmless
			// because all four parameters are set again.
			stmt.addBatch();

			// Define rule 4
			stmt.setString(1, chainName);
			stmt.setString(2, STEP2_PREFIX + " SUCCEEDED");
			stmt.setString(3, "START S3"); // After step 2 succeeds, proceed to step 3.
			stmt.setString(4, "Start step S3");
			stmt.addBatch();
			stmt.clearParameters();
			// Define rule 5
			stmt.setString(1, chainName);
			stmt.setString(2, STEP2_PREFIX + " FAILED");
			// If step 2 fails, end the chain with the step's error code.
			stmt.setString(3, "END " + STEP2_PREFIX + ".error_code");
			stmt.setString(4, "END with step2 failure");
			stmt.addBatch();

			// Define rule 6
			stmt.setString(1, chainName);
			stmt.setString(2, STEP3_PREFIX + " SUCCEEDED");
			stmt.setString(3, "START S4"); // After step 3 succeeds, proceed to step 4.
			stmt.setString(4, "Start step S4");
			stmt.addBatch();
			stmt.clearParameters();
			// Define rule 7
			stmt.setString(1, chainName);
			stmt.setString(2, STEP3_PREFIX + " FAILED");
			// If step 3 fails, end the chain with the step's error code.
			stmt.setString(3, "END " + STEP3_PREFIX + ".error_code");
			stmt.setString(4, "END with step3 failure");
			stmt.addBatch();
			stmt.clearParameters();

			// Define rule 8
			stmt.setString(1, chainName);
			// COMPLETED also covers a failed final step, so the chain always ends once step 4
			// finishes.
			stmt.setString(2, STEP4_PREFIX + " COMPLETED");
			// When step 4 completes, end the chain with the step's error code.
			stmt.setString(3, "END " + STEP4_PREFIX + ".error_code");
			stmt.setString(4, "End the chain");
			stmt.addBatch();

			stmt.executeBatch();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/*
	 *   Function for scheduling a scheduler job.
	 *   The name of the chain is used as JOB_ACTION.
	 *   The task name is shown as description for the created scheduler JOB.
	 */
	private void createJob() throws SQLException {
		StringBuilder sql = new StringBuilder(500);
		sql.append("BEGIN ");
		sql.append("  dbms_scheduler.create_job(");
		sql.append("    job_name => ?, ");
		sql.append("    job_type => 'CHAIN', ");
		sql.append("    job_action => ?, ");

		// The scheduled time is placed into the SQL text, not bound. It is expected as ISO-8601
		// with milliseconds and an offset, matching the TO_TIMESTAMP_TZ mask.
		if (createTaskDetails.getTimeScheduled() != null) {
			String startDate = MessageFormat.format("TO_TIMESTAMP_TZ(''{0}'', ''YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'')",
					createTaskDetails.getTimeScheduled());
			sql.append("start_date => ").append(startDate).append(", ");
		}

		sql.append("    auto_drop => FALSE, ");
		sql.append("    comments => ?, ");
		sql.append("    enabled => TRUE); ");
		sql.append("END;");
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) targetConn.prepareCall(sql.toString());
			stmt.setString(1, jobName);
			stmt.setString(2, chainName);
			stmt.setString(3, createTaskDetails.getNameForSql());
			stmt.execute();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/*
	 *   Function for submitting a scheduler chained job.
	 *   Calls functions for createing scheduler programs, chain and chain
	 *   steps, chain rules, and scheduler jobs
	 *   in corresponding order.
	 */
	private void submitChainedJob() throws SQLException, IllegalArgumentException {

		try {
			createPrograms();
			createChain();
			defineSteps();
			defineRules();
			createJob();
		} catch (Exception e) {
			try {
				SPATaskDataProvider.deleteTask(targetConn, currentUser, createTaskDetails.getNameForSql());
			} catch (Exception e2) {
				s_log.warn(MessageFormat.format("[SPA [{0}]] Unexpected issue when deleting a task after job submission failed: {1}", targetDetails.getTargetGuid(),
						e2.getMessage()));
			}

			throw e;
		}
	}

	/*
	 *  Creates two scheduler jobs for the current SPA task.
	 *  The first job runs the PL/SQL block of the first step.
	 *  The second job runs the chain and is created disabled.
	 */
	private void submitTwoJobs() throws SQLException, IllegalArgumentException {

		if (!needsTwoJobs()) {
			s_log.warn(MessageFormat.format("[SPA [{0}]] CreateTask submitting two jobs when it shouldn't be.", targetDetails.getTargetGuid()));
		}

		StringBuilder sql = new StringBuilder(500);

		// Create job 1
		sql.append("BEGIN ");
		sql.append("  dbms_scheduler.create_job(");
		sql.append("    job_name => ?, ");
		sql.append("    job_type => 'PLSQL_BLOCK', ");
		sql.append("    job_action => ?, ");

		if (createTaskDetails.getTimeScheduled() != null) {
			String startDate = MessageFormat.format("TO_TIMESTAMP_TZ(''{0}'', ''YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'')",
					createTaskDetails.getTimeScheduled());
			sql.append("start_date => ").append(startDate).append(", ");
		}

		sql.append("    auto_drop => FALSE, ");
		sql.append("    comments => ?, ");
		sql.append("    enabled => TRUE); ");
		sql.append("END;");
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) targetConn.prepareCall(sql.toString());
			stmt.setString(1, jobName);
			stmt.setString(2, getSQLForFirstStep());
			// The task name is used as the job's comment
			stmt.setString(3, createTaskDetails.getNameForSql());

			stmt.execute();
			// The first statement is closed early because stmt is reused below. The finally block
			// closes it again.
			JDBCUtil.close(stmt);

			// This is set before the chain programs are built, so the step SQL builders can
			// produce the second job's variant.
			buildingSecondJob = true;
			createPrograms();
			createChain();
			defineSteps();
			defineRules();
			// The completion job is created disabled. It is presumably enabled by the first job's
			// PL/SQL, which declares jname2 for that purpose.
			createCompletionJob();
		} catch (Exception e) {
			try {
				// Any failure in set-up results in the task being deleted
				SPATaskDataProvider.deleteTask(targetConn, currentUser, createTaskDetails.getNameForSql());
			} catch (Exception e2) {
				s_log.warn(MessageFormat.format("[SPA [{0}]] Unexpected issue when deleting a task after job submission failed: {1}", targetDetails.getTargetGuid(),
						e2.getMessage()));
			}

			throw e;
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/*
	 *   Function for creating completion scheduler job for the two-jobs
	 *   task submission.
	 *   Used only when buildingSecondJob is true - second job is needed.
	 */
	private void createCompletionJob() throws SQLException {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_COMPLETION_JOB);
			stmt.setString(1, completionJobName);
			stmt.setString(2, chainName);

			// The task name is used as the job's comment
			stmt.setString(3, createTaskDetails.getNameForSql());

			stmt.execute();
		} finally {
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Composes the SQL to be used to execute a given SPA trial step.
	 * <p>
	 * 
	 * @param execName name to use for the trial exeution
	 * @param execType the type of trial being performed 
	 * @param execDesc the description to use for the trial execution
	 * @param execParams any parameters to be passed in with the trial
	 * @return the SQL used to execute a trial
	 */
	private String getSQLForTrial(String execName, String execType, String execDesc, String execParams) {
		StringBuilder cmd = new StringBuilder(4000);
		cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ").append("execution_name => '")
				.append(PerfUtils.escapeQuote(execName)).append("', ").append("execution_type => '").append(execType).append("', ");
		
		// A blank description is left out, not passed as an empty literal.
		if (!StringUtils.isBlank(execDesc)) {
			cmd.append("execution_desc => '").append(PerfUtils.escapeQuote(execDesc)).append("', ");
		}
		
		// TIME_LIMIT UNLIMITED always comes first, because the extra parameters from
		// getExecParamsForTrial each begin with ", " and append to this list.
		cmd.append("execution_params => dbms_advisor.arglist('TIME_LIMIT', 'UNLIMITED'")
				.append(execParams)
				.append(")); ")
				.append("\n");

		return cmd.toString();
	}

	private String getSQLForCompare(String execName1, String execName2, Set<String> comparisonIMetrics, Map<String, String> comparisonParams) {
		String execParams = getExecParamsForCompare(comparisonParams);

		StringBuilder cmd = new StringBuilder(4000);
		cmd.append(getSQLForStatusCheck());

		// One COMPARE PERFORMANCE execution is run per metric, named COMPARE_ plus the upper-cased
		// metric. Two metrics that are equal apart from case would produce the same execution
		// name.
		for (String metric : comparisonIMetrics) {
			metric = metric.toUpperCase();
			cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ").append("execution_type => 'COMPARE PERFORMANCE', ")
					.append("execution_name => '").append(COMPARE).append(metric).append("', ")
					.append("execution_params => dbms_advisor.arglist('execution_name1', '").append(PerfUtils.escapeQuote(execName1)).append("', ")
					.append("'execution_name2', '").append(PerfUtils.escapeQuote(execName2)).append("', ")
					.append("'comparison_metric', '").append(metric).append("'").append(execParams)
					.append(")); ")
					.append("\n");
		}

		return cmd.toString();
	}

	
	/**
	 * Escapes single quotes for a literal nested inside another quoted PL/SQL literal:
	 * each ' is converted to ''''.
	 * 
	 * @param str the string to escape
	 * @return the escaped string; blank input is returned unchanged
	 */
	private static String escapeQuote(String str) {
		if (StringUtils.isBlank(str)) {
			return str;
		}
		
		// The value goes inside a PL/SQL literal that is itself inside another quoted literal, so
		// each quote needs two levels of doubling: one quote becomes four. Text without a quote is
		// returned as is.
		return str.indexOf('\'') < 0 ? str : str.replace("'", "''''");
	}
}
