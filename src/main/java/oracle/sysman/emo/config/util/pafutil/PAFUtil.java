/*
 * Reads procedure execution data from the EM repository and turns it into child GUID maps,
 * tracking URLs and a plain text step report. getProcedureExecutionReport loads its data through
 * getProcedureExecution. That method reads the execution through the ProcedureManager, copies its
 * fields, and gathers steps with getPAFStepList. getPAFStepList walks each step-state tree through
 * findStepExecutionDetails and recurses into child executions found by the GC$PAF query.
 * getStepInfo pulls each step's error and output CLOBs through getStepOutput, and the steps are
 * sorted by start time before being streamed. Every query runs on the connection from the current
 * EMExecutionContext, and no state is kept between calls apart from constants.
 */
package oracle.sysman.emo.config.util.pafutil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.apache.commons.io.IOUtils;

/**
 * 
 * PAF utility helper methods
 * 
 */
public final class PAFUtil {

	/**
	 * The private constructor blocks instantiation; every member is static.
	 */
	private PAFUtil() {
		
	}
	
	/**
	 * Logger
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PAFUtil.class);
	/**
	 * Joins each child execution to its procedure to get the child's GUID and procedure name. The
	 * parameter goes through hextoraw, so callers pass the parent GUID as a hex string. Both
	 * getChildExecGuids and getChildExecGuidList use this query.
	 */
	private static final String GET_CHILD_EXEC_GUIDS = "SELECT ae.execution_guid, pp.NAME FROM GC$PAF_ALL_EXECUTIONS ae, GC$PAF_PROCEDURES pp WHERE ae.parent_execution_guid = hextoraw(?)"
			+ " AND pp.PROCEDURE_GUID = ae.procedure_guid";
	
	/**
	 * SimpleDateFormat pattern with an abbreviated month name, a 12-hour clock with an AM/PM
	 * marker and a time zone name, formatted in the JVM default locale and zone.
	 */
	private static final String DP_OUT_DATE_FORMAT = "MMM dd, yyyy hh:mm:ss a z";
	/**
	 * Relative path; the execution id is appended directly after the trailing slash.
	 */
	private static final String  ACTIVITY_TRACKING_URL = "/em/websvcs/restful/db/migration/activities/";
	private static final String procedureTrackingURL = "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=";
		

