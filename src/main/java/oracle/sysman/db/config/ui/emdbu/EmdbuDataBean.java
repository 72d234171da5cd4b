/*
 * Keeps the state of one database upgrade wizard session in a single bean that its pages read and
 * write through getters and setters. Some objects are shared by reference. The upgrade options
 * object sits both in the information handler map and inside the upgrade object. The source and
 * target DatabaseInfo objects are also handed to the upgrade object, so changes made inside any of
 * these objects are seen everywhere they are held. The upgrade object and the file-browser host
 * are built on first request from the target, type, host and host credentials set so far, so those
 * setters must run first. The validation bean is rewritten from the current target details each
 * time it is fetched.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.info.OracleHomeInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfoList;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.util.dbupgrade.DBPreUpgradeInfoHandler;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeObject;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.UpgradeStorageInfoHandler;

/**
 * Session state shared by the upgrade wizard pages: source and target database info, credentials,
 * job settings, listeners, and the handlers that consume validation output.
 */
public class EmdbuDataBean {

	/**
	 * Target name, read only when getUpgradeObject first builds the upgrade object.
	 */
	private String m_target      = null;
	/**
	 * Target type, also passed to the upgrade object; isRacDB compares it with "rac_database",
	 * ignoring case.
	 */
	private String m_type        = null;
	/**
	 * Host name used by both the upgrade object and the remote file-browser host bean, each
	 * capturing it when first created.
	 */
	private String m_targetHost  = null;

	/**
	 * Sent to the validation bean as its target name on every getValidationIntgBean call.
	 */
	private String         m_dbInstTargetForOperations = null;
	/**
	 * Source database details, shared by reference with the upgrade object once it exists.
	 */
	private DatabaseInfo   m_sourceDbInfo    = null;
	/**
	 * Target database details; setNewOracleHome writes its home, which getNewOracleHome and the
	 * validation bean read back.
	 */
	private DatabaseInfo   m_targetDbInfo    = null;
	/**
	 * Host credential segment; its credential reference supplies the host user name, the upgrade
	 * object's credentials and the file-browser host's credentials.
	 */
	private EMCredsSegmentBean m_hostCredsSegBean = null;
	/**
	 * Database credential reference, only stored and returned here.
	 */
	private EMCredentialReference m_dbCredRef = null;

	/**
	 * Starts true, so the archive section shows unless a page turns it off.
	 */
	private boolean m_showArchiveSection       = true;
	private boolean m_flashbackOn              = false;
	/**
	 * Null means no instance; setting it back to null makes isUsesAsm false again.
	 */
	private String m_asmInstance               = null;
	private boolean m_registeredWithHA         = false;
	private int    m_cpuCount                  = 0;
	private String m_percentRecoveryAreaUsed   = null;
	/**
	 * Starts false and changes only through setBackupDatabase.
	 */
	private boolean m_backupDatabase           = false;
	private String  m_totalDbFileSize          = null;
	/**
	 * One instance plays two roles: it is the handler stored under "DBUpgradeOptions" in the info
	 * handler map, and it is the options object passed to the upgrade object. Replacing it through
	 * setUpgradeOptions leaves the map holding the earlier instance until initializeInfoHandlerMap
	 * runs again, and an upgrade object that already exists keeps the earlier one too.
	 */
	private DBUpgradeOptions m_upgradeOptions  = null;
	private ScriptsBean  m_preUpgradeScriptsBean      = null;
	private ScriptsBean  m_postUpgradeScriptsBean     = null;
	/**
	 * Full listener list as shown on the page, selected or not; getSelectedListeners filters it.
	 */
	private ArrayList<EmdbuListenerUIInfo> m_listenerList = null;
	/**
	 * Job name and description are stored as given, with no trimming or checks here.
	 */
	private String    m_jobName        = null;
	private String    m_jobDescription = null;
	/**
	 * Set to a new Schedule by the constructor, so it is non-null unless a caller sets null.
	 */
	private Schedule  m_schedule       = null;
	/**
	 * Job ids are plain storage; only their own getters read them in this class.
	 */
	private String    m_jobId          = null;
	private String    m_jobExecutionId = null;
	/**
	 * Cached upgrade object, null until the first successful getUpgradeObject call; each later
	 * call swaps in a new connection.
	 */
	private DBUpgradeObject m_upgradeObject = null;
	
