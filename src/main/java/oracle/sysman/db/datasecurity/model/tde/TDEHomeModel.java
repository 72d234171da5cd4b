/*
 * Holds the state behind the TDE home page for one database target, and fills it from the target
 * database, the repository and the TDE services. initializeData() is the entry point: it builds
 * the target property finder, sets the version flags, prepares the host credential bean, loads the
 * keystore summary with its encrypted columns, tablespaces and master keys, reads tablespace job
 * details, and works out container, cluster and shared-location facts. The tablespace fetch
 * methods and the OKV write methods read fields that this call fills, such as isDB122, targetGuid
 * and okvLibPath, so it has to run first. Tablespace lists are read only when the target
 * connection's role is SYSDBA, while the encrypted-column query falls back to a monitor
 * connection. Most failures are logged or shown as page messages rather than thrown, so fields can
 * keep values from an earlier pass.
 */
package oracle.sysman.db.datasecurity.model.tde;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.DBTable;
import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.MasterKey;
import oracle.sysman.db.datasecurity.tde.TDESummary;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.JobInProgress;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.JobManager;
import oracle.sysman.db.datasecurity.tde.schedulerjobs.JobStatus;
import oracle.sysman.db.datasecurity.tde.service.TDEInitializationService;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.tde.table.TableOperationService;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceManager;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.tde.TDEUtilBean;

/*
 * Model backing the TDE home page: keystore summary, encrypted objects,
 * tablespace encryption jobs and OKV association details.
 */

public class TDEHomeModel extends EMObject {
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance(TDEConfigureModel.class);
    private String mkid;
    /**
     * The default matches the first entry registered in the constructor, so the preselected value
     * is in the select list until setAlgorithm changes it.
     */
    private String algorithm = "AES256";
    private boolean byokWithRekey = false;
    private boolean dictionaryCredsEncrypted = false;
    /**
     * Filled by initializeData(). Its closed-keystore branch and checkSharedLocationExists() both
     * dereference it, so they depend on a summary loaded on an earlier step or pass.
     */
    private TDESummary tdeSummary;
    /**
     * True for a non-CDB database; inside a CDB it is true only when the service reports the root.
     * It is set on each initializeData() pass that gets past the keystore load.
     */
    private boolean isRootOrStandAloneContainer = false;
    /**
     * Assigned only in the CDB branch of initializeData(). For a non-CDB it keeps its default
     * false, even though isRootOrStandAloneContainer is true there.
     */
    private boolean isRootContainer = false;
    /**
     * Always copied from isRootContainer in the same step, so the two never differ.
     */
    private boolean isCDBRoot = false;
    
    /**
     * Inside a CDB it mirrors the keystore's isolated-mode flag; for a non-CDB it is forced to
     * false.
     */
    private boolean isPDBInIsoloationMode = false;
    private boolean quickConfig = false;



    private boolean isMultipleKSMerge = false;

    /**
     * Both search URLs are rebuilt in initializeData() from the current target type and name, and
     * setEncryptTableColumnURL can overwrite the first.
     */
    private String encryptTableColumnURL = "";
    private String encryptTablespaceURL = "";
    
    private String okvWalletDownloadPath = "";
    /**
     * Starts as the okvutil/bin folder under the target's home, built in initializeData(). It is
     * replaced by the service's path when that path is non-empty, and
     * updateOKVInstallationDetails() stores whatever value it holds.
     */
    private String okvLibPath = "";
    private String okvWalletGroup = "";
    private String okvPassword = null;
    /**
     * Together with ignoreOKVAssociation, this flag picks INSERT or UPDATE in
     * updateOKVInstallationDetails(). Each OKV write method sets both flags to the state it has
     * just stored.
     */
    private boolean okvLibInstalled = false;
    private boolean ignoreOKVAssociation = false;
    /**
     * Resolved from the repository in initializeData(). The OKV write methods bind it as the row
     * key, so they rely on that lookup having run.
     */
    private String targetGuid = "";
    private String containerName = "";
    private String rekeyTag;
    private boolean autoGenerateBckupId = true;  
    private boolean mergeType1 = true;
    private boolean mergeSrcOneAutoLogin = false;
    private boolean mergeSrcTwoAutoLogin = false; 
    private boolean mergeSrcOnePassword = false;
    private boolean mergeSrcTwoPassword = false;
    
    /**
     * Set when the keystore is auto-login or local auto-login and its status reads CLOSED. Once
     * true, later initializeData() calls skip the reload and only mark the cached summary closed,
     * with no master keys.
     */
    private boolean isAutoLoginKeystoreClosed = false;
    /**
     * Recomputed on each initializeData() pass through checkSharedLocationExists().
     * sharedLocationCheckDone is only read and written through its accessors here.
     */
    private boolean sharedLocationExists = false;
    private boolean sharedLocationCheckDone = false;
    
    public static final String WALLET_STATUS_CLOSED = "CLOSED";

    /**
     * Built lazily by initializeCredentialBean(). It stays null when the factory call fails, and
     * initializeData() then tries again on its next call.
     */
    private EMCredsSegmentBean credsBean;  

