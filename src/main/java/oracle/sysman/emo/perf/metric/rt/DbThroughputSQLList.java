package oracle.sysman.emo.perf.metric.rt;

/**
 * This class simply has a list of public constants that contain all the SQL
 * statements that do I/O throughput metrics related queries.
 *
 */

public class DbThroughputSQLList
{
  //-----------------------
  // Method: DbThroughputSQLList
  // Desc:   Constructor
  //-----------------------

  private DbThroughputSQLList()
  {
  }

  /**
   * System metric names for throughput.
   */
  public static final String[] SYSMETRIC_NAMES = {"Logons Per Sec",
                                                  "Logons Per Txn",
                                                  "Physical Reads Per Sec",
                                                  "Physical Reads Per Txn",
                                                  "Redo Generated Per Sec",
                                                  "Redo Generated Per Txn",
                                                  "User Transaction Per Sec"};

   /**
   * Retrieves all the throughput metrics from v$sysmetric
   * intsize_csec < 6000 would be less than 60 seconds
   */
  final static String getThroughputMetrics =
    "select metric_name, value from v$sysmetric " +
    "where intsize_csec < 6000 and " +
    "group_id = 3 and " +
    "      metric_name in ('" + SYSMETRIC_NAMES[0] + "', " +
    "                      '" + SYSMETRIC_NAMES[1] + "', " +
    "                      '" + SYSMETRIC_NAMES[2] + "', " +
    "                      '" + SYSMETRIC_NAMES[3] + "', " +
    "                      '" + SYSMETRIC_NAMES[4] + "', " +
    "                      '" + SYSMETRIC_NAMES[5] + "', " +
    "                      '" + SYSMETRIC_NAMES[6] + "')";


  /**
   * System metric names for throughput.
   */
  public static final String[] HISTORICAL_SYSMETRIC_NAMES = {"Logons Per Sec",
                                                             "Logons Per Txn",
                                                             "Physical Reads Per Sec",
                                                             "Physical Reads Per Txn",
                                                             "Redo Generated Per Sec",
                                                             "Redo Generated Per Txn",
                                                             "User Transaction Per Sec"};

  /**
   * Retrieves all the throughput metrics from v$sysmetric_history
   * intsize_csec > 5900 would be around 60 seconds
   */
  final static String getHistoricalThroughputMetrics =
    "select end_time, metric_name, value from v$sysmetric_history " +
    "where intsize_csec > 5900 and " +
    "      metric_name in ('" + HISTORICAL_SYSMETRIC_NAMES[0] + "', " +
    "                      '" + HISTORICAL_SYSMETRIC_NAMES[1] + "', " +
    "                      '" + HISTORICAL_SYSMETRIC_NAMES[2] + "', " +
    "                      '" + HISTORICAL_SYSMETRIC_NAMES[3] + "', " +
    "                      '" + HISTORICAL_SYSMETRIC_NAMES[4] + "', " +
    "                      '" + HISTORICAL_SYSMETRIC_NAMES[5] + "', " +
    "                      '" + HISTORICAL_SYSMETRIC_NAMES[6] + "') " +
    "order by end_time, metric_name";


  // total read i/o request/byte per second metric id
  public static final int TOTAL_READ_IO_REQUEST_METRICID = 2092;
  /**
   * The two IDs above are joined into the I/O metric lists in the order read request, read byte,
   * and the array below keeps that pairing; changing a value here changes every I/O query that
   * uses the list.
   */
  public static final int TOTAL_READ_IO_BYTE_METRICID = 2093;


  // physical read i/o request/byte per second metric id
  public static final int PHYS_READ_IO_REQUEST_METRICID = 2125;
  /**
   * Read request and read byte IDs are consecutive here (2125, 2126); the write pairs below are
   * not (2100, 2124), so the IDs cannot be derived from one another.
   */
  public static final int PHYS_READ_IO_BYTE_METRICID = 2126;


