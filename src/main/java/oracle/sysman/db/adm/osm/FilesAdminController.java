package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.osm.FilesAdmin;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

/**
 *  This is the controller for file administration and file utilities
 */
public class FilesAdminController extends OsmController implements OsmConst,
		JspConstants {
	/**
	 * Log4j category
	 */
	private static Category s_log = Category
			.getInstance(FilesAdminController.class.getName());

	private static final String VOLUMES_TAB = "volumesTab";

	/**
	 * Returns the bean from the session or creates a new bean.
	 * 
	 * @param pageInfo
	 *            the PageInfo
	 */
	protected Object getBean(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();

		// Get the session object so it can be set as a request attribute
		@SuppressWarnings("unused")
		HttpSession session = request.getSession(true);

		String event = request.getParameter("event");
		String dgName = request.getParameter("oname");

		Object filesAdminBean = getCachedObject(pageInfo, "filesAdminBean");

		// A cached bean is rebuilt only when the request names a different disk group; a request
		// without "oname" keeps whatever bean is cached, even one for another group.
		if (filesAdminBean == null
				|| ((filesAdminBean instanceof FilesAdmin)
						&& dgName != null && !dgName.equals(((FilesAdmin)filesAdminBean).getName())) ) {

			// Reset the bean if it belongs to another disk group.
			// This ensures that we do not display something from another bean.
			resetBean(pageInfo);

			// Create a new bean
			try {
				AdminObjectContext context = new AdminObjectContext();
				// On AdminObjectException the bean stays null, nothing is cached, the error is
				// logged and added to the request, and the method returns null.
				filesAdminBean = AdminObjectFactory.getExistingObject(
						FilesAdmin.class.getName(), dgName, context, false);

				// If it exists, then initialize it
				if (filesAdminBean instanceof DBObject) {
					// Initialization runs only on a freshly created bean; a cached bean keeps its
					// connection and version data from the request that created it.
					DBObject bean = (DBObject) filesAdminBean;
					bean.setEMConnection(getOSMConnection(pageInfo));
					bean.setLocale(NLSUtil.getClientLocale(request));
					((FilesAdmin) bean).initializeVersionAndType();
					((FilesAdmin) bean).initializeSparse(this
							.getEMConnection(pageInfo), OsmUtil
							.getTargetName(pageInfo), OsmUtil
							.getTargetType(pageInfo));
				}
			} catch (AdminObjectException e) {
				s_log.error("FilesAdminController.getBean(): " + e.getMessage());
				addErrorsToRequest(e.getMessage(), null, pageInfo, request);
			}

			// Put the bean in the cache otherwise it will be recreated for
			// each request
			if (filesAdminBean != null) {
				setCachedObject(pageInfo, "filesAdminBean", filesAdminBean);
			}
		}

		// Page info and locale are refreshed on every call, so a bean reused from the cache
		// follows the current request and client language.
		if (filesAdminBean != null && filesAdminBean instanceof FilesAdmin) {
			FilesAdmin bean = (FilesAdmin) filesAdminBean;
			bean.setPageInfo(pageInfo);
			bean.setLocale(NLSUtil.getClientLocale(request));

		}

		return filesAdminBean;
	}

	/**
	 * Sets attributes that are needed for displaying this page and updating the
	 * links to the tabs.
	 * 
	 * @param pageInfo
	 *            the PageInfo
	 */
	@SuppressWarnings("boxing")
	protected void setRequestAttributes(PageInfo pageInfo) {
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");

		String pageName = pageInfo.getFileName();
		if (pageName == null) {
			pageName = "/database/osm/files";
		}

		// This can return null when the disk group could not be loaded; no attributes are set in
		// that case and the page renders without tab links.
		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
		if (bean == null) {
			return;
		}

		// setting header
		bean.setHeader(getHeader(pageInfo));
		bean.setPageInfo(pageInfo);
		// Tab "3" is the files tab; on version 12.2 or later one more tab comes before it, so the
		// files tab becomes "4".
		String selectedTab = "3";

		if (bean.isVersionGte122()) {

			selectedTab = "4";

		}
		request.setAttribute("selectedTab", selectedTab);
		request.setAttribute("disableFileOps", new Boolean(
				getDisableFileOps(pageInfo)));
		request.setAttribute("filesAdminBean", bean);

		request.setAttribute("defaultBean", bean);

		// One table is reused for every tab link below; only "event" is overwritten each time, so
		// "osmTarget" and "oname" carry over to all links.
		Hashtable pageArgs = new Hashtable();
		pageArgs.put("event", "disksTab");

		// Pass the ASM console target along so the tab links come back to it
		String asmTgtName = (String) getCachedObject(pageInfo, "", "asmTargetName");

		if (asmTgtName != null) {
			pageArgs.put("osmTarget", asmTgtName);
		}

		if (bean.getName() != null) {
			pageArgs.put("oname", bean.getName());
		}

		request.setAttribute("disksDest", OsmUtil.getURL(request
				.getContextPath()
				+ "/console/database/osm/diskGroup", pageInfo.getProperties(),
				pageArgs));

		pageArgs.put("event", "performanceTab");
		request.setAttribute("performanceDest", OsmUtil.getURL(request
				.getContextPath()
				+ "/console/database/osm/diskGroupHealth", pageInfo
				.getProperties(), pageArgs));
		// reuse pageArgs
		pageArgs.put("event", "templatesTab");
		request.setAttribute("templatesDest", OsmUtil.getURL(request
				.getContextPath()
				+ "/console/database/osm/diskGroup", pageInfo.getProperties(),
				pageArgs));
		pageArgs.put("event", "groupsTab");
		request.setAttribute("groupsDest", OsmUtil.getURL(request
				.getContextPath()
				+ "/console/database/osm/userGroupsAdmin", pageInfo
				.getProperties(), pageArgs));

		pageArgs.put("event", VOLUMES_TAB);

		request.setAttribute("volumesDest", OsmUtil.getURL(request
				.getContextPath()
				+ "/console/database/osm/diskGroup", pageInfo.getProperties(),
				pageArgs));

		request.setAttribute("showMemberDisksSection", new Boolean(
				getShowAsmDiskRelatedSection(pageInfo)));
		request.setAttribute("defaultURL", OsmUtil.getURL(request
				.getContextPath()
				+ "/console/database/osm/filesAdmin", pageInfo.getProperties(),
				null));
		// Add an option for disk group flex configuration properties
		if (bean.getName() != null) {
			// This block runs only when the bean has a name, so the flex configuration link needs
			// a loaded disk group.
			Hashtable flexArgs = new Hashtable();
			flexArgs.put("dgName", bean.getDiskGroupName());
			if (request.getParameter("target") != null) {
				flexArgs.put("tn", request.getParameter("target"));
			}
			if (request.getParameter("type") != null) {
				flexArgs.put("tt", request.getParameter("type"));
			}

			if (asmTgtName != null) {
				flexArgs.put("osmTarget", asmTgtName);
				String asmType = (String)getCachedObject(pageInfo, "", "asmTargetType");
				// The cached ASM target type can be missing or blank; the request's "osmType"
				// parameter is used in its place.
				if(asmType == null || asmType.trim().isEmpty()) {
					asmType = request.getParameter("osmType");
				} 
				flexArgs.put("osmType", asmType);
			}

			String fwdURL = OsmUtil.getURL(request.getContextPath()
					+ "/faces/db-asm-flexConfiguration", pageInfo.getProperties(), flexArgs);
			// the above url has the view id in it, so put it in a different
			// name
			request.setAttribute("flexConfigPath", fwdURL);
			// finally set the default for the value of the show flex
			// configuration (from backend data)
			request.setAttribute("showFlexConfig", bean.getShowFlexConfig());

		} // if
		
		// The error text comes from the cache entry written under the AsmFilesController key; only
		// the flag travels in the request.
		if(request.getParameter("sqlError") != null){
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
					.getName(), request);
			Hashtable errors = new Hashtable();
			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", (String)getCachedObject(pageInfo, AsmFilesController.class.getName(), "sqlError"));
			request.setAttribute("errors", errors);
		} // if		
	}

	/**
	 * Handles the request given the event and the page info.
	 * 
	 * @param event
	 *            the event
	 * @param pageInfo
	 *            the PageInfo
	 * @return String the name of the page to be forwarded to
	 */
	protected String onEvent(String event, PageInfo pageInfo)
			throws ServletException, IOException {

		HttpServletRequest request = pageInfo.getServletRequest();
		@SuppressWarnings("unused")
		HttpSession session = request.getSession(true);

		String newPage = request.getParameter("pageName");
		@SuppressWarnings("unused")
		Hashtable errors = new Hashtable();

		// "filesTab" has no branch in the chain below, so the bean is reloaded here and the
		// confirmation message is shown before the page is rendered.
		if (event.equals("filesTab")) {
			processUpdateOK(pageInfo);
			reloadTab(pageInfo);
			newPage = "/database/osm/files";
		}

		if (event.equals("Cancel")){
			//nothing to cleanup here.
			newPage = "/database/osm/files";
			
		} else if (event.equals("refreshFiles")
				&& newPage.equals("/database/osm/files")) {
			reloadTab(pageInfo);
			newPage = "/database/osm/files";
		} else if (event.equals("createAlias")) {
			newPage = onCreateAlias(pageInfo);
		} else if (event.equals("createFolder")) {
			newPage = onCreateFolder(pageInfo);
		} else if (event.equals("rename")) {
			newPage = onRename(pageInfo);
		} else if (event.equals("editFile")) {
			newPage = onEditFile(pageInfo);
		} else if (event.equals("scrubFile")) {
			newPage = onScrubFile(pageInfo);
		} else if (event.equals("delete")) {
			newPage = onDelete(pageInfo);
		}
				
		// The grid is rebuilt only when the files page itself will render; the handlers return
		// null after setting a page forward, so no grid work is done then.
		if ("/database/osm/files".equals(newPage)) {
			handleGridEvent(pageInfo);
		}
		return newPage;
	}

	/**
	 * Removes the cached files bean.
	 * 
	 * @param pageInfo
	 *            the PageInfo
	 */
	protected void resetBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		// Get the session object so it can be set as a request attribute
		@SuppressWarnings("unused")
		HttpSession session = request.getSession(true);

		// Only the bean is removed; the hgrid proxy stays in the CacheManager and is reused until
		// handleGridEvent replaces it.
		removeCachedObject(pageInfo, "filesAdminBean");
	}

	/**
	 * This is called when event is createAlias
	 */
	private String onCreateAlias(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		@SuppressWarnings("unused")
		ResourceBundle rb = NLSUtil.getBundle(
				DBObjectMsg.class.getName(), request);
		ResourceBundle osmrb = NLSUtil.getBundle(
				OsmObjectMsg.class.getName(), request);
		Hashtable errors = new Hashtable();

		// get the value of the selected file in the tree
		ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
				"files");
		int[] selections = SelectionUtils.getSelectedIndices(selectDS);

		// No selection and a multiple selection are rejected before the isSystem parameter is read
		// at selections[0].
		if (selections.length == 0) {
			return noSelection(pageInfo);
		}

		if (selections.length > 1) {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText",
					getString(request, "SELECT_SINGLE_OBJECT"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}

		String fileType = getMemberType(pageInfo, errors);
		String isSystem = request.getParameter("files:isSystem:"
				+ selections[0]);
		// An alias can be made only for a system file: the entry must be flagged system and must
		// not be a directory.
		if ("Y".equals(isSystem) && !"DIRECTORY".equals(fileType)) {
			FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
			if (bean == null) {
				return request.getParameter("pageName");
			}
			bean.setSqlOption("createAlias");
			Hashtable pageArgs = new Hashtable();
			pageArgs.put("event", "createAlias");
			pageArgs.put("mname", getMemberName(pageInfo));
			pageArgs.put("otype", fileType);
			pageArgs.put("oname", bean.getName());
			pageArgs.put("index", selections[0] + "");

			String editURL = OsmUtil.getURL(request.getContextPath()
					+ "/console/database/osm/asmFiles", pageInfo
					.getProperties(), pageArgs);

			setPageForward(pageInfo, new PageForward(editURL, true));
			return null;
		} else {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText", osmrb
					.getString("CREATE_ALIAS_NOT_ALLOWED"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");

		}

	}

	/**
	 * This is called when event is createFolder
	 */
	private String onCreateFolder(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		@SuppressWarnings("unused")
		ResourceBundle rb = NLSUtil.getBundle(
				DBObjectMsg.class.getName(), request);
		ResourceBundle osmrb = NLSUtil.getBundle(
				OsmObjectMsg.class.getName(), request);
		Hashtable errors = new Hashtable();

		// get the value of the selected file in the tree
		ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
				"files");
		int[] selections = SelectionUtils.getSelectedIndices(selectDS);

		// No selection is not rejected here; with an empty selection, selections[0] below throws
		// ArrayIndexOutOfBoundsException, unless the member type is not a directory and the error
		// branch returns first.
		if (selections.length > 1) {
			errors.put("titleText",
					getString(request, "OPERATION_NOT_ALLOWED"));
			errors.put("mainText",
					getString(request, "SELECT_SINGLE_OBJECT"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}

		String fileType = getMemberType(pageInfo, errors);
		// With an empty selection getMemberType returns null, which leads to the not-allowed error
		// branch.
		if ("DIRECTORY".equals(fileType)) {
			FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
			if (bean == null) {
				return request.getParameter("pageName");
			}
			Hashtable pageArgs = new Hashtable();
			pageArgs.put("event", "createFolder");
			pageArgs.put("mname", getMemberName(pageInfo));
			pageArgs.put("otype", fileType);
			pageArgs.put("oname", bean.getName());
			pageArgs.put("index", selections[0] + "");

			String editURL = OsmUtil.getURL(request.getContextPath()
					+ "/console/database/osm/asmFiles", pageInfo
					.getProperties(), pageArgs);

			setPageForward(pageInfo, new PageForward(editURL, true));
			return null;
		} else {

			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText", osmrb.getString("CREATE_DIR_NOT_ALLOWED"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}
	}

	/**
	 * This is called when event is rename
	 */
	private String onRename(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		@SuppressWarnings("unused")
		ResourceBundle rb = NLSUtil.getBundle(
				DBObjectMsg.class.getName(), request);
		ResourceBundle osmrb = NLSUtil.getBundle(
				OsmObjectMsg.class.getName(), request);

		Hashtable errors = new Hashtable();

		// get the value of the selected file in the tree
		ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
				"files");
		int[] selections = SelectionUtils.getSelectedIndices(selectDS);
		String type;

		if (selections.length == 0) {
			return noSelection(pageInfo);
		}

		if (selections.length > 1) {
			errors.put("titleText",
					getString(request, "OPERATION_NOT_ALLOWED"));
			errors.put("mainText",
					getString(request, "SELECT_SINGLE_OBJECT"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}

		String fileType = getMemberType(pageInfo, errors);
		type = request.getParameter("files:isSystem:" + selections[0]);

		// system objects cannot be renamed
		if ("Y".equals(type)) {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText", osmrb.getString("RENAME_NOT_ALLOWED"));
			request.setAttribute("errors", errors);
			return pageInfo.getServletRequest().getParameter("pageName");
		}

		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
		if (bean == null) {
			return request.getParameter("pageName");
		}
		Hashtable pageArgs = new Hashtable();
		// A type other than DIRECTORY or ALIAS puts no "event" into pageArgs; only system files
		// are typed FILE, and those are rejected above.
		if ("DIRECTORY".equals(fileType)) {
			pageArgs.put("event", "renameFolder");
		} else if ("ALIAS".equals(fileType)) {
			pageArgs.put("event", "renameAlias");
		}
		pageArgs.put("mname", getMemberName(pageInfo));
		pageArgs.put("otype", fileType);
		pageArgs.put("oname", bean.getName());
		pageArgs.put("index", selections[0] + "");

		String editURL = OsmUtil.getURL(request.getContextPath()
				+ "/console/database/osm/asmFiles", pageInfo.getProperties(),
				pageArgs);

		setPageForward(pageInfo, new PageForward(editURL, true));

		return null;
	}

	/**
	 * This is called when event is editFile
	 */
	private String onEditFile(PageInfo pageInfo) throws ServletException,
			IOException {

		HttpServletRequest request = pageInfo.getServletRequest();
		@SuppressWarnings("unused")
		ResourceBundle rb = NLSUtil.getBundle(
				DBObjectMsg.class.getName(), request);
		ResourceBundle osmrb = NLSUtil.getBundle(
				OsmObjectMsg.class.getName(), request);

		String type = "";
		Hashtable errors = new Hashtable();

		// get the value of the selected file in the tree
		ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
				"files");
		int[] selections = SelectionUtils.getSelectedIndices(selectDS);

		if (selections.length == 0) {
			return noSelection(pageInfo);
		}

		if (selections.length > 1) {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText", getString(request,
					"SELECT_SINGLE_OBJECT"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}

		String fileType = getMemberType(pageInfo, errors);
		type = request.getParameter("files:isSystem:" + selections[0]);

		// directories cannot be edited
		if ("DIRECTORY".equals(fileType)) {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText", osmrb.getString("EDIT_FILE_NOT_ALLOWED"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}

		String fileNum = request.getParameter("files:fileNum:" + selections[0]);

		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
		if (bean == null) {
			return request.getParameter("pageName");
		}
		Hashtable pageArgs = new Hashtable();
		pageArgs.put("event", "editFile");
		pageArgs.put("mname", getMemberName(pageInfo));
		pageArgs.put("otype", fileType);
		pageArgs.put("fileNum", fileNum);
		pageArgs.put("index", selections[0] + "");
		pageArgs.put("oname", bean.getName());

		String editURL = OsmUtil.getURL(request.getContextPath()
				+ "/console/database/osm/asmFiles", pageInfo.getProperties(),
				pageArgs);

		setPageForward(pageInfo, new PageForward(editURL, true));
		return null;
	}

	/**
	 * This is called when event is scrubFile
	 */
	private String onScrubFile(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		@SuppressWarnings("unused")
		ResourceBundle rb = NLSUtil.getBundle(
				DBObjectMsg.class.getName(), request);
		ResourceBundle osmrb = NLSUtil.getBundle(
				OsmObjectMsg.class.getName(), request);

		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
		if (bean == null) {
			return request.getParameter("pageName");
		}
		@SuppressWarnings("unused")
		String selectedGroup = bean.getDiskGroupName();
		String memberName = getMemberName(pageInfo);
		@SuppressWarnings("unused")
		String selectedPathName = memberName;

		String memberType = getMemberType(pageInfo);
		@SuppressWarnings("unused")
		String pageName = request.getParameter("pageName"); // the calling Page
		// name
		ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
				"files");
		int[] selections = SelectionUtils.getSelectedIndices(selectDS);

		// The selection is pushed into the bean before the checks below, so the tree keeps it even
		// when an error is shown.
		setFileSelection(pageInfo);

		if (selections.length == 0) {
			return noSelection(pageInfo);
		}
		// Row index 0 is the root of the tree and is never scrubbed; the message shared with
		// delete is reused here.
		if (selections[0] == 0) {
			Hashtable errors = new Hashtable();
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText", osmrb.getString("ROOT_DELETE_NOT_ALLOWED"));
			request.setAttribute("errors", errors);
			return pageInfo.getServletRequest().getParameter("pageName");
		}

		Hashtable errors = new Hashtable();
		// The type is recomputed here with error collection; the value read above without
		// selection checks is discarded.
		memberType = getMemberType(pageInfo,errors);
		// on errors forward to the calling page after showing the errors
		if (errors != null && !errors.isEmpty()) {
			request.setAttribute("errors", errors);
			return pageInfo.getServletRequest().getParameter("pageName");
		}
		String type = request.getParameter("files:isSystem:" + selections[0]);
		// only a single file can be scrubbed at a time
		if ("FILE".equals(memberType) && selections.length > 1) {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText",
					getString(request, "SELECT_SINGLE_OBJECT"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}
		if ("DIRECTORY".equals(memberType)) {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText",
					getString(request, "SELECT_FILE_OBJECT"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}
		// memberName is recomputed here but not used; "mname" below comes from getMemberName and
		// joins every selected path.
		memberName = "";
		memberName = request.getParameter("files:path:" + selections[0]);

		Hashtable pageArgs = new Hashtable();
		pageArgs.put("event", "scrubFile");
		pageArgs.put("mname", getMemberName(pageInfo));
		pageArgs.put("otype", memberType);
		pageArgs.put("index", selections[0] + "");
		pageArgs.put("oname", bean.getName());

		String editURL = OsmUtil.getURL(request.getContextPath()
				+ "/console/database/osm/asmFiles", pageInfo.getProperties(),
				pageArgs);

		setPageForward(pageInfo, new PageForward(editURL, true));
		return null;

	}

	/**
	 * This is called when event is delete
	 */
	private String onDelete(PageInfo pageInfo) throws ServletException,
			IOException {
		HttpServletRequest request = pageInfo.getServletRequest();
		@SuppressWarnings("unused")
		ResourceBundle rb = NLSUtil.getBundle(
				DBObjectMsg.class.getName(), request);
		ResourceBundle osmrb = NLSUtil.getBundle(
				OsmObjectMsg.class.getName(), request);

		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
		if (bean == null) {
			return request.getParameter("pageName");
		}
		@SuppressWarnings("unused")
		String selectedGroup = bean.getDiskGroupName();
		String memberName = getMemberName(pageInfo);
		@SuppressWarnings("unused")
		String selectedPathName = memberName;

		String memberType = getMemberType(pageInfo);
		@SuppressWarnings("unused")
		String pageName = request.getParameter("pageName"); // the calling Page
		// name
		ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
				"files");
		int[] selections = SelectionUtils.getSelectedIndices(selectDS);

		setFileSelection(pageInfo);

		if (selections.length == 0) {
			return noSelection(pageInfo);
		}
		// Row 0 is the tree root and may not be deleted, even when other rows are selected with
		// it.
		if (selections[0] == 0) {
			Hashtable errors = new Hashtable();
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText", osmrb.getString("ROOT_DELETE_NOT_ALLOWED"));
			request.setAttribute("errors", errors);
			return pageInfo.getServletRequest().getParameter("pageName");
		}

		Hashtable errors = new Hashtable();
		memberType = getMemberType(pageInfo,errors);
		// on errors forward to the calling page after showing the errors
		if (errors != null && !errors.isEmpty()) {
			request.setAttribute("errors", errors);
			return pageInfo.getServletRequest().getParameter("pageName");
		}

		String type = request.getParameter("files:isSystem:" + selections[0]);
		// A system file can NOT be deleted, however a system DIRECTORY can be deleted
		if ("Y".equals(type) && !"DIRECTORY".equals(memberType)) {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText",
					getString(request, "SYSTEM_FILE_NO_DELETE"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}
		// A Directory may only be deleted one at a time

		if ("DIRECTORY".equals(memberType) && selections.length > 1) {
			errors.put("titleText", osmrb.getString("OPERATION_NOT_ALLOWED"));
			errors.put("mainText",
					getString(request, "DIRECTORY_NO_MULTI_DELETE"));
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}
		// grab the actual names in case this is a multi delete
		memberName = "";
		// Selected paths are joined as "a, b, c"; getMemberName builds the same string for "mname"
		// below.
		for (int i = 0; i < selections.length; i++) {
			if (i == 0)
				memberName = request.getParameter("files:path:" + selections[0]);
			else
				memberName += ", "
						+ request.getParameter("files:path:" + selections[i]);
		}

		Hashtable pageArgs = new Hashtable();
		pageArgs.put("event", "delete");
		pageArgs.put("mname", getMemberName(pageInfo));
		pageArgs.put("otype", memberType);
		pageArgs.put("index", selections[0] + "");
		pageArgs.put("oname", bean.getName());

		String editURL = OsmUtil.getURL(request.getContextPath()
				+ "/console/database/osm/asmFiles", pageInfo.getProperties(),
				pageArgs);

		setPageForward(pageInfo, new PageForward(editURL, true));

		return null;
	}

	
	/**
	 * Refreshes the file tree after an operation.
	 * 
	 * @param pageInfo
	 */
	private void reloadTab(PageInfo pageInfo) {
		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
		if (bean == null) {
			return;
		}

		HttpServletRequest request = pageInfo.getServletRequest();

		String optionChoice = request.getParameter("updateOK");
		// After a delete the whole bean is dropped, so the tree is rebuilt from the server on the
		// next request.
		if ("DELETE".equals(optionChoice)) {
			resetBean(pageInfo);
		} else if ("createAlias".equals(optionChoice)
				|| "renameAlias".equals(optionChoice)
				|| "renameFolder".equals(optionChoice)
				|| "createFolder".equals(optionChoice)
				|| "editFile".equals(optionChoice)) {
			bean.setPageInfo(pageInfo);
			int index = 0;
			try {
				// A missing or non-numeric "index" leaves 0, which refreshes from the root row.
				index = Integer.parseInt(request
						.getParameter("index"));
			} catch (NumberFormatException nfe) {
				if (s_log.isDebugEnabled())
					s_log.debug(" FilesAdminController.reloadTab(): "
							+ nfe.getMessage());
			}
			CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
					pageInfo.getServletContext(),
					"oracle.sysman.emSDK.svc.cache.CacheManager");
			// This proxy was cached by handleGridEvent; if nothing is cached it is null, and the
			// resulting exception is swallowed by the catch below.
			ClientStateHGridDataProxy proxy = (ClientStateHGridDataProxy) cacheMgr
					.getCachedObject(request.getSession(false), "proxy");
			// refresh the contents of the manipulated node
			try {
				DictionaryData treeNode = null;
				treeNode = (DictionaryData) proxy.getTreeNode(null, bean
						.getFileTree(), index);
				// for create folder, refresh the selected directory itself;
				// otherwise refresh the parent of the selected node
				if (!"createFolder".equals(optionChoice)) {
					treeNode = bean.getParentNode(treeNode);
				}
				bean.expandDirectory(treeNode, false);

				// look for the moved node if there was a rename and refresh it
				// too
				if ("renameAlias".equals(optionChoice)
						|| "createAlias".equals(optionChoice)) {
					String newDir = request.getParameter("newValue");
					// A leading "/" alone, position 0, does not count as a parent directory; in
					// that case only the first refresh is done.
					if ((newDir.lastIndexOf("/")) > 0) {
						newDir = newDir.substring(0, newDir.lastIndexOf("/"));
						DictionaryData mvNode = null;
						boolean found = false;
						String mvNodeName;
						int count = 0;
						// The scan goes row by row until the new parent path is found or
						// getTreeNode returns null past the last row; the source row is skipped
						// because it was already refreshed.
						while (!found) {
							if (!(count == index)) {
								if ((mvNode = (DictionaryData) proxy
										.getTreeNode(null, bean.getFileTree(),
												count)) != null) {
									mvNodeName = (String) mvNode.selectValue(
											null, "path");
									if (mvNodeName.equals(newDir)) {
										found = true;
										bean.expandDirectory(mvNode, false);
									}
								} else {
									found = true;
								}
							}// if
							count++;
						}// while
					} // if
				}// if
			} catch (Exception fwd) {
				if (s_log.isDebugEnabled())
					s_log.debug("DiskGroupController.reloadTab(): "
							+ "Failed to update hgrid:" + fwd.getMessage());
			}
		} else {
			// Any other or missing "updateOK" value drops the bean entirely.
			resetBean(pageInfo);
		}
	}

	/**
	 * Returns the navigator path in an array.
	 * 
	 * @param pageInfo
	 *            the PageInfo object
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		Vector links = new Vector();
		OsmLinkFactory.addTargetLinks(pageInfo, links, true);
		// The disk group link is added only when the bean could be loaded.
		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
		if (bean != null) {
			OsmLinkFactory.addDiskGroupLink(pageInfo, links, bean.getName(),
					getHeader(pageInfo));
		}
		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

	/**
	 * Whether the member disks section is shown; always true here.
	 * 
	 * @param pageInfo
	 *            the PageInfo
	 * @return boolean
	 */
	protected boolean getShowAsmDiskRelatedSection(PageInfo pageInfo) {
		return true;
	}

	/**
	 * Returns the page title for this page.
	 * 
	 * @param pageInfo
	 *            the PageInfo
	 */
	protected String getPageHeader(PageInfo pageInfo) {
		return getHeader(pageInfo);

	}

	protected String getHeader(PageInfo pageInfo) {

		HttpServletRequest request = (HttpServletRequest) (pageInfo
				.getServletRequest());

		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);

		String msgID = "EDIT_DG";
		Object[] args = new Object[1];

		if (null != bean) {
			args[0] = bean.getName();
		} else {
			args[0] = "";
		}

		String header = "";
		MessageFormat msgFmt = null;

		if (null != msgID) {
			msgFmt = new MessageFormat(getString(msgID, pageInfo), NLSUtil
					.getClientLocale(request));
		}

		if (null != msgFmt) {
			header = msgFmt.format(args);
		}

		return header;
	}

	/**
	 * Returns true if all members of this ASM instance are 11g.
	 * 
	 * @param pageInfo
	 *            the PageInfo
	 */
	protected boolean isVersionGte11g(PageInfo pageInfo) {
		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);

		if (bean != null) {
			return bean.isVersionGte11g();
		} else {
			return false;
		}
	}

	/**
	 * Returns true if all members of ALL disk groups are 11gBigFile
	 * 
	 * @param pageInfo
	 *            pageInfo
	 */
	protected boolean isVersionGte11gTB(PageInfo pageInfo) {
		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);

		if (bean != null) {
			return bean.isVersionGte11gTB();
		} else {
			return false;
		}
	}

	/**
	 * Route hgrid component event to the corresponding hgrid operation
	 * function. The proxy is saved in the cache and will be used for later
	 * hgrid operations.
	 */
	private void handleGridEvent(PageInfo pageInfo) {
		Hashtable errors = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		setFileSelection(pageInfo);
		try {
			String event = request.getParameter("event");
			String state = request.getParameter("state");
			String root = request.getParameter("root");
			String node = request.getParameter("node");
			// The root parameter can come back with or without a leading "_", so both names are
			// tried.
			if (root == null) {// client has removed the "_" prefix
				root = request.getParameter("_root");
			}

			FilesAdmin bean = (FilesAdmin) getBean(pageInfo);
			if (bean == null) {
				return;
			}

			bean.setPageInfo(pageInfo);

			// Create a HGridDataProxy for the requested event. NOTE that if no
			// event info was passed, a non-interactive HGridProxy will be
			// created to render the default static hgrid.
			HGridDataProxy proxy;
			// handle expand
			if ("expand".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root, node);
				if ("/database/osm/files".equals(pageName)) {
					// A non-numeric "node" throws NumberFormatException, which the
					// AdminObjectException catch does not handle.
					int index = Integer.parseInt(node);
					DictionaryData treeNode = (DictionaryData) ((ClientStateHGridDataProxy) proxy)
							.getTreeNode(null, bean.getFileTree(), index);
					bean.expandDirectory(treeNode, false);
				} // if
			} else if ("focus".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root);
			} else if ("expandAll".equals(event)) {
				if ("/database/osm/files".equals(pageName)) {
					bean.expandAll();
				} // else we simply reuse the cached structure
				proxy = new ClientStateHGridDataProxy(state, root, true);
			} else if ("collapseAll".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root, false);
			} else { // Default hgrid: no interactive operations
				proxy = new ClientStateHGridDataProxy();
			} // if

			// Disable bread crumbs
			((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);			
			// Set the proxy as a request attribute. Hgrid will get it from here.
			request.setAttribute("proxy", proxy);

			// Cache the proxy object in the service CacheManager so it is
			// available to the next hgrid iterations
			CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(pageInfo
					.getServletContext(),
					"oracle.sysman.emSDK.svc.cache.CacheManager");
			// The proxy is kept with no expiry under the session key "proxy"; setFileSelection and
			// reloadTab read it from there.
			cacheMgr.setCachedObject(request.getSession(false), "proxy", proxy,
					Long.MAX_VALUE);
		} catch (AdminObjectException e) {
			errors.put("titleText", "SQL_ERROR");
			String errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
			errors.put("mainText", errorString);
		}

		// on errors show them on the calling page
		if (errors != null && !errors.isEmpty()) {
			request.setAttribute("errors", errors);
		}

	}

	/**
	 * Return true if the selected entity is a system type (file or directory)
	 * or false if this is a user object.
	 */
	private boolean isSystemType(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();

		String pageName = request.getParameter("pageName");
		int relativeIndex = -1;
		int index = -1;
		String type;
		// get the value of the selected file in the tree
		type = request.getParameter("files:isSystem:"
				+ request.getParameter("files:selected"));
		if ("Y".equals(type))
			return true;

		return false;
	}

	/**
	 * Returns the paths of the selected entries, separated by commas.
	 */
	private String getMemberName(PageInfo pageInfo) {

		HttpServletRequest request = pageInfo.getServletRequest();

		ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
				"files");
		int[] selections = SelectionUtils.getSelectedIndices(selectDS);

		String memberName = "";
		for (int i = 0; i < selections.length; i++) {
			if (i == 0)
				memberName = request.getParameter("files:path:" + selections[0]);
			else
				memberName += ", "
						+ request.getParameter("files:path:" + selections[i]);
		}

		return memberName;
	}

	/**
	 * The type of the selected entity.
	 */
	private String getMemberType(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName"); // the calling Page
		// name
		// get the value of the selected file in the tree
		String memberType = null;
		String type;
		// Only the single "files:selected" row is checked; a directory flag wins over the system
		// flag, and anything unflagged counts as an alias.
		type = request.getParameter("files:isDir:"
				+ request.getParameter("files:selected"));

		if ("Y".equals(type)) {
			memberType = "DIRECTORY";
		} else {
			type = request.getParameter("files:isSystem:"
					+ request.getParameter("files:selected"));
			if ("Y".equals(type)) {
				memberType = "FILE";
			} else {
				memberType = "ALIAS";
			}
		}
		return memberType;
	}

	/**
	 * The type of the selected entities; adds an error if they differ.
	 */
	private String getMemberType(PageInfo pageInfo, Hashtable errors) {

		HttpServletRequest request = pageInfo.getServletRequest();

		String pageName = request.getParameter("pageName"); // the calling Page
		// name
		// get the value of the selected file in the tree
		String memberType = null;
		// From any other calling page this returns null and adds no error.
		if ("/database/osm/files".equals(pageName)) {

			ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
					"files");
			int[] selections = SelectionUtils.getSelectedIndices(selectDS);
			String type;

			for (int i = 0; i < selections.length; i++) {

				type = request.getParameter("files:isDir:" + selections[i]);
				if ("Y".equals(type)) {
					// memberType is set on every pass, so it is never null when i > 0.
					if (i > 0 && !memberType.equals("DIRECTORY")) {
						// if not all Directories or not all files(system or alias)
						errors.put("titleText", getString(request,
								"OPERATION_NOT_ALLOWED"));
						errors.put("mainText",
								getString(request, "SELECT_SAME_OBJECT"));
					}
					memberType = "DIRECTORY";
				} else {
					type = request.getParameter("files:isSystem:"
							+ selections[i]);
					if ("Y".equals(type)) {
						if (i > 0 && !memberType.equals("FILE")) {
							// not all Directories or not all files(system or alias)
							errors.put("titleText", getString(request,
									"OPERATION_NOT_ALLOWED"));
							errors.put("mainText", getString(request,
									"SELECT_SAME_OBJECT"));
						}
						memberType = "FILE";
					} else {
						if (i > 0 && !memberType.equals("ALIAS")) {
							// not all Directories or not all files(system or alias)
							errors.put("titleText", getString(request,
									"OPERATION_NOT_ALLOWED"));
							errors.put("mainText", getString(request,
									"SELECT_SAME_OBJECT"));
						}
						memberType = "ALIAS";
					}
				}

			} // for

		} // if

		return memberType;
	}

	/**
	 * Show confirmation if the file operation was performed successfully
	 */
	private boolean processUpdateOK(PageInfo pageInfo) {

		boolean confirmation;
		HttpServletRequest request = pageInfo.getServletRequest();
		if (request.getParameter("updateOK") != null) {

			ResourceBundle rb = NLSUtil.getBundle(
					DBObjectMsg.class.getName(), request);
			ResourceBundle osmrb = NLSUtil.getBundle(
					OsmObjectMsg.class.getName(), request);
			String mname = request.getParameter("mname");
			String type = request.getParameter("otype");
			String optionChoice = request.getParameter("updateOK");

			MessageFormat msgFmt = null;
			Object[] args = null;

			if (mname != null) {
				args = new Object[2];
				// The "otype" value is used directly as a bundle key; a missing key makes
				// getString throw MissingResourceException.
				args[0] = osmrb.getString(type);
				args[1] = mname;
			} else {
				args = new Object[1];
				args[0] = osmrb.getString(type);
			}
			// "MODIFY" uses the generic database message; every other choice is mapped to an ASM
			// key ending in "_SUCC_MSG", for example createFolder becomes
			// CREATE_DIRECTORY_SUCC_MSG.
			if (optionChoice.equals("MODIFY")) {
				msgFmt = new MessageFormat(rb
						.getString("SUCCESS_MOD_OBJ_WITH_ARGS"), NLSUtil
						.getClientLocale(request));
			} else {
				msgFmt = new MessageFormat(osmrb
						.getString(getMappingCommandId(optionChoice)
								+ "_SUCC_MSG"), NLSUtil
						.getClientLocale(request));
			}

			String msg = msgFmt.format(args);
			Hashtable info = new Hashtable();

			info.put("titleText", rb.getString("UPDATE_MESSAGE"));
			info.put("mainText", msg);

			request.setAttribute("confirmation", info);

			confirmation = true;
		} else {
			confirmation = false;
		}

		return confirmation;

	}

	/**
	 * Returns the mapped key id for an option choice used in messages
	 * 
	 * @param optionChoice
	 *            the choice string passed in
	 * @return String the message id
	 */
	private String getMappingCommandId(String optionChoice) {
		String commandId;

		if (optionChoice == null)
			optionChoice = "";

		// Unmapped choices pass through unchanged, so "DELETE" looks up DELETE_SUCC_MSG.
		commandId = optionChoice;
		// map for messages
		if (optionChoice != null) {
			if (optionChoice.equals("createAlias"))
				commandId = "CREATE_ALIAS";
			else if (optionChoice.equals("createFolder"))
				commandId = "CREATE_DIRECTORY";
			else if (optionChoice.equals("renameFolder"))
				commandId = "RENAME_DIRECTORY";
			else if (optionChoice.equals("renameAlias"))
				commandId = "RENAME_ALIAS";
			else if (optionChoice.equals("editFile"))
				commandId = "EDIT_FILE";
			else if (optionChoice.equals("scrubFile"))
				commandId = "SCRUB";
		}

		return commandId;
	}

	/**
	 * Passes the current table selection and the cached hgrid proxy to the
	 * bean so the selection in the file tree is updated.
	 */
	private void setFileSelection(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		FilesAdmin bean = (FilesAdmin) getBean(pageInfo);

		ServletRequestDataSet selectDS = new ServletRequestDataSet(request,
				"files");
		int[] selections = SelectionUtils.getSelectedIndices(selectDS);

		// get the HGrid proxy object cached by handleGridEvent
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(pageInfo
				.getServletContext(),
				"oracle.sysman.emSDK.svc.cache.CacheManager");
		ClientStateHGridDataProxy proxy = (ClientStateHGridDataProxy) cacheMgr
				.getCachedObject(request.getSession(false), "proxy");
		try {
			int count = 0;
			// A missing or non-numeric "files:length", or a missing bean, is swallowed here and
			// the selection is left as it was.
			count = Integer.parseInt(request.getParameter("files:length"));
			bean.setSelected(selections, proxy, count);// set initial selection
		} catch (Exception e) { // Some pages miss the length attribute
			// No selection or table not inited yet...discard
		}
	}

	/**
	 * Returns the destination of an ASM console page. Destination here means
	 * the ASM target page required to be serviced. This is later used to create
	 * "goTo" links in the ASM console.
	 */
	protected String getServicedAsmDest(PageInfo pageInfo) {
		HttpServletRequest request = (HttpServletRequest) pageInfo
				.getServletRequest();

		String asmTarget = (String) getCachedObject(pageInfo, "",
				"asmTargetName");
		if (asmTarget == null) {
			asmTarget = request
					.getParameter("osmTarget");
		}

		String asmType = (String) getCachedObject(pageInfo, "",
				"asmTargetType");

		if (asmType == null || asmType.trim().isEmpty()) {
			asmType = request
					.getParameter("osmType");
		}
		String event = "filesTab";

		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("event", event);
		properties.put("oname", request.getParameter("oname"));
		properties.put("target", asmTarget);
		properties.put("type", asmType);
		return URLUtil.getURL(request.getContextPath()
				+ "/console/database/osm/filesAdmin", properties);
	}

	/**
	 * @param pageInfo
	 * @return boolean
	 */
	@SuppressWarnings("javadoc")
	public boolean getDisableFileOps(PageInfo pageInfo) {
		boolean viaDB = isAccessingThroughDB(pageInfo);
		LoginBean bean = (LoginBean) LoginController.getLoginBean(pageInfo);
		String role = (bean == null) ? null : bean.getRole();
		// File operations are disabled only for access through a database whose login role is
		// known and is not sysdba; a missing role leaves them enabled.
		return (viaDB && (role != null && (!role
				.equalsIgnoreCase("sysdba"))));
	}

	/**
	 * @param pageInfo
	 * @return the current page name
	 */
	private String noSelection(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		String error = getString(request, "NO_SELECTION");
		addErrorsToRequest(error, null, pageInfo, request);
		return request.getParameter("pageName");
	}

	/**
	 * Returns the help topic id for this page.
	 * 
	 * @return String the help topic id
	 */
	protected String getHelpTopic(PageInfo pageInfo) {
		return "oemdba_consens_automated_storage_management_diskgroup_details_files_page";
	}
}
