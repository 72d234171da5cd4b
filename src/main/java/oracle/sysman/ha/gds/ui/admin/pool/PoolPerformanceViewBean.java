/*
 * Holds the target name and target type for the pool performance view, set and read through plain
 * accessors.
 */
package oracle.sysman.ha.gds.ui.admin.pool;

/**
 *
 * Performance View Bean Class for Pool.
 *
 */
public class PoolPerformanceViewBean
{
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

  private String m_targetName;
  private String m_targetType;
}
