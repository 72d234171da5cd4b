/*
 * Supplies the rows, column headers, status images, links and sort state for a UIX table of
 * cluster resources, and builds a cached list of row maps with dependency sections for a list
 * view. The constructor takes the full resource Vector from a ResourcesListObject, applies that
 * object's host filter and sorts by current state. The search methods then replace
 * m_filteredResourceList, and m_useFiltering decides whether each row accessor reads the filtered
 * list or the full list. Every search and sort method clears m_resourcesListUIX, so the next
 * getResourcesListUIXTable call rebuilds the row maps in the new order. The dependency sections
 * are built breadth-first, and each step queues the resource names it links to.
 */
package oracle.sysman.has.resources;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.util.HASUtil;

/**
 * Provides data for the ListView representing Resources details
 */

public class ResourcesListTable extends SimpleTableUIDataSource
{

  ///////////////////////////////////////////////////////////////////////////
  // constants

  public static final int NAME_COLUMN_INDEX = 0;
  /**
   * Column positions index s_columnNames, s_columnTypes and m_sortingStatus, so all three arrays
   * need seven entries, one for each index from 0 to 6.
   */
  public static final int CARDINALITY_COLUMN_INDEX = 1;
  public static final int CURRENT_STATE_COLUMN_INDEX = 2;
  public static final int TARGET_STATE_COLUMN_INDEX = 3;
  public static final int HOST_COLUMN_INDEX = 4;
  public static final int TYPE_COLUMN_INDEX = 5;
  public static final int OWNER_COLUMN_INDEX = 6;

  /**
   * Keys that searchAndFilter(Hashtable) looks for; only these three keys narrow the result.
   */
  public static final String SEARCH_BY_RESOURCE_TYPE = "resourceTypeSearch";
  public static final String SEARCH_BY_SERVER_POOL = "serverPoolSearch";
  public static final String SEARCH_BY_RESOURCE_NAME = "resourceNameSearch";

  ///////////////////////////////////////////////////////////////////////////
  // members

  private ResourcesListObject m_resourcesListObject = null;

  /**
   * Bundle for the column headers, labels, dependency type names and empty-table messages; every
   * text lookup in this class except the "NONE" label goes through it.
   */
  private ResourceBundle m_resourceBundle = null;

  private ResourceBundle m_sdkBundle = null;

  /**
   * Filled per instance in the constructor from the bundle, in column-index order, and returned
   * directly by getColumnNames.
   */
  private String[] s_columnNames = null;

  /**
   * Stays -1 here, so getSelectedIndex falls back to a value based on the row count.
   */
  private int selectedIndex = -1;

  /**
   * Vector of Resource objects
   */
  private Vector m_resourcesList = new Vector();

  /**
   * A filtered list of resources, filtered by host name or by the search
   * criteria.
   */
  private Vector m_filteredResourceList = new Vector();

  /**
   * Flag to determine if we will used filtered list or the original set without
   * any filtering
   */
  private boolean m_useFiltering = false;

  /**
   * This is the UIX representation of Resources
   * 
   */
  private Vector m_resourcesListUIX = null;

  /**
   * Cache of the rendered "resources that depend on" nodes, keyed by resource
   * name.
   */
  private Hashtable m_myDependentsHT = new Hashtable();

  /**
   * Cache of the rendered "dependencies of" nodes, keyed by resource name.
   */
  private Hashtable m_iDependOnHT = new Hashtable();

  /**
   * Table sorting status for columns
   */
  protected int[] m_sortingStatus = new int[]
  { 1, 1, 1, 1, 1, 1, 1 };

  /**
   * Define the table column types based on the resource status column index
   * 
   */
  public static final int[] s_columnTypes =
  { 100, 100, 103, 103, 0, 0, 0 };

  ///////////////////////////////////////////////////////////////////////////
  // constructor

  /**
   * Construct the data source
   * 
   */
  ResourcesListTable(ResourcesListObject obj, ResourceBundle hasBundle,
      ResourceBundle sdkBundle, boolean filtering)
  {
    // The row list and filter state must be set before the data source is registered and sorted,
    // because both of those read the active list.
    m_resourcesListObject = obj;
    m_resourceBundle = hasBundle;
    m_sdkBundle = sdkBundle;

    // Seven headers, placed by the column index constants rather than by the order of the
    // assignments below.
    s_columnNames = new String[7];
    s_columnNames[NAME_COLUMN_INDEX] = m_resourceBundle
        .getString("RESOURCE_NAME");
    s_columnNames[TYPE_COLUMN_INDEX] = m_resourceBundle
        .getString("RESOURCE_TYPE");
    s_columnNames[TARGET_STATE_COLUMN_INDEX] = m_resourceBundle
        .getString("RESOURCE_TARGET_STATE");
    s_columnNames[CURRENT_STATE_COLUMN_INDEX] = m_resourceBundle
        .getString("RESOURCE_CURRENT_STATE");
    s_columnNames[HOST_COLUMN_INDEX] = m_resourceBundle
        .getString("RUNNING_HOSTS");
    s_columnNames[CARDINALITY_COLUMN_INDEX] = m_resourceBundle
        .getString("CARDINALITY");
    s_columnNames[OWNER_COLUMN_INDEX] = m_resourceBundle
        .getString("OWNER");

    // Resource data
    m_resourcesList = m_resourcesListObject.getResourcesList();
    m_useFiltering = filtering;    
    // The clone is replaced by searchAndFilterByHostName on the next line, and that call also sets
    // m_useFiltering from the host filter, overriding the value stored here.
    m_filteredResourceList = (Vector) m_resourcesList.clone();
    searchAndFilterByHostName();
    
    // Registers this object as its own two-dimensional data source before the first rows are
    // requested.
    setTwoDDataSource(this);
    setIndexOfFirstVisibleRow(0);
    // The initial order is ascending by current state, so m_sortingStatus starts with index 2
    // marked 2 ("ascending").
    sort(CURRENT_STATE_COLUMN_INDEX, true);
  }

  /**
   * Constructor if no filtering is set.
   * 
   * @param obj
   * @param hasBundle
   * @param sdkBundle
   */
  ResourcesListTable(ResourcesListObject obj, ResourceBundle hasBundle,
      ResourceBundle sdkBundle)
  {
    // Delegates with filtering off; the host filter inside the main constructor can still switch
    // filtering on.
    this(obj, hasBundle, sdkBundle, false);    
  }

  /**
   * 
   * @return use the filter list and not the original list
   */
  public boolean useFiltering()
  {
    // Every row accessor checks this to choose between m_filteredResourceList and m_resourcesList.
    return m_useFiltering;
  }
  
