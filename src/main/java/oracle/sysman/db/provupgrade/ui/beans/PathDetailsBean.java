package oracle.sysman.db.provupgrade.ui.beans;

import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;

/**
 * A row of the Oracle home and Oracle base tables of the upgrade path details page: the host and
 * database with the home and base to use for it.
 * <p>
 * A row built on the new home of a database of the path details state reads and writes that home:
 * in a row for new software, the home and base the software is deployed to; in a row for an
 * existing home, the home and base of the existing home chosen for the database.
 */
public class PathDetailsBean extends oracle.sysman.db.provupgrade.model.beans.PathDetailsBean
{
  private OracleHomeTargetBean m_homeTarget = null;

  private boolean m_existingHome = false;

  public PathDetailsBean()
  {
    super();
  }

  /**
   * @param homeTarget the new home of a database, from the path details state
   * @param existingHome true for a row of the existing home table
   */
  public PathDetailsBean(OracleHomeTargetBean homeTarget, boolean existingHome)
  {
    super();
    m_homeTarget = homeTarget;
    m_existingHome = existingHome;
    if (homeTarget != null)
    {
      setHostName(homeTarget.getHostName());
      setDatabaseName(homeTarget.getTargetName());
      setOracleHomeTargets(homeTarget.getOracleHomeList());
    }
  }

  public OracleHomeTargetBean getHomeTarget()
  {
    return m_homeTarget;
  }

  public boolean isExistingHome()
  {
    return m_existingHome;
  }

  @Override
  public String getOracleHome()
  {
    if (m_homeTarget == null)
    {
      return super.getOracleHome();
    }
    if (m_existingHome)
    {
      OracleHomeTargetBean selected = m_homeTarget.getSelectedOracleHomeTarget();
      return selected == null ? null : selected.getAndFormatOracleHome();
    }
    return m_homeTarget.getOracleHome();
  }

  @Override
  public void setOracleHome(String oracleHome)
  {
    super.setOracleHome(oracleHome);
    if (m_homeTarget != null && !m_existingHome)
    {
      m_homeTarget.setOracleHome(oracleHome);
    }
  }

  @Override
  public String getOracleBase()
  {
    if (m_homeTarget == null)
    {
      return super.getOracleBase();
    }
    if (m_existingHome)
    {
      OracleHomeTargetBean selected = m_homeTarget.getSelectedOracleHomeTarget();
      return selected == null ? null : selected.getOracleBase();
    }
    return m_homeTarget.getOracleBase();
  }

  @Override
  public void setOracleBase(String oracleBase)
  {
    super.setOracleBase(oracleBase);
    if (m_homeTarget == null)
    {
      return;
    }
    if (m_existingHome)
    {
      OracleHomeTargetBean selected = m_homeTarget.getSelectedOracleHomeTarget();
      if (selected != null)
      {
        selected.setOracleBase(oracleBase);
      }
    }
    else
    {
      m_homeTarget.setOracleBase(oracleBase);
    }
  }
}
