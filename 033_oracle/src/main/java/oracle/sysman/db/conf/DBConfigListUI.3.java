package oracle.sysman.db.conf;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.CompositeTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DatabaseNAssociatedTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredTargetList;
import oracle.sysman.emo.rac.discovery.HGridDataProxyForNodeInTree;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

/**
 * Builds the data behind the discovery results page: a tree of cluster databases, paged tables of
 * single-instance databases, listeners and ASM instances, and a DatabaseNAssociatedTarget holding
 * every target shown so associations can be filled in at the end.
 */
public class DBConfigListUI
{
  private static final Log4jLogger m_log  = Log4jLogger.getLogger(DBConfigListUI.class.getName());
  private String m_emdURL  = "";
  private String m_hostName  = "";
  ArrayList<DBConfigUI> m_dbconfigList  = new ArrayList<DBConfigUI>();
  GenDataObjectList m_targetList  = new GenDataObjectList();
  int m_value  = 1;
  GenDataObjectList m_listenerList  = new GenDataObjectList();
  int m_listenerVal  = 1;
  ArrayList<TargetInstance> m_lisList  = new ArrayList<TargetInstance>();
  protected Hashtable m_discoveryErrors  = null;
  private Vector<String> m_clusterHostNames  = null;
  protected String m_clusterName  = null;
  protected RootInTreeProxy m_racDBTree  = null;
  protected HGridDataProxyForNodeInTree m_targetTreeProxy;
  protected ListDataObjectList m_targetTreeHeader  = null;
  protected DataObjectList m_targetTreeHeaderFormats  = null;
  protected DictionaryData m_targetTreeNodeHeader  = null;
  protected ArrayList m_racDBConfigList  = new ArrayList();
  protected Vector m_badHosts  = null;
  GenDataObjectList m_osmTargetList  = new GenDataObjectList();
  ArrayList<TargetInstance> m_osmList  = new ArrayList<TargetInstance>();
  int m_osmValue  = 1;
  private DiscoveredCompositeTarget m_clusterAsmTarget  = null;
  private HashMap<TargetInstance, String>  m_clusterAsmInstEmdUrls;
  private boolean promote;
  DatabaseNAssociatedTarget entities;
  DiscoveredTargetList discoveredTargetList;
  
  /**
   * Fills the result lists from discoveredTargetList. The steps run in this order: the cluster
   * database tree, then the tree headers, then single-instance databases, then listeners, ASM
   * instances and PDBs, then cluster ASM, and last the associations and paging. Errors go into
   * m_discoveryErrors under a per-target key and do not stop the remaining targets.
   */
  void prepareTargetsResultsUI(Locale clientLocale, String selEntityName, String selEntityType)
  {
    Vector hsts = null;
    // When promote is set, every config object made below carries PROMOTE and rows are preselected
    // only for selEntityName. Otherwise every row is preselected and the action is ADD.
    DBConfigObject.Action action = promote ? DBConfigObject.Action.PROMOTE : DBConfigObject.Action.ADD;  
    Exception ex = null;
    EMConnection repCon = null;
    List<String> emdUrls = getEmdUrlList();
    entities = new DatabaseNAssociatedTarget();

    // Cluster-wide discovery works on every cluster host, and single-host discovery works only on
    // m_hostName. The vector is a new copy, so removing bad hosts below leaves m_clusterHostNames
    // unchanged.
    if(isClusterWideDiscovery())
    {
      hsts = new Vector<String>(m_clusterHostNames);
    }
    else
    {
      hsts = new Vector<String>();
      hsts.addElement(m_hostName);
    }
      
    // Takes the unreachable hosts in m_badHosts, and their agent URLs, out of both lists before
    // any config object is built from them.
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
          generateWARN_CLUSTER_FOUND(m_discoveryErrors);
        }
  
