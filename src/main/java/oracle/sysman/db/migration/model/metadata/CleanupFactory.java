/*
 * Parses a JSON request string into a metadata cleanup payload with Jackson, runs a
 * MetadataCleanup on it, and returns the resulting CleanupResponse as the migration response.
 */
package oracle.sysman.db.migration.model.metadata;

import oracle.sysman.emo.db.migration.clouddb.metadata.MetadataCleanupOpsRequestPayload;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

import org.codehaus.jackson.map.ObjectMapper;

public class CleanupFactory
    extends AbstractMigrationFactory<String, MigrationResponsePayload> {

    @Override
    public MigrationResponsePayload submit(String input) throws Exception {
        ObjectMapper oMapper = new ObjectMapper();
        // A parse failure from readValue propagates out of submit as an exception instead of
        // becoming an error response.
        MetadataCleanupOpsRequestPayload payload =
            oMapper.readValue(input, MetadataCleanupOpsRequestPayload.class);
        MetadataCleanup cleanup = new MetadataCleanup(payload);
        CleanupResponse resp = cleanup.execute();
        return resp;
    }
    

}
