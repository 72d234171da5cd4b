package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
 * Reads and edits the entries of this host's oratab for one Oracle home (SID:home:autostart).
 */
public class InstanceEntryManipulator
{
  protected final String m_oracleHome;

  public InstanceEntryManipulator(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  protected File oratab()
  {
    String loc = OsUtilsBase.getOsUtils().getOratabLocation();
    return loc == null ? null : new File(loc);
  }

  /**
   * Whether oratab can be changed: null when it can, else a message saying why not.
   *
   * @throws InstanceAccessException when the check itself fails
   */
  public String checkWritePermission() throws InstanceAccessException
  {
    File f = oratab();
    if (f == null)
    {
      return null;
    }
    if (f.exists())
    {
      return f.canWrite() ? null : "No write permission on " + f.getPath();
    }
    File dir = f.getAbsoluteFile().getParentFile();
    if (dir == null || !dir.exists())
    {
      throw new InstanceAccessException("The directory of " + f.getPath() + " does not exist");
    }
    return dir.canWrite() ? null : "Cannot create " + f.getPath();
  }

  /**
   * Adds (or replaces) the entry of a SID for this home.
   */
  public void addEntry(String sid, boolean autostart) throws InstanceAccessException
  {
    List<String> lines = read();
    List<String> out = new ArrayList<String>();
    String entry = sid + ":" + m_oracleHome + ":" + (autostart ? "Y" : "N");
    boolean replaced = false;
    for (String line : lines)
    {
      if (isEntryOf(line, sid))
      {
        if (!replaced)
        {
          out.add(entry);
          replaced = true;
        }
        continue;
      }
      out.add(line);
    }
    if (!replaced)
    {
      out.add(entry);
    }
    write(out);
  }

  /**
   * Removes the entry of a SID, whatever home it names.
   */
  public void removeEntry(String sid) throws InstanceAccessException
  {
    List<String> lines = read();
    List<String> out = new ArrayList<String>();
    for (String line : lines)
    {
      if (!isEntryOf(line, sid))
      {
        out.add(line);
      }
    }
    if (out.size() != lines.size())
    {
      write(out);
    }
  }

  /**
   * Removes the entry of a SID only when it names this home.
   */
  public void removeEntryForHome(String sid) throws InstanceAccessException
  {
    List<String> lines = read();
    List<String> out = new ArrayList<String>();
    for (String line : lines)
    {
      if (isEntryOf(line, sid))
      {
        String[] parts = line.trim().split(":");
        if (parts.length > 1 && OsUtilsBase.getOsUtils().isSamePath(parts[1].trim(), m_oracleHome))
        {
          continue;
        }
      }
      out.add(line);
    }
    if (out.size() != lines.size())
    {
      write(out);
    }
  }

  protected static boolean isEntryOf(String line, String sid)
  {
    String l = line.trim();
    return !l.startsWith("#") && l.startsWith(sid + ":");
  }

  protected List<String> read() throws InstanceAccessException
  {
    File f = oratab();
    if (f == null || !f.exists())
    {
      return new ArrayList<String>();
    }
    try
    {
      return new ArrayList<String>(Files.readAllLines(f.toPath(), Charset.defaultCharset()));
    }
    catch (IOException e)
    {
      throw new InstanceAccessException("Cannot read " + f.getPath() + ": " + e.getMessage(), e);
    }
  }

  protected void write(List<String> lines) throws InstanceAccessException
  {
    File f = oratab();
    if (f == null)
    {
      return;
    }
    try
    {
      Files.write(f.toPath(), lines, Charset.defaultCharset());
      Trace.out("InstanceEntryManipulator: updated " + f.getPath());
    }
    catch (IOException e)
    {
      throw new InstanceAccessException("Cannot write " + f.getPath() + ": " + e.getMessage(), e);
    }
  }

  /**
   * The password file of an instance of this home: dbs/orapwSID (database/PWDsid.ora on
   * Windows).
   */
  public String getPasswordFile(String sid)
  {
    if (OsUtilsBase.isWindows())
    {
      return m_oracleHome + File.separator + "database" + File.separator + "PWD" + sid + ".ora";
    }
    return m_oracleHome + File.separator + "dbs" + File.separator + "orapw" + sid;
  }

  /**
   * The parameter file of an instance of this home: dbs/initSID.ora (database\ on Windows).
   */
  public String getIFile(String sid)
  {
    String dir = OsUtilsBase.isWindows() ? "database" : "dbs";
    return m_oracleHome + File.separator + dir + File.separator + "init" + sid + ".ora";
  }
}
