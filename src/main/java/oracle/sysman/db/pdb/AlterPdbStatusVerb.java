/*
 * Implements the alter_pdb_status verb, which opens or closes a pluggable database through its
 * container. execute parses the options, then queries the repository for the container's name and
 * type and for the PDB target's Name property. It takes database credentials from the options, or
 * else from preferred credentials, connects to the container and runs one ALTER PLUGGABLE DATABASE
 * statement as a batch. Results and errors are printed to out as localized messages: failures
 * return 254 and an unknown mode returns 223.
 */
package oracle.sysman.db.pdb;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.util.logging.Logger;

public class AlterPdbStatusVerb implements Verb {

	private static final Logger s_log = Logger.getLogger(AlterPdbStatusVerb.class);
	/**
	 * Used both for the target lookup query and as the repository connection handed to
	 * DBConnectionUtil.getConnection; it stays null if obtaining it throws.
	 */
	private Connection m_repConn;

	private String m_tgtName = null;
	/**
	 * Not set from any option; it only fills the target-not-found message.
	 */
	private String m_tgtType = "oracle_pdb";
	private String m_mode = null;
	private String m_dbUser = null;
	private String m_pwd = null;
	private String m_role = null;
	/**
	 * Built from the username, password and role options when all three are given, otherwise taken
	 * from preferred credentials in execute.
	 */
	private DBCreds m_dbCreds = null;

	private ResourceBundle m_tgtRb = null;

	// Value of the PDB target's Name property
	private String pdbNameProp = null;

