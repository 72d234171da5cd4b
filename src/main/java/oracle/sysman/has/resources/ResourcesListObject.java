/*
 * Keeps the state behind a cluster-resources page and turns the user's selections into back-end
 * commands. The resource list is fetched lazily in one remote call that returns configuration XML
 * and status XML split by a marker. Both are parsed into the same Resource objects in m_resources,
 * and after that the status counters and per-row expansion flags are rebuilt and the table is
 * filtered by host. The selection fields, the hosts and the operation type from getRemoteOperation
 * feed the command builders. Each action method wraps the built command in a hasadm_main script
 * call, passes it to remoteOperation and then calls commandSucceeded. The server data source, the
 * resource data source and the resources table are created on first use and dropped by the reset
 * methods, so the next getter rebuilds them.
 */
package oracle.sysman.has.resources;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.IntAttribute;
import oracle.sysman.has.ResourceTemplateObject;
import oracle.sysman.has.StringAttribute;
import oracle.sysman.has.util.HASUtil;
import oracle.sysman.has.util.ResourcesXMLParser;
import oracle.sysman.has.util.SAXResourceInstancesParser;
import oracle.sysman.has.util.SAXResourcesXMLParser;

/**
 * Uses remoteOperation, m_remoteOpResults, m_xmlDocumentContents, m_logger and the bundles
 * inherited from ResourceTemplateObject, since none of them is declared in this class.
 */
public class ResourcesListObject extends ResourceTemplateObject
{
  /* resourcesBundle is used for page-specific messages */
  ResourceBundle m_resourcesBundle = null;
  /** Table holding the list of resources. Each Resource instance has complete
    * info for the resource. */
  protected ResourcesListTable  m_resourcesTable;
  /** Contains list of Resource as Vector.Each Resource object is complete
    * for that resource.*/
  private Vector m_resources = null;
  /** Contains the names of the selected resources.*/
  private Vector m_selectedResources;
  /**
   * The cardinal command builders read only element 0, so this vector must hold at least one entry
   * before they run.
   */
  private Vector<Resource.CardinalityInfo> m_selectedCardinalResources;
  /** Host variable to which resource is to be relocated.*/
  private String m_toHost = null;
  /** Host variable which holds a value of the host from which resource
	is to be relocated from */
 private String m_fromHost = null;
 /** Host form which control comes to evaluate Fail */
 private String m_evalFailFromHost = null;
  /** Resource for which relocate selection can be made */
  private Resource m_resForRelocate;
  /**
   * Only stored and returned by its accessors; nothing else in this class reads it.
   */
  private String  m_filterByHost     = null;
  /**
   * A wrapper object so that null can mean "never set"; getStartResourceAfterCreate treats null as
   * false.
   */
  private Boolean m_startResourceAfterCreate = null;
  // If m_showInternalResources is TRUE, 'Resources' page will display the internal resources
  // If it is not TRUE, then internal resources will be skipped.
  private Boolean m_showInternalResources = null;
 
  /**
   * Created on demand by getDataSource, which also loads the cluster nodes into it;
   * resetDataSource clears it so the next call queries the nodes again.
   */
  private SelectServerDS m_selectServerDS = null;
  private String m_searchCriteria         = null;
  /**
   * One flag per loaded resource, allocated in initResourcesList with the size of m_resources. It
   * stays null until the list has been loaded, so the expansion methods must not be called before
   * that.
   */
  private boolean[] m_showHideExpansionDetails = null;
  /**
   * This holds the vip data
   */
  private AddVipResource m_vipResource =null;
  
  /**
   * Built lazily by getResourceDS and discarded by resetResourceDS.
   */
  private SelectResourceDS m_selectResourceDS;
  
  //needed for useSU for root
  private boolean m_useSUForRoot = false;
  
  /**
   * Resources whose dependents initMyDependentsList fetches; while it is null that method does
   * nothing beyond resetting results.
   */
  private Vector m_resourcesToExpand;
  
  /**
   * Status tallies that initResourcesList zeroes and recounts after each successful load; a status
   * outside the five known values adds to none of them.
   */
  private int m_upResCount = 0, m_downResCount = 0, m_partiallyUpResCount =0, m_quandaryResCount = 0,
              m_unknownrescount = 0;
  
  /**
   * Method getUnknownrescount 
   * returns the number of  UNKNOWN status Resources
   * @return int
   */
  public int getUnknownrescount()
  {
    return m_unknownrescount;
  }
  
  /**
   * Method setUnknownrescount 
   * sets the number of  UNKNOWN status Resources
   * @param newUnknownrescount int
   */
  public void setUnknownrescount(int newUnknownrescount)
  {
    m_unknownrescount = newUnknownrescount;
  }
  
  /**
   * Method getQuandaryResCount 
   * returns the number of  QUANDARY status Resources
   * @return int
   */
  public int getQuandaryResCount()
  {
    return m_quandaryResCount;
  }
  
  /**
   * Method setQuandaryResCount 
   * sets the number of  QUANDARY status Resources
   * @param newQuandaryResCount int
   */
  public void setQuandaryResCount(int newQuandaryResCount)
  {
    m_quandaryResCount = newQuandaryResCount;
  }
  
  /**
   * Method getPartiallyUpResCount 
   * returns the number of  PARTIALLY_ONLINE status Resources
   * @return int
   */
  public int getPartiallyUpResCount()
  {
    return m_partiallyUpResCount;
  }
  
  /**
   * Method setPartiallyUpResCount 
   * sets the number of  PARTIALLY ONLINE status Resources
   * @param newPartiallyUpResCount int
   */
  public void setPartiallyUpResCount(int newPartiallyUpResCount)
  {
    m_partiallyUpResCount = newPartiallyUpResCount;
  }
  
  /**
   * Method getDownResCount 
   * returns the Number of resources with OFFLINE status
   * @return int
   */
  public int getDownResCount()
  {
    return m_downResCount;
  }
  
  /**
   * Method setDownResCount 
   * sets the Number of resources with OFFLINE status
   * @param newDownResCount int
   */
  public void setDownResCount(int newDownResCount)
  {
    m_downResCount = newDownResCount;
  }
  
  /**
   * Method getUpResCount 
   * returns the Number of resources with state ONLINE
   * @return int
   */
  public int getUpResCount()
  {
    return m_upResCount;
  }
  
  /**
   * Method setUpResCount 
   * sets the number of resources with state ONLINE
   * @param newUpResCount int
   */
  public void setUpResCount(int newUpResCount)
  {
    m_upResCount = newUpResCount;
  }
  

  public Vector getResourcesToExpand()
  {
    return m_resourcesToExpand;
  }
  
  public void setResourcesToExpand(Vector newResourcesToExpand)
  {
    m_resourcesToExpand = newResourcesToExpand;
  }
  
  /**
   * This sets the 'useSU' option to true, this should be 
   * set to true when there is at least one resource selected 
   * which is a cluster resource, and root user has provided 
   * the credentials.
   * @param useSU boolean
  */
  public void setUseSUForRoot(boolean useSU)
  {
    m_useSUForRoot = useSU;
  }
  
