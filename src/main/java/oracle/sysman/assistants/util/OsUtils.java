package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.util.CommonOsUtils;

/**
 * Operating system helper for UNIX platforms (the base for the Windows one): runs programs,
 * reads oratab, and reports memory, disk space and mount points.
 */
public class OsUtils extends OsUtilsBase
{
  protected OsUtils()
  {
  }

  /**
   * Runs a program and returns what it wrote to standard output (standard error is added after
   * it). env holds extra NAME=value entries added to this process's environment; null adds none.
   *
   * @throws IOException when the program cannot be started or is interrupted
   */
  public String execProgNReturnOutput(String[] cmd, String[] env) throws IOException
  {
    ProcessBuilder pb = new ProcessBuilder(cmd);
    if (env != null)
    {
      Map<String, String> penv = pb.environment();
      for (String e : env)
      {
        if (e == null)
        {
          continue;
        }
        int eq = e.indexOf('=');
        if (eq > 0)
        {
          penv.put(e.substring(0, eq), e.substring(eq + 1));
        }
      }
    }
    pb.redirectErrorStream(true);
    Trace.out("OsUtils: running " + cmd[0]);
    Process p = pb.start();
    String out = readAll(p.getInputStream());
    try
    {
      int rc = p.waitFor();
      Trace.out("OsUtils: " + cmd[0] + " exited with " + rc);
    }
    catch (InterruptedException e)
    {
      p.destroy();
      Thread.currentThread().interrupt();
      throw new IOException("Interrupted while running " + cmd[0], e);
    }
    return out;
  }

  /**
   * Runs a program and returns its exit code; its output goes to the trace.
   */
  public int execProg(String[] cmd, String[] env) throws IOException
  {
    ProcessBuilder pb = new ProcessBuilder(cmd);
    if (env != null)
    {
      for (String e : env)
      {
        int eq = e == null ? -1 : e.indexOf('=');
        if (eq > 0)
        {
          pb.environment().put(e.substring(0, eq), e.substring(eq + 1));
        }
      }
    }
    pb.redirectErrorStream(true);
    Process p = pb.start();
    Trace.out(readAll(p.getInputStream()));
    try
    {
      return p.waitFor();
    }
    catch (InterruptedException e)
    {
      p.destroy();
      Thread.currentThread().interrupt();
      throw new IOException("Interrupted while running " + cmd[0], e);
    }
  }

