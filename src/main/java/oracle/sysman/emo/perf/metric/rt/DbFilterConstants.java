package oracle.sysman.emo.perf.metric.rt;

/**
 * Marks the real-time metrics and sub-metrics whose rows can be filtered, sorted and limited
 * through a DbFilter (sort column or name, row limit, data class and per-field filter items), as
 * well as DbFilter itself.
 *
 * @see DbFilter
 * @see DbFilterItem
 */
public interface DbFilterConstants
{
}
