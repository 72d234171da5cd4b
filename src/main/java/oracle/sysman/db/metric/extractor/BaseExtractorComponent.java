package oracle.sysman.db.metric.extractor;

import com.opencsv.CSVWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMDatasetInfoBuilder;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EM_OBJECTSTORE_CONSUMER;
import oracle.sysman.etl.objectstore.ObjectName;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

/**
 * This class is responsible for writing queried data from each view and metadata of each view to respective
 * directories by performing following tasks.
 * <p>
 * <li> Read data from each view and writing data in a file </li>
 * <li> Read metadata of each view and writing the metadata in a file </li>
 * <li> Compresses the csv file </li>
 * <li> Write the extract status </li>
 */
public abstract class BaseExtractorComponent {
	private static Logger s_logger	  = Logger.getLogger(BaseExtractorComponent.class);


 

  protected String _emId;
  protected List<String> _consumers;
  protected String targetType;
  protected List<String> targetGuids;
  protected String metricGroupName;
  protected String viewName;
  /**
   * Shared by every instance; when true, object names, manifest entries and status file names all
   * get a ".gz" suffix, so it must match whether compress() is actually run on the written files.
   */
  protected static boolean COMPRESSION_ON	 = true;
 
  protected static final boolean APPEND_ORDER_BY   = true;
  protected Map<String, Set<String>> _consumerTargetMap = null;
  protected ZonedDateTime _runStartTime = null;
  protected Duration _frequency = null;
  // GEF helpers
  protected GEFHelper _gefHelper = null;
  protected Map<String, String> _consumerAnalyticIdMap = null;
  protected Set<String> _allTargetTypes;

  public BaseExtractorComponent() {
  	
  }

  /**
   * Leaves the consumer target map, GEF helper and analytic id map null, so GEF status reporting
   * is skipped and object names use the component's own target guids.
   */
  public BaseExtractorComponent(String emId, List<String> consumers, String targetType, List<String> targetGuids, String metricGroupName, String viewName, ZonedDateTime runStartTime, Duration frequency) {
  	this(emId, consumers, targetType, targetGuids, metricGroupName, viewName, runStartTime, frequency, (Map<String, Set<String>>) null, (GEFHelper) null, (Map<String, String>) null);
  }
  /**
   * Constructor for BaseExtractorComponent class
   * @param emId EMID - the instance name of OMS
   * @param consumers consumers list
	 * @param targetType metric target type
	 * @param targetGuids list of guid's for a given target type
	 * @param metricGroupName metric name
	 * @param viewName Object storage extraction view name
	 * @param runStartTime start time of this run
	 * @param frequency frequency which correspond to this metric
	 * @param consumerTargetMap the mapping for all consumers of targets for each target type
	 * @param gefHelper gefHelper Gef helper object (used to set job status with GEF API's)
	 * @param consumerAnalyticIdMap A mapping of each consumer and analytic id. Used for job status reporting
   */
  public BaseExtractorComponent(String emId, List<String> consumers, String targetType, List<String> targetGuids, String metricGroupName, String viewName, ZonedDateTime runStartTime, Duration frequency, Map<String, Set<String>> consumerTargetMap, GEFHelper gefHelper, Map<String, String> consumerAnalyticIdMap) {
    _emId = emId;
    _consumers = consumers;
    this.targetType = targetType;
    this.targetGuids = targetGuids;
    this.metricGroupName = metricGroupName;
    this.viewName = viewName;
    _runStartTime = runStartTime;
    _frequency = frequency;
    _consumerTargetMap = consumerTargetMap;
    _gefHelper = gefHelper;
    _consumerAnalyticIdMap = consumerAnalyticIdMap;
  }

	public String getTargetType() {
		return targetType;
	}

	public List<String> getTargetGuids() {
		return targetGuids;
	}

