package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstanceAccessException;

/**
 * The shared storage of a cluster database: where its data files and recovery area are to go
 * (from the SharedStorage element), and the storage the single-instance database uses now.
 */
public class Storage
{
  private String m_type;
  private String m_dataFilesLocation;
  private String m_recoveryAreaLocation;
  private boolean m_dataTransferRequired;

  private String m_currentDataArea;
  private String[] m_dataFiles = new String[0];
  private String[] m_controlFiles = new String[0];
  private String m_spfile;
  private String m_createFileDest;
  private String m_recoveryDest;
  private String m_recoveryDestSize;
  private long m_redoLogSize;
  private long m_undoSize;
  private long m_tempSize;
  private String m_clusterSpfile;

  public Storage()
  {
  }

  /** CFS, ASM, RAW... as the document gives it. */
  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public boolean isASM()
  {
    return "ASM".equalsIgnoreCase(m_type) || (m_dataFilesLocation != null && m_dataFilesLocation.startsWith("+"));
  }

  /** The target location of the data files; null when they stay where they are. */
  public String getDataFilesLocation()
  {
    return m_dataFilesLocation;
  }

  public void setDataFilesLocation(String location)
  {
    m_dataFilesLocation = empty(location) ? null : location.trim();
  }

  /** The target recovery area; null when it stays as it is. */
  public String getRecoveryAreaLocation()
  {
    return m_recoveryAreaLocation;
  }

  public void setRecoveryAreaLocation(String location)
  {
    m_recoveryAreaLocation = empty(location) ? null : location.trim();
  }

  private static boolean empty(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  public boolean isDataTransferRequired()
  {
    return m_dataTransferRequired;
  }

  public void setDataTransferRequired(boolean required)
  {
    m_dataTransferRequired = required;
  }

  /**
   * The directory (or disk group) that holds the database's data files now; null before
   * cacheExistingStorage.
   */
  public String getCurrentDataArea()
  {
    return m_currentDataArea;
  }

  public String[] getDataFiles()
  {
    return m_dataFiles;
  }

  public String[] getControlFiles()
  {
    return m_controlFiles;
  }

  public String getSpfile()
  {
    return m_spfile;
  }

  public String getCreateFileDest()
  {
    return m_createFileDest;
  }

  public String getRecoveryDest()
  {
    return m_recoveryDest;
  }

  public String getRecoveryDestSize()
  {
    return m_recoveryDestSize;
  }

  /** Size in bytes of the largest online redo log. */
  public long getRedoLogSize()
  {
    return m_redoLogSize;
  }

  /** Size in bytes of the undo tablespace of the existing instance. */
  public long getUndoSize()
  {
    return m_undoSize;
  }

  /** Size in bytes of the largest temp file. */
  public long getTempSize()
  {
    return m_tempSize;
  }

  /**
   * The server parameter file the cluster database starts from (on shared storage); null until
   * the base storage is created.
   */
  public String getClusterSpfile()
  {
    return m_clusterSpfile;
  }

  public void setClusterSpfile(String spfile)
  {
    m_clusterSpfile = spfile;
  }

  /**
   * Where new files of the cluster database go: the target data location, else the location of
   * the current data files.
   */
  public String getEffectiveDataArea()
  {
    return m_dataFilesLocation != null && m_dataTransferRequired ? m_dataFilesLocation : m_currentDataArea;
  }

  /**
   * Reads what storage the database uses now.
   */
  public void cacheExistingStorage(DBInstance db) throws InstanceAccessException
  {
    m_dataFiles = db.values("select name from v$datafile order by file#");
    m_controlFiles = db.values("select name from v$controlfile");
    m_spfile = db.value("select value from v$parameter where name = 'spfile'");
    m_createFileDest = db.value("select value from v$parameter where name = 'db_create_file_dest'");
    m_recoveryDest = db.value("select value from v$parameter where name = 'db_recovery_file_dest'");
    m_recoveryDestSize = db.value("select value from v$parameter where name = 'db_recovery_file_dest_size'");
    m_redoLogSize = toLong(db.value("select max(bytes) from v$log"));
    m_undoSize = toLong(db.value("select sum(d.bytes) from dba_data_files d, v$parameter p "
      + "where p.name = 'undo_tablespace' and d.tablespace_name = upper(p.value)"));
    m_tempSize = toLong(db.value("select max(bytes) from dba_temp_files"));
    m_currentDataArea = commonParent(m_dataFiles);
    Trace.out("Storage: current data area=" + m_currentDataArea + " files=" + Arrays.toString(m_dataFiles));
  }

  private static long toLong(String s)
  {
    try
    {
      return s == null ? 0 : Long.parseLong(s.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /**
   * The directory all files share ("+DATA" for files in one disk group); null when they have none
   * in common.
   */
  static String commonParent(String[] files)
  {
    if (files == null || files.length == 0)
    {
      return null;
    }
    List<String> parents = new ArrayList<String>();
    for (String f : files)
    {
      if (f.startsWith("+"))
      {
        int slash = f.indexOf('/');
        parents.add(slash > 0 ? f.substring(0, slash) : f);
      }
      else
      {
        parents.add(new File(f).getParent());
      }
    }
    String common = parents.get(0);
    for (String p : parents)
    {
      while (common != null && !(p.equals(common) || p.startsWith(common + File.separator) || p.startsWith(common + "/")))
      {
        common = common.startsWith("+") ? null : new File(common).getParent();
      }
    }
    return common;
  }
}
