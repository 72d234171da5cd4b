package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.JavaSourceTypeMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.schema.java.LoadFile;
import oracle.sysman.emo.adm.schema.java.LoadFileDataSource;
import oracle.sysman.emo.adm.schema.java.ResolverDataSource;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSource;

/**
 * The Java Source Java Bean Controller.
 */
public class JavaSourceController extends SchemaObjectController {
	/** Returns the bean to be used by the UI */
	protected Object getBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = null;
		// The Event parameter
		String event = request.getParameter("event");
		if (event == null) {
			event = "";
		}
		// Check if the bean has already been created in this request.
		bean = getCachedObject(pageInfo, "objectBean");
		// bean not found in cache
		if (bean == null) {
			bean = super.getBean(pageInfo);

			// if there were errors and if no real beans were recovered, something is wrong
			Hashtable errors = (Hashtable) request.getAttribute("errors");
			// The redirect only happens when the base class reported errors and a cancelURL is
			// present. Without a cancelURL the page still renders, with the errors.
			if (errors != null && !errors.isEmpty() && (request.getParameter("cancelURL") != null)) {
				// We must get out of this page!
				// forward to the search page.
				String forwardurl = "";
				// The "mainText" error message is URL encoded as the operation_failed value.
				Hashtable props = new Hashtable();
				props.put("event", "redisplay");
				if (errors.get("mainText") != null) {
					props.put("operation_failed", errors.get("mainText"));
				}
				props.put("otype", "schema");
				props.put("objectType", "JAVASOURCE");
				forwardurl = URLUtil.getURL(request.getContextPath() + "/console/database/databaseObjectsSearch", props);
				PageForward pageFwd = new PageForward(getFullUrl(forwardurl, pageInfo), true);
				setPageForward(pageInfo, pageFwd);
				return null;
			}

			// Check if we are beginning in create,view or edit mode and set the bean in the correct mode
			if (bean != null) {
				// Mode codes used by JavaSource: 0 for create and createLike, 1 for edit, 2 for
				// view. Any other event leaves the mode unchanged.
				if ("create".equals(event) ||
						"createLike".equals(event)) {
					((JavaSource)bean).setMode(0);
				} else if ("view".equals(event)) {
					((JavaSource)bean).setMode(2);
				} else if ("edit".equals(event)) {
					((JavaSource)bean).setMode(1);
				}
			}
			// cache bean for future use in this request
			setCachedObject(pageInfo, "objectBean", bean);
		}
		// returns the Java source bean
		return bean;
	}

	/** Returns the resolver bean to be used by the UI */
	protected ResolverDataSource getResolverBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ResolverDataSource resolverBean = (ResolverDataSource) getCachedObject(pageInfo, "resolverBean");
		JavaSource javasource = (JavaSource) getBean(pageInfo);
		// The resolver bean is created once per request cache. If getBean returned null,
		// resolverBean stays null, and the setLOVParams call below throws.
		if (resolverBean == null) {
			if (javasource != null) {
				resolverBean = new ResolverDataSource(javasource, "JAVASOURCE", request.getContextPath());
			}
			resolverBean.setLOVParams(request.getParameter("target"),
					request.getParameter("type"),
					"/database/schema/java/resolversPage",
					request.getParameter("sname"),
					request.getParameter("oname"));
			// Set client's locale
			resolverBean.setLocale(NLSUtil.getClientLocale(request));
			setCachedObject(pageInfo, "resolverBean", resolverBean);
		}
		return resolverBean;
	}

	/** Resets the cached objects in the session */
	protected void resetBean(PageInfo pageInfo) {
		// "trueOtype" and "resolverBean" are kept in addition to the base class cache, so they
		// must be cleared here as well.
		super.resetBean(pageInfo);
		removeCachedObject(pageInfo, "trueOtype");
		removeCachedObject(pageInfo, "resolverBean");
	}

	/**
	 * Grant permission to read specific files
	 * @param pageInfo The PageInfo object
	 * @return pageName
	 * @throws IOException
	 * @throws ServletException
	 */
	public String handleGrantPermission(PageInfo pageInfo) throws ServletException, IOException {
		String pageName = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
		boolean hasException = false;
		// onSubmitForm both copies request values into the bean and validates them. Validation
		// errors return to the loadJava page before any grant is attempted.
		Hashtable errors = onSubmitForm(pageInfo);
		if (errors != null && !errors.isEmpty()) {
			request.setAttribute("messageType", "error");
			errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			errors.put("mainText", rb.getString("CORRECT_ERROR"));
			request.setAttribute("errors", errors);
			pageName = "/database/schema/java/javasource/loadJava";
			return pageName;
		}
		JavaSource javasource = (JavaSource) getBean(pageInfo);
		try {
			javasource.grantPermission();
		} catch (AdminObjectException e) {
		  request.setAttribute("messageType", "error");
			errors.put("titleText", rb.getString("ERROR"));
			errors.put("mainText", rb.getString("GRANT_READ_ERROR"));
			request.setAttribute("errors", errors);
			hasException = true;
		}
		if(!hasException) {
			ResourceBundle jsRb = NLSUtil.getBundle(JavaSourceTypeMsg.class.getName(),request);
		  MessageFormat msgFmt = new MessageFormat(jsRb.getString("JAVA_SOURCE_GRANT_PERM_SUC"), NLSUtil.getClientLocale(request));
			Object[] args = {javasource.getFilesList()};
			request.setAttribute("messageType", "info");
			errors.put("titleText", rb.getString("UPDATE_MESSAGE"));
			errors.put("mainText", msgFmt.format(args));
			request.setAttribute("info", errors);
		}
		pageName = "/database/schema/java/javasource/loadJava";
	  return pageName;
	}

	/**
	 * Compilation of Java Source
	 * @param pageInfo The PageInfo object
	 * @param event The event
	 * @return page name
	 * @throws IOException
	 * @throws ServletException
	 */
	public String handleCompile(PageInfo pageInfo, String event) throws ServletException, IOException {
		String pageName = null;
		// The form is submitted first so the bean holds the user's latest edits before it is
		// committed and compiled; invalid form values stop both.
		Hashtable errors = onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb, dbRb;
		rb = NLSUtil.getBundle(JavaSourceTypeMsg.class.getName(), request);
		dbRb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		boolean hasException = errors != null && !errors.isEmpty();
		if (hasException) {
			request.setAttribute("errors", errors);
		}
		JavaSource javasource = (JavaSource) getBean(pageInfo);
		if (javasource != null) {
			// Replace is forced so that committing an existing source overwrites it instead of
			// failing.
			javasource.setReplace(true);
		}
		// The return hashtable
		Hashtable hTable = new Hashtable();
		// The name is computed before commit so the messages below refer to the object as it was
		// submitted.
		String fullname = getMainBeanSchema(javasource) + "." + getMainBeanName(javasource);
		//now we commit the job
		try {
			if (!hasException) {
				javasource.commit();
			}
		} catch (AdminObjectInfoException ei) {} catch (AdminObjectException e) {
			hTable.put("titleText", dbRb.getString("ERROR"));
			hTable.put("mainText", e.getMessage());
			request.setAttribute("errors", hTable);
			hasException = true;
		}
		if (!hasException) {
			//then launch the compile action
			try {
				javasource.onCompile();
			} catch (AdminObjectException e) {
			  String str = rb.getString("NO_CONNECTION");
				// Only a lost connection counts as a compile failure here. Other compile
				// exceptions fall through, and the outcome is reported through isValid() below.
				if (e.toString().equals(str)) {
					hTable.put("titleText", dbRb.getString("SQL_ERROR"));
					hTable.put("mainText", e.toString());
					request.setAttribute("errors",hTable);
					hasException = true;
				}
			}
		}
		if(!hasException) {
		  // Only the plain "compile" event leaves the page on success. "compilegeneral" always
		  // redisplays the current page with a message.
		  if (event.equals("compile")) {
			  if (javasource.isValid()) {
				  // back to search page
				  MessageFormat msgFmt = new MessageFormat(rb.getString("JAVA_SOURCE_HAS_BEEN_COMPILED_SUC_ARG"), NLSUtil.getClientLocale(request));
					Object[] args = {fullname};
					String msg = msgFmt.format(args);
					Hashtable props = new Hashtable();
					props.put("operation_successful", msg);
					props.put("event", "redisplay");
					props.put("otype", "schema");
					props.put("objectType", "JAVASOURCE");
					String page = URLUtil.getURL(request.getContextPath() + "/console/database/databaseObjectsSearch",props);
					setPageForward(pageInfo,new PageForward(getFullUrl(page, pageInfo), true));
					return null;
			  } else {
					// redisplay page in edit mode
					setCachedObject(pageInfo, "mode", "edit");
				}
			}
			// The error list is shown only when the source compiled invalid.
			javasource.setShowErrors(!javasource.isValid());
			// redisplay page
			String mf = javasource.isValid() ?
					rb.getString("JAVA_SOURCE_HAS_BEEN_COMPILED_SUC_ARG") :	//OK
					rb.getString("JAVA_SOURCE_HAS_BEEN_COMPILED_WITH_ERRORS_ARG");	//With Errors
			MessageFormat msgFmt = new MessageFormat(mf, NLSUtil.getClientLocale(request));
			Object[] args = {fullname};
			String msg = msgFmt.format(args);
			hTable.put("titleText", dbRb.getString("UPDATE_MESSAGE"));
			hTable.put("mainText", msg);
			request.setAttribute("info", hTable);
		}
		// A null pageName parameter makes this method return null after a compile.
		String curPage = getPageName(pageInfo);
		if (curPage != null) {
			request.setAttribute("pageName", curPage);
		}
		pageName = curPage;
		return pageName;
	}

	/**
	 * Get the name of the page being processed
	 * @param pageInfo The PageInfo Object
	 * @return pagename
	 */
	protected String getPageName(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		return request.getParameter("pageName");
	}

	/**
	 * When the user press select in the Resolver Schema Name selection dialog
	 * @param pageInfo
	 * @return PageName
	 * @throws ServletException
	 * @throws IOException
	 */
	protected String onSelectResolverSchemaName(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String row = request.getParameter("tablerow");
		// The resolvers page redisplays without a "tablerow" parameter. A row value that is
		// present is cached here so a later call without it can still build the destination.
		if (row != null) {
			// Save it in cache because the redisplay occurs
			// in the resolvers page where there are no parameters.
			setCachedObject(pageInfo, "tablerow", row);
		}
		if (row == null) {
			row = (String) getCachedObject(pageInfo, "tablerow");
		}
		// The row value comes from the request or the cache. It is escaped before being put inside
		// the quoted element name 'resolverUI:1:<row>' of the generated lovSelect call.
		request.setAttribute("selectResolverSchemaDestination", "javascript:lovSelect(window.opener.document.foo['resolverUI:1:" + escapeJsString(row) + "'])");
		return "/database/schema/java/selectResolverSchemaPage";
	}

	/**
	 * Encodes a value for use inside a single-quoted JavaScript string literal.
	 * @param value the value to encode
	 * @return the encoded value, or null if value is null
	 */
	private static String escapeJsString(String value) {
		// Returns null for null input, so the caller puts the literal text "null" into the script;
		// the cached "tablerow" value is the only fallback.
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
					(c >= '0' && c <= '9') || c == '_' || c == '-') {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append('\\').append('u');
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	/**
	 * When the user press select in the Schema Name selection dialog
	 * @param pageInfo The PageInfo Object
	 * @return PageName
	 * @throws ServletException
	 * @throws IOException
	 */
	protected String onSelectSchemaName(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String selectSchemaDestination = "javascript:lovSelect(window.opener.document.foo.schemaName)";
		request.setAttribute("selectSchemaDestination", selectSchemaDestination);
		setCachedObject(pageInfo, "selectSchemaDestination", selectSchemaDestination);
		return "/database/schema/selectSchemaPage";
	}

	/**
	 * When the user press select in the Object Type Schema Name selection dialog
	 * @param pageInfo
	 * @return PageName
	 * @throws ServletException
	 * @throws IOException
	 */
	protected String handleSelectObjectTypeSchema(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.objectPageForm.objectTypeSchema)");
		// This is a read with a default value, not a store, so the destination is only placed on
		// the request.
		getCachedObject(pageInfo, "selectSchemaDestination", "javascript:lovSelect(window.opener.document.objectPageForm.objectTypeSchema)");
		return "/database/schema/selectSchemaPage";
	}

	/**
	 * This is called when user presses the Apply button.
	 * @param pageInfo The PageInfo object.
	 * @return Hashtable
	 * @throws ServletException, IOException
	 */
	protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		JavaSource javasource = (JavaSource) getBean(pageInfo);
		ResourceBundle rbdb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
		ResourceBundle rb = NLSUtil.getBundle(JavaSourceTypeMsg.class.getName(), request);
		// Creation status is captured before super.onApply, which commits and may change the
		// bean's state.
		boolean bIsCreating = (javasource != null) && (javasource.isCreating());
		// In edit mode, replace must be set before the base class commits, or the existing object
		// would block the create.
		if ((javasource != null) && (javasource.isEditing())) {
			javasource.setReplace(true);
		}
		Hashtable errors = super.onApply(pageInfo);
		if (errors != null) {
			// An invalid-schema error is replaced by a single field-level message on schemaName.
			// In load mode, any other error is replaced by a generic load error.
			boolean invalidSchemaFlag = checkErrorsForInvalidSchema(errors);
			if (invalidSchemaFlag) {
				// The commit failed because of an invalid Schema Name.
				errors = new Hashtable();
				errors.put("schemaName", rbdb.getString("INVALID_SCHEMA"));
				errors.put("titleText", rbdb.getString("VALIDATION_ERROR"));
				errors.put("mainText", rbdb.getString("INVALID_SCHEMA"));
			} else if(javasource.isLoadMode()) {
  			errors = new Hashtable();
  			errors.put("titleText", rbdb.getString("SQL_ERROR"));
  			errors.put("mainText", rbdb.getString("LOAD_JAVA_ERROR"));
			}
			return errors;
		}
		if (bIsCreating) {
			// Done creating, send user back to the cancel URL
			String url = (String) getCachedObject(pageInfo, "cancelURL");
			url = appendURLParam(url, "createOK", "true");
			url = appendURLParam(url, "sname", javasource.getAttrSchemaName());
			url = appendURLParam(url, "oname", javasource.getAttrJavaObjectName());
			setPageForward(pageInfo, new PageForward(url, true));
		}
		// "trueOtype" is set by addSearchSourceClassLink and tells Java sources apart from Java
		// classes in the search redirect. It defaults to JAVASOURCE.
		String trueType = (String)getCachedObject(pageInfo, "trueOtype");
		if(javasource.isLoadMode()) {
			Hashtable props = new Hashtable();
			props.put("operation_successful", rb.getString("LOAD_OPER_SUCC"));
			props.put("event", "redisplay");
			props.put("otype", "schema");
    	if(trueType != null)
   	  	props.put("objectType", trueType);
  	  else
  				props.put("objectType", "JAVASOURCE");
			String page = URLUtil.getURL(request.getContextPath() + "/console/database/databaseObjectsSearch",props);
			setPageForward(pageInfo, new PageForward(getFullUrl(page, pageInfo), true));
			return null;

		}else if(javasource.isDropMode()) {
			Hashtable props = new Hashtable();
			props.put("operation_successful", rb.getString("DROP_OPER_SUCC"));
			props.put("event", "redisplay");
			props.put("otype", "schema");
    	if(trueType != null)
   	  	props.put("objectType", trueType);
  	  else
  				props.put("objectType", "JAVASOURCE");
			String page = URLUtil.getURL(request.getContextPath() + "/console/database/databaseObjectsSearch",props);
			setPageForward(pageInfo, new PageForward(getFullUrl(page, pageInfo), true));
			return null;

		}else {
			// JavaSource fields has been committed on success.
			String mode = (String) request.getAttribute("mode");
			if (mode == null) {
				mode = (String) getCachedObject(pageInfo, "mode");
			}
			if ((mode != null) && mode.equals("edit") && javasource.isViewShowErrors()) {
				javasource.setShowErrors(true);
			}

			return null;
		}
	}

	/**
	 * This is the main method for managing the events.
	 * @param pageInfo The PageInfo Object.
	 * @return is a String
	 * @throws ServletException
	 * @throws IOException
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
		// Get the JavaSource object
		if (getBean(pageInfo) == null) {
			return null;
		}
		// Get the event parameter
		if (event == null) {
			event = "";
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		// The resolver bean is dropped before each event so that it is rebuilt from the bean's
		// current state.
		removeCachedObject(pageInfo, "resolverBean");
		String pageName = null;
		if (event.equals("compile")) {
			pageName = handleCompile(pageInfo, event);
		} else if (event.equals("compilegeneral")) {
			pageName = handleCompile(pageInfo, event);
		} else if (event.equals("edit")) {
			// On edit mode
			setCachedObject(pageInfo, "mode", "edit");
			JavaSource javasource = (JavaSource) getBean(pageInfo);
			javasource.setShowErrors(!javasource.isValid());
			return "/database/schema/java/javasource/generalPage";
		} else if (event.equals("create") ||
				event.equals("createLike")) {
			// On create or createLike mode
			setCachedObject(pageInfo, "mode", "create");
		} else if (event.equals("grantPermission")) {
			pageName = handleGrantPermission(pageInfo);
		} else if (event.equals("showErrors")) {
			return onShowErrors(pageInfo);
		} else if (event.equals("addRow")) {
			return onAddRow(pageInfo);
		} else if (event.equals("deleteRow")) {
			return onDeleteRow(pageInfo);
		} else if ((event.equals("") &&
				"/database/schema/selectSchemaPage".equals(getPageName(pageInfo))) ||
				event.equals("changeSchemaSearchCriteria")) {
			// Schema Name selection dialog events.
			onSubmitForm(pageInfo);
			JavaSource bean = (JavaSource) getBean(pageInfo);
			bean.resetSchemaDataSource();
			onSelectSchemaName(pageInfo);
		} else if (event.equals("selectResolverSchema")) {
			// Resolver Schema Name selection dialog event,
			// from the resolvers page
			return onSelectResolverSchemaName(pageInfo);
		} else if ((event.equals("") &&
				"/database/schema/java/selectResolverSchemaPage"
				.equals(getPageName(pageInfo))) ||
				event.equals("changeResolverSchemaSearchCriteria")) {
			// Events from the resolver schema selection dialog.
			onSubmitForm(pageInfo);
			JavaSource bean = (JavaSource) getBean(pageInfo);
			bean.resetSchemaDataSource();
			onSelectResolverSchemaName(pageInfo);
		} else if (event.equals("addRowLoadJava") ||
				event.equals("addRowDropJava")) {
			onSubmitForm(pageInfo);
			JavaSource javasource = (JavaSource) getBean(pageInfo);
			LoadFileDataSource lfbean = javasource.getLoadFileDataSource();
			// The selection index is set to the old row count before the add, so it points at the
			// row being appended. For example, with 3 rows the new row gets index 3.
			lfbean.setSelectedIndex(lfbean.getRowCount());
			lfbean.addRow(new LoadFile(""));
			if(event.equals("addRowLoadJava"))
				return "/database/schema/java/javasource/loadJava";
			else
				return "/database/schema/java/dropJavaPage";
		} else if (event.equals("deleteRowLoadJava") ||
				event.equals("deleteRowDropJava")) {
			onSubmitForm(pageInfo);
			// A missing or non-numeric selected-row parameter throws NumberFormatException here.
			int selectedIndex = Integer.parseInt(request.getParameter("loadFileUIDataSource:selected"));
			JavaSource javaSourceBean = (JavaSource) getBean(pageInfo);
			javaSourceBean.removeLoadFileRowAt(selectedIndex);
			// After a delete the selection returns to the first row, so it cannot point past the
			// end of the shortened list.
			javaSourceBean.getLoadFileDataSource().setSelectedIndex(0);
			if(event.equals("deleteRowLoadJava"))
				return "/database/schema/java/javasource/loadJava";
			else
				return "/database/schema/java/dropJavaPage";
		} else if (event.equals("selectSchemaName")) {
			pageName = onSelectSchemaName(pageInfo);
		} else if (event.equals("selectObjectTypeSchema")) {
			pageName = handleSelectObjectTypeSchema(pageInfo);
		} else if (event.equals("changeOnSchema")) {
			onSubmitForm(pageInfo);
			return "/database/schema/java/selectSchemaAndObjectPage";
		} else if (event.equals("view")) {
			// On view mode
			setCachedObject(pageInfo, "mode", "view");
			return "/database/schema/java/javasource/pageView";
		} else if (event.equals("loadjava")) {
			// Load mode and drop mode are exclusive. Each event clears the other flag before
			// setting its own.
			setCachedObject(pageInfo, "mode", "loadjava");
			((JavaSource)getBean(pageInfo)).setDropMode(false);
			((JavaSource)getBean(pageInfo)).setLoadMode(true);
			return "/database/schema/java/javasource/loadJava";
		} else	if (event.equals("dropjava")) {
			setCachedObject(pageInfo, "mode", "dropjava");
			((JavaSource)getBean(pageInfo)).setLoadMode(false);
			((JavaSource)getBean(pageInfo)).setDropMode(true);
			return "/database/schema/java/dropJavaPage";
		}
		//Here we manage the ENTRY and OPTION pages
		//Going to the general page
		else if (event.equals("gotoValue1")) {
			// The gotoValue events validate the current page first and stay on it if any errors
			// come back.
			Hashtable errors = onSubmitForm(pageInfo) ;
			pageName = request.getParameter("pageName");
			if (errors != null && !errors.isEmpty())
				return pageName;
			return "/database/schema/java/javasource/generalPage";
		}
		//Going to the load java page
		else if (event.equals("gotoValue3")) {
			Hashtable errors = onSubmitForm(pageInfo);
			pageName = request.getParameter("pageName");
			if (errors != null && !errors.isEmpty())
				return pageName;
			return "/database/schema/java/javasource/loadJava";
		}
 		//Going to the resolvers page
		else if (event.equals("gotoValue2")) {
			Hashtable errors = onSubmitForm(pageInfo) ;
			pageName = request.getParameter("pageName");
			if (errors != null && !errors.isEmpty())
				return pageName;
			request.setAttribute("pageName", "/database/schema/java/resolversPage");
			return "/database/schema/java/resolversPage";
		}
		//Going to the options page
		else if (event.equals("gotoValue5")) {
			Hashtable errors = onSubmitForm(pageInfo);
			pageName = request.getParameter("pageName");
			if (errors != null && !errors.isEmpty())
				return pageName;
			request.setAttribute("pageName", "/database/schema/java/javasource/options");
			return "/database/schema/java/javasource/options";
		}
		// Events that set no page name redisplay the page named by the "pageName" parameter.
		String curPage = getPageName(pageInfo);
		if (curPage != null) {
			// Go to previous Page if not going to another page.
			request = pageInfo.getServletRequest();
			request.setAttribute("pageName", curPage);
		}
		if (pageName == null) {
			pageName = curPage;
		}
		return pageName;
	}

	/**
	 * This is called whenever the user press a button.
	 * For validation purposes, set the values in the
	 * corresponding Java source bean.
	 * @param pageInfo The PageInfo object
	 * @return Hashtable
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String path = getPageName(pageInfo);
		Hashtable errors = new Hashtable();
		JavaSource javasource = (JavaSource) getBean(pageInfo);
		// The page that was submitted decides which bean and which fields are read, so each page
		// binds only its own inputs.
		if ("/database/schema/java/javasource/generalPage".equals(path)) {
			// Unchecked checkboxes are not sent in the request. Listing them lets
			// setPropertiesFromRequest set them to false. noForce and replace exist only while
			// creating.
			Vector checkboxes = new Vector();
			checkboxes.addElement("compile");
			if (javasource.isCreating()) {
				checkboxes.addElement("noForce");
				checkboxes.addElement("replace");
			}
			BeanUtils.setPropertiesFromRequest(javasource, request, errors, checkboxes);
			javasource.validate(errors);
		} else if ("/database/schema/java/resolversPage".equals(path)) {
			ResolverDataSource resolverBean = getResolverBean(pageInfo);
			BeanUtils.setPropertiesFromRequest(resolverBean, request, errors);
		} else if ("/database/schema/java/javasource/options".equals(path)) {
			// On the options page, every option is a checkbox, so its presence in the request
			// means true.
			javasource.setResolveOptions(request.getParameter("resolveOptions") != null);
			javasource.setForceLoadOption(request.getParameter("forceLoadOption") != null);
			javasource.setGrantExecuteLoadOption(request.getParameter("grantExecuteLoadOption") != null);
			javasource.setCreateSynonymLoadOption(request.getParameter("createSynonymLoadOption") != null);
			javasource.setOtherOptionsLoadOption(request.getParameter("otherOptionsLoadOption") != null);
			javasource.setSelectSchemasList(getShuttleItems(request, "ObjectAttributes:trailing"));
			BeanUtils.setPropertiesFromRequest(javasource, request, errors);
			javasource.validate(errors);
		} else if ("/database/schema/java/dropJavaPage".equals(path)) {
			if(request.getParameter("dropCreatedSynonymOption") == null)
			 	javasource.setDropCreatedSynonymOption(false);
			else
			 	javasource.setDropCreatedSynonymOption(true);

			if(request.getParameter("otherOptionsLoadOption") == null)
			 	javasource.setOtherOptionsLoadOption(false);
			else
			 	javasource.setOtherOptionsLoadOption(true);

			BeanUtils.setPropertiesFromRequest(javasource, request, errors);
		} else if ("/database/schema/java/javasource/loadJava".equals(path)) {
			BeanUtils.setPropertiesFromRequest(javasource, request, errors);
			javasource.validate(errors);
		}
	  ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		// Local validation errors are returned without calling the base onSubmitForm.
		if (errors != null && !errors.isEmpty()) {
			request.setAttribute("errors", errors);
			errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			errors.put("mainText", rb.getString("CORRECT_ERROR"));
			return errors;
		}
		return super.onSubmitForm(pageInfo);
	}

	/**
	 * This is called whenever the user hits the return key.
	 * Submits the form and redisplays the schema selection dialogs.
	 * @param pageInfo The PageInfo object
	 * @return page name or null
	 */
	protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {
		onSubmitForm(pageInfo);
		pageInfo.getServletRequest();
		String path = getPageName(pageInfo);
		if (path != null) {
			if (path.equals("/database/schema/java/selectResolverSchemaPage")) {
				onGoto(pageInfo);
				return onSelectResolverSchemaName(pageInfo);
			} else {
				if (path.equals("/database/schema/selectSchemaPage")) {
					onGoto(pageInfo);
					return onSelectSchemaName(pageInfo);
				}
			}
		}
		return null;
	}

	/**
	 * Set the request arguments which will be used by the UI.
	 * @param pageInfo The PageInfo object.
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		// Sets the URL destinations of the LOV links in the current request,
		// since all the links in a page are set to the same location.
		setLOVDestOnRequest(pageInfo);
		String event = request.getParameter("event");
		// The Resource Bundle for all the language text
	  request.setAttribute("JavaSourceTypeBundle", JavaSourceTypeMsg.class.getName());
	  request.setAttribute("uixJavaSourceTypeBundle", new BundleDataObject(
	  NLSUtil.getBundle(JavaSourceTypeMsg.class.getName(),request)));
		// The JavaSource bean
		Object bean = null;
		// loadjava and dropjava build a fresh bean from the "otype" descriptor instead of using
		// the cached one. An unknown otype gives a null descriptor and throws. If creation fails,
		// the error is recorded and the remaining setup is skipped.
		if("loadjava".equals(event) || "dropjava".equals(event)) {
			String objectType = request.getParameter("otype");
			DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);
			String objectClassName = desc.getEMOClassName();
			AdminObjectContext context = new AdminObjectContext();
			try {
				bean = AdminObjectFactory.getExistingObject(objectClassName,
						"",
						context,
						false);
			} catch (AdminObjectException e) {
				Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
	      errors.put("titleText", rb.getString("SQL_ERROR"));
	      String errorString=rb.getString("FAILED_TO_INITIALIZE")+e.getMessage();
	      errors.put("mainText",errorString);
	      request.setAttribute("errors",errors);
	      return;
	    }
			//Set the EM connection
			((DBObject) bean).setEMConnection(getEMConnection(pageInfo));
			// Set client's locale
			((DBObject) bean).setLocale(NLSUtil.getClientLocale(request));
	  	if(event.equals("loadjava")) {
   			((JavaSource) bean).setDropMode(false);
   			((JavaSource) bean).setLoadMode(true);
  		} else if(event.equals("dropjava")) {
   			((JavaSource) bean).setLoadMode(false);
   			((JavaSource) bean).setDropMode(true);
  		}
  	}
  	else
  			bean = getBean(pageInfo);
		// Set the bean to the Cache so we can use it inside the handleCompile() method
		setCachedObject(pageInfo, "objectBean", bean);
		setCachedObject(pageInfo, "mainEmoBean", bean); //used by base class
		// Set the prefix of the DB Application context so when we open
		// the new window using the specified path for the show errors
		// dialog we have it set in the html as "javasource.urlPrefix"
		((JavaSource) bean).setURLPrefix(request.getContextPath());
		request.setAttribute("objectBean", bean);
		request.setAttribute("mainEmoBean", bean);
		// The resolver bean is read-only only in view mode. When no mode is cached, its flag is
		// left unchanged.
		ResolverDataSource resolverBean = getResolverBean(pageInfo);
		String modeValue = (String) getCachedObject(pageInfo, "mode");
		if (modeValue != null) {
			if (modeValue.equals("view")) {
				resolverBean.setReadOnly(true);
			} else {
				resolverBean.setReadOnly(false);
			}
		}
		request.setAttribute("resolverBean", resolverBean);
		String pageName = request.getParameter("pageName");
		if (pageName != null &&
				pageName.equals("/database/schema/selectSchemaPage")) {
			request.setAttribute("selectSchemaDestination",
					getCachedObject(pageInfo, "selectSchemaDestination"));
		}
	}

	/**
	 * setLOVDestOnRequest
	 * Set URL destinations for the LOV links in the current request,
	 * since all the links in a page are set to the same location.
	 * @param pageInfo PageInfo
	 */
	private void setLOVDestOnRequest(PageInfo pageInfo) {
		String pageName = pageInfo.getFileName();
		// GENERAL PAGE
		if ("/database/schema/java/javasource/generalPage".equals(pageName)) {
			setNonModalLOVDest(
					pageInfo,
					"schemalovdest",
					"/database/schema/javaSource",
					// controller URL to handle the LOV link
					"selectSchemaName",
					// event to handle the LOV link
					"/database/schema/java/javasource/generalPage",
					// destination page from going to the LOV link
					"&mode=createMode"
					// any extra params upon returning from LOV dialog
					);
		}
		// LOADJAVA PAGE
		else if ("/database/schema/java/javasource/loadJava".equals(pageName)) {
			setNonModalLOVDest(
					pageInfo,
					"loadpgschemalovdest",
					"/database/schema/javaSource",
					// controller URL to handle the LOV link
					"selectSchemaName",
					// event to handle the LOV link
					"/database/schema/java/javasource/loadJava",
					// destination page from going to the LOV link
					"&mode=createMode"
					// any extra params upon returning from LOV dialog
					);
		}
		//DROPJAVA PAGE
		else if ("/database/schema/java/dropJavaPage".equals(pageName)) {
			setNonModalLOVDest(
					pageInfo,
					"droppgschemalovdest",
					"/database/schema/javaSource",
					// controller URL to handle the LOV link
					"selectSchemaName",
					// event to handle the LOV link
					"/database/schema/java/dropJavaPage",
					// destination page from going to the LOV link
					"&mode=createMode"
					// any extra params upon returning from LOV dialog
					);
		}


	}

	/**
	 * Provide a set of links that will be display on the top of the page and
	 *  provide easy navigation for the user.
	 *
	 * @param pageInfo The PageInfo object.
	 * @return Link array
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		// The Java source bean and the mode value
		JavaSource javaSourceBean = (JavaSource) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String mode = (String) getCachedObject(pageInfo, "mode");
		ResourceBundle rb = NLSUtil.getBundle(JavaSourceTypeMsg.class.getName(), request);
		// The target of the request
		Vector links = new Vector();
		// In load mode or drop mode, the breadcrumb ends with a plain, unlinked "Load Java" or
		// "Drop Java" entry instead of the object links.
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
		// This dereferences the bean, which must not be null here.
		if(!javaSourceBean.isDropMode() && !javaSourceBean.isLoadMode()) {
   		DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
		 	if (mode != null) {
		 	  // VIEW mode
 			 	if (mode.equals("view")) {
  				DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links,
  				rb.getString("JAVASOURCE"));
 	  		}
 	  		// EDIT mode
 	  		if (mode.equals("edit")) {
  	 		request.getParameter("event");
  				DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links,
   				rb.getString("JAVASOURCE"));
 	  		}
 	  		// CREATE mode
 	  		if (mode.equals("create")) {
   				DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links,
    				rb.getString("JAVASOURCE"));
 	  		}
 		 	}
		 	Link[] path = new Link[links.size()];
		 	links.copyInto(path);
		 	return path;
	  } else {
                  addSearchSourceClassLink(pageInfo, links);

                  String text = "";
                  Link tmpLink = new Link();
                  tmpLink.setName("");
                  tmpLink.setDestination("");

                  if(javaSourceBean.isDropMode())
                    text = rb.getString("DROPJAVA");
                  else
                    text = rb.getString("LOADJAVA");

                  tmpLink.setText(text);
                  links.addElement(tmpLink);

                  Link[] path = new Link[links.size()];
                  links.copyInto(path);
                  return path;

          }
  }

	/**
	 * Gets the default page which is usually the first page of a series
	 * of pages in an EMO wizard.
	 * @return page name
	 */
	protected String getDefaultPage() {
		return "/database/schema/java/javasource/generalPage";
	}

	/**
	 * Validates the input and return PageName or null.
	 * @param errors.
	 * @param pageInfo PageInfo
	 * @return page name
	 */
  private String validateInput(Hashtable errors, PageInfo pageInfo) {
    String pageName = null;
    validate(errors, pageInfo);
    if (!errors.isEmpty()) {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	request.setAttribute("messageType", "error");
      // These messages are hard-coded English, not taken from the resource bundles.
      errors.put("titleText", "Missing inputs");
      errors.put("mainText", "Please correct the following errors");
      request.setAttribute("errors", errors);
      pageName = getPageName(pageInfo);
    	request.setAttribute("pageName", pageName);
  	}
    return pageName;
  }

	/**
	 * Validates the input and fill out the errors parameter.
	 * @param errors.
	 * @param pageInfo PageInfo
	 */
  private void validate(Hashtable errors, PageInfo pageInfo) {
  	JavaSource bean = (JavaSource) getBean(pageInfo);
  	//validate the javasource name
  	String javasourceName = bean.getJavaObjectName();
  	if ((javasourceName == null) ||
        (javasourceName.equals(""))) {
      errors.put("javasourceNameType", "JavaSource name must be specified");
    }
  	//validate the schema name
  	String schemaName = bean.getSchemaName();
  	if ((schemaName == null) || (schemaName.equals(""))) {
      errors.put("schemaNameType", "Schema name must be specified");
    }
  }

	/**
	 * On show errors button press
	 * @param PageInfo pageInfo
	 * @return page name
	 */
  protected String onShowErrors(PageInfo pageInfo) throws ServletException, IOException {
  	// Info persistency
    onSubmitForm(pageInfo);
		JavaSource javaSourceBean = (JavaSource) getBean(pageInfo);
		javaSourceBean.setShowErrors(!javaSourceBean.getShowErrors());
		return "/database/schema/java/javasource/generalPage";
  }

	/**
	 * On add row button press for the resolvers page
	 * @param PageInfo pageInfo
	 * @return page name
	 */
  protected String onAddRow(PageInfo pageInfo) {
  	// Info persistency
    onSubmitForm(pageInfo);
		JavaSource javaSourceBean = (JavaSource) getBean(pageInfo);
		javaSourceBean.addResolverRow();
		return "/database/schema/java/resolversPage";
  }

	/**
	 * On delete row button press for the load java page
	 * @param PageInfo pageInfo
	 * @return page name
	 */
  protected String onDeleteLoadFileRow(PageInfo pageInfo) {
  	// Info persistency
    onSubmitForm(pageInfo);
  	HttpServletRequest request = pageInfo.getServletRequest();
   	int selectedIndex =Integer.parseInt(request.getParameter("loadFileUIDataSource:selected"));
		JavaSource javaSourceBean = (JavaSource) getBean(pageInfo);
		javaSourceBean.removeLoadFileRowAt(selectedIndex);
		return "/database/schema/java/javasource/loadJava";
  }

	/**
	 * On delete row button press for the resolvers page
	 * @param PageInfo pageInfo
	 * @return page name
	 */
  protected String onDeleteRow(PageInfo pageInfo) {
  	// Info persistency
    onSubmitForm(pageInfo);
  	HttpServletRequest request = pageInfo.getServletRequest();
   	int selectedIndex =
   		Integer.parseInt(request.getParameter("resolverUI:selected"));
		JavaSource javaSourceBean = (JavaSource) getBean(pageInfo);
		// The index is narrowed to short, so values above 32767 wrap around.
		javaSourceBean.removeResolverAt((short) selectedIndex);
		return "/database/schema/java/resolversPage";
  }

  /***
	 * Returns the Shuttle items
	 * @param request extract from this the list
   * @param parameter extract from the request using this parameter key
	 */
	private Vector getShuttleItems(HttpServletRequest request, String parameter) {
 		String list = request.getParameter(parameter + ":items");
 		Vector items = new Vector();
	  if (null != list) {
	    // Shuttle items arrive as one string separated by ';'. Empty tokens are skipped, and a
	    // missing parameter gives an empty vector.
	    StringTokenizer tokenizer = new StringTokenizer(list, ";");
	    while (tokenizer.hasMoreTokens()) {
	      items.addElement(tokenizer.nextToken());
	    }
  	}
  	return items;
  }

	/**
	 * Add the Search results link for Java sources or Java classes
	 * @param pageInfo
	 * @param vect
	 */
  public void addSearchSourceClassLink(PageInfo pageInfo, Vector vect) {
  	HttpServletRequest request = pageInfo.getServletRequest();
  	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
  	String type = request.getParameter("trueOtype");
  	if (type == null) {
    	type = (String)getCachedObject(pageInfo, "trueOtype");
  	}
    Link tmpLink = new Link();
    tmpLink.setName("SEARCH_RESULTS");

    String url = request.getContextPath() + "/console/database/databaseObjectsSearch"
		            + "?event=redisplay";

    String fullUrl = ParamUtil.appendParams(url,
                    "target,type,cmeTarget,cmeType,cancelURL",
                    pageInfo.getServletRequest());
    // A null type is appended as the literal text "null".
    fullUrl += ("&otype=" + type);
    tmpLink.setDestination(fullUrl);

    // Set the description text of the link based on the type
    if(type != null) {
    	String pluralText = "";
    	if (type.equals("JAVASOURCE"))
      	pluralText = rb.getString("JAVASOURCES");
    	else
      	pluralText = rb.getString("JAVACLASSES");
    	tmpLink.setText(pluralText);
		}
  	vect.addElement(tmpLink);
  	// The first type seen is cached for later requests, and later values never overwrite it.
  	if (getCachedObject(pageInfo,"trueOtype") == null) {
      setCachedObject(pageInfo, "trueOtype", type);
  	}
  }

	/**
	 * Special method to check if the user has selected
	 * an existing schema or not.
	 * @param Hashtable errors
	 * @return boolean
	 */
	protected boolean checkErrorsForInvalidSchema(Hashtable errors) {
		String eKey = "mainText";
		boolean isInvalidSchema = false;
		// Detects an invalid schema by scanning the message text. The message must contain
		// "schema" and, after it, "does not exist", with at most one word between them. For
		// example, "schema FOO does not exist" matches, and "schema FOO BAR does not exist" does
		// not.
		String val = (String) errors.get(eKey);
		if (val != null) {
			int schIdx = val.indexOf("schema");
			int doeIdx = val.indexOf("does not exist");
			// Returning early keeps substring from running when either marker is absent or
			// "schema" follows "does not exist", since substring would throw.
			if (schIdx < 0 || doeIdx < schIdx) {
				return isInvalidSchema;
			}
			String subVal = val.substring(schIdx + "schema".length(),
																		doeIdx);
			// The text between the two markers is trimmed first, so surrounding spaces do not
			// count. Only an inner space, meaning two or more words, rejects the match.
			int spaceIdx = subVal.trim().indexOf(" ");
			// schIdx >= 0 lets "schema" start the message.
			if (schIdx >= 0 && doeIdx > 0 && spaceIdx == -1) {
				isInvalidSchema = true;
			}
		}
		return isInvalidSchema;
	}

  protected String getHelpTopic(PageInfo  pageInfo)
  {
  	String helpTopic = null;
  	pageInfo.getServletRequest();

		 // The help topic depends on the cached pageName, not on the request. An unknown page
		 // returns null.
		 String pageName = (String) getCachedObject(pageInfo,"pageName");
		 if (pageName == null)
		 		return null;
     if(pageName.equals("/database/schema/java/javasource/generalPage"))
      helpTopic= "oemdba_consens_java_source_general_page";
     else if(pageName.equals("/database/schema/java/resolversPage"))
      helpTopic= "oemdba_consens_java_source_resolvers_page";
     else if(pageName.equals("/database/schema/java/javasource/loadJava"))
      helpTopic= "oemdba_consens_load_java_general_page";
     else if(pageName.equals("/database/schema/java/javasource/options"))
      helpTopic= "oemdba_consens_load_java_options_page";

     return helpTopic;
  }

	/**
	 * On a wrapped url, append the parameter list not yet specified.
	 * @param url
	 * @param pageInfo
	 * @return wrapped url
	 */
	private String getFullUrl(String url, PageInfo pageInfo) {
    // Carries the target and object context parameters onto redirect URLs so the destination page
    // keeps its context.
    return ParamUtil.appendParams(url,
        "target,type,cmeTarget,cmeType,cancelURL,sname,oname,otype",
        pageInfo.getServletRequest());
	}
}
