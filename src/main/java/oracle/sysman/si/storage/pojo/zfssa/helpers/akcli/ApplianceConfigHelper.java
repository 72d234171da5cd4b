/*
 * Fetches appliance-level data by running named scripts through ZfssaScriptExecutor, passing along
 * the request environment held by the instance. Each method pairs one script with a column built
 * by Columns.createColumn and more columns listed with Columns.from, and returns the executor's
 * Result unchanged.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

public class ApplianceConfigHelper
{
  /**
   * Request environment handed to every script run; all four getters share this one instance.
   */
  private final Properties requestEnv;

  public ApplianceConfigHelper(Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  public Result getApplianceConfiguration() throws FetchletException {
    // A new executor is created on each call, so the getters keep no executor state between calls
    // and can be called in any order.
    ZfssaScriptExecutor applianceCfgExec = new ZfssaScriptExecutor();
    return applianceCfgExec.executeScript(requestEnv, "fetch_appliance_config.js", Columns.createColumn("nodename"), Columns.from("version", "boot_time", "asn", "csn", "os_version", "urn", "install_time"));
  }

  public Result getVersionUpdates() throws FetchletException {
    ZfssaScriptExecutor versionUpdatesExec = new ZfssaScriptExecutor();
    return versionUpdatesExec.executeScript(requestEnv, "fetch_version_updates.js", Columns.createColumn("update"), Columns.from("status"));
  }

  public Result getClusterRole() throws FetchletException {
    ZfssaScriptExecutor clusterRoleExec = new ZfssaScriptExecutor();
    return clusterRoleExec.executeScript(requestEnv, "fetch_cluster_role.js", Columns.createColumn("state"), Columns.from("description", "peer_asn"));
  }

  public Result getClusterResources() throws FetchletException {
    ZfssaScriptExecutor clusterResourcesExec = new ZfssaScriptExecutor();
    return clusterResourcesExec.executeScript(requestEnv, "fetch_cluster_resources.js", Columns.createColumn("name"), Columns.from("owner", "type", "details", "user_label"));
  }

}
