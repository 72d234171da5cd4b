package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;

/**
 * The instance work of a conversion: the instance parameters of the cluster database, the
 * parameter and password files of the instances on the nodes, and their oratab entries.
 */
public class InstanceManagement
{
  private InstanceManagement()
  {
  }

  /**
   * "a, b, c" for { "a", "b", "c" }.
   */
  public static String convertStringArrayToString(String[] values)
  {
    if (values == null)
    {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (String v : values)
    {
      sb.append(sb.length() > 0 ? ", " : "").append(v);
    }
    return sb.toString();
  }

  private static String dbsDir(OraHome home)
  {
    return home.getHome() + File.separator + (OsUtilsBase.isWindows() ? "database" : "dbs");
  }

  /**
   * Removes the parameter files of the new instances that an earlier attempt left on the nodes.
   */
  public static void deleteInstanceFiles(Storage storage, RAC rac) throws InstanceCreationException
  {
    OsUtilsOPS ops = OsUtilsBaseOPS.getOsUtilsOPS();
    String[] nodes = rac.getNodeList();
    String[] insts = rac.getInstanceNames();
    for (int i = 0; i < nodes.length; i++)
    {
      ops.deleteFile(nodes[i], dbsDir(rac.getOraHome()) + File.separator + "init" + insts[i] + ".ora");
      ops.deleteFile(nodes[i], dbsDir(rac.getOraHome()) + File.separator + "spfile" + insts[i] + ".ora");
    }
  }

  /**
   * Sets the cluster parameters in the shared spfile (cluster_database, and instance number,
   * thread and undo tablespace of each instance), and gives each instance a parameter file on
   * its node that points to the shared spfile.
   */
  public static void createDBInstances(RAC rac) throws InstanceCreationException
  {
    DBInstance db = rac.getExistingDBInstance();
    String[] insts = rac.getInstanceNames();
    String[] nodes = rac.getNodeList();
    try
    {
      db.sql("alter system set cluster_database=TRUE scope=spfile sid='*'");
      String version = db.getDBVersion();
      if (InstallUtils.compareVersion(version, "12") < 0)
      {
        db.sql("alter system set cluster_database_instances=" + Math.max(insts.length, 2) + " scope=spfile sid='*'");
      }
      String undo1 = db.value("select value from v$parameter where name = 'undo_tablespace'");
      for (int i = 0; i < insts.length; i++)
      {
        int n = i + 1;
        String undo = n == 1 && undo1 != null ? undo1.trim() : StorageManagement.undoTablespace(n);
        db.sql("alter system set instance_number=" + n + " scope=spfile sid='" + insts[i] + "'");
        db.sql("alter system set thread=" + n + " scope=spfile sid='" + insts[i] + "'");
        db.sql("alter system set undo_tablespace='" + undo + "' scope=spfile sid='" + insts[i] + "'");
      }
    }
    catch (InstanceAccessException e)
    {
      throw new InstanceCreationException(e.getMessage(), e);
    }
    catch (oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException e)
    {
      throw new InstanceCreationException(e.getMessage(), e);
    }
    String spfile = rac.getClusterSpfile();
    if (spfile == null)
    {
      return;
    }
    OsUtilsOPS ops = OsUtilsBaseOPS.getOsUtilsOPS();
    for (int i = 0; i < insts.length; i++)
    {
      try
      {
        File tmp = File.createTempFile("init" + insts[i], ".ora");
        Files.write(tmp.toPath(), Arrays.asList("SPFILE='" + spfile + "'"), Charset.defaultCharset());
        boolean ok = ops.copyFile(tmp.getPath(), nodes[i], dbsDir(rac.getOraHome()) + File.separator + "init" + insts[i] + ".ora");
        tmp.delete();
        if (!ok)
        {
          throw new InstanceCreationException("Cannot write the parameter file of " + insts[i] + " on " + nodes[i]);
        }
      }
      catch (IOException e)
      {
        throw new InstanceCreationException(e.getMessage(), e);
      }
    }
  }

  /**
   * Enables the redo thread of each new instance.
   */
  public static void enableInstances(RAC rac) throws InstanceCreationException
  {
    DBInstance db = rac.getExistingDBInstance();
    try
    {
      for (int thread = 2; thread <= rac.getInstanceNames().length; thread++)
      {
        String enabled = db.value("select enabled from v$thread where thread# = " + thread);
        if (enabled == null || !enabled.trim().equalsIgnoreCase("PUBLIC"))
        {
          db.sql("alter database enable public thread " + thread);
        }
      }
    }
    catch (InstanceAccessException e)
    {
      throw new InstanceCreationException(e.getMessage(), e);
    }
  }

  private static InstanceEntryManipulatorOPS oratab(RAC rac)
  {
    return InstanceEntryManagerOPS.getInstanceEntryManipulator(rac.getOraHome().getHome(), rac.isSharedHome());
  }

  /**
   * Removes the oratab entries of the single-instance SID and of the new instances on the
   * nodes.
   */
  public static void deleteSidsFromRegistry(RAC rac) throws InstanceAccessException
  {
    InstanceEntryManipulatorOPS m = oratab(rac);
    String[] nodes = rac.getNodeList();
    String[] insts = rac.getInstanceNames();
    for (int i = 0; i < nodes.length; i++)
    {
      m.deleteSidFromRegistry(nodes[i], insts[i]);
    }
    m.deleteSidFromRegistry(null, rac.getExistingDBInstance().getSid());
  }

  /**
   * Removes the single-instance SID's oratab entry for the source home (out-of-place
   * conversion).
   */
  public static void deleteSidsFromRegistry(RAC rac, String sourceOracleHome) throws InstanceAccessException
  {
    InstanceEntryManagerOPS.getInstanceEntryManipulator(sourceOracleHome, false).removeEntryForHome(rac.getExistingDBInstance().getSid());
  }

  /**
   * Adds, on each node, the entry of its instance and of the database.
   */
  public static void addSidsToRegistry(RAC rac) throws InstanceAccessException
  {
    InstanceEntryManipulatorOPS m = oratab(rac);
    String[] nodes = rac.getNodeList();
    String[] insts = rac.getInstanceNames();
    for (int i = 0; i < nodes.length; i++)
    {
      m.addEntry(nodes[i], rac.getDBUniqueName(), false);
      if (rac.isDBCentric())
      {
        m.addEntry(nodes[i], insts[i], false);
      }
    }
  }

  /**
   * Removes the password files of the new instances on the nodes.
   */
  public static void deletePasswordFiles(RAC rac) throws PasswordCreationException
  {
    OsUtilsOPS ops = OsUtilsBaseOPS.getOsUtilsOPS();
    InstanceEntryManipulatorOPS m = oratab(rac);
    String[] nodes = rac.getNodeList();
    String[] insts = rac.getInstanceNames();
    for (int i = 0; i < nodes.length; i++)
    {
      if (insts[i].equalsIgnoreCase(rac.getExistingDBInstance().getSid()) && rac.inPlaceConv())
      {
        continue;
      }
      ops.deleteFile(nodes[i], m.getPasswordFile(insts[i]));
    }
  }

  /**
   * Gives each instance a password file: a copy of the single-instance one, or a new one with
   * the SYS password when there is none.
   */
  public static void createPasswordFiles(RAC rac, Storage storage) throws PasswordCreationException
  {
    InstanceEntryManipulatorOPS m = oratab(rac);
    String source = InstanceEntryManagerOPS.getInstanceEntryManipulator(rac.getExistingDBInstance().getOraHome().getHome(), false)
      .getPasswordFile(rac.getExistingDBInstance().getSid());
    createPasswordFiles(m, source, rac.getNodeList(), rac.getInstanceNames(), rac.getOraHome(), rac.getPassword("sys"));
  }

  private static void createPasswordFiles(InstanceEntryManipulatorOPS m, String source, String[] nodes, String[] insts, OraHome home,
    String sysPassword) throws PasswordCreationException
  {
    OsUtilsOPS ops = OsUtilsBaseOPS.getOsUtilsOPS();
    File created = null;
    try
    {
      if (!new File(source).isFile())
      {
        if (sysPassword == null)
        {
          throw new PasswordCreationException("No password file " + source + " and no SYS password to create one");
        }
        created = createPasswordFile(home, sysPassword);
        source = created.getPath();
      }
      for (int i = 0; i < nodes.length; i++)
      {
        if (!ops.copyFile(source, nodes[i], m.getPasswordFile(insts[i])))
        {
          throw new PasswordCreationException("Cannot copy the password file to " + nodes[i]);
        }
      }
    }
    finally
    {
      if (created != null)
      {
        created.delete();
      }
    }
  }

  /**
   * Creates a password file with orapwd of the home in a temporary file; the password goes to
   * orapwd on its standard input, not on the command line.
   */
  private static File createPasswordFile(OraHome home, String sysPassword) throws PasswordCreationException
  {
    try
    {
      File dir = Files.createTempDirectory("rconfig").toFile();
      File target = new File(dir, "orapw");
      ProcessBuilder pb = new ProcessBuilder(home.getHome() + File.separator + "bin" + File.separator + "orapwd",
        "file=" + target.getPath(), "force=y");
      pb.environment().put("ORACLE_HOME", home.getHome());
      pb.redirectErrorStream(true);
      Process p = pb.start();
      java.io.Writer w = new java.io.OutputStreamWriter(p.getOutputStream(), Charset.defaultCharset());
      try
      {
        w.write(sysPassword + "\n");
      }
      finally
      {
        w.close();
      }
      String out = new String(p.getInputStream().readAllBytes(), Charset.defaultCharset());
      int rc = p.waitFor();
      Trace.out("InstanceManagement: orapwd exited with " + rc + ": " + out);
      if (rc != 0 || !target.isFile())
      {
        throw new PasswordCreationException("orapwd failed: " + out.trim());
      }
      target.deleteOnExit();
      dir.deleteOnExit();
      return target;
    }
    catch (IOException e)
    {
      throw new PasswordCreationException("Cannot run orapwd: " + e.getMessage(), e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new PasswordCreationException("Interrupted while running orapwd", e);
    }
  }

  private static InstanceEntryManipulatorOPS oratab(RACASM rac)
  {
    return InstanceEntryManagerOPS.getInstanceEntryManipulator(rac.getOraHome().getHome(), rac.isSharedHome());
  }

  /**
   * Writes the parameters of the single-instance ASM to a parameter file in the new home.
   */
  public static void createASMPFile(RACASM rac) throws InstanceCreationException
  {
    try
    {
      rac.getExistingASMInstance().executeSql("create pfile='" + asmPFile(rac) + "' from spfile");
    }
    catch (Exception e)
    {
      throw new InstanceCreationException(e.getMessage(), e);
    }
  }

  private static String asmPFile(RACASM rac)
  {
    return dbsDir(rac.getOraHome()) + File.separator + "init+ASM.ora.rconfig";
  }

  private static String asmSPFile(RACASM rac)
  {
    return dbsDir(rac.getOraHome()) + File.separator + "spfile+ASM.ora";
  }

  public static void createPasswordFiles(RACASM rac) throws PasswordCreationException
  {
    InstanceEntryManipulatorOPS m = oratab(rac);
    String source = InstanceEntryManagerOPS.getInstanceEntryManipulator(rac.getExistingASMInstance().getOraHome().getHome(), false)
      .getPasswordFile(rac.getExistingASMInstance().getName());
    String pw = null;
    try
    {
      pw = rac.getExistingASMInstance().getCredentials() == null ? null : rac.getExistingASMInstance().getCredentials().getPassword();
    }
    catch (InvalidConfigurationException e)
    {
      Trace.out("InstanceManagement: " + e.getMessage());
    }
    createPasswordFiles(m, source, rac.getNodeList(), rac.getInstanceNames(), rac.getOraHome(), pw);
  }

  /**
   * Creates the server parameter file of the cluster ASM from the saved parameters, with the
   * cluster settings added.
   */
  public static void createASMSPFile(RACASM rac) throws InstanceCreationException
  {
    try
    {
      File pfile = new File(asmPFile(rac));
      java.util.List<String> lines = new java.util.ArrayList<String>(Files.readAllLines(pfile.toPath(), Charset.defaultCharset()));
      lines.add("*.cluster_database=true");
      String[] insts = rac.getInstanceNames();
      for (int i = 0; i < insts.length; i++)
      {
        lines.add(insts[i] + ".instance_number=" + (i + 1));
      }
      Files.write(pfile.toPath(), lines, Charset.defaultCharset());
      rac.getExistingASMInstance().executeSql("create spfile='" + asmSPFile(rac) + "' from pfile='" + pfile.getPath() + "'");
    }
    catch (Exception e)
    {
      throw new InstanceCreationException(e.getMessage(), e);
    }
  }

  /**
   * Gives each ASM instance a parameter file on its node that points to the cluster spfile.
   */
  public static void createASMInstances(RACASM rac) throws InstanceCreationException
  {
    OsUtilsOPS ops = OsUtilsBaseOPS.getOsUtilsOPS();
    String[] nodes = rac.getNodeList();
    String[] insts = rac.getInstanceNames();
    for (int i = 0; i < nodes.length; i++)
    {
      try
      {
        File tmp = File.createTempFile("init" + insts[i], ".ora");
        Files.write(tmp.toPath(), Arrays.asList("SPFILE='" + asmSPFile(rac) + "'"), Charset.defaultCharset());
        boolean ok = ops.copyFile(tmp.getPath(), nodes[i], dbsDir(rac.getOraHome()) + File.separator + "init" + insts[i] + ".ora");
        tmp.delete();
        if (!ok)
        {
          throw new InstanceCreationException("Cannot write the parameter file of " + insts[i] + " on " + nodes[i]);
        }
      }
      catch (IOException e)
      {
        throw new InstanceCreationException(e.getMessage(), e);
      }
    }
  }

  public static void deleteSidsFromRegistry(RACASM rac) throws InstanceAccessException
  {
    InstanceEntryManipulatorOPS m = oratab(rac);
    String[] nodes = rac.getNodeList();
    String[] insts = rac.getInstanceNames();
    for (int i = 0; i < nodes.length; i++)
    {
      m.deleteSidFromRegistry(nodes[i], insts[i]);
    }
  }

  public static void addSidsToRegistry(RACASM rac) throws InstanceAccessException
  {
    InstanceEntryManipulatorOPS m = oratab(rac);
    String[] nodes = rac.getNodeList();
    String[] insts = rac.getInstanceNames();
    for (int i = 0; i < nodes.length; i++)
    {
      m.addEntry(nodes[i], insts[i], false);
    }
  }

  /**
   * Removes the single-instance ASM's oratab entry.
   */
  public static void deleteSIASMSidFromRegistry(RACASM rac) throws InstanceAccessException
  {
    InstanceEntryManagerOPS.getInstanceEntryManipulator(rac.getExistingASMInstance().getOraHome().getHome(), false)
      .removeEntry(rac.getExistingASMInstance().getName());
  }
}