  protected static String readAll(InputStream in) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    BufferedReader r = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
    try
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        sb.append(line).append(LINE_SEPARATOR);
      }
    }
    finally
    {
      r.close();
    }
    return sb.toString();
  }

  /**
   * The value of an environment variable of this process, or null.
   */
  public String getEnvironmentValue(String name)
  {
    return System.getenv(name);
  }

  /**
   * Location of the oratab file: /var/opt/oracle/oratab on Solaris, /etc/oratab elsewhere.
   */
  public String getOratabLocation()
  {
    if (isSolaris())
    {
      return "/var/opt/oracle/oratab";
    }
    return "/etc/oratab";
  }

  /**
   * The entries of oratab as SID to Oracle home, in file order; empty when it cannot be read.
   */
  public Map<String, String> readOratab()
  {
    Map<String, String> entries = new java.util.LinkedHashMap<String, String>();
    File oratab = new File(getOratabLocation());
    if (!oratab.canRead())
    {
      return entries;
    }
    try
    {
      for (String line : Files.readAllLines(oratab.toPath(), Charset.defaultCharset()))
      {
        String l = line.trim();
        if (l.length() == 0 || l.startsWith("#"))
        {
          continue;
        }
        String[] parts = l.split(":");
        if (parts.length >= 2)
        {
          entries.put(parts[0].trim(), parts[1].trim());
        }
      }
    }
    catch (IOException e)
    {
      Trace.out("OsUtils: cannot read " + oratab + ": " + e.getMessage());
    }
    return entries;
  }

  /**
   * The SIDs of the ASM instances configured on this host (oratab entries starting with "+").
   */
  public String[] enumerateASMSIDs()
  {
    List<String> sids = new ArrayList<String>();
    for (String sid : readOratab().keySet())
    {
      if (sid.startsWith("+"))
      {
        sids.add(sid);
      }
    }
    return sids.toArray(new String[sids.size()]);
  }

  /**
   * The Oracle home an instance runs from, as oratab records it; null when not listed.
   */
  public String getOracleHome(String sid)
  {
    if (sid == null)
    {
      return null;
    }
    return readOratab().get(sid);
  }

  /**
   * The Oracle base of a home, as its orabase utility reports it; falls back to ORACLE_BASE and
   * then to the home's grandparent directory.
   */
  public String getOracleBase(String oracleHome)
  {
    String base = oracleHome == null ? null : CommonOsUtils.getBaseFromOrabase(oracleHome);
    if (base == null)
    {
      base = System.getenv("ORACLE_BASE");
    }
    if (base == null && oracleHome != null)
    {
      File parent = new File(oracleHome).getAbsoluteFile().getParentFile();
      if (parent != null && parent.getParentFile() != null)
      {
        base = parent.getParentFile().getPath();
      }
    }
    return base;
  }

  /**
   * Total physical memory of the host in KB.
   */
  public long getTotalPhysicalMemory()
  {
    File meminfo = new File("/proc/meminfo");
    if (meminfo.canRead())
    {
      try
      {
        for (String line : Files.readAllLines(meminfo.toPath(), Charset.defaultCharset()))
        {
          if (line.startsWith("MemTotal:"))
          {
            return Long.parseLong(line.replaceAll("[^0-9]", ""));
          }
        }
      }
      catch (Exception e)
      {
        Trace.out("OsUtils: cannot read /proc/meminfo: " + e.getMessage());
      }
    }
    java.lang.management.OperatingSystemMXBean os = java.lang.management.ManagementFactory.getOperatingSystemMXBean();
    if (os instanceof com.sun.management.OperatingSystemMXBean)
    {
      return ((com.sun.management.OperatingSystemMXBean) os).getTotalMemorySize() / 1024;
    }
    return 0;
  }

  /**
   * The value of a kernel parameter (Linux: from /proc/sys, e.g. kernel.shmmax); null when it
   * cannot be read.
   */
  public Object getKernelParam(String name)
  {
    if (name == null)
    {
      return null;
    }
    File f = new File("/proc/sys/" + name.replace('.', '/'));
    if (f.canRead())
    {
      try
      {
        String v = new String(Files.readAllBytes(f.toPath()), Charset.defaultCharset()).trim();
        return v.length() == 0 ? null : v;
      }
      catch (IOException e)
      {
        Trace.out("OsUtils: cannot read " + f + ": " + e.getMessage());
      }
    }
    return null;
  }

  /**
   * Free space in bytes of the file system that holds the path.
   */
  public long getFreeDiskSpace(String path)
  {
    File f = existingAncestor(path);
    return f == null ? 0 : f.getUsableSpace();
  }

  /**
   * Free space in KB of the file system that holds the path.
   */
  public long getFreeDiskSpaceInKB(String path)
  {
    return getFreeDiskSpace(path) / 1024;
  }

  private static File existingAncestor(String path)
  {
    if (path == null)
    {
      return null;
    }
    File f = new File(path).getAbsoluteFile();
    while (f != null && !f.exists())
    {
      f = f.getParentFile();
    }
    return f;
  }

  /**
   * The mount point of the file system that holds the path.
   *
   * @throws IOException when the file system cannot be determined
   */
  public String getMountPoint(String path) throws IOException
  {
    File f = existingAncestor(path);
    if (f == null)
    {
      throw new IOException("No such path: " + path);
    }
    FileStore store = Files.getFileStore(f.toPath());
    Path p = f.toPath().toRealPath();
    Path mount = p;
    // Walk up while the parent is still on the same file store.
    while (mount.getParent() != null && Files.getFileStore(mount.getParent()).equals(store))
    {
      mount = mount.getParent();
    }
    return mount.toString();
  }

  /**
   * The mount points of the host's file systems.
   */
  public String[] getVolumeList()
  {
    Set<String> vols = new LinkedHashSet<String>();
    File mounts = new File("/proc/mounts");
    if (mounts.canRead())
    {
      try
      {
        for (String line : Files.readAllLines(mounts.toPath(), Charset.defaultCharset()))
        {
          String[] parts = line.split("\\s+");
          if (parts.length > 1)
          {
            vols.add(parts[1]);
          }
        }
      }
      catch (IOException e)
      {
        Trace.out("OsUtils: cannot read /proc/mounts: " + e.getMessage());
      }
    }
    if (vols.isEmpty())
    {
      for (File root : File.listRoots())
      {
        vols.add(root.getPath());
      }
    }
    return vols.toArray(new String[vols.size()]);
  }

  /**
   * Whether two paths name the same file or directory (after resolving links).
   */
  public boolean isSamePath(String path1, String path2)
  {
    if (path1 == null || path2 == null)
    {
      return path1 == path2;
    }
    try
    {
      Path p1 = Paths.get(path1);
      Path p2 = Paths.get(path2);
      if (Files.exists(p1) && Files.exists(p2))
      {
        return Files.isSameFile(p1, p2);
      }
    }
    catch (IOException e)
    {
      Trace.out("OsUtils: isSamePath: " + e.getMessage());
    }
    return new File(path1).getAbsoluteFile().toPath().normalize()
      .equals(new File(path2).getAbsoluteFile().toPath().normalize());
  }

  /**
   * Moves a file, replacing the target.
   */
  public void moveAFile(String from, String to) throws IOException
  {
    Files.move(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Gives the administrators full control of a directory (meaningful on Windows only).
   */
  public void setAdminPermissions(String path)
  {
  }

  /**
   * Name and value pairs of the variables of this process's environment.
   */
  public Map<String, String> getEnvironment()
  {
    return new HashMap<String, String>(System.getenv());
  }
}
