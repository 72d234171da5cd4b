/*
 * Supplies the host rows of a cluster's component table, optionally narrowed to rows whose filter
 * column equals a chosen value. The second constructor can install a filter on column 4 with the
 * hub role string. setFilter records whether filtering is active and rebuilds the cached filtered
 * list, which getFilteredObjects returns in place of the full list while filtering is on. Links
 * from the table always lead to a host home page.
 */
package oracle.sysman.emo.rac.cluster;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emo.rac.RacCompDataSource;
import oracle.sysman.has.util.HASConstants;

/**
 * DataSource for components list.
 */
public class RacClusterCompDataSource extends RacCompDataSource
{   
  private boolean m_isBigCluster;
  
  /**
   * Cached result of filterObjects; it is rebuilt on each setFilter call while filtering is
   * active, and left as it was when filtering is off.
   */
  private ArrayList<Object[]> m_filteredObjects;
  
  /**
   * True only when the filter passes Utils.isValidStringValue, a filter column is set, and the
   * value is not "ALL".
   */
  private boolean m_useFiletring;
  
  private RacCluster.ClusterHostsUIMode m_uiMode = (RacCluster.ClusterHostsUIMode.OVERVIEW);

  
  public RacClusterCompDataSource(ArrayList<Object[]> objs)
  {
    super(objs);
  }
  public RacClusterCompDataSource(ArrayList<Object[]> objs, boolean isBigCluster, RacCluster.ClusterHostsUIMode uiMode, boolean isShowRimNodes)
  {
    super(objs);
    // A null uiMode keeps the OVERVIEW default, but the check below tests the argument, so a null
    // uiMode with rim nodes requested installs no filter.
    if (uiMode != null)
      m_uiMode = uiMode;

    m_isBigCluster = isBigCluster;
    // big clusters show only hub nodes unless rim nodes are requested outside the overview
    if ((m_isBigCluster) && ((uiMode == RacCluster.ClusterHostsUIMode.OVERVIEW) || 
      (!isShowRimNodes)))
        setFilter(4, HASConstants.NodeRole.HUB.toString());
  }

  @Override
  public boolean isColumnHidden(int columnIndex)
  {
    switch (columnIndex)
    {
    case (2) :
      return (true);
    case (7) :
      return (true);
      case (4) :
      {
        // Column 4 is visible only for a big cluster in MEMBER_TARGETS mode with no active filter;
        // because useFiltering is already false for "ALL", any active filter hides it.
        return ((!isBigCluster()) || (!m_uiMode.equals(RacCluster.ClusterHostsUIMode.MEMBER_TARGETS)) || ((useFiltering()) && ((getFilterIndex() != 4) || (!"ALL".equals(getFilter())))));

      }
    }
    return (false);
  }

  
  public void setFilter(int colIndx, String filter)
  {
    super.setFilter(colIndx, filter);
    // This is recomputed before filterObjects runs, because that method reads it to decide whether
    // to rebuild the cache.
    m_useFiletring = ((Utils.isValidStringValue(getFilter())) && (getFilterIndex() != -1) && (!"ALL".equals(getFilter())));
    
    filterObjects();
  }
  
  @Override
  public ArrayList<Object[]> getFilteredObjects()
  {
    // The filtered list is built here only when filtering is on and nothing is cached yet.
    return (useFiltering()) ? ((m_filteredObjects == null) ? filterObjects() : m_filteredObjects) : getObjects();
  }
  
  public boolean useFiltering()
  {
    return m_useFiletring;
  }
  
  public ArrayList<Object[]> filterObjects()
  {
    ArrayList<Object[]> objs = getObjects();
    if (!useFiltering())
    { return objs; }
    
    m_filteredObjects = new ArrayList<Object[]>();
    
    for (Object[] row : objs)
    {
      
      // A row is kept only when its cell in the filter column equals the filter string exactly.
      if (getFilter().equals(row[getFilterIndex()]))
        m_filteredObjects.add(row);
    }
    
    return m_filteredObjects;
  }
  
  @Override
  protected String getDestUrl(String target, String type)
  {
    HashMap<String, String> props = new HashMap<String, String>();
    
    props.put("target", target);
    props.put("type", "host"); // disregard type
    return IntegrationManager.getTargetHomepageURL(this.getServletContext(), this.getServletRequest(), "host", props);
  }
  
  protected String getCompType()
  {
    return "host";
  }
  public boolean isBigCluster()
  {
    return this.m_isBigCluster;
  }
  
}
