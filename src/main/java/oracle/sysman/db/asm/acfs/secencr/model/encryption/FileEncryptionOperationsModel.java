package oracle.sysman.db.asm.acfs.secencr.model.encryption;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;

/**
 * Input of the file level encryption operations (encrypt, decrypt and re-key
 * files): the files chosen by the user, the algorithm and key length to use,
 * and whether directories are processed recursively.
 */
public class FileEncryptionOperationsModel extends SecEncrModel
{
  /** Files chosen by the user, relative to the mount point or complete. */
  private List<String> m_files = new ArrayList<String>();

  /** Encryption algorithm, e.g. AES. */
  private String m_algorithm;

  /** Encryption key length in bits, e.g. 128, 192 or 256. */
  private String m_keyLength;

  /** Whether the operation goes down into directories. */
  private boolean m_recursive;

  public FileEncryptionOperationsModel()
  {
  }

  public FileEncryptionOperationsModel(String targetName, String targetType)
  {
    super(targetName, targetType);
  }

  /**
   * @param files the files to work on; a path that does not start with the
   *        mount point is taken as relative to it.
   */
  public void setFiles(List<String> files)
  {
    m_files = (files == null) ? new ArrayList<String>() : new ArrayList<String>(files);
  }

  public List<String> getFiles()
  {
    return m_files;
  }

  /**
   * @return the chosen files as complete paths under the mount point, each in
   *         double quotes, ready for the command line. Blank entries are left
   *         out.
   */
  public List<String> getFileObjects()
  {
    List<String> objects = new ArrayList<String>();
    String mountPoint = getMountPoint();
    boolean windows = SecEncrUtil.isWindows(getOsType());
    String separator = windows ? "\\" : "/";
    for (String file : m_files)
    {
      if (file == null || file.trim().length() == 0)
      {
        continue;
      }
      String path = file.trim();
      if (SecEncrUtil.isValidString(mountPoint) && !startsWithPath(path, mountPoint, windows))
      {
        String relative = path;
        while (relative.startsWith("/") || relative.startsWith("\\"))
        {
          relative = relative.substring(1);
        }
        path = (mountPoint.endsWith("/") || mountPoint.endsWith("\\"))
               ? mountPoint + relative : mountPoint + separator + relative;
      }
      objects.add(SecEncrUtil.enquoteDouble(path));
    }
    return objects;
  }

  /** Windows paths are compared without regard to case. */
  private static boolean startsWithPath(String path, String mountPoint, boolean windows)
  {
    if (windows)
    {
      return path.regionMatches(true, 0, mountPoint, 0, mountPoint.length());
    }
    return path.startsWith(mountPoint);
  }

  public void setAlgorithm(String algorithm)
  {
    m_algorithm = algorithm;
  }

  public String getAlgorithm()
  {
    return m_algorithm;
  }

  public void setKeyLength(String keyLength)
  {
    m_keyLength = keyLength;
  }

  public String getKeyLength()
  {
    return m_keyLength;
  }

  public void setRecursive(boolean recursive)
  {
    m_recursive = recursive;
  }

  public boolean isRecursive()
  {
    return m_recursive;
  }
}
