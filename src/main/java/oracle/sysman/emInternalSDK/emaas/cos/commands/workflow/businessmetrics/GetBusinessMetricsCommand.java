package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.businessmetrics;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Reads per-plugin metrics as name-to-count pairs for a plugin id over a duration given as an int.
 */
public interface GetBusinessMetricsCommand
{
  /**
   * Gets the plugin metrics for the specified plugin
   * @param pluginId
   * @param duration
   * @return
   * @throws ServiceException
   */
  Map<String, Integer> getPluginMetrics(String pluginId, int duration) throws ServiceException;

}
