package oracle.sysman.db.provcommon.pojo.beans.plugin;

import java.util.Map;

/**
 * Raised when required plugins are not deployed on the agents of some hosts; it maps each missing
 * plugin id to the comma-separated hosts that lack it.
 */
public class DbProvCommonPluginNotFoundException extends Exception
{
  private Map<String, String> pluginHostsMap;

  public DbProvCommonPluginNotFoundException(String message)
  {
    super(message);
  }

  public void setPluginHostsMap(Map<String, String> pluginHostsMap)
  {
    this.pluginHostsMap = pluginHostsMap;
  }

  public Map<String, String> getPluginHostsMap()
  {
    return pluginHostsMap;
  }
}
