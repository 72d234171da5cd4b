/*
 * Lists the services a Connection Manager reports, for the 'emcli cman_list_services' verb, by
 * running cmctl show services on the host of an oracle_cman target. It follows the same steps as
 * the control verb: execute loads the bundles for the command's locale, and parseArgs reads the
 * target name and the optional password. performRemoteOp then reads the host, Oracle home and CMAN
 * name from the repository, sets up host credentials and sends a Perl script to the host, and the
 * script's output is printed. Unlike the control verb, the cmctl words are fixed in the script,
 * and the credential bean gets a title and an instruction from the net message bundle.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.dbTarget.db.connectionManager.emcli.rsc.CMANOMSSideMsg;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class CMANListDbServicesVerb implements Verb, OptionConstants, CMANCLIConstants{
	/**
	 * These three fields hold the host, home and name of the target for this instance, read by
	 * the query and used by the remote call.
	 */
	private String          m_hostName;
	private String			m_oracleHome;
	private String			m_cmanName;
	/**
	 * Name from the target_name option. The type beside it is fixed in parseArgs.
	 */
	private String m_targetName;
	private String m_targetType;
	/**
	 * Null when target_password is absent, which drops -p from the command.
	 */
	private String m_targetPassword;
	private VerbPrintStream m_out;
	private VerbPrintStream m_err;
	private Locale          m_locale;
	private ResourceBundle  m_orb;        // resource bundle for connection manager CLI messages
	private ResourceBundle  m_rb;         // resource bundle for CLI messages
	private ResourceBundle  msgBundle; // resource bundle for net messages
	private String m_emUser;
	/**
	 * Repository connection given by the caller. Only the statement and result set opened here are
	 * closed, never the connection.
	 */
	private Connection     m_repConn;
	
	/**
	 * Same lookup as the control verb: no match leaves the values from an earlier run of this verb, or
	 * null.
	 */
	private String getCmanProperties =
	"SELECT gt.host_name, oh.property_value OracleHome, cman.property_value CManName\nFROM gc$target gt, gc$target_properties oh, gc$target_properties cman\nWHERE gt.target_name = ? \nAND gt.target_type = ? \nAND oh.property_name = 'OracleHome' \nAND cman.property_name = 'CManName' \nAND oh.target_guid = gt.target_guid \nAND cman.target_guid = gt.target_guid";
  
	/**
	 * Stores the user and the connection only, and nothing is queried until execute runs.
	 */
	public CMANListDbServicesVerb(String emUser, Connection repConn){
		this.m_emUser = emUser;
		this.m_repConn = repConn;
	}
	
	/**
	 * Executes the 'emcli cman_list_services'
	 */
	public int execute(Command command, PrintStream out, PrintStream err) {
		m_locale = command.getLocale();
		m_orb = ResourceBundle.getBundle(CMANOMSSideMsg.class.getName(), m_locale);
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
		// msgBundle must be loaded here, before performRemoteOp, which reads the bean's title and
		// instruction from it.
		msgBundle = ResourceBundle.getBundle(NetMsg.class.getName(),
				m_locale);
		// A nonzero parse result is returned at once, and no remote call is made.
		int retCode = parseArgs(command, out, err);

		if (retCode != 0) {
			return retCode;
		}
		
		String output = performRemoteOp();
		out.print(output + "\n");
		
		return retCode;
	}
	
	private String performRemoteOp(){
		String output = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try{
			stmt = this.m_repConn.prepareStatement(this.getCmanProperties);
			// Binds the name and then the type, in the order of the query's placeholders.
			stmt.setString(1, this.m_targetName);
			stmt.setString(2, this.m_targetType);
			
			result = stmt.executeQuery();
			// Each matching row overwrites the fields, so the last row's values are the ones used.
			while(result != null && result.next()){
				m_hostName = result.getString(1);
				m_oracleHome = result.getString(2);
				m_cmanName = result.getString(3);
			}
			
			EMCredsSegmentBean hostCredsBean = null;
			if (null == hostCredsBean) {
			/* create the credentials bean to present */
				hostCredsBean =
						EMCredentialObjectFactory.createCredsSegmentBean("connectionManagerHostCreds");
				// A key missing from the net bundle throws MissingResourceException, which the
				// outer catch turns into an EMApplicationException.
				hostCredsBean.setTitle(msgBundle.getString("SPECIFY_HOST_CREDENTIALS"));
				hostCredsBean.setInstruction(msgBundle.getString("NET_LOGIN_DESC"));
				hostCredsBean.setStripeName("TARGETS");
				hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				hostCredsBean.setSearchByCredSet(true);
				hostCredsBean.setSearchByCredName(true);
				hostCredsBean.setNewCredAllowed(true);

				try{
					hostCredsBean.setAuthenticatingTargetType("host");
					// The credentials target the host read by the query, so the query has to run
					// first.
					hostCredsBean.setTarget(m_hostName, "host");
					EMActivity activity =
							EMCredentialObjectFactory.createDefaultActivity();
					hostCredsBean.setActivity(activity);
					hostCredsBean.setAlwaysSaveNewCred(true);
					hostCredsBean.applyInputSettings();
				}
				catch(EMCredentialException e){
					throw e;
				}
			}
			
			String cmd = "%perlbin%/perl";
			// The "-" makes Perl read the script from stdin, and the Oracle home arrives as
			// $ARGV[0].
			String[] args = {"-", m_oracleHome};
			StringBuffer stdin = new StringBuffer();
			stdin.append("my $oracleHome = $ARGV[0];\n");
			stdin.append("$ENV{'ORACLE_HOME'}=$oracleHome;\n");
			stdin.append("my @command;\n");
			// values are passed as quoted list elements so no shell or Perl code can be injected
			if(null != m_targetPassword)
				stdin.append("@command = ($oracleHome.\"/bin/cmctl\", \"show\", \"services\", \"-c\", " + perlQuote(m_cmanName) + ", \"-p\", " + perlQuote(this.m_targetPassword) + ");\n");
			else
				stdin.append("@command = ($oracleHome.\"/bin/cmctl\", \"show\", \"services\", \"-c\", " + perlQuote(m_cmanName) + ");\n");
			// The list form of system runs cmctl without a shell, one argument per element.
			stdin.append("system(@command);\n");
			
			RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(this.m_repConn, this.m_targetName,
					this.m_targetType);
			// Runs the script through the agent client for the CMAN target, using the host
			// credential reference, and keeps the captured output.
			RemoteOperationResult roResult = DBVerifyRemoteOp.remoteOp(remoteCtrl,hostCredsBean.getCredentialReference(), cmd, args, stdin.toString(), m_locale, true);
			output = roResult.getOutput();
		} catch(Exception e){
			// Any exception, including credential and resource failures, is rethrown as an
			// EMApplicationException with the original message and cause.
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
		} finally {
			// Runs on success and on failure, so the query's statement and result set never stay
			// open.
			JDBCUtil.close(stmt, result);
		}
	
		return output;
	}
	
	/* Returns the value as a single-quoted Perl string literal */
	private static String perlQuote(String value) {
		// Uses the same escaping as the control verb: a'b becomes 'a\'b', a\b becomes 'a\\b' and
		// null becomes 'null'.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
	
	private int parseArgs(Command command, PrintStream out, PrintStream err) {
		// target_name is required (=s) and target_password is optional (:s). This verb takes no
		// control option.
		String optionSpec = PARAM_TARGET_NAME + "=s," + PARAM_TARGET_PASSWORD + ":s";
		CommandOptions opt = new CommandOptions(optionSpec);
		int retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null);
		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());
		// Parser messages are printed to out even when parsing went on to succeed.
		if (opt.getOptionMessages() != null) {
			m_out.print(opt.getOptionMessages());
		}
		if (retCode != 0) {
			return retCode;
		}

		m_targetName = opt.getStringArg(PARAM_TARGET_NAME);
		// Fixed to oracle_cman, so the repository lookup and the agent client only ever match
		// Connection Manager targets.
		m_targetType = "oracle_cman";
		m_targetPassword = opt.getStringArg(PARAM_TARGET_PASSWORD);
		
		return retCode;
	}
}
