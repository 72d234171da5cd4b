package oracle.sysman.assistants.util;

import java.io.File;
import java.util.Map;

/**
 * The oratab file of this host as seen from one Oracle home: which SIDs are configured.
 */
public class Oratab
{
  private final String m_oracleHome;

  public Oratab(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  /**
   * Whether oratab has an entry for the SID (in any home). SIDs are compared case-sensitively, as
   * on UNIX.
   *
   * @throws InstanceAccessException when oratab exists but cannot be read
   */
  public boolean isSIDPresent(String sid) throws InstanceAccessException
  {
    OsUtils os = OsUtilsBase.getOsUtils();
    String location = os.getOratabLocation();
    if (location == null)
    {
      return false;
    }
    File f = new File(location);
    if (f.exists() && !f.canRead())
    {
      throw new InstanceAccessException("Cannot read " + location);
    }
    Map<String, String> entries = os.readOratab();
    return sid != null && entries.containsKey(sid.trim());
  }

  /**
   * The Oracle home oratab lists for the SID, or null.
   */
  public String getHome(String sid)
  {
    return OsUtilsBase.getOsUtils().readOratab().get(sid);
  }
}
