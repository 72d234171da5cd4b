/*
 * Reports the outcome of a speed-test procedure run, given its execution id. execute parses the
 * request JSON and asks getActivityStatus to turn ConfigUtil's numeric execution status into one
 * of five status strings. It then fills an OCISpeedTestReport with a matching HTTP status code and
 * message. Only for a completed run does it read the run's stored variables, through
 * getSpeedTestReport, which pulls each one with getScalarValue. A failure while reading them
 * yields a 500 report rather than an exception from execute.
 */
package oracle.sysman.db.migration.model.oci;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.clouddb.MigrationActivityGetExecutor;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class OCISpeedTestGetActivityExecutor implements MigrationActivityGetExecutor<String, MigrationResponsePayload>
{
	
	private static final Logger s_log = Logger.getLogger(OCISpeedTestGetActivityExecutor.class);
	
	/**
	 * Constant indicating the status of the execution is SCHEDULED
	 */
	private static final int SCHEDULED = 0;
	/**
	 * Constant indicating the status of the execution is RUNNING
	 */
	private static final int RUNNING = 1;
	/**
	 * Constant indicating the action is REQUIRED
	 */
	private static final int ACTION_REQUIRED = 2;
	/**
	 * Constant indicating the action is PAUSED
	 */
	private static final int PAUSED = 3;
	/**
	 * Constant indicating the action is FAILED
	 */
	private static final int FAILED = 4;
	/**
	 * Constant indicating the action is COMPLETED
	 */
	private static final int COMPLETED = 5;
	/**
	 * Constant indicating the action is ABORTED
	 */
	private static final int ABORTED = 6;
	/**
	 * Constant indicating the action is COMPLETED_WITH_ERROR
	 */
	private static final int COMPLETED_WITH_ERROR = 9;
	/**
	 * Constant indicating the execution was NOT FOUND
	 */
	private static final int NOT_FOUND = -1;
	/**
	 * Status strings produced by getActivityStatus and compared case-insensitively in execute; in
	 * the invalid-id case the report's own status is still set to Failed.
	 */
	private static final String RESP_STATUS_NYM = "Not Yet Completed";
	private static final String RESP_STATUS_FAILED = "Failed";
	private static final String RESP_STATUS_SUCCESS = "Success";
	private static final String RESP_STATUS_INVALID_EXEC_ID = "Invalid Execution Id";
	private static final String RESP_STATUS_INVALID_STATUS = "Invalid Status";
	
	@Override
	public MigrationResponsePayload execute(final String input) throws Exception
	{
		final ObjectMapper oMapper = new ObjectMapper();
		final ActivityOpsRequestPayload payload = oMapper.readValue(input, ActivityOpsRequestPayload.class);
		final String activityStatus = getActivityStatus(payload.getExecutionId());
		final OCISpeedTestReport report = new OCISpeedTestReport();
		
		// Each branch sets a code the client can act on: success 200, still running 204 No
		// Content, failed 500, unknown execution id 404, unmapped status 500.
		if (activityStatus.equalsIgnoreCase(RESP_STATUS_SUCCESS))
		{
			try
			{
				getSpeedTestReport(payload.getExecutionId(), report);
				report.setStatusCode(javax.ws.rs.core.Response.Status.OK.getStatusCode());
				report.setStatus(RESP_STATUS_SUCCESS);
				report.setStatusMessage("OCI Speed test successfully completed.");
			}
			catch (Exception e)
			{
				// Any error from reading the variables, including the wrapped one rethrown by
				// getSpeedTestReport, is logged and turned into a 500 Failed report.
				report.setStatusCode(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
				report.setStatus(RESP_STATUS_FAILED);
				report.setStatusMessage("Error while reading the speed test results: " + e.getLocalizedMessage());
				s_log.severe("Error: " + e.getLocalizedMessage(), e);
			}
		}
		else if (activityStatus.equalsIgnoreCase(RESP_STATUS_NYM))
		{
			report.setStatusCode(javax.ws.rs.core.Response.Status.NO_CONTENT.getStatusCode());
			report.setStatus(RESP_STATUS_NYM);
			report.setStatusMessage("Speed test is still executing.");
		}
		else if (activityStatus.equalsIgnoreCase(RESP_STATUS_FAILED))
		{
			report.setStatusCode(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			report.setStatus(RESP_STATUS_FAILED);
			report.setStatusMessage("Error while reading the speed test results: Execution Failed");
		}
		else if (activityStatus.equalsIgnoreCase(RESP_STATUS_INVALID_EXEC_ID))
		{
			report.setStatusCode(javax.ws.rs.core.Response.Status.NOT_FOUND.getStatusCode());
			report.setStatus(RESP_STATUS_FAILED);
			report.setStatusMessage("Invalid execution id provided: " + payload.getExecutionId());
		}
		else if (activityStatus.equalsIgnoreCase(RESP_STATUS_INVALID_STATUS))
		{
			report.setStatusCode(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			report.setStatus(RESP_STATUS_INVALID_STATUS);
			report.setStatusMessage("Unknown status obtained for execution id: " + payload.getExecutionId());
		}
		return report;
	}
	
	/**
	 * Reads the execution's variables and formats them with units; BYTES_TXR_PER_SEC, AVG_SIZE and
	 * AVG_PING_TIME are the averages written by the post phase of OCISpeedTestInitCompute. A
	 * missing variable is concatenated as the text null, e.g. "null bytes/sec". Any exception is
	 * rethrown with the execution id in its message.
	 */
	private void getSpeedTestReport(final String execId, final OCISpeedTestReport report) throws Exception
	{
		try
		{
			// Now try to get the speed test result
			final Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(execId);
			final String uploadHost = getScalarValue(dataMap, "UPLOAD_HOST");
			final String threads = getScalarValue(dataMap, "PARALLELISM");
			final String bytesPS = getScalarValue(dataMap, "BYTES_TXR_PER_SEC");
			final String sizePT = getScalarValue(dataMap, "AVG_SIZE");
			final String pingTime = getScalarValue(dataMap, "AVG_PING_TIME");
			report.setEstimatedUploadSpeed(bytesPS + " bytes/sec");
			report.setThreads(threads);
			report.setUploadHost(uploadHost);
			report.setTestPayloadSize(sizePT + " bytes/thread");
			report.setPingTime(pingTime + " s");
		}
		catch (final Exception e)
		{
			throw new Exception("Error: Unable to get the execution data for execution[" + execId + "]: " +
				e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * Returns the ScalarValue's actual value for key, or null when the key is absent, maps to
	 * null, or holds an object of another type.
	 */
	private String getScalarValue(final Map<String, Object> map, final String key)
	{
		if (map.containsKey(key))
		{
			final Object o = map.get(key);
			String val = null;
			if (o != null)
			{
				if (o instanceof ScalarValue)
				{
					final ScalarValue sv = (ScalarValue) o;
					val = sv.getActualValue();
					return val;
				}
			}
		}
		return null;
	}
	
	/**
	 * Groups execution states: scheduled, running, action required and paused (0 to 3) count as
	 * not yet completed; 5 is success; 4, 6 and 9 are failures; -1 means no such execution. Any
	 * other code, for example 7 or 8, maps to Invalid Status.
	 */
	private String getActivityStatus(final String executionId) throws Exception
	{
		// Now let us get the execution status
		final int status =
			ConfigUtil.getExecutionStatus(	EMExecutionContext.getExecutionContext().getConnection(),
											executionId);
		switch (status)
		{
			case NOT_FOUND:
				return RESP_STATUS_INVALID_EXEC_ID;
			case SCHEDULED:
			case RUNNING:
			case ACTION_REQUIRED:
			case PAUSED:
				return RESP_STATUS_NYM;
			case COMPLETED:
				return RESP_STATUS_SUCCESS;
			case FAILED:
			case ABORTED:
			case COMPLETED_WITH_ERROR:
				return RESP_STATUS_FAILED;
			default:
				return RESP_STATUS_INVALID_STATUS;
		}
	}
}
