package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.ob.ObUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * Utilities for running perl scripts on a target host through its agent.
 */
public class RemoteOp 
{

  protected static ResourceBundle obBundle = null;


  //  Error message types
  protected static final int D_WARNING = 0x0800;
  protected static final int D_ERROR   = 0x1000;

  protected static final String MSGTYPE_WARNING = "warning";
  protected static final String MSGTYPE_ERROR   = "error";

  public static final int ERR_GENERAL = -D_ERROR;
  public static final int WARN_GENERAL = -D_WARNING;


  //  remoteOp errors
  public static final int ERR_NOSETUID = D_ERROR + 5;
  public static final int ERR_NOSUCHUSER = D_ERROR + 6;
  public static final int ERR_BADPASSWORD = D_ERROR + 7;

  public static final int ERR_FAILEDRUN = D_WARNING + 8;
  public static final int ERR_FAILEDFORK = D_WARNING + 9;
  public static final int ERR_FAILEDEXEC = D_WARNING + 10;
  public static final int ERR_INTERRUPTED = D_WARNING + 12;

  public static final String DELIMITER = ":::";

  public static final int NUM_DB_PROPS = 5;

  // database instance service properties
  public static final int SID_PROP          = 0;
  public static final int DB_NAME_PROP      = 1;
  public static final int OH_PROP           = 2;
  public static final int EMD_URL_PROP      = 3;
  public static final int TNS_PROP          = 4;

  // Buffer size for reading files
  public static final int READ_FILE_BUFFERSIZE = 32768;
  
  // 30 mins
  private static final int AGENT_READ_TIME_OUT        = 30 * 60 * 1000; 

