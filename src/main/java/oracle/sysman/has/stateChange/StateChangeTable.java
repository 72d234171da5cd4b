/*
 * Serves cluster nodes as rows of a five-column table (host, clusterware status, active role,
 * configured role, running resources) for the state change page. The constructor takes the node
 * list from a StateChangeObject, builds localized headers, and for big clusters builds a second
 * list without RIM nodes. Every row accessor and sort() pick between the full and filtered vectors
 * through the shared m_useFiltering flag, so the filter must be decided before rows are read or
 * sorted. sort() reorders the chosen vector in place and records per-column sort status.
 */
package oracle.sysman.has.stateChange;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.has.util.HASConstants;

public class StateChangeTable extends SimpleTableUIDataSource
{  
  public static final int HOST_NAME_INDEX                                      = 0;
  public static final int CLUSTERWARE_STATUS_INDEX                             = 1;
  public static final int ACTIVE_NODE_ROLE_INDEX                               = 2;
  public static final int CONFIGURED_NODE_ROLE_INDEX                           = 3;
  public static final int RUNNING_RESOURCES_INDEX                              = 4;

  private StateChangeObject m_scObject;
  private ResourceBundle m_scBundle;
  private ResourceBundle m_sdkBundle;
  private Locale         m_locale;
  private String[]       s_columnNames;
  /**
   * Stays -1 here; getSelectedIndex treats -1 as no explicit selection.
   */
  private int            m_selectedIndex  = -1;
  private Vector         m_crsNodes       = new Vector();
  private Vector         m_filteredCrsNodes  = new Vector();
  private boolean        m_useFiltering = false;
  /**
   * One sort-status entry per column, indexed by the *_INDEX constants; sort() rewrites it.
   */
  private int[] m_sortingStatus = {1, 1, 1, 1, 1};
  
  /**
   * Column type codes for the SDK, one per column and in column order; getColumnType reads them by
   * index.
   */
  public static final int[] s_columnTypes = {
      0,      //HOST_NAME_INDEX
      101,    //CLUSTERWARE_STATUS_INDEX
      0,      //ACTIVE_NODE_ROLE_INDEX
      4,      //CONFIGURED_NODE_ROLE_INDEX
      100,    //RUNNING_RESOURCES_INDEX
  };
  
  StateChangeTable( StateChangeObject object, ResourceBundle clusterBundle, ResourceBundle sdkBundle, boolean useFiltering)
  {
    this.m_scObject = object;
    this.m_scBundle = clusterBundle;
    this.m_sdkBundle = sdkBundle;
    this.s_columnNames = new String[5];
    this.s_columnNames[HOST_NAME_INDEX] = m_scBundle.getString("HOST_NAME");
    this.s_columnNames[CLUSTERWARE_STATUS_INDEX] = m_scBundle.getString("CLUSTERWARE_STATUS");
    this.s_columnNames[ACTIVE_NODE_ROLE_INDEX] = m_scBundle.getString("ACTIVE_NODE_ROLE");
    this.s_columnNames[CONFIGURED_NODE_ROLE_INDEX] = m_scBundle.getString("CONFIGURED_NODE_ROLE");
    this.s_columnNames[RUNNING_RESOURCES_INDEX] = m_scBundle.getString("RUNNING_RESOURCES");
    this.m_crsNodes = m_scObject.getStateChangeList();   
    this.m_useFiltering = useFiltering;
    
    // Vector.clone is shallow, so both lists hold the same CRSNode objects. Until filterByNodeRole
    // runs, the filtered list matches the full list.
    m_filteredCrsNodes = (Vector)m_crsNodes.clone();
    // filterByNodeRole also replaces m_useFiltering with the inverse of isShowRimNodes, overriding
    // the useFiltering argument on big clusters.
    if(m_scObject.getIsBigCluster())
        filterByNodeRole();
    
    setTwoDDataSource(this);
    setIndexOfFirstVisibleRow( 0 );   
    // Sort runs after filtering, so the list that rows will be read from starts in ascending
    // host-name order.
    sort(HOST_NAME_INDEX, true);
  }

 
  public Vector getCRSNodesList()
  {
    if(useFiltering()) 
      return m_filteredCrsNodes;
    return m_crsNodes;
  }

