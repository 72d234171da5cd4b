/*
 * Gathers the names, version and option specifications of the database migration command line
 * verbs. The inventory uses them to build verb keys, and ConsolidateDbVerb uses them to read its
 * options.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli;

public class ConsolidateDbEmcliConstants {

    /* Start: Move DB verb constants */
    public static final String MOVE_DB_VERB_NAME = "migrate_db";

    public static final String MOVE_DB_VERB_VERSION = "13.1.0.0.0.0";

    public static final String MOVE_DB_VERB_GROUP_NAME = "Move Db Verbs";

    public static final String FILE = "file";

    public static final String FILE_CONT = "file_cont";

    public static final String EXE_MODE = "exec_mode";

    public static final String IGNORE_PRE_REQ = "ignore_pre_req";

    /**
     * Option specification handed to CommandOptions. ConsolidateDbVerb reads exec_mode as a string
     * that falls back to FULL when absent or empty, and reads ignore_pre_req as a boolean.
     */
    public static final String COMMAND_OPTIONS =
            FILE + "=s," + FILE_CONT + ":s," + EXE_MODE + ":s," + IGNORE_PRE_REQ + "!";

    /**
     * Only these three exact, case-sensitive values pass ConsolidateDbVerb's execution mode check.
     */
    public static final String EXEC_MODE_PRE_DOWNTIME = "PRE_DOWNTIME";

    public static final String EXEC_MODE_DOWNTIME = "DOWNTIME";

    public static final String EXEC_MODE_FULL = "FULL";

    /**
     * Options of the verb that creates a sample migration XML
     */
    public static final String MIGRATION_TYPE = "migration_type";

    public static final String DIRECTORY = "directory";

    public static final String FILE_NAME = "file_name";

    public static final String GET_SAMPLE_SML_COMMAND_OPTIONS =
            MIGRATION_TYPE + "=s," + DIRECTORY + ":s," + FILE_NAME + ":s";

    public static final String FILES_ROOT =
            "/oracle/sysman/emo/db/migration/consolidation/emcli/";

    public static String GET_SAMPLE_XML = "get_sample_migration_xml";
}
