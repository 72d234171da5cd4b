/*
 * Holds the SQL text and the bind and result positions used to read, clear and purge the alert log
 * entries of one target. Two private builders share the read work: one pivots per-column rows of
 * the alertLog and ADR metric groups into one row per entry key, the other reads the deduplicated
 * group, and their outputs are joined with UNION. Each public getter passes either an empty string
 * or a collection-time filter into both builders. The open variants inner-join
 * mgmt_current_violation so only entries with a current violation return; the others outer-join
 * it.
 */
package oracle.sysman.db.uix.log;

/**********************************************************************/
/** This is the auxillary class for alert log data uix models.
 **/
public class AlertLogMntrSql
{
  /**
   * Metric group of the plain alert log; getAlertLogEntries and getOpenAlertLogEntries write the
   * same text as a literal instead of using this constant.
   */
  public static final String METRIC_NAME_ALERT_LOG            = "alertLog";
  /**
   * Group read only by the dedup builders, whose rows carry a timeLine column besides the error
   * and trace file columns.
   */
  public static final String METRIC_NAME_ALERT_LOG_DEDUP      = "db_alert_log";
  /**
   * ADR incident group; its filter admits the twelve columns from generic incident through
   * cluster, plus the trace file column.
   */
  public static final String METRIC_NAME_ADR_ALERT_LOG_INCIDENT_ERROR     = "adrAlertLogIncidentError";
  public static final String METRIC_NAME_ADR_ALERT_LOG_OPERATIONAL_ERROR  = "adrAlertLogOperationalError";
  /**
   * Only group whose filter takes a single column and no traceFileName column of its own.
   */
  public static final String METRIC_NAME_ADR_ALERT_LOG_DATA_FAILURE       = "adrAlertLogDataFailure";
  /**
   * Error-stack columns shared by the alertLog and dedup groups; any of them can supply errStack
   * in the pivoted row.
   */
  public static final String COLUMN_NAME_ALERT_LOG_ENTRY      = "genericErrStack";
  public static final String COLUMN_NAME_ALERT_LOG_ARCHIVEHUNG = "archiveHungErrStack";
  public static final String COLUMN_NAME_ALERT_LOG_BLOCKCORRUPT = "blockCorruptErrStack";
  public static final String COLUMN_NAME_ALERT_LOG_SESSTERMINATE = "sessTerminateErrStack";
  public static final String COLUMN_NAME_ALERT_LOG_MEDIAFAILURE = "mediaFailureErrStack";
  
  /**
   * Columns of the ADR groups; the operational group uses the generic operational, archive-hung,
   * block-corrupt and media-failure names, and the data failure group only the last name in this
   * list.
   */
  public static final String COLUMN_NAME_ADR_ALERT_LOG_GENERICINCIDENT = "genericIncidentErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_GENERICINTERNAL = "genericInternalErrStack";
  /**
   * Same text as COLUMN_NAME_ALERT_LOG_SESSTERMINATE, just as the ADR archive-hung, block-corrupt
   * and media-failure names equal their plain counterparts, so both families filter on identical
   * column names.
   */
  public static final String COLUMN_NAME_ADR_ALERT_LOG_SESSTERMINATE   = "sessTerminateErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_INTERNALSQL    = "internalSqlErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_ACCESSVIOLATION = "accessViolationErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_REDOLOGCORRUPT = "redoLogCorruptErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_FILEACCESS     = "fileAccessErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_INCONSISTENTDBSTATE = "inconsistentDbStateErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_ORABLOCKCORRUPT = "oraBlockCorruptErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_DEADLOCK        = "deadlockErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_OUTOFMEMORY      = "outOfMemoryErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_CLUSTER          = "clusterErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_GENERICOPERATIONAL = "genericOperationalErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_ARCHIVEHUNG      = "archiveHungErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_BLOCKCORRUPT     = "blockCorruptErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_MEDIAFAILURE     = "mediaFailureErrStack";
  public static final String COLUMN_NAME_ADR_ALERT_LOG_DATAFAILURE      = "dataFailureErrStack";

