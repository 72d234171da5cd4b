package oracle.sysman.db.optstats.ui;

/**
 * SQL run against the database target by the optimizer statistics console
 * ({@link OptStatsConsoleBean}).
 */
public final class OptStatsSQLList
{
  private OptStatsSQLList()
  {
  }

  /**
   * Share of the tables by statistics status: one row per STALE_STATS value ('YES' stale, 'NO'
   * fresh, NULL never gathered) with its percentage of all tables, rounded to two places.
   * Columns: {@link #STATUS_INDEX} the status, {@link #COUNT_INDEX} the percentage.
   */
  public static final String OPTStats_STATUS_SQL =
    "SELECT stale_stats, " +
    "       TO_CHAR(ROUND(100 * RATIO_TO_REPORT(COUNT(*)) OVER (), 2), " +
    "               'FM9990.99', 'NLS_NUMERIC_CHARACTERS=''.,''') pct " +
    "  FROM dba_tab_statistics " +
    " WHERE object_type = 'TABLE' " +
    " GROUP BY stale_stats " +
    " ORDER BY stale_stats";

  /** Column of the statistics status in {@link #OPTStats_STATUS_SQL}. */
  public static final int STATUS_INDEX = 1;

  /** Column of the percentage (text with a '.' decimal point) in {@link #OPTStats_STATUS_SQL}. */
  public static final int COUNT_INDEX = 2;

  /**
   * Runs of the automatic statistics gathering task (12c and later), oldest first, with the count
   * of their object tasks by state. Columns: opid, start_time (UTC), total, completed, failed,
   * skipped, timed_out, pending, in_progress, unknown (any other state). A run without tasks
   * counts as one unknown task, so total is never 0.
   */
  public static final String OPTSTATS_AUTOTASK_STATUS =
    "SELECT o.id opid, " +
    "       CAST(SYS_EXTRACT_UTC(o.start_time) AS DATE) start_time, " +
    "       GREATEST(COUNT(t.target), 1) total, " +
    "       SUM(CASE WHEN t.status = 'COMPLETED' THEN 1 ELSE 0 END) completed, " +
    "       SUM(CASE WHEN t.status = 'FAILED' THEN 1 ELSE 0 END) failed, " +
    "       SUM(CASE WHEN t.status = 'SKIPPED' THEN 1 ELSE 0 END) skipped, " +
    "       SUM(CASE WHEN t.status = 'TIMED OUT' THEN 1 ELSE 0 END) timed_out, " +
    "       SUM(CASE WHEN t.status = 'PENDING' THEN 1 ELSE 0 END) pending, " +
    "       SUM(CASE WHEN t.status = 'IN PROGRESS' THEN 1 ELSE 0 END) in_progress, " +
    "       GREATEST(COUNT(t.target), 1) - " +
    "       SUM(CASE WHEN t.status IN ('COMPLETED', 'FAILED', 'SKIPPED', 'TIMED OUT', " +
    "                                  'PENDING', 'IN PROGRESS') THEN 1 ELSE 0 END) unknown " +
    "  FROM dba_optstat_operations o " +
    "  LEFT OUTER JOIN dba_optstat_operation_tasks t ON t.opid = o.id " +
    " WHERE o.operation = 'gather_database_stats (auto)' " +
    "   AND o.start_time > SYSTIMESTAMP - INTERVAL '8' DAY " +
    " GROUP BY o.id, o.start_time " +
    " ORDER BY o.start_time";
}
