package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMDatasetInfoBuilder;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EM_OBJECTSTORE_CONSUMER;
import oracle.sysman.etl.objectstore.ObjectName;

/**
 * Collect performance metrics such as POINTS and DAY
 */
public abstract class PerformanceMetrics extends BaseExtractorComponent {

  private static Logger s_logger = Logger.getLogger(PerformanceMetrics.class);
  MetricGroup metricGroup;
  /**
   * Date parts of today, filled only by setTime(); they stay zero until a subclass or caller
   * invokes it.
   */
  int year;
  int month;
  int day;
  ZonedDateTime today;
  String tableName;
  String uuid;

  /**
   * Default Constructor
   */
  public PerformanceMetrics() {
    super();
  }

  /**
   * Overloaded Constructor
   *
   * @param emdid
   * @param consumers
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
  public PerformanceMetrics(String emdid, List<String> consumers, String tableName
          , String targetType, List<String> targetGuids
          , MetricGroup metricGroup
          , ZonedDateTime startRunningTime
          , ZonedDateTime today, Duration frequency
          , String uuid, GEFHelper gefHelper
          , Map<String, String> consumerAnalyticIdMap) {
    // The metric group is dereferenced before the super call, so a null metricGroup fails
    // construction with a NullPointerException.
    super(emdid, consumers, targetType, targetGuids, metricGroup.getName()
            , tableName, startRunningTime, frequency, null, gefHelper
            , consumerAnalyticIdMap);
    this.metricGroup = metricGroup;
    this.today = today;
    this.tableName = tableName;
    this.uuid = uuid;
  }

  /**
   * Get metric group
   * @return the metric group
   */
  public MetricGroup getMetricGroup() {
    return metricGroup;
  }

  /**
   * Set the metric group
   * @param metricGroup metric group
   */
  public void setMetricGroup(MetricGroup metricGroup) {
    this.metricGroup = metricGroup;
  }

  /**
   * Generates the manifest file and GEF status.
   * @param parentFolder
   * @param on
   */
  public void writeManifestAndGEFStatus(String parentFolder, ObjectName on,
          String fileName) {
    // The manifest is written before the success status, so a SUCCESS status is only recorded
    // after the manifest call has returned.
    ExtractorUtil.writeManifestData(parentFolder, on.getPath().toString(),
            fileName, COMPRESSION_ON);
    ExtractorUtil.logInfo("[PerformanceMetrics] Write status for performance metrics. ", s_logger, _gefHelper);
    writeGEFStatus(fileName, on, GEFHelper.STATUS.SUCCESS);
  }

  /**
   * Sets the GEF status of the GEFHelper. This is only done if _gefHelper is not null.
   *
   * @param fileName
   * @param objectName
   * @param status
   */
  protected void writeGEFStatus(String fileName, ObjectName objectName,
          GEFHelper.STATUS status) {
    // With no GEF helper no status is recorded at all. Otherwise one status is set per consumer,
    // and a consumer missing from the analytic id map passes a null analytic id.
    if (_gefHelper != null) {
      // objectName may be null on the failure path, when the error happens before the object name
      // is generated.
      String gefMessage = "Wrote PerfMetric " + metricGroup.getName() + " file " + getFilenameWithExtension(fileName) + " objectname " + getObjectNameString(objectName);
      for (String c : _consumers) {
        String analyticId = _consumerAnalyticIdMap.get(c);
        ExtractorUtil.setGEFStatus(_gefHelper, analyticId, fileName, objectName, gefMessage, status, COMPRESSION_ON);
      }
    }
  }

  /**
   * Write the meta data.
   * @param rs
   * @param parentFolder
   * @throws SQLException
   * @throws EMObjectStoreInvalidArgumentException
   */
  protected void writeMetaData(OracleResultSet rs, String parentFolder) throws SQLException, EMObjectStoreInvalidArgumentException {
    // Builds the column list in result set order with 1-based JDBC indexes, so names and types
    // stay aligned by position.
    ResultSetMetaData rsmtd = rs.getMetaData();
    int columnCount = rsmtd.getColumnCount();
    List<String> columnNames = new ArrayList<>();
    List<JDBCType> columnTypes = new ArrayList<>();
    for (int i = 1; i <= columnCount; i++) {
      columnNames.add(rsmtd.getColumnName(i));
      int colType = rsmtd.getColumnType(i);
      //convert varbinary type to varchar type.
      if (colType == Types.VARBINARY) {
        // VARBINARY columns are declared as VARCHAR in the metadata, so that column is described
        // as text rather than binary.
        colType = Types.VARCHAR;
      }
      columnTypes.add(JDBCType.valueOf(colType));
    }
    writeMetadata(columnNames, columnTypes, parentFolder);

  }

  /**
   * Get the query string.
   *
   * @return query string
   */
  public abstract String getQueryStr();

  @Override
  protected void compress(String filenameXXX) throws IOException, InterruptedException {
    // When compression is off, the file is left as written and the base compression is skipped
    // entirely.
    if (COMPRESSION_ON) {
      super.compress(filenameXXX);
    }
  }

  /**
   * write the data to intermediate folder.
   *
   * @param fileName
   * @param rs
   */
  protected void writeData(String fileName, OracleResultSet rs)
          throws IOException, SQLException {
    Path csvPath = Paths.get(fileName);
    super.writeData(csvPath, rs);
  }

