/*
 * Maps validation error codes from the clone flow to page element ids.
 * DbCloneUIUtil.addErrorMessages can then attach each ERROR message to the field it concerns. The
 * map is filled once in a static initializer, and getElementId only reads it. A code with no entry
 * yields null, and addErrMsgForPageComponents passes null through, so the message is added without
 * a component.
 */
package oracle.sysman.db.config.ui.dbclone.util;

import java.util.HashMap;
import java.util.Map;

public class DbCloneUIElementErrorCodeMap
{
  /**
   * Keys are error codes and values are element ids relative to the page template. The values are
   * not unique, because several codes point to the same field.
   */
  private static Map<String, String> s_errorCodeUIElementIDMap = null;
  /**
   * Runs once at class load, before any call to getElementId, so lookups never see a partly filled
   * map.
   */
  static
  {
    s_errorCodeUIElementIDMap = new HashMap<String, String>();
    s_errorCodeUIElementIDMap.put("DBCLONE_DISPLAY_NAME_NOT_SPECIFIED",  "pt1:itxt1");
    s_errorCodeUIElementIDMap.put("DBCLONE_DISPLAY_NAME_EXISTS",          "pt1:itxt1");
    // The four global database name checks (missing, length, first character, invalid character)
    // all map to "pt1:it1", so any of them marks the same input.
    s_errorCodeUIElementIDMap.put("DBCLONE_GDB_NAME_NOT_SPECIFIED",       "pt1:it1");
    s_errorCodeUIElementIDMap.put("DBCLONE_DB_UNIQUE_NAME_LENGTH_ERROR",  "pt1:it1");
    s_errorCodeUIElementIDMap.put("DBCLONE_GDB_NAME_FIRST_CHAR_ERROR",    "pt1:it1");
    s_errorCodeUIElementIDMap.put("DBCLONE_GDB_NAME_INVALID_CHAR",        "pt1:it1");
    s_errorCodeUIElementIDMap.put("DBCLONE_SID_NOT_SPECIFIED",            "pt1:it2");
    s_errorCodeUIElementIDMap.put("DBCLONE_SID_FIRST_CHAR_ERROR",         "pt1:it2");
    s_errorCodeUIElementIDMap.put("DBCLONE_SID_INVALID_CHAR",             "pt1:it2");
    s_errorCodeUIElementIDMap.put("DBCLONE_ORACLE_HOME_OR_BASE_NOT_SPECIFIED",  "pt1:it9");
    s_errorCodeUIElementIDMap.put("DBCLONE_ORACLE_HOME_NOT_SPECIFIED",    "pt1:it21");
    s_errorCodeUIElementIDMap.put("DBCLONE_GROUP_NOT_SPECIFIED",          "pt1:it14");
    s_errorCodeUIElementIDMap.put("DBCLONE_OISNTALL_GROUP_NOT_SPECIFIED", "pt1:it10");
    s_errorCodeUIElementIDMap.put("DBCLONE_BACKUP_GROUP_NOT_SPECIFIED",   "pt1:it13");
    s_errorCodeUIElementIDMap.put("DBCLONE_DGDBA_GROUP_NOT_SPECIFIED",    "pt1:it15");
    s_errorCodeUIElementIDMap.put("DBCLONE_KMDBA_GROUP_NOT_SPECIFIED",    "pt1:it16");
    s_errorCodeUIElementIDMap.put("DBCLONE_OSOPER_GROUP_NOT_SPECIFIED",   "pt1:it11");
    s_errorCodeUIElementIDMap.put("DBCLONE_DBA_GROUP_NOT_SPECIFIED",      "pt1:it12");
    s_errorCodeUIElementIDMap.put("DBCLONE_OFA_DATAFILE_LOCATION_NOT_SPECIFIED",     "pt1:it2");
    s_errorCodeUIElementIDMap.put("DBCLONE_OFA_TEMPFILE_LOCATION_NOT_SPECIFIED",     "pt1:it33");
    s_errorCodeUIElementIDMap.put("DBCLONE_OFA_REDO_LOGS_LOCATION_NOT_SPECIFIED",    "pt1:it3");
    s_errorCodeUIElementIDMap.put("DBCLONE_OFA_CTRL_FILES_LOCATION_NOT_SPECIFIED",   "pt1:it32");
    s_errorCodeUIElementIDMap.put("DBCLONE_STORAGE_LOCATION_NOT_SPECIFIED",          "pt1:dbLocID");
    s_errorCodeUIElementIDMap.put("DBCLONE_STORAGE_DISKGROUP_NOT_SPECIFIED",         "pt1:dbLocIDASM");
    s_errorCodeUIElementIDMap.put("DBCLONE_SPARSE_DATAOWNER_INVALID",         "pt1:it5");
    s_errorCodeUIElementIDMap.put("DBCLONE_RECOVERY_AREA_NOT_SPECIFIED",             "pt1:recLocID");
    s_errorCodeUIElementIDMap.put("DBCLONE_RECOVERY_SIZE_NOT_SPECIFIED",             "pt1:recAreaSizeID");
    s_errorCodeUIElementIDMap.put("DBCLONE_RECOVERY_DISKGROUP_NOT_SPECIFIED",        "pt1:it1");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CREDS_NOT_SPECIFIED",        "pt1:it7");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CONF_CREDS_NOT_SPECIFIED",  "pt1:it8");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CREDS_NOT_MATCHING",        "pt1:it8");
    // These nine entries address rows 0, 1 and 2 of the "dbustbl" table for SYS, SYSTEM and
    // DBSNMP. In each row, "it4" takes the missing-credential error. "it43" takes both the
    // missing-confirmation error and the mismatch error.
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CREDS_NOT_SPECIFIED_SYS",        "pt1:dbustbl:0:it4");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CONF_CREDS_NOT_SPECIFIED_SYS",  "pt1:dbustbl:0:it43");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CREDS_NOT_MATCHING_SYS",        "pt1:dbustbl:0:it43");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CREDS_NOT_SPECIFIED_SYSTEM",        "pt1:dbustbl:1:it4");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CONF_CREDS_NOT_SPECIFIED_SYSTEM",  "pt1:dbustbl:1:it43");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CREDS_NOT_MATCHING_SYSTEM",        "pt1:dbustbl:1:it43");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CREDS_NOT_SPECIFIED_DBSNMP",        "pt1:dbustbl:2:it4");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CONF_CREDS_NOT_SPECIFIED_DBSNMP",  "pt1:dbustbl:2:it43");
    s_errorCodeUIElementIDMap.put("DBCLONE_DATABASE_CREDS_NOT_MATCHING_DBSNMP",        "pt1:dbustbl:2:it43");
  }

  /**
   * Looks the code up with HashMap.get, so an unknown code returns null, and so does a null code.
   * For example, "DBCLONE_SID_INVALID_CHAR" yields "pt1:it2", which addErrMsgForPageComponents
   * turns into "emT:pt1:it2".
   */
  public static String getElementId(String errorCode){
    return s_errorCodeUIElementIDMap.get(errorCode) ;
  }
}
