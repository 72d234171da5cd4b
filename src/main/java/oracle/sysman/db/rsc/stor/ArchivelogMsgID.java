/*
 * Names ArchivelogMsg's 11 keys as constants, each equal to its field name and to one key in that
 * bundle.
 */
package oracle.sysman.db.rsc.stor;

/**
 * These compile-time constants are inlined into callers, so a changed value takes effect only
 * after those callers are recompiled.
 */
public class ArchivelogMsgID
{
  public static final String TITLE_VIEW                                 ="TITLE_VIEW";
  public static final String LBL_NAME                                 ="LBL_NAME";
  public static final String LBL_SEQUENCE_NUM                            ="LBL_SEQUENCE_NUM";
  public static final String LBL_SIZE                            ="LBL_SIZE";
  public static final String LBL_ARCHIVAL_TIME                            = "LBL_ARCHIVAL_TIME";
  public static final String LBL_FIRST_CHANGE_NUM                                ="LBL_FIRST_CHANGE_NUM";
  public static final String LBL_FIRST_CHANGE_TIME                           ="LBL_FIRST_CHANGE_TIME";
  public static final String LBL_LAST_CHANGE_NUM                  ="LBL_LAST_CHANGE_NUM";
  public static final String LBL_LAST_CHANGE_TIME                  ="LBL_LAST_CHANGE_TIME";
  /**
   * The NONE spelling in this name and the next is part of the key and must match ArchivelogMsg
   * exactly.
   */
  public static final String LBL_OLDEST_NONE_BACKUP_ARCHLOG_DATE = "LBL_OLDEST_NONE_BACKUP_ARCHLOG_DATE";
  public static final String LBL_TOTAL_NONE_BACKUP_ARCHLOG_FILE_SIZE = "LBL_TOTAL_NONE_BACKUP_ARCHLOG_FILE_SIZE";

}
