package oracle.sysman.assistants.dbma.backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbma.backend.mep.MEPTags;
import oracle.sysman.assistants.dbma.dbux.validation.FreeSpaceHandler;
import oracle.sysman.assistants.dbma.dbux.validation.UpgradeLoader;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.SilentMessageHandler;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepHost;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;

/**
 * Runs the upgrade of one database to the release of an Oracle home: reads the arguments,
 * validates, runs the steps and reports progress. The upgrade itself is done by the database
 * upgrade assistant of the new home (bin/dbua) in silent mode. Subclasses present progress and
 * messages (performOperation and the progress methods).
 */
public abstract class CompManager implements StepHost
{
  public static final String FILE_SEPARATOR = File.separator;
  public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

  /** The name of the space report validate writes into the logging folder. */
  public static final String SPACE_USAGE_FILE = "SpaceUsage.txt";

  protected final String m_oracleHome;
  protected final CmdLineArgs m_cmdArgs;
  protected int m_exitStatus;

  private final CommonAttributes m_commonAttr;
  private Database m_database;
  private int m_storageType;
  private String[] m_listenersToUpdate;
  private Step[] m_steps;
  private StepSQLInterface m_sqlEngine;
  private MessageHandler m_defaultMessageHandler;

  /**
   * @param oracleHome the home the database is upgraded to
   */
  public CompManager(String oracleHome, CmdLineArgs cmdArgs)
  {
    m_oracleHome = oracleHome;
    m_cmdArgs = cmdArgs;
    m_commonAttr = new CommonAttributes(oracleHome, null);
  }

  /**
   * cfgtoollogs/dbua under the Oracle base of the home.
   */
  public static String getBaseLogDir(String oracleHome)
  {
    String base = OsUtilsBase.getOsUtils().getOracleBase(oracleHome);
    return (base == null ? System.getProperty("java.io.tmpdir") : base) + FILE_SEPARATOR + "cfgtoollogs" + FILE_SEPARATOR + "dbua";
  }

  /**
   * Reads the arguments into the attributes, and the parameters of the database's parameter
   * file that name environment variables.
   */
  public boolean initialize()
  {
    String sid = m_cmdArgs.m_sid != null ? m_cmdArgs.m_sid : m_cmdArgs.m_dbName;
    m_commonAttr.setSID(sid);
    m_commonAttr.setDBUniqueName(m_cmdArgs.m_dbName != null ? m_cmdArgs.m_dbName : sid);
    if (m_cmdArgs.m_diagnosticDest != null)
    {
      m_commonAttr.setDiagDestFolder(m_cmdArgs.m_diagnosticDest);
    }
    if (m_cmdArgs.m_sysDBAUserName != null)
    {
      m_commonAttr.setPassword(m_cmdArgs.m_sysDBAUserName, m_cmdArgs.m_sysDBAPassword);
    }
    if ("ASM".equalsIgnoreCase(m_cmdArgs.m_storageType))
    {
      m_storageType = 1;
    }
    if (m_cmdArgs.m_oracleHome != null && sid != null)
    {
      setSelectedDatabase(m_cmdArgs.m_oracleHome, sid);
    }
    String initFile = getInitfileName();
    if (initFile != null && initFile.length() > 0 && new File(initFile).isFile())
    {
      Vector withVars = new Vector();
      try
      {
        for (String line : Files.readAllLines(new File(initFile).toPath(), Charset.defaultCharset()))
        {
          if (!line.trim().startsWith("#") && (line.contains("$") || line.contains("%")))
          {
            withVars.add(line.trim());
          }
        }
      }
      catch (IOException e)
      {
        Trace.out("CompManager: cannot read " + initFile + ": " + e.getMessage());
      }
      if (!withVars.isEmpty() && !handleParamWithEnvVariables(withVars))
      {
        Trace.out("CompManager: parameters with environment variables left as they are: " + withVars);
      }
    }
    return true;
  }

  /**
   * The parameter file of the database in its current home (dbs/initSID.ora).
   */
  protected String getInitfileName()
  {
    if (m_database == null)
    {
      return null;
    }
    return m_database.getOracleHome() + FILE_SEPARATOR + (OsUtilsBase.isWindows() ? "database" : "dbs") + FILE_SEPARATOR + "init"
      + m_database.getSID() + ".ora";
  }

