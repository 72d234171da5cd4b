package oracle.sysman.emo.config.dbconfig;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Parent class for database configuration procedure functions.
 *
 *         This class has most of the methods which are commonly used by
 *         the procedure steps.
 */

public abstract class DBConfigDpFunction implements Function
{

  private static final Logger s_log = Logger
      .getLogger(DBConfigDpFunction.class);
  protected static final String DEFAULT_HOST_PREF_CREDS_USAGE = "HostCredsNormal";

  /**
   * Parses messages into error and warning messages.
   *
   * @param statusMsgs
   * @param ctx
   * @param validationMsg
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException
   */
  public void displayMsgs(Map<PDBConfigUtil.PDBRemoteValidationStatus, List<String>> statusMsgs,
      ExecutionContext ctx, String validationMsg) throws ProcedureException
  {
    String errMsg;
    String warnMsg;
    String alertMsg;
    String sucMsg;

    // A null or empty map logs nothing and never throws.
    if ((statusMsgs != null) && (!statusMsgs.isEmpty()))
    {
      errMsg = PDBConfigUtil.getMsgForStatus(statusMsgs,
          PDBConfigUtil.PDBRemoteValidationStatus.ERROR);

      if (errMsg != null)
      {
        // With errors, the validation header goes to the error log; otherwise it goes to the
        // output log.
        writeToJobLog(ctx, validationMsg + "\n", true);
        writeToJobLog(ctx, errMsg, true);
      }
      else
      {
        writeToJobLog(ctx, validationMsg + "\n", false);
      }

      // Warnings, alerts and successes are written before the error check, so all categories
      // appear in the log even when the job then fails.
      warnMsg = PDBConfigUtil
          .getMsgForStatus(statusMsgs, PDBConfigUtil.PDBRemoteValidationStatus.WARNING);

      if (warnMsg != null)
      {
        writeToJobLog(ctx, warnMsg + "\n", false);
      }

      alertMsg = PDBConfigUtil
          .getMsgForStatus(statusMsgs, PDBConfigUtil.PDBRemoteValidationStatus.ALERT);

      if (alertMsg != null)
      {
        writeToJobLog(ctx, alertMsg + "\n", false);
      }

      sucMsg = PDBConfigUtil.getMsgForStatus(statusMsgs,
          PDBConfigUtil.PDBRemoteValidationStatus.SUCCESS);

      if (sucMsg != null)
      {
        writeToJobLog(ctx, sucMsg + "\n", false);
      }

      // If any validation errors were logged above then throw an exception.
      if (errMsg != null)
      {
        throw new ProcedureException(validationMsg);
      }
    }


  }

  /**
   * @param statusMsgs
   * @return True if no ERROR status info was recorded. False if some status
   *         info circumstances resulted in errors being generated.
   */
  public boolean hasNoError(Map<PDBConfigUtil.PDBRemoteValidationStatus, List<String>> statusMsgs)
  {
    // Only the presence of the ERROR key counts; an ERROR entry with an empty list still reports
    // an error.
    if ((statusMsgs != null) && !statusMsgs.isEmpty() &&
            statusMsgs.containsKey(PDBConfigUtil.PDBRemoteValidationStatus.ERROR))
    {
      return false;
    }

    return true;
  }

