package oracle.sysman.emo.util.common.configdata;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static helpers for reading and writing procedure config data, target properties and credential
 * references. Methods that take no Connection use the repository connection of the current
 * EMExecutionContext.
 */
public final class ConfigDataUtil
{
  private static final Logger s_log = Logger.getLogger(ConfigDataUtil.class);

  // Useful constants
  public final static String   CRED_SEP                          = ":";

  // Preferred credentials set names
  public static final String   DB_PREF_CREDSET_NORMAL            = "DBCredsNormal";
  public static final String   DB_PREF_CREDSET_SYSDBA            = "DBCredsSYSDBA";
  public static final String   HOST_PREF_CREDSET_NORMAL          = "HostCredsNormal";
  public static final String   HOST_PREF_CREDSET_PRIVILEGED      = "HostCredsPriv";
  public static final String   DBHOST_PREF_CREDSET               = "DBHostCreds";

  // Database Role when SYSDBA is used
  public static final String   DB_ROLE_SYSDBA                    = "sysdba";

  // OCI Credential's Attribute
  public static final String   TENANCY_OCID                      = "TenancyOCID";
  public static final String   USER_OCID                         = "UserOCID";
  public static final String   PRIVATE_KEY                       = "PrivateKey";
  public static final String   PASS_PHRASE                       = "PassPhrase";
  public static final String   FINGER_PRINT                      = "FingerPrint";
  public static final String   OCI_REGION                        = "Region";
  public static final String   OCI_CREDSET_NAME                  = "OCICredential";

  /**
   * Set the value of the specified variable to the specified value. Nothing is done
   * unless the variable exists, has a value and that value is a scalar value.
   * 
   * @param configData
   *          The config data which contains the variable we want to set.
   * @param variableName
   *          The name of the variable being modified.
   * @param value
   *          The value to be set.
   * @param lock
   *          Whether the variable is locked after the value is set.
   * 
   * @throws LockedVariableException
   * 
   * @return This method does not return a value.
   */
  public static void setStringToConfigData(ConfigData configData, String variableName,   String value, boolean lock) throws LockedVariableException
  {
    // A null config, or a null or blank variable name, is ignored rather than reported.
    if (configData == null || variableName == null || variableName.trim().equals(""))
      return;
    Variable dpVar = configData.getVar(variableName);
    if (dpVar == null || dpVar.getValue() == null)
      return;
    if (dpVar.getValue() instanceof ScalarValue)
    {
      ScalarValue sv = (ScalarValue) dpVar.getValue();
      if (sv == null)
        return;
      // Unlock first so that a variable locked earlier can still be overwritten. The lock state is
      // then set explicitly from the flag, so the old state is never kept.
      dpVar.unlock();
      sv.setActualValue(value);
      if (lock)
        dpVar.lock();
      else
        dpVar.unlock();
    }
  }

  /**
   * Convert the given string array to ListValue and put this value into the config data
   * for the specified variable name.
   */
  public static void writeListToConfigData(ConfigData data, String varName, List value, boolean lock) throws Exception
  {
    // Any failure is logged with the variable name and then rethrown to the caller.
    try
    {
      // A missing variable only logs a warning, and the config is left unchanged.
      if (data.getVar(varName) != null)
      {
        data.unlockVariable(varName);
        // look up the object that knows how to create ListValue objects
        Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
        ListValue tempValue = pcm.createListValue();
        ScalarValue scalarValue = null;
        Iterator iter = value.iterator();
        while (iter.hasNext())
        {
          String curr = (String) iter.next();
          // Null and empty entries are dropped. For example, ["a", "", null, "b"] becomes a
          // two-element ListValue.
          if (curr != null && !curr.equals(""))
          {
            scalarValue = pcm.createScalarValue();
            scalarValue.setActualValue(curr);
            tempValue.add(scalarValue);
          }
        }
        // The new list replaces the whole current value, not just its elements. The variable stays
        // unlocked unless lock is true.
        data.getVar(varName).setValue(tempValue); // will likely clobber the string value
                                                  // that might be set
        if (lock)
          data.lockVariable(varName);
      }
      else
        s_log.warning("Variable " + varName + " does not exist");
    }
    catch (Exception e)
    {
      s_log.severe("Error while writing value of variable " + varName + " to config data " + e.toString());
      throw e;
    }
  }

