/*
 * Shared keys and limits for the policy pages: request parameter and bean names, table list keys,
 * page paths, event names, field sizes and audit operation texts. Controllers and table lists put
 * and read values under these strings, so a key must match on both sides, and DataLabelConstants
 * and UserProfileConstants build on this interface.
 */
package oracle.sysman.db.adm.sec.olsoid;

import oracle.sysman.db.adm.sec.common.EntDBSecConstants;

public interface PolicyConstants extends EntDBSecConstants
{
    // OLS Selection Modes
    public static final String SELECTION_MODE = "selectionMode";

    // OLS Table List
    public static final String POLICY_TABLE_LIST = "policylist";
    public static final String POLICY_CREATOR_TABLE_LIST = "policyCreatorlist";
    public static final String DATABASE_TABLE_LIST = "databaseList";
    public static final String LEVEL_TABLE_LIST = "levelList";
    public static final String COMPARTMENT_TABLE_LIST = "compartmentList";
    public static final String GROUP_TABLE_LIST = "groupList";
    public static final String DATALABEL_TABLE_LIST = "datalabelList";
    public static final String USERPROFILE_TABLE_LIST = "userProfileList";
    public static final String POLICY_ADMIN_TABLE_LIST = "policyAdminList";
    public static final String AUDIT_TABLE_LIST = "auditList";
    public static final String USER_TABLE_LIST = "userList";
    public static final String POLICY_SEARCH_STRING = "policySearchString";

    // Max number of rows displayed per table page in OLS pages
    public static final int BLOCK_SIZE = 10;

    // Tag for policy name
    public static final String POLICY = "policy";

    // Tag for policy Creator
    public static final String POLICY_CREATOR = "policyCreator";

    // Tag for policy Administrator
    public static final String POLICY_ADMINISTRATOR = "policyAdministrator ";

    // Event for adding policy creator
    public static final String POLICY_CREATOR_ADD = "policyCreatorAdd";

    // Event for removing policy creator
    public static final String POLICY_CREATOR_REMOVE = "policyCreatorRemove";

    // JSP name for Policy pages
    public static final String POLICY_PAGE = "/database/security/olsoid/policyListPage";
    public static final String VIEW_POLICY_PAGE = "/database/security/olsoid/viewPolicyPage";
    public static final String CONFIRMATION_PAGE = "/database/security/olsoid/confirmationPage";
    public static final String CREATE_POLICY_GENERAL_PAGE = "/database/security/olsoid/createPolicyGeneralPage";
    public static final String CREATE_POLICY_COMPONENTS_PAGE = "/database/security/olsoid/createPolicyComponentsPage";
    public static final String CREATE_POLICY_ADVANCED_PAGE = "/database/security/olsoid/createPolicyAdvancedPage";
    public static final String USER_PAGE = "/database/security/olsoid/userListPage";
    /**
     * DataLabelConstants redeclares these three paths with the same values.
     */
    public static final String LEVEL_PAGE = "/database/security/olsoid/levelListPage";
    public static final String COMPARTMENT_PAGE = "/database/security/olsoid/compartmentListPage";
    public static final String GROUP_PAGE = "/database/security/olsoid/groupListPage";
    public static final String CLOSE_LOV_PAGE = "/database/security/olsoid/closeLov";

    // URL for main policy controller
    public static final String POLICY_CONTROLLER_URL = "/console/database/EntDBSec/OLSOID/PolicyController";

    public static final String PARENT_DEST_URL = "parentDestUrl";

    //Table alternative text
    public static final String POLICY_SUMMARY_LIST = "policySummaryList";
    public static final String TABLE_ALTERNATE_TEXT = "tableAltText";

    // Bean Names
    public static final String LEVELS = "level";
    public static final String COMPARTMENTS = "compartments";
    public static final String GROUPS = "groups";
    public static final String LONG_NAME = "longName";
    public static final String SHORT_NAME = "shortName";
    public static final String NUM_TAG = "numTag";
    public static final String PARENT = "parent";
    public static final String READ_ONLY = "readOnly";

    /**
     * NUM_TAG_SIZE of 4 fits NUM_TAG_MAX_VALUE below: 10000 - 1 = 9999 is the largest four-digit
     * number.
     */
    public static final Integer LONG_NAME_SIZE = new Integer(80);
    public static final Integer SHORT_NAME_SIZE = new Integer(30);
    public static final Integer NUM_TAG_SIZE = new Integer(4);
    public static final Integer PARENT_SIZE = new Integer(30);

    // Max,Min for textFields
    public static final Integer NUM_TAG_MAX_VALUE = new Integer(10000-1);
    public static final Integer NUM_TAG_MIN_VALUE = new Integer(0);

    /**
     * Step numbers for the create policy pages in page order; POLICY_ALL is one past the last
     * step.
     */
    public static final int POLICY_GENERAL = 0;
    public static final int POLICY_COMPONENTS = 1;
    public static final int POLICY_ADVANCED = 2;
    public static final int POLICY_ALL = 3;

    public static final String OPERATION_POLICY_APPLIED = "Policy Applied";
    public static final String OPERATION_POLICY_REMOVED = "Policy Removed";
    public static final String OPERATION_LABEL_AND_PRIVILEGES_SET = "Labels And Privileges Set";
    public static final String OPERATION_ALL_POLICY_SPECIFIC_PRIVILEGES ="All Policy Specific Privileges"; 
    /**
     * The array keeps the order of the four operation constants above, so index 0 is "Policy
     * Applied" and index 3 is "All Policy Specific Privileges".
     */
    public static final String [] AUDIT_OPERATION_TEXT =
    new String [] {OPERATION_POLICY_APPLIED,
                   OPERATION_POLICY_REMOVED,
                   OPERATION_LABEL_AND_PRIVILEGES_SET,
                   OPERATION_ALL_POLICY_SPECIFIC_PRIVILEGES};