  /**
   * Every DECODE routes this column's value to traceFileName and keeps it out of metric_name,
   * metric_column, metric_guid and errStack.
   */
  public static final String COLUMN_NAME_TRACE_FILE    = "traceFileName";
  /**
   * Present only in the dedup group; its value is parsed like a key, with the part after the
   * separator taken as the line number.
   */
  public static final String COLUMN_NAME_TIME_LINE     = "timeLine";

  /**
   * Splits an entry key into timestamp and line: for key T/42 INSTR returns 2, so SUBSTR(key, 1,
   * 1) gives T and SUBSTR(key, 3) gives 42, which TO_NUMBER turns into linenum.
   */
  public static final String KEY_COLUMN_SEPARATOR      = "/";

  /**
   ** Template params
   **/

  public static final int PARAM_TARGETNAME             = 1;
  /**
   * Positions 1 and 2 bind the target in the first query, 3 and 4 in the dedup maxval subquery, 5
   * and 6 in the dedup outer rows, and 7 the interval of the recent queries, so the same target is
   * bound three times.
   */
  public static final int PARAM_TARGETTYPE             = 2;
  public static final int PARAM_TARGETNAME1            = 3;
  public static final int PARAM_TARGETTYPE1            = 4;
  public static final int PARAM_TARGETNAME2            = 5;
  public static final int PARAM_TARGETTYPE2            = 6;
  public static final int PARAM_INTERVAL               = 7;

  /**
   ** Metric columns template indexes
   **/
  public static final int COLUMN_TIMESTAMP             = 1;
  /**
   * Result positions of the ten columns each read query selects, in select-list order; both halves
   * of the UNION must keep this order and matching types.
   */
  public static final int COLUMN_LINE                  = 2;
  /**
   * Metric group name, taken from the non-trace columns of the pivoted row.
   */
  public static final int COLUMN_METRIC_NAME           = 3;
  public static final int COLUMN_METRIC_COLUMN         = 4;
  public static final int COLUMN_ERROR_STACK           = 5;
  public static final int COLUMN_TRACE_FILE            = 6;
  /**
   * Filled from violation_level, or 15 when that is null, as it is for every entry without a
   * matching violation in the outer-joined queries.
   */
  public static final int COLUMN_SEVERITY              = 7;
  /**
   * String in DD-MON-YYYY HH24:MI:SS form, the same mask removeGenericAlertLogEntry applies to its
   * :2.
   */
  public static final int COLUMN_COLLECTION_TIMESTAMP  = 8;
  /**
   * Raw collection timestamp of the joined violation, null when none matched.
   */
  public static final int COLUMN_TRIGGER_TIMESTAMP     = 9;
  /**
   * Unparsed key, the form compared against h.metric_key_value by removeGenericAlertLogEntry.
   */
  public static final int COLUMN_KEY_VALUE             = 10;

  /**
   ** Externalized metadata column indexes
   **/
  public static final int COLUMN_EXTTARGETNAME         = 1;
  /**
   * Together with position 1 these index the three columns of getTargetProperties, whose :1 and :2
   * take the target name and type.
   */
  public static final int COLUMN_EXTTARGETTYPE         = 2;
  public static final int COLUMN_EMDURL                = 3;

/**********************************************************************
 ** SQL for target properties
**/
  public static final String getTargetProperties =
     "SELECT display_name, type_display_name, emd_url "+
     "FROM mgmt_targets "+
     "WHERE target_name = :1 AND target_type = :2";

