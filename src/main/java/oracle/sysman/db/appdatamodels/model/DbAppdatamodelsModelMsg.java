package oracle.sysman.db.appdatamodels.model;

import java.util.ListResourceBundle;

/**
 * Texts of the application data model entities and their import. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbAppdatamodelsModelMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"NO_SOURCE_TARGET", "No source target"},
    {"SENCOL_PARAMS_TOO_LONG", "Sencol parameters too long"},
    {"oracle.sysman.db.appdatamodels.model.entity.ADMDefinitionEO_Rule_0", "ORACLE sysman database appdatamodels model entity admdefinition eo rule 0"},
  };
}
