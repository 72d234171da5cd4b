/*
 * Runs the workspace manager pages that search for version-enabled objects and then enable or
 * disable versioning on the rows a user picks. Beans cached through getCachedObject link the
 * steps: the search bean under "searchVersionObject" holds criteria and results, and
 * handleOperationsGo copies the chosen rows into a second bean under "selectedSearchedObject"
 * tagged with operation id 1 for enable or 2 for disable. Table data sources for the search
 * results, the selected rows and the RIC set are built from those beans on first use and cached,
 * then exposed per page by setRequestAttributes and paged or sorted by onGoto and onSort. _onApply
 * hands the selected bean to a progress page whose commit step runs the change, and
 * setUpdateMsgInfo words the success message from the operation id and table names saved before
 * apply.
 */
package oracle.sysman.db.adm.workspacemgr;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.workspacemgr.ResultSetMappedObject;
import oracle.sysman.emo.adm.workspacemgr.WorkspaceUtils;
import oracle.sysman.emo.adm.workspacemgr.version.SingleVEObject;
import oracle.sysman.emo.adm.workspacemgr.version.SingleVEObjectsList;
import oracle.sysman.emo.adm.workspacemgr.version.VEObjectUIXDataSource;
import oracle.sysman.emo.adm.workspacemgr.version.VersionEnabledObject;
import oracle.sysman.emo.adm.workspacemgr.version.VersionEnabledObjectCommandHandler;
import oracle.sysman.emo.util.UIXDataSource;

public class VersionedObjectController extends DBController
{
  /**
   * One logger for every instance, used for debug output next to the System.out traces on the
   * error paths.
   */
  protected static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");
  /**
   * Base names of the database-object and workspace message catalogs, passed to
   * getResourceBundleString to look up labels in the request locale.
   */
  private String dbMsgClassName = DBObjectMsg.class.getName();
  private String wkMsgClassName = WorkspaceObjectMsg.class.getName();

  public VersionedObjectController()
  {
    super();
  }
  
  
  /**
   * Get the help topic associated with page
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    // Matches the displayed page's file name exactly, so any page other than the three listed,
    // including Show SQL, gets no help topic and null is returned.
    String helpTopic = null;
    String pageName = pageInfo.getFileName();
    if (pageName.equals("/database/workspace/searchVersionEnabledObjects"))
      helpTopic = "oemworkspace_cs_version_enabled_objects";
    else if (pageName.equals("/database/workspace/enableVersioning"))
      helpTopic = "oemworkspace_cs_enable_versioning";
    else if (pageName.equals("/database/workspace/disableVersioning"))
      helpTopic = "oemworkspace_cs_disable_versioning";
    else
      helpTopic = null;
    return helpTopic;
  }

  /***
   * Get the NavigatorPath for this page
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A trail built earlier in the same request, for example by handleShowSql with its extra Show
    // SQL link, is stored under this attribute and returned as is instead of being rebuilt without
    // that link.
    Link [] breadcrumbs = (Link[])request.getAttribute("oracle_sysman_emSDK_eml_nav_PageBreadCrumbs");
    if (breadcrumbs == null)
    {
      breadcrumbs = getNavigatorPath(pageInfo, null);
    }
    return breadcrumbs;
  }
  
  /**
   * Builds the whole trail in a fixed order: target links, the workspace link, the
   * versioned-objects list link with an optional enable or disable link, and finally the optional
   * Show SQL link. The result is stored under the attribute the public overload checks, so later
   * calls in this request reuse it.
   */
  private Link [] getNavigatorPath(PageInfo pageInfo, String destPage)
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    Link [] breadcrumbs = null;
    
    Vector links = new Vector();
    DBObjectLinkFactory.addTargetLinks(pageInfo, links);
    
    // add a link for the workspace
    WorkspaceUtils.addWorkspaceLinkToNavigationPath(pageInfo,links);
    
    addEventSpecificLink(pageInfo, links);
    getPageBreadcrumbs(pageInfo, destPage, links);

    // The array is sized to the Vector's exact length because copyInto needs room for every
    // element.
    breadcrumbs = new Link[links.size()];
    links.copyInto(breadcrumbs);
    request.setAttribute("oracle_sysman_emSDK_eml_nav_PageBreadCrumbs", breadcrumbs);
    
    return breadcrumbs;
  }
  /**
   * Only the Show SQL destination adds a link, built from the SHOWSQL label alone; any other
   * destPage, including the null passed by the public overload, leaves the list unchanged.
   */
  private void getPageBreadcrumbs(PageInfo pageInfo, String destPage, Vector pageLinks)
  {
    if ("/database/showSQL".equals(destPage))
    {
      pageLinks.add(WorkspaceUtils.createLinkInNavigationPath(getResourceBundleString(DBObjectMsg.class.getName(),pageInfo.getServletRequest(),"SHOWSQL")));
    }
  }
  
//This function adds the  target specific links to the navigation path
  protected void addEventSpecificLink(PageInfo pageInfo, Vector links)
  {
      // Always appends the versioned-objects list link, pointing at getCancelURL so it re-enters
      // with the redisplay event, then an enable or disable link pointing back to the current page
      // when an operation is under way. getSelectedSearchedVEObjectBean creates and caches the
      // selected bean if it is absent, so building breadcrumbs can create that bean as a side
      // effect.
      Link tmpLink = null;
      String dest = getBackURL(pageInfo);
      String header = "";
      String pageName = pageInfo.getFileName();
      String mainPageURL =  getCancelURL(pageInfo.getServletRequest());
      VersionEnabledObject selobjects = getSelectedSearchedVEObjectBean(pageInfo);
      header = getResourceBundleString(dbMsgClassName,pageInfo.getServletRequest(),"VERSION_ENABLED_OBJECTS");
      tmpLink = WorkspaceUtils.createLinkInNavigationPath(header, mainPageURL);
      links.addElement(tmpLink);
      // handleOperationsGo sets operation id 1 for enable and 2 for disable, so the operation link
      // still appears on pages whose file name is neither operation page, such as Show SQL reached
      // from one of them.
      if (("/database/workspace/enableVersioning".equals(pageName)) ||(selobjects.getOperationId() == 1))
      {
        header = getResourceBundleString(wkMsgClassName,pageInfo.getServletRequest(),"ENABLE_VERSIONING");
        Link tmpLink2 = WorkspaceUtils.createLinkInNavigationPath(header, dest);
        links.addElement(tmpLink2);
      }
      else if (("/database/workspace/disableVersioning".equals(pageName)) ||(selobjects.getOperationId() == 2))
      {
        header = getResourceBundleString(wkMsgClassName,pageInfo.getServletRequest(),"DISABLE_VERSIONING");
        Link tmpLink2 = WorkspaceUtils.createLinkInNavigationPath(header, dest);
        links.addElement(tmpLink2);
      }
  }
