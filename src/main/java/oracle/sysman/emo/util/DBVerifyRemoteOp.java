/*
 * Runs small Perl programs on a monitored host through its management agent and turns each run
 * into a list of strings. A typical runner builds the program text, often loading db/db_common.pl
 * or a Perl file read from the web application's WEB-INF/perl directory. It then gets a RemoteCtrl
 * for the target and feeds the program to perl on standard input through remoteOp, which maps
 * agent failures to this class's codes and localized messages. Result lists hold the exit code as
 * text, a severity, a message, then parsed output values; errBundle builds the three-element
 * failure form. Other helpers find agent URLs, repository connections, target properties,
 * credential users and file contents.
 */
package oracle.sysman.emo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Every member is static and every field is final, so methods share nothing but the logger and can
 * be called from any thread without setup.
 */
public class DBVerifyRemoteOp {

/**
 * Shared by every method; debug and info output is wrapped in isEnabledFor checks so that long
 * script output is only concatenated when that level is on.
 */
private static final Category m_logger = Category.getInstance("em.util.rec");
protected static final String DB_COMMON_PL     = "require \"db/db_common.pl\";\n";

/**
 * Bit masks applied to the absolute exit value to pick a severity; only D_ERROR is tested in this
 * class, and anything without that bit counts as a warning.
 */
protected static final int D_WARNING           =  2048;

/**
 * Worked examples of the severity test: ERR_GENERAL -4096 gives abs 4096, and 4096 & 4096 > 0, so
 * "error"; WARN_GENERAL -2048 gives 2048 & 4096 = 0, so "warning"; ERR_NOSETUID 4101 (4096 + 5) is
 * an error; ERR_FAILEDRUN 2056 (2048 + 8) is a warning.
 */
protected static final int D_ERROR             =  4096;

/**
 * Values placed in the severity slot (index 1) of every result list built here; success lists
 * carry an empty string instead.
 */
protected static final String MSGTYPE_WARNING  = "warning";
protected static final String MSGTYPE_ERROR    = "error";

    /**
     * remoteOp starts from ERR_GENERAL and keeps it for any failure it cannot classify more
     * closely, so callers mostly see -4096 on failure; WARN_GENERAL is used for external-process
     * codes 2, 3, 4, 11 and 13.
     */
    public static final int ERR_GENERAL        = -4096;
    public static final int WARN_GENERAL       = -2048;
    /**
     * Returned by remoteOp for "Error from external process" messages ending in 5, 6 and 7; each
     * sets the D_ERROR bit, so they are reported as errors.
     */
    public static final int ERR_NOSETUID       =  4101;
    public static final int ERR_NOSUCHUSER     =  4102;
    public static final int ERR_BADPASSWORD    =  4103;
    /**
     * Returned for external-process codes 8, 9, 10 and 12; none of them contain the D_ERROR bit,
     * so each is classed as a warning.
     */
    public static final int ERR_FAILEDRUN      =  2056;
    public static final int ERR_FAILEDFORK     =  2057;
    public static final int ERR_FAILEDEXEC     =  2058;
    public static final int ERR_INTERRUPTED    =  2060;


/**
 * Separator used to join several path names into one script argument, and the output delimiter the
 * host-side scripts are parsed with in isOwnerOfOracleHome and
 * fetchPortNumAndProtocolForGridInfraLsnr.
 */
public static final String DELIMITER = ":::";

/**
 * Size of the array returned by getDBProperties; the five index constants below address its slots,
 * and a slot stays null when no source provides a value.
 */
public static final int NUM_DB_PROPS  = 5;
public static final int SID_PROP      = 0;
public static final int DB_NAME_PROP  = 1;
public static final int OH_PROP       = 2;
public static final int EMD_URL_PROP  = 3;
public static final int TNS_PROP      = 4;

/**
 * Chunk size in chars for getFileContent's read loop; it bounds each read, not the file size.
 */
public static final int READ_FILE_BUFFERSIZE = 32 * 1024;  // 32k

/**
 * 30 * 60 * 1000 = 1,800,000 ms, applied as the agent read timeout only by
 * createRemoteEMDClient(String).
 */
private static final int AGENT_READ_TIME_OUT = 30 * 60 * 1000;   // 30 minutes


/**
 * Command string handed to the agent for every remote operation here; the Perl program itself
 * always travels on standard input.
 */
public static final String perlbinpath = "%perlbin%/perl";
/**
 * Plug-in identifier passed with every remoteOperation call in remoteOp.
 */
public static final String PLUGIN_ID = "oracle.sysman.db";


  /**
   * Asks the target's agent for its version without running a script; success gives ["0", "", "",
   * version] and every failure gives a three-element errBundle with code 4097. repConn is not
   * consulted.
   */
  public static ArrayList getAgentVersion(Connection repConn, String targetName, String targetType, Locale locale) {
    EMDClient client = null;
    int exitVal = 0;
    String severity = null;
    String errMsg = null;
    ArrayList retVals = null;

    //Acquire the remote agent

    if (targetName == null || targetType == null) {
      // 4097 is 4096 + 1, so it carries the D_ERROR bit; the same code marks every locally
      // detected failure throughout the class.
      int error_code = 4097;
      String msg = getMessage(locale, "ERR_NOTARGET");

      retVals = errBundle(error_code, MSGTYPE_ERROR, msg);
    }
    else {
      // A new RemoteCtrl is built on every call; getAgent returning null means no agent could be
      // reached for that target.
      RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

      //create the remote client.
      client = remoteCtrl.getAgent();

      if (client == null)
      {
        retVals = errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
      }

      // Run the remote operation
      if (retVals == null && client != null) {
        try {
          String agentVer = client.getAgentVersion();
          retVals = new ArrayList();
          // The success layout matches runPerlScript's: exit code, empty severity, empty message,
          // then the value at index 3.
          retVals.add((new Integer(exitVal)).toString());
          retVals.add("");
          retVals.add("");
          retVals.add(agentVer);
        } catch (CommException e) {
          // Prefers the locale-translated message and falls back to the raw exception text when
          // the translation is null or empty.
          errMsg = e.getTranslatedMessage(locale);
          if (errMsg == null || errMsg.equals("")) {
            errMsg = e.getMessage();
          }

          retVals = errBundle(4097, MSGTYPE_ERROR, errMsg);
        }
      }
    }
    return retVals;
  }


  /**
   * Runs caller-supplied Perl source on the target and returns [exitCode, severity, message,
   * values...]. With outputDelimeter null the whole output is the single value at index 3;
   * otherwise getTokens splits it. A non-zero exit from remoteOp ends the call with errBundle,
   * whose message is the script or agent output. repConn is not used by this method.
   */
  public static ArrayList runPerlScript(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String script, String[] arguments, String outputDelimeter, Locale locale) {
    ArrayList params    = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    ArrayList retVals = null;

    //Acquire the remote agent

    if (targetName == null || targetType == null) {
      return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }
    else {
       // The script is sent unchanged as perl's standard input, so it must be a complete Perl
       // program, including any require lines it needs.
       String stdin = script;

       if (exitVal == 0) {
         RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

         //create the remote client.
         client = remoteCtrl.getAgent();

         if (client == null)
         {
           return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
         }

         command = perlbinpath;

         // With arguments, "-" goes first so perl reads its program from standard input and the
         // caller's values become @ARGV; for example {"/u01"} becomes {"-", "/u01"} and the script
         // sees $ARGV[0] = "/u01".
         if (arguments != null && arguments.length > 0) {
           args = new String[arguments.length + 1];

           args[0] = "-";

           for (int i = 0; i < arguments.length; i++) {
             args[i + 1] = arguments[i];
           }
         } else {
           // Without arguments a single empty string is sent as the only argument.
           args = new String[]{"",};
         }

         result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

         exitVal = result.getExitVal();

         // remoteOp's six-argument form turns any non-zero script exit into ERR_GENERAL, so here
         // the severity mainly depends on the code remoteOp mapped from an agent failure.
         if (exitVal != 0) {
           if ((Math.abs(exitVal) & D_ERROR) > 0) {
             severity = MSGTYPE_ERROR;
           } else {
             severity = MSGTYPE_WARNING;
           }

           errMsg = result.getOutput();

           return errBundle(exitVal, severity, errMsg);
         }

         retVals = new ArrayList();

         // With a delimiter, the output is split by getTokens; for example "1521:::TCP" with ":::"
         // yields the values "1521" and "TCP" at indices 3 and 4.
         if (outputDelimeter != null) {
           if (m_logger.isEnabledFor(Priority.DEBUG)) {
             m_logger.debug("DBVerify.runPerlScript(): Output: " + result.getOutput());
           }

           //get the tokens
           retVals = getTokens(result.getOutput(), outputDelimeter);
         } else {
           retVals.add(result.getOutput());
         }
       }

       // Reached only with exitVal 0, so the first three slots are "0", "" and ""; callers test
       // the message slot for emptiness to detect success.
       params.add((new Integer(exitVal)).toString());
       params.add((severity == null) ? "" : severity);
       params.add((errMsg == null) ? "" : errMsg);

       for (int i = 0; i < retVals.size(); i++) {
         params.add(retVals.get(i));
       }
    }
    return params;
  }

  /**
   * Convenience form that resolves the agent from target name and type and delegates to the
   * RemoteCtrl overload; a null name or type gives an ERR_NOTARGET bundle.
   */
  public static ArrayList runOsScript(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String script, String[] arguments, String outputDelimeter, Locale locale) {
    if (targetName == null || targetType == null) {
      return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }
    else {
        RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
        return runOsScript(remoteCtrl, ec, script, arguments, outputDelimeter, locale);
    }
  }

