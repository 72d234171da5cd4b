package oracle.sysman.db.migration.model.activity;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Entry point that takes a JSON request carrying an execution id and returns its validation
 * results.
 */
public class MigrationListActivityFactory extends AbstractMigrationFactory<String, MigrationResponsePayload>
{
	
	private static final Logger s_log = Logger.getLogger(MigrationListActivityFactory.class);
	
	@Override
	public ListActivityResponsePayload submit(String input) throws Exception
	{
		try
		{
		    ObjectMapper oMapper = new ObjectMapper();
			ActivityOpsRequestPayload payload = oMapper.readValue(input, ActivityOpsRequestPayload.class);
			
			
			String executionId = payload==null?null:payload.getExecutionId();
			// A missing payload or a blank execution id is rejected before any connection is
			// taken.
			if(executionId==null || executionId.trim().length()==0)
			{
				throw new Exception("Execution Id cannot be null/empty");
			}
		
			Connection  conn   = EMExecutionContext.getExecutionContext().getConnection();
			Locale      locale = EMExecutionContext.getExecutionContext().getLocale();
			// Uses the validate-only overload, so the overall execution status is always included.
			return ActivityValidationResultsUtil.getActivityValidationMessages(conn, payload.getExecutionId(), locale);
			
		}
		catch (Exception e)
		{
			throw e;
		}
	}
}
