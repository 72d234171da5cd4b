/*
 * Names the resource keys for the database profile help text, each value equal to its constant's
 * name. The summary, usage and help group values match row keys in DbProfileClientSideMsg, which
 * spells them as literals.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

public class DbProfileClientSideMsgID {

    /**
     * The inventory registers the help group with a literal string equal to this value, so this
     * constant, that literal and the bundle row must change together.
     */
    public static final String DBPROFILE_HELP_GROUP = "DBPROFILE_HELP_GROUP";

    public static final String CREATE_DBPROFILE_SUMMARY = "CREATE_DBPROFILE_SUMMARY";
    public static final String CREATE_DBPROFILE_USAGE = "CREATE_DBPROFILE_USAGE";
    public static final String DESCRIBE_PROFILE_SUMMARY = "DESCRIBE_PROFILE_SUMMARY";
    public static final String DESCRIBE_PROFILE_USAGE = "DESCRIBE_PROFILE_USAGE";

    public static final String DELETE_PROFILE_SUMMARY = "DELETE_PROFILE_SUMMARY";
    public static final String DELETE_PROFILE_USAGE = "DELETE_PROFILE_USAGE";

    public static final String LIST_PROFILES_SUMMARY = "LIST_PROFILES_SUMMARY";
    public static final String LIST_PROFILES_USAGE = "LIST_PROFILES_USAGE";

    public static final String UPDATE_PROFILE_SUMMARY = "UPDATE_PROFILE_SUMMARY";
    public static final String UPDATE_PROFILE_USAGE = "UPDATE_PROFILE_USAGE";

    public static final String REFRESH_PROFILE_SUMMARY = "REFRESH_PROFILE_SUMMARY";
    public static final String REFRESH_PROFILE_USAGE = "REFRESH_PROFILE_USAGE";
    
    public static final String BY_POLICY = "BY_POLICY";
}
