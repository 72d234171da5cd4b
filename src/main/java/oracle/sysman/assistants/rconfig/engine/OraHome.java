package oracle.sysman.assistants.rconfig.engine;

import oracle.sysman.assistants.util.OracleHome;

/**
 * An Oracle home an rconfig step works with.
 */
public class OraHome
{
  private final String m_home;
  private final OracleHome m_oracleHome;

  public OraHome(String home)
  {
    m_home = home;
    m_oracleHome = new OracleHome(home);
  }

  public String getHome()
  {
    return m_home;
  }

  public OracleHome getOracleHome()
  {
    return m_oracleHome;
  }

  public String getVersion()
  {
    return m_oracleHome.getVersion();
  }

  public String toString()
  {
    return m_home;
  }
}
