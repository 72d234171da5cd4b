/*
 * Declares the string keys that ADMOMSSideMsg's contents table uses as row keys. Bundle lookup
 * compares key strings exactly, so a constant and its row must agree.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

/**
 * Key names for ADMOMSSideMsg; each value equals its field name.
 */
public class ADMOMSSideMsgID
{
  /**
   * Its bundle text, "Data adm Verbs", is the name of the help group.
   */
  public static final String ADM_HELP_GROUP = "ADM_HELP_GROUP";
  public static final String ADM_IMPORT_SUMMARY = "ADM_IMPORT_SUMMARY";
  /**
   * The usage and summary keys map to themselves in the bundle, so looking them up yields the key
   * name.
   */
  public static final String ADM_IMPORT_USAGE = "ADM_IMPORT_USAGE";
  public static final String ADM_EXPORT_SUMMARY = "ADM_EXPORT_SUMMARY";
  public static final String ADM_EXPORT_USAGE = "ADM_EXPORT_USAGE";

  public static final String LIST_ADM_SUMMARY = "LIST_ADM_SUMMARY";
  public static final String LIST_ADM_USAGE = "LIST_ADM_USAGE";


  /**
   * Spelled as it stands in both the field name and the string value; renaming either breaks the
   * match with the contents row.
   */
  public static final String ADM_EXPORT_MODEL_SUCESSFUL_MSG = "ADM_EXPORT_MODEL_SUCESSFUL_MSG";
  public static final String ADM_IMPORT_MODEL_SUCESSFUL_MSG = "ADM_IMPORT_MODEL_SUCESSFUL_MSG";

  public static final String ADM_DB_ASSOCS_SUCCESSFUL_MSG = "ADM_DB_ASSOCS_SUCCESSFUL_MSG";

  public static final String ADM_DB_ASSOCS_ERROR_MSG = "ADM_DB_ASSOCS_ERROR_MSG";
  
  /**
   * The bundle value for this key holds two placeholders, {0} for the target and {1} for the ADM.
   */
  public static final String ADM_TARGET_ASSOCS_SUCCESSFUL_MSG = "ADM_TARGET_ASSOCS_SUCCESSFUL_MSG";


  public static final String LIST_ADM_MODEL_SUCESSFUL_MSG = "LIST_ADM_MODEL_SUCESSFUL_MSG";

  /**
   * These two keys map to themselves in the bundle, so looking them up returns the key name as the
   * text.
   */
  public static final String ADM_RESPONSE_FAILED = "ADM_RESPONSE_FAILED";
  public static final String ADM_EXCEPTION_THROWN = "ADM_EXCEPTION_THROWN";
  public static final String ADM_MODEL_ERROR_MESSAGE = "ADM_MODEL_ERROR_MESSAGE";
  public static final String NO_ADM_EXIST = "NO_ADM_EXIST";
  
  /**
   * The header keys give column titles, such as "ADM Name" and "Target Name".
   */
  public static final String ADM_HEADER = "ADM_HEADER";
  public static final String TARGET_HEADER = "TARGET_HEADER";
  
  public static final String TARGET_NAME_AND_TYPE_DOES_NOT_EXIST = "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST";
  
  public static final String APPLICATION_SUITE_HEADER = "APPLICATION_SUITE_HEADER";
}