  /**
   * Bind positions of clearGenericAlertLogEntry, one for each of its eight placeholders in the
   * same order.
   */
  public static final int PARAM_CLEAR_TARGETNAME      = 1;
  public static final int PARAM_CLEAR_TARGETTYPE      = 2;
  public static final int PARAM_CLEAR_METRICNAME      = 3;
  public static final int PARAM_CLEAR_METRICCOLUMN    = 4;
  public static final int PARAM_CLEAR_KEYVALUE        = 5;
  public static final int PARAM_CLEAR_SEVERITY_TYPE   = 6;
  public static final int PARAM_CLEAR_ANNOTATION      = 7;
  public static final int PARAM_CLEAR_MESSAGE         = 8;

  public static final String clearGenericAlertLogEntry =
     "CALL emd_schema.add_severity_clear(:1, :2, :3, :4, :5, :6, :7, :8)";

  /**
   * Bind positions of removeGenericAlertLogEntry; key and collection time come first because they
   * sit in the subquery's select list ahead of the target and metric name filters.
   */
  public static final int PARAM_PURGE_KEYVALUE            = 1;
  public static final int PARAM_PURGE_COLLECTIONTIMESTAMP = 2;
  public static final int PARAM_PURGE_TARGETNAME          = 3;
  public static final int PARAM_PURGE_TARGETTYPE          = 4;
  public static final int PARAM_PURGE_METRICNAME          = 5;

  /**
   * Deletes a stored value only when target GUID, metric column GUID (matched against the type's
   * metric_guid for that metric name and type version), key and last collection time all match; :2
   * must follow the DD-MON-YYYY HH24:MI:SS mask or TO_DATE fails.
   */
  public static final String removeGenericAlertLogEntry = 
     "DELETE FROM gc_metric_str_values h "+
     "WHERE (h.entity_guid, h.metric_column_guid, h.metric_key_value, h.last_collection_time) IN "+
     "(SELECT t.target_guid, m.metric_guid, :1, TO_DATE(:2, 'DD-MON-YYYY HH24:MI:SS') "+
     "FROM gc$target t, mgmt$target_type m WHERE t.target_name = :3 AND t.target_type = :4 "+
     "AND m.target_type = t.target_type AND m.metric_name = :5 "+
     "AND m.type_version = t.type_version)";


  /**
   ** Returns the query used to retrieve the alert log entries for the
   ** specified target and time range
   **/


