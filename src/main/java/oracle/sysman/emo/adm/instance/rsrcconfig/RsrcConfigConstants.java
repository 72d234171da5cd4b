/*
 * Holds the string constants shared by the resource configuration page. They cover keys and
 * display texts for storage and file-type choices, true/false option pairs, form and table field
 * names, and action event names. They also give the name and class name of the bean, the
 * destination page path and style class names. Each choice pairs a display label with the code it
 * stands for.
 */
package oracle.sysman.emo.adm.instance.rsrcconfig;

/**
 * This class contains the constants required for Resource Configuration Page.
 */

public class RsrcConfigConstants

{

  // METADATA RESOURCES

  public static final String    LOG_FILES         = "LOG_FILES";

  /**
   * Display text for the LOG_FILES key; each of the other _TEXT constants in this group pairs with
   * its key the same way.
   */
  public static final String    LOG_FILES_TEXT    = "Log Files";

  public static final String    TEMP_FILES        = "TEMP_FILES";

  public static final String    TEMP_FILES_TEXT   = "Temp Files";

  public static final String    RECOVERY_AREA     = "RECOVERY_AREA";

  public static final String    RECOVERY_AREA_TEXT = "Recovery Area";

  public static final String    ASM_DISK_GROUP    = "ASM_DISK_GROUP";

  public static final String    ASM_DISK_GROUP_TEXT = "ASM Disk Group";

  // DEFAULT_STORAGE_TYPE VALUES

  public static final String DEDICATED_TEXT = "Dedicated Storage";

  public static final String DEDICATED_VALUE = "DEDICATED_STORAGE";

  public static final String SHARED_TEXT = "Shared Storage";

  public static final String SHARED_VALUE = "SHARED_STORAGE";

  public static final String NONE_TEXT = "None";

  public static final String NONE_VALUE = "NONE";

  public static final String ALL_TEXT = "All";

  public static final String ALL_VALUE = "ALL";

  // HasActivePlan values
  public static final String TEXT = "text";
  /**
   * TEXT and VAL are the label and value keys; the TRUE_ and FALSE_ constants below supply a text
   * and a value for each option.
   */
  public static final String VAL = "val";
  public static final String TRUE_TEXT = "True";
  public static final String TRUE_VALUE = "TRUE";
  public static final String FALSE_TEXT = "False";
  public static final String FALSE_VALUE = "FALSE";

  // ARRAY REFERENCES

  public static final String      FILE_TYPE   = "fileType";

  public static final String      PARAMETER   = "parameter";

  public static final String      MANAGED_TEXT   = "Managed";

  public static final String      MANAGED_VALUE   = "MANAGED_FILES";

  public static final String      UNMANAGED_TEXT = "Unmanaged";

  public static final String      UNMANAGED_VALUE = "UNMANAGED_FILES";

  // OTHER

  public static final String      NO_DATA     = "noData";

  public static final String      VALUE       = "value";

  public static final String      INSTANCE_NUMBER = "instNumber";

  public static final String      IO_SHARES = "ioShares";

  // ACTION EVENTS

  public static final String      SHOW_SQL    = "showSql";

  public static final String      REVERT      = "revert";

  public static final String      APPLY       = "apply";

  // THE BEAN CLASS

  public static final String     RSRCCONFIG_CLASS = RsrcConfigBean.class.getName();
  
  
  // THE BEAN

  public static final String      RSRC_CONFIG_BEAN  = "rsrcConfigBean";

  // Destination Page
  public static final String DESTINATION_URL = "/database/instance/rsrcconfig/rsrcConfig";

  /**
   * Field-name prefixes that end in a colon, so a row index can follow. INST_TAB_LENGTH and
   * RSRC_TAB_LENGTH name the fields that hold each table's row count.
   */
  public static final String INSTNUMBER = "instanceMgmtTable:instNumber:";

  public static final String IOSHARES = "instanceMgmtTable:ioShares:";

  public static final String INST_TAB_LENGTH = "instanceMgmtTable:length";

  public static final String TABDATA = "resourcenMgmtTable:tableData:";

  public static final String VALUES  = "resourcenMgmtTable:value:";

  public static final String RSRC_TAB_LENGTH  = "resourcenMgmtTable:length";

  public static final String TITLE_TEXT = "titleText";

  public static final String MAIN_TEXT = "mainText";

  public static final String ERRORS = "errors";

  /**
   * Default I/O shares, held as a string like the form field values it fills.
   */
  public static final String DEFAULT_IOSHARES = "100";

  // CSS 
  public static final String LEADING = "asm:leading";
  public static final String TRAILING = "asm:trailing";

}
