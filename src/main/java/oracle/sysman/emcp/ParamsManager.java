package oracle.sysman.emcp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The flags and parameters of one Enterprise Manager configuration (as the configuration
 * assistant emca takes them): flags such as -config, db, asm, centralAgent, -cluster, and
 * parameters such as ORACLE_HOME, SID, PORT, SYS_PWD. Held for the process until reset.
 */
public final class ParamsManager
{
  private static final Map<String, Boolean> s_flags = new LinkedHashMap<String, Boolean>();
  private static final Map<String, String> s_params = new LinkedHashMap<String, String>();
  private static final List<String> s_nodes = new ArrayList<String>();
  private static final List<String> s_instances = new ArrayList<String>();

  private ParamsManager()
  {
  }

  public static synchronized void reset()
  {
    s_flags.clear();
    s_params.clear();
    s_nodes.clear();
    s_instances.clear();
  }

  public static synchronized void setFlag(String name, boolean value)
  {
    s_flags.put(name, Boolean.valueOf(value));
  }

  public static synchronized boolean getFlag(String name)
  {
    Boolean b = s_flags.get(name);
    return b != null && b.booleanValue();
  }

  public static synchronized void setParam(String name, String value)
  {
    if (value == null)
    {
      s_params.remove(name);
    }
    else
    {
      s_params.put(name, value);
    }
  }

  public static synchronized String getParam(String name)
  {
    return s_params.get(name);
  }

  public static synchronized Map<String, String> getParams()
  {
    return Collections.unmodifiableMap(new LinkedHashMap<String, String>(s_params));
  }

  /**
   * The cluster nodes to configure and the instance on each (same order).
   */
  public static synchronized void setNodeList(String[] nodes, String[] instances)
  {
    s_nodes.clear();
    s_instances.clear();
    if (nodes != null)
    {
      Collections.addAll(s_nodes, nodes);
    }
    if (instances != null)
    {
      Collections.addAll(s_instances, instances);
    }
  }

  public static synchronized String[] getNodeList()
  {
    return s_nodes.toArray(new String[s_nodes.size()]);
  }

  public static synchronized String[] getInstanceList()
  {
    return s_instances.toArray(new String[s_instances.size()]);
  }
}
