package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * The logs of the appliance, read with appliance scripts over the CLI.
 */
public class LogsHelper
{
  private final Properties requestEnv;

  public LogsHelper(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * The newest replication events of the alert log, newest first: uuid, timestamp
   * ("yyyy-MM-dd HH:mm:ss") and description.
   *
   * @param numberOfEvents how many of the newest alert log entries to scan
   */
  public Result getReplicationEvents(int numberOfEvents) throws FetchletException
  {
    return new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_replication_events.js", "count",
                                                   Integer.valueOf(numberOfEvents), Columns.createColumn("uuid"),
                                                   Columns.from("timestamp", "description"));
  }
}