  /**
   * Narrows the rows to resources whose running-hosts string contains the host name taken from the
   * ResourcesListObject. With no usable host name, filtering is switched off instead.
   */
  public void searchAndFilterByHostName()
  {
      String hostName = this.m_resourcesListObject.getFilterByHost();
      
      // Starts from an empty result, scrolls back to the first row and drops the cached row maps,
      // because the row set is about to change.
      m_filteredResourceList = null;
      m_filteredResourceList = new Vector();
      setIndexOfFirstVisibleRow(0);
      m_resourcesListUIX = null;

      if (!HASUtil.isProperString(hostName))
      {
        // The "filtered" list becomes the same Vector object as the full list, so sorting one also
        // reorders the other.
        this.setFilteredResourceList(getResourcesList());
        m_useFiltering = false;
        return;
      }
      
      m_useFiltering = true;
      
      // traverse the list of all resources to filter by host name

      if (HASUtil.isProperString(hostName)&&
              m_resourcesList != null && !m_resourcesList.isEmpty())
      {
        Iterator it = m_resourcesList.iterator();

        while (it.hasNext())
        {
          Resource resource = (Resource) it.next();
          String runningHosts = resource.getRunningHosts();
          
          // A plain substring test, so a filter of "node1" keeps resources running on
          // "node1,node2" and also those running on "node10".
          if ((HASUtil.isProperString(runningHosts)) && (runningHosts.indexOf(hostName) != -1))
            m_filteredResourceList.add(resource);
        }
      }    
  }

  /**
   * Search and filter the resources view based on the given search string
   * 
   * @param str
   */
  public void searchAndFilter(String str)
  {
    // Same reset as the host filter: empty result, first row visible again, cached row maps
    // discarded.
    m_filteredResourceList = null;
    m_filteredResourceList = new Vector();
    setIndexOfFirstVisibleRow(0);
    m_resourcesListUIX = null;

    // An empty or unusable search string shows the full list and turns filtering off.
    if (!HASUtil.isProperString(str))
    {
      this.setFilteredResourceList(getResourcesList());
      m_useFiltering = false;
      return;
    }

    // Apply filtering
    m_useFiltering = true;

    // Tests every resource against the search string and keeps their original relative order.
    final int size = m_resourcesList.size();

    for (int i = 0; i < size; i++)
    {
      Resource resource = (Resource) m_resourcesList.elementAt(i);

      // Only the resource name is matched here; type and server pool matching happen in the
      // Hashtable overload.
      if (StringUtility.contains(resource.getName(), str))
      {
        m_filteredResourceList.add(resource);
      }
    }
  }

  /**
   * Search and filter the resources view based on the search parameters given
   * in the map
   * 
   * @param params
   */
  public void searchAndFilter(Hashtable<String, String> params)
  {
    // Applies up to three criteria in a fixed order (name, type, server pool), and each later
    // criterion narrows the previous result, so all criteria that are given must match.
    m_filteredResourceList = null;
    m_filteredResourceList = new Vector();
    setIndexOfFirstVisibleRow(0);
    boolean oneSearchDoneAlready = false;
    m_resourcesListUIX = null;

    // An empty map shows the full list. A non-empty map that holds none of the three keys leaves
    // the result empty with filtering on.
    if (params.keySet().isEmpty())
    {
      this.setFilteredResourceList(getResourcesList());
      m_useFiltering = false;
      return;
    }

    // Apply filtering
    m_useFiltering = true;

    // #1: Start doing search by resource name

    if (params.keySet().contains(SEARCH_BY_RESOURCE_NAME))
    {
      // Marks that m_filteredResourceList already holds a result, so later criteria filter that
      // result instead of the full list.
      oneSearchDoneAlready = true;
      searchAndFilter((String) params.get(SEARCH_BY_RESOURCE_NAME));
      // Needed because the nested call turns filtering off when the name string is empty, which
      // would otherwise make the type and pool results invisible.
      m_useFiltering = true;
    }

    // #2: Search by resource type

    if (params.keySet().contains(SEARCH_BY_RESOURCE_TYPE))
    {
      String searchStr = (String) params.get(SEARCH_BY_RESOURCE_TYPE);

      // With an earlier result, the type test runs over that result and builds a new Vector, so
      // the list read by the loop is never modified during iteration.
      if (oneSearchDoneAlready)
      {
        Vector newList = new Vector();

        for (Iterator it = m_filteredResourceList.iterator(); it.hasNext();)
        {
          Resource resource = (Resource) it.next();

          if (StringUtility.contains(resource.getType(), searchStr))
          {
            newList.add(resource);
          }
        }

        m_filteredResourceList = newList;
      }
      else
      {
        // First criterion given: scans the full list and appends matches to the empty result
        // vector.
        for (Iterator it = m_resourcesList.iterator(); it.hasNext();)
        {
          Resource resource = (Resource) it.next();

          if (StringUtility.contains(resource.getType(), searchStr))
          {
            m_filteredResourceList.add(resource);
          }
        }

        // Lets the server pool step narrow this result instead of starting again from the full
        // list.
        oneSearchDoneAlready = true;
      }
    }

    // #3: Search by server pool

    if (params.keySet().contains(SEARCH_BY_SERVER_POOL))
    {
      String spStr = (String) params.get(SEARCH_BY_SERVER_POOL);

      // Server pool narrowing follows the same two paths as the type step: filter the earlier
      // result, or scan the full list when this is the only criterion.
      if (oneSearchDoneAlready)
      {
        Vector newList = new Vector();

        for (Iterator it = m_filteredResourceList.iterator(); it.hasNext();)
        {
          Resource resource = (Resource) it.next();

          // Resources without a usable server-groups value are dropped whenever a pool criterion
          // is given.
          if (HASUtil.isProperString(resource.getServerGroups().getValue()))
            if (StringUtility.contains(resource.getServerGroups().getValue(), spStr))
            {
              newList.add(resource);
            }
        }

        m_filteredResourceList = newList;
      }
      else
      {
        for (Iterator it = m_resourcesList.iterator(); it.hasNext();)
        {
          Resource resource = (Resource) it.next();

          if (HASUtil.isProperString(resource.getServerGroups().getValue()))
            if (StringUtility.contains(resource.getServerGroups().getValue(), spStr))
            {
              m_filteredResourceList.add(resource);
            }
        }

        oneSearchDoneAlready = true;
      }
    }
  }

  /**
   * Counts the unfiltered list, whatever filter is active.
   */
  public int getMaxSize()
  {
    return m_resourcesList.size();
  }