  /**
   * The row must lie within the array sized by the last resource load.
   */
  public void setExpansionForRow (int row, boolean expand)
  {
    m_showHideExpansionDetails[row] = expand;
  }
  public void setExpansionForAllResources (boolean expand)
  {
    // Sets the same value on every row, for example to expand or collapse the whole table at once.
    int length = m_showHideExpansionDetails.length;
    for (int row = 0; row < length; row++)
      m_showHideExpansionDetails[row] = expand; 
  }
  public GenDataObjectList getExpansionDetails ()
  {
  // Produces one row per expansion flag, in the order of m_resources at load time, with the flag
  // under the key "disclosed".
  GenDataObjectList resExpData = new GenDataObjectList (true, 50);
  DictionaryData oneRow = null;
  for ( int i=0; i<m_showHideExpansionDetails.length; i++) {
    oneRow = new DictionaryData();
    oneRow.put ("disclosed", new  Boolean (m_showHideExpansionDetails[i]));
    resExpData.addItem (oneRow);
  }
  return resExpData;
  }
  /** Constructor.
    * @param pageInfo the page information
    * @param rb is the resource bundle for this page*/
  public ResourcesListObject(PageInfo pageInfo, ResourceBundle rb) {
    super(pageInfo);
    m_resourcesBundle = rb;
  }

  /** Returns the flag indicating whether resources having names
    * starting with "ora." should be shown in the resources table*/
  public boolean getShowInternalResources() {
    // Defaults the flag to false on first read, so getShowInternalResourcesValue returns null only
    // until this getter or the setter has run.
    if (m_showInternalResources == null)
      m_showInternalResources = false;
    return m_showInternalResources.booleanValue();
  }

  /** Returns the Object wrapper for flag indicating whether resources having 
    * names starting with "ora." should be shown in the resources table */
  public Boolean getShowInternalResourcesValue() {
    return m_showInternalResources;
  }

  /** Sets the flag indicating whether resources having names
    * starting with "ora." should be shown in the resources table */
  public void setShowInternalResources(boolean show) {
    m_showInternalResources = show;
  }

  /** Drops the current resources table so that it is rebuilt with the
    * current setting for showing internal resources*/
   public void toggleInternalResources() {
      // Only the table is dropped; the cached m_resources stays, so the next getResourcesTable
      // call builds a new table from the cached list without another remote query.
      m_resourcesTable = null;
  }

  public void setFilterByHost(String filterByHost) {
    m_filterByHost = filterByHost;
  }
  
  public String getFilterByHost() {
    return m_filterByHost;
  }
  
  /**Sets the search criteria value for the corresponding UI element
    * @param criteria search criteria entered by the user for the resources page*/
  public void setSearchCriteria(String criteria) {
      m_searchCriteria = criteria;
  }

  public String getSearchCriteria() {
    return m_searchCriteria;
  }

  /** Initiates the search action based on values defined for search criteria 
    * in the resources page 
    * @param source tab on which search action should be performed*/
  public void search(String source) {
    // The three server-related sources share one server data source; any other unmatched source
    // name makes the search do nothing.
    if ("dataSource".equals(source) || "hostingMembers".equals(source) || "toHost".equals(source)) {
      SelectServerDS serDS = getDataSource();
      serDS.searchAndFilter(m_searchCriteria);
    } else if ("selectResource".equals(source)) {
      SelectResourceDS resDS = getResourceDS();

      // A blank criterion restores the full result instead of filtering by an empty string.
      if (!HASUtil.isProperString(m_searchCriteria))
        resDS.setFilteredResultToFullResult();
      else
        resDS.searchAndFilter(m_searchCriteria);
    } else if ("resourcesTable".equals(source)) {
      ResourcesListTable rlt = getResourcesTable();
      rlt.searchAndFilter(m_searchCriteria);
    }
  }

  public Resource getResourceByName(String name) {
    return getResourceByName(name, getShowInternalResources());
  }

  /**
   * Temporarily overrides the internal-resources flag so that getResourcesList returns the
   * requested view, and restores it afterwards. The first exact name match wins, and null is
   * returned when nothing matches. Example: with the flag false and includeInternalResources true,
   * a resource named "ora.net1" can be found.
   */
  public Resource getResourceByName(String name, boolean includeInternalResources) 
  {
    // Calling the getter instead of reading the field turns a null flag into false before it is
    // saved.
    boolean tmp = getShowInternalResources();
    m_showInternalResources = includeInternalResources;

    // The first call may trigger initResourcesList and its remote query.
    Vector resList = getResourcesList();
    Resource result = null;
     
    for (Object obj : resList) {
      Resource res = (Resource) obj;
      
      if (res.getName().equals(name)) {
        result = res;
        break;
      }
    }

    m_showInternalResources = tmp;
    return result;
  }

  public Resource getResForRelocate() {
    return m_resForRelocate;
  }
  
  public void setResForRelocate(Resource newResForRelocate) {
    m_resForRelocate = newResForRelocate;
  }

  public SelectResourceDS getResourceDS() {
    if (m_selectResourceDS == null) {
      // Passes both the page bundle and the inherited SDK bundle, so the data source can build its
      // own messages.
      m_selectResourceDS = new SelectResourceDS(this, m_resourcesBundle, m_sdkBundle);
    }
    
    return m_selectResourceDS;
  }
  
 
  /**
   * Get the Vector of table rows from Server Data Source table
   * @return List of Nodes from Server Data Source
   */
  @Override
  public List<String> getNodes()
  {
    // getDataSource may run the remote node query the first time it is called.
    Vector v = getDataSource().getServerList();
    List<String> nodeNames = new ArrayList<String>();
    
    // Returns an empty list rather than null when no servers are known.
    if(v == null || v.size() == 0)
     return nodeNames;

    for(Object o : v)
    {
        Server s = (Server) o;
        
        nodeNames.add(s.getName());
    }
    
    return nodeNames;
    
  }

  public void resetResourceDS() {
    m_selectResourceDS = null;
  }

  public SelectServerDS getDataSource() {
    if (m_selectServerDS == null) {
      // The field must be assigned before initDataSource runs, because that method appends its
      // servers to m_selectServerDS's list.
      m_selectServerDS = new SelectServerDS(this, m_resourcesBundle);
      initDataSource();
      
      m_selectServerDS.setHideFavouredColumn(true);
    }
    return m_selectServerDS;
  }

  public void resetDataSource() {
    m_selectServerDS = null;
  }

  @Override
  public SimpleTableUIDataSource getTableDataSource() {
    // Returns the field as it stands, which can be null; getResourcesTable is the variant that
    // creates the table.
    return m_resourcesTable;
  }

  /** Sets the host variable*/
  public void setToHost(String host) {
    m_toHost = host;
  }

  /** Retrieves the host name based on selection done from the server list
    * dialog page.*/
  public String getToHost() {
    return m_toHost;
  }

  /** Sets the host variable*/
  public void setFromHost(String host) {
    m_fromHost = host;
  }
  /** Retrieves the host name based on selection done from the server list
  * dialog page.*/
  public String getFromHost() {
    return m_fromHost;
  }
  public void setEvalFailFromHost( String host)
  {
	 m_evalFailFromHost = host;
  }
  public String getEvalFailFromHost()
  {
	return m_evalFailFromHost;
  }
  /** Sets the Vector of selected resources*/
  public void setSelectedResources(Vector vSelected) {
    m_selectedResources = vSelected;
  }

  /** Returns the Vector of selected resources*/
  public Vector getSelectedResources() {
    return m_selectedResources;
  }
  
  /** Gets the Vector of selected Cardinal Resources */
  public Vector<Resource.CardinalityInfo> getSelectedCardinalResources() {
    return m_selectedCardinalResources;
  }
  
  /** Sets the Vector of selected Cardinal resources*/
  public void setSelectedCardinalResources(Vector vSelected) {
    m_selectedCardinalResources = vSelected;
  }

  
  /** Returns the Resources table, if exists one already, or  
    * creates one new and then returns the same object reference.*/
  public ResourcesListTable getResourcesTable() {
    // The last constructor argument is passed as false for every table built here.
    if (m_resourcesTable == null) {
       m_resourcesTable = new ResourcesListTable(this, m_resourcesBundle, m_sdkBundle, false);
    }
    return m_resourcesTable;
  }

