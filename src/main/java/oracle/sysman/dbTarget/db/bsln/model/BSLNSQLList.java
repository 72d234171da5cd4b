package oracle.sysman.dbTarget.db.bsln.model;

/**
 * BslnSQLList.java
 *  
 *  <pre>
 *  This file contains all of sql statements and the column indices
 *  </pre>
 */
public final class BSLNSQLList 
{
  /** 
   * SQL command for checking the db privileges.
   */
  static final String CHECK_PRIVS= 
     "SELECT count(1) x FROM "+
     " user_role_privs WHERE granted_role='DBA'"+
     " or granted_role='OEM_MONITOR'";

  /** 
   * Combined SQL command for fetching the various sql items
   */ 
  static final String CMD_GET_METADATA= 
    new StringBuffer("begin ").
      // get possible baseline metrics
      append("open ? for ").
        append("select md.metric_id, ").
        append("at.internal_metric_category, at.internal_metric_name, ").
        append("md.status, md.category ").
          append("from dbsnmp.bsln_metric_defaults md, ").
          append("v$threshold_types tt, v$alert_types at ").
          append("where md.metric_id = tt.metrics_id ").
          append("and tt.alert_reason_id = at.reason_id; ").
      // get timegroups for baseline metrics
      append("open ? for ").
        append("select hour, ").
        append("dbsnmp.bsln.timegroup(?, hour), ").
        append("dbsnmp.bsln.timegroup(?, hour), ").
        append("dbsnmp.bsln.timegroup(?, hour), ").
        append("dbsnmp.bsln.timegroup(?, hour), ").
        append("dbsnmp.bsln.timegroup(?, hour), ").
        append("dbsnmp.bsln.timegroup(?, hour), ").
        append("dbsnmp.bsln.timegroup(?, hour), ").
        append("dbsnmp.bsln.timegroup(?, hour), ").
        append("dbsnmp.bsln.timegroup(?, hour) ").
          append("from dbsnmp.bsln_timegroups; ").
      // get the moving baseline
      append("open ? for ").
        append("select HEXTORAW(dbsnmp.bsln.baseline_guid(baseline_id)), ").
        append("baseline_id, baseline_name ").
          append("from dba_hist_baseline_metadata ").
          append("where baseline_id = 0 ").
          append("and dbid = dbsnmp.bsln_internal.this_dbid; ").
      append("end;").
    toString() ;

  /**
   * Constants to index into the query results out params in CMD_GET_METADATA 
   */

  // cursor with metric_id, names, status and category for baselineable metrics
  static final int OUT_GET_BASELINEABLE_METRICS= 1;

  // cursor with display timegroup for each hour and timegrouping
  static final int OUT_GET_TIMEGROUPS= 2;

  // input timegroups for each hour & operating day with baselines schedule:
  // to be resolved against the cursor of hours above
  static final int IN_GET_TIMEGROUPS_XX   = 3;
  /**
   * The nine timegroup inputs bind in the order the timegroup calls appear in CMD_GET_METADATA,
   * between the second and third cursors. That is why they use positions 3 through 11 and the
   * moving window cursor ends up at 12. Adding or removing a timegroup call shifts
   * OUT_GET_MOVING_WINDOW.
   */
  static final int IN_GET_TIMEGROUPS_XW   = 4;
  static final int IN_GET_TIMEGROUPS_XD   = 5;
  static final int IN_GET_TIMEGROUPS_NX   = 6;
  static final int IN_GET_TIMEGROUPS_NW   = 7;
  static final int IN_GET_TIMEGROUPS_ND   = 8;
  static final int IN_GET_TIMEGROUPS_HX   = 9;
  static final int IN_GET_TIMEGROUPS_HW  = 10;
  static final int IN_GET_TIMEGROUPS_HD  = 11;

  // cursor with the moving window baseline columns
  static final int OUT_GET_MOVING_WINDOW = 12;

  // Index into the baselineable metrics cursor column list
  static final int OUT_GET_BASELINEABLE_METRICS_ID   = 1;
  /**
   * These follow the select list of the first cursor: metric_id, internal category, internal name,
   * status, category.
   */
  static final int OUT_GET_BASELINEABLE_METRICS_METRIC = 2;
  static final int OUT_GET_BASELINEABLE_METRICS_COLUMN = 3;
  static final int OUT_GET_BASELINEABLE_METRICS_STATUS = 4;
  static final int OUT_GET_BASELINEABLE_METRICS_CATEGORY = 5;

  // Index into the timegroup cursor column list
  static final int OUT_GET_TIMEGROUPS_HOUR = 1; // the hour of this mapping
  /**
   * Column n+1 of the timegroup cursor is the result for input position n+2. For example, the XX
   * input at position 3 comes back in column 2. Keep both lists in the same order.
   */
  static final int OUT_GET_TIMEGROUPS_XX   = 2;
  static final int OUT_GET_TIMEGROUPS_XW   = 3;
  static final int OUT_GET_TIMEGROUPS_XD   = 4;
  static final int OUT_GET_TIMEGROUPS_NX   = 5;
  static final int OUT_GET_TIMEGROUPS_NW   = 6;
  static final int OUT_GET_TIMEGROUPS_ND   = 7;
  static final int OUT_GET_TIMEGROUPS_HX   = 8;
  static final int OUT_GET_TIMEGROUPS_HW   = 9;
  static final int OUT_GET_TIMEGROUPS_HD   = 10;

  // Index into the moving window baseline cursor column list
  static final int OUT_GET_MOVING_WINDOW_GUID = 1;
  /**
   * The GUID column has already passed through HEXTORAW, and the ID column is always 0 because the
   * query filters on baseline_id = 0.
   */
  static final int OUT_GET_MOVING_WINDOW_ID   = 2;
  static final int OUT_GET_MOVING_WINDOW_NAME = 3;

