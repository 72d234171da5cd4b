package oracle.sysman.db.asm.acfs.secencr.model.realms;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;

/**
 * One file (or directory) of an ACFS file system, with the security realms
 * it belongs to and its encryption state, as reported by
 * "acfsutil sec info file" and "acfsutil encr info". The encryption state is
 * kept in the inherited encryption fields of {@link SecEncrModel}.
 */
public class RealmFileModel extends SecEncrModel
{
  /** Name of the file, without its directory. */
  private String m_fileName;

  /** Directory of the file, a complete path. */
  private String m_filePath;

  /** Names of the realms the file belongs to, separated by ", ". */
  private String m_realmMemberships;

  public RealmFileModel()
  {
  }

  public RealmFileModel(String targetName, String targetType)
  {
    super(targetName, targetType);
  }

  public void setFileName(String fileName)
  {
    m_fileName = fileName;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public void setFilePath(String filePath)
  {
    m_filePath = filePath;
  }

  public String getFilePath()
  {
    return m_filePath;
  }

  public void setRealmMemberships(String realmMemberships)
  {
    m_realmMemberships = realmMemberships;
  }

  public String getRealmMemberships()
  {
    return m_realmMemberships;
  }

  /**
   * @return the directory and the file name joined with the host's path
   *         separator ("\" on Windows, "/" elsewhere), without doubling a
   *         separator the directory already ends with. Only the name when no
   *         directory is set, only the directory when no name is set.
   */
  public String getFullName()
  {
    String path = (m_filePath == null) ? "" : m_filePath;
    String name = (m_fileName == null) ? "" : m_fileName;
    if (path.length() == 0)
    {
      return name;
    }
    if (name.length() == 0)
    {
      return path;
    }
    String separator = SecEncrUtil.isWindows(getOsType()) ? "\\" : "/";
    if (path.endsWith(separator) || path.endsWith("/"))
    {
      return path + name;
    }
    return path + separator + name;
  }

  /** @return the full name in double quotes, ready for a command line. */
  public String getDoubleQuotedFullName()
  {
    return SecEncrUtil.enquoteDouble(getFullName());
  }
}
