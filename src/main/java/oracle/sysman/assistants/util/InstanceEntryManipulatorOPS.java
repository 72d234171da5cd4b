package oracle.sysman.assistants.util;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;

/**
 * Edits the oratab entries and instance files of one Oracle home on the nodes of a cluster: the
 * local node directly, the others through ssh.
 */
public class InstanceEntryManipulatorOPS extends InstanceEntryManipulator
{
  private final boolean m_sharedHome;

  public InstanceEntryManipulatorOPS(String oracleHome, boolean sharedHome)
  {
    super(oracleHome);
    m_sharedHome = sharedHome;
  }

  public boolean isSharedHome()
  {
    return m_sharedHome;
  }

  private static String quote(String s)
  {
    return "'" + s.replace("'", "'\\''") + "'";
  }

  private String oratabPath()
  {
    String loc = OsUtilsBase.getOsUtils().getOratabLocation();
    return loc == null ? "/etc/oratab" : loc;
  }

  /**
   * Whether oratab can be changed on the node.
   */
  public boolean checkWritePermission(String node)
  {
    if (OsUtilsBase.isWindows())
    {
      return true;
    }
    if (OsUtilsOPS.isLocalNode(node))
    {
      try
      {
        return checkWritePermission() == null;
      }
      catch (InstanceAccessException e)
      {
        return false;
      }
    }
    String f = oratabPath();
    String test = "if [ -f " + quote(f) + " ]; then test -w " + quote(f) + "; else test -w `dirname " + quote(f)
      + "`; fi && echo WRITABLE";
    try
    {
      String out = OsUtilsBaseOPS.getOsUtilsOPS().runOnNode(node, new String[] { "/bin/sh", "-c", test });
      return out != null && out.contains("WRITABLE");
    }
    catch (IOException e)
    {
      Trace.out("InstanceEntryManipulatorOPS: " + e.getMessage());
      return false;
    }
  }

  /**
   * Adds the entry of a SID for this home on a node.
   */
  public void addEntry(String node, String sid, boolean autostart) throws InstanceAccessException
  {
    if (OsUtilsOPS.isLocalNode(node))
    {
      addEntry(sid, autostart);
      return;
    }
    String f = oratabPath();
    String entry = sid + ":" + m_oracleHome + ":" + (autostart ? "Y" : "N");
    String script = "grep -v '^" + sid.replace("+", "\\+") + ":' " + quote(f) + " > " + quote(f + ".tmp")
      + "; echo " + quote(entry) + " >> " + quote(f + ".tmp") + " && cat " + quote(f + ".tmp") + " > " + quote(f)
      + " && rm -f " + quote(f + ".tmp");
    runRemote(node, script);
  }

  /**
   * Removes the entry of a SID from the oratab of this node.
   */
  public void removeEntry(String sid) throws InstanceAccessException
  {
    super.removeEntry(sid);
  }

  /**
   * Removes the entry of a SID from the oratab (the registry on Windows) of a node.
   */
  public void deleteSidFromRegistry(String node, String sid) throws InstanceAccessException
  {
    if (OsUtilsBase.isWindows())
    {
      return;
    }
    if (OsUtilsOPS.isLocalNode(node))
    {
      removeEntry(sid);
      return;
    }
    String f = oratabPath();
    String script = "grep -v '^" + sid.replace("+", "\\+") + ":' " + quote(f) + " > " + quote(f + ".tmp")
      + "; cat " + quote(f + ".tmp") + " > " + quote(f) + " && rm -f " + quote(f + ".tmp");
    runRemote(node, script);
  }

  /**
   * Deletes the parameter file (init.ora) of an instance on a node.
   */
  public void deleteIFile(String sid, String node)
  {
    OsUtilsBaseOPS.getOsUtilsOPS().deleteFile(node, getIFile(sid));
  }

  private void runRemote(String node, String script) throws InstanceAccessException
  {
    try
    {
      OsUtilsBaseOPS.getOsUtilsOPS().runOnNode(node, new String[] { "/bin/sh", "-c", script });
    }
    catch (IOException e)
    {
      throw new InstanceAccessException("Cannot update oratab on " + node + ": " + e.getMessage(), e);
    }
  }
}
