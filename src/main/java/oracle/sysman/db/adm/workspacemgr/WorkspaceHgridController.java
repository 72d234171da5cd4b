package oracle.sysman.db.adm.workspacemgr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.workspacemgr.AllWorkspacesDataSource;

/**
 * This is a controller for workspace Hgrid
 *
 */
public class WorkspaceHgridController
  extends AbstractWorkspaceController
{

  private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");

  public WorkspaceHgridController() 
  {
    super();
  }

	protected String getHelpTopic(PageInfo pageInfo)
	{
    String helpTopic = null;
		String pageName = pageInfo.getFileName();
    System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^   Workspace HELP");
    if (pageName.equals("/database/workspace/allWorkspaces")) {
      helpTopic = "oemworkspace_cs_ws" ;
    }
    else {
      helpTopic = null;
    }
    return(helpTopic);
	}
 

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    
    // Runs for every event, including null and unknown ones.
    System.out.println("#################################");
    if (event == null)
    {
      // Null becomes an empty string so the comparisons below need no null checks.
      event = "";
    }
    logger.debug("OnEvent -->: IN event: " +event);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Events are matched independently of pageName; an unrecognised event sets no forward but
    // still rebuilds the HGrid proxy.
    if ("create".equals(event))
    {
      PageForward pf = getPageForwardforCreate(pageInfo);
      setPageForward(pageInfo, pf);
    }
    else if ("redisplay".equals(event) || "refresh".equals(event))
    {
      onRedisplay(pageInfo);
      // Redisplay always returns to the all-workspaces page, whatever pageName the request
      // carried.
      pageName = "/database/workspace/allWorkspaces";
    }
    else if ("VERSION_ENABLED_OBJECT".equals(event) || "refresh".equals(event))
    {
      // forward to the versioned object controller
      String theURL = getVEControllerURLforSelWorkspace(pageInfo);
      // "refresh" is already taken by the branch above, so only VERSION_ENABLED_OBJECT reaches
      // this one.
      PageForward pf = new PageForward(theURL, true);
      setPageForward(pageInfo, pf);   
    }  
    else if ("view".equals(event) || "edit".equals(event) || 
             "WORKSPACE_SAVEPOINTS".equals(event))
    {
      // forward to the object controller for the selected workspace
      String theURL = getObjectControllerURLforSelWorkspace(pageInfo, 
                           event, getSelectedWorkspace(pageInfo), false);

      //Before forwarding clear off objectBean
      resetBean(pageInfo);
      PageForward pf = new PageForward(theURL, true);
      setPageForward(pageInfo, pf);
    }
    //ELSE - unknown event
 
    handleAllHgridEvent(request);

    // A request without pageName falls back to the controller's default page.
    if (pageName == null)
    {
      pageName = getDefaultPage();
    }

   logger.debug("onEvent -->RETURN pageName:" + pageName );
  
   return pageName;

  }

  protected PageForward getPageForwardforCreate(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props= new HashMap();
    // Cancelling the create page comes back here with event=redisplay, which reloads the grid
    // data.
    props.put("cancelURL", getCreateCancelURL(pageInfo));  

    props.put("event", "create");

    props.put("otype", "WORKSPACE_OBJECT");


    String createURL = URLUtil.getURL(request.getContextPath()+request.getServletPath()+"/"+
            "database/workspacemgr/workspace",
            props, null, true);

    // Carries target, type and otype from the current request into the new URL.
    createURL = ParamUtil.appendParams(createURL, 
                                       "target,type,otype", 
                                       request);
    logger.debug("onCreate will create pageforward with createURL as:" +createURL);

    return new PageForward(createURL, true);

  }
  protected String getCreateCancelURL(PageInfo pageInfo)
   {

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    props.put("event", "redisplay");
    props.put("lastEvent", "create");
    props.put("otype", "WORKSPACE_OBJECT");

      String theURL = null;
    theURL = URLUtil.getURL(request.getContextPath()+
                                    request.getServletPath()+"/"+"database/workspacemgr/workspaceHgrid",
                                    props, null, true);
     
    theURL = ParamUtil.appendParams(theURL, "target,type,otype", request);

    logger.debug("getCreateCancelURL returned: " +theURL);

    return theURL;           

  }
  protected String handleOperationsGo(PageInfo pageInfo) throws ServletException, IOException
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      // The chosen operation is only forwarded if it is allowed for the selected workspace.
      String sChoice = request.getParameter("selectedOperationChoice");
      String selWorkspace = getSelectedWorkspace(pageInfo);
      PageForward pf = null;

      if (validObjectActionForLIVEWorkspace(selWorkspace, sChoice))
      {
        String theURL = getObjectControllerURLforSelWorkspace(pageInfo, 
                           sChoice, getSelectedWorkspace(pageInfo), false);
        // The object bean is reset after building the URL, because building it reads the selected
        // row from that bean.
        pf = new PageForward(theURL, true);
        //Before forwarding clear off objectBean which wil be used in url 
        resetBean(pageInfo);
        
        //Now set page forward for the next page...
        setPageForward(pageInfo, pf);
      }
      else
        //set invalid message in the page
        setInvalidObjectActionMsg(pageInfo, 1);

      // The proxy attribute is set on both paths so the grid renders again.
      handleAllHgridEvent(request);
      return pageName;
  }

  private void handleAllHgridEvent(HttpServletRequest request)
  {

    String event = request.getParameter("event");
    String state = request.getParameter("state");    
    
    HGridDataProxy proxy = null;
   // Build the HGrid client state proxy from the
   // request parameters and set it as a request attribute
    
   String root = request.getParameter("root");
   // The node is used only by the single-node expand event.
   String node = request.getParameter("node");
   // fall back to the _root parameter
   if(root == null)
     root = request.getParameter("_root");
    
    if ("expand".equals(event)) {
      // Expands only the requested node, keeping the rest of the client state.
      proxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else
      if ("expandAll".equals(event)) {
        proxy = new ClientStateHGridDataProxy(state, root, true);
      }
    else if ("collapseAll".equals(event)) {
        proxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else {
      // Any other event starts with an empty client state, so earlier expansions are not kept.
      proxy = new ClientStateHGridDataProxy();
    }
    
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    // The page reads the grid state from the "proxy" request attribute.
    request.setAttribute("proxy", proxy);


  }

  // Required Overrides

  /**
   * Set the request attributes used to render the page
   *
   * @param pageInfo - pageInfo for current request
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    logger.debug("setRequestAttributes -->IN");
    // Update messages are set before the base attributes and the bean are added to the request.
    setUpdateMsgInfo(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    super.setRequestAttributes(pageInfo);

    Object bean = getBean(pageInfo);
    request.setAttribute("objectBean", bean);
    logger.debug("setRequestAttributes -->RETURN");

  }

  /**
   * Get all workspaces datasource
   *
   * @param pageInfo page info
   * @return data object
   */
  protected Object getBean(PageInfo pageInfo)
  {
    EMConnection connection = getEMConnection(pageInfo);
    // Cached under the plain key, since getCachedKey returns the key unchanged, so every page
    // shares one data source.
    Object bean = getCachedObject( pageInfo, "objectBean" );
    if(bean == null){      
      logger.debug("getBean: new bean");
      // The bean is created only on a cache miss and is reused until resetBean clears it.
      bean = new AllWorkspacesDataSource(pageInfo, connection);
      setCachedObject(pageInfo, "objectBean",  bean);
    }
    else {
      logger.debug("getBean: from cache");
    }
    logger.debug("[WorkspaceHgridController]------------- WorkspaceHgridController getbean " + bean);
    return bean;
  }

  /**
   * Add links for each page
   *
   * @param pageInfo - pageInfo for current request
   * @param links - input link vector
   */
  protected void addEventSpecificLink(PageInfo pageInfo, Vector links)
  {

  }


  private String getSelectedWorkspace(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AllWorkspacesDataSource hGrid = (AllWorkspacesDataSource)getBean(pageInfo);
    logger.debug("getSelectedWorkspace:bean:" + hGrid);
    // Returns null when no row in the "workspaces" grid is selected; the caller then gets a null
    // name.
    DictionaryData selectedItem = hGrid.getSelectedRow(request, "workspaces",  
                                    "displayedItem");
    logger.debug("getSelectedWorkspace:selectedItem:" + selectedItem);
    if(selectedItem == null)
      return null;

    // The workspace name is taken from the row's "text" entry.
    String oname  = (String)selectedItem.selectValue(null, "text");
    logger.debug("getSelectedWorkspace:selectedItem oname:" + oname);
    return oname;           

  }

  protected String getMyDefaultPage() {
    return("/database/workspace/allWorkspaces");
  }

	/**
	 * Forwards to the delete page of the selected workspace.
	 *
	 * @param pageInfo the pageInfo for the current request
	 * @return null, the page is set through a page forward
	 * @exception IOException
	 */
	protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
	{
    // Captures the selected workspace before resetBean discards the cached data source.
    String theURL = getObjectControllerURLforSelWorkspace(pageInfo, 
                           "delete", getSelectedWorkspace(pageInfo), false);
    
    PageForward pf = new PageForward(theURL, true);

    //Before forwarding clear off objectBean which wil be used in url 
    resetBean(pageInfo);

      //Now set page forward for the next page...
      setPageForward(pageInfo, pf);
	  // Returns null because the next page is chosen by the page forward set above.
	  return null;
      
	}

  /**
   * Deletes the workspace, sets the success message if there were no errors
   * and redisplays the page with the updated data.
   *
   * @param pageInfo the pageInfo for the current request
   * @return name of the next page to be shown
   * @exception IOException
   */
  protected String onDoDelete(PageInfo pageInfo) throws ServletException, IOException
  {
    logger.debug("###############onDoDelete -->called:");

    // Reads the error table only after the base delete has run, since that run fills it in.
    String page =   super.onDoDelete(pageInfo, "WORKSPACE_OBJECT");
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = (Hashtable)request.getAttribute("errors");

    // The name is read before onRedisplay replaces the grid data.
    String oname = getOname(pageInfo);
    // Success text is set only when no errors were recorded, for example "<type> <name>" filled
    // into SUCCESS_DEL_OBJ_WITH_ARGS.
    if(errors == null || errors.isEmpty())
    {
      ResourceBundle dbMsgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String objectType = dbMsgBundle.getString("WORKSPACE_OBJECT");
      MessageFormat msgFormat =
          new MessageFormat(dbMsgBundle.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      Object []args = new Object [2];
      args[0] = objectType;     
      args[1] = oname; 
      request.setAttribute("operation_successful", msgFormat.format(args));
    }
    // Reloads the data source so the deleted workspace drops out of the grid.
    onRedisplay(pageInfo);
    handleAllHgridEvent(request);


    return page;

  }

  protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
  {
    AdminObjectContext context = new AdminObjectContext();
    context.setContextAttribute("otype", "WORKSPACE_OBJECT");
    String oname = getOname(pageInfo);
    // The oname attribute is left unset when the name is null or empty.
    if ((oname != null) && (!oname.equals("")))
      context.setContextAttribute("oname", oname);
    return (context);

  }
  private void onRedisplay (PageInfo pageInfo)
  {
    AllWorkspacesDataSource dataSource = (AllWorkspacesDataSource)getBean(pageInfo);
    logger.debug("onRedisplay -->bean:" + dataSource);
    // The data is cleared and then loaded again with a fresh connection, reusing the same cached
    // instance.
    dataSource.resetData();
    dataSource.initialize(pageInfo, getEMConnection(pageInfo));
  }

  //Used for jspx where each jspx is having a different name but we need to retrieve beans 
  //with a single key
  //So we will always return key 
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    // Every jspx page asks for the same cache entry regardless of its own name.
    return key;
  }

  private String getVEControllerURLforSelWorkspace(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String otype = "VERSION_ENABLED_OBJECT";
    HashMap props = new HashMap();
    props.put("otype", otype);

    // noSearch opens the versioned object page without running a search.
    props.put("event", "noSearch");

    String theURL = URLUtil.getURL(request.getContextPath()+request.getServletPath()+"/"+
                                   "database/workspacemgr/versionedObject",
                                   props, null, true);

    // cmeTarget and cmeType are forwarded together with target and type.
    theURL = ParamUtil.appendParams(theURL, "target,type,cmeTarget,cmeType", request);
    logger.debug("getVEControllerURLforSelWorkspace: theURL:" + theURL);
    return theURL;
  }


}
