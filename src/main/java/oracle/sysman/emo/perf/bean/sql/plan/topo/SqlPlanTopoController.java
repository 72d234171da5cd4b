/*
 * Drives an interactive SQL execution plan graph: it supplies the data source, builds the context
 * menus and carries out the chosen commands. populateMenu adds orientation and expand/collapse
 * entries to the base menu. It also adds a view-object entry when a single plan node with a URL is
 * selected. handleCommand first lets the base controller try each command, then changes the layout
 * direction, returns the node's URL, or rebuilds or collapses the graph. Both the menu path and
 * the command path cast the graph's layout to HierarchicalLayout.
 */
package oracle.sysman.emo.perf.bean.sql.plan.topo;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.topo.Graph;
import oracle.sysman.emSDK.topo.Menu;
import oracle.sysman.emSDK.topo.MenuItem;
import oracle.sysman.emSDK.topo.ModelObject;
import oracle.sysman.emSDK.topo.Node;
import oracle.sysman.emSDK.topo.TopoCommand;
import oracle.sysman.emSDK.topo.TopoCommandResult;
import oracle.sysman.emSDK.topo.TopoController;
import oracle.sysman.emSDK.topo.TopoDataSource;
import oracle.sysman.emSDK.topo.URLTopoCommandResult;
import oracle.sysman.emSDK.topo.layout.HierarchicalLayout;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class SqlPlanTopoController extends TopoController
{
  private static final Category log =
  Category.getInstance(SqlPlanTopoController.class);

  public TopoDataSource getTopoDataSource(ServletRequest request,
                                          Map keyParams)
  {

    // A new data source is built on every call; the request and key parameters are not consulted.
    return new SqlPlanTopoDataSource();
  }

  public void populateMenu(ServletRequest request,
                           Graph graph,
                           List modelObjects,
                           Menu menu)
  {
    // Populate the standard menu
    super.populateMenu(request, graph, modelObjects, menu);

    populateOrientationMenu(request, graph, menu);
    populateExpandCollapseAllMenu(request, graph, menu);

    // Now, populate the menu by ModelObject type
    if (modelObjects.size() == 1)
    {
      ModelObject mo = (ModelObject) modelObjects.get(0);

      if (mo instanceof Node)
      {
        populateNodeMenu(request, (Node) mo, menu);
      }
    }
  }


  protected void populateOrientationMenu(ServletRequest request, Graph graph, Menu menu)
  {
    HttpServletRequest httpSvltReq = (HttpServletRequest) request;
    // Labels come from the SQLMsg bundle for the request's locale, and getString throws if a key
    // is missing.
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), httpSvltReq);
    MenuItem menuItem = null;

    HierarchicalLayout hlayout = (HierarchicalLayout)graph.getLayout();

    // layout directions: 0 = root on top, 1 = left, 2 = bottom, 3 = right
    if(hlayout.getLayoutDirection() != 1 ) {
      menuItem = new MenuItem(rb.getString("ROOT_ON_LEFT"),
                            SqlPlanTopoCommand.ROOT_ON_LEFT,
                            true,
                            true,
                            1);

      menuItem.setCommandType(1);
      menu.add(menuItem);
    }

    if(hlayout.getLayoutDirection() != 3 ) {
      menuItem = new MenuItem(rb.getString("ROOT_ON_RIGHT"),
                            SqlPlanTopoCommand.ROOT_ON_RIGHT,
                            true,
                            true,
                            1);

      menuItem.setCommandType(1);
      menu.add(menuItem);
    }

    if(hlayout.getLayoutDirection() != 0 ) {
      menuItem = new MenuItem(rb.getString("ROOT_ON_TOP"),
                            SqlPlanTopoCommand.ROOT_ON_TOP);

      menuItem.setCommandType(1);
      menu.add(menuItem);
    }

    if(hlayout.getLayoutDirection() != 2 ) {
      menuItem = new MenuItem(rb.getString("ROOT_ON_BOTTOM"),
                            SqlPlanTopoCommand.ROOT_ON_BOTTOM);

      menuItem.setCommandType(1);
      menu.add(menuItem);
    }



  }

    protected void populateExpandCollapseAllMenu(ServletRequest request, Graph graph, Menu menu)
    {
        HttpServletRequest httpSvltReq = (HttpServletRequest) request;
        // Both entries are added whatever the graph's state, so collapse-all is offered even when
        // the graph is already collapsed.
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), httpSvltReq);
        MenuItem menuItem = null;

        menuItem = new MenuItem(rb.getString("EXPAND_ALL"),
                SqlPlanTopoCommand.EXPAND_ALL,
                true,
                true,
                1);

        menuItem.setCommandType(1);
        menu.add(menuItem);

        menuItem = new MenuItem(rb.getString("COLLAPSE_ALL"),
                SqlPlanTopoCommand.COLLAPSE_ALL,
                true,
                true,
                1);

        menuItem.setCommandType(1);
        menu.add(menuItem);
    }



  protected void populateNodeMenu(ServletRequest request, Node node, Menu menu)
  {
    HttpServletRequest httpSvltReq = (HttpServletRequest) request;
    SqlPlanTopoNode snode=null;

    // Plain Node instances get no extra entry, because only SqlPlanTopoNode carries a URL.
    if(node instanceof SqlPlanTopoNode)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), httpSvltReq);
      snode =(SqlPlanTopoNode)node;

      // VIEW_OBJECT is offered only for nodes with a URL. handleCommand relies on this when it
      // reads the URL without a null check.
      if(snode.getURL() !=null)
      {
        // View Object.
        MenuItem menuItem = new MenuItem(rb.getString("VIEW_OBJECT"),
                                       SqlPlanTopoCommand.VIEW_OBJECT);
        menuItem.setCommandType(1);
        menu.add(menuItem);
      }
    }

  }


  public Graph getGraph(ServletRequest request, String graphID, boolean create)
  {
    // When a new graph is requested, the session's cache entry under the graph-cache key plus
    // graphID is removed first. This way the base class does not hand back a graph cached earlier
    // under the same ID.
    if (create)
    {
      // Passing true creates a session if the request has none, so the cache manager can always be
      // reached.
      HttpSession session = ((HttpServletRequest)request).getSession(true);
      ServletContext context = session.getServletContext();
      CacheManager cacheMgr = (CacheManager)
      ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
                              cacheMgr.removeCachedObject(session,
                                          "oracle.sysman.emSDK.topo.TopoController.GraphCache" +
                                          graphID);
    }
    return super.getGraph(request, graphID, create);
  }


  public TopoCommandResult handleCommand(ServletRequest request,
                                         TopoCommand command)
  {
   // The base controller gets the first chance, so a command it handles never reaches the dispatch
   // below.
   TopoCommandResult result = super.handleCommand(request, command);
    if (result != null)
    {
      return result;
    }

    String commandID = command.getCommandID();
    Graph currentGraph=command.getGraph();
    Map params = command.getParams();
    List objects =command.getModelObjects();

    // Orientation changes mutate the graph's existing layout and then fall through to the empty
    // result at the end. The next render of the same graph uses the new direction.
    HierarchicalLayout hlayout = (HierarchicalLayout)currentGraph.getLayout();
    if(SqlPlanTopoCommand.ROOT_ON_TOP.equals(commandID)){
              hlayout.setLayoutDirection(0);
    }
    else if(SqlPlanTopoCommand.ROOT_ON_LEFT.equals(commandID)){
                hlayout.setLayoutDirection(1);
    }
    else if(SqlPlanTopoCommand.ROOT_ON_RIGHT.equals(commandID)){
                hlayout.setLayoutDirection(3);
    }
    else if(SqlPlanTopoCommand.ROOT_ON_BOTTOM.equals(commandID)){
                 hlayout.setLayoutDirection(2);
    }
    else if(SqlPlanTopoCommand.VIEW_OBJECT.equals(commandID)){
                URLTopoCommandResult urlResult = new URLTopoCommandResult();
                SqlPlanTopoNode  node;
                String url ;
                // This cast assumes the selection is the single SqlPlanTopoNode that
                // populateNodeMenu checked.
                node = (SqlPlanTopoNode)objects.get(0);

                url=node.getURL();
                urlResult.setURL(url);
                // False keeps the navigation in the current window rather than opening a new one.
                urlResult.setNewWindow(false);
                return urlResult;
    }
      else if (SqlPlanTopoCommand.EXPAND_ALL.equals(commandID))
      {
          return handleExpandAll(request,currentGraph ,params,objects);
      }
      else if (SqlPlanTopoCommand.COLLAPSE_ALL.equals(commandID))
      {
          return handleCollapseAll(request, currentGraph,params,objects );
      }


    // Orientation commands and any unrecognised IDs end here with a default result.
    result = new TopoCommandResult();

    return result;
  }

    public TopoCommandResult handleExpandAll(ServletRequest request, Graph graph, Map params, List modelObjects)
    {
        TopoCommandResult result = new TopoCommandResult();
        try
        {
            HierarchicalLayout hlayout = (HierarchicalLayout)graph.getLayout();
            // The direction is saved before the rebuild and written back to the same layout object
            // afterwards. This keeps the user's chosen orientation across expand-all.
            int direction = hlayout.getLayoutDirection();
            // Expanding works by destroying and re-initialising the graph rather than expanding
            // nodes one by one.
            graph.destroy(request);
            graph.init(request);
            hlayout.setLayoutDirection(direction);

            result.setSuccessful(true);
        }
        catch (EMException eee)
        {
            result.setSuccessful(false);

        }
        return result;
    }

    public TopoCommandResult handleCollapseAll(ServletRequest request, Graph graph, Map params, List modelObjects)
    {
        TopoCommandResult result = new TopoCommandResult();
        // Only the first root node is collapsed, and the graph must have at least one root. An
        // empty root array would throw ArrayIndexOutOfBoundsException.
        Node root = graph.getRootNodes()[0];

        graph.collapse(request, root.getID());
        // Success is reported without checking the outcome of the collapse call.
        result.setSuccessful(true);
        return result;
    }


}
