/*
 * Supplies the English display text for the test database setup screens as a ListResourceBundle:
 * getContents gives the Java resource bundle machinery a fixed table that pairs each TestDbMsgID
 * constant with its text. ResourceBundle.getBundle loads this class, or its empty subclass
 * TestDbMsg_en for an English locale, and getString or getObject then finds the text for a key.
 * The table holds one row for every constant in TestDbMsgID, so each key defined there resolves.
 */
package oracle.sysman.db.rsc.workload;

import java.util.ListResourceBundle;

/**
 * For a key with no row here, getString throws MissingResourceException once the parent bundle
 * chain also lacks it.
 */
public class TestDbMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself rather than a copy. ListResourceBundle reads it once,
   * on the first lookup, to build its internal map, and throws NullPointerException if any key or
   * value in it is null.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key/value pair: the key is a TestDbMsgID constant, whose value is its own name,
   * and the value is the text shown. Row order does not matter for lookup. For example,
   * getString(TestDbMsgID.TITLE_HOME) returns "Set Up Test Database". Adding a TestDbMsgID
   * constant without a row here makes its lookup fail.
   */
  static final Object[][] contents = 
  {
    {TestDbMsgID.TITLE_HOME, "Set Up Test Database"},
    {TestDbMsgID.TITLE_ICON_KEY, "Icon Key"},
    {TestDbMsgID.TEXT_CLONE_OPERATION, "Clone Existing Database Software"},
    {TestDbMsgID.TEXT_CREATION_OPERATION, "Create Test Database"},
    {TestDbMsgID.TEXT_CONVERSION_OPERATION, "Convert to Cluster Database"},
    {TestDbMsgID.TEXT_CRS_UPGRADE_OPERATION, "Upgrade Cluster Software"},
    {TestDbMsgID.TEXT_DEPLOYMENT_OPERATION, "Deploy New Database Software"},
    {TestDbMsgID.TEXT_RAC_DEPLOYMENT_OPERATION, "Deploy New Cluster Database Software"},
    {TestDbMsgID.TEXT_CRS_RAC_DEPLOYMENT_OPERATION, "Deploy New Cluster and Database Software"},
    {TestDbMsgID.TEXT_UPGRADE_OPERATION, "Upgrade Test Database"},
    {TestDbMsgID.INFO_CLONE_OPERATION, "Clone the existing database software to a test system. This task accesses the Database Provisioning wizard, where you can configure the steps to clone the existing database software."},
    {TestDbMsgID.INFO_CREATION_OPERATION, "Create a test database ready for replay. This task accesses the Clone Database page, where you can create a test database from the existing database."},
    {TestDbMsgID.INFO_CONVERSION_OPERATION, "Convert a test database to a cluster database. This task accesses the Convert to Cluster Database page, where you can convert the test database from a single instance to a cluster."},
    {TestDbMsgID.INFO_CRS_UPGRADE_OPERATION, "Perform a cluster software upgrade on a test system. You can perform this task outside of Enterprise Manager."},
    {TestDbMsgID.INFO_DEPLOYMENT_OPERATION, "Deploy new database software on a test system. This task accesses the Database Provisioning wizard, where you can configure the deployment of new database software to a test system."},
    {TestDbMsgID.INFO_RAC_DEPLOYMENT_OPERATION, "Deploy cluster database software on a test system. You can perform this task outside of Enterprise Manager."},
    {TestDbMsgID.INFO_CRS_RAC_DEPLOYMENT_OPERATION, "Deploy cluster and database software on a test system. This task accesses the Database Provisioning wizard, where you can configure the deployment of new cluster and database software to a test system."},
    {TestDbMsgID.INFO_UPGRADE_OPERATION, "Upgrade a test database. You can perform this task outside of Enterprise Manager; for example, by using the Database Upgrade Assistant."},
    {TestDbMsgID.TEST_DATABASE_SETUP, "Test Database Setup"},
    {TestDbMsgID.TEST_DATABASE_SETUP_OPERATION, "Task List"},
    {TestDbMsgID.TEST_DATABASE_CONFIGURATION_NOT_SUPPORTED, "(No applicable tasks)"},
    {TestDbMsgID.RAC_CONVERSION_SAME_DATABASE, "Cannot convert the database of the original capture to cluster database."},
    {TestDbMsgID.CLONE_OPERATION_PAGE_DESCRIPTION, "Clone the existing database software to a test system."},
    {TestDbMsgID.DEPLOYMENT_OPERATION_PAGE_DESCRIPTION, "Deploy new database software on a test system."},
    {TestDbMsgID.CRS_RAC_DEPLOYMENT_OPERATION_PAGE_DESCRIPTION, "Deploy cluster and database software on a test system."},
    {TestDbMsgID.DATABASE_UPGRADE, "Database Upgrade"},
    {TestDbMsgID.CAPTURE_DATABASE_CONFIGURATION, "Capture Database Configuration"},
    {TestDbMsgID.TEST_DATABASE_CONFIGURATION, "Configuration"},
    {TestDbMsgID.SELECT_TEST_DATABASE_CONFIGURATION, "Select a deployment configuration for the test database."},
    {TestDbMsgID.CLONE_CAPTURE_SYSTEM_SECTION, "Clone Capture System"},
    {TestDbMsgID.CHANGE_TEST_SYSTEM_SECTION, "Change Test System"},
    {TestDbMsgID.TEST_DATABASE_SETUP_INSTRUCTION, "Setting up a test database for replay has two phases. The first phase involves making a clone of the capture database on the test system. In the second phase, you can make changes such as software upgrade, database upgrade, and cluster database conversion on the test system."}
  };

}