  // total write i/o request/byte per second metric id
  public static final int TOTAL_WRITE_IO_REQUEST_METRICID = 2100;
  /**
   * TOTAL_WRITE_IO_BYTE_METRICID is not TOTAL_WRITE_IO_REQUEST_METRICID + 1; each ID must be kept
   * as its own literal.
   */
  public static final int TOTAL_WRITE_IO_BYTE_METRICID = 2124;


  // physical write i/o request/byte per second metric id
  public static final int PHYS_WRITE_IO_REQUEST_METRICID = 2127;
  /**
   * All eight I/O IDs are read from group_id = 2 by getIOMetrics and getHistoricalIOMetrics, so a
   * new ID added here must belong to that group or those queries return no row for it.
   */
  public static final int PHYS_WRITE_IO_BYTE_METRICID = 2128;


  /**
   * System metric ID for various IO metrics.
   */
  public static final Integer[] HISTORICAL_IOMETRIC_ID = {new Integer(TOTAL_READ_IO_REQUEST_METRICID),
                                                          new Integer(TOTAL_READ_IO_BYTE_METRICID),
                                                          new Integer(PHYS_READ_IO_REQUEST_METRICID),
                                                          new Integer(PHYS_READ_IO_BYTE_METRICID),
                                                          new Integer(TOTAL_WRITE_IO_REQUEST_METRICID),
                                                          new Integer(TOTAL_WRITE_IO_BYTE_METRICID),
                                                          new Integer(PHYS_WRITE_IO_REQUEST_METRICID),
                                                          new Integer(PHYS_WRITE_IO_BYTE_METRICID)};


  /**
   * Retrieves all the throughput metrics from v$sysmetric_history
   * intsize_csec > 5900 would be around 60 seconds
   * So each entry represents 60 seconds
   */
  final static String getHistoricalIOMetrics =
    "select end_time, metric_id, value from v$sysmetric_history " +
    "where intsize_csec > 5900 and " +
    "      group_id = 2 and " +
    "      metric_id in (" + HISTORICAL_IOMETRIC_ID[0] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[1] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[2] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[3] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[4] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[5] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[6] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[7] + ") " +
    "order by end_time, metric_id";


  /**
   * Retrieves all the throughput metrics from v$sysmetric
   * intsize_csec > 5900 would be around 60 seconds
   */
  final static String getIOMetrics =
    "select metric_id, value from v$sysmetric " +
    "where intsize_csec > 5900 and " +
    "group_id = 2 and " +
    "      metric_id in (" + HISTORICAL_IOMETRIC_ID[0] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[1] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[2] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[3] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[4] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[5] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[6] + ", " +
    "                    " + HISTORICAL_IOMETRIC_ID[7] + ") ";


  //=========================================
  // Parallel query metrics
  //=========================================

  /*
   * Number of currently active parallel query instances (i.e. includes both
   * the parallel query co-ordinator and all the slave parallel query
   * servers).
   */
  public static final int ACTIVE_SERIAL_METRICID = 2148;
  /**
   * Both IDs are the first two entries of HISTORICAL_PQ_METRIC_ID; the PQ queries index that array
   * from 0 to 13, so the array must keep exactly fourteen entries.
   */
  public static final int ACTIVE_PARALLEL_METRICID = 2149;


  /*
   * Number of currently active parallel query coordinators, and the number
   * of slave parallel query servers.
   */
  public static final int PARALLEL_QC_METRICID = 2137;
  /**
   * Coordinator and slave counts are kept as separate IDs, so a caller that wants the whole
   * parallel server count adds the two values itself.
   */
  public static final int PARALLEL_SLAVES_METRICID = 2138;


  /*
   * Number of DDL, DML and query statements parallelized that create
   * parallel query server processes.
   */
  public static final int DDL_PARALLELIZED_METRICID = 2141;
  /**
   * The parallelized IDs run in reverse of their names (query 2139, DML 2140, DDL 2141); rows come
   * back keyed by metric_id, so code matching a row to a meaning must compare against these
   * constants and not against a position.
   */
  public static final int DML_PARALLELIZED_METRICID = 2140;
  /**
   * Taken with DML and DDL this gives three counts of parallelized statements, one per statement
   * kind.
   */
  public static final int QUERIES_PARALLELIZED_METRICID = 2139;


