package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Texts for the synonym pages.
 */
public class SynonymMsg extends ListResourceBundle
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
    {"CREATE_SYNONYM", "Create Synonym"},
    {"EDIT_SYNONYM_HEADER", "Edit Synonym: {0}.{1}"},
    {"SYNONYM_NEED_DEST_OBJECT", "Synonym need destination object."},
    {"SYNONYM_NEED_OBJECT_NAME", "Synonym need object name."},
    {"SYNONYM_NEED_SCHEMA_NAME", "Synonym need schema name."},
    {"SYNONYM_NEED_SERVICE_NAME", "Synonym need service name."},
    {"VIEW_SYNONYM_HEADER", "View Synonym: {0}.{1}"},
  };
}
