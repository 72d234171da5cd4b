package oracle.sysman.db.util.config;

import java.util.HashMap;
import java.util.ResourceBundle;

/**
   This class is the
   base class used by CustomResults interfaces to provide data in
   ASM wizard...  It is used to
   encapsulate the properties displayed in a results panel. 
   The values of these properties are managed by an external entity and are
   passed in through prepareData().
   @see ComponentStatusDS
 */
public abstract class CustomResultsBase
{
  public static final String SUCCEEDED = "Succeeded";
  public static final String FAILED = "Failed";
  public static final String ERROR = "Error";
  public static final String ABORTED = "Aborted";

  /**
     The figuring out/generation of the or retrieving of th header is left to the
     subclass.
   */
  public abstract String getHeader();

  /**
     Return the id for the executing's wizard's specific results page help.
   */
  public String getHelpTopicId()  { return(null); }

  /**
     Returns the leading paragraph used to direct the user to the 
     <b>Summary</b> tab for details.
     @return A text string directing the user to the <b> Summary </b>.
   */
  public String getGeneralInstructions()
  {
    // The bundle must be set through setConfigJobBundle() before this is called, since nothing
    // else assigns it.
    return m_configJobBundle.getString
      ("USE_SUMMARY_TAB_FOR_DETAILS");
  }

  /**
     The figuring out/generation of the or retrieving of the text for the left
     row 1 label is left to the subclass.
   */
  public abstract String getLeft1Label();

  /**
     The figuring out/generation of the or retrieving of the text for the left
     row 1 value field is left to the subclass.
   */
  public abstract String getLeft1Value();

  /**
     The figuring out/generation of the or retrieving of the text for the left
     row 2 label is left to the subclass.
   */
  public abstract String getLeft2Label();

  /**
     The figuring out/generation of the or retrieving of the text for the left
     row 2 value field is left to the subclass.
   */
  public abstract String getLeft2Value();

  /**
     The figuring out/generation of the or retrieving of the text for the left
     row 3 label is left to the subclass.
   */
  public abstract String getLeft3Label();

  /**
     The figuring out/generation of the or retrieving of the text for the left
     row 3 value field is left to the subclass.
  */
  public abstract String getLeft3Value();

  /**
     The figuring out/generation of the or retrieving of the text for the right
     row 1 label is left to the subclass.
   */
  public abstract String getRight1Label();

  /**
     The figuring out/generation of the or retrieving of the text for the right
     row 1 value field is left to the subclass.
   */
  public abstract String getRight1Value();

  /**
     The figuring out/generation of the or retrieving of the text for the right
     row 2 label is left to the subclass.
   */
  public abstract String getRight2Label();

  /**
     The figuring out/generation of the or retrieving of the text for the right
     row 2 value field is left to the subclass.
   */
  public abstract String getRight2Value();

  /**
     The figuring out/generation of the or retrieving of the text for the right
     row 3 label is left to the subclass.
   */
  public abstract String getRight3Label();

  /**
     The figuring out/generation of the or retrieving of the text for the right
     row 3 value field is left to the subclass.
   */
  public abstract String getRight3Value();

  /**
     This name must be set and is used to
     retrieve the resource bundle from which the strings used by the subclass are
     obtained.
   */
  public abstract String getResourceBundleName();

