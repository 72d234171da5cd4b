/*
 * Supplies the English labels for viewing an archive log, looked up through ListResourceBundle by
 * the keys in ArchivelogMsgID. None of the texts take arguments.
 */
package oracle.sysman.db.rsc.stor;

import java.util.ListResourceBundle;

public class ArchivelogMsg extends ListResourceBundle
{
  /* LOCALIZABLE */
  public ArchivelogMsg()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Units are part of the labels: LBL_SIZE says K bytes and the non-backup total says KB, so
   * figures shown beside them must already be in kilobytes.
   */
  static final Object[][] contents = {
      {"TITLE_VIEW", "View Archive Log"},
      {"LBL_NAME", "Name"},
      {"LBL_SEQUENCE_NUM", "Sequence Number"},
      {"LBL_SIZE", "Size (K bytes)"},
      {"LBL_ARCHIVAL_TIME", "Archival Time"},
      {"LBL_FIRST_CHANGE_NUM", "First Change Number"},
      {"LBL_FIRST_CHANGE_TIME", "First Change Time"},
      {"LBL_LAST_CHANGE_NUM", "Last Change Number"},
      {"LBL_LAST_CHANGE_TIME", "Last Change Time"},
      {"LBL_OLDEST_NONE_BACKUP_ARCHLOG_DATE", "Date of Oldest Non-Backup Archive Log"},
      {"LBL_TOTAL_NONE_BACKUP_ARCHLOG_FILE_SIZE", "Total Size of Non-Backup Archive Logs (KB)"}
  };
}
