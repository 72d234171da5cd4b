/*
 * Gathers the shared constants of the statistics pages into one interface: option keywords and
 * DBMS_STATS expressions, attribute names paired with their sort partners, page paths and sizes. A
 * class that implements the interface can use the names unqualified. Every field is a compile-time
 * constant, so its value is copied into each class that reads it when that class is compiled, and
 * a changed value takes effect there only after a rebuild. StatsDefaultParamBean compares stored
 * option text against ESTIMATE_DEFAULT, DEGREE_DEFAULT, DEGREE_AUTO and NULL.
 */
package oracle.sysman.emo.util.stats;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written on each line
 * add nothing. The interface declares no methods.
 */
public interface StatsConstants
{
    public static final int MAX_RESULTSET_SIZE = 2000;
    public static final String AUTO_GATHER_STATS_JOB = "GATHER_STATS_JOB";
    /**
     * S_BLOCK_SIZE and S_BLOCK_SIZE_INT hold the same number, 10, once as text and once as an int,
     * so a change to one has to be made to the other to keep them equal. Both differ from
     * BLOCK_SIZE, which is 25.
     */
    public static final String S_BLOCK_SIZE = "10";
    public static final int S_BLOCK_SIZE_INT = 10;
    
    /**
     * ESTIMATE_DEFAULT, DEGREE_DEFAULT and DEGREE_AUTO hold DBMS_STATS expressions as text, not
     * resolved values. StatsDefaultParamBean matches them with case-sensitive equals and returns
     * null for them, so the same text in another case passes through unchanged.
     */
    public static final String ESTIMATE_DEFAULT = "DBMS_STATS.AUTO_SAMPLE_SIZE";
    public static final String DEGREE_DEFAULT = "DBMS_STATS.DEFAULT_DEGREE";
    public static final String DEGREE_AUTO = "DBMS_STATS.AUTO_DEGREE";
   /*
    * Values for the "Create Column Histogram" field
    */	
   public static final String INDEXED_COLUMNS = "INDEXED";
   /**
    * SIZE_CLAUSE holds the bare keyword, while SIZE_AUTO, SIZE_REPEAT and SIZE_SKEWONLY hold
    * single words without it, so code that joins them has to supply any separating space itself.
    */
   public static final String HIDDEN_COLUMNS = "HIDDEN";
   public static final String SIZE_CLAUSE = "SIZE";
   public static final String SIZE_AUTO = "AUTO";
   public static final String SIZE_REPEAT = "REPEAT";
   public static final String SIZE_SKEWONLY = "SKEWONLY";
   
	/*
	 * Values for the "Statistics Type" field
	 */
	public static final String GATHER_AUTO = "GATHER AUTO";
	public static final String GATHER_STALE = "GATHER STALE";
	public static final String GATHER_EMPTY = "GATHER EMPTY";
	/**
	 * GATHER_ALL is the bare word GATHER, which is also the first word of the other three values,
	 * so a startsWith test, unlike equals, would match all four.
	 */
	public static final String GATHER_ALL = "GATHER";
	    
	/**
	 * Role and schema names are upper-case literals, and an equals comparison against lower- or
	 * mixed-case input will not match.
	 */
	public static final String DB_NORMAL_ROLE = "NORMAL";
	public static final String DB_SYSDBA_ROLE = "SYSDBA";
	
	public static final String SYS_SCHEMA = "SYS";
	public static final String SYSTEM_SCHEMA = "SYSTEM";

