package oracle.sysman.assistants.util;

import java.io.File;
import java.util.Locale;

import oracle.ops.mgmt.trace.Trace;

/**
 * Base of the operating system helpers used by the assistants: tells which platform the
 * assistant runs on and hands out the helper instance for it.
 */
public abstract class OsUtilsBase
{
  public static final String FILE_SEPARATOR = File.separator;
  public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
  public static final String PATH_SEPARATOR = File.pathSeparator;

  /** Name of the kernel parameter that limits one shared memory segment. */
  public static final String SHMMAX_NAME = "kernel.shmmax";

  private static OsUtils s_osUtils;

  protected OsUtilsBase()
  {
  }

  /**
   * The helper for the current platform (one shared instance).
   */
  public static synchronized OsUtils getOsUtils()
  {
    if (s_osUtils == null)
    {
      s_osUtils = isWindows() ? new OsUtilsWindows() : new OsUtils();
      Trace.out("OsUtilsBase: using " + s_osUtils.getClass().getName());
    }
    return s_osUtils;
  }

  private static String osName()
  {
    return System.getProperty("os.name", "").toLowerCase(Locale.US);
  }

  public static boolean isWindows()
  {
    return osName().startsWith("windows");
  }

  public static boolean isUnix()
  {
    return !isWindows();
  }

  public static boolean isLinux()
  {
    return osName().contains("linux");
  }

  public static boolean isAIX()
  {
    return osName().contains("aix");
  }

  public static boolean isHPUX()
  {
    return osName().contains("hp-ux");
  }

  public static boolean isSolaris()
  {
    String os = osName();
    return os.contains("sunos") || os.contains("solaris");
  }

  /**
   * Whether a file or directory exists at the path; false for null.
   */
  public static boolean isFilePresent(String path)
  {
    return path != null && new File(path).exists();
  }

  /**
   * A file or directory name that is not taken yet: the path itself when it does not exist, else
   * the path with a counter appended, starting at start ("dir", "dir1", "dir2"...). For files the
   * counter goes before the extension ("a.log", "a1.log").
   */
  public static File getUniqueFile(String path, int start, boolean isFile)
  {
    File f = new File(path);
    if (!f.exists())
    {
      return f;
    }
    String base = path;
    String ext = "";
    if (isFile)
    {
      int dot = path.lastIndexOf('.');
      int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
      if (dot > sep)
      {
        base = path.substring(0, dot);
        ext = path.substring(dot);
      }
    }
    int i = start;
    while (true)
    {
      File candidate = new File(base + i + ext);
      if (!candidate.exists())
      {
        return candidate;
      }
      i++;
    }
  }
}