  @Override
  public int getColumnCount() {
    return s_columnNames.length;
  }

  @Override
  public int getColumnType(int index) {
    return s_columnTypes[index];
  }

  @Override
  public String[] getColumnNames() {
    return s_columnNames;
  }
  
  @Override
  public int getColumnSortingStatus(int columnIndex) {
    return this.m_sortingStatus[columnIndex];
  }

  @Override
  public int getRowCount() 
  {
    if(useFiltering())
      return m_filteredCrsNodes.size();
    
    return m_crsNodes.size();
  }
  
  /**
   * Without an explicit selection, more than one row yields -1, and zero or one row yields 0. For
   * example, three rows give -1 and one row gives 0.
   */
  public int getSelectedIndex() 
  {
    if(m_selectedIndex != -1)
      return m_selectedIndex;
    
    if(getRowCount() > 1)    
        return -1;    
    else 
        return 0; 
  }
  
  @Override
  public void setDataAt(int y, int x, Object val)
  {
  }
  
  /**
   * Only the configured node role column is editable; every other column reports read-only.
   */
  public boolean isReadOnly(int x, int y)
  {
      if(y == CONFIGURED_NODE_ROLE_INDEX)
          return false;   
      else
          return true;           
  }
  
  @Override
  public String getImageAt( int y, int x )
  {
      String retImgIcon = null;
      if (getRowCount() > 0 )
      {
          CRSNode crsNode;
          if(useFiltering())
              crsNode = (CRSNode)m_filteredCrsNodes.elementAt(y);
          else
              crsNode = (CRSNode)m_crsNodes.elementAt(y);
          
          switch (x)
          {
            case CLUSTERWARE_STATUS_INDEX:
              String iconSrc = crsNode.getClusterwareStatus();
              retImgIcon = getImageFor(iconSrc);
              break;
 
            default:
              break;
          }
      }
      return retImgIcon;
  }
  
  /**
   * Prefixes the servlet context path to the SDK icon source. UP and DOWN, matched
   * case-insensitively, get the clickable icons for codes 1 and 0. Any other value, null included,
   * gets the plain icon for code 6.
   */
  public String getImageFor(String src)
  {
    PageInfo pageInfo = m_scObject.getPageInfo();
    String cp = EMServletUtil.getContextPath(pageInfo.getServletContext());
    
    if( "UP".equalsIgnoreCase(src) )
      return cp + MetricUtil.getAvailClickableShortIconSource( 1 );
    else if( "DOWN".equalsIgnoreCase(src) )
      return cp + MetricUtil.getAvailClickableShortIconSource( 0 );
    else
      return cp + MetricUtil.getAvailShortIconSource( 6 );
    
  }

  @Override
  public Object getDataAt(int y, int x)
  {       
      if(getRowCount() > 0 )
      {
      CRSNode crsNode;
        if(useFiltering()) 
           crsNode = (CRSNode)m_filteredCrsNodes.elementAt(y);
        else
           crsNode = (CRSNode)m_crsNodes.elementAt(y);
      
      switch (x)
      {    
        case HOST_NAME_INDEX:
          return crsNode.getHostName();

        case ACTIVE_NODE_ROLE_INDEX:
          return crsNode.getActiveNodeRoleStr();  
          
        case CONFIGURED_NODE_ROLE_INDEX:
          return crsNode.getNewConfiguredNodeRoleStr();  
         
        case RUNNING_RESOURCES_INDEX:       
          return m_scBundle.getString("VIEW_RESOURCES");
          
        default:
          break;
      }
    }
      return null;
  }
  
