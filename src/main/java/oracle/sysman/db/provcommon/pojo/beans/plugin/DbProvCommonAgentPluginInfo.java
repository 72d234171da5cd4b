package oracle.sysman.db.provcommon.pojo.beans.plugin;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The plugins deployed on the agent that monitors a host.
 */
public class DbProvCommonAgentPluginInfo
{
  private final String hostName;
  private String agentTargetName;
  private final Set<String> plugins = new LinkedHashSet<String>();

  public DbProvCommonAgentPluginInfo(String hostName)
  {
    this.hostName = hostName;
  }

  public void setAgentTargetName(String agentTargetName)
  {
    this.agentTargetName = agentTargetName;
  }

  public void addPlugin(String pluginId)
  {
    plugins.add(pluginId);
  }

  public boolean isPluginDeployed(String pluginId)
  {
    return plugins.contains(pluginId);
  }

  @Override
  public String toString()
  {
    return "host: " + hostName + ", agent: " + agentTargetName + ", plugins: " + plugins;
  }
}
