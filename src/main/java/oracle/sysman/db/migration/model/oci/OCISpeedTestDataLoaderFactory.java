/*
 * Turns a JSON speed-test request into a submitted deployment procedure run and returns its
 * identifiers. submit parses the payload and picks the action's data loader. The loader converts
 * the payload to a parameter map and loads it into the config data of the procedure it names,
 * using the execution context's connection. That procedure is then submitted, and its submission
 * and execution GUIDs, name and creator are copied into a success response.
 */
package oracle.sysman.db.migration.model.oci;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateResponse;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.validation.ValidationResult;

import org.codehaus.jackson.map.ObjectMapper;

public class OCISpeedTestDataLoaderFactory extends AbstractMigrationFactory<String, MigrationResponsePayload>
{

	@Override
	public MigrationResponsePayload submit(final String input) throws Exception
	{
		final ObjectMapper oMapper = new ObjectMapper();
		final OCISpeedTestRequestPayload payload = oMapper.readValue(input, OCISpeedTestRequestPayload.class);
		final String action = payload.getAction();
		// Now find out the relevant data loader from the action
		final MigrationFactoryConstants.ACTION speedTestAction = MigrationFactoryConstants.getAction(action);
		final JsonPayloadDataLoader<OCISpeedTestRequestPayload> loader = speedTestAction.getDataLoader();
		final Map<String, Object> params = loader.convert(payload);
		// Get the connection of EM
		final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
		final ProcedureConfiguration procConfig =
			ConfigDataUtil.getProcedureConfigurationForProcedure(conn, loader.getDynamicDPName());
		// cfgData comes from procConfig, the same configuration object later passed to the submit
		// call, so the parameters are loaded into it before submission.
		final ConfigData cfgData = procConfig.getConfigData();
		// Load the data into DP variables
		loader.loadData(params, cfgData);
		// Now submit the DP and return the reference
		String activityName = null;
		// A caller-given activity name is used as is with suffixDate false; only the fallback to
		// the action's prefix keeps suffixDate true.
		boolean suffixDate = true;
		if (!ConfigDataUtil.isNullOrEmpty(payload.getActivityName()))
		{
			activityName = payload.getActivityName();
			suffixDate = false;
		}
		else
		{
			activityName = speedTestAction.getActivityNamePrefix();
		}
		final ProcedureExecution exec =
			ConfigDataUtil.submitDpAndGetExecId(conn, procConfig, loader.getDynamicDPName(), activityName, suffixDate);
		final CloudMigrateResponse response = new CloudMigrateResponse();
		response.setStatus(ValidationResult.Status.SUCCESS.toString());
		// The message always names the action's prefix, even when a caller-given activity name was
		// used for the submission.
		response.setMessage("Successfully submitted " + speedTestAction.getActivityNamePrefix() + " procedure.");
		response.setStatusCode(javax.ws.rs.core.Response.Status.OK.getStatusCode());
		response.setSubmissionId(exec.getSubmissionGUID());
		response.setExecutionId(exec.getGUID());
		response.setSubmissionName(exec.getName());
		response.setSubmissionBy(exec.getCreatedBy());
		return response;
	}
}