	/*
	 * Constants for attribute name/values
	 */
	public static final String TITLE_TEXT_ATTR = "titleText";
	/**
	 * In this group the data names are short forms such as name and lastAnalyzed, while their sort
	 * partners add both a sort prefix and an Attr suffix, for example sortNameAttr. The job,
	 * rowData, numRows and startIndex names have no sort partner.
	 */
	public static final String MAIN_TEXT_ATTR = "mainText";
	public static final String ERRORS_ATTR = "errors";
	public static final String MESSAGE_TYPE_ATTR = "messageType";
	public static final String MESSAGE_TYPE_WARNING = "warning";
	public static final String MESSAGE_TYPE_INFO = "information";
	public static final String MESSAGE_TYPE_ERROR = "error";
	public static final String MESSAGE_TYPE_CONFIRMATION = "confirmation";
	public static final String MULTI_SELECT = "multiSelect";
	public static final String SINGLE_SELECT = "singleSelect";
	public static final String DISPLAY_REMOVE = "displayRemove";
	public static final String DISABLED_ATTR = "isDisabled";
	public static final String SELECT_TYPE_ATTR = "selectType";
	public static final String SELECTED_ATTR = "selected";
	public static final String SELECTED_INDEX = "selectedIndex";
	public static final String RENDERED_ATTR = "isRendered";
	public static final String NAME_ATTR = "name";
	public static final String TYPE_ATTR = "type";
	public static final String PARTITIONED_ATTR = "partitioned";
	public static final String STATS_LOCKED_ATTR = "statsLocked";
	public static final String LAST_ANALYZED_ATTR = "lastAnalyzed";
	public static final String ROW_DATA_ATTR = "rowData";
	public static final String NUM_ROWS_ATTR = "numRows";
	public static final String START_INDEX_ATTR = "startIndex";
	public static final String SORT_NAME_ATTR = "sortNameAttr";
	public static final String SORT_TYPE_ATTR = "sortTypeAttr";
	public static final String SORT_PARTITIONED_ATTR = "sortPartitionedAttr";
	public static final String SORT_LAST_ANALYZED_ATTR = "sortLastAnalyzedAttr";
	public static final String SORT_STATS_LOCKED_ATTR = "sortStatsLockedAttr";
	public static final String ALTERNATE_TEXT = "alternateText";
	public static final String JOB_NAME_ATTR = "jobName";
	public static final String JOB_OWNER_ATTR = "jobOwner";
	public static final String JOB_COMPLETION_DATE_ATTR = "jobCompletionDate";
	public static final String JOB_DURATION_ATTR = "jobDuration";

	/**
	 * From here through LOCK_TYPE_ATTR, each value of the form xAttr has a SORT_ partner whose
	 * value is sortXAttr, for example operationAttr and sortOperationAttr. SCOPE_ATTR is declared
	 * after its partner rather than before it.
	 */
	public static final String OPERATION_ATTR = "operationAttr";
	public static final String SORT_OPERATION_ATTR = "sortOperationAttr";
	public static final String TARGET_ATTR = "targetAttr";
	public static final String SORT_TARGET_ATTR = "sortTargetAttr";
	public static final String START_TIME_ATTR = "startTimeAttr";
	public static final String SORT_START_TIME_ATTR = "sortStartTimeAttr";
	public static final String DURATION_ATTR = "durationAttr";
	public static final String SORT_DURATION_ATTR = "sortDurationAttr";
	public static final String STATUS_ATTR = "statusAttr";
	public static final String SORT_STATUS_ATTR = "sortStatusAttr";
	public static final String RECOMMENDATIONS_ATTR = "recommendationsAttr";
	public static final String SORT_RECOMMENDATIONS_ATTR = "sortRecommendationsAttr";
	
