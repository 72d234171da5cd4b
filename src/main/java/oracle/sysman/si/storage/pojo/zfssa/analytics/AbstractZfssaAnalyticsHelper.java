/*
 * Reads one analytics dataset whose name and readSize are fixed at construction and hands the
 * result to a subclass that builds a single metric. The read first checks through AnalyticsUtils
 * that the dataset exists, passing the same map the script later gets. The substring of the name
 * picks both the check and the requested columns: names containing "nfs" use the NAS check and ask
 * for totalops, totalbytes and name; "iscsi" or "smb" ask for totalreading and name; any other
 * name asks for date, time, totalreading, readingpername and name.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.analytics.util.AnalyticsUtils;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Reads an analytics dataset through the fetch_analytics.js script and
 * converts the script output into a metric. The result passed to
 * getAnalytics is null when the dataset is not available.
 */

public abstract class AbstractZfssaAnalyticsHelper<T> {
  /**
   * Holds the "name" and "readSize" entries, shared by the availability checks and the script
   * call.
   */
  private final Map<String, Object> map;
  private final Properties requestEnv;
  static Logger logger = LoggerFactory
      .getLogger(AbstractZfssaAnalyticsHelper.class);

  /** Seconds of data read when the subclass gives none: the last 15 minutes. */
  protected static final int DEFAULT_READ_SIZE = 900;

  /**
   * Delegates with DEFAULT_READ_SIZE, which equals the 900 that every subclass here passes
   * explicitly.
   */
  public AbstractZfssaAnalyticsHelper(Properties requestEnv, String datasetName) {
    this(requestEnv, datasetName, DEFAULT_READ_SIZE);
  }

  public AbstractZfssaAnalyticsHelper(Properties requestEnv, String datasetName, int readSize) {
    this.requestEnv = requestEnv;
    this.map = new HashMap<String, Object>();
    this.map.put("name", datasetName);
    this.map.put("readSize", readSize);
  }

  public T read() throws FetchletException {
    Result result = null;
    // A null dataset name makes this toString call throw NullPointerException.
    String datasetName = this.map.get("name").toString();

    // Tested before iscsi and smb, so a name such as "nfs3" always takes the NAS branch.
    if(datasetName.contains("nfs")) {
      if(AnalyticsUtils.isDataSetFoundForNAS(this.requestEnv, map)){
        result = new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_analytics.js", map,
            Columns.createColumn("totalops"),Columns.from("totalbytes","name"));
       }else{
         logger.info("Analytics Dataset "+datasetName+" is not available for"+this.requestEnv.getProperty("dispatch.url"));
       }
      return getAnalytics(result);
    }else if(datasetName.contains("iscsi") || datasetName.contains("smb")) {
     if(AnalyticsUtils.isDataSetFound(this.requestEnv, map)){
       result = new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_analytics.js", map,
           Columns.createColumn("totalreading"),Columns.from("name"));
      }else{
        logger.info("Analytics Dataset "+datasetName+" is not available for"+this.requestEnv.getProperty("dispatch.url"));
      }
     return getAnalytics(result);
    }else {
      if(AnalyticsUtils.isDataSetFound(this.requestEnv, map)){
        result = new ZfssaScriptExecutor().executeScript(this.requestEnv, "fetch_analytics.js", map,
            Columns.createColumn("date"), Columns.from("time", "totalreading","readingpername","name"));
     }else{
       logger.info("Analytics Dataset "+datasetName+" is not available for"+this.requestEnv.getProperty("dispatch.url"));
     }
      return getAnalytics(result);
    }
    
  }

  /**
   * Subclasses map the rows to T and must cope with result being null.
   */
  protected abstract T getAnalytics(Result result) throws FetchletException;
}
