package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.SilentMessageHandler;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepHost;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;
import oracle.sysman.emcp.exception.EMConfigException;

/**
 * Runs one database configuration operation (create a database, create a template, generate
 * creation scripts) without a user interface: reads the arguments and the template into the
 * attributes, validates them, runs the steps and reports progress. Subclasses present the
 * progress and messages (performOperation and the progress methods).
 */
public class SilentHost implements StepHost
{
  /** Operation modes (bits of getCurrentMode). */
  public static final int MODE_CREATE_DATABASE = 1;
  public static final int MODE_GENERATE_SCRIPTS = 2;
  public static final int MODE_CREATE_TEMPLATE = 4;
  public static final int MODE_CREATE_CLONE_TEMPLATE = 8;
  /** Set with MODE_CREATE_DATABASE when the template is a clone (seed) template. */
  public static final int MODE_CLONE_DATABASE = 128;

  protected final String m_oracleHome;
  protected final CommandLineArguments m_cmdArgs;
  protected final CommonAttributes m_commonAttr;
  protected final DBOptionAttributes m_dbOptionAttr = new DBOptionAttributes();
  protected final CloneAttributes m_cloneAttr = new CloneAttributes();

  private final TemplateManager m_templateManager;
  private final InitParamAttributes m_initParamAttributes = new InitParamAttributes();
  private final StorageAttributes m_storageAttributes = new StorageAttributes();
  private final Verifier m_verifier;
  private MessageHandler m_defaultMessageHandler;
  private StepSQLInterface m_sqlEngine;
  private Step[] m_steps;
  private int m_mode;
  private int m_exitStatus;

  public SilentHost(String oracleHome, CommandLineArguments cmdArgs)
  {
    m_oracleHome = oracleHome;
    m_cmdArgs = cmdArgs;
    m_commonAttr = new CommonAttributes(oracleHome, null);
    m_templateManager = new TemplateManager(oracleHome);
    m_verifier = new Verifier(this);
    if (cmdArgs.isCreateDatabase())
    {
      m_mode = MODE_CREATE_DATABASE;
    }
    else if (cmdArgs.isGenerateScripts())
    {
      m_mode = MODE_GENERATE_SCRIPTS;
    }
    else if (cmdArgs.isCreateTemplateFromDB())
    {
      m_mode = MODE_CREATE_TEMPLATE;
    }
    else if (cmdArgs.isCreateCloneTemplate())
    {
      m_mode = MODE_CREATE_CLONE_TEMPLATE;
    }
    if (cmdArgs.m_templateLocation != null && (isDBCreationMode() || m_mode == MODE_GENERATE_SCRIPTS))
    {
      m_templateManager.setDefaultTemplateLocation(cmdArgs.m_templateLocation);
    }
  }

  /**
   * Reads the arguments into the attributes and, when the operation uses one, the template.
   */
  public void initialize()
  {
    String gdbName = m_cmdArgs.m_gdbName;
    if (gdbName != null)
    {
      int dot = gdbName.indexOf('.');
      String name = dot > 0 ? gdbName.substring(0, dot) : gdbName;
      m_commonAttr.setDBUniqueName(name);
      m_commonAttr.setDBName(name.length() > 8 ? name.substring(0, 8) : name);
      m_commonAttr.setDBDomain(dot > 0 ? gdbName.substring(dot + 1) : null);
      m_commonAttr.setSID(m_cmdArgs.m_sid != null ? m_cmdArgs.m_sid : name);
    }
    else if (m_cmdArgs.getValue("-sourceSid") != null)
    {
      m_commonAttr.setSID(m_cmdArgs.getValue("-sourceSid"));
    }
    setPassword(CommonAttributes.SYSDBA_USER_NAME, "-sysPassword");
    setPassword(CommonAttributes.SYSTEM_USER_NAME, "-systemPassword");
    setPassword(CommonAttributes.DBSNMP_USER_NAME, "-dbsnmpPassword");
    setPassword(CommonAttributes.ASMSNMP_USER_NAME, "-asmsnmpPassword");
    if (m_cmdArgs.getValue("-sysDBAUserName") != null && m_cmdArgs.getValue("-sysDBAPassword") != null)
    {
      m_commonAttr.setPassword(m_cmdArgs.getValue("-sysDBAUserName"), m_cmdArgs.getValue("-sysDBAPassword"));
    }
    String variables = m_cmdArgs.getValue("-variables");
    if (variables != null)
    {
      for (String v : variables.split(","))
      {
        int eq = v.indexOf('=');
        if (eq > 0)
        {
          m_commonAttr.setVariable(v.substring(0, eq).trim(), v.substring(eq + 1).trim());
        }
      }
    }
    if (isDBCreationMode() || isModeSet(MODE_GENERATE_SCRIPTS))
    {
      if (m_templateManager.setCurrentTemplateFile(m_cmdArgs.m_templateName) && m_templateManager.loadCurrentTemplate(this))
      {
        if (m_templateManager.getCurrentTemplate().isClone() && isDBCreationMode())
        {
          m_mode |= MODE_CLONE_DATABASE;
        }
      }
      else
      {
        Trace.out("SilentHost: template " + m_cmdArgs.m_templateName + " could not be loaded");
      }
      applyArgumentsToParameters();
    }
    if (getStorageType() == 1)
    {
      updateASMStorageAttributes(new String[] { m_cmdArgs.m_diskGroupName, m_cmdArgs.m_recoveryGroupName });
    }
    if (isOPS())
    {
      createOPSConfiguration();
    }
  }

