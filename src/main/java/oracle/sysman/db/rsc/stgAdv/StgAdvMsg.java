package oracle.sysman.db.rsc.stgAdv;

import java.util.ListResourceBundle;

/**
 * Texts for the segment advisor and storage advisor pages and reports.
 */
public class StgAdvMsg extends ListResourceBundle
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
    {"ADD_TS_HEADER", "Add Tablespace"},
    {"BAD_PCT_VALUE", "Bad Percent Value"},
    {"DISABLED", "Disabled"},
    {"ENABLED", "Enabled"},
    {"GRANT_PRIVS_HEADER", "Grant Privileges"},
    {"GRANT_PRIVS_INSTR", "Grant privileges instructions: {0}."},
    {"GT_ZERO", "Gt Zero"},
    {"NOT_RUN", "Not run."},
    {"NO_COMPARATOR", "No comparator: {0}."},
    {"PERF_HEADER", "Performance"},
    {"PROBCOL_ALLOCATED_SPACE", "Problem Column Allocated Space"},
    {"PROBCOL_RECLAIMABLE_SPACE", "Problem Column Reclaimable Space"},
    {"PROBCOL_TOTAL_SPACE", "Problem Column Total Space"},
    {"PROBCOL_WASTED_SPACE", "Problem Column Wasted Space"},
    {"RECLAIMABLE_SPACE_CHECK", "Reclaimable Space Check"},
    {"RECLAIMABLE_SPACE_HDR", "Reclaimable Space"},
    {"R_OR", "{0} or {1}"},
    {"R_REORG_SEGMENT", "R Reorganization Segment"},
    {"R_SHRINK", "R Shrink"},
    {"SEG_FIND_NOT_CONFIG", "Segment find not configuration."},
    {"TABLESPACE_HDR", "Tablespace"},
    {"TABLESPACE_RECLAIMABLE_HDR", "Tablespace Reclaimable"},
    {"UNKNOWN", "Unknown"},
    {"WASTED_SPACE_CHECK", "Wasted Space Check"},
    {"WASTED_SPACE_HDR", "Wasted Space"},
    {"minReclaimSize", "Minimum Reclaim Size"},
    {"minSegSize", "Minimum Segment Size"},
    {"reclaimMin", "Reclaim Minimum"},
    {"wasteMin", "Waste Minimum"},
  };
}
