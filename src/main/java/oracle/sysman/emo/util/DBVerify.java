/*
 * Runs small Perl programs on a managed host and returns each outcome as a list of strings whose
 * first three entries are the exit value, the severity and the error message. Most checks look up
 * the target's agent URL in the repository with getEmdURL and build a client with
 * createRemoteEMDClient. They then send Perl source as standard input through remoteOp and parse
 * the printed output into further list entries. A second family takes a credential reference
 * instead of user and password and runs through a remote-control object. Other helpers read Perl
 * library files from the web application, collect target properties and look up the deployed
 * plugin version.
 */
package oracle.sysman.emo.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.InvalidPluginException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class is responsible for performing credential verification operations
 * on target files and directories.
 */

public class DBVerify
{
	// Logger
	private static final Category m_logger =
		Category.getInstance("em.util.rec");

	// Perl Scripts
	protected static final String DB_COMMON_PL =
		"require \"db/db_common.pl\";\n";
	// For deinfing different message types
	protected static final int D_WARNING = 0x0800; // 2048
	/**
	 * Severity bit. A non-zero exit value whose absolute value has this bit set is reported as
	 * "error", otherwise as "warning". For example, ERR_GENERAL is -4096 and its absolute value
	 * 4096 has the bit, while 2056 (0x808) does not.
	 */
	protected static final int D_ERROR   = 0x1000; // 4096

	/**
	 * Values for the second list slot on failure. On success that slot holds an empty string
	 * instead.
	 */
	protected static final String MSGTYPE_WARNING = "warning";
	protected static final String MSGTYPE_ERROR   = "error";

	// General return values
	public static final int ERR_GENERAL  = - D_ERROR;
	/**
	 * Negated severity bits, used by remoteOp as generic exit values. ERR_GENERAL is -4096 and
	 * reads as error. WARN_GENERAL is -2048 and reads as warning, because only its 2048 bit is
	 * set.
	 */
	public static final int WARN_GENERAL = - D_WARNING;

	// Runclass specific return values
	public static final int ERR_NOSETUID     = 4101;
	/**
	 * Set by remoteOp when the external-process message ends in 5, 6 or 7. Each value is 4096 plus
	 * a small number (4101 is 4096 + 5), so the D_ERROR bit is set and all three read as errors.
	 */
	public static final int ERR_NOSUCHUSER   = 4102;
	public static final int ERR_BADPASSWORD  = 4103;

	// RemoteOperation specific return values
	public static final int ERR_FAILEDRUN       = 2056;
	/**
	 * Mapped from message suffixes 8, 9, 10 and 12. These lie between 2048 and 4095, so the
	 * D_ERROR bit is clear and the severity test reports them as warnings.
	 */
	public static final int ERR_FAILEDFORK      = 2057;
	public static final int ERR_FAILEDEXEC      = 2058;
	public static final int ERR_INTERRUPTED     = 2060;

	// Delimiter
	public static final String DELIMITER =":::";

	// DB Properties
	public	static final int NUM_DB_PROPS = 5;

	//array indices for db propery values
	public	static final int SID_PROP		= 0;
	/**
	 * Slot indices into the array filled by getDBProperties. The array is sized NUM_DB_PROPS, so
	 * indices 0 to 4 are valid and any slot not filled stays null.
	 */
	public	static final int DB_NAME_PROP	= 1;
	public	static final int OH_PROP		= 2;
	public	static final int EMD_URL_PROP	= 3;
	public	static final int TNS_PROP	    = 4;
	/**
	 * Size in chars of the buffer getFileContent fills on each read call.
	 */
	public  static final int READ_FILE_BUFFERSIZE = 32768;
     
	/**
	 * Read timeout set on every client built by createRemoteEMDClient. 1000 * 60 * 30 is
	 * 1,800,000, which is thirty minutes when counted in milliseconds.
	 */
	private static final int AGENT_READ_TIME_OUT = 1000 * 60 * 30;

	// Perl path
	public static final String perlbinpath = "%perlbin%/perl";

	// Oracle Database Plug-In Id
    public static final String PLUGIN_ID = "oracle.sysman.db";

	// ***********************
	// Public Methods
	// ***********************

	/**
	 * Get EMO-agent version.
	 * @return array<br>array[0] = exitVal<br>array[1] = severity<br>array[2] = errMsg<br>array[3] = agent version
	 */
	public static ArrayList getAgentVersion(Connection repConn, String targetName,
		String targetType, Locale locale)
	{
		// Unlike the other checks, this method does not return early. retVals stays null until
		// some step fails, and only a still-null retVals lets the version call go ahead.
		EMDClient client        = null;
		int exitVal             = 0;
		String severity         = null;
		ArrayList retVals       = null;

		// A missing repository connection is rejected before any lookup. The 4097 used in these
		// bundles has the D_ERROR bit set, matching the explicit "error" severity.
		if (repConn == null)
		{
			retVals = errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		}
		else if (targetName != null && targetType != null)
		{
			String url     = null;

			// Step 1: Create EMDClient
			try
			{
				// A null URL means no row in the target table matched this name and type.
				url = getEmdURL(repConn, targetName, targetType);
				if (url == null)
					retVals = errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));
			}
			catch (SQLException e)
			{
				retVals = errBundle(4097, MSGTYPE_ERROR, e.getMessage());
			}

			// createRemoteEMDClient returns null for a null URL as well as when no client can be
			// built, so this check also fires after a failed lookup.
			client = createRemoteEMDClient(url);
			if (client == null)
				retVals = errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