    public static final String OPERATION = "operation";
    public static final String ENABLED = "enabled";
    public static final String AUDIT_BY = "auditBy";
    public static final String AUDIT_ON = "auditOn";

    // Beans
    public static final String VIEW_POLICY_BEAN = "viewPolicyBean";
    public static final String CONFIRMATION_BEAN ="confirmationBean";
    public static final String CREATE_POLICY_BEAN ="createPolicyBean";
    public static final String POLICY_BEAN ="policyBean";

    // Boolean for the mode of controller
    public static final String HIDE_SHOW_FOR_DATA_LABEL = "hideShowForDataLabel";
    public static final String HIDE_SHOW_FOR_USER_PROFILE = "hideShowForUserProfile";
    public static final String HIDE_SHOW_FOR_POLICY_ADMIN = "hideShowForPolicyAdmin";
    public static final String HIDE_SHOW_FOR_AUDIT_OPTION = "hideShowForAuditOption";

    // Dir Context
    public static final String DIR_CONTEXT = "DIR_CONTEXT";
    public static final String REALM_DN = "REALM_DN";

    // Policy name
    public static final String POLICY_NAME = "policyName";

    // Column name
    public static final String COLUMN_NAME = "columnName";

    // Enforcement option
    public static final String ENFORCEMENT_OPTION = "enforcementOption";

    /**
     * Each key's value is identical to its name, e.g. DELETE_LEVEL_LIST is "DELETE_LEVEL_LIST".
     */
    public static final String DELETE_LEVEL_LIST = "DELETE_LEVEL_LIST";
    public static final String CREATE_LEVEL_LIST = "CREATE_LEVEL_LIST";
    public static final String EDIT_LEVEL_LIST = "EDIT_LEVEL_LIST";
    public static final String DELETE_COMPARTMENT_LIST = "DELETE_COMPARTMENT_LIST";
    public static final String CREATE_COMPARTMENT_LIST = "CREATE_COMPARTMENT_LIST";
    public static final String EDIT_COMPARTMENT_LIST = "EDIT_COMPARTMENT_LIST";
    public static final String DELETE_GROUP_LIST = "DELETE_GROUP_LIST";
    public static final String CREATE_GROUP_LIST = "CREATE_GROUP_LIST";
    public static final String EDIT_GROUP_LIST = "EDIT_GROUP_LIST";
    public static final String AUDIT_OPTIONS = "AUDIT_OPTIONS";

    // OLS Controls
    public static final String HIDE_CONTROL = "hideColumn";
    public static final String READ_CONTROL = "readControl";
    public static final String INSERT_CONTROL = "insertControl";
    public static final String UPDATE_CONTROL = "updateControl";
    public static final String DELETE_CONTROL = "deleteControl";
    /**
     * LABEL_DEFAULT and LABEL_UPDATE hold distinct values, so the two keys can be told apart.
     */
    public static final String LABEL_DEFAULT = "labelControl";
    public static final String LABEL_UPDATE = "labelUpdate";
    public static final String CHECK_CONTROL = "checkControl";
    public static final String ALL_CONTROL = "allControl";
    public static final String NO_CONTROL = "noControl";

    // ------ Event Names for OLSPolicy and OLSUserProfile page   ------
    public static final String CANCEL_POLICY_DELETE = "cancelPolicyDelete";

    // ------ Event Names for OLSPolicyCreator page   ------------------
    public static final String CONFIRM_POLICY_CREATOR_DELETE = "confirmPolicyCreatorDelete";
    public static final String CANCEL_POLICY_CREATOR_DELETE = "cancelPolicyCreatorDelete";

    // ------ Events Names for OLS Policy pages --------------------------
    public static final String CREATE_POLICY_GENERAL = "createPolicyGeneral";
    public static final String CREATE_POLICY_COMPONENTS= "createPolicyComponents";
    public static final String CREATE_POLICY_ADVANCED = "createPolicyAdvanced";
    /**
     * Event names for adding blank rows to and removing rows from the level, compartment and group
     * tables on the create policy pages.
     */
    public static final String ADD_5_ROWS_LEVEL = "add5RowsLevel";
    public static final String ADD_5_ROWS_COMPARTMENT = "add5RowsCompartment";
    public static final String ADD_5_ROWS_GROUP = "add5RowsGroup";
    public static final String REMOVE_LEVELS = "removeLevels";
    public static final String REMOVE_COMPARTMENTS = "removeCompartments";
    public static final String REMOVE_GROUPS ="removeGroups";

    // ------ Event Names for OLSPolicyCreator page ------ OLSPolicyAdmin page ------
    public static final String SHOW_POLICY_ADMINS_LOV = "showPolicyAdminsLov";
    public static final String SHOW_POLICY_CREATORS_LOV = "showPolicyCreatorsLov";
    public static final String SEARCH_USER = "searchUser";
    public static final String ADD_POLICY_ADMINS = "addPolicyAdmins";
    public static final String REMOVE_POLICY_ADMINS = "removePolicyAdmins";
    public static final String ADD_POLICY_CREATORS = "addPolicyCreators";

    //Request parameter names
    public static final String EVENT_NAME = "eventName";
    public static final String PAGE_HEADER = "pageHeader";
    public static final String DESTINATION_TABLE = "destinationTable";
    public static final String SEARCH_TEXT = "searchText";

}
