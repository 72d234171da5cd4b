/*
 * Implements an EM CLI verb that submits the out-of-box deployment procedure named by
 * DELETE_SIHA_SIDB_DP_NAME, optionally on a schedule. execute first loads the localized message
 * bundle. Then parseCommandLineArguments reads the options and loads the -data value as properties
 * text into m_prop, and getProcedureConfiguration creates m_factory and a fresh configuration.
 * Next parseAndStoreProperties copies the properties and flags into procedure variables, and
 * cleanupSihaSidb submits the configuration and prints how to track the run. These calls must run
 * in that order, because each relies on fields that the one before it set.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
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

public class CleanupSidbVerb extends CleanupSihaSidbBaseVerb implements Verb, OptionConstants
{

  private ResourceBundle m_cleanBundle;
  /**
   * Set from the command in execute; setLocale can replace it, but execute overwrites it again on
   * every run.
   */
  private Locale         m_locale                 = null;

  // Logging variables
  private static final Logger s_log = Logger.getLogger(CleanupSidbVerb.class);

  // Command line parameters and arguments.
  private Connection m_connection             = null;
  private String m_emUser                     = null;
  private PageInfo m_pageInfo                 = null;
  private ProcedureManagerFactory m_factory   = null;
  private PrintStream m_out                   = null;
  private PrintStream m_err                   = null;

  /**
   * Holds the raw -data option value, which validateInputData parses as properties text, not as a
   * file path.
   */
  private String m_inputData                  = null;
  /**
   * Starts as a new default Schedule and is replaced only when the -schedule value is parsed.
   */
  private Schedule    m_schedule              = null;
  private String m_scheduleString             = null;

  /**
   * Filled by validateInputData and read by parseAndStoreProperties; stays null until parsing
   * succeeds.
   */
  private Properties m_prop                   = null;

  // Cleanup type parameters
  private boolean m_all                    = false;
  /**
   * Each flag is true only when its boolean option was given; if none of the four is set, parsing
   * stops with 223.
   */
  private boolean m_delListeners           = false;
  private boolean m_delInstances           = false;
  private boolean m_delSoftware            = false;


  // Command line args
  private static final String INPUT_FILE_PARAM      = "data";
  private static final String ALL_ARG               = "all";
  private static final String SCHEDULE_ARG          = "schedule";
  private static final String INSTANCES_ARG         = "instances";
  private static final String LISTENERS_ARG         = "listeners";
  private static final String SOFTWARE_ARG          = "software";

  private static final String MANDATORY_ARG   = "=s";    // mandatory character string
  private static final String OPTIONAL_ARG    = ":s";    // optional character string
  private static final String BOOLEAN_ARG     = "!";     // boolean parameter
  private static final String ARG_SEP         = ",";     // separator


  /**
   * Returned for unusable input data or a failed submission; execute turns any non-zero result
   * into 254.
   */
  private static final int INVALID_DATA = 1;

  public CleanupSidbVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    s_log.fine("Cleanup SIDB Verb constructor started.");
    m_connection = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;
    s_log.fine("Cleanup SIDB Verb constructor completed.");
  }

  public int execute(oracle.sysman.emSDK.emCLI.Command command, PrintStream outStream, PrintStream errStream)
  {
    m_locale = command.getLocale();
    // The bundle is looked up on every call with the command's locale, so messages follow the
    // client's language.
    m_cleanBundle = ResourceBundle.getBundle(CleanupSihaSidbOMSSideMsg.class.getName(), m_locale);

    m_out = outStream;
    m_err = errStream;
    try
    {
      // Any non-zero parse code, such as 223, 217 or INVALID_DATA, becomes an exception here and
      // ends as 254, so callers of execute only ever see 0 or 254.
      if (parseCommandLineArguments(command) != 0)
      {
        s_log.fine("Parsing of the command line arguments failed.");
        throw new Exception("Parsing of the command line arguments failed.");
      }
      // getProcedureConfiguration also creates m_factory, which cleanupSihaSidb needs, so it must
      // run before submission.
      ProcedureConfiguration procConfiguration = getProcedureConfiguration();
      parseAndStoreProperties(procConfiguration);

      if (cleanupSihaSidb(procConfiguration) == 0)
        return 0;
      else
        return 254;
    }
    catch (Exception e)
    {
      s_log.severe("Exception occured while processing data." + e.getMessage(), e);
      return 254;
    }
  }

  private int cleanupSihaSidb(ProcedureConfiguration procConfiguration)
  {
    try
    {
      procConfiguration.setSchedule(m_schedule);
      // The instance name is built from the procedure name, the EM user and a timestamp. The
      // returned value is a submission GUID, not an execution GUID.
      String guid = m_factory.getManager().submitProcedure(procConfiguration, getDefaultInstanceName(CleanupSihaSidbConstants.DELETE_SIHA_SIDB_DP_NAME));

      ProcedureExecutionManager pem = m_factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      // Only the first execution for the submission is reported. An empty list throws here, and
      // that exception reaches execute's catch, giving 254.
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      String execGUID = execInfo.getGUID();

      // Prints the instance name and execution GUID, then a get_instance_status command line that
      // uses that same GUID.
      m_out.println("Cleanup Oracle Database deployment procedure has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID + "'");
      m_out.println("You can track the status of cleanup oracle database using the following command:");
      m_out.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");
      return 0;
    }
    catch (ValidationException e)
    {
      // A validation failure writes its stack trace to the output stream, logs it, and prints a
      // short message to the error stream.
      e.printStackTrace(m_out);
      s_log.severe(e.getMessage(), e);
      m_err.println("Unable to submit the deployment procedure. " + e.getMessage());
      return INVALID_DATA;
    }
    catch (PAFException e)
    {
      m_err.println("Unable to submit the deployment procedure. " + e.getMessage());
      // Adds the cause's message on a second line when a cause exists.
      if (e.getCause() != null)
        m_err.println(e.getCause().getMessage());
      return INVALID_DATA;
    }
  }

  private ProcedureConfiguration getProcedureConfiguration() throws Exception
  {
    ProcedureConfiguration profileConfiguration = null;
    m_factory = ProcedureManagerFactory.instance(m_connection);
    ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();
    try
    {
      // Fetches the latest out-of-box version of the procedure by name and builds a new
      // configuration from it. A PAFException is logged with its detail and rethrown as a plain
      // Exception with a fixed message.
      Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(CleanupSihaSidbConstants.DELETE_SIHA_SIDB_DP_NAME);
      profileConfiguration = m_factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    }
    catch (PAFException e)
    {
      s_log.severe("Unable to fetch the cleanup deployment procedure. " + e.getMessage(), e);
      throw new Exception("Unable to fetch the cleanup deployment procedure.");
    }
    return profileConfiguration;
  }

  /**
   * Parses the properties provided in the input data file and save the values
   * in the deployment procedure
   * 
   * @param procConfiguration
   * @throws Exception
   */
  private void parseAndStoreProperties(ProcedureConfiguration procConfiguration) throws Exception
  {
    // Every write goes through setStringValueToDPVariable, which skips variables absent from the
    // configuration. A property missing from the data is written as null.
    ConfigData procConfData = procConfiguration.getConfigData();

    String homeTargets = m_prop.getProperty(CleanupSihaSidbConstants.DEPL_ORACLE_HOME_TARGET_LIST);
    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_ORACLE_HOME_TARGET_LIST, homeTargets, false);

    String workDir = m_prop.getProperty(CleanupSihaSidbConstants.DEPL_TMP_DIR_LOC);
    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_TMP_DIR_LOC, workDir, false);

    String norCreds = m_prop.getProperty(CleanupSihaSidbConstants.DEPL_ORACLE_HOME_NORMAL_CRED_NAME);
    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_ORACLE_HOME_NORMAL_CRED_NAME, norCreds, false);

    String rootCreds = m_prop.getProperty(CleanupSihaSidbConstants.DEPL_ORACLE_HOME_ROOT_CRED_NAME);
    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_ORACLE_HOME_ROOT_CRED_NAME, rootCreds, false);

    // DEPLOY_TYPE is always set to SIDB, whatever the input data says.
    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_DEPLOY_TYPE, "SIDB" , false);

    // Flags are stored as the strings true or false. For example, -instances alone gives
    // DELETE_INSTANCES=true and the other three false.
    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_DELETE_INSTANCES, Boolean.toString(m_delInstances), false);

    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_DELETE_SOFTWARE, Boolean.toString(m_delSoftware), false);

    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_DELETE_LISTENERS, Boolean.toString(m_delListeners), false);

    setStringValueToDPVariable(procConfData, CleanupSihaSidbConstants.DEPL_DELETE_ALL, Boolean.toString(m_all), false);
  }

  /**
   * Set a locale for plugin command output, so that they are properly
   * translated in client's locale
   * 
   * @param _locale
   * @internal
   */
  public void setLocale(Locale _locale)
  {
    m_locale = _locale;
  }

  /**
   * Get a locale for plugin command output, so that they are properly
   * translated in client's locale
   * 
   * @return locale
   * @internal
   */
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Parse the arguments of command line
   * 
   * @param command
   * @return
   */
  private int parseCommandLineArguments(Command command)
  {
    CommandOptions opt = null;
    // With the current constants the spec reads
    // data=s,software!,instances!,listeners!,schedule:s,all!. Here data needs a value, schedule
    // may omit its value, and the rest are flags.
    String optionSpec = INPUT_FILE_PARAM + MANDATORY_ARG + ARG_SEP + 
                        SOFTWARE_ARG + BOOLEAN_ARG + ARG_SEP + 
                        INSTANCES_ARG + BOOLEAN_ARG + ARG_SEP + 
                        LISTENERS_ARG + BOOLEAN_ARG + ARG_SEP + 
                        SCHEDULE_ARG + OPTIONAL_ARG + ARG_SEP +
                        ALL_ARG + BOOLEAN_ARG;
    try
    {
      opt = new CommandOptions(optionSpec);
    }
    catch (Exception e)
    {
      m_err.print("command line parsing failed." + e);
    }

    // The option messages are printed first; a non-zero code from readOptions is then returned
    // unchanged.
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline(null);
    if (opt.getOptionMessages() != null)
    {
      m_err.print(opt.getOptionMessages());
    }
    if (retCode != 0)
    {
      return retCode;
    }

    m_inputData = opt.getStringArg(INPUT_FILE_PARAM);

    m_scheduleString = opt.getStringArg(SCHEDULE_ARG);
    // This default schedule is used when -schedule is absent or empty.
    m_schedule = new Schedule();

    m_delInstances= opt.getBooleanArg(INSTANCES_ARG);
    m_delListeners = opt.getBooleanArg(LISTENERS_ARG);
    m_delSoftware = opt.getBooleanArg(SOFTWARE_ARG);
    m_all = opt.getBooleanArg(ALL_ARG);


    // An empty -data value is rejected with 223 before any properties are read.
    if (m_inputData == null || m_inputData.isEmpty())
    {
      m_out.println("Syntax Error: Missing required argument -input_file");
      return 223;
    }
    else
    {
      // Returns INVALID_DATA when the text cannot be loaded or lacks ORACLE_HOME_TARGET_LIST.
      int isValid = validateInputArguments();
      if (isValid != 0)
      {
        return isValid;
      }
    }

    // At least one of the four cleanup flags must be set; otherwise usage text is printed and 223
    // is returned.
    if (!m_delInstances && !m_delSoftware && !m_delListeners && !m_all)
    {
      m_out.println("Usage: emcli delete_oracle_database <command> [<options>]\n" +
                    "\tcommand: -instances|-software|-all\n" +
                    "For complete usage, use:\n" +
                    "\temcli help delete_oracle_database\n");

      return 223;
    }

    // An empty schedule keeps the default Schedule and prints the DEFAULT_SCH message.
    if (m_scheduleString == null || m_scheduleString.isEmpty())
    {
      m_out.println(m_cleanBundle.getString("DEFAULT_SCH"));
    }
    else
    {
      try
      {
        // A null result or any exception from the parser yields 217.
        m_schedule = CleanupSihaSidbScheduleParser.parseSchedule(m_scheduleString, m_cleanBundle, m_err, s_log);
        if (m_schedule == null)
        {
          return 217;
        }
      }
      catch (Exception e)
      {
        s_log.severe("Exception occured while constructing schedule. " + e.getMessage(), e);
        m_err.println("Exception occured while constructing schedule. " + e.getMessage());
        return 217;
      }
    }
    return 0;
  }

  private int validateInputArguments()
  {
    if (m_inputData == null || m_inputData.length() == 0)
    {
      m_err.println(m_cleanBundle.getString("NAME_LEN_EXCEEDED"));
      return INVALID_DATA;
    }
    return validateInputData();
  }

  private int validateInputData()
  {
    m_prop = new Properties();
    try
    {
      // The option value is encoded to UTF-8 bytes and read back through a UTF-8 reader.
      // Properties.load therefore decodes it as characters, not as ISO-8859-1 bytes, and parses it
      // as key=value lines.
      InputStream is = new ByteArrayInputStream(m_inputData.getBytes("UTF-8"));
      m_prop.load(new InputStreamReader(is, "UTF-8"));
    }
    catch (IOException e)
    {
      m_err.println(m_cleanBundle.getString("UNABLE_TO_PARSE_DATA_FILE"));
      return INVALID_DATA;
    }

    // Only the Oracle home target list is required; the working directory and the credential names
    // may be absent.
    String value = m_prop.getProperty(CleanupSihaSidbConstants.DEPL_ORACLE_HOME_TARGET_LIST);
    if (value == null || value.isEmpty())
    {
      m_err.println(m_cleanBundle.getString("TARGET_MISSING"));
      return INVALID_DATA;
    }
    return 0;
  }
}