  public void setResourcesTable(ResourcesListTable t) {
    m_resourcesTable = t;
  }

  public void resetResourcesListTable() {
    m_resourcesTable = null;
  }

  /**
   * Loads the list on first use. With internal resources shown, it returns the cached vector
   * itself. Otherwise it returns a new vector that drops names starting with "ora.". Example:
   * ["ora.net1", "app1"] becomes ["app1"].
   */
  protected Vector getResourcesList() {
    if (m_resources == null) {
      initResourcesList();
    }
    
    if (getShowInternalResources()) return m_resources;
    Vector nonInternalResources = new Vector();
    
    int size = m_resources.size();

    for (int i = 0; i < size; i++) 
    {
      Resource res = (Resource)m_resources.elementAt(i);
      if (!res.getName().startsWith("ora.")) 
        nonInternalResources.add(res);
    }

    return nonInternalResources;
}

  /** The method is used to query the crs nodes. Reads the node names from
    * the result received from the backend command, creates instances of 
    * Server objects and adds them to the server data source.*/
  public void initDataSource() {
    // Starts from empty results and a fresh private repository connection before the node query.
    resetErrorMessage();
    m_remoteOpResults  = new Hashtable();
    setPrivateRepConn(HASUtil.getPrivateRepConnection(getPageInfo()));
    remoteOperation("&hasadm_main('hasadm_nodes',''); \n", false);
    String result = null,
           errors = null,
           warnings = null;
    // Each stored value can hold several newline-separated lines. Across all keys, the last line
    // seen with each prefix is the one kept.
    for(String key: m_remoteOpResults.keySet())
    {
      String valueAll = m_remoteOpResults.get(key); //this contains one or more of the ex result, err, warn,
      String[] parts = valueAll.split("\n");
      for(String value: parts)
      {
        if(! HASUtil.isProperString (value))
          continue;
        if(value.startsWith("em_result="))
          result = value;
        else
         if(value.startsWith("em_error="))
           errors= value;
        else
         if(value.startsWith("em_warning="))
           warnings= value;
      }
    }
    // Without a result line the method returns here, and m_remoteOpResults keeps what the query
    // produced.
    if(!HASUtil.isProperString (result))
      return;
    // Strips the ten-character "em_result=" prefix. Example: "em_result=node1,node2" yields two
    // Server entries, node1 and node2.
    result = result.substring(10);
    String[] servers = result.split(",");
    int size = servers.length;
    Vector vServers = m_selectServerDS.getServerList();
    for (int i = 0; i < size; i++) {
      Server server = new Server();
      server.setName(servers[i]);
      vServers.add(server);
    }
    // The node query succeeded, so its results and error text are cleared.
    m_remoteOpResults = null;
    m_errMsg= "";
    // The filtered list starts as a copy of the full list, so later filtering removes entries from
    // the copy and not from the full server list.
    m_selectServerDS.setFilteredServerList((Vector)m_selectServerDS.getServerList().clone());
  } /* initDataSource */

  /** The method is used to initialise the list of resources by querying 
    * the core to get in tub XML formatted metadata which when parsed will
    * give us resource related config and status info.*/
  public void initResourcesList() {

    // When this reload follows a remote operation, the results from that operation are kept so
    // their messages still show.
    if (!isInitAfterRemoteOp())
      m_remoteOpResults  = new Hashtable();

    String resFilter = "" ;

    // Get config & status for resources in a single call to core.
    long t1 = System.currentTimeMillis();
    // Config and status come back together in m_xmlDocumentContents, which is read below.
    remoteOperation("&hasadm_main('hasadm_resources_combined','" + resFilter + "'); \n", true);
    long t2 = System.currentTimeMillis();

    setRefreshTime();

    // The list is replaced before the emptiness check, so an empty reply leaves an empty list
    // while the counters and expansion flags keep their previous values.
    m_resources = new Vector();

    if (!HASUtil.isProperString(m_xmlDocumentContents))
      return;
    
    // The reply must contain the separator, with configuration before it and status after it;
    // output[1] needs both parts.
    String[] output = m_xmlDocumentContents.split("ORACLE_EM_MULTI_COMMAND_SEPARATOR");
       
    String configXML = output[0];
    String statusXML = output[1];

    ArrayList<String> crsInternalAttrs = new ArrayList<String>();
    
    // The internal attribute names come from a configuration property, selected for the cluster
    // version, and are handed to the config parser.
    crsInternalAttrs = HASUtil.getCRSInternalAttributeList(m_cfgmgr.getProperty("oracle.sysman.has.resource.crsInternalProperties"), getCrsVersion());

    // Config
    SAXResourcesXMLParser srp = new SAXResourcesXMLParser(configXML, new Hashtable(), m_hasBundle, crsInternalAttrs);

    // The config parse creates the Resource objects; the status parse below fills in state on
    // those same objects, so the two must run in this order.
    srp.readAndParse(m_resources);

    long t3 = System.currentTimeMillis();
    
    // Durations use integer division by 1000, so anything under a second is logged as 0.
    if (m_logger.isDebugEnabled()) m_logger.debug("HAS:ResourcesListObject: Time to load Resources (config): " + ((t2 - t1) / 1000) + " secs");
    if (m_logger.isDebugEnabled()) m_logger.debug("HAS:ResourcesListObject: Time to parse Resources: " + ((t3 - t2) / 1000) + " secs");

    // Status
    long t4 = System.currentTimeMillis();

    SAXResourceInstancesParser srip = new SAXResourceInstancesParser(statusXML, m_remoteOpResults, m_hasBundle);

    srip.readAndParse(m_resources);

    long t5 = System.currentTimeMillis();
    
    if (m_logger.isDebugEnabled()) m_logger.debug("HAS:ResourcesListObject: Time to load Rresources (status): " + ((t4 - t3) / 1000) + " secs");
    if (m_logger.isDebugEnabled()) m_logger.debug("HAS:ResourcesListObject: Time to parse Resources (status): " + ((t5 - t4) / 1000) + " secs");

    m_upResCount = 0;
    m_downResCount = 0;
    m_unknownrescount = 0;
    m_partiallyUpResCount = 0;
    m_quandaryResCount = 0;
    
    // Sized to every loaded resource, internal ones included.
    m_showHideExpansionDetails = new boolean [m_resources.size()];
    for (Object res : m_resources)
    {
      ((Resource)res).setBundle(m_resourcesBundle);
      String state = ((Resource)res).getStatus();
      if ("ONLINE".equals(state)) 
        m_upResCount++;
      else if ("PARTIALLY_ONLINE".equals(state)) 
        m_partiallyUpResCount++;
      else if ("OFFLINE".equals(state)) 
        m_downResCount++;
      else if ("UNKNOWN".equals(state))
        m_unknownrescount++;
      else if ("QUANDARY".equals(state)) 
        m_quandaryResCount++;
    }
    // Creates the table if needed and applies the host filter to the fresh list.
    getResourcesTable().searchAndFilterByHostName();

    // The size of the results map is logged as the error count.
    if (m_logger.isDebugEnabled()) m_logger.debug("# errors after fetching list of resources: " + m_remoteOpResults.size());
  } /* initResourcesList */

