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
    {"COPIED_ASM_TO_TEMP_FILE", "Copied ASM to temp file: {0}, {1}"},
    {"COPIED_TEMP_FILE_TO_ASM", "Copied temp file to ASM: {0}, {1}"},
    {"COPY_FILE_PRMRYFS_TO_STBYFS", "Copy file prmryfs to stbyfs: {0}, {1}, {2}, {3}"},
    {"DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS", "Invalid insufficient arguments"},
    {"PASSWORD_FILE_ASM_TO_FS_COPY_ERROR", "Password file ASM to fs copy failed: {0}, {1}, {2}."},
    {"PASSWORD_FILE_COPY_ERROR", "Password file copy failed: {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}."},
    {"PASSWORD_FILE_DESTINATION_CREATE_ERROR", "Password file destination create failed: {0}, {1}, {2}."},
    {"PASSWORD_FILE_FETCH_ERROR", "Password file fetch failed: {0}, {1}."},
    {"PASSWORD_FILE_FS_TO_ASM_COPY_ERROR", "Password file fs to ASM copy failed: {0}, {1}, {2}."},
    {"PASSWORD_FILE_LOCATION", "Password file location: {0}, {1}"},
    {"TEMPORARY_FILE_CREATION", "Temporary file creation: {0}"},
  };
}
