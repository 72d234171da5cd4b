/*
 * Holds the message keys for the DNFS profile content bundle; each constant's value equals its own
 * name and is the key that a row in DNFSProfileContentModelMsg maps to its text.
 */
package oracle.sysman.db.provisioning.model.dnfs.rb;

public class DNFSProfileContentModelMsgID
{
  public static final String MISSING_INPUT_PARAM_SYS_EXCEPTION           = "MISSING_INPUT_PARAM_SYS_EXCEPTION";
  public static final String UNKNOWN_BACKUP_TYPE                         = "UNKNOWN_BACKUP_TYPE";
  public static final String UNKNOWN_BACKUP_MODE                         = "UNKNOWN_BACKUP_MODE";
  public static final String INVALIDA_BACKUP_LOCATION                    = "INVALIDA_BACKUP_LOCATION";
  public static final String INVALID_BACKUP_LOCATION_IN_ASM              = "INVALID_BACKUP_LOCATION_IN_ASM";

}
