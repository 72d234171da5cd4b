package oracle.sysman.crs.cluster.model;

import java.util.Hashtable;

/**
 * A target of the topology: its name, type, host and guid, and the target properties shown in
 * its tooltip.
 */
public class TopoTargetNode
{
  private final String m_name;
  private final String m_type;
  private final String m_hostName;
  private final String m_guid;
  /** property name, property value */
  private final Hashtable m_properties = new Hashtable();

  public TopoTargetNode(String name, String type, String hostName, String guid)
  {
    m_name     = name;
    m_type     = type;
    m_hostName = hostName;
    m_guid     = guid;
  }

  public String getName()
  {
    return m_name;
  }

  public String getType()
  {
    return m_type;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public String getGuid()
  {
    return m_guid;
  }

  public void setProperty(String name, String value)
  {
    if (name != null && value != null)
      m_properties.put(name, value);
  }

  /** The target properties read for the node (name, value); empty when none were read. */
  public Hashtable getProperties()
  {
    return m_properties;
  }
}
