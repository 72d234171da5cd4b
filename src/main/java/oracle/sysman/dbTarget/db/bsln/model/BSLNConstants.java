package oracle.sysman.dbTarget.db.bsln.model;

import org.apache.log4j.Category;

/**
 * Static definitions used by the EM Baseline application.
 */
public class BSLNConstants {

  /** The root of the Log4j logging hierarchy for this application. */
  public static final Category s_log = Category.getInstance( "oracle.sysman.dbTarget.db.bsln" );

  // Baseline Metric related definitions

  /** Constant denoting a Baseline Metric with status "preferred". */
  public static final String STATUS_PREFERRED    = "PREFERRED";
  /** Constant denoting a Baseline Metric with status "nonpreferred". */
  public static final String STATUS_NONPREFERRED = "NONPREFERRED";

  /** Constant defining the "Performance" category of baseline metric. */
  public static final String CATEGORY_PERFORMANCE = "PERFORMANCE";
  /** Constant defining the "Demand" category of baseline metric. */
  public static final String CATEGORY_DEMAND      = "DEMAND";
  /** Constant defining the "Shape" category of baseline metric. */
  public static final String CATEGORY_SHAPE       = "SHAPE";
  /** Constant defining an "Other" category of baseline metric. */
  public static final String CATEGORY_OTHER       = "OTHER";

  /** A boolean "YES" value. */
  public static final String YES = "Y";
  /** A boolean "NO" value. */
  public static final String NO  = "N";

  // Baseline MES related definitions

  /** Constant specifying to thresholding a Baseline Metric using significance levels. */
  public static final String METHOD_SIGLVL = "SIGLVL";
  /** Constant specifying to thresholding a Baseline Metric using percentages of maximums. */
  public static final String METHOD_PCTMAX = "PCTMAX";
  /** Constant specifying to thresholding a Baseline Metric using absolute values. */
  public static final String METHOD_ABSVAL = "ABSVAL";

  /** Constant specifying that the fault handling for a given metric is not yet configured. */
  public static final String FAIL_ACTION_UNSET = "UNSET";
  /** Constant specifying that the fault handling for a given metric is to preserve all
      preexisting user configured corrective actions. */
  public static final String FAIL_ACTION_PRESERVE = "PRESERVE";

  /** Baseline MES time grouping of *. */
  public static final String TIMEGROUPING_XX = "XX";
  /** Baseline MES time grouping of *./W. */
  public static final String TIMEGROUPING_XW = "XW";
  /** Baseline MES time grouping of *./D. */
  public static final String TIMEGROUPING_XD = "XD";
  /** Baseline MES time grouping of N/*. */
  public static final String TIMEGROUPING_NX = "NX";
  /** Baseline MES time grouping of N/W. */
  public static final String TIMEGROUPING_NW = "NW";
  /** Baseline MES time grouping of N/D. */
  public static final String TIMEGROUPING_ND = "ND";
  /** Baseline MES time grouping of H/*. */
  public static final String TIMEGROUPING_HX = "HX";
  /** Baseline MES time grouping of H/W. */
  public static final String TIMEGROUPING_HW = "HW";
  /** Baseline MES time grouping of H/D. */
  public static final String TIMEGROUPING_HD = "HD";

  /** Threshold significance level denoting 95.0%. */
  public static final double SIGLVL_95   = 0.95;
  /** Threshold significance level denoting 99.0%. */
  public static final double SIGLVL_99   = 0.99;
  /** Threshold significance level denoting 99.9%. */
  public static final double SIGLVL_999  = 0.999;
  /** Threshold significance level denoting 99.99%. */
  public static final double SIGLVL_9999 = 0.9999;

  // Other repository-related definitions

  /** The name of the console repository's Baseline Metrics metadata table. */
  public static final String BSLN_METRIC_T = "DBSNMP.BSLN_METRIC_T";

  /** The name of the console repository's MetricThresholdSettings table. */
  public static final String BSLN_METRIC_SET = "DBSNMP.BSLN_METRIC_SET";

  // Miscellaneous constants

  /** The metricID of the Performance category metric used in normalizing traces. */
  public static final int METRICID_PERFORMANCE = 2147;

  /** The metricID of the Workload category metric used in normalizing traces. */
  public static final int METRICID_DEMAND = 2026;

  /** The metricID of the Shape category metric used in normalizing traces. */
  public static final int METRICID_SHAPE = 2072;

  /** The ID of the first day of the week. */
  public static final int FIRST_DAY_OF_WEEK = java.util.Calendar.SATURDAY;

  /** The targetproperty key used to record the instance name. */
  public static final String TARGETPROPERTY_INSTANCENAME = "InstanceName";

  /** Character separating multiple metricIDs as used in several methods. */
  public static final char METRICID_SEPARATOR = '+';

  /** Used as the NULL indicator for double data types. */
  public static final double NULL_DOUBLE = -1.0;

  /** The underlying system profile of the reference period is OLTP. */
  public static final String SYSTEMPROFILE_OLTP = "OLTP";

  /** The underlying system profile of the reference period is DSS. */
  public static final String SYSTEMPROFILE_DSS = "DSS";

  /** The underlying system profile of the reference period is back office. */
  public static final String SYSTEMPROFILE_BACKOFFICE = "BackOffice";

  /** Normalization is within the expected range of values. */
  public static final String NORMALIZE_STATISTICAL = "statistical";

  /** Normalization is within the historical range of values. */
  public static final String NORMALIZE_RANGE = "range";

  /** The code denoting the reference period derived its profile from the median observation. */
  public static final double SIGLVL_MEDIAN  = 0.50;

  /** The code denoting the reference period derived its profile from the maximum observation. */
  public static final double SIGLVL_MAXIMUM = 1.00;

  /** The column name of the median value of the reference period. */
  public static final String STATISTIC_MEDIAN   = "median";

  /** The column name of the average value of the reference period. */
  public static final String STATISTIC_AVERAGE  = "average";

  /** The column name of the 95th percentile value of the reference period. */
  public static final String STATISTIC_PCTILE95 = "pctile95";

  /** The column name of the 99th percentile value of the reference period. */
  public static final String STATISTIC_PCTILE99 = "pctile99";

  /** The column name of the 99.9th percentile value of the reference period. */
  public static final String STATISTIC_PCTILE999 = "pctile999";

  /** The column name of the 99.99th percentile value of the reference period. */
  public static final String STATISTIC_PCTILE9999 = "pctile9999";

  /** The column name of the maximum value of the reference period. */
  public static final String STATISTIC_MAXIMUM  = "maximum";

} // class BSLNConstants
