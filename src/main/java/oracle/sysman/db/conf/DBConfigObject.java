/*
 * Holds the state of a wizard that adds or edits the monitoring configuration of a database
 * target, and writes the result to the management repository. A constructor or `initialize` loads
 * property values from the agent's target metadata, from the repository and from any discovered
 * target instance. The UI then edits the editable rows in `m_current` through getters, setters and
 * `updateProps`. `makeOriginalCopy`, `onOK` and `onCancel` copy between `m_current` and
 * `m_original`, so a cancelled step can be rolled back. `saveProperties` then chooses one of three
 * save paths, and each one turns the target instance and its pluggable database objects into
 * manageable entities through `EntityManager`. Other methods open connections to the monitored
 * database to check packages, privileges, tablespaces and the job queue, or submit configuration
 * jobs; connections kept in `m_current` stay open until `cleanUp` closes them.
 */
package oracle.sysman.db.conf;

import HTTPClient.ProtocolNotSuppException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.oracle_databaseMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMTargetCollection;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.MetricValue;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.rac.ListnerInfoBean;
import oracle.sysman.emo.rac.discovery.NameValuePair;
import oracle.sysman.emo.util.DBVerify;

import org.xml.sax.SAXException;

/**
 * Contains properties that are common across both Database Group and Database
 * target.
 *
 */
public class DBConfigObject implements Cloneable {

    /**
     * Logger object of this class
     */
    protected static final Log4jLogger m_log = Log4jLogger.getLogger(DBConfigObject.class);

    /**
     * Job Type for writing the configuration file
     */
    private static final String JOBTYPE_CONFIG = "DBConfig";

    /**
     * Job Type for deleting the configuration file
     */
    private static final String JOBTYPE_UNCONFIG = "DBUnconfig";

    /**
     * Database Target Type
     */
    private static final String m_targetType = "oracle_database";

    /**
     * Database Instance
     */
    protected String m_displayType = "Database Instance";

    /**
     * Target properties loaded in database.
     */
    private HashMap m_propsInfoRep = new HashMap();

    /**
     * if true, we're editing an existing monitoring config. Otherwise we're
     * creating a new one.
     */
    private boolean m_isEdit;

    /**
     * Database system entity, built on first use by `getDatabaseSystemAsME` from the system name
     * at that moment and reused afterwards, even if the system name changes later.
     */
    private ManageableEntity m_dbSystemME = null;

    /**
     * the locale of client prefers.
     */
    private Locale m_clientLocale = null;

    /**
     * Collection Level
     */
    private int m_monLevel = 0;

    /**
     * Group name
     */
    private String m_groupName = null;

    /**
     * Metadata for metrics for this target.
     */
    private HashMap m_targetMetadata = null;

    /**
     * monitoring levels, ordered by their number of collection items
     */
    private ArrayList m_monLevels = new ArrayList(5);

    /**
     * a list containing values indicating whether a property is required. This
     * is needed because the only way to tell which ones are supposed to be
     * non-empty is to look at the corresponding XML metadata.
     */
    protected ArrayList m_propsReqList = new ArrayList();

    /**
     * a list containing the 'nice looking' names of the properties. This is
     * needed to help managing the error page.
     */
    protected ArrayList m_propsNameList = new ArrayList();

    /**
     * Host credentials attached to configuration jobs as "dbHostCreds" when `processJobVariables`
     * builds a job.
     */
    private EMCredentialReference m_hostCredsRef = null;

    /**
     * Database credentials attached to configuration jobs as "dbCreds" by `processJobVariables`.
     */
    private EMCredentialReference m_dbCredsRef = null;

    /**
     * Credentials that `validateSyncLogin` reads the user name, password and role from; it must be
     * set before that method is called.
     */
    private EMCredentialReference m_syncDbCredsRef = null;

    /**
     * Rows describing database parameter changes; `getParamChangeList` rebuilds this list from
     * scratch on every call.
     */
    private GenDataObjectList m_paramChangeList = null;

    /**
     * current attribute values being edited
     */
    protected DBConfigAttributes m_current = new DBConfigAttributes();

    /**
     * original attribute values; restored on cancel and replaced on OK.
     */
    protected DBConfigAttributes m_original = new DBConfigAttributes();

    /**
     * Monitoring password as it was after `initialize` or after the last successful
     * `AlterDbmPassordInAgent`; `dbmPasswordHasChanged` compares the current password with it.
     */
    private String m_originalDbmPassword = "";

    /**
     * the list of hosts of database instances in this cluster;does not contain
     * any host twice not contain null
     */
    protected Vector m_hosts = null;

    /**
     * emdUrls[i] is the emdUrl of the host in hosts.elementAt(i) . Must be able
     * to create an TMClient for url in this array
     */
    protected List<String> m_emdUrls = null;

    /**
     * TMClient (lazy creation) Use getEMDClient()
     */
    private TMClient m_emdClient = null;

    /**
     * Decides the SQL used by `checkDuplicateTarget` and is reset from PROMOTE to ADD by `onOK`
     * when the target name changes; both values lead to the same `createEntities` call when
     * saving.
     */
    private Action action = Action.ADD;

    /**
     * ADD creates a new target; PROMOTE selects the duplicate check against manageable entities
     * rather than against existing targets.
     */
    public enum Action {
        ADD, PROMOTE
    }

    /**
     * Outcomes of `validateSystem`: whether the system name was empty or already existed, combined
     * with whether a connection to the database with the monitoring credentials succeeded, plus
     * the standby and name-mismatch cases.
     */
    public enum ValidateStatus {
        SUCCESS,
        SYSTEM_EMPTY_CONN_FAIL,
        SYSTEM_EXIST_CONN_FAIL,
        SYSTEM_EXIST_CONN_SUC,
        SYSTEM_EMPTY_CONN_SUC,
        SYSTEM_REMOVED_STANDBY,
        SYSTEM_UNMATCH_TGT_EXISTS
    }

    /**
     * When not null, `initializePDBs` loads only the pluggable database with this name instead of
     * all of them.
     */
    private String m_pdbTargetName = null;

    /**
     * Name given by discovery; `doSave` copies it onto the new database entity.
     */
    private String discoveredTargetName;

    /**
     * When true, `doSaveEdit` saves only the pluggable database entities and leaves the container
     * database itself unchanged.
     */
    protected boolean m_showCDBContext = false;

    /**
     * Pluggable databases to create (add mode) or re-save (existing); new rows come from
     * `initializePDBs` or `addPdbConfigObject`.
     */
    protected List<PDBConfigObject> m_pdbConfigObjects = new ArrayList<PDBConfigObject>();

    /**
     * Existing pluggable databases removed by the user; `doSaveEdit` deletes their entities.
     */
    protected List<PDBConfigObject> m_pdbDelObjects = new ArrayList<PDBConfigObject>();

    /**
     * PDB management mode of a container database, SYSTEM until loaded from the repository or set
     * through `setPdbManageModeAsString`; saved only for container databases.
     */
    private DatabaseDiscoverNSaveUtils.PDBManageMode pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.SYSTEM;

    /**
     * True only when the target's CDB property is "YES" (any case), or after
     * `setIsCDBTarget(true)`.
     */
    private boolean m_isCDB = false;

    /**
     * When true, `saveProperties` takes the PDB-only save path before checking the edit flag.
     */
    protected boolean m_isPDBSaveMode = false;

    /**
     * Returns the enum constant's name, the same text `setPdbManageModeAsString` accepts back.
     */
    String getPdbManageModeAsString() {
        return pdbManageMode.toString();
    }

