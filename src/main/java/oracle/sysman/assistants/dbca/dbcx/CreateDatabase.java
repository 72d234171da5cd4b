/*
 * Runs a database creation as a step of a configuration request. While the request document is
 * parsed, startChild keeps the template, storage, init-parameter and database-settings elements.
 * At run time prepareArgList turns them, together with the source database info and the context's
 * node list, into silent command-line arguments. performOperation processes those arguments and
 * drives an XMLHost through initialize, startOperation and cleanup, returning its exit status.
 * runStep and runPrereqs both go through performOperation and differ only in the prereq flag and
 * error message. A failed full run triggers an incident built from the host's registered logs that
 * still exist on disk.
 */
package oracle.sysman.assistants.dbca.dbcx;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.StorageInfo;
import oracle.sysman.assistants.common.util.IncidentGenerator;
import oracle.sysman.assistants.dbca.backend.CommandLineArguments;
import oracle.sysman.assistants.dbca.backend.InvalidCmdLineArgException;
import oracle.sysman.assistants.dbca.dbcx.cfgdata.CustomVariableParamInfo;
import oracle.sysman.assistants.dbca.dbcx.cfgdata.DBSettings;
import oracle.sysman.assistants.dbca.dbcx.cfgdata.InitParamInfo;
import oracle.sysman.assistants.dbca.dbcx.cfgdata.TemplateInfo;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.rconfig.engine.Node;
import oracle.sysman.assistants.rconfig.engine.RConfigStep;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

public class CreateDatabase extends RConfigStep
{
  /**
   * Filled from the TemplateInfo element; prepareArgList dereferences it without a null check, so
   * a CreateDatabase element must contain TemplateInfo before the step runs.
   */
  private TemplateInfo templateInfo;
  /**
   * Stays null when no StorageInfo element was parsed, in which case no storage arguments are
   * passed.
   */
  private StorageInfo storageInfo;
  private InitParamInfo initParamInfo;
  private DBSettings dbSettings;
  /**
   * Host created by the last performOperation call; generateIncident reads its registered logs,
   * and cleanup runs on it after the operation.
   */
  private XMLHost m_host;

  public CreateDatabase(String requestName)
  {
    super(requestName);
  }

  @Override
  public ConfigElement startChild(String uri, String localName, String qName,
      Attributes attributes, String chData)
  {
    // Each recognised child marks the step as parsed and returns its own element, so the parser
    // hands the nested content to that object; any other child goes to the superclass.
    if (localName.equals("TemplateInfo"))
    {
      _isParsed = true;
      templateInfo = new TemplateInfo(attributes);
      return templateInfo;
    }

    if (localName.equals("StorageInfo"))
    {
      _isParsed = true;
      storageInfo = new StorageInfo(attributes);
      // Set the storage info object in configuration context
      this.getConfigContext().setStorageInfo(storageInfo);
      return storageInfo;
    }

    if (localName.equals("InitParams"))
    {
      _isParsed = true;
      initParamInfo = new InitParamInfo();
      return initParamInfo;
    }

    if (localName.equals("DBSettings"))
    {
      _isParsed = true;
      dbSettings = new DBSettings();
      return dbSettings;
    }

    return super.startChild(uri, localName, qName, attributes, chData);
  }