    /**
     * Filled once by the constructor. getAvailableEncryptionAlgos() turns it into select items in
     * the same order.
     */
    private List<String> availableEncryptionAlgos = new ArrayList<String>();

    private boolean isDB12202 = false;
    private boolean isDB122       = false;
    private boolean isDB121       = false;
    private boolean isDB112       = false;
    private boolean isDB111       = false;
    /**
     * Becomes true only when the database is below 12.1 and also below 11.1. Nothing resets it.
     */
    private boolean isDBVersionLowerThan11 = false;
    private boolean RACEnvironment = false;
    
    /**
     * Holds the compatible-version string that the service returns. The flag below is derived from
     * it and is false when the string is null or has a non-numeric part.
     */
    private String compatibleVersion = "";
    private boolean compatibleVersionEqorHigher12202 = false;

    // Target Property Finder Object
    private TargetPropertyFinder tpf = null;
    /**
     * Each of these lists is replaced as a whole by its fetch method, and the getters return that
     * same reference, so the page and the callers share one instance.
     */
    private List < DBTablespace > unEncryptedtablespaces =
        new ArrayList < DBTablespace > ();
    private List < DBTablespace > unEncryptedOfflineTablespaces =
        new ArrayList < DBTablespace > ();
    private List < DBTablespace > onlineTablespaces =
        new ArrayList < DBTablespace > ();

    /**
     * Refreshed by fetchAllTSJobRunDetails() and purgeLogsOfCompletedJobs(). jobsInProgress is
     * refreshed by fetchJobInProgess().
     */
    private List < JobStatus > completedJobs = new ArrayList < JobStatus > ();
    private List < JobInProgress > jobsInProgress =
        new ArrayList < JobInProgress > ();
    
    /**
     * Base name of the message bundle. initializeData() loads it for the client locale to label
     * master keys that have no tag.
     */
    String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";


    /**
     * Registers the supported encryption algorithms.
     */
    public TDEHomeModel() {
        // The insertion order here is the order in which the algorithm choices are offered.
        availableEncryptionAlgos.add("AES256");
        availableEncryptionAlgos.add("AES192");
        availableEncryptionAlgos.add("AES128");
        availableEncryptionAlgos.add("3DES168");
        availableEncryptionAlgos.add("ARIA128");
        availableEncryptionAlgos.add("ARIA192");
        availableEncryptionAlgos.add("ARIA256");
        availableEncryptionAlgos.add("SEED128");
        availableEncryptionAlgos.add("GOST256");
    }

