package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Base for Transportable Tablespace jobs; subclasses supply the job type, script and parameters.
 */
public abstract class TTSObject extends DBJobObject
{
  public static final String TTS_LOG_CATEGORY = "TTS";
  /**
   * Separator for values packed into one string.
   */
  public static final String DELIMITER = ":::";
  public static final String DEFAULT_DIR_OBJECT = "EM_TTS_DIR_OBJECT";
  public static final String DB_ROLE_SYSDBA = "SYSDBA";

  /* username, password & role */
  public static final String DB_CREDS_PRIV_USER = "sysDBAUserName";
  public static final String DB_CREDS_PRIV_PASS = "sysDBAPassword";
  public static final String DB_CREDS_PRIV_ROLE = "sysDBARole";

  /* Host username & password */
  public static final String DB_HOST_CREDS_USER = "HostUsername";
  public static final String DB_HOST_CREDS_PASS = "HostPassword";

  protected static final Category m_logger = Category.getInstance(TTS_LOG_CATEGORY);

  protected TTSAttributes m_ttsAttributes = null;

  public TTSObject()
  {
  }

  public void init(EMConnection targetConn, EMConnection repConn,
                   String targetName, String targetType)
  {
    try
    {
      super.initialize(targetConn,repConn,targetName,targetType);
    }
    catch (Exception e)
    {
      // Initialization failures are logged and passed on to the caller.
      m_logger.error("error in initialize: " + e.getMessage(), e);
      throw new RuntimeException("error in initialize: " + e.getMessage(), e);
    }
  }

  abstract public String getJobType();
  abstract public String getJobScript();
  abstract public Parameter[] getJobParameters() throws Exception;

  /**
   * The no-argument form submits nothing; use submitJob(TTSAttributes).
   */
  public String submitJob() throws Exception
  {
    return null;
  }

  /**
   * Derives the log file paths from the dump directory before submitting.
   */
  public String submitJob(TTSAttributes ttsAttributes) throws Exception
  {
    // Set Transportable Tablespace log files.
    m_ttsAttributes = ttsAttributes;
    String dumpfileDir = m_ttsAttributes.dumpfileDir;

    // if dump dir is asm dir, just use the default dump file directory.
    if(!dumpfileDir.startsWith("+"))
    {
      // Plain concatenation, so dumpfileDir must already end with a separator, e.g. "/u1/dmp/"
      // gives "/u1/dmp/EXPDAT.LOG".
      m_ttsAttributes.expLogfile = dumpfileDir + "EXPDAT.LOG";
      m_ttsAttributes.impLogfile = dumpfileDir + "IMPORT.LOG";
    }
    else
    {
      m_ttsAttributes.expLogfile = "EXPDAT.LOG";
      m_ttsAttributes.impLogfile = "IMPORT.LOG";
    }

    return super.submitJob();
  }


  /**
   *  get the jobid for this job
   *
   * @return    The next ID, left-padded with zeros to six digits
   */
  public String getJobID()
  {
    setRepConnection( getRepositoryConnection() );

    String idStr = "" + super.getNextID();
    String jobID = "000000"; // Hopefully not bigger than 1,000,000 jobs to start with

    // Pads to six digits, e.g. ID 42 gives "000042"; an ID of seven or more digits makes the
    // substring length negative and throws.
    jobID = jobID.substring( 0, 6 - idStr.length() ) + idStr;

    return jobID;
  }

  /**
   *  get the Oracle home for this job
   *
   * @return    The Oracle home value
   */
  public String getOracleHome()
  {
    return m_oracleHome;
  }

  /**
   *  get the SID for this job
   *
   * @return    The SID value
   */
  public String getSid()
  {
    return m_sid;
  }

  /**
   *  get the service name for this job
   *
   * @return    The Service Name value
   */
  public String getServiceName()
  {
    return m_serviceName;
  }

  /**
   * Returns the passed in dir:"/u1/oracle/directory1/myfile.txt",
   * returns myfile.txt"
   */
  public static String getFileNameFromDir(String path)
  {
    if (path == null || path.equals(""))
      return "";

    // Backslash is checked first, so Windows separators win; a path ending in a separator yields
    // "" instead of the last directory.
    int index = path.lastIndexOf("\\");
    if (index != -1 && index+1 < path.length())
      return path.substring(index+1);
    index = path.lastIndexOf("/");
    if (index != -1 && index+1 < path.length())
      return path.substring(index+1);

    return "";
  }

  /**
   * Returns the passed in array of full path:"/u1/oracle/directory1/myfile.txt",
   * returns the directory name
   */
  public static String[] getDirsFromFullPath(String[] files)
  {
    return getDirsFromFullPath(files, false);
  }

  public static String[] getDirsFromFullPath(String[] files,
                                            boolean removeTrailingSlash)
  {
    if( null == files )
      return null;

    String[] output = new String[ files.length ];
    for(int i=0; i<files.length; i++)
    {
      if(removeTrailingSlash)
        output[i] = removeTrailingSlashForPerl(getDirFromFullPath(files[i]));
      else
        output[i] = getDirFromFullPath(files[i]);
    }
    return output;
  }
  /**
  * Returns the passed in full path:"/u1/oracle/directory1/myfile.txt",
  * returns the directory name
  */
  public static String getDirFromFullPath(String path)
  {
    if (path == null || path.equals(""))
      return "";

    int index = path.lastIndexOf("\\");
    // Keeps the trailing separator, e.g. "/u1/oracle/myfile.txt" gives "/u1/oracle/"; a bare file
    // name yields "".
    if (index != -1)
    {
      return path.substring(0, index+1);
    }

    index = path.lastIndexOf("/");
    if (index != -1)
    {
      return path.substring(0, index+1);
    }

    return "";
  }

  public void showTTSAttributes()
  {
    if ( m_logger.isEnabledFor( Priority.DEBUG ) )
    {
      m_logger.debug( "**** TTS Attributes ****\n " + m_ttsAttributes );
    }
  }

  /**
   * Remove the trailing "\" or "/" from the input string.
   */
  public static String removeTrailingSlashForPerl( String input )
  {
    if(null == input)
      return input;

    // Blank input is returned unchanged, not trimmed.
    if(input.trim().equals(""))
      return input;

    if(input.endsWith("\\") || input.endsWith("/"))
    {
      // Removes only one trailing separator, e.g. "C:\\dir\\" gives "C:\\dir".
      return input.substring(0, input.length()-1);
    }
    else
    {
      return input;
    }
  }

  /**
   * Escape the trailing "\" of the input string by doubling it;
   * a trailing "/" is left as it is.
   */
  public static String escapeTrailingSlashForPerl( String input )
  {
    // Doubling keeps a trailing backslash from escaping the closing quote once the value is placed
    // in a Perl string.
    if (input != null && input.endsWith("\\"))
      input = input + "\\";
    return input;
  }  

  protected void printJobParameters(Parameter[] params)
  {

    if ( params == null )
      return;

    StringBuffer msg = new StringBuffer();
    if ( m_logger.isEnabledFor( Priority.DEBUG ) )
    {
      for ( int i = 0; i < params.length; i++ )
        if ( params[ i ].isScalar() )
          if ( params[i].getName().toLowerCase().indexOf("password") == -1 )
             msg.append( "Job Parameter[ " + i + "] = " + params[ i ].getName() + " : scalarValue: " +
                       params[ i ].getScalarValue() + "\n" );
      m_logger.debug( "**** TTS Job Parameters ****\n " + msg.toString() );
    }
  }
}
