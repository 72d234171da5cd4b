package oracle.sysman.assistants.dbma.backend;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.assistants.util.MessageHandler;

/**
 * The command line of a database upgrade, in the form of the database upgrade assistant's silent
 * mode (see CmdLineArgsWrapper for the option names). Options that only the job uses
 * (-restore, -dummyUpgrade, -upgradeFile, -disableTraceLogging) are kept apart from those passed
 * on to the assistant.
 */
public class CmdLineArgs
{
  private final String[] m_args;
  private final List<String> m_assistantArgs = new ArrayList<String>();
  private final List<String> m_missingValues = new ArrayList<String>();

  public String m_sid;
  public String m_dbName;
  /** The Oracle home the database runs from before the upgrade. */
  public String m_oracleHome;
  public String m_sysDBAUserName;
  public String m_sysDBAPassword;
  public String m_diagnosticDest;
  public String m_newRecoveryArea;
  public String m_newRecoveryAreaSize;
  public String m_backupLocation;
  /** Degree of parallelism of the upgrade (a number, as text). */
  public String m_CpuCount;
  /** FS or ASM. */
  public String m_storageType;
  public String m_upgradeFile;
  public boolean m_runUtlrp = true;
  public boolean m_upgradeTimezone;
  public boolean m_disableArchiveLogMode;
  public boolean m_restore;
  public boolean m_bDummyUpgrade;
  public boolean m_disableTraceLogging;
  public boolean m_silent;

  public CmdLineArgs(String[] args)
  {
    m_args = args == null ? new String[0] : args.clone();
    for (int i = 0; i < m_args.length; i++)
    {
      String a = m_args[i];
      if (a == null)
      {
        continue;
      }
      if (a.equals("-silent"))
      {
        m_silent = true;
        m_assistantArgs.add(a);
      }
      else if (a.equals(CmdLineArgsWrapper.UPGRADE_TIMEZONE))
      {
        m_upgradeTimezone = true;
        m_assistantArgs.add(a);
      }
      else if (a.equals(CmdLineArgsWrapper.DISABLE_ARCHIVE_LOG_MODE))
      {
        m_disableArchiveLogMode = true;
        m_assistantArgs.add(a);
      }
      else if (a.equals(CmdLineArgsWrapper.RESTORE_DB))
      {
        m_restore = true;
      }
      else if (a.equals(CmdLineArgsWrapper.DUMMY_UPGRADE))
      {
        m_bDummyUpgrade = true;
      }
      else if (a.equals("-disableTraceLogging"))
      {
        m_disableTraceLogging = true;
      }
      else if (a.startsWith("-"))
      {
        String value = i + 1 < m_args.length ? m_args[++i] : null;
        if (value == null)
        {
          m_missingValues.add(a);
          continue;
        }
        if (!assign(a, value))
        {
          continue;
        }
        m_assistantArgs.add(a);
        m_assistantArgs.add(value);
      }
    }
  }

  /**
   * Stores an option's value; false for the options that are not passed on.
   */
  private boolean assign(String option, String value)
  {
    if (option.equals(CmdLineArgsWrapper.SID_COMMAND))
    {
      m_sid = value;
    }
    else if (option.equals(CmdLineArgsWrapper.SID_COMMAND_RAC))
    {
      m_dbName = value;
    }
    else if (option.equals(CmdLineArgsWrapper.ORACLE_HOME))
    {
      m_oracleHome = value;
    }
    else if (option.equals(CmdLineArgsWrapper.SYS_DBA_USER_NAME))
    {
      m_sysDBAUserName = value;
    }
    else if (option.equals(CmdLineArgsWrapper.SYS_DBA_USER_PASSWORD))
    {
      m_sysDBAPassword = value;
    }
    else if (option.equals(CmdLineArgsWrapper.DIAG_DEST))
    {
      m_diagnosticDest = value;
    }
    else if (option.equals(CmdLineArgsWrapper.NEW_RECOVERY_AREA))
    {
      m_newRecoveryArea = value;
    }
    else if (option.equals(CmdLineArgsWrapper.NEW_RECOVERY_AREA_SIZE))
    {
      m_newRecoveryAreaSize = value;
    }
    else if (option.equals(CmdLineArgsWrapper.BACKUP_LOCATION))
    {
      m_backupLocation = value;
    }
    else if (option.equals(CmdLineArgsWrapper.DEGREE_OF_PARALLELISM))
    {
      m_CpuCount = value;
    }
    else if (option.equals(CmdLineArgsWrapper.RECOMPILE_INVALID_OBJECTS))
    {
      m_runUtlrp = Boolean.parseBoolean(value.trim());
    }
    else if (option.equals("-storageType"))
    {
      m_storageType = value;
    }
    else if (option.equals("-upgradeFile"))
    {
      m_upgradeFile = value;
      return false;
    }
    return true;
  }

  /**
   * The arguments as given.
   */
  public String[] getArguments()
  {
    return m_args.clone();
  }

  /**
   * The arguments for the database upgrade assistant (without the job's own options).
   */
  public String[] getAssistantArguments()
  {
    return m_assistantArgs.toArray(new String[m_assistantArgs.size()]);
  }

  /**
   * Checks the arguments.
   *
   * @param handler shows nothing here; the problems are thrown
   * @return true when the upgrade can go on
   * @throws InvalidCmdLineArgException naming what is wrong
   */
  public boolean process(MessageHandler handler) throws InvalidCmdLineArgException
  {
    ResourceBundle msg = BackendResource.getBackendResource().getMessageResource();
    if (!m_missingValues.isEmpty())
    {
      throw new InvalidCmdLineArgException(MessageFormat.format(msg.getString("ARGUMENT_VALUE_MISSING"), m_missingValues.get(0)));
    }
    if ((m_sid == null || m_sid.trim().length() == 0) && (m_dbName == null || m_dbName.trim().length() == 0))
    {
      throw new InvalidCmdLineArgException(msg.getString("SID_OR_DBNAME_REQUIRED"));
    }
    if (m_CpuCount != null)
    {
      try
      {
        Integer.parseInt(m_CpuCount.trim());
      }
      catch (NumberFormatException e)
      {
        throw new InvalidCmdLineArgException(MessageFormat.format(msg.getString("INVALID_NUMBER"),
          CmdLineArgsWrapper.DEGREE_OF_PARALLELISM, m_CpuCount));
      }
    }
    return true;
  }
}
