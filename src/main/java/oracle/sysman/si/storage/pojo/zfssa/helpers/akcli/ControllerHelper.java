package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * The controllers and disk shelves of the appliance, read with appliance scripts over the CLI.
 */
public class ControllerHelper
{
  private final Properties requestEnv;

  public ControllerHelper(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * The controller (one row, keyed by name) with its serial number, model and manufacturer.
   */
  public Result getController() throws FetchletException
  {
    return new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_controller.js", Columns.createColumn("name"),
                                                   Columns.from("serial", "model", "manufacturer"));
  }

  /**
   * The disk shelves, one row each keyed by shelf id, with serial number, number of paths,
   * model and manufacturer.
   */
  public Result getDiskshelves() throws FetchletException
  {
    return new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_diskshelves.js", Columns.createColumn("diskshelf"),
                                                   Columns.from("serial", "path", "model", "manufacturer"));
  }
}
