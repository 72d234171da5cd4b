/*
 * Names the message keys of ShardLCMMsg as string constants, each value spelled exactly like its
 * field name, so callers look texts up by constant rather than by literal.
 */
package oracle.sysman.db.rsc.ha;

/**
 * A plain class rather than an interface, so constants are read by qualified name, such as
 * ShardLCMMsgID.GOT_ORACLE_BASE; it holds no state.
 */
public class ShardLCMMsgID
{
    /**
     * Changing a value without the matching key in ShardLCMMsg makes ResourceBundle.getString
     * throw MissingResourceException for it.
     */
    public static final String DB_FILES_LOC = "DB_FILES_LOC";
    public static final String DB_REC_AREA_LOC = "DB_REC_AREA_LOC";
    public static final String RESOLVING_VARIABLES ="RESOLVING_VARIABLES";
    public static final String NOT_RESOLVING_VARIABLES ="NOT_RESOLVING_VARIABLES";
    public static final String FETCHING_ORACLE_BASE ="FETCHING_ORACLE_BASE";
    public static final String GOT_ORACLE_BASE ="GOT_ORACLE_BASE";
    public static final String ORACLE_HOME_IS ="ORACLE_HOME_IS";
    public static final String UPDATED_DB_FILES_LOC ="UPDATED_DB_FILES_LOC";
    public static final String UPDATED_DB_REC_LOC ="UPDATED_DB_REC_LOC";
    public static final String FINAL_VALUES ="FINAL_VALUES";
    public static final String INIT_CONFIG_LISTENER_PROP ="INIT_CONFIG_LISTENER_PROP";
    public static final String LSNR_TYPE_GI ="LSNR_TYPE_GI";
    public static final String LSNR_TYPE_DB ="LSNR_TYPE_DB";
    public static final String SELECT_LSNR_NAME ="SELECT_LSNR_NAME";
    public static final String SELECT_LSNR_PORT ="SELECT_LSNR_PORT";
    public static final String SEARCHING_GI_LSNR ="SEARCHING_GI_LSNR";
    public static final String GI_LSNR_FOUND ="GI_LSNR_FOUND";
    public static final String GI_LSNR_UP ="GI_LSNR_UP";
    public static final String GI_LSNR_DOWN ="GI_LSNR_DOWN";
    public static final String FINAL_GI_LSNR_MSG ="FINAL_GI_LSNR_MSG";
    public static final String FETCHING_DB_LSNR ="FETCHING_DB_LSNR";
    public static final String FOUND_DB_LSNR ="FOUND_DB_LSNR";
    public static final String NO_DB_LSNR_FOUND ="NO_DB_LSNR_FOUND";
    /**
     * FETCHING_GI_LSRN_NAME_PORT is spelled the same way in ShardLCMMsg, so the pair matches;
     * changing one side alone breaks that lookup.
     */
    public static final String FETCHING_GI_LSRN_NAME_PORT ="FETCHING_GI_LSRN_NAME_PORT";
    public static final String FOUND_GI_LSNR ="FOUND_GI_LSNR";
    public static final String GI_LSNR_ON_PORT ="GI_LSNR_ON_PORT";
    /**
     * DB_LSNR_UP names a two-argument text that joins listener name and port with a colon, giving
     * LISTENER:1521.
     */
    public static final String DB_LSNR_UP ="DB_LSNR_UP";
    public static final String SEARCHING_FREE_PORT ="SEARCHING_FREE_PORT";
    public static final String CANNOT_FIND_FREE_PORT ="CANNOT_FIND_FREE_PORT";
    public static final String FOUND_FREE_PORT ="FOUND_FREE_PORT";
    public static final String ADD_SHARD_COMMAND_UPDATED ="ADD_SHARD_COMMAND_UPDATED";
}