  /**
   * SQL command for getting the threshold settings for an instance
   */
  static final String CMD_GET_THRESHOLD_SETTINGS= 
     new StringBuffer("declare ").
      append  ("l_instance_name varchar2(32) := ?; ").
      append  ("l_null number := ?; ").
      append("begin ").
      // 1. cursor for baseline thresholds
        append("open ? for ").
          append("select tp.metric_id, RAWTOHEX(b.bsln_guid), ").
          append("ab.baseline_id, ab.baseline_name, ").
          append("tp.threshold_method, ").
          append("NVL(tp.warning_param,l_null), ").
          append("NVL(tp.critical_param,l_null), ").
          append("tp.num_occurrences ").
            append("from dbsnmp.bsln_threshold_params tp, ").
            append("dbsnmp.bsln_baselines b, dba_hist_baseline_metadata ab ").
            append("where tp.bsln_guid = b.bsln_guid ").
              append("and tp.in_effect = ? ").
              append("and b.instance_name = l_instance_name ").
              append("and ab.dbid = b.dbid ").
              append("and ab.baseline_id = b.baseline_id; ").
      // 2. cursor for current dba_thresholds
        append("open ? for ").
          append("select m.metric_id, ").
          append("NVL(t.warning_value,l_null), ").
          append("NVL(t.critical_value,l_null), ").
          append("t.consecutive_occurrences ").
          append("from dba_thresholds t, v$metricname m, ").
          append("dbsnmp.bsln_metric_defaults md ").
          append("where t.instance_name = l_instance_name ").
            append("and t.metrics_name = m.metric_name ").
            append("and m.metric_id = md.metric_id; ").
      append("end;").
     toString();

  // Constants for index into the query in-params in CMD_GET_THRESHOLD_SETTINGS 
  static final int IN_GET_THRESHOLD_SETTINGS_INSTANCE =  1;
  /**
   * Positions follow the order of the placeholders in the text: the two declare-section inputs,
   * then the first cursor, then the in_effect filter inside it, then the second cursor. In-params
   * and out-params are therefore interleaved, not grouped.
   */
  static final int IN_GET_THRESHOLD_SETTINGS_NULLVALUE = 2;
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS = 3;
  static final int IN_GET_THRESHOLD_SETTINGS_INEFFECT =  4;
  static final int OUT_GET_FIXED_THRESHOLD_SETTINGS =    5;

  // Constants for index into the query results out params columns in
  // CMD_GET_THRESHOLD_SETTINGS 
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS_METRICID =  1;
  /**
   * The GUID comes back as a hex string from RAWTOHEX. Warning and critical hold the NULLVALUE
   * bind wherever the stored parameter is null, so a caller must compare against the value it
   * bound.
   */
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS_GUID =      2;
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS_ID =        3;
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS_NAME =      4;
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS_METHOD =    5;
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS_WARNING =   6;
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS_CRITICAL =  7;
  static final int OUT_GET_BASELINE_THRESHOLD_SETTINGS_OCCURS =    8;
  
  /**
   * These columns come from dba_thresholds. Warning and critical fall back to the NULLVALUE bind
   * in the same way as the baseline cursor.
   */
  static final int OUT_GET_FIXED_THRESHOLD_SETTINGS_METRICID =  1;
  static final int OUT_GET_FIXED_THRESHOLD_SETTINGS_WARNING =   2;
  static final int OUT_GET_FIXED_THRESHOLD_SETTINGS_CRITICAL =  3;
  static final int OUT_GET_FIXED_THRESHOLD_SETTINGS_OCCURS =    4;

  /**
   * SQL command for setting the threshold settings for a metric
   */
  static final String CMD_SET_THRESHOLD_SETTINGS=
    new StringBuffer("begin ").
      append("dbsnmp.bsln.set_threshold_parameters(").
      append("bsln_guid_in => HEXTORAW(?), ").
      append("metric_id_in => ?, ").
      append("threshold_method_in => ?, ").
      append("warning_param_in => ?, ").
      append("critical_param_in => ?, ").
      append("num_occurs_in => ?, ").
      append("fail_action_in => ?); ").
    append("end;").
    toString();

  // Constants for index into the query in-params in CMD_SET_THRESHOLD_SETTINGS
  static final int IN_SET_THRESHOLD_SETTINGS_BSLNGUID =      1;
  /**
   * The GUID is a hex string that HEXTORAW converts, so it must have an even number of hex digits.
   */
  static final int IN_SET_THRESHOLD_SETTINGS_METRICID =      2;
  static final int IN_SET_THRESHOLD_SETTINGS_THRESHOLDMETHOD = 3;
  static final int IN_SET_THRESHOLD_SETTINGS_WARNINGPARAM =  4;
  static final int IN_SET_THRESHOLD_SETTINGS_CRITICALPARAM = 5;
  static final int IN_SET_THRESHOLD_SETTINGS_NUMOCCURS =     6;
  static final int IN_SET_THRESHOLD_SETTINGS_FAILACTION =    7;

  /**
   * SQL command for setting the fixed thresholds for a metric
   */
  static final String CMD_SET_FIXED_THRESHOLDS= 
    new StringBuffer("declare ").
            append("l_warning_value varchar2(32) := ?; ").
            append("l_warning_op number := NULL; ").
            append("l_critical_value varchar2(32) := ?; ").
            append("l_critical_op number := NULL; ").
    append("begin ").
      // the operators are defaulted to >= right now
            append("if l_warning_value is not NULL then ").
        append("l_warning_op := DBMS_SERVER_ALERT.OPERATOR_GE; ").
            append("end if; ").
            append("if l_critical_value is not NULL then ").
        append("l_critical_op := DBMS_SERVER_ALERT.OPERATOR_GE; ").
            append("end if; ").
      append("dbms_server_alert.set_threshold(").
             append("instance_name => ?, ").
             append("metrics_id => ?, ").
             append("warning_operator => l_warning_op, ").
             append("warning_value => l_warning_value, ").
             append("critical_operator => l_critical_op, ").
             append("critical_value => l_critical_value, ").
             append("observation_period => 1, ").
             append("consecutive_occurrences => ?, ").
             append("object_type => DBMS_SERVER_ALERT.OBJECT_TYPE_SYSTEM, ").
             append("object_name => NULL); ").
    append("end;").
    toString();

