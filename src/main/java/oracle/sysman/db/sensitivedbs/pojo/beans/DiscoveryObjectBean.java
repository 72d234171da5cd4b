package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.io.Serializable;

/**
 * A database object found by a sensitive database discovery: an object that matched an
 * application signature, or an object covered by a data protection (with the protecting policy
 * and, for a policy on a column or view, the table it applies to).
 */
public class DiscoveryObjectBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_objectType;
  private String m_objectName;
  private String m_objectOwner;
  private String m_objectTable;
  private String m_policyName;

  public DiscoveryObjectBean()
  {
  }

  public DiscoveryObjectBean(String objectType, String objectOwner, String objectName)
  {
    m_objectType = objectType;
    m_objectOwner = objectOwner;
    m_objectName = objectName;
  }

  public String getObjectType()
  {
    return m_objectType;
  }

  public void setObjectType(String objectType)
  {
    m_objectType = objectType;
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  public void setObjectName(String objectName)
  {
    m_objectName = objectName;
  }

  public String getObjectOwner()
  {
    return m_objectOwner;
  }

  public void setObjectOwner(String objectOwner)
  {
    m_objectOwner = objectOwner;
  }

  /** The table a protection applies to, when the object is not the table itself. */
  public String getObjectTable()
  {
    return m_objectTable;
  }

  public void setObjectTable(String objectTable)
  {
    m_objectTable = objectTable;
  }

  /** The protecting policy, for an object found by a protection discovery. */
  public String getPolicyName()
  {
    return m_policyName;
  }

  public void setPolicyName(String policyName)
  {
    m_policyName = policyName;
  }

  @Override
  public String toString()
  {
    return "DiscoveryObjectBean[type=" + m_objectType + ", owner=" + m_objectOwner + ", name=" + m_objectName +
      ", table=" + m_objectTable + ", policy=" + m_policyName + "]";
  }
}
