/*
 * Holds the message keys used to look up text in GIOMSSideMsg. Each constant's value is the same
 * as its name, so a key seen in a bundle or log is the constant to search for.
 */
package oracle.sysman.dbprov.gis.emcli;

public class GIOMSSideMsgID
{
  public static final String GI_HELP_GROUP = "GI_HELP_GROUP";
  
  public static final String CREATE_GI_SUMMARY = "CREATE_GI_SUMMARY";
  public static final String CREATE_GI_SUMMARY_USAGE = "CREATE_GI_SUMMARY_USAGE";

  public static final String DESCRIBE_GI_SUMMARY = "DESCRIBE_GI_SUMMARY";
  public static final String DESCRIBE_GI_USAGE = "DESCRIBE_GI_USAGE";

  public static final String EDIT_GI_SUMMARY = "EDIT_GI_SUMMARY";
  public static final String EDIT_GI_USAGE = "EDIT_GI_USAGE";

  public static final String DELETE_GI_SUMMARY = "DELETE_GI_SUMMARY";
  public static final String DELETE_GI_USAGE = "DELETE_GI_USAGE";

  public static final String LIST_GI_SUMMARY = "LIST_GI_SUMMARY";
  public static final String LIST_GI_USAGE = "LIST_GI_USAGE";
  
  /**
   * Its bundle text lists the properties file variables for creating an image profile.
   */
  public static final String CREATE_IMG_PROFILE_VARIABLE_LIST = "CREATE_IMG_PROFILE_VARIABLE_LIST";


  /**
   * ScheduleParser prints ERROR as a prefix before the specific message keys below it.
   */
  public static final String  ERROR = "ERROR";
  public static final String INVALID_TIMEZONE = "INVALID_TIMEZONE";
  public static final String INVALID_DATE = "INVALID_DATE";
  public static final String INVALID_GRACE_PERIOD = "INVALID_GRACE_PERIOD";
  public static final String INVALID_TIME = "INVALID_TIME";
  public static final String DEFAULT_SCH = "DEFAULT_SCH";

}