	public String getMetricGroupName() {
		return metricGroupName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public void setTargetGuids(List<String> targetGuids) {
		this.targetGuids = targetGuids;
	}

	public void setMetricGroupName(String metricGroupName) {
		this.metricGroupName = metricGroupName;
	}
	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public ZonedDateTime getRunStartTime() {
		return _runStartTime;
	}
	
	public void setGEFHelper(GEFHelper gefHelper) {
		_gefHelper = gefHelper;
	}
	
	public void setConsumerAnalyticIdMap(Map<String, String> consumerAnalyticIdMap) {
		_consumerAnalyticIdMap = consumerAnalyticIdMap;
	}
	
	public void setAllTargetTypes(Set<String> s) {
		_allTargetTypes = s;
	}
	public Set<String> getAllTargetTypes() {
		return _allTargetTypes;
	}

  /**
   * This method is used to execute the tasks that is to read data, read metadata and writing them to respective
   * directories.
   * @param rootPath Root path of file to generate
   */
  public abstract void writeAll(final String rootPath);

  
  /**
   * Example: "data.csv" becomes "data.csv.gz" while compression is on, and stays "data.csv"
   * otherwise.
   */
  protected String getFilenameWithExtension(String filename) {
  	if (COMPRESSION_ON) {
  		return filename + ".gz";
  	}
  	return filename;
  }
  /**
   * Adds the same ".gz" suffix as getFilenameWithExtension so the object store path names the
   * compressed file.
   */
  protected String getObjectNameString(ObjectName on) {
  	String ret = on.getPath().toString();
  	if (COMPRESSION_ON) {
  		ret = ret += ".gz";
  	}
  	return ret;
  }
  /**
   * Writes a header row followed by every remaining row of the result set, with no escape
   * character and "\n" line endings; the result set is read to the end but not closed here.
   */
  protected void writeData(final Path csvPath, OracleResultSet rs) throws SQLException, IOException {
    try (CSVWriter writer = new CSVWriter(Files.newBufferedWriter(csvPath, StandardCharsets.UTF_8), ',', '\"', '\0', "\n")) {
      writer.writeAll(rs, true);
    } 
  }

  /**
   * use this method to read stream produced by external process
   * @param inputStream - process input stream
   * @return string
   * @throws IOException - in case of any exception
   */
  public String readStream(final InputStream inputStream) throws IOException {
    String newLine = System.getProperty("line.separator");
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
    StringBuilder result = new StringBuilder();
    boolean notFirstLine = false;
    String line;
    while ((line = reader.readLine()) != null) {
      result.append(notFirstLine ? newLine : "").append(line);
      notFirstLine = true;
    }
    return result.toString();
  }
  /**
   * This method is used to read column meta data and write the metadata to a file and 
   * and also add an entry to extract manifest file
   * @param columnMetadata - used for getting column names and column types
   * @param metricVersion  - metric version of metric
   * @param rootPath       - path of the csv file
   * @param uuid           - common uuid to be used for file name
   * @param consumer name of a consumer part of file name and also part of path in object store
   */
  protected void writeMetadata(final ColumnMetadata columnMetadata,final String metricVersion,final String rootPath,String uuid,String consumer){
    writeMetadata(columnMetadata,metricVersion,rootPath,uuid,consumer,(Set<String>)null);
  }

  /**
   * This method is used to read column meta data and write the metadata to a file and 
   * and also add an entry to extract manifest file
   * @param columnMetadata - used for getting column names and column types
   * @param metricVersion  - metric version of metric
   * @param rootPath       - path of the csv file
   * @param uuid           - common uuid to be used for file name
   * @param consumer name of a consumer part of file name and also part of path in object store
   * @param consumerTargetSet - set of targets for consumer to be used in object store location
   */
  protected void writeMetadata(final ColumnMetadata columnMetadata,final String metricVersion,final String rootPath, String uuid, String consumer, final Set<String> consumerTargetSet){
    EMObjectNameBuilder builder = getEMObjectNameBuilder(columnMetadata,metricVersion,consumer,consumerTargetSet);
    writeMetadata(builder,rootPath,consumer,uuid);
  }


  /**
   * Errors are logged and reported to GEF but never rethrown, so callers go on with the next
   * consumer even if the metadata file is missing.
   */
  protected void writeMetadata(final EMObjectNameBuilder builder,final String rootPath, String consumer, String uuid) {
    try {
      ExtractorUtil.logInfo("BaseExtractorComponent: Begin writeMetadata for view " + viewName, s_logger, _gefHelper);
      long startTime = System.currentTimeMillis();
      String dirName = rootPath;
	  Files.createDirectories(Paths.get(dirName));
	  String metadataFileNameUid = consumer + "-" + metricGroupName + "-" + uuid;
      // The UUID is turned off because the caller's uuid is already part of the prefix, which
      // keeps metadata and data file names paired.
      builder.useUUID(false).withFilePrefix(metadataFileNameUid);
      Path path = builder.writeMetadata(Paths.get(dirName),metadataFileNameUid);
      ObjectName on = builder.generateMetadataObjectName();
      ExtractorUtil.writeManifestData(rootPath,on.getPath().toString(),path.toString());
		if (_gefHelper != null) {
			String gefMessage = "Wrote metadata viewName: " + viewName + " consumer: " + consumer;
			// When a GEF helper is set, the analytic id map must also be set, or this lookup
			// throws and the success is reported as a failure.
			String analyticId = _consumerAnalyticIdMap.get(consumer);
			ExtractorUtil.setGEFStatus(_gefHelper, analyticId, path.toString(), on, gefMessage, GEFHelper.STATUS.SUCCESS, false);
		}
      ExtractorUtil.logInfo("BaseExtractorComponent: writeMetadata() object location: "+path,s_logger, _gefHelper);
      long executionTime = System.currentTimeMillis() - startTime;
      ExtractorUtil.logInfo("Successful metadata file generation is completed for " + viewName + " in " + executionTime + " ms", s_logger, _gefHelper);
    } catch (Exception ex) {
    	ExtractorUtil.logError("Exception in writing metadata file for view " + viewName, s_logger, _gefHelper, ex);
    	if (_gefHelper != null) {
    	String analyticId = _consumerAnalyticIdMap.get(consumer);
    	_gefHelper.failure("Exception in writing metadata file for view " + viewName, analyticId);
    	}
      ex.printStackTrace();
    }
  }

  /**
   * Returns a Builder of type EMObjectNameBuilder to get ObjectName of metadata/data
   * @param columnMetadata Column metadata of view
   * @param metricVersion metric version of metric
   * @return EMObjectNameBuilder
   */
  protected EMObjectNameBuilder getEMObjectNameBuilder(final ColumnMetadata columnMetadata,final String metricVersion) {
    return getEMObjectNameBuilder(columnMetadata,metricVersion,(String)null,(Set<String>)null);
  }

  /**
   * A null consumer leaves the dataset without a consumer; null customTargets falls back to this
   * component's targetGuids. Returns null when the builder rejects an argument, so callers must
   * check for null.
   */
  protected EMObjectNameBuilder getEMObjectNameBuilder(final ColumnMetadata columnMetadata,final String metricVersion, String consumer, Set<String> customTargets) {
    try{
      ChronoField chronoField = ExtractorUtil.getChronoField(_frequency);
      EMDatasetInfoBuilder infoBuilder = new EMDatasetInfoBuilder()
					.withDatasetName(metricGroupName)
					.withDatasetVersion(metricVersion)
					.withDatasetSource(viewName)
					.withColumnNames(columnMetadata.getColumnNames())
					.withColumnTypes(columnMetadata.getColumnTypes())
					.withTargetType(targetType)
					.withCollectionFrequency(chronoField)
					.withEmid(_emId);
       if (consumer != null) {
       	 // Consumer names are upper-cased before the enum lookup, so "abc" and "ABC" map to the
       	 // same consumer.
       	 consumer = consumer.toUpperCase();
       	 EM_OBJECTSTORE_CONSUMER c = EM_OBJECTSTORE_CONSUMER.fromValue(consumer);
       	 infoBuilder = infoBuilder.withConsumer(c);
       }
  	   if (customTargets == null) {
  	   	// default behavior
  	   	infoBuilder = infoBuilder.withTargetGuids(new HashSet<String>(targetGuids));
  	   } else {
  	   	// target guid is custom specified
  	   	infoBuilder = infoBuilder.withTargetGuids(customTargets);
  	   }
 	   EMDatasetInfo info = infoBuilder.build();
	   return new EMObjectNameBuilder(info)
			   .withNamespace("namespace")
			   .withBucket("bucket")
			   .withRoot(Paths.get("emobjectstore"))
			   .withFilePrefix(metricGroupName).withFileSuffix(".csv");
    }catch (EMObjectStoreInvalidArgumentException iae) {
			ExtractorUtil.logError("Exception in creating EMObjectNameBuilder " + iae.getMessage(), s_logger, _gefHelper);
      iae.printStackTrace();
      return null;
    }
  }

  /**
   * Method to retrieve the metric version
   * @param targetType Target type of metric group
   * @param metricName Name of metric group
   * @return String
   * @throws SQLException in case of any sql-exception
   */
  protected String getMetricVersion(String targetType, String metricName) throws SQLException {
    ExtractorUtil.logDebug("getMetricVersion: getMetricVersion() " + targetType + " " + metricName, s_logger, _gefHelper);
    String metricGroupVerSource = "em_metric_group_ver";
    String metricGroupsSource = "em_metric_groups";
    String query = "select MAX(to_number(v.TYPE_META_VER)) TYPE_META_VER " +
      " from " + "   " + metricGroupsSource + " g, " + 
      metricGroupVerSource + " v " +
      " where v.METRIC_GROUP_ID = g.METRIC_GROUP_ID " +
      "   and g.TARGET_TYPE = ? " +
      "   and g.METRIC_GROUP_NAME = ? ";
    String version = "none";
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      conn = DBHelper.getDBConnection();
		ExtractorUtil.logInfo("getMetricVersion() query " + query, s_logger, _gefHelper);
      // Only logged; a null connection then fails with a NullPointerException on prepareStatement,
      // which is logged and rethrown by the generic catch.
      if (conn == null) {
    	  ExtractorUtil.logError("getMetricVersion connection is null", s_logger, _gefHelper);
      }
      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
      stmt.setString(1, targetType);
      stmt.setString(2, metricName);
      rs = DBHelper.executeQuery(stmt, query, "GET_METRIC_VERSION");
      while (rs.next()) {
        version = rs.getString(1);
      }
    } catch (SQLException sqle) {
    	ExtractorUtil.logError("getMetricVersion: Error getting metric version", s_logger, _gefHelper, sqle);
      throw sqle;
    } catch (Exception e) {
    	ExtractorUtil.logError("getMetricVersion: Error getting metric version", s_logger, _gefHelper, e);
      throw e;
    } finally {
    	JDBCUtil.close(stmt, rs);
    	JDBCUtil.close(conn);
    }
    return version;
  }