  // Constants for index into the query in-params in CMD_SET_FIXED_THRESHOLDS
  static final int IN_SET_FIXED_THRESHOLDS_WARNINGPARAM =   1;
  /**
   * The two values bind first because they initialize declare-section variables. A null value
   * leaves its operator null, which sets no threshold on that side. A non-null value always gets
   * the greater-or-equal operator.
   */
  static final int IN_SET_FIXED_THRESHOLDS_CRITICALPARAM =  2;
  static final int IN_SET_FIXED_THRESHOLDS_INSTANCENAME =   3;
  static final int IN_SET_FIXED_THRESHOLDS_METRICID =       4;
  static final int IN_SET_FIXED_THRESHOLDS_NUMOCCURS =      5;

  /**
   * SQL command for clearing the threshold settings for an instance
   */
  static final String CMD_CLEAR_THRESHOLD_SETTINGS= 
    new StringBuffer("declare ").
      append("l_instance_name varchar2(32) := ?; ").
      append("l_metrics dbsnmp.bsln_metric_set := ?; ").
    append("begin ").
      // 1. baseline thresholds
      append("for l_threshold in ").
        append("(select b.bsln_guid, tp.metric_id ").
          append("from dbsnmp.bsln_threshold_params tp, ").
          append("dbsnmp.bsln_baselines b, ").
          append("table(cast(l_metrics as dbsnmp.bsln_metric_set)) m ").
          append("where b.instance_name = l_instance_name ").
            append("and tp.bsln_guid = b.bsln_guid ").
            append("and tp.in_effect = 'Y' ").
            append("and tp.metric_id = m.metric_id) ").
      append("loop ").
        append("dbsnmp.bsln.unset_threshold_parameters").
        append("(bsln_guid_in => l_threshold.bsln_guid ").
        append(",metric_id_in => l_threshold.metric_id); ").
      append("end loop; ").
      // 2. clear current thresholds
      append("for l_threshold in ").
        append("(select t.instance_name, m.metric_id ").
          append("from dba_thresholds t, v$metricname mn, ").
          append("table(cast(l_metrics as dbsnmp.bsln_metric_set)) m ").
          append("where t.instance_name = l_instance_name ").
            append("and t.metrics_name = mn.metric_name ").
            append("and mn.metric_id = m.metric_id) ").
      append("loop ").
        append("dbms_server_alert.set_threshold").
        append("(metrics_id => l_threshold.metric_id ").
        append(",warning_operator => NULL ").
        append(",warning_value => NULL ").
        append(",critical_operator => NULL ").
        append(",critical_value => NULL ").
        append(",observation_period => NULL ").
        append(",consecutive_occurrences => NULL ").
        append(",instance_name => l_threshold.instance_name ").
        append(",object_type => DBMS_SERVER_ALERT.OBJECT_TYPE_SYSTEM ").
        append(",object_name => NULL); ").
      append("end loop; ").
    append("commit; ").
    append("end;").
    toString();

  // Constant for index into the query in-params in CMD_CLEAR_THRESHOLD_SETTINGS
  static final int IN_CLEAR_THRESHOLD_SETTINGS_INSTANCENAME = 1;
  /**
   * The metrics bind must be a dbsnmp.bsln_metric_set collection. An empty set matches no rows, so
   * nothing is cleared. The block commits on its own, so the caller's transaction is committed
   * too.
   */
  static final int IN_CLEAR_THRESHOLD_SETTINGS_METRICS =  2;

  /**
   * Constant to query for the id, name and last compute date of a baseline
   */
  static final String CMD_GET_BASELINE= 
    new StringBuffer("select AB.baseline_id, AB.baseline_name, ").
           append("B.last_compute_date ").
           append("from dbsnmp.bsln_baselines B, dba_hist_baseline_metadata AB ").
           append("where B.bsln_guid = HEXTORAW(?) ").
             append("and AB.dbid = B.dbid ").
             append("and AB.baseline_id = B.baseline_id").
    toString();

  // Constant for index into in-params of CMD_GET_BASELINE
  static final int IN_GET_BASELINE_GUID = 1;

  // Constants for index into the columns for each row in CMD_GET_BASELINE
  static final int OUT_GET_BASELINE_ID = 1;
  /**
   * These follow the select list. A GUID matching no baseline gives an empty result, not a row of
   * nulls.
   */
  static final int OUT_GET_BASELINE_NAME = 2;
  static final int OUT_GET_BASELINE_LASTCOMPUTEDATE = 3;
  
  /**
   * Constant to query for the GUID, name and lastCompute date of a baselines
   */
  static final String CMD_GET_BASELINE_BYID= 
    new StringBuffer("select AB.bsln_guid, AB.baseline_name, ").
      append("(select B.last_compute_date ").
      append("from dbsnmp.bsln_baselines B ").
      append("where B.bsln_guid = AB.bsln_guid) last_compute_date ").
      append("from (select dbsnmp.bsln.baseline_guid(baseline_id, ?, dbid) bsln_guid, ").
      append("baseline_name ").
      append("from dba_hist_baseline_metadata ").
      append("where dbid = dbsnmp.bsln_internal.this_dbid ").
      append("and baseline_id = ?) AB").
    toString();

  // Constant for index into in-params of CMD_GET_BASELINE_BYID
  static final int IN_GET_BASELINE_BYID_INSTANCENAME = 1;
  /**
   * The instance name binds before the baseline id because it is an argument to baseline_guid in
   * the inner select, which comes first in the text.
   */
  static final int IN_GET_BASELINE_BYID_BASELINEID = 2;

  // Constants for column index for each row in CMD_GET_BASELINE_BYID
  static final int OUT_GET_BASELINE_BYID_GUID = 1;
  /**
   * The last compute date is a scalar subquery, so it is null when no computed baseline row exists
   * for that GUID, while the name is still returned.
   */
  static final int OUT_GET_BASELINE_BYID_NAME = 2;
  static final int OUT_GET_BASELINE_BYID_LASTCOMPUTEDATE = 3;

  /**
   * Constant to query for all compute baselines of an instance
   */
  static final String CMD_GET_BASELINES= 
    new StringBuffer("select B.bsln_guid, AB.baseline_id, AB.baseline_name, ").
           append("B.last_compute_date ").
           append("from dbsnmp.bsln_baselines B, dba_hist_baseline_metadata AB ").
           append("where B.instance_name = ? ").
             append("and B.baseline_id <> 0 ").
             append("and AB.dbid = B.dbid ").
             append("and AB.baseline_id = B.baseline_id").
    toString();

