/*
 * Holds the constant names, codes and lookup table that the remote browser shares: page paths,
 * request parameter names, request attribute and message keys, details-table column and sort keys,
 * event action names, and small numeric codes for the default directory, the platform and the item
 * type. RemoteBrowserData implements this interface, so it uses these members without
 * qualification, for example CATEGORY for its logger and FILE and DIRECTORY for item types.
 */
package oracle.sysman.emo.util.remoteBrowser;

/**
 * Interface holding all the constant values used by remote browser and the pages that use the remote browser.
 * This interface is used by all RemoteBrowser related java classes.<br>
 * JSPs should import a set of static String variables:
 * <pre>
 *            <%@ page language="java" session="true" isThreadSafe="true"
 *                       contentType="text/html; charset=UTF-8"
 *                       import="oracle.sysman.emo.util.remoteBrowser.RemoteBrowserConst.*,
 *                                    ...
 *            %>
 * </pre>
 */
public interface RemoteBrowserConst
{
    /**
     * Log category name that RemoteBrowserData passes to Category.getInstance, so log
     * configuration for that class must use this name rather than the class's own package name.
     */
    public static final String CATEGORY = "oracle.sysman.db.util.remoteBrowser";

    // Constants that defines page paths in JSPs
    public static final String RB_DESTINATION = "/console/database/remoteBrowser/remoteBrowser";
    /**
     * Page paths without the leading /console segment that RB_DESTINATION carries: the main
     * browser page, its progress page and its credentials page.
     */
    public static final String PAGE_RB = "/database/remoteBrowser/remoteBrowser";
    public static final String PAGE_RB_PRG = "/database/remoteBrowser/remoteBrowserProgress";
    public static final String PAGE_RB_CRED = "/database/remoteBrowser/remoteBrowserCred";


    // Form names
    public static final String PAGE_FORM_RB = "remoteBrowser";

    // Request parameter names
    public static final String PARAM_TARGET_FIELD = "rbTargetField";
    /**
     * Request parameter names; each string is the literal key on the request, so changing a value
     * changes the key for every user of the constant.
     */
    public static final String PARAM_TYPE_BROWSER = "rbTypeBrowser";
    public static final String PARAM_TARGET = "target";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_HOST = "host";
    public static final String PARAM_TITLE_BUNDLE = "rbTitleBundle";
    public static final String PARAM_TITLE_ID = "rbTitleID";
    public static final String PARAM_INFO_BUNDLE = "rbInfoBundle";
    public static final String PARAM_INFO_ID = "rbInfoID";
    public static final String PARAM_DEFAULT_DIR = "rbDefaultDir";
    public static final String PARAM_CUSTOM_DIR = "rbCustomDir";
    public static final String PARAM_CUSTOM_DIR_DELIMITER = "rbCustomDirDelimiter";
    /**
     * Has the same string as CANCEL_CHANGE_CONNECTION, so this parameter and the event action of
     * that name share one key.
     */
    public static final String PARAM_CANCEL_CHANGE_CONNECTION = "rbCancelChangeConnection";
    public static final String PARAM_RETURN_SELECT = "returnSelection";
    public static final String PARAM_LIST_ONLY = "ListOnly";
    public static final String PARAM_APPEND_DATA = "appendData";
    public static final String PARAM_CALLBACK = "callBack";
    public static final String PARAM_SELECT_MULTIPLE = "selectMultiple";
    public static final String PARAM_SELECT_MULTIPLE_DATA = "selectMultipleData";
    public static final String PARAM_CRED_REF_GUID = "rbCredRefGuid";

    /**
     * Default directory codes, 0 to 2; UNIX and WINDOWS reuse the values 0 and 1, so a byte only
     * has meaning together with the parameter or field it was stored under.
     */
    public static final byte DEFAULT_DIR_ROOT = 0;
    public static final byte DEFAULT_DIR_ORACLE_HOME = 1;
    public static final byte DEFAULT_DIR_CUSTOM = 2;

    // Messages Strings
    public static final String RB_MSG_ERRORS = "rbErrors";
    /**
     * Message keys carry the rb prefix, while ERROR_TYPE and INFO_TYPE hold plain words.
     */
    public static final String RB_MSG_TYPE = "rbMessageType";
    public static final String RB_MSG_TYPES = "rbMessageTypes";
    public static final String RB_MSG_TITLE = "rbTitleText";
    public static final String RB_MSG_TEXT = "rbMainText";
    public static final String ERROR_TYPE = "error";
    public static final String INFO_TYPE = "info";

    // Request attribute names
    // ---------------------------------------
    public static final String HEADER = "rbHeader";
    /**
     * Request attribute names, prefixed like the parameters so they stay apart from other
     * attributes on the same request.
     */
    public static final String INFO_MESSAGE = "rbMessage";

