package oracle.sysman.db.emergencyADDM;

import java.util.ListResourceBundle;

/**
 * Texts of the emergency ADDM credentials page of the database home page. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DBHomepageEADDMMsg extends ListResourceBundle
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
    {"INSTRUCTION_1", "Instruction 1"},
    {"INSTRUCTION_2", "Instruction 2"},
    {"INSTRUCTION_HOST", "Instruction host"},
    {"INSTRUCTION_NOTE", "Instruction note"},
  };
}