  /*
   * Number of SQL statements that were able to run serially (i.e. without
   * parallel query).
   */
  public static final int SERIALIZED_METRICID = 2091;


  /*
   * Number of downgraded statements, by degree of downgrade
   * (0%, 25%, 50%, 75% or 100%).
   */
  public static final int DOWNGRADED_100_METRICID = 2090;
  /**
   * Downgrade IDs 2087 to 2090 run in reverse of the percentage, while the 0% ID is 2142 and
   * outside that range.
   */
  public static final int DOWNGRADED_75_METRICID = 2089;
  /**
   * The 50% downgrade ID lies between the 75% and 25% IDs.
   */
  public static final int DOWNGRADED_50_METRICID = 2088;
  /**
   * The 25% downgrade is the lowest ID of the contiguous downgrade block.
   */
  public static final int DOWNGRADED_25_METRICID = 2087;
  /**
   * The 0% downgrade ID is not part of the 2087 to 2090 run, so a loop over a numeric range of
   * downgrade IDs would leave it out.
   */
  public static final int DOWNGRADED_0_METRICID = 2142;


  /*
   * Latency measured by servicing parallelized request for slave
   * processes.
   */
  public static final int LATENCY_METRICID = 2144;


  /**
   * System metric ID for parallel query metrics.
   */
  public static final Integer[] HISTORICAL_PQ_METRIC_ID = {
                                              new Integer(ACTIVE_SERIAL_METRICID),
                                              new Integer(ACTIVE_PARALLEL_METRICID),
                                              new Integer(PARALLEL_QC_METRICID),
                                              new Integer(PARALLEL_SLAVES_METRICID),
                                              new Integer(DDL_PARALLELIZED_METRICID),
                                              new Integer(DML_PARALLELIZED_METRICID),
                                              new Integer(QUERIES_PARALLELIZED_METRICID),
                                              new Integer(SERIALIZED_METRICID),
                                              new Integer(DOWNGRADED_100_METRICID),
                                              new Integer(DOWNGRADED_75_METRICID),
                                              new Integer(DOWNGRADED_50_METRICID),
                                              new Integer(DOWNGRADED_25_METRICID),
                                              new Integer(DOWNGRADED_0_METRICID),
                                              new Integer(LATENCY_METRICID)};


  /**
   * Retrieves all the parallel query metrics from the historical
   * sysmetric in-memory table.
   */
  final static String getHistoricalPQMetrics =
    "select end_time, metric_id, value from v$sysmetric_history " +
    "where intsize_csec > 5900 and " +
    "      group_id = 2 and " +
    "      metric_id in (" + HISTORICAL_PQ_METRIC_ID[0] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[1] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[2] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[3] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[4] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[5] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[6] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[7] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[8] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[9] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[10] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[11] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[12] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[13] + ") " +
    "order by end_time, metric_id";


  /**
   * Retrieves all the parallel query metrics from the current
   * sysmetric in-memory table.
   */
  final static String getPQMetrics =
    "select metric_id, value from v$sysmetric " +
    "where intsize_csec > 5900 and " +
    "group_id = 2 and " +
    "      metric_id in (" + HISTORICAL_PQ_METRIC_ID[0] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[1] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[2] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[3] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[4] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[5] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[6] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[7] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[8] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[9] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[10] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[11] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[12] + ", " +
    "                    " + HISTORICAL_PQ_METRIC_ID[13] + ") ";


  //=========================================
  // IO function metrics
  //=========================================

