package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.FileAppender;

/**
 * Change Manager EM Job abstract class
 * 
 */
public abstract class ChangeMgrJob implements CommandExecutor, LongRunningCommand
{

  // LOG for this class
  private static final Category s_log = Category.getInstance(ChangeMgrJob.class.getName());

  // Common Parameters across all jobs extending this model Job
  // **************************************************************
  protected static final String TARGETNAME_PARAM = "targetName";

  protected static final String TARGETTYPE_PARAM = "targetType";

  protected static final String SUCESSSTATUS_PARAM = "successStatus";

  protected static final String FAILURESTATUS_PARAM = "failureStatus";

  // **************************************************************

  // Credential parameters
  // **************************************************************
  protected static final String USERNAME_PARAM = "username";

  protected static final String PASSWORD_PARAM = "password";

  protected static final String ROLE_PARAM = "role";

  // **************************************************************

  /**
   * Locale of the job, passed as language_country_variant
   */
  static final String LOCALE_PARAM = "locale";

  /**
   * Job-specific status codes start at 17. Codes 3, 4, 5 and 7 are also used in this class without
   * names.
   */
  public final static int AUTHORIZATION_EXCEPTION = 17;

  public final static int INTERNAL_ERROR = 18;

  public final static int XML_RESULT_ERROR = 19;

  public final static int ALREADY_RUNNING_ERROR = 20;

  public final static int GENERATED_WITH_ERROR = 21;

  public final static int ERROR_SENDING_EMAIL = 22;

  // /
  // Private members
  // /
  private int m_stepStatus = 5;

  private int m_statusCode = 0;

  private String m_diagMessageString = "";

  private String m_progressMessageString = "";

  private String m_failureMsg = "";

  /** Output message to be displayed onscreen upon job execution completion */
  private String m_jobOutputMsg = null;

  private Exception m_failureException = null;

  // SUCCESS STATUS
  private String m_successCodes = null;

  // FAILURE STATUS
  private String m_failureCodes = null;

  // This is the way EM sends the locale
  private String m_localeString = null;

  // This is the computed locale, ready for use
  private Locale m_locale = null;

  // /
  // Function used by subclasses
  // /
  protected void setStepStatus(int s)
  {
    this.m_stepStatus = s;
  }

  protected void setStatusCode(int s)
  {
    this.m_statusCode = s;
  }

  public int getStepStatus()
  {
    return this.m_stepStatus;
  }

  public int getStatusCode()
  {
    return this.m_statusCode;
  }

  protected Locale getLocale()
  {
    return this.m_locale;
  }

  // /
  // Failure handling
  // /

  public void setFailure(int errCode)
  {
    m_stepStatus = 4;
    m_statusCode = errCode;
  }

  /**
   * A SQLException maps to status code 7 and anything else to INTERNAL_ERROR. The exception is
   * kept so that its stack trace is appended to the failure log.
   */
  public void setFailure(Exception e)
  {
    m_stepStatus = 4;
    if (e instanceof SQLException)
    {
      m_statusCode = 7;
    }
    else
    {
      m_statusCode = INTERNAL_ERROR;
    }

    m_failureException = e;
  }

  public boolean hasFailed()
  {
    return (m_stepStatus != 5);
  }

  public Exception getFailureException()
  {
    return m_failureException;
  }

  public String getFailureMessage()
  {
    return m_failureMsg;
  }

  public String getJobOutputMessage()
  {
    return this.m_jobOutputMsg;
  }

  /**
   * Adds string information to the diagnostic log.
   * 
   * @param m
   *          the message
   * 
   */
  public void addDiagMessage(String m)
  {
    // Each message is preceded by a newline and a space, so the log begins with one even when only
    // a single message has been added.
    m_diagMessageString = m_diagMessageString + "\n " + m;
  }

  /**
   * Set the failure message, a succinct user-friendly message. A null message
   * is ignored.
   * 
   * @param errMsg
   */
  public void setFailureMessage(String errMsg)
  {
    if (errMsg != null)
    {
      this.m_failureMsg = errMsg;
    }
  }

