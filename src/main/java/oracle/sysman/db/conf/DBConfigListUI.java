/*
 * Runs the database target discovery wizard. It finds the monitored host and any cluster that
 * holds it in the repository, runs agent discovery on one or more hosts, and turns the discovered
 * databases, cluster databases, listeners, ASM targets and pluggable databases into table rows and
 * tree nodes for the pages. The parse methods read form values back into those rows and into
 * parallel lists of config beans: selection, monitoring passwords and group names. A caller builds
 * the object, runs doDiscovery or populateRelatedTargets, then prepareTargetsResultsUI, then
 * parses and validates, and finally calls commitChanges or saveEntities to write the selected
 * targets, groups and ASM entries to the repository. The "POS" value on each row or tree node is
 * the index of its bean in m_dbconfigList or m_racDBConfigList, so these collections must be
 * rebuilt together.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DatabaseNAssociatedTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredTargetList;
import oracle.sysman.emo.rac.discovery.HGridDataProxyForNodeInTree;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import oracle.sysman.db.util.discover.hints.DiscoveryHintsCollector;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import org.xml.sax.SAXException;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emo.rac.discovery.CompositeTargetNodeInTreeProxy;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import java.util.Arrays;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.rac.discovery.NameValuePair;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import HTTPClient.ProtocolNotSuppException;
import java.net.MalformedURLException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.emInternalSDK.db.asm.ASMUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emo.rac.ListnerInfoBean;
import java.sql.Types;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.BulletedListBean;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emo.rac.discovery.BaseNodeInTree;
import oracle.sysman.db.rsc.conf.DBConfigSyncMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import java.util.HashSet;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;
import oracle.sysman.db.rac.RacConstants;
import java.util.TreeSet;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emo.rac.discovery.NameValueTriplet;

/**
 * One instance holds the whole wizard state from one request to the next: discovered targets,
 * their table models and config beans, the current selection and the cluster data. Several lists
 * come in pairs whose indexes must stay aligned: m_targetList with m_dbconfigList, m_listenerList
 * with m_lisList, and m_osmTargetList with m_osmList. Code that adds or removes an entry on one
 * side must do the same on the other.
 */
public class DBConfigListUI {
  private static final Log4jLogger m_log =
    Log4jLogger.getLogger(DBConfigListUI.class.getName());


  /**
   * Agent URL of the wizard's own host. getHostEMDUrl returns it for m_hostName and looks up every
   * other host in m_clusterEMDUrls.
   */
  private String m_emdURL = "";

  private String m_currentHeader = "";

  /**
   * Name of the host target that owns m_emdURL, or empty when the repository has no such host.
   * initClusterObjects returns at once while it is empty, so an unknown host is treated as not
   * clustered.
   */
  private String m_hostName = "";

  /**
   * Set only once: setReturnUrl ignores every value after the first non-empty one.
   */
  private String m_returnUrl = "";

  private String m_ctxType = "";

  //specify Monitoring Creds related fields
  private String m_specifyMonUser = "dbsnmp";
  /**
   * Shared monitoring password typed once for all selected databases. copyMonitorPassword copies
   * it to each selected bean. The text "******" means the user left the field unchanged, so it is
   * not copied.
   */
  private String m_specifyMonPwd = "";
  /**
   * Role sent with the shared password. getRoleList offers NORMAL and SYSDBA as choices.
   */
  private String m_specifyMonRole = "NORMAL";

  private String m_commonCredsHeaderState = "false";

  /**
   * Built on first use by getRoleList and reused after that.
   */
  private GenDataObjectList m_roleList = null;


  /**
   * Config beans for discovered single-instance databases. Bean i belongs to the row in
   * m_targetList whose "POS" is i, and the parse, group and save methods look beans up that way.
   */
  ArrayList<DBConfigUI> m_dbconfigList = new ArrayList<DBConfigUI>();

  //this list will contain all the CDBs
  ArrayList<DBConfigUI> m_cdbconfigList = new ArrayList<DBConfigUI>();

  /**
   * Filled by saveEntities with targets whose connection test failed for a reason other than bad
   * credentials. Those targets are still saved.
   */
  ArrayList<Target> m_connFailureTargets = new ArrayList<Target>();

  /**
   * Filled by saveEntities with targets whose test failed with ORA-01031 or ORA-01017. Those beans
   * are taken out of the save list.
   */
  ArrayList<Target> m_wrongCredsTargets = new ArrayList<Target>();

  /**
   * Bean for a database the user enters by hand. createNewTarget sets it, and addTarget appends it
   * as a new row and bean.
   */
  private DBConfigUI m_tdbconfigUI = null;

  /**
   * Bean for the container a hand-entered pluggable database is being added to. getSelectedBean
   * returns it before anything else while m_isNewPDBTarget is set.
   */
  private DBConfigUI m_cdbTdbconfigUI = null;

  /**
   * Rows of the single-instance database table, paged in blocks of 20.
   */
  GenDataObjectList m_targetList = new GenDataObjectList();

  /**
   * Comma-separated group names. saveEntities adds every saved target and every saved listener or
   * ASM target to each of these groups.
   */
  String m_groupList = new String();

  /**
   * Index of the database row chosen through the event parameter, or -1 when no row is chosen.
   */
  private int m_selectedIndex = -1;

  /**
   * 1-based start of the current page of the database table. prepareTargetsResultsUI converts it
   * to the 0-based start the list expects.
   */
  int m_value = 1;

  /**
   * True from createNewTarget until the next addTarget, so getSelectedBean returns the
   * hand-entered bean during that time.
   */
  private boolean m_isNewTarget = false;
  
  /**
   * True after createNewPDBTarget succeeds. While it is set, addTarget adds no row and
   * commitChanges saves m_cdbTdbconfigUI.
   */
  private boolean m_isNewPDBTarget = false;

  /**
   * Set by createNewPDBTarget to record whether the container is a cluster database.
   */
  private boolean m_isRacCDB = false;

  /**
   * Index of the ASM row chosen through the event parameter, or -1.
   */
  private int m_selectedOsmIndex = -1;

  /**
   * Set once any saved bean reports an add job. It is not cleared again.
   */
  private boolean m_hasAddJob = false;

  /**
   * When set, populateRelatedTargets loads the targets but does not build the result tables.
   */
  private boolean m_isPromoteNYM = false;

  /**
   * When set, saveEntities tests connections and lists the targets without writing them to the
   * repository.
   */
  private boolean m_isCheckDiscovery = false;
  
  /**
   * Set by populatePDBTargetsListUI once at least one repository container is listed for pluggable
   * database editing.
   */
  private boolean m_pdbIncrementalAdd = false;
  
  /**
   * Index in m_cdbconfigList of the container whose pluggable database is being edited, or -1.
   * parsePDBParams sets it.
   */
  private int m_selCDBIndexforPDBSave = -1;

  /**
   * Listener rows. Row l belongs to instance l in m_lisList.
   */
  GenDataObjectList m_listenerList = new GenDataObjectList();

  /**
   * 1-based start of the current page of the listener table.
   */
  int m_listenerVal = 1;

  /**
   * Listener instances, kept in the same order as the rows in m_listenerList.
   */
  ArrayList<TargetInstance> m_lisList = new ArrayList<TargetInstance>();


  protected boolean discovered = false;
  /**
   * Holds host, target or script names mapped to messages. The same table can also carry
   * "titleText" and "mainText" when a page-level message has been set.
   */
  protected Hashtable m_discoveryErrors = null;

  /**
   * When set, discovery sends the cluster home and a flag asking the agent for cluster-managed
   * targets only, and runs on a single host.
   */
  private boolean m_discoverOnlyClusterManagedTgts = false;


  /**
   * Sorted names of the cluster's member hosts. It stays null when the host is not in a cluster or
   * the cluster has no members.
   */
  private Vector<String> m_clusterHostNames = null;
  /**
   * Maps each member host to its role text, such as "hub" or "rim", as read with the cluster
   * membership.
   */
  private HashMap<String,String> m_hostNameTypeMap = null;
  /**
   * Value of the cluster's ClusterName property, or the cluster target name when that property is
   * missing or blank.
   */
  protected String m_clusterName = null;
  /**
   * Name of the cluster target that contains the host. isInCluster is true only when this is set.
   */
  private String m_clusterTargetName;
  
       /**
        * Agent URL of each cluster member host. It is filled together with m_hostNameTypeMap.
        */
       protected Hashtable<String,String> m_clusterEMDUrls = null; 

  /**
   * SI runs discovery on the local host only. CLUSTER runs it on every member host. HUB runs it on
   * the hub hosts, plus the local host when that host is a rim node.
   */
  enum DiscoveryType {

    SI, CLUSTER, HUB

  };

  /**
   * Starts as single-host discovery until setClusterWideDiscovery or setDiscoveryType changes it.
   */
  private DiscoveryType m_discType = DiscoveryType.SI;

  /**
   * Read from the repository in initClusterObjects and reported by getIsBigCluster.
   */
  private boolean m_isBigCluster;

  /**
   * Stores the list of RAC managed PDB targets
   */
  protected RootInTreeProxy m_racDBTree = null;
  
  /**
   * Stores the "standalone" PDB targets
   */
  protected DictionaryData m_pdbDataTree = null;
  
  /**
   * Stores the tree for populating the HGrid object for discovered CDB and PDB targets (RAC Consolidated target discovery)
   */
  protected HGridDataProxyForNodeInTree m_targetTreeProxy;
  
  /**
   * Stores the tree headers data for populating the HGrid object for discovered CDB and PDB targets (RAC Consolidated target discovery)
   */
  protected ListDataObjectList m_targetTreeHeader = null;
  
  /**
   * Stores the tree headers formats data for populating the HGrid object for discovered CDB and PDB targets (RAC Consolidated target discovery)
   */
  protected DataObjectList m_targetTreeHeaderFormats = null;
  
  /**
   * Stores the target tree node data for populating the HGrid object for discovered CDB and PDB targets (RAC Consolidated target discovery)
   */
  protected DictionaryData m_targetTreeNodeHeader = null;
  
  /**
   * Stores the tree headers formats data for populating the HGrid object for discovered PDB targets (Standalone PDB target discovery)
   */
  protected DataObjectList m_pdbTargetTreeHeaderFormats = null;
  
  /**
   * Stores the tree headers data for populating the HGrid object for discovered PDB targets (Standalone PDB target discovery)
   */
  protected ListDataObjectList m_pdbTargetTreeHeader = null;
  
  /**
   * Global Target Properties Map
   */
  private Map<String,String> m_globalProperties = null;
  
  /**
   * Stores all the discovered RAC managed CDB target ui objects
   */
  protected ArrayList m_racDBConfigList = new ArrayList();
  
  /**
   * Stores the selected RAC managed CDB target ui object
   */
  protected DBConfigUI m_racTdbConfigUI = null;

  /**
   * Stores the selected RAC managed CDB target node in the tree
   */
  protected BaseTargetNodeInTreeProxy  m_selectedRACNode = null;
  
  /**
   * True from createNewRACTarget until addRACTarget, which turns the new bean into a tree node.
   */
  protected boolean m_isNewRACTarget = false;
  
  /**
   * Hosts whose discovery task ended with status -2. Their hosts and agent URLs are removed before
   * beans are built, so beans never point at them.
   */
  protected Vector m_badHosts = null;
  
  /**
   * Cached link to the cluster configuration page. setDiscoveryWaringOnRequest builds it with a
   * cluster name; getAddClusterLink builds it without one.
   */
  protected String m_addClusterLink = null;

  /**
   * ASM instance rows, paged in blocks of 10. Row l belongs to instance l in m_osmList.
   */
  GenDataObjectList m_osmTargetList = new GenDataObjectList();

  ArrayList<TargetInstance> m_osmList = new ArrayList<TargetInstance>();

  /**
   * 1-based start of the current page of the ASM table.
   */
  int m_osmValue = 1;

  /**
   * Bean for the ASM instance chosen in the table. getSelectedAsmBean builds it on first use, and
   * clearSelectedAsmBean drops it.
   */
  private ClusterAsmConfigObject m_selectedAsmBean = null;

  // for the cluster asm discovery
  private boolean m_configuringClusterAsm;

  /**
   * First discovered cluster ASM target. It is kept only when it has member instances.
   */
  private DiscoveredCompositeTarget m_clusterAsmTarget = null;
  /**
   * Agent URL of each cluster ASM member, I/O server and proxy target, given to the cluster ASM
   * bean when it is built.
   */
  private HashMap<TargetInstance, String> m_clusterAsmInstEmdUrls;
  private ClusterAsmConfigObject m_clusterAsmBean = null;
  
  private ClientStateHGridDataProxy m_clusterAsmTreeProxy;
  
  private boolean m_committed = false;

  /**
   * Request attributes filled by commitChanges, including the progress report under "progress".
   */
  private Hashtable m_reqAttr = null;
  
  /**
   * Agent URL of each discovered target instance, keyed by the instance. addTargetEmdUrls fills it
   * and getTargetEmdUrl reads it.
   */
  protected Hashtable m_targetEMDUrls = null;
  
  /**
   * Thread that runs initialize. cancelDiscovery interrupts it.
   */
  private Thread discoveryThread;
  
  private boolean cancelAllDiscovery;
  
  /**
   * Text of the tasks still running, refreshed once a second while initialize polls.
   */
  private String currentHost;
  
  /**
   * 1 while discovery runs normally and 2 after cancelDiscovery. initialize leaves its polling
   * loop on an interrupt only when the value is 2.
   */
  private int discoveryOpCode = 1;
  
  /**
   * Comma-separated name=value hints typed by the user. checkHintsFormat and checkForValidHintName
   * check them, and initialize passes them to the agent.
   */
  private String discoveryHintParams;
  
  /**
   * Group names entered in the current request. The parse methods collect them and
   * groupPrivilegeCheck checks them.
   */
  private ArrayList groupNames = null;
  
  /**
   * Cleared by groupPrivilegeCheck when an entered group does not exist at all, which selects the
   * invalid-group message in validateChanges.
   */
  private boolean m_grpPrivilegeExists = true;
  
  /**
   * Promote mode: database rows start unselected except the chosen entity, listener rows start
   * unselected, and the cluster ASM bean starts unselected.
   */
  private boolean promote ;
  
  private boolean manualAdd;
  
  private DictionaryData  sysUIHGridTree;
  
  private DictionaryData  noSysUIHGrid;
  
  private ClientStateHGridDataProxy sysGridProxy;
  
  private ClientStateHGridDataProxy noSysGridProxy; 
  
  /**
   * Targets gathered while the result tables are built, used to evaluate associations between
   * databases and other targets.
   */
  DatabaseNAssociatedTarget entities;
  
  /**
   * Result of the latest agent discovery or repository lookup. All the results methods read from
   * it.
   */
  DiscoveredTargetList discoveredTargetList;
  
  /**
   * Set only by the constructor that takes a connection and a host name.
   */
  private boolean singleThreadDiscovery;
  
     /**Stores the pdb tree proxy for newly discovered cdb**/
     private ClientStateHGridDataProxy m_pdbGridProxy;
     
  /**
   * Set by the global properties bean when any editable global property already has a value, which
   * makes getShowGlobalTargetProps true.
   */
  private boolean m_populatedGTPValues;
  
  private boolean m_accessedGTPPage;
  
  private GlobalTargetPropsBean gBean;
  
  /**
   * Cluster ASM entity built by prepareTargetsResults and written by saveEntities together with
   * memberAsmME, iosME and proxyME.
   */
  private ManageableEntity clusterME = null;
  
  private List<ManageableEntity> memberAsmME = new ArrayList<ManageableEntity>();
  
  private List<ManageableEntity> iosME = new ArrayList<ManageableEntity>();
  
  private List<ManageableEntity> proxyME = new ArrayList<ManageableEntity>();
  
  /**
   * True when the cluster ASM target is already registered for the same cluster. In that case
   * saveEntities adds members to the existing target and does not create it.
   */
  private boolean isClusterAsmInSameCRS = false;

  /**
   * Leaves the host and cluster data empty, so isInCluster is false until a caller fills the
   * fields some other way.
   */
  public DBConfigListUI() {
  }

  
  /**
   * Looks up the host target that owns the given agent URL, then loads cluster data for that host
   * over the same connection. On any failure it puts an error table under the "errors" request
   * attribute and returns early. The fields set before the failure keep their values.
   */
  public DBConfigListUI(String emdURL, PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    m_emdURL = emdURL;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    try {
      // Closed in the finally block below, after initClusterObjects has also used it.
      conn = Utils.getReposConnection();
      stmt =
          conn.prepareStatement("select target_name from mgmt_targets where target_type = ? and emd_url = ?");
      stmt.setString(1, "host");
      stmt.setString(2, m_emdURL);
      result = stmt.executeQuery();
      // Only the first matching host is read. If no host matches, m_hostName stays empty and
      // initClusterObjects returns without loading anything.
      if (result.next()) {
        m_hostName = result.getString(1);
      }
      // getString returns null for a SQL NULL, so this keeps the name non-null for the equals
      // calls made later.
      if (m_hostName == null) {
        m_hostName = "";
      }

      // Initialize RAC cluster related objects
      initClusterObjects(conn);
    } catch (Exception e) {
      // The error table uses the same "titleText" and "mainText" keys the error pages read
      // elsewhere in this class.
      Hashtable errors = new Hashtable();
      errors.put("titleText",
        getBundle(DBConfigMsg.class.getName()).getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
      return;
    } finally {
      JDBCUtil.close(conn, stmt, result);
    }
  
  }
  /**
   * For callers without a page request: takes the host name, finds that host's agent URL in the
   * repository and loads the cluster data. A failed lookup is only logged and leaves m_emdURL
   * empty.
   */
  public DBConfigListUI(Connection conn, String host){
    singleThreadDiscovery = true;
    this.m_hostName = host;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try{
    stmt = conn.prepareStatement("select emd_url from mgmt_targets where target_type = ? and target_name = ?");
    stmt.setString(1, "host");
    stmt.setString(2, m_hostName);
    result = stmt.executeQuery();
    // Only the first row is used. A host with no row keeps the empty agent URL.
    if (result != null && result.next()) {
      m_emdURL = result.getString(1);
    }
    }catch(SQLException ex){
      m_log.error("Error ocuured during agent url fetch : ",ex);
    }finally{
      JDBCUtil.close(stmt, result);
    }
   if (m_hostName == null) {
      m_hostName = "";
    }
   // Uses the caller's connection and does not close it. Only the statement and result set opened
   // above are closed.
   initClusterObjects(conn);
  }

 
 
  /**
   * Finds the cluster that holds the host through the cluster_contains association. The outer join
   * reads the ClusterName property, so a cluster without that property still matches. It then
   * loads each member host's agent URL and role. Any error is only logged, which leaves the
   * cluster fields as they were, normally null, so the host then looks unclustered.
   */
  private void initClusterObjects(Connection conn) {
    if ( m_hostName == null ||  "".equals(m_hostName.trim())  || conn == null ) {
      return;
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      stmt =
          conn.prepareStatement("select cls.target_name, clsprops.property_value "
                                + "from   gc_assoc_instances clshost, mgmt_targets cls, mgmt_target_properties clsprops " +
                                "where  clshost.dest_me_guid = mgmt_target.get_target_guid(?, 'host') " + 
                                "and    clshost.assoc_type = 'cluster_contains' " + 
                                "and    clshost.source_me_guid = cls.target_guid " + 
                                "and    cls.target_type = 'cluster' " + 
                               "and    cls.target_guid = clsprops.target_guid (+) " + 
                               "and    clsprops.property_name (+) = 'ClusterName'");
      stmt.setString(1, m_hostName);
      result = stmt.executeQuery();
      if (result == null) {
        return;
      }
      // Only the first row is read, so a host that appears in several clusters takes whichever row
      // the query returns first.
      if (result.next()) {
        m_clusterTargetName = result.getString(1);
        m_clusterName = result.getString(2);
      }
      // Fall back to the cluster target name when no ClusterName property is set
      if ( m_clusterName == null  || "".equals(m_clusterName.trim()) )  {
        this.m_clusterName = m_clusterTargetName;
      }

      // Uses the cluster target name, not the ClusterName property value.
      m_isBigCluster = ClusterUtil.isBigCluster(conn, m_clusterTargetName);

      //Get Cluster Member host targets along with their EMD Urls..
      ArrayList<String[]> crsHostsMemberList =
        ClusterUtil.getClusterHostMember(conn, m_clusterTargetName, "cluster");
      // With no member list, m_hostNameTypeMap and m_clusterEMDUrls stay null and getEmdUrlList
      // returns null.
      if (!Utils.isValidCollectionObject(crsHostsMemberList)) {
        return;
      }
      String hostName = null;
      String emdUrl = null;
      String role = null;
      m_hostNameTypeMap = new HashMap<String,String>();
      m_clusterEMDUrls = new Hashtable<String,String>(); 
      // Each entry is read as host name, agent URL and role, at positions 0, 1 and 2. A host
      // listed twice keeps its last URL and role.
      for (String[] hostAttrsArray : crsHostsMemberList) {
        hostName = hostAttrsArray[0];
        emdUrl = hostAttrsArray[1];
        role = hostAttrsArray[2];
        m_hostNameTypeMap.put(hostName, role);
        m_clusterEMDUrls.put(hostName, emdUrl);         
      }
      // Taking the map keys drops duplicate hosts. Sorting gives the fixed order that
      // getEmdUrlList follows, so host index i and URL index i refer to the same host.
      m_clusterHostNames = new Vector<String>(m_hostNameTypeMap.keySet());
      Collections.sort(m_clusterHostNames);


    }catch (Exception ex){
     m_log.error("Error occured during cluster object init"+ex);
    }finally {
      JDBCUtil.close(stmt, result);
    }
   }    
  /**
   * Convenience method to get the application resource bundle
   * 
   * @param className
   *          The name of the resource bundle to be returned
   * @return ResourceBundle
   */ 

  private ResourceBundle getBundle(String className) {
    Locale locale = NLSUtil.getClientLocale();

    return NLSUtil.getBundle(locale, className);
  }

  public boolean getIsBigCluster() {
    return m_isBigCluster;
  }

  /**
   * True only when the local host's role in the cluster map is "rim".
   */
  public boolean getIsRimNode(){
    boolean rim = false;
    String type = m_hostNameTypeMap.get(m_hostName);
    if ("rim".equals(type)){
      rim = true;
    }
    return rim;
  }

  /**
   * Can only choose CLUSTER or SI. HUB is set through setDiscoveryType.
   */
  public void setClusterWideDiscovery(boolean b) {
    if (b) {
      m_discType = DiscoveryType.CLUSTER;
    } else {
      m_discType = DiscoveryType.SI;
    }
  }

  /**
   * HUB also counts as cluster-wide, so every cluster branch in the class runs for it.
   */
  public boolean isClusterWideDiscovery() {
    return (DiscoveryType.CLUSTER.equals(m_discType) || DiscoveryType.HUB.equals(m_discType));
  }

  public void setGlobalProperties(Map<String,String> m_globalProperties) {
    this.m_globalProperties = m_globalProperties;
  }

  public Map<String,String> getGlobalProperties() {
    return this.m_globalProperties;
  }

  public void setDiscoveryErrors(Hashtable m_discoveryErrors) {
    this.m_discoveryErrors = m_discoveryErrors;
  }

  public Hashtable getDiscoveryErrors() {
    return m_discoveryErrors;
  }

  public void setPromoteNYM(boolean m_isPromoteNYM) {
    this.m_isPromoteNYM = m_isPromoteNYM;
  }

  public boolean isPromoteNYM() {
    return m_isPromoteNYM;
  }

  public void setIsCheckDiscovery(boolean m_isCheckDiscovery) {
    this.m_isCheckDiscovery = m_isCheckDiscovery;
  }

  public boolean isIsCheckDiscovery() {
    return m_isCheckDiscovery;
  }

  public boolean getIsClusterWideDiscovery() {

    return isClusterWideDiscovery();
  }

  public boolean getIsMultiHostClusterDiscovery() {
    return isMultiHostClusterDiscovery();
  }

  /**
   * Returns false. The method is public and not final, so a subclass can return something else.
   */
  public boolean isMultiHostClusterDiscovery() {
	return false;
  }

  protected void setDiscoveryType(DiscoveryType d) {
    m_discType = d;
  }

  protected DiscoveryType getDiscoveryType() {
    return m_discType;
  }

  /**
   * Each row pairs a localized label under "rtext" with the value under "rval". The list is built
   * on the first call and reused.
   */
  public GenDataObjectList getRoleList() {
    if (m_roleList == null) {
      m_roleList = new GenDataObjectList(false);
      DictionaryData row = new DictionaryData();

      row.put("rtext", getBundle(DBConfigMsg.class.getName()).getString("NORMAL"));
      row.put("rval", "NORMAL");
      m_roleList.addItem(row);
      row = new DictionaryData();
      row.put("rtext", getBundle(DBConfigMsg.class.getName()).getString("SYSDBA"));
      row.put("rval", "SYSDBA");
      m_roleList.addItem(row);
    }

    return m_roleList;
  }

  
  /**
   * Resets every result collection before discovering, so a second run starts clean, then runs
   * initialize on the calling thread. Any exception becomes a page message in m_discoveryErrors
   * and is not thrown. The container list m_cdbconfigList is not reset here.
   */
  public void doDiscovery(Connection repCon) {
    try {
    discoveryOpCode = 1;
    // Created before initialize so the catch block below has a table to write the message to.
    m_discoveryErrors = new Hashtable();
    m_dbconfigList = new ArrayList<DBConfigUI>();
    m_targetList = new GenDataObjectList();
    m_listenerList = new GenDataObjectList();
    m_lisList = new ArrayList<TargetInstance>();
    m_racDBTree = null;
    m_pdbDataTree = null;
    m_pdbGridProxy = null;
    m_targetTreeProxy = null;
    m_racDBConfigList = new ArrayList();
    
    m_osmTargetList = new GenDataObjectList();
    m_osmList = new ArrayList<TargetInstance>();

    m_targetEMDUrls=new Hashtable();
    
    m_badHosts = new Vector();
    
    
      initialize(repCon);
    } catch (Exception e) {
      m_discoveryErrors.put("titleText",
                            getBundle(DBConfigMsg.class.getName()).getString("ERROR"));
      m_discoveryErrors.put("mainText", e.toString());
      m_log.error("Error during do discovery",e);
      return;
    }
  }
  

  
  
  /**
   * Adds a WARN_CLUSTER_FOUND key with an empty value when the host is not in a cluster, unless
   * some key already contains that text. setDiscoveryWaringOnRequest later turns that key into a
   * link for adding the cluster target.
   */
  public void generateWARN_CLUSTER_FOUND(Hashtable errors) {
   
      if (!this.isInCluster()) {
      
        Enumeration e = errors.keys();
        while (null != e && e.hasMoreElements()) {
          String errMsg = (String) e.nextElement();
          if ((null != errMsg && -1 != errMsg.indexOf("WARN_CLUSTER_FOUND"))) {
            return;    
          }
        }
              
        errors.put("WARN_CLUSTER_FOUND", "");
    
    }
   
  }
  
  /**
   * Turns the error table into a page warning. For a host that is not clustered, it takes out the
   * first WARN_CLUSTER_FOUND entry and uses its value as the cluster name. Any remaining entries
   * add a link to a warnings page. Both parts share one "mainText" message, and each link text
   * maps to its URL under the "warningUrl" request attribute.
   */
  public void setDiscoveryWaringOnRequest(PageInfo pageInfo) {
   
   ResourceBundle resourceBundle= 
     getBundle(DBConfigMsg.class.getName());
    Hashtable errors = this.m_discoveryErrors;
    if (null != errors && !errors.isEmpty()) {
      
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable warning = new Hashtable();
      Hashtable warningUrl = new Hashtable();


      String clsName = null;
      if (this.isInCluster() == false) {
        Enumeration e = errors.keys();
        while (null != e && e.hasMoreElements()) {
          String errMsg = (String) e.nextElement();
          if ((null != errMsg && -1 != errMsg.indexOf("WARN_CLUSTER_FOUND"))) {
           // The value may be null, and an empty name is then used. A non-null clsName is what
           // makes the cluster link appear below.
           clsName = (String)errors.get(errMsg);
            if(clsName ==null)
            {
              clsName = "";
            }
            // errors is the same table as m_discoveryErrors, so removing the entry here also
            // removes it from the stored errors.
            errors.remove(errMsg);
            break;
          }
        }    
      } 
      String msg = "";
      // Checked after the removal, so a table that held only the cluster warning shows no link to
      // the warnings page.
      if (!errors.isEmpty()) {
        msg +=  resourceBundle.getString("DISCOVERY_WARNINGS_MSG");
        warning.put(resourceBundle.getString("VIEW_WARNINGS"), "");
        String wUrl = request.getContextPath()+"/console/database/config"+"?event=showWarning"; 
        // Carries the target, type, mode and emdUrl request parameters over to the warnings page.
        wUrl = ParamUtil.appendParams(wUrl, "target,type,mode,emdUrl", request);
        warningUrl.put(resourceBundle.getString("VIEW_WARNINGS"), wUrl);
      }
      
     // Non-null only when a cluster warning was found. An empty cluster name still produces the
     // link.
     if(clsName != null){
      msg += resourceBundle.getString("CLUSTER_FOUND_WARN");
      warning.put(resourceBundle.getString("ADD_CLUSTER_TARGET"), "");
      HashMap properties = new HashMap();
      properties.put("type", "cluster");
      properties.put("event", "load");
      properties.put("clusterName", clsName);    
      properties.put("returnUrl",getReturnUrl(pageInfo)); 
      
      m_addClusterLink =
        URLUtil.getURL(request.getContextPath() +"/console/rac/racClusterConfig", properties);
      warningUrl.put(resourceBundle.getString("ADD_CLUSTER_TARGET"), m_addClusterLink);
           
     }   
      warning.put("mainText", msg);
      request.setAttribute("warning", warning);
      request.setAttribute("warningUrl", warningUrl);
    }
  }
  
  
  public void setDiscoverOnlyClusterManagedTgts(boolean m_discoverOnlyClusterManagedTgts) {
    this.m_discoverOnlyClusterManagedTgts = m_discoverOnlyClusterManagedTgts;
  }

  public boolean isDiscoverOnlyClusterManagedTgts() {
    return m_discoverOnlyClusterManagedTgts;
  }


  
  /**
   * Shows the stored error table itself as the warning, after adding a title to it.
   */
  public void setAllDiscoveryWarningsOnRequest(PageInfo pageInfo) {
    Hashtable errors = this.m_discoveryErrors;
    if (null != errors && !errors.isEmpty()) {
      errors.put("titleText", 
        getBundle(DBConfigMsg.class.getName()).getString("DISCOVERY_WARNINGS"));
      HttpServletRequest request = pageInfo.getServletRequest();
      
      request.setAttribute("warning", errors); 
    }
  }
  
  public void clearDiscoveryWarnings()
  {
    this.m_discoveryErrors = null;
  }
 
  

  /**
   * Finds an agent URL for each target. A target that reports its own host uses that host's URL;
   * one without a host is assigned the discovering host and its URL. The host and URL are written
   * back onto the instance and the URL is recorded in m_targetEMDUrls.
   */
  protected void addTargetEmdUrls(String host, TargetInstance[] tgtList)
  {
   String emdUrl = getHostEMDUrl(host);
   
   for(int i = 0 ; i< tgtList.length ;i++)
   {
     String tgtHost = tgtList[i].getHost();
     String tgtEmdUrl = null;
     
     if(Utils.isValidStringValue(tgtHost))
     {
       tgtEmdUrl = getHostEMDUrl(tgtHost);
     }
     else
     {
       tgtHost = host;
       tgtEmdUrl = emdUrl;
     }
     
      // Keyed by the instance, so getTargetEmdUrl must be given an instance equal to this key.
      m_targetEMDUrls.put(tgtList[i], tgtEmdUrl);
      tgtList[i].setHost(tgtHost);
      tgtList[i].setEmdUrl(tgtEmdUrl);
    }
    
  }
  
  /**
   * Returns null for an instance that no discovery or repository lookup recorded.
   */
  String getTargetEmdUrl(TargetInstance tgt)
  {
    return (String) m_targetEMDUrls.get(tgt);
  }
    
    
    /**
     * Sets the op code to 2 before interrupting, so the polling loop in initialize treats the
     * interrupt as a cancel and returns. Nothing happens when no discovery thread is alive.
     */
    protected void cancelDiscovery(boolean cancelAll) {
      cancelAllDiscovery = cancelAll;
      if (discoveryThread != null && discoveryThread.isAlive()) {
        discoveryOpCode = 2;
        discoveryThread.interrupt();
      }

    }

  /**
   * Builds the host list for the current discovery type and packs the discovery hints into
   * environment variables. It then runs one DiscoveryTask per host that has an agent, through a
   * TaskManager, and polls until all tasks finish. Each host's results go into
   * discoveredTargetList with their agent URLs. Databases already registered with pluggable
   * databases are then filtered out, and the agent warnings are copied into m_discoveryErrors.
   */
  private void initialize(Connection repCon)
  {
    Exception ex = null;
    // Recorded so cancelDiscovery can interrupt the thread that polls below.
    discoveryThread = Thread.currentThread();
    discoveredTargetList = new DiscoveredTargetList();
    Vector hosts = null;

    DiscoveryHintsCollector hintsCollector = new DiscoveryHintsCollector();

    // Cluster hosts are used only when cluster-wide discovery is requested and the host really is
    // in a cluster. Otherwise only the local host is scanned.
    if (this.isClusterWideDiscovery() && isInCluster())
    {
      if (DiscoveryType.HUB.equals(m_discType))
      {
        // For HUB: every host whose role is "hub", plus the local host when it is a rim node.
        // Example: hubs a and b and a local rim host c give a, b and c, with the hubs in map
        // order.
        hosts = new Vector<String>();
        for (java.util.Map.Entry<String, String> htPair : this.m_hostNameTypeMap.entrySet())
        {
          if ("hub".equals(htPair.getValue()))
          {
            hosts.add(htPair.getKey());
          }
        }
        String type = this.m_hostNameTypeMap.get(this.m_hostName);
        if ("rim".equals(type))
        {
          hosts.add(this.m_hostName);
        }
      }
      else
      {
        hosts = new Vector<String>();
        hosts.addAll(m_clusterHostNames);
      }

      //setup hints
      String strDiscoveryHintDbnamesToExcl = "";
      // The string above is empty, so this check is false and no exclusion hint is added.
      if (Utils.isValidStringValue(strDiscoveryHintDbnamesToExcl))
      {
        m_log.info("db discovery hint dbnames param set as : "+strDiscoveryHintDbnamesToExcl);
        hintsCollector.addDiscoveryHint("DISCOVERY_HINT_DBNAMES_EXCL",strDiscoveryHintDbnamesToExcl);
      }
      // Tells the agent which cluster the scan belongs to.
      hintsCollector.addDiscoveryHint("CLUSTER_NAME", m_clusterName);
    }
    else
    {
      hosts = new Vector<String>();
      hosts.addElement(m_hostName);

      if(!isInCluster()) {
      // Asks the agent to warn when it finds cluster targets on a host the repository does not
      // place in a cluster. The warning arrives as a WARN_CLUSTER_FOUND entry.
      hintsCollector.addDiscoveryHint("OMSENV_WARN_CLUSTER_FOUND","true");
      }
    }

    if (discoveryHintParams != null)
    {
      m_log.info("db discovery hint param set as: "+discoveryHintParams);
      // The marker goes with the user's hint text, so the agent can tell that free-form hints are
      // present.
      hintsCollector.addDiscoveryHint("DISCOVERY_HINTS_AVAIL","true");
      hintsCollector.addDiscoveryHint("DISCOVERY_HINTS",discoveryHintParams,true);
    }

    // All hints so far travel as environment variables of a single ORACLEDB discovery category.
    DiscoveryCategory disoveryCat = new DiscoveryCategory("ORACLEDB", new Vector(hintsCollector.getHintEnvVariables()));

    if (this.isDiscoverOnlyClusterManagedTgts())
    {
      // A cluster without an OracleHome property sends an empty CRS_HOME.
      String clsHome = ClusterUtil.getTargetPropertyValue(m_clusterName, "cluster",
          "OracleHome");
      if (!Utils.isValidStringValue(clsHome))
      {
        clsHome = "";
      }
      EnvVariable clsHomeEnv = new EnvVariable("CRS_HOME", clsHome);
      disoveryCat.addEnvVariable(clsHomeEnv);

      EnvVariable onlyCrsEnv = new EnvVariable("ONLY_CRS_MANAGED_TARGETS_DISC", "true");
      disoveryCat.addEnvVariable(onlyCrsEnv);

      // discover on the first host only
      if (hosts.size() > 0)
      {
        // Only the first host is kept, so a cluster-managed-only run talks to a single agent.
        String host_name = (String) hosts.get(0);
        hosts = new Vector<String>();
        hosts.addElement(host_name);
      }

    }
    Vector categories = new Vector();
    // The category is tied to the database plug-in before it is handed to the tasks.
    disoveryCat.setPluginId("oracle.sysman.db");
    categories.addElement(disoveryCat);

    Vector racErrList = new Vector();

    if (hosts != null)
    {
      // Keeps insertion order, so results are read back in the same host order as the host list
      // above.
      Map<String, Task> hostList = new LinkedHashMap<String, Task>();

      for (int i = 0; i < hosts.size(); i++)
      {
        String host = (String) hosts.elementAt(i);
        TMClient tmClient = getHostAgent(host);

        // A host without an agent client gets an ERR_LOCATEAGENT message under its name and no
        // task.
        if (tmClient == null)
        {
          if (m_discoveryErrors == null)
          {
            m_discoveryErrors = new Hashtable();
          }

          String errMsg = getBundle(DBConfigMsg.class.getName()).getString("ERR_LOCATEAGENT");
          m_discoveryErrors.put(host, MessageFormat.format(errMsg, host));

        }
        else
        {
          String emdUrl = getHostEMDUrl(host);
          DiscoveryTask discover = new DiscoveryTask(host, emdUrl);
          discover.setCategory(categories);
          hostList.put(host, discover);
        }
      }

      // Every task starts from submitTask, and isDone is checked after each one-second wait.
      TaskManager<String> taskManager = new TaskManager<String>(hostList);

      taskManager.submitTask();
      // poll until all discovery tasks have finished or the discovery is cancelled
      while (true)
      {
        try
        {
          // Polls once a second. The loop ends when the task manager reports every task done.
          Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
          // An interrupt that cancelDiscovery did not cause is ignored, and polling goes on.
          if (discoveryOpCode == 2)
          {
            // Returning here skips collecting results, so discoveredTargetList stays as it was
            // when the loop started.
            return;
          }
        }
        // Published for progress display through getCurrentHost.
        currentHost = taskManager.getRunningTasks().toString();
        if (taskManager.isDone())
        {
          break;
        }
      }
      Iterator<String> it = hostList.keySet().iterator();
      while (it.hasNext())
      {
        String hostName = it.next();

        DiscoveryTask discover = (DiscoveryTask) hostList.get(hostName);

        Vector<TargetInstance> tgtList = new Vector<TargetInstance>();
        Vector errList = new Vector();

        // Status -2 marks a failed task. Its host is recorded as bad, but its target list and
        // warnings are still read below.
        if (discover.getCurrentStatus() == -2)
        {
          if (m_discoveryErrors == null)
          {
            m_discoveryErrors = new Hashtable();
          }
          m_discoveryErrors.put(hostName, discover.getErrorMessage());
          // add to the bad hosts vector
          m_badHosts.addElement(hostName);
        } 
        tgtList = discover.getTargetInstanceList();
        errList = discover.getWarnings();

        if (errList != null)
        {
          racErrList.addAll(errList);
        }

        // Converted to an array because both AddTargetInstanses and addTargetEmdUrls take one.
        TargetInstance[] targetAry = (TargetInstance[]) tgtList.toArray(new TargetInstance[0]);

        try
        {
          // Repository or XML errors while adding are caught with no action, and processing goes
          // on with the next host.
          discoveredTargetList.AddTargetInstanses(targetAry, repCon);
        }
        catch (SQLException e)
        {
        }
        catch (SAXException e)
        {
        }

        // Runs after the add, so the instances get their host and URL even when the add failed.
        addTargetEmdUrls(hostName, targetAry);
      }

      // Runs once all hosts are in the list, so existing containers are found across every host.
      filterExistingCDBTargets(discoveredTargetList);
    }

    if (racErrList.size() > 0)
    {
      if (m_discoveryErrors == null)
      {
        m_discoveryErrors = new Hashtable();
      }
      // Warnings from all hosts are merged into the error table, keyed by script name.
      setRacDiscoveryErrorHashtables(racErrList, m_discoveryErrors, null);
    }
  }

  // Sets a running row index on each database node of the RAC tree,
  // counting the child rows of each database as well
  void setRowIndex()
  {
    if (m_racDBTree == null)
      return;
    try
    {
      ListDataObjectList racNodes = m_racDBTree.getChildren();
      if (racNodes == null)
      {
        return;
      }
      // Example: two databases with 3 and 2 instances get ROW_IDX 1 and 5, which leaves 2 to 4 for
      // the first database's instance rows.
      int rowIdx = 0;
      for (int i = 0; i < racNodes.getLength(); i++)
      {
        rowIdx++;
        BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) racNodes.getItem(i);
        DiscoveredCompositeTarget racdb = (DiscoveredCompositeTarget) node.getTargetRef();

        // set the row index onto the DB target
        node.setAttributeValue("ROW_IDX", new Integer(rowIdx));

        // The database's child count is added so the next database's number skips past its
        // instance rows.
        int size = racdb.getChildsCount();
        if (size != 0)
        {
          rowIdx += size;
        }
      }
    }
    catch (Exception e)
    {
      m_log.error("setRowIndex : error occured while accessing racDBTree contents");
    }
  }

