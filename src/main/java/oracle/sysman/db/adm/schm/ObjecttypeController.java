/*
 * Drives the servlet pages that create, edit and view an object type bean and its attribute,
 * method and method-parameter sub-pages. onEvent dispatches on the request's "event" parameter:
 * most branches first call onSubmitForm, which copies request values into the cached ObjectType
 * bean and validates them by page, then either return the next page path or set a redirect and
 * return null. State lives in the controller cache under keys such as "objectBean", "mode",
 * "modeType", "objTypePrevEvent", "sqlError", "cancelURL" and "backURL", so it carries across
 * requests. Saving goes handleApply → onSubmitForm → onApply → super.onApply, after which the
 * outcome is sorted into error or info request attributes.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.ObjectTypeMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;
import oracle.sysman.emo.adm.schema.objtype.objecttype.OTAttr;
import oracle.sysman.emo.adm.schema.objtype.objecttype.OTMeth;
import oracle.sysman.emo.adm.schema.objtype.objecttype.OTMethParameter;
import oracle.sysman.emo.adm.schema.objtype.objecttype.ObjectType;

public class ObjecttypeController extends SchemaObjectController {

	/**
	 * Fully qualified class name of the bean type handled here.
	 */
	public static final String OBJECTTYPE_CLASS = ObjectType.class.getName();

	 /**
	  * Cache key where onSubmitForm(String, PageInfo) records the last event; the deleteParam
	  * branch writes the same key by its literal text.
	  */
	 private static final String PREV_EVENT = "objTypePrevEvent";
	 /**
	  * These four paths equal the values returned by getEditPage, getOTAttrPage, getOTMethMainPage
	  * and getViewPage.
	  */
	 private static final String GEN_PAGE = "/database/schema/objecttype/editObjectTypePage";
	 private static final String ATTR_PAGE = "/database/schema/objecttype/OTAttrPage";
	 private static final String METHOD_PAGE = "/database/schema/objecttype/OTMethMainPage";
	 private static final String VIEW_PAGE = "/database/schema/objecttype/viewObjectTypePage";


	// Return the cached bean, or create a new one, and set its mode from the event
	@Override
	protected Object getBean(PageInfo pageInfo)
	{

		HttpServletRequest request = pageInfo.getServletRequest();

		 // A missing event becomes "" so the equals checks below cannot fail on null.
		 String event = request.getParameter("event");
		 if (event == null)
		 	 event = "";

		 // The bean is reused across requests; super.getBean builds one only when nothing is
		 // cached.
		 ObjectType bean = (ObjectType)getCachedObject(pageInfo, "objectBean");
		 if (bean == null)
		 	 bean = (ObjectType)super.getBean(pageInfo);

		// Events other than create, createLike, view and edit leave the mode as an earlier request
		// set it, e.g. addAttr keeps the edit mode.
		if (bean!=null){
			// Modes: 0 = create, 1 = edit, 2 = view
			if (event.equals("create") || event.equals("createLike"))
		 		bean.setMode(0);
		 	else if (event.equals("view"))
		 		bean.setMode(2);
		 	else if (event.equals("edit"))
		 		bean.setMode(1);

			// LOV parameters are rebuilt from the current request on every call, so they follow
			// the latest target, type, sname and oname.
			bean.setLOVParams(getLOVParams(pageInfo));
			bean.setLoginUser(getLoggedInUserName(pageInfo));
		 }

		 // Stored under the same key getObjectTypeBean reads, so later calls in this request get
		 // this instance.
		 setCachedObject(pageInfo, "objectBean", bean);
		 return bean;
	}

	@Override
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		// The superclass attributes are set first; the LOV destination then depends on the current
		// file name.
		super.setRequestAttributes(pageInfo);
		setLOVDestOnRequest(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		// After the first getObjectTypeBean call the bean is cached, so each later call here
		// returns the same instance.
		request.setAttribute("objectBean", getObjectTypeBean(pageInfo));
		setCachedObject(pageInfo, "objectBean", getObjectTypeBean(pageInfo));

		// The same bean is exposed a second time under the name the shared page templates read.
		request.setAttribute("mainEmoBean", getObjectTypeBean(pageInfo));
		// Bundle class names for pages that load messages by name; the next two attributes hold
		// the bundles already resolved for the request locale.
		request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
		request.setAttribute("objecttypeBundle", ObjectTypeMsg.class.getName());

		 // Set uix bundles
	    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
	    request.setAttribute("uixObjecttypeBundle", new BundleDataObject(NLSUtil.getBundle(ObjectTypeMsg.class.getName(), request)));


		 // Only the schema select page gets a destination script, which writes the chosen value
		 // into the opener form's schemaName field.
		 if (pageName != null && pageName.equals(getSelectSchemaPage()))
		 {
		 	 request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");
		 }

		// setting combined destination
		 request.setAttribute("selectCombinedDestination", "javascript:lovSelect(window.opener.document.foo['OTMethParameterUIDataSource:1:"  + getObjectTypeBean(pageInfo).getTempRow() + "'])");
		 // The three destinations address the opener field named
		 // OTMethParameterUIDataSource:1:<tempRow>; with tempRow "3" the key is
		 // 'OTMethParameterUIDataSource:1:3'.
		 request.setAttribute("selectCombinedDestination2", "javascript:lovSelect2(window.opener.document.foo['OTMethParameterUIDataSource:1:"   + getObjectTypeBean(pageInfo).getTempRow() + "'])");
		 request.setAttribute("selectCombinedDestination3", "javascript:lovSelect3(window.opener.document.foo['OTMethParameterUIDataSource:1:" + getObjectTypeBean(pageInfo).getTempRow() + "'])");
	}

	/**
	 * Picks a non-modal LOV destination by the current file name; only five pages get one, each
	 * naming the event the LOV fires and the page it returns to, and the two user-defined
	 * attribute pages share the selectUserObject event under different attribute keys.
	 */
	private void setLOVDestOnRequest(PageInfo pageInfo) {
		String pageName = pageInfo.getFileName();
		if (getEditPage().equals(pageName)) {

			setNonModalLOVDest(pageInfo, "snamelovdest", "/database/schema/objecttype", "selectSchema", getEditPage(), null);
		}
		else if (getOTAttrUDAddPage().equals(pageName)) {

			setNonModalLOVDest(pageInfo, "userobjlovdest", "/database/schema/objecttype", "selectUserObject", getOTAttrUDAddPage(), null);
		}
		else if (getOTAttrUDPage().equals(pageName)) {

			setNonModalLOVDest(pageInfo, "userobjlovdest2", "/database/schema/objecttype", "selectUserObject", getOTAttrUDPage(), null);
		}
		else if (getOTMethMainPage().equals(pageName)) {

			setNonModalLOVDest(pageInfo, "retuserlovdest", "/database/schema/objecttype", "selectRetUserObject", getOTMethMainPage(), null);
		}
		else if (getOTParamUDPage().equals(pageName)) {

			setNonModalLOVDest(pageInfo, "userobjudlovdest", "/database/schema/objecttype", "selectUserObjectUD", getOTParamUDPage(), null);
		}
    }
	/**
	 * Builds a query-string fragment that always carries target and type and adds sname and oname
	 * only when present; target "db1", type "t" and sname "HR" give "&target=db1&type=t&sname=HR".
	 */
	protected String getLOVParams(PageInfo pageInfo)
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			StringBuffer lovParams = new StringBuffer("");

			lovParams = lovParams.append("&target=")
				.append(URLUtil.encode(request.getParameter("target")))
				.append("&type=")
				.append(URLUtil.encode(request.getParameter("type")));

			String sname = request.getParameter("sname");
			if (sname != null)
				lovParams = lovParams.append("&sname=")
					.append(URLUtil.encode(sname));

			String oname = request.getParameter("oname");
			if (oname != null)
				lovParams = lovParams.append("&oname=")
					.append(URLUtil.encode(oname));

			return lovParams.toString();
		}

	/**
	 * Lazily supplies the bean every handler works on; the client locale is set only when a new
	 * bean is built here, not on a cached one.
	 */
	protected ObjectType getObjectTypeBean(PageInfo pageInfo) {
		 HttpServletRequest request = pageInfo.getServletRequest();
		// Get the bean from the cache
		 ObjectType bean = (ObjectType)getCachedObject(pageInfo, "objectBean");

		 if (bean != null)
		 	// The bean is in the cache, so return it
		 	 return bean;

		 // Instantiate a new bean
		 bean = (ObjectType)getBean(pageInfo);

		 // getBean has already cached the bean; storing it again under the same key leaves it
		 // unchanged.
		 if (bean != null) {
			 // Cache the newly instantiated bean
			 setCachedObject(pageInfo, "objectBean", bean);
			 bean.setLocale(oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
		 }

		 return bean;
	 }



 	/**
 	 * Page paths serve both as forward destinations returned from onEvent and as values compared
 	 * with the pageName parameter to choose binding, validation and help topics.
 	 */
 	public String getCreatePage() {
		return "/database/schema/objecttype/createObjectTypePage";
 	}

 	public String getEditPage() {
		return "/database/schema/objecttype/editObjectTypePage";
 	}

 	public String getViewPage() {
		return "/database/schema/objecttype/viewObjectTypePage";
 	}

 	protected String getSelectSchemaPage() {
		return "/database/schema/selectSchemaPage";
 	}

 	/**
 	 * The shared schema-level user object page; getSelectUserObjectPageUD returns the
 	 * object-type-specific one.
 	 */
 	public String getSelectUserObjectPage() {
		return "/database/schema/selectUserObjectPage";
 	}

 	public String getSelectRetUserObjectPage() {
		return "/database/schema/objecttype/selectRetUserObjectPage";
 	}

 	public String getSelectUserObjectPageUD() {
		return "/database/schema/objecttype/selectUserObjectPage";
 	}

 	public String getSelectCombinedObjectPage() {
		return "/database/schema/objecttype/selectCombinedObjectPage";
 	}

	public String getOTAttrPage() {
		return "/database/schema/objecttype/OTAttrPage";
 	}

	public String getOTAttrAddPage() {
		return "/database/schema/objecttype/OTAttrAddPage";
 	}

 	public String getOTAttrUDPage() {
 		return "/database/schema/objecttype/OTAttrUDPage";
 	}

 	public String getOTAttrUDAddPage() {
 		return "/database/schema/objecttype/OTAttrUDAddPage";
 	}

 	public String getOTMethMainPage() {
		return "/database/schema/objecttype/OTMethMainPage";
 	}

 	public String getOTMethBodyPage() {
		return "/database/schema/objecttype/OTMethBodyPage";
 	}

	public String getOTMethPragmaPage() {
		return "/database/schema/objecttype/OTMethPragmaPage";
 	}

	public String getOTParamPredefPage() {
		return "/database/schema/objecttype/OTParamPredefPage";
 	}

	public String getOTParamPLSQLPage() {
		return "/database/schema/objecttype/OTParamPLSQLPage";
 	}

 	public String getOTParamUDPage() {
 		return "/database/schema/objecttype/OTParamUserDefPage";
 	}


	/**
	 * Reads pageName from the request, whereas getHelpTopic reads a cached "pageName".
	 */
	protected String getPageName(PageInfo pageInfo) {
		 HttpServletRequest request = pageInfo.getServletRequest();
		 return request.getParameter("pageName");
	 }


	 /**
	  * Marks the cached mode that getNavigatorPath reads and drops the bean so the next
	  * getObjectTypeBean call builds a fresh one.
	  */
	 protected void onCreate(PageInfo pageInfo) {
		setCachedObject(pageInfo, "mode", "create");
		 removeCachedObject(pageInfo, "objectBean");
	 }

	 /**
	  * The request values are bound into the bean before revert, so revert acts on a bean holding
	  * the current form input.
	  */
	 @Override
	 protected void onRevert(PageInfo pageInfo) throws ServletException, IOException {
	 	// Set all of the properties from the request
	 	onSubmitForm(pageInfo);

		// Revert
		getObjectTypeBean(pageInfo).revert();
	}

	 /**
	  * Same pattern as onCreate with mode "edit".
	  */
	 protected void onEdit(PageInfo pageInfo) throws ServletException, IOException {
		 setCachedObject(pageInfo, "mode", "edit");
		 removeCachedObject(pageInfo, "objectBean");
	 }

	 /**
	  * Clears any stored SQL error and redirects to the cached cancelURL; returning null leaves
	  * navigation to that page forward.
	  */
	 @Override
	 protected String onCancel(PageInfo pageInfo) {
	 	 removeCachedObject(pageInfo, "sqlError");
		 setPageForward(pageInfo, new PageForward((String)getCachedObject(pageInfo, "cancelURL"), true));
		 return null;
	 }

	/**
	 * Records the event under PREV_EVENT before binding; branches that call the one-argument form,
	 * such as editParam and deleteAttr, do not update it.
	 */
	protected Hashtable onSubmitForm(String event, PageInfo pageInfo)
	{

	    setCachedObject(pageInfo, PREV_EVENT, event);
		return onSubmitForm(pageInfo);

	}


	/**
	 * Returns null when no bean exists, otherwise a table of errors that is empty when everything
	 * passed; steps run as bind by page, default the schema, validate by page, then the apply-time
	 * attribute check.
	 */
	@Override
	protected Hashtable onSubmitForm(PageInfo pageInfo) {

	    //Get the bean
		ObjectType bean = getObjectTypeBean(pageInfo);

		// No bean available
		if (bean == null)
			return null;
		// Extract the bean properties from the request
	    HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		String pageName = request.getParameter("pageName");
		Hashtable errors = new Hashtable();

		if (event == null)
			event = "";
		// The bean receives the current event, with "" standing for none.
		bean.setEvent(event);

		String action = request.getParameter("action");

		// Set the bean properties from the request
		if (pageName != null)
		{
			if (pageName.equals(getOTAttrUDPage()))
			 {
				 // Vector of checkboxNames: Otherwise, the automatic setting of properties will not
				 // set an empty list. For radio buttons, if they are all not checked, because one
				 // must be checked, the property will be set.
		     		Vector checkboxNames = new Vector();
		     		checkboxNames.addElement("OTAttrTypeRef");

				 BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
			 }
			 else if (pageName.equals(getOTMethMainPage()))
			 {
		     		Vector checkboxNames = new Vector();
		     		checkboxNames.addElement("OTMethRetTypeRef");

				 BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);

				 // A procedure has no return type, so any return type name left from a function
				 // entry is cleared.
				 if (bean.getOTMethType().equals("PROCEDURE"))
				 	 bean.setOTMethRetTypeName("");
			 }
	
			 else if (pageName.equals(getOTMethPragmaPage()))
			 {
			 	 // A checkbox parameter is sent only when checked, so presence maps to true and
			 	 // absence to false before the generic binding of the remaining fields.
			 	 bean.setOTMethWNDS((request.getParameter("OTMethWNDS") != null));
			 	 bean.setOTMethWNPS((request.getParameter("OTMethWNPS") != null));
			 	 bean.setOTMethRNDS((request.getParameter("OTMethRNDS") != null));
			 	 bean.setOTMethRNPS((request.getParameter("OTMethRNPS") != null));
			 	 BeanUtils.setPropertiesFromRequest(bean, request, errors);
			 }

			 else if (pageName.equals(getOTParamUDPage()))
			 {
		     		Vector checkboxNames = new Vector();
		     		checkboxNames.addElement("OTMethParamTypeRef");

				 BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);

			 }
			else
			{
			 	 // Pages without checkboxes use plain binding.
			 	 BeanUtils.setPropertiesFromRequest(bean, request, errors);
			 }
		}


		// Default the schema to the connected user
		try
		{

				// Blank schema falls back to the connection's user name; any exception from
				// getting the connection is swallowed and the schema stays blank.
				if (bean.getSchemaName()==null || bean.getSchemaName().equals(""))
					bean.setSchemaName(getEMConnection(pageInfo).getUserName());
		}
	 	 catch (Exception e){}

		// Call bean's validation method for the current page
		if (pageName != null)
		{
			 // Validation follows the page: attribute pages, the method page and parameter pages
			 // each have their own check, the user-defined parameter page passes "UDPAGE", and any
			 // other page gets full validation unless the event is "goto".
			 if (pageName.equals(getOTAttrPage()) || pageName.equals(getOTAttrAddPage())
		     		|| pageName.equals(getOTAttrUDPage()) || pageName.equals(getOTAttrUDAddPage()))
		     	 bean.validateAttr(errors);
			 else if (pageName.equals(getOTMethMainPage()))
			     bean.validateMeth(errors);
		 	 else if (pageName.equals(getOTParamPredefPage()) || pageName.equals(getOTParamPLSQLPage()))
			     bean.validateParam(errors, "");
		 	 else if (pageName.equals(getOTParamUDPage()))
			     bean.validateParam(errors, "UDPAGE");
			 else if (!event.equals("goto"))
		     	 bean.validate(errors);
		 }

		 ResourceBundle rbob = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(ObjectTypeMsg.class.getName(), request);
		 // Saving or showing SQL needs at least one attribute row; the error is filed under
		 // "Attributes".
		 if (event!= null && (event.equals("apply") || event.equals("showSql")))
		 {
		 	 if (bean.getOTAttrRowCount() == 0)
			 {
				errors.put("Attributes", rbob.getString("MUST_SPECIFY_AT_LEAST_ONE_ATTRIB"));

			 }
		 }

		 ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		 // Title and main text keys are added only to a non-empty table, so callers can test
		 // isEmpty to mean no errors.
		 if (errors != null && !errors.isEmpty())
		 {
			 errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			 errors.put("mainText", rb.getString("CORRECT_ERROR"));
		 }

		 // Echoes the action back so the redisplayed page keeps its add or edit state.
		 if (action != null) {

			 request.setAttribute("action", action);
		 }
		 return errors;
	}

	/**
	 * Sets the same destination script as setRequestAttributes and returns the schema select page.
	 */
	protected String onSelectSchema(PageInfo pageInfo) throws ServletException, IOException {
	 	 HttpServletRequest request = pageInfo.getServletRequest();
	 	 request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");
		 return getSelectSchemaPage();
	 }

	/**
	 * Stores the parameter row only when tablerow is all digits, e.g. "12" is kept while "1a" or
	 * "" leaves the previous tempRow, then rebuilds the three destinations from tempRow.
	 */
	protected String onSelectCombinedObject(PageInfo pageInfo) throws ServletException, IOException {
	 	 HttpServletRequest request = pageInfo.getServletRequest();
		 String row = request.getParameter("tablerow");
		 if (row != null && row.matches("\\d+"))
		 	getObjectTypeBean(pageInfo).setTempRow(row);

		 request.setAttribute("selectCombinedDestination", "javascript:lovSelect(window.opener.document.foo['OTMethParameterUIDataSource:1:"  + getObjectTypeBean(pageInfo).getTempRow() + "'])");
		 request.setAttribute("selectCombinedDestination2", "javascript:lovSelect2(window.opener.document.foo['OTMethParameterUIDataSource:1:"  + getObjectTypeBean(pageInfo).getTempRow() + "'])");
		 request.setAttribute("selectCombinedDestination3", "javascript:lovSelect3(window.opener.document.foo['OTMethParameterUIDataSource:1:"  + getObjectTypeBean(pageInfo).getTempRow() + "'])");
		 return getSelectCombinedObjectPage();
	 }


	/**
	 * The schema and object names come from the sname and oname request parameters.
	 */
	protected String getSchemaName(PageInfo pageInfo) {
			 HttpServletRequest request = pageInfo.getServletRequest();
			 return request.getParameter("sname");
		 }

	protected String getObjectName(PageInfo pageInfo) {
			 HttpServletRequest request = pageInfo.getServletRequest();
			 return request.getParameter("oname");
		 }




	/**
	 * With validation errors the same page is redisplayed with them; with none the back URL is
	 * prepared and the show errors page is returned.
	 */
	protected String handleShowErrors(PageInfo pageInfo) throws ServletException, IOException {
	 	 // Set all of the properties from the request
	 	 Hashtable errors = onSubmitForm(pageInfo);

	 	 if (errors != null && !errors.isEmpty())
	 	 {
	 	 	 // Redisplay the page with errors set
		     HttpServletRequest request = pageInfo.getServletRequest();
		
			 if (errors != null && !errors.isEmpty())
			 	 request.setAttribute("errors", errors);
			 return request.getParameter("pageName");
		 }
		 else
		 {
		 	 // Forward to the show errors page
		 	 onShowErrors(pageInfo);
		 	 return "/database/schema/showErrors";
		 }
	 }

	/**
	 * Builds the back URL as context + "/console/" + path +
	 * "?event=finishShowErrors&prevPage=<pageName>", e.g.
	 * "/em/console/p?event=finishShowErrors&prevPage=..."; the finishShowErrors branch of onEvent
	 * later returns that prevPage.
	 */
	protected void onShowErrors(PageInfo pageInfo) throws ServletException, IOException {
	 	 HttpServletRequest request = pageInfo.getServletRequest();

	 	request.setAttribute("prevPage", request.getParameter("pageName"));
		String baseURL = request.getContextPath() + "/console/" + pageInfo.getPath() + "?event=finishShowErrors&prevPage=" + request.getParameter("pageName");
		// sname is copied onto the URL only when the request has it; the other listed parameters
		// are always passed to appendParams.
		String sname = request.getParameter("sname");
		if (sname != null)
		{
			baseURL = ParamUtil.appendParams(baseURL, 
				"target,type,cmeTarget,cmeType,sname,oname,otype,cancelURL", request);
		}
		else
		{
		baseURL = ParamUtil.appendParams(baseURL, 
				"target,type,cmeTarget,cmeType,oname,otype,cancelURL", request);
         }

		// Kept in the cache as well as on the request so the value outlives this request.
		setCachedObject(pageInfo, "backURL", baseURL);
		request.setAttribute("backURL", baseURL);
	 }

	 /**
	  * Each branch returns the page to render, or null after setting a page forward, or null when
	  * no branch matches.
	  */
	 @Override
	 protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
		      HttpServletRequest request = pageInfo.getServletRequest();
		      ResourceBundle rb =oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(ObjectTypeMsg.class.getName(), request);


			// Without a bean no event can be handled.
			if (getObjectTypeBean(pageInfo) == null)  // No bean available
		        return null;

			// Only the cached mode changes here; getBean has already set bean mode 2 for this
			// event.
			if (event.equals("view"))
			{
				setCachedObject(pageInfo, "mode", "view");
				return getViewPage();
			}
			else if  (event.equals("edit"))
			{
				 // onEdit drops the bean, onSubmitForm builds and binds a new one through getBean
				 // (mode 1), and the final removal makes the next getObjectTypeBean call start
				 // from a new bean.
				 onEdit(pageInfo);
			     	 onSubmitForm(event, pageInfo);
		           removeCachedObject(pageInfo, "objectBean");
				return getEditPage();
			}
			else if  (event.equals("redisplay"))
			{
				return getEditPage();
			}
			else if  (event.equals("redisplayMethMainPage"))
			{
			 	request.setAttribute("action", request.getParameter("action"));
				return getOTMethMainPage();
			}
			else if (event.equals("createLike"))
			{
				// createLike and create run the same steps: bind with the event recorded, mark
				// mode "create" and drop the bean.
				onSubmitForm(event, pageInfo);
				onCreate(pageInfo);
				removeCachedObject(pageInfo, "objectBean");
				return getEditPage();
			}
			else if (event.equals("create"))
			{
				onSubmitForm(event, pageInfo);
				onCreate(pageInfo);
				removeCachedObject(pageInfo, "objectBean");
				return getEditPage();
			}
			else if (event.equals("delete"))
			{
				// Deletion is not handled here
			}
			else if (event.equals("selectSchema"))
			{
				onSubmitForm(event, pageInfo);
				return onSelectSchema(pageInfo);
			}
			else if (event.equals("") || event.equals("changeSchemaSearchCriteria"))
			{
				// An empty event or a new search on the schema list resets the schema data source
				// and shows the schema select page again.
				onSubmitForm(event, pageInfo);
				ObjectType bean = getObjectTypeBean(pageInfo);
				bean.resetSchemaDataSource();
				return getSelectSchemaPage();
			}
			else if (event.equals("cancel"))
			{
				return onCancel(pageInfo);
			}
			else if (event.equals("showErrors"))
			{
				return handleShowErrors(pageInfo);
			}
			else if (event.equals("finishShowErrors"))
			{
				return pageInfo.getServletRequest().getParameter("prevPage");
			}
			else if (event.equals("addAttr"))
			{
				// modeType is recorded as addAttr even when validation fails and the page is
				// redisplayed.
				Hashtable errors = onSubmitForm(event, pageInfo);
				setCachedObject(pageInfo, "modeType", "addAttr");
				if (errors != null && !errors.isEmpty())
				{
					request.setAttribute("errors", errors);
					return request.getParameter("pageName");
				}
				OTAttr oa = new OTAttr();
				getObjectTypeBean(pageInfo).getOTAttrDataSource().addRow(getObjectTypeBean(pageInfo), oa);

				String addOTAttrType = request.getParameter("addOTAttrType");
				request.setAttribute("action", "add");
				// The posted type is compared with the localized PREDEF_TYPE label to choose the
				// predefined or user-defined add page.
				if (addOTAttrType.equals(rb.getString("PREDEF_TYPE")))
					return getOTAttrAddPage();
				else
					return getOTAttrUDAddPage();
			}
			else if (event.equals("addParam"))
			{
				// Errors from binding are ignored here; an empty parameter row is appended before
				// the page is chosen.
				onSubmitForm(event, pageInfo);

				getObjectTypeBean(pageInfo).getOTMethParameterDataSource().addRow(getObjectTypeBean(pageInfo), new OTMethParameter());

				String type = getObjectTypeBean(pageInfo).getPredefinedType();
				request.setAttribute("action", "add");

				// The bean's type is matched against three localized labels; if none matches, the
				// branch ends and onEvent returns null.
				if (type.equals(rb.getString("USER_TYPE")))
				{
				    getObjectTypeBean(pageInfo).setParamHeader(getNLSMsg(pageInfo, "ADD_USERDEFINED_PARAM"));
					return getOTParamUDPage();
				}
				else if (type.equals(rb.getString("PREDEF_TYPE")))
				{
				    getObjectTypeBean(pageInfo).setParamHeader(getNLSMsg(pageInfo, "ADD_PREDEFINED_PARAM"));
					return getOTParamPredefPage();
				}
				else if (type.equals(rb.getString("PLSQL_TYPE")))
				{
				    getObjectTypeBean(pageInfo).setParamHeader(getNLSMsg(pageInfo, "ADD_PLSQL_PARAM"));
					return getOTParamPLSQLPage();
				}
			}
			else if (event.equals("editParam"))
			{
				onSubmitForm(pageInfo);

				// The selected row index comes from the parameter table; column 1 of that row
				// holds the parameter's type name.
				String selectedIndex = request.getParameter("OTMethParameterUIDataSource:selected");

				if (selectedIndex != null)
				{
					ObjectType bean = getObjectTypeBean(pageInfo);
					if (bean != null)
					{
						bean.getOTMethParameterDataSource().setSelectedIndex(bean, Integer.parseInt(selectedIndex));
						request.setAttribute("action", "edit");
						request.setAttribute("attraction", "edit");

						String type = (String)bean.getOTMethParameterDataSource().getDataAt(Integer.parseInt(selectedIndex), 1);
						// A null type becomes "" before TypeUtils classifies it; anything neither
						// predefined nor PL/SQL opens the user-defined page.
						if (type == null)
							type = "";

						if (TypeUtils.isPredefinedObjectType(type))
						{
						    bean.setParamHeader(getNLSMsg(pageInfo, "EDIT_PREDEFINED_PARAM"));
							return getOTParamPredefPage();
						}
						else if (TypeUtils.isPLSQLObjectType(type))
						{
						    bean.setParamHeader(getNLSMsg(pageInfo, "EDIT_PLSQL_PARAM"));
							return getOTParamPLSQLPage();
						}
						else
						{
						    bean.setParamHeader(getNLSMsg(pageInfo, "EDIT_USERDEFINED_PARAM"));
							return getOTParamUDPage();
						}
					}
        	        }
				// With no selected row the current page is shown again.
				return request.getParameter("pageName");
			}
			else if (event.equals("cancelEditParam"))
			{
				request.setAttribute("action", "edit");
				return getOTMethMainPage();
			}
			else if (event.equals("cancelAddParam"))
			{
				// The row at the selected index is removed only while the index is below the row
				// count, e.g. with 3 rows an index of 3 removes nothing; the selection then
				// returns to 0.
				int idx = getObjectTypeBean(pageInfo).getOTMethParamSelectedIndex();

				if (idx < getObjectTypeBean(pageInfo).getOTMethParamRowCount())
				{
					getObjectTypeBean(pageInfo).getOTMethParameterDataSource().removeRowAt(getObjectTypeBean(pageInfo), idx);
					getObjectTypeBean(pageInfo).setOTMethParamSelectedIndex(0);
				}

				String modeType = (String)getCachedObject(pageInfo, "modeType");

				// modeType was set by addMeth or editMeth, so the method page reopens in the
				// matching action.
				if (modeType != null && modeType.equals("editMeth"))
				{
					// If the modeType is editMeth, then you're coming from a method edit page.
					// Otherwise, you're coming from a method add page.
					request.setAttribute("action", "edit");
				}
				else
					request.setAttribute("action", "add");

				return getOTMethMainPage();
			}
			else if (event.equals("finishParam"))
			{
				// On errors the same page is redisplayed; otherwise a redirect is built whose
				// event is redisplayMethMainPage, so the next request lands in that branch with
				// the action carried along.
				request.setAttribute("action", request.getParameter("action"));
				Hashtable errors = onSubmitForm(event, pageInfo);
				if (errors != null && !errors.isEmpty())
				{
					request.setAttribute("errors", errors);
					request.setAttribute("action", request.getParameter("action"));
					return request.getParameter("pageName");
				}
                                Hashtable props = new Hashtable();
                                props.put("event", "redisplayMethMainPage");
				props.put("action", request.getParameter("action"));
			   	request.getContextPath();
		 	    	String page = PageUtil.getDestination(getObjectTypeBean(pageInfo).resolveURLPrefix("/objecttype"), null, props);

           	 		// The listed context parameters are copied onto the redirect so the next
           	 		// request has the same target, object and cancel URL.
           	 		page = ParamUtil.appendParams(page, "target,type,cmeTarget,cmeType,cancelURL,sname,oname,otype", request);

		 	 	setPageForward(pageInfo, new PageForward(page, true));
				return null;
			}
			else if (event.equals("editAttr"))
			{
				onSubmitForm(pageInfo);
				String selectedIndex = request.getParameter("OTAttrUIDataSource:selected");
				if (selectedIndex != null)
				{
					ObjectType bean = getObjectTypeBean(pageInfo);
					getObjectTypeBean(pageInfo).getOTAttrDataSource().setSelectedIndex(bean, Integer.parseInt(selectedIndex));
					request.setAttribute("action", "edit");
					request.setAttribute("attraction", "edit");

					// After selection the bean's current attribute type name decides between the
					// predefined and the user-defined attribute page.
					if (TypeUtils.isPredefinedObjectType(getObjectTypeBean(pageInfo).getOTAttrTypeName()))
					{
						return getOTAttrPage();
					}
					else
					{
						return getOTAttrUDPage();
					}
        	        		}
				return request.getParameter("pageName");
			}
			else if (event.equals("cancelAddAttr"))
			{
				// Same bounded removal as cancelAddParam, applied to the attribute rows.
				int idx = getObjectTypeBean(pageInfo).getOTAttrSelectedIndex();

				if (idx < getObjectTypeBean(pageInfo).getOTAttrRowCount())
				{
					getObjectTypeBean(pageInfo).getOTAttrDataSource().removeRowAt(getObjectTypeBean(pageInfo), idx);
					getObjectTypeBean(pageInfo).setOTAttrSelectedIndex(0);
				}

				return getEditPage();
			}
			else if (event.equals("cancelEditAttr"))
			{
				return getEditPage();
			}
			else if (event.equals("finishAttr"))
			{
			  	// finishAttr and finishAttrEdit both redirect with event "redisplay", whose branch
			  	// returns the edit page.
			  	Hashtable errors = onSubmitForm(event, pageInfo);
				if (errors != null && !errors.isEmpty())
				{
					request.setAttribute("errors", errors);
					request.setAttribute("action", request.getParameter("action"));
					return request.getParameter("pageName");
				}
                                Hashtable props = new Hashtable();
                                props.put("event", "redisplay");
			   	request.getContextPath();
		 	    	String page = PageUtil.getDestination(getObjectTypeBean(pageInfo).resolveURLPrefix("/objecttype"), null, props);

           	 		page = ParamUtil.appendParams(page, "target,type,cmeTarget,cmeType,cancelURL,sname,oname,otype", request);
		 	 	setPageForward(pageInfo, new PageForward(page, true));
               	return null;
			}
			else if (event.equals("finishAttrEdit"))
			{
				Hashtable errors = onSubmitForm(event, pageInfo);
				if (errors != null && !errors.isEmpty())
				{
					request.setAttribute("errors", errors);
					request.setAttribute("action", request.getParameter("action"));
					return request.getParameter("pageName");
				}
                                Hashtable props = new Hashtable();
                                props.put("event", "redisplay");

			   	request.getContextPath();
		 	    	String page = PageUtil.getDestination(getObjectTypeBean(pageInfo).resolveURLPrefix("/objecttype"), null, props);

           	 		page = ParamUtil.appendParams(page, "target,type,cmeTarget,cmeType,cancelURL,sname,oname,otype", request);
		 	 	setPageForward(pageInfo, new PageForward(page, true));
               	return null;
			}
			else if (event.equals("deleteAttr"))
			{
				// The selected attribute is removed, and the redirect happens whether or not a row
				// was selected.
				onSubmitForm(pageInfo);
			 	String selectedIndex = request.getParameter("OTAttrUIDataSource:selected");
			 	if (selectedIndex != null)
				{
					int index = Integer.parseInt(selectedIndex);
					getObjectTypeBean(pageInfo).setOTAttrSelectedIndex(index);
					getObjectTypeBean(pageInfo).getOTAttrDataSource().removeRowAt(getObjectTypeBean(pageInfo), getObjectTypeBean(pageInfo).getOTAttrSelectedIndex());
		        }

                                Hashtable props = new Hashtable();
                                props.put("event", "redisplay");
			   	request.getContextPath();
		 	    	String page = PageUtil.getDestination(getObjectTypeBean(pageInfo).resolveURLPrefix("/objecttype"), null, props);

           	 		page = ParamUtil.appendParams(page, "target,type,cmeTarget,cmeType,cancelURL,sname,oname,otype", request);
		 	 	setPageForward(pageInfo, new PageForward(page, true));
               	return null;
		 	}
			else if (event.equals("addMeth"))
			{
				Hashtable errors = onSubmitForm(event, pageInfo);
				if (errors != null && !errors.isEmpty())
				{
					request.setAttribute("errors", errors);
					return request.getParameter("pageName");
				}
				// A new empty method row is appended; modeType "addMeth" later tells
				// cancelAddParam to reopen the method page in add action.
				OTMeth oa = new OTMeth();

				ObjectType bean = getObjectTypeBean(pageInfo);
				bean.getOTMethDataSource().addRow(bean, oa);

				bean.setMethodHeader(rb.getString("ADD_METHOD"));

				request.setAttribute("action", "add");
				setCachedObject(pageInfo, "modeType", "addMeth");

				return getOTMethMainPage();
			}
			else if (event.equals("editMeth"))
			{
				onSubmitForm(pageInfo);

			 	String selectedIndex = request.getParameter("OTMethUIDataSource:selected");
				if (selectedIndex != null)
				{
					int index = new Integer(selectedIndex).intValue();
					ObjectType bean = getObjectTypeBean(pageInfo);
					bean.getOTMethDataSource().setSelectedIndex(bean, index);

					request.setAttribute("action", "edit");

					// saveMethAll is called on entering edit; cancelEditMeth calls revertMethAll.
					bean.saveMethAll();

					// Column 0 of the method row holds the method name, which fills the edit
					// header message.
					String method = (String)bean.getOTMethDataSource().getDataAt(index, 0);

					Object[] args = {method};
					bean.setMethodHeader(getNLSMsg(pageInfo, "EDIT_OBJ_METHOD", args));

					request.setAttribute("action", "edit");
					setCachedObject(pageInfo, "modeType", "editMeth");

					return getOTMethMainPage();
        	        		}

				return request.getParameter("pageName");
			}
			else if (event.equals("cancelAddMeth"))
			{
				getObjectTypeBean(pageInfo).getOTMethDataSource().removeRowAt(getObjectTypeBean(pageInfo), getObjectTypeBean(pageInfo).getOTMethSelectedIndex());

				return getEditPage();
			}
			else if (event.equals("cancelEditMeth"))
			{
				getObjectTypeBean(pageInfo).revertMethAll();

				return getEditPage();
			}
			else if (event.equals("finishMeth"))
			{
				// Unlike the attribute finish events, success returns the edit page directly
				// without a redirect.
				Hashtable errors = onSubmitForm(event, pageInfo);
				if (errors != null && !errors.isEmpty())
				{
					request.setAttribute("errors", errors);
					request.setAttribute("action", request.getParameter("action"));
					return request.getParameter("pageName");
				}
			 	return getEditPage();
			}
			else if (event.equals("deleteMeth"))
			{
				// The selected method is removed and a redirect with event "redisplay" follows.
				onSubmitForm(pageInfo);

			 	String selectedIndex = request.getParameter("OTMethUIDataSource:selected");
			 	if (selectedIndex != null)
				{
					int index = Integer.parseInt(selectedIndex);

					getObjectTypeBean(pageInfo).setOTMethSelectedIndex(index);
					getObjectTypeBean(pageInfo).getOTMethDataSource().removeRowAt(getObjectTypeBean(pageInfo), getObjectTypeBean(pageInfo).getOTMethSelectedIndex());
		        }

                                Hashtable props = new Hashtable();
                                props.put("event", "redisplay");
			   	request.getContextPath();
		 	    	String page = PageUtil.getDestination(getObjectTypeBean(pageInfo).resolveURLPrefix("/objecttype"), null, props);

           	 		page = ParamUtil.appendParams(page, "target,type,cmeTarget,cmeType,cancelURL,sname,oname,otype", request);
		 	 	setPageForward(pageInfo, new PageForward(page, true));
               	return null;
			}
			else if (event.equals("deleteParam"))
			{
				// The selected parameter is removed, the action is kept and the redirect reopens
				// the method main page.
				onSubmitForm(pageInfo);

			 	String selectedIndex = request.getParameter("OTMethParameterUIDataSource:selected");
			 	if (selectedIndex != null)
				{
					int index = Integer.parseInt(selectedIndex);
					getObjectTypeBean(pageInfo).setOTMethParamSelectedIndex(index);
					getObjectTypeBean(pageInfo).getOTMethParameterDataSource().removeRowAt(getObjectTypeBean(pageInfo), getObjectTypeBean(pageInfo).getOTMethParamSelectedIndex());
					request.setAttribute("action", request.getParameter("action"));
					setCachedObject(pageInfo, "objTypePrevEvent", "deleteParam");
		        }

                                Hashtable props = new Hashtable();
                                props.put("event", "redisplayMethMainPage");
				props.put("action", request.getParameter("action"));
			   	request.getContextPath();
		 	    	String page = PageUtil.getDestination(getObjectTypeBean(pageInfo).resolveURLPrefix("/objecttype"), null, props);

           	 		page = ParamUtil.appendParams(page, "target,type,cmeTarget,cmeType,cancelURL,sname,oname,otype", request);
		 	 	setPageForward(pageInfo, new PageForward(page, true));
               	return null;
			}
			else if (event.equals("selectUserObject"))
			{

				// The LOV schema defaults to the connection user only when null; any exception is
				// swallowed.
				onSubmitForm(event, pageInfo);
				ObjectType bean = getObjectTypeBean(pageInfo);

		    	try
		    	{
					if (bean.getDestLovSchemaName() == null)
					{
						bean.setDestLovSchemaName(getEMConnection(pageInfo).getUserName());
					}
        		}
		    	catch (Exception e) { }

				return getSelectUserObjectPage();
        	        }
			else if (event.equals("changeSelectUserObjectSearchCriteria"))
			{
				onSubmitForm(event, pageInfo);
				ObjectType bean = getObjectTypeBean(pageInfo);

				bean.setRetFirstVisibleRow();

				return getPageName(pageInfo);
			}
			else if (event.equals("selectUserObjectUD"))
			{

				onSubmitForm(event, pageInfo);
				ObjectType bean = getObjectTypeBean(pageInfo);

		    	try
		    	{
					// This variant also replaces a blank or whitespace-only LOV schema.
					if (bean.getDestLovSchemaName() == null || bean.getDestLovSchemaName().trim().length() == 0)
					{
						bean.setDestLovSchemaName(getEMConnection(pageInfo).getUserName());
					}
        		}
		    	catch (Exception e) { }

				return getSelectUserObjectPageUD();
        	        }
			else if (event.equals("selectRetUserObject"))
			{

				onSubmitForm(event, pageInfo);
				ObjectType bean = getObjectTypeBean(pageInfo);
				// The return-type LOV starts in the bean's own schema with the search criteria
				// cleared.
				bean.setDestLovSchemaName(bean.getSchemaName());
				bean.setSelectUserObjectSearchCriteria("");

				return getSelectRetUserObjectPage();
        	    }
			else if (event.equals("changeSelectRetUserObjectSearchCriteria"))
			{
				onSubmitForm(event, pageInfo);
				ObjectType bean = getObjectTypeBean(pageInfo);

				// A new search on a list moves it back to its first visible row.
				bean.setRetFirstVisibleRow();

				return getSelectRetUserObjectPage();
			}
			else if (event.equals("selectCombinedObject") || event.equals("changeCombinedObjectSearchCriteria"))
			{

				onSubmitForm(event, pageInfo);
				ObjectType bean = getObjectTypeBean(pageInfo);

				String searchCriteria = bean.getSelectUserObjectSearchCriteria();
				String schemaName = bean.getDestLovSchemaName();

				// Empty search criteria and schema are replaced with "%" before the combined
				// object page is built.
				if (searchCriteria == null ||searchCriteria.equals(""))
					bean.setSelectUserObjectSearchCriteria("%");

				if (schemaName == null || schemaName.equals(""))
					bean.setDestLovSchemaName("%");

				return onSelectCombinedObject(pageInfo);
        	        }
			else if (event.equals("gotoValue1") || event.equals("gotoValue2") || event.equals("gotoValue3"))
			{

				Hashtable errors = onSubmitForm(pageInfo);

				if (errors != null && !errors.isEmpty())
				{
					request.setAttribute("errors", errors);
					return request.getParameter("pageName");
				}

				if (event.equals("gotoValue1"))
				{
					request.setAttribute("action", request.getParameter("action"));
					return getOTMethMainPage();
				}
				else if (event.equals("gotoValue2"))
				{
					request.setAttribute("action", request.getParameter("action"));
					return getOTMethBodyPage();
				}
				else if (event.equals("gotoValue3"))
				{
					request.setAttribute("action", request.getParameter("action"));

					return getOTMethPragmaPage();
				}

			}
		// Reached by delete, by unmatched events and by addParam with an unknown type.
		return null;
	 }