  /**
   * Adds string information to the job progress log. The entries here get
   * shown to the user by output tracing
   * 
   * @param m
   */
  public void addProgressMessage(String m)
  {
    m_progressMessageString = m_progressMessageString + "\n " + m;
  }

  /**
   * Sets the message to be displayed onscreen upon job execution completion
   * 
   * @param msg
   *          - the message
   */
  public void setJobOutputMessage(String msg)
  {
    m_jobOutputMsg = msg;
  }

  // /
  // Job interface
  // /

  /**
   * Derived from CommandExecutor interface
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {

    // Locals
    Connection repConn = null;
    String execID = null;
    ServletContext servletContext = manager.getServletContext();

    // Used for how the command helper writes messages
    String[] output = new String[1];

    /*
     * validate server side - general CM External Parameters
     */
    int errCode = this.validateRuntimeParameters(manager, commandParameters, output);
    // Validation errors are positive codes. They return step status 3 with that code, and the
    // subclass work never runs.
    if (errCode > 0)
    { // Error
      CommandHelper.writeOutput(manager, output[0]);
      if (s_log.isInfoEnabled())
      {
        s_log.info("remoteOp: Aborting, insufficient params");
      }
      return new int[] {
          3, errCode
      };
    }

    /*
     * determine the Locale to be used when processing the individual job
     */
    if (m_localeString != null)
    {
      String language = null;
      String country = null;
      String variant = null;
      int pos = m_localeString.indexOf('_');

      if (pos == -1)
      {
        language = m_localeString;
      }
      else if (pos > 0)
      {
        // xxx_
        language = m_localeString.substring(0, pos);
        pos++; // move past '_'
        int pos2 = m_localeString.indexOf('_', pos);

        if (pos2 == -1)
        {
          // xxx_yyy
          country = m_localeString.substring(pos);
        }
        else if (pos2 == pos)
        {
          // xxx__
          // We allow this
        }
        else
        {
          country = m_localeString.substring(pos, pos2);
          pos2++; // move past '_'
          variant = m_localeString.substring(pos2);
        }
      }

      // Construct the locale
      if (language != null && country != null && variant != null)
      {
        m_locale = new Locale(language, country, variant);
      }
      else if (language != null && country != null)
      {
        m_locale = new Locale(language, country);
      }
      else if (language != null)
      {
        m_locale = new Locale(language);
      }
      else
      {
        // Reached only when the string starts with '_', because in that case pos is 0 and no
        // branch sets a language.
        m_locale = Locale.getDefault();
      }
    }

    try
    {

      /*
       * Call it's sub-class for it's specific implementation
       */
      executeSpecific(manager, servletContext);

    }
    catch (SQLException e)
    {
      s_log.error("Change Manager Back-end: ", e);
      String msg = "Change Manager Back-end SQL Exception: ";
      this.addDiagMessage(msg + e.toString());
      StringWriter sw = new StringWriter();
      e.printStackTrace(new PrintWriter(sw));
      this.addDiagMessage(sw.toString());
      if (m_stepStatus != 3)
      {
        m_stepStatus = 4;
        m_statusCode = 7;
      }
    }
    catch (Exception e)
    {
      s_log.error("Change Manager Back-end: ", e);
      String msg = "Change Manager Back-end Exception: ";
      this.addDiagMessage(msg + e.toString());
      StringWriter sw = new StringWriter();
      e.printStackTrace(new PrintWriter(sw));
      this.addDiagMessage(sw.toString());
      if (m_stepStatus != 3)
      {
        m_stepStatus = 4;
        m_statusCode = INTERNAL_ERROR; // 18
      }
    }
    finally
    {
      // Make sure the connection is closes (leaks)
      JDBCUtil.close(repConn);
    }

    // send out the progress msgs
    String outString = "";

    if (m_progressMessageString != null)
    {
      if (!m_progressMessageString.equals(""))
      {
        outString = m_progressMessageString;
      }
    }