  private void setPassword(String user, String option)
  {
    String pw = m_cmdArgs.getValue(option);
    if (pw != null)
    {
      m_commonAttr.setPassword(user, pw);
    }
  }

  /**
   * The names, character sets and recovery area of the arguments go into the template's
   * parameters.
   */
  private void applyArgumentsToParameters()
  {
    setParam("db_name", m_commonAttr.getDBName());
    if (m_commonAttr.getDBUniqueName() != null && !m_commonAttr.getDBUniqueName().equals(m_commonAttr.getDBName()))
    {
      setParam("db_unique_name", m_commonAttr.getDBUniqueName());
    }
    if (m_commonAttr.getDBDomain() != null)
    {
      setParam("db_domain", m_commonAttr.getDBDomain());
    }
    if (m_cmdArgs.getValue("-characterSet") != null)
    {
      setParam("characterSet", m_cmdArgs.getValue("-characterSet"));
    }
    if (m_cmdArgs.getValue("-nationalCharacterSet") != null)
    {
      setParam("nationalCharacterSet", m_cmdArgs.getValue("-nationalCharacterSet"));
    }
    if (m_cmdArgs.m_recoveryAreaDest != null)
    {
      setParam("db_recovery_file_dest", m_cmdArgs.m_recoveryAreaDest);
    }
  }

  private void setParam(String name, String value)
  {
    if (value == null)
    {
      return;
    }
    DBParameter p = m_initParamAttributes.getDBParameter(name);
    if (p == null)
    {
      p = new DBParameter(name, value);
      m_initParamAttributes.addDBParameter(p);
    }
    p.setValue(value);
  }

  /**
   * Runs the operation and records the exit status (0 success).
   */
  public void startOperation()
  {
    ResourceBundle str = BackendResource.getBackendResource().getStringResource();
    if (isDBCreationMode())
    {
      setOperationName(str.getString("CREATION_PROGRESS_MESSAGE"));
    }
    else if (isModeSet(MODE_CREATE_TEMPLATE) || isModeSet(MODE_CREATE_CLONE_TEMPLATE))
    {
      setOperationName(str.getString("TEMPLATE_CREATION_PROGRESS_MESSAGE"));
    }
    else if (isModeSet(MODE_GENERATE_SCRIPTS))
    {
      setOperationName(str.getString("SCRIPT_GENERATION_PROGRESS_MESSAGE"));
    }
    performOperation();
  }

  /**
   * Validates and runs the steps; subclasses add what they report.
   */
  protected void performOperation()
  {
    if (!validate() || !executeSteps(this))
    {
      setExitStatus(1);
    }
  }

