package oracle.sysman.db.pdb.model.config;

import java.util.List;

import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.PDBConstants;

/**
 * One row of the PDB open/close page: a pluggable database (or, in the instance table of a RAC
 * database, the PDB on one cluster instance) with its open mode as read from the container, the
 * status change asked for and the outcome of that change.
 */
public class PDBStatusBean
{
  /** The status changes that can be asked for. */
  public enum Status
  {
    OPEN_READ_WRITE, OPEN_READ_ONLY, CLOSE
  }

  /** Outcome of an asked-for status change. */
  public enum Result
  {
    PENDING, SUCCESS, FAILED
  }

  /** Open modes of v$pdbs. */
  public static final String OPEN_MODE_READ_WRITE = "READ WRITE";
  public static final String OPEN_MODE_READ_ONLY = "READ ONLY";
  public static final String OPEN_MODE_MOUNTED = "MOUNTED";

  private PluggableDB m_database;
  private String m_openMode;
  private PDBConstants.PDBTargetStatusFilter m_realTimeStatus = PDBConstants.PDBTargetStatusFilter.OTHERS;
  private Status m_requestedStatus;
  private Result m_result;
  private String m_errorMessage;

  /** Instance rows of a PDB of a RAC database; null until fetched. */
  private List<PDBStatusBean> m_instancesForPDBList;
  /** For an instance row: the instance target and its instance number. */
  private String m_instanceTargetName;
  private String m_instanceNumber;

  public PDBStatusBean()
  {
  }

  public void setDatabase(PluggableDB database)
  {
    m_database = database;
  }

  public PluggableDB getDatabase()
  {
    return m_database;
  }

  /**
   * The PDB name as the container knows it: the database name when known, else the target name.
   */
  public String getPdbName()
  {
    if (m_database == null)
    {
      return null;
    }
    String name = m_database.getName();
    return (name == null || name.trim().length() == 0) ? m_database.getTargetName() : name;
  }

  /**
   * Sets the open mode read from v$pdbs (or gv$pdbs) and derives the real-time status from it:
   * READ WRITE and READ ONLY are up, MOUNTED is down, anything else (or nothing) is OTHERS.
   */
  public void setOpenMode(String openMode)
  {
    m_openMode = openMode;
    if (openMode == null)
    {
      m_realTimeStatus = PDBConstants.PDBTargetStatusFilter.OTHERS;
    }
    else if (openMode.startsWith(OPEN_MODE_READ_WRITE) || openMode.startsWith(OPEN_MODE_READ_ONLY))
    {
      m_realTimeStatus = PDBConstants.PDBTargetStatusFilter.UP;
    }
    else if (openMode.startsWith(OPEN_MODE_MOUNTED))
    {
      m_realTimeStatus = PDBConstants.PDBTargetStatusFilter.DOWN;
    }
    else
    {
      m_realTimeStatus = PDBConstants.PDBTargetStatusFilter.OTHERS;
    }
  }

  public String getOpenMode()
  {
    return m_openMode;
  }

  public void setRealTimeStatus(PDBConstants.PDBTargetStatusFilter realTimeStatus)
  {
    m_realTimeStatus = realTimeStatus;
  }

  public PDBConstants.PDBTargetStatusFilter getRealTimeStatus()
  {
    return m_realTimeStatus;
  }

  public boolean isUp()
  {
    return PDBConstants.PDBTargetStatusFilter.UP.equals(m_realTimeStatus);
  }

  public boolean isReadOnly()
  {
    return m_openMode != null && m_openMode.startsWith(OPEN_MODE_READ_ONLY);
  }

  public void setRequestedStatus(Status requestedStatus)
  {
    m_requestedStatus = requestedStatus;
  }

  public Status getRequestedStatus()
  {
    return m_requestedStatus;
  }

  public void setResult(Result result)
  {
    m_result = result;
  }

  public Result getResult()
  {
    return m_result;
  }

  public void setErrorMessage(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public void setInstancesForPDBList(List<PDBStatusBean> instancesForPDBList)
  {
    m_instancesForPDBList = instancesForPDBList;
  }

  public List<PDBStatusBean> getInstancesForPDBList()
  {
    return m_instancesForPDBList;
  }

  public void setInstanceTargetName(String instanceTargetName)
  {
    m_instanceTargetName = instanceTargetName;
  }

  public String getInstanceTargetName()
  {
    return m_instanceTargetName;
  }

  public void setInstanceNumber(String instanceNumber)
  {
    m_instanceNumber = instanceNumber;
  }

  public String getInstanceNumber()
  {
    return m_instanceNumber;
  }
}
