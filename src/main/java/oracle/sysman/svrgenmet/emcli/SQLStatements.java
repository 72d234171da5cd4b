/*
 * Keeps, as string constants, the SQL used to check alert thresholds: queries on the management
 * repository (mgmt_ tables and mgmt$ views), queries run on a monitored database against its own
 * threshold views, and one PL/SQL block that sets a threshold there. TargetInter runs
 * SINGLE_INSTANCE_REPOSITORY_SQL and SINGLE_INSTANCE_TARGET_SQL to build the two maps that
 * SiDbTarget compares. Each ? is a JDBC positional bind, so callers must set values in placeholder
 * order, and callers read results back by the column names and aliases given here.
 */
package oracle.sysman.svrgenmet.emcli;

public class SQLStatements
{
  /**
   * Takes no binds and spans every target type; only has_push=1 metrics are listed, and distinct
   * folds rows that repeat the same metric, column and labels.
   */
  public static String METRICS_COLUMN_LABELS_SQL =
   "select distinct metric_name, metric_column as column_name, metric_label, column_label " +
   "from mgmt_metrics where has_push=1";

  /**
   * Binds target name then target type; an empty result means no such target is registered.
   */
  public static String VARIFY_TARGET_EXISTANCE_SQL =
    "select target_name, target_type from mgmt_targets where target_name=? and target_type=?";
    
  /**
   * Binds one tablespace name and reads DBA_TABLESPACES, so it must run on a target database
   * connection that can see that view.
   */
  public static String CHECK_TABLESPACE_TYPE =
    "select TABLESPACE_NAME, CONTENTS from DBA_TABLESPACES where TABLESPACE_NAME=?";
  
  /**
   * Binds target name then type. The join to mgmt_targets adds CATEGORY_PROP_3 as INSTANCE_TYPE,
   * which getRealInstanceName compares with RACINST; a target with no InstanceName property yields
   * no row.
   */
  public static String INSTANCE_NAME_PROPERTY =
    " select property_value, CATEGORY_PROP_3 as INSTANCE_TYPE "
    + " from mgmt$target_properties prop, mgmt_targets tgt "
    + " where prop.target_name = ? "
    + " and prop.target_type = ? "
    + " and property_name = 'InstanceName' "
    + "and tgt.target_name = prop.target_name "
    + "and tgt.target_type = prop.target_type";
  
  /**
   * Binds target type, target name, target type, in that order: the first filters mgmt_metrics in
   * the inline view, the other two pick the target. A row is kept when its warning or critical
   * threshold is neither null nor a single space, and problemTbsp rows are kept even with no
   * threshold set.
   */
  public static String SINGLE_INSTANCE_REPOSITORY_SQL =
    "select met.metric_name, met.metric_column, NUM_OCCURENCES , thresh.key_value, thresh.key_operator, thresh.warning_operator, "
    + "thresh.warning_threshold, thresh.critical_operator, thresh.critical_threshold, metric_label, column_label, is_push "
    + "from "
    + "  (select distinct METRIC_GUID,target_type, metric_name, metric_column, metric_label, column_label from "
    + "  mgmt_metrics where "
    + " TARGET_TYPE=? and "
    + "   has_push = 1) met, mgmt_metric_thresholds thresh, mgmt_targets target "
    + "where thresh.METRIC_GUID=met.METRIC_GUID and "
    + "  target.TARGET_GUID=thresh.TARGET_GUID and "
    + "  target.target_name=? and "
    + "  target.target_type=? and "
    + "  (        ((thresh.warning_threshold is not null and  thresh.warning_threshold <> ' ') "
    + "        or   (thresh.critical_threshold is not null and thresh.critical_threshold <> ' ')) "
    + "     or met.metric_name = 'problemTbsp') "
    + " order by met.metric_name, met.metric_column, key_value";
 
  
  /**
   * Takes no binds and returns thresholds of every instance; getTargetMetricsMap drops other
   * instances in Java. The decode turns OBJECT_TYPE names into integer codes; an unlisted name
   * yields null, which getInt reads as 0.
   */
  public static String SINGLE_INSTANCE_TARGET_SQL = "select distinct METRIC_ID, METRICS_NAME, INTERNAL_METRIC_CATEGORY, " +
                                    "INTERNAL_METRIC_NAME, " +
                                    "WARNING_OPERATOR, WARNING_VALUE, CRITICAL_OPERATOR, CRITICAL_VALUE, " +
                                    "OBSERVATION_PERIOD, CONSECUTIVE_OCCURRENCES, INSTANCE_NAME, " +
                                    "decode(dba_thresholds.OBJECT_TYPE, " +
                                    "'SYSTEM',1,   "+
                                    "'FILE',2,  "+
                                    "'SERVICE',3, "+
                                    "'EVENT_CLASS', 4,   "+
                                    "'TABLESPACE', 5,  "+
                                    "'RECOVERY AREA', 8, "+
                                    "'SESSION', 9,  "+
                                    "'WORKLOAD REPLAY CLIENT', 16) as OBJECT_TYPE, " +
                                    "OBJECT_NAME, STATUS " +
                                    "from dba_thresholds, v$metricname, " +
                                    "v$threshold_types, v$alert_types " +
                                    "where metric_name = metrics_name and " +
                                    "metric_id = metrics_id and " +
                                    "alert_reason_id = reason_id " +
                                    "order by INTERNAL_METRIC_CATEGORY, INTERNAL_METRIC_NAME, OBJECT_NAME";
  /**
   * Binds internal metric category then name. Its decode lists the same names and codes as
   * SINGLE_INSTANCE_TARGET_SQL, so the two must change together.
   */
  public static final String GET_SERVER_METRIC_ID = "select distinct Metrics_id, " +
                                                    "INTERNAL_METRIC_CATEGORY as METRIC_NAME, " +
                                                    "INTERNAL_METRIC_NAME as METRIC_COLUMN,  "+
                                                    "decode(v$threshold_types.object_type," +
                                                     "'SYSTEM',1,   "+
                                                     "'FILE',2,  "+
                                                     "'SERVICE',3, "+
                                                     "'EVENT_CLASS', 4,   "+
                                                     "'TABLESPACE', 5, "+
                                                     "'RECOVERY AREA', 8, "+
                                                     "'SESSION', 9,  "+
                                                     "'WORKLOAD REPLAY CLIENT', 16) as object_type  "+
                                                     "from v$metricname, v$threshold_types, v$alert_types  " +
                                                     "where metric_id = metrics_id and  "+
                                                     "alert_reason_id = reason_id and  "+
                                                     "INTERNAL_METRIC_CATEGORY =  ? and  "+
                                                     "INTERNAL_METRIC_NAME = ?  " +
                                                     "order by INTERNAL_METRIC_CATEGORY, INTERNAL_METRIC_NAME";
  
