package oracle.sysman.db.adm.dist.streams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.topo.Attribute;
import oracle.sysman.emSDK.topo.Graph;
import oracle.sysman.emSDK.topo.Link;
import oracle.sysman.emSDK.topo.Menu;
import oracle.sysman.emSDK.topo.MenuItem;
import oracle.sysman.emSDK.topo.MenuSeparator;
import oracle.sysman.emSDK.topo.ModelObject;
import oracle.sysman.emSDK.topo.TargetNode;
import oracle.sysman.emSDK.topo.TopoCommand;
import oracle.sysman.emSDK.topo.TopoCommandResult;
import oracle.sysman.emSDK.topo.TopoController;
import oracle.sysman.emSDK.topo.TopoDataSource;
import oracle.sysman.emSDK.topo.URLTopoCommandResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.StreamsTopoDataSource;

/**
 * The controller class for the streams topology.
 */
public class StreamsTopologyController extends TopoController
{
  // The Logger for this class.
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");

  /**
   * Obtain a TopoDataSource for the streams topology.
   * 
   * @param request
   *          The request context.
   * @param keyParams
   *          application-specific key parameters and associated arguments that
   *          define the context of the topology.
   * @returns <code>TopoDataSource</code> for this topology
   */
  public TopoDataSource getTopoDataSource(ServletRequest request, Map keyParams)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("####### Inside getTopoDataSource ########");
    }
    return new StreamsTopoDataSource();
  }

  /**
   * Invoked prior to each menu creation to allow the application to augment
   * the standard set of menu items.
   * 
   * @param request
   *          HTTP request context
   * @param graph
   *          current Graph
   * @param modelObjects
   *          vector of {@link oracle.sysman.emSDK.topo.ModelObject}-s selected
   *          as a context for this menu
   * @param menu
   *          the generated standard menu, augmented in place
   */
  public void populateMenu(ServletRequest request, Graph graph, List modelObjects, Menu menu)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("##### populateMenu IN");
    }
    ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), (HttpServletRequest) request);
    MenuItem menuItem = null;
    // Extra items are added only for a single selection; with zero or several objects selected the
    // menu gets just the standard items from the superclass.
    if (modelObjects.size() == 1)
    {
      ModelObject mo = (ModelObject) modelObjects.get(0);
      if (mo instanceof TargetNode)
      {// Populate menu with targetType specific menu options
        // Database nodes, single instance or cluster, get three navigation items; any other target
        // type adds none, though the separator below is still added.
        if (((TargetNode) mo).getTargetType().equals("oracle_database")
            || ((TargetNode) mo).getTargetType().equals("rac_database"))
        {
          menuItem = new MenuItem(rb.getString("GOTO_HOMEPAGE"), "GOTO_HOMEPAGE");
          menuItem.setCommandType(1);
          menu.add(menuItem);
          menuItem = new MenuItem(rb.getString("CHANGE_STATE"), "CHANGE_STATE");
          menuItem.setCommandType(1);
          menu.add(menuItem);
          menuItem = new MenuItem(rb.getString("GOTO_STREAMSPAGE"), "GOTO_STREAMSPAGE");
          menuItem.setCommandType(1);
          menu.add(menuItem);
        }
      }
      else if (mo instanceof Link)
      {
        // The view item is offered only when the link carries a non-blank destination URL, so
        // handleViewPage normally has a URL to return.
        Attribute attr = ((Link) mo).getAttribute("dbLinkName");
        if (attr != null)
        {
          String viewURL = attr.getValueDestination();
          if (viewURL != null && !viewURL.trim().equals(""))
          {
            menuItem = new MenuItem(rb.getString("GOTO_VIEWPAGE"), "GOTO_VIEWPAGE");
            menuItem.setCommandType(1);
            menu.add(menuItem);
          }
        }
        // This attribute is looked up by its localized label, so handleViewErrorPage must use the
        // same bundle key for the lookup to match.
        attr = ((Link) mo).getAttribute(rb.getString("PROPAGATION_ERRORS"));
        if (attr != null)
        {
          String viewURL = attr.getValueDestination();
          if (viewURL != null && !viewURL.trim().equals(""))
          {
            menuItem = new MenuItem(rb.getString("SHOW_PROP_ERRORS"), "SHOW_PROP_ERRORS");
            menuItem.setCommandType(1);
            menu.add(menuItem);
          }
        }
      }
      // separate the single-selection items from the standard menu
      menu.add(new MenuSeparator());
    }
    // The standard items go after the ones added above, so the custom items and separator appear
    // first.
    super.populateMenu(request, graph, modelObjects, menu);
  }

  //
  // Command handlers
  //

  /**
   * Handles the Topology Command.
   * 
   * @param request
   *          The request context.
   * @param command
   *          The <code>TopoCommand</code> being handled.
   * @return <code>TopoCommandResult</code> the command result.
   */
  public TopoCommandResult handleCommand(ServletRequest request, TopoCommand command)
  {
    TopoCommandResult result = null;
    String commandID = command.getCommandID();
    Graph currentGraph = command.getGraph();
    Map params = command.getParams();
    List objects = command.getModelObjects();
    // Command IDs must match the second MenuItem argument in populateMenu; anything unrecognized
    // falls through to the superclass.
    if ("GOTO_HOMEPAGE".equals(commandID))
    {
      // Handle menu command GOTO_HOMEPAGE
      result = handleGotoHomepage(request, currentGraph, params, objects);
    }
    else if ("GOTO_VIEWPAGE".equals(commandID))
    {
      // Handle menu command GOTO_VIEWPAGE
      result = handleViewPage(request, currentGraph, params, objects);
    }
    else if ("GOTO_STREAMSPAGE".equals(commandID))
    {
      // Handle menu command GOTO_STREAMSPAGE
      result = handleStreamsPage(request, currentGraph, params, objects);
    }
    else if ("SHOW_PROP_ERRORS".equals(commandID))
    {
      result = handleViewErrorPage(request, currentGraph, params, objects);
    }
    else if ("CHANGE_STATE".equals(commandID))
    {
      result = handleChangeStatus(request, currentGraph, params, objects);
    }
    else
    {
      result = super.handleCommand(request, command);
    }
    return result;
  }

  /**
   * Handle the GOTO_HOMEPAGE Command
   * 
   * @param request
   *          The request context.
   * @param graph
   * @param params
   * @param modelObjects
   *          target node on which the menu item was invoked
   * @return TopoCommandResult - command result.
   */
  private TopoCommandResult handleGotoHomepage(ServletRequest request, Graph graph, Map params,
      List modelObjects)
  {
    URLTopoCommandResult urlResult = new URLTopoCommandResult();
    String homeURL = null;
    // Assumes at least one selected object; an empty list throws IndexOutOfBoundsException. The
    // menu item is only offered for a single selection.
    ModelObject node = (ModelObject) modelObjects.get(0);
    if (node != null && node instanceof TargetNode)
    {
      homeURL = ((TargetNode) node).getHomeURL(request);
    }
    // If the object is not a TargetNode the result carries a null URL.
    urlResult.setURL(homeURL);
    urlResult.setNewWindow(false);
    return urlResult;
  }

  /**
   * Handle the VIEWPAGE command
   * 
   * @param request
   *          The request context.
   * @param graph
   * @param params
   * @param modelObjects
   *          link on which the menu item was invoked
   * @return TopoCommandResult - command result.
   */
  private TopoCommandResult handleViewPage(ServletRequest request, Graph graph, Map params,
      List modelObjects)
  {
    URLTopoCommandResult urlResult = new URLTopoCommandResult();
    String viewURL = null;
    ModelObject node = (ModelObject) modelObjects.get(0);
    if (node != null && node instanceof Link)
    {
      Attribute attr = ((Link) node).getAttribute("dbLinkName");
      if (attr != null)
      {
        // Read from the same attribute that populateMenu checked before offering the item.
        viewURL = (attr).getValueDestination();
      }
    }
    urlResult.setURL(viewURL);
    urlResult.setNewWindow(false);
    return urlResult;
  }

  /**
   * Handle the STREAMSPAGE command
   * 
   * @param request
   *          The request context.
   * @param graph
   * @param inparams
   * @param modelObjects
   *          target node on which the menu item was invoked
   * @return TopoCommandResult - command result.
   */
  private TopoCommandResult handleStreamsPage(ServletRequest request, Graph graph, Map inparams,
      List modelObjects)
  {
    URLTopoCommandResult urlResult = new URLTopoCommandResult();
    String homeURL = null;
    ModelObject node = (ModelObject) modelObjects.get(0);
    if (node != null && node instanceof TargetNode)
    {
      HttpServletRequest req = (HttpServletRequest) request;
      String target = ((TargetNode) node).getTargetName();
      String type = ((TargetNode) node).getTargetType();
      // Repeats the type check from populateMenu; for other types or a missing name the URL stays
      // null.
      if (target != null && type != null
          && (type.equals("oracle_database") || type.equals("rac_database")))
      {
        TargetNode tNode = (TargetNode) node;
        HashMap params = new HashMap();
        params.put("target", target);
        params.put("type", type);
        // Built against the request's context path so the link works wherever the application is
        // deployed.
        homeURL = URLUtil.getURL(req.getContextPath()
            + "/console/database/dist/streams/streamsOverview", params);
      }
    }
    urlResult.setURL(homeURL);
    urlResult.setNewWindow(false);
    return urlResult;
  }

  /**
   * Handle the SHOW PROP ERRORS command
   * 
   * @param request
   *          The request context.
   * @param graph
   * @param params
   * @param modelObjects
   *          link on which the menu item was invoked
   * @return TopoCommandResult - command result.
   */
  private TopoCommandResult handleViewErrorPage(ServletRequest request, Graph graph, Map params,
      List modelObjects)
  {
    ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), (HttpServletRequest) request);
    URLTopoCommandResult urlResult = new URLTopoCommandResult();
    String viewURL = null;
    ModelObject node = (ModelObject) modelObjects.get(0);
    if (node != null && node instanceof Link)
    {
      // Must use the same localized key as populateMenu, since the attribute name depends on the
      // request's locale.
      Attribute attr = ((Link) node).getAttribute(rb.getString("PROPAGATION_ERRORS"));
      if (attr != null)
      {
        viewURL = (attr).getValueDestination();
      }
    }
    urlResult.setURL(viewURL);
    urlResult.setNewWindow(false);
    return urlResult;
  }

  /**
   * Handle the changeStatus Command
   * 
   * @param request
   *          The request context.
   * @param graph
   * @param inparams
   * @param modelObjects
   *          target node on which the menu item was invoked
   * @return TopoCommandResult - command result.
   */
  private TopoCommandResult handleChangeStatus(ServletRequest request, Graph graph, Map inparams,
      List modelObjects)
  {
    URLTopoCommandResult urlResult = new URLTopoCommandResult();
    String homeURL = null;
    ModelObject node = (ModelObject) modelObjects.get(0);
    if (node != null && node instanceof TargetNode)
    {
      HttpServletRequest req = (HttpServletRequest) request;
      String target = ((TargetNode) node).getTargetName();
      String type = ((TargetNode) node).getTargetType();
      if (target != null && type != null
          && (type.equals("oracle_database") || type.equals("rac_database")))
      {
        TargetNode tNode = (TargetNode) node;
        // The node's current status is passed on so the change-state page starts from it.
        String status = String.valueOf(tNode.getCurrentStatus());
        HashMap params = new HashMap();
        params.put("target", target);
        params.put("type", type);
        params.put("currentStatus", status);
        params.put("event", "changeState");
        homeURL = URLUtil.getURL(req.getContextPath() + "/console/database/instance/changeState",
            params);
      }
    }
    urlResult.setURL(homeURL);
    urlResult.setNewWindow(false);
    return urlResult;
  }

}
