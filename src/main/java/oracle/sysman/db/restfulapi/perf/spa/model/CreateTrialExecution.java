/*
 * Adds one trial execution to an existing SQL Performance Analyzer task and, when the request
 * carries a comparison, compares it against a reference trial. createExecution validates the
 * request first, which also fixes the trial's execution type, and then submits a chained job. The
 * first step optionally changes session parameters and then calls
 * dbms_sqlpa.execute_analysis_task. The second step compares the new trial with the reference
 * trial, or does nothing when no comparison was requested. getExecParams extends the inherited
 * execution parameters with serialized init parameters and a database link.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateTrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParam;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateTrialExecution extends CreateComparisonExecution {
	
	/*-----------------------------------------------------------------------------------------------------*\
	|* Attributes
	\*-----------------------------------------------------------------------------------------------------*/

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateTrialExecution.class);
	private static final ObjectMapper m_mapper = new ObjectMapper();

	/**
	 * Prefixes for the generated description when the trial changes init parameters; the parameter
	 * summary is appended after them.
	 */
	private static final String INIT_PARAM_DEFAULT_PLAN_DESCRIPTION = "Generate explain plans using parameters: ";
	private static final String INIT_PARAM_DEFAULT_EXEC_DESCRIPTION = "Execute SQL using parameters: ";

	protected final CreateTrialDetails execDetails;
	protected final TrialDetails trial;

	/**
	 * Set only by performValidation; getSQLForTrial and getDescription read it, so validation must
	 * come first.
	 */
	private ExecutionType trialExecutionType;

	/*-----------------------------------------------------------------------------------------------------*\
	|* Constructor
	\*-----------------------------------------------------------------------------------------------------*/

	public CreateTrialExecution(EMConnection targetConn, TargetDetails targetDetails, SPATaskSummary task, CreateTrialDetails execDetails) {
		// The reference trial id and the comparison come from the request; the argument passed as
		// null is a fixed value for this execution type.
		super(targetConn, targetDetails, task, execDetails.getReferenceTrialId(), null, execDetails.getComparison(), execDetails.getTimeScheduled());

		this.execDetails = execDetails;
		this.trial = execDetails.getTrial();
	}

	/*-----------------------------------------------------------------------------------------------------*\
	|* Protected Methods
	\*-----------------------------------------------------------------------------------------------------*/

	@Override
	protected void createExecution() throws Exception {
		// Validation runs first, so an invalid request or a duplicate name fails before any job is
		// submitted.
		performValidation();
		submitChainedJob();
	}

	@Override
	protected void performValidation() throws Exception {
		// The trial name is required and is checked against a limit of 30.
		PerfUtils.validateRequiredParameter("trial.name", trial.getName(), 30);

		// Resolves and checks the requested execution type name, and keeps the result for building
		// the SQL.
		trialExecutionType = SPAUtils.validateTrialExecutionType(trial.getExecTypeName(), false, false);

		// check execution name doesn't overlap within the task
		validateExecNotExists();

		// validate the remote db version
		SPAUtils.validateRemoteDbVersion(targetConn, trial.getDbLink());

		// parameters are valid
		if (execDetails.hasParamChanges()) {
			CreateInitParamTask.validateParamDetails(targetConn, targetDetails, execDetails.getTrial().getName(), execDetails.getInitParams());
		}

		// validate the comparison object (if any) and the request
		if (comparison != null) {
			// A reference trial id is required only when a comparison was requested. Its execution
			// type must suit the comparison metrics together with the new trial's type.
			Integer referenceTrialId = execDetails.getReferenceTrialId();
			PerfUtils.validateRequiredParameter("referenceTrialId", referenceTrialId);

			ExecutionDetails referenceTrialDetails = getExecutionDetails(referenceTrialId);
			validateComparisonMetrics(trialExecutionType, referenceTrialDetails.getExecutionType());
		}
	}

	protected String getSQLForFirstStep() {
		StringBuilder cmd = new StringBuilder(4000);

		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");

		// The parameter ALTER SESSION statements come before the trial so it runs with the changed
		// settings.
		if (execDetails.hasParamChanges()) {
			cmd.append(getParamChanges());
			cmd.append(" \n");
		}

		cmd.append(getSQLForTrial());
		cmd.append("END; \n");

		return cmd.toString();
	}

	protected String getSQLForSecondStep() {
		// With no comparison requested, the second step is a valid PL/SQL block that does nothing.
		if (comparison == null) {
            return "BEGIN NULL; END; \n";
        }

		StringBuilder cmd = new StringBuilder(4000);

		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");

		cmd.append(getSQLForStatusCheck());
		// Compares the reference trial against the new trial, after the status check on the first
		// step.
		cmd.append(getSQLForCompare(referenceTrialName, execDetails.getTrial().getName()));
		cmd.append("END; \n");

		return cmd.toString();
	}

	@Override
	protected String getExecParams(Map<String, String> params) {
		StringBuilder cmd = new StringBuilder(512);

		// add initialization parameters if any
		List<InitParam> initParams = execDetails.getInitParams();
		// Serialization failure yields null and a blank string is skipped, so the parameter is
		// then omitted.
		if (initParams != null && initParams.size() > 0) {
			String initParamJson = getInitParamJson();
			if (!StringUtils.isBlank(initParamJson)) {
				// Each added pair starts with ", " because the whole result follows 'TIME_LIMIT',
				// 'UNLIMITED' inside dbms_advisor.arglist. Example: a link LNK adds ,
				// 'DATABASE_LINK', 'LNK'.
				cmd.append(", 'ORA_EM_PARAM10', '").append(PerfUtils.escapeQuote(initParamJson)).append("'");
			}
		}

		// add remote db link if any
		String dbLink = trial.getDbLink();
		if (!StringUtils.isBlank(dbLink)) {
			cmd.append(", 'DATABASE_LINK', '").append(PerfUtils.escapeQuote(dbLink)).append("'");
		}

		// add trial execution parameters and return
		cmd.append(super.getExecParams(params));

		return cmd.toString();
	}

	/*-----------------------------------------------------------------------------------------------------*\
	|* Private Methods
	\*-----------------------------------------------------------------------------------------------------*/

	// checks that execution doesn't already exist
	private void validateExecNotExists() throws SQLException, ConflictException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
            // Looks up an execution with the same task id and SQL form of the name; any matching
            // row means the name is taken.
            stmt = targetConn.prepareStatement("SELECT e.execution_name, e.execution_type FROM dba_advisor_executions e WHERE e.task_id  = ? AND e.execution_name = ? ");
            stmt.setInt(1, task.getId());
            stmt.setString(2, trial.getNameForSql());
            rs = stmt.executeQuery();
            if (rs.next()) {
            	s_log.error(MessageFormat.format("[SPA [{0}]] Task execution {1} already exists for task {2}.{3}", targetDetails.getTargetGuid(), trial.getNameForSql(), task.getOwner(), task.getName()));
                // A duplicate is logged with the target GUID and task owner.name, then reported as
                // a conflict.
                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists",  PerfUtils.getMessageForKey("CANNOT_CREATE_TRIAL_EXECUTION"));
            }
        }
        finally {
            // Closes the statement and result set on both success and exception.
            JDBCUtil.close(stmt, rs);
        }
	}

	private String getSQLForTrial() {
		String execParams = getExecParams(trial.getExecParams());
		String description = getDescription();

		StringBuilder cmd = new StringBuilder(4000);
		cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ");
		cmd.append("execution_name => '").append(PerfUtils.escapeQuote(trial.getNameForSql())).append("', ");
		cmd.append("execution_type => '").append(trialExecutionType.getValue()).append("', ");
		// A blank description leaves out execution_desc.
		if (!StringUtils.isBlank(description)) {
			cmd.append("execution_desc => '").append(PerfUtils.escapeQuote(description)).append("', ");
		}
		// TIME_LIMIT is always UNLIMITED; the pairs from getExecParams are appended inside the
		// same arglist call.
		cmd.append("execution_params => dbms_advisor.arglist('TIME_LIMIT', 'UNLIMITED'").append(execParams).append(")); \n");

		return cmd.toString();
	}

	private String getDescription() {
		// use description from the request, if any
		if (!StringUtils.isBlank(trial.getDescription())) {
			return trial.getDescription();
		}

		// if parameters were changed, then update the message to reflect that
		if (execDetails.hasParamChanges()) {
			StringBuilder desc = new StringBuilder(200);

			desc.append(trialExecutionType == ExecutionType.EXPLAIN_PLAN ? INIT_PARAM_DEFAULT_PLAN_DESCRIPTION : INIT_PARAM_DEFAULT_EXEC_DESCRIPTION);
			desc.append(CreateInitParamTask.addParamDetailsToDescription(execDetails.getInitParams(), false));
			// Request text wins over this default; the generated default is cut to at most 256
			// characters.
			return PerfUtils.shorten(desc.toString(), 256, true);
		}

		// no description
		return null;
	}

	private String getParamChanges() {
		return CreateInitParamTask.getAlterSessionSql(execDetails.getInitParams());
	}
	
    private String getInitParamJson() {
        String initParamJson = null;
        try {
            // Writes the init-parameter list as JSON. Any exception is logged as a warning and
            // null is returned.
            initParamJson = m_mapper.writeValueAsString(execDetails.getInitParams());
        } catch (Exception e) {
            s_log.warn(MessageFormat.format("[SPA [{0}]] Task execution {1}: Invalid initParamJson: {2}, {3}", targetDetails.getTargetGuid(), String.valueOf(execDetails.getTrial().getId()), execDetails.getInitParams(), e.getMessage()));
        }
        return initParamJson;
    }
}