    /*
     * The running resources column links to the resources page filtered by
     * the row's host, with a return URL back to the state change page.
     */
    @Override
    public String getUrlAt(int y, int x)
    {
      String url = null;        
        
      if(getRowCount() > 0 ) 
      {
          switch (x)  
          {
          // The state change URL is built first and then stored as returnURL in the same table.
          // The resources URL therefore carries target, type, event, isRepDown, returnURL and
          // filterByHost.
          case RUNNING_RESOURCES_INDEX:
          {
              PageInfo pageInfo = m_scObject.getPageInfo();
              String target     = m_scObject.getTargetName();
              String type       = m_scObject.getTargetType();
              boolean isRepDown = m_scObject.isRepDown();         
              Hashtable params = new Hashtable();
              params.put("target" , target);
              params.put("type"   , type);
              params.put("event", "doload");
              String retURL = null;
              if(isRepDown)
                params.put("isRepDown", "true");
              else
                params.put("isRepDown", "false");
              
              retURL = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/has/stateChange";
              retURL = URLUtil.getURL(retURL, params);
              params.put( "returnURL", retURL );  
              // Reads the host through getDataAt, so it comes from the same filtered or full
              // vector as the displayed row.
              String nodeName = (String)getDataAt(y, 0);        
              params.put("filterByHost", nodeName);
              retURL = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/has/resources";          
              url = URLUtil.getURL(retURL, params);
              break;
          }
         default:
             url = null;
             break;
          }
      }
      return url;
    }
    
    @Override
    public String getShortDescAt(int y, int x) 
    {
      String desc = null;
      if( getRowCount() > 0 )
      {
        CRSNode crsNode;
        if(useFiltering())
            crsNode = (CRSNode)m_filteredCrsNodes.elementAt(y);
        else
            crsNode = (CRSNode)m_crsNodes.elementAt(y);
        // Status text is the localized availability label and configured role the localized role
        // name. Other columns, and an empty table, defer to the superclass.
        switch(x)
        {
          case CLUSTERWARE_STATUS_INDEX:
            desc = getAvailabilityLabel(crsNode.getClusterwareStatus());
            break;
            
          case CONFIGURED_NODE_ROLE_INDEX:
            desc = getNodeRoleLabel(crsNode.getNewConfiguredNodeRole());
            break;
          
          case RUNNING_RESOURCES_INDEX:
            desc = m_scBundle.getString("VIEW_RESOURCES");
            break;
          
          default:
            desc = super.getShortDescAt(y, x);
            break;
        }
      }
      else
        desc = super.getShortDescAt(y, x);
      return desc;
    }
    
    /**
     * Builds the state change URL with target, type and event only; unlike getUrlAt it adds no
     * isRepDown parameter.
     */
    private String getReturnURL()
    {
      String retURL = null;
      PageInfo pageInfo = m_scObject.getPageInfo();
      String target     = m_scObject.getTargetName();
      String type       = m_scObject.getTargetType();
      retURL = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/has/stateChange";
      Hashtable params = new Hashtable();
      params.put("target" , target);
      params.put("type"   , type);
      params.put("event", "doload");
      retURL = URLUtil.getURL(retURL, params);
        
      return retURL;
    }

  @Override
  public void sort( int colIndex, boolean isAscending )
  {
    // Only the active vector is sorted. The other keeps its previous order, and filterByNodeRole
    // rebuilds the filtered list in the full list's order.
    if(useFiltering())   
      Collections.sort(m_filteredCrsNodes, new CRSNodesStringComparator(colIndex, isAscending));
    else   
        Collections.sort(m_crsNodes, new CRSNodesStringComparator(colIndex, isAscending));
    
    // Reset all columns to 1; the sorted column gets 2 (ascending) or 3 (descending)
    for (int i = 0; i < this.m_sortingStatus.length; i++)
        this.m_sortingStatus[i] = 1;
    // Example: sort(0, false) leaves the status array as {3, 1, 1, 1, 1}.
    if (isAscending)
        this.m_sortingStatus[colIndex] = 2;
    else
        this.m_sortingStatus[colIndex] = 3;
  }
  
    @Override
    public int getMaximumLength( int index )
    {
        // Host names get 31 and every other column gets 5.
        switch( index )
        {
        case HOST_NAME_INDEX:
            return 31;
          
        default: 
            return 5;
        }
    }
    
    private Locale getLocale()
    {
      return m_locale;
    }
        
