package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Texts for the PL/SQL object pages (packages, package bodies, procedures, functions).
 */
public class PLSqlObjectMsg extends ListResourceBundle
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
    {"CREATE_FUNCTION", "Create Function"},
    {"CREATE_PACKAGE", "Create Package"},
    {"CREATE_PACKAGEBODY", "Create Package Body"},
    {"CREATE_PROCEDURE", "Create Procedure"},
    {"EDIT_FUNCTION", "Edit Function ({0}, {1})"},
    {"EDIT_PACKAGEBODY_WITH_ARGS", "Edit Package Body with Arguments ({0}, {1})"},
    {"EDIT_PACKAGE_WITH_ARGS", "Edit Package with Arguments ({0}, {1})"},
    {"EDIT_PROCEDURE", "Edit Procedure ({0}, {1})"},
    {"MODIFY_ERROR_MESSAGE", "Modify error message ({0}, {1})."},
    {"NUM_PROC_FUNC", "Number Procedure Function ({0}, {1})"},
    {"PLSQLOBJ_COMPILE_ERROR", "PL/SQL object compile error: {0}."},
    {"PLSQLOBJ_COMPILE_SUCCESS", "PL/SQL object compile completed successfully: {0}."},
    {"PLSQLOBJ_NEED_NAME", "PL/SQL object need name."},
    {"PLSQLOBJ_NEED_SCHEMA", "PL/SQL object need schema."},
    {"PLSQLOBJ_NEED_SOURCE_CODE", "PL/SQL object need source code."},
    {"SOURCECODE_WRAPPED_TXT", "Sourcecode Wrapped"},
    {"VIEW_FUNCTION", "View Function ({0}, {1})"},
    {"VIEW_PACKAGE", "View Package ({0}, {1})"},
    {"VIEW_PACKAGEBODY", "View Package Body ({0}, {1})"},
    {"VIEW_PROCEDURE", "View Procedure ({0}, {1})"},
  };
}
