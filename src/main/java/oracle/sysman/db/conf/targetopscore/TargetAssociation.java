/*
 * Package-private value holder for a target name, a target type and an association string. The
 * constructor sets all three together, and each can be replaced later through its setter.
 */
package oracle.sysman.db.conf.targetopscore;

//
//class - TargetAssociation
//
class TargetAssociation
{
  private String m_tgtName;
  private String m_tgtType;
  private String m_association;

  /**
   * No argument is checked, so null values are stored exactly as given.
   */
  TargetAssociation(String name, String type, String assoc)
  {
    m_tgtName = name;
    m_tgtType = type;
    m_association = assoc;
  }

  public void setTgtName(String m_tgtName)
  {
    this.m_tgtName = m_tgtName;
  }

  public String getTgtName()
  {
    return m_tgtName;
  }

  public void setTgtType(String m_tgtType)
  {
    this.m_tgtType = m_tgtType;
  }

  public String getTgtType()
  {
    return m_tgtType;
  }

  public void setAssociation(String m_association)
  {
    this.m_association = m_association;
  }

  public String getAssociation()
  {
    return m_association;
  }

}
