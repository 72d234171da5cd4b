/*
 * Pulls the associations between targets out of the repository and writes them to one CSV file for
 * the requested target GUIDs. writeAll first asks the extract status under rootPath whether this
 * dataset is due for the current run start and frequency, and returns early if it is not.
 * Otherwise it runs a two-branch UNION ALL query, keeping associations whose source or whose
 * destination is in both the GUID list and the target type list. When rows come back it writes the
 * file, compresses it if enabled, records it in the manifest, reports success to GEF for each
 * consumer and writes the run status. Per-consumer metadata is then written whether or not any
 * rows were found, and any exception is logged, reported as a GEF failure and not rethrown.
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
 * This class handles the extraction of associations metadata from
 * Management Repository and writes them to csv file.
 */
public class Associations extends BaseExtractorComponent
{
    /**
     * Version string passed to the dataset info lookup, the object name builder, the run status
     * and the per-consumer metadata, so all of them describe the same format.
     */
    public final static String ASSOC_VERSION = "1";

    private static Logger s_logger = Logger.getLogger(Associations.class);

    public Associations()
    {

    }

    /**
     * Constructor
     * @param emId
     * @param consumers
     * @param targetType
     * @param targetGuids
     * @param metricGroupName
     * @param viewName
     * @param runStartTime
     * @param frequency
     * @param consumerTargetMap
     * @param gefHelper
     * @param consumerAnalyticIdMap
     */
    public Associations(String emId, List<String> consumers, String targetType, List<String> targetGuids,
                        String metricGroupName, String viewName, ZonedDateTime runStartTime, Duration frequency,
                        Map<String, Set<String>> consumerTargetMap, GEFHelper gefHelper,
                        Map<String, String> consumerAnalyticIdMap)
    {
        super(emId, consumers, targetType, targetGuids, metricGroupName,viewName, runStartTime, frequency,
              consumerTargetMap, gefHelper, consumerAnalyticIdMap);
    }
    