  /**
   * Binds the composite group name and keeps only oracle_database and rac_database members.
   */
  public static String GET_DB_MEMBERS_OF_GROUP =
    "select member_target_name, member_target_type " +
    "  from mgmt$group_flat_memberships g " +
    "where g.composite_target_name = ? " +
    "   and g.composite_target_type = 'composite' " +
    "   and g.member_target_type in ('oracle_database', 'rac_database')";
  
  /**
   * Calls dbms_server_alert.SET_THRESHOLD with named arguments; its ten binds fill them in the
   * order listed, METRICS_ID first and OBJECT_NAME last.
   */
  public static String MODIFY_TARGET_METRIC_THRESHOLDS =
    "BEGIN " +
    "dbms_server_alert.SET_THRESHOLD( " +
    "METRICS_ID                     => ?, " +
    "WARNING_OPERATOR               => ?, " +
    "WARNING_VALUE                  => ?, " +
    "CRITICAL_OPERATOR              => ?, " +
    "CRITICAL_VALUE                 => ?, " +
    "OBSERVATION_PERIOD             => ?, " +
    "CONSECUTIVE_OCCURRENCES        => ?, " +
    "INSTANCE_NAME                  => ?, " +
    "OBJECT_TYPE                    => ?, " +
    "OBJECT_NAME                  => ? ); " +
    "END;";
  
  /**
   * The single bind inside in ( ? ) matches one RAC database name per run; the inner query follows
   * cluster_contains associations to its oracle_database members, then each member is joined to
   * its InstanceName property.
   */
  public static String RAC_INST_TRGT_INSTANCE_NAME_MAP="" +
    "select dest_target_name, dest_target_type, property_value as instance_name " +
    "from (select dest.target_name as dest_target_name, dest.target_type as  dest_target_type " +
    "from mgmt_targets src, gc_assoc_instances inst, mgmt_targets dest " +
    "where   src.target_name in ( ? ) and " +
    "assoc_type like '%cluster_contains%' and " +
    "src.target_type = 'rac_database' and " +
    "src.target_guid = source_me_guid and " +
    "dest.target_guid = dest_me_guid and " +
    "dest.target_type in('oracle_database')) trgt, " +
    "mgmt$target_properties prop " +
    "where trgt.dest_target_name = prop.target_name(+) and " +
    "property_name = 'InstanceName'";
  
  /**
   * Binds target name then type and returns every column of the OpenMode property row.
   */
  public static String TARGET_OPEN_MODE=
    "select * from mgmt$target_properties where target_name=? and target_type=? and property_name='OpenMode'";
}
