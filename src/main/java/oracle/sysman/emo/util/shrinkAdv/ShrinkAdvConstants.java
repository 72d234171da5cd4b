/*
 * Shared string keys, literal values and numeric ids for the segment shrink and reorganization
 * advisor pages, kept in one interface so that beans and pages use the same spellings. Every field
 * is implicitly public, static and final because it is declared in an interface, so the explicit
 * public modifier on some fields changes nothing. ShrinkAdvSchemaBean matches its selectValue
 * lookups against keys defined here and takes its row limit from MAX_RESULTSET_SIZE. The values
 * are compile-time constants, so classes that use them inline the literal and must be recompiled
 * when one changes.
 */
package oracle.sysman.emo.util.shrinkAdv;

/**
 * Constants used in tablespace reorg wizard.
 */

public interface ShrinkAdvConstants
{
// Constants used in defining radio button values in HTML form.

  static final String DB_RADIO = "dbradio";
  static final String TABLESPACE_RADIO = "tablespaceradio";
  static final String SEGMENT_RADIO = "segmentradio";
  static final String SCHEMA_RADIO = "schemaradio";

  /**
   * Upper-case property values in three pairs of alternatives: AUTO or MANUAL, LOCAL or
   * DICTIONARY, PERMANENT or TEMPORARY. Keep the exact case, because String equality is
   * case-sensitive.
   */
  static final String TB_AUTO = "AUTO";
  static final String TB_MANUAL = "MANUAL";
  static final String TB_LOCAL = "LOCAL";
  static final String TB_DICTIONARY = "DICTIONARY";
  static final String TB_PERMANENT = "PERMANENT";
  static final String TB_TEMPORARY = "TEMPORARY";

  static final String DISPLAY_REMOVE = "displayRemove";
  static final String OBJECT_ID = "objectId";

// Command ids for the shrink and reorg actions.
  static final int SHRINK_COMMAND = 36;
  /**
   * The ids are plain ints rather than an enum, so nothing checks that a stored command id is one
   * of 36, 37, 46 or 47. A new command needs a value that does not collide with these four.
   */
  static final int REORG_COMMAND = 37;
  //command ids for compress and Flash Segment Reorg actions
  static final int COMPRESS_COMMAND = 46;
  static final int FLASH_COMMAND = 47;

  /**
   * Attribute names for the parts of a message: title, main text, errors, URLs and message type.
   */
  static final String TITLE_TEXT_ATTR = "titleText";
  static final String MAIN_TEXT_ATTR = "mainText";
  static final String ERRORS_ATTR = "errors";
  static final String URLS_ATTR = "urls";
  static final String MESSAGE_TYPE_ATTR = "messageType";

  static final String MESSAGE_TYPE_WARNING = "warning";
  static final String MESSAGE_TYPE_ERROR = "error";
  static final String MESSAGE_TYPE_INFO = "info";

  /**
   * Two selection-mode literals. ShrinkAdvSchemaBean passes the select type it is constructed with
   * to its superclass and returns getSelectType() for SELECT_TYPE_ATTR.
   */
  static final String MULTI_SELECT = "multiSelect";
  static final String SINGLE_SELECT = "singleSelect";

  /**
   * SELECT_TYPE_ATTR and SELECTED_ATTR are keys that ShrinkAdvSchemaBean.selectValue matches with
   * equals; SELECTED_ATTR yields a Boolean for the current row.
   */
  static final String RENDERED_ATTR = "isRendered";
  static final String DISABLED_ATTR = "isDisabled";
  static final String ROW_NUM = "rowNum";
  static final String SELECT_TYPE_ATTR = "selectType";
  static final String SELECTED_ATTR = "selected";

