package oracle.sysman.emo.perf.hist;

/**
 * Values of a TopSpecification: the grouping variables (columns) the rows of a top SQL request
 * can be ordered on, the directions of the ordering and the count meaning no limit.
 */
public interface TopSpecificationConstants
{
  /** Order by buffer gets */
  public static final int ORDER_BY_BUFFER_GETS = 0;

  /** Order by disk reads */
  public static final int ORDER_BY_DISK_READS = 1;

  /** Order by executions */
  public static final int ORDER_BY_EXECUTIONS = 2;

  /** Order by parse calls */
  public static final int ORDER_BY_PARSE_CALLS = 3;

  /** Order by sharable memory (the default column) */
  public static final int ORDER_BY_SHARABLE_MEMORY = 4;

  /** Order by version count */
  public static final int ORDER_BY_VERSION_COUNT = 5;

  /** Ascending order of a grouping variable */
  public static final short ORDER_ASCENDING = 0;

  /** Descending order of a grouping variable (the top values first) */
  public static final short ORDER_DESCENDING = 1;

  /** Count meaning that all rows are retained */
  public static final int COUNT_ALL = -1;
}
