/*
 * Backs a page that enables, updates, clears and tests a database's cloud-storage (OPC) tape
 * backup settings. getMMVParameter lazily builds a BackupObject for the current target, resolves
 * the database credential and caches the media-management parameter string, and nearly every
 * getter and action goes through it. Actions either submit a setup procedure through
 * OPCBackupConfigUtil, run an RMAN script through the BackupObject, or save an emptied tape
 * parameter. Each then calls clearPage, so the next render re-reads everything. initHostCred
 * resolves and tests the host credential before actions that need it.
 */
package oracle.sysman.ha.opcbackup.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBException;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.BackupObject;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.opc.OPCBackupConfigUtil;

/**
 * handleConfirmation receives the button event from the clear-configuration confirmation dialog,
 * and reset drops all cached page state.
 */
public class HaOPCBackupServiceViewBean implements ConfirmationDlgListener, RefreshListener {
	private String m_target;
	private String m_type;
	private String m_emUser;
	private HaOPCBackupCredentialBean m_credBean;
	private EMCredentialReference m_dbCredRef;
	private EMCredentialReference m_dbHostCredRef;
	private String m_identityDomain = null;
	private String m_serviceName = null;
	/**
	 * Cloud backup credentials, fetched once when the bean is built; null means none were stored
	 * or the fetch failed, and several getters and actions switch on that null.
	 */
	private oracle.sysman.emo.util.rec.HaOPCData m_opcData;
	/**
	 * Cache filled by getMMVParameter: null means not read yet or unavailable, "" means a backup
	 * configuration exists without a media-management parameter.
	 */
	private String m_mmvParameter = null;
	private BackupObject m_backupObject = null;
	/**
	 * Target database connection, set only by getMMVParameter and handed to submitProcedure by
	 * enableOpcBackup.
	 */
	private EMConnection m_targetConn = null;
	/**
	 * Chosen page action, "update" or "clear"; onSubmit only acts on these two values.
	 */
	private String m_opcAction = "update";
	private RichPopup m_popup;
	/**
	 * Encryption password typed into the popup, embedded in the test script by
	 * onTestOPCBackupDialog.
	 */
	private String m_encryptionKey = null;
	/**
	 * Loaded once with the client locale, so all messages from this bean use that locale.
	 */
	private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.opcbackup.ui.HaOPCBackupUiMsg",
			NLSUtil.getClientLocale());
	private Logger m_logger = Logger.getLogger("oracle.sysman.ha.opcbackup.ui.HaOPCBackupServiceViewBean.class");

	/**
	 * Each check has its own try, so a failed credential fetch still lets the software library
	 * check run. Failures only show a dialog; the bean is still built, with m_opcData left null.
	 */
	public HaOPCBackupServiceViewBean() {

		try {
			m_opcData = RecUtils.fetchOPCBackupCredentials();
		} catch (JAXBException | EMCredentialException | SQLException e) {
			Object[] args = { e.getLocalizedMessage() };
			String msg = MessageFormat.format(m_resourceBundle.getString("OPC_CREDENTIALS_FETCH_FAILED"),
					args);
			m_logger.severe("fetchOPCBackupCredentials failed:\t" + e.getMessage());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null, false);
		}

		try {
			if (!HAUtil.isSoftwareLibraryConfigured()) {
				String msg = m_resourceBundle.getString("INV_SOFTWARE_LIBRARY");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null, false);
			}

		} catch (Exception e) {
			Object[] args = { e.getLocalizedMessage() };
			String msg = MessageFormat.format(m_resourceBundle.getString("SOFTWARE_LIBRARY_EXCEPTION"),
					args);
			m_logger.severe(msg);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null, false);
		}
	}

	// get current backup configuration
	private String getMMVParameter() {
		// Cached value short-circuits the whole lookup; clearPage sets it back to null to force a
		// fresh read.
		if (m_mmvParameter != null) {
			return m_mmvParameter;
		}
		try {
			if (m_backupObject == null) {
				m_backupObject = new BackupObject();
			}
			EMSecurityContext em = EMSecurityContext.getSecurityContext();
			EMConnection repoConn = (EMConnection) em.getConnection();
			m_emUser = em.getEMUser();
			// getting the oms home and oms host
			FacesContext context = FacesContext.getCurrentInstance();
			ServletContext servletContext = (ServletContext) context.getExternalContext().getContext();
			String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletContext, null);
			String omshost = (String) servletContext.getAttribute("oracle.sysman.emSDK.svlt.ConsoleServerHost");
			EMTargetConnection emTargetConn = em.getTargetConnection(m_target, m_type);
			// m_mmvParameter is still null here, so nothing is cached and the next call tries the
			// lookup again.
			if (repoConn == null || emTargetConn == null)
				return m_mmvParameter;

			m_dbCredRef = ((DBMetaConnection) emTargetConn).getCredentialReference();
			// A credential entered on the page but not yet stored is saved first and replaced by a
			// reference to the stored copy, so later calls use a stored reference.
			if (m_dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
				String newGuid = HaOPCBackupCredentialUtil.saveCredentials(m_dbCredRef);
				m_dbCredRef = EMSecurityContext.getSecurityContext().getCredentialService()
						.getCredentialReference(newGuid);
			}
			m_targetConn = (EMConnection) emTargetConn.getConnection();
			// initialize must run before getBackupConfiguration, which reads through these
			// connections.
			m_backupObject.initialize(m_targetConn, repoConn, m_target, m_type);
			m_backupObject.setOMSPerlPath(omsPerlPath);

			BackupConfig backupConfig = m_backupObject.getBackupConfiguration();
			if (backupConfig != null) {
				// Stays null when no backup configuration is found; callers treat null and ""
				// alike as "nothing configured".
				m_mmvParameter = backupConfig.getMMVParameter(m_targetConn);
				if (m_mmvParameter == null)
					m_mmvParameter = "";
			}
			return m_mmvParameter;
		} catch (Exception e) {
			m_logger.severe(e.getMessage(), e);
			// Any failure is logged with its stack and rethrown wrapped, so page getters that call
			// this propagate the error.
			throw HaOPCBackupUtil.buildEMApplicationException(e, e.getMessage());
		}
	}

	public void enableOpcBackup() throws SQLException {
		EMSecurityContext.getSecurityContext();
		EMConnection repConn = (EMConnection) EMSecurityContext.getConnection();
		// Builds the backup object and credential references on first use.
		if (m_backupObject == null)
			getMMVParameter();

		// Only a configuration with zero tape parallelism gets the RMAN CONFIGURE command;
		// otherwise the existing channel count is kept.
		if (m_backupObject != null && m_backupObject.getBackupConfiguration() != null) {
			// if the previous config is 0 set it to 1 to have one tape channel
			if (m_backupObject.getBackupConfiguration().getTapeParallelismCount() == 0) {
				m_backupObject.setRepositoryConnection(repConn);
				m_backupObject.rmanScriptRemoteOp("CONFIGURE DEVICE TYPE 'SBT_TAPE' PARALLELISM 1;\n");
			}
		}
		// The job submission is always done with the repository connection.
		submitProcedure(repConn, m_targetConn, m_backupObject, m_target, m_type, m_dbCredRef, m_dbHostCredRef,
				m_opcData, true, true, null, null, null);
	}

	/**
	 * Shows one dialog for every outcome and never throws. Missing connections or backup object
	 * stop before submission, with an error dialog.
	 */
	public void submitProcedure(EMConnection repoConn, EMConnection targetConn, BackupObject backupObject,
			String targetName, String targetType, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef,
			oracle.sysman.emo.util.rec.HaOPCData opcData, boolean setUpTargetForOPCBackupRestore,
			boolean setUpMMVParameters, String dbOracleHome, String accountName, String containerName) {
		ProcedureConfiguration procConfiguration = null;
		// validating the input parameters
		if (repoConn == null || targetConn == null || backupObject == null) {
			Object[] args = { "HaOPCBackupServiceViewBean.submitProcedure()",
					" repository connection --> " + repoConn + " target connection --> " + targetConn
							+ " backupObject --> " + backupObject };
			String msg = MessageFormat.format(
					"The {0} method has been passed illegal or inappropriate arguments.  Argument: {1}", args);
			m_logger.severe(msg);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null, false);
			return;
		}
		String execGUID;
		try {
			String[] result = OPCBackupConfigUtil.submitProcedure(repoConn, targetName, targetType, dbCredRef,
					hostCredRef, opcData, setUpTargetForOPCBackupRestore, setUpMMVParameters, dbOracleHome, accountName,
					containerName);
			// Index 0 holds the execution GUID and index 1 the submission name.
			execGUID = result[0];
			String submissionName = result[1];

			String message = null;
			// A null or empty GUID counts as a failed submission, even without an exception.
			if (execGUID != null && execGUID.length() > 0) {
				// The success message carries a link to the execution tracking page plus the
				// submission name.
				Object[] args = { getViewProcedureUrl(execGUID), submissionName };
				message = MessageFormat.format(m_resourceBundle.getString("PROC_SUBMIT_SUCCESS"), args);
			} else {
				// The failure message pattern receives an empty argument for its placeholder.
				Object[] args = { "" };
				message = MessageFormat.format(m_resourceBundle.getString("PROC_SUBMIT_FAILED"), args);
			}
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, message, null, true);
		} catch (Exception e) {
			m_logger.severe("Exception occured while processing data." + e.getMessage(), e);
			m_logger.severe(e.getMessage());
			Object[] args = { "" };
			String message = MessageFormat.format(m_resourceBundle.getString("PROC_SUBMIT_FAILED"),
					args);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, message, null, true);
		}
		return;
	}

	public void setCredBean(HaOPCBackupCredentialBean credBean) {
		this.m_credBean = credBean;
	}

	public HaOPCBackupCredentialBean getCredBean() {
		return m_credBean;
	}

	public void setTarget(String target) {
		this.m_target = target;
	}

	public String getTarget() {
		return m_target;
	}

	public void setType(String type) {
		this.m_type = type;
	}

	public String getType() {
		return m_type;
	}

	public void onSubmit(ActionEvent actionEvent) {
		try {
			// For a PDB, the backup is configured on its container database
			if ("oracle_pdb".equals(m_type)) {
				HashMap<String, String> cdb = HaOPCBackupUtil.getCDBFromPDB(m_target, m_type);
				if (cdb != null) {
					// Key is the container database name and value its type; m_target and m_type
					// are overwritten, so every later lookup and submission uses the container.
					for (String key : cdb.keySet()) {
						m_target = key;
						m_type = cdb.get(key);
					}
				}
			}
			String mmv = getMMVParameter();
			// The host credential must resolve and pass its test before any action; on failure
			// initHostCred has already cleared the page.
			if (!initHostCred()) {
				return;
			}

			// No parameter yet: enabling is only possible when cloud credentials exist, otherwise
			// nothing happens.
			if (mmv == null || mmv.length() == 0) {
				if (m_opcData != null) {
					enableOpcBackup();
					clearPage();
				}

			} else if (HaOPCBackupUtil.isOPCConfiguredMMV(mmv) && m_opcAction != null) {
				if ("update".equals(m_opcAction)) {
					enableOpcBackup();
					clearPage();

				} else if ("clear".equals(m_opcAction)) {
					// Clearing is not done here; the dialog calls back into handleConfirmation,
					// which performs it on "yes".
					ConfirmationData confirmData = null;
					confirmData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
							"oracle.sysman.ha.opcbackup.ui.HaOPCBackupUiMsg", "CLEAR_CONFIG_QUESTION_MSG",
							"CLEAR_CONFIG_QUESTION_SUMMARY",
							oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale());
					confirmData.setCompleteId("emT:confirmPopup");
					// The expression names this bean in view scope, making it the dialog's
					// listener.
					ConfirmationDlgUtil.showConfirmationDlg(confirmData, "viewScope.ha_opcbackup_serviceBean");
				}
			}

		} catch (Exception e) {
			m_logger.severe(e.getMessage(), e);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), null, false);
		}
	}

	public void handleConfirmation(ActionEvent event) {
		try {
			// Only the "yes" button clears; any other button closes the dialog with no change.
			if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {

				clearMMVParameter();
				clearPage();
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
						m_resourceBundle.getString("CLEAR_CONFIG_CONFIRMATION"), null, true);
			}
		} catch (Exception e) {
			m_logger.severe(e.getMessage());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), null, false);
		}
	}

	public boolean initHostCred() {
		// Cached after the first success; clearPage resets it, which forces the credential to be
		// re-resolved and re-tested.
		if (m_dbHostCredRef != null) {
			return true;
		}

		try {
			m_dbHostCredRef = m_credBean.getDbHostCredsBean().getCredentialReference();
			// No host credential chosen on the page: state is reset and the action stops.
			if (m_dbHostCredRef == null) {
				clearPage();
				return false;
			}
			if (m_dbHostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				// A credential set has to be bound to the target before it can be tested.
				EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) m_dbHostCredRef;
				// Resolve the credential set against the target
				credRefSet.setTargetName(m_target, m_type);
			}
			// Test host credentials
			if (!HaOPCBackupCredentialUtil.testHostCredentials(m_dbHostCredRef, m_target, m_type)) {
				clearPage();
				return false;
			}
			// Only a new credential that passed the test is saved, and the stored reference
			// replaces the unsaved one.
			if (m_dbHostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
				String newGuid = m_credBean.saveDbHostCredentials();
				m_dbHostCredRef = EMSecurityContext.getSecurityContext().getCredentialService()
						.getCredentialReference(newGuid);
			}
			// The backup object needs the host credential for the remote RMAN operations it runs.
			if (m_backupObject == null)
				getMMVParameter();
			if (m_dbHostCredRef != null)
				m_backupObject.setHostCredRef(m_dbHostCredRef);
			return true;
		} catch (Exception e) {
			m_logger.severe(e.getMessage(), e);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), null, false);
		}
		return false;
	}

	public void onCancel(ActionEvent actionEvent) {
		// Properties select the target homepage under the "Databases" context for the redirect
		// URL.
		Hashtable props = new Hashtable();
		props.put("target", m_target);
		props.put("type", m_type);
		props.put("ctxType", "Databases");
		String dbHomeURL = IntegrationManager.getTargetHomepageURL(m_type, props);
		try {
			FacesContext fc = FacesContext.getCurrentInstance();
			HttpServletResponse response = (HttpServletResponse) fc.getExternalContext().getResponse();
			response.sendRedirect(EMEncodeUtil.encodeRedirectURL(dbHomeURL));
			// Marks the response complete so JSF does not render a page after the redirect.
			FacesContext.getCurrentInstance().responseComplete();

		} catch (IOException e) {
			m_logger.severe(e.getMessage());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), null, false);
		}

	}

	public void clearMMVParameter() throws SQLException {
		// Nothing to clear while the backup object is not initialized.
		if (m_backupObject != null && m_backupObject.getBackupConfiguration() != null) {
			m_backupObject.setHostCredRef(m_dbHostCredRef);
			// Emptying the tape parameters and saving with the host credential is what removes the
			// OPC configuration.
			m_backupObject.getBackupConfiguration().setTapeParms("");
			m_backupObject.saveConfiguration((EMConnection) EMExecutionContext.getExecutionContext().getConnection(),
					true);
		}
	}

	public void setIdentityDomain(String identityDomain) {
		this.m_identityDomain = identityDomain;
	}

	public String getIdentityDomain() {
		// Parsed on demand from the cached parameter; when no OPC host is found it stays null and
		// parsing repeats on each call.
		if (m_identityDomain == null)
			initOPCSetting();
		return m_identityDomain;
	}

	public void setServiceName(String serviceName) {
		this.m_serviceName = serviceName;
	}

	public String getServiceName() {
		if (m_serviceName == null)
			initOPCSetting();
		return m_serviceName;
	}

	@SuppressWarnings("deprecation")
	public String getViewProcedureUrl(String executionID) throws SQLException {
		Connection conn = null;
		EMSecurityContext.getSecurityContext();
		conn = EMSecurityContext.getConnection();
		ProcedureUIManager pUIManager = ProcedureManagerFactory.instance(conn).getUIManager();
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext()
				.getRequest();
		return pUIManager.getExecutionTrackingURL(executionID, request.getSession().getServletContext());
	}

	// Test a controlfile backup to OPC.
	public void testOPCBackup(ActionEvent actionEvent) {
		try {
			if (m_dbCredRef == null) {
				getMMVParameter();
			}
			// Checking if encryption wallet is set. If not, pop up the
			// encryption key dialog, else just continue to test.
			if (!HaOPCBackupUtil.isOracleEncryptionWalletConfigured(m_target, m_type, m_dbCredRef.getCredential())) {
				if (m_popup != null) {
					m_popup.show(new RichPopup.PopupHints());
				}

			} else {
				// With a wallet present, encryption needs no password in the script.
				String script = "set encryption on; backup device type sbt current controlfile;\n";
				doTestOPCBackup(script);
				clearPage();
			}

		} catch (Exception e) {
			m_logger.severe(e.getMessage());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, e.getMessage(), null, false);
		}
	}

	public void doTestOPCBackup(String script) {
		try {
			// Stops quietly when the host credential check fails; that check has already shown its
			// message or cleared the page.
			if (!initHostCred()) {
				return;
			}
			if (m_backupObject == null) {
				getMMVParameter();
			}
			m_backupObject.setRepositoryConnection(
					(EMConnection) EMExecutionContext.getExecutionContext().getConnection());
			// Index 0 holds the exit code as a string and index 1 the script output shown on
			// failure.
			ArrayList result = m_backupObject.rmanScriptRemoteOp(script);
			String exitVal = (String) result.get(0);
			// A non-numeric exit value throws here and ends in the error dialog below.
			int errCode = Integer.parseInt(exitVal);
			if (errCode != 0) {
				StringBuffer msg = new StringBuffer(
						m_resourceBundle.getString("OPC_TEST_FAILED") + "\n");
				msg.append((String) result.get(1));
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg.toString(), null, true);
			} else {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
						m_resourceBundle.getString("OPC_TEST_SUCCESS"), null, true);
			}

		} catch (Exception e) {
			m_logger.severe(e.getMessage());
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), null, false);
		}
	}

	public boolean isDisableTestButton() {
		// The test button is enabled only when the parameter is an OPC configuration.
		String mmv = getMMVParameter();
		if (HaOPCBackupUtil.isOPCConfiguredMMV(mmv))
			return false;
		else
			return true;
	}

	/**
	 * Chooses the intro text from the parameter state and whether cloud credentials exist. For
	 * example, an empty parameter with credentials gives the "new" text. The outside-EM check
	 * comes before the OPC check, so a parameter matching both gets the "outside" text.
	 */
	public String getEnableOPCIntro() {
		String mmv = null;
		mmv = getMMVParameter();
		if (mmv == null || mmv.length() == 0) {
			if (m_opcData == null) {
				return m_resourceBundle.getString("OPC_NOT_SET");
			} else {
				return m_resourceBundle.getString("ENABLE_OPC_BACKUP_INTRO_NEW");
			}
		} else if (HaOPCBackupUtil.isOPCConfiguredOutsideEMMMV(mmv) && m_opcData != null) {
			return m_resourceBundle.getString("ENABLE_OPC_BACKUP_INTRO_OUTSIDE");
		} else if (HaOPCBackupUtil.isOPCConfiguredMMV(mmv) && m_opcData != null) {
			return m_resourceBundle.getString("ENABLE_OPC_BACKUP_INTRO_EXIST");
		} else if (HaOPCBackupUtil.isOPCConfiguredMMV(mmv) && m_opcData == null) {
			return m_resourceBundle.getString("OPC_NOT_SET_CAN_CLEAR");
		} else if (m_opcData == null)
			return m_resourceBundle.getString("OPC_NOT_SET");
		else
			return m_resourceBundle.getString("ENABLE_OPC_BACKUP_INTRO_NON_OPC");
	}

	public String getOpcSettingStatus() {
		// Drives the status label from the same OPC test as the button getters below.
		if (HaOPCBackupUtil.isOPCConfiguredMMV(getMMVParameter()))
			return m_resourceBundle.getString("OPC_CONFIGURED");
		else
			return m_resourceBundle.getString("OPC_NOT_CONFIGURED");
	}

	public boolean isShowUpdateCleanOp() {
		// isShowUpdateCleanOp and isShowConfigOp are exact opposites, so one option group is shown
		// at a time.
		if (HaOPCBackupUtil.isOPCConfiguredMMV(getMMVParameter()))
			return true;
		else
			return false;
	}

	public boolean isShowConfigOp() {
		if (HaOPCBackupUtil.isOPCConfiguredMMV(getMMVParameter()))
			return false;
		else
			return true;
	}

	// When opc credential has not been set yet, the update action would be
	// disabled
	public boolean isDisableUpdateOp() {
		if (m_opcData == null) {
			return true;
		}
		return false;
	}

	public String getOpcAction() {
		return m_opcAction;
	}

	public void setOpcAction(String action) {
		this.m_opcAction = action;
	}

	// Disabled when no opc credential exists and mm_parameters are empty,
	// or when mm_parameters exist but are not an OPC configuration.
	public boolean isDisableSubmitButton() {
		// For example, credentials present with an empty parameter gives false, so the button is
		// enabled; a non-OPC parameter disables it whatever the credentials.
		String mmv = getMMVParameter();
		boolean emptyMmv = mmv == null || mmv.length() == 0;
		if (m_opcData == null && emptyMmv) {
			return true;
		}
		if (!emptyMmv && !HaOPCBackupUtil.isOPCConfiguredMMV(mmv)) {
			return true;
		}
		return false;
	}

	public void setPopup(RichPopup popup) {
		this.m_popup = popup;
	}

	public RichPopup getPopup() {
		return m_popup;
	}

	public void setEncryptionKey(String encryptionKey) {
		this.m_encryptionKey = encryptionKey;
	}

	public String getEncryptionKey() {
		return m_encryptionKey;
	}

	public void onTestOPCBackupDialog(DialogEvent dialogEvent) {
		// A double quote would end the quoted key inside the RMAN script
		if (m_encryptionKey == null || m_encryptionKey.length() == 0 || m_encryptionKey.indexOf('"') >= 0) {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_resourceBundle.getString("TEST_OPC_ERROR"), null,
					false);
		} else {
			// The key sits inside double quotes, which the check above keeps intact.
			String script = MessageFormat.format(
					"set encryption on identified by \"{0}\" only; backup device type sbt current controlfile;\n",
					m_encryptionKey);
			doTestOPCBackup(script);
			clearPage();
			// The popup is only cancelled here, so after an invalid key it stays open for another
			// try.
			m_popup.cancel();
		}
	}

	/**
	 * Drops every cached value so the next getter call re-reads configuration and credentials.
	 * Target, type, cloud data, action and popup are kept, so a container substituted for a PDB in
	 * onSubmit remains the target. m_credBean must be set before this runs.
	 */
	public void clearPage() {
		m_mmvParameter = null;
		m_backupObject = null;
		m_dbHostCredRef = null;
		m_dbCredRef = null;
		m_serviceName = null;
		m_identityDomain = null;
		m_credBean.setDbHostCredsBean(null);
	}

	public void reset() {
		clearPage();
	}

	/**
	 * Extracts the service name and identity domain from the OPC_HOST entry in the parameter; both
	 * stay as they were when nothing matches.
	 */
	public void initOPCSetting() {
		String mmv = getMMVParameter();
		if (mmv != null && mmv.length() > 0) {
			// Matches an OPC_HOST storage URL entry up to a comma; each match found overwrites
			// both fields, so the last match wins.
			Pattern pat = Pattern.compile("OPC_HOST=https://.*storage.oracle.*.com/v1/.*-.*,");
			Matcher mat = pat.matcher(mmv);
			while (mat.find()) {
				String opcHost = mat.group();
				// Service name is the first run of word characters between a slash and a hyphen.
				// For example, "/abc-" has length 5 and substring(1, 4) gives "abc".
				Pattern pats = Pattern.compile("/\\w+-");
				Matcher mats = pats.matcher(opcHost);
				if (mats.find()) {
					m_serviceName = mats.group();
					if (m_serviceName.length() > 2)
						m_serviceName = m_serviceName.substring(1, m_serviceName.length() - 1);
				}
				// Identity domain is the first run of word characters between a hyphen and a
				// comma. For example, "-dom," gives "dom" once the two delimiters are stripped.
				Pattern pati = Pattern.compile("-\\w+,");
				Matcher mati = pati.matcher(opcHost);
				if (mati.find()) {
					m_identityDomain = mati.group();
					if (m_identityDomain.length() > 2)
						m_identityDomain = m_identityDomain.substring(1, m_identityDomain.length() - 1);
				}
			}
		}
	}
}
