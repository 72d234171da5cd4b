package oracle.sysman.emo.db.migration.fwk;

/**
 * Marker type for migration payloads.
 */
public interface MigrationPayload
{

}
