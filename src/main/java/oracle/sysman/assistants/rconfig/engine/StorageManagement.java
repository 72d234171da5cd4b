package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;

/**
 * The storage work of a conversion to a cluster database: moving the database to the shared
 * area (RMAN), the shared spfile, the redo threads, undo and temp files of the new instances, the
 * recovery area, and the cluster views.
 */
public class StorageManagement
{
  private StorageManagement()
  {
  }

  /**
   * A physical standby creates the files of the new threads itself when they are added on the
   * primary, so it is switched to automatic standby file management.
   */
  public static void callAdapterForStandbyDB(RAC rac) throws StorageCreationException
  {
    try
    {
      if (rac.getExistingDBInstance().isPhysicalStandby())
      {
        rac.getExistingDBInstance().sql("alter system set standby_file_management=AUTO scope=both");
      }
    }
    catch (InstanceAccessException e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  /**
   * The directory (or disk group) new data files go to.
   */
  static String dataDir(Storage storage, RAC rac)
  {
    String loc = storage.getDataFilesLocation();
    if (loc != null && storage.isDataTransferRequired())
    {
      return loc.startsWith("+") ? loc : loc + File.separator + rac.getDBUniqueName();
    }
    return storage.getCurrentDataArea();
  }

  /**
   * The file clause of a new file: the disk group, a file in the data directory, or nothing when
   * the database names its files itself (db_create_file_dest).
   */
  static String fileSpec(Storage storage, RAC rac, String fileName)
  {
    String dir = dataDir(storage, rac);
    if (dir == null || (storage.getCreateFileDest() != null && storage.getCreateFileDest().trim().length() > 0
        && !storage.isDataTransferRequired()))
    {
      return "";
    }
    if (dir.startsWith("+"))
    {
      return "'" + dir + "'";
    }
    return "'" + dir + File.separator + fileName + "'";
  }

  /**
   * Removes what an earlier attempt copied into the target data directory of this database.
   */
  public static void deleteDataArea(RAC rac, Storage storage, ASMInstance asminstance) throws StorageCreationException
  {
    String loc = storage.getDataFilesLocation();
    if (loc == null || loc.startsWith("+") || !storage.isDataTransferRequired())
    {
      return;
    }
    File dir = new File(loc, rac.getDBUniqueName());
    String current = storage.getCurrentDataArea();
    if (!dir.isDirectory() || (current != null && new File(current).getAbsolutePath().startsWith(dir.getAbsolutePath())))
    {
      return;
    }
    Trace.out("StorageManagement: removing files of an earlier attempt in " + dir);
    File[] files = dir.listFiles();
    if (files != null)
    {
      for (File f : files)
      {
        if (f.isFile() && !f.delete())
        {
          throw new StorageCreationException("Cannot delete " + f);
        }
      }
    }
  }

  /**
   * The recovery area holds backups and archived logs, so nothing in it is removed; only traced.
   */
  public static void deleteRecoveryArea(Storage storage, RAC rac, ASMInstance asminstance)
  {
    Trace.out("StorageManagement: recovery area " + storage.getRecoveryAreaLocation() + " is left as it is");
  }

  /**
   * Moves the data and control files to the shared area when that is asked for (RMAN image
   * copies), and puts a server parameter file on shared storage.
   */
  public static void createBaseStorage(Storage storage, RAC rac) throws StorageCreationException
  {
    DBInstance db = rac.getExistingDBInstance();
    String dir = dataDir(storage, rac);
    try
    {
      if (storage.isDataTransferRequired() && storage.getDataFilesLocation() != null)
      {
        boolean asm = dir.startsWith("+");
        if (!asm && !new File(dir).isDirectory() && !new File(dir).mkdirs())
        {
          throw new StorageCreationException("Cannot create " + dir);
        }
        String format = asm ? dir : dir + File.separator + "%U";
        db.closeSQLEngine();
        runRman(db, "shutdown immediate;\nstartup mount;\nbackup as copy database format '" + format + "';\n"
          + "switch database to copy;\nalter database open;\n");
        String oldControlFile = storage.getControlFiles().length > 0 ? storage.getControlFiles()[0] : null;
        if (oldControlFile != null)
        {
          if (asm)
          {
            db.sql("alter system set db_create_file_dest='" + dir + "' scope=spfile");
            db.sql("alter system reset control_files scope=spfile sid='*'");
          }
          else
          {
            db.sql("alter system set control_files='" + dir + File.separator + "control01.ctl','" + dir + File.separator
              + "control02.ctl' scope=spfile");
          }
          db.closeSQLEngine();
          runRman(db, "shutdown immediate;\nstartup nomount;\nrestore controlfile from '" + oldControlFile + "';\n"
            + "alter database mount;\nalter database open;\n");
        }
      }
      String spfileDir = dir;
      if (spfileDir == null)
      {
        Trace.out("StorageManagement: no shared location for the spfile; the existing one is kept");
        rac.setClusterSpfile(storage.getSpfile());
        storage.setClusterSpfile(storage.getSpfile());
        return;
      }
      String spfile = spfileDir.startsWith("+") ? spfileDir + "/" + rac.getDBUniqueName() + "/spfile" + rac.getDBUniqueName() + ".ora"
        : spfileDir + File.separator + "spfile" + rac.getDBUniqueName() + ".ora";
      db.sql("create spfile='" + spfile + "' from memory");
      rac.setClusterSpfile(spfile);
      storage.setClusterSpfile(spfile);
    }
    catch (InstanceAccessException e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  /**
   * Runs an RMAN script against the instance (connected to it as target through the operating
   * system).
   */
  static void runRman(DBInstance db, String script) throws StorageCreationException
  {
    String home = db.getOraHome().getHome();
    ProcessBuilder pb = new ProcessBuilder(home + File.separator + "bin" + File.separator + "rman", "target", "/");
    pb.environment().put("ORACLE_HOME", home);
    pb.environment().put("ORACLE_SID", db.getSid());
    pb.redirectErrorStream(true);
    try
    {
      Process p = pb.start();
      Writer w = new OutputStreamWriter(p.getOutputStream(), Charset.defaultCharset());
      try
      {
        w.write(script);
        w.write("exit;\n");
      }
      finally
      {
        w.close();
      }
      byte[] out = p.getInputStream().readAllBytes();
      int rc = p.waitFor();
      String text = new String(out, Charset.defaultCharset());
      Trace.out("StorageManagement: rman exited with " + rc + "\n" + text);
      if (rc != 0 || text.contains("RMAN-00569"))
      {
        throw new StorageCreationException("RMAN failed (exit code " + rc + "):\n" + text);
      }
    }
    catch (IOException e)
    {
      throw new StorageCreationException("Cannot run rman: " + e.getMessage(), e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new StorageCreationException("Interrupted while running rman", e);
    }
  }

  /**
   * Adds two online redo log groups for the thread of each new instance (standby redo logs on a
   * physical standby).
   */
  public static void createRedoLogs(Storage storage, RAC rac) throws StorageCreationException
  {
    DBInstance db = rac.getExistingDBInstance();
    try
    {
      boolean standby = db.isPhysicalStandby();
      long size = storage.getRedoLogSize() > 0 ? storage.getRedoLogSize() : 52428800L;
      String maxGroup = db.value(standby ? "select greatest(nvl((select max(group#) from v$log),0), nvl((select max(group#) from v$standby_log),0)) from dual"
        : "select max(group#) from v$log");
      int group = maxGroup == null ? 0 : Integer.parseInt(maxGroup.trim());
      int instances = rac.getInstanceNames().length;
      for (int thread = 2; thread <= instances; thread++)
      {
        String existing = db.value("select count(*) from v$log where thread# = " + thread);
        if (existing != null && !"0".equals(existing.trim()))
        {
          continue;
        }
        for (int k = 0; k < 2; k++)
        {
          group++;
          String spec = fileSpec(storage, rac, "redo" + thread + "_" + group + ".log");
          db.sql("alter database add " + (standby ? "standby " : "") + "logfile thread " + thread + " group " + group + " "
            + (spec.length() > 0 ? "(" + spec + ") " : "") + "size " + size);
        }
      }
    }
    catch (InstanceAccessException e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  /**
   * When the data moved, the temp files are created anew in the shared area and the old ones
   * dropped.
   */
  public static void createTempFiles(Storage storage, RAC rac) throws StorageCreationException
  {
    if (!storage.isDataTransferRequired() || storage.getDataFilesLocation() == null)
    {
      return;
    }
    DBInstance db = rac.getExistingDBInstance();
    try
    {
      String[] tempFiles = db.values("select tablespace_name || '|' || file_name from dba_temp_files");
      long size = storage.getTempSize() > 0 ? storage.getTempSize() : 104857600L;
      int n = 0;
      for (String tf : tempFiles)
      {
        String[] parts = tf.split("\\|", 2);
        n++;
        String spec = fileSpec(storage, rac, parts[0].toLowerCase() + n + ".dbf");
        db.sql("alter tablespace " + parts[0] + " add tempfile " + spec + " size " + size + " autoextend on");
        db.sql("alter database tempfile '" + parts[1] + "' drop including datafiles");
      }
    }
    catch (InstanceAccessException e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  /**
   * The undo tablespace of each new instance: UNDOTBS2, UNDOTBS3... (existing ones are kept).
   */
  public static void createUndoTablespaces(Storage storage, RAC rac) throws StorageCreationException
  {
    DBInstance db = rac.getExistingDBInstance();
    try
    {
      if (db.isPhysicalStandby())
      {
        Trace.out("StorageManagement: the undo tablespaces of a standby come from its primary");
        return;
      }
      long size = storage.getUndoSize() > 0 ? storage.getUndoSize() : 209715200L;
      for (int i = 2; i <= rac.getInstanceNames().length; i++)
      {
        String ts = undoTablespace(i);
        String exists = db.value("select count(*) from dba_tablespaces where tablespace_name = '" + ts + "'");
        if (exists != null && !"0".equals(exists.trim()))
        {
          continue;
        }
        String spec = fileSpec(storage, rac, ts.toLowerCase() + ".dbf");
        db.sql("create undo tablespace " + ts + (spec.length() > 0 ? " datafile " + spec : "") + " size " + size + " autoextend on");
      }
    }
    catch (InstanceAccessException e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  /**
   * The undo tablespace of instance number i (from 2 on; the first keeps its own).
   */
  static String undoTablespace(int i)
  {
    return "UNDOTBS" + i;
  }

  /**
   * Creates the audit directory of the database on every node.
   */
  public static void createTraceFiles(RAC rac) throws StorageCreationException
  {
    try
    {
      String audit = rac.getExistingDBInstance().value("select value from v$parameter where name = 'audit_file_dest'");
      createDirOnNodes(audit, rac.getNodeList());
    }
    catch (InstanceAccessException e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  public static void createTraceFiles(RACASM rac) throws StorageCreationException
  {
    try
    {
      String audit = rac.getExistingASMInstance().queryValue("select value from v$parameter where name = 'audit_file_dest'");
      createDirOnNodes(audit, rac.getNodeList());
    }
    catch (Exception e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  private static void createDirOnNodes(String dir, String[] nodes) throws StorageCreationException
  {
    if (dir == null || dir.trim().length() == 0)
    {
      return;
    }
    OsUtilsOPS ops = OsUtilsBaseOPS.getOsUtilsOPS();
    for (String node : nodes)
    {
      if (!ops.createDir(node, dir.trim()))
      {
        throw new StorageCreationException("Cannot create " + dir + " on " + node);
      }
    }
  }

  /**
   * Points the database to the new recovery area (for all instances).
   */
  public static void migrateRecoveryArea(Storage storage, RAC rac) throws StorageCreationException
  {
    String loc = storage.getRecoveryAreaLocation();
    if (loc == null)
    {
      return;
    }
    DBInstance db = rac.getExistingDBInstance();
    try
    {
      String size = storage.getRecoveryDestSize();
      if (size == null || size.trim().length() == 0 || "0".equals(size.trim()))
      {
        // Twice the size of the database, so a full image copy and its logs fit.
        String dbSize = db.value("select sum(bytes) * 2 from v$datafile");
        size = dbSize == null ? "0" : dbSize.trim();
      }
      db.sql("alter system set db_recovery_file_dest_size=" + size + " scope=both sid='*'");
      db.sql("alter system set db_recovery_file_dest='" + loc + "' scope=both sid='*'");
    }
    catch (InstanceAccessException e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  /**
   * Creates the cluster views (catclust.sql) in the running cluster database.
   */
  public static void createClusterViews(RAC rac) throws StorageCreationException
  {
    DBInstance db = rac.getNewDBInstance();
    try
    {
      if (db.isPhysicalStandby())
      {
        return;
      }
      ((StepSQLPlusEngine) db.getSQLEngine()).runSqlPlus("@?/rdbms/admin/catclust.sql");
    }
    catch (Exception e)
    {
      throw new StorageCreationException("Cannot create the cluster views: " + e.getMessage(), e);
    }
  }

  /**
   * Sets the ASM disk discovery string of all ASM instances.
   */
  public static void updateDiskString(RACASM rac, String[] diskStrings) throws StorageCreationException
  {
    if (diskStrings == null || diskStrings.length == 0)
    {
      return;
    }
    StringBuilder value = new StringBuilder();
    for (String d : diskStrings)
    {
      value.append(value.length() > 0 ? "," : "").append('\'').append(d.trim()).append('\'');
    }
    try
    {
      rac.getNewASMInstance().executeSql("alter system set asm_diskstring=" + value + " scope=both sid='*'");
    }
    catch (Exception e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }

  /**
   * Mounts all disk groups on the local ASM instance (the others mount theirs when they start).
   */
  public static void mountAllDiskGroups(RACASM rac) throws StorageCreationException
  {
    try
    {
      rac.getNewASMInstance().executeSql("alter diskgroup all mount");
    }
    catch (Exception e)
    {
      throw new StorageCreationException(e.getMessage(), e);
    }
  }
}
