/*
 * Handles a JSON request for a SPA comparison report. The payload is parsed and checked by each
 * validator class named in COMMON_VALIDATORS; on failure it is returned as a 400 response carrying
 * the validation results. Otherwise MigrationAnalyze builds the report and the reply is 200, or
 * 500 with the error message if that throws. The procedure's status is checked last and can
 * replace the message with a warning.
 */
package oracle.sysman.db.migration.model.analyze;

import oracle.sysman.db.migration.model.beans.SpaReportBean;
import oracle.sysman.db.provisioning.model.util.ProfilesUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.SpaActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ValidatorUtil;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

import org.codehaus.jackson.map.ObjectMapper;

public class SpaReporFactory extends AbstractMigrationFactory<String, MigrationResponsePayload>
{

	/**
	 * Validator class names are resolved through ValidatorUtil, so any name added here runs on
	 * every request.
	 */
	private final static String[] COMMON_VALIDATORS = { "oracle.sysman.db.migration.model.spa.validators.SpaReportValidator" };
	private static final Logger s_log = Logger.getLogger(SpaReporFactory.class);

	public SpaReporFactory ()
	{

	}

	@Override
	public SpaReportBean submit (String input) throws Exception {
		ObjectMapper oMapper = new ObjectMapper();
		SpaActivityOpsRequestPayload payload = oMapper.readValue(input, SpaActivityOpsRequestPayload.class);
		SpaReportBean response = new SpaReportBean();
		ValidationContext context = new ValidationContext();
		context.put("payload", payload);
		// Merges the result lists of every validator into one result.
		ValidationResult validations = validations(context);
		if (isErrorStatus(validations)) {
			response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
			response.setStatusCode(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
			response.setMessage("Input validations failed.");
			response.setValidations(validations);
			return response;
		}

		try {

			// On success, response is replaced by the bean from getSpaReport; if that call throws,
			// the earlier bean is kept and filled with the failure details.
			MigrationAnalyze migrationAnalyze = new MigrationAnalyze(payload.getExecutionId());
			response = migrationAnalyze.getSpaReport(payload.getReportType(), payload.getReportLevel(), payload.getReportSection(), payload.getIndexes());
			response.setStatusCode(javax.ws.rs.core.Response.Status.OK.getStatusCode());

		}
		catch (Exception e) {
			response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
			response.setStatusCode(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			response.setMessage("Unable to fetch Spa report: " + e.getLocalizedMessage());
			s_log.severe("Unable to fetch SPA Report", e);
		}
		Status status = ProfilesUtil.getProcedureExecutionStatus(payload.getExecutionId());
		// Any status other than COMPLETED or COMPLETED_WITH_ERRORS replaces whatever message was
		// set, including a failure message, while the status code stays as set above.
		if (!(Status.COMPLETED == status || Status.COMPLETED_WITH_ERRORS == status))
			response.setMessage("Procedure execution " + payload.getExecutionId() + " is still running or failed. Report generated may not be valid.");

		return response;
	}

	private ValidationResult validations (ValidationContext context) throws Exception {

		ValidationResult vResult = new ValidationResult();
		// Each validator gets the same context, which holds the payload under the key "payload".
		for (String s : COMMON_VALIDATORS) {
			ValidationResult vr = (ValidationResult) ValidatorUtil.getValidator(s).validate(context);
			vResult.addResultToList(vr.getResultsList());
		}
		return vResult;
	}
}
