/*
 * Holds the state of a set of configuration pages that add, edit, discover or associate a cluster
 * ASM target with its member ASM instance, io server and proxy targets, or a single ASM, io server
 * or proxy target. A constructor picks one of four config modes and fills ConfigBean objects from
 * repository queries, agent calls or a discovered composite target. m_clusterBean holds the
 * cluster, and m_currentBean points at whichever bean the current page reads or writes, so most
 * render and update methods act on that one bean. Pages render rows from the beans,
 * updateInputProperties writes submitted values back, and finish trims properties and calls
 * ASMUtil through the threaded repository connection. getThreadableObject hands the shared bean
 * lists to a lighter object for that apply step, and done closes its connection.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.osm.clusterasm.ClusterAsmConfigHandler;
import oracle.sysman.db.conf.DBConfigUI;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emInternalSDK.core.util.jdk.SortVector;
import oracle.sysman.emInternalSDK.db.asm.ASMUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Each instance carries one configuration flow across several requests; the bean lists and the
 * current-bean pointer are mutable and are read and replaced by nearly every public method.
 */
public class ClusterAsmConfigObject implements Cloneable
{
  // CONSTANTS
  private static String CLUSTER_ASM_TARGET_TYPE = "osm_cluster";
  /**
   * The cluster and instance type strings are compared against bean and request types throughout,
   * while the io server and proxy types are written as inline literals.
   */
  private static String ASM_TARGET_TYPE = "osm_instance";
  /**
   * Table and column ids that ClusterAsmUtil.getRequestValues uses to find the submitted property
   * values in the request.
   */
  public static String CONFIG_PROPERTIES_TABLE_ID = "configProperties";
  public static String CONFIG_PROPERTIES_COLUMN_ID = "propTab";

  // VARIABLES
  private PageInfo m_pageInfo;
  private Locale m_clientLocale;
  /**
   * The cluster-level bean; it stays null in the single ASM, io server and proxy paths of the
   * manual constructor, where only m_currentBean is set.
   */
  private ConfigBean m_clusterBean;
  /**
   * The bean the current page reads and writes; prepareNew*, select*ForEdit,
   * resetCurrentToClusterBean and the init loops all repoint it.
   */
  private ConfigBean m_currentBean;
  /**
   * Decides isConfiguringClusterASM; in auto discovery it comes from the type column of the
   * promoted-target query and stays null when no row matched.
   */
  private String m_targetType;
  /**
   * Beans queued for deletion on an edit save; single removals add only existing targets in manual
   * edit, the removeAll methods add every bean.
   */
  private ArrayList<ConfigBean> m_removedBeans;
  private ArrayList<ConfigBean> m_memberBeans;
  private ArrayList<ConfigBean> m_iosBeans;
  private ArrayList<ConfigBean> m_proxyBeans;
  private ArrayList<InstanceProperty> m_clusterConfigProperties;
  private ArrayList<InstanceProperty> m_asmConfigProperties;
  private ArrayList<InstanceProperty> m_iosConfigProperties;
  private ArrayList<InstanceProperty> m_proxyConfigProperties;
  /**
   * Maps host name to that host's agent emd url; it feeds host changes in updateInputProperties,
   * the host drop-down and the default machine name of new beans.
   */
  private HashMap<String,String> m_clusterEmdUrls;
  /**
   * Only the keys are read here: they name the editable inputs of the current page and are
   * recomputed on each render of the properties table.
   */
  private HashMap<String,Integer> m_applicableInputs;
  /**
   * The bean last saved by updateInputProperties or last taken out by a single remove call.
   */
  private ConfigBean m_latestConfiguredBean;
  private String m_returnUrl;
  private GenDataObjectList m_PropertiesColHeaderData;
  private GenDataObjectList m_propertiesColFormats;
  private GenDataObjectList m_instancesColHeaderData;
  private GenDataObjectList m_instancesColFormats;
  private GenDataObjectList m_iosColHeaderData;
  private GenDataObjectList m_iosColFormats;
  private GenDataObjectList m_proxyColHeaderData;
  private GenDataObjectList m_proxyColFormats;
  private GenDataObjectList m_roleList;
  private GenDataObjectList m_protocolList;
  private GenDataObjectList m_hostList;
  /**
   * Positions into the member, io server and proxy lists, set by the page before the matching
   * select*ForEdit call.
   */
  private int m_selectedIndex;
  private int m_iosSelectedIndex;
  private int m_proxySelectedIndex;
  /**
   * Set by finish when a save step throws; the message for it is in m_errorMessage.
   */
  private boolean m_bError;
  private String m_errorMessage;
  private String m_okEventValue;
  private ResourceBundle m_osmBundle;
  /**
   * The hgrid tree, built on first use by getRootTree and rebuilt by the two handle* methods.
   */
  private DictionaryData m_rootNode = null;
  /**
   * Starts true, so the cluster node is selected in a freshly built tree until parseRequestParams
   * reads the grid selection.
   */
  private boolean m_nodeSelected = true;
  private boolean m_configured = false;
  /**
   * Repository connection used by every save call in finish; it comes from the private constructor
   * or setRepositoryConnection and done closes it.
   */
  private EMConnection m_threadedRepConn;
  /**
   * Snapshot taken by saveOriginal so restoreOriginal can undo edits to the current bean's name
   * and properties.
   */
  private String m_origTargetName;
  private HashMap<String,String> m_origProperties;
  private boolean isSIGuidedConfig= false;
  /**
   * Values for m_configMode; the is* checks compare against them, and setDiscoveryMode can change
   * the mode after construction.
   */
  public static short MANUAL_ADD = 1;
  public static short MANUAL_EDIT = 2;
  public static short AUTO_DISCOVERY = 3;
  public static short GUIDED_DISCOVERY = 4;
  private short m_configMode;
  /**
   * True when the request carried an associate parameter; finish then associates instead of adding
   * or editing.
   */
  private boolean m_associate;
  private boolean isShowIosTable = false;
  private boolean isShowProxyTable = false;
  /**
   * Default user name shown for new beans in getPropertiesData; null makes that method fall back
   * to asmsnmp.
   */
  private String m_userName = null;
  /**
   * Index 0 of the array returned by ClusterAsmUtil.fillClusterEmdUrls; initializeAssociate also
   * passes it to the non-member lookup.
   */
  private String m_clusterTargetName = null;

  // Global Target Properties metadata
  private Map<String, Property> globalTgtProps;
  /**
   * Sorted rows of the global target property table, built once by prepareGTPData.
   */
  private GenDataObjectList m_globalTargetPropsData;
  private String m_nameColHeader;
  private String m_valColHeader;
  /**
   * Keys of the global target property row dictionaries; the name and value keys are also part of
   * the request parameter names read back in setGlobalTargetPropsFromRequest.
   */
  private static final String GTP_NAME = "gtpName";
  private static final String GTP_VALUE = "gtpValue";
  private static final String GTP_READ_ONLY = "gtpReadOnly";
  private static final String GTP_DISP_NAME = "gtpDispName";
  /**
   * Property type used both to filter the rows shown and to type the TargetProperty objects added
   * to an entity.
   */
  private static final String GTP_INSTANCE_TYPE = "INSTANCE";
  /**
   * Choices for the lifecycle status property, fetched once together with the global property
   * metadata.
   */
  private List<NVPair> m_lifecycleStatus;
  private boolean launchGTP = false;
  /**
   * Name-to-value map taken from the last submitted global property table;
   * setGlobalTargetProperties applies its non-blank values at save time.
   */
  private Map<String, String> m_modifiedGtpProps;
  /**
   * Maps a property name to its enumerated choices; a property present here is rendered as a
   * choice list.
   */
  private Map <String, List<NVPair>> m_masterList;

  /**
   * Shared by every instance, because the field is static.
   */
  private static NVPair blankNvpair;
  /**
   * Read from the hostName query parameter in the manual constructor and used as the machine name
   * of new single-target beans.
   */
  private String m_hostName;

    private static Category s_log = Category.getInstance("emo.osm.clusterasm.ClusterAsmConfigObject");