    /**
     * Write all csv files and manifest for this component
     * @param rootPath
     */
    @Override
    public void writeAll(String rootPath)
    {
        ExtractorUtil.logInfo("[Associations] Begin writeAll viewName " + viewName, 
                              s_logger, _gefHelper);
        // With no GUIDs there is nothing to filter on, so no query runs and no file, status or
        // metadata is written.
        if (targetGuids == null || targetGuids.size() == 0)
        {
            ExtractorUtil.logDebug("[Associations] No target GUIDs specified.", 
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
                                                                ASSOC_VERSION, targetType, _consumers, viewName);
            // Only the first dataset info is checked for scheduling; an empty set makes get()
            // throw NoSuchElementException, which the catch below reports as a failure.
            EMDatasetInfo info = infoSet.stream().findFirst().get();
            // Returning here happens before any connection is opened, so a skipped run costs no
            // database work.
            if (!status.timeToRun(_runStartTime, _frequency, info))
                {
                    String message = "[Associations] viewName " + viewName + " Not time to run.";
                    ExtractorUtil.logInfo(message, s_logger, _gefHelper);
                    return;
                }
            conn = DBHelper.getDBConnection();
            StringBuilder query = new StringBuilder();
            // The EM id and the run timestamp are bound as parameters and selected as constant
            // columns, so every CSV row carries them.
            query.append("select ? as ").append("EMID").append(", ")
                .append("?").append(" as ").append("EXTRACTOR_TIMESTAMP").append(",");
            query.append("rawtohex(a.source_me_guid) source_target_guid, t1.target_name source_target_name, t1.target_type source_target_type,\n" +
                    "    rawtohex(a.dest_me_guid) as dest_target_guid , t2.target_name dest_target_name, t2.target_type dest_target_type, a.assoc_type\n" +
                    "    FROM\n" +
                    "    mgmt_targets               t1,\n" +
                    "    mgmt_targets               t2,\n" +
                    "    gc_assoc_instances   a\n" +
                    "WHERE\n" +
                    "    t1.target_guid = a.source_me_guid\n" +
                    "    AND t2.target_guid = a.dest_me_guid \n");
            // This branch keeps associations whose source target is in the bound GUID array; the
            // cardinality hint is fixed at 10 whatever the list size.
            query.append(" AND t1.target_guid  in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");
            query.append("AND ").append("  t1.target_type in ").append("  (select /*+ cardinality(arr, 10) */ column_value ")
                .append("  from table ").append("  (cast (? as MGMT_MEDIUM_STRING_ARRAY)) arr) ");
            // UNION ALL does not remove duplicates, so an association whose source and destination
            // both pass the filters is returned once by each branch.
            query.append(" UNION ALL ");
            query.append("select ? as ").append("EMID").append(", ")
                .append("?").append(" as ").append("EXTRACTOR_TIMESTAMP").append(",");
            query.append("rawtohex(a.source_me_guid) source_target_guid, t1.target_name source_target_name, t1.target_type source_target_type,\n" +
                    "    rawtohex(a.dest_me_guid) as dest_target_guid , t2.target_name dest_target_name, t2.target_type dest_target_type, a.assoc_type\n" +
                    "    FROM\n" +
                    "    mgmt_targets               t1,\n" +
                    "    mgmt_targets               t2,\n" +
                    "    gc_assoc_instances   a\n" +
                    "WHERE\n" +
                    "    t1.target_guid = a.source_me_guid\n" +
                    "    AND t2.target_guid = a.dest_me_guid \n");
            // The second branch repeats the first but filters on the destination target, so
            // associations pointing into the requested targets are also returned.
            query.append(" AND t2.target_guid  in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");
            query.append("AND ").append("  t2.target_type in ").append("  (select /*+ cardinality(arr, 10) */ column_value ")
                .append("  from table ").append("  (cast (? as MGMT_MEDIUM_STRING_ARRAY)) arr) ");
            ExtractorUtil.logInfo("[Associations] query: " + query.toString(), 
                                  s_logger, _gefHelper);

            // The result set must be scrollable because the code below probes for a first row with
            // next() and then rewinds with beforeFirst().
            stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString(), OracleResultSet.TYPE_SCROLL_INSENSITIVE,
                                                                   OracleResultSet.CONCUR_READ_ONLY);
            // Eight placeholders are bound in query order: EM id, timestamp, GUID array and type
            // array for the first branch, then the same four for the second.
            int index = 1;
            // First part of union query
            stmt.setString(index++, _emId);
            stmt.setString(index++, _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
            // The type filter uses _allTargetTypes from the base class, not the single targetType
            // field.
            stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", _allTargetTypes.toArray(new String[0])));

            // Second part of union query
            stmt.setString(index++, _emId);
            stmt.setString(index++, _runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
            stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", _allTargetTypes.toArray(new String[0])));

            rs = DBHelper.executeQuery(stmt, query.toString(), "GET_ASSOCIATIONS");
            // Rows are fetched from the server in batches of 1000 as writeData reads them.
            rs.setFetchSize(1000);

            // Column metadata comes from the result set, so the column names follow the select
            // aliases such as source_target_guid and assoc_type.
            ColumnMetadata columnMetadata = getColumnsMetadata(rs.getMetaData());
            // This elapsed time includes the status check, the connection and the query execution,
            // not only the read.
            long executionTime = System.currentTimeMillis() - startTime;
            ExtractorUtil.logInfo("[Associations] reading associations view " + 
                                   viewName + " in " + executionTime + " ms", 
                                  s_logger, _gefHelper);
            EMObjectNameBuilder builder = getEMObjectNameBuilder(columnMetadata, ASSOC_VERSION);
            ObjectName on = builder.generateObjectName();
            String uuid = on.getUUID();
            // Only the last element of the object name path is used as the local file name under
            // rootPath; the full path string goes into the manifest.
            fileName = rootPath + File.separator + on.getPath().getFileName();
            Files.createDirectories(Paths.get(rootPath));

            Path csvPath = Paths.get(fileName);

            // next() checks that at least one row exists, and beforeFirst() rewinds so writeData
            // starts from that first row rather than the second.
            if (rs != null && rs.next())
            {
                rs.beforeFirst();
                writeData(csvPath, rs);
                executionTime = System.currentTimeMillis() - startTime;
                ExtractorUtil.logInfo("[Associations] Writing associations csv file for " + viewName + 
                                   " finished in " + executionTime + " ms", 
                                      s_logger, _gefHelper);
                startTime = System.currentTimeMillis();
                    if (COMPRESSION_ON)
                    {
                        compress(fileName);
                    }
                    // The manifest entry is written after compression and gets the same
                    // compression flag, so it matches the file left on disk.
                    ExtractorUtil.writeManifestData(rootPath, on.getPath().toString(), fileName,
                                                    COMPRESSION_ON);
                if (_gefHelper != null)
                {
                    String gefMessage = "Wrote Associations: " + viewName + " file " +
                        getFilenameWithExtension(fileName) + " objectname " 
                        + getObjectNameString(on);
                    // One success status is sent per consumer, using the analytic id mapped to
                    // that consumer; a consumer missing from the map gets a null id.
                    for (String c : _consumers)
                    {
                        String analyticId = _consumerAnalyticIdMap.get(c);
                        ExtractorUtil.setGEFStatus(_gefHelper, analyticId, fileName, on, gefMessage, GEFHelper.STATUS.SUCCESS, COMPRESSION_ON);
                    }
                }
                // Run status is written only when rows were found and a file was produced.
                writeStatus(builder, rootPath, fileName, ASSOC_VERSION,
                            null, infoSet);
            }
            else
            {
                ExtractorUtil.logInfo("[Associations] No data for " + viewName + " : File name --> " + fileName + ": csvpath --> " + csvPath, 
                                      s_logger, _gefHelper);
            }
            // Metadata is written for every consumer even when the query found no rows, using the
            // UUID from the generated object name; a consumer missing from _consumerTargetMap
            // makes customTargets.size() throw NullPointerException, which the catch below
            // handles.
            for( String c : _consumers )
            {
                Set<String> customTargets = _consumerTargetMap.get(c);
                ExtractorUtil.logInfo("[Associations] writeMetadata consumer " + c +
                                      " targets " + customTargets.size(), 
                                      s_logger, _gefHelper);
                writeMetadata(columnMetadata, ASSOC_VERSION, rootPath,
                              uuid, c, customTargets);
            }

        }
        catch (Exception ex)
        {
            // fileName is still null here if the failure happened before the object name was
            // generated.
            String msg = "[Associations] " + "Exception occurred in writing to csv file " + fileName + " viewName " + viewName 
                          + " Exception " + ex.getMessage();
            ExtractorUtil.logError(msg, s_logger, _gefHelper, ex);
            if (_gefHelper != null)
            {
                _gefHelper.failure(msg);
            }
            ex.printStackTrace();
        }
        finally
        {
            // The statement and result set are closed before the connection, both on success and
            // after an exception.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(conn);
        }
    }
    
    /**
     * Appends filtering to query
     * @param query
     * @param columnName
     * @param columnValues
     * @param firstTableAlias
     * @param secondTableAlias
     * @return
     */
    public StringBuilder appendFilterWithStringArray(StringBuilder query, String columnName,
                List<String> columnValues, String firstTableAlias, String secondTableAlias)
    {
        // A null or empty value list leaves the query unchanged; otherwise it appends one AND
        // clause with two placeholders, and the caller must bind two GUID arrays.
        if(columnValues != null && columnValues.size()>0)
        {
            query.append("AND (");
            if( firstTableAlias != null )
            {
                query.append(firstTableAlias).append(".");
            }
            query.append(columnName);
            // The cardinality hint is at least 10 and otherwise equals the list size, so 4 values
            // give a hint of 10 and 25 values give 25.
            int cardinality = (columnValues.size()<=10)? 10:columnValues.size();            
             query.append(" in (select /*+ cardinality(arr, " + cardinality + ") */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");
            query.append(" OR ");
            if( secondTableAlias != null )
            {
                query.append(secondTableAlias).append(".");
            }
            query.append(columnName);
            // The same column is tested against a second bound array under the second alias, and a
            // row passes when either alias matches.
            query.append(" in (select /*+ cardinality(arr, " + cardinality + ") */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");
            query.append(")");
        }
        return query;
    }
}
