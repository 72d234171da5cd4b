/*
 * Names the message keys for the rec client verbs, and each value equals its constant name.
 * RecClientSideInventory writes the same strings as literals, so a renamed key must be changed
 * there too.
 */
package oracle.sysman.emo.util.rec.emcli;

public interface RecClientSideMsgID
{
  public static final String REC_HELP_GROUP                     = "REC_HELP_GROUP";
  public static final String  CONFIGURE_DB_HA_SETTINGS_SUMMARY = "CONFIGURE_DB_HA_SETTINGS_SUMMARY";
  public static final String  CONFIGURE_DB_HA_SETTINGS_USAGE1     = "CONFIGURE_DB_HA_SETTINGS_USAGE1";
  public static final String  CONFIGURE_DB_HA_SETTINGS_USAGE2     = "CONFIGURE_DB_HA_SETTINGS_USAGE2";
  public static final String  SCHEDULE_DB_BACKUP_SUMMARY        = "SCHEDULE_DB_BACKUP_SUMMARY";
  public static final String  SCHEDULE_DB_BACKUP_USAGE          = "SCHEDULE_DB_BACKUP_USAGE";
}
