package oracle.sysman.db.provcommon.model.validator;

import java.sql.Connection;
import java.util.regex.Pattern;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;

/**
 * Checks that a path entered on a provisioning page (an Oracle base or home, a working directory)
 * is an absolute path of the platform of the hosts it is used on: a drive path such as
 * C:\app\oracle on Windows, a path from the root such as /u01/app/oracle elsewhere. Whitespace
 * inside a path is not allowed on either.
 */
public class DbProvPathDetailsValidator
{
  private static final Pattern UNIX_PATH = Pattern.compile("^/[^\\s]*$");
  private static final Pattern WINDOWS_PATH = Pattern.compile("^[a-zA-Z]:(\\\\[^\\s\\\\/:*?\"<>|]+)*\\\\?$");

  private final String m_platformId;
  private final boolean m_windows;

  /**
   * @param platformId ARU id of the hosts' platform
   * @param conn repository connection of the page
   * @throws ProvAppMissingDataException when no platform is given
   */
  public DbProvPathDetailsValidator(String platformId, Connection conn)
    throws ProvAppMissingDataException
  {
    if (platformId == null || platformId.trim().isEmpty())
    {
      throw new ProvAppMissingDataException("The platform of the hosts is not known; paths can't be validated.");
    }
    m_platformId = platformId.trim();
    m_windows = DbProvCommonTargetUtil.isWindows(m_platformId);
  }

  /**
   * @return true when the path is an absolute path of the platform
   */
  public boolean validate(String path)
  {
    if (path == null)
    {
      return false;
    }
    String p = path.trim();
    return m_windows ? WINDOWS_PATH.matcher(p).matches() : UNIX_PATH.matcher(p).matches();
  }

  public String getPlatformId()
  {
    return m_platformId;
  }

  public boolean isWindows()
  {
    return m_windows;
  }
}
