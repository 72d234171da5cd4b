/*
 * Builds a command-line verb that turns a properties-formatted "data" argument, an optional
 * schedule and an optional purge policy into a submission of the DB_PROFILE_BUILDER deployment
 * procedure. execute drives the flow in a fixed order. It parses and validates the options, which
 * fills m_prop and m_schedule. It then fetches the procedure's configuration, which also sets
 * m_factory, copies the properties into that configuration and submits it. When DATA_CONTENT_MODE
 * is given, a second configuration for that mode's procedure receives the mode-prefixed keys and
 * is attached to the profile's DYNAMIC_CONFIG_DATA variable. Messages go to the caller's output
 * and error streams, and every failure ends as a non-zero return code.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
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
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateDbProfileVerb extends DbProfileBaseVerb implements Verb, OptionConstants
{
  private static final String PROFILE_DATA_ARG = "data";
  private static final String PROFILE_SCHEDULE_ARG = "schedule";
  private static final String MANDATORY_ARG = DbProfileEMCLIConstants.MANDATORY_ARG;
  private static final String OPTIONAL_ARG = DbProfileEMCLIConstants.OPTIONAL_ARG;
  private static final String ARG_SEP = DbProfileEMCLIConstants.ARG_SEP;
  private static final String PURGE_POLICY_ARG = "purge_policy";
  private static final String PROFILE_PROCEDURE_NAME = "DB_PROFILE_BUILDER";
  /**
   * Return code shared by validation and submission failures; execute turns a failed submission
   * into 254, while a validation failure is returned as is.
   */
  private static final int INVALID_PROFILE_DATA = 1;
  /**
   * Positions within the array returned by getPropertyKey: slot 0 holds the variable name, and
   * slot 1, present only for mode-prefixed keys, holds the data mode.
   */
  private static final int KEY_INDEX = 0;
  private static final int DATA_MODE_INDEX = 1;
  
  private String m_emUser = null;
  private PageInfo m_pageInfo = null;
  private Connection m_connection = null;
  private Locale m_locale = null;
  private ResourceBundle m_rb = null;
  /**
   * Set by getProfileProcedureConfiguration; parseAndStoreProperties and createProfile both use
   * it, so that call has to come first.
   */
  private ProcedureManagerFactory m_factory = null;
  
  private String m_profileData = null;
  private Schedule m_schedule = null;
  /**
   * Raw schedule text, kept beside m_schedule because a recurring schedule is detected by this
   * text containing "frequency".
   */
  private String m_scheduleString = null;
  private String m_purgePolicyString = null;
  /**
   * Allowed data-content modes, filled by intializeProfileContents before validation reads it;
   * membership is tested case-sensitively.
   */
  private List<String> m_dataContentList = null;
  /**
   * The parsed "data" argument; parseAndStoreProperties may rewrite its DATA_CONTENT_MODE entry
   * with the resolved mode name.
   */
  private Properties m_prop = null;
  private PrintStream m_out = null;
  private PrintStream m_err = null;
  
  private static final Logger s_log = Logger.getLogger(CreateDbProfileVerb.class);
  
  public CreateDbProfileVerb (Connection repConn, String emUser, PageInfo pageInfo)
  {
    s_log.fine ("CreateDbProfileVerb constructor started.");
    // The repository connection is used for every procedure and metadata lookup made by this verb.
    m_connection = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;
    s_log.fine ("CreateDbProfileVerb constructor completed.");
  }

  /**
   * Returns 0 on a successful submission. When option parsing or validation fails, it returns the
   * parser's own code, such as 1 or 217. It returns 254 when building the configuration or
   * submitting fails, or when any exception escapes.
   */
  public int execute (Command command, PrintStream out, PrintStream err)
  {
    s_log.fine ("CreateDbProfileVerb.execute started...");
    m_locale = command.getLocale ();
    m_rb = ResourceBundle.getBundle (DbProfileOMSSideMsg.class.getName (), m_locale);
    m_out = out;
    m_err = err;
    
    // Must run before parsing, since validateProfileData checks the requested mode against this
    // list.
    intializeProfileContents();
    
    try
    {
      //Validate the parsed arguments.
      int parseRetCode = parseCommandLineArguments(command);
      if (parseRetCode != 0)
      {
        s_log.fine("Parsing of the command line arguments failed.");
        return parseRetCode;
      }
      
      // getProfileProcedureConfiguration sets m_factory, which parseAndStoreProperties and
      // createProfile rely on, so these calls keep this order.
      ProcedureConfiguration profileConfiguration = getProfileProcedureConfiguration();
      parseAndStoreProperties(profileConfiguration);
      // Update values of Profile procedure's config If everything is fine then submit
      // the procedure with the corresponding parameters as specified by the user
      if (createProfile(profileConfiguration) == 0)
        return 0;
      else
        return 254; 
      
    }
    catch (Exception e)
    {
      // Errors from getPropertyKey, getStringProperty and the purge policy check end here and are
      // only logged; of these, only an invalid purge policy type is also printed to the error
      // stream.
      s_log.severe ("Exception occured while processing data." + e.getMessage (), e);
      return 254;
    }
  }
  
  private void intializeProfileContents ()
  {
    m_dataContentList = Arrays.asList ("EXPORT", "DBCA_TEMPLATE", "RMAN",
                                       "STORAGE_SNAPSHOT", "DNFS", "CONT_SYNC");    
  }
  
  private int parseCommandLineArguments(Command command)
  {

    CommandOptions opt = null;    
    // The spec reads "data=s,schedule:s,purge_policy:s": data takes a required string value, and
    // the other two take optional string values.
    String optionSpec = PROFILE_DATA_ARG + MANDATORY_ARG + ARG_SEP +
                        PROFILE_SCHEDULE_ARG + OPTIONAL_ARG + ARG_SEP +
                        PURGE_POLICY_ARG + OPTIONAL_ARG;
    opt = new CommandOptions (optionSpec);
    try
    {
      opt = new CommandOptions (optionSpec);
    }
    catch (Exception e)
    {
      s_log.severe ("command line parsing failed." + e, new Object[0]);
    }

    // readOptions reports problems both as a non-zero code and as messages, so the messages are
    // printed before the code is checked.
    int retCode = opt.readOptions (command.getOptions (), m_locale);
    opt.setClientNewline (null);
    // check for return value from readOptions
    if (opt.getOptionMessages () != null)
    {
      m_err.print (opt.getOptionMessages ());
    }
    if (retCode != 0)
    {
      return retCode;
    }
    
    m_profileData = opt.getStringArg (PROFILE_DATA_ARG);
    m_scheduleString = opt.getStringArg (PROFILE_SCHEDULE_ARG);
    // A fresh Schedule is the default when no schedule text is given, and in that case DEFAULT_SCH
    // is printed to tell the user.
    m_schedule = new Schedule();
    
    if (m_scheduleString != null && !m_scheduleString.isEmpty())
    {
      try 
      {
        m_schedule = DbProfileScheduleParser.parseSchedule( m_scheduleString, m_rb, m_err, s_log);
        // The parser returns null after printing an error; parsing then fails.
        if (m_schedule == null)
        {
          return 217;
        }
      }
      catch (Exception e) 
      {
        // Both schedule failure paths return 217, which differs from the validation code 1.
        s_log.severe("Exception occured while constructing schedule. " + e.getMessage(),e);
        m_err.println("Exception occured while constructing schedule. " + e.getMessage() );
        return 217;
      }      
    }
    else
    {
      m_out.println(m_rb.getString("DEFAULT_SCH"));
    }
    
    // The purge policy is only stored here; parseAndStorePurgePolicy checks it later, so a bad
    // type fails only after the procedure configuration has been fetched.
    m_purgePolicyString = opt.getStringArg (PURGE_POLICY_ARG);
        
    return validateInputArguments();
  }
  
  private int validateInputArguments ()
  {
    // Rejects a missing or empty data value, returning 1, before validateProfileData calls
    // getBytes on it.
    if ((m_profileData == null) || (m_profileData.length () == 0))
    {
      m_err.println (m_rb.getString ("PROFILE_NAME_LEN_EXCEEDED"));
      return INVALID_PROFILE_DATA;
    }
    
    return validateProfileData();
  }
  
  /**
   * Parses the data argument as properties text, one key=value per line, decoded as UTF-8, and
   * keeps the result in m_prop. PROFILE_LOCATION must be non-empty. When DATA_CONTENT is
   * non-empty, DATA_CONTENT_MODE must exactly match an entry of m_dataContentList, so "rman" fails
   * where "RMAN" passes.
   */
  private int validateProfileData ()
  {
    m_prop = new Properties ();
    try
    {
      InputStream is = new ByteArrayInputStream (m_profileData.getBytes ("UTF-8"));
      m_prop.load (new InputStreamReader (is, "UTF-8"));
    }
    catch (IOException e)
    {
      m_err.println (m_rb.getString ("UNABLE_TO_PARSE_DATA_FILE"));
      return INVALID_PROFILE_DATA;
    }
    
    String value = m_prop.getProperty ("PROFILE_LOCATION");
    if ((value == null) || (value.isEmpty ()))
    {
      m_err.println (m_rb.getString ("PROFILE_LOCATION_MISSING"));
      return INVALID_PROFILE_DATA;
    }
    
    String content = m_prop.getProperty ("DATA_CONTENT");
    // Without DATA_CONTENT the mode is not checked here, although parseAndStoreProperties still
    // builds a mode configuration whenever DATA_CONTENT_MODE is non-empty.
    if ((content != null) && !(content.isEmpty ()))
    {
      String mode = m_prop.getProperty ("DATA_CONTENT_MODE");
      if (mode == null || mode.isEmpty () || !m_dataContentList.contains (mode))
      {
        m_err.println (m_rb.getString ("INVALID_DATA_MODE_SPECIFIED"));
        return INVALID_PROFILE_DATA;        
      }      
    }
    
    return 0;    
  }
  
  /**
   * Looks up the latest DB_PROFILE_BUILDER procedure and creates a configuration from it; a
   * PAFException is logged and replaced by a plain Exception, which execute turns into 254.
   */
  private ProcedureConfiguration getProfileProcedureConfiguration() throws Exception
  {
    ProcedureConfiguration profileConfiguration = null;
    m_factory = ProcedureManagerFactory.instance(m_connection);
    ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();
    try
    {
      Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(PROFILE_PROCEDURE_NAME);
      profileConfiguration = m_factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    }
    catch (PAFException e)
    {
      s_log.severe("Unable to fetch the profile deployment procedure. " + e.getMessage(),e);
      throw new Exception("Unable to fetch the profile deployment procedure.");
    }
    return profileConfiguration;
  }
  
  /**
   * Attaches the parsed schedule and submits the configuration under a generated instance name. It
   * then reads the executions of that submission and prints the first one's name, its execution
   * GUID and a status command. Validation failures and other procedure-framework failures are
   * reported on the error stream and return 1.
   */
  private int createProfile(ProcedureConfiguration profileConfiguration)
  {
    try
    {
      profileConfiguration.setSchedule(m_schedule);
      String guid = m_factory.getManager().submitProcedure(profileConfiguration, getDefaultInstanceName("CreateDatabaseProfile"));
      ProcedureExecutionManager pem = m_factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      String execGUID = execInfo.getGUID();
      m_out.println( "Create Database Profile deployment procedure has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID + "'");
      m_out.println( "You can track the status of profile creation using the following command:") ;
      m_out.println( "emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");
    }
    catch (ValidationException e)
    {
      e.printStackTrace(m_out);
      s_log.severe(e.getMessage(),e);
      m_err.println("Unable to submit the deployment procedure. " + e.getMessage());
      return INVALID_PROFILE_DATA;
    }
    catch (PAFException e)
    {
      m_err.println("Unable to submit the deployment procedure. " + e.getMessage());
      if(e.getCause() != null)
      {
        m_err.println(e.getCause().getMessage());
      }
      return INVALID_PROFILE_DATA;
    }
    
    return 0;
  }
  
  /**
   * Copies m_prop into the profile configuration and, when a data mode is present, into a second
   * configuration for that mode. Fixed variables are set first: USER_INITIATED false,
   * DB_TARGET_AVAILABLE true, PROFILE_SCHEDULE true only for a schedule containing "frequency",
   * and CREATE_DATA_OPTION true when a mode configuration exists, followed by the purge policy.
   * Each property key is then split by getPropertyKey and stored through parseAndStoreValue.
   * Finally the mode configuration's data is placed in DYNAMIC_CONFIG_DATA.
   */
  @SuppressWarnings ("unchecked")
  private void parseAndStoreProperties (ProcedureConfiguration profileConfiguration) throws Exception
  {
    ProcedureConfigurationManager configManager = m_factory.getConfigurationManager ();
    ProcedureManager procedureManager = m_factory.getManager ();
    ProcedureConfiguration dynamicProcedureConfiguration = null;
    
    String propKey = null;
    String[] keyValues = null;
    String propValue = null;
    ConfigData configData = null;
    ConfigData dynamicConfigData = null;
    
    ConfigData profileConfData = profileConfiguration.getConfigData ();
    Map <String, VariableDef> configPropMap = getPublicVariableMap (profileConfiguration);
    Map <String, VariableDef> dynamicConfigPropMap = null;
    
    // The unchecked cast holds because every name in this Properties object comes from loading
    // text, so each one is a String.
    Enumeration<String> enumeration = (Enumeration<String>) m_prop.propertyNames ();
    List<String> datalist = Collections.list (enumeration);
    String dataContentMode = m_prop.getProperty("DATA_CONTENT_MODE");
    String targetType = m_prop.getProperty("REFERENCE_DATABASE_TYPE");
    
    if ((dataContentMode != null) && !(dataContentMode.isEmpty ()))
    {
      // STORAGE_SNAPSHOT is not used as a mode name itself. It becomes PDB_SNAPSHOT when
      // REFERENCE_DATABASE_TYPE is oracle_pdb in any case, and THIN_PROVISIONING otherwise. m_prop
      // is updated so that later lookups see the resolved name.
      if (dataContentMode.equalsIgnoreCase("STORAGE_SNAPSHOT"))
      {
        if ((targetType != null) && (!targetType.isEmpty ()) && (targetType.equalsIgnoreCase ("oracle_pdb")))
        {
          dataContentMode = "PDB_SNAPSHOT";
          m_prop.setProperty("DATA_CONTENT_MODE", dataContentMode);
        }
        else
        {
          dataContentMode = "THIN_PROVISIONING";
          m_prop.setProperty("DATA_CONTENT_MODE", dataContentMode);
        }
      }
      
      // The mode's procedure name comes from the metadata property
      // "<mode>_PROFILE_DATA_PROCEDURE", for example RMAN_PROFILE_DATA_PROCEDURE for mode RMAN.
      dynamicProcedureConfiguration = getDynamicProcedureConfiguration (dataContentMode, procedureManager, configManager);
      dynamicConfigData = dynamicProcedureConfiguration.getConfigData ();
      dynamicConfigPropMap = getPublicVariableMap (dynamicProcedureConfiguration);
    }
    
    // True exactly when a mode configuration was built, and getPropertyKey accepts three-part keys
    // only in that case.
    boolean hasDataContent = (dynamicProcedureConfiguration != null) ? true : false;
    
    try
    {
      setStringValueToDPVariable(profileConfData, "USER_INITIATED", "false", false);
      setStringValueToDPVariable(profileConfData, "DB_TARGET_AVAILABLE", "true", false);
      boolean isRecurringSchedule = false;
      if(m_scheduleString != null && m_scheduleString.contains("frequency"))
      {
        isRecurringSchedule = true;
      }
      
      setStringValueToDPVariable(profileConfData, "PROFILE_SCHEDULE", String.valueOf(isRecurringSchedule), false);
      
      if((dataContentMode != null) && (hasDataContent))
      {
       setStringValueToDPVariable(profileConfData, "CREATE_DATA_OPTION", "true", false);
      }
      parseAndStorePurgePolicy(profileConfData, m_purgePolicyString);
    }
    catch (Exception ex)
    {
      throw ex;
    }
    
    for (String line: datalist)
    {
      // Skips names that start with "#" after trimming, and empty names; names whose value is
      // missing are skipped by the next check.
      if (line.trim ().startsWith ("#")|| (line.length () == 0) || (line.trim () == null))
      {
        continue;
      }
      
      if (m_prop.getProperty (line) == null)
      {
        continue;
      }
      
      // Mode-prefixed keys yield two entries and go to the mode configuration. For example,
      // "RMAN.VAR" yields ["VAR","RMAN"] and writes VAR in dynamicConfigData, while "VAR" or
      // "VAR.0" writes VAR in the profile configuration.
      keyValues = getPropertyKey(line.trim(), hasDataContent);
      configData = (keyValues.length > 1) ? dynamicConfigData : profileConfData;
      propValue = m_prop.getProperty (line).trim ();

      propKey = keyValues[KEY_INDEX];
      // Keys matching no public scalar or list variable in the map chosen by the key are ignored silently.
      if((keyValues.length > 1) ? ((dynamicConfigPropMap != null) && (dynamicConfigPropMap.containsKey (propKey))) : (configPropMap.containsKey (propKey)))
      {
        // If a mode key is given without DATA_CONTENT, dynamicConfigPropMap is null and the key
        // is ignored.
        VariableDef varDef = (keyValues.length > 1) ? dynamicConfigPropMap.get (propKey) : configPropMap.get (propKey);
        parseAndStoreValue(propKey,propValue,varDef,configData,configManager);
      }
    }
    
    if(hasDataContent)
    {
      Variable dynamicVal = profileConfData.getVar("DYNAMIC_CONFIG_DATA");
      dynamicVal.setValue(dynamicConfigData);
    }
  }
  
  /**
   * Resolves the procedure for a data mode through getStringProperty and creates a new
   * configuration for it; it returns null for a null or empty mode, which the caller never passes.
   */
  private ProcedureConfiguration getDynamicProcedureConfiguration (String modeName, ProcedureManager procedureManager, 
                                                                   ProcedureConfigurationManager configManager) throws Exception
  {
    ProcedureConfiguration dynamicConfiguration = null;
    
    if (modeName != null && !modeName.isEmpty ())
    {
        String procProp = getStringProperty (m_connection, modeName, "PROFILE_DATA_PROCEDURE");
        Procedure proc = procedureManager.getLatestOOBProcByName (procProp);
        dynamicConfiguration = configManager.createProcedureConfiguration (proc);
        
        return dynamicConfiguration;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Splits a property name on dots. One part names a plain variable. Two parts are either "VAR.n"
   * with a numeric n, giving plain VAR, or "MODE.VAR", giving VAR under mode MODE. Three parts
   * "MODE.VAR.n" are accepted only when a mode configuration exists, MODE is in m_dataContentList
   * and n is numeric. Any other shape, including three parts without a mode configuration or four
   * parts, throws with LIST_VALUE_INVALID_FORMAT. The index n is checked but never kept.
   */
  private String[] getPropertyKey (String propKey, boolean hasDataContent) throws Exception
  {
    String[] keyValues = null;
    
    String[] temp = propKey.split ("\\.");
    if (temp.length > 1)
    {
      if ((temp.length == 3) && (hasDataContent))
      {
        if (!m_dataContentList.contains (temp[0]))
        {
          //INVALID_DATA_TYPE_SPECIFIED
          throw (new Exception (MessageFormat.format (m_rb.getString ("INVALID_DATA_TYPE_SPECIFIED"), temp [0])));
        }
        
        if (!temp[2].matches ("[0-9]*"))
        {
          //LIST_INDEX_INVALID_FORMAT
          throw (new Exception (MessageFormat.format (m_rb.getString ("LIST_INDEX_INVALID_FORMAT"), temp[0])));
        }
        
        keyValues = new String [2];
        keyValues[DATA_MODE_INDEX] = temp[0];
        keyValues[KEY_INDEX] = temp[1];
      }
      else if (temp.length == 2)
      {
        // A numeric second part marks a list element of a profile variable, so "VAR.2" maps to
        // VAR; any other second part is read as a variable under the mode named by the first part.
        if (temp[1].matches ("[0-9]*"))
        {
          keyValues = new String [1];
          keyValues[KEY_INDEX] = temp[0];
        }
        else
        {
          keyValues = new String [2];
          keyValues[DATA_MODE_INDEX] = temp[0];
          keyValues[KEY_INDEX] = temp[1];
        }
      }
      else
      {
        throw (new Exception (MessageFormat.format (m_rb.getString ("LIST_VALUE_INVALID_FORMAT"), temp[0])));
      }
    }
    else
    {
      keyValues = new String [1];
      keyValues[KEY_INDEX] = propKey;
    }
    
    return keyValues;
  }
  
  /**
   * For a scalar variable the value is replaced. For a list variable one element is appended, and
   * the list is created on the first value, so "VAR.0=a" and "VAR.1=b" give VAR two elements. If
   * the variable already holds a value that is not a list, nothing is stored. A
   * LockedVariableException, or a type that is neither scalar nor list, is rethrown as
   * UNABLE_TO_SET_PROPERTY_VALUE naming the key.
   */
  private void parseAndStoreValue(String key, String value, VariableDef vardef, ConfigData configData, 
                                  ProcedureConfigurationManager configManager) throws Exception
  {
    try
    {
      if (isScalar (vardef))
      {
        setStringValueToDPVariable (configData, key, value, false);
      }
      else if (isList (vardef))
      {
        ListValue listValue = null;
        ScalarValue scalarVal = configManager.createScalarValue ();
        scalarVal.setActualValue (value);
        
        ValueObject valueObject = configData.getValue (vardef);
        if(valueObject == null)
        {
          listValue = configManager.createListValue ();
        }
        else if(valueObject.getValueType().equals(ValueType.LIST))
        {
          listValue = (ListValue) valueObject;
        }
        if(listValue!=null)
        {
          listValue.add (scalarVal);
          configData.setValue (vardef, listValue);
        }
      }
      else
      {
        throw (new Exception (MessageFormat.format (m_rb.getString ("UNABLE_TO_SET_PROPERTY_VALUE"), key)));
      }
    }
    catch(LockedVariableException e)
    {
      throw (new Exception (MessageFormat.format (m_rb.getString ("UNABLE_TO_SET_PROPERTY_VALUE"), key)));
    }
  }
  
  /**
   * Maps the names of the procedure's public scalar and list variables to their definitions;
   * property keys naming any other variable find no entry and are ignored by
   * parseAndStoreProperties.
   */
  private Map <String, VariableDef> getPublicVariableMap (ProcedureConfiguration profileConfiguration)
  {
    Map <String, VariableDef> configPropMap = new HashMap <String, VariableDef> ();
    
    List <VariableDef> vardefs = profileConfiguration.getProcedure().getVariableDefs ();
    for (VariableDef varDef: vardefs)
    {
      if((varDef.isPublic ()) && ((isScalar (varDef)) || (isList (varDef))))
      {
        configPropMap.put (varDef.getName (), varDef);
      }
    }
    
    return configPropMap;
  }
  
  /**
   * Utility method which will change the value of the given input dynamic profile/provisioning variable.
   * 
   * @param configData
   * @param variableName
   * @param value
   * @param lock
   * @return void
   * @throws LockedVariableException
   */
  private void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock)
                                          throws LockedVariableException
  {
      // Only an existing variable with a current value is updated; otherwise the call does
      // nothing, so an unknown variable name is silently ignored. The variable is unlocked before
      // the write and relocked only when lock is true, and every caller here passes false.
      if(null != configData && null != variableName)
      {
          Variable dpVar = configData.getVar(variableName);
          if(null != dpVar && null != dpVar.getValue()){
              ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
              if(null != scalarVal){
                  dpVar.unlock();
                  scalarVal.setActualValue(value);
                  if(lock){
                      dpVar.lock();
                  }else{
                      dpVar.unlock();
                  }
              }
          }
      }
  }
  
  /**
   * Builds the instance name from the shortened "<prefix>_<user>", then "_", then the current time
   * in pattern MM_dd_yyyy_HH_mm_aaa with English AM/PM markers. The user comes from the execution
   * context, not from m_emUser, and a null prefix becomes empty.
   */
  private String getDefaultInstanceName(String prefix) 
  {
    if (null == prefix)
    {
      prefix = "";
    }
    String pattern = "MM_dd_yyyy_HH_mm_aaa";
    
    SimpleDateFormat format = new SimpleDateFormat (pattern, Locale.ENGLISH);
    
    String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());
    return defaultInstanceName + "_" + format.format(new Date()).toString();
  }
  
  /**
   * Caps "<prefix>_<user>" at exactly 44 characters whenever it is longer. With prefix
   * "CreateDatabaseProfile" (21 characters) and a 30-character user, the name is 52 long and diff
   * is 8, so the user is cut to 22 and the result is 44. A prefix over 33 characters together with
   * a user over 10 becomes 33 + "_" + 10 characters.
   */
  private String getNameWithoutTimestamp(String prefix, String emUser)
  {
    final int MAX_ALLOWED_ENTITY_NAME_LENGTH = 44;
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;
    
    if ((defaultNameWithoutTimestamp.length()) > MAX_ALLOWED_ENTITY_NAME_LENGTH) {
      
      int diff = defaultNameWithoutTimestamp.length() - MAX_ALLOWED_ENTITY_NAME_LENGTH;
      int max_possible_length;
      
      if (prefix.length() > (MAX_ALLOWED_ENTITY_NAME_LENGTH - 11) && emUser.length() > 10)
      {
        defaultNameWithoutTimestamp = prefix.substring(0,(MAX_ALLOWED_ENTITY_NAME_LENGTH - 11)) + "_" + emUser.substring(0,10);
      }
      else if (prefix.length() > (MAX_ALLOWED_ENTITY_NAME_LENGTH - 11))
      {
        max_possible_length = prefix.length() - diff ;
        defaultNameWithoutTimestamp = prefix.substring( 0, max_possible_length) + "_" + emUser;
      }
      else if (emUser.length() > 10)
      {
        max_possible_length = emUser.length() - diff ;
        defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0,max_possible_length);
      }
    }
    
    return defaultNameWithoutTimestamp;
  }
  
  /**
   * A missing or empty policy stores type "NONE" with value "0". Otherwise the text before the
   * first ":" must equal GIObject.DAYS, NONE or SNAPSHOTS, ignoring case, and the text after it
   * becomes the value, so "x:7" stores "7" when x is accepted. Without a ":" the value stays "0".
   * The type is stored as typed, not normalized, and an unknown type is printed, logged and
   * thrown.
   */
  private void parseAndStorePurgePolicy(ConfigData profileConfData, String purgePolicy) throws LockedVariableException, Exception
  {
    String purgePolicyType = "";
    String purgePolicyValue = "0";
    if (null == purgePolicy || purgePolicy.isEmpty()) {
      purgePolicyType = "NONE";
    }
    else
    {
      String[] purgePolicyValues = purgePolicy.split(":");
      purgePolicyType = purgePolicyValues[0];
      if (GIObject.DAYS.equalsIgnoreCase(purgePolicyType) || GIObject.NONE.equalsIgnoreCase(purgePolicyType) || GIObject.SNAPSHOTS.equalsIgnoreCase(purgePolicyType))
      {
        if (purgePolicyValues.length > 1)
        {
          purgePolicyValue = purgePolicyValues[1];
        }
      }
      else
      {
        m_err.print(m_rb.getString("ERROR"));
        m_err.println(m_rb.getString("INVALID_PURGE_POLICY_TYPE"));
        s_log.warning(m_rb.getString("INVALID_PURGE_POLICY_TYPE"),new Object[0]);
        throw new Exception(m_rb.getString("INVALID_PURGE_POLICY_TYPE"));
      }
    }
    setStringValueToDPVariable(profileConfData, "PROFILE_PURGE_POLICY_TYPE",String.valueOf(purgePolicyType),false);
    setStringValueToDPVariable(profileConfData, "PROFILE_PURGE_POLICY_VALUE",String.valueOf(purgePolicyValue),false);
  }
}