    /**
     * Builds the credential segment for the host that runs the target. The host name is looked up
     * through the repository connection, and the bean is limited to host and host-SSH credentials
     * in the TARGETS stripe. It is editable, searchable by name and by set, and allows new
     * credentials. applyInputSettings() comes last so that it sees every setting made before it.
     */
    private void initializeCredentialBean() {
        try {
            credsBean =
                    EMCredentialObjectFactory.createCredsSegmentBean("instance1");
            
            TDEUtilBean util = new TDEUtilBean(getEMConnection());
            EMSecurityContext.getSecurityContext();
            String hostName =
                util.getHostName((OracleConnection)EMSecurityContext.getConnection(),
                                 getTargetName(), getTargetType());
            
            credsBean.setTarget(hostName, "host");
            credsBean.setTargetType("host");
            credsBean.setTitle("");
            credsBean.setInstruction("");
            credsBean.setAuthenticatingTargetType("host");
            String[] credTypeList = { "HostCreds", "HostSSHCreds" };
            credsBean.setSupportedCredTypes(credTypeList);
            credsBean.setStripeName("TARGETS");
            credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credsBean.setSearchByCredName(true);
            credsBean.setSearchByCredSet(true);
            credsBean.setNewCredAllowed(true);
            credsBean.applyInputSettings();
        } catch (SQLException ex) {

            // Errors become page error messages instead of exceptions, so initializeData() carries
            // on. If the factory call itself failed, credsBean remains null.
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                 ex.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        } catch (EMCredentialException e) {

            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                 e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }

    }
    /**
     * Steps run in dependency order. tpf comes first because the RAC check and the default OKV
     * path use it. The credential bean is set up before the shared-location check that reads its
     * credential reference. The summary is loaded before the CDB and shared-location steps that
     * read the keystore.
     */
    public void initializeData() {
        tpf = new TargetPropertyFinder(getTargetName(), getTargetType());

        EMConnection emConn = getEMConnection();
        
        isDB121       = emConn.isVersionEqualOrHigher("12.1");
        isDB122       = emConn.isVersionEqualOrHigher("12.2");
        isDB122       = emConn.isVersionEqualOrHigher("12.2");
        isDB12202 = emConn.isVersionEqualOrHigher("12.2.0.2");
        isDB112       = emConn.isVersionEqualOrHigher("11.2");
        compatibleVersion = oracle.sysman.db.datasecurity.tde.service.TDEService.getCompatibleVersion(emConn);
        // The compatible-version flag compares the compatible value that the service returns
        // against 12.2.0.2.
        compatibleVersionEqorHigher12202 = isVersionAtLeast(compatibleVersion, "12.2.0.2");
        RACEnvironment = checkRACEnvironment();
        // For example, a home of /u01/db with separator / gives /u01/db/okvutil/bin. This is only
        // the fallback; the service value further down replaces it when non-empty.
        okvLibPath = tpf.getOracleHome() + tpf.getFileSeparator() + "okvutil"+tpf.getFileSeparator()+"bin";
                
        // isDB111 and isDBVersionLowerThan11 are evaluated only when the database is below 12.1.
        // On 12.1 and later isDB111 is true and isDBVersionLowerThan11 keeps its default.
        isDB111 = isDB121;
        if (!isDB121 && !isDB122) {
            isDB111 = emConn.isVersionEqualOrHigher("11.1");
            if(!isDB111){
                isDBVersionLowerThan11 = true;
            }
        }
        
        if(isDB12202){
            dictionaryCredsEncrypted = TableOperationService.getInstance().isDictionaryCredsEncrypted(emConn);
        }
        containerName =
                oracle.sysman.db.datasecurity.tde.service.TDEService.getCurrentContainerName(emConn);

        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle(rb, locale);
        // The bean is created once per model; a null here means the first try failed, so it is
        // attempted again.
        if(credsBean==null){
            initializeCredentialBean();
        }
        EMConnection emConnection = getEMConnection();
                
        try {
            TDEInitializationService tdeInitializationSev =
                TDEInitializationService.getInstance();
            // The first pass loads everything. Once an auto-login keystore has been seen closed,
            // later passes take the else branch and reuse the tdeSummary from the earlier pass.
            if (!isAutoLoginKeystoreClosed) {
                EMSecurityContext.getSecurityContext();
                OracleConnection reposConnection =
                    (OracleConnection)EMSecurityContext.getConnection();
                targetGuid =
                        TargetUtils.getTargetGuid(getTargetName(), getTargetType(),
                                                  reposConnection);
                tdeSummary =
                        tdeInitializationSev.getTDESummary(emConnection, targetGuid);
                okvLibInstalled = tdeInitializationSev.isOkvLibInstalled();
                ignoreOKVAssociation = tdeInitializationSev.isIgnoreOKVAssociation();
                String okvlibpath = tdeInitializationSev.getOkvLibPath();
                // A null or empty path from the service keeps the default built from the target
                // home.
                if(okvlibpath !=null && okvlibpath.length() > 0){
                    okvLibPath=okvlibpath;
                }
                okvWalletGroup = tdeInitializationSev.getOkvWalletGroup();
                List < DBTable > encryptedTableColumns =
                    getTablesWithEncryptedColumns();
                List < DBTablespace > encryptedTablespaces =
                    getEncryptedTablespaces();
                // The summary receives the lists computed here. For a non-SYSDBA connection,
                // getEncryptedTablespaces() returns an empty list, so the tablespace count comes
                // out as 0.
                tdeSummary.setTablesWithEncryptedColumns(encryptedTableColumns);
                tdeSummary.setEncryptedTablespaces(encryptedTablespaces);
                List < MasterKey > keys =
                    tdeSummary.getKeystore().getMasterKeys();
                if (keys != null && keys.size() > 0) {
                    for (MasterKey key : keys) {
                        // Keys without a tag get the localized placeholder, so the page always has
                        // a label to show. Null entries in the list are skipped.
                        if (key != null && (key.getTag() == null )) {
                            String defaultNoTagKey =
                                resourceBundle.getString("TDE_MASTER_KEY_TAG_UNAVAILABLE");
                            key.setTag(defaultNoTagKey);
                        }
                    }
                }
    
                // Sums the per-row counts from the grouped query; for example, rows with 2 and 3
                // encrypted columns give 5. A table whose columns use two algorithms appears as
                // two rows, and both rows add to the total.
                int noOfEncryptedColumns = 0;
                for (DBTable table : encryptedTableColumns) {
                    noOfEncryptedColumns +=
                            table.getEncryptedColumnCount();
                }
                tdeSummary.setNoOfEncryptedTableSpaces(encryptedTablespaces.size());
                tdeSummary.setNoOfEncryptedColumns(noOfEncryptedColumns);
                // Either auto-open flavour combined with a CLOSED status, compared
                // case-insensitively, switches later passes to the closed-keystore branch.
                if ((tdeSummary.getKeystore().isAutoOpen()||tdeSummary.getKeystore().isLocalAutoOpen()) && tdeSummary.getKeystore().getStatus().equalsIgnoreCase(WALLET_STATUS_CLOSED)) {
                    isAutoLoginKeystoreClosed = true;
                }
                // Job lists are refreshed only on this full-load path. On the closed-keystore path
                // they keep their earlier contents.
                fetchAllTSJobRunDetails();
                fetchJobInProgess();
            } else {
                // Uses the summary from an earlier pass and shows its keystore as closed, with an
                // empty master key list.
                tdeSummary.getKeystore().setStatus(WALLET_STATUS_CLOSED);
                tdeSummary.getKeystore().setMasterKeys(new ArrayList<MasterKey>(1));
            }
            // Outside a CDB the model counts as root or standalone and never in isolated mode.
            // Inside a CDB both values come from the service and the keystore.
            if(tdeInitializationSev.isCdbEnabled()){
                isRootOrStandAloneContainer = tdeInitializationSev.isRoot();
                if(tdeSummary.getKeystore().isIsolatedKeystoreMode()){
                    isPDBInIsoloationMode = true;
                }else{
                    isPDBInIsoloationMode = false;
                }
                isRootContainer = isRootOrStandAloneContainer; 
                isCDBRoot = isRootContainer;
            }else{
                isPDBInIsoloationMode = false;
                isRootOrStandAloneContainer = true;
            }
            // Runs after tdeSummary and credsBean are in place, because the check reads both.
            sharedLocationExists  = checkSharedLocationExists();
            encryptTableColumnURL = "console/database/databaseObjectsSearch?type=" + getTargetType() + "&target=" + getTargetName() + "&otype=schema&event=noSearch&objectType=TABLE";
            encryptTablespaceURL = "/console/database/databaseObjectsSearch?type=" + getTargetType() + "&target=" + getTargetName() + "&otype=TABLESPACE&event=noSearch";

        } catch (Exception e) {
            s_log.error("SQLException: Failed to initialize the TDE Configurations" +
                        e);
            s_log.error(e);
        }
    }


