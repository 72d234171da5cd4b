package oracle.sysman.db.adm.dist.streams;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.CreateStrmAdminBean;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamSetupSQLGenerator;
import oracle.sysman.emo.dist.streams.TableList;
import oracle.sysman.emo.dist.streams.TargetListDataSource;

/**
 * Controller for the Streams setup wizard pages. It maps each request event to the page path it
 * returns. Wizard state sits in session beans, and some also sits in instance fields on this
 * controller.
 */
public class SetupController extends StreamsController {
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("eml.streams");

	public static final String PAGE_FORWARD_ATTR = "fwdRqd";

	/**
	 * Unlike the other page constants, this is a full console URL with the event already in its
	 * query string.
	 */
	private static String WIZARD_PAGE1 = "/console/database/dist/streams/setup?event=showOptions";

	private static String CREATE_USER = "/database/dist/streams/setup/sourceDBCreateAdmin";

	private static String CREATE_STRM_ADMN_PAGE = "/database/dist/streams/setup/createStrmAdmin";

	private static String CONFIRMATION_PAGE = "/database/dist/streams/setup/confirmation";

	private static String DEST_DBC_USR_PAGE = "/database/dist/streams/setup/destDBCreateAdminDBC";

	private static String CONFIG_RFB_PAGE = "/page/rfs/postBackWithEvent";

	private static String CONFIG_REP_LOV_PAGE = "/database/dist/streams/setup/configReplnLOV";

	private static String PROPAGATE_LOV_PAGE = "/database/dist/streams/setup/propagateLOV";

	private static String CONFIG_REP_DO_PAGE = "/database/dist/streams/setup/configReplnDO";

	private static String GLOBAL_PAGE = "/database/dist/streams/setup/globalRule";

	private static String TABLE_RULE_SUBSET_TABLE = "/database/dist/streams/setup/tableRuleSubsetTable";

	private static String TABLE_LOV_PAGE = "/database/dist/streams/setup/tableLOV";

	private static String SUMMARY_PAGE = "/database/dist/streams/setup/summaryPage";

	private static String SCHEDULE_PAGE = "/database/dist/streams/setup/schedule";

	private static String SAVE_SCRIPTS_PAGE = "/database/dist/streams/setup/saveScripts";

	private static String EDIT_SCRIPTS_PAGE = "/database/dist/streams/setup/editScripts";

	private static String SRC_DIR_OBJ_PAGE = "/database/dist/streams/setup/createDirObj";

	private static String DEST_DIR_OBJ_PAGE = "/database/dist/streams/setup/createDestDirObj";

	private static String TARGET_LOV_PAGE = "/database/dist/streams/setup/targetListLOV";

	private static String STRM_ADMIN_STATUS_PAGE = "/database/dist/streams/setup/streamsAdminStatus";

	private static String SHOW_OPTIONS_PAGE = "/database/dist/streams/setup/showSetupOptions";

	private static String ERROR_RECOVERY_PAGE = "/database/dist/streams/setup/errorRecovery";

	private static String DEST_OPT_DBC_PAGE = "/database/dist/streams/setup/destDBControl";

	private static String WIZARD_PAGE2 = "/database/dist/streams/setup/destDB";

	private static String CONFIG_DOWNSTREAM_PAGE = "/database/dist/streams/setup/configdownstream";

	private static String SCHEMA_PAGE = "/database/dist/streams/setup/schemaRule"; // SCHEMA
																					// PAGE

	private static String TABLE_PAGE = "/database/dist/streams/setup/tableRule"; // TABLES
																					// PAGE

	private static String DEST_OPT_PAGE = "/database/dist/streams/setup/destDB"; // OPTION
																					// PAGE

	private static String REPLN_OPT_PAGE = "/database/dist/streams/setup/configRepln";

	private static String TTS_PAGE = "/database/dist/streams/setup/ts";

	/**
	 * This is the same path as GLOBAL_PAGE, so a comparison against either constant matches the
	 * same page.
	 */
	private static String GLOBAL_EXCLUDE_PAGE = "/database/dist/streams/setup/globalRule";

	private static String GOTO = "goto";

	private static String CANCEL_EDIT_SCRIPT = "okSave";

	private static String SCHEDULE = "schedule";

	private static String FINISH = "finish"; // value corresponding to the
												// Finish event

	private static String DOWNLOAD_SETUP_SQL = "downloadSetupSql";