  /**
   * Besides the row maps, empties both dependency node caches, so the next build recreates every
   * dependency section.
   */
  public void resetResourcesListUIXTable()
  {
    m_resourcesListUIX = null;
    m_iDependOnHT.clear();
    m_myDependentsHT.clear();
  }

  /**
   * In both branches a ResourcesListObject with zero resources gives NO_RESOURCES. Otherwise the
   * message depends on whether a filter is hiding rows.
   */
  public String getEmptyTableMessage()
  {
    if(useFiltering())
    { 
      if(m_resourcesListObject.getResourcesCount() == 0 ) 
        return m_resourceBundle.getString("NO_RESOURCES");
    
      return m_resourceBundle.getString("NO_RESOURCE_MATCHING_PATTERN");
    }
    else
    { 
      if(m_resourcesListObject.getResourcesCount() == 0 ) 
        return m_resourceBundle.getString("NO_RESOURCES");
    
      return m_resourceBundle.getString("NO_THIRD_PARTY_RESOURCES");
    }
  }
  
  /**
   * Returns the cached row maps when they exist. Otherwise builds one HashMap per visible row with
   * the name, link, owner, type, hosts, cardinality, status details and images, plus two
   * dependency tables, and caches the result until a filter, sort or reset clears it.
   */
  public Vector getResourcesListUIXTable()
  {
    if (m_resourcesListUIX != null)
      return m_resourcesListUIX;

    long t1 = (new Date()).getTime();
    m_resourcesListUIX = new Vector();
    Vector list = null;

    // The rows follow the same active list and order as the table accessors.
    if (useFiltering())
    {
      list = m_filteredResourceList;
    }
    else
    {
      list = m_resourcesList;
    }

    for (int i = 0; i < list.size(); i++)
    {
      HashMap resRow = new HashMap();      
      Resource res = (Resource) list.elementAt(i);
      resRow.put("name",res.getName()); 
      // The row position is passed into the link, so the viewRes request carries the index of the
      // row it came from.
      resRow.put("nameLink", getViewResourceLink(m_resourcesListObject, res.getName(), i));      
      resRow.put("owner",res.getOwner());
      resRow.put("type",res.getType());
      String rHosts = res.getRunningHosts();

      // Resources with no running hosts show the NOT_APPLICABLE label instead of an empty cell.
      if ((rHosts == null) || ("".equals(rHosts.trim())))
        rHosts = m_resourceBundle.getString("NOT_APPLICABLE");
      
      resRow.put("runningHosts", rHosts);
      // Same cardinality rules as getDataAt. Empty or "NOT_APPLICABLE" shows RUNNING_ON_CLUSTER,
      // and "%CRS_SERVER_POOL_SIZE%" is formatted with the server-groups value (for example
      // "poolA" fills RUNNING_ON_SG's placeholder). Any other value, such as "2", is shown as it
      // is.
      String cardinality = res.getCardinality().getValue();
      
      if ((cardinality == null) || ("".equals(cardinality.trim())))
      {
        cardinality = m_resourceBundle.getString("RUNNING_ON_CLUSTER");
      }

      if ("NOT_APPLICABLE".equalsIgnoreCase(cardinality))
      {
        cardinality = m_resourceBundle.getString("RUNNING_ON_CLUSTER");
      }
      else if ("%CRS_SERVER_POOL_SIZE%"
          .equalsIgnoreCase(cardinality))
      {
        // The server-groups value becomes argument {0} of the RUNNING_ON_SG pattern.
        String[] arg =
        { res.getServerGroups().getValue() };
        cardinality = MessageFormat.format(m_resourceBundle
            .getString("RUNNING_ON_SG"), (Object[]) arg);
      }

      resRow.put("cardinality",cardinality);
      resRow.put("cardinalityLink",getCardinalityLink(res));
      
      // The servlet context path prefixes every image path built for this row.
      String cp = EMServletUtil.getContextPath(m_resourcesListObject.getPageInfo().getServletContext());
      // The details bean is empty unless the instances are in a mix of states; see
      // getStatusDetailsData.
      FlowLayoutBean flb = getStatusDetailsData(res, true);
      resRow.put("currentStateDetails", flb);
      resRow.put("currentStateImage", getImagePath(cp, res.getStatus()));
      // The image description key is "RESOURCE_" followed by the status string, for example
      // RESOURCE_ONLINE.
      if(m_resourceBundle.getString("RESOURCE_" + res.getStatus())!=null)
        resRow.put("currentStateImageDesc",m_resourceBundle.getString("RESOURCE_" + res.getStatus()));
      
      // Same building steps as the current state, but from the target summary and target status.
      flb = getStatusDetailsData(res, false);
      resRow.put("targetStateDetails", flb);
      resRow.put("targetStateImage", getImagePath(cp, res.getTargetStatusInString()));
      if(m_resourceBundle.getString("RESOURCE_" + res.getTargetStatusInString())!=null)
      resRow.put("targetStateImageDesc",m_resourceBundle.getString("RESOURCE_" + res.getTargetStatusInString()));
      
      /**
       * populate myDependents table
       */
      Vector toWrite = new Vector();
      // toWrite is a FIFO queue of resource names still to render, and written holds the names
      // already rendered, so each resource appears at most once even when dependencies form a
      // cycle.
      HashSet written = new HashSet();
      toWrite.add(res.getName());

      // Only the row's own resource (the first one dequeued) gets a "None" entry when it has no
      // dependents; later resources without dependents are left out.
      boolean resourceOnFocus = true;
      GenDataObjectList myDependentsTable = new GenDataObjectList();
      // Each iteration renders one resource's dependents, and the builder appends those dependents
      // to toWrite, so the loop walks the whole dependent tree breadth-first.
      while (!toWrite.isEmpty())
      {
        String rName = (String) toWrite.remove(0);

        // A name can be queued several times through different paths; skipping here keeps
        // duplicates out of the table.
        if (written.contains(rName))
          continue;

        DictionaryData newData = new DictionaryData();
        FlowLayoutBean f = constructFirstLevelMyDependentsNode(rName,
            toWrite, resourceOnFocus);

        // A null node means a non-focus resource with no dependents; its DictionaryData is still
        // added, but with no entries.
        if (f != null)
        {
          String[] args =
          { rName };
          String key = MessageFormat.format(m_resourceBundle
              .getString("RESOURCES_THAT_DEPEND_ON"),
              (Object[]) args)
              + " :";
          newData.put("resName", key);
          newData.put("resMyDepsValue", f);
        }

        written.add(rName);
        resourceOnFocus = false;
        myDependentsTable.addItem(newData);
      }
      resRow.put("myDependentsTable", myDependentsTable);     
      // The "view complete details" label is formatted with the row's resource name as argument
      // {0}.
      resRow.put("viewDetailsLabel", MessageFormat.format(m_resourceBundle.getString("VIEW_COMPLETE_DETAILS_FOR") , new String[]{res.getName()}));
      
      /**
       * populate iDependOn table
       */
      toWrite.clear();
      // Reuses the queue and the seen set for the second walk, which follows what the resource
      // depends on instead of what depends on it.
      written.clear();
      toWrite.add(res.getName());
      // The focus flag starts again so that the row's own resource can show "None" in this second
      // table too.
      resourceOnFocus = true;
      GenDataObjectList iDependOnTable = new GenDataObjectList();
      while (!toWrite.isEmpty())
      {
        String rName = (String) toWrite.remove(0);        
        if (written.contains(rName))
          continue;
        DictionaryData newData = new DictionaryData();
        FlowLayoutBean f = constructFirstLevelIDependOnNode(rName,
            toWrite, resourceOnFocus);
        if (f != null)
        {
          String[] args =
          { rName };
          String key = MessageFormat.format(m_resourceBundle
              .getString("DEPENDENCIES_FOR_RES"),
              (Object[]) args)
              + " :";
          newData.put("resName", key);
          newData.put("resDepValue", f);
        }
        written.add(rName);
        resourceOnFocus = false;
        iDependOnTable.addItem(newData);
      }
      resRow.put("iDependOnTable", iDependOnTable);
      m_resourcesListUIX.add(resRow);
    }
    // Build time in milliseconds goes to the debug log.
    long t2 = (new Date()).getTime();
    HASUtil.debug("DEBUG: ResourcesListTable: Time to construct table is: " + (t2 - t1) + " milliseconds");
    return m_resourcesListUIX;
  }

