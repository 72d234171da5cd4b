package oracle.sysman.emo.db.datamigration;

/**
 * Constants of the data migration (transfer of files between hosts).
 */
public final class DataMigrationConstants
{
  private DataMigrationConstants()
  {
  }

  /**
   * The secure ways files are copied between hosts (the TRANSFER_MODE job variable).
   */
  public enum SECURE_TRANSFER_MODES
  {
    /** rsync over ssh: copies only what differs, and can resume. */
    RSYNC,
    /** scp: copies whole files over ssh. */
    SCP
  }
}