  public String getStartStopCardinalCommand()
  {
    // Acts only on the first selected cardinal entry.
    Vector<Resource.CardinalityInfo> vSelected = m_selectedCardinalResources;
    Resource.CardinalityInfo cardinalRes = vSelected.get(0);

    StringBuffer sbMain = new StringBuffer();
    String crsCommand = null;
    String opType = getRemoteOperation();
    StringBuffer buff = new StringBuffer();
    // For an operation type other than cardinalStart or cardinalStop, no verb is added and the
    // command starts with the resource name.
    if ("cardinalStart".equals(opType)) 
      buff.append ("crsctl start resource  ");
    else if ("cardinalStop".equals(opType) )
    {
      buff.append ("crsctl stop resource ");
    }
    buff.append(cardinalRes.getResource().getName());
    // Local resources are addressed by node with -n, and other resources by cardinality id with
    // -k. Example: cardinalStart on cluster resource app1 with id 2 gives "crsctl start resource
    // app1 -k 2" followed by the force and -i options.
    if ( "local_resource".equals(cardinalRes.getResource().getBaseType()))
      buff.append (" -n ");
    else
      buff.append (" -k ");
    buff.append(cardinalRes.getCardinalityId());
    appendForceAndIOptions(buff);
    crsCommand = new String(buff);
    return crsCommand;
  }
  /**
   * The evaluation form names only the resource and leaves out the node or cardinality id.
   */
  public String getStartStopEvalCardinalCommand()
  {
    Vector<Resource.CardinalityInfo> vSelected = m_selectedCardinalResources;
    Resource.CardinalityInfo cardinalRes = vSelected.get(0);
    String opType = getRemoteOperation();
    StringBuffer cmd = new StringBuffer();
    if("cardinalStart".equals(opType))
      cmd.append("crsctl eval start resource ");
    else if ("cardinalStop".equals(opType))
      cmd.append("crsctl eval stop resource ");
    cmd.append(cardinalRes.getResource().getName());
    appendForceAndIOptions(cmd);
    return cmd.toString();
  }
  
  public String getRelocateEvalCommand()
  {
    // Evaluates relocating the first selected resource to m_toHost; no source host is given here.
    StringBuffer cmd = new StringBuffer("crsctl eval relocate resource ");
    cmd.append((String) m_selectedResources.get(0)).append(" -n ").append( getToHost());
    appendForceAndIOptions(cmd);
    return cmd.toString(); 
  }
  
  public String getStartStopRelocateCommand()
  {
    Vector vSelected = m_selectedResources;
    StringBuffer sbMain = new StringBuffer();
    String crsCommand = null;
    String opType = getRemoteOperation();
    // Relocate moves only the first selected resource, from getFromHost to getToHost.
    if ("relocate".equals(opType) ) {
      StringBuffer buff = new StringBuffer ("crsctl relocate resource ");
      buff.append((String) vSelected.get(0)).append(" -n ").append( getToHost()).append (" -s ").append(getFromHost());
      appendForceAndIOptions(buff);
      crsCommand = new String(buff);
    }
    else {
      StringBuffer buff = new StringBuffer();
      if ("start".equals(opType)) {
        buff.append( "emcrsp em start -e resource -a ");
      }
      else if ("stop".equals(opType)) {
        buff.append("emcrsp em stop -e resource -a ");
      }

      // Start and stop act on every selected resource at once, joined by the HASUtil helper.
      buff.append(HASUtil.getCommaSeparatedStringFromVector(vSelected));
    
      appendForceAndIOptions(buff);

      crsCommand = new String(buff);
    }


    return crsCommand;
  }

  /** start/stop evaluation */
  public void startStopEvalResources ()
  {
    m_remoteOpResults  = new Hashtable();
    String crsCommand = null;
    String opType = getRemoteOperation();
    // Cardinal operations use their own evaluation builder; every other type goes through
    // getEvaluateStartStopCommand.
    if ("cardinalStart".equals(opType) || "cardinalStop".equals(opType) ) 
      crsCommand = getStartStopEvalCardinalCommand();
    else
      crsCommand = getEvaluateStartStopCommand ();
    if (m_logger.isDebugEnabled()) m_logger.debug( "CRS command = " + crsCommand);
    remoteOperation( "&hasadm_main('hasadm_run_crs_command','" + crsCommand + "'); \n",false);
    commandSucceeded();
  }
  /** relocate evaluation */
  public void relocateEvalResources ()
  {
    m_remoteOpResults  = new Hashtable();
    // The command goes through hasadm_run_crs_command without the su wrapper, and success is
    // recorded by commandSucceeded.
    String crsCommand = getRelocateEvalCommand();
    if (m_logger.isDebugEnabled()) m_logger.debug( "CRS command = " + crsCommand);
    remoteOperation( "&hasadm_main('hasadm_run_crs_command','" + crsCommand + "'); \n",false);
    commandSucceeded();
  }
  /** relocate/start/stop */
  public void startStopRelocateResources ()
  {
    m_remoteOpResults  = new Hashtable();
    Vector vSelected = m_selectedResources;
    StringBuffer sbMain = new StringBuffer();
    String crsCommand = null;
    String opType = getRemoteOperation();
    // Cardinal operations take the first cardinal selection; everything else goes through
    // getStartStopRelocateCommand.
    if ("cardinalStart".equals(opType) ||"cardinalStop".equals(opType)  ) 
      crsCommand = getStartStopCardinalCommand();
    else
      crsCommand = getStartStopRelocateCommand();
    
    // Plain start and stop, and any type not listed, take the XML path and turn INFO/ERROR entries
    // into messages. Relocate, delete and the cardinal operations take the plain path, which only
    // records success.
    if (!("relocate".equals(opType) || "delete".equalsIgnoreCase(opType) || "cardinalStart".equalsIgnoreCase(opType) ||"cardinalStop".equalsIgnoreCase(opType) )) {
    
      resetErrorMessage();
      //reset remote op results here, and get it fresh from storehash.
      m_remoteOpResults  = new Hashtable();
      remoteOperation("&hasadm_main('hasadm_run_crs_command','" + crsCommand + "'); \n",true);
      
      // Leaves an empty, non-null list, so getResourcesList will not reload it until
      // initResourcesList runs again.
      m_resources = new Vector();

      ResourcesXMLParser rp = new ResourcesXMLParser(m_xmlDocumentContents ,m_remoteOpResults, m_hasBundle);
      rp.buildDOM();

      Hashtable<String, Vector<String>> responseMsgs = new Hashtable<String, Vector<String>>();

      // Fills responseMsgs with message lists keyed by level, read below under "INFO" and "ERROR".
      rp.populateResponseData(responseMsgs);

      if (responseMsgs != null && !(responseMsgs.isEmpty())) {
        Vector <String> info = responseMsgs.get("INFO");
        Vector <String> errors = responseMsgs.get("ERROR");

        if (((info != null) && !(info.isEmpty())) || ((errors != null) && !(errors.isEmpty()))) {

          // Replaces the results map with a single summary. When both levels exist, messageType
          // ends as "error" because it is set second, and the text lists info before errors.
          // Example: info ["started a"] and errors ["failed b"] give type error and text "started
          // a failed b ".
          m_remoteOpResults = new Hashtable();

          StringBuffer buf = new StringBuffer();
  
          if ((info != null) && !(info.isEmpty())) {
            m_remoteOpResults.put("messageType", "information");

            for (String res: info) {
              buf.append(res).append(" ");
            }
          }

          if ((errors != null) && !(errors.isEmpty())) {
            m_remoteOpResults.put("messageType", "error");

            for (String res: errors) {
              buf.append(res).append(" ");
            }
          }

          // The key is the localised REMOTE_OPERATION_RESULTS string, so readers of the map must
          // look it up through the same bundle.
          m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_RESULTS"), buf.toString());
        }
      }
    }
    else {


      if (m_logger.isDebugEnabled()) m_logger.debug( "CRS command = " + crsCommand);
      remoteOperation( "&hasadm_main('hasadm_run_crs_command','" + crsCommand + "'); \n",false);
      commandSucceeded();
    }
  }
  public String getBackEndCommand()
  {
    String operation = getRemoteOperation();
    // Returns the command the action methods would build, or null for any other operation, delete
    // included.
    if ("start".equals(operation) || "stop".equals(operation) || "relocate".equals(operation) )
    {
     return getStartStopRelocateCommand();
    }
    else if ("cardinalStart".equals(operation) || "cardinalStop".equals(operation) )
    {
      return getStartStopCardinalCommand();
    }
    else{
    
    return null;
    }
  }  
  /** Method used to add VIP.Method retrieves the command built by making 
    * a call to getAddVipCommand method, and passes to backend to create a 
    * vip resource instance, with the given set of attributes.*/
  public void addVipResource() {
    resetErrorMessage();
    m_remoteOpResults  = new Hashtable();
    String command = getAddVipCommand();
    if (m_logger.isDebugEnabled()) m_logger.debug( "ResourcesListObject.addVipResource command : " + command);

    String rOp = "";
    // Creating and starting sends the command, the escaped entity name, the host credentials and 1
    // or 0 for the su choice. Without a start, su mode sends the credentials first and then the
    // command.
    if (m_vipResource.getStartResource()) 
    {
      // The script call receives the su choice as a number, 1 for true.
      int i = m_useSUForRoot?1:0;
      
      rOp = "&hasadm_main('hasadm_create_and_start','" + command + "','" +
        escapeScriptLiteral(m_vipResource.getEntityName()) + "','" + escapeScriptLiteral(getHostUser()) + "','" + escapeScriptLiteral(getHostPassword()) + "'," + i + " ); \n";
    }else if (m_useSUForRoot) {
      rOp = "&hasadm_main('hasadm_run_crs_command_su','" + escapeScriptLiteral(getHostUser()) + "','" + escapeScriptLiteral(getHostPassword()) + "','" + command + "'); \n";
    }
    else
      rOp = "&hasadm_main('hasadm_run_crs_command','" + command + "'); \n";
    
    remoteOperation(rOp, false);

    if (m_logger.isDebugEnabled()) m_logger.debug("ResourcesListObject.addResource: " + m_remoteOpResults);
    commandSucceeded();
  }

