/*
 * Implements the add_pdb command-line verb. createVerbDefinition registers its four string
 * options. On each run, validateAndSetInputs parses and checks them into fields, then execute
 * passes them to PdbDiscoveryUtil.addPdb and prints the message it returns. Validation stops at
 * the first problem, printing a localized message from the PdbVerbsOMSSideMsg bundle that execute
 * must load into rb beforehand, and returns 254. An exception from addPdb is printed to err and
 * also yields 254; otherwise the result is 0.
 */
package oracle.sysman.db.pdb;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.PdbDiscoveryUtil;

public class AddPdbVerb implements Verb {

	private static final Logger s_log = Logger.getLogger(SyncPdbVerb.class);

	private String m_cdbTargetName;
	private String m_tgtType;
	private String m_pdbName;
	private String m_pdbTargetName;
	private ResourceBundle rb;
	/**
	 * Repository connection taken from the execution context at construction; it stays null if
	 * that lookup throws, since the error is only logged.
	 */
	private Connection m_repConn;

	public AddPdbVerb() {
		try {
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			s_log.severe(e.getLocalizedMessage(), new Object[0]);
		}

	}

	public int execute(Command command, PrintStream out, PrintStream err) {

		int r = 0;
		Locale locale = command.getLocale();
		// Loaded before validation because validateAndSetInputs reads rb for its error messages.
		rb = ResourceBundle.getBundle(PdbVerbsOMSSideMsg.class.getName(), locale);
		r = validateAndSetInputs(command, err, locale);
		if (r != 0)
			return r;

		int retcode = 0;
		try {
			PdbDiscoveryUtil pdbDiscoveryUtil = new PdbDiscoveryUtil();
			String msg = pdbDiscoveryUtil.addPdb(m_cdbTargetName, m_tgtType, m_pdbName, m_pdbTargetName);
			out.println(msg);
		} catch (Exception e) {
			err.println(e.getMessage());
			retcode = 254;
		}
		return retcode;
	}

	private int validateAndSetInputs(Command command, PrintStream err, Locale locale) {
		// pdb_target_name is the only key written with ':s' instead of '=s', matching its
		// registration below as the one option not marked required.
		String optionSpec = PdbVerbsConstants.CDB_TARGET_NAME_ARG_KEY + "=s"
				+ "," + PdbVerbsConstants.CDB_TARGET_TYPE_ARG_KEY + "=s" + ","
				+ PdbVerbsConstants.PDB_NAME_ARG_KEY + "=s" + ","
				+ PdbVerbsConstants.PDB_TARGET_NAME_ARG_KEY + ":s";

		CommandOptions opt = new CommandOptions(optionSpec);
		int errCode = opt.readOptions(command.getOptions(), locale);
		if (opt.getOptionMessages() != null) {
			err.print(opt.getOptionMessages());
		}
		if (errCode != 0) {
			// parameter error
			return errCode;
		}

		m_cdbTargetName = opt.getStringArg(PdbVerbsConstants.CDB_TARGET_NAME_ARG_KEY);
		m_tgtType = opt.getStringArg(PdbVerbsConstants.CDB_TARGET_TYPE_ARG_KEY);
		m_pdbName = opt.getStringArg(PdbVerbsConstants.PDB_NAME_ARG_KEY);
		m_pdbTargetName = opt.getStringArg(PdbVerbsConstants.PDB_TARGET_NAME_ARG_KEY);
		// Checks run in order and return at the first failure, so only one message is printed; an
		// empty cdb_target_name reports ADD_PDB_CDB_NAME_EMPTY even if the type is also wrong.
		// m_pdbTargetName is never checked and may be null when handed to addPdb.
		if (LangUtil.isEmpty(m_cdbTargetName)) {
			err.print(MessageUtil.getMessage(rb, "ADD_PDB_CDB_NAME_EMPTY"));
			return 254;
		}

		if (LangUtil.isEmpty(m_tgtType)) {
			err.print(MessageUtil.getMessage(rb, "ADD_PDB_TARGET_TYPE_EMPTY"));
			return 254;
		}

		if (LangUtil.isEmpty(m_pdbName)) {
			err.print(MessageUtil.getMessage(rb, "ADD_PDB_PDB_NAME_EMPTY"));
			return 254;
		}

		// Runs after the emptiness check, so m_tgtType is non-null here; the match is
		// case-sensitive, so only oracle_database or rac_database exactly pass.
		if (!m_tgtType.equals(PdbVerbsConstants.DB_TYPE_SI) && !m_tgtType.equals(PdbVerbsConstants.DB_TYPE_RAC)) {
			err.print(MessageUtil.getMessage(rb, "ADD_PDB_TARGET_SI_RAC"));
			return 254;
		}

		// Kept last because it looks the CDB up by name and type, so it only runs once both values
		// have passed the checks above.
		if (!TargetUtilFactory.instance().isTargetExist(m_cdbTargetName, m_tgtType)) {
			err.print(MessageUtil.getMessage(rb, "ADD_PDB_CDB_TARGET_DOES_NOT_EXIST",
					new String[] { m_cdbTargetName, m_tgtType }));
			return 254;
		}

		return 0;
	}

	/**
	 * Registers the verb as add_pdb in the addPdb help group; every help, example and option text
	 * is a key in the PdbVerbsOMSSideMsg bundle.
	 */
	public static VerbDefinition createVerbDefinition() {
		VerbDefinition verbDefinition = VerbDefinition.create(
				new VerbKey("em", "add_pdb", "13.2.0.0.0.0"), VerbDefinition.VerbState.PUBLIC,
				AddPdbVerb.class);
		String msgclass = "oracle.sysman.db.pdb.PdbVerbsOMSSideMsg";
		verbDefinition.addHelpGroup("addPdb");
		verbDefinition.addExample(new NLSKey[] { new NLSKey(msgclass, "ADD_PDB_EXAMPLE") });

		verbDefinition.addDescription(new NLSKey[] { new NLSKey(msgclass, "ADD_PDB_DESCRIPTION") });

		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.CDB_TARGET_NAME_ARG_KEY,
				VerbOption.OPTION_DATA_TYPE.STRING, true, false, PdbVerbsConstants.CDB_TARGET_NAME_ARG_KEY,
				new NLSKey(msgclass, "ADD_PDB_CDB_NAME_OPTION")));
		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.CDB_TARGET_TYPE_ARG_KEY,
				VerbOption.OPTION_DATA_TYPE.STRING, true, false, PdbVerbsConstants.CDB_TARGET_TYPE_ARG_KEY,
				new NLSKey(msgclass, "ADD_PDB_CDB_TYPE_OPTION")));
		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.PDB_NAME_ARG_KEY,
				VerbOption.OPTION_DATA_TYPE.STRING, true, false, PdbVerbsConstants.PDB_NAME_ARG_KEY,
				new NLSKey(msgclass, "ADD_PDB_PDB_NAME_OPTION")));
		verbDefinition.addOption(VerbOption.create(PdbVerbsConstants.PDB_TARGET_NAME_ARG_KEY,
				VerbOption.OPTION_DATA_TYPE.STRING, false, false, PdbVerbsConstants.PDB_TARGET_NAME_ARG_KEY,
				new NLSKey(msgclass, "ADD_PDB_PDB_TARGET_NAME_OPTION")));
		return verbDefinition;
	}
}