  private static String getAlertLogEntries(String timeCondition)
  {
   // The inner query groups rows by key, target and collection time, and each MAX(DECODE) keeps
   // the non-null value of one role, so the traceFileName row feeds traceFileName and the other
   // column feeds the rest; if several error columns share a key, MAX keeps the greatest. The
   // timestamp and line expressions depend only on the grouped key, so they need no GROUP BY
   // entry. timeCondition is inserted raw before GROUP BY, so it must be empty or an AND clause
   // ending in a space. The (+) joins keep entries that have no violation.
   return
     "SELECT emd_database.extract_alertLog_timestamp(data.key_value) logtime, "+
     "TO_NUMBER(data.line) linenum, data.metric_name, data.metric_column, "+
     "data.errStack, data.traceFileName, NVL(errs.violation_level, 15), "+
     "TO_CHAR(data.collection_timestamp, 'DD-MON-YYYY HH24:MI:SS'), "+
     "errs.collection_timestamp, data.key_value "+
     "FROM (SELECT d.metric_key_value as key_value, "+
             "d.entity_guid as target_guid, "+
             "d.last_collection_time as collection_timestamp, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', null, "+
                                              "d.metric_group_name)) metric_name, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', null, "+
                                              "d.metric_column_name)) metric_column, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', null, "+
                                              "d.metric_column_guid)) metric_guid, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', null, "+
                                              "d.value)) errStack, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', "+
                        "d.value, null)) traceFileName, "+
             "SUBSTR(d.metric_key_value, 1, "+
                    "INSTR(d.metric_key_value, '" + KEY_COLUMN_SEPARATOR + "') - 1) timestamp, "+
             "SUBSTR(d.metric_key_value, "+
                    "INSTR(d.metric_key_value, '" + KEY_COLUMN_SEPARATOR + "') + 1) line "+
      "FROM mgmt_targets m, gc_metric_str_values d "+
      "WHERE m.target_name = :1 AND m.target_type = :2 "+
      "AND d.entity_guid = m.target_guid "+
      "AND ((d.metric_group_name = '" + "alertLog" + "' "+
               "AND d.metric_column_name IN "+
                   "('"+COLUMN_NAME_ALERT_LOG_ENTRY+"', "+
                    "'"+COLUMN_NAME_ALERT_LOG_ARCHIVEHUNG+"', "+
                    "'"+COLUMN_NAME_ALERT_LOG_BLOCKCORRUPT+"', "+
                    "'"+COLUMN_NAME_ALERT_LOG_SESSTERMINATE+"', "+
                    "'"+COLUMN_NAME_ALERT_LOG_MEDIAFAILURE+"', "+
                    "'"+COLUMN_NAME_TRACE_FILE+"') AND d.value is NOT NULL) "+
              "OR (d.metric_group_name = '" + METRIC_NAME_ADR_ALERT_LOG_INCIDENT_ERROR + "' "+
               "AND d.metric_column_name IN "+
                   "('"+COLUMN_NAME_ADR_ALERT_LOG_GENERICINCIDENT+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_GENERICINTERNAL+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_SESSTERMINATE+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_INTERNALSQL+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_ACCESSVIOLATION+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_REDOLOGCORRUPT+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_FILEACCESS+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_INCONSISTENTDBSTATE+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_ORABLOCKCORRUPT+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_DEADLOCK+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_OUTOFMEMORY+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_CLUSTER+"', "+
                    "'"+COLUMN_NAME_TRACE_FILE+"')) "+
              "OR (d.metric_group_name = '" + METRIC_NAME_ADR_ALERT_LOG_OPERATIONAL_ERROR + "' "+
               "AND d.metric_column_name IN "+
                   "('"+COLUMN_NAME_ADR_ALERT_LOG_GENERICOPERATIONAL+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_ARCHIVEHUNG+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_BLOCKCORRUPT+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_MEDIAFAILURE+"', "+
                    "'"+COLUMN_NAME_TRACE_FILE+"')) "+
              "OR (d.metric_group_name = '" + METRIC_NAME_ADR_ALERT_LOG_DATA_FAILURE + "' "+
               "AND d.metric_column_name = '" + COLUMN_NAME_ADR_ALERT_LOG_DATAFAILURE + "')) "+
     timeCondition +// added time range
     "GROUP BY d.metric_key_value, d.entity_guid, d.last_collection_time) data, "+
     "mgmt_current_violation errs "+
     "WHERE errs.target_guid(+) = data.target_guid "+
     "AND errs.policy_guid(+) = data.metric_guid "+
     "AND errs.collection_timestamp(+) = data.collection_timestamp "+
     "AND errs.key_value(+) = data.key_value "+
   "UNION "+
   getDedupAlertLogErrors(timeCondition)+
   " ORDER BY logtime DESC, linenum DESC";
  }


  /**
   ** Returns the query used to retrieve the deduplicated alert log entries for the specified time range.
   **/
  
