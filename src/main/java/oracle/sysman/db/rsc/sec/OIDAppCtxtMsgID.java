/*
 * Declares 66 public string constants, each holding exactly its own identifier as its value. Each
 * one is a static final String set from a literal, which makes it a compile-time constant that the
 * compiler copies into every class that references it. A changed value therefore reaches a caller
 * only after that caller is recompiled. The class holds no state and has no methods.
 */
package oracle.sysman.db.rsc.sec;

public class OIDAppCtxtMsgID {
    /**
     * Value and identifier are kept identical, so the string passed to a lookup reads the same as
     * the name written in code. The compiler checks only the identifier, so renaming one without
     * the other makes them drift apart without any error.
     */
    public static final String OID_APP_CTXT_MAIN_PAGE_TITLE = "OID_APP_CTXT_MAIN_PAGE_TITLE";
    public static final String OID_APP_CTXT_MAIN_PAGE_SEARCH = "OID_APP_CTXT_MAIN_PAGE_SEARCH";
    public static final String OID_APP_CTXT_MAIN_PAGE_SEARCH_INS_TXT = "OID_APP_CTXT_MAIN_PAGE_SEARCH_INS_TXT";
    public static final String OID_APP_CTXT_MAIN_PAGE_INSERT_CTXT_TXT = "OID_APP_CTXT_MAIN_PAGE_INSERT_CTXT_TXT";
    /**
     * The header and the body text are two separate keys, so either can be changed without
     * touching the other.
     */
    public static final String OID_APP_CTXT_OVERVIEW_HEADER_TXT = "OID_APP_CTXT_OVERVIEW_HEADER_TXT";
    public static final String OID_APP_CTXT_OVERVIEW_TXT = "OID_APP_CTXT_OVERVIEW_TXT";
    public static final String OID_APP_CTXT_ALL_DOMAINS_PAGE_TITLE = "OID_APP_CTXT_ALL_DOMAINS_PAGE_TITLE";
    public static final String OID_APP_CTXT_ALL_CTXTS_DS_SUMMARY_TXT = "OID_APP_CTXT_ALL_CTXTS_DS_SUMMARY_TXT";
    public static final String OID_APP_CTXT_INSERT_PAGE_TITLE = "OID_APP_CTXT_INSERT_PAGE_TITLE";
    public static final String OID_APP_CTXT_EDIT_PAGE_TITLE = "OID_APP_CTXT_EDIT_PAGE_TITLE";
    public static final String OID_APP_CTXT_CHOOSE_METHOD_HEADER = "OID_APP_CTXT_CHOOSE_METHOD_HEADER";
    public static final String OID_APP_CTXT_CHOOSE_METHOD_INS_TXT = "OID_APP_CTXT_CHOOSE_METHOD_INS_TXT";
    public static final String OID_APP_CTXT_LDIF_METHOD_TXT = "OID_APP_CTXT_LDIF_METHOD_TXT";
    public static final String OID_APP_CTXT_UI_METHOD_TXT = "OID_APP_CTXT_UI_METHOD_TXT";
    public static final String OID_APP_CTXT_INSERT_INS_TXT = "OID_APP_CTXT_INSERT_INS_TXT";
    public static final String OID_APP_CTXT_LIST_ATTRIBUTES_TITLE = "OID_APP_CTXT_LIST_ATTRIBUTES_TITLE";
    public static final String OID_APP_CTXT_LIST_ATTRIBUTES_INS_TXT = "OID_APP_CTXT_LIST_ATTRIBUTES_INS_TXT";
    public static final String OID_APP_CTXT_ADD_ATTRIBUTE_TXT = "OID_APP_CTXT_ADD_ATTRIBUTE_TXT";
    /**
     * The three numbered COL keys are separate constants, and nothing here builds a key from an
     * index. A fourth column would need a new constant.
     */
    public static final String OID_APP_CTXT_LIST_ATTRIBUTES_COL1 = "OID_APP_CTXT_LIST_ATTRIBUTES_COL1";
    public static final String OID_APP_CTXT_LIST_ATTRIBUTES_COL2 = "OID_APP_CTXT_LIST_ATTRIBUTES_COL2";
    public static final String OID_APP_CTXT_LIST_ATTRIBUTES_COL3 = "OID_APP_CTXT_LIST_ATTRIBUTES_COL3";
    public static final String OID_APP_CTXT_LIST_ATTRIBUTES_DS_SUMMARY_TXT = "OID_APP_CTXT_LIST_ATTRIBUTES_DS_SUMMARY_TXT";
    public static final String OID_APP_CTXT_ADD_ATTRIBUTE_TITLE = "OID_APP_CTXT_ADD_ATTRIBUTE_TITLE";
    public static final String OID_APP_CTXT_EDIT_ATTRIBUTE_TITLE = "OID_APP_CTXT_EDIT_ATTRIBUTE_TITLE";
    public static final String OID_APP_CTXT_ADD_ATTRIBUTE_INS_TXT = "OID_APP_CTXT_ADD_ATTRIBUTE_INS_TXT";
    public static final String OID_APP_CTXT_ADD_ATTRIBUTE_NAME = "OID_APP_CTXT_ADD_ATTRIBUTE_NAME";
    /**
     * These follow the same three-key pattern as the LIST_ATTRIBUTES columns above but are
     * distinct strings, so the two tables can carry different text.
     */
    public static final String OID_APP_CTXT_ADD_ATTRIBUTE_COL1 = "OID_APP_CTXT_ADD_ATTRIBUTE_COL1";
    public static final String OID_APP_CTXT_ADD_ATTRIBUTE_COL2 = "OID_APP_CTXT_ADD_ATTRIBUTE_COL2";
    public static final String OID_APP_CTXT_ADD_ATTRIBUTE_COL3 = "OID_APP_CTXT_ADD_ATTRIBUTE_COL3";
    public static final String OID_APP_CTXT_ADD_ATTRIBUTE_ADD_VALUE = "OID_APP_CTXT_ADD_ATTRIBUTE_ADD_VALUE";
    public static final String OID_APP_CTXT_LIST_ATTRIBUTES_VALUES_DS_SUMMARY_TXT = "OID_APP_CTXT_LIST_ATTRIBUTES_VALUES_DS_SUMMARY_TXT";
    public static final String OID_APP_CTXT_ADD_USERS_TITLE = "OID_APP_CTXT_ADD_USERS_TITLE";
    public static final String OID_APP_CTXT_ADD_USERS_INS_TXT = "OID_APP_CTXT_ADD_USERS_INS_TXT";
    public static final String OID_APP_CTXT_ADD_USERS_ATTRIBUTE_VALUE = "OID_APP_CTXT_ADD_USERS_ATTRIBUTE_VALUE";
    public static final String OID_APP_CTXT_LIST_ATTRIBUTES_VALUE_USERS_DS_SUMMARY_TXT = "OID_APP_CTXT_LIST_ATTRIBUTES_VALUE_USERS_DS_SUMMARY_TXT";
    public static final String OID_APP_CTXT_ALL_USERS_TITLE = "OID_APP_CTXT_ALL_USERS_TITLE";
    public static final String OID_APP_CTXT_VIEW_PAGE_TITLE = "OID_APP_CTXT_VIEW_PAGE_TITLE";
    public static final String OID_APP_CTXT_CONFIRM_DELETE_TITLE = "OID_APP_CTXT_CONFIRM_DELETE_TITLE";
    public static final String OID_APP_CTXT_CONFIRM_DELETE_INS_TXT = "OID_APP_CTXT_CONFIRM_DELETE_INS_TXT";
    /**
     * The keys from here through OID_APP_CTXT_ADD_TXT name no page, unlike the page-specific keys
     * above, so one key may be referenced from several pages.
     */
    public static final String OID_APP_CTXT_NO_TXT = "OID_APP_CTXT_NO_TXT";
    public static final String OID_APP_CTXT_YES_TXT = "OID_APP_CTXT_YES_TXT";
    public static final String OID_APP_CTXT_GO_TXT = "OID_APP_CTXT_GO_TXT";
    public static final String OID_APP_CTXT_OK_TXT = "OID_APP_CTXT_OK_TXT";
    public static final String OID_APP_CTXT_DOMAIN_TXT = "OID_APP_CTXT_DOMAIN_TXT";
    public static final String OID_APP_CTXT_NAME_TXT = "OID_APP_CTXT_NAME_TXT";
    public static final String OID_APP_CTXT_VIEW_TXT = "OID_APP_CTXT_VIEW_TXT";
    public static final String OID_APP_CTXT_EDIT_TXT = "OID_APP_CTXT_EDIT_TXT";
    public static final String OID_APP_CTXT_DELETE_TXT = "OID_APP_CTXT_DELETE_TXT";
    public static final String OID_APP_CTXT_CANCEL_TXT = "OID_APP_CTXT_CANCEL_TXT";
    public static final String OID_APP_CTXT_SELECT_TXT = "OID_APP_CTXT_SELECT_TXT";
    public static final String OID_APP_CTXT_REMOVE_TXT = "OID_APP_CTXT_REMOVE_TXT";
    public static final String OID_APP_CTXT_CONTINUE_TXT = "OID_APP_CTXT_CONTINUE_TXT";
    public static final String OID_APP_CTXT_ADD_TXT = "OID_APP_CTXT_ADD_TXT";
    public static final String OID_APP_CTXT_TXT = "OID_APP_CTXT_TXT";
    /**
     * OID_APP_CTXT_VALUE_REQD_TXT and VALUE_REQUIRED_TXT below are different strings, so each
     * resolves to its own entry, and editing the text for one leaves the other unchanged.
     */
    public static final String OID_APP_CTXT_VALUE_REQD_TXT = "OID_APP_CTXT_VALUE_REQD_TXT";
    /**
     * This is likewise a separate key from VALUE_WITH_SAME_NAME_EXISTS_TXT below, despite the
     * similar meaning of the names.
     */
    public static final String OID_APP_CTXT_ATTRIBUTE_DUPLICATE_RECORD = "OID_APP_CTXT_ATTRIBUTE_DUPLICATE_RECORD";
    public static final String OID_APP_CTXT_DN_TXT = "OID_APP_CTXT_DN_TXT";
    public static final String OID_APP_CTXT_ENT_USERS_SEARCHBASE = "OID_APP_CTXT_ENT_USERS_SEARCHBASE";
    public static final String OID_APP_CTXT_ENT_USERS_NAME = "OID_APP_CTXT_ENT_USERS_NAME";
    public static final String OID_APP_CTXT_MODIFY_USING_LDIF_TXT = "OID_APP_CTXT_MODIFY_USING_LDIF_TXT";
    public static final String OID_APP_CTXT_DELETE_OF_TXT = "OID_APP_CTXT_DELETE_OF_TXT";
    public static final String OID_APP_CTXT_LDIF_UPDATE_TXT = "OID_APP_CTXT_LDIF_UPDATE_TXT";
    /**
     * These last four lack the OID_APP_CTXT_ prefix that every constant above shares, so a search
     * by that prefix misses them.
     */
    public static final String APPLICATION_CONTEXT_ERROR_MESSAGE_TXT = "APPLICATION_CONTEXT_ERROR_MESSAGE_TXT";
    public static final String EXAMINE_AND_CORRECT_TXT = "EXAMINE_AND_CORRECT_TXT";
    public static final String VALUE_WITH_SAME_NAME_EXISTS_TXT = "VALUE_WITH_SAME_NAME_EXISTS_TXT";
    public static final String VALUE_REQUIRED_TXT = "VALUE_REQUIRED_TXT";
}