  // Constant for index into in-params of CMD_GET_BASELINES
  static final int IN_GET_BASELINES_INSTANCENAME =  1;

  // Constants for index into the columns for each row in CMD_GET_BASELINES
  static final int OUT_GET_BASELINES_GUID =             1;
  /**
   * The query excludes baseline_id 0, the moving window, so these rows never include it.
   */
  static final int OUT_GET_BASELINES_ID =               2;
  static final int OUT_GET_BASELINES_NAME =             3;
  static final int OUT_GET_BASELINES_LASTCOMPUTEDATE =  4;

  /**
   * Command for getting the current threshold setting for a given
   * metric from baseline thresholds union dba_thresholds. The select
   * does a union of the baseline threholds and the non-baseline
   * thresholds and filters to get the row for the passed in metric id. 
   */
  static final String CMD_GET_CURRENT_THRESHOLD_SETTING= 
    new StringBuffer("select threshold_method, ").
      append("bsln_guid, baseline_id, baseline_name, ").
      append("nvl(warning_param,?), nvl(critical_param,?), ").
      append("occurrences ").
      // 1. baseline thresholds part of the subquery
        append("from (select b.instance_name, ").
               append("RAWTOHEX(b.bsln_guid) bsln_guid, ab.baseline_name, ab.baseline_id, ").
               append("tp.metric_id, ").
               append("tp.threshold_method, ").
               append("tp.warning_param, tp.critical_param, ").
               append("tp.num_occurrences occurrences ").
                 append("from dbsnmp.bsln_threshold_params tp, ").
                 append("dbsnmp.bsln_baselines b, dba_hist_baseline_metadata ab ").
                 append("where tp.bsln_guid = b.bsln_guid ").
                   append("and tp.in_effect = ? ").
                   append("and ab.dbid = b.dbid ").
                   append("and ab.baseline_id = b.baseline_id ").
     append("union ").
      // 2. non-baseline thresholds part of the subquery
                 append("select t.instance_name, ").
                 append("null bsln_guid, null baseline_name, null baseline_id, ").
               append("m.metric_id, ").
               append("? threshold_method, ").
               append("TO_NUMBER(TRIM(t.warning_value), '99999999999999999999D99999999999999999999',  ").
               append("'nls_numeric_characters = ''.,''') warning_param, ").
               append("TO_NUMBER(TRIM(t.critical_value), '99999999999999999999D99999999999999999999',  ").
               append("'nls_numeric_characters = ''.,''') critical_param, ").
               append("t.consecutive_occurrences occurrences ").
                 append("from dba_thresholds t, v$metricname m ").
                 append("where t.metrics_name = m.metric_name ").
                   append("and m.group_id = 2) ").
    // read the above section as a table
            // below section does the filtering for a particular metric
              append("where metric_id = ? and instance_name = ? ").
         append("order by baseline_name nulls last").
    toString();

  // Constants for index into in-params of CMD_GET_CURRENT_THRESHOLD_SETTING
  static final int IN_GET_CURRENT_THRESHOLD_SETTING_NULLWARNING =  1;
  /**
   * The two null substitutes bind first because they sit in the outer select list. The in_effect
   * flag goes to the baseline half of the union and the fixed method to the non-baseline half, and
   * metric and instance filter the combined rows last.
   */
  static final int IN_GET_CURRENT_THRESHOLD_SETTING_NULLCRITICAL = 2;
  static final int IN_GET_CURRENT_THRESHOLD_SETTING_INEFFECT =  3;
  static final int IN_GET_CURRENT_THRESHOLD_SETTING_FIXEDMETHOD=  4;
  static final int IN_GET_CURRENT_THRESHOLD_SETTING_METRICID = 5;
  static final int IN_GET_CURRENT_THRESHOLD_SETTING_INSTANCENAME= 6;

  /**
   * Constants for index into the result columns for each row in 
   * CMD_GET_CURRENT_THRESHOLD_SETTING
   */
  static final int OUT_GET_CURRENT_THRESHOLD_SETTING_METHOD =    1;
  /**
   * "order by baseline_name nulls last" puts baseline rows before the fixed-threshold row, so the
   * first row is a baseline setting whenever one exists. In the fixed row, GUID, ID and name are
   * null and the method is the FIXEDMETHOD bind.
   */
  static final int OUT_GET_CURRENT_THRESHOLD_SETTING_GUID =      2;
  static final int OUT_GET_CURRENT_THRESHOLD_SETTING_ID =        3;
  static final int OUT_GET_CURRENT_THRESHOLD_SETTING_NAME =      4;
  static final int OUT_GET_CURRENT_THRESHOLD_SETTING_WARNING =   5;
  static final int OUT_GET_CURRENT_THRESHOLD_SETTING_CRITICAL =  6;
  static final int OUT_GET_CURRENT_THRESHOLD_SETTING_OCCURS =    7;

  /**
   * Command for selecting the threshold setting for a given baseline and metric
   */
  static final String CMD_GET_THRESHOLD_SETTING= 
    new StringBuffer("select tp.threshold_method, ").
           append  ("NVL(tp.warning_param,?), "). 
           append  ("NVL(tp.critical_param,?), "). 
             append("tp.num_occurrences ").
           append("from dbsnmp.bsln_threshold_params tp, ").
           append("dbsnmp.bsln_baselines b, dba_hist_baseline_metadata ab ").
           append("where tp.bsln_guid = ? ").
             append("and tp.metric_id = ? ").
             append("and b.bsln_guid = tp.bsln_guid ").
             append("and ab.dbid = b.dbid ").
             append("and ab.baseline_id = b.baseline_id").
    toString();

  // Constants for index into in-params of CMD_GET_THRESHOLD_SETTING        
  static final int IN_GET_THRESHOLD_SETTING_NULLWARNING =  1;
  /**
   * The GUID here is compared raw against tp.bsln_guid with no HEXTORAW, unlike the other GUID
   * inputs. It must therefore be bound in the column's raw form, not as a hex string.
   */
  static final int IN_GET_THRESHOLD_SETTING_NULLCRITICAL = 2;
  static final int IN_GET_THRESHOLD_SETTING_GUID =      3;
  static final int IN_GET_THRESHOLD_SETTING_METRICID = 4;

