/*
 * Runs a Connection Manager control command, such as start or stop, on the host of an oracle_cman
 * target for the 'emcli cman_control' verb. execute loads the message bundles for the command's
 * locale, and parseArgs then reads the options into fields. performRemoteOp looks up the target's
 * host, Oracle home and CMAN name in the repository, builds host credentials and sends a small
 * Perl script to that host. The script runs cmctl with the control option words, the CMAN name
 * and, if given, the password, and its output is printed. The fields carry state from one step to
 * the next, so parseArgs must run before performRemoteOp.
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

public class CMANControlVerb implements Verb, OptionConstants, CMANCLIConstants{
	/**
	 * Raw control option text. The script splits it on whitespace, so "start" gives one cmctl
	 * argument and "show status" gives two.
	 */
	private String          m_targetControlOption;
	private String          m_targetName;
	private String          m_targetType;
	/**
	 * Null when the password option is not given, and in that case the script leaves out -p.
	 */
	private String          m_targetPassword;
	/**
	 * Filled by the repository query in performRemoteOp, not by the options.
	 */
	private String			m_hostName;
	private String			m_oracleHome;
	private String			m_cmanName;
	private VerbPrintStream m_out;
	private VerbPrintStream m_err;
	private Locale          m_locale;
	private ResourceBundle  m_orb;        // resource bundle for connection manager CLI messages
	private ResourceBundle  m_rb;         // resource bundle for CLI messages
	private ResourceBundle  msgBundle; // resource bundle for net messages
	private String m_emUser;
	/**
	 * Repository connection given by the caller. This class closes only its own statement and
	 * result set, never the connection.
	 */
	private Connection     m_repConn;
	
	
  /**
   * Joins the target row with its OracleHome and CManName property rows, so a target lacking
   * either property yields no row.
   */
  private String getCmanProperties =
	"SELECT gt.host_name, oh.property_value OracleHome, cman.property_value CManName\nFROM gc$target gt, gc$target_properties oh, gc$target_properties cman\nWHERE gt.target_name = ? \nAND gt.target_type = ? \nAND oh.property_name = 'OracleHome' \nAND cman.property_name = 'CManName' \nAND oh.target_guid = gt.target_guid \nAND cman.target_guid = gt.target_guid";
  
  public CMANControlVerb(String emUser, Connection repConn){
	  this.m_emUser = emUser;
	  this.m_repConn = repConn;
  }
  
	/**
	 * Executes the 'emcli cman_control'
	 */
	public int execute(Command command, PrintStream out, PrintStream err) {
		m_locale = command.getLocale();
		m_orb = ResourceBundle.getBundle(CMANOMSSideMsg.class.getName(), m_locale);
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
		msgBundle = ResourceBundle.getBundle(NetMsg.class.getName(),
				m_locale);
		// A nonzero code from option parsing is returned as it is, and nothing is run on the host.
		int retCode = parseArgs(command, out, err);

		if (retCode != 0) {
			return retCode;
		}

		String output = performRemoteOp();
		// The remote output is printed with a trailing newline, and retCode is 0 at this point.
		out.print(output + "\n");
		
		return retCode;
	}
	
	private String performRemoteOp(){
		String output = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try{
			stmt = this.m_repConn.prepareStatement(this.getCmanProperties);
			// Parameters bind the name and then the type, matching the two placeholders in order.
			stmt.setString(1, this.m_targetName);
			stmt.setString(2, this.m_targetType);
			
			result = stmt.executeQuery();
			// If several rows match, each one overwrites the fields, so the last row's values are
			// used. With no row, the fields keep whatever they held before.
			while(result != null && result.next()){
				this.m_hostName = result.getString(1);
				this.m_oracleHome = result.getString(2);
				this.m_cmanName = result.getString(3);
			}
			
			EMCredsSegmentBean hostCredsBean = null;
			if (null == hostCredsBean) {
			/* create the credentials bean to present */
				hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("hostCreds");
				hostCredsBean.setStripeName("TARGETS");
				hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				hostCredsBean.setSearchByCredSet(true);
				hostCredsBean.setSearchByCredName(true);
				hostCredsBean.setNewCredAllowed(true);

				// A credential failure is passed on, and the remote call does not run.
				try{
					hostCredsBean.setAuthenticatingTargetType("host");
					// Credentials are resolved for the host found by the query, so the query must
					// run first.
					hostCredsBean.setTarget(this.m_hostName, "host");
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
			// Perl reads its program from stdin when its first argument is "-", and the Oracle
			// home then becomes $ARGV[0] for the script.
			String[] args = {"-", this.m_oracleHome};
			StringBuffer stdin = new StringBuffer();
			stdin.append("my $oracleHome = $ARGV[0];\n");
			// cmctl is found under the Oracle home and gets ORACLE_HOME in its environment.
			stdin.append("$ENV{'ORACLE_HOME'}=$oracleHome;\n");
			stdin.append("my @command;\n");
			// values are passed as quoted list elements so no shell or Perl code can be injected
			if(null != m_targetPassword)
				stdin.append("@command = ($oracleHome.\"/bin/cmctl\", split(' ', " + perlQuote(this.m_targetControlOption) + "), \"-c\", " + perlQuote(this.m_cmanName) + ", \"-p\", " + perlQuote(this.m_targetPassword) + ");\n");
			else
				stdin.append("@command = ($oracleHome.\"/bin/cmctl\", split(' ', " + perlQuote(this.m_targetControlOption) + "), \"-c\", " + perlQuote(this.m_cmanName) + ");\n");
			// system with a list runs cmctl directly, without a shell, so each word reaches it as
			// a separate argument.
			stdin.append("system(@command);\n");
			
			RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(this.m_repConn, this.m_targetName,
					this.m_targetType);
			// The operation is sent through the agent client for the CMAN target using the host
			// credential reference, and its captured output becomes the verb's output.
			RemoteOperationResult roResult = DBVerifyRemoteOp.remoteOp(remoteCtrl,hostCredsBean.getCredentialReference(), cmd, args, stdin.toString(), m_locale, true);
			output = roResult.getOutput();
		} catch(Exception e){
			// Every failure, whether SQL, credential or remote, is rethrown as an
			// EMApplicationException carrying the original message and cause.
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
		} finally {
			// The statement and result set are closed whether or not the call succeeded.
			JDBCUtil.close(stmt, result);
		}
	
		return output;
	}
	
	/* Returns the value as a single-quoted Perl string literal */
	private static String perlQuote(String value) {
		// Backslashes are doubled before quotes are escaped. The other order would double the
		// backslash added for a quote and end the literal early. Example: it's a\b becomes 'it\'s
		// a\\b', and a null becomes 'null' through String.valueOf.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
	
	private int parseArgs(Command command, PrintStream out, PrintStream err) {
		// target_control_option and target_name take =s and target_password takes :s. target_type
		// is not an option.
		String optionSpec = PARAM_TARGET_CONTROL_OPTION + "=s," + PARAM_TARGET_NAME + "=s," + PARAM_TARGET_PASSWORD + ":s";
		CommandOptions opt = new CommandOptions(optionSpec);
		// Messages from option parsing are printed to out whether or not parsing failed.
		int retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null);
		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());
		if (opt.getOptionMessages() != null) {
			m_out.print(opt.getOptionMessages());
		}
		if (retCode != 0) {
			return retCode;
		}

		m_targetName = opt.getStringArg(PARAM_TARGET_NAME);
		m_targetControlOption = opt.getStringArg(PARAM_TARGET_CONTROL_OPTION);
		// The type is fixed so that the property query and the remote client match only Connection
		// Manager targets.
		m_targetType = "oracle_cman";
		m_targetPassword = opt.getStringArg(PARAM_TARGET_PASSWORD);
		
		return retCode;
	}
}