    /**
     * Matches the text against the three modes ignoring case, so "auto" selects AUTO; null, empty
     * or unknown text leaves the current mode unchanged.
     */
    void setPdbManageModeAsString(String mode) {
        if (!Utils.isValidStringValue(mode)) {
            return;
        }
        if (DatabaseDiscoverNSaveUtils.PDBManageMode.SYSTEM.toString().equalsIgnoreCase(mode)) {
            this.pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.SYSTEM;
        }
        else if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.toString().equalsIgnoreCase(mode)) {
            this.pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
        }
        else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.toString().equalsIgnoreCase(mode)) {
            this.pdbManageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL;
        }
    }

    /**
     * constructor must call init before use.
     */
    public DBConfigObject() {
    }

    /**
     * @param target
     *            [in] the target_name of database target to be edited
     * @param emdURL
     *            [in] the emd URL of database target to be edited
     */
    public DBConfigObject(String target, String emdURL) {
        // Edit mode with all pluggable databases loaded and no container-only context.
        this(target, emdURL, null, false);
    }
    
    /**
     * Only marks edit mode and stores inputs; no properties or levels are loaded, so `initialize`
     * must run before the object is used. The locale is set before the bundle because `getBundle`
     * reads `getClientLocale`.
     */
    public DBConfigObject(String target, String emdURL, String pdbTargetName, boolean showCDBContext) {
        m_current.m_emdURL = emdURL;
        m_isEdit = true;
        m_pdbTargetName = pdbTargetName;
        m_showCDBContext  = showCDBContext;
        setClientLocale(NLSUtil.getClientLocale());
        dbconfigBundle = getBundle(DBConfigMsg.class.getName());
    }

    /**
     * New-target mode: loads property rows from the agent's metadata and the monitoring levels
     * immediately. The bundle must be loaded first because the property loading reads labels from
     * it.
     */
    public DBConfigObject(String emdURL) throws Exception {
        m_current.m_emdURL = emdURL;
        m_isEdit = false;
        setClientLocale(NLSUtil.getClientLocale());
        dbconfigBundle = getBundle(DBConfigMsg.class.getName());
        initEmdTargetProperitesData();
        initMonLevels();
    }

    /**
     * New-target mode starting from a discovered instance; in the property loading, values already
     * present on this instance take priority over metadata defaults.
     */
    public DBConfigObject(String emdURL, TargetInstance tgtInst) throws Exception {
        m_current.m_targetInst = tgtInst;
        m_current.m_emdURL = emdURL;
        m_isEdit = false;
        setClientLocale(NLSUtil.getClientLocale());
        dbconfigBundle = getBundle(DBConfigMsg.class.getName());
        initEmdTargetProperitesData();
        initMonLevels();
    }

    /**
     * New-target mode that uses a property vector and monitoring levels the caller has already
     * fetched, so no metadata or level requests go to the agent. Rows are built without role
     * rules, and the final snapshot makes `onCancel` restore exactly these rows.
     */
    public DBConfigObject(String emdURL, TargetInstance tgtInst, Vector propVector, ArrayList monLevels)
            throws Exception {
        m_current.m_targetInst = tgtInst;
        m_current.m_emdURL = emdURL;
        m_isEdit = false;
        setClientLocale(NLSUtil.getClientLocale());
        dbconfigBundle = getBundle(DBConfigMsg.class.getName());
        initEmdTargetProperitesData(propVector);
        m_monLevels = monLevels;
        
        m_original = (DBConfigAttributes)m_current.clone();
    }

    /**
     * Stored reference only; it is read when a job is built, not checked here.
     */
    public void setHostCredsRef(EMCredentialReference ref) {
        m_hostCredsRef = ref;
    }

    public void setDbCredsRef(EMCredentialReference ref) {
        m_dbCredsRef = ref;
    }

    public void setSyncDbCredsRef(EMCredentialReference ref) {
        m_syncDbCredsRef = ref;
    }

    public String getGroupName() {
        return m_groupName;
    }

    public void setGroupName(String groupName) {
        m_groupName = groupName;
    }

    /**
     * should be called only when the variable has no pre-allocated references.
     * tricky for derived classes that perform their own duplication after the
     * call to this. so future developers please pay attention
     */
    @Override
    public Object clone() {
    	// `super.clone` copies every field shallowly, so lists, credential references and the
    	// agent client stay shared with the source; only the current and original attributes are
    	// replaced by their own clones, so editing them on the copy leaves the source alone.
    	DBConfigObject obj = null;
        try {
            obj = (DBConfigObject)super.clone();
            obj.setCurrentAttribute((DBConfigAttributes)m_current.clone());
            obj.setOriginalAttribute((DBConfigAttributes)m_original.clone());

            return obj;
        } catch (CloneNotSupportedException e) {
            // Not expected because the class implements `Cloneable`; callers would receive null.
            return null;
        }
    }

    public void setCurrentAttribute(DBConfigAttributes att) {
        m_current = att;
    }

    public void setOriginalAttribute(DBConfigAttributes att) {
        m_original = att;
    }

    /**
     * Fixed type used by every repository query, metadata lookup and job target in this class.
     */
    public String getTargetType() {
        return m_targetType;
    }

    /**
     * Order matters: the repository load fills `m_propsInfoRep` and the agent URL, the levels then
     * use that URL, the property rows take their values from `m_propsInfoRep`, and the password
     * snapshot is taken last from the loaded rows.
     */
    public void initialize(EMConnection repConn, String targetID) throws CommException, NoSuchTargetException,
            SQLException, EntityException, Exception {
        initPropertiesFromRepository(repConn, targetID);
        initMonLevels();
        initMonLevel(targetID);
        initEmdTargetProperitesData();
        m_originalDbmPassword = getDbmPassword();
    }

    /**
     * Asks for dynamic properties together with the instance: OracleHome only for cluster
     * databases, CDB always, which `populateCDBTargetFlag` later reads. Any failure is logged and
     * null is returned.
     */
    protected TargetInstance getDatabaseTargetInstance(String type, String name, String displayType, String displayName)
            throws CommException{
        TargetInstance tgt = null;
        ArrayList<String> dynProps = null;
        try {
            dynProps = new ArrayList<String>();
            if("rac_database".equals(type)) {
                dynProps.add("OracleHome");
            }
            dynProps.add("CDB");
            tgt = TargetUtilFactory.instance().getTargetInstance(type, name, dynProps);
            tgt.setDisplayName(displayName);
            tgt.setTypeDisplayName(displayType);
        } catch (Exception e) {
            if (m_log.isDebugEnabled())
                m_log.debug("Problem in fetching TargetInstance");
            m_log.error(e,e);
            logStackTrace(e);
        }
        return tgt;
    }

    /**
     * Linear search by name over the sorted levels; null or an unknown name gives 0, the level
     * with the fewest collection items.
     */
    public int getMonLevelIndex(String level) {
        if (level == null)
            return 0;

        int size = m_monLevels.size();
        for (int i = 0; i < size; i++) {
            MonLevel item = (MonLevel)m_monLevels.get(i);
            if (level.equals(item.getName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Asks the agent for the collection levels of the type, counts the items in each level's
     * default collection, and inserts each level before the first one with a larger count. For
     * example, A(10), B(5), C(10) gives [B, A, C]; equal counts keep the agent's order. The list
     * is empty when the URL is null, no client is made or the level lookup fails, but errors while
     * reading a default collection propagate.
     */
    public static ArrayList initMonLevels(String emdURL, String targetType) throws TMCommException,
            NoSuchTargetException, TMExchangeException
    {
        ArrayList mlist = new ArrayList(5);
        List<String> lmonLevels = null;
        String[] monLevels = null;
        TMClient emdClt = null;

        if (emdURL == null) {
            return mlist;
        }
        try {
	    emdClt = TMClientFactory.getTMClient(emdURL);
            if (emdClt == null) {
                return mlist;
            }
            lmonLevels = emdClt.getCollectionLevels(targetType);
            monLevels = lmonLevels.toArray(new String[lmonLevels.size()]);
        }
        // Collection levels are unavailable when the database monitoring
        // plug-in is not deployed to the agent.
        catch (Exception e) {
            if (m_log.isDebugEnabled())
                m_log.debug("DBConfigObject.initMonLevels(): Could not get collection levels for target type - " + targetType +". This can happen when database monitoring plugin is not pushed to agent");        	
        }

        // Stays null when the level lookup failed, which skips the sort and returns the empty
        // list.
        if (monLevels != null) {
            for (int i = 0; i < monLevels.length; i++) {
                TMTargetCollection ttcol = emdClt.getDefaultCollection(targetType, monLevels[i]);

                TargetCollection tcol = new TargetCollection(ttcol);
                int num = tcol.getNumCollItems();
                int size = mlist.size();
                boolean added = false;
                for (int j = 0; j < size; j++) {
                    MonLevel item = (MonLevel)mlist.get(j);
                    // Strictly greater, so a level with the same count goes after existing ones
                    // and ties keep their arrival order.
                    if (item.getCount() > num) {
                        mlist.add(j, new MonLevel(monLevels[i], num));
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    mlist.add(new MonLevel(monLevels[i], num));
                }
            }
        }
        return mlist;
    }

    /**
     * Any error from the agent is swallowed and `m_monLevels` keeps its previous value.
     */
    public void initMonLevels() throws CommException, NoSuchTargetException {
        try {
	    m_monLevels = initMonLevels(m_current.m_emdURL, getTargetType());
	}
	catch (Exception e) { }
    }

    /**
     * Both the stored level and the editable monitor state start at 0, so `getChangeCollection`
     * and `getDiffTargetCollection` compare later choices against the first level.
     */
    private void initMonLevel(String targetID) {
        // TODO - implement this method of set collection level from repository.
        m_monLevel = 0;
        m_current.m_monitorState = m_monLevel;
    }

    /**
     * Loads the emd URL, display names, memberships, pluggable databases and
     * target properties of this database from the repository.
     * 
     * @param repConn
     * @param targetID
     * @throws SQLException
     * @throws CommException
     * @throws EntityException
     */
    public void initPropertiesFromRepository(EMConnection repConn, String targetID) throws SQLException, CommException,
            EntityException
    {        
        // A non-empty result means the instance belongs to a cluster; the display type then
        // changes what `getDisplayType` and `getDisplayGroups` return.
        if (!RacTargetUtil.isRacInstance(repConn, targetID, DBConfigObject.m_targetType).equals("")) {
           m_displayType = "Cluster Database Instance";
        }

        PreparedStatement stmt1 = null;
        PreparedStatement stmt2 = null;
        ResultSet result1 = null, memRst = null;

        try {
            // Read target guid, emd url and display names from
            // gc_manageable_entities
            stmt1 = repConn.prepareStatement("SELECT g.entity_guid,g.emd_url,g.display_name,m.type_display_name,g.host_name "
                    + " FROM gc_manageable_entities g,mgmt_target_types m " + " WHERE g.entity_name= ? "
                    + " AND g.entity_type= ? " + " AND m.target_type=g.entity_type");
            stmt1.clearParameters();
            stmt1.setString(1, targetID);
            stmt1.setString(2, getTargetType());
            result1 = stmt1.executeQuery();

            String target_guid = null;
            String displayName = null;
            String displayType = null;

            // If several rows match, the last one wins; if none match, the GUID stays null and the
            // membership and PDB queries below are bound with null.
            while (result1 != null && result1.next()) {
                target_guid = result1.getString(1);
                m_current.m_emdURL = result1.getString(2);
                displayName = result1.getString(3);
                displayType = result1.getString(4);
            }

            // Cluster membership rows for this target, handed to `initializeMembership`; the base
            // class does nothing with them.
            stmt2 = repConn.prepareStatement("SELECT m.member_target_name, m.member_target_type, m.association, t.emd_url "
                    + " FROM MGMT$RAC_MEMBERSHIPS m, GC_MANAGEABLE_ENTITIES t "
                    + " WHERE m.composite_target_guid= ? AND m.member_target_guid=t.entity_guid");
            stmt2.clearParameters();
            stmt2.setString(1, target_guid);
            memRst = stmt2.executeQuery();

            initializeMembership(memRst);

            // Loads the PDB rows (only `m_pdbTargetName` when set), then passes the list to
            // `DBConfigUtil.reArrangePDBTargets`.
            initializePDBs(repConn, target_guid, m_pdbTargetName);
            DBConfigUtil.reArrangePDBTargets(m_pdbConfigObjects);
            try {
                // Every property on the freshly fetched instance is copied into `m_propsInfoRep`,
                // which switches the property-row builder to repository values. If the instance
                // could not be fetched, the error is logged here and the map stays empty.
                m_current.m_targetInst = getDatabaseTargetInstance(getTargetType(), targetID, displayType, displayName);

                TargetProperties properties = m_current.m_targetInst.getProperties();
                TargetProperty props[] = (TargetProperty[])Collections.list(properties.elements()).toArray(
                        new TargetProperty[0]);
                for (int i = 0; i < props.length; i++) {
                    m_propsInfoRep.put(props[i].getName(), props[i].getValue());
                }
                if (m_propsInfoRep.containsKey("PreferredConnectString")) {
                    m_current.m_preferredConnStr = (String)m_propsInfoRep
                            .get("PreferredConnectString");
                    if (m_log.isDebugEnabled())
                        m_log.debug("PREFERRED_CONNECT_STRING : " + m_current.m_preferredConnStr);
                }

            } catch (Exception e) {
                if (m_log.isDebugEnabled())
                    m_log.debug("Failed to fetch the target Instance with Properties.");
                m_log.error("Error occured while fetching Target Instance", e);
                logStackTrace(e);
            }
            // Must follow the property copy because it reads the CDB value from `m_propsInfoRep`.
            populateCDBTargetFlag();
            initSystemName(repConn);
            try {
                // A failure keeps the current mode, which is SYSTEM unless it was set earlier.
                this.pdbManageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(repConn, targetID,
                        getTargetType());
            } catch (Exception e) {
                // Default system mode
            }
        } finally {
            JDBCUtil.close(result1);
            JDBCUtil.close(memRst);
            JDBCUtil.close(stmt1);
            JDBCUtil.close(stmt2);
        }
    }

    /**
     * A missing property or any value other than "YES" (ignoring case) yields false.
     */
    private void populateCDBTargetFlag() {
        String isCDB = null;
        if (m_propsInfoRep.containsKey("CDB")) {
            isCDB = (String)m_propsInfoRep.get("CDB");
        }

        m_isCDB = isCDB != null && "YES".equalsIgnoreCase(isCDB);
    }

    /**
     * Needs the SYS connection opened by `validateLogin`; returns true only when the tablespace's
     * contents column is exactly "TEMPORARY", and false on any error.
     */
    protected boolean isTemporaryTablespace() {
        Connection conn = null;
        PreparedStatement pstmt1 = null;
        ResultSet result1 = null;
        String type = null;
        boolean isTemporary = false;
        try {
            conn = m_current.m_sysConn;
            pstmt1 = conn
                    .prepareStatement(" SELECT contents FROM dba_tablespaces" + " WHERE tablespace_name = ? ");
            pstmt1.setString(1, getSpTmpTbsp());
            result1 = pstmt1.executeQuery();

            if (result1 != null && result1.next()) {
                type = result1.getString(1);
            }
        } catch (Exception e) {
            logStackTrace(e);
        } finally {
            JDBCUtil.close(pstmt1,result1);
        }

        if ("TEMPORARY".equals(type)) {
            isTemporary = true;
        }
        return isTemporary;
    }

    /**
     * Returns -1 unless the default tablespace uses manual segment space management. In that case
     * it first asks the agent for the live problemTbsp metric, and if no rows come back it reads
     * the latest stored pctUsed value from the repository. The value is truncated, so 87.9 becomes
     * 87; any error is logged and the value found so far is returned.
     */
    protected int getDefTbspPctUsed() {
        Connection conn = null;
        Connection repConn = null;
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        ResultSet result1 = null;
        ResultSet result2 = null;
        String spctUsed = null;
        String mode = null;
        String defTbspName = null;
        int pctUsed = -1;

        try {
            conn = m_current.m_sysConn;
            repConn = Utils.getReposConnection();
            defTbspName = getSpDefTbsp();
            pstmt1 = conn
                    .prepareStatement(" SELECT segment_space_management" + " FROM dba_tablespaces"
                            + " WHERE tablespace_name = ? ");
            pstmt1.setString(1, defTbspName);
            result1 = pstmt1.executeQuery();
            if (result1 != null && result1.next()) {
                mode = result1.getString(1);
            }

            // Anything except "AUTO" enters the lookup, including a null mode when the tablespace
            // was not found.
            if (!"AUTO".equals(mode)) {
                Vector v = new Vector();
                try {

                    TMClient emdClt = getEMDClient();

                    MetricQuery query = new MetricQuery(m_current.m_targetInst.getType(),
                            m_current.m_targetInst.getDisplayName(), "problemTbsp");

                    MetricID metricID = MetricID.generateID(TargetID.generateID(getTargetType(), getTargetName()),
                            query.getMetricName());
                    TMMetricInput input = query.toTMMetricInput();
                    TMCollectionResult tmetricResult = emdClt.getMetricCollectionResult(metricID, input);
                    MetricResult mResult = new MetricResult(tmetricResult);
                    v = mResult.getValueRows();
                } catch (Exception e) {
                    logStackTrace(e);
                }

                // An empty or missing result from the agent, including one caused by a caught
                // error, falls back to the repository's latest value.
                if (v == null || v.size() == 0) {

                    String prbTbsp = "problemTbsp";
                    String stPctUsed = "pctUsed";
                    pstmt2 = repConn
                            .prepareStatement(" SELECT value FROM gc_metric_latest gml, mgmt_targets mt "
                                    + " WHERE gml.entity_guid = mt.target_guid AND gml.metric_group_name = ? "
                                    + " AND gml.metric_column_name = ? " + " AND gml.metric_key_value = ? "
                                    + " AND mt.target_name = ? AND mt.target_type = ? ");
                    pstmt2.setString(1, prbTbsp);
                    pstmt2.setString(2, stPctUsed);
                    pstmt2.setString(3, defTbspName);
                    pstmt2.setString(4, getTargetName());
                    pstmt2.setString(5, getTargetType());
                    result2 = pstmt2.executeQuery();

                    if (result2 != null && result2.next()) {
                        spctUsed = result2.getString(1);
                    }
                    // Truncation toward zero, not rounding.
                    pctUsed = (int)Double.parseDouble(spctUsed);

                } else {
                    boolean brk = false;
                    // Each row's first column is the tablespace name and the second its used
                    // percentage; the first row matching the default tablespace ends the loop.
                    for (int i = 0; i < v.size(); i++) {
                        ValueRow vr = (ValueRow)v.elementAt(i);
                        Vector vc = vr.getValues();

                        MetricValue mv = (MetricValue)vc.elementAt(0);
                        String sr = mv.getContents();

                        if (sr.equals(defTbspName)) {
                            MetricValue mv1 = (MetricValue)vc.elementAt(1);
                            pctUsed = (int)mv1.getDoubleContent();
                            brk = true;
                        }
                        if (brk) {
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            logStackTrace(e);
        } finally {
            JDBCUtil.close(pstmt1,result1);
            // The repository connection opened here is closed together with its statement.
            JDBCUtil.close(repConn,pstmt2,result2);
        }

        return pctUsed;
    }

    /**
     * Keeps any existing system name when the repository returns none or an empty one.
     */
    protected void initSystemName(Connection conn) {
        String sysName = RacTargetUtil.getDatabaseSystemName(conn, getTargetName(), getTargetType());
        if (Utils.isValidStringValue(sysName)) {
            setSystemName(sysName);
        }
    }

    protected void initializeMembership(ResultSet rstSet) throws SQLException {

    }

    /**
     * The query returns one row per property, ordered by target name, so consecutive rows with the
     * same name are merged into one PDB object, e.g. (p1,a),(p1,b),(p2,a) become two objects. Only
     * properties listed in the object's instance property names are kept, but a new object is
     * added even if its first property is dropped. Without the ordering, one PDB could become
     * several objects.
     */
    protected void initializePDBs(EMConnection repConn, String target_guid, String pdbTargetName) throws SQLException {
        if (m_log.isDebugEnabled())
            m_log.debug("start of initializePDBs method");
        PreparedStatement stmt = null;
        ResultSet rstSet = null;

        PDBConfigObject lastPDBObj = null;
        try {
            stmt = getStatementObject(repConn, target_guid, pdbTargetName);

            rstSet = stmt.executeQuery();

            while (rstSet != null && rstSet.next()) {
                String tgt_name = rstSet.getString(1);
                String tgt_type = rstSet.getString(2);
                String emd_url = rstSet.getString(3);
                String prop_name = rstSet.getString(4);
                String prop_value = rstSet.getString(5);
                String lastTgtName = lastPDBObj != null ? lastPDBObj.getTargetName() : null;

                if (tgt_name.equals(lastTgtName)) {
                    Vector<String> instPropNames = lastPDBObj.getInstancePropNames();
                    if (instPropNames != null && instPropNames.contains(prop_name)) {
                        TargetProperty tgtProp = new TargetProperty(prop_name, prop_value);
                        lastPDBObj.getTargetInstance().addProperty(tgtProp);
                    }
                } else {
                    TargetInstance tgtInst = new TargetInstance(tgt_type, tgt_name);
                    PDBConfigObject pdbObj = new PDBConfigObject(tgtInst, emd_url);
                    Vector<String> instPropNames = pdbObj.getInstancePropNames();
                    if (instPropNames != null && instPropNames.contains(prop_name)) {
                        TargetProperty tgtProp = new TargetProperty(prop_name, prop_value);
                        tgtInst.addProperty(tgtProp);
                    }
                    addPdbConfigObject(pdbObj);
                    lastPDBObj = pdbObj;
                }
            }

        } finally {

            JDBCUtil.close(rstSet);
            JDBCUtil.close(stmt);

        }

        if (m_log.isDebugEnabled())
            m_log.debug("end of initializePDBs method");

    }

    /**
     * Both variants join the container's contained PDB targets with their properties; the second
     * adds a filter on the PDB name. The caller must close the returned statement.
     */
    protected PreparedStatement getStatementObject(EMConnection repConn, String target_guid, String pdbTargetName)
            throws SQLException {
        PreparedStatement stmt = null;
        if (pdbTargetName != null) {
            stmt = repConn.prepareStatement("SELECT  desttgt.target_name, desttgt.target_type, desttgt.emd_url, tgt_props.property_name, tgt_props.property_value \n"
                    + "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props \n"
                    + "WHERE srctgt.target_guid = ? \n"
                    + "AND srctgt.target_guid = assoc.source_me_guid \n"
                    + "AND assoc.dest_me_guid = desttgt.target_guid \n"
                    + "AND assoc.assoc_type = 'app_composite_contains' \n"
                    + "AND desttgt.target_type = 'oracle_pdb'\n"
                    + "AND desttgt.target_guid = tgt_props.target_guid\n"
                    + "AND desttgt.target_name = ? \n" + "ORDER BY desttgt.target_name\n");
            stmt.clearParameters();
            stmt.setString(1, target_guid);
            stmt.setString(2, pdbTargetName);
        }
        else {
            stmt = repConn.prepareStatement("SELECT  desttgt.target_name, desttgt.target_type, desttgt.emd_url, tgt_props.property_name, tgt_props.property_value \n"
                    + "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props \n"
                    + "WHERE srctgt.target_guid = ? \n"
                    + "AND srctgt.target_guid = assoc.source_me_guid \n"
                    + "AND assoc.dest_me_guid = desttgt.target_guid \n"
                    + "AND assoc.assoc_type = 'app_composite_contains' \n"
                    + "AND desttgt.target_type = 'oracle_pdb'\n"
                    + "AND desttgt.target_guid = tgt_props.target_guid\n"
                    + "ORDER BY desttgt.target_name\n");
            stmt.clearParameters();
            stmt.setString(1, target_guid);
        }
        return stmt;
    }

    /**
     * Metadata failures are logged and an empty vector is returned, so callers build an empty
     * property list rather than failing.
     */
    protected Vector getTargetPropertiesFromMetadataWhenInit(TMClient emdClt, String type, String target)
            throws Exception{
        TargetMetadata mdata = null;
        Vector instProps = new Vector();
        
        try {
            if(Utils.isValidStringValue(type)){
                mdata = Utils.getTargetMetadata(type, emdClt.getAgentURL());
            }
        } catch (Exception e) {
            m_log.error("Error occured during metadata fetch", e);
        }
        
        if(mdata != null) {
            instProps = mdata.getInstanceProperties();
        }

        return instProps;
    }

    /**
     * Adds the preferred connect string row at the end of the list, always optional and editable,
     * with an empty value when none is set. The metadata loop skips this property so it appears
     * only once.
     */
    protected void addPreferredConnectStringToList() {

        final String DISP_NAME = "dispName";
        final String PROP_NAME = "propName";
        final String PROP_VALUE = "propValue";
        final String IS_REQUIRED = "isRequired";
        final String IS_READONLY = "isReadOnly";
        final String IS_SECRET = "isSecret";

        DictionaryData oneRow;
        ResourceBundle dbConfigRb;
        oneRow = new DictionaryData();
        dbConfigRb = ResourceBundle.getBundle(DBConfigMsg.class.getName(), NLSUtil.getClientLocale());

        oneRow.put(PROP_NAME, "PreferredConnectString");
        oneRow.put(DISP_NAME, dbConfigRb.getString("PREFERRED_CONN_STR"));
        oneRow.put(PROP_VALUE, m_current.m_preferredConnStr == null ? new String() : m_current.m_preferredConnStr);
        oneRow.put(IS_REQUIRED, "no");
        oneRow.put(IS_READONLY, Boolean.FALSE);
        oneRow.put(IS_SECRET, Boolean.FALSE);
        m_current.m_cPropsList.addItem(oneRow);
        addToReqList(oneRow);
    }

    /**
     * Sets the propsList instance attribute with the properties data available
     * for database target type. This data contains the properties of the
     * database target.
     */
    protected void initEmdTargetProperitesData(Vector propVector, boolean hasRole) throws Exception {

        final String DATABASE_HOST = "MachineName";
        final String DATABASE_PASSWORD = "password";
        final String DATABASE_ROLE = "Role";
        final String DATABASE_VERSION = "DBVersion";
        final String DISP_NAME = "dispName";
        final String PROP_NAME = "propName";
        final String PROP_VALUE = "propValue";
        final String USER_NAME = "UserName";

        final String IS_REQUIRED = "isRequired";
        final String IS_READONLY = "isReadOnly";

        final String IS_SECRET = "isSecret";
        final String NORMAL = "NORMAL";

        GenDataObjectList list = new GenDataObjectList(false);
        String dbmPassword = "";

        DictionaryData oneRow = null;

        String propName;
        String role = "";
        InstanceProperty prop;
        
        String propValue;

        DictionaryData userReadOnlyRow = null;

        ConfigManager cm = ConfigManager.getInstance();
        // Defaults to true; when true the monitoring user name row is read-only while the role is
        // normal.
        boolean normalUserReadOnly = cm.getBooleanProperty("oracle.sysman.db.mntr.normalUserReadOnly", true);

        // if propsInfoRep is empty use XML file for default values.
        boolean propValueFromRepository = false;
        // A non-empty repository map means edit mode: values come from the repository instead of
        // metadata defaults.
        if (m_propsInfoRep != null && !m_propsInfoRep.isEmpty()) {
            propValueFromRepository = true;
        }
        
        ResourceBundle metadataRb = null;

        metadataRb = ResourceBundle.getBundle(oracle_databaseMsg.class.getName(), NLSUtil.getClientLocale());

        for (int i = 0; propVector != null && i < propVector.size(); i++) {
            oneRow = new DictionaryData();
            prop = (InstanceProperty)propVector.elementAt(i);
            propName = prop.getName();
            
            
            if (propValueFromRepository && (hasRole)) {
                oneRow.put(DISP_NAME, getDisplay(prop, metadataRb));
            }

            // Computed properties and the preferred connect string get no row here; the latter is
            // appended afterwards by `addPreferredConnectStringToList`.
            if ((prop.isComputed() == false) && (!"PreferredConnectString".equals(propName))) {
                String dispName;
                // To Get the display name of the properties from resource
                // bundle
                if (USER_NAME.equals(propName)) {
                    dispName = dbconfigBundle.getString("MONITOR_USERNAME");
                } else if (DATABASE_PASSWORD.equals(propName)) {
                    dispName = dbconfigBundle.getString("MONITOR_PASSWORD");
                } else {
                    dispName = getDisplay(prop, metadataRb);
                }
                oneRow.put(DISP_NAME, dispName);
                oneRow.put(PROP_NAME, propName);


                // Mutually exclusive: credential properties other than UserName are masked;
                // UserName may instead be read-only; the host is explicitly editable in edit mode.
                if (prop.isCredential() && !USER_NAME.equals(propName)) {
                    oneRow.put(IS_SECRET, Boolean.TRUE);
                } else if (USER_NAME.equals(propName) && normalUserReadOnly) {
                        oneRow.put(IS_READONLY, Boolean.TRUE);
                } else if (DATABASE_HOST.equals(propName) && m_isEdit) {
                    oneRow.put(IS_READONLY, Boolean.FALSE);
                }
                
                // Kept so its flags can be changed once the role is known, since the Role property
                // may come after UserName in the vector.
                if (hasRole && USER_NAME.equals(propName)) {
                    userReadOnlyRow = oneRow;
                }

                TargetInstance targetInst = m_current.m_targetInst;

                // The repository value wins; a property missing there falls back to the target
                // instance, and a value missing in both becomes an empty string.
                if (propValueFromRepository) {
                    if (!m_propsInfoRep.containsKey(propName) && targetInst != null) {
                        propValue = targetInst.getProperty(propName);

                        if (propValue == null) {
                            propValue = new String();
                        }
                    } else {
                        propValue = (String)m_propsInfoRep.get(propName);
                    }
                    
                    oneRow.put(PROP_VALUE, propValue != null ? propValue : new String());
                } else {
                    // Fetch required property value in below sequence
                    // 1. check agent target instance in memory
                    // 2. get default value from metadata
                    // 3. For prop host, use the host of the target instance or of the emd URL
                    // 4. For user name use the default monitoring user
                    propValue = null;

                    if (targetInst != null) {
                        propValue = targetInst.getProperty(propName);
                    }

                    // Metadata default comes second; the host then falls back to the instance's
                    // host and then to the host part of the agent URL, and the user name to
                    // dbsnmp.
                    if (propValue == null) {
                        propValue = prop.getdefaultValue();

                        if (isEmpty(propValue)) {
                            if (DATABASE_HOST.equals(propName)) {
                                if (targetInst != null) {
                                    propValue = targetInst.getHost();
                                }
                                if (isEmpty(propValue)) {
                                    URL urlObj = URLUtil.getURL(m_current.m_emdURL);
                                    propValue = urlObj.getHost();
                                }
                            } else if (USER_NAME.equals(propName)) {
                                propValue = "dbsnmp";
                            }
                        }
                    }

                    // Host and user values are written back into the target instance, creating one
                    // if needed, so `getConnectString`, `getHost` and later saves see them.
                    if (DATABASE_HOST.equals(propName) || USER_NAME.equals(propName)) {
                        if (null == targetInst) {
                            targetInst = new TargetInstance();
                            m_current.m_targetInst = targetInst;
                            targetInst.setTypeDisplayName(m_displayType);
                        }
                        if (targetInst != null && propValue != null) {
                            TargetProperties props = targetInst.getProperties();

                            if (props != null) {
                                props.setValue(propName, propValue);
                            }
                        }
                    }

                    if (propValue == null) {
                    	propValue = "";
                    }
                    
                    oneRow.put(PROP_VALUE, propValue);
                }

                // Remembers the monitoring user, the password and, when roles apply, the role for
                // the rules applied after the loop.
                if (USER_NAME.equals(propName)) {
                    m_current.m_monitorUser = propValue;
                } else if (DATABASE_PASSWORD.equals(propName)) {
                    dbmPassword = propValue;
                } else if (hasRole && DATABASE_ROLE.equals(propName)) {
                    role = propValue;
                }

                // Runs after the read-only flag is set because the required flag depends on it,
                // and before `addToReqList` so the list records the final value.
                putIsRequired(prop, oneRow);
                list.addItem(oneRow);
                addToReqList(oneRow);
            }
        }

        // User can't change the monitoring user name while role is normal.
        if (hasRole) {
            m_current.m_role = role;
            if (userReadOnlyRow != null) {
                if (isEmpty(role) || NORMAL.equals(role)) {
            	   if(normalUserReadOnly) {
                       userReadOnlyRow.put(IS_READONLY, Boolean.TRUE);
                   }
                   userReadOnlyRow.put(IS_REQUIRED, "no");
                } else {
                    userReadOnlyRow.put(IS_READONLY, Boolean.FALSE);
                    userReadOnlyRow.put(IS_REQUIRED, "yes");
                }
            }
        }

        // Replaces the current rows, while `m_propsReqList` and `m_propsNameList` are appended to
        // and never cleared here, so each call adds more entries to them.
        m_current.m_cPropsList = list;
        addPreferredConnectStringToList();

        // keep the monitoring password when dbsnmp is the monitoring user
        if ("dbsnmp".equalsIgnoreCase(m_current.m_monitorUser)) {
            if (dbmPassword != null)
                m_current.m_dbmPassword = dbmPassword;
        }
        // `updateProps` restores this user name when the role switches to or from normal.
        m_current.m_defaultUser = m_current.m_monitorUser;
    }

    /**
     * Get the nice looking display name defined in resource bundle
     * @param prop
     * @return
     */
    protected String getDisplay(InstanceProperty prop, ResourceBundle rb) {
        // Falls back to the metadata label when there is no NLS id, no bundle or no entry for the
        // id; a missing entry is swallowed.
        if(prop==null) return null;
        String nlsid = prop.getDisplayLabelNLSID();
        String display = prop.getDisplayLabel();
        try {
            if (nlsid != null && rb!= null && rb.getString(nlsid) != null) {
                display = rb.getString(nlsid);
            }
        } catch (MissingResourceException e) {

        }
        return display;
    }

    /**
     * Sets the propsList instance attribute with the properties data available
     * for database target type. This data contains the default values of the
     * properties from the XML metadata files, unless the current instance of
     * database class is for modifying the properties of an existing target, in
     * which case the propsList gets its values from the repository.
     */
    public void initEmdTargetProperitesData() throws Exception {

        new GenDataObjectList(false);
        // Without an agent client no rows are built and the previous row list, possibly null,
        // stays in place.
        TMClient emdClt = getEMDClient();
        if (null == emdClt) {
            return;
        }
        Vector propVector = null;
        String type = null, target = null;
        // A known instance supplies the type; otherwise the fixed database type is used.
        if (null != m_current.m_targetInst) {
            type = m_current.m_targetInst.getType();
            target = m_current.m_targetInst.getName();
        } else {
            type = getTargetType();
        }
        propVector = getTargetPropertiesFromMetadataWhenInit(emdClt, type, target);

        // Role rules apply on this path: the user name row's flags follow the Role property and
        // `m_role` is set.
        initEmdTargetProperitesData(propVector, true);

    }

    /**
     * No role rules: the user name row keeps its metadata-based flags and `m_role` is not touched.
     */
    public void initEmdTargetProperitesData(Vector propVector) throws Exception {
        initEmdTargetProperitesData(propVector, false);
    }

    /**
     * Add a row to the list of properties to be checked for "required" status.
     */
    private void addToReqList(DictionaryData row) {
        // Both lists grow together, so entry i of each describes the i-th row added, as long as
        // rows are added only through here.
        if (null != row) {
            m_propsReqList.add(row.selectValue(null, "isRequired"));
            m_propsNameList.add(row.selectValue(null, "dispName"));
        }
    }

    /**
     * Put the value of isRequired in the row. based on whether this prop should
     * be required, and also on if this prop is read only
     */
    private void putIsRequired(InstanceProperty prop, DictionaryData row) {
        // Required unless the metadata marks the property optional or the row is read-only;
        // UserName is always required here, though the role rules may later relax that.
        if (null == row)
            return;

        String propName = prop.getName();
        String requiredValue = "yes";

        Boolean readOnly = (Boolean)row.selectValue(null, "isReadOnly");

        if (null == readOnly)
            readOnly = new Boolean(false);

        if (prop.isOptional() || readOnly) {
            requiredValue = "no";
        }
        // User name is always required
        if ("UserName".equals(propName))
            requiredValue = "yes";
        row.put("isRequired", requiredValue);

    }// end putIsRequired()

    /**
     * Builds a renamed instance with the same display name, version, host and property objects,
     * leaving the original instance untouched.
     */
    private TargetInstance copyTargetInstance(TargetInstance tgt, String name) {
        if (tgt == null) {
            return null;
        }

        // create a new target instance with given name
        // copy the props from old attribute to new attribute

        TargetInstance newTgt = new TargetInstance(getTargetType(), name, tgt.getDisplayName(), tgt.getVersion(),
                tgt.getHost());
        newTgt.setTypeDisplayName(m_displayType);

        TargetProperties props = tgt.getProperties();
        TargetProperties newProps = newTgt.getProperties();

        Enumeration propEnum = props.elements();
        while (propEnum.hasMoreElements()) {
            TargetProperty prop = (TargetProperty)propEnum.nextElement();
            newProps.setProperty(prop);
        }

        return newTgt;
    }

    /** return monitored target's target name */
    public String getTarget() {

        // Returns a name only in edit mode; a new target reports an empty string even after
        // `setTargetName`.
        if (m_isEdit) {
            return m_current.m_targetInst.getName();
        }

        return "";
    }

    /**
     * Set the name of target. Name must be specified in new target case. In
     * edit target case, the name is not changed.
     */
    public void setTargetName(String target) {

        // Null or empty names and edit mode leave everything unchanged. A new name on an existing
        // instance produces a renamed copy, so the previous instance object is not modified; the
        // display name always follows the name.
        if (target == null || target.equals(""))
            return;

        if (!m_isEdit) {
            if (m_current.m_targetInst == null) {
                m_current.m_targetInst = new TargetInstance(getTargetType(), target, target, null, null);
                m_current.m_targetInst.setTypeDisplayName(m_displayType);
            } else if (!target.equals(m_current.m_targetInst.getName())) {
                // make a copy of TargetInstance to be updated
                m_current.m_targetInst = copyTargetInstance(m_current.m_targetInst, target);

                m_current.m_targetInst.setDisplayName(target);
            } else {
                m_current.m_targetInst.setDisplayName(target);
            }
        }
    }

    public String getTargetName() {
        if (m_current.m_targetInst == null)
            return "";
        return m_current.m_targetInst.getName();
    }

    void setDiscoveredTargetName(String discoveredTargetName) {
        this.discoveredTargetName = discoveredTargetName;
    }

    String getDiscoveredTargetName() {
        return discoveredTargetName;
    }

    /**
     * Returns the display type of the database target Depending on the type of
     * the target, the respective display string will be returned
     */
    public String getDisplayType() {
        
        // The two known display types map to localized labels; any other type text is returned
        // unchanged.
        String displayType = dbconfigBundle.getString("DATABASE");
        if (m_displayType.equals("Database Instance"))
             displayType = dbconfigBundle.getString("DATABASE");
        else if (m_displayType.equals("Cluster Database Instance"))
             displayType = dbconfigBundle.getString("CLUSTERDBI");
        else
            displayType = m_displayType;

        return displayType;
    }

    /**
     * Groups are shown only when editing a database that is not a cluster
     * database instance.
     * 
     * @returns true:showgroups
     *          false:dont show groups
     */
    public boolean getDisplayGroups() {
        // Groups are shown only when editing a target that is not a cluster database instance; new
        // targets never show them.
        if (isEdit()) {
            if (m_displayType.equals("Cluster Database Instance")) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-numeric input is ignored and the previous state stays.
     */
    public void setMonitorState(String monitorState) {
        try {
            m_current.m_monitorState = Integer.parseInt(monitorState);
        } catch (NumberFormatException e) {

        }
    }

    public String getMonitorState() {
        return Integer.toString(m_current.m_monitorState);
    }

    public int getMonitorStateNo() {
        return m_current.m_monitorState;
    }

    public String getPkgState() {
        return m_current.m_pkgState;
    }

    public void setInstallPkgs(String installPkgs) {
        m_current.m_installPkgs = installPkgs;
    }

    /**
     * Returns "0" for 10.1 or later and for mounted databases. When packages are already fully
     * installed ("2") and "1" was requested, the stored request is itself reset to "0".
     */
    public String getInstallPkgs() {

        if (isGE101() || m_current.m_isMount) {
            return "0";
        }

        if ("2".equals(m_current.m_pkgState) && "1".equals(m_current.m_installPkgs)) {
            m_current.m_installPkgs = "0";
        }
        return m_current.m_installPkgs;
    }

    public void setSysUserName(String userName) {
        m_current.m_dbUser = userName;
    }

    /**
     * Has a side effect: advanced install or uninstall forces the stored user name to SYS.
     */
    public String getSysUserName() {
        if (isAdvancedInstall() || needUninstall()) {
            m_current.m_dbUser = "SYS";
        }
        return m_current.m_dbUser;
    }

    public void setSysUserPassword(String password) {
        m_current.m_dbPassword = password;
    }

    public String getSysUserPassword() {
        return m_current.m_dbPassword;
    }

    public void setRole(String role) {
        m_current.m_dbRole = role;
    }

    public String getRole() {
        return m_current.m_dbRole;
    }

    public boolean isInstallDM() {
        return m_current.m_isInstallDM;
    }

    public void setInstallDM(boolean isInstallDM) {
        m_current.m_isInstallDM = isInstallDM;
    }

    public boolean isAdvancedInstall() {
        return m_current.m_advancedInstall;
    }

    public void setAdvancedInstall(boolean advancedInstall) {
        m_current.m_advancedInstall = advancedInstall;
    }

    public void setDbmPassword(String password) {
        m_current.m_dbmPassword = password;
    }

    public String getDbmPassword() {
        return m_current.m_dbmPassword;
    }

    /**
     * The six-asterisk placeholder is ignored, so a form that sends it back unchanged keeps the
     * stored password.
     */
    public void setSyncDbmPassword(String password) {
        if (!"******".equals(password))
            m_current.m_syncDbmPassword = password;
    }

    public String getSyncDbmPassword() {
        return m_current.m_syncDbmPassword;
    }

    public void setConfirmDbmPassword(String password) {
        if (!"******".equals(password))
            m_current.m_confirmDbmPassword = password;
    }

    public String getConfirmDbmPassword() {
        return m_current.m_confirmDbmPassword;
    }

    /**
     * Exact, case-sensitive comparison of the confirmation against the sync password.
     */
    public boolean validateConfirmDbmPassword() {
        return getConfirmDbmPassword().equals(getSyncDbmPassword());
    }

    public void setSpPassword(String password) {
        m_current.m_spPassword = password;
    }

    public String getSpPassword() {
        return m_current.m_spPassword;
    }

    public void setSpDefTbsp(String tbsp) {
        m_current.m_spDefTbsp = tbsp;
    }

    public String getSpDefTbsp() {
        return m_current.m_spDefTbsp;
    }

    public void setSpTmpTbsp(String tbsp) {
        m_current.m_spTmpTbsp = tbsp;
    }

    public String getSpTmpTbsp() {
        return m_current.m_spTmpTbsp;
    }

    public void setSpColLevel(int level) {
        m_current.m_spColLevel = level;
    }

    public int getSpColLevel() {
        return m_current.m_spColLevel;
    }

    public void setSpColInterval(String interval) {
        m_current.m_spColInterval = interval;
    }

    public String getSpColInterval() {
        return m_current.m_spColInterval;
    }

    public boolean isInstallDBM() {
        return m_current.m_isInstallDBM;
    }

    public boolean isInstallSP() {
        return m_current.m_isInstallSP;
    }

    public boolean isGE90() {
        return m_current.m_isGE90;
    }

    public boolean isGE101() {
        return m_current.m_isGE101;
    }

    public boolean isCredentials() {
        return m_current.m_isCredentials;
    }

    public boolean isSysConnNull() {
        return m_current.m_sysConn == null;
    }

    public boolean isMount() {
        return m_current.m_isMount;
    }

    /**
     * Runs only for 9.0 and later: reads the snapshot level for the current database and instance
     * into `m_spColLevel` and counts 1 when it is at least 6. Any SQL error returns 0 and leaves
     * the previous level.
     */
    public int querySPInfo(Connection conn) throws SQLException {
        CallableStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;
        int count = 0;
         
        // read the statspack snapshot level
        if (m_current.m_isGE90) {
            try {
                stmt = conn
                        .prepareCall("DECLARE " + "   id      NUMBER; " + "   iid     NUMBER; " + "   level NUMBER; "
                                + "BEGIN " + "   SELECT dbid into id FROM v$database; "
                                + "   SELECT instance_number into iid FROM v$instance; "
                                + "   SELECT SNAP_LEVEL into level FROM stats$statspack_parameter "
                                + "    WHERE dbid = id AND INSTANCE_NUMBER = iid; "
                                + "   ? := level; " + "END; ");
                stmt.clearParameters();
                stmt.registerOutParameter(1, java.sql.Types.INTEGER);
                stmt.execute();

                m_current.m_spColLevel = stmt.getInt(1);
                if (m_current.m_spColLevel >= 6) {
                    count++;
                }

            } catch (SQLException e) {
                // if there is any error, go on anyhow
            }finally{
                JDBCUtil.close(stmt,result);
            }
         }
           
        return count;
    }

    /**
     * Stores `job_queue_processes` in `m_jobQueue` and returns 1 when it is positive; SQL errors
     * propagate.
     */
    public int checkJobQueue(Connection conn) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet result = null;
        int count = 0;

            try {
            pstmt = conn.prepareStatement("SELECT value FROM SYS.V_$PARAMETER "
                    + "WHERE name = 'job_queue_processes' ");

            result = pstmt.executeQuery();
            if (result != null && result.next()) {
                m_current.m_jobQueue = result.getInt(1);
                if (m_current.m_jobQueue > 0) {
                    count++;
                }
            }
            }finally{
                JDBCUtil.close(pstmt,result);
        }
        return count;
    }

    /**
     * Fills only empty tablespace choices, and only with tablespaces that exist: with both empty
     * and only TEMP present, the temporary one becomes TEMP and the default stays empty.
     */
    private void checkTablespace() throws SQLException {
        if (m_current.m_spDefTbsp != null && !m_current.m_spDefTbsp.equals("")
                && m_current.m_spTmpTbsp != null && !m_current.m_spTmpTbsp.equals(""))
            return;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String sql =
                    "SELECT tablespace_name FROM sys.dba_tablespaces " + "WHERE tablespace_name = ? OR tablespace_name = ? ";
            stmt = m_current.m_sysConn.prepareStatement(sql);
            stmt.setString(1, "TOOLS");
            stmt.setString(2, "TEMP");
            rs = stmt.executeQuery();
    
            while (rs != null && rs.next()) {
                String tsname = rs.getString(1);
                if ("TOOLS".equals(tsname)
                        && (m_current.m_spDefTbsp == null || m_current.m_spDefTbsp.equals(""))) {
                    m_current.m_spDefTbsp = "TOOLS";
                }
    
                if ("TEMP".equals(tsname)
                        && (m_current.m_spTmpTbsp == null || m_current.m_spTmpTbsp.equals(""))) {
                    m_current.m_spTmpTbsp = "TEMP";
                }
            }
        }finally{
           JDBCUtil.close(stmt,rs);
        }
    }

    /**
     * Scores packages on the monitoring connection. For 9.0+, the dbsnmp response package, the
     * perfstat snapshot table, a snapshot level of at least 6 and a positive job queue each add 1,
     * and 4 gives "2". Below 9.0 the first check counts automatically and the level check yields
     * 0, so 3 gives "2". A score of 0 gives "0" and anything else "1". 10.1+ databases and a
     * missing instance leave the state unchanged.
     */
    public void validatePkgs() {
        /*
         * 0: not installed 1: partial installed 2: installed successful
         */

        if (m_current.m_isGE101) {
            return;
        }
        
        if (m_current.m_targetInst == null) { // when error occurred
            return;
        }

        TargetProperties props = m_current.m_targetInst.getProperties();
        String username = props.getValue("UserName");
        String password = props.getValue("password");
        String role = props.getValue("Role");

        int state = 0;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        final int totalCount = 4; // for 9i

        final int totalCount8 = 3; // for 8i

        try {
            conn = getConnection(username, password, role);
            if (null == conn) {
                return;
            }

            try {
                // check dbmux packages
                if (m_current.m_isGE90) {                    // 9.0 and above
                     stmt = conn
                            .prepareStatement("SELECT decode(count(1), 1, '1', '0')"
                                    + " FROM sys.dba_objects "
                                    + " WHERE object_type = 'PACKAGE BODY' AND owner = 'DBSNMP' AND "
                                    + "object_name in ('MGMT_RESPONSE')");

                    result = stmt.executeQuery();

                    if (result != null && result.next()) {
                         if (result.getString(1).equals("1")) {
                             state++;
                        }
                     }
                     // Closed right away because the same variables are reused by the next check,
                     // and the finally block closes only the last ones.
                     if(stmt != null)stmt.close();
                     if(result != null)result.close();
                } else {
                    state++;
                }
            } catch (SQLException e) {
                // if there is any error, go on anyhow
            }

            // check statspack packages
            
            boolean isSP = false;
            try {
                stmt = conn.prepareStatement("SELECT 1  " + "FROM all_tables  "
                        + "WHERE table_name = 'STATS$SNAPSHOT' and owner = 'PERFSTAT' ");
                result = stmt.executeQuery();
                if (result != null && result.next()) {
                    state++;
                    isSP = true;
                }
                if(stmt != null)stmt.close();
                if(result != null)result.close();
            } catch (SQLException e) {
                // if there is any error, go on anyhow
            }

            // Neither package present: stop before the level and job queue checks.
            if (state == 0) {
                m_current.m_pkgState = "0";// not installed
                return;
            }

            // The level and job queue only count when the snapshot table exists.
            if (isSP) {
                try {
                    // check statistic level and job queue only when sp is
                    // installed
                    state += querySPInfo(conn);
                    state += checkJobQueue(conn);
                } catch (SQLException e) {
                    // if there is any error, go on anyhow
                }
            }

            m_current.m_pkgState = "1";// partial installed
            if (m_current.m_isGE90) {
                if (state == totalCount) {
                    m_current.m_pkgState = "2";// installed successfully 
                }
            }
            else {
                if (state == totalCount8) {
                    m_current.m_pkgState = "2";// installed successfully
                }
            }
        } catch (SQLException e) {
            m_log.error("SQLException: validatePkgs");
           m_log.error(e, e);

            logStackTrace(e);
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
    }

    /**
     * Completion-check limit passed to `DBConfigUtil.getConnection`; subclasses can override it.
     */
    protected int getMAX_CHECKS_FOR_COMPLETION(){
        return 300;
    }
    
    /**
     * Returns an EMConnection to the database. Call EMConnection.close() when
     * done with it.
     * 
     * @param userName
     * @param password
     * @param role
     * @return EMConnection. Caller must call close.
     * @throws SQLException
     */
    public EMConnection getConnection(String userName, String password, String role) throws SQLException {
        // Passes both the preferred connect string and the descriptor built from host, port and
        // SID to `DBConfigUtil`. A failure whose message is the firewall marker is replaced by the
        // localized message; any other SQLException is rethrown unchanged.
        EMConnection connection = null;
        String prefConnectString = m_current.m_preferredConnStr;
        String connectString = getConnectString();
        int maxChecksForCompletion = getMAX_CHECKS_FOR_COMPLETION();
        DBConfigUtil dbUtil = new DBConfigUtil();
        try {
            connection = dbUtil.getConnection(
            			userName, password, role, prefConnectString, connectString, maxChecksForCompletion);
        } catch (SQLException e) {
            SQLException e1 = e;

            if ("CONNECT_FAIL_FIREWALL".equals((e1.getMessage()))) {
                e1 = new SQLException(dbconfigBundle.getString("CONNECT_FAIL_FIREWALL"));

            }
            throw e1;
        }
        return connection;
    }

    /**
     * Joins the names of composite groups containing this target, sorted by name, with commas,
     * e.g. "g1,g2"; no groups or an error give an empty string.
     */
    public String getGroupList(EMConnection conn) {
    	PreparedStatement pstmt = null;
        ResultSet result = null;
        StringBuffer groupLinks = new StringBuffer();
        ArrayList grpArrList = new ArrayList();

        // get group membership from the repository

        try {
            pstmt = conn.prepareStatement("SELECT aggregate_target_name FROM  mgmt$target_members "
                    + " WHERE member_target_name=? and member_target_type=? and " + " aggregate_target_type='composite' "
                    + " order by aggregate_target_name");
            pstmt.setString(1, getTargetName());
            pstmt.setString(2, getTargetType());
            result = pstmt.executeQuery();

            while (result != null && result.next()) {
                grpArrList.add(result.getString(1));
            }

            for (int i = 0; i < grpArrList.size(); i++) {
                groupLinks.append(grpArrList.get(i).toString());
                if (i < grpArrList.size() - 1)
                    groupLinks.append(",");
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
            m_log.error("**** Exception getting group list in edit flow", ex);
        } finally {
           JDBCUtil.close(pstmt, result);
        }
        return groupLinks.toString();
    }

    /**
     * Closes any earlier sync connection, then connects with the sync credentials; returns null on
     * success or the exception's message on failure. Requires `setSyncDbCredsRef` first.
     */
    public String validateSyncLogin(PageInfo pageInfo) {

        String errMsg = null;
        if (null != m_current.m_syncConn) {
            JDBCUtil.close(m_current.m_syncConn);
        }

        try {
        	EMCredential dbCreds = m_syncDbCredsRef.getCredential();
            String username = new String(dbCreds.getAttributeValue("DBUserName"));
            String password = new String(dbCreds.getAttributeValue("DBPassword"));
            String role = new String(dbCreds.getAttributeValue("DBRole"));
            m_current.m_syncConn = getConnection(username, password, role);
        } catch (SQLException e) {
            errMsg = e.getMessage();
        }

        catch (Exception e) {
            errMsg = e.getMessage();
        }

        return errMsg;
    }

    public void setSyncConnection(EMConnection connection) {

        m_current.m_syncConn = connection;
    }

    public EMConnection getSyncConnection() {
        EMConnection connection = null;
        if (null != m_current) {
            connection = m_current.m_syncConn;
        }
        return connection;

    }

    /**
     * Closes any earlier SYS connection and reconnects with the entered user, password and role; a
     * failed connection throws. It then records whether the dbsnmp package needs installing,
     * whether the snapshot package is present (which fixes the tablespaces to "temp" and reads the
     * level), the job queue setting and, when installing, default password and tablespaces.
     * Returns false only when no connection was obtained.
     */
    public boolean validateLogin() throws SQLException {
        PreparedStatement stmt = null;

        if (m_current.m_sysConn != null) {
            JDBCUtil.close(m_current.m_sysConn);
        }

        try {
            String username = m_current.m_dbUser;
            String password = m_current.m_dbPassword;
            String role = m_current.m_dbRole;
            m_current.m_sysConn = getConnection(username, password, role);
        } finally {
          JDBCUtil.close(stmt);
        }
        ResultSet result = null;
        try {
            if (m_current.m_sysConn != null) {
                // check if dbmux package is installed
                if (m_current.m_isGE90) {
                     stmt = m_current.m_sysConn
                            .prepareStatement("SELECT decode(count(1), 1, '1', '0')"
                                    + " FROM sys.dba_objects "
                                    + " WHERE object_type = 'PACKAGE BODY' AND owner = 'DBSNMP' AND "
                                    + "object_name in ('MGMT_RESPONSE')");

                    result = stmt.executeQuery();
                    if (result != null && result.next()) {
                        // True means the package body is missing and must be installed.
                        m_current.m_isInstallDBM = !result.getString(1).equals("1");
                    }
                } else {
                    m_current.m_isInstallDBM = false; //auto installed without asking
                }
            }
        } finally {
          JDBCUtil.close(stmt,result);
        }

        // check whether sp package is installed
        try {
            if (m_current.m_sysConn == null) {
                return false;
            }
            stmt = m_current.m_sysConn.prepareStatement("SELECT 1  " + "FROM all_tables  "
                    + "WHERE table_name = 'STATS$SNAPSHOT' and owner = 'PERFSTAT' ");
            result = stmt.executeQuery();

            // When the snapshot table exists, `m_isInstallSP` is cleared; when it does not, the
            // flag keeps whatever value it had.
            if (result.next()) {
                m_current.m_isInstallSP = false; //auto installed without asking
                m_current.m_spDefTbsp = "temp"; // set default as temp
                m_current.m_spTmpTbsp = "temp";
                querySPInfo(m_current.m_sysConn);
            }

            // check job queue whether job snapshot will be started
            checkJobQueue(m_current.m_sysConn);

            if (m_current.m_isInstallSP) {
                m_current.m_spPassword = "PERFSTAT"; // set default as PERFSTAT
                checkTablespace();
            }
        } finally {
          JDBCUtil.close(stmt,result);
        }
        return true;
    }

    // replace ' with '' so it is acceptable by database
    private String replaceQuote(String str) {
        if (str == null)
            return str;

        StringBuffer strbuf = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            strbuf.append(c);
            if (c == '\'') {
                strbuf.append(c);
            }
        }
        return strbuf.toString();
    }

    /**
     * Full path of the config script, set by `setConfigFileName` as the directory plus the
     * platform separator plus dbconfig.sql.
     */
    String m_configureFileSrcPath = "";

    /**
     * Full path of the unconfig script, built the same way with dbunconfig.sql.
     */
    String m_unconfigureFileSrcPath = "";

    public void setConfigFileName(String path) {
        m_configureFileSrcPath = path + System.getProperty("file.separator") + "dbconfig.sql";
    }

    public void setUnconfigFileName(String path) {
        m_unconfigureFileSrcPath = path + System.getProperty("file.separator") + "dbunconfig.sql";
    }

    /**
     * Make necessary job parameter settings to submit the job
     * 
     * @param job
     * @return
     */
    private Job processJobVariables(String operation, EMConnection repConn, Job job) {
        // Errors from the version check and directory creation are collected locally; they only
        // stop the file names from being filled in.
        Hashtable errors = new Hashtable();
        m_current.m_targetInst.getProperties();
        String targetName = m_current.m_targetInst.getName();
        String targetType = m_current.m_targetInst.getType();
        boolean is102Agent = is102Agent(repConn, targetName, targetType, getClientLocale(), "FAIL", errors);

        String m_configureFileDestPath = "";
        // For agents other than 10.2 a temporary directory is made on the agent host so the script
        // can be copied there; a failure leaves the destination as the null returned by that call.
        if (!is102Agent)
            m_configureFileDestPath = createTempDirOnAgent(repConn, targetName, targetType, m_current.m_hostUserName,
                    m_current.m_hostPassword, getClientLocale(), errors);

        String srcFileName = "";
        String destFileName = m_configureFileDestPath;
        if (errors.isEmpty() && !is102Agent) {
            if (operation.equalsIgnoreCase("CONFIG")) {
                srcFileName = m_configureFileSrcPath;
                destFileName += "dbconfig.sql";
            } else {
                srcFileName = m_unconfigureFileSrcPath;
                destFileName += "dbunconfig.sql";
            }
        }
        Target target = new JobTarget(m_current.m_targetInst.getName(), getTargetType());
        job.addTarget(target);

        if (m_log.isDebugEnabled())
            m_log.debug("DBConfigObject.formatParameters:srcFileName: " + srcFileName + " destFileName: "
                    + destFileName);

        // 10.2 agents get no script copy: the source is the config path and the destination the
        // unconfig path, whatever the operation.
        if (is102Agent) {
            srcFileName = m_configureFileSrcPath;
            destFileName = m_unconfigureFileSrcPath;
            job.addVariable(new JobVariable("put_sql_file", "false"));
            job.addVariable(new JobVariable("src_filename", srcFileName));
            job.addVariable(new JobVariable("dest_filename", destFileName));
        } else {
            job.addVariable(new JobVariable("put_sql_file", "true"));
            job.addVariable(new JobVariable("src_filename", srcFileName));
            job.addVariable(new JobVariable("dest_filename", destFileName));
        }

        job.addJobCredential(target, "dbHostCreds", m_hostCredsRef);
        job.addJobCredential(target, "dbCreds", m_dbCredsRef);

        if (operation.equalsIgnoreCase("CONFIG")) {
            // A basic install passes the DEF placeholder for the perfstat password and both
            // tablespaces; an advanced install passes the values the user entered.
            if (!isAdvancedInstall()) {
                job.addVariable(new JobVariable("basic_install", "TRUE"));
                job.addVariable(new JobVariable("perfstat_password", "DEF"));
                job.addVariable(new JobVariable("default_tablespace", "DEF"));
                job.addVariable(new JobVariable("temp_tablespace", "DEF"));
            } else {
                job.addVariable(new JobVariable("basic_install", "FALSE"));
                job.addVariable(new JobVariable("perfstat_password", m_current.m_spPassword));
                job.addVariable(new JobVariable("default_tablespace", m_current.m_spDefTbsp));
                job.addVariable(new JobVariable("temp_tablespace", m_current.m_spTmpTbsp));
            }

            // An empty monitoring password defaults to dbsnmp, and the default is also stored back
            // into `m_current`.
            if (m_current.m_dbmPassword == null || m_current.m_dbmPassword.equals("")) {
                m_current.m_dbmPassword = "dbsnmp";
            }

            job.addVariable(new JobVariable("dbm_password", m_current.m_dbmPassword));
        }

        return job;
    }

    /**
     * Default output delimiter used by the perl scripts run on the agent to
     * separate the values they print to STDOUT.
     */
    public static String OUTPUT_DELIMITER = ":::";

    /**
     * Perl statement loading the common script library for DB targets.
     */
    protected static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";

    /**
     * Creates a temporary directory on the agent host and returns its absolute
     * path, ending with a path separator.
     * 
     * @param repConn
     * @param targetName
     * @param targetType
     * @param username
     * @param password
     * @param locale
     * @param errors
     * @return Absolute Path of the temporary directory created on the agent,
     *         or null on error.
     */
    private static String createTempDirOnAgent(Connection repConn, String targetName, String targetType,
            String username, String password, Locale locale, Hashtable errors) {
        // With CLEANUP => 0 the directory outlives the script; the path is printed followed by the
        // delimiter.
        String script = DBConfigObject.DB_COMMON_PL + "my $DELIMITER = ':::';\n"
                + "my $temp_dir = tempdir(CLEANUP => 0);\n"
                + "print STDOUT $temp_dir.$DELIMITER;\n" + " exit 0;\n";

        String[] arguments = null;
        ArrayList params;
        params = DBVerify.runPerlScript(repConn, targetName, targetType, username, password, script, arguments,
                OUTPUT_DELIMITER, locale);
        // The first three result entries are the exit value, severity and error message; printed
        // values start at index 3.
        int parNum = 0;
        String exitVal = (String)params.get(parNum++);
        String severity = (String)params.get(parNum++);
        String errMsg = (String)params.get(parNum++);
        String dirName = "";

        // Return values
        if (errMsg.length() != 0) {
            errors.put("Error", errMsg);
            m_log.error("DBConfigObject.createTempDirOnAgent:error: errMsg");
            return null;
        } else {
            // The last printed value wins, and a trailing separator of the style the path already
            // uses is added, e.g. /tmp/x becomes /tmp/x/.
            for (int i = 3; i < params.size(); i++) {
                String retVal = (String)params.get(i);
                dirName = retVal;
                if (m_log.isDebugEnabled())
                    m_log.debug("DBConfigObject.createTempDirOnAgent:dirName: dirName");

                if (dirName != null) {
                    if (dirName.indexOf("/") >= 0 && !dirName.endsWith("/"))
                        dirName += "/";
                    else if (dirName.indexOf("\\") >= 0 && !dirName.endsWith("\\"))
                        dirName += "\\";
                }
            }
        }

        if (m_log.isDebugEnabled())
            m_log.debug("DBConfigObject.createTempDirOnAgent:dirName: dirName");
        return dirName;

    }

    /**
     * Function used to check whether the Agents's Version is 10.2
     * 
     */
    public static boolean is102Agent(Connection repConn, String targName, String targType, Locale locale,
            String errKey, Hashtable errors) {
        // Uses the same result layout as the script helper: any error is stored under errKey and
        // gives false; otherwise only a version string starting with "10.2" gives true.
        boolean valid = true;
        ArrayList params = new ArrayList();

        params = DBVerify.getAgentVersion(repConn, targName, targType, locale);
        int parNum = 0;

        String exitVal = (String)params.get(parNum++);
        String severity = (String)params.get(parNum++);
        String errMsg = (String)params.get(parNum++);
        String agentVer = null;
        if (params.size() > 3)
            agentVer = (String)params.get(parNum++);

        // Return values
        if (errMsg.length() != 0) {
            errors.put(errKey, errMsg);
            m_log.error("DBConfigObject.is102Agent:error: errMsg");
            return false;
        }

        if (m_log.isDebugEnabled())
            m_log.debug("DBConfigObject.is102Agent:agentVer: agentVer");
        if (agentVer.startsWith("10.2"))
            return true;
        else if (VersionUtil.compareVersions(agentVer, "10.") >= 0)
            return false;
        return false;
    }

    /**
     * Only the status codes 1 and 2 require stopping the job first; a non-numeric status counts as
     * -1 and does not.
     */
    private static boolean isStopRequired(Object jobStatus) {
        int intStatus = -1;
        try {
            intStatus = Integer.parseInt((String)jobStatus);
        } catch (NumberFormatException e) {
            // eat up
        }
        switch (intStatus) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Stops the job when its status requires it, deletes the execution and commits on the given
     * connection.
     */
    private void deleteJob(Connection conn, Object jobStatus, String jobName, String jobOwner, String executionID)
            throws SQLException
    {
        if (isStopRequired(jobStatus)) {
            JobManager.instance().stopJob(conn, jobName, jobOwner);
        }

        JobManager.instance().deleteJobExecution(conn, executionID);
        conn.commit();
    }

    // check if there is duplicate job created before. If yes, stop and delete
    // the job
    private void checkDuplicateJob(Connection conn, String jobName, String jobType) throws SQLException {
        // Every execution of a job with this type and name is stopped if needed and deleted, each
        // with its own commit.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String sql = "SELECT  JobExec.status, JobExec.execution_id,  JobExec.job_id, Job.job_owner " + " FROM "
                    + "MGMT$JOBS Job, MGMT$JOB_EXECUTION_HISTORY JobExec " + " WHERE Job.job_type = ? "
                    + "AND Job.job_name = ? " + " AND JobExec.job_id=Job.job_id ";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, jobType);
            stmt.setString(2, jobName);
            rs = stmt.executeQuery();
    
            while (rs.next()) {
                String status = rs.getString(1);
                String execid = rs.getString(2);
                rs.getString(3);
                String jobOwner = rs.getString(4);
    
                deleteJob(conn, status, jobName, jobOwner, execid);
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * The job name is a prefix, a formatted timestamp and the target name, cut to 60 characters:
     * the CONFIG prefix with its 19-character timestamp and underscore uses 30, leaving 30 for the
     * name. Returns the job name and execution id after committing the repository connection.
     */
    public String[] submitJob(EMConnection repConn, String operation) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        String dstr = df.format(new Date());
        String tname;

        tname = m_current.m_targetInst.getName();
        if (tname == null)
            tname = "";

        String jobName = "";
        String jobType = "";

        if (operation.equals("CONFIG")) {
            jobName = "DB_CONFIG_" + dstr + "_" + tname;
            jobType = JOBTYPE_CONFIG;
        } else {
            jobName = "DB_UNCONFIG_" + dstr + "_" + tname;
            jobType = JOBTYPE_UNCONFIG;
        }

        int maxLen = 60;
        if (jobName.length() > 60)
            jobName = jobName.substring(0, maxLen);

        String jobDesc = dbconfigBundle.getString("JOB_DESC");
        Job job = new Job(jobName, jobType, jobDesc);
        
        job = processJobVariables(operation, repConn, job);
        JobManager.instance().submitJob(repConn, job);
        repConn.commit();
        String[] retStr = new String[2];
        retStr[0] = jobName;
        retStr[1] = job.getExecutionId();
        return retStr;
    }

    /**
     * returns the list of editable property rows
     */
    public DataObjectList getPropsList() {
        // Rows in the order built by the property loader; `updateProps` expects its values in this
        // same order.
        return m_current.m_cPropsList;
    }

    /**
     * Parallel to the row list while rows are built once; each entry is the row's isRequired
     * value.
     */
    public ArrayList getPropsReqList() {
        return m_propsReqList;
    }

    /**
     * Parallel to the required list; each entry is the row's display name.
     */
    public ArrayList getPropsNameList() {
        return m_propsNameList;
    }

    /**
     * Applies the edited property values, given in the order of the property
     * list, to the property rows and to the target instance. Also updates the
     * monitoring user and password.
     */
    public void updateProps(ArrayList list) throws SAXException {

        if ((list == null) || (m_current.m_cPropsList == null)) {
            return;
        }
        // check for default user
        boolean isdbsnmp = false;
        if ((m_current.m_monitorUser != null) && ("dbsnmp".equalsIgnoreCase(m_current.m_monitorUser))) {
            isdbsnmp = true;
        }

        String oPropVal;
        String nPropVal;
        int size = list.size();
        boolean isNormal = false;
        boolean isChangeSN = false;
        // find out if role is to be changed
        for (int i = 0; i < size; i++) {
            DictionaryData clist = (DictionaryData)m_current.m_cPropsList.getItem(i);
            String propName = (String)(clist.selectValue(null, "propName"));
            if ("Role".equals(propName)) {
                oPropVal = (String)(clist.selectValue(null, "propValue"));
                nPropVal = (String)(list.get(i));
                if ("NORMAL".equals(nPropVal)) {
                    isNormal = true;
                } else if (!nPropVal.equals(oPropVal) && isRoleNormal(oPropVal)) {
                    isChangeSN = true;
                }
                break;
            }
        }
        ConfigManager cm = ConfigManager.getInstance();
        boolean normalUserReadOnly = cm.getBooleanProperty("oracle.sysman.db.mntr.normalUserReadOnly", true);
        String dbmPasswd = "";
        for (int i = 0; i < size; i++) {
            DictionaryData clist = (DictionaryData)m_current.m_cPropsList.getItem(i);
            String propName = (String)(clist.selectValue(null, "propName"));
            // check read-only property
            if("UserName".equals(propName)) {
                if(normalUserReadOnly) {
                    clist.put("isReadOnly", new Boolean(isNormal));
                }
                String required = "yes";
                if (isNormal) { // if role is normal
                    required = "no";
                }
                clist.put("isRequired", required);
                if(normalUserReadOnly) {
                    String user = "dbsnmp";
                    // Overwrites the caller's list entry: the saved default user when the stored
                    // role is normal, otherwise dbsnmp; e.g. stored role SYSDBA and new role
                    // NORMAL gives dbsnmp.
                    if (isNormal || isChangeSN) { // if role is normal
                        if (isRoleNormal(m_current.m_role)) {
                            user = m_current.m_defaultUser;
                        }
                        list.set(i, user);
                    }
                }
            }
            else if("DBVersion".equals(propName) || "CDB".equals(propName) ) {
                // Version and CDB values always come from the loaded row, whatever the caller
                // sent.
                oPropVal = (String)(clist.selectValue(null, "propValue"));
                list.set(i, oPropVal);
                continue;
            }
            else{
                Boolean ro = (Boolean)(clist.selectValue(null, "isReadOnly"));
                if (ro != null && ro.booleanValue()) {
                    continue;
                }
            }
            // get value to be written
            nPropVal = (String)(list.get(i));
            if(null == nPropVal)
                nPropVal = new String();
            clist.put("propValue", nPropVal);

            // the target instance may be null in the edit flow
            boolean isSecret = false;
            Boolean secretVal = (Boolean)(clist.selectValue(null, "isSecret"));
            isSecret = secretVal != null ? (boolean)secretVal : false;
            if("PreferredConnectString".equals(propName))
                m_current.m_preferredConnStr = nPropVal.trim();
            if (m_current.m_targetInst != null) {
                TargetProperties props = m_current.m_targetInst.getProperties();
                if (props != null) {
                    // Secret values are stored as secret unless they are the unchanged asterisk
                    // placeholder; plain values are always stored.
                    if (isSecret && !"******".equals(nPropVal)) {
                        props.setValue(propName, nPropVal, true);
                    }
                    if (!isSecret) {
                        props.setValue(propName, nPropVal);
                    }
                    if ("UserName".equals(propName)) {
                        m_current.m_monitorUser = nPropVal;
                        // determine if it is still default user
                        isdbsnmp = "dbsnmp".equalsIgnoreCase(nPropVal);
                    }
                    if ("password".equals(propName)) {
                        dbmPasswd = nPropVal;
                    }
                }
            }
        }
        // pick up the dbm password if default user is dbsnmp
        if (isdbsnmp) {
            // Keeps the existing password when the placeholder came back; a non-default user has
            // no stored monitoring password.
            if (!"******".equals(dbmPasswd)) {
                m_current.m_dbmPassword = dbmPasswd;
            }
        } else {
            m_current.m_dbmPassword = "";
        }
    }

    // check if role is NORMAL
    private boolean isRoleNormal(String role) {
        boolean isNormal = false;
        if ((null == role) || (0 == role.length()) || "NORMAL".equals(role)) {
            isNormal = true;
        }
        return isNormal;
    }

    /**
     * Converts each element to a MGMT_TARGET_PROPERTY struct; every element must be a
     * `TargetPropertyObject` or the cast fails.
     */
    public static Object[] getTargetPropertiesList(Connection conn, Object[] props) throws SQLException {
        Object[] propObj = new STRUCT[props.length];

        for (int i = 0; i < props.length; i++) {
            TargetPropertyObject tpo = (TargetPropertyObject)props[i];
            propObj[i] = JDBCUtil.getStruct(conn, "MGMT_TARGET_PROPERTY", getPropertyStructMembers(tpo));
        }

        return propObj;
    }

    /**
     * returns a list of objects that can be easily used to construct a
     * TargetPropertyData struct, used for utilPkg : jdbc settings.
     */
    private static Object[] getPropertyStructMembers(TargetPropertyObject prop) {
        // JDBC struct attributes are positional, so name, type and value must follow the SQL
        // type's attribute order.
        Object[] elements = new Object[3];

        elements[0] = prop.getPropertyName();
        elements[1] = prop.getPropertyType();
        elements[2] = prop.getPropertyValue();

        return elements;
    }

    /**
     * @param repConn
     * @param emdURL
     * @param tg
     * @throws OperationException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws SQLException
     * @throws MalformedURLException
     * @throws ProtocolNotSuppException
     * @deprecated
     */
    @Deprecated
    public static void saveTargetInst(EMConnection repConn, String emdURL, TargetInstance tg)
            throws OperationException, CommException, NoSuchTargetException, SQLException, MalformedURLException,
            ProtocolNotSuppException, EntityException, EMCredentialException, EMPluginDeploymentException
    {
        // Delegates with save scope 2.
        saveTargetInst(repConn, emdURL, tg, 2);
    }

    /**
     * @param repConn
     * @param emdURL
     * @param tg
     * @param saveScope
     * @throws OperationException
     * @throws CommException
     * @throws NoSuchTargetException
     * @throws SQLException
     * @throws MalformedURLException
     * @throws ProtocolNotSuppException
     * @deprecated
     */
    @Deprecated
    public static void saveTargetInst(EMConnection repConn, String emdURL, TargetInstance tg, int saveScope)
            throws OperationException, CommException, NoSuchTargetException, SQLException, MalformedURLException,
            ProtocolNotSuppException, EntityException, EMCredentialException, EMPluginDeploymentException
    {

        // Builds an entity from the instance. For oracle_database, UserName, Role and password are
        // kept out of the stored properties and saved instead as the "DBCredsMonitoring"
        // monitoring credential; other types keep every property.
        ManageableEntity me = new ManageableEntity(tg.getType(), tg.getName());
        me.setAgent(emdURL);
        me.setDisplayName(tg.getDisplayName());
        me.setHostName(tg.getHost());
        TargetProperty propsArray[] = new TargetProperty[1];

        // we need to remove user name/ password from target properties and
        // put it in the credential store.
        propsArray= (TargetProperty[])Collections.list(tg.getProperties().elements()).toArray(propsArray);
        if (tg.getType().equals("oracle_database")) {
            ArrayList tempList = new ArrayList();
            for (int i = 0; i < propsArray.length; i++) {
                TargetProperty tp = propsArray[i];
                if (!tp.getName().equals("UserName")
                        && !tp.getName().equals("Role")
                        && !tp.getName().equals("password")) {
                    tempList.add(tp);
                }
            }
            TargetProperty[] regProps = new TargetProperty[tempList.size()];
            tempList.toArray(regProps);

            me.setProperties(regProps);

            //now set the username/password in the credential store
            TargetProperties credsProps = tg.getProperties();
            DBCreds dbcreds = DBCreds.createDBCreds(credsProps.getValue("UserName"),
                    credsProps.getValue("password"),
                    credsProps.getValue("Role"));
            HashMap<String,EMCredential> credMap = new HashMap<String,EMCredential>();
            credMap.put("DBCredsMonitoring",dbcreds);
            me.setMonitoringCredentials(credMap);
        }
        else{
            me.setProperties(propsArray);
        }

        ManageableEntity[] entities = {me};
        EntityManager.instance().createEntities(repConn, entities, true);
    }

    public void deleteDatabaseSystem(Connection conn, String systemName) throws Exception {
        // Deletes the oracle_dbsys system with the given name through `SystemManager`.
        SystemManager.getInstance().deleteSystem(conn, systemName, "oracle_dbsys", false, 0l);
    }

    /**
     * Members are deleted along with the entity only for cluster databases; the target cache entry
     * is cleared afterwards.
     */
    public void deleteDatabase(Connection conn, String dbName, String dbType) throws Exception {
        ManageableEntity dbEntity = new ManageableEntity(dbType, dbName);
        boolean deleteMembers = false;
        if ("rac_database".equals(dbType)) {
            deleteMembers = true;
        }
        EntityManager.instance().deleteEntity(conn, dbEntity, deleteMembers);
        TargetUtils.cleanCache(dbName, dbType);
    }

    /*
     * returns an array of objects(STRUCTs) that can be easily used to construct
     * a CollectionIdData struct, used for utilPkg : jdbc settings.
     * 
     * @args : Connection conn, CollectionIdObj prop
     * 
     * @return Object[]
     */
    public Object[] getMetricsList(Connection conn, Object[] props) throws SQLException {
        // Converts each element to a MGMT_COLLECTION_ID struct with target name, type, metric name
        // and collection name, in that attribute order.
        Object[] metricObj = new STRUCT[props.length];

        for (int i = 0; i < props.length; i++) {
            CollectionIdObj tpo = (CollectionIdObj)props[i];
            metricObj[i] = JDBCUtil.getStruct(conn, "MGMT_COLLECTION_ID", getMetricStructMembers(tpo));
        }
        return metricObj;
    }

    /**
     * returns Object array given the argument of class CollectionIdObj
     * 
     * @args : CollectionIdObj prop
     * 
     * @return Object[]
     */
    private static Object[] getMetricStructMembers(CollectionIdObj prop) {
        Object[] elements = new Object[4];
        elements[0] = prop.getTargetName();
        elements[1] = prop.getTargetType();
        elements[2] = prop.getMetricName();
        elements[3] = prop.getCollectionName();
        return elements;
    }

    /**
     * Stop the collections of the given target
     */
    public void stopCollection(TargetInstance tgtInstance, Vector delCollsVect, EMConnection oconn) throws SQLException {
        // A null or empty vector returns without touching the repository.
        if (delCollsVect == null || delCollsVect.size() <= 0) {
            return;
        }
        Vector colVect = new Vector();
        for (int i = 0; i < delCollsVect.size(); i++) {
            CollectionItem item = (CollectionItem)delCollsVect.elementAt(i);
            Enumeration mcols = item.getMetricCollsEn();
            while (mcols != null && mcols.hasMoreElements()) {
                MetricColl mcol = (MetricColl)mcols.nextElement();
                CollectionIdObj idObj = new CollectionIdObj(tgtInstance.getName(), tgtInstance.getType(), mcol
                        .getMetricName(), mcol.getCollName());
                colVect.add(idObj);
            }
        }
        colVect.toArray();

        boolean transactionDone = false;
        String sql = null;
        OracleCallableStatement stmt = null;

        try {
            // The procedure receives only the target name and type; the transaction is committed
            // on success.
            sql = "begin mgmt_collection.stop_collection(?,?); end; ";
            stmt = (OracleCallableStatement)oconn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, tgtInstance.getName());
            stmt.setString(2, tgtInstance.getType());
            stmt.execute();
            oconn.commit();
        }finally{
            JDBCUtil.close(stmt);
        }
    }

    /**
     * @param repConn
     * @throws java.sql.SQLException
     * @throws CheckFailedException
     * @throws Exception
     *             called when DBConfigAttributes specifies a "ADDED" target
     *             called after: this.setTargetInst()
     */
    protected void doSave(EMConnection repConn) throws Exception {
        // Creates the database entity, plus a database system entity linked to it when a system
        // name is set, then creates the selected PDB entities and saves the PDB management mode.
        // The database must be created first because `addPDBEntities` looks up its GUID through
        // another repository connection and throws when it is not found. A SQL failure rolls back
        // and is rethrown.
        boolean comtMode = repConn.getAutoCommit();
        ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();

        TargetInstance inst = getTargetInst();
        
        // The agent URL must be on the instance before conversion so the entity carries it.
        inst.setEmdUrl(getEmdUrl());
        
        oracle.sysman.db.rac.util.Target tgt = TargetUtilFactory.instance().getTarget(inst);
        ManageableEntity dbMe = tgt.asManageableEntity();
        dbMe.setDiscoveredName(getDiscoveredTargetName());
        entities.add(dbMe);
        
        // The system takes the database's time zone and "relies on" it as a key component.
        if (Utils.isValidStringValue(getSystemName())) {
            ManageableEntity dbsys = getDatabaseSystemAsME();
            dbsys.setTimeZone(dbMe.getTimeZone());
            AssocInstance assoc = new AssocInstance();
            assoc.setSource(dbsys);
            assoc.setAssocType("relies_on_key_component");
            assoc.setDestination(dbMe);
            dbsys.setAssociations(new AssocInstance[] {assoc});
            entities.add(dbsys);
        }

        try {
            EntityManager em = EntityManager.instance();
            if (Action.ADD == action) {
                em.createEntities(repConn, entities.toArray(new ManageableEntity[0]), true);
            } else if (Action.PROMOTE == action) {
                em.createEntities(repConn, entities.toArray(new ManageableEntity[0]), true);
            }
        } catch (SQLException e) {
            repConn.rollback();
            m_log.error("exception caught while creating db ", e);
            throw e;
        }
        
        // Handle pluggable database target
        ArrayList<ManageableEntity> pdbentities = new ArrayList<ManageableEntity>();
        // Only PDB objects marked selected are included.
        addPDBEntities(pdbentities, getPdbConfigObjectsList(), dbMe);
        
        try {
            EntityManager em = EntityManager.instance();
            if (Action.ADD == action) {
                em.createEntities(repConn, pdbentities.toArray(new ManageableEntity[0]), true);
            } else if (Action.PROMOTE == action) {
                em.createEntities(repConn, pdbentities.toArray(new ManageableEntity[0]), true);
            }
            doCheckNSavePDBManageMode(repConn);
        } catch (SQLException e) {
            repConn.rollback();
            m_log.error("exception caught while creating db ", e);
            throw e;
        } finally {
            repConn.setAutoCommit(comtMode);
        }

    }

    /**
     * Returns null when no target matches or the query fails; the failure is logged at info level.
     */
    private static String getCDBTargetGuid(Connection p_repoConn, String targetName, String targetType) {
        final String sql = "select target_guid from gc$target where target_name = ? and target_type = ? ";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String l_cdbTargetGuid = null;

        try {
            stmt = p_repoConn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();

            if (rs != null && rs.next())
                l_cdbTargetGuid = rs.getString(1);
        } catch (SQLException e) {
            m_log.info("Unable to get Target guid from repos", e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return l_cdbTargetGuid;
    }

    /**
     * For each selected PDB with an instance, builds an entity that shares the parent's monitoring
     * credentials. An application PDB gets two associations, one from the container and one from
     * its application root named by container_name; any other PDB gets one. Both the container
     * GUID and the PDB's own GUID (read from the container database) must be non-empty, otherwise
     * an exception naming the container is thrown. Example: 5 properties become 7, with
     * CDBTargetGuid and PDBGuid appended.
     */
    protected void addPDBEntities(ArrayList<ManageableEntity> entities, List<PDBConfigObject> pdbConfigObjects,
            ManageableEntity parentMe) throws Exception {

        String cdbTargetGuid = null;
        Connection cdbGuidConn = Utils.getReposConnection();
        try {
            cdbTargetGuid = DBConfigObject.getCDBTargetGuid(cdbGuidConn, parentMe.getName(),
                    parentMe.getType());
        } finally {
            JDBCUtil.close(cdbGuidConn);
        }

        if (pdbConfigObjects != null) {
            for (PDBConfigObject pdbObj : pdbConfigObjects) {

                if (pdbObj.getSelected()) {
                    TargetInstance pdbinst = pdbObj.getTargetInstance();

                    if (pdbinst != null) {
                        oracle.sysman.db.rac.util.Target pdbTgt = TargetUtilFactory.instance().getTarget(pdbinst);
                        ManageableEntity pdbMe = pdbTgt.asManageableEntity();
                        
                        TargetProperty[] tgtProperties = pdbMe.getProperties();
                        
                        // Check for application root and application pdb
                        int isAppPDB = 0;
                        String appRootName = null;
                        String pdbName = null;
                        
                        for(TargetProperty p :tgtProperties)
                        {
                           if(p!=null)
                           {
                              if(("is_app_pdb").equals(p.getName()) && ("YES").equals(p.getValue()))
                              {
                                 isAppPDB = 1; 
                              }

                              if(("container_name").equals(p.getName()))
                              {
                                 appRootName = p.getValue();
                              }

                              // An existing CDBTargetGuid property is overwritten in place, and
                              // another one with the same value is appended below.
                              if ("CDBTargetGuid".equals(p.getName())) {
                                  p.setValue(cdbTargetGuid);
                              }
                              
                              if ("Name".equals(p.getName())) {
                                  pdbName = p.getValue();
                              }
                           }
                        }
                        pdbMe.setMonitoringCredentials(parentMe.getMonitoringCredentials());
                       
                        // An application PDB is also associated with its application root
                        if(isAppPDB == 1)
                        { 
                            AssocInstance associationCDB = new AssocInstance();
                            AssocInstance associationAppPDB = new AssocInstance();
                            associationCDB.setAssocType("app_composite_contains");
                            associationAppPDB.setAssocType("composite_contains");
                          
                            associationCDB.setSource(parentMe);
                            associationCDB.setDestination(pdbMe);
                          
                            ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb",appRootName);
                            associationAppPDB.setSource(m_appRootEntity);
                            associationAppPDB.setDestination(pdbMe);
                          
                            pdbMe.setAssociations(new AssocInstance[] { associationCDB, associationAppPDB });
                            entities.add(pdbMe);
                        }
                        else
                        {                        
                         // PDB is not attached to any App Root - we can connect to CDB straight away
                            AssocInstance pdbassoc = new AssocInstance();
                            pdbassoc.setSource(parentMe);
                            pdbassoc.setAssocType("app_composite_contains");
                            pdbassoc.setDestination(pdbMe);
                            pdbMe.setAssociations(new AssocInstance[] { pdbassoc });
                            entities.add(pdbMe);
                        }

                        String cdbTargetName = parentMe.getName();
                        String cdbTargetType = parentMe.getType();

                        String pdbGuid = null;
                        try {
                            pdbGuid = getPdbGuid(cdbTargetName, cdbTargetType, pdbName);
                        } catch (Exception ex) {
                            throw ex;
                        }

                        // An empty or null GUID on either side stops the whole save with this
                        // message.
                        if (cdbTargetGuid == null || cdbTargetGuid.length() == 0 || pdbGuid == null
                                || pdbGuid.length() == 0) {
                            String errMsg = "Unable to find specified pluggable database in container database target <b>"
                                    + parentMe.getName() + "</b>.\nTarget cannot be added.";
                            throw new Exception(errMsg);
                        }

                        TargetProperty cdbTargetGuidProp = new TargetProperty("CDBTargetGuid", cdbTargetGuid);
                        TargetProperty pdbGuidProp = new TargetProperty("PDBGuid", pdbGuid);
                        int propNumber = tgtProperties.length + 2;
                        TargetProperty[] allProps = new TargetProperty[propNumber];
                        for (int i = 0; i < (propNumber - 2); i++) {
                            allProps[i] = tgtProperties[i];
                        }

                        allProps[propNumber - 2] = cdbTargetGuidProp;
                        allProps[propNumber - 1] = pdbGuidProp;
                        pdbMe.setProperties(allProps);                        
                    }
                }
            }
        }
    }

    /**
     * 
     * @return
     */
    protected List<PDBConfigObject> getPdbConfigObjectsList() {
        return m_pdbConfigObjects;
    }

    /**
     * 
     * @param pdbObj
     */
    protected void addPdbConfigObject(PDBConfigObject pdbObj) {
        m_pdbConfigObjects.add(pdbObj);
    }

    protected boolean hasPdbConfigObjects() {
        return m_pdbConfigObjects != null && m_pdbConfigObjects.size() > 0;
    }
    
    public void setIsCDBTarget(boolean isCDB) {
        m_isCDB = isCDB;        
    }
    protected boolean isPDBSaveMode() {
        return m_isPDBSaveMode;
    }
    protected void setPDBSaveMode(boolean isPDBSaveMode) {
        m_isPDBSaveMode = isPDBSaveMode;
    }
    
    /**
     * Text form compared by `doCheckNSavePDBManageMode`.
     */
    public String getIsCDBTarget() {
        return m_isCDB ? "yes" : "no";
    }

    public boolean getShowCDBContext(){
        return m_showCDBContext;
    }
    
    /**
     * Matches by identity, not equality; an object not in the list changes nothing. Removed PDBs
     * that already existed are queued for deletion, while add-mode ones are simply dropped.
     */
    public void deletePDB(PDBConfigObject inst) {
        int i;
        for (i = 0; i < m_pdbConfigObjects.size(); i++) {
            PDBConfigObject tmp = m_pdbConfigObjects.get(i);
            if (tmp == inst)
                break;
        }

        if (i < m_pdbConfigObjects.size()) {
            m_pdbConfigObjects.remove(i);
            if (inst.getIsAddMode() == false) {
                m_pdbDelObjects.add(inst);
            }
        }
    }

    /**
     * Unlike `deletePDB`, every object is queued for deletion, including add-mode ones.
     */
    public void doDeleteAllPDB() {
        m_pdbDelObjects.addAll(m_pdbConfigObjects);
        m_pdbConfigObjects.clear();
    }

    /**
     * The parent entity carries only name and type, so the PDBs get no inherited credentials
     * beyond null, and the monitoring credential is re-saved after creation; auto-commit is left
     * as it is.
     */
    protected void doPDBSaveOperation(Connection repConn) throws Exception {
        ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
        TargetInstance inst = getTargetInst();
        ManageableEntity dbMe = new ManageableEntity(inst.getType(), inst.getName());
        addPDBEntities(entities, getPdbConfigObjectsList(), dbMe);
        try {
            EntityManager em = EntityManager.instance();
            em.createEntities(repConn, entities.toArray(new ManageableEntity[0]), true);
            DBConfigUtil.resaveTargetMonitoringCredential(repConn, dbMe.getName(), dbMe.getType());
        } catch (SQLException e) {
            repConn.rollback();
            m_log.error("exception caught while creating db ", e);
            throw e;
        }
    }

    /**
     * Reads the monitoring credential from the unfiltered instance, then keeps only instance
     * properties for the entity. In container-only context, only PDBs are saved. Otherwise it
     * saves the database's and existing PDBs' properties, creates new PDBs, deletes removed ones
     * without their members, stores the credential and the PDB mode in one non-auto-commit
     * transaction, rolling back on SQL errors.
     */
    protected void doSaveEdit(EMConnection repConn) throws Exception {

        boolean comtMode = repConn.getAutoCommit();
        ArrayList<ManageableEntity> entitiesSaveList = new ArrayList<ManageableEntity>();
        ArrayList<ManageableEntity> entitiesAddList = new ArrayList<ManageableEntity>();
        ArrayList<ManageableEntity> entitiesDelList = new ArrayList<ManageableEntity>();

        TargetInstance tgInst = getTargetInst();
        
        m_log.debug("doSaveEdit : Target.type = " + tgInst.getType() + " Target.Name = " + tgInst.getName()
                + "have been updated");
        TargetUtilFactory utilFac = TargetUtilFactory.instance();
        NameValuePair<String,EMCredential> credInfo = utilFac.getMonitoringCredNameNCredentialObject("oracle_database",
                tgInst.getProperty("UserName"),
                tgInst.getProperty("password"), tgInst.getProperty("Role"));
        
        tgInst.setEmdUrl(getEmdUrl());
        
        // keep only the instance properties of the target
        tgInst = utilFac.filterNonInstanceProperties(tgInst);
        
        oracle.sysman.db.rac.util.Target target = utilFac.getTarget(tgInst);
        ManageableEntity dbMe = target.asManageableEntity();

        if(getShowCDBContext()) {
            doSavePDBEntityOnly(repConn, m_pdbConfigObjects, dbMe);
            return;
        }
        
        entitiesSaveList.add(dbMe);
        
        // handle pdbs
        generatePDBEntitiesList(entitiesAddList, entitiesSaveList, entitiesDelList, m_pdbConfigObjects, m_pdbDelObjects,
                dbMe);

        try {
            repConn.setAutoCommit(false);
            EntityManager em = EntityManager.instance();
            em.saveProperties(repConn, entitiesSaveList.toArray(new ManageableEntity[0]));
            em.createEntities(repConn, entitiesAddList.toArray(new ManageableEntity[0]), true);

            for(ManageableEntity pdbDelMe : entitiesDelList) {
                em.deleteEntity(repConn, pdbDelMe, false);
            }
            EMCredentialService credService = EMSecurityContext.getCredentialService();
            credService.setMonitoringCredential(repConn,target.getName(),target.getType(),credInfo.getName(),credInfo.getValue());
            
            m_log.debug("doSaveEdit : Target properties have been saved");
            doCheckNSavePDBManageMode(repConn);
      } catch (SQLException e) {
         repConn.rollback();
         m_log.error("exception caught while updating db ", e);
         throw e;
      } finally {
            repConn.setAutoCommit(comtMode);
        }
    }

    /**
     * Builds the same associations as `addPDBEntities`, but ignores the selected flag and adds no
     * GUIDs or credentials. Add-mode objects go to the add list, other objects to the save list,
     * and deletion objects to the delete list.
     */
    protected void generatePDBEntitiesList(ArrayList<ManageableEntity> entitiesAddList,
            ArrayList<ManageableEntity> entitiesSaveList, ArrayList<ManageableEntity> entitiesDelList,
            List<PDBConfigObject> pdbConfigObjects, List<PDBConfigObject> pdbDelObjects, ManageableEntity parentMe)
    {

        if (m_log.isDebugEnabled())
            m_log.debug("start of generatePDBEntitiesList method");

        if (pdbConfigObjects != null) {
            for (PDBConfigObject pdbObj : pdbConfigObjects) {

                TargetInstance pdbinst = pdbObj.getTargetInstance();

                if (pdbinst != null) {
                    oracle.sysman.db.rac.util.Target pdbTgt = TargetUtilFactory.instance().getTarget(pdbinst);
                    ManageableEntity pdbMe = pdbTgt.asManageableEntity();

                    TargetProperty[] tgtProperties = pdbMe.getProperties();
                    
                    // Check for application root and application pdb
                    int isAppPDB = 0;
                    String appRootName = null;
                    
                    for(TargetProperty p :tgtProperties)
                    {
                       if(p!=null)
                       {
                          if(("is_app_pdb").equals(p.getName()) && ("YES").equals(p.getValue()))
                          {
                             isAppPDB = 1; 
                          }

                          if(("container_name").equals(p.getName()))
                          {
                             appRootName = p.getValue();
                          }

                       }
                    }
                    

                    // An application PDB is also associated with its application root
                    if(isAppPDB == 1)
                    { 
                        AssocInstance associationCDB = new AssocInstance();
                        AssocInstance associationAppPDB = new AssocInstance();
                        associationCDB.setAssocType("app_composite_contains");
                        associationAppPDB.setAssocType("composite_contains");
                      
                        associationCDB.setSource(parentMe);
                        associationCDB.setDestination(pdbMe);
                      
                        ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb",appRootName);
                        associationAppPDB.setSource(m_appRootEntity);
                        associationAppPDB.setDestination(pdbMe);
                      
                        pdbMe.setAssociations(new AssocInstance[] { associationCDB, associationAppPDB });
                    }
                    else
                    {                        
                     // PDB is not attached to any App Root - we can connect to CDB straight away
                        AssocInstance pdbassoc = new AssocInstance();
                        pdbassoc.setSource(parentMe);
                        pdbassoc.setAssocType("app_composite_contains");
                        pdbassoc.setDestination(pdbMe);
                        pdbMe.setAssociations(new AssocInstance[] { pdbassoc });
                    }

                    if (pdbObj.getIsAddMode()) {
                        entitiesAddList.add(pdbMe);
                    } else {
                        entitiesSaveList.add(pdbMe);
                    }
                }
            }
        }

        if (pdbDelObjects != null) {
            for (PDBConfigObject pdbDelObj : pdbDelObjects) {

                TargetInstance pdbinst = pdbDelObj.getTargetInstance();

                if (pdbinst != null) {
                    oracle.sysman.db.rac.util.Target pdbTgt = TargetUtilFactory.instance().getTarget(pdbinst);
                    ManageableEntity pdbMe = pdbTgt.asManageableEntity();
                    entitiesDelList.add(pdbMe);
                }
            }
        }

        if (m_log.isDebugEnabled())
            m_log.debug("end of generatePDBEntitiesList method");

    }


    /**
     * Add-mode PDBs get associations and both GUIDs (the container GUID from `EntityManager` on
     * this same connection); other PDBs are only re-saved. Each step runs only for a non-empty
     * list, and the credential is re-saved only when PDBs were created.
     */
    protected void doSavePDBEntityOnly(Connection repConn, List<PDBConfigObject> pdbConfigObjects,
            ManageableEntity parentMe) throws Exception {

        boolean comtMode = repConn.getAutoCommit();
        ArrayList<ManageableEntity> entitiesSaveList = new ArrayList<ManageableEntity>();
        ArrayList<ManageableEntity> entitiesAddList = new ArrayList<ManageableEntity>();

        if (pdbConfigObjects != null) {
            for (PDBConfigObject pdbObj : pdbConfigObjects) {

                TargetInstance pdbinst = pdbObj.getTargetInstance();

                if (pdbinst != null) {
                    oracle.sysman.db.rac.util.Target pdbTgt = TargetUtilFactory.instance().getTarget(pdbinst);
                    ManageableEntity pdbMe = pdbTgt.asManageableEntity();

                    if(pdbObj.getIsAddMode()) {
                        TargetProperty[] tgtProperties = pdbMe.getProperties();
                        
                        // Check for application root and application pdb
                        int isAppPDB = 0;
                        String appRootName = null;
                        String pdbName = null;
                        
                        for(TargetProperty p :tgtProperties)
                        {
                           if(p!=null)
                           {
                              if(("is_app_pdb").equals(p.getName()) && ("YES").equals(p.getValue()))
                              {
                                 isAppPDB = 1; 
                              }

                              if(("container_name").equals(p.getName()))
                              {
                                 appRootName = p.getValue();
                              }
                              
                              if ("Name".equals(p.getName())) {
                                  pdbName = p.getValue();
                              }

                           }
                        }
                        
                        // An application PDB is also associated with its application root
                        if(isAppPDB == 1)
                        { 
                            AssocInstance associationCDB = new AssocInstance();
                            AssocInstance associationAppPDB = new AssocInstance();
                            associationCDB.setAssocType("app_composite_contains");
                            associationAppPDB.setAssocType("composite_contains");
                          
                            associationCDB.setSource(parentMe);
                            associationCDB.setDestination(pdbMe);
                          
                            ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb",appRootName);
                            associationAppPDB.setSource(m_appRootEntity);
                            associationAppPDB.setDestination(pdbMe);
                          
                            pdbMe.setAssociations(new AssocInstance[] { associationCDB, associationAppPDB });
                            entitiesAddList.add(pdbMe);
                        }
                        else
                        {                        
                         // PDB is not attached to any App Root - we can connect to CDB straight away
                            AssocInstance pdbassoc = new AssocInstance();
                            pdbassoc.setSource(parentMe);
                            pdbassoc.setAssocType("app_composite_contains");
                            pdbassoc.setDestination(pdbMe);
                            pdbMe.setAssociations(new AssocInstance[] { pdbassoc });
                            entitiesAddList.add(pdbMe);
                        }

                        EntityManager em = EntityManager.instance();
                        String cdbTgtGuid = em.getEntityGuid(repConn, parentMe);
                        String cdbTargetName = parentMe.getName();
                        String cdbTargetType = parentMe.getType();

                        String pdbGuid = null;
                        try {
                            pdbGuid = getPdbGuid(cdbTargetName, cdbTargetType, pdbName);
                        } catch (Exception ex) {
                            throw ex;
                        }

                        if (cdbTgtGuid == null || cdbTgtGuid.length() == 0 || pdbGuid == null
                                || pdbGuid.length() == 0) {
                            String errMsg = "Unable to find specified pluggable database in container database target <b>"
                                    + parentMe.getName() + "</b>.\nTarget cannot be added.";
                            throw new Exception(errMsg);
                        }

                        TargetProperty cdbTgtGuidProp = new TargetProperty("CDBTargetGuid", cdbTgtGuid);
                        TargetProperty pdbGuidProp = new TargetProperty("PDBGuid", pdbGuid);
                        int propNumber = tgtProperties.length + 2;
                        TargetProperty[] allProps = new TargetProperty[propNumber];
                        for (int i = 0; i < (propNumber - 2); i++) {
                            allProps[i] = tgtProperties[i];
                        }

                        allProps[propNumber - 2] = cdbTgtGuidProp;
                        allProps[propNumber - 1] = pdbGuidProp;
                        pdbMe.setProperties(allProps);
                    } else {
                        entitiesSaveList.add(pdbMe);
                    }
                }
            }
        }

        try {
            repConn.setAutoCommit(false);
            EntityManager em = EntityManager.instance();
            if(!entitiesSaveList.isEmpty()) {
                em.saveProperties(repConn, entitiesSaveList.toArray(new ManageableEntity[0]));
            } 
            if(!entitiesAddList.isEmpty()) {
                em.createEntities(repConn, entitiesAddList.toArray(new ManageableEntity[0]), true);            
                DBConfigUtil.resaveTargetMonitoringCredential(repConn, parentMe.getName(), parentMe.getType());
            }
            
            if (m_log.isDebugEnabled())
                m_log.debug("doSavePDBEntityOnly : Target properties have been saved");
        } catch (SQLException e) {
            repConn.rollback();
            m_log.error("exception caught while updating db ", e);
            throw e;
        } finally {
            repConn.setAutoCommit(comtMode);
        }
    }

    /**
     * Runs only for container databases; a failure is printed and does not fail the save.
     */
    protected void doCheckNSavePDBManageMode(Connection conn) {
        if ("yes".equals(getIsCDBTarget())) {
            try {
                DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn, getTargetName(), getTargetType(),
                        pdbManageMode);
            } catch (Exception e) {
                // not fatal for the save
                e.printStackTrace();
            }
        }
    }

    /**
     * Created once from the current system name and reused afterwards.
     */
    ManageableEntity getDatabaseSystemAsME() {
        if(m_dbSystemME ==null) {
            m_dbSystemME = new ManageableEntity("oracle_dbsys", getSystemName());
        }
        return m_dbSystemME;
    }
    /*
     * This is the Method used to collect the Metric when user modify the
     * monitoring credentials from discovery page.
     */
    public void getResponseMetric() throws OperationException, CommException, NoSuchTargetException, SQLException {
        // Asks the agent to run the Response metric collection for the target now; any failure is
        // only logged.
        try {
                TMClient tmClient = TMClientFactory.getTMClient(getEmdUrl());
                ArrayList<CollectionID> collection = new ArrayList<CollectionID>();
                ArrayList<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
                TargetID tgtID = TargetID.generateID(m_current.m_targetInst.getType(), m_current.m_targetInst
                        .getName());
                MetricQuery query = new MetricQuery(m_current.m_targetInst.getType(), m_current.m_targetInst
                        .getName(), "Response");
                CollectionID collID = new CollectionID(tgtID, query.getMetricName());
                collection.add(collID);
                inputs.add(query.toTMMetricInput());
                tmClient.runCollections(collection, inputs);
        } catch (Exception e) {
            m_log.error(e, e);
            m_log.error("Metric Recollection failed for : " + getTargetName(), e);
        }

    }

    /**
     * PDB save mode wins over edit mode, and edit mode over a new save.
     */
    public void saveProperties(EMConnection repConn) throws Exception {
        if(isPDBSaveMode()) {
            doPDBSaveOperation(repConn);
        }else if (m_isEdit) {
            doSaveEdit(repConn);
        } else {
            doSave(repConn);
        }

    }

    /**
     * Stores the synchronized dbsnmp password as the monitoring password,
     * saves the target and re-runs the Response metric.
     * 
     * @param repConn
     * @throws Exception
     */
    public void AlterDbmPassordInAgent(EMConnection repConn) throws Exception {
        // Order: store the sync password as the monitoring password, save the target, re-run the
        // Response metric, test the connection (a failure throws), then snapshot the password so
        // `dbmPasswordHasChanged` reports false.
        String dbmPassword = getSyncDbmPassword();
        setDbmPasswordInProps(dbmPassword);
        saveProperties(repConn);
        getResponseMetric();
        // test whether the password works now
        testConnection();
        m_originalDbmPassword = getDbmPassword();
    }

    /**
     * The field is always updated; the instance property is set as secret only when the value is
     * not the asterisk placeholder.
     */
    public void setDbmPasswordInProps(String dbmPassword) throws SAXException {

        setDbmPassword(dbmPassword);
        String propName = "password";
        TargetProperties props = m_current.m_targetInst.getProperties();
        if (!"******".equals(dbmPassword)) {
            props.setValue(propName, dbmPassword, true);
        }
    }

    /**
     * Edit mode reads the target's active collection from the agent and ignores the level; new
     * mode reads the default collection of the named level. Errors are logged and return null.
     */
    public TargetCollection getTargetCollection(int level) throws CommException, NoSuchTargetException {
        TMTargetCollection targetCollection = null;
        TargetCollection tgtCollection = null;
        try {
            TMClient emdClt = getEMDClient();
            if (emdClt == null) {
                return null;
            }
            if (m_isEdit) {
                targetCollection = emdClt.getActiveTargetCollection(TargetID.generateID(getTargetType(), m_current.m_targetInst
                                        .getName()));
            } else {
    
                    targetCollection = emdClt.getDefaultCollection(getTargetType(), getMonLevelName(level));
            }
    
            tgtCollection = new TargetCollection(targetCollection);
        } catch (Exception e) {
            m_log.error(e, e);
            m_log.error("Metric Recollection failed for , " + getTargetName(), e);
        }

        return tgtCollection;
    }

    /**
     * Returns the collections of the larger of the two levels that are missing from the smaller
     * one, keyed by name, in either direction of change. Example: state 0 and level 2 compare
     * level 0's default against level 2's. The same level gives an empty map; no agent client
     * gives null.
     */
    public HashMap getDiffTargetCollection(int level) throws TMCommException, NoSuchTargetException, TMExchangeException {
        TMClient emdClt = getEMDClient();
        if (emdClt == null) {
            return null;
        }

        if (level == m_current.m_monitorState) {
            return new HashMap();
        }

        String slevel = "", llevel = "";
        if (level > m_current.m_monitorState) {
            slevel = getMonLevelName(m_current.m_monitorState);
            llevel = getMonLevelName(level);
        } else {
            llevel = getMonLevelName(m_current.m_monitorState);
            slevel = getMonLevelName(level);
        }
        HashMap<String, CollectionItem> diffTargetColls = new HashMap<String, CollectionItem>();

        TargetCollection minTargetColls = new TargetCollection(emdClt.getDefaultCollection(getTargetType(), slevel));

        TargetCollection recommendTargetColls = new TargetCollection(emdClt.getDefaultCollection(getTargetType(), llevel));

        Enumeration collEnum = recommendTargetColls.getCollections();
        while (collEnum.hasMoreElements()) {
            CollectionItem item = (CollectionItem)(collEnum.nextElement());
            String cname = item.getCollName();
            if (cname != null && minTargetColls.getCollectionItem(cname) == null) {
                diffTargetColls.put(cname, item);
            }
        }
        return diffTargetColls;
    }

    /**
     * Compares against the stored level: -1 for no change, 0 for a lower level, 1 for a higher
     * one; stored 0 and level 2 gives 1.
     */
    public int getChangeCollection(int level) {
        int ret = -1;
        if (level != m_monLevel) {
            if (m_monLevel > level) {
                ret = 0; // downgrade
            } else {
                ret = 1; // upgrade
            }
        }
        return ret;
    }

    public boolean isEdit() {
        return m_isEdit;
    }

    public String getEmdUrl() {
        return m_current.m_emdURL;
    }

    public String getMonitorUser() {
        return m_current.m_monitorUser;
    }

    /**
     * A password is needed when the snapshot package is already present but its level is below 6
     * on 9.0 or later.
     */
    public boolean needSPPwd() {
        boolean ret = false;
        if (!m_current.m_isInstallSP && m_current.m_spColLevel < 6 && m_current.m_isGE90) {
            ret = true;
        }
        return ret;
    }

    /**
     * The section is shown when the package must be installed or the level must be raised.
     */
    public boolean getShowSP() {
        if (!m_current.m_isInstallSP && !needSPPwd()) {
            return false;
        }

        return true;
    }

    /**
     * Host credentials are needed when the snapshot section is shown, either package must be
     * installed, or uninstall ("2") was requested.
     */
    public boolean isHostCred() {
        if (!getShowSP() && !m_current.m_isInstallDBM && !m_current.m_isInstallDM && !"2".equals(m_current.m_installPkgs)) {
            return false;
        }

        return true;
    }

    /**
     * Install was requested, host credentials are needed and a non-empty host password was given.
     */
    public boolean needInstall() {
        return "1".equals(m_current.m_installPkgs) && isHostCred() && m_current.m_hostPassword != null &&
                !m_current.m_hostPassword.equals("");
    }

    /**
     * Same as `needInstall`, for an uninstall request ("2").
     */
    public boolean needUninstall() {
        return "2".equals(m_current.m_installPkgs) && isHostCred()
                && m_current.m_hostPassword != null && !m_current.m_hostPassword.equals("");
    }

    /**
     * Nothing to change only when the job queue is already positive and the snapshot section is
     * hidden.
     */
    public boolean isParamsChange() {
        if (m_current.m_jobQueue > 0 && !getShowSP()) {
            return false;
        }

        return true;
    }

    /**
     * Lists the parameters that will change: job queue from its current value to 2 when it is not
     * positive, then for a new snapshot install the user and, on 9.0+, level 6, or otherwise a
     * raise to level 6 when below it on 9.0+, and finally the interval for a new install.
     * CHANGE_VAL gets the current and target values, e.g. "0" and "2".
     */
    public GenDataObjectList getParamChangeList() {
        DictionaryData oneRow = null;

        m_paramChangeList = new GenDataObjectList(false);

        if (m_current.m_jobQueue <= 0) {
            oneRow = new DictionaryData();
            oneRow.put("ctext", dbconfigBundle.getString("JOB_PARAMS"));
            String msg = dbconfigBundle.getString("CHANGE_VAL"); 
            MessageFormat msgFmt = new MessageFormat(msg);
            String id[] = {m_current.m_jobQueue + "", "2"};
            oneRow.put("cval", msgFmt.format(id)); 
            m_paramChangeList.addItem(oneRow);
        }
        if (m_current.m_isInstallSP) {
            oneRow = new DictionaryData();
            oneRow.put("ctext", dbconfigBundle.getString("STAT_USER"));
            oneRow.put("cval", dbconfigBundle.getString("STAT_USER_VAL"));
            m_paramChangeList.addItem(oneRow);
            if (m_current.m_isGE90) {
                oneRow = new DictionaryData();
                oneRow.put("ctext", dbconfigBundle.getString("COL_LEVEL"));
                oneRow.put("cval", "6");
                m_paramChangeList.addItem(oneRow);

            }
        } else {
            if (m_current.m_spColLevel < 6 && m_current.m_isGE90) {
                oneRow = new DictionaryData();
                oneRow.put("ctext", dbconfigBundle.getString("COL_LEVEL"));
                String msg = dbconfigBundle.getString("CHANGE_VAL");
                MessageFormat msgFmt = new MessageFormat(msg);
                String id[] = {m_current.m_spColLevel + "", "6"};
                oneRow.put("cval", msgFmt.format(id));
                m_paramChangeList.addItem(oneRow);
            }
        }
        if (m_current.m_isInstallSP) {
            oneRow = new DictionaryData();
            oneRow.put("ctext", dbconfigBundle.getString("COL_INTERVAL"));
            oneRow.put("cval", dbconfigBundle.getString("COL_INTERVAL_VAL"));
            m_paramChangeList.addItem(oneRow);
        }

        return m_paramChangeList;
    }

    /**
     * Snapshot taken so `onCancel` can return to this point.
     */
    public void makeOriginalCopy() {
        m_original = (DBConfigAttributes)m_current.clone();
    }

    /**
     * Edit mode has nothing to restore; otherwise the clone keeps later edits of `m_current` from
     * reaching the snapshot.
     */
    public void onCancel() {
        if (m_isEdit) {
            return;
        }
        // copy original back to current
        m_current = (DBConfigAttributes)m_original.clone();
    }

    /**
     * In PROMOTE mode, current and original name references that differ switch the action back to
     * ADD before the new snapshot is taken.
     */
    public void onOK() {
        if (m_isEdit) {
            return;
        }
        // copy current to be original
        if(Action.PROMOTE == action && m_original.m_targetInst.getName() != m_current.m_targetInst.getName()) {
          action = Action.ADD;
        }
        m_original = (DBConfigAttributes)m_current.clone();
    }

    /**
     * When both attribute sets hold the same connection it is closed once; otherwise each one is
     * closed and cleared.
     */
    public void cleanUp() {
        // close connection. set connection to m_current.m_sysCon = null
        if (m_current.m_sysConn == m_original.m_sysConn) {
            if (m_current.m_sysConn != null) {
                JDBCUtil.close(m_current.m_sysConn);
                m_current.m_sysConn = null;
            }

        } else {
            if (m_current.m_sysConn != null) {
                JDBCUtil.close(m_current.m_sysConn);
                m_current.m_sysConn = null;
            }
            if (m_original.m_sysConn != null) {
                JDBCUtil.close(m_original.m_sysConn);
                m_original.m_sysConn = null;
            }
        }
    }

    /**
     * Builds a descriptor from MachineName, Port and SID, with TCP when Protocol is empty; e.g.
     * host h, port 1521, SID s1 gives
     * (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521)))(CONNECT_DATA=(SID=s1))).
     * A missing value appears as the text null.
     */
    public String getConnectString() {
        if (m_current.m_targetInst == null) {
            return "";
        }
        TargetProperties props = m_current.m_targetInst.getProperties();
        String host = props.getValue("MachineName");
        String sid = props.getValue("SID");
        String port = props.getValue("Port");
        String protocol = props.getValue("Protocol");
        
        if(!Utils.isValidStringValue(protocol)) {
            protocol = "TCP";
        }

        return "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=" + "(PROTOCOL=" + protocol + ")(HOST=" + host + ")"
                + "(PORT=" + port + ")))" + "(CONNECT_DATA=(SID=" + sid + ")))";
    }

    /**
     * Builds one listener from host and port and sets a protocol only when it is not blank.
     */
    public DBConnectDescriptorBuilder getPDBConnectDescriptor() {
        if (m_current.m_targetInst == null) {
            return null;
        }
        TargetProperties props = m_current.m_targetInst.getProperties();
        String host = props.getValue("MachineName");
        String port = props.getValue("Port");
        String protocol = props.getValue("Protocol");
        ListnerInfoBean lsnrBean = new ListnerInfoBean(host, port);
        if (protocol != null && !protocol.trim().equals("")) {
            lsnrBean.setProtocal(protocol);
        }
        ArrayList<ListnerInfoBean> lsnrBeanList = new ArrayList<ListnerInfoBean>();
        lsnrBeanList.add(lsnrBean);
        return new DBConnectDescriptorBuilder(lsnrBeanList);
    }

    /**
     * Returns an empty string when no levels are loaded or the name is null; an index outside the
     * list throws.
     */
    public String getMonLevelName(int index) {
        String name = null;
        if (!m_monLevels.isEmpty()) {
            MonLevel item = (MonLevel)m_monLevels.get(index);
            name = item.getName();
            if (name == null) {
                name = "";
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Tests the current monitoring configuration
     * 
     * @return
     * @throws SQLException
     */
    public boolean testConnection() throws SQLException {

        // Uses the monitoring credentials on the instance and closes the connection at once; a
        // failed connection throws instead of returning false.
        if (m_current.m_targetInst == null)
            return false;

        TargetProperties props = m_current.m_targetInst.getProperties();
        String username = props.getValue("UserName");
        String password = props.getValue("password");
        String role = props.getValue("Role");
        Connection conn = null;

        try {
        	conn = getConnection(username, password, role);
            if (null == conn) {
                return false;
            }
            return true;
        } finally {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Connects to the container database with its stored monitoring credential and reads the GUID
     * for the PDB name; an empty string means no match, and SQL errors are replaced by a generic
     * exception.
     */
    public String getPdbGuid(String targetName, String targetType, String pdbName) throws Exception {
        EMCredential dbCreds = TargetUtilFactory.instance().getMonitoringCredentialFromStore(targetName, targetType);
        Connection reposConn = EMSecurityContext.getConnection();

        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet rs = null;
        String guid = "";

        try {
            conn = DBConnectionUtil.getConnection(targetName, targetType, dbCreds, reposConn);
            pstm = conn.prepareCall("SELECT guid FROM v$containers WHERE name = ?");
            pstm.setString(1, pdbName);
            rs = pstm.executeQuery();
            if (rs != null && rs.next()) {
                guid = rs.getString(1);
            }
        } catch (SQLException e) {
            logStackTrace(e);
            Exception ex = new Exception("Could not connect to container database");
            throw ex;
        } finally {
           JDBCUtil.close(conn, pstm, rs);
        }

        return guid;
    }
    
    /**
     * checks the privs of user in this auto DB config case
     * 
     * @return true: priv check successful
     * @throws SQLException
     */
    public boolean checkPrivs(StringBuffer strbuf) throws SQLException {
        // Sets `m_isCredentials` to true (privileges missing) and clears it only when a check
        // passes: SYS, the SELECT ANY DICTIONARY privilege on 9.0+, or on older versions the
        // OEM_MONITOR role with SELECT on all 19 listed SYS tables. A mounted database, an empty
        // user or password, or a failed query leave it true. A localized message naming the
        // monitoring user is appended only after a privilege count was read. Returns false only
        // without a target instance.
        if (m_current.m_targetInst == null) {
            return false;
        }

        TargetProperties props = m_current.m_targetInst.getProperties();
        String username = props.getValue("UserName");
        String password = props.getValue("password");
        String role = props.getValue("Role");
        EMConnection conn = null;
        PreparedStatement stmt = null;
        m_current.m_isCredentials = true;
        ResultSet result = null;

        try {
            if (!isEmpty(username) && !isEmpty(password)) {
                conn = getConnection(username, password, role);
            }

            if (conn != null) {
                m_current.m_isMount = false;
                if(conn.isVersionEqualOrHigher("8.0")){
                    stmt = conn.prepareStatement("select 1 from v$instance WHERE status='MOUNTED'");
                    result = stmt.executeQuery();
                    if (result != null && result.next()) {
                        m_current.m_isMount = true;
                    }
                    JDBCUtil.close(stmt, result);
                    stmt = null;
                    result = null;
                }
                
                if (!m_current.m_isMount) {
                    
                    if(conn.isVersionEqualOrHigher("9.0")){
                        m_current.m_isGE90 = true;
                    }else {
                        m_current.m_isGE90 = false;      
                    } 
                    m_current.m_isGE101 = conn.isVersionEqualOrHigher("10.1");                   
                    if ("SYS".equalsIgnoreCase(username)) {
                        m_current.m_isCredentials = false;
                    } else {
                       
                   
                        if (m_current.m_isGE90) {
                            stmt = conn
                                    .prepareStatement("   SELECT count(1) x FROM user_sys_privs"
                                            + "    WHERE privilege='SELECT ANY DICTIONARY' ");
                        } else {
                            stmt = conn.prepareStatement("   SELECT count(1) x FROM user_role_privs        WHERE granted_role='OEM_MONITOR' ");
                        }
                        result = stmt.executeQuery();
                        if(result.next()){
                            int cred = result.getInt(1);
                            JDBCUtil.close(stmt, result);
                            stmt = null; result = null;
                            if (cred > 0) {
                                if (m_current.m_isGE90) {
                                    m_current.m_isCredentials = false;
                                } else {
                                    stmt = conn.prepareStatement(
                                                    "SELECT count(table_name) FROM sys.dba_tab_privs s"
                                                            + " WHERE grantee='OEM_MONITOR' AND"
                                                            + " owner='SYS' AND privilege='SELECT'"
                                                            + " AND table_name"
                                                            + " in ('TS$', 'SEG$', 'USER$', "
                                                            + "'OBJ$', 'SYS_OBJECTS', 'FILE$', 'ATTRCOL$',"
                                                            + " 'CLU$', 'COL$', 'IND$', 'INDPART$',"
                                                            + " 'INDSUBPART$', 'LOB$', 'LOBFRAG$',"
                                                            + " 'PARTOBJ$', 'TAB$', 'TABPART$', 'TABSUBPART$',"
                                                            + " 'UNDO$')");
                                    try {
                                        result = stmt.executeQuery();
                                        if(result != null && result.next()){
                                            // The IN list names 19 tables, so 19 means every one
                                            // of them is granted.
                                            if (result.getInt(1) >= 19) {
                                                m_current.m_isCredentials = false;
                                            }
                                        }
                                    } catch (SQLException e) {
                                        // Ignore check if there is any error.
                                    }
                                }
                            }
                
                            if (m_current.m_isCredentials) {
                                String msg = dbconfigBundle.getString("PRIV_CHECK1");
                                MessageFormat msgFmt = new MessageFormat(msg);
                                String id[] = {getMonitorUser()};
                                strbuf.append(msgFmt.format(id));
                            }
                        }
                    }
                }
            }
        } finally {
          JDBCUtil.close(conn, stmt, result);
        }

        return true;
    }

    /** returns name and type of all non-system tablespaces in the database */
    public Vector getTablespaces() throws SQLException {
        // Lists online tablespaces other than SYSTEM, ordered by name; needs the SYS connection
        // from `validateLogin`.
        Vector<TablespaceObject> tablespaces = new Vector<TablespaceObject>();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = m_current.m_sysConn.prepareCall("SELECT tablespace_name, contents"
                    + " FROM sys.dba_tablespaces" + " WHERE tablespace_name <> 'SYSTEM' AND status = 'ONLINE'"
                    + " ORDER BY tablespace_name ");
            stmt.clearParameters();
            rs = stmt.executeQuery();

            while (rs.next()) {
                TablespaceObject data = new TablespaceObject(rs.getString(1), rs.getString(2));
                tablespaces.addElement(data);
            }
        } finally {
           JDBCUtil.close(stmt, rs);
        }

        return tablespaces;
    }

    /**
     * Checks whether a target with this name and type already exists in the
     * repository
     * 
     * @param conn
     *            repository connection
     * @return true if found false if not found
     * @throws java.sql.SQLException
     */
    public boolean checkDuplicateTarget(EMConnection conn) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean ret = false;
        try {
           String sql =
                   "SELECT 1 " + "FROM mgmt_targets " + "WHERE target_name=? "
                           + "AND target_type=?";

           // For PROMOTE, an entity with this name and type only counts when its manage_status is
           // not 1.
           if(Action.PROMOTE == action) {
             sql = "SELECT 1 FROM gc_manageable_entities WHERE entity_name = ? AND entity_type = ? AND manage_status != 1";
           }
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, m_current.m_targetInst.getName());
           stmt.setString(2, getTargetType());
           rs = stmt.executeQuery();

           while (rs.next()) {
               ret = true;
           } 
        }finally {
            JDBCUtil.close(stmt, rs);
        }
        return ret;
    }

    /**
     * Maps metric id to metric from the agent's metadata and caches the map; a missing agent
     * client returns null without caching, so the next call tries again.
     */
    public HashMap getTargetMetaData() throws CommException, NoSuchTargetException {
        // cache the result
        if (m_targetMetadata != null) {
            return m_targetMetadata;
        }

        TMClient emdClt = getEMDClient();
        if (emdClt == null) {
            return null;
        }

        TargetMetadata md = Utils.getTargetMetadata(getTargetType(), emdClt.getAgentURL());

        HashMap<String, Metric> tm = new HashMap<String, Metric>();

        Vector metrics = md.getMetrics();
        if (metrics != null) {
            int size = metrics.size();
            for (int n = 0; n < size; n++) {
                Metric m = (Metric)metrics.elementAt(n);
                tm.put(m.getMetricId(), m);
            }
        }

        m_targetMetadata = tm;
        return tm;
    }

    /**
     * Sets the dbsnmp password in the target database to the synchronized
     * password, using the sync connection, and unlocks the account.
     * 
     * @return true if the password was changed
     * @throws SQLException
     * @throws CheckFailedException
     */
    public boolean AlterDbmPasswordInDatabase() throws SQLException, CheckFailedException {
        // Sets the dbsnmp password to the sync password on the sync connection and unlocks the
        // account; with no connection or an empty password it returns false without changes. The
        // password is quoted by `SQLCheckUtil.enquoteName`, and errors propagate.
        EMConnection connection = m_current.m_syncConn;
        String password = this.getSyncDbmPassword();
        PreparedStatement stmt = null;
        boolean succeeded = false;
        boolean enquoteCapital = false;

        if (null != connection) {
            if (null != password && 0 != password.length()) {

                // enclose the password in quotes as required by its characters
                try {

                    String sql = "alter user dbsnmp identified by ";
                    sql += SQLCheckUtil.enquoteName(password, enquoteCapital);
                    sql += " account unlock";
                    stmt = connection.prepareStatement(sql);
                    stmt.execute();
                    connection.commit();
                    succeeded = true;
                } catch (SQLException e) {
                    throw e;
                } catch (CheckFailedException e) {
                    throw e;
                } finally {
                  JDBCUtil.close(stmt);
                }

            }
        }
        return succeeded;
    }

    /**
     * True when the database has a non-empty spfile parameter; errors give false.
     */
    private boolean isSPfile() {
        boolean ret = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String sql = "select value from v$parameter where name = 'spfile'";
            stmt = m_current.m_sysConn.prepareCall(sql);
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                String loc = rs.getString(1);
                if (loc != null && !loc.equals("")) {
                    ret = true;
                }
            }
        } catch (SQLException e) {
            ret = false;
        }finally{
            JDBCUtil.close(stmt,rs);
        }
        return ret;
    }

    /** sets job_queue_processes to 2 when job queue processing is disabled */
    public String alterJobQueue() {
        // Acts only when the job queue is not positive, a SYS connection exists and install ("1")
        // is requested. On 9.0+ with an spfile, SCOPE=BOTH is added; otherwise a localized advice
        // follows. Returns the executed statement and any error as text joined with <br>, or an
        // empty string when nothing ran.
        StringBuffer retStr = new StringBuffer();
        if (m_current.m_jobQueue <= 0 && m_current.m_sysConn != null && "1".equals(getInstallPkgs())) {
            PreparedStatement stmt = null;
            ResultSet rs = null;

            try {
                String sql = "alter system set job_queue_processes = 2";
                boolean issp = false;
                if(m_current.m_sysConn.isVersionEqualOrHigher("9.0")){
                    issp = isSPfile();
                }
                if (issp) {
                    sql = sql + " SCOPE=BOTH";
                }

                stmt = m_current.m_sysConn.prepareStatement(sql);
                stmt.execute();
                retStr.append(sql + "<br>");

                if (!issp) {
                    retStr.append(dbconfigBundle.getString("JOB_ADVICE") + "<br>");
                }

                m_current.m_sysConn.commit();

            } catch (SQLException e) {
                if (e != null) {
                    retStr.append(e.toString() + "<br>");
                }
            } finally {
               JDBCUtil.close(stmt);
            }
        }
        return retStr.toString();
    }

    /** return the target being monitored */
    public TargetInstance getTargetInst() {
        return m_current.m_targetInst;
    }

    /**
     * @param hosts
     *            (errors are not checked)
     * @param emdUrls
     */
    void setClusterHostsEmdUrls(Vector hosts, List<String> emdUrls) {
        // The two lists are parallel: host i uses agent URL i; the current host is then looked up
        // from the current URL.
        m_hosts = hosts;
        m_emdUrls = emdUrls;
        initHostName();
    }

    public Vector getHosts() {
        return m_hosts;
    }

    /**
     * Reads the MachineName property of the current instance.
     */
    public String getHost() {
        TargetProperties props = m_current.m_targetInst.getProperties();
        return props.getValue("MachineName");
    }

    /**
     * All three values are stored as plain properties, including the password.
     */
    public void setMonitorValues(String monitorUser, String monitorPassword, String monitorRole)
    throws SAXException {
        TargetProperties props = m_current.m_targetInst.getProperties();
        props.setValue("UserName", monitorUser);
        props.setValue("password", monitorPassword);
        props.setValue("Role", monitorRole);
    }

    /**
     * Updates every row with the given property name; no rows means no change.
     */
    public void setReadOnlyProp(String propName, boolean readOnly) {
        if (m_current.m_cPropsList == null)
            return;
        for (int i = 0; i < m_current.m_cPropsList.getLength(); i++) {
            DictionaryData clist = (DictionaryData)m_current.m_cPropsList.getItem(i);
            String pn = (String)clist.selectValue(null, "propName");
            if (propName.equals(pn)) {
                clist.put("isReadOnly", new Boolean(readOnly));
            }
        }
    }

    /**
     * should be called after setting m_hosts, m_emdUrls, and m_current.m_emdUrl
     * sets the current hostname such that it is a member of the set of hosts
     * for this cluster NOT cluster safe yet (does not check to see if more than
     * 1 matching host name is acceptable) never called if not in cluster
     */
    protected void initHostName() {
        // A URL not in the list leaves the host name unchanged.
        if (m_hosts != null && m_emdUrls != null) {
            // get hostName matching emdURL
            int ind = m_emdUrls.indexOf(m_current.m_emdURL);
            if (ind >= 0) {
                m_current.m_hostName = (String)m_hosts.elementAt(ind);
            }
        }
    }

    public String getHostName() {
        return m_current.m_hostName;
    }

    /**
     * Only a real change re-derives the agent URL from the new host.
     */
    public void setHostName(String hst) {

        if (m_current.m_hostName.equals(hst) == false) {
            m_current.m_hostName = hst;
            synchronizeEmdUrl();
        }

    }

    public boolean isHostNameReadOnly() {
        return m_current.m_isHostNameReadOnly;
    }

    public void setHostNameReadOnly(boolean b) {
        m_current.m_isHostNameReadOnly = b;
    }

    /**
     * should only be called when m_hosts, m_emdUrls, and m_hostName
     * indicates NOT cluster safe yet (always uses first emdurl for hostname)
     * never called if not in cluster
     */
    protected void synchronizeEmdUrl() {
        // The first host with this name decides the URL; an unknown host leaves the URL unchanged.
        if (m_hosts != null && m_emdUrls != null) {
            // get emdUrl matching hostName
            String hst = getHostName();
            int ind = m_hosts.indexOf(hst);
            if (ind >= 0) {
                m_current.m_emdURL = (String)m_emdUrls.get(ind);
            }
        }
    }

    /**
     * determines whether we are editing a database within a cluster
     */
    public boolean isInCluster() {
        // True once cluster hosts have been set, even if the list is empty.
        return (m_hosts != null);
    }

    /**
     * Writes the whole stack trace as one error entry.
     */
    private static final void logStackTrace(Throwable t){
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        m_log.error(stack.toString());
    }

    /**
     * sets locale corresponding to client prefers.
     */
    public void setClientLocale(Locale locale) {
        m_clientLocale = locale;
    }

    /**
     * Falls back to the JVM default when no client locale is set.
     */
    public Locale getClientLocale() {
        Locale locale = m_clientLocale;

        if (null == locale) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /** resource bundle of the configuration messages */
    protected ResourceBundle dbconfigBundle ;

    /**
     * Loads the named bundle for the client locale, or the default locale when none is set.
     */
    ResourceBundle getBundle(String className) {
        return ResourceBundle.getBundle(className, getClientLocale());
    }

    /**
     * Only null and the empty string count as empty; whitespace does not.
     */
    protected boolean isEmpty(String s) {
        boolean isEmpty = true;
        if (null != s) {
            if (0 != s.length()) {
                isEmpty = false;
            }
        }
        return isEmpty;
    }

    /**
     * Exact comparison with the last snapshot; an empty snapshot differs from any non-empty
     * password.
     */
    public boolean dbmPasswordHasChanged() {
        String currentDbmPassword = this.getDbmPassword();
        String originalDbmPassword = m_originalDbmPassword;
        return !(currentDbmPassword.equals(originalDbmPassword));
    }

    public void setOriginalDbmPassword(String p) {
        m_originalDbmPassword = p;
    }

    /**
     * Created on first use from the current agent URL and then reused, even if the URL changes
     * later; a failure is logged, null is returned and the next call tries again.
     */
    public TMClient getEMDClient() {
        if (m_emdClient == null) {
            if (m_log.isDebugEnabled())
                m_log.debug("init emd client with emd url : " + m_current.m_emdURL);
            try {
            	m_emdClient = TMClientFactory.getTMClient(m_current.m_emdURL);
            } catch (Exception ex) {
                m_log.error("Error occured during emd client creation: ", ex);
            }
        }
        return m_emdClient;
    }

    /**
     * Writes OracleHome as a plain property on the current instance.
     */
    public void setOracleHome(String oracleHome) throws SAXException {
        TargetProperties props = m_current.m_targetInst.getProperties();
        props.setValue("OracleHome", oracleHome);
    }

    /**
     * Without a target instance nothing is changed.
     */
    public void setConnectString(String host, String port, String sid) throws SAXException {
        if(m_current.m_targetInst==null){
            return;
        }
        TargetProperties props = m_current.m_targetInst.getProperties();
        props.setValue("MachineName", host);
        props.setValue("SID", sid);
        props.setValue("Port", port);
    }
    
    public String getSystemName() {
        return m_current.m_dbSystemName;
    }

    public void  setSystemName(String systemName) {
         m_current.m_dbSystemName = systemName;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
    
    /**
     * An existing name is kept. For a target already in the repository, the name is read from
     * there; otherwise it is derived from the target name.
     */
    public void generateDefaultSystemName() {
        if(Utils.isValidStringValue(getSystemName())) {
            return;
        }
        
        boolean isTargetExist =  TargetUtilFactory.instance().isTargetExist(getTargetName(), getTargetType());
        Connection conn = null;

        try {
            conn = Utils.getReposConnection();
            if (isTargetExist) {
                initSystemName(conn);
            } else {
                String sysName = DBConfigUtil.getDbSystemName(getTargetName());
                setSystemName(sysName);
            }
        } finally {
            JDBCUtil.close(conn);
        }
    }

    /**
     * For an existing target, a repository system name different from the entered one gives
     * SYSTEM_UNMATCH_TGT_EXISTS. For a new target, the name is classed as empty, already existing
     * or new, and a connection is tried with the monitoring credentials. Without a connection the
     * result is EMPTY_CONN_FAIL, EXIST_CONN_FAIL or SUCCESS. With one, a standby clears the name
     * (REMOVED_STANDBY); otherwise the result is EMPTY_CONN_SUC, EXIST_CONN_SUC or SUCCESS.
     */
    public ValidateStatus validateSystem() {
        ValidateStatus status = ValidateStatus.SUCCESS;

        TargetUtilFactory utilInst = TargetUtilFactory.instance();
        boolean isTargetExist =  utilInst.isTargetExist(getTargetName(), getTargetType());
        
        if (isTargetExist) {
            Connection repConn = null;
            try{
                repConn = Utils.getReposConnection();
                String sysName = RacTargetUtil.getDatabaseSystemName(repConn, getTargetName(), getTargetType());
                if (!sysName.equals(getSystemName())) {
                    status = ValidateStatus.SYSTEM_UNMATCH_TGT_EXISTS;
                }
            } finally {
                JDBCUtil.close(repConn);
            }
            return status;
        }
        
        Connection dbConn = null;
        try{
            boolean sysNameEmpty = false;
            boolean sysNameExist = false;
            
            if (!Utils.isValidStringValue(getSystemName())) {    
                sysNameEmpty = true;
            } else if (utilInst.isDatabaseSystemExist(getSystemName())) {
                sysNameExist = true;
            }

            TargetProperties props = getTargetInst().getProperties();
            String username = props.getValue("UserName");
            String password = props.getValue("password");
            String role = props.getValue("Role");
            // No connection is tried without both a user name and a password, which counts as a
            // failed connection below.
            if (Utils.isValidStringValue(username) && Utils.isValidStringValue(password)) {
                try {
                    dbConn = getConnection(username, password, role);
                } catch (SQLException connEx) {
                    m_log.warn("Error occured during target database connection: " + connEx.getMessage());
                }
            }
                
            if (dbConn == null) {
                if (sysNameEmpty) {
                    status = ValidateStatus.SYSTEM_EMPTY_CONN_FAIL;
                } else if (sysNameExist) {
                    status = ValidateStatus.SYSTEM_EXIST_CONN_FAIL;
                }
            } else {
                boolean isStandBy = utilInst.isStandByDatabase(dbConn, false);
                if (isStandBy) {
                    setSystemName("");
                    status = ValidateStatus.SYSTEM_REMOVED_STANDBY;
                }else if (sysNameEmpty) {
                    status = ValidateStatus.SYSTEM_EMPTY_CONN_SUC;
                }else if (sysNameExist) {
                    status = ValidateStatus.SYSTEM_EXIST_CONN_SUC;
                }
            }
        } catch (Exception ex) {
            // Unexpected errors are logged and the status reached so far is returned.
            m_log.error("Error occured during validate system method :"+ ex.getMessage());
     }finally{
         JDBCUtil.close(dbConn);
     }
        
     return status;
    }
    
    /**
     * Updates the first row with this name and the instance property. When no row matches, the
     * value is stored on the instance as a plain property; a null value or a missing row list
     * changes nothing.
     */
    protected void setPropValue(String prop, String val) throws SAXException {
        if((m_current.m_cPropsList == null) || (val == null)) {
            return;
        }

        boolean isSecret = false;
        for (int i = 0; i < m_current.m_cPropsList.getLength(); i++) {
            DictionaryData clist = (DictionaryData)m_current.m_cPropsList.getItem(i);
            String pn = (String)clist.selectValue(null, "propName");
            if (prop.equals(pn)) {

                clist.put("propValue", val);

                Boolean secretVal = (Boolean)clist.selectValue(null, "isSecret");

                isSecret = secretVal != null ? secretVal.booleanValue() : false;
                break;
            }
        }

        if (m_current.m_targetInst != null) {
            TargetProperties props = m_current.m_targetInst.getProperties();
            if (props != null) {
                if (isSecret && !"******".equals(val)) {
                    props.setValue(prop, val, true);
                }
                if (!isSecret) {
                    props.setValue(prop, val);
                }
                
            }
        }
    }
    
    /**
     * Returns an empty string without an instance; otherwise the property's value, which may be
     * null.
     */
    protected String getPropValue(String prop) {
        if(m_current.m_targetInst == null) {
            return "";
        }
        TargetProperties props = m_current.m_targetInst.getProperties();
        return props.getValue(prop);
    }
}
