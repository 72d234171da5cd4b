/*
 * Servlet controller for the recovery catalog list page, which turns named events into page names
 * or redirects to the catalog item and vpc controllers. A page bean is cached per page under one
 * key: getBean builds it on first use, the reset methods drop it, and setRequestAttributes copies
 * it, the message bundles and any cached message data into the request for rendering. Most catalog
 * actions first save the form, then read the selected table row through getSelectedCatalog, and
 * choose a forward based on whether that catalog is vpc and whether the console is embedded.
 * Outside embedded console mode the table is shown as an HGrid whose client-state proxy is kept on
 * the bean and rebuilt by expand, focus, expandAll and collapseAll events.
 */
package oracle.sysman.db.util.rec;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.DBBaseController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.CatalogListObject;
import oracle.sysman.emo.util.rec.RmanConstants;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogListTableData;

import org.apache.log4j.Category;

public class CatalogListController extends DBBaseController implements RmanConstants
{
  // ---------------------------------------------------------------------------
  // Constants
  // ---------------------------------------------------------------------------
  public static final String DATABASE_TAB_HOME_PAGE   = "/console/targets$ctxType=Databases";
  /**
   * Receives debug traces of selection indexes, message parameters and redirect URLs.
   */
  private static final Category m_logger          = Category.getInstance("em.util.rec");


  // Identifiers for this page only
  private static final String CATALOG_LIST_BEAN   = "defaultBean";

  protected String getClassName()
  {
    return CatalogListController.class.getName();
  }

  /**
   * Returns the cached page bean, or builds, initializes and caches a new one on first use, so one
   * bean serves every request until resetDefaultBean removes it.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    Object bean = getCachedObject(pageInfo, CATALOG_LIST_BEAN);
    if (bean == null)
    {
      CatalogListBean obj = new CatalogListBean(pageInfo);
      initializeBean(obj,pageInfo);

      bean = obj;

      // initialize page map
      DBJobParams.initPageNames();

      // set this item into cached object
      setCachedObject(pageInfo, CATALOG_LIST_BEAN, bean);
    }
    return bean;
  }


  /**
   * Connects the bean to the repository and records the console mode; the HGrid proxy is only set
   * up outside embedded console mode.
   */
  protected void initializeBean(CatalogListBean bean, PageInfo pageInfo)
  {
    EMConnection repConn = getRepositoryConnection(pageInfo);
    bean.initialize(repConn);

    boolean sa = isDBConsole(pageInfo);
    bean.setEmbeddedDBConsoleMode(sa);

    if (!sa)
    {
      // Initially set the proxy to client state data
      HttpServletRequest request    = pageInfo.getServletRequest();
      // Dropping a stale request proxy makes setHGridAttributes use the fresh proxy stored on the
      // bean rather than one left from earlier processing.
      request.removeAttribute("proxy");
      HGridDataProxy proxy = new ClientStateHGridDataProxy();
      bean.setProxy(proxy);
    }
  }


  // Override to setup other attribute objects that this page needs
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("catalogBundle", 
                         new BundleDataObject(NLSUtil.getBundle(CatalogMsg.class.getName(), request)));    

    request.setAttribute("commonBundle", 
                         new BundleDataObject(NLSUtil.getBundle(CommonMsg.class.getName(), request)));    

    CatalogListBean bean = (CatalogListBean)getCachedObject(pageInfo, CATALOG_LIST_BEAN);
    if (bean != null)
    {
      request.setAttribute(CATALOG_LIST_BEAN, bean);
    }

	// Set the type of the message box
	String messageType = ((String)getCachedObject(pageInfo, "messsageType"));
	if (messageType != null)
    {
	  request.setAttribute("messsageType", messageType);
	}

	// Set the data to be displayed in the message box
	Hashtable msgBox = (Hashtable)((Hashtable)getCachedObject(pageInfo, "msgBox"));
	if (msgBox != null)
    {
	  request.setAttribute("msgBox", msgBox);
	} 

