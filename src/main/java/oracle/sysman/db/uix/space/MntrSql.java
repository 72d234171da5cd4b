package oracle.sysman.db.uix.space;

/**
 * SQL statements used to monitor space metrics of a target.
 */
public interface MntrSql 
{
      // Get metric data - only get rows associated with the given target type and target name
    public static final String getMetricSql =
        "select d.key_value, m.metric_column, d.value, d.string_value, " +
        "    NVL((select violation_level " +
        "         from mgmt_current_violation cs " +
        "         where d.target_guid = cs.target_guid and " +
        "               d.metric_guid = cs.policy_guid and " +
        "               d.key_value = cs.key_value), 15) severity, " +
        "    d.collection_timestamp collection_timestamp " +
        "from mgmt_targets t, mgmt_metrics m, mgmt_current_metrics d " +
        "where t.target_name = :1 and t.target_type = :2 and " +
        "      m.metric_name = :3 and " +
        "      t.target_guid = d.target_guid and " +
        "      m.metric_guid = d.metric_guid " +
        "      AND m.type_meta_ver = t.type_meta_ver " +
        "      AND  (m.category_prop_1 = t.category_prop_1 OR " +
        "          m.category_prop_1 = ' ') " +
        "      AND (m.category_prop_2 = t.category_prop_2 OR " +
        "           m.category_prop_2 = ' ') " +
        "      AND (m.category_prop_3 = t.category_prop_3 OR " +
        "           m.category_prop_3 = ' ') " +
        "      AND (m.category_prop_4 = t.category_prop_4 OR " +
        "           m.category_prop_4 = ' ') " +
        "      AND (m.category_prop_5 = t.category_prop_5 OR " +
        "           m.category_prop_5 = ' ') " +
        "      order by d.key_value, severity desc";

      // Get string metric data given a metric, target and key value
    public static final String getMetricColStringValueSql =
        "select cm.string_value " +
        "from mgmt_targets t, mgmt_metrics m, mgmt_current_metrics cm " +
        "where t.target_name = :1 and t.target_type = :2 and " +
        "      cm.key_value = :3 and m.metric_name = :4 and m.metric_column = :5 and " +
        "      cm.target_guid = t.target_guid and " +
        "      m.metric_guid = cm.metric_guid " +
        "     AND m.type_meta_ver = t.type_meta_ver " +
        "      AND  (m.category_prop_1 = t.category_prop_1 OR " +
        "          m.category_prop_1 = ' ') " +
        "      AND (m.category_prop_2 = t.category_prop_2 OR " +
        "           m.category_prop_2 = ' ') " +
        "      AND (m.category_prop_3 = t.category_prop_3 OR " +
        "           m.category_prop_3 = ' ') " +
        "      AND (m.category_prop_4 = t.category_prop_4 OR " +
        "           m.category_prop_4 = ' ') " +
        "      AND (m.category_prop_5 = t.category_prop_5 OR " +
        "           m.category_prop_5 = ' ') ";


      // Get thresholds from gc_metric_thresholds
    public static final String getThresholdsCurrent =
        "select mt.warning_threshold, mt.critical_threshold " +
        " from mgmt_targets t, mgmt_metrics m, gc_metric_thresholds mt " +
        " where t.target_name = :1 and t.target_type = :2 and " +
        "       m.metric_name = :3 and m.metric_column = :4 and " +
        "       t.target_guid = mt.target_guid and " +
        "       mt.metric_guid = m.metric_guid " +
        "     AND m.type_meta_ver = t.type_meta_ver " +
        "      AND  (m.category_prop_1 = t.category_prop_1 OR " +
        "          m.category_prop_1 = ' ') " +
        "      AND (m.category_prop_2 = t.category_prop_2 OR " +
        "           m.category_prop_2 = ' ') " +
        "      AND (m.category_prop_3 = t.category_prop_3 OR " +
        "           m.category_prop_3 = ' ') " +
        "      AND (m.category_prop_4 = t.category_prop_4 OR " +
        "           m.category_prop_4 = ' ') " +
        "      AND (m.category_prop_5 = t.category_prop_5 OR " +
        "           m.category_prop_5 = ' ') ";

      // Get the archive log mode for the target
    public static final String getArchLogModeSqlStmt =
        "select distinct key_value, " +
        "       collection_timestamp collection_timestamp " +
        "from mgmt_targets t, mgmt_metrics m, mgmt_current_metrics a " +
        "where t.target_name = :1 and t.target_type = :2 and " +
        "      t.target_guid = a.target_guid and " +
        "      m.metric_name = 'archFull' and " +
        "      m.metric_guid = a.metric_guid " +
        "     AND m.type_meta_ver = t.type_meta_ver " +
        "      AND  (m.category_prop_1 = t.category_prop_1 OR " +
        "          m.category_prop_1 = ' ') " +
        "      AND (m.category_prop_2 = t.category_prop_2 OR " +
        "           m.category_prop_2 = ' ') " +
        "      AND (m.category_prop_3 = t.category_prop_3 OR " +
        "           m.category_prop_3 = ' ') " +
        "      AND (m.category_prop_4 = t.category_prop_4 OR " +
        "           m.category_prop_4 = ' ') " +
        "      AND (m.category_prop_5 = t.category_prop_5 OR " +
        "           m.category_prop_5 = ' ') ";
    
