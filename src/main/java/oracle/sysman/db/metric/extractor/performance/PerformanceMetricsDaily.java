/*
 * Extracts one day of rolled-up metric values for a single metric group and target type and writes
 * them to a CSV file, along with metadata, manifest and status files. The constructor calls
 * setTime, which fixes year, month and day and the English date string that writeAll binds into
 * the query. writeAll builds the SQL with getQueryStr, binds its placeholders in order, and reads
 * the column names and types from the result metadata. Data is written, compressed and reported as
 * a success only when at least one row comes back. Metadata is written whether or not rows came
 * back.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.common.ECMUtil;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.ObjectName;

/**
 * Collect daily rollup performance metrics
 * populates the columns of type dataset for the files that needs to be written to output destination
 */
public class PerformanceMetricsDaily extends PerformanceMetrics {

  private static Logger s_logger = Logger.getLogger(PerformanceMetricsDaily.class);
   /**
    * Set by setTime and bound in writeAll as the day to match. It stays null if only the default
    * constructor ran.
    */
   String timeStr;

  /**
   * Default constructor
   */
  public PerformanceMetricsDaily() {
    super();
  }

  /**
   * Overloaded Constructor
   *
   * @param emdid
   * @param consummers
   * @param tableName
   * @param targetType
   * @param targetGuids
   * @param metricGroup
   * @param startRunningTime
   * @param today
   * @param frequency
   * @param uuid
   * @param gefHelper
   * @param consumerAnalyticIdMap
   */
  public PerformanceMetricsDaily(String emdid, List<String> consummers, String tableName
          , String targetType, List<String> targetGuids
          , MetricGroup metricGroup, ZonedDateTime startRunningTime
          , ZonedDateTime today, Duration frequency
          , String uuid, GEFHelper gefHelper
          , Map<String, String> consumerAnalyticIdMap) {
    super(emdid, consummers, tableName, targetType, targetGuids
            , metricGroup, startRunningTime, today, frequency, uuid
            , gefHelper, consumerAnalyticIdMap);
    // Runs after the super constructor because it reads today and metricGroup, which are assigned
    // there.
    setTime();
  }

  /**
   * Set the current time
   */
  @Override
  public final void setTime() {
    // Fills year, month and day, which writeAll later puts into the file prefix.
    super.setTime();
    // The month abbreviation is always English, and the query converts it with an explicit
    // format and language before comparing it with Trunc(collection_time).
    timeStr = DateTimeFormatter.ofPattern("dd-MMM-yy", Locale.ENGLISH).format(today);
    ExtractorUtil.logInfo("[PerformanceMetricsDaily] Jobs Added PerformanceMetricsDaily job: "
            + " - metricGroupName: " + metricGroup.getName() + " timeStr - " + timeStr, s_logger, _gefHelper);
  }

