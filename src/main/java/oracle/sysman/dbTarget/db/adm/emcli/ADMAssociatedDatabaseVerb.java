package oracle.sysman.dbTarget.db.adm.emcli;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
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

import org.apache.log4j.Category;

/**
 * EMCLI Command to create associations for application data modeling
 */
public class ADMAssociatedDatabaseVerb implements Verb, OptionConstants {

	private static final Category s_log = Category.getInstance(ADMAssociatedDatabaseVerb.class);

	private VerbPrintStream m_out;
	private VerbPrintStream m_err;
	private Locale m_locale;
	private ResourceBundle m_orb;
	private ResourceBundle m_rb;

	private String m_modelName;
	private String m_targetName;
	private String m_targetType;

	private Connection m_repConn = null;
	private String m_emUser = null;

	public ADMAssociatedDatabaseVerb(String emUser, Connection repConn) {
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
		// Messages for this verb's own output come from the ADM bundle, while the permission error
		// below comes from the shared CLI bundle, so both are loaded before anything else can
		// fail.
		m_orb = ResourceBundle.getBundle(ADMOMSSideMsg.class.getName(), m_locale);
		//Resource bundle for default messages (-help etc)
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
		// check privs here.

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();

		SystemPermission sysPerm = new SystemPermission("DB_ADM_ADMIN");

		// The privilege check runs before argument parsing, so an unprivileged caller gets 219 and
		// no option messages are printed.
		if (!authzSvc.checkEMPermission(sysPerm)) {
			err.println(m_rb.getString("CLI-20008"));
			return 219;
		}

		// validate and parse cmd args
		int retCode = parseArgs(command, out, err);

		// A nonzero code from option parsing is returned as is; the verb's own failure code 4 is
		// never used for parse errors.
		if (retCode != 0)
			return retCode;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;

		try {

			// A target qualifies when it holds one of the two listed packs itself or is the
			// destination of an app_composite_contains association from such a target. Only the
			// first matching row is used.
			String query = "select t.target_guid from gc$target t, "
					+ "(select l.target_guid as target_guid from gc_licensed_targets l where l.pack_name in('db_mas','db_lifecycle_mgmt') "
					+ "union select a.dest_me_guid as target_guid "
					+ "from gc_assoc_instances a, gc_licensed_targets l "
					+ "where l.pack_name in('db_mas','db_lifecycle_mgmt') "
					+ "and l.target_guid=a.source_me_guid and a.assoc_type='app_composite_contains') lt "
					+ "where t.target_type=? and t.target_name=? " + "and t.target_guid=lt.target_guid";

			pstmt = m_repConn.prepareStatement(query);
			pstmt.setString(1, m_targetType);
			pstmt.setString(2, m_targetName);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				String targetGuid = rs.getString(1);

				// Models are looked up by name alone, not by the target found above.
				String query2 = "select ddrm_id from db_ddrm_defs where name=?";

				pstmt2 = m_repConn.prepareStatement(query2);
				pstmt2.setString(1, m_modelName);

				rs2 = pstmt2.executeQuery();
				if (rs2.next()) {
					int admId = (rs2.getInt(1));

					// The utility class is loaded by name at run time, so a missing class or
					// method lands in the catch below as a generic association error.
					Class cls = Class.forName("oracle.sysman.db.appdatamodels.pojo.util.ADMUtils");

					Method method = null;
					Object[] actualArgs = new Object[3];
					Class[] paramClasses = new Class[3];

					actualArgs[0] = m_repConn;
					paramClasses[0] = Class.forName("java.sql.Connection");
					// The int is autoboxed here; getMethod needs int.class, not Integer.class, to
					// match the primitive parameter.
					actualArgs[1] = admId;
					paramClasses[1] = int.class;
					actualArgs[2] = targetGuid;
					paramClasses[2] = String.class;

					method = cls.getMethod("assocsDbCli", paramClasses);

					// The class object is passed as the receiver, which reflection ignores for a
					// static method.
					Object result = method.invoke(cls, actualArgs);

					String res = (String) result;

					// Check the result; if success then print it else raise an exception
					if ("SUCCESS".equals(res)) {
						//Compose success message
						String str = m_orb.getString("ADM_TARGET_ASSOCS_SUCCESSFUL_MSG");
						// The placeholder order in the success message is target name first, then
						// model name.
						Object[] args = new String[] { m_targetName, m_modelName };
						str = MessageFormat.format(str, args);
						//Print success message

						m_out.println(str);

					} else {
						throw new IllegalArgumentException("EXCEPTION_POJO_LAYER");
					}
				} else {
					// no model with the given name
					m_out.println(m_orb.getString("NO_ADM_EXIST"));
					retCode = ADMCLIConstants.ADM_EXCEPTION;
				}
			} else {
				// no licensed target with the given name and type
				m_out.println(m_orb.getString("TARGET_NAME_AND_TYPE_DOES_NOT_EXIST"));
				retCode = ADMCLIConstants.ADM_EXCEPTION;
			}

		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug("Exception:" + e);
			// Errors go to the output stream, not the error stream, and the exception detail is
			// logged only at debug level.
			m_out.println(m_orb.getString("ADM_DB_ASSOCS_ERROR_MSG"));
			retCode = ADMCLIConstants.ADM_EXCEPTION;
		} finally {
			//close all the connections
			try {
				// Each resource is closed in one try block, so a failure closing an earlier one
				// leaves the later ones open.
				if (rs != null)
					rs.close();
				if (pstmt != null)
					pstmt.close();
				if (rs2 != null)
					rs2.close();
				if (pstmt2 != null)
					pstmt2.close();
			} catch (Exception e) {
				s_log.debug("Exception while closing connection: " + e);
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
	 ---------------------------------------------------------------*/
	private int parseArgs(Command command, PrintStream out, PrintStream err) {
		String optionSpec = ADMCLIConstants.MODEL_NAME + "=s," + ADMCLIConstants.TARGET_NAME + "=s,"
				+ ADMCLIConstants.TARGET_TYPE + "=s";

		CommandOptions opt = new CommandOptions(optionSpec);
		int retCode = opt.readOptions(command.getOptions(), m_locale);
		// Passing null lets the print stream choose the newline per client, or the platform
		// default.
		opt.setClientNewline(null); //let the verb print stream figure out newline per client or if null, per default platform

		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());

		// Option messages are printed even on success, before the return code is checked.
		if (opt.getOptionMessages() != null)
			m_out.print(opt.getOptionMessages());

		if (retCode != 0)
			return retCode;

		m_modelName = opt.getStringArg(ADMCLIConstants.MODEL_NAME);
		m_targetName = opt.getStringArg(ADMCLIConstants.TARGET_NAME);
		m_targetType = opt.getStringArg(ADMCLIConstants.TARGET_TYPE);

		return retCode;
	}

} // end of class
