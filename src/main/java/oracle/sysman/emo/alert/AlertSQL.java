/*
 * Holds two parameterized queries that read metric column metadata for one target from
 * mgmt_targets and mgmt_metrics. Both bind target name, target type and metric name in that order.
 * Both match the metric row to the target's type_meta_ver and to each of five category properties,
 * where a single space in the metric row matches any target value.
 */
package oracle.sysman.emo.alert;

public class AlertSQL
{
  /**
   * A fourth bind, the metric column, picks that column; key columns (key_order != 0) and rows
   * with metric_type 2 or 5 are returned as well.
   */
  static public final String getMetricColumnMetadata =
    "SELECT met.metric_column, met.metric_label, met.metric_label_nlsid, "
    + "      met.column_label, met.column_label_nlsid, met.key_column, "
    + "      met.metric_type, met.num_keys, "
    + "met.key_order, met.short_name, "
    + "      met.short_name_nlsid, met.is_for_summary "
    + " FROM mgmt_targets tgt, mgmt_metrics met"
    + " WHERE tgt.target_name = ?"
    + "   AND tgt.target_type = ?"
    + "   AND met.target_type = tgt.target_type"
    + "   AND met.metric_name = ?"
    + "   AND (met.metric_column = ? OR met.key_order != 0 OR met.metric_type = 2 OR met.metric_type = 5)"
    + "   AND met.type_meta_ver = tgt.type_meta_ver"
    + "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')"
    + "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')"
    + "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')"
    + "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')"
    + "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";


  /**
   * Same select list and joins with no column filter, so every column of the metric comes back.
   */
  static public final String getMetricMetadata =
    "SELECT met.metric_column, met.metric_label, met.metric_label_nlsid, "
    + "      met.column_label, met.column_label_nlsid, met.key_column, "
    + "      met.metric_type, met.num_keys, "
    + "met.key_order, met.short_name, "
    + "      met.short_name_nlsid, met.is_for_summary "
    + " FROM mgmt_targets tgt, mgmt_metrics met"
    + " WHERE tgt.target_name = ?"
    + "   AND tgt.target_type = ?"
    + "   AND met.target_type = tgt.target_type"
    + "   AND met.metric_name = ?"
    + "   AND met.type_meta_ver = tgt.type_meta_ver"
    + "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')"
    + "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')"
    + "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')"
    + "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')"
    + "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";
}