  /**
     Prepare for text strings for the next page display, etc. 
     @param context This is expected to contain the following keys:
     <ul>
     <li> "targetName"</li>
     <li> "targetType"</li>
     <li> "jobStatus"</li>
     <li> "remoteLogsLocation"</li>
     <li> "currentLogFile"</li>
     <li> "currentLogText"</li>
     <li> "fatalMesgs"</li>
     <li> "errorMesgs"</li>
     <li> "warnMesgs"</li>
     <li> "silentLogFile"</li>
     <li> "dbAlertLogFile"</li>
     <li> "percentComplete"</li>
     <li> "stepsList"</li>
     <li> "currentStepIndex"</li>
     </ul>
   */
  public void prepareData(HashMap<String, String> context)
  {
    // The context map is kept whole because isPrereqOnlyJob() later reads keys that are not copied
    // into fields here.
    m_context = context;
    m_targetName = (String)context.get("targetName");
    m_targetType = (String)context.get("targetType");
    m_jobStatus = (String)context.get("jobStatus");
    m_remoteLogLocation = (String)context.get("remoteLogsLocation");
    m_currentLogFile = (String)context.get("currentLogFile");
    m_currentLogText = (String)context.get("currentLogText");
    m_fatalMesgs = (String)context.get("fatalMesgs");
    m_errorMesgs = (String)context.get("errorMesgs");
    m_warnMesgs = (String)context.get("warnMesgs");
    m_silentLogFile = (String)context.get("silentLogFile");
    m_dbAlertLogFile = (String)context.get("dbAlertLogFile");
    
    // A missing or non-numeric "percentComplete" leaves the previous value, so a value of 0 can
    // mean no value was ever received.
    try
    {
      m_percentComplete = Integer.parseInt
        ((String)context.get("percentComplete"));
    }
    catch (Exception ex) 
    { 
      // keep the previous value
    }

    // The status datasource is built only on the first call; later calls do not re-read
    // "stepsList", the target name or the target type into it.
    if (m_componentStatusDS  == null)
    {
      // This needs the config job bundle to be set already, or the datasource is built with a null
      // bundle.
      m_componentStatusDS = new ComponentStatusDS(m_configJobBundle);
      m_componentStatusDS.initialize((String)context.get("stepsList"));
      m_componentStatusDS.setTargetName(m_targetName);
      m_componentStatusDS.setTargetType(m_targetType);
    }

    // If "currentStepIndex" is missing or non-numeric, the last parsed index is pushed again,
    // starting from -1.
    try
    {
      m_currentStepIndex = Integer.parseInt
        ((String)context.get("currentStepIndex"));
    }
    catch (Exception ex) {}
    // The step index and log location are pushed to the datasource on every call, unlike the
    // values set once above.
    m_componentStatusDS.setCurrentStepIndex(m_currentStepIndex);
    m_componentStatusDS.setRemoteLogLocation(m_remoteLogLocation);
  }

  /**
     @return The name of the target being configured.
   */
  public String getTargetName()  { return(m_targetName); }
  
  /**
     @return The type of the target being configured.
   */
  public String getTargetType() { return(m_targetType); }
  
  /**
     @return The percent of the job which is complete.
   */
  public int getPercentComplete() { return(m_percentComplete); }
  
  /**
     @return the datasource which can be used to dynamically populate the 
     <b> Component Status </b> table for this wizard.
   */
  public ComponentStatusDS getComponentStatusDS()  { return(m_componentStatusDS); }
  
  /**
     @return The path specification (on remote machine) to the remote execution logs.
   */
  public String getRemoteLogLocation()
  {
    return(m_remoteLogLocation);
  }
  
  /**
     @return The label to be used for the text area displaying the silent script execution
     output.
   */
  public String getTextAreaHeader()
  {
    String retVal = m_configJobBundle.getString("STEP_LOG");
    ComponentItem item = m_componentStatusDS.getCurrentItem();

    // The "tail of log" header is used only when the current log file path ends with the current
    // step's log name; otherwise the generic step log label stays.
    if ((item != null) && (m_currentLogFile != null) && (m_currentLogFile.endsWith(item.getLogName())))
    {
      retVal = m_configJobBundle.getString("TAIL_OF_LOG");
      // The TAIL_OF_LOG string is a format pattern and takes the log name as its one argument.
      retVal = String.format(retVal, item.getLogName());
    }

    return(retVal);
  }
  
  /**
     @return The text of the latest step executions used to populate the text field on the
     page.
   */
  public String getTextAreaContent()
  {
    String retVal = null;

    // The result stays null when no current log file is known, which is what isShowTextArea()
    // tests.
    if (m_currentLogFile != null)
      retVal = m_currentLogFile + "\n--------------------\n";
    
    // The literal text "null" is treated as no log text, so only the file name and separator line
    // are shown.
    if ((retVal != null) && (m_currentLogText != null) && (!m_currentLogText.equals("null")))
      retVal += m_currentLogText;
    
    return(retVal);
  }

  /**
     @return true if there is a non-null text area content to display.
   */
  public boolean isShowTextArea()
  {
    // This builds the whole content string only to test it for null.
    return(getTextAreaContent() != null);
  }

  /**
     @return The one of the status strings to be displayed in the result.
   */
  public String getStatus()
  {
    return(m_jobStatus);
  }
  
  /**
     @return  All the fatal messages extracted from the log messages.
   */
  public String getFatalMesgs()
  {
     return(m_fatalMesgs);
  }
  
  /**
     @return  All the error messages extracted from the log messages.
   */
  public String getErrorMesgs()
  {
    return(m_errorMesgs);
  }
  
