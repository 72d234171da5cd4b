package oracle.sysman.db.rsc.olap;

import java.util.ListResourceBundle;

/**
 * Texts for the OLAP dimension pages: levels, hierarchies, attributes and join keys.
 */
public class DimensionMsg extends ListResourceBundle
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
    {"ADD_ATTR", "Add Attribute"},
    {"ADD_HIER", "Add Hierarchy"},
    {"ADD_LEVEL", "Add Level"},
    {"ATTRIBUTE", "Attribute"},
    {"ATTRIBUTE_LONG_DESCRIPTION", "Attribute long description."},
    {"ATTRIBUTE_NORMAL", "Attribute Normal"},
    {"ATTRIBUTE_SHORT_DESCRIPTION", "Attribute short description."},
    {"ATTRIBUTE_TYPE_END_DATE", "Attribute Type End Date"},
    {"ATTRIBUTE_TYPE_TIME_SPAN", "Attribute Type Time Span"},
    {"ATTRIB_SRC_COL", "Attrib Source Column"},
    {"CHILD", "Child"},
    {"CHILD_COL", "Child Column"},
    {"COLUMNS", "Columns"},
    {"COMP", "Component"},
    {"CREATE_DIM", "Create Dimension"},
    {"DESCR", "Descr"},
    {"DISP_NAME", "Display Name"},
    {"EDIT_ATTR", "Edit Attribute"},
    {"EDIT_DIM", "Edit Dimension"},
    {"EDIT_LEVEL", "Edit Level"},
    {"ERR_ATTRIBUTE_EXISTS", "Error: attribute exists."},
    {"ERR_AT_LEAST_ONE_COLUMN_FOR_EACH_LEVEL", "Error: at least one column for each level."},
    {"ERR_CLIENT_LOCALE", "Error: client locale."},
    {"ERR_DIM_INIT", "Error: dimension initialization: {0}."},
    {"ERR_GENERAL", "Error general."},
    {"ERR_HIERARCHY_EXISTS", "Error: hierarchy exists."},
    {"ERR_HIERARCHY_MIN_LEVEL", "Error: hierarchy minimum level."},
    {"ERR_INVALID_JOINKEYS_FOR_HIER", "Error: invalid joinkeys for hierarchy."},
    {"ERR_INVALID_LEVELS_FOR_HIER", "Error: invalid levels for hierarchy."},
    {"ERR_INVALID_NUMBER_OF_LEVEL", "Error: invalid number of level."},
    {"ERR_LEVEL_EXISTS", "Error: level exists."},
    {"ERR_MSG_INVALID_SCHEMA", "Error: message invalid schema."},
    {"ERR_MULTI_SAME_TYPE_LEVELS_FOR_HIER", "Error: multi same type levels for hierarchy."},
    {"ERR_NO_ATTRIBUTE_SOURCE_COLUMN", "Error: no attribute source column."},
    {"ERR_NO_ATTR_NAME", "Error: no attribute name."},
    {"ERR_NO_DIM_NAME", "Error: no dimension name."},
    {"ERR_NO_HIER_NAME", "Error: no hierarchy name."},
    {"ERR_NO_LEVEL_NAME", "Error: no level name."},
    {"HIERARCHY", "Hierarchy"},
    {"JOINS_FOR_PAR_LEV", "Joins for Par Lev: {0}"},
    {"JOIN_KEYS", "Join Keys"},
    {"LEVEL", "Level"},
    {"LEVELS", "Levels"},
    {"LEVELS_FOR", "Levels for"},
    {"LEVEL_SRC_COLS", "Level Source Columns"},
    {"MODIFY_JKS", "Modify Jks"},
    {"MODIFY_LEVELS", "Modify Levels"},
    {"MSG_DELETE_CONFIRMATION_ATTRIBUTE_BODY", "Delete confirmation attribute body."},
    {"MSG_DELETE_CONFIRMATION_ATTRIBUTE_QUESTION", "Delete confirmation attribute question ({0}, {1})."},
    {"MSG_DELETE_CONFIRMATION_HIERARCHY_BODY", "Delete confirmation hierarchy body."},
    {"MSG_DELETE_CONFIRMATION_HIERARCHY_QUESTION", "Delete confirmation hierarchy question ({0}, {1})."},
    {"MSG_DELETE_CONFIRMATION_LEVEL_BODY", "Delete confirmation level body."},
    {"MSG_DELETE_CONFIRMATION_LEVEL_QUESTION", "Delete confirmation level question ({0}, {1}, {2})."},
    {"MSG_DIMENSION_ATTRIBUTE_ONE_LONG", "Dimension Attribute One Long"},
    {"MSG_DIMENSION_ATTRIBUTE_ONE_SHORT", "Dimension Attribute One Short"},
    {"NONE", "None"},
    {"NO_LEVEL_ATTRS", "No level attributes."},
    {"PARENT", "Parent"},
    {"PARENT_COL", "Parent Column"},
    {"SELECTED_COLUMNS", "Selected Columns"},
    {"SELECTED_LEVELS", "Selected Levels"},
    {"TABLE", "Table"},
    {"TIME_DIMENSION_LEVEL_DAY", "Time Dimension Level Day"},
    {"TIME_DIMENSION_LEVEL_MONTH", "Time Dimension Level Month"},
    {"TIME_DIMENSION_LEVEL_QUARTER", "Time Dimension Level Quarter"},
    {"TIME_DIMENSION_LEVEL_YEAR", "Time Dimension Level Year"},
    {"TITLE_DELETE_ATTRIBUTE", "Delete Attribute"},
    {"TITLE_DELETE_HIERARCHY", "Delete Hierarchy"},
    {"TITLE_DELETE_LEVEL", "Delete Level"},
    {"TYPE", "Type"},
    {"VIEW_DIM", "View Dimension"},
  };
}
