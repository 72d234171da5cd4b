/*
 * Holds the shared keys for the test database wizard, and TestDbBean is their main user: operation
 * type names, package operation names for single-instance and RAC setups, page destinations, and
 * the names of captured workload attributes that remember earlier test choices. TestDbBean reads
 * those attributes to default its version and configuration picks, and to find execution details
 * for each operation type.
 */
package oracle.sysman.emo.util.workload;

public interface TestDbConstants extends WorkloadConstants
{
    //
    // Property keys
    //

    public static final String HELP_TOPIC_SET_UP_TEST_DATABASE =
            "oemdba_consens_db_replay_set_up_test_page";

    // - beans
    public static final String TEST_DB_BEAN = "testDbBean";
    public static final String TEST_DB_OPERATION_BEAN = "testDbOperationBean";
    public static final String ICON_KEY_BEAN = "iconKeyBean";

    // - pages
    public static final String TEST_DB_DEST = "/console/database/workload/testDb";
    public static final String TEST_DB_PAGE_HOME = "/database/workload/testDbHome";
    public static final String TEST_DB_CREATION_DEST = "/console/database/testdb";
    public static final String RAC_CONVERSION_DEST = "/console/database/rconfig/rconvert?event=start";

    // - operation types
    public static final String OPERATION_TYPE_CLONE = "clone";
    /**
     * TestDbBean.setOperationType accepts only these four values (clone, deployment, creation,
     * conversion); any other value leaves the stored operation type unchanged.
     */
    public static final String OPERATION_TYPE_DEPLOYMENT = "deployment";
    public static final String OPERATION_TYPE_CREATION = "creation";
    public static final String OPERATION_TYPE_CONVERSION = "conversion";

    // - URL pattern for "Go to task" button
    public static final String URL_GOTO_TASK = "submitForm(''form'', true, '{' event: ''goto'', operationType: ''{0}'' '}')";

    // - package operation names
    public static final String PACKAGE_OPERATION_NAME_TEST_DB_PREFIX = "dbreplay_";
    /**
     * These two are the only entries TestDbBean puts in its configuration set. "rac" is added
     * whenever a source version is known, "sidb" only when the source is not RAC, and the
     * destination counts as RAC only when the chosen configuration equals "rac".
     */
    public static final String PACKAGE_OPERATION_NAME_TEST_DB_SI = "sidb";
    public static final String PACKAGE_OPERATION_NAME_TEST_DB_RAC = "rac";
    public static final String PACKAGE_OPERATION_NAME_CLONE = "clone_home";

    // - custom events
    public static final String EVENT_PICKED_DB_VERSION = "pickedDbVersion";
    public static final String EVENT_PICKED_DB_CONFIGURATION = "pickedDbConfiguration";

    // - setup types
    public static final int SETUP_TYPE_SI_CLONE = 0;
    public static final int SETUP_TYPE_SI_UPGRADE = 1;
    public static final int SETUP_TYPE_SI_UPGRADE_RAC_CONVERSION = 2;
    public static final int SETUP_TYPE_RAC_CLONE = 3;
    public static final int SETUP_TYPE_RAC_UPGRADE = 4;
    public static final int SETUP_TYPE_RAC_CONVERSION = 5;

    // - attributes used to remember the last testing operations
    public static final String ATTRIBUTE_TEST_DB_VERSION = "TEST_DB_VERSION";
    /**
     * Parsed with Boolean.valueOf, so any stored value other than "true" in any letter case
     * defaults the wizard to single instance.
     */
    public static final String ATTRIBUTE_TEST_DB_RAC = "TEST_DB_RAC";
    /**
     * Clone and upgrade package instances give deployment details, while the creation and RAC
     * conversion job ids give EM job details.
     */
    public static final String ATTRIBUTE_TEST_DB_CLONE_PACKAGE_INSTANCE = "TEST_DB_CLONE_PACKAGE_INSTANCE";
    public static final String ATTRIBUTE_TEST_DB_UPGRADE_PACKAGE_INSTANCE = "TEST_DB_UPGRADE_PACKAGE_INSTANCE";
    public static final String ATTRIBUTE_TEST_DB_CREATION_JOB_ID = "TEST_DB_CREATION_JOB_ID";
    public static final String ATTRIBUTE_TEST_DB_CREATION_NEW_TARGET = "TEST_DB_CREATION_NEW_TARGET";
    public static final String ATTRIBUTE_RAC_CONVERSION_JOB_ID = "RAC_CONVERSION_JOB_ID";

    // - keys inside a properties object
    public static final String PROPERTY_GLOBAL_PACKAGE_INSTANCE = "global_package_instance";

}
