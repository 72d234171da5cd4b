package oracle.sysman.db.adm.sec.vpd;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.AppsContextMsg;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.security.vpd.AppsContext;
import oracle.sysman.emo.adm.security.vpd.AppsContextAttributes;
import oracle.sysman.emo.adm.security.vpd.AppsContextList;
import oracle.sysman.emo.adm.security.vpd.DrivingContext;
import oracle.sysman.emo.adm.security.vpd.DrivingContextList;

public class AppsContextController extends DBAppsContextController {

	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.security.vpd");

	/**
	 * Application Context summary page.
	 */
	private static final String APPSCONTEXT_LIST_PAGE = "/database/security/vpd/appsContext";
	private static final String APPSCONTEXT_LIST_BEAN = "appsContextList";

	/**
	 * Application Context main bean.
	 */
	private static final String APPSCONTEXT_MAIN_BEAN = "appsContext";
	private static final String DRIVING_CONTEXT_ADMIN_BEAN = "drivingContext";
	private static final String DRIVING_CONTEXT_LIST_BEAN = "drivingContextList";

	private static final String APPSCONTEXT_VIEW_PAGE = "/database/security/vpd/viewAppsContext";

	private static final String APPSCONTEXT_CREATE_PAGE = "/database/security/vpd/createAppsContext";

	private static final String ADD_DRIVING_CONTEXT_PAGE = "/database/security/vpd/addDrivingContext";

	private static final String REDISPLAY_PAGE_PARAMS = "target,type,oname,objectType, otype";

	/**
	 * Object type passed as "otype" and "objectType" in the redisplay URL.
	 */
	private static final String APPSCONTEXT = "APPSCONTEXT";

	private static final String DRIVING_CONTEXT_HEADER_STATE = "drivingContextHeaderState";

	/**
	 * Gets the help topic for the specific page.
	 * 
	 * @param pageInfo
	 *            Page Information (@link PageInfo)
	 * 
	 * @return help topic to be used for the specific page; null if no help exists
	 */
	protected String getHelpTopic(PageInfo pageInfo) {
		String helpTopic = null;
		String pageName = pageInfo.getFileName();

		if (pageName.equals(APPSCONTEXT_LIST_PAGE))
			helpTopic = "oemsecurity_cs_app_context_app_context";
		else if (pageName.equals(APPSCONTEXT_VIEW_PAGE))
			helpTopic = "oemsecurity_cs_app_context_view";
		else if (pageName.equals(APPSCONTEXT_CREATE_PAGE))
			helpTopic = "oemsecurity_cs_app_context_create";
		else if (pageName.equals(ADD_DRIVING_CONTEXT_PAGE))
			helpTopic = "oemsecurity_cs_app_context_add_driving_context";
		else
			helpTopic = null;

		return helpTopic;
	}

	// ////
	// Intercepts the event before super.handleEvent is invoked. The namespace
	// the user chose is set to the request. This page is called for both viewing
	// and creating, so the request could not be set at super.handleEvent.
	// ////
	protected PageForward handleEvent(PageInfo pageInfo)
					throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = Em2goUtil.getParameterFromRequest(request, "event");

		// Only these three events carry a row selection; all others go straight to the superclass.
		if (event != null && (event.equals("view")
						|| event.equals("delete") || event.equals("createLike"))) {
			int selectedIndex = getSelectedIndex(pageInfo);

			String namespace = "";

			// If selectedIndex is of a valid index
			if (selectedIndex != -1) {
				// Both beans are read before the namespace is copied, so the cached list must
				// still hold the page the user selected from.
				AppsContext appsCtx = (AppsContext) getBean(pageInfo);

				AppsContextList bean = (AppsContextList) getBean(pageInfo,
								request.getParameter("pageName"));
				appsCtx.isCreating();
				appsCtx.setCreateMode();
				appsCtx.isCreating();

				// TODO hardcoded column
				namespace = (String) bean.getDataAt(selectedIndex, 0);

				// For handling bulletproofing logic.
				appsCtx.setNamespaceName(namespace);
				// Name and namespace are set to the same value so later lookups by either getter
				// see the selection.
				appsCtx.setName(namespace);

			} else {
				if (s_log.isDebugEnabled()) {
					s_log.debug("SelecteIndex is null .Will get from the URL");
				}
				namespace = request.getParameter("oname");
			}
			if (s_log.isDebugEnabled()) {
				s_log.debug("The selected namespace is " + namespace);
			}
			// Set as a request attribute before delegating so super.handleEvent sees the chosen
			// namespace whether the page is used to view or to create.
			request.setAttribute("oname", namespace);

		}