  public void setSpecifyMonUser(String specifyMonUser)
  {
    this.m_specifyMonUser = specifyMonUser;
  }

  public String getSpecifyMonUser()
  {
    return m_specifyMonUser;
  }

  public void setSpecifyMonPwd(String specifyMonPwd)
  {
    this.m_specifyMonPwd = specifyMonPwd;
  }

  public String getSpecifyMonPwd()
  {
    return m_specifyMonPwd;
  }

  public void setSpecifyMonRole(String specifyMonRole)
  {
    this.m_specifyMonRole = specifyMonRole;
  }

  public String getSpecifyMonRole()
  {
    return m_specifyMonRole;
  }

  public void setCommonCredsHeaderState(String commonCredsHeaderState)
  {
    m_commonCredsHeaderState = commonCredsHeaderState;
  }

  public String getCommonCredsHeaderState()
  {
    return m_commonCredsHeaderState;
  }

  /**
   * Adds the local host to the given list and marks the category for single-host cluster
   * discovery. Both arguments are changed in place.
   */
  private void doSingleHostClusterDiscovery(Vector hosts, DiscoveryCategory disoveryCat)
  {
    // discover on self
    hosts.add(m_hostName);

    // set env variable
    EnvVariable singleHostClsEnv = new EnvVariable("OMSENV_SINGLE_HOST_CLUSTER_DISC", "true");
    disoveryCat.addEnvVariable(singleHostClsEnv);
  }
  
  /**
   * Turns the discovery result into page models. Cluster databases become tree nodes with
   * RACDBConfigUI beans, and single-instance databases become rows with DBConfigUI beans.
   * Listener, ASM, pluggable database and cluster ASM data are built after that. Each target
   * created along the way is also added to entities so associations can be evaluated, and every
   * table is set back to its remembered page.
   */
  void prepareTargetsResultsUI(Locale clientLocale, String selEntityName, String selEntityType)
  {
    Vector hsts = null;
    // Promote mode marks the beans for promoting instead of adding and preselects only the chosen
    // entity.
    DBConfigObject.Action action = promote ? DBConfigObject.Action.PROMOTE : DBConfigObject.Action.ADD;  
    Exception ex = null;
    EMConnection repCon = null;
    // Agent URLs in cluster host order, or null when the host is not in a cluster.
    List<String> emdUrls = getEmdUrlList();
    entities = new DatabaseNAssociatedTarget();

    if(isClusterWideDiscovery())
    {
      // A copy, because removeEmdUrlsNHosts removes bad hosts from it and m_clusterHostNames must
      // stay whole.
      hsts = new Vector<String>(m_clusterHostNames);
    }
    else
    {
      hsts = new Vector<String>();
      hsts.addElement(m_hostName);
    }
      
    // Drops the hosts whose discovery failed, and their URLs, by matching index in both lists.
    removeEmdUrlsNHosts(emdUrls, hsts, m_badHosts);
    
    if(discoveredTargetList.size() > 0)
    {
      ArrayList<String> typeList = new ArrayList<String>(1);
      typeList.add("rac_database");
      List<DiscoveredCompositeTarget> racDBList = discoveredTargetList.getDiscoveredTargetsByTypes(typeList);
      if(racDBList != null && racDBList.size() > 0)
      {
        // Cluster databases were found although this host is not in a cluster
        if(isNotInCluster())
        {
          // Adds the cluster warning once, even when both this branch and the cluster ASM branch
          // below call it.
          generateWARN_CLUSTER_FOUND(m_discoveryErrors);
        }
  
        if(isClusterWideDiscovery())
        {
          try
          {
            repCon  = (EMConnection) Utils.getReposConnection();

            // Names are adjusted before the tree is built, so the nodes show the final target
            // names.
            checkAndSetUniqueRACTargetNames(repCon, racDBList, null);
            // Adds already registered instances to each cluster database so the beans see them as
            // existing children.
            handleExistingRacInstances(repCon, racDBList);
            Hashtable<String, Object> root = new Hashtable<String, Object>();
            root.put("name", getBundle(DBConfigMsg.class.getName()).getString("CLUSTERDBS"));
            root.put("compositeTargetNodes", racDBList);
  
            // The root's children are built from the "compositeTargetNodes" list, one node per
            // cluster database.
            m_racDBTree = new RootInTreeProxy(root, Boolean.TRUE, true, true);
            ListDataObjectList racNodes = m_racDBTree.getChildren();
            if(racNodes != null)
            {
              int rowIdx  = 0;
              int i = 0;
              // i advances only when a bean is built. When a node is removed after a failure, the
              // next node moves into index i and is processed on the next pass.
              while (i < racNodes.getLength())
              {
                rowIdx++;
                BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) racNodes.getItem(i); 
                DiscoveredCompositeTarget racdb = (DiscoveredCompositeTarget)node.getTargetRef();
                // Copies the properties of the database's rac_instance association target onto the
                // database before its bean is built.
                handleAssocTargetInstance(racdb);
                ((CompositeTargetNodeInTreeProxy) node).setConfigIcon( getConfigIcon(racdb.getMainTarget().getProperty("password")) );
                Vector vChilds = racdb.getChildTargetNamesInVector();
                // In promote mode a node is preselected only when the chosen entity is the
                // database itself or one of its instances.
                if(action == DBConfigObject.Action.PROMOTE)
                {
                  if(vChilds.contains(selEntityName) || racdb.getTargetName().equals(selEntityName))
                  {
                    ((CompositeTargetNodeInTreeProxy) node).setSelected(Boolean.TRUE);
                  }
                  else
                  {
                    ((CompositeTargetNodeInTreeProxy) node).setSelected(Boolean.FALSE);
                  }
                }
                // Collects the agent URL of each discovered instance in the same order as the
                // instances.
                Vector childTargetEmdUrls = new Vector();
                List<TargetInstance> childTargets = racdb.getDiscoveredChildTargets();
                if(childTargets != null)
                {
                  for (int ii = 0; ii < childTargets.size(); ii++)
                  {
                    TargetInstance inst = (TargetInstance) childTargets.get(ii);
                    childTargetEmdUrls.addElement(getTargetEmdUrl(inst));
                  }  
                }
                DBConfigUI dbconfigui = null;
                int j=0;
                String construct_err = null;
                // Tries each cluster agent URL in turn until one builds a bean. j ends equal to
                // the list size only when every attempt failed, and the last failure message is
                // then kept for the error table.
                while (j < emdUrls.size())
                {
                  try {
                    dbconfigui = new RACDBConfigUI(hsts, emdUrls, m_clusterName, racdb, emdUrls.get(j), childTargetEmdUrls);  
                    if(dbconfigui.getDBConfigObject() != null)
                    {
                      dbconfigui.getDBConfigObject().setDiscoveredTargetName(racdb.getTargetName());
                    }
                          
                    // A non-empty group list from the repository is shown in the node's group
                    // column.
                    String groupList = dbconfigui.getGroupList(repCon);
                    if(groupList != null && groupList.length() > 0)
                    {
                      node.setAttributeValue("groupName", groupList);
                    }
                    break;
                  }catch(Exception e) {
                    m_log.error(e.getMessage(), e);
                    construct_err = e.getMessage();
                    j++;
                  }
                }
                // True only when some agent URL produced a bean.
                if(j < emdUrls.size())
                {
                  m_racDBConfigList.add( dbconfigui );
                  // Marks the bean as a container and attaches its pluggable databases when the
                  // discovered database is one.
                  addPDBsToConfigUiNSetCDBFlag(dbconfigui, racdb);
                  
                  dbconfigui.setAction(action);
                  dbconfigui.getDBConfigObject().generateDefaultSystemName();
  
                  // POS is i, the count of nodes kept so far. It matches the bean's index in
                  // m_racDBConfigList when that list starts empty, as doDiscovery and
                  // populateRelatedTargets leave it.
                  node.setAttributeValue("systemName", dbconfigui.getSystemName());
                  node.setAttributeValue("POS", new Integer(i));
                  i++;
  
                  try
                  {
                    // The role shown on the node is also stored as the database's Role property.
                    node.setAttributeValue("role", dbconfigui.getSysRole());
                    dbconfigui.getDBConfigObject().setPropValue("Role", dbconfigui.getSysRole());
                    Target racEntity = TargetUtilFactory.instance().getTarget(dbconfigui.getTargetInst());
                    entities.addME(racEntity);
                    
                    // Each instance is linked to the cluster database entity as its child, for
                    // association checks.
                    for (DBConfigUI ui : (Vector<DBConfigUI>) ((RACDBConfigUI)dbconfigui).getRacInstUIList())
                    {
                      Target instEntity = TargetUtilFactory.instance().getTarget(ui.getTargetInst());
                      entities.addME(instEntity);
                      entities.addChildToME(racEntity, instEntity);
                    }
                  }catch (Exception e) {
                    m_log.error(e);
                  }
                }  
                else
                {
                  // The failed node is taken out of the tree, and its database name and last error
                  // go into the error table.
                  racNodes.removeItem(i);
                  if(m_discoveryErrors == null)
                  {
                    m_discoveryErrors = new Hashtable();
                  }
                  m_discoveryErrors.put(racdb.getTargetType() + " : " + racdb.getTargetDisplayName(), construct_err);
                }
                // ROW_IDX is set even on a removed node, and the count still skips that node's
                // instance rows.
                node.setAttributeValue("ROW_IDX", new Integer(rowIdx));
                int size = racdb.getChildsCount();
                if(size != 0)
                {
                  rowIdx += size;
                }
              }
            }
            // With no nodes left the tree is dropped, so getRacDBTree returns null and no grid
            // proxy is made.
            if (racNodes.getLength() == 0)
            {
              m_racDBTree = null;
            }
            else
            {
              m_targetTreeProxy = new HGridDataProxyForNodeInTree(m_racDBTree, getCollapseDestinationBase(), getExpandDestinationBase());
            }
          }finally {
            JDBCUtil.close(repCon);
          }
        }
      }
    }

    // Headers are rebuilt on every call, replacing any lazily built ones.
    m_targetTreeHeader = constructATreeHeader();
    m_targetTreeHeaderFormats = constructATreeHeaderFormats();
    m_targetTreeNodeHeader = constructATreeNodeHeader();
    int count = 0;
    Vector typeList = new Vector();
    typeList.addElement("oracle_database");
    // Single-instance databases come next, whether or not a cluster tree was built.
    List<DiscoveredCompositeTarget> dbList = discoveredTargetList.getDiscoveredTargetsByTypes(typeList);
    Vector propVectorLis = null;
    Vector propVectordb = null;
    ArrayList monLevels = null;
    try
    {
      // Metadata is read once from the local agent. On failure propVectordb stays null, and each
      // database below falls back to loading monitoring levels.
      TargetMetadata mdata = Utils.getTargetMetadata("oracle_database", m_emdURL);
      propVectordb = mdata.getInstanceProperties();
    } 
    catch (Exception e)
    {
      m_log.error("CommException: error while getting target");
      m_log.error(e, e);
      ex = e;
    }
    