  /**
   * writes message to error and output writer
   *
   * @param executionContext
   * @param message
   * @param isErr
   *          true if message needs to be saved on Error log else false
   *          (saved on output log)
   */
  public void writeToJobLog(ExecutionContext executionContext, String message, boolean isErr)
  {
    Writer writer = null;

    if (executionContext != null)
    {
      try
      {
        // A writer is obtained and closed on every call, so each message is flushed straight away.
        Connection conn = executionContext.getConnection();
        if (isErr)
        {
          writer = executionContext.getErrorWriter(conn);
        }
        else
        {
          writer = executionContext.getOutputWriter(conn);
        }

        if (writer != null)
        {
          writer.write(message);
          // Every message gets a trailing newline, so a message ending in "\n" leaves a blank
          // line.
          writer.write("\n");
        }
      }
      catch (IOException e)
      {
        s_log.severe("Error occured while logging data", e);
      }
      catch (SQLException e)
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
          catch (IOException ee)
          {
            s_log.severe("Unable to close writer", ee);
          }
        }
      }
    }
  }

  /**
   * Method to get the OMSPerlPath of an OMS
   *
   * @param execContext
   * @return omsPerlPath
   */
  public String getOmsPerlPath(ExecutionContext execContext)
  {
    String omsPerlPath = null;
    try
    {
      omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(
          execContext.getServletContext(), null);
    }
    catch (Exception e)
    {
      s_log.severe("Error while getting OMS PERL PATH from DBVerifyRemoteOp",
          e);
      // Any failure yields null, so callers must handle a missing path.
      omsPerlPath = null;
    }
    return omsPerlPath;
  }

  /**
   * Utility method to serialize the given set of strings into a
   * variable of type ListValue within the Execution data repository
   *
   * @param data
   * @param varName
   * @param value
   * @throws Exception
   */
  public void writeList(ExecutionData data, String varName, List value) throws Exception
  {
    try
    {
      // A missing variable is only logged at fine level and nothing is written.
      if (data.getVar(varName) != null)
      {
        Connection repConn = (EMConnection) EMExecutionContext
          .getExecutionContext().getConnection();
        ProcedureConfigurationManager pcm = ProcedureManagerFactory
          .instance(repConn).getConfigurationManager();
        ListValue tempValue = pcm.createListValue();
        ScalarValue scalarValue = null;

        for (Iterator iter = value.iterator(); iter.hasNext(); )
        {
          String curr = (String) iter.next();
          // Null and empty strings are dropped, so the stored list can be shorter than the input.
          if ((curr != null) && !curr.equals(""))
          {
            scalarValue = pcm.createScalarValue();
            scalarValue.setActualValue(curr);
            tempValue.add(scalarValue);
          }
        }
        // The whole list is replaced, not appended to.
        data.getVar(varName).setValue(tempValue);
      }
      else
      {
        s_log.fine("Variable " + varName + " does not exist");
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error while writing value of variable " +
        varName + " to dp data " + e.toString(), new Object[0]);
      throw e;
    }
  }

  /**
   * Utility method to de-serialize ListValue type data variable from the
   *       Execution data repository to List of Strings
   *
   * @param data
   * @param varName
   * @return List of Strings
   * @throws Exception
   */
  public List<String> readList(ExecutionData data, String varName) throws Exception
  {
    try
    {
      List<ScalarValue> scalarList = null;

      // A missing variable is an error here, unlike writeList.
      if (data.getVar(varName) == null)
      {
        s_log.fine("Variable " + varName + " does not exist");
        throw new Exception(
          MessageFormat.format(
          PDBConfigUtil.getConfigJobMsgBundle().getString("VAL_NOT_PRESENT"),
          new String[]
          {
            varName
          }));
      }

      if (data.getVar(varName).getValue() != null)
      {
        scalarList = ((ListValue) data.getVar(varName).getValue()).getValues();
      }

      // A variable with no value gives null, not an empty list.
      if (scalarList == null)
      {
        return null;
      }
      List<String> stringList = new ArrayList<String>();

      for (Iterator iter = scalarList.iterator(); iter.hasNext(); )
      {
        String curr = ((ScalarValue) iter.next()).getActualValue();
        // Null and empty entries are skipped, matching what writeList stores.
        if ((curr != null) && !curr.equals(""))
        {
          stringList.add(curr);
        }
      }
      return stringList;
    }
    catch (Exception e)
    {
      // Every failure, including the missing-variable one above, is rethrown with the generic read
      // message and no cause.
      s_log.severe("Error while reading value of variable " +
        varName + " from execution data " + e.toString(), new Object[0]);
      throw new Exception(MessageFormat.format(PDBConfigUtil
        .getConfigJobMsgBundle().getString("ERR_READING_VAL_FROM_DATA"),
        new String[]
        {
          varName
        }));
    }
  }

  /**
   * Sets a particular property of a Target to a value of type ConfigData.
   *
   * @param t
   * @param property
   * @param value
   * @throws Exception
   */
  public void setTargetPropertyValueAsConfigData(Target t, String property,
      ConfigData value) throws Exception
  {
    t.setProperty(property, value);
  }

  /**
   * Sets a particular property of a Target to a value of type string.
   *
   * @param t
   * @param property
   * @param value
   * @throws Exception
   */
  public void setTargetPropertyValue(Target t, String property, String value)
      throws Exception
  {
    ScalarValue sv = (ScalarValue) t.getProperty(property);

    // When the property is absent, a new ScalarValue is created and attached before the value is
    // set.
    if (sv == null)
    {
      Connection repConn = (EMConnection) EMExecutionContext
          .getExecutionContext().getConnection();
      ProcedureConfigurationManager pcm = ProcedureManagerFactory
          .instance(repConn).getConfigurationManager();
      sv = pcm.createScalarValue();
      t.setProperty(property, sv);
    }
    sv.setActualValue(value);
  }

  /**
   * Sets a particular property of a Target to a value of type ValueObject.
   *
   * @param t
   * @param property
   * @param value
   * @throws Exception
   */
  public void setTargetPropertyValue(Target t, String property,
      ValueObject value) throws Exception
  {
    t.setProperty(property, value);
  }

  /**
   * Method to set the value of a variable of type ScalarValue.
   *
   * @param sVarName
   * @param sValue
   * @param executionData
   * @throws LockedVariableException
   */
  public ValueObject setVariableValue(String sVarName, String sValue,
      ExecutionData executionData) throws LockedVariableException
  {
    ValueObject retObj = null;

    if (null != executionData)
    {
      Variable v = executionData.getVar(sVarName);
      if (null != v)
      {
        // A variable holding a non-scalar value is left unchanged and null is returned.
        if (null != v.getValue() && v.getValue() instanceof ScalarValue)
        {
          ((ScalarValue) v.getValue()).setActualValue(sValue);
          retObj = v.getValue();
        }
      }
    }

    return retObj;
  }

  /**
   * Method to set the value of a variable of type ScalarValue. Mapping
   * true to Y and false to N.
   *
   * @param sVarName
   * @param bValue
   * @param executionData
   * @throws LockedVariableException
   */
  public ValueObject setVariableValueAsYesNo(String sVarName,
      boolean bValue, ExecutionData executionData)
      throws LockedVariableException
  {
    String sValue = bValue ? "Y" : "N";

    ValueObject retObj = null;

    if (null != executionData)
    {
      Variable v = executionData.getVar(sVarName);
      if (null != v)
      {
        if (null != v.getValue() && v.getValue() instanceof ScalarValue)
        {
          ((ScalarValue) v.getValue()).setActualValue(sValue);
          retObj = v.getValue();
        }
      }
    }
    return retObj;
  }

  /**
   * Sets the actual value of a variable in a config data.
   *
   * @param sVarName
   * @param sValue
   * @param cData
   * @throws LockedVariableException
   */
  public ValueObject setScalarData(String sVarName, String sValue,
      ConfigData cData) throws LockedVariableException
  {
    ValueObject retObj = null;
    if (null != cData)
    {
      Variable v = cData.getVar(sVarName);
      if (null != v)
      {
        // Unlike setVariableValue, there is no instanceof check; a non-scalar value throws
        // ClassCastException.
        if (null != v.getValue())
        {
          ((ScalarValue) v.getValue()).setActualValue(sValue);
          retObj = v.getValue();
        }
      }
    }

    return retObj;
  }

  /**
   * Method to get the value of a variable of type ScalarValue
   * from an execution context.
   *
   * @param execContext
   * @param varName
   */
  public String getVariableValueAsString(ExecutionContext execContext,
      String varName)
  {
    ExecutionData execData = execContext.getExecutionData();
    if (null != execData)
    {
      Variable v = execData.getVar(varName);
      if (null != v)
      {
        // Throws ClassCastException for a non-scalar value and NullPointerException when the
        // variable has no value.
        return ((ScalarValue) v.getValue()).getActualValue();
      }
    }
    return null;
  }

  /**
   * Method to get the value of a variable of type ConfigData.
   *
   * @param sVarName
   * @param executionData
   * @return the ConfigData value, or null
   */
  public ConfigData getVariableValueAsConfigData(String sVarName,
      ExecutionData executionData)
  {
    if (null != executionData)
    {
      Variable v = executionData.getVar(sVarName);
      if (null != v)
      {
        return (ConfigData) v.getValue();
      }
    }
    return null;
  }

  /**
   * This is a convenience method. User passes ConfigData object
   * and the name of the variable as a String. Method then
   * inspects ConfigData and returns the string value for the variable
   * if present.
   *
   * @param configData
   * @param variableName
   * @return
   */
  public static String getVariableValueAsString(ConfigData configData,
      String variableName)
  {
    // Returns "" rather than null when the variable is absent, unlike the ExecutionData overloads.
    String retValue = "";
    if (null != configData && null != variableName)
    {
      Variable dpVar = configData.getVar(variableName);
      if (null != dpVar && null != dpVar.getValue() && 
          dpVar.getValue() instanceof ScalarValue)
      {
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal)
        {
          retValue = scalarVal.getActualValue();
        }
      }
    }
    return retValue;
  }
  
  /**
   * This is a convenience method. User passes ExecutionData object
   * and the name of the variable as a String. Method then
   * inspects ExecutionData and returns the string value for the variable
   * if present.
   *
   * @param execData
   * @param varName
   * @return
   */
  public String getVariableValueAsString(ExecutionData execData,
      String varName)
  {
    if (null != execData)
    {
      Variable v = execData.getVar(varName);
      if (null != v)
      {
        // Throws ClassCastException for a non-scalar value and NullPointerException when the
        // variable has no value.
        return ((ScalarValue) v.getValue()).getActualValue();
      }
    }
    return null;
  }

  public Boolean getVariableValueAsBoolean(ExecutionData data, String varName) {
    String paramValue = getVariableValueAsString(data, varName);
    // Null or any other text gives false; matching is case-insensitive, e.g. "Y", "yes", "TRUE".
    return "true".equalsIgnoreCase(paramValue) || "yes".equalsIgnoreCase(paramValue) || "y".equalsIgnoreCase(paramValue);
  }

  /**
   * Gets a the value of a property of target as a list.
   *
   * @param t
   * @param property
   * @return List of String
   * @throws ProcedureException
   */
  public List<String> getTargetPropertyListValue(Target t, String property)
      throws ProcedureException
  {
    ListValue lv = (ListValue) t.getProperty(property);
    // An empty list is treated as missing and raises LIST_NOT_PRESENT.
    if (lv == null || lv.getValues() == null || lv.getValues().size() < 1)
    {
      throw new ProcedureException(MessageFormat.format(PDBConfigUtil
          .getConfigJobMsgBundle().getString("LIST_NOT_PRESENT"),
          new String[]
      { property }));
    }
    List<String> stringList = new ArrayList<String>();

    for (Iterator iter = lv.getValues().iterator(); iter.hasNext(); )
    {
      String curr = ((ScalarValue) iter.next()).getActualValue();
      // Entries that are empty after filtering can still leave an empty returned list.
      if ((curr != null) && !curr.equals(""))
      {
        stringList.add(curr);
      }
    }
    return stringList;
  }

  /**
   * Gets a the value of a property of target.
   *
   * @param t
   * @param property
   * @return
   */
  public String getTargetPropertyValue(Target t, String property)
  {
    ScalarValue sv = (ScalarValue) t.getProperty(property);
    if (sv != null && sv.getActualValue() != null)
    {
      // Values are trimmed; only null is mapped to null.
      return sv.getActualValue().trim();
    }
    return null;
  }

  /**
   * Extracts parent directory based on a filename.
   *
   * @param absPath
   * @return
   */
  public String getPath(String absPath)
  {
    String reg = null;

    // Forward slash is checked first, so a mixed path like "C:\a/b" splits on "/" and gives
    // "C:\a".
    if (absPath.indexOf("/") > -1)
    {
      reg = "/";
    }
    else if (absPath.indexOf("\\") > -1)
    {
      reg = "\\";
    }

    if (reg == null)
    {
      return absPath;
    }

    // "/a/b.txt" gives "/a"; a path whose only separator is leading, such as "/x", gives "".
    return absPath.substring(0, absPath.lastIndexOf(reg));
  }

  /**
   * @param variable
   * @return
   */
  public boolean isYes(String variable)
  {
    // Only exact upper-case "Y" counts, unlike getVariableValueAsBoolean.
    if ("Y".equals(variable))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the best reference host name for an input database.
   * For a single instance database it is trivial, it is the
   * host on which the database runs. For a RAC database, it is
   * the host name of the running, master instance.
   *
   * @param dbTargetName Name of database target.
   * @param dbTargetType Type of database target.
   *
   * @return Name of host.
   *
   * @throws ProcedureException
   */
  public String getReferenceHostForDatabase(String dbTargetName,
      String dbTargetType) throws ProcedureException
  {
    String referenceHost = null;

    try
    {
      // For RAC the host is that of the master instance; any other type is resolved by the target
      // name itself.
      if (dbTargetType.equals("rac_database"))
      {
        referenceHost = CreateDBUtil
            .getHostNameForTargetDatabase(CreateDBUtil
                .getMasterInstanceForRACDatabase(dbTargetName));
      }
      else
      {
        referenceHost = CreateDBUtil
            .getHostNameForTargetDatabase(dbTargetName);
      }

      return referenceHost;
    }
    catch (Exception e)
    {
      s_log
          .severe("Error while computing the reference host for target "
              + dbTargetName + " type " + dbTargetType, e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
  }

  public void writeErrMsgToJobLog(ExecutionContext ctx, String errorMessage)
  {
    writeToJobLog(ctx, errorMessage, true);
  }

  public void writeDebugMsgToJobLog(ExecutionContext ctx, String debugMessage)
  {
    writeToJobLog(ctx, debugMessage, false);
  }

  public void writeNewLineToJobLog(ExecutionContext ctx)
  {
    writeToJobLog(ctx, "\n", false);
  }

  /**
   * Convenience method to get a ConfigData object from a container.
   *
   * @param data
   * @param varName
   * @return
   */
  public ConfigData getConfigData(ExecutionData data, String varName)
  {
    Variable configDataVar = data.getVar(varName);
    // A value of another type is returned as null rather than failing.
    if (configDataVar != null &&
        configDataVar.getValue() instanceof ConfigData)
    {
      return (ConfigData)configDataVar.getValue();
    }
    return null;
  }

  /**
   * Convenience method to set a ConfigData object in a container.
   *
   * @param data
   * @param varName
   * @param configData
   */
  public void setConfigData(ExecutionData data, String varName,
                                   ConfigData configData) throws Exception
  {
    Variable configDataVar = data.getVar(varName);
    // A missing variable is ignored silently.
    if (configDataVar != null)
    {
      configDataVar.setValue(configData);
    }

  }

  /**
   * Gets the list variable and represents it in comma separated text.
   *
   * @param data
   * @param key
   * @return
   * @throws Exception
   */
  public String getListAsCSV(ExecutionData data, String key)
      throws Exception
  {
    String csv = null;
    List<String> list = readList(data, key);
    // An empty or missing list gives null, not ""; for ["a","b"] the result is "a,b".
    if (list != null && list.size() > 0)
    {
      StringBuffer csvBuffer = new StringBuffer();
      for (int i = 0; i < list.size(); i++)
      {
        csvBuffer.append(list.get(i));
        if (i != list.size() - 1)
        {
          csvBuffer.append(",");
        }
      }
      csv = csvBuffer.toString();
    }
    return csv;
  }

  /**
   * @param value
   * @return
   */
  public boolean isNullOrEmpty(String value)
  {
    // Whitespace-only strings count as empty.
    if (value == null || value.trim().equals(""))
    {
      return true;
    }
    return false;
  }

  /**
   * Creates credentials for the instance having the following
   * format: <DB Name>_SYS_<System.nanoTime() value>
   *
   * @param ctx
   * @param dbTargetName
   * @param password
   * @return
   * @throws ProcedureException
   */
  public EMCredentialReference createDBSYSCredential (ExecutionContext ctx,
                                                      String dbTargetName,
                                                      String dbTargetType,
                                                      String password) throws
    ProcedureException
  {
    writeDebugMsgToJobLog(ctx, "\n*** Creating DB Creds ***");

    String userName = "sys";
    String role = "sysdba";
    // nanoTime keeps repeated calls for the same target from colliding on the name, e.g.
    // "orcl_SYS_81234567890123".
    String credName = dbTargetName + "_SYS_" + System.nanoTime();

    return createDBCredential(ctx, dbTargetName, dbTargetType,
                              password, userName, role,
                              credName);
  }

  /**
   * Create a named DBCreds credential for the target.
   *
   * @param ctx
   * @param dbTargetName
   * @param dbTargetType
   * @return
   * @throws ProcedureException
   */
  public EMCredentialReference createDBCredential (ExecutionContext ctx,
                                                   String dbTargetName,
                                                   String dbTargetType,
                                                   String password,
                                                   String userName,
                                                   String role,
                                                   String credName) throws
    ProcedureException
  {
    try
    {
      writeDebugMsgToJobLog(ctx, "Creating Credentials for target " +
                            dbTargetName + ": " + credName);
      List<EMCredentialAttribute> atts =
        new ArrayList<EMCredentialAttribute>();
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",userName.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",password.toCharArray()));
      atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole",role.toCharArray()));
      EMCredential ec = EMCredentialObjectFactory.createCredential("oracle_database","DBCreds",atts);
      EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
      // The DB credential is scoped to this instance, tied to the given target name and type.
      eci.setStripeName("TARGETS");
      eci.setCredName(credName);
      eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      eci.setTargetName(dbTargetName);
      eci.setTargetType(dbTargetType);
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection conn = ctx.getConnection();
      String guid = cs.createCredential(conn, eci, ec);
      // The credential is committed before the reference is looked up by its guid, so it is
      // written to the repository even if a later step of the job fails.
      conn.commit(); // Commit the credential data into repository
      return cs.getCredentialReference(guid);
    }
    catch (Exception e)
    {
      writeDebugMsgToJobLog(ctx, "\nError saving creds for target\n");
      writeDebugMsgToJobLog(ctx, e.getMessage());
      // Only the message survives; the original exception and its stack are dropped, and the same
      // text is written to the output log, not the error log.
      throw new ProcedureException(e.getMessage());
    }

  }

  public EMCredentialReference createSSHCredential(ExecutionContext ctx,
                                                   String userName,
                                                   String pvtKey,
                                                   String pubKey,
                                                   String credName) throws ProcedureException {
    EMCredentialReference emCredRef = null;

    try {
      writeDebugMsgToJobLog(ctx, "Creating named credentials for user: " + userName);
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection conn = ctx.getConnection();
      Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
      atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("USERNAME", userName.toCharArray()));
      atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("SSH_PVT_KEY", pvtKey.toCharArray()));
      atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("SSH_PUB_KEY", pubKey.toCharArray()));
      EMCredential ec = EMCredentialObjectFactory.createCredential("host", "HostSSHCreds", atts);

      EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
      eci.setStripeName("TARGETS");
      eci.setCredDescription("");
      eci.setCredName(credName);
      // SSH credentials are global scope, so no target name or type is set.
      eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);

      String refid = cs.createCredential(conn, eci, ec);
      conn.commit();

      emCredRef = cs.getCredentialReference(refid);
    } catch (Exception e) {
      // The cause is dropped; only its localized message is kept.
      throw new ProcedureException(e.getLocalizedMessage());
    }

    return emCredRef;
  }

  protected EMCredentialReference getHostCredentialReference(String credName, String targetHostName)
      throws EMCredentialException, SQLException
  {
    return getCredentialReference(credName, targetHostName, "host",
        DEFAULT_HOST_PREF_CREDS_USAGE);
  }

  protected EMCredentialReference getCredentialReference(String credName, String targetName, String targetType,
      String credSetName) throws EMCredentialException, SQLException
  {
    EMCredentialReference emCredRef = null;

    String prefCredSetName = null;

    // A named credential wins over the credential set: the set name is only used when credName is
    // null or blank.
    if (isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }

    if (!isNullOrEmpty(prefCredSetName))
    {
      // A set reference needs a target type; without one this returns null and nothing is saved.
      if (isNullOrEmpty(targetType))
      {
        return emCredRef;
      }
      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
          .createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory
              .createDefaultActivity());

      // Without a target name the set reference stays unbound to a particular target.
      if (!isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);
      }
      emCredRef = credRefForCredSet;
    }
    else
    {
      if (!isNullOrEmpty(credName))
      {
        String sCredName = null;
        String sCredOwner = null;

        // Named credentials may be given as "name:owner"
        if (credName.indexOf(":") != -1)
        {
          String[] credStringArray = credName.split(":", -1);
          // With more than one colon, only the first two parts are used; a trailing empty owner
          // such as "name:" gives an empty owner part.
          sCredName = credStringArray[0];
          sCredOwner = credStringArray[1];
        }
        else
        {
          // Without an owner part, the named credential is looked up under the current EM user.
          sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
          sCredName = credName;
        }

        emCredRef = EMCredentialObjectFactory
            .createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory
                .createDefaultActivity());

      }
    }

    // Only a built reference is saved; when both credName and credSetName are blank this returns
    // null.
    if (null != emCredRef)
    {
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.saveCredentialReference(EMSecurityContext.getConnection(), emCredRef);
    }

    return emCredRef;
  }

  /**
   * Get value from ExecutionData for a variable present and initialized with List of string values.
   *
   * @param execData
   * @param sVarName
   * @return
   */
  public List<String> getVariableValueAsList(ExecutionData execData, String sVarName)
  {
    // Never returns null; a missing variable or value gives an empty list.
    List<String> stringValueList = new ArrayList<String>();
    List<ScalarValue> scalarValueList = null;

    if (execData != null)
    {
      Variable v = execData.getVar(sVarName);
      if (null != v)
      {
        if (null != v.getValue() && v.getValue() instanceof ListValue)
        {
          ListValue<ScalarValue> lstValue = (ListValue<ScalarValue>) v.getValue();
          scalarValueList = lstValue.getValues();
          if (scalarValueList != null && scalarValueList.size() > 0)
          {
            stringValueList = new ArrayList<String>(scalarValueList.size());
            for (ScalarValue scalarValue : scalarValueList)
            {
              // Unlike readList, null and empty entries are kept.
              stringValueList.add(scalarValue.getActualValue());
            }
          }
        }
      }
    }

    return stringValueList;
  }

}