	private static String DOWNLOAD_STARTUP_SQL = "downloadStartupSql";

	private static String DOWNLOAD_EXPIMP_SCRIPT = "downloadExpImpScript";

	private static String CHANGE_CRITERIA = "changeSchemaSearchCriteria";

	private static String STRM_SETUP = "configStrm";
	private static String CREATE_SRC_USER = "create_src_user";

	private static String CREATE_USER_ON_SRC = "create_user_src";

	private static String CANCEL_USER_ON_SRC = "cancel_user_src";

	private static String CANCEL_SCHEDULE = "cancelSchedule";

	private static String CREATE_STRM_ADMN_USER = "createStrmAdmin";

	private static String CREATE_USER_ON_DEST = "create_user_dest";

	private static String CANCEL_USER_ON_DEST = "cancel_user_dest";

	private static String SAVE = "saveCommands";

	private static String SAVE_SCRIPTS_EVENT = "saveScripts";

	private static String CREATE_SRC_DIR_OBJ = "createSrcDirObj";

	private static String CREATE_DEST_DIR_OBJ = "createDestDirObj";

	private static String OK_SRC_DIROBJ = "create_src_dirobj";

	private static String CANCEL_SRC_DIROBJ = "cancel_src_dirobj";

	private static String OK_DEST_DIROBJ = "create_dest_dirobj";

	private static String CANCEL_DEST_DIROBJ = "cancel_dest_dirobj";

	private static String SHOW_CAPTURE = "showCaptureProc";

	private static String SHOW_PROPAGATE = "showPropagateProc";

	private static String SHOW_APPLY = "showApplyProc";

	private static String SHOW_SRC_DIR = "showSrcDirObj";

	private static String SHOW_DEST_DIR = "showDestDirObj";

	private static String CANCEL_PROCESS = "cancelProcess";

	private static String SELECT_PROCESS = "selectProcess";

	private static String DELETEROW = "deleteRow";

	private static String SUBSET_TABLES = "subsetTables";

	private static String SELECT_TABLE = "selectTable";

	private static String CONFIG_DOWNSTREAM = "configure_downstream";

	private static String OK_DOWNSTREAM = "okDownstream";

	private static String CANCEL_DOWNSTREAM = "cancelDownstream";

	private static final String EDIT_SCRIPTS = "editScripts";

	private static final String UPDATE_SCRIPTS = "updateScripts";

	private static final String HIDE = "hide";

	private static final String SHOW = "show";

	private static final String CHANGE_CAPTURE_TYPE = "change_capture_type";

	private static final String CHANGE_DIR_TYPE = "change_dir_type"; // to be
																		// used
																		// to
																		// change
																		// the
																		// source
																		// and
																		// destinaton
																		// directory

	private static final String DB_ERROR_PAGE_URL = "http://www.oracle.com/pls/topic/lookup?ctx=db112&id=ERRMG";

	private static String ONE = "1";

	private static String TWO = "2";

	private static String THREE = "3";

	private static String FOUR = "4";

	private static String FIVE = "5";

	private static String SEARCH_TABLES = "searchTables";

	private static String SEARCH_SCHEMAS = "searchSchemas";

	private static String TABLE_SELECTED = "tableSelected";

	private static String TARGET_LOV_EVENT = "showTargetDBs";

	private static String TARGET_SEARCH_EVENT = "searchTargets";

	private static String TARGET_LOV_SEL_EVENT = "targetSelected";

	private static String CREATE_STRM_CONFIRM = "confCreateStrmAdmn";

	private static String RECOVER_FROM_PREV_ERROR = "recover_from_prev_error";

	private static String WIZARDNAV = "wizardNavigation";

	private static final String CHECK_CONTAINMENT = "checkcontainment";

	private static final String CHANGE_DOWNSTRM_PARAMS = "change_downstrm_params";
	StreamSetupSQLGenerator sqlGen = null;

	private boolean isLogModeChecked = false;

	private boolean gridControlMode = false;

	private boolean isCreateSrcStrmAdmin = false;

	private boolean isCreateDestStrmAdmin = false;

	private String processType = null;

	private String previousPage = null;

	private String target = null;

	private String type = null;

