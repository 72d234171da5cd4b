/*
 * Backs a dialog that loads a SQL worksheet script either uploaded from the browser or read from a
 * file on a chosen host. A browser upload is copied to a temporary file whose name is derived from
 * the EM user, the target and a random id, and only that id goes into the OK URL. Choosing a host
 * refreshes credentials held by the page-flow-scoped LoadFromFileModelBean, and the OK URL caches
 * the credential reference in the session under a per-host key. When the page is initialized again
 * for that host, the cached reference is restored. One flag, m_fileFromHost, selects which branch
 * the OK URL takes, and the state of the other branch is then cleared. The temporary file is
 * deleted when it is replaced, when host mode is confirmed, or when the bean is destroyed.
 */
package oracle.sysman.db.sqlWorksheet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.annotation.PreDestroy;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.inst.SqlWorksheetController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class LoadFromFileBean extends EMObject {
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(LoadFromFileBean.class);

	/**
	 * Shared by all instances to produce file ids that use only letters, digits, '-' and '_', so
	 * an id can sit in both a URL query and a file name.
	 */
	private static final SecureRandom random = new SecureRandom();
	private static final Base64.Encoder encoder = Base64.getUrlEncoder()
			.withoutPadding();

	/**
	 * This is the number of random bytes, not the id length: 20 bytes (160 bits) encode to 27
	 * characters without padding.
	 */
	private static final int MAX_FILE_ID_LENGTH = 20;

	/**
	 * The limit is 4 * 1024^3 = 4294967296, compared against characters counted while copying
	 * (line lengths plus inserted newlines), not bytes.
	 */
	private static final long MAX_OS_SCRIPT_SIZE = 4L * 1024 * 1024 * 1024;

	/**
	 * true means host file and false means browser upload; the FileFromBrowser getter and setter
	 * read and write this same flag negated.
	 */
	private boolean m_fileFromHost = false;
	private UploadedFile m_browserFile = null;
	private String m_hostFileName;
	private String m_hostName;
	/**
	 * Id of the current temporary copy of the browser upload, or null when no complete copy
	 * exists.
	 */
	private String m_savedBrowserFileId;

	/**
	 * Set only when the page target is an oracle_pdb and a pmeTarget request parameter is given;
	 * it then keeps the original PDB name and type.
	 */
	private String m_cmeTargetName;
	private String m_cmeTargetType;
	private HashMap m_fileBrowserReturnValue;
	private String m_emUserName;

	@Override
	public void initializeData() {

		HttpServletRequest request = (HttpServletRequest) AdfUtil
				.servletRequest();

		// Target and user are resolved only while one of them is unset, so later initializations
		// keep the values chosen the first time.
		if (getTargetName() == null || getTargetType() == null
				|| getEMUserName() == null) {
			EMContext emContext = EMContext.getCurrentEMContext();
			ContextObject pageContext = emContext.getPageContext();
			String targetName = pageContext.getName();
			String targetType = pageContext.getType();
			setTargetName(targetName);
			setTargetType(targetType);

			if ((targetName != null)
					&& (targetType.equals("oracle_pdb"))) {
				String pmeTarget = request.getParameter("pmeTarget");
				String pmeType = request.getParameter("pmeType");

				// pmeTarget replaces the target, and pmeType is taken as given even if absent.
				if (pmeTarget != null) {
					setTargetName(pmeTarget);
					setTargetType(pmeType);
					setCmeTargetName(targetName);
					setCmeTargetType(targetType);
				}
			}
			String emUser = LoginUtil.getUserName(request);
			setEMUserName(emUser);
		}

		// get selected host from TS UI
		String hostName = request.getParameter("hostName");
		// A non-empty hostName parameter switches the dialog to host mode and loads that host's
		// credentials.
		if ((hostName != null) && (!hostName.isEmpty())) {
			setHostName(hostName);
			setFileFromHost(true);
			LoadFromFileModelBean pageModel = (LoadFromFileModelBean) AdfUtil
					.resolveVariable("pageFlowScope.db_sqlWorksheet_loadFromFileModelBean");

			EMCredsSegmentBean credBean = pageModel.getCredsSegmentBean();

			try {
				pageModel.refreshSelectedHostCredsBean(hostName);

				// restore credential if it is saved in Cache

				HttpSession session = request.getSession();
				ServletContext servletContext = session.getServletContext();
				CacheManager cacheManager = (CacheManager) ServiceUtil
						.getService(servletContext,
								"oracle.sysman.emSDK.svc.cache.CacheManager");
				// This key matches the one getLoadFromFileOKURL stores under, so a credential
				// confirmed earlier for this host is shown again in edit mode.
				String cacheKey = LoadFromFileModelBean
						.getCredCacheKey(getHostName());

				Object credRef = cacheManager.getCachedObject(session,
						cacheKey);
				if (credRef != null) {
					credBean
							.setCredentialReference(
									(EMCredentialReference) credRef,
									EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				}

			} catch (EMCredentialException e) {
				// On failure the host is cleared and the credential selection reset, but host mode
				// stays selected.
				showError(e.getMessage());
				setHostName(null);
				pageModel.getCredsSegmentBean().clearCurrentSelection();
				s_log.error(
						" The exception while updating Cred Bean is "
								+ e.getMessage(), e);
			}
		}
	}

	// delete the uploaded temporary file when the bean is destroyed
	@PreDestroy
	public void preDestroy() {
		deleteSavedBrowserFile();
	}

	public boolean getFileFromHost() {
		return m_fileFromHost;
	}

	public void setFileFromHost(boolean value) {
		m_fileFromHost = value;
	}

	/**
	 * Lets the page bind the same flag from the browser side; setting either getter pair flips the
	 * other.
	 */
	public boolean getFileFromBrowser() {
		return !m_fileFromHost;
	}

	public void setFileFromBrowser(boolean value) {
		m_fileFromHost = !value;
	}

	public String getHostFileName() {
		return m_hostFileName;
	}

	public void setHostFileName(String filename) {
		m_hostFileName = filename;
	}

	public void setHostName(String hostname) {
		// Empty strings are normalised to null, so other code needs to test only for null.
		if ("".equals(hostname))
			hostname = null;
		m_hostName = hostname;
	}

	public String getHostName() {
		return m_hostName;
	}

	public void onSelectFileOnBrowser(ValueChangeEvent valueChangeEvent) {
		// The new value must be a non-null Boolean; checking "browser" means not host.
		Boolean selected = (Boolean) valueChangeEvent.getNewValue();
		m_fileFromHost = !selected;
	}

	public void onSelectFileOnHost(ValueChangeEvent valueChangeEvent) {
		Boolean selected = (Boolean) valueChangeEvent.getNewValue();
		m_fileFromHost = selected;
	}

	// for Remote File Selector
	public String getSelectionType() {
		return "single";
	}

	public String getDisplayType() {
		return "RFS_ALL";
	}

	public boolean isShowTree() {
		return false;
	}

	public void remoteFileSelectorReturnListener(ReturnEvent event) {
		// Only the first selected row is used.
		ArrayList selFiles = (java.util.ArrayList) event.getReturnValue();
		if ((selFiles != null) && (selFiles.size() > 0)) {
			// Get the selected entry
			Map oneRow = (Map) selFiles.get(0);
			Boolean isDir = (Boolean) oneRow.get("isDirectory");

			String parentPath = (String) oneRow.get("path");
			String filename = (String) oneRow.get("name");
			// Path and name are joined with no separator added, so "/u01/scripts/" and "a.sql"
			// give "/u01/scripts/a.sql".
			String absolutePath = parentPath + filename;

			setHostFileName(absolutePath);
		}

		// update CredBean in the page for read/write cred operations
		LoadFromFileModelBean pageModel = (LoadFromFileModelBean) AdfUtil
				.resolveVariable("pageFlowScope.db_sqlWorksheet_loadFromFileModelBean");
		RfbHostBean rfbHostBean = pageModel.getCurrRfbBean();
		EMCredentialReference credRef = rfbHostBean.getCredentialReference();
		if (credRef != null) {
			EMCredsSegmentBean credBean = pageModel.getCredsSegmentBean();
			credBean
					.setCredentialReference(
							credRef,
							EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		}
	}

	/**
	 * Returns an empty list without a host; otherwise it returns a one-element list holding the
	 * single RfbHostBean reused across calls, reset to the host root with no path restriction.
	 */
	public ArrayList getHostList() {
		LoadFromFileModelBean pageModel = (LoadFromFileModelBean) AdfUtil
				.resolveVariable("pageFlowScope.db_sqlWorksheet_loadFromFileModelBean");

		String hostName = getHostName();
		ArrayList listTargets = new ArrayList();
		if (hostName == null) {
			return listTargets;
		}

		if (pageModel.getCurrRfbBean() == null) {
			pageModel.setCurrRfbBean(new RfbHostBean(hostName));
		}

		// update the host name
		RfbHostBean currRfbBean = pageModel.getCurrRfbBean();
		currRfbBean.setHost(hostName);
		currRfbBean.setStartingPath("");
		currRfbBean.setRestrictToStartingPath(false);

		// update the host credential to make remote file browse popup work
		EMCredentialReference hostCredRef = null;
		EMCredsSegmentBean credBean = pageModel.getCredsSegmentBean();
		// The credential is tested against the host. A non-zero exit code or any exception,
		// including a missing segment or reference, leaves the browser with no credential.
		try {
			hostCredRef = credBean.getCredentialReference();
			EMCredential hostCred = hostCredRef.getCredential();
			TestHostCredential hostCredsValidator = new TestHostCredential();
			EMTestResult result = hostCredsValidator.testCredential(hostName,
					"host", hostCred);
			if (result.getExitCode() != 0) {
				hostCredRef = null;
			}

		} catch (Exception e) {
			s_log.warn(
					"Couldnt get Host Credential reference for the RFBHostBean for the target : "
							+ getHostName(), e);
			hostCredRef = null;
		}
		currRfbBean.setCredentialReference(hostCredRef);

		listTargets.add(currRfbBean);
		return listTargets;
	}

	public void launchTargetSelector(ActionEvent ae) {
		LoadFromFileModelBean pageModel = (LoadFromFileModelBean) AdfUtil
				.resolveVariable("pageFlowScope.db_sqlWorksheet_loadFromFileModelBean");
		TargetSelectorUIBean selectoTarget = pageModel
				.getTargetSelectorUIBean();
		TargetSelectorUtils.setTargetSelectorParameters(selectoTarget);
	}

	/**
	 * Only the first selected target's host name is used; an empty or missing name leaves the
	 * current host unchanged.
	 */
	public void hostSelectorReturnListener(ReturnEvent event) {
		TargetSelectorUIBean ret = (TargetSelectorUIBean) event
				.getReturnValue();
		List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();

		LoadFromFileModelBean pageModel = (LoadFromFileModelBean) AdfUtil
				.resolveVariable("pageFlowScope.db_sqlWorksheet_loadFromFileModelBean");

		// update the host name
		if (selTargets != null && selTargets.size() > 0) {
			TargetSelectorTarget tar = selTargets.get(0);
			if (tar != null) {
				String hostName = tar.getHostName();
				if (hostName != null && !hostName.isEmpty()) {
					setHostName(hostName);
					try {
						pageModel.refreshSelectedHostCredsBean(hostName);
					} catch (EMCredentialException e) {
						showError(e.getMessage());
						setHostName(null);
						// This handler drops the credential segment bean entirely, whereas the
						// other handlers only clear its selection; the OK URL null-checks it for
						// this reason.
						pageModel.setCredsSegmentBean(null);
						s_log.error(" The exception while updating Cred Bean is "
								+ e.getMessage(), e);
					}
				}
			}
		}
	}

	public void setRemoteFileBrowserReturnValue(HashMap returnValue) {
		m_fileBrowserReturnValue = returnValue;
	}

	public HashMap getReturnValue() {
		return m_fileBrowserReturnValue;
	}

	/**
	 * Event handle onBrowserFileChanged, will be called when a file is selected
	 * on Load From File page.
	 */
	public void onBrowserFileChanged(ValueChangeEvent event) {

		// Hidden-panel changes are ignored while in host mode.
		if (getFileFromHost()) {
			// we don't care browser file is selected on hidden panel when we
			// are loading file from host.
			return;
		}

		// delete the previous file uploaded, if any, to free resources occupied
		// by the previous file before we start uploading a new file
		deleteSavedBrowserFile();

		UploadedFile file = (UploadedFile) event.getNewValue();
		if (file != null) {
			// Each upload gets a fresh id, and therefore a fresh file name, so it never overwrites
			// an earlier copy.
			String savedFileId = generateFileId(); 
			String savedFileName =
					SqlWorksheetController.getTemporaryFileName(getEMUserName(),
							getTargetName(), savedFileId);
			
			// store the file
			boolean fileTooBig = false;
			// try-with-resources closes the reader and writer even after the size break, before
			// the oversized copy is deleted further down. Text is decoded and encoded with the
			// platform default charset.
			try (InputStream is = file.getInputStream();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					BufferedWriter out = new BufferedWriter(
							new FileWriter(savedFileName))) {

				// copy the file content line by line
				long written = 0L;
				String line = null;
				// Line terminators are normalised: "\n" is written between lines, so a trailing
				// newline is dropped.
				boolean firstLine = true;
				// Example: lines "ab" and "c" give written=2, then 3 when "c" is checked, then 4
				// after its "\n". The limit is checked before each line is written, so the copy
				// stops short of the line that crosses it.
				while ((line = reader.readLine()) != null) {
					written += line.length();
					if (written > MAX_OS_SCRIPT_SIZE) {
						fileTooBig = true;
						break;
					}
					if (!firstLine) {
						out.write("\n");
						written++;
					}
					firstLine = false;
					out.write(line);
				}

				// Only a complete copy publishes its id. An IOException clears the id and removes
				// the partial copy.
				if (!fileTooBig) {
					out.flush();
					setSavedBrowserFileId(savedFileId);
				} else {
					ResourceBundle rb = getBundle();
					showError(rb.getString("FILE_TOO_BIG"));
					// An oversized file leaves no id, so the OK URL carries no fileId.
					setSavedBrowserFileId(null);
				}
			} catch (IOException e) {
				showError(e.getMessage());
				s_log.warn("Unexpected IOException " + e.getMessage(), e);
				setSavedBrowserFileId(null);
				new File(savedFileName).delete();
			} catch (Exception e) {
				// Any other failure also clears the id so the OK request does not refer to a bad
				// copy.
				showError(e.getMessage());
				s_log.warn("Fail to upload local file " + e.getMessage(), e);

				// set saved browser file name to null, so the bad file state
				// will not infect OK request
				setSavedBrowserFileId(null);
			}
			// Deletion happens here, after the writer is closed.
			if (fileTooBig) {
				new File(savedFileName).delete();
			}
		}
	}

	// builds the SQL Worksheet URL with the parameters of the selected file,
	// used to launch the child window

	public String getLoadFromFileOKURL() {
		String url = "/em/console/database/instance/sqlWorksheet";
		HashMap props = new HashMap();
		props.put("target", getTargetName());
		props.put("type", getTargetType());
		props.put("cmeTarget", getCmeTargetName());
		props.put("cmeType", getCmeTargetType());

		if (getFileFromHost()) {
			props.put("event", "loadFromFileOK");
			props.put("hostName", getHostName());
			props.put("fileName", getHostFileName());

			// clear the load from browser settings, so that a later switch to
			// a file from browser picks up the newly selected file
			clearLoadFromBrowserSettings();
		} else {
			props.put("event", "loadFromBrowserFileOK");
			// Sends only the id; the SQL worksheet rebuilds the temporary file name from user,
			// target and id.
			props.put("fileId", getSavedBrowserFileId());

			// clear the load from host settings, for handling the similar case
			// noted above
			clearLoadFromHostSettings();
		}

		// save credential
		LoadFromFileModelBean pageModel = (LoadFromFileModelBean) AdfUtil
				.resolveVariable("pageFlowScope.db_sqlWorksheet_loadFromFileModelBean");
		EMCredsSegmentBean credBean = pageModel.getCredsSegmentBean();
		// The segment can be null after a failed host selection. In browser mode the host name was
		// already cleared above, so the cache key is computed from null.
		if (credBean != null) {
			try {
				EMCredentialReference ref = credBean.getCredentialReference();
				HttpServletRequest request = (HttpServletRequest) AdfUtil
						.servletRequest();
				HttpSession session = request.getSession();
				ServletContext servletContext = session.getServletContext();
				CacheManager cacheManager = (CacheManager) ServiceUtil
						.getService(servletContext,
								"oracle.sysman.emSDK.svc.cache.CacheManager");
				String cacheKey = LoadFromFileModelBean
						.getCredCacheKey(getHostName());
				// The reference is kept for four times the emergency credentials cache time, so
				// initializeData can restore it.
				cacheManager.setCachedObject(session, cacheKey, ref,
						EmergencyCredentialsBean.CRED_CACHE_TIME * 4L);
			} catch (Exception e) {
				showError(e.getMessage());
				s_log.warn(
						"Fail to get credential info" + e.getMessage(), e);
			}
		}
		return URLUtil.getURL(url, props);
	}

	/**
	 * Returns to the worksheet with the same target parameters, leaving file and credential state
	 * untouched.
	 */
	public String getLoadFromFileCancelURL() {
		String url = "/em/console/database/instance/sqlWorksheet";
		HashMap props = new HashMap();
		props.put("event", "loadFromFileCancel");
		props.put("target", getTargetName());
		props.put("type", getTargetType());
		props.put("cmeTarget", getCmeTargetName());
		props.put("cmeType", getCmeTargetType());

		return URLUtil.getURL(url, props);
	}

	public void saveCredential(ActionEvent actionEvent) {
		LoadFromFileModelBean pageModel = (LoadFromFileModelBean) AdfUtil
				.resolveVariable("pageFlowScope.db_sqlWorksheet_loadFromFileModelBean");

		EMCredsSegmentBean credBean = pageModel.getCredsSegmentBean();
		try {

			EMCredentialReference ref = credBean.getCredentialReference();
			// A credential is persisted only when the user ticked save and the reference is a
			// newly entered credential, then committed on the EM connection. Failures appear as
			// page errors.
			if ((credBean.isSaveCredSelected())
					&& (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {

				EMSecurityContext.getSecurityContext();
				Connection conn = EMSecurityContext.getConnection();
				EMCredentialService cs = EMSecurityContext
						.getCredentialService();

				cs.saveCredentialReference(conn, ref);
				conn.commit();
			}

		} catch (Exception e) {
			showError(e.getMessage());
			s_log.warn(
					"Fail to save credential " + e.getMessage(), e);
		}

	}

	public void setSavedBrowserFileId(String savedBrowserFileId) {
		m_savedBrowserFileId = savedBrowserFileId;
	}

	public String getSavedBrowserFileId() {
		return m_savedBrowserFileId;
	}

	public UploadedFile getBrowserFile() {
		return m_browserFile;
	}

	public void setBrowserFile(UploadedFile file) {
		m_browserFile = file;
	}

	public void setCmeTargetName(String m_cmeTargetName) {
		this.m_cmeTargetName = m_cmeTargetName;
	}

	public String getCmeTargetName() {
		return m_cmeTargetName;
	}

	public void setCmeTargetType(String m_cmeTargetType) {
		this.m_cmeTargetType = m_cmeTargetType;
	}

	public String getCmeTargetType() {
		return m_cmeTargetType;
	}

	public void setEMUserName(String emUserName) {
		this.m_emUserName = emUserName;
	}

	public String getEMUserName() {
		return m_emUserName;
	}

	public void onHostNameChanged(ValueChangeEvent valueChangeEvent) {
		String name = (String) valueChangeEvent.getNewValue();
		setHostName(name);
		LoadFromFileModelBean pageModel = (LoadFromFileModelBean) AdfUtil
				.resolveVariable("pageFlowScope.db_sqlWorksheet_loadFromFileModelBean");

		if ((name != null) && (!name.isEmpty()))
			try {
				pageModel.refreshSelectedHostCredsBean(name);

			} catch (EMCredentialException e) {
				showError(e.getMessage());
				setHostName(null);
				pageModel.getCredsSegmentBean().clearCurrentSelection();
				s_log.error(
						" The exception while updating Cred Bean is "
								+ e.getMessage(), e);
			}
		else {
			setHostName(null);
			pageModel.getCredsSegmentBean().clearCurrentSelection();
		}
	}

	/**
	 * Adds a detail-only message to the current FacesContext, with no summary.
	 */
	public void showError(String e) {

		FacesContext.getCurrentInstance();
		FacesMessage fm = new FacesMessage();
		// Errors are reported at ERROR severity with no client id, so they appear as a page-level
		// message.
		fm.setSeverity(FacesMessage.SEVERITY_ERROR);
		fm.setDetail(e);
		FacesContext.getCurrentInstance().addMessage(null, fm);
	}

	/**
	 * Returns null when the message bundle for the client locale cannot be found.
	 */
	static private ResourceBundle getBundle() {
		Locale locale = AdfUtil.getClientLocale();
		ResourceBundle bundle = null;
		try {
			bundle = ResourceBundle.getBundle(
					"oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
		} catch (MissingResourceException e) {
			s_log.warn("Missing Resource Bundle" + e.getMessage(), e);
		}
		return bundle;
	}
	
	private static String generateFileId() {
		byte[] buffer = new byte[MAX_FILE_ID_LENGTH];
		random.nextBytes(buffer);
		return encoder.encodeToString(buffer);
	}
	
	/**
	 * Rebuilds the name from the current user, target and id and ignores the delete result. It
	 * does not clear the id; callers do that.
	 */
	private void deleteSavedBrowserFile() {
		String fileId = getSavedBrowserFileId();
		if (fileId == null) {
			return;
		}
		String savedBrowserFileName = SqlWorksheetController.getTemporaryFileName(getEMUserName(),
				getTargetName(), fileId);
		if (savedBrowserFileName != null) {
			new File(savedBrowserFileName).delete();
		}
	}
	
	private void clearLoadFromBrowserSettings() {
		// The file must be deleted before the id is cleared, because its name is derived from the
		// id.
		deleteSavedBrowserFile();
		setBrowserFile(null);
		setSavedBrowserFileId(null);
	}

	/**
	 * Clears the host and path so a later switch back to host mode starts with no stale selection.
	 */
	private void clearLoadFromHostSettings() {
		setHostName(null);
		setHostFileName(null);
	}
}