  /*
   * Method used to add Resource.Method retrieves the command built by making 
   * a call to getAddEditCommand method, and passes to backend to create 
   * a resource instance, with the given set of attributes.
   */
  public void addEditResource() {
    // Does nothing when no add template is set.
    AddResourceTemplate addRes = getAddResourceTemplate();
    if (addRes != null) {
      addEditResource((Resource)addRes.getResource(), addRes.isEditOperation(), addRes);
    }
  }

  /**
   * Evaluation-only add or edit; it needs a non-null add template, which is dereferenced directly.
   */
  public void addEditEvalResource() {
    m_remoteOpResults  = new Hashtable();
    AddResourceTemplate addRes = getAddResourceTemplate();
    resetErrorMessage();
    String crsCommand = getAddEditCommand((Resource) addRes.getResource(), addRes.isEditOperation(), addRes, true);
    if (m_logger.isDebugEnabled()) m_logger.debug( "CRS command = " + crsCommand);

    remoteOperation( "&hasadm_main('hasadm_run_crs_command','" + crsCommand + "'); \n",false);
    commandSucceeded();
  }
  
  public void addEditResource(Resource res, boolean editOperation, 
	                            AddResourceTemplate addRes) {
	  resetErrorMessage();
	  m_remoteOpResults  = new Hashtable();
	  String command = getAddEditCommand(res, editOperation, addRes);

	  if (m_logger.isDebugEnabled()) m_logger.debug( "ResourcesListObject.addResource command : " + command);

	  String rOp = "";
	  // Uses this object's start flag rather than the VIP object's flag that addVipResource uses.
	  if (getStartResourceAfterCreate()) {
	      int i = m_useSUForRoot?1:0;

	      rOp = "&hasadm_main('hasadm_create_and_start','" + command + "','" +
		      escapeScriptLiteral(res.getName()) + "','" + escapeScriptLiteral(getHostUser()) + "','" + escapeScriptLiteral(getHostPassword()) + "'," + i + " ); \n";
	  }else if(m_useSUForRoot) {
		  rOp = "&hasadm_main('hasadm_run_crs_command_su','" + escapeScriptLiteral(getHostUser()) + "','" + escapeScriptLiteral(getHostPassword()) + "','" + command + "'); \n";
	  }else {
		  rOp = "&hasadm_main('hasadm_run_crs_command','" + command + "'); \n";
	  }

	  remoteOperation(rOp, false);

	  if (m_logger.isDebugEnabled()) m_logger.debug("ResourcesListObject.addResource: " + m_remoteOpResults);
	  commandSucceeded();

    // Only after a successful edit does a second command remove the per-X keys the user deleted;
    // running it after the modify keeps the two changes in that order.
    if (hasPreviousCommandSuceeded() && addRes != null && addRes.isEditOperation())
      handleDeletedPerX(res, addRes);
  }
  /**
   * @param res
   * @param addRes
   * 
   * This method computes the diff operation for perXkeys and if need be fires the command to 
   * remove one or more perXkeys from an individual Resource.
   */
  public void handleDeletedPerX(Resource res, AddResourceTemplate addRes)
  {
    // Computes the original keys minus the edited keys. Example: original {A(n1), A(n2)} and
    // edited {A(n1)} leaves A(n2) to delete.
    Set<String> originalPerXKeyStrings = ((Resource)addRes.getOriginalResource()).getPerXMap().keySet();
    
    if(originalPerXKeyStrings == null || originalPerXKeyStrings.size() == 0)
      return;
    
    Set<String> modifiedKeySet = res.getPerXMap().keySet();
    
    List<String> removedPerXStrings = new ArrayList<String>();
    
    for(String perXKey: originalPerXKeyStrings)
    {
      if(!modifiedKeySet.contains(perXKey))
        removedPerXStrings.add(perXKey);
    }
    if(removedPerXStrings.size() == 0)
      return;
    
    String rOp=null;
    String command = getDeletePerXCommand(res, removedPerXStrings);
    if (m_logger.isDebugEnabled()) m_logger.debug( "ResourcesListObject.handleDeletedPerX: command Being executed:: " + command);
    
    if (m_useSUForRoot) 
    {
      rOp = "&hasadm_main('hasadm_run_crs_command_su','" + escapeScriptLiteral(getHostUser()) + 
        "','" + escapeScriptLiteral(getHostPassword()) + "','" + command + "'); \n";
    }
    else
      rOp = "&hasadm_main('hasadm_run_crs_command','" + command + "'); \n";
    
    // Reuses the map from the preceding modify call when one exists, instead of replacing it.
    if(m_remoteOpResults == null)
      m_remoteOpResults  = new Hashtable();
    
    remoteOperation(rOp, false);
    if (m_logger.isDebugEnabled()) m_logger.debug( "ResourcesListObject.handleDeletedPerX: RemoteOp Results :: " + m_remoteOpResults);
    commandSucceeded();
  }
  
