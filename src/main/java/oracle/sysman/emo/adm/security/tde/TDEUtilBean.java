/*
 * Runs encryption wallet tasks for one database target and its host. On the target connection,
 * each action first creates or replaces a small PL/SQL procedure from one of the SQL string
 * constants and then calls it with the password as a bind value. Status and location reads query
 * V$ENCRYPTION_WALLET or GV$ENCRYPTION_WALLET. Host name, OS, Oracle home and TNS_ADMIN come from
 * repository tables and are cached in instance fields once a non-blank value is found, so a bean
 * instance is tied to the first target it resolves. Through RemoteCtrl, sqlnet.ora is read, edited
 * and written back, and orapki or okvutil run from Perl scripts sent as input, with passwords,
 * paths and group names embedded through toPerlLiteral and shell-quoted by the shq sub.
 */
package oracle.sysman.emo.adm.security.tde;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.jdbc.OracleConnection;
import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.nl.NLParamParser;
import oracle.sysman.db.rsc.sec.tde.TDEMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.config.profile.Wallet;

/**
 * This bean contains TDE util methods such as getting details from Repository.
 */

public class TDEUtilBean {
	/**
	 * Locale used only by getTDENLSMsg to load the message bundle. Call setLocale before the first
	 * getTDENLSMsg call, because the bundle is loaded once and then kept.
	 */
	Locale locale = null;// common for all beans
	private Log4jLogger cat = Log4jLogger
			.getInstance("oracle.sysman.emo.adm.sec.tde");

	/**
	 * Filled lazily by getTDENLSMsg and then reused for the bean's lifetime, so a later setLocale
	 * does not change which messages are returned.
	 */
	private ResourceBundle m_tdeMsgs = null;

	/**
	 * Connection given to the constructor or setEMConnection and handed back by getEMConnection;
	 * the wallet operations do not read it but take their connection as a parameter.
	 */
	EMConnection m_conn = null;

	/**
	 * Host name cache written by getHostName on the first non-blank value. Nothing clears it, so
	 * later calls return it whatever target and type they pass.
	 */
	private String _sTargetHostName = null;

	/**
	 * OS name cache written by getOSName under the same first-non-blank rule;
	 * getTargetSpecificSeparator reads the OS through it.
	 */
	private String _sTargetHostOS = null;

	/**
	 * Set only when the target OS name contains "windows". On other hosts it stays null, so
	 * getTargetSpecificSeparator recomputes "/" on every call.
	 */
	private String _sTargetFileSeparator = null;

	/**
	 * Oracle home cache written by getOracleHome; it is also the base of the okvwallettemp.txt
	 * path in the okvutil scripts.
	 */
	private String _sTargetOH = null;

	/**
	 * TNS_ADMIN cache, written only from a non-blank MGMT_DBNET_TNS_ADMINS row; the default
	 * home/network/admin path is returned but never cached.
	 */
	private String _sTargetTNSLoc = null;

