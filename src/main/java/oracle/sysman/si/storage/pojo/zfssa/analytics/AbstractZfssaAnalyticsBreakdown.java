/*
 * Runs one of two analytics breakdown scripts on the appliance through ZfssaScriptExecutor and
 * passes the returned Result to a subclass, which turns its rows into a list of T. The single-name
 * read asks the latency breakdown script for twelve columns, an average and a peak for each of six
 * latency bands. The array read joins the names into one argument and asks the direction breakdown
 * script for a direction column plus average and peak ops and bytes. Both reads reuse the
 * requestEnv captured at construction and send the same two argument keys, so subclasses only
 * supply getAnalytics and read row values by the public column constants.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

public abstract class AbstractZfssaAnalyticsBreakdown<T> {

  public static final String COLUMN_LATENCY                       = "latency";
  public static final String COLUMN_LATENCY_AVERAGE               = "average";
  public static final String COLUMN_LATENCY_PEAK                  = "peak";

  public static final String COLUMN_0_200_LATENCY_AVERAGE         = "Average0To200";
  public static final String COLUMN_0_200_LATENCY_PEAK            = "Peak0To200";
  public static final String COLUMN_200_400_LATENCY_AVERAGE       = "Average200To400";
  public static final String COLUMN_200_400_LATENCY_PEAK          = "Peak200To400";
  public static final String COLUMN_400_600_LATENCY_AVERAGE       = "Average400To600";
  public static final String COLUMN_400_600_LATENCY_PEAK          = "Peak400To600";
  public static final String COLUMN_600_800_LATENCY_AVERAGE       = "Average600To800";
  public static final String COLUMN_600_800_LATENCY_PEAK          = "Peak600To800";
  public static final String COLUMN_800_1000_LATENCY_AVERAGE      = "Average800To1000";
  public static final String COLUMN_800_1000_LATENCY_PEAK         = "Peak800To1000";
  public static final String COLUMN_1000_PLUS_LATENCY_AVERAGE     = "Average1000Plus";
  public static final String COLUMN_1000_PLUS_LATENCY_PEAK        = "Peak1000Plus";

  public static final String COLUMN_DIRECTION                     = "direction";
  public static final String COLUMN_DIRECTION_AVERAGE_OPS         = "averageOps";
  public static final String COLUMN_DIRECTION_PEAK_OPS            = "peakOps";
  public static final String COLUMN_DIRECTION_AVERAGE_BYTES       = "averageBytes";
  public static final String COLUMN_DIRECTION_PEAK_BYTES          = "peakBytes";

  /**
   * Script argument key for the dataset name; the helper class writes the same literal key.
   */
  private static final String DATASET_NAME_CONFIG                    = "name";
  /**
   * Script argument key carrying the readSize value, despite the constant's name; it matches the
   * "readSize" key used by the helper class.
   */
  private static final String DATASET_DURATION_CONFIG                = "readSize";
  private static final String ANALYTIC_DATASET_BREAKDOWN_SCRIPT      = "fetch_analytics_breakdown.js";
  private static final String ANALYTIC_DATASET_DIRECTION_BREAKDOWN_SCRIPT = "fetch_analytics_direction_breakdown.js";
  private final Properties requestEnv;

  static Logger logger = LoggerFactory
      .getLogger(AbstractZfssaAnalyticsBreakdown.class);

  public AbstractZfssaAnalyticsBreakdown(Properties requestEnv) {
    super();
    this.requestEnv = requestEnv;
  }

  /**
   * Builds a fresh argument map per call, so concurrent reads on one instance share only
   * requestEnv.
   */
  public List<T> read(String datasetName, int readSize) throws FetchletException {
    Result result = null;
    Map<String, Object> args = new HashMap<String, Object>();
    args.put(DATASET_NAME_CONFIG, datasetName);
    args.put(DATASET_DURATION_CONFIG, readSize);

    // The first latency column is passed separately through createColumn and the other eleven
    // through Columns.from; subclasses fetch values by these same names, so renaming a constant
    // changes both the request and the lookup.
    result = new ZfssaScriptExecutor().executeScript(this.requestEnv,
        ANALYTIC_DATASET_BREAKDOWN_SCRIPT, args,
        Columns.createColumn(COLUMN_0_200_LATENCY_AVERAGE),
        Columns.from(COLUMN_0_200_LATENCY_PEAK, COLUMN_200_400_LATENCY_AVERAGE,
        COLUMN_200_400_LATENCY_PEAK, COLUMN_400_600_LATENCY_AVERAGE, COLUMN_400_600_LATENCY_PEAK,
        COLUMN_600_800_LATENCY_AVERAGE, COLUMN_600_800_LATENCY_PEAK, COLUMN_800_1000_LATENCY_AVERAGE,
        COLUMN_800_1000_LATENCY_PEAK, COLUMN_1000_PLUS_LATENCY_AVERAGE,
        COLUMN_1000_PLUS_LATENCY_PEAK));

    return getAnalytics(result);
  }

  /**
   * Each name is followed by '#', so {"a", "b"} becomes "a#b#" with a trailing separator, and an
   * empty array gives an empty string.
   */
  public List<T> read(String datasets[], int readSize) throws FetchletException {
    Result result = null;
    Map<String, Object> args = new HashMap<String, Object>();
    StringBuilder datasetNames = new StringBuilder();
    for (String dataset : datasets) {
      datasetNames.append(dataset).append("#");
    }
    // The StringBuilder object itself, not a String copy, is stored as the name argument.
    args.put(DATASET_NAME_CONFIG, datasetNames);
    args.put(DATASET_DURATION_CONFIG, readSize);

    logger.debug("Script - " + ANALYTIC_DATASET_DIRECTION_BREAKDOWN_SCRIPT +" running with arguments - "+datasets+","+readSize);
    result = new ZfssaScriptExecutor().executeScript(this.requestEnv,
        ANALYTIC_DATASET_DIRECTION_BREAKDOWN_SCRIPT, args,
        Columns.createColumn(COLUMN_DIRECTION),
        Columns.from(COLUMN_DIRECTION_AVERAGE_OPS,COLUMN_DIRECTION_PEAK_OPS, COLUMN_DIRECTION_AVERAGE_BYTES,
            COLUMN_DIRECTION_PEAK_BYTES));
    logger.debug("Result FOUND - " +result.size());

    return getAnalytics(result);
  }

  /**
   * Receives the script's Result for either read; ZfssaIOOpsByLatency returns an empty list when
   * it is null.
   */
  protected abstract List<T> getAnalytics(Result result) throws FetchletException;
}
