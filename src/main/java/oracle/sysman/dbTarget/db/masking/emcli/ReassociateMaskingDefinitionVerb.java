package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

import org.apache.log4j.Category;

/**
 * EM CLI verb that moves a masking definition to another target after checking that the definition
 * still validates against that target's database.
 */
public class ReassociateMaskingDefinitionVerb implements Verb, OptionConstants, MaskingCLIConstants {

	private static final Category s_log = Category.getInstance(ReassociateMaskingDefinitionVerb.class);

	private String m_targetName;
	private String m_targetType;
	private String m_definition;
	private Connection m_targetConn;
	private String m_dbUserName;
	private String m_dbPassword;
	private String m_role;
	private VerbPrintStream m_out;
	private VerbPrintStream m_err;
	private Locale m_locale;
	private ResourceBundle m_orb;
	private ResourceBundle m_crb;
	private ResourceBundle m_dmrb;
	private ResourceBundle m_rb;
	private Connection m_repConn = null;
	private String m_emUser = null;
	private PageInfo m_pageInfo = null;
	private String m_defnGuid = null;
	private boolean m_defnLoadFailed = false;

	public ReassociateMaskingDefinitionVerb(Connection repConn, String emUser, PageInfo pageInfo) {
		m_repConn = repConn;
		m_emUser = emUser;
		m_pageInfo = pageInfo;
	}
	/**
	 * Performs the specified command. Called by the framework.
	 * 
	 * @param command
	 *            The command includes the name of the verb and options read
	 *            from the command line.
	 * @param out
	 *            Stream for sending the output to the caller.
	 * @param err
	 *            Stream for sending the error messages to the caller.
	 * 
	 * @return Exit code. Zero (0) for success, and non-zero for errors.
	 */