  /**
   * Sets the value of the given property of the target.
   * 
   * @param t
   * @param propertyName
   * @param propertyValue
   * @throws Exception
   */
  public static void writeTargetProperty(Target t, String propertyName, String propertyValue) throws Exception
  {
    ((ScalarValue) t.getProperty(propertyName)).setActualValue(propertyValue);
  }

  /**
   * Sets the preferred credential Reference for the given target.
   * 
   * @param t
   * @param credUsage
   * @param credRef
   * @throws Exception
   */
  public static void addTargetCredential(Target t, String credUsage, EMCredentialReference credRef) throws Exception
  {
    t.addCredential(credUsage, credRef);
  }

  /**
   * Convert the given string array to ListValue and put this value into the target for
   * the specified variable name.
   */
  public static void writeTargetPropertyList(Target t, String propertyName, List value) throws Exception
  {
    // A property that is absent returns null and is left untouched. This method never creates a
    // new property.
    ListValue values = (ListValue) t.getProperty(propertyName);
    if (values != null)
    {
      // look up the object that knows how to create ListValue objects
      Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
      ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
      ListValue tempValue = pcm.createListValue();
      ScalarValue scalarValue = null;
      Iterator iter = value.iterator();
      while (iter.hasNext())
      {
        String curr = (String) iter.next();
        if (curr != null && !curr.equals(""))
        {
          scalarValue = pcm.createScalarValue();
          scalarValue.setActualValue(curr);
          tempValue.add(scalarValue);
        }
      }
      // The property's whole value is replaced. Null and empty entries were dropped above.
      t.setProperty(propertyName, tempValue); // will likely clobber the string value
                                              // that might be set
    }
  }

  /**
   * Gets the config data for a given Out Of The Box Procedure
   * 
   * @param procedureName
   * @throws Exception
   */
  public static ConfigData getConfigDataForProcedure(Connection conn, String procedureName) throws Exception
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procMgr = factory.getManager();
    // The latest out-of-the-box version of the named procedure is always the one used.
    Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
    ProcedureConfiguration dynaProcCfg = procMgr.createProcedureConfiguration(dynaProc);

