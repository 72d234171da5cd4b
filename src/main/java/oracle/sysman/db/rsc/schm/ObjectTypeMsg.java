package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Texts for the object type pages.
 */
public class ObjectTypeMsg extends ListResourceBundle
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
    {"ADD_METHOD", "Add Method"},
    {"ADD_PREDEFINED_ATR", "Add Predefined Atr"},
    {"ADD_USERDEFINED_ATR", "Add Userdefined Atr"},
    {"COMPILATION_ERROR", "Compilation error."},
    {"CREATE_OBJ_TYPE", "Create Object Type"},
    {"DIRECTION", "Direction"},
    {"EDIT_OBJ_HEADER", "Edit Object: {0}"},
    {"ERROR_LENGTH", "Error length."},
    {"ERROR_PRECISION", "Error precision."},
    {"ERROR_TYPE", "Error Type"},
    {"INVALID_UD_TYPE_NAME", "Invalid ud type name."},
    {"LENGTH", "Length"},
    {"METHOD_TYPE", "Method Type"},
    {"MUST_SPECIFY_AT_LEAST_ONE_ATTRIB", "Must specify at least one attrib."},
    {"NAME", "Name"},
    {"NUMBER_PARAMS", "Number Parameters"},
    {"OBJECT_TYPE", "Object Type"},
    {"PARAMETERS", "Parameters"},
    {"PARAMETER_TYPE", "Parameter Type"},
    {"PLSQL_TYPE", "Plsql Type"},
    {"PRECISION", "Precision"},
    {"PREDEF_TYPE", "Predef Type"},
    {"REF", "Reference"},
    {"RETURN_TYPE", "Return Type"},
    {"SCHEMA", "Schema"},
    {"USER_TYPE", "User Type"},
    {"VIEW_OBJ_HEADER", "View Object: {0}"},
  };
}