	public int execute(Command command, PrintStream out, PrintStream err) {
		int retCode = 0;
		m_locale = command.getLocale();
		m_orb = ResourceBundle.getBundle(MaskingOMSSideMsg.class.getName(), m_locale);
		m_crb = ResourceBundle.getBundle(MaskingClientSideMsg.class.getName(), m_locale);
		m_dmrb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");
		if (!authzSvc.checkEMPermission(sysPerm)) {
			err.println(m_rb.getString("CLI-20008"));
			return 219;
		}

		// Option parsing also validates the target, resolves the definition guid, loads
		// credentials and opens the target connection; all of that must succeed before
		// reassociation.
		retCode = parseArgs(command, out, err);
		if (retCode != 0)
			return retCode;
		retCode = 0;

		try {
			retCode = reassociateMaskingDefinition();
		} catch (java.io.IOException ioe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("IO exception:" + ioe);
			}
			err.println(ioe.getMessage());
			retCode = 223;
		} catch (java.sql.SQLException sqle) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("sql exception" + sqle);
			}
			err.println(sqle.getMessage());
			retCode = 223;
		} finally {
			if (m_targetConn != null) {
				try {
					m_targetConn.close();
				} catch (java.sql.SQLException e) {
					s_log.error(e, e);
				}
				m_targetConn = null;
			}
		}
		return retCode;
	}

	/**
	 * Parse options specified by the caller.
	 * 
	 * @param command
	 *            Command
	 * @param out
	 *            PrintStream
	 * @param err
	 *            PrintStream
	 * 
	 * @return int (error code)
	 */
	private int parseArgs(Command command, PrintStream out, PrintStream err) {
		String optionSpec = "target_name=s,target_type=s,definition_name=s,parameters:sm,credential_name:s";
		CommandOptions opt = new CommandOptions(optionSpec);
		opt.allowSeparators("parameters");
		opt.allowUnrecognizedArgs();

		int retCode = opt.readOptions(command.getOptions(),m_locale);
		opt.setClientNewline(null);
		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());

		if (opt.getOptionMessages() != null)
			m_out.print(opt.getOptionMessages());

		if (retCode != 0) {
			return retCode;
		}
		
		// check for target_name, type and definition.
		m_targetName = opt.getStringArg("target_name");
		m_targetType = opt.getStringArg("target_type");
		m_definition = opt.getStringArg("definition_name");
		String paramStr = opt.getMultipleStringArg("parameters");
		String credname=opt.getStringArg("credential_name");
		// Credentials come either from a named credential or from the parameters option, never
		// both; giving both is rejected with code 223.
		if (credname != null && paramStr != null) {
			m_out.println(m_crb.getString("BOTH_PARAMS_CREDS_SPECIFIED"));
			return 223;
		}
		if (!MaskingCLIUtils.maskingDatabaseValidated(m_repConn, m_err,m_targetName, m_targetType)) {
			m_out.println(m_orb.getString("TARGET_NOT_FOUND"));
			return 2;
		}
		// On success the first element of the returned list is taken as the definition guid used
		// later to load the bean.
		ArrayList values = MaskingCLIUtils.maskingDefinitionExists(m_repConn,m_emUser,m_err,m_definition,m_defnGuid,null);
		if(values==null){
			m_out.println(m_orb.getString("DEFINITION_NOT_FOUND"));
			return 1;
		}
		else
			m_defnGuid=(String)values.get(0);
		
		// Only a database already recorded as a reference database for this definition may be
		// used; otherwise code 2.
		if (!MaskingCLIUtils.isRefDb(m_repConn, m_definition,m_targetName,m_targetType)) {
			m_out.println(m_orb.getString("NOT_AN_ADM_ASSOCIATED_DB"));
			return 2;
		}	
		// With no parameters the named credential is used; a null credential name or any lookup
		// exception leaves the fields null and ends with code 3.
		if (paramStr == null) {
			HashMap<String,String> credlist = null;
			try
			{
			credlist = MaskingCLIUtils.getCredsfromCredName(credname);
			if (credlist!=null)
			{
			 m_dbUserName = credlist.get("db_username");
			 m_dbPassword = credlist.get("db_password");
			 m_role = credlist.get("db_role");
			}
			}    
			catch (Exception ex)
			{
				s_log.error(ex, ex);
			}
			// User name, password and role are all required; a missing role is as fatal as a
			// missing password.
			if (m_dbUserName == null || m_dbPassword == null || m_role == null) {
				m_out.println(m_orb.getString("ERR_FETCHING_CREDENTIALS"));
				return 3;
			}
		}
		// Parameter-supplied credentials are parsed only when no credential name was given; a null
		// map means the helper already reported the problem.
		if (credname == null && paramStr != null) {
			HashMap credlist = MaskingCLIUtils.getCredsfromParameters(opt,paramStr,m_orb,false,m_out);
			if (credlist == null)
				return 3;
			m_dbUserName = (String) credlist.get("db_username");
			m_dbPassword = (String) credlist.get("db_password");
			m_role =(String) credlist.get("db_role");
			if (m_dbUserName == null || m_dbPassword == null || m_role == null) {
				m_out.println(m_orb.getString("INVALID_PARAMETERS"));
				return 3;
			}
		}
		// The target connection is opened here because validation needs it; failing to connect
		// returns 3.
		if (!connectionEstablished())
			return 3;
		return retCode;
	}

	/**
	 * Reassociate masking definition method to reassociate a mask
	 * definition with the target. The definition is first validated
	 * against the new db. If it is validated then the definition is updated
	 * and a success message is printed else an appropriate error message is
	 * displayed.
	 * return an error code.
	 */
	private int reassociateMaskingDefinition() throws java.io.IOException, java.sql.SQLException {
		PreparedStatement pstmt = null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String query = null;

		try {
			// Validation against the target database must pass before the repository row is
			// touched; any non-zero code leaves the definition associated as before.
			int retCode=validateMaskingDefinition();
			if(retCode!=0)
				return retCode;
					
			// The update is keyed by definition name and the calling EM user, so only a definition
			// owned by this user is moved; source_id is looked up by target name and type.
			query = "update mgmt_dm_scopespecs set source_name = ?, source_id = (select target_guid from mgmt_targets where target_name= ? and target_type = ?) where ss_name = ? and ss_owner = ? ";
			pstmt = m_repConn.prepareStatement(query);

			pstmt.setString(1, m_targetName);
			pstmt.setString(2, m_targetName);
			pstmt.setString(3, m_targetType);
			pstmt.setString(4, m_definition);
			pstmt.setString(5, m_emUser);
			pstmt.executeUpdate();
			m_out.println(m_orb.getString("REASSOCIATION_SUCCESS"));
		} finally {
			JDBCUtil.close(pstmt);
			JDBCUtil.close(stmt, rs);
		}
		return 0;
	}

	/**
	 * connectionEstablished method to establish the target connection, returns
	 * true if a connection was obtained. 
	 */
	private boolean connectionEstablished() {
		m_targetConn = MaskingCLIUtils.getDBConnection(m_targetName, m_targetType,
				m_err, m_out, m_repConn, m_orb, m_dbUserName,m_dbPassword,m_role);

	if (m_targetConn != null)
		return true;
	else
		return false;
	}
	/**
	 * validateMaskingDefinition method to validate the existing definition
	 * against the new database. 
	 */
	private int validateMaskingDefinition() {
		MaskingBean bean = new MaskingBean(m_pageInfo.getServletRequest(),
				m_pageInfo.getServletContext(), 3);
		if (bean == null)
			return 5;
		try {
			bean.setTargetName(m_targetName);
			bean.setTargetType(m_targetType);
			bean.setTargetConnection((EMConnection)m_targetConn);
			// The bean is loaded from the stored definition by guid, which parseArgs set; if
			// loading fails a message is printed and validation is not run.
			copyDefinitionByGuid(bean);
			if (m_defnLoadFailed)
				return 5;
			// On failure a single summary message is printed if present, otherwise every message
			// except the "mainText" entry is printed, in hash table key order.
			if (bean.validated(m_pageInfo.getServletRequest(), m_pageInfo.getServletContext()))
				return 0;	
			else {
				// print error details from validation
				String message = bean.getGenerateScriptMessage();
				Hashtable messages = bean.getGenerateScriptMessages();
				if (message != null){
					m_out.println(message);
				} else if (messages != null && !messages.isEmpty()) {
					String key = "";
					Enumeration theEnum = messages.keys();
					while (theEnum.hasMoreElements()) {
						key = (String) theEnum.nextElement();
						if (key != null && !key.equals("mainText"))
							m_out.println(messages.get(key));
					}
				}
				return 5;
			}
		}catch(Exception e){
			if (s_log.isDebugEnabled()) {
				s_log.debug("script validation failed"+ e);
			}
			m_err.println(e.getMessage());
			return 5;
		}	
	}

	/**
	 * copyDefinitionByGuid method that initializes the bean from the
	 * saved definition identified by its guid.
	 */

	private void copyDefinitionByGuid(MaskingBean newBean) {

		if (newBean == null)
			return;
		if (!(newBean instanceof MaskingBean))
			return;
		if (m_defnGuid == null)
			return;
		try {
			 newBean.initLike(m_defnGuid);
		} catch (CMUtilAssertionException e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("circular error detected"+ e);
			}
			m_defnLoadFailed = true;
			m_out.println(m_dmrb.getString("CIRCULAR_DETECTED_ERR"));
		} catch (Exception ex) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("retrieve data failed"+ ex);
			}
			m_defnLoadFailed = true;
			m_out.println(m_orb.getString("RETRIEVE_DATA_FAILED") + ex.getMessage());
		}
		return;
	}
}
