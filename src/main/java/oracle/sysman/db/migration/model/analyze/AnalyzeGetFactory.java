/*
 * Turns a JSON request body into an analyze report. The payload's execution id drives a
 * MigrationAnalyze lookup, and the resulting bean is returned directly.
 */
package oracle.sysman.db.migration.model.analyze;

import oracle.sysman.db.migration.model.beans.AnalyzeResultBean;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

import org.codehaus.jackson.map.ObjectMapper;

public class AnalyzeGetFactory extends AbstractMigrationFactory<String, MigrationResponsePayload>
{
	@Override
	public AnalyzeResultBean submit (String input) throws Exception {
		ObjectMapper oMapper = new ObjectMapper();
		// Parse errors from Jackson reach the caller unchanged; only failures in the later lookup
		// are wrapped with the guid.
		ActivityOpsRequestPayload payload = oMapper.readValue(input, ActivityOpsRequestPayload.class);
		MigrationAnalyze migrationAnalyze = new MigrationAnalyze(payload.getExecutionId());
		return migrationAnalyze.getExecutionReport();
		
	}
}
