/*
 * Dispatches a JSON activity request. It parses the request with Jackson to read the action and
 * execution id, and rejects a missing execution id. It then hands the original JSON text to the
 * executor registered for that action.
 */
package oracle.sysman.emo.db.migration.clouddb;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jackson.map.ObjectMapper;

public class MigrationActivityGetFactory extends AbstractMigrationFactory<java.lang.String, MigrationResponsePayload> {
    private static final Logger s_log = Logger.getLogger(MigrationActivityGetFactory.class);

    @Override
    public MigrationResponsePayload submit(java.lang.String input) throws Exception {

        ObjectMapper oMapper = new ObjectMapper();
        // Throws a Jackson exception if the text is not valid JSON for the payload type.
        ActivityOpsRequestPayload payload = oMapper.readValue(input, ActivityOpsRequestPayload.class);
        // Get ACTION from payload
        MigrationFactoryConstants.ACTION action = MigrationFactoryConstants.getAction(payload.getAction());
        if (ConfigDataUtil.isNullOrEmpty(payload.getExecutionId())) {
            throw new Exception("Execution Id cannot be null/empty");
        }

        MigrationActivityGetExecutor<java.lang.String, MigrationResponsePayload> executor = action.getExecutor();
        // The executor receives the unparsed input string, not the parsed payload object.
        return executor.execute(input);
    }

}