  /**
   * Column offsets in the raw metric result set.
   * These match the column offsets for V$IOFUNCMETRIC*
   */
  public static final int COL_FUNCTION_ID    = 2;
  /**
   * These offsets are 1-based JDBC column indexes; the current query puts FUNCTION_NAME in column
   * 1, so offset 2 points at the column after it there, while the history query puts end_time
   * first and FUNCTION_NAME second.
   */
  public static final int COL_SMALL_READ_BYTES = 3;
  /**
   * Columns 3 to 6 hold the MBPS values in the order small read, small write, large read, large
   * write, which matches the select lists below.
   */
  public static final int COL_SMALL_WRITE_BYTES = 4;
  /**
   * The large read MBPS offset follows the small read and small write offsets; it must move if the
   * select list order changes.
   */
  public static final int COL_LARGE_READ_BYTES = 5;
  /**
   * This is the last MBPS column; the IOPS columns start at the next offset.
   */
  public static final int COL_LARGE_WRITE_BYTES = 6;
  /**
   * Columns 7 to 10 hold the IOPS values in the same small/large, read/write order as the MBPS
   * columns.
   */
  public static final int COL_SMALL_READ_REQS = 7;
  /**
   * The small write IOPS offset sits one after small read IOPS, as in the select lists.
   */
  public static final int COL_SMALL_WRITE_REQS = 8;
  /**
   * The large read IOPS offset must match the position of LARGE_READ_IOPS in both function
   * queries.
   */
  public static final int COL_LARGE_READ_REQS = 9;
  /**
   * This is the last IOPS column before AVG_WAIT_TIME.
   */
  public static final int COL_LARGE_WRITE_REQS = 10;
  /**
   * AVG_WAIT_TIME is the final select column, so offset 11 only holds while the select list keeps
   * eleven columns counting end_time.
   */
  public static final int COL_WAIT_TIME = 11;

  /**
   * System metric ID for IO Function Metrics
   */
  public static final Integer[] HISTORICAL_IO_FUNCTION_METRIC_ID = {new Integer(COL_FUNCTION_ID),
                                                                     new Integer(COL_SMALL_READ_BYTES),
                                                                     new Integer(COL_SMALL_WRITE_BYTES),
                                                                     new Integer(COL_LARGE_READ_BYTES),
                                                                     new Integer(COL_LARGE_WRITE_BYTES),
                                                                     new Integer(COL_SMALL_READ_REQS),
                                                                     new Integer(COL_SMALL_WRITE_REQS),
                                                                     new Integer(COL_LARGE_READ_REQS),
                                                                     new Integer(COL_LARGE_WRITE_REQS),
                                                                     new Integer(COL_WAIT_TIME)};

   /**
    * Retrieves all the IO metrics from V$IOFUNCMETRIC_HISTORY
    * intsize_csec > 5900 would be around 60 seconds
    * So when it goes into there each entry represents 60 seconds
    */
   final static String getHistoricalIOFunctionMetrics =
      "select end_time, FUNCTION_NAME, " +
               "SMALL_READ_MBPS, " +
               "SMALL_WRITE_MBPS, " +
               "LARGE_READ_MBPS, " +
               "LARGE_WRITE_MBPS, " +
               "SMALL_READ_IOPS, " +
               "SMALL_WRITE_IOPS, " +
               "LARGE_READ_IOPS, " +
               "LARGE_WRITE_IOPS, " +
               "AVG_WAIT_TIME " +
      "from V$IOFUNCMETRIC_HISTORY " +
      "where intsize_csec > 5900 " +
      "order by end_time, function_name";


    /**
     * Retrieves all the IO function metrics from V$IOFUNCMETRIC
     * Same as for V$IOFUNCMETRIC_HISTORY
     */
    final static String getIOFunctionMetrics =
      "select FUNCTION_NAME, " +
               "SMALL_READ_MBPS, " +
               "SMALL_WRITE_MBPS, " +
               "LARGE_READ_MBPS, " +
               "LARGE_WRITE_MBPS, " +
               "SMALL_READ_IOPS, " +
               "SMALL_WRITE_IOPS, " +
               "LARGE_READ_IOPS, " +
               "LARGE_WRITE_IOPS, " +
               "AVG_WAIT_TIME " +
      "from V$IOFUNCMETRIC " +
      "where intsize_csec > 5900 " +
      "order by function_name";


  //=========================================
  // IO Consumer group metrics
  //=========================================