  private static String getDedupAlertLogErrors(String timeCondition)
  {
    // maxval finds, for each key and column of the dedup group, the greatest first and last
    // collection times, and the outer rows must equal both, so only rows holding both maxima
    // survive. The time filter is inserted at both levels. logtime and linenum come from the
    // timeLine value, not the key: a timeLine ending in /42 gives linenum 42. The violation join
    // has no collection-time predicate, so a violation matches by target, metric GUID and key
    // alone.
    StringBuilder str = new StringBuilder(
      "SELECT emd_database.extract_alertLog_timestamp(data.timeLine) logtime, "+
      "TO_NUMBER(SUBSTR(data.timeLine, INSTR(data.timeLine, '").append(KEY_COLUMN_SEPARATOR).append("') + 1)) linenum, data.metric_name, data.metric_column, "+
      "data.errStack, data.traceFileName, NVL(errs.violation_level, 15), "+
      "TO_CHAR(data.collection_timestamp, 'DD-MON-YYYY HH24:MI:SS'), "+
      "errs.collection_timestamp, data.key_value "+
      "FROM (SELECT d.metric_key_value as key_value, "+
              "d.entity_guid as target_guid, "+
              "d.last_collection_time as collection_timestamp, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', null, 'timeLine', null, "+
                                               "d.metric_group_name)) metric_name, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', null,'timeLine', null, "+
                                               "d.metric_column_name)) metric_column, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', null,'timeLine', null, "+
                                               "d.metric_column_guid)) metric_guid, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', null,'timeLine', null, "+
                                               "d.value)) errStack, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', "+
                         "d.value, null)) traceFileName, "+
              "MAX(DECODE(d.metric_column_name, 'timeLine', "+
                         "d.value, null)) timeLine "+
       "FROM gc_metric_str_values d, "+
              "( SELECT metric_key_value, "+
                      "MAX(first_collection_time) maxfirst, "+
                      "MAX(last_collection_time) maxlast, "+
                      "metric_column_name FROM gc_metric_str_values d "+
               "WHERE entity_name = :3 AND entity_type = :4 "+
               "AND (metric_group_name = '" + METRIC_NAME_ALERT_LOG_DEDUP +"' "+
                       "AND metric_column_name IN "+
                           "('"+COLUMN_NAME_ALERT_LOG_ENTRY+"', "+
                            "'"+COLUMN_NAME_ALERT_LOG_ARCHIVEHUNG+"', "+
                            "'"+COLUMN_NAME_ALERT_LOG_BLOCKCORRUPT+"', "+
                            "'"+COLUMN_NAME_ALERT_LOG_SESSTERMINATE+"', "+
                            "'"+COLUMN_NAME_ALERT_LOG_MEDIAFAILURE+"', "+
                            "'"+COLUMN_NAME_TRACE_FILE+"', "+
                            "'"+COLUMN_NAME_TIME_LINE+"')) "+
               "AND value is NOT NULL "+
      timeCondition +// added time range
      " GROUP BY metric_key_value, metric_column_name "+
      ") maxval "+
       "WHERE d.entity_name = :5 AND d.entity_type = :6 "+
       "AND (d.metric_group_name = '"+METRIC_NAME_ALERT_LOG_DEDUP +"' "+
               "AND d.metric_column_name IN ('").append(COLUMN_NAME_ALERT_LOG_ENTRY).
      append("', '").append(COLUMN_NAME_ALERT_LOG_ARCHIVEHUNG).
      append("', '").append(COLUMN_NAME_ALERT_LOG_BLOCKCORRUPT).
      append("', '").append(COLUMN_NAME_ALERT_LOG_SESSTERMINATE).
      append("', '").append(COLUMN_NAME_ALERT_LOG_MEDIAFAILURE).
      append("', '").append(COLUMN_NAME_TRACE_FILE).
      append("', '").append(COLUMN_NAME_TIME_LINE).
      append("')) AND d.value is NOT NULL "+
              "AND d.metric_key_value = maxval.metric_key_value "+
              "AND d.last_collection_time = maxval.maxlast "+
              "AND d.first_collection_time = maxval.maxfirst "+
              "AND d.metric_column_name = maxval.metric_column_name "+
      timeCondition +// added time range
      " GROUP BY d.metric_key_value, d.entity_guid, d.last_collection_time) data, "+
      "mgmt_current_violation errs "+
      "WHERE errs.target_guid(+) = data.target_guid "+
      "AND errs.policy_guid(+) = data.metric_guid "+
      "AND errs.key_value(+)  = data.key_value");
    // No ORDER BY here; the caller appends it after the UNION so it sorts both halves together.
    return str.toString();
  }

