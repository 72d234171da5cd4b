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

public class DBConfigListUI {
  private static final Log4jLogger m_log =
    Log4jLogger.getLogger(DBConfigListUI.class.getName());


  private String m_emdURL = "";

  private String m_currentHeader = "";

  private String m_hostName = "";

  private String m_returnUrl = "";

  private String m_ctxType = "";

  //specify Monitoring Creds related fields
  private String m_specifyMonUser = "dbsnmp";
  private String m_specifyMonPwd = "";
  private String m_specifyMonRole = "NORMAL";

  private String m_commonCredsHeaderState = "false";

  private GenDataObjectList m_roleList = null;


  ArrayList<DBConfigUI> m_dbconfigList = new ArrayList<DBConfigUI>();

  //this list will contain all the CDBs
  ArrayList<DBConfigUI> m_cdbconfigList = new ArrayList<DBConfigUI>();

  ArrayList<Target> m_connFailureTargets = new ArrayList<Target>();

  ArrayList<Target> m_wrongCredsTargets = new ArrayList<Target>();

  private DBConfigUI m_tdbconfigUI = null;

  private DBConfigUI m_cdbTdbconfigUI = null;

  GenDataObjectList m_targetList = new GenDataObjectList();

  String m_groupList = new String();

  private int m_selectedIndex = -1;

  int m_value = 1;

  private boolean m_isNewTarget = false;
  
  private boolean m_isNewPDBTarget = false;

  private boolean m_isRacCDB = false;

  private int m_selectedOsmIndex = -1;

  private boolean m_hasAddJob = false;

  private boolean m_isPromoteNYM = false;

  private boolean m_isCheckDiscovery = false;
  
  private boolean m_pdbIncrementalAdd = false;
  
  private int m_selCDBIndexforPDBSave = -1;

  GenDataObjectList m_listenerList = new GenDataObjectList();

  int m_listenerVal = 1;

  ArrayList<TargetInstance> m_lisList = new ArrayList<TargetInstance>();


  protected boolean discovered = false;
  protected Hashtable m_discoveryErrors = null;

  private boolean m_discoverOnlyClusterManagedTgts = false;


  private Vector<String> m_clusterHostNames = null;
  private HashMap<String,String> m_hostNameTypeMap = null;
  protected String m_clusterName = null;
  private String m_clusterTargetName;
  
       protected Hashtable<String,String> m_clusterEMDUrls = null; 

  enum DiscoveryType {

    SI, CLUSTER, HUB

  };

  private DiscoveryType m_discType = DiscoveryType.SI;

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
  
  protected boolean m_isNewRACTarget = false;
  
  protected Vector m_badHosts = null;
  
  protected String m_addClusterLink = null;

  GenDataObjectList m_osmTargetList = new GenDataObjectList();

  ArrayList<TargetInstance> m_osmList = new ArrayList<TargetInstance>();

  int m_osmValue = 1;

  private ClusterAsmConfigObject m_selectedAsmBean = null;

  // for the cluster asm discovery
  private boolean m_configuringClusterAsm;

  private DiscoveredCompositeTarget m_clusterAsmTarget = null;
  private HashMap<TargetInstance, String> m_clusterAsmInstEmdUrls;
  private ClusterAsmConfigObject m_clusterAsmBean = null;
  
  private ClientStateHGridDataProxy m_clusterAsmTreeProxy;
  
  private boolean m_committed = false;

  private Hashtable m_reqAttr = null;
  
  protected Hashtable m_targetEMDUrls = null;
  
  private Thread discoveryThread;
  
  private boolean cancelAllDiscovery;
  
  private String currentHost;
  
  private int discoveryOpCode = 1;
  
  private String discoveryHintParams;
  
  private ArrayList groupNames = null;
  
  private boolean m_grpPrivilegeExists = true;
  
  private boolean promote ;
  
  private boolean manualAdd;
  
  private DictionaryData  sysUIHGridTree;
  
  private DictionaryData  noSysUIHGrid;
  
  private ClientStateHGridDataProxy sysGridProxy;
  