    for(int i = 0; i < dbList.size(); i++)
    {
      DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)dbList.get(i);
      // Gives the database a unique target name before its row and bean are built.
      setUniqueTargetName(discoveredTarget.getMainTarget(), discoveredTarget.getTargetName(), discoveredTarget.getTargetType(), null);
      TargetInstance tgt = discoveredTarget.getMainTarget();
      tgt.getType();
      if (propVectordb == null)
      {
        try
        {
          monLevels = DBConfigObject.initMonLevels(m_emdURL, "oracle_database");
        }
        catch(TMCommException e)
        {
          m_log.error("CommException: error while getting target");
          m_log.error(e, e);
          ex = e;
        }
        catch(Exception e)
        {
          m_log.error("Exception: error while getting target info");
          m_log.error(e, e);
          ex = e;
        }
        if (ex != null)
        {
          if (m_discoveryErrors == null)
          {
            m_discoveryErrors = new Hashtable<String,String>();
          }
          m_discoveryErrors.put("Exception caught when retrieving oracle_database metadata", ex.getMessage());
          // Cleared so the next failure is reported again rather than this one being repeated.
          ex = null;
        }
      }
      DictionaryData  oneRow = new DictionaryData();
      oneRow.put("name", tgt.getName());
      oneRow.put("configIcon", getConfigIcon(tgt.getProperty("password")));
      // The keys "c" plus count and "m" plus count name the config and metric buttons. count is
      // the row's index in m_targetList and m_dbconfigList, and it advances only when a bean is
      // kept.
      oneRow.put("configDest", "javascript:iconButtonFunc( 'add', 'c"+count+"' )");
      oneRow.put("cname", "c");
      oneRow.put("val", "c"+count );
      oneRow.put("mval", "m"+count );
      oneRow.put("metricDest", "javascript:iconButtonFunc( 'add', 'm"+count+"' )");
      oneRow.put("POS", new Integer(count));
      TargetProperties props = tgt.getProperties();
      oneRow.put("MachineName", props.getValue("MachineName"));
      // In promote mode only the chosen entity's row starts selected. Otherwise every row does.
      if (promote && !tgt.getName().equals(selEntityName))
      {
        oneRow.put("select", Boolean.FALSE);
      }
      else
      {
        oneRow.put("select", Boolean.TRUE);
      }
      // Database rows use a page size of 20 for the group picker field name.
      setLovDest(count, oneRow, 20, "db");
      DBConfigUI dbconfigui = null;
      try
      {
        // If construction fails, dbconfigui stays null and only an error is recorded. The
        // database then gets no row in m_targetList and no entry in m_dbconfigList.
        dbconfigui = new DBConfigUI(getTargetEmdUrl(tgt), tgt, propVectordb, monLevels);
        dbconfigui.setAction(action);
        dbconfigui.getDBConfigObject().generateDefaultSystemName();
        dbconfigui.getDBConfigObject().setPropValue("Role", dbconfigui.getSysRole());
        dbconfigui.getDBConfigObject().setDiscoveredTargetName(tgt.getName());
        oneRow.put("systemName", dbconfigui.getSystemName());
        oneRow.put("Role", dbconfigui.getSysRole());
      } 
      catch(Exception e)
      {
        m_log.error(e.getMessage(), e);
        if(m_discoveryErrors == null)
        {
          m_discoveryErrors = new Hashtable();
        }
        m_discoveryErrors.put(tgt.getType() + " : " + tgt.getName(), e.getMessage());
      }
      // In cluster mode the bean gets the cluster hosts and their URLs, and the row shows the host
      // the bean chose.
      if (isClusterWideDiscovery() && dbconfigui != null)
      { 
        dbconfigui.setClusterHostsEmdUrls(hsts, emdUrls);
        oneRow.put("MachineName", dbconfigui.getHostName());
      }
      if (dbconfigui != null)
      {
        addPDBsToConfigUiNSetCDBFlag(dbconfigui, discoveredTarget);
        m_targetList.addItem(oneRow);
        count++;
        m_dbconfigList.add(dbconfigui);
      }
      // Container rows get a localized container label after the name.
      if(dbconfigui != null && "Yes".equalsIgnoreCase(dbconfigui.getIsCDBTarget()))
      {
        oneRow.put("name", tgt.getName() + " (" + getBundle(DBConfigMsg.class.getName()).getString("CONTAINER_DB_LBL") + ")");
      }
      try
      {
        // Any failure to build the entity is ignored. The row stays, but the target takes no part
        // in association checks.
        Target instEntity = TargetUtilFactory.instance().getTarget(tgt);
        entities.addME(instEntity);
      }catch(Throwable e) {}
    }
    
    prepareListenerResultsUI();

    prepareOSMResultsUI();

    // Also builds m_cdbconfigList and the pluggable database tree from existing containers.
    preparePDBTargetsResultsUI();

    Vector clusterAsmTypeList = new Vector();
    clusterAsmTypeList.addElement("osm_cluster");
    Vector ioserverTypeList = new Vector();
    ioserverTypeList.addElement("osm_ioserver");
    Vector asmproxyTypeList = new Vector();
    asmproxyTypeList.addElement("osm_proxy");
    List<DiscoveredCompositeTarget> clusterAsmList = discoveredTargetList.getDiscoveredTargetsByTypes(clusterAsmTypeList);
    List<DiscoveredCompositeTarget> ioserverList = discoveredTargetList.getDiscoveredTargetsByTypes(ioserverTypeList);
    List<DiscoveredCompositeTarget> asmproxyList = discoveredTargetList.getDiscoveredTargetsByTypes(asmproxyTypeList);
    if(clusterAsmList != null && clusterAsmList.size() > 0)
    {
      if(isNotInCluster())
      {
        generateWARN_CLUSTER_FOUND(m_discoveryErrors);
      }
            
      if(isClusterWideDiscovery())
      {
        try
        {
            // Only the first cluster ASM target is used.
            m_clusterAsmTarget = (DiscoveredCompositeTarget)clusterAsmList.get(0);
            if(m_clusterAsmTarget.hasChildTargets())
            {
              m_clusterAsmInstEmdUrls = new HashMap<TargetInstance, String>();
              List<TargetInstance> asmInstances = m_clusterAsmTarget.getChildTargets();
              Iterator tgtIterator = asmInstances.iterator();
              while(tgtIterator.hasNext())
              {
                TargetInstance childTgt = (TargetInstance) tgtIterator.next();
                if(getTargetEmdUrl(childTgt) != null)
                {
                  // Members whose agent URL is unknown are left out of the map.
                  m_clusterAsmInstEmdUrls.put(childTgt, getTargetEmdUrl(childTgt));
                }
              }            
	      //IOServers
              if(ioserverList != null && ioserverList.size() > 0)
	      {			
		    for(int i = 0; i < ioserverList.size(); i++)
		    {
		      DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)ioserverList.get(i);
		      TargetInstance tgt = discoveredTarget.getMainTarget();
		      m_clusterAsmInstEmdUrls.put(tgt, this.getTargetEmdUrl(tgt));			      
		    }
	      }	
		    
	      //ASM Proxy
              if(asmproxyList != null && asmproxyList.size() > 0)
	      {
		    for(int i = 0; i < asmproxyList.size(); i++)
		    {
		      DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)asmproxyList.get(i);
		      TargetInstance tgt = discoveredTarget.getMainTarget();
		      m_clusterAsmInstEmdUrls.put(tgt, this.getTargetEmdUrl(tgt));			      
		    }
              }	
            }
            else
            {
              m_clusterAsmTarget = null;
            }
        }
        catch(Exception e)
        {
          m_log.error(e.getMessage(), e);
        }
      }
    }

    // Single-host discovery warns when a managed HAS exists on this host without a cluster
    // association. The message goes in as the page-level text.
    if(!isClusterWideDiscovery() && existsUnmanagedHas())
    {
      if(m_discoveryErrors == null)
      {
        m_discoveryErrors = new Hashtable();
      }

      m_discoveryErrors.put("titleText", "warning");
      m_discoveryErrors.put("mainText", getBundle(DBConfigMsg.class.getName()).getString("NYM_HAS_EXISTS"));
    }

    // Associations are computed once every entity has been added.
    entities.populateAssociations();
    
    // Paging restarts at the remembered page. The stored values are 1-based and setStart is
    // 0-based.
    m_targetList.setBlockSize(20);
    m_targetList.setStart(m_value - 1);
    m_listenerList.setBlockSize(20);
    m_listenerList.setStart(m_listenerVal - 1);
    m_osmTargetList.setBlockSize(10);
    m_osmTargetList.setStart(m_osmValue-1);
  }
  
  /**
   * Builds one row and one m_lisList entry for each discovered listener, in the same order, so row
   * l and instance l refer to the same listener.
   */
  void prepareListenerResultsUI()
  {
    Vector typeList = new Vector();
    typeList.addElement("oracle_listener");
    List<DiscoveredCompositeTarget> dbLsnList = discoveredTargetList.getDiscoveredTargetsByTypes(typeList);
    try
    {
      int lcount = 0;
      for(int i=0; i < dbLsnList.size();i++)
      {
        DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)dbLsnList.get(i);
        TargetInstance tgt = discoveredTarget.getMainTarget();
        DictionaryData  oneRow = new DictionaryData();
        oneRow.put("name", tgt.getName());
        oneRow.put("POS", new Integer(lcount));
        // Promote mode starts every listener unselected.
        if(getPromote())
        {
          oneRow.put("select", Boolean.FALSE);
        }
        else
        {
          oneRow.put("select", Boolean.TRUE);
        }
        // Listener rows use the "lis" prefix and a page size of 20 for the group picker.
        setLovDest(lcount, oneRow, 20, "listener");
        m_listenerList.addItem(oneRow);
        lcount++;
        // addListeners and constructSystemView depend on this index pairing with the row.
        m_lisList.add(tgt);
        TargetProperties props = tgt.getProperties();
        oneRow.put("hostName", tgt.getHost());
        oneRow.put("LsnrName", props.getValue("LsnrName"));
        oneRow.put("OracleHome", props.getValue("OracleHome"));
        oneRow.put("Port", props.getValue("Port"));
        oneRow.put("ListenerOraDir", props.getValue("ListenerOraDir"));
        oneRow.put("MachineName", props.getValue("Machine"));
        try
        {
          Target instEntity = TargetUtilFactory.instance().getTarget(tgt);
          entities.addME(instEntity);
        }catch(Throwable e) {}
      }
    }catch(Exception e) {
      m_log.error("Error while preparing listener results UI:"+e);
    }
  }
  
  /**
   * Builds one row and one m_osmList entry for each discovered ASM instance, in the same order.
   * Every row starts selected, and the row carries the role and the password for later connection
   * tests.
   */
  protected void prepareOSMResultsUI()
  {
    Vector typeList = new Vector();
    typeList.addElement("osm_instance");
    List<DiscoveredCompositeTarget> asmList = discoveredTargetList.getDiscoveredTargetsByTypes(typeList);
    try
    {
      int asmcount = 0;
      for(int i = 0; i < asmList.size(); i++)
      {
        DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)asmList.get(i);
        TargetInstance tgt = discoveredTarget.getMainTarget();
        DictionaryData  oneRow = new DictionaryData();
        oneRow.put("name", tgt.getName());
        oneRow.put("POS", new Integer(asmcount));
        oneRow.put("select", Boolean.TRUE);
        m_osmTargetList.addItem(oneRow);
        m_osmList.add(tgt);
        TargetProperties props = tgt.getProperties();
        oneRow.put("OracleHome", props.getValue("OracleHome"));
        oneRow.put("Port", props.getValue("Port"));
        oneRow.put("MachineName", props.getValue("MachineName"));
        oneRow.put("SID", props.getValue("SID"));
	String role = props.getValue("Role");
	// A missing role is shown as empty text.
	role = null == role ? "" : role;
        oneRow.put("Role", role);
	String pwd = props.getValue("password");
        // The icon is chosen from the raw password, before a missing one is replaced by empty text
        // below.
        oneRow.put("configIcon", getConfigIcon(pwd) );
	if(null == pwd)
	   pwd = new String();
        oneRow.put("password", pwd);
        oneRow.put("configDest", "javascript:iconButtonFunc( 'add', 'a" + asmcount +"' )");

        // ASM rows use a page size of 10, matching the block size set for m_osmTargetList.
        setLovDest(asmcount, oneRow, 10, "osm");
        asmcount++;

        try
        {
          Target instEntity = TargetUtilFactory.instance().getTarget(tgt);
          entities.addME(instEntity);
        }catch(Throwable e) {}
      }
    }catch(Exception e) {
      m_log.error("Error while preparing osm results UI:"+e);
    }
  }
  
  /**
   * For a container database only, flags the bean as a container and attaches its pluggable
   * databases.
   */
  void addPDBsToConfigUiNSetCDBFlag(DBConfigUI dbconfigui, DiscoveredCompositeTarget discoveredTarget)
  {
    if(isCDBTarget(discoveredTarget))
    {
      dbconfigui.setIsCDBTarget(true);
      addPDBsToConfigUI(dbconfigui, discoveredTarget);
    }
  }
  
  /**
   * Builds a PDBConfigObject and UI bean for each discovered pluggable database. The same config
   * object is registered on the container's UI bean and on its config object, so edits through
   * either one reach the save.
   */
  void addPDBsToConfigUI(DBConfigUI dbconfigui, DiscoveredCompositeTarget discoveredTarget)
  {
    if(discoveredTarget == null)
    {
      return;
    }
    List<TargetInstance> pdbTargetsList = discoveredTarget.getDiscoveredPdbTargets();
    DBConfigUtil.reArrangePDBTargets(pdbTargetsList);
    if(pdbTargetsList == null)
      return;
        
    PDBConfigObject pdbConfigObj = null;
    for(TargetInstance pdbTgt : pdbTargetsList)
    {
      // Each pluggable database uses its own recorded agent URL.
      pdbConfigObj = new PDBConfigObject(pdbTgt, getTargetEmdUrl(pdbTgt));
      PDBConfigUI pdbConfigUi = new PDBConfigUI(pdbConfigObj, false);
      dbconfigui.addPdbConfigUI(pdbConfigUi);
      DBConfigObject dbCfgObj = dbconfigui.getDBConfigObject();
      dbCfgObj.addPdbConfigObject(pdbConfigObj);
    }
    
    if(dbconfigui.getPdbConfigUIList() != null)
    {
      m_log.info("PDBs added - " + dbconfigui.getPdbConfigUIList().size());
    }    
  }
  
  boolean isCDBTarget(DiscoveredCompositeTarget discoveredTarget)
  {
    boolean isCDB = false;
    if(discoveredTarget != null)
    {
      isCDB = discoveredTarget.isContainerDatabase();
    }
    m_log.info("cdb target : "+isCDB);
    return isCDB;
  }
  
  /**
   * True when the target's CDB property equals "Yes", ignoring case. A null target or instance
   * gives false.
   */
  private boolean isCDBTarget(Target target) {

    boolean isCDB = false;

    if(target == null)
      return false;

    TargetInstance tgtInst = target.asTargetInstance();
    if(tgtInst == null)
      return false;

    String cdbPropVal = tgtInst.getProperty("CDB");
    isCDB = (cdbPropVal != null && "Yes".equalsIgnoreCase(cdbPropVal));
    return isCDB;
  }


  public boolean isPdbIncrementalAdd() 
  {
    return m_pdbIncrementalAdd;
  }

  public boolean getIsPdbIncrementalAdd() 
  {
    return m_pdbIncrementalAdd;
  }

  //for PDB listing page
  private void populatePDBTargetsListUI()
  {
    // Nothing to list when no repository container has pluggable databases.
    if(m_cdbconfigList.size() <= 0) 
    {
      return;
    }
    m_pdbIncrementalAdd = true;
    // The root and container nodes have selection disabled, so only pluggable database rows can be
    // picked.
    m_pdbDataTree = createRootNode(getBundle(DBConfigMsg.class.getName()).getString("PLUGGABLEDBS"), "expanded", true);
    m_pdbDataTree.put("selectionDisabled", Boolean.TRUE);
    m_pdbDataTree.put("expandAll", Boolean.FALSE);

    //add pdbs to tree
    DictionaryData dbNode = null;
    DictionaryData pdbNode = null;
    // Row numbers start at 2 and skip one number after each container's pluggable databases.
    // parsePDBParams counts the same way. Example: containers with 2 and 1 pluggable databases
    // give rows 2 and 3, then 5.
    int rowIndx = 2;
    for(DBConfigUI dbconfigui : m_cdbconfigList)
    {
      String nodeName = dbconfigui.getTargetName() + " (" +
                        TargetMetricUtil.getLocalizedTargetTypeLabel(dbconfigui.getTargetType()) + ")";
      // The second argument is not read. A new node is created and returned each time.
      dbNode = createNodeToParent(m_pdbDataTree, dbNode, nodeName, "", "collapsed");
      dbNode.put("selectionDisabled", Boolean.TRUE);
      List<PDBConfigUI> pdbConfigUiList = dbconfigui.getPdbConfigUIList();
      for(PDBConfigUI pdbUi : pdbConfigUiList)
      {
        String pdbTgtName = pdbUi.getTargetName();
        pdbNode = createNodeToParent(dbNode, pdbNode, pdbTgtName, pdbUi.getTargetType(), null);
        pdbNode.put("name", pdbUi.getProperty("Name"));
        pdbNode.put("serviceName", pdbUi.getProperty("ServiceName"));
        pdbNode.put("configIcon", pdbUi.getConfigIcon());
        // The button key "p" plus the row number is what parsePDBParams reads back from the event.
        pdbNode.put("configDest", "javascript:iconButtonFunc( 'add', 'p"+rowIndx+"' )");
        pdbNode.put("ROW_IDX",new Integer( rowIndx ));
        pdbNode.put("selected", Boolean.TRUE );
        rowIndx++;
      }
      rowIndx++;
    }
  }

  /**
   * The bean list must exist before the tree, because the tree is built from it.
   */
  void preparePDBTargetsResultsUI()
  {
    generateCDBConfigUIList();
    populatePDBTargetsListUI();
  }
  
  /**
   * Builds beans for databases that already exist in the repository and have discovered pluggable
   * databases, as recorded by filterExistingCDBTargets. These beans run in pluggable database save
   * mode. m_cdbconfigList is appended to, not reset.
   */
  void generateCDBConfigUIList()
  {
    List<DiscoveredCompositeTarget> sidbList;
    List<DiscoveredCompositeTarget> racdbList;
    ArrayList<String> typeList = new ArrayList<String>();
    typeList.add("oracle_database");
    sidbList = discoveredTargetList.getExistingTargetsByTypes(typeList);
    typeList = new ArrayList<String>();
    typeList.add("rac_database");
    racdbList = discoveredTargetList.getExistingTargetsByTypes(typeList);

    try
    {
      if(sidbList != null && sidbList.size() > 0)
      {
        Vector      propVectordb  = null;
        ArrayList   monLevels     = null;
        
        try 
        {
          TargetMetadata mdata = Utils.getTargetMetadata("oracle_database", m_emdURL);
          propVectordb  = mdata.getInstanceProperties();

          // Loaded once for all single-instance containers. A failure is logged and the beans are
          // built without them.
          monLevels = DBConfigObject.initMonLevels(m_emdURL, "oracle_database");
        } 
        catch (Exception e) 
        {
          m_log.error("Error during metadata fetch", e);
        }

        for(DiscoveredCompositeTarget dbTgt  : sidbList )
        {
          TargetInstance tgt = dbTgt.getMainTarget();
          DBConfigUI dbconfigui = null; 

          // Uses the local agent URL rather than a per-target URL.
          dbconfigui = new DBConfigUI(m_emdURL, tgt, propVectordb, monLevels);
          dbconfigui.setPDBSaveMode(true);
          addPDBsToConfigUI(dbconfigui, dbTgt);
          m_cdbconfigList.add(dbconfigui);
        }
      }
      if(racdbList != null && racdbList.size() > 0)
      {
        Connection          conn      = Utils.getReposConnection();

        try {
          // Adds registered instances so the existing child targets below are filled.
          handleExistingRacInstances(conn, racdbList);
        } finally {
          JDBCUtil.close(conn);
        }

        for(DiscoveredCompositeTarget dbTgt  : racdbList )
        {
          dbTgt.getMainTarget();
          DBConfigUI dbconfigui = null; 
          Vector<RACInstConfigUI> racInstUIList = new Vector<RACInstConfigUI>();
          List<String> emdUrls = getEmdUrlList();
          Vector hsts    = new Vector(m_clusterHostNames);
          Vector childTargetEmdUrls = new Vector();

          List<TargetInstance> childTargets = dbTgt.getExistingChildTargets();
          if (childTargets != null)
          {
            for (int ii = 0; ii < childTargets.size(); ii++)
            {
              TargetInstance inst = childTargets.get(ii);
              String childEmdUrl = inst.getEmdUrl();
              childTargetEmdUrls.addElement(childEmdUrl);
              // One instance bean per registered instance, each using its own stored agent URL.
              RACInstConfigUI instUI = new RACInstConfigUI(hsts, emdUrls, inst, childEmdUrl);
              racInstUIList.addElement(instUI);
            }
          }
          // Uses the first cluster agent URL, and the instance beans are then attached by hand.
          dbconfigui = new RACDBConfigUI(hsts, emdUrls, m_clusterName, dbTgt, (String)emdUrls.listIterator().next(), childTargetEmdUrls);
          ((RACDBConfigUI)dbconfigui).getRacInstUIList().addAll(racInstUIList);

          for (final RACInstConfigUI instUI : racInstUIList)
          {
            ((RACDBConfigObject)dbconfigui.getDBConfigObject()).addRacInstance(instUI.getDBConfigObject());
          }

          dbconfigui.setPDBSaveMode(true);
          addPDBsToConfigUI(dbconfigui, dbTgt);
          m_cdbconfigList.add(dbconfigui);
        }
      }
    }
    catch( Exception e )
    {
       m_log.error("Exception: error while getting target info", e);    
    }    
  }

  private DictionaryData createNodeToParent(DictionaryData parentNode, DictionaryData childNode, String tgtName, String tgtType, String expandString)
  {
      childNode = createNode(tgtName, tgtName, expandString, false, false, false, tgtType, "", null);
      addChildToParent(parentNode, childNode);
      return childNode;
  }
    
  /**
   * Keeps only the container databases, in their original order. A null list gives an empty
   * result.
   */
  private List<DiscoveredCompositeTarget> getCDBTargetsList(List<DiscoveredCompositeTarget> targetsList)
  {
    List<DiscoveredCompositeTarget> cdbList = new ArrayList<DiscoveredCompositeTarget>();
    if (targetsList != null)
    {
      for(DiscoveredCompositeTarget tgt: targetsList)
      {
        if (isCDBTarget(tgt) ) 
        { 
          cdbList.add(tgt);
        }
      }
    }
    return cdbList;
  }
  
  /**
   * Builds beans without user interaction. Only discovered databases whose name matches the DBName
   * input are used, or all of them when no name is given, and the supplied credentials are applied
   * to them. It also collects listeners and, when an ASM password is given, ASM instances and the
   * cluster ASM entities. The result is true when any database matched.
   */
  public boolean prepareTargetsResults(Connection conn, HashMap<String, String> inputsParams)
  {
    // identify target instances are exists on the selected host or not
    boolean matchFound = false;
    if (discoveredTargetList == null || discoveredTargetList.size() == 0)
    {
      return matchFound;
    }
    final DBConfigObject.Action action = DBConfigObject.Action.ADD;
    List<String> emdUrls = getEmdUrlList();
    Vector hsts = null;
    
    // A fresh set, so associations cover only the targets chosen in this call.
    entities = new DatabaseNAssociatedTarget();
    
    if (isClusterWideDiscovery()) 
    {
      hsts = new Vector(m_clusterHostNames);
    } 
    else 
    {
      hsts = new Vector();
      hsts.addElement(m_hostName);
    }
    
    // The discovered targets might exist on unavailable hosts, need to remove corresponding hosts and emdUrls
    removeEmdUrlsNHosts(emdUrls, hsts, m_badHosts);
    
    // TargetType is a text that may name rac_database, oracle_database or both.
    // DuplicateTargetSuffix is passed to the unique-name generator.
    String targetType = inputsParams.get("TargetType");
    String dupTgtSuffix = inputsParams.get("DuplicateTargetSuffix");
      
    // Cluster databases are considered only in cluster-wide mode and only when TargetType names
    // rac_database.
    if (isClusterWideDiscovery() && ((targetType != null) &&
         targetType.contains("rac_database"))) 
    {
      // Add rac targets list with matching criteria as indicated in DB
      List<DiscoveredCompositeTarget> racDBList = discoveredTargetList.getDiscoveredTargetsByTypes(Arrays.asList("rac_database"));

      for (final DiscoveredCompositeTarget racdb : racDBList)
      {
        TargetInstance racTgt = racdb.getMainTarget();

        // Renames the cluster database first when it is registered against a different cluster.
        incrementRACTgtNameIfDiffCrs(conn, racdb, dupTgtSuffix);
        
        // The discovered RAC DB need to be updated with its child instues target if it exists
        retrieveExistingRacInstances(conn, racdb);
        handleAssocTargetInstance(racdb);
        
        // Without MultiDBCredsProvided set to "true", the single DBName and credentials are used.
        // Otherwise each entry of MultiDBCreds is tried until one matches.
        boolean didMatch = false;
        // check if multiple credentials are provided
        if(!"true".equals(inputsParams.get("MultiDBCredsProvided")))
          didMatch = matchDBTargetNUpdateInfo(racTgt, inputsParams);
        else
          didMatch = matchDBTargetMultipleNamesNUpdateInfo(racTgt, inputsParams);

        // if DBName has not provided, simply proceed.
        if(inputsParams.get("isDBNameProvided") == null || "false".equals(inputsParams.get("isDBNameProvided")))
          didMatch = true;

        // A matched cluster database is added to m_racDBConfigList and to entities with its
        // instances. A bean failure is only logged.
        if (didMatch)
        {
          ArrayList<String> childTargetEmdUrls = new ArrayList<String>();
          List<TargetInstance> childTargets = racdb.getDiscoveredChildTargets();
          if (childTargets != null)
          {
            for (TargetInstance targetInstance : childTargets)
            {
              childTargetEmdUrls.add(getTargetEmdUrl(targetInstance));
            }
          }
          DBConfigUI dbconfigui = null; 
              
          try 
          {
            // Uses the first cluster agent URL.
            dbconfigui = new RACDBConfigUI(hsts, emdUrls, m_clusterName, racdb, (String)emdUrls.listIterator().next(), childTargetEmdUrls);
            addPDBsToConfigUiNSetCDBFlag(dbconfigui, racdb);
            m_racDBConfigList.add(dbconfigui);
            dbconfigui.setAction(action);
            // A system name is generated only for a database not yet in the repository, or one
            // with no registered instances.
            if (!racdb.isExistedInRepSet() || (racdb.getExistingChildTargets()== null) || (racdb.getExistingChildTargets().isEmpty()) )
            {
              dbconfigui.getDBConfigObject().generateDefaultSystemName();
            }

            Target racEntity = TargetUtilFactory.instance().getTarget(dbconfigui.getTargetInst());
            entities.addME(racEntity);
            
            Target instEntity;
            for(DBConfigUI ui: (Vector<DBConfigUI>)((RACDBConfigUI)dbconfigui).getRacInstUIList())
            {
              instEntity = TargetUtilFactory.instance().getTarget(ui.getTargetInst());
              entities.addME(instEntity);
              entities.addChildToME(racEntity, instEntity);
            }
            
          } 
          catch (Exception e) 
          {
            m_log.error(e.getMessage(), e);
          }
          matchFound = true;
        }
      }
    }

    // ASM instances and the cluster ASM are handled only when an ASM password was supplied.
    boolean isASMMonCredAvail = Utils.isValidStringValue(inputsParams.get("ASMpassword"));
    
    // database, listener and ASM instance target types
    List<DiscoveredCompositeTarget> dbLsnList = discoveredTargetList.getDiscoveredTargetsByTypes(Arrays.asList("oracle_database",
                                                                                                                 "oracle_listener",
                                                                                                                 "osm_instance"));

    Vector propVectorLis  = null;

    Vector propVectordb     = null;
    ArrayList monLevels     = null;

    try {
      TargetMetadata mdata = Utils.getTargetMetadata("oracle_database", m_emdURL);
      propVectordb  = mdata.getInstanceProperties();
    }
    catch (Exception e) 
    {
      m_log.error("Error during metadata fetch", e);
    }
    
    Vector clusterAsmTypeList = new Vector();
    clusterAsmTypeList.addElement("osm_cluster");
    List<DiscoveredCompositeTarget> clusterAsmList = discoveredTargetList.getDiscoveredTargetsByTypes(clusterAsmTypeList);

    for (int i = 0; i < dbLsnList.size(); ++i)
    {
      DiscoveredCompositeTarget discoveredTgt = dbLsnList.get(i);
      TargetInstance tgt = discoveredTgt.getMainTarget();
      
      String type = tgt.getType();
      // Single-instance databases are considered only when TargetType names oracle_database.
      if ("oracle_database".equals(type)  && ((targetType != null) &&
             targetType.contains("oracle_database"))) 
      {
        boolean didMatch = false;
        // check if multiple credentials are provided
        if(!"true".equals(inputsParams.get("MultiDBCredsProvided")))
          didMatch = matchDBTargetNUpdateInfo(tgt, inputsParams);
        else
          didMatch = matchDBTargetMultipleNamesNUpdateInfo(tgt, inputsParams);
        
        // if DBName has not provided, simply proceed.
        if(inputsParams.get("isDBNameProvided") == null || "false".equals(inputsParams.get("isDBNameProvided")))
          didMatch = true; 
                
        if (didMatch) // if target instance found on that db home
        {
          // Names are made unique only for matched databases, using the supplied suffix.
          setUniqueTargetName(discoveredTgt.getMainTarget(),
              discoveredTgt.getTargetName(),
              discoveredTgt.getTargetType(), dupTgtSuffix);

          DBConfigUI dbconfigui = null;
          try 
          {
            try {
              // Monitoring levels are fetched again for each matched database.
              monLevels = DBConfigObject.initMonLevels(m_emdURL, "oracle_database");
            } 
            catch (Exception e) 
            {
              m_log.error("Error during initMonLevels", e);
            }
            dbconfigui = new DBConfigUI(getTargetEmdUrl(tgt), tgt, propVectordb, monLevels);
        
            addPDBsToConfigUiNSetCDBFlag(dbconfigui, discoveredTgt);
            dbconfigui.setAction(action);
        
            dbconfigui.getDBConfigObject().generateDefaultSystemName();
            m_dbconfigList.add(dbconfigui);
          } 
          catch (Exception e) 
          {
            m_log.error("Exception: error while getting target info", e); 
          }
          matchFound = true;
        }
      }
      else if ("oracle_listener".equals(type)  )
      {
        // Listeners are kept with no name matching.
        m_lisList.add(tgt);
      }
      else if ("osm_instance".equals(type) && isASMMonCredAvail)
      {
        try 
        {
          // The supplied ASM credentials are written straight into the discovered instance, and
          // the role defaults to NORMAL.
          TargetProperties props = tgt.getProperties(); 
          if(Utils.isValidStringValue(inputsParams.get("ASMUserName"))) {
            props.setValue("UserName", inputsParams.get("ASMUserName"));
          }
          props.setValue("password", inputsParams.get("ASMpassword"));
          if(Utils.isValidStringValue(inputsParams.get("ASMRole"))) {
            props.setValue("Role", inputsParams.get("ASMRole"));
          } else {
            props.setValue("Role", "NORMAL");
          }
        }
        catch(SAXException se)
        {
          m_log.error("Error occured during property set", se);
        }
        
        // Keep the ASM instance unless a cluster ASM with member instances was discovered
        if(clusterAsmList.isEmpty()  || !clusterAsmList.get(0).hasChildTargets()) {
          // Skipped when a cluster ASM with members was found. saveEntities then writes those
          // instances through the cluster ASM call with memberAsmME.
          m_osmList.add(tgt);
        }
      }
      
      try 
      {
        // Every database, listener and ASM target is added to entities, matched or not.
        Target instEntity = TargetUtilFactory.instance().getTarget(tgt);
        entities.addME(instEntity);
      } 
      catch (Exception e) 
      {
        m_log.error("Error during entity add to container object", e);
      }
    }
    
    Vector ioserverTypeList = new Vector();
    ioserverTypeList.addElement("osm_ioserver");
    
    Vector asmproxyTypeList = new Vector();
    asmproxyTypeList.addElement("osm_proxy");
    
    List<DiscoveredCompositeTarget> ioserverList = discoveredTargetList.getDiscoveredTargetsByTypes(ioserverTypeList);
    List<DiscoveredCompositeTarget> asmproxyList = discoveredTargetList.getDiscoveredTargetsByTypes(asmproxyTypeList);
    
    if(isClusterWideDiscovery() && !clusterAsmList.isEmpty() && isASMMonCredAvail)
    {
      try
      {
        m_clusterAsmTarget = clusterAsmList.get(0);
        if (m_clusterAsmTarget.hasChildTargets())
        {
          // The list created here is discarded at once.
          new ArrayList<String>();
          memberAsmME = new ArrayList<ManageableEntity>();
          TargetInstance clusterAsmTarget =  m_clusterAsmTarget.getMainTarget();
          try 
          {
            TargetProperties props = clusterAsmTarget.getProperties();  
            if(Utils.isValidStringValue(inputsParams.get("ASMUserName"))) {
              props.setValue("UserName", inputsParams.get("ASMUserName"));
            }
            // For the cluster ASM the role defaults to SYSDBA rather than NORMAL.
            props.setValue("password", inputsParams.get("ASMpassword"));      
            if(Utils.isValidStringValue(inputsParams.get("ASMRole"))) {
              props.setValue("Role", inputsParams.get("ASMRole"));
            } else {
              props.setValue("Role", "SYSDBA");
            }
          }
          catch(SAXException se)
          {
            m_log.error("Error occured during property set", se);
          }
                        
          // Identify cluster ASM target as single target or not
          try {
            // Records whether the cluster ASM is already registered for the same cluster.
            // saveEntities uses this to pick between adding members and creating the target.
            isClusterAsmInSameCRS = ClusterAsmUtil.identifyAndSetClusterASMTarget((EMConnection) conn, m_clusterAsmTarget.getMainTarget());            
          } catch (SQLException e) {
            m_log.error("SQLException occured ClusterAsmUtil.validateIfClusterAsmExistForSameCRS method", e);
          } 
          
          Target tgt = TargetUtilFactory.instance().getTarget(clusterAsmTarget);
          clusterME = tgt.asManageableEntity();
          // The monitoring credential is placed on the entity as a one-entry map.
          NameValuePair<String, EMCredential> nvCreds = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(tgt);
          HashMap<String, EMCredential> monCreds = new HashMap<String, EMCredential>();
          monCreds.put(nvCreds.getName(), nvCreds.getValue());
          clusterME.setMonitoringCredentials(monCreds);
          
          List<TargetInstance> asmInstances = m_clusterAsmTarget.getChildTargets();
          for (TargetInstance childTgt : asmInstances)
          {
            // Members with no known agent URL are left out of the member list.
            if(getTargetEmdUrl(childTgt)==null) continue;
            ManageableEntity me = TargetUtilFactory.instance().getTarget(childTgt).asManageableEntity();
            memberAsmME.add(me);
          }
          
          // Add the member ASM Oracle home to the osm_cluster properties and drop the credential properties.
          if (memberAsmME != null && !memberAsmME.isEmpty()) 
          {
            // The first member's Oracle home is added to the cluster entity's properties.
            // UserName, password and Role are then removed from those properties, leaving the
            // credentials only in the monitoring credentials set above.
            List<TargetProperty> clusterAsmProperties = new ArrayList<TargetProperty>(Arrays.asList(clusterME.getProperties()));
            TargetProperty[] memberAsmProperty = memberAsmME.get(0).getProperties();
            
            for (int i = 0; i < memberAsmProperty.length; i++) 
            {
              if (ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME.equals(memberAsmProperty[i].getName()) && memberAsmProperty[i].getValue() != null) 
              {
                 clusterAsmProperties.add(new TargetProperty(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, memberAsmProperty[i].getValue()));
              }                
            }
            
            List<TargetProperty> clusterAsmPropertiesNew = new ArrayList<TargetProperty>();
            for (TargetProperty prop : clusterAsmProperties)                
            {
               String propName = prop.getName();
               if ("UserName".equals(propName) || "password".equals(propName) ||  "Role".equals(propName)) 
               {
                 continue;
               }
               clusterAsmPropertiesNew.add(prop);
            }              
              
            TargetProperty[] propertiesArray = new TargetProperty[clusterAsmPropertiesNew.size()]; 
            clusterME.setProperties(clusterAsmPropertiesNew.toArray(propertiesArray));
          }

          
          if(ioserverList != null && ioserverList.size() > 0)
          {
            for (int i = 0; i < ioserverList.size(); i++)
            {
              DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)ioserverList.get(i);
              TargetInstance iosTgt = discoveredTarget.getMainTarget();
              ManageableEntity me = TargetUtilFactory.instance().getTarget(iosTgt).asManageableEntity();
              iosME.add(me);
            }
          }
          
          if(asmproxyList != null && asmproxyList.size() > 0)
          {
            for (int i = 0; i < asmproxyList.size(); i++)
            {
              DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)asmproxyList.get(i);
              TargetInstance apxTgt = discoveredTarget.getMainTarget();
              ManageableEntity me = TargetUtilFactory.instance().getTarget(apxTgt).asManageableEntity();
              proxyME.add(me);
            }
          }
          
        }
        else 
        {
          m_clusterAsmTarget = null;
        }
      }
      catch(Exception e)
      {
        m_log.error(e.getMessage(), e);
      } 
    }

    // Build the associations between the collected entities
    if (matchFound)
    {
      // Associations are computed only when at least one database was accepted.
      entities.populateAssociations();
    }

    return matchFound;
  }
  
  /**
   * Each MultiDBCreds entry has the form name:user,password,role, and entries are separated by
   * ";". Every entry overwrites DBName and the credential keys in info before matching, so after
   * the call info holds the last entry tried. Example: "orcl:u1,p1,NORMAL;hr*:u2,p2,SYSDBA" tries
   * orcl first, then names starting with hr.
   */
  private boolean matchDBTargetMultipleNamesNUpdateInfo(TargetInstance dbInst, HashMap<String, String> info)
  {
    boolean retVal = false;
  
    String multipleDBCreds = info.get("MultiDBCreds");
    // This throws NullPointerException if "MultiDBCreds" is absent. The caller takes this path
    // whenever "MultiDBCredsProvided" is "true".
    List<String> multipleDBCredsList = Arrays.asList(multipleDBCreds.split(";"));
    for (String dbCreds : multipleDBCredsList)
    {
      String[] dbNameAndCreds = dbCreds.split(":");
      info.put("DBName", dbNameAndCreds[0]);
      // An entry without all four parts throws ArrayIndexOutOfBoundsException from this loop.
      String[] targCreds = dbNameAndCreds[1].split(",");
      info.put("UserName", targCreds[0]);
      info.put("password", targCreds[1]);
      info.put("Role", targCreds[2]);
      // If any one of the db info match, then stop going through the list
      retVal = matchDBTargetNUpdateInfo(dbInst, info);
      if (retVal == true)
      {
        break;
      }
    }
  
    return retVal;
  }
    
  
  /**
   * Compares the input DBName with the target's name: ServiceName for a cluster database, falling
   * back to SID, and SID for a single-instance database. On a match it copies UserName, password
   * and Role from info onto the target, defaulting Role to NORMAL, then applies any name prefix or
   * suffix. A missing DBName matches every target that has a name.
   */
  private boolean matchDBTargetNUpdateInfo(TargetInstance dbInst, HashMap<String,String> info)
  {
      boolean retVal  = false;
      String  dbName  = null;
      String  inputDBName = info.get("DBName");
      TargetProperties props = dbInst.getProperties();
      
      if ("rac_database".equals(dbInst.getType())) 
      {
          dbName = props.getValue("ServiceName");
      }
      // A single-instance database always uses SID, even when ServiceName was set.
      if ((dbName == null) || ("oracle_database".equals(dbInst.getType())))
      {
          dbName = props.getValue("SID");
      }
      if (m_log.isDebugEnabled()) 
      {
          m_log.debug("Input db name : " + inputDBName + " found db name :" + dbName);
      }
      if (!Utils.isValidStringValue(dbName))
      {
          //dbName cannot be null
          return retVal;
      }

      // regex used to split off the domain part of a name
      String domainStr = "\\.";
      // The domain part is cut from both names when the target's name has one and the input does
      // not, or when neither has one. Example: input "orcl" and target "orcl.example" are compared
      // as "orcl" and "orcl".
      if ((inputDBName != null) && 
          (dbName.contains(".") && !inputDBName.contains(".") || 
           (inputDBName.contains(".") == false && dbName.contains(".") == false))) 
      {
          dbName = dbName.split(domainStr, 2)[0];
          inputDBName = inputDBName.split(domainStr, 2)[0];
      }
      if (inputDBName != null) 
      {
          // A leading or trailing * becomes a regex wildcard. Any other input is used as a regex
          // as it stands and may match anywhere in the name. Example: "sales*" becomes
          // "^(sales+)(.*)", which matches "salesdb".
          String beginPattern = "(.*)(";
          String endPattern = "+)(.*)";
          if (inputDBName.startsWith("*") && inputDBName.endsWith("*"))
             inputDBName =  beginPattern + inputDBName.substring(1,inputDBName.lastIndexOf("*")) + endPattern;
          else if (inputDBName.endsWith("*"))
             inputDBName =  "^(" + inputDBName.substring(0,inputDBName.lastIndexOf("*")) + endPattern;
          else if(inputDBName.startsWith("*"))
             inputDBName =  beginPattern + inputDBName.substring(1) + ")$";

          String pattern = inputDBName;
          Pattern r = Pattern.compile(pattern);
          Matcher m = r.matcher(dbName);
          // find looks for the pattern anywhere, so a plain name such as "db" also matches
          // "mydb2".
          retVal  = m.find();
      } 
      else 
      {
          retVal  = true;
      }

      if (retVal) 
      {
          // if user creds are provided then override only user names and passwords.
          try 
          {
              if (info.containsKey("UserName")) 
              {
                  props.setValue("UserName",info.get("UserName"));
              }
              if (info.containsKey("password")) 
              {
                  props.setValue("password",info.get("password"));
              }
              if (info.containsKey("Role")) 
              {
                  props.setValue("Role",info.get("Role"));
              }
              else
              {
                 //role is always required for connection to database.
                 props.setValue("Role", "NORMAL");  
              }
          } 
          catch (SAXException e) { m_log.error("Error occured during property set",e); }
      }

      if (m_log.isDebugEnabled()) 
      {
          m_log.debug("Database Match found ?  :" + retVal);
      }
      // The prefix and suffix are applied only when the database matched. Calling this twice
      // on the same instance adds them twice.
      if (retVal && info.containsKey("dbNamePrefix")) 
      {
          dbInst.setName(info.get("dbNamePrefix")+ dbInst.getName());
      }
      if (retVal && info.containsKey("dbNameSuffix"))
      {
          dbInst.setName(dbInst.getName() + info.get("dbNameSuffix"));
      }
      return retVal;
  }
    /**
     * Sets the suggested system name on the row or tree node for the given database, clearing it
     * when entities says the database cannot lead a system. The row or node is found by name, and
     * its POS gives the bean index.
     */
    private void populateSuggestedSystemForDB(Target db) 
  {
      String name = db.getName();
      boolean canBeSys = entities.isDatabaseTargetsCanBeSystem(db);
      String systemName = null;
      if ("rac_database".equals(db.getType()))
      {
           ListDataObjectList children = m_racDBTree.getChildren();
           BaseTargetNodeInTreeProxy child = null;
           String sysName = null;
           int icount = (children == null) ? 0 : children.getLength();
           for (int i=0; i< icount; i++)
           {
               child = (BaseTargetNodeInTreeProxy) children.getItem(i);
               if (name.equals(child.getName())) {
               Integer ind = (Integer) child.getAttributeValue("POS");
               DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind);
               systemName = (canBeSys) ? dbui.getSystemName() : "";
               dbui.setSystemName(systemName);
               child.setAttributeValue("systemName", systemName);
           }
       }
}
      else if ("oracle_database".equals(db.getType())) 
      {
          // Find if this db is SI db 
          for (int i=0; i < m_targetList.getLength(); i++)
          {
              DictionaryData targetData = (DictionaryData) m_targetList.getItem(i);
              String tgtName = (String) targetData.selectValue(null, "name");
              if (name.equals(tgtName))
              {
                 Integer ind = (Integer) targetData.selectValue(null, "POS");
                 DBConfigUI dbui = m_dbconfigList.get(ind);
                 systemName = (canBeSys) ? dbui.getSystemName() : "";
                 dbui.setSystemName(systemName);
                 targetData.put("systemName", systemName);
              }
          }
      }
  }

/**
 * Promote flow. Instead of asking the agents, it loads the already managed targets from the
 * repository, then builds the result tables unless isPromoteNYM is set. All result collections are
 * reset first, as in doDiscovery. Errors are logged and not reported on the page.
 */