  // Constants for index into the result columns  in CMD_GET_THRESHOLD_SETTING
  static final int OUT_GET_THRESHOLD_SETTING_METHOD =    1;
  /**
   * Warning and critical return the NULLWARNING and NULLCRITICAL binds where the stored parameter
   * is null.
   */
  static final int OUT_GET_THRESHOLD_SETTING_WARNING =   2;
  static final int OUT_GET_THRESHOLD_SETTING_CRITICAL =  3;
  static final int OUT_GET_THRESHOLD_SETTING_OCCURS  =   4;

  // Constants for CMD_SETDEFAULTTIMEGROUPING
  static final int IN_SETDEFAULTTIMEGROUPING_TIMEGROUPING = 1;
  /**
   * Positions match the named arguments as written: the timegrouping first, then the instance
   * name.
   */
  static final int IN_SETDEFAULTTIMEGROUPING_INSTANCENAME = 2;
  static final String CMD_SETDEFAULTTIMEGROUPING = 
    new StringBuffer("begin ").
           append("dbsnmp.bsln.set_default_timegrouping").
           append("(timegrouping_in => ?").
           append(",instance_name_in => ?);").
         append("end;").
    toString(); 

  /**
   * Command for finding the signal qualities for a set of
   * metrics for a baseline and reference time. The command returns
   * the qualities as well as the high & medium score
   * boundaries
   */
  static final String CMD_FIND_METRICSIGNALS= 
    new StringBuffer("declare ").
      append("l_bsln_guid dbsnmp.bsln_baselines.bsln_guid%TYPE := HEXTORAW(?); ").
      append("l_consider dbsnmp.bsln_metric_set; ").
    append("begin ").
      append("? := dbsnmp.bsln.K_SCORE_HIGHINC; ").
      append("? := dbsnmp.bsln.K_SCORE_MEDIUMEXC; ").
      append("select dbsnmp.bsln_metric_t(M.metric_id, M.status) ").
        append("bulk collect into l_consider ").
        append("from dbsnmp.bsln_metric_defaults M ").
        append("where M.metric_id not in ").
          append("(select TP.metric_id ").
            append("from dbsnmp.bsln_threshold_params TP ").
            append("where TP.bsln_guid = l_bsln_guid ").
              append("and TP.in_effect = 'N'); ").
      append("? := dbsnmp.bsln.metric_signal_qualities").
      append("(bsln_guid_in => l_bsln_guid ").
      append(",metric_ids_in => l_consider ").
      append(",reference_time_in => ?); ").
    append("end;").
    toString();

  // Constants for index for the binding values for the
  // CMD_FIND_METRICSIGNALS
  static final int IN_FIND_METRICSIGNALS_GUID =      1;
  /**
   * Positions follow the placeholders in the text. The GUID is a hex string converted with
   * HEXTORAW. The next two receive the scoring constants, the fourth receives the function result,
   * and the reference time binds last because it is the final argument. Metrics whose threshold
   * params for this baseline have in_effect = 'N' are left out of the set passed in.
   */
  static final int OUT_FIND_METRICSIGNALS_HIGHINC =  2;
  static final int OUT_FIND_METRICSIGNALS_MEDIUMEXC= 3;
  static final int OUT_FIND_METRICSIGNALS =          4;
  static final int IN_FIND_METRICSIGNALS_TIME =      5;

  // for getting the out parameter data from the CMD_FIND_METRICSIGNALS
  static final int OUT_FIND_METRICSIGNALS_GUID =      1;
  /**
   * These index fields of each element in the result returned at OUT_FIND_METRICSIGNALS, not
   * columns of a SQL cursor.
   */
  static final int OUT_FIND_METRICSIGNALS_METRICID =  2;
  static final int OUT_FIND_METRICSIGNALS_QUALITY  =  3;

  /**
   * Command with in-binds being a metric array, a time window and the
   * instance name, and query results with columns metric id's, end time and value.
   */
  static final String CMD_GET_METRICTRENDS = 
    new StringBuffer("select SH.metric_id, SH.end_time, SH.value ").
      append("from dba_hist_sysmetric_history SH, dba_hist_snapshot SN, ").
      append("dba_hist_database_instance DI, ").
      append("table(cast(? as dbsnmp.bsln_metric_set)) M ").
      append("where SH.dbid = dbsnmp.bsln_internal.this_dbid ").
        append("and SH.end_time between ? and ? ").
        append("and SH.metric_id = M.metric_id ").
        append("and SH.group_id = 2 ").
        append("and SH.snap_id = SN.snap_id ").
        append("and SH.dbid = SN.dbid ").
        append("and SH.instance_number = SN.instance_number ").
        append("and DI.dbid = SN.dbid ").
        append("and DI.instance_number = SN.instance_number ").
        append("and DI.startup_time = SN.startup_time ").
        append("and DI.instance_name = ?").
    toString();

  // constants for index in to in-params in CMD_GET_METRICTRENDS
  static final int IN_GET_METRICTRENDS_METRICIDS =    1; // a metric array
  /**
   * "between" includes both ends, so samples ending exactly at the begin or end time are returned.
   */
  static final int IN_GET_METRICTRENDS_BEGINTIME=     2; // begin window time
  /**
   * Unlike CMD_GET_METRICTREND, the times are not truncated, so the window is exact to the second.
   */
  static final int IN_GET_METRICTRENDS_ENDTIME =      3; // end window time
  /**
   * This matches against dba_hist_database_instance, so only samples from snapshots taken under
   * that instance name are returned.
   */
  static final int IN_GET_METRICTRENDS_INSTANCENAME =    4;

  // index for output columns in CMD_GET_METRICTRENDS
  static final int OUT_GET_METRICTRENDS_METRICID = 1;
  /**
   * The rows carry no order by clause, so callers cannot rely on their order.
   */
  static final int OUT_GET_METRICTRENDS_TIME = 2;
  static final int OUT_GET_METRICTRENDS_VALUE = 3;