  /**
   * Get the query string
   *
   * @return Return the join string that need to execute to get performance metrics data.
   */
  @Override
  public String getQueryStr() {
    // The first two placeholders are the EM id and the run timestamp. The order of the ? marks
    // must match the order in which writeAll binds them.
    StringBuilder queryStr = new StringBuilder("select ? as EMID, ? as EXTRACTOR_TIMESTAMP,"
            + " concat(me.entity_guid, '') as target_guid, "
            + " me.entity_type, me.entity_name, g.metric_group_name, c.metric_column_name, ");

    // The T and Z are literal text in the format mask, so the time value itself is not converted
    // to another zone.
    queryStr.append("TO_CHAR(val.collection_time, 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"') as COLLECTION_TIMESTAMP, ");

    // Each metric column is paired with its group's stored value lists through c.column_index.
    // Only columns with both type codes equal to 0 are kept, and rows whose average at that index
    // is null are dropped. Lines starting with -- are SQL comments and have no effect.
    queryStr.append("       k.key_part_1,\n"
            + "       k.key_part_2,\n"
            + "       k.key_part_3,\n"
            + "       k.key_part_4,\n"
            + "       k.key_part_5,\n"
            + "       k.key_part_6,\n"
            + "       k.key_part_7,\n"
            + "       SYS_OP_CEG(val.avg_values, c.column_index) AS avg_value,\n"
            + "       SYS_OP_CEG(val.min_values, c.column_index) AS min_value,\n"
            + "       SYS_OP_CEG(val.max_values, c.column_index) AS max_value,\n"
            + "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n"
            + "\n"
            + "FROM    em_metric_groups g\n"
            + "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
            + "       em_metric_items i,\n"
            + "       em_metric_values_daily val,\n"
            + "       --em_metric_groups g,\n"
            + "        em_metric_keys k, \n"
            + "       em_metric_columns  c\n"
            + "       \n"
            + "\n"
            + "WHERE   \n"
            + "  i.metric_group_id = g.metric_group_id\n"
            + "  AND  i.target_guid = me.entity_guid\n"
            + "  AND  i.metric_item_id = val.metric_item_id\n"
            + "  AND  c.column_type = 0\n"
            + "  AND  c.data_column_type = 0\n"
            + "  AND  i.metric_key_id = k.metric_key_id \n"
            + "  and  SYS_OP_CEG(val.avg_values, c.column_index) is not null \n"
            + "  --and g.target_type = me.entity_type\n"
            + "  and g.metric_group_id = c.metric_group_id\n");
    // The last fixed placeholders are target type, group name and day. The DD-MON-RR mask with
    // English month names matches the text that setTime produces.
    queryStr.append(" and me.entity_type= ? and g.metric_group_name=? and Trunc(val.Collection_Time) = TO_DATE(?, 'DD-MON-RR', 'NLS_DATE_LANGUAGE=ENGLISH')");

    // append the target guids condition to the query
    if ((targetGuids != null) && (!targetGuids.isEmpty())) {
      // Adds a guid filter under the same non-empty condition that writeAll uses, and writeAll
      // binds one array parameter for it after timeStr. The two must stay in step.
      queryStr = ECMUtil.appendFilterWithStringArray(queryStr, "me.entity_guid", targetGuids, null, false);
    }

    return queryStr.toString();
  }

  /**
   * The main method to call several functions to collect metrics data.
   * write metrics data into intermediate storage
   * and dataset and objectname is created.
   * status is written
   *
   * @param rootPath
   */
  @Override
  public void writeAll(String rootPath) {
    // Returns without opening a connection and without writing any GEF status.
    if (rootPath == null) {
      ExtractorUtil.logInfo(" PerformanceMetrics.writeAll() - Dumping folder is null. ", s_logger, _gefHelper);
      return;
    }
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    String fileName = null;
    ObjectName on = null;

    try {
      long startTime = System.currentTimeMillis();
      conn = DBHelper.getDBConnection();
      String query = getQueryStr();
      ExtractorUtil.logInfo(" PerformanceMetrics.writeAll() - Dumping folder is null. ", s_logger, _gefHelper);
      ExtractorUtil.logInfo(" Excution query: " + query, s_logger, _gefHelper);
      if (conn != null) {
        // The result set is scroll-insensitive so that it can be rewound with beforeFirst after a
        // probe with next.
        stmt = (OraclePreparedStatement) conn.prepareStatement(query
                , ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        int index = 1;
        stmt.setString(index++, _emId);
        stmt.setString(index++, _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        stmt.setString(index++, targetType);
        stmt.setString(index++, metricGroup.getName());
        stmt.setString(index++, timeStr);
        // When guids are present, index is already 6 here, so the array fills the placeholder
        // added by the guid filter.
        if (targetGuids != null && targetGuids.size() > 0) {
          stmt.setArray(index++,
                  JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
        }

        rs = DBHelper.executeQuery(stmt, query, "GET_PERF_DAILY");
        List<String> columnNames = new ArrayList<>();
        List<JDBCType> columnTypes = new ArrayList<>();
        ResultSetMetaData rsmtd = rs.getMetaData();
        int columnCount = rsmtd.getColumnCount();
        // Same column scan as the base class's writeMetaData: VARBINARY columns are recorded as
        // VARCHAR.
        for (int i = 1; i <= columnCount; i++) {
          columnNames.add(rsmtd.getColumnName(i));
          int colType = rsmtd.getColumnType(i);
          //convert varbinary type to varchar type.
          if (colType == Types.VARBINARY) {
            colType = Types.VARCHAR;
          }
          columnTypes.add(JDBCType.valueOf(colType));
        }
        // next checks that at least one row exists, and beforeFirst rewinds the cursor so
        // writeData still reads the first row.
        if ((rs != null) && (rs.next())) {
          rs.beforeFirst();          
          rs.setFetchSize(50000);
          // Dataset info is built for the first consumer only. An empty consumer list raises
          // IndexOutOfBoundsException, which is caught below and reported as a failure.
          EMDatasetInfo info = getEMDataSetInfo(columnNames, columnTypes, _consumers.get(0));
          EMObjectNameBuilder builder = getEMObjectNameBuilder(info, ".csv", rootPath);
          // UUID generation is turned off and the prefix is set explicitly, so the name is fixed
          // for the run. For group Load on March 5 of year y, the prefix is
          // Load_daily-y-3-5-<uuid>, because month and day are not zero-padded.
          builder.useUUID(false).withFilePrefix(metricGroup.getName() + "_" + this.getLeafString() + "-" + year + "-" + month + "-" + day + "-" + uuid);
          on = builder.generateObjectName();
          // Only the last component of the generated object path is used, so the CSV sits directly
          // under rootPath.
          fileName = rootPath + File.separator + on.getPath().getFileName();
          Files.createDirectories(Paths.get(rootPath));          
          writeData(fileName, rs);

          long executionTime = System.currentTimeMillis() - startTime;
          ExtractorUtil.logInfo(" PerformanceMetrics.writeAll() - writeAll for " + metricGroup.getName() + " finished in " + executionTime + " ms", s_logger, _gefHelper);
          // Compression happens only when COMPRESSION_ON is set. After it come the manifest, the
          // GEF success status and the status file.
          compress(fileName);
          writeManifestAndGEFStatus(rootPath, on, fileName);
          writeStatus(builder, rootPath, fileName, getCollectionFrequency(), metricGroup.getVer(), this.getLeafString());
	} else {
          ExtractorUtil.logError(" PerformanceMetrics.writeAll() - No data return from query for  " + this.toString(), s_logger, _gefHelper);
	}        
        // Runs even when no rows came back, so a day with no data still gets a metadata file for
        // each consumer.
        writeMetadata(columnNames, columnTypes, rootPath);
      } else {
        ExtractorUtil.logError(" PerformanceMetrics.writeAll() - Connection is null. ", s_logger, _gefHelper);
      }
    } catch (SQLException | IOException | InterruptedException | EMObjectStoreInvalidArgumentException | NullPointerException | IndexOutOfBoundsException ex) {
      ex.printStackTrace();;
      ExtractorUtil.logInfo(" ERROR - Failed to create date extract files for metrics : "
              + metricGroup.toString(), s_logger, _gefHelper);
      ExtractorUtil.logError(" PerformanceMetrics.writeAll()", s_logger, _gefHelper, ex);
      // fileName and on are still null if the failure happened before the object name was
      // generated.
      writeGEFStatus(fileName, on, GEFHelper.STATUS.FAILURE);
    } finally {
      // Runs on every path, including early failures where the statement or result set is still
      // null.
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);
    }
  }

  @Override
  public ChronoField getCollectionFrequency() {
    // Daily granularity is used both in the dataset info and in the object name's time
    // granularity.
    return ChronoField.DAY_OF_MONTH;
  }

  @Override
  public String getDatasetSource() {
    return tableName;
  }

  @Override
  public ZonedDateTime getZonedStartTime() {
    // Start and end both return today, so each object name covers the single extracted day.
    return today;
  }

  @Override
  public ZonedDateTime getZonedEndTime() {
    return today;
  }

  @Override
  public String getLeafString() {
    return "daily";
  }

  @Override
  public String toString() {
    // Used in the no-data error message logged by writeAll.
    return "PerformanceMetricsDaily{"
            + "metricGroup="
            + (metricGroup == null ? "metricGroup is null" : metricGroup)
            + ", targetType="
            + (targetType == null ? "no targetType" : targetType)
            + '}';
  }

}
