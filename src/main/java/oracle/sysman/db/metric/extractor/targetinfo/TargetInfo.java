/*
 * Writes the rows of one target view for a list of target GUIDs to a CSV file under a root path,
 * but only when the extract status says the dataset is due. writeAll first checks the schedule
 * against the first dataset info. It then builds a select query from the view's columns with a
 * target_guid array filter, binds its parameters and runs it. If rows come back, it writes the
 * CSV, may compress it, records the manifest, reports success to GEF and writes the status file.
 * Metadata is written for each consumer whether or not rows were found. Exceptions are logged and
 * reported to GEF rather than thrown.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.common.ECMUtil;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ColumnMetadata;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.ObjectName;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

/**
 * Class to extract MGMT_TARGETS into a csv file
 *
 */
public class TargetInfo extends BaseExtractorComponent
{
  /**
   * Version tag passed to the dataset info, the object name builder, the status file and the
   * metadata, so all of them carry the same value.
   */
  public static final String TARGET_INFO_VERSION = "1";
  private static Logger s_logger =
          Logger.getLogger(TargetInfo.class);

  public TargetInfo()
  {
    super();
  }

  public TargetInfo(String emId, List<String> consumers, String targetType,
                    List<String> targetGuids, String metricGroupName, String viewName,
                    ZonedDateTime runStartTime, Duration frequency, Map<String, Set<String>> consumerTargetMap,
                    GEFHelper gefHelper,
                    Map<String, String> consumerAnalyticIdMap)
  {
    super(emId, consumers, targetType, targetGuids, metricGroupName,
          viewName, runStartTime, frequency, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
  }
  
  @Override
  public void writeAll(String rootPath)
  {
    ExtractorUtil.logInfo("[TargetInfo] Begin writeAll() viewName " + viewName + 
                          " rootPath: " + rootPath, s_logger, _gefHelper);
    // A null or empty GUID list ends the run before any schedule check, database access or file is
    // written, so no metadata or status is produced either.
    if (targetGuids == null || targetGuids.size() == 0)
    {
      ExtractorUtil.logInfo("[TargetInfo] No target GUIDs specified.", s_logger, _gefHelper);
      return;
    }
    long startTime = 0;
    startTime = System.currentTimeMillis();
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    String fileName = null;
    try
    {
        // check if it is time to execute
        ExtractStatus status = ExtractorUtil.getExtractStatus(rootPath);
        ChronoField chronoFreq = ExtractorUtil.getChronoField(this._frequency);
        Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(_emId, chronoFreq, metricGroupName, TARGET_INFO_VERSION, targetType,  _consumers, viewName);
        // Only the first dataset info is used for the schedule check; an empty set makes get()
        // throw NoSuchElementException, which the catch block below reports as a failure.
        EMDatasetInfo info = infoSet.stream().findFirst().get();
        if (!status.timeToRun(_runStartTime, _frequency, info))
        {
          String message = "[TargetInfo] TargetInfo: viewName " + viewName + " Not time to run.";
          ExtractorUtil.logInfo(message);
          return;
        }
        ColumnMetadata columnMetadata = getColumnsMetadata(viewName);
        conn = DBHelper.getDBConnection();
        StringBuilder query = buildSelectQuery(columnMetadata);
        if (targetGuids != null && !targetGuids.isEmpty()) 
        {
          ECMUtil.appendFilterWithStringArray(query, "target_guid", targetGuids, "mv", true);
        }
        ExtractorUtil.logInfo("[TargetInfo] query: " + query.toString(), s_logger, _gefHelper);
        
        // scrollable so the result set can be rewound after checking for data
        stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        // Bind positions must match the placeholder order of the built query: the EM id, then the
        // run start time as an ISO offset timestamp string, then the GUID array placeholder added
        // by the target_guid filter.
        int index = 1;
        stmt.setString(index++,  _emId);
        stmt.setString(index++, _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        if (targetGuids != null && targetGuids.size() > 0) 
        {
          stmt.setArray(index++,  JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
        }
        rs = DBHelper.executeQuery(stmt, query.toString(), "GET_TARGETINFO");
        // the fetch size is set on the result set after the query is executed
        rs.setFetchSize(1000);
        long executionTime = System.currentTimeMillis() - startTime;
        ExtractorUtil.logInfo("[TargetInfo] reading view " + viewName + " in " + executionTime + " ms", s_logger, _gefHelper);
        columnMetadata = getColumnsMetadata(rs.getMetaData());  // re-read the column metadata from the executed query's result set
        EMObjectNameBuilder builder = getEMObjectNameBuilder(columnMetadata, TARGET_INFO_VERSION);
        ObjectName on = builder.generateObjectName();
        String uuid = on.getUUID();
        // The CSV sits directly under rootPath and takes only the last element of the object path
        // as its name, while the manifest below receives the full object path.
        fileName = rootPath + File.separator + on.getPath().getFileName();
        Files.createDirectories(Paths.get(rootPath));
        Path csvPath = Paths.get(fileName);
        // Calling next() uses up the first row, so the cursor is put back before the first row to
        // let writeData start from row one; without rows, no CSV, manifest, GEF status or status
        // file is written.
        if (rs != null && rs.next())  
        {
          rs.beforeFirst();       
          writeData(csvPath, rs);
          executionTime = System.currentTimeMillis() - startTime;
          ExtractorUtil.logInfo("[TargetInfo] Writing table to csv file for " + viewName + " finished in " + executionTime + " ms", s_logger, _gefHelper);      
          startTime = System.currentTimeMillis();
          if (COMPRESSION_ON)
          {
            // Compression runs before the manifest is written, and the manifest gets the same
            // COMPRESSION_ON flag so its entry matches the file on disk.
            compress(fileName);
          }
          ExtractorUtil.writeManifestData(rootPath, on.getPath().toString(), fileName, COMPRESSION_ON);
          // Send to GEF
          if (_gefHelper != null)
          {
            String gefMessage = "Wrote TargetInfo " + viewName + " file " + getFilenameWithExtension(fileName) + " objectname " + getObjectNameString(on);
            // One success notice is sent for each consumer, each with that consumer's analytic id;
            // a consumer missing from the map is passed a null id.
            for (String c : _consumers)
            {
              String analyticId = _consumerAnalyticIdMap.get(c);
              ExtractorUtil.setGEFStatus(_gefHelper, analyticId, fileName, on, gefMessage, GEFHelper.STATUS.SUCCESS, COMPRESSION_ON);
            }
          }
          // update the status file
          writeStatus(builder, rootPath, fileName, TARGET_INFO_VERSION, (String) null, infoSet);
        }
        else
        {
          s_logger.severe("TargetInfo: No data for " + viewName + " : File name --> " + fileName + ": csvpath --> " + csvPath);
        }
        // Metadata is keyed by the object name's UUID so it matches the data file, and each
        // consumer gets its own custom target set; this also runs when the query returned no rows.
        for (String c : _consumers)
        {
          Set<String> customTargets = _consumerTargetMap.get(c);
          writeMetadata(columnMetadata, TARGET_INFO_VERSION, rootPath, uuid, c, customTargets);
        }
      }
      catch (Exception ex)
      {
        // fileName is still null here if the failure happened before the object name was built,
        // such as in the schedule check or the query.
        String msg = "[TargetInfo] targetinfo TargetInfo: Exception occurred in writing to csv file " + fileName + " viewName " + viewName + " Exception " + ex.getMessage();
        ExtractorUtil.logError(msg, s_logger, _gefHelper, ex);
        if (_gefHelper != null)
        {
          _gefHelper.failure(msg);
        }
        ex.printStackTrace();
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(conn);
      }
  }
}