  /**
   * The checks of the verifier, and for a cluster database the clusterware.
   */
  public boolean validate()
  {
    if (!m_verifier.validate())
    {
      return false;
    }
    if (isDBCreationMode() && isOPS())
    {
      if (!checkCRSActiveVersion())
      {
        return false;
      }
      if (!m_verifier.checkDaemons(m_commonAttr.getOPSAttributes().getNodeNames()))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Runs the steps of the operation in order, reporting progress; stops at the first that
   * fails.
   *
   * @return whether all steps succeeded
   */
  public boolean executeSteps(SilentHost host)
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
          host.progressToNextStep(true);
          return false;
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          host.getMessageHandler().showMessage(e.getMessage());
          host.progressToNextStep(true);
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

  /**
   * A check of the typical settings: 1 the SID is free, 2 the passwords are given, 4 the data
   * file location resolves and is writable, 32 the ASM instance can be reached.
   */
  public boolean doTypicalValidation(int validateCode) throws SQLFatalErrorException, IOException, InterruptedException,
    InstanceAccessException, VariableNotFoundException, VariableFormatException, EMConfigException
  {
    switch (validateCode)
    {
      case 1:
        return m_verifier.validateSidUnique();
      case 2:
        return m_verifier.validatePasswords();
      case 4:
        if (m_verifier.getOradataDest() != null)
        {
          m_verifier.setOradataDest(m_commonAttr.replaceVariables(m_verifier.getOradataDest()));
        }
        return m_verifier.validateFiles();
      case 32:
        ASMUtils.getASMUtils().validateASMInstance();
        return true;
      default:
        return true;
    }
  }

  public Step[] getSteps()
  {
    if (m_steps == null)
    {
      m_steps = StepManager.getSteps(this);
    }
    return m_steps;
  }

  // Progress reporting: the silent host itself reports nothing; subclasses show it.

  public void progress(int unit)
  {
  }

  public void setOperationName(String name)
  {
    getMessageHandler().showMessage(name);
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

  public void endProgressor()
  {
  }

  public void setProgressDone(boolean progressDone)
  {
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
        Trace.out("SilentHost: " + e.getMessage());
      }
    }
  }

  public synchronized MessageHandler getMessageHandler()
  {
    if (m_defaultMessageHandler == null)
    {
      m_defaultMessageHandler = new SilentMessageHandler(getLoggingFolder() + File.separator + "silent.log");
    }
    return m_defaultMessageHandler;
  }

  // Attributes

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public CommandLineArguments getCommandLineArguments()
  {
    return m_cmdArgs;
  }

  public CommonAttributes getCommonAttributes()
  {
    return m_commonAttr;
  }

  public InitParamAttributes getInitParamAttributes()
  {
    return m_initParamAttributes;
  }

  public StorageAttributes getStorageAtributes()
  {
    return m_storageAttributes;
  }

  public TemplateManager getTemplateManager()
  {
    return m_templateManager;
  }

  public Verifier getVerifier()
  {
    return m_verifier;
  }

  public int getCurrentMode()
  {
    return m_mode;
  }

  public boolean isModeSet(int mode)
  {
    return (m_mode & mode) != 0;
  }

  public boolean isDBCreationMode()
  {
    return isModeSet(MODE_CREATE_DATABASE);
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
   * 1 for ASM storage (-storageType ASM), 0 for the file system.
   */
  public int getStorageType()
  {
    return "ASM".equalsIgnoreCase(m_cmdArgs.getValue("-storageType")) ? 1 : 0;
  }

  /**
   * Whether a cluster database is created (nodes are given).
   */
  public boolean isOPS()
  {
    String[] nodes = m_cmdArgs.getNodeinfo();
    return nodes != null && nodes.length > 0;
  }

  /**
   * The cluster part of the attributes: the nodes, and an instance on each (SID plus number).
   */
  public void createOPSConfiguration()
  {
    m_commonAttr.setOPS(true);
    String[] nodes = m_cmdArgs.getNodeinfo();
    if (nodes != null)
    {
      m_commonAttr.getOPSAttributes().setNodeNames(nodes);
    }
    m_commonAttr.getOPSAttributes().setInstancePrefix(m_commonAttr.getSID());
    m_commonAttr.getOPSAttributes().setRemoteNodeNames();
  }

  /**
   * Whether the active clusterware version supports the cluster database (11.2 or later).
   */
  public boolean checkCRSActiveVersion()
  {
    HAUtils ha = HAUtils.getInstance();
    if (!ha.checkCRSVersion())
    {
      getMessageHandler().showMessage(MessageFormat.format(
        BackendResource.getBackendResource().getMessageResource().getString("CRS_VERSION_INVALID"),
        String.valueOf(ha.getGridInfrastructureVersion())));
      return false;
    }
    return true;
  }

  /**
   * Whether the node VIPs run on all nodes of the cluster database.
   */
  public boolean validateVIPs(String title)
  {
    String crs = HAUtils.getInstance().getHASHome();
    for (String node : m_commonAttr.getOPSAttributes().getNodeNames())
    {
      try
      {
        HAUtils.ToolOutput o = HAUtils.runTool(crs, "srvctl", "status", "vip", "-n", node);
        if (o.rc != 0 || !o.out.contains("is running"))
        {
          getMessageHandler().showMessage(title + ": " + MessageFormat.format(
            BackendResource.getBackendResource().getMessageResource().getString("VIP_NOT_RUNNING"), node));
          return false;
        }
      }
      catch (IOException e)
      {
        getMessageHandler().showMessage(title + ": " + e.getMessage());
        return false;
      }
    }
    return true;
  }

  /**
   * Puts the new files into the disk groups: the first for the data files, the second (or the
   * first) for the recovery area.
   */
  public void updateASMStorageAttributes(String[] diskGroups)
  {
    java.util.List<String> dgs = new java.util.ArrayList<String>();
    if (diskGroups != null)
    {
      for (String dg : diskGroups)
      {
        if (dg != null && dg.trim().length() > 0)
        {
          dgs.add(dg.startsWith("+") ? dg.trim() : "+" + dg.trim());
        }
      }
    }
    if (dgs.isEmpty())
    {
      return;
    }
    m_storageAttributes.updateStorageAttributes(1, true, dgs.toArray(new String[dgs.size()]));
    setParam("db_create_file_dest", dgs.get(0));
    if (m_initParamAttributes.getDBParameter("db_recovery_file_dest") != null)
    {
      setParam("db_recovery_file_dest", dgs.size() > 1 ? dgs.get(1) : dgs.get(0));
    }
  }

  /**
   * The listeners the new database registers with (-listeners), or null.
   */
  public String[] getListenersToUpdate()
  {
    String l = m_cmdArgs.getValue("-listeners");
    return l == null || l.trim().length() == 0 ? null : l.trim().split("\\s*,\\s*");
  }

  /**
   * cfgtoollogs/dbca under the Oracle base, per database when one is created.
   */
  public String getLoggingFolder()
  {
    String base = OsUtilsBase.getOsUtils().getOracleBase(m_oracleHome);
    String folder = (base == null ? System.getProperty("java.io.tmpdir") : base) + File.separator + "cfgtoollogs" + File.separator + "dbca";
    if (isDBCreationMode() && m_commonAttr.getDBUniqueName() != null)
    {
      folder = folder + File.separator + m_commonAttr.getDBUniqueName();
    }
    return folder;
  }

  /**
   * The diagnostic destination of the new database (its diagnostic_dest, else the Oracle base).
   */
  public String getDiagDest()
  {
    DBParameter p = m_initParamAttributes.getDBParameter("diagnostic_dest");
    if (p != null && p.getStringValue() != null && p.getStringValue().length() > 0)
    {
      try
      {
        return m_commonAttr.replaceVariables(p.getStringValue());
      }
      catch (Exception e)
      {
        Trace.out("SilentHost: " + e.getMessage());
      }
    }
    return m_commonAttr.getDiagDestFolder();
  }

  /**
   * The SQL engine of the new database's instance (not yet logged on).
   */
  public synchronized StepSQLInterface getStepSQLInterface()
  {
    if (m_sqlEngine == null && m_commonAttr.getSID() != null)
    {
      String sid = m_commonAttr.getSID();
      if (isOPS() && m_commonAttr.getOPSAttributes().getInstanceNames().length > 0)
      {
        sid = m_commonAttr.getOPSAttributes().getInstanceNames()[0];
      }
      m_sqlEngine = new StepSQLPlusEngine(new OracleHome(m_oracleHome), sid);
    }
    return m_sqlEngine;
  }
}
