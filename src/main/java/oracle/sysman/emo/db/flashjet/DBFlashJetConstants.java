package oracle.sysman.emo.db.flashjet;

/**
 * This class represent all constants used in the package
 * oracle.sysman.emo.db.flashjet
 */

public class DBFlashJetConstants
{

  /**
   *
   * The pageIds for which Flashjet can be enabled.
   *
   */
  public enum DBFlashJetPageIds
  {
    /**
     * These names are used verbatim as the last part of the ena_flash configuration property keys,
     * so renaming a constant changes which property is read.
     */
    sql_mon,

    ash_anlyt,

    perf_home,
  }

}
