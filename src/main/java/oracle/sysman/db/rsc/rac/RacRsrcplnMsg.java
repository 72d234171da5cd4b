package oracle.sysman.db.rsc.rac;

import java.util.ListResourceBundle;

/**
 * Texts for the cluster database resource plan pages.
 */
public class RacRsrcplnMsg extends ListResourceBundle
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
    {"ACTIVERSPLNTITLE", "Activersplntitle"},
    {"ACTIVERSPLNTITLE_1", "Activersplntitle 1: {0}"},
    {"CHANGE_MADE_MSG", "Change made."},
    {"CONFIRMATIONTITLE", "Confirmation"},
    {"NONE", "None"},
    {"VALIDATEMSG1", "Validatemsg 1 ({0}, {1}, {2})"},
    {"VALIDATEMSG2", "Validatemsg 2 ({0}, {1}, {2})"},
  };
}
