/*
 * Supplies the English display text for the consumer group mapping screens as a Java resource
 * bundle, with each row pairing a key from RsrcMapMsgID with the text shown for it.
 * ListResourceBundle calls getContents on the first lookup and copies the pairs into a hash table,
 * which getString and getObject then read. A key needs a row here before it can be looked up.
 * Looking up a key with no row throws MissingResourceException.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the key-to-text table is plain Java data rather than a properties
 * file. ResourceBundle.getBundle needs a public no-argument constructor to create it, and the
 * implicit default constructor provides one.
 */
public class RsrcMapMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy. The superclass reads it once, when it
   * first builds its lookup table, so changes to the array after that first lookup never reach
   * getString.
   */
  public Object[][] getContents() { return contents; };

  /**
   * Rows are {key, text} pairs. A null key or text makes the first lookup fail with
   * NullPointerException. A key listed twice keeps only its later row, because the pairs are put
   * into a map in order, so SERVICE_MODULE_MAP and SERVICE_MODULE_ACTION_MAP resolve to their
   * second rows. The {0} in DUPLICATE_IN_COLUMN_MSG and EMPTY_IN_COLUMN_MSG is a MessageFormat
   * placeholder: formatting with the argument Priority gives 'Priority column must not contain
   * duplicate values.' Through MessageFormat, the single quotes around Explicit would be read as
   * quoting and dropped. Trailing spaces, as in 'Show Other ', are returned unchanged.
   */
  static final Object[][] contents =
  {
    {( RsrcMapMsgID.GENERAL), "General"},
    {( RsrcMapMsgID.VIEW), "View"},
    {( RsrcMapMsgID.CONSUMER_GROUP_MAPPING), "Consumer Group Mappings"},
    {( RsrcMapMsgID.CONSUMER_GROUP_MAPPING_RULE), "Consumer Group Mapping Rule"},
    {( RsrcMapMsgID.SESSION_LOGIN_ATTRIBUTE_MAPPING), "Session Login Attribute Mapping"},
    {( RsrcMapMsgID.SESSION_RUNTIME_ATTRIBUTE_MAPPING), "Session Runtime Attribute Mapping"},
    {( RsrcMapMsgID.ATTRIBUTE_MAPPINGS), "Attribute Mappings"},
    {( RsrcMapMsgID.CONSUMER_GROUP), "Consumer Group"},
    {( RsrcMapMsgID.PRIORITY), "Priority"},
    {( RsrcMapMsgID.MAP_TYPE), "Attribute"},
    {( RsrcMapMsgID.VALUE), "Value"},
    {( RsrcMapMsgID.CONSUMER_GROUP_NAME), "Consumer Group Name"},
    {( RsrcMapMsgID.AVAILABLE_USERS), "Available Users"},
    {( RsrcMapMsgID.USER), "User"},
    {( RsrcMapMsgID.ALL), "All"},
    {( RsrcMapMsgID.ORACLE_USER_MAP), "Oracle User Map"},
    {( RsrcMapMsgID.CLIENT_OS_USER_MAP), "Client OS User Map"},
    {( RsrcMapMsgID.CLIENT_ID_MAP), "Client ID Map"},
    {( RsrcMapMsgID.CLIENT_PROGRAM_MAP), "Client Program Map"},
    {( RsrcMapMsgID.CLIENT_MACHINE_MAP), "Client Machine Map"},
    {( RsrcMapMsgID.SERVICE_NAME_MAP), "Service Map"},
    {( RsrcMapMsgID.MODULE_NAME_MAP), "Module Map"},
    {( RsrcMapMsgID.MODULE_NAME_AND_ACTION_MAP), "Module and Action Map"},
    {( RsrcMapMsgID.SERVICE_MODULE_ACTION_MAP), "Service, Module and Action Map"},
    {( RsrcMapMsgID.SERVICE_MODULE_MAP), "Service and Module Map"},
    {( RsrcMapMsgID.EXPLICIT_MAP), "Explicit Map"},
    {( RsrcMapMsgID.CLIENT_ID), "Client ID"},
    {( RsrcMapMsgID.ORACLE_USER), "Oracle User"},
    {( RsrcMapMsgID.CLIENT_OS_USER), "Client OS User"},
    {( RsrcMapMsgID.CLIENT_PROGRAM), "Client Program"},
    {( RsrcMapMsgID.CLIENT_MACHINE), "Client Machine"},
    {( RsrcMapMsgID.SERVICE_NAME), "Service"},
    {( RsrcMapMsgID.MODULE_NAME), "Module"},
    {( RsrcMapMsgID.SERVICE_MODULE), "Service and Module"},
    {( RsrcMapMsgID.MODULE_NAME_ACTION), "Module and Action"},
    {( RsrcMapMsgID.SERVICE_MODULE_ACTION), "Service Module and Action"},
    {( RsrcMapMsgID.EXPLICIT), "Explicit"},
    {( RsrcMapMsgID.MODULE_NAME_AND_ACTION), "Module and Action"},
    {( RsrcMapMsgID.PRIORITIES), "Priorities"},
    {( RsrcMapMsgID.PRIORITY_REORDER_TEXT), 
     "Reorder the list of mappings to set priorities.  Mappings at the top of the list receive the highest priority. "+
     "In order to decide between conflicting mappings, you can establish a priority ordering of the attributes from most important to "+
     "least important. The priority of each attribute is set to a unique integer from 1 to 10."},
    {( RsrcMapMsgID.EXPLICIT_PRIORITY_MSG), "'Explicit' should always have the highest priority."},
    {( RsrcMapMsgID.ADD), "Add"},
    {( RsrcMapMsgID.ADD_ROWS), "Add 5 Rows"},
    {( RsrcMapMsgID.REMOVE), "Remove"},
    {( RsrcMapMsgID.ADD_ROW), "Add Rule for Selected Type"},
    {( RsrcMapMsgID.SHOW_OTHER), "Show Other "},
    {( RsrcMapMsgID.MAP_MODIFIED_MSG), "The Resource Consumer Group Mappings have been modified successfully."},
    {( RsrcMapMsgID.DUPLICATE_IN_COLUMN_MSG), "{0} column must not contain duplicate values."},
    {( RsrcMapMsgID.EMPTY_IN_COLUMN_MSG), "{0} column must not contain empty values."},
    {( RsrcMapMsgID.RSRC_GROUP_MAPPING_TITLE), "Oracle Enterprise Manager - Resource Consumer Group Mapping"},
    {( RsrcMapMsgID.RSRC_GROUP_MAPPING_GENERAL_TITLE), "Oracle Enterprise Manager - Resource Consumer Group Mapping - General"},
    {( RsrcMapMsgID.RSRC_GROUP_MAPPING_VIEW_TITLE), "Oracle Enterprise Manager - Resource Consumer Group Mapping - View"},
    {( RsrcMapMsgID.SERVICE_MODULE_MAP), "Service and Module Map"},
    {( RsrcMapMsgID.SERVICE_MODULE_ACTION_MAP), "Service, Module and Action Map"},
    {( RsrcMapMsgID.ACTION_NAME), "Action"},
    {( RsrcMapMsgID.AVAILABLE_SERVICES), "Available Services"},
    {( RsrcMapMsgID.RSRC_MAPPING_INSTR),"Create rules to enable the resource manager to automatically assign sessions to consumer groups"},
    {( RsrcMapMsgID.SHUTTLE_AVAIL), "Currently connected "},
    {( RsrcMapMsgID.SHUTTLE_SELECT), "Selected "},
    {( RsrcMapMsgID.SELECT_CG), "Selected Consumer Group "},
    {( RsrcMapMsgID.NO_ITEMS_FOUND),  "No Mappings Specified "},
    {( RsrcMapMsgID.TIP_TEXT), "The separator for Service, Module and Action is \".\" in this form service_name.module_name.action_name"},
    {( RsrcMapMsgID.AVAILABLE), "Available "},
    {( RsrcMapMsgID.DELETE), "Delete "},
    {( RsrcMapMsgID.SEARCH), "Search"},
    {( RsrcMapMsgID.SEARCH_ICON), "Search Icon"},
    {( RsrcMapMsgID.EMPTY_ROW), "Click on the icon to add mapping values to the Consumer Group. "},
    {( RsrcMapMsgID.SELECT_PAGE_INSTR),
     "Use a mapping rule to automatically assign sessions to specific consumer groups by setting "+
     "up mappings between session attributes and consumer groups."}, 	 
    {( RsrcMapMsgID.MAP_EDIT_MSG), "The Resource Consumer Group Mappings have been modified successfully. " +
     "Please click apply button to save the modification."}, 
    { (RsrcMapMsgID.MAP_ADD_MSG), "The Resource Consumer Group Mappings have been added successfully. " +
     "Please click apply button to save the modification."}, 
    { (RsrcMapMsgID.MAP_DELETE_MSG), "The Resource Consumer Group Mappings have been deleted successfully. " +
     "Please click apply button to save the modification."} 
  };
}