	public AlterPdbStatusVerb() {
		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			s_log.severe(e.getLocalizedMessage(), new Object[0]);
		}
	}

	public int execute(Command command, PrintStream out, PrintStream err) {
		Locale locale = command.getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(PdbVerbsOMSSideMsg.class.getName(), locale);
		m_tgtRb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
		String errMsg = null;

		int r = validateInputs(command, err, locale);
		if (r != 0)
			return r;
		// Mode is compared case-insensitively, so 'OPEN' or 'Close' pass; null, empty or any other
		// value goes to the else branch and returns 223 without touching the repository.
		if (m_mode != null && (m_mode.equalsIgnoreCase(PdbVerbsConstants.OPEN)
				|| m_mode.equalsIgnoreCase(PdbVerbsConstants.CLOSE))) {

			// Execute open/close command on the database using JDBC connection
			int retcode = 0;

			String cdbName = null;
			String cdbTargetType = null;
			List<String> cdbDetails = new ArrayList<>();
			PreparedStatement ps = null;
			ResultSet res = null;

			// Joins the PDB target (mt2, matched by name) to the target that contains it through
			// an app_composite_contains association (mt1, used as the CDB) and to mt2's property
			// named Name, compared case-insensitively. Only the first row is read; no row means
			// the target is reported as not existing.
			String sql = "select mt1.target_name, mt1.target_type, mtp.property_value\n" + 
					"     from MGMT_TARGETS mt1, MGMT_TARGETS mt2, GC_ASSOC_INSTANCES assoc, MGMT_TARGET_PROPERTIES mtp\n" + 
					"     where assoc.source_me_guid = mt1.target_guid  \n" + 
					"           and assoc.dest_me_guid = mt2.target_guid \n" + 
					"           and assoc.assoc_type = 'app_composite_contains' \n" + 
					"           and mt2.target_name = ?           and UPPER(mtp.property_name) = UPPER('Name')           and mtp.target_guid = mt2.target_guid\n";
			try {
				// getting the cdb_name, cdb_target_type and the PDB name from the database.
				ps = m_repConn.prepareStatement(sql);
				ps.setString(1, m_tgtName);
				res = ps.executeQuery();
				if (res.next()) {
					cdbName = res.getString(1);
					cdbTargetType = res.getString(2);
					pdbNameProp = res.getString(3);
				} else {
					errMsg = MessageUtil.getMessage(rb, "TARGET_DOES_NOT_EXIST_ERR",
							new String[] { m_tgtName, m_tgtType });
					out.println(errMsg);
					return 254;
				}

			} catch (SQLException e) {
				errMsg = e.getLocalizedMessage();
				out.println(errMsg);
				s_log.severe(errMsg, new Object[0]);
				return 254;
			} finally {
				// m_repConn stays open: getConnection below is handed it.
				JDBCUtil.close(ps, res);
			}

			// Explicit credentials are used only when all three options are present; a partial
			// set, or a failure to build the credentials, leaves m_dbCreds null and falls through
			// to preferred credentials.
			if (m_dbUser != null && m_pwd != null && m_role != null) {

				try {
					m_dbCreds = DBCreds.createDBCreds(m_dbUser, m_pwd, m_role);
				} catch (EMCredentialException e) {
					s_log.severe("Could not create credentials with specified username, pwd & role: "
							+ e.getLocalizedMessage(), new Object[0]);
					m_dbCreds = null;
				}
			}

			if (m_dbCreds == null) {
				// The warning is printed whenever the fallback is taken, including when all three
				// options were given but building credentials from them failed.
				String msg = MessageUtil.getMessage(rb, "ALTER_PDB_INSUFF_CREDENTIAL_WARNING", new String[0]);
				out.println(msg);
				EMCredential cred = null;
				try {
					cred = getDbPrefCreds(cdbName, cdbTargetType);
					// Preferred credentials are looked up for the container, not the PDB, and cast
					// to DBCreds; only EMCredentialException is caught here.
					m_dbCreds = (DBCreds) cred;
				} catch (EMCredentialException e) {
					msg = MessageUtil.getMessage(rb, "ALTER_PDB_CREDENTIAL_EXCEPTION", new String[0]);
					out.println(msg);
					s_log.severe(errMsg, new Object[0]);
					return 254;
				}
			}

			EMConnection tgtConn = null;
			Statement stmt = null;

			try {
				// Connects to the container using m_repConn, which is why the repository
				// connection was left open after the lookup.
				tgtConn = (EMConnection) DBConnectionUtil.getConnection(cdbName, cdbTargetType, m_dbCreds, m_repConn);
				stmt = tgtConn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
				// The statement names the PDB by pdbNameProp from the lookup, not by the target
				// name from the command line; the close form uses IMMEDIATE and INSTANCES=ALL so
				// it applies on every instance.
				if (m_mode.equalsIgnoreCase(PdbVerbsConstants.OPEN)) {
					String sqlOpen = "ALTER PLUGGABLE DATABASE " + pdbNameProp + " OPEN";
					stmt.addBatch(sqlOpen);
				} else {
					String sqlClose = "ALTER PLUGGABLE DATABASE " + pdbNameProp + " CLOSE IMMEDIATE INSTANCES=ALL";
					stmt.addBatch(sqlClose);
				}
				// The batch always holds exactly one statement, so result[0] is its update count.
				int[] result = stmt.executeBatch();
				if (s_log.isFineEnabled())
					s_log.fine("Execution Result: " + result[0]);
			} catch (SQLException e) {
				errMsg = e.getLocalizedMessage();
				// Error text is matched by code: ORA-65020 maps to ALTER_PDB_ALREADY_CLOSED and
				// ORA-65019 to ALTER_PDB_ALREADY_OPEN. Every branch returns 254 and differs only
				// in the message printed.
				if (errMsg.contains("ORA-65020")) {
					String msg = MessageUtil.getMessage(rb, "ALTER_PDB_ALREADY_CLOSED", new String[0]);
					out.println(msg);
					s_log.severe(errMsg, new Object[0]);
					return 254;
				} else if (errMsg.contains("ORA-65019")) {
					String msg = MessageUtil.getMessage(rb, "ALTER_PDB_ALREADY_OPEN", new String[0]);
					out.println(msg);
					s_log.severe(errMsg, new Object[0]);
					return 254;
				} else {
					out.println(errMsg);
					s_log.severe(errMsg, new Object[0]);
					return 254;
				}

			} catch (InvalidArgumentException e) {
				String msg = MessageUtil.getMessage(rb, "ALTER_PDB_CONNECTION_FAILED", new String[0]);
				out.println(msg);
				s_log.severe(errMsg, new Object[0]);
				return 254;
			} finally {
				// Statement and connection are closed in separate try blocks so a failure closing
				// one still lets the other close; close errors are only logged and do not change
				// the return code.
				try {
					if (stmt != null)
						stmt.close();
				} catch (SQLException e) {
					s_log.severe(e.getLocalizedMessage(), new Object[0]);
				}
				try {
					if (tgtConn != null)
						tgtConn.close();
				} catch (Exception e) {
					s_log.severe(e.getLocalizedMessage(), new Object[0]);
				}
			}

			// Reached only when the batch succeeded; retcode stays 0 and the message echoes the
			// mode exactly as typed.
			String msg = MessageUtil.getMessage(rb, "ALTER_PDB_STATUS_SUCCESS", new String[] { m_tgtName, m_mode });
			out.println(msg);
			return retcode;
		} else {
			errMsg = MessageUtil.getMessage(rb, "ALTER_PDB_INVALID_MODE", new String[0]);
			out.println(errMsg);
			return 223;
		}
	}

	/**
	 * Only parses and stores options: target_name and mode use '=s', the three credential options
	 * ':s', and no value is checked here, which is why execute checks the mode.
	 */
	private int validateInputs(Command command, PrintStream err, Locale locale) {
		ResourceBundle rb = ResourceBundle.getBundle(PdbVerbsOMSSideMsg.class.getName(), locale);
		String optionSpec = PdbVerbsConstants.TARGET_NAME_ARG_KEY + "=s" + ","
				+ PdbVerbsConstants.MODE + "=s" + ","
				+ PdbVerbsConstants.DB_USERNAME + ":s" + "," + PdbVerbsConstants.DB_PWD + ":s"
				+ "," + PdbVerbsConstants.DB_ROLE + ":s";

		CommandOptions opt = new CommandOptions(optionSpec);
		int errCode = opt.readOptions(command.getOptions(), locale);

		if (opt.getOptionMessages() != null) {
			err.print(opt.getOptionMessages());
		}
		if (errCode != 0) {
			// parameter error
			return errCode;
		}

		m_tgtName = opt.getStringArg(PdbVerbsConstants.TARGET_NAME_ARG_KEY);
		m_mode = opt.getStringArg(PdbVerbsConstants.MODE);
		m_dbUser = opt.getStringArg(PdbVerbsConstants.DB_USERNAME);
		m_pwd = opt.getStringArg(PdbVerbsConstants.DB_PWD);
		m_role = opt.getStringArg(PdbVerbsConstants.DB_ROLE);

		return 0;
	}

	public static VerbDefinition createVerbDefinition() {
		VerbDefinition verbDefinition = VerbDefinition.create(
				new VerbKey("em", "alter_pdb_status", "13.2.0.0.0.0"), VerbDefinition.VerbState.PUBLIC,
				AlterPdbStatusVerb.class);
		String msgclass = "oracle.sysman.db.pdb.PdbVerbsOMSSideMsg";
		verbDefinition.addHelpGroup("alterPdbStatus");
		verbDefinition.addExample(new NLSKey[] { new NLSKey(msgclass, "ALTER_PDB_STATUS_EXAMPLE") });

		verbDefinition.addDescription(new NLSKey[] { new NLSKey(msgclass, "ALTER_PDB_STATUS_VERB_DESCR") });

		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.TARGET_NAME_ARG_KEY,
				VerbOption.OPTION_DATA_TYPE.STRING, true, false, PdbVerbsConstants.TARGET_NAME_ARG_KEY,
				new NLSKey(msgclass, "ALTER_PDB_TARGET_NAME_OPTION")));
		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.MODE, VerbOption.OPTION_DATA_TYPE.STRING, true,
				false, PdbVerbsConstants.MODE, new NLSKey(msgclass, "ALTER_PDB_MODE_OPTION")));
		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.DB_USERNAME,
				VerbOption.OPTION_DATA_TYPE.STRING, false, false, PdbVerbsConstants.DB_USERNAME,
				new NLSKey(msgclass, "ALTER_PDB_DB_USERNAME_OPTION")));
		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.DB_PWD, VerbOption.OPTION_DATA_TYPE.STRING,
				false, false, PdbVerbsConstants.DB_PWD, new NLSKey(msgclass, "ALTER_PDB_DB_PWD_OPTION")));
		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.DB_ROLE, VerbOption.OPTION_DATA_TYPE.STRING,
				false, false, PdbVerbsConstants.DB_ROLE, new NLSKey(msgclass, "ALTER_PDB_DB_ROLE_OPTION")));
		return verbDefinition;
	}

	/**
	 * Tries the target's preferred credentials from the DBCredsNormal set first. Only when that
	 * fails with PrefCredNoSet does it retry with DBCredsSYSDBA. Any other error, or a failure of
	 * the retry, propagates to the caller, which execute turns into ALTER_PDB_CREDENTIAL_EXCEPTION
	 * and 254.
	 */
	public static EMCredential getDbPrefCreds(String targetName, String targetType) throws EMCredentialException {
		HashMap<String, String> map = new HashMap<>();
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
		EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

		try {
			EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType, "DBCredsNormal", extraInfo, activity);
			return ref.getCredential(targetName);
		} catch (EMCredentialException e) {
			if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet) {
				EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
						.createCredentialReferenceUsingSetName(targetType, "DBCredsSYSDBA", extraInfo, activity);
				return ref.getCredential(targetName);
			} else {
				throw e;
			}
		}
	}

}
