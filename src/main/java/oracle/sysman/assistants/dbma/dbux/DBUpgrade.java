package oracle.sysman.assistants.dbma.dbux;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.util.IncidentGenerator;
import oracle.sysman.assistants.dbma.backend.CmdLineArgs;
import oracle.sysman.assistants.dbma.backend.CmdLineArgsWrapper;
import oracle.sysman.assistants.dbma.backend.InvalidCmdLineArgException;
import oracle.sysman.assistants.dbma.dbux.validation.PreUpgradeToolGroup;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.rconfig.engine.RConfigStep;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;

import org.xml.sax.Attributes;

/**
 * Class <code>DBUpgrade</code> is used for Database Upgrade
 */

public class DBUpgrade extends RConfigStep
{
  protected DBUpgradeOptions m_upgradeOptions = null;

  private XMLCompManager m_compManager = null;

  private ArrayList<String> m_listenerList = null;

  /**
   * Constructor of the Class <code>DBUpgrade</code>
   * @param requestName
   */
  public DBUpgrade(String requestName)
  {
    super(requestName);
  }

  /**
   * Method to parse the child elements encountered under the step.
   * 
   * @return <code>ConfigElement</code> object again to parse another level of child elements
   */
  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    // Nested elements are parsed by the returned element, so DBUpgradeOptions receives its own
    // children.
    if (localName.equals("DBUpgradeOptions"))
    {
        _isParsed = true;
        m_upgradeOptions = new DBUpgradeOptions();
        return m_upgradeOptions;
    }
    else if (localName.equals("ListenerList"))
    {
        _isParsed = true;
        m_listenerList = new ArrayList<String>();
        // Returning this makes the Listener children arrive back in this method.
        return this;
    }
    else if(localName.equals("Listener"))
    {
        _isParsed = true;
        // A Listener that comes before any ListenerList finds the list still null and fails on
        // add, and a missing name attribute fails on trim.
        String name = attributes.getValue("name").trim();
        m_listenerList.add(name);
        return null;
    }
    else
        return super.startChild(uri, localName, qName, attributes, chData);
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equals("SourceDBHome"))
    {
      // Keeps the raw character data untrimmed; an empty value is later skipped when the arguments
      // are built.
      srcHome = chData;
    }
    else
      super.endChild(uri, localName, name, chData);
  }
  
  /**
   * This method will perform the actual steps required for upgrading a database.
   * 
   * @param warnings List of non-blocking warning strings that occur during execution are returned
   * 
   * @return a string value indicating the result of the operation
   * 
   * @throws InvalidConfigurationException if configuration information is invalid or insufficient,
   *         or if the upgrade did not succeed.
   * @throws Exception for any other type of error
   */
  protected String runStep(List warnings)
    throws InvalidConfigurationException, Exception
  {
    Trace.out("Entering runStep, preparing arglist.");

    String returnStatus = this.FAILURE;
    ArrayList<String> argList = new ArrayList<String>();
    argList.add("-silent");
    
    // Use the database name for a RAC database on Unix, the SID otherwise
    if(sourceDbInfo.isRAC() && OsUtilsBase.isUnix()
        && (sourceDbInfo.getDBName() != null))
    {
      argList.add(CmdLineArgsWrapper.SID_COMMAND_RAC);
      argList.add(sourceDbInfo.getDBName());
    }
    else if(sourceDbInfo.getDbSid() != null)
    {
      argList.add(CmdLineArgsWrapper.SID_COMMAND);
      argList.add(sourceDbInfo.getDbSid());
    }
    
    if (srcHome != null && srcHome.length() > 0){
    	argList.add(CmdLineArgsWrapper.ORACLE_HOME);
      argList.add(srcHome);
    }

    String sysdbaUser = sourceDbInfo.getUserForRole("SYSDBA");

    // The password goes in as a separate argument right after its flag; if it is null, the null is
    // still added.
    if (sysdbaUser != null)
    {
      String sysdbaPassword = sourceDbInfo.getPassword(sysdbaUser);
      argList.add(CmdLineArgsWrapper.SYS_DBA_USER_NAME);
      argList.add(sysdbaUser);
      argList.add(CmdLineArgsWrapper.SYS_DBA_USER_PASSWORD);
      argList.add(sysdbaPassword);
    }

    // m_upgradeOptions is dereferenced here without a check, so a step whose XML lacks
    // DBUpgradeOptions fails at this point.
    if (m_upgradeOptions.getDiagnosticDest() != null
        && m_upgradeOptions.getDiagnosticDest().length() > 0)
    {
        argList.add(CmdLineArgsWrapper.DIAG_DEST);
        argList.add(m_upgradeOptions.getDiagnosticDest());
    }

    if (m_upgradeOptions.getFlashRecoveryArea() != null
        && m_upgradeOptions.getFlashRecoveryArea().length() > 0)
    {
        argList.add(CmdLineArgsWrapper.NEW_RECOVERY_AREA);
        argList.add(m_upgradeOptions.getFlashRecoveryArea());
    }
    
    if (m_upgradeOptions.getFlashRecoverySize() != null
        && m_upgradeOptions.getFlashRecoverySize().length() > 0)
    {
        argList.add(CmdLineArgsWrapper.NEW_RECOVERY_AREA_SIZE);
        argList.add(m_upgradeOptions.getFlashRecoverySize());
    }

    if(m_upgradeOptions.isDisableArchiveLogMode())
    {
        argList.add(CmdLineArgsWrapper.DISABLE_ARCHIVE_LOG_MODE);
    }
    
    // Note that the recompile_invalid_objects option is always
    // added even if it is not set in the response file.
    argList.add(CmdLineArgsWrapper.RECOMPILE_INVALID_OBJECTS);
    // Always sent as an explicit "true" or "false", because the option defaults to true in
    // DBUpgradeOptions.
    argList.add( new Boolean(m_upgradeOptions.isRecompileInvalidObjects()).toString());

    // A zero or negative value leaves the flag out, so the parser's own default applies.
    if( m_upgradeOptions.getDegreeOfParallelism() > 0)
    {
        argList.add(CmdLineArgsWrapper.DEGREE_OF_PARALLELISM);
        argList.add( new Integer(m_upgradeOptions.getDegreeOfParallelism()).toString());
    }

    // Backup Location
    if(m_upgradeOptions.getBackupLocation() != null && m_upgradeOptions.getBackupLocation().length() > 0)
    {
        argList.add(CmdLineArgsWrapper.BACKUP_LOCATION);
        argList.add(m_upgradeOptions.getBackupLocation());
    }

    // A backup location implies a restore, even when RestoreSettings is false.
    if((m_upgradeOptions.getBackupLocation() != null && m_upgradeOptions.getBackupLocation().length() > 0)
       || m_upgradeOptions.isRestoreSettings())
    {
        argList.add(CmdLineArgsWrapper.RESTORE_DB);
    }

    OracleHome newOracleHome = new OracleHome(getConfigContext().getTargetHome());
    boolean is11202OrHigher = (InstallUtils.compareVersion("11.2.0.2", newOracleHome.getVersion()) <= 0);
    if (is11202OrHigher && m_upgradeOptions.isUpgradeTimezone()) {
      argList.add(CmdLineArgsWrapper.UPGRADE_TIMEZONE);
    }

    argList.trimToSize();
    String[] arguments = new String[argList.size()];
    arguments = argList.toArray(arguments);

    // Mask the SYSDBA password before tracing the arguments
    String[] tracedArguments = arguments.clone();
    // Stops one short of the end so that i + 1 stays in range; a trailing password flag with no
    // value has nothing to mask.
    for (int i = 0; i + 1 < tracedArguments.length; i++)
    {
      if (CmdLineArgsWrapper.SYS_DBA_USER_PASSWORD.equals(tracedArguments[i]))
        tracedArguments[i + 1] = "******";
    }
    Trace.out("Prepared arguments.\n" + Arrays.toString(tracedArguments));

    CmdLineArgs cmdArgs = new CmdLineArgs(arguments);
    try
    {
      m_compManager = getCompManager(cmdArgs);
      
      // If process returns false, the manager is still created but is neither initialized nor
      // started, and its exit status decides the result below.
      if (cmdArgs.process(m_compManager.getMessageHandler()))
      {
        m_compManager.initialize();

        if( m_listenerList != null)
        {
          String listenerList[] = new String[m_listenerList.size()];
          listenerList = (String[])m_listenerList.toArray(listenerList);
          m_compManager.setListenersToUpdate(listenerList);
        }

        m_compManager.startOperation();
      }
    }
    catch (InvalidCmdLineArgException ex)
    {
      // Falls back to stdout when no message handler exists to show the parse error.
      if (m_compManager == null || m_compManager.getMessageHandler() == null)
        System.out.println(ex.getMessage());

      if (m_compManager != null && m_compManager.getMessageHandler() != null)
        m_compManager.getMessageHandler().showMessage(ex.getMessage());
    }

    // Cleanup runs whether or not the operation started.
    if( m_compManager != null)
    {
        m_compManager.cleanup();
        // Exit status 0 means success, 1 means failure with an incident, and -1 means cancelled;
        // any other value leaves the status as FAILURE.
        if(m_compManager.getExitStatus() == 0)
            returnStatus = this.SUCCESS;
        else if(m_compManager.getExitStatus() == 1)
        {
            generateIncident(m_compManager.getHashRegisteredLogs());
            returnStatus = this.FAILURE;
        }
        else if(m_compManager.getExitStatus() == -1)
            returnStatus = "Operation Cancelled";
    }
    
    // Cancellation also ends up here and is reported with the FAILURE text.
    if( !returnStatus.equals(this.SUCCESS))
        throw new InvalidConfigurationException(this.FAILURE);

    warnings.clear();
  	return returnStatus;
  }

  private XMLCompManager getCompManager(CmdLineArgs cmdArgs)
  {
    return new XMLCompManager(getConfigContext().getTargetHome(), cmdArgs, sourceDbInfo, m_upgradeOptions);
  }

  /**
   * This method is used to return the configuration information in XML
   * format. The caller of this method is responsible for adding the root tags.
   * 
   * @return a string value containing the configuration information
   * @throws Exception for any unexpected error
   */
  protected String returnValueInXML() throws Exception
  {
    StringBuffer buf = new StringBuffer(8192);
    return buf.toString().trim();
  }

  /**
   * This method is used to return the configuration information in TEXT
   * format.
   * 
   * @return a string value containing the configuration information
   * @throws Exception for any unexpected error
   */
  protected String returnValueInText() throws Exception
  {
    StringBuffer buf = new StringBuffer(8192);
    return buf.toString().trim();
  }

  /**
   * Runs the pre-upgrade validation for the step.
   * @return String - variable which indicates the status of operation.
   * @throws Exception for any unexpected error.
   */
  protected String runPrereqs() throws Exception
  {
    PreUpgradeToolGroup toolGroup = new PreUpgradeToolGroup();
    toolGroup.validate(getConfigContext());
    return this.SUCCESS;
  }

  /**
   * Generates an incident in case of a failure.
   */
  protected void generateIncident(final HashMap hashRegisteredLogs) 
  {    
    Trace.out("Generating incident.");
    List<String> logList = new LinkedList<String>(); // list of log file names

    if (hashRegisteredLogs != null) 
    {
      logList.addAll(hashRegisteredLogs.keySet());
    }

    // Incidents are raised only when this environment variable is set and not empty.
    String correlationKey = System.getenv("CORRELATION_KEY");

    if (correlationKey != null && correlationKey.length() > 0) 
    {
      try 
      {
        boolean status = IncidentGenerator.triggerIncident(correlationKey,
            logList);

        if (status == false) 
        {
          Trace.out("Error occured during the generation of the incident.");
        }
      } 
      catch (Exception e) 
      {
        Trace.out("Error occured during the generation of the incident.");
        Trace.out(e);
      }
    }
    else
      Trace.out("CorrelationKey environment variable not found, not generating an incident.");
  }
}