  /**
   * Builds the "resources that depend on rName" node: the resources that depend on rName, grouped
   * by dependency type, each group a comma-separated list of links followed by its type label.
   * Each linked name is queued on toWrite for the caller's breadth-first walk.
   */
  private FlowLayoutBean constructFirstLevelMyDependentsNode(String rName,
      Vector toWrite, boolean resourceOnFocus)
  {
    if (m_myDependentsHT.contains(rName))
      return (FlowLayoutBean) m_myDependentsHT.get(rName);

    // The node starts with two spacers (the same SpacerBean added twice) to indent it after its
    // label.
    FlowLayoutBean myDflb = new FlowLayoutBean();
    
    SpacerBean sb = new SpacerBean();
    StyledTextBean stb = new StyledTextBean(" , ", 
    "OraInstructionText");
    sb.setAttributeValue(UIConstants.WIDTH_ATTR, "5");
      
    myDflb.addIndexedChild(sb);
    myDflb.addIndexedChild(sb);    
        
    Resource res = m_resourcesListObject.getResourceByName(rName, true);

    // getMyDependents lists the resources that have rName among their dependencies;
    // constructDependencyType then finds out which kinds of dependency link each of them to rName.
    Vector myDeps = res.getMyDependents();
    if ((myDeps != null) && !myDeps.isEmpty())
    {
      // Stays true unless the node ends up as a "None" placeholder, which is then not cached.
      boolean bStoreInfo = true; 
      int size = myDeps.size();

      // A LinkedHashMap keeps the dependency types in the order they are first found, which fixes
      // the display order of the groups.
      LinkedHashMap myDepsRelationship = new LinkedHashMap();

      for (int j = 0; j < size; j++)
      {
        Resource r = (Resource) myDeps.elementAt(j);
        // Adds r's name under every start or stop dependency type that r declares on rName, so a
        // single resource can appear in more than one group.
        constructDependencyType(r, rName, myDepsRelationship);
      }
      // Dependents exist, but none of their start or stop dependencies names rName.
      if (myDepsRelationship.isEmpty())
      {
        // Only the focus resource shows "None"; for others the null return tells the caller to add
        // an empty entry.
        if (!resourceOnFocus)
          return null;
                
        myDflb.addIndexedChild(new StyledTextBean(
            m_resourcesListObject.getHASBundle().getString(
                "NONE"), "OraInstructionText"));
        bStoreInfo = false;
      }
      // One group for each dependency type. Groups are separated by the same two-spacer indent
      // used at the start of the node.
      Iterator itr = myDepsRelationship.keySet().iterator();
      while (itr.hasNext())
      {
        String depType = (String) itr.next();
        Vector v = (Vector) myDepsRelationship.get(depType);
        int vsize = v.size();

        FlowLayoutBean depResourcesForAType = new FlowLayoutBean();
        // Within a group, the links are separated by " , " in the instruction text style.
        depResourcesForAType.setSeparator(new StyledTextBean(" , ", 
    		"OraInstructionText"));

        for (int z = 0; z < vsize; z++)
        {
          String depRes = (String) v.elementAt(z);

          String url = getViewResourceLink(m_resourcesListObject,
              depRes, null);

          LinkBean lb = new LinkBean();
          lb.setText(depRes);
          lb.setDestination(url);
          depResourcesForAType.addIndexedChild(lb);
          // Queues the dependent so the caller renders its own dependents next.
          toWrite.add(depRes);
        }
        myDflb.addIndexedChild(depResourcesForAType); 

        // known dependency types have a translated label
        if (!(
            "START_HARD".equals(depType)
        || "START_ATTRACTION".equals(depType)
        || "START_PULLUP".equals(depType)
        || "START_PULLUP:ALWAYS".equals(depType)
        || "START_WEAK".equals(depType)
        || "START_EXCLUSION".equals(depType)
        || "START_DISPERSION".equals(depType)
        || "START_DISPERSION:ACTIVE".equals(depType)
        || "STOP_HARD".equals(depType)
        ))          
          myDflb.addIndexedChild(new StyledTextBean(": " + depType, 
              "OraInstructionText"));
        else
          myDflb.addIndexedChild(new StyledTextBean(": " + m_resourceBundle.getString(depType),
              "OraInstructionText"));

        // No trailing spacers after the last group.
        if (itr.hasNext())
        {
        	myDflb.addIndexedChild(sb);
            myDflb.addIndexedChild(sb);
        	        	
        }
      }
      // Caches the finished node under the resource name.
      if (bStoreInfo)
        m_myDependentsHT.put(rName, myDflb);       
    }
    else 
    {
        // No dependents at all: non-focus resources return null; the focus resource gets a
        // cached-free "None" node.
        if(!resourceOnFocus) return null;
        
        myDflb.addIndexedChild(new StyledTextBean(
            m_resourcesListObject.getHASBundle().getString(
            "NONE"), "OraInstructionText"));
    }  
    return myDflb;
  }