/**
 * When the base class sends the user to Show SQL, the trail is rebuilt here with a Show SQL link;
 * it lands in the request attribute, so the framework's later getNavigatorPath(PageInfo) call
 * returns this longer trail.
 */
protected String handleShowSql(PageInfo pageInfo)
  throws ServletException, IOException
  {
    String pageName = super.handleShowSql(pageInfo);
    if ("/database/showSQL".equals(pageName))
     this.getNavigatorPath(pageInfo, "/database/showSQL");
    return pageName;
  }
  /**
   * For search and noSearch every cached bean is dropped, so onSubmitForm builds a fresh search
   * bean from the posted criteria and a fresh table. The table runs doObjectSearch for search but
   * not for noSearch. Redisplay drops everything except the search bean, so the saved criteria are
   * kept and, because redisplay is a non-empty event, the rebuilt table runs the search again. All
   * branches return the search page.
   */
  protected String onEvent(String event,
      PageInfo pageInfo)
    throws ServletException, IOException
  {
    System.out.println("--------------VersionedObjectController onEvent -->IN event:"+event);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    request.getParameter("source");
    // Search Event only for the search page
    if("search".equals(event) || "noSearch".equals(event))
    { 
      resetBean(pageInfo);
      System.out.println("--------------onEvent -->IN  Search event:"+event);
      onSubmitForm(pageInfo);
      pageName = getDefaultPage();
    }
    // Redisplay event: when user refreshes the enable/disable page
    else if ("redisplay".equals(event))
    {
      selectiveResetBean(pageInfo);
      System.out.println("--------------onEvent -->IN  Search event:"+event);
      onSubmitForm(pageInfo); 
      pageName = getDefaultPage();
    }
    return getDefaultPage();
  }
  /**
   * Chooses what to save by the pageName request parameter, not the file name: on the search page
   * the criteria and then the checked rows go into the search bean and its table; on either
   * operation page the posted state goes into the selected bean. No path adds to errors, so the
   * returned table is always empty.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    logger.debug("onSubmitForm -->IN");
    Hashtable errors = new Hashtable();
    boolean doValidatation = true;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if ("/database/workspace/searchVersionEnabledObjects".equals(pageName))
    {
      VersionEnabledObject versionEnabledObject = getSearchResultsVEObjectBean(pageInfo);
      versionEnabledObject.saveSearchPageState(request);
      
      System.out.println("--------------onSubmit -->after:"+versionEnabledObject);
      // Fetching the data source can build it, and run the search, when it is not cached, so the
      // checked rows are recorded against the current result list.
      VEObjectUIXDataSource dataSource = this.getSearchedVersionedObjectsDSBean(pageInfo);
        storeMultiSelection(dataSource, errors, request);
     
    }
    else
      if ("/database/workspace/enableVersioning".equals(pageName)||"/database/workspace/disableVersioning".equals(pageName))
      {
        System.out.println("--------------onSubmit -->pageName:IN::"+pageName);
       
        VersionEnabledObject versionEnabledObject = getSelectedSearchedVEObjectBean(pageInfo);
        versionEnabledObject.saveEnableVersioningPageState(request);
      }
    
    return errors;
  }
  
  /**
   * Unmarks only the rows of the page being shown, so marks made on other pages of the table
   * survive. A start index above zero is lowered by one to get a list index; onGoto stores 1 for
   * Show All. Example: start index 11 with 10 rows clears indexes 10 through 19, stopping early at
   * the list size.
   */
  private void clearMultiSelection(VEObjectUIXDataSource dataSource, int numRows)
  {
    // clear all the marks if any
    int size = dataSource.getMyLength();
    if (size == 0)
      return;
    int firstRowIndex = dataSource.getStartIndex();
   
    if (firstRowIndex > 0)
      --firstRowIndex;
    System.out.println("--------------clearMultiSelection:firstRowIndex::"+firstRowIndex);
    for(int i=firstRowIndex; i<(firstRowIndex + numRows)&&i<size; i++)
      dataSource.clearSelectedIndexAt(i);
    System.out.println("--------------clearMultiSelection:firstRowIndex + numRows::"+firstRowIndex+numRows);
  }
  /**
   * The table posts its row count as searchVersionObjectTable:length and, for each checked row, a
   * searchVersionObjectTable:selected:i parameter whose value is that row's offset within the page
   * shown. Each offset is shifted by the page's start to give a list index. Example: start index
   * 21 becomes 20, and a posted value of 3 marks list index 23.
   */
  private void storeMultiSelection(VEObjectUIXDataSource dataSource,Hashtable errors, HttpServletRequest request)
  {
    int objectsListLength = dataSource.getMyLength();
    System.out.println("--------------onSubmit objectsListLength:"+objectsListLength);
    if (objectsListLength <= 0)
      return;

    String sRows = request.getParameter("searchVersionObjectTable:length");
    System.out.println("--------------store multiple selection:sRows::"+sRows);
    int firstRowIndex = dataSource.getStartIndex();
    if (firstRowIndex > 0)
      --firstRowIndex;
    System.out.println("--------------store multiple selection:dataSource.getStartIndex()::"+firstRowIndex);
    if (sRows != null)
    {
      // A non-numeric length makes Integer.parseInt throw NumberFormatException, which is not
      // caught in this method.
      int nRows = Integer.parseInt(sRows);
      //clear any selections on the current page
      clearMultiSelection(dataSource,nRows);

      for (int i=0; i < nRows; i++)
      {
        String param = "searchVersionObjectTable:selected:" + i;

        String value = request.getParameter(param);
        if (value != null)
        {
          int iRow = Integer.parseInt(value);
          iRow += firstRowIndex;
          // The loop stops at the first offset that falls past the end of the list, so positions
          // after it are not examined.
          if (iRow >= objectsListLength)
            break;
          dataSource.setSelectedIndexAt(iRow);
          System.out.println("--------------store multiple selection:iRow::"+iRow);
        } 
      }   
    }
    
    
  }
  /**
   * Starts the operation named by selectedOperationChoice. The selected bean and the
   * selected-objects and RIC data sources are dropped first, so all three are rebuilt from the
   * current selection. An ERRORINFO message left in the session by ProcessingCode.commit is moved
   * once into the request's errors table and removed, because the progress page's error URL comes
   * back with this event.
   */
  protected String handleOperationsGo(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    String pageName = request.getParameter("pageName");
    String sChoice = request.getParameter("selectedOperationChoice");
    System.out.println("--------------handleOperationsGo IN:"+sChoice);
    //Reset the selected objects bean and Search object bean before go
    setCachedObject(pageInfo, "selectedObjectsbean", null);
    setCachedObject(pageInfo, "selectedSearchedObject", null);
    setCachedObject(pageInfo, "ricSetObjectsbean", null);
    String message = null;
    message = (String)session.getAttribute("ERRORINFO");
  
    if (message != null)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText",getString("SQL_ERROR", pageInfo));
      errors.put("mainText",message);
      request.setAttribute("errors", errors);     
      session.removeAttribute("ERRORINFO");
    }
    VersionEnabledObject searchPageVEObject = getSearchResultsVEObjectBean(pageInfo);
    if ("ENABLE_VERSIONING".equals(sChoice))
    {
      System.out.println("--------------handleOperationsGo Search event:"+sChoice);
      // Records the search page's checked rows before they are copied. When this event arrives
      // from the progress page's error URL, which carries no pageName, onSubmitForm changes
      // nothing and the marks already held by the search bean are reused.
      onSubmitForm(pageInfo);
      VersionEnabledObject selToEnableVEObject = getSelectedSearchedVEObjectBean(pageInfo);
      selToEnableVEObject.setOperationId(1);
      // Enable copies only selected objects that are not yet versioned; the disable branch below
      // passes true and copies only those that already are.
      populateSelectedVEObject(searchPageVEObject, selToEnableVEObject, false);
      try{
        // The RIC set is fetched only when topologies are not selected, matching the check in
        // setRequestAttributes that decides whether the RIC table is shown. A fetch failure is put
        // on the request as a SQL error, and the enable page is still returned.
        if(selToEnableVEObject.isTopologiesSelected() == false)
        {
           System.out.println("VersionedObjectController: fetching RIC SET");
           selToEnableVEObject.setRICsetList(VersionEnabledObjectCommandHandler.getInstance().fetchRICSetfor(selToEnableVEObject.getVersionedObjectsList(), getEMConnection(request)));
        }
      }catch (AdminObjectException e)
      {
        this.handleSQLErrorCondition(pageInfo, e.getMessage());
        logger.debug("handleOperationsGo error:"+e);
        System.out.println("VersionedObjectController: handleOperationsGo error:"+e);
      }
      pageName = "/database/workspace/enableVersioning";
    }
    else if("DISABLE_VERSIONING".equals(sChoice))
    {
      System.out.println("--------------handleOperationsGo event:"+sChoice);
      onSubmitForm(pageInfo);
      VersionEnabledObject selTodisableObject = getSelectedSearchedVEObjectBean(pageInfo);
      selTodisableObject.setOperationId(2);
      populateSelectedVEObject(searchPageVEObject, selTodisableObject, true);
      // In case of disable, no ric set will be done
      pageName = "/database/workspace/disableVersioning";
    }
    System.out.println("--------------handleOperationsGo  pageName:"+pageName);
    // When the choice is neither operation, the pageName request parameter is returned unchanged,
    // which may be null.
    return pageName;
  }
  

  /**
   * Decides by the pageName request parameter: only the search page gets the search bean, and
   * every other value, including a missing one, gets the selected bean. getMainBean relies on
   * this, so applying from an operation page commits the selected bean.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    System.out.println("[VersionEnabledObject]: getBean -->IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    System.out.println("[VersionEnabledObject]: pageInfo.getFileName() -->"+pageInfo.getFileName());
      if ("/database/workspace/searchVersionEnabledObjects".equals(pageName))
      {
        System.out.println("[VersionEnabledObject]: getBean -->getSearchResultsBean");
        return getSearchResultsVEObjectBean(pageInfo);
      }
      else
      {
        System.out.println("[VersionEnabledObject]: getBean -->getSelectedSearchedObjectsBean");
        return getSelectedSearchedVEObjectBean(pageInfo);
      }
  }
  
  /**
   * Creates the search bean on first use and caches it. When initialize throws, the error is put
   * on the request and the bean is still cached and returned, so later requests reuse it without
   * trying initialize again until a reset clears the entry.
   */
  private VersionEnabledObject getSearchResultsVEObjectBean(PageInfo pageInfo) 
  {
    VersionEnabledObject versionEnabledObject = (VersionEnabledObject) getCachedObject(pageInfo,
        "searchVersionObject");
    if (null == versionEnabledObject)
    {
      System.out.println("[VersionEnabledObject]: getSearchResultsBean -->NEW");
      versionEnabledObject = new VersionEnabledObject();
      versionEnabledObject.setEditMode();
      versionEnabledObject.setEMConnection(getEMConnection(pageInfo));
      try
      {
        versionEnabledObject.initialize();
      } catch (AdminObjectException e)
      {
        handleSQLErrorCondition(pageInfo, e.getMessage());
        e.printStackTrace();
      }
      String otype = getString("VERSION_ENABLED_OBJECTS", pageInfo);
      String oname = versionEnabledObject.getName();
      versionEnabledObject.setHeader(getHeader(pageInfo, otype, oname));
      setCachedObject(pageInfo, "searchVersionObject", versionEnabledObject);
    } else
    {
      System.out.println("[VersionEnabledObject]: getSearchResultsBean -->From Cache:");
    }
    return versionEnabledObject;
  }
  /**
   * Creating the selected bean first makes sure the search bean exists and copies its topologies
   * flag, which decides whether the RIC set is fetched and shown. An initialize failure is
   * reported on the request, and the bean is still cached and returned.
   */
  private VersionEnabledObject getSelectedSearchedVEObjectBean(PageInfo pageInfo)
  {
    VersionEnabledObject selectedVEObject = (VersionEnabledObject) getCachedObject(pageInfo,
        "selectedSearchedObject");
    if (null == selectedVEObject)
    {
      VersionEnabledObject searchedObject = getSearchResultsVEObjectBean(pageInfo);      
      System.out.println("[VersionEnabledObject]: getSelectedSearchedObjectsBean -->NEW");
      selectedVEObject = new VersionEnabledObject();
      String otype = getString("VERSION_ENABLED_OBJECTS", pageInfo);
      selectedVEObject.setEditMode();
      try{
        selectedVEObject.initialize();
      }catch (AdminObjectException e)
      {
        handleSQLErrorCondition(pageInfo, e.getMessage());
      }
      selectedVEObject.setEMConnection(getEMConnection(pageInfo));
      selectedVEObject.setTopologiesSelected(searchedObject.isTopologiesSelected() );
      String oname = selectedVEObject.getName();
      selectedVEObject.setHeader(getHeader(pageInfo, otype, oname));
      setCachedObject(pageInfo, "selectedSearchedObject", selectedVEObject);
    }
    else
    {
      System.out.println("[VersionEnabledObject]: getSelectedSearchedObjectsBean -->From Cache:");
    }
    return selectedVEObject;
  }

  /**
   * Return the header text with the given title and target name. Maybe
   * overwritten by any sub class.
   */
  public String getHeader(PageInfo pageInfo, String otype, String oname)
  {
    // Chooses the enable or disable pattern from the workspace catalog when the event parameter or
    // the page's file name names that operation, and otherwise the VERSION_ENABLED_OBJECTS pattern
    // from the default catalog. The pattern is formatted with otype as argument {0}. Example: on
    // the enable page the ENABLE_VERSIONING pattern is filled with the otype label.
    String msgID = "VERSION_ENABLED_OBJECTS"; 
    String wkmsgID = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    Object[] args = null;
    args = new Object[1];
    VersionEnabledObject bean = null;
    String pageName = pageInfo.getFileName();
    Object object = getCachedObject(pageInfo, "mainEmoBean");
    if (null == object)
    {
      object = getCachedObject(pageInfo, "objectBean");
    }
    if (null == object)
    {
      object = getCachedObject(pageInfo, "defaultBean");
    }
    if (null != object && object instanceof BaseAdminObject)
    {
      bean = (VersionEnabledObject) object;
    }
    String event = WorkspaceUtils.formatStringValue(request.getParameter("event"));
    if("ENABLE_VERSIONING".equals(event) || ("/database/workspace/enableVersioning".equals(pageName)))
      wkmsgID = "ENABLE_VERSIONING";
    else if("DISABLE_VERSIONING".equals(event) || ("/database/workspace/disableVersioning".equals(pageName)))
      wkmsgID = "DISABLE_VERSIONING";
    args[0] = otype;
    String header = "";
    MessageFormat msgFmt = null;
    if(wkmsgID != null)
      msgFmt = new MessageFormat(getResourceBundleString(WorkspaceObjectMsg.class.getName(), request,wkmsgID));
    else if (null != msgID)
      msgFmt = new MessageFormat(getString(msgID, pageInfo));
    if (null != msgFmt)
      header = msgFmt.format(args);
    System.out.println("##########getHeader: header"+header);
    return header;
  }
  /** Performs the actual writeback operations for the submit. */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException,
      IOException
  {
    // The operation id, as a string, and the selected table names are placed on the request before
    // _onApply, because setUpdateMsgInfo reads perfOpmode when no perfOp parameter is present.
    HttpServletRequest request = pageInfo.getServletRequest();
    VersionEnabledObject bean = (VersionEnabledObject) getMainBean(pageInfo);
    int beanOperationId =  bean.getOperationId();
    //Save these params for later use (display) after bean gets removed from the cache
    request.setAttribute("perfOpmode",beanOperationId+"");
    request.setAttribute("perfOpObjects",bean.getVersionedObjectsList().getFullyQualifiedTableNamesString());
    return _onApply(pageInfo);
  }