    // Print the failure message separately. This is usually more concise and its
    // an actual user-friendly message
    if (m_stepStatus != 5)
    {
      String logString = "";
      if (m_failureMsg != null && !(m_failureMsg.equals("")))
      {
        logString += m_failureMsg + "\n";
      }

      // This is usually very verbose diagnostic output
      if (m_diagMessageString != null)
      {
        if (!m_diagMessageString.equals(""))
        {
          logString += m_diagMessageString;
        }
      }

      if (m_failureException != null)
      {
        logString += "Failure Exception:" + "\n";
        StringWriter sw = new StringWriter();
        m_failureException.printStackTrace(new PrintWriter(sw));
        logString += sw.toString();
      }

      if (logString != null && !logString.equals(""))
      {
        s_log.error(logString);
        // getLocale() can still be null here if no locale string was stored.
        // ResourceBundle.getBundle throws NullPointerException on a null locale.
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), getLocale());
        String s = null;
        // A job output message set by the subclass replaces the generic PROCESS_FAILED text and
        // the list of log files.
        if (getJobOutputMessage() != null)
        {
          s = getJobOutputMessage();
        }
        else
        {
          s = rb.getString("PROCESS_FAILED");
          // Collect the log file locations for the client
          StringBuffer logFileNames = new StringBuffer();

          Category s_log = ChangeMgrJob.s_log;

          // Only FileAppenders on the root category are listed, one path per line, so that the
          // user can find the full log.
          Category root = Category.getRoot();
          if (root != null)
          {
            Enumeration allAppenders = root.getAllAppenders();
            if (allAppenders != null)
            {
              while (allAppenders.hasMoreElements())
              {
                Appender appender = (Appender) allAppenders.nextElement();
                if (appender instanceof FileAppender)
                {
                  if (logFileNames.length() != 0)
                  {
                    logFileNames.append("\n");
                  }
                  logFileNames.append(((FileAppender) appender).getFile());
                }
              } // while
            } // if
          } // if(...)

          if (logFileNames.length() != 0)
          {
            s += "\n\n" + MessageFormat.format(CMUIUtils.getDisplayString(rb, "LOG_LOCATION"), "");
            s += "\n" + logFileNames;
          }
        }
        outString += "\n" + s;
      }
    }

    if (outString != null)
    {
      if (!outString.equals(""))
      {
        CommandHelper.writeOutput(manager, outString);
      }
    }

    return new int[] {
        m_stepStatus, m_statusCode
    };
  }

  /**
   * Parse input parameters
   * 
   * @return int
   */
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {
    // Success status
    m_successCodes = (String) commandParameters.get(SUCESSSTATUS_PARAM);
    // Failure status
    m_failureCodes = (String) commandParameters.get(FAILURESTATUS_PARAM);
    // This is how the locale is passed by EM: language_country_variant
    if ((m_localeString = CommandHelper.getStringParam(commandParameters, LOCALE_PARAM, output)) == null)
    {
      return 1;
    }

    return 0;
  }

  /**
   * Wraps createTargetConnection. On any failure it logs which credential strings were null,
   * records step status 3 with AUTHORIZATION_EXCEPTION, and rethrows. It may return null when
   * createTargetConnection does.
   */
  public Connection getTargetConnection(Connection repConn, ServletContext servletContext, String targetType, String targetName,
      String username, String password, String role) throws SQLException, Exception
  {

    Connection connection = null;
    try
    {
      // Call the connect static function locally
      connection = createTargetConnection(repConn, servletContext, targetType, targetName, username, password, role);

    }
    catch (Exception e)
    {
      String credsStatus = "Cred strings are non-null";
      if (username == null || password == null || role == null)
        credsStatus = "One or more cred strings are null: " + ((username == null) ? "username " : "")
            + ((password == null) ? "password " : "") + ((role == null) ? "role" : "");
      s_log.error("ChangeMgrJob: Caught exception when opening " + "connection to DB: {" + e + "}\ntargetType: " + targetType
          + ", targetName: " + targetName + "\n" + credsStatus);
      this.addDiagMessage("Caught exception when opening " + "connection to DB: {" + e + "}\ntargetType: " + targetType + ", targetName: "
          + targetName + "\n" + credsStatus);
      m_stepStatus = 3;
      m_statusCode = AUTHORIZATION_EXCEPTION;
      throw e;
    }

    return connection;
  }

  /**
   * Reads the DB login from a credential reference. If the credential is missing or unreadable,
   * the user, password and role stay null and the connection is still attempted.
   */
  public static Connection createTargetConnection(Connection repConn, ServletContext servletContext, String targetType,
      String targetName, EMCredentialReference credRef) throws SQLException
  {
    String username = null;
    String password = null;
    String role = null;
    EMCredential cred;
    try
    {
      cred = credRef.getCredential();
      if (cred != null)
      {
        username = new String(cred.getAttributeValue("DBUserName"));
        password = new String(cred.getAttributeValue("DBPassword"));
        role = new String(cred.getAttributeValue("DBRole"));
      }
    }
    catch (EMCredentialException e)
    {
      s_log.error(e, e);
    }

    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());

    String tnsaddr = null;
    try
    {
      // RAC targets resolve their address with a separate lookup. Any other target type uses the
      // plain target lookup.
      if (targetType.equals("rac_database"))
      {
        tnsaddr = CredsUtil.getRacTNSAddr(repConn, targetName);
      }
      else
      {
        tnsaddr = CredsUtil.getTNSAddr(repConn, targetName, targetType);
      }
    }
    catch (SQLException e)
    {
      // A repository SQL error is logged and rethrown, so no connection is attempted without an
      // address.
      s_log.error("\n repository down?");
      throw e;
    }

    return connSrv.createConnection(CredsUtil.formDescriptor(tnsaddr), username, password, role, false);
  }

  /**
   * This method should throw SQLException for DB errors in order to set the
   * correct error code
   * 
   * @param repConn
   * @param servletContext
   * @param targetType
   * @param targetName
   * @param username
   * @param password
   * @param role
   * @return the target connection, or null on invalid arguments
   * @throws SQLException
   */
  public static Connection createTargetConnection(Connection repConn, ServletContext servletContext, String targetType,
      String targetName, String username, String password, String role) throws SQLException
  {
    Connection targetConn = null;
    try
    {
      targetConn = DBConnectionUtil.getConnection(targetName, targetType, username, password, role, repConn);
    }
    catch (InvalidArgumentException iae)
    {
      s_log.error("InvalidArgumentException getting target DB connection", iae);
    }
    catch (SQLException se)
    {
      s_log.error("SQLException getting target DB connection", se);
      throw se;
    }

    return targetConn;
  }

  /**
   * This method is implemented by CM Jobs
   * 
   * @param servletContext
   * @param manager
   * 
   * @throws Exception
   */
  abstract protected void executeSpecific(CommandManager manager, ServletContext servletContext) throws SQLException, Exception;

  /**
   * Checks that inputs are given and reports null, empty or "null" entries on
   * the error stream.
   * 
   * @param inputs
   *          The array of inputs
   * 
   * @throw IllegalArgumentException if inputs is null or empty
   */
  protected static void validateInputs(String[] inputs) throws IllegalArgumentException
  {
    if (inputs == null || inputs.length <= 0)
    {
      throw new IllegalArgumentException(" Call to validateInputs() must have inputs.");
    }

    int length = inputs.length;
    for (int i = 0; i < length; i++)
    {
      if (inputs[i] == null || inputs[i].equals("") || inputs[i].equalsIgnoreCase("null"))
      {
        System.err.println(" validateInputs(): ");
      }
    }
  }

  /**
   * Builds a string indicating how long a key operation took to complete.
   * 
   * @param op
   *          The operation
   * @param duration
   *          The time to complete
   * 
   * @return String The formatted string
   */
  protected static String logTime(String op, long duration)
  {
    // Example: logTime("op", 250) returns " Logging Performance: [ op ] Time elapsed = 250(ms)".
    return " Logging Performance: [ " + op + " ] " + "Time elapsed = " + duration + "(ms)";
  }
}