public void populateRelatedTargets(String selEntityName, String selEntityType) 
  {
      clearDiscoveryWarnings();
      m_discoveryErrors = new Hashtable();
      m_dbconfigList = new ArrayList<DBConfigUI>();
      m_targetList = new GenDataObjectList();
      m_listenerList = new GenDataObjectList();
      m_lisList = new ArrayList<TargetInstance>();
      m_racDBTree = null;
      m_targetTreeProxy = null;
      m_racDBConfigList = new ArrayList();
      m_osmTargetList = new GenDataObjectList();
      m_osmList = new ArrayList<TargetInstance>();
      
      m_targetEMDUrls = new Hashtable();
      m_badHosts = new Vector();
      try 
      {          
          discoveredTargetList = getRelatedTargets();
          EMExecutionContext execContext = EMExecutionContext.getExecutionContext();
          if(!isPromoteNYM())
          {
            //Targets Tree is not prepared for NYM discovery.
            prepareTargetsResultsUI(execContext.getLocale(), selEntityName, selEntityType);
          }
      } 
      catch(Exception e)
      {
          m_log.error("Error occured during during promote target processing",e);
      }
  }
  /**
   * True when the repository lists a managed "has" entity on this host that has no
   * cluster_instance association.
   */
  private boolean existsUnmanagedHas()
  {
       String SQL = null;
       String stmtValStr = null;

       boolean hflag=false;
       Connection conn = null;
       PreparedStatement stmt = null;
       ResultSet rs = null;
       SQL = "SELECT ent.entity_name, ent.entity_type, ent.entity_guid, ent.host_name, ent.manage_status FROM gc_manageable_entities ent " + 
             "WHERE ent.manage_status='1' AND ent.host_name=? " +
             "AND ent.entity_type = 'has' " +
             "AND NOT EXISTS (select assoc_type from gc_assoc_instances where source_me_guid=ent.entity_guid and assoc_type='cluster_instance')";
       // Matches on this host's name only, not on the cluster.
       stmtValStr = m_hostName;
        try
        {
            conn = Utils.getReposConnection();
            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, stmtValStr);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                hflag = true;
            }
        }
        catch (Throwable e)
       {
               m_log.error("Exception occured at existsUnmanagedHas",e);
       }
       finally {
            JDBCUtil.close(conn, stmt, rs);
       }
       return hflag;
  }
  /**
   * Reads managed targets of the database-related types from the repository: for every host of the
   * cluster in cluster-wide mode, otherwise for this host only. The single-host query leaves out
   * single-instance databases that belong to a cluster database. Attributes are then filled in,
   * existing containers and duplicate listeners are removed, and agent URLs are recorded per host.
   * Errors are logged, and whatever was loaded so far is returned.
   */
  private DiscoveredTargetList getRelatedTargets() 
  {
      String SQL = null;
      String stmtValStr = null;

      // Filter targets based on cluster name in case of cluster or hostname in case of single host
      if (isClusterWideDiscovery())
      {
              // Cluster mode also returns rac_database and osm_cluster targets and matches hosts
              // through the cluster membership view.
              SQL = "SELECT ent.entity_name, ent.entity_type, ent.display_name, ent.host_name, ent.emd_url, ent.timezone_region, ent.entity_guid " +
                    "FROM gc_manageable_entities ent, mgmt$rac_memberships mem " +
                    "WHERE  ent.manage_status='1' AND ent.entity_type IN " +
                    "('rac_database', 'oracle_database', 'oracle_listener', 'osm_instance', 'osm_cluster','oracle_pdb', 'osm_proxy', 'osm_ioserver') " +
                    "AND ent.host_name = mem.member_target_name AND mem.member_target_type='host' AND mem.composite_target_name=?";
              stmtValStr = m_clusterTargetName;
      }
      else
      {
              SQL = "SELECT entity_name, entity_type, display_name, host_name, emd_url, timezone_region, entity_guid FROM gc_manageable_entities ent " +
                    "WHERE manage_status='1' AND entity_type IN ('" + 
                    "oracle_database','oracle_listener', 'osm_instance','oracle_pdb', 'osm_proxy', 'osm_ioserver') "+
                    "AND host_name=? "+
                    "AND NOT EXISTS (select * from mgmt$rac_memberships where member_target_name=entity_name AND member_target_type='oracle_database')";
              stmtValStr = m_hostName;
      }

      DiscoveredTargetList allTargetList = new DiscoveredTargetList();

      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
            conn = Utils.getReposConnection();

            stmt = conn.prepareStatement(SQL);
            stmt.setString(1, stmtValStr);
            rs = stmt.executeQuery();
            
            //associate each target with host array
            HashMap<String, ArrayList<TargetInstance>>hostToTgtMap = 
		new HashMap<String, ArrayList<TargetInstance>>(10);
            
            //map contains list of all targets for all hosts
            ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();

            // associate each name with host
            while (rs.next()) 
            {
                String name = rs.getString(1);
                String type = rs.getString(2);
                String displayName = rs.getString(3);
                String tgtHostName = rs.getString(4);
                String emd_url = rs.getString(5);
                String tz = rs.getString(6);
                String guid = rs.getString(7);

                TargetInstance inst = new TargetInstance();
                inst.setType(type);
                inst.setName(name);
                inst.setDisplayName(displayName);
                inst.setHost(tgtHostName);
                inst.setEmdUrl(emd_url);
                inst.setTZRegion(tz);
                inst.setGUID(guid);

                tgtList.add(inst);
                
                // Groups the instances by host so addTargetEmdUrls can resolve each host's URL
                // once.
                if (!hostToTgtMap.containsKey(tgtHostName))
                {
                    //create if absent
                    hostToTgtMap.put(tgtHostName, new ArrayList<TargetInstance>(10));
                }
                hostToTgtMap.get(tgtHostName).add(inst);                
            }
            // Fills in attributes not carried by the query, such as properties, before the filters
            // compare them.
            allTargetList.AddTargetInstansesNPopulateMissingAttr(conn, tgtList);
            filterExistingCDBTargets(allTargetList);
            filterDuplicateListeners(allTargetList);
           
           // addTargetEmdUrls replaces each instance's stored agent URL with the URL known for its
           // host.
           for (String host: hostToTgtMap.keySet()) 
             addTargetEmdUrls(host, hostToTgtMap.get(host).toArray(new TargetInstance[0]));

      }
      catch(Throwable e)
      {
          m_log.error("Exception in getRelatedTargets", e);
      }
      finally 
      {
          JDBCUtil.close(conn, stmt, rs);
      }
      return allTargetList;
  }
  /**
   * Listeners count as duplicates when their LsnrName, Machine, ListenerOraDir and OracleHome all
   * match. Errors are logged and leave the list unchanged.
   */
  void filterDuplicateListeners(DiscoveredTargetList allTargetList)
  {
      try 
      {
          if (allTargetList == null || allTargetList.size() == 0)
          {
              //nothing to filter
              return;
          }

          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("AllTargetList size = " + allTargetList.size());
          }

          //filter oracle listeners using the following properties
          List<String> lsrpropsToCompare = new ArrayList<String>();
          lsrpropsToCompare.add("LsnrName");
          lsrpropsToCompare.add("Machine");
          lsrpropsToCompare.add("ListenerOraDir");
          lsrpropsToCompare.add("OracleHome");

          //remove all duplicate listeners from the discovered listeners list
          findAndDeleteDuplicateTargets(allTargetList,"oracle_listener", lsrpropsToCompare);
      }
      catch(Exception e) 
      {
          m_log.error("Error in filterDuplicateListeners", e);
      }
  }

  void findAndDeleteDuplicateTargets(DiscoveredTargetList allTargetList, 
                                     String targetType, 
                                     List<String> propertiesToBeCompared) 
    throws SQLException, InvalidEntityException, InsufficientPrivilegesException, 
      oracle.sysman.emSDK.core.target.UnsupportedOperationException, 
      DuplicateEntityException, EntityException 
  {
      // Targets of the given type that share the compared properties are duplicates.
      // Of each group, the newest target is kept and renamed to the oldest target's
      // name; the others are removed from the list and deleted from the repository.
      if (propertiesToBeCompared == null || propertiesToBeCompared.size() == 0)
      {
          return;
      }

      String currentName = null;

      // This repository connection is closed before this method returns.
      Connection conn = Utils.getReposConnection();
      try
      {
      EntityManager mgr = EntityManager.instance();

      // TargetInfo is the map key, so grouping depends on its equals and hashCode over the
      // property pairs.
      Map<TargetInfo, List<DiscoveredCompositeTarget>> duplicateMap = 
          new HashMap<TargetInfo, List<DiscoveredCompositeTarget>>();

      List<String> typeList = new ArrayList<String>();
      typeList.add(targetType);

      List<DiscoveredCompositeTarget> targetList = 
          allTargetList.getDiscoveredTargetsByTypes(typeList);

      //Build the map to hold duplicate targets
      for (DiscoveredCompositeTarget currTarget : targetList) 
      {
          currentName = currTarget.getTargetName();

          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("findAndDeleteDuplicateTargets: currentName = " + currentName);
          }
          TargetProperties currentProps = currTarget.getMainTarget().getProperties();
          List<NameValuePair> nvLlist = new ArrayList<NameValuePair>();
          for (String prop: propertiesToBeCompared) 
          {
              NameValuePair nv = new NameValuePair(prop, currentProps.getValue(prop));
              nvLlist.add(nv);
              if (m_log.isEnabledFor(Log4jLevel.INFO)) 
              {
                  m_log.info("findAndDeleteDuplicateTargets: currentName Properties = " +
                      nv.getName() + " : " + nv.getValue());
              }
          }
          TargetInfo dup = new TargetInfo(nvLlist);

          if (duplicateMap.containsKey(dup)) 
          {
              List<DiscoveredCompositeTarget> duplicateList = duplicateMap.get(dup);
              if (duplicateList == null)
              {
                  duplicateList = new ArrayList<DiscoveredCompositeTarget>();
              }
              duplicateList.add(currTarget);
          } 
          else 
          {
              List<DiscoveredCompositeTarget> duplicateList = 
                  new ArrayList<DiscoveredCompositeTarget>();
              duplicateList.add(currTarget);
              duplicateMap.put(dup, duplicateList);
          }
      }

      //Remove duplicate entries from the list
      for (Map.Entry<TargetInfo, List<DiscoveredCompositeTarget>> entry : duplicateMap.entrySet()) 
      {
          List<DiscoveredCompositeTarget> list = entry.getValue();

          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("findAndDeleteDuplicateTargets: duplicateMap Key = " + entry.getKey());
              m_log.info("findAndDeleteDuplicateTargets: duplicateMap Values = ");
              if (list != null ) 
              {
                  for (DiscoveredCompositeTarget t : list) 
                  {
                      m_log.info("   " + t.getMainTarget().getGUID());
                      m_log.info("   " + t.getMainTarget().getName());
                  }
              }
          }

          // Only groups with more than one listener are changed.
          if (list != null && list.size() > 1) 
          {
              List<DiscoveredCompositeTarget> orderedList = 
                  orderTargetListDescDiscoveryTime(conn, list);
              if ((orderedList == null) || (orderedList.size() == 0))
              {
                  continue;
              }
              if (m_log.isEnabledFor(Log4jLevel.INFO)) 
              {
                  m_log.info("findAndDeleteDuplicateTargets: orderedList Key = " + entry.getKey());
                  m_log.info("findAndDeleteDuplicateTargets: orderedList Values = ");
                  if (orderedList != null) 
                  {
                      for (DiscoveredCompositeTarget t : orderedList) 
                      {
                          m_log.info("   " + t.getMainTarget().getGUID());
                          m_log.info("   " + t.getMainTarget().getName());
                      }
                  }
              }

              assert (orderedList.size() > 1);

              // Auto-commit is turned off for one group's deletes and rename and restored
              // afterwards. If it was on before, JDBC commits the pending changes when the mode is
              // switched back. A failure rolls back only this group.
              boolean oldConnectionMode = conn.getAutoCommit();
              conn.setAutoCommit(false);
              try 
              {
                  int size = orderedList.size();

                  //Use the oldest entity's name as basis to further do renaming
                  String oldestName = orderedList.get(size - 1).getMainTarget().getName();

                  Vector tList = allTargetList.getTargetList();

                  //Remove all but the first entity from discovered target list and repository
                  for (int i = 1; i < size; i++) 
                  {                        
                      // Every entry after the first is removed from the discovered list and
                      // deleted from the repository.
                      DiscoveredCompositeTarget target = orderedList.get(i);
                      String name = target.getMainTarget().getName();
                      tList.remove(target);
                      ManageableEntity staleME = new ManageableEntity(targetType, name);
                      mgr.deleteEntity(conn, staleME, false);

                      if (m_log.isEnabledFor(Log4jLevel.SEVERE)) 
                      {
                          m_log.severe("REMOVED ", " " + name);
                      }
                  }

                  //Now do renaming of the first in the list
                  Iterator<DiscoveredCompositeTarget> iter = orderedList.iterator();
                  // The newest target stays and takes the oldest name. Example: listeners loaded
                  // at times 3, 2 and 1 keep the one from time 3, delete the other two and rename
                  // the survivor to the name of the one from time 1.
                  if (iter != null && iter.hasNext()) 
                  {
                      DiscoveredCompositeTarget target = iter.next();
                      String nameToBeRenamed = target.getMainTarget().getName();
                      ManageableEntity me = new ManageableEntity(targetType, nameToBeRenamed);
                      ManageableEntity meRenamed = new ManageableEntity(targetType, oldestName);
                      mgr.renameEntity(conn, me, meRenamed);
                      target.getMainTarget().setName(oldestName);
                      if (m_log.isEnabledFor(Log4jLevel.SEVERE)) 
                      {
                          m_log.severe("RENAMED " + nameToBeRenamed, " " + oldestName);
                      }
                  }
              } 
              catch(Exception e) 
              {
                  m_log.error("Error in findAndDeleteDuplicateTargets", e);
                  m_log.error("Rolled back");
                  conn.rollback();
              }
              finally 
              {
                  conn.setAutoCommit(oldConnectionMode);
              }
          }
      }
      }
      finally
      {
          JDBCUtil.close(conn);
      }
  }
  /**
   * Reorders the targets by their repository load time, newest first, using one query with all
   * GUIDs bound as an array. Targets whose GUID is not in the repository are left out. On error
   * the list built so far is returned, and null is returned for empty input.
   */
  private List<DiscoveredCompositeTarget>  orderTargetListDescDiscoveryTime(Connection conn, 
                                                      List<DiscoveredCompositeTarget> list) 
  {
      if (list == null || list.size() == 0) 
      {
          return null;
      }

      String[] entityGuidArray = new String[list.size()];
      for (int i = 0; i < list.size(); i++) 
      {
          DiscoveredCompositeTarget target = list.get(i);
          entityGuidArray[i] = target.getMainTarget().getGUID();
          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("orderTargetListDescDiscoveryTime: entityGuidArray = " + i + " = " + entityGuidArray[i]);
          }
      }

      List<DiscoveredCompositeTarget> orderedList = 
          new ArrayList<DiscoveredCompositeTarget>();

      OraclePreparedStatement stmt = null;
      OracleResultSet result       = null;
      try 
      {
          stmt =
                (OraclePreparedStatement) conn.prepareStatement(
                    "select entity_name, entity_guid, load_timestamp, entity_type " +
                    "from gc_manageable_entities " +
                    "WHERE entity_guid in ( SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en ) " +
                     " order by load_timestamp DESC");
          // All GUIDs are bound as one TARGET_GUID_ARRAY value, so a single query covers the whole
          // group.
          JDBCUtil.setArray(conn, stmt, 1, "TARGET_GUID_ARRAY", entityGuidArray);
          result = (OracleResultSet) stmt.executeQuery();
          
          while(result.next())
          {
              result.getString(1);
              String guid = result.getString(2);
              
              // Rows arrive in load-time order, and each row picks out the targets with its GUID.
              for (DiscoveredCompositeTarget target : list) 
              {
                  if (target != null && target.getMainTarget().getGUID().equals(guid)) 
                  {
                      orderedList.add(target);
                  }
              }
          }

          if (m_log.isEnabledFor(Log4jLevel.INFO)) 
          {
              m_log.info("orderTargetListDescDiscoveryTime: orderedList = ");
              if (orderedList != null) 
              {
                  for (DiscoveredCompositeTarget t : orderedList) 
                  {
                      m_log.info("   " + t.getMainTarget().getGUID());
                      m_log.info("   " + t.getMainTarget().getName());
                  }
              }
          }
      } 
      catch(Throwable e) 
      {
          String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
          m_log.error("Exception in findStaleDiscoveredListener" + errMsg, e);
      } 
      finally 
      {   
          JDBCUtil.close(stmt, result);
      }
      if (m_log.isEnabledFor(Log4jLevel.INFO)) 
      {
          m_log.info("Leaving orderTargetListDescDiscoveryTime");
      }
      return orderedList;
  }
  /**
   * Takes databases that are already in the repository and have discovered pluggable databases out
   * of the discovery result, and records them as the list's existing targets.
   * generateCDBConfigUIList later builds pluggable database beans for them instead of new database
   * beans.
   */
  void filterExistingCDBTargets(DiscoveredTargetList allTargetList) 
  {
      ArrayList<String> typeList = new ArrayList<String>();
      typeList.add("oracle_database");
      //to ensure control DB and CDB are not listed in res from 
      //Discovery, as both may have same pdb targets.
      typeList.add("rac_database");
      
      List<DiscoveredCompositeTarget> dbList =
            allTargetList.getDiscoveredTargetsByTypes(typeList);

      List<DiscoveredCompositeTarget> existingDbList =
            new ArrayList<DiscoveredCompositeTarget>();
      List<DiscoveredCompositeTarget> removeList =
            new ArrayList<DiscoveredCompositeTarget>();

      for (DiscoveredCompositeTarget tgt : dbList) 
      {
          if (tgt.existedInRep()
              && tgt.getDiscoveredPdbTargets() != null
              && tgt.getDiscoveredPdbTargets().size() > 0) 
          {
              existingDbList.add(tgt);
              //if it is oracle_database type and any one of the pdb
              //targets is found in repository, remove it from list
              //so that it is not duplicated during discovery.
              if ("oracle_database".equals(tgt.getTargetType())
                  ||
                  ("rac_database".equals(tgt.getTargetType())
                   && tgt.getDiscoveredPdbTargets() != null 
                   && tgt.getDiscoveredPdbTargets().size() > 0
                  ))
              {
                  removeList.add(tgt);
              }
          }
      }

      for (DiscoveredCompositeTarget tgt : removeList) 
      {
          Vector targetList = allTargetList.getTargetList();
          targetList.remove(tgt);
      }
      // Replaces the existing-target list even when it is empty.
      allTargetList.setExistingTargetList(existingDbList);
  }

  /**
   * Utility method used to construct the system view
   */
  public void constructSystemView()
  {
    // All four tree models are rebuilt. The grid proxies are also cleared, and their getters
    // recreate them empty.
    sysUIHGridTree   = null;
    noSysUIHGrid  = null;
    sysGridProxy     = null;
    noSysGridProxy   = null;
    
    DictionaryData pdbListNode = null;

    // create the DatabaseNAssociatedTarget
    DatabaseNAssociatedTarget entities = new DatabaseNAssociatedTarget();

    // process discovered Cluster database instances
    if (isClusterWideDiscovery() && (m_racDBTree != null))
    {
      // Add all selected Cluster Databases targets to the DatabaseNAssociatedTarget
      Vector<BaseTargetNodeInTreeProxy> selNodes= new Vector<BaseTargetNodeInTreeProxy>();
      // Only the selected cluster database nodes are collected.
      m_racDBTree.getSelectedNodes(selNodes);

      for(BaseTargetNodeInTreeProxy node : selNodes)
      {
        Integer ind = (Integer)node.getAttributeValue("POS");
        DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind.intValue());

        Target racEntity = TargetUtilFactory.instance().getTarget(dbui.getTargetInst());
        // add the database target to DatabaseNAssociatedTarget
        entities.addME(racEntity);

        for(DBConfigUI ui : (Vector<DBConfigUI>) ((RACDBConfigUI) dbui).getRacInstUIList())
        {
          TargetInstance inst = ui.getTargetInst();

          // An instance with no host takes the host its bean chose.
          if(!Utils.isValidStringValue(inst.getHost()))
            inst.setHost(ui.getHostName());

          Target instEntity = TargetUtilFactory.instance().getTarget(inst);
          entities.addME(instEntity);
          entities.addChildToME(racEntity, instEntity);
        }

        // Create DatabaseNAssociatedTarget for Pluggable Databases discovered in this Database (CDB)
        addPDBsToEntities(dbui, entities, racEntity);

        // A system is created only for a non-blank system name.
        if(Utils.isValidStringValue(dbui.getSystemName()))
          entities.createSystem(racEntity, dbui.getSystemName());
      }
    }

    // process regular db instances

    for(int i=0; i<m_dbconfigList.size(); i++)
    {
      // Only selected single-instance beans are added.
      DBConfigUI ui = m_dbconfigList.get(i);
      if (ui.getSelected())
      {
        // add the instance target to DatabaseNAssociatedTarget
        Target instEntity = TargetUtilFactory.instance().getTarget(ui.getTargetInst());
        entities.addME(instEntity);

        // Create DatabaseNAssociatedTarget for Pluggable Databases discovered in this Database (CDB)
        addPDBsToEntities(ui, entities, instEntity);
        
        // create system
        if(Utils.isValidStringValue(ui.getSystemName()))
          entities.createSystem(instEntity, ui.getSystemName());
      }
    }
    
    //process CDB
    List<Target> cdbList = new ArrayList<Target>();
    // Selected containers listed for pluggable database save go into cdbList, which puts them
    // under a separate grouping node in the no-system tree.
    for(int i=0; i<m_cdbconfigList.size(); i++) {
        DBConfigUI dbui = m_cdbconfigList.get(i);
        if (dbui.getSelected()) {
           Target instEntity = TargetUtilFactory.instance().getTarget(dbui.getTargetInst());
           cdbList.add(instEntity);
          //Add selected PDB targets as relation to CDB target
            List<PDBConfigUI> pdbConfigUiList = dbui.getPdbConfigUIList();
            for (PDBConfigUI pdbUi: pdbConfigUiList) {
                 if (pdbUi.getSelected()) {
                  PDBConfigObject pdbObj = pdbUi.getConfigObject();
                  TargetInstance inst = pdbObj.getTargetInstance();
                      if (inst!=null) {
                     Target pdbEntity = TargetUtilFactory.instance().getTarget(inst);
                      entities.addPdbToME(instEntity, pdbEntity);
                      }
                  }
             }
        }
    }


    //process listener instances
    for(int l=0; l<m_listenerList.getMax(); l++)
    {
      // Listener rows and m_lisList share indexes, so row l maps to instance l.
      DictionaryData targetData = (DictionaryData)m_listenerList.getActualItem(l);
      Boolean select = (Boolean)targetData.selectValue(null, "select");
      if (select.booleanValue())
      {
          // add the listener target to DatabaseNAssociatedTarget
          TargetInstance tg = m_lisList.get(l); 
          entities.addME(TargetUtilFactory.instance().getTarget(tg));
      }
    }
    
    // process the OSM target instance
    for(int l=0; l<m_osmTargetList.getMax(); l++)
    {
      // ASM rows and m_osmList share indexes in the same way.
      DictionaryData targetData = (DictionaryData)m_osmTargetList.getActualItem(l);
      Boolean select = (Boolean)targetData.selectValue(null, "select");
      if (select.booleanValue())
      {
        // add the OSM target to DatabaseNAssociatedTarget
        TargetInstance tg = m_osmList.get(l); 
        entities.addME(TargetUtilFactory.instance().getTarget(tg));
      }
    }
    
    // The cluster ASM is added only when its bean exists and its node is selected, and then with
    // all members, I/O servers and proxies as children.
    if(m_clusterAsmTarget != null)
    {
      if(m_clusterAsmBean != null)
      {
        if(m_clusterAsmBean.isNodeSelected())
        {
          Target clusterAsmEntity = TargetUtilFactory.instance().getTarget(
              m_clusterAsmBean.getClusterAsmTargetInstance());
          entities.addME(clusterAsmEntity);
          
          // add children
          ArrayList<TargetInstance> memberTargets = m_clusterAsmBean.getClusterAsmMemberTargetInstances();
          for(TargetInstance instance : memberTargets)
          {
            Target instEntity = TargetUtilFactory.instance().getTarget(instance);
            entities.addME(instEntity);
            entities.addChildToME(clusterAsmEntity, instEntity);
          }
          
          ArrayList<TargetInstance> iosProxyTargets = m_clusterAsmBean.getIosProxyTargetInstances();
          for(TargetInstance instance : iosProxyTargets)
          {
            Target instEntity = TargetUtilFactory.instance().getTarget(instance);
            entities.addME(instEntity);
            entities.addChildToME(clusterAsmEntity, instEntity);
          }
        }
      }
    }
        
  

    // find out the association between the targets which are in same system.
    if(entities.isSystemExist())
      entities.populateAssociations();

    // populate objects for System Tree
    for(String sysName : entities.getSystemList())
    {
      // Each system tree lists the targets under the system's database target.
      Target sysDBTarget = entities.getDatabaseTargetForSystem(sysName);
      if(sysUIHGridTree == null)
        sysUIHGridTree = createRootNode(getBundle(DBConfigMsg.class.getName ()).getString("DATABASE_SYSTEM"), "expanded", true);

      DictionaryData sysNode = createNode(sysName, sysName, "expanded", false, false, false,
          TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_dbsys"), "", null);
      addChildToParent(sysUIHGridTree, sysNode);

      // find out the Main Entities which belongs to this system
      List<Target> sysTargets = entities.getMEListForSystem(sysName);
      for(Target entity: sysTargets)
      {
        // insert node only if the entity has neither a parent nor a parent CDB
        if(entities.getParentOfME(entity) == null && entities.getParentOfPdbME(entity) == null)
        {
          // find out child of the entity
          List<Target> childs = entities.getChildOfME(entity);

          // find out pluggable databases
          List<Target> pdbs = entities.getPdbOfME(entity);

          // rearrange PDB targets
          DBConfigUtil.reArrangePDBTargets(pdbs);

          // A target with children gets a collapsed node and an empty host column, and each child
          // row shows its own host.
          boolean hasChildren = !childs.isEmpty();
          String hostName = entity.getHost();
          String expandString = null;

          if(hasChildren)
          {
            expandString = "collapsed";
            hostName = "";
          }
          
          // find out the association between entity and system database
          String association = "";
          // The association names between the target and the system database are joined with
          // spaces.
          for(String assoc : entities.getAssociationBetweenTarget(entity, sysDBTarget))
            association = association + " " + assoc;
          
          String entityName = entity.getName();
          // Containers get a localized container label after the name.
          if(isCDBTarget(entity)) {
              entityName = entityName + " (" + getBundle(DBConfigMsg.class.getName()).getString("CONTAINER_DB_LBL") + ")";
          }
          DictionaryData node = createNode(entityName, entityName, expandString, false, false, false,
              TargetMetricUtil.getLocalizedTargetTypeLabel(entity.getType()), hostName, association);

          if(hasChildren)
          {
            for(Target tg : childs)
            {
              // find out the association between entity and system database
              String assocStr = "";
              for(String assoc : entities.getAssociationBetweenTarget(tg, sysDBTarget))
                assocStr = assocStr + " " + assoc;
              
              DictionaryData childNode = createNode(tg.getName(), tg.getName(), null, false, false, false,
                  TargetMetricUtil.getLocalizedTargetTypeLabel(tg.getType()), tg.getHost(), assocStr);
              addChildToParent(node, childNode);
            }
          }
          
          // add node to system node
          addChildToParent(sysNode, node);
          
          // add Pluggable Databases node
          addChildPDBsToParentNode(sysNode, pdbs);
        }
      }
    }

    // populate objects for No-System Tree
    for(Target entity : entities.getMEListWithoutSystem())
    {
      // Targets without a system go under a separate root, built on first need.
      if(noSysUIHGrid == null)
        noSysUIHGrid = createRootNode(getBundle(DBConfigMsg.class.getName ()).getString("TARGETS"), "expanded", true);

      // insert node only if the entity has neither a parent nor a parent CDB
      if(entities.getParentOfME(entity) == null && entities.getParentOfPdbME(entity) == null)
      {
        // find out child of the entity
        List<Target> childs = entities.getChildOfME(entity);

        // find out pluggable databases
        List<Target> pdbs = entities.getPdbOfME(entity);
        
        // Special handling for CDB target root nodes
        // these target roots will be in two levels hierarchy (CDBs are containment at level 1 ungrouped PDBs at level 2)
        if (cdbList.contains(entity) && pdbs.size() > 0) {
            // create grouping node of CDBs to which  PDBs belong
            if (pdbListNode == null) {
                // One shared grouping node holds every listed container that has pluggable
                // databases.
                String listNodeName = getBundle(DBConfigMsg.class.getName()).getString("PLUGGABLEDBS");
                pdbListNode = createNode(listNodeName, listNodeName, "expanded", false, false, false, "", "", null);
                addChildToParent(noSysUIHGrid, pdbListNode);
            }
            String nodeName = entity.getName() + " (" + TargetMetricUtil.getLocalizedTargetTypeLabel(entity.getType()) + ")";
            DictionaryData node = createNode(nodeName, nodeName, "collapsed", false, false, false, "", "", null);
            for (Target tg : pdbs) {
                DictionaryData childNode = createNode(tg.getName(), tg.getName(), null, false, false, false,
                TargetMetricUtil.getLocalizedTargetTypeLabel(tg.getType()), "", null);
                addChildToParent(node, childNode);
            
            }
            addChildToParent(pdbListNode, node);
        } else {
            // rearrange PDB targets
            DBConfigUtil.reArrangePDBTargets(pdbs);
            
            boolean hasChildren = !childs.isEmpty();
            boolean hasPDBs = !pdbs.isEmpty();
            String hostName = entity.getHost();
            String expandString = null;
            if(hasChildren) {
                expandString = "collapsed";
                hostName = "";
            }
            // A target with pluggable databases is shown expanded, even when it also has children.
            if(hasPDBs) {
                expandString = "expanded";
            }
            String entityName = entity.getName();
            if(isCDBTarget(entity)) {
                entityName = entityName + " (" + getBundle(DBConfigMsg.class.getName()).getString("CONTAINER_DB_LBL") + ")";
            }
            DictionaryData node = createNode(entityName, entityName, expandString, false, false, false,
            TargetMetricUtil.getLocalizedTargetTypeLabel(entity.getType()), hostName, null);
            if(hasChildren) {
                for(Target tg : childs) {
                    DictionaryData childNode = createNode(tg.getName(), tg.getName(), null, false, false, false,
                    TargetMetricUtil.getLocalizedTargetTypeLabel(tg.getType()), tg.getHost(), null);
                    addChildToParent(node, childNode);
                }
            }
            addChildToParent(noSysUIHGrid, node);
            addChildPDBsToParentNode(node, pdbs);
        }
      }
    }
  }
  
  /**
   * Utility method used to add children PDBs to its parent node
   */
  private void addChildPDBsToParentNode(DictionaryData parentNode, List<Target> pdbs)
  {
    // Adds nothing for an empty list. Otherwise it adds one collapsed grouping node holding a row
    // per pluggable database.
    if(pdbs.size() <= 0)
      return;
    
    String nodeName = getBundle(DBConfigMsg.class.getName()).getString("PLUGGABLEDBS");
    DictionaryData pdbListNode = createNode(nodeName, nodeName, "collapsed", false, false, false, "", "", null);
    for(Target tg : pdbs)
    {
      DictionaryData childNode = createNode(tg.getName(), tg.getName(), null, false, false, false,
          TargetMetricUtil.getLocalizedTargetTypeLabel(tg.getType()), "", null);
      addChildToParent(pdbListNode, childNode);
    }
    addChildToParent(parentNode, pdbListNode);
  }
  
  /**
   * Utility method used to add PDB targets to DatabaseNAssociatedTarget entities
   */
  private void addPDBsToEntities(DBConfigUI dbui, DatabaseNAssociatedTarget entities, Target parentEntity)
  {
    // Links each pluggable database config that has a target instance to the given parent entity.
    DBConfigObject dbObj = dbui.getDBConfigObject();
    
    if(dbObj.hasPdbConfigObjects())
    {
      List<PDBConfigObject> pdbObjects = dbObj.getPdbConfigObjectsList();
      for(PDBConfigObject pdbObj : pdbObjects)
      {
        TargetInstance inst = pdbObj.getTargetInstance();
        if(inst != null)
        {
          Target pdbEntity = TargetUtilFactory.instance().getTarget(inst);
          entities.addPdbToME(parentEntity, pdbEntity);
        }
      }
    }
  }
  
  /**
   * Utility method used to create DictionaryData representing node information
   * Note: pass null for entries which are not required in
   * dictionary data
   */
  private DictionaryData createNode(String nodeName, String uuid, String expandKey, boolean disabled,
      boolean selected, boolean disableSel, String type, String host, String association)
  {
    // Optional entries are added only when their text is non-blank, so a missing key means no
    // host, association, id or expand state.
    DictionaryData data = new DictionaryData();
    data.put("nodeName",        nodeName);
    data.put("selected",        selected);
    data.put("disabled",        disableSel);
    data.put("nodes",           new GenDataObjectList(false));
    data.put("targetType", type);
    
    if(Utils.isValidStringValue(host))
      data.put("hostName", host);
    
    if(Utils.isValidStringValue(association))
      data.put("association", association);
    
    if(Utils.isValidStringValue(uuid))
      data.put("uid", uuid);
    
    if(Utils.isValidStringValue(expandKey))
      data.put("expandable", expandKey);
    return data;
  }
  
  /**
   * Utility method used to create DictionaryData of Grid Root node
   */
  private DictionaryData createRootNode(String rootName, String expandKey, boolean disabled)
  {
    // A root has no unique id and no selection of its own.
    return createNode(rootName, "", expandKey, disabled, false,
        true/* there is no selection */, "", "", "");
  }
  
  /**
   * Utility method used to add child to parent node
   */
  private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    // Children are added to the list that createNode stores under "nodes".
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if(childList == null)
      childList = new GenDataObjectList(false);
    childList.addItem(childNode);
  }

  public DictionaryData getSysTreeData()
  {
    return sysUIHGridTree ;
  }

  public DictionaryData getNoSysTreeData1()
  {
    return noSysUIHGrid;
  }
  

  /**
   * Created on first use with breadcrumbs off. A proxy set through setHGridProxy takes its place.
   */
  public ClientStateHGridDataProxy getSysGridProxy()
  {
    if(sysGridProxy == null)
    {
      sysGridProxy = new ClientStateHGridDataProxy();
      sysGridProxy.setBreadCrumbsEnabled(false);
    }
    return sysGridProxy;
  }
  
  public ClientStateHGridDataProxy getPdbGridProxy()
  {
    if(m_pdbGridProxy == null)
    {
      m_pdbGridProxy = new ClientStateHGridDataProxy();
      m_pdbGridProxy.setBreadCrumbsEnabled(false);
    }
    return m_pdbGridProxy;
  }
  
  /**
   * Only the "discoveredPDBS" source replaces the pluggable database proxy.
   */
  public void setPdbGridProxy(String source, ClientStateHGridDataProxy proxy)
  {
    if("discoveredPDBS".equals(source))
      m_pdbGridProxy = proxy;
  }

  public ClientStateHGridDataProxy getNoSysGridProxy()
  {
    if(noSysGridProxy == null)
    {
      noSysGridProxy = new ClientStateHGridDataProxy();
      noSysGridProxy.setBreadCrumbsEnabled(false);
    }
    return noSysGridProxy;
  }

  /**
   * Any source other than the system table replaces the no-system proxy.
   */
  public void setHGridProxy(String source, ClientStateHGridDataProxy proxy)
  {
    if("discoveredTargetsWithSystem".equals(source))
      sysGridProxy = proxy;
    else
      noSysGridProxy = proxy;
  }
  
  public int getOsmBlockSize() {
    return m_osmTargetList.getBlockSize();
  }

  public int getOsmValue() {
    return m_osmValue;
  }

  public int getOsmMinValue() {
    return 1;
  }

  public int getOsmMaxValue() {
    return m_osmTargetList.getMax();
  }

  public DataObjectList getOsmTargetsTableData() {
    return m_osmTargetList;
  }

  public int getBlockSize() {
    return m_targetList.getBlockSize();
  }

  public int getValue() {
    return m_value;
  }

  public int getMinValue() {
    return 1;
  }

  public int getMaxValue() {
    return m_targetList.getMax();
  }

  public DataObjectList getTargetsTableData() {
    return m_targetList;
  }

  /**
   * Cluster-wide discovery gets seven columns without widths. A single host gets five columns with
   * fixed widths. getColumnHeaderData returns six and five headers.
   */
  public DataObjectList getColumnFormats() {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    
    if(isClusterWideDiscovery())
    { 
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);
      
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);
      
      column  = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);

      column  = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);
      
      column  = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);
      
      column  = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      list.addItem(column);
      
      column  = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      list.addItem(column);
    }
    else
    {
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      list.addItem(column);
      
      column  = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);
      
      column  = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);
      
      column  = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);

      column  = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      column.put("width", "15%");
      list.addItem(column);
    }
    
    return list;
  }

  /**
   * The host column is present only in cluster-wide mode.
   */
  public DataObjectList getColumnHeaderData() {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle resourceBundle = getBundle(DBConfigMsg.class.getName());

    // get Target name Information
    DictionaryData column  = new DictionaryData();
    column.put("text", resourceBundle.getString("NAME"));
    list.addItem(column);

    if(isClusterWideDiscovery())
    {
      column = new DictionaryData();
      column.put("text", resourceBundle.getString("HOST_COL"));
      list.addItem(column);
    }
    
    column = new DictionaryData();
    column.put("text", resourceBundle.getString("SYSTEM_COL"));
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("text", resourceBundle.getString("MONITOR_PASSWORD"));
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("text", resourceBundle.getString("GROUP"));
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("text", resourceBundle.getString("CONFIGURE"));
    list.addItem(column);
    return list;
  }
  
  public int getLisBlockSize() {
    return m_listenerList.getBlockSize();
  }

  public int getLisValue() {
    return m_listenerVal;
  }
  
  public int getLisMinValue() {
    return 1;
  }

  public int getLisMaxValue() {
    return m_listenerList.getMax();
  }

  public DataObjectList getLisTableData() {
    return m_listenerList;
  }

  /**
   * Gives six columns for a single host and eight cluster-wide, matching the headers from
   * getLisColHeaderData.
   */
  public DataObjectList getLisColFormats() {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    if(isClusterWideDiscovery())
    {
      column  = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);
      
      column  = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      list.addItem(column);
    }
    
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column  = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    // The sixth column on a single host, or the eighth cluster-wide, does not wrap.
    column.put("cellNoWrapFormat", Boolean.TRUE);
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    
    return list;
  }

  public DataObjectList getLisColHeaderData() {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle resourceBundle = getBundle(DBConfigMsg.class.getName());

    // get Target name Information
    DictionaryData column = new DictionaryData();
    column.put("text", resourceBundle.getString("NAME"));
    list.addItem(column);
    
    if(isClusterWideDiscovery())
    {
      column = new DictionaryData();
      column.put("text", resourceBundle.getString("HOST_COL"));
      list.addItem(column);
      
      column = new DictionaryData();
      column.put("text", resourceBundle.getString("MACHINE_NAME"));
      list.addItem(column);      
    }
    column = new DictionaryData();
    column.put("text", resourceBundle.getString("LSNRNAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", resourceBundle.getString("ORACLE_HOME"));
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("text", resourceBundle.getString("GROUP"));
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("text", resourceBundle.getString("PORT"));
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("text", resourceBundle.getString("LISTENER_ORA_DIR"));
    list.addItem(column);

    return list;
  }
  
  /**
   * This function returns the data formats for each(col) object on osm targets table.
   * @return DataObjectList
   */
  public DataObjectList getOsmColumnFormats()
  {
    // Gives seven columns for a single host and eight cluster-wide, matching
    // getOsmColumnHeaderData.
    GenDataObjectList columnList = new GenDataObjectList(false);
    DictionaryData col;
    
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N    
    columnList.addItem(col);
    
    if(isClusterWideDiscovery())
    {
      col = new DictionaryData();
      col.put("columnDataFormat", "textFormat");      // No I18N
      columnList.addItem(col);
    }
    
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N
    columnList.addItem(col);


    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("columnDataFormat", "iconButtonFormat"); // No I18N
    columnList.addItem(col);
    
    return columnList;
  }
  
  /**
   * This function returns the headers for each(col) object on osm targets table.
   * @return DataObjectList
   */
  public DataObjectList getOsmColumnHeaderData()
  {
    GenDataObjectList columnList = new GenDataObjectList(false);
    DictionaryData col;
    ResourceBundle bundle;
    /*
     * ASM Instance | host | oracle home | SID | Port | Group | Monitor Password | Configure
     */
    col = new DictionaryData();
    bundle = getBundle(DBConfigMsg.class.getName());
    col.put("text", bundle.getString("NAME")); // No I18N
    columnList.addItem(col);
    
    if(isClusterWideDiscovery())
    {
      col = new DictionaryData();
      col.put("text", bundle.getString("HOST_COL"));      // No I18N
      columnList.addItem(col);
    }
    
    col = new DictionaryData();
    col.put("text", bundle.getString("ORACLE_HOME")); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("text", bundle.getString("SID_COL")); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("text", bundle.getString("PORT")); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("text", bundle.getString("GROUP")); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("text", bundle.getString("MONITOR_PASSWORD")); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("text", bundle.getString("CONFIGURE")); // No I18N
    columnList.addItem(col);

    return columnList;
  }
  
  public boolean getShowOsmTargets()
  {
    // Counts every row, not only the rows on the current page.
    return m_osmTargetList.getLength() > 0;
  }

  /**
   * Get the cluster ASM bean.
   * @param pageInfo  page info
   * @return  the bean
   */
  public ClusterAsmConfigObject getClusterAsmBean(PageInfo pageInfo)
  {
    // Also drops the selected single-ASM bean whenever the cluster bean is requested.
    clearSelectedAsmBean();
    
    if(m_clusterAsmTarget != null)
    {
      if (m_clusterAsmBean == null)
      {
        // Built once for each cluster ASM target. In promote mode its node starts unselected.
        m_clusterAsmBean = new ClusterAsmConfigObject(pageInfo, m_clusterAsmTarget, m_emdURL, m_clusterAsmInstEmdUrls);
        if (promote)
        {
          m_clusterAsmBean.setNodeSelected(false);
        }
        m_clusterAsmBean.getRootTree();
      }
      else
      {
        // An existing bean keeps its state and only gets the current page.
        m_clusterAsmBean.setPageInfo(pageInfo);
      }
    }
    return m_clusterAsmBean;
  }

  /**
   * Get a {@link ClusterAsmConfigObject} for the currently
   * selected discovered ASM instance.
   * @param pageInfo  page info
   * @return  the ClusterAsmConfigObject
   */
  public ClusterAsmConfigObject getSelectedAsmBean(PageInfo pageInfo)
  {    
    // Built from the ASM row chosen through m_selectedOsmIndex. With no chosen row the bean stays
    // null and is built on a later call.
    if (m_selectedAsmBean == null)
    {
      DictionaryData selectedData = getSelectedOsmData();
      pageInfo.getServletRequest();
      ClusterAsmConfigObject bean = null;
      if (selectedData != null)
      {
        bean = new ClusterAsmConfigObject(pageInfo, (String)selectedData.selectValue(null,"name"), "osm_instance", m_emdURL, NLSUtil.getClientLocale(), "edit");   // No I18N
        bean.setOkEventValue("finishSI");   // No I18N
      }
      
      m_selectedAsmBean = bean;
    }
    else
    {
      m_selectedAsmBean.setPageInfo(pageInfo);
    }
    
    return m_selectedAsmBean;
  }
  
  public boolean isConfiguringClusterAsm()
  {
    return m_configuringClusterAsm;
  }
  
  public void setConfiguringClusterAsm(boolean configClusterAsm)
  {
    m_configuringClusterAsm = configClusterAsm;
  }
  
  public void resetClusterAsmBean(PageInfo pageInfo)
  {
    // Cleared first so getClusterAsmBean builds a new bean.
    m_clusterAsmBean = null;
    m_clusterAsmBean = getClusterAsmBean(pageInfo);
  }

  /**
   * This function returns the data formats for each(col) object on cluster ASM table.
   * @return DataObjectList
   */
  public DataObjectList getClusterAsmColumnFormats()
  {
    GenDataObjectList columnList = new GenDataObjectList(false);
    DictionaryData col;
    
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N    
    columnList.addItem(col);
    
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("columnDataFormat", "iconButtonFormat"); // No I18N
    columnList.addItem(col);

    return columnList;
  }
  
  /**
   * This function returns the headers for each(col) object on cluster ASM table.
   * @return DataObjectList
   */
  public DataObjectList getClusterAsmColumnHeaderData()
  {
    GenDataObjectList columnList = new GenDataObjectList(false);
    DictionaryData col;
    ResourceBundle bundle;
    /*
     * Type | Monitor Password | Configure
     */
    col = new DictionaryData();
    bundle = getBundle(DBConfigMsg.class.getName());
    col = new DictionaryData();
    col.put("text", bundle.getString("TYPE")); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("text", bundle.getString("MONITOR_PASSWORD")); // No I18N
    columnList.addItem(col);

    col = new DictionaryData();
    col.put("text", bundle.getString("CONFIGURE")); // No I18N
    columnList.addItem(col);

    return columnList;
  }

  public boolean getShowClusterAsmTargets()
  {
    return m_clusterAsmTarget != null;
  }

  /**
   * Get the cluster ASM header
   * @return String
   */
  public String getClusterAsmHeader()
  {
    ResourceBundle bundle;
    bundle = getBundle(DBConfigMsg.class.getName());
    return bundle.getString("CLUSTER_ASM");   //No I18N
  }

  /**
   * Get the cluster ASM description
   * @return String
   */
  public String getClusterAsmDescription()
  {
    ResourceBundle bundle;
    bundle = getBundle(DBConfigMsg.class.getName());
    return bundle.getString("CLUSTER_ASM_DESC");   //No I18N
  }

  public DictionaryData getClusterAsmTree()
  {
    // Requires getClusterAsmBean to have built the bean first.
    return m_clusterAsmBean.getRootTree();
  }

  /**
   * Get the cluster ASM tree proxy, creating it on first use.
   * @return    ClusterAsmTreeProxy
   */
  public ClientStateHGridDataProxy getClusterAsmTreeProxy()
  {
    if (m_clusterAsmTreeProxy == null)
    {
      m_clusterAsmTreeProxy = new ClientStateHGridDataProxy();
      m_clusterAsmTreeProxy.setBreadCrumbsEnabled(false);
    }

    return m_clusterAsmTreeProxy;
  }

  /**
   * Set the cluster ASM tree proxy.
   * @param newProxy
   */
  public void setClusterAsmTreeProxy(ClientStateHGridDataProxy newProxy)
  {
    m_clusterAsmTreeProxy = newProxy;
  }

  public String getReturnUrl(PageInfo pageInfo)
  {
    // pageInfo is not read. The stored URL is returned.
    return m_returnUrl;
  }

  public void setReturnUrl(String returl)
  {
    // Only the first non-empty value is kept.
    if ((m_returnUrl == null) || (m_returnUrl.equals("")))
    {
      m_returnUrl = returl;
    }
  }

  public void setHeader(String header)
  {
    m_currentHeader = header;
  }

  public String getHeader()
  {
    return m_currentHeader;
  }

  public String getCtxType()
  {
    return m_ctxType;
  }

  public void setCtxType(String ctxType)
  {
    m_ctxType = ctxType;
  }

  public boolean hasAddJob()
  {
    return m_hasAddJob;
  }

  /**
   * Get the progress header
   * @return String
   */
  public String getProgressHeader()
  {
    ResourceBundle bundle;
    bundle = getBundle(DBConfigMsg.class.getName());
    return bundle.getString("PROGRESS");   //No I18N
  }

  public void setConnFailureTargets(ArrayList<Target> m_connFailureTargets)
  {
      this.m_connFailureTargets = m_connFailureTargets;
  }
  public ArrayList<Target> getConnFailureTargets()
  {
      return this.m_connFailureTargets;
  }

  public void setGroupList(String groups)
  {
    m_groupList=groups;
  }

  public String getGroupList()
  {
    return m_groupList;
  }

  public void setWrongCredsTargets(ArrayList<Target> m_wrongCredsTargets)
  {
      this.m_wrongCredsTargets = m_wrongCredsTargets;
  }
  public ArrayList<Target> getWrongCredsTargets()
  {
      return this.m_wrongCredsTargets;
  }

  /**
   * Get the HTML header for the discovered table.
   * @return  the discovered label
   */
  public String getDiscoveredLabel()
  {
    if(isClusterWideDiscovery())
    {
      // Cluster-wide titles name the cluster target, and single-host titles name the host.
      return MessageFormat.format(getBundle(DBConfigMsg.class.getName()).getString("DB_IN_CLS_TITLE"), new String[] { m_clusterTargetName });
    }
    else
    {
      String [] id = { m_hostName };
      String msg = getBundle(DBConfigMsg.class.getName()).getString("DISCOVER_TARGET");         // NO I18N
      MessageFormat msgFmt = new MessageFormat(msg);
      return msgFmt.format(id);
    }
  }

  /**
   * Get the HTML header for the listener table.
   * @return  the listener HTML header
   */
  public String getListenerHeader()
  {
    if(isClusterWideDiscovery())
    {
      return MessageFormat.format(getBundle(DBConfigMsg.class.getName()).getString("LSNR_IN_CLS_TITLE"), new String[] { m_clusterTargetName });
    }
    else
    {
      String [] id = { m_hostName };
      String msg = getBundle(DBConfigMsg.class.getName()).getString("LISTENER_HOST");         // NO I18N
      MessageFormat msgFmt = new MessageFormat(msg);
      return msgFmt.format(id);
    }
  }

  /**
   * Get the description for the listener table 
   * @return  the description
   */
  public String getListenerDescription()
  {
    if(isClusterWideDiscovery())
    {
      return getBundle(DBConfigMsg.class.getName()).getString("LISTEN_DESC_CLS");   //No I18N
    }
    else
    {
      return getBundle(DBConfigMsg.class.getName()).getString("LISTEN_DESC");   //No I18N
    }
  }

  public String getOsmHeader()
  {
    if(isClusterWideDiscovery())
    {
      return MessageFormat.format(getBundle(DBConfigMsg.class.getName()).getString("OSM_IN_CLS"), new String[] { m_clusterTargetName });
    }
    else
    {
      return getBundle(DBConfigMsg.class.getName()).getString("OSM_INSTANCES");
    }
  }

  public String getOsmDescription()
  {
    if(isClusterWideDiscovery())
    {
      return getBundle(DBConfigMsg.class.getName()).getString("OSM_DESC_CLS");   //No I18N
    }
    else
    {
      return getBundle(DBConfigMsg.class.getName()).getString("OSM_DESC");   //No I18N
    }
  }

  /**
   * Get the description for the databases table
   * @return  the description
   */
  public String getDatabasesDescription()
  {
    if(isClusterWideDiscovery())
    {
      return getBundle(DBConfigMsg.class.getName()).getString("DISCOVER_DESC_CLS");   //No I18N
    }
    else
    {
      return getBundle(DBConfigMsg.class.getName()).getString("DISCOVER_DESC");   //No I18N
    }
  }

  /**
   * Get the description for the pdbs table
   * @return  the description
   */
  public String getPdbDescription()
  {
    if(isClusterWideDiscovery())
    {
      return getBundle(DBConfigMsg.class.getName()).getString("PDBS_DESC_CLS");   //No I18N
    }
    else
    {
      return getBundle(DBConfigMsg.class.getName()).getString("PDBS_DESC");   //No I18N
    }
  }
  
  /**
   * Checks the selection sources in a fixed order: the hand-entered pluggable database's
   * container, a new cluster database, a chosen cluster tree node, a hand-entered database, a
   * chosen database row, then a chosen container for pluggable database editing. The first one
   * that applies is returned, or null when none does.
   */
  public DBConfigUI getSelectedBean()
  {
    if (m_isNewPDBTarget)
    {
      return m_cdbTdbconfigUI;
    }
    if (m_isNewRACTarget)
    {
      return m_racTdbConfigUI;
    }
    else if (m_selectedRACNode != null)
    {
      // POS on the node is the bean's index in m_racDBConfigList.
      int ind = (Integer)m_selectedRACNode.getAttributeValue("POS");
      return (DBConfigUI)m_racDBConfigList.get(ind);
    }
    else if (m_isNewTarget)
    {
      return m_tdbconfigUI;
    }
    else if ((m_dbconfigList != null) && (m_selectedIndex != -1)
        && (m_dbconfigList.size() > m_selectedIndex))
    {
      return (DBConfigUI)m_dbconfigList.get(m_selectedIndex);
    }
    else if ((m_cdbconfigList != null) && (m_selCDBIndexforPDBSave != -1)
             && (m_cdbconfigList.size() > m_selCDBIndexforPDBSave))
    {
      return (DBConfigUI)m_cdbconfigList.get(m_selCDBIndexforPDBSave);
    }
    
    return null;
  }
  
  public Map getSIProps(PageInfo pageInfo,DictionaryData selectedData)
  {    
    // With no data given, the chosen ASM row is used.
    if (selectedData == null)
    {
      selectedData = getSelectedOsmData();
    }
    Map siProps=new HashMap();
    
    if (null!=selectedData)
    {
      // Copies every key of the row, including the password, into a new map.
      Enumeration keys=selectedData.keys(null);
      while (keys.hasMoreElements())
      {
        Object key=keys.nextElement();
        Object value=selectedData.selectValue(null,key);
        siProps.put(key,value);
      }
    }
    return siProps;
  }
  
  public void clearSelectedAsmBean()
  {
    m_selectedAsmBean = null;
  }

  public DictionaryData getSelectedOsmData()
  {
    DictionaryData selectedData = null;
    // Returns null when no row is chosen or the index is out of range.
    if( (m_osmTargetList != null) && (m_selectedOsmIndex != -1) && (m_osmTargetList.getLength() > m_selectedOsmIndex) )
    {
      selectedData = (DictionaryData)m_osmTargetList.getItem(m_selectedOsmIndex);
    }
    return selectedData;
  }

  public TargetInstance getSelectedOsmTargetInstance()
  {
    TargetInstance tg = null;
    if( (m_osmList != null) && (m_selectedOsmIndex != -1) && (m_osmList.size() > m_selectedOsmIndex) )
    {
      tg = (TargetInstance)m_osmList.get(m_selectedOsmIndex);
    }
    return tg;
  }

  
  /**
   * Moves the database table to the page whose 1-based start is in the "value" parameter. Paging
   * applies only when the table has more rows than one block. A missing or non-numeric value falls
   * back to 1.
   */
  public void handleNavigation(PageInfo pageInfo)
  {
      HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
      String value = request.getParameter("value"); 
      if (value == null)
          value = "1";
      int blocksize = m_targetList.getBlockSize();
      if (m_targetList.getMax() > blocksize )  {
          int start = 1;
          if (value != null) {
              try {
                  start = Integer.parseInt(value);
              }catch (NumberFormatException e) {}
          }
          m_targetList.setStart(start - 1);
          m_value = start;
        }
      
  }

  /**
   * Handles the navigation of the listener table.
   * @param pageInfo
   */
  public void handleListenerNav(PageInfo pageInfo)
  {
      // Same paging rule as handleNavigation, applied to the listener table.
      HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
      String value = request.getParameter("value"); 
      if (value == null)
          value = "1";
      int blocksize = m_listenerList.getBlockSize();
      if (m_listenerList.getMax() > blocksize )  
      {
          int start = 1;
          if (value != null) {
              try {
                  start = Integer.parseInt(value);
              }catch (NumberFormatException e) {}
          }
          m_listenerList.setStart(start - 1);
          m_listenerVal = start;
        }
      
  }

  public void handleOsmNavigation(PageInfo pageInfo)
  {
    // Same paging rule, applied to the ASM table. A non-numeric value is logged and 1 is used.
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String osmVal = request.getParameter("value"); 
    if (osmVal == null)
        osmVal = "1";
    int blocksize = m_osmTargetList.getBlockSize();
    if (m_osmTargetList.getMax() > blocksize )  
    {
        int start = 1;
        if (osmVal != null)
        {
            try
            {
                start = Integer.parseInt(osmVal);
            }
            catch (NumberFormatException e)
            {
              m_log.error(" DBConfigListUI.handleOsmNavigation: NumberFormatException "+e.getMessage());
            }
        }
        m_osmTargetList.setStart(start - 1);
        m_osmValue = start;
      }
    
  }
  
  
  /**
   * Parses the database table parameters used for copying monitoring credentials.
   * @param pageInfo
   */
  public void parseTableParamsForCopyMonitorCreds(PageInfo pageInfo)
  {
       // Only the database and cluster database tables are read, which is enough to copy
       // monitoring credentials.
       m_selectedIndex = -1;
       m_isNewTarget = false;
       m_isNewRACTarget = false;
       m_selectedRACNode = null;
       groupNames = new ArrayList();
       parseDBParams(pageInfo);
       parseRACDBParams(pageInfo);
  }
  

  public void parseTableParams(PageInfo pageInfo)
  {
       // Resets the current selection, then reads every table's form values in turn. groupNames is
       // started again so it holds only this request's group entries.
       m_selectedIndex = -1;
       m_isNewTarget = false;
       m_isNewRACTarget = false;
       m_selectedRACNode = null;
       groupNames = new ArrayList();
       parseDBParams(pageInfo);
       parseListenerParams(pageInfo);
       parseRACDBParams(pageInfo);
       parseOsmParams(pageInfo);
       parseClusterAsmParams(pageInfo);
       parsePDBParams(pageInfo);
  }
  
  /**
   * With an event parameter such as "p5", picks the pluggable database at row 5 for editing and
   * returns. Otherwise it reads the tree selection and marks each pluggable database and its
   * container. A container counts as selected when any of its pluggable databases is.
   */
  public void parsePDBParams(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    m_selCDBIndexforPDBSave  = -1;
    int rowIndx = -1;
    int selectedIndex = -1;
    String eval=request.getParameter("event");
  
    if( eval != null && eval.length()>1 )
    {
      // The first character of the event names the button column, and the rest is the row number.
      String et=eval.substring(1);
      try {
        selectedIndex=Integer.parseInt(et);
        rowIndx=2;
        int dbCount=0;
        for(DBConfigUI dbconfigui:m_cdbconfigList)
        {
          int pdbCount = 0;
          List<PDBConfigUI> pdbConfigUiList = dbconfigui.getPdbConfigUIList();
          for(PDBConfigUI pdbUi:pdbConfigUiList)
          {
        // Rows are counted with the same scheme as populatePDBTargetsListUI. Example: with
        // containers of 2 and 1 pluggable databases, "p5" picks container 1's first pluggable
        // database.
        if(selectedIndex != rowIndx)
        {
          rowIndx++;
          pdbCount++;
          continue;
        }
        dbconfigui.setSelected(true);
        m_selCDBIndexforPDBSave = dbCount;
        dbconfigui.setCurrentPDB(null);
        dbconfigui.setSelectedPDBIndex(pdbCount);
        // Leaves only this container's loop. Later containers are still walked, but their row
        // numbers are already past the selected one.
        break;
          }
          rowIndx++;
          dbCount++;
        }
        // After a numeric event, the tree selection below is not read.
        return;
      }
      catch (NumberFormatException e){}
    }
  
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "discoveredPDBS");
    int[] selIndexes = SelectionUtils.getSelectedIndices(dataSet);
  
    List<Integer> selIndexesList = new ArrayList<Integer>();
  
    for(int indx: selIndexes)
    {
      selIndexesList.add(new Integer(indx));
    }
    rowIndx=2;
    for(DBConfigUI dbconfigui:m_cdbconfigList)
    {
      boolean selected = false;
      List<PDBConfigUI> pdbConfigUiList = dbconfigui.getPdbConfigUIList();
      for(PDBConfigUI pdbUi:pdbConfigUiList)
      {
        // Each pluggable database's selection is set on every request, so unchecked rows become
        // unselected.
        if(selIndexesList.contains(new Integer(rowIndx)))
        {
          selected = true;
          pdbUi.setSelected(true);
        }
        else
          pdbUi.setSelected(false);
        rowIndx++;
      }
    rowIndx++;
    dbconfigui.setSelected(selected);
    }
  }
  /**
   * Reads the database rows from the form: password, selection and group name for each row index,
   * then the row chosen through the event parameter.
   */
  public void parseDBParams(PageInfo pageInfo)
  {
    HttpServletRequest request = 
      (HttpServletRequest)pageInfo.getServletRequest();
    String len = request.getParameter("db:length"); 
    String gname="";
    int length = 0;
    if (len != null)  {
      try {
        length = Integer.parseInt(len);
      }  catch (NumberFormatException e) {}
    }
    
    int listSize = -1;
    if(null != m_targetList)
      listSize = m_targetList.getLength();
   
   
    for (int i = 0; (i < length) && (i < listSize); i++) { // as length can change in between ,so verify
      
      int selected = i;
      DictionaryData targetData = (DictionaryData)m_targetList.getItem(i);
      // Row i maps to its bean through POS.
      Integer ind = (Integer)targetData.selectValue(null, "POS");
      int index = ind.intValue();
      DBConfigUI dbcUI = (DBConfigUI)m_dbconfigList.get(index);
      String passwd = request.getParameter("db:monitorPassword:" + i);
      if ( passwd == null) {
          passwd = "";
      }
      if (!"******".equals(passwd)) { // do not set it to the data model if the password is not changed
        dbcUI.setMonitorPasswd(passwd);
        targetData.put("password", passwd);
        targetData.put("configIcon", dbcUI.getConfigIcon());
      }
      String selectedKey = "db:selected:" + i;
      
      //It returns null if not selected
      String selectedVal = request.getParameter(selectedKey);      
      if (selectedVal == null) {
          // An unchecked box sends no parameter, so a missing value means unselected.
          dbcUI.setSelected(false);
          targetData.put("select", new Boolean(false));
      } else {
          dbcUI.setSelected(true);
          targetData.put("select", new Boolean(true));
      // Group names are read only for selected rows.
      gname = request.getParameter("db:groupName:" + i);
          //trim the leading and trailing spaces of group name
      trimGroupName(gname, targetData);
    
      }
    }
    String eval=request.getParameter("event");
    // Event values such as "c3" set the chosen row to 3. A non-numeric remainder leaves
    // m_selectedIndex as it was.
    if( eval != null && eval.length()>1 )
    {
      String et=eval.substring(1);
      try{
      m_selectedIndex=Integer.parseInt(et);
      }catch (NumberFormatException e){
      }
      
    }
  }

  /**
   * Reads selection and group name for each listener row. Passwords are not read for listeners.
   */
  public void parseListenerParams(PageInfo pageInfo)
  {
    HttpServletRequest request = 
      (HttpServletRequest)pageInfo.getServletRequest();
    String len = request.getParameter("listener:length");
    String gname="";

    int length = 0;
    if (len != null) 
    {
      try 
      {
        length = Integer.parseInt(len);
      } 
      catch (NumberFormatException e) {}
    }
    int listSize = -1;
    if(null != m_listenerList)
      listSize = m_listenerList.getLength();
    for (int i = 0; (i < length) && (i < listSize); i++) 
    { // as length can change in between ,so verify

      int selected = i;
      DictionaryData targetData = (DictionaryData)m_listenerList.getItem(i);
      String selectedKey = "listener:" + "selected:" + i;
      String selectedVal = request.getParameter(selectedKey);
      if (selectedVal == null) 
      {
          targetData.put("select", new Boolean(false));
      } 
      else 
      {
          targetData.put("select", new Boolean(true));
        gname = request.getParameter("listener:groupName:" + i);
        //trim the leading and trailing spaces of group name
        trimGroupName(gname, targetData);
      }
    }
 
  }

	/**
	 * method to save the Oracle Storage Managers info set before switching tab
	 * Used when credentials set and selection is done before selecting a
	 * discovery tab
	 * 
	 * @param pageInfo
	 */
	public void parseOsmParams(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String len = request.getParameter("osm:length");
		String gname = "";

		int length = 0;
		if (len != null)
		{
			try
			{
				length = Integer.parseInt(len);
			}
			catch (NumberFormatException e)
			{
				/* fall through if parse problem */
			}
		}
		int listSize = -1;
		if (null != m_osmTargetList)
		{
			listSize = m_osmTargetList.getLength();
		}
		for (int i = 0; i < length && i < listSize; i++)
		{
			int selected = i;
			DictionaryData targetData = (DictionaryData) m_osmTargetList
					.getItem(i);

			String paramName = "osm:monitorPassword:" + i;
			String passwd = request.getParameter(paramName);

			// The masked value means unchanged, so the password stored on the row is looked up and
			// reused.
			if ("******".equals(passwd))
			{
				// restore from old target info
				if (null != targetData)
				{
					Enumeration enum1 = targetData.keys(null);
					while (enum1.hasMoreElements())
					{
						Object key = enum1.nextElement();
						Object value = targetData.selectValue(null, key);
						if ("password".equals((String) key))
						{
							passwd = (String) value;
							break;
						}
					}
				}
			}
			if (passwd == null)
			{
				passwd = "";
			}
			if (!"******".equals(passwd))
			{
				targetData.put("password", passwd);
				targetData.put("configIcon", getConfigIcon(passwd));
			}

			String selectedKey = "osm:selected:" + i;
			String selectedVal = request.getParameter(selectedKey);

			if (selectedVal == null)
				targetData.put("select", new Boolean(false));
			else
			{
				targetData.put("select", new Boolean(true));
				gname = request.getParameter("osm:groupName:" + i);
				trimGroupName(gname, targetData);
			}
		}
		String eval = request.getParameter("event");
		if (eval != null && eval.length() > 1)
		{
			String et = eval.substring(1);

			try
			{
				// The chosen ASM row is read from the event the same way as the database row.
				m_selectedOsmIndex = Integer.parseInt(et);
			}
			catch (NumberFormatException e)
			{
				/* fall through if parse problem */
			}
		}
	}

	/**
	 * parse the request params for cluster ASM
	 * 
	 * @param pageInfo
	 */
	public void parseClusterAsmParams(PageInfo pageInfo)
	{
		if (m_clusterAsmBean != null)
		{
			// we've been configured correctly
			m_clusterAsmBean.parseRequestParams(pageInfo, m_clusterAsmTreeProxy);
		}
	}

    /**
     * create a new DB config target
     * if the DBConfig cannot be initialized for some reason, it returns null
     * @param pageInfo
     * @return the new DB config bean, or null on error
     */
    public DBConfigUI createNewTarget(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        try
        {
            // The new bean uses the local agent URL.
            m_tdbconfigUI = new DBConfigUI(m_emdURL);
            
            // The new DB is selected for discovery
            m_tdbconfigUI.setSelected(true);

            if (isClusterWideDiscovery())
            {
                // Copy the current list of hosts from the cluster for this node.
                Vector hsts = new Vector<String>(m_clusterHostNames);

                List<String> emdUrls = getEmdUrlList();

                // Remove the bad hosts and their emdUrls.
                removeEmdUrlsNHosts(emdUrls, hsts, m_badHosts);

                // Set the cluster host names/emdUrl's to the bean.
                m_tdbconfigUI.setClusterHostsEmdUrls(hsts, emdUrls);

                // In cluster mode the machine name and host fields are made editable, so any
                // member host can be entered.
                m_tdbconfigUI.setReadOnlyProp("MachineName", false);
                m_tdbconfigUI.setHostNameReadOnly(false);
            }

        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            errors.put("titleText",
                getBundle(DBConfigMsg.class.getName()).
                    getString("ERROR")
            );
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            return null;
        }
        // Set only on success, so a failed creation leaves no hand-entered bean selected.
        m_isNewTarget = true;
        return m_tdbconfigUI;
    }
    
    /**
     * Starts a hand-entered pluggable database under an existing container named in the request.
     * The request must be an add: mode "add", no target, and the container's name, type and agent
     * URL present. Otherwise, or when the beans fail to build, an error table is put on the
     * request and null is returned.
     */
    public DBConfigUI createNewPDBTarget(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String target = request.getParameter("target");
        String mode = request.getParameter("mode");
        String type = request.getParameter("type");
        String cdbTgtName = request.getParameter("cdbTgtName");
        String cdbTgtType = request.getParameter("cdbTgtType");
        String emdURL = request.getParameter("emdUrl");
       
        try
        {
            // validate the request parameters of a manual PDB add
            if (target != null || !"add".equals(mode) || type == null || cdbTgtName == null || cdbTgtType == null || emdURL == null)
            {
                m_log.warn("Invalid request parameters on pdb manual add");
                throw new Exception(getBundle(DBConfigMsg.class.getName()).getString("PDB_MANUAL_ADD_ERR_MSG"));
            }
                       
            if("rac_database".equals(cdbTgtType))
            {
             // The bean type follows the container type, so a cluster container gets a
             // RACDBConfigUI.
             m_cdbTdbconfigUI = new RACDBConfigUI(cdbTgtName, emdURL, pageInfo, target, true);
             m_isRacCDB = true;
            }
            else
            {
             m_cdbTdbconfigUI = new DBConfigUI(cdbTgtName, emdURL, pageInfo, target, true);
             m_isRacCDB = false;
            }
            
            m_cdbTdbconfigUI.doAddNewPDB(pageInfo);            

            m_log.info("PDB manual add - create new target completed");          

        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            errors.put("titleText",
                    getBundle(DBConfigMsg.class.getName()).getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            return null;
        }
        // Set only on success. addTarget then adds nothing, and commitChanges saves this bean.
        m_isNewPDBTarget = true;
        
        return m_cdbTdbconfigUI;
    }

    /**
     * Add the selected target as new row in targetList if not yet exists
     * in table.
     * Otherwise, update the related row in table
     *
     * @param pageInfo
     */
    public void addTarget(PageInfo pageInfo)
    {
    	// A hand-entered pluggable database needs no row here.
    	if (m_isNewPDBTarget)
        {
    		//do nothing for PDB
    		return;    		
        }
        else if (!addRACTarget(pageInfo))
        {
            // Add a new row only for the new target case
            if (m_isNewTarget)
            {
                // size is the new bean's index, so POS, the button keys and m_dbconfigList stay
                // aligned.
                DictionaryData oneRow = new DictionaryData();
                oneRow.put("name", m_tdbconfigUI.getTargetName());
                oneRow.put("cname", "c");
                int size = m_dbconfigList.size();
                oneRow.put("configDest", "javascript:iconButtonFunc( 'add', 'c" +
                                         size + "' )");
                oneRow.put("configIcon", m_tdbconfigUI.getConfigIcon());
                oneRow.put("val", "c" + size);
                oneRow.put("mval",  "m" + size);
                oneRow.put("metricDest", "javascript:iconButtonFunc( 'add', 'm" + 
                                         size + "' )");
                oneRow.put("POS", new Integer(size));
                oneRow.put("select", new Boolean(true));

                setLovDest(size, oneRow, 20, "db");
                String hstName = m_tdbconfigUI.getHostName();
                if (hstName != null)
                {
                    oneRow.put("MachineName", hstName);
                }
                m_targetList.addItem(oneRow);
                m_dbconfigList.add(m_tdbconfigUI);               
            }
            else if(m_cdbconfigList != null && m_selCDBIndexforPDBSave != -1 &&
            		(m_cdbconfigList.size()> m_selCDBIndexforPDBSave) )
            {
            	// Copies the property tab values from the request to the pluggable database being
            	// edited, and refreshes its name and service columns in the tree.
            	DBConfigUI dbconfigUI = getSelectedBean();
                if (dbconfigUI != null)
                {                
                	/* Save PDB property tab values to the selected PDB */
                    HttpServletRequest request = pageInfo.getServletRequest();
                    String length = request.getParameter(":length");
                    List<String> reqPropsList = null;
                    
                	// The tree's first level holds the containers in m_cdbconfigList order, so the
                	// same index finds the container node.
                	GenDataObjectList dbList = (GenDataObjectList)m_pdbDataTree.selectValue(null, "nodes");
                	DictionaryData selectedCDB = (DictionaryData)dbList.getActualItem(m_selCDBIndexforPDBSave);
                    GenDataObjectList pdbList = (GenDataObjectList)selectedCDB.selectValue(null, "nodes");     
                    DictionaryData selectedPDB = (DictionaryData)pdbList.getActualItem(dbconfigUI.getSelectedPDBIndex());
                    PDBConfigUI pdbCfgUi = dbconfigUI.getSelectedPDB();
                    
                    if (length != null)
                    {
                        reqPropsList = new ArrayList<String>();
                        int len = Integer.parseInt(length);
                        for (int i = 0; i < len; i++)
                        {
                            // Property values come in order as ":propTab:0", ":propTab:1" and so
                            // on, and a missing one is saved as empty text.
                            String key = ":propTab:" + i;
                            String val = request.getParameter(key);
                            if (val == null)
                            {
                                val ="";
                            }
                            reqPropsList.add(val);            
                        }
                        if(reqPropsList.size() > 0)
                        {
                            pdbCfgUi.savePropsData(reqPropsList);
                        }
                    }
                    
                    /* UPDATE PDB Tree LOV properties */
                    selectedPDB.put("name", pdbCfgUi.getProperty("Name"));
                    selectedPDB.put("serviceName",pdbCfgUi.getProperty("ServiceName"));
                }
            }
            else
            {                
                DBConfigUI dbconfigUI = getSelectedBean();
                if (dbconfigUI != null)
                {
                    // m_selectedIndex was set by parseDBParams from the button's row number.
                    DictionaryData targetData = (DictionaryData) m_targetList.
                        getActualItem(m_selectedIndex);

                    String targetName = dbconfigUI.getTargetName();
                    if("Yes".equalsIgnoreCase(dbconfigUI.getIsCDBTarget()))
                    {
                    	targetName = targetName+ " ("+getBundle(DBConfigMsg.class.getName()).getString("CONTAINER_DB_LBL")+")" ;
                    }
                    
                    targetData.put("name", targetName);
                    targetData.put("configIcon", dbconfigUI.getConfigIcon());
                    String hstName = dbconfigUI.getHostName();
                    if (hstName != null)
                    {
                        targetData.put("MachineName", hstName);
                    }
                    try
                    {
                        String psswd = (String) targetData.selectValue(null, "password");
                        if (!dbconfigUI.getMonitorPasswd().equalsIgnoreCase(psswd))
                        {
                            targetData.put("password", dbconfigUI.getMonitorPasswd());
                        }
                        // The role shown on the row is refreshed from the bean's Role property.
                        targetData.put("Role", dbconfigUI.getDBConfigObject().getPropValue("Role"));
                    }
                    catch( Exception e )
                    {
                        m_log.error( e );
                    }
                }
            }
        }
        // Clears the selection so the next request starts with no chosen row.
        m_selectedIndex = -1;
        m_isNewTarget = false;
    }

    /**
     * Creates each selected listener in the repository, adds it to its row's group and commits,
     * one listener at a time. A failure rolls back only that listener. The returned HTML lists
     * every listener with its success or failure text.
     */
    public String addListeners(EMConnection repConn, Hashtable reqAttr)
    {
            StringBuffer res = new StringBuffer();
            int size = m_listenerList.getMax();

            for (int l = 0; l < size; l++)
            {
                    DictionaryData targetData = (DictionaryData) m_listenerList.getActualItem( l );
                    Boolean sel = (Boolean) targetData.selectValue( null, "select" );
                    if( sel )
                    {
                            String mesg = "";
                            Exception ex = null;
                            TargetInstance tg = (TargetInstance) m_lisList.get(l);
                            // Global properties are applied before the entity is built, so they
                            // are saved with it.
                            updateTargetWithGlobalProperties(tg);
                        String tname = (String) targetData.selectValue( null, "name" );
                        res.append( "<br><b>" + tname + ":</b><br>" );
                        try
                        {
                                // Uses the URL recorded at discovery, not the one stored on the
                                // instance.
                                tg.setEmdUrl( getTargetEmdUrl( tg ) );

                                Target tgt = TargetUtilFactory.instance().
                                    getTarget( tg );
                                ManageableEntity me = tgt.asManageableEntity();

                                if(promote)
                                {
                                	EntityManager.instance().createEntities( repConn,
                            			new ManageableEntity[]{me}, true);
                                }
                                else
                                {
                                	EntityManager.instance().createEntities( repConn,
                            			new ManageableEntity[]{me}, true);
                                }

                                modifyGroup(repConn,
                                    tg,
                                    (String) targetData.selectValue( null, "groupName" ) );

                                // Committed per listener, so a later failure does not undo earlier
                                // listeners.
                                repConn.commit();
                                res.append( getBundle(DBConfigMsg.class.getName()).getString( "LISTEN_ADD" ) + "<br>" );
                        }
                        catch( EntityException ee )
                        {
                            if( ee != null && ee.getMessage() != null )
                            {
                                mesg = " - " + ee.getMessage();
                            }
                            ex = ee;
                        }
                        catch( EMPluginDeploymentException pde )
                        {
                                if( pde != null && pde.getMessage() != null )
                                {
                                    mesg = " - " + pde.getMessage();
                                }
                                ex = pde;
                        }
                        catch( OperationException e )
                        {
                                if( e != null && e.getErrMsg() != null )
                                {
                                    mesg = " - " + e.getErrMsg();
                                }
                                ex = e;
                        }
                        catch( CommException e )
                        {
                                if( e != null && e.getMessage() != null )
                                {
                                    mesg = " - " + e.getMessage();
                                }
                                ex = e;
                        }
                        catch( NoSuchTargetException e )
                        {
                                if( e != null && e.getErrMsg() != null )
                                {
                                    mesg = " - " + e.getErrMsg();
                                }
                                ex = e;
                        }
                        catch( MalformedURLException e ) { ex = e; }
                        catch( ProtocolNotSuppException e ) { ex = e; }
                        catch( SQLException e ) { ex = e; }

                        if( ex != null )
                        {
                                res.append( tname + ":" + getBundle(DBConfigMsg.class.getName()).
                                            getString( "FAIL_TARGET" )
                                );
                                res.append( " - " + ex.toString() + mesg + "<br>" );

                            try
                            {
                                repConn.rollback();
                            }
                            catch( SQLException se )
                            {

                                m_log.error( "Exception while rollback : " +
                                    se.toString()
                                );
                            }
                        }
                }
            }
            return res.toString();
    }

    /**
     * Add RAC target(s) to the selected group.
     *
     * @param repConn the repository connection.
     * @param reqAttr a hashtable with request related info (ignored)
     *
     * @return a message indicating results (empty string indicates success).
     *
     * @throws SQLException an exception
     */
    public String addRACToGroup(EMConnection repConn, Hashtable reqAttr)
        throws SQLException
    {
        String gname = "";
        TargetInstance tg = null;               
        StringBuffer res = new StringBuffer();
        Exception ex = null;
        String mesg = "";

        // Loop through the RAC databases in the tree, adding each one
        // with a single group name to that group.

        if (m_racDBTree != null)
        {
            ListDataObjectList racNodes = m_racDBTree.getChildren();
            if (racNodes != null)
            {
                for (int i = 0; i < racNodes.getLength(); i++)
                {
                    BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) 
                                                     racNodes.getItem(i);
                    gname = (node.getAttributeValue("groupName"))!=null?
                                 node.getAttributeValue("groupName").toString():null;                                  
                    DiscoveredCompositeTarget racdb = 
                        (DiscoveredCompositeTarget) node.getTargetRef();
                    tg = racdb.getMainTarget();
          
                    // Only a single group name is applied here. Names with a comma are left out.
                    if (gname != null && -1 == gname.indexOf(','))
                    {
                        ex = null;
                        mesg = "";
                        try
                        { 
                        	modifyGroup(repConn, tg, gname);
                        }
                        catch(Exception e)
                        {
                            if( e != null && e.getMessage() != null )
                            {
                                mesg = " - " + e.getMessage();
                            }
                            ex = e;
                        }

                        if (ex != null)
                        {
                            res.append(ex.toString() + mesg + "<br>");
                        }
                    }
                }
            }
        }
        return res.toString();
    }


    /**
     * Adds each selected database row's target to its group name. Row l is paired with bean l in
     * m_dbconfigList. modifyGroup commits on each success, and failures are appended to the
     * returned HTML.
     */
    public String addToGroup(EMConnection repConn, Hashtable reqAttr) throws SQLException
    {
        StringBuffer res = new StringBuffer();
        int size = m_targetList.getMax();

        for (int l = 0; l < size; l++)
        {
            DictionaryData targetData = (DictionaryData) m_targetList.getActualItem( l );
            Boolean sel = (Boolean) targetData.selectValue( null, "select" );
            if( sel )
            {
                String mesg = "";
                Exception ex = null;
                TargetInstance tg = ( (DBConfigUI) m_dbconfigList.get(l)).getTargetInst();
               
                try
                {
                	modifyGroup(repConn, tg, (String) targetData.selectValue( null, "groupName" ) );
                }
                catch( Exception e )
                {
                   
                    if( e != null && e.getMessage() != null )
                    {
                        mesg = " - " + e.getMessage();
                    }
                    ex = e;
                }

                if( ex != null )
                {
                    res.append( ex.toString() + mesg + "<br>" );
                }
            }
        }
        return res.toString();
    }


	/**
	 * Creates each selected ASM instance in the repository, adds it to its group and commits. This
	 * follows the same per-target pattern and reporting as addListeners.
	 */
	public String addOracleStorageManagers(EMConnection repConn, Hashtable reqAttr)
			throws SQLException
	{
		StringBuffer res = new StringBuffer();
		int size = m_osmTargetList.getMax();
		TargetInstance tg;
		for (int l = 0; l < size; l++)
		{
			DictionaryData targetData = (DictionaryData) m_osmTargetList
					.getActualItem(l);
			Boolean sel = (Boolean) targetData.selectValue(null, "select");
			if (sel)
			{
				String mesg = "";
				Exception ex = null;
				tg = m_osmList.get(l);
				updateTargetWithGlobalProperties(tg);
				String tname = (String) targetData.selectValue(null, "name");
				res.append("<br><b>" + tname + ":</b><br>");
				try
				{
					tg.setEmdUrl(getTargetEmdUrl(tg));

					Target tgt = TargetUtilFactory.instance().getTarget(tg);
					ManageableEntity me = tgt.asManageableEntity();

                                        if(promote)
                                        {
                                        	EntityManager.instance().
        						createEntities(repConn,
        						new ManageableEntity[]
        							{me}, true);
                                        }
                                        else
                                        {
                                        	EntityManager.instance().createEntities(repConn, 
        						new ManageableEntity[]
        							{me}, true);
                                        }

					modifyGroup(repConn, tg,
							(String) targetData.selectValue(null, "groupName"));

					repConn.commit();
					res.append(getBundle(DBConfigMsg.class.getName())
							.getString("OSM_ADD") + "<br>");
				}
				catch (EntityException ee)
				{

					if (ee != null && ee.getMessage() != null)
					{
						mesg = " - " + ee.getMessage();
					}
					ex = ee;
				}
				catch (EMPluginDeploymentException pde)
				{
					if (pde != null && pde.getMessage() != null)
					{
						mesg = " - " + pde.getMessage();
					}
					ex = pde;
				}
				catch (OperationException e)
				{
					if (e != null && e.getErrMsg() != null)
					{
						mesg = " - " + e.getErrMsg();
					}
					ex = e;
				}
				catch (CommException e)
				{
					if (e != null && e.getMessage() != null)
					{
						mesg = " - " + e.getMessage();
					}
					ex = e;
				}
				catch (NoSuchTargetException e)
				{
					if (e != null && e.getErrMsg() != null)
					{
						mesg = " - " + e.getErrMsg();
					}
					ex = e;
				}
				catch (MalformedURLException e)
				{
					ex = e;
				}
				catch (ProtocolNotSuppException e)
				{
					ex = e;
				}

				if (ex != null)
				{
					res
							.append(tname + ":"
									+ getBundle(DBConfigMsg.class.getName())
											.getString("FAIL_TARGET"));
					res.append(" - " + ex.toString() + mesg + "<br>");

					try
					{
						repConn.rollback();
					}
					catch (SQLException se)
					{

						m_log
								.error("Exception caught while rollback : "
										+ se.toString());
					}
				}
			}
		}
		return res.toString();
	}

    /**
     * add cluster ASM as a target.
     *
     * @param repConn the repository connection
     * @param reqAttr ignored.
     * @return the status string of ASM target creation.
     */
    public String addClusterASM(EMConnection repConn, Hashtable reqAttr)
    {
        StringBuffer res = new StringBuffer();

        // Does nothing unless the cluster ASM bean exists and its node is selected.
        if(m_clusterAsmBean != null && m_clusterAsmBean.isNodeSelected())
        {

            String tname = m_clusterAsmBean.getTargetName();
            res.append( "<br><b>" + tname + ":</b><br>" );
            updateTargetWithGlobalProperties(m_clusterAsmBean.getClusterAsmTargetInstance());         
            try
            {
                // Promote mode also switches the bean to automatic discovery mode before
                // finishing.
                if(!promote) {
                    m_clusterAsmBean.setRepositoryConnection(repConn);
                    m_clusterAsmBean.finish();
                }
                else {
                    m_clusterAsmBean.setDiscoveryMode(ClusterAsmConfigObject.AUTO_DISCOVERY);
                    m_clusterAsmBean.setRepositoryConnection(repConn);
                    m_clusterAsmBean.finish();
                }
                if(m_clusterAsmBean.isError())
                {
                    res.append(m_clusterAsmBean.getErrorMessage());
                }
                else
                {
                    res.append(getBundle(DBConfigMsg.class.getName()).getString( "CLUSTER_ASM_ADD" )
                            + "<br>");

                }
            }
            catch(Exception e)
            {
                res.append(tname + ":" + 
                            getBundle(DBConfigMsg.class.getName()).
                                getString( "FAIL_TARGET" )
                );
                res.append( " - " + e.toString() + "<br>" );

            }
        }
        return res.toString();
    }

    /**
     * check if we have Selected target or not
     * @return boolean
     */
    public boolean hasSelected()
    {
        // Checks each source in turn and returns at the first selected item: databases, cluster
        // tree nodes, the cluster ASM, ASM rows, listener rows and containers.
        boolean hasSelected = false;

        int i = 0;
        int size = 0;

        size = m_dbconfigList.size();
        for (i = 0; i < size; i++)
        {
            DBConfigUI dbconfigUI = (DBConfigUI) m_dbconfigList.get(i);
            if (dbconfigUI.getSelected())
            {
                hasSelected = true;
                return hasSelected;
            }
        }

        if ( isClusterWideDiscovery() && m_racDBTree != null)
        {
            Vector selNodes = new Vector();
            m_racDBTree.getSelectedNodes(selNodes);
            if (0 < selNodes.size())
            {
                hasSelected = true;
                return hasSelected;
            }
        }

        if( m_clusterAsmBean != null
            && m_clusterAsmBean.isNodeSelected())
        {
            hasSelected = true;
            return hasSelected;
        }
        
        size = m_osmTargetList.getMax();
		for (i = 0; i < size; i++)
		{
			DictionaryData targetData = (DictionaryData) m_osmTargetList
					.getActualItem(i);
			Boolean selected = (Boolean) targetData.selectValue(null, "select");
			if (selected)
			{
				hasSelected = true;
				return hasSelected;
			}
		}

        size = m_listenerList.getMax();
        for (i = 0; i < size; i++)
        {
                DictionaryData targetData = (DictionaryData) m_listenerList.
                                            getActualItem( i );
                Boolean selected = ( Boolean ) targetData.selectValue( null,
                                                                      "select" );
                if( selected )
                {
                    hasSelected = true;
                    return hasSelected;
                }
        }
        
        
        size = m_cdbconfigList.size();
        for (i = 0; i < size; i++)
        {
            DBConfigUI dbconfigUI = (DBConfigUI) m_cdbconfigList.get(i);
            if (dbconfigUI.getSelected())
            {
                hasSelected = true;
                return hasSelected;
            }
        }
        
        return hasSelected;
    }

    public void commitChanges(EMConnection repCon) throws Exception
    {
        m_reqAttr = new Hashtable();
        // A new attribute table is made for each call, and getReqAttr returns it afterward.
        commitChanges(repCon, m_reqAttr);
    }

    /**
     * Saves the changes of the Target configurations
     * @param EMConnection to the EM repository
     * @param Hashtable that receives the progress text under "progress"
     * @throws Exception
     */
    public void commitChanges(EMConnection repCon, Hashtable reqAttr) throws Exception
    {
        // save targets added via discovery

        ArrayList saveList = new ArrayList();
        boolean addDBGroup = false;
        boolean addRACGroup = false;
        DBConfigUI dbconfigUI;
        int size = m_dbconfigList.size();
        // Collects the selected single databases, the selected cluster tree nodes, the
        // hand-entered container and the selected containers into one save list.
        for (int i = 0; i < size; i++)
        {
            dbconfigUI = m_dbconfigList.get(i);
            if (dbconfigUI.getSelected())
            {
                saveList.add(dbconfigUI);
                addDBGroup = true;
            }
        }
        if(isClusterWideDiscovery() && m_racDBTree != null)
        {
            Vector selNodes = new Vector();
            m_racDBTree.getSelectedNodes(selNodes);
            for (int i = 0; i < selNodes.size(); i++)
            {
                BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) selNodes.elementAt(i);
                int ind = ((Integer)node.getAttributeValue("POS")).intValue();
                saveList.add(m_racDBConfigList.get(ind));
                addRACGroup = true;

            }
        }
        if(this.m_isNewPDBTarget && this.m_cdbTdbconfigUI != null)
            saveList.add(this.m_cdbTdbconfigUI);
        size = m_cdbconfigList.size();
        for (int i = 0; i < size; i++)
        {
            dbconfigUI = m_cdbconfigList.get(i);
            if (dbconfigUI.getSelected())
                saveList.add(dbconfigUI);
        }

        StringBuffer result = new StringBuffer();
        size = saveList.size();
        for (int i = 0; i < size; i++)
        {
            dbconfigUI = (DBConfigUI)saveList.get(i);
            // The target name is escaped because the report is shown as HTML.
            result.append("<br><b>" + escapeHtml(dbconfigUI.getTargetName()) + ": </b><br>" );
            // Test connectivity and if error, post an appropriate message
            String resStr = dbconfigUI.testConn();
            if ( null != resStr ) 
            {
                result.append(" - " + resStr + "<br>" );
            }
            // Don't try to save if the connection test failed with ORA-01017 or ORA-01005
            if ( null != resStr && (-1 != resStr.indexOf("ORA-01017") || -1 != resStr.indexOf("ORA-01005")) ) 
            {
                continue;
            }
            // Try to save
            try
            {
                // Global properties are applied to both the target and its database system entity
                // before saving.
                updateTargetWithGlobalProperties(dbconfigUI.getTargetInst());
                updateTargetWithGlobalProperties(dbconfigUI.getDatabaseSystemAsME());
                result.append(dbconfigUI.commitChanges(repCon, reqAttr, true));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result.append(escapeHtml(dbconfigUI.getTargetName()) + ":" +
                              this.getBundle(DBConfigMsg.class.getName()).
                              getString("FAIL_TARGET"));
                if(e!= null && e.getMessage() != null)
                  result.append(" - " + escapeHtml(e.getMessage()) + "<br>");
            }
            // Remembers that at least one save started an add job.
            if(dbconfigUI.hasAddJob())
                m_hasAddJob = true;
        }
        // Group membership is applied after the saves, so the targets already exist.
        if(addRACGroup)
        {
            String racAddGrp = addRACToGroup(repCon, reqAttr);
            result.append(racAddGrp);

        }
        if(addDBGroup)
        {
            String dbAddGrp = addToGroup(repCon, reqAttr);
            result.append(dbAddGrp);

        }
        // ASM instances, the cluster ASM and listeners are saved after the databases, and each
        // appends its own part of the report.
        String osmStr = addOracleStorageManagers(repCon, reqAttr);
        result.append(osmStr);

        String clusterAsmStr = addClusterASM(repCon, reqAttr);
        result.append(clusterAsmStr);

        String lisStr = addListeners(repCon, reqAttr);
        result.append(lisStr);

        // The whole HTML report is handed back under "progress".
        reqAttr.put("progress", result.toString());
    }

    /**
     * Escapes the five HTML special characters. A null input becomes the text "null" through
     * String.valueOf. Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String escapeHtml(String text)
    {
        String value = String.valueOf(text);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Tests the connections of the discovered databases and, unless only
     * checking discovery, saves them together with listeners and ASM targets.
     * @param repCon connection to the EM repository
     * @return the saved targets
     * @throws Exception
     */
    public List<Target> saveEntities(Connection repCon) throws Exception
    {
        List<Target> savedTarget = new ArrayList<Target>();

        m_reqAttr = new Hashtable();
        ArrayList<DBConfigUI> saveList = new ArrayList<DBConfigUI>();
        ArrayList<DBConfigUI> failureList = new ArrayList<DBConfigUI>();
        ArrayList<DBConfigUI> wrongCredsList = new ArrayList<DBConfigUI>();
        
        // The save list holds every discovered bean, selected or not.
        saveList.addAll(this.m_dbconfigList);
        saveList.addAll(this.m_racDBConfigList);

        StringBuffer result = new StringBuffer();
        TargetUtilFactory instFac = TargetUtilFactory.instance();

        // Test all Connections
        for(DBConfigUI dbUI : saveList)
        {
            String instanceName = "";

            try
            {
                if(m_globalProperties != null) // If we have crdentials shared , we need to update the property
                {
                    for(String key : m_globalProperties.keySet())
                    {
                        dbUI.getDBConfigObject().setPropValue(key ,m_globalProperties.get(key));
                    }
                }

                TargetInstance currTarget = dbUI.getTargetInst();
                ArrayList<ListnerInfoBean> listenerInfoBeanList = new ArrayList<ListnerInfoBean> ();
                // The connection test builds a descriptor from the target's host and Port
                // property, plus the protocol when one is set.
                ListnerInfoBean listener = new ListnerInfoBean ( currTarget.getHost() , currTarget.getProperty("Port") );

                if (Utils.isValidStringValue(currTarget.getProperty("Protocol")))
                {
                    listener.setProtocal(currTarget.getProperty("Protocol"));
                }

                listenerInfoBeanList.add( listener );

                // A cluster database connects through its ServiceName, or through its display name
                // when only a SID is set.
                if (currTarget.getType().equals("rac_database")) 
                {
                    DBConnectDescriptorBuilder builder = new DBConnectDescriptorBuilder(listenerInfoBeanList );

                    if (Utils.isValidStringValue(currTarget.getProperty("ServiceName")))
                    {
                        builder.useThisServiceName(currTarget.getProperty("ServiceName"));
                    }
                    else if(Utils.isValidStringValue(currTarget.getProperty("SID")))
                    {
                        builder.useThisServiceName(currTarget.getDisplayName());
                    }

                    String connectDescriptor = builder.getConnectDescriptor();
                    DBConnectionUtil.getConnection(connectDescriptor,currTarget.getProperty("UserName"), currTarget.getProperty("password"), currTarget.getProperty("Role"), false);
                } 
                else if (currTarget.getType().equals("oracle_database")) 
                {
                    DBConnectDescriptorBuilder builder = new DBConnectDescriptorBuilder(listenerInfoBeanList );

                    // A single-instance database connects through its SID when one is set.
                    if(Utils.isValidStringValue(currTarget.getProperty("SID")))
                    {
                        builder.useThisSid(currTarget.getProperty("SID"));
                    }

                    String connectDescriptor = builder.getConnectDescriptor();
                    DBConnectionUtil.getConnection(connectDescriptor,currTarget.getProperty("UserName"), currTarget.getProperty("password"), currTarget.getProperty("Role"), false);
                }
            }
            catch(SAXException ex)
            {
                ex.printStackTrace();
                result.append(dbUI.getTargetName()
                              + ": Failed to add properties");
                if(ex != null && ex.getMessage()!=null)
                  result.append( " - "+ ex.getMessage() + "<br>");
                m_log.error(result);
            }
            catch (Exception e) 
            {
                 // ORA-01031 and ORA-01017 mark credential problems, and those beans are taken out
                 // of the save list. Any other failure records the target as unreachable, but it
                 // is still saved.
                 String msg = e.getMessage();
                 if(msg != null && (msg.contains("ORA-01031") || msg.contains("ORA-01017"))) 
                   {
                       wrongCredsList.add(dbUI);
                       m_wrongCredsTargets.add(instFac.getTarget(dbUI.getTargetInst()));
                   } 
                  else /* Connection failure case */
                      m_connFailureTargets.add(instFac.getTarget(dbUI.getTargetInst()));
                e.printStackTrace();
                result.append(dbUI.getTargetName() + ":" +
                              this. getBundle(DBConfigMsg.class.getName()).
                              getString("FAIL_TARGET"));
                if(e!= null && e.getMessage()!=null)
                    result.append( " - "+ e.getMessage()+ "<br>");
                m_log.error(result);
            }
        }

        // Remove all whose credentials are wrong
        saveList.removeAll(wrongCredsList);

        // In check mode the targets are listed but not written.
        if(!m_isCheckDiscovery)
        {
            for (DBConfigUI rdbUI : saveList)
            {
                result.append("<br><b>" + rdbUI.getTargetName() + ": </b><br>" );
                try 
                {
                    // A failure is rethrown after logging, so later beans, listeners and the
                    // cluster ASM are not saved.
                    result.append(rdbUI.commitChanges((EMConnection)repCon, m_reqAttr,true));
                    savedTarget.add(instFac.getTarget(rdbUI.getTargetInst()));
                    savedTarget.add(instFac.getTarget(rdbUI.getDatabaseSystemAsME()));

                    if(rdbUI instanceof RACDBConfigUI)
                    {

                        Vector<DBConfigUI> instList = ((RACDBConfigUI)rdbUI).getRacInstUIList();

                        for(DBConfigUI ui : instList)
                        {

                            savedTarget.add(instFac.getTarget(ui.getTargetInst()));
                        }
                    }

                    // Each pluggable database target is also reported as saved.
                    if(Utils.isValidCollectionObject(rdbUI.getPdbConfigUIList()))
                    {

                        for(PDBConfigUI pdbUI : rdbUI.getPdbConfigUIList())
                        {
                            PDBConfigObject pdbObj =  pdbUI.getConfigObject();
                            savedTarget.add(instFac.getTarget(pdbObj.getTargetInstance()));

                        }
                    }

                    // Group membership is added after each successful save.
                    if(Utils.isValidStringValue(m_groupList))
                    {
                        this.addTgtToGroup(repCon, rdbUI.getTargetName(), rdbUI.getTargetType(), m_groupList);
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    result.append(rdbUI.getTargetName() + ":" +
                                  this.getBundle(DBConfigMsg.class.getName()).
                                  getString("FAIL_TARGET"));
                    if (e != null && e.getMessage() != null)
                        result.append(" - " + e.getMessage() + "<br>");
                    m_log.error(result);
                    throw e;
                }
            }
        } else {
            for (DBConfigUI rdbUI : saveList)
            {
                 savedTarget.add(instFac.getTarget(rdbUI.getTargetInst()));
               
            }
        }

        ArrayList<TargetInstance> saveTgtList = new ArrayList<TargetInstance>() ;
        // Listeners and ASM instances are saved together through the same entity call.
        saveTgtList.addAll(this.m_lisList);
        saveTgtList.addAll(m_osmList);

        // Save all the listeners and ASM
        if (!this.m_isCheckDiscovery)
        {
            for (TargetInstance targetInstance : saveTgtList)
            {
                result.append("<br><b>" + targetInstance.getName() + ":</b><br>" );
                try 
                {
                    targetInstance.setEmdUrl(getTargetEmdUrl(targetInstance));
                    Target tgt = TargetUtilFactory.instance().getTarget(targetInstance);
                    ManageableEntity me = tgt.asManageableEntity();
                    EntityManager.instance().createEntities(repCon, new ManageableEntity[]{ me }, true);
                    result.append(this.getBundle(DBConfigMsg.class.getName()).getString("LISTEN_ADD") + "<br>");
                    savedTarget.add(TargetUtilFactory.instance().getTarget(me));
                    if (Utils.isValidStringValue(this.m_groupList))
                    {
                        this.addTgtToGroup(repCon, me.getName(), me.getType(), m_groupList);
                    }
                } catch (Exception ex) {
                    result.append(" - " + ex.toString() + "<br>");
                }
            }
        } else {
            for (TargetInstance targetInstance : saveTgtList)
            {
                 savedTarget.add(TargetUtilFactory.instance().getTarget(targetInstance));
            }
        }
        try {

            // The cluster ASM is written only when prepareTargetsResults built it, and not in
            // check mode.
            if (clusterME != null && !m_isCheckDiscovery) {
                // An ASM already registered for the same cluster gets its members added with its
                // agent cleared. Otherwise the cluster ASM is created together with its members.
                if(isClusterAsmInSameCRS)    {
                    clusterME.setAgent("");
                    ASMUtil.addClusterASMMembers(
                        (EMConnection) repCon,
                        clusterME,
                        EntityManager
                            .instance()
                            .getEntityGuid((EMConnection) repCon, clusterME),
                        memberAsmME,
                        iosME,
                        proxyME);
                    
                }
                else {
                   ASMUtil.addClusterAsm((EMConnection) repCon, clusterME, memberAsmME, iosME, proxyME);
                }
                List<ManageableEntity> asmList = new ArrayList<ManageableEntity>();
                if (memberAsmME != null && memberAsmME.size() > 0)
                    asmList.addAll(memberAsmME);
                if (iosME != null && iosME.size() > 0)
                    asmList.addAll(iosME);
                if (proxyME != null && proxyME.size() > 0)
                    asmList.addAll(proxyME);
                // The cluster ASM itself is reported as saved only when it was newly created.
                if(!isClusterAsmInSameCRS)
                    asmList.add(clusterME);
                for (ManageableEntity me : asmList)
                   savedTarget.add(TargetUtilFactory.instance().getTarget(me));
            }
        } catch (Exception e) {
            m_log.error("Error occured during cluster asm save:", e);
        }
        if(m_log.isInfoEnabled()){
            m_log.info(result);
        }

        return savedTarget;
    }

     /**
   * Add this target to the group list
   * @param repConn
   * @param targetName
   * @param targetType
   * @param groupList
   * @throws SQLException
   */

  private void addTgtToGroup(Connection repConn, String targetName,
                             String targetType, String groupList) throws SQLException
  {

    String sql = null;
    OracleCallableStatement stmt = null;
    SQLException ex;
    try
    {
      sql = "begin mgmt_group.modify_group(?,?,?,?); end; ";
      stmt = (OracleCallableStatement)repConn.prepareCall(sql);
      stmt.clearParameters();
      String[] groups = groupList.split(",");
      for(String group : groups)
      {
        if(Utils.isValidStringValue(group))
        {
            m_log.info("Database guided discovery: group add request: targetname, "+targetName+" type, "+targetType+" group, "+group);
          stmt.setString(1, group);
          stmt.setString(2, "composite");
          Object[][] targets = {{ targetName, targetType }};
          ArrayDescriptor nvpairDesc_target =
            ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", repConn);
          ARRAY targetArray = new ARRAY(nvpairDesc_target, repConn, targets);
          stmt.setARRAY(3, targetArray);
          stmt.setNull(4, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
          stmt.execute();
        }
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
        JDBCUtil.close(stmt);
    }

  }

  /**
   * Filter the listener based on the pattern entered
   * @param lsnrName
   */
  public void filterListener(String lsnrName)
  {
      // "*" becomes ".", which keeps every listener with a non-empty name. Any other text is
      // quoted, so its characters match literally. Only m_lisList is filtered.
      if(lsnrName.equals("*"))
      {
        lsnrName = ".";
      }
      else
      {
        lsnrName = Pattern.quote(lsnrName);
      }
      String pattern ="(.*)(" + lsnrName + "+)(.*)";
    Pattern r = Pattern.compile(pattern);
    Iterator<TargetInstance> iter = m_lisList.iterator();
    while (iter.hasNext())
    {
        TargetInstance currLsnr = iter.next();
      Matcher m = r.matcher(currLsnr.getName());
      boolean lsnrFound = m.find();
      if (!lsnrFound)
        iter.remove();
    }
  }

    public void resetSelectedIndex()
    {
        // Clears the row and cluster node selections without touching the beans.
        m_selectedIndex = -1;
        m_isNewRACTarget = false;
        m_selectedRACNode = null;
    }

    public void cleanUp()
    {
        // Cleans up every single-instance bean, the hand-entered bean, then the cluster beans.
        DBConfigUI dbconfigUI;
        int size = m_dbconfigList.size();
        for (int i = 0; i < size; i++)
        {
            dbconfigUI = (DBConfigUI)m_dbconfigList.get(i);
            dbconfigUI.cleanUp();
        }
        if(m_tdbconfigUI != null)
            m_tdbconfigUI.cleanUp();
        cleanRACUp();
    }

    public boolean isInCluster()
  {
    // True only when a cluster target was found for the host.
    return m_clusterTargetName != null;
  }

  public boolean isNotInCluster()
  {
    return !isInCluster();
  }

  public String getAddClusterLink(PageInfo pageInfo)
  {
    // Built once. Unlike the warning link, it carries no cluster name.
    if(m_addClusterLink == null)
    {

      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap properties = new HashMap();
      properties.put("type", "cluster");
      properties.put("event", "load");
      properties.put("returnUrl", getReturnUrl(pageInfo));
      m_addClusterLink = URLUtil.getURL(request.getContextPath() + "/console/rac/racClusterConfig", properties);
    }

    return m_addClusterLink;
  }

  public ListDataObjectList getTargetTreeHeader()
    {
        if (m_targetTreeHeader == null)
       {
            m_targetTreeHeader = constructATreeHeader();
       }

        return m_targetTreeHeader;
    }

    public DataObjectList getTargetTreeHeaderFormats()
    {
        if (m_targetTreeHeaderFormats == null)
        {
            m_targetTreeHeaderFormats = constructATreeHeaderFormats();
        }

        return m_targetTreeHeaderFormats;
    }
    
         public RootInTreeProxy getRacDBTree()
    {
        {
        return m_racDBTree;
    }
    }
    public DictionaryData getPdbDataTree() {
    	return m_pdbDataTree;
    }
    public ListDataObjectList getPdbTargetTreeHeader()
    {
        if (m_pdbTargetTreeHeader == null)
        {
            m_pdbTargetTreeHeader = constructPdbTreeHeader();
        }
        return m_pdbTargetTreeHeader;
    }
    public DataObjectList getPdbTargetTreeHeaderFormats()
    {
        if (m_pdbTargetTreeHeaderFormats == null)
        {
            m_pdbTargetTreeHeaderFormats = constructPdbTreeHeaderFormats();
        }

        return m_pdbTargetTreeHeaderFormats;
    }


    public HGridDataProxyForNodeInTree getTargetTreeProxy()
    {
        return m_targetTreeProxy;
    }

    /**
     *  Returns the target tree node header, building it on first use
     */
    public DictionaryData getTargetTreeNodeHeader()
    {
        if (m_targetTreeNodeHeader == null)
        {
            m_targetTreeNodeHeader = constructATreeNodeHeader();
        }

        return m_targetTreeNodeHeader;
    }

    /**
     * returns all the host names in a cluster as a list
     * @return
     */

    public BulletedListBean getUINodeForClusterHosts()
    {
        BulletedListBean uiNode =  new BulletedListBean();
        uiNode.setRows(5);
        // Lists every member host in sorted order, or nothing when the host is not clustered.
        if(m_clusterHostNames != null)
        {
            for (int i =0 ; i < m_clusterHostNames.size(); i++)
            {
                StyledTextBean textBean = new StyledTextBean();
                textBean.setText(m_clusterHostNames.elementAt(i));
                textBean.setStyleClass("OraDataText");
                uiNode.addIndexedChild(textBean);
            }
        }
        return uiNode;
    }
    public BulletedListBean getUINodeForHubNodes()
    {
        BulletedListBean uiNode =  new BulletedListBean();
        uiNode.setRows(5);
        if(m_hostNameTypeMap != null)
        {
            // Lists the hosts whose role is "hub", in map order.
            for(Map.Entry<String,String> htPair : m_hostNameTypeMap.entrySet())
            {
                if("hub".equals(htPair.getValue()))
                {
                    StyledTextBean textBean = new StyledTextBean();
                    textBean.setText(htPair.getKey());
                    textBean.setStyleClass("OraDataText");
                    uiNode.addIndexedChild(textBean);
                }
            }
        }
        return uiNode;
    }

    public BulletedListBean getUINodeForRimNodes()
    {
        BulletedListBean uiNode =  new BulletedListBean();
        uiNode.setRows(5);
        // Lists the local host only when its role is "rim".
        String type = this.m_hostNameTypeMap != null ? this.m_hostNameTypeMap.get(m_hostName) : null;
        if("rim".equals(type))
        {
            StyledTextBean textBean = new StyledTextBean();
            textBean.setText(m_hostName);
            textBean.setStyleClass("OraDataText");
            uiNode.addIndexedChild(textBean);
        }
        return uiNode;
    }

    /*
     *  Gets the agent URL for the specified host.
     *  @param host
     *  @return String
     */
    protected String getHostEMDUrl(String host)
    {
        // The local host uses m_emdURL. Any other host is looked up in the cluster map, and a host
        // missing from it gives null.
        if(host.equals(m_hostName))
        {
            return m_emdURL;
        }else{
            return m_clusterEMDUrls.get(host);
        }
    }

    /**
     * Returns null when the host has no known agent URL or creating the client throws. initialize
     * reports this as ERR_LOCATEAGENT.
     */
    protected TMClient getHostAgent(String host)
    {
        try{

            if(host.equals(m_hostName))
            {
                return TMClientFactory.getTMClient(m_emdURL);
            }else
            {
                String emdUrl = m_clusterEMDUrls.get(host) ;
                if(emdUrl == null || (emdUrl.trim()).equals(""))
                {
                    return null;
                }
                else
                {
                    return TMClientFactory.getTMClient(emdUrl);
                }
            }
        }catch(Exception e)
        {

            return null;

        }
    }

	// Copies each discovery warning into errors, keyed by its script name
	protected void setRacDiscoveryErrorHashtables(Vector errList,Hashtable errors, Hashtable destTable)
	{
		if(errList!=null && errors!=null)
		{
			for (int i=0; i<errList.size(); i++)  {
					DiscoveryWarning anError = (DiscoveryWarning)errList.elementAt(i);
					String errName = anError.getScriptName();
					String errDesc = anError.getWarning();
		
					// A later warning from the same script overwrites an earlier one.
					errors.put(errName,errDesc);
			}
		}
		
	}


	protected String getCollapseDestinationBase() {
		// The doubled quotes and the quoted braces follow MessageFormat quoting. Formatting with a
		// node id as argument 0 gives a submitForm call with the event hgdcollapse and that
		// uniqueID.
		return "javascript:submitForm(''discoverForm'', true, '{'event:''hgdcollapse'',uniqueID:''{0}'''}');";
	}
 


	protected String getExpandDestinationBase() {
		// Same pattern as the collapse destination, with the event hgdexpand.
		return "javascript:submitForm(''discoverForm'', true, '{'event:''hgdexpand'',uniqueID:''{0}'''}');";
	}

	public void doHgridEvent (PageInfo pageInfo)
	{
		HttpServletRequest  request    = (pageInfo.getServletRequest());
		String event = request.getParameter("event" );
		// The uniqueID parameter names the tree node to collapse or expand.
		if ( event.equals( "hgdcollapse" ) ) 
		{
	
			String uniqueID = request.getParameter("uniqueID");
			m_racDBTree.collapseNode(uniqueID);
	
		} 
		else if ( event.equals( "hgdexpand" ) ) 
		{
	
			String uniqueID = request.getParameter("uniqueID");
			m_racDBTree.expandNode(uniqueID);
	
		}
	}


	/**
	 * Four header columns for the cluster database tree, each 20% wide.
	 */
	ListDataObjectList constructATreeHeader() {
		ListDataObjectList targetTreeHeader = new ListDataObjectList ();
		DictionaryData d = new DictionaryData ();
		ResourceBundle resourceBundle = getBundle (DBConfigMsg.class.getName ());
		d.put ("headerName", resourceBundle.getString ("SYSTEM_COL"));	
		d.put ("width", "20%");
		targetTreeHeader.addItem (d);

		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("MONITOR_PASSWORD"));	
		d.put ("width", "20%");
		targetTreeHeader.addItem (d);

		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("GROUP"));	
		d.put ("width", "20%");
		targetTreeHeader.addItem (d);

		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("CONFIGURE"));	
		d.put ("width", "20%");
		targetTreeHeader.addItem (d);

		return targetTreeHeader;
	}
	
	/**
	 * Column formats that go with the tree header, with the configure column shown as an icon
	 * button.
	 */
	DataObjectList constructATreeHeaderFormats ()
	{
		GenDataObjectList list = new GenDataObjectList (false);
		DictionaryData column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "20%");
		list.addItem (column);

		// second column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "12%");
		list.addItem (column);

		// third column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "10%");
		list.addItem (column);
		
		// Icon button column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "iconButtonFormat");
		column.put ("width", "13%");
		list.addItem (column);

		return list;
	}
	
	/**
	 * Name, service and configure headers for the pluggable database tree.
	 */
	ListDataObjectList constructPdbTreeHeader() {
		ListDataObjectList pdbTargetTreeHeader = new ListDataObjectList ();
		DictionaryData d = new DictionaryData ();

		ResourceBundle resourceBundle = getBundle (DBConfigMsg.class.getName ());
		d.put ("headerName", resourceBundle.getString ("NAME"));	
		d.put ("width", "20%");
		pdbTargetTreeHeader.addItem (d);

		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("SERVICE_COL"));	
		d.put ("width", "20%");
		pdbTargetTreeHeader.addItem (d);
	
		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("CONFIGURE"));
		d.put ("width", "15%");
		pdbTargetTreeHeader.addItem (d);

		return pdbTargetTreeHeader;
	}
	
	DataObjectList constructPdbTreeHeaderFormats ()
		{
		GenDataObjectList list = new GenDataObjectList (false);
		DictionaryData column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "20%");
		list.addItem (column);

		// second column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "20%");
		list.addItem (column);
		
		// Icon button column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "iconButtonFormat");
		column.put ("width", "15%");
		list.addItem (column);

		return list;
	}

	/**
	 * Header for the tree's name column, 40% wide.
	 */
	protected DictionaryData constructATreeNodeHeader() {
		DictionaryData d = new DictionaryData ();
		d.put ("headerName", getBundle (DBConfigMsg.class.getName ()).getString ("NAME"));	
		d.put ("width", "40%");
		return d;
	}


	
	/**
	 * Reads the cluster tree's form values: the selected rows, then each node's group name and
	 * monitoring password under keys ending in the node's ROW_IDX. A new password goes to the
	 * cluster database bean and is synced into each instance bean. An event of "cr" or "mr"
	 * followed by a node id picks the node to edit.
	 */
	public void parseRACDBParams (PageInfo pageInfo)
	{
		if (!isInCluster () || m_racDBTree == null) {
			return;
		}

		// Selection is saved first, so the checkboxes in this request are already applied.
		doSaveUserSelection (pageInfo);

		if (m_racDBTree != null) {
			String monPwdPrefix = "discoveredTargets:monitorPassword:";
			String groupNamePrefix = "discoveredTargets:groupName:";

				
			HttpServletRequest request = pageInfo.getServletRequest ();
			request.getParameterNames ();
			
			ListDataObjectList children = m_racDBTree.getChildren ();
			BaseTargetNodeInTreeProxy child = null;
			String gName = null;
			String pwd = null;
			int ind = -1;
			int rowIdx = -1;

			int count = children == null? 0 : children.getLength ();
			for (int i=0; i< count; i++) {
				child = (BaseTargetNodeInTreeProxy)children.getItem (i);
				rowIdx = (((Integer) child.getAttributeValue ("ROW_IDX")));
				// Form fields are numbered by ROW_IDX, not by the node's position among its
				// siblings.
				gName = request.getParameter (groupNamePrefix + rowIdx);
				// A group without a comma is also added to groupNames for the privilege check.
				if (gName != null && gName.trim().length() > 0) {
					gName = gName.trim();
					child.setAttributeValue ("groupName", gName);
					if (-1 == gName.indexOf (',')) {
						groupNames.add (gName);
					}
				}
				pwd = request.getParameter (monPwdPrefix + rowIdx);
				if ( pwd == null) {
					pwd = "";
				}

				ind = (((Integer) child.getAttributeValue ("POS")));
				rowIdx = (((Integer) child.getAttributeValue ("ROW_IDX")));
				DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get (ind);
				// The masked value means unchanged, so the bean and the icon are left alone.
				if ("******".equals (pwd)) {
					continue;
				}

				dbui.setMonitorPasswd (pwd);
				try {
					Vector<DBConfigUI> racUIList = ((RACDBConfigUI) dbui).getRacInstUIList () ;
					for (DBConfigUI ui: racUIList) {
						((RACDBConfigUI) dbui).synchronizeMonUserPasswd ((RACInstConfigUI) ui, true);
					}
				} 
				catch (Exception e) {
					m_log.error (e);
				}

				child.setAttributeValue ("monitorPassword", pwd);
				((CompositeTargetNodeInTreeProxy) child).setConfigIcon (dbui.getConfigIcon ());
			}
		}

		// get selections
		HttpServletRequest request = pageInfo.getServletRequest ();
		String eval = request.getParameter ("event");
		// The text after the two-letter prefix is the node's unique id.
		if (eval.startsWith ("cr") || eval.startsWith ("mr")) {
			String selID = eval.substring (2);
			m_selectedRACNode = (BaseTargetNodeInTreeProxy)m_racDBTree.getNodeByUniqueID (selID);
		} 

	}


    protected void doSaveUserSelection (PageInfo pageInfo)
	{
		// Indexes come from the "discoveredTargets" table selection in the request.
		int[] selIndexes = getSelectedIndexes (pageInfo);
		BaseNodeInTree targetTree = (BaseNodeInTree) m_racDBTree;
		targetTree.setNodesSelected (selIndexes);
	}

	public int[] getSelectedIndexes (PageInfo pageInfo) {
		HttpServletRequest request = (pageInfo.getServletRequest ());
		ServletRequestDataSet dataSet = new ServletRequestDataSet (request, "discoveredTargets");
		return SelectionUtils.getSelectedIndices (dataSet);
	}


	/**
	 * build dbconfigUI for the new selected RAC DB to tell if can configure it
	 */
	public DBConfigUI createNewRACTarget (PageInfo pageInfo)
	{
		HttpServletRequest request = (pageInfo.getServletRequest ());
		try {
				Vector hsts = new Vector (m_clusterHostNames);
				List<String> emdUrls = getEmdUrlList ();
				removeEmdUrlsNHosts (emdUrls, hsts, m_badHosts);
				// With every host dropped as bad, no agent is left, and a NO_AGENT_AVAILABLE error
				// is returned instead of a bean.
				if (emdUrls.size () == 0) {
					Hashtable errors = new Hashtable ();
					errors.put ("titleText", getBundle (DBConfigMsg.class.getName ()).getString ("ERROR"));
					errors.put ("mainText", getBundle (DBConfigMsg.class.getName ()).getString ("NO_AGENT_AVAILABLE"));
					request.setAttribute( "errors", errors);
					return null;
				}
				m_racTdbConfigUI = new RACDBConfigUI (hsts, emdUrls, m_clusterName);
		}
		catch (Exception e) {
			Hashtable errors = new Hashtable ();
			errors.put ("titleText", getBundle (DBConfigMsg.class.getName ()).getString ("ERROR"));
			errors.put ("mainText", e.toString ());
			request.setAttribute( "errors", errors);
			return null;
		}
		// Set only on success, so addRACTarget adds a node only for a real bean.
		m_isNewRACTarget = true;
		return m_racTdbConfigUI;
	}


	/**
	 * In case user configured a new RAC DB, create the row for it
	 * In case user configure an existing RAC DB, update the corresponding row
	 */
	public boolean addRACTarget (PageInfo pageInfo)
	{
		boolean added = false;
		ListDataObjectList children = null;
		if (m_isNewRACTarget) {
			if (m_racDBTree != null) {
				children = m_racDBTree.getChildren ();
			}
			BaseTargetNodeInTreeProxy child = null;
			// The new node's ROW_IDX continues after all existing nodes and their instance rows.
			// Example: one node with 2 instances gives 4, matching what setRowIndex would assign.
			int rowIdx = 1;

			int count = children == null? 0 : children.getLength ();
			for (int i=0; i< count; i++) {
				rowIdx++;
				child = (BaseTargetNodeInTreeProxy) children.getItem (i);
				DiscoveredCompositeTarget compTgt = 
						(DiscoveredCompositeTarget) child.getTargetRef (); 
				List<TargetInstance> racInsts = compTgt.getChildTargets ();
				if (racInsts != null)
					rowIdx += racInsts.size ();
			}
			TargetInstance racDB = m_racTdbConfigUI.getTargetInst ();
			DiscoveredCompositeTarget compTgt = new DiscoveredCompositeTarget (racDB);
			Vector racInsts = ((RACDBConfigUI) m_racTdbConfigUI).getRacInstUIList ();
			for (int i=0; i<racInsts.size (); i++) {
				TargetInstance inst = ((DBConfigUI) racInsts.elementAt (i)).getTargetInst ();
				compTgt.addChildTarget (inst);
			}
			
			// check if rac db instance already exists in repository
			EMConnection conn = null;
			try {
				conn = (EMConnection) Utils.getReposConnection ();
				// Registered instances are merged in so the node shows existing children as well.
				retrieveExistingRacInstances (conn, compTgt);
			}
			catch (Exception e) {
				m_log.error ("Error during retrive of existing rac instance", e);
			}
			finally {
				JDBCUtil.close (conn);
			}

			CompositeTargetNodeInTreeProxy node = 	new CompositeTargetNodeInTreeProxy (compTgt,Boolean.TRUE, true);
			node.setConfigIcon (m_racTdbConfigUI.getConfigIcon ());
			node.setAttributeValue ("ROW_IDX", new Integer (rowIdx));
			m_racDBConfigList.add (m_racTdbConfigUI);
			// POS is the new bean's index in m_racDBConfigList.
			node.setAttributeValue ("POS", new Integer (m_racDBConfigList.size () -1));
			
			// The first hand-entered cluster database also creates the tree and its grid proxy.
			if (m_racDBTree == null) {
				m_racDBTree = new RootInTreeProxy (getBundle (DBConfigMsg.class.getName ()).getString ("CLUSTERDBS"), null, Boolean.TRUE, true, true);
				m_targetTreeProxy =
					new HGridDataProxyForNodeInTree (
						m_racDBTree,
						this.getCollapseDestinationBase (),
						this.getExpandDestinationBase ());
				}
			m_racDBTree.addChild (node);
			added = true;
		}
		else if (m_selectedRACNode != null) {
			DBConfigUI dbconfigUI = getSelectedBean();
			if (dbconfigUI != null) {
				
				TargetInstance racDB = dbconfigUI.getTargetInst ();
				DiscoveredCompositeTarget compTgt = new DiscoveredCompositeTarget (racDB);
				Vector racInsts = ((RACDBConfigUI) dbconfigUI).getRacInstUIList ();
				for (int i=0; i < racInsts.size (); i++) {
					TargetInstance inst = ((DBConfigUI) racInsts.elementAt (i)).getTargetInst ();
					compTgt.addChildTarget (inst);
				}
				// check if rac db instance already exists in repository
				EMConnection conn = null;
				try {
					conn = (EMConnection) Utils.getReposConnection ();
					retrieveExistingRacInstances (conn, compTgt);
				}
				catch (Exception e) {
					m_log.error ("Error during retrive of existing rac instance", e);
				}
				finally {
					JDBCUtil.close (conn);
				}

				// The selected node takes the updated target data, icon, password and role from
				// the edited bean.
				CompositeTargetNodeInTreeProxy node = 
					new CompositeTargetNodeInTreeProxy (compTgt, Boolean.TRUE, true);
				((CompositeTargetNodeInTreeProxy) m_selectedRACNode).copyData (node);
				((CompositeTargetNodeInTreeProxy) m_selectedRACNode).setConfigIcon (dbconfigUI.getConfigIcon ());
				m_selectedRACNode.setAttributeValue ("monitorPassword", dbconfigUI.getMonitorPasswd ());
				m_selectedRACNode.setAttributeValue ("role", dbconfigUI.getDBConfigObject ().getPropValue ("Role"));

				// Check node association of this RAC database
				Target tgt = TargetUtilFactory.instance().getTarget(dbconfigUI.getTargetInst());
				// The edited database's associations are evaluated again after the change.
				entities.evalAssociationWithDB(tgt);				
				
				added = true;
			}
		}
		// Clears both selection flags whether or not a node was added.
		m_selectedRACNode = null;
		m_isNewRACTarget = false;
		return added;
	}

	public Vector getHostNames () {
		return m_clusterHostNames;
	}

	
	/**
	 * URLs follow the sorted host order, so index i of this list and of m_clusterHostNames refer
	 * to the same host. Returns null when the host is not clustered.
	 */
	public List<String> getEmdUrlList () {
		ArrayList<String> emdUrls = null;
		String hst;
		if (m_clusterHostNames != null) {
			emdUrls = new ArrayList ();
			for (int i=0; i<m_clusterHostNames.size (); i++) {
				hst = m_clusterHostNames.elementAt (i);
				emdUrls.add (m_clusterEMDUrls.get (hst));
			}
		}
		return emdUrls;
	}


	public void cleanRACUp ()
	{
		int size = m_racDBConfigList.size ();
		// Cleans up every cluster bean, then the hand-entered one, and clears the cluster
		// selection.
		for (int i=0; i< size; i++) {
			DBConfigUI dbconfigUI = (DBConfigUI) m_racDBConfigList.get (i);
			dbconfigUI.cleanUp ();
		}
		if (m_racTdbConfigUI != null) {
			m_racTdbConfigUI.cleanUp ();
		}

		m_isNewRACTarget = false;
		m_selectedRACNode = null;
	}


	/**
	 * @return the m_hostName
	 */
	public String getHostName () {
		return m_hostName;
	}


	/**
	 * @return the m_clusterTargetName
	 */
	public String getClusterName () {
		return m_clusterTargetName;
	}
	
	/*
	 * @return true if there is any discovered targets, false if no targets found in the discovery 
	 */
	public boolean isDiscovered() {
		return discovered;
	}

	public void setDiscovered(boolean discoveryResult) {
		this.discovered = discoveryResult;
	}
	
	
	
	/**
	 * link to the page shown when a cluster is found
	 */
	private String clusterFoundPageLink = null;
		
	public String getClusterFoundPageLink () {
		return clusterFoundPageLink;
	}

	public void setClusterFoundPageLink (String lnk) {
		clusterFoundPageLink = lnk;
	}

	// removes the given hosts from host names and their emdurls 
	void removeEmdUrlsNHosts (List<String> emdUrls, Vector hosts, Vector removeHosts)	{
		if (emdUrls == null || hosts == null || removeHosts == null) {
			return;
		}
		String tmpHost;
		int ind;
		for (int i=0; i<removeHosts.size (); i++) {
			tmpHost = (String) removeHosts.elementAt (i);
			ind = hosts.indexOf (tmpHost);
			if (ind < 0) {
				continue;
			}
			emdUrls.remove (ind);
			hosts.remove (ind);
		}
	}


	public String getClusterFoundMessage () {
		String msgTemplate = getBundle (DBConfigMsg.class.getName ()).getString ("CLS_FOUND_MSG");
		// Argument 0 is the host name and argument 1 the cluster target name.
		return MessageFormat.format (msgTemplate, m_hostName, m_clusterTargetName);				
		
	}
	
	/**
	 * Get links to be displayed in train in the side bar
	 * @return an array of links
	 */
	public String[] getTrainLinks () {
		// Three steps, in order: discovered targets, global target properties, and the database
		// system overview.
		List<String> listTrainLinks = new ArrayList ();
		String linkName = null;
		
		linkName = getBundle (DBConfigMsg.class.getName ()).getString ("DISCOVERED_TARGETS");
		listTrainLinks.add (linkName);


		linkName = getBundle (DBConfigMsg.class.getName ()).getString ("GLOBAL_TARGET_PROPERTIES");
		listTrainLinks.add (linkName);

		linkName = getBundle (DBConfigMsg.class.getName ()).getString ("TARGETS_OVERVIEW_DB_SYSTEM"); 
		listTrainLinks.add (linkName);

		return (String[]) listTrainLinks.toArray (new String[listTrainLinks.size ()]);
		
	}

	/**
	 * Counts the selected ASM rows whose password is empty.
	 */
	private int numTargetsMissingASMMonitorPwd () {
		int count = 0;
		DictionaryData targetData;
		int size = m_osmTargetList.getMax ();
		for (int i=0; i<size; i++) {
			targetData = (DictionaryData) m_osmTargetList.getActualItem (i);
			Boolean selected = (Boolean) (targetData.selectValue (null, "select"));
			if (null == selected || !selected.booleanValue ()) {
				continue;
			}
			String pwd = (String) targetData.selectValue (null, "password");
			if (isEmpty (pwd)) {
				count ++;
			}	
		}

		return count;
	}




	private int numTargetsMissingClusterASMMonitorPwd () {
		int count = 0;

		if (m_clusterAsmBean == null) {
			return 0;
		}
		// Counts one when the cluster ASM node is selected and has no monitoring password.
		if (m_clusterAsmBean.isNodeSelected () && isEmpty(m_clusterAsmBean.getMonitoringPassword ())) {
			count ++;
		} 	
		return count;
	}

	
	public boolean getHasPartialConfigASMTgts () {
		int count = numTargetsMissingASMMonitorPwd ();
		return 0 != count;
	}
	
	
	/**
	 * A database counts when it uses the default monitoring user, is selected, and has neither a
	 * stored nor an entered monitoring password. Cluster tree nodes are counted when selected.
	 */
	private int numTargetsMissingMonitorPwd () {
		int count = 0;
		String msg = null;
		int ind;
		int size = m_dbconfigList.size ();
		for (int i=0; i < size; i++) {
			DBConfigUI dbconfigUI = (DBConfigUI) m_dbconfigList.get (i);
			if (dbconfigUI.getUsesDefaultMonitorUser () && dbconfigUI.getSelected () 
					&& isEmpty(dbconfigUI.getDbmPassword ()) 
					&& isEmpty(dbconfigUI.getMonitorPasswd ())) {
				count ++;
			}
		}

		if (isClusterWideDiscovery () && m_racDBTree != null) {
			Vector selNodes = new Vector ();
			m_racDBTree.getSelectedNodes (selNodes);
			for (int i=0; i < selNodes.size (); i++) {
				BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) selNodes.elementAt (i);
				ind = (((Integer) node.getAttributeValue ("POS")));
				DBConfigUI dbconfigUI = (DBConfigUI) m_racDBConfigList.get (ind);
				if (dbconfigUI.getUsesDefaultMonitorUser () && isEmpty(dbconfigUI.getDbmPassword ()) && isEmpty(dbconfigUI.getMonitorPasswd ())) {
					count ++;
				}
			}
		}
		return count;
	}
  
    
    /**
     * Handle the multiple connection test event which will try to connect to all the 
     * selected targets with the corresponding credentials specified.
     * @param pageInfo 
     * @param event Either "multipleTestConn" or "oharTestConnection"
     */
    protected void multipleTestConnection(PageInfo pageInfo, String event)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      // Handle target selection
      Hashtable<String, String> errors = new Hashtable<String, String>();
      ArrayList<DBConfigUI> selectedDBTargets = new ArrayList<DBConfigUI>();
      
      // Selected cluster nodes are collected first, then the selected single databases.
      if(isClusterWideDiscovery() && m_racDBTree != null) {
        // Then get RAC tree selected targets
          Vector<BaseTargetNodeInTreeProxy> selNodes = new Vector<BaseTargetNodeInTreeProxy>();
          m_racDBTree.getSelectedNodes(selNodes);
          for (BaseTargetNodeInTreeProxy node : selNodes)
          {
              Integer ind = (Integer) node.getAttributeValue("POS");
              DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind);
              // check to see if is selected is taken care of in getSelectedNodes
              selectedDBTargets.add(dbui);
          }
      }

      // if m_racDBTree is empty we still need to do the non rac targets
      for (int i = 0; i < m_dbconfigList.size(); i++)
      {
        DBConfigUI ui = m_dbconfigList.get(i); 
        if (ui.getSelected())
          selectedDBTargets.add(ui);
      }
     
      // For DB targets

      for (DBConfigUI dbConfigUI : selectedDBTargets)
      {
        // A successful test also runs system validation on the bean.
        boolean result = dbConfigUI.testConnection(errors, event);
        if(result) {
          // If we connect, piggyback validation of system
          dbConfigUI.getDBConfigObject().validateSystem();
        }
      }
      
      // The count starts with the databases and then adds the cluster ASM and each selected ASM
      // row.
      int count = selectedDBTargets.size();
      
      // For cluster ASM
      if(this.isClusterWideDiscovery() && m_clusterAsmBean != null && m_clusterAsmBean.isNodeSelected()) {
        count++;
        this.testClusterASMConnection(pageInfo, errors, event);
      }
            
      // for ASM instance targets, test through a ClusterAsmConfigObject
      for (int i = 0; i < m_osmTargetList.getMax(); i++)
      {
        DictionaryData targetData = (DictionaryData) m_osmTargetList.getActualItem(i);
        Boolean selected = (Boolean) targetData.selectValue(null, "select");

        if (selected)
        {
          ++count;
          Hashtable<String, String> er = new Hashtable<String, String>();

          String password = (String) targetData.selectValue(null, "password");

          // A selected ASM row without a password ends the whole test here. Later rows are not
          // tested, and the info table is not set.
          if (null == password || "".equals(password))
          {
              if ("multipleTestConn".equals(event))
              {
                  errors.put((String) targetData.selectValue(null, "name"), 
                      getBundle(DBConfigMsg.class.getName()).getString("MISSING_PASSWORD"));
              }
              // stop here and report the missing password
              request.setAttribute("errors", errors);
              return;
          }
          // Copy the entered password to the target properties.
          if (null != password || !"".equals(password))
          {
              // The entered password is copied onto the ASM instance's properties before the test.
              TargetInstance tg = m_osmList.get(i);
              TargetProperties properties = tg.getProperties();
              try
              {
                  properties.setValue("password", password, true);
              }
              catch (SAXException e)
              {
              }
          }

          boolean isValid = false;
          ClusterAsmConfigObject bean = null;

          // create a bean to use the test connection and set the property
          bean = new ClusterAsmConfigObject(pageInfo, (String) targetData
              .selectValue(null, "name"), "osm_instance", m_emdURL, NLSUtil
              .getClientLocale(), "edit");
          // A temporary bean per row runs the connection test with the row's values.
          bean.setOkEventValue("finishSI");
          bean.prepareSIEntry((HashMap) getSIProps(pageInfo,
              targetData));
          isValid = bean.validateConnection(er);

          if (isValid)
          {
            if ("multipleTestConn".equals(event))
              errors.put((String) targetData.selectValue(null, "name"),
                  getBundle(DBConfigMsg.class.getName()).getString("CONN_SUC"));
          }
          else if (!er.isEmpty())
          {
            Enumeration e = er.elements();
            while (e.hasMoreElements())
            {
              String erMsg = (String) e.nextElement();
              

              if ("multipleTestConn".equals(event))
              {
                  errors.put((String) targetData.selectValue(null, "name"),
                            erMsg);
              }
              else if(-1 != erMsg.indexOf("ORA-01005") || -1 != erMsg.indexOf("ORA-01017")
                  || -1 != erMsg.indexOf("ORA-28000") || -1 != erMsg.indexOf("ORA-28001"))
              {
                  // For any event other than "multipleTestConn", only the credential errors
                  // ORA-01005, ORA-01017, ORA-28000 and ORA-28001 are reported.
                  errors.put((String) targetData.selectValue(null, "name"),erMsg);
              }
            }
          }
        }
      }
      // With nothing selected, the multiple test shows NO_TARGET_SELECTED.
      if(count == 0 && "multipleTestConn".equals(event))
      {
              errors.put(getBundle(DBConfigMsg.class.getName()).getString("ERROR"),  
                  getBundle(DBConfigMsg.class.getName()).getString("NO_TARGET_SELECTED"));        
      }

      // Build info or errors map based on the result of the test
      if ("multipleTestConn".equals(event))
      {
        // A multiple test shows all results as info. Any other event shows them as errors.
        errors.put("mainText", getBundle(DBConfigMsg.class.getName()).getString("TEST_CONN_RESULTS"));
        request.setAttribute("info", errors);
      }
      else
      {
        request.setAttribute("errors", errors);
      }
    }

    /**
     * Handle test connection for ASM through Cluster Configure ASM bean 
     * @param pageInfo
     * @param errors
     * @param event
     */
    protected void testClusterASMConnection(PageInfo pageInfo, Hashtable<String,String> errors, String event)
    {
        pageInfo.getServletRequest();
        ClusterAsmConfigObject casm = getClusterAsmBean(pageInfo);

        // Without a monitoring password the test is skipped, and the bean is told to handle the
        // multiple test without a connection.
        if(!Utils.isValidStringValue(casm.getMonitoringPassword())) {
            if ("multipleTestConn".equals(event))
            {
                errors.put(casm.getTargetName(), getBundle(DBConfigMsg.class.getName()).getString("MISSING_PASSWORD"));                
            }
            casm.handleClusterAsmForMultipleTestConnection();
            return;
        }
        
            // The bean is pointed at index 0 before the connection is requested, and reset to the
            // cluster bean at the end.
            casm.setSelectedIndex(0);
            casm.selectInstanceForEdit();

            // Get connection details and test connection
            EMConnection connection = null;
            try
            {
                connection = casm.getConnectionForCurrentBean();

                if(connection != null) {
                    if ("multipleTestConn".equals(event))
                    {
                        errors.put(casm.getTargetName(), getBundle(DBConfigMsg.class.getName()).getString("CONN_SUC"));
                    }
                    else if ("multipleTestConn".equals(event))
                    {
                        errors.put(casm.getTargetName(), getBundle(DBConfigMsg.class.getName()).getString("FAIL_MSG"));
                    }
                }
            }
            catch (SQLException ex)
            {
                if ("multipleTestConn".equals(event))
                {
                    errors.put(casm.getTargetName(), casm.getOsmMsg("CASM_TESTCONN_ERR", new Object[]{ex.getMessage()}));                        
                } 
                else if (1005 == ex.getErrorCode() || 1017 == ex.getErrorCode() ||
                        28000 == ex.getErrorCode() || 28001 == ex.getErrorCode())
                {
                    // For any event other than "multipleTestConn", only SQL error codes 1005,
                    // 1017, 28000 and 28001 are reported.
                    errors.put(casm.getTargetName(), casm.getOsmMsg("CASM_TESTCONN_ERR", new Object[]{ex.getMessage()}));
                }
            }
            finally
            {
                JDBCUtil.close(connection);
            }
            casm.handleClusterAsmFinishFromGuidedDisc();
            casm.resetCurrentToClusterBean();

    
    }
    

    /**
     * Copy monitor password when needed to all targets, instead of setting either nothing, or
     * the same monitor password for each target individually.
     * Example: When 100 targets are selected, and enter the monitor password, apply the password
     *          to each of the selected 100 targets.
     * @param pageInfo
     */
    void copyMonitorPassword(PageInfo pageInfo)
    {
      if((!m_specifyMonPwd.isEmpty()) && (null != m_specifyMonPwd)) {

          // Copy password to each selected RAC tree node
          
          if(isInCluster() && m_racDBTree != null) {
              // Then get RAC tree selected targets
              Vector<BaseTargetNodeInTreeProxy> selNodes = new Vector<BaseTargetNodeInTreeProxy>();
              m_racDBTree.getSelectedNodes(selNodes);
              for (BaseTargetNodeInTreeProxy node : selNodes)
              {
                  Integer ind = (Integer) node.getAttributeValue("POS");
                  DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind);
                  // check to see if is selected is taken care of in getSelectedNodes

                  if (!"******".equals(m_specifyMonPwd))
                  {
                      // Besides the password, the role and user name go to the cluster database
                      // config, and each instance bean is synced.
                      node.setAttributeValue("monitorPassword",
                          m_specifyMonPwd);
                      node.setAttributeValue("role",
                          m_specifyMonRole);
                      // Need to do for db and instances
                      dbui.setMonitorPasswd(m_specifyMonPwd);
                      try
                      {
                          dbui.getDBConfigObject().setPropValue("Role",
                              m_specifyMonRole);
                          dbui.getDBConfigObject().setPropValue("UserName", m_specifyMonUser);
                          
                          for (DBConfigUI ui : (Vector<DBConfigUI>)((RACDBConfigUI)dbui).getRacInstUIList()) {
                              ((RACDBConfigUI)dbui)
                                      .synchronizeMonUserPasswd((RACInstConfigUI)ui, true); 
                          }
                          
                          ((CompositeTargetNodeInTreeProxy) node)
                              .setConfigIcon(dbui.getConfigIcon());                     
                      }
                      catch (Exception e)
                      {
                          m_log.error(e);
                      }
                  }
              }
          }
          
        if (null != m_targetList)
        {
          for (int i = 0; i < m_targetList.getMax(); i++)
          {
              DictionaryData targetData = (DictionaryData) m_targetList.getActualItem(i);
              // Row i is paired with bean i of m_dbconfigList.
              DBConfigUI dbcUI = m_dbconfigList.get(i);
              if (dbcUI.getSelected())
              {
                  // "******" stands for an unchanged password
                  if (!"******".equals(m_specifyMonPwd))
                  {
                      dbcUI.setMonitorPasswd(m_specifyMonPwd);
                      try
                      {
                          dbcUI.getDBConfigObject().setPropValue("UserName",
                              m_specifyMonUser);
                          dbcUI.getDBConfigObject().setPropValue("Role",
                              m_specifyMonRole);
                      }
                      catch (Exception e)
                      {
                          m_log.error(e);
                      }
              // Backtrack and set new value in internal table data.
                      targetData.put("UserName", m_specifyMonUser);
                      targetData.put("password", m_specifyMonPwd);
                      targetData.put("Role", m_specifyMonRole);
                      targetData.put("configIcon", dbcUI.getConfigIcon());
              }}
           }
        }
      }
    }
    /**
     * Whether any selected target still misses a monitor password.
     * @return
     */
    public boolean getHasPartialConfigTgts()
    {
      
      int count =  numTargetsMissingMonitorPwd();
      return (0 != count);
    }
    
  /*
   * ===================================================================
   * 
   * validateChanges
   * 
   * ===================================================================
   */
  public boolean validateChanges(PageInfo pageInfo, Hashtable errors)
  {

    if (!hasSelected())
    {
      ResourceBundle sdkMsgBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), pageInfo.getServletRequest());
      errors.put(sdkMsgBundle.getString("ERROR"), sdkMsgBundle.getString("NO_TARGETS_SELECTED"));
      return false;
    }
    
    // Duplicate system names stop validation before the password and group checks.
    String errMsg = checkDuplicateNExistSystemNGetErrMsg();
    if (Utils.isValidStringValue(errMsg))
    {
        errors.put(
            getBundle(DBConfigMsg.class.getName()).getString("ERROR"), errMsg);
        return false;
    }


    String noPrivs = "";
    
    // Missing passwords across databases, ASM rows and the cluster ASM are summed into one
    // message.
    int count = numTargetsMissingMonitorPwd() + numTargetsMissingASMMonitorPwd() +
        numTargetsMissingClusterASMMonitorPwd();
    String sCount = Integer.toString(count);

    if(count > 0) {
        String missintTargetsMsg = getBundle(DBConfigSyncMsg.class.getName()).getString("TGTS_MISSING_MON_PWD");
        MessageFormat msgFmt = new MessageFormat(missintTargetsMsg);
        String errorMsg = msgFmt.format(new String[]
                      { sCount });
        m_log.error(errorMsg);
        errors.put(getBundle(DBConfigSyncMsg.class.getName()).getString("PARTIALLY_CONFIG_TGTS"),
          errorMsg);
    }
    
    Connection conn = null;
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // To check for the group privileges when page is submitted.
      conn = Utils.getReposConnection();
      noPrivs = groupPrivilegeCheck((EMConnection) conn, LoginUtil.getUserName(request));
    }
    catch (Exception e)
    {
      m_log.error("Error during group priv check", e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    
    if (noPrivs.length() > 0)
    {
      if (m_grpPrivilegeExists)
        errors.put(getBundle(DBConfigMsg.class.getName()).getString("INSUFFICIENT_PRIVILEGES"),
            getBundle(DBConfigMsg.class.getName()).getString("INSUFFICIENT_PRIVILEGES_MSG") + noPrivs);
      else
      {
        errors.put(getBundle(DBConfigMsg.class.getName()).getString("INVALID_GROUP"),
            getBundle(DBConfigMsg.class.getName()).getString("INVALID_GROUP_MSG") + noPrivs);
      }
    }
    
    // Missing passwords and group problems both make validation fail, even though both messages
    // have been added.
    return ((0 == count)  && (0 == noPrivs.length()) );

  }

    /**
     * Checks the selected targets for duplicate system names.
     * @return the error message for the first duplicate, or null if none
     */
    private String checkDuplicateNExistSystemNGetErrMsg()
    {
        String errMsg = null;
        HashSet<String> sysNames = new HashSet<String>();
        if (isClusterWideDiscovery() && m_racDBTree != null)
        {
            // Then get RAC tree selected targets
            Vector<BaseTargetNodeInTreeProxy> selNodes = new Vector<BaseTargetNodeInTreeProxy>();
            m_racDBTree.getSelectedNodes(selNodes);

            for (BaseTargetNodeInTreeProxy node : selNodes)
            {
                Integer ind = (Integer) node.getAttributeValue("POS");
                DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind);

                String system = dbui.getSystemName();
                if (Utils.isValidStringValue(system))
                {
                    // Names are trimmed before comparing, across cluster and single databases
                    // together. Example: " prod" and "prod " clash.
                    system = system.trim();
                    if (sysNames.contains(system))
                    {
                        errMsg = MessageFormat.format(getBundle(DBConfigMsg.class
                            .getName()).getString("DUPLICATE_DB_SYSTEM_NAME"), system);
                        break;
                    }
                    else
                            sysNames.add(system);
                }
            }
        }
        
        if (errMsg != null) return errMsg;

        // if m_racDBTree is empty we still need to do the non rac targets
        for (int i = 0; i < m_dbconfigList.size(); i++)
        {
            DBConfigUI ui = m_dbconfigList.get(i);
            if (ui.getSelected())
            {
                String system = ui.getSystemName();
                if (Utils.isValidStringValue(system))
                {
                    system = system.trim();
                    if (sysNames.contains(system))
                    {
                        errMsg = MessageFormat.format(getBundle(DBConfigMsg.class.getName()).getString(
                            "DUPLICATE_DB_SYSTEM_NAME"), system);
                        break;
                    }
                    else
                        sysNames.add(system);
                }
            }
        }
        return errMsg;
    }

  
    /**
   * Method to check if user has privileges on groups specified during the monitoring password
   * propagation.
   * @param repConn
   * @param currentEmUser
   * @return
   */
  private String groupPrivilegeCheck(EMConnection repConn, String currentEmUser)
  {
    int size = groupNames.size();
    StringBuffer groupSB = new StringBuffer();
    StringBuffer groupSBExists = new StringBuffer();

    ArrayList  privilegedGroupNames = new ArrayList();
    ArrayList  noPrivsGroupNames = new ArrayList();
    ArrayList allGroupNames = new ArrayList();
    ArrayList groupGuids = new ArrayList();
    String[] groupGuidArray = null;
    HashMap<String,String> groupGuidNameMap = new HashMap<String,String>();
    
    String sql = "";
    String tmpGroupName = "";
    
    ResultSet rs = null;
    ResultSet prs = null;
    ResultSet rsClose = null;
    m_grpPrivilegeExists = true;

    if (size > 0)
    {
      OracleCallableStatement stmt = null;
      PreparedStatement pstmt=null;
      try
      {
        // All group GUIDs are loaded, then filter_objects_by_priv returns the subset on which the
        // user holds OPERATOR_TARGET.
        sql="select target_guid,target_name from mgmt_targets where target_type = 'composite' ";
        pstmt=repConn.prepareStatement(sql);
        prs=pstmt.executeQuery();
        
        while (prs!=null && prs.next() )
        {
          groupGuids.add(prs.getString("target_guid"));
          allGroupNames.add(prs.getString("target_name"));
          groupGuidNameMap.put(prs.getString("target_guid"),prs.getString("target_name"));
        }
        groupGuidArray = new String[groupGuids.size()];
        groupGuidArray = (String[])groupGuids.toArray(groupGuidArray);
        sql = "begin ? := gc$user.filter_objects_by_priv(?,?,?); end; ";
        stmt = (OracleCallableStatement) repConn.prepareCall(sql);
        stmt.clearParameters();
        
        //    Registering OUT parameter 1 as MGMT_USER_GUID_ARRAY
        stmt.registerOutParameter(1, Types.ARRAY, "MGMT_USER_GUID_ARRAY");
        //        Setting username as first ( input ) parameter
        stmt.setString(2,currentEmUser);
        //        Setting privilege type as second ( input ) parameter
        stmt.setString(3,"OPERATOR_TARGET");
        //        Setting list of target guids ( input parameter )
        
        JDBCUtil.setArray(repConn, stmt, 4, "MGMT_USER_GUID_ARRAY", groupGuidArray);
          
        rsClose = stmt.executeQuery();
        rs = stmt.getArray(1).getResultSet();
      
        while (rs.next())
        {
          // The second column of each returned row is a GUID, mapped back to its group name.
          privilegedGroupNames.add(groupGuidNameMap.get(rs.getString(2)));
        }    
        
      }
      catch (SQLException ex)
      {
        // log the error and go on
        m_log.error("SQL Error in fetching groupNames" + ex);
      }
      catch (Exception ex){
          m_log.error("Error in fetching groupNames" + ex);
      }
      finally
      {
        try {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(pstmt, prs);
            if (rsClose != null) rsClose.close();
        }
        catch (Exception e) {
            m_log.error("Error closing statement/resultset" + e);
        }
      }
      
      for (int i = 0; i < size; ++i)
      {
        // Quotes are stripped before names are compared with repository names. A name the user
        // lacks privilege on goes to one list. A name not found at all clears m_grpPrivilegeExists
        // and goes to the other list, which is returned in preference.
        tmpGroupName=removeQuotes(groupNames.get(i).toString());
        if (!privilegedGroupNames.contains(tmpGroupName))
        {
          if( allGroupNames.contains(tmpGroupName) )
          {
            if(!noPrivsGroupNames.contains(tmpGroupName))
            {
              noPrivsGroupNames.add(tmpGroupName);
              groupSB.append(" " + tmpGroupName);
            }
          }
          else
          {
            m_grpPrivilegeExists = false;
            groupSBExists.append(" " + tmpGroupName);
          }
          
       }
       
      }
    }
    
    if(m_grpPrivilegeExists == false && groupSBExists.toString() != null)
      return groupSBExists.toString();
    else if ( groupSB.toString() != null )
      return groupSB.toString();
    else 
      return "";
  }
  
  /*
   * ===================================================================
   * 
   * isEmpty
   * 
   * Return true if s is Utils Blank( NULL or "" )
   * 
   * ===================================================================
   */
  private boolean isEmpty(String s)
  {
    // Uses the same empty test as the database beans.
    return DBConfigUI.isEmpty(s);
  }

  /*
   * ===================================================================
   * 
   * getConfigIcon
   * 
   * ===================================================================
   */
  public String getConfigIcon(String password)
  {
    // Uses the same icon rule as the database beans, based only on the password.
    return DBConfigUI.getConfigIcon(password);
  }

  /*
   * ===================================================================
   * m_committed flag access methods
   * ===================================================================
   */
  public boolean isCommitted()
  {
    return m_committed;
  }

  // Set m_committed flag to indicate got back to here via commit action,
  // not via cancel action, or from wizard preferences prompt, etc.
  public void setCommitted(boolean b)
  {
    m_committed = b;
  }

  /**
   * Getter for the reqAttr 
   * @return reqAttr the Hashtable containing the required request attributes of the wizard.
   */
  public Hashtable getReqAttr()
  {
    return m_reqAttr;
  }
  
  
    /**
     * Find the first association that indicates the DB target belongs to a RAC
     * instance, and copy the properties of that instance onto the DB target.
     * @param compTgt A composite DB target to be loading the instance attributes.
     */
    @SuppressWarnings("unchecked")
    protected void handleAssocTargetInstance(DiscoveredCompositeTarget compTgt)
    {
        TargetInstance racdb = compTgt.getMainTarget();
        
        Vector assocTgts = racdb.getAssocTargetInstances();
        if (assocTgts != null && assocTgts.size() > 0)
        {
            String instName = null;
            String instType = null;
            for (int i = 0; i< assocTgts.size(); i++)
            {
                AssocTargetInstance inst = (AssocTargetInstance) assocTgts.elementAt(i);
                // Only the first rac_instance association is used.
                if ("rac_instance".equals(inst.getAssociationName()) )
                {
                    instName = inst.getAssocTgtName();
                    instType = inst.getAssocTgtType();
                    break;
                }
            }
            if (instName != null)
            {
                // Get the instance(s) for this DB
                if (compTgt.hasChildTargets())
                {
                    List<TargetInstance> instTgtList = compTgt.getDiscoveredChildTargets();
                    for (int i=0; i<instTgtList.size(); i++)
                    {
                        TargetInstance instTgt = instTgtList.get(i);
                        if (instName.equals(instTgt.getName()) && instType.equals(instTgt.getType()))
                        {
                            // Found instance match
                            TargetProperties dbProps = racdb.getProperties();
                            TargetProperties instProps = instTgt.getProperties();
                            
                            Enumeration els = instProps.elements();
                            while (els.hasMoreElements())
                            {
                                TargetProperty prop = (TargetProperty) els.nextElement();
                                try
                                {
                                    // Each instance property overwrites the database property of
                                    // the same name and keeps its encryption flag. A failure for a
                                    // single property is ignored.
                                    dbProps.setValue(prop.getName(), prop.getValue(), prop.isEncrypted());
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

  
  /***********************************************************************
    ** PARAMETERS: repCon
    **             racDbList
    **             dupTgtSuffix
    ***********************************************************************/
  void checkAndSetUniqueRACTargetNames(Connection repCon, List<DiscoveredCompositeTarget> racDbList,
      String dupTgtSuffix)
  {
    // Each cluster database is checked and renamed on its own.
    for (DiscoveredCompositeTarget discoveredCompositeTarget : racDbList)
    {
      incrementRACTgtNameIfDiffCrs(repCon, discoveredCompositeTarget, dupTgtSuffix);
    }
  }

		/**
	 * This method renames the RAC target if the RAC is registered against a different CRS.
	 * @param repCon
	 * @param compTgt
	 * @param dupTgtSuffix
	 */
	void incrementRACTgtNameIfDiffCrs(Connection repCon,DiscoveredCompositeTarget compTgt,String dupTgtSuffix){
		
		String host = compTgt.getMainTarget().getHost();
		
		// The response tells whether a cluster database with this name already exists, and whether
		// it belongs to this cluster or another one.
		DBConfigUtil.ValidateResponse isClusterDBExistForSameCRS = DBConfigUtil.validateIfClusterDBExistForSameCRS(repCon,compTgt.getTargetName(),compTgt.getTargetType(),host);
		
		//Check if RAC target is already registered with different CRS.
		if(isClusterDBExistForSameCRS == DBConfigUtil.ValidateResponse.RAC_TGT_EXIST_DIFF_CRS){
			
			m_log.info("Rac database exists with different CRS so target name will be renamed.");
			String racTargetName = compTgt.getTargetName();
			String racType = compTgt.getTargetType();
			
			//Get the RAC target instance and its properties.
			TargetInstance racTgtInst = compTgt.getMainTarget();
			TargetProperties tgtprops = racTgtInst.getProperties();
			String clusterName = tgtprops.getValue("ClusterName");
			String serviceName = tgtprops.getValue("ServiceName");
			
			ArrayList props = new ArrayList();
			NameValuePair nvp = new NameValuePair("ClusterName", clusterName);
			props.add(nvp);

			nvp = new NameValuePair("ServiceName", serviceName);
			props.add(nvp);
			
			//Look up a RAC target with the same monitoring properties.
			Target tgt = TargetUtilFactory.instance().getTargetByMonitoringProperties("rac_database", props, null);
			String modRacName = null;
			
			/*
			 * If a RAC target with the same monitoring properties exists under another name, reuse that name.
			 */
			if(tgt != null && !tgt.getName().equals(racTargetName) ) {
				modRacName = tgt.getName();
				racTgtInst.setName(modRacName);
			}
			//Else a unique name is generated for the discovered RAC target.
			else{
				modRacName = setUniqueTargetName(racTgtInst, racTargetName, racType,dupTgtSuffix);
			}

			//Set the modified name in Assoc Target 
			Vector<AssocTargetInstance> assocTgt = racTgtInst.getAssocTargetInstances();
			// Without associations, the instances keep their discovered names.
			if(!Utils.isValidCollectionObject(assocTgt)) return;

			//Get the discovered child targets inside RAC target.
			List<TargetInstance> discInsts = compTgt.getDiscoveredChildTargets();

			//Change fields from 'discInsts'
			for( TargetInstance targetInstance : discInsts){

				//Find RAC target in membership.
				Vector<CompositeTarget> memship= targetInstance.getMemberships();
				if(Utils.isValidCollectionObject(memship)){
					for( CompositeTarget compMemTgt : memship){
						
						// The membership entry that names the old cluster database is replaced by
						// one with the new name and the same association.
						if(racTargetName.equals(compMemTgt.getName()) && (racType.equals(compMemTgt.getType()))){
							memship.remove(compMemTgt);
							memship.add(new CompositeTarget(racType,modRacName,compMemTgt.getAssociation()));
							// The loop ends right after the change, so the changed collection is
							// not iterated further.
							break;
						}
						
					} // for


				} // if

				//set the target name. We need to set the modified name.
				String name = targetInstance.getName();
				String type = targetInstance.getType();
				// Instances get unique names too. When a name changes, the matching association on
				// the cluster database is rewritten.
				String modName = setUniqueTargetName(targetInstance, name, type,dupTgtSuffix);


				//set the assoc target.
				if(!name.equals(modName)){ //if not modified then skip this step
					for( AssocTargetInstance assocInst : assocTgt){
						if(assocInst.getAssocTgtName().equals(name) && assocInst.getAssocTgtType().equals(type)){
							assocTgt.remove(assocInst);
							assocTgt.add(new AssocTargetInstance(assocInst.getAssociationName(), modName, type));
							break;
						}
					}
				}

			} // for 

		} // if

	}
	
	/**
	 * Sets the target name in TargetInstance object and returns the name for further operations
	 * @param tgtInstance
	 * @param targetName
	 * @param targetType
	 * @param dupTgtSuffix
	 * @return the unique target name
	 */
	String setUniqueTargetName(TargetInstance tgtInstance,String targetName,String targetType,String dupTgtSuffix){
		// The generator applies the suffix only as it sees fit. The resulting name is set on the
		// instance and returned.
		String uniqueTargetName  = DBConfigUtil.getUniqueTargetName(targetName,targetType, dupTgtSuffix);
		m_log.info("Unique target name : " + uniqueTargetName);
		tgtInstance.setName(uniqueTargetName);
		return uniqueTargetName;

	}


	
	/**
	 * Adds the already existing RAC instances to each discovered RAC database.
	 * return true, if there is existing instance, otherwise false
	 */
	protected boolean handleExistingRacInstances(Connection repCon, List<DiscoveredCompositeTarget> racDbList){
		// True when at least one cluster database had registered instances. Every database is
		// processed either way.
		boolean rst=false;
		for(DiscoveredCompositeTarget discoveredCompositeTarget : racDbList )
		{
			boolean r=retrieveExistingRacInstances(repCon, discoveredCompositeTarget);
			if(r)
				rst=r;
		}
		return rst;
	}
	
	protected boolean retrieveExistingRacInstances(Connection repCon, DiscoveredCompositeTarget compTgt)
	{ 		
		boolean rst=false;
		try{
			// Loads the registered instances of the cluster database from the repository, then
			// merges them in and drops duplicates of discovered ones. Any error, including a
			// missing target, gives false.
			List<TargetInstance> racInsts=MemberRefreshREPUtil.getChildTargetsFromRep(repCon, compTgt.getTargetType(),
					compTgt.getTargetName(), false, false);
			if(racInsts.size()>0)
			{
				rst=true;
				compTgt.addExistingChildTargets(racInsts);
				compTgt.filterDuplicatesChildTargets();
			}
		}
		catch(Exception e)
		{
			
		}
		return rst;
	}
	
	// if any RAC instances exists
	public boolean isAnyRacInstExisting()
	{
		// True when any node in the cluster tree has a registered instance.
		if(m_racDBTree!=null)
		{
			ListDataObjectList racNodes=m_racDBTree.getChildren();
			if(racNodes!=null)
			{
				for(int i=0; i<racNodes.getLength(); i++)
				{
					BaseTargetNodeInTreeProxy node=(BaseTargetNodeInTreeProxy)racNodes.getItem(i);
					DiscoveredCompositeTarget racdb=(DiscoveredCompositeTarget)node.getTargetRef();
					if(racdb.getExistingChildTargets().size()>0)
						return true;
				}
			}
		}
		return false;
	}
	
	
	public String getDiscoveryHintParams() {
		return discoveryHintParams;
	}
	
	public void setDiscoveryHintParams(String discoveryHintParams) {
		this.discoveryHintParams = discoveryHintParams;
	}
	
	
	protected int getDiscoveryOpCode() {
		return discoveryOpCode;
	}

	protected String getCurrentHost() {
		return currentHost;
	}

	/**
	 * Returns the hint names that are not in RacConstants.DISCOVERY_VALID_HINTS. Example:
	 * "A=1,B=2" with only A valid returns [B]. With no hints set, the result is empty.
	 */
	protected ArrayList  checkForValidHintName(){
		ArrayList invalid=new ArrayList();
		try{
			if(discoveryHintParams==null)
				return invalid;
			String[] pairs=discoveryHintParams.split(",");
			for(int i=0;i<pairs.length;i++)
			{
				String[] nv=pairs[i].split("=");
				boolean valid=false;
				for(int j=0;j<RacConstants.DISCOVERY_VALID_HINTS.length;j++)
				{
					if(RacConstants.DISCOVERY_VALID_HINTS[j].equals(nv[0]))
					{
						valid=true;
						break;
					}
				}
				if(!valid)
					invalid.add(nv[0]);
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return invalid;
	}

	/**
	 * Check if the hints specified is in the format of "hintname1=value1, hintname2=value"
	 * @return
	 */
	protected boolean checkHintsFormat(){
		try{
			if(discoveryHintParams==null)
				return true;
			// Spaces are removed from the stored hints themselves, so later readers see the
			// compact form.
			discoveryHintParams=discoveryHintParams.trim();
			discoveryHintParams=discoveryHintParams.replaceAll(" ", "");
			// A string of one or two characters cannot hold name=value and fails. An empty string
			// passes this test but fails the "=" test below.
			if(discoveryHintParams.length()>=1&& discoveryHintParams.length()<3)
				return false;

			if (-1==discoveryHintParams.indexOf("="))
				return false;

			// Any string that contains "=" gives at least one piece here, so it passes.
			String[] nv=discoveryHintParams.split(",");
			if(nv.length!=0)
				return true;
		}
		catch(RuntimeException e){
			e.printStackTrace();
			return true;
		}
		return false;
	}

	/**
	 * Adds the target to the named group through mgmt_group.modify_group and commits. A name that
	 * is blank after quote removal does nothing.
	 */
	public void  modifyGroup(EMConnection repConn,TargetInstance tg,String addGroup) throws OperationException, CommException, NoSuchTargetException, SQLException, MalformedURLException, ProtocolNotSuppException{
		String sql=null;
		OracleCallableStatement stmt=null;
		Exception ex=null;

		try{
			String targetName=tg.getName();
			String targetType=tg.getType();

			sql="begin mgmt_group.modify_group(?,?,?,?); end; ";
			stmt=(OracleCallableStatement)repConn.prepareCall(sql);
			stmt.clearParameters();

			addGroup = this.removeQuotes(addGroup);
			//Add the target to the group.
			if (addGroup!=null && addGroup.length() >0){

				stmt.setString(1,addGroup );
				stmt.setString(2,"composite");

				Object[][] targets=new Object[][]{{targetName,targetType}};

				ArrayDescriptor nvpairDesc_target = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", repConn);
				ARRAY targetArray = new ARRAY(nvpairDesc_target, repConn, targets);
				stmt.setARRAY(3, targetArray);
			
				stmt.setNull(4,Types.ARRAY,"SMP_EMD_NVPAIR_ARRAY");
				stmt.execute();
				repConn.commit();

			}
		} // outer try

		finally{
			JDBCUtil.close(stmt);
		}
		
	}
	
	
	/**
	 * This method strips the quotes present at the beginning and at the end of the group name.
	 * @param s The group name
	 * @return the trimmed group name
	 */
	public String removeQuotes(String s) {
		if (s != null && s.trim ().length () > 0) {
			s = s.trim();
			// Example: a name written in double quotes, such as "Prod", becomes Prod. A lone quote
			// character becomes empty text, because Math.max keeps the end index from falling
			// below the start.
			if ((s.charAt(0) == '\"') && (s.charAt(s.length() - 1) == '\"')) {
				s = s.substring(1, Math.max(1, s.length() - 1));
			}
		}
		return s;
	}
		
	/**
	 * Trims the group names and stores them in a list to be used for comparison, as well as stores the trimmed
	 * group name to be displayed on the listing panel.
	 * @param gname
	 * @param targetData
	 */
	public void trimGroupName(String gname, DictionaryData targetData){
		// Blank names are neither stored nor added to groupNames.
		if( gname != null && gname.trim().length()>0){
			gname = gname.trim();
			groupNames.add(gname);
			targetData.put("groupName",gname);
		}		
	}
	
	
	public void setLovDest(int count, DictionaryData oneRow, int blockSize, String tableName) {
		String destPrefix = null;
		if(tableName.equals("listener")){
			// Listener tables use the "lis" prefix for their destination elements.
			destPrefix = "lis";
		}else{
			destPrefix = tableName;
		}
		
		// The field is named by the row's place within its page. Example: count 23 with block size
		// 20 gives db:groupName:3.
		if(count > blockSize-1){
			oneRow.put(destPrefix + "LovDest", "useRepositoryConn();startLov('" + tableName + ":groupName:" + (count % blockSize) +
					"', 'ListGroups')");
		}else{
			oneRow.put(destPrefix + "LovDest", "useRepositoryConn();startLov('" + tableName + ":groupName:" + count +
			"', 'ListGroups')");
		}
	}
	
	/**
	 * @return the 	manualAdd
	 */
	public boolean isManualAdd() {
		return manualAdd;
	}

	
	public void setManualAdd(boolean manualAdd) {
		this.manualAdd = manualAdd;
	}
	
	/**
	 * @return the promote
	 */
	public Boolean getPromote() {
		return promote;

	}

	/**
	 * @param promote the promote to set
	 */
	public void setPromote(Boolean promote) {

		this.promote = promote;
	}

	/**
	 * Returns true if the global target properties are to be shown, that is
	 *   1) If the user has already entered the Global target properties panel
	 *   2) At least one global target property has a non default value.
	 * 
	 * @return true/false
	 */
	public boolean getShowGlobalTargetProps(){
		// True once the properties step has been visited or any global property already has a
		// value.
		return (m_accessedGTPPage || m_populatedGTPValues);
		
	}
	
	/**
	 * Returns true if the Global target properties panel was accessed.
	 * @return
	 */
	public boolean getAccessedGTPPage() {
		return m_accessedGTPPage;		
	}
	
	/**
	 * Sets whether the Global target properties panel was accessed.
	 * @param accessedGTPPage true/false
	 */
	public void setAccessedGTPPage(boolean accessedGTPPage) {
		this.m_accessedGTPPage = accessedGTPPage;		
	}
	
	/**
	 * Returns the bean object representing the global target property table.
	 * 
	 * @return
	 */
	public GlobalTargetPropsBean getGlobalPropsBean(){
		return gBean;
	}


	/**
	 * Creates the global target properties bean if it does not exist yet.
	 */
	public void initGlobalPropsBean(){
		if (gBean == null){
			// Built once. Its constructor loads the properties from the repository.
			gBean = new GlobalTargetPropsBean();
		}

	}

	/**
	 * Uses the values from the HTTP request to update the table data representing the global target 
	 * properties table, if the bean exists.
	 * 
	 * @param request
	 */
	public void processGlobalPropertiesFromRequest(HttpServletRequest request){
		if(gBean != null)
			gBean.updateTable(request); 
		
	}

	/**
	 * Sets the global target property values by directly setting  
	 * them into the target instance
	 * @param tgtInst
	 */
	protected void updateTargetWithGlobalProperties(TargetInstance tgtInst){
		// Global values are applied only when the properties step is shown and the bean exists.
		if (getShowGlobalTargetProps() && gBean != null)
			gBean.updateGlobalProps(tgtInst);
	}

	protected void updateTargetWithGlobalProperties(ManageableEntity me){
		if (getShowGlobalTargetProps() && gBean != null){
			gBean.updateGlobalProps(me);
		}

	}

	/**
	 * Holds the editable global target properties as name, display text and value triplets, builds
	 * their table model, and copies the values onto targets before they are saved. It sets
	 * m_populatedGTPValues on the enclosing wizard while loading.
	 */
	public class GlobalTargetPropsBean{

		// Unique table name is the only way of distinguishing one table from the other
		// since the Request can contain values for multiple tables
		// so have unique table name for parsing the request for
		// retrieving table name value pairs
		public static final String TABLE_ID = "GLobalTargetPropsBean_Table";

		//ELEMENT CONSTANTS FOR THE TABLE 
		public static final String NAME = "GLobalTargetPropsBean_Name";
		public static final String VALUE = "GLobalTargetPropsBean_Value";
		public static final String DISP_NAME = "GLobalTargetPropsBean_DispName";

		//The display value is used for displaying the property in the UI
		//while property value is displayed for value input if its editable

		private TreeSet<NameValueTriplet<String,String,String>> glbProps = new TreeSet <NameValueTriplet<String,String,String>>();

		/**
		 * Loaded from the repository for the client locale. updateTable and initTableData reuse
		 * it.
		 */
		private oracle.sysman.emSDK.target.properties.TargetProperties gtp=null;

		/**
		 * Rebuilt after each update so the table shows the stored values.
		 */
		private GenDataObjectList m_tableData;

		// Field  for maintaining the Lifecycle_status values
		private List<NVPair> m_lifecycleStatus = null;


		public GlobalTargetPropsBean(){
			init();
		}

		/**
		 * @return the tabledata for the GlobalTargetPropertyBean
		 */
		public GenDataObjectList getTableData(){
			return m_tableData;
		}

		/**
		 * @return the List of NVPairs representing the lifecycle status values
		 */
		public List<NVPair> getLifecycleStatus(){
			return 	m_lifecycleStatus;	
		}


		/**
		 * @param tgtInst
		 */
		protected void updateGlobalProps(TargetInstance tgtInst){
			// Sets each global value on the instance. Properties the instance does not accept are
			// skipped.
			for(NameValueTriplet<String,String,String> prop : glbProps){
				try{
					tgtInst.getProperties().setValue(prop.getName(), prop.getSecondvalue());
				}catch(Exception e){
					// Ignore if the property does not pre-exist in target instance
				}
			}
		}

		/**
		 * Passes only the global properties to setProperties.
		 */
		protected void updateGlobalProps(ManageableEntity me){
			ArrayList<TargetProperty> props = new ArrayList<TargetProperty>();
			for(NameValueTriplet<String,String,String> prop : glbProps){
				try{
					props.add(new TargetProperty(prop.getName(), prop.getSecondvalue()));
				}catch(Exception e){
					// Ignore failures for single properties
				}
			}
			me.setProperties(props.toArray(new TargetProperty[0]));
		}
		protected void updateTable(HttpServletRequest request){

			//Get all the form parameters
			ArrayList<String> params = Collections.list(request.getParameterNames());

			// The glbProps are present in a table, with parameters of the form
			// 	tablename:column:row
			// The table also sends a parameter of the form 
			// 	tablename:length=nrows
			// So it is checked for first
			// if absent no point in parsing the input request further

			if(!params.contains(TABLE_ID+":length"))
				return;

			HashMap<Integer,HashMap<String,String>> tableRowMap = new HashMap<Integer,HashMap<String,String>>();


			String tablePrefix = TABLE_ID + ":";
			int beginIdx=tablePrefix.length();
			int endIdx;
			for(String param : params){
				// Parameter names are read as TABLE_ID:column:row, and the column part becomes the
				// key within the row. Example: TABLE_ID:GLobalTargetPropsBean_Value:2 stores the
				// value for row 2.
				if(param.startsWith(tablePrefix) && ((endIdx = param.indexOf(':',beginIdx)) >=0)){
					Integer row;
					try{
						row =Integer.valueOf(param.substring(endIdx+1));
					}catch(Exception e){
						m_log.debug("Could not fetch row number from param :" + param);
						continue;
					}

					if(!tableRowMap.containsKey(row))
						tableRowMap.put(row, new HashMap<String, String>(4));

					HashMap<String,String>tablePropNameValueMap  = tableRowMap.get(row);

					String propName = param.substring(beginIdx, endIdx); 
					String propValue = request.getParameter(param); 
					tablePropNameValueMap.put(propName, propValue);
				}
			}

			for(HashMap<String,String> propNameValue : tableRowMap.values()){

				String propName = propNameValue.get(NAME);
				String propValue = propNameValue.get(VALUE);
				for(NameValueTriplet<String,String,String> prop : glbProps){
					if(prop.getName().equals(propName)){
						// A property is updated only when the new value or the old one is
						// non-blank. The loop stops right after changing the set.
						if(Utils.isValidStringValue(propValue) ||  Utils.isValidStringValue(prop.getSecondvalue())){
							glbProps.remove(prop);
							glbProps.add(new NameValueTriplet <String,String,String>(propName, prop.getFirstvalue(),propValue));
							break;
						}

					}

				}

			}
			// Uses a fresh repository connection to rebuild the table.
			initTableData(NLSUtil.getClientLocale());
		}

		/**
		 * Loads the editable global target properties and builds the table data.
		 */
		private void init(){

			Connection conn = null;
			Locale locale = NLSUtil.getClientLocale();

			try {
				conn = Utils.getReposConnection();
				try {

					gtp = oracle.sysman.emSDK.target.properties.TargetProperties.getGlobalTargetProperties(conn, locale);

				} catch (SQLException sqle) {
					m_log.error(
							"Error fetching target global properties ", sqle);
				}

				if (gtp != null) {
					TargetPropertyDef[] targetPropsList = gtp.getTargetProperties();

					if (targetPropsList != null) {
						/* populate the target properties */
						for (TargetPropertyDef targetProp : targetPropsList) {

							// Read-only properties are not offered for editing.
							if (targetProp.isReadOnly()) {								
								continue;
							}							

							String propName = (targetProp.getPropertyName() != null) ? targetProp.getPropertyName() : ""; 
							if(propName.equals("orcl_gtp_lifecycle_status")){
								populateLifecycleStatusValList(targetProp.getFixedValues(), locale);
							}
							
							String propValue = (targetProp.getPropertyValue() != null) ? targetProp.getPropertyValue() : ""; 
							// A property with a stored value makes the properties step show from
							// the start.
							if(m_populatedGTPValues == false && !"".equals(propValue)){
								m_populatedGTPValues = true;
							}

							String propDisplayText = (targetProp.getDisplayText() != null) ? targetProp.getDisplayText() : "";

							glbProps.add(new NameValueTriplet <String,String,String>(propName,  propDisplayText,propValue));
						}
					}
				}
				//Init the table data
				initTableData(conn, locale);


			} finally {
				JDBCUtil.close(conn);
			}

		} // end init

		/**
		 * Creates the Tabledata representing the global target 
		 * properties bean and stores the data in a  table data object,
		 * using a new repository connection.
		 * @param locale
		 */
		private void initTableData(Locale locale){

			Connection conn = null;
			try{
				conn = Utils.getReposConnection();
				initTableData(conn, locale);
			}finally{
				JDBCUtil.close(conn);
			}

		}
		
			
		/**
		 * Creates the Tabledata representing the global target 
		 * properties bean and stores the data in a  table data object 
		 * 
		 * @param conn
		 * @param locale
		 */
		private void initTableData(Connection conn, Locale locale){
			
			// The lifecycle status choices are loaded once. If init did not find them, they are
			// fetched here.
			if(m_lifecycleStatus == null){
				try {
					if(gtp == null){
						gtp = oracle.sysman.emSDK.target.properties.TargetProperties.getGlobalTargetProperties(conn, locale);
					}
					if (gtp != null) {					
						Map<String, TargetPropertyDef> targetPropertiesAsMap = gtp.getTargetPropertiesAsMap();
						TargetPropertyDef propDef = targetPropertiesAsMap.get("orcl_gtp_lifecycle_status");
						populateLifecycleStatusValList(propDef.getFixedValues(),locale);
					}
				} catch (SQLException sqle) {
					m_log.error(
							"Error fetching target global properties ", sqle);
				}

			}
			
			m_tableData = new GenDataObjectList();
			
			for(NameValueTriplet<String,String,String> prop : glbProps){
				DictionaryData rowData = new DictionaryData ();

				rowData.put(NAME,prop.getName());
				
				// The two flags let the page show a choice list for lifecycle status and a text
				// field for the others.
				if(prop.getName().equals("orcl_gtp_lifecycle_status")){
					rowData.put("lifecycle_status", Boolean.TRUE);
					rowData.put("not_lifecycle_status", Boolean.FALSE);
				}else{
					rowData.put("lifecycle_status", Boolean.FALSE);
					rowData.put("not_lifecycle_status", Boolean.TRUE);
				}
				

				rowData.put(DISP_NAME,prop.getFirstvalue());

				String propValue = prop.getSecondvalue();
				propValue =  (propValue == null) ? "" : propValue;
				if(prop.getName().equals("orcl_gtp_lifecycle_status")){
					rowData.put("act_val", propValue);
					// For lifecycle status, the raw value goes under act_val and the visible value
					// is its localized name.
					rowData.put(VALUE,getNLSedLifecycleStatusValue(propValue));
				}else{
					rowData.put(VALUE,propValue );
				}

				m_tableData.addItem(rowData);							
			}

		}
		

		/**
		 * Returns the display name of a lifecycle status value,
		 * or the value itself if no display name is found.
		 * 
		 * @param propValue
		 * @return
		 */
		private String getNLSedLifecycleStatusValue(String propValue) {
			// Returns the value unchanged when no choices are loaded or the value is blank.
			if(m_lifecycleStatus == null || !Utils.isValidStringValue(propValue)){
				return propValue;
			}
			for(NVPair prop : m_lifecycleStatus){
				if(propValue.equals(prop.getValue())){
					return prop.getName();
				}
			}
			return propValue;
		}


		/**
		 * Stores the list of lifecycle status values
		 * and prefixes it with NONE, whose value is a blank string.
		 * @param lifecycleStatus
		 * @param locale
		 * 
		 **/
		private void populateLifecycleStatusValList(List<NVPair> lifecycleStatus, Locale locale) {
			m_lifecycleStatus = lifecycleStatus;

			//NONE is put first in the list
			ResourceBundle r = ResourceBundle.getBundle
			(SDKUIMsg.class.getName(),locale);
			String none = r.getString("NONE");
			NVPair p = new NVPair(none,"");
			// The NONE entry with an empty value is put at the front of the given list, changing
			// that list in place.
			m_lifecycleStatus.add(0, p);


		}
	}
}
