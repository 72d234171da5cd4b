package oracle.sysman.db.provcommon.model.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base of the provisioning procedures' compute steps. The job system calls
 * {@link #execute(ExecutionContext, Object[])}; the step keeps the context, the repository
 * connection, the execution data and the arguments, then hands off to the subclass's
 * {@link #execute()}. The helpers below read the procedure's variables from the execution data
 * and write the step's outputs back to it, build target lists, resolve credentials and write to
 * the job's output and error logs.
 */
public abstract class DbProvCommonComputeStep implements Function
{
  private static final Logger s_log = Logger.getLogger(DbProvCommonComputeStep.class);

  /** Host credential attributes. */
  private static final String HOST_USER_NAME = "HostUserName";
  private static final String HOST_RUNAS = "RUNAS";
  private static final String HOST_PDP_TYPE = "PDPTYPE";
  private static final String ROOT_USER = "root";

  /** Provisioning metadata that holds the database provisioning properties and plugin lists. */
  private static final String DBPROV_APP_NAME = "DBPROV";
  private static final String DBPROV_SUB_TYPE = "SIHA_SIDB";
  private static final String DBPROV_METADATA_VERSION = "11.2.0.1.0";

  private static final String DB_PLUGIN_ID = "oracle.sysman.db";

  /** Versions the version checks compare against. */
  private static final String VERSION_12102 = "12.1.0.2.0";
  private static final String VERSION_122 = "12.2.0.0.0";

  /** Availability texts of the repository's current availability view. */
  private static final String STATUS_UNKNOWN = "Pending/Unknown";

  private static final String TARGET_STATUS_SQL =
      "SELECT availability_status FROM mgmt$availability_current WHERE target_name = ? AND target_type = ?";

  /** Variables that are passed inside double-quoted arguments of the installer commands. */
  private static final String[] QUOTED_VARIABLES = { "ADDITIONAL_PARAM", "GI_ADDITIONAL_PARAM" };

  /** Variables holding the software library locations of the GI and DB components. */
  private static final String[] COMPONENT_VARIABLES = { "GI_COMPONENT", "DB_COMPONENT" };

  private static final String UNSET_AGENT_TNS_ADMIN = "UNSET_AGENT_TNS_ADMIN";
  private static final String UNSET_AGENT_TNS_ADMIN_PROPERTY = "oracle.sysman.db.provision.unset_agent_tns_admin";

  private static final String DISPATCHER_LOC = "DISPATCHER_LOC";
  private static final String ARCHIVE_LOG_FILES = "ARCHIVE_LOG_FILES";
  private static final String NO_ROOT_ACCESS = "NO_ROOT_ACCESS";

  private ExecutionContext executionContext;
  private ExecutionData execData;
  private Connection conn;
  private Object[] arguments;
  private String loginUserName;
  private ProcedureConfigurationManager procedureConfigManager;

  /**
   * Called by the job system: keeps what the step is handed, then runs the step.
   */
  @Override
  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    this.executionContext = ctx;
    this.arguments = args;
    if (ctx != null)
    {
      try
      {
        this.conn = ctx.getConnection();
      }
      catch (SQLException e)
      {
        throw new ProcedureException(e);
      }
      this.execData = ctx.getExecutionData();
      this.loginUserName = ctx.getJobOwner();
    }
    return execute();
  }

  /**
   * The work of the step.
   */
  public abstract Object execute() throws ProcedureException;

  public ExecutionContext getExecutionContext()
  {
    return executionContext;
  }

  /** The repository connection of the running job. */
  public Connection getConn()
  {
    return conn;
  }

  /** The variable values of the running procedure. */
  public ExecutionData getExecData()
  {
    return execData;
  }

  /** The arguments the procedure passes to the step. */
  public Object[] getArguments()
  {
    return arguments;
  }

  /** The owner of the job, that is the user the step acts for. */
  public String getLoginUserName()
  {
    return loginUserName;
  }

  public Procedure getCurrentProcedure()
  {
    return executionContext == null ? null : executionContext.getCurrentProcedure();
  }

  public ProcedureConfigurationManager getProcedureConfigManager()
  {
    if (procedureConfigManager == null)
    {
      procedureConfigManager = ProcedureManagerFactory.instance(getConn()).getConfigurationManager();
    }
    return procedureConfigManager;
  }

  // ---------------------------------------------------------------------------------------------
  // Job log
  // ---------------------------------------------------------------------------------------------

  public void writeDebugMsgToJobLog(String debugMessage)
  {
    writeToJobLog(debugMessage, false);
  }

  public void writeDebugMsgToJobLogWithNewLine(String debugMessage)
  {
    writeToJobLog(debugMessage + "\n", false);
  }

  public void writeErrMsgToJobLog(String errorMessage)
  {
    writeToJobLog(errorMessage, true);
  }

  /** Writes the message to the job's error log and stops the step with it. */
  public void writeToErrLogAndThrowException(String errorMessage) throws ProcedureException
  {
    writeErrMsgToJobLog(errorMessage);
    throw new ProcedureException(errorMessage);
  }

  /**
   * Messages always go to the debug log; they reach the job's output or error log when the step
   * runs in a job. A writer is taken and closed for each message, with no newline added.
   */
  private void writeToJobLog(String message, boolean isErr)
  {
    s_log.fine(getClass().getName() + " : " + message);
    if (executionContext == null)
    {
      return;
    }
    Writer writer = null;
    try
    {
      writer = isErr ? executionContext.getErrorWriter(getConn()) : executionContext.getOutputWriter(getConn());
      if (writer != null)
      {
        writer.write(message == null ? "null" : message);
      }
    }
    catch (IOException | SQLException e)
    {
      s_log.severe("Error occured while logging data", e);
    }
    finally
    {
      if (writer != null)
      {
        try
        {
          writer.flush();
          writer.close();
        }
        catch (IOException e)
        {
          s_log.severe("Unable to close writer", e);
        }
      }
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Procedure variables
  // ---------------------------------------------------------------------------------------------

  /** The value of a scalar variable of the running procedure; null when it holds none. */
  public String getVariableValueAsString(String sVarName)
  {
    return getVariableValueAsString(getExecData(), sVarName);
  }

  /** The value of a scalar variable of the given execution data (the step's own when null). */
  public String getVariableValueAsString(String sVarName, ExecutionData data)
  {
    return getVariableValueAsString(data == null ? getExecData() : data, sVarName);
  }

  /** The value of a scalar variable of the given configuration data; null when it holds none. */
  public String getVariableValueAsString(ConfigData data, String sVarName)
  {
    if (data == null || sVarName == null)
    {
      return null;
    }
    Variable<?> var = data.getVar(sVarName);
    if (var != null && var.getValue() instanceof ScalarValue)
    {
      return ((ScalarValue) var.getValue()).getActualValue();
    }
    return null;
  }

  /** The configuration data held by a variable of the given execution data (the step's own when null). */
  public ConfigData getVariableValueAsConfigData(String sVarName, ExecutionData data)
  {
    ConfigData source = data == null ? getExecData() : data;
    if (source == null || sVarName == null)
    {
      return null;
    }
    Variable<?> var = source.getVar(sVarName);
    return var != null && var.getValue() instanceof ConfigData ? (ConfigData) var.getValue() : null;
  }

  /** The value of a scalar variable of the inner procedure run by the given step. */
  public String getInnerVariableValueAsString(String stepName, String sVarName) throws ProcedureException
  {
    try
    {
      return getVariableValueAsString(getExecData().getInnerConfigDataForStep(stepName), sVarName);
    }
    catch (PAFException e)
    {
      throw new ProcedureException("Unable to read the variable " + sVarName + " of the step " + stepName + ": " + e.getMessage(), e);
    }
  }

  /** The values of a list variable of the running procedure; empty when it holds none. */
  public List<String> getVariableValueAsList(String sVarName)
  {
    return getVariableValueAsList(sVarName, null);
  }

  /** The values of a list variable of the given configuration data (the step's own when null). */
  public List<String> getVariableValueAsList(String sVarName, ConfigData data)
  {
    ConfigData source = data == null ? getExecData() : data;
    List<String> values = new ArrayList<String>();
    if (source != null && sVarName != null)
    {
      Variable<?> var = source.getVar(sVarName);
      if (var != null && var.getValue() instanceof ListValue)
      {
        for (Object item : ((ListValue<?>) var.getValue()).getValues())
        {
          if (item instanceof ScalarValue)
          {
            values.add(((ScalarValue) item).getActualValue());
          }
        }
      }
    }
    return values;
  }

  /**
   * The scalar variables of the procedure as property lines "NAME=value", one a line, for the
   * scripts that the procedure runs on the hosts. Variables without a value are left out.
   */
  public String getVariableValuesAsStringProperties(Procedure procedure, ExecutionData data)
  {
    StringBuilder props = new StringBuilder();
    if (procedure != null && data != null)
    {
      for (VariableDef def : procedure.getVariableDefs())
      {
        String value = getVariableValueAsString(data, def.getName());
        if (value != null)
        {
          props.append(def.getName()).append('=').append(value).append('\n');
        }
      }
    }
    return props.toString();
  }

  /** Sets a scalar variable of the running procedure. */
  public void setVariableValue(String sVarName, String sValue) throws LockedVariableException
  {
    setVariableValue(sVarName, sValue, null);
  }

  /** Sets a scalar variable of the given execution data (the step's own when null). */
  public void setVariableValue(String sVarName, String sValue, ExecutionData data) throws LockedVariableException
  {
    setScalar(data == null ? getExecData() : data, sVarName, sValue);
  }

  /**
   * Sets a scalar variable of the given configuration data even when it is locked, and leaves it
   * locked afterwards when asked to.
   */
  public static void setStringValueToDPVariable(ConfigData data, String sVarName, String sValue, boolean lock) throws LockedVariableException
  {
    if (data == null || sVarName == null)
    {
      return;
    }
    Variable<?> var = data.getVar(sVarName);
    var.unlock();
    setScalar(data, sVarName, sValue);
    if (lock)
    {
      var.lock();
    }
  }

  /** Replaces a list variable of the given configuration data (the step's own when null). */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void setListValuetoDPVariable(String sVarName, List<String> values, ConfigData data) throws ProcedureException
  {
    ConfigData target = data == null ? getExecData() : data;
    if (target == null || sVarName == null)
    {
      return;
    }
    try
    {
      ProcedureConfigurationManager pcm = getProcedureConfigManager();
      ListValue list = pcm.createListValue();
      if (values != null)
      {
        for (String value : values)
        {
          ScalarValue scalar = pcm.createScalarValue();
          scalar.setActualValue(value);
          list.add(scalar);
        }
      }
      Variable var = target.getVar(sVarName);
      var.setValue(list);
    }
    catch (LockedVariableException e)
    {
      writeErrMsgToJobLog("\n\nUnable to set the value of " + sVarName + ": " + e.getMessage());
      throw new ProcedureException(e.getMessage(), e);
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private static void setScalar(ConfigData data, String sVarName, String sValue) throws LockedVariableException
  {
    if (data == null || sVarName == null)
    {
      return;
    }
    Variable var = data.getVar(sVarName);
    if (var.getValue() instanceof ScalarValue)
    {
      ((ScalarValue) var.getValue()).setActualValue(sValue);
    }
    else
    {
      var.setValue(new ScalarValue(sValue));
    }
  }

  /**
   * Sets DISPATCHER_LOC to the work directory followed by the session directory. Each argument is
   * the name of the variable holding the value, or the value itself when no such variable holds
   * one.
   */
  public void setDispatchLoc(String workDir, String sessionDir) throws ProcedureException
  {
    String dir = resolveValue(workDir);
    String session = resolveValue(sessionDir);
    if (DbProvCommonUtil.isNullOrEmpty(dir) || DbProvCommonUtil.isNullOrEmpty(session))
    {
      writeToErrLogAndThrowException("\n\nUnable to set the dispatcher location: the work directory (" + workDir
          + ") or the session directory (" + sessionDir + ") has no value.");
    }
    String dispatchLoc = (dir.endsWith("/") || dir.endsWith("\\")) ? dir + session : dir + "/" + session;
    try
    {
      setVariableValue(DISPATCHER_LOC, dispatchLoc);
    }
    catch (LockedVariableException e)
    {
      writeToErrLogAndThrowException("\n\nUnable to set the value of " + DISPATCHER_LOC + ": " + e.getMessage());
    }
    writeDebugMsgToJobLog("\n\nDispatcher location : " + dispatchLoc);
  }

  private String resolveValue(String nameOrValue)
  {
    String value = getVariableValueAsString(nameOrValue);
    return DbProvCommonUtil.isNullOrEmpty(value) ? nameOrValue : value;
  }

  /**
   * A property of the database provisioning metadata (the application DBPROV, sub type
   * SIHA_SIDB); null when the metadata has no such property.
   */
  public String getStringProperty(String propertyName) throws ProcedureException
  {
    try
    {
      ProvAppMetadataProperty prop = DbProvCommonUtil.getStringProperty(DBPROV_APP_NAME, DBPROV_SUB_TYPE, DBPROV_METADATA_VERSION, propertyName);
      return prop == null ? null : prop.getPropertyValueAsString();
    }
    catch (Exception e)
    {
      writeErrMsgToJobLog("\n\nUnable to read the provisioning property " + propertyName + ": " + e.getMessage());
      throw new ProcedureException(e.getMessage(), e);
    }
  }

  /** True when GI_PRODUCT_VERSION is later than 12.1.0.2. */
  public boolean isGiVersionGreaterThan12102()
  {
    return isLaterThan(getVariableValueAsString("GI_PRODUCT_VERSION"), VERSION_12102);
  }

  /** True when DB_PRODUCT_VERSION is later than 12.1.0.2. */
  public boolean isDbVersionGreaterThan12102()
  {
    return isLaterThan(getVariableValueAsString("DB_PRODUCT_VERSION"), VERSION_12102);
  }

  /** True when DB_PRODUCT_VERSION is a 12.2 release or later. */
  public boolean isDBVersionGreaterThan122()
  {
    return isLaterThan(getVariableValueAsString("DB_PRODUCT_VERSION"), VERSION_122);
  }

  private boolean isLaterThan(String version, String base)
  {
    return !DbProvCommonUtil.isNullOrEmpty(version) && DbProvCommonUtil.compareVersion(version, base) == 1;
  }

  /**
   * GI_COMPONENT and DB_COMPONENT name the software library components to deploy. When one holds
   * the component's URN, it is replaced with the component's location in the software library,
   * which is what the later steps look the component up by.
   */
  public void setGIDBCompLoc() throws ProcedureException
  {
    boolean ctxSet = false;
    try
    {
      for (String varName : COMPONENT_VARIABLES)
      {
        String value = getVariableValueAsString(varName);
        if (DbProvCommonUtil.isNullOrEmpty(value) || !value.trim().startsWith("oracle:"))
        {
          continue;
        }
        if (!ctxSet)
        {
          ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConn(), getLoginUserName()));
          ctxSet = true;
        }
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        String location = compMgr.getComponentInternalPath(URN.fromString(value.trim()));
        if (DbProvCommonUtil.isNullOrEmpty(location))
        {
          writeToErrLogAndThrowException("\n\nThe component " + value + " given in " + varName + " is not in the software library.");
        }
        setVariableValue(varName, location);
        writeDebugMsgToJobLog("\n\n" + varName + " : " + location);
      }
    }
    catch (ComponentException | UrnException | LockedVariableException e)
    {
      writeErrMsgToJobLog("\n\nUnable to set the component location: " + e.getMessage());
      throw new ProcedureException(e.getMessage(), e);
    }
    finally
    {
      if (ctxSet)
      {
        ProvisioningRequest.clearContext();
      }
    }
  }

  /**
   * The free-form installer parameters are passed inside double-quoted arguments; their double
   * quotes are escaped so that the arguments stay whole.
   */
  public void replaceQuotes() throws ProcedureException
  {
    for (String varName : QUOTED_VARIABLES)
    {
      String value = getVariableValueAsString(varName);
      if (value == null || value.indexOf('"') < 0)
      {
        continue;
      }
      String escaped = value.replaceAll("(?<!\\\\)\"", "\\\\\"");
      try
      {
        setVariableValue(varName, escaped);
      }
      catch (LockedVariableException e)
      {
        writeToErrLogAndThrowException("\n\nUnable to set the value of " + varName + ": " + e.getMessage());
      }
      writeDebugMsgToJobLog("\n\n" + varName + " : " + escaped);
    }
  }

  /**
   * UNSET_AGENT_TNS_ADMIN tells the procedure to run the database tools without the agent's
   * TNS_ADMIN. A value the procedure was given is kept; otherwise it comes from the management
   * server's setting.
   */
  public void initializeUnsetAgentTNSAdmin() throws ProcedureException
  {
    String value = getVariableValueAsString(UNSET_AGENT_TNS_ADMIN);
    if (DbProvCommonUtil.isNullOrEmpty(value))
    {
      value = Boolean.toString(ConfigManager.getInstance().getBooleanProperty(UNSET_AGENT_TNS_ADMIN_PROPERTY, false));
      try
      {
        setVariableValue(UNSET_AGENT_TNS_ADMIN, value);
      }
      catch (LockedVariableException e)
      {
        writeToErrLogAndThrowException("\n\nUnable to set the value of " + UNSET_AGENT_TNS_ADMIN + ": " + e.getMessage());
      }
    }
    writeDebugMsgToJobLog("\n\nUnset agent TNS_ADMIN : " + value);
  }

  /**
   * Writes the given variable values as a file on the host, creating its directory first.
   */
  public void saveVariableValues(String fileLocation, String fileName, String hostName, String varValues, EMCredentialReference hostCredRef)
      throws IOException, RemoteOperationException, CommException
  {
    if (DbProvCommonUtil.isNullOrEmpty(varValues))
    {
      writeDebugMsgToJobLog("\n No variable values to save on " + hostName + "\n");
      return;
    }
    writeDebugMsgToJobLog("\n Saving the variable values to " + fileLocation + "/" + fileName + " on " + hostName + "\n");
    JobTarget host = new JobTarget(hostName, "host");
    createRemoteDirectory(host, hostCredRef, fileLocation);
    byte[] content = varValues.getBytes(StandardCharsets.UTF_8);
    getExecutionContext().putFile(host, new ByteArrayInputStream(content), content.length, fileLocation + "/" + fileName, hostCredRef, false);
  }

  public void saveVariableValues(String fileLocation, String fileName, Target tgt, String varValues, EMCredentialReference hostCredRef)
      throws IOException, RemoteOperationException, CommException
  {
    saveVariableValues(fileLocation, fileName, tgt.getName(), varValues, hostCredRef);
  }

  /** Writes the values of the procedure's variables as a file on the target's host. */
  public void saveVariableValues(String fileLocation, String fileName, Target tgt, EMCredentialReference hostCredRef)
      throws IOException, RemoteOperationException, CommException
  {
    saveVariableValues(fileLocation, fileName, tgt.getName(), getVariableValuesAsStringProperties(getCurrentProcedure(), getExecData()), hostCredRef);
  }

  private void createRemoteDirectory(JobTarget host, EMCredentialReference credRef, String dirName)
      throws IOException, RemoteOperationException, CommException
  {
    String quotedDirName = dirName == null ? "" : dirName.replace("\\", "\\\\").replace("'", "\\'");
    StringBuilder script = new StringBuilder();
    script.append("use File::Path;\n");
    script.append("my $dir = '").append(quotedDirName).append("';\n");
    script.append("if (! -d $dir) { mkpath($dir) or die(\"Error: Unable to create the directory $dir: $!\"); }\n");
    script.append("exit 0;\n");
    String[] output = new String[1];
    int status = getExecutionContext().executeRemoteCommand("%perlbin%/perl", new String[0], host, credRef, script.toString(), output);
    if (status != 0)
    {
      String msg = "Unable to create the directory " + dirName + " on " + host.getName() + ": " + output[0];
      writeErrMsgToJobLog("\n" + msg);
      throw new IOException(msg);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Targets
  // ---------------------------------------------------------------------------------------------

  /** The target list held by a variable of the running procedure. */
  public TargetList getTargetList(String listName)
  {
    ExecutionData data = getExecData();
    return data == null ? null : data.getTargetList(listName);
  }

  /** A new target for the list; the caller adds it once it is filled in. */
  public Target createTarget(TargetList targetList)
  {
    return targetList.createTarget();
  }

  /** Adds the targets of the first list to the second; both lists then hold the same targets. */
  public void shallowCloneTargetList(TargetList source, TargetList dest)
  {
    if (source == null || dest == null)
    {
      return;
    }
    for (Target tgt : source.getValues())
    {
      dest.add(tgt);
    }
  }

  /** Sets a scalar property of a target; a locked property keeps its value and is logged. */
  public void setTargetPropertyForStringVal(Target tgt, String propertyName, String value)
  {
    try
    {
      ValueObject property = tgt.getProperty(propertyName);
      if (property instanceof ScalarValue)
      {
        ((ScalarValue) property).setActualValue(value);
        tgt.setProperty(propertyName, property);
      }
      else
      {
        ScalarValue scalar = getProcedureConfigManager().createScalarValue();
        scalar.setActualValue(value);
        tgt.setProperty(propertyName, scalar);
      }
    }
    catch (LockedVariableException e)
    {
      writeErrMsgToJobLog("\n\nThe property " + propertyName + " of the target " + tgt.getName() + " is locked: " + e.getMessage());
    }
  }

  /** Sets a scalar property of a target to the value of a variable of the running procedure. */
  public void setTargetProperty(Target tgt, String propertyName, String varName)
  {
    setTargetPropertyForStringVal(tgt, propertyName, getVariableValueAsString(varName));
  }

  /** The value of a scalar property of a target; null when it holds none. */
  public String getStringTargetProperty(Target tgt, String propertyName)
  {
    if (tgt == null)
    {
      return null;
    }
    ValueObject property = tgt.getProperty(propertyName);
    return property instanceof ScalarValue ? ((ScalarValue) property).getActualValue() : null;
  }

  /**
   * NO_ROOT_ACCESS of a host target: true when no root credential is given or the credential
   * neither is for root nor runs as root.
   */
  public void setNoRootAccessTgtProp(Target tgt, EMCredentialReference rootCredRef) throws ProcedureException
  {
    boolean noRootAccess;
    try
    {
      noRootAccess = rootCredRef == null || isCredNotForRootUser(rootCredRef, tgt.getName());
    }
    catch (EMCredentialException e)
    {
      writeErrMsgToJobLog("\n\nUnable to read the root credential of " + tgt.getName() + ": " + e.getMessage());
      throw new ProcedureException(e.getMessage(), e);
    }
    setTargetPropertyForStringVal(tgt, NO_ROOT_ACCESS, Boolean.toString(noRootAccess));
    writeDebugMsgToJobLog("\n\nNo root access on " + tgt.getName() + " : " + noRootAccess);
  }

  /**
   * Sets the variables naming whether the host runs Windows and its ARU platform id.
   */
  public void setPlatformAruData(String hostName, String isWindowsVarName, String aruIdVarName) throws ProcedureException
  {
    List<DbProvCommonPlatform> platforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), Arrays.asList(hostName));
    if (platforms == null || platforms.isEmpty() || platforms.get(0) == null)
    {
      writeToErrLogAndThrowException("\n\nUnable to get the platform details of the host " + hostName);
    }
    String aruId = platforms.get(0).getAruId();
    try
    {
      setVariableValue(aruIdVarName, aruId);
      setVariableValue(isWindowsVarName, Boolean.toString(DbProvCommonTargetUtil.isWindows(aruId)));
    }
    catch (LockedVariableException e)
    {
      writeToErrLogAndThrowException("\n\nUnable to set the platform variables of " + hostName + ": " + e.getMessage());
    }
    writeDebugMsgToJobLog("\n\nPlatform of " + hostName + " : ARU id " + aruId + ", Windows "
        + getVariableValueAsString(isWindowsVarName));
  }

  /** The current availability of a target, as the repository words it (e.g. Target Down, Blackout). */
  public String getTargetStatus(String targetName, String targetType) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getConn().prepareStatement(TARGET_STATUS_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next() && rs.getString(1) != null)
      {
        return rs.getString(1);
      }
      return STATUS_UNKNOWN;
    }
    catch (SQLException e)
    {
      writeErrMsgToJobLog("\n\nUnable to get the status of " + targetName + ": " + e.getMessage());
      throw new ProcedureException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The agent's staging directory on the host; null when the agent does not tell. */
  public String getStageDirectory(String hostName)
  {
    return DbProvCommonUtil.fetchStageDirectory(hostName);
  }

  // ---------------------------------------------------------------------------------------------
  // Credentials
  // ---------------------------------------------------------------------------------------------

  public EMCredentialReference getNamedCredentials(String credName) throws EMCredentialException
  {
    return DbProvCommonDPUtil.getNamedCredentials(credName, getConn());
  }

  public EMCredentialReference getPreferredCredentials(String targetName, String targetType, String credSetName) throws EMCredentialException
  {
    return DbProvCommonDPUtil.getPreferredCredentials(targetName, targetType, credSetName, getConn());
  }

  public EMCredentialReference getEMCredRef(String credName, String targetName, String targetType, String prefCredSetName) throws EMCredentialException
  {
    return DbProvCommonDPUtil.getEMCredRef(credName, targetName, targetType, prefCredSetName, getConn());
  }

  /** Attaches a credential to a target under the given usage; a null credential is not attached. */
  public void addEMCredRefToTarget(Target tgt, String credUsage, EMCredentialReference credRef) throws CredentialException
  {
    addEMCredRefToTarget(tgt, credUsage, credRef, false);
  }

  /**
   * Attaches a credential to a target under the given usage, saving the reference in the
   * credential store first when asked to (a reference built by the step rather than read from the
   * store).
   */
  public void addEMCredRefToTarget(Target tgt, String credUsage, EMCredentialReference credRef, boolean saveCredRef) throws CredentialException
  {
    if (credRef == null)
    {
      writeDebugMsgToJobLog("\n\nNo credential for " + credUsage + " of " + tgt.getName());
      return;
    }
    if (saveCredRef)
    {
      try
      {
        EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), credRef);
      }
      catch (EMCredentialException e)
      {
        throw new CredentialException("Unable to save the credential for " + credUsage + " of " + tgt.getName() + ": " + e.getMessage());
      }
    }
    tgt.addCredential(credUsage, credRef);
  }

  /**
   * The name of the credential behind the reference: for a preferred credential set, the named
   * credential it holds for the host (the set's name when it holds none or no host is given).
   */
  public String getCredName(EMCredentialReference credRef, String hostName) throws EMCredentialException
  {
    if (credRef == null)
    {
      return null;
    }
    switch (credRef.getCredReferenceType())
    {
      case CRED_REF_TYPE_NAME:
        return ((EMCredentialReferenceForCredName) credRef).getCredName();
      case CRED_REF_TYPE_NEW_CRED:
        return ((EMCredentialReferenceForNewCred) credRef).getCredentialInfo().getCredName();
      case CRED_REF_TYPE_SET:
        EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) credRef;
        EMCredentialReferenceForCredName named = hostName == null ? null : credSet.getAssociatedNamedCredentialReference(hostName);
        return named == null ? credSet.getCredSetName() : named.getCredName();
      default:
        return null;
    }
  }

  /** The owner of the named credential behind the reference for the host. */
  public String getCredOwner(EMCredentialReference credRef, String hostName) throws EMCredentialException
  {
    if (credRef == null)
    {
      return null;
    }
    switch (credRef.getCredReferenceType())
    {
      case CRED_REF_TYPE_NAME:
        return ((EMCredentialReferenceForCredName) credRef).getCredOwner();
      case CRED_REF_TYPE_NEW_CRED:
        return ((EMCredentialReferenceForNewCred) credRef).getCredentialInfo().getCredOwner();
      case CRED_REF_TYPE_SET:
        EMCredentialReferenceForCredName named = hostName == null ? null
            : ((EMCredentialReferenceForCredSet) credRef).getAssociatedNamedCredentialReference(hostName);
        return named == null ? null : named.getCredOwner();
      default:
        return null;
    }
  }

  /** True when the host credential neither is for root nor runs as root through privilege delegation. */
  public boolean isCredNotForRootUser(EMCredentialReference credRef) throws EMCredentialException
  {
    return isCredNotForRootUser(credRef, null);
  }

  private boolean isCredNotForRootUser(EMCredentialReference credRef, String hostName) throws EMCredentialException
  {
    EMCredentialReference ref = credRef;
    if (hostName != null && ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReference named = ((EMCredentialReferenceForCredSet) ref).getAssociatedNamedCredentialReference(hostName);
      if (named != null)
      {
        ref = named;
      }
    }
    EMCredential cred = ref.getCredential();
    if (cred == null)
    {
      return true;
    }
    String pdpType = toString(cred.getAttributeValue(HOST_PDP_TYPE));
    if (!DbProvCommonUtil.isNullOrEmpty(pdpType) && !"NONE".equals(pdpType)
        && ROOT_USER.equals(toString(cred.getAttributeValue(HOST_RUNAS))))
    {
      return false;
    }
    return !ROOT_USER.equals(toString(cred.getAttributeValue(HOST_USER_NAME)));
  }

  private static String toString(char[] value)
  {
    return value == null ? null : new String(value).trim();
  }

  /**
   * Sets GI_USER_NAME (for the grid infrastructure) or DB_USER_NAME (for the database) to the user
   * of the host credential; the password stays in the credential store.
   */
  public void setUserNamePasswd(EMCredentialReference credRef, boolean isGI) throws EMCredentialException, LockedVariableException
  {
    String varName = isGI ? "GI_USER_NAME" : "DB_USER_NAME";
    if (credRef == null)
    {
      writeDebugMsgToJobLog("\n\nNo host credential to set " + varName + " from");
      return;
    }
    EMCredential cred = credRef.getCredential();
    String userName = cred == null ? null : toString(cred.getAttributeValue(HOST_USER_NAME));
    setVariableValue(varName, userName);
    writeDebugMsgToJobLog("\n\n" + varName + " : " + userName);
  }

  /**
   * Creates a named SYSDBA credential of the database for the job, named after the target and the
   * time, and returns its reference.
   */
  public EMCredentialReference createDBSYSCredential(String dbTargetName, String dbTargetType, String password) throws ProcedureException
  {
    String credName = dbTargetName + "_SYS_" + System.nanoTime();
    writeDebugMsgToJobLog("\nCreating the credential " + credName + " for " + dbTargetName);
    try
    {
      List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", "sys".toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", "sysdba".toCharArray()));
      EMCredential cred = EMCredentialObjectFactory.createCredential(dbTargetType, "DBCreds", atts);
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      info.setStripeName("TARGETS");
      info.setCredName(credName);
      info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      info.setTargetName(dbTargetName);
      info.setTargetType(dbTargetType);
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      String guid = cs.createCredential(getConn(), info, cred);
      getConn().commit();
      return cs.getCredentialReference(guid);
    }
    catch (EMCredentialException | SQLException e)
    {
      writeErrMsgToJobLog("\nUnable to create the credential for " + dbTargetName + ": " + e.getMessage());
      throw new ProcedureException(e.getMessage(), e);
    }
  }

  /** Deletes the named credential behind the reference from the credential store. */
  public void deleteCredential(EMCredentialReference credRef) throws ProcedureException
  {
    if (credRef == null)
    {
      return;
    }
    try
    {
      String credName = getCredName(credRef, null);
      String credOwner = getCredOwner(credRef, null);
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      String guid = cs.getCredentialId(credOwner, credName);
      if (guid == null)
      {
        writeDebugMsgToJobLog("\nThe credential " + credName + " is not in the credential store");
        return;
      }
      cs.deleteCredential(getConn(), guid);
      getConn().commit();
      writeDebugMsgToJobLog("\nDeleted the credential " + credName);
    }
    catch (EMCredentialException | SQLException e)
    {
      writeErrMsgToJobLog("\nUnable to delete the credential: " + e.getMessage());
      throw new ProcedureException(e.getMessage(), e);
    }
  }

  /**
   * Checks the privilege delegation (PDP) settings of the hosts for the given named credentials
   * (each entry may be a comma-separated list) and preferred credential sets; empty entries are
   * skipped. Credentials of root need no privilege delegation and are left out. Raises
   * {@link DbProvCommonPDPNotFoundException} with the hosts lacking the settings when a remaining
   * credential uses privilege delegation.
   */
  public void validatePDPForCredentialsAndHosts(List<String> hosts, List<String> credNames, List<String> credSetNames)
      throws EMCredentialException, DbProvCommonPDPNotFoundException, ProcedureException, Exception
  {
    if (hosts == null || hosts.isEmpty())
    {
      throw new ProcedureException("Host list is empty for Privilege Delegation Provider check");
    }
    List<EMCredentialReference> creds = new ArrayList<EMCredentialReference>();
    if (credNames != null)
    {
      for (String names : credNames)
      {
        if (DbProvCommonUtil.isNullOrEmpty(names))
        {
          continue;
        }
        for (String credName : DbProvCommonUtil.explodeString(names, ","))
        {
          if (!DbProvCommonUtil.isNullOrEmpty(credName))
          {
            addNonRootCredential(creds, getNamedCredentials(credName.trim()), hosts.get(0));
          }
        }
      }
    }
    if (credSetNames != null)
    {
      for (String setName : credSetNames)
      {
        if (DbProvCommonUtil.isNullOrEmpty(setName))
        {
          continue;
        }
        for (String host : hosts)
        {
          addNonRootCredential(creds, getPreferredCredentials(host, "host", setName), host);
        }
      }
    }
    if (!creds.isEmpty())
    {
      new DbProvCommonPDPChecker().validatePDPSettings(getConn(), hosts, creds);
    }
  }

  private void addNonRootCredential(List<EMCredentialReference> creds, EMCredentialReference credRef, String hostName)
      throws EMCredentialException
  {
    if (credRef != null && isCredNotForRootUser(credRef, hostName))
    {
      creds.add(credRef);
    }
  }

  /**
   * For a point in time restore (to pitSCN, or else to pitDateTime given as YYYYMMDDHH24MISS
   * TZH:TZM), finds the archived and current redo logs of the source database needed from the
   * profile's creation SCN on, copies them from the source host to the destination directory and
   * sets ARCHIVE_LOG_FILES to the staged files (comma-separated). The database is reached with the
   * named credential, else the preferred credential set (SYSDBA by default); the host likewise
   * with the named host credential, else the normal host preferred credentials.
   */
  public void checkArchiveLogFilesNeeded(String pitSCN, String pitDateTime, String dbTargetName, String dbTargetType,
      String dbCredName, String dbPrefCredSetName, String profileCreationSCN, String hostCredName,
      String destArchiveLogDirectory) throws ProcedureException
  {
    if (DbProvCommonUtil.isNullOrEmpty(pitSCN) && DbProvCommonUtil.isNullOrEmpty(pitDateTime))
    {
      return;
    }
    if (DbProvCommonUtil.isNullOrEmpty(profileCreationSCN))
    {
      writeToErrLogAndThrowException("\nThe SCN at which the profile was created is not known; the archived logs needed for the point in time restore cannot be found.");
    }
    Connection dbConn = null;
    try
    {
      String hostName = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType, getConn()).getHost();
      String emdUrl = TargetManager.getInstance().getAgentEmdUrl(hostName, "host", getConn());
      EMCredentialReference dbCredRef = getEMCredRef(dbCredName, dbTargetName, dbTargetType,
          DbProvCommonUtil.isNullOrEmpty(dbPrefCredSetName) ? "DBCredsSYSDBA" : dbPrefCredSetName);
      EMCredentialReference hostCredRef = getEMCredRef(hostCredName, hostName, "host", "HostCredsNormal");
      if (dbCredRef == null || hostCredRef == null)
      {
        writeToErrLogAndThrowException("\nNo credentials to reach the source database " + dbTargetName + " and its host " + hostName);
      }

      dbConn = ((DBConnectionFactory) DBConnectionFactory.getSharedFactory()).createConnection(dbTargetName, dbTargetType,
          dbCredRef.getCredential());
      List<String> archiveLogs;
      if (!DbProvCommonUtil.isNullOrEmpty(pitSCN))
      {
        archiveLogs = DbProvCommonUtil.getDeltaArchiveLogsForSCN(dbConn, pitSCN, profileCreationSCN);
      }
      else
      {
        // The time is moved to the database's time zone, then written as YYYYMMDDHH24MISS.
        String dbTime = DbProvCommonUtil.getPITTimeOfDatabase(dbConn, pitDateTime).replaceAll("[^0-9]", "");
        writeDebugMsgToJobLog("\nPoint in time in the time zone of the database: " + dbTime);
        archiveLogs = DbProvCommonUtil.getDeltaArchiveLogsForTime(dbConn, dbTime, profileCreationSCN);
      }
      writeDebugMsgToJobLog("\nLogs needed from " + dbTargetName + ": " + archiveLogs);

      OracleConnection oraConn = dbConn instanceof OracleConnection ? (OracleConnection) dbConn : dbConn.unwrap(OracleConnection.class);
      String staged = DbProvCommonUtil.copyArchiveLogsToStage(archiveLogs, destArchiveLogDirectory, emdUrl, hostCredRef, oraConn);
      setVariableValue(ARCHIVE_LOG_FILES, staged);
      writeDebugMsgToJobLog("\nLogs copied to " + destArchiveLogDirectory + ": " + staged);
    }
    catch (TargetException | EMCredentialException | SQLException | LockedVariableException | RemoteOperationException | CommException e)
    {
      writeErrMsgToJobLog("\nUnable to get the archived logs needed from " + dbTargetName + ": " + e.getMessage());
      throw new ProcedureException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(dbConn);
    }
  }

  /**
   * Asks the management server to deploy the database plugin on the agents of the hosts (a
   * comma-separated list).
   */
  public void deployDatabasePlugin(String hosts) throws ProcedureException
  {
    for (String host : DbProvCommonUtil.explodeString(hosts, ","))
    {
      if (DbProvCommonUtil.isNullOrEmpty(host))
      {
        continue;
      }
      host = host.trim();
      try
      {
        String emdUrl = TargetManager.getInstance().getAgentEmdUrl(host, "host", getConn());
        String[] agent = EMPluginDeploymentUtil.getAgentNameAndGuid(emdUrl, getConn());
        if (agent == null || DbProvCommonUtil.isNullOrEmpty(agent[0]))
        {
          writeToErrLogAndThrowException("\n\nUnable to find the agent of the host " + host);
        }
        writeDebugMsgToJobLog("\n\nDeploying the plugin " + DB_PLUGIN_ID + " on the agent " + agent[0]);
        EMPluginDeploymentUtil.deployPluginOnAgent(getConn(), DB_PLUGIN_ID, agent[0]);
        writeDebugMsgToJobLog("\n\nDeployed the plugin " + DB_PLUGIN_ID + " on the agent " + agent[0]);
      }
      catch (TargetException | SQLException | EMPluginDeploymentException e)
      {
        writeErrMsgToJobLog("\n\nUnable to deploy the plugin " + DB_PLUGIN_ID + " on the host " + host + ": " + e.getMessage());
        throw new ProcedureException(e.getMessage(), e);
      }
    }
  }
}
