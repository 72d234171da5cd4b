package oracle.sysman.db.conf;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;

public class DBConfigListUI
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(DBConfigListUI.class.getName());
  private String m_emdURL = "";
  private String m_currentHeader = "";
  private String m_hostName = "";
  private String m_returnUrl = "";
  private String m_ctxType = "";
  ArrayList<DBConfigUI> m_dbconfigList = new ArrayList<DBConfigUI>();
  ArrayList<DBConfigUI> m_cdbconfigList = new ArrayList<DBConfigUI>();
  ArrayList<Target> m_connFailureTargets = new ArrayList<Target>();
  ArrayList<Target> m_wrongCredsTargets = new ArrayList<Target>();
  private DBConfigUI m_tdbconfigUI = null;
  private DBConfigUI m_cdbTdbconfigUI = null;
  GenDataObjectList   m_targetList = new GenDataObjectList();
  String    m_groupList = new String();
  private int m_selectedIndex = -1;
  int         m_value = 1;
  private boolean m_isNewTarget = false;
  private boolean m_isNewPDBTarget = false;  
  private int m_selectedOsmIndex = -1;
  private boolean m_hasAddJob = false;
  private int m_selCDBIndexforPDBSave = -1;
  GenDataObjectList m_listenerList = new GenDataObjectList();
  int         m_listenerVal = 1;
  private String  m_clusterTargetName;


  protected ArrayList m_racDBConfigList = new ArrayList();

  protected DBConfigUI m_racTdbConfigUI = null;

  protected BaseTargetNodeInTreeProxy m_selectedRACNode = null;

  protected boolean m_isNewRACTarget = false;
  GenDataObjectList m_osmTargetList = new GenDataObjectList();
  ArrayList<TargetInstance> m_osmList = new ArrayList<TargetInstance>();
  int         m_osmValue = 1;
  
  private ClusterAsmConfigObject m_selectedAsmBean = null;
  private boolean m_configuringClusterAsm;
  private DiscoveredCompositeTarget m_clusterAsmTarget = null;
  private HashMap<TargetInstance,String> m_clusterAsmInstEmdUrls;
  private ClusterAsmConfigObject m_clusterAsmBean = null;
  private ClientStateHGridDataProxy m_clusterAsmTreeProxy;
  private ArrayList groupNames = null;
  
  private boolean promote;
  
  /**
   * This function returns the data formats for each(col) object on osm targets table.
   * @return DataObjectList
   */
  public DataObjectList getOsmColumnFormats()
  {
    GenDataObjectList columnList = new GenDataObjectList(false);
    DictionaryData col;
    
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat"); // No I18N    
    columnList.addItem(col);
    
    // The host column exists only in cluster-wide discovery and must stay in step with the same
    // condition in getOsmColumnHeaderData, so formats and headers line up column for column.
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
    
    // This must match the format list in getOsmColumnFormats; both sides add the host column under
    // the same condition.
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
    // The ASM table is shown only when at least one ASM row was found.
    return m_osmTargetList.getLength() > 0;
  }

  /**
   * Get the cluster ASM bean.
   * @param pageInfo  page info
   * @return  the bean
   */
  public ClusterAsmConfigObject getClusterAsmBean(PageInfo pageInfo)
  {
    // Any cached per-instance ASM bean is dropped each time the cluster bean is requested.
    clearSelectedAsmBean();
    
    if(m_clusterAsmTarget != null)
    {
      // The cluster bean is built once and then only given the new page info; resetClusterAsmBean
      // clears it to force a rebuild. This returns null when no cluster ASM target is set.
      if (m_clusterAsmBean == null)
      {
        m_clusterAsmBean = new ClusterAsmConfigObject(pageInfo, m_clusterAsmTarget, m_emdURL, m_clusterAsmInstEmdUrls);
        // When promoting, the bean starts with no node selected.
        if (promote)
        {
          m_clusterAsmBean.setNodeSelected(false);
        }
        m_clusterAsmBean.getRootTree();
      }
      else
      {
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
    // The bean is built lazily from the selected ASM row and cached; it stays null while no valid
    // row is selected, so the next call tries again.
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
    // The cluster ASM section is shown only when a cluster ASM target is set.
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

  /**
   * This needs getClusterAsmBean to have built the bean first, otherwise m_clusterAsmBean is null.
   */
  public DictionaryData getClusterAsmTree()
  {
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
    return m_returnUrl;
  }

  /**
   * The first non-empty return URL is kept; later calls have no effect until the field is empty
   * again.
   */
  public void setReturnUrl(String returl)
  {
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
      // In cluster-wide discovery the title names the cluster; otherwise it names the host.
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
   * The checks run in a fixed order of priority: a new PDB target, a new RAC target, a chosen RAC
   * tree node, a new single target, a chosen database row, then the CDB chosen for a PDB save.
   * Returns null when none applies.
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
      // The tree node's "POS" attribute indexes m_racDBConfigList and must be present and in
      // range.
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
    // With no data passed in, the currently selected ASM row is used; the result is an empty map
    // when there is no selection.
    if (selectedData == null)
    {
      selectedData = getSelectedOsmData();
    }
    Map siProps=new HashMap();
    
    if (null!=selectedData)
    {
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
    // An index of -1 or past the end gives null.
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

  
  public void handleNavigation(PageInfo pageInfo)
  {
      HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
      String value = request.getParameter("value"); 
      if (value == null)
          value = "1";
      // Paging applies only when there are more items than one block holds. The posted "value" is
      // a one-based start, stored zero-based in the list: value "11" sets start 10. A non-numeric
      // value falls back to 1.
      int blocksize = m_targetList.getBlockSize();
      if (m_targetList.getMax() > blocksize )  {
          int start = 1;
          if (value != null) {
              try {
                  start = Integer.parseInt(value);
              }catch (NumberFormatException e) {}
          }
          // With a start of 0 or less this passes a negative start; the list is trusted to handle
          // that.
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
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    String osmVal = request.getParameter("value"); 
    if (osmVal == null)
        osmVal = "1";
    int blocksize = m_osmTargetList.getBlockSize();
    // Same paging rule as the database table, except that a bad number is logged before falling
    // back to the first item.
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
       // Selection state is cleared before parsing so that only this request's event and
       // checkboxes decide the selected bean.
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
       m_selectedIndex = -1;
       m_isNewTarget = false;
       m_isNewRACTarget = false;
       m_selectedRACNode = null;
       // Unlike the variant for copying monitor credentials, this also parses listener, ASM,
       // cluster ASM and PDB parameters.
       groupNames = new ArrayList();
       parseDBParams(pageInfo);
       parseListenerParams(pageInfo);
       parseRACDBParams(pageInfo);
       parseOsmParams(pageInfo);
       parseClusterAsmParams(pageInfo);
       parsePDBParams(pageInfo);
  }
  
  public void parsePDBParams(PageInfo pageInfo)
  {
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    // Reset first so that a request that selects no PDB row leaves no stale CDB index for
    // getSelectedBean.
    m_selCDBIndexforPDBSave  = -1;
    int rowIndx = -1;
    int selectedIndex = -1;
    String eval=request.getParameter("event");
  
    // An "event" of one leading character plus a number selects a single PDB row and returns
    // early, so the checkbox pass below is skipped for that request.
    if( eval != null && eval.length()>1 )
    {
      String et=eval.substring(1);
      try {
        selectedIndex=Integer.parseInt(et);
        // Row numbering of the PDB table starts at 2, and each CDB takes one extra row after its
        // PDBs, so CDB A with 2 PDBs and CDB B with 1 PDB gives A's PDBs rows 2 and 3, B's PDB row
        // 5.
        rowIndx=2;
        int dbCount=0;
        for(DBConfigUI dbconfigui:m_cdbconfigList)
        {
          int pdbCount = 0;
          List<PDBConfigUI> pdbConfigUiList = dbconfigui.getPdbConfigUIList();
          for(PDBConfigUI pdbUi:pdbConfigUiList)
          {
        // Rows before the chosen one only advance the counters; on a match the owning CDB is
        // marked selected and remembered by its position in m_cdbconfigList.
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
        break;
          }
          // This increment covers the CDB's own row, keeping the numbering in step with the
          // checkbox pass below.
          rowIndx++;
          dbCount++;
        }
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
        // A CDB counts as selected when at least one of its PDB rows is checked; every PDB's flag
        // is rewritten, so unchecked rows are cleared.
        if(selIndexesList.contains(new Integer(rowIndx)))
        {
          selected = true;
          pdbUi.setSelected(true);
        }
        else
          pdbUi.setSelected(false);
        rowIndx++;
      }
    // Skip the CDB's own row, matching the numbering used for the event path above.
    rowIndx++;
    dbconfigui.setSelected(selected);
    }
  }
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
   
   
    // Loop to the smaller of the posted row count and the current list length, since the list can
    // shrink between render and submit; an over-large "db:length" then reads no row that does not
    // exist.
    for (int i = 0; (i < length) && (i < listSize); i++) { // as length can change in between ,so verify
      
      int selected = i;
      DictionaryData targetData = (DictionaryData)m_targetList.getItem(i);
      // Row i of the displayed list maps to its DBConfigUI through the row's "POS" value, not
      // through i, so the displayed list and m_dbconfigList can be ordered differently as long as
      // every row carries a valid POS.
      Integer ind = (Integer)targetData.selectValue(null, "POS");
      int index = ind.intValue();
      DBConfigUI dbcUI = (DBConfigUI)m_dbconfigList.get(index);
      String passwd = request.getParameter("db:monitorPassword:" + i);
      if ( passwd == null) {
          passwd = "";
      }
      // The masked value "******" means the field was left untouched, so the stored password and
      // config icon stay as they are; any other value, including an empty one when the field is
      // absent, replaces them.
      if (!"******".equals(passwd)) { // do not set it to the data model if the password is not changed
        dbcUI.setMonitorPasswd(passwd);
        targetData.put("password", passwd);
        targetData.put("configIcon", dbcUI.getConfigIcon());
      }
      String selectedKey = "db:selected:" + i;
      
      //It returns null if not selected
      String selectedVal = request.getParameter(selectedKey);      
      // A checkbox parameter is absent when unchecked, so null means deselected; the group name is
      // read only for selected rows.
      if (selectedVal == null) {
          dbcUI.setSelected(false);
          targetData.put("select", new Boolean(false));
      } else {
          dbcUI.setSelected(true);
          targetData.put("select", new Boolean(true));
      gname = request.getParameter("db:groupName:" + i);
          //trim the leading and trailing spaces of group name
      trimGroupName(gname, targetData);
    
      }
    }
    // An event value is one leading character followed by a row number, for example "x3" gives
    // m_selectedIndex 3; values of one character or less, or with a non-numeric tail, leave the
    // index unchanged.
    String eval=request.getParameter("event");
    if( eval != null && eval.length()>1 )
    {
      String et=eval.substring(1);
      try{
      m_selectedIndex=Integer.parseInt(et);
      }catch (NumberFormatException e){
      }
      
    }
  }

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
    // Bounded by both the posted length and the current list size, as in parseDBParams.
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

  

}
