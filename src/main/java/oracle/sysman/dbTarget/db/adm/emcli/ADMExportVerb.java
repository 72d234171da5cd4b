package oracle.sysman.dbTarget.db.adm.emcli;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.adm.emcli.rsc.ADMOMSSideMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

/**
 * EMCLI Command to export an ADM
 */
public class ADMExportVerb implements Verb, OptionConstants {

	private VerbPrintStream m_out;
	private VerbPrintStream m_err;
	private Locale m_locale;
	private ResourceBundle m_orb;
	private ResourceBundle m_rb;

	private String m_modelName = null;
	private String m_directory = null;
	private String m_fileName = null;
	private Connection m_repConn = null;
	private String m_emUser = null;

	public ADMExportVerb(String emUser, Connection repConn) {
		m_repConn = repConn;
		m_emUser = emUser;
	}

	/**
	 * Execute the verb. (interface from Verb)
	 * 
	 * @param  command   the command arguments passed by user
	 * @param  out       output to be displayed
	 * @param  err       verb error stream
	 */

	@Override
	public int execute(Command command, PrintStream out, PrintStream err) {
		// initialize local vars
		m_locale = command.getLocale();
		// The ADM bundle holds the verb's messages; the CLI bundle supplies the shared permission
		// error.
		m_orb = ResourceBundle.getBundle(ADMOMSSideMsg.class.getName(), m_locale);
		//Resource bundle for default messages (-help etc)
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();

		SystemPermission sysPerm = new SystemPermission("DB_ADM_ADMIN");

		// The permission check runs before parsing, so without the privilege the call returns 219
		// whatever options are given.
		if (!authzSvc.checkEMPermission(sysPerm)) {
			err.println(m_rb.getString("CLI-20008"));
			return 219;
		}

		// validate and parse cmd args
		int retCode = parseArgs(command, out, err);

		if (retCode != 0)
			return retCode;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// Unlike the other verbs, export filters models by licence: the model's source target
			// must hold one of the two packs or be associated to such a target, else the name is
			// treated as unknown.
			String query = "select d.ddrm_id from db_ddrm_defs d, "
					+ "(select l.target_guid as target_guid from gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') "
					+ "union select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l "
					+ "where l.pack_name in('db_mas', 'db_lifecycle_mgmt') "
					+ "and l.target_guid=a.source_me_guid and a.assoc_type='app_composite_contains') lt "
					+ "where d.name=? " + "and d.ddrm_src_tgt_id=lt.target_guid";

			pstmt = m_repConn.prepareStatement(query);
			pstmt.setString(1, m_modelName);

			rs = pstmt.executeQuery();

			// If more than one row matches, only the first model id is exported.
			if (rs.next()) {
				int admId = rs.getInt(1);

				Class cls = Class.forName("oracle.sysman.db.appdatamodels.pojo.util.ADMUtils");

				Method method = null;
				Object[] actualArgs = new Object[3];
				Class[] paramClasses = new Class[3];

				actualArgs[0] = m_repConn;
				paramClasses[0] = Class.forName("java.sql.Connection");

				actualArgs[1] = admId;
				paramClasses[1] = int.class;

				// The export is buffered whole in memory before anything is printed, so a failure
				// midway prints nothing.
				ByteArrayOutputStream os = new ByteArrayOutputStream(); // index 2

				actualArgs[2] = os;
				// The declared type must be OutputStream, not ByteArrayOutputStream, for getMethod
				// to find the matching signature.
				paramClasses[2] = Class.forName("java.io.OutputStream");

				method = cls.getMethod("exportADM", paramClasses);

				// invoke the pojo method
				method.invoke(cls, actualArgs);

				//Convert output Stream into a string and print it
				String sExportXML = new String(os.toByteArray(), "UTF-8");
				m_out.print(sExportXML);
			} else {
				// Code 5 is returned silently; the caller sees no message for an unknown or
				// unlicensed model.
				retCode = ADMCLIConstants.INVALID_ADM_NAME;
			}
		} catch (IllegalArgumentException e) {
			// Both catch branches give the same code 4; stack traces go to standard error rather
			// than the CLI streams.
			e.printStackTrace();
			retCode = ADMCLIConstants.ADM_EXCEPTION;
		} catch (Exception e) {
			e.printStackTrace();
			retCode = ADMCLIConstants.ADM_EXCEPTION;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retCode;
	}

	/**
	 Parse the command arguments
	 @param  command  command arguments
	 @param  out      output stream
	 @param  err      error stream
	 @return int      return code
	 */

	private int parseArgs(Command command, PrintStream out, PrintStream err) {
		String optionSpec = ADMCLIConstants.MODEL_NAME + "=s," + ADMCLIConstants.DIRECTORY + "=s,"
				+ ADMCLIConstants.FILE_NAME + "=s";

		CommandOptions opt = new CommandOptions(optionSpec);
		int retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null); //let the verb print stream figure out newline per client or if null, per default platform

		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());

		if (opt.getOptionMessages() != null)
			m_out.print(opt.getOptionMessages());

		if (retCode != 0)
			return retCode;

		m_modelName = opt.getStringArg(ADMCLIConstants.MODEL_NAME);
		// Directory and file name are read but this method does not use them; output always goes
		// to the verb's stream.
		m_directory = opt.getStringArg(ADMCLIConstants.DIRECTORY);
		m_fileName = opt.getStringArg(ADMCLIConstants.FILE_NAME);
		return retCode;
	}

} // end ADMExportVerb
