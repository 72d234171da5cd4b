/*
 * Holds the constants the memory page code shares: component names as they appear in the component
 * column of the SGA and memory dynamic views, and SQL text for current sizes, resize history,
 * advice factors, PGA and work-area statistics, and a background session count. Every member is a
 * public static final String, so the class keeps no state, and BufferCacheAdvice is the one query
 * with a bind parameter, the block size.
 */
package oracle.sysman.emo.adm.instance.memory;

// ///////////////////////////////////////////////////////////////////////////
// MemorySQLList - This class stores all of the SQL statements used to
// retrieve data from oracle views.
// ///////////////////////////////////////////////////////////////////////////

public class MemorySQLList
{

  // SGA Components
  public static final String COMPONENT_INMEMORY_POOL = "InMemory Pool";
  /**
   * These names are compared with view values, so spelling, case and spacing must match exactly;
   * SgaDynamicComponents filters on the same literals.
   */
  public static final String COMPONENT_INMEMORY_AREA = "In-Memory Area";
  public static final String COMPONENT_SHARED_POOL = "shared pool";
  public static final String COMPONENT_BUFFER_CACHE = "DEFAULT buffer cache"; 
  public static final String COMPONENT_LARGE_POOL = "large pool";
  public static final String COMPONENT_JAVA_POOL = "java pool";
  public static final String COMPONENT_STREAMS_POOL = "streams pool";
  public static final String COMPONENT_SGA_TARGET = "SGA Target";

  public static final String COMPONENT_PGA_TARGET = "PGA Target";
  
  /**
   * Adds the 'Fixed Size' and 'Redo Buffers' rows of v$sga into a single value.
   */
  public static final String OffsetForSGA = "select sum(value) from v$sga where name = 'Fixed Size' or name = 'Redo Buffers'";
  public static final String StreamsOffsetForSGA = "select value from v$parameter where name = 'streams_pool_size'";
  
  /* Current sizes of the main SGA components. */
  public static final String SgaDynamicComponents = "select component, current_size from v$sga_dynamic_components "
      + "where component = 'shared pool' or component = 'DEFAULT buffer cache' or component = 'large pool' or component = 'java pool' ";
  /**
   * Keeps only resize operations that actually changed the size, ordered by when they ended,
   * oldest first.
   */
  public static final String SgaResizeComponents = "select component, final_size, end_time from v$sga_resize_ops " 
      + "where  initial_size <> final_size order by end_time ";

  // memory target components queries
  public static final String MemoryDynamicComponents = "select component, current_size from v$memory_dynamic_components "
      + "where component = 'SGA Target' ";
  /**
   * Returns both SGA Target and PGA Target resizes interleaved in end-time order, so callers must
   * split the rows by component.
   */
  public static final String MemoryTargetResizeComponents = "select component, final_size, end_time from v$memory_resize_ops "
      + "where component = 'SGA Target' or component = 'PGA Target' order by end_time";

  public static final String SharedPoolAdvice = "SELECT estd_lc_time_saved_factor FROM v$shared_pool_advice ORDER BY shared_pool_size_for_estimate";

  public static final String BufferCacheAdvice = "SELECT estd_physical_read_factor "
      +"FROM v$db_cache_advice WHERE block_size = ?";
  
  public static final String JavaPoolAdvice = "SELECT estd_lc_time_saved_factor FROM v$java_pool_advice ORDER BY java_pool_size_for_estimate";

  /**
   * Counts sessions whose username is null.
   */
  public static final String NumBackgroundProcesses = "SELECT count(*) FROM v$session WHERE username is null";

  public static final String PgaStat = "SELECT name, value FROM v$pgastat";

  /* selects statistics that start with 'workarea executions' */
  public static final String SysStat = "SELECT name, value FROM v$sysstat WHERE name LIKE 'workarea executions %'";

  /**
   * Divides the estimate target by 1024 twice and rounds, turning bytes into megabytes (104857600
   * becomes 100); ORDER BY 1 sorts on that converted column.
   */
  public static final String PgaTargetDetails = "SELECT round(pga_target_for_estimate/1024/1024)," +
		 " pga_target_factor FROM v$pga_target_advice" + " ORDER BY 1";

}