  /**
   * Appends arguments in a fixed order; each value-taking flag is added together with its value,
   * and optional ones only when the value is non-null (and, for most strings, non-blank).
   */
  private void prepareArgList(ArrayList argsList)
      throws InvalidConfigurationException
  {
    // adding few necessary arguments
    argsList.add("-silent");
    argsList.add("-createDatabase");

    // extracting the template information
    argsList.add("-templateName");
    argsList.add(templateInfo.getTemplateName());
    // The template location is also used as the datafile jar location.
    if (templateInfo.getTemplateLocation() != null)
    {
      argsList.add("-templateLocation");
      argsList.add(templateInfo.getTemplateLocation());
      argsList.add("-datafileJarLocation");
      argsList.add(templateInfo.getTemplateLocation());
    }

    // extracting the source database information
    argsList.add("-gdbName");
    // The global name is the unique name plus the domain when a non-blank domain is set, e.g. orcl
    // with domain corp gives orcl.corp.
    String gdbName = sourceDbInfo.getDbUniqueName();
    if (sourceDbInfo.getDBDomain() != null
        && sourceDbInfo.getDBDomain().trim().length() > 0)
      gdbName += "." + sourceDbInfo.getDBDomain();
    argsList.add(gdbName);
    if (sourceDbInfo.getDbSid() != null
        && sourceDbInfo.getDbSid().trim().length() > 0)
    {
      argsList.add("-sid");
      argsList.add(sourceDbInfo.getDbSid());
    }
    argsList.add("-sysPassword");
    argsList.add(sourceDbInfo.getPassword("SYS"));
    argsList.add("-systemPassword");
    argsList.add(sourceDbInfo.getPassword("SYSTEM"));
    // pass dbsnmpPassword only if one is available
    if (sourceDbInfo.getPassword("DBSNMP") != null)
    {
      argsList.add("-dbsnmpPassword");
      argsList.add(sourceDbInfo.getPassword("DBSNMP"));
    }

    // extracting the storage information
    if (storageInfo != null)
    {
      // The storage type is compared case-insensitively, so asm also selects ASM.
      boolean isASM = "ASM".equalsIgnoreCase(storageInfo.getStorageType());
      if (isASM)
      {
        argsList.add("-storageType");
        argsList.add("ASM");
        // For ASM, the sys password is passed as the asm password
        argsList.add("-asmSysPassword");
        argsList.add(sourceDbInfo.getPassword("SYS"));
      }

      if (storageInfo.getDatabaseArea() != null)
      {
        if (isASM)
        {
          argsList.add("-diskGroupName");
          // Disk group names are passed without a leading plus sign: +DATA becomes DATA, while
          // DATA is passed as is.
          if (storageInfo.getDatabaseArea().startsWith("+"))
            argsList.add(storageInfo.getDatabaseArea().substring(1));
          else
            argsList.add(storageInfo.getDatabaseArea());
        }
        else
        {
          argsList.add("-datafileDestination");
          argsList.add(storageInfo.getDatabaseArea());
        }
      }

      if (storageInfo.getRecoveryArea() != null)
      {
        // The recovery argument is chosen by the plus prefix alone, independent of the storage
        // type: +FRA gives recovery group FRA, a plain path gives a recovery area destination.
        if (storageInfo.getRecoveryArea().startsWith("+"))
        {
          argsList.add("-recoveryGroupName");
          argsList.add(storageInfo.getRecoveryArea().substring(1));
        }
        else
        {
          argsList.add("-recoveryAreaDestination");
          argsList.add(storageInfo.getRecoveryArea());
        }
      }
    }


    // add custom variables
    if (templateInfo.getCustVarInfo() != null)
    {
      CustomVariableParamInfo cvpi = templateInfo.getCustVarInfo();

      // A blank custom variable string is skipped, so -variables is not sent with an empty value.
      if (cvpi.getCustomVariableCSNameValue() != null
          && !cvpi.getCustomVariableCSNameValue().trim().equals(""))
      {
        argsList.add("-variables");
        argsList.add(templateInfo.getCustVarInfo().getCustomVariableCSNameValue());
      }
    }

    if (dbSettings != null)
    {
      // Listener information
      if (dbSettings.getListeners() != null
          && dbSettings.getListeners().trim().length() > 0)
      {
        argsList.add("-listeners");
        argsList.add(dbSettings.getListeners());
      }

      // add database character set
      if (dbSettings.getDatabaseCharSet() != null
          && dbSettings.getDatabaseCharSet().trim().length() > 0)
      {
        argsList.add("-characterSet");
        argsList.add(dbSettings.getDatabaseCharSet());
      }

      // add national character set
      if (dbSettings.getNationalCharSet() != null
          && dbSettings.getNationalCharSet().trim().length() > 0)
      {
        argsList.add("-nationalCharacterSet");
        argsList.add(dbSettings.getNationalCharSet());
      }

      // add memory percentage
      if ((dbSettings.isTypicalSGA()) && (dbSettings.getMemoryPercentage() > 0))
      {
        argsList.add("-memoryPercentage");
        argsList.add(Integer.toString(dbSettings.getMemoryPercentage()));
      }

      // add AMM option: enabled only for AMM, disabled for any other
      // memory management type
      if ("AMM".equalsIgnoreCase(dbSettings.getMemoryManagementType()))
      {
        argsList.add("-automaticMemoryManagement");
        argsList.add("true");
      }
      else
      {
        argsList.add("-automaticMemoryManagement");
        argsList.add("false");
      }
    }

    // add node list for RAC
    ArrayList nodeList = this.getConfigContext().getNodeList();
    // Node names are joined with commas in list order, e.g. node1 and node2 give node1,node2; a
    // null or empty list leaves out -nodeList.
    if (nodeList != null && nodeList.size() > 0)
    {
      StringBuffer clusterNodes = new StringBuffer();
      clusterNodes.append(((Node) nodeList.get(0)).getNonQualifiedName());
      for (int i = 1; i < nodeList.size(); i++)
      {
        clusterNodes.append(",");
        clusterNodes.append(((Node) nodeList.get(i)).getNonQualifiedName());
      }
      argsList.add("-nodeList");
      argsList.add(clusterNodes.toString());
    }
  }