    // Input data attributes
    public static final String DESTINATION = "rbDestination";
    /**
     * Attribute names for the current browsing state: directory, its breadcrumb links, parent
     * directory, host name and user, credential status and delimiter.
     */
    public static final String CURRENT_DIRECTORY = "rbCurrDir";
    public static final String CURRENT_DIR_LINKS = "rbCurrDirLinks";
    public static final String PARENT_DIRECTORY = "rbParentDir";
    public static final String DIRECTORY_TEXT =  "rbDirectoryText";
    public static final String HOST_NAME = "rbHostName";
    public static final String HOST_USER = "rbHostUsername";
    public static final String BAD_HOST_CREDS = "rbBadHostCreds";
    public static final String GOOD_HOST_CREDS = "rbGoodHostCreds";
    public static final String DIRECTORY_DELIMITER = "rbDirectoryDelimiter";

    // Details table attributes
    public static final String NO_DATA_AVAILABLE_MSG = "rbTblDataAvailableMsg";
    /**
     * Keys for the details table model: rows, paging start and maximum, selected index, search
     * text and the sub-directory to open.
     */
    public static final String BLOCK_SIZE = "rbBlockSize";
    public static final String DETAILS_TABLE = "rbTbl";
    public static final String ROW_DATA = "rbTblRowData";
    public static final String MAX_VALUE = "rbTblMaxValue";
    public static final String START_INDEX = "rbTblStartIdx";
    public static final String SELECTED_INDEX = "rbTblSelectedIdx";
    public static final String SEARCH_TEXT = "rbTblSearchText";
    public static final String SUB_DIRECTORY = "rbTblSubDirName";
    public static final String SELECT_DISABLED = "rbTblSelectDisabled";

    /**
     * One column key for each RemoteBrowserItem property; the name column also has separate keys
     * for its link form and its selection form.
     */
    public static final String NAME_COL = "rbTblName";
    public static final String NAME_COL_LINK = "rbTblNameLink";
    public static final String NAME_COL_SELECT = "rbTblNameSelect";
    public static final String OWNER_COL = "rbTblOwner";
    public static final String GROUP_COL = "rbTblGroup";
    public static final String SIZE_COL = "rbTblSize";
    public static final String MODIFIED_COL = "rbTblModified";
    public static final String TYPE_COL = "rbTblType";

    /**
     * One sort key for each property column above, in the same order.
     */
    public static final String NAME_SORT = "rbTblNameSort";
    public static final String OWNER_SORT = "rbTblOwnerSort";
    public static final String GROUP_SORT = "rbTblGroupSort";
    public static final String SIZE_SORT = "rbTblSizeSort";
    public static final String MODIFIED_SORT = "rbTblModifiedSort";
    public static final String TYPE_SORT = "rbTblTypeSort";

    /**
     * Show flags exist only for the owner and group columns.
     */
    public static final String GROUP_SHOW = "rbTblGroupShow";
    public static final String OWNER_SHOW = "rbTblOwnerShow";
    public static final String IS_TYPE_DIRECTORY = "rbTblIsTypeDirectory";
    public static final String INT_ITEM_TYPE = "rbTblIntItemType";
    public static final String IS_TYPE_FILE = "rbTblIsTypeFile";

    // Event Action Strings
    // -------------------------------------------------
    public static final String SELECT = "rbSelect";
    public static final String LAUNCH_WINDOW = "rbLaunchWindow";
    public static final String GOTO_DIRECTORY = "rbGotoDirectory";
    public static final String GOTO_SUB_DIRECTORY = "rbGotoSubDirectory";
    public static final String GOTO_BREADCRUMB_DIRECTORY = "rbGotoBreadcrumbDirectory";
    public static final String TEST_CONNECTION = "rbTestConnection";
    public static final String CHANGE_CONNECTION = "rbChangeConnection";
    public static final String CANCEL_CHANGE_CONNECTION = "rbCancelChangeConnection";

    // Platform Strings
    public static final byte UNIX = 0;
    /**
     * UNIX and WINDOWS are row indexes into PLATFORM.
     */
    public static final byte WINDOWS = 1;

    /**
     * Column indexes into one PLATFORM row: 0 picks the directory delimiter and 1 picks the root
     * directory.
     */
    public static final byte PLATFORM_DIR_DELIMITER = 0;
    public static final byte PLATFORM_ROOT_DIR = 1;

    /**
     * Indexed by platform code and then field; for example PLATFORM[WINDOWS][PLATFORM_ROOT_DIR] is
     * C:\ and PLATFORM[UNIX][PLATFORM_DIR_DELIMITER] is /, since each Java literal \\ is one
     * backslash. A new platform needs a row at the next index and a matching byte code.
     */
    public static final String[][] PLATFORM = {{"/", "/"}, {"\\", "C:\\"}};

    // Component Types
    public static final int BOTH = 2;
    /**
     * Item type codes; parseRowDetails in RemoteBrowserData yields DIRECTORY for rows flagged DIR
     * and FILE for all others, and RemoteBrowserItem starts at FILE, so that code never stores
     * BOTH on an item.
     */
    public static final int DIRECTORY = 0;
    public static final int FILE = 1;
}