  /**
   * Column attribute keys for the tablespace and segment table. NAME_ATTR is also the key
   * ShrinkAdvSchemaBean uses to return the schema name of the current row.
   */
  static final String NAME_ATTR = "name";
  static final String TYPE_ATTR = "type";
  static final String TABLESPACE_ATTR = "tablespace";
  static final String PARTITIONED_ATTR = "partitioned";
  static final String EXTENT_MANAGEMENT_ATTR = "extentManagement";
  static final String SEG_MANAGEMENT_ATTR = "segManagement";
  static final String SIZE_ATTR = "size";
  static final String USED_ATTR = "used";
  /**
   * Unlike their camel-case neighbours, these two keys use underscore-separated values. Lookups
   * need the exact strings, so refer to the constants rather than retyping them.
   */
  static final String USED_PERCENT_ATTR = "used_percent";
  static final String USED_PERCENT_IMG_ATTR = "used_percent_img_attr";
  static final String ROW_DATA_ATTR = "rowData";

  /**
   * NUM_ROWS_ATTR, START_INDEX_ATTR and ROW_DATA_ATTR are answered by
   * ShrinkAdvSchemaBean.selectValue with the row count and start index, each wrapped in an
   * Integer, and the row data.
   */
  static final String NUM_ROWS_ATTR = "numRows";
  static final String START_INDEX_ATTR = "startIndex";

  /**
   * One sort-status key for each column above. ShrinkAdvSchemaBean answers SORT_NAME_ATTR with the
   * sorting status string of its only column.
   */
  static final String SORT_NAME_ATTR = "sortNameAttr";
  static final String SORT_TYPE_ATTR = "sortTypeAttr";
  static final String SORT_TABLESPACE_ATTR = "sortTablespaceAttr";
  static final String SORT_PARTITIONED_ATTR = "sortPartitionedAttr";
  static final String SORT_EXT_ATTR = "sortExtAttr";
  static final String SORT_SEG_MGMT_ATTR = "sortSegMgmtAttr";
  static final String SORT_SIZE_ATTR = "sortSizeAttr";
  static final String SORT_USED_ATTR = "sortUsedAttr";
  static final String SORT_USED_PER_ATTR = "sortUsedPerAttr";

  // Segment types
  static final String TABLE = "TABLE";
  static final String INDEX = "INDEX";
  static final String TABLE_PARTITION = "TABLE PARTITION";
  static final String TABLE_SUBPARTITION = "TABLE SUBPARTITION";
  static final String INDEX_PARTITION = "INDEX PARTITION";
  static final String INDEX_SUBPARTITION = "INDEX SUBPARTITION";
  /**
   * The value is LOB, not the constant's name, so match segment types by value.
   */
  static final String LOBSEGMENT = "LOB";
  static final String LOB_PARTITION = "LOB PARTITION";
  static final String LOB_SUBPARTITION = "LOB SUBPARTITION";

  /**
   * The same default in String and int form. Change both together, or code that uses one form will
   * disagree with code that uses the other.
   */
  static final String S_BLOCK_SIZE = "10"; // Default block size when can't be determined
  static final int S_BLOCK_SIZE_INT = 10; // Default block size when can't be determined
  
  static final String SHOW_ALL = "showAll";

  /**
   * Context-relative image paths. S_INFO_ICON and S_F1_ICON hold the same path, so changing one
   * constant does not change the other.
   */
  static final String S_CRITICAL_ICON = "/em/images/critical.gif";
  public static final String S_WARNING_ICON = "/em/images/warning.gif";
  static final String S_INFO_ICON = "/em/images/infoicon_active.gif";
  static final String S_ADD_ICON = "/em/images/plus.gif";
  static final String S_F1_ICON = "/em/images/infoicon_active.gif";

  /**
   * Column keys for the recommendation list table, each paired with a SORT_ key below for its sort
   * status.
   */
  public static final String SCHEMA_NAME_ATTR = "schemaNameAttr";
  public static final String TABLESPACE_NAME_ATTR = "tablespaceNameAttr";
  public static final String SEGMENT_ATTR = "segmentAttr";
  public static final String SEGMENT_TYPE_ATTR= "segmentTypeAttr";
  public static final String RECOMMENDATION_ATTR = "recommendationAttr";
  public static final String TIMESTAMP_ATTR = "timestampAttr";

