/*
 * Names the 50 keys of ControlfileMsg as String constants, each equal to its field name and to one
 * key in that bundle. The order here differs from the bundle's, and lookup is by key, so order has
 * no effect.
 */
package oracle.sysman.db.rsc.stor;

/**
 * Holds only compile-time constants, which are inlined into the classes that use them. Changing a
 * value requires recompiling those callers, and the bundle key must change with it.
 */
public class ControlfileMsgID
{
  public static final String CONTROLFILE_GENERAL_TITLE                  ="CONTROLFILE_GENERAL_TITLE";
  public static final String CONTROLFILE_RECORD_SECTION_TITLE           ="CONTROLFILE_RECORD_SECTION_TITLE";
  public static final String CONTROLFILES_TITLE                         ="CONTROLFILES_TITLE";
  public static final String SHOW_DESCRIPTION_TITLE                     ="SHOW_DESCRIPTION_TITLE";
  public static final String CONFIRMATION_TITLE                        ="CONFIRMATION_TITLE";
  public static final String GENERAL                                    ="GENERAL";
  public static final String ADVANCED                                   ="ADVANCED";
  public static final String RECORD_SECTION                             ="RECORD_SECTION";
  public static final String CONTROLFILE_INFORMATION                    ="CONTROLFILE_INFORMATION";
  public static final String CONTROLFILE_RECORD_SECTION_INFORMATION     ="CONTROLFILE_RECORD_SECTION_INFORMATION";
  public static final String CONTROLFILE_RECORD_INFORMATION             ="CONTROLFILE_RECORD_INFORMATION";
  public static final String CONTROLFILES_DESCRIPTION                   ="CONTROLFILES_DESCRIPTION";
  public static final String DATABASE_ID                                ="DATABASE_ID";
  /**
   * CONTOLFILE_TYPE is spelled exactly as the bundle key; renaming only one side makes lookup
   * throw MissingResourceException.
   */
  public static final String CONTOLFILE_TYPE                            ="CONTOLFILE_TYPE";
  public static final String CONTROLFILE_CREATION_DATE                  ="CONTROLFILE_CREATION_DATE";
  public static final String CONTROLFILE_SEQUENCE_NUMBER                ="CONTROLFILE_SEQUENCE_NUMBER";
  public static final String LAST_CHANGE_NUMBER                         ="LAST_CHANGE_NUMBER";
  public static final String DATE_LAST_MODIFIED                         ="DATE_LAST_MODIFIED";
  public static final String CONTROLFILE_MIRROR_IMAGES                  ="CONTROLFILE_MIRROR_IMAGES";
  /**
   * Resolves to a long paragraph with no placeholders, so it is read as is.
   */
  public static final String ORACLE_STRONGLY_RECOMMENDS                 ="ORACLE_STRONGLY_RECOMMENDS";
  public static final String BACKUP_TO_TRACE                            ="BACKUP_TO_TRACE";
  /**
   * VALID and VALID_CAPS resolve to the same word in different case, Valid and VALID; choose the
   * one whose case should be displayed.
   */
  public static final String VALID                                      ="VALID";
  public static final String VALID_CAPS                                 ="VALID_CAPS";
  public static final String FILE_NAME                                  ="FILE_NAME";
  public static final String FILE_DIRECTORY                             ="FILE_DIRECTORY";
  public static final String TYPE                                       ="TYPE";
  public static final String RECORD_SIZE                                ="RECORD_SIZE";
  public static final String RECORDS_TOTAL                              ="RECORDS_TOTAL";
  public static final String RECORDS_USED                               ="RECORDS_USED";
  public static final String DESCRIPTION                                ="DESCRIPTION";
  public static final String RECORD_SECTION_TYPE                        ="RECORD_SECTION_TYPE";
  public static final String FAILED_BACKUP                              ="FAILED_BACKUP";
  /**
   * REC_TOT_USD_DESC takes two arguments and PARAMETER_DESC takes four. Their texts contain \n, so
   * each renders as several lines.
   */
  public static final String CONTROLFILE_RECSEC_REC_TOT_USD_DESC        ="CONTROLFILE_RECSEC_REC_TOT_USD_DESC";
  public static final String CONTROLFILE_RECSEC_PARAMETER_DESC          ="CONTROLFILE_RECSEC_PARAMETER_DESC";
  public static final String CONTROLFILE_RECSEC_REDOLOG_DESC            ="CONTROLFILE_RECSEC_REDOLOG_DESC";
  public static final String ERROR                                      ="ERROR";
  public static final String UPDATE_MESSAGE                             ="UPDATE_MESSAGE";
  /**
   * Resolves to text with one placeholder, {0}, which is filled in after the word at.
   */
  public static final String CONTROLFILE_SUCCESSFULLY_BACKED_UP         ="CONTROLFILE_SUCCESSFULLY_BACKED_UP";
  public static final String CONTROLFILES                               ="CONTROLFILES";
  public static final String BACKUP                                     ="BACKUP";
  /**
   * The autobackup keys come after BACKUP here but sit mid-list in the bundle; only the string
   * values need to match.
   */
  public static final String AUTOBACKUPCTRLFILES                        ="AUTOBACKUPCTRLFILES";
  public static final String AUTOBACKUP_ENABLE_LINK                     ="AUTOBACKUP_ENABLE_LINK";
  public static final String AUTOBACKUP_DISABLE_LINK                    ="AUTOBACKUP_DISABLE_LINK";
  public static final String ENABLED                                    ="ENABLED";
  public static final String DISABLED                                   ="DISABLED";
  public static final String STATUS                                     ="STATUS";
  public static final String CREATION_DATE                              ="CREATION_DATE";
  public static final String SEQUENCE_NUM                               ="SEQUENCE_NUM";
  public static final String HOST_NAME                                  ="HOST_NAME";
  /**
   * TOTAL_CF_SIZE's label states MB, so the figure shown with it must be in megabytes.
   */
  public static final String TOTAL_CF_SIZE                              ="TOTAL_CF_SIZE";

}