	/**
	 * Returns Map of child execution GUIDs, keyed by procedure name, for the given Procedure Activity GUID
	 * 
	 * @return child execution Guids
	 */
	public static Map<String, String> getChildExecGuids(String execGuid) throws Exception {
		// The connection comes from the execution context and is left open here; only the
		// statement and result set are closed in finally.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn = null;
		Map<String, String> childExecGuids = new HashMap<String, String>();
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			pstmt = conn.prepareStatement(GET_CHILD_EXEC_GUIDS);
			pstmt.setString(1, execGuid);

			rs = pstmt.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					String childExecGuid = rs.getString(1);
					String jobType = rs.getString(2);
					// Keyed by procedure name, so a later row overwrites an earlier child of the
					// same procedure. Which child wins depends on row order, since the query has
					// no ORDER BY.
					childExecGuids.put(jobType, childExecGuid);
				}
			}
		} catch (SQLException ex) {
			s_log.warn("Unable to fetch child execution for execution guid  = " + execGuid + " " + ex.getMessage(), ex);
			// Only SQLException is logged and wrapped; other exceptions propagate unchanged.
			throw new Exception("Unable to fetch  child execution for execution guid = " + execGuid + " " + ex.getMessage(), ex);

		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return childExecGuids;
	}
	
	/**
	 * Returns Url to Procedure Activity Tracking in EM, or null if no execution id is given
	 * @param errorStatusOnly If true, Activity tracking URL will return only failed steps
	 */
	public static String getActivityTrackingUrl(String executionId, boolean errorStatusOnly) {
		// A blank or whitespace-only id returns null instead of a URL ending in the bare slash.
		if(executionId == null || executionId.trim().isEmpty()){
			return null;
		}
		StringBuilder sb = new StringBuilder(ACTIVITY_TRACKING_URL);
		sb.append(executionId);
		if(errorStatusOnly){
			// For example, id "abc" with errorStatusOnly true gives
			// "/em/websvcs/restful/db/migration/activities/abc?status=failed".
			sb.append("?status=failed");
		}
		return sb.toString();
	}
	
	/**
	 * Returns Url to the EM procedure execution tracking page for the given execution
	 */
	public static String getProcedureActivityUrl(String executionId){
		// There is no null check, so a null id yields a URL ending in "executionGUID=null".
		return procedureTrackingURL+executionId;
	}
	
	
	/**
	 * Builds a plain text report of the procedure execution and its steps,
	 * or returns null if the execution is not found or deleted.
	 */
	public static StreamingOutput getProcedureExecutionReport(String executionId, boolean onlyFailedSteps) throws Exception{
		
		// The execution and its steps are loaded before the StreamingOutput is returned, so all
		// repository queries run on the calling thread. A missing execution can then be reported
		// as null; only the text formatting is deferred until the framework calls write.
		final PAFExecutionInfo pei = PAFUtil.getProcedureExecution(executionId, onlyFailedSteps);
		
		if(pei == null){
			return null;
		}
		
		
		return new StreamingOutput() {
			
			@Override
			public void write(OutputStream os) throws IOException, WebApplicationException {
				
				// OutputStreamWriter uses the platform default charset. The writer is flushed but
				// never closed, which leaves closing the stream to the caller.
				Writer writer = new BufferedWriter(new OutputStreamWriter(os));
				
				writer.write("-----------------------------------------------------------------------------\n");
				if (!ConfigDataUtil.isNullOrEmpty(pei.getName()))
					writer.write("Name: " + pei.getName() + "\n");

				if (!ConfigDataUtil.isNullOrEmpty(pei.getStatus()))
					writer.write("ActivityStatus: " + pei.getStatus() + "\n");

				if (!ConfigDataUtil.isNullOrEmpty(pei.getOwner()))
					writer.write("Owner: " + pei.getOwner() + "\n");

				
				if (!ConfigDataUtil.isNullOrEmpty(pei.getStartTime())) {					
					writer.write("Started: " + getFormattedDate(pei.getStartTime()) + "\n");
				}
				if (!ConfigDataUtil.isNullOrEmpty(pei.getUpdatedTime())) {
					writer.write("Last Updated: " + getFormattedDate(pei.getUpdatedTime()) + "\n");
				}

				writer.write("-----------------------------------------------------------------------------\n");
				
				writer.write("Step Results\n");
				

				// Step fields are written without null checks, so a null name or type prints as
				// "null". Dates go through getFormattedDate, which prints "-" for null.
				for(PAFStepInfo si: pei.getSteps()){
					writer.write("-----------------------------------------------------------------------------\n");

					writer.write("Step Name:" + si.getName());
					writer.write("\n");
					writer.write("Type:" + si.getType());
					writer.write("\n");
					writer.write("StepStatus:" + si.getStatus());
					writer.write("\n");
					writer.write("Started:" +  getFormattedDate(si.getStartTime()));
					writer.write("\n");
					writer.write("Completed: " + getFormattedDate(si.getEndTime()));
					writer.write("\n");
					String errorOp = si.getError();
					if (errorOp != null && !errorOp.trim().isEmpty()) {
						writer.write("Error: " + errorOp);
						writer.write("\n");
					}

					String output = si.getOutput();
					if (output != null && !output.trim().isEmpty()) {
						writer.write("Job Output: ");
						writer.write("\n");
						writer.write(output);
						writer.write("\n");
					}	
					writer.write("-----------------------------------------------------------------------------\n");

				}

				writer.write("\n");
				// This flush is required: the writer is never closed, so without it any text still
				// held by the BufferedWriter would not reach the stream.
				writer.flush();
				

			}
			
			// A new formatter is created on each call, so no SimpleDateFormat instance, which is
			// not thread-safe, is shared.
			private String getFormattedDate(Date date) {
				
				if (date == null){
					return "-";
				}
				
				SimpleDateFormat dateFormat = new SimpleDateFormat(DP_OUT_DATE_FORMAT);
				return dateFormat.format(date);
			}
		};
	}

	/**
	 * Returns the details of the procedure execution with its steps sorted by start time,
	 * or null if the execution is not found or deleted.
	 */
	public static PAFExecutionInfo getProcedureExecution( String executionId, boolean onlyFailedSteps) throws Exception {
		Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
		ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
		ProcedureExecution execution = procMgr.getExecution(executionId);
		
		// A deleted execution is treated the same as a missing one.
		if(execution == null || execution.isDeleted()){
			return null;
		}

		PAFExecutionInfo execInfo = new PAFExecutionInfo();
		execInfo.setName(execution.getName());
		execInfo.setOwner(execution.getCreatedBy());		
		execInfo.setStatus(execution.getStatus().toString());
		execInfo.setStartTime(execution.getStarted());
		execInfo.setEndTime(execution.getCompleted());
		execInfo.setScheduledTime(execution.getCreatedOn());
		execInfo.setUpdatedTime(execution.getLastUpdated());
		execInfo.setExecutionId(executionId);
		execInfo.setSubmissionId(execution.getSubmissionGUID());
		
		List<PAFStepInfo> stepList = getPAFStepList(repConn, executionId,  onlyFailedSteps);
		// Example: steps A at 10:05, B with no start time and C at 10:01 sort to C, A, B.
		Collections.sort(stepList, new Comparator<PAFStepInfo>() {
			@Override
			public int compare(PAFStepInfo o1, PAFStepInfo o2) {
				// Steps with a null start time sort after all started steps. Collections.sort is
				// stable, so two steps that compare equal keep the order they were collected in.
				if(o1==null || o1.getStartTime()==null){
					return (o2==null || o2.getStartTime()==null) ? 0 : 1;
				}
				if(o2==null || o2.getStartTime()==null){
					return -1;
				}
				return o1.getStartTime().compareTo(o2.getStartTime());
			}
		});
		execInfo.setSteps(stepList);
		return execInfo;
	}

	/**
	 * Collects the step details of the execution and, recursively, of its child executions.
	 */
	private static List<PAFStepInfo> getPAFStepList(Connection repConn, String executionId, boolean onlyFailedSteps)
			throws Exception {
		// Builds the list depth-first. This execution's steps come first, then each child
		// execution's steps are appended in query row order, so before sorting the list is grouped
		// by execution.
		ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
		ProcedureExecution execution = procMgr.getExecution(executionId);
		List<PAFStepInfo> stepList = new LinkedList<PAFStepInfo>();
		// Only the children of the execution root are visited; the root itself is never added as a
		// step.
		for (StepState state : execution.getExecutionRoot().getChildren()) {
			findStepExecutionDetails(repConn, state, stepList, onlyFailedSteps);
		}

		// Get Child execution -- copy job steps recursively
		for (String childExecId : getChildExecGuidList(executionId)) {
			execution = procMgr.getExecution(childExecId);
			stepList.addAll(getPAFStepList(repConn, childExecId, onlyFailedSteps));
		}
		return stepList;
	}

	/**
	 * Returns the GUIDs of all child executions of the given execution.
	 */
	private static List<String> getChildExecGuidList(String execGuid) throws Exception {
		// Unlike getChildExecGuids, this returns only the GUIDs in row order and lets a
		// SQLException propagate unwrapped.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<String> guids = new LinkedList<String>();
		try {
			pstmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(GET_CHILD_EXEC_GUIDS);
			pstmt.setString(1, execGuid);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				guids.add(rs.getString(1));
			}
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return guids;
	}

	/**
	 * Adds the step info of the state and its nested states to stepList;
	 * with onlyFailedSteps, only steps with status code 4 are added.
	 */
	private static void findStepExecutionDetails(Connection repConn, StepState state, List<PAFStepInfo> stepList,
			boolean onlyFailedSteps) throws Exception {

		// A null state adds nothing.
		if (state != null) {
			
			// Nested states are handled before the state itself, so children precede their parent
			// in the list (post-order). The later sort by start time reorders them.
			if(state.getChildren() != null && !state.getChildren().isEmpty()){
				List<StepState> children = state.getChildren();
				for(StepState s : children){
					findStepExecutionDetails(repConn, s, stepList,  onlyFailedSteps);
				}
			}

			// With the filter on, only states whose status code equals 4 are added; with it off,
			// every visited state is added.
			if (onlyFailedSteps) {
				int statusCode = state.getStatus().getCode();
				if (statusCode == 4) {
					stepList.add(getStepInfo(state));
				}
			} else {
				stepList.add(getStepInfo(state));
			}

			int statusCode = state.getStatus().getCode();
			if (statusCode == 4) {
				String stepJobId = state.getJobExecID();
				if (stepJobId != null && !stepJobId.isEmpty()) {
					StringBuilder msg = new StringBuilder(state.getStep().getName());
					String errMsg = getStepOutput(stepJobId, true);
					if (errMsg == null || errMsg.trim().isEmpty()) {
						errMsg = getStepOutput(stepJobId, false);
					}
					if (errMsg != null || !errMsg.trim().isEmpty()) {
						msg.append(errMsg);
					}
				}
			}
		}
	}

	/**
	 * Builds the step info for the given step state, or returns null if the state is null.
	 */
	private static PAFStepInfo getStepInfo(StepState state) throws Exception {

		if (state == null) {
			return null;
		}
		PAFStepInfo stepInfo = new PAFStepInfo();
		String output = null;
		stepInfo.setName(state.getStep().getName());
		stepInfo.setEndTime(state.getEndTime());
		stepInfo.setStartTime(state.getStartTime());
		stepInfo.setStatus(state.getStatus().toString());
		stepInfo.setType(state.getStep().getStepType().toString());
		String stepJobId = state.getJobExecID();
		// A step without a job execution id gets neither error nor output set, so both keep their
		// defaults.
		if (stepJobId != null && !stepJobId.isEmpty()) {
			
			// Error and output are fetched by two separate queries. Results that are empty or
			// whitespace only are not stored.
			String errMsg = getStepOutput(stepJobId, true);
			if (errMsg != null && !errMsg.trim().isEmpty()) {
				stepInfo.setError(errMsg);
			}

			output = getStepOutput(stepJobId, false);
			if (output != null && !output.trim().isEmpty()) {
				stepInfo.setOutput(output);
			}
		}		
		return stepInfo;
	}

	/**
	 * Concatenates the error or output CLOB of every job step history row matching the hex job
	 * execution id, adding a newline after each. For example, rows "a" and "b" give "a\nb\n". No
	 * rows, or only null CLOBs, give an empty string, never null.
	 */
	private static String getStepOutput(String jobExecId, boolean errorOpOnly)
			throws Exception {
		Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
		String query = null;
		if (errorOpOnly) {
			query = "SELECT error FROM MGMT$JOB_STEP_HISTORY WHERE execution_id = hextoraw(?)";
		} else {
			query = "SELECT output FROM MGMT$JOB_STEP_HISTORY WHERE execution_id = hextoraw(?)";
		}
		// The cast assumes the connection hands out Oracle JDBC statements; any other driver would
		// fail here with ClassCastException.
		OraclePreparedStatement pstmt = (OraclePreparedStatement) repConn.prepareStatement(query);
		pstmt.setString(1, jobExecId);
		OracleResultSet rset = (OracleResultSet) pstmt.executeQuery();
		StringBuilder data = new StringBuilder();
		try {
			while (rset.next()) {
				// A null CLOB is skipped entirely and adds no newline.
				Clob clob = rset.getClob(1);
				if (clob != null) {
					Reader in = clob.getCharacterStream();
					StringWriter w = new StringWriter();
					// IOUtils.copy reads the whole character stream into memory, so a large output
					// becomes one large string.
					IOUtils.copy(in, w);
					data.append(w.toString()).append(
							"\n");
				}
			}
		} finally {
			// Only the statement and result set are closed; the context connection stays open for
			// the other queries.
			JDBCUtil.close(pstmt, rset);
		}
		return data.toString();
	}
}