	// Set the urls to be displayed in the message box
	Hashtable msgUrls = (Hashtable)((Hashtable)getCachedObject(pageInfo, "msgUrls"));
	if (msgUrls != null)
    {
	  request.setAttribute("msgUrls", msgUrls);
	}
 	
    // The HGrid table and proxy are only needed in the full console.
    if (!bean.getEmbeddedDBConsoleMode())
    {
      setHGridAttributes(pageInfo, bean);
    }
  }


  protected String getDefaultPage()
  {
    // The list page is entry 201 of DBJobParams.pageNames, which initPageNames fills.
    return DBJobParams.pageNames[201];
  }

  /**
   * Same page as getDefaultPage(), but also points the help link at the recovery catalog topic.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request   = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_recovery_catalog_page");

    return getDefaultPage();
  }


  /**
   * Removing the cached bean makes the next getBean call build and initialize a fresh one, which
   * reloads the catalog data.
   */
  protected void resetDefaultBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    removeCachedObject(pageInfo, CATALOG_LIST_BEAN);
  }


  /**
   * Clears all three cached message values so that a message shown once does not reappear on later
   * requests.
   */
  protected void resetMsgBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    removeCachedObject(pageInfo, "messsageType");

	removeCachedObject(pageInfo, "msgBox");

	removeCachedObject(pageInfo, "msgUrls");
  }


  /**
   * Dispatches on the event name, which must not be null because the first test calls
   * event.equals. Any name not matched here, including sort or goto names, goes to onHGridEvent,
   * which treats unknown names as a reset to a fresh proxy.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    String rc = null;

    // rebuild the page names
     DBJobParams.initPageNames();

    if (event.equals("add"))
    {
      rc = onAddCatalog(pageInfo);
      return rc;
    }   
    if (event.equals("edit"))
    {
      rc = onEditCatalog(pageInfo);
      return rc;
    } 
    if (event.equals("remove"))
    {
      rc = onRemoveCatalog(pageInfo);
      return rc;
    }
    if (event.equals("upgrade"))
    {
      rc = onUpgradeCatalog(pageInfo);
      return rc;
    }
    if (event.equals("viewError"))
    {
      rc = onViewError(pageInfo);
      return rc;
    }
    if (event.equals("redisplay"))
    {
      rc = onRedisplay(pageInfo);
      return rc;
    }

	/* New VPC events */
    if ("start".equals(event))
    {
      rc = onStart(pageInfo);
      return rc;
    }
    else if ("vpcreturn".equals(event))
    {
      rc = onVpcReturn(pageInfo);
      return rc;
    }
    else if ("addVpc".equals(event))
    {
      rc = onAddVpc(pageInfo);
      return rc;
    }
    else if ("manageVpc".equals(event))
    {
      rc = onManageVpc(pageInfo);
      return rc;
    }
    else if ("changeSelection".equals(event))
    {
      rc = onChangeSelection(pageInfo);
      return rc;
    }
    rc = onHGridEvent(pageInfo, event);

    return rc;
  }


  /* EVT_START, the default page of Recovery Catalog Settings. */
  protected String onStart(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Both the bean and any earlier message are dropped, so the start page always shows freshly
    // loaded catalogs.
    resetDefaultBean(pageInfo);
	resetMsgBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    CatalogListBean obj = (CatalogListBean)getBean(pageInfo);

    DBJobParams.initPageNames();
    if (!isDBConsole(pageInfo))
    {
      // A message handed over in the URL, as built by onVpcReturn, is shown again here after the
      // reload.
      String msgType = request.getParameter("messsageType");
      String msgBody = request.getParameter("vpcmsgbody");
	  m_logger.debug("msgType=" + msgType + ", msgBody=" + msgBody);
      if (msgType != null && msgBody != null)
	  {
        setRequestInfo(pageInfo, msgType, msgBody);
	  }

      // Set pageType in session which is used in cancel.
      String pageType = request.getParameter("pageType");
      // A "jet" page type is kept in the session so that onCancel can return to the ADF page and
      // then remove it.
      if(pageType != null && pageType.trim().equalsIgnoreCase("jet"))
      {
        request.getSession().setAttribute("pageType", pageType);
      }

      // get default values for operation buttons
      VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);

      boolean vpc      = (cataInfo == null)? false : cataInfo.isVpc();
      boolean obsolete = (cataInfo == null)? false : cataInfo.isObsolete();

      obj.setVpc(vpc);
      obj.setObsolete(obsolete);
    }

    return getDefaultPage(pageInfo);
  }


  /* EVT_ADD  */

  protected String onAddCatalog(PageInfo pageInfo)
  {
    // Pending form edits are posted before any redirect so they are not lost.
    onSubmitForm(pageInfo);  //save the edits

    // now do the redirect
    String url = getCatalogItemControllerURI(pageInfo);
    url += "?event=add";

    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_database_page");
    // Both a forward to the catalog item controller with event=add and page name 210 are set; the
    // help topic is the one for the add catalog page.
    return DBJobParams.pageNames[210];
  }


  /* EVT_EDIT  */

  protected String onEditCatalog(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);  //save the edits

	if (!isDBConsole(pageInfo))
    {
      VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);
      if (cataInfo == null)
        return getDefaultPage();

	  if (cataInfo.isVpc())
	  {
        // now do the redirect
        String catalogGuid = cataInfo.getRcvcatGuid();

        String dest = vpcGetControllerURI(pageInfo);

        StringBuffer buff = new StringBuffer(dest);
        buff.append("?event=edit");
        buff.append("&catalogGuid=").append(catalogGuid);

        PageForward newPage = new PageForward(buff.toString(), true);  
        setPageForward(pageInfo, newPage);

        // Returning null leaves rendering to the page forward set just above.
        return null;
	  }
	}

    setupSelectedCatalog(pageInfo, "edit");

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_database_page");
    return DBJobParams.pageNames[210];
  }


  /* EVT_REMOVE  */

  protected String onRemoveCatalog(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);  //save the edits

	if (!isDBConsole(pageInfo))
    {
      VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);
      if (cataInfo == null)
        return getDefaultPage();

      EMConnection repConn = getRepositoryConnection(pageInfo);
      String catalogGuid = cataInfo.getRcvcatGuid();
      String targetGuid = cataInfo.getTargetGuid();
      // Validate that we are not trying to remove a ZDLRA RC target.
      AmObject.ZdlraRcType rcType = AmObject.isZdlraRc(repConn, catalogGuid, targetGuid, m_logger);
      // A ZDLRA_TARGET catalog is never forwarded for removal; the error is shown with a null
      // verbose part, so no view-error link is added.
      if (rcType == AmObject.ZdlraRcType.ZDLRA_TARGET)
      {
        CatalogListBean obj = (CatalogListBean)getBean(pageInfo);
        // ZDLRA target, can't remove
        ResourceBundle commonBundle =
          obj.getCommonMsgBundle();
        String titleText =
          commonBundle.getString("ERROR");
        ResourceBundle catalogBundle =
          obj.getMsgBundle(pageInfo);
        String error =
          catalogBundle.getString("ZDLRA_DELETE_RC_ERROR");
        setRequestErrors(pageInfo, titleText, error, null);
        return getDefaultPage();
      }
      // Only the vpc redirect carries this flag; the catalog item forward below does not.
      boolean zdlraNotTarget = rcType == AmObject.ZdlraRcType.ZDLRA_NOT_TARGET;

      if (cataInfo.isVpc())
	  {
        // now do the redirect
        String dest = vpcGetControllerURI(pageInfo);
        StringBuffer buff = new StringBuffer(dest);
        buff.append("?event=remove");
        buff.append("&catalogGuid=").append(catalogGuid);
        buff.append("&zdlraNotTarget=").append((zdlraNotTarget ? "true" : "false"));

        PageForward newPage = new PageForward(buff.toString(), true);
        setPageForward(pageInfo, newPage);

        return null;
	  }
	}

    setupSelectedCatalog(pageInfo, "remove");

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_remove_recovery_catalog_page");
    // Non-vpc removal uses page name 220 along with the forward set by setupSelectedCatalog.
    return DBJobParams.pageNames[220];
  }


  /* EVT_UPGRADE  */

  protected String onUpgradeCatalog(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);  //save the edits

	if (!isDBConsole(pageInfo))
    {
      VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);
      if (cataInfo == null)
        return getDefaultPage();

	  // A vpc catalog is refused with an inline message; the empty verbose string is not null, so
	  // setRequestErrors still adds a view-error link.
	  if (cataInfo.isVpc())
	  {
		// Show an error message
		setRequestErrors(pageInfo, "Error", "Virtual Catalog does not support Upgrade operation", "");
        return getDefaultPage();
	  }
	}

    setupSelectedCatalog(pageInfo, "upgrade");

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_upgrade_recovery_catalog_page");
    return DBJobParams.pageNames[230];
  }


  /**
   * Shows the verbose error stored under errorMsg in the cached msgUrls table, with an OK button
   * that goes back to the list through the redisplay event.
   */
  public String onViewError(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable msgUrls = (Hashtable)((Hashtable)getCachedObject(pageInfo, "msgUrls"));
    if (msgUrls != null)
    {
      request.setAttribute("errorMsg", msgUrls.get("errorMsg"));
    }

    String okURL = getControllerURI(pageInfo, "redisplay");
    request.setAttribute("okURL", okURL);

    Help.setHelpTopic(request, "oembkup_cs_backup_settings_device_page");
    return DBJobParams.pageNames[200];
  }


  /**
   * Drops the bean so that the list page is reloaded after an error has been viewed.
   */
  public String onRedisplay(PageInfo pageInfo)
  {
    resetDefaultBean(pageInfo);
    return getDefaultPage(pageInfo);
  }


  /**
   * Forwards to the catalog item controller with the chosen operation and the selected catalog's
   * GUID. It expects a selection of row 1 or higher, since the result of getSelectedCatalog is
   * used without a null check.
   */
  private void setupSelectedCatalog(PageInfo pageInfo, String catalogOperation)
  {
    CatalogListBean obj = (CatalogListBean)getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String catalogGUID       = null;
    boolean isVpc = false;

    VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);
    catalogGUID = cataInfo.getRcvcatGuid();
	isVpc = true;

    // now do the redirect
    String url = getCatalogItemControllerURI(pageInfo);
    StringBuffer buff = new StringBuffer(url);
    buff.append("?event=").append(catalogOperation);
    buff.append("&catalogGuid=").append(catalogGUID);
	// The vpc parameter is always sent as true, because isVpc is set just above.
	buff.append("&vpc=").append(isVpc);

    PageForward newPage = new PageForward(buff.toString(), true);
    setPageForward(pageInfo, newPage);
  }


  /**
   * Sorts the table named by the source parameter on the column given in value. The flag passed to
   * sort is true unless state is exactly "ascending".
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo); //before redisplay



    HttpServletRequest request = pageInfo.getServletRequest();
    String defaultPage = getDefaultPage(pageInfo);
    try
    {
      String source = request.getParameter("source");

      // A missing source or value leaves the table as it is and just redisplays the page.
      if ((source==null) || source.equals(""))
        return defaultPage;

      Object sourceObject = getSourceObject(pageInfo,source);
      if (sourceObject != null)
      {
        if (sourceObject instanceof TwoDDataSource)
        {
          TwoDDataSource twoDDataSource = (TwoDDataSource)sourceObject;

          String value = request.getParameter("value");

          if ((value == null) || value.equals(""))
            return defaultPage;

          // A non-numeric value throws here and leaves through the catch as a ServletException.
          int columnIndex = Integer.parseInt(value);
          String state = request.getParameter("state");
          twoDDataSource.sort(columnIndex,(state == null || !state.equals("ascending")));
          // Paged tables go back to their first row after sorting, so the view starts at the top
          // of the new order.
          if (twoDDataSource instanceof TableUIDataSource)
          {
            ((TableUIDataSource)twoDDataSource).setIndexOfFirstVisibleRow(0);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new ServletException(e.toString());
    }

    return defaultPage;
  }

  /**
   * Moves the visible window of the source table to the row given in value, which counts from 1:
   * for value "11", setIndexOfFirstVisibleRow gets 10. Other data source types, and a blank source
   * or value, are left untouched.
   */
  protected void onGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");

      if ((source==null) || source.equals(""))
        return;

      Object sourceObject = getSourceObject(pageInfo,source);
      if (sourceObject != null)
      {
        if (sourceObject instanceof TableUIDataSource)
        {
          TableUIDataSource tableUIDataSource = (TableUIDataSource)sourceObject;

          String value = request.getParameter("value");

          if ((value == null) || value.equals(""))
            return;

          int rowIndex = Integer.parseInt(value) - 1;
          tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new ServletException(e.toString());
    }

    return;
  }

  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo); //before redisplay

    onGoto(pageInfo);

    return getDefaultPage(pageInfo);
  }

  /**
   * Picks the cancel destination: a cancelURL parameter that passes isLocalRedirect wins;
   * otherwise the ADF or classic catalog settings page is chosen from the session page type,
   * carrying target and type when set, or the database home page when neither is set.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelurl = "";
    String requestedCancelUrl = request.getParameter("cancelURL");
    if (requestedCancelUrl != null && isLocalRedirect(requestedCancelUrl, request))
    {
      cancelurl = requestedCancelUrl;
    }
    else
    {
      String contextPath = pageInfo.getServletRequest().getContextPath();

      String pageType = (String)request.getSession().getAttribute("pageType");
      if(pageType != null && pageType.trim().equalsIgnoreCase("jet"))
      {
        // ADF chrome
        //
        cancelurl = contextPath + "/faces/db_rec_catalog_settings_home";
        // The page type is removed once used, so a later cancel from a classic page does not go to
        // the ADF page.
        request.getSession().removeAttribute("pageType");
      }
      else
      {
        //Classic chrome   
        cancelurl = contextPath + "/console/database/rec/catalog"
        + "?event=start";
      }

      // Append target and type params if non-null, non-empty
      String finalUrl = ParamUtil.appendParams(cancelurl, "target,type", request);
      // 6 + 4 + 3 = 13; the URL with parameters is kept only when appendParams made it more than
      // 13 characters longer than cancelurl. If it comes back unchanged the difference is 0 and
      // the home page is used instead.
      int basicQueryStrLen = "target".length() + "type".length() + 3;
      if (finalUrl.length() - basicQueryStrLen > cancelurl.length())
      {
        // One or both are valid
        cancelurl = finalUrl;
      }
      else
      {
        // Neither target nor type params had valid (non-null non-empty) values
        // Go to the database home page (default)
        cancelurl = contextPath + DATABASE_TAB_HOME_PAGE;
      }
    }

    setPageForward(pageInfo, new PageForward(cancelurl, true));  
    return null;
  }

  /**
   * A relative URL with no scheme and no authority passes unless it starts with "//"; an absolute
   * URL passes only with an http or https scheme and a host equal to request.getServerName(),
   * ignoring case. Text that is not a valid URI gives false.
   */
  private static boolean isLocalRedirect(String url, HttpServletRequest request)
  {
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null && uri.getRawAuthority() == null)
        return !url.startsWith("//");
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
        && uri.getHost() != null
        && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  /**
   * In embedded console mode the path is the target links plus a recovery catalog link labelled
   * from CATALOG_LIST; otherwise it is the tab information from DBMonitoringLinkFactory.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    if ( isDBConsole(pageInfo) )
    {
      DBMonitoringLinkFactory.addTargetLinks(pageInfo,links, 1);
      Link rcLink = new Link();
      rcLink.setName("recoveryCatalog");
      rcLink.setDestination(getControllerURI(pageInfo));
      CatalogListBean obj = (CatalogListBean)getBean(pageInfo);
      ResourceBundle catalogBundle =
        obj.getMsgBundle(pageInfo);
      rcLink.setText(catalogBundle.getString("CATALOG_LIST"));
      links.addElement(rcLink);
    }
    else
    {
      DBMonitoringLinkFactory.addTabsInfo(pageInfo,links);
    }


    // Convert to a tree path array
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }


  protected String getControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/catalogList";
  }


  /**
   * Adds the event as the only query parameter, for example ".../catalogList?event=redisplay".
   */
  private String getControllerURI(PageInfo pageInfo, String eventName)
  {
    return getControllerURI(pageInfo)+"?event="+eventName;
  }


  protected String getCatalogItemControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/catalogItem";
  }


  // onSubmitForm
  //
  // model for validation errors
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
   HttpServletRequest request    = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    // As errors is created empty here, the call hands form posting to the base class and returns
    // its result.
    if (errors.isEmpty())
      return super.onSubmitForm(pageInfo); // no errors do the default post behavior

    CatalogListBean obj = (CatalogListBean)getBean(pageInfo);
    ResourceBundle commonBundle =
      obj.getCommonMsgBundle();

    errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
    errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));

    return errors;
  }


  /**
   * Publishes the catalog table and an HGrid proxy for the page. The bean's proxy is preferred,
   * then a proxy already in the request, then a new one, and whichever is chosen must be a
   * ClientStateHGridDataProxy because of the cast below.
   */
  protected void setHGridAttributes(PageInfo  pageInfo, CatalogListBean bean)
  {
    HttpServletRequest request   = pageInfo.getServletRequest();

    VpcCatalogListTableData ds = bean.getCatalogsTableData(pageInfo);
    request.setAttribute("catalogListTable", ds);

    HGridDataProxy proxy = bean.getProxy();

    if (proxy == null)
    {
      if (request.getAttribute("proxy") == null)
      {
        proxy = new ClientStateHGridDataProxy();
      }
      else
      {
        proxy = (ClientStateHGridDataProxy)request.getAttribute("proxy");
      }
    }

    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    request.setAttribute("proxy", proxy);
  }


  /**
   * Rebuilds the HGrid proxy from the state, root and node parameters for the tree events, stores
   * it on the bean, and publishes the request attributes again before redisplaying the list.
   */
  protected String onHGridEvent(PageInfo pageInfo, String event)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo); //before redisplay
    CatalogListBean bean = (CatalogListBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // Pick up array of expanded nodes
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");

    // The root may arrive under either parameter name; the plain "root" one is used when both are
    // present.
    if (root == null) root = request.getParameter("_root");

    //-----------------------------------------------------
    // Based on the event, construct the proxy
    //-----------------------------------------------------
    HGridDataProxy proxy = null;
    if ("expand".equals(event))
    {
      // Expand the given node
      proxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else if ("focus".equals(event))
    {
      // Focus on the given root
     proxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expandAll".equals(event))
    {
      // Expand all nodes
      proxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else if ("collapseAll".equals(event))
    {
      // Collapse all nodes
      proxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else
    {
      // Any other event starts with a fresh proxy
      proxy = new ClientStateHGridDataProxy();
    }

    bean.setProxy(proxy);

    // Called here so the request carries the new proxy, since the bean's proxy is what
    // setHGridAttributes picks first.
    setRequestAttributes(pageInfo);

    return getDefaultPage();
  }


  /**
   * Forwards to the vpc controller with the given operation and the selected catalog's GUID, and
   * returns true in every case; like setupSelectedCatalog it expects a catalog to be selected.
   */
  private boolean vpcSetupSelectedCatalog(PageInfo pageInfo, String operation)
  {
	m_logger.debug("operation=" + operation);

    VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);
    String catalogGuid = cataInfo.getRcvcatGuid();

    String dest = vpcGetControllerURI(pageInfo);
    StringBuffer buff = new StringBuffer(dest);
    buff.append("?event=").append(operation);
    buff.append("&catalogGuid=").append(catalogGuid);

    PageForward newPage = new PageForward(buff.toString(), true);
    setPageForward(pageInfo, newPage);

	return true;
  }


  /* EVT_ADD_VPC  */

  protected String onAddVpc(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);  //save the edits

	VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);

	if (cataInfo == null)
      return getDefaultPage();

	if (cataInfo.isVpc())
	{
      setRequestErrors(pageInfo, "Error", "The selected catalog is not a base catalog", "");
      return getDefaultPage();
	}

    // now do the redirect
    String catalogGuid = cataInfo.getRcvcatGuid();
    String dest ;
    StringBuffer buff;
    dest = vpcGetControllerURI(pageInfo);

    buff = new StringBuffer(dest);
    buff.append("?event=addVpc");
    buff.append("&catalogGuid=").append(catalogGuid);
    // _em.noNav=true is sent to the vpc controller along with the event and GUID.
    buff.append("&_em.noNav=true");

    PageForward newPage = new PageForward(buff.toString(), true);
    setPageForward(pageInfo, newPage);

    // Returns the page name from VpcController alongside the forward set above.
    return VpcController.getAddGrantCatalogOwnerPage(pageInfo);
  }


  /* Manage VPC : EVT_MANAGE_VPC  */

  protected String onManageVpc(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);  //save the edits

	if (!isDBConsole(pageInfo))
    {
      VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);
      if (cataInfo == null)
        return getDefaultPage();

	  if (cataInfo.isVpc())
	  {
        // now do the redirect
        String catalogGuid = cataInfo.getRcvcatGuid();

        String dest = vpcGetControllerURI(pageInfo);

        StringBuffer buff = new StringBuffer(dest);
        buff.append("?event=edit");
        buff.append("&catalogGuid=").append(catalogGuid);

        PageForward newPage = new PageForward(buff.toString(), true);  
        setPageForward(pageInfo, newPage);

        return null;
	  }
	}

    setupSelectedCatalog(pageInfo, "edit");

    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_database_page");
    return DBJobParams.pageNames[210];
  }


  protected String vpcGetControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return (contextPath + "/console/database/rec/vpc");
  }


  /**
   * The mode comes from the global EMServletUtil flag; pageInfo is not consulted.
   */
  protected boolean isDBConsole(PageInfo pageInfo)
  {
    return (EMServletUtil.isEmbeddedDBConsoleMode());
  }


  /**
   * Reads the 1-based row in the catalogList:selected parameter, defaulting to "1", stores it on
   * the bean and returns the catalog at the 0-based index. For "3" the bean gets 3 and index 2 is
   * looked up; for "0" the index is -1 and null is returned.
   */
  private VpcCatalogInfo getSelectedCatalog(PageInfo pageInfo)
  {
    CatalogListBean obj = (CatalogListBean)getBean(pageInfo);
    VpcCatalogListTableData cataTable = 
      obj.getCatalogsTableData(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedRow = request.getParameter("catalogList:selected");
    if (selectedRow == null || selectedRow.equals(""))
      selectedRow = "1";
    // A non-numeric selection throws NumberFormatException from here.
    int selectedIndex = Integer.parseInt(selectedRow);
	m_logger.debug("selectedIndex=" + selectedIndex);
    obj.setSelectedCataTableIndex(selectedIndex);

    int index = selectedIndex - 1;
	if (index < 0)
	  return null;
	 
	m_logger.debug("index=" + index);
    VpcCatalogInfo cataInfo = cataTable.getSelectedCatalogInfo(index);
    // The catalog is also stored in the session as VpcCatalogInfo, so it is available beyond this
    // request.
    request.getSession().setAttribute("VpcCatalogInfo", cataInfo);
    return cataInfo;
  }


  /**
   * Builds the message box table from title and brief text; when verboseError is not null, the
   * VIEW_ERROR label becomes both a box entry and a key whose URL runs the viewError event, with
   * the verbose text kept under errorMsg for onViewError.
   */
  private void setRequestErrors(PageInfo pageInfo, String title, String briefError, String verboseError)
  {
    CatalogListBean obj = (CatalogListBean)getBean(pageInfo);
    ResourceBundle msgBundle = obj.getCommonMsgBundle();

    Hashtable errorHash = new Hashtable();
    errorHash.put("titleText", title);
    errorHash.put("mainText", briefError);
    if (verboseError != null)
    {
      errorHash.put(msgBundle.getString("VIEW_ERROR"), "");
    }

	Hashtable errUrlHash = null;
	if (verboseError != null)
    {
	  errUrlHash = new Hashtable();
      errUrlHash.put(msgBundle.getString("VIEW_ERROR"), (this.getControllerURI(pageInfo, "viewError")));
      errUrlHash.put("errorMsg", verboseError);
	}

	setRequestType(pageInfo, "errors", errorHash, errUrlHash);
  }


  /**
   * Handles the return from the vpc controller: its message is posted, and when vpcupdate is
   * "true" the bean is dropped and the browser is sent to the start event with the same message
   * and target and type parameters.
   */
  private String onVpcReturn(PageInfo pageInfo)
  {
    resetMsgBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String msgType = request.getParameter("messsageType");
    String msgBody = request.getParameter("vpcmsgbody");
	String update  = request.getParameter("vpcupdate");
    m_logger.debug("update=" + update + ", msgType=" + msgType + ", msgBody=" + msgBody);

	if (msgType != null && msgBody != null)
	  setRequestInfo(pageInfo, msgType, msgBody);

	// Any value other than exactly "true", including a missing one, keeps the current bean and
	// just redisplays the page.
	if ("true".equals(update))
	{
	  m_logger.debug("============ reload the page");
      resetDefaultBean(pageInfo);

	  HashMap props = new HashMap();
	  // The start event reads messsageType and vpcmsgbody back from the URL, so the message
	  // survives the redirect and reload.
	  props.put("event", "start");
	  props.put("messsageType", msgType);
	  props.put("vpcmsgbody", msgBody);
	  String param  = "target,type";
      String url  = URLUtil.getURL(getControllerURI(pageInfo), props);
      url = ParamUtil.appendParams(url, param, request);


      PageForward newPage = new PageForward(url, true);
      m_logger.debug("url=" + url);
      setPageForward(pageInfo, newPage);
	}

	return getDefaultPage(pageInfo);
  }


  /**
   * Refreshes the vpc and obsolete flags on the bean when the row selection changes, so the
   * operation buttons match the newly selected catalog.
   */
  private String onChangeSelection(PageInfo pageInfo)
  {
    resetMsgBean(pageInfo);
    onSubmitForm(pageInfo);

	if (!isDBConsole(pageInfo))
    {
      VpcCatalogInfo cataInfo = getSelectedCatalog(pageInfo);
      boolean vpc      = (cataInfo == null)? false : cataInfo.isVpc();
      boolean obsolete = (cataInfo == null)? false : cataInfo.isObsolete();

      CatalogListObject obj = (CatalogListObject)getBean(pageInfo);
      obj.setVpc(vpc);
      obj.setObsolete(obsolete);
    }

	return getDefaultPage(pageInfo);
  }
}
