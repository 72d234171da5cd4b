/*
 * Holds the shared constants of the database replay command-line verbs: the verb namespace and
 * help group, the names of the four verbs, the keys used for input XML data, the row type values,
 * the prefixes for generated directory object and job names, and two error numbers. The class has
 * no state or behavior of its own, and every member is a public static final value apart from the
 * constructor.
 */
package oracle.sysman.db.dbreplaycli.pojo;

public class CliConstants
{
    public final static String VERB_NAMESPACE = "em";
    
    public final static String DBREPLAY_HELP_GROUP = "dbreplay_help_group";

    public final static String IMPORT_SCHEMA_PACKAGE_NAME =
        "oracle.sysman.db.dbreplay.pojo.xml.cliimport";

    /**
     * The workload row type value is CAPTURE, so the constant's name and its value differ; code
     * that compares row types should use the constant rather than the word in its name.
     */
    public final static String IMP_DSC_ROW_TYPE_WORKLOAD = "CAPTURE";

    public final static String IMP_DSC_ROW_TYPE_REPLAY = "REPLAY";

    /**
     * Each of these three prefixes ends in an underscore, so any text appended to form a full
     * directory object or job name stays separated from the prefix.
     */
    public final static String DIRECTORY_OBJECT_NAME_PREFIX = "EM_CLI_DBR_";

    public final static String IMPORT_JOB_NAME_PREFIX = "EMCLI_IMPORT_JOB_";

    public final static String START_REPLAY_JOB_NAME_PREFIX = "EMCLI_REPLAY_JOB_";

    // Input xml data
    public final static String INPUT_XML_DATA_TARGET_NAME = "TARGET_NAME";

    public final static String INPUT_XML_DATA_TARGET_TYPE = "TARGET_TYPE";

    public final static String INPUT_XML_DATA_HOST_TARGET_NAME = "HOST_TARGET_NAME";

    /**
     * The workload directory key is DIR_PATH, without the WORKLOAD word found in the constant
     * name.
     */
    public final static String INPUT_XML_DATA_WORKLOAD_DIR_PATH = "DIR_PATH";

    public final static String INPUT_XML_DATA_DB_CRED_NAME = "DB_CRED_NAME";

    public final static String INPUT_XML_DATA_DB_CRED_OWNER = "DB_CRED_OWNER";
    
    public final static String INPUT_XML_DATA_DB_HOST_CRED_NAME = "DB_HOST_CRED_NAME";

    public final static String INPUT_XML_DATA_DB_HOST_CRED_OWNER = "DB_HOST_CRED_OWNER";

    public final static String INPUT_XML_DATA_CONSOLIDATED_DIR =
        "IS_CONSOLIDATED_DIR";

    public final static String INPUT_XML_DATA_CAPTURE_NAME_MAP =
        "CAPTURE_NAME_MAP";

    public final static String INPUT_XML_DATA_TASK_NAME = "TASK_NAME";

    public final static String INPUT_XML_DATA_REPLAY_NAME_MAP =
        "REPLAY_NAME_MAP";

    public final static String INPUT_XML_DATA_REPLAY_NAME = "REPLAY_NAME";

    /**
     * The replay description key is the bare DESCRIPTION, not prefixed with REPLAY_ as REPLAY_NAME
     * is.
     */
    public final static String INPUT_XML_DATA_REPLAY_DESCRIPTION =
        "DESCRIPTION";

    public final static String INPUT_XML_DATA_REPLAY_CAPTURES =
        "REPLAY_CAPTURES";

    public final static String INPUT_XML_DATA_REPLAY_SYNCHRONIZATION =
        "SYNCHRONIZATION";

    public final static String INPUT_XML_DATA_REPLAY_CONNECT_TIME_SCALE =
        "CONNECT_TIME_SCALE";

    public final static String INPUT_XML_DATA_REPLAY_THINK_TIME_SCALE =
        "THINK_TIME_SCALE";

    public final static String INPUT_XML_DATA_REPLAY_THINK_TIME_AUTO_CORRECT =
        "THINK_TIME_AUTO_CORRECT";

    public final static String INPUT_XML_DATA_REPLAY_STS_CAPTURE_ENABLED =
        "STS_CAPTURE_ENABLED";

    public final static String INPUT_XML_DATA_MAX_WAIT_SECONDS =
        "MAX_WAIT_SECONDS";

    public final static String INPUT_XML_DATA_MIN_CLIENTS = "MIN_CLIENTS";

    public final static String INPUT_XML_DATA_REPLAY_CONNECTION_MAPPING =
        "CONNECTION_MAPPING";

    public final static String INPUT_XML_DATA_REPLAY_CLIENT_CONFIG =
        "REPLAY_CLIENT_CONFIG";

    public final static String INPUT_XML_DATA_REPLAY_SCHEDULE =
        "REPLAY_SCHEDULE";

    //Verbs Name
    public final static String DISCOVER_WORKLOADS_VERB_NAME =
        "discover_workloads";

    public final static String IMPORT_REPLAYS_VERB_NAME = "import_replays";

    public final static String IMPORT_WORKLOADS_VERB_NAME = "import_workloads";

    public final static String START_REPLAY_VERB_NAME = "start_replay";

    public final static String PLUGIN_VERSION_NUMBER_13 = "13.1.0.0.0.0";

    /**
     * The two error numbers are distinct adjacent integers, 50 for a failed verb and 51 for failed
     * output, so the two kinds of failure can be told apart.
     */
    public final static int VERB_FAILED_ERRNUM = 50;

    public final static int OUTPUT_FAILED_ERRNUM = 51;
    
    /**
     * Private and empty, so the class cannot be instantiated from outside and serves only to hold
     * static values.
     */
    private CliConstants()
    {
    }
}
