/*
 * Gathers the folder names, component paths, string keys and text keys used by the prerequisite
 * code; the private constructor keeps the class from being instantiated. Component paths are built
 * by joining folder names with COMP_SEP, all under ROOT_FOLDER_NAME.
 */
package oracle.sysman.emo.db.migration.prereq;

public class PrereqConstants {

  public final static String ROOT_FOLDER_NAME = "Database Migration";
  /**
   * Tells users to create the folder named by SCRIPTS_FOLDER_NAME, the same path SCRIPTS_FOLDER
   * builds: Database Migration/User Defined Scripts.
   */
  public final static String ROOT_FOLDER_DESC = "For database migration tools and user defined scripts. "
    + "Create a folder under \"Database Migration\" with name \"User Defined Scripts\", "
    + "and create software library components here with any scripts you would like to "
    + "run for database migration.";
  public final static String TOOLS_FOLDER_NAME = "Tools";
  public final static String SCRIPTS_FOLDER_NAME = "User Defined Scripts";
  public static final String INSTANT_CLIENT = "instantClient";
  public static final String CUSTOM_INSTANT_CLIENTS = "customInstantClients";
  public static final String SCHEMA_ADVISOR = "schemaAdvisor";
  public static final String COMP_INSTANT_CLIENT = "Default Instant Client";
  public static final String COMP_SCHEMA_ADVISOR = "Default ADB Schema Advisor";
  public static final String INSTANT_CLIENT_FOLDER = "Instant Client";
  public static final String SCHEMA_ADVISOR_FOLDER = "ADB Schema Advisor";
  public static final String ALL_PLATFORMS = "all_platforms";
  public static final String COMP_SEP = "/";
  /**
   * These counts match the file keys below: three instant client files (basic, sqlplus, tools) and
   * one schema advisor file.
   */
  public static final int COMP_INSTANT_CLIENT_FILE_COUNT = 3;
  public static final int COMP_SCHEMA_ADVISOR_FILE_COUNT = 1;
  /**
   * Keeps a %s segment, so this and COMP_INSTANT_CLIENT_PATH must go through String.format before
   * use; formatting with X gives Database Migration/Tools/X/Instant Client, the level the schema
   * advisor path fills with all_platforms.
   */
  public final static String COMP_INSTANT_CLIENT_FOLDER =
    ROOT_FOLDER_NAME + COMP_SEP
      + TOOLS_FOLDER_NAME + COMP_SEP
      + "%s" + COMP_SEP
      + INSTANT_CLIENT_FOLDER;
  public final static String COMP_SCHEMA_ADVISOR_FOLDER =
    ROOT_FOLDER_NAME + COMP_SEP
      + TOOLS_FOLDER_NAME + COMP_SEP
      + ALL_PLATFORMS + COMP_SEP
      + SCHEMA_ADVISOR_FOLDER;
  public final static String SCRIPTS_FOLDER =
    ROOT_FOLDER_NAME + COMP_SEP
      + SCRIPTS_FOLDER_NAME;
  /**
   * Formatted with X this yields Database Migration/Tools/X/Instant Client/Default Instant Client,
   * while COMP_SCHEMA_ADVISOR_PATH is fixed as Database Migration/Tools/all_platforms/ADB Schema
   * Advisor/Default ADB Schema Advisor.
   */
  public final static String COMP_INSTANT_CLIENT_PATH =
    COMP_INSTANT_CLIENT_FOLDER + COMP_SEP + COMP_INSTANT_CLIENT;
  public final static String COMP_SCHEMA_ADVISOR_PATH =
    COMP_SCHEMA_ADVISOR_FOLDER + COMP_SEP + COMP_SCHEMA_ADVISOR;

  /**
   * String keys for the three instant client files, the payload, its version and platform, and the
   * schema advisor file; ZIP is the application/zip content type.
   */
  public final static String IC_BASIC_FILE = "basicfile";
  public final static String IC_SQLPLUS_FILE = "sqlplusfile";
  public final static String IC_TOOLS_FILE = "toolsfile";
  public final static String PAYLOAD = "payload";
  public final static String VERSION = "version";
  public final static String PLATFORM = "platform";
  public final static String SA_FILE = "safile";
  public final static String ZIP = "application/zip";

  /**
   * Text keys, grouped per tool as a name, a help entry, and a name plus description for each
   * file.
   */
  public final static String RBK_INSTANT_CLIENT = "INSTANT_CLIENT";
  public final static String RBK_INSTANT_CLIENT_HELP = "INSTANT_CLIENT_HELP";
  public final static String RBK_INSTANT_CLIENT_BFILE = "INSTANT_CLIENT_BFILE";
  public final static String RBK_INSTANT_CLIENT_BFILE_DESC = "INSTANT_CLIENT_BFILE_DESC";
  public final static String RBK_INSTANT_CLIENT_SFILE = "INSTANT_CLIENT_SFILE";
  public final static String RBK_INSTANT_CLIENT_SFILE_DESC = "INSTANT_CLIENT_SFILE_DESC";
  public final static String RBK_INSTANT_CLIENT_TFILE = "INSTANT_CLIENT_TFILE";
  public final static String RBK_INSTANT_CLIENT_TFILE_DESC = "INSTANT_CLIENT_TFILE_DESC";
  public final static String RBK_SCHEMA_ADVISOR = "SCHEMA_ADVISOR";
  public final static String RBK_SCHEMA_ADVISOR_HELP = "SCHEMA_ADVISOR_HELP";
  public final static String RBK_SCHEMA_ADVISOR_FILE = "SCHEMA_ADVISOR_FILE";
  public final static String RBK_SCHEMA_ADVISOR_FILE_DESC = "SCHEMA_ADVISOR_FILE_DESC";

  private PrereqConstants() {
  }
}