  /**
   * Runs an operating-system command line on the target by wrapping it in a one-line Perl program;
   * the argument handling, error mapping and result layout are the same as runPerlScript's.
   */
  public static ArrayList runOsScript(RemoteCtrl remoteCtrl, EMCredentialReference ec, String script, String[] arguments, String outputDelimeter, Locale locale) {
    ArrayList params    = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    ArrayList retVals = null;

    //create the remote client.
    client = remoteCtrl.getAgent();
    if (client == null)
    {
      return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
    }

    command = perlbinpath;

    if (arguments != null && arguments.length > 0) {
      args = new String[arguments.length + 1];

      args[0] = "-";

      for (int i = 0; i < arguments.length; i++) {
        args[i + 1] = arguments[i];
      }
    } else {
      args = new String[]{""};
    }

    // The command text is placed verbatim between Perl backticks, so perl runs it through the host
    // shell and prints what it wrote to standard output; the command's own exit status is not
    // passed back, and a backtick inside the text would end the quoted command early.
    String stdin = "print `" + script + "`";

    result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

    exitVal = result.getExitVal();

    if (exitVal != 0) {
      if ((Math.abs(exitVal) & D_ERROR) > 0) {
        severity = MSGTYPE_ERROR;
      } else {
        severity = MSGTYPE_WARNING;
      }

      errMsg = result.getOutput();

      return errBundle(exitVal, severity, errMsg);
    }

    retVals = new ArrayList();

    if (outputDelimeter != null) {
      //get the tokens
      retVals = getTokens(result.getOutput(), outputDelimeter);
    } else {
      retVals.add(result.getOutput());
    }

    params.add((new Integer(exitVal)).toString());
    params.add((severity == null) ? "" : severity);
    params.add((errMsg == null) ? "" : errMsg);

    for (int i = 0; i < retVals.size(); i++) {
      params.add(retVals.get(i));
    }


    return params;
  }


  /**
   * Resolves the agent from target name and type and delegates to the RemoteCtrl overload; a null
   * name or type gives an ERR_NOTARGET bundle.
   */
  public static ArrayList getFreeSpace(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String dirName, Locale locale) {
    if (targetName == null || targetType == null) {
      return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }

    RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
    return getFreeSpace(remoteCtrl, ec, dirName, locale);
  }



  /**
   * Returns [exitCode, severity, message, freeKB, freeBytes] for a directory on the target, using
   * getFreeSpace from db/db_common.pl. Output that cannot be parsed as a number gives an errBundle
   * with code 4097 and the exception text.
   */
  public static ArrayList getFreeSpace(RemoteCtrl remoteCtrl, EMCredentialReference ec, String dirName, Locale locale) {
    ArrayList params    = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String token = null;
    long kbytesFree = 0;
    long bytesFree = 0;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;

    //create the remote client.
    client = remoteCtrl.getAgent();

    if (client == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
    }

    command = perlbinpath;

    String stdin =
       "require \"db/db_common.pl\";\n" +
       "$dirName     = $ARGV[0];\n" +
       "$freeKB = getFreeSpace($dirName);\n" +
       "print \"$freeKB\";\n" +
       "`$exit`;\n";

    // The directory is passed as $ARGV[0] rather than pasted into the script, so quotes or $ in
    // the path need no escaping.
    args = new String[]{"-", dirName};

    result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

    exitVal = result.getExitVal();

    if (exitVal != 0) {
      if ((Math.abs(exitVal) & D_ERROR) > 0) {
        severity = MSGTYPE_ERROR;
      } else {
        severity = MSGTYPE_WARNING;
      }

      errMsg = result.getOutput();

      return errBundle(exitVal, severity, errMsg);
    }

    token = "";
    // Only the text before the first comma is used; if the output is empty there are no tokens and
    // both sizes are returned as "0" with exit code 0.
    StringTokenizer st = new StringTokenizer(result.getOutput(), ",");

    if (st.hasMoreTokens()) {
      token = st.nextToken().trim();
      try {
        // parseLong also accepts decimal text; for example "1024" gives 1024 KB and 1024 * 1024 =
        // 1,048,576 bytes, and "10.9" is truncated to 10 KB.
        kbytesFree = parseLong(token);
        bytesFree = kbytesFree * 1024;
      }
      catch (Exception e) {
        exitVal = 4097;
        severity = MSGTYPE_ERROR;
        errMsg   = e.toString();

        return errBundle(exitVal, severity, errMsg);
      }
    }


    params.add((new Integer(exitVal)).toString());
    params.add((severity == null) ? "" : severity);
    params.add((errMsg == null) ? "" : errMsg);
    params.add(new Long(kbytesFree).toString());
    params.add(new Long(bytesFree).toString());

    return params;
  }


  /**
   * Returns [exitCode, severity, message, kbytes, bytes] for one file via getFileSize from
   * db/db_common.pl, passing the file name as $ARGV[0]. Failure handling matches getFreeSpace.
   */
  public static ArrayList getFileSize(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String fileName, Locale locale) {
    ArrayList params    = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String token = null;
    long kbytesFileSize = 0;
    long bytesFileSize = 0;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;

    //Acquire the remote agent

    if (targetName == null || targetType == null) {
      return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }
    else {
       String stdin =
       "require \"db/db_common.pl\";\n" +
       "$fileName    = $ARGV[0];\n" +
       "$needKB = getFileSize($fileName);\n" +
       "print \"$needKB\";\n" +
       "`$exit`;\n";

       if (exitVal == 0) {
         RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

         //create the remote client.
         client = remoteCtrl.getAgent();

         if (client == null)
         {
           return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
         }

         command = perlbinpath;
         args = new String[]{"-", fileName};

         result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

         exitVal = result.getExitVal();

         if (exitVal != 0) {
           if ((Math.abs(exitVal) & D_ERROR) > 0) {
             severity = MSGTYPE_ERROR;
           } else {
             severity = MSGTYPE_WARNING;
           }

           errMsg = result.getOutput();

           return errBundle(exitVal, severity, errMsg);
         }

         token = "";

         StringTokenizer st = new StringTokenizer(result.getOutput(), ",");

         if (st.hasMoreTokens()) {
           token = st.nextToken().trim();
           try {
             // The parsed number is stored as the byte count, and the KB value is derived from it
             // below.
             bytesFileSize = parseLong(token);
           }
           catch (Exception e) {
             exitVal = 4097;
             severity = MSGTYPE_ERROR;
             errMsg   = e.toString();

             return errBundle(exitVal, severity, errMsg);
           }
           // Integer division rounds down: 5000 gives 4, and any size below 1024 gives 0 KB.
           kbytesFileSize = bytesFileSize/1024;
         }
       }

       params.add((new Integer(exitVal)).toString());
       params.add((severity == null) ? "" : severity);
       params.add((errMsg == null) ? "" : errMsg);
       params.add(new Long(kbytesFileSize).toString());
       params.add(new Long(bytesFileSize).toString());
    }

    return params;
  }

  /**
   * Parses text as a long, falling back to Double.parseDouble and truncating toward zero when
   * Long.parseLong rejects it; for example "12.7" becomes 12. If the double parse also fails, that
   * exception escapes from the catch block and reaches the caller, which turns it into a 4097
   * error bundle.
   */
  private static long parseLong(String number) throws Exception {
    long value = 0;

    try {
      value = Long.parseLong(number);
    }
    catch (NumberFormatException e) {
        if (m_logger.isEnabledFor(Priority.ERROR)) {
            m_logger.error("DBVerifyRemoteOp.parseLong(): NumberFormatException: " + e.getMessage());
            m_logger.error("DBVerifyRemoteOp.parseLong(): Trying to parse as Double for number: " + number);
        }

        // Fall back to parsing as a double and truncating to long
        value = (long)(Double.parseDouble(number));
    }
    catch (Exception e) {
        // Exceptions other than NumberFormatException are logged and rethrown unchanged.
        if (m_logger.isEnabledFor(Priority.ERROR)) {
            m_logger.error("DBVerifyRemoteOp.parseLong(): Exception: " + e.getMessage());
        }
        throw e;
    }

    return value;
  }


  /**
   * Both overloads delegate to _verifyCredentials; the form without a URL passes null for emdURL.
   */
  public static ArrayList verifyCredentials(Connection repConn, EMCredentialReference ec, String targetName, String targetType, Locale locale) {
    return _verifyCredentials(repConn, ec, targetName, targetType, locale, (String)null);
  }

  public static ArrayList verifyCredentials(Connection repConn, EMCredentialReference ec, String targetName, String targetType, Locale locale, String emdURL) {
    return _verifyCredentials(repConn, ec, targetName, targetType, locale, emdURL);
  }

  /**
   * Returns the target user name stored in the credential, or "" if reading the credential fails;
   * callers use it as the fallback when getPDPRunAsUser gives null.
   */
  public static String getUserName(EMCredentialReference ec) {
    String username = null;
    try {
      EMCredential emc = ec.getCredential();
      username = emc.getTargetUsername();
    } catch(EMCredentialException e) {
        m_logger.error("DBVerifyRemoteOp.getUserName: EMCredentialException: " + e.getMessage());

        username = "";
    }
    return username;
  }

  /**
   * Returns the RUNAS attribute only when the credential has a PDPTYPE that is non-empty and not
   * "NONE"; otherwise, for a null reference, or when reading the credential fails, it returns null
   * so callers fall back to getUserName.
   */
  public static String getPDPRunAsUser(EMCredentialReference ec) {
      if(ec == null) return null;

      try {
      EMCredential emc = ec.getCredential();

      String pdptype;
     char[] val = emc.getAttributeValue("PDPTYPE");
     if(val == null) return null;
     pdptype = new String(val);
     if(pdptype == null || pdptype.length() == 0 || pdptype.equals("NONE"))
         return null;

     return new String(emc.getAttributeValue("RUNAS"));
      } catch(EMCredentialException e) {
      m_logger.error("DBVerifyRemoteOp.getPDPRunAsUser: EMCredentialException: " + e.getMessage());
        return null;
      }
  }
  /**
   * True only when the current user's credential store returns a non-blank id for credName; a
   * missing security context or credential service, a blank id, or any exception gives false.
   */
  public static boolean checkNameCredExist(String credName)
  {
  	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      	if(sc == null) return false;

    	EMCredentialService cs = EMSecurityContext.getCredentialService();
    	if(cs == null) return false;

		try
		{
			String guid = cs.getCredentialId(sc.getEMUser(), credName);
			if (guid == null || guid.trim().equals("")) {
				return false;
			}

      	}
      	catch(Exception e)
      	{
      		m_logger.warn("DBVerifyRemoteOp.checkNameCredExist: Exception: " + e.getMessage());
      	    	return false;
      	}

      	return true;
   }
  /**
   * Checks that a credential can run a process on the target by running a Perl program that only
   * exits 0. Success returns the three-element list ["0", "", ""] with no values; a failure
   * returns remoteOp's code and message, for example ERR_BADPASSWORD (4103) for external-process
   * code 7.
   */
  public static ArrayList _verifyCredentials(Connection repConn, EMCredentialReference ec, String targetName, String targetType, Locale locale, String emdURL) {
    ArrayList params    = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;

    //Acquire the remote agent

    if (targetName == null || targetType == null) {
      return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }
    else {
       // The program does nothing but exit 0, so any failure reported comes from starting the
       // process with the credential, not from the script.
       String stdin =
       "exit 0;\n";

       if (exitVal == 0) {
         RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

         //create the remote client.
         client = remoteCtrl.getAgent();

         if (client == null)
         {
           return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
         }

         command = perlbinpath;
       args = new String[]{""};

       result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

       exitVal = result.getExitVal();

       if (exitVal != 0) {

           if ((Math.abs(exitVal) & D_ERROR) > 0) {
             severity = MSGTYPE_ERROR;
           } else {
             severity = MSGTYPE_WARNING;
           }

           errMsg = result.getOutput();

           return errBundle(exitVal, severity, errMsg);

         }


       }

    params.add((new Integer(exitVal)).toString());
    params.add((severity == null) ? "" : severity);
    params.add((errMsg == null) ? "" : errMsg);

       }

    return params;
  }