/**
 * Builds the progress page that runs the commit. The header message key comes from the pageName
 * parameter and defaults to enable when the page is neither operation page. The method returns
 * null on both paths, and on success the navigation is set through setPageForward.
 */
protected Hashtable _onApply(PageInfo pageInfo) throws ServletException,IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true); 
    String sPageName = request.getParameter("pageName");
    String sChoice = "ENABLE_VERSIONING";
    if("/database/workspace/enableVersioning".equals(sPageName))
      sChoice = "ENABLE_VERSIONING";
    else if("/database/workspace/disableVersioning".equals(sPageName))
      sChoice ="DISABLE_VERSIONING";
    Hashtable errors = null;
    Object bean = getMainBean(pageInfo);    
    // A bean that is not an AdminObject ends the apply here, with no progress page set up.
    if (!(bean instanceof AdminObject))
      return errors;
    VersionEnabledObject object = (VersionEnabledObject) bean;
    int perOp =  object.getOperationId();
    String objectNames = object.getVersionedObjectsList().getFullyQualifiedTableNamesString();
    // Save then for later use (display) as these are used after bean is removed from the cache
    request.setAttribute("perfOpObjects",objectNames);
    // This will be used after ProgressPage is shown
    if (object.isCreating())
      request.setAttribute("mode", "create");
    else
      request.setAttribute("mode", "edit");

    String cancelurl = "";

    // A cancelURL request parameter is used only when isLocalURL accepts it; otherwise the value
    // comes from the cache and then from the session.
    String requestCancelURL = request.getParameter("cancelURL");
    if (requestCancelURL != null && isLocalURL(requestCancelURL, request))
    {
      cancelurl = requestCancelURL;    
    }
    else
    {
      cancelurl =(String)getCachedObject(pageInfo, "cancelURL");      
      if(cancelurl == null)
      {
          cancelurl  = (String)session.getAttribute("cancelURL");          
      }
    }
    String action = "createOK";
    // Example: for an enable operation the return URL gains "&createOK=true&perfOp=1", and
    // setUpdateMsgInfo reads perfOp back when the progress page forwards there.
    cancelurl = cancelurl + "&" + action + "=true&";
    
    cancelurl = cancelurl + "perfOp" + "=" + perOp;
    //Create an instance of an implementation of the
    //ProcessingCode inner class prior to instantiating the
    //ProcessBean class.
    ProcessingCode processingObject = new ProcessingCode();
    processingObject.setAdminObject(object);
    processingObject.setSession(request.getSession());
    //Create a ProcessBean bean and save the ProcessingCode object in it
    ProcessBean pb = new ProcessBean();
    pb.setProcessingObject(processingObject);

    //Set the primary message displayed on the top of the Progress Page
    pb.setPrimaryMessage("");

    //Add the step to run after the apply method has been run.
    pb.addStep("commit", "");
    pb.setPageHeader(getResourceBundleString(wkMsgClassName, pageInfo.getServletRequest(), sChoice));
    //Set the secondary message displayed on a progress page
    pb.setSecondaryMessage("");

    //Create an absolute error url pointing back to this controller
    //with the operationsGo event.
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // The error URL re-enters this controller with operationsGo and the chosen operation, so
    // handleOperationsGo reopens the same operation page and shows the ERRORINFO text that commit
    // stored.
    Hashtable hash = new Hashtable();
    hash.put("type", type);
    hash.put("target", target);
    hash.put("errorInfo", "conf");
    hash.put("event", "operationsGo");
    // Send the selected operation choice to call back in case of an error occurs
    hash.put("selectedOperationChoice",sChoice);
    String errorPageURL = URLUtil.getURL(request.getContextPath()
        + request.getServletPath() + '/'
            +"database/workspacemgr/versionedObject",hash);
    pb.setErrorURL(errorPageURL);

    //Set the return URL. The it will be a pageless URL because
    //when the progress page is finished, it will tell auto refresh
    // to call and cause the page to be forwarded to return url on
    //successful completion of the steps to perform.
    Hashtable hash1 = new Hashtable();
    hash1.put("type", type);
    hash1.put("target", target);
    // The return URL is the cancel URL with the operation markers, plus the target and type
    // parameters needed to find the database again.
    String returnURL = URLUtil.getURL(cancelurl, hash1);

    pb.setReturnURL(returnURL);
    //Set the highlighted tab based on the forwarding to return url
    pb.setSelectedGlobalTabOrButton("targets");
    //Set the highlighted header based on the forwarding to return url
    pb.setSelectedGlobalHeader("allTargets");
    //Save the progressbar bean in the HTTP Request object
    pb.storeData(request);

    PageForward pageForward = ProgressPageUtils
        .getPageForwardForProgressPage(request, pb);

    setPageForward(pageInfo, pageForward);
    return errors;
    
  }
  /**
   * Overload this function to modify the request data prepared for the
   * display() Page.
   * 
   * @param pageInfo
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The base attributes are set first; defaultBean and objectBean are then removed (a null value
    // acts as removal for servlet request attributes) and set again only for the three pages
    // handled here. Beans are chosen by the page's file name, while getBean uses the pageName
    // parameter.
    System.out.println("##########11111111111setRequestAttributes --> IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    super.setRequestAttributes(pageInfo);
    request.setAttribute("defaultBean", null);
    request.setAttribute("objectBean", null);
    String pageName = pageInfo.getFileName();
    String event = request.getParameter("event");
    System.out.println("##########setRequestAttributes --> event::"+event);
    if ("/database/workspace/searchVersionEnabledObjects".equals(pageName))
    {
      System.out.println("##########setRequestAttributes --> versionEnabledObject in::");
      VersionEnabledObject versionEnabledObject = getSearchResultsVEObjectBean(pageInfo);
      request.setAttribute("defaultBean", versionEnabledObject);
      request.setAttribute("objectBean", versionEnabledObject);
      //For initialization data to the search object table
      request.setAttribute("searchVersionObjectbean", getSearchedVersionedObjectsDSBean(pageInfo));
    }
    if ("/database/workspace/disableVersioning".equals(pageName))
    {
      VersionEnabledObject versionEnabledObject = getSelectedSearchedVEObjectBean(pageInfo);
      String otype = getString("VERSION_ENABLED_OBJECTS", pageInfo);
      String oname = versionEnabledObject.getName();
      // The header is recomputed on each display because getHeader's wording depends on the
      // current page and event.
      versionEnabledObject.setHeader(getHeader(pageInfo, otype, oname));
      request.setAttribute("defaultBean", versionEnabledObject);
      request.setAttribute("objectBean", versionEnabledObject);
      request.setAttribute("selectedObjectsbean", getSelectedObjectsDSBean(pageInfo));
      request.setAttribute("cancelURL", getCancelURL(request));
    }
    if ("/database/workspace/enableVersioning".equals(pageName))
    {
      VersionEnabledObject versionEnabledObject = getSelectedSearchedVEObjectBean(pageInfo);
      String otype = getString("VERSION_ENABLED_OBJECTS", pageInfo);
      String oname = versionEnabledObject.getName();
      versionEnabledObject.setHeader(getHeader(pageInfo, otype, oname));
      request.setAttribute("defaultBean", versionEnabledObject);
      request.setAttribute("objectBean", versionEnabledObject);
      request.setAttribute("selectedObjectsbean", getSelectedObjectsDSBean(pageInfo));
      // The RIC table is exposed only when topologies are not selected, the same case in which
      // handleOperationsGo fetched the RIC set.
      if(versionEnabledObject.isTopologiesSelected() == false)
        request.setAttribute("ricSetObjectsbean", getRICObjectsDSBean(pageInfo));
      request.setAttribute("cancelURL", getCancelURL(request));
    }
  }
  protected String getDefaultPage()
  {
    // The search page is the landing page for every event handled in onEvent.
    return "/database/workspace/searchVersionEnabledObjects";
  }
  /**
   * Clears the search bean, the selected bean and the search and selected data sources; the RIC
   * data source is left as is and is cleared by handleOperationsGo.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    System.out.println("-------------------RESET CALLED");
    super.resetBean(pageInfo);
    setCachedObject(pageInfo,"searchVersionObject",null);
    setCachedObject(pageInfo,"selectedSearchedObject",null);
    setCachedObject(pageInfo,"searchVersionObjectbean",null);
    setCachedObject(pageInfo,"selectedObjectsbean",null);
  }
  // Resets everything except the search page object
   protected void selectiveResetBean(PageInfo pageInfo)
  {
    // Keeps the search bean so the saved criteria and row marks survive a redisplay; everything
    // built from it is dropped and rebuilt.
    System.out.println("-------------------RESET CALLED");
    super.resetBean(pageInfo);
    setCachedObject(pageInfo,"selectedSearchedObject",null);
    setCachedObject(pageInfo,"searchVersionObjectbean",null);
    setCachedObject(pageInfo,"selectedObjectsbean",null);
  }
  /**
   * Dumps the request's attributes and parameters to the logger, then lets the base class dispatch
   * the event.
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException,IOException
  {
    System.out.println("--------------VersionedObjectController------------------");
    HttpServletRequest request = pageInfo.getServletRequest();
    /* dump the request attributes and params */
    WorkspaceUtils.dumpRequest(request,logger);
    return super.handleEvent(pageInfo);
  }
  
  /**
   * Builds the search table's data source on first use. doObjectSearch runs only when the event is
   * non-null, non-empty and not noSearch; otherwise the table shows whatever list the bean already
   * holds. DISABLE_OK and the RIC info message are set only on this build path, not when the
   * cached source is returned.
   */
  private VEObjectUIXDataSource getSearchedVersionedObjectsDSBean(PageInfo pageInfo)
  {
    System.out.println("VersionedObjectController: getSearchedVersionedObjectsDSBean -->IN ");
    HttpServletRequest request = pageInfo.getServletRequest();
    VersionEnabledObject veObject = this.getSearchResultsVEObjectBean(pageInfo);
    VEObjectUIXDataSource dataSource = (VEObjectUIXDataSource) getCachedObject(pageInfo,"searchVersionObjectbean");
    if(null == dataSource && veObject!= null)
    {
      System.out.println("VersionedObjectController: getSearchedVersionedObjectsDSBean -->NEW ");
      String event = request.getParameter("event");
      // The second constructor argument is true only for the search table; the selected and RIC
      // tables pass false.
      dataSource = new VEObjectUIXDataSource(pageInfo,true);
      try{
        if("".equals(event) == false && event != null  && "noSearch".equals(event) == false)
          VersionEnabledObjectCommandHandler.getInstance().doObjectSearch(veObject, getEMConnection(pageInfo.getServletRequest()));
        dataSource.setLocale(NLSUtil.getClientLocale(request));
        dataSource.populate(veObject.getVersionedObjectsList());
        request.setAttribute("DISABLE_OK", new Boolean(dataSource.ricHasIOT()));
        if(dataSource.ricHasIOT())
        {
          String msg = this.getResourceBundleString(wkMsgClassName, pageInfo.getServletRequest(),"ENABLE_VERSIONING_NOT_ALLOWED");
          // An existing info table is reused so the RIC message is added next to messages already
          // on the request instead of replacing them.
          Hashtable info = (Hashtable)(Hashtable) request.getAttribute("info");
          if (info == null){
            info = new Hashtable();
          }
          info.put("RIC", msg);    
          request.setAttribute("info", info);
        }
      }catch (AdminObjectException e)
      {
          handleSQLErrorCondition(pageInfo, e.getMessage());
          logger.debug("getSearchedVersionedObjectsBean error:"+e);
          System.out.println("VersionedObjectController: getSearchedVersionedObjectsDSBean error:"+e);
      }
      // The data source is cached even after a failed search, so later requests reuse it until
      // resetBean or selectiveResetBean clears the entry.
      setCachedObject(pageInfo,"searchVersionObjectbean",dataSource); 
    }
    else
      System.out.println("VersionedObjectController: getSearchedVersionedObjectsDSBean -->from Cache ");
    System.out.println("VersionedObjectController: getSearchedVersionedObjectsDSBean -->RETURN ");
    return dataSource;   
  }
  /**
   * Builds the selected-objects table from the selected bean's list, which
   * populateSelectedVEObject filled when the operation started. It is cached under
   * selectedObjectsbean, which handleOperationsGo and both reset methods clear.
   */
  private VEObjectUIXDataSource getSelectedObjectsDSBean(PageInfo pageInfo)
  {
    System.out.println("VersionedObjectController: getSelectedObjectsBean -->IN ");
    HttpServletRequest request = pageInfo.getServletRequest();
    VersionEnabledObject searchPageVEObject = this.getSearchResultsVEObjectBean(pageInfo);
    VEObjectUIXDataSource dataSource = (VEObjectUIXDataSource) getCachedObject(pageInfo,"selectedObjectsbean");
    if(dataSource == null && searchPageVEObject!= null)
    {
      System.out.println("VersionedObjectController: getSelectedObjectsBean -->NEW ");
      dataSource = new VEObjectUIXDataSource(pageInfo,false);
      VersionEnabledObject selectedObjectsVEObject =  getSelectedSearchedVEObjectBean(pageInfo);
      dataSource.setLocale(NLSUtil.getClientLocale(request));
      dataSource.populate(selectedObjectsVEObject.getVersionedObjectsList()); 
      request.setAttribute("DISABLE_OK", new Boolean(dataSource.ricHasIOT()));
      if(dataSource.ricHasIOT())
      {
        String msg = this.getResourceBundleString(wkMsgClassName, pageInfo.getServletRequest(),"ENABLE_VERSIONING_NOT_ALLOWED");
        Hashtable info = (Hashtable)(Hashtable) request.getAttribute("info");
        if (info == null){
          info = new Hashtable();
        }
        info.put("RIC", msg);    
        request.setAttribute("info", info);
      }
      setCachedObject(pageInfo,"selectedObjectsbean",dataSource);
    }else
      System.out.println("VersionedObjectController: getSelectedObjectsBean -->from Cache ");
    System.out.println("VersionedObjectController: getSelectedObjectsBean -->RETURN ");
    return dataSource;   
  }
  
  /**
   * Builds the RIC table from the selected bean's RIC set list, which handleOperationsGo fetches
   * only when topologies are not selected. The source is cached until handleOperationsGo clears
   * it, since neither reset method does.
   */
  private VEObjectUIXDataSource getRICObjectsDSBean(PageInfo pageInfo)
  {
    System.out.println("VersionedObjectController: getRICObjectsDSBean -->IN ");
    HttpServletRequest request = pageInfo.getServletRequest();
    VEObjectUIXDataSource dataSource = (VEObjectUIXDataSource) getCachedObject(pageInfo,"ricSetObjectsbean");
    if(dataSource == null)
    {      
      System.out.println("VersionedObjectController: getRICObjectsDSBean -->NEW ");
      VersionEnabledObject selectedObjectsVEObject =  getSelectedSearchedVEObjectBean(pageInfo);
      dataSource = new VEObjectUIXDataSource(pageInfo,false);
      SingleVEObjectsList ricSetList = selectedObjectsVEObject.getRICsetList();
      System.out.println("VersionedObjectController: getRICObjectsDSBean::searchedObjects --"+ricSetList);
      dataSource.setLocale(NLSUtil.getClientLocale(request));
      dataSource.populate(ricSetList);
      request.setAttribute("DISABLE_OK", new Boolean(dataSource.ricHasIOT()));
      if(dataSource.ricHasIOT())
      {
        String msg = this.getResourceBundleString(wkMsgClassName, pageInfo.getServletRequest(),"ENABLE_VERSIONING_NOT_ALLOWED");
        Hashtable info = (Hashtable)(Hashtable) request.getAttribute("info");
        if (info == null){
          info = new Hashtable();
        }
        info.put("RIC", msg);    
        request.setAttribute("info", info);
      }
      setCachedObject(pageInfo,"ricSetObjectsbean",dataSource); 
      
    }else
      System.out.println("VersionedObjectController: getRICObjectsDSBean -->from Cache ");
    System.out.println("VersionedObjectController: getRICObjectsDSBean -->RETURN ");
    return dataSource; 
  }  
  /**
   * The source parameter names the table to sort, the value parameter is the column index and
   * state is the column's current sort state. A state of "ascending" sets sortAscending to false,
   * and any other or missing state sorts ascending. An unknown source sorts nothing.
   */
  protected void onSort(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
   if (null == source)
      return;

    String value = request.getParameter("value");
    if (null == value)
      value = "";
    // Integer.decode also accepts hex forms such as 0x1, and a missing value, replaced by "",
    // makes it throw NumberFormatException, which is not caught here.
    int column = Integer.decode(value).intValue();

    String state = request.getParameter("state");
    if (null == state)
      state = "";
    boolean sortAscending = true;
    System.out.println("VersionedObjectController: onSort -->IN ");
    if (state.equals("ascending"))
      sortAscending = false;
    if(source == null || source.equals(""))
      return;
    if ("searchVersionObjectTable".equals(source))
    {
      System.out.println("VersionedObjectController: onSort  SEARCH_VERSIONED_OBJECTS_TABLE-->IN ");
      getSearchedVersionedObjectsDSBean(pageInfo).sort(column, sortAscending);
    }
    else if ("selectedVersionObjectTable".equals(source))
      getSelectedObjectsDSBean(pageInfo).sort(column, sortAscending);
    else if ("ricSetTable".equals(source))
      getRICObjectsDSBean(pageInfo).sort(column, sortAscending);
  }
  
  /**
   * Moves one of the three tables to another page. A value of "all" shows every row from start
   * index 1, and any other value is parsed as the new start index. Any exception, such as a
   * non-numeric value, is logged and rethrown as a ServletException, and an unknown source changes
   * nothing.
   */
  protected void onGoto(PageInfo pageInfo) throws ServletException,IOException
  {   
     HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");
      java.lang.String value = request.getParameter("value");
      boolean recordNavigation = false;
      if (source == null || source.equals(""))
        return;
      UIXDataSource dataSource = null;
      if ("searchVersionObjectTable".equals(source))
      {
        dataSource = (UIXDataSource)getSearchedVersionedObjectsDSBean(pageInfo);
        recordNavigation = true;
      }
      else if ("selectedVersionObjectTable".equals(source))
      {
        dataSource = (UIXDataSource)getSelectedObjectsDSBean(pageInfo);
        recordNavigation = true;
      }
      else if ("ricSetTable".equals(source))
      {
        dataSource = (UIXDataSource)getRICObjectsDSBean(pageInfo);
        recordNavigation = true;
      }
      if (recordNavigation)
      {
        if ("all".equals(value)) 
        {
          dataSource.setShowAll(true);
          dataSource.setStartIndex(1);
        } else 
        {
          int valueInt = Integer.parseInt(value);          
          dataSource.setShowAll(false);
          dataSource.setStartIndex(valueInt);
        }
      }
    } catch (Exception e)
    {
      logException(e);
      throw new ServletException(e.toString());
    }
    return;
  }
  
  /**
   * Stores the table under the request attribute "error", separate from the "errors" attribute
   * used for SQL errors; setUpdateMsgInfo checks both before showing a success message.
   */
  private void handleErrorCondition(PageInfo pageInfo, String messageKey,
      String message,String mainText,String titleText)
  {
    Hashtable errors = new Hashtable();

    errors.put(messageKey, message);
    errors.put("titleText", mainText);
    errors.put("mainText", titleText);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("error", errors);
  }
  // Use generic method
  private void handleErrorCondition(PageInfo pageInfo, String messageKey,
      String message)
  {
    // Supplies the generic validation-error texts from the database-object catalog.
    HttpServletRequest request = pageInfo.getServletRequest();
    String mainText  = getResourceBundleString(dbMsgClassName,request,"VALIDATION_ERROR");
    String titleText  = getResourceBundleString(dbMsgClassName,request,"CORRECT_ERROR");
    handleErrorCondition(pageInfo,messageKey,message,mainText,titleText);
    
  }
  /**
   * A URL with neither scheme nor authority is accepted unless it starts with "//". An absolute
   * URL is accepted only for http or https when its host equals the request's server name,
   * ignoring case; the port is not compared. Example: "/em/console?x=1" is accepted, while an
   * https URL naming another host is refused, and a string that does not parse as a URI is
   * refused.
   */
  private boolean isLocalURL(String url, HttpServletRequest request)
  {
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null && uri.getRawAuthority() == null)
        return !url.startsWith("//");
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
          && uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }
  /**
   * The bundle is resolved for the request's locale, and ResourceBundle.getString throws
   * MissingResourceException when the key is absent.
   */
  private String getResourceBundleString(String msgClassName,HttpServletRequest request, String messageID)
  {
    ResourceBundle rbs = ResourceBundle.getBundle(msgClassName, request.getLocale());
    return rbs.getString(messageID);
  }
          
  /**
   * Adds the message to any info table already on the request under messageKey, creating the table
   * when none exists.
   */
  private void handleInfoCondition(PageInfo pageInfo, String msgClassName, String messageID,
      String messageKey)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String msg  = getResourceBundleString(msgClassName,request,messageID);  
    Hashtable info = (Hashtable)(Hashtable) request.getAttribute("info");
    if (info == null){
      info = new Hashtable();
    }
        
    info.put(messageKey, msg);

    request.setAttribute("info", info);
  }
  /**
   * Replaces any errors table already on the request, so only the latest SQL error message is
   * shown.
   */
  protected void handleSQLErrorCondition(PageInfo pageInfo,String message)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    errors.put("titleText",getString("SQL_ERROR", pageInfo));
    errors.put("mainText",message);
    request.setAttribute("errors", errors);     
  }
  /**
   * Builds a URL back to this controller with the redisplay event, which onEvent handles by
   * keeping the search bean, then appends the target, type and otype parameters copied from the
   * current request.
   */
  protected String getCancelURL(HttpServletRequest request)
  {
    String pageUrl = "";
    HashMap props = new HashMap();
    pageUrl = "";

    // Add the event for redisplay
    props.put("otype", "VERSION_ENABLED_OBJECT");
    props.put("event", "redisplay");

    pageUrl = URLUtil.getURL(request.getContextPath() + request.getServletPath() + '/' + "database/workspacemgr/versionedObject",props,null,true);

    pageUrl = ParamUtil.appendParams(pageUrl, "target,type,otype", request);
    return pageUrl;

  }
  /**
   * Returns the key unchanged instead of deriving one from pageInfo.
   */
  public String getCachedKey(PageInfo pageInfo, String key) {
    return key;
  }
  /**
   * The bean committed on apply is whatever getBean picks for the pageName parameter, which is the
   * selected bean on either operation page.
   */
  protected Object getMainBean(PageInfo pageInfo) 
  {
    System.out.println("--------------VersionedObjectController getMainBean -->IN ");
    return getBean(pageInfo);
  }
  
  /**
   * Shows the success message only when neither "errors" nor "error" is on the request. The
   * operation id comes from the perfOp parameter on the return URL, or from the perfOpmode
   * attribute set by onApply in the same request. Example: perfOp=2 selects
   * SUCCESS_DISABLE_VERSIONING, formatted with the table names as {0}; a missing id or one other
   * than 1 or 2 falls back to the base class message.
   */
  protected void setUpdateMsgInfo(PageInfo pageInfo)
  {
    // Display the success message only if there is not any error occurred
    HttpServletRequest request = pageInfo.getServletRequest();
    Object sqlerrors = request.getAttribute("errors");
    Object errors = request.getAttribute("error");
    System.out.println("*****************setUpdateMsgInfo");
    if(sqlerrors==null && errors == null)
    {
      String strOperationId = request.getParameter("perfOp");
      int perfOperationId = -1;
      System.out.println("*****************setUpdateMsgInfo:strOperationId:" + strOperationId);
      if(strOperationId == null)
      {
        // Get the parameters saved during the apply
        strOperationId = (String)request.getAttribute("perfOpmode");
        System.out.println("*****************setUpdateMsgInfo:strOperationId:getAttribute" + strOperationId);
      }
      if(strOperationId != null)
        perfOperationId = WorkspaceUtils.getIntFrom(strOperationId);     
      String mesgID = this.getSuccessMessageByOperationId(perfOperationId);
      System.out.println("*****************setUpdateMsgInfo:perfOperationId:" + perfOperationId);
      System.out.println("*****************setUpdateMsgInfo:mesgID:" + mesgID);
      if((perfOperationId == -1) || (mesgID == null))
      {
        System.out.println("*****************setUpdateMsgInfo:SUPER CALLED:"+strOperationId);
        super.setUpdateMsgInfo(pageInfo);
        return;
      }
      MessageFormat msgFmt = null;
      String msg = null;
      String oname = this.getOname(pageInfo);
      String otype = getString("WORKSPACE_OBJECT", pageInfo);
      msgFmt = new MessageFormat(getStringFromWorkspaceMsg(mesgID,pageInfo));
      String tablesName = null;
      Object[] args = null;
      if(perfOperationId != -1)
      {
        // perfOpObjects is the list of table names that onApply and _onApply put on the request
        // before the bean left the cache.
        tablesName = (String)request.getAttribute("perfOpObjects");
        System.out.println("*****************setUpdateMsgInfo:tablesName:" + tablesName);
        args = new Object[] { tablesName };
      }
      msg = msgFmt.format(args);
      System.out.println("*****************setUpdateMsgInfo:msg:" + msg);
      // The info table is replaced rather than merged, so this message is the only info shown.
      if (msg != null && msg.length() > 0)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));
        info.put("mainText", msg);

        request.setAttribute("info", info);
      }
      return;
    }
    System.out.println("*****************setUpdateMsgInfo:SUPER ERROR CALLED:");
    super.setUpdateMsgInfo(pageInfo);
      

  }
  /**
   * Maps 1 to the enable message and 2 to the disable message, the ids handleOperationsGo sets;
   * any other id yields null.
   */
  private String getSuccessMessageByOperationId(int operationId)
  {
    String msg = null;
    if(operationId== -1)
      return null;
    if(operationId== 1)
      msg = "SUCCESS_ENABLE_VERSIONING";
    else if(operationId== 2)
      msg = "SUCCESS_DISABLE_VERSIONING";     
    return msg;
  }
  
  protected String getStringFromWorkspaceMsg(String msgID, PageInfo pageInfo)
  {
    // Looks up the key in the workspace message catalog for the request's locale.
    HttpServletRequest request = pageInfo.getServletRequest();
    String name = WorkspaceObjectMsg.class.getName();
    return getResourceBundleString(name, request, msgID);
  }
  /**
   * Copies the rows that are both selected and in the wanted versioned state into a new list with
   * the same topology flag, adding each as its clone() result. Example: with A versioned and
   * selected, B unversioned and selected, and C unversioned and unselected, enable gets only B and
   * disable gets only A.
   */
  private void populateSelectedVEObject(VersionEnabledObject searchPageVEObject,VersionEnabledObject selectedObjectsVEObject, boolean alreadyVersioned)
  {
    SingleVEObjectsList searchedObjects =  searchPageVEObject.getVersionedObjectsList();
    SingleVEObjectsList selectedObjects = new SingleVEObjectsList(searchedObjects.isTopology());
    for(int i=0; i<searchedObjects.getLength(); i++)
    {
      SingleVEObject obj = searchedObjects.get(i);
      if(obj.isVersioned() == alreadyVersioned && obj.isSelected())
        selectedObjects.addElement((ResultSetMappedObject)obj.clone());
    }
    System.out.println("VersionedObjectController: getSelectedObjectsBean::selectedObjects --"+selectedObjects);
    System.out.println("-----------------------------------------------");
    selectedObjectsVEObject.setVersionedObjectsList(selectedObjects);
  }
  /**
   * Object stored in the ProcessBean; the progress page calls its commit step after setAdminObject
   * and setSession have given it the bean and the session.
   */
  public class ProcessingCode 
  {
    int msgNum = 0;
    /**
     * The selected bean that _onApply passes in and that commit writes back.
     */
    VersionEnabledObject adminObject = null;
    HttpSession session = null;
    Hashtable errors = null;

    public ProcessingCode(){
    }

    public void setSession(HttpSession s)
    {
      session = s;
    }

    public void setAdminObject(VersionEnabledObject admObj)
    {
      adminObject = admObj;
    }
    // This is the method that will be executed when the user presses SUBMIT,
    // but at the
    // Progress Page.
    public void commit() 
    throws AdminObjectException
    {
      // When a session is present, the failure text is saved as ERRORINFO, which
      // handleOperationsGo shows after the error URL returns, and the exception is thrown again so
      // the progress page treats the step as failed.
      try
      {
        adminObject.commit();        
      }catch (AdminObjectException ex)
      {
        if (session != null)
        {
          session.setAttribute("ERRORINFO", ex.toString());
          throw ex;
        }
      }
     }
  }
}
