/*
 * Supplies the English titles, labels, descriptions and status messages for control file pages,
 * served by ListResourceBundle lookup under the keys in ControlfileMsgID. Most entries are plain
 * labels. A few are MessageFormat patterns whose {n} slots the caller fills, and some contain \n
 * so one message spans several lines.
 */
package oracle.sysman.db.rsc.stor;

import java.util.ListResourceBundle;

/**
 * With no locale suffix in its name, ResourceBundle.getBundle uses this as the base bundle that
 * localized variants fall back to.
 */
public class ControlfileMsg extends ListResourceBundle
{
  /* LOCALIZABLE */
  public ControlfileMsg()
  {
  }

  /**
   * ListResourceBundle calls this when it first builds its lookup table; each inner array is one
   * key followed by its text.
   */
  public Object[][] getContents()
  {
    // ORACLE_STRONGLY_RECOMMENDS is built from three literals joined with +, a constant expression
    // that yields a single string.
    return contents;
  }

  /**
   * CONTROLFILE_RECSEC_PARAMETER_DESC takes four arguments. With ("LOG HISTORY", 4096, "LOG
   * HISTORY", "MAXLOGHISTORY") its first line reads "...for LOG HISTORY records in the control
   * file (bytes): 4,096", where MessageFormat has applied the locale's digit grouping to the
   * Integer, and its next line names MAXLOGHISTORY. CONTROLFILE_SUCCESSFULLY_BACKED_UP takes one
   * argument. FAILED_BACKUP takes none and ends in a colon and space. Apostrophes, as in
   * database's, stay literal only when the text is read with getString; under MessageFormat each
   * must be doubled.
   */
  static final Object[][] contents =
  {{   "CONTROLFILE_GENERAL_TITLE"                 , "Oracle Enterprise Manager - Control File General" },
   {   "CONTROLFILE_RECORD_SECTION_TITLE"          , "Oracle Enterprise Manager - Control File Record Section" },
   {   "CONTROLFILES_TITLE"                        , "Oracle Enterprise Manager - Control Files" },
   {   "SHOW_DESCRIPTION_TITLE"                    , "Oracle Enterprise Manager - Show Description"},
   {   "CONFIRMATION_TITLE"                        , "Confirmation"},
   {   "GENERAL"                                   , "General" },
   {   "ADVANCED"                                  , "Advanced" },
   {   "RECORD_SECTION"                            , "Record Section" },
   {   "CONTROLFILE_INFORMATION"                   , "Control File Information" },
   {   "CONTROLFILE_RECORD_SECTION_INFORMATION"    , "Control File Record Section Information" },
   {   "CONTROLFILE_RECORD_INFORMATION"            , "Control File Record Information" },
   {   "CONTROLFILES_DESCRIPTION"                  ,   "Control files store the status of the database physical structure. It is crucial to database operation."},
   {   "DATABASE_ID"                               , "Database ID" },
   {   "CONTOLFILE_TYPE"                           , "Control File Type" },
   {   "CONTROLFILE_CREATION_DATE"                 , "Control File Creation Date" },
   {   "CONTROLFILE_SEQUENCE_NUMBER"               , "Control File Sequence Number" },
   {   "LAST_CHANGE_NUMBER"                        , "Last Change Number"},
   {   "DATE_LAST_MODIFIED"                        , "Date Last Modified"},
   {   "AUTOBACKUPCTRLFILES"                       , "Control File AutoBackup" },
   {   "AUTOBACKUP_ENABLE_LINK"                    , "Click here to enable" },
   {   "AUTOBACKUP_DISABLE_LINK"                   , "Click here to disable" },
   {   "ENABLED"                                   , "Enabled" },
   {   "DISABLED"                                  , "Disabled" },
   {   "CONTROLFILE_MIRROR_IMAGES"                 , "Control File Mirror Images" },
   {   "ORACLE_STRONGLY_RECOMMENDS"                , "Oracle strongly recommends that your database has a minimum of two control files and that they are " +
"located on separate disks. If a control file is damaged due to a disk failure, it could be restored using the intact copy of the control file from the other disk. " +
" You can specify their location in the database's initialization parameter file." },
   {   "BACKUP_TO_TRACE"                           , "Backup Control File To Trace" },
   {   "VALID"                                     , "Valid" },
   {   "VALID_CAPS"                                , "VALID" },
   {   "FILE_NAME"                                 , "File Name" },
   {   "FILE_DIRECTORY"                            , "File Directory" },
   {   "TYPE"                                      , "Type" },
   {   "RECORD_SIZE"                               , "Record Size" },
   {   "RECORDS_TOTAL"                             , "Records Total" },
   {   "RECORDS_USED"                              , "Records Used" },
   {   "DESCRIPTION"                               , "Description" },
   {   "RECORD_SECTION_TYPE"                       , "Record Section Type" },
   {   "FAILED_BACKUP"                             , "Failed backup control file object: " },
   {   "CONTROLFILE_RECSEC_REC_TOT_USD_DESC"       ,   "Total amount of space currently allocated for {0} records in the control file (bytes): {1}"},
   {   "CONTROLFILE_RECSEC_PARAMETER_DESC"         ,   "Total amount of space currently allocated for {0} records in the control file (bytes): {1}\nTo change the maximum number of {2} records that can be stored, the control file must be recreated by changing the {3} parameter in the CREATE CONTROLFILE command."},
   {   "CONTROLFILE_RECSEC_REDOLOG_DESC"           ,   "Total amount of space currently allocated for {0} records in the control file (bytes): {1}\nMaximum number of redo log groups that can be created for the database: {0}\nMaximum number of members for each redo log group: {1}\nTo change the maximum number of redo log groups, the control file must be recreated by changing the MAXLOGFILES parameter in the CREATE CONTROLFILE command.  To change the maximum number of members per redo log group, the control file must be recreated by changing the MAXLOGMEMBERS parameter in the CREATE CONTROLFILE command."},
   {   "ERROR"                                     , "Error" },
   {   "UPDATE_MESSAGE"                            , "Update Message" },
   {   "CONTROLFILE_SUCCESSFULLY_BACKED_UP"        , "Control file successfully backed up to trace at {0}" },
   {   "CONTROLFILES"                              , "Control Files" },
   {   "BACKUP"                                    , "Backup To Trace" },
   {   "STATUS"                                    , "Status" },
   {   "CREATION_DATE"                             , "Creation Date" },
   {   "SEQUENCE_NUM"                              , "Sequence Number" },
   {   "HOST_NAME"                                 , "Host Name" },
   {   "TOTAL_CF_SIZE"                             , "Total Controlfile Size (MB)" }};
   
}