/**
 * Handles the goto event, also for the schema and user object select data sources.
 * @param pageInfo PageInfo
 * @return String
 * @throws ServletException Exception
 * @throws IOException Exception
 */
@Override
protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {

    // The superclass handles the goto first; the source parameter then picks any extra work, and a
    // missing source returns null.
    super.handleGoto(pageInfo);

    //Object Type
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source == null)
        return null;

    if (source.equals("schemaDataSource")) {
        // Reapplies the schema destination script and stays on the calling page.
        onSelectSchema(pageInfo);
        return request.getParameter("pageName");
    }

    else if (source.equals("selectUserObjectDataSource")) {

        super.handleGoto(pageInfo);

        // calling page name
        String pagename = request.getParameter("pageName");

        // special command for selectCombinedObject
        if (pagename.equals(getSelectCombinedObjectPage()))
        {
            // On the combined object page the row destinations must be rebuilt for the redisplayed
            // list.
            onSelectCombinedObject(pageInfo);
        }

        return pagename;
    }

    return request.getParameter("pageName");
}

/**
 * Returns null, meaning no navigation path, when there is no event, for the listed sub-page
 * events, or when the cached mode is not edit, view or create.
 */
@Override
public Link[] getNavigatorPath(PageInfo pageInfo){
		 HttpServletRequest request = pageInfo.getServletRequest();
			 getPageName(pageInfo);

				 String event = request.getParameter("event");

					 if (event == null)
						  return null;
		 // Do not display navigator bar for certain events.
		 if (event.equals("addAttr") ||event.equals("editAttr")
		 	||event.equals("addParam")||event.equals("editParam") ||event.equals("addMeth") ||event.equals("editMeth")||event.equals("cancelEditParam")||
		 			 event.equals("cancelAddParam")||event.equals("deleteParam")||event.equals("finishParam")||event.equals("redisplayMethMainPage") ||
							 event.equals("changeSelectRetUserObjectSearchCriteria"))
		  return null;

		 		 // The mode is cached by onCreate, onEdit and the view branch of onEvent.
		 		 String otype = (String)getCachedObject(pageInfo, "mode");
	 Vector links = new Vector();
	 ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

	 // Add cross launching links
	 DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);

	// Add search result links
	DBObjectLinkFactory.addSearchResultLink(pageInfo, links);


		 // Target and search links are already collected, but they are discarded when no mode is
		 // cached.
		 if (otype == null)
				 return null;
		 else if (otype.equals("edit")) {

			// Add current object link
			 DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, (rb.getString("OBJECTTYPE")));

			 Link[] path = new Link[links.size()];
		   	 links.copyInto(path);
		  	 return path;
		 }
		 else if (otype.equals("view")) {

			//Add current obect related link
			 DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, (rb.getString("OBJECTTYPE")));

			 // If the current page has a related link to add attribute, then add it
		 	addAtrLink(pageInfo, links, request);

			 Link[] path = new Link[links.size()];
		   	 links.copyInto(path);
		  	 return path;
	    }
	    else if (otype.equals("create") ||otype.equals("create") ) {

			 DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links, (rb.getString("OBJECTTYPE")));
			Link[] path = new Link[links.size()];
		   	 links.copyInto(path);
		  	 return path;
		 }
		 else
		 	 return null;

	}

	/**
	 * Adds a text-only link for the two attribute page files; at most one is added because the
	 * file name can equal only one of them.
	 */
	public void addAtrLink(PageInfo pageInfo, Vector links, HttpServletRequest request)
{
	ResourceBundle rb =oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(ObjectTypeMsg.class.getName(), request);
	Link myLink = new Link();

	String fileName = pageInfo.getFileName();
	if (fileName.equals("/database/schema/objecttype/OTAttrPage"))
	{
	 myLink.setText(rb.getString("ADD_PREDEFINED_ATR"));
	 links.addElement(myLink);

	}

	if (fileName.equals("/database/schema/objecttype/OTAttrUDPage"))
	{
	 myLink.setText(rb.getString("ADD_USERDEFINED_ATR"));
	 links.addElement(myLink);

	}


}