	/**
	 * Removes the rows checked on the posting page from that page's list and returns the same page
	 * name. An unrecognised page name removes nothing and is returned unchanged, even when it is
	 * null.
	 */
	private String getDeleteRowReturnPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String pageName = getReqParameter(request, "pageName");
		// The request table is named "targetList" only on the create-admin page. Every other page
		// posts its check boxes under "excludeTableList", including the table page, whose rows are
		// removed from the include list.
		String tname = "excludeTableList";
		if (CREATE_STRM_ADMN_PAGE.equals(pageName)) {
			tname = "targetList";
		}
		ServletRequestDataSet dset = new ServletRequestDataSet(request, tname);
		int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
		TableList tableList = null;
		if (CREATE_STRM_ADMN_PAGE.equals(pageName)) {
			CreateStrmAdminBean strmAdminBean = getCreateStrmAdminBean(pageInfo);
			TargetListDataSource targetList = strmAdminBean
					.getTargetsSelected();
			if (targetList != null) {
				targetList.removeIndices(selectedIndices);
			}
		} else {
			StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);
			if (bean != null) {
				if (GLOBAL_PAGE.equals(pageName)) {
					tableList = bean.getExcludeTableGlobalRuleDataSource();
				} else if (SCHEMA_PAGE.equals(pageName)) {
					tableList = bean.getExcludeTableSchemaRuleDataSource();
				} else if (TABLE_PAGE.equals(pageName)) {
					tableList = bean.getIncludeTableDataSource();
				}

				// This flag is cleared on every delete outside the create-admin page, whichever
				// list was touched.
				bean.setUnsupportedErrorShown(false);
			}
			if (tableList != null) {
				tableList.removeSelectedTables(selectedIndices);
				// After rows are removed the list may be shorter than the old start index, so the
				// redisplay starts from the first row.
				tableList.setStartIndex(1);
			}
		}
		return pageName;

	}

	/**
	 * Method to handle the form that asks the user for the Streams admin
	 * creation
	 */
	public String handleCreateStrmUserPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = getReqParameter(request, "event");
		CreateStrmAdminBean strmAdminBean = getCreateStrmAdminBean(pageInfo);

		TargetListDataSource targetDS = strmAdminBean.getTargetsSelected();
		ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class
				.getName(), NLSUtil
				.getClientLocale(request));
		String strmUser = getReqParameter(request, "strm_user");
		String strmPwd = getReqParameter(request, "strm_pwd");
		String sysUser = getReqParameter(request, "sys_user");
		String sysPwd = getReqParameter(request, "sys_pwd");
		String tblspc = getReqParameter(request, "strm_tblspc");
		String dbhost = getReqParameter(request, "host");
		String port = getReqParameter(request, "port");
		String sid = getReqParameter(request, "sid");
		// On every event except the create event, the submitted fields are copied into the session
		// bean so they survive later round trips. Outside grid control this includes host, port
		// and SID.
		if (!CREATE_STRM_ADMN_USER.equals(event)) {

			strmAdminBean.setSysUserName(sysUser);
			strmAdminBean.setSysUserPass(sysPwd);
			strmAdminBean.setStrmUserName(strmUser);
			strmAdminBean.setStrmUserPass(strmPwd);
			strmAdminBean.setStrmTblspc(tblspc);

			if (!isGridControl(pageInfo)) {
				strmAdminBean.setHost(dbhost);
				strmAdminBean.setPort(port);
				strmAdminBean.setSid(sid);
			}
		} else if (CREATE_STRM_ADMN_USER.equals(event)) {
			if (!isGridControl(pageInfo)) {
				StreamSetupCommandHandler handler = StreamSetupCommandHandler
						.getInstance();
				String[] targetinfo = handler.getTargetInfo(request
						.getParameter("target"), request.getParameter("type"),
						pageInfo);
				if (strmAdminBean.getHost() == null)
					strmAdminBean.setHost(targetinfo[0]);
				if (strmAdminBean.getPort() == null)
					strmAdminBean.setPort(targetinfo[1]);
				if (strmAdminBean.getSid() == null)
					strmAdminBean.setSid(targetinfo[2]);
			}
		}
		if (TARGET_LOV_SEL_EVENT.equals(event)) {
			TargetListDataSource allTargetsList = null;
			// If the target query fails, allTargetsList stays null, the error is shown under "All
			// targets", and the selected-target list is left as it was.
			try {
				allTargetsList = getCreateStrmAdminBean(pageInfo)
						.getListOfTargets(pageInfo);
			} catch (SQLException ex) {
				Hashtable errors = new Hashtable();
				NLSUtil.getClientLocale(request);
				errors.put("All targets", cleanORAErrors(ex.getMessage(),
						request));
				if (rb != null) {
					setErrorMessage(request, "", "error", rb.getString("ERROR"),
							errors);
				}
				if (s_log.isDebugEnabled()) {
					s_log.debug("SQLException ", ex);
				}
			}
			if (allTargetsList != null) {
				// This is done before the loop, which reads the selected flags.
				setCurrentPageTableSelection(request, allTargetsList);
				int rows = allTargetsList.getRowCount();
				Vector v = new Vector();
				for (int i = 0; i < rows; i++) {
					Boolean isSelected = allTargetsList
							.getSelected(i);
					if (isSelected.booleanValue()) {
						String targetName = (String) allTargetsList.getDataAt(
								i, 0);
						String version = (String) allTargetsList
								.getDataAt(i, 1);
						String host = (String) allTargetsList.getDataAt(i, 2);
						String type = (String) allTargetsList.getDataAt(i, 3);
						// A selected row is kept only when name, version and host are all present.
						// The type column may be null.
						if (targetName != null && version != null
								&& host != null) {
							String[] row = { targetName, version, host, type };
							v.addElement(row);
						}
					}
				}
				targetDS.populate(v);
			}
		} else if (event != null && CREATE_STRM_CONFIRM.equals(event)) {

			// Every missing field is collected before anything is reported, so one error message
			// lists them all. An empty string counts as missing.
			boolean isError = false;
			Hashtable errors = new Hashtable();
			if (strmUser == null || strmUser.equals("")) {
				errors.put("strm_user", rb.getString("NOCREDSMSG"));
				isError = true;
			}
			if (strmPwd == null || strmPwd.equals("")) {
				errors.put("strm_pwd", rb.getString("NOCREDSMSG"));
				isError = true;
			}
			if (sysUser == null || sysUser.equals("")) {
				errors.put("sys_user", rb.getString("NO_SYS_CREDS"));
				isError = true;
			}
			if (sysPwd == null || sysPwd.equals("")) {
				errors.put("sys_pwd", rb.getString("NO_SYS_CREDS"));
				isError = true;
			}
			// Host, port and SID are required only outside grid control. In grid control the
			// targets come from the selected list instead.
			if (!isGridControl(pageInfo)) {
				if (dbhost == null || dbhost.equals("")) {
					errors.put("host", rb.getString("NO_HOST"));
					isError = true;
				}
				if (port == null || port.equals("")) {
					errors.put("port", rb.getString("NO_PORT"));
					isError = true;
				}
				if (sid == null || sid.equals("")) {
					errors.put("sid", rb.getString("NO_SID"));
					isError = true;
				}
			}

			if (isError) {
				setErrorMessage(request, "", "error", rb.getString("ERROR"),
						errors);
			} else {
				if (isGridControl(pageInfo)) {
					// In grid control, creation needs at least one selected target. Otherwise the
					// page is redisplayed with EMPTY_TARGETS.
					if (strmAdminBean.getTargetsSelected() != null
							&& strmAdminBean.getTargetsSelected().getRowCount() > 0) {
						return createStreamsAdmin(pageInfo, strmAdminBean);
					} else {
						errors.put("Targets", rb.getString("EMPTY_TARGETS"));
						setErrorMessage(request, "", "error", rb
								.getString("ERROR"), errors);
					}
				} else {
					if (!isGridControl(pageInfo)) {
						return createStreamsAdmin(pageInfo, strmAdminBean);
					}
				}
			}
		}

		return CREATE_STRM_ADMN_PAGE;
	}

	private String createStreamsAdmin(PageInfo pageInfo,
			CreateStrmAdminBean strmAdminBean) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class
				.getName(), NLSUtil.getClientLocale(request));
		StreamSetupCommandHandler handler = StreamSetupCommandHandler
				.getInstance();
		Hashtable status = new Hashtable();
		// A true result means creation failed. In that case the OK link re-posts the create event
		// so the user returns to the form.
		boolean creationError = handler.createStreamsAdministrator(pageInfo,
				strmAdminBean, status);
		setReqAttribute(request, "status", status);
		HashMap map = new HashMap();
		map.put("target", request.getParameter("target"));
		map.put("type", request.getParameter("type"));
		map.put("previousPage", "dbMain");
		MessageFormat msgFmt = new MessageFormat(rb
				.getString("STRM_ADMIN_SUCC"));
		Object[] args = { strmAdminBean.getStrmUserName() };
		String successmsg = msgFmt.format(args);
		setReqAttribute(request, "successmsg", successmsg);
		if (creationError) {
			map.put("event", CREATE_STRM_ADMN_USER);
		} else {
			map.put("event", "showOptions");
			// remove the (Create Streams Admin) page object from the session
			// so that this page doesn't persist
			removeCachedObject(pageInfo, "CREATE_STRM_ADMIN_"
					+ getCurrentLoggedInDBUserName(pageInfo));
		}

		setReqAttribute(request, "okURL", URLUtil
				.getURL((request.getContextPath() + "/console/database/dist/streams/setup"), map));
		return STRM_ADMIN_STATUS_PAGE;
	}

	/**
	 * Leaves save mode, drops the stored setup script and clears the edited flag, then returns to
	 * the summary page.
	 */
	public String cancelEditScript(PageInfo pageInfo) {

		StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);
		if (bean != null) {
			bean.setSaveMode(false);
			bean.setSetupScript(null);
			bean.setScriptEdited(false);
		}
		return SUMMARY_PAGE;
	}

	private String onSchedule(PageInfo pageInfo) {
		return SCHEDULE_PAGE;
	}

	/**
	 * Applies a script edited by the user. An empty script only produces a warning. A changed
	 * script is regenerated, marked edited and passed to updateRemoteScriptFile. Every outcome
	 * ends in onFinish.
	 */
	private String onUpdateScript(PageInfo pageInfo) {
		String pageName = SCHEDULE_PAGE;
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle srb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),
				request);
		try {
			String newScript = request.getParameter("new_script");
			StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);
			// The flag is reset first, so it stays false when the script is empty or unchanged.
			bean.setScriptEdited(false);
			if (newScript == null || newScript.trim().equals("")) {
				Hashtable warnings = new Hashtable();
				String warning = srb.getString("INFO_EMPTY_SCRIPT");
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
						.getName(), request);
				warnings.put("titleText", rb.getString("WARNING"));
				warnings.put("mainText", warning);
				setReqAttribute(request, "warning", warnings);
			} else {
				// Line endings are normalised on both sides, so a script posted back with CRLF
				// endings but otherwise identical, for example "a\r\nb" against "a\nb", is not
				// treated as edited.
				String new2 = newScript.replaceAll("\r\n", "\n");
				String old2 = bean.getSetupScript().replaceAll("\r\n", "\n");
				if (!new2.equals(old2)) {
					// The generator is fetched lazily and then kept in this instance field.
					if (sqlGen == null)
						sqlGen = StreamSetupSQLGenerator.getInstance();
					// The generator receives the normalised text, not the raw posted text.
					newScript = sqlGen.updateSetupScript(new2, bean);
					bean.setScriptEdited(true);
					bean.setSetupScript(newScript);
					bean.setPageInfo(pageInfo);
					StreamSetupCommandHandler handler = StreamSetupCommandHandler
							.getInstance();
					String remoteFile = handler.updateRemoteScriptFile(bean,
							new2);
					MessageFormat msgFmt = new MessageFormat(srb
							.getString("SQL_SCRIPT_COPIED"));
					Object[] args = { remoteFile };
					Hashtable info = new Hashtable();
					ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class
							.getName(), request);
					if (rb != null)
						info.put("titleText", rb.getString("INFORMATION"));
					if (msgFmt != null) {
						String msg = null;
						// The message names the downstream database's host when downstream capture
						// is used, otherwise the source database's host.
						if (bean.getUsingDownstream())
							msg = msgFmt.format(args) + "@"
									+ bean.getDwnDescriptor().getHostName();
						else
							msg = msgFmt.format(args) + "@"
									+ bean.getSourceDescriptor().getHostName();
						info.put("mainText", msg);
					}
					if (info != null) {
						setReqAttribute(request, "info", info);
					}
				}
			}
		} catch (Exception e) {
			// Any failure during regeneration or the remote update is reported here. The method
			// still falls through to onFinish.
			Hashtable errors = new Hashtable();
			String error = srb.getString("ERROR");
			errors.put(error, cleanORAErrors(e.getMessage(), request));
			setErrorMessage(request, srb.getString("SCRIPT_GEN_ERROR"),
					"error", error, errors);
		}
		return onFinish(pageInfo);
	}

}