    /**
     * True for database 12.1 and higher
     */
    public boolean isDBVersionEqualOrGreaterThan121() {
        return isDB121;
    }

    /**
     * True for database 12.2 and higher
     */
    public boolean isDBVersionEqualOrGreaterThan122() {
        return isDB122;
    }

    /**
     * True for database 12.2.0.2 and higher
     */
    public boolean isDBVersionEqualOrGreaterThan12202() {
        return isDB12202;
    }

    /**
     * True for database 11.1 and higher
     */
    public boolean isDBVersionEqualOrGreaterThan111() {
        return isDB111;
    }

    
    /**
     * True for database lower than 11.1
     */
    public boolean isDBVersionLowerThan111() {
        return isDBVersionLowerThan11;
    }

    /***
     * True for database 11.2 and higher
     */
    public boolean isDBVersionEqualOrGreaterThan112() {
        return isDB112;
    }
    
    public boolean isCompatibleVersionEqualorHigher12202() {
        return compatibleVersionEqorHigher12202;
    }

    private static boolean isVersionAtLeast(String version, String min) {
        if (version == null) {
            return false;
        }
        String[] v = version.trim().split("\\.");
        String[] m = min.split("\\.");
        for (int i = 0; i < m.length; i++) {
            int a = 0;
            if (i < v.length) {
                try {
                    a = Integer.parseInt(v[i].trim());
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            // min is always a literal at the call site, so this parse does not fail in that use.
            int b = Integer.parseInt(m[i]);
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    public EMConnection getEMConnection() {
        return getEMConnection(getTargetName(), getTargetType());
    }

    /**
     * Fetches the connection from the current security context on every call. Nothing is cached in
     * this model, so each caller gets whatever the context currently holds.
     */
    public EMConnection getEMConnection(String targetName, String targetType) {
        EMSecurityContext secContext =
            EMSecurityContext.getSecurityContext();
        EMTargetConnection targetConn = null;
        EMConnection conn = null;
        targetConn = secContext.getTargetConnection(targetName, targetType);
        conn = (EMConnection)targetConn.getConnection();
        return conn;
    }
    public String getContainerName() {
        return containerName;
    }
    public void setOkvLibPath(String okvLibPath) {
        this.okvLibPath = okvLibPath;
    }

    public String getOkvLibPath() {
        return okvLibPath;
    }

    public void setOkvWalletGroup(String okvWalletGroup) {
        this.okvWalletGroup = okvWalletGroup;
    }

    public String getOkvWalletGroup() {
        return okvWalletGroup;
    }


    public void setOkvLibInstalled(boolean okvLibInstalled) {
        this.okvLibInstalled = okvLibInstalled;
    }

    public boolean isOkvLibInstalled() {
        return okvLibInstalled;
    }
    public void setTdeSummary(TDESummary tdeSummary) {
        this.tdeSummary = tdeSummary;
    }

    public TDESummary getTdeSummary() {
        return tdeSummary;
    }

    public void setQuickConfig(boolean quickConfig) {
        this.quickConfig = quickConfig;
    }

    public boolean isQuickConfig() {
        return quickConfig;
    }



    public boolean isIsRootOrStandAloneContainer() {
        return isRootOrStandAloneContainer;
    }


    public boolean isIsPDBInIsoloationMode() {
        return isPDBInIsoloationMode;
    }

    public void setIsMultipleKSMerge(boolean isMultipleKSMerge) {
        this.isMultipleKSMerge = isMultipleKSMerge;
    }

    public boolean isIsMultipleKSMerge() {
        return isMultipleKSMerge;
    }

    public void setAutoGenerateBckupId(boolean autoGenerateBckupId) {
        this.autoGenerateBckupId = autoGenerateBckupId;
    }

    public boolean isAutoGenerateBckupId() {
        return autoGenerateBckupId;
    }


    public boolean isIsRootContainer() {
        return isRootContainer;
    }


    public String getEncryptTableColumnURL() {
        return encryptTableColumnURL;
    }

    public String getEncryptTablespaceURL() {
        return encryptTablespaceURL;
    }

    public void setEncryptTableColumnURL(String encryptTableColumnURL) {
        this.encryptTableColumnURL = encryptTableColumnURL;
    }

    public void setRekeyTag(String rekeyTag) {
        this.rekeyTag = rekeyTag;
    }

    public String getRekeyTag() {
        return rekeyTag;
    }

    public void setMergeType1(boolean mergeType1) {
        this.mergeType1 = mergeType1;
    }

    public boolean isMergeType1() {
        return mergeType1;
    }

    public void setMergeSrcOneAutoLogin(boolean mergeSrcOneAutoLogin) {
        this.mergeSrcOneAutoLogin = mergeSrcOneAutoLogin;
    }

    public boolean isMergeSrcOneAutoLogin() {
        return mergeSrcOneAutoLogin;
    }

    public void setMergeSrcTwoAutoLogin(boolean mergeSrcTwoAutoLogin) {
        this.mergeSrcTwoAutoLogin = mergeSrcTwoAutoLogin;
    }

    public boolean isMergeSrcTwoAutoLogin() {
        return mergeSrcTwoAutoLogin;
    }

    public void setIsAutoLoginKeystoreClosed(boolean isAutoLoginKeystoreClosed) {
        this.isAutoLoginKeystoreClosed = isAutoLoginKeystoreClosed;
    }

    public boolean isIsAutoLoginKeystoreClosed() {
        return isAutoLoginKeystoreClosed;
    }


    public void setMergeSrcOnePassword(boolean mergeSrcOnePassword) {
        this.mergeSrcOnePassword = mergeSrcOnePassword;
    }

    public boolean isMergeSrcOnePassword() {
        return mergeSrcOnePassword;
    }

    public void setMergeSrcTwoPassword(boolean mergeSrcTwoPassword) {
        this.mergeSrcTwoPassword = mergeSrcTwoPassword;
    }

    public boolean isMergeSrcTwoPassword() {
        return mergeSrcTwoPassword;
    }


    public EMCredsSegmentBean getCredsBean() {
        return credsBean;
    }

    public void setSharedLocationExists(boolean sharedLocationExists) {
        this.sharedLocationExists = sharedLocationExists;
    }

    public boolean isSharedLocationExists() {
        return sharedLocationExists;
    }

    public void setSharedLocationCheckDone(boolean sharedLocationCheckDone) {
        this.sharedLocationCheckDone = sharedLocationCheckDone;
    }

    public boolean isSharedLocationCheckDone() {
        return sharedLocationCheckDone;
    }

    public List < DBTablespace > getUnEncryptedtablespaces() {
        return unEncryptedtablespaces;
    }

    public List < DBTablespace > getOnlineTablespaces() {
        return onlineTablespaces;
    }

    public List < DBTablespace > getUnEncryptedOfflineTablespaces() {
        return unEncryptedOfflineTablespaces;
    }

    public List < JobStatus > getCompletedJobs() {
        return completedJobs;
    }

    public List < JobInProgress > getJobsInProgress() {
        return jobsInProgress;
    }

    /**
     * Reads unencrypted tablespaces only for a SYSDBA target connection. For other roles, or after
     * a SQLException, it returns the list from the previous successful call, which is empty at
     * first.
     */
    public List < DBTablespace >
    fetchUnEncryptedTablespaces(String searchTSNameText, boolean offline) {
        Statement stmt = null;
        ResultSet rs = null;
        EMConnection emConnection = null;
        boolean isSYSDBA = false;
        try {

            EMSecurityContext secContext =
                EMSecurityContext.getSecurityContext();
            DBMetaConnection metaConn =
                (DBMetaConnection)secContext.getTargetConnection(getTargetName(),
                                                                 getTargetType());
            if ("SYSDBA".equalsIgnoreCase(metaConn.getRole())) {
                isSYSDBA = true;
                emConnection = getEMConnection();
                unEncryptedtablespaces
                        =
                        TablespaceManager.listUnencryptedTablespace(emConnection,
                                                                    searchTSNameText,
                                                                    isDB122,offline);
                // After listing, rows whose status is OFFLINE in any case are removed, whatever
                // the offline argument was, so the result holds only tablespaces not reported
                // offline. Null entries stay in the list.
                Iterator tsIterator = unEncryptedtablespaces.iterator();
                while(tsIterator.hasNext()){
                    DBTablespace ts = (DBTablespace)tsIterator.next();
                    if(ts!=null ){
                        if("OFFLINE".equalsIgnoreCase(ts.getStatus())){
                            tsIterator.remove();
                        }
                    }
                }
            }
        } catch (SQLException e) {
            s_log.error("SQLException:", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return unEncryptedtablespaces;
    }


    /**
     * Follows the same SYSDBA-only pattern as the method above, but uses the offline-mode listing
     * and keeps every row it returns.
     */
    public List<DBTablespace> fetchUnEncryptedOfflineTablespaces(String searchTSNameText, boolean offline) {
        Statement stmt = null;
        ResultSet rs = null;
        EMConnection emConnection = null;
        boolean isSYSDBA = false;
        try {

            EMSecurityContext secContext =
                EMSecurityContext.getSecurityContext();
            DBMetaConnection metaConn =
                (DBMetaConnection)secContext.getTargetConnection(getTargetName(),
                                                                 getTargetType());
            if ("SYSDBA".equalsIgnoreCase(metaConn.getRole())) {
                isSYSDBA = true;
                emConnection = getEMConnection();
                unEncryptedOfflineTablespaces
                        =
                        TablespaceManager.listUnencryptedTablespaceInOfflineMode(emConnection,
                                                                    searchTSNameText,
                                                                    isDB122,offline);

            }
        } catch (SQLException e) {
            s_log.error("SQLException:", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return unEncryptedOfflineTablespaces;
    }
    /**
     * For a non-SYSDBA role, or after a SQLException, this returns the previous contents of
     * onlineTablespaces.
     */
    public List < DBTablespace >
    fetchOnlineTablespaces(String searchTSNameText) {
        Statement stmt = null;
        ResultSet rs = null;
        EMConnection emConnection = null;
        boolean isSYSDBA = false;
        try {

            EMSecurityContext secContext =
                EMSecurityContext.getSecurityContext();
            DBMetaConnection metaConn =
                (DBMetaConnection)secContext.getTargetConnection(getTargetName(),
                                                                 getTargetType());
            if ("SYSDBA".equalsIgnoreCase(metaConn.getRole())) {
                isSYSDBA = true;
                emConnection = getEMConnection();
                onlineTablespaces
                        =
                        TablespaceManager.getOnlineTablespaces(emConnection, searchTSNameText);
            }
        } catch (SQLException e) {
            s_log.error("SQLException:", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return onlineTablespaces;
    }

    
    /**
     * The result replaces onlineTablespaces, so getOnlineTablespaces() returns this list until
     * another fetch replaces it.
     */
    public List < DBTablespace >
    fetchOfflineTablespaces(String searchTSNameText) {
        Statement stmt = null;
        ResultSet rs = null;
        EMConnection emConnection = null;
        boolean isSYSDBA = false;
        try {

            EMSecurityContext secContext =
                EMSecurityContext.getSecurityContext();
            DBMetaConnection metaConn =
                (DBMetaConnection)secContext.getTargetConnection(getTargetName(),
                                                                 getTargetType());
            if ("SYSDBA".equalsIgnoreCase(metaConn.getRole())) {
                isSYSDBA = true;
                emConnection = getEMConnection();
                onlineTablespaces
                        =
                        TablespaceManager.getOfflineTablespaces(emConnection, searchTSNameText);
            }
        } catch (SQLException e) {
            s_log.error("SQLException:", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return onlineTablespaces;
    }


    /**
     * Builds a new list on each call, and each item uses the algorithm name as both its label and
     * its value.
     */
    public List < SelectItem > getAvailableEncryptionAlgos() {
        List < SelectItem > items = new ArrayList < SelectItem > (10);
        for (String algo : availableEncryptionAlgos) {
            SelectItem item = new SelectItem(algo);
            item.setLabel(algo);
            item.setValue(algo);
            items.add(item);
        }
        return items;
    }

    /**
     * Each call replaces completedJobs with a fresh read from the target.
     */
    public List < JobStatus > fetchAllTSJobRunDetails() {
        completedJobs = JobManager.getAllTSJobRunDetails(getEMConnection());
        return completedJobs;
    }


    public List < JobInProgress > fetchJobInProgess() {
        jobsInProgress =
                JobManager.getJobsInProgress(getEMConnection(), null);
        return jobsInProgress;
    }
    /**
     * Purges first and then reloads completedJobs, so the page shows the list as it stands after
     * the purge. The return value is the purge result alone.
     */
    public boolean purgeLogsOfCompletedJobs() {
        boolean check = JobManager.purgeLogsOfCompletedJobs(getEMConnection());
        completedJobs = JobManager.getAllTSJobRunDetails(getEMConnection());
        return check;
    }
    
    /**
     * For 12.2 version has separate API
     */
    public List < DBTablespace > getEncryptedTablespaces() {
        EMConnection emConnection = null;
        boolean isSYSDBA = false;
        EMSecurityContext secContext =
            EMSecurityContext.getSecurityContext();
        DBMetaConnection metaConn =
            (DBMetaConnection)secContext.getTargetConnection(getTargetName(),
                                                             getTargetType());
        // Only a SYSDBA role yields a connection. For any other role the method returns an empty
        // list without running a query.
        if ("SYSDBA".equalsIgnoreCase(metaConn.getRole())) {
            isSYSDBA = true;
            emConnection = getEMConnection();
        }
        if (emConnection != null) {
            // 12.2 and later use the separate TablespaceManager query named for that release.
            if (isDB122) {
                return TablespaceManager.getEncryptedTablespacesIn122DB(emConnection);
            } else {
                return TablespaceManager.getEncryptedTablespaces(emConnection);
            }
        }
        return new ArrayList < DBTablespace > (1);
    }

    /**
     * This method queries the Database and fetches the list of tables who have one or more encrypted columns in them 
     * This information will be used to populate the tables with encrypted columns on the tde home page.
     * @return Tables List of tables with encrypted columns
     */

    private List < DBTable > getTablesWithEncryptedColumns() {

        Statement stmt = null;
        ResultSet rs = null;
        EMConnection conn = null;
        List < DBTable > tablesWithEncryptedColumns =
            new ArrayList < DBTable > (10);
        Map<Integer, String> containers =null;
        TDEInitializationService.getInstance();
        boolean isSYSDBA = false;
        try {

            EMSecurityContext secContext =
                EMSecurityContext.getSecurityContext();
            DBMetaConnection metaConn =
                (DBMetaConnection)secContext.getTargetConnection(getTargetName(),
                                                                 getTargetType());
            // A SYSDBA role reuses the shared target connection. Other roles get a separate
            // monitor connection, which this method owns and closes in finally.
            if ("SYSDBA".equalsIgnoreCase(metaConn.getRole())) {
                isSYSDBA = true;
                conn = getEMConnection();
            } else {
                conn =
                        TDEService.getTargetMonitorConnection(getTargetName(), getTargetType());
            }
            if (conn != null) {
                stmt = conn.createStatement();
                rs =
                        stmt.executeQuery("SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COUNT(COLUMN_NAME) FROM DBA_ENCRYPTED_COLUMNS GROUP BY TABLE_NAME, OWNER, ENCRYPTION_ALG");
                while (rs.next()) {
                    DBTable table = new DBTable();
                    table.setName(rs.getString(1));
                    table.setOwner(rs.getString(2));
                    table.setEncryptionAlgo(rs.getString(3));
                    table.setEncryptedColumnCount(rs.getInt(4));
                    tablesWithEncryptedColumns.add(table);

                }
            }

        } catch (SQLException e) {
            s_log.error("SQLException:", e);
        } catch (Exception e) {
            s_log.error("SQLException:", e);
        } finally {
            // The shared SYSDBA connection is left open for the model's other methods; only the
            // monitor connection is closed along with its statement.
            if (isSYSDBA)
                JDBCUtil.close(stmt, rs);
            else
                JDBCUtil.close(conn, stmt, rs);
                             
        }

        return tablesWithEncryptedColumns;
    }

    public TargetPropertyFinder getTargetPropertyFinder() {
        return tpf;
    }

    public boolean isRACEnvironment() {
        return RACEnvironment;
    }
    
    private boolean checkSharedLocationExists() {

        s_log.debug("checkSharedLocationExists:start");
        boolean checkASM = false;
        // A keystore on ASM (location starting with '+') is shared across instances
        try {
            try{    
                // Any error in the ASM check is treated as not ASM, and the host-based check below
                // is used instead.
                checkASM = StandbyUtil.checkASM(getEMConnection());
            }catch(Exception e){
                checkASM = false;
            }
            
              String location = getTdeSummary().getKeystore().getLocation();
            // An ASM location beginning with '+' is taken as shared without asking the hosts. An
            // empty location throws on charAt and ends in the catch below, giving false.
            if (checkASM && location != null &&
                location.charAt(0) == '+') {
                sharedLocationExists = true;
            } else {
                // The composite name is the target itself for a rac_database. Otherwise it is the
                // parent found in the repository.
                String composite_target_type = "rac_database";
                String composite_target_name = getTargetName();
                if (!getTargetType().equalsIgnoreCase(composite_target_type)) {
                    composite_target_name =
                            RacTargetUtil.getParent(tpf.getRepositoryConnection(),
                                                    getTargetName(),
                                                    getTargetType());
                }
                // Asks the hosts whether the keystore location is shared, using the host
                // credential reference from credsBean. A null credsBean throws here, so the method
                // returns false.
                Map result =
                    StandbyUtil.isSharedLocationAcrossInstances(getTdeSummary().getKeystore().getLocation(), getTargetName(), getCredsBean().getCredentialReference(true),
                                                                tpf.getRepositoryConnection(), getEMConnection().getLocale(),
                                                                composite_target_name, getTargetType());
                // A Warn entry equal to true returns false at once and leaves the
                // sharedLocationExists field unchanged. initializeData() still stores the false
                // result.
                if ((result != null) && (result.get("Warn") != null) &&
                    (Boolean)result.get("Warn")) {
                    s_log.debug("Warning StandbyUtil.isSharedLocationAcrossInstances :" +
                                result.size() + "::" + result.toString());
                    return false;
                }                                
                // Only a non-null Result entry updates the field. If neither key is present, the
                // value from an earlier pass is kept.
                if (result != null && (result.get("Result") != null)) {
                    s_log.debug("Result StandbyUtil.isSharedLocationAcrossInstances :" +
                                result.size() + "::" + result.toString());
                    sharedLocationExists = (Boolean)result.get("Result");
                    
                }

            }
        } catch (EMCredentialException e) {
            sharedLocationExists = false;
        } catch (Exception e) {
            sharedLocationExists = false;
        }

        s_log.debug("Is location " + getTdeSummary().getKeystore().getLocation() +
                    " : " + sharedLocationExists);

        s_log.debug("checkSharedLocationExists:end");
        setSharedLocationExists(sharedLocationExists);
        return sharedLocationExists;
    }


    /**
     * A rac_database target counts directly. For other target types, any non-empty parent reported
     * by the cluster lookup marks the target as part of a cluster.
     */
    private boolean checkRACEnvironment() {
        if (getTargetType().equalsIgnoreCase("rac_database")) {
            return true;
        }
        boolean isClusterInstance = false;
        // Otherwise, check if it's an instance of a cluster
        OracleConnection repos = tpf.getRepositoryConnection();
        String parent =
            ClusterUtil.isRacInstanceOrHost(repos, getTargetName(),
                                            getTargetType());
        if ((parent != null) && (!parent.equals(""))) {
            isClusterInstance = true;
        }
        return isClusterInstance;
    }
    
    /**
     * Writes the installed state, marked Y, with the current library path, wallet group and target
     * GUID. It needs targetGuid from initializeData().
     */
    public void updateOKVInstallationDetails() {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
           EMSecurityContext.getSecurityContext();
           OracleConnection reposConnection =
                (OracleConnection)EMSecurityContext.getConnection();
            
            String OKV_INSTALL_INFO_UPSERT_SQL =
                "INSERT INTO SYSMAN.MGMT_TDE_OKV_INSTALL_INFO_E (OKV_INSTALLED ,OKV_LIB_PATH,OKV_WALLET_GROUP,TARGET_GUID) VALUES(?,?,?,?)";
            // UPDATE is used when either flag is set. ignoreOKVAssociation() sets the ignore flag
            // just after inserting a row for this target, so this path changes that row instead of
            // adding a second one.
            if(okvLibInstalled || ignoreOKVAssociation){
                OKV_INSTALL_INFO_UPSERT_SQL = "UPDATE SYSMAN.MGMT_TDE_OKV_INSTALL_INFO_E SET OKV_INSTALLED = ?, OKV_LIB_PATH = ?, OKV_WALLET_GROUP = ?  WHERE TARGET_GUID = ?";
            }
            pstmt = reposConnection.prepareStatement(OKV_INSTALL_INFO_UPSERT_SQL);
            pstmt.setString(1,"Y");
            pstmt.setString(2,okvLibPath );
            pstmt.setString(3,okvWalletGroup);
            pstmt.setString(4,targetGuid);
            pstmt.executeUpdate();
            // The flags change only after executeUpdate succeeds. On a SQLException they stay as
            // they were, and the error is logged only when debug logging is enabled.
            okvLibInstalled = true;
            ignoreOKVAssociation = false;

        } catch (SQLException e) {
            if (s_log.isDebugEnabled()) {
                s_log.error("Exception in TargetUtils.getTargetGuid()",
                            e);
            }
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
    }
    public void ignoreOKVAssociation() {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
           EMSecurityContext.getSecurityContext();
           OracleConnection reposConnection =
                (OracleConnection)EMSecurityContext.getConnection();
            
            String OKV_INSTALL_INFO_UPSERT_SQL = "INSERT INTO SYSMAN.MGMT_TDE_OKV_INSTALL_INFO_E (OKV_INSTALLED ,OKV_LIB_PATH,OKV_WALLET_GROUP,TARGET_GUID) VALUES(?,?,?,?)";
                
            // Returns before any statement is prepared, so an installed association is never
            // overwritten by an ignore marker.
            if(okvLibInstalled){
                return;
            }
            pstmt = reposConnection.prepareStatement(OKV_INSTALL_INFO_UPSERT_SQL);
            pstmt.setString(1,"I");
            pstmt.setString(2,"" );
            pstmt.setString(3,"");
            pstmt.setString(4,targetGuid);
            pstmt.executeUpdate();
            okvLibInstalled = false;
            ignoreOKVAssociation = true;

        } catch (SQLException e) {
            if (s_log.isDebugEnabled()) {
                s_log.error("Exception in TargetUtils.getTargetGuid()",
                            e);
            }
        } finally {
            JDBCUtil.close(pstmt, rset);
        }
    }
    public void setIgnoreOKVAssociation(boolean ignoreOKVAssociation) {
        this.ignoreOKVAssociation = ignoreOKVAssociation;
    }

    public boolean isIgnoreOKVAssociation() {
        return ignoreOKVAssociation;
    }

    public void setOkvPassword(String okvPassword) {
        this.okvPassword = okvPassword;
    }

    public String getOkvPassword() {
        return okvPassword;
    }

    public void setOkvWalletDownloadPath(String okvWalletDownloadPath) {
        this.okvWalletDownloadPath = okvWalletDownloadPath;
    }

    public String getOkvWalletDownloadPath() {
        return okvWalletDownloadPath;
    }


    public void setMkid(String mkid) {
        this.mkid = mkid;
    }

    public String getMkid() {
        return mkid;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Returns the same value as isIsRootContainer(), since both are assigned together.
     */
    public boolean isIsCDBRoot() {
        return isCDBRoot;
    }

    public void setByokWithRekey(boolean byokWithRekey) {
        this.byokWithRekey = byokWithRekey;
    }

    public boolean isByokWithRekey() {
        return byokWithRekey;
    }

    public boolean isDictionaryCredsEncrypted() {
        return dictionaryCredsEncrypted;
    }
}