  /**
   * Command with in-bind being metric id, days to query and the
   * instance name, and resulting in data being the
   * metric value from the sysmetric history.
   */
  static final String CMD_GET_METRICTREND = 
    new StringBuffer("select SH.end_time, SH.value ").
      append("from dba_hist_sysmetric_history SH, ").
      append("dba_hist_snapshot SN, ").
      append("dba_hist_database_instance DI ").
      append("where SH.dbid = dbsnmp.bsln_internal.this_dbid ").
        append("and SH.metric_id = ? ").
        append("and SH.group_id = 2 ").
        append("and SH.end_time >= TRUNC(?) and SH.end_time < TRUNC(?) ").
        append("and SN.dbid = SH.dbid ").
        append("and SN.snap_id = SH.snap_id ").
        append("and SN.instance_number = SH.instance_number ").
        append("and DI.dbid = SN.dbid ").
        append("and DI.instance_number = SN.instance_number ").
        append("and DI.startup_time = SN.startup_time ").
        append("and DI.instance_name = ? ").
      append("order by SH.end_time").
    toString();

  /**
   * Command with in-bind being metric id, days to query and the
   * instance name, and resulting in data being the average
   * metric value.
   */
  static final String CMD_GET_NONPREFMETRICTREND = 
    new StringBuffer("select SS.end_time, SS.average ").
      append("from dba_hist_sysmetric_summary SS, ").
      append("dba_hist_snapshot SN, ").
      append("dba_hist_database_instance DI ").
      append("where SS.dbid = dbsnmp.bsln_internal.this_dbid ").
        append("and SS.metric_id = ? ").
        append("and SS.group_id = 2 ").
        append("and SS.end_time >= TRUNC(?) and SS.end_time < TRUNC(?) ").
        append("and SN.dbid = SS.dbid ").
        append("and SN.snap_id = SS.snap_id ").
        append("and SN.instance_number = SS.instance_number ").
        append("and DI.dbid = SN.dbid ").
        append("and DI.instance_number = SN.instance_number ").
        append("and DI.startup_time = SN.startup_time ").
        append("and DI.instance_name = ? ").
      append("order by SS.end_time").
    toString();

  // constants for index in to in-params in CMD_GET_METRICTREND
  static final int IN_GET_METRICTREND_METRICID = 1; // metric id to return info for
  /**
   * The same positions also serve CMD_GET_NONPREFMETRICTREND, whose placeholders appear in the
   * same order.
   */
  static final int IN_GET_METRICTREND_STARTDAY =      2; // the start day of query inclusive
  /**
   * Both days are passed through TRUNC, so any time of day is dropped. For example, a start of
   * 10:30 on day D still includes all of D.
   */
  static final int IN_GET_METRICTREND_ENDDAY =        3; // the end day of query not inclusive
  /**
   * The end day is truncated and compared with "<", so a value such as D+1 at 09:00 still stops at
   * midnight before D+1.
   */
  static final int IN_GET_METRICTREND_INSTANCENAME =  4;

  // index for output columns in CMD_GET_METRICTREND
  static final int OUT_GET_METRICTREND_TIME = 1;
  /**
   * The same column positions apply to CMD_GET_NONPREFMETRICTREND, where the value is the summary
   * average.
   */
  static final int OUT_GET_METRICTREND_VALUE = 2;

  /**
   * Command to get the week summary for a metric. It computes the
   * week around the given day and uses the dba_hist_wr_control retention
   * to limit the range of available data.
   * The command will return the first date, last date and the query
   * results. The caller can look at the above two parameters for
   * determining the range of data available.
   */
  static final String CMD_METRICWEEKSUMMARY= 
    new StringBuffer("declare ").
      append("l_dbid number := dbsnmp.bsln_internal.this_dbid; ").
      append("l_earliest date; ").
      append("l_instance_name varchar2(16) := ?; ").
      append("l_day date := TRUNC(?); ").
      append("l_dayOfWeek number := dbsnmp.bsln_internal.std7(l_day); ").
      append("l_start_time date := l_day-l_dayOfWeek; ").
      append("l_end_time date := l_day+(7-l_dayOfWeek); ").
      append("l_metric_id number := ?; ").
    append("begin ").
      // 1. get retention
      append("select SYSDATE-retention ").
        append("into l_earliest ").
        append("from dba_hist_wr_control ").
        append("where dbid = l_dbid; ").
      // 2. look up the range of data.
      append("select min(SN.begin_interval_time) first_date, ").
      append("max(SN.end_interval_time) last_date ").
        append("into ?, ? ").
        append("from dba_hist_snapshot SN, dba_hist_database_instance DI ").
        append("where SN.dbid = l_dbid ").
          append("and SN.begin_interval_time >= l_earliest ").
          append("and DI.dbid = SN.dbid ").
          append("and DI.instance_number = SN.instance_number ").
          append("and DI.startup_time = SN.startup_time ").
          append("and DI.instance_name = l_instance_name; ").
      // 3. get the query results
      append("open ? for ").
        append("select SS.end_time, SS.average ").
          append("from dba_hist_sysmetric_summary SS, ").
          append("dba_hist_snapshot SN, ").
          append("dba_hist_database_instance DI ").
          append("where SS.dbid = l_dbid ").
            append("and SS.metric_id = l_metric_id ").
            append("and SS.group_id = 2 ").
            append("and SS.end_time between l_start_time and l_end_time ").
            append("and SN.snap_id = SS.snap_id ").
            append("and SN.dbid = SS.dbid ").
            append("and SN.instance_number = SS.instance_number ").
            append("and DI.dbid = SN.dbid ").
            append("and DI.instance_number = SN.instance_number ").
            append("and DI.startup_time = SN.startup_time ").
            append("and DI.instance_name = l_instance_name; ").
    append("end;").
    toString();

  
  // constants for in-params in CMD_METRICWEEKSUMMARY
  static final int IN_METRICWEEKSUMMARY_INSTANCENAME  =   1;
  static final int IN_METRICWEEKSUMMARY_DAY  =        2;
  /**
   * The first three positions initialize declare-section variables. The day is truncated, and the
   * week window spans l_day minus std7(l_day) to l_day plus (7 - std7(l_day)). Because "between"
   * is inclusive, summaries ending exactly at either bound are included.
   */
  static final int IN_METRICWEEKSUMMARY_METRICID =    3;
  // constants for out-params in CMD_METRICWEEKSUMMARY
  static final int OUT_METRICWEEKSUMMARY_FIRSTDATE =  4;
  /**
   * First and last date are min and max over snapshots within the workload repository retention
   * for this instance. Both are null when no snapshot qualifies, and a caller uses them to tell
   * how much of the week has data.
   */
  static final int OUT_METRICWEEKSUMMARY_LASTDATE =   5;
  static final int OUT_METRICWEEKSUMMARY_DATACURSOR = 6;

