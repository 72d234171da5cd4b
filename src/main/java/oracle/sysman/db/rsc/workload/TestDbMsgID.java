/*
 * Declares the 32 string keys used by the TestDbMsg table, each set to its own field name. The
 * comments group them into titles, task labels, task details, general, error, page description,
 * configuration and section keys. The class has no methods or state. TestDbMsg pairs every
 * constant here with one English string, so a new constant needs a matching row there.
 */
package oracle.sysman.db.rsc.workload;

public class TestDbMsgID
{

  // Task Overview Page - Title
  public static final  String TITLE_HOME = "TITLE_HOME";
  public static final  String TITLE_ICON_KEY = "TITLE_ICON_KEY";

  // Task Overview Page - task text constants
  public static final  String TEXT_CLONE_OPERATION = "TEXT_CLONE_OPERATION";
  /**
   * The eight TEXT_ keys match the eight INFO_ keys below one to one. In TestDbMsg each TEXT_
   * entry is a short task label, and its INFO_ entry is a longer description of the same task.
   */
  public static final  String TEXT_CREATION_OPERATION = "TEXT_CREATION_OPERATION";
  public static final  String TEXT_CONVERSION_OPERATION = "TEXT_CONVERSION_OPERATION";
  public static final  String TEXT_CRS_UPGRADE_OPERATION = "TEXT_CRS_UPGRADE_OPERATION";
  public static final  String TEXT_DEPLOYMENT_OPERATION = "TEXT_DEPLOYMENT_OPERATION";
  public static final  String TEXT_RAC_DEPLOYMENT_OPERATION = "TEXT_RAC_DEPLOYMENT_OPERATION";
  public static final  String TEXT_CRS_RAC_DEPLOYMENT_OPERATION = "TEXT_CRS_RAC_DEPLOYMENT_OPERATION";
  public static final  String TEXT_UPGRADE_OPERATION = "TEXT_UPGRADE_OPERATION";

  // Task Overview Page - task information constants
  public static final  String INFO_CLONE_OPERATION = "INFO_CLONE_OPERATION";
  public static final  String INFO_CREATION_OPERATION = "INFO_CREATION_OPERATION";
  public static final  String INFO_CONVERSION_OPERATION = "INFO_CONVERSION_OPERATION";
  public static final  String INFO_CRS_UPGRADE_OPERATION = "INFO_CRS_UPGRADE_OPERATION";
  public static final  String INFO_DEPLOYMENT_OPERATION = "INFO_DEPLOYMENT_OPERATION";
  public static final  String INFO_RAC_DEPLOYMENT_OPERATION = "INFO_RAC_DEPLOYMENT_OPERATION";
  public static final  String INFO_CRS_RAC_DEPLOYMENT_OPERATION = "INFO_CRS_RAC_DEPLOYMENT_OPERATION";
  public static final  String INFO_UPGRADE_OPERATION = "INFO_UPGRADE_OPERATION";

  // Task Overview Page - general constants 
  public static final  String TEST_DATABASE_SETUP = "TEST_DATABASE_SETUP";
  public static final  String TEST_DATABASE_SETUP_OPERATION = "TEST_DATABASE_SETUP_OPERATION";
  /**
   * Its text in TestDbMsg is "(No applicable tasks)", a placeholder in parentheses rather than a
   * sentence.
   */
  public static final  String TEST_DATABASE_CONFIGURATION_NOT_SUPPORTED = "TEST_DATABASE_CONFIGURATION_NOT_SUPPORTED";

  // Error messages
  public static final  String RAC_CONVERSION_SAME_DATABASE = "RAC_CONVERSION_SAME_DATABASE";

  // Page Description messages
  public static final  String CLONE_OPERATION_PAGE_DESCRIPTION = "CLONE_OPERATION_PAGE_DESCRIPTION";
  /**
   * Only three of the eight tasks have a page description key: clone, deployment and
   * cluster-plus-database deployment.
   */
  public static final  String DEPLOYMENT_OPERATION_PAGE_DESCRIPTION = "DEPLOYMENT_OPERATION_PAGE_DESCRIPTION";
  public static final  String CRS_RAC_DEPLOYMENT_OPERATION_PAGE_DESCRIPTION = "CRS_RAC_DEPLOYMENT_OPERATION_PAGE_DESCRIPTION";

  // Database Configuration message keys
  public static final  String DATABASE_UPGRADE = "DATABASE_UPGRADE";
  public static final  String CAPTURE_DATABASE_CONFIGURATION = "CAPTURE_DATABASE_CONFIGURATION";
  /**
   * Its text in TestDbMsg is just "Configuration", unlike the fuller "Capture Database
   * Configuration" label above it.
   */
  public static final  String TEST_DATABASE_CONFIGURATION = "TEST_DATABASE_CONFIGURATION";
  public static final  String SELECT_TEST_DATABASE_CONFIGURATION = "SELECT_TEST_DATABASE_CONFIGURATION";

  // Database Configuration section breaks
  public static final  String CLONE_CAPTURE_SYSTEM_SECTION = "CLONE_CAPTURE_SYSTEM_SECTION";
  public static final  String CHANGE_TEST_SYSTEM_SECTION = "CHANGE_TEST_SYSTEM_SECTION";

  // Task Overview Page - general constants 
  public static final  String TEST_DATABASE_SETUP_INSTRUCTION = "TEST_DATABASE_SETUP_INSTRUCTION";

 }