    return dynaProcCfg.getConfigData();
  }

  /**
   * Gets the procedure configuration for a given Out Of The Box Procedure
   * 
   * @param procedureName
   * @throws Exception
   */
  public static ProcedureConfiguration getProcedureConfiguration(Connection conn, String procedureName)
      throws Exception
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procMgr = factory.getManager();
    Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
    return procMgr.createProcedureConfiguration(dynaProc);
  }

  /**
   * Gets the procedure configuration for a given Out Of The Box Procedure
   * 
   * @param procedureName
   * @throws Exception
   */
  public static ProcedureConfiguration getProcedureConfigurationForProcedure(Connection conn, String procedureName)
      throws Exception
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procMgr = factory.getManager();
    Procedure dynaProc = procMgr.getLatestOOBProcByName(procedureName);
    return procMgr.createProcedureConfiguration(dynaProc);
  }

  /**
   * Get the value of the specified variable in the specified config data as a string. It
   * is assumed that the variable is defined as a scalar value.
   * 
   * @return String representation of the variable value, or null if the variable does
   *         not exist or has no value.
   */
  public static String getVariableValueAsString(ConfigData configData, String variableName) throws Exception
  {
    try
    {
      if (configData.getVar(variableName) != null)
      {
        if (configData.getVar(variableName).getValue() != null)
          return (((ScalarValue) configData.getVar(variableName).getValue()).getActualValue());
        else
          return null;
      }
      else
        s_log.fine("Variable " + variableName + " does not exist");
    }
    catch (Exception e)
    {
      s_log.severe("Error while reading value of variable " + variableName + " from config data " + e.toString());
      throw e;
    }
    return null;
  }


  /**
   * Submit the given deployment procedure configuration and return the deployment
   * procedure execution
   */
  public static ProcedureExecution submitDpAndGetExecId(Connection repConn, ProcedureConfiguration procConfig,
      String deploymentProcedureName, String dpInstanceName, boolean appendDateToName) throws Exception
  {
    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
    // The default Schedule is set here, so any schedule already on the configuration is replaced.
    procConfig.setSchedule(new Schedule());
    // A null or blank instance name falls back to the procedure name before any date is appended.
    if (dpInstanceName == null || dpInstanceName.trim().isEmpty())
      dpInstanceName = deploymentProcedureName;
    if (appendDateToName)
      dpInstanceName = getRequestInstance(dpInstanceName);
    String submissionGuid = procMgr.submitProcedure(procConfig, dpInstanceName);
    // The submission returns a GUID, and the execution is then looked up by that GUID.
    return procMgr.getExecutionBySubmissionID(submissionGuid);
  }

  /**
   * Submit the given deployment procedure configuration and return the deployment
   * procedure execution
   */
  public static ProcedureExecution submitDpAndGetExecId(Connection repConn, ProcedureConfiguration procConfig,
      String deploymentProcedureName, String dpInstanceName, boolean appendDateToName, String startTime,
      String timezone) throws Exception
  {
    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
    if (!ConfigDataUtil.isNullOrEmpty(startTime))
    {
      // The start time must match the pattern "yyyy-MM-dd HH:mm". A string that does not match
      // throws ParseException before anything is submitted.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      java.util.Date parsedDate = dateFormat.parse(startTime);
      java.sql.Timestamp timestamp = new java.sql.Timestamp(parsedDate.getTime());

      TimeZoneInfo tzInfo = null;
      // If no zone name is given, the default TimeZoneInfo is used.
      if (!ConfigDataUtil.isNullOrEmpty(timezone))
        tzInfo = new TimeZoneInfo(timezone);
      else
        tzInfo = new TimeZoneInfo();

      procConfig.setSchedule(new Schedule(timestamp, tzInfo));
    }
    else
    {
      // With no start time, the default Schedule is used, as in the shorter overload.
      procConfig.setSchedule(new Schedule());
    }
    if (dpInstanceName == null || dpInstanceName.trim().isEmpty())
      dpInstanceName = deploymentProcedureName;
    if (appendDateToName)
      dpInstanceName = getRequestInstance(dpInstanceName);
    String submissionGuid = procMgr.submitProcedure(procConfig, dpInstanceName);
    return procMgr.getExecutionBySubmissionID(submissionGuid);
  }

  /**
   * Add the current date to the operation name.
   */
  public static String getRequestInstance(String dpInstanceName)
  {
    // The English locale keeps day and month names fixed, whatever the JVM default locale is.
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", Locale.ENGLISH);
    String dateAppend = dateFormat.format(new Date());
    int len = (dpInstanceName.length() + dateAppend.length());
    // Trim the name so that name, separator and date fit in 64 characters
    if (len > 63)
    {
      int dateLen = dateAppend.length();
      int prefixLen = dpInstanceName.length();
      int extraLen = (dateLen + prefixLen) - 63;
      dpInstanceName = dpInstanceName.substring(0, prefixLen - extraLen);
    }

    StringBuffer suffix = new StringBuffer(dpInstanceName);
    suffix.append(" ");
    // The date is formatted a second time here. The trim above was computed from the length of the
    // first formatted value.
    suffix.append(dateFormat.format(new Date()));
    return suffix.toString();
  }

  /**
   * Checks to see if the given Object is null or empty (for String, List and Map
   * objects)
   * 
   * @param o
   * 
   * @return boolean True if it is an null or empty objects
   */
  public static boolean isNullOrEmpty(Object o)
  {
    if (o == null)
      return true;

    if (o instanceof String)
    {
      String s = (String) o;
      // A string of only whitespace counts as empty.
      return s.trim().equals("");
    }
    else if (o instanceof List)
    {
      List l = (List) o;
      return l.isEmpty();
    }
    else if (o instanceof Map)
    {
      Map m = (Map) o;
      return m.isEmpty();
    }
    // Any other type is never treated as empty, even an empty array or Set.
    return false;
  }

  /**
   * @param targetName
   * @param targetType
   * @return the target guid, or null if it could not be fetched
   */
  public static String getTargetGuid(String targetName, String targetType)
  {
    String targetGuid = null;
    try
    {
      // SQL and entity errors are logged and turned into a null return. Other exceptions still
      // propagate.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();

      ManageableEntity me = new ManageableEntity(targetType, targetName);
      targetGuid = EntityManager.instance().getEntityGuid(conn, me);
    }
    catch (SQLException e)
    {
      s_log.severe("Exception occured while fetching the target guid. "+e);
    }
    catch (InvalidEntityException e)
    {
      s_log.severe("Exception occured while fetching the target guid. "+e);
    }

    return targetGuid;
  }

  /**
   * Gets the credential reference, either for a named credential or for the given
   * preferred credential set, and saves it to the repository
   * 
   * @param credName
   * @param targetName
   * @param targetType
   * @param credSetName
   * @return
   * @throws EMCredentialException
   * @throws java.sql.SQLException
   */
  public static EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName) throws EMCredentialException, java.sql.SQLException
  {
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;

    // A named credential takes precedence. The preferred credential set is consulted only when
    // credName is null or blank.
    if (isNullOrEmpty(credName))
      prefCredSetName = credSetName;

    if (!isNullOrEmpty(prefCredSetName))
    {
      // A set reference needs a target type. Without one, null is returned and nothing is saved.
      if (isNullOrEmpty(targetType))
        return emCredRef;

      // Get the credential reference for the target from subscribed preferred credential
      // set
      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
          EMCredentialObjectFactory.createDefaultActivity());
      // With no target name, the set reference is created without a target.
      if (!isNullOrEmpty(targetName))
        credRefForCredSet.setTargetName(targetName);

      emCredRef = credRefForCredSet;
    }
    else if (!isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;

      // The credential name may be given as "name:owner"
      if (credName.indexOf(ConfigDataUtil.CRED_SEP) != -1)
      {
        List<String> credList = ConfigDataUtil.explodeString(credName, ConfigDataUtil.CRED_SEP, false);
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else
      {
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      // Get the credential reference for Credential Name
      emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());

    }
    // Only a non-null reference is saved to the repository, so the returned reference is already
    // persisted.
    if (null != emCredRef)
      // Save the credential reference to repository
      EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(),
          emCredRef);

    return emCredRef;
  }

  /**
   * Get Named Credential from Preferred Credential
   * 
   * @param targetName
   * @param targetType
   * @param credSetName
   * @return
   * @throws Exception
   */
  public static String getNamedCredFromPrefCred(String targetName, String targetType, String credSetName) throws Exception
  {
    EMCredentialReference credRef = getCredentialReference(null, targetName, targetType, credSetName);
    // Only a set reference can resolve to an associated named credential. Any other type returns
    // null.
    if (credRef != null && credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredName prefCredRef = null;
      EMCredentialReferenceForCredSet emCredsSet = (EMCredentialReferenceForCredSet) credRef;
      if (emCredsSet != null)
      {
        if (emCredsSet.getAssociatedNamedCredentialReference(targetName) != null)
        {
          prefCredRef = emCredsSet.getAssociatedNamedCredentialReference(targetName);
          String credName = prefCredRef.getCredName();
          String credOwner = prefCredRef.getCredOwner();

          s_log.info("Identified Credential name for preferred credetial for target {} - [{}:{}]", targetName, credName, credOwner);
          // The result uses the same "name:owner" form that getCredentialReference splits on
          // CRED_SEP.
          return credName + ":" + credOwner;
        }
      }
    }
    return null;
  }

  /**
   * Get the Preferred Credential
   * 
   * @param credName
   * @param targetName
   * @param targetType
   * @param prefCredSet
   * @return
   * @throws Exception
   */
  public static String getPrefCredName(String credName, String targetName, String targetType, String prefCredSet) throws Exception
  {
    // An explicit credential name wins, and it is returned exactly as given.
    if (!isNullOrEmpty(credName))
      return credName;

    return getNamedCredFromPrefCred(targetName, targetType, prefCredSet);
  }

  public static Map<String, String> getOCICredMap(String targetName, String targetType)throws Exception
  {
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    EMCredentialService credSrv = EMSecurityContext.getCredentialService();

    // This reads the monitoring credential of the target from the OCI credential set.
    EMCredential emCred = credSrv.getMonitoringCredential(repConn, targetName, targetType, OCI_CREDSET_NAME);
    return getCredAttributeMap(emCred);
  }

  /**
   * A non-empty credName selects that named credential. Otherwise the OCI preferred credential set
   * for the target is used.
   */
  public static Map<String, String> getOCICredMap(String credName, String targetName, String targetType) throws Exception
  {
    EMCredentialReference credRef = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, OCI_CREDSET_NAME);
    EMCredential cred = (credRef == null) ? null : credRef.getCredential();
    return getCredAttributeMap(cred);
  }

  /**
   * Returns null, not an empty map, when the credential is null or has no attributes. Keys are the
   * TENANCY_OCID, USER_OCID and related constants. If an attribute name repeats, the last value
   * wins. Values are decoded from bytes with the platform default charset.
   */
  public static Map<String, String> getCredAttributeMap(EMCredential emCred) throws Exception
  {
    Map<String, String> credMap = null;

    if (emCred != null)
    {
      List<EMCredentialAttribute> attrList = emCred.getAttributes();
      if (attrList != null && !attrList.isEmpty())
      {
        credMap = new HashMap<String, String>();
        for (EMCredentialAttribute attr : attrList)
          credMap.put(attr.getAttributeName(), new String(attr.getAttributeValue()));
      }
    }
    return credMap;
  }

  /**
   * Checks if specified credential is DB credential with SYSDBA role or not
   * 
   * @param credName
   * @param targetName
   * @param targetType
   * @return
   * @throws Exception
   */
  public static boolean isSYSDBACredential(String credName, String targetName, String targetType) throws Exception
  {
    // With this overload, the preferred set used is the normal DB set, not the SYSDBA set.
    return isSYSDBACredential(credName, targetName, targetType, DB_PREF_CREDSET_NORMAL);
  }

  public static boolean isSYSDBACredential(String credName, String targetName, String targetType, String prefCredSetName) throws Exception
  {
    boolean isSYSDBA = false;
    EMCredentialReference credRef = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, prefCredSetName);
    EMCredential cred = credRef.getCredential();
    String role = (cred.getAttributeValue("DBRole") == null) ? null : new String(cred.getAttributeValue("DBRole"));

    // The role is compared case-insensitively, so "SYSDBA" and "sysdba" both match.
    if (!isNullOrEmpty(role) && role.equalsIgnoreCase(DB_ROLE_SYSDBA))
      isSYSDBA = true;

    return isSYSDBA;
  }

  /**
   * Parses a string which has multiple values separated by given delimiter
   * 
   * @param str
   *          A String which contains one or more elements separated by sDele
   * @param sDele
   *          A String which tells how the elements are separated
   * @param ignoreWS
   *          Whether empty elements are left out
   */
  public static List<String> explodeString(String str, String sDele, boolean ignoreWS)
  {
    // A null or empty delimiter falls back to a single space. The delimiter is matched as a whole
    // string, not as a set of characters.
    String v_sDelim = ((sDele == null) || (sDele.equals(""))) ? " " : sDele;
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    int index = -1;
    String v_str = (null != str) ? str : "";
    while (0 < v_str.length())
    {
      index = v_str.indexOf(v_sDelim, 0);
      String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
      // Each element is trimmed. With ignoreWS false, "a::b" gives ["a", "", "b"]. A trailing
      // delimiter adds no empty element, so "a:" gives ["a"]. A null or empty input gives an empty
      // list.
      sOne = sOne.trim();
      if (isNullOrEmpty(sOne))
      {
        if (!ignoreWS)
          v.add(sOne);
      }
      else
        v.add(sOne);
      v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen);
    }
    return v;
  }

  public static ExecutionData getExecutionDataFor(String executionId) throws Exception
  {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    ProcedureManagerFactory procFactory = ProcedureManagerFactory.instance(conn);
    ProcedureExecutionManager procExecMgr = procFactory.getExecutionManager();
    ProcedureExecution procedureExecution = procExecMgr.getExecution(executionId);
    if (procedureExecution == null)
    {// no execution for the id
      // A missing execution is raised as an error rather than returned as null.
      throw new Exception("Either this Procedure Execution is deleted or it is invalid.");
    }
    return procedureExecution.getExecutionData();
  }

  /**
   * Gives a map of variable name as key and variable value as value.
   * 
   * @param executionId
   * */
  public static Map<String, Object> getExecutionDataMap(String executionId) throws Exception
  {
    Map<String, Object> dataMap = new HashMap<String, Object>();
    ExecutionData data = getExecutionDataFor(executionId);
    List<VariableDef> keys = data.getProcedure().getVariableDefs();
    // Every variable declared by the procedure appears as a key. Unset variables map to null, so
    // callers must use containsKey to tell "declared" apart from "has a value".
    for (VariableDef key : keys)
    {
      Variable v = data.getVar(key.getName());
      if (null != v && null != v.getValue())
        dataMap.put(key.getName(), v.getValue());
      else
        dataMap.put(key.getName(), null);
    }
    return dataMap;

  }
}
