package oracle.sysman.emo.db.migration.fwk;

/**
 * Marker type for migration request payloads.
 */
public interface MigrationRequestPayload
{
}
