package oracle.sysman.emo.db.migration.fwk;

/**
 * The type holding attributes common among all response payloads.
 * 
 */
public interface MigrationResponsePayload
{

  /**
   * Every response type must report a status code.
   */
  int getStatusCode();
}