	public static final String OBJECT_ATTR = "objectAttr";
	public static final String SCHEMA_ATTR = "schemaAttr";
	public static final String PARTITION_ATTR = "partitionAttr";
	public static final String SUBPARTITION_ATTR = "subPartitionAttr";
	public static final String ELAPSED_TIME_ATTR = "elapsedTimeAttr";
	public static final String SAMPLE_PCT_USED_ATTR = "samplePctUsedAttr";
	public static final String NUMBER_OF_ROWS_ATTR = "numberOfRowsAttr";
	public static final String NUMBER_OF_BLOCKS_ATTR = "numberOfBlocksAttr";
	public static final String AVERAGE_ROW_LENGTH_ATTR = "averageRowLengthAttr";
	public static final String NUM_TIMES_ANALYZED_ATTR = "numTimesAnalyzedAttr";
	public static final String OBJECT_TYPE_ATTR = "objectTypeAttr";
	public static final String OBJECT_LOCKED_ATTR = "objectLockedAttr";
	public static final String OBJECT_STATUS_ATTR = "objectStatusAttr";
	public static final String STALENESS_ATTR = "stalenessAttr";
	public static final String REASON_ATTR = "reasonAttr";
	public static final String SORT_OBJECT_ATTR = "sortObjectAttr";
	public static final String SORT_SCHEMA_ATTR = "sortSchemaAttr";
	public static final String SORT_PARTITION_ATTR = "sortPartitionAttr";
	public static final String SORT_SUBPARTITION_ATTR = "sortSubPartitionAttr";
	public static final String SORT_ELAPSED_TIME_ATTR = "sortElapsedTimeAttr";
	public static final String SORT_SAMPLE_PCT_USED_ATTR = "sortSamplePctUsedAttr";
	public static final String SORT_NUMBER_OF_ROWS_ATTR = "sortNumberOfRowsAttr";
	public static final String SORT_NUMBER_OF_BLOCKS_ATTR = "sortNumberOfBlocksAttr";
	public static final String SORT_AVERAGE_ROW_LENGTH_ATTR = "sortAverageRowLengthAttr";
	public static final String SORT_OBJECT_LOCKED_ATTR = "sortObjectLockedAttr";
	public static final String SORT_OBJECT_STATUS_ATTR = "sortObjectStatusAttr";
	public static final String SORT_OBJECT_TYPE_ATTR = "sortObjectTypeAttr";
	public static final String SORT_STALENESS_ATTR = "sortStalenessAttr";
	public static final String SORT_NUM_TIMES_ANALYZED_ATTR = "sortNumTimesAnalyzedAttr";
	public static final String SORT_REASON_ATTR = "sortReasonAttr";
	public static final String SORT_SCOPE_ATTR = "sortScopeAttr";
	public static final String SCOPE_ATTR = "scopeAttr";	
	public static final String COLUMN_NAME_ATTR = "columnNameAttr";
	public static final String SORT_COLUMN_NAME_ATTR = "sortColumnNameAttr";
	public static final String END_POINT_NUMBER_ATTR = "endPointNumberAttr";
	public static final String SORT_END_POINT_NUMBER_ATTR = "sortEndPointNumberAttr";
	public static final String END_POINT_VALUE_ATTR = "endPointValueAttr";
	public static final String SORT_END_POINT_VALUE_ATTR = "sortEndPointValueAttr";
	public static final String NUM_DISTINCT_ATTR = "numDistinctAttr";
	public static final String DENSITY_ATTR = "densityAttr";
	public static final String NUM_NULLS_ATTR = "numNullsAttr";
	public static final String AVERAGE_LENGTH_ATTR = "averageLengthAttr";
	public static final String SAMPLE_SIZE_ATTR = "sampleSizeAttr";
	public static final String HISTOGRAM_ATTR = "histogramAttr";
	public static final String NUM_BUCKETS_ATTR = "numBucketsAttr";
	public static final String SORT_NUM_DISTINCT_ATTR = "sortNumDistinctAttr";
	public static final String SORT_DENSITY_ATTR = "sortDensityAttr";
	public static final String SORT_NUM_NULLS_ATTR = "sortNumNullsAttr";
	public static final String SORT_AVERAGE_LENGTH_ATTR = "sortAverageLengthAttr";
	public static final String SORT_SAMPLE_SIZE_ATTR = "sortSampleSizeAttr";
	public static final String SORT_HISTOGRAM_ATTR = "sortHistogramAttr";
	public static final String SORT_NUM_BUCKETS_ATTR = "sortNumBucketsAttr";
	/**
	 * REPORT_PERIOD sits among the attribute names but holds a number as text and has no sort
	 * partner.
	 */
	public static final String REPORT_PERIOD = "24";
	public static final String SORT_STATS_SCHEMA_ATTR = "sortStatsSchemaAttr";
	public static final String STATS_SCHEMA_ATTR = "statsSchemaAttr";
	public static final String SORT_STATS_COUNT_ATTR = "sortStatsCountAttr";
	public static final String STATS_COUNT_ATTR = "statsCountAttr";
	public static final String ERROR_ATTR = "errorAttr";
	public static final String SORT_ERROR_ATTR = "sortErrorAttr";
	public static final String LOCK_TYPE_ATTR = "lockTypeAttr";
	public static final String SORT_LOCK_TYPE_ATTR = "sortLockTypeAttr";
  /**
   * TIMESTAMP_ATTR does not follow the pattern above: its value is restoreTimestamp, not
   * timestampAttr, and it has no sort partner.
   */
  public static final String TIMESTAMP_ATTR = "restoreTimestamp";
	public static final String RUN_IMMEDIATELY = "runImmediately";
	public static final String SCHEDULE_JOB = "scheduleJob";
	public static final String SCHEDULE_WINDOW = "scheduleWindow";
	/**
	 * OPTIONS_PAGE and OPTION_PAGE are formed by appending to PAGE_PATH, giving
	 * database/stats/options and database/stats/option. Because both operands are constants, the
	 * results are still compile-time constants. OPTIONS_JSP_PAGE is the bare name without that
	 * prefix.
	 */
	public static final String PAGE_PATH = "database/stats/";
	public static final String OPTIONS_PAGE = PAGE_PATH + "options";
	public static final String OPTION_PAGE = PAGE_PATH + "option";
    public static final String OPTIONS_JSP_PAGE = "options";
    public static final String INHERIT_JSP_PAGE = "inherit";
    public static final String GENERAL_JSP_PAGE = "general";
    public static final String EXTENSION_JSP_PAGE = "extension";
	public static final String OWNER = "owner";
    public static final String TABLE_NAME = "tableName";
    public static final String TABLE_DEST = "tableDest";
    