    /**
     * m_locale stays null until this is called, and getAvailabilityLabel passes it straight to
     * MetricUtil.
     */
    public void setLocale(Locale locale)
    {
      this.m_locale = locale;
    }
    
  @Override
  public boolean isColumnHidden(int col)
  { 
    // Active role appears only on big clusters, and configured role only on big clusters in
    // change-role mode. The resources column is hidden in change-role mode. Host and status are
    // always shown.
    switch (col)
    {
      case ACTIVE_NODE_ROLE_INDEX:     
            return !m_scObject.getIsBigCluster();
      
      case CONFIGURED_NODE_ROLE_INDEX:
            return !(m_scObject.getIsBigCluster() && m_scObject.isChangeRoleMode());
      
      case RUNNING_RESOURCES_INDEX :
            return m_scObject.isChangeRoleMode();
         
      default:
      return false;      
    }
  }
  
  /**
   * Rebuilds the filtered list from scratch and scrolls back to the first row. It sets filtering
   * on unless RIM nodes are to be shown. Nodes whose active role is RIM are dropped, and the
   * others keep their order in m_crsNodes. An empty or null full list leaves the filtered list
   * empty.
   */
  public void filterByNodeRole()
  {    
    m_filteredCrsNodes = new Vector(); 
    setIndexOfFirstVisibleRow( 0 );
    m_useFiltering = !m_scObject.isShowRimNodes();
    
    if( m_crsNodes == null || m_crsNodes.isEmpty())
        return;
    
    for (Object aNode : m_crsNodes)
    {
    if(HASConstants.NodeRole.RIM != ((CRSNode)aNode).getActiveNodeRole())
          m_filteredCrsNodes.add( aNode );
    }   
  }
  
  public boolean useFiltering()
  {
    return m_useFiltering;
  }

  public Vector getFilteredCRSNodes()
  {
    return m_filteredCrsNodes;
  }
  /**
   * Replaces the filtered list without changing m_useFiltering or the sort status.
   */
  public void setFilteredCRSNodes(Vector nodes)
  {
    this.m_filteredCrsNodes = nodes;
  }
  
  /**
   * Only the configured node role column offers a value list, taken from the NodeRole enum; other
   * columns return null.
   */
  public String[] getEnumValues(int col)
  {
      switch (col)
      {
        case CONFIGURED_NODE_ROLE_INDEX:
        String[] enumVal = HASConstants.NodeRole.toStringArray();
        return enumVal;
        default:
      return null;      
      }
  }
  
  private String getNodeRoleLabel(HASConstants.NodeRole nodeRole)
  {
      String nodeRoleStr;
      // Switching on a null enum throws NullPointerException, so a node without a configured role
      // cannot be labeled here. Roles other than HUB, RIM and AUTO map to null.
      switch (nodeRole)
      {
          case HUB:
              nodeRoleStr = m_scBundle.getString("HUB");
              break;
              
          case RIM:
              nodeRoleStr = m_scBundle.getString("RIM");
              break;
              
          case AUTO:
              nodeRoleStr = m_scBundle.getString("AUTO");
              break;
              
          default:
              nodeRoleStr = null;
      }
      
      return nodeRoleStr;
  }
  
  private String getAvailabilityLabel(String status)
  {      
    // Maps UP and DOWN, case-insensitively, to availability codes 1 and 0, and anything else to 6.
    // This matches the icon choice in getImageFor.
    if( "UP".equalsIgnoreCase(status) )  
      status = MetricUtil.getAvailabilityLabel(getLocale(), 1);
    else if( "DOWN".equalsIgnoreCase(status) )  
      status = MetricUtil.getAvailabilityLabel(getLocale(), 0);
    else 
      status = MetricUtil.getAvailabilityLabel(getLocale(), 6);
    
    return status;
  }
  
  @Override
  public int getColumnAlignment(int col)
  {
    // The two role columns get their own alignment codes, and every other column uses the
    // superclass default.
    switch (col)
    {
      case ACTIVE_NODE_ROLE_INDEX:     
            return 203;
      
        case CONFIGURED_NODE_ROLE_INDEX:
            return 201;
            
      default:
      return super.getColumnAlignment(col);      
    }
  }
}
