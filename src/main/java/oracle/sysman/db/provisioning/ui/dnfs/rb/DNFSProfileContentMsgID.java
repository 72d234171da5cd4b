/*
 * Holds the message keys for the DNFS profile content bundle, and each constant's value is the
 * same as its own name. Callers pass these constants to the resource bundle instead of literal
 * strings. A key added here also needs a matching row in the contents table of
 * DNFSProfileContentMsg, or it will not resolve.
 */
package oracle.sysman.db.provisioning.ui.dnfs.rb;

public class DNFSProfileContentMsgID
{
  public static final String NEW_DNFS_PROFILE = "NEW_DNFS_PROFILE";
  public static final String TYPE = "TYPE";
  public static final String MODE = "MODE";
  public static final String BACKUP_MODE_ONLINE = "BACKUP_MODE_ONLINE";
  public static final String BACKUP_MODE_OFFLINE = "BACKUP_MODE_OFFLINE";
  public static final String BACKUP_TYPE_RMAN_IMAGE = "BACKUP_TYPE_RMAN_IMAGE";
  public static final String BACKUP_TYPE_OS_IMAGE = "BACKUP_TYPE_OS_IMAGE";
  public static final String ONLINE_BACKUP_HELP = "ONLINE_BACKUP_HELP";
  public static final String ONLINE_BACKUP_DISABLED_TEXT = "ONLINE_BACKUP_DISABLED_TEXT";
  public static final String OFFLINE_BACKUP_HELP = "OFFLINE_BACKUP_HELP";
  public static final String LOCAL_BACKUP_LOCATION = "LOCAL_BACKUP_LOCATION";
  public static final String FRA = "FRA";
  public static final String DIRECTORY = "DIRECTORY";
  public static final String OS_IMAGE_HELP = "OS_IMAGE_HELP";
  public static final String RMAN_IMAGE_HELP = "RMAN_IMAGE_HELP";
  public static final String FRA_HELP = "FRA_HELP";
  public static final String DIR_HELP = "DIR_HELP";
}
