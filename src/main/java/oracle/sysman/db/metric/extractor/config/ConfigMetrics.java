/*
 * Exports one configuration view for a set of targets to a file under a root path. `writeAll`
 * first checks that it is time to run, then queries the view filtered by target GUIDs and writes
 * any rows. For a non-empty result it compresses the file if enabled, records it in the manifest,
 * reports success per consumer, and writes run status. Column metadata is written for every
 * consumer whether or not rows came back. Failures are logged and reported rather than thrown, and
 * the statement, result set and connection are closed on every path.
 */
package oracle.sysman.db.metric.extractor.config;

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

public class ConfigMetrics extends BaseExtractorComponent {
	
	private static Logger s_logger = Logger.getLogger(ConfigMetrics.class);
	
	public ConfigMetrics() {
	}
	
	public ConfigMetrics(String emId, List<String> consumers, String targetType,
			List<String> targetGuids, String metricGroupName, String viewName,
			ZonedDateTime runStartTime, Duration frequency, Map<String, Set<String>> consumerTargetMap, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) {
		
		super(emId, consumers, targetType, targetGuids, metricGroupName,
				viewName, runStartTime, frequency, consumerTargetMap, gefHelper, consumerAnalyticIdMap);
		
	}

	@Override
	public void writeAll(String rootPath) {
		String message = "[ConfigMetrics] Begin writeAll() viewName " + viewName + " rootPath: "+rootPath;
		ExtractorUtil.logDebug(message, s_logger, _gefHelper);
		// An empty or null GUID list ends the run here, before any connection is opened, so no
		// data, status or metadata files are produced.
		if (targetGuids == null || targetGuids.size() == 0) {
			s_logger.info("No target GUIDs specified.");
			return;
		}

		long startTime = 0L;
		startTime = System.currentTimeMillis();
		
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		String fileName = null;
		
		try {
			// The metric version feeds both the dataset info lookup and the object name, so file
			// names and status entries carry the same version.
			String version = getMetricVersion(targetType, metricGroupName);
			ExtractStatus status = ExtractorUtil.getExtractStatus(rootPath);
			ChronoField chronoFreq = ExtractorUtil.getChronoField(_frequency);
			Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(_emId, chronoFreq,
					metricGroupName, version, targetType, _consumers, viewName);
			
			/* Only the first dataset info entry is used; multiple entries are not checked for. */
			EMDatasetInfo info = infoSet.stream().findFirst().get();
			// `timeToRun` decides, from the previous extract status under `rootPath`, whether a
			// run at `_runStartTime` is due for this frequency; when it is not, nothing is queried
			// or written.
			if(!status.timeToRun(_runStartTime, _frequency,
			 		info)) {
				
				message = "[ConfigMetrics] viewName " + viewName + " Not time to run.";
				ExtractorUtil.logDebug(message, s_logger, _gefHelper);
				return;
			}
				
			ColumnMetadata columnMetadata = getColumnsMetadata(viewName);
		
			conn = DBHelper.getDBConnection();
	
			StringBuilder query = buildSelectQuery(columnMetadata);
	
			if (targetGuids != null && !targetGuids.isEmpty()) {
				// Adds a `CM_TARGET_GUID` filter on alias "mv", which brings in the third bind
				// parameter set further down.
				ECMUtil.appendFilterWithStringArray(query, "CM_TARGET_GUID", targetGuids, "mv", true);
			}
			
			ExtractorUtil.logDebug("[ConfigMetrics] query " + query.toString(), s_logger, _gefHelper);
			
			// The cursor must be scroll-insensitive because the emptiness check below calls
			// `next()` and then rewinds with `beforeFirst()`; a forward-only cursor cannot rewind.
			stmt = (OraclePreparedStatement) conn.prepareStatement(
					query.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			
			// Bind order must match the placeholders in the built query: the EM id is first, then
			// the run start time as an ISO offset string, then the GUID array when the filter was
			// added.
			int index = 1;
			stmt.setString(index++, _emId);
			stmt.setString(index++,
					_runStartTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
			
			if (targetGuids != null && targetGuids.size() > 0) {
				// Passes the GUIDs as one Oracle collection of type `MGMT_TARGET_GUID_ARRAY`, not
				// as one bind per GUID.
				stmt.setArray(index++, 
						JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
			}
	
			rs = DBHelper.executeQuery(stmt,
					query.toString(), "GET_CONFIG_METRICS"); 
			
			rs.setFetchSize(1000);
		
			// This time covers everything from the start of the method through query execution.
			long executionTime = System.currentTimeMillis() - startTime;
			
			ExtractorUtil.logDebug("[ConfigMetrics] config metrics reading " + viewName + " completed in " + executionTime
					+ " ms", s_logger, _gefHelper);
		
			// Column metadata is taken again, this time from the result set's metadata, so the
			// file and metadata describe the columns the query actually returned.
			columnMetadata = getColumnsMetadata(rs.getMetaData());
			EMObjectNameBuilder builder = getEMObjectNameBuilder(
					columnMetadata, version);
		
			ObjectName on = builder.generateObjectName();
		 	String uuid = on.getUUID();
		 	
		 	// The CSV goes straight under `rootPath` and uses only the last element of the object
		 	// name's path.
		 	fileName = rootPath + File.separator + on.getPath().getFileName();;
		 	
		 	Files.createDirectories(Paths.get(rootPath));
	
		 	Path csvPath = Paths.get(fileName);
	
		 	if (rs != null && rs.next()) {
				// The row that `next()` read to prove the result is non-empty is rewound here, so
				// `writeData` still sees it.
				rs.beforeFirst();
				
				writeData(csvPath, rs);
				
				executionTime = System.currentTimeMillis() - startTime;
	
				ExtractorUtil.logDebug("[ConfigMetrics] Writing config metrics for " + viewName
						+ " finished in " + executionTime + " ms", s_logger, _gefHelper);
				
				startTime = System.currentTimeMillis();
			
		    	// Compression runs before the manifest entry is written, and the manifest is told
		    	// whether compression was on.
		    	if(COMPRESSION_ON) {
		    		compress(fileName);
		    	}
		    	
		    	ExtractorUtil.writeManifestData(rootPath, on.getPath().toString(), fileName, COMPRESSION_ON);
		    	
		    	if(_gefHelper != null) {
		 			String gefMessage = "Wrote ConfigMetric " + viewName + " file " + getFilenameWithExtension(fileName) + " objectname " + getObjectNameString(on); 
					// One success status goes to each consumer, using that consumer's analytic id
					// from `_consumerAnalyticIdMap`; a consumer with no entry in the map is passed
					// a null id.
					for(String c : _consumers) {
			     		String analyticId = _consumerAnalyticIdMap.get(c);
			     		ExtractorUtil.setGEFStatus(_gefHelper, analyticId, 
			     				fileName, on, gefMessage, 
	      						GEFHelper.STATUS.SUCCESS, COMPRESSION_ON);
					}   	     		
				}
		    	
		    	// Status is written only when rows were exported. On an empty result only the log
		    	// entry in the else branch is made.
		    	writeStatus(builder, rootPath, fileName, version, null, infoSet);
			} else {
				s_logger.severe("ConfigExtractor: No data for " + viewName + " : File name --> " +
						fileName + ": csvpath --> " + csvPath);
			}
		 	
		 	// This loop is outside the row check, so each consumer gets metadata, restricted to
		 	// its own target set, even when no rows came back.
		 	for(String c : _consumers) {
		 		Set<String> customTargets =  _consumerTargetMap.get(c);
		 		ExtractorUtil.logInfo("[ConfigMetrics] query " + query.toString());
				writeMetadata(columnMetadata, version, rootPath, uuid, c, customTargets);
		 	}
		 	
		} catch ( Exception ex ) {
			String msg = "[ConfigMetrics] Exception occurred in writing to csv file " + fileName + " viewName " + viewName + " Exception " + ex.getMessage(); 
			ExtractorUtil.logError(msg, s_logger, _gefHelper, ex);
			if(_gefHelper != null) {
				_gefHelper.failure(msg);
			}
			ex.printStackTrace();
		} finally { 
			JDBCUtil.close(stmt, rs); 
			JDBCUtil.close(conn); 
		}
	}

}