  // constant for output data columns in CMD_METRICWEEKSUMMARY
  static final int OUT_METRICWEEKSUMMARYDATA_TIME =   1;
  /**
   * The cursor rows carry no order by clause. The value is the summary average, not a raw sample.
   */
  static final int OUT_METRICWEEKSUMMARYDATA_VALUE =  2;

  /**
   * Statistics query.
   */
  static final String CMD_GET_STATISTICS= 
    new StringBuffer("select S.metric_id, S.timegrouping, S.timegroup, ").
          append("S.sample_count, S.average, S.minimum, S.maximum, ").
          // missing percentiles are reported as -1.0
          append("NVL(S.pctile_50,").append(-1.0).append("), ").
          append("NVL(S.pctile_95,").append(-1.0).append("), ").
          append("NVL(S.pctile_99,").append(-1.0).append("), ").
          append("S.est_sample_count, S.est_fit_quality, ").
          append("NVL(S.est_pctile_999,").append(-1.0).append("), ").
          append("NVL(S.est_pctile_9999,").append(-1.0).append(") ").
          append("from dbsnmp.bsln_statistics S, dbsnmp.bsln_baselines B, ").
          append("dbsnmp.bsln_metric_defaults MD ").
          append("where B.bsln_guid = ? ").
            append("and S.bsln_guid = B.bsln_guid ").
            append("and S.compute_date = B.last_compute_date ").
            append("and S.metric_id = MD.metric_id ").
            append("and ((S.timegrouping = B.timegrouping ").
            append("and MD.status = '").append("PREFERRED").append("') ").
            append("or (S.timegrouping = '").append("XX").append("' ").
            append("and MD.status = '").append("NONPREFERRED").append("'))").
    toString();

  // constants for CMD_GET_STATISTICS
  static final int IN_GET_STATISTICS_GUID =       1;
  /**
   * The GUID is compared directly with B.bsln_guid, so it binds in raw form. Only statistics from
   * the baseline's last compute date are returned. Preferred metrics use the baseline's own
   * timegrouping, and non-preferred metrics use only 'XX'.
   */
  static final int OUT_GET_STATISTICS_METRICID =        1;
  static final int OUT_GET_STATISTICS_TIMEGROUPING = 2;
  static final int OUT_GET_STATISTICS_TIMEGROUP =   3;
  static final int OUT_GET_STATISTICS_SAMPLECOUNT = 4;
  static final int OUT_GET_STATISTICS_AVERAGE =     5;
  static final int OUT_GET_STATISTICS_MINIMUM =     6;
  static final int OUT_GET_STATISTICS_MAXIMUM =     7;
  /**
   * Any of the percentile columns, including the estimated ones at 13 and 14, reads -1.0 when the
   * stored value is null. Callers must treat that as missing, not as a real percentile.
   */
  static final int OUT_GET_STATISTICS_PCTILE50 =    8;
  static final int OUT_GET_STATISTICS_PCTILE95 =    9;
  static final int OUT_GET_STATISTICS_PCTILE99 =    10;
  static final int OUT_GET_STATISTICS_ESTSAMPLECOUNT = 11;
  static final int OUT_GET_STATISTICS_ESTFITQUALITY =  12;
  static final int OUT_GET_STATISTICS_ESTPCTILE999 = 13;
  static final int OUT_GET_STATISTICS_ESTPCTILE9999 = 14;
  
  // format for to_char of baseline id
  public final static String BASELINE_ID_FORMAT= "FM999999999999";

  /**
   * Command to schedule a job to do a compute on the baseline
   */
  static final String CMD_SCHEDULE_COMPUTEJOB= 
    new StringBuffer("declare ").
      append("l_compute_date timestamp := ?; ").
      append("l_job_name varchar2(30) := ?; ").
    append("begin ").
      // 1. Create the job that will compute the statistics.
      append("dbms_scheduler.create_job").
      append("(job_name => l_job_name, ").
      append("job_type => 'STORED_PROCEDURE', ").
      append("job_action => 'DBSNMP.BSLN_INTERNAL.COMPUTE_STATISTICS', ").
        // set the number of arguments required for this job
        append("number_of_arguments => 2, ").
        append("comments => ?); ").
      // convert the number to string using a format so that the
      // number does not have grouping separators
      append("dbms_scheduler.set_job_argument_value").
      append("(job_name => l_job_name, ").
      append("argument_position => 1, ").
      append("argument_value => TO_CHAR(?, '").append(BASELINE_ID_FORMAT).append("')); ").
      append("dbms_scheduler.set_job_argument_value").
      append("(job_name => l_job_name, ").
      append("argument_position => 2, ").
      append("argument_value => ?); ").
      // 2. set the start date of the job if passed in.
      append("if l_compute_date is not NULL then ").
        append("dbms_scheduler.set_attribute").
        append("(name => l_job_name, ").
        append("attribute => 'start_date', ").
        append("value => l_compute_date); ").
      append("end if; ").
      // 3. enable the job so it can be run at any time
      append("dbms_scheduler.enable(name => l_job_name); ").
    append("end;").
    toString();

  // constants for CMD_SCHEDULE_COMPUTEJOB
  static final int IN_SCHEDULE_COMPUTEJOB_STARTTIME = 1;
  static final int IN_SCHEDULE_COMPUTEJOB_JOBNAME = 2;
  static final int IN_SCHEDULE_COMPUTEJOB_JOBDESC =  3;
  static final int IN_SCHEDULE_COMPUTEJOB_BASELINEID = 4;
  /**
   * The baseline id binds fourth, in the first argument-value call. It is formatted with
   * BASELINE_ID_FORMAT so the stored argument text matches what CMD_SCHEDULED_COMPUTE_DATE
   * compares against. A null start time skips setting start_date, and the job is enabled either
   * way.
   */
  static final int IN_SCHEDULE_COMPUTEJOB_INSTANCENAME = 5;

