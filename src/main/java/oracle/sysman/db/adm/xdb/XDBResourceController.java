/*
 * Servlet controller for creating, viewing, editing and deleting XML database resources, built on
 * XDBRootController. handleRequest serves the showXMLContent event itself by streaming XML into
 * the response, and hands every other request to the base class. The remaining overrides cover
 * event dispatch, form submission, breadcrumbs, help topics, headers and request attributes. Event
 * handlers return a page path, and the page hooks then prepare that path. All of them share one
 * XDBResourceObject cached under objectBean by getXDBResourceBean. Its mode is set from the event
 * when the bean is first created, and its request params are refreshed on every access.
 */
package oracle.sysman.db.adm.xdb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.ParameterNames;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.xdb.XDBConstants;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.XDBUtil;
import oracle.sysman.emo.xdb.events.Constants;
import oracle.sysman.emo.xdb.res.XDBResourceObject;

public class XDBResourceController extends XDBRootController 
                                   implements XDBConstants, ParameterNames,Constants {
    
  /**
   * Comma-separated names of the request parameters that getSearchRedisplayUrl copies onto the
   * search redisplay URL through ParamUtil.appendParams, so the search page gets back its target
   * and object type values.
   */
  private static final String SEARCH_PAGE_PARAMS = "target,type,cmeTarget,cmeType,objectType,otype";
    
  /**
   * Intercepts only the showXMLContent event, whose handler writes the XML into the response and
   * returns null. Every other event, including a missing one, goes unchanged to the base class
   * handleRequest. The event check here is a case-sensitive equals, unlike most event checks in
   * this class.
   */
  @Override
  public PageForward handleRequest(String path, Map properties, Map queryParams, 
      ServletContext context, HttpServletRequest request, 
      HttpServletResponse response) throws IOException, ServletException {
    String event = request.getParameter("event");
    logDebugMessage("#### XDBResourceController.handleRequest called for event:["+event+"]...");
        
    if(event!=null && event.equals("showXMLContent")){
      // A PageInfo is built here because the base class is bypassed for this event, and
      // onShowXMLContent reads the request and response through it.
      PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
      return onShowXMLContent(pageInfo);
    }
        
    logDebugMessage("Base class will handle it");
    return super.handleRequest(path, properties, queryParams, context, request, response);
  }
    
  /**
   * Handles the edit ACL event in this class; multipart requests and all
   * other events are passed to the base class.
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException {
    logDebugMessage(" ##### XDBResourceController.handleEvent called... ");
    HttpServletRequest request = pageInfo.getServletRequest();
    // Multipart requests (file uploads) go straight to the base class before the event is read, so
    // an xdbEditACL event sent as multipart is not handled in this class.
    if (MultipartFormHandler.isMultipartRequest(request))  
    {
      logDebugMessage(" Multipart and so let base class handle it... ");
      return super.handleEvent(pageInfo);
    }

    String newPage=null;
    // The event is read through Em2goUtil rather than request.getParameter, and matched ignoring
    // case. So xdbEditACL and XDBEDITACL both reach onEditACLEvent, which returns a PageForward
    // built from a URL instead of a page name.
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    if(event!=null && event.equalsIgnoreCase("xdbEditACL")){
      logDebugMessage("handle edit ACL Event in this class...");
      return onEditACLEvent(pageInfo);
    }
    logDebugMessage(" Allow super class to take of this event... ");
    return super.handleEvent(pageInfo);
  }
    
  /**
   * Maps the event name to a page path, ignoring case except for the subTab prefix, which is
   * matched with a case-sensitive startsWith. When no branch matches, or the chosen handler yields
   * null (for example a sub tab event it does not recognise), the base class onEvent picks the
   * page. The event must not be null, as it is compared without a null check.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest req = null;
    String newPage=null;
    String source =null;
    if(pageInfo!=null){
      req = pageInfo.getServletRequest();
      source= req.getParameter("source");
    }
    logDebugMessage("############ onEvent method called for XDBResourceController, event is: "+event+
      " and source is: "+source);
    
    if (event.equalsIgnoreCase("create"))
    {
      newPage=onXDBResourceCreateEvent(pageInfo);
    }
    else if(event.equalsIgnoreCase("view")){
      newPage=onXDBResourceViewEvent(pageInfo);
    }
    else if(event.equalsIgnoreCase("edit")){
      newPage=onXDBResourceEditEvent(pageInfo);
    }
    else if(event.startsWith("subTab")){
      newPage= onXDBResourceSubTabEvent(pageInfo, event);
    }
    else if(event.equalsIgnoreCase("resTypeChangeEvent")){
      newPage = onXDBResourceSelTypeChangeEvent(pageInfo, event);
    }
    
    else if(event.equalsIgnoreCase("resSourceChangeEvent")){
      newPage = onXDBResourceSourceChangedEvent(pageInfo);
    }
    else if(event.equalsIgnoreCase("xdbCreateACL")){
      //Submit the page and then show the ACL create page.
      onSubmitForm(pageInfo);
      
      // The page switches to ACL creation whatever onSubmitForm returns. Any validation errors are
      // only left on the request as the errors attribute.
      newPage = "/database/xdb/acls/createPage";
    }
    else if(event.equalsIgnoreCase("xdbResDisplayContents")){
      newPage=onXDBResourceDisplayContentsEvent(pageInfo);
    }
    else if(event.equalsIgnoreCase("displayEventListeners")){
      newPage = onDisplayEventListeners(pageInfo);
    }
    
    // A null newPage here means no branch matched or the handler chose no page. The base class
    // then handles the event; if it also returns null, that is only logged.
    if(newPage==null){
        newPage = super.onEvent(event, pageInfo);
    }
    logDebugMessage("newPage returned from XDBResourceController is " + newPage + " for event: "+event);
    if(newPage==null){
      logMessage("Page returned from XDBResourceController is null",Log4jLevel.DEBUG);
    }
    logDebugMessage("############ onEvent method for XDBResourceController ended");
    return newPage;
  }
    
  /**
   * Prepares the cached bean for the event listener list and returns that page. The path spelling
   * displayEventListners must match the one checked in addPageBreadCrumbs and
   * getBeanForTableSource.
   */
  private String onDisplayEventListeners(PageInfo pageInfo) {
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);
    resBean.initForDisplayEventListeners();
    return "/database/xdb/res/displayEventListners";
  }

    
  /**
   * Returns the general tab of resource creation as this controller's default page.
   */
  @Override
  protected String getDefaultPage() {
    logDebugMessage("########### getDefaultPage called for XDBResourceController");
    return "/database/xdb/res/createGeneral";
  }
    
  /**
   * Appends breadcrumbs to vLinks by destination page, in three groups. The create, security,
   * edit, view and delete pages get the search results link and a current resource link. The
   * display contents and event listener pages put a view link between those two. The SQL page adds
   * a resource link back to the previous page and a final SHOWSQL entry. Any other destination
   * adds nothing.
   */
  @Override
  protected void addPageBreadCrumbs(PageInfo pageInfo, String destPage, Vector vLinks) {
    logDebugMessage("Calling XDBResourceController.addPageBreadCrumbs for destination page: " + 
      destPage);
    HttpServletRequest request = pageInfo.getServletRequest();
    if (("/database/xdb/res/createGeneral".equals(destPage)) ||
      ("/database/xdb/res/securityPage".equals(destPage)) ||
      ("/database/xdb/res/editPage".equals(destPage)) ||
      ("/database/xdb/res/viewPage".equals(destPage)) ||
      ("/database/xdb/res/deletePage".equals(destPage))) {
      /* BASE NAME .. XML Database ResourcesSearch page
       * Result (null) */
      XDBRequestParams params = null;
      // Without a cancelURL parameter, the params for the search results crumb are built together
      // with the search redisplay URL; with one, only from the page info.
      if(request.getParameter("cancelURL")==null)
        params = getRequestParams(pageInfo, getSearchRedisplayUrl(pageInfo));
      else
        params = getRequestParams(pageInfo);
      XDBUtil.addXDBResourceSearchResultsLink(params, vLinks);
      // The last crumb names the current resource and has an empty destination.
      vLinks.add(createXDBResLink(pageInfo, ""));
    }
    /* BASE NAME .. XML Database ResourcesSearch page
     * Result .. View
     * Current Page .. Display Contents */
        
    else if (("/database/xdb/res/displayContents".equals(destPage)) ||
      ("/database/xdb/res/displayEventListners".equals(destPage))) {
        
      XDBUtil.addXDBResourceSearchResultsLink(getRequestParams(pageInfo),vLinks);
      // The middle crumb points back to the resource view page, through getBackURL with the view
      // event and no lastEvent.
      vLinks.add(createXDBResViewLink(pageInfo,getBackURL(pageInfo,"view",null)));
      vLinks.add(createXDBResLink(pageInfo,""));
    }
    /* BASE NAME .. XML Database ResourcesSearch page
     * Result .. View
     * Current Page .. Run SQL Command */
    else if("/database/showSQL".equals(destPage)) {
      XDBUtil.addXDBResourceSearchResultsLink(getRequestParams(pageInfo), vLinks);
      vLinks.add(createXDBResLink(pageInfo,getBackURL(pageInfo)));
      // The SHOWSQL text comes from the DBObjectMsg bundle resolved for this request. It serves as
      // both name and text of the last crumb, which has an empty destination.
      ResourceBundle dbMsgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            Link tmpLink = new Link();
      tmpLink.setName(dbMsgBundle.getString("SHOWSQL"));
      tmpLink.setText(dbMsgBundle.getString("SHOWSQL"));
      tmpLink.setDestination("");
      vLinks.add(tmpLink);
    }
  }
    
  /**
   * Returns the shared XDBResourceObject from getXDBResourceBean instead of the base class bean
   * directly, creating and caching it on first use.
   */
  @Override
  protected Object getBean(PageInfo pageInfo) 
  {
    logDebugMessage("####################### XDBResourceController.getBean() called...");
    Object retObj =  getXDBResourceBean(pageInfo);
    logDebugMessage("############### XDBResourceController.getBean() returned :"+retObj);
    return retObj;
  }
   
    
  /**
   * After the base class attributes, always sets xdbResourceBundle. For the six resource pages,
   * compared ignoring case, it also exposes the bean as objectBean and sets a cancelURL. Display
   * contents cancels back to the previous page through getBackURL; the others cancel to the search
   * redisplay URL. The security page also gets createACLLink, and display contents gets
   * showXMLLink.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo) {
    logDebugMessage("################ XDBResourceController.setRequestAttributes called..");
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("xdbResourceBundle",new BundleDataObject(NLSUtil.getBundle(XDBResMsg.class.getName(), request)));
    String pageName = pageInfo.getFileName();
    if("/database/xdb/res/createGeneral".equalsIgnoreCase(pageName) || 
      "/database/xdb/res/securityPage".equalsIgnoreCase(pageName) || 
      "/database/xdb/res/viewPage".equalsIgnoreCase(pageName) ||
      "/database/xdb/res/editPage".equalsIgnoreCase(pageName) ||
      "/database/xdb/res/deletePage".equalsIgnoreCase(pageName) ||
      "/database/xdb/res/displayContents".equalsIgnoreCase(pageName)
      ){
      logDebugMessage("Setting attributes for page:"+pageName);
      XDBResourceObject resBean = getXDBResourceBean(pageInfo);
      request.setAttribute("objectBean", resBean);
      if("/database/xdb/res/displayContents".equalsIgnoreCase(pageName))
        request.setAttribute("cancelURL",getBackURL(pageInfo));
      else
        request.setAttribute("cancelURL",getSearchRedisplayUrl(pageInfo));
      if("/database/xdb/res/securityPage".equalsIgnoreCase(pageName))
        request.setAttribute("createACLLink",getCreateACLURL(pageInfo));
      if("/database/xdb/res/displayContents".equalsIgnoreCase(pageName))
        request.setAttribute("showXMLLink",getShowXMLResLink(pageInfo));
    }
    logDebugMessage("################## XDBResourceController.setRequestAttributes end..");
  }
    
  /**
   * Only logs the pageName parameter and delegates to the base class; the cached bean is not
   * touched here.
   */
  @Override
  protected void resetBean(PageInfo pageInfo) 
  {
    logDebugMessage("############ resetBean called for page name: "+pageInfo.getServletRequest().getParameter("pageName"));
    super.resetBean(pageInfo);
  }
    
  /**
   * Submits with validation on. Events that must keep the user's partial input without checks call
   * the two-argument form with false.
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo) {
    return onSubmitForm(pageInfo,true);
  }
    
  /**
   * Copies request parameters into the cached bean and validates it when asked. For a valid create
   * general page, it also loads file or URL contents and then sets the ACL from the parent.
   * Returns the errors table, which is empty when everything passed. Any errors also get the title
   * and main text and are put on the request as errors. With validate false, errors from the
   * property copy are still reported.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, boolean validate) {
    HttpServletRequest request = pageInfo.getServletRequest();
    //When lastEvent is set, the submitted page is given by prevPage instead of pageName.
    String lastEvent = request.getParameter("lastEvent");
    String pageName  = null;
    // With validate true and no errors, pageName must be set, since equalsIgnoreCase is called on
    // it.
    if(lastEvent==null)
      pageName = request.getParameter("pageName");
    else 
      pageName = request.getParameter("prevPage");
    logDebugMessage("XDBResourceController.submitForm called for page name: "+pageName + " with page info "+pageInfo);
    Hashtable errors = new Hashtable();
    XDBResourceObject resBean = getXDBResourceBean(pageInfo); 
        
    // Any entries BeanUtils puts into errors are reported even when validate is false.
    BeanUtils.setPropertiesFromRequest(resBean, request, errors);
    if(validate){
      resBean.validate(errors);
    }
    if(errors!=null && !errors.isEmpty()){
      errorsSetup(errors,request);
    }
    else if(validate && pageName.equalsIgnoreCase("/database/xdb/res/createGeneral")){
      //For a file resource, read the contents from the selected file or URL source.
      if(resBean.isResFileType()){
        // Only FILESOURCE and URLSOURCE, compared ignoring case, load contents here; any other
        // source loads nothing. getResSource must not return null at this point.
        if(resBean.getResSource().equalsIgnoreCase("FILESOURCE"))
          readFromFile(pageInfo, resBean, errors);
        else if(resBean.getResSource().equalsIgnoreCase("URLSOURCE"))
          readFromURL(pageInfo, resBean, errors);
      }
      // Checked again because readFromFile and readFromURL add their own entries on failure.
      // errorsSetup then rewrites titleText and mainText with the same bundle keys those methods
      // used.
      if(errors!=null && !errors.isEmpty()){
        errorsSetup(errors,request);
      }
      //No errors: take the ACL from the parent.
      else{
        // setACLFromParent runs only when the contents loaded without error, so a failed upload or
        // fetch leaves the ACL as it was.
        resBean.setACLFromParent();
      }
    }
    logDebugMessage("XDBResourceController.onSubmitForm ended...");
    return errors;
  }
    
  /**
   * Builds the delete confirmation page: a message table with the CONFIRMATION title and a text
   * naming the resource or resources. deleteURL and backURL are copied unchanged from the request
   * parameters, so the delete target is whatever the calling link supplied.
   */
  @Override
  protected String onDelete(PageInfo pageInfo) 
  {	
    logDebugMessage("######## XDBResourceController.onDelete() called.....");
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle xdbBundle = NLSUtil.getBundle(XDBResMsg.class.getName(), req);
    ResourceBundle dbBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(),req);
    String delText = getDeleteText(pageInfo,xdbBundle);
    Hashtable hash = new Hashtable();
    hash.put("titleText", dbBundle.getString("CONFIRMATION"));
    hash.put("msgText", delText);
    req.setAttribute("msgTable", hash);
    req.setAttribute("deleteURL", req.getParameter("deleteURL"));
    req.setAttribute("backURL", req.getParameter("backURL"));
    return "/database/xdb/res/deletePage";
  }
    
  /**
   * Builds the search page URL under the request context path with event=redisplay, followed by
   * the SEARCH_PAGE_PARAMS values taken from the request. For a context of /em the base is
   * /em/console/database/xdb/XDBResourceSearch.
   */
  @Override
  protected String getSearchRedisplayUrl(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable hash = new Hashtable();
    hash.put("event", "redisplay");
    String url = URLUtil.getURL( req.getContextPath()+ "/console" + "/database/xdb/XDBResourceSearch", hash);
    url = ParamUtil.appendParams( url, SEARCH_PAGE_PARAMS, req);
    logDebugMessage("getSearchRedisplayUrl returned : "+url);
    return url;
  }
    
  /**
   * Builds a URL back into this controller's path with the given event, prevPage set to the
   * current pageName, and lastEvent only when it is non-empty. For event subTabResSecurity and
   * lastEvent xdbCreateACL, the base is the context, /console/, the path, then
   * ?event=subTabResSecurity&prevPage=<pageName>&lastEvent=xdbCreateACL. The target, object and
   * back parameters are appended after that.
   */
  protected String getBackURL(PageInfo pageInfo, String event,String lastEvent) 
  {
    StringBuffer buff = new StringBuffer();
    buff.append(pageInfo.getServletRequest().getContextPath());
    buff.append("/console/");
    buff.append(pageInfo.getPath());
    buff.append("?event="+event);
    buff.append("&prevPage="+pageInfo.getServletRequest().getParameter("pageName"));
    if(lastEvent!=null && lastEvent.length()>0)
      buff.append("&lastEvent="+lastEvent);
    String baseURL = buff.toString();
    HttpServletRequest request = pageInfo.getServletRequest();
        
    String sname = pageInfo.getServletRequest().getParameter("sname");
    // sname is added to the list of copied parameters only when the request has it; the other
    // listed names are always in the list.
    if(sname != null)
      baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType,sname,oname,otype,backURL", pageInfo.getServletRequest());
    else
      baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType,oname,otype,backURL",pageInfo.getServletRequest());
		
    String otype = request.getParameter("otype");
    String objectType = request.getParameter("objectType");
    // objectType follows otype unless otype is schema, in which case the request's own objectType
    // is used. A missing otype becomes an empty string, which is then passed as objectType.
    if (otype == null)
      otype = "";
    if (!otype.equals("schema") )
      baseURL = appendURLParam(baseURL, "objectType", otype);
    else
      baseURL = appendURLParam(baseURL, "objectType",objectType);
        
    return baseURL;
  } 
  /**
   * Returns this controller's path, the same path that the links built below point to under
   * /console.
   */
  @Override
  protected String getFwdControllerPath() 
  {
    return "/database/xdb/XDBResource";
  }
    
  /**
   * Maps each of the six resource page names, ignoring case, to its help topic id. Any other page
   * name, or a null one, gives null.
   */
  @Override
  protected String getHelpTopic(PageInfo pageInfo) {
    String helpTopic=null;
    String pageName = pageInfo.getFileName();
    logDebugMessage("#### XDBResourceController.getHelpTopic called for page:["+pageName+"]...");
    if(pageName!=null && pageName.equalsIgnoreCase("/database/xdb/res/createGeneral")){
      helpTopic  = "xmldb_cs_create_xml_database_resource_general_page";
    }
    else if(pageName!=null && pageName.equalsIgnoreCase("/database/xdb/res/securityPage")){
      helpTopic = "xmldb_cs_xml_database_resource_security_page";
    }
    else if(pageName!=null && pageName.equalsIgnoreCase("/database/xdb/res/editPage")){
      helpTopic = "xmldb_cs_edit_xml_database_resource_general_page";
    }
    else if(pageName!=null && pageName.equalsIgnoreCase("/database/xdb/res/viewPage")){
      helpTopic = "xmldb_cs_view_xml_database_resource_page";
    }
    else if(pageName!=null && pageName.equalsIgnoreCase("/database/xdb/res/displayContents")){
      helpTopic="xmldb_cs_display_contents_xml_database_resource_page";
    }
    else if(pageName!=null && pageName.equalsIgnoreCase("/database/xdb/res/deletePage")){
      helpTopic = "xmldb_cs_xdb_confirmation_page";
    }
    logDebugMessage("#### XDBResourceController.getHelpTopic returned:["+helpTopic+"]");
    return helpTopic;
  }
    
  /**
   * Takes the page name from the cached pageName object rather than from the request, and compares
   * it case-sensitively. Create, edit, view and delete pages use the bean header, and display
   * contents uses its own header. Any other page returns null. The bean is fetched, and created if
   * absent, before the page check.
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo) {
    String header=null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = (String)getCachedObject(pageInfo,"pageName");
    logDebugMessage("### XDBResourceController.getPageHeader() called for pageName:[ "+pageName+"]...");
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);
    if("/database/xdb/res/createGeneral".equals(pageName) ||
      "/database/xdb/res/editPage".equals(pageName) || 
      "/database/xdb/res/viewPage".equals(pageName) ||
      "/database/xdb/res/deletePage".equals(pageName) ){
      header = resBean.getHeader();
    }
    else if("/database/xdb/res/displayContents".equals(pageName)){
      header = resBean.getDisplayContentHeader();
    }
    logDebugMessage("### XDBResourceController.getPageHeader() returned header:[ "+header+"]..");
    return header;
  }
    
  /**
   * Only returns the create general page. CREATE mode is set when getXDBResourceBean first creates
   * the bean for the same create event.
   */
  private String onXDBResourceCreateEvent(PageInfo pageInfo) {
    logDebugMessage("XDBResourceController.onXDBResourceCreateEvent called...");
    return "/database/xdb/res/createGeneral";
  }
    
  /**
   * Returns the view page. View mode is set when getXDBResourceBean first creates the bean for a
   * view event.
   */
  private String onXDBResourceViewEvent(PageInfo pageInfo) {
    logDebugMessage("XDBResourceController.onXDBResourceViewEvent called...");
    return "/database/xdb/res/viewPage";
  }
    
  /**
   * Returns the edit page. Edit mode and the ACL files are set up when getXDBResourceBean first
   * creates the bean for an edit event.
   */
  private String onXDBResourceEditEvent(PageInfo pageInfo) {
    logDebugMessage("XDBResourceController.onXDBResourceEditEvent called...");
    return "/database/xdb/res/editPage"; 
  }
    
  //Returns the cached resource bean, creating and caching a new one if needed
  private XDBResourceObject getXDBResourceBean(PageInfo pageInfo) {
    HttpServletRequest req = pageInfo.getServletRequest();
    String event = req.getParameter("event");
    logDebugMessage("###### XDBResourceController.getXDBResourceBean() called for event: "+event);
        
    XDBResourceObject resBean = (XDBResourceObject)getCachedObject(pageInfo,"objectBean");
    // The base class bean must be an XDBResourceObject; otherwise resBean stays null and nothing
    // is cached.
    if(resBean==null){
      //Create a new bean
      logDebugMessage("resBean is null, create it from super.getBean() ");
      Object bean = super.getBean(pageInfo);
      logDebugMessage("super.getBean returned ....." + bean);
      if(bean instanceof XDBResourceObject){
        logDebugMessage("Bean is instance of XDBResourceObject ");
        resBean = (XDBResourceObject)bean;
        if(event!=null){
           if(event.equalsIgnoreCase("create")){
            logDebugMessage("Mode is set to CREATE_MODE");
            resBean.setMode(0);
            //Init ACL
            resBean.initACLFiles();
          }
          else if(event.equalsIgnoreCase("edit")){
            logDebugMessage("Mode is set to EDIT_MODE");
            resBean.setMode(1);
            //Init ACL
            resBean.initACLFiles();

          }
          else if(event.equalsIgnoreCase("view")){
            logDebugMessage("Mode is set to VIEW_MODE");
            resBean.setMode(2);
          }
          else if (event.equalsIgnoreCase("delete")){
            logDebugMessage("Mode is set to DELETE_MODE");
            resBean.setMode(3);
          }
        }
        // Caching under objectBean lets later calls that look it up through getCachedObject reuse
        // this instance and its mode.
        setCachedObject(pageInfo, "objectBean", resBean); 
        logDebugMessage("**** NEW XDB RESOURCE BEAN INSTANCE CREATED and HASHCODE IS:"+resBean.hashCode());
      }
    }
    //Always set the request params to the bean so the properties will be conveyed to bean
    resBean.setRequestParams(getRequestParams(pageInfo));
    logDebugMessage("RESBEAN RETURNED HASHCODE IS:"+resBean.hashCode());
    return resBean;
  }
    
  /**
   * Submits the current tab with validation before switching. On success, subTabResGeneral picks
   * the create or edit general page from the bean mode; view or delete mode gives null and leaves
   * the choice to the base class. subTabResSecurity shows the security page, first reloading the
   * ACL files when returning from the create ACL page (lastEvent xdbCreateACL). On errors, the
   * page named by pageName is shown again.
   */
  private String onXDBResourceSubTabEvent(PageInfo pageInfo,String event) {
    String newPage=null;
    HttpServletRequest request = pageInfo.getServletRequest();
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);   
    Hashtable errors = onSubmitForm(pageInfo);
    if(errors!=null && errors.isEmpty()){
      if(event.equalsIgnoreCase("subTabResGeneral")){
        logDebugMessage("OnXDBResourceSubTabEvent called for "+event+" and bean mode is: "+resBean.getMode());
        resBean.setCurrentTab(0);
        if(0 == resBean.getMode() ){
          newPage="/database/xdb/res/createGeneral";
        }
        else if(1 == resBean.getMode() ){
          newPage = "/database/xdb/res/editPage";
        }
      }
      else if(event.equalsIgnoreCase("subTabResSecurity")){
        String lastEvent = request.getParameter("lastEvent");
        if(lastEvent!=null && lastEvent.equalsIgnoreCase("xdbCreateACL")){
          resBean.initACLFiles();
        }
        resBean.setCurrentTab(1);
        newPage="/database/xdb/res/securityPage";
      }
    }
    else{
      //Stay on the current page to show the errors.
      newPage = request.getParameter("pageName"); 
    }
    return newPage;
  }
    
  /**
   * Saves the form without validation, so the changed resource type and the user's other input are
   * kept in the bean even if incomplete, then redisplays the create general page.
   */
  private String onXDBResourceSelTypeChangeEvent(PageInfo pageInfo, String event) {
    String newPage = "/database/xdb/res/createGeneral";
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);
    onSubmitForm(pageInfo,false);
    logDebugMessage("onXDBResourceSelTypeChangeEvent called with event:"+event + " and type is:"+
      resBean.getResType());
    return newPage;

  }
  //Called when the resource source selection changes; only the file source uses file upload.
  private String onXDBResourceSourceChangedEvent(PageInfo pageInfo){
    String newPage ="/database/xdb/res/createGeneral";
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);
    onSubmitForm(pageInfo, false);
    // Comparisons here are case-sensitive, unlike onSubmitForm. An unknown source leaves the file
    // upload flag unchanged.
    if( resBean.getResSource().equals("FILESOURCE") ){
      resBean.setFileUpload(true);
    }
    else if(resBean.getResSource().equals("URLSOURCE")){
      resBean.setFileUpload(false);
    }
    else if( resBean.getResSource().equals("USERSOURCE")){
      resBean.setFileUpload(false);
    }
    return newPage;
  }

   
  //XDB ResName Hyper link to open the detail view page.        
  private Link createXDBResViewLink(PageInfo pageInfo, String destURL) {
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    String oname =req.getParameter("oname");
    String sname = req.getParameter("sname");
    String event="view";
    String displayText =resBean.getHeader();
    StringBuffer buff = new StringBuffer(req.getContextPath());
    buff.append("/console/database/xdb/XDBResource");

    Hashtable props = new Hashtable();
    props.put("event",event);
    props.put("otype","XDBRESOURCE");
    if(sname!=null && sname.trim().length()>0)
      props.put("sname",sname);
    if(oname!=null && oname.trim().length()>0)
      props.put("oname",oname);


    Link tmpLink =   new Link();
    tmpLink.setName( displayText);
    tmpLink.setText( displayText);
    tmpLink.setDestination( destURL);
    logDebugMessage("Link created for:"+displayText+" with destination:"+destURL);
    return tmpLink;
  }   
  //Hyper link in the breadcrumbs
  private Link createXDBResLink(PageInfo pageInfo, String destURL) {
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    String oname =req.getParameter("oname");
    String sname = req.getParameter("sname");
    String event = req.getParameter("event");
    String displayText =resBean.getHeader();
    if(event.equalsIgnoreCase("xdbResDisplayContents")){
      displayText = resBean.getDisplayContentHeader();
    }
    logDebugMessage("XDBResourceController.getXDBResLinkMsg() returned:"+displayText);
    StringBuffer buff = new StringBuffer(req.getContextPath());
    buff.append("/console/database/xdb/XDBResource");

    Hashtable props = new Hashtable();
    props.put("event",event);
    props.put("otype","XDBRESOURCE");
    if(sname!=null && sname.trim().length()>0)
      props.put("sname",sname);
    if(oname!=null && oname.trim().length()>0)
      props.put("oname",oname);
    Link tmpLink =   new Link();
    tmpLink.setName( displayText);
    tmpLink.setText( displayText);
    tmpLink.setDestination( destURL);
    logDebugMessage("Link created for:"+displayText+" with destination:"+destURL);
    return tmpLink;
  }

  //Get the text that goes into the delete confirmation page.
  private String getDeleteText(PageInfo pageInfo, ResourceBundle rb){
    logDebugMessage(" ##### XDBResourceController.getDeleteText() called ...");
    String delText= "";
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);
    HttpServletRequest servletReq = pageInfo.getServletRequest();
    String sname = servletReq.getParameter("sname");
    String oname = servletReq.getParameter("oname");
       
    Object[] args= null;
    MessageFormat msgFormat = null;
    if (oname != null)
    {
      resBean.updateResType();
      args = new String[]{oname};
      if(resBean.getResType().equalsIgnoreCase("RESFILE")){
        msgFormat = new MessageFormat(rb.getString("XDBRES_DELETE_FILE"));
      }
      else if (resBean.getResType().equalsIgnoreCase("RESFOLDER")){
        msgFormat = new MessageFormat(rb.getString("XDBRES_DELETE_FOLDER"));
      }
      if (msgFormat != null){
        delText = msgFormat.format(args);
      }
    }
    else
    {
      //Multiple selection, cached object list is of type vector
      Vector snames = (Vector)getCachedObject(pageInfo,"","XDBRESOURCE@@multiOpSnames");
      Vector onames = (Vector)getCachedObject(pageInfo,"","XDBRESOURCE@@multiOpOnames");
      StringBuffer temp = new StringBuffer();
      if(onames!=null){
        int size = onames.size();
        for(int i=0; i<size; i++){
          if(i>0){
            temp.append(", ");
          }
          temp.append(onames.get(i));
        }
      }
      args=new String[]{temp.toString()};
      // Without oname, the multiple message is used even when only one name is cached.
      msgFormat = new MessageFormat(rb.getString("XDBRES_DELETE_MULTIPLE"));
      if(msgFormat!=null)
        delText = msgFormat.format(args);
    }
    logDebugMessage(" ##### XDBResourceController.getDeleteText() will return :["+delText+"]...");
    return delText;
  }
    
  /**
   * Read the file named by the resFilePath parameter and store its contents in the bean using bean's setResContents() 
   */
    
  private void readFromFile(PageInfo pageInfo,XDBResourceObject resBean, Hashtable errors){
    logDebugMessage(" ######## XDBResourceController.readFromFile() called...");
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbMsgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle xdbMsgBundle = NLSUtil.getBundle(XDBErrMsg.class.getName(),request);
    ResourceBundle xdbResBundle = NLSUtil.getBundle(XDBResMsg.class.getName(), request);
    String remoteFileName = request.getParameter("resFilePath");
    logDebugMessage("Resource file name on remote machine is:"+remoteFileName);
        
    if(remoteFileName!=null){
      File remoteFile = null;
      BufferedReader reader = null;
      StringBuffer buff = new StringBuffer();
      try{
        remoteFile = new File(remoteFileName);
        // Only a file uploaded into the temporary folder (where handleEvent stores uploads) is read.
        if (!remoteFile.getCanonicalFile().toPath().startsWith(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile().toPath()))
          throw new IOException("The resource file is not in the upload folder: " + remoteFileName);
        reader =  new BufferedReader(new InputStreamReader(new FileInputStream(remoteFile),"UTF-8"));
        String readLine = null;
        while( (readLine=reader.readLine()) !=null )
        {
          buff.append(readLine).append('\n');
        }
        resBean.setResContents(buff.toString());
      }
      catch(IOException ioExcp){
        logException("Exception while reading from uploaded resource file",ioExcp,Log4jLevel.DEBUG);
        errors.put("titleText", dbMsgBundle.getString("VALIDATION_ERROR"));
        errors.put("mainText", dbMsgBundle.getString("EXAMINE_AND_CORRECT"));
        errors.put(xdbResBundle.getString("XDBRES_PATHTOFILE"), xdbMsgBundle.getString("INVALID_RESOURCE_FILE"));

      }
      finally {
        // Close failures are ignored, since the contents or the error entries are already
        // recorded.
        try{
          if(reader!=null){
            reader.close();
          }
          remoteFile = null;
          reader = null;
        }
        catch(IOException ex){
        }
      }
    }
  }
  /**
   * Read from the URL in this servlet thread and provide data to the bean along with any validation error messages.
   */
  private void readFromURL(PageInfo pageInfo, XDBResourceObject resBean, Hashtable errors){
    logDebugMessage(" ######## XDBResourceController.readFromURL() called...");
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbMsgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle xdbMsgBundle = NLSUtil.getBundle(XDBErrMsg.class.getName(),request);
    ResourceBundle xdbResBundle = NLSUtil.getBundle(XDBResMsg.class.getName(), request);
    logDebugMessage("URL specified by the user is: "+resBean.getResURL());
    if(resBean.getResURL()!=null){
      BufferedReader reader = null;
      StringBuffer buff = new StringBuffer();
      try{
        logDebugMessage("Creating URL...");
        URL url = new URL(resBean.getResURL());
        // Only a URL of the network (http, https, ftp) is fetched, not a file (file:, jar:) of the server.
        String protocol = url.getProtocol();
        // Protocol names are compared ignoring case. The MalformedURLException thrown here is
        // caught below, so a file or jar URL gets the invalid URL message like any bad URL.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol) && !"ftp".equalsIgnoreCase(protocol))
          throw new MalformedURLException("Unsupported protocol: " + protocol);
        logDebugMessage("Opening stream for URL...");
        reader = new BufferedReader(new InputStreamReader(url.openStream(),"UTF-8"));
        String readLine = null;
        logDebugMessage("reading from URL...");
        while((readLine=reader.readLine())!=null){
          buff.append(readLine).append('\n');
        }
        resBean.setResContents(buff.toString());
      }
      catch(MalformedURLException urlExcp){
        logException("Exception while creating url",urlExcp,Log4jLevel.DEBUG);
        errors.put("titleText", dbMsgBundle.getString("VALIDATION_ERROR"));
        errors.put("mainText", dbMsgBundle.getString("EXAMINE_AND_CORRECT"));
        errors.put(xdbResBundle.getString("XDBRES_URL"), xdbMsgBundle.getString("INVALID_RESOURCE_URL"));

      }
      catch(IOException ioExcp){
        logException("Exception while reading from url",ioExcp,Log4jLevel.DEBUG);
        errors.put("titleText", dbMsgBundle.getString("VALIDATION_ERROR"));
        errors.put("mainText", dbMsgBundle.getString("EXAMINE_AND_CORRECT"));
        errors.put(xdbResBundle.getString("XDBRES_URL"), xdbMsgBundle.getString("INVALID_RESOURCE_URL"));

      }
      finally
      {
        if(reader!=null){
          try{
            reader.close();
            reader=null;
          }
          catch(IOException ioExcp){
          }
        }
      }
    }
  }
  //Builds the link to the create ACL page shown on the security page.
  private String getCreateACLURL(PageInfo pageInfo) {
    logDebugMessage(" ##### XDBResourceController.getCreateACLURL() called... ");
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cancelURL brings the ACL page back to this controller with subTabResSecurity and
    // lastEvent xdbCreateACL, which makes onXDBResourceSubTabEvent reload the ACL files on return.
    // The resource header is passed as xdbBC and must be non-null, since Hashtable rejects null
    // values.
    String baseURL = request.getContextPath() + "/console" + "/database/xdb/XDBACL";
    XDBResourceObject resObject = getXDBResourceBean(pageInfo);
    Hashtable props = new Hashtable();
    props.put("event", "create");
    props.put("otype", "XDBACL");
    props.put("cancelURL", getBackURL(pageInfo,"subTabResSecurity","xdbCreateACL"));
    props.put("lastEvent", "xdbCreateACL");
    props.put("xdbBC",resObject.getHeader());
    baseURL = URLUtil.getURL( baseURL, props);
    baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType",pageInfo);
    logDebugMessage(" ##### XDBResourceController.getCreateACLURL() completed and returned: ["+baseURL+"]");
    return baseURL;
  }
    
  /**
   * Submit the form and forward to the XDB ACL controller to edit the ACL of the resource.
   */        
  private PageForward onEditACLEvent(PageInfo pageInfo) {
    // The form is submitted first so the current tab's input is kept in the bean before leaving.
    // The forward still happens when validation reported errors.
    onSubmitForm(pageInfo);
    logDebugMessage(" ###### XDBResourceController.onEditACLEvent called... ");
    PageForward pageFwd = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String eventURL = request.getContextPath() + "/console" + "/database/xdb/XDBACL";
        
    Hashtable props = new Hashtable();
    props.put("event", "edit");
    props.put("otype", "XDBACL");
    props.put("cancelURL", getBackURL(pageInfo,"subTabResSecurity","xdbEditACL"));
    props.put("lastEvent", "xdbEditACL");
    XDBResourceObject resObject = getXDBResourceBean(pageInfo);
    // The ACL file and its owner are passed as oname and sname. getResACLFile, getACLFileOwner and
    // getHeader must all be non-null, since Hashtable rejects null values.
    props.put("oname", resObject.getResACLFile());
    props.put("sname", resObject.getACLFileOwner());
    props.put("xdbBC",resObject.getHeader());
    eventURL = URLUtil.getURL( eventURL, props);
    eventURL = ParamUtil.appendParams( eventURL, "target,type,cmeTarget,cmeType",pageInfo);
    logDebugMessage(" ###### XDBResourceController.onEditACLEvent returned: [ "+eventURL+"]... ");
    return new PageForward(eventURL,true);
  }
    
  /**
   * Adds the generic validation title and main text to a non-empty errors table and exposes it as
   * the errors request attribute. An empty or null table leaves the request as it was.
   */
  private void errorsSetup(Hashtable errors, HttpServletRequest request) {
    if(errors!=null && !errors.isEmpty()){
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));            
      request.setAttribute("errors", errors);
    }
  }
    
  /**
   * Switches the bean to view mode and loads the contents for display. On an AdminObjectException
   * the page is still shown, with an errors attribute holding the exception message or, when that
   * is null, its toString.
   */
  private String onXDBResourceDisplayContentsEvent(PageInfo pageInfo){
    logDebugMessage("#### XDBResourceController.onXDBResourceDisplayContentsEvent called....");
    XDBResourceObject resBean = getXDBResourceBean(pageInfo);
    resBean.setMode(2);
    try{
      resBean.initForDispContents();
    }
    catch(AdminObjectException admObjExcp){
      logException("Exception while initializing for display contents event, msg is:"+
        admObjExcp.getMessage(),admObjExcp,Log4jLevel.DEBUG);
      Hashtable errors = new Hashtable();
      errors.put("titleText", "error");
      errors.put("mainText", admObjExcp.getMessage()!=null ? admObjExcp.getMessage() : admObjExcp.toString());
      pageInfo.getServletRequest().setAttribute("errors", errors);
    }
    return "/database/xdb/res/displayContents";
  }
  /**
   * Builds the link for the showXMLContent event back into this controller. It carries sname,
   * oname, otype, the current page name and cancelURL, plus the target parameters. All of these
   * request values must be present, since Hashtable rejects null values.
   */
  private String getShowXMLResLink(PageInfo pageInfo){
    logDebugMessage(" #### XDBResourceController.getShowXMLResLink() called.. ");
    String baseURL="";
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname=request.getParameter("sname");
    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String cancelURL = request.getParameter("cancelURL");
    String pageName = pageInfo.getFileName();
    logDebugMessage(" Page name is: "+pageName);
    baseURL = request.getContextPath() + "/console"+"/database/xdb/XDBResource";
    Hashtable props = new Hashtable();
    props.put("event","showXMLContent");
    props.put("oname", oname);
    props.put("sname",sname);
    props.put("otype",otype);
    props.put("pageName", pageName);
    props.put("cancelURL", cancelURL);
    baseURL = URLUtil.getURL(baseURL, props);
    baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType",request);
    logDebugMessage(" #### XDBResourceController.getShowXMLResLink() returned link :["+baseURL+"].. ");
    return baseURL;
  }
    
  /**
   * Writes the bean's display XML to the response as text/xml in UTF-8 and returns null, so no
   * page is forwarded. Any exception sets an errors attribute and sends status 500. If the
   * response is already committed, sendError itself fails, and that failure is only logged.
   */
  private PageForward onShowXMLContent(PageInfo pageInfo){
    logDebugMessage("### XDBResourceController.onShowXMLContent() called...");
    HttpServletRequest request = pageInfo.getServletRequest();
    logDebugMessage(" request hash code is: "+request.hashCode());
    try{
      XDBResourceObject resBean = getXDBResourceBean(pageInfo);
      StringBuffer buff = new StringBuffer();
      buff.append(resBean.getDispXMLContent());
      HttpServletResponse resp = pageInfo.getServletResponse();
      resp.setContentType("text/xml");
      OutputStreamWriter osw = new OutputStreamWriter(resp.getOutputStream(), "UTF-8");
      PrintWriter out = new PrintWriter(osw);
      out.write(buff.toString());
      out.flush();
      // Closing the PrintWriter also closes the servlet output stream, which ends the response
      // body.
      out.close();
    }
    catch(Exception e){
      String errorMessage = e.getMessage();
      Hashtable errors = new Hashtable();              
      errors.put("titleText", "error");
      errors.put("mainText", errorMessage);
      request.setAttribute("errors", errors);
      logException("Exception while showing XML content", e, Log4jLevel.DEBUG);
      try{
        pageInfo.getServletResponse().sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
      catch(Exception sendExcp){
        logException("Exception while sending error response", sendExcp, Log4jLevel.DEBUG);
      }
    }
    logDebugMessage("### XMLSchemaController.onShowSchemaContents completed...");
    //No page forwarding done since the data is directly streamed to the HttpResponse Stream from this controller.
    return null;
  }
  /**
   * Runs the base class sort, then returns the page for the sorted table source.
   */
  @Override
  protected String handleSort(PageInfo pageInfo)throws IOException, ServletException 
  {
    HttpServletRequest servletReq = pageInfo.getServletRequest();
    String newPage =	super.handleSort(pageInfo);
    String source = servletReq.getParameter("source");
    // For source eventDataSourceUI the result is the event listener page. For any other source, or
    // a missing one, it is an empty string, whatever the base class sort returned.
    newPage = getBeanForTableSource(source, pageInfo);
    return newPage;
  }
    
  /**
   * Sets the bean request attributes for the given table source and returns its page,
   * or an empty string for unknown sources.
   */
  private String getBeanForTableSource(String source, PageInfo pageInfo)
  {
    HttpServletRequest servletReq = pageInfo.getServletRequest();
    if (source != null )
    {
      if("eventDataSourceUI".equalsIgnoreCase(source))
      {
        XDBResourceObject resBean = getXDBResourceBean(pageInfo);
        // The same cached bean is set as both objectBean and defaultBean for the event listener
        // page.
        servletReq.setAttribute("objectBean",resBean);
        servletReq.setAttribute("defaultBean", resBean);

        return "/database/xdb/res/displayEventListners";
      }
    }
    else
    {
      logMessage("Source parameter not set",Log4jLevel.DEBUG);
    }
    return "";
  }
    
    
}
