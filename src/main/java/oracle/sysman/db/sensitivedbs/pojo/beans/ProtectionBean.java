package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A kind of data protection found in a database (TDE, VPD, OLS or REDACTION) and the objects it
 * covers.
 */
public class ProtectionBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_proType;
  private ArrayList<DiscoveryObjectBean> m_matchedObjects = new ArrayList<DiscoveryObjectBean>();

  public ProtectionBean()
  {
  }

  public ProtectionBean(String proType)
  {
    m_proType = proType;
  }

  /** The protection name, e.g. TDE. */
  public String getProType()
  {
    return m_proType;
  }

  public void setProType(String proType)
  {
    m_proType = proType;
  }

  public ArrayList<DiscoveryObjectBean> getMatchedObjects()
  {
    return m_matchedObjects;
  }

  public void addMatchedObject(DiscoveryObjectBean object)
  {
    m_matchedObjects.add(object);
  }

  @Override
  public String toString()
  {
    return "ProtectionBean[type=" + m_proType + ", matched=" + m_matchedObjects + "]";
  }
}