			// retVals is already non-null when an earlier step built an error bundle, so both
			// conditions are needed before contacting the agent.
			if (retVals == null && client != null)
			{
				try
				{
					String agentVersion = client.getAgentVersion();
					// Success layout: exit value "0", an empty severity and message, then the
					// agent version in slot 3.
					retVals = new ArrayList();
					retVals.add(new Integer(exitVal).toString()); // exitVal
					retVals.add("");          // severity ""
					retVals.add("");          // errMsg ""
					retVals.add(agentVersion);
				}
				catch(CommException e)
				{
					// Prefers the locale-specific text of the exception and falls back to the raw
					// message when that is null or empty.
					String errMsg = e.getTranslatedMessage(locale);
					if (errMsg == null || errMsg.equals(""))
						errMsg = e.getMessage();
					retVals = errBundle(4097, MSGTYPE_ERROR, errMsg);
				}
			}
		}
		else
			retVals = errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return retVals;
	}

	/**
	 * Run a perl script remotely. Output is returned as ArrayList.
	 * @return array<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = output (if more than one, return array)
	 */
	public static ArrayList runPerlScript(Connection repConn, String targetName,
		String targetType, String username, String password, String script,
		String[] arguments, String outputDelimeter, Locale locale)
	{
		// Same call with a null PDP runtime.
		return runPerlScript(
				repConn, targetName, targetType, username, password,
				script, arguments, outputDelimeter, locale, null);
	}
	/**
	 * Core runner used by most higher-level checks in this class. The given Perl source is sent as
	 * standard input to the agent's Perl binary, and the arguments follow a leading "-". The
	 * output is either kept whole or split on outputDelimeter. On success it returns three status
	 * entries plus one entry per output token, so callers read data from slot 3 on.
	 */
	public static ArrayList runPerlScript(Connection repConn, String targetName,
		String targetType, String username, String password, String script,
		String[] arguments, String outputDelimeter, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;

		ArrayList retVals            = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script
			String stdin = script;

			// exitVal is still 0 here, so this block always runs. It only groups the steps.
			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					// The URL comes from the repository by target name and type. A SQL error
					// becomes a 4097 error bundle that carries the driver's message.
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// Perl gets "-" first, so it reads its program from standard input and hands the
				// rest over as @ARGV. For example, {"/u01", "x"} becomes {"-", "/u01", "x"}, and
				// the script sees "/u01" as $ARGV[0].
				if (arguments != null && arguments.length > 0)
				{
					args = new String[arguments.length + 1];
					args[0] = "-";
					for (int i = 0; i < arguments.length; i++)
					{
						args[i+1] = arguments[i];
					}
				}
				else
				{
					// With no arguments, a single empty string is sent in place of "-" and any
					// script arguments.
					args = new String[] {""};
				}

				// remoteOp catches exceptions and reports them through the result. With
				// useTrueExitVal false, as here, any non-zero exit of the remote run has already
				// been replaced by ERR_GENERAL.
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					// Severity follows the D_ERROR bit of the absolute exit value. For example,
					// -4096 or 4102 gives "error", and -2048 or 2056 gives "warning".
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;
					// On failure, remoteOp puts the error text into the result's output, so the
					// output becomes the message here.
					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 4: Extract return data from result
				retVals = new ArrayList();
				// The guard avoids building the debug string when debug logging is off.
				if (outputDelimeter != null)
				{
					if (m_logger.isEnabledFor(Priority.DEBUG)) {
						m_logger.debug("DBVerify.runPerlScript(): Output: "+result.getOutput());
					}
					// getTokens splits on the whole delimiter string, not on its single
					// characters. For example, "a###b" with "###" gives ["a", "b"].
					retVals = getTokens(result.getOutput(), outputDelimeter);
				}
				else
				{
					// With no delimiter, the whole raw output becomes the single entry in slot 3.
					retVals.add(result.getOutput());
				}
			}

			// Status entries go first, so output always starts at slot 3. Severity and message are
			// empty strings on success.
			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			for (int i = 0; i < retVals.size(); i++)
				params.add(retVals.get(i));
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

   /**
	* Run an OS script remotely. Output is returned as ArrayList.
	*/
	public static ArrayList runOsScript(Connection repConn, String targetName,
		String targetType, String username, String password, String script,
		String[] arguments, String outputDelimeter, Locale locale)
	{
		// Same call with a null PDP runtime.
		return runOsScript(
				repConn, targetName, targetType, username, password,
				script, arguments, outputDelimeter, locale, null);
	}
	/**
	 * Same flow as runPerlScript, except that the caller's text is a shell command and not Perl.
	 * It is wrapped as print `...`, so Perl runs it through backticks and prints whatever the
	 * command wrote to standard output.
	 */
	public static ArrayList runOsScript(Connection repConn, String targetName,
		String targetType, String username, String password, String script,
		String[] arguments, String outputDelimeter, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;

		ArrayList retVals   = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script
			String stdin = "print `" + script + "`";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					// The agent URL is resolved per call; nothing is cached between calls.
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				// A null client here covers both a null URL and a factory that produced no client.
				client = createRemoteEMDClient(url);

				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// Script arguments follow "-" as in runPerlScript. The shell text itself is placed
				// inside the backticks unchanged, with no quoting added.
				if (arguments != null && arguments.length > 0)
				{
					args = new String[arguments.length + 1];
					args[0] = "-";
					for (int i = 0; i < arguments.length; i++)
					{
						args[i+1] = arguments[i];
					}
				}
				else
				{
					args = new String[] {""};
				}

				// This call uses useTrueExitVal false, so the shell command's own non-zero status
				// reaches this method as ERR_GENERAL and reads as an error.
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					// -4096 from remoteOp gives "error". Mapped codes such as 2058 give "warning".
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;
					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 4: Extract return data from result
				retVals = new ArrayList();
				// With a delimiter, the command output becomes one trimmed entry per field.
				// Without one, the raw output, line breaks included, is a single entry.
				if (outputDelimeter != null)
					retVals = getTokens(result.getOutput(), outputDelimeter);
				else
				{
					retVals.add(result.getOutput());
				}
			}

			// Success list: "0", two empty strings, then the output entries.
			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			for (int i = 0; i < retVals.size(); i++)
				params.add(retVals.get(i));
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Get free space of a folder.
	 * @return FreeSpace in bytes<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = FreeSpace in K bytes<br>array[4] = FreeSpace in bytes (if more than one, return array)
	 */
	public static ArrayList getFreeSpace(Connection repConn, String targetName,
		String targetType, String username, String password, String dirName, Locale locale)
	{
		// Same call with a null PDP runtime.
		return getFreeSpace(
				repConn, targetName, targetType,
				username, password, dirName, locale, null);
	}
	/**
	 * Runs the free-space helper of the common Perl module on one directory. It returns the
	 * printed number as kilobytes in slot 3 and as bytes in slot 4, both as decimal strings.
	 */
	public static ArrayList getFreeSpace(Connection repConn, String targetName,
		String targetType, String username, String password,
		String dirName, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		long kbytesFree              = 0, bytesFree = 0;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$dirName     = $ARGV[0];\n" +
				"$freeKB = getFreeSpace($dirName);\n" +
				"print \"$freeKB\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					// A SQL failure in the URL lookup is reported in slot 2 with exit value 4097.
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// The directory is passed as a script argument that the Perl text reads as
				// $ARGV[0], not spliced into the source.
				args = new String[] {"-", dirName};
				// With useTrueExitVal false, any non-zero exit of the remote Perl arrives as
				// ERR_GENERAL and is reported as an error.
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;
					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 4: Extract return data from result
				String token = "";
				// Only the text before the first comma is used. For example, output "52428800,x"
				// yields 52428800 KB. Empty output yields no token, and both sizes stay 0 with a
				// success status.
				StringTokenizer st = new StringTokenizer(result.getOutput(), ",");
				if (st.hasMoreTokens())
				{
					token = st.nextToken().trim();
					try
					{
						// parseLong rethrows for text that is not a whole number, such as "12.5"
						// or a token that is empty after trimming. This returns a 4097 error
						// bundle that holds the exception text.
						kbytesFree = parseLong(token);
						// Kilobytes times 1024 gives bytes. For example, 2048 KB becomes 2,097,152
						// bytes.
						bytesFree = kbytesFree * 1024;
					}
					catch (Exception e)
					{
						exitVal = 4097;
						severity = MSGTYPE_ERROR;
						errMsg = e.toString();
						return errBundle(exitVal, severity, errMsg);
					}
				}
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			// Slots 3 and 4 are always filled on success, as "0" when the output held no number.
			params.add(new Long(kbytesFree).toString());
			params.add(new Long(bytesFree).toString());
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Get size of a file.
	 * @return Size in bytes<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = Size in K bytes<br>array[4] = Size in bytes (if more than one, return array)
	 */
	public static ArrayList getFileSize(Connection repConn, String targetName,
		String targetType, String username, String password, String fileName, Locale locale,
		PDPRuntime pdpRuntime)
	{
		// Unlike getFreeSpace, this method reads the helper's number as bytes and derives
		// kilobytes from it. Integer division truncates, so 1536 bytes gives 1 KB and anything
		// under 1024 bytes gives 0 KB.
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		long kbytesFileSize          = 0, bytesFileSize = 0;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$fileName    = $ARGV[0];\n" +
				"$needKB = getFileSize($fileName);\n" +
				"print \"$needKB\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					// SQL errors from the URL lookup turn into a 4097 error bundle instead of
					// propagating.
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// The file name goes to the script as $ARGV[0].
				args = new String[] {"-", fileName};
				// useTrueExitVal is false, so a failed remote run is reported with ERR_GENERAL and
				// "error" severity.
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;
					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 4: Extract return data from result
				String token = "";
				// Only the first comma-separated field is read. Any further fields are ignored.
				StringTokenizer st = new StringTokenizer(result.getOutput(), ",");
				if (st.hasMoreTokens())
				{
					token = st.nextToken().trim();
					try
					{
						// A token that is not a whole number, such as "1.5", leaves this method
						// through the catch below with exit value 4097.
						bytesFileSize = parseLong(token);
					}
					catch (Exception e)
					{
						exitVal = 4097;
						severity = MSGTYPE_ERROR;
						errMsg = e.toString();
						return errBundle(exitVal, severity, errMsg);
					}
					// Reached only after a successful parse. The remainder is dropped, for example
					// 2047 bytes gives 1 KB.
					kbytesFileSize = bytesFileSize / 1024;
				}
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			// Slots 3 and 4 are both "0" when the remote output was empty.
			params.add(new Long(kbytesFileSize).toString());
			params.add(new Long(bytesFileSize).toString());
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
  	* parses string to a long
  	*/
	private static long parseLong(String number) throws Exception
	{
		// Wraps Long.parseLong only to log the failure at error level before rethrowing the same
		// exception. The callers turn that exception into a 4097 error bundle.
		long value;

   		try
   		{
			// Accepts an optional sign and decimal digits only. Embedded spaces, decimal points
			// and values outside the long range throw NumberFormatException.
			value = Long.parseLong(number);
   		}
		catch (Exception e)
		{
			if (m_logger.isEnabledFor(Priority.ERROR)) {
				m_logger.error("DBVerify.parseLong(): Exception: "+e.getMessage());
			}

			throw e;
		}

   		return value;
   	}

	/**
	 * Verify credentials by accessing a common path on remote machine.
	 * @return array<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg
	 */
	@Deprecated
	public static ArrayList verifyCredentials(Connection repConn, String username,
		String password, String targetName, String targetType, Locale locale)
	{
		// Same call with a null PDP runtime.
		return verifyCredentials(repConn, username, password, targetName, targetType,
			locale, null);
	}
	/**
	 * Resolves the agent URL from the repository and turns a SQL error into a 4097 bundle. It then
	 * hands over to _verifyCredentials, which reports a null URL itself.
	 */
	@Deprecated
	public static ArrayList verifyCredentials(Connection repConn, String username,
		String password, String targetName, String targetType, Locale locale, PDPRuntime pdpRuntime)
	{
		String emdURL = null;
		try
		{
			emdURL = getEmdURL(repConn, targetName, targetType);
		}
        catch (SQLException e)
        {
			return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
        }
		return _verifyCredentials(repConn, username, password, targetName, targetType,
			locale, emdURL, pdpRuntime);
	}
	/**
	 * Verify credentials by accessing a common path on remote machine.
	 * @return array<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg
	 */
	@Deprecated
	public static ArrayList verifyCredentials(Connection repConn, String username,
		String password, String targetName, String targetType, Locale locale, String emdURL,
		PDPRuntime pdpRuntime)
	{
		// Uses the caller's agent URL as given and skips the repository lookup.
		return _verifyCredentials(repConn, username, password, targetName, targetType, locale,
			emdURL, pdpRuntime);
	}
	/**
	 * Verify credentials by accessing a common path on remote machine.
	 * @return array<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg
	 */
	@Deprecated
	public static ArrayList _verifyCredentials(Connection repConn, String username,
		String password, String targetName, String targetType, Locale locale, String emdURL,
		PDPRuntime pdpRuntime)
	{
		// Checks the credentials by running, under them, a Perl program that only does exit 0. On
		// success it returns just the three status entries. The user name and the password must
		// both be non-null and non-empty. Otherwise ERR_NOCREDENTIALS is returned before any
		// remote call.
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;

		if (targetName != null && targetType != null)
		{
			if (username != null && !username.equals("") &&
				password != null && !password.equals(""))
			{
				// Step 1: Build the script
				String stdin = "exit 0;\n";

				if (exitVal == 0)
				{
					// Step 2: Create EMDClient
					if (emdURL == null) {
						// A null URL, for example when the lookup found no row for the target,
						// stops here with ERR_NOURL.
						return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));
					}

					client = createRemoteEMDClient(emdURL);
					if (client == null) {
						return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
					}

					// Step 3: Run perl remotely
					command = perlbinpath;
					// The only argument is an empty string, as in runPerlScript's case with no
					// arguments.
					args = new String[] {""};
					// With useTrueExitVal false, a plain non-zero exit becomes -4096. A login
					// failure reported through RemoteOperationException still gets its own code,
					// for example a message ending in " 7" gives ERR_BADPASSWORD, 4103, which
					// reads as an error.
					result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
					exitVal = result.getExitVal();
					if (exitVal != 0)
					{
						if ((Math.abs(exitVal) & D_ERROR) > 0)
							severity = MSGTYPE_ERROR;
						else
							severity = MSGTYPE_WARNING;

						errMsg = result.getOutput();
						return errBundle(exitVal, severity, errMsg);
					}
				}

				params.add(new Integer(exitVal).toString()); // exitVal
				params.add(severity == null? "":severity);
				params.add(errMsg == null? "":errMsg);
			}
			else
			{
				return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCREDENTIALS"));
			}
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	// **************************************
	// Public Methods - Credential Verifiers
	// **************************************

	/**
	 * Check if a file exists
	 * @return "OK" if a file exists<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if a file exists (if more than one, return array)
	 */
	public static ArrayList fileExists(Connection repConn, String targetName,
		String targetType, String username, String password, String fileName, Locale locale)
	{
		// Same call with a null PDP runtime.
		return fileExists(repConn, targetName, targetType, username, password,
			fileName, locale, null);
	}
	/**
	 * Checks a single path with the filesExist helper of the common module. The Perl text keeps
	 * only the first colon-separated field of the helper's answer, so slot 3 holds just that field
	 * as printed.
	 */
	public static ArrayList fileExists(Connection repConn, String targetName,
		String targetType, String username, String password,
		String fileName, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"my $fileName    = $ARGV[0];\n" +
				"my $retVal = filesExist($fileName);\n" +
				"my @retVals = split /:/, $retVal;\n" +
				"$retVal = $retVals[0];\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// The path is passed as $ARGV[0] and not embedded in the Perl source, so no
				// escaping is applied here, unlike in filesExist below.
				args = new String[] {"-", fileName};
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				// The raw output goes into slot 3 untrimmed.
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Check if files exist.
	 * @return "OK"/"" for file1, file2, ...<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK"/"" for file1<br>array[4] = "OK"/"" for file2<br>array[5] = "OK"/"" for file3<br>...
	 */
	public static ArrayList filesExist(Connection repConn, String targetName,
		String targetType, String username, String password, String[] fileNames, Locale locale)
	{
		// Same call with a null PDP runtime.
		return filesExist(repConn, targetName, targetType, username, password,
			fileNames, locale, null);
	}
	/**
	 * Checks several paths in one remote run. The names are trimmed, each is followed by ":::",
	 * and the joined list is embedded in the Perl source as a double-quoted string. The
	 * colon-separated answer of the helper becomes one list entry per field, from slot 3 on.
	 */
	public static ArrayList filesExist(Connection repConn, String targetName,
		String targetType, String username, String password,
		String[] fileNames, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client               = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		ArrayList retVals            = null;


		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{

			// A null array is rejected with ERR_NOFILE before the URL lookup. An empty array still
			// makes a remote call with an empty name list.
			if (fileNames == null)
				return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOFILE"));

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				StringBuffer tmpBuffer = new StringBuffer();
				for (int i = 0; i < fileNames.length; i++)
				{
					// Elements must be non-null, because each one is trimmed. For example, {"/a ",
					// "/b"} builds "/a:::/b:::".
					tmpBuffer.append(fileNames[i].trim());
					tmpBuffer.append(DELIMITER);
				}
				// The joined list goes through the clone utility's convertBackslash before it is
				// embedded. The escaping that follows then prefixes ", $ and @ with a backslash,
				// so a name such as /tmp/$x stays literal inside the double-quoted Perl string.
				String fileName = DBCloneUtil.convertBackslash(tmpBuffer.toString());
				// Escape characters that Perl interpolates inside double quotes
				if (fileName != null)
					fileName = fileName.replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");

				// Step 1: Build the script, loading the common Perl module
				String stdin = DB_COMMON_PL +
							   "my $fileName = \"" + fileName + "\";\n" +
							   "my $retVal = filesExist($fileName);\n" +
							   "print \"$retVal\";\n" +
							   "`$exit`;\n";
				// Only "-" is passed, because the names are already inside the program text and
				// the script needs no arguments.
				args = new String[] { "-" };
				// A failed run comes back with ERR_GENERAL or a mapped code, because this overload
				// does not keep true exit values.
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 4: Extract return data from result
				retVals = new ArrayList();
				String token = "";
				// The answer is split on single colons and each piece is trimmed. StringTokenizer
				// treats consecutive colons as one separator, so "OK::OK" gives two entries.
				StringTokenizer st = new StringTokenizer(result.getOutput(), ":");

				while (st.hasMoreTokens())
				{
					token = st.nextToken().trim();
					retVals.add(token);
				}
			}
			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			// Entries from slot 3 on follow the order of the remote answer.
			for (int i = 0; i < retVals.size(); i++)
				params.add(retVals.get(i));
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Check if a dir exists.
	 * @return "OK" if a dir exists<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if a dir exists (if more than one, return array)
	 */
	public static ArrayList dirExists(Connection repConn, String targetName,
		String targetType, String username, String password, String dirName, Locale locale)
	{
		// Same call with a null PDP runtime.
		return dirExists(repConn, targetName, targetType, username, password,
			dirName, locale, null);
	}
	/**
	 * Asks the dirExists helper of the common module about one directory, passed as $ARGV[0], and
	 * returns its raw output in slot 3.
	 */
	public static ArrayList dirExists(Connection repConn, String targetName,
		String targetType, String username, String password,
		String dirName, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$dirName    = $ARGV[0];\n" +
				"$retVal = dirExists($dirName);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// "-" makes Perl read the program from standard input. The directory name follows
				// as the first script argument.
				args = new String[] {"-", dirName};
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				// Raw, untrimmed helper output is stored for slot 3.
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}
	
	/**
	 * Check if dirs exist.
	 * @return "OK"/"" for dir1, dir2, ...<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK"/"" for dir1<br>array[4] = "OK"/"" for dir2<br>array[5] = "OK"/"" for dir3<br>...
	 */
	public static ArrayList dirsExist(Connection repConn, String targetName,
		String targetType, String username, String password, String[] dirNames, Locale locale,
		PDPRuntime pdpRuntime)
	{
		// Checks several directories. The names are trimmed and each is followed by ":::", then
		// the list is passed as one script argument, $ARGV[0], instead of being embedded in the
		// source. For example, {"/a", "/b"} is sent as "/a:::/b:::". The colon-separated answer
		// becomes one entry per field.
		ArrayList params             = new ArrayList();
		
		EMDClient client               = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		ArrayList retVals            = null;
		

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{

			// A null dirNames array is rejected with ERR_NODIR before the repository is queried
			// for the URL.
			if (dirNames == null) {
				return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NODIR"));
			}

			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"my $dirNames = $ARGV[0];\n" +
				"my $retVal = dirsExist($dirNames);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null) {
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));
				}

				client = createRemoteEMDClient(url);
				if (client == null) {
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));
				}

				// Step 3: Run perl remotely
				command = perlbinpath;
				StringBuffer tmpBuffer = new StringBuffer();
				// Each element must be non-null because it is trimmed. An empty array sends an
				// empty string as the list.
				for (int i = 0; i < dirNames.length; i++)
				{
					tmpBuffer.append(dirNames[i].trim());
					tmpBuffer.append(DELIMITER);
				}
				String dirName = tmpBuffer.toString();
				// The whole joined list is the single argument after "-", so spaces inside names
				// stay part of one argument.
				args = new String[] { "-", dirName };
				// useTrueExitVal is false, as in the other checks that go through the agent
				// client.
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 4: Extract return data from result
				retVals = new ArrayList();
				String token = "";
				// The colon-split answer gives one trimmed entry per field. Empty fields between
				// adjacent colons are skipped.
				StringTokenizer st = new StringTokenizer(result.getOutput(), ":");

				while (st.hasMoreTokens())
				{
					token = st.nextToken().trim();
					retVals.add(token);
				}
			}
			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			for (int i = 0; i < retVals.size(); i++) {
				params.add(retVals.get(i));
			}
		}
		else {
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));
		}
	
		return params;
	}

	/**
	 * Check if dirs exist and have rwx permission.
	 * @return "OK"/"" for dir1, dir2, ...<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK"/"" for dir1<br>array[4] = "OK"/"" for dir2<br>array[5] = "OK"/"" for dir3<br>...
	 */
	public static ArrayList dirsExistPermission(Connection repConn, String targetName,
		String targetType, String username, String password, String[] dirNames, Locale locale)
	{
		// Same call with a null PDP runtime.
		return dirsExistPermission(repConn, targetName, targetType, username, password,
			dirNames, locale, null);
	}
	/**
	 * Runs two helpers in one remote program, dirsExist then dirsPermission. Both answers are
	 * printed back to back with nothing added between them. The combined text is split on colons,
	 * so entries from both parts end up in one flat list from slot 3 on.
	 */
	public static ArrayList dirsExistPermission(Connection repConn, String targetName,
		String targetType, String username, String password,
		String[] dirNames, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		ArrayList retVals            = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// A null array is rejected before any remote work.
			if (dirNames == null)
				return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NODIR"));

			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"my $dirNames = $ARGV[0];\n" +
				"my $retVal = dirsExist($dirNames);\n" +
				"print \"$retVal\";\n" +
				"$retVal = dirsPermission($dirNames);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				StringBuffer tmpBuffer = new StringBuffer();
				for (int i = 0; i < dirNames.length; i++)
				{
					tmpBuffer.append(dirNames[i].trim());
					tmpBuffer.append(DELIMITER);
				}
				String dirName = tmpBuffer.toString();
				// The directory list is passed once, as $ARGV[0], and both helpers read the same
				// list.
				args = new String[] { "-", dirName };
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 4: Extract return data from result
				retVals = new ArrayList();
				String token = "";
				// A single colon split covers both helper answers, because they were printed with
				// no separator between them.
				StringTokenizer st = new StringTokenizer(result.getOutput(), ":");

				while (st.hasMoreTokens())
				{
					token = st.nextToken().trim();
					retVals.add(token);
				}
			}
			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			for (int i = 0; i < retVals.size(); i++)
				params.add(retVals.get(i));
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Check if a file has read permission.
	 * @return "OK" if a file can be read<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if a file can be read (if more than one, return array)
	 */
	public static ArrayList fileReadPermission(Connection repConn, String targetName,
		String targetType, String username, String password, String fileName, Locale locale,
		PDPRuntime pdpRuntime)
	{
		// Checks read access to one file with the fileReadPermission helper. The path is $ARGV[0],
		// and the raw output is returned in slot 3.
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$fileName    = $ARGV[0];\n" +
				"$retVal = fileReadPermission($fileName);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// The file name is the only script argument after "-".
				args = new String[] {"-", fileName};
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				// The Java side does not interpret the answer; callers compare slot 3 themselves.
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Check if a file is an executable
	 * @return "OK" if a file is an executable<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if a file is an executable (if more than one, return array)
	 */
	public static ArrayList fileExecutePermission(Connection repConn, String targetName,
		String targetType, String username, String password, String commandToRun, String oracleHome,
		String oracleSid, Locale locale)
	{
		// Same call with a null PDP runtime.
		return fileExecutePermission(repConn, targetName, targetType, username, password,
			commandToRun, oracleHome, oracleSid, locale, null);
	}
	/**
	 * Passes the command, the home directory and the SID as $ARGV[0], $ARGV[1] and $ARGV[2] to the
	 * fileExecutePermission helper. The order of the Java array must match the order in which the
	 * Perl text reads them.
	 */
	public static ArrayList fileExecutePermission(Connection repConn, String targetName,
		String targetType, String username, String password, String commandToRun, String oracleHome,
		String oracleSid, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$commandToRun    = $ARGV[0];\n" +
				"$oracleHome      = $ARGV[1];\n" +
				"$oracleSid    = $ARGV[2];\n" +
				"$retVal = fileExecutePermission($commandToRun, $oracleHome, $oracleSid);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// Index 1 of this array becomes $ARGV[0], because index 0 is the "-" marker that
				// Perl consumes.
				args = new String[] {"-", commandToRun, oracleHome, oracleSid};
				result = remoteOp(client, username, password, command, args, stdin, locale,
					pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				// Slot 3 holds the helper's raw answer.
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Check if a dir has read and write permission.
	 * @return "OK" if a dir can be read and written<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if a dir can be read and written (if more than one, return array)
	 */
	public static ArrayList dirPermission(Connection repConn, String targetName,
		String targetType, String username, String password, String dirName, Locale locale)
	{
		// Same call with a null PDP runtime.
		return dirPermission(repConn, targetName, targetType, username, password,
			dirName, locale, null);
	}
	/**
	 * Checks read and write access to one directory with the dirPermission helper. The directory
	 * is $ARGV[0], and the raw answer is slot 3.
	 */
	public static ArrayList dirPermission(Connection repConn, String targetName,
		String targetType, String username, String password,
		String dirName, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$dirName    = $ARGV[0];\n" +
				"$retVal = dirPermission($dirName);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// The directory goes in as a separate argument, so it needs no Perl escaping.
				args = new String[] {"-", dirName};
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Make a dir if not exist.
	 * @return "OK" if the dir can be made<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if the dir can be made (if more than one, return array)
	 */
	public static ArrayList mkDir(Connection repConn, String targetName,
		String targetType, String username, String password, String dirName, Locale locale)
	{
		// Same call with a null PDP runtime.
		return mkDir(repConn, targetName, targetType, username, password,
			dirName, locale, null);
	}
	/**
	 * Asks the mkDir helper of the common module to create the directory remotely, using the
	 * supplied credentials. It returns the helper's raw answer in slot 3 without inspecting it.
	 */
	public static ArrayList mkDir(Connection repConn, String targetName,
		String targetType, String username, String password,
		String dirName, Locale locale, PDPRuntime pdpRuntime)
	{
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$dirName    = $ARGV[0];\n" +
				"$retVal = mkDir($dirName);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				String url     = null;

				// Step 2: Create EMDClient
				try
				{
					url = getEmdURL(repConn, targetName, targetType);
				}
				catch (SQLException e)
				{
					return errBundle(4097, MSGTYPE_ERROR, e.getMessage());
				}
				if (url == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOURL"));

				client = createRemoteEMDClient(url);
				if (client == null)
					return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOCLIENT"));

				// Step 3: Run perl remotely
				command = perlbinpath;
				// The directory name is $ARGV[0] for the Perl text.
				args = new String[] {"-", dirName};
				result = remoteOp(client, username, password, command, args, stdin, locale, pdpRuntime);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				// A zero exit value only means the Perl ran; whether the directory was made is in
				// this output.
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	// GENERAL VERIFIER Methods

	/**
	 * Check if a user is a member of dba.
	 */
	public static ArrayList isDBAMember(Connection repConn, String targetName,
		String targetType, String username, String password, Locale locale)
	{
		// Same call with a null PDP runtime.
		return isDBAMember(repConn, targetName, targetType, username, password, locale, null);
	}
	/**
	 * Thin wrapper over runPerlScript. The user name that is checked is the same one whose
	 * credentials run the script, passed as $ARGV[0]. There is no delimiter, so slot 3 is the
	 * whole answer.
	 */
	public static ArrayList isDBAMember(Connection repConn, String targetName,
		String targetType, String username, String password, Locale locale, PDPRuntime pdpRuntime)
	{
		// Step 1: Build the script, loading the common Perl module
		String script = DB_COMMON_PL +
			"my $user = $ARGV[0];\n" +
			"my $retVal = isDBAMember($user);\n" +
			"print \"$retVal\";\n" +
			"`$exit`;\n";

		String[] arguments = new String[] {username};
		String outputDelimeter = null;

		// Step 2: Run the script
		return runPerlScript(repConn, targetName, targetType, username, password,
			script, arguments, outputDelimeter, locale, pdpRuntime);
	}

	/**
	 * Check if a user can perform OS authentication.
	 */
	public static ArrayList isOSAuthenticated(Connection repConn, String targetName,
		String targetType, String username, String password, String oracleHome,
		String oracleSid, String sourceDBUsername, String sourceDBPassword, Locale locale,
		PageInfo pageInfo) throws IOException
	{
		// Same call with a null PDP runtime.
		return isOSAuthenticated(repConn, targetName, targetType, username, password,
			oracleHome, oracleSid, sourceDBUsername, sourceDBPassword, locale, pageInfo, null);
	}

	/**
	 * Reads clone_util_10_2.pl from the web application's perl directory on the local side and
	 * prepends it to the program, so the remote Perl gets those helpers without the file existing
	 * on the host. The two answers are joined with "###" and split back apart: the connection test
	 * lands in slot 3 and the ownership check in slot 4. A file that cannot be read throws
	 * IOException to the caller.
	 */
	public static ArrayList isOSAuthenticated(Connection repConn, String targetName,
		String targetType, String username, String password, String oracleHome,
		String oracleSid, String sourceDBUsername, String sourceDBPassword, Locale locale,
		PageInfo pageInfo, PDPRuntime pdpRuntime) throws IOException
	{
		// Pass script file across connections
		String clone_util_10_2   = getOMSPerlPath(pageInfo, null) + System.getProperty("file.separator") + "clone_util_10_2.pl";
		// getFileContent ends the text with a newline, so the appended statements start on their
		// own line. The database user name and password are written into the source inside Perl
		// q'...' literals. escapeSingleQuotes backslashes ' and \, so a value such as it's becomes
		// q'it\'s'.
		String clone_util_10_2_pl =
			DBVerify.getFileContent(clone_util_10_2);

		// Step 1: Build the script on top of the clone utilities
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

		// The arguments arrive as $ARGV[0..2]: the home directory, the SID, then the user tested
		// for ownership.
		String[] arguments = null;
		// Check against the run-as user when a PDP runtime is given
		if (pdpRuntime != null) {
			arguments = new String[] {oracleHome, oracleSid, pdpRuntime.getRunas()};
		} else {
			arguments = new String[] {oracleHome, oracleSid, username};
		}
		// This delimiter must match the "###" that the Perl text appends between the two answers.
		String outputDelimeter = "###";

		// Step 2: Run the script
		return runPerlScript(repConn, targetName, targetType, username, password,
			script, arguments, outputDelimeter, locale, pdpRuntime);
	}

	/**
	 * Returns the TNS_ADMIN path for the given oracle home.
	 */
	public static ArrayList getTNS_ADMIN(Connection repConn, String targetName, String targetType,
		String username, String password, Locale locale, String oracleHome)
	{
		// Same call with a null PDP runtime.
		return getTNS_ADMIN(repConn, targetName, targetType, username, password, locale,
			oracleHome, null);
	}
	/**
	 * Runs the getTNS_ADMIN helper of the common module for one home directory, passed as
	 * $ARGV[0], and returns its answer whole in slot 3.
	 */
	public static ArrayList getTNS_ADMIN(Connection repConn, String targetName, String targetType,
		String username, String password, Locale locale, String oracleHome, PDPRuntime pdpRuntime)
	{
		// Step 1: Build the script, loading the common Perl module
		String script = DB_COMMON_PL +
			"$oracleHome = $ARGV[0];\n" +
			"my $retVal = getTNS_ADMIN($oracleHome);\n" +
			"print \"$retVal\";\n" +
			"exit 0;\n";

		// The home directory is the only script argument.
		String[] arguments = new String[] {oracleHome};
		String outputDelimeter = null;

		// Step 2: Run the script
		return runPerlScript(repConn, targetName, targetType, username, password,
			script, arguments, outputDelimeter, locale, pdpRuntime);
	}

	/**
	 * Returns the ORACLE BASE environment variable value
	 */
	public static ArrayList getORACLE_BASE(Connection repConn, String targetName,
		String targetType, String username, String password, Locale locale,
		PDPRuntime pdpRuntime)
	{
		// Step 1: Build the script, loading the common Perl module
		String script = DB_COMMON_PL +
			"my $retVal = getORACLE_BASE();\n" +
			"print \"$retVal\";\n" +
			"exit 0;\n";

		// No arguments, so runPerlScript sends a single empty argument. The answer of the helper
		// comes back whole in slot 3.
		String[] arguments = null;
		String outputDelimeter = null;

		// Step 2: Run the script
		return runPerlScript(repConn, targetName, targetType, username, password,
			script, arguments, outputDelimeter, locale, pdpRuntime);
	}

	// **************************************
	// Protected Methods - Verifier Utils
	// **************************************

	/**
	 * Get error bundle.
	 * @param  exitVal exit Value
	 * @param  severity severity
	 * @param  errMsg error message
	 * @return ArrayList error array list
	 */
	protected static ArrayList errBundle(int exitVal, String severity, String errMsg)
	{
		// Builds the three-entry failure list used throughout the class. The exit value comes
		// first as decimal text, then the severity and the message, with null turned into "". The
		// list has the same first three slots as a success list and no data after them.
		ArrayList params           = new ArrayList();
		params.add(new Integer(exitVal).toString()); // exitVal
		params.add(severity == null? "":severity);
		params.add(errMsg == null? "":errMsg);
		return params;
	}

	/**
	 * Run remote operations. No necessary to catch exceptions, exitVal is set accordingly.
	 * @return RemoteOperationResult 2056: failed to run, 2057: failed to fork, 2058: failed to exec
	 */
	public static RemoteOperationResult remoteOp(String emdURL, String username, String password,
		String command, String[] args, String stdin, Locale locale, boolean useTrueExitVal)
	{
		// Same call without a PDP runtime.
		return remoteOp(emdURL, username, password, command, args, stdin, locale, useTrueExitVal, null);
	}
	/**
	 * Builds a client for the given URL and delegates. Unlike the overloads that take a client,
	 * this one returns null when the URL is null or no client can be built, so callers must check
	 * for null before reading the result.
	 */
	public static RemoteOperationResult remoteOp(String emdURL, String username, String password,
		String command, String[] args, String stdin, Locale locale, boolean useTrueExitVal, PDPRuntime pdpRuntime)
	{
		RemoteOperationResult result = null;

		if (emdURL != null)
		{
			EMDClient client = createRemoteEMDClient(emdURL);
			if (client != null) {
				result = remoteOp(
					client, username, password, command, args, stdin,
					locale, useTrueExitVal, pdpRuntime);
			} else {
				m_logger.error("DBVerify.remoteOp: EMDClient is NULL");
			}

		}
		else
		{
			m_logger.error("DBVerify.remoteOp: emdURL is NULL");
		}
		return result;
	}
	/**
	 * Run remote operations. No necessary to catch exceptions, exitVal is set accordingly.
	 * @return RemoteOperationResult 2056: failed to run, 2057: failed to fork, 2058: failed to exec
	 */
	public static RemoteOperationResult remoteOp(EMDClient client, String username,
		String password, String command, String[] args, String stdin, Locale locale)
	{
		// Defaults: the agent's own exit value is not kept, and there is no PDP runtime.
		return remoteOp(client, username, password, command, args, stdin, locale, false, null);
	}
	public static RemoteOperationResult remoteOp(EMDClient client, String username,
		String password, String command, String[] args, String stdin, Locale locale,
		PDPRuntime pdpRuntime)
	{
		// The agent's own exit value is not kept; the PDP runtime is passed through.
		return remoteOp(client, username, password, command, args, stdin, locale, false, pdpRuntime);
	}

	public static RemoteOperationResult remoteOp(EMDClient client, String username,
		String password, String command, String[] args, String stdin, Locale locale,
		boolean useTrueExitVal)
	{
		// Delegates with no PDP runtime.
		return remoteOp(client, username, password, command, args, stdin, locale, useTrueExitVal, null);
	}
	/**
	 * Central agent call for the checks that use a client. Each caught failure is folded into a
	 * RemoteOperationResult whose output is the message and whose exit value is chosen here. That
	 * value is ERR_GENERAL, the agent's own code when useTrueExitVal is set, a mapped code for
	 * recognised external-process messages, or 2147 for an exception without a message. Whenever
	 * the method returns, the result is non-null.
	 */
	public static RemoteOperationResult remoteOp(EMDClient client, String username,
		String password, String command, String[] args, String stdin, Locale locale,
		boolean useTrueExitVal, PDPRuntime pdpRuntime)
	{
		RemoteOperationResult result = null;
		String errMsg                = null;
		// Default exit value for failures is -4096, which the callers' severity test reports as an
		// error.
		int exitVal                  = ERR_GENERAL;

		try {
			// The plugin id goes with each call. pdpRuntime may be null.
			result = client.remoteOperation(username, password, PLUGIN_ID,
											command, args, stdin, pdpRuntime);

			if (result.getExitVal() != 0)
			{
				errMsg = result.getOutput();
				// Without the flag, the agent's own non-zero code is dropped, so a Perl exit 3
				// becomes -4096 and only the message text tells failures apart.
				if (useTrueExitVal)
					exitVal = result.getExitVal();

				m_logger.error("DBVerify.remoteOp(): Error: "+errMsg);
				// A new result replaces the agent's, so that the chosen exit value travels on with
				// the same output text.
				result = new RemoteOperationResult(errMsg, exitVal);
			}
		}
        catch(CommException e)
        {
			// Communication failures keep the default -4096. Only the message is localized when
			// possible.
			errMsg = e.getTranslatedMessage(locale);
			if (errMsg == null || errMsg.equals(""))
				errMsg = e.getMessage();

			m_logger.error("DBVerify.remoteOp(): CommException: "+errMsg);
			result = new RemoteOperationResult(errMsg, exitVal);
        }
        catch(RemoteOperationException e)
        {
			errMsg = e.getTranslatedMessage(locale);
			// The trim lets the suffix tests below see, for example, "... 7" without trailing
			// spaces or a line break.
			if (errMsg == null || errMsg.equals("")) {
				errMsg = e.getMessage();
			} else {
				errMsg = errMsg.trim();
			}

			m_logger.error("DBVerify.remoteOp(): RemoteOperationException: "+errMsg);

			// The number at the end of the message picks both the exit value and a localized
			// message. For example, "Error from external process: 6" gives ERR_NOSUCHUSER, 4102.
			// The leading space in each suffix keeps " 1" from matching messages ending in 10 to
			// 13.
			if (errMsg.startsWith("Error from external process: ")) {
				// Get exitVal from text message
				if (errMsg.endsWith(" 1")) {
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = ERR_GENERAL;
				} else if (errMsg.endsWith(" 2")) {
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				} else if (errMsg.endsWith(" 3")) {
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				} else if (errMsg.endsWith(" 4")) {
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				} else if (errMsg.endsWith(" 5")) {
					errMsg = getMessage(locale, "ERR_NOSETUID");
					exitVal = ERR_NOSETUID;
				} else if (errMsg.endsWith(" 6")) {
					errMsg = getMessage(locale, "ERR_NOSUCHUSER");
					exitVal = ERR_NOSUCHUSER;
				} else if (errMsg.endsWith(" 7")) {
					errMsg = getMessage(locale, "ERR_BADPASSWORD");
					exitVal = ERR_BADPASSWORD;
				} else if (errMsg.endsWith(" 8")) {
					errMsg = getMessage(locale, "ERR_FAILEDRUN");
					exitVal = ERR_FAILEDRUN;
				} else if (errMsg.endsWith(" 9")) {
					errMsg = getMessage(locale, "ERR_FAILEDFORK");
					exitVal = ERR_FAILEDFORK;
				} else if (errMsg.endsWith(" 10")) {
					errMsg = getMessage(locale, "ERR_FAILEDEXEC");
					exitVal = ERR_FAILEDEXEC;
				} else if (errMsg.endsWith(" 11")) {
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				} else if (errMsg.endsWith(" 12")) {
					errMsg = getMessage(locale, "ERR_INTERRUPTED");
					exitVal = ERR_INTERRUPTED;
				} else if (errMsg.endsWith(" 13")) {
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				} // Otherwise, pass through unknown error
			} else {  // Pass the failure error message along
				// Messages without the external-process prefix keep their text and get -4096.
				exitVal = ERR_GENERAL;
			}
			// A prefixed message with an unrecognised number, such as " 99", keeps its
			// untranslated text and the default -4096.
			result = new RemoteOperationResult(errMsg, exitVal);
        }
		catch (Exception e)
		{
			// Any other exception ends up here, including a NullPointerException raised when the
			// client or the agent's result is null. With a message it keeps -4096. Without one it
			// gets its toString text and 2147, whose D_ERROR bit is clear, so callers report it as
			// a warning.
			errMsg = e.getMessage();
			if (errMsg == null)
			{
				errMsg = e.toString();
				exitVal = 2147;
			}

			m_logger.error("DBVerify.remoteOp(): Exception: "+errMsg);
			result = new RemoteOperationResult(errMsg, exitVal);
		}

		// result is non-null on every path through the try and catch blocks above.
		if (m_logger.isEnabledFor(Priority.DEBUG)) {
			m_logger.debug("DBVerify.remoteOp(): output = "+result.getOutput());
			m_logger.debug("DBVerify.remoteOp(): exitCode = "+result.getExitVal());
		}

		return result;
	}

	/**
	 * Create a EMD Client for remote machine.
	 * @return EMDCLient
	 */
	public static EMDClient createRemoteEMDClient(Connection repConn, String targetName, String targetType)
		throws SQLException
	{
        // Looks up the URL and delegates. A SQL error propagates to the caller, and a null URL is
        // logged here and again by the String overload, which then returns null.
        String url     = null;

        url = getEmdURL(repConn, targetName, targetType);
		if (url == null)
        {
			m_logger.error("DBVerify.createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
	    }
		return createRemoteEMDClient(url);
	}

	/**
	 * Takes a URL that is already known. The connection and target parameters play no part in
	 * building the client. A null URL or client is logged at each level before null is returned.
	 */
	public static EMDClient createRemoteEMDClient(Connection repConn, String targetName, String targetType, String emdURL)
		throws SQLException
	{
		if (emdURL == null)
        {
			m_logger.error("DBVerify.createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
	    }
		EMDClient client = createRemoteEMDClient(emdURL);
		if (client == null)
		{
			m_logger.error("DBVerify.createRemoteEMDClient(): NULL EMDClient!");
		}
		return client;
	}

	/**
	 * The only place in this class where clients are created. It returns null for a null URL or
	 * when the factory yields no client; otherwise the client gets AGENT_READ_TIME_OUT as its read
	 * timeout before it is returned.
	 */
	public static EMDClient createRemoteEMDClient(String emdURL)
	{
		if (emdURL == null)
        {
			m_logger.error("DBVerify.createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
	      return null;
        }
		EMDClient client = EMDClient.createRemoteEMDClient(emdURL);
		if (client == null)
		{
			m_logger.error("DBVerify.createRemoteEMDClient(): NULL EMDClient!");
			return null;
		}
   client.setInstanceReadTimeout(AGENT_READ_TIME_OUT);
		return client;
	}

 	/**
	 *   Get EMD URL of the target.
	 */
	public static String getEmdURL(Connection conn, String targetName, String targetType)
		throws SQLException
	{
		// Reads the agent URL from the repository's target table with a query that binds its
		// parameters. If several rows match only the first is used, and no row gives null. SQL
		// errors are logged and rethrown.
		PreparedStatement stmt = null;
		ResultSet rs           = null;
		String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";

		String emd_url     = null;

		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();
			if (rs.next())
			{
				emd_url = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			if (m_logger.isEnabledFor(Priority.ERROR)) {
				m_logger.error("DBVerify.getEmdURL(): SQLException: "+e.getMessage());
			}
			throw e;
		}
		finally
		{
			// Runs on success and on the rethrow path, so the statement and the result set are
			// released either way.
			JDBCUtil.close(stmt, rs);
		}

		return emd_url;
    }

	/**
	 * Get repository connection.
	 */
	public static EMConnection getRepConnection(PageInfo pageInfo, boolean getPrivate)
	{
		// BEGIN - Try to get repository connection
		ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
			pageInfo.getServletContext(), ConnectionService.class.getName());
		// Gets a repository connection from the connection service of the servlet context. Without
		// getPrivate it is the request's connection; with it, a private one, which getDBProperties
		// closes after use. A SQLException is logged and null is returned.
		EMConnection repConn = null;

		try
		{
			if(!getPrivate)
				repConn =
					(EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
			else
				repConn =
					(EMConnection)connSrv.getPrivateConnection(pageInfo.getServletRequest());
		}
		catch(SQLException e)
		{
			m_logger.error("DBVerify.getRepConnection(): SQLException: "+e.getMessage());
		}

		return repConn;
	}

	/**
	 * Get information of destination target
	 */
	public static String[] getDBProperties(PageInfo pageInfo, String targetName,
		String targetType, boolean usePrivateConn)
	{
		// Opens a connection, fills the properties, and closes the connection only when it was
		// requested as private. A shared connection is left open.
		EMConnection repConn = getRepConnection(pageInfo, usePrivateConn);

		String[] props = getDBProperties(repConn, pageInfo.getServletContext(),
			targetName, targetType);

		// A null connection is skipped here, because getDBProperties has already taken its
		// no-connection branch.
		if(usePrivateConn && repConn != null)
		{
			try
			{
				repConn.close();
			}
			catch(SQLException e)
			{
				m_logger.error("DBVerify.getDBProperties(): SQLException: "+e.getMessage());
			}
		}

		return props;
	}


	/**
	 * Get information of target
	 */
	public static String[] getDBProperties(Connection repConn, ServletContext context,
		String targetName, String targetType)
	{
		// Fills a five-slot array, and any slot not set stays null. With a repository connection,
		// cluster-database targets get a database name and a connect string from the cluster
		// helper, and every target gets its instance name, home and agent URL. Without a
		// connection, and only in embedded console mode, values come from the console's
		// configuration instead. If neither branch applies, all five slots are null.
		String[] props = new String[NUM_DB_PROPS];

		if(repConn != null)
		{
			// targetType must be non-null. "rac_database" is matched without regard to case.
			if(targetType.equalsIgnoreCase("rac_database"))
			{
				props[DB_NAME_PROP] = RacDatabaseUtil.getDynPropValue(repConn, targetName,
					targetType, "DBName");

				props[TNS_PROP] = RacDatabaseUtil.getConnectionString(
					repConn, targetName, targetType, false);
			}
			else
			{
				props[DB_NAME_PROP] = null;
				props[TNS_PROP] = null;
			}

			props[SID_PROP]    = ClusterUtil.getPropValue(context, targetName, targetType,
				"InstanceName");
			// Falls back to the "SID" property when "InstanceName" is missing or blank, for
			// example "  ", which is empty after trim.
			if (props[SID_PROP] == null || props[SID_PROP].trim().length() == 0)
			{
				props[SID_PROP] = ClusterUtil.getPropValue(context, targetName, targetType,
					"SID");
			}

			props[OH_PROP]	   = ClusterUtil.getPropValue(context, targetName, targetType,
				"OracleHome");
			// The agent URL here comes from the cluster helper, not from getEmdURL.
			props[EMD_URL_PROP] = ClusterUtil.getEMD(repConn, targetName, targetType);
		}
		else if (repConn == null && context != null
			&& EMServletUtil.isEmbeddedDBConsoleMode())
		{
			ConfigManager mgr = ConfigManager.getInstance(context);
			// Only cluster and single-instance database types set a SID in this branch. Other
			// types only log.
			if(targetType.equalsIgnoreCase("rac_database"))
			{
				String dbName =
					mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");

				// Strip the domain part of the name
				int domainIdx = dbName.indexOf(".");
				try
				{
					if (domainIdx >= 0)
					{
						// Keeps the text before the first dot, so "db1.corp" becomes "db1". A name
						// with no dot is kept whole.
						dbName = dbName.substring(0, domainIdx);
					}
				}
				catch (IndexOutOfBoundsException ex) { }

				props[DB_NAME_PROP] = dbName;
				// A cluster database takes its SID from the same repository SID setting as a
				// single-instance one.
				props[SID_PROP] = mgr.getProperty(
					"oracle.sysman.eml.mntr.emdRepSID");
			}
			else if (targetType.equalsIgnoreCase("oracle_database"))
			{
				props[DB_NAME_PROP] = null;
				props[SID_PROP] = mgr.getProperty(
					"oracle.sysman.eml.mntr.emdRepSID");
			}
			else
			{
				if (m_logger.isEnabledFor(Priority.ERROR)) {
					m_logger.error("DBVerify.getDBProperties(): targetType = "
					+targetType+" is not valid, DB_NAME_PROP NOT set.");
				}
			}

			// The home comes from the configured cluster home setting. When that is unset, it
			// falls back to the JVM system property of that name, not to an environment variable.
			props[OH_PROP] = mgr.getProperty(
				"oracle.sysman.eml.mntr.repRacOH");
			if (props[OH_PROP] == null) {
				props[OH_PROP] = System.getProperty("ORACLE_HOME");
			}

			// The agent URL in this branch is read straight from the console configuration.
			props[EMD_URL_PROP] = mgr.getProperty("EMD_URL");
		}

		return props;
	}

	// ***********************
	// Internal Test Methods
	// ***********************

	public static void _printMesg(String mesg)
	{
		// Logs at info level only. main sends all of its output through here.
		if (m_logger.isEnabledFor(Priority.INFO)) {
			m_logger.info(mesg);
		}
	}

	/**
	 * Get localized message.
	 * @param  locale locale of the message
	 * @param  mesgId message key
	 * @return the localized message
	 */
	public static String getMessage(Locale locale, String mesgId)
	{
		// Looks the key up in the DBVerifyMsg bundle for the locale. ResourceBundle throws
		// MissingResourceException for an unknown key, and its usual fallback to less specific
		// locales applies.
		return ResourceBundle.getBundle(DBVerifyMsg.class.getName(), locale)
			.getString(mesgId);
	}

	public static ArrayList checkIfWinPlatform(Connection repConn, String targetName,
		String targetType, String username, String password, Locale locale)
	{
		// Same call with a null PDP runtime.
		return checkIfWinPlatform(repConn, targetName, targetType, username, password,
			locale, null);
	}
	/**
	 * Runs the isWinOS helper of the common module on the target host with no arguments, and
	 * returns its answer in slot 3.
	 */
	public static ArrayList checkIfWinPlatform(Connection repConn, String targetName,
		String targetType, String username, String password, Locale locale,
		PDPRuntime pdpRuntime)
	{

		// Step 1: Build the script, loading the common Perl module
		String script = DB_COMMON_PL +
			"my $retVal = isWinOS();\n" +
			"print \"$retVal\";\n" +
			"exit 0;\n";

		String[] arguments = null;
		String outputDelimeter = null;

		// Step 2: Run the script
		return runPerlScript(repConn, targetName,
			targetType, username, password,	script, arguments,
			outputDelimeter, locale, pdpRuntime);

	}


	/**
	 * Get listener status of remote Grid Infrastructure
	 * @param repConn EMConnection
	 * @param targetName String
	 * @param targetType String
	 * @param username String
	 * @param password String
	 * @param oraclehome String
	 * @param  locale Locale
	 * @param pdpRuntime PDPRuntime
	 * @param pageInfoObj PageInfo
	 * @return String
	 */
	public static String fetchListenerStatusOnGridInfra(Connection repConn,
		String targetName, String targetType, String username, String password,
		String oraclehome, Locale locale, PDPRuntime pdpRuntime, PageInfo pageInfoObj)
	{
		// Builds the path of config_common.pl under the "config" subdirectory of the perl
		// directory, then delegates. The script is read locally and shipped to the host.
		String[] comps = { "config" };
		// getOMSPerlPath appends "/config" to the perl directory, and the running JVM's file
		// separator is added before the file name.
		StringBuffer scriptPath = new StringBuffer(getOMSPerlPath(pageInfoObj, comps));
		scriptPath.append(System.getProperty("file.separator"));
		scriptPath.append("config_common.pl");

		return fetchListenerStatusOnGridInfra(repConn, targetName, targetType, username,
			password, oraclehome, locale, pdpRuntime, scriptPath.toString());
	}
	/**
	 * Get listener status of remote Grid Infrastructure
	 * @param repConn EMConnection
	 * @param targetName String
	 * @param targetType String
	 * @param username String
	 * @param password String
	 * @param oraclehome String
	 * @param  locale Locale
	 * @param pdpRuntime PDPRuntime
	 * @param omsPerlConfigCommon String
	 * @return String
	 */
	public static String fetchListenerStatusOnGridInfra(Connection repConn,
		String targetName, String targetType, String username, String password,
		String oraclehome, Locale locale, PDPRuntime pdpRuntime, String omsPerlConfigCommon)
	{
		// Returns the answer of the remote helper as a plain string. It returns null when the
		// library file cannot be read, or when the run did not produce exactly four entries, which
		// is the case for any error bundle; the error details are then dropped.
		ArrayList result;
		String script;

		try
		{
			String scriptPath = omsPerlConfigCommon;
			// The library text comes first, so the helper it defines exists by the time the
			// appended lines call it.
			StringBuffer scriptBuffer = new StringBuffer(getFileContent(scriptPath));

			scriptBuffer.append("my $oh = $ARGV[0];\n");
			scriptBuffer.append("my $hostname = $ARGV[1];\n");
			scriptBuffer.append(
				"my $retVal = getListenerStatusFromGridInfra($oh, $hostname);\n");
			scriptBuffer.append("print \"$retVal\";\n");
			scriptBuffer.append("exit 0;\n");

			script = scriptBuffer.toString();
		}
		catch (IOException ioe)
		{
			// Log error and good to continue.
			if (m_logger.isEnabledFor(Priority.DEBUG)) {
				m_logger.debug("DBVerify.fetchListenerStatusOnGridInfra(): IO Error occurred"+ioe.getMessage());
			}
			return null;
		}

		String outputDelimeter = null;
		// targetName is the value that the Perl text reads as $hostname, from $ARGV[1].
		String[] arguments = {oraclehome, targetName};

		// Step 2: Run the script
		result = runPerlScript(repConn, targetName,
			targetType, username, password,	script, arguments,
			outputDelimeter, locale, pdpRuntime);

		// An error bundle has three entries, so it gives null here.
		if (result == null || result.size()!=4)
		{
			return null;
		}
		else
		{
			return (String)result.get(3);
		}
	}
	/**
	 * Get port number of Grid Infrastructure Listener in the node
	 * @param repConn EMConnection
	 * @param targetName String
	 * @param targetType String
	 * @param username String
	 * @param password String
	 * @param oraclehome String
	 * @param omsPerlConfigCommon String
	 * @param pdpRuntime PDPRuntime
	 * @param  locale Locale
	 * @return String
	 */
	public static String fetchPortNumForGridInfraLsnr(Connection repConn,
											String targetName, String targetType,
											String username, String password,
											String oraclehome, String omsPerlConfigCommon,
											PDPRuntime pdpRuntime, Locale locale
											 )
	{
		// Same shape as fetchListenerStatusOnGridInfra, but it calls the port helper with only the
		// home directory. In this signature the library path comes before the PDP runtime and the
		// locale.
		ArrayList result;
		String script;

		try
		{
			String scriptPath = omsPerlConfigCommon;
			StringBuffer scriptBuffer = new StringBuffer(getFileContent(scriptPath));

			scriptBuffer.append("my $oh = $ARGV[0];\n");
			scriptBuffer.append("my $retVal = getPortNumForGridInfraListener($oh);\n");
			scriptBuffer.append("print \"$retVal\";\n");
			scriptBuffer.append("exit 0;\n");

			script = scriptBuffer.toString();
		}
		catch (IOException ioe)
		{
			// Log error and good to continue.
			if (m_logger.isEnabledFor(Priority.DEBUG)) {
				m_logger.debug("DBVerify.fetchListenerStatusOnGridInfra(): IO Error occurred"+ioe.getMessage());
			}
			return null;
		}

		String outputDelimeter = null;
		// The home directory is the only script argument.
		String[] arguments = {oraclehome};

		// Step 2: Run the script
		result = runPerlScript(repConn, targetName,
			targetType, username, password,	script, arguments,
			outputDelimeter, locale, pdpRuntime);

		// Exactly four entries means success with one output token. Anything else gives null.
		if (result == null || result.size()!=4)
		{
			return null;
		}
		else
		{
			return (String)result.get(3);
		}
	}

	/**
	 * Manual test driver. It connects to a repository given on the command line, then runs a fixed
	 * series of checks against one target and logs each result at info level.
	 */
	public static void main(String argv[]) throws Exception
	{
		_printMesg("DBVerify.main(): "+"Started.");

		int n = 0;
		final int argc = argv.length;
		// At least seven arguments are needed. The user name and password are an optional eighth
		// and ninth, and stay null when absent.
		if (argc < 7)
		{
			_printMesg("Usage: runclass em oracle.sysman.emo.util.DBVerify <Host> <port> <SID> <targetName> <targetType> <dirName> <full fileName> <username> <password>");
			return;
		}
		String s_repoHost = argv[n++];
		String s_repoPort = argv[n++];
		String s_repoSid = argv[n++];
		String s_targetName= argv[n++];
		String s_targetType= argv[n++];
		String s_dirName= argv[n++];
		String fileName= argv[n++];
		String s_username = null;
		String s_password = null;
		// No PDP runtime is used, so every call below behaves like its shorter overload.
		PDPRuntime s_pdpRuntime = null;
		if ( n < argc )
			s_username = argv[n++];
		if ( n < argc )
			s_password = argv[n++];

		// Connect to Repository
		ConnectionService s_connSrv = new ConnectionService();
		// Integer.parseInt throws NumberFormatException if the port argument is not numeric.
		s_connSrv.initialize("SYSMAN", "<sysman_password>", s_repoHost, Integer.parseInt(s_repoPort), s_repoSid,
			10, "DBVerify");

		Locale locale = Locale.US;
		// A private connection, closed at the end of main.
		Connection s_repConn = s_connSrv.getPrivateConnection();

		ArrayList params             = null;
		String exitVal               = null;
		String severity              = null;
		String errMsg                = null;
		String retVal                = null;

	    // GetFreeSpace
		params = getFreeSpace(s_repConn, s_targetName, s_targetType, s_username, s_password,
			s_dirName, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		// A non-empty message in slot 2 means failure, and the slots from 3 on are read only on
		// success.
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			_printMesg("DBVerify.main(): Free space in "+s_dirName+" = "+(String)params.get(3)+" K bytes");
			_printMesg("DBVerify.main(): Free space in "+s_dirName+" = "+(String)params.get(4)+" bytes");
		}

		// Run OS script.
		params = runOsScript(s_repConn, s_targetName, s_targetType, s_username, s_password,
			"cd /private2/tmp; ls -la", null, null, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			_printMesg("DBVerify.main(): OS command Output: "+(String)params.get(3));
		}

		// FILE TEST BEGIN
		// GetFileSize
		params = getFileSize(s_repConn, s_targetName, s_targetType, s_username, s_password,
			fileName, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			_printMesg("DBVerify.main(): Size of "+fileName+" = "+(String)params.get(3)+" K bytes");
			_printMesg("DBVerify.main(): Size of "+fileName+" = "+(String)params.get(4)+" bytes");
		}

		// fileExists
		params = fileExists(s_repConn, s_targetName, s_targetType, s_username, s_password,
			fileName, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			retVal = (String)params.get(3);
			if (retVal.equals("OK"))
				_printMesg("DBVerify.main(): "+fileName+" exists");
			else
				_printMesg("DBVerify.main(): "+fileName+" does not exists");
		}

		String [] fileNames = null ;
		fileNames = new String[3];
		fileNames[0] = fileName ;
		fileNames[1] = "/private/test";
		fileNames[2] = "/private1/test1";

		params = filesExist(s_repConn, s_targetName, s_targetType, s_username, s_password,
			fileNames, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			retVal = "";
			// The entry in slot i lines up with fileNames[i-3].
			for (int i = 3; i < params.size(); i++)
			{
				retVal = (String)params.get(i);
				if (retVal.equals("OK"))
					_printMesg("DBVerify.main(): "+fileNames[i-3]+" exists");
				else
					_printMesg("DBVerify.main(): "+fileNames[i-3]+" does not exists");
			}
		}

		// dirPermission
		params = dirPermission(s_repConn, s_targetName, s_targetType, s_username, s_password,
			s_dirName, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			retVal = (String)params.get(3);
			if (retVal.equals("OK"))
				_printMesg("DBVerify.main(): " + s_dirName+" read/write permission OK");
			else
				_printMesg("DBVerify.main(): " + s_dirName+" read/write permission NOT OK");
		}

		// A nested path under the given directory is used for the existence check, the
		// multi-directory check and the mkDir check.
		String dirName = s_dirName+"/test/subtest";
		// dirExists
		params = dirExists(s_repConn, s_targetName, s_targetType, s_username, s_password,
			dirName, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			retVal = (String)params.get(3);
			if (retVal.equals("OK"))
				_printMesg("DBVerify.main(): "+dirName+" exists");
			else
				_printMesg("DBVerify.main(): "+dirName+" does not exists");
		}

		String [] dirNames = null;
		dirNames = new String[3];
		dirNames[0] = dirName;
		dirNames[1] = "/private/test1";
		dirNames[2] = "/private1/test2";
		
		params = dirsExist(s_repConn, s_targetName, s_targetType, s_username, s_password,
                            dirNames, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			retVal = "";
			for (int i = 3; i < params.size(); i++)
			{
				retVal = (String)params.get(i);
				if (retVal.equals("OK"))
					_printMesg("DBVerify.main(): "+dirNames[i-3]+" exists");
				else
					_printMesg("DBVerify.main(): "+dirNames[i-3]+" does not exists");
			}
		}

		// mkDir
		params = mkDir(s_repConn, s_targetName, s_targetType, s_username, s_password,
			dirName, locale, s_pdpRuntime);
		exitVal = (String)params.get(0);
		severity = (String)params.get(1);
		errMsg = (String)params.get(2);
		if (errMsg.length() != 0)
			_printMesg("DBVerify.main(): Error: "+errMsg);
		else
		{
			retVal = (String)params.get(3);
			if (retVal.equals("OK"))
				_printMesg("DBVerify.main(): "+dirName+" created");
			else
				_printMesg("DBVerify.main(): "+dirName+" not created");
		}

		// The credential check runs only when both values were given. It uses the deprecated
		// overload that looks up the URL in the repository.
		if (s_username != null && s_password != null)
		{

			// Verify credentials
			params = verifyCredentials(s_repConn, s_username, s_password, s_targetName, s_targetType, locale, s_pdpRuntime);
			severity = (String)params.get(1);
			errMsg = (String)params.get(2);
			if (errMsg.length() != 0)
				_printMesg("DBVerify.main(): Error: "+errMsg);
			else
				_printMesg("DBVerify.main(): Credential verified!\n");
		}

		// Releases the private repository connection opened above.
		JDBCUtil.close(s_repConn);
		_printMesg("DBVerify.main(): Done!");
	}
	/**
	 * Splits a string on the given delimiter (a space if null) into trimmed tokens.
	 */
	public static ArrayList getTokens(String tStr, String tDelimiter)
	{
		// Splits on every occurrence of the full delimiter string and trims each piece. Unlike
		// StringTokenizer, it keeps empty fields between adjacent delimiters: "a ### ### b" with
		// "###" gives ["a", "", "b"]. A trailing delimiter adds no final empty entry, and null or
		// empty input gives an empty list.
		ArrayList tokens = new ArrayList();
		String token = null;
		int foundIdx = 0, startIdx = 0, delLen = 0;

		if (tStr == null || tStr.length() == 0)
			return tokens;

		// A null delimiter means a single space.
		if (tDelimiter == null)
			tDelimiter = " ";

		try
		{
			delLen = tDelimiter.length();
			foundIdx = tStr.indexOf(tDelimiter);

			while (foundIdx != -1)
			{
				// A delimiter at the very start yields an empty first field. For example, "###a"
				// gives ["", "a"].
				if (foundIdx == 0)
					token = "";
				else
					token = tStr.substring(0, foundIdx).trim();

				tokens.add(token);

				// The remainder after the delimiter becomes the new string to search. When the
				// delimiter ends the input, the remainder is "" and the loop stops.
				startIdx = foundIdx + delLen;
				if (startIdx < tStr.length())
					tStr = tStr.substring(startIdx, tStr.length());
				else
					tStr = "";

				foundIdx = tStr.indexOf(tDelimiter);
			}

			if (tStr.length() > 0)
				tokens.add(tStr.trim());
		}
		catch (NullPointerException npe)
		{
		}

		return tokens;
	}

	/**
	 * gets contents of the file in the String Buffer
	 */
	public static String getFileContent(String fileName) throws IOException
	{
		// Reads a whole local file with the platform default charset and returns it with one
		// newline appended. The reader is closed even when a read fails.
		StringBuffer buffer = new StringBuffer();
		FileReader fileReader = new FileReader(fileName);
		char[] array = new char[READ_FILE_BUFFERSIZE];
		int len = 0;
		int total = 0;

		try
		{
			// read returns -1 at end of file. A zero-length read just loops again.
			while ((len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0)
			{
				buffer.append(array, 0, len);
				total += len;
			}
		}
		finally
		{
			fileReader.close();
		}

		buffer.setLength(total);
		// The trailing newline lets callers append Perl statements right after the file's last
		// line.
		buffer.append("\n");

		return buffer.toString();
	}

	/**
	 * gets the path for the given path
	 */
	public static String getOMSPerlPath(PageInfo pageinfo, String[] comps)
	{
		return getOMSPerlPath(pageinfo.getServletContext(), comps);
	}
	/**
	 * Finds the perl directory by resolving a known file, /WEB-INF/perl/db/rman/rman_o.pl, to a
	 * file-system path and cutting it before "db/rman/". The prefix keeps its trailing separator.
	 * Each entry of comps is then appended after a "/", so comps {"config"} adds "/config" to that
	 * prefix.
	 */
	public static String getOMSPerlPath(ServletContext context, String[] comps)
	{
		String path  = null;

		// Locate the perl directory through a known script in it
		String sep = "/";
		path = sep + "WEB-INF" + sep + "perl";
		StringBuffer bPath = new StringBuffer(path);
		bPath.append(sep);
		bPath.append("db");
		bPath.append(sep);
		bPath.append("rman");
		bPath.append(sep);
		bPath.append("rman_o.pl");

		// Returns null when the resource cannot be resolved.
		path = DBVerify.getPathFromURL(context, bPath.toString());

		if (comps != null && comps.length > 0)
		{
			for (int i=0; i<comps.length; i++)
			{
				path += sep + comps[i];
			}
		}

		return path;
	}

	/**
	 * Turns a web-application resource path into an absolute file path and returns the part before
	 * the "db<sep>rman<sep>" segment, separator included. For example,
	 * /app/WEB-INF/perl/db/rman/rman_o.pl gives /app/WEB-INF/perl/. It returns null after logging
	 * when the resource is not found.
	 */
	public static String getPathFromURL(ServletContext context, String path)
	{
		String search_str = null;
		URL furl = DBVerify.getResource(context, path.toString());
		if (furl != null)
		{
			File f = null;
			try
			{
				// toURI decodes escapes such as %20. If the URL is not a valid URI, its raw path
				// is used instead.
				f = new File(furl.toURI());
			}
			catch (URISyntaxException daEx)
			{
				f = new File(furl.getPath());
			}

			if (f != null)
			{
				String ap = f.getAbsolutePath();
				if (ap != null)
				{
					String sep = System.getProperty("file.separator");
					StringBuffer sstrb = new StringBuffer("db").append(sep).append("rman").append(sep);
					search_str = sstrb.toString();
					// The search uses the JVM's file separator, because the absolute path comes
					// from File.
					return ap.substring(0, ap.indexOf(search_str));
				}
				else
				{
					m_logger.error("getPerlPathFromURL: unable to create perl path, ap is null");
				}
			}
			else
			{
				m_logger.error("getPerlPathFromURL: unable to create perl path, File is null");
			}
		}
		else
		{
			m_logger.error("getPerlPathFromURL: unable to create perl path, getResource() failed");
		}
		return null;
	}

	public static URL getResource(ServletContext context, String path)
	{
		try
		{
			// Any exception from the servlet context, including one for a malformed path, is
			// logged and turned into null.
			return context.getResource(path);
		}
		catch (Exception e)
		{
			m_logger.error("DBVerify.getResource(): Exception: "+e.getMessage());
			return null;
		}
	}

	/**
	 * This method escapes the single quotes and backslashes contained in the inputString
	 * by prepending a backward slash before each of them.
	 */
	public static String escapeSingleQuotes(String inputString)
	{
		// Null becomes "", so a missing value is written into the Perl source as an empty q''
		// literal.
		if (inputString == null)
		{
			return "";
		}
		// Fast path: a string with neither character comes back unchanged.
		if ( inputString.indexOf("'") < 0 && inputString.indexOf("\\") < 0)
		{
			return inputString;
		}
		char[] charArray = inputString.toCharArray();
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i < charArray.length; i++)
		{
			// Each ' or \ gets a backslash in front. For example, a\b'c becomes a\\b\'c, which
			// Perl's q'' reads back as a\b'c.
			if (charArray[i] == '\'' || charArray[i] == '\\')
			{
				buffer.append('\\');
			}
			buffer.append(charArray[i]);
		}
		return buffer.toString();
	}

	/**
	 * Run remote operations using remote control. 
	 * No necessary to catch exceptions, exitVal is set accordingly. 
	 *
	 *  @param targetName - Target on which the remote operation to be performed.
	 *  @param targetType - Type of the target
	 *  @param hostCredRef - Host preferred credentials of targetName
	 *  @param useTrueExitVal - whether a failed result keeps the real exit value
	 *  @param emdURL - The emdURL to be used to invoke remoteOperation
	 * 
	 *  @return RemoteOperationResult 2056: failed to run, 2057: failed to fork, 2058: failed to exec
	 */

	public static RemoteOperationResult remoteOp(String targetName, 
			String targetType,EMCredentialReference hostCredRef,
			String command, String[] args, String stdin, 
			boolean useTrueExitVal, String emdURL)
	{
		// Variant that uses a credential reference. It runs the command through a remote-control
		// object built from emdURL when ClusterUtil accepts that value as valid, and from target
		// name and type otherwise. Every failure becomes a result with -4096, or with the agent's
		// own code when useTrueExitVal is set and the run returned non-zero. External-process
		// messages are not mapped to specific codes here.
		RemoteOperationResult result = null;
		String errMsg                = null;
		int exitVal                  = ERR_GENERAL;

		try
		{
			RemoteCtrl remoteCtrl = null;
			// A null or rejected URL falls back to locating the agent by target name and type.
			if(ClusterUtil.isValidStringValue(emdURL)){
				remoteCtrl = new RemoteCtrl(emdURL);
			}
			else
				remoteCtrl = new RemoteCtrl(targetName, targetType);
			
			
			result = remoteCtrl.remoteOperation(hostCredRef, PLUGIN_ID,
									command, args, stdin, true);

			// Only a completed run with a non-zero exit gets here. Thrown failures go to the catch
			// below.
			if (result.getExitVal() != 0)
			{
				errMsg = result.getOutput();
				if (useTrueExitVal)
					exitVal = result.getExitVal();

				m_logger.error("DBVerify.remoteOp(): Error: "+errMsg);
				result = new RemoteOperationResult(errMsg, exitVal);
			}
		}
		catch (Exception e)
		{
			errMsg = e.getMessage();
			if (errMsg == null)
			{
				errMsg = e.toString();
			}

			m_logger.error("DBVerify.remoteOp() 111 : Exception:  "+errMsg);
			// Every exception keeps -4096 here, even one without a message.
			result = new RemoteOperationResult(errMsg, exitVal);
		}

		// result is non-null at this point on every path.
		if (m_logger.isEnabledFor(Priority.DEBUG)) {
			m_logger.debug("DBVerify.remoteOp(): output = "+result.getOutput());
			m_logger.debug("DBVerify.remoteOp(): exitCode = "+result.getExitVal());
		}

		return result;
	}

	/**
	 * Run remote operations. No necessary to catch exceptions, exitVal is set
	 * accordingly.
	 *
	 * @return RemoteOperationResult 2056: failed to run, 2057: failed to fork,
	 * 2058: failed to exec
	 */
	public static RemoteOperationResult remoteOp(String targetName, String targetType,
		EMCredentialReference hostCredRef, String command, String[] args, String stdin,
		Locale locale, boolean useTrueExitVal)
	{
		// Maps failures in the same way as the remoteOp that takes a client, but runs through a
		// remote-control object built from target name and type with a stored credential
		// reference. The result is non-null whenever the method returns.
		RemoteOperationResult result = null;
		String errMsg                = null;
		int exitVal                  = ERR_GENERAL;

		try {

			RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
			result = remoteCtrl.remoteOperation(hostCredRef, PLUGIN_ID,
									command, args, stdin, true);
			if (result.getExitVal() != 0)
			{
				errMsg = result.getOutput();
				if (useTrueExitVal)
					exitVal = result.getExitVal();

				m_logger.error("DBVerify.remoteOp(): Error: "+errMsg);
				result = new RemoteOperationResult(errMsg, exitVal);
			}
		}
        catch(CommException e)
        {
			// The locale is used only to localize messages, both here and in the mapping below.
			errMsg = e.getTranslatedMessage(locale);
			if (errMsg == null || errMsg.equals(""))
				errMsg = e.getMessage();

			m_logger.error("DBVerify.remoteOp(): CommException: "+errMsg);
			result = new RemoteOperationResult(errMsg, exitVal);
        }
        catch(RemoteOperationException e)
        {
			errMsg = e.getTranslatedMessage(locale);
			if (errMsg == null || errMsg.equals(""))
				errMsg = e.getMessage();
			else
				errMsg = errMsg.trim();

			m_logger.error("DBVerify.remoteOp(): RemoteOperationException: "+errMsg);

			// The suffix mapping is identical to the one in the remoteOp that takes a client. A
			// change to one list has to be made in the other as well.
			if (errMsg.startsWith("Error from external process: "))
			{
				// Get exitVal from text message
				if (errMsg.endsWith(" 1"))
				{
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = ERR_GENERAL;
				}
				else if (errMsg.endsWith(" 2"))
				{
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				}
				else if (errMsg.endsWith(" 3"))
				{
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				}
				else if (errMsg.endsWith(" 4"))
				{
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				}
				else if (errMsg.endsWith(" 5"))
				{
					errMsg = getMessage(locale, "ERR_NOSETUID");
					exitVal = ERR_NOSETUID;
				}
				else if (errMsg.endsWith(" 6"))
				{
					errMsg = getMessage(locale, "ERR_NOSUCHUSER");
					exitVal = ERR_NOSUCHUSER;
				}
				else if (errMsg.endsWith(" 7"))
				{
					errMsg = getMessage(locale, "ERR_BADPASSWORD");
					exitVal = ERR_BADPASSWORD;
				}
				else if (errMsg.endsWith(" 8"))
				{
					errMsg = getMessage(locale, "ERR_FAILEDRUN");
					exitVal = ERR_FAILEDRUN;
				}
				else if (errMsg.endsWith(" 9"))
				{
					errMsg = getMessage(locale, "ERR_FAILEDFORK");
					exitVal = ERR_FAILEDFORK;
				}
				else if (errMsg.endsWith(" 10"))
				{
					errMsg = getMessage(locale, "ERR_FAILEDEXEC");
					exitVal = ERR_FAILEDEXEC;
				}
				else if (errMsg.endsWith(" 11"))
				{
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				}
				else if (errMsg.endsWith(" 12"))
				{
					errMsg = getMessage(locale, "ERR_INTERRUPTED");
					exitVal = ERR_INTERRUPTED;
				}
				else if (errMsg.endsWith(" 13"))
				{
					errMsg = getMessage(locale, "ERR_EXTERNAL");
					exitVal = WARN_GENERAL;
				}
				// Otherwise, pass through unknown error
			}
			else // Pass the failure error message along
			{
				// Messages without the external-process prefix keep their text and get -4096.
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
				// As in the client form, an exception without a message gets 2147, which reads as
				// a warning.
				exitVal = 2147;
			}

			m_logger.error("DBVerify.remoteOp(): Exception: "+errMsg);
			result = new RemoteOperationResult(errMsg, exitVal);
		}

		if (m_logger.isEnabledFor(Priority.DEBUG)) {
			m_logger.debug("DBVerify.remoteOp(): output = "+result.getOutput());
			m_logger.debug("DBVerify.remoteOp(): exitCode = "+result.getExitVal());
		}

		return result;
	}

	/**
	 * Verify credentials by accessing a common path on remote machine.
	 *
	 * @return array<br>array[0] = exitVal; 2056: failed to run,
	 * 2057: failed to fork, 2058: failed to exec<br>array[1] = severity,
	 * "warning"/"error"<br>array[2] = errMsg
	 */
	public static ArrayList verifyCredentials(String targetName, String targetType,
		EMCredentialReference hostCredRef, Locale locale)
	{
		// No-op credential check that uses a credential reference. It runs exit 0 through remoteOp
		// with useTrueExitVal false, so any non-zero exit of the run reads as a -4096 error. It
		// needs no repository connection or URL lookup, and on success it returns the three status
		// entries.
		ArrayList params             = new ArrayList();

		EMDClient client             = null;
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;

		if (targetName != null && targetType != null)
		{
				// Step 1: Build the script
				String stdin = "exit 0;\n";

				if (exitVal == 0)
				{
					// Step 2: Run perl remotely
					command = perlbinpath;
					args = new String[] {""};
					// Runs with the target's stored credential reference instead of a user name
					// and password.
					result = remoteOp(targetName, targetType, hostCredRef, command,
						args, stdin, locale, false);
					exitVal = result.getExitVal();
					if (exitVal != 0)
					{
						if ((Math.abs(exitVal) & D_ERROR) > 0)
							severity = MSGTYPE_ERROR;
						else
							severity = MSGTYPE_WARNING;

						errMsg = result.getOutput();
						return errBundle(exitVal, severity, errMsg);
					}
				}
				params.add(new Integer(exitVal).toString()); // exitVal
				params.add(severity == null? "":severity);
				params.add(errMsg == null? "":errMsg);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Check if a dir exists.
	 * @return "OK" if a dir exists<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if a dir exists (if more than one, return array)
	 */
	public static ArrayList dirExists(Connection repConn, String targetName,
		String targetType, EMCredentialReference credRef,
		String dirName, Locale locale)
	{
		// Rejects a null repository connection before running. The remote call goes by target name
		// and type with useTrueExitVal false, so a failed run reads as an error.
		ArrayList params             = new ArrayList();
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check repository connection
		if (repConn == null)
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOREPCON"));
		else if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$dirName    = $ARGV[0];\n" +
				"$retVal = dirExists($dirName);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				// Step 2: Run perl remotely
				command = perlbinpath;
				args = new String[] {"-", dirName};
				// Failures that come back through this call are -4096 or a mapped code.
				result = remoteOp(targetName, targetType, credRef, command, args,
					stdin, locale, false);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Check if a dir exists.
	 * @return "OK" if a dir exists<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if a dir exists (if more than one, return array)
	 */
	public static ArrayList dirExists(String targetName,
		String targetType, EMCredentialReference hostCredRef,
		String dirName, Locale locale, PDPRuntime pdpRuntime)
	{
		// Runs the dirExists helper through the credential reference with useTrueExitVal true. A
		// non-zero exit of the Perl run keeps its own code, and its severity follows that code's
		// D_ERROR bit, so exit 1 would read as a warning.
		ArrayList params             = new ArrayList();
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check target
		if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$dirName    = $ARGV[0];\n" +
				"$retVal = dirExists($dirName);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				// Step 2: Run perl remotely
				command = perlbinpath;
				args = new String[] {"-", dirName};
				result = remoteOp(targetName, targetType, hostCredRef, 
					command, args, stdin, locale, true);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				// Slot 3 gets the helper's raw answer.
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Make a dir if not exist.
	 * @return "OK" if the dir can be made<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if the dir can be made (if more than one, return array)
	 */
	public static ArrayList mkDir(String targetName,
		String targetType, EMCredentialReference credRef,
		String dirName, Locale locale, PDPRuntime pdpRuntime)
	{
		// mkDir that uses a credential reference and keeps true exit values. Slot 3 is the
		// helper's raw answer, which the Java side does not interpret.
		ArrayList params             = new ArrayList();
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		// Step 0: Check target
		if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$dirName    = $ARGV[0];\n" +
				"$retVal = mkDir($dirName);\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				// Step 2: Run perl remotely
				command = perlbinpath;
				// The directory name is $ARGV[0].
				args = new String[] {"-", dirName};
 				result = remoteOp(targetName, targetType, credRef, command, args,
					stdin, locale, true);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Check if a file exists
	 * @return "OK" if a file exists<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = "OK" if a file exists (if more than one, return array)
	 */
	public static ArrayList fileExists(String targetName,
		String targetType, EMCredentialReference hostCredRef,
		String fileName, Locale locale)
	{
		// File check that uses a credential reference. Like the form that uses the agent client,
		// its Perl prints only the first colon-separated field of filesExist, but this one keeps
		// the real exit value.
		ArrayList params             = new ArrayList();
		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;
		String retVal                = null;

		if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"my $fileName    = $ARGV[0];\n" +
				"my $retVal = filesExist($fileName);\n" +
				"my @retVals = split /:/, $retVal;\n" +
				"$retVal = $retVals[0];\n" +
				"print \"$retVal\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{
				// Step 2: Run perl remotely
				command = perlbinpath;
				// The path is passed as an argument, so it needs no escaping in the source.
				args = new String[] {"-", fileName};
				result = remoteOp(targetName, targetType, hostCredRef, command, 
					args, stdin, locale, true);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}
				retVal = result.getOutput();
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(retVal);
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Get free space of a folder.
	 * @return FreeSpace in bytes<br>array[0] = exitVal; 2056: failed to run, 2057: failed to fork, 2058: failed to exec<br>array[1] = severity, "warning"/"error"<br>array[2] = errMsg<br>array[3] = FreeSpace in K bytes<br>array[4] = FreeSpace in bytes (if more than one, return array)
	 */
	public static ArrayList getFreeSpace(String targetName,
		String targetType, EMCredentialReference credRef,
		String dirName, Locale locale, PDPRuntime pdpRuntime)
	{
		// Free-space check that uses a credential reference, with the same parsing as the form
		// that uses the agent client. The first comma field is read as kilobytes and multiplied by
		// 1024 for bytes, so 100 gives 102400.
		ArrayList params             = new ArrayList();

		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		long kbytesFree              = 0, bytesFree = 0;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;

		// Step 0: Check target
		if (targetName != null && targetType != null)
		{
			// Step 1: Build the script, loading the common Perl module
			String stdin = DB_COMMON_PL +
				"$dirName     = $ARGV[0];\n" +
				"$freeKB = getFreeSpace($dirName);\n" +
				"print \"$freeKB\";\n" +
				"`$exit`;\n";

			if (exitVal == 0)
			{

				// Step 2: Run perl remotely
				command = perlbinpath;
				args = new String[] {"-", dirName};
				result = remoteOp(targetName, targetType, credRef, command, args, 
					stdin, locale, true);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 3: Extract return data from result
				String token = "";
				// Only the first comma-separated field counts.
				StringTokenizer st = new StringTokenizer(result.getOutput(), ",");
				if (st.hasMoreTokens())
				{
					token = st.nextToken().trim();
					try
					{
						// A non-numeric field returns a 4097 error bundle that holds the exception
						// text.
						kbytesFree = parseLong(token);
						bytesFree = kbytesFree * 1024;
					}
					catch (Exception e)
					{
						exitVal = 4097;
						severity = MSGTYPE_ERROR;
						errMsg = e.toString();
						return errBundle(exitVal, severity, errMsg);
					}
				}
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			params.add(new Long(kbytesFree).toString());
			params.add(new Long(bytesFree).toString());
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}

	/**
	 * Run an OS script remotely. Output is returned as ArrayList.
	 */
	public static ArrayList runOsScript(String targetName,
		String targetType, EMCredentialReference credRef, String script,
		String[] arguments, String outputDelimeter, Locale locale, PDPRuntime pdpRuntime)
	{
		// runOsScript that uses a credential reference. The shell text is wrapped in Perl
		// backticks and printed, the arguments follow "-", and the output is split with getTokens
		// when a delimiter is given. Because useTrueExitVal is true, exit values are kept as
		// reported.
		ArrayList params             = new ArrayList();

		RemoteOperationResult result = null;
		String command               = null;
		String[] args                = null;
		String errMsg                = null;
		String severity              = null;
		int exitVal                  = 0;

		ArrayList retVals   = null;
		if (targetName != null && targetType != null)
		{
			String stdin = "print `" + script + "`";
			if (exitVal == 0)
			{
				// Step 2: Run perl remotely
				command = perlbinpath;
				if (arguments != null && arguments.length > 0)
				{
					args = new String[arguments.length + 1];
					args[0] = "-";
					for (int i = 0; i < arguments.length; i++)
					{
						args[i+1] = arguments[i];
					}
				}
				else
				{
					args = new String[] {""};
				}
				// A non-zero status of the shell run keeps its own code, so its severity depends
				// on that code's D_ERROR bit.
				result = remoteOp(targetName, targetType, credRef, command, args, 
					stdin, locale, true);
				exitVal = result.getExitVal();
				if (exitVal != 0)
				{
					if ((Math.abs(exitVal) & D_ERROR) > 0)
						severity = MSGTYPE_ERROR;
					else
						severity = MSGTYPE_WARNING;

					errMsg = result.getOutput();
					return errBundle(exitVal, severity, errMsg);
				}

				// Step 3: Extract return data from result
				retVals = new ArrayList();
				// With a delimiter, the output is split on the whole delimiter string. Without
				// one, it stays a single entry.
				if (outputDelimeter != null)
					retVals = getTokens(result.getOutput(), outputDelimeter);
				else
				{
					retVals.add(result.getOutput());
				}
			}

			params.add(new Integer(exitVal).toString()); // exitVal
			params.add(severity == null? "":severity);
			params.add(errMsg == null? "":errMsg);
			for (int i = 0; i < retVals.size(); i++)
				params.add(retVals.get(i));
		}
		else
			return errBundle(4097, MSGTYPE_ERROR, getMessage(locale, "ERR_NOTARGET"));

		return params;
	}
		
	public static String getPluginId() 
	{
		return PLUGIN_ID;
	}

	/**
	 * Reads the version string of this plugin as deployed to the repository. It returns null when
	 * no row matches or on any error, which is logged. Only the first matching row is read.
	 */
	public static String getPluginVersion(Connection reposConn)
	{
		// A null connection gives null without touching the database.
		if(null == reposConn)
			return null;

		PreparedStatement stmt = null;
		ResultSet	rs	= null;
		// This will give the repository value
		String sql = "select VERSION from GC_CURRENT_DEPLOYED_PLUGIN where PLUGIN_ID = ? and DESTINATION_TYPE='Repository'";

		String versionStr = null;

		try
		{		
			stmt = reposConn.prepareStatement(sql);
			stmt.setString(1,PLUGIN_ID);
			rs = stmt.executeQuery();
		
			if(rs.next())
				versionStr  = rs.getString(1);
		}
		catch(SQLException sqlEx)
		{		
			if(m_logger.isEnabledFor(Priority.ERROR))
				m_logger.error("DBVerify.getPluginVersion(): SQLException: " + sqlEx.getMessage());

			return versionStr;
		}
		catch(Exception ex)
		{
			if(m_logger.isEnabledFor(Priority.ERROR))
				m_logger.error("DBVerify.getPluginVersion(): Exception: " + ex.getMessage());

			return versionStr;
		}
		finally
		{
			// Runs before any of the returns above, closing the statement and the result set.
			JDBCUtil.close(stmt, rs);
		}		
			return versionStr;
	}	

	/**
	 * To Get the Plugin Root
	 * @param reposConn
	 * @return EMPlugin root
	 * @throws EMPluginException
	 * @throws InvalidPluginException
	 * @throws java.sql.SQLException
	 */
	public static String getEMPluginRoot(Connection reposConn) throws EMPluginException, InvalidPluginException,SQLException
	{
		// A null connection returns null. Otherwise the repository version of this plugin is
		// wrapped in a plugin version object, and the plugin's root directory is returned as an
		// absolute path.
		if(null == reposConn)
			return null;

		EMPluginId id = new EMPluginId(PLUGIN_ID);
		// The version comes from getPluginVersion, so any failure there is already logged and
		// shows up here as a null version string.
		EMPluginVersion version = new EMPluginVersion(getPluginVersion(reposConn));
		return new EMPlugin(id, version, reposConn).getPluginRoot().getAbsolutePath();
	}

}