  /**
   * Builds select query from targetview and fetches all the data.It formats all the column except the target_guid. as it hex value of target_guid is taken
   * @param columnMetadata Column metadata of target view
   * @return StringBuilder query
   */
  protected StringBuilder buildSelectQuery(final ColumnMetadata columnMetadata) {
    StringBuilder query = new StringBuilder();
    query
    .append("select ").append("? as ").append("EMID").append(", \n").append("?").append(" as ").append("EXTRACTOR_TIMESTAMP").append(", \n");
    List<String> columnList = columnMetadata.getColumnNames();
    // Guid columns are emitted as hex text under the alias target_guid, which is what
    // appendOrderByTargetGuid sorts on.
    if (columnList.contains("CM_TARGET_GUID")) {
      query.append("rawtohex(CM_TARGET_GUID) as ").append("target_guid").append(", \n");
    } 
    if (columnList.contains("TARGET_GUID")) {
    	query.append("rawtohex(TARGET_GUID) as ").append("target_guid").append(", \n");
    }
    if (columnList.contains("CM_TARGET_TYPE")) {
      query.append("CM_TARGET_TYPE as TARGET_TYPE, \n");
    }
    boolean appendComma = false;
    for (String column : columnList) {
      // Columns already emitted above, and ECM_SNAPSHOT_ID, are skipped here so none appears
      // twice; names are compared case-insensitively here but case-sensitively in the contains
      // checks.
      if (!column.equalsIgnoreCase("ECM_SNAPSHOT_ID") && !column.equalsIgnoreCase("CM_TARGET_GUID") && !column.equalsIgnoreCase("CM_TARGET_TYPE") && !column.equalsIgnoreCase("TARGET_GUID")) {
        if (appendComma) {
          query.append(", \n");
        }
        query.append(column);
        appendComma = true;
      }
    }
    // If every column was skipped, the select list ends with ", " before " from" and the SQL is
    // invalid.
    query.append(" from ").append(viewName).append(" mv");
    ExtractorUtil.logDebug("buildSelectQuery() Generated query: "+query.toString(),s_logger, _gefHelper);
    return query;
  }
  /**
   * Only valid after buildSelectQuery produced a target_guid alias; Oracle matches the unquoted
   * alias regardless of case.
   */
  protected StringBuilder appendOrderByTargetGuid(StringBuilder query) {
  	query.append(" ORDER BY TARGET_GUID ");
  	return query;
  }
  /**
   * Method to retrieve column list of a specific view
   * @param viewName specific View name
   * @return ColumnMetadata - class encapsulating list of column name and column type
   * @throws Exception in case of any exception
   */
  protected ColumnMetadata getColumnsMetadata(String viewName) throws Exception {
    OracleConnection conn = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    long startTime = 0L;
    try {
      startTime = System.currentTimeMillis();
      
      conn = DBHelper.getDBConnection();
      StringBuilder query = new StringBuilder();
      // rownum < 2 fetches at most one row; only the result set metadata is used, so an empty view
      // still yields its columns.
      query.append("select mv.* from ")
      	.append(viewName)
      	.append(" mv ")
      	.append(" where rownum < 2");
      
	  ExtractorUtil.logDebug("getColumnsMetadata() query: " + query.toString(), s_logger, _gefHelper);
      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
      rs = DBHelper.executeQuery(stmt, query.toString(), "GET_COLUMN_METADATA");
      long executionTime = System.currentTimeMillis() - startTime;
      ExtractorUtil.logDebug("BaseExtractorComponent: getColumnsMetadata executed for " + viewName + " in " + executionTime + " ms");
      ResultSetMetaData rsmtd = rs.getMetaData();
      return getColumnsMetadata(rsmtd);
    } catch (Exception ex) {
      String msg = "Exception occurred in getting column metadata for view  " + viewName +" "+ex.getMessage();
      ExtractorUtil.logError(msg, s_logger, _gefHelper, ex);
      ex.printStackTrace();
      throw ex;
    } finally {
    	JDBCUtil.close(stmt, rs);
    	JDBCUtil.close(conn);
    }
  }
  