  /**
   * Wraps fileExists with the default locale and returns true only when the call produced no
   * message and the first output field is exactly "OK".
   */
  public static boolean isFileExists(RemoteCtrl client, EMCredentialReference ecr, String fileName){
      ArrayList params = new ArrayList();
      params = fileExists(client, ecr, fileName, Locale.getDefault());

      String exitVal = (String)params.get(0);
      String severity = (String)params.get(1);
      String errMsg = (String)params.get(2);

      // A non-empty message means fileExists returned an error bundle, which has no fourth
      // element, so this test must come before the get(3) below.
      if(errMsg.length() != 0){
          return false;
      }

      String retVal = (String)params.get(3);
      if(retVal.equals("OK")){
          return true;
      }
      else
          return false;

  }
  /**
   * Resolves the agent from target name and type, returns ERR_NOTARGET or ERR_NOCLIENT bundles
   * when that fails, and otherwise delegates to the RemoteCtrl overload.
   */
  public static ArrayList fileExists(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String fileName, Locale locale) {
    EMDClient client      = null;

    // Acquire target and create remote client
    if (targetName == null || targetType == null) {
      return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else{
        RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
        // Create remote client
        client = remoteCtrl.getAgent();
        if (client == null){
            return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
        }else{
            return fileExists(remoteCtrl, ec, fileName, locale);
        }
    }
  }

  /**
   * Returns [exitCode, severity, message, status] for one file, where status is the first field of
   * db_common.pl's filesExist result; the file name travels as $ARGV[0].
   */
  public static ArrayList fileExists(RemoteCtrl remoteCtrl, EMCredentialReference ec, String fileName, Locale locale) {
    ArrayList params    = new ArrayList();
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    String retVal = null;

    // Only the first ':'-separated field of the filesExist() result is printed

    String stdin =
    "require \"db/db_common.pl\";\n" +
    "my $fileName    = $ARGV[0];\n" +
    "my $retVal = filesExist($fileName);\n" +
    "my @retVals = split /:/, $retVal;\n" +
    "$retVal = $retVals[0];\n" +
    "print \"$retVal\";\n" +
    "`$exit`;\n";

    if (exitVal == 0) {
      command = perlbinpath;
      args = new String[]{"-", fileName};

      result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

      exitVal = result.getExitVal();

      if (exitVal != 0) {
        if ((Math.abs(exitVal) & D_ERROR) > 0) {
          severity = MSGTYPE_ERROR;
        } else {
          severity = MSGTYPE_WARNING;
        }

        errMsg = result.getOutput();

        return errBundle(exitVal, severity, errMsg);
      }

      // The raw output is kept as-is, so the status field may carry surrounding whitespace if the
      // script prints any.
      retVal = result.getOutput();
    }

    //Add params

    params.add((new Integer(exitVal)).toString());
    params.add((severity == null) ? "" : severity);
    params.add((errMsg == null) ? "" : errMsg);
    params.add(retVal);

    return params;
}

/**
 * Checks several files in one remote run and returns one status token per ':'-separated output
 * field at index 3 onward. A null array gives an ERR_NOFILE bundle; each name is trimmed and
 * followed by ":::".
 */
public static ArrayList filesExist(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String[] fileNames, Locale locale) {
        ArrayList params      = new ArrayList();
        EMDClient client      = null;
        RemoteOperationResult result = null;
        String command        = null;
        String[] args         = null;
        String errMsg         = null;
        String severity       = null;
        int    exitVal        = 0;
        ArrayList retVals     = null;

        // Acquire target and create remote client
        if (targetName == null || targetType == null) {
            return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
        }else {
            // Array of file names cannot be null
            if (fileNames == null) {
                return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOFILE"));
            }else{
                if (exitVal == 0) {
                    // Create remote client
                    RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
                    client = remoteCtrl.getAgent();

                    if (client == null){
                        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
                    }

                    command = perlbinpath;

                    // Convert the array of file names to string
                    StringBuffer tmpBuffer = new StringBuffer();

                    // Names are trimmed and each is followed by the delimiter, so {"/a", " /b "}
                    // becomes "/a:::/b:::" with a trailing separator.
                    for (int i=0; i<fileNames.length;i++) {
                        tmpBuffer.append(fileNames[i].trim());
                        tmpBuffer.append(DELIMITER);
                    }

                    // The joined names go through DBCloneUtil.convertBackslash before the Perl
                    // escaping below, so they reach the script in the form that call produces.
                    String fileName = DBCloneUtil.convertBackslash(tmpBuffer.toString());
                    // Escape characters Perl would interpolate inside the double-quoted literal
                    fileName = fileName.replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");

                    // Unlike the single-file variant, the list is pasted into the script as a
                    // double-quoted literal instead of being passed in @ARGV, which is why the
                    // escaping above is needed.
                    String stdin =
                    "require \"db/db_common.pl\";\n" +
                    "my $fileName = \"" + fileName + "\";\n" +
                    "my $retVal = filesExist($fileName);\n" +
                    "print \"$retVal\";\n" +
                    "`$exit`;\n";

                    // Only "-" is passed, so perl reads the program from standard input and @ARGV
                    // is empty.
                    args = new String[]{"-"};

                    result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

                    exitVal = result.getExitVal();

                    if (exitVal != 0) {
                        if ((Math.abs(exitVal) & D_ERROR) > 0) {
                            severity = MSGTYPE_ERROR;
                        }else{
                            severity = MSGTYPE_WARNING;
                        }

                        errMsg = result.getOutput();

                        return errBundle(exitVal, severity, errMsg);
                    }

                    retVals = new ArrayList();

                    String token = "";
                    // StringTokenizer treats ':' as a single-character delimiter and skips empty
                    // fields; for example "OK:NOK" yields "OK" and "NOK", and "OK::NOK" yields the
                    // same two tokens.
                    StringTokenizer st = new StringTokenizer(result.getOutput(), ":");

                    while (st.hasMoreTokens()) {
                        token = st.nextToken().trim();
                        retVals.add(token);
                    }
                }

                //Add params
                params.add((new Integer(exitVal)).toString());
                params.add((severity == null) ? "" : severity);
                params.add((errMsg == null) ? "" : errMsg);

                for (int i = 0; i < retVals.size(); i++) {
                    params.add(retVals.get(i));
                }
            }
        }

        return params;
}

/**
 * Returns [exitCode, severity, message, status] from db_common.pl's dirExists for one directory
 * passed as $ARGV[0]; the status is the raw script output.
 */
public static ArrayList dirExists(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String dirName, Locale locale) {
    ArrayList params = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    String retVal = null;
    // Acquire target and create remote client
    if (targetName == null || targetType == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else {
        String stdin =
        "require \"db/db_common.pl\";\n" +
        "$dirName    = $ARGV[0];\n" +
        "$retVal = dirExists($dirName);\n" +
        "print \"$retVal\";\n" +
        "`$exit`;\n";

        if (exitVal == 0) {
            RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

            client = remoteCtrl.getAgent();

            if (client == null)
            {
                return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
            }

            command = perlbinpath;
            args = new String[]{"-", dirName};

            result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

            exitVal = result.getExitVal();

            if (exitVal != 0) {
                if ((Math.abs(exitVal) & D_ERROR) > 0) {
                    severity = MSGTYPE_ERROR;
                }else{
                    severity = MSGTYPE_WARNING;
                }

                errMsg = result.getOutput();

                return errBundle(exitVal, severity, errMsg);
            }

            retVal = result.getOutput();
        }

        //Add params
        params.add((new Integer(exitVal)).toString());
        params.add((severity == null) ? "" : severity);
        params.add((errMsg == null) ? "" : errMsg);
        params.add(retVal);
    }

    return params;
}

/**
 * Checks several directories in one run; the names are joined with ":::" and passed as a single
 * $ARGV[0], and the output is split on ':' into values at index 3 onward. A null array gives an
 * ERR_NODIR bundle.
 */
public static ArrayList dirsExist(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String[] dirNames, Locale locale) {
    ArrayList params      = new ArrayList();
    EMDClient client      = null;
    RemoteOperationResult result     = null;
    String command        = null;
    String[] args         = null;
    String errMsg         = null;
    String severity       = null;
    int    exitVal        = 0;
    ArrayList retVals           = null;

    // Acquire target and create remote client
    if (targetName == null || targetType == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else {
        // Array of directory names cannot be null
        if (dirNames == null) {
            return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NODIR"));
        }else{
            String stdin =
            "require \"db/db_common.pl\";\n" +
            "my $dirNames = $ARGV[0];\n" +
            "my $retVal = dirsExist($dirNames);\n" +
            "print \"$retVal\";\n" +
            "`$exit`;\n";

            if (exitVal == 0) {
                // Create remote client
                RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
                client = remoteCtrl.getAgent();

                if (client == null){
                    return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
                }

                command = perlbinpath;

                // Convert the array of directory names to string
                StringBuffer tmpBuffer = new StringBuffer();

                // Each name is trimmed and followed by ":::", so {"/d1", "/d2"} becomes
                // "/d1:::/d2:::".
                for (int i=0; i<dirNames.length;i++) {
                    tmpBuffer.append(dirNames[i].trim());
                    tmpBuffer.append(DELIMITER);
                }

                String dirName = tmpBuffer.toString();
                // Passed as an argument, not embedded in the source, so this path needs no Perl
                // escaping, unlike filesExist.
                args = new String[]{"-", dirName};
                result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

                exitVal = result.getExitVal();

                if (exitVal != 0) {
                    if ((Math.abs(exitVal) & D_ERROR) > 0) {
                        severity = MSGTYPE_ERROR;
                    }else{
                        severity = MSGTYPE_WARNING;
                    }

                    errMsg = result.getOutput();

                    return errBundle(exitVal, severity, errMsg);
                }

                retVals = new ArrayList();

                String token = "";
                StringTokenizer st = new StringTokenizer(result.getOutput(), ":");

                while (st.hasMoreTokens()) {
                    token = st.nextToken().trim();
                    retVals.add(token);
                }
            }

            //Add params
            params.add((new Integer(exitVal)).toString());
            params.add((severity == null) ? "" : severity);
            params.add((errMsg == null) ? "" : errMsg);

            for (int i = 0; i < retVals.size(); i++) {
                params.add(retVals.get(i));
            }
       }
    }

    return params;
}

/**
 * Like dirsExist, but the same remote run also prints dirsPermission's result, and both results
 * are split on ':' into values at index 3 onward.
 */
public static ArrayList dirsExistPermission(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String[] dirNames, Locale locale) {
    ArrayList params      = new ArrayList();
    EMDClient client      = null;
    RemoteOperationResult result     = null;
    String command        = null;
    String[] args         = null;
    String errMsg         = null;
    String severity       = null;
    int    exitVal        = 0;
    ArrayList retVals           = null;

    // Acquire target and create remote client
    if (targetName == null || targetType == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else {
        // Array of directory names cannot be null
        if (dirNames == null) {
            return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NODIR"));
        }else{
            // The two results are printed one after the other with nothing added between them, so
            // the combined text is what gets tokenized below.
            String stdin =
            "require \"db/db_common.pl\";\n" +
            "my $dirNames = $ARGV[0];\n" +
            "my $retVal = dirsExist($dirNames);\n" +
            "print \"$retVal\";\n" +
            "$retVal = dirsPermission($dirNames);\n" +
            "print \"$retVal\";\n" +
            "`$exit`;\n";

            if (exitVal == 0) {
                // Create remote client
                RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
                client = remoteCtrl.getAgent();

                if (client == null){
                    return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
                }

                command = perlbinpath;

                // Convert the array of directory names to string
                StringBuffer tmpBuffer = new StringBuffer();

                for (int i=0; i<dirNames.length;i++) {
                    tmpBuffer.append(dirNames[i].trim());
                    tmpBuffer.append(DELIMITER);
                }

                String dirName = tmpBuffer.toString();
                args = new String[]{"-", dirName};
                result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

                exitVal = result.getExitVal();

                if (exitVal != 0) {
                    if ((Math.abs(exitVal) & D_ERROR) > 0) {
                        severity = MSGTYPE_ERROR;
                    }else{
                        severity = MSGTYPE_WARNING;
                    }

                    errMsg = result.getOutput();

                    return errBundle(exitVal, severity, errMsg);
                }

                retVals = new ArrayList();

                String token = "";
                StringTokenizer st = new StringTokenizer(result.getOutput(), ":");

                while (st.hasMoreTokens()) {
                    token = st.nextToken().trim();
                    retVals.add(token);
                }
            }

            //Add params
            params.add((new Integer(exitVal)).toString());
            params.add((severity == null) ? "" : severity);
            params.add((errMsg == null) ? "" : errMsg);

            for (int i = 0; i < retVals.size(); i++) {
                params.add(retVals.get(i));
            }
       }
    }

    return params;
}

/**
 * Returns [exitCode, severity, message, status] from db_common.pl's fileReadPermission for one
 * file passed as $ARGV[0].
 */
public static ArrayList fileReadPermission(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String fileName, Locale locale) {
    ArrayList params    = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    String retVal = null;

    // Acquire target and create remote client
    if (targetName == null || targetType == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else {
        String stdin =
        "require \"db/db_common.pl\";\n" +
        "$fileName    = $ARGV[0];\n" +
        "$retVal = fileReadPermission($fileName);\n" +
        "print \"$retVal\";\n" +
        "`$exit`;\n";

        if (exitVal == 0) {
            RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

            client = remoteCtrl.getAgent();

            if (client == null)
            {
                return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
            }

            command = perlbinpath;
            args = new String[]{"-", fileName};

            result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

            exitVal = result.getExitVal();

            if (exitVal != 0) {
                if ((Math.abs(exitVal) & D_ERROR) > 0) {
                    severity = MSGTYPE_ERROR;
                }else{
                    severity = MSGTYPE_WARNING;
                }

                errMsg = result.getOutput();

                return errBundle(exitVal, severity, errMsg);
            }

            retVal = result.getOutput();
        }

        //Add params
        params.add((new Integer(exitVal)).toString());
        params.add((severity == null) ? "" : severity);
        params.add((errMsg == null) ? "" : errMsg);
        params.add(retVal);
    }

    return params;
}

/**
 * Returns [exitCode, severity, message, status] from db_common.pl's fileExecutePermission, which
 * receives the command, Oracle home and SID as its three arguments.
 */
public static ArrayList fileExecutePermission(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String commandToRun, String oracleHome, String oracleSid, Locale locale) {
    ArrayList params    = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    String retVal = null;

    // Acquire target and create remote client
    if (targetName == null || targetType == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else {
        String stdin =
        "require \"db/db_common.pl\";\n" +
        "$commandToRun    = $ARGV[0];\n" +
        "$oracleHome      = $ARGV[1];\n" +
        "$oracleSid    = $ARGV[2];\n" +
        "$retVal = fileExecutePermission($commandToRun, $oracleHome, $oracleSid);\n" +
        "print \"$retVal\";\n" +
        "`$exit`;\n";

        if (exitVal == 0) {
            RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

            client = remoteCtrl.getAgent();

            if (client == null)
            {
                return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
            }

            command = perlbinpath;
            // The order here fixes $ARGV[0..2] as command, Oracle home and SID, matching the three
            // assignments in the script above.
            args = new String[]{"-", commandToRun, oracleHome, oracleSid};

            result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

            exitVal = result.getExitVal();

            if (exitVal != 0) {
                if ((Math.abs(exitVal) & D_ERROR) > 0) {
                    severity = MSGTYPE_ERROR;
                }else {
                    severity = MSGTYPE_WARNING;
                }

                errMsg = result.getOutput();

                return errBundle(exitVal, severity, errMsg);
            }

            retVal = result.getOutput();
        }

        //Add params
        params.add((new Integer(exitVal)).toString());
        params.add((severity == null) ? "" : severity);
        params.add((errMsg == null) ? "" : errMsg);
        params.add(retVal);
    }

    return params;
}


/**
 * Returns [exitCode, severity, message, status] from db_common.pl's dirPermission for one
 * directory passed as $ARGV[0].
 */
public static ArrayList dirPermission(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String dirName, Locale locale) {
    ArrayList params = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    String retVal = null;
    // Acquire target and create remote client
    if (targetName == null || targetType == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else {
        String stdin =
        "require \"db/db_common.pl\";\n" +
        "$dirName    = $ARGV[0];\n" +
        "$retVal = dirPermission($dirName);\n" +
        "print \"$retVal\";\n" +
        "`$exit`;\n";

        if (exitVal == 0) {
            RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);

            client = remoteCtrl.getAgent();

            if (client == null)
            {
                return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
            }

            command = perlbinpath;
            args = new String[]{"-", dirName};

            result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

            exitVal = result.getExitVal();

            if (exitVal != 0) {
                if ((Math.abs(exitVal) & D_ERROR) > 0) {
                    severity = MSGTYPE_ERROR;
                }else{
                    severity = MSGTYPE_WARNING;
                }

                errMsg = result.getOutput();

                return errBundle(exitVal, severity, errMsg);
            }

            retVal = result.getOutput();
        }

        //Add params
        params.add((new Integer(exitVal)).toString());
        params.add((severity == null) ? "" : severity);
        params.add((errMsg == null) ? "" : errMsg);
        params.add(retVal);
    }

    return params;
}

/**
 * Tests with Perl's -x operator whether the run-as user can execute (enter) a directory, returning
 * "OK" or "NOK" as the value at index 3. Unlike its siblings it resolves the agent by URL, so a
 * repository connection is required first.
 */
public static ArrayList dirExecPermission(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String dirName, Locale locale) {
    ArrayList params    = new ArrayList();
    EMDClient client = null;
    RemoteOperationResult result = null;
    String command = null;
    String[] args = null;
    String errMsg = null;
    String severity = null;
    int exitVal = 0;
    String retVal = null;


    // A null connection is rejected before the target check.
    if (repConn == null) {
      return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
    }

    // Acquire target and create remote client
    if (targetName == null || targetType == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else{
        // Self-contained Perl that does not load db_common.pl; the directory comes from $ARGV[0]
        // and the result is printed as plain text.
        String stdin =
        "my $dirName    = $ARGV[0];\n" +
        "if(! -x \"$dirName\")\n" +
        "{ \n" +
        "print \"NOK\"; \n" +
        "} \n" +
        " else \n " +
        "{ \n" +
        " print \"OK\"; \n" +
        " } \n" +
        "`$exit`;\n";

        if (exitVal == 0) {

            String url = null;

            try{
                // A SQLException here, which getEmdURL also throws when no agent client exists,
                // becomes a 4097 bundle carrying the exception message.
                url = getEmdURL(repConn, targetName, targetType);
            }catch(SQLException e){
                return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
            }

            if (url == null) {
                return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));
            }

            // Create remote client
            RemoteCtrl remoteCtrl = createRemoteEMDClient(url);
            // createRemoteEMDClient(String) returns null when the agent is unreachable, so both a
            // null RemoteCtrl and a null agent end in ERR_NOCLIENT.
            client = (remoteCtrl == null) ? null : remoteCtrl.getAgent();
            if (client == null){
                return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
            }

            command = perlbinpath;
            args = new String[]{"-", dirName};

            result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

            exitVal = result.getExitVal();

            if (exitVal != 0) {
                if ((Math.abs(exitVal) & D_ERROR) > 0){
                    severity = MSGTYPE_ERROR;
                }else{
                    severity = MSGTYPE_WARNING;
                }

                errMsg = result.getOutput();

                return errBundle(exitVal, severity, errMsg);
            }

            retVal = result.getOutput();
        }

        //Add params
        params.add((new Integer(exitVal)).toString());
        params.add((severity == null) ? "" : severity);
        params.add((errMsg == null) ? "" : errMsg);
        params.add(retVal);
    }

    return params;
}

/**
 * Resolves the agent from target name and type and delegates to the RemoteCtrl overload; a null
 * name or type gives an ERR_NOTARGET bundle.
 */
public static ArrayList mkDir(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String dirName, Locale locale) {
    if (targetName == null || targetType == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
    }else {
        RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
        return mkDir(remoteCtrl, ec, dirName, locale);
    }
}

/**
 * Creates a directory on the target with db_common.pl's mkDir and returns [exitCode, severity,
 * message, status], where status is the raw printed result.
 */
public static ArrayList mkDir(RemoteCtrl remoteCtrl, EMCredentialReference ec, String dirName, Locale locale) {
    ArrayList params      = new ArrayList();
    EMDClient client      = null;
    RemoteOperationResult result = null;
    String command        = null;
    String[] args         = null;
    String errMsg         = null;
    String severity       = null;
    int    exitVal        = 0;
    String retVal         = null;

    client = remoteCtrl.getAgent();

    if (client == null) {
        return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
    }

    String stdin =
    "require \"db/db_common.pl\";\n" +
    "$dirName    = $ARGV[0];\n" +
    "$retVal = mkDir($dirName);\n" +
    "print \"$retVal\";\n" +
    "`$exit`;\n";

    command = perlbinpath;
    args = new String[]{"-", dirName};

    result = remoteOp(remoteCtrl, ec, command, args, stdin, locale);

    exitVal = result.getExitVal();

    if (exitVal != 0) {
        if ((Math.abs(exitVal) & D_ERROR) > 0) {
            severity = MSGTYPE_ERROR;
        }else {
            severity = MSGTYPE_WARNING;
        }

        errMsg = result.getOutput();

        return errBundle(exitVal, severity, errMsg);
    }

    retVal = result.getOutput();

    //Add params
    params.add((new Integer(exitVal)).toString());
    params.add((severity == null) ? "" : severity);
    params.add((errMsg == null) ? "" : errMsg);
    params.add(retVal);

    return params;
}

  /**
   * Asks db_common.pl's isDBAMember about the user the credential runs as, preferring the RUNAS
   * user over the credential's own user name; the printed answer is returned as the value at index
   * 3.
   */
  public static ArrayList isDBAMember(Connection repConn, String targetName, String targetType, EMCredentialReference ec, Locale locale) {
        String script =
        "require \"db/db_common.pl\";\n" +
        "my $user = $ARGV[0];\n" +
        "my $retVal = isDBAMember($user);\n" +
        "print \"$retVal\";\n" +
        "`$exit`;\n";
    String username = getPDPRunAsUser(ec);
    if(username == null)
      username = getUserName(ec);
        String[] arguments =
        new String[]{username};
    String outputDelimeter = null;

    return runPerlScript(repConn, targetName, targetType, ec, script, arguments, outputDelimeter, locale);
  }


  /**
   * Builds one program from the clone_util_10_2.pl file in the OMS Perl directory plus lines that
   * test a local database connection and ownership of the Oracle executable. The two answers are
   * joined by "###" and come back at indices 3 and 4. An IOException from reading the file
   * propagates to the caller.
   */
  public static ArrayList isOSAuthenticated(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String oracleHome, String oracleSid, String sourceDBUsername, String sourceDBPassword, Locale locale, PageInfo pageInfo) throws IOException{

          // getOMSPerlPath returns the Perl directory with its trailing separator, and the file
          // name is appended to it here.
          String clone_util_10_2 = getOMSPerlPath(pageInfo, null)+ System.getProperty("file.separator") + "clone_util_10_2.pl";
          String clone_util_10_2_pl = getFileContent(clone_util_10_2);
        // The database user and password are embedded in the source as Perl q'' literals after
        // escapeSingleQuotes, so a quote inside either value cannot end the literal; the home, SID
        // and OS user come from @ARGV instead.
        String script = clone_util_10_2_pl +
        "my $oracleHome = $ARGV[0];\n" +
        "my $oracleSid = $ARGV[1];\n" +
        "my $user = $ARGV[2];\n" +
        "my $sourceDBUserName = q'" + escapeSingleQuotes(sourceDBUsername) + "';\n" +
        "my $sourceDBPassword = q'" + escapeSingleQuotes(sourceDBPassword) + "';\n" +
        "my $retVal = testLocalConnection($oracleHome, $oracleSid, $sourceDBUserName, $sourceDBPassword);\n" +
        "$retVal .= \"###\";\n" +
        "$retVal .= isOwnerOfOracleExecutable($user, $oracleHome);\n" +
        "print \"$retVal\";\n" +
        "exit 0;\n";


          String[] arguments = null;
          String username = getPDPRunAsUser(ec);

         if(username == null)
            username = getUserName(ec);
          arguments =
          new String[]{oracleHome, oracleSid, username};
          // Matches the "###" the script places between the two results; for example "OK###NOK"
          // gives "OK" at index 3 and "NOK" at index 4.
          String outputDelimeter = "###";

    return runPerlScript(repConn, targetName, targetType, ec, script, arguments, outputDelimeter, locale);
  }

  /**
   * Runs db_common.pl's getTNS_ADMIN for the given Oracle home and returns its printed result as
   * the single value at index 3.
   */
  public static ArrayList getTNS_ADMIN(Connection repConn, String targetName, String targetType, EMCredentialReference ec, Locale locale, String oracleHome) {
        String script =
        "require \"db/db_common.pl\";\n" +
        "$oracleHome = $ARGV[0];\n" +
        "my $retVal = getTNS_ADMIN($oracleHome);\n" +
        "print \"$retVal\";\n" +
        "exit 0;\n";


        String[] arguments =
        new String[]{oracleHome};
    String outputDelimeter = null;

    return runPerlScript(repConn, targetName, targetType, ec, script, arguments, outputDelimeter, locale);
  }

  /**
   * Runs db_common.pl's getORACLE_BASE with no arguments and returns its printed result as the
   * single value at index 3.
   */
  public static ArrayList getORACLE_BASE(Connection repConn, String targetName, String targetType, EMCredentialReference ec, Locale locale) {
        String script =
        "require \"db/db_common.pl\";\n" +
        "my $retVal = getORACLE_BASE();\n" +
        "print \"$retVal\";\n" +
        "exit 0;\n";


          String[] arguments = null;
          String outputDelimeter = null;
  return runPerlScript(repConn, targetName, targetType, ec, script, arguments, outputDelimeter, locale);
  }

  /**
   * Builds the failure form [code, severity, message] with nulls replaced by "". It has no index
   * 3, which is how fetch methods that require four elements tell failure from success.
   */
  protected static ArrayList errBundle(int exitVal, String severity, String errMsg){
    ArrayList params = new ArrayList();

    params.add((new Integer(exitVal)).toString());
    params.add((severity == null) ? "" : severity);
    params.add((errMsg == null) ? "" : errMsg);

    return params;
  }

  /**
   * Resolves the agent by URL, then delegates; it returns null, not a result object, when the URL
   * is null or no agent answers, so callers must check for null before reading the exit value.
   */
  public static RemoteOperationResult remoteOp(String emdURL, EMCredentialReference ec, String command, String[] args, String stdin, Locale locale, boolean useTrueExitVal) {
    RemoteOperationResult result = null;

    if (emdURL != null) {
    RemoteCtrl remoteCtrl = createRemoteEMDClient(emdURL);

    EMDClient client = (remoteCtrl == null) ? null : remoteCtrl.getAgent();
    if (client != null) {
        result = remoteOp(remoteCtrl, ec, command, args, stdin, locale, useTrueExitVal);
    } else {
      m_logger.error("DBVerifyRemoteOp.remoteOp: EMDClient is NULL");
    }
    }else {
      m_logger.error("DBVerifyRemoteOp.remoteOp: emdURL is NULL");
    }

    return result;
  }

  /**
   * Passes useTrueExitVal false, which is what every runner in this class uses, so a non-zero
   * script exit reaches them as ERR_GENERAL.
   */
  public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl, EMCredentialReference ec, String command, String[] args, String stdin, Locale locale) {
    return remoteOp(remoteCtrl, ec, command, args, stdin, locale, false);
  }

  /**
   * Runs one remote process and always returns a RemoteOperationResult, converting every failure
   * into one that carries a message and a class code. With useTrueExitVal false, a non-zero script
   * exit is replaced by ERR_GENERAL; agent errors are mapped to codes and localized messages.
   */
  public static RemoteOperationResult remoteOp(RemoteCtrl remoteCtrl, EMCredentialReference ec, String command, String[] args, String stdin, Locale locale, boolean useTrueExitVal) {

    RemoteOperationResult result = null;
    String errMsg = null;
    int exitVal = ERR_GENERAL;

    try {
      // The final false is passed through to RemoteCtrl.remoteOperation unchanged for every call.
      result = remoteCtrl.remoteOperation(ec, PLUGIN_ID, command, args, stdin, false);

      // The result is rebuilt around the output text so the exit value follows useTrueExitVal;
      // with false, a script exit of 3 becomes -4096.
      if(result.getExitVal() != 0) {
        errMsg = result.getOutput();
        if(useTrueExitVal)
          exitVal = result.getExitVal();
        m_logger.error("DBVerifyRemoteOp.remoteOp(): Error: " + errMsg);
        result = new RemoteOperationResult(errMsg, exitVal);
    }
  } catch(CommException e) {
    // Communication failures keep ERR_GENERAL, an error by the D_ERROR test, and carry the
    // translated message when there is one.
    errMsg = e.getTranslatedMessage(locale);
    if(errMsg == null || errMsg.equals(""))
        errMsg = e.getMessage();
    m_logger.error("DBVerifyRemoteOp.remoteOp(): CommException: " + errMsg);

    result = new RemoteOperationResult(errMsg, exitVal);
  } catch(RemoteOperationException e) {
    errMsg = e.getTranslatedMessage(locale);
    if(errMsg == null || errMsg.equals("")) {
        errMsg = e.getMessage();
    }else {
        errMsg = errMsg.trim();
    }

    m_logger.error("DBVerifyRemoteOp.remoteOp(): RemoteOperationException: " + errMsg);

    // Only messages with this prefix are classified, by their final space-separated number; for
    // example "Error from external process: 7" becomes ERR_BADPASSWORD with the ERR_BADPASSWORD
    // text, while " 11" does not match " 1" because the character before the last digit is '1',
    // not a space.
    if (errMsg.startsWith("Error from external process: ") == true) {
        if (errMsg.endsWith(" 1") == true) {
            errMsg = getMessage(locale, "ERR_EXTERNAL");
            exitVal = ERR_GENERAL;
        }else if (errMsg.endsWith(" 2") == true) {
            errMsg = getMessage(locale, "ERR_EXTERNAL");
            exitVal = WARN_GENERAL;
        }else if (errMsg.endsWith(" 3") == true) {
            errMsg = getMessage(locale, "ERR_EXTERNAL");
            exitVal = WARN_GENERAL;
        }else if (errMsg.endsWith(" 4") == true) {
            errMsg = getMessage(locale, "ERR_EXTERNAL");
            exitVal = WARN_GENERAL;
        }else if (errMsg.endsWith(" 5") == true) {
            errMsg = getMessage(locale, "ERR_NOSETUID");
            exitVal = ERR_NOSETUID;
        }else if (errMsg.endsWith(" 6") == true) {
            errMsg = getMessage(locale, "ERR_NOSUCHUSER");
            exitVal = ERR_NOSUCHUSER;
        }else if (errMsg.endsWith(" 7") == true) {
            errMsg = getMessage(locale, "ERR_BADPASSWORD");
            exitVal = ERR_BADPASSWORD;
        }else if (errMsg.endsWith(" 8") == true) {
            errMsg = getMessage(locale, "ERR_FAILEDRUN");
            exitVal = ERR_FAILEDRUN;
        }else if (errMsg.endsWith(" 9") == true) {
            errMsg = getMessage(locale, "ERR_FAILEDFORK");
            exitVal = ERR_FAILEDFORK;
        }else if (errMsg.endsWith(" 10") == true) {
            errMsg = getMessage(locale, "ERR_FAILEDEXEC");
            exitVal = ERR_FAILEDEXEC;
        }else if (errMsg.endsWith(" 11") == true) {
            errMsg = getMessage(locale, "ERR_EXTERNAL");
            exitVal = WARN_GENERAL;
        }else if (errMsg.endsWith(" 12") == true) {
            errMsg = getMessage(locale, "ERR_INTERRUPTED");
            exitVal = ERR_INTERRUPTED;
        }else if (errMsg.endsWith(" 13") == true) {
            errMsg = getMessage(locale, "ERR_EXTERNAL");
            exitVal = WARN_GENERAL;
        }
    } else {
        // Any other remote-operation message keeps its own text and gets ERR_GENERAL.
        exitVal = ERR_GENERAL;
    }

    result = new RemoteOperationResult(errMsg, exitVal);
  } catch (Exception e) {
    // For other exceptions the code stays ERR_GENERAL unless the exception has no message, in
    // which case toString is used and the code becomes 2147, which lacks the D_ERROR bit and is
    // therefore reported as a warning.
    errMsg = e.getMessage();

    if (errMsg == null) {
      errMsg = e.toString();
      exitVal = 2147;
    }

    m_logger.error("DBVerifyRemoteOp.remoteOp(): Exception: " + errMsg);

    result = new RemoteOperationResult(errMsg, exitVal);
  }

  // Logged after every path, success or failure, since result is set on each one.
  if(m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug("DBVerifyRemoteOp.remoteOp(): output = " + result.getOutput());
        m_logger.debug("DBVerifyRemoteOp.remoteOp(): exitCode = " + result.getExitVal());
  }

  return result;
  }

  /**
   * Builds a RemoteCtrl from the target name and type alone; unlike createRemoteEMDClient(String)
   * it does not check for an agent.
   */
  public static RemoteCtrl createRemoteEMDClient(Connection repConn, String targetName, String targetType) throws java.sql.SQLException {
      return new RemoteCtrl(targetName, targetType);
  }

  /**
   * Logs when the name or type is null or no agent is found, but returns the RemoteCtrl in every
   * case, so callers must check getAgent themselves.
   */
  public static RemoteCtrl createRemoteEMDClient(Connection repConn, String targetName, String targetType, String emdURL) throws java.sql.SQLException {
      if (targetName == null || targetType == null) {
          m_logger.error("DBVerifyRemoteOp.createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
      }

      RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
      EMDClient client = remoteCtrl.getAgent();

      if (client == null) {
          m_logger.error("DBVerifyRemoteOp.createRemoteEMDClient(): NULL EMDClient!");
      }

      return remoteCtrl;

  }

  /**
   * Returns null when the URL is null or no agent answers at it; otherwise it sets the 30-minute
   * read timeout on the agent client before returning, which the by-name constructors here do not
   * do.
   */
  public static RemoteCtrl createRemoteEMDClient(String emdURL) {
    if (emdURL == null) {
      m_logger.error("DBVerifyRemoteOp.createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
      return null;
    }

    RemoteCtrl remoteCtrl = new RemoteCtrl(emdURL);
    EMDClient client = remoteCtrl.getAgent();
    if (client == null) {
      m_logger.error("DBVerifyRemoteOp.createRemoteEMDClient(): NULL EMDClient!");
      return null;
    }

    client.setInstanceReadTimeout(AGENT_READ_TIME_OUT);

    return remoteCtrl;

  }

  /**
   * Looks up the agent URL for a target through EMDClient; the missing-client case is reported as
   * a SQLException so callers need only one catch.
   */
  public static String getEmdURL(Connection conn, String targetName, String targetType) throws SQLException {
    String emd_url = null;
    EMDClient client = EMDClient.createRemoteEMDClient(targetName, targetType);

    if (client == null) {
      if(m_logger.isEnabledFor(Priority.ERROR))
          m_logger.error("DBVerifyRemoteOp.getEmdURL(): EMDClient is null");
      SQLException e = new SQLException("EMDClient is null");
      throw e;
    }

    emd_url = client.getEMDUrl();
    return emd_url;
  }

  /**
   * Maps a target to its agent's TMClient through the plug-in metadata; returns null when the id
   * cannot be generated or any step throws.
   */
  public static TMClient getTMClient(String targetName, String targetType){
    TMClient tmClient = null;

    try {
      TargetID tId = TargetID.generateID(targetType, targetName);
      if ( tId != null) {
          tmClient = TMClientFactory.getTMClient(TMClientManager.getInstance().getPluginMetadata().getAgentId(tId));
      }
    } catch (Exception e) {
       m_logger.error("DBVerifyRemoteOp.getTMClient(): Exception: " + e.getMessage());
    }

    return tmClient;
  }


  /**
   * Fetches either the shared or a private repository connection for the current request; a
   * SQLException is logged and gives null.
   */
  public static EMConnection getRepConnection(PageInfo pageInfo, boolean getPrivate) {
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService( pageInfo.getServletContext(),ConnectionService.class.getName());
      EMConnection repConn = null;

      try {
    if (!getPrivate) {
        repConn = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());
    }else {
        repConn = (EMConnection) connSrv.getPrivateConnection(pageInfo.getServletRequest());
    }
      }
      catch (java.sql.SQLException e) {
    m_logger.error("DBVerifyRemoteOp.getRepConnection(): SQLException: " + e.getMessage());

    repConn = null;
      }

      return repConn;
  }


  /**
   * Closes the connection afterwards only when a private one was requested, leaving the shared one
   * open.
   */
  public static String[] getDBProperties(PageInfo pageInfo, String targetName, String targetType, boolean usePrivateConn) {
      EMConnection repConn = getRepConnection(pageInfo, usePrivateConn);
      String[] props = getDBProperties(repConn, pageInfo.getServletContext(), targetName, targetType);
      if (usePrivateConn && repConn != null) {
          try{
              repConn.close();
          }
          catch (java.sql.SQLException e) {
              m_logger.error("DBVerifyRemoteOp.getDBProperties(): SQLException: " + e.getMessage());
          }
      }
      return props;
  }

  /**
   * Fills the five DB property slots from the repository when a connection exists; otherwise, only
   * in embedded DB Console mode with a servlet context, from configuration properties. With
   * neither, every slot stays null.
   */
  public static String[] getDBProperties(Connection repConn, ServletContext context, String targetName, String targetType) {
        String[] props = new String[NUM_DB_PROPS];

        if (repConn != null) {
            // Only rac_database targets get a database name and connect string from the
            // repository; other types leave those slots null.
            if (targetType.equalsIgnoreCase("rac_database")) {
                props[DBVerifyRemoteOp.DB_NAME_PROP] = RacDatabaseUtil.getDynPropValue(repConn, targetName, targetType, "DBName");

                props[DBVerifyRemoteOp.TNS_PROP] = RacDatabaseUtil.getConnectionString(repConn, targetName, targetType, false);
            }else {
                props[DBVerifyRemoteOp.DB_NAME_PROP] = null;
                props[DBVerifyRemoteOp.TNS_PROP] = null;
            }

            props[DBVerifyRemoteOp.SID_PROP] = ClusterUtil.getPropValue(repConn, targetName, targetType, "InstanceName");

            // Falls back to the SID property when InstanceName is missing or blank.
            if (props[DBVerifyRemoteOp.SID_PROP] == null || props[DBVerifyRemoteOp.SID_PROP].trim().length() == 0) {
                props[DBVerifyRemoteOp.SID_PROP] = ClusterUtil.getPropValue(repConn, targetName, targetType, "SID");
            }

            props[DBVerifyRemoteOp.OH_PROP] = ClusterUtil.getPropValue(repConn, targetName, targetType, "OracleHome");
            props[DBVerifyRemoteOp.EMD_URL_PROP] = ClusterUtil.getEMD(repConn, targetName, targetType);
        }
        else if (repConn == null && context != null && EMServletUtil.isEmbeddedDBConsoleMode()) {
            // Configuration properties stand in for repository data when no connection is
            // available.
            ConfigManager mgr = ConfigManager.getInstance(context);

            if (targetType.equalsIgnoreCase("rac_database")) {
                String dbName = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");
                // The database name is cut at its first dot, so "sales.dom" becomes "sales"; a
                // name without a dot is kept whole.
                int domainIdx = dbName.indexOf(".");

                    // Get rid of the domainSuffix...
                if (domainIdx >= 0) {
                    try {
                        dbName = dbName.substring(0, domainIdx);
                    }
                    catch (IndexOutOfBoundsException e) {
                    }
                }

                props[DBVerifyRemoteOp.DB_NAME_PROP] = dbName;
                props[DBVerifyRemoteOp.SID_PROP] = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
            }
            else if (targetType.equalsIgnoreCase("oracle_database")) {
                props[DBVerifyRemoteOp.DB_NAME_PROP] = null;
                props[DBVerifyRemoteOp.SID_PROP] = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
            }
            else {
                if (m_logger.isEnabledFor(Priority.ERROR))
                     m_logger.error("DBVerifyRemoteOp.getDBProperties(): targetType = " + targetType + " is not valid, DB_NAME_PROP NOT set.");
            }

            // When the configuration has no Oracle home, the ORACLE_HOME Java system property is
            // used, which may also be null.
            props[DBVerifyRemoteOp.OH_PROP] = mgr.getProperty("oracle.sysman.eml.mntr.repRacOH");

            if (props[DBVerifyRemoteOp.OH_PROP] == null) {
                props[DBVerifyRemoteOp.OH_PROP] = System.getProperty("ORACLE_HOME");
            }

            props[DBVerifyRemoteOp.EMD_URL_PROP] = mgr.getProperty("EMD_URL");
        }

        return props;
    }

  /**
   * Writes the text at INFO level only when that level is enabled.
   */
  public static void _printMesg(String mesg) {
    if(m_logger.isEnabledFor(Priority.INFO))
        m_logger.info(mesg);
  }

  /**
   * Loads the DBVerifyMsg bundle for the locale; a missing key makes ResourceBundle throw
   * MissingResourceException rather than return null.
   */
  public static String getMessage(Locale locale, String mesgId) {
    return ResourceBundle.getBundle(DBVerifyMsg.class.getName(), locale).getString(mesgId);
  }

  /**
   * Runs db_common.pl's isWinOS and returns its printed answer as the single value at index 3.
   */
  public static ArrayList checkIfWinPlatform(Connection repConn, String targetName, String targetType, EMCredentialReference ec, Locale locale) {
    String script =
        "require \"db/db_common.pl\";\n" +
        "my $retVal = isWinOS();\n" +
        "print \"$retVal\";\n" +
        "exit 0;\n";
      String[] arguments = null;
      String outputDelimeter = null;
    return runPerlScript(repConn, targetName, targetType, ec, script, arguments, outputDelimeter, locale);
  }

  /**
   * Locates config_common.pl under the OMS Perl directory's "config" subdirectory and delegates to
   * the overload that takes the script path.
   */
  public static String fetchListenerStatusOnGridInfra(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String oraclehome, Locale locale,PageInfo pageInfo ) {

      String[] comps;
      comps= new String[1];
      comps[0]="config";
      StringBuffer scriptPath=new StringBuffer(getOMSPerlPath(pageInfo, comps)).append((System.getProperty("file.separator"))).append("config_common.pl");
      return fetchListenerStatusOnGridInfra(repConn, targetName, targetType, ec, oraclehome, locale, scriptPath.toString());
  }

          /**
           * Loads the given Perl file, appends lines that call getListenerStatusFromGridInfra with
           * the Oracle home and the target name as host name, and returns the printed status, or
           * null on any failure.
           */
          public static String fetchListenerStatusOnGridInfra(Connection repConn, String targetName,  String targetType, EMCredentialReference ec, String oraclehome, Locale locale,  String omsPerlConfigCommon) {
    try {
        StringBuffer script = new StringBuffer(getFileContent(omsPerlConfigCommon))
                .append("my $oh = $ARGV[0];\n")
                .append("my $hostname = $ARGV[1];\n")
                .append("my $retVal = getListenerStatusFromGridInfra($oh, $hostname);\n")
                .append("print \"$retVal\";\n")
                .append("exit 0;\n");

        String outputDelimeter = null;

        String arguments[] = new String[]{oraclehome, targetName};

        ArrayList result = DBVerifyRemoteOp.runPerlScript(repConn, targetName, targetType, ec, script.toString(), arguments, outputDelimeter, locale);
        // Without a delimiter a successful run yields exactly four elements, while errBundle
        // yields three, so any other size is treated as failure.
        if ((result == null) || (result.size() != 4)) {
            return null;
        }

        // The output is the 4th element.
        return (String) result.get(3);
    } catch (IOException e) {
        if (m_logger.isEnabledFor(Priority.DEBUG)) {
            m_logger.debug("DBVerifyRemoteOp.fetchListenerStatusOnGridInfra(): IO Error occurred" + e.getMessage());
        }
        return null;
    }
}

      /**
       * Builds the config_common.pl path from a base directory plus "config", then compares the
       * status; a null status from a failed run gives false.
       */
      public static boolean isDefaultListenerInGridInfraRunning(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String oraclehome, Locale locale, String omsPerlConfigCommon) {
        return "LISTENER_UP_AND_RUNNING".equals(fetchListenerStatusOnGridInfra(repConn, targetName, targetType, ec, oraclehome, locale, new StringBuffer(omsPerlConfigCommon).append(System.getProperty("file.separator")).append("config").append(System.getProperty("file.separator")).append("config_common.pl").toString()));
      }

          /**
           * Loads the given Perl file, calls getListenerName with the Oracle home, and returns the
           * printed name, or null on failure or when the file cannot be read.
           */
          public static String fetchListenerName(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String oraclehome, Locale locale, String omsPerlConfigCommon) {
            try {

                StringBuffer script = new StringBuffer(getFileContent(omsPerlConfigCommon))
                        .append("my $oh = $ARGV[0];\n")
                        .append("my $retVal = getListenerName($oh);\n")
                        .append("print \"$retVal\";\n")
                        .append("exit 0;\n");

                String outputDelimeter = null;

                String arguments[] = new String[]{oraclehome, targetName};

                ArrayList result = DBVerifyRemoteOp.runPerlScript(repConn, targetName, targetType, ec, script.toString(), arguments, outputDelimeter, locale);
                if ((result == null) || (result.size() != 4)) {
                    return null;
                }

                // The output is the 4th element.

                return (String) result.get(3);
            } catch (IOException e) {
                if (m_logger.isEnabledFor(Priority.DEBUG)) {
                    m_logger.debug("DBVerifyRemoteOp.fetchListenerName(): IO Error occurred" + e.getMessage());
                }
                return null;
            }
          }

          /**
           * Returns up to two values, port and protocol, parsed with ":::" from
           * getPortNumForGridInfraListener called with 'true'; a failure or unreadable file gives
           * an empty list rather than null.
           */
          public static ArrayList<String> fetchPortNumAndProtocolForGridInfraLsnr(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String oraclehome, String omsPerlConfigCommon, Locale locale) {
              ArrayList<String> retVals = new ArrayList<String>();
              try {
                  StringBuffer script = new StringBuffer(getFileContent(omsPerlConfigCommon))
                          .append("my $oh = $ARGV[0];\n")
                          .append("my $retVal = getPortNumForGridInfraListener($oh, 'true');\n")
                          .append("print \"$retVal\";\n")
                          .append("exit 0;\n");

                  String arguments[] = new String[]{oraclehome};

                  ArrayList result = DBVerifyRemoteOp.runPerlScript(repConn, targetName, targetType, ec, script.toString(), arguments, ":::", locale);

                  // Index 3 holds the first token, and a second token at index 4 is added only
                  // when present; tokens after the second are ignored.
                  if (result != null && result.size() >= 4) {
                      //The output starts at the 4th element.
                      retVals.add ((String) result.get(3));
                      if (result.size() > 4) {
                          retVals.add((String) result.get(4));
                      }
                  }
              } catch (IOException e) {
                  if (m_logger.isEnabledFor(Priority.DEBUG)) {
                      m_logger.debug("DBVerifyRemoteOp.fetchListenerStatusOnGridInfra(): IO Error occurred" + e.getMessage());
                  }
              }

              return retVals;
          }


     /**
      * Same as the previous method without the 'true' argument and without splitting: the whole
      * printed result is returned, or null when the run fails.
      */
     public static String fetchPortNumForGridInfraLsnr(Connection repConn, String targetName, String targetType, EMCredentialReference ec, String oraclehome, String omsPerlConfigCommon, Locale locale)  {
        try {
            StringBuffer script = new StringBuffer(getFileContent(omsPerlConfigCommon))
                    .append("my $oh = $ARGV[0];\n")
                    .append("my $retVal = getPortNumForGridInfraListener($oh);\n")
                    .append("print \"$retVal\";\n")
                    .append("exit 0;\n");

                String outputDelimeter = null;

            String arguments[] = new String[]{oraclehome};

            ArrayList result = DBVerifyRemoteOp.runPerlScript(repConn, targetName, targetType, ec, script.toString(), arguments, outputDelimeter, locale);
            if ((result == null) || (result.size() != 4)) {
                return null;
            }

            // The output is the 4th element.

            return (String) result.get(3);
        } catch (IOException e) {
            if (m_logger.isEnabledFor(Priority.DEBUG)) {
                m_logger.debug("DBVerifyRemoteOp.fetchListenerStatusOnGridInfra(): IO Error occurred" + e.getMessage());
            }
            return null;
        }
    }




  public static void main(String[] argv) throws Exception {

  }


  /**
   * Splits tStr on a multi-character delimiter, keeping empty leading fields and trimming each
   * token. Example with ":::": "a:::b:::" gives ["a", "b"], and ":::x" gives ["", "x"]. Null or
   * empty input gives an empty list, and a null delimiter means a single space.
   */
  public static ArrayList getTokens(String tStr, String tDelimiter) {
    ArrayList tokens = new ArrayList();
    String token = null;
    int foundIdx = 0;
    int startIdx = 0;
    int delLen   = 0;

    if (tStr == null || tStr.length() == 0) {
      return tokens;
    }

    if (tDelimiter == null) {
      tDelimiter = " ";
    }

    try {
      delLen = tDelimiter.length();

      foundIdx = tStr.indexOf(tDelimiter);

      while (foundIdx != -1) {
        // A delimiter at the very start produces an empty token instead of being skipped.
        if (foundIdx == 0) {
          token = "";
        } else {
          //Get the token
          token = tStr.substring(0, foundIdx).trim();
        }

        //Add the token to the list
        tokens.add(token);

        //Prepare to find the next delimited token
        startIdx = foundIdx + delLen;

        // When the delimiter ends the string, the remainder becomes empty, so no trailing empty
        // token is added.
        if (startIdx < tStr.length()) {
          tStr = tStr.substring(startIdx, tStr.length());
        } else {
          tStr = "";
        }

        foundIdx = tStr.indexOf(tDelimiter);
      }

      // Text after the last delimiter becomes the final token.
      if (tStr.length() > 0) {
        tokens.add(tStr.trim());
      }
    } catch (NullPointerException e) {
    }

    return tokens;
  }

  /**
   * Reads a whole local file with the platform default charset in 32K chunks; the stream is closed
   * even when a read fails.
   */
  public static String getFileContent(String fileName) throws IOException {
      StringBuffer buffer = new StringBuffer();

      FileInputStream in = new FileInputStream(fileName);

      InputStreamReader fileReader = new InputStreamReader(in, Charset.defaultCharset());

      char[] array = new char[READ_FILE_BUFFERSIZE];
      int len = 0;
      int total = 0;

      try {
      while ((len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0) {
    buffer.append(array, 0, len);
    total += len;
      }
      } finally {
          fileReader.close();
      }

      // Clean up the tail...
      buffer.setLength(total);

      // A newline is appended so that Perl lines callers add after the file content start on a
      // fresh line.
      return (buffer.toString() + '\n');
  }

  /**
   * Delegates using the servlet context of the page.
   */
  public static String getOMSPerlPath(PageInfo pageinfo, String[] comps) {
      return getOMSPerlPath(pageinfo.getServletContext(), comps);
  }

  /**
   * Finds the OMS Perl directory by resolving the known resource /WEB-INF/perl/db/rman/rman_o.pl
   * and cutting the path before "db/rman/"; for example "/srv/app/WEB-INF/perl/db/rman/rman_o.pl"
   * gives "/srv/app/WEB-INF/perl/", and comps such as {"config"} are then appended, each after
   * "/".
   */
  public static String getOMSPerlPath(ServletContext context, String[] comps)
  {

      String sep = "/";
      String path = sep + "WEB-INF" + sep + "perl";
      StringBuffer bPath = new StringBuffer(path);

      bPath.append(sep);
      bPath.append("db");
      bPath.append(sep);
      bPath.append("rman");
      bPath.append(sep);
      bPath.append("rman_o.pl");

      path = getPathFromURL(context, bPath.toString());

      if(comps != null && comps.length > 0)
      {
          for(int i=0; i< comps.length; i++)
          path += sep + comps[i];
      }
      return path;
  }

  /**
   * Turns a context resource path into a file-system path and returns the part before
   * "db<sep>rman<sep>"; it returns null when the resource cannot be found.
   */
  public static String getPathFromURL(ServletContext context, String path)
  {
      URL furl = getResource(context, path.toString());
      if (furl == null)
      {
          m_logger.error("getPerlPathFromURL: unable to create perl path, getResource() failed");
        return (null);
      }

      File f = null;
      try
      {
          // toURI decodes escapes such as %20 in the path; getPath is used only when the URL is
          // not a valid URI.
          f = new File(furl.toURI());
      }
      catch (URISyntaxException e)
      {
          f = new File(furl.getPath());
      }

      if(f != null)
      {
          String ap = f.getAbsolutePath();
          if(ap != null)
          {
              String sep =  System.getProperty("file.separator");
              String search_str = "db" + sep + "rman" + sep;
              return ap.substring(0, ap.indexOf(search_str));
          } else
          {
              m_logger.error("getPerlPathFromURL: unable to create perl path, ap is null");
          }
      } else
      {
          m_logger.error("getPerlPathFromURL: unable to create perl path, File is null");
      }

      return null;
  }

  /**
   * Resolves a context-relative resource; any exception, including a malformed path, is logged and
   * gives null.
   */
  public static URL getResource(ServletContext context, String path)
  {
      try
      {
          return context.getResource(path);
      } catch(Exception e)
      {
      	m_logger.error("DBVerifyRemoteOp.getResource(): Exception: " + e.getMessage());
      }
      return null;
  }

    /**
     * Prepares text for a Perl q'' literal by putting a backslash before each single quote and
     * backslash, the only two characters such a literal treats specially; for example a'b\c
     * becomes a\'b\\c. Null becomes "".
     */
    public static String escapeSingleQuotes(String inputString) {

      if (inputString == null) {
    return "";
      }

      // Text without either character is returned as the same string.
      if (inputString.indexOf("\'") < 0 && inputString.indexOf("\\") < 0) {
    return inputString;
      }

      char[] charArray = inputString.toCharArray();
      StringBuffer buffer = new StringBuffer();

      for (int i = 0; i < charArray.length; i++) {
    if (charArray[i] == '\'' || charArray[i] == '\\') {
        buffer.append('\\');
    }
        buffer.append(charArray[i]);
      }

      return buffer.toString();
  }


    /**
     * Checks on the host whether the run-as user, or else the credential's user, owns the Oracle
     * executable in oracleHome, running clone_util_10_2.pl with clone_util.pl loaded first.
     * Returns false on any reported error or when the answer is "NOK". An IOException from reading
     * the local Perl file propagates.
     */
    public static boolean isOwnerOfOracleHome(String oracleHome,
                                              EMCredentialReference credRef,
                                              String hostName, String hostType,
                                              Connection repConn, ServletContext servletContext)
        throws IOException {
        String clone_util_10_2_pl =
            getFileContent(new StringBuffer(getOMSPerlPath(servletContext, null)).append(System.getProperty("file.separator")).append("clone_util_10_2.pl").toString());
        String REQ_CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";

        // The run-as user falls back to the credential user name when it is null or blank, so the
        // empty case below is reached only if both give nothing.
        String runAsUser = DBVerifyRemoteOp.getPDPRunAsUser(credRef);
        if (runAsUser == null || runAsUser.trim().equals("")) {
            runAsUser = DBVerifyRemoteOp.getUserName(credRef);
        }

        StringBuffer script = new StringBuffer(REQ_CLONE_UTIL_PL)
            .append(clone_util_10_2_pl)
            .append("my $oracleHome = $ARGV[0];\n")
            .append("my $user = $ARGV[1];\n")
            .append("my $runAsUser = $ARGV[2];\n");

        // The choice is made while building the source, so only one of $user or $runAsUser is used
        // by the program that runs.
        if ((runAsUser == null) || (runAsUser.length() <= 0)) {
            script.append("my $retVal .= isOwnerOfOracleExecutable($user, $oracleHome);\n");
        } else {
            script.append("my $retVal .= isOwnerOfOracleExecutable($runAsUser, $oracleHome);\n");
        }

        script.append("print \"$retVal\";\n")
            .append("exit 0;\n");

        String username = oracle.sysman.db.util.dbclone.DBCloneUtil.getHostUserName(credRef);
        String[] arguments =
        new String[] {oracleHome, username, runAsUser, };
        String outputDelimeter = DBVerifyRemoteOp.DELIMITER;
        ArrayList params = DBVerifyRemoteOp.runPerlScript(repConn, hostName, hostType, credRef,
                                                                           script.toString(), arguments, outputDelimeter,
                                                                           NLSUtil.getClientLocale());

        // A non-empty message means runPerlScript returned an error bundle without index 3, so
        // this test must come first.
        String errMsg = (String) params.get(2);
        if (errMsg.length() != 0) {
            return false;
        }

        String isOwner = (String) params.get(3);

        // Any answer other than null or "NOK" counts as ownership.
        if (isOwner == null || isOwner.equals("NOK")) {
            return false;
        }

        return true;
    }

    /**
     * Renames a file on the target and returns runPerlScript's list with one value: "OK_MOVE" when
     * the rename succeeds, "NOK" when it fails, and "OK" when the source does not exist.
     */
    public static ArrayList fileRename(String targetName, String targetType,
                                 EMCredentialReference ec, String fileName,
                                 String newFileName, Locale locale) {
    // Both names arrive through @ARGV, so they need no escaping; the result words are Perl
    // barewords printed as text.
    String script =
        "my $fileName    = $ARGV[0];\n" +
        "my $newFileName = $ARGV[1];\n" +
        "my $retVal = OK;\n" +
        "if (-e $fileName)\n" +
        "{\n" +
        "  if (rename($fileName, $newFileName))\n" +
        "  {\n" +
        "    $retVal = OK_MOVE;\n" +
        "  }\n" +
        "  else\n" +
        "  {\n" +
        "    $retVal = NOK;\n" +
        "  }\n" +
        "}\n" +
        "print \"$retVal\";\n" +
        "exit 0;\n";


    String[] args = {fileName, newFileName};
    // A null repository connection is passed because runPerlScript does not use that argument.
    return DBVerifyRemoteOp.runPerlScript(null, targetName, targetType, ec, script, args, null, locale);
}

}
