package oracle.sysman.db.rsc.alyz;

import java.util.ListResourceBundle;

/**
 * Texts for the analyze and statistics pages.
 */
public class AnalyzeMsg extends ListResourceBundle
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
    {"DISABLED", "Disabled"},
    {"ENABLED", "Enabled"},
    {"STEP1_INTRO8", "Step 1 intro 8 ({0}, {1})."},
    {"STEP3A_INDEX_HEADER", "Step 3 a Index"},
    {"STEP3A_NDXPART_HEADER", "Step 3 a Ndxpart"},
    {"STEP3A_SCHEMA_HEADER", "Step 3 a Schema"},
    {"STEP3A_TABLE_HEADER", "Step 3 a Table"},
    {"STEP3A_TBLPART_HEADER", "Step 3 a Tblpart"},
    {"STEP3E_DEGREE", "Step 3 E Degree"},
    {"STEP3E_GATHER_OPTION", "Step 3 E Gather Option"},
    {"STEP3E_GRANULARITY", "Step 3 E Granularity"},
    {"STEP3E_METHOD", "Step 3 E Method"},
    {"STEP3E_NAME", "Step 3 E Name"},
    {"STEP3E_SAMPLING", "Step 3 E Sampling"},
    {"STEP3E_SCOPE", "Step 3 E Scope"},
    {"STEP3E_TYPE", "Step 3 E Type"},
  };
}
