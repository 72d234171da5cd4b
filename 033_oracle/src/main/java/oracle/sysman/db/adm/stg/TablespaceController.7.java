package oracle.sysman.db.adm.stg;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.tablespace.SegmentExtentsBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsBean;
import oracle.sysman.emo.adm.storage.tablespace.TSStorage;

/**
 * Controller for the tablespace pages. It runs the place-online command, builds the navigator path
 * and picks the page header from the current file name, the request's pageName, event and
 * optionChoice parameters, and cached beans.
 */
public class TablespaceController extends StorageObjectController 
{
  /**
   * Holds whatever the superclass returned from the last finished Show SQL step, so the value is
   * per controller instance rather than per request.
   */
  protected String m_prevPageNameForShowSQL = "";


  protected static String ASSIGN_UNDOTBS_CONFIRM_PAGE = "/database/storage/tablespace/undoAssignConfirm.jsp";
  protected static String SHOWSQL_PAGE = "/database/showSQL";
  protected static String CONFIRM_PAGE = "database/storage/tablespace/tablespaceConfirm";
  protected static String GENERAL_PAGE = "/database/storage/tablespace/generalPage";
  protected static String THRESHOLDS_DEFAULTS_PAGE = "/database/storage/tablespace/thresholdsDefaultsPage";
  protected static String DELETE_PAGE = "/database/storage/tablespace/deleteConfirmation";
  protected static String EDIT_DATAFILE_PAGE       = "/database/storage/tablespace/inlineDatafilePage"; 
  protected static String MOVE_OCCUPANT_DESTINATION_PAGE = "/database/storage/tablespace/moveOccupantDestinationPage";
  protected static String MOVE_OCCUPANT_SCHEDULE_PAGE    = "/database/storage/tablespace/moveOccupantSchedulePage";
  protected static String MOVE_OCCUPANT_STATUS_FAILURE_PAGE    = "/database/storage/tablespace/moveOccupantFailurePage";
  protected static String MOVE_OCCUPANT_STATUS_SUCCESS_PAGE      = "/database/storage/tablespace/moveOccupantSuccessPage";
  protected static String ENCRYPTION_OPTION_PAGE      = "/database/storage/tablespace/encryptionOptionsPage";

  /**
   * Places the tablespace(s) online and
   * generates a message to signify the completion of the event.
   */
  protected String doOnlineTBSEvent(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    String option = request.getParameter("optionChoice");
    String oname  = request.getParameter("oname");
    
    String otype = "TABLESPACE";
    boolean isMultiOp = false;
    // A cached Vector under "TABLESPACE@@multiOpOnames" switches this to a multi-object operation.
    // When it is present, the request's oname parameter is ignored.
    Vector onames = (Vector) getCachedObject(pageInfo, "", otype + "@@" + "multiOpOnames");

    if (onames != null) {
      isMultiOp = true;
    }
    AdminObjectContext context = new AdminObjectContext();
    if (isMultiOp){
      context.setContextAttribute("onames", onames);
    }
    else {
      context.setContextAttribute("oname", oname);
    }
    context.setContextAttribute("otype", otype);
    
    // call generic command handler
    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor("TABLESPACE");
    DBObjectCommandHandler cmdHandler = desc.getCommandHandler();

    //get status messages from the resource bundle
    ResourceBundle rbTablespace = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);

    boolean bSuccess = true;
    String msg = "";
    
    Locale locale = NLSUtil.getClientLocale(request);
    
    try {
      
      // The command runs before any message is built, so an exception here skips straight to the
      // error message and leaves bSuccess false.
      cmdHandler.commandIssued(option, getEMConnection(pageInfo), context);
      
	MessageFormat fmt = null;

      if (option.equals("PLACE_ONLINE")) {
        if (!isMultiOp){
          fmt = new MessageFormat(rbTablespace.getString("TXT_PLACED_ONLINE"),locale);
	  Object[] args = {oname};
	  msg = fmt.format(args);
        }
        else {
          fmt = new MessageFormat(rbTablespace.getString("TXT_PLACED_ONLINES"), locale);
          // Joins the names with ", " and no trailing separator. For example, [USERS, TOOLS] gives
          // "USERS, TOOLS".
          String objects = "";
          int size = onames.size();
          for (int i = 0; i < size; i++) {
            objects = objects + (String) onames.elementAt(i);
            if (i != size-1)
              objects = objects + ", ";
          }
          String[] args = {objects};
          msg = fmt.format(args);
        }
      }
    
      bSuccess = true;
    } catch (Exception e) {
      MessageFormat fmt = null;
      // A multi-object failure has no single name to report, so the first format argument is empty
      // and only the exception text identifies the error.
      String arg = (isMultiOp)? "" : oname;
      Object[] args = {arg, e.getMessage()};
      if (option.equals("PLACE_ONLINE")) {
        fmt = new MessageFormat(rbTablespace.getString("ERR_PLACE_ONLINE"), locale);
        msg = fmt.format(args);
      }
      bSuccess = false;
    }

