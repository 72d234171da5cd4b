/*
 * Constants for the data label pages: the controller URL, page paths, table list keys, event names
 * and the numeric range allowed for a data label tag. It extends PolicyConstants, so implementing
 * classes also see every policy key.
 */
package oracle.sysman.db.adm.sec.olsoid;

/**
 * LEVEL_PAGE, COMPARTMENT_PAGE and GROUP_PAGE below hide the inherited fields of the same names
 * but hold the same paths, so either reference resolves to the same page.
 */
public interface DataLabelConstants extends PolicyConstants
{
    // URL for main data label controller
    public static final String DATA_LABEL_CONTROLLER_URL = "/console/database/EntDBSec/OLSOID/DataLabelController";

    // Bean tag
    public static final String TAG = "tag";

    // Data Label number tag
    public static final Integer TAG_MAX_VALUE = new Integer(100000000-1);
    /**
     * The tag range is 0 to 100000000 - 1 = 99999999, so a valid tag has at most eight decimal
     * digits.
     */
    public static final Integer TAG_MIN_VALUE = new Integer(0);

    // JSP name for data label pages
    public static final String DATA_LABEL_PAGE = "/database/security/olsoid/dataLabelListPage";
    public static final String VIEW_DATA_LABEL_PAGE = "/database/security/olsoid/viewDataLabelPage";
    public static final String CREATE_DATA_LABEL_PAGE = "/database/security/olsoid/dataLabelPage";
    public static final String LEVEL_PAGE = "/database/security/olsoid/levelListPage";
    public static final String COMPARTMENT_PAGE = "/database/security/olsoid/compartmentListPage";
    public static final String GROUP_PAGE = "/database/security/olsoid/groupListPage";

    // Table list for data label pages
    public static final String DATA_LABEL_TABLE_LIST = "dataLabelList";
    public static final String LEVEL_DATA_LABEL_TABLE_LIST = "levelDataLabelList";
    public static final String COMPARTMENT_DATA_LABEL_TABLE_LIST = "compartmentDataLabelList";
    public static final String GROUP_DATA_LABEL_TABLE_LIST = "groupDataLabelList";

    public static final String DATA_LABEL = "dataLabel";

    // Event names for data label pages
    public static final String SHOW_LEVEL_LOV = "showLevelLov";
    /**
     * These event strings match the ones declared in UserProfileConstants, so both page sets send
     * the same request values.
     */
    public static final String SHOW_COMPARTMENT_LOV = "showCompartmentLov";
    public static final String SHOW_GROUP_LOV = "showGroupLov";
    public static final String ADD_LEVEL = "addLevel";
    public static final String ADD_COMPARTMENTS = "addCompartments";
    public static final String ADD_GROUPS = "addGroups";
    public static final String LOAD_CREATE_DATA_LABEL = "loadCreateDataLabel";
}