    /**
     * BLOCK_SIZE is the int 25. It is separate from S_BLOCK_SIZE_INT, which is 10, and from
     * BLOCK_SIZE_ATTR, which is an attribute name rather than a size.
     */
    public static final int BLOCK_SIZE = 25;
    
    public static final String INFO = "info";
    public static final String VALUE = "value";
    public static final String STATE = "state";
    public static final String SORT = "sort";
    public static final String TARGET = "target";
    
    public static final String EVENT = "event"; 
    public static final String TABLE = "table";
    public static final String SCHEMA = "schema";
    public static final String TABLES = "tables";
    public static final String OPTIONS = "options";
    
    public static final String CASCADE = "CASCADE";
    public static final String DEGREE = "DEGREE";
    public static final String ESTIMATE_PERCENT = "ESTIMATE_PERCENT";
    public static final String METHOD_OPT = "METHOD_OPT";
    public static final String NO_INVALIDATE = "NO_INVALIDATE";
    public static final String GRANULARITY = "GRANULARITY";
    
    public static final String PUBLISH = "PUBLISH";
    public static final String INCREMENTAL = "INCREMENTAL";
    public static final String STALE_PERCENT = "STALE_PERCENT";
    public static final String GLOBAL_TEMP_TABLE_STATS = "GLOBAL_TEMP_TABLE_STATS";
    
    /**
     * NULL is the four-letter word, not a Java null. StatsDefaultParamBean compares stored
     * percentages and degrees against it with equalsIgnoreCase, so NULL, null and Null all make
     * those getters return a Java null.
     */
    public static final String NULL = "NULL";
    public static final String GOTO1 = "goto1";
    public static final String GOTO2 = "goto2";
	
	public static final String IS_DROP = "isDrop";
	public static final String IS_READ_ONLY = "isReadOnly";
    public static final String COL_NAME = "colName";
    public static final String COL_TYPE = "colType";
    public static final String DELETE_ICON = "deleteIcon";
    public static final String DELETE_DEST = "deleteDest";
    /**
     * DELETE_ICON_LOC is an image path beginning with a slash, while DELETE_ICON holds only an
     * attribute name.
     */
    public static final String DELETE_ICON_LOC = "/em/images/deleteicon_enabled.gif";
    public static final String COL_ID = "colId";
    
    public static final String DELL_COL = "delCol";
    public static final String ADD_COL_GRP = "addColGrp";
    public static final String BLOCK_SIZE_ATTR = "blockSize";
    public static final String SONAME = "soname";
    
    /**
     * AUTO_SAMPLE_SIZE is the text 0, distinct from ESTIMATE_DEFAULT.
     * StatsDefaultParamBean.getDefaultPercentage does not filter 0 and returns it as stored.
     */
    public static final String AUTO_SAMPLE_SIZE = "0";
    
    public static final String SINCE = "since";
    public static final String UNTIL = "until";
    public static final String TIMEZONE = "timezone";
    
    /**
     * JOB_ID's value is the bare word id, not a camel-case jobId like the values of the other job
     * names.
     */
    public static final String JOB_ID = "id";
}