  /**
   * Collects into hm, keyed by dependency type, the name of resource r once for each of r's start
   * or stop dependencies whose entity name equals otherResourceName.
   */
  private void constructDependencyType(Resource r, String otherResourceName,
      LinkedHashMap hm)
  {
    List deps = r.getStartDependencies();
    if (deps != null)
    {
      for (int i = 0; i < deps.size(); i++)
      {
        Dependency d = (Dependency) deps.get(i);
        if (otherResourceName.equals(d.getEntityName()))
        {
          // The key joins a prefix to the upper-cased type, so a start dependency of type "hard"
          // becomes "START_HARD", and "pullup:always" becomes "START_PULLUP:ALWAYS". These are the
          // forms that the label check in the caller recognises.
          String depType = "START_" + d.getType().toUpperCase();
          Vector v = null;
          if (hm.containsKey(depType))
            v = (Vector) hm.get(depType);
          else
            v = new Vector();
           v.add(r.getName());
          // Storing the Vector again is needed for a new key and does nothing new for an existing
          // one.
          hm.put(depType, v);
        }
      }
    }
    deps = r.getStopDependencies();
    if (deps != null)
    {
      for (int i = 0; i < deps.size(); i++)
      {
        Dependency d = (Dependency) deps.get(i);
        if (otherResourceName.equals(d.getEntityName()))
        {
          // Stop dependencies get the "STOP_" prefix, so a "hard" stop dependency becomes
          // "STOP_HARD".
          String depType = "STOP_" + d.getType().toUpperCase();
          Vector v = null;

          if (hm.containsKey(depType))
            v = (Vector) hm.get(depType);
          else
            v = new Vector();
          
          v.add(r.getName());
          hm.put(depType, v);
        }
      }
    }
  }

  /**
   * Builds the "dependencies of rName" node: for each supported dependency category with entries,
   * a label followed by comma-separated targets. Linked resource targets are queued on toWrite for
   * the caller's breadth-first walk.
   */
  private FlowLayoutBean constructFirstLevelIDependOnNode(String rName,
      Vector toWrite, boolean resourceOnFocus)
  {    
    if (m_iDependOnHT.contains(rName))
      return (FlowLayoutBean) m_iDependOnHT.get(rName);

    // If the resource cannot be found, an empty, uncached bean is returned rather than null, so
    // the caller still adds a labelled entry.
    Resource res = m_resourcesListObject.getResourceByName(rName, true);
    FlowLayoutBean iDon = new FlowLayoutBean();
    if (res == null)
      return iDon;
    
    // True when the resource has any start or stop dependency.
    boolean bIdependOn = ((res.getStartDependencies() != null) && !res
        .getStartDependencies().isEmpty())
        || ((res.getStopDependencies() != null) && !res
            .getStopDependencies().isEmpty());

    // The seven categories are appended in a fixed order: hard, weak, attraction, dispersion,
    // pullup and pullup-always start dependencies, then hard stop dependencies. Empty categories
    // add nothing.
    if (bIdependOn)
    {
      List cDeps = res.getHardStartDependencies();
      String txt = m_resourceBundle.getString("START_HARD");
      appendDepencyInfo(cDeps, txt, iDon, toWrite);

      cDeps = res.getWeakStartDependencies();
      txt = m_resourceBundle.getString("START_WEAK");
      appendDepencyInfo(cDeps, txt, iDon, toWrite);

      cDeps = res.getAttractionStartDependencies();
      txt = m_resourceBundle.getString("START_ATTRACTION");
      appendDepencyInfo(cDeps, txt, iDon, toWrite);      

      cDeps = res.getDispersionStartDependencies();
      txt = m_resourceBundle.getString("START_DISPERSION");
      appendDepencyInfo(cDeps, txt, iDon, toWrite);

      cDeps = res.getPullupStartDependencies();
      txt = m_resourceBundle.getString("START_PULLUP");
      appendDepencyInfo(cDeps, txt, iDon, toWrite);

      cDeps = res.getPullupAlwaysStartDependencies();
      txt = m_resourceBundle.getString("START_PULLUP:ALWAYS");
      appendDepencyInfo(cDeps, txt, iDon, toWrite);

      cDeps = res.getHardStopDependencies();
      txt = m_resourceBundle.getString("STOP_HARD");
      appendDepencyInfo(cDeps, txt, iDon, toWrite);

      // Cached under the resource name only when dependencies were found.
      m_iDependOnHT.put(rName, iDon);      
    }    
    else
    {
      // No dependencies: non-focus resources return null; the focus resource gets an indented
      // "None" node.
      if(!resourceOnFocus) return null;
      
      SpacerBean sb = new SpacerBean();
      sb.setAttributeValue(UIConstants.WIDTH_ATTR, "5");
      iDon.addIndexedChild(sb);
      iDon.addIndexedChild(sb);
      
      iDon.addIndexedChild(new StyledTextBean(
          m_resourcesListObject.getHASBundle().getString("NONE"),
           "OraInstructionText"));
    }   
    return iDon;
  }

  /**
   * Appends one labelled category to iDon when cDeps is non-empty. The category gets a two-spacer
   * indent, the "label: " text, then the dependency targets separated by commas.
   */
  private void appendDepencyInfo(List cDeps, String txt, FlowLayoutBean iDon,
      Vector toWrite)
  {
    
    SpacerBean sb = new SpacerBean();
    sb.setAttributeValue(UIConstants.WIDTH_ATTR, "5");
    
    int size = cDeps.size();
    if (size > 0)
    {
    	iDon.addIndexedChild(sb);
        iDon.addIndexedChild(sb);
        
        iDon.addIndexedChild(new StyledTextBean(txt + ": ", 
        		"OraInstructionText"));
        FlowLayoutBean commaSeparatedResources = new FlowLayoutBean();
        commaSeparatedResources.setSeparator(new StyledTextBean(" , ", 
        		"OraInstructionText"));
        // Drops repeated entity names within this category, so a target listed twice appears only
        // once.
        Vector addedElements = new Vector();
      for (int x = 0; x < size; x++)
      {
        Dependency d = (Dependency) cDeps.get(x);
        String eName = d.getEntityName();
        // Deduplication is per category; the same target can still appear under another category
        // label.
        if (addedElements.contains(eName))
          continue;        
        addedElements.add(eName);

        // type dependencies are shown as plain text, resources as links
        if (eName.startsWith("type:"))
        {
          commaSeparatedResources.addIndexedChild(new StyledTextBean(eName, 
              "OraDataText"));          
        }
        else
        {
        commaSeparatedResources.addIndexedChild(constructResourceLinkNode(eName));

        // Only resource targets are queued for further expansion; "type:" entries are shown as
        // text and are not followed.
        toWrite.add(eName);
        }
      }
      iDon.addIndexedChild(commaSeparatedResources);           
    }   
  }