    // get the final url if specified and forward to that url instead of back()
    String url = "";
    
    // The result goes back only to a cancelURL that passes isLocalURL. A missing or foreign
    // cancelURL leaves url empty, so the status message is dropped.
    String cancelUrl = request.getParameter("cancelURL");
    if (cancelUrl != null && isLocalURL(request, cancelUrl)) {
	  String param = (bSuccess) ? "operation_successful" : "operation_failed";
	  url = appendURLParam(cancelUrl, param , msg);     
    }
    PageForward pageFwd = new PageForward(url, true);
    setPageForward(pageInfo, pageFwd);
    
    // Navigation is already set through setPageForward, so there is no page name to return.
    return null;
  }


  /**
   * An absent or empty minExtentSize is stored as the string "-1". A non-empty value leaves the
   * bean's existing setting unchanged.
   */
  public static void setTSStoragePropertiesFromRequest(
      TSStorage bean, ServletRequest request, Hashtable errors) {
    
    
    String paramValue = request.getParameter("minExtentSize");
    
    if(paramValue == null || paramValue.equals("")) {
      bean.setMinExtentSize(String.valueOf(-1));
    }
    
  }

  /**
   * Setup the navigator path for the tablespace pages.
   *
   * @param pageInfo information about the current page.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo) {

    // A change-management XML init request takes its whole path from CMLinkUtils and skips all
    // tablespace-specific links.
    if (isXmlInitRequested(pageInfo)) {
      return CMLinkUtils.getCMNavigatorPath(pageInfo, "TABLESPACE");
    }

    if (pageInfo.getFileName().equals("/database/storage/tablespace/showSegments") ||
        pageInfo.getFileName().equals("/database/storage/tablespace/showSegmentExtents")) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);

      Vector links = new Vector();
      DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
      DBObjectLinkFactory.addSearchResultLink(pageInfo, links);  
      //Tablespace edit or view link
      Link tmplink = new Link();
      Locale locale = NLSUtil.getClientLocale(request);
      String cancelUrl = request.getParameter("cancelURL");
      String oname = request.getParameter("oname");
      // indexOf(...) > 0 means a cancelURL that starts with "event=edit" still counts as view
      // mode. Only a later match selects the edit link.
      if (cancelUrl != null && cancelUrl.indexOf("event=edit")>0) {
        tmplink.setText(rbTS.getString("EDIT_TABLESPACE_LINK") + ": " 
                        + oname);
        tmplink.setDestination(ParamUtil.appendParams(request.getContextPath() +
                "/console/database/storage/tablespace" + "?event=edit", 
                                                      "target,type,cmeTarget,cmeType,oname,otype",
                                                      request));        
        links.addElement(tmplink);
      }
      else {
        tmplink.setText(rbTS.getString("TABLESPACE_VIEW_HEADER") + ": " 
                        + oname);
        tmplink.setDestination(ParamUtil.appendParams(request.getContextPath() +
                "/console/database/storage/tablespace" + "?event=view", 
                                                      "target,type,cmeTarget,cmeType,oname,otype",
                                                      request));        
        links.addElement(tmplink);
      }
        //Segment Link
	ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
      tmplink = new Link();
       tmplink.setText(showSegmentsBean.getHeader());
       // The segments link gets a destination only on the extents page. On the segments page it is
       // the current page, so it stays plain text.
       if (pageInfo.getFileName().equals("/database/storage/tablespace/showSegmentExtents"))
         tmplink.setDestination(ParamUtil.appendParams(request.getContextPath() +
                "/console/database/storage/tablespace" + "?event=refresh", 
                                                      "target,type,cmeTarget,cmeType,oname,otype,cancelURL",
                                                      request));
       links.addElement(tmplink);
       //Segment Extent Link
       if (pageInfo.getFileName().equals("/database/storage/tablespace/showSegmentExtents")) { 
         tmplink = new Link();  
	 SegmentExtentsBean segmentExtentsBean = getSegmentExtentsBean(pageInfo);
         tmplink.setText(segmentExtentsBean.getHeader());
         links.addElement(tmplink);
       }
      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
    }
    else {
      String fs = "";
      getTablespaceBean(pageInfo);
      String otype =  getString("TABLESPACE" , pageInfo);
      String oname = getTablespaceBean(pageInfo).getTablespaceName();
      String linkLabel = getString("TABLESPACES" , pageInfo);
      
      HttpServletRequest request = pageInfo.getServletRequest(); 
      String name = request.getParameter("id");
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle( TablespaceMsg.class.getName(), locale);
      
      // Fills in the "id" request attribute with the tablespace name when the parameter is missing
      // or empty.
      if (name == null || name.equals("")) {
        request.setAttribute("id", getTablespaceBean(pageInfo).getTablespaceName());
      }


      Vector links = new Vector();
      String typeSearch = null;
      //if we are coming from a temporary tablespace group we need to create different
      //navigation path, that starts from the tablespace groups
      String lFrom = (String)RootController.getCachedObject(pageInfo,
						  TmptbsgrpController.class.getName(), 
						  "from" );

      String ttgName = (String)RootController.getCachedObject(pageInfo,
                                                  TmptbsgrpController.class.getName(),
                                                  "ttgName");
      
      DBObjectsDataSource beanSearch = (DBObjectsDataSource)getCachedObject(pageInfo, 
												      "oracle.sysman.db.adm.DatabaseObjectsSearchController",
				  "objectSearchBean");
      
      if (beanSearch != null)
        typeSearch = beanSearch.getObjectType();
      
      // Coming from a temporary tablespace group (create, view or edit), the path is rooted at the
      // tablespace group search instead of the tablespace search.
      if (lFrom != null && (lFrom.equals("CTTG") || lFrom.equals("VTTG")  || lFrom.equals("ETTG"))) {
        String ltmpLinkLabel="";
        ResourceBundle dbrb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), locale);
        MessageFormat fmt = new MessageFormat(dbrb.getString( "CREATE_OBJ_HDR"), locale);
        Object[] args = new Object[2];
        args[0] =  dbrb.getString("TMPTBSGRP");
        // For CTTG, args[1] is left null. Only the view and edit headers receive the group name.
        if (lFrom.equals("CTTG")) {
          ltmpLinkLabel = fmt.format(args);
        }
        else
          if (lFrom.equals("VTTG")) {
            fmt = new MessageFormat(dbrb.getString("VIEW_OBJ_HDR"), locale);  
            args[1] = ttgName;
            ltmpLinkLabel = fmt.format(args);   
          }
          else 
            if (lFrom.equals("ETTG")) {
              fmt = new MessageFormat(dbrb.getString("EDIT_OBJ_HDR"), locale);  
              args[1] = ttgName;
              ltmpLinkLabel = fmt.format(args);   
        
            }
      
        
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
        DBObjectLinkFactory.addSearchObjectsLink(pageInfo, "tmptbsgrp", dbrb.getString("TMPTBSGRPS"),  links);
        Link lTtgLink = new Link();
        lTtgLink.setName(ltmpLinkLabel);
        String ttgCancelUrl = request.getParameter("cancelURL");
        // The link back to the group page is clickable only when cancelURL passes isLocalURL.
        // Otherwise it has no destination.
        lTtgLink.setDestination( isLocalURL(request, ttgCancelUrl) ? ttgCancelUrl : null );
        lTtgLink.setText(ltmpLinkLabel);
        links.addElement(lTtgLink);
      
        
        if (pageInfo.getFileName().equals(SHOWSQL_PAGE)) {        
          Link tmpLink = new Link();
          tmpLink.setText(getHeader(pageInfo, otype, oname));
          tmpLink.setDestination(getBackURL(pageInfo));
          links.addElement(tmpLink);
          tmpLink = new Link();
          tmpLink.setText(rb.getString( "SHOW_SQL"));
          links.addElement(tmpLink);
        } 
        else {
          //otherwise show a generic link
          //to tablespace
          DBObjectLinkFactory.addTablespaceLink(pageInfo, links,
                                                getHeader(pageInfo, otype, oname));  
        }
      }
      else {
	// The tablespace search branch applies only when the cached object search bean is for
	// TABLESPACE. Any other or absent search type falls through to the generic tablespace search
	// link.
	if (typeSearch != null && typeSearch.equals("TABLESPACE")) { 
	  if (pageInfo.getFileName().equals(MOVE_OCCUPANT_STATUS_SUCCESS_PAGE) ||
	      pageInfo.getFileName().equals(MOVE_OCCUPANT_STATUS_FAILURE_PAGE))
	    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
	  else 
	    if (pageInfo.getFileName().equals(CONFIRM_PAGE) ||
		pageInfo.getFileName().equals(ASSIGN_UNDOTBS_CONFIRM_PAGE) ||
		pageInfo.getFileName().equals(MOVE_OCCUPANT_DESTINATION_PAGE) || 
		pageInfo.getFileName().equals(MOVE_OCCUPANT_SCHEDULE_PAGE) || 
		pageInfo.getFileName().equals(DELETE_PAGE) || 
		pageInfo.getFileName().equals(THRESHOLDS_DEFAULTS_PAGE)) {
	      // the confirm page adds no links
	      if (pageInfo.getFileName().equals(ASSIGN_UNDOTBS_CONFIRM_PAGE)) {
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		Link tmpLink = new Link();
		tmpLink.setText(getHeader(pageInfo, otype, oname));
		tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() +
							      "/console/database/storage/tablespace" + "?event=generalTab", 
							      "target,type,cmeTarget,cmeType",
							      pageInfo.getServletRequest()));	
						      
		links.addElement(tmpLink);
						       
		tmpLink = new Link();
		ResourceBundle dbrb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), locale);
		tmpLink.setText(dbrb.getString("CONFIRMATION"));
		links.addElement(tmpLink);	
		      
	      }
	      else if (pageInfo.getFileName().equals(MOVE_OCCUPANT_DESTINATION_PAGE) ||
		       pageInfo.getFileName().equals(MOVE_OCCUPANT_SCHEDULE_PAGE)) {
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		// The destination and schedule steps of moving an occupant show both an edit-tablespace
		// link and a tablespace link, in that order.
		MessageFormat fmt = new MessageFormat(rb.getString("EDIT_TABLESPACE"), locale);
		Object[] args = { oname };
		String editString = fmt.format(args);				      
		DBObjectLinkFactory.addEditTablespaceLink(request, links, editString);
		DBObjectLinkFactory.addTablespaceLink(pageInfo, links,
						      getHeader(pageInfo, otype, oname));	      
	      }
	      else if (pageInfo.getFileName().equals(DELETE_PAGE)) {
	        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		MessageFormat fmt = new MessageFormat(rb.getString("DELETE_TABLESPACE"), locale);
		Object[] args = {oname};
		String msg = fmt.format(args);
		Link tmplink = new Link();
		tmplink.setText(msg);
		links.addElement(tmplink);
	      } // add the delete link.
	      else if (pageInfo.getFileName().equals(THRESHOLDS_DEFAULTS_PAGE)) {
	        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		Link tmplink = new Link();
		tmplink.setText(rb.getString("MOD_DEF_SPACE_USED_THRESHOLDS"));
		links.addElement(tmplink);
	      } // add the thresholds_default link.
	      
	    }
	    else {    
	      DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
	      DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
	      DBObjectLinkFactory.addTablespaceLink(pageInfo, links,
                                                    getHeader(pageInfo, otype, 
                                                              oname));
	    }
	}
	else {
          Link tmpLink;	
	  DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
          DBObjectLinkFactory.addSearchObjectsLink(pageInfo, "tablespace", linkLabel, links);
	  
	  // On Show SQL, the tablespace crumb links back through getBackURL, and "Show SQL" is the
	  // unlinked last entry.
	  if (pageInfo.getFileName().equals(SHOWSQL_PAGE)) { 
	    tmpLink = new Link();
	    tmpLink.setText(getHeader(pageInfo, otype, oname));
	    tmpLink.setDestination(getBackURL(pageInfo));
	    links.addElement(tmpLink);
	    tmpLink = new Link();
	    tmpLink.setText(rb.getString( "SHOW_SQL"));
	    links.addElement(tmpLink);	      
	  }
	  else {
	    DBObjectLinkFactory.addTablespaceLink(pageInfo, links,
                                                  getHeader(pageInfo, otype, 
                                                            oname));
	  } 
	}
      }
    
      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
    }
  }      
  /**	
   * Returns the page header for the current tablespace page.
   */
  @Override
  public String getHeader(PageInfo pageInfo, String otype, String oname) {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    String fileName = pageInfo.getFileName();
    Locale locale = NLSUtil.getClientLocale(request);
    String eventName = Em2goUtil.
      getParameterFromRequest(request, "event");

    String header = "";
    ResourceBundle rbTablespace = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
    // The checks run in priority order: the inline datafile page, then Show SQL, then the "go"
    // event with optionChoice, and finally pageName.
    if (fileName != null && fileName.equals(EDIT_DATAFILE_PAGE)) {
      header = super.getHeader(pageInfo, otype, oname);
      Datafile df = getDatafileBean(pageInfo);
      // Without a datafile bean there is nothing to title, so the header is empty rather than the
      // object header.
      if (df == null) return "";
      // Adding a datafile, either from tablespace search or while it is being created, uses the
      // bare add-datafile header without the object prefix.
      if (df.isAddDatafileFromTablespaceSearch())
	return rbTablespace.getString( "ADD_DATAFILE_HDR");
      if (df.isDatafileCreating())
	return rbTablespace.getString( "ADD_DATAFILE_HDR");
      else {
         // The edit-datafile text is appended directly to the object header, with no separator
         // added here.
         header += rbTablespace.getString( "EDIT_DATAFILE");
         return header;
      }
    }
    else 
      if (fileName != null && fileName.equals(SHOWSQL_PAGE)) {
	if (pageName != null && pageName.equals(EDIT_DATAFILE_PAGE)){
	  return rbTablespace.getString( "ADD_DATAFILE_HDR");
	}
	else
	  return super.getHeader(pageInfo, otype, oname);	
      }
      else 
	if (eventName != null && eventName.equals("go")){
	  String option = request.getParameter("optionChoice");
	  if (option != null && option.equals("TAKE_OFFLINE")) {
            MessageFormat fmt = new MessageFormat(rbTablespace.getString( "HDR_TAKE_OFFLINE"), locale);
	    Object[] args = {oname};
	    String msg = fmt.format(args);
	    return msg;
	  }
	  else 
	    if (option != null && option.equals("PLACE_ONLINE")) {
              MessageFormat fmt = new MessageFormat(rbTablespace.getString( "HDR_PLACE_ONLINE"), locale);
	      Object[] args = {oname};
	      String msg = fmt.format(args);
	      return msg;
	    }
	  else 
	    if (option != null && option.equals("ADD_DATAFILE")) {
              MessageFormat fmt = new MessageFormat(rbTablespace.getString( "ADD_DATAFILE_HDR"), locale);
	      Object[] args = {oname};
	      String msg = fmt.format(args);
	      return msg;
	    }
	}
    // Without a pageName, even the move-occupant files get the default object header.
    if (pageName == null) {
      return super.getHeader(pageInfo, otype, oname);
    }
    else {
      if (pageName.equals(GENERAL_PAGE) && eventName.equals("editDatafile")) {
	header = super.getHeader(pageInfo, otype, oname);
	header +=  rbTablespace.getString( "EDIT_DATAFILE");
	return header;
      }
      else if (pageName.equals(GENERAL_PAGE) && eventName.equals("addDatafile")) {
	header = super.getHeader(pageInfo, otype, oname);
	header +=  rbTablespace.getString( "ADD_DATAFILE");
	return header;
      }
      else if (pageName.equals(ENCRYPTION_OPTION_PAGE)) {
	header = super.getHeader(pageInfo, otype, oname);
	return header;
      }
      
      // These file-name checks are reached only when pageName is set but matched none of the
      // pageName cases above.
      if (pageInfo.getFileName().equals(MOVE_OCCUPANT_DESTINATION_PAGE)){
	header = rbTablespace.getString( "MOVE_OCC_DEST_HEADER");
	return header;
      }
      else if (pageInfo.getFileName().equals(MOVE_OCCUPANT_SCHEDULE_PAGE)) {
	header = rbTablespace.getString( "MOVE_OCC_SCHEDULE_HEADER");
	return header;
      }
      
      header = super.getHeader(pageInfo, otype, oname); 
      return header;
    }
  }    

  @Override
  protected String handleFinishShowSql(PageInfo pageInfo) {

    m_prevPageNameForShowSQL = super.handleFinishShowSql(pageInfo);
    return m_prevPageNameForShowSQL;
  }

  /**
   * Returns true if the url is relative or points to the host serving this request.
   */
  private static boolean isLocalURL(HttpServletRequest request, String url) {
    if (url == null) return false;
    // Removes control characters and spaces (0x00–0x20) and turns backslashes into slashes before
    // parsing. This way a value such as "/\host" is judged as the "//host" form that browsers
    // treat it as.
    String u = url.replaceAll("[\\x00-\\x20]", "").replace('\\', '/');
    try {
      URI uri = new URI(u);
      // No scheme and no authority means a relative reference, which is accepted.
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
        return true;
      // An absolute URL or one with an authority is accepted only when its host equals the
      // request's server name, ignoring case. The port is not compared.
      return uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
    } catch (URISyntaxException e) {
      // When parsing fails, only single-slash absolute paths are accepted. A leading "//" would
      // name another host.
      return u.startsWith("/") && !u.startsWith("//");
    }
  }

}