  /**
   * @param res
   * @param perXHeaderList
   * @return
   * 
   * This method constructs the command string for removing PerX values from an attribute of an individual resource.
   * 
   * Sample Command on Unix:
   * crsctl modify resource ora.cardinalRes -attr "STATE_VALUE(nodes=node1).TARGET,STATE_VALUE(nodes=node1).STATE" -delete
   */
  public String getDeletePerXCommand(Resource res, List<String> perXHeaderList)
  {
    // Joins the removed keys with commas inside one quoted -attr value.
    StringBuffer sb = new StringBuffer();
    sb.append("crsctl modify resource ")
          .append(res.getName())
          .append(" -attr \"").append(HASUtil.convertListToString(perXHeaderList, ","))
          .append("\" -delete");
    
    return sb.toString();
  }
  
  public String getAddEditCommand(Resource res, boolean editOperation, 
                                  AddResourceTemplate addRes) {
    return getAddEditCommand(res, editOperation, addRes, false); // not an evaluation
  }
  public String getAddEditCommand(Resource res, boolean editOperation, 
	                                AddResourceTemplate addRes, boolean includeEval) {
	  // Example: editing app1 in evaluation mode starts with "crsctl eval modify resource "app1"".
	  // Adding a resource also appends -type, and both forms continue with the quoted -attr list
	  // and the force and -i options.
	  StringBuffer sbMain = new StringBuffer("crsctl ");

	  if (includeEval)
      sbMain.append("eval ");

	  if (editOperation) 
		  sbMain.append("modify resource ");
	  else 
		  sbMain.append("add resource ");

	  // The name is escaped for a double-quoted shell argument nested in a single-quoted script
	  // literal.
	  sbMain.append('"').append(escapeForCommand(res.getName())).append('"');
	  if (!editOperation)
		  sbMain.append(" -type ").append( res.getType());

	  // Clears the unselected program attribute on the resource itself, so only one of
	  // AGENT_FILENAME and ACTION_SCRIPT carries a value.
	  if ("actionScript".equals(addRes.getActionProgramSelection())) {
		  res.setAgentFilename(""); // Make sure filename is not specified
	  }

	  else if ("agentFileName".equals(addRes.getActionProgramSelection())) {
		  res.setActionScript(""); // make sure, the actionScript is not used.
	  }

	  sbMain.append(" -attr \"");

	  String attribs = getAttributesStringForAdd(res);
	  sbMain.append(attribs).append("\"");
	  appendForceAndIOptions(sbMain);

	  return sbMain.toString();
  }
  
  private static String escapeScriptLiteral(String s) {
    if (s == null) return s;
    // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
    // not doubled again. Example: it's becomes it\'s, and null is returned unchanged.
    return s.replace("\\", "\\\\").replace("'", "\\'");
  }

