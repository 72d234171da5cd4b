/*
 * Runs the pages of the Streams setup wizard for a servlet front end: handleEvent and onEvent read
 * the request's event parameter, call a handler that validates form fields and updates wizard
 * state, and return the next page name or a redirect. handleGoto moves between numbered wizard
 * steps and validates the step being left on forward moves. setRequestAttributes then fills the
 * request attributes of whichever page is about to render, chosen by its file name. Wizard state
 * lives in a StreamSetupBean, a ScheduleBean and a CreateStrmAdminBean, each cached under a key
 * ending in the logged-in database user's name, while the target, type and processType fields
 * carry values from one call into later ones.
 */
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
import java.io.IOException;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import java.util.StringTokenizer;
import javax.servlet.ServletException;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emo.dist.streams.DODataSource;
import oracle.sysman.emo.dist.streams.DOUIDataSource;
import oracle.sysman.emo.dist.streams.ProcsDataSource;
import oracle.sysman.emo.dist.streams.ProcsUIDataSource;
import oracle.sysman.emo.dist.streams.PropagateDataSource;
import oracle.sysman.emo.dist.streams.PropagateUIDataSource;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emo.dist.streams.SchemaList;
import oracle.sysman.emo.util.UIXDataSource;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import javax.servlet.http.HttpServletResponse;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.streams.TTSMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.dist.streams.tts.TTSCommandHandler;
import java.io.File;
import java.sql.Connection;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.streams.DBDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.dist.streams.StreamsCommandHandler;
import java.util.ArrayList;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.util.DBHostUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * The instance fields below are written while one event is handled and read by later calls on the
 * same object, such as the rendering and LOV destination methods, so this controller carries state
 * between calls.
 */
public class SetupController extends StreamsController {
  //  Constants
  /**
   * Logger for this class</br>
   */
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("eml.streams");

	public static final String PAGE_FORWARD_ATTR = "fwdRqd";

	/**
	 * Unlike the other page constants this holds a console servlet path with an event query;
	 * onSetupStreams returns it when no replication type is given, and setRequestAttributes and
	 * getHelpTopic compare the rendered file name against it.
	 */
	private static String WIZARD_PAGE1 = "/console/database/dist/streams/setup?event=showOptions";

	/**
	 * Source-side administrator creation page; only setRequestAttributes, which gives it the
	 * SDB_CSA title, and getHelpTopic refer to it.
	 */
	private static String CREATE_USER = "/database/dist/streams/setup/sourceDBCreateAdmin";

	/**
	 * Form for creating a Streams administrator; handleCreateStrmUserPage returns it whenever no
	 * creation is attempted, and on this page getDeleteRowReturnPage removes rows from the
	 * selected-targets list instead of from a table list.
	 */
	private static String CREATE_STRM_ADMN_PAGE = "/database/dist/streams/setup/createStrmAdmin";

  /**
   * Confirmation page</br>
   */
	private static String CONFIRMATION_PAGE = "/database/dist/streams/setup/confirmation";

	private static String DEST_DBC_USR_PAGE = "/database/dist/streams/setup/destDBCreateAdminDBC";

	/**
	 * Remote file browser page used as the LOV destination for the directory and redo-location
	 * pickers; its handleLaunch event is served by handleLaunch, which forwards to the remote file
	 * selector.
	 */
	private static String CONFIG_RFB_PAGE = "/page/rfs/postBackWithEvent";

  //pages
	private static String CONFIG_REP_LOV_PAGE = "/database/dist/streams/setup/configReplnLOV";

	/**
	 * Propagation LOV page; the showPropagateProc event fills its list and setRequestAttributes
	 * gives it the script that writes the chosen name back into prop_name.
	 */
	private static String PROPAGATE_LOV_PAGE = "/database/dist/streams/setup/propagateLOV";

	/**
	 * Directory-object LOV page shared by source and destination; processType, set by
	 * showSrcDirObj or showDestDirObj, decides which opener field getDirectoryObjectDestination
	 * fills.
	 */
	private static String CONFIG_REP_DO_PAGE = "/database/dist/streams/setup/configReplnDO";

	/**
	 * Same path as GLOBAL_EXCLUDE_PAGE, so comparisons against either constant match the
	 * global-rule page.
	 */
	private static String GLOBAL_PAGE = "/database/dist/streams/setup/globalRule";

	/**
	 * Shown for the subsetTables event; when it renders, setRequestAttributes points the bean's
	 * destination at the setup servlet.
	 */
	private static String TABLE_RULE_SUBSET_TABLE = "/database/dist/streams/setup/tableRuleSubsetTable";

	/**
	 * Table LOV page, filled by the selectTable and searchTables events from the bean's table LOV
	 * list.
	 */
	private static String TABLE_LOV_PAGE = "/database/dist/streams/setup/tableLOV";

	/**
	 * Review page; setCurrentPageIndex maps it to wizard step 5, and rendering it runs
	 * validateSetupData so its warnings appear.
	 */
	private static String SUMMARY_PAGE = "/database/dist/streams/setup/summaryPage";

	/**
	 * Scheduling step, wizard step 4; handleProcessConfigPage and onOkDownstream return it once
	 * their checks pass.
	 */
	private static String SCHEDULE_PAGE = "/database/dist/streams/setup/schedule";

	/**
	 * Shown for the saveScripts event; rendering sets isLT10gR2 from the connected database's
	 * version.
	 */
	private static String SAVE_SCRIPTS_PAGE = "/database/dist/streams/setup/saveScripts";

	/**
	 * Script editor returned by onEditScript when generation succeeds; it counts as step 5 like
	 * the review page.
	 */
	private static String EDIT_SCRIPTS_PAGE = "/database/dist/streams/setup/editScripts";

	/**
	 * This and DEST_DIR_OBJ_PAGE are only compared in getHelpTopic, where both give the
	 * directory-object help topic.
	 */
	private static String SRC_DIR_OBJ_PAGE = "/database/dist/streams/setup/createDirObj";

	private static String DEST_DIR_OBJ_PAGE = "/database/dist/streams/setup/createDestDirObj";

	/**
	 * Target list-of-values page for the administrator form; its contents come from
	 * getListOfTargets, filtered by name, version and host when the searchTargets event supplies
	 * them.
	 */
	private static String TARGET_LOV_PAGE = "/database/dist/streams/setup/targetListLOV";

	/**
	 * Status page after createStreamsAdmin; its okURL attribute leads back to the form after a
	 * failure or to the options page after success.
	 */
	private static String STRM_ADMIN_STATUS_PAGE = "/database/dist/streams/setup/streamsAdminStatus";

	/**
	 * Setup options page; onShowOptions returns it and setShowOptionsRequestAttributes fills it.
	 */
	private static String SHOW_OPTIONS_PAGE = "/database/dist/streams/setup/showSetupOptions";

	/**
	 * Recovery page for a failed earlier setup, reached by the recover_from_prev_error event and
	 * filled by setRecoveryPageRequestAttributes.
	 */
	private static String ERROR_RECOVERY_PAGE = "/database/dist/streams/setup/errorRecovery";

	/**
	 * Destination page used in embedded DB Console mode, where the destination is typed as host,
	 * port and SID instead of picked as a target; it counts as wizard step 2.
	 */
	private static String DEST_OPT_DBC_PAGE = "/database/dist/streams/setup/destDBControl";

	/**
	 * Same path as DEST_OPT_PAGE, so getHelpTopic gives the Grid Control destination page the
	 * strms_cs_setup_dest_db topic through this constant.
	 */
	private static String WIZARD_PAGE2 = "/database/dist/streams/setup/destDB";

	/**
	 * Downstream capture page; onConfigDownstream returns it, and onOkDownstream returns it again
	 * when any check fails.
	 */
	private static String CONFIG_DOWNSTREAM_PAGE = "/database/dist/streams/setup/configdownstream";

	/**
	 * Schema-rule object selection page; checkForObjSelError requires at least one included schema
	 * on it before running the unsupported-datatype check.
	 */
	private static String SCHEMA_PAGE = "/database/dist/streams/setup/schemaRule"; // SCHEMA
																					// PAGE

	private static String TABLE_PAGE = "/database/dist/streams/setup/tableRule"; // TABLES
																					// PAGE

	private static String DEST_OPT_PAGE = "/database/dist/streams/setup/destDB"; // OPTION
																					// PAGE

	private static String REPLN_OPT_PAGE = "/database/dist/streams/setup/configRepln";

	/**
	 * Transportable tablespace page; handleTTSPage and onCheckContainment work on it, and each
	 * render reloads its tablespace lists through TTSCommandHandler.
	 */
	private static String TTS_PAGE = "/database/dist/streams/setup/ts";

	/**
	 * Identical value to GLOBAL_PAGE; onSetupStreams returns it for the global replication type in
	 * both console modes.
	 */
	private static String GLOBAL_EXCLUDE_PAGE = "/database/dist/streams/setup/globalRule";

	private static String GOTO = "goto";

  //events
	private static String CANCEL_EDIT_SCRIPT = "okSave";

	/**
	 * Schedule event; onSchedule returns SCHEDULE_PAGE without changing any state.
	 */
	private static String SCHEDULE = "schedule";

	/**
	 * onFinish also synchronizes on this String constant, so every SetupController instance shares
	 * one lock around the running-setup check and the job submission.
	 */
	private static String FINISH = "finish"; // value corresponding to the
												// Finish event

	private static String DOWNLOAD_SETUP_SQL = "downloadSetupSql";

	private static String DOWNLOAD_STARTUP_SQL = "downloadStartupSql";

	private static String DOWNLOAD_EXPIMP_SCRIPT = "downloadExpImpScript";

	/**
	 * Schema search criteria change; onEvent hands it unchanged to the superclass's onEvent.
	 */
	private static String CHANGE_CRITERIA = "changeSchemaSearchCriteria";

	/**
	 * handleContinue redirects a replication setup with this event, and onEvent sends it to
	 * onSetupStreams to open the object selection page for the chosen replication type.
	 */
	private static String STRM_SETUP = "configStrm";
	private static String CREATE_SRC_USER = "create_src_user";

	private static String CREATE_USER_ON_SRC = "create_user_src";

	private static String CANCEL_USER_ON_SRC = "cancel_user_src";

	private static String CANCEL_SCHEDULE = "cancelSchedule";

	/**
	 * Opens the Streams administrator form; on this event handleCreateStrmUserPage prefills host,
	 * port and SID instead of reading them from the request, and createStreamsAdmin puts it into
	 * okURL after a failed creation so the form reopens.
	 */
	private static String CREATE_STRM_ADMN_USER = "createStrmAdmin";

	private static String CREATE_USER_ON_DEST = "create_user_dest";

	private static String CANCEL_USER_ON_DEST = "cancel_user_dest";

	private static String SAVE = "saveCommands";

	/**
	 * Event of the save-scripts page, which onEvent shows without further work.
	 */
	private static String SAVE_SCRIPTS_EVENT = "saveScripts";

	private static String CREATE_SRC_DIR_OBJ = "createSrcDirObj";

	private static String CREATE_DEST_DIR_OBJ = "createDestDirObj";

	private static String OK_SRC_DIROBJ = "create_src_dirobj";

	/**
	 * Cancelling the source directory object dialog returns to the replication options page;
	 * CANCEL_DEST_DIROBJ does the same for the destination.
	 */
	private static String CANCEL_SRC_DIROBJ = "cancel_src_dirobj";

	private static String OK_DEST_DIROBJ = "create_dest_dirobj";

	private static String CANCEL_DEST_DIROBJ = "cancel_dest_dirobj";

	/**
	 * This and the four SHOW_ events below each fill one LOV data source and set processType
	 * before returning the matching LOV page.
	 */
	private static String SHOW_CAPTURE = "showCaptureProc";

	private static String SHOW_PROPAGATE = "showPropagateProc";

	private static String SHOW_APPLY = "showApplyProc";

	private static String SHOW_SRC_DIR = "showSrcDirObj";

	private static String SHOW_DEST_DIR = "showDestDirObj";

	private static String CANCEL_PROCESS = "cancelProcess";

	private static String SELECT_PROCESS = "selectProcess";

	/**
	 * Removes ticked rows through getDeleteRowReturnPage, which returns the page to show again.
	 */
	private static String DELETEROW = "deleteRow";

	/**
	 * Opens TABLE_RULE_SUBSET_TABLE without other processing.
	 */
	private static String SUBSET_TABLES = "subsetTables";

    // event names
	private static String SELECT_TABLE = "selectTable";

	/**
	 * Opens the downstream capture page; OK_DOWNSTREAM validates and saves it, and
	 * CANCEL_DOWNSTREAM returns to the previousPage parameter or, when that is blank, to the
	 * replication options page.
	 */
	private static String CONFIG_DOWNSTREAM = "configure_downstream";

	private static String OK_DOWNSTREAM = "okDownstream";

	private static String CANCEL_DOWNSTREAM = "cancelDownstream";

	/**
	 * onEvent matches this and the next three event names by their literal text, not through these
	 * constants, so the constants and those literals must be changed together.
	 */
	private static final String EDIT_SCRIPTS = "editScripts";

	private static final String UPDATE_SCRIPTS = "updateScripts";

	private static final String HIDE = "hide";

	private static final String SHOW = "show";

	/**
	 * Also sent by the capture LOV button's script built in setModalLOVDestCapture, so typed
	 * values reach saveForm before the LOV opens; handleProcessConfigPage answers this event by
	 * staying on the same page.
	 */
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

	/**
	 * getPreviousPage compares the value request parameter with ONE through FOUR to pick the page
	 * of that wizard step; the step numbers match the indexes setCurrentPageIndex stores on the
	 * bean.
	 */
	private static String ONE = "1";

	private static String TWO = "2";

	private static String THREE = "3";

	private static String FOUR = "4";

	private static String FIVE = "5";

	/**
	 * searchTables refills the table LOV from the schema and tableName parameters after onEvent
	 * normalizes their case and quoting.
	 */
	private static String SEARCH_TABLES = "searchTables";

	/**
	 * onSchemaSearch refills the schema list from searchSchemaName; onEvent returns its page
	 * directly.
	 */
	private static String SEARCH_SCHEMAS = "searchSchemas";

	/**
	 * tableSelected copies the LOV's ticked tables into the current object page's list through
	 * updateTableList.
	 */
	private static String TABLE_SELECTED = "tableSelected";

	/**
	 * showTargetDBs and searchTargets both open TARGET_LOV_PAGE after clearing the list's
	 * selections; search criteria are applied when that page renders.
	 */
	private static String TARGET_LOV_EVENT = "showTargetDBs";

	private static String TARGET_SEARCH_EVENT = "searchTargets";

	/**
	 * targetSelected copies the targets chosen in the LOV into the administrator form's
	 * selected-targets list.
	 */
	private static String TARGET_LOV_SEL_EVENT = "targetSelected";

	/**
	 * Submit event of the administrator form; handleCreateStrmUserPage validates every required
	 * field before anything is created.
	 */
	private static String CREATE_STRM_CONFIRM = "confCreateStrmAdmn";

	/**
	 * Opens ERROR_RECOVERY_PAGE directly; setShowOptionsRequestAttributes builds a link carrying
	 * this event when the last setup left errors.
	 */
	private static String RECOVER_FROM_PREV_ERROR = "recover_from_prev_error";

	/**
	 * A goto whose source equals this value is a wizard step move handled in handleGoto; other
	 * sources go to the summary pane handling or the superclass.
	 */
	private static String WIZARDNAV = "wizardNavigation";

	/**
	 * checkcontainment runs onCheckContainment on the selected tablespaces.
	 */
	private static final String CHECK_CONTAINMENT = "checkcontainment";

	/**
	 * change_downstrm_params saves the downstream form to the bean and redisplays it;
	 * setModalLOVDestDwnRFB submits it before opening the redo-location browser.
	 */
	private static final String CHANGE_DOWNSTRM_PARAMS = "change_downstrm_params";
	/**
	 * Generator singleton taken from StreamSetupSQLGenerator.getInstance by whichever method needs
	 * it; several methods assign it again unconditionally before use.
	 */
	StreamSetupSQLGenerator sqlGen = null;

	private boolean isLogModeChecked = false;

	private boolean gridControlMode = false;

	private boolean isCreateSrcStrmAdmin = false;

	private boolean isCreateDestStrmAdmin = false;

	/**
	 * Set by the SHOW_ events to src_dir_obj, dest_dir_obj, capture, propagate or apply;
	 * getDirectoryObjectDestination and getSelectProcessDestination call equals on it, so one of
	 * those events must have run on this object before an LOV page renders.
	 */
	private String processType = null;

	/**
	 * Recorded from the previousPage parameter when the table LOV is opened or searched.
	 */
	private String previousPage = null;

	/**
	 * Request target name, refreshed by onShowOptions, handleContinue, onSetupStreams and
	 * setRequestAttributes; handleProcessConfigPage replaces it with the destination database for
	 * its archive-log link, and verifyDownstreamParams and the options and recovery renderers
	 * build links from whatever value it holds at the time.
	 */
	private String target = null;

	/**
	 * Target type, kept in step with target by the same methods; handleProcessConfigPage sets it
	 * to oracle_database together with the destination name.
	 */
	private String type = null;

