/*
 * Drives the pages for one file, alias or directory of the object named by the "oname" request
 * parameter, all backed by a single cached MemberFile bean. onEvent sends each event to a handler;
 * most handlers first call resetBean, then getBean, so the bean is reloaded from the current
 * request before they fill request attributes and return the page to show. Applying or running a
 * command validates through onSubmitForm, then commits through onApply or the command handler, and
 * then forwards back to filesAdmin. The cached entries "memberFile", "cancelURL", "option" and
 * "sqlError" carry state between requests. setPageAttribute rebuilds the page attributes from
 * request parameters when a page is shown again.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.MemberFile;
import oracle.sysman.emo.adm.osm.OsmObjectCommandHandler;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

public class AsmFilesController extends oracle.sysman.db.adm.osm.OsmController {
	/**
	 * Returns the cached MemberFile. It loads a new one when none is cached, or when "oname" names
	 * a different object than the cached bean. For example, with a cached bean named A and
	 * oname=B, the old entries are dropped and B is loaded. A null oname keeps whatever bean is
	 * cached. A null result is never cached, so the next call tries the load again.
	 */
	protected Object getBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		// Creates the HTTP session if none exists before cached objects are read.
		request.getSession(true);
		String event = request.getParameter("event");
		String objectName = request.getParameter("oname");

		// retrieve the bean
		Object bean = getCachedObject(pageInfo,"memberFile");

		// If the bean doesn't exist, or if the UI asked for a different
		// instance, get a new one
		if ((bean == null) ||
			((bean instanceof MemberFile) && (objectName != null) &&
			 !objectName.equals(((MemberFile)bean).getName()) ))
		{
			// Clearing also drops the cancelURL and option entries, so values tied to the previous
			// object do not leak into the new one.
			resetBean(pageInfo);
			bean = getNewBean(pageInfo,event);
			if (bean != null)
				setCachedObject(pageInfo,"memberFile",bean);
		}

		// The locale is reapplied on every call, so a bean taken from the cache still follows the
		// client's current locale.
		if (bean != null && bean instanceof MemberFile) {
			MemberFile mfile = (MemberFile) bean;
			mfile.setLocale(NLSUtil.getClientLocale(request));
		}
			
		return bean;
	}

	/**
	 * Returns null when "oname" is missing. Otherwise it looks up the existing MemberFile with a
	 * fresh context and fills it from the request: connection, locale, name from "mname" and type
	 * from "otype". Only the editFile and fileProp events go on to call initialize() with
	 * "fileNum". Every other event gets a bean without its details loaded.
	 */
	protected Object getNewBean(PageInfo pageInfo,String paramEvent) 
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String objectName = request.getParameter("oname");
		AdminObject bean = null;

		try
		{
		    if (objectName == null)
		    {
                                return null;
		    }
		    // get bean
		    AdminObjectContext aoContext = new AdminObjectContext();
		    bean = AdminObjectFactory.getExistingObject(MemberFile.class.getName(),
					objectName, aoContext, false);
		    if (bean instanceof DBObject)
		    {
				DBObject emoBean = (DBObject)bean;
				// The bean runs on the OSM connection, while the sparse check below reads the
				// database version from the EM connection.
				emoBean.setEMConnection(getOSMConnection(pageInfo));
				emoBean.setLocale(NLSUtil.getClientLocale(request));
				((MemberFile)emoBean).setFileName(request.getParameter("mname"));
				((MemberFile)emoBean).setFileType(request.getParameter("otype"));

				try {
					((MemberFile)emoBean).setSparseSupported(ClusterAsmUtil.isSparseSupported(getEMConnection(pageInfo).getDBVersion(), OsmUtil.getTargetName(pageInfo), OsmUtil.getTargetType(pageInfo)));
				}
				catch(Exception ignoreException){
					// A failed sparse check does not stop the load. The bean is still returned,
					// and only an "errors" attribute is left for the page. For a message "x",
					// mainText becomes "FAILED_TO_INITIALIZEx", with no separator.
					java.util.Hashtable errors = new java.util.Hashtable();
					errors.put("titleText", "ERROR");
					String errorString = "FAILED_TO_INITIALIZE" + ignoreException.getMessage();
					errors.put("mainText", errorString);
					request.setAttribute("errors", errors);
				}

				// Only the edit and properties pages need the stored file details, so only they
				// pass the file number and pay for initialize().
				if (("editFile".equals(paramEvent)) || ("fileProp".equals(paramEvent))){
					((MemberFile)emoBean).setFileNum(request.getParameter("fileNum"));
					emoBean.initialize();
				}
		    }
		}
		catch (AdminObjectException e)
		{
			// If the lookup itself failed, bean is still null here. If initialize() failed, the
			// partly filled bean is returned together with the errors attribute.
			java.util.Hashtable errors = new java.util.Hashtable();
			errors.put("titleText", "SQL_ERROR");
			String errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
			errors.put("mainText", errorString);
			request.setAttribute("errors", errors);
		}
		return bean;
	}
	
	/**
	 * Drops every cached entry tied to the current object, so the next getBean reloads it from the
	 * request.
	 */
	protected void resetBean(PageInfo pageInfo)
	{
		removeCachedObject(pageInfo,"memberFile");
		removeCachedObject(pageInfo,"cancelURL");
		removeCachedObject(pageInfo,"option");
	}

	/**
	 * Builds the breadcrumb trail: target links, then the files link titled by getHeader. The
	 * alias page adds a label for the create action, and the edit page adds the file's edit
	 * header. The confirmation, properties and show-SQL pages get no trail at all.
	 */
	public oracle.sysman.emSDK.nav.Link[] getNavigatorPath(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();

		// No navigation links for the confirmation, file properties and show SQL pages
		if ("/database/osm/diskgroupConfirmation".equals(pageName) ||
                    "/database/osm/fileProp".equals(pageName) ||
                    "/database/showSQL".equals(pageName)   )
		{
			return null;
		}
		
		java.util.Vector links = new java.util.Vector();
		OsmLinkFactory.addTargetLinks(pageInfo, links, true);
		MemberFile bean = (MemberFile) getBean(pageInfo);
		OsmLinkFactory.addFilesLink(pageInfo, links, bean.getName(),getHeader(pageInfo));		

		// Create alias link
		if ("/database/osm/aliasPage".equals(pageName)) {		
			Link tmpLink = new Link();
			NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		    // The attribute is set by onCreateAlias or onCreateFolder during this same request. On
		    // later round trips, such as after a validation error, only the request parameter
		    // carries the choice.
		    String optionChoice = (String)request.getAttribute("optionChoice");
		    if(((optionChoice == null) ||(optionChoice.trim().equals(""))))
		    	optionChoice = request.getParameter("optionChoice");
			// Only createAlias and createFolder map to a label. For renameFolder or renameAlias
			// this link gets empty text.
			tmpLink.setText(getMappingMsgString(pageInfo, optionChoice));
			links.addElement(tmpLink);
		}
		
		// Create file properties link
		if ("/database/osm/editFile".equals(pageName)) {
			Link tmpLink = new Link();
			tmpLink.setText(((MemberFile)getBean(pageInfo)).getEditFileHeader());
			links.addElement(tmpLink);
		}


		// Copies the links in insertion order, so the trail reads from the target down to the
		// current page.
		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}


	/**
	 * Maps the alias-page option to a localized label key: createAlias gives CREATE_ALIAS and
	 * createFolder gives CREATE_DIRECTORY. A null or any other value returns an empty string
	 * without touching the bundle.
	 */
	private String getMappingMsgString( PageInfo pageInfo, String eventOption )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		java.util.ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		String msgString = "";
		String msgId = null;

		if( eventOption == null )
			{eventOption = "";}
                   
		/* now create the suitable event string, depending on what was seen */
		if( eventOption.equals("createAlias") )
			{msgId = "CREATE_ALIAS";}


		if( eventOption.equals("createFolder") )
			{msgId = "CREATE_DIRECTORY";}

		if( msgId != null )
			{msgString = rb.getString( msgId );}

		return msgString;
	}

	/**
	 * Runs the base setup first, then publishes the bean under two attribute names along with the
	 * cancel and default URLs. When there is no bean it returns before any of that, so
	 * setPageAttribute is skipped as well.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{		
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();
		MemberFile bean = (MemberFile)getBean(pageInfo);

		if( bean == null )
			{return;}
		
		request.setAttribute("memberFile",bean);
		request.setAttribute("defaultBean",bean);
		String cancelURL = request.getParameter("cancelURL");

      // With no usable cancelURL parameter, cancelling goes to filesAdmin with event=Cancel and
      // the current object name.
      if (cancelURL == null || cancelURL.equals(""))
      {
			Hashtable params = new Hashtable();
			params.put("event", "Cancel");
			params.put("oname", bean.getName());
			cancelURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/filesAdmin",
				pageInfo.getProperties(), params);
      }
      
		request.setAttribute("defaultURL", OsmUtil.getURL(request.getContextPath()+"/console/database/osm/asmFiles",
			pageInfo.getProperties(), null));
		request.setAttribute("cancelURL",cancelURL);
			
		setPageAttribute(pageInfo);
	}

	/**
	 * newPage starts as the "pageName" parameter, so unmatched events, and show or hide, redisplay
	 * the current page. Handlers that set a page forward return null instead of a page.
	 */
	protected String onEvent(String event, PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String newPage = request.getParameter("pageName");
		Hashtable errors = new Hashtable();

		if (event.equals("createAlias"))
		{
			newPage = onCreateAlias(pageInfo);
		}
		else if (event.equals("createFolder"))
		{
			newPage = onCreateFolder(pageInfo);
		}
		
		else if (event.equals("renameFolder"))
		{
			newPage = onRenameFolder(pageInfo);
		}
		else if (event.equals("renameAlias"))
		{
			newPage = onRenameAlias(pageInfo);
		}
		else if (event.equals("editFile"))
		{
			newPage = onEditFile(pageInfo);
		}
		else if (event.equals("scrubFile"))
		{
			newPage = onScrubFile(pageInfo);
		}
		else if (event.equals("fileProp"))
		{
			newPage = handleFileProp(pageInfo);
		}
		else if (event.equals("delete"))
		{
			newPage = onDelete(pageInfo);
		}
		else if (event.equals("showSql"))
		{
			newPage = handleShowSql(pageInfo);
		}
		else if (event.equals("finishShowSql"))
		{
			// Coming back from show-SQL to the confirmation page keeps the current pageName. Every
			// other origin returns to the "prevPage" parameter that getBackURL put in the URL.
			request.setAttribute("cancelURL",request.getParameter("cancelURL"));
			String sURL = request.getParameter("cancelURL");
			if (sURL != null && sURL.equals("/database/osm/diskgroupConfirmation"))
			{
			}
			else
				newPage = handleFinishShowSql(pageInfo);
		}
		else if (event.equals("revert"))
		{
			newPage = handleRevert(pageInfo);
		}
		else if (event.equals("apply"))
		{
			newPage = handleApply(pageInfo);
		}
		
		else if (event.equals("doCommand"))
		{
			newPage = onDoCommand(pageInfo);
		}
		
		else if ((event.equals("show")) || (event.equals("hide")))
		{
			// Toggles the advanced options on the confirmation page without leaving it.
			setShowHideOption(pageInfo,event);
		}

		// Cancel is checked outside the chain above, so it only adds a forward to filesAdmin, and
		// newPage stays as pageName.
		if (event.equals("Cancel"))
		{
			Hashtable params = new Hashtable();
			params.put("oname", ((MemberFile)getBean(pageInfo)).getName());
			params.put("event", event);
			String editURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/filesAdmin",			
				pageInfo.getProperties(), params);			
			setPageForward(pageInfo, new PageForward(editURL, true));
		}

		return newPage;
	}
	
	/**
	 * Formats the EDIT_DG message with the bean's name, or with an empty string when there is no
	 * bean. msgID is a fixed key, so both null checks pass and the formatted text is always
	 * returned.
	 */
	protected String getHeader(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		MemberFile bean = (MemberFile) getBean(pageInfo);
		String msgID = "EDIT_DG";
		Object[] args = new Object[1];
		if(null != bean){
			args[0] = bean.getName();
		}else {
			args[0] = "";
		}
		String header = "";
		MessageFormat msgFmt = null;
		if(null != msgID) {
			msgFmt = new MessageFormat(getString(msgID,pageInfo),
				NLSUtil.getClientLocale(request));
		}
		if(null != msgFmt) {
			header = msgFmt.format(args);
		}
		return header;
	}

	/**
	 * Both version checks read the cached bean, so a bean must exist for this request.
	 */
	protected boolean isVersionGte11g(PageInfo pageInfo) {
		return ((MemberFile)getBean(pageInfo)).isVersionGte11g();
	}

	protected boolean isVersionGte11gTB(PageInfo pageInfo) {
		return ((MemberFile)getBean(pageInfo)).isVersionGte11gTB();
	}

	/**
	 * Flow: validate, then commit, then forward. Validation errors keep the user on pageName.
	 * Commit errors also stay on the page. On success it forwards to filesAdmin on the files tab,
	 * and updateOK carries the option just applied. It returns null because the forward decides
	 * the next page.
	 */
	protected String handleApply(PageInfo pageInfo)
		throws ServletException, IOException{
		HttpServletRequest request = pageInfo.getServletRequest();
		MemberFile bean = (MemberFile)getBean(pageInfo);
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		Hashtable errors = onSubmitForm(pageInfo);
		if ((errors != null) && (!errors.isEmpty())){
			request.setAttribute("errors",errors);
			return request.getParameter("pageName");
		}
		
		errors = onApply(pageInfo);
		if (errors != null && !errors.isEmpty())
		{
			// Check if it is valid error or not
			request.setAttribute("errors",errors);
			String title = (String)errors.get("titleText");
			// An INFORMATION title is not a failure, so it is moved from errors to info and any
			// earlier SQL error is cleared. A SQL_ERROR message is cached so the page can show it
			// again.
			if (title != null && title.equals(rb.getString("INFORMATION")))
			{
				removeCachedObject(pageInfo, "sqlError");
				request.setAttribute("errors", null);
				request.setAttribute("info", errors);
			}
			else if (title != null && title.equals(rb.getString("SQL_ERROR")))
			{
				setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
			}
			return request.getParameter("pageName");
		}
		String optionChoice = request.getParameter("optionChoice");
		
		// Go back to filesAdmin page after apply
		Hashtable params = new Hashtable();
        params.put("event", "filesTab");
        params.put("index", request.getParameter("index"));
        String type = request.getParameter("otype");
		String mname = bean.getFileName();
		// For example, a fileName of "dir1" with createFolder and newValue "sub" gives mname
		// "dir1/sub". With createAlias and newValue "a1", mname is "a1" and otype becomes ALIAS.
		if("createFolder".equals(optionChoice)) {
			// Add the newly created directory to where it's created
			mname = mname + "/"+request.getParameter("newValue");
		}
		else if("createAlias".equals(optionChoice)) {
			// Show the new alias as an alias type
			mname=request.getParameter("newValue");
			type = "ALIAS";
		}
        params.put("mname", mname);
        params.put("oname", bean.getName());
        params.put("otype", type);
        params.put("updateOK",optionChoice);
		// Only the alias options pass the new name along separately. Folder options already carry
		// it inside mname.
		if (("createAlias".equals(optionChoice)) || ("renameAlias".equals(optionChoice))){
			params.put("newValue",request.getParameter("newValue"));
		}

        
        String fwdURL = OsmUtil.getURL(request.getContextPath() +
		 	"/console/database/osm/filesAdmin",pageInfo.getProperties(),params);
	 	setPageForward(pageInfo, new PageForward(fwdURL, true));

		return null;
	}
	
	/**
	 * Commits the cached bean. It returns null when the commit succeeds or when the bean is not an
	 * AdminObject. Otherwise it returns an error table with titleText and mainText. The "mode"
	 * attribute is set before the commit, so the page knows create or edit even when the commit
	 * fails.
	 */
	protected java.util.Hashtable onApply(PageInfo pageInfo)
		throws ServletException, IOException{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		Hashtable errors = null;
			
		try {
			Object bean = getBean(pageInfo);
			if (!(bean instanceof AdminObject))
				return errors;                
			AdminObject aosBean = (AdminObject) bean;
			
			if (aosBean.isCreating())
				request.setAttribute("mode","create");
			else
				request.setAttribute("mode","edit");
			aosBean.commit();				
		}
		catch (AdminObjectInfoException e) {
			// Info exceptions are turned into a table by the inherited helper. All other
			// AdminObjectExceptions become a localized SQL_ERROR carrying the exception message.
			errors = catchAdminObjectInfoException(e, pageInfo);
		}
		catch (AdminObjectException e) {
			errors = new java.util.Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errors.put("titleText",rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage());
		}					
		return errors;
	}

	/**
	 * Runs a one-step command such as delete or scrub. onSubmitForm copies the form values into
	 * the bean first, and its returned errors are not checked. The context carries the object
	 * name, member name and type, any scrub options present in the request, and a non-empty force
	 * option. The command chosen by "optionChoice" then runs on the OSM connection.
	 */
	protected String onDoCommand(PageInfo pageInfo)
		throws ServletException, IOException
	{
		onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		MemberFile bean = (MemberFile)getBean(pageInfo);
		String optionChoice = request.getParameter("optionChoice");
		OsmObjectCommandHandler commHandler = OsmObjectCommandHandler.getInstance();
		AdminObjectContext context = new AdminObjectContext();
		context.setContextAttribute("oname",bean.getName());
		context.setContextAttribute("mname",bean.getFileName());
		context.setContextAttribute("otype",bean.getFileType());
		if (request.getParameter("scrubReportRepairOption") != null)
			context.setContextAttribute("scrubReportRepairOption",request.getParameter("scrubReportRepairOption"));
		if (request.getParameter("scrubForceOption") != null)
			context.setContextAttribute("scrubForceOption",request.getParameter("scrubForceOption"));
		if (request.getParameter("scrubPowerOption") != null)
			context.setContextAttribute("scrubPowerOption",request.getParameter("scrubPowerOption"));
		
		// The force option is NOFORCE after onDelete, or the "option" parameter copied by
		// setAdvanceOption.
		if ((bean.getForceOption() != null) && (!bean.getForceOption().equals("")))
			context.setContextAttribute("option",bean.getForceOption());
		
		try {
			commHandler.commandIssued(optionChoice,getOSMConnection(pageInfo),context);
		}
		catch (Exception e) {
			HashMap params = new HashMap();
			params.put("event", "filesTab");
			params.put("sqlError", "true");
			params.put("mname", bean.getFileName());
			params.put("oname", bean.getName());
			params.put("otype", bean.getFileType());
			setCachedObject(pageInfo, "sqlError", e.getMessage());
			String fwdURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/filesAdmin",
				pageInfo.getProperties(), params);
			setPageForward(pageInfo, new PageForward(fwdURL, true));
			return null;
		}
		
		// Go back to filesAdmin page after the command
		Hashtable params = new Hashtable();
        params.put("event", "filesTab");
        String type = request.getParameter("otype");
		String mname = bean.getFileName();
        params.put("mname", mname);
        params.put("oname", bean.getName());
        params.put("otype", type);
        params.put("updateOK", optionChoice);
		String fwdURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/filesAdmin",
			pageInfo.getProperties(), params);
		setPageForward(pageInfo, new PageForward(fwdURL, true));
		
		return null;
	}
				
	/**
	 * resetBean empties the cache, so getBean reloads the object from "oname" with event
	 * createAlias, and the bean is not initialized. The attributes set here label the shared alias
	 * page for alias creation. The original name shown is the system file name.
	 */
	private String onCreateAlias(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		resetBean(pageInfo);
		MemberFile bean = (MemberFile)getBean(pageInfo);

		bean.setFileName(request.getParameter("mname"));
		bean.setSqlOption("createAlias");

		java.util.ResourceBundle osmrb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		request.setAttribute("optionChoice","createAlias");
		request.setAttribute("fileHeader",osmrb.getString("CREATE_ALIAS"));
		request.setAttribute("originalPrompt",osmrb.getString("SYSTEM_NAME"));
		request.setAttribute("newPrompt",osmrb.getString("ALIAS"));
		request.setAttribute("index","0");
		return "/database/osm/aliasPage";
	}

	/**
	 * Same flow as alias creation, but labelled for a new directory under the parent named by
	 * "mname".
	 */
	private String onCreateFolder(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		resetBean(pageInfo);
		MemberFile bean = (MemberFile)getBean(pageInfo);
		java.util.ResourceBundle osmrb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		bean.setFileName(request.getParameter("mname"));
		bean.setSqlOption("createFolder");
		request.setAttribute("optionChoice","createFolder");
		request.setAttribute("fileHeader",osmrb.getString("CREATE_DIRECTORY"));
		request.setAttribute("originalPrompt",osmrb.getString("PARENT_DIRECTORY"));
		request.setAttribute("newPrompt",osmrb.getString("NEW_DIRECTORY"));
		return "/database/osm/aliasPage";
	}

	/**
	 * Reloads the bean and labels the shared alias page for renaming the directory in "mname".
	 */
	private String onRenameFolder(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		resetBean(pageInfo);
		MemberFile bean = (MemberFile)getBean(pageInfo);
		java.util.ResourceBundle osmrb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		bean.setFileName(request.getParameter("mname"));
		bean.setSqlOption("renameFolder");
		String diskgroupName = bean.getName();
		request.setAttribute("optionChoice","renameFolder");
		request.setAttribute("fileHeader",osmrb.getString("RENAME_DIRECTORY"));
		request.setAttribute("originalPrompt",osmrb.getString("RENAME_DIRECTORY_ORIG_PROMPT"));
		request.setAttribute("newPrompt",osmrb.getString("RENAME_DIRECTORY_NEW_PROMPT"));
		return "/database/osm/aliasPage";
	}

	/**
	 * Unlike the other alias-page handlers, this one does not set the file name again. It relies
	 * on getNewBean having already taken it from "mname".
	 */
	private String onRenameAlias(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		resetBean(pageInfo);
		MemberFile bean = (MemberFile)getBean(pageInfo);
		java.util.ResourceBundle osmrb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		bean.setSqlOption("renameAlias");
		request.setAttribute("optionChoice","renameAlias");
		request.setAttribute("fileHeader",osmrb.getString("RENAME_ALIAS"));
		request.setAttribute("originalPrompt",osmrb.getString("RENAME_ALIAS_ORIG_PROMPT"));
		request.setAttribute("newPrompt",osmrb.getString("RENAME_ALIAS_NEW_PROMPT"));
		return "/database/osm/aliasPage";
	}

	/**
	 * Here the request event is editFile, so the reload calls initialize() with "fileNum". For an
	 * alias, the page also gets a link to the properties of the file it points to. That link is
	 * event=fileProp, otype=FILES, with the system name as mname.
	 */
	private String onEditFile(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		resetBean(pageInfo);
		MemberFile bean = (MemberFile)getBean(pageInfo);
		java.util.ResourceBundle osmrb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		bean.setSqlOption("editFile");
		String diskgroupName = bean.getName();
		String otype = request.getParameter("otype");
		if ("ALIAS".equals(otype)){
			Hashtable params = new Hashtable();
			String fileNum = request.getParameter("fileNum");
			
			params.put("event", "fileProp");
			params.put("fileNum", fileNum);
			params.put("otype", "FILES");
			params.put("oname", bean.getName());
			params.put("mname", bean.getSystemName());
			String url = OsmUtil.getURL(request.getContextPath() + 
				"/console/database/osm/asmFiles", pageInfo.getProperties(), params);
			request.setAttribute("systemLink",url);
			request.setAttribute("showSystem", "true");
		}
		else 
			request.setAttribute("showSystem", "false");
		request.setAttribute("optionChoice","editFile");
		return "/database/osm/editFile";
	}

	/**
	 * Opens the scrub confirmation with advanced options shown and force scrub defaulted to
	 * "false". optionChoice is set to "SCRUB" so that setPageAttribute and getBackURL rebuild this
	 * page on later round trips.
	 */
	private String onScrubFile(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		resetBean(pageInfo);
		MemberFile bean = (MemberFile)getBean(pageInfo);
		java.util.ResourceBundle osmrb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		bean.setFileName(request.getParameter("mname"));
		bean.setSqlOption("scrubFile");
		bean.setShowHideOption(true);
		bean.setScrubForceOption("false");

		MessageFormat msgFmt = new MessageFormat(osmrb.getString("SCRUB_SCRUB_MSG"),
			NLSUtil.getClientLocale(request));
		// The file type itself is the bundle key for its label, so a type with no entry makes
		// ResourceBundle.getString throw MissingResourceException.
		String scrubObjectType = osmrb.getString(bean.getFileType()).toLowerCase(NLSUtil.getClientLocale(request));
		Object[] args = { scrubObjectType,bean.getFileName() };
		String scrubMsg = msgFmt.format(args);
		request.setAttribute("showSQL","true");
		Hashtable params = new Hashtable();
		params.put("event","filesTab");
		params.put("oname",bean.getName());
		String backURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/filesAdmin",
			pageInfo.getProperties(),params);		
		request.setAttribute("backURL",backURL);
		request.setAttribute("confirmationIcon",request.getContextPath()+"/images/confirmation.gif");
		request.setAttribute("confirmationText",scrubMsg);
		request.setAttribute("optionChoice","SCRUB");
		return "/database/osm/diskgroupConfirmation";
	}

	/**
	 * Opens the delete confirmation with force defaulted to NOFORCE and the advanced options panel
	 * collapsed. The panel can only be offered for directories. The message names the type label,
	 * the file and the owning object.
	 */
	private String onDelete(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		resetBean(pageInfo);
		MemberFile bean = (MemberFile)getBean(pageInfo);
		java.util.ResourceBundle osmrb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		bean.setFileName(request.getParameter("mname"));
		bean.setSqlOption("delete");
		bean.setShowHideOption(false);
		bean.setForceOption("NOFORCE");
		
		if ("DIRECTORY".equals(bean.getFileType())){
			request.setAttribute("showAdvancedOption","true");
		}
		else {
			request.setAttribute("showAdvancedOption","false");
		}
		MessageFormat msgFmt = new MessageFormat(osmrb.getString("DELETE_SURE_MSG"),
			NLSUtil.getClientLocale(request));
		String deleteObjectType = osmrb.getString(bean.getFileType()).toLowerCase(NLSUtil.getClientLocale(request));
		Object[] args = { deleteObjectType,bean.getFileName(),bean.getName() };
		String deleteMsg = msgFmt.format(args);
		request.setAttribute("cmdOptionText","Force");
		request.setAttribute("cmdOptionInfo","Force Info");
		request.setAttribute("advancedOptionsAvailable","false");
		request.setAttribute("showSQL","true");
		Hashtable params = new Hashtable();
		params.put("event","filesTab");
		params.put("oname",bean.getName());
		String backURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/filesAdmin",
			pageInfo.getProperties(),params);		
		request.setAttribute("backURL",backURL);
		request.setAttribute("confirmationIcon",request.getContextPath()+"/images/confirmation.gif");
		request.setAttribute("confirmationText",deleteMsg);
		request.setAttribute("optionChoice","DELETE");

		return "/database/osm/diskgroupConfirmation";
	}
	
	/**
	 * Reloads the bean with the fileProp event, which calls initialize() with "fileNum". For an
	 * alias it also adds a link to the underlying system file's properties.
	 */
	protected String handleFileProp(PageInfo pageInfo)
		throws ServletException, IOException
	{
		Hashtable params = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		String fileNum = request.getParameter("fileNum");
		String fileName = request.getParameter("fileName");
		String isDir = request.getParameter("isDir");
		String otype = request.getParameter("otype");
		resetBean(pageInfo);
		MemberFile bean = (MemberFile)getBean(pageInfo);


		// Get the system link if it's an alias
		if ("ALIAS".equals(otype)){
			params = new Hashtable();
			params.put("event", "fileProp");
			params.put("fileNum", fileNum);
			params.put("otype", "FILES");
			params.put("oname", bean.getName());
			params.put("mname", bean.getSystemName());
			String url = OsmUtil.getURL(request.getContextPath() + 
				"/console/database/osm/asmFiles", pageInfo.getProperties(), params);
			request.setAttribute("systemLink",url);
		}
		
		return "/database/osm/fileProp";
		
	}

	
	/*
	********************************************************************************
	* Methods relating to show sql....for handling the show sql button
	* */
	protected String handleShowSql( PageInfo pageInfo ) throws ServletException, IOException
	{
		// onSubmitForm replaces this table and also copies the form into the bean. Any validation
		// error returns to pageName before any SQL is generated.
		Hashtable errors = new Hashtable();
		errors = onSubmitForm(pageInfo);
		Vector sql = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		if(errors != null && !errors.isEmpty()) {
			if (errors != null && !errors.isEmpty())
				request.setAttribute("errors",errors);
			return request.getParameter("pageName");
		}
		// The bean and the backURL must be on the request before the show-SQL page is rendered.
		onShowSql( pageInfo );
		Object bean = getBean( pageInfo );
		String pageName = request.getParameter("pageName");
		if( pageName == null )
			{pageName = pageInfo.getFileName();}

		if( bean instanceof DBObject )
		{
			DBObject object = (DBObject)bean;
			sql = object.getSqlList();
		}
		
		/* if there is no SQL, or only a single empty statement, then abort */
        if( sql == null || sql.isEmpty() || (sql.size() == 1 && sql.elementAt(0).equals(""))) {
			// No SQL means nothing has changed. A list holding only "" counts as empty. In that
			// case the page stays put with an INFORMATION notice instead of the SQL page.
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			if(errors == null)
				{errors = new Hashtable();}
			errors.put("titleText", rb.getString("INFORMATION"));
			errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
			request.setAttribute("info",errors);
			return request.getParameter("pageName");
		}

		return "/database/showSQL";
	}

	/**
	 * Exposes the bean as mainEmoBean for the SQL page and sets the URL that leads back from it.
	 */
	protected void onShowSql( PageInfo pageInfo )
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		MemberFile object = (MemberFile)getBean( pageInfo );
		request.setAttribute( "mainEmoBean", object );

		String backURL = getBackURL( pageInfo );
		request.setAttribute( "backURL", backURL );
	}

	/**
	 * Builds an asmFiles URL with event=finishShowSql plus prevPage and cancelURL, so onEvent can
	 * later return to the page that asked for the SQL. Alias-page options also carry the name,
	 * type, new value and index. Edit, DELETE and SCRUB carry the system link instead.
	 * setPageAttribute uses these to rebuild that page's attributes.
	 */
	protected String getBackURL( PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String sPrevPage = request.getParameter( "pageName" );
		String sCancelURL = request.getParameter( "cancelURL" );
        String optionChoice = request.getParameter("optionChoice");
		HashMap params = new HashMap();
			params.put( "event", "finishShowSql" );
		MemberFile bean = (MemberFile)getBean( pageInfo );
		if (bean != null ){
			if (optionChoice != null && ("createAlias".equals(optionChoice) ||
				"createFolder".equals(optionChoice) || "renameFolder".equals(optionChoice) ||
				"renameAlias".equals(optionChoice)))
			{
				params.put( "oname", request.getParameter("oname" ) );
				params.put( "otype", request.getParameter("otype" ) );
				params.put( "optionChoice", request.getParameter( "optionChoice" ) );
				params.put( "mname", request.getParameter( "mname" ) );
				params.put( "newValue", request.getParameter( "newValue" ) );
				params.put( "otype", request.getParameter( "otype" ) );
				params.put( "index", request.getParameter("index") );
			}
		}
		if (optionChoice != null && ("editFile".equals(optionChoice) || "DELETE".equals(optionChoice) ||
			"SCRUB".equals(optionChoice)))
		{
			params.put( "oname", request.getParameter("oname" ) );
			params.put( "otype", request.getParameter("otype" ) );
			params.put( "optionChoice", request.getParameter( "optionChoice" ) );
			params.put( "mname", request.getParameter( "mname" ) );
			params.put( "systemLink", request.getParameter("systemLink"));
		}
		params.put( "prevPage", sPrevPage );
		params.put( "cancelURL", sCancelURL );
		return OsmUtil.getURL( request.getContextPath() + "/console/database/osm/asmFiles", pageInfo.getProperties(),
			params, true );
	}

	/**
	 * Returns whatever page getBackURL recorded. If the parameter is missing, this is null.
	 */
	protected String handleFinishShowSql( PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		return request.getParameter( "prevPage" );
	}

	/**
	 * Drops pending edits on the bean and any cached SQL error, then redisplays the current page.
	 */
	protected String handleRevert( PageInfo pageInfo )
		throws ServletException, IOException
	{
		MemberFile bean = (MemberFile)getBean( pageInfo );
		HttpServletRequest request = pageInfo.getServletRequest();
		bean.revert();
		removeCachedObject(pageInfo, "sqlError");
		return request.getParameter( "pageName" );
	}
	
	/**
	 * Copies request values into the cached bean and returns validation errors. It returns null
	 * when there is no bean. For an osm_instance target, the generated SQL is also tagged "EM".
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo) {
		MemberFile bean = (MemberFile)getBean(pageInfo);
		if (bean == null) {
			return null;
		}

		// Tag the SQL issued for an ASM instance target
		String type = (String)pageInfo.getProperties().get("type");
		if (bean instanceof DBObject && type.equals("osm_instance")){
			((DBObject)bean).setTargetSqlTagged(true);
			((DBObject)bean).setTargetTag("EM");
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		// initialize error hash
		Hashtable errors = new Hashtable();

		//set any properties from the request into the bean
		BeanUtils.setPropertiesFromRequest(bean,request,errors);

		// A blank newValue replaces the whole table, which drops any conversion errors from the
		// copy above. It adds a "Name" entry that depends on whether a directory or an alias name
		// was expected.
		if ("/database/osm/aliasPage".equals(pageName)) {
			String newValue = request.getParameter("newValue");
			String optionChoice = request.getParameter("optionChoice");
			if ((newValue == null) || "".equals(newValue.trim())) {
				errors = new Hashtable();
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

				errors.put("titleText", rb.getString("VALIDATION_ERROR"));
				errors.put("mainText", rb.getString("CORRECT_ERROR"));
				if ("createFolder".equals(optionChoice) || "renameFolder".equals(optionChoice)){
					errors.put("Name", osmrb.getString("ERROR_NEED_DIRECTORY_NAME"));
				}
				else if ("createAlias".equals(optionChoice) || "renameAlias".equals(optionChoice)){
					errors.put("Name",osmrb.getString("ERROR_NEED_ALIAS_NAME"));
				}
			}
		}

		// When the advanced panel is open, its option fields are copied into the bean as well.
		if ("/database/osm/diskgroupConfirmation".equals(pageName)) {
			if (bean.getShowHideOption())
				setAdvanceOption(pageInfo);
		}

		// Any error forces these two titles. For a blank createFolder name, the final table has
		// VALIDATION_ERROR, EXAMINE_AND_CORRECT and the directory-name message; the CORRECT_ERROR
		// text set above is overwritten.
		if ((errors != null) && !errors.isEmpty()) {
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errors.put("titleText",rb.getString("VALIDATION_ERROR"));
			errors.put("mainText",rb.getString("EXAMINE_AND_CORRECT"));
		}
		return errors;
	}
	
	/**
	 * Copies the navigation parameters back into request attributes, then rebuilds the
	 * option-specific prompts, messages and links that the event handlers set on first display. A
	 * page shown again after validation or show-SQL therefore looks the same. When the event is
	 * showSql, backURL is left to onShowSql.
	 */
	private void setPageAttribute(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle osmrb = NLSUtil.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), request);
		String oname = request.getParameter("oname");
		String otype = request.getParameter("otype");
		String optionChoice = request.getParameter("optionChoice");
		String mname = request.getParameter("mname");
		String newValue = request.getParameter("newValue");
		String index = request.getParameter("index");
		String event = request.getParameter("event");

		if (oname != null)
			request.setAttribute("oname",oname);
		if (otype != null)
			request.setAttribute("otype",otype);
		if (optionChoice != null)
			request.setAttribute("optionChoice",optionChoice);
		if (mname != null)
			request.setAttribute("mname",mname);
		if (newValue != null)
			request.setAttribute("newValue",newValue);
		if (index != null)
			request.setAttribute("index",index);
		
			
		if ("createFolder".equals(optionChoice)) {
			request.setAttribute("fileHeader",osmrb.getString("CREATE_DIRECTORY"));
			request.setAttribute("originalPrompt",osmrb.getString("PARENT_DIRECTORY"));
			request.setAttribute("newPrompt",osmrb.getString("NEW_DIRECTORY"));
		}
		else if ("renameFolder".equals(optionChoice)) {
			request.setAttribute("fileHeader",osmrb.getString("RENAME_DIRECTORY"));
			request.setAttribute("originalPrompt",osmrb.getString("RENAME_DIRECTORY_ORIG_PROMPT"));
			request.setAttribute("newPrompt",osmrb.getString("RENAME_DIRECTORY_NEW_PROMPT"));
		}
		else if ("renameAlias".equals(optionChoice)) {
			request.setAttribute("fileHeader",osmrb.getString("RENAME_ALIAS"));
			request.setAttribute("originalPrompt",osmrb.getString("RENAME_ALIAS_ORIG_PROMPT"));
			request.setAttribute("newPrompt",osmrb.getString("RENAME_ALIAS_NEW_PROMPT"));
		}
		else if ("createAlias".equals(optionChoice)) {
			request.setAttribute("fileHeader",osmrb.getString("CREATE_ALIAS"));
			request.setAttribute("originalPrompt",osmrb.getString("SYSTEM_NAME"));
			request.setAttribute("newPrompt",osmrb.getString("ALIAS"));
		}
		else if ("editFile".equals(optionChoice)) {
			if ("ALIAS".equals(otype)){
				request.setAttribute("systemLink",request.getParameter("systemLink"));
				request.setAttribute("showSystem", "true");
			}
			else 
				request.setAttribute("showSystem", "false");
		}

		else if ("DELETE".equals(optionChoice)) {
			MemberFile bean = (MemberFile)getBean(pageInfo);
			
			if ("DIRECTORY".equals(bean.getFileType())){
				// Caches NOFORCE as the default option for directory deletes.
				setCachedObject(pageInfo,"option","NOFORCE");
				request.setAttribute("showAdvancedOption","true");
			}
			else {
				request.setAttribute("showAdvancedOption","false");
			}
			MessageFormat msgFmt = new MessageFormat(osmrb.getString("DELETE_SURE_MSG"),
				NLSUtil.getClientLocale(request));
			String deleteObjectType = osmrb.getString(bean.getFileType()).toLowerCase(NLSUtil.getClientLocale(request));
			Object[] args = { deleteObjectType,bean.getFileName(),bean.getName() };
			String deleteMsg = msgFmt.format(args);
			request.setAttribute("cmdOptionText","Force");
			request.setAttribute("cmdOptionInfo","Force Info");
			request.setAttribute("advancedOptionsAvailable","false");
			request.setAttribute("showSQL","true");
			Hashtable params = new Hashtable();
			params.put("event","filesTab");
			params.put("oname",bean.getName());
			if (!"showSql".equals(event)){
				String backURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/filesAdmin",
					pageInfo.getProperties(),params);		
				request.setAttribute("backURL",backURL);
			}
			
			request.setAttribute("confirmationIcon",request.getContextPath()+"/images/confirmation.gif");
			request.setAttribute("confirmationText",deleteMsg);
		}
		else if ("SCRUB".equals(optionChoice)) {
			MemberFile bean = (MemberFile)getBean(pageInfo);
			request.setAttribute("showAdvancedOption","true");
			MessageFormat msgFmt = new MessageFormat(osmrb.getString("SCRUB_SCRUB_MSG"),
				NLSUtil.getClientLocale(request));
			String scrubObjectType = osmrb.getString(bean.getFileType()).toLowerCase(NLSUtil.getClientLocale(request));
			Object[] args = { scrubObjectType,bean.getFileName() };
			String scrubMsg = msgFmt.format(args);
			request.setAttribute("showSQL","true");
			Hashtable params = new Hashtable();
			params.put("event","filesTab");
			params.put("oname",bean.getName());
			if (!"showSql".equals(event)){
				String backURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/filesAdmin",
					pageInfo.getProperties(),params);		
				request.setAttribute("backURL",backURL);
			}
			request.setAttribute("confirmationIcon",request.getContextPath()+"/images/confirmation.gif");
			request.setAttribute("confirmationText",scrubMsg);
			request.setAttribute("optionChoice","SCRUB");
		}
	}

	/**
	 * Before the panel is hidden, its current values are saved into the bean so they survive the
	 * collapse. The flag is then true only for "show".
	 */
	private void setShowHideOption(PageInfo pageInfo, String event) {
		if (event.equals("hide")) {
			setAdvanceOption(pageInfo);
		}
		MemberFile bean = (MemberFile)getBean(pageInfo);
		bean.setShowHideOption(event.equals("show"));
	}

	/**
	 * Copies the force and scrub options from the request into the bean. A parameter that is
	 * absent sets its property to null.
	 */
	private void setAdvanceOption(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		MemberFile bean = (MemberFile)getBean(pageInfo);
		bean.setForceOption(request.getParameter("option"));
		bean.setScrubPowerOption(request.getParameter("scrubPowerOption"));
		bean.setScrubForceOption(request.getParameter("scrubForceOption"));
		bean.setScrubReportRepairOption(request.getParameter("scrubReportRepairOption"));
	}
	
	/**
	 * Chooses the help topic from the page name, which falls back to the "pageName" parameter, and
	 * from the optionChoice and otype attributes. On the alias page the event picks the create
	 * topics and optionChoice picks the rename topics. It returns null when nothing matches,
	 * including any scrub confirmation.
	 */
	protected String getHelpTopic(PageInfo pageInfo)
	{
		String helpTopic = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();
		String event = request.getParameter( "event" );
		String optionChoice = (String) request.getAttribute("optionChoice");
		String otype = (String) request.getAttribute("otype");
		
		if( pageName == null )
			pageName = request.getParameter("pageName");
		if( pageName == null )
			return null;

		if( pageName.equals( "/database/osm/aliasProp" ) ) {
			helpTopic = "oemdba_consens_automated_storage_management_create_alias_page";
		} else if (pageName.equals("/database/osm/fileProp")){
			if (otype != null && (otype.equals("FILES") || otype.equals("ALIAS")))
				helpTopic = "oemdba_consens_automated_storage_management_datafiles_page";
			else
				helpTopic = "oemdba_consens_automated_storage_management_directory_properties_page";
		} else if (pageName.equals("/database/osm/editFile")){
            helpTopic = "oemdba_consens_automated_storage_management_diskgroup_edit_file_page";
		} else if (pageName.equals( "/database/osm/aliasPage" )){		
			if( event != null && event.equals("createAlias")) {
                helpTopic = "oemdba_consens_automated_storage_management_create_alias_page";
			} else if (event != null && event.equals("createFolder")) {
                helpTopic = "oemdba_consens_automated_storage_management_create_directory_page";
			} else if ("renameFolder".equals(optionChoice)) {
				helpTopic = "oemdba_consens_automated_storage_management_rename_directory_page";
			} else if ("renameAlias".equals(optionChoice)) {
				helpTopic = "oemdba_consens_automated_storage_management_rename_alias_page";
			}
		} else if (pageName.equals("/database/osm/diskgroupConfirmation") && "DELETE".equals(optionChoice)){
			if ("DIRECTORY".equals(otype)){
				helpTopic = "oemdba_consens_automated_storage_management_delete_directory_confirmation_page";
			}
			else if ("ALIAS".equals(otype)){
				helpTopic = "oemdba_consens_automated_storage_management_delete_alias_confirmation_page";
			}
			else if ("FILES".equals(otype)){
				helpTopic = "oemdba_consens_automated_storage_management_delete_file_confirmation_page";
			}
		}        
			
		return helpTopic;
	}
}