  private ClientStateHGridDataProxy noSysGridProxy; 
  
  DatabaseNAssociatedTarget entities;
  
  DiscoveredTargetList discoveredTargetList;
  
  private boolean singleThreadDiscovery;
  
     /**Stores the pdb tree proxy for newly discovered cdb**/
     private ClientStateHGridDataProxy m_pdbGridProxy;
     
  private boolean m_populatedGTPValues;
  
  private boolean m_accessedGTPPage;
  
  private GlobalTargetPropsBean gBean;
  
  private ManageableEntity clusterME = null;
  
  private List<ManageableEntity> memberAsmME = new ArrayList<ManageableEntity>();
  
  private List<ManageableEntity> iosME = new ArrayList<ManageableEntity>();
  
  private List<ManageableEntity> proxyME = new ArrayList<ManageableEntity>();
  
  private boolean isClusterAsmInSameCRS = false;

  public DBConfigListUI() {
  }

  
  /**
   * Resolves the host target that owns the given agent URL, then loads cluster membership for that
   * host. If no host target matches, m_hostName becomes "" and initClusterObjects skips cluster
   * setup.
   */
  public DBConfigListUI(String emdURL, PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    m_emdURL = emdURL;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    try {
      conn = Utils.getReposConnection();
      stmt =
          conn.prepareStatement("select target_name from mgmt_targets where target_type = ? and emd_url = ?");
      stmt.setString(1, "host");
      stmt.setString(2, m_emdURL);
      result = stmt.executeQuery();
      if (result.next()) {
        m_hostName = result.getString(1);
      }
      if (m_hostName == null) {
        m_hostName = "";
      }

      // Initialize RAC cluster related objects
      initClusterObjects(conn);
    } catch (Exception e) {
      Hashtable errors = new Hashtable();
      errors.put("titleText",
        getBundle(DBConfigMsg.class.getName()).getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
      return;
    } finally {
      // The connection is closed here, after initClusterObjects has used it, so the cluster lookup
      // must stay inside the try.
      JDBCUtil.close(conn, stmt, result);
    }
  
  }
  /**
   * Reverse lookup: finds the agent URL for a named host using a connection owned by the caller,
   * which is why only the statement and result set are closed. This path sets
   * singleThreadDiscovery.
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
   initClusterObjects(conn);
  }

 
 
  /**
   * Returns quietly with no host name or no connection, leaving the cluster fields null;
   * getIsRimNode then throws because m_hostNameTypeMap is null, so callers must not rely on
   * cluster state when this returns early.
   */
  private void initClusterObjects(Connection conn) {
    if ( m_hostName == null ||  "".equals(m_hostName.trim())  || conn == null ) {
      return;
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      // The outer joins on mgmt_target_properties let a cluster row come back even when it has no
      // ClusterName property; column 2 is then null and the fallback below applies.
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
      // Only the first cluster row is used; if the host is associated with more than one cluster
      // target, the rest are ignored.
      if (result.next()) {
        m_clusterTargetName = result.getString(1);
        m_clusterName = result.getString(2);
      }
      // Fall back to the cluster target name when no ClusterName property is set
      if ( m_clusterName == null  || "".equals(m_clusterName.trim()) )  {
        this.m_clusterName = m_clusterTargetName;
      }

      m_isBigCluster = ClusterUtil.isBigCluster(conn, m_clusterTargetName);

      //Get Cluster Member host targets along with their EMD Urls..
      ArrayList<String[]> crsHostsMemberList =
        ClusterUtil.getClusterHostMember(conn, m_clusterTargetName, "cluster");
      // An empty or invalid member list leaves m_hostNameTypeMap, m_clusterEMDUrls and
      // m_clusterHostNames null rather than empty.
      if (!Utils.isValidCollectionObject(crsHostsMemberList)) {
        return;
      }
      String hostName = null;
      String emdUrl = null;
      String role = null;
      m_hostNameTypeMap = new HashMap<String,String>();
      m_clusterEMDUrls = new Hashtable<String,String>(); 
      // Each element is read as {host name, EMD URL, role}; a duplicate host name keeps the last
      // row's role and URL. Hashtable rejects null keys and values, so a member row with a null
      // URL throws here and is caught below, leaving the maps partly filled.
      for (String[] hostAttrsArray : crsHostsMemberList) {
        hostName = hostAttrsArray[0];
        emdUrl = hostAttrsArray[1];
        role = hostAttrsArray[2];
        m_hostNameTypeMap.put(hostName, role);
        m_clusterEMDUrls.put(hostName, emdUrl);         
      }
      // Built from the map's key set, so host names are unique, and sorted so the order is stable
      // across calls instead of following hash order.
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
   * Throws NullPointerException when the cluster maps were never built (host not in a cluster or
   * init failed), because m_hostNameTypeMap is then null.
   */
  public boolean getIsRimNode(){
    boolean rim = false;
    String type = m_hostNameTypeMap.get(m_hostName);
    if ("rim".equals(type)){
      rim = true;
    }
    return rim;
  }

  public void setClusterWideDiscovery(boolean b) {
    if (b) {
      m_discType = DiscoveryType.CLUSTER;
    } else {
      m_discType = DiscoveryType.SI;
    }
  }

  /**
   * HUB counts as cluster-wide as well, although setClusterWideDiscovery only ever chooses CLUSTER
   * or SI.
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
   * Built lazily once and cached; the labels come from the client locale current on the first
   * call, so later locale changes are not picked up.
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
   * Every result collection is replaced before discovery so nothing from an earlier run carries
   * over. m_discoveryErrors is assigned first because the catch block writes into it.
   */
  public void doDiscovery(Connection repCon) {
    try {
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
   * Adds the WARN_CLUSTER_FOUND key at most once, and only when not in a cluster; any existing key
   * that contains that text counts as already present.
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
   * Merges discovery errors into the two request attributes "warning" and "warningUrl". The
   * cluster-found entry is taken out of the error map first, so "View warnings" appears only when
   * other errors remain.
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
           // An empty string still counts as found (clsName not null), so the add-cluster link is
           // built even when no cluster name was stored.
           clsName = (String)errors.get(errMsg);
            if(clsName ==null)
            {
              clsName = "";
            }
            // Removing while enumerating is safe here only because the loop breaks right after.
            errors.remove(errMsg);
            break;
          }
        }    
      } 
      String msg = "";
      if (!errors.isEmpty()) {
        msg +=  resourceBundle.getString("DISCOVERY_WARNINGS_MSG");
        warning.put(resourceBundle.getString("VIEW_WARNINGS"), "");
        String wUrl = request.getContextPath()+"/console/database/config"+"?event=showWarning"; 
        wUrl = ParamUtil.appendParams(wUrl, "target,type,mode,emdUrl", request);
        warningUrl.put(resourceBundle.getString("VIEW_WARNINGS"), wUrl);
      }
      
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
   * Writes titleText into the shared error map itself, so the stored errors gain that entry as a
   * side effect.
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
   * Targets with no host of their own are assigned the discovering host and its agent URL. Each
   * TargetInstance is changed in place as well as being recorded in m_targetEMDUrls, so
   * m_targetEMDUrls must first be set, as doDiscovery does.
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
     
      // Hashtable rejects null values, so a host with no known agent URL throws here.
      m_targetEMDUrls.put(tgtList[i], tgtEmdUrl);
      tgtList[i].setHost(tgtHost);
      tgtList[i].setEmdUrl(tgtEmdUrl);
    }
    
  }
  
  String getTargetEmdUrl(TargetInstance tgt)
  {
    return (String) m_targetEMDUrls.get(tgt);
  }
    
    
    /**
     * Op code 2 is set before the interrupt so the discovery thread sees it when it wakes. When no
     * thread is alive only the cancel-all flag changes.
     */
    protected void cancelDiscovery(boolean cancelAll) {
      cancelAllDiscovery = cancelAll;
      if (discoveryThread != null && discoveryThread.isAlive()) {
        discoveryOpCode = 2;
        discoveryThread.interrupt();
      }

    }
}