  /**
   * Method to get column metadata from resultset metadata
   * @param rsmtd result set meta data from the query
   * @return ColumnMetadata
   * @throws Exception in case of any exception 
   */
  protected ColumnMetadata getColumnsMetadata(ResultSetMetaData rsmtd) throws Exception {
    int columnCount = rsmtd.getColumnCount();
    List<String> columnNames = new ArrayList<String>();
    List<JDBCType> columnTypes = new ArrayList<JDBCType>();
    for (int i = 1; i <= columnCount; i++) {
      String columnName = rsmtd.getColumnName(i);
      // Throws IllegalArgumentException for vendor type codes that JDBCType has no constant for.
      JDBCType columnType = JDBCType.valueOf(rsmtd.getColumnType(i));
      columnNames.add(columnName);
      columnTypes.add(columnType);
    }
    ColumnMetadata columnMetadata = new ColumnMetadata(columnNames,columnTypes);
    ExtractorUtil.logDebug("getColumnsMetadata() ColumnMetadata " + columnMetadata, s_logger, _gefHelper);
    return columnMetadata;
  }
  
  /**
   * gzip replaces fileName with fileName.gz. A non-zero exit is logged and thrown as an
   * IOException, and stderr is read only after the process exits.
   */
  protected void compress(String fileName) throws IOException, InterruptedException {
    long startTime = System.currentTimeMillis();
    // file name passed as a single argument so it cannot add extra gzip arguments
    Process process = Runtime.getRuntime().exec(new String[] {"gzip", fileName});
    int exitVal = process.waitFor();
	if (exitVal == 0) {
      long executionTime = System.currentTimeMillis() - startTime;
      ExtractorUtil.logInfo("Successfully compressed " + fileName + " in "+ executionTime + " ms", s_logger, _gefHelper);
	} else {
		String errorMsg = readStream(process.getErrorStream());
			
		ExtractorUtil.logError("Error in compressing " + fileName + " with exit value " + exitVal + " and message "+ errorMsg, s_logger, _gefHelper);
		throw new IOException("Error in compressing " + fileName + " with exit value " + exitVal + " and message " + errorMsg);
	}
  }
  