	/**
	 * Removes the rows ticked in the current page's table and returns that page's name so it is
	 * shown again. The ticked indexes come from the submitted table named targetList on the
	 * administrator form and excludeTableList on every other page; the page name then decides
	 * which bean list loses those rows.
	 */
	private String getDeleteRowReturnPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		String pageName = getReqParameter(request, "pageName");
		String tname = "excludeTableList";
		if (CREATE_STRM_ADMN_PAGE.equals(pageName)) {
			tname = "targetList";
		}
		// ServletRequestDataSet reads the submitted selection state of the named table, and
		// getSelectedIndices turns it into row positions.
		ServletRequestDataSet dset = new ServletRequestDataSet(request, tname);
		int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
		TableList tableList = null;
		if (CREATE_STRM_ADMN_PAGE.equals(pageName)) {
			CreateStrmAdminBean strmAdminBean = getCreateStrmAdminBean(pageInfo);
			TargetListDataSource targetList = strmAdminBean
					.getTargetsSelected();
			// Without a selected-targets list there is nothing to remove.
			if (targetList != null) {
				targetList.removeIndices(selectedIndices);
			}
		} else {
			StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);
			if (bean != null) {
				// The global page edits its excluded tables, the schema page its excluded tables
				// and the table page its included tables; any other page name leaves tableList
				// null, so no rows are removed.
				if (GLOBAL_PAGE.equals(pageName)) {
					tableList = bean.getExcludeTableGlobalRuleDataSource();
				} else if (SCHEMA_PAGE.equals(pageName)) {
					tableList = bean.getExcludeTableSchemaRuleDataSource();
				} else if (TABLE_PAGE.equals(pageName)) {
					tableList = bean.getIncludeTableDataSource();
				}

				// Clearing this flag makes checkForObjSelError run the unsupported-datatype check
				// again on the changed list.
				bean.setUnsupportedErrorShown(false);
			}
			if (tableList != null) {
				tableList.removeSelectedTables(selectedIndices);
				// The table view goes back to its first row after the removal, so it cannot stay
				// on a range beyond the shortened list.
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
		// Every submission of the administrator form passes through here: outside the
		// createStrmAdmin entry event the typed values are first copied to the cached bean, then
		// targetSelected merges LOV choices and confCreateStrmAdmn validates and creates. Every
		// path that does not create returns CREATE_STRM_ADMN_PAGE, so the form is shown again from
		// the bean's values.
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
		// Saving on every non-entry event keeps typed credentials across resubmissions such as the
		// target LOV round trip; host, port and SID are form fields only in embedded DB Console
		// mode.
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
			// On entry in DB Console mode the connect fields are prefilled from the request
			// target's info, index 0 host, 1 port and 2 SID, but only where the bean still holds
			// null, so values typed earlier in the session survive.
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
		// targetSelected: the rows listed in ToBeAddedSubComponentsIndexes are marked on the full
		// target list, and each marked row with non-null name, version and host becomes a {name,
		// version, host, type} entry handed to the selected-targets list.
		if (TARGET_LOV_SEL_EVENT.equals(event)) {
			TargetListDataSource allTargetsList = null;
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

			// Validation collects one error per empty field, keyed by the field name so the page
			// can mark it; SYS fields use NO_SYS_CREDS and administrator fields NOCREDSMSG. Host,
			// port and SID are required only in DB Console mode.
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
				// Grid Control creation also needs at least one selected target, otherwise
				// EMPTY_TARGETS is shown and the form returns; in DB Console the typed host, port
				// and SID take the place of targets.
				if (isGridControl(pageInfo)) {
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

	/**
	 * Creates the administrator through the command handler and returns the status page. status
	 * collects the results the page lists; the handler's boolean is true when creation failed.
	 * okURL then reopens the form with createStrmAdmin after a failure, or goes to showOptions
	 * after success once the cached form bean is dropped so the next visit starts empty.
	 * successmsg is set whichever way creation went.
	 */
	private String createStreamsAdmin(PageInfo pageInfo,
			CreateStrmAdminBean strmAdminBean) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class
				.getName(), NLSUtil.getClientLocale(request));
		StreamSetupCommandHandler handler = StreamSetupCommandHandler
				.getInstance();
		Hashtable status = new Hashtable();
		boolean creationError = handler.createStreamsAdministrator(pageInfo,
				strmAdminBean, status);
		setReqAttribute(request, "status", status);
		HashMap map = new HashMap();
		map.put("target", request.getParameter("target"));
		map.put("type", request.getParameter("type"));
		map.put("previousPage", "dbMain");
		// The single argument, the administrator's user name, fills the first placeholder of the
		// STRM_ADMIN_SUCC pattern.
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

		// okURL points at the setup servlet and carries target and type from the request,
		// previousPage dbMain and the event chosen above.
		setReqAttribute(request, "okURL", URLUtil
				.getURL((request.getContextPath() + "/console/database/dist/streams/setup"), map));
		return STRM_ADMIN_STATUS_PAGE;
	}

	/**
	 * Leaves the script editor without keeping the edit: save mode off, script discarded and the
	 * edited flag cleared, so a later onFinish goes back to generating the script from the bean.
	 * It handles the okSave event and always returns the review page.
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

	/**
	 * Moving to the scheduling step needs no state change.
	 */
	private String onSchedule(PageInfo pageInfo) {
		return SCHEDULE_PAGE;
	}

	/**
	 * Applies text from the script editor and then submits the job through onFinish whatever
	 * happened to the text. Blank text only raises INFO_EMPTY_SCRIPT; changed text goes through
	 * updateSetupScript, is stored on the bean as edited, copied to the remote script file and
	 * reported as file@host. Any exception becomes a SCRIPT_GEN_ERROR message, and onFinish still
	 * runs.
	 */
	private String onUpdateScript(PageInfo pageInfo) {
		String pageName = SCHEDULE_PAGE;
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle srb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),
				request);
		try {
			String newScript = request.getParameter("new_script");
			StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);
			// Cleared first so that blank or unchanged text leaves the script unedited, which
			// makes onFinish regenerate it rather than reuse it.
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
				// Line endings are normalized on both sides before comparing: submitted a\r\nb and
				// stored a\nb compare equal, so CRLF endings sent back by the browser never count
				// as an edit on their own.
				String new2 = newScript.replaceAll("\r\n", "\n");
				String old2 = bean.getSetupScript().replaceAll("\r\n", "\n");
				if (!new2.equals(old2)) {
					if (sqlGen == null)
						sqlGen = StreamSetupSQLGenerator.getInstance();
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
						// The copied script file lives on the host where the script runs: the
						// downstream database's host when downstream capture is used, otherwise
						// the source database's host.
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
			Hashtable errors = new Hashtable();
			String error = srb.getString("ERROR");
			errors.put(error, cleanORAErrors(e.getMessage(), request));
			setErrorMessage(request, srb.getString("SCRIPT_GEN_ERROR"),
					"error", error, errors);
		}
		// Returning onFinish's page means an update also submits the setup job; errors from it
		// send the user back to the page named in pageName.
		return onFinish(pageInfo);
	}


  //--------------Private Methods----------------------------------------
  //-------------------------------------------------------------

  /**
   * onEditScript</br>
   * generates the setup script for editing; on failure the errors are shown</br>
   * on the calling page.</br>
   * @param pageInfo
   * @return String  page name
   */
  private String onEditScript( PageInfo pageInfo )
  {
    // Regenerates the setup script from the bean for the editor. On success it returns
    // EDIT_SCRIPTS_PAGE with a caution warning; on failure, or when nothing was generated, it
    // returns to the pageName page with a SCRIPT_GEN_ERROR message.
    String pageName = EDIT_SCRIPTS_PAGE;
    String content = null;
    Hashtable errors = new Hashtable();

    final HttpServletRequest request = pageInfo.getServletRequest();
    final ResourceBundle srb = NLSUtil.getBundle( StrmSetupMsg.class.getName(), request );

    StreamSetupCommandHandler.getInstance();
    StreamSetupBean bean = null;
    try
    {
      bean = ( StreamSetupBean )getBean( pageInfo );

      boolean isSrc10gR2 = false;
      // Script name and edited flag are reset before generation, so the editor always opens on
      // freshly generated text rather than an earlier edit.
      bean.setPerformAction( "FALSE" );
      bean.setSetupScriptName( null );
      bean.setScriptEdited( false );

      if ( sqlGen == null )
        sqlGen = StreamSetupSQLGenerator.getInstance();

      // The full replication script is produced only when the connected source is at least 10.2.0
      // and isVersionEqualOrHigherTo10g accepts the destination version; every other case uses
      // getReplicateSQLFor101OrBelow. A 10.1 source therefore always takes the second path.
      if ( getEMConnection( request ).isVersionEqualOrHigher( "10.2.0" ) )
        isSrc10gR2 = true;

      if ( bean != null )
      {
        // Target databases and generation data are refreshed first so the script reflects the
        // current wizard choices.
        bean.populateTargetDatabases( pageInfo, bean.getDBName() );
        bean.prepareDataForSQLGeneration( pageInfo );

        bean.setPageInfo( pageInfo );
        if ( isSrc10gR2 && sqlGen.isVersionEqualOrHigherTo10g( bean.getDestVersion() ) )
          content = sqlGen.getReplicationSetupScript( bean );
        else
          content = sqlGen.getReplicateSQLFor101OrBelow( bean, pageInfo, false );

        bean.setSetupScript( content );
      }
    }
    catch ( Exception e )
    {
      if ( s_log.isDebugEnabled() ) s_log.debug( "Exception ", e );
      // This exact message marks a remote script that is too large; the error then names the
      // script path built from the bean's script name instead of showing the raw message.
      if ( "REMOTE SCRIPT TOO BIG".equals( e.getMessage() ) )
      {
        String error = srb.getString( "SCRIPT_TOO_LARGE" );
        String file = sqlGen.getScriptPath( bean, bean.getSetupScriptName() );
        errors.put( srb.getString( "ERROR" ), error + file );
      }
      else
        errors.put( srb.getString( "ERROR" ), cleanORAErrors( e.getMessage(), request ) );
    }

    // Generation that returned nothing with no recorded error still takes the else branch and
    // returns to the calling page.
    if ( content != null && errors.isEmpty() )
    {
      Hashtable warnings = new Hashtable();
      String warning = srb.getString( "EDIT_SCRIPT_WARNING_HEADER" );
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      warnings.put( "titleText", rb.getString( "WARNING" ) );
      warnings.put( "mainText", warning );
      setReqAttribute( request, "warning", warnings );
    }
    else
    {
      pageName = getReqParameter( request, "pageName" );
      setErrorMessage( request, srb.getString( "SCRIPT_GEN_ERROR" ), "error", srb.getString( "ERROR" ), errors );
    }

    return pageName;
  }



  /**
   * Handles the setup options and scheduling
   * @param pageInfo
   */

  private String handleSchedulePage( PageInfo pageInfo )
  {
    // Handles leaving the schedule step: copies scheduling fields into the cached ScheduleBean,
    // refreshes source and destination versions and prepares generation data for the review page.
    // It always returns SUMMARY_PAGE; a SQLException is shown there as an error.
    String pageName = SUMMARY_PAGE;
    final StreamSetupBean bean = ( StreamSetupBean )getBean( pageInfo );
    final HttpServletRequest request = pageInfo.getServletRequest();
    ScheduleBean schBean = ( ScheduleBean )getScheduleBean( pageInfo );
    Hashtable errors = new Hashtable();
    // Request values are copied onto the schedule bean by property name, with any problems
    // gathered in errors.
    BeanUtils.setPropertiesFromRequest( schBean, request, errors );
    if ( bean != null )
    {
      bean.setPageInfo( pageInfo );
      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      if ( bean.isGridControl() )
        handler.populateTargetVersions( pageInfo, bean );
      else
        handler.populateTargetVersionsForDBCMode( pageInfo, bean );

      if ( bean.getSrcVersion() != null && bean.getSrcVersion().equals( bean.getDestVersion() ) )
        bean.setSameVersion( true );
      else
        bean.setSameVersion( false );

      try
      {


        bean.populateTargetDatabases( pageInfo, bean.getDBName() );
        bean.prepareDataForSQLGeneration( pageInfo );
      }
      catch ( SQLException e )
      {

        ResourceBundle rb = ResourceBundle.getBundle( StreamsMsg.class.getName(),
                                                      NLSUtil.getClientLocale( request ) );
        errors.put( rb.getString( "ERROR" ), e.getMessage() );
        setErrorMessage( request, "", "error", rb.getString( "ERROR" ), errors );
        if ( s_log.isDebugEnabled() ) s_log.debug( "Exception ", e );
      }

    }
    return pageName;
  }



  /*
   * Generates pre 10g Script and populates errors if any
   * @param bean StreamSetupBean
   * @param pageInfo PageInfo
   * @param errors Hashtable
   */
  private boolean generatePre10gScript( StreamSetupBean bean, PageInfo pageInfo, Hashtable errors )
  {
    // Returns true only when the version window below matched and generation ran without an
    // exception, even if it produced nothing; failures are put into errors for the caller to show.
    boolean yes = false;
    String srcVersion = bean.getSrcVersion();
    String dstVersion = bean.getDestVersion();

    boolean is10g = false;
    boolean is10gR2 = false;
    boolean is10gR2orAbove = true;

    sqlGen = StreamSetupSQLGenerator.getInstance();

    // Window: compareVersion of the source with 10.2 is at least 0 and of the destination with
    // 10.1 at most 0. A 10.2 source replicating to 9.2 qualifies; a 10.2 source to a 10.2
    // destination does not, and then the bean is left untouched and false is returned.
    int sCompareVersion = VersionUtil.compareVersion( srcVersion, "10.2" );
    int dCompareVersion = VersionUtil.compareVersion( dstVersion, "10.1" );

    if ( sCompareVersion >= 0 && dCompareVersion <= 0 && bean != null )
    {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final ResourceBundle srb = NLSUtil.getBundle( StrmSetupMsg.class.getName(), request );
      try
      {
        if ( sqlGen == null )
          sqlGen = StreamSetupSQLGenerator.getInstance();

        String content = null;

        bean.populateTargetDatabases( pageInfo, bean.getDBName() );
        bean.prepareDataForSQLGeneration( pageInfo );

        bean.setPageInfo( pageInfo );
        // Inside the window only destinations that compareVersion rates equal to 10.1 reach
        // getReplicationSetupScript; lower ones use the older generator.
        if ( VersionUtil.compareVersion( dstVersion, "10.1" ) >= 0 )
          content = sqlGen.getReplicationSetupScript( bean );
        else
          content = sqlGen.getReplicateSQLFor101OrBelow( bean, pageInfo, false );

        if ( content == null )
        {
          errors.put( srb.getString( "ERROR" ), srb.getString( "SCRIPT_GEN_ERROR" ) );
        }
        else
        {
          // Storing the result as an edited script makes onFinish treat it like a user edit and
          // submit it without regenerating.
          String newScript = sqlGen.updateSetupScript( content, bean );
          bean.setSetupScript( newScript );
          bean.setScriptEdited( true );
        }
        yes = true;
      }
      catch ( Exception e )
      {
        if ( s_log.isDebugEnabled() ) s_log.debug( "Exception ", e );
        if ( "REMOTE SCRIPT TOO BIG".equals( e.getMessage() ) )
        {
          String error = srb.getString( "SCRIPT_TOO_LARGE" );
          String file = sqlGen.getScriptPath( bean, bean.getSetupScriptName() );
          errors.put( srb.getString( "ERROR" ), error + file );
        }
        else
          errors.put( srb.getString( "ERROR" ), cleanORAErrors( e.getMessage(), request ) );
      }
    }
    return yes;

  }


  /*-------------------------------------------------------------
   * Streams Setup: Event Handlers
   */

  public String onFinish( PageInfo pageInfo )
  {
    // Submits the setup job. Unless the script is already edited or downstream capture is
    // configured, generatePre10gScript first prepares one; then, unless isPreviousSetupRunning
    // reports a running setup, executeScriptsNow submits it with the schedule bean. Any error
    // returns the pageName page; success clears script state and shows CONFIRMATION_PAGE.
    final HttpServletRequest request = pageInfo.getServletRequest();
    NLSUtil.getBundle( StrmSetupMsg.class.getName(), request );
    final ScheduleBean schBean = ( ScheduleBean )getScheduleBean( pageInfo );
    Hashtable errors = new Hashtable();

    StreamSetupBean bean = ( StreamSetupBean )getBean( pageInfo );

    boolean is10g = true;
    String destUser = null;
    String destPwd = null;
    String[] jobID = null;
    HashMap map = new HashMap();
    boolean isdownstream = false;

    if ( bean != null && bean.getConfigDownstream() )
      isdownstream = true;
    if ( bean != null )
    {
      try
      {
        // The running-setup check and the submission happen under one lock, so two concurrent
        // finishes in this process cannot both pass the check before either has submitted.
        synchronized( FINISH )
        {

          if ( !bean.isScriptEdited() && !isdownstream )
          {
            generatePre10gScript( bean, pageInfo, errors );

          }

          if ( !isPreviousSetupRunning( pageInfo ) )
          {

            // jobID[1] builds the job results link stored as destJob and jobID[2] is stored as
            // EXEC_ID; a null result adds neither and, with no errors, still leads to the
            // confirmation page.
            jobID = bean.executeScriptsNow( pageInfo, schBean );

            if ( jobID != null )
            {
              map.put( "runsOrExecutionsChoice", "run" );
              map.put( "execId", jobID[2] );
              request.getContextPath();
              String destURL = getJobResultsURL( pageInfo, jobID[1] );
              setReqAttribute( request, "EXEC_ID", jobID[2] );
              setReqAttribute( request, "destJob", destURL );
            }
          }
          else
          {
            ResourceBundle rbs = ResourceBundle.getBundle( StreamsMsg.class.getName(),
                                      NLSUtil.getClientLocale( request ) );
            errors.put( rbs.getString( "ERROR" ), rbs.getString( "ALREADY_SETUP_RUNNING_ERROR" ) );
          }
        }
      }
      catch ( Exception sqe )
      {
        // Any exception from the locked block is recorded by its toString under the localized
        // ERROR key.
        ResourceBundle rb = ResourceBundle.getBundle( StrmSetupMsg.class.getName(),
                                                      NLSUtil.getClientLocale( request ) );

        errors.put( rb.getString( "ERROR" ), sqe.toString() );
        if ( s_log.isDebugEnabled() ) s_log.debug( "Exception ", sqe );
      }
      if ( errors != null && errors.size() > 0 )
      {
        setErrorMessage( request, "", "error", "ERROR", errors );
        return getReqParameter( request, "pageName" );
      }

      // Clearing the script state means a later wizard run regenerates its script instead of
      // reusing this one.
      if ( bean != null )
      {
        bean.setSaveMode( false );
        bean.setSetupScript( null );
        bean.setScriptEdited( false );
      }

    }

    return CONFIRMATION_PAGE;
  }


  /**
   * Shows the setup options page. Reports pending recovery errors or
   * successes and, for a replication setup, checks host credentials and
   * archive log mode.
   * @param pageInfo
   * @return page name
   */
  private String onShowOptions( PageInfo pageInfo ) throws IOException
  {

    // Entry point of the options page: remembers the chosen setup and replication types, drops the
    // cached wizard beans and shows any pending recovery message once. For the continue event of a
    // replication setup it also checks host credentials and archive log mode, returning the
    // pageName page when either fails; the redirect itself is made in handleContinue.
    final HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getServletResponse();
    boolean berror = true;

    final String target = getReqParameter( request, "target" );
    final String type = getReqParameter( request, "type" );
    final String event = getReqParameter( request, "event" );
    final String setupType = getReqParameter( request, "setup_type" );
    final String action = getReqParameter( request, "repl_type" );
    request.getParameter( "pageName" );


    // Stored in fields so setShowOptionsRequestAttributes, which runs while the page renders,
    // builds its links for this target.
    this.target = target;
    this.type = type;

    String userName = "";
    final EMConnection conn = getEMConnection( pageInfo );
    if ( conn != null )
      userName = getCurrentLoggedInDBUserName( pageInfo );

    // Session keys are prefixed by the target name, so target orcl gives orclsetup_type and
    // orclrepl_type; only global, schema, table and tts are kept as replication types.
    // setShowOptionsRequestAttributes reads both back to preselect the choices.
    HttpSession session = request.getSession();
    if ( setupType != null )
      session.setAttribute( target + "setup_type", setupType );
    if ( action != null && ( action.equals( "global" ) ||
                             action.equals( "schema" ) ||
                             action.equals( "table" ) ||
                             action.equals( "tts" ) ) )
    {
      session.setAttribute( target + "repl_type", action );
    }

    //close the connection to repository database.
    if ( pageInfo != null )
    {
      closeReposConn( pageInfo );
    }
    // Removing the cached setup and administrator beans makes the next wizard run build fresh ones
    // in getBean and getCreateStrmAdminBean.
    removeCachedObject( pageInfo, "objectBean_" + userName );
    removeCachedObject( pageInfo, "CREATE_STRM_ADMIN_" + userName );

    if ( s_log.isDebugEnabled() )
    {
      s_log.debug( "+++++####### StreamsController : session: " + request.getSession() );
      s_log.debug( "+++++####### StreamsController : onShowOptions: ERRORINFO => " + ( String )request.getSession().getAttribute( "ERRORINFO" ) );
    }

    // ERRORINFO and SUCCINFO are session strings left by a recovery run. A non-blank error is
    // shown once and reset to an empty string; a non-blank success shows the SUCCINFO1 table when
    // it has entries and clears both keys. SUCCINFO1 must be present whenever SUCCINFO is
    // non-blank.
    String recoveryErrors = ( String )request.getSession().getAttribute( "ERRORINFO" );
    String recoverySucc = ( String )request.getSession().getAttribute( "SUCCINFO" );
    if ( recoveryErrors != null && !recoveryErrors.trim().equalsIgnoreCase( "" ) )
    {
      Hashtable errors = new Hashtable();
      final ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest() );
      setErrorMessage(pageInfo.getServletRequest(), recoveryErrors ,"error", rb.getString( "ERROR" ), errors );
      request.getSession().setAttribute( "ERRORINFO", "" );
      return SHOW_OPTIONS_PAGE;
    }
    else if ( recoverySucc != null && !recoverySucc.trim().equalsIgnoreCase( "" ) )
    {
      Hashtable recovSucc = ( Hashtable )request.getSession().getAttribute( "SUCCINFO1" );
      if ( recovSucc.size() > 0 )
        setReqAttribute( request, "info", recovSucc );
      request.getSession().setAttribute( "SUCCINFO", null );
      request.getSession().setAttribute( "SUCCINFO1", null );
      return SHOW_OPTIONS_PAGE;
    }
    else
    {

      if ( event != null && event.equals( "continue" ) )
      {
        String scriptID = getReqParameter( request, "script_id" );
        berror = false;
        boolean isMessaging = false;

        // Messaging setups, marked by replication type messaging or setup type createq, never open
        // the recovery progress page.
        if ( ( action != null && action.trim().equalsIgnoreCase( "messaging" ) ) ||
             ( setupType != null && setupType.equals( "createq" ) ) )
          isMessaging = true;

        if ( scriptID != null && !scriptID.equals( "" ) && !isMessaging )
        {
          displayProgressPageForRecovery( pageInfo, scriptID, action );

        }
        if ( !berror )
        {
          if ( setupType != null )
          {

            final Hashtable errors = new Hashtable();
            String redirectURL = "";
            Hashtable hash = new Hashtable();
            hash.put( "type", type );
            hash.put( "target", target );

            // Only replication setups are checked here, credentials first and then archive log
            // mode; the not-archived message carries a link to the instance recovery page for the
            // same target and type.
            if ( setupType != null && setupType.equals( "replication" ) )
            {
              String pageName1 = validateHostCredentials( pageInfo, errors );
              if ( pageName1 != null )
                return pageName1;

              if ( !isArchiveLogMode( pageInfo ) )
              {
                final ResourceBundle rb = NLSUtil.getBundle( StrmSetupMsg.class.getName(), request );
                errors.put( "titleText", rb.getString( "ERROR" ) );
                errors.put( "mainText", rb.getString( "CONFIG_PROBLEM_MSG" ) );
                setReqAttribute( request, "errors", errors );

                String link = rb.getString( "ENABLE_ARCHIVE_LOG_MODE" );
                HashMap parameter = new HashMap();
                parameter.put( "target", target );
                parameter.put( "type", type );
                Hashtable urls = new Hashtable();
                String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/recovery", parameter );

                urls.put( link, url );
                errors.put( link, "" );

                setReqAttribute( request, "msgUrls", urls );
                return getReqParameter( request, "pageName" );
              }

            }
          }
        }

      }
    }
    return SHOW_OPTIONS_PAGE;
  }


  /**
   * Handles request to select type of replication and continue.
   * Depending on the request the appropriate setup page(Global,Schema,Table)
   * will be forwarded. The parameter to the jsp and bean for Global, Schema and
   * Tablespace type will be different
   */
  private PageForward handleContinue( PageInfo pageInfo ) throws IOException
  {

    // Redirect side of the continue event, run by handleEvent before normal processing. It repeats
    // onShowOptions' bookkeeping and returns a PageForward to the page for the chosen setup type,
    // or null, which leaves the request to the superclass, whenever a recovery error is pending, a
    // check fails or no redirect applies.
    final HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getServletResponse();

    boolean berror = true;

    final String target = getReqParameter( request, "target" );
    final String type = getReqParameter( request, "type" );
    final String event = getReqParameter( request, "event" );
    final String setupType = getReqParameter( request, "setup_type" );
    final String action = getReqParameter( request, "repl_type" );
    request.getParameter( "pageName" );
    EMConnection conn;
    this.target = target;
    this.type = type;

    String userName = "";
    conn = getEMConnection( pageInfo );
    HttpSession session = request.getSession();

    if ( setupType != null )
      session.setAttribute( target + "setup_type", setupType );
    if ( action != null && ( action.equals( "global" ) ||
                             action.equals( "schema" ) ||
                             action.equals( "table" ) ||
                             action.equals( "tts" ) ) )
    {
      session.setAttribute( target + "repl_type", action );
    }

    if ( conn != null )
      userName = getCurrentLoggedInDBUserName( pageInfo );

    //close the connection to repository database.
    if ( pageInfo != null )
    {
      closeReposConn( pageInfo );
    }

    removeCachedObject( pageInfo, "objectBean_" + userName );
    removeCachedObject( pageInfo, "CREATE_STRM_ADMIN_" + userName );

    if ( s_log.isDebugEnabled() )
    {
      s_log.debug( "+++++####### StreamsController : session: " + request.getSession() );
      s_log.debug( "+++++####### StreamsController : handleContinue: ERRORINFO => " + ( String )request.getSession().getAttribute( "ERRORINFO" ) );
    }

    // With a recovery error pending no redirect is made.
    String recoveryErrors = ( String )request.getSession().getAttribute( "ERRORINFO" );
    if ( recoveryErrors != null && !recoveryErrors.trim().equalsIgnoreCase( "" ) )
    {
      return null;
    }
    else
    {

      if ( event != null && event.equals( "continue" ) )
      {


        String scriptID = getReqParameter( request, "script_id" );
        berror = false;
        boolean isMessaging = false;

        if ( ( action != null && action.trim().equalsIgnoreCase( "messaging" ) ) ||
             ( setupType != null && setupType.equals( "createq" ) ) )
          isMessaging = true;

        if ( scriptID != null && !scriptID.equals( "" ) && !isMessaging )
        {
          displayProgressPageForRecovery( pageInfo, scriptID, action );
        }

        if ( !berror )
        {


          if ( setupType != null )
          {

            final Hashtable errors = new Hashtable();
            String redirectURL = "";
            Hashtable hash = new Hashtable();
            hash.put( "type", type );
            hash.put( "target", target );

            if ( setupType != null && setupType.equals( "replication" ) )
            {

              hash.put( "wizardMode", "true" );

              // A failed check ends without a redirect; validateHostCredentials puts its own
              // message into the request.
              String pageName1 = validateHostCredentials( pageInfo, errors );
              if ( pageName1 != null )
                return null;

              if ( !isArchiveLogMode( pageInfo ) )
              {
                return null;
              }

              hash.put( "previousPage", "setupMain" );
              // Example: setup_type replication with repl_type schema redirects to the setup
              // servlet with event configStrm, replType schema, previousPage setupMain and
              // wizardMode true, plus type and target; a blank repl_type sends replType global.
              if ( action != null && !action.trim().equals( "" ) )
                hash.put( "replType", action );
              else
                hash.put( "replType", "global" );
              hash.put( "event", "configStrm" );
              redirectURL = request.getContextPath() + URLUtil.getURL( "/console/database/dist/streams/setup", hash );
            }
            else if ( setupType.equals( "downstream" ) )
            {
              // Downstream setups check host credentials but not archive log mode before
              // redirecting to configure_downstream.
              String pageName1 = validateHostCredentials( pageInfo, errors );
              if ( pageName1 != null )
                return null;


              // redirect to the downstream setup page
              hash.put( "event", "configure_downstream" );
              hash.put( "previousPage", "setupMain" );
              redirectURL = request.getContextPath() + URLUtil.getURL( "/console/database/dist/streams/setup", hash );
            }

            else if ( setupType.equals( "createStrmAdmin" ) )
            {
              // redirect to the Streams administrator creation page
              hash.put( "event", "createStrmAdmin" );
              hash.put( "previousPage", "setupMain" );
              redirectURL = request.getContextPath() + URLUtil.getURL( "/console/database/dist/streams/setup", hash );
            }

            else if ( setupType.equals( "createq" ) )
            {

              // redirect to create queue page
              hash.put( "otype", "schema" );
              // Queue creation goes to the queue servlet's create event for a schema-level QUEUE
              // object.
              hash.put( "objectType", "QUEUE" );
              hash.put( "event", "create" );
              redirectURL = request.getContextPath() + URLUtil.getURL( "/console/database/dist/streams/queue", hash );
            }

            // Any other setup type leaves the URL empty and no redirect is made.
            if ( redirectURL != null && !redirectURL.equals( "" ) )
            {
              return new PageForward( redirectURL, true );
            }
          }
        }

      }
    }

    return null;
  }




  /**
   * Dispatches every event handleEvent did not take and returns the page to render. pageName
   * starts as the request's pageName, so branches that leave it alone show the current page again,
   * and a few branches return early. Events with no branch here go to the superclass's onEvent,
   * whose result is not used.
   */
  @Override
  public String onEvent (String event, PageInfo pageInfo)
      throws ServletException, IOException
  {

    if (s_log.isDebugEnabled())
      s_log.debug ("SetupController : onEvent -> IN");

    if (pageInfo == null)
      return null;

    HttpServletRequest oRequest = pageInfo.getServletRequest();
    String pageName = this.getReqParameter (oRequest, "pageName");

    try
    {
      oRequest.getSession();
      getReqParameter (oRequest, "pageNum");
      String source = getReqParameter (oRequest, "source");

      // No event, showOptions and continue all show the options page; the showErrDetails toggle is
      // cleared so the recovery page's detail view starts over on the next visit.
      if (event == null || event.trim().equals ("") || event.equals ("showOptions") || event.equals ("continue"))
      {
        //remove serializable hashtable showErrDetails from session
        this.removeCachedObject (pageInfo, "showErrDetails");
        return onShowOptions (pageInfo);
      }
      if (event.equals (RECOVER_FROM_PREV_ERROR))
      {
        return ERROR_RECOVERY_PAGE;
      }
      if (event.equals (FINISH))
        pageName = onFinish (pageInfo);
      else if (event.equals (SCHEDULE))
        pageName = onSchedule (pageInfo);
      else if (event.equals (CANCEL_SRC_DIROBJ))
        pageName = REPLN_OPT_PAGE;
      else if (event.equals (CANCEL_DEST_DIROBJ))
        pageName = REPLN_OPT_PAGE;
      else if (event.equals (CANCEL_EDIT_SCRIPT))
        pageName = cancelEditScript (pageInfo);
      else if (event.equals (SUBSET_TABLES))
        pageName = TABLE_RULE_SUBSET_TABLE;
      else if (event.equals (DELETEROW))
        pageName = getDeleteRowReturnPage (pageInfo);
      else if (event.equals("show"))
      {
        // Save values from form to the bean before switching to another page
        if (pageName != null && pageName.equals(REPLN_OPT_PAGE))
          this.saveForm(pageInfo);
        else
        {
          // On other pages, showing the exclude-table header saves the form only while the schema
          // exclusion header is open.
          if (source != null && source.equals("showExcludeTableHeaderID"))
          {
            Boolean schemaStat = (Boolean)getCachedObject (pageInfo, "showSchemaExcHeader");
            if (schemaStat != null && schemaStat.booleanValue())
              this.saveForm(pageInfo);
          }
        }
        // The header's source id loses its trailing ID to form the cache key, so showAdvRepOptID
        // becomes showAdvRepOpt, which setRequestAttributes reads to open that section.
        if (source != null && source.endsWith("ID"))
        {
          source = source.substring(0, source.length() - 2);
        }
        this.setCachedObject(pageInfo, source, new Boolean(true));
      }
      else if (event.equals("hide"))
      {
        if (source != null && source.endsWith("ID"))
        {
          source = source.substring(0, source.length() - 2);
        }
        // Hiding saves the form first, so values in the section being closed are kept on the bean.
        this.saveForm(pageInfo);
        this.setCachedObject (pageInfo, source, new Boolean(false));
      }
      else if (event.equals("change_capture_type"))
      {
        // handleProcessConfigPage saves the form itself and, for this event, returns the same page
        // without running its checks.
        pageName = handleProcessConfigPage(pageInfo);
      }
      else if (event.equals("change_dir_type"))
      {
        // Save values from form to the bean before switching to another page
        this.saveForm(pageInfo);
        // saveForm here rewrites the directory entries through setSrcDestDir for the new entry
        // mode; handleProcessConfigPage then saves again and returns the same page.
        pageName = handleProcessConfigPage(pageInfo);
      }
      else if (event.equals("editScripts"))
        pageName = onEditScript (pageInfo);
      else if (event.equals (SAVE_SCRIPTS_EVENT))
        pageName = SAVE_SCRIPTS_PAGE;
      else if (event.equals ("updateScripts"))
        pageName = onUpdateScript (pageInfo);
      else if (event.equals (CHANGE_CRITERIA))
        pageName = super.onEvent (event, pageInfo);
      else if (event.equals (SELECT_TABLE) || event.equals(SEARCH_TABLES))
      {
        // Both table LOV events remember previousPage and, while the schema exclusion header is
        // open, save the schema selections before leaving the page.
        previousPage = getReqParameter (oRequest, "previousPage");
        // Save values from form to the bean before switching to another page
        Boolean schemaStat = (Boolean)this.getCachedObject(pageInfo, "showSchemaExcHeader");
        if (schemaStat != null && schemaStat.booleanValue())
          this.saveForm(pageInfo);
        if (event.equals(SEARCH_TABLES))
        {
          String owner = getReqParameter(oRequest, "schema");
          String tableName = getReqParameter(oRequest, "tableName");
          // Owner normalization: a quoted owner keeps its case without the quotes, so "Hr" becomes
          // Hr, while an unquoted one is upper-cased, so hr becomes HR. A lone quote character
          // starts and ends with a quote but is too short, so it stays as it is.
          if(owner != null)
          {
            //if owner is surrounded by double quotes, preserve its caps and remove quotes.
            //otherwise it should be case insensitive compare, convert owner to upper case.
            if(owner.startsWith("\"") && owner.endsWith("\""))
            {
              if(owner.length() > 1)
              {
                owner = owner.substring(1, owner.length()-1);
              }
            }
            else
            {
              owner = owner.toUpperCase();
            }
          }
          //remove schema from table and do case-insensitive comparision.
          //if tablename is surrounded by double quotes, remove quoted and do
          //case sensitive comparision.
          if(tableName != null)
          {
            if(tableName.startsWith("\"")&& tableName.endsWith("\""))
            {
              if(tableName.length() > 1)
              {
                tableName = tableName.substring(1, tableName.length()-1);
              }
            }
            else
            {
              tableName = tableName.toUpperCase();
            }
            // Drops an owner prefix: SCOTT.EMP becomes EMP and a name with no dot stays whole;
            // tokens after the second are ignored, so A.B.C gives B.
            StringTokenizer tokens = new StringTokenizer(tableName, ".");
            if(tokens != null)
            {
              if(tokens.hasMoreTokens())
              {
                tokens.nextToken();
                if(tokens.hasMoreTokens())
                {
                  tableName = tokens.nextToken();
                }
              }
            }
          }
          // The table LOV list is refilled from a query by owner and table name; a SQLException is
          // shown but the LOV page still opens.
          StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
          try
          {
            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
            TableList tableLOVList = bean.getTableLOVList();
            tableLOVList.populate(handler.populateTableLOVList(getEMConnection(pageInfo), owner, tableName));
          }
          catch(java.sql.SQLException sqe)
          {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(oRequest));
            errors.put(rb.getString("ERROR"), sqe.toString());
            setErrorMessage(oRequest, "", "error", rb.getString("ERROR"), errors);
          }
        }

        pageName = TABLE_LOV_PAGE;
      }
      else if (event.equals (SHOW_SRC_DIR))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_SRC_DIR");

        // Source directory objects come from the current connection; an AdminObjectException is
        // only logged and leaves the existing list untouched.
        processType = "src_dir_obj";
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if(handler != null)
        {
          Vector data = null;
          try
          {
            data = handler.populateSrcDirObj(getEMConnection(pageInfo));
          }
          catch (AdminObjectException ex)
          {
            if (s_log.isDebugEnabled())
              s_log.debug ("Error getting DirectoryObjects at source database" + ex.toString());
          }
          if(data != null)
          {
            StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
            if(bean != null)
            {
              DOUIDataSource uiSource = (DOUIDataSource) (bean.getDirectoryDataSource());
              DODataSource ds = (DODataSource) (uiSource.getTwoDDataSource());
              ds.populateData(data);
            }
          }
        }
        pageName  = CONFIG_REP_DO_PAGE;
      }
      else if (event.equals (SHOW_DEST_DIR))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_DEST_DIR");

        StreamSetupBean bean = (StreamSetupBean)getBean (pageInfo);
        // Destination queries connect with SYS credentials when the wizard will create the
        // destination administrator, otherwise with the destination Streams administrator's
        // credentials.
        processType = "dest_dir_obj";
        if (bean != null)
        {
                // Grid Control looks up host, port and SID for the chosen destination target;
                // embedded DB Console uses the typed values and queries only when all three are
                // non-empty.
                if (isGridControl(pageInfo))
                {
            String targetDB = bean.getTarDB();
            if (targetDB != null)
            {
              StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
              if (handler != null)
              {
                String[] connectInfo = handler.getTargetInfo(targetDB, bean.getTargetType(pageInfo, targetDB), pageInfo);
                Vector data = null;
                   if(bean.getCreateDestStrmUser())
                   {
                           data = handler.populateDestDirObj(bean.getDestSYSUser(), bean.getDestSYSPwd(), connectInfo, bean);
                   }
                   else
                   {
                     data = handler.populateDestDirObj(bean.getDestStrmUser(), bean.getDestStrmPwd(), connectInfo, bean);
                   }
                DOUIDataSource uiSource = (DOUIDataSource) (bean.getDirectoryDataSource());
                DODataSource ds = (DODataSource) (uiSource.getTwoDDataSource());
                ds.populateData(data);
              }
            }
                }
                else
                {
                   String[] connectInfo = new String[3];
                   connectInfo[0] = bean.getDestHost();
                   connectInfo[1] = bean.getDestPort();
                   connectInfo[2] = bean.getDestSid();
            // query only when host, port and SID are all given
                   if (!connectInfo[0].equals("") && !connectInfo[1].equals("") &&
                       !connectInfo[2].equals(""))
            {
                   StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                       if (handler != null)
                       {
                   Vector data = null;
                   if(bean.getCreateDestStrmUser())
                   {
                           data = handler.populateDestDirObj(bean.getDestSYSUser(), bean.getDestSYSPwd(), connectInfo, bean);
                   }
                   else
                   {
                                 data = handler.populateDestDirObj(bean.getDestStrmUser(), bean.getDestStrmPwd(), connectInfo, bean);
                   }
                   DOUIDataSource uiSource = (DOUIDataSource) (bean.getDirectoryDataSource());
                   DODataSource ds = (DODataSource) (uiSource.getTwoDDataSource());
                   ds.populateData(data);
                       }
                }
                }
              }

          pageName  = CONFIG_REP_DO_PAGE;
      }
      else if (event.equals (SHOW_CAPTURE))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_CAPTURE");

        processType = "capture";
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if (handler != null)
        {
          Vector data = null;
          try
          {
            // The advanced options section is marked open so the replication page shows it again
            // when the LOV closes.
            setCachedObject(pageInfo, "showAdvRepOpt", new Boolean(true));

            StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

            if (bean.getUsingDownstream())
            {
              // Downstream capture lists capture processes at the downstream source, but only when
              // verifyDownstreamParams returns an empty table; Grid Control identifies that source
              // by target, DB Console by host, port and SID.
              Hashtable errors = verifyDownstreamParams (pageInfo);

              if (errors.isEmpty())
              {
                    if (isGridControl(pageInfo))
                    {
  	                  data = handler.getAllCaptureProcs(pageInfo, bean.getDwnSrcTarget(),
                                                                  handler.getTargetType(bean.getDwnSrcTarget(), pageInfo),
                                                                  bean.getDwnSrcUser(),
                                                                  bean.getDwnSrcPass(),
                                                                  bean.getDBName(),
                                                                  true);
                    }
                    else
                    {
  	                  data = handler.getAllCaptureProcs(bean.getDwnSrcHost(),
                                                                  bean.getDwnSrcPort(),
                                                                  bean.getDwnSrcSid(),
                                                                  bean.getDwnSrcUser(),
                                                                  bean.getDwnSrcPass(),
                                                                  bean.getDBName(),
                                                                  true);
                    }
              }
            }
            else
            {
              // Local capture lists processes at the request's own target using the source Streams
              // administrator's credentials.
              String target = getReqParameter(oRequest, "target");
              String type = getReqParameter(oRequest, "type");
              data = handler.getAllCaptureProcs(pageInfo, target, type, bean.getSrcStrmUser(), bean.getSrcStrmPwd(), bean.getDBName(), false);
            }
          }
          catch (SQLException ex)
          {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(oRequest));
            errors.put(rb.getString("ERROR"), ex.toString());
            setErrorMessage(oRequest, "", "error", rb.getString("ERROR"), errors);
            if (s_log.isDebugEnabled())
              s_log.debug("##### Exception getting processes " + ex.getMessage());
          }
          // setEventName marks the bean for the LOV page before the process rows are loaded into
          // its data source.
          if(data != null)
          {
               StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
               if(bean != null)
               {
                 bean.setEventName("configReplnLOV");
                 ProcsUIDataSource uiSource = (ProcsUIDataSource) (bean.getDataSource());
                 ProcsDataSource ds = (ProcsDataSource) (uiSource.getTwoDDataSource());
                 ds.populateData(data);
               }
          }
        }
         pageName = CONFIG_REP_LOV_PAGE;
      }
      else if (event.equals (SHOW_PROPAGATE))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_PROPAGATE");

        processType = "propagate";
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if(handler != null)
        {
          Vector data = null;
          try
          {
            // Propagations are read from the current connection; errors are only logged and the
            // existing list stays.
            data = handler.getAllPropagateProcs(getEMConnection(pageInfo));
          }
          catch (AdminObjectException ex)
          {
            if (s_log.isDebugEnabled())
              s_log.debug (ex);
          }
          if(data != null)
          {
            StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
            if(bean != null)
            {
              bean.setEventName("configReplnLOV");
              PropagateUIDataSource uiSource = (PropagateUIDataSource) (bean.getPropDataSource());
              PropagateDataSource ds = (PropagateDataSource) (uiSource.getTwoDDataSource());
              ds.populateData(data);
            }
          }
        }
        pageName = PROPAGATE_LOV_PAGE;
      }
      else if (event.equals (SHOW_APPLY))
      {
        if (s_log.isDebugEnabled())
          s_log.debug ("onEvent :: SHOW_APPLY");

        processType = "apply";
        StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
        if(bean != null)
        {
          bean.setEventName("configReplnLOV");
          // Apply processes are read at the destination under the same connection and credential
          // rules as showDestDirObj, passing whether a service name is used.
          if (isGridControl(pageInfo))
          {
            String targetDB = bean.getTarDB();
            if (targetDB != null)
            {
              StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
              if (handler != null)
              {
                String[] connectInfo = handler.getTargetInfo(targetDB, bean.getTargetType(pageInfo, targetDB), pageInfo);
                Vector data = null;

                if (bean.getCreateDestStrmUser())
                {
                  data = handler.getAllApplyProcs(bean.getDestSYSUser(), bean.getDestSYSPwd(), connectInfo, bean.isServiceNameUsed());
                }
                else
                {
                  data = handler.getAllApplyProcs(bean.getDestStrmUser(), bean.getDestStrmPwd(), connectInfo, bean.isServiceNameUsed());
                }
                ProcsUIDataSource uiSource = (ProcsUIDataSource) (bean.getDataSource());
                ProcsDataSource ds = (ProcsDataSource) (uiSource.getTwoDDataSource());
                ds.populateData(data);
              }
            }
          }
          else
          {
            String[] connectInfo = new String[3];
            connectInfo[0] = bean.getDestHost();
            connectInfo[1] = bean.getDestPort();
            connectInfo[2] = bean.getDestSid();
            // query only when host, port and SID are all given
            if (!connectInfo[0].equals("") && !connectInfo[1].equals("") &&
                !connectInfo[2].equals(""))
            {
              StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
              if (handler != null)
              {
                Vector data = null;

                if (bean.getCreateDestStrmUser())
                {
                  data = handler.getAllApplyProcs(bean.getDestSYSUser(), bean.getDestSYSPwd(), connectInfo, bean.isServiceNameUsed());
                }
                else
                {
                  data = handler.getAllApplyProcs(bean.getDestStrmUser(), bean.getDestStrmPwd(), connectInfo, bean.isServiceNameUsed());
                }
                ProcsUIDataSource uiSource = (ProcsUIDataSource) (bean.getDataSource());
                ProcsDataSource ds = (ProcsDataSource) (uiSource.getTwoDDataSource());
                ds.populateData(data);
              }
            }
          }
        }
        pageName = CONFIG_REP_LOV_PAGE;
      }
      else if (event.equals (CREATE_STRM_ADMN_USER) || event.equals(TARGET_LOV_SEL_EVENT) ||
               event.equals(CREATE_STRM_CONFIRM))
      {
         // All three administrator-form events close any private repository connection first and
         // then share handleCreateStrmUserPage.
         closeReposConn(pageInfo);
         pageName = handleCreateStrmUserPage(pageInfo);
      }
      else if (event.equals(DOWNLOAD_SETUP_SQL))
      {
        // The file itself is streamed by handleEvent through handleSaveOptions; this branch only
        // names the page used when that returned null.
        pageName = SUMMARY_PAGE;
      }
      else if (event.equals(STRM_SETUP))
      {
        pageName = onSetupStreams(pageInfo);
      }
      else if(event.equals(TABLE_SELECTED))
      {
        // pageName keeps the request's value, so the current object page is shown again with the
        // added tables.
        updateTableList(pageInfo);
      }
      else if (event.equals(CONFIG_DOWNSTREAM))
      {
        pageName = onConfigDownstream (pageInfo);
      }
      else if (event.equals ("change_downstrm_params"))
      {
        // Saving before onConfigDownstream makes the redisplayed page show the values just
        // submitted.
        saveDownstreamForm (pageInfo);
        pageName = onConfigDownstream (pageInfo);
      }
      else if(event.equals(OK_DOWNSTREAM))
      {
        // The private repository connection is closed once the downstream settings have been
        // checked.
        pageName = onOkDownstream(pageInfo);
        closeReposConn(pageInfo);
      }
      else if(event.equals(CANCEL_DOWNSTREAM))
      {
        // Cancel returns to the previousPage parameter, falling back to the replication options
        // page when it is blank.
        pageName = getReqParameter(oRequest, "previousPage");

        if(pageName == null || pageName.equals(""))
        {
          pageName = REPLN_OPT_PAGE;
        }
      }
      else if(event.equals(TARGET_LOV_EVENT) || event.equals(TARGET_SEARCH_EVENT))
      {
        try
        {
          // Selections are cleared so the LOV opens with nothing ticked; a SQLException is ignored
          // and the page still opens.
          TargetListDataSource dataSource = getCreateStrmAdminBean(pageInfo).getListOfTargets(pageInfo);
          if(dataSource != null)
          {
            dataSource.setSelectedItems(new Vector());
            dataSource.setSelectedIndexes(new Vector());
            dataSource.resetSelectedIndexes();
          }
        }
        catch(java.sql.SQLException sqe)
        {
        }

        pageName = TARGET_LOV_PAGE;
      }
      else if (event.equals("checkcontainment"))
        pageName = onCheckContainment (pageInfo);
      else if (event.equals ("handleLaunch"))
        try { return handleLaunch(pageInfo); }
        catch (SQLException exs)
        {
            // handleLaunch returns null after setting its own page forward, so a successful launch
            // makes onEvent return null; a SQLException is shown with the ApplyMsg texts and the
            // current page is returned.
            Hashtable errors = new Hashtable();
            errors.put("EXCEPTION", exs.getMessage());
            ResourceBundle rb = NLSUtil.getBundle (ApplyMsg.class.getName (), oRequest);
            setErrorMessage (oRequest, rb.getString("EXCEPTION"), "error", rb.getString("ERROR"), errors);
        }
      else if (event.equals(SEARCH_SCHEMAS))
        return onSchemaSearch (pageInfo);
      else
      // all other events are handled by the superclass
        super.onEvent (event, pageInfo);
    }
    catch (CheckFailedException qe)
    {
      // A name check failing in any branch above is reported as UNSUPPORTED_SQL_NAME and the
      // current page is shown.
      Hashtable errors = new Hashtable ();
      ResourceBundle rb = NLSUtil.getBundle (StrmSetupMsg.class.getName (), oRequest);
      String error = rb.getString ("UNSUPPORTED_SQL_NAME");
      setErrorMessage (oRequest, error, "error", rb.getString ("ERROR"), errors);
      if (s_log.isDebugEnabled())
        s_log.debug ("SQLException ", qe);
      return pageName;
    }
    if (s_log.isDebugEnabled())
      s_log.debug ("SetupController : onEvent -> OUT");
    return pageName;
  }


  /**
   * Checks the downstream capture values already saved on the bean, not the request, and returns
   * the errors table; with downstream capture off it returns an empty table. Missing values are
   * reported through setErrorMessage, and the log destination branch also puts its link text into
   * errors and sets msgUrls.
   */
  public Hashtable verifyDownstreamParams(PageInfo pageInfo) 
  {
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");

    Hashtable errors = new Hashtable();
    boolean hasError = false;

    ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request); 
    if (bean.getUsingDownstream())
    {
       if (bean.getDwnSrcUser() == null || bean.getDwnSrcUser().trim().equals(""))
       {
         hasError = true;
         String error = rb.getString("MISSING_DWNSRCUSER");
         setErrorMessage(request, error, "error", rb.getString("ERROR"), errors);
       }
      if (bean.getDwnSrcPass() == null || bean.getDwnSrcPass().trim().equals(""))
      {
         hasError = true;
         String error = rb.getString("MISSING_DWNSRCPASS");
         setErrorMessage(request, error, "error", rb.getString("ERROR"), errors);
      }
        
      // Grid Control needs the downstream target; DB Console needs host, port and SID, each
      // reported separately with its own fixed title.
      if (isGridControl(pageInfo))
      {
        if (bean.getDwnSrcTarget() == null || bean.getDwnSrcTarget().trim().equals(""))
        {
          hasError = true;
          String error = rb.getString("MISSING_DWNTAR");
          setErrorMessage(request, error, "error", "target is null", errors);
        }
       }
      else 
      {
        if (bean.getDwnSrcHost() == null || bean.getDwnSrcHost().trim().equals(""))
        {
          hasError = true;
          String error = rb.getString("MISSING_DWNTAR");
          setErrorMessage(request, error, "error", "host is null", errors);
        }
        if (bean.getDwnSrcPort() == null || bean.getDwnSrcPort().trim().equals(""))
        {
          hasError = true;
          String error = rb.getString("MISSING_DWNTAR");
          setErrorMessage(request, error, "error", "port is null", errors);
        }
        if (bean.getDwnSrcSid() == null || bean.getDwnSrcSid().trim().equals(""))
        {
          hasError = true;
          String error = rb.getString("MISSING_DWNTAR");
          setErrorMessage(request, error, "error", "sid is null", errors);
        } 
      }
      //check local parameters
      if(!hasError && !event.equals(SHOW_CAPTURE) &&
        ((bean.getLogArchiveDestParam() == null) ||
        (bean.getLogArchiveDestParam().equals(""))))
      {

        // Reached only when no value was missing, the event is not showCaptureProc and the bean
        // has no log archive destination parameter yet; the event parameter must be present for
        // that test.
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if(bean.getDwnDescriptor() != null)
        {
            String host = bean.getDwnDescriptor().getHostName();
            String port = bean.getDwnDescriptor().getPort();
            String service_name = bean.getDwnDescriptor().getServiceName();
            // The handler is asked for the log destination name using the downstream descriptor's
            // host, port and service name.
            String logParamUsed = handler.getLogDestName(getEMConnection(pageInfo), host,port, service_name);
            //No Log Archive Dest param is set: show a message with a link
            //to the current log parameters and preselect a default one
            if(logParamUsed == null || logParamUsed.equals(""))
            {
                MessageFormat msgFmt = new MessageFormat(rb.getString("LOG_PARAMS_NOT_SET"));
                Object[] args = new Object[1]; 
                // The message names the downstream source by target name in Grid Control and by
                // SID in DB Console.
                args[0] = (isGridControl(pageInfo)? 
                        bean.getDwnSrcTarget() :bean.getDwnSrcSid());

                String errmsg = msgFmt.format(args);

                setErrorMessage(request, errmsg, "error", rb.getString("ERROR"), errors);

                // A default destination is stored on the bean, and because the lookup above only
                // runs while that parameter is empty, the next attempt skips this branch.
                bean.setLogArchiveDestParam("LOG_ARCHIVE_DEST_STATE_1");

                String link = rb.getString("SHOW_CURR_LOG_PARAMS_SET");

                HashMap parameter = new HashMap();
                parameter.put("target", target);
                parameter.put("type", type);
                parameter.put("initParamName", "log_");
                parameter.put("event", "findParameter");
                // The back link returns to the setup options page; target and type come from the
                // fields set by an earlier handler.
                parameter.put("backURL", "/em/console/database/dist/streams/setup?event=showOptions&previousPage=dbMain&type=" + 
                        URLUtil.encode(type) + "&target=" + URLUtil.encode(target));
                Hashtable urls = new Hashtable();

                String url = URLUtil.getURL(request.getContextPath() +
                "/console/database/instance/initParameters", parameter);

                urls.put(link, url);
                errors.put(link, "");
                setReqAttribute(request, "msgUrls", urls);
 
            }
        }

      }
    }    
    return errors;
  }


  /**
   * Refills the schema list for the current page from a name search and returns that page.
   * Schema-rule setups search into the include list, others into the exclude list. The raw text is
   * echoed back as searchedSchema; a quoted name loses its quotes and keeps its case, so "Sales"
   * searches Sales, while sales searches SALES.
   */
  public String onSchemaSearch(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = getReqParameter(request, "pageName");
    try
    {
      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
	  StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      SchemaList schemalist = bean.isSchemaRule() ? bean
        .getIncludeSchemaDataSource() : bean.getExcludeSchemaDataSource();

      String schemaName = getReqParameter(request, "searchSchemaName");

      setReqAttribute(request, "searchedSchema", schemaName);
      
      if (schemaName != null)
      {
        if(schemaName.startsWith("\"") && schemaName.endsWith("\""))
        {
            if(schemaName.length() > 1)
                schemaName = schemaName.substring(1, schemaName.length()-1);
        }
        else
            schemaName = schemaName.toUpperCase();
      }

        // A null search name is passed to populateSchemaList unchanged.
        schemalist.populate(handler.populateSchemaList(
                getEMConnection(pageInfo), schemaName));
    }
    catch (AdminObjectException ex)
    {
      Hashtable errors = new Hashtable();
      errors.put("EXCEPTION", ex.toString());

      ResourceBundle rb = NLSUtil.getBundle(ApplyMsg.class.getName(),
        request);
      setErrorMessage(request, rb.getString("EXCEPTION"), "error", rb
        .getString("ERROR"), errors);
    }

    return pageName;
  }


  /**
   * Shows the downstream page with radio values taken from the bean: dwnmode realtime or
   * archivedlog, assignlogmode implicitlog or explicitlog, srcdbtype targetdb or otherdb. Marking
   * configDownstream makes onFinish skip script pre-generation and the schedule page render
   * isdownstream true.
   */
  private String onConfigDownstream(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    if (bean != null)
    {
      String dwnmode = bean.isRealTime() ? "realtime" : "archivedlog" ; 
      setReqAttribute(request, "dwnmode", dwnmode);
      setReqAttribute(request, "isrealmode", new Boolean(bean.isRealTime()));      
      
      String assignlogmode = bean.isImplicitLogFile() ? "implicitlog" : "explicitlog" ; 
      setReqAttribute(request, "assignlogmode", assignlogmode);      
      
      setReqAttribute(request, "configlogparams", new Boolean(bean.isConfigLogParams()));
      setReqAttribute(request, "noConfiglogparams", new Boolean(!bean.isConfigLogParams()));
        
      String srcdbtype = bean.isSrcDbATarget() ? "targetdb" : "otherdb" ; 
      setReqAttribute(request, "srcdbtype", srcdbtype);      

     
      bean.setConfigDownstream(true);
    }
    
    return CONFIG_DOWNSTREAM_PAGE;
  }


  /**
   * Copies the downstream form into the bean without validating, so change_downstrm_params can
   * redisplay it; nothing is saved unless dwnmode was submitted.
   */
  private void saveDownstreamForm(PageInfo pageInfo) 
  {
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String dwnmode = getReqParameter(request, "dwnmode");
    String redofileloc = getReqParameter(request, "redofileloc");    
    String assignlogmode = getReqParameter(request, "assignlogmode");
    String dwnsrctarget =  request.getParameter("dwnsrctarget");
    String dwnsrcuser = getReqParameter(request, "dwnsrcuser");
    String dwnsrcpass = getReqParameter(request, "dwnsrcpass");

    String configlogparams = getReqParameter(request, "configlogparams");
    String logparamname = getReqParameter(request, "logparamname");

    String captureName = getReqParameter(request, "capture_name");
    
    String dwnhost = getReqParameter(request, "dwnsrchost");
    String dwnport = getReqParameter(request, "dwnsrcport");
    String dwnsid = getReqParameter(request, "dwnsrcsid");
    
    if (bean != null && dwnmode != null )
    {
      bean.setConfigDownstream(true);
      
      bean.setRealTime(("realtime".equals(dwnmode) ? true : false ));
      bean.setStandbyRedoLoc(redofileloc);
      bean.setCaptureName(captureName);
      // The implicit-log choice is read only in archived-log mode; in real-time mode the bean
      // keeps its previous setting.
      if (!bean.isRealTime())
      {
        bean.setImplicitLogFile(("implicitlog".equals(assignlogmode) ? true : false ));
      }
      //source database as target
      bean.setSrcDbATarget(true);
      bean.setDwnSrcUser(dwnsrcuser);
      bean.setDwnSrcPass(dwnsrcpass);
      
      if (isGridControl(pageInfo))
      {
        // In Grid Control a quoted target name is stored without its quotes; in DB Console the
        // typed host, port and SID are stored instead.
        if (SearchKeyUtils.isDoubleQuoted (dwnsrctarget))
          dwnsrctarget = SearchKeyUtils.stripDoubleQuotes (dwnsrctarget);
               
        bean.setDwnSrcTarget(dwnsrctarget);
      }
      else 
      {
          bean.setDwnSrcHost(dwnhost);
          bean.setDwnSrcPort(dwnport);
          bean.setDwnSrcSid(dwnsid);
      }
      // A non-empty configlogparams turns log configuration on with the submitted parameter name;
      // otherwise it is turned off but the stored name is left as it was.
      if(configlogparams != null && !configlogparams.equals(""))
      {
          bean.setConfigLogParams(true);
          bean.setLogArchiveDestParam(logparamname);
      }
      else
          bean.setConfigLogParams(false);                        
    }
  }


  /**
   * Validates and applies the downstream page, returning SCHEDULE_PAGE when every check passes and
   * CONFIG_DOWNSTREAM_PAGE with errors otherwise. User, password and standby redo location are
   * required, plus the downstream target in Grid Control or host, port and SID in DB Console. The
   * source, through the current connection, and the downstream database, through a new connection,
   * must both have a recovery destination set.
   */
  private String onOkDownstream(PageInfo pageInfo) 
  {
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String dwnmode = getReqParameter(request, "dwnmode");
    String redofileloc = getReqParameter(request, "redofileloc");    
    String assignlogmode = getReqParameter(request, "assignlogmode");
    String dwnsrctarget =  getReqParamAfterYank(request, "dwnsrctarget", true);
    String dwnsrcuser = getReqParameter(request, "dwnsrcuser");
    String dwnsrcpass = getReqParameter(request, "dwnsrcpass");

    String configlogparams = getReqParameter(request, "configlogparams");
    String logparamname = getReqParameter(request, "logparamname");

    String captureName = getReqParameter(request, "capture_name");

    String dwnhost = getReqParameter(request, "dwnsrchost");
    String dwnport = getReqParameter(request, "dwnsrcport");
    String dwnsid = getReqParameter(request, "dwnsrcsid");

    Hashtable errors = new Hashtable();
    boolean hasError = false;

    ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request); 

    if ( dwnsrcuser == null || dwnsrcuser.trim().equals("") ) {
      errors.put("dwnsrcuser", rb.getString("MISSING_DWNSRCUSER"));
      hasError = true;
    }

    if ( dwnsrcpass == null || dwnsrcpass.trim().equals("") ) {
      errors.put("dwnsrcpass", rb.getString("MISSING_DWNSRCPASS"));
      hasError = true;
    }

    if ( redofileloc == null || redofileloc.trim().equals("") ) {
      errors.put("redofileloc", rb.getString("MISSING_REDOFILELOC"));
      hasError = true;
    }

   if (isGridControl(pageInfo))
   {
      if ((dwnsrctarget == null) || (dwnsrctarget.trim().equals("")))
      {
        errors.put("dwnsrctarget", rb.getString("MISSING_DWNTAR"));
        hasError = true;
      }
    }
    else {
        if ( dwnhost == null || dwnhost.trim().equals("") ) {
          errors.put("dwnhost", rb.getString("MISSING_DWNTAR"));
          hasError = true;
        }
        if ( dwnport == null || dwnport.trim().equals("") ) {
              errors.put("dwnport", rb.getString("MISSING_DWNTAR"));
              hasError = true;
        }
        if ( dwnsid == null || dwnsid.trim().equals("")  ) {
              errors.put("dwnsid", rb.getString("MISSING_DWNTAR"));
              hasError = true;
        }     
    }

	  StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
    boolean privUser = false;

    // The bean is updated only when dwnmode was submitted, but the required-field errors above
    // block either way.
    if (bean != null && dwnmode != null )
    {
      bean.setConfigDownstream(true);

      bean.setRealTime(("realtime".equals(dwnmode) ? true : false ));
      bean.setStandbyRedoLoc(redofileloc);
      try
      {
        // The source Streams administrator becomes the logged-in user with the connection's
        // password; a failure here sets an EXCEPTION message but not hasError.
        bean.setSrcStrmUser(getCurrentLoggedInDBUserName(pageInfo));
        bean.setSrcStrmPwd(getEMConnection(pageInfo).getPassword());
      }
      catch(Exception ex)
      { 
      	errors.put("EXCEPTION", ex.toString());
	      ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(),
        request);
	      setErrorMessage(request, rba.getString("EXCEPTION"), "error", rba
        .getString("ERROR"), errors);
      }
      bean.setCaptureName(captureName);
      if (!bean.isRealTime())
      {
        bean.setImplicitLogFile(("implicitlog".equals(assignlogmode) ? true : false ));
      }
      //source database as target
      bean.setSrcDbATarget(true);
      bean.setDwnSrcUser(dwnsrcuser);
      bean.setDwnSrcPass(dwnsrcpass);

      if (isGridControl(pageInfo))
      {
       // Grid Control resolves the unquoted target to host, port and SID, info indexes 0, 1 and 2;
       // without target and credentials the bean keeps its earlier connect values.
       if ((dwnsrctarget != null) && (dwnsrcuser != null) && (dwnsrcpass != null))
       {
            if(dwnsrctarget.startsWith("\"") && dwnsrctarget.endsWith("\""))
                dwnsrctarget = dwnsrctarget.substring(1, dwnsrctarget.length()-1);
            bean.setDwnSrcTargetType(handler.getTargetType(dwnsrctarget, pageInfo));
            boolean valid = false; 
            String[] dwndb = handler.getTargetInfo(dwnsrctarget, bean.getDwnSrcTargetType(), pageInfo);
            bean.setDwnSrcHost(dwndb[0]);
            bean.setDwnSrcPort(dwndb[1]);
            bean.setDwnSrcSid(dwndb[2]);
        }    
        bean.setDwnSrcTarget(dwnsrctarget);
      }
      else 
      {
        // DB Console downstream sources are always typed oracle_database.
        bean.setDwnSrcTargetType("oracle_database");
        bean.setDwnSrcHost(dwnhost);
        bean.setDwnSrcPort(dwnport);
        bean.setDwnSrcSid(dwnsid);
      }

       if(configlogparams != null && !configlogparams.equals(""))
       {
          bean.setConfigLogParams(true);
          bean.setLogArchiveDestParam(logparamname);
       }
       else
          bean.setConfigLogParams(false);
                                                                                        
      //check the flash recovery Dest    
      String srcRecDest = handler.getRecoveryDestSet(getEMConnection(pageInfo));
      ResourceBundle rbrec = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);

      // A missing or empty recovery destination at the source is an error keyed Source Database.
      if((srcRecDest == null)||(srcRecDest.equals("")))
      {
         errors.put("Source Database", rbrec.getString("RECOVERY_DEST_MSG"));
         hasError = true;
      }

      // Any failure while connecting or querying the downstream database is reported as an invalid
      // streams administrator. dwnConn is closed whether or not the recovery check finishes normally.
      EMConnection dwnConn = null; 
      try
      {
        //connect to the downstream database to check the user and password
        //and its flash recovery Dest
        if (isGridControl(pageInfo))
            dwnConn = handler.getConnection(pageInfo, dwnsrctarget, bean.getDwnSrcTargetType(), bean.getDwnSrcUser(), bean.getDwnSrcPass());
        else
            dwnConn = handler.getConnection(bean.getDwnDescriptor().getHostName(),
                                            bean.getDwnDescriptor().getPort(),
                                            bean.getDwnDescriptor().getServiceName(),
                                            bean.getDwnSrcUser(),
                                            bean.getDwnSrcPass());

        if(dwnConn != null)
        {
            // The same recovery destination check at the downstream database, keyed Downstream
            // Database.
            String dwnRecDest = handler.getRecoveryDestSet(dwnConn);
            if((dwnRecDest == null)||(dwnRecDest.equals("")))
            {
                errors.put("Downstream Database", rbrec.getString("RECOVERY_DEST_MSG"));
                hasError = true;   
            }
                dwnConn.close();
        }         
   
      }
      catch(Exception ex)
      {
        hasError = true;
        errors.put("Downstream Database", rb.getString("INVALID_STRM_ADMIN"));
        if(dwnConn != null)
        {
          try
          {
            dwnConn.close();
          }
          catch(Exception closeEx)
          {
          }
        }
      }
    }
    // The private repository connection is closed on every outcome.
    closeReposConn(pageInfo);
    if (hasError)
    {
      setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
      return CONFIG_DOWNSTREAM_PAGE;
    }
    return SCHEDULE_PAGE;
  }

  
  /**
   * Marks rows of ds as selected from the comma-separated indexes in
   * ToBeAddedSubComponentsIndexes. For 0,3,7 it passes {0, 3, 7}; a token that is not a number
   * leaves 0 in its slot, so 2,x passes {2, 0}. Nothing happens when the parameter or ds is null,
   * and an empty value passes an empty array.
   */
  private void setCurrentPageTableSelection(HttpServletRequest request, UIXDataSource ds) {
    String selectedValues = getReqParameter(request, "ToBeAddedSubComponentsIndexes");   
   
    if (selectedValues != null && ds != null) {
      StringTokenizer tokens = new StringTokenizer(selectedValues, ",");
   
      Vector v = new Vector();
     
      while (tokens.hasMoreTokens()) {
        try {
          v.add(tokens.nextToken());
        }
        catch(NullPointerException e) {
        }
      }
   
      int rows = v.size();   
      int[] selIndices = new int[rows];
   
      for (int i=0; i<rows; i++) {
        try {
          int row = (Integer.parseInt((String)v.get(i)));
          selIndices[i] = row;
        } catch (NumberFormatException e) {
        }
      }   
      ds.setSelected(selIndices); 
    }
  }


  /**
   * Copies the tables ticked in the table LOV into the list of the current object page: excluded
   * tables on the global and schema pages, included tables on the table page. Each selection is
   * SCHEMA.TABLE split at the dot, and each part loses surrounding quotes, so "Hr".EMP becomes
   * {Hr, EMP}. An unknown page name populates nothing.
   */
  private void updateTableList(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = getReqParameter(request, "pageName");
    try
    {
      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
      TableList tableList = null;
      
      if (GLOBAL_PAGE.equals(pageName))
      {
        tableList = bean.getExcludeTableGlobalRuleDataSource();        
      }
      else if (SCHEMA_PAGE.equals(pageName))
      {
        tableList = bean.getExcludeTableSchemaRuleDataSource();        
      }
      else if (TABLE_PAGE.equals(pageName))
      {
        tableList = bean.getIncludeTableDataSource();        
      }
      
      TableList ts = bean.getTableLOVList();
      if (ts != null)
      {
        setCurrentPageTableSelection(request, ts);
        Vector selectedTableList = ts.getSelectedTables();
        Vector v = new Vector();
        for (int i = 0; i < selectedTableList.size(); i++)
        {
          StringTokenizer tok = new StringTokenizer(
            (String)selectedTableList.get(i), ".");
          if (tok != null)
          {
            String schemaName = tok.nextToken();
            String tableName = tok.nextToken();
            String[] element = new String[2];
            if((schemaName != null) && 
                schemaName.startsWith("\"") && 
                 schemaName.endsWith("\""))
                element[0] = schemaName.substring(1, schemaName.length()-1);
            else
                element[0] = schemaName;

            if((tableName != null) && 
                tableName.startsWith("\"") && 
                 tableName.endsWith("\""))
                element[1] = tableName.substring(1, tableName.length()-1);
            else
                element[1] = tableName;

            v.addElement(element);
          }
        }
        if (tableList != null)
          tableList.populate(v);
      }

      // The unsupported-datatype check is allowed to run again because the table list changed.
      bean.setUnsupportedErrorShown(false);
    }
    catch (SQLException ex)
    {
      Hashtable errors = new Hashtable();
      errors.put("EXCEPTION", ex.toString());

      ResourceBundle rb = NLSUtil.getBundle(ApplyMsg.class.getName(),
        request);
      setErrorMessage(request, rb.getString("EXCEPTION"), "error", rb
        .getString("ERROR"), errors);
    }
  }

  
  /**
   * Asks the handler which chosen tables use datatypes it reports as unsupported; a non-empty
   * result is shown as an error listing them and makes this return true. A SQLException propagates
   * to the caller, checkForObjSelError, which shows it.
   */
  public boolean checkUnsupportedDatatypes(PageInfo pageInfo) throws SQLException
 {
    HttpServletRequest request = pageInfo.getServletRequest();

    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

    boolean containsUnsupported = false;
    
    Hashtable unsupportedTables = handler.checkUnsupportedDatatypes(bean);

    if (!unsupportedTables.isEmpty())
    {
      containsUnsupported = true;
      ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),
        request);
      setErrorMessage(request, rb.getString("UNSUPPORTED_DTT_MSG"), "error", rb
        .getString("UNSUPPORTED_DTT"), unsupportedTables);
    }

   
    return containsUnsupported;
  }


  /**
   * Action thats called on loading the controller page.
   * Determines page to be dispatched
   * @param pageInfo PageInfo
   * @return String for action on load for next page
   */
  private String onSetupStreams(PageInfo pageInfo)
  {
    // Starts a replication setup: records the invoking page for the cancel link, clears the cached
    // section flags, refuses a database not in archive log mode and picks the object page for
    // replType.
    HttpServletRequest request = pageInfo.getServletRequest();
    String dbMode   = "ARCHIVELOG";
    String invocationPage = getReqParameter(request, "previousPage");
    String pageName = getReqParameter(request, "pageName");
    String repType = getReqParameter(request, "replType");

    target = getReqParameter(request, "target");
    type   = getReqParameter(request, "type");

    ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);

    // invocationPage is reset and then set from previousPage; setCancelURL reads it to decide
    // where Cancel leads.
    removeCachedObject(pageInfo,"invocationPage");
    // Clear the cached display flags so that the Advanced
    // replication options are not shown by default.
    removeCachedObject(pageInfo,"showAdvRepOpt");
    removeCachedObject(pageInfo,"showSchemaExcHeader");
    removeCachedObject(pageInfo,"showExcludeTableHeader");
    removeCachedObject(pageInfo,"showObjList");
    removeCachedObject(pageInfo,"showAdvSumOpt");
    removeCachedObject(pageInfo,"showErrDetails");

    if (invocationPage != null)
    {
      setCachedObject(pageInfo,"invocationPage", invocationPage);
    }

    // check whether db is non-archive mode?
    // If so, return to the options page with an error msg.
    if (!isArchiveLogMode(pageInfo))
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", rb.getString("CONFIG_PROBLEM_MSG"));
      setReqAttribute(request, "errors", errors);

      // Add link
      String link = rb.getString("ENABLE_ARCHIVE_LOG_MODE");

      HashMap  parameter = new HashMap();
      parameter.put("target", target);
      parameter.put("type", type);

      Hashtable urls = new Hashtable();
      String url = URLUtil.getURL(request.getContextPath()+
                        "/console/database/instance/recovery", parameter);
      urls.put(link, url);
      errors.put(link, "");
      setReqAttribute(request, "msgUrls", urls);

      // In this case a full setup options URL is returned in place of a page name.
      Hashtable map = new Hashtable();

      map.put("target", getReqParameter(request, "target"));
      map.put("type", getReqParameter(request, "type"));
      map.put("event", "showOptions");
      map.put("previousPage", "dbMain");

      return URLUtil.getURL(request.getContextPath() +
                                           "/console/database/dist/streams/setup",
                                           map);
    }

    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

    // replType global, schema, table and tts map to their pages, global using the same page in
    // both console modes; an unknown non-empty value keeps the request's pageName and a blank one
    // gives WIZARD_PAGE1.
    if (repType != null && !repType.equals(""))
    {
        if (repType.equals("global"))
        {
            if (isGridControl(pageInfo))
            {
                pageName = GLOBAL_EXCLUDE_PAGE;
            }
            else
            {
               pageName = GLOBAL_EXCLUDE_PAGE;
            }
        }
        else if (repType.equals("schema"))
        {
            pageName = SCHEMA_PAGE;
        }
        else if (repType.equals("table"))
        {
            pageName = TABLE_PAGE;
        }
        else if (repType.equals("tts"))
        {
            pageName = TTS_PAGE;
        }
    }
    else
    {
         pageName = WIZARD_PAGE1;

    }

     // The replication mode is stored even when replType is null.
     bean.setReplicationMode(repType);

    return pageName;
  }


  /**
   * Streams the setup script to the browser as a UTF-8 text attachment named by SETUPFILE and
   * returns a handled PageForward so no page is rendered; other events return null. On failure the
   * writer is closed, the error is cached as saveScriptError, which the next review page render
   * shows once, and null lets normal processing continue.
   */
  private PageForward handleSaveOptions(PageInfo pageInfo)
                  throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletResponse response = pageInfo.getServletResponse();
    PrintWriter out = null;
    if (sqlGen == null)
    {
        sqlGen = StreamSetupSQLGenerator.getInstance();
    }
    try
     {

      String content = null;
      String fname = null;

      String event = request.getParameter("event");
      if(s_log.isDebugEnabled()) 
       {
         s_log.debug("SetupController :: handleSaveOptions");
         s_log.debug("Event is : " + event); 
         s_log.debug("#####################################");
       }

      ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),
                         request);
      StreamSetupBean bean  = (StreamSetupBean)getBean(pageInfo);
           	
      if(s_log.isDebugEnabled()){ s_log.debug("Got the bean :: " + bean); }
                
      String srcVersion  = bean.getSrcVersion();
      String dstVersion   = bean.getDestVersion();
      boolean is10g       = false;

      if(isVersionEqualOrHigherTo10g(srcVersion) &&
         isVersionEqualOrHigherTo10g(dstVersion))
      { is10g = true; }
       
      if (event.equals(DOWNLOAD_SETUP_SQL))
      {
        if (bean != null)
        {
          fname = rb.getString("SETUPFILE");
  	  response.setContentType("text/plain; charset=UTF-8");
          response.setHeader("Content-Disposition", "attachment; filename=" + fname);
              
	  bean.setPageInfo(pageInfo);
	  
          // Sources at 10.2 or later with destinations at 10.0 or later get
          // getReplicationSetupScript writing straight into the response; others get the older
          // generator's string written in one piece.
          if ( (VersionUtil.compareVersion(srcVersion,"10.2")>=0) &&
	       (VersionUtil.compareVersion(dstVersion,"10.0")>=0))
          {
	     OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
	    out = new PrintWriter(osw);
            bean.setSetupScriptName(null);
            sqlGen.getReplicationSetupScript(bean, out);
            out.flush();
            out.close();
            out = null;
          }
          else
          {
            OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
            out = new PrintWriter(osw);
            /* Call the SQL Generator passing it the bean with pageInformation set
             ** and the flag indicating not to put any warnings in place of the script
             */
            content = sqlGen.getReplicateSQLFor101OrBelow(bean,pageInfo,false);
	    out.write(content);
            out.flush();
            out.close();
            out = null;
            }

            // mark the request as handled after the download
            PageForward p = new PageForward();
            p.setHandled(true);
            p.setRedirect(false);
            p.setPath(null);
            return p;
	}
      }
      else
      {
        return null;
      }
      return null;
    }
    catch(Exception ex)
    {
      response.setHeader("Content-Disposition", null);
      if (out != null)
      {
       out.close();
      }
      out = null;
      if(s_log.isDebugEnabled()){ s_log.debug("###### Exception in save script : ", ex); }
      // show the original page with error
      setReqAttribute(request, "event", CANCEL_EDIT_SCRIPT);
      s_log.debug("SQLException ", ex);
      ResourceBundle rb1 =  ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
      Hashtable errors = new Hashtable();
      errors.put( rb1.getString("ERROR"), ex.toString());
      setErrorMessage(request, "", "error", "ERROR", errors);
      // Cached so the review page shows the error on its next render and then removes it.
      setCachedObject(pageInfo,"saveScriptError", errors);
      return null;
    }
  }


  /**
   * Front door for each request: continue and downloadSetupSql first go to handleContinue and
   * handleSaveOptions. When those return null, or for any other event, the superclass's
   * handleEvent runs, and if validateFileNameState then rejects the page file, the user is
   * redirected to the database home page with OBJECT_TIMEOUT_MSG, target and type.
   */
  @Override
  public PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    String event = pageInfo.getServletRequest().getParameter("event");
    PageForward p1 = null;
    if (event != null && event.equals("continue"))
    {
      p1 = handleContinue(pageInfo);
    }
    else if (event != null && event.equals(DOWNLOAD_SETUP_SQL)) 
    {
      p1 = handleSaveOptions(pageInfo);
    }
    if (p1 == null){

      PageForward p =  super.handleEvent(pageInfo);
      
      String pname = pageInfo.getFileName();
      String forwardURL ="";
      HashMap forwardMap = new HashMap();

      String msg = null;
      if (msg != null)
      {

        NLSUtil.getBundle(DBObjectMsg.class.getName(),pageInfo.getServletRequest());

        forwardMap.put("timeout_msg", msg);
        forwardMap.put("event","doLoad");
        forwardMap.put("ctxType", "Databases");
        forwardURL = LinkingUtil.getHomepageURL(pageInfo.getServletRequest(), URLUtil.encode(pageInfo.getServletRequest().getParameter("type")), forwardMap);

        return new PageForward((ParamUtil.appendParams(forwardURL, "target, type", pageInfo.getServletRequest())), true);
      }
      if (!validateFileNameState(pname,pageInfo)){
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),pageInfo.getServletRequest());
        forwardMap.put("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
        forwardMap.put("event","doLoad");
        forwardMap.put("ctxType", "Databases");
        String type = pageInfo.getServletRequest().getParameter("type");
        String target =pageInfo.getServletRequest().getParameter("target");
        forwardMap.put("type",type);
        forwardMap.put("target",target);

        forwardURL = LinkingUtil.getHomepageURL(pageInfo.getServletRequest(), URLUtil.encode(type), forwardMap);
        return new PageForward((ParamUtil.appendParams(forwardURL,"target, type" , pageInfo.getServletRequest())), true);

      }
      return p;
    }
    return p1;
  }



  /**
   * Handles goto requests: wizard navigation moves forward with validation or back without it,
   * summary panes scroll, and every other source goes to the superclass.
   */
  @Override
  protected String  handleGoto( PageInfo pageInfo ) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Both names start as the request's pageName, so a handler that picks no other page leaves the
    // user where they are.
    String currentPageName  = getReqParameter(request, "pageName");
    String nextPageName     = getReqParameter(request, "pageName");
    String source           = getReqParameter(request, "source");

    /* If the source is the wizard navigation pane, then handle a move from one page to another */
    if((source != null) && (WIZARDNAV.equals(source)))
    {
      // This is a wizard move

      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

      if(bean != null)
      {
        bean.setPageInfo(pageInfo);
      }

      // Backward moves skip validation and go straight to the page of the requested step.
      if(isBackwardMove(pageInfo))
      {
        // If its a backward move, then transition to the previous page
        nextPageName = getPreviousPage(pageInfo);
      }
      else
      {
       // Forward moves validate the page being left through its handler, which returns the next
       // page on success or the current page with errors; pages not listed here stay put.
       if ( (SCHEMA_PAGE.equals(currentPageName)) ||
            (TABLE_PAGE.equals(currentPageName)) ||
            (GLOBAL_EXCLUDE_PAGE.equals(currentPageName)) )
       {
         nextPageName = handleObjectsPage(pageInfo);
         // Clearing DestCredsWarning makes handleCredsPage check the destination administrator
         // again on the next destination step.
         removeCachedObject(pageInfo,"DestCredsWarning");
       }
       else if ( (DEST_OPT_PAGE.equals(currentPageName)) ||
                 (DEST_OPT_DBC_PAGE.equals(currentPageName)) )
       {
         nextPageName  = handleCredsPage(pageInfo);
       }
       else if(REPLN_OPT_PAGE.equals(currentPageName))
       {
         nextPageName = handleProcessConfigPage(pageInfo);
       }
       else if(TTS_PAGE.equals(currentPageName))
       {
          nextPageName = handleTTSPage(pageInfo);
          
       }
       else if(SCHEDULE_PAGE.equals(currentPageName))
       {
         nextPageName = handleSchedulePage(pageInfo);
         
       }
      }
      // Release the repository connection when leaving the current page.

      if(currentPageName != null && nextPageName != null && !currentPageName.equals(nextPageName))
      {
        closeReposConn(pageInfo);
      }
      return nextPageName;
    }
    else if((source != null) && ("excludedSchemasPane".equals(source) || (source.equals("selectedObjectPane")) || (source.equals("excludedTablesPane"))))
    {
      // Pane scrolling on the review page: versions are refreshed and sameVersion recomputed, then
      // value, a 1-based row number, becomes the first visible row, so value 11 shows from index
      // 10. Non-numeric values are ignored and the review page is returned.
      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

      if(bean != null)
      {
       bean.setPageInfo(pageInfo);
       StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

       if(handler == null)
       {
         return null;
       }
       if(bean.isGridControl())
       {
        handler.populateTargetVersions(pageInfo, bean);
       }
       else
       {
        handler.populateTargetVersionsForDBCMode(pageInfo, bean);
       }

        if ((bean.getSrcVersion() != null) && bean.getSrcVersion().equals(bean.getDestVersion()))
        {
          bean.setSameVersion(true);
        }
        else
        {
          bean.setSameVersion(false);
        }


        if(source != null && source.equals("selectedObjectPane"))
        {
          SimpleTableUIDataSource uids = bean.getSelectedObjectPane();
          String value = getReqParameter(request, "value");

          if(bean != null )
          {
            if( (value != null && !value.equals("")) && uids != null)
            {
              try {
                int rowIndex = Integer.parseInt(value)-1;
                uids.setIndexOfFirstVisibleRow(rowIndex);
              } catch(NumberFormatException e) {
                // Just fall through
              }
            }
           }
        }
        else if(source != null && source.equals("excludedSchemasPane"))
        {
          SimpleTableUIDataSource uids = bean.getExcludedSchemasPane();
          String value = getReqParameter(request, "value");

          if(bean != null )
          {
            if( (value != null && !value.equals("")) && uids != null)
            {
              try {
                int rowIndex = Integer.parseInt(value)-1;
                uids.setIndexOfFirstVisibleRow(rowIndex);
              } catch(NumberFormatException e) {
                // Just fall through
              }
            }
           }
        }
        else if(source != null && source.equals("excludedTablesPane"))
        {
          SimpleTableUIDataSource uids = bean.getExcludedTablesPane();
          String value = getReqParameter(request, "value");

          if(bean != null )
          {
            if( (value != null && !value.equals("")) && uids != null)
            {
              try {
                int rowIndex = Integer.parseInt(value)-1;
                uids.setIndexOfFirstVisibleRow(rowIndex);
              } catch(NumberFormatException e) {
                // Just fall through
              }
            }
           }
        }

       }

      return SUMMARY_PAGE;
    }

    // Any other goto source is left to the superclass.
    return super.handleGoto(pageInfo);
  }


  /**
   * Action thats called for handling TTS  page
   * @param pageInfo PageInfo
   * @return String for action on load for next page
   */
  private String handleTTSPage(PageInfo pageInfo)
  {
    // Records the tablespace selection and moves to the destination step. The trailing list
    // arrives as names separated by semicolons, and available tablespaces are the originals minus
    // the selected ones: for originals SYSAUX, USERS, TOOLS with USERS;TOOLS selected, available
    // becomes SYSAUX alone.
    HttpServletRequest request = pageInfo.getServletRequest();
    String TS = getReqParameter(request, "Tablespaces:trailing:items");
    Vector selTS = new Vector();
    Vector avlTS = new Vector();
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    StringTokenizer tokenizer = new StringTokenizer(TS, ";");

    while(tokenizer.hasMoreTokens())
    {
      selTS.addElement(tokenizer.nextToken());
    }

    bean.setSelectedTS(selTS);

    Vector origTS = bean.getOriginalTS();

    for(int i=0; i<origTS.size(); i++)
    {
      avlTS.addElement((String)origTS.elementAt(i));
    }

    for(int i=0; i<selTS.size(); i++)
    {
      String data = (String)selTS.elementAt(i);
      avlTS.removeElement(data);
    }

    bean.setAvailableTS(avlTS);
    // go to the error page if the object selection check reports one
    String errPage = checkForObjSelError(pageInfo);
    if (errPage == null)
    {
     // The destination page depends on the console mode.
     if(isGridControl(pageInfo))
     {
        return DEST_OPT_PAGE;
     }
     else
     {
        return DEST_OPT_DBC_PAGE;
     }
    }
    else
    {
        return errPage;
    }
    
  }


  /**
   * Stores the tablespace selection through handleTTSPage, whose returned page is ignored, then
   * asks TTSCommandHandler whether the selected set is self-contained. Names are joined with a
   * trailing comma, such as USERS,TOOLS, ; a non-empty answer is shown as containment text and an
   * empty one as IS_SELF_CONT. The TTS page is always returned.
   */
  private String onCheckContainment(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
       // store the selected tablespaces in the bean
       handleTTSPage(pageInfo);
       StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

      if(bean != null)
      {
        StringBuffer availTs = new StringBuffer();
        Vector v = bean.getSelectedTS();
        for(int i=0;i<v.size(); i++)
        {
          Object ts = v.elementAt(i);

          availTs.append(ts.toString() + ",");
        }
        if ((availTs != null) && (availTs.length() > 0))
        {

          TTSCommandHandler handler = TTSCommandHandler.getInstance();

          String containment= handler.checkContainment(getEMConnection(pageInfo), availTs.toString());
          if(containment != null && !containment.equals("")){
            setReqAttribute(request,"containment",containment);
          }else{
            ResourceBundle rbtts = ResourceBundle.getBundle(TTSMsg.class.getName(), NLSUtil.getClientLocale(request));
            setReqAttribute(request,"containment",rbtts.getString("IS_SELF_CONT"));
          }
       }
       else
       {
         Hashtable errors = new Hashtable();
         ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),request);
         setErrorMessage(request, rb.getString("NO_TTS_SELECTED"), "error", rb.getString("ERROR"), errors);
       }
      }
    }
    catch(AdminObjectException adex)
    {
      if(s_log.isDebugEnabled()){ s_log.debug("SQLException ", adex);}
      ResourceBundle rb =  ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
      Hashtable errors = new Hashtable();
      errors.put( rb.getString("ERROR"), adex.toString());
      setErrorMessage(request, "", "error", "ERROR", errors);
    }

    return TTS_PAGE;
  }


  /**
   * Action thats called for handling schema or global or table rule page
   * @param pageInfo PageInfo
   * @return String for action on load for next page
   */
  private String handleObjectsPage(PageInfo pageInfo)
  {
    // Saves the object page for the rule type and chooses the destination page. In Grid Control
    // the selection check runs only for connections at 10.1.0 or later, while DB Console always
    // runs it; a failed check returns the current page.
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

    if(bean.isGlobalRule() || bean.isSchemaRule())
    {
       saveSchemaPage(pageInfo);
    }
    else if(bean.isTableRule())
    {
       saveTablePage(pageInfo);
    }
    if(isGridControl(pageInfo))
    {
      boolean is10g = getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0");

      if(is10g)
      {
        // go to the error page if the object selection check reports one
        String errPage = checkForObjSelError(pageInfo);
        if (errPage == null)
        {
            return DEST_OPT_PAGE;
        }
        else
        {
            return errPage;
        }
      }
      else
      {
      return DEST_OPT_PAGE;
      }
    }
    else
    {
      // go to the error page if the object selection check reports one
      String errPage = checkForObjSelError(pageInfo);
      if (errPage == null)
      {
          return DEST_OPT_DBC_PAGE;
      }
      else
      {
          return errPage;
      }
    }
  }

    /**
     * Copies the submitted form of the current page into the setup bean without validating. On the
     * replication options page, or for any showCaptureProc request, directory entries are always
     * saved and advanced options when saveAdvOpts allows; the object pages save their schema or
     * table choices.
     */
    private void saveForm(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();
        String pageName = getReqParameter(req, "pageName");
        String eventName = getReqParameter(req, "event");
        StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);

        if (bean != null && pageName != null) {
            String srcDirObj = null;
            String destDirObj = null;

            bean.setPath(req.getContextPath());

            String tempTarget = getReqParameter(req, "target");
            String tempType = getReqParameter(req, "type");

            // Target name and type are replaced only when both are in the request.
            if (tempTarget != null && tempType != null) {
                bean.setTargetName(tempTarget);
                bean.setTargetType(tempType);
            }

            bean.setPageInfo(pageInfo);
            if (pageName.equals(REPLN_OPT_PAGE) || SHOW_CAPTURE.equals(eventName)) {
                boolean saveAdvOpts = true;
                srcDirObj = getReqParameter(req, "src_dir_obj");
                destDirObj = getReqParameter(req, "dest_dir_obj");
                String isDirObj = getReqParameter(req, "sel_dir_obj");

                removeCachedObject(pageInfo, "DestCredsWarning");

                bean.setSourceDirectoryObject(srcDirObj);
                bean.setDestDirectoryObject(destDirObj);
                // On goto the advanced fields are read only if that section was open; absent
                // checkboxes below are stored as false and absent names as null, so reading a
                // closed section would wipe the bean's values.
                if (eventName != null && eventName.equalsIgnoreCase("goto")) {
                    Boolean showState = (Boolean) getCachedObject(pageInfo, "showAdvRepOpt");

                    if (showState == null) {
                        saveAdvOpts = false;
                    } else {
                        saveAdvOpts = showState.booleanValue();
                    }
                } else if (eventName != null && eventName.equals("show")) {
                    String source = getReqParameter(req, "source");
                    // Opening the advanced section submits a form without its fields, so they are
                    // not read.
                    if (source != null && source.equals("showAdvRepOptID")) {
                        saveAdvOpts = false;
                    }
                } else if ("change_dir_type".equals(eventName)) {
                    // sel_dir_obj on, in any case, switches to directory-object entry and an
                    // absent box to path entry; setSrcDestDir then rewrites both entries for the
                    // new mode.
                    if (isDirObj == null) {
                        bean.setIsUsingDirObject(false);
                    } else {
                        boolean dirObj = isDirObj.equalsIgnoreCase("on");
                        bean.setIsUsingDirObject(dirObj);
                    }

                    Boolean showState = (Boolean) getCachedObject(pageInfo, "showAdvRepOpt");

                    if (showState == null) {
                        saveAdvOpts = false;
                    } else {
                        saveAdvOpts = showState.booleanValue();
                    }

                    setSrcDestDir(bean, pageInfo);
                }

                if (saveAdvOpts) {
                    String dml = getReqParameter(req, "dml_changes");
                    String ddl = getReqParameter(req, "ddl_changes");
                    String bidir = getReqParameter(req, "bidirectional");
                    String capture_name = getReqParameter(req, "capture_name");
                    String prop_name = getReqParameter(req, "prop_name");
                    String apply_name = getReqParameter(req, "apply_name");

                    String captureType = getReqParameter(req, "capture_type");
                    String downstreamTarget = req.getParameter("dwnsrctarget");
                    String dwnSrcUser = getReqParameter(req, "dwnsrcuser");
                    String dwnSrcPass = getReqParameter(req, "dwnsrcpass");
                    String logparamname = getReqParameter(req, "logparamname");
                    String dwnhost = getReqParameter(req, "dwnsrchost");
                    String dwnport = getReqParameter(req, "dwnsrcport");
                    String dwnsid = getReqParameter(req, "dwnsrcsid");

                    // Save advanced options
                    if (dml != null) {
                        // Checkbox fields count as on only for the value on, ignoring case; an
                        // absent field means off.
                        bean.setDMLChanges(dml.equalsIgnoreCase("on"));
                    } else {
                        bean.setDMLChanges(false);
                    }

                    if (ddl != null) {
                        bean.setDDLChanges(ddl.equalsIgnoreCase("on"));
                    } else {
                        bean.setDDLChanges(false);
                    }

                    if (bidir != null) {
                        bean.setBidirectional(bidir.equalsIgnoreCase("on"));
                    } else {
                        bean.setBidirectional(false);
                    }

                    // A capture name also sets the source queue name, so CAP1 gives CAP1_QUEUE,
                    // and a blank one clears both; apply names set the destination queue the same
                    // way.
                    if (capture_name != null && !capture_name.trim().equals("")) {
                        bean.setCaptureName(capture_name);
                        bean.setSrcQueueName(bean.getCaptureName() + "_QUEUE");
                    } else {
                        bean.setCaptureName(null);
                        bean.setSrcQueueName(null);
                    }
                    if (prop_name != null && !prop_name.trim().equals("")) {
                        bean.setPropagateName(prop_name);
                    } else {
                        bean.setPropagateName(null);
                    }

                    if (apply_name != null && !apply_name.trim().equals("")) {
                        bean.setApplyName(apply_name);
                        bean.setDestQueueName(bean.getApplyName() + "_QUEUE");
                    } else {
                        bean.setApplyName(null);
                        bean.setDestQueueName(null);
                    }

                    // The capture type changes only on the change_capture_type event, so other
                    // submissions keep the current choice.
                    if ("change_capture_type".equals(eventName)) {
                        if ("downstream_capture".equals(captureType)) {
                            bean.setUsingDownstream(true);
                        }
                        if ("local_capture".equals(captureType)) {
                            bean.setUsingDownstream(false);
                        }
                    }

                    if (bean.getUsingDownstream()) {

                        // Downstream user and password are replaced only by non-empty values, so
                        // earlier entries survive submissions that lack them.
                        if (!(dwnSrcUser == null || dwnSrcUser.equals(""))) {
                            bean.setDwnSrcUser(dwnSrcUser);
                        }

                        if (!(dwnSrcPass == null || dwnSrcPass.equals(""))) {
                            bean.setDwnSrcPass(dwnSrcPass);
                        }

                        if (logparamname != null && !logparamname.equals("")) {
                            bean.setConfigLogParams(true);
                            bean.setLogArchiveDestParam(logparamname);
                        } else {
                            bean.setConfigLogParams(false);
                            bean.setLogArchiveDestParam(null);
                        }

                        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

                        if (isGridControl(pageInfo)) {

                            // Grid Control: a quoted target is stored without quotes and a blank
                            // one as null. The connect descriptor is rebuilt from target info only
                            // when target, user and password are all given and the info has at
                            // least three entries; otherwise the previous descriptor stays.
                            if (downstreamTarget != null && !downstreamTarget.trim().equals("")) {

                                // Strip surrounding quotes from the submitted target name

                                if (downstreamTarget != null && (downstreamTarget.startsWith("\"")) && downstreamTarget.endsWith("\"")) {
                                    bean.setDwnSrcTarget(downstreamTarget.substring(1, downstreamTarget.length() - 1));
                                } else {
                                    bean.setDwnSrcTarget(downstreamTarget);
                                }

                            } else {
                                bean.setDwnSrcTarget(null);
                            }

                            if (downstreamTarget != null && !downstreamTarget.trim().equals("")
                                    && (dwnSrcUser != null && !dwnSrcUser.equals("")) && (dwnSrcPass != null && !dwnSrcPass.equals(""))) {
                                // Get the hostname, port, sid
                                String[] connectInfo =
                                        handler.getTargetInfo(bean.getDwnSrcTarget(), handler.getTargetType(bean.getDwnSrcTarget(), pageInfo),
                                                pageInfo);

                                if (connectInfo != null && connectInfo.length >= 3) {
                                    DBDescriptor dwnSrcDescriptor = new DBDescriptor();
                                    dwnSrcDescriptor.setHostName(connectInfo[0]);
                                    dwnSrcDescriptor.setPort(connectInfo[1]);
                                    dwnSrcDescriptor.setServiceName(connectInfo[2]);
                                    bean.setDwnDescriptor(dwnSrcDescriptor);

                                }

                            }
                        } else {
                            // DB Console builds the descriptor from the typed host, port and SID
                            // on every save.
                            DBDescriptor dwnSrcDescriptor = new DBDescriptor();
                            dwnSrcDescriptor.setHostName(dwnhost);
                            dwnSrcDescriptor.setPort(dwnport);
                            dwnSrcDescriptor.setServiceName(dwnsid);

                            bean.setDwnDescriptor(dwnSrcDescriptor);

                            bean.setDwnSrcHost(dwnhost);
                            bean.setDwnSrcPort(dwnport);
                            bean.setDwnSrcSid(dwnsid);
                        }

                        try {
                            // The downstream source's global name is fetched only with a complete
                            // descriptor and credentials; validateProcNames counts destination
                            // apply processes by it. A SQLException is only logged, leaving the
                            // previous name.
                            if (bean.getDwnDescriptor() != null && bean.getDwnDescriptor().getHostName() != null
                                    && !bean.getDwnDescriptor().getHostName().equals("") && bean.getDwnDescriptor().getPort() != null
                                    && !bean.getDwnDescriptor().getPort().equals("") && bean.getDwnDescriptor().getServiceName() != null
                                    && !bean.getDwnDescriptor().getServiceName().equals("") && bean.getDwnSrcUser() != null
                                    && !bean.getDwnSrcUser().equals("") && bean.getDwnSrcPass() != null
                                    && !bean.getDwnSrcPass().equals("")) {
                                String dwnSrcGlobalName =
                                        handler.getDestGlobalName(bean.getDwnDescriptor(), bean.getDwnSrcUser(), bean.getDwnSrcPass(),
                                                bean.isServiceNameUsed(), bean.getDwnSrcTarget(), bean.getDwnSrcTargetType());
                                bean.setDwnSrcGlobalName(dwnSrcGlobalName);
                            }
                        } catch (SQLException sqlex) {
                            if (s_log.isDebugEnabled()) {
                                s_log.debug("Exception in SetupController:saveForm ::  " + CommonUtil.getSQLErrorMessage(sqlex));
                            }
                        }
                    } // if using downstream capture
                } // if saveAdvOpts
            } else if (SCHEMA_PAGE.equals(pageName) || TABLE_PAGE.equals(pageName) || GLOBAL_EXCLUDE_PAGE.equals(pageName)) {
                if (bean.isGlobalRule() || bean.isSchemaRule()) {

                    saveSchemaPage(pageInfo);
                } else if (bean.isTableRule()) {

                    saveTablePage(pageInfo);
                }
            }
        } // if bean != null
    } // saveForm


    /**
     * Validates the replication options page and returns SCHEDULE_PAGE, the current page for
     * change events, or the current page with errors. Checks run in order: directory entries,
     * process names or queue relationship, bidirectional prerequisites and then downstream
     * settings.
     */
    private String handleProcessConfigPage(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();
        String pageName = getReqParameter(req, "pageName");
        String nextPage = SCHEDULE_PAGE;
        String eventName = getReqParameter(req, "event");
        StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);
        Hashtable errors = new Hashtable();
        String srcDirObj = null;
        String destDirObj = null;
        ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), req);
        ResourceBundle rb2 = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(req));
        boolean hasError = false;

        if (bean != null) {
            // save form data
            saveForm(pageInfo);

            // get the directory objects from bean
            srcDirObj = bean.getSourceDirectoryObject();
            destDirObj = bean.getDestDirectoryObject();

            // go back to the process page if change events triggered from the page
            if ("change_capture_type".equals(eventName)) {
                nextPage = pageName;
            } else if ("change_dir_type".equals(eventName)) {
                nextPage = pageName;
            }

            if (SCHEDULE_PAGE.equals(nextPage)) {
                // Directory-object mode: both names are required, and both missing give one error
                // because they share a key. Each name is resolved to a path, the source through
                // the bean's connection and the destination through a fresh connection closed at
                // once; an unresolved name is an INVALID_DIROBJ error keyed by that name.
                if (bean.isUsingDirObject()) {
                    if (srcDirObj == null || srcDirObj.trim().equals("")) {
                        errors.put(rb.getString("DOBJ"), rb.getString("MISSING_DIROBJ"));

                        hasError = true;
                    }
                    if (destDirObj == null || destDirObj.trim().equals("")) {
                        errors.put(rb.getString("DOBJ"), rb.getString("MISSING_DIROBJ"));

                        hasError = true;
                    }

                    if ((srcDirObj != null) && (!srcDirObj.trim().equals("")) && (destDirObj != null) && (!destDirObj.trim().equals(""))) {
                        Connection destConn = null;

                        try {
                            String srcPath = null;
                            String destPath = null;

                            // Get the actual directory path using the directory object
                            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                            EMConnection srcConn = bean.getEMConnection();

                            if (srcConn != null) {
                                srcPath = handler.getDirectoryPath(srcConn, srcDirObj);
                            } else {
                                // Connection problems are added without setting hasError; they
                                // still block, because any entry in errors stops the move at the
                                // end.
                                errors.put(rb.getString("CONN_PROBLEM"), rb.getString("DB_CONN_ISSUE"));
                            }

                            if (srcPath == null || srcPath.trim().equals("")) {
                                errors.put(srcDirObj, rb.getString("INVALID_DIROBJ"));
                                hasError = true;
                            }

                            destConn = handler.getDestConnection(bean, pageInfo);

                            if (destConn != null) {
                                destPath = handler.getDirectoryPath(destConn, destDirObj);

                                destConn.close();
                                destConn = null;
                            } else {
                                errors.put(rb.getString("CONN_PROBLEM"), rb.getString("DB_CONN_ISSUE"));
                            }

                            if (destPath == null || destPath.trim().equals("")) {
                                errors.put(destDirObj, rb.getString("INVALID_DIROBJ"));
                                hasError = true;
                            } else {
                                // With both paths known, source and destination may not share one
                                // directory on the same host.
                                verifyUniqueImpExpPath(srcPath, destPath, bean, errors, rb);

                            }
                        } catch (SQLException sqex) {
                            if (destConn != null) {
                                try {
                                    destConn.close();
                                } catch (SQLException e) {
                                }
                                destConn = null;
                            }

                            if (s_log.isDebugEnabled()) {
                                s_log.debug("Error getting source & destination directory objects path : " + sqex.toString());
                            }

                            errors.put("exception", rb.getString("INVALID_DIROBJ"));

                            hasError = true;
                        }

                    }
                } else {
                    // Path mode: the entries are the paths themselves, and uniqueness is checked
                    // only when the destination entry is present.
                    if (srcDirObj == null || srcDirObj.trim().equals("")) {
                        errors.put(rb.getString("DPATH"), rb.getString("MISSING_DIRPATH"));

                        hasError = true;
                    }

                    if ((destDirObj == null || destDirObj.trim().equals(""))) {
                        errors.put(rb.getString("DPATH"), rb.getString("MISSING_DIRPATH"));

                        hasError = true;
                    } else {
                        verifyUniqueImpExpPath(srcDirObj, destDirObj, bean, errors, rb);
                    }
                }

                // validate queue relationship

                String capture_name = bean.getCaptureName();
                String prop_name = bean.getPropagateName();
                String apply_name = bean.getApplyName();

                // With all three process names given, the queue relationship between them is
                // validated, with the last argument true in Grid Control; an AdminObjectException
                // ends validation at once with a VALIDATION_ERROR message. Otherwise
                // validateProcNames decides whether names are required.
                if ((capture_name != null && !capture_name.trim().equals("")) && (prop_name != null && !prop_name.trim().equals(""))
                        && (apply_name != null && !apply_name.trim().equals(""))) {
                    // verify queue relationship
                    boolean valid = true;
                    StreamSetupCommandHandler hand1 = StreamSetupCommandHandler.getInstance();

                    try {

                        if (isGridControl(pageInfo)) {
                            valid =
                                    hand1.validateQueueRelationship(pageInfo, getEMConnection(pageInfo), bean, capture_name, prop_name,
                                            apply_name, true);
                        } else {
                            valid =
                                    hand1.validateQueueRelationship(pageInfo, getEMConnection(pageInfo), bean, capture_name, prop_name,
                                            apply_name, false);
                        }
                    } catch (AdminObjectException ex) {
                        errors.put(rb2.getString("VALIDATION_ERROR"), rb2.getString("DISTRIB_ERROR"));
                        setErrorMessage(req, "", "error", rb2.getString("VALIDATION_ERROR"), errors);
                        return getReqParameter(req, "pageName");
                    }
                    if (!valid) {
                        errors.put(rb.getString("ERROR"), rb.getString("MISSING_RELATIONSHIP"));
                        hasError = true;
                    }

                } else {
                    // verify unique names
                    validateProcNames(bean, errors, rb2, rb, pageInfo);

                }

                // Bidirectional setups need the destination in archive log mode; this is checked
                // over a destination connection that is closed on every path.
                if (bean.getBidirectional()) {
                    Connection destDBConn = null;
                    try {

                        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                        destDBConn = handler.getDestConnection(bean, pageInfo);
                        if (destDBConn == null) {
                            errors.put(rb.getString("CONN_PROBLEM"), rb.getString("DB_CONN_ISSUE"));
                        } else {
                            // First check if we are in archive log mode
                            String mod = checkForDBArchiveMode(destDBConn);

                            /*
                             * When the source and destination stream users differ, check that each of them
                             * also exists in the other database.
                             */

                            StreamSetupBean setupBean = (StreamSetupBean) getBean(pageInfo);
                            String sourceUser = setupBean.getSrcStrmUser();
                            String destUser = setupBean.getDestStrmUser();
                            boolean destUserAtSource = false, sourceUserAtDest = false;
                            // When source and destination administrators differ, each must exist
                            // in the other database or a BIDIR_DIFF_USERS warning appears; the
                            // destination user is looked up at the source first, and the second
                            // query runs only if it is found.
                            if (!sourceUser.equals(destUser)) {
                                destUserAtSource = handler.checkStrmUserInDB(getEMConnection(pageInfo), destUser);
                                if (destUserAtSource)
                                    sourceUserAtDest = handler.checkStrmUserInDB(destDBConn, sourceUser);
                                if (!destUserAtSource || !sourceUserAtDest) {
                                    Hashtable warning = new Hashtable();

                                    // Give user a warning that the selected users are
                                    // not same at source and destination
                                    MessageFormat msgFmt = new MessageFormat(rb.getString("BIDIR_DIFF_USERS"));
                                    Object[] args = new Object[] { sourceUser, destUser };
                                    String msg = msgFmt.format(args);
                                    warning.put("titleText", "Warning");
                                    warning.put("mainText", msg);
                                    setReqAttribute(req, "warning", warning);
                                }

                            }

                            // A NOARCHIVELOG destination returns the current page at once with an
                            // error; in Grid Control the message links to the recovery page for
                            // the destination.
                            if (mod != null && mod.equalsIgnoreCase("NOARCHIVELOG")) {
                                errors.put("titleText", rb.getString("ERROR"));

                                errors.put("mainText", rb.getString("DEST_CONFIG_PROBLEM_MSG"));

                                setReqAttribute(req, "errors", errors);
                                // If in Grid Mode then add a link to the error message
                                if (bean.isGridControl()) {
                                    String link = rb.getString("ENABLE_ARCHIVE_LOG_MODE");

                                    // Get the info to pass to the Recovery page
                                    type = "oracle_database";
                                    // These assignments change the controller's target and type
                                    // fields, which later link-building methods on this object
                                    // read.
                                    target = bean.getTarDB();
                                    HashMap parameter = new HashMap();
                                    parameter.put("target", target);
                                    parameter.put("type", type);
                                    Hashtable urls = new Hashtable();
                                    String url =
                                            URLUtil.getURL(req.getContextPath() + "/console/database/instance/recovery", parameter);
                                    urls.put(link, url);
                                    errors.put(link, "");
                                    setReqAttribute(req, "msgUrls", urls);
                                }
                                if (destDBConn != null) {
                                    destDBConn.close();
                                    destDBConn = null;
                                }
                                return getReqParameter(req, "pageName");
                            }
                            if (destDBConn != null) {
                                destDBConn.close();
                                destDBConn = null;
                            }
                        }

                    } catch (Exception e) {
                        if (destDBConn != null) {
                            try {
                                destDBConn.close();
                            } catch (SQLException sqlex) {
                            }
                            destDBConn = null;
                        }
                        errors.put(rb.getString("ERROR"), e.toString());
                        hasError = true;
                    }
                } // isBiDirectional
                // Downstream capture needs a downstream target in Grid Control;
                // verifyDownstreamParams reports its own messages, and any entry it returns keeps
                // the user on this page.
                if (bean.getUsingDownstream()) {

                    if (isGridControl(pageInfo)) {

                        String db = bean.getDwnSrcTarget();

                        if (db == null || db.trim().equals("")) {
                            errors.put(rb.getString("DOWNSTREAM_DB"), rb.getString("EMPTY_DOWNSTREAM_DB"));
                        }

                    }
                    Hashtable herr = verifyDownstreamParams(pageInfo);

                    if (herr.size() > 0) {
                        return getReqParameter(req, "pageName");

                    }

                } // if using downstream

                // Any recorded error or hasError shows the page again with every collected
                // message.
                if (hasError || errors.size() > 0) {
                    setErrorMessage(req, "", "error", rb.getString("ERROR"), errors);
                    return getReqParameter(req, "pageName");
                }

            }
        }

        return nextPage;
    }


    /**
     * Returns false, adding COMMON_DIR_PATH when errors and rb are given, only if both paths are
     * non-null, the source and destination host names are equal strings and the two File objects
     * are equal. File.equals compares path names without resolving them, so /u01/dp and
     * /u01/../u01/dp count as different. Callers that pass null tables use only the result.
     */
    private boolean verifyUniqueImpExpPath(String srcPath, String destPath, StreamSetupBean bean, Hashtable errors, ResourceBundle rb) {
        boolean isUnique = true;
        if ((srcPath != null && destPath != null) && (bean.getSourceDescriptor().getHostName() != null && bean.getDestHost() != null)
                && (bean.getSourceDescriptor().getHostName().equals(bean.getDestHost()))) {
            File src = new File(srcPath);
            File dest = new File(destPath);

            if (src != null && dest != null && src.equals(dest)) {
                isUnique = false;
                if (errors != null && rb != null) {
                    errors.put(rb.getString("DP_DIR"), rb.getString("COMMON_DIR_PATH"));
                }
            }

        }
        return isUnique;
    }


    /**
     * Fills empty capture, apply and propagation names with defaults when the setup needs named
     * processes: a source below 10.2.0, excluded schemas or schema tables, subset tables, or a
     * destination isVersionEqualOrHigherTo10g rejects. Names come from the first dot-separated
     * part of the global name in upper case: orcl.dom gives ORCL$CAP, APPLY$_ORCL_1 and
     * PROPAGATION$_1.
     */
    private void setDefaultProcNames(StreamSetupBean bean) {

        if (bean != null) {
            boolean condition = false;

            if (!bean.getEMConnection().isVersionEqualOrHigher("10.2.0")) {
                condition = true;
            }

            Vector objList = null;

            // check for excluded schemas
            objList = bean.getExcludedSchemas();
            if (objList != null && objList.size() > 0) {
                condition = true;
            }

            // check for excluded schema tables
            objList = bean.getExcludedSchemaTables();
            if (objList != null && objList.size() > 0) {
                // has tables to be excluded
                condition = true;
            }
            // check for tables with row subsets
            if (bean.getIncludeTableDataSource() != null) {
                HashMap subsetTables = bean.getIncludeTableDataSource().getTablesWithSubsets();
                if (subsetTables != null && subsetTables.size() > 0) {
                    condition = true;
                }
            }

            sqlGen = StreamSetupSQLGenerator.getInstance();

            if (!sqlGen.isVersionEqualOrHigherTo10g(bean.getDestVersion())) {
                condition = true;
            }

            if (condition) {
                // construct names based on global name
                String source = bean.getDBName();
                if (source != null) {
                    // use the first component of the global name, without the domain
                    StringTokenizer t = new StringTokenizer(source, ".");
                    if (t != null) {
                        String src = t.nextToken();
                        if (src == null) {
                            if (bean.getCaptureName() == null || bean.getCaptureName().equals("")) {
                                bean.setCaptureName(source.toUpperCase() + "$CAP");
                            }

                            if (bean.getApplyName() == null || bean.getApplyName().equals("")) {
                                bean.setApplyName("APPLY$_" + source.toUpperCase() + "_1");
                            }
                        } else {
                            if (bean.getCaptureName() == null || bean.getCaptureName().equals("")) {
                                bean.setCaptureName(src.toUpperCase() + "$CAP");
                            }

                            if (bean.getApplyName() == null || bean.getApplyName().equals("")) {
                                bean.setApplyName("APPLY$_" + src.toUpperCase() + "_1");
                            }
                        }

                        if (bean.getPropagateName() == null || bean.getPropagateName().equals("")) {
                            bean.setPropagateName("PROPAGATION$_1");
                        }
                    }
                }
            }
        }
    }

  
  /**
   * Under the same conditions as setDefaultProcNames each empty process name is a NO_EMPTY error
   * keyed by its label. Otherwise, with no apply name, it counts apply processes at the
   * destination for the source's global name, or the downstream source's, and more than one
   * demands a choice: SELECT_DEST_APPLY plus the advanced section opened. At its one call site rb
   * is the StreamsMsg bundle and rbs the StrmSetupMsg bundle.
   */
  private void validateProcNames(StreamSetupBean bean, Hashtable errors, 
                                 ResourceBundle rb, ResourceBundle rbs, PageInfo pageInfo) 
  {
    if (bean == null || errors == null) 
    {
      return;
    }
    
    boolean   condition   = !bean.getEMConnection().isVersionEqualOrHigher("10.2.0");
    Vector    objList     = bean.getExcludedSchemas();
    
    if (objList != null && objList.size() > 0) 
    {
      condition = true;
    }
    objList = bean.getExcludedSchemaTables();
    
    if (objList != null && objList.size() > 0) 
    {
      condition = true;
    }
    
    if ( bean.getIncludeTableDataSource() != null)
    {
      HashMap  subsetTables  = bean.getIncludeTableDataSource().getTablesWithSubsets();
      
      if (subsetTables != null && subsetTables.size() > 0)
      {
        condition = true;
      }
    }
    sqlGen = StreamSetupSQLGenerator.getInstance();
    
    if(!sqlGen.isVersionEqualOrHigherTo10g(bean.getDestVersion()))
    {
      condition = true;
    }
    
    if (condition) 
    {
      if (bean.getCaptureName() == null || bean.getCaptureName().equals(""))
      {
        errors.put(rb.getString("CAPTURE_NAME"), rb.getString("NO_EMPTY"));
      }
      if (bean.getPropagateName() == null || bean.getPropagateName().equals(""))
      {
        errors.put(rb.getString("PROPAGATE_NAME"), rb.getString("NO_EMPTY"));
      }
      if (bean.getApplyName() == null || bean.getApplyName().equals(""))
      {
        errors.put(rb.getString("APPLY_NAME"), rb.getString("NO_EMPTY"));
      }
    } 
    else if (bean.getApplyName() == null || bean.getApplyName().trim().equals(""))
    {
      StreamSetupCommandHandler handler   = StreamSetupCommandHandler.getInstance();
      Connection                destConn  = handler.getDestConnection(bean,pageInfo);
      
      try
      {
        if(destConn != null)
        {
          String  srcglobalname  = bean.getDBName();
          
          if(bean.getUsingDownstream())
          {
            srcglobalname = bean.getDwnSrcGlobalName();
          }
          // A count of zero or one adds no error.
          int applies = handler.getApplyCount(destConn,srcglobalname);
          
          if(applies > 1)
          {
            errors.put(rbs.getString("APN"), rbs.getString("SELECT_DEST_APPLY"));
            setCachedObject(pageInfo,"showAdvRepOpt",new Boolean(true));
          }
          destConn.close();
          destConn = null;
        }
      }
      catch (SQLException e)
      {
        // A SQLException ends the check without an error; finally closes the destination
        // connection in every case.
        return ;
      }
      finally
      {
        JDBCUtil.close(destConn);
        destConn = null;
        
      }
    }
  }

  
  /*
   * Take default DIRECTORY objects.
   */
  private String setDefaultDir(StreamSetupBean bean, PageInfo pageInfo) 
  {
    // Gives unset directory entries the default DATA_PUMP_DIR: its name in directory-object mode,
    // its resolved path otherwise. The destination default is taken only if its path exists and
    // verifyUniqueImpExpPath accepts it against the source path found here, which is null when the
    // source was already set. Returns the current page with INVALID_STRM_ADMIN when no destination
    // connection opens, else null; SQLExceptions are swallowed.
    Connection destConn = null;
    
    try 
    {
      String                    srcPath       = null;
      String                    destPath      = null;
      String                    defDir        = "DATA_PUMP_DIR";
      String                    srcDirObject  = bean.getSourceDirectoryObject();
      String                    destDirObject = bean.getDestDirectoryObject();
      StreamSetupCommandHandler handler       = StreamSetupCommandHandler.getInstance();
      
      if (srcDirObject == null) 
      {
        EMConnection         srcConn  = bean.getEMConnection();
        
        // Check for default DIRECTORY name at src.
        if(srcConn != null)
        {
          srcPath = handler.getDirectoryPath(srcConn, defDir);
        }
        if (srcPath != null && !srcPath.trim().equals(""))
        {
          if(bean.isUsingDirObject())
          {
            bean.setSourceDirectoryObject(defDir);
          }
          else
          {
            bean.setSourceDirectoryObject(srcPath);
          }
        }
      }
      
      destConn = handler.getDestConnection(bean,pageInfo);
      
      if(destConn == null)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable          errors  = new Hashtable();
        ResourceBundle     rb      = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
        
        setErrorMessage(request, rb.getString("INVALID_STRM_ADMIN"),"error",rb.getString("ERROR"),errors);
        return getReqParameter(request, "pageName"); 
      }
      if (destDirObject == null) 
      {
        // Check for default DIRECTORY name at dest.
        if(destConn != null)
        {
          destPath = handler.getDirectoryPath(destConn, defDir);
        }
        if (destPath != null && !destPath.trim().equals("") &&
            verifyUniqueImpExpPath(srcPath, destPath, bean, null, null)) 
        {  
          if(bean.isUsingDirObject())
          {
            bean.setDestDirectoryObject(defDir);
          }
          else
          {
            bean.setDestDirectoryObject(destPath);
          }
        }  
      }

      destConn.close();
      destConn = null;
    }catch(SQLException sqex)
    {
      if(destConn != null)
      {
        try
        {
          destConn.close();
        }
        catch(SQLException e)
        {
        }
        destConn = null;
      } 
    }
    return null;
  }

  
  /**
   * Rewrites both directory entries after the entry mode changes. Both are cleared first, then
   * each previous value is looked up on its own database: through getDirectoryName in
   * directory-object mode, through getDirectoryPath in path mode. An entry whose lookup gives
   * nothing stays empty, and a destination path equal to the source's on the same host is not
   * kept. Returns the current page when no destination connection opens, else null.
   */
  private String setSrcDestDir(StreamSetupBean bean, PageInfo pageInfo) 
  {
    Connection destConn = null;
    
    try 
    {
      String                    srcPath       = null;
      String                    destPath      = null;
      String                    srcDirName    = null;
      String                    destDirName   = null;
      String                    defDir        = "DATA_PUMP_DIR";
      String                    srcDirObject  = bean.getSourceDirectoryObject();
      String                    destDirObject = bean.getDestDirectoryObject();
      StreamSetupCommandHandler handler       = StreamSetupCommandHandler.getInstance();
      
      bean.setSourceDirectoryObject("");
      bean.setDestDirectoryObject("");
      
      EMConnection srcConn    = bean.getEMConnection();
      
      if(bean.isUsingDirObject())
      {
        if (srcDirObject != null)
        {  
          // Check for input source directory name at src.
          if(srcConn != null)
          {
            srcDirName = handler.getDirectoryName(srcConn, srcDirObject.trim());
          }
          if (srcDirName != null && !srcDirName.trim().equals(""))
          {
            bean.setSourceDirectoryObject(srcDirName);
          } 
        }
      }
      else
      {
          // Check for input source directory name at src.
          if (srcDirObject != null)
          {  
            if(srcConn != null)
            {
              srcPath = handler.getDirectoryPath(srcConn, srcDirObject);
            }
            if (srcPath != null && !srcPath.trim().equals(""))
            {
              bean.setSourceDirectoryObject(srcPath);
            }
          }
      }
      
      destConn = handler.getDestConnection(bean,pageInfo);
      
      if(destConn == null)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable          errors  = new Hashtable();
        ResourceBundle     rb      = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
        
        setErrorMessage(request, rb.getString("INVALID_STRM_ADMIN"),"error",rb.getString("ERROR"),errors);
        return getReqParameter(request, "pageName"); 
      }
      
      // Check for input destination directory name at dest.
      if(bean.isUsingDirObject())
      {
        if(destDirObject != null)
        {
          if(destConn != null)
          {
            destDirName = handler.getDirectoryName(destConn, destDirObject.trim());
          }
          if (destDirName != null && !destDirName.trim().equals(""))
          {
            bean.setDestDirectoryObject(destDirName);
          }  
        }
      }
      else
      {
        if(destDirObject != null)
        {
          if(destConn != null)
          {
            destPath = handler.getDirectoryPath(destConn, destDirObject);
          }
          if (destPath != null && !destPath.trim().equals("") &&
              verifyUniqueImpExpPath(srcPath, destPath, bean, null, null)) 
          {
            bean.setDestDirectoryObject(destPath);
          }  
        }
      }
      destConn.close();
      destConn = null;
    }catch(SQLException sqex)
    {
      if(destConn != null)
      {
        try
        {
          destConn.close();
        }
        catch(SQLException e)
        {
        }
        destConn = null;
      } 
    }
    return null;
  }

  
  
  /**
   * Reads the ticked rows of the schemaList table; on the global page they become excluded schemas
   * and on other pages included schemas. Nothing happens without a bean or page name.
   */
  private void saveSchemaPage(PageInfo pageInfo) 
  {
    HttpServletRequest    request   = pageInfo.getServletRequest();
    String                pageName  = getReqParameter(request, "pageName");
    int                   rowCount  = 0;
    StreamSetupBean       bean      = (StreamSetupBean)getBean(pageInfo);
    
    if (bean == null || pageName == null) 
    {
        return;
    }
    ServletRequestDataSet dset= new ServletRequestDataSet(request, "schemaList");
    int[] selectedIndices     = MultipleSelectionBean.getSelectedIndices(dset);
    
    try 
    {
      SchemaList schemaList = (pageName.equals(GLOBAL_PAGE))
      											  ?bean.getExcludeSchemaDataSource()
      											  : bean.getIncludeSchemaDataSource();
      schemaList.setSelected(selectedIndices);

      schemaList.getSelectedSchemas();
      
      if (pageName.equals(GLOBAL_PAGE))
      {
        bean.setExcludedSchemas(schemaList.getSelectedSchemas());
      }  
      else
      {
        bean.setIncludedSchemas(schemaList.getSelectedSchemas());
      }  
    } 
    catch (AdminObjectException ex) 
    {
      ResourceBundle rb1    = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), 
                                                     NLSUtil.getClientLocale(request));
      Hashtable      errors = new Hashtable();
      
      errors.put(rb1.getString("ERROR"), ex.toString());
      setErrorMessage(request, "", "error", "ERROR", errors);
    }
  }


  /**
   * For connections at 10.1.0 or later, reads each included table's subset condition from
   * excludeTableList:subsetCondition:<row> and adds it trimmed, so " DEPTNO = 10 " on row 2 adds
   * DEPTNO = 10 to row 2. Blank fields make no call, so existing rules are not removed here.
   */
  private void saveTablePage(PageInfo pageInfo) 
  {
    HttpServletRequest    request   = pageInfo.getServletRequest();
    getReqParameter(request, "pageName");
    int                   rowCount  = 0;
    StreamSetupBean       bean      = (StreamSetupBean)getBean(pageInfo);
    String                condition = null;
    boolean               is10g     = (getEMConnection(pageInfo)).isVersionEqualOrHigher("10.1.0");
    
    if (is10g) 
    {
      TableList tableList = bean.getIncludeTableDataSource();

      for (int i = 0; i < tableList.getRowCount(); i++) 
      {
        String subsetcond = getReqParameter(request, "excludeTableList:subsetCondition:" + i);
            
        if (subsetcond != null && !subsetcond.trim().equals(""))
        {
          
          tableList.addSubsetRule(i, subsetcond.trim());
        }  
      }
    }
  }

  
  /**
   * Returns null to allow the move, or the current page name with an error. Schema page: at least
   * one included schema, then the unsupported-datatype check. Table page: tables or subsets. TTS
   * page: at least one tablespace. Every other page passes.
   */
  private String checkForObjSelError(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = getReqParameter(request, "pageName");
    StreamSetupBean    bean     = (StreamSetupBean)getBean(pageInfo);
       
    if(bean == null)
    {
      return null;
    }
    if(pageName != null && pageName.equals(SCHEMA_PAGE))
    {
      Vector selected = bean.getIncludedSchemas();
      
      if(selected != null && selected.size() >0)
      {
        try
        {
          // The datatype error blocks only once: with the flag already set the move is allowed,
          // and the flag is cleared again whenever the table lists change.
          if(bean == null || bean.getUnsupportedErrorShown())
          {
            return null;
          }
          
          boolean hasUnsupported = checkUnsupportedDatatypes(pageInfo);
          
          if(!hasUnsupported)
          {
            return null;
          }
          bean.setUnsupportedErrorShown(true);
          return getReqParameter(request, "pageName");
        }
        catch (Exception ex)
        {
          ResourceBundle rb1    = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), 
                                                           NLSUtil.getClientLocale(request));
          Hashtable      errors = new Hashtable();
        
          errors.put(rb1.getString("ERROR"), ex.toString());
          setErrorMessage(request, "", "error", "ERROR", errors);
          return getReqParameter(request, "pageName");
        }
      }
      //No schemas selected. Show error message.
      Hashtable      errors = new Hashtable();
      ResourceBundle rb     =  NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
      
      setErrorMessage(request, rb.getString("NO_SCHEMA_MESG"),"error",rb.getString("ERROR"),errors);
      return getReqParameter(request, "pageName");
    }
    if(pageName != null && pageName.equals(TABLE_PAGE) && bean != null)
    {
      Vector  selectedTables  = bean.getIncludeTableDataSource().getTables();
      Vector  selectedSubset  = bean.getIncludedSubset();

      boolean hasTableError   = false;
      boolean hasSubsetError  = false;

      if(selectedTables == null || selectedTables.size() <= 0)
      {
        hasTableError = true;
      }
      
      if(selectedSubset == null || selectedSubset.size() <= 0)
      {
        hasSubsetError = true;
      }
        
      // The table page is rejected only when both included tables and subsets are empty.
      if(hasTableError && hasSubsetError)
      {
        Hashtable      errors = new Hashtable();
        ResourceBundle rb     =  NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
    
        setErrorMessage(request, rb.getString("NO_TABLE_MESG"),"error",rb.getString("ERROR"),errors);
        return getReqParameter(request, "pageName");
      }
      
      try
      {
      if(bean.getUnsupportedErrorShown())
          {
            return null;
          }
      
      boolean hasUnsupported = checkUnsupportedDatatypes(pageInfo);
      
      if(!hasUnsupported)
      {
        return null;
      }
      
      bean.setUnsupportedErrorShown(true);
      
      return getReqParameter(request, "pageName");
      }
      catch (Exception ex)
      {
        ResourceBundle rb1    = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), 
                                                         NLSUtil.getClientLocale(request));
        Hashtable      errors = new Hashtable();
      
        errors.put(rb1.getString("ERROR"), ex.toString());
        setErrorMessage(request, "", "error", "ERROR", errors);
        return getReqParameter(request, "pageName");
      }
    }
    if(pageName != null && pageName.equals(TTS_PAGE) && bean != null)
    {
      Vector  selectedTS = bean.getSelectedTS();
    
      boolean hasTTError = false;
      
      if(selectedTS == null || selectedTS.size() <= 0)
      {
        hasTTError = true;
      }
      
      if(hasTTError)
      {
        Hashtable      errors  = new Hashtable();
        ResourceBundle rb      = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
    
        setErrorMessage(request, rb.getString("NO_TTS_MESG"),"error",rb.getString("ERROR"),errors);
        return getReqParameter(request, "pageName");
      }
    }
    return null;
  }

  
  /**
   * Handles Destination Credentials page 
   * @param pageInfo
   * @return
   */
  private String handleCredsPage(PageInfo pageInfo)
  {
    // Validates the destination step and returns REPLN_OPT_PAGE, or the current page with errors.
    // It checks the destination and administrator credentials, stores them on the bean, fills
    // directory and process-name defaults, and caches a warning when the destination user is not a
    // Streams administrator.
    HttpServletRequest request = pageInfo.getServletRequest();
    
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
    
    ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
    
    // get user name 
    String user = convertUserName(getReqParameter(request, "strm_admin"));
    // get password
    String pwd = getReqParameter(request, "strm_pwd");
    String tarDB = "";
   
    String destHost = "";
    String destPort = "";
    String destSID = "";
    String type = "";
    
    // Grid Control: the destination target is required, loses surrounding quotes and must have a
    // type the handler can find, after which the private repository connection is closed. DB
    // Console: host, port and SID are all required and the type is fixed as oracle_database.
    if(isGridControl(pageInfo))
    {
      tarDB = request.getParameter("tarDB");
      
      if ( tarDB == null || tarDB.trim().equals("")) 
      {
        Hashtable errors = new Hashtable();
        
        setErrorMessage(request, rb.getString("DEST_DB_EMPTY"), "error", rb.getString("ERROR"), errors);
        
        return getReqParameter(request, "pageName");
      }
      
      if(tarDB.startsWith("\"") && tarDB.endsWith("\""))
      {
        tarDB = ( tarDB.substring( 1, tarDB.length() - 1 ));
      }
      type = handler.getTargetType(tarDB,pageInfo);
      
      if(type == null)
      {
        Hashtable errors = new Hashtable();
        errors.put(rb.getString("DEST_DB"), rb.getString("INVALID_STRM_ADMIN"));
        setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
        return getReqParameter(request, "pageName");
      }
      
      if (pageInfo != null)
      {
        closeReposConn(pageInfo);
      }  
    }
    else
    {
      destHost = getReqParameter(request, "host");
      destPort = getReqParameter(request, "port");
      destSID  = getReqParameter(request, "sid");
      
      if ( destHost == null || destHost.trim().equals("") ||
           destPort == null || destPort.trim().equals("") ||
           destSID  == null || destSID.trim().equals("")) 
      {
        Hashtable errors = new Hashtable();
        
        setErrorMessage(request, rb.getString("DEST_DB_EMPTY"), "error", rb.getString("ERROR"), errors);
        
        return getReqParameter(request, "pageName");
      }
      type = "oracle_database";
    }
    
    getReqParameter(request, "pageName");
    String nextPage = REPLN_OPT_PAGE;
    
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    if(bean != null)
    {
      // Name and password are put on the bean before they are checked, so they are kept when the
      // page returns with errors.
      bean.setDestStrmUser(user);
      bean.setDestStrmSecretPwd(pwd);
      
      if(bean.isGridControl())
      {
        bean.setTarDB(tarDB);
        bean.setDestTargetName(tarDB);
        if(type != null)
        {
          bean.setDestTargetType(type);
        }  
        
        // Replicating a database to itself is refused; isSrcAndDestSame compares the RAC-resolved
        // target names.
        if(isSrcAndDestSame(pageInfo))
        {
          Hashtable errors = new Hashtable();
          setErrorMessage(request, rb.getString("SRC_DEST_SAME"), "error", rb.getString("ERROR"), errors);
          return getReqParameter(request, "pageName");
        }
      }
      else
      {
        bean.setDestHost(destHost);
        bean.setDestPort(destPort);
        bean.setDestSid(destSID);
      }
    }
    
    if (REPLN_OPT_PAGE.equals(nextPage)) 
    {
      Hashtable errors = new Hashtable();
      boolean hasError = false;
      
      // User and password are both required; each missing one is keyed by its field name.
      if (user == null || user.equals("")) 
      {
        errors.put("strm_admin", rb.getString("NOCREDSMSG"));
        hasError = true;
      }
      
      if (pwd == null || pwd.equals("")) 
      {
        errors.put("strm_pwd", rb.getString("NOCREDSMSG"));
        hasError = true;
      }
       
      if (hasError) 
      {
        setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
        
        return getReqParameter(request, "pageName");
      }          
      
      if (user != null && pwd != null && handler != null)
      {   
        boolean privUser = false;
        
        if(bean != null)
        {
          if(isGridControl(pageInfo) && tarDB != null)
          {
            String[] dest = handler.getTargetInfo(tarDB, bean.getDestTargetType(), pageInfo);
            
            boolean valid = false;
            
            try
            {
              // Grid Control validates the administrator and copies host, port, SID and version
              // from target info indexes 0 to 3; a validation failure is shown as
              // INVALID_STRM_ADMIN.
              valid = handler.isValidUser(pageInfo, bean.getDestStrmUser(), bean.getDestStrmPwd(), bean);
              bean.setDestHost(dest[0]);
              bean.setDestPort(dest[1]);
              bean.setDestSid(dest[2]);
              bean.setDestVersion(dest[3]);
            }
            catch(AdminObjectException ex)
            {
              if(s_log.isDebugEnabled())
              {
                s_log.debug("SQLException ",ex);
              }
              setErrorMessage(request, rb.getString("INVALID_STRM_ADMIN"), "error", rb.getString("ERROR"), errors);
        
              return getReqParameter(request, "pageName");
            }
            
            bean.setDestStrmUser(user);
            
            // The administrator's password is stored again only when the wizard will not create
            // that user.
            if(!bean.getCreateDestStrmUser())
            {  
              bean.setDestStrmSecretPwd(pwd);
            }  
            
            bean.setTarDB(tarDB);
          }
          else
          {
            // DB Console asks the handler for the destination version instead.
            bean.setDestVersion(handler.getDestDBVersion(pageInfo,bean));
          }  
          bean.prepareTargetInfo(pageInfo);
          // setDefaultDir returns a page name only when the destination connection fails, and that
          // page is returned at once.
          String pname = setDefaultDir(bean, pageInfo);
          
          if(pname != null)
          {
            return pname;
          }  
          setDefaultProcNames(bean);
          
          // The Streams administrator check runs for 10g or later destinations when no warning is
          // cached for this user; otherwise the cached warning is removed, so a warned user passes
          // on the next attempt. The cache maps the upper-cased user name to the message.
          Hashtable prevWarnings = (Hashtable)getCachedObject(pageInfo,"DestCredsWarning");
          sqlGen = StreamSetupSQLGenerator.getInstance();
          
          if(sqlGen.isVersionEqualOrHigherTo10g(bean.getDestVersion()) && bean.getDestStrmUser() != null &&
          (prevWarnings == null || prevWarnings.get(bean.getDestStrmUser().toUpperCase()) == null))
          {
            boolean isLocalStrmAdmin = false;
            
            if (handler != null)
            {
              Connection destConn = null;
              
              try
              {
                destConn = handler.getDestConnection(bean,pageInfo);
                
                if (destConn != null)
                {
                  String dest = bean.getDestStrmUser();
                  
                  isLocalStrmAdmin = handler.isLocalStrmAdmin(destConn, dest);
                
                 destConn.close();
                 destConn = null;
                }
              }
              catch(SQLException se)
              {
                // A query error is shown, but isLocalStrmAdmin stays false, so the warning is
                // cached as well and the next page is still returned.
                if(s_log.isDebugEnabled())
                {
                  s_log.debug("Exception ",se);
                }
                errors.put(rb.getString("ERROR"), se.getMessage());
                setErrorMessage(request, "", "error", rb.getString("ERROR"), errors); 
              
                if(destConn != null)
                {
                  try
                  {
                    destConn.close();
                  }
                  catch(SQLException e)
                  {
                  }  
                }  
              }
            }
            if (!isLocalStrmAdmin)
            {
              Hashtable warnings = new Hashtable();
              String    message  = rb.getString("NOT_STRM_ADMIN_MESSAGE");
              
              warnings.put(bean.getDestStrmUser().toUpperCase(), message);
              setCachedObject(pageInfo,"DestCredsWarning",warnings);
            } 
          }
          else
          {
            removeCachedObject(pageInfo,"DestCredsWarning");
          }  
        }  
      }   
    }
    return nextPage;
  }



    /**
     * Compares the request's target with the bean's destination target after mapping each
     * oracle_database that RacDatabaseUtil reports as RAC to its RAC target name, so two names
     * resolving to the same RAC target count as the same database. A null name on either side
     * gives false.
     */
    public boolean isSrcAndDestSame(PageInfo pageInfo)
    {
        StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();

        String srcTargetName = getReqParameter(request, "target");
        String srctype = getReqParameter(request, "type");
        if (srctype.equals("oracle_database") &&
            RacDatabaseUtil.isRac(pageInfo, srcTargetName, srctype))
        {
            srcTargetName =
                    RacDatabaseUtil.getRacTargetName(pageInfo, srcTargetName,
                                                     srctype);
        }
        String destTargetName = bean.getDestTargetName();
        String destType = bean.getDestTargetType();
        if (destType.equals("oracle_database") &&
            RacDatabaseUtil.isRac(pageInfo, destTargetName, destType))
        {
            destTargetName =
                    RacDatabaseUtil.getRacTargetName(pageInfo, destTargetName,
                                                     destType);
        }

        if ((srcTargetName != null) && (destTargetName != null))
            return srcTargetName.equals(destTargetName);
        else
            return false;
    }



    /**
     * Returns the per-user ScheduleBean cached under SCHEDULEBEAN_ plus the user name, creating
     * one on first use with a repository connection and a one-time schedule starting now. If no
     * connection can be had, the error is logged and the bean is cached anyway.
     */
    private Object getScheduleBean(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        ScheduleBean schBean =
            (ScheduleBean)getCachedObject(pageInfo, "SCHEDULEBEAN_" + getCurrentLoggedInDBUserName(pageInfo));
        if (schBean == null)
        {
            try
            {
                schBean = new ScheduleBean();
                ConnectionService connSrvc =
                    (ConnectionService)ServiceUtil.getService((pageInfo.getServletContext()),
                                                              ConnectionService.class.getName());

                OracleConnection repConn =
                    (OracleConnection)connSrvc.getConnection(request);
                schBean.setConnection(repConn);
                schBean.init("now", ScheduleBean.ONE_TIME_ONLY,
                             "repeatIndefinitely", null, null, 0, 0, true);
            }
            catch (SQLException ex)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("SQLException getting repository connection : " +
                                ex.toString());
                }
            }
            setCachedObject(pageInfo, "SCHEDULEBEAN_" + getCurrentLoggedInDBUserName(pageInfo),
                            schBean);
        }
        return schBean;
    }



    /**
     * Returns the per-user StreamSetupBean cached under objectBean_ plus the user name, creating
     * it on first use. A new bean gets the source target and type, and on 10g connections the
     * logged-in user becomes the source administrator when it is a Streams administrator or the
     * connection is below 10.1.0. A name check failure shows UNSUPPORTED_SQL_NAME and returns the
     * uncached bean; other errors return null.
     */
    @Override
    public Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        String event = getReqParameter(request, "event");
        Object bean = null;
        StreamSetupBean strmBean = null;

        EMConnection conn = getEMConnection(pageInfo);
        String userName = "";
        if (conn != null)
        {
            userName = getCurrentLoggedInDBUserName(pageInfo);
        }
        strmBean =
                (StreamSetupBean)getCachedObject(pageInfo, "objectBean_"+userName);

        if (strmBean == null)
        {
            try
            {
                conn = getEMConnection(pageInfo);

                strmBean = new StreamSetupBean(pageInfo, conn);
                strmBean.setSourceName(getReqParameter(request, "target"));
                strmBean.setTargetType(getReqParameter(request, "type"));
                String version = null;

                if (conn != null)
                    version = conn.getDBVersion();

                if ((conn != null) && (version != null) &&
                    isVersionEqualOrHigherTo10g(version))
                {
                    // The name is upper-cased unless quoted and passed through QualifiedSQLName
                    // before it is used in the administrator check.
                    String connectedUser = convertUserName(getCurrentLoggedInDBUserName(pageInfo));
                    connectedUser =
                            SQLCheckUtil.QualifiedSQLName(connectedUser);
                    if (connectedUser != null)
                    {
                        boolean isLocalStrmAdmin = false;
                        StreamSetupCommandHandler handler =
                            StreamSetupCommandHandler.getInstance();
                        if (handler != null)
                            isLocalStrmAdmin =
                                    handler.isLocalStrmAdmin(conn, connectedUser);
                        if (isLocalStrmAdmin ||
                            !(conn.isVersionEqualOrHigher("10.1.0")))
                        {
                            strmBean.setSrcStrmUser(connectedUser);
                            strmBean.setSrcStrmSecretPwd(conn.getPassword());
                        }
                    }
                }

            }
            catch (CheckFailedException qe)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle rb =
                    NLSUtil.getBundle(StrmSetupMsg.class.getName(),
                                      request);
                String error = rb.getString("UNSUPPORTED_SQL_NAME") + " " +
                    getReqParameter(request, "target");
                setErrorMessage(request, error, "error",
                                rb.getString("ERROR"), errors);

                if (s_log.isDebugEnabled())
                    s_log.debug("SQLException ", qe);
                return strmBean;
            }
            catch (Exception e)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle rb =
                    NLSUtil.getBundle(StrmSetupMsg.class.getName(),
                                      request);
                if (e.getMessage() != null)
                {
                    setErrorMessage(request,
                                    cleanORAErrors(e.getMessage(),
                                                   request),
                                    "error", rb.getString("ERROR"), errors);
                }

                if (s_log.isDebugEnabled())
                    s_log.debug("Exception ", e);
                return null;
            }

            // The bean is cached only when a connection exists, so without one each call builds a
            // new bean.
            if (conn != null)
            {
                setCachedObject(pageInfo, "objectBean_"+getCurrentLoggedInDBUserName(pageInfo), strmBean);
                strmBean.setGridControl(isGridControl(pageInfo));
            }

            strmBean.setLocale(NLSUtil.getClientLocale(request));

            if (s_log.isDebugEnabled())
                s_log.debug("##### getBean returning :: " + strmBean);
        }

        return strmBean;
    }



    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        return null;
    }



    /**
     * Builds the cancelURL request attribute from the cached invocationPage: applyMain,
     * captureMain and propagateMain go to those servlets with the same event, dbMain to the
     * database home page with doLoad and pageName 3, overviewMain to the overview servlet, and
     * setupMain, any other value or none to the setup options. Target and type always come from
     * the request.
     */
    private void setCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        String cancelURL = null;
        HashMap map = new HashMap();
        String startPage = (String)getCachedObject(pageInfo, "invocationPage");
        map.put("target", getReqParameter(request, "target"));
        map.put("type", getReqParameter(request, "type"));
        if (startPage != null)
        {
            if (startPage.equals("applyMain"))
            {
                map.put("event", "applyMain");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/apply"),
                                       map);
            }
            else if (startPage.equals("captureMain"))
            {
                map.put("event", "captureMain");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/capture"),
                                       map);
            }
            else if (startPage.equals("propagateMain"))
            {
                map.put("event", "propagateMain");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/propagate"),
                                       map);
            }
            else if (startPage.equals("dbMain"))
            {
                map.put("event", "doLoad");
                map.put("pageName", "3");
                cancelURL =
                        LinkingUtil.getHomepageURL(request, URLUtil.encode(request.getParameter("type")),
                                                   map);
            }
            else if (startPage.equals("setupMain"))
            {
                map.put("event", "showOptions");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/setup"),
                                       map);
            }
            else if (startPage.equals("overviewMain"))
            {
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/streamsOverview"),
                                       map);
            }
            else
            {
                map.put("event", "showOptions");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/setup"),
                                       map);
            }
        }
        else
        {
            map.put("event", "showOptions");
            cancelURL =
                    URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/setup"),
                                   map);
        }

        setReqAttribute(request, "cancelURL", cancelURL);
    }


    /**
     * Tells handleGoto whether the requested step number in value is lower than the bean's current
     * page: from step 4 value 2 is backward, from step 3 value 5 is forward. A blank value resets
     * the index to 1 and, failing to parse, counts as forward; value 1 or lower also resets the
     * index to 1.
     */
    private boolean isBackwardMove(PageInfo pageInfo)
    {
        StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        String value = null;
        boolean isBackward = false;

        if ((bean != null) && (request != null))
        {
            value = getReqParameter(request, "value");

            if ((value == null) || (value.trim().equals("")))
                bean.setCurrentPageIndex(1);
            try
            {
                int nextPage = Integer.parseInt(value);
                isBackward = (bean.getCurrentPage() > nextPage);
                if (nextPage < 2)
                    bean.setCurrentPageIndex(1);
            }
            catch (NumberFormatException nfe)
            {}
        }
        return isBackward;
    }



    /**
     * Records the wizard step of the page being rendered: review and editor 5, schedule 4,
     * replication options 3, destination pages 2; other pages leave the index unchanged.
     * setRequestAttributes calls it last, so the index follows the latest rendered step page.
     */
    private void setCurrentPageIndex(String pageName, StreamSetupBean bean)
    {

        if ((bean != null) && (pageName != null))
        {

            if ((pageName.equals(SUMMARY_PAGE)) ||
                (pageName.equals(EDIT_SCRIPTS_PAGE)))
                bean.setCurrentPageIndex(5);

            if (pageName.equals(SCHEDULE_PAGE))
                bean.setCurrentPageIndex(4);
            else if (pageName.equals(REPLN_OPT_PAGE))
                bean.setCurrentPageIndex(3);
            else if ((pageName.equals(DEST_OPT_PAGE)) ||
                     (pageName.equals(DEST_OPT_DBC_PAGE)))
                bean.setCurrentPageIndex(2);
        }
    }



    /**
     * Maps the requested step in value to its page for backward moves: 1 to the object page for
     * the bean's rule type, 2 to the destination page for the console mode, 3 to replication
     * options and 4 to scheduling. Any other value, or step 1 with no bean or no rule type, gives
     * null.
     */
    private String getPreviousPage(PageInfo pageInfo)
    {
        String pageName = null;
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        String pageNumber = getReqParameter(request, "value");

        if (pageNumber != null)
        {

            if (pageNumber.equals(ONE))
            {
                StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

                if (bean == null)
                {
                    return null;
                }

                if (bean.isGlobalRule())
                    pageName = GLOBAL_EXCLUDE_PAGE;
                else if (bean.isSchemaRule())
                    pageName = SCHEMA_PAGE;
                else if (bean.isTableRule())
                    pageName = TABLE_PAGE;
                else if (bean.isTTS())
                    pageName = TTS_PAGE;

            }
            else if (pageNumber.equals(TWO))
            {
                if (isGridControl(pageInfo))
                    pageName = DEST_OPT_PAGE;
                else
                    pageName = DEST_OPT_DBC_PAGE;
            }
            else if (pageNumber.equals(THREE))
            {
                pageName = REPLN_OPT_PAGE;
            }
            else if (pageNumber.equals(FOUR))
            {
                pageName = SCHEDULE_PAGE;
            }
        }

        return pageName;
    }



    /**
     * Asks whether a setup job is in progress, only for connections at 10.2.0 or later; older ones
     * always give false. A query error is shown and also counts as not running.
     */
    public boolean isPreviousSetupRunning(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        boolean isPreviousSetupRunning = false;
        if (!(getEMConnection(request).isVersionEqualOrHigher("10.2.0")))
        {
            return isPreviousSetupRunning;
        }

        try
        {
            StreamsCommandHandler handler = null;
            if (handler == null)
            {
                handler = StreamsCommandHandler.getInstance();
            }
            isPreviousSetupRunning =
                    handler.isSetupInProgress(getEMConnection(pageInfo));
        }
        catch (Exception ex)
        {
            Hashtable errors = new Hashtable();
            ResourceBundle rb =
                NLSUtil.getBundle(StreamsMsg.class.getName(),
                                  (HttpServletRequest)pageInfo.getServletRequest());
            setErrorMessage((HttpServletRequest)pageInfo.getServletRequest(),
                            cleanORAErrors(ex.getMessage(),
                                           request),
                            "error", rb.getString("ERROR"), errors);
        }
        return isPreviousSetupRunning;
    }


    /**
     * Fills the options page: title, a recovery or running-job notice on 10.2.0 or later, the
     * createStrmAdmin link, administrator and credential warnings, the remembered setup and
     * replication choices, and the message tables. A null bean is replaced by a plain Object so
     * the page always has defaultBean and objectBean.
     */
    protected void setShowOptionsRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        Hashtable warnings = new Hashtable();
        Hashtable info = new Hashtable();
        Hashtable urls = new Hashtable();
        Object bean = getBean(pageInfo);

        if (bean == null)
        {
            bean = new Object();
        }
        setReqAttribute(request, "defaultBean", bean);
        setReqAttribute(request, "objectBean", bean);
        ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
        setReqAttribute(request, "STREAMS", getWindowTitleText(pageInfo) + rb.getString("STREAMS"));

        Boolean showRecoveryOptions = new Boolean(false);
        Boolean selectWizards = new Boolean(true);
        EMConnection conn = getEMConnection(pageInfo);
        if(conn != null && conn.isVersionEqualOrHigher("10.2.0"))
        {
            // Pending errors from the last setup take priority over a running job; either one
            // shows a notice with a link and hides the wizard choice.
            Vector vLastSetupError = checkLastSetupIssues(pageInfo);
            if(vLastSetupError!=null && vLastSetupError.size()>0)
            {

                showRecoveryOptions = new Boolean(true);
                selectWizards = new Boolean(false);

                String errInfo = rb.getString("INFO_RECOVER_FROM_PREV_ERROR");
                ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                info.put("titleText",dbrb.getString("INFORMATION"));
                info.put("mainText", errInfo);
                String link = rb.getString("RECOVER_FROM_PREV_ERROR");
                HashMap parameter = new HashMap();
                parameter.put("target", target);
                parameter.put("type", type);
                parameter.put("event", RECOVER_FROM_PREV_ERROR);
                String url = URLUtil.getURL((request.getContextPath() +  "/console/database/dist/streams/setup"), parameter);
                urls.put(link, url);
                info.put(link, "");
            } else if (isPreviousSetupRunning(pageInfo))
            {
                showRecoveryOptions = new Boolean(true);
                selectWizards = new Boolean(false);

                String errInfo = rb.getString("ALREADY_SETUP_RUNNING_ERROR");
                ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                info.put("titleText",dbrb.getString("INFORMATION"));
                info.put("mainText", errInfo);
                String link = rb.getString("SHOW_STRM_JOBS");
                HashMap parameter = new HashMap();
                // The link opens the jobs table filtered by the STREAM_SETUP_JOB name.
                String url =
                    URLUtil.getURL((request.getContextPath() +
                                      "/console/jobs/jobsTable?filterStatus=-990&runsOrExecutionsChoice=run&filterName=STREAM_SETUP_JOB&startRow=1&doSearch=go&showAdvSearch=false"),
                                     parameter);
                urls.put(link, url);
                info.put(link, "");
            }
        }
        if (target != null && type != null)
        {
            Hashtable hash = new Hashtable();
            if (hash != null)
            {
                hash.put("type", type);
            }
            if (hash != null)
            {
                hash.put("target", target);
            }
            hash.put("event", "createStrmAdmin");
            hash.put("previousPage", "setupMain");
            // The createStrmAdmin link is set only when isDatabaseVaultInstalled is false or the
            // option check fails; dvEnabled tells the page which case applies.
            boolean dvEnabled = false;
            boolean dvInstalled = false;
            try
            {
                dvInstalled = getEMConnection(pageInfo).isDatabaseVaultInstalled();
            }
            catch (SQLException e)
            {
                // an unreadable option list counts as no Database Vault
                dvInstalled = false;
            }

            // 26 is the option id checked for Database Vault support
            if (dvInstalled &&
                getEMConnection(pageInfo).isOptionSupported((short)26))
            {
                dvEnabled = true;
            }
            else
            {
                String strmAdminURL =
                    request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/setup", hash);
                setReqAttribute(request, "createStrmAdmin", strmAdminURL);
                dvEnabled = false;
            }
            request.setAttribute("dvEnabled", new Boolean(dvEnabled));
        }

        if ((bean != null) && (bean instanceof StreamSetupBean))
        {
            StreamSetupBean setupBean = (StreamSetupBean)bean;
            String source = setupBean.getSrcStrmUser();
           // On 10.1.0 or later a source administrator that is not a Streams administrator gets a
           // warning keyed by its upper-cased name, and a target credential whose type is not
           // DBCreds gets one under an empty key. Any exception while reading the credential sets
           // the errors attribute to its text.
           if (source != null &&
                getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
            {
                ResourceBundle res =
                    NLSUtil.getBundle(StrmSetupMsg.class.getName(),
                                      request);
               boolean isLocalStrmAdmin = false;

               StreamSetupCommandHandler handler =
                    StreamSetupCommandHandler.getInstance();
            if (handler != null)
            {
                try
                {
                    isLocalStrmAdmin =
                            handler.isLocalStrmAdmin(setupBean.getEMConnection(),
                                                     source);
                }
                catch (SQLException e)
                {
                    if (s_log.isDebugEnabled())
                        s_log.debug("Exception ", e);
                }
            }

               if (!isLocalStrmAdmin)
                {
                    String message = res.getString("NOT_STRM_ADMIN_MESSAGE");
                warnings.put(source.toUpperCase(), message);
                }

                try
                {
                String targetName = getReqParameter(request, "target");
                    String targetType = getReqParameter(request, "type");
                    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
                    EMTargetConnection targetConn =
                        secContext.getTargetConnection(targetName, targetType);
                    DBMetaConnection metaConn =
                        (DBMetaConnection)targetConn;
                    EMCredentialReference credRef = metaConn.getCredentialReference();
                    EMCredential emc = credRef.getCredential();


                if (emc.getCredTypeName() != null &&
                    !emc.getCredTypeName().trim().equalsIgnoreCase("DBCreds"))
                {
                    String message =
                            res.getString("DB_CREDS_WARNING_MESSAGE");
                    warnings.put("", message);
                }
                }
                catch (Exception e)
                {
                    if (s_log.isDebugEnabled())
                    s_log.debug("Exception :: SetupController:setShowOptionsRequestAttributes " +
                                e.toString());
                setReqAttribute(request, "errors", e.toString());
                }
            }
        }
        setReqAttribute(request, "SHOW_RECOVERY_OPTIONS", showRecoveryOptions);
        setReqAttribute(request, "SELECT_WIZARDS", selectWizards);

        HttpSession session = request.getSession();
        String setupType = (String)session.getAttribute(target+"setup_type");
        String replType = (String)session.getAttribute(target+"repl_type");

        if(setupType == null || setupType.trim().equals(""))
        {
                setupType = "replication";
        }
        // SELECT_WIZARDS, set above as a Boolean, is replaced here by the remembered setup type,
        // which defaults to replication; SELECT_OPTION defaults to global.
        setReqAttribute(request, "SELECT_WIZARDS", setupType);
        if(replType == null || replType.trim().equals(""))
        {
            replType = "global";
        }
        setReqAttribute(request, "SELECT_OPTION", replType);
        // Replication options stay enabled only for a replication setup with no recovery notice.
        if((setupType.equals("replication"))&& !showRecoveryOptions)
        {
                setReqAttribute(request, "DISABLE_OPTION", new Boolean(false));
        }else{
                setReqAttribute(request, "DISABLE_OPTION", new Boolean(true));
        }



        if (errors.size() > 0)
            setReqAttribute(request, "errors", errors);
        if (warnings.size() > 0)
        {
           setReqAttribute(request, "warning", warnings);
        }

    if (info.size() > 0)
    {
        setReqAttribute(request, "info", info);
        }
    if (urls.size() > 0)
    {
        setReqAttribute(request, "msgUrls", urls);
    }
        setReqAttribute(request, "streamsHostCreds", getHostCredsBean(pageInfo));
        ResourceBundle res1 =
            NLSUtil.getBundle(StreamsMsg.class.getName(), (HttpServletRequest)pageInfo.getServletRequest());
        // The warning pattern is formatted with one empty argument.
        MessageFormat msgFmt =
            new MessageFormat(res1.getString("STREAM_ADMIN_WARNING1"));

        Object[] args = new Object[1];
        args[0] = "";
        String strmCreateInfo = msgFmt.format(args);
        setReqAttribute(request, "strmCreateInfo", strmCreateInfo);
    }




    /**
     * Fills the recovery page with details of the last failed setup from checkLastSetupIssues:
     * script id, block name, error code and message, the failed database and, on alternate
     * renders, the full details. A link to the failed database's home page is added when it is not
     * the connected one.
     */
    protected void setRecoveryPageRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Cancel returns to the options page for the target and type held in the fields set by
        // earlier handlers.
        String cancelUrl = request.getContextPath() + "/console/database/dist/streams/setup?event=showOptions"
            + "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
        Hashtable errors = new Hashtable();
        Hashtable warnings = new Hashtable();
        Hashtable info = new Hashtable();
        Hashtable urls = new Hashtable();
        setReqAttribute(request, "defaultBean", new Object());
        setReqAttribute(request, "objectBean", new Object());
        setReqAttribute(request, "CANCELURL", cancelUrl);

        EMConnection conn = getEMConnection(pageInfo);
        String version=null;
        Boolean is10g = new Boolean(true);
        if (conn.isVersionEqualOrHigher("10.1.0"))
        {
            version="10g";
        }
        else
        {
            version="9i";
            is10g = new Boolean(false);
        }
        ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(),     request);
        setReqAttribute(request, "STREAMS",getWindowTitleText(pageInfo) + rb.getString("STREAMS"));

        //--check if there is an issue with the last streams distribution.  If there is, we need to display them, so user can troubleshoot.
        Boolean showRecoveryOptions = new Boolean(false);
        Boolean selectWizards = new Boolean(true);
        if (conn.isVersionEqualOrHigher("10.2.0"))
        {
            Vector vLastSetupError = checkLastSetupIssues(pageInfo);
            //vLastSetupError will be a vector of 5 elements if last streams dist has error
            if (vLastSetupError.size()==5)
            {
                // The details toggle alternates per render: with nothing cached the first render
                // caches false and hides details, the next caches true and shows them, and so on.
                // onEvent clears it on showOptions so each visit starts hidden.
                Boolean showDetails = (Boolean) getCachedObject(pageInfo, "showErrDetails");
                if (showDetails == null)
                {
                    showDetails = new Boolean(true);
                }
                setCachedObject(pageInfo,"showErrDetails", Boolean.valueOf(!showDetails.booleanValue()));
                setReqAttribute(request, "showErrDetails", !showDetails);
                showRecoveryOptions = new Boolean(true);
                selectWizards = new Boolean(false);
                //provide error details to the webpage
                String failedDBGlobalName = (String)vLastSetupError.elementAt(4);
                // Element 4 is the failing database's global name; a link is added only when it
                // differs, ignoring case, from the connected database's name and a home page URL
                // exists for it.
                Boolean showDBLink = new Boolean(false);
                EMConnection reposConn;
                try
                {
                     //Add a DB link only if the failure for the task is for a remote DB.
                    reposConn = (EMConnection) getReposConnection(request);
                    String currDBGlobalName = StreamSetupCommandHandler.getInstance().getDBName(conn);
                    if (failedDBGlobalName != null &&  !failedDBGlobalName.equalsIgnoreCase((currDBGlobalName)))
                    {
                           showDBLink = true;
                    }
                    if (showDBLink)
                    {
                         String dbLinkURL = CompPageUtil.getDBHomePage(pageInfo, failedDBGlobalName);
                         if (dbLinkURL != null)
                         {
                             setReqAttribute(request, "DB_LINK_URL" , dbLinkURL);
                         }
                         else
                         {
                             showDBLink = false;
                         }
                    }
                }
                catch (SQLException e)
                {
                    if (s_log.isDebugEnabled())
                    {
                        s_log.warn("Exception ", e);
                    }
                }
                // Elements 0 to 3 fill the script id, block name, error text and details
                // attributes; the error text is split by getErrorDetails.
                setReqAttribute(request, "LAST_SETUP_ERROR_SCRID", vLastSetupError.elementAt(0));
                setReqAttribute(request, "LAST_SETUP_ERROR_BLKNM", vLastSetupError.elementAt(1));
                //split message into code and message
                String[] errDetails = getErrorDetails(vLastSetupError.elementAt(2).toString());
                setReqAttribute(request, "ERROR_URL" , "http://www.oracle.com/pls/topic/lookup?ctx=db112&id=ERRMG");
                setReqAttribute(request, "LAST_SETUP_ERROR_CODE", errDetails[0]);
                setReqAttribute(request, "LAST_SETUP_ERROR_MSG", errDetails[1]);
                setReqAttribute(request, "LAST_SETUP_ERROR_DBLINK" , failedDBGlobalName );
                setReqAttribute(request, "IS_TARGET_DB" , showDBLink.toString() );
                if (!showDetails)
                {
                    setReqAttribute(request, "LAST_SETUP_ERROR_DETAILS", vLastSetupError.elementAt(3));
                }
            }
        }
        setReqAttribute(request, "SHOW_RECOVERY_OPTIONS", showRecoveryOptions);

        if ( errors.size() > 0)
        {
            setReqAttribute(request, "errors", errors);
        }
        if (warnings.size() > 0 )
        {
            setReqAttribute(request, "warning", warnings);
        }
        if (info.size() > 0)
        {
            setReqAttribute(request, "info", info);
        }
        if (urls.size() > 0)
        {
             setReqAttribute(request, "msgUrls", urls);
        }
    }


    //splits the error string into code and message
    private String[] getErrorDetails(String errStr)
    {
        // Splits at the first colon: the code is the text before it and the message runs from the
        // colon on, so XYZ-1: bad value gives XYZ-1 and : bad value. Without a colon, or for null,
        // both stay null.
        String[] errDetails = new String[2];
        if (errStr != null )
        {
            int index = errStr.indexOf(":");
            if (index != -1)
            {
                errDetails[0]= errStr.substring(0, index);
                errDetails[1]=errStr.substring(index);
            }

        }
        return errDetails;
    }




    /**
     * Validates the setup data entered for streams configuration
     */
    private void validateSetupData(PageInfo pageInfo )
    {
        // Collects warnings, not errors, for the review page: same source and destination name,
        // mismatched domain parts, users that are not Streams administrators, case-sensitive user
        // names, password case across 11g and older, an existing dump file, and missing
        // destination tablespaces or schemas. Any exception is shown as an error and the
        // destination connection is closed.
        HttpServletRequest request = pageInfo.getServletRequest();
          Hashtable warnings = null;

        warnings = new Hashtable();
        ResourceBundle res = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
        StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
        if ( bean != null )
        {
            Connection destConn = null;
            try
            {
                StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                EMConnection srcConn = bean.getEMConnection();
                destConn = handler.getDestConnection(bean, pageInfo);
                String source, dest = null;
                /* check cyclic and domain name condition */
                source = bean.getDBName();
                dest = bean.getDestGlobalName();
                // Equal global names warn of a cyclic setup.
                if ( source != null && dest != null )
                {
                    if (source.equals(dest))
                    {
                        String err = res.getString("CYCLIC_DEP");
                        String message = res.getString("CYCLIC_DEP_MESSAGE");
                        warnings.put(err, message);
                    }
                }

                if ( source != null && dest != null )
                {
                    StringTokenizer srcTokens = new StringTokenizer(source, ".");
                    int s = 0, d = 0;
                    if ( srcTokens != null )
                        s = srcTokens.countTokens();
                    StringTokenizer destTokens = new StringTokenizer(dest, ".");
                    if ( destTokens != null )
                        d = destTokens.countTokens();
                    // Exactly one of the two names having a single part warns about domains: orcl
                    // against orcl2.dom warns, while a.x against b.y and orcl against orcl2 do
                    // not.
                    if ( ( s == 1 && d != 1 ) || ( d == 1 && s != 1 ))
                    {
                        String err = res.getString("DOMAIN_NAME");
                        String message = res.getString("DOMAIN_NAME_MESSAGE");
                        warnings.put(err, message);
                    }
                }

                /*
                 * check if the streams admin is in fact a streams admin
                 */
                source = bean.getSrcStrmUser();
                if ( source != null )
                {
                    // The source check needs a connection at 10.1.0 or later; the destination
                    // check needs a 10g destination and closes the destination connection once
                    // used.
                    if (this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
                    {
                                boolean isLocalStrmAdmin = false;
                        if ( handler != null )
                            isLocalStrmAdmin = handler.isLocalStrmAdmin(bean.getEMConnection(), source);
                        if ( !isLocalStrmAdmin )
                        {
                            String err = source.toUpperCase();
                            String message = res.getString("NOT_STRM_ADMIN_MESSAGE");
                            warnings.put(err, message);
                        }
                            }
                }
                dest = bean.getDestStrmUser();
                sqlGen = StreamSetupSQLGenerator.getInstance();
                if ( dest != null &&  sqlGen.isVersionEqualOrHigherTo10g( bean.getDestVersion() ))
                {
                    boolean isLocalStrmAdmin = false;
                    if ( handler != null )
                    {
                        if ( destConn != null )
                        {
                            isLocalStrmAdmin = handler.isLocalStrmAdmin(destConn, dest);
                            destConn.close();
                            destConn = null;
                        }
                                }
                    if ( !isLocalStrmAdmin )
                    {
                            String err = dest.toUpperCase();
                        String message = res.getString("NOT_STRM_ADMIN_MESSAGE");
                            warnings.put(err, message);
                    }
                }
                /*
                 * check for case sensitive user names
                 */
                String strUNames = "";
                ArrayList uNamesList = new ArrayList();

                String srcStrmAdmin = bean.getSrcStrmUser();
                String user = "";
                // A user name counts as case-sensitive when, without quotes, it differs from its
                // upper-cased form: "StrmAdmin" is listed, STRMADMIN is not.
                if ( SearchKeyUtils.isDoubleQuoted(srcStrmAdmin) )
                {
                    user = SearchKeyUtils.stripDoubleQuotes(srcStrmAdmin);
                }
                else
                    user = srcStrmAdmin;
                if ( ! user.equals(user.toUpperCase()))
                {
                    uNamesList.add(srcStrmAdmin);
                }
                String destStrmAdmin =  bean.getDestStrmUser();
                if ( SearchKeyUtils.isDoubleQuoted(destStrmAdmin) )
                {
                    user = SearchKeyUtils.stripDoubleQuotes(destStrmAdmin);
                }
                else
                    user = destStrmAdmin;

                if ( ! user.equals(user.toUpperCase()))
                {
                    uNamesList.add(destStrmAdmin);
                }

                if (uNamesList.size() > 0 )
                {
                    for ( int i = 0; i < uNamesList.size(); i++)
                    {
                        strUNames += (String)uNamesList.get(i);
                        strUNames = strUNames.trim();
                        if ( i != (uNamesList.size() - 1 ))
                        {
                            strUNames += ",";
                        }
                    }

                    String err = res.getString("CASE_SENSITIVE_USERNAME");
                    MessageFormat msgFmt = new MessageFormat(res.getString("CASE_SENSITIVE_USERNAME_MESSAGE"));
                    Object[] args = new Object[1];
                    args[0] = strUNames;
                    String message = msgFmt.format(args);
                    warnings.put(err, message);
                }

                // check for  11g and non 11g compatibility
                source = bean.getSrcVersion();
                dest = bean.getDestVersion();
                String srcPass = bean.getSrcStrmPwd();
                String destPass = bean.getDestStrmPwd();
                // When exactly one side is 11g or later, that side's password warns if it differs
                // from its upper-cased form, so Abc1 warns and ABC1 does not.
                if ( isVersionEqualOrHigherTo11g( source) && (isVersionEqualOrHigherTo11g(dest) == false))
                {
                    if ( !srcPass.toUpperCase().equals( bean.getSrcStrmPwd()) )
                    {
                        String err = res.getString("SRSC_STRM_ADMIN_PASSWD") ;
                        String message = res.getString("PASSWD_LOWER_CASE_ERR");
                        warnings.put(err, message );
                    }
                }
                else
                if ( (isVersionEqualOrHigherTo11g(source) == false) && isVersionEqualOrHigherTo11g(dest) )
                {
                    if ( !destPass.toUpperCase().equals( bean.getDestStrmPwd()))
                    {
                        String err = res.getString("DST_STRM_ADMIN_PASSWD");
                        String message = res.getString("PASSWD_LOWER_CASE_ERR");
                        warnings.put(err, message );
                    }
                }

                /* check if the dump file already exists on source */
                if ( srcConn != null && handler != null)
                {
                    if ( sqlGen == null )
                    {
                        sqlGen = StreamSetupSQLGenerator.getInstance();
                    }
                    // setFileParameters sets the dump file name read below, so it must run before
                    // the path is built.
                    sqlGen.setFileParameters(bean);
                    String srcPath;
                    if ( bean.isUsingDirObject() )
                        srcPath = handler.getDirectoryPath(srcConn, bean.getSourceDirectoryObject());
                    else
                        srcPath = bean.getSourceDirectoryObject();
                    String remoteFile;
                    // The dump file path follows the directory's separator style: /u01/dp gives
                    // /u01/dp/f.dmp, C:\dp gives C:\dp\f.dmp, and a path already ending in a
                    // separator is joined directly.
                    if ( srcPath.endsWith("/"))
                        remoteFile = srcPath + bean.getDmpFile();
                    else
                    if ( srcPath.endsWith("\\"))
                        remoteFile = srcPath + bean.getDmpFile();
                    else
                    if ( srcPath.indexOf("\\") >= 0  )
                        remoteFile = srcPath + "\\" + bean.getDmpFile();
                    else
                        remoteFile = srcPath + "/" + bean.getDmpFile();
                    bean.setPageInfo(pageInfo);
                    if ( handler.remoteFileExists(bean, remoteFile))
                    {
                        String err = res.getString("DMP_FILE");
                        MessageFormat msgFmt = new MessageFormat(res.getString("DMP_FILE_EXISTS"));
                        Object[] args = new Object[1];
                        args[0] = remoteFile;
                        String message = msgFmt.format(args);
                        warnings.put(err, message );
                    }
                }
                /* check if the tablespace exists on destination side if it's a table or schema rule */
                if ( bean.isTableRule() || bean.isSchemaRule() )
                {
                    // Table and schema rules check the destination for each referenced tablespace
                    // and schema, reopening the connection if the administrator check closed it;
                    // missing names are joined with commas into one warning each.
                    if ( destConn == null )
                    {
                        destConn = handler.getDestConnection(bean, pageInfo);
                    }
                    ArrayList unavailTblspc = handler.getUnavailableTablespaceList(bean, destConn);
                    if ( unavailTblspc != null && unavailTblspc.size() > 0 )
                    {
                        StringBuffer missingTts =  new StringBuffer();
                        for ( int i = 0; i < unavailTblspc.size(); i++ )
                        {
                            if ( i == 0 )
                                missingTts.append(unavailTblspc.get(i));
                            else
                            {
                                missingTts.append(",");
                                missingTts.append(unavailTblspc.get(i));
                            }
                        }
                        String err = res.getString("MISSING_TTS");
                        MessageFormat msgFmt = new MessageFormat(res.getString("MISSING_DEST_TTS"));
                        Object[] args = new Object[1];
                        args[0] = missingTts.toString();
                        String message = msgFmt.format(args);
                        warnings.put(err, message );
                    }
                    /* check missing schemas on destination side */
                    ArrayList unavailSchemas = handler.getUnavailableSchemaList(bean, destConn);
                    if ( unavailSchemas != null && unavailSchemas.size() > 0 )
                    {
                        StringBuffer missingSch =  new StringBuffer();
                        for ( int i = 0; i < unavailSchemas.size(); i++ )
                        {
                            if ( i == 0 )
                                missingSch.append(unavailSchemas.get(i));
                            else
                            {
                                missingSch.append(",");
                                missingSch.append(unavailSchemas.get(i));
                            }
                        }
                        String err = res.getString("MISSING_SCHEMAS");
                        MessageFormat msgFmt = new MessageFormat(res.getString("MISSING_DEST_SCHEMAS"));
                        Object[] args = new Object[1];
                        args[0] = missingSch.toString();
                        String message = msgFmt.format(args);
                        warnings.put(err, message );
                    }
                }
                if ( destConn != null )
                {
                    destConn.close();
                    destConn = null;
                }
            }
            catch(Exception e )
            {
                if ( s_log.isDebugEnabled() )
                    s_log.debug("Exception ", e );
                Hashtable errors = new Hashtable();
                ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(request));
                if ( e != null )
                    errors.put( rb.getString("ERROR"), e.getMessage());
                setErrorMessage( request, "", "error", rb.getString("ERROR"), errors );
            }
            if (  destConn != null )
            {
                try
                {
                    destConn.close();
                }
                catch (SQLException e) {}
                destConn = null;
            }
        }
        // The warning table gets the SUMMARY_WARNING heading only when at least one check produced
        // a warning.
        if ( warnings.size() > 0)
        {
            String warning = res.getString( "SUMMARY_WARNING" );
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),  request);
            warnings.put( "titleText", rb.getString("WARNING") );
            warnings.put( "mainText", warning);
            setReqAttribute(request,"warning", warnings );
        }
    }


    /**
     * Prepares the page about to render, chosen by pageInfo's file name: common links, cancel URL
     * and version flags first, then a page-specific block, and finally the wizard step index.
     * Without a bean or bundles only the superclass's attributes are set.
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("SetupController:setRequestAttributes -> IN");
        }

        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        String pageName = pageInfo.getFileName();

        if (pageName == null) {
            return;
        }

        // get the resource bundles.
        ResourceBundle res =
            NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
        ResourceBundle res1 =
            NLSUtil.getBundle(StreamsMsg.class.getName(), request);

        // Get the reference of the backing bean for this page
        StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);

        // get the target and type parameter from the request
        target = getReqParameter(request, "target");
        // target and type are refreshed from the request on each render and used by the links
        // below.
        type = getReqParameter(request, "type");

        if ((res == null) || (res1 == null) || (bean == null)) {
            return;
        }

        //Setting a link for streams messaging.
        String msgDest =
            request.getContextPath() + "/console/database/dist/streams/queue?target=" +
            URLUtil.encode(target) + "&type=" + URLUtil.encode(type) + "&otype=schema&" + "objectType=QUEUE";

        //Setting a link for streams setup.
        String setupDest =
            request.getContextPath() + "/console/database/dist/streams/setup?event=configStrm&previousPage=setupMain" +
            "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);

        //setting a link for streams TTS.
        String ttsDest =
            request.getContextPath() + "/console/database/dist/streams/tts?event=replicateTTS&previousPage=setupMain&" +
            "target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);

        // target and type are encoded; a missing parameter still puts the text null into these
        // links.
        setReqAttribute(request, "SETUPLINK", setupDest);
        setReqAttribute(request, "TTSLINK", ttsDest);
        setReqAttribute(request, "MESGLINK", msgDest);

        // set the cancel url.
        String cancelUrl = CompPageUtil.getDBHomePage(pageInfo, target, type);
        setReqAttribute(request, "CANCELURL", cancelUrl);
        setReqAttribute(request, "isSetup", new Boolean(true));

        // set the database version.
        EMConnection conn = getEMConnection(pageInfo);
        String version = null;
        Boolean is10g = new Boolean(true);

        // is10g is true only from 10.2.0, so a 10.1 database is reported here with dbVersion 9i.
        if ((conn != null) && (conn.isVersionEqualOrHigher("10.2.0"))) {
            version = "10g";
        } else {
            version = "9i";
            is10g = new Boolean(false);
        }

        setReqAttribute(request, "is10g", is10g);
        setReqAttribute(request, "dbVersion", version);

        setReqAttribute(request, "target", target);
        setReqAttribute(request, "type", type);

        // Handle the request parameters for the show option page.
        if (pageName.equals(SHOW_OPTIONS_PAGE)) {
            setShowOptionsRequestAttributes(pageInfo);

        } else if (pageName.equals(ERROR_RECOVERY_PAGE)) {
            setRecoveryPageRequestAttributes(pageInfo);
        } else if (pageName.equals(WIZARD_PAGE1)) {
            // Errors while reading the instance name are only logged.
            try {
                if (bean != null) {
                    bean.setSrcTargetName(getReqParameter(request, "target"));

                    String instanceName = bean.getDBName();
                    setReqAttribute(request, "instanceName", instanceName);
                    setReqAttribute(request, "objectBean", bean);
                    setReqAttribute(request, "defaultBean", bean);
                    setReqAttribute(request, "title",
                                    super.getWindowTitleText(pageInfo) +
                                    res.getString("CSSD"));
                }
            } catch (Exception ex) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("**** Exception getting instance name from EMConnection");
                }
            }

            setCancelURL(pageInfo);
        } else if (pageName.equals(DEST_OPT_PAGE) ||
                   pageName.equals(DEST_OPT_DBC_PAGE)) {
            //Destination database page.

            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
                setReqAttribute(request, "title",
                                super.getWindowTitleText(pageInfo) +
                                res.getString("CSDD"));

                boolean isNotGlobal = !(bean.isGlobalRule());
                setReqAttribute(request, "isNotGlobal",
                                new Boolean(isNotGlobal));

                HashMap map = new HashMap();
                map.put("target", getReqParameter(request, "target"));
                map.put("type", getReqParameter(request, "type"));
                map.put("event", "reset");

                // The clone link opens the database clone servlet with event reset for this
                // target.
                String cloneUrl =
                    URLUtil.getURL(request.getContextPath() +
                                   "/console/database/dbclone/dBClone", map);

                setReqAttribute(request, "cloneUrl", cloneUrl);

                // Only the Grid Control destination page gets a private repository connection for
                // its LOV.
                if (pageName.equals(DEST_OPT_PAGE)) {
                    setLovReposConn(pageInfo);
                }

                Hashtable hash = new Hashtable();

                if (hash != null) {
                    hash.put("type", type);
                }

                if (hash != null) {
                    hash.put("target", target);
                }

                hash.put("event", "createStrmAdmin");
                hash.put("previousPage", "setupMain");

                String strmAdminURL =
                    request.getContextPath() +
                    URLUtil.getURL("/console/database/dist/streams/setup",
                                   hash);

                setReqAttribute(request, "createStrmAdmin", strmAdminURL);

                MessageFormat msgFmt =
                    new MessageFormat(res1.getString("STREAM_ADMIN_WARNING1"));
                Object[] args = { "" };
                String strmCreateInfo = msgFmt.format(args);
                setReqAttribute(request, "strmCreateInfo", strmCreateInfo);
            }

            // set streams host creds bean
            setReqAttribute(request, "streamsHostCreds", getHostCredsBean(pageInfo));

            setCancelURL(pageInfo);

        } else if (pageName.equals(CREATE_USER)) {
            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("SDB_CSA"));
        }

        else if (pageName.equals(CREATE_STRM_ADMN_PAGE)) {
            setReqAttribute(request, "defaultBean",
                            getCreateStrmAdminBean(pageInfo));
            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("DDB_CSA"));

            // setup the target lov url request attribute.
            HashMap map = new HashMap();
            map.put("target", getReqParameter(request, "target"));
            map.put("type", getReqParameter(request, "type"));
            map.put("event", TARGET_LOV_EVENT);
            map.put("wizardMode", "true");

            // The LOV link reopens the setup servlet with showTargetDBs in wizard mode, wrapped in
            // a startUsersLov call for the page's button.
            String lovURL =
                URLUtil.getURL(request.getContextPath() +
                               "/console/database/dist/streams/setup", map);

            setReqAttribute(request, "showTargetLOV",
                            ("startUsersLov('" + lovURL + "');"));

            setCancelURL(pageInfo);

            setReqAttribute(request, "IsGridControl",
                            new Boolean(this.isGridControl(pageInfo)));
            setReqAttribute(request, "IsDBControl",
                            new Boolean(!this.isGridControl(pageInfo)));

        } else if (pageName.equals(REPLN_OPT_PAGE)) {
            // Local Configuration.

            // for capture
            setModalLOVDestCapture(pageInfo, "capturelovdest", "capture_name",
                                   "/database/dist/streams/setup",
                                   "showCaptureProc", CONFIG_REP_LOV_PAGE,
                                   "&lovName=capture", "callBackLov");

            // for prop
            setModalLOVDest(pageInfo, "propagatelovdest", "prop_name",
                            "/database/dist/streams/setup", "showPropagateProc",
                            PROPAGATE_LOV_PAGE, "&lovName=propagate",
                            "callBackLov", true);

            // for apply
            setModalLOVDest(pageInfo, "applylovdest", "apply_name",
                            "/database/dist/streams/setup", "showApplyProc",
                            CONFIG_REP_LOV_PAGE, "&lovName=apply",
                            "callBackLov", true);

            // directory objects for source and destination.
            setModalLOVDest(pageInfo, "srcdirobjdest", "src_dir",
                            "/database/dist/streams/setup", "showSrcDirObj",
                            CONFIG_REP_DO_PAGE, "&lovName=srcDir",
                            "callBackLov", true);
            // Each LOV button gets its script under its own attribute; the capture button's
            // version submits change_capture_type first, and the two remote file browser buttons
            // below use the handleLaunch event with myCallBack.
            setModalLOVDest(pageInfo, "destdirobjdest", "dest_dir",
                            "/database/dist/streams/setup", "showDestDirObj",
                            CONFIG_REP_DO_PAGE, "&lovName=destDir",
                            "callBackLov", true);

            //setting up the modal lovs for RFB
            setModalLOVDest(pageInfo, "srcrfbdirobjdest", "src_dir_obj",
                            "/database/dist/streams/setup", "handleLaunch",
                            CONFIG_RFB_PAGE, "&lovName=src_dir_obj",
                            "myCallBack", true);

            setModalLOVDest(pageInfo, "destrfbdirobjdest", "dest_dir_obj",
                            "/database/dist/streams/setup", "handleLaunch",
                            CONFIG_RFB_PAGE, "&lovName=dest_dir_obj",
                            "myCallBack", true);

            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("CSCR"));

            // The log parameter row is shown only once a log archive destination parameter has
            // been chosen.
            if ((bean.getLogArchiveDestParam() != null) &&
                    (!bean.getLogArchiveDestParam().equals(""))) {
                request.setAttribute("showLogParam", new Boolean(true));
            } else {
                request.setAttribute("showLogParam", new Boolean(false));
            }

            if ((getEMConnection(request)).isVersionEqualOrHigher("10.2.0")) {
                setReqAttribute(request, "is10gR2", new Boolean(true));

            } else {
                setReqAttribute(request, "is10gR2", new Boolean(false));
            }

            // The capture type radio and the downstream block follow the bean's downstream flag.
            if ((bean != null) && (bean.getUsingDownstream())) {
                setReqAttribute(request, "showDownstreamOptions", new Boolean(true));
                setReqAttribute(request, "capture_type", "downstream_capture");
                setReqAttribute(request, "nodownstream", new Boolean(false));
                
            } else {
                setReqAttribute(request, "showDownstreamOptions", new Boolean(false));
                setReqAttribute(request, "capture_type", "local_capture");
                setReqAttribute(request, "nodownstream", new Boolean(true));
            }

            setCancelURL(pageInfo);

            if (bean != null) {
                boolean isNotGlobal = !(bean.isGlobalRule());
                setReqAttribute(request, "isNotGlobal",
                                new Boolean(isNotGlobal));

                Boolean state =
                    (Boolean) getCachedObject(pageInfo, "showAdvRepOpt");

                if (state == null) {
                    state = new Boolean(false);
                }

                setReqAttribute(request, "showAdvRepOpt", state);

                // Directory fields show either names or paths depending on the entry mode.
                setReqAttribute(request, "showDirPath",
                                new Boolean(!bean.isUsingDirObject()));
                setReqAttribute(request, "showDirObj",
                                new Boolean(bean.isUsingDirObject()));
                setReqAttribute(request, "isGC",
                                new Boolean(this.isGridControl(pageInfo)));
                setReqAttribute(request, "isDB",
                                new Boolean(!this.isGridControl(pageInfo)));

                String srctype = getReqParameter(request, "type");

                // RAC sources and destinations get the shared-location tip; for a tts replication
                // type the data-file tips replace them, with the RAC tip appended for RAC
                // databases.
                if ((srctype != null) && srctype.equals("rac_database")) {
                    setReqAttribute(request, "sharedLocTipSrc",
                                    res.getString("SHARED_LOC_TIP"));
                }

                String destType = bean.getDestTargetType();

                if ((destType != null) && destType.equals("rac_database")) {
                    setReqAttribute(request, "sharedLocTipDest",
                                    res.getString("SHARED_LOC_TIP"));
                }

                // shared data file location for tts
                String replType = (String) session.getAttribute(target + "repl_type");
            	if("tts".equals(replType)){
            		String dataFileSrcTip=res.getString("DATA_FILE_SRC_TIP");
            		String dataFileDestTip=res.getString("DATA_FILE_DEST_TIP");
            		setReqAttribute(request, "dataFileSrcTip", dataFileSrcTip);
            		setReqAttribute(request, "dataFileDestTip", dataFileDestTip);
            		setReqAttribute(request,"sharedLocTipSrc",dataFileSrcTip);
            		setReqAttribute(request,"sharedLocTipDest",dataFileDestTip);
            		
            		if ((srctype != null) && srctype.equals("rac_database")) {            		  
            		  setReqAttribute(request,"sharedLocTipSrc",(dataFileSrcTip + res.getString("SHARED_LOC_TIP")));
            		}
            		
            		if((destType != null) && destType.equals("rac_database"))
            		{
                      setReqAttribute(request,"sharedLocTipDest",(dataFileDestTip + res.getString("SHARED_LOC_TIP")));
            		}  
            	}

                try {
                    setReqAttribute(request, "loggedUser",
                                    this.getCurrentLoggedInDBUserName(pageInfo));

                    // A cached destination administrator warning is shown with DST_STRM_ADMIN as
                    // the main text; titleText and mainText are added to the cached table itself.
                    Hashtable warnings =
                        (Hashtable) getCachedObject(pageInfo, "DestCredsWarning");

                    if (warnings != null) {
                        ResourceBundle dbrb =
                            NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);
                        warnings.put("titleText", dbrb.getString("WARNING"));

                        String message =
                            res.getString("DST_STRM_ADMIN");
                        warnings.put("mainText", message);
                        setReqAttribute(request, "warning", warnings);
                    }

                    if (this.isGridControl(pageInfo)) {
                        this.setLovReposConn(pageInfo);
                    }

                } catch (Exception ex) {
                    ResourceBundle rb1 =
                        ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
                    Hashtable errors = new Hashtable();
                    errors.put(rb1.getString("ERROR"), ex.toString());

                    setErrorMessage(request, "", "error",
                                    "ERROR", errors);
                }
            }
        } else if (pageName.equals(CONFIG_REP_LOV_PAGE)) {
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            // The selection script for this LOV depends on processType, set by the event that
            // opened it.
            setReqAttribute(request, "selectProcessDestination",
                            getSelectProcessDestination());

        } else if (pageName.equals(PROPAGATE_LOV_PAGE)) {
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setReqAttribute(request, "selectPropagateDestination",
                            getSelectPropagateDestination());

        } else if (pageName.equals(CONFIG_REP_DO_PAGE)) {
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setReqAttribute(request, "selectDirectoryObjectDestination",
                            getDirectoryObjectDestination());
        }

        else if (pageName.equals(GLOBAL_PAGE)) {
            try {
                if (bean != null) {
                    setReqAttribute(request, "objectBean", bean);
                    setReqAttribute(request, "defaultBean", bean);

                    HashMap map = new HashMap();
                    map.put("target", getReqParameter(request, "target"));
                    map.put("type", getReqParameter(request, "type"));
                    map.put("wizardMode", "true");
                    map.put("event", SELECT_TABLE);

                    String lovURL =
                        URLUtil.getURL(request.getContextPath() +
                                       "/console/database/dist/streams/setup",
                                       map);

                    setReqAttribute(request, "schemaList",
                                    bean.getExcludeSchemaDataSource());
                    setReqAttribute(request, "tablesList",
                                    bean.getExcludeTableGlobalRuleDataSource());
                    setReqAttribute(request, "pageName", GLOBAL_PAGE);

                    setReqAttribute(request, "showSchemas", new Boolean(true));

                    setReqAttribute(request, "showTableLOV",
                                    ("startUsersLov('" + lovURL + "');"));
                }

                setReqAttribute(request, "title",
                                super.getWindowTitleText(pageInfo) +
                                res.getString("CSOS"));
                setReqAttribute(request, "schemaHeader",
                                res.getString("EXLSCHM"));
                setReqAttribute(request, "tableHeader",
                                res.getString("EXLTABLE"));
                setReqAttribute(request, "pageStatus",
                                res.getString("CSOSMSG"));
                setReqAttribute(request, "tableMsg",
                                res.getString("EXLTABLEMSG"));
                setReqAttribute(request, "subsetCol", new Boolean(false));

                // Section states are cached: the global page starts both headers closed, the
                // schema page opens schema exclusion, and the table page opens the table list.
                // Defaults apply only when nothing is cached, and onSetupStreams clears these keys
                // at the start of each setup.
                Boolean state =
                    (Boolean) getCachedObject(pageInfo, "showSchemaExcHeader");

                if (state == null) {
                    state = new Boolean(false);
                    setCachedObject(pageInfo, "showSchemaExcHeader", state);
                }

                setReqAttribute(request, "showSchemaExcHeader", state);

                state =
                    (Boolean) getCachedObject(pageInfo,
                                              "showExcludeTableHeader");

                if (state == null) {
                    state = new Boolean(false);
                    setCachedObject(pageInfo, "showExcludeTableHeader", state);
                }

                setReqAttribute(request, "showExcludeTableHeader", state);

            } catch (AdminObjectException ex) {
                ResourceBundle rb1 =
                    ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));
                Hashtable errors = new Hashtable();
                errors.put(rb1.getString("ERROR"), ex.toString());

                setErrorMessage(request, "", "error",
                                "ERROR", errors);
            }

            setCancelURL(pageInfo);

        } else if (pageName.equals(TARGET_LOV_PAGE)) {
            try {
                String event = getReqParameter(request, "event");
                TargetListDataSource tds = null;

                // searchTargets filters by name, version and host and echoes them back into the
                // form.
                if ((event != null) && event.equals(TARGET_SEARCH_EVENT)) {
                    String targetName = request.getParameter("targetName");
                    String targetVersion = request.getParameter("targetVersion");
                    String host = request.getParameter("host");

                    // Set search criteria into request.
                    setReqAttribute(request, "targetName", targetName);
                    setReqAttribute(request, "version", targetVersion);
                    setReqAttribute(request, "host", host);

                    tds =
                            getCreateStrmAdminBean(pageInfo).getListOfTargets(pageInfo,
                                                                              targetName,
                                                                              targetVersion,
                                                                              host);
                } else {
                    tds =
                            getCreateStrmAdminBean(pageInfo).getListOfTargets(pageInfo);
                }

                setReqAttribute(request, "targetLOVList", tds);

            } catch (SQLException ex) {
                Hashtable errors = new Hashtable();
                ResourceBundle rb =
                    ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));
                errors.put("All targets", cleanORAErrors(ex.getMessage(),
                                                         request));
                setErrorMessage(request, "", "error",
                                rb.getString("ERROR"), errors);
            } catch (Exception ex) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("**** Exception in  populating targets list: ",
                                ex);
                }

                Hashtable errors = new Hashtable();
                ResourceBundle rb =
                    ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));
                errors.put("All targets", cleanORAErrors(ex.getMessage(),
                                                         request));
                setErrorMessage(request, "", "error",
                                rb.getString("ERROR"), errors);

            }
        } else if (pageName.equals(TABLE_RULE_SUBSET_TABLE)) {
            if (bean != null) {
                bean.setDestination(resolveURLPrefix(pageInfo,
                                                     "/database/dist/streams/setup"));

                setReqAttribute(request, "defaultBean", bean);
            }
        } else if (pageName.equals(SUMMARY_PAGE)) {
            // A download failure cached by handleSaveOptions is shown once here and removed.
            Hashtable errors =
                (Hashtable) getCachedObject(pageInfo, "saveScriptError");

            if (errors != null) {
                setErrorMessage(request, "", "error",
                                "ERROR", errors);
                removeCachedObject(pageInfo, "saveScriptError");
            }

            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            Boolean state = (Boolean) getCachedObject(pageInfo, "showAdvSumOpt");

            if (state == null) {
                state = new Boolean(false);
                setCachedObject(pageInfo, "showAdvSumOpt", state);
            }

            setReqAttribute(request, "showAdvSumOpt", state);

            state = (Boolean) getCachedObject(pageInfo, "showObjList");

            if (state == null) {
                state = new Boolean(false);
                setCachedObject(pageInfo, "showObjList", state);
            }

            setReqAttribute(request, "showObjList", state);

            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("CSR"));

            setCancelURL(pageInfo);

            if ((getEMConnection(request)).isVersionEqualOrHigher("10.2.0")) {
                setReqAttribute(request, "is10gR2", new Boolean(true));

            } else {
                setReqAttribute(request, "is10gR2", new Boolean(false));
            }

            if (bean != null) {
                boolean isNotGlobal = !(bean.isGlobalRule());
                setReqAttribute(request, "isNotGlobal",
                                new Boolean(isNotGlobal));

                Vector v = bean.getExcludedSchemas();

                if ((v != null) && (v.size() > 0)) {
                    setReqAttribute(request, "excludedSchemas",
                                    new Boolean(true));
                } else {
                    setReqAttribute(request, "excludedSchemas",
                                    new Boolean(false));
                }

                v = bean.getExcludedSchemaTables();

                if ((v != null) && (v.size() > 0)) {
                    setReqAttribute(request, "excludedTables",
                                    new Boolean(true));
                } else {
                    setReqAttribute(request, "excludedTables",
                                    new Boolean(false));
                }

                //check for validation of data supplied

                validateSetupData(pageInfo);

            }
        } else if (pageName.equals(SCHEMA_PAGE)) { // include schema rule page.

            try {
                if (bean != null) {
                    setReqAttribute(request, "objectBean", bean);
                    setReqAttribute(request, "defaultBean", bean);

                    HashMap map = new HashMap();
                    map.put("target", getReqParameter(request, "target"));
                    map.put("type", getReqParameter(request, "type"));
                    map.put("wizardMode", "true");
                    map.put("event", SELECT_TABLE);

                    String lovURL =
                        URLUtil.getURL(request.getContextPath() +
                                       "/console/database/dist/streams/setup",
                                       map);

                    setReqAttribute(request, "schemaList",
                                    bean.getIncludeSchemaDataSource());
                    setReqAttribute(request, "tablesList",
                                    bean.getExcludeTableSchemaRuleDataSource());

                    setReqAttribute(request, "showTableLOV",
                                    ("startUsersLov('" + lovURL + "');"));
                    setReqAttribute(request, "showSchemas", new Boolean(true));
                    setReqAttribute(request, "unsupportedErrorShown", "false");

                }

                setReqAttribute(request, "title",
                                super.getWindowTitleText(pageInfo) +
                                res.getString("CSOS"));
                setReqAttribute(request, "schemaHeader",
                                res.getString("INCSCHM"));
                setReqAttribute(request, "tableHeader",
                                res.getString("EXLTABLE"));
                setReqAttribute(request, "pageStatus",
                                res.getString("SCHEMAMESG"));
                setReqAttribute(request, "tableMsg",
                                res.getString("EXTTABLEMESG"));
                setReqAttribute(request, "subsetCol", new Boolean(false));
                setReqAttribute(request, "pageName", SCHEMA_PAGE);

                Boolean state =
                    (Boolean) getCachedObject(pageInfo, "showSchemaExcHeader");

                if (state == null) {
                    state = new Boolean(true);
                    setCachedObject(pageInfo, "showSchemaExcHeader", state);
                }

                setReqAttribute(request, "showSchemaExcHeader", state);

                state =
                    (Boolean) getCachedObject(pageInfo,
                                              "showExcludeTableHeader");

                if (state == null) {
                    state = new Boolean(false);
                    setCachedObject(pageInfo, "showExcludeTableHeader", state);
                }

                setReqAttribute(request, "showExcludeTableHeader", state);

                setCancelURL(pageInfo);

            } catch (AdminObjectException ex) {
                ResourceBundle rb1 =
                    ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));
                Hashtable errors = new Hashtable();
                errors.put(rb1.getString("ERROR"), ex.toString());

                setErrorMessage(request, "", "error",
                                "ERROR", errors);
            }

        } else if (pageName.equals(TABLE_PAGE)) { // include table rule page
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);

                HashMap map = new HashMap();
                map.put("target", getReqParameter(request, "target"));
                map.put("type", getReqParameter(request, "type"));
                map.put("event", SELECT_TABLE);
                map.put("wizardMode", "true");

                String lovURL =
                    URLUtil.getURL(request.getContextPath() +
                                   "/console/database/dist/streams/setup", map);

                setReqAttribute(request, "showTableLOV",
                                ("startUsersLov('" + lovURL + "');"));

                setReqAttribute(request, "tablesList",
                                bean.getIncludeTableDataSource());
                setReqAttribute(request, "unsupportedErrorShown", "false");
            }

            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("CSOS"));
            setReqAttribute(request, "pageStatus",
                            res.getString("INCTABLEMESG"));
            setReqAttribute(request, "tableHeader", res.getString("INCTABLE"));
            setReqAttribute(request, "tableMsg",
                            res.getString("INCTABLEPAGEMESG"));

            setReqAttribute(request, "showSchemas", new Boolean(false));

            // Subset conditions are offered only at 10.1.0 or later, matching saveTablePage.
            boolean isThis10g = (getEMConnection(pageInfo)).isVersionEqualOrHigher("10.1.0");

            if (isThis10g) {
                setReqAttribute(request, "subsetCol", new Boolean(true));
            } else {
                setReqAttribute(request, "subsetCol", new Boolean(false));
            }

            setReqAttribute(request, "pageName", TABLE_PAGE);

            Boolean state =
                (Boolean) getCachedObject(pageInfo, "showExcludeTableHeader");

            if (state == null) {
                state = new Boolean(true);
                setCachedObject(pageInfo, "showExcludeTableHeader", state);
            }

            setReqAttribute(request, "showExcludeTableHeader", state);

            setCancelURL(pageInfo);

        } else if (pageName.equals(CONFIRMATION_PAGE)) {
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setCancelURL(pageInfo);

        } else if (pageName.equals(SCHEDULE_PAGE)) {
            // Entering the scheduling step discards any pending download error.
            removeCachedObject(pageInfo, "saveScriptError");

            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);

            // set the locale related variables on the schedule bean.
            if (schBean != null) {
                schBean.setUseLocaleDateFormat(true);
                schBean.setLocale(NLSUtil.getClientLocale(request));
                setReqAttribute(request, "scheduleBean", schBean);
            }

            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res1.getString("SETUP_TITLE"));

            String srcVersion = bean.getSrcVersion();
            bean.getDestVersion();

            // A source that isVersionEqualOrHigherTo10g rejects sets dbVersion to 10g here,
            // overriding the value set earlier.
            if ((srcVersion != null) && (!isVersionEqualOrHigherTo10g(srcVersion))) {
                setReqAttribute(request, "dbVersion", "10g");
            }

            setCancelURL(pageInfo);
            
            // isdownstream is true in Grid Control when no destination database is chosen, or
            // whenever downstream capture is configured.
            if (isGridControl(pageInfo) && ((bean.getTarDB() == null) || 
            		(bean.getTarDB().equals("")))){
            	setReqAttribute(request, "isdownstream", "true");
            }else if(bean.getConfigDownstream()){
            	setReqAttribute(request, "isdownstream", "true");
            }else{
            	setReqAttribute(request, "isdownstream", "false");
            }
        } else if (pageName.equals(SAVE_SCRIPTS_PAGE)) {
            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("RSS"));
            
            if ((getEMConnection(request)).isVersionEqualOrHigher("10.2.0")) {
                setReqAttribute(request, "isLT10gR2", new Boolean(false));
            } else {
                setReqAttribute(request, "isLT10gR2", new Boolean(true));
            }
        } else if (pageName.equals(CONFIG_DOWNSTREAM_PAGE)) {
        	String dwnmode = (bean.isRealTime())? "realtime" : "archivedlog";
        	setReqAttribute(request, "dwnmode", dwnmode);
        	String assignlogmode = (bean.isImplicitLogFile())? "implicitlog" : "explicitlog";
        	setReqAttribute(request, "assignlogmode", assignlogmode);
        	setReqAttribute(request, "configlogparams", new Boolean(bean.isConfigLogParams()));
        	String srcdbtype = (bean.isSrcDbATarget()) ? "targetdb" : "otherdb";
        	setReqAttribute(request, "srcdbtype", srcdbtype);
        	setReqAttribute(request, "redofileloc", bean.getStandbyRedoLoc());
        	setReqAttribute(request, "dwnsrchost", bean.getDwnSrcHost());
        	setReqAttribute(request, "dwnsrcport", bean.getDwnSrcPort());
        	setReqAttribute(request, "dwnsrcsid", bean.getDwnSrcSid());
        	setReqAttribute(request, "dwnsrcuser", bean.getDwnSrcUser());
        	setReqAttribute(request, "dwnsrctarget", bean.getDwnSrcTarget());
        	setReqAttribute(request, "logparamname", bean.getLogArchiveDestParam());
        	setReqAttribute(request, "nodownstream", new Boolean(false));
        	setReqAttribute(request, "isGC", new Boolean(isGridControl(pageInfo)));
            setReqAttribute(request, "isDB", new Boolean(!isGridControl(pageInfo)));
        	
            setCancelURL(pageInfo);
            
            //setting up the modal lovs for RFB
            setModalLOVDestDwnRFB(pageInfo, "redofilelocrfb", "redofileloc",
                    "/database/dist/streams/setup", "handleLaunch",
                    CONFIG_RFB_PAGE, "&lovName=redofileloc",
                    "myCallBack");
            //Modal lov for selecting initialization parameter for taking log parameters for local target log parameter
            HashMap parameter = new HashMap();
            parameter.put("target", target);
            parameter.put("type", type);
            parameter.put("initParamName", "log_");
            parameter.put("event", "findParameter");
            parameter.put("backURL", "/em/console/database/dist/streams/setup?"
                    + "event=showOptions&previousPage=dbMain&type="
                    + URLUtil.encode(type) + "&target=" + URLUtil.encode(target));
            String url = URLUtil
                    .getURL(
                            request.getContextPath()
                                    + "/console/database/instance/initParameters",
                            parameter);
            
            setReqAttribute(request, "showLogParamsUrl", url);
            
        	
        	//setting log archive params to be shown in dropdown list
        	
        	//getting a instance of streamssetupcommandhandler
              try{
                  StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                  ArrayList availLogDests = handler.getNextFreeLogDestParam(getEMConnection(pageInfo));
                  if(availLogDests.size() == 0){
                	  for(int i = 1; i<=10; i++){
                		  String logloc = "log_archive_dest_"+i;
                		  Boolean logavail = new Boolean(true);
                		  request.setAttribute("show_"+logloc, logavail);
                	  }
                  }else{
                	  for(int i = 1; i <= 10; i++){
        				  String logloc = "log_archive_dest_"+i;
        				  Boolean logavail = new Boolean(false);
        				  for(int j = 0; j < availLogDests.size(); j++){
        					  String availlogloc = (String) availLogDests.get(j);
        					  if(logloc.equals(availlogloc)){
        						  logavail = new Boolean(true);
        					  }
        				  }
        				  request.setAttribute("show_"+logloc, logavail);
        				  request.setAttribute(logloc, logloc.toUpperCase());
        			  }
        		  }
                  if(isGridControl(pageInfo)){
                	  setLovReposConn(pageInfo);
                  }
                  
              }catch(Exception ex){
            	  if (s_log.isDebugEnabled()) {
            	      s_log.debug("SQLException ", ex);
            	  }
            	  if (s_log.isDebugEnabled()) {
            	      s_log.debug("**** Exception getting Repository Connection", ex);
            	  }
              }

        } else if (pageName.equals(TTS_PAGE)) {
        	 TTSCommandHandler handler = TTSCommandHandler.getInstance();
        	 handler.populateTablespaces(getEMConnection(pageInfo), bean);
        	 setCancelURL(pageInfo);
        	 
        	//setting a link for Tablespace
             HashMap map = new HashMap();
             map.put("target",getReqParameter(request, "target"));
             map.put("type",getReqParameter(request, "type"));
             map.put("event", "create");
             map.put("otype","TABLESPACE");
             map.put("objectType", "TABLESPACE");
             map.put("cancelURL",request.getAttribute("cancelURL"));
            
             String tblspc =URLUtil.getURL(request.getContextPath() + "/console/database/storage/tablespace", map);
             setReqAttribute(request, "tblspc", tblspc); 
        }

        setCurrentPageIndex(pageName, bean);
    }



  public String getDirectoryObjectDestination(){
    String src =  "javascript:lovSelect(top.window.opener.document.forms[0].src_dir_obj)";
    String dest =  "javascript:lovSelect(top.window.opener.document.forms[0].dest_dir_obj)";

    if (processType.equals("src_dir_obj")){
      return src;
    } else if (processType.equals("dest_dir_obj")){
        return dest;
    } else {
      return dest;
    }
  }


  protected String getLOVDestUrl( PageInfo pageInfo, String baseUrl,
                                String event, String destPageName,
                                   String uniqueParams, boolean wizardMode)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = super.getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams, wizardMode);

    url = appendURLParam(url, "_em.coIFR", "true");

    return url;
  }


  public String getSelectPropagateDestination(){
    return  "javascript:lovSelect(window.opener.document.configRepln.prop_name)";
  }


  public String getSelectProcessDestination(){
    String cap = "javascript:lovSelect(window.opener.document.configRepln.capture_name)";
    String app  = "javascript:lovSelect(window.opener.document.configRepln.apply_name)";

    if (processType.equals("capture")){
      return cap;
    } else if (processType.equals("apply")){
        return app;
    } else {
      return  "javascript:lovSelect(window.opener.document.configRepln.capture_name)";
    }
  }




  private String validateHostCredentials(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle srb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),request);

    try{
      EMCredsSegmentBean credsBean =  getHostCredsBean(pageInfo);

      if (!errors.isEmpty()) {
        setErrorMessage(request, "" , "error", srb.getString("ERROR"), errors);
        return getReqParameter(request, "pageName");
      }

      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      String host = handler.getTargetHost(getReqParameter(request, "target"),
                                          getReqParameter(request, "type"), pageInfo);

      EMCredentialReference credRef = credsBean.getCredentialReference();

      verifyCredentials(pageInfo.getServletContext(), request,
                        credRef, host, "host");

      verifySaveCredentialSelection( pageInfo, credsBean);

      StreamSetupBean setupBean = (StreamSetupBean)getBean(pageInfo);
      if (setupBean != null)
        setupBean.setHostCredentialReference(credRef);

    }catch(Exception e){
      String errorMsg = e.getMessage();
      if(errorMsg != null) {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        Hashtable credErrors = new Hashtable();
        credErrors.put("titleText", rb.getString("ERRORS"));
        credErrors.put("mainText", errorMsg);
        setReqAttribute(request, "errors", credErrors);
        return getReqParameter(request,"pageName");
      }
    }
    return null;
  }


  private boolean isGridControl(PageInfo pageInfo)
  {
    return (!EMServletUtil.isEmbeddedDBConsoleMode());
  }


  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;

    if (pageName.equals(SHOW_OPTIONS_PAGE))
      topic = "strms_cs_setup_options";

    else if (pageName.equals(WIZARD_PAGE1))
      topic = "strms_cs_setup_source_db";

    else if (pageName.equals(CREATE_USER))
      topic = "strms_cs_setup_create_admin_source";

    else if (pageName.equals(WIZARD_PAGE2))
      topic = "strms_cs_setup_dest_db";

    else if (pageName.equals(DEST_OPT_DBC_PAGE))
      topic = "strms_cs_setup_dbc_dest_db";

    else if (pageName.equals(CREATE_STRM_ADMN_PAGE))
      topic = "strms_cs_setup_create_admin_dest";

    else if (pageName.equals(REPLN_OPT_PAGE))
      topic = "strms_cs_setup_configure_replication";

    else if (pageName.equals(SAVE_SCRIPTS_PAGE))
      topic = "strms_cs_setup_save_scripts";

    else if (pageName.equals(SUMMARY_PAGE))
      topic = "strms_cs_setup_review";

    else if (pageName.equals(GLOBAL_PAGE))
      topic = "strms_cs_setup_object_selection";

    else if (pageName.equals(SCHEMA_PAGE))
      topic = "strms_cs_setup_object_selection_schema";

    else if (pageName.equals(TABLE_PAGE))
      topic = "strms_cs_setup_object_selection_tables";

    else if (pageName.equals(SRC_DIR_OBJ_PAGE) || pageName.equals(DEST_DIR_OBJ_PAGE))
      topic = "strms_cs_setup_create_directory_object";

    else if (pageName.equals(SCHEDULE_PAGE))
      topic = "strms_cs_setup_schedule_job";

    else if (pageName.equals(CONFIG_DOWNSTREAM_PAGE))
      topic = "strms_cs_setup_downstream_capture";

    else if (pageName.equals(TTS_PAGE))
      topic = "strms_cs_rep_tspace_tablespaces";

     else if (pageName.equals(CONFIRMATION_PAGE))
      topic = "strms_cs_setup_job_confirmation";

    else topic = null;

    return topic;
  }


  public static boolean isValidPositiveInt(String val, boolean nonZero)
  {
    boolean ret = false;
    if ((null == val) || (val.trim().length() <= 0))
    {
      ret = (nonZero) ? false : true;
    }
    else
    {
      try
      {
        int intValue = Integer.parseInt(val);
      	if (intValue > 0)
          ret = true;
        else if ((0 == intValue) && (!nonZero))
      	  ret = true;
      }
      catch (Exception e)
      {
        ret = false;
      }
    }
    return ret;
  }


  public Object getUIXDataSource(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
      try {
      Object ds = null;

      String pageName = getReqParameter(request,"pageName");
      String tableName = pageInfo.getServletRequest().getParameter("source");
      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

      if (tableName != null && tableName.equals("tableLOVList") && bean != null)
        ds = bean.getTableLOVList();
      else if (tableName != null && tableName.equals("targetLOVList"))
        ds =getCreateStrmAdminBean(pageInfo).getListOfTargets(pageInfo);
      else if (tableName != null && tableName.equals("targetList"))
        ds = getCreateStrmAdminBean(pageInfo).getTargetsSelected();
      else if (pageName != null && tableName != null &&
          bean != null &&
        (tableName.equals("tablesList") || tableName.equals("excludeTableList"))) {
        if (GLOBAL_PAGE.equals(pageName))
          ds = bean.getExcludeTableGlobalRuleDataSource();
        else if (SCHEMA_PAGE.equals(pageName))
          ds = bean.getExcludeTableSchemaRuleDataSource();
        else if (TABLE_PAGE.equals(pageName))
          ds = bean.getIncludeTableDataSource();
        } else if (bean != null && pageName != null)
          ds = (pageName.equals(GLOBAL_PAGE)) ? bean.getExcludeSchemaDataSource(): bean.getIncludeSchemaDataSource();

      if (ds != null && tableName != null)
      {
        setReqAttribute(request, "mulitipleselectionUIDS", "true");
        setReqAttribute(request, "uixDSName", tableName);
      }

      return ds;
    } catch (AdminObjectException ex) {
      ResourceBundle rb1 = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
      Hashtable errors = new Hashtable();
      errors.put(rb1.getString("ERROR"),ex.toString());
      setErrorMessage(request, "" , "error", "ERROR", errors);
      return null;
    } catch (SQLException se)
		{
      ResourceBundle rb1 = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
      Hashtable errors = new Hashtable();
			errors.put(rb1.getString("ERROR"),se.toString());
      setErrorMessage(request, "" , "error", "ERROR", errors);
      return null;
		}
  }


  public CreateStrmAdminBean getCreateStrmAdminBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    CreateStrmAdminBean strmAdminBean =
      (CreateStrmAdminBean)getCachedObject(pageInfo, "CREATE_STRM_ADMIN_" + getCurrentLoggedInDBUserName(pageInfo));

    if (strmAdminBean == null)
    {
      strmAdminBean = new CreateStrmAdminBean();

      strmAdminBean.setSysUserName(getCurrentLoggedInDBUserName(pageInfo));
      strmAdminBean.setSysUserPass(getEMConnection(pageInfo).getPassword());

      setCachedObject(pageInfo, "CREATE_STRM_ADMIN_" + getCurrentLoggedInDBUserName(pageInfo), strmAdminBean);
    }
    return  strmAdminBean;

  }


  private String handleLaunch(PageInfo pageInfo)
  throws IOException, ServletException, SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
    String hostName = new String("");
    String startDir = new String("");
    String lovName = getReqParameter(request, "lovName");
    String fetchType = getReqParameter(request, "fetchType");
    if (fetchType == null) {
      fetchType = "RFS_DIRS";
    } else if (fetchType.equals("dir")) {
      fetchType = "RFS_DIRS";
    } else if (fetchType.equals("file")) {
      fetchType = "RFS_FILES";
    } else {
      fetchType = "RFS_DIRS";
    }

    if ("src_dir_obj".equals(lovName) ||
        ("dest_dir_obj".equals(lovName) &&
          bean.getSourceDescriptor().getHostName() != null && bean.getDestHost() != null &&
          bean.getSourceDescriptor().getHostName().equals(bean.getDestHost()))) {
      hostName = handler.getDatabaseHostTarget((EMConnection)this.getReposConnection(request),
                                               getReqParameter(request, "target"),
                                               getReqParameter(request, "type"));
      startDir =  "";
      fetchType = "RFS_DIRS";
    } else if ("dest_dir_obj".equals(lovName)) {
      //Destination dir obj is browsed on the destination database's host
      hostName = handler.getDatabaseHostTarget((EMConnection)this.getReposConnection(request),
                                               bean.getDestTargetName(), bean.getDestTargetType());
      startDir =  "";
      fetchType = "RFS_DIRS";
    } else if (lovName != null && "redofileloc".equals(lovName)) {
      if (isGridControl(pageInfo)) {
        String targetName = bean.getDwnSrcTarget();
        if (targetName != null && !targetName.equals("")) {
          if (targetName.startsWith("\"") && targetName.endsWith("\"")) {
            targetName = targetName.substring(1, targetName.length()-1);
          }
          hostName = handler.getDatabaseHostTarget((EMConnection)this.getReposConnection(request),
                                                   targetName,
                                                   bean.getTargetType(pageInfo, targetName));

          if( hostName != null && bean.getSourceDescriptor()!= null && bean.getSourceDescriptor().getHostName().equals(hostName)) {
            startDir =  "";
          } else {
            startDir =  "";
          }
        }
      } else {
        hostName = bean.getDwnSrcHost();
        startDir =  "";
      }
    }

    RfsMsgBean rfsmsgBean = new RfsMsgBean();

    Hashtable props = new Hashtable();
    Hashtable event = new Hashtable();

    if (hostName != null && !hostName.equals("")){
      rfsmsgBean.setHostName(hostName);
      rfsmsgBean.setUseNGCredentialsFramework(true);
      rfsmsgBean.setCredentialReference(bean.getHostCredentialReference());
      rfsmsgBean.setCurDir(startDir);
      rfsmsgBean.setLovName(lovName);
      rfsmsgBean.setFetchFileType(fetchType);

      rfsmsgBean.setCacheKey(getClass().getName()+lovName);

      props.put("target", rfsmsgBean.getHostName());
      props.put("type", "host");
      props.put("event","launch");
    } else {
      Hashtable msgBoxData = new Hashtable();
      msgBoxData.put("text", "Couldnot connect to Host");
      msgBoxData.put("messageType","error");
      msgBoxData.put("message","The target selected for downstream database is either invalid or not available currently");
      msgBoxData.put("rendered","true");

      rfsmsgBean.setMsgBoxData(msgBoxData);

    }

    String remoteFileSelectorURL =
        URLUtil.getURL(ServletUtil.getServletContextPath(request, "page/rfs/remoteFileSelector"),
                            props,
                            event);

    remoteFileSelectorURL = DBHostUtil.setIpmData( pageInfo, rfsmsgBean, true,
                              remoteFileSelectorURL, this.getClass().getName());
    setPageForward(pageInfo, new PageForward(remoteFileSelectorURL, true));
    return null;
  }



  protected void setIsPrivilegedUser(PageInfo pageInfo)
  {
  }


  public void setModalLOVDestCapture(PageInfo pageInfo, String requestAttribute, String fieldName, String baseUrl, String event
                              , String destPageName, String uniqueParams, String callBack){
    HttpServletRequest request = pageInfo.getServletRequest();

    // Sets the hidden destination field, submits the form and then
    // opens the LOV window

    StringBuffer lovDest = new StringBuffer("");
    if ((fieldName != null) && (fieldName.length() > 0) ) {
      lovDest = lovDest.append("destField='").append(fieldName).append("';");
    }

    lovDest = lovDest.append("submitForm('configRepln', true, {'event':'change_capture_type'});")
      .append("javascript:openWindow(window, '")
      .append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams, true))
      .append("',")
      .append("'lovWindow',")
      .append("{width:600, height:500},")
      .append("true,")
      .append("'dialog',")
      .append(callBack)
      .append(");")
      .append("return false;");
    request.setAttribute(requestAttribute,lovDest.toString());
  }


  public void setModalLOVDestDwnRFB(PageInfo pageInfo, String requestAttribute, String fieldName, String baseUrl, String event
                              , String destPageName, String uniqueParams, String callBack){
    HttpServletRequest request = pageInfo.getServletRequest();

    // Sets the hidden destination field, submits the form and then
    // opens the LOV window

    StringBuffer lovDest = new StringBuffer("");
    if ((fieldName != null) && (fieldName.length() > 0) ) {
      lovDest = lovDest.append("destField='").append(fieldName).append("';");
    }

    lovDest = lovDest.append("submitForm('configRepln', true, {'event':'change_downstrm_params'});")
      .append("javascript:openWindow(window, '")
      .append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, uniqueParams, true))
      .append("',")
      .append("'lovWindow',")
      .append("{width:600, height:500},")
      .append("true,")
      .append("'dialog',")
      .append(callBack)
      .append(");")
      .append("return false;");
    request.setAttribute(requestAttribute,lovDest.toString());
  }


  private void setLovReposConn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

  //this makes a private LOV Repository connection
  try
  {
    closeReposConn(pageInfo);

      ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                                           ConnectionService.class.getName());

      EMConnection repConn = (EMConnection)connSrvc.getPrivateConnection(request);

      LovController.setSpecialEMConnection(pageInfo, repConn);

      request.getSession().setAttribute("PRIVATE_REP_CONN",repConn);
    }catch(Exception ex)
    {
      if(s_log.isDebugEnabled())
      s_log.debug("**** Exception getting Repository Connection",ex);
    }

  }


  private void closeReposConn(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

      //closes a private LOV Repository connection
      try
     {
        EMConnection repconn = LovController.getSpecialEMConnection(pageInfo);
        if(repconn!=null)
        {
           try
           {
            if(!repconn.isClosed())
              repconn.close();
            if(repconn != null && !repconn.isClosed())
              repconn.close();
           }
           catch(SQLException e){}
        }

        repconn = (EMConnection)request.getSession().getAttribute("PRIVATE_REP_CONN");
        if(repconn!=null)
        {
           try
           {
            if(!repconn.isClosed())
              repconn.close();
           }
           catch(SQLException e){}
        }
      } catch (Exception ex) {
        if(s_log.isDebugEnabled()) s_log.debug("SQLException ",ex);
        if(s_log.isDebugEnabled()) s_log.debug("**** Exception getting Repository Connection",ex);
      }

  }


  /**
   * Converts the user name to uppercase.<P>
   * Note: If the user name is double-quoted then the name will not be modified
   *
   * @param userName User name to be converted
   * @return Converted user name
   */
  public String convertUserName(String userName)
  {
    if (userName == null)
    {
      return null;
    }

    if (SearchKeyUtils.isDoubleQuoted(userName))
    {
      return userName;
    }

    return userName.toUpperCase();
  }
}