  /**
   ** Returns the query used to retrieve the open deduplicated alert log entries for the specified time range.
   **/
  
  private static String getOpenDedupAlertLogErrors(String timeCondition)
  {
    // Same text as getDedupAlertLogErrors except that the final three join predicates lack (+), so
    // only deduplicated entries with a matching current violation are returned.
    StringBuilder str = new StringBuilder(
      "SELECT emd_database.extract_alertLog_timestamp(data.timeLine) logtime, "+
      "TO_NUMBER(SUBSTR(data.timeLine, INSTR(data.timeLine, '").append(KEY_COLUMN_SEPARATOR).append("') + 1)) linenum, data.metric_name, data.metric_column, "+
      "data.errStack, data.traceFileName, NVL(errs.violation_level, 15), "+
      "TO_CHAR(data.collection_timestamp, 'DD-MON-YYYY HH24:MI:SS'), "+
      "errs.collection_timestamp, data.key_value "+
      "FROM (SELECT d.metric_key_value as key_value, "+
              "d.entity_guid as target_guid, "+
              "d.last_collection_time as collection_timestamp, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', null, 'timeLine', null, "+
                                               "d.metric_group_name)) metric_name, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', null,'timeLine', null, "+
                                               "d.metric_column_name)) metric_column, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', null,'timeLine', null, "+
                                               "d.metric_column_guid)) metric_guid, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', null,'timeLine', null, "+
                                               "d.value)) errStack, "+
              "MAX(DECODE(d.metric_column_name, 'traceFileName', "+
                         "d.value, null)) traceFileName, "+
              "MAX(DECODE(d.metric_column_name, 'timeLine', "+
                         "d.value, null)) timeLine "+
       "FROM gc_metric_str_values d, "+
              "( SELECT metric_key_value, "+
                      "MAX(first_collection_time) maxfirst, "+
                      "MAX(last_collection_time) maxlast, "+
                      "metric_column_name FROM gc_metric_str_values d "+
               "WHERE entity_name = :3 AND entity_type = :4 "+
               "AND (metric_group_name = '" + METRIC_NAME_ALERT_LOG_DEDUP +"' "+
                       "AND metric_column_name IN "+
                           "('"+COLUMN_NAME_ALERT_LOG_ENTRY+"', "+
                            "'"+COLUMN_NAME_ALERT_LOG_ARCHIVEHUNG+"', "+
                            "'"+COLUMN_NAME_ALERT_LOG_BLOCKCORRUPT+"', "+
                            "'"+COLUMN_NAME_ALERT_LOG_SESSTERMINATE+"', "+
                            "'"+COLUMN_NAME_ALERT_LOG_MEDIAFAILURE+"', "+
                            "'"+COLUMN_NAME_TRACE_FILE+"', "+
                            "'"+COLUMN_NAME_TIME_LINE+"')) "+
               "AND value is NOT NULL "+
      timeCondition +// added time range
      " GROUP BY metric_key_value, metric_column_name "+
      ") maxval "+
       "WHERE d.entity_name = :5 AND d.entity_type = :6 "+
       "AND (d.metric_group_name = '"+METRIC_NAME_ALERT_LOG_DEDUP +"' "+
               "AND d.metric_column_name IN ('").append(COLUMN_NAME_ALERT_LOG_ENTRY).
      append("', '").append(COLUMN_NAME_ALERT_LOG_ARCHIVEHUNG).
      append("', '").append(COLUMN_NAME_ALERT_LOG_BLOCKCORRUPT).
      append("', '").append(COLUMN_NAME_ALERT_LOG_SESSTERMINATE).
      append("', '").append(COLUMN_NAME_ALERT_LOG_MEDIAFAILURE).
      append("', '").append(COLUMN_NAME_TRACE_FILE).
      append("', '").append(COLUMN_NAME_TIME_LINE).
      append("')) AND d.value is NOT NULL "+
              "AND d.metric_key_value = maxval.metric_key_value "+
              "AND d.last_collection_time = maxval.maxlast "+
              "AND d.first_collection_time = maxval.maxfirst "+
              "AND d.metric_column_name = maxval.metric_column_name "+
      timeCondition +// added time range
      " GROUP BY d.metric_key_value, d.entity_guid, d.last_collection_time) data, "+
      "mgmt_current_violation errs "+
      "WHERE errs.target_guid = data.target_guid "+
      "AND errs.policy_guid = data.metric_guid "+
      "AND errs.key_value = data.key_value");
    return str.toString();
  }