  /**
   * Writes status to extract manifest file
   * @param builder The EMObjectNameBuilder
   * @param leafString the specific status from all consumers for a metric. This corresponds the metricGroupName in case of combination job and rollup metric type in case of individual metric
   *  */
  protected void writeStatus(EMObjectNameBuilder builder,String rootPath,String fileName,ChronoField chronoFreq,String version,String leafString) throws EMObjectStoreInvalidArgumentException, IOException {
 
    String metricName = metricGroupName;
    // Example: group "CPU" with leaf "DAILY" gives status name "CPU_DAILY"; a null leaf keeps
    // "CPU".
    if (leafString != null) {
      metricName = metricName + "_" + leafString;
    }
    Set<EMDatasetInfo> statusItemSet = ExtractorUtil.getInfoSet(_emId, chronoFreq, metricName, version, targetType, _consumers, viewName);
    writeStatus(builder,rootPath,fileName,version,leafString,statusItemSet);
  }

  protected void writeStatus(EMObjectNameBuilder builder,String rootPath,String fileName,String version,String leafString,Set<EMDatasetInfo> statusItemSet) throws EMObjectStoreInvalidArgumentException, IOException {
    ObjectName on = builder.generateObjectName();
    ExtractStatus status = ExtractorUtil.getExtractStatus(rootPath);
    if (COMPRESSION_ON)
    	fileName += ".gz";
    status.addStatuses(on, Paths.get(fileName), statusItemSet, _runStartTime, "success");
  }

  @Override
  public String toString() {
    return "BaseExtractorComponent{" + "_emId=" + _emId + ", _consumers=" + _consumers + ", targetType=" + targetType + ", metricGroupName=" + metricGroupName + ", viewName=" + viewName + '}';
  }
}
