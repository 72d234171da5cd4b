package oracle.sysman.emo.adm.olap;

/**
 * Definition contains the constants which are used in data management.
 */

public class Definition {

  /** Entity Count and Predefined State Values. */

  /* This value will be Binded for the limited query result. */  
  public static final int BLOCK_SIZE = 10;

  /** Database Definition for each state. It does not belong to normal state. */
  public static final int STATE_ADD = -1;

  /** Definition for each state. It should be started from 0 to n. For example,
  * {"Normal", "Modify", "Delete"}
  * Normal means that it is on the UI and database.
  * Modify means that entity exists on the database and is modified on the UI.
  * Delete means that entity exists on the database but it is deleted on the UI.
  * New means that entity does not exist on the database but created on the UI.
  */
  public static final int STATE_NORMAL = 0;
  public static final int STATE_MODIFY = 1;
  public static final int STATE_DELETE = 2;
  public static final int STATE_NEW    = 3;

  public static final String STRING_STATE_ADD       = "Add";
  public static final String STRING_STATE_NEW       = "New";
  public static final String STRING_STATE_NORMAL    = "Normal";
  public static final String STRING_STATE_MODIFY    = "Modify";
  public static final String STRING_STATE_DELETE    = "Delete";
  public static final String STRING_STATE_UNKNOWN   = "Unknown";

  /**
   * Element order must match the STATE_* values; STATE_ADD (-1) is handled separately.
   */
  private static final String[] STRING_STATE = {
                               STRING_STATE_NORMAL,
                               STRING_STATE_MODIFY,
                               STRING_STATE_DELETE,STRING_STATE_NEW};
  public static String getStateString(int nState) {
    // Values outside -1..3 map to "Unknown" instead of throwing.
    if (nState==Definition.STATE_ADD)
      return Definition.STRING_STATE_ADD;
    else if (nState >=Definition.STATE_NORMAL && nState < Definition.STRING_STATE.length)
      return Definition.STRING_STATE[nState];
    else
      return Definition.STRING_STATE_UNKNOWN;
  }

  /** A fid separator(~) is inserted between each property of an entity in order to create a
  * column.
  * However if a property has multiple properties(this property is defined in formElements),
  * a sub fid separator(^) is inserted instead of a normal fid separator.
  */
  public static final String FIELD_SEPARATOR = "~";
  public static final String FIELD_SUB_SEPARATOR = "^";

  /** State value  of the entity. Predefined values between 0 and 2 is one of them. */
  public static final String ATTRIBUTE_STATE = "currentState";
  /** State value  of the list. State value of the list is composed of state value of its entities
  * which could be one of predefined values between 0 and 2.
  */
  public static final String ATTRIBUTE_STATE_OF_OBJECT = "stateOfObject";
  /** Start Index for the limited query result. */
  public static final String ATTRIBUTE_START_INDEX     = "startIndex";
  /** Length for the limited query result. */
  public static final String ATTRIBUTE_LENGTH          = "length";
  /** Name of selected UI table. */
  public static final String ATTRIBUTE_UI_TABLE        = "UITable";
  public static final String ATTRIBUTE_UIX_CREATING    = "creating";

  /**
   * The separator which points out a new nested control.
   */
  public static final String UIX_FIELD_SEPARATOR    = ":";

  /**
   * The suffix expressing a currently selected UI Entity of the value that a new nested control
   * will hold.
   */
  public static final String UIX_SELECTED_SUFFIX    = "selected";

  /**
   * Gives "UITable:selected".
   */
  public static final String FORM_UI_TABLE_SELECTED = ATTRIBUTE_UI_TABLE+UIX_FIELD_SEPARATOR+UIX_SELECTED_SUFFIX;
  /**
   * Gives "UITable:length".
   */
  public static final String FORM_UI_TABLE_LENGTH   = ATTRIBUTE_UI_TABLE+UIX_FIELD_SEPARATOR+ATTRIBUTE_LENGTH;

  /** Predefined Events. The actual information of events is Hashtable and Vector of Hashtable.
  * The structure of Hashtable is (key,value). Such values are predefined events of "eventName",
  * "index" and etc.  These constants are used as a type of "ValueBean.eventName".
  */
  public static final String EVENT_UIX_APPLY        = "apply";
  public static final String EVENT_UIX_SHOW_SQL     = "showSql";
  public static final String EVENT_UIX_REVERT       = "revert";
  public static final String EVENT_UIX_CREATE       = "create";
  public static final String EVENT_UIX_FINISH_SHOW_SQL = "finishShowSql";
  public static final String EVENT_PREVIOUS_PAGE = "prevPage";

  /** List of Hashtable of error message. */
  public static final String ATTRIBUTE_MSG_ERROR        = "errors";

  /** Start index of the page of BLOCK_SIZE rows that contains the selected index. */
  public static int getPageStartIndex(int selectedIndex) {
    // Zero or negative indexes map to page 0. With BLOCK_SIZE 10, index 37 gives 30.
    return selectedIndex <= 0 ? 0 : selectedIndex / BLOCK_SIZE * BLOCK_SIZE;
  }

  /** Position of the selected index within its page. */
  public static int getPageSelectedIndex(int selectedIndex) {
    // With index 37 this gives 7, and negative input gives 0.
    return selectedIndex <= 0 ? 0 : selectedIndex - getPageStartIndex(selectedIndex);
  }

};