  /**
   * A link whose text is the resource name and whose destination is that resource's viewRes URL,
   * built without a row index.
   */
  private LinkBean constructResourceLinkNode(String resName)
  {
    String url = getViewResourceLink(m_resourcesListObject, resName,
        null);
    LinkBean lb = new LinkBean();
    lb.setText(resName);
    lb.setDestination(url);
    return lb;
    
  }

  /**
   * Get the health status image.
   * 
   * @return the image path, or null for an unknown status
   */
  public static String getImagePath(String cp, String status)
  {
    // Maps a status string to its context-relative icon: ONLINE, OFFLINE and UNKNOWN use
    // MetricUtil availability icons, while PARTIALLY_ONLINE and QUANDARY use fixed image paths.
    if ("ONLINE".equals(status))
    {
      return cp + MetricUtil.getAvailShortIconSource(1);
    }
    else if ("PARTIALLY_ONLINE".equals(status))
    {
      return cp + "/images/partially_up.gif";
    }
    else if ("OFFLINE".equals(status))
    {
      return cp + MetricUtil.getAvailShortIconSource(0);
    }
    else if ("UNKNOWN".equals(status))
    {
      return cp + MetricUtil.getAvailShortIconSource(6);
    }
    else if ("QUANDARY".equals(status))
    {
      return  cp + "/images/database/rac/quandary_ena.png";
    }

    // Any other status, including null, gets no image.
    return null;
  }

  /**
   * @return Full collection of resources
   */
  public Vector getResourcesList()
  {
    // The unfiltered Vector, the same object the ResourcesListObject supplied; sort() reorders it
    // in place when filtering is off.
    return m_resourcesList;
  }

  /**
   * @return Filtered collection of resources
   */
  public Vector getFilteredResourceList()
  {
    // Can be the same Vector as the full list when no filter is in effect.
    return m_filteredResourceList;
  }

  /**
   * For filtering purpose
   */
  public void setFilteredResourceList(Vector list)
  {
    // Stores the reference as given, without copying.
    m_filteredResourceList = list;
  }