  /**
   ** Returns the query used to retrieve the alert log entries for the
   ** specified target
   **/
  
  public static String getAllAlertLogEntries()
  {
    // An empty condition adds nothing before GROUP BY, so every stored entry of the target is read
    // and only binds 1 to 6 appear.
    return getAlertLogEntries("");
  }
  
  /**
   ** Returns the query used to retrieve the open alert log entries for the
   ** specified target
   **/
  
  public static String getAllOpenAlertLogEntries()
  {
    // Same as getAllAlertLogEntries but limited to entries with a current violation.
    return getOpenAlertLogEntries("");
  }
  

  /**
   ** Returns the query used to retrieve the alert log entries for the
   ** specified target for the specified time range
   **/
  
  public static String getRecentAlertLogEntries()
  {
   // Keeps rows whose last collection is later than emd_database.to_tz applied to SYSDATE, the
   // server offset and the row's target timezone_delta, minus :7, which Oracle date arithmetic
   // counts in days. The offset comes from the TZH hour field times 60, so -07 gives -420. The
   // timezone_delta lookup correlates on d.entity_guid, which exists in the pivot and in both
   // dedup levels.
   String timeCondition = "AND d.last_collection_time > " +
     "emd_database.to_tz(SYSDATE, TO_NUMBER(TO_CHAR(SYSTIMESTAMP, 'TZH')) * 60, " +
     "(SELECT t.timezone_delta FROM mgmt_targets t WHERE t.target_guid = d.entity_guid)) - :7 ";
   // The condition lands in three places, the pivot and both dedup levels, so :7 occurs three
   // times in the text.
   return getAlertLogEntries(timeCondition);
  }

  /**
   ** Returns the query used to retrieve the open alert log entries for the
   ** specified target for the specified time range
   **/
  
  public static String getRecentOpenAlertLogEntries()
  {
   // Same condition as getRecentAlertLogEntries, applied to the open-only queries.
   String timeCondition = "AND d.last_collection_time > " +
     "emd_database.to_tz(SYSDATE, TO_NUMBER(TO_CHAR(SYSTIMESTAMP, 'TZH')) * 60, " +
     "(SELECT t.timezone_delta FROM mgmt_targets t WHERE t.target_guid = d.entity_guid)) - :7 ";
   return getOpenAlertLogEntries(timeCondition);
  }

  /**
   ** Returns the query used to retrieve the open alert log entries for the
   ** specified target and time range
   **/
    

