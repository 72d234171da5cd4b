/*
 * Runs the directory object pages of the database console: it turns each posted event into the
 * name of the page to render, copies posted form fields into a cached DirObject bean, fills
 * request attributes for the chosen page and commits the bean's changes. The bean and the table
 * data sources live in the controller's object cache under the keys "objectBean", "userDataSource"
 * and "userListDataSource". Methods that change the bean's user list set "userDataSource" to null
 * so that getDirObjectUserDS rebuilds it on the next render. Form state must be stored through
 * onSubmitForm before an event navigates or acts on the bean. Checking the directory path on the
 * host goes through a host login that uses cached or newly entered credentials.
 */
package oracle.sysman.db.adm.sec;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.sec.DirectoryObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.security.dirobject.AvailableUsersTableDS;
import oracle.sysman.emo.adm.security.dirobject.AvailableUsersTableUI;
import oracle.sysman.emo.adm.security.dirobject.DirObject;
import oracle.sysman.emo.adm.security.dirobject.DirObjectAttributes;
import oracle.sysman.emo.adm.security.dirobject.DirObjectCommandHandler;
import oracle.sysman.emo.adm.security.dirobject.DirObjectModelBean;
import oracle.sysman.emo.adm.security.dirobject.DirObjectUsersTableDS;
import oracle.sysman.emo.adm.security.dirobject.DirObjectUsersTableUI;
import oracle.sysman.emo.adm.security.dirobject.ModelBean;
import oracle.sysman.emo.adm.security.dirobject.remote.DirObjRemoteOpHelper;
import oracle.sysman.emo.adm.security.dirobject.remote.HostCredLoginHelper;
import oracle.sysman.emo.adm.security.dirobject.remote.HostLoginBean;

import org.apache.log4j.Category;

public class DirObjectController extends SecurityObjectController {
	private Category cat = Category.getInstance(DirObjectController.class.getName());

	/**
	 * Fully qualified names of the two message bundles, set once in the constructor and passed to
	 * getResourceBundleString and NLSUtil.getBundle.
	 */
	private String dirMsgClassName = null;
	private String dbMsgClassName = null;
	public DirObjectController() {
		this.dirMsgClassName = DirectoryObjectMsg.class.getName();
		this.dbMsgClassName = DBObjectMsg.class.getName();
	}

	/**
	 * Builds the breadcrumb trail in order: target links, the plural search-page link, a link back
	 * to this object, then one extra crumb for the current subpage. The Vector is copied into an
	 * array of matching size.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		DirObject dirObj = getDirObjectBean(pageInfo);
		String pageName;
		String tmp = "";
		HttpServletRequest request = pageInfo.getServletRequest();
		String otype = getResourceBundleString(this.dbMsgClassName, request, "DIRECTORY_OBJECT");
		String oname = dirObj.getName();
		pageName = pageInfo.getFileName();
		Vector links = new Vector();

		// The host login page gets no trail at all, so the method returns a zero-length array
		// there.
		if (!(pageName.equals("/database/security/dirobject/loginPage"))) {

			DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);

			DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor("DIRECTORY_OBJECT");
			String id = desc.getMCWInfo().getDisplayName();
			String pluralName = getResourceBundleString(this.dbMsgClassName, request, id);
			// Points back to the object search page with event=redisplay, carrying the target,
			// type and otype parameters.
			DBObjectLinkFactory.addLink(request, links, pageInfo.getPath(), "/console/database/databaseObjectsSearch?event=redisplay&otype=DIRECTORY_OBJECT", "target,type,otype",
					"Directory Object", pluralName);

			// Every page except the object list gets a crumb labelled with the object's header
			// that leads back through _getBackURL.
			if (!(pageName.equals("/database/dbObjectsList"))) {
				Link tmpLink = new Link();
				String displayText = getHeader(pageInfo, otype, oname);
				tmpLink.setName(displayText);
				tmpLink.setText(displayText);
				tmpLink.setDestination(_getBackURL(pageInfo));
				links.addElement(tmpLink);
			}

			// The select-users page adds a second crumb, which also targets _getBackURL.
			if (pageName.equals("/database/security/dirobject/addDirUserPage")) {
				Link tmpLink = new Link();
				String displayText = getResourceBundleString(this.dirMsgClassName, request, "SELECT_USER_HEADER");
				tmpLink.setName(displayText);
				tmpLink.setText(displayText);
				tmpLink.setDestination(_getBackURL(pageInfo));
				links.addElement(tmpLink);
			}

			if (pageName.equals("/database/showSQL")) {
				DBObjectLinkFactory.addLink(request, links, "Directory Object", "/console/database/security/dirObject", "target,type,otype", "Directory Object",
						getResourceBundleString(this.dbMsgClassName, request, "SHOWSQL"));
			}

			if (pageName.equals("/database/security/dirobject/pathInformationPage"))
				DBObjectLinkFactory.addLink(request, links, "Directory Object", "/console/database/security/dirObject", "target,type,otype", "Directory Object",
						getResourceBundleString(this.dirMsgClassName, request, "PATH_CONFIRM_HEADER"));

			if (pageName.equals("/database/showDDL"))
				DBObjectLinkFactory.addLink(request, links, "Directory Object", "/console/database/security/dirObject", "target,type,otype", "Directory Object",
						getResourceBundleString(this.dbMsgClassName, request, "DDL"));

		}

		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

	/**
	 * Maps the rendered page name to a help topic id. Both confirmation pages share one topic, and
	 * any other page yields null.
	 */
	protected String getHelpTopic(PageInfo pageInfo) {
		String pageName;
		String helpTopic = null;
		pageName = pageInfo.getFileName();
		if (pageName.equals("/database/security/dirobject/generalPage")) {
			helpTopic = "dirobj_cs_Directory_Object_general_page";
		} else if (pageName.equals("/database/security/dirobject/privilegePage"))
			helpTopic = "dirobj_cs_Directory_Object_Privileges_Page";
		else if (pageName.equals("/database/security/dirobject/viewPage"))
			helpTopic = "dirobj_cs_View_Directory_Object_Page";
		else if (pageName.equals("/database/security/dirobject/addDirUserPage"))
			helpTopic = "dirobj_cs_Select_Users_Page";
		else if (pageName.equals("/database/confirmation"))
			helpTopic = "dirobj_cs_Directory_Objects_Confirmation_Page";
		else if (pageName.equals("/database/confirmationDelete"))
			helpTopic = "dirobj_cs_Directory_Objects_Confirmation_Page";
		else if (pageName.equals("/database/security/dirobject/loginPage")) {
			helpTopic = "dirobj_cs_login";
		} else if (pageName.equals("/database/security/dirobject/pathInformationPage")) {
			helpTopic = "dirobj_cs_directory_objects_path_confirm";
		} else {
			helpTopic = null;
		}
		return helpTopic;
	}

