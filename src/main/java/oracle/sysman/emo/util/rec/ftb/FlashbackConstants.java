package oracle.sysman.emo.util.rec.ftb;

/**
 * Collects the public constants used to configure a Flashback Table Task.
 */
public interface FlashbackConstants {
    /**
     * The destination page for the wizard.
     */
    public final static String FLASHBACK_DEST = "/console/database/rec/flashback";

    /**
     * Identifies which kind of restore task this is. UNDROP_TABLE is used to
     * recover dropped tables. FLASHBACK_TXN is used to flashback transactions.
     * PURGE_OBJECTS is used to remove objects from the recycle bin.
     */
    public final static String FLASHBACK_TABLE = "flashback_table";

    /**
     * Values for the task kind; FLASHBACK_TABLE is the default flashback of existing tables.
     */
    public final static String UNDROP_TABLE = "undrop_table";

    public final static String FLASHBACK_TXN = "flashback_txn";

    public final static String PURGE_OBJECTS = "purge_objs";

    /**
     * Identifies whether the system change number (SCN) of a database is known
     * or unknown.
     */
    public final static String KNOWN_SCN = "known_scn";

    /**
     * Use these values when comparing a request's SCN choice.
     */
    public final static String UNKNOWN_SCN = "unknown_scn";

    /**
     * Defines how to use an SCN during flashback. Values are USE_SCN to define
     * to use an SCN.
     */
    public final static String USE_SCN = "use_SCN";

    /**
     * These values are alternatives to USE_SCN for choosing how the flashback point is given.
     */
    public final static String USE_TIMESTAMP = "use_Timestamp";

    /**
     * AM and PM mark the half of the day for the time entered.
     */
    public final static String AM = "AM";

    public final static String PM = "PM";

    /**
     * Defines to use an a restore point to recover the database.
     */
    public final static String USE_RESTOREPOINT = "use_RestorePoint";

    /**
     * Defines the flashback options for dependent tables.
     */
    public final static String DEPEND_CASCADE = "cascade";

    /**
     * These values are alternatives to DEPEND_CASCADE: customize selects dependents one by one,
     * and restrict excludes them.
     */
    public final static String DEPEND_CUSTOMIZE = "customize";

    public final static String DEPEND_RESTRICT = "restrict";

    /**
     * The prefix to be used to generate the link for launching the LOV table
     */
    public static final String LOV_START = "javascript:launchLov('";

    /**
     * The destination to be used to generate the link for launching the LOV
     * table
     */
    public static final String LOV_DEST = "/em/console/database/rec/flashback";

    /**
     * The event parameter to be used to generate the link for launching the
     * LOV table
     */
    public static final String LOV_EVENT = "?event=";

    /**
     * The page name parameter to be used to generate the link for launching
     * the LOV table
     */
    public static final String LOV_PAGE_NAME = "&pageName=/";

    /**
     * The end of the link
     */
    public static final String LOV_END = "',700,500)";

    /**
     * The event to be used to generate the link for launching the LOV table for
     * schemas
     */
    public static final String SELECT_SCHEMA_EVENT = "selectSchemaLov";

    /**
     * The event to be used to generate the link for launching the LOV table for
     * tables
     */
    public static final String SELECT_TABLE_EVENT = "selectTableLov";

    /**
     * The kind of input this value marks is not shown in this file.
     */
    public static final String USE_MIN_MAX = "use_min_max";

}
