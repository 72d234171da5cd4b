package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** The result of a data protection discovery: the protections found, each with the objects it covers. */
public class ProtectionsDiscoveryBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private ArrayList<ProtectionBean> m_protections = new ArrayList<ProtectionBean>();

  public ProtectionsDiscoveryBean()
  {
  }

  public ArrayList<ProtectionBean> getProtections()
  {
    return m_protections;
  }

  public void addProtection(ProtectionBean protection)
  {
    m_protections.add(protection);
  }

  @Override
  public String toString()
  {
    return "ProtectionsDiscoveryBean" + m_protections;
  }
}
