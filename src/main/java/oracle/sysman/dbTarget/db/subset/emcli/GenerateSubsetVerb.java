/*
 * Runs the generate-subset command. execute first checks the DB_SUBSET_ADMIN system permission.
 * parseArgs then reads the options into a map of job parameters. execute loads GenerateSubsetEmcli
 * by name and calls its generateSubset method with that map and the user name given to the
 * constructor. The returned object's text, or an error message, is written to the VerbPrintStream
 * that parseArgs creates, so parseArgs must run before the reflective call, since it sets both
 * m_out and m_jobParams.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.subset.emcli.rsc.SubsetOMSSideMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

import org.apache.log4j.Category;

public class GenerateSubsetVerb implements Verb, OptionConstants, SubsetCLIConstants 
{
	private static final Category	s_logger = Category.getInstance(GenerateSubsetVerb.class);

	/**
	 * Wraps the caller's output stream with the client newline; it is assigned in parseArgs and
	 * stays null until that has run.
	 */
	private VerbPrintStream	m_out;
	private Locale		m_locale;
	/**
	 * m_orb is the subset message bundle (REFER_TO_LOGS) and m_rb the CLI bundle (CLI-20008); both
	 * are loaded for the command's locale at the start of execute.
	 */
	private ResourceBundle	m_orb;
	private ResourceBundle	m_rb;
	private String          m_emUser = null;

	/**
	 * Option values keyed by the names generateSubset receives; a new map is built on each
	 * successful parseArgs.
	 */
	private HashMap <String, Object> m_jobParams;

	/**
	 * Keeps only the user name, which execute passes as the second argument of generateSubset.
	 */
	public GenerateSubsetVerb (String emUser, Connection repConn) {
		this.m_emUser = emUser;
	}

	public int execute(Command command, PrintStream out, PrintStream err) {
		int retCode;
		m_locale = command.getLocale();
		m_orb = ResourceBundle.getBundle(SubsetOMSSideMsg.class.getName(), m_locale);
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		SystemPermission sysPerm = new SystemPermission("DB_SUBSET_ADMIN");

		// Without the permission the verb prints the CLI-20008 message to the raw err stream and
		// returns 219 before any option is read.
		if (!authzSvc.checkEMPermission(sysPerm)) {
			err.println(m_rb.getString("CLI-20008"));
			return 219;
		}

		// A nonzero code from option reading is returned as is, and the generator is never called.
		retCode = parseArgs(command, out, err);
		if (retCode != 0) 
		{
			return retCode;
		}

		try {
			// The class and its generateSubset(Map, String) method are resolved at run time by
			// name and signature, so a missing class or method shows up as an exception in the
			// catch block below.
			Class cls = Class.forName("oracle.sysman.db.datasubsetdefs.applicationModule.GenerateSubsetEmcli");
			Object obj = cls.newInstance();
			Method method = cls.getDeclaredMethod("generateSubset", Map.class, String.class);

			Object result = method.invoke(obj, m_jobParams, m_emUser);							
			// The text of the returned object is the verb's output; retCode is still the 0
			// returned by parseArgs.
			m_out.println(result.toString());									
		}
		catch (Exception e) 
		{
			s_logger.error(e);

			// Method.invoke wraps errors thrown inside generateSubset in an
			// InvocationTargetException, whose own message is normally null, so the cause's
			// message is tried next; if both are empty or blank, the localized REFER_TO_LOGS text
			// is used.
			String message = e.getMessage();		    
			if (message == null && e.getCause() != null) {
				message = e.getCause().getMessage();
			}
			if (message == null || message.trim().length() == 0) {
				message = m_orb.getString("REFER_TO_LOGS");
			}
			m_out.println(message);
			// The message goes to the output stream rather than err, and the exit code becomes
			// SUBSET_EXCEPTION (4).
			retCode = SUBSET_EXCEPTION;
		}
		return retCode;
	}

	private int parseArgs(Command command, PrintStream out, PrintStream err) {
		int retCode;
		// Each entry pairs a SubsetCLIConstants option name with a type suffix; the options marked
		// "!" are read back with getBooleanArg and the others with getStringArg.
		String optionSpec =
				SUBSET_NAME + "=s,"
				+ TARGET_NAME + "=s," 
				+ TARGET_TYPE + "=s,"
				+ IN_PLACE_DELETE + "!,"
				+ FULL_DATABASE_EXPORT + "!," 
				+ DB_CRED_NAME + ":s,"
				+ DB_PREF_CRED_NAME + ":s,"
				+ HOST_CRED_NAME + ":s,"
				+ RULE_PARAMETERS + ":s,"
				+ SUBSET_DIR_OBJECT + ":s,"
				+ CUSTOM_DIR_PATH + ":s," 
				+ USE_EXTERNAL_DIR + "!,"
				+ EXTERNAL_DIR_OBJECT + ":s,"
				+ EXPORT_FILE_NAME + ":s," 
				+ MAX_FILE_SIZE + ":s,"
				+ MAX_NUM_THREADS + ":s,"
				+ COMPRESS_DUMP + "!,"
				+ ENCRYPT_DUMP + "!,"
				+ ENCRYPTION_PASS + ":s,"
				+ CONFIRM_ENCRY_PASS + ":s,"
				+ SEED_FLAG + "!,"
				+ SEED_PASSWORD + ":s,"
				+ LOG_FILE_NAME + ":s,"
				+ JOB_NAME + ":s,"
				+ JOB_DESCRIPTION + ":s,"
				+ IS_NOT_PROD_ENV + "!";				


		CommandOptions opt = new CommandOptions(optionSpec);
		retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null);

		m_out = new VerbPrintStream(out, opt.getClientNewline());

		// Parser messages are printed before the return code is checked, so they appear even when
		// reading failed.
		if (opt.getOptionMessages() != null) {
			m_out.print(opt.getOptionMessages());
		}

		if (retCode != 0)
			return retCode;	   	

		// Map keys do not always match option names: target_name is stored as DATABASE,
		// export_file_name as EXP_FILE_NAME, max_threads as MAX_THREADS, custom_directory_path as
		// CUSTOM_DIR and db_pref_cred_name as DB_PREF_CRED.
		m_jobParams = new HashMap<String, Object>();

		m_jobParams.put("SUBSET_NAME", opt.getStringArg(SUBSET_NAME));
		m_jobParams.put("DATABASE", opt.getStringArg(TARGET_NAME));
		m_jobParams.put("TARGET_TYPE", opt.getStringArg(TARGET_TYPE));
		// IN_PLACE_DELETE and FULL_DATABASE_EXPORT hold the value getBooleanArg returns as is,
		// while the other flags below are stored as its string form, "true" or "false", by
		// concatenation with "".
		m_jobParams.put("IN_PLACE_DELETE", opt.getBooleanArg(IN_PLACE_DELETE));
		m_jobParams.put("FULL_DATABASE_EXPORT", opt.getBooleanArg(FULL_DATABASE_EXPORT));
		m_jobParams.put("SUBSET_DIR_OBJECT", opt.getStringArg(SUBSET_DIR_OBJECT));
		m_jobParams.put("EXP_FILE_NAME", opt.getStringArg(EXPORT_FILE_NAME));
		m_jobParams.put("DB_CRED_NAME", opt.getStringArg(DB_CRED_NAME));
		m_jobParams.put("HOST_CRED_NAME", opt.getStringArg(HOST_CRED_NAME));
		m_jobParams.put("RULE_PARAMETERS", opt.getStringArg(RULE_PARAMETERS));
		m_jobParams.put("CUSTOM_DIR", opt.getStringArg(CUSTOM_DIR_PATH));
		m_jobParams.put("USE_EXTERNAL_DIR", opt.getBooleanArg(USE_EXTERNAL_DIR)+"");
		m_jobParams.put("EXTERNAL_DIR_OBJECT", opt.getStringArg(EXTERNAL_DIR_OBJECT));
		m_jobParams.put("MAX_FILE_SIZE", opt.getStringArg(MAX_FILE_SIZE));
		m_jobParams.put("MAX_THREADS", opt.getStringArg(MAX_NUM_THREADS));
		m_jobParams.put("LOG_FILE_NAME", opt.getStringArg(LOG_FILE_NAME));
		m_jobParams.put("ENABLE_COMPRESSION", opt.getBooleanArg(COMPRESS_DUMP)+"");
		m_jobParams.put("ENABLE_ENCRYPTION", opt.getBooleanArg(ENCRYPT_DUMP)+"");
		m_jobParams.put("ENCRYPT_PASSWORD", opt.getStringArg(ENCRYPTION_PASS));
		m_jobParams.put("CONFIRM_ENCRYPT_PASSWORD", opt.getStringArg(CONFIRM_ENCRY_PASS));
		m_jobParams.put("CONFIRM_NON_PRODUCTION", opt.getBooleanArg(IS_NOT_PROD_ENV)+"");
		m_jobParams.put("SEED_FLAG", opt.getBooleanArg(SEED_FLAG)+"");
		m_jobParams.put("MASK_SEED", opt.getStringArg(SEED_PASSWORD));
		m_jobParams.put("PARAM_JOB_NAME", opt.getStringArg(JOB_NAME));
		m_jobParams.put("PARAM_JOB_DESCRIPTION", opt.getStringArg(JOB_DESCRIPTION));
		m_jobParams.put("DB_PREF_CRED", opt.getStringArg(DB_PREF_CRED_NAME));

		return retCode;
	}		

}
