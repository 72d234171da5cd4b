/*
 * Reads target properties from the view named by viewName and writes them to one CSV file for the
 * requested target GUIDs. writeAll returns early when there are no GUIDs or when the extract
 * status under rootPath says this dataset is not due for the run start and frequency. Otherwise it
 * builds a select from the view's column metadata, adds a GUID filter and a target type filter,
 * and binds parameters in the same order the clauses were added. When rows come back it writes,
 * optionally compresses and registers the file, reports success to GEF for each consumer and
 * writes the run status. Per-consumer metadata is written in either case, and exceptions are
 * logged, reported as a GEF failure and not rethrown.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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

public class Properties extends BaseExtractorComponent
{

    /**
     * Version string shared by the dataset info, object name builder, run status and metadata for
     * this component.
     */
    public final static String PROPERTIES_VERSION = "1";

    private static Logger s_logger = Logger.getLogger(Properties.class);

    public Properties()
    {

    }

    public Properties(String emId, List<String> consumers, String targetType, List<String> targetGuids,
                      String metricGroupName, String viewName, ZonedDateTime runStartTime, Duration frequency,
                      Map<String, Set<String>> consumerTargetMap, GEFHelper gefHelper,
                      Map<String, String> consumerAnalyticIdMap)
    {
        super(emId, consumers, targetType, targetGuids, metricGroupName, viewName, runStartTime, frequency,
              consumerTargetMap, gefHelper, consumerAnalyticIdMap);
    }
    

    /**
     * Write all csv files and manifest for this component
     * @param rootPath
     */
    @Override
    public void writeAll(String rootPath)
    {
        ExtractorUtil.logInfo("[Properties] Begin writeAll viewName " + viewName, 
                              s_logger, _gefHelper);
        // Without GUIDs nothing is queried and no file, status or metadata is produced.
        if (targetGuids == null || targetGuids.size() == 0)
        {
            ExtractorUtil.logInfo("[Properties] No target GUIDs specified.", 
                                  s_logger, _gefHelper);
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
            ExtractStatus status = ExtractorUtil.getExtractStatus(rootPath);
            ChronoField chronoFreq = ExtractorUtil.getChronoField(_frequency);
            Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(_emId, chronoFreq, metricGroupName,
                                                                PROPERTIES_VERSION, targetType, _consumers, viewName);
            // get() throws NoSuchElementException on an empty info set, which the catch below
            // turns into a GEF failure.
            EMDatasetInfo info = infoSet.stream().findFirst().get();
            if (!status.timeToRun(_runStartTime, _frequency, info))
            {
                String message = "[Properties] viewName " + viewName + " Not time to run.";
                ExtractorUtil.logInfo(message, s_logger, _gefHelper);
                return;
            }
            
            // Metadata read from the view by name is used only to build the select text; it is
            // replaced by the result set's metadata once the query has run.
            ColumnMetadata columnMetadata = getColumnsMetadata(viewName);
            conn = DBHelper.getDBConnection();

            StringBuilder query = buildSelectQuery(columnMetadata);
            // isFirst records whether a WHERE has already been written, so the type filter is
            // prefixed with AND after the GUID filter and with WHERE otherwise.
            boolean isFirst = true;
            // The early return guarantees a non-empty GUID list here, so this filter is always
            // added and the type clause always follows with AND.
            if (targetGuids != null && !targetGuids.isEmpty())
            {
                ECMUtil.appendFilterWithStringArray(query, "target_guid", targetGuids, "mv", true);
                isFirst = false;
            }
            // The type clause uses a fixed cardinality hint of 10 and one placeholder for a
            // MGMT_MEDIUM_STRING_ARRAY.
            if (_allTargetTypes != null && _allTargetTypes.size() > 0) 
            {
                if (isFirst) 
                {
                    query.append(" WHERE ");
                } else 
                {
                    query.append(" AND ");
                }
                isFirst = false;
                query.append("mv.target_type in ").append("  (select /*+ cardinality(arr, 10) */ column_value ")
                    .append("  from table ").append("  (cast (? as MGMT_MEDIUM_STRING_ARRAY)) arr) ");
            }
            ExtractorUtil.logInfo("[Properties] query: " + query.toString(), 
                                  s_logger, _gefHelper);

            // A scrollable result set is needed for the next() probe followed by beforeFirst()
            // further down.
            stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString(), OracleResultSet.TYPE_SCROLL_INSENSITIVE,
                                                                   OracleResultSet.CONCUR_READ_ONLY);
            // The EM id and run timestamp are bound first, then the GUID array and the type array,
            // under the same conditions that added their clauses, so the indexes stay aligned with
            // the query text.
            int index = 1;
            stmt.setString(index++, _emId);
            stmt.setString(index++, _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            if (targetGuids != null && targetGuids.size() > 0)
            {
                stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
            }
            if (_allTargetTypes != null && _allTargetTypes.size() > 0) 
            {
                stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", _allTargetTypes.toArray(new String[0])));
            }
            rs = DBHelper.executeQuery(stmt, query.toString(), "GET_PROPERTIES");

            // Rows are fetched from the server in batches of 1000 during writeData.
            rs.setFetchSize(1000);
            long executionTime = System.currentTimeMillis() - startTime;
            ExtractorUtil.logInfo("[Properties] Extractor Properties: reading properties view " + 
                                   viewName + " in " + executionTime + " ms", 
                                  s_logger, _gefHelper);
            // The metadata is taken again from the result set so the column list written to the
            // file and metadata matches what the query actually returned.
            columnMetadata = getColumnsMetadata(rs.getMetaData());
            EMObjectNameBuilder builder = getEMObjectNameBuilder(columnMetadata, PROPERTIES_VERSION);
            ObjectName on = builder.generateObjectName();
            String uuid = on.getUUID();
            // Only the file name part of the object path is used locally; the full path string is
            // recorded in the manifest.
            fileName = rootPath + File.separator + on.getPath().getFileName();
            Files.createDirectories(Paths.get(rootPath));
            Path csvPath = Paths.get(fileName);
            
            // next() confirms there is at least one row, and beforeFirst() rewinds so writeData
            // also writes that row.
            if (rs != null && rs.next())
            {
                rs.beforeFirst();
                writeData(csvPath, rs);
                executionTime = System.currentTimeMillis() - startTime;
                ExtractorUtil.logInfo("[Properties] Writing properties for " + viewName + " is finished in " + 
                                       executionTime + " ms", s_logger, _gefHelper);
                if (COMPRESSION_ON)
                {
                    compress(fileName);
                }
                // The manifest is written after compression with the same flag, so it describes
                // the file actually left in rootPath.
                ExtractorUtil.writeManifestData(rootPath, on.getPath().toString(), fileName,
                                                COMPRESSION_ON);
                if (_gefHelper != null)
                {
                    String gefMessage = "Wrote Properties " + viewName + " file " + 
                        getFilenameWithExtension(fileName) + " objectname " 
                        + getObjectNameString(on);
                    // Each consumer gets its own success status with its mapped analytic id, which
                    // is null for a consumer missing from the map.
                    for (String c : _consumers)
                    {
                        String analyticId = _consumerAnalyticIdMap.get(c);
                        ExtractorUtil.setGEFStatus(_gefHelper, analyticId, fileName, on, gefMessage, GEFHelper.STATUS.SUCCESS, COMPRESSION_ON);
                    }
                }
                writeStatus(builder, rootPath, fileName, PROPERTIES_VERSION,
                            null, infoSet);
            }
            
            else
            {
                ExtractorUtil.logInfo("[Properties] No data for " + viewName + " : File name --> " + fileName + ": csvpath --> " + csvPath, 
                                      s_logger, _gefHelper);
            }
            
            
            // Metadata is written for each consumer even when no rows were found; customTargets is
            // null for a consumer missing from _consumerTargetMap.
            for (String c : _consumers)
            {
                Set<String> customTargets = _consumerTargetMap.get(c);
                writeMetadata(columnMetadata, PROPERTIES_VERSION, rootPath,
                              uuid, c, customTargets);
            }
            
         }
        catch(Exception ex){
            // fileName is null in this message if the exception happened before the object name
            // was generated.
            String msg = "[Properties] targetinfo Properties: Exception occurred in writing to csv file " + fileName + " viewName " + viewName
                         + " Exception " + ex.getMessage(); 
            ExtractorUtil.logError(msg, s_logger, _gefHelper, ex);
            if( _gefHelper != null )
            {
               _gefHelper.failure(msg);
            }
            
            ex.printStackTrace();
        }
        finally
        {
            // The statement and result set are closed before the connection, on every path out of
            // the try block.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }       
    }

}
