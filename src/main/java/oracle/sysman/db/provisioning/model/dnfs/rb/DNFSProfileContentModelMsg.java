/*
 * Supplies the message texts for the DNFS profile content state as a list resource bundle.
 * DNFSProfileContentState loads it by this class name for the execution context locale and reads
 * it through getString, using the keys from DNFSProfileContentModelMsgID.
 */
package oracle.sysman.db.provisioning.model.dnfs.rb;

import java.util.ListResourceBundle;

public class DNFSProfileContentModelMsg extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key constant with its text. ResourceBundle.getString throws
   * MissingResourceException for a key that has no row here, so every key that is looked up needs
   * an entry.
   */
  protected static final Object[][] contents =
                                            {
              { DNFSProfileContentModelMsgID.MISSING_INPUT_PARAM_SYS_EXCEPTION,
                    "Enter a valid input parameter in the profile data content region." },
              { DNFSProfileContentModelMsgID.UNKNOWN_BACKUP_TYPE,
                    "Unknown backup type. Please select a valid backup type." },
              {DNFSProfileContentModelMsgID.UNKNOWN_BACKUP_MODE,
                 "Unknown backup mode. Please select a valid backup mode." },
               { DNFSProfileContentModelMsgID.INVALIDA_BACKUP_LOCATION,
                 "Invalid backup location. Please select a valid backup location." },
               { DNFSProfileContentModelMsgID.INVALID_BACKUP_LOCATION_IN_ASM,
                 "Backup location specified does not contain a valid path or is a ASM location. "+
                 "Either you choose Fast Recovery Area which is in ASM or the Directory you provided is in ASM. " +
                 "Please provide a File System Location as Backup Location." }

                                            };
}