  /**
   * Command for getting the next scheduled run date of a job
   */
  static final String CMD_SCHEDULED_COMPUTE_DATE= 
    new StringBuffer("select j.next_run_date ").
        append("from dba_scheduler_jobs j, ").
        append("dba_scheduler_job_args arg1, ").
        append("dba_scheduler_job_args arg2 ").
        append("where j.job_action = 'DBSNMP.BSLN_INTERNAL.COMPUTE_STATISTICS' ").
          append("and arg1.job_name = j.job_name ").
          append("and arg1.argument_position = 1 ").
          append("and arg1.value = TO_CHAR(?, '").append(BASELINE_ID_FORMAT).append("') ").
          append("and arg2.job_name = j.job_name ").
          append("and arg2.argument_position = 2 ").
          append("and arg2.value = ? ").
          append("and j.next_run_date > sysdate").
    toString();

  // constants for in-params of CMD_SCHEDULED_COMPUTE_DATE
  static final int IN_SCHEDULED_COMPUTE_DATE_BASELINEID = 1;
  /**
   * The id is converted with the same BASELINE_ID_FORMAT used when the job is scheduled; a
   * different format would make the argument comparison miss. Only jobs with a next run date after
   * sysdate match, so a job that has already run returns no row.
   */
  static final int IN_SCHEDULED_COMPUTE_DATE_INSTANCENAME = 2;

  // constant for out-params of CMD_SCHEDULED_COMPUTE_DATE
  static final int OUT_SCHEDULED_COMPUTE_DATE_TIME = 1;

  // index of in parameter for target type
  static final int IN_LOADRESOURCEIDS_TARGETTYPE = 1;

  /**
   * command to load the resource file string ids for column display
   */
  static final String CMD_LOADRESOURCEIDS= 
    new StringBuffer("SELECT DISTINCT metric_name, metric_column, ").
        append("column_label_nlsid, column_label ").
        append("FROM mgmt_metrics ").
        append("WHERE target_type = ?").
    toString();

  // index to the output values for each row returned by CMD_LOADRESOURCEIDS
  static final int OUT_LOADRESOURCEIDS_NAME = 1;
  static final int OUT_LOADRESOURCEIDS_COLUMN = 2;
  /**
   * The rows are DISTINCT over all four columns, so the same name and column can repeat if their
   * label or nlsid differ.
   */
  static final int OUT_LOADRESOURCEIDS_NLSID = 3;
  static final int OUT_LOADRESOURCEIDS_DEFAULT = 4;

  // index for in-parameters in CMD_TARGETPROPERTY
  public static final int IN_TARGETPROPERTY_TARGETNAME = 1;
  public static final int IN_TARGETPROPERTY_TARGETTYPE = 2;
  /**
   * This returns one row per matching property. There is no row when the target or the property is
   * absent.
   */
  public static final int IN_TARGETPROPERTY_PROPERTYNAME = 3;

  /**
   * command to collect the target properties for a given target name
   * and target type
   */
  public static final String CMD_TARGETPROPERTY= 
    new StringBuffer("select p.property_value ").
        append("from mgmt_targets t, mgmt_target_properties p ").
        append("where t.target_name = ? ").
          append("and t.target_type = ? ").
          append("and p.target_guid = t.target_guid ").
          append("and p.property_name = ?").
    toString();

  // index for results CMD_TARGETPROPERTY
  public static final int OUT_TARGETPROPERTY_PROPERTYVALUE = 1;

  /**
   * index in to in parameters for CMD_RECENTALERTCOUNTS
   */
  static final int IN_RECENTALERTCOUNTS_TARGETNAME = 1;
  static final int IN_RECENTALERTCOUNTS_TARGETTYPE = 2;
  /**
   * The window is subtracted from SYSDATE as a date offset in days. For example, a window of 7
   * counts severities from the last seven days.
   */
  static final int IN_RECENTALERTCOUNTS_WINDOW     = 3;

  /**
   * command that counts the number of warning and critical alerts on a
   * metric column over a window. Severity codes: 20 warning, 25 critical.
   */
  static final String CMD_RECENTALERTCOUNTS= 
    new StringBuffer("select m.metric_name||'.'||m.metric_column, ").
           append  ("SUM(DECODE(s.severity_code, ").                  
           append      (20). 
           append         (", 1, 0)), ").                          
           append  ("SUM(DECODE(s.severity_code, ").  
           append      (25). 
           append         (", 1, 0)) ").                           
      append("from mgmt_targets t, mgmt_severity s, mgmt_metrics m ").
        append("where t.target_name = ? ").
          append("and t.target_type = ? ").
          append("and s.target_guid = t.target_guid ").
          append("and s.collection_timestamp > SYSDATE - ? ").
          append("and s.severity_code in (").append(20).
                                   append(",").append(25).append(") ").
          append("and m.metric_guid = s.metric_guid ").
          append("and m.target_type = t.target_type ").
          append("and m.num_keys = 0 ").
          append("and m.type_meta_ver = t.type_meta_ver ").
          append("and (m.category_prop_1 = t.category_prop_1 ").
          append("or m.category_prop_1 = ' ') ").
          append("and (m.category_prop_2 = t.category_prop_2 ").
          append("or m.category_prop_2 = ' ') ").
          append("and (m.category_prop_3 = t.category_prop_3 ").
          append("or m.category_prop_3 = ' ') ").
          append("and (m.category_prop_4 = t.category_prop_4 ").
          append("or m.category_prop_4 = ' ') ").
          append("and (m.category_prop_5 = t.category_prop_5 ").
          append("or m.category_prop_5 = ' ') ").
        append("group by m.metric_name, m.metric_column").
    toString();

  // index in to the output columns of CMD_RECENTALERTCOUNTS
  static final int OUT_RECENTALERTCOUNTS_NAMECOLUMN = 1;
  /**
   * The first column is metric name and column joined with '.', for example "name.column".
   * Warnings count rows with severity 20 and criticals rows with severity 25. Only metrics without
   * keys are counted.
   */
  static final int OUT_RECENTALERTCOUNTS_WARNINGS = 2;
  static final int OUT_RECENTALERTCOUNTS_CRITICALS = 3;
}// class BSLNSQLList