  /**
   * Parameters of the parameter file that name environment variables ($VAR, %VAR%): each is
   * traced with the variables it names and their current values.
   *
   * @return whether all variables have values here
   */
  protected boolean handleParamWithEnvVariables(Vector paramsWithVars)
  {
    boolean all = true;
    java.util.regex.Pattern p = java.util.regex.Pattern.compile("\\$\\{?([A-Za-z_][A-Za-z0-9_]*)\\}?|%([A-Za-z_][A-Za-z0-9_]*)%");
    for (Object o : paramsWithVars)
    {
      java.util.regex.Matcher m = p.matcher(String.valueOf(o));
      while (m.find())
      {
        String var = m.group(1) != null ? m.group(1) : m.group(2);
        String value = System.getenv(var);
        Trace.out("CompManager: " + o + ": " + var + "=" + value);
        all &= value != null;
      }
    }
    return all;
  }

  /**
   * Chooses the database to upgrade: its home before the upgrade and its SID.
   *
   * @return whether that home exists
   */
  public boolean setSelectedDatabase(String oldOracleHome, String sid)
  {
    if (oldOracleHome == null || !new File(oldOracleHome).isDirectory())
    {
      getMessageHandler().showMessage(MessageFormat.format(msg().getString("ORACLE_HOME_NOT_FOUND"), oldOracleHome));
      return false;
    }
    m_database = new Database(oldOracleHome, sid);
    m_sqlEngine = null;
    return true;
  }

  public Database getDatabase()
  {
    return m_database;
  }

  private static ResourceBundle msg()
  {
    return BackendResource.getBackendResource().getMessageResource();
  }

  public CommonAttributes getCommonAttributes()
  {
    return m_commonAttr;
  }