  /**
   * Column offsets in the raw metric result set.
   * These match the column offsets for V$RSRCMGRMETRIC
   */
  public static final int COL_CG_CONSUMER_GROUP_ID    = 2;
  /**
   * These offsets count end_time as column 1, so they fit the history query; in the current query
   * CONSUMER_GROUP_NAME is column 1 and every value sits one column lower.
   */
  public static final int COL_CG_CPU_CONSUMED_TIME = 3;
  /**
   * CPU_WAIT_TIME comes right after CPU_CONSUMED_TIME in both consumer group queries.
   */
  public static final int COL_CG_CPU_WAIT_TIME = 4;
  /**
   * The I/O request count follows the two CPU columns.
   */
  public static final int COL_CG_IO_REQUESTS = 5;
  /**
   * IO_MEGABYTES is the last selected column in both consumer group queries.
   */
  public static final int COL_CG_IO_MEGABYTES = 6;

  /**
   * System metric ID for IO Consumer Group Metrics
   */
  public static final Integer[] HISTORICAL_IO_CONSUMER_GROUP_METRIC_ID = {new Integer(COL_CG_CONSUMER_GROUP_ID),
                                                                           new Integer(COL_CG_CPU_CONSUMED_TIME),
                                                                           new Integer(COL_CG_CPU_WAIT_TIME),
                                                                           new Integer(COL_CG_IO_REQUESTS),
                                                                           new Integer(COL_CG_IO_MEGABYTES)};

  /**
   * Retrieves all the IO consumer group metrics from V$RSRCMGRMETRIC_HISTORY
   * intsize_csec > 5900 would be around 60 seconds
   * So when it goes into there each entry represents 60 seconds
   */
   final static String getHistoricalIOConsumerGroupMetrics =
    "select end_time, CONSUMER_GROUP_NAME, CPU_CONSUMED_TIME, CPU_WAIT_TIME, " +
                     "IO_REQUESTS, IO_MEGABYTES " +
      "from V$RSRCMGRMETRIC_HISTORY " +
      "where intsize_csec > 5900 " +
      "order by end_time, CONSUMER_GROUP_ID";


  /**
   * Retrieves all the IO consumer group metrics from V$RSRCMGRMETRIC
   */
  final static String getIOConsumerGroupMetrics =
    "select CONSUMER_GROUP_NAME, CPU_CONSUMED_TIME, CPU_WAIT_TIME, " +
             "IO_REQUESTS, IO_MEGABYTES " +
      "from V$RSRCMGRMETRIC " +
      "where intsize_csec > 5900 " +
      "order by CONSUMER_GROUP_ID";



  //=========================================
  // Service metrics
  //=========================================

  /**
   * Column offsets in the raw metric result set.
   * These match the column offsets for V$SERVICEMETRIC
   */
  public static final int COL_SERVICE_NAME = 2;
  /**
   * DBTIMEPERSEC is divided by 100 in SQL before it is read here, so a stored value of 250 arrives
   * as 2.5.
   */
  public static final int COL_SERVICE_DBTIMEPERSEC = 3;


  /**
   * System metric ID for IO Service Metrics
   */
  public static final Integer[] HISTORICAL_SERVICE_METRIC_ID = {new Integer(COL_SERVICE_NAME),
                                                                 new Integer(COL_SERVICE_DBTIMEPERSEC)};


  /**
   * Retrieves all the IO metrics from v$servicemetric_history
   * intsize_csec > 5900 would be around 60 seconds
   * So when it goes into there each entry represents 60 seconds
   */
  final static String getHistoricalServiceMetrics =
    "select end_time, SERVICE_NAME, DBTIMEPERSEC/100 " +
    "from V$SERVICEMETRIC_HISTORY " +
    "where intsize_csec > 5900 " +
    "order by end_time, SERVICE_NAME";


  /**
   * Retrieves all the service metrics from V$SERVICEMETRIC
   */
  final static String getServiceMetrics =
    "select SERVICE_NAME, DBTIMEPERSEC/100 " +
    "from V$SERVICEMETRIC " +
    "where intsize_csec > 5900 " +
    "order by SERVICE_NAME";

}