      // Find problem metric by tablespace - only get rows associated with the given target type and target name
    public static final String getProblemTbspMetricSql =
        "select distinct(cs.key_value), max(cs.violation_level) severity " +
        "from mgmt_targets t, mgmt_metrics m, mgmt_current_violation cs " +
        "where t.target_name = :1 and t.target_type = :2 and " +
        "      t.target_guid = cs.target_guid and " +
        "      (m.metric_name = :3 or m.metric_name = :4 or m.metric_name = :5) and " +
        "      m.metric_guid = cs.policy_guid " +
        "      AND m.type_meta_ver = t.type_meta_ver " +
        "      AND  (m.category_prop_1 = t.category_prop_1 OR " +
        "          m.category_prop_1 = ' ') " +
        "      AND (m.category_prop_2 = t.category_prop_2 OR " +
        "           m.category_prop_2 = ' ') " +
        "      AND (m.category_prop_3 = t.category_prop_3 OR " +
        "           m.category_prop_3 = ' ') " +
        "      AND (m.category_prop_4 = t.category_prop_4 OR " +
        "           m.category_prop_4 = ' ') " +
        "      AND (m.category_prop_5 = t.category_prop_5 OR " +
        "           m.category_prop_5 = ' ') " +
        "group by cs.target_guid, m.metric_name, cs.key_value order by severity desc, cs.key_value asc";


      // Determine last date that metrics for this type have been collected
    public static final String getMetricTimestampSql =
        "select TO_CHAR(max(cm.collection_timestamp)) " +
        "from mgmt_targets t, mgmt_metrics m, " +
        "mgmt_current_metrics cm " +
        "where " +
        "      t.target_name = :1 and t.target_type = :2 and " +
        "      t.target_guid = cm.target_guid and " +
        "      (m.metric_name = :3 or m.metric_name = :4 or m.metric_name = :5) and " +
        "      m.metric_guid = cm.metric_guid " +
        "     AND m.type_meta_ver = t.type_meta_ver " +
        "      AND  (m.category_prop_1 = t.category_prop_1 OR " +
        "          m.category_prop_1 = ' ') " +
        "      AND (m.category_prop_2 = t.category_prop_2 OR " +
        "           m.category_prop_2 = ' ') " +
        "      AND (m.category_prop_3 = t.category_prop_3 OR " +
        "           m.category_prop_3 = ' ') " +
        "      AND (m.category_prop_4 = t.category_prop_4 OR " +
        "           m.category_prop_4 = ' ') " +
        "      AND (m.category_prop_5 = t.category_prop_5 OR " +
        "           m.category_prop_5 = ' ') ";

      // Find all detail metric rows for the problem
    public static final String getProblemTbspDetailsSql =
    "select m.metric_column, cm.value " +
    "from mgmt_targets t, mgmt_metrics m, " +
    "mgmt_current_violation cs, mgmt_current_metrics cm " +
    "where t.target_name = :1 and t.target_type = :2 and " +
    "      cm.target_guid = t.target_guid and " +
    "      (m.metric_name = :3) and " +
    "      m.metric_guid = cm.metric_guid and " +
    "      cm.key_value   = :4 and " +
    "      cs.target_guid = cm.target_guid and " +
    "      cs.policy_guid = cm.metric_guid and " +
    "      cs.key_value = cm.key_value " +
    "     AND m.type_meta_ver = t.type_meta_ver " +
    "      AND  (m.category_prop_1 = t.category_prop_1 OR " +
    "          m.category_prop_1 = ' ') " +
    "      AND (m.category_prop_2 = t.category_prop_2 OR " +
    "           m.category_prop_2 = ' ') " +
    "      AND (m.category_prop_3 = t.category_prop_3 OR " +
    "           m.category_prop_3 = ' ') " +
    "      AND (m.category_prop_4 = t.category_prop_4 OR " +
    "           m.category_prop_4 = ' ') " +
    "      AND (m.category_prop_5 = t.category_prop_5 OR " +
    "           m.category_prop_5 = ' ') ";

      // Get the violation message of a metric column for a given key value
    public static final String getMetricColMessageSql =
        "select cs.message, cs.message_nlsid, cs.message_params " +
        "from mgmt_targets t, mgmt_metrics m, mgmt_current_violation cs " +
        "where t.target_name = :1 and t.target_type = :2 and " +
        "      cs.key_value = :3 and (m.metric_name = :4 or m.metric_name = :5) and m.metric_column = :6 and " +
        "      cs.target_guid = t.target_guid and " +
        "      m.metric_guid = cs.policy_guid " +
        "     AND m.type_meta_ver = t.type_meta_ver " +
        "      AND  (m.category_prop_1 = t.category_prop_1 OR " +
        "          m.category_prop_1 = ' ') " +
        "      AND (m.category_prop_2 = t.category_prop_2 OR " +
        "           m.category_prop_2 = ' ') " +
        "      AND (m.category_prop_3 = t.category_prop_3 OR " +
        "           m.category_prop_3 = ' ') " +
        "      AND (m.category_prop_4 = t.category_prop_4 OR " +
        "           m.category_prop_4 = ' ') " +
        "      AND (m.category_prop_5 = t.category_prop_5 OR " +
        "           m.category_prop_5 = ' ') ";
}