	protected String onDelete(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		// Sets the destination attribute before the inherited delete handling runs, so that
		// handling can read it from the request.
		request.setAttribute("destination", "/console/database/security/dirObject");
		return super.onDelete(pageInfo);
	}

	/**
	 * Intercepts doDelete and redirects to the object search page's own doDelete event, copying
	 * the listed parameters, including xsrfToken. Every other event goes to the inherited handler.
	 */
	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = Em2goUtil.getParameterFromRequest(request, "event");
		// A missing event becomes the empty string, so the equals tests below cannot throw.
		if (event == null) {
			event = "";
		}
		if (event.equals("doDelete")) {
			// The return value is discarded; only the call itself happens here.
			getRealOType(pageInfo);
			String SEARCH_PG = "/console/database/databaseObjectsSearch?event=doDelete";
			String url = request.getContextPath() + SEARCH_PG;
			url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,objectType,otype,sname,oname,pageName,backURL,xsrfToken", request);
			return new PageForward(url, true);
		}

		return super.handleEvent(pageInfo);
	}

	/**
	 * Returns the page to render for an event. Branches that don't return fall through to the end
	 * and return pageName, which starts as the request's pageName parameter.
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		// Events from the credentials segment are matched by prefix and always lead to the host
		// login page.
		if (event.startsWith("credseg_dirObjectHostCreds")) {
			return "/database/security/dirobject/loginPage";
		}

		if (event.equals("generalTab")) {
			onSubmitForm(pageInfo);
			return "/database/security/dirobject/generalPage";
		}

		// edit, create and createLike only record the cancel URL. No later branch matches them, so
		// the request's own pageName is returned.
		if ((event.equals("edit")) || (event.equals("create")) || (event.equals("createLike"))) {
			setReturnCancelURL(pageInfo);
		} else if (event.equals("view")) {
			setReturnCancelURL(pageInfo);
			// Viewing drops the cached bean and data sources, so the view page is rebuilt from
			// freshly loaded data.
			resetBean(pageInfo);
			return "/database/security/dirobject/viewPage";
		}

		if (event.equals("privilegeTab")) {
			Hashtable errors = onSubmitForm(pageInfo);
			if (errors.isEmpty()) {
				return "/database/security/dirobject/privilegePage";
			}
			// Validation errors are cached rather than put on the request; setRequestAttributes
			// moves them onto the request when the general page renders.
			setCachedObject(pageInfo, "errors", errors);

			return "/database/security/dirobject/generalPage";
		}

		// The current form is saved before the available-users search, so unsaved input survives
		// the page change.
		if (event.equals("addDirUsers")) {
			onSubmitForm(pageInfo);
			onAddDirUsers(pageInfo);
			return "/database/security/dirobject/addDirUserPage";
		}

		if (event.equals("searchUsers")) {
			onSearchUsers(pageInfo);
			return "/database/security/dirobject/addDirUserPage";
		}

		if (event.equals("removeDirUsers")) {
			onRemoveDirUsers(pageInfo);
			pageName = "/database/security/dirobject/privilegePage";
		} else if (event.equals("selectUsers")) {
			onSubmitForm(pageInfo);
			onSelectUsers(pageInfo);
			pageName = "/database/security/dirobject/privilegePage";
		} else if (event.equals("testFileSystem")) {
			Hashtable errors = onSubmitForm(pageInfo);
			if (!(errors.isEmpty())) {
				setCachedObject(pageInfo, "errors", errors);
				return "/database/security/dirobject/generalPage";
			}

			pageName = onTestFileSys(pageInfo);
		} else if (event.equals("dirHostLogin"))
			pageName = onLoginHost(pageInfo);
		return pageName;
	}

	/**
	 * Caches the cancelURL parameter as "backURL" only when isLocalURL accepts it; otherwise it
	 * caches null, so getReturnCancelURL later returns null.
	 */
	private void setReturnCancelURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String cancelURL = request.getParameter("cancelURL");
		if (!isLocalURL(cancelURL))
			cancelURL = null;
		setCachedObject(pageInfo, "backURL", cancelURL);
	}

	private boolean isLocalURL(String url) {
		if (url == null)
			return false;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < url.length(); ++i) {
			char c = url.charAt(i);
			if (c > ' ')
				sb.append(c == '\\' ? '/' : c);
		}
		String u = sb.toString();
		// A leading "//" is rejected because it names a host without a scheme.
		if (u.startsWith("//"))
			return false;
		int colon = u.indexOf(':');
		if (colon == -1)
			return true;
		// A colon is accepted only when a '/', '?' or '#' comes before it, since it then sits in
		// the path, query or fragment rather than ending a scheme.
		for (int i = 0; i < colon; ++i) {
			char c = u.charAt(i);
			if ((c == '/') || (c == '?') || (c == '#'))
				return true;
		}
		return false;
	}

	private String getReturnCancelURL(PageInfo pageInfo) {
		return (String) getCachedObject(pageInfo, "backURL");
	}

	/**
	 * After the bean reverts, the cached user table and page name are cleared so the next render
	 * is built from the reverted state.
	 */
	protected void onRevert(PageInfo pageInfo) throws ServletException, IOException {
		DirObject dirObj = getDirObjectBean(pageInfo);
		dirObj.revert();

		setCachedObject(pageInfo, "userDataSource", null);
		setCachedObject(pageInfo, "pageName", null);
	}

	/**
	 * Copies the posted fields of the page named by the pageName parameter into the bean. That
	 * parameter must be present, because equals is called on it directly. Only the general page
	 * runs validation, so other pages return an empty table. Returns null when no bean can be
	 * obtained.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo) {
		DirObject dirObj = getDirObjectBean(pageInfo);
		if (dirObj == null) {
			return null;
		}
		DirObjectAttributes dirObjAttribs = (DirObjectAttributes) dirObj.getCurrentAttributes();
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		Hashtable errors = new Hashtable();

		if (pageName.equals("/database/security/dirobject/generalPage")) {
			// The name is taken, and passed through BeanUtils.prepForSQL, only while creating. An
			// existing object keeps its name.
			if (dirObj.isCreating()) {
				dirObjAttribs.setDoName(BeanUtils.prepForSQL(request.getParameter("doName")));
			}

			dirObjAttribs.setDoPath(request.getParameter("doPath"));
			dirObj.validate(errors);
		}

		if (pageName.equals("/database/security/dirobject/privilegePage")) {
			storePrivilegePageState(pageInfo);
		}

		if (pageName.equals("/database/security/dirobject/addDirUserPage")) {
			storeAddDirUsersPageState(pageInfo);
		}

		// A non-empty result gets a title and main text from the DB object bundle, alongside the
		// field errors from validate.
		if ((errors != null) && (!(errors.isEmpty()))) {
			ResourceBundle rb = NLSUtil.getBundle(this.dbMsgClassName, request);
			errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			errors.put("mainText", rb.getString("CORRECT_ERROR"));
		}

		return errors;
	}

	/**
	 * The privilege page binds to the users table data source. Every other page, including a
	 * missing pageName, binds to the DirObject bean itself.
	 */
	protected Object getBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		String pageName = request.getParameter("pageName");

		if ((pageName == null) || (pageName.equals("/database/security/dirobject/generalPage"))) {
			return getDirObjectBean(pageInfo);
		}

		if (pageName.equals("/database/security/dirobject/privilegePage")) {
			DirObject dirObj = getDirObjectBean(pageInfo);

			if (dirObj != null) {
				return getDirObjectUserDS(pageInfo, dirObj, false);
			}
		}

		return getDirObjectBean(pageInfo);
	}

	/**
	 * Attaches the host credentials segment bean to the page segment context of type
	 * CREDENTIALS_SDK_UI_SEGMENT named dirObjectHostCreds. It returns quietly if there are no
	 * contexts or if the login bean lookup throws. Index 1 of the helper's result array holds the
	 * HostLoginBean.
	 */
	protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {
		HostLoginBean bean = null;

		PageSegmentContext[] psc = getPageSegmentContexts(request);
		if (psc == null) {
			return;
		}

		try {
			Object[] credBeanArray = new HostCredLoginHelper().getHostLoginBean(request, this);
			bean = (HostLoginBean) credBeanArray[1];
		} catch (Exception e) {
			return;
		}

		if (bean != null) {
			for (int i = 0; i < psc.length; ++i) {
				String pageSegmentType = psc[i].getPageSegmentType();
				String pageSegmentInstanceName = psc[i].getPageSegmentInstanceName();

				if ((pageSegmentType.equals("CREDENTIALS_SDK_UI_SEGMENT")) && (pageSegmentInstanceName.equals("dirObjectHostCreds"))) {
					EMCredsSegmentBean credsSegmentBean = bean.getCredsSegmentBean();
					if (credsSegmentBean != null)
						psc[i].setPageSegmentBean(credsSegmentBean);
				}
			}
		}
	}

	/**
	 * Validates, commits the object, then commits its user grants, and returns the table to show.
	 * Validation errors return before anything is committed.
	 */
	protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		Hashtable errors = onSubmitForm(pageInfo);
		Hashtable privErrors = new Hashtable();
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		DirObject dirObj = getDirObjectBean(pageInfo);

		if (!(errors.isEmpty())) {
			return errors;
		}

		// The original attributes are cloned before commit so that commitUsers receives the
		// pre-commit originals.
		DirObjectAttributes oldOrgAttribs = (DirObjectAttributes) ((DirObjectAttributes) dirObj.getOriginalAttributes()).clone();
		// manageMainCommit also sets the "mode" request attribute that is read below, so it must
		// run first.
		errors = manageMainCommit(request, dirObj, pageInfo);
		privErrors = manageUserCommit(pageInfo, dirObj, oldOrgAttribs, privErrors);

		// Privilege-commit errors replace the main result only when the main result is null, empty
		// or merely informational, and the privilege result carries a non-informational title.
		// Example: main gives {titleText=INFORMATION} and users give {titleText=ERRORS}, so the
		// user errors are shown. If main gives ERRORS, main is kept.
		if (((errors == null) || (errors.isEmpty()) || ((errors.get("titleText") != null) && (errors.get("titleText").equals(rb.getString("INFORMATION")))))
				&& (privErrors != null) && (!(privErrors.isEmpty())) && (privErrors.get("titleText") != null)
				&& (!(privErrors.get("titleText").equals(rb.getString("INFORMATION"))))) {
			errors = privErrors;
		}

		// After a create, the redirect target comes from the cached back URL when the form came
		// from the general, view or privilege page. That URL is rebuilt for the search page and
		// gets createOK=true and the new object's name appended. Otherwise the code tries a local
		// cancelURL parameter, then a cached cancelURL, then the session attribute.
		if (request.getAttribute("mode").equals("create")) {
			String cancelURL = null;
			if (checkForReturnToCaller(pageName, request)) {
				cancelURL = getReturnCancelURL(pageInfo);
				if ((cancelURL != null) && (cancelURL.indexOf("databaseObjectsSearch") != -1)) {
					cancelURL = createCancelURLForSearch(request);
				}
				cancelURL = appendURLParam(cancelURL, "createOK", "true");
				DirObjectAttributes dirObjAttribs = (DirObjectAttributes) dirObj.getCurrentAttributes();
				String dirObjectName = dirObjAttribs.getDoName();
				cancelURL = appendURLParam(cancelURL, "oname", dirObjectName);
			} else {
				cancelURL = request.getParameter("cancelURL");
				if (!isLocalURL(cancelURL))
					cancelURL = null;
				if (cancelURL == null)
					cancelURL = (String) getCachedObject(pageInfo, "cancelURL");
				if (cancelURL == null) {
					HttpSession session = request.getSession(true);
					cancelURL = (String) session.getAttribute("cancelURL");
				}
			}

			// The redirect happens only with no messages. An informational result is not empty, so
			// it keeps the user on the page.
			if ((errors == null) || (errors.isEmpty()))
				setPageForward(pageInfo, new PageForward(cancelURL, true));

		}

		return errors;
	}

	/**
	 * Uses the rendered file name, not the pageName parameter, to choose which model and data
	 * sources to expose. It returns early when no bean is available.
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();
		String role = getEMConnection(pageInfo).getConnectingRole();
		DirObject dirObj = getDirObjectBean(pageInfo);

		if (dirObj == null) {
			return;
		}

		if (pageName.equals("/database/security/dirobject/generalPage")) {
			// Only the general page wraps the bean with the one-argument DirObjectModelBean
			// constructor, so it needs no attribute-class flag.
			DirObjectModelBean model = new DirObjectModelBean(dirObj);
			model.setSysdbaPriv(checkForSysdbaPriv(role, pageInfo));
			request.setAttribute("objectBean", model);
		} else if (pageName.equals("/database/security/dirobject/privilegePage"))
			setAttributesForPrivilegePage(pageInfo, dirObj, role);
		else if (pageName.equals("/database/security/dirobject/viewPage"))
			setAttributesForViewPage(pageInfo, dirObj, role);
		else if (pageName.equals("/database/security/dirobject/loginPage"))
			setAttributesForLoginPage(pageInfo, dirObj, role);
		else if (pageName.equals("/database/security/dirobject/pathInformationPage"))
			setAttributesForPathConfirmationPage(pageInfo, dirObj, role);
		else if (pageName.equals("/database/security/dirobject/addDirUserPage")) {
			setAttributesForAddUsersPage(pageInfo, dirObj, role);
		}
		setMessageBundels(request);
		// Errors cached by onEvent are moved onto the request and cleared, so each set is shown
		// once.
		Hashtable errors = (Hashtable) getCachedObject(pageInfo, "errors");
		if (errors != null) {
			request.setAttribute("errors", errors);
			setCachedObject(pageInfo, "errors", null);
		}
	}

	protected String getDefaultPage() {
		return "/database/security/dirobject/generalPage";
	}

	/**
	 * Clears the cached bean and tables after the inherited reset, so the next getDirObjectBean
	 * falls back to super.getBean and reloads.
	 */
	protected void resetBean(PageInfo pageInfo) {
		super.resetBean(pageInfo);
		pageInfo.getServletRequest();
		setCachedObject(pageInfo, "objectBean", null);
		setCachedObject(pageInfo, "userDataSource", null);
		setCachedObject(pageInfo, "pageName", null);
	}

	/**
	 * Handles table paging. source names the table and value is the 1-based first row to show.
	 * Example: value "11" sets the first visible row index to 10. The form is saved first so
	 * checkbox state on the current window reaches the bean before the window moves. A non-numeric
	 * value makes parseInt throw, which is logged and rethrown as ServletException.
	 */
	protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		// Returns null without paging when the cache manager reports a timeout.
		if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
			return null;
		try {
			String source = request.getParameter("source");
			if ((source != null) && (!(source.equals("")))) {
				String value = request.getParameter("value");
				if ((value != null) && (!(value.equals("")))) {
					onSubmitForm(pageInfo);
					int newValue = Integer.parseInt(value);
					if (source.equals("dirObjUsersTableUI")) {
						handleChangeInPrivilegePageDS(pageInfo, newValue);
					} else if (source.equals("availableUsersTableUI"))
						handleChangeInAddUserPageDS(pageInfo, newValue);
				}
			}
		} catch (Exception e) {
			super.logException(e);
			throw new ServletException(e.toString());
		}
		return request.getParameter("pageName");
	}

	/**
	 * Shows generated SQL, or stays on the page with an explanation when there is none. A list
	 * holding just one empty string counts as no SQL. Example: [""] falls through to the info
	 * message.
	 */
	protected String handleShowSql(PageInfo pageInfo) throws ServletException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = onSubmitForm(pageInfo);

		if ((errors == null) || (errors.isEmpty())) {
			onShowSql(pageInfo);
			DirObject bean = getDirObjectBean(pageInfo);

			Vector sql = bean.getSqlList();
			if ((sql != null) && (!(sql.isEmpty())) && ((sql.size() != 1) || (!(sql.elementAt(0).equals("")))))
				if (EMServletUtil.isEm2goApp(pageInfo.getServletRequest()))
					return "/database/em2go/showSQL";
				else
					return "/database/showSQL";

			ResourceBundle dbMsgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			ResourceBundle dirObjBundle = NLSUtil.getBundle(DirectoryObjectMsg.class.getName(), request);
			if (errors == null) {
				errors = new Hashtable();
			}

			// With no SQL, the message depends on whether the user list changed: PERM_NO_CHANGE if
			// it did, RESTORED_ORIGINAL if not. It is put under "info", not "errors".
			if (bean.isUserListChanged()) {
				errors.put("titleText", dbMsgBundle.getString("INFORMATION"));
				errors.put("mainText", dirObjBundle.getString("PERM_NO_CHANGE"));
				request.setAttribute("info", errors);
			} else {
				errors.put("titleText", dbMsgBundle.getString("INFORMATION"));
				errors.put("mainText", dbMsgBundle.getString("RESTORED_ORIGINAL"));
				request.setAttribute("info", errors);
			}
			return request.getParameter("pageName");
		}

		if ((errors != null) && (!(errors.isEmpty()))) {
			request.setAttribute("errors", errors);
		}
		return request.getParameter("pageName");
	}

	/**
	 * A local cancelURL parameter wins unless the form came from one of the three main pages.
	 * Those pages redirect to the cached back URL, rebuilt for the search page, and return null
	 * because a forward has been set.
	 */
	protected String onCancel(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String cancelPage = request.getParameter("cancelURL");
		if (!isLocalURL(cancelPage))
			cancelPage = null;
		String pageName = request.getParameter("pageName");
		boolean returnToSearch = checkForReturnToCaller(pageName, request);

		if ((cancelPage != null) && (!(returnToSearch)))
			return cancelPage;
		if (returnToSearch) {
			String cancelURL = getReturnCancelURL(pageInfo);
			if ((cancelURL != null) && (cancelURL.indexOf("databaseObjectsSearch") != -1)) {
				cancelURL = createCancelURLForSearch(request);
			}
			setPageForward(pageInfo, new PageForward(cancelURL, true));
			return null;
		}
		return super.onCancel(pageInfo);
	}

	/**
	 * True only for the general, view and privilege pages; an unknown or subpage name gives false.
	 */
	private boolean checkForReturnToCaller(String pageName, HttpServletRequest request) {
		if ((!(pageName.equals("/database/security/dirobject/generalPage")))
				&& (!(pageName.equals("/database/security/dirobject/viewPage")))
				&& (!(pageName.equals("/database/security/dirobject/privilegePage"))))
			return false;
		return true;
	}

	/**
	 * Expects the available-users data source that manageSearch cached. The value is 1-based, so
	 * one is subtracted for the row index, and the source is republished on the request for
	 * rendering.
	 */
	private void handleChangeInAddUserPageDS(PageInfo pageInfo, int newValue) {
		AvailableUsersTableDS cachedDS = (AvailableUsersTableDS) getCachedObject(pageInfo, "userListDataSource");
		AvailableUsersTableUI ui = cachedDS.getAvailableUsersTableUI();
		ui.setIndexOfFirstVisibleRow(newValue - 1);
		pageInfo.getServletRequest().setAttribute("userListDataSource", cachedDS);
	}

	private void handleChangeInPrivilegePageDS(PageInfo pageInfo, int newValue) {
		DirObject dirObj = getDirObjectBean(pageInfo);
		DirObjectUsersTableDS ds = getDirObjectUserDS(pageInfo, dirObj, false);
		DirObjectUsersTableUI ui = ds.getDirObjectUsersTableUI();
		ui.setIndexOfFirstVisibleRow(newValue - 1);
	}

	/**
	 * The cached bean is used first, with super.getBean as the fallback. Null is returned when
	 * neither yields a bean or the client locale is unknown. Locale and header are refreshed on
	 * every call, and the result is re-cached.
	 */
	private DirObject getDirObjectBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		DirObject dirObj = (DirObject) getCachedObject(pageInfo, "objectBean");
		if (dirObj == null) {
			dirObj = (DirObject) super.getBean(pageInfo);
		}

		if ((dirObj == null) || (NLSUtil.getClientLocale(request) == null)) {
			return null;
		}

		if (dirObj != null) {
			dirObj.setLocale(NLSUtil.getClientLocale(request));
			String otype = getString("DIRECTORY_OBJECT", pageInfo);
			String oname = dirObj.getName();
			dirObj.setHeader(getHeader(pageInfo, otype, oname));
		}

		setCachedObject(pageInfo, "objectBean", dirObj);

		return dirObj;
	}

	private void onAddDirUsers(PageInfo pageInfo) {
		manageSearch(pageInfo, null);
	}

	private void onSearchUsers(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String searchFilter = request.getParameter("searchFilter");
		manageSearch(pageInfo, searchFilter);
	}

	/**
	 * A null filter, as sent by addDirUsers, gives the first unfiltered listing. The result is
	 * both put on the request and cached so that later paging and selection find it. A failure
	 * becomes an error keyed "Search".
	 */
	private void manageSearch(PageInfo pageInfo, String filter) {
		HttpServletRequest request = pageInfo.getServletRequest();

		String searchFilter = SearchKeyUtils.convertSearchKey(filter);

		DirObjectCommandHandler commandHandler = (DirObjectCommandHandler) getCommandHandler(pageInfo);

		try {
			String[] userNames = commandHandler.getAllUsers(getEMConnection(pageInfo), searchFilter);
			AvailableUsersTableDS dataSource = new AvailableUsersTableDS(userNames, NLSUtil.getClientLocale(request));
			request.setAttribute("userListDataSource", dataSource);
			setCachedObject(pageInfo, "userListDataSource", dataSource);
		} catch (Exception exp) {
			handleErrorCondition(pageInfo, "Search", exp.getMessage());
		}
	}

	private void onRemoveDirUsers(PageInfo pageInfo) {
		pageInfo.getServletRequest();
		// The form is submitted first so the rows checked on the privilege page reach the bean
		// before removeUsers acts on them.
		onSubmitForm(pageInfo);
		DirObject dirObj = getDirObjectBean(pageInfo);
		dirObj.removeUsers();
		setCachedObject(pageInfo, "userDataSource", null);
	}

	private void getSelectedNamesFromDS(AbstractTwoDDataSource ds, String[] nameArray, short[] selectedIndex, int firstRowIndex) {
		short j = 0;
		for (short i = 0; i < selectedIndex.length; ++i)
			if (selectedIndex[i] == 1) {
				nameArray[j] = ((String) ds.getDataAt(firstRowIndex + i, 0));
				j = (short) (j + 1);
			}
	}

	// Marks each row as 1 when its request parameter is present, -1 otherwise; returns the count of marked rows.
	private short parseAndSetSelectedIndex(HttpServletRequest request, short[] array, int size, String parseString) {
		short selectedCount = 0;
		for (short i = 0; i < size; ++i) {
			String parameterSelected = request.getParameter(parseString + i);
			if (parameterSelected == null) {
				array[i] = (1 * -1);
			} else {
				array[i] = 1;
				++selectedCount;
			}
		}
		return selectedCount;
	}

	/**
	 * Reads the selection that storeAddDirUsersPageState recorded during the onSubmitForm call
	 * just before. With no cached list or an empty selection, nothing changes.
	 */
	private void onSelectUsers(PageInfo pageInfo) {
		pageInfo.getServletRequest();
		AvailableUsersTableDS ds = (AvailableUsersTableDS) getCachedObject(pageInfo, "userListDataSource");
		if (ds != null) {
			DirObject dirObj = getDirObjectBean(pageInfo);

			String[] nameArray = ds.getSelectedUsers();
			if ((nameArray == null) || (nameArray.length == 0))
				return;
			dirObj.addUsers(nameArray);
			setCachedObject(pageInfo, "userDataSource", null);
		}
	}

	/**
	 * Publishes the DB object, directory object and DB message bundles for the page templates.
	 */
	private void setMessageBundels(HttpServletRequest request) {
		request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(this.dbMsgClassName, request)));
		request.setAttribute("uixDirectoryObjectBundle", new BundleDataObject(NLSUtil.getBundle(DirectoryObjectMsg.class.getName(), request)));
		request.setAttribute("uixDBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
	}

	/**
	 * The cancel flag -1 matches no case in setCancelURL, so the privilege page gets no cancel
	 * URL.
	 */
	private void setAttributesForPrivilegePage(PageInfo pageInfo, DirObject dirObj, String role) {
		initalizeDirObjectUserList(pageInfo, dirObj);

		DirObjectModelBean model = getPageModelBean(dirObj, ModelBean.IGNORE_ATTRIBUTE_CLASS, pageInfo);
		model.setSysdbaPriv(checkForSysdbaPriv(role, pageInfo));
		setNonGeneralPageData(pageInfo, dirObj, model, (short) -1);
	}

	private void setAttributesForViewPage(PageInfo pageInfo, DirObject dirObj, String role) {
		initalizeDirObjectUserList(pageInfo, dirObj);

		DirObjectModelBean model = getPageModelBean(dirObj, ModelBean.ATTRIBUTE_CLASS_REQUIRED, pageInfo);
		model.setSysdbaPriv(checkForSysdbaPriv(role, pageInfo));
		// The view page requires the attribute class and builds its users table in view mode.
		setNonGeneralPageData(pageInfo, dirObj, model, (short) -1, true);
	}

	/**
	 * A failure to get the login bean is reported as an error, but the page model is still built
	 * so the login page renders. Cancel returns to the general page.
	 */
	private void setAttributesForLoginPage(PageInfo pageInfo, DirObject dirObj, String role) {
		try {
			HttpServletRequest request = pageInfo.getServletRequest();
			Object[] credBeanArray = new HostCredLoginHelper().getHostLoginBean(request, this);
			request.setAttribute("loginBean", (HostLoginBean) credBeanArray[1]);
		} catch (Exception e) {
			cat.error("Exception in setAttributesForLoginPage" + e.getMessage());
			handleErrorCondition(pageInfo, "Login Error", e.getMessage());
		}
		DirObjectModelBean model = getPageModelBean(dirObj, ModelBean.IGNORE_ATTRIBUTE_CLASS, "HOST_LOGIN_HEADER", pageInfo);
		setNonGeneralPageData(pageInfo, dirObj, model, (short) 1);
	}

	private void setAttributesForAddUsersPage(PageInfo pageInfo, DirObject dirObj, String role) {
		// Flag 2 makes cancel on the select-users page return to the privilege page.
		DirObjectModelBean model = getPageModelBean(dirObj, ModelBean.IGNORE_ATTRIBUTE_CLASS, "SELECT_USER_HEADER", pageInfo);
		setNonGeneralPageData(pageInfo, dirObj, model, (short) 2);
	}

	private void setAttributesForPathConfirmationPage(PageInfo pageInfo, DirObject dirObj, String role) {
		DirObjectModelBean model = getPageModelBean(dirObj, ModelBean.IGNORE_ATTRIBUTE_CLASS, "PATH_CONFIRM_HEADER", pageInfo);
		setNonGeneralPageData(pageInfo, dirObj, model, (short) 1);
	}

	private DirObjectModelBean getPageModelBean(DirObject dirObj, boolean attributeParam, PageInfo pageInfo) {
		return getPageModelBean(dirObj, attributeParam, null, pageInfo);
	}

	/**
	 * When a header id is given, it is looked up in the directory object bundle, and the title is
	 * set to the same text.
	 */
	private DirObjectModelBean getPageModelBean(DirObject dirObj, boolean attributeParam, String headerID, PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		DirObjectModelBean model = new DirObjectModelBean(dirObj, attributeParam);
		if (headerID != null) {
			model.setHeader(getResourceBundleString(this.dirMsgClassName, request, headerID));
			model.setTitle(model.getHeader());
		}

		return model;
	}

	private void setNonGeneralPageData(PageInfo pageInfo, DirObject dirObj, DirObjectModelBean model, short cancelFlag) {
		setNonGeneralPageData(pageInfo, dirObj, model, cancelFlag, false);
	}

	/**
	 * viewMode matters only when the users data source is not yet cached; a cached source is
	 * returned as is.
	 */
	private void setNonGeneralPageData(PageInfo pageInfo, DirObject dirObj, DirObjectModelBean model, short cancelFlag, boolean viewMode) {
		HttpServletRequest request = pageInfo.getServletRequest();
		setCancelURL(model, request, cancelFlag);
		request.setAttribute("objectBean", model);
		request.setAttribute("userDataSource", getDirObjectUserDS(pageInfo, dirObj, viewMode));
	}

	/**
	 * Flag 1 sets the general page and flag 2 the privilege page. Any other value, such as -1,
	 * leaves both the bean and the request untouched.
	 */
	private void setCancelURL(ModelBean bean, HttpServletRequest request, short cancelFlag) {
		String pageUrl = null;
		switch (cancelFlag) {
		case 1:
			pageUrl = "/database/security/dirobject/generalPage";
			break;
		case 2:
			pageUrl = "/database/security/dirobject/privilegePage";
		}

		if (pageUrl != null) {
			bean.setCancelURL(pageUrl);
			request.setAttribute("cancelURL", bean.getCancelURL());
		}
	}

	/**
	 * Builds the users data source lazily from the bean and caches it. Callers set the cache entry
	 * to null after changing the bean's users to force a rebuild.
	 */
	private DirObjectUsersTableDS getDirObjectUserDS(PageInfo pageInfo, DirObject dirObj, boolean viewMode) {
		HttpServletRequest request = pageInfo.getServletRequest();
		DirObjectUsersTableDS ds = (DirObjectUsersTableDS) getCachedObject(pageInfo, "userDataSource");
		if (ds == null) {
			Locale locale = NLSUtil.getClientLocale(request);
			ds = dirObj.getDirObjUsersDataSource(viewMode, locale);
			setCachedObject(pageInfo, "userDataSource", ds);
		}
		return ds;
	}

	private boolean checkForSysdbaPriv(String role, PageInfo pageInfo) {
		// Case-sensitive match against the lowercase role name.
		if ((role != null) && (role.equals("sysdba"))) {
			return true;
		}

		return false;
	}

	/**
	 * Logs in with the posted host credentials and then checks the directory path. Any failure on
	 * the way reports a "Login Error" and returns the login page.
	 */
	private String onLoginHost(PageInfo pageInfo) {
		pageInfo.getServletRequest();
		HostCredLoginHelper credHelper = new HostCredLoginHelper();
		String pageName = null;

		HostLoginBean loginBean = null;
		Object[] credBeanArray = null;
		try {
			credBeanArray = credHelper.getHostLoginBean(pageInfo, this);
			loginBean = (HostLoginBean) credBeanArray[1];
			credHelper.handleLogin(pageInfo, this, loginBean);
			pageName = validateDirPath(pageInfo, loginBean, credHelper);
			credHelper = null;
		} catch (Exception exp) {
			handleErrorCondition(pageInfo, "Login Error", exp.getMessage());
			pageName = "/database/security/dirobject/loginPage";
			credHelper = null;
		}

		return pageName;
	}

	/**
	 * Goes straight to the path check only when index 0 of the helper's result equals FROM_CACHE
	 * and the login bean has a reference guid. Otherwise the user must log in first.
	 */
	private String onTestFileSys(PageInfo pageInfo) {
		pageInfo.getServletRequest();
		HostCredLoginHelper credHelper = new HostCredLoginHelper();
		String pageName = null;
		try {
			Object[] credBeanArray = credHelper.checkToShowLoginPage(pageInfo, this);
			HostLoginBean loginBean = (HostLoginBean) credBeanArray[1];
			if ((((Boolean) credBeanArray[0]).equals(HostCredLoginHelper.FROM_CACHE)) && (loginBean.getRefGuid() != null)) {
				pageName = validateDirPath(pageInfo, loginBean, credHelper);
			} else
				pageName = "/database/security/dirobject/loginPage";
		} catch (Exception exp) {
			cat.error("Exception in onTestFileSys" + exp.getMessage());
			handleErrorCondition(pageInfo, "Login Error", exp.getMessage());
			pageName = "/database/security/dirobject/loginPage";
		} finally {
			credHelper = null;
		}
		return pageName;
	}

	/**
	 * Both outcomes of the check render the path information page and differ only in the message
	 * id. An exception returns the login page with NULL_CONNECTION and the login bean on the
	 * request.
	 */
	private String validateDirPath(PageInfo pageInfo, HostLoginBean loginBean, HostCredLoginHelper credHelper) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String dirPath = null;
		String page = null;
		String messageID = null;
		try {
			DirObject dirObj = getDirObjectBean(pageInfo);
			dirPath = ((DirObjectAttributes) dirObj.getCurrentAttributes()).getDoPath();
			Locale locale = NLSUtil.getClientLocale(request);
			boolean dirExist = DirObjRemoteOpHelper.verifyDirectory(ClusterUtil.getRepConnection(pageInfo), loginBean.getCredentialReference(), loginBean.getHostName(),
					"host", dirPath, locale);

			if (dirExist) {
				messageID = "DIR_EXIST_MSG";
				page = "/database/security/dirobject/pathInformationPage";
			} else {
				messageID = "DIR_NOT_EXIST_MSG";
				page = "/database/security/dirobject/pathInformationPage";
			}
		} catch (Exception exp) {
			handleErrorCondition(pageInfo, "Login Error", exp.getMessage());
			request.setAttribute("loginBean", loginBean);
			page = "/database/security/dirobject/loginPage";
			messageID = "NULL_CONNECTION";
			cat.error(" Exception in validateDirPath " + exp.getMessage());
		} finally {
			// Runs on every path and formats the chosen message with dirPath as argument {0}.
			// dirPath is still null if the failure came before it was read.
			String rbString = getResourceBundleString(this.dirMsgClassName, request, messageID);
			request.setAttribute("pathInfo", MessageFormat.format(rbString, new Object[] { dirPath }));
		}

		return page;
	}

	private Hashtable storeGeneralPageState(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable errors = new Hashtable(2);

		DirObject dirObj = getDirObjectBean(pageInfo);
		String dirName = request.getParameter("doName");
		String dirPath = request.getParameter("doPath");
		dirObj.storeGeneralPageInfo(dirName, dirPath);

		dirObj.validate(errors);
		return errors;
	}

	/**
	 * Reads the posted checkboxes of the visible users window. The row count comes from
	 * "dirObjUsersTableUI:length", and each row i posts "selected:i", "1:i" for read and "2:i" for
	 * write. Indices are relative to the window, so firstRow is passed with them. Nothing is
	 * stored when the count is missing or zero.
	 */
	private void storePrivilegePageState(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		DirObjectUsersTableDS ds = (DirObjectUsersTableDS) getCachedObject(pageInfo, "userDataSource");

		if (ds != null) {
			DirObject dirObj = getDirObjectBean(pageInfo);
			int firstRow = ds.getDirObjectUsersTableUI().getIndexOfFirstVisibleRow();

			int rowCount = 0;
			String rowCountS = request.getParameter("dirObjUsersTableUI:length");
			if (rowCountS != null)
				rowCount = Integer.parseInt(rowCountS);

			if (rowCount > 0) {
				short[] readPrivSelectedIndex = new short[rowCount];
				short[] writePrivSelectedIndex = new short[rowCount];
				short[] selectedUserIndex = new short[rowCount];

				String readRequestName = "dirObjUsersTableUI:" + 1 + ":";
				String writeRequestName = "dirObjUsersTableUI:" + 2 + ":";
				String selectedUserRequestName = "dirObjUsersTableUI:selected:";

				parseAndSetSelectedIndex(request, selectedUserIndex, rowCount, selectedUserRequestName);
				parseAndSetSelectedIndex(request, readPrivSelectedIndex, rowCount, readRequestName);
				parseAndSetSelectedIndex(request, writePrivSelectedIndex, rowCount, writeRequestName);

				dirObj.storePrivilegePageInfo(selectedUserIndex, readPrivSelectedIndex, writePrivSelectedIndex, firstRow);

				// The users table is dropped so it is rebuilt from the updated bean.
				setCachedObject(pageInfo, "userDataSource", null);
			}
		}
	}

	/**
	 * Records which rows of the visible available-users window are checked, relative to firstRow.
	 * A missing or empty length parameter stores nothing.
	 */
	private void storeAddDirUsersPageState(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		AvailableUsersTableDS ds = (AvailableUsersTableDS) getCachedObject(pageInfo, "userListDataSource");
		if (ds != null) {
			int firstRow = ds.getAvailableUsersTableUI().getIndexOfFirstVisibleRow();

			String strDS = request.getParameter("availableUsersTableUI:length");
			if ((strDS == null) || (strDS.length() == 0))
				return;
			int dsLength = Integer.parseInt(strDS);
			short[] selectedIndex = new short[dsLength];
			parseAndSetSelectedIndex(request, selectedIndex, dsLength, "availableUsersTableUI:selected:");
			ds.setMultiSelection(selectedIndex, firstRow);
		}
	}

	private void handleErrorCondition(PageInfo pageInfo, String messageKey, String message, String mainText, String titleText) {
		Hashtable errors = new Hashtable();
		// The error table holds the given message under messageKey, plus the title and main texts,
		// and replaces any "errors" attribute already on the request.
		errors.put(messageKey, message);
		errors.put("titleText", mainText);
		errors.put("mainText", titleText);
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("errors", errors);
	}

	private void handleErrorCondition(PageInfo pageInfo, String messageKey, String message) {
		HttpServletRequest request = pageInfo.getServletRequest();

		// Uses the VALIDATION_ERROR and CORRECT_ERROR texts from the DB object bundle.
		String mainText = getResourceBundleString(this.dbMsgClassName, request, "VALIDATION_ERROR");
		String titleText = getResourceBundleString(this.dbMsgClassName, request, "CORRECT_ERROR");
		handleErrorCondition(pageInfo, messageKey, message, mainText, titleText);
	}

	/**
	 * Looks up the bundle by the request's own locale (Accept-Language) rather than NLSUtil's
	 * client locale. A missing key makes ResourceBundle throw MissingResourceException.
	 */
	private String getResourceBundleString(String msgClassName, HttpServletRequest request, String messageID) {
		ResourceBundle rbs = ResourceBundle.getBundle(msgClassName, request.getLocale());
		return rbs.getString(messageID);
	}

	private void handleInfoCondition(PageInfo pageInfo, String msgClassName, String messageID, String messageKey) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String msg = getResourceBundleString(msgClassName, request, messageID);
		Hashtable info = (Hashtable) request.getAttribute("info");

		if (info == null) {
			info = new Hashtable();
		}

		info.put(messageKey, msg);
		request.setAttribute("info", info);
	}

	/**
	 * Sets the target guid once while the user list is uninitialised, and loads the users only
	 * when force is true. Load errors are logged, not rethrown.
	 */
	public void initalizeDirObjectUserList(PageInfo pageInfo, DirObject dirObj, boolean force) {
		DirObjectAttributes dirObjAttribs = (DirObjectAttributes) dirObj.getCurrentAttributes();
		if (!(dirObjAttribs.isUserListInitialized())) {
			HostCredLoginHelper credHelper = new HostCredLoginHelper();
			try {
				dirObjAttribs.setTargetGuid(credHelper.getTargetGuid(pageInfo, this));
				if (force)
					dirObj.initializeUserList(pageInfo);
			} catch (AdminObjectException exp) {
				this.cat.error("Exception in UserInitialization : " + exp.getMessage());
			} finally {
				credHelper = null;
			}
		}
	}

	/**
	 * Same as the forced variant, except users are loaded only when editing an existing object; a
	 * new object has none to load.
	 */
	public void initalizeDirObjectUserList(PageInfo pageInfo, DirObject dirObj) {
		DirObjectAttributes dirObjAttribs = (DirObjectAttributes) dirObj.getCurrentAttributes();
		if (!(dirObjAttribs.isUserListInitialized())) {
			HostCredLoginHelper credHelper = new HostCredLoginHelper();
			try {
				dirObjAttribs.setTargetGuid(credHelper.getTargetGuid(pageInfo, this));
				if (!(dirObj.isCreating()))
					dirObj.initializeUserList(pageInfo);
			} catch (AdminObjectException exp) {
				this.cat.error("Exception in UserInitialization : " + exp.getMessage());
			} finally {
				credHelper = null;
			}
		}
	}

	/**
	 * Builds a redisplay link to the search page with lastEvent=create and the target and type
	 * from the request, fixed to DIRECTORY_OBJECT.
	 */
	private String createCancelURLForSearch(HttpServletRequest request) {
		String url = "/em/console/database/databaseObjectsSearch?event=redisplay";

		url = appendURLParam(url, "lastEvent", "create");
		url = appendURLParam(url, "target", request.getParameter("target"));
		url = appendURLParam(url, "type", request.getParameter("type"));
		url = appendURLParam(url, "objectType", "DIRECTORY_OBJECT");
		url = appendURLParam(url, "otype", "DIRECTORY_OBJECT");

		return url;
	}

	private Hashtable manageMainCommit(HttpServletRequest request, DirObject dirObj, PageInfo pageInfo) {
		Hashtable errors = null;
		try {
			// mode is set before commit so onApply can read it even when commit throws.
			if (dirObj.isCreating())
				request.setAttribute("mode", "create");
			else
				request.setAttribute("mode", "edit");

			dirObj.commit();
		} catch (AdminObjectInfoException e) {
			errors = catchAdminObjectInfoException(e, pageInfo);
		} catch (AdminObjectException exp) {
			if (errors == null) {
				errors = new Hashtable();
			}
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errors.put("titleText", rb.getString("ERRORS"));
			errors.put("mainText", exp.getMessage());
		}

		return errors;
	}

	/**
	 * Returns the table passed in when the user commit succeeds; onApply passes an empty one. An
	 * informational exception replaces it outright, and other failures add ERRORS and the message.
	 */
	private Hashtable manageUserCommit(PageInfo pageInfo, DirObject dirObj, DirObjectAttributes dirObjAttrib, Hashtable errors) {
		try {
			dirObj.commitUsers(pageInfo, dirObjAttrib);
		} catch (AdminObjectInfoException e) {
			errors = catchAdminObjectInfoException(e, pageInfo);
		} catch (AdminObjectException exp) {
			if (errors == null) {
				errors = new Hashtable();
			}
			HttpServletRequest request = pageInfo.getServletRequest();
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			errors.put("titleText", rb.getString("ERRORS"));
			errors.put("mainText", exp.getMessage());
		}

		return errors;
	}

	/**
	 * Builds the object page URL under the context path, copying sname only when the request
	 * carries one.
	 */
	protected String _getBackURL(PageInfo pageInfo) {
		String baseURL = pageInfo.getServletRequest().getContextPath() + "/console/" + pageInfo.getPath();
		String sname = pageInfo.getServletRequest().getParameter("sname");
		if (sname != null)
			return ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType,sname,oname,otype,cancelURL", pageInfo.getServletRequest());
		return ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType,oname,otype,cancelURL", pageInfo.getServletRequest());
	}
}
