package oracle.sysman.ha.dblra.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the recovery appliance procedure steps. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class HaDblraDPMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"COPIED_ASM_TO_TEMP_FILE", "Copied the password file {0} from ASM to the temporary file {1}."},
    {"COPIED_TEMP_FILE_TO_ASM", "Copied the temporary file {0} to the password file {1} in ASM."},
    {"COPY_FILE_PRMRYFS_TO_STBYFS", "Copying the password file {0} on host {1} to {2} on host {3}."},
    {"DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS", "The step was given too few arguments or invalid arguments."},
    {"PASSWORD_FILE_ASM_TO_FS_COPY_ERROR", "Failed to copy the password file of {0} ({1}) from ASM to the file system: {2}"},
    {"PASSWORD_FILE_COPY_ERROR", "Failed to copy the password file {0} of {1} ({2}) on host {3} to {4} of {5} ({6}) on host {7}: {8}"},
    {"PASSWORD_FILE_DESTINATION_CREATE_ERROR", "Failed to create the password file destination of {0} ({1}): {2}"},
    {"PASSWORD_FILE_FETCH_ERROR", "The password file location of {0} ({1}) could not be found."},
    {"PASSWORD_FILE_FS_TO_ASM_COPY_ERROR", "Failed to copy the password file of {0} ({1}) from the file system to ASM: {2}"},
    {"PASSWORD_FILE_LOCATION", "The password file of {0} is {1}."},
    {"TEMPORARY_FILE_CREATION", "Created the temporary file {0}."},
  };
}