  /**
   * Returns the host's exit status, or 1 when process returns false and no host is run.
   */
  private int performOperation(boolean prereqFlag)
      throws InvalidConfigurationException
  {
    // 1. Form the arguments list from the parsed information
    ArrayList argsList = new ArrayList();
    prepareArgList(argsList);

    // pass argument list to command line arguments object and process it
    String[] arguments = new String[argsList.size()];
    argsList.toArray(arguments);
    CommandLineArguments cmdArgs = new CommandLineArguments(arguments);

    // 2. create XML host, configure it and call the start dbca operation
    int exitStatus = 1;
    try
    {
      if (cmdArgs.process())
      {
        // Init parameters and database settings go to the host as objects in addition to the
        // arguments; either is null if its element was absent.
        m_host = new XMLHost(cmdArgs, this.getConfigContext(),
            prereqFlag);
        m_host.setInitParamInfo(initParamInfo);
        m_host.setDBSettings(dbSettings);
        // initialize must precede startOperation, and the exit status is read only after the
        // operation returns.
        m_host.initialize();
        m_host.startOperation();
        exitStatus = m_host.getExitStatus();
      }
    }
    catch (InvalidCmdLineArgException ex)
    {
      // generate incident unless only the prerequisites are being run
      if (!prereqFlag)
      {
        generateIncident();
      }
      // Argument errors surface as configuration errors carrying the original message; in prereq
      // mode no incident is raised.
      throw new InvalidConfigurationException(ex.getMessage());
    }
    // Cleanup runs only when a host exists from this or an earlier call.
    if (m_host != null)
      m_host.cleanup();
    return exitStatus;
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    int exitStatus = performOperation(false);

    // Any nonzero status counts as failure: an incident is raised, then a localized error message
    // is thrown.
    if (exitStatus != 0)
    {
      // generate incident for configAssistant
      generateIncident();
      ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.dbcx.resource.DbcxValidationResourceBundle");
      throw new InvalidConfigurationException(msgBundle.getString("CREATE_DATABASE_ERROR"));
    }
    // On success, earlier warnings are cleared before SUCCESS is returned.
    warnings.clear();
    return SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    // Nothing is appended, so the result is an empty string.
    StringBuffer buf = new StringBuffer(8192);

    return buf.toString().trim();
  }

  protected String returnValueInText() throws Exception
  {
    StringBuffer buf = new StringBuffer(8192);

    return buf.toString().trim();
  }

  protected String runPrereqs() throws Exception
  {
    // Same path as runStep but with the prereq flag set; a nonzero status here raises no incident
    // and reports the prereqs message instead.
    int exitStatus = performOperation(true);
    if (exitStatus != 0)
    {
      ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.dbcx.resource.DbcxValidationResourceBundle");
      throw new InvalidConfigurationException(msgBundle.getString("CREATE_DATABASE_PREREQS_ERROR"));
    }
    return SUCCESS;
  }
  
  private void generateIncident()
  {
    try
    {
      ArrayList<String> logList = new ArrayList<String>();
      // Only registered log files that still exist on disk are attached to the incident.
      Set fileList = m_host.getRegisteredLogs().keySet();
      Iterator itr = fileList.iterator();
      while (itr.hasNext())
      {
        String fileName = (String) itr.next();
        if ((new File(fileName)).exists())
        {
          logList.add(fileName);
        }
      }
      // A failure to trigger is only traced, never thrown, so it does not replace the error the
      // caller goes on to throw.
      boolean isIncidentTriggered = IncidentGenerator.triggerIncident(null, logList);
       
      if (!isIncidentTriggered)
      {
        Trace.out("Error occured while generating incident.");
      }
    }
    catch (Exception e)
    {
      Trace.out("Error occured while generating incident." + e.getMessage());
    }
  }
} // class CreateDatabase