        if(isClusterWideDiscovery())
        {
          try
          {
            // The repository connection is opened only for the cluster tree and is closed in the
            // finally block below, even if a step throws.
            repCon  = (EMConnection) Utils.getReposConnection();

            checkAndSetUniqueRACTargetNames(repCon, racDBList, null);
            handleExistingRacInstances(repCon, racDBList);
            Hashtable<String, Object> root = new Hashtable<String, Object>();
            root.put("name", getBundle(DBConfigMsg.class.getName()).getString("CLUSTERDBS"));
            root.put("compositeTargetNodes", racDBList);
  
            m_racDBTree = new RootInTreeProxy(root, Boolean.TRUE, true, true);
            ListDataObjectList racNodes = m_racDBTree.getChildren();
            if(racNodes != null)
            {
              // rowIdx counts flat table rows, with each cluster database followed by its child
              // instances. i is the position in racNodes and only moves forward when a node is
              // kept. For example, two databases with 2 and 3 instances get ROW_IDX 1 and 4.
              int rowIdx  = 0;
              int i = 0;
              while (i < racNodes.getLength())
              {
                rowIdx++;
                BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) racNodes.getItem(i); 
                DiscoveredCompositeTarget racdb = (DiscoveredCompositeTarget)node.getTargetRef();
                handleAssocTargetInstance(racdb);
                ((CompositeTargetNodeInTreeProxy) node).setConfigIcon( getConfigIcon(racdb.getMainTarget().getProperty("password")) );
                Vector vChilds = racdb.getChildTargetNamesInVector();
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
                // Tries each agent URL in turn until a RACDBConfigUI can be built and its groups
                // read. The first success stops the loop. If all fail, j ends equal to
                // emdUrls.size() and construct_err holds the last message.
                while (j < emdUrls.size())
                {
                  try {
                    dbconfigui = new RACDBConfigUI(hsts, emdUrls, m_clusterName, racdb, emdUrls.get(j), childTargetEmdUrls);  
                    if(dbconfigui.getDBConfigObject() != null)
                    {
                      dbconfigui.getDBConfigObject().setDiscoveredTargetName(racdb.getTargetName());
                    }
                          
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
                // j less than the list size means one URL worked. That includes the case where no
                // URL was tried at all: with an empty emdUrls, j is 0 and the else branch runs.
                if(j < emdUrls.size())
                {
                  m_racDBConfigList.add( dbconfigui );
                  addPDBsToConfigUiNSetCDBFlag(dbconfigui, racdb);
                  
                  dbconfigui.setAction(action);
                  dbconfigui.getDBConfigObject().generateDefaultSystemName();
  
                  node.setAttributeValue("systemName", dbconfigui.getSystemName());
                  // POS is the node's index among the kept nodes, so it lines up with the order in
                  // m_racDBConfigList.
                  node.setAttributeValue("POS", new Integer(i));
                  // i only advances here. In the else branch the node is removed, the next node
                  // moves into slot i, and the loop reads it without skipping any.
                  i++;
  
                  // Failing to read the role or to register entities is only logged. The database
                  // stays in the tree and in the config list.
                  try
                  {
                    node.setAttributeValue("role", dbconfigui.getSysRole());
                    dbconfigui.getDBConfigObject().setPropValue("Role", dbconfigui.getSysRole());
                    Target racEntity = TargetUtilFactory.instance().getTarget(dbconfigui.getTargetInst());
                    entities.addME(racEntity);
                    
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
                  // No agent could build a config for this database, so it is dropped from the
                  // tree and reported under a key of type and display name.
                  racNodes.removeItem(i);
                  if(m_discoveryErrors == null)
                  {
                    m_discoveryErrors = new Hashtable();
                  }
                  m_discoveryErrors.put(racdb.getTargetType() + " : " + racdb.getTargetDisplayName(), construct_err);
                }
                // The removed node still has ROW_IDX set and its child count added, so rows after
                // it keep the numbering from before the removal.
                node.setAttributeValue("ROW_IDX", new Integer(rowIdx));
                int size = racdb.getChildsCount();
                if(size != 0)
                {
                  rowIdx += size;
                }
              }
            }
            // If every cluster database was removed, the tree is cleared so no empty hierarchy is
            // shown. racNodes is dereferenced here even when getChildren returned null.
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

    m_targetTreeHeader = constructATreeHeader();
    m_targetTreeHeaderFormats = constructATreeHeaderFormats();
    m_targetTreeNodeHeader = constructATreeNodeHeader();
    int count = 0;
    Vector typeList = new Vector();
    typeList.addElement("oracle_database");
    List<DiscoveredCompositeTarget> dbList = discoveredTargetList.getDiscoveredTargetsByTypes(typeList);
    Vector propVectorLis = null;
    Vector propVectordb = null;
    ArrayList monLevels = null;
    try
    {
      // The database metadata is fetched once from m_emdURL and shared by every single-instance
      // database. If the call fails, propVectordb stays null and the loop below falls back to
      // monitoring levels.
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
      setUniqueTargetName(discoveredTarget.getMainTarget(), discoveredTarget.getTargetName(), discoveredTarget.getTargetType(), null);
      TargetInstance tgt = discoveredTarget.getMainTarget();
      // The return value is not used.
      tgt.getType();
      if (propVectordb == null)
      {
        try
        {
          // This runs only when the metadata is missing, and it runs again for every database in
          // the list. Each failure overwrites the same error key, so at most one metadata message
          // is kept.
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
          // Clearing ex keeps the error from the metadata call above from being put in again on
          // later iterations.
          ex = null;
        }
      }
      DictionaryData  oneRow = new DictionaryData();
      oneRow.put("name", tgt.getName());
      oneRow.put("configIcon", getConfigIcon(tgt.getProperty("password")));
      // The c and m values are indexed by count, the row's 0-based position in m_targetList, so
      // page scripts can find the row's config and metric buttons.
      oneRow.put("configDest", "javascript:iconButtonFunc( 'add', 'c"+count+"' )");
      oneRow.put("cname", "c");
      oneRow.put("val", "c"+count );
      oneRow.put("mval", "m"+count );
      oneRow.put("metricDest", "javascript:iconButtonFunc( 'add', 'm"+count+"' )");
      oneRow.put("POS", new Integer(count));
      TargetProperties props = tgt.getProperties();
      oneRow.put("MachineName", props.getValue("MachineName"));
      if (promote && !tgt.getName().equals(selEntityName))
      {
        oneRow.put("select", Boolean.FALSE);
      }
      else
      {
        oneRow.put("select", Boolean.TRUE);
      }
      // Passes the row index and a block size of 20, the same size used for paging m_targetList at
      // the end.
      setLovDest(count, oneRow, 20, "db");
      m_targetList.addItem(oneRow);
      count++;
      DBConfigUI dbconfigui = null;
      try
      {
        // If construction fails, dbconfigui stays null and only an error is recorded. The CDB
        // check and m_dbconfigList.add below still run with that null.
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
      // In a cluster-wide run, the config learns all hosts and agents, and the host shown comes
      // from the config instead of the MachineName property.
      if (isClusterWideDiscovery() && dbconfigui != null)
      { 
        dbconfigui.setClusterHostsEmdUrls(hsts, emdUrls);
        oneRow.put("MachineName", dbconfigui.getHostName());
      }
      addPDBsToConfigUiNSetCDBFlag(dbconfigui, discoveredTarget);
      // Container databases get a localized label appended to the displayed name. The name kept in
      // the config object stays the plain target name.
      if("Yes".equalsIgnoreCase(dbconfigui.getIsCDBTarget()))
      {
        oneRow.put("name", tgt.getName() + " (" + getBundle(DBConfigMsg.class.getName()).getString("CONTAINER_DB_LBL") + ")");
      }
      m_dbconfigList.add(dbconfigui);
      try
      {
        Target instEntity = TargetUtilFactory.instance().getTarget(tgt);
        entities.addME(instEntity);
      }catch(Throwable e) {}
    }
    
    prepareListenerResultsUI();

    prepareOSMResultsUI();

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
            // Only the first osm_cluster target is used.
            m_clusterAsmTarget = (DiscoveredCompositeTarget)clusterAsmList.get(0);
            if(m_clusterAsmTarget.hasChildTargets())
            {
              m_clusterAsmInstEmdUrls = new HashMap<TargetInstance, String>();
              List<TargetInstance> asmInstances = m_clusterAsmTarget.getChildTargets();
              Iterator tgtIterator = asmInstances.iterator();
              while(tgtIterator.hasNext())
              {
                TargetInstance childTgt = (TargetInstance) tgtIterator.next();
                // ASM instances whose agent URL cannot be found are left out of the map.
                if(getTargetEmdUrl(childTgt) != null)
                {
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
		      // IO servers and ASM proxies are only added when the cluster ASM target has
		      // children. Their URL goes in even when it is null.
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
              // A cluster ASM target with no instances is treated as if none was found.
              m_clusterAsmTarget = null;
            }
        }
        catch(Exception e)
        {
          m_log.error(e.getMessage(), e);
        }
      }
    }

    // In single-host discovery, a present but unmanaged high-availability service adds a warning
    // title and message to the same error map.
    if(!isClusterWideDiscovery() && existsUnmanagedHas())
    {
      if(m_discoveryErrors == null)
      {
        m_discoveryErrors = new Hashtable();
      }

      m_discoveryErrors.put("titleText", "warning");
      m_discoveryErrors.put("mainText", getBundle(DBConfigMsg.class.getName()).getString("NYM_HAS_EXISTS"));
    }

    // This runs after every list has registered its targets, so associations can link targets
    // across all types.
    entities.populateAssociations();
    
    m_targetList.setBlockSize(20);
    // The start offsets are 0-based and the stored values are 1-based page row numbers. For
    // example, m_value 21 starts at offset 20, which is the second block of 20.
    m_targetList.setStart(m_value - 1);
    m_listenerList.setBlockSize(20);
    m_listenerList.setStart(m_listenerVal - 1);
    m_osmTargetList.setBlockSize(10);
    m_osmTargetList.setStart(m_osmValue-1);
  }
  
  /**
   * Adds one row per discovered listener. Rows are unselected when promoting and preselected
   * otherwise. A failure is logged and keeps the rows added so far.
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
        if(getPromote())
        {
          oneRow.put("select", Boolean.FALSE);
        }
        else
        {
          oneRow.put("select", Boolean.TRUE);
        }
        // The listener table pages in blocks of 20.
        setLovDest(lcount, oneRow, 20, "listener");
        m_listenerList.addItem(oneRow);
        lcount++;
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
   * Adds one row per ASM instance, always preselected, and stores the target in m_osmList at the
   * same index as the row.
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
	// A missing role or password is stored as an empty string so the row never holds null for
	// them. The icon is chosen before that, from the raw value that may be null.
	role = null == role ? "" : role;
        oneRow.put("Role", role);
	String pwd = props.getValue("password");
        oneRow.put("configIcon", getConfigIcon(pwd) );
	if(null == pwd)
	   pwd = new String();
        oneRow.put("password", pwd);
        oneRow.put("configDest", "javascript:iconButtonFunc( 'add', 'a" + asmcount +"' )");

        // The ASM table pages in blocks of 10, the same size set on m_osmTargetList.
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
   * Only container databases are flagged and given PDB configs. For any other target, dbconfigui
   * is left unchanged.
   */
  void addPDBsToConfigUiNSetCDBFlag(DBConfigUI dbconfigui, DiscoveredCompositeTarget discoveredTarget)
  {
    if(isCDBTarget(discoveredTarget))
    {
      dbconfigui.setIsCDBTarget(true);
      addPDBsToConfigUI(dbconfigui, discoveredTarget);
    }
  }
  
  void addPDBsToConfigUI(DBConfigUI dbconfigui, DiscoveredCompositeTarget discoveredTarget)
  {
    if(discoveredTarget == null)
    {
      return;
    }
    List<TargetInstance> pdbTargetsList = discoveredTarget.getDiscoveredPdbTargets();
    // The list is rearranged before the null check, so that utility is called even when the list
    // is null.
    DBConfigUtil.reArrangePDBTargets(pdbTargetsList);
    if(pdbTargetsList == null)
      return;
        
    PDBConfigObject pdbConfigObj = null;
    for(TargetInstance pdbTgt : pdbTargetsList)
    {
      // Each PDB gets its own config object, using the agent URL of the PDB target. The same
      // object is added to both the UI list and the parent database's config object, so the two
      // stay the same.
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
  
  /**
   * A null target counts as not a container database.
   */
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
   * Here a target is a container only when its CDB property equals "Yes", ignoring case. A null
   * target, a null instance or a missing property all give false.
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
  
}
