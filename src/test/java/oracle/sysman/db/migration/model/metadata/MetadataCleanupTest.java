package oracle.sysman.db.migration.model.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.sysman.emo.db.migration.clouddb.metadata.MetadataCleanupOpsRequestPayload;

import org.junit.jupiter.api.Test;

/** The purge of the migration metadata: a request the purge can't read. */
class MetadataCleanupTest
{
  @Test
  void aRequestWithoutPurgeTypeIsABadRequest()
  {
    CleanupResponse response = new MetadataCleanup(new MetadataCleanupOpsRequestPayload()).execute();
    assertEquals(400, response.getStatusCode());
    assertTrue(response.getErrorMessages().get(0).startsWith("Invalid 'purge_type' specified: null."), response.getErrorMessages().toString());
  }
}
