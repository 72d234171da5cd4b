package oracle.sysman.db.conf;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DatabaseNAssociatedTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

public class DBConfigListUI
{
  ArrayList<DBConfigUI>       m_dbconfigList     = new ArrayList<DBConfigUI>();
  ArrayList<DBConfigUI>       m_cdbconfigList    = new ArrayList<DBConfigUI>();

  // Database targets table data
  GenDataObjectList m_targetList = new GenDataObjectList();
  int m_value = 1;

  //------ RAC related Data structure
  protected RootInTreeProxy m_racDBTree = null;
  protected ArrayList    m_racDBConfigList = new ArrayList();

//------ Cluster ASM related Data structure
  private DiscoveredCompositeTarget m_clusterAsmTarget = null;
  private ClusterAsmConfigObject m_clusterAsmBean = null;
  
  private ClientStateHGridDataProxy m_pdbGridProxy;

  /**
   * Utility method used to construct the system view
   */
  public void constructSystemView()
  {
    // All four tree and proxy fields are reset, so each call rebuilds both trees from scratch. The
    // proxies are then recreated lazily by their getters.
    sysUIHGridTree   = null;
    noSysUIHGrid  = null;
    sysGridProxy     = null;
    noSysGridProxy   = null;
    
    // The shared pluggable-databases group for CDB roots is created at most once per call.
    DictionaryData pdbListNode = null;

    // create the DatabaseNAssociatedTarget
    DatabaseNAssociatedTarget entities = new DatabaseNAssociatedTarget();

    // process discovered Cluster database instances
    if (isClusterWideDiscovery() && (m_racDBTree != null))
    {
      // Add all selected Cluster Databases targets to the DatabaseNAssociatedTarget
      Vector<BaseTargetNodeInTreeProxy> selNodes= new Vector<BaseTargetNodeInTreeProxy>();
      m_racDBTree.getSelectedNodes(selNodes);

      for(BaseTargetNodeInTreeProxy node : selNodes)
      {
        // The "POS" attribute on a tree node is an index into m_racDBConfigList. That list and the
        // tree must be built together, or this lookup returns the wrong entry or throws.
        Integer ind = (Integer)node.getAttributeValue("POS");
        DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get(ind.intValue());

        Target racEntity = TargetUtilFactory.instance().getTarget(dbui.getTargetInst());
        // add the database target to DatabaseNAssociatedTarget
        entities.addME(racEntity);

        // Every entry reachable through the RAC tree is assumed to be a RACDBConfigUI. Any other
        // DBConfigUI in m_racDBConfigList fails this cast.
        for(DBConfigUI ui : (Vector<DBConfigUI>) ((RACDBConfigUI) dbui).getRacInstUIList())
        {
          TargetInstance inst = ui.getTargetInst();

          // A missing host on the instance is filled from the UI row before the Target is built.
          // The instance node therefore always carries a host.
          if(!Utils.isValidStringValue(inst.getHost()))
            inst.setHost(ui.getHostName());

          Target instEntity = TargetUtilFactory.instance().getTarget(inst);
          entities.addME(instEntity);
          // The instance is registered with addME first, so the parent/child link refers to an
          // entity the collection already holds.
          entities.addChildToME(racEntity, instEntity);
        }

        // Create DatabaseNAssociatedTarget for Pluggable Databases discovered in this Database (CDB)
        addPDBsToEntities(dbui, entities, racEntity);

        // A system is only created for a non-empty system name. Databases without one end up in
        // the no-system tree.
        if(Utils.isValidStringValue(dbui.getSystemName()))
          entities.createSystem(racEntity, dbui.getSystemName());
      }
    }

    // process regular db instances

    for(int i=0; i<m_dbconfigList.size(); i++)
    {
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
    for(int i=0; i<m_cdbconfigList.size(); i++) {
        DBConfigUI dbui = m_cdbconfigList.get(i);
        if (dbui.getSelected()) {
           Target instEntity = TargetUtilFactory.instance().getTarget(dbui.getTargetInst());
           // The CDB targets are collected here. Later they decide which no-system roots are
           // grouped under the shared pluggable-databases node.
           cdbList.add(instEntity);
          //Add selected PDB targets as relation to CDB target
            List<PDBConfigUI> pdbConfigUiList = dbui.getPdbConfigUIList();
            for (PDBConfigUI pdbUi: pdbConfigUiList) {
                 // Only PDBs ticked in the UI are attached. PDBs without a target instance are
                 // skipped.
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
      // Row l of m_listenerList must describe the same listener as m_lisList.get(l). The two lists
      // have to be filled in the same order.
      DictionaryData targetData = (DictionaryData)m_listenerList.getActualItem(l);
      Boolean select = (Boolean)targetData.selectValue(null, "select");
      // Every row must carry a non-null Boolean under "select". A missing value makes the unboxing
      // throw.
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
      // Row l of m_osmTargetList must match m_osmList.get(l), the same way as the listener lists.
      DictionaryData targetData = (DictionaryData)m_osmTargetList.getActualItem(l);
      Boolean select = (Boolean)targetData.selectValue(null, "select");
      if (select.booleanValue())
      {
        // add the OSM target to DatabaseNAssociatedTarget
        TargetInstance tg = m_osmList.get(l); 
        entities.addME(TargetUtilFactory.instance().getTarget(tg));
      }
    }
    
    // Cluster ASM is added only when the target exists, its bean exists and its node is selected.
    // Member and IOS proxy targets become its children.
    if(m_clusterAsmTarget != null)
    {
      if(m_clusterAsmBean != null)
      {
        if(m_clusterAsmBean.isNodeSelected())
        {
          Target clusterAsmEntity = TargetUtilFactory.instance().getTarget(
              m_clusterAsmBean.getClusterAsmTargetInstance());
          // The cluster ASM entity is registered before its children, so addChildToME can link
          // them.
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
      // The system database target is the reference point for every association label built below.
      Target sysDBTarget = entities.getDatabaseTargetForSystem(sysName);
      // The root is created lazily. With no systems it stays null, and getSysTreeData returns
      // null.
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

          boolean hasChildren = !childs.isEmpty();
          String hostName = entity.getHost();
          String expandString = null;

          // A node with children starts collapsed and shows no host, because each child row
          // carries its own host.
          if(hasChildren)
          {
            expandString = "collapsed";
            hostName = "";
          }
          
          // find out the association between entity and system database
          String association = "";
          // Association names are joined with a leading space. For example, ["A", "B"] gives " A
          // B".
          for(String assoc : entities.getAssociationBetweenTarget(entity, sysDBTarget))
            association = association + " " + assoc;
          
          String entityName = entity.getName();
          // CDB rows get the localized container-database label appended to the name, e.g. "orcl
          // (label)".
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
      // This root is also created lazily. It stays null when every entity belongs to a system.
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
                String listNodeName = getBundle(DBConfigMsg.class.getName()).getString("PLUGGABLEDBS");
                pdbListNode = createNode(listNodeName, listNodeName, "expanded", false, false, false, "", "", null);
                addChildToParent(noSysUIHGrid, pdbListNode);
            }
            // The grouping row shows the target type in brackets. It has no host or association.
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
            // Having PDBs overrides the collapsed state, so a CDB that also has children opens
            // expanded.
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
            // Here the PDB group is nested inside the entity's own node, unlike in the system
            // tree.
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
    // An empty PDB list adds no group node at all.
    if(pdbs.size() <= 0)
      return;
    
    // Each call creates a new collapsed group node, so every parent gets its own PDB group.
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
    DBConfigObject dbObj = dbui.getDBConfigObject();
    
    // Databases without PDB config objects add nothing here.
    if(dbObj.hasPdbConfigObjects())
    {
      List<PDBConfigObject> pdbObjects = dbObj.getPdbConfigObjectsList();
      for(PDBConfigObject pdbObj : pdbObjects)
      {
        TargetInstance inst = pdbObj.getTargetInstance();
        // PDB config objects without a target instance are skipped and never reach the collection.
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
    DictionaryData data = new DictionaryData();
    data.put("nodeName",        nodeName);
    data.put("selected",        selected);
    data.put("disabled",        disableSel);
    // Each node starts with its own empty child list. addChildToParent appends to that list, so
    // nodes must come from this method.
    data.put("nodes",           new GenDataObjectList(false));
    data.put("targetType", type);
    
    // Host, association, uid and expandable are only stored when they are non-empty. Passing "" or
    // null leaves the key absent.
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
    // The root passes "" as uid, so it has no "uid" key. It is marked disabled for selection
    // because the root is not selectable.
    return createNode(rootName, "", expandKey, disabled, false,
        true/* there is no selection */, "", "", "");
  }
  
  /**
   * Utility method used to add child to parent node
   */
  private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    // The child is appended to the parent's own "nodes" list, which createNode always sets.
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if(childList == null)
      childList = new GenDataObjectList(false);
    childList.addItem(childNode);
  }
  
  private DictionaryData sysUIHGridTree;
  private DictionaryData noSysUIHGrid;
  private ClientStateHGridDataProxy sysGridProxy;
  private ClientStateHGridDataProxy noSysGridProxy;

  public DictionaryData getSysTreeData()
  {
    return sysUIHGridTree ;
  }

  public DictionaryData getNoSysTreeData1()
  {
    return noSysUIHGrid;
  }
  

  public ClientStateHGridDataProxy getSysGridProxy()
  {
    // The proxy is created lazily with breadcrumbs turned off. Clearing the field in
    // constructSystemView makes the next call build a fresh one.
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
  
  public void setPdbGridProxy(String source, ClientStateHGridDataProxy proxy)
  {
    // Only the "discoveredPDBS" source replaces the PDB proxy. Any other source is ignored.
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

  public void setHGridProxy(String source, ClientStateHGridDataProxy proxy)
  {
    // Any source other than "discoveredTargetsWithSystem" replaces the no-system proxy.
    if("discoveredTargetsWithSystem".equals(source))
      sysGridProxy = proxy;
    else
      noSysGridProxy = proxy;
  }
  
  // OSM
  GenDataObjectList m_osmTargetList     = new GenDataObjectList();
  ArrayList<TargetInstance> m_osmList = new ArrayList<TargetInstance>();
  int                         m_osmValue = 1;
  
  public int getOsmBlockSize() {
    return m_osmTargetList.getBlockSize();
  }

  public int getOsmValue() {
    return m_osmValue;
  }

  /**
   * Table ranges are 1-based. The maximum is the row count of the table data.
   */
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

  public DataObjectList getColumnFormats() {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    
    // The format entries are positional and follow the column order of the targets table.
    // Cluster-wide discovery adds icon-button columns at the end.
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
      // Outside cluster-wide discovery the widths add up to 85%: 25 plus four times 15.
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

  public DataObjectList getColumnHeaderData() {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle resourceBundle = getBundle(DBConfigMsg.class.getName());

    // get Target name Information
    DictionaryData column  = new DictionaryData();
    column.put("text", resourceBundle.getString("NAME"));
    list.addItem(column);

    // The host column only exists for cluster-wide discovery. The remaining headers shift right by
    // one.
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

  //----------------------------------------------------------------------------
  
  // Listener Data Structure 
  GenDataObjectList m_listenerList     = new GenDataObjectList();
  int m_listenerVal = 1;
  ArrayList<TargetInstance> m_lisList = new ArrayList<TargetInstance>();
  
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

  public DataObjectList getLisColFormats() {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // The two extra columns for cluster-wide discovery sit after the name column. The order must
    // match getLisColHeaderData, which gives 8 columns when cluster-wide and 6 otherwise.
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
    // The fourth column in non-cluster mode, or the sixth in cluster mode, is the Oracle home. It
    // is kept on one line.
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
    
    // The host and machine columns are only shown for cluster-wide discovery. Their position
    // matches the extra format entries in getLisColFormats.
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
  
}