  private static String getOpenAlertLogEntries(String timeCondition)
  {
   // Identical to getAlertLogEntries except that the four violation predicates have no (+), so
   // entries without a violation matching target, metric GUID, collection time and key are
   // dropped, and the union uses the open dedup query. Only the alertLog branch rejects null
   // values; the ADR branches keep them.
   return
     "SELECT emd_database.extract_alertLog_timestamp(data.key_value) logtime, "+
     "TO_NUMBER(data.line) linenum, data.metric_name, data.metric_column, "+
     "data.errStack, data.traceFileName, NVL(errs.violation_level, 15), "+
     "TO_CHAR(data.collection_timestamp, 'DD-MON-YYYY HH24:MI:SS'), "+
     "errs.collection_timestamp, data.key_value "+
     "FROM (SELECT d.metric_key_value as key_value, "+
             "d.entity_guid as target_guid, "+
             "d.last_collection_time as collection_timestamp, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', null, "+
                                              "d.metric_group_name)) metric_name, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', null, "+
                                              "d.metric_column_name)) metric_column, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', null, "+
                                              "d.metric_column_guid)) metric_guid, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', null, "+
                                              "d.value)) errStack, "+
             "MAX(DECODE(d.metric_column_name, 'traceFileName', "+
                        "d.value, null)) traceFileName, "+
             "SUBSTR(d.metric_key_value, 1, "+
                    "INSTR(d.metric_key_value, '" + KEY_COLUMN_SEPARATOR + "') - 1) timestamp, "+
             "SUBSTR(d.metric_key_value, "+
                    "INSTR(d.metric_key_value, '" + KEY_COLUMN_SEPARATOR + "') + 1) line "+
      "FROM mgmt_targets m, gc_metric_str_values d "+
      "WHERE m.target_name = :1 AND m.target_type = :2 "+
      "AND d.entity_guid = m.target_guid "+
      "AND ((d.metric_group_name = '" + "alertLog" + "' "+
               "AND d.metric_column_name IN "+
                   "('"+COLUMN_NAME_ALERT_LOG_ENTRY+"', "+
                    "'"+COLUMN_NAME_ALERT_LOG_ARCHIVEHUNG+"', "+
                    "'"+COLUMN_NAME_ALERT_LOG_BLOCKCORRUPT+"', "+
                    "'"+COLUMN_NAME_ALERT_LOG_SESSTERMINATE+"', "+
                    "'"+COLUMN_NAME_ALERT_LOG_MEDIAFAILURE+"', "+
                    "'"+COLUMN_NAME_TRACE_FILE+"') AND d.value is NOT NULL) "+
              "OR (d.metric_group_name = '" + METRIC_NAME_ADR_ALERT_LOG_INCIDENT_ERROR + "' "+
               "AND d.metric_column_name IN "+
                   "('"+COLUMN_NAME_ADR_ALERT_LOG_GENERICINCIDENT+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_GENERICINTERNAL+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_SESSTERMINATE+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_INTERNALSQL+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_ACCESSVIOLATION+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_REDOLOGCORRUPT+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_FILEACCESS+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_INCONSISTENTDBSTATE+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_ORABLOCKCORRUPT+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_DEADLOCK+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_OUTOFMEMORY+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_CLUSTER+"', "+
                    "'"+COLUMN_NAME_TRACE_FILE+"')) "+
              "OR (d.metric_group_name = '" + METRIC_NAME_ADR_ALERT_LOG_OPERATIONAL_ERROR + "' "+
               "AND d.metric_column_name IN "+
                   "('"+COLUMN_NAME_ADR_ALERT_LOG_GENERICOPERATIONAL+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_ARCHIVEHUNG+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_BLOCKCORRUPT+"', "+
                    "'"+COLUMN_NAME_ADR_ALERT_LOG_MEDIAFAILURE+"', "+
                    "'"+COLUMN_NAME_TRACE_FILE+"')) "+
              "OR (d.metric_group_name = '" + METRIC_NAME_ADR_ALERT_LOG_DATA_FAILURE + "' "+
               "AND d.metric_column_name = '" + COLUMN_NAME_ADR_ALERT_LOG_DATAFAILURE + "')) "+
     timeCondition +// added time range
     "GROUP BY d.metric_key_value, d.entity_guid, d.last_collection_time) data, "+
     "mgmt_current_violation errs "+
     "WHERE errs.target_guid = data.target_guid "+
     "AND errs.policy_guid = data.metric_guid "+
     "AND errs.collection_timestamp = data.collection_timestamp "+
     "AND errs.key_value = data.key_value "+
     "UNION "+
     getOpenDedupAlertLogErrors(timeCondition)+
     " ORDER BY logtime DESC, linenum DESC";
  }
}
