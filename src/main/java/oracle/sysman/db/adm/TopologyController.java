/*
 * Dispatches request events for the storage layout pages of tables, indexes, datafiles, control
 * files and redo log members, and returns the page path to render or sets a page forward. The
 * layout is shown either as an expandable tree grid or as a graph; other handlers show item
 * details and dependents, and rebuild or drop the file map. Shared state lives in the session
 * through CacheManager under string keys: the data source, the tree bean and its proxy, the graph
 * bean, the current object's name, type and schema, and file map info.
 * shouldReinitTopologyDataSource records which object is current, and getHgridBean and
 * getGraphBean rebuild their beans when it changes. onEvent sets m_otype, which selects every page
 * path, so it has to run before the page lookups.
 */
package oracle.sysman.db.adm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.stg.IOLayoutItem;
import oracle.sysman.db.adm.stg.LayoutItemList;
import oracle.sysman.db.adm.stg.TopologyDataSource;
import oracle.sysman.db.adm.stg.TopologyGraph;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.storage.TopologyHgridObject;
import oracle.sysman.emo.adm.storage.TopologyItem;
import oracle.sysman.emo.adm.storage.controlfile.Controlfile;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogBean;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogMember;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class TopologyController extends DBController
{
  /**
   * Class-wide log4j category; debug messages are guarded by an isEnabledFor check so their
   * strings are not built when debug is off.
   */
  private static Category s_log =
    Category.getInstance(TopologyController.class.getName());

  /**
   * Object type taken from the "otype" request parameter at the start of onEvent;
   * getGraphLayoutPage, getFileInfoPage, getCancelPage and getNavigatorPath compare it with
   * "TABLE", "INDEX", "CONTROLFILE", "DATAFILE" and "REDOLOG".
   */
  String m_otype = "";

  /**
   * Prefix of the tree grid's request parameters, read as "topology:selected" and
   * "topology:itemName:<row>" in getTopologyItem.
   */
  private static final String TOPOLOGY_ID = "topology";
  /**
   * Session cache key for the name plus type string of the object last shown;
   * shouldReinitTopologyDataSource compares the new string with it to decide whether to rebuild.
   */
  private static final String TOPOLOGY_SRC_ATTR = "topologySourceAttribute";
  /**
   * Session cache keys for the current object's name, type and schema, used as fallbacks when the
   * request lacks them.
   */
  private static final String TOPOLOGY_ONAME     = "topologyOname";
  private static final String TOPOLOGY_OTYPE     = "topologyOtype";
  private static final String TOPOLOGY_SNAME     = "topologySname";
  /**
   * The four file map keys below serve both as session cache keys and as request attribute names;
   * setFileMapInfo and resetFileMapInfo write them, and setRequestAttributes copies them to the
   * request.
   */
  private static final String TOPOLOGY_FILE_STATUS =
    "topologyFileStatus";
  private static final String TOPOLOGY_FILE_STRUCTURE =
    "topologyFileStructure";
  private static final String TOPOLOGY_FILE_EXTENTS =
    "topologyFileExtents";
  private static final String TOPOLOGY_MAPPED_FILE_SIZE =
    "topologyMappedFileSize";
  /**
   * Unused within the code shown here.
   */
  private static final String MAPPING_DISABLED =
    "fileMappingDisabled";
  private static final String OK_URL = "okURL";
  private static final String BASE_URL = "baseURL";
  private static final String ITEM_NAME = "itemName";

  /**
   * Session cache keys for the shared data source, the tree grid proxy and the current topology
   * item, plus the two event names that open the detail and dependents pages.
   */
  protected static final String TOPOLOGY_DATASOURCE = "topologyDataSource";
  protected static final String TOPOLOGY_PROXY = "topologyProxy";
  protected static final String TOPOLOGY_ITEM  = "topologyItem";
  protected static final String TOPOLOGY_VIEW_DETAILS  = "topologyViewDetails";
  protected static final String TOPOLOGY_VIEW_DEPEND  = "topologyViewDependents";

  /**
   * Public session cache keys for the tree grid bean and the graph bean; GRAPH_BEAN matches the
   * "graphBean" request attribute name used below.
   */
  public static final String HGRID_BEAN     = "hgridBean";
  public static final String GRAPH_BEAN     = "graphBean";



  /**
   * Returns the next page after processing an event.
   *
   **/
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The tree grid events (expand, focus, expandAll, collapseAll) are routed only while the bean
    // is in default display mode. The graph events (expand<nodeId>, zoom, layoutRoot, pan) are
    // routed only outside it. Any event that matches nothing returns null.
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObject bean = (DBObject) getBean(pageInfo);
    // Set before the null checks, so m_otype follows every request, even one that leaves without a
    // page.
    m_otype = request.getParameter("otype");

    // With no event or no main bean there is no layout to show, so no page is chosen.
    if ((event == null) || (bean == null))
      return null;
                                                                                                                             
                                                                                                                            
    // Every page reached from here submits back to the topology URL, so the destination is set
    // once, before any handler runs.
    request.setAttribute("destination", resolveURLPrefix(pageInfo,"/database/topology"));
                                                                                                                            
    if (event.equals("storageLayoutTab"))
    {
      // Default display mode means the tree grid; otherwise the graph page is returned, and
      // setRequestAttributes supplies its graph bean.
      return (bean.isDefaultDisplayMode()) ? handleHgridEvent(pageInfo) : getGraphLayoutPage();
    }
    else if (event.equals("switchDisplayMode"))
    {
      // Toggles the mode stored on the main bean; the check right after reads the new mode, not
      // the old one.
      bean.switchTopologyDisplayMode();
      return (bean.isDefaultDisplayMode() ? handleHgridEvent(pageInfo) : getGraphLayoutPage());
    }
    else if (event.equals("fileInfoTab"))
    {
      Hashtable     ht         = new Hashtable();
      // Run only for its side effects: recording the current object name and type in the cache
      // and, when the object changed, reloading file map info. The returned flag and the filled
      // table are discarded.
      shouldReinitTopologyDataSource(pageInfo, ht);
      return getFileInfoPage();
    }
    else if (event.equals("refreshMap"))
    {
      return handleRefreshMap(pageInfo);
    }
    else if (event.equals("dropMap"))
    {
      return handleDropMap(pageInfo);
    }

    else if (TOPOLOGY_VIEW_DETAILS.equals(event))
    {
      return handleViewDetails(pageInfo);
    }

    else if (TOPOLOGY_VIEW_DEPEND.equals(event))
    {
      return handleViewDependents(pageInfo);
    }

    else if (bean.isDefaultDisplayMode() && (event.equals("expand") ||
                                             event.equals("focus")   ||
                                             event.equals("expandAll") ||
                                             event.equals("collapseAll") ||
                                             event.equals("focus")))
    {
      // The dependents page hosts its own tree grid; its expand and focus events carry source
      // "topologyDepend" and must go back to that page rather than the main layout.
      String source = request.getParameter("source");

      return ("topologyDepend".equals(source)) ?
        handleViewDependents(pageInfo) :
        handleHgridEvent(pageInfo);
    }

    else if (event.equals("cancelPage"))
    {
      // Clears the main bean and all cached topology objects before leaving, so the next visit
      // builds fresh beans.
      resetBean(pageInfo);
      return getCancelPage(pageInfo);
    }
    else if (event.equals("finish"))
    {
      return onFinishShowDetDep(pageInfo);
    }
    else if (!bean.isDefaultDisplayMode())
    {
    // Graph node clicks arrive as "expand" followed by the node id, so a prefix match is used
    // instead of equals.
    if(event.startsWith("expand"))
      {
        return doExpandGraphEvent(pageInfo);
      }
    else if(event.equals("zoom"))
      {
        return doZoomEvent(pageInfo);
      }
    else if(event.equals("layoutRoot"))
      {
        return doLayoutRootEvent(pageInfo);
      }
    else if(   event.startsWith("navPan")
            || event.equals("panUp")
            || event.equals("panDown")
            || event.equals("panLeft")
            || event.equals("panRight"))
      {
        return doPanEvent(pageInfo, event);
      }
    }

    return null;
  }

  protected String onFinishShowDetDep(PageInfo pageInfo)
  {
    // Sends the browser back to the storage layout tab of the same object by redirect, carrying
    // the target parameters from the current request.
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HashMap props = new HashMap();
    DBObject obj = (DBObject) getBean(pageInfo);
    String oname = obj.getName();
    props.put("oname", oname);
    // m_otype is the type read in onEvent for this request.
    props.put("otype", m_otype);
    props.put("event", "storageLayoutTab");

    String url = request.getContextPath() + "/console/database/topology";
    String fullURL = URLUtil.getURL(url, props);

    fullURL = ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request);
    setPageForward(pageInfo, new PageForward(fullURL, true));
    return null;
  }

  /**
   * Forwards only for CONTROLFILE, to the control file page, and for REDOLOG, to the redo log edit
   * page. Any other type sets no forward. The return value is always null, so the forward decides
   * where the browser goes.
   */
  protected String getCancelPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Redirect to parent page
    if ( m_otype.equals("CONTROLFILE") )
    {
      String url = request.getContextPath() + "/console/database/storage/controlfile";

    
      setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request), true));
    }
    if ( m_otype.equals("REDOLOG") )
    {
      String oname = request.getParameter("oname");
      HashMap props = new HashMap();
      props.put("oname", oname);
      props.put("otype", m_otype);
      props.put("event", "edit");
      String url = request.getContextPath() + "/console/database/storage/redolog";
      String fullURL = URLUtil.getURL(url, props);

      fullURL = ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request);
      setPageForward(pageInfo, new PageForward(fullURL, true));
      
    }

    return null;
  }

  /**
   * Applies a tree grid event to the cached tree bean and stores bean, proxy and data source back
   * in the session for the next request. The proxy carries the client's expand state, and the bean
   * holds the tree data.
   */
  protected String handleHgridEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TopologyHgridObject hgridBean = getHgridBean(pageInfo);

    // getHgridBean returns null only when no bean was cached and no rebuild was needed; the graph
    // layout path still names the page, with nothing attached.
    if ( hgridBean == null )
    {
      s_log.error(" handleHgridEvent():  Invalid hgridBean.");
      return getGraphLayoutPage();
    }

    String                   evt   = request.getParameter("event");
    String                   state = request.getParameter("state");
    String                   root  = request.getParameter("root");
    String                   node  = request.getParameter("node");
    HGridDataProxy           proxy = null;

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    // Some tree grid requests send the root under "_root" rather than "root".
    if (root == null)
    {
      root = request.getParameter("_root");
    }

    if ("expand".equals(evt))
    {
      proxy = new ClientStateHGridDataProxy(state, root, node);
      // An empty node means no single node was clicked; only the proxy state is rebuilt then.
      if ((node != null) && (node.length()>0))
      {
        try
        {
          // The node id indexes into the tree data. A value such as "12" expands node 12, and a
          // non-numeric one is logged and skipped, leaving the tree unchanged.
          int nodeID = Integer.parseInt(node);

          DataObject treeNode = ((ClientStateHGridDataProxy)proxy).getTreeNode(null, hgridBean.getTreeData(), nodeID);
          hgridBean.expandTreeData(treeNode);
        }
        catch (NumberFormatException nfe)
        {
          if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug(" handleHgridEvent(): NumberFormatException ");
        }
      }
    }
    else if("focus".equals(evt))
    {
      proxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expandAll".equals(evt))
    {
      boolean fExpandAll = true;

      // Expand all also expands the bean's tree data, so nodes not yet loaded get their children.
      // Collapse all below only resets the proxy state and leaves the data as loaded.
      hgridBean.expandAllTreeData();
      proxy = new ClientStateHGridDataProxy(state, root, fExpandAll);
    }
    else if ("collapseAll".equals(evt))
    {
      boolean fExpandAll = false;
      proxy = new ClientStateHGridDataProxy(state, root, fExpandAll);
    }
    else
    {
      // Other events, such as storageLayoutTab, reuse the last cached proxy, so the tree keeps the
      // expand state the user left it in.
      proxy = (ClientStateHGridDataProxy)getTopologyCachedObject(pageInfo, TOPOLOGY_PROXY);
    }

    // No cached proxy, for instance after getHgridBean removed it on a rebuild, gives an empty
    // default proxy.
    if(proxy == null)
    {
      proxy = new ClientStateHGridDataProxy();
    }

    TopologyDataSource dataSource = hgridBean.getTopologyDataSource();

    // A missing or empty data source still shows the page, with an info message instead of rows.
    if( dataSource == null ||
        dataSource.getData() == null ||
        dataSource.getData().size() <= 0)
    {
       Hashtable info = new Hashtable();
                
       info.put( "titleText",
                 rb.getString("NO_STGLAYOUT_INFO"));

    
      // For datafiles, control files and redo logs the message tells the user to refresh the file
      // map; other objects get a plain "no layout" text.
      if (isOraFile((DBObject) getBean(pageInfo)))
        info.put( "mainText",
                  rb.getString("REFRESH_MAP_INSTRUCTION"));
      else
        info.put( "mainText",
                  rb.getString("NO_STGLAYOUT_INFO_OBJ"));

      request.setAttribute( "info", info);
    }
      

    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    request.setAttribute("proxy", proxy);
    request.setAttribute("hgridBean", hgridBean);
    
    // Cached after every event so the next request's "other" branch finds this proxy.
    setTopologyCachedObject(pageInfo, HGRID_BEAN, hgridBean);
    setTopologyCachedObject(pageInfo, TOPOLOGY_PROXY, proxy);
    setTopologyCachedObject(pageInfo, TOPOLOGY_DATASOURCE, dataSource);

    return getGraphLayoutPage();
  }

  /**
   * Rebuilds the file map; this needs a SYSDBA connection. Without one nothing happens and an
   * error title is shown.
   */
  private String handleRefreshMap(PageInfo pageInfo)
  {
    // The connecting role is compared without case, so "sysdba" passes.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    EMConnection emConn = getEMConnection(request);

    Hashtable     errors      = new Hashtable();

    // Both failure cases put a title into errors, so the request ends on the file info page with
    // the error shown.
    if( emConn == null || !emConn.getConnectingRole().equalsIgnoreCase("SYSDBA"))
    {
      errors.put("titleText", rb.getString("DB_ERROR"));
      if (emConn == null)
        s_log.error(" handleRefreshMap(): Invalid EMConnection.");
      else if (s_log.isEnabledFor(Priority.DEBUG))
        s_log.debug(" handleRefreshMap():  Insufficient Privilege: Not SYSDBA role");
    }
    else
    {
      Hashtable     ht         = new Hashtable();
      // Fills ht with the current object's "oname" and "otype" and records them in the cache;
      // these name the file whose map is rebuilt.
      shouldReinitTopologyDataSource(pageInfo, ht);
    
      String        objName     = (String)ht.get( "oname");
      String        objType     = (String)ht.get( "otype");

      TopologyDataSource.refreshMap(emConn, objName, objType, errors);
      // File map info is reread only after a successful refresh; on failure the cached values stay
      // as they were.
      if ( errors == null || errors.isEmpty())
      {
        setFileMapInfo(pageInfo, objName, errors);
      }
    }

    
      // The same table serves both roles: with entries it is an error report; empty, it is
      // refilled with success texts and set as "info".
      if ( errors != null && ! errors.isEmpty() )
      {
        request.setAttribute("errors", errors);
      }
      else
      {
        // refresh all datasource/bean
        clearTopologyCache(pageInfo);
        errors.put( "titleText",
                rb.getString("REFRESH_MAP_SUCTITLE"));
        errors.put( "mainText",
                rb.getString("REFRESH_MAP_SUCTEXT"));
        request.setAttribute("info", errors);
      }

    return getFileInfoPage();
  }

  /**
   * Drops the file map; this needs SYSDBA. With no connection or a non-SYSDBA role an error title
   * is shown.
   */
  private String handleDropMap(PageInfo pageInfo)
  {
    // Role check order: a missing connection, then SYSDBA, then the insufficient-role case, each
    // of which fills errors or performs the drop.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable     errors      = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    EMConnection emConn = getEMConnection(request);
    if ( emConn == null)
    {
       errors.put("titleText", 
             rb.getString("DB_ERROR"));
       s_log.error(" handleDropMap(): Invalid EMConnection.");
    }
    else if( emConn.getConnectingRole().equalsIgnoreCase("SYSDBA"))
    {
      Hashtable emoAttr = new Hashtable();
      // Fills emoAttr with the current object's name; only "oname" is needed to drop its map.
      shouldReinitTopologyDataSource(pageInfo, emoAttr);
      String objName  = (String)emoAttr.get("oname");

      // dropMap reports problems by adding entries to errors; the cached file info is reset to the
      // unavailable text afterwards whether or not it added any.
      TopologyDataSource.dropMap(emConn, objName, errors);

      // Reset the cached file map info to "unavailable"
      resetFileMapInfo( pageInfo );
    }
    else 
    { 
      errors.put("titleText", rb.getString("DB_ERROR"));
      if (s_log.isEnabledFor(Priority.DEBUG))
       s_log.debug(" handleDropMap():  Insufficient Privilege: Not SYSDBA role");
    }


      // With no errors the cache is cleared and the success texts reuse the empty table as "info",
      // as in handleRefreshMap.
      if ( errors != null && ! errors.isEmpty() )
      {
        request.setAttribute("errors", errors);
      }
      else
      {
        clearTopologyCache(pageInfo);

        errors.put( "titleText",
                rb.getString("DROP_MAP_SUCTITLE"));
        errors.put( "mainText",
                rb.getString("DROP_MAP_SUCTEXT"));
        request.setAttribute("info", errors);
      }

    return getFileInfoPage();
  }

  /**
   * Fills the selected item's details and shows the detail page. Any entry in errors, including
   * the no-selection text, sends the user back to the tree grid with the errors shown.
   */
  private String handleViewDetails(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    Hashtable          errors     = new Hashtable();

    // getTopologyItem also sets the itemName, topologyItem and okURL request attributes the detail
    // page reads.
    TopologyItem topologyItem = getTopologyItem(pageInfo);

    if ( topologyItem != null )
    {
      topologyItem.populateElementDetail(errors);
    }
    else
    {
      s_log.error(" handleViewDetails(): Invalid topology item.");
      errors.put("mainText", (ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale())).getString("STG_SELECTION_ERROR"));
    }
        
    if ( errors != null && ! errors.isEmpty() )
      {
        request.setAttribute("errors", errors);
      
        return handleHgridEvent(pageInfo);
      }
      

    return getTopologyDetailPage();
  }

  /**
   * Two cases: a tree grid event from the dependents page only rebuilds the proxy from client
   * state, while any other entry loads the selected item's dependents.
   */
  private String handleViewDependents(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable          errors  = new Hashtable();

    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
    String source = request.getParameter("source");
    // Default proxy used when dependents are loaded fresh; the topologyDepend branch replaces it
    // with one built from the client's state.
    ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy();

    TopologyItem topologyItem = getTopologyItem(pageInfo);

    if ("topologyDepend".equals(source))
    {
      HttpServletRequest req = request;
      String state = req.getParameter("state");
      String root  = req.getParameter("root");
      String node  = req.getParameter("node");
      
      // As in handleHgridEvent, the root may arrive as "_root".
      if (root == null)
      {
        root = req.getParameter("_root");
      }
      proxy = new ClientStateHGridDataProxy(state, root, node);
      proxy.setBreadCrumbsEnabled(false);
      request.setAttribute("proxy", proxy);
    }
    else
    {
      if ( topologyItem != null )
      {
        topologyItem.populateElementDepend(errors);
      }
      else
      {
        s_log.error(" handleViewDepend():  Invalid topology item.");
        errors.put( "mainText", rb.getString("STG_SELECTION_ERROR"));
      }


      proxy.setBreadCrumbsEnabled(false);
    
      request.setAttribute("proxy", proxy);
    }

    if ( errors != null && !errors.isEmpty() )
      {
        // A titleText of "NOT_FOUND" marks "no dependents" rather than a failure; it is turned
        // into an info message and the dependents page is still shown.
        String err = (String)errors.get("titleText");
        if ("NOT_FOUND".equals(err))
        {
          errors.put( "titleText", rb.getString("NOT_FOUND"));
          errors.put("mainText", rb.getString("NO_DEPENDENT_FOUND"));
      
          request.setAttribute("info", errors);
        }
        else
        {
          request.setAttribute("errors", errors);
      
          return handleHgridEvent(pageInfo);
        }
      }

    return getTopologyDependPage();
  }

  /**
   * Maps m_otype to the storage layout page of that object type; any other type gives null.
   */
  protected String getGraphLayoutPage()
  {
    if (m_otype.equals("TABLE"))
      return "/database/schema/table/tableStorageLayout";

    if (m_otype.equals("INDEX"))
      return "/database/schema/index/indexStorageLayout";

    if (m_otype.equals("CONTROLFILE"))
      return "/database/storage/controlfile/ctlStorageLayout";

    if (m_otype.equals("DATAFILE"))
      return "/database/storage/datafile/dbfStorageLayout";

    if (m_otype.equals("REDOLOG"))
      return "/database/storage/redolog/redoLogStorageLayout";

    return null;
  }

  /**
   * Only file types have a file info page; TABLE, INDEX or any other type gives null.
   */
  protected String getFileInfoPage()
  { 

    if (m_otype.equals("DATAFILE"))
      return "/database/storage/datafile/dbfFileInfo";

    if (m_otype.equals("CONTROLFILE"))
      return "/database/storage/controlfile/ctlFileInfo";
   
    if (m_otype.equals("REDOLOG"))
      return "/database/storage/redolog/redoLogFileInfo";

    return null;
  }

  private String getTopologyDetailPage()
  {
     return "/database/storage/topologyDetail";
  }

  private String getTopologyDependPage()
  {
    return "/database/storage/topologyDepend";
  }

  /**
   * Link back to the storage layout tab: the topology base URL with event=storageLayoutTab added.
   */
  private String getOkURL(PageInfo pageInfo)
  {
    Hashtable prop = new Hashtable();

    prop.put("event", "storageLayoutTab");
      
    return URLUtil.getURL(getBaseUrl(pageInfo), prop);
  }


  /**
   * Builds the breadcrumb trail: target and parent links first, then a last entry whose only
   * content is the formatted layout header. For a control file on its description or saved trace
   * page, no leading links are added, so the path holds the header entry alone.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    DBObject obj = (DBObject) getBean(pageInfo);

    Vector links      = new Vector();

    if ( obj instanceof Controlfile  )
     {
      if ( pageInfo.getFileName().equals("/database/storage/controlfile/descriptionPage") ||  
           pageInfo.getFileName().equals("/database/storage/controlfile/tracefileSavedPage") )
      {
        
      }
      else
      {
        DBObjectLinkFactory.addTargetLinks(pageInfo, links);
        DBObjectLinkFactory.addControlfileLink(pageInfo, links);
        
      }  
    }
    else
    {
      DBObjectLinkFactory.addTargetLinks(pageInfo, links);
      DBObjectLinkFactory.addSearchResultLink(pageInfo, links);    
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    String name = (String)getTopologyCachedObject(pageInfo, TOPOLOGY_ONAME);

    // Schema objects show as schema.name, for example "SCOTT.EMP"; file names are shown as cached.
    if ( name != null && name.length() > 0)
    {
      if ( !isOraFile(obj) )
      {
        //Schema object always prefix with schema
        name = (String)getTopologyCachedObject(pageInfo, TOPOLOGY_SNAME) + '.' + name;
      }
    }
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

    MessageFormat fmt = new MessageFormat(rb.getString("STORAGELAYOUT_HEADER"), request.getLocale());

    // The object type text is a resource looked up by the m_otype value itself; redo logs use the
    // member wording instead.
    String objectType = rb.getString(m_otype);
    if (m_otype.equals("REDOLOG"))
    {
      objectType = rb.getString("REDOLOG_MEMBER");
    }

    Object [] args = new Object[] {objectType, name};

    // Has no name or destination, so it acts as the current page's label and not as a link.
    Link tmpLink = new Link();
    //dummy link
    tmpLink.setName("");
    tmpLink.setDestination("");
    tmpLink.setText(fmt.format(args));
    
    links.addElement(tmpLink);

    Link [] path = new Link[links.size()];
      links.copyInto(path);
                                                                                                                             
      return path;


  }

  /**
   * Adds, after the parent's attributes, what the chosen page needs: the graph bean when the
   * layout is shown in graph mode, and the cached file map values on the file info tab.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String eventName = request.getParameter("event");

    if("switchDisplayMode".equals(eventName) || "storageLayoutTab".equals(eventName))
    {
      DBObject obj = (DBObject) getBean(pageInfo); 
      // In default mode the tree grid bean is set by the event handlers, so only graph mode needs
      // the graph bean here.
      if (obj.isDefaultDisplayMode() == false)
        request.setAttribute("graphBean", getGraphBean(pageInfo));
    }

    if("fileInfoTab".equals(eventName))
    {
      request.setAttribute(TOPOLOGY_FILE_STATUS, getTopologyCachedObject(pageInfo, TOPOLOGY_FILE_STATUS));
      request.setAttribute(TOPOLOGY_FILE_STRUCTURE, getTopologyCachedObject(pageInfo, TOPOLOGY_FILE_STRUCTURE));
      request.setAttribute(TOPOLOGY_FILE_EXTENTS, getTopologyCachedObject(pageInfo, TOPOLOGY_FILE_EXTENTS));
      request.setAttribute(TOPOLOGY_MAPPED_FILE_SIZE, getTopologyCachedObject(pageInfo, TOPOLOGY_MAPPED_FILE_SIZE));
    }

  }


  protected String doExpandGraphEvent(PageInfo pageInfo)
    {
    HttpServletRequest request = pageInfo.getServletRequest();

    String eventName = request.getParameter("event");
    // Drops the six-letter "expand" prefix, so event "expand17" gives node id "17".
    String nodeID = eventName.substring(6);

    TopologyGraph graphBean = getGraphBean(pageInfo);

    if(nodeID != null)
    {
      // The graph bean records the clicked node; the bean and its image map codes are cached again
      // so the next render draws the new state.
      graphBean.nodeClickedOn(nodeID);
      setTopologyGraphCachedObject(pageInfo, graphBean);
    }

    return getGraphLayoutPage();
    }

  protected String doZoomEvent(PageInfo pageInfo)
    {
    HttpServletRequest request = pageInfo.getServletRequest();

    String zoomSize = request.getParameter("zoomFactor");

    TopologyGraph graphBean = getGraphBean(pageInfo);

    // Without a zoomFactor parameter the graph keeps its zoom and nothing is re-cached.
    if(zoomSize != null)
    {
      graphBean.setZoomFactor(zoomSize);
      setTopologyGraphCachedObject(pageInfo, graphBean);
    }

    return getGraphLayoutPage();
    }

  /**
   * The event name itself, such as "panLeft" or a "navPan..." name, is passed as the pan action
   * for the graph bean to interpret.
   */
  protected String doPanEvent(PageInfo pageInfo, String action)
    {
    TopologyGraph graphBean = getGraphBean(pageInfo);

    // deal with nav. images
    graphBean.pan(action);

    setTopologyGraphCachedObject(pageInfo, graphBean);

    return getGraphLayoutPage();
    }

  protected String doLayoutRootEvent(PageInfo pageInfo)
    {
    HttpServletRequest request = pageInfo.getServletRequest();

    String orientation = request.getParameter("layoutRoot");

    TopologyGraph graphBean = getGraphBean(pageInfo);

    // Orientation comes from the "layoutRoot" parameter; if absent, the graph is left as is.
    if(orientation != null)
    {
      graphBean.setOrientation(orientation);
      setTopologyGraphCachedObject(pageInfo, graphBean);
    }

    return getGraphLayoutPage();
    }

  /**
   * Caches the graph bean together with its data source and both image map code sets, so later
   * requests restore the same graph and clickable regions. A null bean caches nothing.
   */
  private void setTopologyGraphCachedObject(PageInfo   pageInfo,
                                            TopologyGraph graphBean)
  {
    if(graphBean != null)
    {
      setTopologyCachedObject(pageInfo, TOPOLOGY_DATASOURCE, graphBean.getTopologyDataSource());
      setTopologyCachedObject( pageInfo, GRAPH_BEAN, graphBean );
      setTopologyCachedObject( pageInfo, "graphImageMapCodes", graphBean.getGraphImageMapCodes());
      setTopologyCachedObject( pageInfo, "navImageMapCodes",   graphBean.getNavImageMapCodes());
    }
  }


  /**
   * Stores object in the session cache under key with the shared expiration time; a null object
   * removes the entry instead, so callers can clear a key by setting null. A null key is ignored.
   */
  private void setTopologyCachedObject( PageInfo pageInfo,
                                        String   key,
                                        Object   object )
  {
    if( key == null )
      return;

    CacheManager cacheManager =
      (CacheManager)
      ServiceUtil.getService(pageInfo.getServletContext(),
                             "oracle.sysman.emSDK.svc.cache.CacheManager");

    // getSession(true) creates a session if none exists, so caching works on a first request.
    HttpSession session = pageInfo.getServletRequest().getSession(true);

    if ( object == null )
      cacheManager.removeCachedObject( session, key );
    else

      cacheManager.setCachedObject(session,
                                   key,
                                   object,
                                   RootController.CACHE_EXPIRATION_TIME);
    return;
  }

  /**
   * Removes one session cache entry; used by clearTopologyCache.
   */
  private void  removeTopologyCachedObject( PageInfo pageInfo,
                                            String   key )
  {
    if( key == null )
      return;

    CacheManager cacheManager =
      (CacheManager)
      ServiceUtil.getService(pageInfo.getServletContext(),
                             "oracle.sysman.emSDK.svc.cache.CacheManager");

    cacheManager.removeCachedObject(pageInfo.getServletRequest().getSession(true),
                                    key);
    return;
  }

  private static Object getTopologyCachedObject( PageInfo pageInfo,  String key )
  {
    return getTopologyCachedObject( pageInfo.getServletContext(), pageInfo.getServletRequest(), key);
  }

  /**
   * Public form that callers holding only a context and request can use; a null key, context or
   * request yields null instead of a lookup.
   */
  public static Object getTopologyCachedObject(ServletContext servletContext,
                                         HttpServletRequest   request,
                                         String key)
  {
    if((key == null) || (servletContext == null) || (request == null))
      return null;

    CacheManager cacheManager =
      (CacheManager)
      ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

    return cacheManager.getCachedObject(request.getSession(true), key);
  }


  /**
   * Returns the tree grid bean for the current object. It is rebuilt with a new data source when
   * none is cached or the object changed, and otherwise the cached bean is pointed at the cached
   * data source. The result is cached and set as a request attribute.
   */
  protected TopologyHgridObject getHgridBean( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable     ht         = new Hashtable();
    // Must run first: it records the current name and type and reports whether they differ from
    // the last object shown.
    boolean       reinit     = shouldReinitTopologyDataSource(pageInfo, ht);
    
    String        objName     = (String)ht.get( "oname");
    String        objType     = (String)ht.get( "otype");

    TopologyHgridObject hgridBean =
      (TopologyHgridObject) getTopologyCachedObject(pageInfo, HGRID_BEAN);
    TopologyDataSource   dataSource =
      (TopologyDataSource) getTopologyCachedObject(pageInfo, TOPOLOGY_DATASOURCE);

    if ( dataSource == null || reinit)
    {
      DBObject obj = (DBObject) getBean(pageInfo);

      EMConnection emConn = getEMConnection(request);
      
      // File objects and schema objects need different data source factories; schema objects also
      // need the schema name.
      if ( isOraFile(obj) )
      {
        dataSource = TopologyDataSource.getInstanceForOraFiles(emConn, objName, objType);
      }
      else
      {
        String schemaName = getSchemaName(pageInfo);
        dataSource =
          TopologyDataSource.getInstanceForSchemaObjects (emConn,
                                                          schemaName,
                                                          objName,
                                                          objType);
      }
      hgridBean = new TopologyHgridObject(dataSource);
      hgridBean.setDestination(getBaseUrl(pageInfo));
      hgridBean.setLocale(request.getLocale());
      
      setTopologyCachedObject(pageInfo, TOPOLOGY_DATASOURCE, dataSource);
      // Setting null removes the cached proxy, so the old tree's expand state does not carry over
      // to the new object.
      setTopologyCachedObject(pageInfo, TOPOLOGY_PROXY, null);
    }
    else
    {
      //update the datasource of the cached bean
      if ( hgridBean != null)
        hgridBean.setTopologyDataSource(dataSource);
    }

    request.setAttribute("hgridBean", hgridBean);
    
    setTopologyCachedObject(pageInfo, HGRID_BEAN, hgridBean);

    return hgridBean;
  }


  /**
   * Returns the graph bean for the cached object name and type, building a new one when none is
   * cached or the cached bean's name plus type differs. The shared cached data source is always
   * attached, so graph and tree use the same data.
   */
  protected TopologyGraph getGraphBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Read from the cache rather than the request; they are current only after
    // shouldReinitTopologyDataSource has run, as in getHgridBean.
    String        objName     = (String)getTopologyCachedObject(pageInfo, TOPOLOGY_ONAME);
    String        objType     = (String)getTopologyCachedObject(pageInfo, TOPOLOGY_OTYPE);

    TopologyGraph graphBean     = (TopologyGraph) getTopologyCachedObject(pageInfo, GRAPH_BEAN);

    TopologyDataSource dataSource = (TopologyDataSource) getTopologyCachedObject(pageInfo, TOPOLOGY_DATASOURCE);

    if (graphBean == null ||
        !((graphBean.getObjectName() + graphBean.getObjectType()).equals(objName+objType)))
    {
      DBObject obj = (DBObject) getBean(pageInfo);

      if ( isOraFile(obj) )
      {
        graphBean = TopologyGraph.getInstanceForOraFiles(pageInfo, objName, objType);
      }
      else
      {
        String schemaName = getSchemaName(pageInfo);
        graphBean = TopologyGraph.getInstanceForSchemaObjects (pageInfo, schemaName, objName, objType);
      }
    }

    //update the data source of the bean
    if ( graphBean != null )
      graphBean.setTopologyDataSource(dataSource);
    
    setTopologyCachedObject(pageInfo, GRAPH_BEAN, graphBean);
    setTopologyCachedObject(pageInfo, "graphImageMapCodes", graphBean.getGraphImageMapCodes());
    setTopologyCachedObject(pageInfo, "navImageMapCodes", graphBean.getNavImageMapCodes());

    request.setAttribute("graphBean", graphBean);

    return graphBean;
  }


  /**
   * Resolves the topology item the user acts on and sets the itemName, topologyItem and okURL
   * request attributes. It runs only when a row is selected, when no pageName was sent, or when
   * the request comes from the dependents page; otherwise it returns null.
   */
  protected TopologyItem getTopologyItem(PageInfo pageInfo)
  {
    HttpServletRequest request =
      pageInfo.getServletRequest();

    TopologyItem topologyItem = null;

    String selected = request.getParameter(TOPOLOGY_ID+":selected");

    String jspName = request.getParameter("pageName");
    
    if ( (selected != null && selected.length() > 0) ||
         (jspName == null) ||
         (jspName.equals(getTopologyDependPage())) )
    {
      String itemName = null;

      //Get the item id from selected element
      TopologyHgridObject obj = (TopologyHgridObject)
        getTopologyCachedObject(pageInfo, HGRID_BEAN);

      // A selected row such as "3" reads the name from parameter "topology:itemName:3" and marks
      // row 3 as selected on the cached tree bean.
      if ( obj != null && selected != null && selected.length() > 0)
      {
        itemName =
          request.getParameter(TOPOLOGY_ID+":itemName:"+selected);

        try
        {
          int selectedRow = Integer.parseInt(selected);
          obj.setSelectedRow(selectedRow);
        }
        catch (NumberFormatException nfe)
        {
          if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug(" getTopologyItem(): NumberFormatException ");
        }
      }

      // Fallback order for the name: the selected row's parameter, then "itemName", then the name
      // last cached.
      if ( itemName == null || itemName.length() <= 0)
        itemName = request.getParameter(ITEM_NAME);
    

      if (itemName == null || itemName.trim().length() <= 0)
      {
        itemName = (String)getTopologyCachedObject(pageInfo, ITEM_NAME);
      }

      if ( itemName != null && itemName.length() > 0)
      {
        // Each built item is cached under its own item name, so revisiting the same item reuses
        // it.
        topologyItem = (TopologyItem)
          getTopologyCachedObject(pageInfo, itemName);
      }

      if ( topologyItem == null )
      {
        TopologyDataSource dataSource = (TopologyDataSource)
          getTopologyCachedObject(pageInfo, TOPOLOGY_DATASOURCE);

        // Without a data source or a name, no item is built and null is returned with the
        // attributes still set.
        if ( dataSource != null && itemName != null )
        {
          LayoutItemList list = dataSource.getData();
          // A name was found, so itemName is set here.
          IOLayoutItem item = list.findLayoutItemWithName(itemName.trim());
          topologyItem =  new TopologyItem(item, request.getLocale(), getEMConnection(request));
          if ( topologyItem != null )
          {
            topologyItem.setDestination(getBaseUrl(pageInfo));
          }
          setTopologyCachedObject(pageInfo, itemName, topologyItem);
          setTopologyCachedObject(pageInfo, ITEM_NAME, itemName);
        }
      }
      request.setAttribute("itemName", itemName);
      request.setAttribute(TOPOLOGY_ITEM, topologyItem);
      request.setAttribute(OK_URL, getOkURL(pageInfo));
    }


    return topologyItem;
  }

  /**
   * Resets the main bean through the parent, then drops the cached topology objects and clears the
   * two bean request attributes so the next page cannot render stale beans.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    //let the super class reset the main bean
    super.resetBean(pageInfo);

    //Clear cache
    clearTopologyCache( pageInfo );

    request.setAttribute("graphBean", null);
    request.setAttribute("hgridBean", null);

  }


  /**
   * Base URL of the topology pages; also used as the destination of the beans and items built
   * here.
   */
  protected String getBaseUrl( PageInfo pageInfo )
  {
    return resolveURLPrefix(pageInfo,"/database/topology");
  }

  /**
   * Returns the formatted STORAGELAYOUT text followed by ": " and the object name, with the name
   * schema-prefixed for schema objects as in getNavigatorPath.
   */
  protected String getStorageLayoutHeader(PageInfo pageInfo, DBObject obj)
  {
    HttpServletRequest request =
      pageInfo.getServletRequest();
    
    String name = (String)getTopologyCachedObject(pageInfo, TOPOLOGY_ONAME);
    if ( name != null && name.length() > 0)
    {
      if ( !isOraFile(obj) )
      {
        //Schema object always prefix with schema
        name = (String)getTopologyCachedObject(pageInfo, TOPOLOGY_SNAME) + '.' + name;
      }
    }

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    Object [] args = new Object[] {name};

    MessageFormat fmt = new MessageFormat(rb.getString("STORAGELAYOUT"), request.getLocale());
    String header = fmt.format(args);



    return header + ": "+name;
  }

  /**
   * Chooses a help topic from the cached page name. The five layout pages pick the tabular or
   * graphical topic by the bean's display mode; any other page, or no cached name, gives null.
   */
  protected String getHelpTopic( PageInfo pageInfo )
  {
    String helpTopic = null;
    String pageName = (String)getCachedObject(pageInfo, "pageName");

    if ( pageName == null )
      return helpTopic;

    if ( pageName.equals("/database/storage/topologyDetail") )
    {
      helpTopic= "oemdba_consens_topology_storage_layout_details_page";
    }
    else if ( pageName.equals("/database/storage/topologyDepend") )
    {
      helpTopic = "oemdba_consens_topology_storage_layout_dependents_page";
    }
    else if ( pageName.equals("/database/storage/datafile/dbfFileInfo") ||
              pageName.equals("/database/storage/controlfile/ctlFileInfo") ||
              pageName.equals("/database/storage/redolog/redoLogFileInfo") )
    {
      helpTopic = "oemdba_consens_topology_storage_layout_file_info_page";
    }
    else if ( pageName.equals("/database/schema/table/tableStorageLayout") ||
              pageName.equals("/database/schema/index/indexStorageLayout") ||
              pageName.equals("/database/storage/controlfile/ctlStorageLayout") ||
              pageName.equals("/database/storage/datafile/dbfStorageLayout") ||
              pageName.equals("/database/storage/redolog/redoLogStorageLayout") )
    {
      DBObject obj = (DBObject) getBean(pageInfo);

      if (obj.isDefaultDisplayMode())
        helpTopic = "oemdba_consens_topology_tabular_page";
      else
        helpTopic = "oemdba_consens_topology_graphical_page";
    }

    return helpTopic;
  }

  /**
   * Works out the current object's name and type from the main bean or the request and returns
   * them in emoAttr. They are cached as the current object, and the method reports whether the
   * name plus type string differs from the last one recorded. On a change it also reloads file map
   * info.
   */
  private boolean shouldReinitTopologyDataSource(PageInfo pageInfo, Hashtable emoAttr )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    DBObject bean = (DBObject) getBean(pageInfo);

    // Without a main bean nothing is recorded, and false keeps the cached data source.
    if (bean == null)
      return false;

    String objName = "";
    String objType = "";
    String idSourcefile = (String) getTopologyCachedObject(pageInfo, TOPOLOGY_SRC_ATTR);

    boolean reInit = false;

    if (bean instanceof RedoLogBean)
    {
      // Row index of the selected redo log member; getIntValue gives -1 when none is selected, and
      // then the name comes from the cache below.
      int selection = getIntValue(pageInfo, "redoLogTableUI:selected");
      if (selection >= 0)
      {
        RedoLogMember data = ((RedoLogBean) bean).getMembers()[selection];
        if (data != null)
        {
          // The member's name is its file path and member name joined directly, with nothing
          // between them.
          objName = data.m_filePath + data.m_memberName;
        }
      }
      objType = DBController.getMainBeanType(bean);
    }//ControlFile
    else if ( bean instanceof Controlfile )
    {

      objName = request.getParameter("oname");
      objType = "CONTROLFILE";
    }
    else if (bean instanceof Datafile )
    {
      objName = DBController.getMainBeanName(bean);
      // Temporary datafiles are keyed by the type "TEMPFILE" rather than the bean's main type.
      objType = (((Datafile)bean).isTempDatafile() ? "TEMPFILE" : DBController.getMainBeanType(bean));
    }
    else
    {
      objName = request.getParameter("oname");
      objType = request.getParameter("otype");
    }

    // An empty name or type falls back to the values cached for the previous request, which keeps
    // the current object across events that do not resend them.
    if ( objName == null || objName.length() == 0)
      objName = (String)getTopologyCachedObject(pageInfo, TOPOLOGY_ONAME);
    if ( objType == null || objType.length() == 0)
      objType = (String)getTopologyCachedObject(pageInfo, TOPOLOGY_OTYPE);

    // Locale.US keeps the upper-casing independent of the server's default locale.
    objType = objType.toUpperCase(Locale.US);

    // Name plus type identify the source; for example "users01.dbf" and "DATAFILE" give
    // "users01.dbfDATAFILE".
    String srcFile = objName+objType;

    emoAttr.put("oname", objName);
    emoAttr.put("otype", objType);

    setTopologyCachedObject(pageInfo, TOPOLOGY_ONAME,     objName);
    setTopologyCachedObject(pageInfo, TOPOLOGY_OTYPE,     objType);
    setTopologyCachedObject(pageInfo, TOPOLOGY_SRC_ATTR,  srcFile);

    // True on the first request in the session or whenever the identifying string changed.
    reInit = ((idSourcefile == null) ||
              ((idSourcefile != null) && (!idSourcefile.equals(srcFile))));

    if ( reInit )
    {
      Hashtable ht         = new Hashtable();
      //Only reset the file map info when the name of the source file changed
      setFileMapInfo( pageInfo, objName, ht );

      // File map errors are shown on whatever page this request renders.
      if ( ht != null && ! ht.isEmpty() )
      {
        request.setAttribute( "errors", ht );
      }
    }

    return reInit;
  }

  /**
   * Removes the data source, proxy, both beans, image map codes and graph selection. The current
   * name, type and schema, the source key, the file map info and cached items stay, so after a
   * clear getHgridBean rebuilds because the data source is gone, not because of the reinit flag.
   */
  private void clearTopologyCache( PageInfo pageInfo )
  {
    removeTopologyCachedObject(pageInfo, TOPOLOGY_DATASOURCE);
    removeTopologyCachedObject(pageInfo, TOPOLOGY_PROXY);
    removeTopologyCachedObject(pageInfo, GRAPH_BEAN);
    removeTopologyCachedObject(pageInfo, HGRID_BEAN);
    removeTopologyCachedObject(pageInfo, "graphImageMapCodes");
    removeTopologyCachedObject(pageInfo, "navImageMapCodes");
    removeTopologyCachedObject(pageInfo, "graphSelection");
  }



  // utility methods
  private static boolean isOraFile( Object obj )
  {
    // These three bean types are file objects: they use the file-based data source factories and
    // show names without a schema prefix.
    return (obj instanceof Datafile ||
            obj instanceof Controlfile  ||
            obj instanceof RedoLogBean);
  }

  /**
   * Takes the schema from the "sname" parameter or else from the cache, and caches any non-empty
   * result, so later requests without sname still find it.
   */
  private String getSchemaName(PageInfo pageInfo  )
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = request.getParameter("sname");
    if ( sname == null || sname.trim().length() == 0 )
     sname = (String) getTopologyCachedObject(pageInfo, TOPOLOGY_SNAME);

     if ( sname != null && sname.length() > 0 )
       setTopologyCachedObject(pageInfo, TOPOLOGY_SNAME, sname);

     return sname;
  }

  /**
   * Reads the five file map values for objName. Only when no errors are reported are they stored
   * in the cache, with empty values replaced by the unavailable text; on errors the previous
   * cached values stay.
   */
  private void setFileMapInfo( PageInfo pageInfo, String objName, Hashtable errors )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    //Refresh the global info related to file
    
    String [] fileInfo  = new String[5];

    TopologyDataSource.getFileMapInfo(getEMConnection(request), objName, fileInfo, errors );

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    String unavailableStr = rb.getString("IO_TOP_UNAVAILABLE");

    if ( errors == null || errors.isEmpty() )
    {
      //replace the empty string with unavailable now
      for ( int i = 0; i < fileInfo.length; i++ )
        if ( fileInfo[i] == null || fileInfo[i].length() == 0 )
          fileInfo[i] = unavailableStr;

      setTopologyCachedObject(pageInfo, TOPOLOGY_FILE_STATUS,       fileInfo[0]);
      setTopologyCachedObject(pageInfo, TOPOLOGY_FILE_STRUCTURE,    fileInfo[1]);
      setTopologyCachedObject(pageInfo, TOPOLOGY_FILE_EXTENTS,      fileInfo[2]);
      //skip the empty string field, which in index 3
      setTopologyCachedObject(pageInfo, TOPOLOGY_MAPPED_FILE_SIZE,  fileInfo[4]);
    }
  }


  /**
   * Sets all four cached file map values to the localized unavailable text, as used after a map
   * drop.
   */
  private void resetFileMapInfo( PageInfo pageInfo    )
  {
    //Reset the global info related to file map
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
    String unavailableStr = rb.getString("IO_TOP_UNAVAILABLE");
    setTopologyCachedObject(pageInfo, TOPOLOGY_FILE_STATUS,       unavailableStr);
    setTopologyCachedObject(pageInfo, TOPOLOGY_FILE_STRUCTURE,    unavailableStr);
    setTopologyCachedObject(pageInfo, TOPOLOGY_FILE_EXTENTS,      unavailableStr);
    setTopologyCachedObject(pageInfo, TOPOLOGY_MAPPED_FILE_SIZE,  unavailableStr);
  }

  /**
   * Reads the request parameter named by id, with id trimmed, as an int. A missing, empty or
   * non-numeric value gives -1; for example "5" gives 5 and "abc" gives -1.
   */
  public static int getIntValue( PageInfo pageInfo,  String id )
  {
    int number = -1;
    if ( id == null || id.length() <= 0)
      return number;

    HttpServletRequest request = pageInfo.getServletRequest();
    String value = request.getParameter(id.trim());
    if ( value == null || "".equals(value))
      return number;
      
    try
    {
      number = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      if (s_log.isEnabledFor(Priority.DEBUG))
        s_log.debug(" getIntValue(): NumberFormatException ");
    }
      return number;
  }
}