  // Escapes a value for a double-quoted shell argument of a command that is itself passed in a
  // single-quoted Perl literal.
  private static String escapeForCommand(String s) {
    if (s == null) return s;
    // Shell escaping comes first, then script-literal escaping over the result. Example: a"b
    // becomes a\"b and then a\\"b.
    return escapeScriptLiteral(s.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`"));
  }

  private String getAttributesStringForAdd(Resource res) {
	  // Builds a comma-separated attribute list. The helpers leave leading separators and empty
	  // pieces, which the cleanup at the end removes.
	  StringBuffer sb = new StringBuffer();
    IntAttribute icurrentAttribute = null;
    StringAttribute scurrentAttribute = null;
    
    scurrentAttribute = res.getAgentFileName();    
    appendStringAttributeDetails(scurrentAttribute, "AGENT_FILENAME", sb);
    
    scurrentAttribute = res.getActionScript();
    appendStringAttributeDetails(scurrentAttribute, "ACTION_SCRIPT", sb);
    
    // DESCRIPTION is always written, even when empty, which guarantees at least one non-blank
    // piece for the cleanup step.
    sb.append(", ").append("DESCRIPTION").append("=");
    sb.append(escapeForCommand(res.getDescription()));
    
    // DEGREE is sent only when positive.
    if (res.getDegree().getValue().intValue() > 0) {
      sb.append(", ").append("DEGREE").append("=");
      sb.append(res.getDegree().getValue());
    }

    icurrentAttribute = res.getEnabled();
    appendIntAttribute(icurrentAttribute, "ENABLED", sb);
    
    if (HASUtil.isProperString(res.getAutoStart().getValue())) {
      sb.append(", ").append("AUTO_START").append("=");
      sb.append(res.getAutoStart().getValue());
    }
    
    icurrentAttribute = res.getStartTimeout();
    appendIntAttribute(icurrentAttribute, "START_TIMEOUT", sb);

    icurrentAttribute = res.getStartConcurrency();
    appendIntAttribute(icurrentAttribute, "START_CONCURRENCY", sb);

    scurrentAttribute = res.getUptimeThreshold();
    appendStringAttributeDetails(scurrentAttribute, "UPTIME_THRESHOLD", sb);
    icurrentAttribute = res.getCheckInterval();
    appendIntAttribute(icurrentAttribute, "CHECK_INTERVAL", sb);
    icurrentAttribute = res.getStopTimeout();
    appendIntAttribute(icurrentAttribute, "STOP_TIMEOUT", sb);

    icurrentAttribute = res.getStopConcurrency();
    appendIntAttribute(icurrentAttribute, "STOP_CONCURRENCY", sb);
    
    icurrentAttribute = res.getScriptTimeout();
    appendIntAttribute(icurrentAttribute, "SCRIPT_TIMEOUT", sb);

    icurrentAttribute = res.getRestartAttempts();
    appendIntAttribute(icurrentAttribute, "RESTART_ATTEMPTS", sb);

    icurrentAttribute = res.getOfflineCheckInterval();
    appendIntAttribute(icurrentAttribute, "OFFLINE_CHECK_INTERVAL", sb);

    // User Defined String attributes 
    ArrayList<StringAttribute> sAttAL = res.getUserDefinedStrAttrs();
    if (sAttAL != null) {
      for (StringAttribute sa: sAttAL) {
        appendStringAttributeDetails(sa, sa.getName(), sb);
      }
    }
    
    // User Defined Integer attributes 
    ArrayList<IntAttribute> iAttAL = res.getUserDefinedIntAttrs();
    if (iAttAL != null) {
      for (IntAttribute ia: iAttAL) {
        appendIntAttribute(ia, ia.getName(), sb);
      }
    }

    List<Dependency> startDependencies = res.getStartDependencies();
    
    // The key is always written; with no dependencies it becomes an empty value.
    sb.append(", START_DEPENDENCIES=");
    
    if(startDependencies != null && ! startDependencies.isEmpty())
    { 
      StringBuffer sbuilder = new StringBuffer();
      appendDependenciesOfType(sbuilder, startDependencies, "hard", res);
      
      appendDependenciesOfType(sbuilder, startDependencies, "weak",res);
      
      appendDependenciesOfType(sbuilder, startDependencies, "attraction",res);
      
      appendDependenciesOfType(sbuilder, startDependencies, "exclusion",res);
      
      appendDependenciesOfType(sbuilder, startDependencies, "dispersion",res);
      
      appendDependenciesOfType(sbuilder, startDependencies, "pullup",res);
      
      // A value with several entries contains commas, so it is wrapped in backslash-escaped single
      // quotes, which the script literal turns into plain quotes around the whole value.
      if(sbuilder.toString().indexOf(",") != -1)
        sb.append("\\'").append(sbuilder.toString().trim()).append("\\'");
      else
        sb.append(sbuilder.toString().trim());
    }

    List<Dependency> stopDependencies = res.getStopDependencies();
    
    sb.append(", STOP_DEPENDENCIES=");
    
    if(stopDependencies != null && ! stopDependencies.isEmpty()) 
    {
      StringBuffer sbuilder = new StringBuffer();
      appendDependenciesOfType(sbuilder, stopDependencies, "hard", res);
      
      appendDependenciesOfType(sbuilder, stopDependencies, "exclusion", res);
      
      // Stop dependencies support only the hard and exclusion types, in that order.
      if(sbuilder.toString().indexOf(",")  != -1) 
        sb.append("\\'").append(sbuilder.toString().trim()).append("\\'");
      else
        sb.append(sbuilder.toString().trim());
    }

    // Cardinality, failure, pool, hosting and placement settings are sent only for
    // cluster_resource base types.
    if("cluster_resource".equalsIgnoreCase(res.getBaseType()))
    {
      if(HASUtil.isProperString(res.getCardinality().getValue()))
      {
        sb.append(",").append("CARDINALITY").append("=");
        sb.append(res.getCardinality().getValue());
      }
      icurrentAttribute = res.getFailureInterval();
      appendIntAttribute(icurrentAttribute, "FAILURE_INTERVAL", sb);

      icurrentAttribute = res.getFailureThreshold();
      appendIntAttribute(icurrentAttribute, "FAILURE_THRESHOLD", sb);
      scurrentAttribute = res.getServerGroups();
      // Turns commas into spaces on the resource's own attribute. Example: "sp1,sp2" becomes "sp1
      // sp2", so a second build sees spaces already.
      if (scurrentAttribute != null && scurrentAttribute.getValue() != null) {
        scurrentAttribute.setValue(scurrentAttribute.getValue().replace(",", " "));
      }
      appendStringAttributeDetails(scurrentAttribute, "SERVER_POOLS", sb);
      scurrentAttribute = res.getHostingMembers(); 
      if (scurrentAttribute != null && scurrentAttribute.getValue() != null) {
        scurrentAttribute.setValue(scurrentAttribute.getValue().replace(",", " "));
      }
      appendStringAttributeDetails(scurrentAttribute, "HOSTING_MEMBERS", sb);
      
      scurrentAttribute = new StringAttribute("SERVER_CATEGORY", res.getServerCategory());
      appendStringAttributeDetails(scurrentAttribute, "SERVER_CATEGORY", sb);
      
      if(HASUtil.isProperString(res.getPlacementPolicy().getValue()))
      {
        sb.append(", ").append("PLACEMENT").append("=");
        sb.append(res.getPlacementPolicy().getValue());
      }
      icurrentAttribute = res.getLoad();
      appendIntAttribute(icurrentAttribute, "LOAD", sb);

      // ACTIVE_PLACEMENT is always sent for cluster resources, even when other placement settings
      // are blank.
      sb.append(", ").append("ACTIVE_PLACEMENT").append("=")
      .append(res.getActivePlacement().getValue());
    }

    // Drop empty entries left by the attribute and perX separators
    String attribs = sb.toString();
    sb = new StringBuffer();
    // Splits on every comma and rejoins with single commas, dropping blank pieces. Example: ",
    // AGENT_FILENAME=x,, DESCRIPTION=d" becomes " AGENT_FILENAME=x, DESCRIPTION=d". Commas inside
    // quoted dependency values survive because they sit between non-blank pieces.
    String[] parts = attribs.split(",");
    for(String part: parts)
      {
        if(part == null || part.trim().length() == 0)
          continue;
        sb.append(part).append(",");
      }
      // Removes the trailing comma added by the loop; the DESCRIPTION piece keeps the buffer
      // non-empty.
      attribs = sb.substring(0, sb.length()-1);
    if (attribs == null) return attribs; 
    // Example: ACTION_SCRIPT=%CRS_HOME%/x becomes ACTION_SCRIPT="%"CRS_HOME"%"/x. The pattern has
    // no regex metacharacters, so replaceAll matches it literally.
    if (attribs.indexOf("%CRS_HOME%") >= 0)
      attribs = attribs.replaceAll("%CRS_HOME%","\"%\"CRS_HOME\"%\""); 
    return attribs;
  }  

  public void appendDependenciesOfType(StringBuffer sb, List<Dependency> dependencies, 
                                       String type, Resource res) 
  {
    // Adds nothing when the resource has no dependency of this type. Otherwise it writes
    // "type(a,b) " from each dependency's add string. The trailing space separates types, and the
    // caller trims it at the end.
    List<Dependency> typeDependencies = res.getDependenciesOfType(dependencies, type);
    if(!typeDependencies.isEmpty())
    {
      sb.append(type) .append("(");
      for(Dependency dep: typeDependencies)
        sb.append(dep.getStringForAdd()).append(",");
      // Drops the comma left after the last dependency.
      sb = sb.deleteCharAt(sb.length()-1);
      sb.append(") ");
    }
  }
  private void appendIntAttribute(IntAttribute attribute, String attributeName, 
                                   StringBuffer sb) {
    // -9999 marks an unset value; the attribute and its per-X values are then skipped entirely.
    if (attribute == null || attribute.getValue().intValue() == -9999) return;

    // Writes ", NAME=value," followed by the per-X entries. Example: CHECK_INTERVAL 60 with no
    // per-X values gives ", CHECK_INTERVAL=60,", whose empty tail the final cleanup removes.
    sb.append(", ");
    sb.append(attributeName).append("=");
    sb.append(attribute.getValue());
    sb.append(",");
    sb.append(HASUtil.convertPerXListToString(attribute.getDisplayablePerXValues(), ", "));
  }
  
  private void appendStringAttributeDetails(StringAttribute attribute, String attributeName, 
                                            StringBuffer sb) 
  {
    if (attribute == null) return;

    // The base value is written only when non-blank, but the per-X values below are appended
    // either way.
    if (HASUtil.isProperString(attribute.getValue())) {
      sb.append(", ");
      sb.append(attributeName).append("=");
      sb.append(escapeForCommand(attribute.getValue()));
    }
    sb.append(",");
    sb.append(HASUtil.convertPerXListToString(attribute.getDisplayablePerXValues(), ", "));
  }

  public String getDeleteCommand() {
    return getDeleteCommand(false);
  }

  public String getDeleteCommand(boolean includeEval) {
    StringBuffer buff = new StringBuffer();
    if (includeEval)
      buff.append("crsctl eval delete resource ");
    else
      buff.append ("crsctl delete resource ");
    
    // Every selected resource is named, separated by spaces.
    buff.append( HASUtil.getDelimeterSeparatedStringFromCollection (m_selectedResources , " "));
    
    appendForceAndIOptions(buff);
    // In evaluation mode -c goes after the force and -i options.
    if (includeEval)
      buff.append(" -c"); // evaluation mode
    return buff.toString();
  }

  public void deleteResources() {
    // Unlike the evaluation variant, it neither resets the error message nor logs the command.
    String command = getDeleteCommand(); 
    m_remoteOpResults  = new Hashtable();
    remoteOperation("&hasadm_main('hasadm_run_crs_command','" + command + "'); \n",false);
    commandSucceeded();
  }

  public void deleteEvalResources() {
    m_remoteOpResults  = new Hashtable();
    String crsCommand = getDeleteCommand(true);
    if (m_logger.isDebugEnabled()) m_logger.debug( "CRS command = " + crsCommand);
    remoteOperation( "&hasadm_main('hasadm_run_crs_command','" + crsCommand + "'); \n", false);
    commandSucceeded();
  }

  public void setStartResourceAfterCreate(boolean start) {
    m_startResourceAfterCreate = start;
  }

  public boolean getStartResourceAfterCreate() {
    return m_startResourceAfterCreate == null?false:m_startResourceAfterCreate.booleanValue();
  }

  public void initMyDependentsList() {
    // Keeps results from a just-finished remote operation, as initResourcesList does.
    if (!isInitAfterRemoteOp())
      m_remoteOpResults  = new Hashtable();

    if (m_resourcesToExpand == null)
      return;

    StringBuffer sb = new StringBuffer();

    for (int i=0; i<m_resourcesToExpand.size(); i++) {
      sb.append (((Resource)m_resourcesToExpand.elementAt(i)).getName());

      sb.append(",");
    }

    // Drops the trailing comma; the expand list must hold at least one resource or the substring
    // call fails.
    String resListToExpand = sb.substring(0, sb.length()-1).toString();

    remoteOperation("&hasadm_main('hasadm_get_dependents_multiple_resources','" + resListToExpand + "'); \n", true);

    if (!HASUtil.isProperString(m_xmlDocumentContents))
      return;

    // The reply holds one chunk per resource, and each chunk pairs a name with that resource's
    // dependents XML.
    String [] opResources = m_xmlDocumentContents.split("ORACLE_EM_NEXT_RESOURCE_SEPARATOR");

    for (int i=0; i<opResources.length; i++) {
      String tmp = opResources[i];

      if (HASUtil.isProperString(tmp)) {
        String [] resContents = tmp.split("ORACLE_EM_RESOURCE_NAME_SEPARATOR");

        String curResName     = resContents[0];
        // Each non-blank chunk must contain the name separator so that a second part exists.
        String curResDepsXml  = resContents[1];

        Vector depResources   = new Vector();

        SAXResourcesXMLParser srp = new SAXResourcesXMLParser(curResDepsXml, new Hashtable(), m_hasBundle);

        srp.readAndParse(depResources);

        // Internal resources are included so that "ora." names are found; the name must exist in
        // the loaded list, since the result is used without a null check.
        Resource curRes = getResourceByName(curResName, true); // We need to handle this as curResName is internal.

        curRes.setMyDependents(depResources);
      }
    }

    // The resources table must already exist, because the field is used directly instead of
    // through getResourcesTable.
    m_resourcesTable.resetResourcesListUIXTable();
  }
  /**
   * sets the add vip resource object
   * 
   * @param avres
   */
  public void setVipResource(AddVipResource avres)
  {
    m_vipResource = avres;
  }
 /**
  * gets the vip resource
  * 
  * @return
  */
  public AddVipResource getVipResource()
  {
    return m_vipResource;
  }

  /**
   * creates command to add vip resource
   * 
   * @return
   */
  public String getAddVipCommand()
  {
    // Builds the VIP creation command from the network number, IP, escaped and double-quoted
    // entity name and user, with every value taken from m_vipResource.
    StringBuffer buf = new StringBuffer("appvipcfg create -network=");
  
    buf.append(m_vipResource.getNetworkNumber());
    buf.append(" -ip=");
    buf.append(m_vipResource.getIpAddress());
    buf.append(" -vipname=\"");
    buf.append(escapeForCommand(m_vipResource.getEntityName())).append('"');
    buf.append(" -user=");
    buf.append(m_vipResource.getUserName());
    return buf.toString();
  }
  
  
  /**
   * Toggled by switchShowAdvancedFilter; getShowSimpleFilter reports its opposite.
   */
  private boolean showAdvancedFilter = false;

  private String advSearchSPName;
  private String advSearchType;


  public String getAdvSearchSPName() {
    return advSearchSPName;
  }

  public void setAdvSearchSPName(String advSearchSPName) {
    this.advSearchSPName = advSearchSPName;
  }

  public String getAdvSearchType() {
    return advSearchType;
  }

  public void setAdvSearchType(String advSearchType) {
    this.advSearchType = advSearchType;
  }
  
  public void setShowAdvancedFilter(boolean showAdvancedFilter) {
    this.showAdvancedFilter = showAdvancedFilter;
  }

  public void switchShowAdvancedFilter() {
    if (showAdvancedFilter)
      showAdvancedFilter = false;
    else
      showAdvancedFilter = true;
  }
  private String  filterText;

  public String getFilterText() {
    return filterText;
  }

  public void setFilterText(String filterText) {
    this.filterText = filterText;
  }


  public String getShowSimpleFilter() {
    // Returns the opposite of the advanced flag as the text "true" or "false" rather than a
    // boolean.
    if (showAdvancedFilter)
      return "false";
    else 
      return "true";
  }
  
  public String getUpIconPath() {
    // Each icon path pairs the servlet context path with the status key used in the resources
    // table.
    String cp = EMServletUtil.getContextPath(m_pageInfo.getServletContext());
    return ResourcesListTable.getImagePath(cp, "ONLINE");
  }
  public String getDownIconPath() {
    String cp = EMServletUtil.getContextPath(m_pageInfo.getServletContext());
    return ResourcesListTable.getImagePath(cp, "OFFLINE");
  }
  public String getPartiallyUpIconPath() {
    String cp = EMServletUtil.getContextPath(m_pageInfo.getServletContext());
    return ResourcesListTable.getImagePath(cp, "PARTIALLY_ONLINE");
  }
  public String getIntermediateIconPath() {
    String cp = EMServletUtil.getContextPath(m_pageInfo.getServletContext());
    return ResourcesListTable.getImagePath(cp, "QUANDARY");
  }
  public String getUnknownIconPath() {
    String cp = EMServletUtil.getContextPath(m_pageInfo.getServletContext());
    return ResourcesListTable.getImagePath(cp, "UNKNOWN");
  }



  public int getResourcesCount()
  {
    // Counts every loaded resource, internal ones included, and gives 0 before the first load.
    return m_resources == null?0:m_resources.size();
  }
  public boolean getShowUpCount()
  {
    // The show flags are true only when the matching counter from the last load is positive.
    return m_upResCount > 0;
  }
  public boolean getShowDownCount()
  {
    return m_downResCount > 0;
  }
  public boolean getShowQuandaryCount()
  {
    return m_quandaryResCount > 0;
  }
  public boolean getShowPartiallyUpCount()
  {
    return m_partiallyUpResCount > 0;
  }

  public boolean getShowUnknownCount()
  {
    return m_unknownrescount > 0;
  }
  public String getEvaluateStartStopCommand()
  {
    String opType = getRemoteOperation();
    StringBuffer cmd = new StringBuffer();

    // Acts on the first selected resource only; for other operation types the command starts with
    // the name.
    if ("start".equals(opType)) {
      cmd.append( "crsctl eval start resource ");
    }
    else if ("stop".equals(opType)) {
      cmd.append("crsctl eval stop resource ");
    }

    cmd.append(((String) m_selectedResources.get(0)));
    
    appendForceAndIOptions(cmd);
    return cmd.toString();
  }
  public String getEvaluateFailResourceCommand()
  {
    StringBuffer cmd = new StringBuffer("crsctl eval fail resource ");
    cmd.append((String )m_selectedResources.get(0));
    // Adds -n only for a non-blank host other than ALL in any case. Example: "node1" gives "crsctl
    // eval fail resource r1 -n node1", while "all" leaves -n off.
    if ( Utils.isValidStringValue(getEvalFailFromHost()) && !getEvalFailFromHost().equalsIgnoreCase("ALL") ) {
      cmd.append(" -n ").append(getEvalFailFromHost());
    }
    return cmd.toString();
  }
  public void evaluateFailResources()
  {
    // Starts with an empty results map, so only this evaluation's output is reported.
    m_remoteOpResults  = new Hashtable();
    String crsCommand = getEvaluateFailResourceCommand();
    if (m_logger.isDebugEnabled()) m_logger.debug( "CRS command = " + crsCommand);
    remoteOperation( "&hasadm_main('hasadm_run_crs_command','" + crsCommand + "'); \n",false);
    commandSucceeded();
  }

}