  public static final String SORT_SCHEMA_NAME_ATTR = "sortSchemaNameAttr";
  public static final String SORT_TABLESPACE_NAME_ATTR = "sortTablespaceNameAttr";
  public static final String SORT_SEGMENT_ATTR = "sortSegmentAttr";
  public static final String SORT_SEGMENT_TYPE_ATTR = "sortSegmentTypeAttr";
  public static final String SORT_RECOMMENDATION_ATTR = "sortRecommendationAttr";
  public static final String SORT_TIMESTAMP_ATTR = "sortTimestampAttr";

  /**
   * Keys for a recommendation's tablespace value, its link and a destination name.
   */
  public static final String RECOM_TS_ATTR = "recomTsAttr";
  public static final String RECOM_TS_LINK_ATTR = "recomTsLinkAttr";
  public static final String RECOM_TS_DEST = "recomTsDest";

  /**
   * Keys for each object recommendation: the object's identity, its space figures, row counts and
   * I/O figures, its actions, and task details.
   */
  public static final String RECOM_SCHEMA_ATTR =  "recomSchemaAttr";
  public static final String RECOM_OBJECT_NAME_ATTR = "recomObjectNameAttr";
  public static final String RECOM_PARTITION_NAME_ATTR = "recomPartitionNameAttr";
  public static final String RECOM_OBJECT_TYPE_ATTR = "recomObjectTypeAttr";
  public static final String RECOM_SIZE_ATTR = "recomSizeAttr";
  public static final String RECOM_USED_SIZE_ATTR = "recomUsedSizeAttr";
  public static final String RECOM_WASTED_SPACE_ATTR = "recomWastedSpaceAttr";
  public static final String RECOM_WASTED_SPACE_PERCENT_ATTR = "recomWastedSpacePercentAttr";
  public static final String RECOM_TOTAL_ROWS_ATTR = "recomTotalRowsAttr";
  public static final String RECOM_CHAINED_ROWS_ATTR = "recomChainedRowsAttr";
  public static final String RECOM_IO_REQ_ATTR = "recomIOReqAttr";
  public static final String RECOM_IO_WAIT_ATTR = "recomIOWaitAttr";
  public static final String RECOM_ACTIONS_ATTR = "recomActionsAttr";
  public static final String RECOM_TASK_NAME_ATTR = "recomTaskNameAttr";
  public static final String RECOM_TASK_TIME_ATTR = "recomTaskTimeAttr";
  public static final String RECOM_ACTIONS_LINK_ATTR = "recomActionsLinkAttr";
  
  //Attr for command id (SHRINK or REORG)
  public static final String RECOM_COMMAND_ID_ATTR = "recomCommandIdAttr";
  
