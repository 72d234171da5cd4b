/*
 * Declares a handle on one procedure execution: reading its steps as InstanceStepData lists,
 * driving it with control actions, and following related and child executions. Control actions and
 * the history and renewal calls declare SQLException, and all but one of them also PAFException,
 * while the step-list, status and guid getters declare none.
 */
package oracle.sysman.db.provupgrade.model.api;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provupgrade.model.beans.InstanceStepData;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.job.model.Status;

public interface ProvAppInstanceStepDetails 
{
	/**
	 * Each of these constants holds a value identical to its own name.
	 */
	public static final String INST_TRACK_PENDING_STATUS = "INST_TRACK_PENDING_STATUS";
	public static final String INST_TRACK_TIME_ELAP_HOUR = "INST_TRACK_TIME_ELAP_HOUR";
	public static final String INST_TRACK_TIME_ELAP_HOURS = "INST_TRACK_TIME_ELAP_HOURS";
	public static final String INST_TRACK_TIME_ELAP_MIN = "INST_TRACK_TIME_ELAP_MIN";
	public static final String INST_TRACK_TIME_ELAP_MINS = "INST_TRACK_TIME_ELAP_MINS";
	public static final String INST_TRACK_TIME_ELAP_SEC = "INST_TRACK_TIME_ELAP_SEC";
	public static final String INST_TRACK_TIME_ELAP_SECS = "INST_TRACK_TIME_ELAP_SECS";
	/**
	 * Unlike the constants above, this value differs from its name and, as a prefix, only forms a
	 * full value once text is appended.
	 */
	public static final String COND_PREFIX = "PAUSE_AFTER_";

	/**
	 * This method will return a list of stepDetails
	 * 
	 * @return
	 */
	public List<InstanceStepData> getStepDetails();
	
	/**
	 * The first overload works on a ProcedureExecution the caller passes in; the second has no
	 * argument and so works from state the instance already holds.
	 */
	public List<InstanceStepData> updateInstanceDetails(ProcedureExecution procedureExecution);
	public List<InstanceStepData> updateInstanceDetails();

	/**
	 * Stop, suspend and resume report success as a boolean rather than throwing on an action that
	 * was not applied.
	 */
	public boolean stop() throws PAFException, SQLException;

	public boolean suspend() throws PAFException, SQLException;

	public boolean resume() throws PAFException, SQLException;
	
	/**
	 * Unlike the boolean actions, this and rollbackGI take an execution guid and return a String.
	 */
	public String resubmit(String executionGuid) throws PAFException, SQLException;
	
	public String rollbackGI(String executionGuid) throws PAFException, SQLException;
	/**
	 * Takes one InstanceStepData, the same element type the step-list methods return.
	 */
	public void setBreakPointAfterStep(InstanceStepData selectedStep) throws PAFException, SQLException;

	public ProcedureExecution getProcedureExecution();
	
	public Status getStatus();
	
	public String getExecutionGuid();

	public String getRootGuid();

	/**
	 * Unlike getProcedureExecution, this declares SQLException, so it may read the repository
	 * again instead of returning a held value.
	 */
	public ProcedureExecution getRenewedProcedureExecution() throws SQLException;

	public void initializeHistoryData() throws PAFException, SQLException;

	public List<ProcedureExecutionInfo> getRelatedExecutions();

	public boolean hasChild();

	public String getLastChildGuid();

	/** 
	 * Marks the Step for retry.
	 * 
	 * @return true/false retry successful or not 
	 * @throws SQLException
	 * @throws PAFException
	 */
	public boolean retry() throws PAFException, SQLException;
	
	/** 
	 * Marks the Step for ignore.
	 * 
	 * @return true/false ignore successful or not 
	 * @throws SQLException
	 * @throws PAFException
	 */
	public boolean ignore() throws PAFException, SQLException;
}
