package oracle.sysman.dbTarget.db.adm.emcli;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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

import org.apache.log4j.Category;

/**
 * EMCLI Command to import an ADM model for a database target.
 * This verb will invoke the method in ADM pack to actually import the model.
 */
public class ADMImportVerb implements Verb, OptionConstants {

	private static final Category s_log = Category.getInstance(ADMImportVerb.class);

	private VerbPrintStream m_out;
	private VerbPrintStream m_err;
	private Locale m_locale;
	private ResourceBundle m_orb;
	private ResourceBundle m_rb;

	private String m_filePath = null;
	private String m_modelName = null;
	private String m_targetName = null;
	private String m_desc = null;
	private String m_targetType = null;
	private String m_fileCont;
	private Connection m_repConn = null;
	private String m_emUser = null;

	public ADMImportVerb(String emUser, Connection repConn) {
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
		m_orb = ResourceBundle.getBundle(ADMOMSSideMsg.class.getName(), m_locale);
		//Resource bundle for default messages (-help etc)
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();

		SystemPermission sysPerm = new SystemPermission("DB_ADM_ADMIN");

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
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;

		// Closed in finally along with the statements.
		InputStream fis = null; // fis to pass to the pojo

		try {
			// input stream conversion
			fis = new ByteArrayInputStream(m_fileCont.getBytes());

			// The same licence rule as association applies: the target must hold one of the two
			// packs or be associated to one that does.
			String query = "select t.target_guid from gc$target t, "
					+ "(select l.target_guid as target_guid from gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') "
					+ "union select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l "
					+ "where l.pack_name in('db_mas', 'db_lifecycle_mgmt') "
					+ "and l.target_guid=a.source_me_guid and a.assoc_type='app_composite_contains') lt "
					+ "where t.target_type=? and t.target_name=? " + "and t.target_guid=lt.target_guid";

			pstmt = m_repConn.prepareStatement(query);
			pstmt.setString(1, m_targetType);
			pstmt.setString(2, m_targetName);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				String targetGuid = rs.getString(1);

				// Import refuses any model name already present anywhere, regardless of target,
				// and reports code 4.
				String query2 = "select ddrm_id from db_ddrm_defs where name=?";
				pstmt2 = m_repConn.prepareStatement(query2);
				pstmt2.setString(1, m_modelName);
				rs2 = pstmt2.executeQuery();
				if (rs2.next()) {
					m_out.println(m_orb.getString("ADM_MODEL_ERROR_MESSAGE"));
					retCode = ADMCLIConstants.ADM_EXCEPTION;
				} else {
					//invoke method using reflection to call into the POJO method

					Class cls = Class.forName("oracle.sysman.db.appdatamodels.pojo.util.ADMUtils");

					Method method = null;
					Object[] actualArgs = new Object[5];
					Class[] paramClasses = new Class[5];

					actualArgs[0] = m_repConn;
					paramClasses[0] = Class.forName("java.sql.Connection");

					// Parameter order must match the utility method exactly: connection, name,
					// target guid, description, content stream.
					actualArgs[1] = m_modelName;
					paramClasses[1] = String.class;

					actualArgs[2] = targetGuid;
					paramClasses[2] = String.class;

					// The description may be null, since the desc option is optional (declared
					// with ':' instead of '=').
					actualArgs[3] = m_desc;
					paramClasses[3] = String.class;

					actualArgs[4] = fis;
					// Declared as InputStream so getMethod matches the method's signature, not the
					// concrete stream class.
					paramClasses[4] = Class.forName("java.io.InputStream");

					method = cls.getMethod("importADMModel", paramClasses);

					// invoke the pojo method
					method.invoke(cls, actualArgs);
				}
			} else {
				// no licensed target with the given name and type
				m_out.println(m_orb.getString("TARGET_NAME_AND_TYPE_DOES_NOT_EXIST"));
				retCode = ADMCLIConstants.ADM_EXCEPTION;
			}
		} catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug("Exception:" + e);
			// Every failure, including a missing utility class, is reported with the same message
			// and code 4.
			m_out.println(m_orb.getString("ADM_EXCEPTION_THROWN"));
			retCode = ADMCLIConstants.ADM_EXCEPTION;
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (pstmt != null)
					pstmt.close();
				// The streams are closed in one try, so a close failure on an earlier one skips
				// the rest.
				if (fis != null)
					fis.close();
				if (rs2 != null)
					rs2.close();
				if (pstmt2 != null)
					pstmt2.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retCode;
	} // end execute

	/**
	Parse the options and arguments
	@param command  command
	@param out      standard output
	@param err      standard error
	@return         return code
	---------------------------------------------------------------*/

	private int parseArgs(Command command, PrintStream out, PrintStream err) {
		// 1. parse cmd options
		String optionSpec = ADMCLIConstants.FILE_PATH + "=s" + "," + ADMCLIConstants.MODEL_NAME + "=s" + ","
				+ ADMCLIConstants.TARGET_NAME + "=s" + "," + ADMCLIConstants.DESC + ":" + "s" + ","
				+ ADMCLIConstants.TARGET_TYPE + "=s" + "," + ADMCLIConstants.FILE_CONTENT + "=s";

		CommandOptions opt = new CommandOptions(optionSpec);
		int retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null); //let the verb print stream figure out newline per client or if null, per default platform

		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());

		if (opt.getOptionMessages() != null)
			m_out.print(opt.getOptionMessages());

		if (retCode != 0)
			return retCode;

		// 2. get required and optional arguments
		m_filePath = opt.getStringArg(ADMCLIConstants.FILE_PATH);
		m_modelName = opt.getStringArg(ADMCLIConstants.MODEL_NAME);
		m_targetName = opt.getStringArg(ADMCLIConstants.TARGET_NAME);
		m_desc = opt.getStringArg(ADMCLIConstants.DESC);
		m_targetType = opt.getStringArg(ADMCLIConstants.TARGET_TYPE);
		m_fileCont = opt.getStringArg(ADMCLIConstants.FILE_CONTENT);

		return retCode;
	} // end parseArgs
}
