package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * Texts for the application context pages that keep their contexts in the directory. Keys come
 * from OIDAppCtxtMsgID.
 */
public class OIDAppCtxtMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {OIDAppCtxtMsgID.APPLICATION_CONTEXT_ERROR_MESSAGE_TXT, "Application context error message."},
    {OIDAppCtxtMsgID.EXAMINE_AND_CORRECT_TXT, "Examine and Correct"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_ATTRIBUTE_ADD_VALUE, "OID Application Context Add Attribute Add Value"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_ATTRIBUTE_COL1, "OID Application Context Add Attribute Column 1"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_ATTRIBUTE_COL2, "OID Application Context Add Attribute Column 2"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_ATTRIBUTE_COL3, "OID Application Context Add Attribute Column 3"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_ATTRIBUTE_INS_TXT, "OID Application Context Add Attribute Ins"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_ATTRIBUTE_NAME, "OID Application Context Add Attribute Name"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_ATTRIBUTE_TITLE, "OID Application Context Add Attribute"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_ATTRIBUTE_TXT, "OID Application Context Add Attribute"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_TXT, "OID Application Context Add"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_USERS_ATTRIBUTE_VALUE, "OID Application Context Add Users Attribute Value"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_USERS_INS_TXT, "OID Application Context Add Users Ins"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ADD_USERS_TITLE, "OID Application Context Add Users"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ALL_CTXTS_DS_SUMMARY_TXT, "OID Application Context All Ctxts Data Source Summary"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ALL_DOMAINS_PAGE_TITLE, "OID Application Context All Domains Page"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ALL_USERS_TITLE, "OID Application Context All Users"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ATTRIBUTE_DUPLICATE_RECORD, "OID Application Context Attribute Duplicate Record"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_CANCEL_TXT, "OID Application Context Cancel"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_CHOOSE_METHOD_HEADER, "OID Application Context Choose Method"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_CHOOSE_METHOD_INS_TXT, "OID Application Context Choose Method Ins"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_CONFIRM_DELETE_INS_TXT, "OID application context confirm delete ins."},
    {OIDAppCtxtMsgID.OID_APP_CTXT_CONFIRM_DELETE_TITLE, "OID Application Context Confirm Delete"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_CONTINUE_TXT, "OID Application Context Continue"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_DELETE_OF_TXT, "OID Application Context Delete of"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_DELETE_TXT, "OID Application Context Delete"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_DN_TXT, "OID Application Context DN"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_DOMAIN_TXT, "OID Application Context Domain"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_EDIT_ATTRIBUTE_TITLE, "OID Application Context Edit Attribute"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_EDIT_PAGE_TITLE, "OID Application Context Edit Page"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_EDIT_TXT, "OID Application Context Edit"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ENT_USERS_NAME, "OID Application Context Ent Users Name"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_ENT_USERS_SEARCHBASE, "OID Application Context Ent Users Searchbase"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_GO_TXT, "OID Application Context Go"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_INSERT_INS_TXT, "OID Application Context Insert Ins"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_INSERT_PAGE_TITLE, "OID Application Context Insert Page"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LDIF_METHOD_TXT, "OID Application Context Ldif Method"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LDIF_UPDATE_TXT, "OID Application Context Ldif Update"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LIST_ATTRIBUTES_COL1, "OID Application Context List Attributes Column 1"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LIST_ATTRIBUTES_COL2, "OID Application Context List Attributes Column 2"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LIST_ATTRIBUTES_COL3, "OID Application Context List Attributes Column 3"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LIST_ATTRIBUTES_DS_SUMMARY_TXT, "OID Application Context List Attributes Data Source Summary"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LIST_ATTRIBUTES_INS_TXT, "OID Application Context List Attributes Ins"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LIST_ATTRIBUTES_TITLE, "OID Application Context List Attributes"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LIST_ATTRIBUTES_VALUES_DS_SUMMARY_TXT, "OID Application Context List Attributes Values Data Source Summary"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_LIST_ATTRIBUTES_VALUE_USERS_DS_SUMMARY_TXT, "OID Application Context List Attributes Value Users Data Source Summary"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_MAIN_PAGE_INSERT_CTXT_TXT, "OID Application Context Main Page Insert Context"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_MAIN_PAGE_SEARCH, "OID Application Context Main Page Search"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_MAIN_PAGE_SEARCH_INS_TXT, "OID Application Context Main Page Search Ins"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_MAIN_PAGE_TITLE, "OID Application Context Main Page"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_MODIFY_USING_LDIF_TXT, "OID Application Context Modify Using Ldif"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_NAME_TXT, "OID Application Context Name"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_NO_TXT, "OID application context no."},
    {OIDAppCtxtMsgID.OID_APP_CTXT_OK_TXT, "OID Application Context Ok"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_OVERVIEW_HEADER_TXT, "OID Application Context Overview"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_OVERVIEW_TXT, "OID Application Context Overview"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_REMOVE_TXT, "OID Application Context Remove"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_SELECT_TXT, "OID application context select."},
    {OIDAppCtxtMsgID.OID_APP_CTXT_TXT, "OID Application Context"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_UI_METHOD_TXT, "OID Application Context Page Method"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_VALUE_REQD_TXT, "OID application context value is required."},
    {OIDAppCtxtMsgID.OID_APP_CTXT_VIEW_PAGE_TITLE, "OID Application Context View Page"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_VIEW_TXT, "OID Application Context View"},
    {OIDAppCtxtMsgID.OID_APP_CTXT_YES_TXT, "OID Application Context Yes"},
    {OIDAppCtxtMsgID.VALUE_REQUIRED_TXT, "Value is required."},
    {OIDAppCtxtMsgID.VALUE_WITH_SAME_NAME_EXISTS_TXT, "Value with same name already exists."},
  };
}