	/**
	 * Maps a task name to the handler that receives that task's result; initializeInfoHandlerMap
	 * fills it and the typed getters read it back.
	 */
	private Hashtable<String, IInformationHandler> m_infoHandlerMap = null;
	/**
	 * Created once in the constructor; its target fields are overwritten from this bean's state on
	 * every getValidationIntgBean call.
	 */
	private ValidationIntgBean m_validationIntgBean           = null;
	/**
	 * Copied into the validation bean on each fetch, so a value set later still reaches it.
	 */
	private String      m_omsPerlPath  = null;
	/**
	 * Null until getRfbHostBean or setRfbHostBean runs; once built it keeps the host and
	 * credentials captured at that time.
	 */
	private RfbHostBean m_rfbHostBean  = null;
	/**
	 * A non-null value makes isWindowsSvcCredsRequired return true.
	 */
	private String windowsSecurityUser=null;
	private EMCredentialReference windowsServiceCredRef=null;
	/**
	 * Stored by reference as given and may be null.
	 */
	private ArrayList<String> m_existingGRPs = null;
	private String m_existingBackupRestoreScriptInit = null;
	private String m_backupTS = null;
	
	/**
	 * Class logger; method entry and exit go to debug, caught exceptions to error.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuDataBean.class);

	//-------------------------------------------------------------------------
	public EmdbuDataBean() {
		// The host credential segment is created here under a fixed name and is replaced only
		// through setHostCredsSegBean.
		m_hostCredsSegBean   = EMCredentialObjectFactory.createCredsSegmentBean("emdbuHostCreds");
		// Both infos start with an empty name, so getNewOracleHome and getValidationIntgBean can
		// read them before any setter runs.
		m_sourceDbInfo       = new DatabaseInfo("");
		m_targetDbInfo       = new DatabaseInfo("");
		m_upgradeOptions     = new DBUpgradeOptions();
		m_preUpgradeScriptsBean    = new ScriptsBean();
		m_postUpgradeScriptsBean   = new ScriptsBean();
		// A default Schedule, so getSchedule does not return null before any page sets one.
		m_schedule           = new Schedule();
		// The info handler map is built last because it stores m_upgradeOptions, which must
		// already exist at that point.
		m_validationIntgBean = new ValidationIntgBean();
		// The map must exist before initializeInfoHandlerMap runs, because that method clears it
		// first and would fail on null.
		m_infoHandlerMap     = new Hashtable<String, IInformationHandler>();
		initializeInfoHandlerMap();
	}

	//-------------------------------------------------------------------------
	public void setTarget(String target) {
		m_target = target;
	}

	//-------------------------------------------------------------------------
	public String getTarget() {
		return m_target;
	}

	//-------------------------------------------------------------------------
	public void setType(String type) {
		m_type = type;
	}

	//-------------------------------------------------------------------------
	public String getType() {
		return m_type;
	}

	//-------------------------------------------------------------------------
	public void setSourceDbInfo(DatabaseInfo sourceDbInfo) {
		// An upgrade object that already exists keeps the earlier source info object.
		m_sourceDbInfo = sourceDbInfo;
	}

	//-------------------------------------------------------------------------
	public DatabaseInfo getSourceDbInfo() {
		return m_sourceDbInfo;
	}

	//-------------------------------------------------------------------------
	public void setNewOracleHome(String newOracleHome) {
		if (newOracleHome != null) {
			// Whitespace is trimmed before the separator is chosen, so " /u01/db" is still read as
			// a Unix path. An empty or blank input starts without '/', takes the backslash branch,
			// is left unchanged and is stored as an empty string.
			newOracleHome = newOracleHome.trim();
			// A leading '/' marks a Unix path. Anything else is treated as a Windows path using
			// backslashes.
			String separator = newOracleHome.startsWith("/") ? "/" : "\\";
			// A backslash is special both inside a regex character class and in replaceAll's
			// replacement text, so it is doubled for both uses. For example, "C:\app\\db\"
			// collapses to "C:\app\db\" and then loses its trailing backslash. Only the chosen
			// separator is matched, so forward slashes inside a backslash path are left as they
			// are.
			String regex = separator.equals("\\") ?
					"\\\\" :
					separator;
			// Collapses runs of the separator into one. For example, "/u01//app///db/" becomes
			// "/u01/app/db/" here, and the trailing separator is removed below.
			newOracleHome = newOracleHome.replaceAll("["+regex+"]+", regex);
			// Remove trailing file separator
			if (newOracleHome.endsWith(separator)) {
				// After collapsing there is only one trailing separator, so cutting at its last
				// index removes exactly that one.
				int pos = newOracleHome.lastIndexOf(separator);
				// A bare "/" or "\" ends up as an empty string at this point.
				newOracleHome = newOracleHome.substring(0, pos);
			}
		}
		// Null is stored as is, which clears the home.
		m_targetDbInfo.setDbHome(newOracleHome);
	}

	//-------------------------------------------------------------------------
	public String getNewOracleHome() {
		// Reads straight from the current target info, so the result reflects both
		// setNewOracleHome and any home carried in by setTargetDbInfo.
		return m_targetDbInfo.getDbHome();
	}

	//-------------------------------------------------------------------------
	public void setHostCredsSegBean(EMCredsSegmentBean hostCredsSegBean) {
		m_hostCredsSegBean = hostCredsSegBean;
	}

	//-------------------------------------------------------------------------
	public EMCredsSegmentBean getHostCredsSegBean() {
		return m_hostCredsSegBean;
	}
	
	//-------------------------------------------------------------------------
	public void setUpgradeOptions(DBUpgradeOptions upgradeOptions) {
		m_upgradeOptions = upgradeOptions;
	}
	
	//-------------------------------------------------------------------------
	public DBUpgradeOptions getUpgradeOptions() {
		return m_upgradeOptions;
	}

	//-------------------------------------------------------------------------
	public void setJobName(String jobName) {
		m_jobName = jobName;
	}

	//-------------------------------------------------------------------------
	public String getJobName() {
		return m_jobName;
	}
	
	//-------------------------------------------------------------------------
	public void setJobDescription(String jobDescription) {
		m_jobDescription = jobDescription;
	}

	//-------------------------------------------------------------------------
	public String getJobDescription() {
		return m_jobDescription;
	}
	
	//-------------------------------------------------------------------------
	public void setTargetHost(String targetHost) {
		m_targetHost = targetHost;
	}

	//-------------------------------------------------------------------------
	public String getTargetHost() {
		return m_targetHost;
	}
	
	//-------------------------------------------------------------------------
	public void setJobId(String jobId) {
		m_jobId = jobId;
	}

	//-------------------------------------------------------------------------
	public String getJobId() {
		return m_jobId;
	}

	//-------------------------------------------------------------------------
	public void setJobExecutionId(String jobExecutionId) {
		m_jobExecutionId = jobExecutionId;
	}

	//-------------------------------------------------------------------------
	public String getJobExecutionId() {
		return m_jobExecutionId;
	}

	//-------------------------------------------------------------------------
	public String getHostUserName() {
		// Any failure along the chain, including a missing credential or attribute, yields null
		// instead of an exception.
		try {
			// Reads the "HostUserName" attribute as a char array from whichever segment bean is
			// set at call time; a null array makes the String constructor throw, which the catch
			// turns into null.
			char[] tmpArr = 
					getHostCredsSegBean().getCredentialReference().getCredential().
					getAttributeValue("HostUserName");
			return new String(tmpArr);
		} catch (Exception e) {
			return null;
		}
	}

	//-------------------------------------------------------------------------
	public DBUpgradeObject getUpgradeObject() {
		s_log.debug("Entering method: getUpgradeObject");
		Connection conn = null;
		try {
			// A fresh repository connection is fetched on every call. The cached object is then
			// created once or re-pointed at that connection.
			conn = EMExecutionContext.getExecutionContext().getConnection();

			if (m_upgradeObject == null) {
				// The object is built from the values present on first use. Later changes to
				// target, type or host through setters do not reach it. The options and info
				// objects are passed by reference, so changes made inside them are seen.
				m_upgradeObject = new DBUpgradeObject((EMConnection)conn, m_target, m_type, m_targetHost, 
													  getHostCredsSegBean().getCredentialReference(), m_sourceDbInfo, m_targetDbInfo, m_upgradeOptions);
			} else {
				// Both branches cast the context connection to EMConnection; a connection of
				// another type raises ClassCastException, which the catch below logs.
				m_upgradeObject.setRepConnection((EMConnection)conn);
			}
		} catch(Exception se) {
			// Errors are only logged. The method may return null, or an object still bound to an
			// older connection.
			s_log.error("Exception caught: " + se.getMessage());
		}
		s_log.debug("Leaving method: getUpgradeObject with m_upgradeObject");
		return m_upgradeObject;
	}

	//-------------------------------------------------------------------------
	public void setTargetDbInfo(DatabaseInfo targetDbInfo) {
		// Replacing the object drops the home set through setNewOracleHome, since that home lived
		// in the old object; an upgrade object that already exists keeps the old info.
		m_targetDbInfo = targetDbInfo;
	}

	//-------------------------------------------------------------------------
	public DatabaseInfo getTargetDbInfo() {
		return m_targetDbInfo;
	}

	//-------------------------------------------------------------------------
	public void setShowArchiveSection(boolean showArchiveSection) {
		m_showArchiveSection = showArchiveSection;
	}

	//-------------------------------------------------------------------------
	public boolean isShowArchiveSection() {
		return m_showArchiveSection;
	}

	//-------------------------------------------------------------------------
	public void setSchedule(Schedule schedule) {
		m_schedule = schedule;
	}

	//-------------------------------------------------------------------------
	public Schedule getSchedule() {
		return m_schedule;
	}

	//-------------------------------------------------------------------------
	public void setCpuCount(int cpuCount) {
		m_cpuCount = cpuCount;
	}

	//-------------------------------------------------------------------------
	public int getCpuCount() {
		return m_cpuCount;
	}
	
	//-------------------------------------------------------------------------
	public void setPercentRecoveryAreaUsed(String percentRecoveryAreaUsed) {
		m_percentRecoveryAreaUsed = percentRecoveryAreaUsed;
	}

	//-------------------------------------------------------------------------
	public String getPercentRecoveryAreaUsed() {
		return m_percentRecoveryAreaUsed;
	}

	//-------------------------------------------------------------------------
	public void setListenerList(ArrayList<EmdbuListenerUIInfo> listenerList) {
		m_listenerList = listenerList;
	}

	//-------------------------------------------------------------------------
	public ArrayList<EmdbuListenerUIInfo> getListenerList() {
		return m_listenerList;
	}
	
	//-------------------------------------------------------------------------
	public ArrayList<EmdbuListenerUIInfo> getSelectedListeners() {
		s_log.debug("Entering method: getSelectedListeners");
		ArrayList<EmdbuListenerUIInfo> selectedListeners = null;
		if (m_listenerList != null) {
			// Walks the stored list by index in its own order, so the result keeps the listeners
			// in page order.
			for (int i=0; i<m_listenerList.size(); i++) {
				EmdbuListenerUIInfo info = m_listenerList.get(i);
				// A listener counts only if it is selected and has a non-empty name and port.
				if ( info.isSelected() && info.getName() != null && info.getName().length() > 0 && 
					 info.getPort() != null && info.getPort().length() > 0 ) {
					// The result list is created only on the first match, which is how a list with
					// no qualifying entry leads to a null result.
					if (selectedListeners == null) {
						selectedListeners = new ArrayList<EmdbuListenerUIInfo>();
					}
					selectedListeners.add(info);
					s_log.debug("Adding " + info.getName() + ":" + info.getPort() + " to selected listeners list.");
				}
			}
		}
		s_log.debug("Leaving method: getSelectedListeners");
		// Returns null, not an empty list, when nothing qualifies. Callers must check for null.
		return selectedListeners;
	}
	
	//-------------------------------------------------------------------------
	public ArrayList getFileBrowserHostList() {
		s_log.debug("Entering method: getFileBrowserHostList");
		// Raw list whose single entry is an RfbHostBean.
		ArrayList hosts = new ArrayList();
		// The remote file browser is always offered exactly one host: the target host, created
		// lazily.
		hosts.add(getRfbHostBean());
		s_log.debug("Leaving method: getFileBrowserHostList with one host.");
		return hosts;
	}

	//-------------------------------------------------------------------------
	public String getDisplayTypeDir() {
		// Constant display type string that depends on no state in this bean.
		return "RFS_DIRS";
	}
	
	//-------------------------------------------------------------------------
	public void initializeInfoHandlerMap() {
		// Clearing first makes this safe to call again. Keys are the task names whose results each
		// handler takes.
		m_infoHandlerMap.clear();
		// Every entry except the options object is a new handler on each call, so calling this
		// again discards any results those handlers had collected. The options entry is stored
		// through a raw Hashtable cast, so the compiler does not check that value against
		// IInformationHandler.
		m_infoHandlerMap.put("PreUpgradeXml",                                                 new DBPreUpgradeInfoHandler());
		((Hashtable) m_infoHandlerMap).put("DBUpgradeOptions",                                m_upgradeOptions);
		// The typed getters below look up these same key strings, so a key changed here must
		// change there as well.
		m_infoHandlerMap.put("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask", new UpgradeStorageInfoHandler());
		m_infoHandlerMap.put("oracle.net.ca.cx.GetListenerInfo",                              new ListenerInfoList ());
		m_infoHandlerMap.put("oracle.sysman.assistants.dbma.dbux.validation.NewOracleHomeInfoTask",  new OracleHomeInfo());
	}

	//-------------------------------------------------------------------------
	public void setInfoHandlerMap(Hashtable<String, IInformationHandler> infoHandlerMap) {
		// Replacing the map skips initializeInfoHandlerMap; the typed getters then read whatever
		// the new map holds, and a later initializeInfoHandlerMap call clears and refills this new
		// map.
		m_infoHandlerMap = infoHandlerMap;
	}

	//-------------------------------------------------------------------------
	public Hashtable<String, IInformationHandler> getInfoHandlerMap() {
		return m_infoHandlerMap;
	}
	
	//-------------------------------------------------------------------------
	public DBPreUpgradeInfoHandler getPreUpgradeInfoHandler() {
		// The typed getters below return null if the map was replaced by one that lacks the key.
		// They throw ClassCastException if the key holds another type.
		return (DBPreUpgradeInfoHandler)m_infoHandlerMap.get("PreUpgradeXml");
	}

	//-------------------------------------------------------------------------
	public OracleHomeInfo getNewOracleHomeInfoHandler() {
		// Looks up the same home task key that initializeInfoHandlerMap registers.
		return (OracleHomeInfo)m_infoHandlerMap.get("oracle.sysman.assistants.dbma.dbux.validation.NewOracleHomeInfoTask");
	}
	
	//-------------------------------------------------------------------------
	public UpgradeStorageInfoHandler getUpgradeStorageInfoHandler() {
		return (UpgradeStorageInfoHandler)m_infoHandlerMap.get("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask");
	}

	//-------------------------------------------------------------------------
	public ListenerInfoList getListenerInfoHandler() {
		return (ListenerInfoList)m_infoHandlerMap.get("oracle.net.ca.cx.GetListenerInfo");
	}

	//-------------------------------------------------------------------------
	public void setPreUpgradeScriptsBean(ScriptsBean preUpgradeScriptsBean) {
		m_preUpgradeScriptsBean = preUpgradeScriptsBean;
	}

	//-------------------------------------------------------------------------
	public ScriptsBean getPreUpgradeScriptsBean() {
		return m_preUpgradeScriptsBean;
	}

	//-------------------------------------------------------------------------
	public void setPostUpgradeScriptsBean(ScriptsBean postUpgradeScriptsBean) {
		m_postUpgradeScriptsBean = postUpgradeScriptsBean;
	}

	//-------------------------------------------------------------------------
	public ScriptsBean getPostUpgradeScriptsBean() {
		return m_postUpgradeScriptsBean;
	}

	//-------------------------------------------------------------------------
	public void setBackupDatabase(boolean backupDatabase) {
		m_backupDatabase = backupDatabase;
	}

	//-------------------------------------------------------------------------
	public boolean isBackupDatabase() {
		return m_backupDatabase;
	}

	//-------------------------------------------------------------------------
	public void setValidationIntgBean(ValidationIntgBean validationIntgBean) {
		m_validationIntgBean = validationIntgBean;
	}

	//-------------------------------------------------------------------------
	public ValidationIntgBean getValidationIntgBean() {
		s_log.debug("Entering method: getValidationIntgBean");
		// Refreshed from current state on every call, so the validation bean always reflects the
		// latest target, home, version and Perl path.
		m_validationIntgBean.setTargetName(m_dbInstTargetForOperations);
		// The target type is fixed to a single database even when isRacDB is true; only the name
		// taken from m_dbInstTargetForOperations varies.
		m_validationIntgBean.setTargetType("oracle_database");
		m_validationIntgBean.setConfigType("CONFIG_TYPE_DBUPGRADE");
		// Home and version come from whichever target info object is set at call time, so
		// setTargetDbInfo or setNewOracleHome before this call changes what validation sees.
		m_validationIntgBean.setOracleHome(m_targetDbInfo.getDbHome());
		m_validationIntgBean.setTargetVersion(m_targetDbInfo.getVersion());
		m_validationIntgBean.setOmsPerlPath(m_omsPerlPath);
		s_log.debug("Leaving method: getValidationIntgBean");
		return m_validationIntgBean;
	}
	
	//-------------------------------------------------------------------------
	public void setFlashbackOn(boolean flashbackOn) {
		m_flashbackOn = flashbackOn;
	}

	//-------------------------------------------------------------------------
	public boolean isFlashbackOn() {
		return m_flashbackOn;
	}

	//-------------------------------------------------------------------------
	public void setAsmInstance(String asmInstance) {
		m_asmInstance = asmInstance;
	}

	//-------------------------------------------------------------------------
	public String getAsmInstance() {
		return m_asmInstance;
	}

	//-------------------------------------------------------------------------
	public boolean isUsesAsm() {
		// Any non-null instance name, even an empty one, counts as using ASM.
		return (m_asmInstance != null) ? true : false;
	}

	//-------------------------------------------------------------------------
	public void setDbInstTargetForOperations(String dbInstTargetForOperations) {
		m_dbInstTargetForOperations = dbInstTargetForOperations;
	}
	
	//-------------------------------------------------------------------------
	public String getDbInstTargetForOperations() {
		return m_dbInstTargetForOperations;
	}

	//-------------------------------------------------------------------------
	public String getDbInstTargetType() {
		// The same fixed type string that getValidationIntgBean sends to validation.
		return "oracle_database";
	}

	//-------------------------------------------------------------------------
	public void setTotalDbFileSize(String totalDbFileSize) {
		m_totalDbFileSize = totalDbFileSize;
	}

	//-------------------------------------------------------------------------
	public String getTotalDbFileSize() {
		return m_totalDbFileSize;
	}
	
	//-------------------------------------------------------------------------
	public void setOmsPerlPath(String omsPerlPath) {
		m_omsPerlPath = omsPerlPath;
	}
	
	//-------------------------------------------------------------------------
	public String getOmsPerlPath() {
		return m_omsPerlPath;
	}
	
	//-------------------------------------------------------------------------
	public void setRegisteredWithHA(boolean registeredWithHA) {
		m_registeredWithHA = registeredWithHA;
	}
	
	//-------------------------------------------------------------------------
	public boolean isRegisteredWithHA() {
		return m_registeredWithHA;
	}
	
	//-------------------------------------------------------------------------
	public void setRfbHostBean(RfbHostBean hostBean) {
		m_rfbHostBean = hostBean;
	}
	
	//-------------------------------------------------------------------------
	public RfbHostBean getRfbHostBean() {
		 // Built on the first call and reused after that; setting null through setRfbHostBean
		 // makes the next call build a fresh bean from the current host and credentials.
		 if (m_rfbHostBean == null) {
			 m_rfbHostBean = createRfbHostBean();
		 }
		 return m_rfbHostBean;
	}

	//-------------------------------------------------------------------------
	public void setDbCredRef(EMCredentialReference dbCredsRef) {
		m_dbCredRef = dbCredsRef;
	}

	//-------------------------------------------------------------------------
	public EMCredentialReference getDbCredRef() {
		return m_dbCredRef;
	}
	
	//-------------------------------------------------------------------------
	public RfbHostBean createRfbHostBean() {
		// Uses the host set at this moment, passed through as is even when it is null.
		RfbHostBean rfbHostBean = new RfbHostBean(getTargetHost());
		
        try {
			// If reading the credential reference throws, the restrict flag below is not set
			// either, and the bean comes back with neither change applied.
			rfbHostBean.setCredentialReference(getHostCredsSegBean().getCredentialReference());
			// Browsing is not confined to a starting path.
			rfbHostBean.setRestrictToStartingPath(false);
		} catch (EMCredentialException e) {
			// The error is only logged; the caller still receives a bean.
			s_log.error("Exception caught: " + e.getMessage());
		}
		return rfbHostBean;
	}
	
	//-------------------------------------------------------------------------
	public boolean isRacDB() {
		// Throws NullPointerException if the type has not been set.
		return ((m_type.equalsIgnoreCase("rac_database")) ? true : false);
	}

	//-------------------------------------------------------------------------
	public void setWindowsSecurityUser(String windowsSecurityUser) {
		this.windowsSecurityUser = windowsSecurityUser;
	}

	//-------------------------------------------------------------------------
	public String getWindowsSecurityUser() {
		return windowsSecurityUser;
	}

	//-------------------------------------------------------------------------
	public boolean isWindowsSvcCredsRequired() {
		// Windows service credentials are needed exactly when a security user is known.
		if (getWindowsSecurityUser() != null) {
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	public void setWindowsServiceCredRef(
			EMCredentialReference windowsServiceCredRef) {
		this.windowsServiceCredRef = windowsServiceCredRef;
	}

	//-------------------------------------------------------------------------
	public EMCredentialReference getWindowsServiceCredRef() {
		return windowsServiceCredRef;
	}
	
	//-------------------------------------------------------------------------
	public boolean isVersion121AndAbove(String version) {
		// A null version returns false without calling the comparison; otherwise the result is
		// compareVersion against "12.1" being zero or more, so a version that compares equal to
		// "12.1" counts.
		if (version != null) {
			if (VersionUtil.compareVersion(version, "12.1") >= 0) {
				return true;
			}
		}

		return false;
	}

	//-------------------------------------------------------------------------
	public boolean isVersion122AndAbove(String version) {
		// Same check as the 12.1 test, with "12.2" as the bound; a null version gives false.
		if (version != null) {
			if (VersionUtil.compareVersion(version, "12.2") >= 0) {
				return true;
			}
		}

		return false;
	}
	
	//-------------------------------------------------------------------------
	public boolean isVersion21AndAbove(String version) {
		// A null version gives false here too; the bound is the single component "21".
		if (version != null) {
			// "21.3" passes. "9.2" does not, because components are compared as numbers.
			if (VersionUtil.compareVersion(version, "21") >= 0) {
				return true;
			}
		}

		return false;
	}

	//-----------------------------------------------------------------------
	public void setExistingGRPs(ArrayList<String> existingGRPs) {
		// Stored by reference, so later changes to the caller's list show through the getter.
		m_existingGRPs = existingGRPs;
	}

	//-----------------------------------------------------------------------
	public ArrayList<String> getExistingGRPs() {
		return m_existingGRPs;
	}

	//-----------------------------------------------------------------------
	public void setExistingBackupRestoreScriptInit(String existingBackupRestoreScriptInit) {
		// Plain storage; no other method in this class reads it.
		m_existingBackupRestoreScriptInit = existingBackupRestoreScriptInit;
	}

	//-----------------------------------------------------------------------
	public String getExistingBackupRestoreScriptInit() {
		return m_existingBackupRestoreScriptInit;
	}

	//-----------------------------------------------------------------------
	public void setBackupTS(String backupTS) {
		// Plain storage; no other method in this class reads it.
		m_backupTS = backupTS;
	}

	//-----------------------------------------------------------------------
	public String getBackupTS() {
		return m_backupTS;
	}
	
}