  /**
     @return  All the warning messages extracted from the log messages.
   */
  public String getWarnMesgs()
  {
    return(m_warnMesgs);
  }
  
  /**
     Combines all errors into one string suitable for display.
   */
  public String getAllErrors()
  {
    // With no messages of any kind the result is an empty string rather than null; isShowErrors()
    // tells the two cases apart.
    StringBuffer allErrors = new StringBuffer("");

    if (m_fatalMesgs != null)
      allErrors.append(m_fatalMesgs + "\n\n");

    if (m_errorMesgs != null)
      allErrors.append(m_errorMesgs + "\n\n");

    // Warnings come last, after a separator line carrying the WARNINGS_IGNORED label, and get no
    // trailing blank lines.
    if (m_warnMesgs != null)
      allErrors.append("--------- " + m_configJobBundle.getString("WARNINGS_IGNORED") + " ----------\n" + m_warnMesgs);

    return(allErrors.toString());
  }

  /**
     @return true if there are any fatal, error or warning messages.
   */
  public boolean isShowErrors()
  {
    return((m_fatalMesgs != null) || (m_errorMesgs != null) || (m_warnMesgs != null));
  }

  public void setBundle(ResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  public ResourceBundle getBundle()
  {
    return(m_bundle);
  }

  public void setConfigJobBundle(ResourceBundle bundle)
  {
    m_configJobBundle = bundle;
  }

  public ResourceBundle getConfigJobBundle()
  {
    return(m_configJobBundle);
  }

  /**
     True when this job needs no configure operations and only deals
     with pre-requisites.
   */
  public boolean isPrereqOnlyJob()
  {
    // Both keys must be present in the context from the last prepareData() call; the job counts as
    // prerequisite-only when "needConfigOperations" is "N" and "needPreReq" is "Y", ignoring case.
    return(m_context.get("needConfigOperations").equalsIgnoreCase("N") && 
           m_context.get("needPreReq").equalsIgnoreCase("Y"));
  }

  public void setSilentLogFile(String silentLogFile)
  {
    m_silentLogFile = silentLogFile;
  }

  public boolean isShowSilentLogFile()
  {
    return(m_silentLogFile != null);
  }

  public String getSilentLogFile()
  {
    return(m_silentLogFile);
  }

  public boolean isShowDbAlertLogFile()
  {
    return(m_dbAlertLogFile != null);
  }

  public boolean isShowResultsInclude()
  {
    return(m_isShowResultsInclude);
  }

  public void setDbAlertLogFile(String dbAlertLogFile)
  {
    m_dbAlertLogFile = dbAlertLogFile;
  }

  public String getDbAlertLogFile()
  {
    return(m_dbAlertLogFile);
  }
  
  /**
   * This returns the same value as getTargetName().
   */
  public String getRemoteExecutionTargetName()
  {
    return getTargetName();
  }
  
  public String getRemoteExecutionTargetType()
  {
    return getTargetType();
  }

  // The name of the target being configured
  protected String m_targetName = null;
  // The type of the target being configured.
  protected String m_targetType = null;
  // The status of the job.
  protected String m_jobStatus = null;
  // The percent of the job which is complete.
  protected int m_percentComplete = 0;
  // The index of the current step being executed.
  protected int m_currentStepIndex = -1;
  // Index corresponding to the step which invoked the operation (if any) which failed.
  protected int m_failedStepIndex = -1;
  // The current log file.
  protected String m_currentLogFile = null;
  // The contents of last block of output from the current log file.
  protected String m_currentLogText = null;
  // The path specification (on remote machine) to the remote execution logs.
  protected String m_remoteLogLocation = null;
  // The fatal messages extracted from the logs.
  protected String m_fatalMesgs = null;
  // The error messages extracted from the logs.
  protected String m_errorMesgs = null;
  // The warning messages extracted from the logs.
  protected String m_warnMesgs = null;
  // The path to the silent log.
  protected String m_silentLogFile = null;
  // The path to the database alert log.
  protected String m_dbAlertLogFile = null;
  // Whether the results include is shown.
  protected boolean m_isShowResultsInclude = true;
  // The datasource for the Component Status table.
  protected ComponentStatusDS m_componentStatusDS = null;
  // The context passed to prepareData().
  protected HashMap<String, String> m_context = null;

  // Set to the resource bundle used to perform translations of strings used by
  // the wizard.
  protected ResourceBundle m_bundle = null;
  // Resource bundle with the ConfigJob strings shared by the wizards
  // relying on this base class.
  private ResourceBundle m_configJobBundle = null;
}