  public static final String RECOM_RECOMMENDATION_ATTR = "recomRecommendationsAttr";
  /**
   * Sort-status keys that parallel the RECOM_ value keys, one per column.
   */
  public static final String RECOM_SORT_TS_ATTR = "recomSortTsAttr";
  public static final String RECOM_SORT_SCHEMA_ATTR =  "recomSortSchemaAttr";
  public static final String RECOM_SORT_OBJECT_NAME_ATTR = "recomSortObjectNameAttr";
  public static final String RECOM_SORT_PARTITION_NAME_ATTR = "recomSortPartitionNameAttr";
  public static final String RECOM_SORT_OBJECT_TYPE_ATTR = "recomSortObjectTypeAttr";
  public static final String RECOM_SORT_SIZE_ATTR = "recomSortSizeAttr";
  public static final String RECOM_SORT_USED_SIZE_ATTR = "recomSortUsedSizeAttr";
  public static final String RECOM_SORT_WASTED_SPACE_ATTR = "recomSortWastedSpaceAttr";
  public static final String RECOM_SORT_WASTED_SPACE_PERCENT_ATTR = "recomSortWastedSpacePercentAttr";
  public static final String RECOM_SORT_TOTAL_ROWS_ATTR = "recomSortTotalRowsAttr";
  public static final String RECOM_SORT_CHAINED_ROWS_ATTR = "recomSortChainedRowsAttr";
  public static final String RECOM_SORT_IO_REQ_ATTR = "recomSortCIOReqAttr";
  public static final String RECOM_SORT_IO_WAIT_ATTR = "recomSortIOWaitAttr";
  public static final String RECOM_SORT_ACTIONS_ATTR = "recomSortActionsAttr";
  public static final String RECOM_SORT_RECOMMENDATION_ATTR = "recomSortRecommendationsAttr";
  public static final String RECOM_SORT_TASK_NAME_ATTR = "recomSortTaskNameAttr";
  public static final String RECOM_SORT_TASK_TIME_ATTR = "recomSortTaskTimeAttr";
  /**
   * Three action keys plus an object id key for a single recommendation row.
   */
  public static final String RECOM_ACTION_ATTR = "recomActionAttr";
  public static final String RECOM_ACTION2_ATTR = "recomAction2Attr";
  public static final String RECOM_ACTION3_ATTR = "recomAction3Attr";
  public static final String RECOM_OBJID_ATTR = "recomObjIdAttr";

  //Destination for the object growth trend
  public static final String GET_OBJECT_GROWTH_DEST = "getObjectGrowthTrend";

  //Label for "Allocated Space"
  public static final String ALLOCATED_SPACE =  "Allocated Space";

  //Label for "Used Space"
  public static final String USED_SPACE = "Used Space";

  //Label for "Reclaimable Space"
  public static final String RECLAIMABLE_SPACE = "Reclaimable Space";

  /**
   * Two different single-character separators, so a value split on one is not broken up by the
   * other.
   */
  static final String DELIMITER = ":";
  static final String SECOND_DELIMITER = ",";
  static final String PERCENT_CHAINED = "percent chained";

  /**
   * Keys for the processing time and reason columns, each with a matching sort key.
   */
  public static final String PROCESSING_TIME_ATTR = "processingTimeAttr";
  public static final String REASON_ATTR = "reasonAttr";
  public static final String SORT_PROCESSING_TIME_ATTR = "sortProcessingTimeAttr";
  public static final String SORT_REASON_ATTR = "sortReasonAttr";

  /**
   * Keys that name the object actions: reorganize, flash reorganize, shrink and compress.
   */
  public static final String REORG_OBJECT = "reorgObject";
  public static final String FLASH_REORG_OBJECT = "flashReorgObject";
  public static final String SHRINK_OBJECT = "shrinkObject";
  
  //Compress job submission for object advisor
  public static final String COMPRESS_OBJECT = "compressObject";
  
  /**
   * Keys for passing a list of objects, a single object or a single tablespace.
   */
  public static final String OBJECT_LIST = "objectList";

  public static final String SINGLE_OBJECT = "singleObject";
  
  public static final String SINGLE_TB = "singleTb";

  /**
   * Display labels that carry their units: I/O rates per minute and segment size in megabytes.
   */
  public static final String IO_REQ_MIN = "I/O Requests/min";

  public static final String IO_WAIT_MIN = "I/O Waits/min";

  public static final String SEGMENT_SIZE = "Segment Size (MB)";
  
  /**
   * ShrinkAdvSchemaBean asks the database for MAX_RESULTSET_SIZE + 1 rows (2001) and keeps at most
   * MAX_RESULTSET_SIZE (2000) of them.
   */
  public static final int MAX_RESULTSET_SIZE = 2000;
  /**
   * The value is held as a String, so arithmetic needs Integer.parseInt(NUM_DAYS_TO_RETAIN), which
   * gives 30.
   */
  public static final String NUM_DAYS_TO_RETAIN = "30";
  
}