/**
 * The topic comes from the cached "pageName"; pages not listed, such as the user-defined
 * attribute, PL/SQL and user-defined parameter pages, return null.
 */
@Override
protected String getHelpTopic (PageInfo pageInfo) {
		String helpTopic = null;
		pageInfo.getServletRequest();

		String pageName = (String)getCachedObject(pageInfo, "pageName");
		if (pageName == null)
		  return null;
		else if (pageName.equals(getViewPage()))
		  helpTopic = "oemdba_consens_object_type_view_page";
		else if (pageName.equals(getEditPage()))
		  helpTopic = "oemdba_consens_object_type_page";
		else if (pageName.equals(getOTMethMainPage()) || pageName.equals(getOTMethBodyPage()) || pageName.equals(getOTMethPragmaPage()))
		  helpTopic = "oemdba_consens_object_type_method_page";
		else if (pageName.equals(getOTAttrPage()) || pageName.equals(getOTAttrAddPage())||pageName.equals(getOTAttrUDAddPage()))
		  helpTopic = "oemdba_consens_object_type_attribute_page";
		else if (pageName.equals(getOTParamPredefPage()))
		  helpTopic = "oemdba_consens_object_type_add_predefined_type_parameter_page";

	     return helpTopic;
	 }


	/**
	 * Both overloads delegate to the bean, so they need getObjectTypeBean to return one.
	 */
	public String getNLSMsg(PageInfo pageInfo, String msgID)
	{
		return getObjectTypeBean(pageInfo).getNLSMsg(msgID);
	}

	public String getNLSMsg(PageInfo pageInfo, String msgID, Object[] args)
	{
		return getObjectTypeBean(pageInfo).getNLSMsg(msgID, args);
	}

   /**
     * Overriding super's method.
     * Also removes the cached mode type.
     * @param pageInfo pageInfo
     */
    @Override
    protected void resetBean(PageInfo pageInfo)
    {
        super.resetBean(pageInfo);
        // Drops the cached modeType so a new session of edits does not inherit the last add or
        // edit state.
        removeCachedObject(pageInfo, "modeType");
    }

    /**
     * Duplicate attributes yield a warning without calling super.onApply; otherwise the superclass
     * applies, then the bean's database errors are checked, and refresh runs only when both are
     * empty.
     */
    @Override
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException {

    	HttpServletRequest request = pageInfo.getServletRequest();
        // getBean returns the cached bean when present, so this and the later getBean call work on
        // the same instance.
        ObjectType objBean = (ObjectType) getBean(pageInfo);
        Hashtable errors = new Hashtable();

        // Check for duplicated attributes
        if(!objBean.hasValidAttributes())
        {
			ResourceBundle rb =oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        	errors.put("titleText", rb.getString("WARNING"));
   		    errors.put("mainText", getNLSMsg(pageInfo, "OBJECTTYPE_DUPLICATE_ATTR_ERR"));
        }
        else
        	errors = super.onApply(pageInfo);

        if (errors == null || errors.isEmpty())
        {
        	ObjectType object = (ObjectType) getBean(pageInfo);

    		if (object != null)
    		{
    			errors = object.getDBErrors();
				if (errors == null || errors.isEmpty())
		        	object.refresh();
    		}
        }


        return errors;
    }

    @Override
    protected String handleApply(PageInfo pageInfo) throws ServletException, IOException {

        Hashtable errors = onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ObjectType objBean = (ObjectType) getBean(pageInfo);
        // isCreating is captured before applying so it can be restored when a compilation error is
        // reported.
        boolean isCreating = false;
		if( objBean!=null)
			isCreating = objBean.isCreating();


        if (errors == null || errors.isEmpty())
	        errors = onApply(pageInfo);

        ResourceBundle rb =oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        if (errors != null && !errors.isEmpty())
        {
		       // Display errors and stay on the page
			   request.setAttribute("errors", errors);

			   String title = (String)errors.get("titleText");

			   // A title of exactly "Information" turns the table into an info message instead of
			   // errors.
			   if (title!= null && title.equals("Information"))
			   {
				removeCachedObject(pageInfo, "sqlError");
				request.setAttribute("errors", null);
				request.setAttribute("errors", null);
				request.setAttribute("info", errors);
			   }
			   else if (title != null &&title.equals(rb.getString("SQL_ERROR")))
			   {
				setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
			   }
			   else if (title != null &&title.equals(getNLSMsg(pageInfo, "COMPILATION_ERROR")))
			   {
			        // The compilation message is kept under the empty key while the title and main
			        // text become a warning, and the page forward is cleared so the page stays.
			        String sqlErr = (String)errors.get("mainText");
				errors.put("titleText", rb.getString("WARNING"));
				errors.put("mainText", getNLSMsg(pageInfo, "LOSE_ATTR_WARNING"));
				errors.put("", sqlErr);


				if( objBean!=null)
					objBean.setIsCreating(isCreating);

			     	setPageForward(pageInfo, null);


			   }
        }
        else
        {
			// Displaying INFO here
			removeCachedObject(pageInfo, "sqlError");

			  // Decide if it needs to be forward true
			  String mode = (String)request.getAttribute("mode");
			 // Without a mode attribute the bean decides: mode 1 gives "edit" and any other value,
			 // e.g. 0 or 2, gives "create".
			 if (mode == null)
			 {
			 	SchemaObject bean = (SchemaObject)getBean(pageInfo);
				int intMode = bean.getMode();
				mode = (intMode == 1) ? "edit" : "create";
			}

			if (mode != null)
			{
			  	 if (mode.equals("create"))
			  	{
					   // After a create the user is redirected to the cancel URL with
					   // "&createOK=true" appended.
					   setPageForward(pageInfo, new PageForward((String)getCachedObject(pageInfo, "cancelURL") + "&" + "createOK" + "=true", true));
					  return null;

			    	}

		        else
				{
					Hashtable info = new Hashtable();
					info.put("titleText", rb.getString("UPDATE_MESSAGE"));
					MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo), NLSUtil.getClientLocale(request));
					SchemaObject bean = (SchemaObject)getMainBean(pageInfo);
					// The bean's database object type string is the bundle key for the type label;
					// with sname "HR" and oname "POINT" the full name is "HR.POINT", and an empty
					// schema leaves just the object name.
					String otype = rb.getString(bean.getDBObjectType());
					String sname = bean.getSchemaName();
					String oname = bean.getName();
					String fullName="";
					if( sname != null && !sname.equals("") )
					   fullName = sname + "." + oname;
					else
					   fullName = oname;
					Object[] args = {otype, fullName};
					String msg = msgFmt.format(args);
					info.put("mainText", msg);
					request.setAttribute("info", info);
	   			}
			}
        }

        // Apply always ends by returning the current page name unless a create redirect already
        // returned null.
        return request.getParameter("pageName");
   }
 }