  /**
   * Constructs a ClusterAsmConfigObject using a targetName, targetType, emdURL and a mode
   * This is used for "manual add" or "manual edit" flows
   */
  public ClusterAsmConfigObject(PageInfo pageInfo, String targetName, String targetType, String emdURL, Locale clientLocale, String mode)
  {
    // Io server and proxy pages are edited through their owning cluster ASM, so the type is
    // switched to the cluster type and the name comes from the page's "target" property. Because
    // targetType is reassigned here, the later io server and proxy branches of this constructor
    // cannot be reached from this path.
    if ("osm_ioserver".equals(targetType) || "osm_proxy".equals(targetType))
    {
      targetType = CLUSTER_ASM_TARGET_TYPE;
      m_targetType = CLUSTER_ASM_TARGET_TYPE;
      targetName = (String) pageInfo.getProperties().get("target");
    }
    else
      m_targetType = targetType;
      
    // Later steps read the servlet request, query parameters and repository connection through
    // this page info, so it is stored before any loading starts.
    m_pageInfo = pageInfo;
    m_clientLocale = clientLocale;
    // Taken from the query string, not the form; for a manual cluster add it is the key the
    // cluster lookup binds.
    m_hostName = (String) m_pageInfo.getQueryParams().get("hostName");
    
    // Any mode other than the ADD constant, including null, is treated as manual edit.
    if (ClusterAsmConfigHandler.ADD.equals(mode))
      m_configMode = MANUAL_ADD;
    else
      m_configMode = MANUAL_EDIT;

    // Associate flow is requested through the request parameter
    String associate = pageInfo.getServletRequest().getParameter("associate");
    // Any value of the parameter, even an empty string, turns the associate flow on; only its
    // absence leaves it off.
    if (associate != null)
        m_associate = true;

    // Loaded before any init step, because error messages, headers and validation text all come
    // from this bundle.
    m_osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), m_clientLocale);

    // Single ASM instance path: manual add builds a blank bean on the given agent url, manual edit
    // loads the named target, and m_clusterBean stays null.
    if (ASM_TARGET_TYPE.equals(targetType))
    {
      if (isManualAdd())
      {
        // Set before prepareNewASMInstance so a new single instance shows sys as its default user
        // name.
        m_userName = "sys";
        prepareNewASMInstance(emdURL);
      }
      else if (isManualEdit())
        initializeASMInstance(targetName, emdURL);

      // Single-target pages end with the finish event instead of the multi-step cluster flow.
      setOkEventValue("finish");
    }
    else if ("osm_ioserver".equals(targetType))
    {
      if (isManualAdd())
        prepareNewIosInstance(emdURL);
      
      else if (isManualEdit())
        initializeIosInstance(targetName, emdURL);
        
      setOkEventValue("finish");
    }
    else if ("osm_proxy".equals(targetType))
    {
      if (isManualAdd())
        prepareNewProxyInstance(emdURL);
      
      else if (isManualEdit())
        initializeProxyInstance(targetName, emdURL);

      setOkEventValue("finish");
    }
    else
    {
      // The cluster bean and the current bean start as the same object. Later code compares them
      // by reference to tell whether the cluster itself is being edited.
      m_currentBean = m_clusterBean = new ConfigBean(targetName, CLUSTER_ASM_TARGET_TYPE, emdURL, clientLocale, mode);
      // The host name must be on the bean before initialize, which binds it as the cluster lookup
      // key in a manual add.
      m_currentBean.setHostName(m_hostName);

      // Association loads either the existing members of an unpromoted cluster or the instances
      // that are not yet members, and loads no io server or proxy beans.
      if (m_associate)
        initializeAssociate();
      else
        initialize();
    }
  }

  /**
   * Constructs a ClusterAsmConfigObject using promoted entity guids
   * This is used for auto discovery flows
   */
  public ClusterAsmConfigObject(PageInfo pageInfo, String entityGuids,
                                Locale clientLocale)
  {
    // The mode is set first because initialize branches on it for the user name, lookup flags and
    // table visibility.
    m_configMode = AUTO_DISCOVERY;
    m_pageInfo = pageInfo;
    m_clientLocale = clientLocale;

    m_osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), m_clientLocale);
    // Sets m_targetType and both bean pointers from the first guid; the promoted target may turn
    // out to be a cluster or a single instance.
    initializePromotedTarget(entityGuids);

    // Only a single ASM instance target gets the finish event; a cluster keeps the multi-step
    // flow.
    if (ASM_TARGET_TYPE.equals(m_targetType))
      setOkEventValue("finish");
    
    // Runs for both target types; for a single instance the cluster-only user name step is skipped
    // and the member lookups use the instance's own name.
    initialize();
  }

  /**
   * Constructs a ClusterAsmConfigObject using a discovered composite target
   * This is used for guided discovery flows
   */
  public ClusterAsmConfigObject(PageInfo pageInfo, DiscoveredCompositeTarget comTgt, String mainEmdURL,
          HashMap<TargetInstance, String> instEmdUrls)
  {
    m_configMode = GUIDED_DISCOVERY;
    // Guided discovery always configures a cluster, so the type is fixed before initialize reads
    // it.
    m_targetType = CLUSTER_ASM_TARGET_TYPE;
    m_pageInfo = pageInfo;
    // Unlike the other public constructors, the locale is read from the request instead of being
    // passed in.
    m_clientLocale = NLSUtil.getClientLocale(pageInfo.getServletRequest());

    m_osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), m_clientLocale);
    initialize(comTgt, mainEmdURL, instEmdUrls);
  }

  /**
   * Creates a ClusterAsmConfigObject to be used for threaded Add/Edit apply operation
   */
  public ClusterAsmConfigObject getThreadableObject(PageInfo pageInfo, Locale clientLocale, EMConnection threadedRepConn)
  {
    // The private constructor sets only the page info, locale and connection; copyTo fills in the
    // rest.
    ClusterAsmConfigObject obj = new ClusterAsmConfigObject(pageInfo, clientLocale, threadedRepConn);
    copyTo(obj);
    // The returned object shares the same bean and list objects with this one, so changes made
    // during apply are visible to both.
    return obj;
  }

  /**
   * Private constructor to only set required data for threaded Add/Edit apply operation,
   * rest is copied using copyTo
   */
  private ClusterAsmConfigObject(PageInfo pageInfo, Locale clientLocale, EMConnection threadedRepConn)
  {
    m_pageInfo = pageInfo;
    m_clientLocale = clientLocale;
    m_threadedRepConn = threadedRepConn;
  }

  /**
   * Copies references, not contents; fields left out, such as the property metadata,
   * m_applicableInputs and the global property rows, keep their defaults on the new object, while
   * finish reads only copied fields.
   */
  private void copyTo(ClusterAsmConfigObject obj)
  {
    obj.m_clusterBean = m_clusterBean;
    obj.m_currentBean = m_currentBean;
    obj.m_removedBeans = m_removedBeans;
    obj.m_memberBeans = m_memberBeans;
    obj.m_iosBeans = m_iosBeans;
    obj.m_proxyBeans = m_proxyBeans;
    obj.m_clusterEmdUrls = m_clusterEmdUrls;
    obj.m_osmBundle = m_osmBundle;
    obj.m_targetType = m_targetType;
    // The mode and associate flag are copied because finish chooses its save path from them.
    obj.m_configMode = m_configMode;
    obj.m_associate = m_associate;
    // Carries the submitted global property values, which setGlobalTargetProperties reads during
    // the save.
    obj.m_modifiedGtpProps = m_modifiedGtpProps;
  }
  
  /**
   * Load cluster ASM information and its member instances
   */
  
  private void initialize()
  {
    // A SQL or entity exception in any step below skips the remaining loads and is only logged;
    // the property metadata after the catch is still fetched.
    try
    {
      // Set the user name for fetching instances (CASM and orphan)
      if (isConfiguringClusterASM())
      {
        // Manual edit leaves m_userName null, so new members added during an edit default to
        // asmsnmp in getPropertiesData.
        if (!isManualEdit())
        {
          String clusterVersion = ClusterAsmUtil.getClusterVersion(ClusterAsmUtil.getRepositoryConnection(m_pageInfo), m_currentBean.getEmdURL());
          if (clusterVersion != null && VersionUtil.compareVersion(clusterVersion, "11.2.0.0") >= 0)
            m_userName = "asmsnmp";
          else
            m_userName = "sys";
        }
      }
      else if (isAutoDiscovery())
      {
        // getUserName returns the stored monitoring credential's user name, or null when no
        // credential was read.
        char[] userName = getUserName();
        m_userName = (userName!=null)?new String(userName):"sys";
      }
      
      // fetch cluster emd urls
      m_clusterEmdUrls = new HashMap<String, String>();
      // For a manual add no target exists yet, so the cluster lookup binds the host name;
      // otherwise it binds the existing target name.
      String bindValue = (isManualAdd())?m_currentBean.getHostName():m_currentBean.getTargetName();
      // The third argument is true for every mode except manual add, and the map is filled in
      // place by the call.
      String clusterInfo[] = ClusterAsmUtil.fillClusterEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo), bindValue, (!isManualAdd()), m_clusterEmdUrls);
      // Index 0 of the returned array holds the cluster target name and index 1 the cluster name
      // property value.
      setClusterTargetName(clusterInfo[0]);
      
      // New cluster asms start with only the cluster name property
      if (!isManualEdit())
      {
        // Replaces whatever property map the bean had with one holding only the cluster name from
        // index 1.
        HashMap<String,String> properties = new HashMap<String,String>();
        properties.put(ClusterAsmUtil.CLUSTER_NAME_PROPERTY_NAME, clusterInfo[1]);
        m_clusterBean.setProperties(properties);

        // fetch io server targets on the host of the request's emd url
        HashMap<String, String> iosMap = ClusterAsmUtil.fetchIosProxyEmdUrlsInHost(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                    m_pageInfo.getServletRequest().getParameter("emdUrl"), "osm_ioserver");
        // The lookup uses the request's emdUrl parameter, so it finds io servers on that host
        // rather than cluster members; a null map leaves the list as it was.
        if (iosMap != null)
        {
          m_iosBeans = new ArrayList<ConfigBean>();
          Set<String> iosNames = iosMap.keySet();
          for (String iosName: iosNames)
          {
            String iosEmdURL = iosMap.get(iosName);
            ConfigBean iosBean = new ConfigBean(iosName, "osm_ioserver", 
                    iosEmdURL, m_clientLocale, ClusterAsmConfigHandler.EDIT);
            // initTargetInfo always loads into m_currentBean, so each child bean is made current
            // while it loads. The cluster bean is restored after the loop; forgetting that restore
            // would leave later code working on the last child.
            m_currentBean = iosBean;
            // In auto discovery both this host lookup and the member lookup further down run, and
            // a non-null member result replaces the list built here.
            initTargetInfo();
            m_iosBeans.add(iosBean);
          }
          // Restored after the loop so the proxy lookup and later steps work on the cluster again.
          m_currentBean = m_clusterBean;
        }

        // fetch proxy targets on the host of the request's emd url
        HashMap<String, String> proxyMap = ClusterAsmUtil.fetchIosProxyEmdUrlsInHost(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                    m_pageInfo.getServletRequest().getParameter("emdUrl"), "osm_proxy");
        // Same pattern for proxies on the request's host; a null map leaves m_proxyBeans
        // unchanged.
        if (proxyMap != null)
        {
          m_proxyBeans = new ArrayList<ConfigBean>();
          Set<String> proxyNames = proxyMap.keySet();
          for (String proxyName: proxyNames)
          {
            String proxyEmdURL = proxyMap.get(proxyName);
            ConfigBean proxyBean = new ConfigBean(proxyName, "osm_proxy", 
                    proxyEmdURL, m_clientLocale, ClusterAsmConfigHandler.EDIT);
            m_currentBean = proxyBean;
            initTargetInfo();
            m_proxyBeans.add(proxyBean);
          }
          m_currentBean = m_clusterBean;
        }
      }
      
      // fetch beans for all existing member asm targets
      boolean isFlexAsm = false;
      // New targets have nothing in the repository to load, so member and child lookups run only
      // for existing or discovered targets.
      if(!isManualAdd())
      {
        // Loads the cluster bean's guid, url and properties before its members, because the member
        // lookups below bind m_currentBean's target name, which must be the cluster's.
        initTargetInfo();
        
        // fetch asm member asm targets
        HashMap<String, String> membersMap = ClusterAsmUtil.fetchMemberEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                m_currentBean.getTargetName(), isAutoDiscovery());
        
        // A null map means no members were found; the list then keeps its earlier value, null on a
        // fresh object.
        if (membersMap != null)
        {
          m_memberBeans = new ArrayList<ConfigBean>();
          Set<String> memberNames = membersMap.keySet();
          for (String memberName: memberNames)
          {
            String memberEmdURL = membersMap.get(memberName);
            // Every loaded member is built in edit mode, so splitBeans and the remove methods
            // treat it as an existing target.
            ConfigBean memberBean = new ConfigBean(memberName, ASM_TARGET_TYPE, 
                    memberEmdURL, m_clientLocale, ClusterAsmConfigHandler.EDIT);
            m_currentBean = memberBean;
            initTargetInfo();
            m_memberBeans.add(memberBean);
          }
          m_currentBean = m_clusterBean;
        }
        
        // When the cluster oracle home is blank, take the 
        // oracle home value from one of the ASM instances 
        if (m_memberBeans != null && m_memberBeans.size() > 0)
        {
          // Only the first member in list order is consulted, and that order follows the key order
          // of the returned map.
          HashMap<String, String> memberProp = (m_memberBeans.get(0)).getProperties();
          HashMap<String, String> clusterProp = m_clusterBean.getProperties();
          String value = clusterProp.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME);
          if(value == null || value.equals(""))
          {
            String oraHome = memberProp.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME);
            // Stores null when the first member has no oracle home either.
            clusterProp.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, oraHome);
          }
        }

        // fetch iosserver member ios targets
        HashMap<String, String> iosMap = ClusterAsmUtil.fetchIosProxyMemberEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                "osm_ioserver", m_currentBean.getTargetName(), isAutoDiscovery());
        if (iosMap != null)
        {
          m_iosBeans = new ArrayList<ConfigBean>();
          Set<String> iosNames = iosMap.keySet();
          for (String iosName: iosNames)
          {
            String iosEmdURL = iosMap.get(iosName);
            ConfigBean iosBean = new ConfigBean(iosName, "osm_ioserver", 
                    iosEmdURL, m_clientLocale, ClusterAsmConfigHandler.EDIT);
            m_currentBean = iosBean;
            initTargetInfo();
            m_iosBeans.add(iosBean);
          }
          m_currentBean = m_clusterBean;
        }

        // fetch proxy member proxy targets
        // For manualEdit only fetch proxy members for flex asm
        HashMap<String, String> proxyMap = null;
        // In manual edit, proxy members are looked up only for flex ASM clusters. Other modes
        // always look them up.
        if (isManualEdit())
        {
          // The flex check decides both whether proxies are looked up here and whether the io
          // server and proxy tables appear below.
          isFlexAsm = ClusterAsmUtil.isFlexAsm(m_clusterBean.getTargetName(), CLUSTER_ASM_TARGET_TYPE, ClusterAsmUtil.getRepositoryConnection(m_pageInfo));

          if (isFlexAsm)
            proxyMap = ClusterAsmUtil.fetchIosProxyMemberEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                    "osm_proxy", m_currentBean.getTargetName(), isAutoDiscovery());
        }
        else
          proxyMap = ClusterAsmUtil.fetchIosProxyMemberEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                "osm_proxy", m_currentBean.getTargetName(), isAutoDiscovery());

        // Proxy beans are built in edit mode like the members, since they already exist in the
        // repository.
        if (proxyMap != null)
        {
          m_proxyBeans = new ArrayList<ConfigBean>();
          Set<String> proxyNames = proxyMap.keySet();
          for (String proxyName: proxyNames)
          {
            String proxyEmdURL = proxyMap.get(proxyName);
            ConfigBean proxyBean = new ConfigBean(proxyName, "osm_proxy", 
                    proxyEmdURL, m_clientLocale, ClusterAsmConfigHandler.EDIT);
            m_currentBean = proxyBean;
            initTargetInfo();
            m_proxyBeans.add(proxyBean);
          }
          m_currentBean = m_clusterBean;
        }
      }
      
      // Decide whether the iosserver and proxy tables are shown
      if (isAutoDiscovery())
      {
        // In auto discovery, both lists must be non-null here or this throws. The exception is not
        // one of the caught types.
        if (!m_iosBeans.isEmpty())
          setShowIosTable(true);
        if (!m_proxyBeans.isEmpty())
          setShowProxyTable(true);
      }
      else
      {
        if (isManualEdit())
        {
          // In manual edit both tables follow the flex ASM result, so a non-flex cluster shows
          // neither.
          setShowIosTable(isFlexAsm);
          setShowProxyTable(isFlexAsm);
        }
        else if (isManualAdd())
        {
          // A manual add always offers both tables so the user can add io servers and proxies.
          setShowIosTable(true);
          setShowProxyTable(true);
        }
      }
    }
    catch (SQLException ex)
    {
      // Only a fixed message is logged; the exception itself is dropped.
      s_log.error("SQLException while initializing Cluster ASM info");
    }
    catch (EntityException ex)
    {
      s_log.error("Exception while initializing Cluster ASM info");
    }
    // Restores the cluster bean unconditionally, because an exception inside any child loop leaves
    // m_currentBean pointing at that child.
    m_currentBean = m_clusterBean;

    // Runs even if loading failed above, so the configuration property metadata is always
    // populated.
    m_clusterConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(),
                    CLUSTER_ASM_TARGET_TYPE, m_clientLocale);

    m_asmConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(),
                    ASM_TARGET_TYPE, m_clientLocale);
  }

  /**
   * Load ASM instance information for associating
   */
  public void initializeAssociate()
  {
    try
    {
      // A fresh map per call, filled in place by fillClusterEmdUrls.
      m_clusterEmdUrls = new HashMap<String, String>();
      String bindValue = (isManualAdd())?m_currentBean.getHostName():m_currentBean.getTargetName();
      String clusterInfo[] = ClusterAsmUtil.fillClusterEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo), bindValue, (!isManualAdd()), m_clusterEmdUrls);
      // Index 0 is also the cluster argument of the non-member lookup below.
      setClusterTargetName(clusterInfo[0]);

      // For Manual add we need to fill target name and properties
      if (isManualAdd())
      {
        // Manual association names the new cluster target "+ASM_" followed by the cluster name.
        // For example, cluster "crs1" gives "+ASM_crs1".
        m_clusterBean.setTargetName("+ASM_" + clusterInfo[1]);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(ClusterAsmUtil.CLUSTER_NAME_PROPERTY_NAME, clusterInfo[1]);
        m_clusterBean.setProperties(properties);
      }

      // Manual edit loads the existing cluster bean, so its guid and stored properties come from
      // the repository before members are fetched.
      if (isManualEdit())
        initTargetInfo();

      // Check if we are associating members for an existing unpromoted cluster target
      boolean unpromotedClusterAsm = new Boolean(m_pageInfo.getServletRequest().getParameter("unpromoted")).booleanValue();

      HashMap<String, String> membersMap = null;
      // The Boolean parsing above gives true only for "true" in any letter case; a missing
      // parameter gives false, so the instances outside the cluster are listed.
      if (unpromotedClusterAsm)
      {
          membersMap = ClusterAsmUtil.fetchMemberEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                m_clusterBean.getTargetName(), false);
      }
      else
        membersMap = ClusterAsmUtil.fetchNonMemberEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                clusterInfo[0]);
      
      if (membersMap != null)
      {
        m_memberBeans = new ArrayList<ConfigBean>();
        Set<String> memberNames = membersMap.keySet();
        for (String memberName: memberNames)
        {
          String memberEmdURL = membersMap.get(memberName);
          // Associated instances already exist as targets, so they are built in edit mode like
          // loaded members.
          ConfigBean memberBean = new ConfigBean(memberName, ASM_TARGET_TYPE, memberEmdURL, m_clientLocale, ClusterAsmConfigHandler.EDIT);
          m_currentBean = memberBean;
          initTargetInfo();
          m_memberBeans.add(memberBean);
        }
        // Put back so the oracle home step and the metadata fetch below use the cluster bean.
        m_currentBean = m_clusterBean;
      }

      // When the cluster oracle home is blank, take the
      // oracle home value from one of the ASM instances
      if (m_memberBeans != null && m_memberBeans.size() > 0)
      {
        // As in initialize, the first member's oracle home fills a blank cluster value, possibly
        // with null.
        HashMap<String, String> memberProp = (m_memberBeans.get(0)).getProperties();
        HashMap<String, String> clusterProp = m_clusterBean.getProperties();
        String value = clusterProp.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME);
        if (value == null || value.equals(""))
        {
          String oraHome = memberProp.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME);
          clusterProp.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, oraHome);
        }
      }
    }
    catch (SQLException ex)
    {
      s_log.error("SQLException while initializing Cluster ASM info during association");
    }
    catch (EntityException ex)
    {
      s_log.error("Exception while initializing Cluster ASM info during association");
    }
    // Reset outside the try, so a failure inside a member load cannot leave a member as the
    // current bean.
    m_currentBean = m_clusterBean;

    m_clusterConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(),
            CLUSTER_ASM_TARGET_TYPE, m_clientLocale);
    m_asmConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(),
            ASM_TARGET_TYPE, m_clientLocale);
  }

  /**
   * Load ASM instance information using discovery data
   */
  public void initialize(DiscoveredCompositeTarget comTgt, String mainEmdURL,
          HashMap<TargetInstance, String> instEmdUrls)
  {
    // One catch for the whole method: any failure, including a missing main target, leaves the
    // later beans unset and is only logged.
    try
    {
      TargetInstance target = comTgt.getMainTarget();
      // The display name becomes the target name, and the mode is the literal "Add" rather than
      // the handler constant.
      m_currentBean = m_clusterBean = new ConfigBean(target.getDisplayName(), CLUSTER_ASM_TARGET_TYPE, mainEmdURL, m_clientLocale, "Add");

      m_clusterConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(), CLUSTER_ASM_TARGET_TYPE, m_clientLocale);
      m_asmConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(), ASM_TARGET_TYPE, m_clientLocale);

      // Repeats the two fetches just above with the same arguments, then adds the io server and
      // proxy metadata.
      m_clusterConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(), CLUSTER_ASM_TARGET_TYPE, m_clientLocale);
      m_asmConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(), ASM_TARGET_TYPE, m_clientLocale);
      // Io server and proxy metadata is loaded only on this path and in the single io server and
      // proxy paths.
      m_iosConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(), "osm_ioserver", m_clientLocale);
      m_proxyConfigProperties = ClusterAsmUtil.getConfigProperties(m_currentBean.getEmdURL(), "osm_proxy", m_clientLocale);

      // Only properties listed in the cluster metadata are copied from the discovered target.
      m_clusterBean.copyPropertiesFromTarget(target, m_clusterConfigProperties);

      //Fill clusterEmdUrls for UI
      try {
        // A nested try so a failed cluster lookup does not stop member loading; the map may then
        // stay empty and every host lookup below gives null.
        m_clusterEmdUrls = new HashMap<String, String>();
        // Bound by the main emd url with the flag false, unlike the manual paths, which bind a
        // host or target name.
        String [] clusterInfo = ClusterAsmUtil.fillClusterEmdUrls(ClusterAsmUtil.getRepositoryConnection(m_pageInfo), m_currentBean.getEmdURL(), false, m_clusterEmdUrls);
        (m_currentBean.getProperties()).put(ClusterAsmUtil.CLUSTER_NAME_PROPERTY_NAME, clusterInfo[1]);

      } catch (Exception e) {
        s_log.error("SQLException while fetching Cluster EMDURLs");
      }
      // Inverts the host-to-emd-url map so each discovered instance's emd url can be mapped back
      // to its host. If two hosts share a url, the last one wins.
      HashMap<String, String> reverseEmdUrls = new HashMap<String, String>();
      Set<String> hosts = m_clusterEmdUrls.keySet();
      for (String host: hosts)
        reverseEmdUrls.put(m_clusterEmdUrls.get(host), host);

      // The main target's host is the host whose url equals mainEmdURL, or null when no host
      // matches.
      m_clusterBean.setHostName(reverseEmdUrls.get(mainEmdURL));

      // Member ASM beans
      if (comTgt.hasChildTargets())
      {
        // Child targets become member beans; instEmdUrls must be non-null here, or the lookup
        // throws and the catch ends the load.
        Iterator<TargetInstance> tgtIterator = comTgt.getChildTargets().iterator();
        m_memberBeans = new ArrayList<ConfigBean>();
        while (tgtIterator.hasNext())
        {
          TargetInstance memberTarget = tgtIterator.next();
          ConfigBean memberBean = new ConfigBean(memberTarget.getDisplayName(), ASM_TARGET_TYPE, instEmdUrls.get(memberTarget), m_clientLocale,
                  ClusterAsmConfigHandler.EDIT);

          // Each member copies only the properties listed in the ASM metadata.
          memberBean.copyPropertiesFromTarget(memberTarget, m_asmConfigProperties);
          memberBean.setHostName(reverseEmdUrls.get(instEmdUrls.get(memberTarget)));
          m_memberBeans.add(memberBean);
        }
      }
      // Copy io server and proxy target properties for target instances
      if (instEmdUrls != null)
      {
        // Both lists are created empty whenever instEmdUrls is non-null, so the emptiness checks
        // below never see null.
        m_iosBeans = new ArrayList<ConfigBean>();
        m_proxyBeans = new ArrayList<ConfigBean>();
        
        Iterator<TargetInstance> iosProxyEmdUrlIterator = instEmdUrls.keySet().iterator();
        while (iosProxyEmdUrlIterator.hasNext())
        {
          // The url map may also hold the member instances, so only entries whose type is io
          // server or proxy become beans here.
          TargetInstance iosProxyTarget = iosProxyEmdUrlIterator.next();
          // IO server targets
          if (iosProxyTarget != null && "osm_ioserver".equals(iosProxyTarget.getType()))
          {
            ConfigBean iosBean = new ConfigBean(iosProxyTarget.getDisplayName(), "osm_ioserver", instEmdUrls.get(iosProxyTarget),
                m_clientLocale, ClusterAsmConfigHandler.EDIT);
            iosBean.copyPropertiesFromTarget(iosProxyTarget, m_iosConfigProperties);
            iosBean.setHostName(reverseEmdUrls.get(instEmdUrls.get(iosProxyTarget)));
            m_iosBeans.add(iosBean);
          }
          // Proxy targets
          if (iosProxyTarget != null && "osm_proxy".equals(iosProxyTarget.getType()))
          {
            ConfigBean proxyBean = new ConfigBean(iosProxyTarget.getDisplayName(), "osm_proxy", instEmdUrls.get(iosProxyTarget),
                    m_clientLocale, ClusterAsmConfigHandler.EDIT);
            proxyBean.copyPropertiesFromTarget(iosProxyTarget, m_proxyConfigProperties);
            proxyBean.setHostName(reverseEmdUrls.get(instEmdUrls.get(iosProxyTarget)));
            m_proxyBeans.add(proxyBean);
          }
        }

        // Show iosserver and proxy tables only if any iosserver or proxy targets were discovered

        if (!m_iosBeans.isEmpty())
          setShowIosTable(true);
        if (!m_proxyBeans.isEmpty())
          setShowProxyTable(true);
      }

      // When the cluster oracle home is blank, take the oracle home value
      // and the user name and role from one of the member ASM instances
      if (m_memberBeans != null && m_memberBeans.size() > 0)
      {
        // The first member in the discovery order supplies the defaults.
        HashMap<String, String> memberProp = (m_memberBeans.get(0)).getProperties();
        HashMap<String, String> clusterProp = m_clusterBean.getProperties();

        // Unlike the other paths, guided discovery also copies user name and role from the first
        // member, but only when the cluster oracle home is blank.
        if (clusterProp.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME) == null || clusterProp.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME).equals(""))
        {
          String oraHome = memberProp.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME);
          // Null member values are skipped, so an existing cluster value is never replaced by null
          // here.
          if (oraHome != null)
            clusterProp.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, oraHome);
          
          String uName = memberProp.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME);
          String uRole = memberProp.get(ClusterAsmUtil.ROLE_PROPERTY_NAME);
          if (uName != null)
            clusterProp.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, uName);
          if (uRole != null)
            clusterProp.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, uRole);
        }
      }
    } catch (Exception e)
    {
      s_log.error("SQLException while initializing Cluster ASM for guided discovery:" + e);
    }
  }

  /**
   * Resolves the target to configure from the first of the promoted entity guids
   */
  private void initializePromotedTarget(String entityGuids)
  {
    // entityGuids is comma separated
    String[] entityGuidArray = entityGuids.split(",", 2);

    // Only element 0 of the split guid list is used; a null guid string fails at the split above,
    // outside the try.
    PreparedStatement stmt = null;
    ResultSet result = null;
    String targetName = null;
    String emdUrl = null;
    try
    {
      // Uses the page's repository connection, not the threaded one.
      EMConnection repConnection = ClusterAsmUtil.getRepositoryConnection(m_pageInfo);
      stmt = repConnection.prepareStatement( 
    	" select t.entity_name, t.entity_type, t.emd_url from gc_manageable_entities t " + 
    	" where entity_guid = ? and entity_type in ('osm_cluster','osm_instance') and manage_status=1 and " +
    	" not exists " + 
    	" (select 1 from gc_assoc_instances " +
    	" WHERE assoc_type = 'cluster_contains' AND dest_me_guid = t.entity_guid) " + 
    	" UNION ALL " + 
    	" select t.entity_name, t.entity_type, t.emd_url from gc_manageable_entities t, gc_assoc_instances a " +
    	" where a.source_me_guid = t.entity_guid and a.assoc_type = 'cluster_contains' " + 
    	" and a.dest_me_guid = ? " +
    	" UNION ALL " +
    	" select t5.entity_name, t5.entity_type, t5.emd_url " +
    	" from " +
    	" gc_manageable_entities t1, gc_manageable_entities t2, gc_assoc_instances a1, " +
    	" gc_manageable_entities t3, gc_assoc_instances a2, " +
    	" gc_manageable_entities t4, gc_manageable_entities t5 " +
    	" where t1.entity_guid = ? and t1.entity_type in ('osm_ioserver','osm_proxy') and " +
    	" t1.host_name= t2.entity_name and a1.dest_me_guid = t2.entity_guid and a1.assoc_type = 'cluster_contains' " + 
    	" and a1.source_me_guid = t3.entity_guid and t3.entity_type= 'cluster' and a2.source_me_guid = t3.entity_guid " + 
    	" and a2.assoc_type='cluster_contains' and a2.dest_me_guid = t4.entity_guid and t5.host_name = t4.entity_name" + 
    	" and t5.entity_type = 'osm_cluster'");
      
      // The same first guid is bound to all three unioned branches: a standalone cluster or
      // instance target, the cluster ASM that contains the guid, and the cluster ASM reached
      // through the io server or proxy host's cluster.
      stmt.setString(1, entityGuidArray[0]);
      stmt.setString(2, entityGuidArray[0]);
      stmt.setString(3, entityGuidArray[0]);
      result = stmt.executeQuery();
      // Only the first row is taken. When no row matches, or the query fails, the name, type and
      // url stay null and a bean is still built from them.
      if (result != null && result.next())
      {
        targetName = result.getString(1);
        m_targetType = result.getString(2);
        emdUrl = result.getString(3);
      }
    }
    catch (SQLException e)
    {
      s_log.error("SQLException while fetching promoted target info", e);
    }
    finally
    {
      // Closes statement and result even when the query threw.
      JDBCUtil.close(stmt, result);
    }

    // The bean is built in add mode even though the target exists, so the properties table treats
    // it as new and fills blank defaults.
    m_currentBean = m_clusterBean = new ConfigBean(targetName, m_targetType, emdUrl, m_clientLocale,
            ClusterAsmConfigHandler.ADD);
  }

  /**
   * Loads one existing ASM target into m_currentBean; when initTargetInfo throws, the bean keeps
   * partial data and the metadata fetch is skipped.
   */
  private void initializeASMInstance(String targetName, String emdURL)
  {
    try
    {
      m_currentBean = new ConfigBean(targetName, ASM_TARGET_TYPE, emdURL, m_clientLocale, ClusterAsmConfigHandler.EDIT);
      initTargetInfo();
      m_asmConfigProperties = ClusterAsmUtil.getConfigProperties(emdURL, ASM_TARGET_TYPE, m_clientLocale);
    }
    catch (SQLException ex)
    {
      s_log.error("Exception while initializing SI ASM info");
    }
    catch (EntityException ex)
    {
      s_log.error("Exception while initializing SI ASM info");
    }
  }

  private void initializeIosInstance(String targetName, String emdURL)
  {
    try
    {
      // Same flow as the ASM variant, for an io server target and its own metadata.
      m_currentBean = new ConfigBean(targetName, "osm_ioserver", emdURL, m_clientLocale, ClusterAsmConfigHandler.EDIT);
      initTargetInfo();
      m_iosConfigProperties = ClusterAsmUtil.getConfigProperties(emdURL, "osm_ioserver", m_clientLocale);
    }
    catch (SQLException ex)
    {
      s_log.error("Exception while initializing SI ASM info");
    }
    catch (EntityException ex)
    {
      s_log.error("Exception while initializing SI ASM info");
    }
  }

  private void initializeProxyInstance(String targetName, String emdURL)
  {
    try
    {
      // Same flow again for a proxy target.
      m_currentBean = new ConfigBean(targetName, "osm_proxy", emdURL, m_clientLocale,
              ClusterAsmConfigHandler.EDIT);
      initTargetInfo();
      m_proxyConfigProperties = ClusterAsmUtil.getConfigProperties(emdURL, "osm_proxy",
              m_clientLocale);
    }
    catch (SQLException ex)
    {
      s_log.error("Exception while initializing ASM proxy info");
    }
    catch (EntityException ex)
    {
      s_log.error("Exception while initializing ASM proxy info");
    }
  }

  /**
   * Builds a blank ASM bean on the given url, then loads the ASM metadata from that url.
   */
  private void prepareNewASMInstance(String emdURL)
  {
    prepareNewMemberInstance(emdURL, m_clientLocale);
    m_asmConfigProperties = ClusterAsmUtil.getConfigProperties(emdURL, ASM_TARGET_TYPE, m_clientLocale);
  }

  private void prepareNewIosInstance(String emdURL)
  {
    // Resolves to the public two-argument overload because of the Locale argument, so it does not
    // call itself.
    prepareNewIosInstance(emdURL, m_clientLocale);
    m_iosConfigProperties = ClusterAsmUtil.getConfigProperties(emdURL, "osm_ioserver", m_clientLocale);
  }

  private void prepareNewProxyInstance(String emdURL)
  {
    prepareNewProxyInstance(emdURL, m_clientLocale);
    m_proxyConfigProperties = ClusterAsmUtil.getConfigProperties(emdURL, "osm_proxy", m_clientLocale);
  }

  /**
   * Fills whichever bean m_currentBean points at, so callers must point it at the target bean
   * first; basic data loads before properties because the agent lookup uses the emd url that
   * initBasicInfo may replace.
   */
  private void initTargetInfo() throws SQLException, EntityException
  {
    EMConnection repConnection = ClusterAsmUtil.getRepositoryConnection(m_pageInfo);
    initBasicInfo(repConnection);
    initPropertiesInfo(repConnection);
  }

  private void initBasicInfo(EMConnection repConnection) throws SQLException
  {
    PreparedStatement pstmt1 = null;
    ResultSet basicResult = null;

    try 
    {
      // Joins the entity row with its type row to get the type's display name; name and type are
      // bound from the current bean.
      pstmt1 = repConnection.prepareStatement( "SELECT g.entity_guid,g.emd_url,g.display_name,m.type_display_name,g.host_name "
        + " FROM gc_manageable_entities g, "
        + " mgmt_target_types m "
        + " WHERE g.entity_name= ? "
        + " AND g.entity_type= ? "
        + " AND m.target_type=g.entity_type" );

      pstmt1.clearParameters();
      pstmt1.setString(1, m_currentBean.getTargetName());
      pstmt1.setString(2, m_currentBean.getTargetType());
      basicResult = pstmt1.executeQuery();
    
      // If several rows match, the last one wins, because each row overwrites the bean fields.
      if (basicResult != null)
      {
        // Columns are located by name, so the position of each item in the select list does not
        // matter.
        int col1 = basicResult.findColumn("entity_guid");
        int col2 = basicResult.findColumn("emd_url");
        int col3 = basicResult.findColumn("display_name");
        int col4 = basicResult.findColumn("type_display_name");
        int col5 = basicResult.findColumn("host_name");
        
        // No row leaves the bean's guid, url, names and host as they were.
        while (basicResult.next())
        {
          m_currentBean.setTargetGuid(basicResult.getString(col1));
          m_currentBean.setEmdURL(basicResult.getString(col2));
          m_currentBean.setDisplayName(basicResult.getString(col3));
          m_currentBean.setTypeDisplayName(basicResult.getString(col4));
          m_currentBean.setHostName(basicResult.getString(col5));
        }
      }
    }
    finally
    {
      // The result is closed before its statement.
      JDBCUtil.close(basicResult);
      JDBCUtil.close(pstmt1);
    }
  }
  
  private void initPropertiesInfo(EMConnection repConnection) throws SQLException, EntityException
  {
    ManageableEntity me = new ManageableEntity(m_currentBean.getTargetType(), m_currentBean.getTargetName());
    // Reads the stored properties of the entity identified by type and name.
    TargetProperty props[] = EntityManager.instance().getProperties(repConnection, me);
    HashMap<String,String> properties = new HashMap<String,String>();
    // Repository properties are loaded first. Agent values then add credentials and fill only the
    // instance properties that are still null or empty.
    m_currentBean.setProperties(properties);
    
    // A null result leaves the map empty, so only agent values can fill it.
    if (props != null)
    {
      for (int i=0; i<props.length; i++)
        properties.put(props[i].getName(), props[i].getValue());
    }
    
    try
    {
      // The agent at the bean's emd url is asked for the live target instance; any failure below
      // is swallowed and the bean keeps repository values only.
      TMClient client = TMClientFactory.getTMClient(m_currentBean.getEmdURL());
      TargetID tid = TargetID.generateID(m_currentBean.getTargetType(), m_currentBean.getTargetName());
      TMTargetInstance tgtInst = client.getTargetInstance(tid, true);
      List<TMTargetInstanceProperty> agentProps = tgtInst.getProperties();
      for (TMTargetInstanceProperty agentProp: agentProps)
      {
        String agentPropName = agentProp.getName();
        // Only user name, password and role are taken from the agent unconditionally; their names
        // are matched without regard to case.
        if (ClusterAsmUtil.USER_NAME_PROPERTY_NAME.equalsIgnoreCase(agentPropName)
                || ClusterAsmUtil.PASSWORD_PROPERTY_NAME.equalsIgnoreCase(agentPropName)
                || ClusterAsmUtil.ROLE_PROPERTY_NAME.equalsIgnoreCase(agentPropName))
        {
          properties.put(agentPropName, agentProp.getValue());
        }
      }
      // The metadata lists every instance property the type defines, which decides which blanks
      // may be filled from the agent.
      TargetMetadata md = Utils.getTargetMetadata(m_currentBean.getTargetType(), m_currentBean.getEmdURL());
      Vector<InstanceProperty> instProps = md.getInstanceProperties();
      for (InstanceProperty instProp: instProps)
      {
        String propName = instProp.getName();
        String propValue = properties.get(propName);
        // For example, a property stored as "" while the agent reports "X" becomes "X", while a
        // non-empty stored value is kept; the first agent property matching the name without
        // regard to case wins.
        if (propValue == null || propValue.equals(""))
        {
          for (TMTargetInstanceProperty agentProp: agentProps)
          {
            if (propName.equalsIgnoreCase(agentProp.getName()))
            {
              properties.put(propName, agentProp.getValue());
              break;
            }
          }
        }
      }
    }
    catch (NoSuchTargetException e) {}
    catch (CommException e1) {}
    catch (Exception e2) {}
  }
  
  /**
   * Closes only the threaded connection; the page's repository connection is not touched here.
   */
  public void done()
  {
    try
    {
      if (m_threadedRepConn != null)
        m_threadedRepConn.close();
    }
    catch (SQLException ex)
    {
      // A close failure is logged and not passed on.
      s_log.error("Exception while closing threaded connection");
    }
  }
  
  /**
   * Update current bean with values from request and save
   */
  public void updateInputProperties() throws ValidationException
  {
    HttpServletRequest request = m_pageInfo.getServletRequest();

    // A changed name also becomes the display name; a missing parameter leaves both alone.
    String targetName = request.getParameter("targetName");
    if (targetName != null && !targetName.equals(m_currentBean.getTargetName()))
    {
      m_currentBean.setTargetName(targetName);
      m_currentBean.setDisplayName(targetName);
    }

    String hostName = request.getParameter("host");
    // Changing host also switches the emd url to that host's agent url, which is null for a host
    // missing from the map.
    if (hostName != null && !hostName.equals(m_currentBean.getHostName()))
    {
      m_currentBean.setHostName(hostName);
      m_currentBean.setEmdURL(m_clusterEmdUrls.get(hostName));
    }

    // Values are read from the properties table by its table and column ids.
    HashMap<String,String> requestProperties =
      ClusterAsmUtil.getRequestValues(request, m_applicableInputs, CONFIG_PROPERTIES_TABLE_ID,
              CONFIG_PROPERTIES_COLUMN_ID);
                                      
    boolean isOHChanged = false;
    // Updates go into the bean's live map, so only a copy taken earlier by saveOriginal can undo
    // them.
    HashMap<String,String> properties = m_currentBean.getProperties();
    Set<String> propNames = requestProperties.keySet();
    for (String propName: propNames)
    {
      String requestValue = (String) requestProperties.get(propName);

      // do not set password field if nothing is entered
      if (ClusterAsmUtil.PASSWORD_PROPERTY_NAME.equals(propName) && "******".equals(requestValue))
        continue;

      if (ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME.equals(propName))
      {
        String requestOH = requestProperties.get(propName);
        String currentOH = (String) properties.get(propName);
        // Records a change only when the submitted oracle home is non-null and differs from the
        // stored one. Member, io server and proxy beans get flagged as edited only in that case.
        isOHChanged = (requestOH != null && !(requestOH.equals(currentOH)));
      }
      // Empty strings are stored too, so a cleared field becomes "" rather than keeping the old
      // value.
      properties.put(propName, requestValue);
    }

    // Set this bean as edited so that we can include it in the edit call during save
    if (m_currentBean != m_clusterBean && m_currentBean.isEdit())
      m_currentBean.setEdited(true);

    // The event decides whether the input is validated before propagation.
    String event = request.getParameter("event");

    // This is a drop down and should not do validation if host has changed
    if("changeHost".equals(event))
      properties.put(ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME, hostName);
    else if("launchGTP".equals(event))
    {
      // Opening the global target property page skips validation, so incomplete input does not
      // block that step.
      ; // do nothing.
    }
    else
      validateInput();

    // Update other asm, ios server and proxy instances only if current bean is cluster bean
    if (m_currentBean == m_clusterBean && m_memberBeans != null && m_memberBeans.size() > 0)
    {
      // Cluster oracle home, user, password and role overwrite each member's values, with null
      // wherever the cluster map lacks a key.
      for (ConfigBean memberBean: m_memberBeans)
      {
        HashMap<String,String> memberProps = memberBean.getProperties();
        memberProps.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, properties.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME));
        memberProps.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, properties.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
        memberProps.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, properties.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME));
        memberProps.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, properties.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));

        // Only set other beans as edited if they are existing targets AND oracle home is different
        if (memberBean.isEdit() && isOHChanged)
          memberBean.setEdited(true);
      }
    }
    if (m_currentBean == m_clusterBean && m_iosBeans != null && m_iosBeans.size() > 0)
    {
      // Io servers get the same four values from the cluster.
      for (ConfigBean iosBean: m_iosBeans)
      {
        HashMap<String, String> iosProps = iosBean.getProperties();
        iosProps.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, properties.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME));
        iosProps.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, properties.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
        iosProps.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, properties.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME));
        iosProps.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, properties.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));

        // Only set other beans as edited if they are existing targets AND oracle home is different
        if (iosBean.isEdit() && isOHChanged)
          iosBean.setEdited(true);
      }
    }
    if (m_currentBean == m_clusterBean && m_proxyBeans != null && m_proxyBeans.size() > 0)
    {
      // Proxies get the same four values from the cluster.
      for (ConfigBean proxyBean: m_proxyBeans)
      {
        HashMap<String, String> proxyProps = proxyBean.getProperties();
        proxyProps.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, properties.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME));
        proxyProps.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, properties.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
        proxyProps.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, properties.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME));
        proxyProps.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, properties.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));

        // Only set other beans as edited if they are existing targets AND oracle home is different
        if (proxyBean.isEdit() && isOHChanged)
          proxyBean.setEdited(true);
      }
    }
    // Reached only when validation passed or was skipped; a ValidationException leaves the
    // previous value.
    m_latestConfiguredBean = m_currentBean;
  }
  
  /**
   * Populate a new bean using defaults from cluster bean
   */
  public void prepareNewMemberInstance(Locale clientLocale)
  {
    // A null emd url here leaves the url unset until the user picks a host.
    prepareNewMemberInstance(null, clientLocale);
  }
  /**
   * The io server and proxy variants take the url from the request's emdUrl parameter, unlike the
   * member variant, which passes null.
   */
  public void prepareNewIosInstance(Locale clientLocale)
  {
    prepareNewIosInstance(m_pageInfo.getServletRequest().getParameter("emdUrl"), clientLocale);
  }
  public void prepareNewProxyInstance(Locale clientLocale)
  {
    prepareNewProxyInstance(m_pageInfo.getServletRequest().getParameter("emdUrl"), clientLocale);
  }
  public void prepareNewMemberInstance(String emdURL, Locale clientLocale)
  {
    // Replaces m_currentBean with an unnamed bean in add mode; it joins no list until
    // addMemberInstance is called.
    m_currentBean = new ConfigBean(null, ASM_TARGET_TYPE, emdURL, clientLocale, ClusterAsmConfigHandler.ADD);
    HashMap<String,String> properties = new HashMap<String,String>();
    m_currentBean.setProperties(properties);
    
    // In cluster mode, new children start with the cluster's oracle home and credentials. In
    // single instance mode they start with the page's host as the machine name.
    if (isConfiguringClusterASM())
    {
      // Cluster mode requires m_clusterBean to be set.
      HashMap<String,String> clusterProps = m_clusterBean.getProperties();
      properties.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));
    }
    else
    {
      m_currentBean.setHostName(m_hostName);
      properties.put(ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME, m_hostName);
    }
  }
  public void prepareNewIosInstance(String emdURL, Locale clientLocale)
  {
    // Same defaults as the member variant, for an io server bean.
    m_currentBean = new ConfigBean(null, "osm_ioserver", emdURL, clientLocale, ClusterAsmConfigHandler.ADD);
    HashMap<String,String> properties = new HashMap<String,String>();
    m_currentBean.setProperties(properties);

    if (isConfiguringClusterASM())
    {
      HashMap<String, String> clusterProps = m_clusterBean.getProperties();
      properties.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));
    }
    else
    {
      m_currentBean.setHostName(m_hostName);
      properties.put(ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME, m_hostName);
    }
  }

  public void prepareNewProxyInstance(String emdURL, Locale clientLocale)
  {
    // Same defaults as the member variant, for a proxy bean.
    m_currentBean = new ConfigBean(null, "osm_proxy", emdURL, clientLocale, ClusterAsmConfigHandler.ADD);
    HashMap<String,String> properties = new HashMap<String,String>();
    m_currentBean.setProperties(properties);
    
    if (isConfiguringClusterASM())
    {
      HashMap<String, String> clusterProps = m_clusterBean.getProperties();
      properties.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME));
      properties.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, clusterProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));
    }
    else    
    {
      m_currentBean.setHostName(m_hostName);
      properties.put(ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME, m_hostName);
    }
  }

  /** 
   * Add current bean to the instance array
   */
  public void addMemberInstance()
  {
    // Adds whatever bean is current, so it belongs after prepareNewMemberInstance and
    // updateInputProperties; calling it twice adds the same object twice.
    if (m_memberBeans == null)
      m_memberBeans = new ArrayList<ConfigBean>();
    m_memberBeans.add(m_currentBean);
  }

  public void addIosInstance()
  {
    // Same rule as addMemberInstance, for the io server list.
    if (m_iosBeans == null)
      m_iosBeans = new ArrayList<ConfigBean>();
    m_iosBeans.add(m_currentBean);
  }

  public void addProxyInstance()
  {
    // Same rule as addMemberInstance, for the proxy list.
    if (m_proxyBeans == null)
      m_proxyBeans = new ArrayList<ConfigBean>();
    m_proxyBeans.add(m_currentBean);
  }

  /**
   * Select bean for edit/remove
   */
  public void selectInstanceForEdit()
  {
    // The selected index must be within range of the list or get() throws. It is set separately
    // through setSelectedIndex.
    if (m_memberBeans != null)
      m_currentBean = (ConfigBean) m_memberBeans.get(m_selectedIndex);
  }

  public void selectIosInstanceForEdit()
  {
    // A null list leaves the current bean unchanged, as in the member variant.
    if (m_iosBeans != null)
      m_currentBean = (ConfigBean) m_iosBeans.get(m_iosSelectedIndex);
  }

  public void selectProxyInstanceForEdit()
  {
    if (m_proxyBeans != null)
      m_currentBean = (ConfigBean) m_proxyBeans.get(m_proxySelectedIndex);
  }

  /**
   * Remove the selected instance
   */
  public void removeMemberInstance(int selectedRow)
  {
    // selectedRow must be in range; the removed bean becomes m_latestConfiguredBean whether or not
    // it is queued.
    if (m_memberBeans != null)
    {
      if (m_removedBeans == null)
        m_removedBeans = new ArrayList<ConfigBean>();

      m_latestConfiguredBean = m_memberBeans.get(selectedRow);
      // remove(int) removes by position, because selectedRow is a primitive int.
      m_memberBeans.remove(selectedRow);

      // Only targets that already exist and are removed during a manual edit are queued for
      // deletion. Beans never saved are simply dropped.
      if (isManualEdit() && m_latestConfiguredBean.isEdit())
        m_removedBeans.add(m_latestConfiguredBean);
    }
  }

  public void removeIosInstance(int selectedRow)
  {
    if (m_iosBeans != null)
    {
      if (m_removedBeans == null)
        m_removedBeans = new ArrayList<ConfigBean>();
  
      // Same rules as removeMemberInstance, for io servers.
      m_latestConfiguredBean = m_iosBeans.get(selectedRow);
      m_iosBeans.remove(selectedRow);
      
      if (isManualEdit() && m_latestConfiguredBean.isEdit())
        m_removedBeans.add(m_latestConfiguredBean);
    }
  }
  public void removeProxyInstance(int selectedRow)
  {
    if (m_proxyBeans != null)
    {
      if (m_removedBeans == null)
        m_removedBeans = new ArrayList<ConfigBean>();
  
      // Same rules as removeMemberInstance, for proxies.
      m_latestConfiguredBean = m_proxyBeans.get(selectedRow);
      m_proxyBeans.remove(selectedRow);
      
      if (isManualEdit() && m_latestConfiguredBean.isEdit())
        m_removedBeans.add(m_latestConfiguredBean);
    }
  }

  public void removeAllMemberInstances()
  {
    if (m_removedBeans == null)
      m_removedBeans = new ArrayList<ConfigBean>();

    // Throws if the member list is already null, for example when this is called twice in a row.
    // The same applies to the io server and proxy variants below.
    m_removedBeans.addAll(m_memberBeans);
    // Unlike single removal, every bean is queued, including ones never saved, and the mode is not
    // checked.
    m_memberBeans = null;
  }

  public void removeAllIosInstances()
  {
    if (m_removedBeans == null)
      m_removedBeans = new ArrayList<ConfigBean>();

    m_removedBeans.addAll(m_iosBeans);
    m_iosBeans = null;
  }
  public void removeAllProxyInstances()
  {
    if (m_removedBeans == null)
      m_removedBeans = new ArrayList<ConfigBean>();

    m_removedBeans.addAll(m_proxyBeans);
    m_proxyBeans = null;
  }

  public void resetCurrentToClusterBean()
  {
    // Pages call this after finishing with a child so later steps act on the cluster again.
    m_currentBean = m_clusterBean;
  }

  public EMConnection getConnectionForCurrentBean() throws SQLException
  {
    return getConnectionForCurrentBean(false);
  }

  public EMConnection getConnectionForCurrentBean(boolean isClusterASM) throws SQLException
  {
    // Make conn null before anything else, this is a safeguard to prevent failing
    // connection thread from proceeding if it prematurely returns
    m_currentBean.setEMConnection(null);
    
    // The wait loop below reads only two results: the connection on the current bean and the
    // exception recorded on this object.
    ConnectionObject obj = null;
    // Cluster mode passes one property map per member, so the attempt can try each member's url;
    // otherwise one map for the current bean is passed.
    if (isClusterASM)
      obj = new ConnectionObject(m_currentBean, getCASMConnectionProperties());
    else
      obj = new ConnectionObject(m_currentBean, getInstanceConnectionProperties());

    int numOfAttempts = 0;

    // The thread is started and never joined here.
    Thread connectionThread = new Thread(obj);
    connectionThread.start();

    // Polls every 100 ms for at most 300 attempts, so the caller waits about 30 seconds (300 x 100
    // ms) for the connection thread before giving up. The loop ends early as soon as the thread
    // stores a connection on the current bean, and an exception recorded by the thread is rethrown
    // at once.
    for (; 
         numOfAttempts < 300 && m_currentBean.getEMConnection() == null;
         numOfAttempts++ ) 
    {
       if (obj.getException() != null) 
       {
         throw obj.getException();
       }
       try
       {
        // The two-argument sleep with zero nanoseconds waits 100 ms.
        Thread.sleep(100, 0);
       }
       catch (InterruptedException ignore) {}
    }

    // Reaching exactly 300 attempts with no recorded exception means the thread neither connected
    // nor failed within the wait. That case is reported as a firewall-style connect failure rather
    // than returning null.
    if ((obj.getException() == null) && (numOfAttempts == 300)) 
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBConfigMsg.class.getName(), m_clientLocale);
      String connectFailMsg = rb.getString("CONNECT_FAIL_FIREWALL");
      throw new SQLException(connectFailMsg);
    }

    // Can still be null if the thread recorded an exception after the last poll but before this
    // check, since the exception is only rethrown inside the loop.
    return m_currentBean.getEMConnection();
  }

  private Map<String, String> getInstanceConnectionProperties()
  {
    // A shallow copy, so adding the url and service name leaves the bean's own map unchanged.
    HashMap<String,String> props =
      (HashMap<String,String>) (m_currentBean.getProperties()).clone();

    props.put(ClusterAsmUtil.EMD_URL_PROPERTY_NAME, m_currentBean.getEmdURL());

    // Only ASM instance beans inherit the service name from the cluster bean; io server and proxy
    // beans keep whatever their own properties hold.
    if (m_clusterBean != null && ASM_TARGET_TYPE.equals(m_currentBean.getTargetType()))
    {
      HashMap<String,String> cProps = m_clusterBean.getProperties();
      if (cProps != null)
      {
        props.put(ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME,
                (String)(cProps.get(ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME)));
      }
    }

    return props;
  }
  
  /**
   * Builds one property map per member ASM instance, each a copy of that member's properties with
   * its own emd url and the service name typed for the cluster. The connection attempt can then
   * try each member in turn. An empty list results when there are no members.
   */
  private List<Map<String,String>> getCASMConnectionProperties()
  {
    //Create a list of HashMaps, each the same basically but with a different
    // emd_url so we can iterate through them when attempting to connect
    List<Map<String,String>> instProps = new ArrayList<Map<String,String>>();
    HashMap<String,String> asmProps = null;
    
    // Only member ASM beans are used; io server and proxy beans take no part in the cluster
    // connection test.
    List<ConfigBean> childTargets = m_memberBeans;

    //Get the service name entered on the screen
    String serviceName = (String)(m_currentBean.getProperties().get(ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME));

    if (childTargets != null)
    {
      for (ConfigBean member: childTargets){
        // Each member's map is copied before the url and service name are set, so the member beans
        // stay unchanged.
        asmProps = (HashMap<String, String>) member.getProperties().clone();
        asmProps.put(ClusterAsmUtil.EMD_URL_PROPERTY_NAME, member.getEmdURL());

        //Need to use Service name set by the user for the TNS connection here
        asmProps.put(ClusterAsmUtil.SERVICE_NAME_PROPERTY_NAME, serviceName);
        instProps.add(asmProps);
      }
    }
    
    return instProps;
  }
  
  public void saveOriginal()
  {
    // Only the name and property map are saved; host, url and display name are not.
    m_origTargetName = m_currentBean.getTargetName();
    // A shallow copy of the property map, so restoreOriginal puts back the saved keys and values
    // even if the live map was changed.
    m_origProperties = (HashMap<String,String>) (m_currentBean.getProperties()).clone();
  }
  
  public void restoreOriginal()
  {
    // Installs the saved map object itself, so a second restore without a new save hands the bean
    // a map it already holds.
    m_currentBean.setTargetName(m_origTargetName);
    m_currentBean.setProperties(m_origProperties);
  }

  /**
   * Final create/edit entities call using bean data
   */
  public void finish()
  {
    // add/edit targets in the repository
    try
    {
      // Cluster flows check association first, so an associate flow never reaches add or edit.
      if (isConfiguringClusterASM())
      {
        // Properties are trimmed to the allowed key list before any save path runs.
        preFinish();
        if (m_associate)
          associateClusterAsm();  
        else if (isManualAdd() || isAutoDiscovery() || isGuidedDiscovery())
          addClusterAsm();
        else if (isManualEdit())
          editClusterAsm();
      }
      else if (isManualAdd() || isAutoDiscovery())
        addASMEntity();
      else if (isManualEdit())
        editASMEntity();
    }
    catch (Exception ex)
    {
      // The exception is not rethrown. Callers detect failure through isError and read the message
      // set by the failing step.
      m_bError = true;
    }
  }
  
  private void addClusterAsm() throws Exception
  {
    try
    {
      // set cluster global target properties into the me object
      ManageableEntity clusterME = m_clusterBean.getManageableEntity();
      // Global properties are added to the cluster entity only, not to its members.
      setGlobalTargetProperties(clusterME);

      // beansToEntities turns a null list into an empty one, so a cluster with no io servers or
      // proxies still passes lists.
      List<ManageableEntity> members = beansToEntities(m_memberBeans, false);
      List<ManageableEntity> ios = beansToEntities(m_iosBeans, false);
      List<ManageableEntity> proxy = beansToEntities(m_proxyBeans, false);

      // Members, io servers and proxies are added together with the cluster through the threaded
      // connection.
      ASMUtil.addClusterAsm(m_threadedRepConn, clusterME, members, ios, proxy);
    }
    catch (Exception ex)
    {
      s_log.error("Exception while saving targets to agent");
      ex.printStackTrace();
      m_errorMessage = getOsmMsg("CASM_SAVE_AGENT_ERR", new Object[] { ex.getMessage() });
      throw ex;
    }
  }
  
  /**
   * Save order: edit the cluster and its changed members, then add new members, then delete
   * removed ones. A failure stops the later steps.
   */
  private void editClusterAsm() throws Exception
  {
    // separate member instances into new and edit
    List<ConfigBean> newASMBeans = new ArrayList<ConfigBean>();
    List<ConfigBean> editedASMBeans = new ArrayList<ConfigBean>();
    splitBeans(m_memberBeans, newASMBeans, editedASMBeans);
    List<ManageableEntity> newASMEntities = beansToEntities(newASMBeans, false);
    // New beans convert with false and edited beans with true, the same flags used for add and
    // edit elsewhere.
    List<ManageableEntity> editedASMEntities = beansToEntities(editedASMBeans, true);
    
    // separate io server instances into new and edit
    List<ConfigBean> newIOSBeans = new ArrayList<ConfigBean>();
    List<ConfigBean> editedIOSBeans = new ArrayList<ConfigBean>();
    splitBeans(m_iosBeans, newIOSBeans, editedIOSBeans);
    List<ManageableEntity> newIOSEntities = beansToEntities(newIOSBeans, false);
    List<ManageableEntity> editedIOSEntities = beansToEntities(editedIOSBeans, true);

    // separate proxy instances into new and edit
    List<ConfigBean> newProxyBeans = new ArrayList<ConfigBean>();
    List<ConfigBean> editedProxyBeans = new ArrayList<ConfigBean>();
    splitBeans(m_proxyBeans, newProxyBeans, editedProxyBeans);
    List<ManageableEntity> newProxyEntities = beansToEntities(newProxyBeans, false);
    List<ManageableEntity> editedProxyEntities = beansToEntities(editedProxyBeans, true);
    
    List<ManageableEntity> deletedEntities = null;
    // removed instances are deleted
    deletedEntities = beansToEntities(m_removedBeans, false);
    

    // edit the cluster and its existing member instances
    try
    {
      // The cluster entity is built with the true flag, as for the other edit calls.
      ASMUtil.editClusterAsm(m_threadedRepConn, m_clusterBean.getManageableEntity(true), 
                             editedASMEntities, editedIOSEntities, editedProxyEntities);

    }
    catch (Exception ex)
    {
      s_log.error("Exception while saving targets to agent");
      ex.printStackTrace();
      
      m_errorMessage = getOsmMsg("CASM_SAVE_AGENT_ERR", new Object[] { ex.getMessage() });
      throw ex;
    }
    
    // add new member instances
    try
    {
      // The cluster guid comes from initBasicInfo, so it is null when the cluster row was not
      // found.
      ASMUtil.addClusterASMMembers(m_threadedRepConn, m_clusterBean.getManageableEntity(), 
                               m_clusterBean.getTargetGuid(),
                               newASMEntities, newIOSEntities, newProxyEntities);
    }
    catch (Exception ex)
    {
      s_log.error("Error while adding target members to existing cluster");
      ex.printStackTrace();
      m_errorMessage = getOsmMsg("CASM_SAVE_AGENT_ERR", new Object[] { ex.getMessage() });
      throw ex;
    }

    // delete removed member instances
    try
    {
      // Runs even with an empty list, since beansToEntities never returns null.
      ASMUtil.deleteClusterASMMembers(m_threadedRepConn, m_clusterBean.getManageableEntity(), 
                                      m_clusterBean.getTargetGuid(), deletedEntities, null, null);
    }
    catch (Exception ex)
    {
      s_log.error("Exception while deleting targets");
      m_errorMessage = getOsmMsg("CASM_REMOVE_AGENT_ERR", new Object[] { ex.getMessage() });
      throw ex;
    }
  }
  
  private void associateClusterAsm() throws Exception
  {
    try
    {
      // An existing cluster is converted with the true flag, a new one with the default form.
      ManageableEntity clusterME = (isManualAdd())?
              m_clusterBean.getManageableEntity():m_clusterBean.getManageableEntity(true);

      // Every child list converts with the true flag, since associated instances already exist.
      List<ManageableEntity> asmEntities = beansToEntities(m_memberBeans, true);
      List<ManageableEntity> iosEntities = beansToEntities(m_iosBeans, true);
      List<ManageableEntity> proxyEntities = beansToEntities(m_proxyBeans, true);

      // The last argument is true only in manual add.
      ASMUtil.associateClusterASM(m_threadedRepConn, clusterME, asmEntities, iosEntities, proxyEntities, isManualAdd());
    }
    catch (Exception ex)
    {
      s_log.error("Exception while saving targets to agent");
      ex.printStackTrace();
      // Only the association path rolls back the threaded connection on failure.
      m_threadedRepConn.rollback();

      m_errorMessage = getOsmMsg("CASM_SAVE_AGENT_ERR", new Object[] { ex.getMessage() });
      throw ex;
    }
  }
  
  public void deleteClusterAsm(EMConnection conn, boolean deleteMembers) throws Exception
  {
    // Deletes a cluster named after the current bean, so the current bean must be the cluster when
    // this is called.
    ManageableEntity clusterME = new ManageableEntity(CLUSTER_ASM_TARGET_TYPE, getCurrentTargetName());
    try
    {
      ASMUtil.deleteClusterASM(conn, clusterME, null, null, deleteMembers);
    }
    catch (Exception ex)
    {
      s_log.error(ex.getMessage(), ex);
      // The exception is logged and rethrown, unlike the finish path, which converts failures to
      // m_bError.
      throw ex;
    }
  }

  private void addASMEntity() throws Exception
  {
    try
    {
      ManageableEntity asmME = m_currentBean.getManageableEntity();
      // Single ASM adds also receive the submitted global properties.
      setGlobalTargetProperties(asmME);

      ASMUtil.addSingleInstanceASM(m_threadedRepConn, asmME);
    }
    catch (Exception ex)
    {
      s_log.error("Error while adding target ASM");
      m_errorMessage = getOsmMsg("CASM_SAVE_AGENT_ERR", new Object[] { ex.getMessage() });
      throw ex;
    }
  }

  private void editASMEntity() throws Exception
  {
    try
    {
      // Single-target edits do not apply global properties.
      ASMUtil.editSingleInstanceASM(m_threadedRepConn, m_currentBean.getManageableEntity(true));
    }
    catch (Exception ex)
    {
      s_log.error("Error while configuring ASM");
      m_errorMessage = getOsmMsg("CASM_SAVE_AGENT_ERR", new Object[] { ex.getMessage() });
      throw ex;
    }
  }
  
  /**
   * Finalize the cluster asm beans before the post processing
   */
  private void preFinish()
  {
    // filterProperties returns null for a bean without properties, and that null is set on the
    // bean.
    m_clusterBean.setProperties(filterProperties(m_clusterBean));

    if (m_memberBeans != null)
    {
      for (ConfigBean memberBean: m_memberBeans)
        memberBean.setProperties(filterProperties(memberBean));
    }
    
    if (m_iosBeans != null)
    {
      for (ConfigBean iosBean: m_iosBeans)
        iosBean.setProperties(filterProperties(iosBean));
    }

    if (m_proxyBeans != null)
    {
      for (ConfigBean proxyBean: m_proxyBeans)
        proxyBean.setProperties(filterProperties(proxyBean));
    }
  }
  
  /**
   * Set global target properties entered on the UI into an me object
   */
  private void setGlobalTargetProperties(ManageableEntity clusterME) 
  {
    // Null when no global property table was ever submitted.
    if (m_modifiedGtpProps == null)
      return;
    Set<String> inputProps = m_modifiedGtpProps.keySet();
    Iterator it = inputProps.iterator();
    List<TargetProperty> globalTgtProps = new ArrayList<TargetProperty>();
    boolean isUpdateNeeded = false;
    
    while (it.hasNext())
    {
      String key = (String)it.next();
      String value = m_modifiedGtpProps.get(key);
      // Blank or whitespace-only values are ignored. If none remain, the entity's properties are
      // left untouched.
      if (value != null && value.trim().length() > 0)
      {
        isUpdateNeeded = true;
        globalTgtProps.add( new TargetProperty(key, value, GTP_INSTANCE_TYPE));
      }
    }
    if (!isUpdateNeeded)
      return;
    List<TargetProperty> allTgtProps = null ;
    // The new properties are appended after the existing ones without replacing any.
    allTgtProps = new ArrayList<TargetProperty>(Arrays.asList(clusterME.getProperties()));
    allTgtProps.addAll(globalTgtProps);
    TargetProperty[] tgtPropsArray = new TargetProperty[allTgtProps.size()];
    // The entity receives a new array, so its earlier array is no longer used by it.
    clusterME.setProperties(allTgtProps.toArray(tgtPropsArray));
  }
  
  private HashMap<String,String> filterProperties(ConfigBean bean)
  {
    HashMap<String,String> properties = null;
    HashMap<String,String> finalProperties = null;
    String[] props = null;
    
    // For example, an ASM bean holding every listed ASM key plus one extra key loses the extra
    // key.
    properties = bean.getProperties();
    if (properties != null)
    {
      finalProperties = new HashMap<String,String>();
      // Cluster beans keep the cluster key list and every other bean keeps the ASM key list. Keys
      // with null values are dropped, and the result is null when the bean has no properties.
      props = (bean.isClusterAsm())?(ClusterAsmUtil.clusterProps):(ClusterAsmUtil.asmProps);
      
      for (String propName: props)
      {
        String propValue = properties.get(propName);
        if (propValue != null)
          finalProperties.put(propName, propValue);
      }
    }
    
    return finalProperties;
  }
  
  /**
   * Add new entities to the newEntities list and edited to the editEntities list
   */
  private void splitBeans(List<ConfigBean> fullList, List<ConfigBean> newEntities,
                          List<ConfigBean> editedEntities)
  {
    if (fullList != null)
    {
      for (ConfigBean bean: fullList)
      {
        // A bean counts as edited if it is flagged edited. It counts as new if it is not an
        // existing target. Existing, unchanged beans go to neither list.
        if (bean.isEdited())
          editedEntities.add(bean);
        else if (!bean.isEdit())
          newEntities.add(bean);
      }
    }
  }

  /**
   * Convert ConfigBeans to ManageableEntity objects
   */
  private List<ManageableEntity> beansToEntities(List<ConfigBean> beans, boolean filter)
  {
    // Never returns null: a null list gives an empty result.
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    if (beans != null)
    {
      for (ConfigBean bean: beans)
        entities.add(bean.getManageableEntity(filter));
    }
    return entities;
  }
  
  /**
   * Check UI input fields for validity
   */
  private void validateInput() throws ValidationException
  {
    // Errors are keyed by localized field label, so a second error under the same label replaces
    // the first.
    Hashtable<String,String> errors = new Hashtable<String,String>();
    HttpServletRequest request = m_pageInfo.getServletRequest();
    // Messages use the request's locale, which may differ from m_clientLocale.
    ResourceBundle osmRb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    // The name is checked first, then every applicable input.
    if (!util.isValidString(m_currentBean.getTargetName()))
      errors.put(osmRb.getString("NAME"), osmRb.getString("NAME_NOT_SPECIFIED"));

    validateInputProperties(errors);
    
    if (errors.size() > 0)
      throw new ValidationException(errors);
  }
  
  private void validateInputProperties(Hashtable<String,String> errors)
  {
    HashMap<String, String> properties = m_currentBean.getProperties();
    StringBuffer errorProps = new StringBuffer();
    String delimiter = "";
    // Every applicable input must hold a valid string. Missing ones are joined with ", " into one
    // error message, for example "Port, SID".
    Set<String> inputProps = m_applicableInputs.keySet();
    for (String inputProp: inputProps)
    {
      if (!util.isValidString(properties.get(inputProp)))
      {
        errorProps.append(delimiter);
        // Labels come from the property metadata when a match exists.
        errorProps.append(getPropertyDisplayName(inputProp));
        delimiter = ", ";
      }
    }
    if (errorProps.length() > 0)
    {
      String errorMsg = getOsmMsg("CASM_PROPS_NOT_SPECIFIED", new String[] {errorProps.toString()});
      errors.put(getOsmMsg("CASM_PROPERTIES_HEADER"), errorMsg);
    }
  }

  private String getPropertyDisplayName(String propName)
  {
    String dispName;
    
    // Io server and proxy beans fall back to the ASM metadata here, so a property name not found
    // there is shown as its raw name.
    ArrayList<InstanceProperty> properties = (m_currentBean.isClusterAsm())?m_clusterConfigProperties:m_asmConfigProperties;
    // Linear search over the metadata list; the first name match supplies the label.
    for (InstanceProperty property: properties)
    {
      if (propName.equals(property.getName()))
      {
        dispName = ClusterAsmUtil.getDisplay(property, m_currentBean.getClientLocale());
        return dispName;
      }
    }
    return propName;
  }

  /**
   * Getters
   */
  public String getConfigHeader()
  {
    // Single-target flows use a fixed header; cluster flows take it from the current bean.
    if (!isConfiguringClusterASM()){
 	  	
      return getOsmMsg("ASM_CONFIG_HEADER");
    }
    
    return m_currentBean.getConfigHeader();
  }
 
  public String getPropertiesHeader()
  {
    return getOsmMsg("CASM_PROPERTIES_HEADER");
  }
  
  public GenDataObjectList getPropertiesData()
  {
    GenDataObjectList propertiesData = new GenDataObjectList(false);

    // The mode passed to getApplicableInputs follows the current bean, so a new member inside a
    // cluster edit gets add-mode inputs.
    String mode = (m_currentBean.isAdd())?ClusterAsmConfigHandler.ADD:ClusterAsmConfigHandler.EDIT;

    // Recomputes the editable inputs on every render. updateInputProperties later reads this map,
    // so the page must be rendered before its input is submitted.
    m_applicableInputs = ClusterAsmUtil.getApplicableInputs(isConfiguringClusterASM(),
            m_currentBean.getTargetType(), mode, m_associate);
    // Rows follow metadata order; io server and proxy beans use the ASM list here as well.
    ArrayList<InstanceProperty> properties = (m_currentBean.isClusterAsm())?m_clusterConfigProperties:m_asmConfigProperties;
    if (properties != null)
    {
      for (InstanceProperty property: properties)
      {
        DictionaryData row = new DictionaryData();
        String propName = property.getName();
        String dispName;
        String propValue = null;

        // In cluster mode the machine name row is labelled as the listener host.
        if (isConfiguringClusterASM() && ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME.equals(propName))
        {
          dispName = getOsmMsg("CASM_LISTENER_HOST_COL");
        }
        else
        {
          dispName = ClusterAsmUtil.getDisplay(property, m_currentBean.getClientLocale());
        }

        if (ClusterAsmUtil.PASSWORD_PROPERTY_NAME.equals(propName))
          row.put("isSecret", Boolean.TRUE);

        // Editable rows are marked required and every other row read-only, so no optional editable
        // row exists.
        if (!m_applicableInputs.containsKey(propName))
          row.put("isReadOnly", Boolean.TRUE);
        else
          row.put("isRequired", Boolean.TRUE);

        if (m_currentBean.getProperties() != null)
          propValue = (String) (m_currentBean.getProperties()).get(propName);

        if (!m_currentBean.isEdit() && (propValue == null || propValue.equals("")))
        {
          // For a new bean, the machine name defaults to the first host from the map's iteration
          // order, which is not fixed.
          if (ClusterAsmUtil.MACHINE_NAME_PROPERTY_NAME.equals(propName))
          {
            // Requires m_clusterEmdUrls to be filled; an empty map leaves the value blank.
            Set<String> hosts = m_clusterEmdUrls.keySet();
            for (String host: hosts)
            {
              propValue = host;
              break;
            }
          }
          else if (ClusterAsmUtil.USER_NAME_PROPERTY_NAME.equals(propName))
          {
            // The user default applies only to new beans with no stored user.
            if (m_userName != null)
              propValue = m_userName;
            else
              propValue = "asmsnmp";
          }
        }

        // An empty value falls back to the metadata default, then to "".
        if (propValue == null || propValue.equals(""))
          propValue = property.getdefaultValue();

        if (propValue == null)
          propValue = "";

        // propName is stored with each row so the submitted values can be matched back to their
        // properties.
        row.put("propName", propName);
        row.put("propValue", propValue);
        row.put("dispName", dispName);
        propertiesData.addItem(row);
      }
    }
    return propertiesData;
  }
  
  public GenDataObjectList getInstancesData()
  {
    GenDataObjectList instancesData = new GenDataObjectList(false);
    
    // Rows keep list order, so a row's index matches m_selectedIndex for selectInstanceForEdit.
    if (m_memberBeans != null)
    {
      for (ConfigBean configBean: m_memberBeans)
      {
        DictionaryData row = new DictionaryData();
        
        String targetName = configBean.getTargetName();
        if (targetName != null)
          row.put("targetName", targetName);

        String hostName = configBean.getHostName();
        if (hostName != null)
          row.put("hostName", hostName);
        
        // Every property is copied under its own key, with null values turned into "", so the
        // table can bind columns such as port or SID by key.
        HashMap<String,String> properties = configBean.getProperties();
        if (properties != null)
        {
          Set<String> keys = properties.keySet();
          for (String key: keys)
          {
            String value = (String) properties.get(key);
            if (value == null)
              value = "";
            row.put(key, value);
          }
        }
        instancesData.addItem(row);
      }
    }
    return instancesData;
  }

  public GenDataObjectList getIosData()
  {
    GenDataObjectList iosData = new GenDataObjectList(false);

    // Same row layout as the member table; row index matches m_iosSelectedIndex.
    if (m_iosBeans != null)
    {
      for (ConfigBean configBean : m_iosBeans)
      {
        DictionaryData row = new DictionaryData();

        String targetName = configBean.getTargetName();
        if (targetName != null)
          row.put("targetName", targetName);

        String hostName = configBean.getHostName();
        if (hostName != null)
          row.put("hostName", hostName);

        HashMap<String,String> properties = configBean.getProperties();
        if (properties != null)
        {
          Set<String> keys = properties.keySet();
          for (String key: keys)
          {
            String value = (String) properties.get(key);
            if (value == null)
              value = "";
            row.put(key, value);
          }
        }
        iosData.addItem(row);
      }
    }
    return iosData;
  }

  public GenDataObjectList getproxyData()
  {
    GenDataObjectList proxyData = new GenDataObjectList(false);

    // Same row layout as the member table; row index matches m_proxySelectedIndex.
    if (m_proxyBeans != null)
    {
      for (ConfigBean configBean : m_proxyBeans)
      {
        DictionaryData row = new DictionaryData();

        String targetName = configBean.getTargetName();
        if (targetName != null)
          row.put("targetName", targetName);

        String hostName = configBean.getHostName();
        if (hostName != null)
          row.put("hostName", hostName);

        HashMap<String,String> properties = configBean.getProperties();
        if (properties != null)
        {
          Set<String> keys = properties.keySet();
          for (String key: keys)
          {
            String value = (String) properties.get(key);
            if (value == null)
              value = "";
            row.put(key, value);
          }
        }
        proxyData.addItem(row);
      }
    }
    return proxyData;
  }

  public DataObjectList getPropertiesColHeaderData()
  {
    // Built once and cached; a later locale change through setPageInfo does not rebuild these
    // headers.
    if (m_PropertiesColHeaderData == null)
    {
    	m_PropertiesColHeaderData = new GenDataObjectList(false);
    	
	    ResourceBundle rb = ResourceBundle.getBundle(DBConfigMsg.class.getName(), m_clientLocale);
	    
	    DictionaryData column = new DictionaryData();
	    column.put("text", rb.getString("NAME"));
	    m_PropertiesColHeaderData.addItem(column);
	
	    column = new DictionaryData();
	    column.put("text", rb.getString("VALUE"));
	    m_PropertiesColHeaderData.addItem(column);
    }
    
    return m_PropertiesColHeaderData;
  }
  
  public DataObjectList getInstancesColHeaderData()
  {
    if (m_instancesColHeaderData == null)
    {
      m_instancesColHeaderData = new GenDataObjectList(false);

      ResourceBundle dbBundle = ResourceBundle.getBundle(DBConfigMsg.class.getName(), m_clientLocale);
      
      // Six header columns in order: name, host, listener host, port, SID and protocol.
      DictionaryData column = new DictionaryData();
      column.put("text", dbBundle.getString("NAME"));
      m_instancesColHeaderData.addItem(column);
  
      column = new DictionaryData();
      column.put("text", dbBundle.getString("HOST_COL"));
      m_instancesColHeaderData.addItem(column);
  
      column = new DictionaryData();
      column.put("text", getOsmMsg("CASM_LISTENER_HOST_COL"));
      m_instancesColHeaderData.addItem(column);
  
      column = new DictionaryData();
      column.put("text", getOsmMsg("CASM_PORT_COL"));
      m_instancesColHeaderData.addItem(column);
  
      column = new DictionaryData();
      column.put("text", dbBundle.getString("SID_COL"));
      m_instancesColHeaderData.addItem(column);
      
      column = new DictionaryData();
      column.put("text", getOsmMsg("PROTOCOL"));
      m_instancesColHeaderData.addItem(column);
    }
    return m_instancesColHeaderData;
  }

  public DataObjectList getIosColHeaderData()
  {
    if (m_iosColHeaderData == null)
    {
      m_iosColHeaderData = new GenDataObjectList(false);

      ResourceBundle dbBundle = ResourceBundle.getBundle(DBConfigMsg.class.getName(), m_clientLocale);

      // Same six headers as the member table.
      DictionaryData column = new DictionaryData();
      column.put("text", dbBundle.getString("NAME"));
      m_iosColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", dbBundle.getString("HOST_COL"));
      m_iosColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", getOsmMsg("CASM_LISTENER_HOST_COL"));
      m_iosColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", getOsmMsg("CASM_PORT_COL"));
      m_iosColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", dbBundle.getString("SID_COL"));
      m_iosColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", getOsmMsg("PROTOCOL"));
      m_iosColHeaderData.addItem(column);
    }
    return m_iosColHeaderData;
  }

  public DataObjectList getProxyColHeaderData()
  {
    if (m_proxyColHeaderData == null)
    {
      m_proxyColHeaderData = new GenDataObjectList(false);

      ResourceBundle dbBundle = ResourceBundle.getBundle(DBConfigMsg.class.getName(), m_clientLocale);

      // Same six headers as the member table.
      DictionaryData column = new DictionaryData();
      column.put("text", dbBundle.getString("NAME"));
      m_proxyColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", dbBundle.getString("HOST_COL"));
      m_proxyColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", getOsmMsg("CASM_LISTENER_HOST_COL"));
      m_proxyColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", getOsmMsg("CASM_PORT_COL"));
      m_proxyColHeaderData.addItem(column);

      column = new DictionaryData();
      column.put("text", dbBundle.getString("SID_COL"));
      m_proxyColHeaderData.addItem(column);
      
      column = new DictionaryData();
      column.put("text", getOsmMsg("PROTOCOL"));
      m_proxyColHeaderData.addItem(column);
    }
    return m_proxyColHeaderData;
  }
  
  public DataObjectList getPropertiesColFormats()
  {    
	  // Two columns at 40% and 60%, together the full width.
	  if (m_propertiesColFormats == null)
	  {
      m_propertiesColFormats = new GenDataObjectList(false);

      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "40%");
      m_propertiesColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "60%");
      m_propertiesColFormats.addItem(column);
	  }
      
    return m_propertiesColFormats;
  }
  
  public DataObjectList getInstancesColFormats()
  {
    if (m_instancesColFormats == null)
    {
      // Five format entries at 25, 25, 25, 10 and 15 percent, which sum to 100%.
      m_instancesColFormats = new GenDataObjectList(false);
  
      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_instancesColFormats.addItem(column);
  
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_instancesColFormats.addItem(column);
  
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_instancesColFormats.addItem(column);
  
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "10%");
      m_instancesColFormats.addItem(column);
      
      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      m_instancesColFormats.addItem(column);
    }
    return m_instancesColFormats;
  }

  public DataObjectList getIosColFormats()
  {
    if (m_iosColFormats == null)
    {
      // Same five widths as the member table.
      m_iosColFormats = new GenDataObjectList(false);

      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_iosColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_iosColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_iosColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "10%");
      m_iosColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      m_iosColFormats.addItem(column);
    }
    return m_iosColFormats;
  }
  
  public DataObjectList getProxyColFormats()
  {
    if (m_proxyColFormats == null)
    {
      // Same five widths as the member table.
      m_proxyColFormats = new GenDataObjectList(false);

      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_proxyColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_proxyColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      m_proxyColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "10%");
      m_proxyColFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      m_proxyColFormats.addItem(column);
    }
    return m_proxyColFormats;
  }
  
  public GenDataObjectList getRoleList()
  {
    if (m_roleList == null)
    {
      // A fixed two-entry list whose display text equals its value.
      m_roleList = new GenDataObjectList(false);

      DictionaryData row = new DictionaryData();
      row.put("rtext", "SYSDBA");
      row.put("rval", "SYSDBA");
      m_roleList.addItem(row);

      row = new DictionaryData();
      row.put("rtext", "SYSASM");
      row.put("rval", "SYSASM");
      m_roleList.addItem(row);
    }

    return m_roleList;
  }

  public GenDataObjectList getProtocolList()
  {
    if (m_protocolList == null)
    {
      // A fixed two-entry list whose display text equals its value.
      m_protocolList = new GenDataObjectList(false);

      DictionaryData row = new DictionaryData();
      row.put("rtext", "TCP");
      row.put("rval", "TCP");
      m_protocolList.addItem(row);

      row = new DictionaryData();
      row.put("rtext", "TCPS");
      row.put("rval", "TCPS");
      m_protocolList.addItem(row);
    }

    return m_protocolList;
  }

  public GenDataObjectList getHostList()
  {
    if (m_hostList == null)
    {
      m_hostList = new GenDataObjectList(false);
      // Built once from the host map, so hosts added to the map later do not appear.
      Set<String> hosts = m_clusterEmdUrls.keySet();
      for (String host: hosts)
      {
        DictionaryData row = new DictionaryData();
        row.put("rtext", host);
        row.put("rval", host);
        m_hostList.addItem(row);
      }
    }
    return m_hostList;
  }
  
  public SimpleTableUIDataSource getClickableComponentDS()
  {
    // Each call returns a new, empty data source.
    return getComponentDS();
  }
  
  public SimpleTableUIDataSource getComponentDS()
  {
    return new SimpleTableUIDataSource();
  }

  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public void setIosSelectedIndex(int selectedIndex)
  {
    m_iosSelectedIndex = selectedIndex;
  }

  public int getIosSelectedIndex()
  {
    return m_iosSelectedIndex;
  }

  public void setProxySelectedIndex(int selectedIndex)
  {
    m_proxySelectedIndex = selectedIndex;
  }

  public int getProxySelectedIndex()
  {
    return m_proxySelectedIndex;
  }

  public String getCurrentTargetName()
  {
    return m_currentBean.getTargetName();
  }
  
  public String getCurrentTargetType()
  {
    return m_currentBean.getTargetType();
  }

  public String getCurrentHostName()
  {
    return m_currentBean.getHostName();
  }

  public String getCurrentTargetTypeStr()
  {
    return m_currentBean.getTargetTypeStr();
  }
  
  public boolean isConfiguringClusterASM()
  {
    // True only for the cluster type string; a null m_targetType gives false.
    return CLUSTER_ASM_TARGET_TYPE.equals(m_targetType);
  }

  public void setPageInfo(PageInfo info)
  {
    m_pageInfo = info;
    // Locale and bundle follow the new request; only the cluster bean's locale is updated, not the
    // members'.
    m_clientLocale = NLSUtil.getClientLocale( info.getServletRequest() );
    m_osmBundle = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), m_clientLocale);

    if (m_clusterBean != null)
      m_clusterBean.setClientLocale(m_clientLocale);
  }

  public String getReturnUrl()
  {
    return m_returnUrl;
  }

  public void setReturnUrl(String returnUrl)
  {
    m_returnUrl = returnUrl;
  }

  public void setError(boolean error)
  {
    m_bError = error;
  }

  public boolean isError()
  {
    return m_bError;
  }

  public void setErrorMessage(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public String getOkEventValue()
  {
    return m_okEventValue;
  }

  public void setOkEventValue(String okEventValue)
  {
    m_okEventValue = okEventValue;
  }
  
  public String getProgressDescription()
  {
    // The target name comes from the current bean, which may be a member rather than the cluster.
    if (isConfiguringClusterASM())
      return getOsmMsg("CASM_CONFIGURE_PROGRESS_MSG", new Object[] { m_currentBean.getTargetName() });
    else
      return getOsmMsg("ASM_CONFIGURE_PROGRESS_MSG", new Object[] { m_currentBean.getTargetName() });
  }

  public boolean getAddNewFromInstancePage()
  {
    // True only when a child bean is current in cluster mode outside both discovery flows.
    if (isConfiguringClusterASM() && !m_currentBean.isClusterAsm() && (m_configMode != AUTO_DISCOVERY && m_configMode != GUIDED_DISCOVERY))
      return true;
    
    return false;
  }
  
  public String getProgressHeader()
  {
    return getOsmMsg("CASM_CONFIG_SUCCESS_HEADER");
  }

  public String getOsmMsg(String id)
  {
    return m_osmBundle.getString(id);
  }

  /**
   * Arguments are formatted only when given; for a pattern with {0} and arguments {"x"}, {0}
   * becomes x.
   */
  public String getOsmMsg(String id, Object args[])
  {
    String msg = m_osmBundle.getString(id);

    if (args!=null)
    {
      MessageFormat msgFormat = new MessageFormat(msg, m_clientLocale);
      msg = msgFormat.format(args);
    }
    return msg;
  }

  public void setMonitoringPassword(String password)
  {
    // set password in the cluster bean and its member, ios and proxy beans
    if (m_clusterBean != null)
    {
      // The cluster defaults are applied first, so a member with a blank user and role ends up
      // with asmsnmp and SYSDBA when the cluster had none either.
      HashMap<String, String> props = m_clusterBean.getProperties();
      if (props != null)
      {
        // Default user name when none is set
        if(null == props.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME) || "".equals(props.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME)))
          props.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, "asmsnmp");
        // Default role to SYSDBA when none is set
        if(null == props.get(ClusterAsmUtil.ROLE_PROPERTY_NAME) || "".equals(props.get(ClusterAsmUtil.ROLE_PROPERTY_NAME)))
          props.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, "SYSDBA");
        // The password is always overwritten, null included.
        props.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, password);
      }
        
      if (m_memberBeans != null)
      {        
        for (ConfigBean memberBean: m_memberBeans)
        {
          // Members keep their own non-blank user and role; only blanks take the cluster values.
          HashMap<String, String> memProps = memberBean.getProperties();
          if (memProps != null)
          {
            if (null == memProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME) 
                    || "".equals(memProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME)))
            {    
              memProps.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, props.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
            }   
            // Default role from the cluster bean
            if (null == memProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME)
                    || "".equals(memProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME)))
              memProps.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, props.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));
            memProps.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, password);
          }
        }
      }
      if (m_iosBeans != null)
      {
        for (ConfigBean iosBean: m_iosBeans)
        {
          // Io servers follow the same defaulting rule as members.
          HashMap<String, String> iosProps = iosBean.getProperties();
          if (iosProps != null)
          {
            if (null == iosProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME)
                    || "".equals(iosProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME)))
            {
              iosProps.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, props.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
            }
            // Default role from the cluster bean
            if (null == iosProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME)
                    || "".equals(iosProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME)))
              iosProps.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, props.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));
            iosProps.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, password);
          }
        }
      }
      if (m_proxyBeans != null)
      {
        for (ConfigBean proxyBean: m_proxyBeans)
        {
          // Proxies follow the same defaulting rule as members.
          HashMap<String, String> proxyProps = proxyBean.getProperties();
          if (proxyProps != null)
          {
            if (null == proxyProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME)
                    || "".equals(proxyProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME)))
            {
              proxyProps.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, props.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME));
            }
            // Default role from the cluster bean
            if (null == proxyProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME)
                    || "".equals(proxyProps.get(ClusterAsmUtil.ROLE_PROPERTY_NAME)))
              proxyProps.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, props.get(ClusterAsmUtil.ROLE_PROPERTY_NAME));
            proxyProps.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, password);
          }
        }
      }
    }
  }

  public String getMonitoringPassword()
  {
    // get password from the cluster bean
    String psswd = "";
    // Returns "" without a cluster bean or property map, and null when the map lacks a password.
    if (m_clusterBean != null)
    {
      HashMap<String, String> props = m_clusterBean.getProperties();
      if (props != null)
        psswd = (String) props.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME);
    }
    return psswd;
  }
  
  public void handleClusterAsmFinishFromGuidedDisc()
  {
    // for guided discovery configured is always true
    m_configured = true;
    // Rebuilds the tree so it reflects the current beans and the configured flag.
    initializeTree();
  }
  
  public void handleClusterAsmForMultipleTestConnection()
  {
    // Clears the configured flag before rebuilding the tree.
    m_configured = false;
    initializeTree();
  }
  
  public void setRepositoryConnection(EMConnection threadedRepConn)
  {
    m_threadedRepConn = threadedRepConn;
  }

  public ConfigBean getLatestConfiguredBean()
  {
    return m_latestConfiguredBean;
  }

  public boolean isManualAdd()
  {
    return m_configMode == MANUAL_ADD;
  }
  public boolean isManualEdit()
  {
    return m_configMode == MANUAL_EDIT;
  }
  public boolean isAutoDiscovery()
  {
    return m_configMode == AUTO_DISCOVERY;
  }
  public boolean isGuidedDiscovery()
  {
    return m_configMode == GUIDED_DISCOVERY;
  }
  public boolean getTargetNameReadOnly()
  {
    // The name is read-only only for existing targets during manual edit; new members stay
    // editable.
    return isManualEdit() && m_currentBean.isEdit();
  }
  public String getConfiguredTargetType()
  {
    return m_targetType;
  }
  public DictionaryData getRootTree()
  {
    // Built lazily and cached; the two handle* methods rebuild it.
    if (m_rootNode == null)
    {
      initializeTree();
    }
    return m_rootNode;
  }
  
  private void initializeTree()
  {
    // The root node is disabled, so it gets no config icon or password field.
    m_rootNode = createNode(getOsmMsg("CASM_TARGET_TYPE"), null, false, true, "expanded");

    HashMap<String,String> propMap = m_clusterBean.getProperties();
    String oHome = propMap.get(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME);
    // The cluster node is enabled and its selection follows m_nodeSelected.
    DictionaryData node = createNode(m_clusterBean.getTargetName(), oHome, m_nodeSelected, false, "expanded");
    node.put("TYPE", getOsmMsg("CASM_TARGET_TYPE"));
    // The cluster node is attached to the root only when the member list is non-null. Io server
    // and proxy children are added only in that case too.
    if (m_memberBeans != null)
    {
      for (ConfigBean instanceBean: m_memberBeans)
      {
        // Child nodes are disabled, so only the cluster node shows the monitoring password field.
        DictionaryData childNode = createNode(instanceBean.getTargetName(), null, false, true, null);
        childNode.put("TYPE", getOsmMsg("CASM_INSTANCE_TARGET_TYPE"));
        addChildToParent(node, childNode);
      }
    
      if (m_iosBeans != null)
      {
        for (ConfigBean instanceBean : m_iosBeans)
        {
          DictionaryData childNode = createNode(instanceBean.getTargetName(), null, false, true, null);
          childNode.put("TYPE", getOsmMsg("IOS_INSTANCE_TARGET_TYPE"));
          addChildToParent(node, childNode);
        }    
      }
      if (m_proxyBeans != null)
      {
        for (ConfigBean instanceBean : m_proxyBeans)
        {
          DictionaryData childNode = createNode(instanceBean.getTargetName(), null, false, true, null);
          childNode.put("TYPE", getOsmMsg("PROXY_INSTANCE_TARGET_TYPE"));
          addChildToParent(node, childNode);
        }    
      }
    
      addChildToParent(m_rootNode, node);
    }
  }
  
  private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
      // When "nodes" is absent, the new list is never stored on the parent, so the child would be
      // lost. createNode always sets "nodes", which avoids this.
      GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
      if (childList == null)
          childList = new GenDataObjectList(false);
      // The child list comes from the parent node, so adding to it changes the parent.
      childList.addItem(childNode);
  }
  
  private DictionaryData createNode(String name, String oHome, boolean selected, boolean disabled, String expandKey)
  {
    DictionaryData data = new DictionaryData();
    data.put("Name", name);
    
    if (oHome != null)
      data.put(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, oHome);

    // Every node copies the cluster's role and password rather than its own bean's, so
    // m_clusterBean must be set.
    HashMap<String,String> propMap = m_clusterBean.getProperties();
    String pwd = propMap.get(ClusterAsmUtil.PASSWORD_PROPERTY_NAME);
    String userRole = propMap.get(ClusterAsmUtil.ROLE_PROPERTY_NAME);

    // Role defaults to SYSDBA when the cluster has none.
    if(userRole != null)
      data.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, userRole);
    else
      data.put(ClusterAsmUtil.ROLE_PROPERTY_NAME, "SYSDBA");

    if (pwd != null)
      data.put(ClusterAsmUtil.PASSWORD_PROPERTY_NAME, pwd);
    
    // The primitives are autoboxed to Boolean values in the dictionary.
    data.put("selected", selected);
    data.put("disabled", disabled);
    data.put("nodes", new GenDataObjectList(false));
    
    if (expandKey != null)
      data.put("expandable", expandKey);
    // Only enabled nodes get the config icon, the link and the password field flag.
    if (!disabled)
    {
      data.put("configIcon", DBConfigUI.getConfigIcon(pwd));
      data.put("configDest", "javascript:iconButtonFunc( 'add', 'ra' )");
      data.put("displayMonPwd", "true");
    }else{
      data.put("displayMonPwd", "false");
    }
    
    return data;
  }
  
  public void parseRequestParams(PageInfo pageInfo, ClientStateHGridDataProxy proxy)
  {
    try
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        //tracking check box seletions.
        ServletRequestDataSet selectDS = new ServletRequestDataSet(request, "clusterAsm");
        // Selected grid rows come from the request data set named clusterAsm.
        int selections[] = SelectionUtils.getSelectedIndices(selectDS);
        
        // Keep the stored password when the masked value comes back unchanged
        String pwd = request.getParameter("clusterAsm:monitorPassword:1");
        if (!("******".equals(pwd)))
        {
          // A missing parameter is not equal to the mask, so null is passed on and stored as the
          // password.
          setMonitoringPassword(pwd);     
        }
        
        
        // Grid row 1 is the cluster node, the only one that can be selected.
        if (selections.length > 0 && selections[0] == 1)
        {
            // getRootTree builds the tree first if needed, and the proxy then resolves grid row 1
            // within it.
            DictionaryData treeNode = (DictionaryData) proxy.getTreeNode(null, getRootTree(), 1);
            treeNode.put("selected", Boolean.TRUE);
            setNodeSelected(Boolean.TRUE);
        }
        else
        {
            // Any other selection, or none, clears the flag before the node is updated.
            setNodeSelected(Boolean.FALSE);
            DictionaryData treeNode = (DictionaryData) proxy.getTreeNode(null, getRootTree(), 1);
            treeNode.put("selected", Boolean.FALSE);
        }        
    }
    catch (Exception e)
    {
        // Failures are logged only, so a bad request leaves the previous selection state.
        s_log.error("Exception while parsing Cluster ASM hgrid:" + e);
    }
  }
  
  public void setNodeSelected(boolean selected)
  {
    m_nodeSelected = selected;
  }
  
  public boolean isNodeSelected()
  {
    return m_nodeSelected;
  }
  
  public boolean isConfigured()
  {
    return m_configured;
  }
  
  public String getClusterTargetName()
  {
    return m_clusterTargetName;
  }
  
  public void setClusterTargetName(String clusterName)
  {
    m_clusterTargetName = clusterName;
  }

  public TargetInstance getClusterAsmTargetInstance()
  {
      return m_clusterBean.getTargetInstance();
  }
  
  public ArrayList<TargetInstance> getClusterAsmMemberTargetInstances()
  {
    ArrayList<TargetInstance> targetInstances = new ArrayList<TargetInstance>();
    // m_memberBeans must be non-null here.
    for (ConfigBean instanceBean: m_memberBeans) 
    {
        targetInstances.add(instanceBean.getTargetInstance());
    }
    return targetInstances;
  }

  public ArrayList<TargetInstance> getIosProxyTargetInstances()
  {
    ArrayList<TargetInstance> targetInstances = new ArrayList<TargetInstance>();
    // Io server instances come first, then proxy instances.
    if (m_iosBeans != null)
    {
      for (ConfigBean iosBean : m_iosBeans)
      {
        targetInstances.add(iosBean.getTargetInstance());
      }
    }
    if (m_proxyBeans != null)
    {
      for (ConfigBean proxyBean : m_proxyBeans)
      {
        targetInstances.add(proxyBean.getTargetInstance());
      }
    }
    return targetInstances;
  }
  public String getTargetName()
  {
    // Reads the cluster bean, so it needs m_clusterBean to be set.
    return m_clusterBean.getTargetName();
  }
  
  public boolean getIsAssociate()
  {
      return m_associate;
  }

  public boolean getIsNotAssociate() {
      return !m_associate;
  }
  
  public void setDiscoveryMode(short mode)
  {
    // All is* mode checks read this field, so changing it redirects later save and render paths.
    m_configMode = mode;
  }
  
  public Vector<String> getInstances()
  {
    Vector<String> instances = new Vector<String>();
    if (m_memberBeans != null)
    {
      for (ConfigBean instanceBean: m_memberBeans)
        instances.add(instanceBean.getTargetName());
    }
    
    return instances;
  }

  public Vector<String> getIosInstances()
  {
    Vector<String> instances = new Vector<String>();
    if (m_iosBeans != null)
    {
      for (ConfigBean instanceBean : m_iosBeans)
        instances.add(instanceBean.getTargetName());
    }

    return instances;
  }

  public Vector<String> getProxyInstances()
  {
    Vector<String> instances = new Vector<String>();
    if (m_proxyBeans != null)
    {
      for (ConfigBean instanceBean : m_proxyBeans)
        instances.add(instanceBean.getTargetName());
    }

    return instances;
  }

  public void setShowIosTable(boolean isShowIosTable)
  {
    this.isShowIosTable = isShowIosTable;
  }

  public boolean isShowIosTable()
  {
    return isShowIosTable;
  }
  

  public void setShowProxyTable(boolean isShowProxyTable)
  {
    this.isShowProxyTable = isShowProxyTable;
  }

  public boolean isShowProxyTable()
  {
    return isShowProxyTable;
  }

   public boolean getShowAdd()
  {
     // The add button is hidden during association and auto discovery.
     if (getIsAssociate() || isAutoDiscovery())
       return false;
     
     return true;
    
  }
   public void setSIGuidedConfig(boolean isSI)
   {
     isSIGuidedConfig =isSI;
     
   }
   public boolean isSIGuidedConfig()
   {
    return  isSIGuidedConfig;
     
   }
   
   
   public void prepareSIEntry(HashMap siProperties)
   {
     boolean isUserNameSet = false;
     setSIGuidedConfig(true);
     // Nothing is copied when the current bean has no property map.
     HashMap<String,String> currentBeanProps = m_currentBean.getProperties();
     if (currentBeanProps != null)
     {
         Set<String> keys = siProperties.keySet();
         // Only keys that are editable for a single instance in edit mode, plus "name", are
         // copied.
         Set<String> applicableInputs = ClusterAsmUtil.getApplicableInputs(false, 
                 "osm_instance", "edit", false).keySet();
         
         for (String key: keys)
         {
           if (applicableInputs.contains(key) || "name".equals(key))
           {
             String value = (String) siProperties.get(key);
             if (value == null)
               value = "";
             currentBeanProps.put(key, value);

             // The name key also renames the current bean.
             if("name".equals(key))
               m_currentBean.setTargetName(value);

             // Check if user name is set, set snmp as default user
             if (ClusterAsmUtil.USER_NAME_PROPERTY_NAME.equals(key) && !"".equals(value))
               isUserNameSet = true;
             // Storing "" for an empty password here has no further effect, since the loop above
             // already stored "".
             if (ClusterAsmUtil.PASSWORD_PROPERTY_NAME.equals(key) && "".equals(value))      
               currentBeanProps.put(key, "");
           }
         }
         // The user falls back to "asmsnmp" unless a non-empty user name came from the submitted
         // properties.
         if (!currentBeanProps.containsKey(ClusterAsmUtil.USER_NAME_PROPERTY_NAME) 
                 || "".equals(currentBeanProps.get(ClusterAsmUtil.USER_NAME_PROPERTY_NAME)) || (!isUserNameSet))
           currentBeanProps.put(ClusterAsmUtil.USER_NAME_PROPERTY_NAME, "asmsnmp"); 
     }
   }

   public void updateSIProperties(DictionaryData data, TargetInstance tg)
   {
     // Every current-bean property is pushed into both the target instance and the display row.
     HashMap<String, String> osmData = m_currentBean.getProperties();
     TargetProperties properties = tg.getProperties();
     Set<String> keys = osmData.keySet();
     for (String propName: keys)
     {
       String requestValue = (String) osmData.get(propName);
       try
       {
         if("password".equals(propName))
         { 
             // do not set password field if nothing is entered
             if ("******".equals(requestValue))
               continue;
             else
             {
               // The password is set through the three-argument form before the general setValue
               // call below also sets it.
               properties.setValue("password", requestValue, true);
               // A new password also switches the row's icon to the configured image.
               data.put("configIcon", "/em/images/database/config/configure.gif");
             }
         }
         // A SAXException on one property is printed and the loop goes on, so the row still gets
         // that value.
         properties.setValue(propName, requestValue); 
       }
       catch (SAXException saxe)
       {
         saxe.printStackTrace();
       }
       data.put(propName, requestValue);
     }
   }
   
   public boolean validateConnection(Hashtable errors)
   {
     boolean isValid = false;
     SQLException ex = null;
     HttpServletRequest request = m_pageInfo.getServletRequest();
     String event = request.getParameter( "event" );
     // With no current bean the result is false and no error is added.
     if (null != m_currentBean)
     {
       try
       {
         // The test-cluster event tests every member's connection; any other event tests only the
         // current bean.
         if (getConnectionForCurrentBean("testClusterAsmConnection".equals(event)) != null )
         {
           isValid = true;
         }
       }
       catch (SQLException e)
       {
         ex = e;
       }
       if (null == errors)
       {
         errors = new Hashtable();
       }
       // The error text is the fixed prefix followed by the exception message, under the
       // connection failure label.
       if (null != ex && null != ex.getMessage())
       {
         ResourceBundle rb = ResourceBundle.getBundle(DBConfigMsg.class.getName(), m_clientLocale);
         String failMsg = rb.getString("ASM_CONNECTION_FAILURE");
         String connErrMsg = rb.getString("TEST_CONN_ERR_MSG"); 
         errors.put(failMsg, connErrMsg+ex.getMessage());
       }
       
       
     }
     // True only when a non-null connection came back.
     return isValid;
   }
   
   
   private char[] getUserName()
   {
     char[] username = null;
     try
     {
       EMCredentialService service = EMSecurityContext.getCredentialService();
       // Reads the monitoring credential stored for the current bean's name and type under the
       // credential set named in the call.
       EMCredential creds = service.getMonitoringCredential(ClusterAsmUtil.getRepositoryConnection(m_pageInfo),
                                                            m_currentBean.getTargetName(),
                                                            m_currentBean.getTargetType(),
                                                            "ASMCredsMonitoring"
                                                            );
       
       username = creds.getAttributeValue("DBUserName");
     }
     catch(EMCredentialException emce)
     {
       s_log.error("Error while getting username:" + emce);
     }
     catch(SQLException sqle)
     {
       s_log.error("Error while getting username:" + sqle);
     }
     // Null when either exception was caught.
     return username;
   }
   
   public void setLaunchGTP( boolean launchGTP)
   {
     this.launchGTP = launchGTP;
   }
   
   public boolean isLaunchGTP()
   {
     return this.launchGTP;
   }
   public boolean isNotLaunchGTP()
   {
     return !this.launchGTP;
   }

   public void setGlobalTgtProps(Map<String, Property> globalTgtProps)
   {
       this.globalTgtProps = globalTgtProps;
   }

   public Map<String, Property> getGlobalTgtProps()
   {
       return this.globalTgtProps;
   }
   
   public void initGlobalTargetProps(PageInfo pageInfo)
   {
    try
    {
        if(globalTgtProps == null)
        {
            // Uses the security context's connection rather than the page's repository connection.
            setGlobalTgtProps(ClusterAsmUtil.fetchGlobalTargetProps(EMSecurityContext.getConnection()));
            m_lifecycleStatus = TargetUtil.getAllLifeCycleStatuses(
                                        EMSecurityContext.getConnection(), 
                                        NLSUtil.getClientLocale(
                                            pageInfo.getServletRequest()));
        }
        // Rows are built once; later calls reuse them.
        if(m_globalTargetPropsData == null)
        {
          prepareGTPData(pageInfo.getServletRequest());
        }   
  
    } catch (SQLException sqle)
    {
        s_log.error("Error while retrieving global target properties", sqle);
    }
   }
   
   private void prepareGTPData(HttpServletRequest request)
   {
     ResourceBundle sdkUiMsgBundle =
     ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_clientLocale);
     // Both column headers come from the client locale set on this object.
     m_nameColHeader = sdkUiMsgBundle.getString( "NAME" );
     // The bundle key "25" is read as the value column header.
     m_valColHeader = sdkUiMsgBundle.getString("25");
     
     if(globalTgtProps == null)
        return;
     Iterator iter = globalTgtProps.keySet().iterator();
     Locale locale = NLSUtil.getClientLocale(request);
     // The collator follows the request's locale, so sorting matches the language shown.
     Collator coll = Collator.getInstance( locale );
     ArrayList acoll = new ArrayList();
     ArrayList aData = new ArrayList();
     // The master list is loaded once; a SQL failure there becomes a RuntimeException.
     if(m_masterList == null)
       getMasterList(request);
     Map<String, List<NVPair>> enumMap = this.m_masterList;
     while(iter.hasNext())
     {
        Property prop = this.getPropertyCopyFromIterator((String)iter.next());
        // Only properties of the INSTANCE type become rows.
        if(!prop.getPropType().equals(GTP_INSTANCE_TYPE))
            continue;
        DictionaryData rowData = new DictionaryData();
        rowData.put(GTP_NAME, prop.getPropName());
        String dispName = TargetMetricUtil.getLocalizedLabel(request, prop.getPropType(), prop.getDisplayName(), prop.getDisplayNlsId());
        rowData.put(GTP_DISP_NAME, dispName);
        rowData.put( GTP_READ_ONLY , "false" );
        // A property in the master list is shown as a choice list, every other property as a text
        // field.
        if (enumMap.containsKey(prop.getPropName()))
        {
            rowData.put("is_lov_type", Boolean.TRUE);
            rowData.put("is_raw_type", Boolean.FALSE);
        }
        else 
        {
            rowData.put("is_lov_type", Boolean.FALSE);
            rowData.put("is_raw_type", Boolean.TRUE);
        }
        if (enumMap.containsKey(prop.getPropName()))
        {
            List<NVPair> list = new ArrayList<NVPair>();
            // The list is new and empty, so the blank choice is always added. For non-lifecycle
            // properties the list is then replaced by the master list, which drops that blank
            // entry.
            if (!list.contains(this.getBlankLineForChoiceField(request)))
            {
                list.add(this.getBlankLineForChoiceField(request));
            }
            if (prop.getPropName().equals("orcl_gtp_lifecycle_status"))
            {
                list.addAll(this.m_lifecycleStatus);
            }
            else
            {
                list = enumMap.get(prop.getPropName());
            }
            rowData.put("enum_values", list);
        }
        aData.add(rowData);
        // The collation key is added in step with its row, so the two arrays stay parallel for the
        // sort.
        acoll.add(coll.getCollationKey( dispName ));
     }
     
     CollationKey[] dispNames = new CollationKey[acoll.size()];
     DictionaryData[] rowData = new DictionaryData[aData.size()];
     dispNames = (CollationKey[])acoll.toArray(dispNames);
     rowData = (DictionaryData[])aData.toArray(rowData);
     // Rows are sorted by the collation keys of their localized display names, so the order
     // follows the client locale.
     SortVector.quickSortItemsByCollKey( dispNames, rowData );
     // Row order here fixes the row indexes that setGlobalTargetPropsFromRequest reads back.
     m_globalTargetPropsData =  new GenDataObjectList( true, rowData.length );
     for ( int i = 0; i < rowData.length; i++ )
     {
         m_globalTargetPropsData.addItem(rowData[i]);
     }
   }
   
   public GenDataObjectList getGlobalTargetPropsData()
   {
       return m_globalTargetPropsData;
   }
   
   public String getNameColHeader()
   {
     return m_nameColHeader;
   }
   
   public String getValueColHeader()
   {
     return m_valColHeader;
   }
   public void setGlobalTargetPropsFromRequest(HttpServletRequest request)
   {
        GenDataObjectList gtp = getGlobalTargetPropsData();
        // Requires the rows from initGlobalTargetProps; they fix how many request rows are read.
        int count = gtp.getLength();
        Map<String, String> modifiedProps = new HashMap<String, String>();
        String name = null;
        String value = null;
        for(int i = 0; i < count; i++)
        {
            // Row parameters are indexed 0 to count-1, matching the order of the sorted rendered
            // rows.
            name = request.getParameter("GLOBAL_TGT_PROPS:"+GTP_NAME+":"+i);
            value = request.getParameter("GLOBAL_TGT_PROPS:"+GTP_VALUE+":"+i);
            // A missing name parameter stores its value under a null key.
            modifiedProps.put(name, value);
        }
        
        setModifiedGtpProps(modifiedProps);
   }
   
   private void getMasterList(HttpServletRequest request)
   {
     Connection conn = null;
     HashMap<String, List<NVPair>> enumMap; 
     try
     {
       conn = EMSecurityContext.getConnection();
       // Uses the no-argument locale lookup rather than the request's locale.
       enumMap = TargetUtil.getMasterListPropertyValues(conn, NLSUtil.getClientLocale());
     } catch (SQLException e1)
     {
       throw new RuntimeException(e1.getMessage(),e1);
     }
     this.setMasterList(enumMap);
   }
   
   public void setMasterList(Map<String, List<NVPair>> list)
   {
     this.m_masterList = list;
   }
   
   public Map<String, List<NVPair>> getMasterList()
   {
     return this.m_masterList;
   }
   
   public void setModifiedGtpProps(Map<String, String> modifiedGtpProps)
   {
     this.m_modifiedGtpProps = modifiedGtpProps;
   }
   
   public Map<String, String> getModifiedGtpProps()
   {
     return this.m_modifiedGtpProps;
   }
   
   private NVPair getBlankLineForChoiceField(HttpServletRequest request)
   {
       // The blank choice is cached statically, so its label comes from the locale of the first
       // request that builds it.
       if(blankNvpair == null)
       {
           ResourceBundle r = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                 NLSUtil.getClientLocale(request));
           String none = r.getString("NONE");
           blankNvpair = new NVPair(none, "");
       }
       return blankNvpair;
   }

   private Property getPropertyCopyFromIterator(String iterKey)
   {
       // The key must be in the map, since a missing one gives null and the clone call then
       // throws.
       Property prop = this.globalTgtProps.get(iterKey);
       // Returns a clone, so changes made while rendering never reach the shared property map.
       return (Property)prop.clone();
   }
   
   public void updateGTPForRendering()
   {
       // Writes the submitted values back into the cached rows, so a re-rendered page shows what
       // was entered; m_modifiedGtpProps must be set.
       for(int j= 0; j < m_globalTargetPropsData.getLength(); j++)
       {
           DictionaryData rowData = (DictionaryData) m_globalTargetPropsData.getItem(j);
           String propName = (String)rowData.selectValue(null,GTP_NAME);
           String propValue =  this.m_modifiedGtpProps.get(propName);
           // List-of-values properties keep their value in "act_val"; all other properties keep it
           // in the value column.
           if(m_masterList != null && m_masterList.containsKey(propName))
           {
               //this is a lov type, keep the actual value in a hidden field
               String actHiddenVal = propValue;
               // A missing value is shown as "" in the hidden field.
               if(actHiddenVal == null)
                   actHiddenVal = "";
               rowData.put("act_val", actHiddenVal);
           }
           else
           {
               //put the value as it is.
               rowData.put(GTP_VALUE, propValue);
           }
           
       }
   }

}