		return super.handleEvent(pageInfo);

	}

	/**
	 * Obtains the selected index of the row by communicating with the relative
	 * index form <code>AppsContextList.getStartIndex()</code>
	 */
	private int getSelectedIndex(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		int index = -1;

		AppsContextList bean = getAppsContextList(pageInfo);

		// Parameter name is "<list bean name>:selected".
		// TODO hardcoded Param Name
		String selectedIndex = request.getParameter(APPSCONTEXT_LIST_BEAN + ":"
						+ "selected");
		if (selectedIndex != null) {
			// A non-numeric "selected" value throws NumberFormatException here; there is no range
			// check against the list size.
			int relativeIndex = Integer.parseInt(selectedIndex);
			// The submitted row number is 1-based within the visible page; adding getStartIndex()
			// and subtracting 1 gives the absolute row. Example: row 3 on a page starting at 11
			// gives index 12.
			index = relativeIndex + bean.getStartIndex() - 1;

		}

		return index;
	}

	/**
	 * Forward to confirmation dialog before deleting the application context.
	 * 
	 * @param pageInfo
	 *            Page data ({@link PageInfo})
	 * 
	 * @return "/database/confirmation" to trigger confirmation dialog for
	 *         application context deletion, otherwise null if no delete message
	 *         is available.
	 */
	protected String onDelete(PageInfo pageInfo) throws ServletException,
					IOException {
		String deleteMsg = getAppsContextDeleteMsg(pageInfo);

		if (deleteMsg != null) {
			HttpServletRequest request = pageInfo.getServletRequest();

			/**
			 * Confirmation message table that is cached only in the context of the
			 * current request.
			 */
			Hashtable hashtable = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
							request);
			hashtable.put("titleText", rb.getString("CONFIRMATION"));
			hashtable.put("msgText", deleteMsg);
			request.setAttribute("msgTable", hashtable);

			// Add URLs
			String deleteURL = getDeleteURL(pageInfo);
			request.setAttribute("deleteURL", deleteURL);

			String backURL = getAppsContextRedisplayURL(pageInfo);

			request.setAttribute("backURL", backURL);

			return "/database/confirmation";
		}
		return null;
	}

	/**
	 * Get the delete message according to object type.
	 * 
	 * @param pageInfo
	 *            Page data ({@link PageInfo})
	 * 
	 * @return the delete message.
	 */
	private String getAppsContextDeleteMsg(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
						request);

		ResourceBundle appsRb = NLSUtil.getBundle(
						AppsContextMsg.class.getName(), request);

		MessageFormat msgFmt;
		String otype = getRealOType(pageInfo);
		String oname = getOname(pageInfo);
		// The name is passed through prepForDisplay before it is placed into the confirmation
		// text.
		oname = BeanUtils.prepForDisplay(oname);

		// TODO hardcoded versus localized resource.
		// Make sure we get the real object, not the short form.
		otype = appsRb.getString("APPLICATION_CONTEXTS");

		msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));

		// Argument order matches SURE_DELETE: {0} is the object type, {1} is the name.
		Object[] args = { otype, oname };
		return msgFmt.format(args);
	}

	/**
	 * Deletes the selected application context.
	 * 
	 * @param pageInfo
	 *            Page data ({@link PageInfo})
	 * @param objectType
	 *            short form object type
	 * 
	 * @return the application context list page after redisplay
	 */
	protected String onDoDelete(PageInfo pageInfo, String objectType)
					throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();

		super.onDoDelete(pageInfo, objectType);
		Hashtable errors = (Hashtable) request.getAttribute("errors");
		// The success message is set only when the superclass delete left no errors on the
		// request.
		if (errors == null || errors.isEmpty()) {
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
							request);
			String oname = request.getParameter("oname");
			objectType = rb.getString("APPSCONTEXT");
			MessageFormat msgFmt = new MessageFormat(rb
							.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
			String nameSpace = oname;
			// TODO properly hardcoded or localized resource.
			Object[] args = { objectType, nameSpace };
			String msg = msgFmt.format(args);
			request.setAttribute("operation_successful", msg);
		}

		// The list is always repopulated afterward, so the deleted entry disappears or errors show
		// on the list page.
		return onRedisplay(pageInfo);
	}

	/**
	 * Constructs the action <a> tag attribute for onDelete.
	 * 
	 * @param pageInfo
	 *            Page data ({@link PageInfo})
	 * 
	 * @return the URL string for delete action.
	 * 
	 * @see #onDelete(PageInfo)
	 */
	protected String getDeleteURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HashMap props = new HashMap();

		getOname(pageInfo);
		getSname(pageInfo);

		props.put("event", "doDelete");

		String baseURL = URLUtil.getURL(request.getContextPath() + "/console"
						+ APPSCONTEXT_LIST_PAGE, props);

		// Carries target, type, oname, objectType and otype over from the current request so the
		// delete acts on the same object.
		baseURL = ParamUtil.appendParams(baseURL, this.REDISPLAY_PAGE_PARAMS,
						request);

		return baseURL;
	}

	/**
	 * Create a URL string for the SQL page that can be navigated back to the
	 * current page.
	 * 
	 * @param pageInfo
	 *            Page data ({@link PageInfo})
	 * 
	 * @return SQL page URL with full query string and specified "back" URL.
	 */
	protected String getBackURL(PageInfo pageInfo) {
		String baseURL = pageInfo.getServletRequest().getContextPath()
						+ "/console/"
						+ pageInfo.getPath()
						+ "?event=finishShowSql&prevPage="
						+ pageInfo.getServletRequest().getParameter("pageName");

		// The back URL replays the finishShowSql event on the previous page with the current
		// context parameters.
		return ParamUtil
						.appendParams(baseURL,
										"target,type,oname,otype,objectType,cancelURL",
										pageInfo.getServletRequest());
	}

	/**
	 * Refresh the specified tableBean.
	 * 
	 * @param pageInfo
	 *            Page data ({@link PageInfo})
	 * @param pageName
	 *            Page Name is used to get the bean list name
	 */
	private void refresh(PageInfo pageInfo, String pageName) {
		HttpServletRequest request = pageInfo.getServletRequest();

		AppsContextList list = (AppsContextList) getBean(pageInfo, pageName);

		if (list != null) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("DBAppsContextController.refresh:IN");
			}

			try {
				// Any failure while populating is turned into an SQL_ERROR message on the request
				// instead of propagating.
				list.populate(getEMConnection(pageInfo));
			} catch (Exception e) {
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
								.getName(), request);
				Hashtable errors = new Hashtable();

				errors.put("titleText", rb.getString("SQL_ERROR"));
				errors.put("mainText", e.getMessage());
				request.setAttribute("errors", errors);
			}
			if (s_log.isDebugEnabled()) {
				s_log.debug("DBAppsContextController.refresh:OUT");
			}
		}

	}

	/**
	 * Refreshes the application context list page presented to the user.
	 * 
	 * @param pageInfo
	 *            Page data ({@link pageInfo})
	 * 
	 * @return APPSCONTEXT_LIST_PAGE to stay in the list page.
	 * 
	 * @see #onDoDelete
	 */
	protected String onRedisplay(PageInfo pageInfo) throws ServletException,
					IOException {
		// Refresh the list page.
		refresh(pageInfo, this.APPSCONTEXT_LIST_PAGE);
		processOnRedisplay(pageInfo);
		return APPSCONTEXT_LIST_PAGE;
	}

	/**
	 * Display create application context page
	 * 
	 */
	protected String onRedisplayCreate(PageInfo pageInfo)
					throws ServletException, IOException {
		return APPSCONTEXT_CREATE_PAGE;
	}

	/**
	 * Handle application specific events.
	 * 
	 * @param event
	 *            Event arguments
	 * @param pageInfo
	 *            request data ({@link PageInfo})
	 * 
	 * @return the page to forward to
	 */
	protected String onEvent(String event, PageInfo pageInfo)
					throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = null;

		// A missing or blank event shows the list page.
		if (event == null || event.trim().equals(""))
			return APPSCONTEXT_LIST_PAGE;

		if (event.equals("search")) {

			onSearch(pageInfo);
			// Search returns to the page named in the request, with form values rebound by
			// onSubmitForm.
			onSubmitForm(pageInfo);

			return request.getParameter("pageName");
		}

		if (event.equals("create") || event.equals("createLike")) {
			// Create and createLike clear every cached bean so no state from an earlier edit leaks
			// into the new form.
			removeCachedObject(pageInfo, DRIVING_CONTEXT_HEADER_STATE);
			removeCachedObject(pageInfo, APPSCONTEXT_MAIN_BEAN);
			removeCachedObject(pageInfo, DRIVING_CONTEXT_LIST_BEAN);
			removeCachedObject(pageInfo, DRIVING_CONTEXT_ADMIN_BEAN);

			return APPSCONTEXT_CREATE_PAGE;
		}

		if (event.equals("view")) {

			// View also clears the caches so the page is rebuilt from the selected context.
			removeCachedObject(pageInfo, DRIVING_CONTEXT_HEADER_STATE);
			removeCachedObject(pageInfo, APPSCONTEXT_MAIN_BEAN);
			removeCachedObject(pageInfo, DRIVING_CONTEXT_LIST_BEAN);
			removeCachedObject(pageInfo, DRIVING_CONTEXT_ADMIN_BEAN);

			// Invoked by pressing View.
			// Regenerate the page.
			return APPSCONTEXT_VIEW_PAGE;
		}

		if (event.equals("addDrivingContext")) {

			// Submit and cache the form values so they persist even when errors
			// are generated.
			errors = onSubmitForm(pageInfo);

			// On validation errors the user stays on the submitting page with the errors attached.
			if (errors != null && !errors.isEmpty()) {
				// Add errors to request to communicate to viewing page.
				request.setAttribute("errors", errors);
				return request.getParameter("pageName");

			} else {
				return ADD_DRIVING_CONTEXT_PAGE;
			}

		}
		// Event to add a driving context to driving context list.
		if (event.equals("onAddDrivingContext")) {

			// Cache the bean and the item that was just added.
			onSubmitForm(pageInfo);

			errors = new Hashtable();

			String objectName = request.getParameter("objectSchemaName");
			String attribute = request.getParameter("attributeName");

			ResourceBundle appsContextMsgs = ResourceBundle.getBundle(
							AppsContextMsg.class.getName(), NLSUtil
											.getClientLocale(pageInfo
															.getServletRequest()));
			ResourceBundle policyMsgs = ResourceBundle.getBundle(
							PolicyMsg.class.getName(), NLSUtil
											.getClientLocale(pageInfo
															.getServletRequest()));

			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
							pageInfo.getServletRequest());

			// Only a present-but-blank value counts as an error; a missing parameter (null) passes
			// this check.
			if (objectName != null && objectName.trim().equals("")) {
				errors.put(policyMsgs.getString("OBJECT_NAME"), appsContextMsgs
								.getString("OBJECT_NAME_NOT_NULL"));
			}

			if (attribute != null && attribute.trim().equals("")) {
				errors.put(appsContextMsgs.getString("ATTRIBUTE"), appsContextMsgs
								.getString("ATTRIBUTE_NOT_NULL"));
			}

			// errors is never null here; the check only tests whether any field failed.
			if (errors != null && !errors.isEmpty()) {
				errors.put("titleText", rb.getString("VALIDATION_ERROR"));
				errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));

				// Restore previous state
				DrivingContext drivingCtx = (DrivingContext) getCachedObject(
								pageInfo, DRIVING_CONTEXT_ADMIN_BEAN);

				// The previously cached driving context is put back so the form redisplays what
				// the user typed.
				request.setAttribute("drivingContext", drivingCtx);

				request.setAttribute("errors", errors);
				return request.getParameter("pageName");
			}

			// Adding happens only after both field checks pass.
			onDoAddDrivingContext(pageInfo);
			return APPSCONTEXT_CREATE_PAGE;

		}
		// Event to remove a driving context from the driving context list.
		if (event.equals("removeDrivingcontext")) {

			// Cache the submitted bean.
			onSubmitForm(pageInfo);

			onRemoveDrivingContext(pageInfo);

			return APPSCONTEXT_CREATE_PAGE;

		}
		if (event.equals("redisplay")) {
			return onRedisplay(pageInfo);

		}
		if (event.equals("redisplayCreate")) {

			return onRedisplayCreate(pageInfo);
		}
		return super.onEvent(event, pageInfo);
	}

	/**
	 * Remove the selected <code>drivingContext<code> from the list
	 * 
	 */
	protected void onRemoveDrivingContext(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		AppsContext appsCtx = (AppsContext) this.getCachedObject(pageInfo,
						APPSCONTEXT_MAIN_BEAN);
		AppsContextAttributes appsCtxAttr = (AppsContextAttributes) appsCtx
						.getCurrentAttributes();

		DrivingContextList list = getDrivingContextList(pageInfo);

		int index = -1;

		String selectedIndex = request.getParameter(this.DRIVING_CONTEXT_LIST_BEAN
						+ ":" + "selected");

		if (selectedIndex != null) {
			int relativeIndex = Integer.parseInt(selectedIndex);
			// Same 1-based page-relative conversion as getSelectedIndex, but offset by the driving
			// context list's own start index, not the apps context list's.
			index = relativeIndex + list.getStartIndex() - 1;

			ArrayList drvCtxList = appsCtxAttr.getDrivingContextList();

			// Removes by absolute position in the cached attributes, so the displayed table order
			// must match this list's order or the wrong entry is removed.
			drvCtxList.remove(index);

			appsCtxAttr.setDrivingContextList(drvCtxList);

		}
	}

	/**
	 * onAddDrivingContext
	 */
	protected void onDoAddDrivingContext(PageInfo pageInfo) {
		pageInfo.getServletRequest();

		// The cached bean is preferred so driving contexts added earlier in the same create flow
		// are kept.
		AppsContext appCtx = (AppsContext) this.getCachedObject(pageInfo,
						APPSCONTEXT_MAIN_BEAN);

		// If the appsContext is not in CachedObject, then take it from bean
		if (appCtx == null) {
			appCtx = (AppsContext) getBean(pageInfo);
		}

		AppsContextAttributes appsAttr = (AppsContextAttributes) appCtx
						.getCurrentAttributes();
		DrivingContext drivingCtx = (DrivingContext) this.getCachedObject(pageInfo,
						DRIVING_CONTEXT_ADMIN_BEAN);

		// Add this <code>DrivingContext> into the AppsContextAttributes DrivingCtxList
		appsAttr.getDrivingContextList().add(
						appsAttr.getDrivingContextList().size(), drivingCtx);
	}

	/**
	 * Get the header text for the page according to the page state.
	 * 
	 * @param pageInfo
	 *            Request data ({@link PageInfo})
	 * 
	 * @return header text.
	 */
	private String getHeader(PageInfo pageInfo) {

		String pageName = pageInfo.getFileName();
		pageInfo.getServletRequest();
		String header = null;

		if (pageName != null) {

			if (pageName.equals(this.APPSCONTEXT_LIST_PAGE)) {
				ResourceBundle appsRb = ResourceBundle.getBundle(
								"oracle.sysman.db.rsc.sec.AppsContextMsg", NLSUtil
												.getClientLocale(pageInfo
																.getServletRequest()));
				header = appsRb.getString("APPLICATION_CONTEXTS");

			} else if (pageName.equals(this.ADD_DRIVING_CONTEXT_PAGE)) {
				ResourceBundle policyRb = ResourceBundle.getBundle(
								"oracle.sysman.db.rsc.sec.AppsContextMsg", NLSUtil
												.getClientLocale(pageInfo
																.getServletRequest()));
				header = policyRb.getString("ADD_DRIVING_CONTEXT_HEADER");

			} else {
				ResourceBundle rb = ResourceBundle.getBundle(
								"oracle.sysman.db.rsc.sec.AppsContextMsg", NLSUtil
												.getClientLocale(pageInfo
																.getServletRequest()));
				String otype = rb.getString("APPLICATION_CONTEXTS");

				// On view or create pages the header combines the object type label with the
				// current context's name; a null admin bean would fail here.
				AppsContext appsCtx = this.getAppsContextAdminBean(pageInfo);
				String oname = appsCtx.getName();

				header = super.getHeader(pageInfo, otype, oname);
			}

		}
		return header;
	}

	/**
	 * Handles on submitting form action. This method is called by the
	 * onEvent() overriding method.
	 * 
	 * @param pageInfo
	 *            {@link PageInfo}
	 * @param checkboxNames
	 *            Vector all CheckBoxName that were checked(if any)
	 * 
	 * @return Hashtable An object hash table with keys of object names and values
	 *         of object's error messages if exceptions happened.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames) {

		if (s_log.isDebugEnabled()) {
			s_log.debug("AppsContextController.onSubmitForm(): IN");
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String event = Em2goUtil.getParameterFromRequest(request, "event");

		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
						pageInfo.getServletRequest());
		// The bean to bind into is chosen by the submitting page's name, not by the current file
		// name.
		Object bean = getBean(pageInfo, pageName);

		// AppsContextList use for mainPage
		this.getAppsContextList(pageInfo);

		NLSUtil.getBundle(
						"oracle.sysman.db.rsc.sec.AppsContextMsg", pageInfo
										.getServletRequest());

		Hashtable errors = new Hashtable();

		// Request parameters are copied onto the bean first; binding failures are collected into
		// errors.
		BeanUtils.setPropertiesFromRequest(bean, request, errors);

		// On add or remove driving context, the bound bean is cached as the main apps context so
		// the create form survives the detour.
		if (event.equals("addDrivingContext")
						|| event.equals("removeDrivingcontext")) {
			this.setCachedObject(pageInfo, APPSCONTEXT_MAIN_BEAN, bean);
		}

		// Values bound on the add driving context page are cached as the driving context admin
		// bean for onDoAddDrivingContext.
		if (pageName != null && pageName.equals(ADD_DRIVING_CONTEXT_PAGE)) {
			this.setCachedObject(pageInfo, DRIVING_CONTEXT_ADMIN_BEAN, bean);
		}

		if (bean instanceof Validation) {
			((Validation) bean).validate(errors);

			// Title and main text are added only when validation produced errors, so an empty
			// table means success.
			if (errors != null && !errors.isEmpty()) {
				errors.put("titleText", rb.getString("VALIDATION_ERROR"));
				errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));

			}

		}

		return errors;
	}

	/**
	 * Search the app context object
	 * 
	 * 
	 */
	protected void onSearch(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("AppsContextController.onSearch; IN");
		}
		HttpServletRequest request = pageInfo.getServletRequest();

		request.getParameter("pageName");

		String nameSpaceSearchString = request.getParameter("namespaceSearchName");

		String packageSearchName = request.getParameter("packageSearchName");

		String schemaSearchName = request.getParameter("schemaSearchName");

		// Refresh the list page
		AppsContextList list = (AppsContextList) getBean(pageInfo,
						APPSCONTEXT_LIST_PAGE);

		// list is used here before its null check, so a null list fails here.
		list.setNamespaceSearchName(nameSpaceSearchString);

		s_log.debug("&&&&&&&&&&&&&&&& The list page is " + list);

		if (list != null) {

			try {
				list.setNamespaceSearchName(nameSpaceSearchString);
				list.setSchemaSearchName(schemaSearchName);
				list.setPackageSearchName(packageSearchName);
				list.getPolicyAlterText();

				// Search criteria are set before populate so the query uses all three filters.
				list.populate(getEMConnection(pageInfo));

			} catch (SQLException e) {
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
								.getName(), request);
				Hashtable errors = new Hashtable();

				errors.put("titleText", rb.getString("SQL_ERROR"));
				errors.put("mainText", e.getMessage());
				request.setAttribute("errors", errors);
			}

		}

		if (s_log.isDebugEnabled()) {
			s_log.debug("AppsContextController.onSearch: OUT");
		}

	}

	/**
	 * Initializes the table bean that provides the driving context list bean.
	 * 
	 * @param pageInfo
	 *            Request data ({@link PageInfo})
	 * 
	 * @return Table bean with driving context information.
	 */
	private DrivingContextList getDrivingContextList(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		// Falls back to the request bean when nothing is cached; a null from getBean would fail on
		// the next call.
		AppsContext appsContext = (AppsContext) this.getCachedObject(pageInfo,
						APPSCONTEXT_MAIN_BEAN);
		// If the appsContext is not in CachedObject, then take it from bean
		if (appsContext == null) {
			appsContext = (AppsContext) getBean(pageInfo);
		}

		AppsContextAttributes appsCtxAttributes = (AppsContextAttributes) appsContext
						.getCurrentAttributes();

		String oname = appsContext.getName();

		DrivingContextList list = (DrivingContextList) this.getCachedObject(pageInfo,
						DRIVING_CONTEXT_LIST_BEAN);

		if (list == null) {
			list = new DrivingContextList(NLSUtil.getClientLocale(pageInfo
							.getServletRequest()));
		}

		try {
			list.setNamespaceName(oname);
			// Repopulated on every call from the context's current attributes, so added or removed
			// entries appear right away.
			list.populate(this.getEMConnection(pageInfo), appsCtxAttributes);

		} catch (SQLException e) {
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
							request);
			Hashtable errors = new Hashtable();

			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage());
			request.setAttribute("errors", errors);

		}

		if (s_log.isDebugEnabled()) {
			s_log.debug("AppsContextController: OUT");
		}

		// Both list and context are cached even after an SQL error so later events in the flow
		// find them.
		setCachedObject(pageInfo, DRIVING_CONTEXT_LIST_BEAN, list);
		setCachedObject(pageInfo, APPSCONTEXT_MAIN_BEAN, appsContext);

		return list;
	}

	/**
	 * Sets common request attributes needed by the controller for all page
	 * invocations.
	 * 
	 * @param pageInfo
	 *            Request data ({@link pageInfo})
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = Em2goUtil.getParameterFromRequest(request, "event");

		super.setRequestAttributes(pageInfo);

		String pageName = pageInfo.getFileName();
		String target = request.getParameter("target");
		String type = request.getParameter("type");

		request.getSession();

		if (pageName.equals(APPSCONTEXT_LIST_PAGE)) {
			// Launch Enterprise Security from this context
			String entSecURL = "/console/database/EntDBSec?event=dbLogin&enterModule=/database/EntDBSec/AppCtxt&target="
							+ target + "&type=" + type;

			request.setAttribute("entSecURL", entSecURL);

			AppsContextList list = getAppsContextList(pageInfo);

			request.setAttribute(APPSCONTEXT_LIST_BEAN,
							getAppsContextList(pageInfo));

			// The row cap shown to the user is the literal 2000; sorting uses a different refine
			// message.
			if (list.isExcessRows()) {
				ResourceBundle rb = NLSUtil.getBundle(
								DBObjectMsg.class.getName(), request);
				MessageFormat msgFmt = new MessageFormat(rb
								.getString((event != null && event
												.equalsIgnoreCase("sort")) ? "LRS_SORTING_REFINE"
												: "LRS_REFINE"));
				Object[] args = { "2000" };
				Hashtable msgInfo = new Hashtable();

				msgInfo.put("titleText", rb.getString("INFORMATION"));
				msgInfo.put("mainText", msgFmt.format(args));

				request.setAttribute("info", msgInfo);
			}
		}
		else if (pageName.equals(APPSCONTEXT_VIEW_PAGE)) {
			AppsContext rowBean = this.getAppsContextAdminBean(pageInfo);
			request.setAttribute(APPSCONTEXT_MAIN_BEAN, rowBean);
			
			// Always update the driving context table when the page is generated.
			request.setAttribute(DRIVING_CONTEXT_LIST_BEAN,
							this.getDrivingContextList(pageInfo));

			// This will be used as a <form:cancel> inside onRedisplay method.
			request.setAttribute("cancelURL", this.getAppsContextRedisplayURL(pageInfo));

			// This is required to tell if the UIX ahead will use
			// <ui:areaLink> or <ui:panelHeader>.
			request.setAttribute(DRIVING_CONTEXT_HEADER_STATE,
							(Boolean) this.getCachedObject(pageInfo,
											DRIVING_CONTEXT_HEADER_STATE));
		}
		else if (pageName.equals(ADD_DRIVING_CONTEXT_PAGE)) {

			request.setAttribute("cancelURL", this
							.getCancelURLForAddDrivingContext(pageInfo));

			request.setAttribute(DRIVING_CONTEXT_ADMIN_BEAN,
							this.getDrivingContextAdminBean(pageInfo));
		}

		else if (pageName.equals(APPSCONTEXT_CREATE_PAGE)) {
			AppsContext appCtx = (AppsContext) this.getCachedObject(pageInfo,
							APPSCONTEXT_MAIN_BEAN);

			// If the appsContext is not in CachedObject, then take it from bean
			if (appCtx == null) {
				appCtx = (AppsContext) getBean(pageInfo);
			}

			// Set it as request attribute so p:form will display the value
			request.setAttribute(APPSCONTEXT_MAIN_BEAN, appCtx);

			// For createLike, cache the appsContext and drop the cached driving
			// context list.
			if ("createLike".equals(event)) {
				this.setCachedObject(pageInfo, APPSCONTEXT_MAIN_BEAN, appCtx);
				this.removeCachedObject(pageInfo, DRIVING_CONTEXT_LIST_BEAN);
			}

			// Set the DrivingContextList
			request.setAttribute(DRIVING_CONTEXT_LIST_BEAN,
							this.getDrivingContextList(pageInfo));

			appCtx.getDrivingContextList();

			if ("onAddDrivingContext".equals(event)) {
				// and keep the cachedObject be cached.
				setCachedObject(pageInfo, DRIVING_CONTEXT_LIST_BEAN,
								getCachedObject(pageInfo, DRIVING_CONTEXT_LIST_BEAN));
			}

			// This will be used as a <form:cancel> inside onRedisplay method.
			request.setAttribute("cancelURL", this
							.getAppsContextRedisplayURLCreate(pageInfo));

			request.setAttribute(DRIVING_CONTEXT_HEADER_STATE, this
							.getCachedObject(pageInfo, DRIVING_CONTEXT_HEADER_STATE));

			// The first tab is always selected
			request.setAttribute("selectedTab", new Integer(0));

		}

		String header = getHeader(pageInfo);
		request.setAttribute("header", header);
		request.setAttribute("title", getWindowTitleText(pageInfo) + header);
	}

	/**
	 * Constructs the URL redispaly query string given the current set of context
	 * parameters (target, type, objectType, otype).
	 * 
	 * @param pageInfo
	 *            Request data ({@link PageInfo})
	 * 
	 * @return the redispaly url query string corresponding to the specified
	 *         parameters.
	 */
	private String getAppsContextRedisplayURLCreate(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HashMap props = new HashMap();

		props.put("event", "redisplay");

		String url = URLUtil.getURL(request.getContextPath() + "/console"
						+ APPSCONTEXT_LIST_PAGE, props);

		// Unlike getAppsContextRedisplayURL, oname is left out because a new context has no name
		// yet.
		url = ParamUtil.appendParams(url,
						"target,type,objectType,otype", request);

		return url;
	}

	/**
	 * Constructs the URL redispaly query string given the current set of context
	 * parameters (target, type, oname, objectType, otype).
	 * 
	 * @param pageInfo
	 *            Request data ({@link PageInfo})
	 * 
	 * @return the redispaly url query string corresponding to the specified
	 *         parameters.
	 */
	private String getAppsContextRedisplayURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HashMap props = new HashMap();

		props.put("event", "redisplay");

		String url = URLUtil.getURL(request.getContextPath() + "/console"
						+ APPSCONTEXT_LIST_PAGE, props);

		url = ParamUtil.appendParams(url, this.REDISPLAY_PAGE_PARAMS, request);

		return url;
	}

	/**
	 * Gets the UI component bean for the specified page.
	 * 
	 * @param pageInfo
	 *            Request data ({@link PageInfo})
	 * @param pageName
	 * @return appsContext bean or appsContext table bean according to pageName
	 *         parameter.
	 */
	protected Object getBean(PageInfo pageInfo, String pageName) {
		pageInfo.getServletRequest();
		Object bean = null;

		// A null page name is treated as the list page; unknown page names return null.
		if (pageName == null) {
			pageName = APPSCONTEXT_LIST_PAGE;
		}

		if (pageName.equals(APPSCONTEXT_LIST_PAGE)) {

			bean = getAppsContextList(pageInfo);

		}
		else if (pageName.equals(APPSCONTEXT_CREATE_PAGE)) {

			bean = getAppsContextAdminBean(pageInfo);

		}
		else if (pageName.equals(ADD_DRIVING_CONTEXT_PAGE)) {

			bean = getDrivingContextAdminBean(pageInfo);

		}
		return bean;
	}

	private DrivingContext getDrivingContextAdminBean(PageInfo pageInfo) {

		// If the default bean is not a DrivingContext, a new empty one is returned, so this method
		// never returns null.
		Object bean = super.getBean(pageInfo);

		if (bean instanceof DrivingContext) {
			return (DrivingContext) bean;

		}

		return new DrivingContext();
	}

	private AppsContext getAppsContextAdminBean(PageInfo pageInfo) {
		Object bean = super.getBean(pageInfo);

		// The cached context wins over the request bean; with neither available this returns null.
		AppsContext appsCtx = (AppsContext) this.getCachedObject(pageInfo,
						APPSCONTEXT_MAIN_BEAN);

		// Only fall back to the default bean when nothing is cached
		if (appsCtx == null) {

			if (bean instanceof AppsContext) {
				return (AppsContext) bean;

			}

			return null;
		}

		return appsCtx;
	}

	private AppsContextList getAppsContextList(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		AppsContextList list = (AppsContextList) this.getCachedObject(pageInfo,
						APPSCONTEXT_LIST_BEAN);

		if (list == null) {
			String type = request.getParameter("type");
			String target = request.getParameter("target");

			list = new AppsContextList(NLSUtil.getClientLocale(pageInfo
							.getServletRequest()),

			type, target);

		}
		// The list is re-cached on every call, so search filters and paging persist across
		// requests.
		setCachedObject(pageInfo, APPSCONTEXT_LIST_BEAN, list);

		s_log.debug("Get AppsContext List ****************" + list);

		return list;
	}

	/**
	 * Returns the cache key for the given bean key. The list bean and the driving
	 * context bean use the key itself.
	 */
	public String getCachedKey(PageInfo pageInfo, String key) {
		pageInfo.getServletRequest();

		// These two keys are used as is, making their cache entries shared regardless of the
		// superclass's default key.
		if (key.equals(APPSCONTEXT_LIST_BEAN))
			return key;
		else if (key.equals(DRIVING_CONTEXT_ADMIN_BEAN))
			return key;

		// At this point, this is some other key; just return the default.
		return super.getCachedKey(pageInfo, key);
	}

	/**
	 * Gets the default page to which the controller should forward for this
	 * object type.
	 * 
	 * @return default page
	 */
	protected String getDefaultPage() {

		return APPSCONTEXT_LIST_PAGE;
	}

	/**
	 * Validates the file name used to determine the state of the current page.
	 * 
	 * @param fileName
	 *            request file name
	 * @param pageInfo
	 *            request data {@link PageInfo}
	 * 
	 * @return true if fileName is valid, otherwise false
	 */

	protected boolean validateFileNameState(String fileName, PageInfo pageInfo) {
		// Any non-null file name is accepted.
		if (fileName == null)
			return false;

		return true;
	}

	/**
	 * Returns the links that indicate the navigation path for the current page.
	 * 
	 * @param pageInfo
	 *            Request data ({@link PageInfo})
	 * 
	 * @return an array of links to be added to the breadcrumb widget on the
	 *         current page.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {

		if (s_log.isDebugEnabled()) {
			s_log.debug("AppsContextController : getNavigatorPath : IN");
		}

		String pageName = pageInfo.getFileName();
		Vector links = new Vector();

		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		addPolicyMainLink(pageInfo, links);

		// add Context list link only if we are not on the context list page.
		if (!pageName.equals(APPSCONTEXT_LIST_PAGE)) {
			DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
							pageInfo.getPath(), "www", null, null,
							getHeader(pageInfo));
		}

		Link[] path = new Link[links.size()];
		links.copyInto(path);

		if (s_log.isDebugEnabled()) {
			s_log.debug("AppsContextController : getNavigatorPath : OUT");
		}

		return path;
	}

	public String getCancelURLForAddDrivingContext(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		new HashMap();
		this.getSelectedIndex(pageInfo);
		// Falls back to the name when no namespace is set; a null admin bean would fail here.
		String oname = this.getAppsContextAdminBean(pageInfo).getNamespaceName();
		if (oname == null) {
			oname = this.getAppsContextAdminBean(pageInfo).getName();
		}
		String target = request.getParameter("target");
		String type = request.getParameter("type");

		String url = null;

		Hashtable hash = new Hashtable();
		String baseURL = request.getContextPath() + "/console"
						+ APPSCONTEXT_LIST_PAGE;

		// Cancelling returns to the create page through redisplayCreate, keeping the cached create
		// state; oname is not passed.
		hash.put("event", "redisplayCreate");
		hash.put("type", type);
		hash.put("target", target);
		hash.put("otype", APPSCONTEXT);
		hash.put("objectType", APPSCONTEXT);

		url = URLUtil.getURL(baseURL, hash);

		return url;

	}

	/**
	 * Override this method to support bulletproofing design for a particular view
	 * instance.
	 */
	protected Object getUIXDataSource(PageInfo pageInfo) {
		// For bulletproofing area
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		// Only the list page supplies a data source.
		if (APPSCONTEXT_LIST_PAGE.equals(pageName)) {
			// For bulletproofing logic.
			return getAppsContextList(pageInfo);
		}

		return null;
	}

}
