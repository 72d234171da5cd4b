/*
 * Keys, page paths, event names and value strings for the user profile pages, including the steps
 * of the create user profile flow. It extends PolicyConstants, and several of its names repeat
 * inherited or data label names with the same values.
 */
package oracle.sysman.db.adm.sec.olsoid;

public interface UserProfileConstants extends PolicyConstants
{
    // URL for main user profile controller
    public static final String USER_PROFILE_CONTROLLER_URL = "/console/database/EntDBSec/OLSOID/UserProfileController";

    // Profile name
    public static final String PROFILE_NAME = "profileName";

    // JSP name for user profile pages
    public static final String USER_PROFILE_PAGE = "/database/security/olsoid/userProfileListPage";
    public static final String VIEW_USER_PROFILE_PAGE = "/database/security/olsoid/viewUserProfilePage";
    public static final String EDIT_USER_PROFILE_PAGE = "/database/security/olsoid/editUserProfilePage";
    public static final String CREATE_USER_PROFILE_USERS_PAGE = "/database/security/olsoid/createUserProfileUsersPage";
    public static final String CREATE_USER_PROFILE_AUTH_TYPE_PAGE="/database/security/olsoid/createUserProfileAuthTypePage";
    public static final String CREATE_USER_PROFILE_PRIVILEGES_PAGE= "/database/security/olsoid/createUserProfilePrivilegesPage";
    public static final String CREATE_USER_PROFILE_MAXIMUM_READ_PAGE = "/database/security/olsoid/createUserProfileMaxReadPage";
    public static final String CREATE_USER_PROFILE_LABELS_PAGE= "/database/security/olsoid/createUserProfileLabelPage";
    public static final String CREATE_USER_PROFILE_REVIEW_PAGE="/database/security/olsoid/createUserProfileReviewPage";



    // Table list for user profile pages
    public static final String USER_PROFILE_TABLE_LIST = "userProfileList";
    public static final String USER_PROFILE_USER_TABLE_LIST = "userProfileUserList";
    public static final String LEVEL_USER_PROFILE_TABLE_LIST = "levelUserProfileList";
    public static final String COMPARTMENT_USER_PROFILE_TABLE_LIST = "compartmentUserProfileList";
    public static final String GROUP_USER_PROFILE_TABLE_LIST = "groupUserProfileList";
    /**
     * Key of the table listing the labels of a profile, filled in the label step of the create
     * flow.
     */
    public static final String LABEL_TABLE_LIST = "labelList";

    // Name of UserProfile bean
    public static final String USER_PROFILE = "userProfile";

    // Event names for user profile pages
    public static final String ADD_USER = "addUser";
    public static final String REMOVE_USER = "removeUser";
    /**
     * Same strings as the event names in DataLabelConstants, so both page sets send the same
     * request values.
     */
    public static final String SHOW_LEVEL_LOV = "showLevelLov";
    public static final String SHOW_COMPARTMENT_LOV = "showCompartmentLov";
    public static final String SHOW_GROUP_LOV = "showGroupLov";
    public static final String ADD_LEVEL = "addLevel";
    public static final String ADD_COMPARTMENTS = "addCompartments";
    public static final String ADD_GROUPS = "addGroups";
    public static final String SHOW_USER_LOV = "showUserLov";


    /* Events names for create User Profile pages */
    public static final String MAX_READ = "maxRead";
    public static final String MAX_WRITE ="maxWrite";
    public static final String MIN_WRITE ="minWrite";
    public static final String DEFAULT_READ = "defaultRead";
    public static final String DEFAULT_ROW ="defaultRow";
    /**
     * The array keeps the order of the five label names above, so index 0 is "maxRead" and index 4
     * is "defaultRow".
     */
    public static final String[] ARR_LABEL = new String [] { MAX_READ, MAX_WRITE, MIN_WRITE, DEFAULT_READ,DEFAULT_ROW };
    public static final String SHOW_MAX_LEVEL_LOV = "showMaxLevelLov";
    public static final String SHOW_MAX_COMPARTMENT_LOV = "showMaxCompartmentLov";
    public static final String SHOW_MAX_GROUP_LOV = "showMaxGroupLov";
    public static final String ADD_MAX_LEVEL = "addMaxLevel";
    public static final String ADD_MAX_COMPARTMENTS = "addMaxCompartments";
    public static final String ADD_MAX_GROUPS = "addMaxGroups";
    public static final String ADD_LABEL = "addLabel";
    public static final String LOAD_CREATE_USER_PROFILE_MAXIMUM_READ = "loadCreateUserProfileMaxRead";
    public static final String CREATE_USER_PROFILE_TRAIN = "createUserProfileTrain";

    /**
     * Keys under which the return URLs for the maximum level, compartment and group lists of
     * values are held.
     */
    public static final String MAX_LEVELS_LOV_DEST_URL = "maxReadLevelsLovDestURL";
    public static final String MAX_COMPARTMENTS_LOV_DEST_URL = "maxCompartmentsLovDestURL";
    public static final String MAX_GROUPS_LOV_DEST_URL = "maxGroupsLovDestURL";

    // Bean Names
    public static final String VALUE = "value";
    public static final String LABEL = "label";
    /**
     * LEVEL holds "level", the same value as the inherited LEVELS; COMPARTMENTS and GROUPS hide
     * the inherited fields with equal values.
     */
    public static final String LEVEL = "level";
    public static final String COMPARTMENTS = "compartments";
    public static final String GROUPS = "groups";

    // Authorization types
    public static final String GRANT_PRIV_ONLY = "grantPrivOnly";
    public static final String GRANT_LABEL_ONLY = "grantLabelOnly";
    public static final String GRANT_BOTH = "grantBoth";
    public static final String AUTH_TYPE = "authType";

    // Privilege types
    public static final String READ = "read";
    public static final String FULL = "full";
    public static final String WRITE_UP = "writeUp";
    public static final String WRITE_DOWN = "writeDown";
    public static final String WRITE_ACROSS = "writeAcross";
    public static final String PRIVILEGES = "privileges";

    //Compartment Access types
    public static final String PROFILE_ACCESS = "profileAccess";
    public static final String COMP_ACCESS = "compAccess";

    //Label Details
    public static final String ROW_INDEX = "rowIndex";
    public static final String COLUMN_INDEX = "columnIndex";
    public static final String MAX_LEVELS = "maxLevels";

}