  /**
   * Get the write collection frequency.
   *
   * @return frequency
   */
  public abstract ChronoField getCollectionFrequency();

  /**
   * Get the date set source.
   *
   * @return source
   */
  public abstract String getDatasetSource();

  /**
   * get start time
   *
   * @return the start time
   */
  public abstract ZonedDateTime getZonedStartTime();

  /**
   * Get the end time
   *
   * @return ZonedDateTime
   */
  public abstract ZonedDateTime getZonedEndTime();

  /**
   * Get string like daily, POINTS.
   *
   * @return leaf string
   */
  public abstract String getLeafString();

  /**
   * Build the dataset info for the given columns and consumer.
   * @param columnNameList
   * @param columnTypeList
   * @param consumer
   * @return the dataset info
   * @throws oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException
   */
  protected EMDatasetInfo getEMDataSetInfo(List<String> columnNameList,
          List<JDBCType> columnTypeList, String consumer)
          throws EMObjectStoreInvalidArgumentException {
    // The dataset name is the metric group name plus the leaf string, e.g. group CPU with leaf
    // "daily" gives "CPU_daily"; the file prefix below uses the same form.
    EMDatasetInfoBuilder infoBuilder = new EMDatasetInfoBuilder()
            .withDatasetName(metricGroup.getName() + "_" + this.getLeafString())
            .withDatasetVersion(metricGroup.getVer())
            .withDatasetSource(this.getDatasetSource())
            .withTargetType(targetType)
            .withTargetGuids(new HashSet<>(targetGuids))
            .withCollectionFrequency(this.getCollectionFrequency())
            .withEmid(_emId);

    // Null or empty column lists are replaced by empty lists, so the builder always receives a
    // non-null list.
    if (columnNameList != null && !columnNameList.isEmpty()) {
      infoBuilder.withColumnNames(columnNameList);
    } else {
      infoBuilder.withColumnNames(new ArrayList<>());
    }
    if (columnTypeList != null && !columnTypeList.isEmpty()) {
      infoBuilder.withColumnTypes(columnTypeList);
    } else {
      infoBuilder.withColumnTypes(new ArrayList<>());
    }

    if (consumer != null) {
      // Consumer names are upper-cased before lookup, so the match is case-insensitive on the
      // caller side; an unknown name is left to fromValue to reject.
      consumer = consumer.toUpperCase();
      EM_OBJECTSTORE_CONSUMER c = EM_OBJECTSTORE_CONSUMER.fromValue(consumer);
      infoBuilder.withConsumer(c);
    }

    return infoBuilder.build();
  }

  /**
   * Build the object name builder for the given dataset info.
   * @param info
   * @param fileSuffix
   * @param rootPath
   * @return the object name builder
   * @throws oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException
   */
  public EMObjectNameBuilder getEMObjectNameBuilder(EMDatasetInfo info, String fileSuffix, String rootPath)
          throws EMObjectStoreInvalidArgumentException {
    // Namespace, bucket and root are fixed values here; rootPath is accepted but not used in
    // building the name.
    return new EMObjectNameBuilder(info)
            .withNamespace("namespace")
            .withBucket("bucket")
            .withRoot(Paths.get("emobjectstore"))
            .withFilePrefix(metricGroup.getName() + "_" + this.getLeafString())
            .withFileSuffix(fileSuffix)
            .withStart(this.getZonedStartTime())
            .withEnd(this.getZonedEndTime())
            .withTimeGranularity(this.getCollectionFrequency());
  }

  /**
   * Write a metadata file for each consumer.
   * @param columnNames
   * @param columnTypes
   * @param rootPath
   * @throws EMObjectStoreInvalidArgumentException
   */
  public void writeMetadata(List<String> columnNames
          , List<JDBCType> columnTypes, String rootPath)
          throws EMObjectStoreInvalidArgumentException {
    long startTime = System.currentTimeMillis();
    // With no consumers, no metadata is written, but the completion line is still logged.
    if ((_consumers != null) && (!_consumers.isEmpty())) {
      for (String consumer : _consumers) {
        EMDatasetInfo info = getEMDataSetInfo(columnNames, columnTypes, consumer);
        EMObjectNameBuilder builder = getEMObjectNameBuilder(info, ".json", rootPath);
        // The metadata name carries the leaf string and uuid, e.g. "daily-<uuid>", so runs with
        // different uuids do not overwrite each other.
        writeMetadata(builder, rootPath, consumer, this.getLeafString()+ "-"+ uuid);
      }
    }
    long endTime = System.currentTimeMillis();
    ExtractorUtil.logInfo(" [PerformanceMetrics] PerformanceMetrics.writeMetadata() - "
            + "Successfully metadata file generation is completed for "
            + this.getMetricGroup().getName() + " in " + (endTime - startTime) + " ms", s_logger, _gefHelper);
  }

  /** 
   * set time for current date, day, year base on today object.
   */
  public void setTime() {
    year = today.getYear();
    month = today.getMonthValue();
    day = today.getDayOfMonth();
  }

  /**
   * Get today's date.
   * @return today
   */
  public ZonedDateTime getToday() {
    return today;
  }
}