	/**
	 * Creates the bean with the given EM connection
	 */
	public TDEUtilBean(EMConnection con) {
		m_conn = con;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Written only by migrateToHSM with its execute() result. closeWallet and createWallet return
	 * this field as their string result, so they report "false" unless an earlier migrateToHSM on
	 * the same bean stored true.
	 */
	boolean resultstmt;

	/**
	 * Regenerate MasterKey
	 */
	public String regenerateMasterKey(String passwd, EMConnection con) {

		// CallableStatement.execute() returns true only when the first result is a ResultSet. This
		// procedure call yields none, so "false" is the ordinary success string here, while an SQL
		// error returns the exception text instead.
		boolean executed = false;
		Statement stmt = null;
		CallableStatement proc = null;
		try {
			if (con != null) {				
				// The procedure is created or replaced on every call before it is invoked, so the
				// SQL in regenerate_mskey_proc is what runs. The password reaches it as a bind
				// value, not as part of the statement text.
				stmt = con.createStatement();
				stmt.executeUpdate(regenerate_mskey_proc);
				proc = con.prepareCall("{ call regenerate_mskey(?) }");
				proc.setString(1, passwd);				
				executed = proc.execute();

			} else {
				// With no connection nothing runs, and the method still returns "false", the same
				// string as a successful call.
				cat.debug("connection is null");
			}
		} catch (SQLException e) {
			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			// Also runs on the early return from the catch block, so both statements are closed on
			// every path.
			JDBCUtil.close(stmt);
			JDBCUtil.close(proc);
		}

		String returnVal = new String();
		return (returnVal = String.valueOf(executed));

	}

	/**
	 * Gets a file stream of a remote file read-only mode.
	 */
	public InputStream getFileStream(PageInfo pageInfo, String hostName,
			String remotePath, EMCredentialReference credentials) {

		// Returns null when the remote read fails for any reason; the error is logged, not
		// rethrown. The caller owns a non-null stream and must close it.
		InputStream inpStr = null;

		if (cat.isDebugEnabled()) {
			cat.debug("WebIOHandler.getFile IN");
		}

		try {
			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			inpStr = remoteCtrt.remoteGet(credentials, remotePath, false);
		} catch (Exception e) {
			cat.error(" getFileStream " + e.toString());
		}
		return inpStr;

	}

	/**
	 * Saves file content in remote file
	 */
	public boolean saveFile(PageInfo pageInfo, String hostName,
			String remotePath, EMCredentialReference credentials,
			InputStream fileContents, long fileLength) {

		boolean output = false;

		if (cat.isDebugEnabled()) {
			cat.debug("WebIOHandler.getFile IN");
		}

		try {

			// Success is judged only by remotePut returning a non-null stream; its contents are
			// not read.
			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			InputStream in = remoteCtrt.remotePut(credentials, fileContents,
					fileLength, remotePath, false);

			if (in != null) {
				output = true;
			}

		} catch (Exception e) {
			cat.error(" saveFile " + e.toString());
		}
		return output;

	}

	/**
	 * The sqlnet.ora file is read from the suggested TNS_ADMIN location of the credentials bean,
	 * not from oracleHome. If reading or parsing fails, w1 stays null and false is
	 * returned.
	 */
	public boolean isMethodHSM(PageInfo pageInfo, String oracleHome,
			String host, TDECredsBean credsBean) {

		String encryptWalletInformation = null;
		Wallet w1 = null;
		// The path is joined with the separator of the target host, not of this JVM. For example,
		// TNS_ADMIN /u01/net gives /u01/net/sqlnet.ora on a Unix host.
		String fileSeparator = getTargetSpecificSeparator(host, "host");
		String remotePath = credsBean.getSuggestedTNSAdminLoc()
				+ fileSeparator + "sqlnet.ora";

		Profile m_profile = null;
		Config netConfig = null;
		InputStream profileStream = null;

		try {
			EMCredentialReference creds = credsBean.getCredSegmentBean()
					.getCredentialReference();

			profileStream = getFileStream(pageInfo, host,
					remotePath, creds);

			// The Config is pointed at the remote stream instead of a file: slot 2 gets no file
			// name and a UTF-8 reader, and Profile then parses parameters from it. If
			// getFileStream returned null, the InputStreamReader constructor throws
			// NullPointerException, the catch prints it, and the method returns false.
			netConfig = new Config(null, 1, null);
			netConfig.setFilename(2, null);
			netConfig.setStream(2, new InputStreamReader(
					profileStream, "UTF-8"));

			m_profile = new Profile(netConfig);
			encryptWalletInformation = m_profile
					.getParameter("ENCRYPTION_WALLET_LOCATION");

			w1 = new Wallet(encryptWalletInformation, fileSeparator, true);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (profileStream != null) {
				try {
					profileStream.close();
				} catch (IOException ioe) {
					// ignore..
				}
			}
		}

		// True only when the parameter parsed into a Wallet whose METHOD is exactly "HSM"
		// (case-sensitive). A read or parse failure, or any other METHOD value, gives false.
		return (w1 != null && "HSM".equals(w1.getMethod())) ? true : false;

	}

	/**
	 * Change the method to FILE in sqlnet.ora of the target
	 * 
	 */
	public void changeMethodHsmToFileSqlnet(PageInfo pageInfo,
			String oracleHome, String host, TDECredsBean credsBean) {

		// Works in two phases. The first reads and parses sqlnet.ora and changes the parameter in
		// memory; the second serializes the whole file and uploads it through saveFile. The input
		// stream is closed in between.
		String fileSeparator = getTargetSpecificSeparator(host, "host");
		String remotePath = credsBean.getSuggestedTNSAdminLoc()
				+ fileSeparator + "sqlnet.ora";

		String encryptWalletInformation = null;
		Profile m_profile = null;
		Config netConfig = null;
		EMCredentialReference creds = null;
		InputStream profileStream = null;

		try {

			creds = credsBean.getCredSegmentBean().getCredentialReference();

			profileStream = getFileStream(pageInfo, host,
					remotePath, creds);

			netConfig = new Config(null, 1, null);
			netConfig.setFilename(2, null);
			netConfig.setStream(2, new InputStreamReader(
					profileStream, "UTF-8"));
			m_profile = new Profile(netConfig);
			encryptWalletInformation = m_profile
					.getParameter("ENCRYPTION_WALLET_LOCATION");
			if (cat.isDebugEnabled())
				cat.debug(" encryptWalletInformation "
						+ encryptWalletInformation);
			Wallet w1 = new Wallet(encryptWalletInformation, fileSeparator,
					true);

			// Only METHOD changes; the directory read from the file is written back unchanged
			// through toString(getEncryptWalletDirectory()).
			w1.setMethod("FILE");
			if (cat.isDebugEnabled())
				cat.debug(" encryptWalletInformation 1 "
						+ w1.toString(w1.getEncryptWalletDirectory()));
			m_profile.setParameter("ENCRYPTION_WALLET_LOCATION", w1
					.toString(w1.getEncryptWalletDirectory()));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (profileStream != null) {
				try {
					profileStream.close();
				} catch (IOException ioe) {
					// ignore..
				}
			}
		}

		// If the first phase failed before m_profile was assigned, the save throws
		// NullPointerException, which is printed, and saveFile is never reached, so the remote
		// file keeps its old content.
		try {
			// save copies the profile's parameters back into netConfig. getNlpa(2) returns the
			// parser for the same slot the stream was loaded into, and that parser writes the
			// whole file as text.
			m_profile.save(netConfig, true);
			StringWriter writer = new StringWriter();
			NLParamParser l_nlpa = netConfig.getNlpa(2);
			l_nlpa.writeToStream(writer, "sqlnet.ora", remotePath);

			ByteArrayInputStream fStream = null;

			byte toWrite[] = null;
			long fileLength = 0;

			try {
				// Encoded as UTF-8 to match the reader used when parsing; the platform default
				// charset is used only if UTF-8 raises UnsupportedEncodingException.
				toWrite = writer.getBuffer().toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException ew) {
				toWrite = writer.getBuffer().toString().getBytes();
			}

			fStream = new ByteArrayInputStream(toWrite);
			// The length is the byte count, not the character count; for example, each "é" in a
			// value adds two bytes in UTF-8.
			fileLength = toWrite.length;

			// The method returns nothing, so a failed upload shows only in the log written by
			// saveFile.
			saveFile(pageInfo, host, remotePath, creds, fStream, fileLength);
		} catch (Exception pe) {

			pe.printStackTrace();
		}

	}

	/**
	 * Change the method to HSM in sqlnet.ora of the target
	 * @param pageInfo
	 * @param oracleHome
	 * @param host
	 * @param credsBean
	 */
	public void changeMethodFileToHsmSqlnet(PageInfo pageInfo,
			String oracleHome, String host, TDECredsBean credsBean) {

		// Same two-phase read, edit and upload as changeMethodHsmToFileSqlnet; only the METHOD
		// value written differs.
		String fileSeparator = getTargetSpecificSeparator(host, "host");
		String remotePath = credsBean.getSuggestedTNSAdminLoc()
				+ fileSeparator + "sqlnet.ora";

		String encryptWalletInformation = null;
		Profile m_profile = null;
		Config netConfig = null;
		EMCredentialReference creds = null;
		InputStream profileStream = null;

		try {

			creds = credsBean.getCredSegmentBean().getCredentialReference();

			profileStream = getFileStream(pageInfo, host,
					remotePath, creds);

			netConfig = new Config(null, 1, null);
			netConfig.setFilename(2, null);
			netConfig.setStream(2, new InputStreamReader(
					profileStream, "UTF-8"));
			m_profile = new Profile(netConfig);
			encryptWalletInformation = m_profile
					.getParameter("ENCRYPTION_WALLET_LOCATION");
			if (cat.isDebugEnabled())
				cat.debug(" encryptWalletInformation "
						+ encryptWalletInformation);
			Wallet w1 = new Wallet(encryptWalletInformation, fileSeparator,
					true);

			w1.setMethod("HSM");
			if (cat.isDebugEnabled())
				cat.debug(" encryptWalletInformation 1 "
						+ w1.toString(w1.getEncryptWalletDirectory()));
			m_profile.setParameter("ENCRYPTION_WALLET_LOCATION", w1
					.toString(w1.getEncryptWalletDirectory()));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (profileStream != null) {
				try {
					profileStream.close();
				} catch (IOException ioe) {
					// ignore..
				}
			}
		}

		try {
			m_profile.save(netConfig, true);
			StringWriter writer = new StringWriter();
			NLParamParser l_nlpa = netConfig.getNlpa(2);
			l_nlpa.writeToStream(writer, "sqlnet.ora", remotePath);

			ByteArrayInputStream fStream = null;

			byte toWrite[] = null;
			long fileLength = 0;

			try {
				toWrite = writer.getBuffer().toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException ew) {
				toWrite = writer.getBuffer().toString().getBytes();
			}

			fStream = new ByteArrayInputStream(toWrite);
			fileLength = toWrite.length;

			saveFile(pageInfo, host, remotePath, creds, fStream, fileLength);
		} catch (Exception pe) {

			pe.printStackTrace();
		}

	}

	/**
	 * Set the ENCRYPTION_WALLET_LOCATION in sqlnet.ora of the target
	 */
	public boolean setEncryptionWalletLocInSqlnet(PageInfo pageInfo,
			String oracleHome, String host, TDECredsBean credsBean) {

		// Starts true and becomes false when reading or parsing fails, when serializing throws, or
		// when saveFile reports failure.
		boolean isSuccess = true;
		String fileSeparator = getTargetSpecificSeparator(host, "host");
		String remotePath = credsBean.getSuggestedTNSAdminLoc()
				+ fileSeparator + "sqlnet.ora";

		// The new directory comes from the credentials bean's proposed wallet location, not from
		// the database.
		String sWalletLoc = credsBean.getProposedWalletLocation();

		String encryptWalletInformation = null;
		Profile m_profile = null;
		Config netConfig = null;
		Wallet w1 = null;
		EMCredentialReference creds = null;
		InputStream profileStream = null;
		try {
			creds = credsBean.getCredSegmentBean().getCredentialReference();

			profileStream = getFileStream(pageInfo, host,
					remotePath, creds);

			netConfig = new Config(null, 1, null);
			netConfig.setFilename(2, null);
			netConfig.setStream(2, new InputStreamReader(
					profileStream, "UTF-8"));
			m_profile = new Profile(netConfig);
			encryptWalletInformation = m_profile
					.getParameter("ENCRYPTION_WALLET_LOCATION");
			// A non-empty existing parameter is parsed so that its other settings, such as METHOD,
			// survive and only the directory is replaced. Without one, a fresh Wallet is built
			// from the separator alone.
			if (encryptWalletInformation != null
					&& encryptWalletInformation.length() > 0) {
				w1 = new Wallet(encryptWalletInformation, fileSeparator, true);
				w1.setEncryptWalletDirectory(sWalletLoc);
			} else {
				w1 = new Wallet(fileSeparator);
				w1.setEncryptWalletDirectory(sWalletLoc);
			}
			m_profile.setParameter("ENCRYPTION_WALLET_LOCATION", w1
					.toString(sWalletLoc));
		} catch (Exception ex) {
			isSuccess = false;
			cat.debug(" Unable to read sqlnet.ora file ");
			ex.printStackTrace();
		} finally {
			if (profileStream != null) {
				try {
					profileStream.close();
				} catch (IOException ioe) {
					// ignore..
				}
			}
		}

		// This phase runs even when the read phase failed; if m_profile is still null, the
		// NullPointerException is caught below and isSuccess stays false.
		try {
			m_profile.save(netConfig, true);
			StringWriter writer = new StringWriter();
			NLParamParser l_nlpa = netConfig.getNlpa(2);
			l_nlpa.writeToStream(writer, "sqlnet.ora", remotePath);

			ByteArrayInputStream fStream = null;

			byte toWrite[] = null;
			long fileLength = 0;

			try {
				toWrite = writer.getBuffer().toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException ew) {
				toWrite = writer.getBuffer().toString().getBytes();
			}

			fStream = new ByteArrayInputStream(toWrite);
			fileLength = toWrite.length;

			if (!saveFile(pageInfo, host, remotePath, creds, fStream, fileLength))
				isSuccess = false;
		} catch (Exception pe) {
			isSuccess = false;
			cat.debug(" Unable to write to sqlnet.ora file ");
			pe.printStackTrace();
		}
		return isSuccess;

	}

	/**
	 * Exports the credential in wallet to OKV
	 * 
	 * @param reposConn
	 *            - the Repository connection
	 * @param emConn
	 *            - the Target database EMConnection
	 * @param emdClient
	 *            - the agent handle
	 * @param credsBean
	 *            - credential information
	 * @param targetName
	 *            - the target name
	 * @param targetType
	 *            - the target type
	 * @return - result of the operation as string. If upload was success -
	 *         OKVUTIL severity code : 0 and message... will be the output
	 */
	public String uploadWalletToOKV(OracleConnection reposConn,
			EMConnection emConn, EMDClient emdClient, TDECredsBean credsBean,
			String targetName, String targetType) {
		// Builds a Perl script and runs it on the host found for the target, under the host
		// credentials from credsBean. Here okvutil is taken from the okvutil/bin directory under
		// the target's Oracle home.
		EMCredentialReference hostCreds = null;
		RemoteOperationResult ror = null;
		String walletPasswd = credsBean.getWalletPasswd();
		String okvPassword = credsBean.getHsmPasswd();
		String walletLoc = getWalletLoc(emConn);

		String oracleHome = getOracleHome(reposConn, targetName, targetType);

		String hostName = getHostName(reposConn, targetName, targetType);
		String fileSeparator = getTargetSpecificSeparator(hostName, "host");

		// The interpreter is named through the %perlbin% token followed by the target separator
		// and perl; the script itself travels as the operation's input text.
		String command = "%perlbin%" + fileSeparator + "perl";

		StringBuffer input = new StringBuffer();
		// shq returns a value unchanged when it holds only word characters, slashes, backslashes,
		// colons, dots and hyphens. On Windows it doubles each double quote and wraps the value in
		// double quotes. Elsewhere it wraps the value in single quotes and turns each ' into '\'',
		// so /u01/my wallet becomes '/u01/my wallet'.
		input.append(PERL_SHELL_QUOTE_SUB);
		// Each value enters the script through toPerlLiteral, so quotes or backslashes in a
		// password or path stay inside the Perl string. shq quotes it again where it is placed on
		// a shell command line.
		input.append("my $oracleHome =" + toPerlLiteral(oracleHome) + ";\n");
		input.append("$ENV{'ORACLE_HOME'}=" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $pwd =" + toPerlLiteral(walletPasswd) + ";\n");
		input.append("my $okvpwd =" + toPerlLiteral(okvPassword) + ";\n");
		input.append("my $walletLoc =" + toPerlLiteral(walletLoc) + ";\n");
		// The passwords reach okvutil on its stdin, from a file readable only by its owner that
		// is removed once okvutil ran.
		input.append("my $okvwallettext =" + toPerlLiteral(oracleHome + fileSeparator
				+ "okvwallettemp.txt") + ";\n");
		input.append("use Fcntl;\n");
		// sysopen with O_CREAT|O_EXCL fails if the file already exists, so any file left by an
		// earlier run is unlinked first.
		input.append("unlink($okvwallettext);\n");
		input.append("sysopen (WALLET_PWD, $okvwallettext, O_WRONLY|O_CREAT|O_EXCL, 0600);\n");
		// The file holds two lines, the wallet password and then the endpoint password, and
		// reaches okvutil as stdin through the < redirection in $command.
		input.append("print WALLET_PWD \"$pwd\";\n");
		input.append("print WALLET_PWD \"\n\";\n");
		input.append("print WALLET_PWD \"$okvpwd\";\n");
		input.append("close (WALLET_PWD);\n");
		// Resolves to ORACLE_HOME/okvutil/bin/okvutil with the target separator, for example
		// /u01/db/okvutil/bin/okvutil.
		input
				.append("my $executable    = $oracleHome.\""
						+ fileSeparator + "okvutil" + fileSeparator
						+ "bin" + fileSeparator + "okvutil\";\n");
		input.append("my $command =\"upload -l \".shq($walletLoc).\" -t WALLET <\".shq($okvwallettext);\n");
		input.append("$executable = shq($executable);\n");
		// Backticks run the line through the shell, which handles the < redirection; the shq
		// quoting keeps paths with spaces as single words.
		input.append("@output=`$executable $command`;\n");
		input.append("unlink($okvwallettext);\n");
		input.append("print @output;\n");

		String[] args = new String[2];
		args[0] = walletPasswd;
		args[1] = okvPassword;
		String result = "";
		try {
			hostCreds = credsBean.getCredSegmentBean()
					.getCredentialReference();
			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			ror = remoteCtrt.remoteOperation(hostCreds, "oracle.sysman.db",
					command, null, input.toString(), true);

		} catch (Exception e) {
			result = e.toString();
			cat.error("  Exception = " + result);
		}

		// The okvutil output replaces any exception text; the exit value is read but does not
		// change the returned string.
		if (ror != null) {
			result = ror.getOutput();
			ror.getExitVal();
		}
		return result;
	}

	/**
	 * Migrates the wallet to HSM
	 * 
	 * @param credsBean -
	 *            credential information
	 * @param con -
	 *            the target database connection
	 */
	public String migrateToHSM(TDECredsBean credsBean, Connection con)
			throws SQLException {

		// Unlike the other procedure callers, this method logs SQL errors and rethrows them. The
		// execute() result is stored in the resultstmt field before being returned as "true" or
		// "false".
		Statement stmt = null;
		CallableStatement proc = null;
		String hsmpass = credsBean.getHsmPasswd();
		String walletpass = credsBean.getWalletPasswd();

		try {
			if (con != null) {
				stmt = con.createStatement();
				// migrate_to_hsm_proc runs one ALTER SYSTEM statement carrying both passwords: the
				// HSM password first, and the wallet password after MIGRATE USING, each quoted by
				// DBMS_ASSERT.enquote_name.
				stmt.executeUpdate(migrate_to_hsm_proc);
				proc = con.prepareCall("{ call migrate_tohsm(?,?) }");
				proc.setString(1, hsmpass);
				proc.setString(2, walletpass);
				resultstmt = proc.execute();

			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException sqle) {
			cat.debug("Exception while migrating to HSM", sqle);
			throw sqle;
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(proc);
		}

		String returnVal = new String();
		return (returnVal = String.valueOf(resultstmt));

	}

	/**
	 * Open Wallet
	 */
	public String openWallet(PageInfo pageInfo, String passwd,
			EMConnection con) {

		// Get The ResourceBundle Type
		ResourceBundle rbt = ResourceBundle.getBundle(TDEMsg.class.getName(),
				NLSUtil.getClientLocale(pageInfo
						.getServletRequest()));


		// The message bundle above is loaded with the client locale from the servlet request
		// before any database work, so pageInfo must carry a request even when the connection is
		// null.
		String retVal = null;
		boolean executed = false;

		Statement stmt = null;
		CallableStatement proc = null;
		try {
			// A null connection returns a fixed English message rather than one from the bundle.
			if (con == null) {
				cat.debug("connection is null");
				retVal = "Connection to target DB is Null . Please logon to target DB ";
				return retVal;
			} else {
				stmt = con.createStatement();
				stmt.executeUpdate(open_wallet_proc);
				proc = con.prepareCall("{ call open_wallet(?) }");
				proc.setString(1, passwd);
				executed = proc.execute();
			}
		} catch (SQLException e) {
			// Error code 28367 is returned as the ENCRYPT_WALLET_NOT_EXIST message and 1031 as
			// USER_INSUFICIENT_PRIV; any other SQL error returns the exception text.
			if (e.getErrorCode() == 28367)
				return rbt.getString("ENCRYPT_WALLET_NOT_EXIST");
			else if (e.getErrorCode() == 1031)
				return rbt.getString("USER_INSUFICIENT_PRIV");
			else
				return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(proc);
		}

		String returnVal = new String();
		return (returnVal = String.valueOf(executed));

	}

	/**
	 * Close wallet
	 */
	public String closeWallet(String passwd, EMConnection con) {

		Statement stmt = null;
		CallableStatement proc = null;
		try {
			if (con != null) {
				stmt = con.createStatement();
				// Targets at 11.2 or higher get the password-taking close_wallet procedure; older
				// ones get the parameterless version, and passwd is not used. Both versions share
				// the name close_wallet, so CREATE OR REPLACE swaps one for the other.
				if (con.isVersionEqualOrHigher("11.2")) {
					stmt.executeUpdate(close_wallet_proc);
					proc = con.prepareCall("{ call close_wallet(?) }");
					proc.setString(1, passwd);
				} else {
					stmt.executeUpdate(close_wallet_proc_pre_112);
					proc = con.prepareCall("{ call close_wallet() }");
				}
				proc.execute();

			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {
			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(proc);
		}

		String returnVal = new String();
		// Returns the resultstmt field, not the execute() result of this call.
		return (returnVal = String.valueOf(resultstmt));

	}

	/*
	 * Create Wallet
	 */
	public String createWallet(String passwd, EMConnection con)
			throws SQLException {

		// There is no catch block, so SQL errors propagate. applyWalletOption relies on this to
		// map error 28368 to a directory message.
		Statement stmt = null;
		CallableStatement proc = null;
		try {
			if (con != null) {
				stmt = con.createStatement();
				stmt.executeUpdate(create_wallet_proc);
				proc = con.prepareCall("{ call create_wallet(?) }");
				proc.setString(1, passwd);
				proc.execute();

			} else {
				cat.debug("connection is null");
			}
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(proc);
		}

		String returnVal = new String();
		return (returnVal = String.valueOf(resultstmt));

	}

	/**
	 * get the number of instances.
	 * 
	 */
	public int getInstancesCount(EMConnection con) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		// Stays -1 when the connection is null or the query fails; otherwise it becomes the row
		// count of GV$ENCRYPTION_WALLET.
		int returnVal = -1;
		String sSql = "SELECT count(*) from GV$ENCRYPTION_WALLET";

		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				result = sqlStmt.executeQuery();

				while (result.next()) {
					// count(*) yields a single row, read as a string and parsed to an int.
					returnVal = Integer.parseInt(result.getString(1));
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * @param target
	 * @param type
	 * @return separator
	 */
	public String getTargetSpecificSeparator(String target, String type) {

		// Only the Windows separator is ever cached. On Unix hosts every call opens a repository
		// connection and asks getOSName, which answers from its own cache after the first
		// non-blank result.
		if ((_sTargetFileSeparator != null)
				&& (_sTargetFileSeparator.trim().length() > 0))
			return _sTargetFileSeparator;

		String sSep = "/";
		OracleConnection repCon = null;
		try {
			// The repository connection comes from the current security context, not from a
			// parameter, and is handed to JDBCUtil.close when done.
			repCon = (OracleConnection) (EMSecurityContext
					.getSecurityContext().getConnection());
			// This will initilise _sTargetHostOS variable. unix/windows
			String sTargetOSName = getOSName(repCon, target, type);
			// Case-insensitive substring test: "Windows Server" gives a backslash, while "Linux"
			// or any lookup error gives "/".
			if ((sTargetOSName.toLowerCase().contains("windows"))) {
				sSep = "\\";
				_sTargetFileSeparator = "\\";
			}
		} catch (Exception e) {
			if (cat.isDebugEnabled())
				cat.debug("the exception while getting getTargetSpecificSeparator is "
						+ e);

		} finally {
			JDBCUtil.close(repCon);
		}
		return sSep;
	}

	/**
	 * @param con
	 * @param target
	 * @param type
	 * @return OS Name windows/unix
	 */
	public String getOSName(OracleConnection con, String target, String type) {

		if ((_sTargetHostOS != null) && (_sTargetHostOS.trim().length() > 0))
			return _sTargetHostOS;

		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		// Stays a single space when no row matches or con is null; that blank value is returned
		// but not cached.
		String returnVal = new String(" ");
		// The OS property is read for the host target named by getHostName, so the target argument
		// is first resolved to its host name, which is trimmed before binding.
		String sSql = "SELECT  PROPERTY_VALUE FROM    mgmt_target_properties WHERE   target_guid=( SELECT  TARGET_GUID FROM mgmt_targets WHERE target_name = ?"
				+ " AND target_type='host' ) "
				+ " AND property_name='OS' ";
		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				sqlStmt.setString(1, getHostName(con, target, type).trim());
				result = sqlStmt.executeQuery();

				while (result.next()) {
					returnVal = result.getString(1);

					// set the values in the variable to only query the db once
					if ((returnVal != null) && (returnVal.trim().length() > 0))
						_sTargetHostOS = returnVal;
				}
			}
		} catch (SQLException e) {

			// On an SQL error, the exception text is returned in place of an OS name and is not
			// cached. getTargetSpecificSeparator then falls back to "/" unless that text contains
			// "windows".
			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * @param con
	 * @param target
	 * @param type
	 * @return host name
	 */
	public String getHostName(OracleConnection con, String target, String type) {

		// if already the host is cached then it doesn't hit the DB.
		if ((_sTargetHostName != null) && (_sTargetHostName.trim().length() > 0))
			return _sTargetHostName;

		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		// Defaults to a single space. When several rows match, the last row read is returned, and
		// the last non-blank one is cached.
		String returnVal = new String(" ");
		String sSql = "select  HOST_NAME from SYSMAN.mgmt_targets where TARGET_NAME= ? AND TARGET_TYPE= ?";

		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				// target and type must be non-null, since trim() is called on them and only
				// SQLException is caught.
				sqlStmt.setString(1, target.trim());
				sqlStmt.setString(2, type.trim());
				result = sqlStmt.executeQuery();

				while (result.next()) {
					returnVal = result.getString(1);
					// set the values in the variable to only query the db once
					if ((returnVal != null) && (returnVal.trim().length() > 0))
						_sTargetHostName = returnVal;
				}
			}
		} catch (SQLException e) {

			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * gets the ORACLE_HOME
	 * 
	 * @param con
	 * @param target
	 * @param type
	 * @return oracle home
	 */

	public String getOracleHome(OracleConnection con, String target, String type) {

		// if already the value is cached then it doesn't hit the DB.
		if ((_sTargetOH != null) && (_sTargetOH.trim().length() > 0))
			return _sTargetOH;

		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		String returnVal = new String(" ");
		// Joins each target to its properties by target_guid and keeps only the OracleHome
		// property; the cache and blank-default rules match getHostName.
		String sSql = "select p.property_value from mgmt_target_properties p, mgmt_targets t where t.target_name=? and t.target_type=? and t.target_guid = p.target_guid and p.property_name='OracleHome'";

		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				sqlStmt.setString(1, target.trim());
				sqlStmt.setString(2, type.trim());
				result = sqlStmt.executeQuery();

				while (result.next()) {
					returnVal = result.getString(1);

					// set the values in the variable to only query the db once
					if ((returnVal != null) && (returnVal.trim().length() > 0))
						_sTargetOH = returnVal;
				}
			}
		} catch (SQLException e) {

			// An SQL error is logged, and the value found so far is returned as when no row is
			// found.
			cat.error(" getOracleHome " + e.toString());
			return returnVal;
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * Returns instance names for cluster database.
	 * 
	 * @param reposConn
	 *            - the Repository connection
	 * @param target
	 *            - the target name
	 * @param type
	 *            - the target type
	 * @param racInstanceName
	 *            - the instnace names
	 */

	public void setDisplayInstanceNames(OracleConnection reposConn,
			String target, String type, String[] racInstanceName) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		// Writes member names into the caller's array from index 0 in query order. The array must
		// have room for every member, since an extra row throws ArrayIndexOutOfBoundsException,
		// and slots past the last row are left untouched.
		int i = 0;
		String sSql = "select MEMBER_TARGET_NAME from mgmt$target_members where aggregate_target_name=? and aggregate_target_type=?";
		try {
			if (reposConn != null) {
				sqlStmt = reposConn.prepareStatement(sSql);
				sqlStmt.setString(1, target.trim());
				sqlStmt.setString(2, type.trim());
				result = sqlStmt.executeQuery();

				while (result.next()) {
					racInstanceName[i++] = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return;

	}

	/**
	 * get Wallet Status for non-RAC
	 */
	public String getWalletStatus(EMConnection con) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		// Reads the file-type wallet only. The last row's status wins, a single space means no row
		// or no connection, and an SQL error returns the exception text.
		String returnVal = new String(" ");
		String sSql = "SELECT STATUS from V$ENCRYPTION_WALLET where LOWER(WRL_TYPE)='file'";

		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				result = sqlStmt.executeQuery();
				while (result.next()) {
					returnVal = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {

			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * get wallet status for HSM
	 * 
	 * @param con
	 * @return HSM status
	 */
	public String getHsmStatus(EMConnection con) {

		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		String returnVal = new String(" ");
		String sSql = "SELECT STATUS from V$ENCRYPTION_WALLET where LOWER(WRL_TYPE)='hsm'";

		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				result = sqlStmt.executeQuery();
				while (result.next()) {
					returnVal = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {

			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		// OPEN_NO_MASTER_KEY is replaced by a fixed English sentence; every other status,
		// including the blank default, is returned as read.
		if (returnVal.equals("OPEN_NO_MASTER_KEY"))
			return "HSM is open but Master Key not generated";
		else
			return returnVal;
	}

	/**
	 * @param con
	 * @return boolean HSM is enabled.
	 */
	public boolean isESModuleHSM(EMConnection con) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		String returnVal = new String(" ");
		String sSql = "SELECT count(*) from V$ENCRYPTION_WALLET where LOWER(WRL_TYPE)='hsm'";
		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				result = sqlStmt.executeQuery();
				while (result.next()) {
					returnVal = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {

			String retVal = null;
			retVal = String.valueOf(e);
			return false;
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		// True only when exactly one hsm row exists: a count of 0 or 2 gives false, as do a null
		// connection and an SQL error.
		if (returnVal != null && returnVal.equals("1"))
			return true;

		return false;
	}

	/**
	 * @param con
	 * @return boolean - is file wallet enabled.
	 */
	public boolean isESModuleWallet(EMConnection con) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		String returnVal = new String(" ");
		// Same rule as isESModuleHSM, applied to file-type rows.
		String sSql = "SELECT count(*) from V$ENCRYPTION_WALLET where LOWER(WRL_TYPE)='file'";
		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				result = sqlStmt.executeQuery();
				while (result.next()) {
					returnVal = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {

			String retVal = null;
			retVal = String.valueOf(e);
			return false;
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		if (returnVal != null && returnVal.equals("1"))
			return true;

		return false;
	}

	/**
	 * get Wallet Status for RAC instances
	 */
	public String getWalletStatus(EMConnection con, int instanceNumber) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		String returnVal = new String(" ");
		String sSql = "SELECT STATUS from GV$ENCRYPTION_WALLET where INST_ID=?";
		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				// The instance number is bound as a string (2 becomes "2") and compared with
				// INST_ID by the database.
				sqlStmt.setString(1, Integer.toString(instanceNumber));
				result = sqlStmt.executeQuery();

				while (result.next()) {
					returnVal = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {

			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * Applies the auto login / encrypt option to the wallet of the target.
	 * @param pageInfo
	 * @param reposConn
	 * @param emConn
	 * @param emdClient
	 * @param credsBean
	 * @param targetName
	 * @param targetType
	 * @param walletOption
	 * @return the operation msg
	 */
	public String applyWalletOption(PageInfo pageInfo,
			OracleConnection reposConn, EMConnection emConn,
			EMDClient emdClient, TDECredsBean credsBean, String targetName,
			String targetType, String walletOption) {

		// Get The ResourceBundle Type
		ResourceBundle rbt = ResourceBundle.getBundle(TDEMsg.class.getName(),
				NLSUtil.getClientLocale(pageInfo
						.getServletRequest()));

		RemoteOperationResult ror = null;
		// The host, separator, wallet directory and Oracle home are all looked up before
		// walletOption is checked, so these lookups run and fill the caches even for a null
		// option.
		String hostName = getHostName(reposConn, targetName, targetType);

		RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
		String fileSeparator = getTargetSpecificSeparator(hostName, "host");

		String walletPasswd = credsBean.getWalletPasswd();
		String walletLoc = getWalletLoc(emConn);

		String oracleHome = getOracleHome(reposConn, targetName, targetType);

		String command = "%perlbin%" + fileSeparator + "perl";

		StringBuffer input = new StringBuffer();
		input.append(PERL_SHELL_QUOTE_SUB);
		input.append("my $oracleHome =" + toPerlLiteral(oracleHome) + ";\n");
		input.append("$ENV{'ORACLE_HOME'}=" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $pwd =" + toPerlLiteral(walletPasswd) + ";\n");
		input.append("my $walletLoc =" + toPerlLiteral(walletLoc) + ";\n");

		// orapki runs from ORACLE_HOME/bin, for example /u01/db/bin/orapki on a Unix host.
		input
				.append("my $executable    = $oracleHome.\"" + fileSeparator
						+ "bin" + fileSeparator + "orapki\";\n");

		if (walletOption == null) {
			return "wallet option is null";
		} else if (walletOption.equals("sso")) {
			// sso passes -auto_login and localsso passes -auto_login_local to orapki wallet
			// create. Both put the wallet password on the orapki command line through shq.
			input
					.append("my $command =\"wallet create -wallet \".shq($walletLoc).\"  -pwd \".shq($pwd).\" -auto_login\";\n");
		} else if (walletOption.equals("localsso")) {
			input
					.append("my $command =\"wallet create -wallet \".shq($walletLoc).\"  -pwd \".shq($pwd).\" -auto_login_local\";\n");
		} else {

			// For any option other than sso or localsso, including "encrypt", the generated script
			// deletes cwallet.sso from the wallet directory with unlink, and also runs /bin/rm built
			// with the target separator.
			String toDelete = walletLoc + fileSeparator + "cwallet.sso";
			input.append("my $toDel =" + toPerlLiteral(toDelete) + ";\n");
			input.append("unlink($toDel);\n");
			input.append("$executable    = \"" + fileSeparator + "bin"
					+ fileSeparator + "rm\";\n");
			input.append("my $command =\"-rf \".shq($toDel);\n");

		}
		input.append("$executable = shq($executable);\n");
		input.append("@output=`$executable $command`;\n");
		input.append("print @output;\n");

		try {
			EMCredentialReference hostCreds = credsBean
					.getCredSegmentBean().getCredentialReference();
			// Whether ewallet.p12 exists in the wallet directory decides the flow below.
			boolean encrptWalletExists = fileExists(pageInfo, emdClient,
					hostName, walletLoc + fileSeparator + "ewallet.p12",
					hostCreds);
			if (cat.isDebugEnabled()) {
				cat.debug("walletLoc " + walletLoc);
				cat.debug("encrptWalletExists " + encrptWalletExists);
			}

			// For encrypt with an existing ewallet.p12, the delete script runs, and its output is
			// replaced by WALLET_ALREADY_EXISTS. Every other option value first creates the wallet
			// through SQL when ewallet.p12 is missing, dropping any SQL error, then runs its
			// script and returns the script output.
			if (walletOption.equals("encrypt")) {
				if (encrptWalletExists) {
					ror = remoteCtrt.remoteOperation(hostCreds,
							"oracle.sysman.db", command, null, input
									.toString(), true);
				}
			} else {
				if (!encrptWalletExists) {
					try {
						createWallet(walletPasswd, emConn);
					} catch (SQLException e) {
						// do nothing...
					}
				}
				ror = remoteCtrt.remoteOperation(hostCreds,
						"oracle.sysman.db", command, null, input.toString(),
						true);
			}

			// For encrypt without ewallet.p12, no script runs: the wallet is created through SQL
			// and the outcome comes from the bundle. Error code 28368 gives
			// WALLET_FAIL_CHK_DIRECTORY, and any other code gives WALLET_CREATE_FAILED.
			if (walletOption.equals("encrypt") && !encrptWalletExists) {

				try {
					createWallet(walletPasswd, emConn);
				} catch (SQLException ex) {
					if (cat.isDebugEnabled())
						cat.debug("Wallet Creation failed with error ", ex);

					if (ex.getErrorCode() == 28368)
						return rbt.getString("WALLET_FAIL_CHK_DIRECTORY");
					else
						return rbt.getString("WALLET_CREATE_FAILED");
				}

				return rbt.getString("WALLET_CREATE_SUCCESS");
			} else if (walletOption.equals("encrypt") && encrptWalletExists)
				return rbt.getString("WALLET_ALREADY_EXISTS");

		} catch (CommException e) {
			cat.debug("  CommException = " + e.toString());
		} catch (RemoteOperationException e) {
			cat.debug("  RemoteOperationException = " + e.toString());
		} catch (Exception ex) {
			cat.debug("  ex=" + ex.toString());
		}

		// Without an exception, encrypt never reaches this line, because both of its branches
		// return above; for other options null here means no script result came back.
		String result = null;
		if (ror != null) {
			result = ror.getOutput();
			ror.getExitVal();
		}
		return result;
	}

	/**
	 * Applies the auto login / encrypt option to the wallet of the target.
	 * @param locale
	 * @param reposConn
	 * @param emConn
	 * @param emdClient
	 * @param credsBean
	 * @param targetName
	 * @param targetType
	 * @param walletOption
	 * @return the operation msg
	 */
	public String applyWalletOption(Locale locale, OracleConnection reposConn,
			EMConnection emConn, EMDClient emdClient, TDECredsBean credsBean,
			String targetName, String targetType, String walletOption) {

		// Get The ResourceBundle Type
		ResourceBundle rbt = ResourceBundle.getBundle(TDEMsg.class.getName(),
				locale);

		// Same flow as the PageInfo overload, except that the message bundle is loaded for the
		// given locale and fileExists is called without a PageInfo.
		RemoteOperationResult ror = null;
		String hostName = getHostName(reposConn, targetName, targetType);

		RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
		String fileSeparator = getTargetSpecificSeparator(hostName, "host");

		String walletPasswd = credsBean.getWalletPasswd();
		String walletLoc = getWalletLoc(emConn);

		String oracleHome = getOracleHome(reposConn, targetName, targetType);

		String command = "%perlbin%" + fileSeparator + "perl";

		StringBuffer input = new StringBuffer();
		input.append(PERL_SHELL_QUOTE_SUB);
		input.append("my $oracleHome =" + toPerlLiteral(oracleHome) + ";\n");
		input.append("$ENV{'ORACLE_HOME'}=" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $pwd =" + toPerlLiteral(walletPasswd) + ";\n");
		input.append("my $walletLoc =" + toPerlLiteral(walletLoc) + ";\n");

		input
				.append("my $executable    = $oracleHome.\"" + fileSeparator
						+ "bin" + fileSeparator + "orapki\";\n");

		if (walletOption == null) {
			return "wallet option is null";
		} else if (walletOption.equals("sso")) {
			input
					.append("my $command =\"wallet create -wallet \".shq($walletLoc).\"  -pwd \".shq($pwd).\" -auto_login\";\n");
		} else if (walletOption.equals("localsso")) {
			input
					.append("my $command =\"wallet create -wallet \".shq($walletLoc).\"  -pwd \".shq($pwd).\" -auto_login_local\";\n");
		} else {

			// In this overload the non-sso branch deletes cwallet.sso only through the rm command,
			// with no Perl unlink line before it.
			String toDelete = walletLoc + fileSeparator + "cwallet.sso";
			input.append("my $toDel =" + toPerlLiteral(toDelete) + ";\n");
			input.append("$executable    = \"" + fileSeparator + "bin"
					+ fileSeparator + "rm\";\n");
			input.append("my $command =\"-rf \".shq($toDel);\n");

		}
		input.append("$executable = shq($executable);\n");
		input.append("@output=`$executable $command`;\n");
		input.append("print @output;\n");

		try {
			EMCredentialReference hostCreds = credsBean
					.getCredSegmentBean().getCredentialReference();
			boolean encrptWalletExists = fileExists(null, emdClient, hostName,
					walletLoc + fileSeparator + "ewallet.p12", hostCreds);
			if (cat.isDebugEnabled()) {
				cat.debug("walletLoc " + walletLoc);
				cat.debug("encrptWalletExists " + encrptWalletExists);
			}

			if (walletOption.equals("encrypt")) {
				if (encrptWalletExists) {
					ror = remoteCtrt.remoteOperation(hostCreds,
							"oracle.sysman.db", command, null, input
									.toString(), true);
				}
			} else {
				if (!encrptWalletExists) {
					try {
						createWallet(walletPasswd, emConn);
					} catch (SQLException e) {
						// do nothing...
					}
				}
				ror = remoteCtrt.remoteOperation(hostCreds,
						"oracle.sysman.db", command, null, input.toString(),
						true);
			}

			if (walletOption.equals("encrypt") && !encrptWalletExists) {

				try {
					createWallet(walletPasswd, emConn);
				} catch (SQLException ex) {
					if (cat.isDebugEnabled())
						cat.debug("Wallet Creation failed with error ", ex);

					if (ex.getErrorCode() == 28368)
						return rbt.getString("WALLET_FAIL_CHK_DIRECTORY");
					else
						return rbt.getString("WALLET_CREATE_FAILED");
				}

				return rbt.getString("WALLET_CREATE_SUCCESS");
			} else if (walletOption.equals("encrypt") && encrptWalletExists)
				return rbt.getString("WALLET_ALREADY_EXISTS");

		} catch (CommException e) {
			cat.debug("  CommException = " + e.toString());
		} catch (RemoteOperationException e) {
			cat.debug("  RemoteOperationException = " + e.toString());
		} catch (Exception ex) {
			cat.debug("  ex=" + ex.toString());
		}

		String result = null;
		if (ror != null) {
			result = ror.getOutput();
			ror.getExitVal();
		}
		return result;
	}

	/**
	 * Changes the wallet password in the server.
	 * 
	 * @param reposConn
	 *            - the Repository connection
	 * @param emConn
	 *            - the Target database EMConnection
	 * @param emdClient
	 *            - the agent handle
	 * @param credsBean
	 *            - credential information
	 * @param targetName
	 *            - the target name
	 * @param targetType
	 *            - the target type
	 * @return - result of the operation as string. If change password was
	 *         success - orapki severity code : 0 and message... will be the
	 *         output
	 */
	public String changeWalletPassword(OracleConnection reposConn,
			EMConnection emConn, EMDClient emdClient, TDECredsBean credsBean,
			String targetName, String targetType) {
		EMCredentialReference hostCreds = null;
		RemoteOperationResult ror = null;
		String walletPasswd = credsBean.getWalletPasswd();
		String newWalletPasswd = credsBean.getNewWalletPasswd();
		String walletLoc = getWalletLoc(emConn);

		String oracleHome = getOracleHome(reposConn, targetName, targetType);

		String hostName = getHostName(reposConn, targetName, targetType);

		String fileSeparator = getTargetSpecificSeparator(hostName, "host");

		String command = "%perlbin%" + fileSeparator + "perl";

		StringBuffer input = new StringBuffer();
		input.append(PERL_SHELL_QUOTE_SUB);
		input.append("my $oracleHome =" + toPerlLiteral(oracleHome) + ";\n");
		input.append("$ENV{'ORACLE_HOME'}=" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $pwd =" + toPerlLiteral(walletPasswd) + ";\n");
		input.append("my $newpwd =" + toPerlLiteral(newWalletPasswd) + ";\n");
		input.append("my $walletLoc =" + toPerlLiteral(walletLoc) + ";\n");

		input
				.append("my $executable    = $oracleHome.\"" + fileSeparator
						+ "bin" + fileSeparator + "orapki\";\n");
		// orapki wallet change_pwd gets the wallet directory, the old password and the new
		// password, each quoted by shq. On a Unix shell, a new password a b'c becomes 'a b'\''c'.
		input
				.append("my $command =\"wallet change_pwd -wallet \".shq($walletLoc).\"  -oldpwd \".shq($pwd).\" -newpwd \".shq($newpwd);\n");
		input.append("$executable = shq($executable);\n");
		input.append("@output=`$executable $command`;\n");
		input.append("print @output;\n");

		String[] args = new String[0];
		String result = "";

		try {
			hostCreds = credsBean.getCredSegmentBean()
					.getCredentialReference();

			// The wallet is closed through SQL before orapki changes its password, and it is not
			// reopened here. The string closeWallet returns does not stop the remote step.
			closeWallet(walletPasswd, emConn);

			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			ror = remoteCtrt.remoteOperation(hostCreds, "oracle.sysman.db",
					command, null, input.toString(), true);

		} catch (Exception e) {
			result = e.toString();
			cat.error("  Exception = " + result);
		}

		// The returned string is the orapki output, or the exception text when the remote call
		// threw before any result.
		if (ror != null) {
			result = ror.getOutput();
			ror.getExitVal();
		}
		return result;
	}

	/**
	 * Test the Credentials username and password for the Configured EndPoint.
	 * 
	 * @param reposConn
	 *            - the Repository connection
	 * @param emConn
	 *            - the Target database EMConnection
	 * @param emdClient
	 *            - the agent handle
	 * @param credsBean
	 *            - credential information
	 * @param okvLibPath - the directory containing okvutil
	 * @param okvWalletGroup - the OKV wallet group to list. If
	 * this parameter is null or empty no group is passed to okvutil.
	 * @param targetName -
	 *            the host target name
	 * @param targetType -
	 *            the host target type.
	 * @return - result of the operation as string. If end point creds are right
	 *         okvutil severity code : 0 and certificate... will be the output
	 * @throws EMCredentialException
	 */
	public String validateOKVEndPointCredentials(OracleConnection reposConn,
			EMConnection emConn, EMDClient emdClient, TDECredsBean credsBean,
			String okvLibPath, String okvWalletGroup, String targetName,
			String targetType) throws EMCredentialException {
		// The credential lookup sits outside the try, so an EMCredentialException from it reaches
		// the caller before any script is built.
		EMCredentialReference hostCreds = credsBean.getCredSegmentBean()
				.getCredentialReference();
		RemoteOperationResult ror = null;
		String walletPasswd = credsBean.getWalletPasswd();
		String okvPassword = credsBean.getHsmPasswd();
		String walletLoc = getWalletLoc(emConn);

		String oracleHome = getOracleHome(reposConn, targetName, targetType);

		String hostName = getHostName(reposConn, targetName, targetType);
		String fileSeparator = getTargetSpecificSeparator(hostName, "host");

		// The stdin file lives directly in the target's Oracle home, at the same path the upload
		// and download methods write and delete.
		String okvWalletTempFile = oracleHome + fileSeparator
				+ "okvwallettemp.txt";

		String command = "%perlbin%" + fileSeparator + "perl";

		StringBuffer input = new StringBuffer();
		input.append(PERL_SHELL_QUOTE_SUB);
		input.append("my $oracleHome =" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $okvHome =" + toPerlLiteral(okvLibPath) + ";\n");
		input.append("my $okvwallettext =" + toPerlLiteral(okvWalletTempFile) + ";\n");
		input.append("$ENV{'ORACLE_HOME'}=" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $pwd =" + toPerlLiteral(walletPasswd) + ";\n");
		input.append("my $okvpwd =" + toPerlLiteral(okvPassword) + ";\n");
		input.append("my $walletLoc =" + toPerlLiteral(walletLoc) + ";\n");
		// Any old file is removed and the file is created anew, readable only by its owner. The
		// path comes from the quoted Perl literal.
		input.append("use Fcntl;\n");
		input.append("unlink($okvwallettext);\n");
		input.append("sysopen (WALLET_PWD, $okvwallettext, O_WRONLY|O_CREAT|O_EXCL, 0600);\n");
		// Only the endpoint password is written, as a single line; the wallet password set above
		// is not put in the file.
		input.append("print WALLET_PWD \"$okvpwd\";\n");
		input.append("close (WALLET_PWD);\n");
		// okvutil is taken directly from okvLibPath, so /opt/okv/bin gives /opt/okv/bin/okvutil.
		input.append("my $executable    = $okvHome.\"" + fileSeparator
				+ "okvutil\";\n");
		
		// A null or empty group gives a plain list command; otherwise it is list -g with the
		// shell-quoted group name.
		if (okvWalletGroup != null && okvWalletGroup.length() > 0 ) {
			input.append("my $okvwalletgroup =" + toPerlLiteral(okvWalletGroup)
					+ ";\n");
			input
					.append("my $command =\"list -g \".shq($okvwalletgroup).\" <\".shq($okvwallettext);\n");
		}
		else {
			input
				.append("my $command =\"list <\".shq($okvwallettext);\n");
		}
		input.append("$executable = shq($executable);\n");
		input.append("@output=`$executable $command`;\n");
		input.append("print @output;\n");

		String[] args = new String[2];
		String result = "";
		try {
			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			ror = remoteCtrt.remoteOperation(hostCreds, "oracle.sysman.db",
					command, args, input.toString(), true);

		} catch (Exception e) {
			result = e.toString();
			cat.error("  Exception = " + result);
		} finally {
			// Cleanup runs in finally, whether or not the main call succeeded: a second remote
			// Perl run removes the stdin file with rm -rf on the quoted path.
			RemoteOperationResult ror1 = null;
			StringBuffer input1 = new StringBuffer();

			String toDelete = oracleHome + fileSeparator
					+ "okvwallettemp.txt";

			input1.append(PERL_SHELL_QUOTE_SUB);
			input1.append("my $toDel =" + toPerlLiteral(toDelete) + ";\n");

			// The rm path is built from the target separator, giving /bin/rm on a Unix host.
			input1.append("$executable    = \"" + fileSeparator + "bin"
					+ fileSeparator + "rm\";\n");
			input1.append("my $command =\"-rf \".shq($toDel);\n");
			input1.append("@output=`$executable $command`;\n");
			input1.append("print @output;\n");

			// now spawn a remote operation.
			try {
				RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
				ror1 = remoteCtrt.remoteOperation(hostCreds,
						"oracle.sysman.db", command, args, input1.toString(),
						true);
				if (ror1 != null) {
					ror1.getOutput();
					ror1.getExitVal();
				}
			} catch (Exception e) {
				// A cleanup failure overwrites result with its exception text, but the main output
				// assigned below takes precedence whenever the main call returned a result.
				result = e.toString();
				cat.error("  Exception = " + result);
			}
		}
		if (ror != null) {
			result = ror.getOutput();
			ror.getExitVal();
		}
		return result;
	}

	/**
	 * Exports the credential in wallet to OKV
	 * 
	 * @param reposConn
	 *            - the Repository connection
	 * @param emConn
	 *            - the Target database EMConnection
	 * @param emdClient
	 *            - the agent handle
	 * @param credsBean
	 *            - credential information
	 * @param okvLibPath - the directory containing okvutil
	 * @param okvWalletGroup - the OKV wallet group to which the wallet needs to be uploaded. If
	 * this parameter is null or empty no group is passed to okvutil.
	 * @param targetName -
	 *            the host target name
	 * @param targetType -
	 *            the host target type.
	 * @return - result of the operation as string. If upload was success -
	 *         okvutil severity code : 0 and message..will be the output
	 * @throws EMCredentialException
	 */
	public String uploadWalletToOKV(OracleConnection reposConn,
			EMConnection emConn, EMDClient emdClient, TDECredsBean credsBean,
			String okvLibPath, String okvWalletGroup, String targetName,
			String targetType) throws EMCredentialException {
		// Same script shape and cleanup as validateOKVEndPointCredentials. Here the stdin file
		// carries the wallet password and then the endpoint password, and okvutil uploads the
		// wallet directory read from V$ENCRYPTION_WALLET.
		EMCredentialReference hostCreds = credsBean.getCredSegmentBean()
				.getCredentialReference();
		RemoteOperationResult ror = null;
		String walletPasswd = credsBean.getWalletPasswd();
		String okvPassword = credsBean.getHsmPasswd();
		String walletLoc = getWalletLoc(emConn);

		String oracleHome = getOracleHome(reposConn, targetName, targetType);

		String hostName = getHostName(reposConn, targetName, targetType);
		String fileSeparator = getTargetSpecificSeparator(hostName, "host");

		String okvWalletTempFile = oracleHome + fileSeparator
				+ "okvwallettemp.txt";

		String command = "%perlbin%" + fileSeparator + "perl";

		StringBuffer input = new StringBuffer();
		input.append(PERL_SHELL_QUOTE_SUB);
		input.append("my $oracleHome =" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $okvHome =" + toPerlLiteral(okvLibPath) + ";\n");
		input.append("my $okvwallettext =" + toPerlLiteral(okvWalletTempFile) + ";\n");
		input.append("$ENV{'ORACLE_HOME'}=" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $pwd =" + toPerlLiteral(walletPasswd) + ";\n");
		input.append("my $okvpwd =" + toPerlLiteral(okvPassword) + ";\n");
		input.append("my $walletLoc =" + toPerlLiteral(walletLoc) + ";\n");
		input.append("use Fcntl;\n");
		input.append("unlink($okvwallettext);\n");
		input.append("sysopen (WALLET_PWD, $okvwallettext, O_WRONLY|O_CREAT|O_EXCL, 0600);\n");
		input.append("print WALLET_PWD \"$pwd\";\n");
		input.append("print WALLET_PWD \"\n\";\n");
		input.append("print WALLET_PWD \"$okvpwd\";\n");
		input.append("close (WALLET_PWD);\n");
		input.append("my $executable    = $okvHome.\"" + fileSeparator
				+ "okvutil\";\n");
		
		// With a group, the command is upload -l <dir> -t WALLET -g <group>; without one, the -g
		// option is left out.
		if (okvWalletGroup != null && okvWalletGroup.length() > 0) {
			input.append("my $okvwalletgroup =" + toPerlLiteral(okvWalletGroup)
					+ ";\n");
			input
					.append("my $command =\"upload -l \".shq($walletLoc).\" -t WALLET -g \".shq($okvwalletgroup).\" <\".shq($okvwallettext);\n");
		}
		else {
			input.append("my $command =\"upload -l \".shq($walletLoc).\" -t WALLET <\".shq($okvwallettext);\n");
		}
		input.append("$executable = shq($executable);\n");
		input.append("@output=`$executable $command`;\n");
		input.append("print @output;\n");

		String[] args = new String[2];
		String result = "";
		try {
			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			// The main run and the cleanup run are separate remote operations on the same host,
			// under the same credentials and interpreter command.
			ror = remoteCtrt.remoteOperation(hostCreds, "oracle.sysman.db",
					command, args, input.toString(), true);

		} catch (Exception e) {
			result = e.toString();
			cat.error("  Exception = " + result);
		} finally {
			RemoteOperationResult ror1 = null;
			StringBuffer input1 = new StringBuffer();

			String toDelete = oracleHome + fileSeparator
					+ "okvwallettemp.txt";

			input1.append(PERL_SHELL_QUOTE_SUB);
			input1.append("my $toDel =" + toPerlLiteral(toDelete) + ";\n");

			input1.append("$executable    = \"" + fileSeparator + "bin"
					+ fileSeparator + "rm\";\n");
			input1.append("my $command =\"-rf \".shq($toDel);\n");
			input1.append("@output=`$executable $command`;\n");
			input1.append("print @output;\n");

			// now spawn a remote operation.
			try {
				RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
				ror1 = remoteCtrt.remoteOperation(hostCreds,
						"oracle.sysman.db", command, args, input1.toString(),
						true);
				if (ror1 != null) {
					ror1.getOutput();
					ror1.getExitVal();
				}
			} catch (Exception e) {
				result = e.toString();
				cat.error("  Exception = " + result);
			}
		}
		if (ror != null) {
			result = ror.getOutput();
			ror.getExitVal();
		}
		return result;
	}

	/**
	 * Imports the credential from the OKV to the file system.
	 * 
	 * @param reposConn -
	 *            - the Repository connection
	 * @param emConn -
	 *            - the Target database EMConnection
	 * @param emdClient -
	 *            the agent handle
	 * @param credsBean -
	 *            - credential information
	 * @param okvLibPath -
	 *            the directory containing okvutil
	 * @param okvWalletGroup -
	 *            the OKV wallet group from which the wallet needs to be
	 *            downloaded. If this parameter is null or empty no group is
	 *            passed to okvutil.
	 * @param targetName -
	 *            the host target name
	 * @param targetType -
	 *            the host target type.
	 * @return - result of the operation as string. If download was success -
	 *         okvutil severity code : 0 and message..will be the output
	 * @throws EMCredentialException
	 */
	public String downloadWalletFromOKV(OracleConnection reposConn,
			EMConnection emConn, EMDClient emdClient, TDECredsBean credsBean,
			String okvLibPath, String okvWalletGroup, String targetName,
			String targetType) throws EMCredentialException {
		// The wallet is downloaded into the credentials bean's proposed wallet location, not the
		// directory reported by the database.
		EMCredentialReference hostCreds = credsBean.getCredSegmentBean()
				.getCredentialReference();
		RemoteOperationResult ror = null;
		String walletPasswd = credsBean.getWalletPasswd();
		String okvPassword = credsBean.getHsmPasswd();

		String oracleHome = getOracleHome(reposConn, targetName, targetType);

		String walletDownloadPath = credsBean.getProposedWalletLocation();

		String hostName = getHostName(reposConn, targetName, targetType);
		String fileSeparator = getTargetSpecificSeparator(hostName, "host");

		String okvWalletTempFile = oracleHome + fileSeparator
				+ "okvwallettemp.txt";

		String command = "%perlbin%" + fileSeparator + "perl";

		StringBuffer input = new StringBuffer();

		input.append(PERL_SHELL_QUOTE_SUB);
		input.append("my $oracleHome =" + toPerlLiteral(oracleHome) + ";\n");
		input.append("my $okvHome =" + toPerlLiteral(okvLibPath) + ";\n");
		input.append("my $okvwallettext =" + toPerlLiteral(okvWalletTempFile) + ";\n");
		input.append("$ENV{'ORACLE_HOME'}=" + toPerlLiteral(oracleHome) + ";\n");

		// The stdin file gets three lines: the wallet password twice, then the endpoint password.
		input.append("my $pwd1 =" + toPerlLiteral(walletPasswd) + ";\n");
		input.append("my $pwd2 =" + toPerlLiteral(walletPasswd) + ";\n");
		input.append("my $okvpwd =" + toPerlLiteral(okvPassword) + ";\n");
		input.append("my $walletLoc =" + toPerlLiteral(walletDownloadPath) + ";\n");

		input.append("open (WALLET_PWD, \">$okvwallettext\");\n");
		input.append("print WALLET_PWD \"$pwd1\";\n");
		input.append("print WALLET_PWD \"\n\";\n");
		input.append("print WALLET_PWD \"$pwd2\";\n");
		input.append("print WALLET_PWD \"\n\";\n");
		input.append("print WALLET_PWD \"$okvpwd\";\n");
		input.append("close (WALLET_PWD);\n");

		input.append("my $executable    = $okvHome.\"" + fileSeparator
				+ "okvutil\";\n");
		// As in the upload method, -g is added only for a non-empty group.
		if (okvWalletGroup != null && okvWalletGroup.length() > 0) {
			input.append("my $okvwalletgroup =" + toPerlLiteral(okvWalletGroup)
					+ ";\n");
			input
					.append("my $command =\"download -l \".shq($walletLoc).\" -t WALLET -g \".shq($okvwalletgroup).\" <\".shq($okvwallettext);\n");
		}
		else {
			input.append("my $command =\"download -l \".shq($walletLoc).\" -t WALLET <\".shq($okvwallettext);\n");
		}
		

		input.append("$executable = shq($executable);\n");
		input.append("@output=`$executable $command`;\n");
		input.append("print @output;\n");

		String[] args = new String[2];
		String result = "";
		try {
			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			ror = remoteCtrt.remoteOperation(hostCreds, "oracle.sysman.db",
					command, args, input.toString(), true);

		} catch (Exception e) {
			result = e.toString();
			cat.error("  Exception = " + result);
		} finally {
			RemoteOperationResult ror1 = null;
			StringBuffer input1 = new StringBuffer();

			String toDelete = oracleHome + fileSeparator
					+ "okvwallettemp.txt";

			input1.append(PERL_SHELL_QUOTE_SUB);
			input1.append("my $toDel =" + toPerlLiteral(toDelete) + ";\n");

			input1.append("$executable    = \"" + fileSeparator + "bin"
					+ fileSeparator + "rm\";\n");
			input1.append("my $command =\"-rf \".shq($toDel);\n");
			input1.append("@output=`$executable $command`;\n");
			input1.append("print @output;\n");

			// now spawn a remote operation.
			try {
				RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
				// Unlike the other two cleanups, this one does not read the output of its removal
				// run.
				ror1 = remoteCtrt.remoteOperation(hostCreds,
						"oracle.sysman.db", command, args, input1.toString(),
						true);
			} catch (Exception e) {
				result = e.toString();
				cat.error("  Exception = " + result);
			}
		}
		if (ror != null) {
			result = ror.getOutput();
			ror.getExitVal();
		}
		return result;
	}

	/**
	 * get Wallet location
	 */
	public String getWalletLoc(EMConnection con) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		// Reads WRL_PARAMETER of the file-type wallet. The last row wins, a single space means
		// none, and an SQL error returns the exception text.
		String returnVal = new String(" ");
		String sSql = "SELECT WRL_PARAMETER from V$ENCRYPTION_WALLET where LOWER(WRL_TYPE)='file'";

		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				result = sqlStmt.executeQuery();
				while (result.next()) {
					returnVal = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {
			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * @param repCon -
	 *            OracleConnection
	 * @param dbTarget -
	 *            name
	 * @param dbTargetType -
	 *            type
	 * @return empty string if the TNS_ADMIN location could not be obtained.
	 */
	public String getTNSAdminLocation(OracleConnection repCon,
			String dbTarget, String dbTargetType) {

		// return the cached location if already set
		if ((_sTargetTNSLoc != null && _sTargetTNSLoc.trim().length() > 0))
			return _sTargetTNSLoc;

		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		String returnTNSAdmin = "";

		try {
			// Returns the empty string without any lookup when the connection, target name or
			// target type is null or empty.
			if ((repCon == null)
					|| (dbTarget == null || dbTargetType == null)
					|| (dbTarget.length() == 0 || dbTargetType.length() == 0))
				return returnTNSAdmin;

			String sOracleHome = getOracleHome(repCon, dbTarget, dbTargetType);
			if (sOracleHome != null && sOracleHome.length() > 0) {

				// This fallback uses this JVM's file.separator. Once a host name is known, the
				// path is rebuilt with the target host's separator, so /u01/db with "/" gives
				// /u01/db/network/admin.
				returnTNSAdmin = sOracleHome
						+ System.getProperty("file.separator") + "network" + System.getProperty("file.separator") + "admin";

				String hostName = getHostName(repCon, dbTarget, dbTargetType);

				if (hostName != null && hostName.length() > 0) {

					String fileSeparator = getTargetSpecificSeparator(hostName,
							"host");
					returnTNSAdmin = sOracleHome + fileSeparator + "network"
							+ fileSeparator + "admin";

					// query the db_net location from the repository. if none
					// is found the default location above is used.
					String sSQL = "select TNS_ADMIN from MGMT_DBNET_TNS_ADMINS "
							+ "where  HOST_GUID IN "
							+ "(SELECT target_guid FROM mgmt_targets WHERE  target_name= ? and lower(target_type)='host') "
							+ " AND ORACLE_HOME = ? ";

					sqlStmt = repCon.prepareStatement(sSQL);
					sqlStmt.setString(1, hostName);
					sqlStmt.setString(2, sOracleHome);
					result = sqlStmt.executeQuery();

					while (result.next()) {
						String returnTNSAdmin1 = result.getString(1);

						if (returnTNSAdmin1 != null
								&& returnTNSAdmin1.trim().length() > 0) {
							_sTargetTNSLoc = returnTNSAdmin1;

							returnTNSAdmin = _sTargetTNSLoc;
						}
					}
				}
			}
		} catch (Exception e) {
			cat.debug("Couldn't locate the TNS_ADMIN location");
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}

		return returnTNSAdmin;

	}

	/**
	 * 
	 * @param con -
	 *            EMConnection
	 * @return HSM location
	 */
	public String getHsmLocation(EMConnection con) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		String returnVal = new String(" ");
		// HSM counterpart of getWalletLoc, with the same blank default and error-text rule.
		String sSql = "SELECT WRL_PARAMETER from V$ENCRYPTION_WALLET where LOWER(WRL_TYPE)='hsm'";

		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				result = sqlStmt.executeQuery();

				while (result.next()) {
					returnVal = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {
			String retVal = null;
			return (retVal = String.valueOf(e));
		}

		finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * get wallet location for a particular instance
	 */
	public String getWalletLoc(EMConnection con, int instanceNumber) {
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		String returnVal = new String(" ");
		// Per-instance form that reads GV$ENCRYPTION_WALLET and binds the instance number as a
		// string, as getWalletStatus(con, instanceNumber) does.
		String sSql = "SELECT WRL_PARAMETER from GV$ENCRYPTION_WALLET where INST_ID=?";

		try {
			if (con != null) {
				sqlStmt = con.prepareStatement(sSql);
				sqlStmt.setString(1, Integer.toString(instanceNumber));
				result = sqlStmt.executeQuery();

				while (result.next()) {
					returnVal = result.getString(1);
				}
			} else {
				cat.debug("connection is null");
			}
		} catch (SQLException e) {
			String retVal = null;
			return (retVal = String.valueOf(e));
		} finally {
			JDBCUtil.close(sqlStmt, result);
		}
		return returnVal;
	}

	/**
	 * Returns <code>m_conn</code>
	 * 
	 * @return <code>m_conn</code> <code>Connection</code>
	 */
	public EMConnection getEMConnection() {
		return m_conn;
	}

	/**
	 * Set <code>m_conn</code> to <code>conn</code>
	 * 
	 * @param conn
	 *            the connection
	 */
	public void setEMConnection(EMConnection conn) {
		m_conn = conn;
	}

	/**
	 * @param msgID
	 * @return the localized TDE message
	 */
	protected String getTDENLSMsg(String msgID) {
		// Loaded on first use with the current locale and then kept. setLocale must come first,
		// since ResourceBundle.getBundle throws NullPointerException for a null locale, and a
		// missing key makes getString throw MissingResourceException.
		if (m_tdeMsgs == null)
			m_tdeMsgs = ResourceBundle.getBundle(TDEMsg.class.getName(),
					getLocale());
		return (m_tdeMsgs.getString(msgID));
	}

	/**
	 * To check for which message bundle to be used
	 * 
	 * @param className
	 * @return ResourceBundle
	 */
	private ResourceBundle getBundle(String className) {
		ResourceBundle rb = null;

		rb = ResourceBundle.getBundle(className, (Locale) null);

		return rb;

	}

	/**
	 * Perl subroutine shq that quotes a value as a single word for the shell
	 * of the remote host.
	 */
	private static final String PERL_SHELL_QUOTE_SUB = "sub shq { my $s = shift; "
			+ "return $s if $s =~ /^[\\w\\/\\\\:.\\-]+$/; "
			+ "if ($^O eq 'MSWin32') { $s =~ s/\"/\"\"/g; return \"\\\"$s\\\"\"; } "
			+ "$s =~ s/'/'\\\\''/g; return \"'$s'\"; }\n";

	/**
	 * Returns the value as a Perl single quoted string literal.
	 */
	private static String toPerlLiteral(String value) {
		// String.valueOf turns null into the text null, so a missing value becomes the Perl string
		// 'null'. Backslashes are doubled before quotes are escaped, so the backslash added for a
		// quote is not doubled again: a\b'c becomes 'a\\b\'c'.
		String s = String.valueOf(value);
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	/**
	 * Checks on the remote host whether the given file exists.
	 * @param pageInfo
	 * @param client
	 * @param hostName
	 * @param file
	 * @param credentials
	 * @return boolean - true if file exists.
	 */
	public boolean fileExists(PageInfo pageInfo, EMDClient client,
			String hostName, String file, EMCredentialReference credentials) {
		boolean bRetValue = false;

		boolean agent102OrHigher = false;

		try {
			getTargetSpecificSeparator(hostName, "host");

			String agtVersion = client.getAgentVersion();

			if (agtVersion != null) {
				StringTokenizer stok = new StringTokenizer(agtVersion, ".");

				boolean mainVerGt10 = false;
				boolean mainVerEq10 = false;
				boolean subVerGtEq2 = false;

				if (stok.hasMoreTokens()) {
					int mv = -1;
					String mainVer = stok.nextToken();
					try {
						mv = Integer.parseInt(mainVer.trim());
					} catch (Exception e) {
						// ignore..
					}
					if (mv > 10)
						mainVerGt10 = true;
					else if (mv == 10)
						mainVerEq10 = true;
				}

				// The minor part is parsed only when the major is exactly 10; a missing or
				// non-numeric minor stays -1 and counts as below 2.
				if (mainVerEq10) {
					if (stok.hasMoreTokens()) {
						int sv = -1;
						String subVer = stok.nextToken();
						try {
							sv = Integer.parseInt(subVer.trim());
						} catch (Exception e) {
							// ignore..
						}
						if (sv >= 2)
							subVerGtEq2 = true;
					}
				}

				if (mainVerGt10 || (mainVerEq10 && subVerGtEq2)) {
					agent102OrHigher = true;
				}
			}
		} catch (Exception e) {
			cat.error(" fileExists " + e.toString());
		}

		try {
			String fileSeparator = getTargetSpecificSeparator(hostName, "host");

			StringBuffer stdin = new StringBuffer();

			// Agents at 10.2 or higher load db/net/netAdmin.pl and call filesExistStrict; older
			// ones load db/db_common.pl and call filesExist.
			if (agent102OrHigher)
				stdin.append("require \"db/net/netAdmin.pl\";\n");
			else
				stdin.append("require \"db/db_common.pl\";\n");

			// The path is not written into the script text: the args "-" and file make perl read
			// the program from stdin and receive the path as $ARGV[0].
			stdin.append("my @file    = ($ARGV[0]);\n");

			if (agent102OrHigher)
				stdin.append("my $retVal = filesExistStrict(@file);\n");
			else
				stdin.append("my $retVal = filesExist(@file);\n");

			// Only the part of the helper's result before the first colon is printed.
			stdin.append("my @retVals = split /:/, $retVal;\n");
			stdin.append("$retVal = $retVals[0];\n");
			stdin.append("print \"$retVal\";\n");
			stdin.append("`$exit`;\n");

			String command = "%perlbin%" + fileSeparator + "perl";

			String[] args = { "-", file };

			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			RemoteOperationResult result = remoteCtrt.remoteOperation(
					credentials, "oracle.sysman.db", command, args, stdin
							.toString(), true);

			int exitVal = result.getExitVal();

			// True when perl exits 0 and the trimmed output is anything other than NOK; a non-zero
			// exit or any exception gives false.
			if (exitVal == 0) {
				if (result.getOutput().trim().equals("NOK")) {
					bRetValue = false;
				} else
					bRetValue = true;
			}
		} catch (Exception e) {
			cat.error(" Exception while executing remote perl is  "
					+ e.toString());
		}

		return bRetValue;
	}

	/**
	 * Checks on the remote host whether the given directory exists.
	 * @param pageInfo
	 * @param client
	 * @param hostName
	 * @param dirLoc
	 * @param credentials
	 * @return boolean - true if dir exists.
	 */
	public boolean dirExists(PageInfo pageInfo, EMDClient client,
			String hostName, String dirLoc, EMCredentialReference credentials) {
		boolean bRetValue = false;

		try {
			String fileSeparator = getTargetSpecificSeparator(hostName, "host");

			StringBuffer stdin = new StringBuffer();

			// Always loads db/db_common.pl and calls dirExists, whatever the agent version; the
			// exit and NOK rules match fileExists.
			stdin.append("require \"db/db_common.pl\";\n");
			stdin.append("my @dirLoc    = ($ARGV[0]);\n");
			stdin.append("my $retVal = dirExists(@dirLoc);\n");
			stdin.append("my @retVals = split /:/, $retVal;\n");
			stdin.append("$retVal = $retVals[0];\n");
			stdin.append("print \"$retVal\";\n");
			stdin.append("`$exit`;\n");

			String command = "%perlbin%" + fileSeparator + "perl";

			String[] args = { "-", dirLoc };

			RemoteCtrl remoteCtrt = new RemoteCtrl(hostName, "host");
			RemoteOperationResult result = remoteCtrt.remoteOperation(
					credentials, "oracle.sysman.db", command, args, stdin
							.toString(), true);

			int exitVal = result.getExitVal();

			if (exitVal == 0) {
				if (result.getOutput().trim().equals("NOK")) {
					bRetValue = false;
				} else
					bRetValue = true;
			}
		} catch (Exception e) {
			cat.error(" Exception while executing remote perl is  "
					+ e.toString());
		}

		return bRetValue;
	}
	
	/**
	 * Each procedure constant runs through executeUpdate just before the matching call. AUTHID
	 * CURRENT_USER makes it run with the caller's privileges. enquote_name with FALSE wraps the
	 * password in double quotes without changing its case, so it enters the ALTER SYSTEM text as
	 * one quoted token.
	 */
	public final static String open_wallet_proc =
        "CREATE OR REPLACE PROCEDURE open_wallet(password VARCHAR2) AUTHID CURRENT_USER AS \n"+
        "BEGIN\n"+
        "EXECUTE IMMEDIATE 'ALTER SYSTEM SET WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(password,FALSE);"+
        "END;\n";
	
	/**
	 * Used by regenerateMasterKey to set a new encryption key identified by the given password.
	 */
	public final static String regenerate_mskey_proc =
        "CREATE OR REPLACE PROCEDURE regenerate_mskey(password VARCHAR2) AUTHID CURRENT_USER AS \n"+
        "BEGIN\n"+
        "EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(password,FALSE);"+
        "END;\n";

	/**
	 * Password form of close_wallet, used by closeWallet on 11.2 or higher.
	 */
	public final static String close_wallet_proc =
        "CREATE OR REPLACE PROCEDURE close_wallet(password VARCHAR2) AUTHID CURRENT_USER AS \n"+
        "BEGIN\n"+
        "EXECUTE IMMEDIATE 'ALTER SYSTEM SET WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(password,FALSE);"+
        "END;\n";

	/**
	 * Parameterless close_wallet for targets below 11.2; creating it replaces the password form of
	 * the same name.
	 */
	public final static String close_wallet_proc_pre_112 =
        "CREATE OR REPLACE PROCEDURE close_wallet AUTHID CURRENT_USER AS \n"+
        "BEGIN\n"+
        "EXECUTE IMMEDIATE 'ALTER SYSTEM SET WALLET CLOSE ';"+
        "END;\n";

	public final static String migrate_to_hsm_proc =
        "CREATE OR REPLACE PROCEDURE migrate_tohsm(hsmpasswd VARCHAR2,"+
        "walletpasswd VARCHAR2) AUTHID CURRENT_USER AS \n"+
        "BEGIN\n"+
        "EXECUTE IMMEDIATE 'alter system set encryption key identified by '||"+
        "SYS.DBMS_ASSERT.enquote_name(hsmpasswd,FALSE)||' migrate using '||SYS.DBMS_ASSERT.enquote_name(walletpasswd,FALSE);"+
        "END;\n";

	/**
	 * Used by createWallet, and through it by applyWalletOption; the password follows
	 * AUTHENTICATED BY.
	 */
	public final static String create_wallet_proc =
        "CREATE OR REPLACE PROCEDURE create_wallet(password VARCHAR2) AUTHID CURRENT_USER AS \n"+
        "BEGIN\n"+
        "EXECUTE IMMEDIATE 'alter system set encryption key authenticated by  '||SYS.DBMS_ASSERT.enquote_name(password,FALSE);"+
        "END;\n";
}