  /**
   * Gets the data model to use for displaying data
   * 
   * @return Vector
   */
  public Vector getDataModel()
  {
    // The same choice of list that the row accessors make.
    if (useFiltering())
    {
      return m_filteredResourceList;
    }
    else
    {
      return m_resourcesList;
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // table data source implementation

  @Override
  public int getColumnCount()
  {
    // Always seven, the length of the header array built in the constructor.
    return s_columnNames.length;
  }

  @Override
  public int getColumnType(int columnIndex)
  {
    // The type numbers come from s_columnTypes; the two state columns share one value, and so do
    // the name and cardinality columns.
    return s_columnTypes[columnIndex];
  }

  @Override
  public String[] getColumnNames()
  {
    return s_columnNames;
  }

  /**
   * Returns the Resource table's column sorting status
   */
  @Override
  public int getColumnSortingStatus(int columnIndex)
  {
    // Raw status code for the column: 1, 2 or 3, as mapped in sortStatusInString.
    return m_sortingStatus[columnIndex];
  }

  @Override
  public int getRowCount()
  {
    // The row count follows the active list, so a filter that matches nothing gives zero rows.
    if (useFiltering())
    {
      return m_filteredResourceList.size();
    }
    else
    {
      return m_resourcesList.size();
    }
  }

  /**
   * Without a stored selection, a single row (or an empty table) selects index 0, and more than
   * one row selects none (-1).
   */
  public int getSelectedIndex()
  {
    if (selectedIndex != -1)
      return selectedIndex;

    if (getRowCount() > 1)
      return -1;

    return 0;
  }

  /**
   * The table is read-only (see isReadOnly), so writes are ignored.
   */
  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
  }

  /**
   * Every cell, whatever its indexes.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /** Get item count */
  @Override
  public int getItemCount(int columnIndex)
  {
    // Each state column has two items: item 0 is the status image (getImageAt and the item-level
    // getShortDescAt), and item 1 is the breakdown bean (getDataAt with an item index).
    if (columnIndex == CURRENT_STATE_COLUMN_INDEX)
    {
      return 2;
    }
    if (columnIndex == TARGET_STATE_COLUMN_INDEX)
    {
      return 2;
    }

    return 0;
  }

  /** Get item type */
  @Override
  public int getItemType(int columnIndex, int itemIndex)
  {
    // The two item types of the state columns come from the fixed values here; every other column
    // reports 0.
    if (columnIndex == CURRENT_STATE_COLUMN_INDEX
        || columnIndex == TARGET_STATE_COLUMN_INDEX)
    {
      if (itemIndex == 0)
        return 101;
      return 108;
    }

    return 0;
  }

  /**
   * 
   * @param resource
   *          the resource
   * @param current
   *          the current status or the target status
   * @return the flow layout bean
   */
  public FlowLayoutBean getStatusDetailsData(Resource resource, boolean current)
  {
    // Builds "(" count icon … ")" from the chosen summary, with one count and icon for each state
    // that has at least one instance.
    FlowLayoutBean flb = new FlowLayoutBean();
    SpacerBean sb = new SpacerBean();
    Resource.SummaryViewable currentStatusSummary;
    if (current)
      currentStatusSummary = resource.getSummary();
    else
      currentStatusSummary = resource.getTargetSummary();

    // Instance counts from the summary; total is compared with each count to find single-state
    // resources.
    int total = currentStatusSummary.getTotal();
    int up = currentStatusSummary.getUp();
    int down = currentStatusSummary.getDown();
    int quandary = currentStatusSummary.getQuandary();
    int unknown = currentStatusSummary.getUnknown();

    // details are only shown for a mixed status
    if ((total == up) || (total == down) || (total == quandary)
        || (total == unknown))
    {
      // A resource whose instances all share one state, or whose total is 0 (0 equals every zero
      // count), gets an empty bean, since the image alone says it all.
      return flb;
    }    
    String cp = EMServletUtil.getContextPath(m_resourcesListObject.getPageInfo()
        .getServletContext());

    // For example, total 3 with up 2 and down 1 renders "(", "2", the up icon, a spacer, "1", the
    // down icon and ")".
    flb.addIndexedChild(new TextNode("("));
    
    if (up > 0)
    {      
      flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getUp())));
      flb.addIndexedChild(new ImageBean(cp + MetricUtil.getAvailShortIconSource(1), m_resourceBundle
          .getString("UP")));
    }
    if (down > 0)
    {
      // Spacers are added before the down, quandary and unknown parts even when no earlier part
      // was drawn, so with up 0 the text after "(" starts with a spacer.
      flb.addIndexedChild(sb);
      flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getDown())));
      flb.addIndexedChild(new ImageBean(cp + MetricUtil.getAvailShortIconSource(0),
          m_resourceBundle.getString("DOWN")));
    }
    if (quandary > 0)
    {
      flb.addIndexedChild(sb);
      flb.addIndexedChild(new TextNode(
          String.valueOf(currentStatusSummary.getQuandary())));
      flb.addIndexedChild(new ImageBean(cp + "/images/database/rac/"
          + "quandary_ena.png", m_resourceBundle.getString("QUANDARY")));
    }
    if (unknown > 0)
    {
      flb.addIndexedChild(sb);
      flb.addIndexedChild(new TextNode(String.valueOf(currentStatusSummary.getUnknown())));
      flb.addIndexedChild(new ImageBean(cp + MetricUtil.getAvailShortIconSource(6),
          m_resourceBundle.getString("UNKNOWN")));
    }
    // Closes the parenthesised breakdown opened above.
    flb.addIndexedChild(new TextNode(")"));
    
    return flb;
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Only item 1 (the breakdown) is served here; item 0 is the image, which comes from
    // getImageAt.
    if ((getRowCount() <= 0) || (itemIndex != 1))
    {
      return null;
    }

    Resource resource = null;
    if (useFiltering())
    {
      // rowIndex is read from the active list, matching getRowCount.
      resource = (Resource) m_filteredResourceList.elementAt(rowIndex);
    }
    else
    {
      resource = (Resource) m_resourcesList.elementAt(rowIndex);
    }

    // Only the two state columns have item data.
    switch (columnIndex)
    {

      case CURRENT_STATE_COLUMN_INDEX:
      {
        return getStatusDetailsData(resource, true);
      }
      case TARGET_STATE_COLUMN_INDEX:
      {
        return getStatusDetailsData(resource, false);
      }

      // Any other column has no item data.
      default:
        return null;
    }
  }

  /**
   * Get the health status image.
   */
  @Override
  public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Only item 0 of the current-state and target-state columns has an image.
    if (itemIndex != 0 || getRowCount() <= 0)
    {
      return null;
    }

    if (columnIndex != CURRENT_STATE_COLUMN_INDEX
        && columnIndex != TARGET_STATE_COLUMN_INDEX)
      return null;

    // Any exception while resolving the row or its status prints a stack trace and leaves the cell
    // without an image.
    try
    {
      Resource resource = null;
      if (useFiltering())
      {
        resource = (Resource) m_filteredResourceList.elementAt(rowIndex);
      }
      else
      {
        resource = (Resource) m_resourcesList.elementAt(rowIndex);
      }
      String state = null;
      if (columnIndex == CURRENT_STATE_COLUMN_INDEX)
        state = resource.getStatus();
      else
        state = resource.getTargetStatusInString();
      String cp = EMServletUtil.getContextPath(m_resourcesListObject.getPageInfo()
          .getServletContext());
      return getImagePath(cp, state);
    }
    catch (Exception e)
    {
      // The stack trace goes to standard error, and the cell shows no image.
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // An empty active list gives null for every cell.
    if (getRowCount() <= 0)
    {
      return null;
    }

    Resource resource = null;
    if (useFiltering())
    {
      resource = (Resource) m_filteredResourceList.elementAt(rowIndex);
    }
    else
    {
      resource = (Resource) m_resourcesList.elementAt(rowIndex);
    }

    switch (columnIndex)
    {
      case NAME_COLUMN_INDEX:
        return resource.getName();

      case CARDINALITY_COLUMN_INDEX:
      {
        // Same cardinality rules as the cached row maps built in getResourcesListUIXTable.
        String cardinality = resource.getCardinality().getValue();        
        
        if ((cardinality == null) || ("".equals(cardinality.trim())))
          return m_resourceBundle.getString("RUNNING_ON_CLUSTER");
        else
        {
          // After the empty check, "NOT_APPLICABLE" is matched ignoring case and shows
          // RUNNING_ON_CLUSTER, and "%CRS_SERVER_POOL_SIZE%" shows the server-pool text.
          if ("NOT_APPLICABLE".equalsIgnoreCase(cardinality))
            return m_resourceBundle.getString("RUNNING_ON_CLUSTER");
          else if ("%CRS_SERVER_POOL_SIZE%"
              .equalsIgnoreCase(cardinality))
          {
            String[] arg =
            { resource.getServerGroups().getValue() };
            return MessageFormat.format(m_resourceBundle
                .getString("RUNNING_ON_SG"), (Object[]) arg);
          }
        }

        // Any other cardinality, for example "2", is shown unchanged.
        return cardinality;
      }

      case HOST_COLUMN_INDEX:
      {
        // Running hosts fall back to the NOT_APPLICABLE label, as in the row maps.
        String rHosts = resource.getRunningHosts();

        if ((rHosts == null) || ("".equals(rHosts.trim())))
          rHosts = m_resourceBundle.getString("NOT_APPLICABLE");

        return rHosts;
      }

      case TYPE_COLUMN_INDEX:
        return resource.getType();

      case OWNER_COLUMN_INDEX:
        return resource.getOwner();

      default:
        return null;
    }
  }

  /**
   * Only a cardinality of "%CRS_SERVER_POOL_SIZE%" (any case) gets a link; it opens the server
   * groups page and returns to the resources page. Any other value gives null.
   */
  public String getCardinalityLink(Resource resource)
  {
    String cardinality = resource.getCardinality().getValue();    
    if ((cardinality != null)
        && ("%CRS_SERVER_POOL_SIZE%".equalsIgnoreCase(cardinality)))
    {      
      PageInfo pageInfo = m_resourcesListObject.getPageInfo();
      
      String target = m_resourcesListObject.getTargetName(); 
      String type = m_resourcesListObject.getTargetType();
      
      boolean isRepDown = m_resourcesListObject.isRepDown();
      
      // target, type, event=doload and isRepDown go into both the return URL and the server groups
      // URL.
      Hashtable params = new Hashtable();
      params.put("target", target);
      params.put("type", type);
      params.put("event", "doload");

      if (isRepDown)
        params.put("isRepDown", "true");
      else
        params.put("isRepDown", "false");

      // The return URL is built before "returnURL" is added to params, so it carries only the four
      // basic parameters and does not contain itself.
      String returnURL = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/has/resources";
      returnURL = URLUtil.getURL(returnURL, params);
      // The final server groups URL carries the four parameters plus the encoded return URL.
      params.put("returnURL", returnURL);      

      String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/has/serverGroups";

      return URLUtil.getURL(url, params);
    }

    return null;
  }

  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // URLs exist only for the name and cardinality columns of rows in the active list.
    if (getRowCount() <= 0)
      return null;

    Resource resource = null;

    if (useFiltering())
    {
      resource = (Resource) m_filteredResourceList.elementAt(rowIndex);
    }
    else
    {
      resource = (Resource) m_resourcesList.elementAt(rowIndex);
    }

    switch (columnIndex)
    {
      // The name link carries the row index of the active list.
      case NAME_COLUMN_INDEX:
        return getViewResourceLink(m_resourcesListObject,
            resource.getName(), rowIndex);

      // Null unless the cardinality is server-pool sized.
      case CARDINALITY_COLUMN_INDEX:
       return getCardinalityLink(resource);

      default:
        return null;
    }
  }

  /**
   * Sort a column
   * 
   * @param columnIndex
   *          the column to sort by
   * @param ascending
   *          true for ascending order
   */
  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    // Sorts the active list in place, so when filtering is off and the filtered list is the same
    // Vector, both views change.
    if (useFiltering())
    {
      Collections.sort(m_filteredResourceList, new ResourcesStringComparator(columnIndex,
          ascending));
    }
    else
    {
      Collections.sort(m_resourcesList, new ResourcesStringComparator(columnIndex,
          ascending));
    }

    // reset all values
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      // Every column goes back to 1 ("yes", sortable), then the chosen column gets 2 for ascending
      // or 3 for descending, so only one column is marked as sorted at a time.
      m_sortingStatus[i] = 1;
    }

    // set sort status for current column index.

    m_sortingStatus[columnIndex] = ascending ? 2 : 3;
    // Row maps are rebuilt on the next request so they follow the new order.
    m_resourcesListUIX = null;
  }

  // Get column sort
  public String getCardinalityColSort()
  {
    // Each of these getters gives the sortStatusInString text for one column constant.
    return sortStatusInString(CARDINALITY_COLUMN_INDEX);
  }

  public String getNameColSort()
  {
    return sortStatusInString(NAME_COLUMN_INDEX);
  }

  public String getCurrentStateColSort()
  {
    return sortStatusInString(CURRENT_STATE_COLUMN_INDEX);
  }

  public String getTargetStateColSort()
  {
    return sortStatusInString(TARGET_STATE_COLUMN_INDEX);
  }

  public String getRunningHostsColSort()
  {
    return sortStatusInString(HOST_COLUMN_INDEX);
  }

  public String getResourceTypeColSort()
  {
    return sortStatusInString(TYPE_COLUMN_INDEX);
  }

  public String getOwnerColSort()
  {
    return sortStatusInString(OWNER_COLUMN_INDEX);
  }

  /**
   * Maps the stored status code to text: 1 → "yes", 2 → "ascending", 3 → "descending", and any
   * other code → null.
   */
  public String sortStatusInString(int colIndex)
  {
    switch (m_sortingStatus[colIndex])
    {
      case 1:
        return "yes";
      case 2:
        return "ascending";
      case 3:
        return "descending";
      default:
        return null;
    }
  }

  @Override
  public int getMaximumLength(int columnIndex)
  {
    // The name column allows 31 and every other column 5.
    switch (columnIndex)
    {
      case NAME_COLUMN_INDEX:
        return 31;

      default:
        return 5;
    }
  }

  /**
   * Builds the console URL for the resources page with event=viewRes, the target, its type and the
   * isRepDown flag as "true" or "false".
   */
  static String getViewResourceLink(ResourcesListObject resObj,
      String resName, Integer rowIndex)
  {
    PageInfo pageInfo = resObj.getPageInfo();

    pageInfo.getServletRequest();

    String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
    url = url + "/has/resources";

    Hashtable params = new Hashtable();
    params.put("target", resObj.getTargetName());
    params.put("type", resObj.getTargetType());
    // The resName parameter is left out when the name is not a usable string.
    if (HASUtil.isProperString(resName))
      params.put("resName", resName);
    params.put("event", "viewRes");
    boolean isRepDown = resObj.isRepDown();

    if (isRepDown)
      params.put("isRepDown", "true");
    else
      params.put("isRepDown", "false");
    
    // Dependency links pass null and so carry no rowIndex; table rows pass their index.
    if(rowIndex != null)
    	params.put("rowIndex", String.valueOf(rowIndex));

    // URLUtil.getURL joins the base path and the parameter table into the final link.
    return URLUtil.getURL(url, params);
  }

  private String getInternalResourceDest(PageInfo pageInfo, String target, String type)
  {
    return RacLinkingUtil.getHomepageURL(pageInfo.getServletRequest(), target, type);
  }

  @Override
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    if (getRowCount() <= 0)
      return null;

    // Short descriptions exist only for the cardinality cell.
    if ((columnIndex != CARDINALITY_COLUMN_INDEX))
      return null;

    Resource resource = null;
    if (useFiltering())
      resource = (Resource) m_filteredResourceList.elementAt(rowIndex);
    else
      resource = (Resource) m_resourcesList.elementAt(rowIndex);

    String cardinality = resource.getCardinality().getValue();

    // Only server-pool-sized cardinality gets the SAME_AS_SG_SIZE description; every other value
    // gets none.
    if ("%CRS_SERVER_POOL_SIZE%".equalsIgnoreCase(cardinality))
      return m_resourceBundle.getString("SAME_AS_SG_SIZE");

    return null;
  }

  @Override
  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Item-level descriptions exist only for item 0, the status image, of the two state columns.
    if (itemIndex != 0 || getRowCount() <= 0)
      return null;

    if ((columnIndex != TARGET_STATE_COLUMN_INDEX)
        && (columnIndex != CURRENT_STATE_COLUMN_INDEX))
      return null;

    Resource resource = null;

    if (useFiltering())
      resource = (Resource) m_filteredResourceList.elementAt(rowIndex);
    else
      resource = (Resource) m_resourcesList.elementAt(rowIndex);

    String state = null;
    if (columnIndex == CURRENT_STATE_COLUMN_INDEX)
      state = resource.getStatus();
    else
      state = resource.getTargetStatusInString();

    // The status string itself is the bundle key here (for example "ONLINE"), unlike the row maps,
    // which look up "RESOURCE_" plus the status.
    return m_resourceBundle.getString(state);
  }
}
