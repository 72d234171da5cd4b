/*
 * Mutable holder for a target's name and type plus deleted and inactive flags, read and written
 * through plain setters and getters.
 */
package oracle.sysman.dbTarget.db.cawr.bean;

public class CAWSourceBean
{
  private String m_targetName;
  private String m_targetType;
  private boolean m_isDeleted;
  private boolean m_isInactive;

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }
  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
  public void setDeleted(boolean isDeleted)
  {
    m_isDeleted = isDeleted;
  }

  public boolean isDeleted()
  {
    return m_isDeleted;
  }
  public void setInactive(boolean isInactive)
  {
    m_isInactive = isInactive;
  }

  public boolean isInactive()
  {
    return m_isInactive;
  }

  /**
   * Sets only name and type; the deleted and inactive flags start false until their setters are
   * called.
   */
  public CAWSourceBean(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * Leaves the name and type null and both flags false.
   */
  public CAWSourceBean()
  {
  }
}
