/*
 * Exposes an instance's host name, Osm target name and listener name to a page. A blank host name
 * is replaced with the not-available message.
 */
package oracle.sysman.emo.smap;

public class InstancePropertiesBean extends DBInstance
{


  public String getHostDetailsLinkLabel()
  {
    if ( m_hostName == null || m_hostName.trim().length() == 0)
    {
      return getNotAvailableMsg();
    }
    return m_hostName;
  }

  public boolean getShowOsmUsage()
  {
    // m_osmTargetName must be non-null here. An empty name hides Osm usage even on version 10 or
    // later.
    return (getInstanceVersion_gte10() && m_osmTargetName.length() > 0);
  }

  public String getOsmTargetName()
  {
    return m_osmTargetName;
  }

  public String getListenerName()
  {
    return m_listenerName;
  }
}
