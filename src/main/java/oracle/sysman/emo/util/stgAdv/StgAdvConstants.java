package oracle.sysman.emo.util.stgAdv;

/**
 * Constants of the storage advisor (segment problems) pages.
 *
 * The problems table has 13 sortable column slots; these lists give the slots sorted by each
 * kind of comparator (ComparatorFloat, ComparatorInteger, ComparatorString, whose compare
 * methods read the matching values).
 */
public interface StgAdvConstants
{
  /** Wasted space total, used, reclaimable and unused, and row chaining total */
  int[] FLOAT_COMPARATORS = { 2, 3, 4, 6, 8 };

  /** Counts */
  int[] INTEGER_COMPARATORS = { 5, 7, 9 };

  /** Names, types and texts */
  int[] STRING_COMPARATORS = { 0, 1, 10, 11, 12 };
}