  // Perl binary path suitable for passing to remoteCtrl.remoteOperation
  public static final String perlbinpath = "%perlbin%/perl";
  public static final String PLUGIN_ID = "oracle.sysman.db";
 
/**
 * Constructor.
 * @type Constructor
 *
 * @param obBundle      ResourceBundle for error and info messages
 */
public RemoteOp(ResourceBundle obBundle)
  {
  this.obBundle          = obBundle;
  }

  
/**
 * This overload never contacts the agent; it always returns a one-element list holding only an
 * error string, not the exit code, severity and message triple the other overloads return.
 */
public static ArrayList runPerlScript(Connection repConn,
                                        String targetName,
                                        String targetType,
                                        String username,
                                        String password,
                                        String script,
                                        String[] arguments,
                                        String outputDelimiter,
                                        ResourceBundle obBundle,
                                        Locale locale,
                                        HALogger m_logger)
  {
  ArrayList params = new ArrayList();
  String err = "Error: runPerlScript - precutover";
  params.add(err);
  return params;
  }
/**
 *
 * runPerlScript
 *
 * Utility method used to run perl scripts given
 * using a bounded perl statement.
 * The perl statement given should return an error code, which
 * is mapped to a warning or error.
 *
 * The function will return an exit_val of 0, or a non-zero value if an error occurs.
 *
 * @param  repConn            Repository connection
 * @param  targetName         Target name
 * @param  targetType         Target type
 * @param  ec                 EMCredentialReference
 * @param  script             Script to run
 * @param  arguments          Arguments for the script
 * @param  outputDelimiter    Delimiter for token processing,
 *                            null if no need for separating the output
 * @param  obBundle           message resource bundle (used for some errors)
 * @param  locale             locale of this request
 * @param  m_logger           HA logger object
 *
 * @return Error code, error severity, message and then data,
 *         which is delimited by outputDelimiter
 */
public static ArrayList runPerlScript(Connection repConn,
                                      String targetName,
                                      String targetType,
                                      EMCredentialReference ec,
                                      String script,
                                      String[] arguments,
                                      String outputDelimiter,
                                      ResourceBundle obBundle,
                                      Locale locale,
                                      HALogger m_logger)
  {
  // Delegates with useTrueExitVal false, so any nonzero script exit is reported as ERR_GENERAL
  // rather than the script's own code.
  return runPerlScript(repConn, 
                       targetName, 
                       targetType, 
                       ec, 
                       script, 
                       arguments, 
                       outputDelimiter, 
                       obBundle, 
                       locale, 
                       m_logger,
                       false);
  }

/**
 * Returns exit code as a string, then severity, then message, then any output tokens. Callers read
 * positions 0 to 2, so that order must not change.
 */
public static ArrayList runPerlScript(Connection repConn,
                                        String targetName,
                                        String targetType,
                                        EMCredentialReference ec,
                                        String script,
                                        String[] arguments,
                                        String outputDelimiter,
                                        ResourceBundle obBundle,
                                        Locale locale,
                                        HALogger m_logger,
                                        boolean useTrueExitVal)
  {
  ArrayList params = new ArrayList();
  EMDClient client = null;
  RemoteOperationResult result = null;
  String command = null;
  String[] args = null;
  String errMsg = null;
  String severity = null;
  int exitVal = 0;
  ArrayList retVals = null;

  if (repConn == null)
    {
    // The lookup uses the obBundle parameter, not the static field, so a null bundle argument
    // throws here rather than producing an error list.
    return errBundle(D_ERROR + 1, MSGTYPE_ERROR, obBundle.getString("ERR_NOREPCON"));
    }

  if (targetName == null || targetType == null)
    {
    return errBundle(D_ERROR + 1, MSGTYPE_ERROR, obBundle.getString("ERR_NOTARGET"));
    }

  // Create the remote control object
  if (exitVal == 0)
    {
    RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
    
    client = remoteCtrl.getAgent();
    if (client == null)
      {
      return errBundle(D_ERROR + 1, MSGTYPE_ERROR, obBundle.getString("ERR_NOCLIENT"));
      }
    // set the read time out before calling remoteoperation()
    client.setInstanceReadTimeout(AGENT_READ_TIME_OUT);
    
    // run the script with the agent's perl
    command = perlbinpath;

    //  Setup the arguments
    if (arguments != null && arguments.length > 0)
      {
      args = new String[arguments.length + 1];
      // A lone "-" makes perl read the script from stdin, which is where remoteOp passes the
      // script text, and lets the remaining arguments reach the script.
      args[0] = "-";
      for (int i = 0; i < arguments.length; i++)
        {
        args[i + 1] = arguments[i];
        }
      }       
    else
      {
      // With no arguments, a single empty string is passed instead of "-".
      args = new String[]{""};
      }
   
    result = remoteOp (remoteCtrl, ec, command, args, script, locale, useTrueExitVal, m_logger);
    exitVal = result.getExitVal ();
    if (exitVal != 0)
      {
      //  Failed, need to set message and exit value
      if ((Math.abs(exitVal) & D_ERROR) > 0)
        {
        //  Had the error flag set
        severity = MSGTYPE_ERROR;
        }
      else
        {
        //  Did not have the error flag set
        severity = MSGTYPE_WARNING;
        }

      //close the client
      client.returnConnection();
      client = null;

      errMsg = result.getOutput ();

      return errBundle (exitVal, severity, errMsg);
      }

    //  Else, need to process output for tokens
    retVals = new ArrayList();

    if (outputDelimiter != null)
      {
      // tokenize the output
      String token = "";
      // StringTokenizer treats each character of outputDelimiter as a separator, not the whole
      // string. With ":::" any single colon splits, and empty fields between delimiters are
      // dropped.
      StringTokenizer st = new StringTokenizer(result.getOutput(), outputDelimiter);
      m_logger.debug ("RemoteOp.runPerlScript(): Output: " + result.getOutput());
      while (st.hasMoreTokens())
        {
        token = st.nextToken().trim();
        retVals.add (token);
        m_logger.debug ("RemoteOp.runPerlScript(): token " + retVals.size() + " :" + token);
        }
      }  
    else
      {
      // Without a delimiter, the whole output is returned as a single entry after the three status
      // entries.
      retVals.add (result.getOutput());
      }
    }

  params.add (new Integer(exitVal).toString());
  params.add (severity == null ? "" : severity);
  params.add (errMsg == null ? "" : errMsg);

  for (int i = 0; i < retVals.size(); i++)
    {
    params.add (retVals.get(i));
    }

  // Return the connections first 
  client.returnConnection();
  client = null;

  return params;
  }


/**
 * Builds the same three leading entries as a successful call, with nulls turned into empty
 * strings, and no data entries.
 */
protected static ArrayList errBundle(int exitVal, String severity, String errMsg)
  {
  ArrayList params = new ArrayList();

  params.add (new Integer(exitVal).toString());
  params.add (severity == null ? "" : severity);
  params.add (errMsg == null ? "" : errMsg);

  return params;
  }




/**
 *
 * remoteOp
 *
 * Utility method which performs the remote operation
 * and handles the errors.
 *
 * @param  remoteCtrl RemoteCtrl for the target.
 * @param  ec         EMCredentialReference object.
 * @param  command    Command to execute on remote machine.
 * @param  args       Arguments for command on remote machine.
 * @param  stdin      Stdin to be passed into the command.
 * @param  locale     locale of this request
 *
 * @return RemoteOperationResult object
 *
 * @type Public
 *
 */
public static RemoteOperationResult remoteOp (RemoteCtrl remoteCtrl,
                                     EMCredentialReference ec,
                                     String command,
                                     String[] args,
                                     String stdin,
                                     Locale locale,
                                     boolean useTrueExitVal,
                                     HALogger m_logger)
  {

  RemoteOperationResult result = null;
  String errMsg = null;
  // Stays ERR_GENERAL unless useTrueExitVal is set or an exception branch maps it, so a plain
  // nonzero exit reports -0x1000.
  int exitVal = ERR_GENERAL;

  try
    {
    result = remoteCtrl.remoteOperation(ec,
                                        PLUGIN_ID,
                                        command,
                                        args,
                                        stdin,
                                        false);

    if (result.getExitVal() != 0)
      {
      errMsg = result.getOutput();
      if (useTrueExitVal)
        {
        exitVal = result.getExitVal();
        }
      m_logger.error ("RemoteOp.remoteOp(): Error: " + errMsg);
      // The result is replaced so that the caller sees the chosen code, not necessarily the
      // agent's.
      result = new RemoteOperationResult(errMsg, exitVal);
      }

    }
  catch (CommException e)
    {
    errMsg = e.getMessage();
    m_logger.error("RemoteOp.remoteOp(): CommException: " + errMsg);
    result = new RemoteOperationResult(errMsg, exitVal);
    }
  catch (RemoteOperationException e)
    {
    errMsg = e.getErrMsg().trim();
    m_logger.error("RemoteOp.remoteOp(): RemoteOperationException: " + errMsg);
    // The number at the end of the agent's message picks a localized message and code. Suffixes 1
    // to 4, 11 and 13 are treated as a generic warning.
    if (errMsg.startsWith("Error from external process: "))
      {
      // " 13" is matched here first, so the later " 13" branch never runs.
      if (errMsg.endsWith(" 1") ||errMsg.endsWith(" 2") || errMsg.endsWith(" 3")
          || errMsg.endsWith(" 4") || errMsg.endsWith(" 11") || errMsg.endsWith(" 13") ) 
        {
        // These lookups use the static obBundle, which is set only by the constructor; before any
        // instance exists it is null and this throws.
        errMsg = obBundle.getString ("ERR_EXTERNAL");
        exitVal = WARN_GENERAL;
        }
      else if (errMsg.endsWith(" 5"))
        {
        errMsg = obBundle.getString ("ERR_NOSETUID");
        exitVal = ERR_NOSETUID;
        }
      else if (errMsg.endsWith(" 6"))
        {
        errMsg = obBundle.getString ("ERR_NOSUCHUSER");
        exitVal = ERR_NOSUCHUSER;
        }
      else if (errMsg.endsWith(" 7"))
        {
        errMsg = obBundle.getString ("ERR_BADPASSWORD");
        exitVal = ERR_BADPASSWORD;
        }
      else if (errMsg.endsWith(" 8"))
        {
        errMsg = obBundle.getString ("ERR_FAILEDRUN");
        exitVal = ERR_FAILEDRUN;
        }
      else if (errMsg.endsWith(" 9"))
        {
        errMsg = obBundle.getString ("ERR_FAILEDFORK");
        exitVal = ERR_FAILEDFORK;
        }
      else if (errMsg.endsWith(" 10"))
        {
        errMsg = obBundle.getString ("ERR_FAILEDEXEC");
        exitVal = ERR_FAILEDEXEC;
        }
      else if (errMsg.endsWith(" 12"))
        {
        errMsg = obBundle.getString ("ERR_INTERRUPTED");
        exitVal = ERR_INTERRUPTED;
        }
      else if (errMsg.endsWith(" 13"))
        {
        errMsg = obBundle.getString ("ERR_EXTERNAL");
        exitVal = WARN_GENERAL;
        }
      }
    else
      {
      exitVal = ERR_GENERAL;
      }
    result = new RemoteOperationResult(errMsg, exitVal);
    }
  catch (Exception e)
    {
    errMsg = e.getMessage();
    if (errMsg == null)
      {
      errMsg = e.toString();
      // Only when the exception carries no message; otherwise exitVal stays ERR_GENERAL.
      exitVal = 2147;
      }
    m_logger.error("RemoteOp.remoteOp(): Exception: " + errMsg);
    m_logger.debug("RemoteOp.remoteOp(): Ex   = " + e.toString());
    result = new RemoteOperationResult(errMsg, exitVal);
    }

  //  Output remote operation output
  m_logger.debug("RemoteOp.remoteOp(): output   = " + result.getOutput());
  m_logger.debug("RemoteOp.remoteOp(): exitCode = " + result.getExitVal());

  return result;
  }


/**
 *
 * verifyCredentials
 *
 * Utility method used to verify credentials by running a valid perl statement.
 *
 *
 * @param  targetName         Target name
 * @param  targetType         Target type
 * @param  hostCredRef        EMCredentialReference
 * @param  locale             locale of this request
 *
 * @return Error code, error severity and message
 *
 */
public static ArrayList verifyCredentials(String targetName,
                                        String targetType,
                                        EMCredentialReference hostCredRef,
                                        Locale locale,
                                        HALogger m_logger)
  {
  ArrayList params = new ArrayList();
  EMDClient client = null;
  RemoteOperationResult result = null;
  String command = null;
  String[] args = null;
  String errMsg = null;
  String severity = null;
  RemoteCtrl remoteCtrl = null;
  int exitVal = 0;

  // first the target is essential
  if (ObUtil.isEmpty(targetName) || ObUtil.isEmpty(targetType))
    {
    // Uses the static bundle field, which is null unless a RemoteOp was constructed.
    return errBundle(D_ERROR + 1, MSGTYPE_ERROR, obBundle.getString("ERR_NOTARGET"));
    }

  // Create the remote control object
  remoteCtrl = new RemoteCtrl(targetName, targetType);
    
  // the perl script does nothing but this will force the use of creds.
  String script = "exit 0;\n";

  if (exitVal == 0)
    {
    // use perl script
    command = perlbinpath;

    //  Setup the arguments to nothing
    args = new String[]{""};

    // Passes false, so a failure surfaces as ERR_GENERAL or one of the mapped agent codes.
    result = remoteOp (remoteCtrl, hostCredRef, command, args, script, locale, false, m_logger);
    exitVal = result.getExitVal ();

    if (exitVal != 0)
      {
      //  Failed, need to set message and exit value
      if ((Math.abs(exitVal) & D_ERROR) > 0)
        {
        //  Had the error flag set
        severity = MSGTYPE_ERROR;
        }
      else
        {
        //  Did not have the error flag set
        severity = MSGTYPE_WARNING;
        }

      errMsg = result.getOutput ();

      return errBundle (exitVal, severity, errMsg);
      }
    }

  params.add (new Integer(exitVal).toString());
  params.add (ObUtil.isEmpty(severity) ? "" : severity);
  params.add (ObUtil.isEmpty(errMsg) ? "" : errMsg);

  return params;
  }

}
