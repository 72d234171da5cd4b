/*
 * Supplies shared plumbing for job procedure steps in backup and recovery jobs.
 * setExecutionContext stores the ExecutionContext and its ExecutionData, which the shorter
 * overloads, output writing and connection creation then fall back on. Without a stored context,
 * those methods return null or do nothing instead of failing. Other helpers read and write scalar
 * target properties and job variables, and open a database connection to a target from a connect
 * descriptor that the repository supplies. getOsAndLibFilePath turns a platform ARU id and a
 * module kind into the component path, zip file name, directive name and OS name that a module
 * copy step needs.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;

public class BrBaseDP
{
  /**
   * The module values "ra" and "cloud" select the branches in getOsAndLibFilePath, and the other
   * constants are the segments joined into its component paths and directive names.
   */
  public static final String WINDOW                     = "window";
  public static final String UNIX                       = "unix";
  public static final String HIGH_AVAILABILITY          = "High Availability";
  public static final String RA_DIR                     = "Recovery Appliance";
  public static final String OPC_DIR                    = "Opc";
  public static final String OPC                        = "opc";
  public static final String RA                         = "ra";
  public static final String CLOUD                      = "cloud";
  public static final String COMPONENTS                 = "Components";
  public static final String RA_MODULE_NAME             = "Recovery Appliance Backup Module";
  public static final String OPC_MODULE_NAME            = "Oracle Database Cloud Backup Module";
  /**
   * COMP_PATH is the separator placed between the segments of a software component path.
   */
  public static final String COMP_PATH                  = "/";
  public static final String COMP_CONNECTION            = "_";
  public static final String TRUE                       = "true";
  public static final String FALSE                      = "false";
  public static final String OPC_DIRECTIVE_NAME         = "Copy Oracle Datatbase Cloud Backup Module";
  public static final String RA_DIRECTIVE_NAME          = "Copy Recovery Appliance Backup Module";
  public static final String GENERIC                    = "generic";
  public static final String ORACLE_HOME                = "OracleHome";
  public static final String ARUID                      = "ARUID";
  public static final String OSB                        = "osb";
  public static final String OSB_MODULE_NAME            = "Oracle Secure Backup Installation Media";
  public static final String OSB_DIRECTIVE_NAME         = "Install OSB Client Module";
  public static final String OSB_DIR                    = "Osb";
  public static final String HA_DOWNLOAD                = "High Availability Downloads";
  public static final String RA_NAME                    = "Recovery Appliance";
  public static final String LIB                        = "lib";
  public static final String EXECUTION_MODE_SEQUENTIAL  = "sequential";
  public static final String EXECUTION_MODE_CONCURRENT  = "concurrent";
  public static final String UPLOAD_MODULE              = "uploadModule";
  /**
   * These four names are the keys of the map that getOsAndLibFilePath returns.
   */
  public static final String SOFTWARE_COMP_URN          = "SOFTWARE_COMP_URN";
  public static final String LIB_ZIP_FILE_NAME          = "LIB_ZIP_FILE_NAME";
  public static final String DIRECTIVE_NAME             = "DIRECTIVE_NAME";
  public static final String TARGET_OS_NAME             = "TARGET_OS_NAME";

  private ExecutionContext m_executionContext;
  /**
   * Cached copy of the context's execution data, used whenever a caller passes null ExecutionData
   * to the variable helpers.
   */
  private ExecutionData    execData;
  private static final EMLogger m_logger  = new EMLogger(BrBaseDP.class);
  /**
   * Loaded once per instance for the client locale; it supplies the INVALID_ARGUMENTS_ERROR text
   * used by the argument checks below.
   */
  protected       ResourceBundle  m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg",NLSUtil.getClientLocale());

  protected JobOutputWriter writer;

  protected ExecutionContext getExecutionContext()
  {
    return this.m_executionContext;
  }

  /**
   * ec must be non-null, because its execution data is read at once; passing null throws
   * NullPointerException before either field is updated.
   */
  protected void setExecutionContext(final ExecutionContext ec)
  {
    // Save execution context
    this.m_executionContext = ec;

    // Save execution data for future use.
    this.execData = this.m_executionContext.getExecutionData();
  }

  // Get a scalar variable value from the target context
  protected String getTargetScalarValue( Target target, String propertyName)
  {
   // We throw an exception if any mandatory parameter were found to be null
    if ( target == null || propertyName == null  )
    {
      m_logger.error("BrBaseDP.setTargetScalarValue() Insufficient number of arguments or invalid arguments passed.");
      throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
    }

    // The property is cast straight to ScalarValue, so a property of another value type fails with
    // ClassCastException.
    ScalarValue scalarProperty = (ScalarValue) target.getProperty(propertyName);
    return(scalarProperty.getActualValue());
  }

  // Set a scalar variable value for the target
  protected void setTargetScalarValue( Target target, String propertyName, String propertyValue)
     throws LockedVariableException
  {
   // We throw an exception if any mandatory parameter were found to be null
    if ( target == null || propertyName == null || propertyValue == null )
    {
      m_logger.error("BrBaseDP.setTargetScalarValue() Insufficient number of arguments or invalid arguments passed.");
      throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
    }

    ((ScalarValue) target.getProperty(propertyName)).setActualValue(propertyValue);
  }

  /**
   * Returns the trimmed scalar value of a job variable, for example "  /u01 " becomes "/u01". It
   * returns null when there is no execution data, when the variable or its value is absent, when
   * the value is not scalar, or when the actual value is null.
   */
  public String getVariableValueAsString(String sVarName, ExecutionData eData)
  {
    String actValue;

    // Use the passed in execData if given, otherwise the saved one
    ExecutionData executionData = (null != eData ? eData : this.execData);

    if (null != executionData)
    {
      Variable v = executionData.getVar(sVarName);
      if ((null != v) && (null != v.getValue()) && (v.getValue() instanceof ScalarValue))
      {
        actValue = ((ScalarValue)v.getValue()).getActualValue();
        if (actValue != null)
        {
          return actValue.trim();
        }
      }
    }
    return null;
  }

  /**
   * Uses only the execution data saved by setExecutionContext, so it returns null before that
   * call.
   */
  public String getVariableValueAsString(String sVarName)
  {
    return getVariableValueAsString(sVarName, null);
  }

  /**
   * Updates the value only when the variable exists and holds a ScalarValue, and then returns that
   * value object. In every other case nothing changes and null is returned, which lets callers
   * detect a missing or non-scalar variable. sValue itself is not checked.
   */
  public ValueObject setVariableValue(String sVarName, String sValue, ExecutionData executionData)
    throws LockedVariableException
  {
    ValueObject retObj = null;

  // Use the passed in execData if given, otherwise the saved one
  ExecutionData exData = (null != executionData ? executionData : this.execData);

    if (null != exData)
    {
      Variable v = exData.getVar(sVarName);
      if ((null != v) && (null != v.getValue()) && (v.getValue() instanceof ScalarValue))
      {
        ((ScalarValue)v.getValue()).setActualValue(sValue);
        retObj = v.getValue();
      }
    }
    return retObj;
  }

  public ValueObject setVariableValue(String sVarName, String sValue) throws LockedVariableException
  {
    return setVariableValue(sVarName, sValue, null);
  }

  /**
   * Adds a newline so that each call produces one output line. Output is dropped silently when no
   * context is set. SQLException is rethrown unchecked, so callers need not declare it.
   */
  protected void writeOutput(String outputString)
    {
      try
      {
        if(this.getExecutionContext()!=null)
        {
          this.getExecutionContext().writeOutput(outputString +"\n");
        }
      }
      catch(SQLException e)
      {
        throw new RuntimeException(e);
      }

    }

  /**
   * Empty strings are rejected as well as nulls. Once the arguments pass, the method returns null
   * if no execution context has been set.
   */
  protected EMConnection createTargetConnection(String targetName, String targetType, EMCredentialReference dbCredRef) throws EMCredentialException , SQLException
  {
    m_logger.debug("BrBaseDP:createTargetConnection()");

    // Check the parameters - none of them shall be NULL
    if ((targetName == null) || (targetName.length() == 0) ||
        (targetType == null) || (targetType.length() == 0) ||
        (dbCredRef == null))
    {
       m_logger.error("BrBaseDP:createTargetConnection() Insufficient number of arguments or invalid arguments passed.");
       throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
    }

    String dbConnectString;
    EMConnection targetConn = null;

    if (this.getExecutionContext() != null)
    {
      // The context's repository connection is used only to look up the connect descriptor, and
      // the target connection is opened separately.
      Connection repConn = this.getExecutionContext().getContextConnection();
      
      // Get the TNS string from the GC repository
      if (targetType.equals("rac_database"))
      {
        dbConnectString = dbConnectString = DBJobObject.getRacConnectDescriptor(targetName, repConn, "11.1");
      }
      
      else
      {
        dbConnectString = DBJobObject.getConnectDescriptor(targetName,targetType,repConn);
      }

      m_logger.debug("BrBaseDP:createTargetConnection() dbConnectString=" + dbConnectString);

      // Create the connection to the target database
      targetConn = DBJobObject.createConnection(dbConnectString, dbCredRef.getCredential());
    }
    return targetConn;
  }
  
  /**
   * Messages come from the bundle and logger passed in, not from this class's own fields. Example
   * for module "ra" where the id maps to zip name Z and folder F: the zip name becomes "ra_Z", the
   * path is "High Availability Downloads/Recovery Appliance/Components/F/Recovery Appliance Backup
   * Module", and the directive is "High Availability/Recovery Appliance/generic/Copy Recovery
   * Appliance Backup Module".
   */
  public HashMap<String, String> getOsAndLibFilePath(String dbTargetName, String moduleName, String aruID, EMLogger logger, ResourceBundle bundle) throws Exception
  {
    HashMap<String,String> map = new HashMap();
    String osName = UNIX;
    String libZipFile = null;
    String libComp = null;
    String directiveName = null;
    String libCompPath = null;
    
    // Check the platform ARU id
    if (aruID == null || aruID.length() <= 0)
    {
      final String msg = MessageFormat.format(bundle.getString("OS_NOT_FOUND"),dbTargetName);

        logger.error("BrBaseDP.getOsAndLibFilePath(" + dbTargetName +
                  ", " + moduleName + "):"  + 
                  "libZipFile: " + libZipFile + " libComp: " + libComp);
      writeOutput(msg);
      throw new RuntimeException(msg);
    }

    // Get library zip file name
    libZipFile = RecUtils.LIB_ZIP_FILE_NAMES.get(aruID);
    libComp = RecUtils.LIB_FOLDER_NAMES.get(aruID);
    
    // Build the software component path and directive name for the module
    if (RA.equals(moduleName))
    {
      libZipFile = RA + "_" + libZipFile;
      libCompPath = HA_DOWNLOAD  + 
                    "/"          + 
                    RA_NAME      +
                    COMP_PATH    +
                    COMPONENTS   +
                    COMP_PATH    +
                    libComp      +
                    COMP_PATH    +
                    RA_MODULE_NAME;

      directiveName = HIGH_AVAILABILITY + "/" + RA_NAME + "/" + GENERIC + "/" + RA_DIRECTIVE_NAME;
    }
    else  if (CLOUD.equals(moduleName))
    {
      libZipFile = OPC + "_" + libZipFile;
      libCompPath = HA_DOWNLOAD  + 
                    "/"          + 
                    OPC_DIR      + 
                    COMP_PATH    + 
                    COMPONENTS   + 
                    COMP_PATH    + 
                    libComp      + 
                    COMP_PATH    + 
                    OPC_MODULE_NAME;
      directiveName = HIGH_AVAILABILITY + "/" + OPC_DIR + "/" + GENERIC + "/" + OPC_DIRECTIVE_NAME;
    }

    // An unsupported platform is written to the job output before it is logged and thrown, so the
    // job log shows the reason.
    if (libZipFile == null || libComp == null)
    {
      final String msg = MessageFormat.format(bundle.getString("OS_NOT_SUPPORTED"),dbTargetName, aruID);
      writeOutput(msg);
      logger.error("BrBaseDP.getOsAndLibFilePath(" + dbTargetName +
                ", " + moduleName + "):"  +
                "libZipFile: " + libZipFile + " libComp: " + libComp);
      logger.error("BrBaseDP.getOsAndLibFilePath: moduleName: " + moduleName + " aruID: " +aruID);                
      throw new RuntimeException(msg);
    }

    // When moduleName is neither "ra" nor "cloud", the component path and directive name are
    // stored as null, and the zip name stays unprefixed.
    map.put(SOFTWARE_COMP_URN, libCompPath);
    map.put(LIB_ZIP_FILE_NAME, libZipFile);
    map.put(DIRECTIVE_NAME, directiveName);
    // Only ARU id "233" switches the OS name to "window", and all other ids keep the "unix"
    // default.
    if("233".equalsIgnoreCase(aruID))
    {
      osName=WINDOW;
    }
    map.put(TARGET_OS_NAME,osName);
    return map;
  }
}