  /**
   * The SQL engine of the database in its current home (not yet logged on).
   */
  public synchronized StepSQLInterface getStepSQLInterface()
  {
    if (m_sqlEngine == null && m_database != null)
    {
      m_sqlEngine = new StepSQLPlusEngine(new OracleHome(m_database.getOracleHome()), m_database.getSID());
    }
    return m_sqlEngine;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public int getStorageType()
  {
    return m_storageType;
  }

  /**
   * 0 for the file system, 1 for ASM.
   */
  public void setStorageType(int storageType)
  {
    m_storageType = storageType;
  }

  public void setListenersToUpdate(String[] listeners)
  {
    m_listenersToUpdate = listeners;
  }

  public String[] getListenersToUpdate()
  {
    return m_listenersToUpdate;
  }

  public int getExitStatus()
  {
    return m_exitStatus;
  }

  public void setExitStatus(int exitStatus)
  {
    m_exitStatus = exitStatus;
  }

  /**
   * The release of the home the database is upgraded to.
   */
  public String getCurrentOracleVersion()
  {
    return new OracleHome(m_oracleHome).getVersion();
  }

  /**
   * cfgtoollogs/dbua/DB_UNIQUE_NAME under the Oracle base of the home.
   */
  public String getLoggingFolder()
  {
    String name = m_commonAttr.getDBUniqueName();
    return getBaseLogDir(m_oracleHome) + (name == null ? "" : FILE_SEPARATOR + name);
  }

  public synchronized MessageHandler getMessageHandler()
  {
    if (m_defaultMessageHandler == null)
    {
      m_defaultMessageHandler = new SilentMessageHandler(getLoggingFolder() + FILE_SEPARATOR + "silent.log");
    }
    return m_defaultMessageHandler;
  }

  /**
   * Whether a failed upgrade is to be undone (a backup was taken, or restoring was asked for).
   */
  public boolean toRestore()
  {
    return m_cmdArgs.m_restore || (m_cmdArgs.m_backupLocation != null && m_cmdArgs.m_backupLocation.length() > 0);
  }

  /**
   * Runs the operation.
   */
  public void startOperation()
  {
    setOperationName(BackendResource.getBackendResource().getStringResource().getString("UPGRADE_OPERATION"));
    performOperation();
  }

  protected abstract void performOperation();

  /**
   * Checks before the upgrade: the database's home exists, the new home has the upgrade
   * assistant, and, when the pre-upgrade information is given (-upgradeFile), that the
   * locations of the tablespaces have the space they need (written to SpaceUsage.txt in the
   * logging folder).
   */
  public boolean validate()
  {
    if (m_database == null)
    {
      String sid = m_commonAttr.getSID();
      getMessageHandler().showMessage(MessageFormat.format(msg().getString("DATABASE_NOT_FOUND"), sid, m_cmdArgs.m_oracleHome));
      return false;
    }
    if (m_cmdArgs.m_upgradeFile != null)
    {
      return checkSpace(m_cmdArgs.m_upgradeFile);
    }
    File dbua = new File(m_oracleHome, "bin" + FILE_SEPARATOR + "dbua");
    if (!dbua.isFile() && !new File(dbua.getPath() + ".bat").isFile())
    {
      getMessageHandler().showMessage(MessageFormat.format(msg().getString("DBUA_NOT_FOUND"), dbua.getPath()));
      return false;
    }
    return true;
  }

  /**
   * Works out the space the tablespaces need for the upgrade at each location, writes it to
   * SpaceUsage.txt (records of Reason, Path and Size lines) and checks it against the free space.
   */
  private boolean checkSpace(String upgradeFile)
  {
    if (!new File(upgradeFile).isFile())
    {
      getMessageHandler().showMessage(MessageFormat.format(msg().getString("UPGRADE_FILE_NOT_FOUND"), upgradeFile));
      return false;
    }
    StepSQLInterface sql = getStepSQLInterface();
    Map<String, Long> neededByLocation = new LinkedHashMap<String, Long>();
    List<String[]> records = new ArrayList<String[]>();
    try
    {
      UpgradeLoader loader = new UpgradeLoader(upgradeFile);
      loader.load();
      for (FreeSpaceHandler.TablespaceFreeSpacer ts : loader.getFreeSpacerVector())
      {
        long needed = MEPTags.applyUnit(ts.getSpace(), ts.getUnit());
        if (needed <= 0 || ts.getTablespace() == null)
        {
          continue;
        }
        String name = ts.getTablespace().replace("'", "''").toUpperCase();
        String[] files = sql.executeQuery("select file_name from dba_data_files where tablespace_name = '" + name
          + "' union all select file_name from dba_temp_files where tablespace_name = '" + name + "'");
        String location = files.length == 0 ? null : location(files[0]);
        if (location == null)
        {
          continue;
        }
        Long sum = neededByLocation.get(location);
        neededByLocation.put(location, Long.valueOf((sum == null ? 0 : sum.longValue()) + needed));
        records.add(new String[] { "Tablespace " + ts.getTablespace(), location, String.valueOf(toMB(needed)) + " MB" });
      }
    }
    catch (Exception e)
    {
      Trace.out(e);
      getMessageHandler().showMessage(e.getMessage());
      return false;
    }
    File report = new File(getLoggingFolder(), SPACE_USAGE_FILE);
    report.getParentFile().mkdirs();
    try
    {
      PrintWriter w = new PrintWriter(report, Charset.defaultCharset().name());
      try
      {
        w.println("Space needed for the upgrade");
        w.println("----------------------------");
        for (String[] r : records)
        {
          w.println("Reason: \"" + xml(r[0]) + "\"");
          w.println("Path: \"" + xml(r[1]) + "\"");
          w.println("Size: " + r[2]);
          w.println("-");
        }
      }
      finally
      {
        w.close();
      }
    }
    catch (IOException e)
    {
      getMessageHandler().showMessage(e.getMessage());
      return false;
    }
    boolean enough = true;
    for (Map.Entry<String, Long> e : neededByLocation.entrySet())
    {
      long free = freeSpace(e.getKey(), sql);
      if (free >= 0 && free < e.getValue().longValue())
      {
        enough = false;
        getMessageHandler().showMessage(MessageFormat.format(msg().getString("INSUFFICIENT_SPACE"), e.getKey(),
          String.valueOf(toMB(e.getValue().longValue())), String.valueOf(toMB(free))));
      }
    }
    return enough;
  }

  private static String xml(String s)
  {
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
  }

  private static long toMB(long bytes)
  {
    return (bytes + 1024 * 1024 - 1) / (1024 * 1024);
  }

  /**
   * The directory of a file, or its disk group ("+DATA").
   */
  private static String location(String file)
  {
    if (file.startsWith("+"))
    {
      int slash = file.indexOf('/');
      return slash > 0 ? file.substring(0, slash) : file;
    }
    return new File(file).getParent();
  }

  /**
   * Free bytes at a location (a directory, or a disk group as the database sees it); -1 when
   * unknown.
   */
  private static long freeSpace(String location, StepSQLInterface sql)
  {
    if (location.startsWith("+"))
    {
      try
      {
        String[] mb = sql.executeQuery("select free_mb from v$asm_diskgroup where name = '"
          + location.substring(1).replace("'", "''").toUpperCase() + "'");
        return mb.length == 0 || mb[0] == null ? -1 : Long.parseLong(mb[0].trim()) * 1024 * 1024;
      }
      catch (Exception e)
      {
        Trace.out("CompManager: " + e.getMessage());
        return -1;
      }
    }
    return OsUtilsBase.getOsUtils().getFreeDiskSpace(location);
  }

  /**
   * Prepares the operation: the logging folder exists.
   */
  public boolean setUpForOperation()
  {
    File folder = new File(getLoggingFolder());
    if (!folder.isDirectory() && !folder.mkdirs())
    {
      getMessageHandler().showMessage("Cannot create " + folder);
      return false;
    }
    return true;
  }

  public Step[] getSteps()
  {
    if (m_steps == null)
    {
      String name = BackendResource.getBackendResource().getStringResource().getString("STEP_DATABASE_UPGRADE");
      m_steps = new Step[] { new DbuaStep(this, name) };
    }
    return m_steps;
  }

  /**
   * Runs the steps in order, reporting progress; stops at the first that fails.
   */
  public boolean executeSteps(CompManager host)
  {
    Step[] steps = getSteps();
    String[] names = new String[steps.length];
    int total = 0;
    for (int i = 0; i < steps.length; i++)
    {
      names[i] = steps[i].getName();
      total += steps[i].getProgressUnits();
    }
    host.setSteps(names);
    host.setTotal(total);
    host.startProgressor();
    try
    {
      for (Step step : steps)
      {
        host.progressToNextStep(false);
        try
        {
          step.execute(host);
        }
        catch (StepExecutionException e)
        {
          Trace.out(e);
          host.getMessageHandler().showMessage(e.getMessage());
          return false;
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          setExitStatus(-1);
          return false;
        }
      }
      host.progressToNextStep(false);
      return true;
    }
    finally
    {
      host.setProgressDone(true);
      host.endProgressor();
    }
  }

  public void cleanup()
  {
    if (m_sqlEngine != null)
    {
      try
      {
        m_sqlEngine.done();
      }
      catch (IOException e)
      {
        Trace.out("CompManager: " + e.getMessage());
      }
    }
    if (m_database != null)
    {
      m_database.cleanUp();
    }
  }

  // Progress reporting: nothing by default; subclasses show it.

  public void progress(int unit)
  {
  }

  public void setOperationName(String name)
  {
  }

  public void setOperationMessage(String msg)
  {
  }

  public void setSteps(String[] steps)
  {
  }

  public void setTotal(int total)
  {
  }

  public void progressToNextStep(boolean bSkipped)
  {
  }

  public void startProgressor()
  {
  }

  public void setProgressDone(boolean progressDone)
  {
  }

  public void endProgressor()
  {
  }

  /**
   * Runs a program, appending its output to a log file; returns its exit code.
   */
  static int run(List<String> cmd, String oracleHome, File log, StepHost host) throws IOException, InterruptedException
  {
    log.getAbsoluteFile().getParentFile().mkdirs();
    ProcessBuilder pb = new ProcessBuilder(cmd);
    if (oracleHome != null)
    {
      pb.environment().put("ORACLE_HOME", oracleHome);
    }
    pb.redirectErrorStream(true);
    Process p = pb.start();
    InputStream in = p.getInputStream();
    OutputStream out = new FileOutputStream(log, true);
    try
    {
      byte[] buf = new byte[4096];
      int n;
      while ((n = in.read(buf)) > 0)
      {
        out.write(buf, 0, n);
        out.flush();
        if (host != null)
        {
          host.progress(1);
        }
      }
    }
    finally
    {
      out.close();
    }
    return p.waitFor();
  }

  /**
   * Runs the upgrade assistant of the new home in silent mode with the upgrade's arguments (a
   * dummy upgrade only logs the command).
   */
  static class DbuaStep extends Step
  {
    private final CompManager m_manager;

    DbuaStep(CompManager manager, String name)
    {
      super(null, name, "dbua_silent.log");
      m_manager = manager;
    }

    public int getProgressUnits()
    {
      return 100;
    }

    public void execute(StepHost host) throws StepExecutionException, InterruptedException
    {
      File dbua = new File(m_manager.getOracleHome(), "bin" + FILE_SEPARATOR + "dbua");
      List<String> cmd = new ArrayList<String>();
      cmd.add(dbua.getPath());
      cmd.addAll(Arrays.asList(m_manager.m_cmdArgs.getAssistantArguments()));
      File log = new File(getStepLogFile(host));
      if (m_manager.m_cmdArgs.m_bDummyUpgrade)
      {
        Trace.out("CompManager: dummy upgrade, not running " + dbua);
        return;
      }
      try
      {
        int rc = run(cmd, m_manager.getOracleHome(), log, host);
        Trace.out("CompManager: dbua exited with " + rc);
        if (rc != 0)
        {
          throw new StepExecutionException(MessageFormat.format(msg().getString("DBUA_FAILED"), String.valueOf(rc), log.getPath()));
        }
      }
      catch (IOException e)
      {
        throw new StepExecutionException(e.getMessage(), e);
      }
    }
  }

  /**
   * Brings the database back to its state before a failed upgrade: with a backup, by running the
   * restore script the upgrade assistant left in the backup location; otherwise the database's
   * oratab entry goes back to its old home.
   */
  public static class RestoreDatabaseStep extends BasicStep
  {
    public RestoreDatabaseStep()
    {
      super(DBMAStepID.RESTORE_DATABASE_STEP, BackendResource.getBackendResource().getStringResource().getString("STEP_RESTORE_DATABASE"),
        "restore.log");
    }

    public void execute(StepHost host) throws StepExecutionException, InterruptedException
    {
      CompManager cm = (CompManager) host;
      Database db = cm.getDatabase();
      if (db == null)
      {
        throw new StepExecutionException("No database to restore");
      }
      String backup = cm.m_cmdArgs.m_backupLocation;
      if (backup != null && backup.length() > 0)
      {
        File script = null;
        File[] files = new File(backup).listFiles();
        if (files != null)
        {
          for (File f : files)
          {
            String n = f.getName().toLowerCase();
            if (n.endsWith("_restore.sh") || n.endsWith("_restore.bat"))
            {
              script = f;
              break;
            }
          }
        }
        if (script == null)
        {
          throw new StepExecutionException(MessageFormat.format(msg().getString("RESTORE_SCRIPT_NOT_FOUND"), backup));
        }
        File log = new File(getStepLogFile(host));
        try
        {
          List<String> cmd = OsUtilsBase.isWindows() ? Arrays.asList("cmd", "/c", script.getPath())
            : Arrays.asList("/bin/sh", script.getPath());
          int rc = run(cmd, db.getOracleHome(), log, host);
          if (rc != 0)
          {
            throw new StepExecutionException(MessageFormat.format(msg().getString("RESTORE_FAILED"), String.valueOf(rc), log.getPath()));
          }
        }
        catch (IOException e)
        {
          throw new StepExecutionException(e.getMessage(), e);
        }
      }
      try
      {
        InstanceEntryManager.getInstanceEntryManipulator(db.getOracleHome()).addEntry(db.getSID(), false);
      }
      catch (InstanceAccessException e)
      {
        throw new StepExecutionException(e.getMessage(), e);
      }
    }
  }

  /**
   * After a successful upgrade, points the database's oratab entry to the new home.
   */
  public static class FinalStep extends BasicStep
  {
    public FinalStep()
    {
      super(DBMAStepID.FINAL_STEP, BackendResource.getBackendResource().getStringResource().getString("STEP_FINAL"), "final.log");
    }

    public void execute(StepHost host) throws StepExecutionException, InterruptedException
    {
      CompManager cm = (CompManager) host;
      Database db = cm.getDatabase();
      if (db == null)
      {
        return;
      }
      try
      {
        InstanceEntryManager.getInstanceEntryManipulator(cm.getOracleHome()).addEntry(db.getSID(), false);
      }
      catch (InstanceAccessException e)
      {
        throw new StepExecutionException(e.getMessage(), e);
      }
    }
  }
}
