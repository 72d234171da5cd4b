/*
 * Routes the servlet events of the streams console's apply pages to page names, fills each page's
 * request attributes, and carries out the actions those pages post. The actions are starting,
 * stopping and dropping an apply process; managing DML, DDL, message, precommit and statement DML
 * handlers; running or deleting error transactions; setting instantiation SCNs; and saving apply
 * parameters. onEvent picks the page, or sets a PageForward and returns null. Later,
 * setRequestAttributes branches on the page file name to build beans, links and titles, and
 * getUIXDataSource serves table data by the request's source name. State is shared through cached
 * objects keyed by the logged-in database user and apply name, some unkeyed cache entries, and
 * session attributes such as ERRORINFO, event, pageFlag and rowNum. The component's purpose string
 * picks the component subclass and command handler, and most failures go to ERRORINFO followed by
 * a redirect to the applyError event.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.apply.ApplyDetailsBean;
import oracle.sysman.emo.dist.streams.apply.CoordStatsBean;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.emo.dist.streams.apply.ReaderStatsBean;
import oracle.sysman.emo.dist.streams.apply.SpillTxnList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.dist.streams.apply.ApplyErrorList;
import oracle.sysman.emo.dist.streams.apply.TableHandlerList;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.dist.streams.apply.ApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.ApplyServerDetailsBean;
import oracle.sysman.emo.dist.streams.apply.ApplyStatsBean;
import oracle.sysman.emo.dist.streams.apply.CompareList;
import oracle.sysman.emo.dist.streams.apply.GGXStreamApplyReceiverStatsBean;
import oracle.sysman.emo.dist.streams.apply.GGXstreamApplyComponent;
import oracle.sysman.emo.dist.streams.apply.HandlerList;
import oracle.sysman.emo.dist.streams.apply.LCRList;
import oracle.sysman.emo.dist.streams.apply.OutboundServerDetailsBean;
import oracle.sysman.emo.dist.streams.apply.ServerStatsBean;
import oracle.sysman.emo.dist.streams.apply.StatementsList;
import oracle.sysman.emo.dist.streams.apply.TableList;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;
import java.sql.SQLException;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emo.dist.streams.apply.HandlerObject;
import oracle.sysman.emo.dist.streams.apply.ApplyParamsList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.dist.common.ConfigurationParameter;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.streams.apply.GGXstreamApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.XstreamApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.XstreamApplyComponent;

/**
 * Controller for the apply component's pages. The component is resolved per request by
 * getReplicationComponent, so one controller instance serves every apply process; the only fields
 * it declares are static constants and the logger.
 */
public class ApplyController extends ComponentController {

  /**
   * Stores a cpy of the log4j logger. This is for this controller.
   */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

	/**
	 * The apply list lives on the shared streams components page rather than under the apply
	 * folder; onEvent falls back to it whenever the event is blank, and several link builders use
	 * it as the home page.
	 */
	protected static final String APPLY_MAIN_PAGE = "/database/dist/streams/streamsComponents"; 
	protected static final String APPLY_MAIN_EVENT = "applyMain";
	protected static final String APPLY_OBJ_EVENT = "applyObj";

	/**
	 * The details page is reached by three events: details, filterData and viewType. All three
	 * must stay in the same onEvent branch so filtering or switching views redraws the same page.
	 */
	protected static final String APPLY_DETAILS_PAGE = "/database/dist/streams/apply/viewApplyDetails";
	protected static final String APPLY_DETAILS_EVENT = "applyDetails";
	protected static final String FILTER_DATA = "filterData";
	protected static final String VIEW_TYPE_EVENT = "viewType";

	/**
	 * The queue statistics page is selected by the applyStats event. The statistics tab URLs built
	 * in setStatPageURLs and the instance switch in handleEvent use the same event literal.
	 */
	protected static final String QUEUE_STATS_PAGE = "/database/dist/streams/apply/queueStats";
	protected static final String QUEUE_STATS_EVENT = "applyStats";
	protected static final String REFRESH_QSTATS_EVENT = "refreshStatistics";

	protected static final String COORD_STATS_PAGE = "/database/dist/streams/apply/coordinator";
	protected static final String COORD_STATS_EVENT = "coordStats";

	protected static final String READER_STATS_PAGE = "/database/dist/streams/apply/reader";
	protected static final String READER_STATS_EVENT = "readerStats";
	
	/**
	 * Two server pages exist: the regular server statistics page and the outbound one. onEvent
	 * sends the reader statistics event to the outbound page for outbound purposes, and
	 * setRequestAttributes builds different beans for each.
	 */
	protected static final String SERVER_STATS_PAGE = "/database/dist/streams/apply/server";
	protected static final String OUTBOUND_SERVER_STATS_PAGE = "/database/dist/streams/apply/outboundServerStats";
	protected static final String SERVER_STATS_EVENT = "serverStats";
	
	/**
	 * The page path keeps the spelling "Reciever". getPageTitle, setTabAttributes,
	 * onRefreshStatistics and handleStatChangeEvent compare against this exact literal, so it has
	 * to stay identical everywhere.
	 */
	protected static final String GG_APPLY_RECEIVER_STATS = "/database/dist/streams/apply/ggApplyRecieverStats";
	protected static final String GG_APPLY_RECEIVER_STATS_EVENT = "ggApplyReceiver";

	/**
	 * Confirmation page shared by stop, drop and every handler deletion. onConfirmationPage fills
	 * in its YES and NO destinations, and handleConfirmationAction runs the action once conf=yes
	 * comes back.
	 */
	protected static final String CONFIRMATION_PAGE = "/database/dist/streams/apply/confirmation";
	protected static final String STOP_APPLY_EVENT = "stopApply";
	protected static final String START_APPLY_EVENT = "startApply";
	protected static final String DROP_APPLY_EVENT = "dropApply";

	protected static final String SORT_EVENT = "sort";
	protected static final String STAT_TYPE_EVENT = "statType";
	/**
	 * The error page renders the ERRORINFO session attribute, or a message chosen by the errorCode
	 * parameter; getErrorPageURL always targets the applyError event that leads here.
	 */
	protected static final String ERROR_PAGE = "/database/dist/streams/apply/errorInfo";
	protected static final String ERROR_EVENT = "applyError";
	protected static final String HIDE_EVENT = "hide";
	protected static final String SHOW_EVENT = "show";
	
	/**
	 * SERVER_DETAILS_EVENT is answered by onEvent with SERVER_STATS_PAGE, so this path matters
	 * here only as a member of APPLY_PAGES, where a posted pageName may name it.
	 */
	protected static final String SERVER_DETAILS_PAGE = "/database/dist/streams/apply/applyServerStats"; 
	protected static final String SERVER_DETAILS_EVENT = "applyServerDetails";

	protected static final String APPLY_PARAMS_PAGE = "/database/dist/streams/apply/applyParams";
	protected static final String APPLY_PARAMS_EVENT = "applyParams";
	
	protected static final String APPLY_CONFIG_PAGE = "/database/dist/streams/apply/viewConfigurations"; 
	protected static final String APPLY_CONFIG_EVENT = "viewConfig";

	protected static final String APPLY_HANDLERS_PAGE = "/database/dist/streams/apply/applyHandlers";
	protected static final String APPLY_HANDLERS_EVENT = "applyHandlers";
	protected static final String GENERAL_HANDLERS_EVENT = "generalHandlers";
	
	/**
	 * Adding a DML error handler and adding a general handler both open the modify handlers page;
	 * they differ by whether an applyName is present, which selects the apply-specific or
	 * schema-wide handler list.
	 */
	protected static final String ADD_DML_ERROR_HANDLERS_PAGE = "/database/dist/streams/apply/addDmlErrHandler";
	protected static final String ADD_DML_ERROR_HANDLERS_EVENT = "addDmlErrorHandler";
	protected static final String ADD_GENERAL_HANDLERS_EVENT = "addGeneralHandler";
	/**
	 * The create and edit events both open the statement DML handler editor. setRequestAttributes
	 * tells them apart by event name and caches isCreateMode so later requests on that page keep
	 * the same mode.
	 */
	protected static final String ON_CREATE_STMTDML_HANDLER_EVENT = "onCreateStmtDMLHandler";
	protected static final String ON_EDIT_STMTDML_HANDLER_EVENT = "onEditStmtDMLHandler";
	protected static final String ON_DELETE_STMTDML_HANDLER_EVENT = "onDeleteStmtDMLHandler";
	
	/**
	 * These events are posted from the statement DML handler editor and list. The delete event is
	 * only sent after confirmation, and the add-row event copies posted rows back into the cached
	 * StatementsList.
	 */
	protected static final String DELETE_STMTDML_HANDLER_EVENT = "deleteStmtDMLHandler";
	protected static final String CREATE_GENERAL_STMTDML_HANDLER_EVENT = "createGenStmtDMLHandler";
	protected static final String MODIFY_STMTDML_HANDLER_EVENT = "modifyGenStmtDMLHandler";
	protected static final String ADD_ONESTMT_ROW_EVENT = "addOneStmtRow";
	protected static final String SEARCH_STMTDML_HANDLER = "searchStmtDMLHandler";
	
	protected static final String CREATE_STATEMENT_DML_HANDLERS_PAGE = "/database/dist/streams/apply/stmtDMLHandler";
	protected static final String STATEMENT_HANDLERS_PAGE = "/database/dist/streams/apply/stmtDMLHandlersList";
	/**
	 * This name matches the literal cache key used by getStatementsList and the create-mode reset
	 * in setRequestAttributes; any change has to be made in all three places.
	 */
	private static final String STATEMENTS_LIST_BEAN = "statementsListBean";
	protected static final String ADD_STATEMENT_DML_HANDLERS_PAGE = "/database/dist/streams/apply/addStmtDMLHandler";
	protected static final String ADD_STMT_DML_HANDLER_EVENT = "addStmtDMLHandler";

	/**
	 * Modify handlers page. The modifyHandler event posts the edited handler rows to
	 * onUpdateHandlers, which redirects on success and returns here on failure.
	 */
	protected static final String MODIFY_HANDLERS_PAGE = "/database/dist/streams/apply/modifyDmlErrorHandlers";
	protected static final String MODIFY_HANDLERS_EVENT = "modifyHandler";
	protected static final String MODIFY_GENERAL_HANDLERS_EVENT = "modifyGeneralHandler";

	/**
	 * All five error events land on the errors page, or on the page named by a pageName parameter
	 * that is in APPLY_PAGES. onApplyErrorsPage then decides which action to run.
	 */
	protected static final String APPLY_ERRORS_PAGE = "/database/dist/streams/apply/applyErrors";
	protected static final String APPLY_ERRORS_EVENT = "applyErrors";
	protected static final String EXECUTE_ERROR_EVENT = "executeError";
	protected static final String DELETE_ERROR_EVENT = "deleteError";
	protected static final String EXECUTE_ALL_ERRORS_EVENT = "executeAllErrors";
	protected static final String DELETE_ALL_ERRORS_EVENT = "deleteAllErrors";

	/**
	 * viewErrorLCRsProgress runs the LCR loading behind a progress page; that page then returns to
	 * viewLCRs, which renders the list loaded for the chosen error row.
	 */
	protected static final String VIEW_ERROR_LCRS_PAGE = "/database/dist/streams/apply/viewLCRs";
	protected static final String VIEW_ERROR_LCRS_EVENT = "viewLCRs";
	protected static final String VIEW_ERROR_LCRS_PROGRESS_EVENT = "viewErrorLCRsProgress";

	protected static final String COMPARE_VAL_PAGE = "/database/dist/streams/apply/compareColValues";
	protected static final String COMPARE_VAL_EVENT = "compareColValues";

	protected static final String SEARCHTABLES_EVENT = "searchTables";
	protected static final String ADD_HANDLERS_EVENT = "addHandler";
	protected static final String EDIT_HANDLERS_EVENT = "editHandler";

	/**
	 * Each delete event first shows the confirmation page and then, with conf=yes, is executed by
	 * handleConfirmationAction. The handler kind comes from the event name, and the DML and
	 * general handler kinds also take a row index.
	 */
	protected static final String DELETE_DMLERROR_HANDLER_EVENT = "deleteDmlErrorHandler";
	protected static final String DELETE_GENERAL_HANDLER_EVENT = "deleteGeneralHandler";
	protected static final String DELETE_DDL_HANDLER_EVENT = "deleteDDLHandler";
	protected static final String DELETE_MSG_HANDLER_EVENT = "deleteMsgHandler";
	protected static final String DELETE_PRECOMMIT_HANDLER_EVENT = "deletePrecommitHandler";

	/**
	 * apply_params is the save event that makes onSubmitForm write the parameters to the database;
	 * revert and default_params are left to the base class and to onRevert.
	 */
	protected static final String APPLY_EVENT = "apply_params";
	protected static final String REVERT_EVENT = "revert";
	protected static final String RESTORE_DEFAULTS_EVENT = "default_params";

	protected static final String GOTO_EVENT = "goto";

	/**
	 * Request attribute name under which most pages expect their main bean; setRequestAttributes
	 * sets it to the details, statistics or main bean of the page being drawn.
	 */
	protected static final String DEFAULT_BEAN = "defaultBean";

	public static final String REAL_TIME_60 = "RT_60";
	public static final String REAL_TIME_MANUAL = "RT_MAN";
   
	/**
	 * Base console path of this controller. It is used in the view-LCRs progress flow; the other
	 * URL builders repeat the same path as a literal.
	 */
	private static final String baseURL ="/console/database/dist/streams/apply";
	private static final String baseURLRules ="/console/database/dist/streams/rules";

	/**
	 * Whitelist of page file names. onEvent returns a pageName request parameter as the page to
	 * render only when it appears in this array, so any new apply page that is reached through
	 * pageName must be added here.
	 */
	private static final String[] APPLY_PAGES = {
		APPLY_MAIN_PAGE, APPLY_DETAILS_PAGE, QUEUE_STATS_PAGE, COORD_STATS_PAGE,
		READER_STATS_PAGE, SERVER_STATS_PAGE, OUTBOUND_SERVER_STATS_PAGE, GG_APPLY_RECEIVER_STATS,
		CONFIRMATION_PAGE, ERROR_PAGE, SERVER_DETAILS_PAGE, APPLY_PARAMS_PAGE, APPLY_CONFIG_PAGE,
		APPLY_HANDLERS_PAGE, ADD_DML_ERROR_HANDLERS_PAGE, CREATE_STATEMENT_DML_HANDLERS_PAGE,
		STATEMENT_HANDLERS_PAGE, ADD_STATEMENT_DML_HANDLERS_PAGE, MODIFY_HANDLERS_PAGE,
		APPLY_ERRORS_PAGE, VIEW_ERROR_LCRS_PAGE, COMPARE_VAL_PAGE
	};

	/**
	 * Exact, case-sensitive membership test over APPLY_PAGES. A null name returns false before the
	 * loop, so callers can pass an absent request parameter straight in.
	 */
	private static boolean isApplyPage(String pageName) {
		if (pageName == null)
			return false;
		for (String page : APPLY_PAGES) {
			if (page.equals(pageName))
				return true;
		}
		return false;
	}

	/**
	 * Maps an event to the page file name to render. It returns null when it has already set a
	 * PageForward or sent a redirect, and hands any unmatched event to the base class.
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {		
		if (s_log.isDebugEnabled())
			s_log.debug("ApplyController.onEvent() " + event);
		
		// A missing or all-blank event is treated as applyMain, so a bare request to the
		// controller shows the apply list rather than falling through to the base class.
		if(event==null || event.trim().equals("")) {
			event = APPLY_MAIN_EVENT;
		}
		
		HttpServletRequest request = pageInfo.getServletRequest();
		// Flows that return through applyMain can ask for the details page instead by passing
		// mainEvent=applyDetails. Confirmation and handler pages use this to go back to where the
		// user started.
		if (event != null && event.equals(APPLY_MAIN_EVENT)) {
			String mainEvent = getReqParameter(request,"mainEvent");
			if(mainEvent!=null && mainEvent.equals(APPLY_DETAILS_EVENT)){
				return APPLY_DETAILS_PAGE;
			}else{
				return APPLY_MAIN_PAGE;
			}
		}else if (event.equals(DELETE_DDL_HANDLER_EVENT) ||
				event.equals(DELETE_MSG_HANDLER_EVENT)|| 
				event.equals(DELETE_PRECOMMIT_HANDLER_EVENT)||
				event.equals(DELETE_DMLERROR_HANDLER_EVENT)||
				event.equals(DELETE_GENERAL_HANDLER_EVENT) ||
				event.equals(ON_DELETE_STMTDML_HANDLER_EVENT)) {
			return handleConfirmationAction(pageInfo);
	    } else if (event.equals(ERROR_EVENT)) {
			return ERROR_PAGE;
		} else if (event.equals(APPLY_DETAILS_EVENT) || event.equals(FILTER_DATA) || event.equals(VIEW_TYPE_EVENT)) { 
			return APPLY_DETAILS_PAGE;
		} else if (event.equals(STAT_TYPE_EVENT)) {
			return handleStatChangeEvent(pageInfo);
		} else if (event.equals(QUEUE_STATS_EVENT)) {
			return QUEUE_STATS_PAGE;
		} else if (event.equals(COORD_STATS_EVENT)) {
			return COORD_STATS_PAGE;
		} else if (event.equals(READER_STATS_EVENT)) {
			// For Outbound server the reader stats page is changed
			ReplicationComponent repComp = getReplicationComponent(pageInfo);			
			String purpose = repComp.getPurpose();			
			if (repComp != null && 
					purpose != null && 
					(purpose.trim().equalsIgnoreCase("Goldengate Xout") || purpose.trim().equalsIgnoreCase("GoldenGate Capture") || purpose.trim().equalsIgnoreCase("Goldengate")))
				return OUTBOUND_SERVER_STATS_PAGE;
			else
				return READER_STATS_PAGE;
		} else if (event.equals(SERVER_STATS_EVENT)) {
			return SERVER_STATS_PAGE;
		}
		else if (event.equals(GG_APPLY_RECEIVER_STATS_EVENT)) {
			return GG_APPLY_RECEIVER_STATS;
		} else if (event.equals(SERVER_DETAILS_EVENT)) {
			return  SERVER_STATS_PAGE;
		} else if (event.equals(HIDE_EVENT) || event.equals(SHOW_EVENT)){
			String sourceID = getReqParameter(pageInfo.getServletRequest(), "source");
			if(sourceID!=null && sourceID.trim().equalsIgnoreCase("applyErrorsID")){				
				return APPLY_DETAILS_PAGE;
			}
			String pageName = getReqParameter(request,"pageName");
			if (isApplyPage(pageName))
				return pageName;
			return APPLY_PARAMS_PAGE;
		} else if (event.equals(APPLY_PARAMS_EVENT) || event.equals(APPLY_EVENT)) {
			return APPLY_PARAMS_PAGE;
		} else if (event.equals(APPLY_CONFIG_EVENT)) {
			return APPLY_CONFIG_PAGE;
		} else if (event.equals(APPLY_HANDLERS_EVENT) || event.equals(GENERAL_HANDLERS_EVENT)){
			return APPLY_HANDLERS_PAGE;
		} else if (event.equals(ADD_DML_ERROR_HANDLERS_EVENT) || event.equals(SEARCHTABLES_EVENT) || event.equals(ADD_GENERAL_HANDLERS_EVENT)){
			return MODIFY_HANDLERS_PAGE;
		} else if (event.equals(ON_CREATE_STMTDML_HANDLER_EVENT) || event.equals(ON_EDIT_STMTDML_HANDLER_EVENT)) {
			return CREATE_STATEMENT_DML_HANDLERS_PAGE;
		} else if(event.equals(CREATE_GENERAL_STMTDML_HANDLER_EVENT)){
			// The create, modify and delete calls for statement DML handlers return either the
			// list page on success or the editor page with FAIL set.
			return createGeneralStatementDMLHandler(pageInfo);
		}  else if (event.equals(MODIFY_STMTDML_HANDLER_EVENT)) {
			return modifyGeneralStatementDMLHandler(pageInfo);
		}else if (event.equals(DELETE_STMTDML_HANDLER_EVENT)){
			return deleteStatementDMLHandler(pageInfo);
		} else if(event!=null && event.equals("cancelCreateGenStmtDMLHandler")){
			return STATEMENT_HANDLERS_PAGE;
		} else if(event!=null && event.equals("displayStmtHandlers")){
			return STATEMENT_HANDLERS_PAGE;
		} else if(event!=null && event.equals(SEARCH_STMTDML_HANDLER)){
			return STATEMENT_HANDLERS_PAGE;		
		} else if(event!=null && event.equalsIgnoreCase(ADD_ONESTMT_ROW_EVENT)){
			return addOneStatementRow(pageInfo);
		} else if (event.equals(ADD_STMT_DML_HANDLER_EVENT)){
			return ADD_STATEMENT_DML_HANDLERS_PAGE;
		} else if (event.equals("removeStmtDMLHandler")){
			return APPLY_HANDLERS_PAGE;
		} else if (event.equalsIgnoreCase("next") ||
				event.equalsIgnoreCase("previous") ||
				event.equalsIgnoreCase("expand") || 
				event.equalsIgnoreCase("expandAll") ||
				event.equalsIgnoreCase("focus") || 
				event.equalsIgnoreCase("collapseAll")){
			return handleAvaliablePoliciesHGridEvents(pageInfo);
		}else if (event.equals(MODIFY_HANDLERS_EVENT)){
			// On success onUpdateHandlers sets a forward and returns null; on failure it returns
			// the modify handlers page with FAIL set and the message cached for the next draw.
			return onUpdateHandlers(pageInfo);
		} else if (event.equals(ADD_HANDLERS_EVENT) || event.equals(EDIT_HANDLERS_EVENT)) {
			return MODIFY_HANDLERS_PAGE;
		}  else if (event.equals(APPLY_ERRORS_EVENT) || event.equals(EXECUTE_ERROR_EVENT) || event.equals(DELETE_ERROR_EVENT) || 
			event.equals(EXECUTE_ALL_ERRORS_EVENT) || event.equals(DELETE_ALL_ERRORS_EVENT)) {
			// Paging or acting on the error table from another page, such as the details page's
			// embedded error list, keeps that page when its name is whitelisted.
			String pageName = getReqParameter(request,"pageName");
			if (isApplyPage(pageName))
				return pageName;

			return APPLY_ERRORS_PAGE;
		} else if (event.equals(VIEW_ERROR_LCRS_PROGRESS_EVENT)) {
			try {

				ProcessingCode processingObject = new ProcessingCode();
				String rowNum = getReqParameter(request,"rowNum");
				String applyName = getReqParameter(request,"applyName");
				StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
				ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
				// rowNum must be a decimal integer; otherwise parseInt throws
				// NumberFormatException, which the AdminObjectException catch below does not
				// handle.
				processingObject.setMsgNum(Integer.parseInt(rowNum));
				processingObject.setAdminObject(adminObject);
				processingObject.setSession(request.getSession());
				processingObject.setRequest(request);
				processingObject.setEMConnection(getEMConnection(pageInfo));
                                ProcessBean pb = new ProcessBean();
                                pb.setProcessingObject(processingObject);
                                pb.setPrimaryMessage(""); 
                                // The step name is the same as the ProcessingCode.createLCRList
                                // method, which loads the LCRs for the stored message number.
                                pb.addStep("createLCRList", "");
                                pb.setPageHeader(rba.getString("PROGRESS_MSG"));
                                pb.setSecondaryMessage("");

				String target = getReqParameter(request,"target");
				String type = getReqParameter(request,"type");

				// If the step fails, the progress page goes to apply main with errorInfo=conf.
				// onMainPage then reads the ERRORINFO session attribute that createLCRList stored
				// and shows it as FAIL.
				Hashtable<String, String> hash = new Hashtable<String, String>();
				hash.put("type",type);
				hash.put("target",target);
				// Hashtable rejects null values, so this block needs target, type and applyName in
				// the request; a missing one throws NullPointerException, which the catch below
				// does not handle.
				hash.put("event",APPLY_MAIN_EVENT);
				hash.put("applyName",applyName);				
				hash.put("errorInfo","conf");			
				

                String errorPageURL = request.getContextPath()+URLUtil.getURL(baseURL, hash);

				pb.setErrorURL(errorPageURL);
				
				// The event is kept in the session because addApplyLink and getPageTitle fall back
				// on the session event when the returning request carries none.
				request.getSession().setAttribute("event", VIEW_ERROR_LCRS_EVENT);
			
				// The return URL carries rowNum, so the viewLCRs branch of setRequestAttributes
				// fetches the freshly created LCR list and records rowNum in the session.
				Hashtable<String, String> hash1 = new Hashtable<String, String>();
				hash1.put("type",type);
				hash1.put("target",target);
				hash1.put("event",VIEW_ERROR_LCRS_EVENT);
				hash1.put("applyName",applyName);
				hash1.put("rowNum",rowNum);
				
                String returnPageURL = request.getContextPath()+URLUtil.getURL(baseURL, hash1);
                pb.setReturnURL(returnPageURL);
                pb.setSelectedGlobalTabOrButton("targets");
                pb.setSelectedGlobalHeader("allTargets");
                pb.storeData(request);

                // Rendering switches to the progress page through this forward, which is why the
                // branch returns null below.
                PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage( request, pb );
                setPageForward( pageInfo, pageForward );
			}
			catch (AdminObjectException aex) {
				if (s_log.isDebugEnabled())
					s_log.debug("Exception in getUIXDataSource() -> ", aex);
				String errorInfo = aex.toString();

				request.getSession().setAttribute("ERRORINFO", errorInfo);
				String errorPageURL = getErrorPageURL(request);
				try {
					pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));
				}
				catch(Exception exio) {
					if (s_log.isDebugEnabled())
						s_log.debug("Exception in setRequestAttributes() -> ", exio);
				}
			}
				 
			return null;
		} else if (event.equals(VIEW_ERROR_LCRS_EVENT)) {
			return VIEW_ERROR_LCRS_PAGE;
		} else if (event.equals(COMPARE_VAL_EVENT)) {
			return COMPARE_VAL_PAGE;
		} else if (event.equals(SORT_EVENT)){
			String pageName = pageInfo.getServletRequest().getParameter("pageName");
			if (pageName != null && !pageName.equals("") && isApplyPage(pageName)) {
				super.handleSort(pageInfo);
				return pageName;
			}
			return super.handleSort(pageInfo);
		} else if (event.equals("viewTxnDetails")){
			return onViewTxnDetails(pageInfo);
        } else if(event.equals("viewSpilledTxnDetails")){
        	return onViewSpilledTxnDetails(pageInfo);
        }

		return super.onEvent(event, pageInfo);
	}	

	/**
	 * Picks the page when no event-specific choice is made. The details page is chosen only when
	 * applyName is not blank and the event is refreshComponentStatistics or applyDetails; && binds
	 * tighter than ||, so each half carries its own null check. For example, applyName=A1 with
	 * event=applyDetails gives the details page, and applyName=A1 with no event gives the main
	 * page.
	 */
	protected String getDefaultPage(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String applyName = request.getParameter("applyName");
		String event = request.getParameter("event");
		
		if(applyName!=null && !applyName.trim().equals("")){
			if(event!=null && event.trim().equalsIgnoreCase("refreshComponentStatistics") ||
					event!=null && event.trim().equalsIgnoreCase(APPLY_DETAILS_EVENT))	{
				return APPLY_DETAILS_PAGE;
			}else{
				return APPLY_MAIN_PAGE;
			}
		}else{
			return APPLY_MAIN_PAGE;
		}
		
	}

	/**
	 * These three return fixed page names that the base class uses for its show SQL, view
	 * configuration and edit configuration flows.
	 */
	protected String getSHOWSQLPage(PageInfo pageInfo) {
		return "/database/showSQL";
	}

	protected String getViewConfigPage(PageInfo pageInfo) {
		return APPLY_CONFIG_PAGE;
	}

	protected String getEditConfigPage(PageInfo pageInfo) {
		return APPLY_PARAMS_PAGE;	
	}

	/**
	 * Builds the breadcrumb: base-class links first, then the Streams link, then apply-specific
	 * parent links and a final title-only link for the current page.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		Vector links = super.getNavigatorPaths(pageInfo);

		String pageName = pageInfo.getFileName();

		// The confirmation page shows no navigation path
		if(pageName!=null && pageName.equals(CONFIRMATION_PAGE))
			return null;

		addStreamLink(pageInfo, links);
		addApplyLink(pageInfo, links);

		// Vector.copyInto needs an array at least as large as the vector, so the array is sized
		// from links.size() after every link has been added.
		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;	
	}
	
	/**
	 * Opens the LogMiner transaction details for the selected active transaction, passing the
	 * source database target with the start SCN (column 4), end SCN (column 5) and XID (column 0).
	 * If there are no coordinator statistics or no transaction list, the SCNs and XID stay as
	 * empty strings. Any exception is printed, stored in the session under "ERRORINFO" and the
	 * user is forwarded to the error page, and the method always returns null.
	 */
	private String onViewTxnDetails(PageInfo pageInfo) 
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		try{
			Hashtable hash = new Hashtable();
			String startSCN = "";
		    String endSCN = "";
		    String xid = "";
		    String type = "";
		    String target = "";
									
			// The index comes from the activeTxnList table's selection in the request. That same
			// row number then reads the active transaction list held by the coordinator statistics
			// bean.
			int selectedRow = getSelectedIndex(pageInfo, "activeTxnList");
			StreamsApplyComponent applyAdminObject = (StreamsApplyComponent) getAdminObject(pageInfo);
			CoordStatsBean statsBean = applyAdminObject.getCoordStatsBean(getEMConnection(pageInfo));
			ApplyDetailsBean detailsBean = applyAdminObject.getApplyDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
			// The log miner page is opened against the apply's source database target, not against
			// the apply's own target, because the transaction was mined there.
			target= detailsBean.getSrcDBTargetName();
			type =detailsBean.getSrcDBTargetType();
			if (statsBean != null) {
				TxnList txnList = statsBean.getActiveTxnList();
				if (txnList != null) {
					startSCN = (String) txnList.getDataAt(selectedRow, 4);
					endSCN = (String) txnList.getDataAt(selectedRow, 5);
					xid = (String) txnList.getDataAt(selectedRow, 0);
			    }
		    }	
			HashMap<String,String> parameter = new HashMap<String,String>();
			parameter.put("target", target);
			parameter.put("type",type);
			parameter.put("event", "showStreamsTxnDetails");
			parameter.put("startSCN", startSCN);
			parameter.put("endSCN", endSCN);
			parameter.put("xid", xid);
			// The context path is prepended before URLUtil builds the query, so the forward URL is
			// absolute within the web application.
			String url = URLUtil.getURL(request.getContextPath() + "/console/database/lm/logminer",parameter);
			PageForward forward = new PageForward(url, true);	
		    setPageForward(pageInfo, forward);
		}
		catch(Exception ex){
			ex.printStackTrace();
			request.getSession().setAttribute("ERRORINFO", ex.toString());
			setPageForward(pageInfo, new PageForward(getErrorPageURL(request), true));
		}
		return null;			
	}


  /* method handles the click on hyperlink of SCN of a spilled transaction.
     This then sets the navigation forward to logminer page. */
  private String onViewSpilledTxnDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      new Hashtable();
      // The selected row comes from the spillTxnList table, which the reader statistics branch of
      // setRequestAttributes registers in the per-user data source table.
      int selectedRow  = getSelectedIndex(pageInfo, "spillTxnList");

      StreamsApplyComponent bean = (StreamsApplyComponent)getAdminObject(pageInfo);

      ReaderStatsBean    readerBean    = bean.getReaderStatsBean(getEMConnection(pageInfo));
      ApplyDetailsBean   applyDetailsBean  = bean.getApplyDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));

      String target = applyDetailsBean.getSrcDBTargetName();
      String type   = applyDetailsBean.getSrcDBTargetType();

      String startSCN = "";
      String xid      = "";

      if(readerBean != null)
      {
        SpillTxnList spillTxnList = readerBean.getSpillTxnList();

        if(spillTxnList != null)
        {
          // Spilled transactions only supply a start SCN (column 1) and the XID (column 0); no end
          // SCN is passed, unlike the active-transaction link.
          startSCN = (String) spillTxnList.getDataAt(selectedRow, 1);
          xid      = (String) spillTxnList.getDataAt(selectedRow, 0);
        }
      }

      HashMap parameter = new HashMap();
      parameter.put("target",   target);
      parameter.put("type",     type);
      parameter.put("event",    "showStreamsTxnDetails");
      parameter.put("startSCN", startSCN);
      parameter.put("xid",      xid);

      String url = URLUtil.getURL(request.getContextPath()+"/console/database/lm/logminer", parameter);
      setPageForward(pageInfo,new PageForward(url,true));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }


  /**
   * Appends apply-specific breadcrumb links for the current page and ends with a link that has
   * only the page title as text. Pages without a file name or pageName parameter get no links.
   */
  private void addApplyLink(PageInfo pageInfo,Vector links)
  {
    try
    {
      Link link = new Link();

      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = pageInfo.getFileName();

      // Some requests, such as refresh posts, do not resolve to a file name, so the page posted in
      // the pageName parameter is used instead.
      if(pageName == null)
      {
        pageName  = getReqParameter(request,"pageName");

        if(pageName == null)
        {
          return;
        }
      }

      // The session event set in the LCR progress flow stands in when the request has none.
      String event = getReqParameter(request,"event");

      if(event == null)
      {
        event = (String)request.getSession().getAttribute("event");
      }

      ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);

      // A statistics refresh reports the displayed page through pageName, which then overrides the
      // file name so the right links are chosen.
      if(event.equals("refreshStatistics"))
      {
        pageName = getReqParameter(request,"pageName");
        if(pageName == null)
        {
          return;
        }
      }

      // On the modify handlers page the parent link goes to the page named by mainEvent, labelled
      // as parameter editing. Without mainEvent it goes to the apply handlers list when an apply
      // is named, or else to the general handlers list.
      if(pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");
        String mainEvent  = getReqParameter(request,          "mainEvent");

        // Hashtable rejects null values, so target and type must be present in the request here;
        // otherwise put throws NullPointerException and the catch below redirects to the error
        // page.
        Hashtable hash = new Hashtable();
        hash.put("type",   type);
        hash.put("target", target);

        if ((applyName != null) && (!applyName.equals("")))
        {
          hash.put("applyName",applyName);
        }

        if(mainEvent != null && !mainEvent.trim().equals(""))
        {
          hash.put("event",      mainEvent);
          hash.put("mainEvent",  mainEvent);

          String editParamsURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
            rba.getString("EDIT_PARAMS_TITLE"), editParamsURL, null,null,
            rba.getString("EDIT_PARAMS_TITLE"));
        }
        else
        {
          if ((applyName != null) && (!applyName.equals("")))
          {
            hash.put("event","applyHandlers");
          }
          else
          {
            hash.put("event","generalHandlers");
          }

          String dmlHandlersURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                rba.getString("APPLY_HANDLERS"), dmlHandlersURL, null,null,
                rba.getString("APPLY_HANDLERS"));
        }
      }

      // The LCR viewer is reached from the details page's error section, so its parent link
      // returns to applyDetails for the same apply.
      if(pageName.equals("/database/dist/streams/apply/viewLCRs"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");
        getReqParameter(request,          "pageName");

         //add details link
         Hashtable hash = new Hashtable();
         hash.put("type",     type);
         hash.put("target",   target);
         hash.put("event",    "applyDetails");
         hash.put("applyName",applyName);

         String errorPageURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

         DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, rba.getString("VIEW_DETAILS"), errorPageURL, null, null, rba.getString("VIEW_DETAILS"));

      }

      // The parameter editor's parent is the configuration view; the link text reuses the
      // VIEW_DETAILS bundle string.
      if(pageName.equals("/database/dist/streams/apply/applyParams"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");
        getReqParameter(request,          "pageName");

        //add link to the configuration page
        Hashtable hash = new Hashtable();
        hash.put("type",     type);
        hash.put("target",   target);
        hash.put("event", "viewConfig");
        hash.put("applyName",applyName);

        String errorPageURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, rba.getString("VIEW_DETAILS"), errorPageURL, null, null, rba.getString("VIEW_DETAILS"));
      }

      // Same parent rules as the modify handlers page: mainEvent wins; otherwise apply handlers
      // when an apply is named, or general handlers when none is.
      if(pageName.equals("/database/dist/streams/apply/addDmlErrHandler"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");

        Hashtable hash = new Hashtable();
        hash.put("type",   type);
        hash.put("target", target);

        String mainEvent  = getReqParameter(request,          "mainEvent");
        if(mainEvent != null && ! mainEvent.trim().equals(""))
        {
          hash.put("event", mainEvent);
          hash.put("mainEvent",  mainEvent);

          String editParamsURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
            rba.getString("EDIT_PARAMS_TITLE"), editParamsURL, null, null,
            rba.getString("EDIT_PARAMS_TITLE"));
        }
        else
        {
          if ((applyName != null) && (!applyName.equals("")))
          {
            hash.put("event","applyHandlers");
          }
          else
          {
            hash.put("event","generalHandlers");
          }

          String dmlHandlersURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

          DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                rba.getString("APPLY_HANDLERS"), dmlHandlersURL, null, null,
                rba.getString("APPLY_HANDLERS"));
        }
      }

      // The column comparison page gets two parents, details and then the LCR list. The same table
      // is reused for both links, and only the event changes between them.
      if(pageName.equals("/database/dist/streams/apply/compareColValues"))
      {
        String applyName  = getReqParameter(request,          "applyName");
        String target     = getReqParameter(request,          "target");
        String type       = getReqParameter(request,          "type");
        getReqParameter(request,          "prevPage");

        //add details link
        Hashtable hash = new Hashtable();
        hash.put("type",     type);
        hash.put("target",   target);
        hash.put("event",    "applyDetails");
        hash.put("applyName",applyName);

        String errorPageURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, rba.getString("VIEW_DETAILS"), errorPageURL, null, null, rba.getString("VIEW_DETAILS"));

        // Hashtable.put alone would replace the value; the remove makes the switch of event
        // explicit before the second URL is built.
        hash.remove("event");
        hash.put("event",    "viewLCRs");

        String lcrPageURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);

        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, rba.getString("VIEW_LCRS"), lcrPageURL, null, null, rba.getString("VIEW_LCRS"));
      }

      // The apply list page and the applyMain event are the home of this trail, so no title link
      // is added after the parent links.
      if(pageName.equals("/database/dist/streams/streamsComponents") ||
         event.equals("applyMain"))
      {
        return;
      }

      // Set the title
      String title = getPageTitle(pageInfo);
      link.setText(title);
      links.addElement(link);
    }
    catch(Exception e)
    {

      if(s_log.isDebugEnabled())
      {
        s_log.debug("Exception in getUIXDataSource() -> ", e);
      }

      HttpServletRequest request = pageInfo.getServletRequest();

      String errorPageURL = getErrorPageURL(request);

      String errorInfo = "";
      errorInfo = e.toString();
      request.getSession().setAttribute("ERRORINFO",errorInfo);
      try
      {
        pageInfo.getServletResponse().
        sendRedirect(pageInfo.getServletResponse().encodeRedirectURL
                     (errorPageURL));
      }
      catch (Exception exio)
      {
        if(s_log.isDebugEnabled())
        {
          s_log.debug("Exception in setRequestAttributes() -> ", exio);
        }
      }
    }
  }


  /**
   * Adds the "Streams" breadcrumb pointing to the applyMain event. applyName is only added when
   * present, because Hashtable.put rejects null values.
   */
  @Override
  protected void addStreamLink(PageInfo pageInfo, Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target    = getReqParameter(request, "target");
    String type      = getReqParameter(request, "type");
    String applyName = getReqParameter(request,"applyName");
    pageInfo.getFileName();

    Hashtable hash = new Hashtable();
    hash.put("type",   type);
    hash.put("target", target);
    hash.put("event",  "applyMain");

    if(applyName != null)
    {
      hash.put("applyName", applyName);
    }

    String newURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Streams", newURL, null, null, getDefaultStreamsHeader(pageInfo));
  }


  /**
   * Returns the same cached ReplicationComponent as getAdminObject. The "main bean" and the "admin
   * object" used throughout this class are therefore one object per user and applyName parameter.
   */
  private ReplicationComponent getApplyMainBean(PageInfo pageInfo) throws AdminObjectException
  {
    return getAdminObject(pageInfo);

  }


  public ReplicationComponent getAdminObject(PageInfo pageInfo) throws AdminObjectException
  {
    return getReplicationComponent(pageInfo);
  }


  /**
   * Chooses the bean the framework binds to the page. The first two branches and the final return
   * all give the cached component, because getApplyMainBean delegates to getAdminObject. Only a
   * goto on the server page's dataSource table returns the server statistics bean. On an exception
   * an error message is set and null is returned.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();

    HttpServletRequest request = pageInfo.getServletRequest();
    String applyName = getReqParameter(request,"applyName");

    try
    {
      if(applyName == null || applyName.equals(""))
      {
        // getApplyName falls back on the cached component's name, so the checks below only see a
        // blank name when neither the request nor the component has one.
        applyName = getApplyName(pageInfo);
      }

      String source  = getReqParameter(request,"source");
      String event   = getReqParameter(request,"event");
      String pName  = getReqParameter(request,"pageName");

      // The apply list table posts source=applyUIDataSource; any of its events other than
      // applyErrors is served by the main bean.
      if(source != null && source.equals("applyUIDataSource") && event != null && !event.equals("applyErrors"))
      {
        return getApplyMainBean(pageInfo);
      }

      //apply main page
      if((pageName != null && pageName.equals("/database/dist/streams/streamsComponents")) || applyName == null || applyName.equals(""))
      {
        return getApplyMainBean(pageInfo);
      }

      // Paging the server table on the server statistics page binds the table to the server
      // statistics bean, so the goto applies to that bean's data source.
      if(pName != null && pName.equals("/database/dist/streams/apply/server") && source != null && source.equalsIgnoreCase("dataSource"))
      {
        if(event != null && event.equalsIgnoreCase("goto"))
        {
          StreamsApplyComponent bean = (StreamsApplyComponent)getAdminObject(pageInfo);

          return bean.getServerStatsBean(getEMConnection(pageInfo));
        }
      }

      return getAdminObject(pageInfo);
    }
    catch(Exception e)
    {
      Hashtable errors  = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      setErrorMessage(request, e.getMessage(), "error", rb.getString("ERROR"), errors);
    }

    return null;
  }


  /**
   * Builds the page title. An event or page is mapped to an ApplyMsg key, ": applyName" is usually
   * appended, and for details, statistics and configuration pages the base class getTitle gives
   * the final text. It returns "" when no page name is known and null when no event is found in
   * either the request or the session.
   */
  private String  getPageTitle(PageInfo pageInfo) throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rba       = NLSUtil.getBundle(ApplyMsg.class.getName(),request);
    String pageName   = pageInfo.getFileName();

    if(pageName == null)
    {
      pageName = getReqParameter(request, "pageName");
      if(pageName == null)
      {
        return "";
      }
    }

    String applyName = getReqParameter(request,"applyName");
    if(applyName == null || applyName.equals(""))
    {
      // Handler add and modify pages can serve schema-wide general handlers without any apply, so
      // no apply name is looked up for them.
      if(pageName != null && !pageName.equals("/database/dist/streams/apply/addDmlErrHandler") && !pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers"))
      {
        applyName = getApplyName(pageInfo);
      }
    }

    String event      = getReqParameter(request,"event");
    if(event == null)
    {
      event = (String)request.getSession().getAttribute("event");
    }

    if(event != null && pageName != null)
    {
      // The chain below is order sensitive: the first matching event or page wins. For example,
      // event applyDetails yields VIEW_DETAILS even on a statistics page, because that check comes
      // before the page-name checks.
      String eventId = "";

      if(event.equals("stopApply"))
      {
        eventId = "STOP";
      }
      else if(event.equals("dropApply"))
      {
        eventId = "DELETE";
      }
      else if(event.equals("deleteDDLHandler")
           || event.equals("deleteMsgHandler")
           || event.equals("deletePrecommitHandler")
           || event.equals("deleteDmlErrorHandler")
           || event.equals("deleteGeneralHandler"))
      {
        eventId = "DELETE";
      }
      else if(event.equals("applyError"))
      {
        eventId = "EXCEPTION";
      }
      else if(event.equals("applyDetails") ||
              event.equals("filterData") ||
              event.equals("viewType")   ||
              pageName != null && pageName.equalsIgnoreCase("/database/dist/streams/apply/viewApplyDetails"))
      {
        eventId = "VIEW_DETAILS";
      }
      else if(event.equals("applyServerDetails"))
      {
        eventId = "SERVER_STATS";
      }
      else if(event.equals("hide") || event.equals("show"))
      {
        String sourceID = getReqParameter(pageInfo.getServletRequest(), "source");
        if(sourceID != null && sourceID.trim().equalsIgnoreCase("applyErrorsID"))
        {
          eventId = "VIEW_DETAILS";
        }
        else if(pageName != null && pageName.equals("/database/dist/streams/apply/viewConfigurations"))
        {
          eventId = null;
        }
        else
        {
          eventId = "EDIT_PARAMS_TITLE";
        }
      }
      else if(event.equals("applyParams") || event.equals("apply_params") || event.equals("revert") || event.equals("default_params"))
      {
        if(pageName != null && pageName.equals("/database/dist/streams/apply/viewConfigurations"))
        {
          eventId = null;
        }
        else
        {
          eventId = "EDIT_PARAMS_TITLE";
        }
      }
      else if(event.equals("applyHandlers") || event.equals("searchTables"))
      {
        eventId = "APPLY_HANDLERS";
      }
      else if(event.equals("generalHandlers"))
      {
        eventId = "GENERAL_HANDLER";
      }
      else if(event.equals("applyErrors") || event.equals("executeError") || event.equals("deleteError") ||
              event.equals("executeAllErrors") || event.equals("deleteAllErrors"))
      {
        eventId = "ERRORS_TITLE";
      }
      else if(event.equals("viewLCRs") || event.equals("viewErrorLCRsProgress"))
      {
        eventId = "VIEW_LCRS";
      }
      else if(event.equals("compareColValues"))
      {
        eventId = "COMPARE_VALUES";
      }
      else if(event.equals("modifyHandler") || event.equals("addHandler") || event.equals("editHandler"))
      {
        eventId = "MANAGE_DML_ERROR_HANDLER";
      }
      else if(event.equals("addGeneralHandler"))
      {
        eventId = "ADD_GENERAL_HANDLER";
      }
      else if((pageName != null && pageName.equals("/database/dist/streams/apply/addDmlErrHandler")) || event.equals("addDmlErrorHandler"))
      {
        eventId = "ADD_DML_ERROR_HANDLERS";
      }
      else if(pageName.equals("/database/dist/streams/apply/queueStats")   ||
              pageName.equals("/database/dist/streams/apply/coordinator")  ||
              pageName.equals("/database/dist/streams/apply/reader")       ||
              pageName.equals("/database/dist/streams/apply/server")       ||
              pageName.equals("/database/dist/streams/apply/outboundServerStats") ||
              pageName.equals("/database/dist/streams/apply/ggApplyRecieverStats"))
      {
        eventId = "VIEW_STATS";
      }
      else if(event.equals("applyStats") ||
              event.equals("coordStats") ||
              event.equals("readerStats") ||
              event.equals("serverStats"))
      {
        eventId = "VIEW_STATS";
      }
      else if(pageName.equals("/database/dist/streams/apply/compareColValues"))
      {
        eventId = "COMPARE_VALUES";
      }
      else if(event.equals("refreshStatistics"))
      {
        getReqParameter(request,"pageName");
      }
      else if(event.equals("goto") || event.equals("sort"))
      {
        String page = getReqParameter(request,"pageName");
        if(page != null)
        {
          if(page.equals("/database/dist/streams/apply/addDmlErrHandler"))
          {
            eventId = "ADD_DML_ERROR_HANDLERS";
          }
          else if(page.equals("/database/dist/streams/apply/compareColValues"))
          {
            eventId = "COMPARE_VALUES";
          }
          else if(page.equals("/database/dist/streams/apply/viewLCRs"))
          {
            eventId = "VIEW_LCRS";
          }
          else if(page.equals("/database/dist/streams/apply/applyErrors"))
          {
            eventId = "ERRORS_TITLE";
          }
          else if(page.equals("/database/dist/streams/apply/applyParams"))
          {
            eventId = "EDIT_PARAMS_TITLE";
          }
          else if(page.equals("/database/dist/streams/apply/viewConfigurations"))
          {
            eventId = "EDIT_PARAMS_TITLE";
          }
          else if(page.equals("/database/dist/streams/apply/viewApplyDetails"))
          {
            eventId = "VIEW_DETAILS";
          }
        }
      }

      // On the statement handler editor the event sets the mode first, and a cached isCreateMode
      // set by setRequestAttributes then takes precedence. This keeps the title stable across
      // add-row and other follow-up requests.
      if(pageName.equalsIgnoreCase("/database/dist/streams/apply/stmtDMLHandler"))
      {
        if("onCreateStmtDMLHandler".equals(event))
        {
          eventId = "CREATE_STMT_DML_HANDLER";
        }
        else if("onEditStmtDMLHandler".equals(event))
        {
          eventId = "EDIT_STMT_DML_HANDLER";
        }

        Boolean isCreateMode = (Boolean)getCachedObject(pageInfo, "isCreateMode");

        // the cached mode overrides the event when present
        if (isCreateMode!=null && isCreateMode.booleanValue())
        {
          eventId = "CREATE_STMT_DML_HANDLER";
        }
        else if (isCreateMode!=null && !isCreateMode.booleanValue())
        {
          eventId = "EDIT_STMT_DML_HANDLER";
        }
      }
      else if(pageName != null && pageName.equalsIgnoreCase("/database/dist/streams/apply/stmtDMLHandlersList"))
      {
        eventId = "STATEMENT_DML_HANDLERS";
      }

      String title = "";
      // getString throws MissingResourceException for an unknown key, so every eventId above must
      // exist in the ApplyMsg bundle. A blank key on the configuration view is titled from the
      // StreamsMsg CONFIG string instead, with the apply name appended when known.
      if(eventId != null && !eventId.equals(""))
      {
         title = rba.getString(eventId);
      }
      else if(event.equals("viewConfig") ||
              (pageName != null && pageName.equals("/database/dist/streams/apply/viewConfigurations")))
      {
        ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
        if(applyName != null && !applyName.trim().equalsIgnoreCase(""))
        {
          title = rbs.getString("CONFIG") + ": " + applyName;
        }
        else
        {
          title = rbs.getString("CONFIG");
        }
      }

      // The apply name is appended except for the error page, general handler pages and the
      // statement handler pages. From 10.1.0 it is always appended; below that it is left off the
      // handler add and modify pages. For example, VIEW_LCRS for apply A1 on a 10.2 database gives
      // "<VIEW_LCRS text>: A1".
      if(!event.equals("applyError")                    &&
         !event.equals("generalHandlers")               &&
         !event.equals("addGeneralHandler")             &&
         !event.equals("modifyHandler")                 &&
         !pageName.equalsIgnoreCase("/database/dist/streams/apply/stmtDMLHandler") &&
         !pageName.equalsIgnoreCase("/database/dist/streams/apply/stmtDMLHandlersList"))
      {
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
        {
          if(applyName != null && !applyName.trim().equalsIgnoreCase(""))
          {
            title += ": "+applyName;
          }
        }
        else if(pageName != null && !pageName.equals("/database/dist/streams/apply/addDmlErrHandler")
                && !pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers")) //if addDmlErrHandler.jsp do not use apply name
        {
          if( applyName != null && !applyName.trim().equalsIgnoreCase(""))
          {
            title += ": "+applyName;
          }
        }
      }

      // For details, statistics and configuration pages the title built above is discarded and the
      // base class getTitle builds it from the component and the given kind.
      if (eventId != null && eventId.equals("VIEW_DETAILS"))
      {
        title = getTitle (pageInfo, getReplicationComponent(pageInfo), "details");
      }
      else if (eventId != null && eventId.equals("VIEW_STATS"))
      {
        title = getTitle (pageInfo, getReplicationComponent(pageInfo), "statistics");
      }
      else if (event.equals("viewConfig") || (pageName != null && pageName.equals("/database/dist/streams/apply/viewConfigurations")))
      {
        title = getTitle (pageInfo, getReplicationComponent(pageInfo), "configurations");
      }
      return title;
    }
    return null;
  }


	/**
	 * Per-user table of named table data sources, cached under DataSourceList_<db user>.
	 * setRequestAttributes branches put lists into it (spillTxnList, tableList, tableHandlerList,
	 * LCRList, CompareList, errorList, paramsList), and getUIXDataSource reads them back by the
	 * request's source name. The table is created and cached on first use.
	 */
	private Hashtable<String, Object> getTableDataSourceList(PageInfo pageInfo) throws AdminObjectException {

		Hashtable<String, Object> htDataSource = (Hashtable) getCachedObject(pageInfo, "DataSourceList_"
				+ getCurrentLoggedInDBUserName(pageInfo));
		if (htDataSource == null) {
			htDataSource = new Hashtable<String, Object>();
			setCachedObject(pageInfo, "DataSourceList_"
					+ getCurrentLoggedInDBUserName(pageInfo), htDataSource);
		}
		return htDataSource;

	}


	/**
	 * Gets table component data source
	 *
	 * @param pageInfo
	 * @return Object
	 */
	@Override
	protected Object getUIXDataSource(PageInfo pageInfo) 
	{
		try {

			HttpServletRequest request  = pageInfo.getServletRequest();

			String tableName = pageInfo.getServletRequest().getParameter("source");
			String pageName = getReqParameter(request, "pageName");
			if( pageName != null && 
				(pageName.equals("/database/dist/streams/apply/applyErrors") || 
				 pageName.equals("/database/dist/streams/apply/viewApplyDetails")) ) {
				StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
				// The three-argument getErrorList queries the database on each call, so table
				// events on these pages always see the current error transactions.
				ApplyErrorList errorList = adminObject.getErrorList(getEMConnection(pageInfo), getReqParameter(request, "target"), getReqParameter(request, "type"));
				if ( errorList != null  && tableName != null) {
					// The attribute name keeps the spelling "mulitipleselectionUIDS"; readers look
					// it up by this exact key, and it is only set when the request names a table
					// source.
					setReqAttribute(request ,"mulitipleselectionUIDS", "true");
					setReqAttribute(request ,"uixDSName", tableName);
				}
				return errorList;
			}
			else if( pageName != null && 
					   (pageName.equals("/database/dist/streams/apply/applyParams") || 
					    pageName.equals("/database/dist/streams/apply/viewConfigurations")) ) 
			{
				return getApplyParamsListBean(pageInfo);
			}
			else if( pageName != null && 
					 (pageName.equals("/database/dist/streams/apply/applyHandlers"))	 ) 
			{
				TableHandlerList tableHandlerList = null;
				StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
				if(adminObject!=null){
					tableHandlerList = adminObject.getTableHandlerList();
					setReqAttribute(request,"tableHandlerList",tableHandlerList);
					setReqAttribute(request,"showHandler",new Boolean(true));
					setReqAttribute(request,"addDmlErrorHandler","addDmlErrorHandler");
					setReqAttribute(request,"deleteHandler","deleteDmlErrorHandler");
					setReqAttribute(request,"showCancel",new Boolean(true));
				}
				return tableHandlerList;
			}
			else if( pageName != null && 
					 (pageName.equals("/database/dist/streams/apply/stmtDMLHandler")) ) {
				return getStatementsList(pageInfo);
			}
			else{
				Hashtable htDataSource     = getTableDataSourceList(pageInfo);
				String tablename = pageInfo.getServletRequest().getParameter("source");

 				Object ds= htDataSource.get(tablename);

				if (s_log.isDebugEnabled() && ds != null){
				  s_log.debug("ApplyController.getUIXDataSource() -> getting from htDataSource key: " + tablename +" \tvalue:" + ds);
				  s_log.debug("ApplyController.getUIXDataSource() -> classname of datasource  " + ds.getClass().getName());
				  s_log.debug("ApplyController.getUIXDataSource() -> is instance of TableUIDataSource : " + (ds instanceof TableUIDataSource));
				}	
				// The active transaction table is not stored in the per-user table, so it is taken
				// from the coordinator statistics bean each time it is asked for; a missing bean
				// or list yields null.
				if(ds == null && tablename!=null && tablename.equals("activeTxnList")){
					StreamsApplyComponent applyAdminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					CoordStatsBean statsBean = applyAdminObject.getCoordStatsBean(getEMConnection(pageInfo));
					applyAdminObject.getApplyDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
					if(statsBean == null)
						return ds;
					TxnList activeTxnList = statsBean.getActiveTxnList();
					if(activeTxnList == null)
						return ds;
					return activeTxnList;
				}

				return ds;
			}
		} 
		catch (Exception ex) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in getUIXDataSource() -> ", ex);
			}
			HttpServletRequest request  = pageInfo.getServletRequest();
			String errorInfo = "";
			errorInfo = ex.toString();
			request.getSession().setAttribute("ERRORINFO", errorInfo);
	
			// forward to common Error Page
			String errorPageURL =  getErrorPageURL(request);
			try {
				pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));
			}
			catch (Exception exio) {
				if (s_log.isDebugEnabled()) {
					s_log.debug("Exception in setRequestAttributes() -> ", exio);
				}
			}
		
			return null;
		}

	}


	/**
	 * Builds the error page URL
	 *
	 * @param request HttpServletRequest
	 * @return String error page URL
	 */	
	public String getErrorPageURL(HttpServletRequest request) {
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");

		Hashtable hash = new Hashtable();
		hash.put("type",type);
		hash.put("target",target);
		hash.put("event","applyError");
		return request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply", hash);
	}


	/**
	 * Sets the stat page URLs as request attributes
	 *
	 * @param pageInfo PageInfo
	 * @param applyName
	 * @throws Exception
	 */	
	public void setStatPageURLs(PageInfo pageInfo,String applyName) throws Exception {

		HttpServletRequest request = pageInfo.getServletRequest();

		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		String inst_target_name = getReqParameter(request, "instance");
		
		if (inst_target_name == null || inst_target_name.equals(""))
		{
			inst_target_name = getRacInstanceName(pageInfo);
		}

		Hashtable hash = new Hashtable();
		hash.put("type",type);
		hash.put("target",target);
		hash.put("event","applyStats");
		hash.put("ctxType","databases");
		hash.put("applyName",applyName);
		if ((inst_target_name != null) && ! (inst_target_name.equals("")))
		{
			hash.put("instance", inst_target_name);
		}

		String qDest  = URLUtil.getURL("/console/database/dist/streams/apply", hash);

		Hashtable hash1 = new Hashtable();
		hash1.put("type",type);
		hash1.put("target",target);
		hash1.put("event","coordStats");
		hash1.put("ctxType","databases");
		hash1.put("applyName",applyName);
		if ((inst_target_name != null) && ! (inst_target_name.equals("")))
		{
			hash1.put("instance", inst_target_name);
		}

		String cDest  = URLUtil.getURL("/console/database/dist/streams/apply", hash1);

		Hashtable hash2 = new Hashtable();
		hash2.put("type",type);
		hash2.put("target",target);
		hash2.put("event","readerStats");
		hash2.put("ctxType","databases");
		hash2.put("applyName",applyName);
		if ((inst_target_name != null) && ! (inst_target_name.equals("")))
		{
			hash2.put("instance", inst_target_name);
		}

		String rDest  = URLUtil.getURL("/console/database/dist/streams/apply", hash2);

		Hashtable hash3 = new Hashtable();
		hash3.put("type",type);
		hash3.put("target",target);
		hash3.put("event","serverStats");
		hash3.put("ctxType","databases");
		hash3.put("applyName",applyName);
		if ((inst_target_name != null) && ! (inst_target_name.equals("")))
		{
			hash3.put("instance", inst_target_name);
		}

		String sDest  = URLUtil.getURL("/console/database/dist/streams/apply", hash3);

		setReqAttribute(request, "qDest", qDest);
		setReqAttribute(request, "cDest", cDest);
		setReqAttribute(request, "rDest", rDest);
		setReqAttribute(request, "sDest", sDest);
		setReqAttribute(request, "targetDB", target );
	}



	/**
	 * Delegates to onApplyErrorsPage, which resolves the apply name again from the same request
	 * and publishes the error list attributes.
	 */
	private void setErrorPageAttributes(PageInfo pageInfo) throws AdminObjectException {
		HttpServletRequest request = pageInfo.getServletRequest();


		String applyName = getReqParameter(request,"applyName");
		if(applyName == null || applyName.equals("")) {
			applyName = getApplyName(pageInfo);
		}

		onApplyErrorsPage(pageInfo);

	}

	/**
     * Builds the URL that leads back from the show SQL page
     * @param pageInfo pageInfo
     */
	@Override
	protected String getBackURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
	
		ReplicationComponent repComp    = getReplicationComponent(pageInfo);
		String applyName = getReqParameter(request,"applyName");
		// When the request lacks an apply name or purpose, the cached component supplies them, so
		// the return trip rebuilds the same component.
		if( applyName == null || applyName.trim().equals(""))
			applyName = repComp.getComponentName();
		String target = getReqParameter(request,"target");
		String type = getReqParameter(request,"type");
		String purpose = getReqParameter(request,"purpose");
		if( purpose == null || purpose.trim().equals("")) 
			purpose = repComp.getPurpose();
		HashMap hashr = new HashMap();
		hashr.put("type", type);
		hashr.put("target", target);
		if(purpose!=null)
			hashr.put("purpose", purpose);		
		hashr.put("applyName", applyName);			
		String baseURL = pageInfo.getServletRequest().getContextPath()+ "/console/"+pageInfo.getPath()+"?event=finishShowSql&prevPage="+pageInfo.getServletRequest().getParameter("pageName");
		return ParamUtil.appendParams(baseURL,hashr);
	}

	/**
	 * Sets the tabIndex attribute after the shared apply tab attributes: 1 for the configuration
	 * and handlers pages, 3 for every statistics page, and 0 otherwise.
	 */
	private void setTabAttributes(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();


		CompPageUtil.setApplyHomePageTabAttributes(pageInfo);
	
		String pageName = pageInfo.getFileName();
		if( pageName != null && 
			(pageName.equals("/database/dist/streams/apply/viewConfigurations") ||
			 pageName.equals("/database/dist/streams/apply/applyHandlers"))) 	{

			setReqAttribute(request , "tabIndex", new Integer(1));
		}else if( pageName != null && 
			(pageName.equals("/database/dist/streams/apply/coordinator")|| 
			 pageName.equals("/database/dist/streams/apply/queueStats")|| 
			 pageName.equals("/database/dist/streams/apply/reader")    || 
			 pageName.equals("/database/dist/streams/apply/server") ||
			 pageName.equals("/database/dist/streams/apply/outboundServerStats")  ||
			 pageName.equals("/database/dist/streams/apply/ggApplyRecieverStats")))
		{
			setReqAttribute(request , "tabIndex", new Integer(3));
		}
		else
		{
			setReqAttribute(request , "tabIndex", new Integer(0));
		}
	}



/**
 * API to check if the page is editable or not based on the purpose.
 * @param pageInfo PageInfo
 * @throws oracle.sysman.emSDK.admObj.AdminObjectException
 */
	public boolean isViewPage(PageInfo pageInfo) throws AdminObjectException {
		boolean bHandlerEditable = true;
		boolean bEditButtonVisible = true;
		boolean bApplyParamEditable = true;
	
		StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
		String purpose = adminObject != null ? adminObject.getPurpose() : null;
	
		// disable based on purpose...
		if(adminObject != null && purpose!=null ) {
			if( purpose.trim().equalsIgnoreCase("Goldengate Xout") || purpose.trim().equalsIgnoreCase("GoldenGate Capture") ) {
				bHandlerEditable = false;
				bApplyParamEditable = false;
			}
			else if( purpose.trim().equalsIgnoreCase("Goldengate Xin") || purpose.trim().equalsIgnoreCase("GoldenGate Apply") ) {
				bHandlerEditable = true;
				bApplyParamEditable = false;
			}
			else if( purpose.trim().equalsIgnoreCase("Xstream Out") ) {
				bHandlerEditable = true;
				bApplyParamEditable = true;		
			}
			else if( purpose.trim().equalsIgnoreCase("Xstream In") ) {
				bHandlerEditable = true;
				bApplyParamEditable = true;
			}
	
		}
	
	
		// The non-short-circuit OR gives the same result as || here, because both operands are
		// plain booleans with no side effects.
		bEditButtonVisible = bApplyParamEditable | bHandlerEditable;
	
		return bEditButtonVisible;
	}


/**
 * Checks whether rule mode is editable
 * @param pageInfo PageInfo
 * @return Boolean Rule mode editable
 */
	@Override
	public Boolean isRuleEditable(PageInfo pageInfo) {
		ReplicationComponent repComp = getReplicationComponent(pageInfo);
		String purpose = repComp != null ? repComp.getPurpose() : null;
		Boolean ruleEditable = new Boolean(true);
		
		// disable based on purpose...
		if(repComp != null && purpose!=null ) {
			if( purpose.trim().equalsIgnoreCase("Xstream Out") || purpose.trim().equalsIgnoreCase("Xstream In") ) {
				ruleEditable = new Boolean(true);
			}
			else if( purpose.trim().equalsIgnoreCase("Goldengate Xin") || purpose.trim().equalsIgnoreCase("GoldenGate Capture") || purpose.trim().equalsIgnoreCase("Goldengate Xout")) {
				ruleEditable = new Boolean(false);
			}
			if(getEMConnection(pageInfo).isVersionEqualOrHigher("12.1.0"))
				ruleEditable = new Boolean(true);

		}
			return ruleEditable;
	}

    
  /**
   * Runs after the base class has set its attributes. It first sets the flags shared by every page
   * (stats options, DBVERSION, tab index), then branches on the page file name to build that
   * page's beans and URLs, and finally sets the queue, table and receiver rendering flags from the
   * purpose. Any exception is stored in ERRORINFO and followed by a redirect to the applyError
   * page.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {        
    super.setRequestAttributes(pageInfo);
    //get the page file name
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request,"event");
    String target = getReqParameter(request,"target");
    String type = getReqParameter(request,"type");
    // A missing type defaults to oracle_database. The URL builders and the chart metric choices
    // below depend on it, and Hashtable.put would otherwise fail on a null value.
    if (type == null || type.trim().equals(""))
    {
      type = "oracle_database";
    }

      HttpSession session = request.getSession();
      
       ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(),request);
       ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(),request);

    try
    {
      ReplicationComponent repComp =getReplicationComponent(pageInfo);
      String purpose = repComp.getPurpose();
      // Outbound components ("Goldengate Xout", "GoldenGate Capture") hide the statistics type
      // options; all others show them.
      if(repComp!=null && purpose!=null && (purpose.trim().equalsIgnoreCase("Goldengate Xout")|| purpose.trim().equalsIgnoreCase("GoldenGate Capture")))
      {
        setReqAttribute(request,"displayStatsOptions",new Boolean(false));
      }
      else
      {
        setReqAttribute(request,"displayStatsOptions",new Boolean(true));
      }
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0.7"))
      {
        setReqAttribute(request,"DBVERSION","11g");
      }
      else
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
      {
        setReqAttribute(request,"DBVERSION","102g");
      }
      else
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
      {
        setReqAttribute(request, "DBVERSION", "10g");
      }
      else
      {
        setReqAttribute(request, "DBVERSION", "9i");
      }
      setTabAttributes(pageInfo);

      // Clearing pageFlag tells getHomeURL that later component actions should return to the apply
      // list rather than to a details page.
      if(pageName!=null && pageName.equals("/database/dist/streams/streamsComponents"))
      {
        request.getSession().setAttribute("pageFlag","");

        onMainPage(pageInfo);

        // The administration link carries backURL=applyMain so the page it opens can send the user
        // back to this list.
        setReqAttribute(request,"AdministrationURL", super.getAdministrationURL(pageInfo)+"&backURL=applyMain" );
        setComponentRequestAttribute(pageInfo);

      } else if(pageName!=null && pageName.equals("/database/dist/streams/apply/confirmation") )
      {
        onConfirmationPage(pageInfo);
      } else if(pageName!=null && pageName.equals("/database/dist/streams/apply/errorInfo") )
      {
        String applyName = getReqParameter(request,"applyName");
        if(applyName==null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }

        String errorCode = getReqParameter(request,"errorCode");

        Hashtable<String, String> hash = new Hashtable<String, String>();
        hash.put("type",type);
        hash.put("target",target);
        hash.put("event","applyMain");

        String okDest = URLUtil.getURL("/console/database/dist/streams/apply",hash);
        String errorInfo = "";
        String title = "";
        String checkPriv = "";
        if (errorCode!=null && !errorCode.equals(""))
        {
          if (errorCode.equals("dropEnabled"))
          {
            errorInfo = rba.getString("DROPENABLED");
            title = getPageTitle(pageInfo);
          }
        }
        else
        {
          errorInfo = (String)request.getSession().getAttribute("ERRORINFO");
          checkPriv = rbs.getString("INSUFF_PRIVILEGES");
          setReqAttribute(request,"INSUFF_PRIVILEGES",checkPriv);
          title = rba.getString("EXCEPTION");
        }
        setReqAttribute(request,"ERRORINFO",errorInfo);
        setReqAttribute(request,"OKDEST",okDest);
        setReqAttribute(request,"TITLE",title);
      }

      else if(pageName!=null && pageName.equals("/database/dist/streams/apply/viewApplyDetails") )
      {
        if(event!=null)
          session.setAttribute("pageFlag","applyDetails");

        String applyName = getReqParameter(request,"applyName");
        if(applyName==null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }
        // The start button on the details page posts startApply, and onMainPage is the method that
        // actually starts the apply and sets the resulting info message.
        if(event!=null && event.equals("startApply"))
        {
           onMainPage(pageInfo);
        }
        ResourceBundle ra = NLSUtil.getBundle(StreamsMsg.class.getName(),request );
        // infoMsg names a StreamsMsg key whose pattern receives the apply name as {0}; an unknown
        // key makes getString throw, which lands in the catch at the end.
        String msgID = getReqParameter(request,"infoMsg");
        if (msgID != null )
        {
            MessageFormat msgFmt =  new MessageFormat( ra.getString(msgID) );
            Object[] args = { applyName };
            String msg = msgFmt.format(args);
            setReqAttribute(request,"INFOMSG",msg);
        }
        StreamsApplyComponent adminObject =
          (StreamsApplyComponent)getAdminObject(pageInfo);
        String searchType = "Rule Type";
        String searchString = null; 

        ApplyDetailsBean detailsBean =
          adminObject.getApplyDetailsBean(getEMConnection(pageInfo),(EMConnection)getReposConnection(request));
         detailsBean.setLocale(NLSUtil.getClientLocale(request));

        // The details page embeds the error table, so the error list attributes are filled here as
        // well.
        setErrorPageAttributes(pageInfo);

        String gName = ApplyCommandHandler.getGlobalName(getEMConnection(pageInfo));
        String perfAdvPage = CompPageUtil.getApplyPage(pageInfo, "perfadvanalysis",applyName,target,type,gName);
        if ( perfAdvPage != null ) 
          setReqAttribute(request,"perfAdvUrl",perfAdvPage);

         String srcHome = CompPageUtil.getStreamsCompPage(pageInfo,detailsBean.getSrcDBName());
          if (srcHome != null)
               setReqAttribute(request, "srcStreamsHome",srcHome );

        String targetDBLink = CompPageUtil.getDBHomePage(pageInfo,detailsBean.getDBLink());
          if (targetDBLink != null)
               setReqAttribute(request, "targetDBHome", targetDBLink );

        String cancelUrl = "/em/console/database/dist/streams/apply?event=applyDetails&applyName=" +applyName+ "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type) ;
        StringBuffer dbLinkURL = CompPageUtil.getDBLinkUrl(target, type,getCurrentLoggedInDBUserName(pageInfo),detailsBean.getDBLink(),cancelUrl); 
        setReqAttribute(request, "applyDBLinkURL", dbLinkURL);

        StringBuffer userUrl = CompPageUtil.getUserDetailUrl(target, type,detailsBean.getApplyUser(),cancelUrl);
        setReqAttribute(request,"applyUserUrl",userUrl);

        String capNameUrl = CompPageUtil.getCapturePage(pageInfo,"DETAILS",detailsBean.getCaptureName(), target, type, null);
        setReqAttribute(request,"capNameUrl",capNameUrl);


        Hashtable<String, String> hash = new Hashtable<String, String>();

        hash.put("type",type);
        hash.put("target",target);
        hash.put("event","applyParams");
        hash.put("ctxType","databases");
        hash.put("applyName",applyName);

        // pcURL, ddURL and msgURL are built from the same table and are therefore equal; each
        // handler link opens this apply's parameters page.
        String pcURL = URLUtil.getURL("/console/database/dist/streams/apply",hash);
        String ddURL = URLUtil.getURL("/console/database/dist/streams/apply",hash);
        String msgURL = URLUtil.getURL("/console/database/dist/streams/apply",hash);

        Hashtable<String, String> hash1 = new Hashtable<String, String>();

        hash1.put("event","applyParams");
        hash1.put("type",type);
        hash1.put("target",target);
        hash1.put("ctxType","databases");
        hash1.put("applyName",applyName);
        // The tag link opens the parameters page with its execution directives section disclosed;
        // source=headTag is the value onApplyParamsPage checks when hiding or showing that
        // section.
        hash1.put("dispTag","true");
        hash1.put("source","headTag");
       if(pageName!=null)
         hash1.put("pageName", pageName);

        String tagURL = URLUtil.getURL("/console/database/dist/streams/apply",hash1);


        Hashtable<String, String> hash2 = new Hashtable<String, String>();
        hash2.put("type", type);
        hash2.put("target", target);
        hash2.put("stream_type","apply");
        hash2.put("ctxType", "databases");
        hash2.put("previousPage", "applyMain");
        hash2.put("stream_name", applyName);
        hash2.put("event", "viewRuleSet");
        // rule_type is appended after URLUtil builds the query and encoded as UTF-8, which puts it
        // last in the rule set link; the negative link is built the same way.
        StringBuffer posURLBuff = new StringBuffer(URLUtil.getURL("/console/database/dist/streams/rules",hash2));
        posURLBuff.append("&rule_type=").append(URLUtil.encode("positive", "UTF-8"));
        String posURL = posURLBuff.toString();

        Hashtable<String, String> hash3 = new Hashtable<String, String>();
        hash3.clear();
        hash3.put("type", type);
        hash3.put("target", target);
        hash3.put("stream_type","apply");
        hash3.put("ctxType", "databases");
        hash3.put("previousPage", "applyMain");
        hash3.put("stream_name", applyName);
        hash3.put("event", "viewRuleSet");
        StringBuffer negURLBuff = new StringBuffer(URLUtil.getURL("/console/database/dist/streams/rules",hash3));
        negURLBuff.append("&rule_type=").append(URLUtil.encode("negative", "UTF-8"));
        String negURL = negURLBuff.toString();

        setReqAttribute(request,"defaultBean",detailsBean);
        setReqAttribute(request, "purpose", adminObject.getPurpose());
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        setReqAttribute(request,"POSLINK",posURL);
        setReqAttribute(request,"NEGLINK",negURL);
        setReqAttribute(request,"PCLINK",pcURL);
        setReqAttribute(request,"DDLINK",ddURL);
        setReqAttribute(request,"MSGLINK",msgURL);
        setReqAttribute(request,"TAGLINK",tagURL);
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        String dispTag = getReqParameter(request, "dispTag");

        String expandErrors = getReqParameter(request, "expandErrors");

        // dispTag controls the details page's error section: hide and show from applyErrorsID
        // close or open it, and expandErrors=true opens it otherwise. These attributes are only
        // set when an event is present, and Boolean.valueOf(null) gives false.
        if(event!=null)
        {
          String sourceID = getReqParameter(request, "source");
            if (event.equals("hide")){
            if(sourceID!=null && sourceID.equals("applyErrorsID")){
            dispTag = "false";
            }
          }
        else if(event.equals("show")){
          if(sourceID!=null && sourceID.equals("applyErrorsID")){
            dispTag = "true";
          } 
        }
        else if (expandErrors != null && expandErrors.trim().equalsIgnoreCase("true")){
           dispTag = "true";

        }

      setReqAttribute(request, "dispTag", dispTag);
       setReqAttribute(request,"disclosedTag" ,Boolean.valueOf(dispTag));
       }


        applyName =getReqParameter(request,"applyName");
        adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);

        ReaderStatsBean statsBean = null;
        Hashtable<String, String> htInst = getInstanceMap(pageInfo);
        if( htInst != null )
        {
             statsBean = adminObject.getReaderStatsBean(getEMConnection(pageInfo), htInst);
        }
        else
        {
           statsBean = adminObject.getReaderStatsBean(getEMConnection(pageInfo));
        }


        // From 11.1.0 the mode is CCA unless both the proxy serial and the proxy SPID are null,
        // empty or "0". For example, serial "0" with SPID "1234" stays CCA, and serial "" with
        // SPID "0" falls back to Default.
        Boolean ccaMode = new Boolean(false);
        ResourceBundle rbc = NLSUtil.getBundle(CaptureMsg.class.getName(),request);
        setReqAttribute(request,"Mode",rbc.getString("DEFAULT"));
        // 11.1.0 compatible..CCA Enabled
        if( getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0") )
        {
          ccaMode = true;
          // If the Serial is not set, then Apply Proxy is Off (disabled)
          if((statsBean.getProxySerial() == null) || (statsBean.getProxySerial().equals("")) || (statsBean.getProxySerial().equals("0"))  ) 
          {
            // CCA stays on as long as the SPID is set
            if( (statsBean.getProxySPID() == null) || (statsBean.getProxySPID().equals("")) || statsBean.getProxySPID().equals("0") )
            {
              ccaMode = false; // Mode is Default                  
            }
          }
          if(ccaMode) 
            setReqAttribute(request,"Mode",rbc.getString("CCA"));
        }

	HashMap<String, String> hmapsrc = new HashMap<String, String>();
	// The queue status of the apply's queue is written into hmapsrc, and setQueueStatus publishes
	// it under the "src" prefix.
	CompPageUtil.getQueueStatus(getEMConnection(pageInfo), detailsBean.getQueueSchema(), detailsBean.getQueueName(), null, hmapsrc);
	
	setQueueStatus(request,hmapsrc,"src");
       

	ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),ConnectionService.class.getName());
	EMConnection repConn = (EMConnection) connSrvc.getConnection(request);
		
	// "n/a" marks an apply with no known source database. Otherwise the repository lookup must
	// return a name and a type, or the status is shown blank with a transparent icon.
	if ( !detailsBean.getSrcDBName().equals("n/a") ){
	  String destTargetInfo[] = PerfAdvisorSQLUtil.getEMTargetNameAndType(detailsBean.getSrcDBName(), repConn);
	  
	  if ( destTargetInfo.length >= 2 )
	  {
    	String targetStatus[] = CompPageUtil.getTargetDBStatus(pageInfo,destTargetInfo[0],destTargetInfo[1]);
    	setReqAttribute(request, "targetStatus", targetStatus[0]);
    	setReqAttribute(request, "targetStatusIcon", targetStatus[1]);
	  }	
	  else
	  {
	    setReqAttribute(request, "targetStatus", "");
    	setReqAttribute(request, "targetStatusIcon", "/em/images/Transparent.gif");
	  }
	}	
	else
	{
	  setReqAttribute(request, "targetStatus", "");
      setReqAttribute(request, "targetStatusIcon", "/em/images/Transparent.gif");
	}
	
	// An apply without a database link gets "noimg" so no link status icon is drawn.
	if(detailsBean.getDBLink().equals("n/a"))
	  setReqAttribute(request,"applyDBLinkStatus","noimg");
	else
	{
	  String applyDBLinkStatus = CompPageUtil.getDBLinkStatus(getEMConnection(pageInfo),detailsBean.getDBLink());
      setReqAttribute(request,"applyDBLinkStatus", applyDBLinkStatus);
	}
	
	
    purpose = adminObject.getPurpose();
	
	
	String outboundServerState="n/a";	     
	
	// Outbound purposes hide the sub-component states. For the non-"Xstream Out" ones the outbound
	// server state is read from the component, which getReplicationComponent created as a
	// GGXstreamApplyComponent for those purposes, so the cast holds.
	if( purpose!=null && (purpose.trim().equalsIgnoreCase("Xstream Out")||
                          purpose.trim().equalsIgnoreCase("Goldengate")||
                          purpose.trim().equalsIgnoreCase("GoldenGate Capture")||
                          purpose.trim().equalsIgnoreCase("Goldengate Xout"))) 
	{
    	setReqAttribute(request,"isGGXOUTApply",new Boolean(true));
        setReqAttribute(request,"subCompsStateRendered",new Boolean(false));
		
		if(!purpose.trim().equalsIgnoreCase("Xstream Out"))
		{	
		  GGXstreamApplyComponent ggAdminObject = (GGXstreamApplyComponent)getAdminObject(pageInfo);
          Hashtable<String, String> instMap = getInstanceMap(pageInfo);
          OutboundServerDetailsBean xoutDetailsBean = ggAdminObject.getOutboundServerDetails(getEMConnection(pageInfo), instMap);

          if (xoutDetailsBean != null) {
            outboundServerState = xoutDetailsBean.getState();
            setReqAttribute(request,"outboundServerState",outboundServerState);
          }
		}	  
	}
	else
	{
	  setReqAttribute(request,"isGGXOUTApply",new Boolean(false));
      setReqAttribute(request,"subCompsStateRendered",new Boolean(true));
      setReqAttribute(request, "outboundServerState", outboundServerState);
	}

        // Enable and disable controls are hidden for the "GoldenGate Capture" and "GoldenGate
        // Apply" purposes only.
        if ( purpose!=null && ((purpose.trim().equalsIgnoreCase("GoldenGate Capture") || purpose.trim().equalsIgnoreCase("GoldenGate Apply"))))
        {
            setReqAttribute(request, "EnableDisableRendered", new Boolean("false"));
        }
        else
        {
        setReqAttribute(request,"EnableDisableRendered",new Boolean("true"));
        }

    }//Queue Stats Page
    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/queueStats"))
    {
        setupRefreshChoices(pageInfo);
        String applyName = getReqParameter(request, "applyName");
        if (applyName == null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }
        setReqAttribute(request, "selectedStatType", "queue");

        String inst_target_name = target;
        boolean isRacDB = type.equals("rac_database") || RacDatabaseUtil.isRac(pageInfo, target, type, false);

        // The apply mode (for example real time or not) is read for this apply with no instance
        // restriction and published as applyType.
        String applyMode = ((StreamsApplyComponent)getApplyMainBean(pageInfo)).getApplyMode(getEMConnection(pageInfo), applyName, null);
        setReqAttribute(request,"applyType",applyMode);
          
        StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
        ApplyStatsBean statsBean = null;
        if (isRacDB)
        {
          inst_target_name = getReqParameter(request, "instance");
          String instance_id = "";
          if (inst_target_name == null || inst_target_name.equals(""))
          {
            inst_target_name = getRacInstanceName(pageInfo);
          }
          if (!type.equals("oracle_database"))
          {
            Hashtable<String, String> htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, target, type);
            for (Enumeration keys = htInst.keys();keys.hasMoreElements();)
            {
              String key = (String)(keys.nextElement());
              String value = (String)(htInst.get(key));
              if (value.equals(inst_target_name))
              {
                instance_id = key;
                break;
              }
            }
          }
          else
          {
            inst_target_name = target;   
            instance_id = RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(), request, target, type);
          }

          statsBean = adminObject.getApplyStatsBean(getEMConnection(pageInfo),instance_id);
          setReqAttribute(request, "target", inst_target_name);
        }
        else
        {
          statsBean = adminObject.getApplyStatsBean(getEMConnection(pageInfo));
          setReqAttribute(request, "target", target);
        }
        // Chart data sources are only built when the bean lacks them, so a cached bean keeps its
        // charts across refreshes. The metric identifiers differ by target type and are passed
        // through unchanged.
        if (statsBean.getPersQChartDataSource() == null || statsBean.getBuffQChartDataSource() == null)
        {
          String targetGuid = getTargetGuid(pageInfo);
          if (statsBean.getPersQChartDataSource() == null)
          {
            String rdyGuid = type.equals("oracle_database") ? 
                              "6BEC082B5E7E2F91E9CA0F944ECFC666":
                              "FF3AAE93601022BE1E0D96D1E4857961";
            String wtgGuid = type.equals("oracle_database") ? 
                                      "5E6D628C73567FC33278167C1A3DCF60":
                                      "8F6CBF6381A11D1B31EEAAFFA1D1B2D2";
            statsBean.setPersQChartDataSource(getChartDataSource(rdyGuid, wtgGuid, targetGuid, applyName));
          }
          if (statsBean.getBuffQChartDataSource() == null)
          { 
            String numMsgGuid = type.equals("oracle_database") ? 
                                 "BDAFD8C0DF7D1F30C91DE643DA6251BE":
                                 "4366EAA6D7BA9B3C8F4E644CDF52BB51";
            String splMsgGuid = type.equals("oracle_database") ? 
                                 "0D47D3FF9DA1530A712DFA521FB5F055" :
                                 "22C443DB5F59E39FD0F0D70E1332B630";
            statsBean.setBuffQChartDataSource(getChartDataSource(numMsgGuid, splMsgGuid, targetGuid, applyName));
          }
        }
        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setReqAttribute(request,"applyName",applyName);
        setStatPageURLs(pageInfo,applyName);
      }else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/coordinator"))
      {
        setupRefreshChoices(pageInfo);
        String applyName = getReqParameter(request,"applyName");
        if(applyName==null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }

        StreamsApplyComponent adminObject =
          (StreamsApplyComponent)getAdminObject(pageInfo);
        String inst_target_name = target;
        CoordStatsBean statsBean = null;

        // get the instance names map
          Hashtable<String, String> htInst = getInstanceMap(pageInfo);
        if (htInst != null)
           statsBean = adminObject.getCoordStatsBean(getEMConnection(pageInfo), htInst);
        else
          statsBean = adminObject.getCoordStatsBean(getEMConnection(pageInfo));

        if ( EMServletUtil.isEmbeddedDBConsoleMode() )
        {
          if (  statsBean.getActiveTxnList() !=  null)
          {
            statsBean.getActiveTxnList().setAllowTxnDetails(false);
            setReqAttribute(request, "allowTxnDetails", new Boolean(false));
          }
        }
        else
        {
          setReqAttribute(request, "allowTxnDetails", new Boolean(true));
        }

        setReqAttribute(request, "selectedStatType", "coord");
        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setReqAttribute(request,"applyName",applyName);

        setStatPageURLs(pageInfo,applyName);
        // The coordinator chart plots three metrics (received, assigned, applied) for this target
        // and apply, and is built only once per bean.
        if (statsBean.getCoordChartDataSource() == null)
        {
          String targetGuid = getTargetGuid(pageInfo);
          String recvGuid = type.equals("oracle_database") ?
                            "EC9459D02E919339615F1F7A264EEFBB":
                            "46A8B1D8448773D3FB9CE4FF911E7862";
          String assigGuid = type.equals("oracle_database") ?
                             "6DBBC6542D4D052DC2239B7CEAD8AB60":
                             "20C359D6B86F0DEB0A7A0FE7EA79E4C8";
          String applGuid = type.equals("oracle_database") ?
                            "EDD81D1E5AAD6BBF476EC3E66645B53D":
                            "E92D9B4449E85BB6F367F71ECF31B3FA";
          statsBean.setCoordChartDataSource(getChartDataSource(recvGuid, assigGuid, applGuid, targetGuid, applyName));
        } 
     }
     else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/server"))
     {
        setupRefreshChoices(pageInfo);
        if(s_log.isDebugEnabled())
        {
            s_log.debug("ApplyController .setRequestAttributes() -> " +
                        "page : /database/dist/streams/apply/server");
        }

        setReqAttribute(request, "selectedStatType", "server");
        String applyName = getReqParameter(request,"applyName");

        ServerStatsBean statsBean = null;
        StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);

        // get the instance target names map
        Hashtable<String, String> htInst = getInstanceMap(pageInfo);
        if (htInst != null)
          statsBean = adminObject.getServerStatsBean(getEMConnection(pageInfo), htInst);
        else
          statsBean = adminObject.getServerStatsBean(getEMConnection(pageInfo));

        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setStatPageURLs(pageInfo,applyName);

        if( statsBean != null && statsBean.getServerList() != null )
        {
            statsBean.setLocale(NLSUtil.getClientLocale(request));
            setReqAttribute(request, "serverLists", statsBean.getServerList());
            int selectedRow = getSelectedIndex(pageInfo,"dataSource");
            String serverID = getReqParameter(request,"serverPID");
            if (selectedRow >= 0)
            {
               serverID = statsBean.getServerID(selectedRow);
            }
            else
            {
               selectedRow = 0;
            }
            if(serverID==null || serverID.equals(""))
            {
                serverID=statsBean.getSelectedServerID();
            }
            ApplyServerDetailsBean detailsBean =adminObject.getApplyServerDetails(getEMConnection(pageInfo), serverID, htInst);
            setReqAttribute(request, "serverID", new Integer(selectedRow).toString());
            setReqAttribute(request, "serverDetailsBean", detailsBean);
            statsBean.setSelectedServerID(serverID);
        }
     }
     else if ( pageName!=null && pageName.equalsIgnoreCase("/database/dist/streams/apply/outboundServerStats"))
     {
          setupRefreshChoices(pageInfo);
          if(s_log.isDebugEnabled())
          {
              s_log.debug("ApplyController .setRequestAttributes() -> " +
                          "page : /database/dist/streams/apply/outboundServerStats");
          }

          setReqAttribute(request, "selectedStatType", "server");
          String applyName = getReqParameter(request,"applyName");

          ServerStatsBean statsBean = null;
          GGXstreamApplyComponent adminObject = (GGXstreamApplyComponent)getAdminObject(pageInfo);

          // get the instance target names map
          Hashtable<String, String> htInst = getInstanceMap(pageInfo);
          if (htInst != null)
            statsBean = adminObject.getServerStatsBean(getEMConnection(pageInfo), htInst);
          else
            statsBean = adminObject.getServerStatsBean(getEMConnection(pageInfo));

          setReqAttribute(request,"defaultBean",statsBean);
          setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
          String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
          setReqAttribute(request,"WINDOW_TITLE", pageTitle);
          setStatPageURLs(pageInfo,applyName);

              OutboundServerDetailsBean detailsBean =adminObject.getOutboundServerDetails(getEMConnection(pageInfo), htInst);
              setReqAttribute(request, "serverDetailsBean", detailsBean);               
        
    }
    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/reader"))
    {
        setupRefreshChoices(pageInfo);
        String applyName = getReqParameter(request,"applyName");
        if(applyName==null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }

        StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);

        ReaderStatsBean statsBean = null;
        Hashtable<String, String> htInst = getInstanceMap(pageInfo);
        if( htInst != null )
        {
             statsBean = adminObject.getReaderStatsBean(getEMConnection(pageInfo), htInst);
        }
        else
        {
           statsBean = adminObject.getReaderStatsBean(getEMConnection(pageInfo));
        }
        Boolean ccaMode = new Boolean(false);
        ResourceBundle rbc = NLSUtil.getBundle(CaptureMsg.class.getName(),request);
        setReqAttribute(request,"Mode",rbc.getString("DEFAULT"));
        // 11.1.0 compatible..CCA Enabled
        if( getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0") )
        {
          ccaMode = true;
          // If the Serial is not set, then Apply Proxy is Off (disabled)
          if((statsBean.getProxySerial() == null) || (statsBean.getProxySerial().equals("")) || (statsBean.getProxySerial().equals("0"))) 
          {
            // CCA stays on as long as the SPID is set
            if( (statsBean.getProxySPID() == null) || (statsBean.getProxySPID().equals("")) || statsBean.getProxySPID().equals("0") )
            {
              ccaMode = false; // Mode is Default                  
            }
          }
          if(ccaMode) 
            setReqAttribute(request,"Mode",rbc.getString("CCA"));
        }   
        setReqAttribute(request,"ShowCCA", ccaMode);
        // Set the SID url null, if CCA is disabled
        if(statsBean.getProxySID() != null ){
          if (statsBean.getProxySID().equals("0"))
          {
            statsBean.setProxySIDUrl(null);          
          }
        }

        if ( EMServletUtil.isEmbeddedDBConsoleMode() )
        {
          if (  statsBean.getSpillTxnList() !=  null)
          {
            statsBean.getSpillTxnList().setAllowTxnDetails(false);
            setReqAttribute(request, "allowTxnDetails", new Boolean( false));
          }
        }
        else
        {
          setReqAttribute(request, "allowTxnDetails", new Boolean( true));
        }

        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setReqAttribute(request,"applyName",applyName);

        setStatPageURLs(pageInfo,applyName);

        setReqAttribute(request,"selectedStatType","reader");
        if (statsBean.getReaderChartDataSource() == null)
        {
          String targetGuid = getTargetGuid(pageInfo);
          String msgDeqGuid = type.equals("oracle_database") ? 
              "CFDB808257BB95B8AFF9CE79538E0ADB":
              "B40BB91A2F5AACA5D41CB45C47775DCE";
          statsBean.setReaderChartDataSource(getChartDataSource(msgDeqGuid, targetGuid, applyName));
        }
    
        Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
        if( statsBean != null && htDataSource != null )
        {
            SpillTxnList spillTxnList = statsBean.getSpillTxnList();           
            if( spillTxnList != null )
            {
              htDataSource.put("spillTxnList", spillTxnList);
            }
        }         
               
    }

    // pages related to Parameters and Handlers
    else if(pageName!=null && pageName.equals("/database/showSQL") ){

        // The show SQL page receives the return URL and the current parameters bean;
        // getApplyParamsListBean builds and caches the bean on first use.
        request.setAttribute("backURL", getBackURL(pageInfo));

        StreamsApplyComponent applyObject =
            (StreamsApplyComponent)getApplyMainBean(pageInfo);

        getApplyParamsListBean(pageInfo);

        setReqAttribute(request,"paramsList",getApplyParamsListBean(pageInfo));
    }
    else if ( pageName!=null && (pageName.equals("/database/dist/streams/apply/applyParams") || pageName.equals("/database/dist/streams/apply/viewConfigurations"))){
        onApplyParamsPage(pageInfo);
        onGeneralHandlersPage(pageInfo);
    } else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/applyHandlers") ){
        onGeneralHandlersPage(pageInfo);
    }else if(pageName!=null && pageName.equals("/database/dist/streams/apply/stmtDMLHandler")){
            getReqParameter(request,"applyName");
            StreamsApplyComponent applyObject =
                    (StreamsApplyComponent)getApplyMainBean(pageInfo);

            setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
            String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
            setReqAttribute(request,"WINDOW_TITLE",pageTitle);

            StatementsList stmtList = getStatementsList(pageInfo);

            Boolean isCreateMode = (Boolean) getCachedObject(pageInfo,"isCreateMode");
            if(event.equals("onCreateStmtDMLHandler" )){
              removeCachedObject(pageInfo,"statementsListBean");
              removeCachedObject(pageInfo,"isCreateMode");
              stmtList = getStatementsList(pageInfo);
              if(stmtList!=null){
                stmtList.removeAllRows();
                stmtList.addARow();
              }
                applyObject.resetStmtHandlerData();
                setReqAttribute(request,"isCreateMode",new Boolean(true));
                setReqAttribute(request,"isEditMode",new Boolean(false));
                setCachedObject(pageInfo,"isCreateMode",new Boolean(true));
            } else if(event.equals("onEditStmtDMLHandler")){
              removeCachedObject(pageInfo,"isCreateMode");
                    int selectedIndex = getSelectedHandlerTreeIndex(pageInfo);

                    // Handler rows in the tree carry handlerName, while statement rows carry
                    // hName, so the second parameter is the fallback when a statement row is
                    // selected; the comment follows the same rule.
                    String handlerName =
                        request.getParameter("stmtHandlerList:handlerName:" + selectedIndex);
                    if (handlerName == null || handlerName.trim().equalsIgnoreCase(""))
                         handlerName = request.getParameter("stmtHandlerList:hName:" + selectedIndex);

                    String handlerComment =
                        request.getParameter("stmtHandlerList:handlerComment:" + selectedIndex);
                    if(handlerComment == null || handlerComment.trim().equalsIgnoreCase(""))
                         handlerComment = request.getParameter("stmtHandlerList:hComment:" + selectedIndex);

                applyObject.setStmtDMLHandlerName(handlerName);
                applyObject.setHandlerComment(handlerComment);

                // The statements of the handler are loaded into the cached StatementsList so the
                // editor shows them; the sequence narrows the load when a statement row was
                // chosen.
                String execSequence =
                    request.getParameter("stmtHandlerList:executionSequence:" + selectedIndex);

                applyObject.onModifyGeneralStatementDMLHandler(getEMConnection(pageInfo), handlerName,
                                                               execSequence, getStatementsList(pageInfo));

                setReqAttribute(request,"isCreateMode",new Boolean(false));
                setReqAttribute(request,"isEditMode",new Boolean(true));
                setCachedObject(pageInfo,"isCreateMode",new Boolean(false));
            }else if(event.equals("addOneStmtRow" )) {

                isCreateMode = (Boolean) getCachedObject(pageInfo,"isCreateMode");
                setReqAttribute(request,"isCreateMode",isCreateMode);
                setReqAttribute(request, "isEditMode", new Boolean(!isCreateMode.booleanValue()));
            } else { // do whatever is left
              isCreateMode = (Boolean) getCachedObject(pageInfo,"isCreateMode");
                setReqAttribute(request,"isCreateMode",isCreateMode);
                setReqAttribute(request, "isEditMode", new Boolean(!isCreateMode.booleanValue()));
            }

          setReqAttribute(request,"applyAdminObject",applyObject);
          setReqAttribute(request,"statementsListBean",stmtList);

    }else if(pageName!=null && pageName.equals("/database/dist/streams/apply/stmtDMLHandlersList")){

        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        String handlerSearchName = request.getParameter("handlerSearchName");
        StreamsApplyComponent applyObject =
                (StreamsApplyComponent)getApplyMainBean(pageInfo);
        applyObject.setHandlerSearchName(handlerSearchName);
        setReqAttribute(request,"applyAdminObject",applyObject);

        handleAvaliablePoliciesHGridEvents(pageInfo);

        DictionaryData tree =
            ApplyCommandHandler.getInstance().getStatementHandlerTreeList(getEMConnection(pageInfo),
                                                           handlerSearchName);
        setReqAttribute(request,"hGridTree",tree) ;
    }

    else if(pageName!=null && pageName.equals("/database/dist/streams/apply/addDmlErrHandler")){
      TableList tableHandlerList = new TableList();

      String applyName =  getReqParameter(request,"applyName");

      StreamsApplyComponent adminObject = null;
      StreamsApplyComponent mainBean = null;

      if(applyName!=null && !applyName.equals(""))
         adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
      else
         mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);

          getReqParameter(request,"action");

          String info = getReqParameter(request,"info");

        if(event!=null && event.equals("searchTables")) {
            String schemaName =getReqParameter(request,"schemaName");
            String tableName = getReqParameter(request,"searchTableName");

          if(applyName!=null && !applyName.equals("") && adminObject!=null)
          adminObject.populateTableList(schemaName,tableName);

          setReqAttribute(request,"schemaName",schemaName);
        } else if(event!=null && event.equals("addGeneralHandler"))
          {
          // nothing to prepare for a general handler
        }  else if(event!=null && event.equals("addDmlErrorHandler")) {

          if(adminObject!=null)
            adminObject.clearTableList();
         }
        else if ("addHandler".equals(event))
        {
           // This message is a fixed English string rather than a bundle entry; it is shown when
           // addHandler is posted from this page without a chosen table.
           setReqAttribute(pageInfo.getServletRequest(),"FAIL", "Please search and select a table to proceed.");
           setReqAttribute(request,"display","error"); 
        }

          String msg = "";
                if(s_log.isDebugEnabled())
                    s_log.debug("ApplyController.setRequestAttributes() -> info:"+info);

                if(info!=null && info.equals("handlersAdded")){
                    MessageFormat msgFmt =  new MessageFormat( rba.getString("HANDLERS_UPDATED") );
                    Object[] args = { applyName };
                    msg = msgFmt.format(args);
          setReqAttribute(request,"SUCC",msg);
          setReqAttribute(request,"display","info");
                }



        tableHandlerList.setLocale(NLSUtil.getClientLocale(request));

          Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
          htDataSource.put("tableList",tableHandlerList);
          setReqAttribute(request,"tableList",tableHandlerList);

          Hashtable<String, String> hash = new Hashtable<String, String>();
        hash.put("type",type);
        hash.put("target",target);

        // The cancel target depends on context. With an apply it is applyHandlers, or mainEvent
        // when given; without one it is generalHandlers. The initial applyMain is always replaced.
        // For example, applyName=A1 with mainEvent=applyParams cancels to applyParams for A1.
        String evtCancel = "applyMain";

        if(applyName!=null && !applyName.equals("")){
          hash.put("applyName",applyName);
                              evtCancel = "applyHandlers";

          String mainEvent = getReqParameter(request,"mainEvent");
          if (mainEvent != null && !mainEvent.trim().equals(""))
          {
            evtCancel = mainEvent;
          }
        } else{
                              evtCancel = "generalHandlers";
        }

        hash.put("event", evtCancel);
        hash.put("ctxType","databases");

        String cancelDest = request.getContextPath() +
                                URLUtil.getURL("/console/database/dist/streams/apply",hash);

        setReqAttribute(request,"cancelDest",cancelDest);

        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        if (applyName!=null && !applyName.equals(""))
        {
          setReqAttribute(request,"applyName",applyName);
        }
        setReqAttribute(request,"loggedUser",getCurrentLoggedInDBUserName(pageInfo));

        // Link to the database object search filtered to procedures, where handler procedures can
        // be found or created.
        Hashtable<String, String> hash3 = new Hashtable<String, String>();
         hash3.put("type",type);
         hash3.put("target",target);
         hash3.put("event","noSearch");
         hash3.put("otype","schema");
         hash3.put("objectType","PROCEDURE");

        String createProceduresDest = request.getContextPath() +
                                            URLUtil.getURL("/console/database/databaseObjectsSearch",hash3);

        setReqAttribute(request,"createProceduresDest",createProceduresDest);

    }else if(pageName!=null && pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers")){

      String applyName = null;

      // the apply name is only taken on 10.1.0 or higher
      if(getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
      {
        applyName = getReqParameter(request,"applyName");
      }

      StreamsApplyComponent adminObject = null;
      StreamsApplyComponent mainBean = null;
      if (applyName != null && !applyName.equals(""))
      {
        adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
        if (adminObject == null)
        {
          return;
        }
      }
      else
      {
        mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
        if (mainBean == null)
        {
          return;
        }
      }

          String action = null;

        String schemaName = "";
          String tableName = "";

        // objectName is split on "." into schema and table, so "S1.T1" gives schema S1 and table
        // T1, and a name without a dot leaves the table empty.
        String objectName = getReqParameter(request,"objectName");
        if(objectName!=null){
            StringTokenizer tokenizer = new StringTokenizer(objectName,".");
            if(tokenizer.hasMoreTokens())
                schemaName = tokenizer.nextToken();
            if(tokenizer.hasMoreTokens())
                tableName = tokenizer.nextToken();
        }

        // Adding loads the handler rows for the chosen object and puts the page in create mode.
        if ((event!=null && event.equals("addHandler"))||
                            (event!=null && event.equals("addDmlErrorHandler"))) {
          if(applyName!=null && !applyName.equals(""))
            adminObject.populateHandlerList(getEMConnection(pageInfo),schemaName,tableName);
          else
            mainBean.populateHandlerList(getEMConnection(pageInfo),schemaName,tableName);
          setReqAttribute(request, "isEditMode", new Boolean(false));
          setReqAttribute(request, "isCreateMode", new Boolean(true));
         }
       else if(event!=null && event.equals("editHandler")) {
          int selectedRow = getSelectedIndex(pageInfo,"tableHandlerList");

          Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
          TableHandlerList tableHandlerList = null;
          if(applyName!=null && !applyName.equals(""))
            tableHandlerList = adminObject.getTableHandlerList();
          else
            tableHandlerList = mainBean.getTableHandlerList();

          if (selectedRow >= 0){
            schemaName = (String)tableHandlerList.getDataAt(selectedRow,0);
            tableName = (String)tableHandlerList.getDataAt(selectedRow,1);
          }

          tableHandlerList.setLocale(NLSUtil.getClientLocale(request));

          htDataSource.put("tableHandlerList", tableHandlerList);

          action = "manage";

          if(applyName!=null && !applyName.equals(""))
            adminObject.populateHandlerList(getEMConnection(pageInfo),schemaName,tableName);
          else
            mainBean.populateHandlerList(getEMConnection(pageInfo),schemaName,tableName);


          setReqAttribute(request,"schemaName",schemaName);
            setReqAttribute(request,"tableName",tableName);
            String objName = schemaName + "." + tableName;
            setReqAttribute(request,"objectName",objName);
          setReqAttribute(request, "isEditMode", new Boolean(true));
          setReqAttribute(request, "isCreateMode", new Boolean(false));
        } else if(event!=null && event.equals("modifyHandler")) {
            String failed =  (String)getCachedObject(pageInfo, "dmlModifyfailed");
            if(failed!=null && !failed.trim().equals("")) {
                  setReqAttribute(request,"FAIL",failed);
                  setReqAttribute(request,"display","error");
            }
            removeCachedObject(pageInfo, "dmlModifyfailed");
        }

        if(action!=null){
          // The subtitle joins the action key upper-cased, the HANDLER string and schema.table,
          // for example "<MANAGE> <HANDLER>: S1.T1".
          String pageSubTitle = rba.getString(action.toUpperCase()) +" "
                            + rba.getString("HANDLER")+": "+schemaName+"."+tableName;

          setReqAttribute(request,"pageSubTitle",pageSubTitle);

          if(action.equals("OK") ){

            boolean updated = editDmlErrorHandlers(pageInfo,adminObject,mainBean);

            if(updated) { // No other error

                Hashtable<String, String> hash1 = new Hashtable<String, String>();
              hash1.put("type",type);
              hash1.put("target",target);

              if( applyName!=null && !applyName.equals("") ){
                hash1.put("applyName",applyName);
                hash1.put("event","applyParams");
              } else
                hash1.put("event","generalHandlers");

              String applyMainUrl = URLUtil.getURL("/console/database/dist/streams/apply",hash1);
              pageInfo.getServletResponse().sendRedirect(applyMainUrl);
            } else {// Problem
                Hashtable<String, String> hash1 = new Hashtable<String, String>();
              hash1.put("type",type);
              hash1.put("target",target);

              if( applyName!=null && !applyName.equals("") ){
                hash1.put("applyName",applyName);
                hash1.put("event","applyParams");
              } else
                hash1.put("event","generalHandlers");

              String applyMainUrl = URLUtil.getURL("/console/database/dist/streams/apply",hash1);
              pageInfo.getServletResponse().sendRedirect(applyMainUrl);
            }
          }
        }


        String pageSubTitle = getReqParameter(request,"pageSubTitle");
        if(pageSubTitle!=null)
            setReqAttribute(request,"pageSubTitle",pageSubTitle);
        HandlerList handlerList = null;
        if(applyName!=null && !applyName.equals(""))
          handlerList = adminObject.getHandlerList(getEMConnection(pageInfo));
        else
          handlerList = mainBean.getHandlerList(getEMConnection(pageInfo));

        handlerList.setLocale(NLSUtil.getClientLocale(request));

        // When FAIL is already set in this request, the handler rows are rebuilt from the
        // submitted form values so the user's entries survive, and the page returns to create
        // mode.
        String failed =  (String)request.getAttribute("FAIL");
        boolean errorCondition = failed!=null && !failed.trim().equals("");
        if(errorCondition){
              populateHandlerListFromRequest(request, getEMConnection(pageInfo), handlerList);
              setReqAttribute(request, "isEditMode", new Boolean(false));
              setReqAttribute(request, "isCreateMode", new Boolean(true));
        }

        setReqAttribute(request,"handlerList",handlerList);

        Hashtable<String, String> hash1 = new Hashtable<String, String>();
        hash1.put("type",type);
        hash1.put("target",target);

        // From 10.1.0 the cancel URL returns to mainEvent or applyParams for a named apply, or to
        // generalHandlers otherwise; below 10.1.0 it carries only type and target.
        if(getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
        {
          if( applyName!=null && !applyName.equals("") ){
            hash1.put("applyName",applyName);
              setReqAttribute(request,"applyName",applyName);

            String mainEvent = getReqParameter(request,"mainEvent");
            if (mainEvent != null && !mainEvent.trim().equals(""))
            {
              hash1.put("event",mainEvent);
              hash1.put("mainEvent", mainEvent);
            }
            else
            {
              hash1.put("event","applyParams");
            }


          } else
            hash1.put("event","generalHandlers");
        }
        String cancelDest = request.getContextPath() +
                            URLUtil.getURL("/console/database/dist/streams/apply",hash1);

        setReqAttribute(request,"cancelDest",cancelDest);

        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        setReqAttribute(request,"schemaName",schemaName);
        setReqAttribute(request,"tableName",tableName);

        // The object name shown is schema.table when both parts are known, otherwise the posted
        // objectName. After an error with no name at all, it is rebuilt from the selected handler
        // table row.
        String objName = (objectName == null? "":objectName);
        if(schemaName == null || schemaName.trim().equalsIgnoreCase("") ||
           tableName == null || tableName.trim().equalsIgnoreCase(""))
        {
          // objName keeps the value from the request

        }
        else
        {
          objName = schemaName + "." + tableName;
        }

        if(errorCondition)
        {
          if(objName == null || objName.trim().equals("") )
          {
            int selectedRow = getSelectedIndex(pageInfo,"tableHandlerList");
            TableHandlerList tableHandlerList =  null;
            if(applyName!=null && !applyName.equals(""))
              tableHandlerList = adminObject.getTableHandlerList();
            else
              tableHandlerList = mainBean.getTableHandlerList();

            if (selectedRow >= 0){
              schemaName = (String)tableHandlerList.getDataAt(selectedRow,0);
              tableName = (String)tableHandlerList.getDataAt(selectedRow,1);
              objName = schemaName + "." + tableName;
            }
          }
        }


        setReqAttribute(request,"objectName",objName);
        setReqAttribute(request,"loggedUser",getCurrentLoggedInDBUserName(pageInfo));
    }

    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/applyErrors") )
    {
        setErrorPageAttributes(pageInfo);
    }
    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/viewLCRs") )
    {
        StreamsApplyComponent adminObject =
                (StreamsApplyComponent)getAdminObject(pageInfo);
        String applyName = getReqParameter(request,"applyName");

        getReqParameter(request,"action");

        LCRList lcrList = null;
        int rowNum=0;
        String rowNumStr = getReqParameter(request,"rowNum");


        if (rowNumStr != null && !rowNumStr.equals("")){
            rowNum = Integer.parseInt(rowNumStr);
            request.getSession().setAttribute("rowNum",String.valueOf(rowNum));

            lcrList = adminObject.getLCRList();
            lcrList.setLocale(NLSUtil.getClientLocale(request));
            Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
            htDataSource.put("LCRList", lcrList);
        }
        else{

            Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
            lcrList = (LCRList)htDataSource.get("LCRList");

        }

        if(lcrList!= null)
        {
          int row = 0;
          // A negative selected index means no row is chosen yet, so setInitialStartIndex picks
          // the first row and that index is published for the page.
          if (lcrList.getSelectedIndex() >= 0)
          {
            row = lcrList.getSelectedIndex();
          }
          else
          {
            row = lcrList.setInitialStartIndex(); // If no row is selected, select the first row in the list
          }
          setReqAttribute(request, "LCRListSelectedIndex", new Integer(row));
          setReqAttribute(request,"LCRList",lcrList);
          setReqAttribute(request, "LCRListMessage", lcrList.getMessage());
        }

        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));

        setReqAttribute(request,"applyName",applyName);
       String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

    }
    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/compareColValues") )
    {
        StreamsApplyComponent adminObject =
                (StreamsApplyComponent)getAdminObject(pageInfo);
        String applyName = getReqParameter(request,"applyName");

        ServletRequestDataSet curTable = new ServletRequestDataSet(request, "LCRList");

        int selRow = SingleSelectionBean.getSelectedIndex(curTable);

        Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
        LCRList lcrList = (LCRList) htDataSource.get("LCRList");
        int msgNum = lcrList.getStartIndex() -1  + selRow;

       if(s_log.isDebugEnabled())
        s_log.debug("ApplyController : setRequestAttributes -> calling  adminObject.createCompareList(" + msgNum +")");
        CompareList compareList = null;

        // Only the compareColValues event builds a new comparison; paging and sorting reuse the
        // comparison the component already holds.
        if(event != null && event.equals("compareColValues"))
        {
          compareList = adminObject.createCompareList( getEMConnection(pageInfo), msgNum);
        }
        else
        {
          compareList = adminObject.getCompareList();
        }
        compareList.setLocale(NLSUtil.getClientLocale(request));

        setReqAttribute(request,"CompareList",compareList);
        setReqAttribute(request,"CompareListMessage",compareList.getMessage());

        htDataSource.put("CompareList",compareList);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));

        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        setReqAttribute(request,"applyName",applyName);
    }

//Page to display the statistics related to the Reciever process in GG MOde

    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/ggApplyRecieverStats")){
    		if(s_log.isDebugEnabled())
        s_log.debug("ApplyController:"+
                    "setRequestAttributes() -> page : "+
                    "/database/dist/streams/apply/ggApplyRecieverStats");
        setupRefreshChoices(pageInfo);
        setReqAttribute(request, "selectedStatType", "ggApplyReceiver");

    	String applyName = getReqParameter(request,"applyName");

    	GGXstreamApplyComponent adminObject =(GGXstreamApplyComponent)getAdminObject(pageInfo);
        GGXStreamApplyReceiverStatsBean statsBean = adminObject.getGGXStreamApplyReceiverStatsBean(getEMConnection(pageInfo));

        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setStatPageURLs(pageInfo,applyName);
        setReqAttribute(request,"applyName",applyName);
    }


    // Inbound purposes show table statistics instead of queue statistics, and only the two
    // GoldenGate inbound purposes show the receiver tab. purpose comes from the cached component
    // read at the top.
    if ( purpose != null && ( purpose.trim().equalsIgnoreCase("Xstream In")  || purpose.trim().equalsIgnoreCase("GoldenGate Apply") || purpose.trim().equalsIgnoreCase("Goldengate Xin") ) )
	{
		setReqAttribute(request, "QueueStatsRendered", new Boolean("false"));
    	setReqAttribute(request, "tableStatsRendered", new Boolean("true"));

	}
	else
	{
		 setReqAttribute(request, "QueueStatsRendered", new Boolean("true"));
    	setReqAttribute(request, "tableStatsRendered", new Boolean("false"));
	}

	if ( purpose != null && ( purpose.trim().equalsIgnoreCase("GoldenGate Apply") || purpose.trim().equalsIgnoreCase("Goldengate Xin") ) )
	{
		setReqAttribute(request, "GGApplyReceiverRendered", new Boolean("true"));

	}
	else
	{
		 setReqAttribute(request, "GGApplyReceiverRendered", new Boolean("false"));

	}



    }catch(Exception ex){

      ex.printStackTrace();
    if(s_log.isDebugEnabled())
           s_log.debug("Exception in setRequestAttributes() -> ",ex);

      String okDest = request.getContextPath() +
          "/console/database/dist/streams/apply?event=applyError&" +
          "target=" + URLUtil.encode(target) +
          "&type=" + URLUtil.encode(type);

    String errorInfo = "";
    errorInfo = ex.toString();
    request.getSession().setAttribute("ERRORINFO",errorInfo);

      String errorPageURL = getErrorPageURL(request);

        try{
          pageInfo.getServletResponse().sendRedirect(
           pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));
        }catch(Exception exio ) {
                           if(s_log.isDebugEnabled())
           s_log.debug("Exception in setRequestAttributes() -> ",exio);
        }
    }
  }


  /**
   * Rebuilds a handler list from the posted form rows after a failed save. Each row's
   * HandlerObject (column 4) gets the submitted handler name, type and statement handler name.
   * Rows are then kept by database version: all from 11.2.0, INSERT, UPDATE, DELETE and LOB_UPDATE
   * from 10.1.0, and only INSERT, UPDATE and DELETE below that, before the list is repopulated.
   */
  public void populateHandlerListFromRequest(HttpServletRequest request,
        EMConnection conn, HandlerList hList)
  {

    int rowCount = hList.getRowCount();
    HandlerObject hObj = null;

    Vector<HandlerObject> vList = new Vector<HandlerObject>();
    
    String opType;
    for(int i = 0 ; i < rowCount; i++)
    {
      // Row i of the list lines up with form index i, so the list must still be in the order in
      // which the form was drawn.
      hObj = (HandlerObject)hList.getDataAt(i, 4);
      opType = hObj.getOperationType();
      
      String handlerName = request.getParameter("handlersList:handlerName:" + i);
      hObj.setHandlerName(handlerName);
      
      String handlerType = request.getParameter("handlersList:handlerType:" + i);
      hObj.setHandlerType(handlerType);
      
      String stmtDMLHandler = request.getParameter("handlersList:stmtDMLHandlerName:" + i);
      hObj.setStmtHandlerName(stmtDMLHandler);

      //add the object to a vector
      if (conn.isVersionEqualOrHigher("11.2.0"))//can always do any
        vList.addElement(hObj);
      else if (conn.isVersionEqualOrHigher("10.1.0"))//10g only INSERT, UPDATE, DELETE, LOB_UPDATE
      {
        if(opType.equalsIgnoreCase("INSERT") || 
           opType.equalsIgnoreCase("UPDATE") || 
           opType.equalsIgnoreCase("DELETE") || 
           opType.equalsIgnoreCase("LOB_UPDATE"))
           vList.addElement(hObj);
      }
      else //9i only INSERT, UPDATE, DELETE
      {
        if(opType.equalsIgnoreCase("INSERT") || 
           opType.equalsIgnoreCase("UPDATE") || 
           opType.equalsIgnoreCase("DELETE"))
           vList.addElement(hObj);
      }
 
    }
 
    hList.populate(vList);
 
  }


  /**
   * Updates the handlers for a table. After updating, the PageForward is set
   * to the apply screen.
   * @param pageInfo contains the session and request data.
   * @return the page to return to, or null when forwarded.
   */
  private String onUpdateHandlers(PageInfo pageInfo)
  {
    // Saves the posted handler rows. The cached component is passed as both the apply object and
    // the main bean, because both names resolve to the same cache entry. On success it forwards to
    // applyParams for a named apply, to generalHandlers otherwise, or to applyHandlers below
    // 10.1.0, and returns null. On failure the message goes to FAIL and to the dmlModifyfailed
    // cache entry, and the modify page is returned.
    String pageName = "/database/dist/streams/apply/modifyDmlErrorHandlers";

    HttpServletRequest request = pageInfo.getServletRequest();

    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");
    Hashtable<String,String> hash = new Hashtable<String,String>();
    String applyName=null;

    // Determine if the handlers were edited successfully or not.
    boolean updated = true;

    try
    {
      //only get the apply name if we are 10g
      if (this.getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
        applyName = this.getReqParameter(request,"applyName");

      // Get the apply admin object.
      StreamsApplyComponent adminObject = null;
      adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);

      //add or delete the selected handlers
      updated = editDmlErrorHandlers(pageInfo, adminObject, adminObject);

      // Build the forward parameters.
      hash.put("type", type);
      hash.put("target", target);
      if (this.getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
      {
        if( (applyName != null) && (!applyName.equals("")))
        {
          hash.put("applyName", applyName);              
          hash.put("event", "applyParams");
        }
        else
          hash.put("event", "generalHandlers");
      }
      else
        hash.put("event", "applyHandlers");
      
      // info=handlersUpdated is added only when at least one handler row changed; the receiving
      // page turns it into the HANDLERS_UPDATED message.
      if (updated)
      {
        hash.put("info", "handlersUpdated");
      }
      // Build the destination on success.

      String applyMainUrl = request.getContextPath()
        + URLUtil.getURL(
            "/console/database/dist/streams/apply",
            hash);
      setPageForward(pageInfo, new PageForward(applyMainUrl, true));
      return null;
    }
    catch (Exception exhnd)
    {
      setReqAttribute(request, "FAIL", exhnd.toString());
      setReqAttribute(request, "display", "error");
      setCachedObject(pageInfo, "dmlModifyfailed", exhnd.toString());
      return pageName;
    }
  }


  /**
   * Sets up the apply error page and executes or deletes error transactions
   * as requested.
   * @param pageInfo contains the session and request data.
   * @throws AdminObjectException 
   */
  public void onApplyErrorsPage(PageInfo pageInfo) 
    throws AdminObjectException {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Get the apply admin object.
    StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(
      pageInfo);

    // Get some other data.
    String applyName = getReqParameter(request, "applyName");
    String event = getReqParameter(request, "event");

    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
    ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    //get applyName if not got it from the request
    if(applyName == null || applyName.equals(""))
      applyName = getApplyName(pageInfo);
    // Get the apply's error list.
    ApplyErrorList errorList = null;

    try {
      if (event != null &&
          (event.equals("sort") ||
           event.equals("goto") ||
           event.equals("executeError") ||
           event.equals("executeAllErrors") ||
           event.equals("deleteError") ||
           event.equals("deleteAllErrors")) &&
        adminObject != null) {
        // Just reuse the current list for paging and sorting.
        errorList = adminObject.getErrorList();
      }
      else {
        // Drop the cached admin object, then fetch a fresh error list.
        removeCachedObject(pageInfo,"ApplyAdminObject_"+
                                    getCurrentLoggedInDBUserName(pageInfo) +
                                    "_"+applyName);
        adminObject = (StreamsApplyComponent)getAdminObject(
          pageInfo);
        errorList = adminObject.getErrorList(getEMConnection(pageInfo),
                                             getReqParameter(request, "target"),
                                             getReqParameter(request, "type")
                                             );
      }

      errorList.setLocale(NLSUtil.getClientLocale(request));

      // Perform any executeErrors or deleteErrors.
      boolean succ = false;
      // Actions are only taken when an event is present and the list has rows, so an empty list
      // never calls executeErrors or deleteErrors.
      if (event != null && errorList.getSize() > 0) {
        String msg = "";

        if (event.equals("executeError")) {
          ServletRequestDataSet dset = new ServletRequestDataSet(request,
            "errorList");
          int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
          if (selectedIndices.length > 0) {
            succ = executeErrors(pageInfo, adminObject, false);

            if (succ) {
              msg = rba.getString("EXECUTED_SUCC");
            }
          }
          else {
            // No error transactions were selected, so show an information
            // message instead.
            Hashtable<String, String> msgs = new Hashtable<String, String>();
            String errInfo = rba.getString("NO_TXN_SELECTED");
            msgs.put("titleText", dbrb.getString("INFORMATION"));
            msgs.put("mainText", errInfo);
            setReqAttribute(request, "info", msgs);
          }
        }
        else if (event.equals("executeAllErrors")) {
          succ = executeErrors(pageInfo, adminObject, true);
          msg = rba.getString("ALL_EXECUTED_SUCC");
        }
        else if (event.equals("deleteError")) {
          ServletRequestDataSet dset = new ServletRequestDataSet(request,
            "errorList");
          int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
          if (selectedIndices.length > 0) {
            succ = deleteErrors(pageInfo, adminObject, false);
            msg = rba.getString("DELETED_SUCC");
          }
          else {
            // No error transactions were selected, so show an information
            // message instead.
            Hashtable<String, String> msgs = new Hashtable<String, String>();
            String errInfo = rba.getString("NO_TXN_SELECTED");
            msgs.put("titleText", dbrb.getString("INFORMATION"));
            msgs.put("mainText", errInfo);
            setReqAttribute(request, "info", msgs);
          }
        }
        else if (event.equals("deleteAllErrors")) {
          succ = deleteErrors(pageInfo, adminObject, true);
          msg = rba.getString("ALL_DELETED_SUCC");
        }

        if (!msg.equals("")) {
          setReqAttribute(request, "SUCC", msg);
          setReqAttribute(request, "display", "info");
        }

        // Refresh the error list unless only paging or sorting.
        if(!event.equals("sort") && !event.equals("goto"))
          adminObject.populateErrorList(pageInfo,getEMConnection(pageInfo));
      }

    }
    catch (Exception exhnd) {
      setReqAttribute(request, "FAIL", exhnd.toString());
      setReqAttribute(request, "display", "error");
    }
    // Get any stored data/beans in the request table bean values.
    Hashtable<String,Object> htDataSource = getTableDataSourceList(pageInfo);

    // Publish the error list and its summary values.
    if (errorList != null) {
      htDataSource.put("errorList", errorList);
      if (s_log.isDebugEnabled())
        s_log.debug("ApplyController.setRequestAttributes() " +
                    "-> put to htDataSource key: errorList \tvalue:" +
                    errorList);
      setReqAttribute(request, "errorList", errorList);
      setReqAttribute(request, "lastSCN", errorList.getLastSCN());
      setReqAttribute(request, "lastSCNApplyTime", errorList.getLastSCNApplyTime());
      setReqAttribute(request, "lastSCNCreateTime", errorList.getLastSCNCreateTime());
      setReqAttribute(request, "transactionErrors",
                      new Integer(errorList.getSize()).toString());
    }
    // Set the page title.
    setReqAttribute(request, "TITLE", getPageTitle(pageInfo));
    String pageTitle = getWindowTitleText(pageInfo) + 
      getPageTitle(pageInfo);
    setReqAttribute(request, "WINDOW_TITLE", pageTitle);
    
    setReqAttribute(request, "applyName", applyName);
  }


  /**
   * Sets up the apply handlers page or the general handlers page.
   * @param pageInfo contains the session and request data.
   * @throws IOException 
   * @throws SQLException 
   * @throws Exception 
   */
  private void onGeneralHandlersPage(PageInfo pageInfo) throws IOException, SQLException, Exception {
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");
    request.getSession();
    NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);

    // Get the apply or apply schema objects.
    if ((event != null && event.equals("applyHandlers")) ||
        (pageName != null &&
         (pageName.equals("/database/dist/streams/apply/applyParams") ||
          pageName.equals("/database/dist/streams/apply/viewConfigurations")))) {
      // Get the apply admin object.
      StreamsApplyComponent adminObject = (StreamsApplyComponent)
        getAdminObject(pageInfo);
      String applyName = getReqParameter(request, "applyName");
      adminObject.clearTableList();
      if(applyName == null || applyName.equals(""))
        applyName = getApplyName(pageInfo);

      String action = getReqParameter(request, "action");
      String info = getReqParameter(request, "info");
      // Process the apply step here.
      if (action != null && action.equals("OK")) {
        String ddlHandler = formatHandler(getReqParamAfterYank(request,
          "ddlHandler", true));
        String msgHandler = formatHandler(getReqParamAfterYank(request,
          "msgHandler", true));
        String precommitHandler = formatHandler(getReqParamAfterYank(
          request, "precommitHandler", true));

        if (s_log.isDebugEnabled())
          s_log.debug("ApplyController.setRequestAttributes()->calling updateApplyHandlers()");
        try {
          // updates the ddl, message, and precommit handler for the apply
          boolean updated = adminObject.updateApplyHandlers(
              getEMConnection(pageInfo), ddlHandler, msgHandler,
              precommitHandler);

          if (updated) {
            info = "handlersUpdated";
          }
        }
        catch (Exception exhnd) {
          setReqAttribute(request, "FAIL",
                          exhnd.toString());
          setReqAttribute(request, "display", "error");
        }
      }

      // Build the info message.
      if (info != null) {
        if (info.equals("handlersUpdated")) {
          MessageFormat msgFmt = new MessageFormat(rba.getString("HANDLERS_UPDATED"));
          Object[] args = {applyName};
          setReqAttribute(request, "SUCC", msgFmt.format(args));
          setReqAttribute(request, "display", "info");
        }
        else if (!info.equals("")) {
          MessageFormat msgFmt = new MessageFormat(rba.getString("SUCCESSFULLY_DELETED_HANDLER"));
          String handlerType = rba.getString(info.toUpperCase());
          Object[] args = {handlerType, applyName};
          setReqAttribute(request, "SUCC", msgFmt.format(args));
          setReqAttribute(request, "display", "info");
        }
      }

      // Get the DDL, MSG, and PRECOMMIT handlers.
      Hashtable htHandlers = adminObject.getApplyHandlers(getEMConnection(pageInfo));
      String ddlHandler = (String)htHandlers.get("ddlHandler");
      // Only the configuration view shows "n/a" for a missing handler; on the editor the attribute
      // is left unset so the input field stays empty.
      boolean setNa = true;
      if (pageName != null &&
          !pageName.equals("/database/dist/streams/apply/viewConfigurations")) {
        setNa = false;
      }

      if (ddlHandler == null || ddlHandler.equals("")) {
        setReqAttribute(request, "removeDDLHandlerImage",
                        "/em/images/deleteicon_disabled.gif");
        if (setNa) {
          setReqAttribute(request, "ddlHandler", "n/a");
        }
        setReqAttribute(request, "deleteable", new Boolean(false));
      }
      else {
        setReqAttribute(request, "removeDDLHandlerImage",
                        "/em/images/deleteicon_enabled.gif");
        // The delete icon runs this script, which posts deleteDDLHandler; onEvent routes that to
        // handleConfirmationAction for confirmation. The message and precommit icons follow the
        // same pattern.
        setReqAttribute(request, "removeDDLHandlerClicked",
                        "submitForm(form0,true,{event:'deleteDDLHandler'})");
        setReqAttribute(request, "ddlHandler", ddlHandler);
        setReqAttribute(request, "deleteable", new Boolean(true));
      }

      String msgHandler = (String)htHandlers.get("msgHandler");
      if (msgHandler == null || msgHandler.equals("")) {
        setReqAttribute(request, "removeMsgHandlerImage",
                        "/em/images/deleteicon_disabled.gif");
        if (setNa) {
          setReqAttribute(request, "msgHandler", "n/a");
        }
        setReqAttribute(request, "deleteable", new Boolean(false));
      }
      else {
        setReqAttribute(request, "removeMsgHandlerImage",
                        "/em/images/deleteicon_enabled.gif");
        setReqAttribute(request, "removeMsgHandlerClicked",
                        "submitForm(form0,true,{event:'deleteMsgHandler'})");
        setReqAttribute(request, "msgHandler", msgHandler);
        setReqAttribute(request, "deleteable", new Boolean(true));
      }

      String precommitHandler = (String)htHandlers.get("precommitHandler");
      if (precommitHandler == null || precommitHandler.equals("")) {
        setReqAttribute(request, "removePrecommitHandlerImage",
                        "/em/images/deleteicon_disabled.gif");
        if (setNa) {
          setReqAttribute(request, "precommitHandler", "n/a");
        }
        setReqAttribute(request, "deleteable", new Boolean(false));
      }
      else {
        setReqAttribute(request, "removePrecommitHandlerImage",
                        "/em/images/deleteicon_enabled.gif");
        setReqAttribute(request, "removePrecommitHandlerClicked",
                        "submitForm(form0,true,{event:'deletePrecommitHandler'})");
        setReqAttribute(request, "precommitHandler", precommitHandler);
        setReqAttribute(request, "deleteable", new Boolean(true));
      }

      // Build the destination on OK.
      Hashtable<String,String> hash = new Hashtable<String, String>();
      hash.put("type", type);
      hash.put("target", target);
      hash.put("event", "applyParams");
      hash.put("applyName", applyName);
      // OK returns to this apply's parameters page, while Cancel goes to the apply main page
      // through a relative URL, with the target and type values encoded.
      String okDest = URLUtil.getURL("/console/database/dist/streams/apply", hash);

      // Set the destinations on OK and CANCEL.
      setReqAttribute(request, "OKDest", okDest);
      // Cancel uses a URL relative to the current path, with target and type encoded, leading back
      // to the apply list.
      setReqAttribute(request, "CANCELDest",
                      "apply?event=applyMain&target=" + URLUtil.encode(target) + "&type=" +
                      URLUtil.encode(type));

      // Set the page title.
      setReqAttribute(request, "TITLE", getPageTitle(pageInfo));
      String pageTitle = getWindowTitleText(pageInfo) + 
        getPageTitle(pageInfo);
      setReqAttribute(request, "WINDOW_TITLE", pageTitle);
      setReqAttribute(request, "loggedUser",
                      getCurrentLoggedInDBUserName(pageInfo));
      setReqAttribute(request, "generalDest", okDest);
      TableHandlerList tableHandlerList = null;
      tableHandlerList = adminObject.getTableHandlerList();
      tableHandlerList.setLocale(NLSUtil.getClientLocale(request));
      adminObject.populateTableHandlerList(getEMConnection(pageInfo));
      setReqAttribute(request, "tableHandlerList", tableHandlerList);
      setReqAttribute(request, "showHandler", new Boolean(true));
      setReqAttribute(request, "createStmtHandlerRendered", new Boolean(false));
      setReqAttribute(request, "addDmlErrorHandler", "addDmlErrorHandler");
      setReqAttribute(request, "deleteHandler", "deleteDmlErrorHandler");
      setReqAttribute(request, "showCancel", new Boolean(true));
    }
    else if (event != null && event.equals("generalHandlers")) {
      // Get the apply schema admin object.
      StreamsApplyComponent mainBean = (StreamsApplyComponent) getApplyMainBean(pageInfo);            
      TableHandlerList tableHandlerList = null;
      tableHandlerList = mainBean.getTableHandlerList();
      tableHandlerList.setLocale(NLSUtil.getClientLocale(request));
      mainBean.populateTableHandlerList(getEMConnection(pageInfo));
      setReqAttribute(request, "tableHandlerList", tableHandlerList);
      setReqAttribute(request, "showHandler", new Boolean(false));
      setReqAttribute(request, "createStmtHandlerRendered", new Boolean(true));
      setReqAttribute(request, "TITLE", rba.getString("GENERAL_HANDLER"));
      String pageTitle = getWindowTitleText(pageInfo) + 
        rba.getString("GENERAL_HANDLER");
      setReqAttribute(request, "WINDOW_TITLE", pageTitle);
      // Build the destination on OK.
      Hashtable<String,String> hash = new Hashtable<String, String>();
      hash.put("type", type);
      hash.put("target", target);
      hash.put("event", "applyMain");
      String okDest = URLUtil.getURL("/console/database/dist/streams/apply",
                                     hash);

      // Set the destination on OK.
      setReqAttribute(request, "OKDest", okDest);
      setReqAttribute(request, "showCancel", new Boolean(false));
      setReqAttribute(request, "addDmlErrorHandler", "addGeneralHandler");
      setReqAttribute(request, "deleteHandler", "deleteGeneralHandler");
      String info = getReqParameter(request, "info");
      // general_handler comes from the general handler delete in handleConfirmationAction, and
      // handlersUpdated from onUpdateHandlers; both show the same HANDLERS_UPDATED_92 message.
      if (info != null && (info.equals("general_handler") ||
          info.equals("handlersUpdated"))) {
        String msg = rba.getString("HANDLERS_UPDATED_92");
        setReqAttribute(request, "SUCC", msg);
        setReqAttribute(request, "display", "info");
      }
    }
  }


	/**
	 * For handling requests related to the apply parameters page.
	 * 
	 * @param pageInfo
	 *            - the page info
	 * 
	 * @throws AdminObjectException
	 */
	private void onApplyParamsPage(PageInfo pageInfo)
			throws AdminObjectException, IOException {
		String pageName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = getReqParameter(request, "event");
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		request.getSession();

		NLSUtil.getBundle(
				StreamsMsg.class.getName(), request);
		ResourceBundle rba = NLSUtil.getBundle(
				ApplyMsg.class.getName(), request);
		ResourceBundle rbu = NLSUtil.getBundle(
				CaptureMsg.class.getName(), request);
		// the name of the apply process
		String applyName = getReqParameter(request, "applyName");

		// the apply parameters bean
		ApplyParamsList paramsList = getApplyParamsListBean(pageInfo);
		setReqAttribute(request, "paramsList", getApplyParamsListBean(pageInfo));

		if (applyName == null || applyName.equals("")) {
			applyName = getApplyName(pageInfo);
		}
		StreamsApplyComponent adminObject = (StreamsApplyComponent) getAdminObject(pageInfo);
		String dispTag = getReqParameter(request, "dispTag");
		String recursive = getReqParameter(request, "recursive");
		if (recursive == null || recursive.equals(""))
			recursive = "false";

		String showSetSCN = getReqParameter(request, "showSetSCN");

		// the parameter is used to mark whether to display the optional
		// execution directives
		if (dispTag == null || dispTag.equals(""))
			dispTag = "false";

		String objType = getReqParameter(request, "objTypeName");

		if (objType == null || objType.equals(""))
			objType = "table";
		if (showSetSCN == null || showSetSCN.equals(""))
			showSetSCN = "false";

		// Without objectName the name is read from tableName, or from ownerName for the schema
		// type. objTypeName is also the attribute name set at the end, so the field gets its value
		// back.
		String objName = getReqParameter(request, "objectName");
		String objTypeName = "tableName";
		if (objName == null || objName.equals("")) {
			if (objType != null && objType.equals("schema")) {
				objTypeName = "ownerName";
			}
			objName = getReqParameter(request, objTypeName);
		}

		String scnNO = getReqParameter(request, "scn");
		String srcDB = getReqParameter(request, "srcDBName");

		// if this page is from the apply params page and the event is not null
		if (event != null
				&& pageName != null
				&& (pageName
						.equals("/database/dist/streams/apply/applyParams") || pageName
						.equals("/database/dist/streams/apply/viewConfigurations"))) {

			if (event.equals("hide")) {// if the hide url is invoked.
				
				String sourceID = getReqParameter(request, "source");
				if (sourceID != null && sourceID.equals("headTag"))
					dispTag = "false";
				if (sourceID != null && sourceID.equals("showSetSCNID"))
					showSetSCN = "false";
			} else if (event.equals("show")) {// if the show url is invoked.
				String sourceID = getReqParameter(request, "source");
				if (sourceID != null && sourceID.equals("headTag"))
					dispTag = "true";
				if (sourceID != null && sourceID.equals("showSetSCNID")) {
					showSetSCN = "true";

					// The source database is looked up from the apply when none was posted, and
					// its current SCN fills the SCN field.
					if (srcDB == null || srcDB.trim().equals(""))
						srcDB = ApplyCommandHandler.getSrcDB(
								getEMConnection(pageInfo), applyName);

					scnNO = ApplyCommandHandler.getSCN(
							getEMConnection(pageInfo), srcDB);
					setReqAttribute(request, "srcDB", srcDB);
					setReqAttribute(request, "scnNO", scnNO);
				}
			}
			String action = getReqParameter(request, "action");
			//when change the type of the object
			if (action != null && action.equals("changeObjectType")) {

				if (srcDB == null || srcDB.trim().equals(""))
					srcDB = ApplyCommandHandler.getSrcDB(
							getEMConnection(pageInfo), applyName);

				scnNO = ApplyCommandHandler.getSCN(getEMConnection(pageInfo),
						srcDB);
				setReqAttribute(request, "srcDB", srcDB);
				setReqAttribute(request, "scnNO", scnNO);
				setReqAttribute(request, "selectedObjType", objType);
				setReqAttribute(request, "objType", objType);
			}//set the SCN
			else if (action != null && action.equals("setSCN")) {

				// Lscn stays -1 when the SCN does not parse; a BAD_SCN error is recorded and the
				// set step below is skipped. The bundle key " ERROR_UPDATING_PARAMS" starts with a
				// space and must match the CaptureMsg entry exactly.
				long Lscn = -1;
				boolean SUCC = false;
				boolean exception = false;

				boolean rec = (recursive != null && (recursive.equals("true") || recursive
						.equals("on")));
					try {
						Lscn = Long.parseLong(scnNO);
					} catch (NumberFormatException ne) {
						if (s_log.isDebugEnabled()) {
							s_log.debug(ne);
						}

						Hashtable<String, String> errors = new Hashtable<String, String>();

						NLSUtil.getBundle(
								DBObjectMsg.class.getName(), request);

						errors.put(rba.getString("BAD_SCN"), ne.getMessage());
						if (errors != null && errors.size() > 0) {
							errors.put("titleText",
									rbu.getString(" ERROR_UPDATING_PARAMS"));
							setReqAttribute(request, "errors", errors);
						}
					}
				// Only a positive SCN and a known type are set. Global and schema SCNs take the
				// recursive flag, which is true for "true" or "on"; the table SCN needs a name and
				// takes no flag.
				if (objType != null && Lscn > 0) {
						EMConnection emConn = getEMConnection(pageInfo);
						try {
							if (objType.equalsIgnoreCase("global")) {
								ApplyCommandHandler.setGlobalSCN(emConn, srcDB,
										Lscn, rec);
								SUCC = true;
							} else if (objType.equalsIgnoreCase("schema")
									&& objName != null && !objName.equals("")) {
								ApplyCommandHandler.setSchemaSCN(emConn, srcDB,
										objName, Lscn, rec);
								SUCC = true;
							} else if (objType.equalsIgnoreCase("table")
									&& objName != null && !objName.equals("")) {
								ApplyCommandHandler.setTableSCN(emConn, srcDB,
										objName, Lscn);
								SUCC = true;
							}

						} catch (Exception sqe) {
							if (s_log.isDebugEnabled()) {
								s_log.debug(sqe);
							}
							Hashtable<String, String> errors = new Hashtable<String, String>();

							ResourceBundle rbd = NLSUtil.getBundle(
									DBObjectMsg.class.getName(), request);

							errors.put("error", sqe.getMessage());
							if (errors != null && errors.size() > 0) {
								errors.put("titleText",
										rbd.getString("DB_ERROR"));
								exception = true;
								setReqAttribute(request, "errors", errors);
							}

						}
					}
					if (SUCC) {
						String msg = rba.getString("SCN_SUCC");
						setReqAttribute(request, "SUCC", msg);
						setReqAttribute(request, "display", "info");
					} else if (!exception) {
						MessageFormat msgFmt = new MessageFormat(
								rba.getString("SCN_FAIL"));
						String param = null;
						if (objName == null || objName.equals(""))
							param = rba.getString("OBJECT_NAME");
						if (objType == null || objType.equals(""))
							param = rba.getString("OBJECT_TYPE");
						if (Lscn <= 0)
							param = rba.getString("SCN");
						if (srcDB == null || srcDB.equals(""))
							param = rba.getString("SRDB");
						Object[] args = { param };
						String msg = msgFmt.format(args);
						Hashtable<String, String> errors = new Hashtable<String, String>();

						ResourceBundle rbd = NLSUtil.getBundle(
								DBObjectMsg.class.getName(), request);
						errors.put("error", msg);
						if (errors != null && errors.size() > 0) {
							errors.put("titleText", rbd.getString("DB_ERROR"));
							setReqAttribute(request, "errors", errors);
						}
					}
			} else if ((action == null || action.equals("OK"))
					&& pageName
							.equals("/database/dist/streams/apply/applyParams")) {// submit the params list
				Hashtable<String, String> errors = new Hashtable<String, String>();
	
				if (event != null && !event.equals("finishShowSql"))
					 errors = onSubmitForm(pageInfo);
	
				NLSUtil.getBundle(
						DBObjectMsg.class.getName(), request);
	
				if (errors != null && errors.size() > 0) {
					errors.put("titleText", rbu.getString(" ERROR_UPDATING_PARAMS"));
					setReqAttribute(request, "errors", errors);
				}
			}
		}

		setReqAttribute(request, "disclosedTag", Boolean.valueOf(dispTag));
		setReqAttribute(request, "dispTag", dispTag);
		setReqAttribute(request, "showSetSCN", Boolean.valueOf(showSetSCN));
		setReqAttribute(request, "selectedObjType", objType);
		setReqAttribute(request, "setSCN", showSetSCN);
		setReqAttribute(request, "scnNO", scnNO);
		setReqAttribute(request, "srcDB", srcDB);
		setReqAttribute(request, "objType", objType);
		// The recursive checkbox posts "on" while links carry "true"; both count as ticked.
		boolean recB = (recursive != null && (recursive.equals("on") || recursive
				.equals("true")));
		setReqAttribute(request, "recursiveBinding", new Boolean(recB));
		setReqAttribute(request, objTypeName, objName);

		// The display link reopens this apply with its directives section in the same disclosed
		// state.
		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("type", type);
		hash.put("target", target);
		hash.put("event", "applyHandlers");
		hash.put("ctxType", "databases");
		hash.put("applyName", applyName);
		hash.put("dispTag", dispTag);
		String dispURL = URLUtil.getURL(
				"/console/database/dist/streams/apply", hash);

		setReqAttribute(request, "displayDest", dispURL);

		setReqAttribute(request, "TITLE", getPageTitle(pageInfo));
		String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
		setReqAttribute(request, "WINDOW_TITLE", pageTitle);
		setReqAttribute(request, "TARGET", target);
		setReqAttribute(request, "TYPE", type);

		// initialize the data source
		Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
		htDataSource.put("paramsList", paramsList);
		setReqAttribute(request, "paramsList", paramsList);

		if (paramsList != null) {
			String applyType = paramsList.getApplyType();
			if (paramsList != null && applyType != null) {
				setReqAttribute(request, "applyType", applyType.toUpperCase());
			}
		}
		
			// Editability follows the purpose with the same rules as isViewPage. applyParamEnabled
			// is the inverse of applyParamEditable, and the handler section is rendered only when
			// handlers are editable.
			boolean bHandlerEditable = true;
			boolean bEditButtonVisible = true;
			boolean bApplyParamEditable = true;
			String purpose = adminObject.getPurpose();
			if (adminObject != null && purpose != null) {
				if (purpose.trim().equalsIgnoreCase("Goldengate Xout") ||
					purpose.trim().equalsIgnoreCase("GoldenGate Capture")) {
		             bHandlerEditable = false;
			         bApplyParamEditable  = false;// neither handlers nor apply params are editable
				}
				else if (purpose.trim().equalsIgnoreCase("Goldengate Xin") ||
						 purpose.trim().equalsIgnoreCase("GoldenGate Apply")) {
					bHandlerEditable = true;
					bApplyParamEditable  = false;// for GoldenGate apply, handler is editable, apply param is not editable.
			    }
				else if (purpose.trim().equalsIgnoreCase("Xstream Out")) { // for streams outbound                                                                              
			         bHandlerEditable = true;
			         bApplyParamEditable  = true;// for streams outbound, both apply params and handlers are editable.
			    }
			    else if (purpose.trim().equalsIgnoreCase("Xstream In")) { // for streams inbound                                                                                        
				    bHandlerEditable = true;
			        bApplyParamEditable  = true;// for streams inbound, both apply params and handlers are editable
				}
			}
			bEditButtonVisible = (bApplyParamEditable | bHandlerEditable);
			setReqAttribute(request, "editButtonVisible", new Boolean(bEditButtonVisible));
			setReqAttribute(request, "applyParamEditable", new Boolean(bApplyParamEditable));
			setReqAttribute(request, "applyParamEnabled", new Boolean(!bApplyParamEditable));
			setReqAttribute(request, "renderHandlers", new Boolean(bHandlerEditable));
			
			// Outbound purposes show the outbound user fields and inbound purposes the inbound
			// ones; other purposes show neither. A null purpose sets none of these attributes.
			if (purpose != null)
			{
				if (purpose.trim().equalsIgnoreCase("Goldengate Xout") || 
					purpose.trim().equalsIgnoreCase("GoldenGate Capture") ||
					purpose.trim().equalsIgnoreCase("Xstream Out"))
				{
				     setReqAttribute(request, "displayXstreamUsers", new Boolean(true));     
				     setReqAttribute(request, "displayOutboundUsers", new Boolean(true));                    
				     setReqAttribute(request, "displayInboundUsers", new Boolean(false));                    
				}
				else if (purpose.trim().equalsIgnoreCase("Goldengate Xin") ||
				    purpose.trim().equalsIgnoreCase("GoldenGate Apply") ||
				    purpose.trim().equalsIgnoreCase("Xstream In"))
				{
				    setReqAttribute(request, "displayXstreamUsers", new Boolean(true));     
				    setReqAttribute(request, "displayInboundUsers", new Boolean(true));                     
				    setReqAttribute(request, "displayOutboundUsers", new Boolean(false));   
				}
				else
				{
				   setReqAttribute(request, "displayXstreamUsers", new Boolean(false));        
				   setReqAttribute(request, "displayInboundUsers", new Boolean(false));                        
				   setReqAttribute(request, "displayOutboundUsers", new Boolean(false));   
				}
			}
	}


	/**
	 * Gets the URL of the apply main page.
	 * 
	 * @param pageInfo
	 *            - the pageinfo
	 * @param extrainfo
	 *            - information such as error or info
	 * 
	 * @return the main page URL
	 * @throws AdminObjectException
	 */
	private String getMainPageURL(PageInfo pageInfo, Hashtable extrainfo)
			throws AdminObjectException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		String mainEvent = getReqParameter(request, "mainEvent");

		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("type", type);
		hash.put("target", target);

		String applyName = getReqParameter(request, "applyName");

		if (applyName == null || applyName.equals(""))
			applyName = getApplyName(pageInfo);

		if (applyName != null)
			hash.put("applyName", applyName);

		if (mainEvent != null && !mainEvent.equals("")) {
			hash.put("event", mainEvent);
			hash.put("mainEvent", mainEvent);
		} else
			hash.put("event", "applyMain");

		// A non-empty extrainfo sets applyName again with the same value and passes its info and
		// error entries through to the target page.
		if (extrainfo != null && extrainfo.size() > 0) {
			hash.put("applyName", applyName);
			if (extrainfo.containsKey("info")) {
				String info = (String) extrainfo.get("info");
				hash.put("info", info);

			}
			if (extrainfo.containsKey("error")) {
				String error = (String) extrainfo.get("error");
				hash.put("error", error);
			}
		}

		return request.getContextPath()
				+ URLUtil.getURL("/console/database/dist/streams/apply", hash);
	}


	/**
	 * Builds handler-related URLs in three modes. When confirmed, it builds a conf=yes URL that
	 * repeats the event and row, so extrainfo must hold event and row. With extrainfo, it builds
	 * the return after a delete. With neither, it builds a cancel link to the apply's handlers or
	 * the general handlers.
	 */
	private String getGenHandlersPageURL(PageInfo pageInfo, Hashtable extrainfo,
			boolean confirmed) throws AdminObjectException, IOException {
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");

		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("type", type);
		hash.put("target", target);

		if (confirmed) {
			hash.put("conf", "yes");
			hash.put("event", (String) extrainfo.get("event"));
			hash.put("row", (String) extrainfo.get("row"));

			if (extrainfo.containsKey("applyName"))
				hash.put("applyName", (String) extrainfo.get("applyName"));
			if (extrainfo.containsKey("handlerName"))
				hash.put("handlerName", (String) extrainfo.get("handlerName"));
			if (extrainfo.containsKey("execSequence"))
				hash.put("execSequence", (String) extrainfo.get("execSequence"));
			if (extrainfo.containsKey("mainEvent"))
				hash.put("mainEvent", (String) extrainfo.get("mainEvent"));

		} else if (extrainfo != null) {
			if (extrainfo.containsKey("event")) {
				String event = (String) extrainfo.get("event");
				// A return after deleting an apply's handler goes to mainEvent when posted,
				// otherwise to applyParams. For example, extrainfo event=applyHandlers with no
				// mainEvent gives event=applyParams for extrainfo's applyName, which must then be
				// present.
				if (event != null
						&& (event.equals("applyHandlers") || event
								.equals("applyParams"))) {
					String mainEvent = getReqParameter(request,
							"mainEvent");
					if (mainEvent != null && !mainEvent.trim().equals("")) {
						hash.put("event", mainEvent);
						hash.put("mainEvent", mainEvent);
					} else
						hash.put("event", "applyParams");
					hash.put("applyName",
							(String) extrainfo.get("applyName"));
				} else
					hash.put("event", "generalHandlers");
			}
			if (extrainfo.containsKey("info")) {
				String info = (String) extrainfo.get("info");
				hash.put("info", info);

			}
			if (extrainfo.containsKey("error")) {
				String error = (String) extrainfo.get("error");
				hash.put("error", error);
			}

		} else {
			String applyName = getReqParameter(request, "applyName");

			if (applyName == null || applyName.equals(""))
				applyName = getApplyName(pageInfo);

			if (applyName != null) {
				hash.put("applyName", applyName);

				String mainEvent = getReqParameter(request,
						"mainEvent");

				if (mainEvent != null && !mainEvent.trim().equals("")) {
					hash.put("event", mainEvent);
					hash.put("mainEvent", mainEvent);
				} else
					hash.put("event", "applyHandlers");
			} else
				hash.put("event", "generalHandlers");
		}

		return request.getContextPath()
				+ URLUtil.getURL("/console/database/dist/streams/apply", hash);
	}

	
	//
	//  private method used for setting request attribute for the confirmation page
	//
	private void onConfirmationPage(PageInfo pageInfo)
	throws AdminObjectException, IOException
	{
		String pageName = pageInfo.getFileName();
		HttpServletRequest request =  pageInfo.getServletRequest();
		String event = getReqParameter(request,"event");
		String mainEvent = getReqParameter(request,"mainEvent");
		String target = getReqParameter(request,"target");
		String type = getReqParameter(request,"type");
		HttpSession session = request.getSession();
		NLSUtil.getBundle(StreamsMsg.class.getName(),request);
		ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(),request);
		String applyName = getReqParameter(request,"applyName");
		// Deleting a general handler has no apply, so no apply name is looked up for it.
		if((applyName == null || applyName.equals("")) && event != null && !event.equals("deleteGeneralHandler"))
				applyName = getApplyName(pageInfo);

		String conf = getReqParameter(request,"conf");
		try 
		{
			setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
			if(conf != null && !conf.equals(""))
			{
				if(conf.equals("yes"))
				{
					//do nothing
				}
			}
			else
			{
				Hashtable<String,String> hash = new Hashtable<String,String>();
				hash.put("type",type);
				hash.put("target",target);
				hash.put("conf","yes");
				hash.put("event",event);
				String noDest = null;
				if(applyName != null)
					hash.put("applyName",applyName);
				noDest = getMainPageURL(pageInfo,null);
				// the yes destination returns to the parent page
				if(pageName != null && pageName.equals("/database/dist/streams/apply/viewApplyDetails")) 
					hash.put("mainEvent","applyDetails");
				else if (pageName != null && pageName.equals("/database/dist/streams/apply/applyParams"))
					hash.put("mainEvent","applyParams");
				else
				{
					if(mainEvent != null && !mainEvent.trim().equals(""))
					hash.put("mainEvent",mainEvent);
				}
				
				
				String yesDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",hash);
				StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
				if(event != null && event.equals("dropApply"))
				{
					// The drop warning is only set for a disabled apply; an enabled one never
					// reaches this page, because handleConfirmationAction sends it to the
					// dropEnabled error page first.
					if(!mainBean.isEnabled(getEMConnection(pageInfo) ,applyName))
					{
						MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_APPLY_WARN"));
						Object[] args = {applyName};
						String msgPattern = msgFmt.format(args);
						setReqAttribute(request, "CONFMSG", msgPattern);
					}
				}
				else if(event != null && event.equals("stopApply"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("STOP_APPLY_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
				}
				else if(event != null && event.equals("deleteDDLHandler"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_DDL_HANDLER_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
					// No returns to the general handlers summary page
					noDest = getGenHandlersPageURL(pageInfo,null, false);
				}
				else if(event != null && event.equals("deleteMsgHandler"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_MSG_HANDLER_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
					// No returns to the general handlers summary page
					noDest = getGenHandlersPageURL(pageInfo,null, false);
				}
				
				else if(event != null && event.equals("deletePrecommitHandler"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_PRECOMMIT_HANDLER_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
					// No returns to the general handlers summary page
					noDest = getGenHandlersPageURL(pageInfo,null, false);
				}
				else if(event != null && event.equals("deleteDmlErrorHandler"))
				{
					MessageFormat msgFmt = new MessageFormat(rba.getString("DELETE_DMLERROR_HANDLER_WARN"));
					Object[] args = {applyName};
					String msgPattern = msgFmt.format(args);
					setReqAttribute(request, "CONFMSG", msgPattern);
					// The row of the selected table handler is carried in the YES URL, so the
					// delete after confirmation targets the same row even though the table is no
					// longer posted.
					int selectedRow = getSelectedIndex(pageInfo,"tableHandlerList");
					noDest = getGenHandlersPageURL(pageInfo,null, false);
					
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("type",type);
					exinfo.put("target",target);
					exinfo.put("event","deleteDmlErrorHandler");
					exinfo.put("row",String.valueOf(selectedRow));
					exinfo.put("applyName",applyName);
					exinfo.put("conf","yes");
					// the yes destination returns to the parent page
					if(pageName != null && pageName.equals("/database/dist/streams/apply/viewApplyDetails")) 
						exinfo.put("mainEvent","applyDetails");
					else if (pageName != null && pageName.equals("/database/dist/streams/apply/applyParams"))
						exinfo.put("mainEvent","applyParams");
					
					yesDest = getGenHandlersPageURL(pageInfo,exinfo,true);
					
				}
				else if(event != null && event.equals("deleteGeneralHandler"))
				{
					int selectedRow = getSelectedIndex(pageInfo,"tableHandlerList");
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("type",type);
					exinfo.put("conf","yes");
					exinfo.put("target",target);
					exinfo.put("event","deleteGeneralHandler");
					exinfo.put("row",String.valueOf(selectedRow));
					String msg = rba.getString("DELETE_GENERAL_HANDLER_WARN");
					setReqAttribute(request, "CONFMSG", msg);
					// No returns to the general handlers summary page
					noDest = getGenHandlersPageURL(pageInfo,null, false);

					// the yes destination returns to the parent page
					if(pageName != null && pageName.equals("/database/dist/streams/apply/viewApplyDetails")) 
						exinfo.put("mainEvent","applyDetails");
					else if (pageName != null && pageName.equals("/database/dist/streams/apply/applyParams"))
						exinfo.put("mainEvent","applyParams");
					yesDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",exinfo);
				}				
				else if (event != null && event.equals("onDeleteStmtDMLHandler"))
				{
					setReqAttribute(request,"TITLE",rba.getString("STATEMENT_DML_HANDLERS"));
					// On the statement handler tree the row may be a handler (handlerName) or one
					// of its statements (hName). A statement row deletes only that statement,
					// identified by its execution sequence, and shows a different warning.
					int selectedRow = getSelectedHandlerTreeIndex(pageInfo);
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("event","displayStmtHandlers");
					exinfo.put("row", String.valueOf(selectedRow));
					exinfo.put("mainEvent","displayStmtHandlers");
					exinfo.put("type",type);
					exinfo.put("target",target);
					noDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",exinfo);
					
					String handlerName = request.getParameter("stmtHandlerList:handlerName:"+selectedRow);
					String execSequence = null;
					String msg = rba.getString("DELETE_STMTDML_HANDLER_WARN");
					if(handlerName == null || handlerName.trim().equalsIgnoreCase(""))
					{
						// no handler name in the row: a statement of a handler is deleted
						handlerName = request.getParameter("stmtHandlerList:hName:"+selectedRow);
						msg = rba.getString("DELETE_STMT_FROM_STMTDML_HANDLER_WARN");
					}
					setReqAttribute(request, "CONFMSG", msg);
					execSequence = request.getParameter("stmtHandlerList:executionSequence:"+selectedRow);
					if(handlerName != null)
						exinfo.put("handlerName", handlerName);
					if(execSequence != null)
						exinfo.put("execSequence",execSequence);
					exinfo.put("event","deleteStmtDMLHandler");
					exinfo.put("mainEvent","displayStmtHandlers");
					exinfo.put("type",type);
					exinfo.put("target",target);
					exinfo.put("conf","yes");
					yesDest = request.getContextPath()+URLUtil.getURL("/console/database/dist/streams/apply",exinfo);
				}
				
				setReqAttribute(request,"YES", yesDest);
				setReqAttribute(request,"NO",noDest);
				setReqAttribute(request,"MSGTYPE","confirmation");
			}
		}
		catch(Exception excnf)
		{
			String    errorInfo = excnf.toString();
			session.setAttribute("ERRORINFO",errorInfo);
			Hashtable<String,String> hash = new Hashtable<String,String>();
			hash.put("type",type);
			hash.put("target",target);
			hash.put("errorInfo","conf");
			hash.put("event","applyMain");
			String url1 = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",hash);
				
			try
			{
				(pageInfo.getServletResponse()).sendRedirect((pageInfo.getServletResponse()).encodeRedirectURL(url1));
        	}
			catch(Exception exio)
			{
				if(s_log.isDebugEnabled())
					s_log.debug("Exception in setRequestAttributes() -> ", exio);
			}
		}

	}

	
	// carries out the action the user confirmed on the confirmation page
	private String handleConfirmationAction(PageInfo pageInfo)
	{
		pageInfo.getFileName();
		HttpServletRequest request =  pageInfo.getServletRequest();
		String event = getReqParameter(request,"event");
		String mainEvent = getReqParameter(request,"mainEvent");
		String target = getReqParameter(request,"target");
		String type = getReqParameter(request,"type");
		HttpSession session = request.getSession();
		NLSUtil.getBundle(StreamsMsg.class.getName(),request);
		NLSUtil.getBundle(ApplyMsg.class.getName(),request);
		String applyName = getReqParameter(request,"applyName");
		String targetPage = null; 
		try 
		{
			if((applyName == null || applyName.equals("")) && event != null && !event.equals("deleteGeneralHandler"))
				applyName = getApplyName(pageInfo);
			
			String conf = getReqParameter(request,"conf");
			 setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
			if(conf != null && conf.equals("yes"))
			{
				if(event != null && event.equals("stopApply"))
				{
					StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
                    // Stopping is done by the base class; the result page is the apply list with
                    // info=stoppedApply, which onMainPage turns into the STOPPED_APPLY message.
                    super.onStop(pageInfo);
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("type",type);
					exinfo.put("target",target);
					exinfo.put("info","stoppedApply");
					targetPage = getMainPageURL(pageInfo,exinfo);
				
				}
				else if (event != null && event.equals("deleteDDLHandler"))
				{
					StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					// Each kind of delete returns through getGenHandlersPageURL with an info value
					// naming the handler kind, which onGeneralHandlersPage turns into its deletion
					// message.
					adminObject.deleteHandler(getEMConnection(pageInfo), "ddlHandler");
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("info","ddl_handler");
					exinfo.put("type",type);
					exinfo.put("target",target);
					if(mainEvent != null && !mainEvent.trim().equals(""))
					{
						exinfo.put("event",mainEvent);
						exinfo.put("mainEvent",mainEvent);
					}
					else
						exinfo.put("event","applyHandlers");
					exinfo.put("applyName",applyName);
					targetPage = getGenHandlersPageURL(pageInfo,exinfo,false);
				}
				else if (event != null && event.equals("deleteMsgHandler"))
				{
					StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					adminObject.deleteHandler(getEMConnection(pageInfo), "msgHandler");
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("info","msg_handler");
					exinfo.put("type",type);
					exinfo.put("target",target);
					if(mainEvent != null && !mainEvent.trim().equals(""))
					{
						exinfo.put("event",mainEvent);
						exinfo.put("mainEvent",mainEvent);
					}
					else 
						exinfo.put("event","applyHandlers");
					exinfo.put("applyName",applyName);
					targetPage = getGenHandlersPageURL(pageInfo,exinfo, false);
				}
				else if (event != null && event.equals("deletePrecommitHandler"))
				{
					StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					adminObject.deleteHandler(getEMConnection(pageInfo), "precommitHandler");
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("info","precommit_handler");
					exinfo.put("type",type);
					exinfo.put("target",target);
					if(mainEvent != null && !mainEvent.trim().equals(""))
					{
						exinfo.put("event",mainEvent);
						exinfo.put("mainEvent",mainEvent);
					}
					else
						exinfo.put("event","applyHandlers");
					exinfo.put("applyName",applyName);
					targetPage = getGenHandlersPageURL(pageInfo,exinfo, false);
				}
				else if (event != null && event.equals("deleteDmlErrorHandler"))
				{
					StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					// row comes from the YES URL built on the confirmation page; a missing value
					// makes parseInt throw, and the catch sends the message to the apply list.
					int selectedRow = Integer.parseInt(getReqParameter(request,"row"));
					adminObject.deleteDmlErrorHandler(getEMConnection(pageInfo),selectedRow);
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("info","dmlerror_handler");
					exinfo.put("type",type);
					exinfo.put("target",target);
					if(mainEvent != null && !mainEvent.trim().equals(""))
					{
						exinfo.put("event",mainEvent);
						exinfo.put("mainEvent",mainEvent);
					}
					else
						exinfo.put("event","applyHandlers");
					exinfo.put("applyName",applyName);
					targetPage = getGenHandlersPageURL(pageInfo,exinfo, false);
				}
				else if (event != null && event.equals("deleteGeneralHandler"))
				{
					StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
					int selectedRow = Integer.parseInt(getReqParameter(request,"row"));
					mainBean.deleteGeneralHandler(getEMConnection(pageInfo),selectedRow);
					Hashtable<String,String> exinfo = new Hashtable<String,String>();
					exinfo.put("type",type);
					exinfo.put("target",target);
					exinfo.put("info","general_handler");
					exinfo.put("event","generalHandlers");
					targetPage = getGenHandlersPageURL(pageInfo,exinfo, false);	
				}
			}
			else
			{
				// A drop is only confirmed for a disabled apply. An enabled apply is sent to the
				// error page with errorCode=dropEnabled, whose setRequestAttributes branch shows
				// the DROPENABLED message.
				if(event != null && event.equals("dropApply")){
					StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
					if(!mainBean.isEnabled(getEMConnection(pageInfo),applyName))
					{
						return "/database/dist/streams/apply/confirmation";
					}
					else
					{
						// an enabled apply cannot be dropped: go to the error page
						Hashtable<String,String> hash = new Hashtable<String,String>();
						hash.put("type",type);
						hash.put("target",target);
						hash.put("errorCode","dropEnabled");
						hash.put("event","applyError");
						hash.put("applyName",applyName);
						targetPage = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",hash);
					}
				}
				else
					return "/database/dist/streams/apply/confirmation";
			}
		}
		catch(Exception excnf)
		{
			String    errorInfo = excnf.toString();
			session.setAttribute("ERRORINFO",errorInfo);
			Hashtable<String,String> hash = new Hashtable<String,String>();
			hash.put("type",type);
			hash.put("target",target);
			hash.put("errorInfo","conf");
			hash.put("event","applyMain");
			targetPage = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply",hash);
		}
		if(targetPage != null)
		{
			setPageForward(pageInfo, new PageForward(targetPage, true));
			return null;
		}
		else
			return "/database/dist/streams/apply/confirmation";
	}


  /**
   * Fills the apply list page. It starts the apply on startApply, turns the info parameter into a
   * success message and errorInfo=conf into the stored session error, and publishes the links to
   * the capture, propagation, queue, setup and remove pages.
   */
  private void onMainPage(PageInfo pageInfo) throws AdminObjectException, IOException {
    pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");

    request.getSession();
    NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
    StreamsApplyComponent mainBean = (StreamsApplyComponent) getApplyMainBean(pageInfo);

    // Pick up setupLink for TTS
    String ttsDest = request.getContextPath() + "/console/database/dist/streams/tts?event=replicateTTS&previousPage=applyMain&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
    setReqAttribute(request, "TTSLINK", ttsDest);


    getReqParameter(request, "action");
    String info  = getReqParameter(request, "info");
    String errorInfo  = getReqParameter(request, "errorInfo");
    String applyName = "";
    if (event != null)
    {
      applyName = getReqParameter(request, "applyName");
      if (applyName == null || applyName.equals(""))
      {
        applyName = getApplyName(pageInfo);
      }

      if (event.equals("startApply"))
      {
        /* Start apply */
        try
        {
          String status = mainBean.getCurrentStatus(getEMConnection(pageInfo), applyName);
          // The apply is started only when its status is not ENABLED; otherwise an already-running
          // information message is shown. A failure sets errorInfo to conf so the stored message
          // is displayed below.
          if (status.equalsIgnoreCase("ENABLED")==false)
          {
            mainBean.startApply(getEMConnection(pageInfo), applyName);
            Hashtable<String,String> exinfo = new Hashtable<String,String>();
            info = "startedApply";
            getMainPageURL(pageInfo, exinfo);
          }
          else
          {
            info = "alreadyRunning";
            Hashtable<String,String> msgs = new Hashtable<String,String>();
            String errInfo = rba.getString("ALREADY_RUNNING_ERROR");
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            msgs.put("titleText", dbrb.getString("INFORMATION"));
            msgs.put("mainText", errInfo);
            setReqAttribute(request, "info", msgs);
          }
        }
        catch (Exception exst)
        {
          errorInfo = "conf";
          request.getSession().setAttribute("ERRORINFO", exst.toString());
        }
      }

      if (event.equals("applyMain"))
      {
      }
      else if (event.equals("startApply"))
      {
      }


    } // end if - event != null

    String msg = "";
    // Each known info value maps to a bundle pattern with the apply name as {0}, for example
    // stoppedApply to STOPPED_APPLY. An unknown value leaves SUCC empty but still sets display.
    if (info != null && !info.equals(""))
    {
      applyName = getReqParameter(request, "applyName");
      if (applyName == null)
      {
        applyName = getApplyName(pageInfo);
      }

      if (info.equals("paramsUpdated"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("PARAMS_UPDATED"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("paramsDefault"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("PARAMS_DEFAULT"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("handlersUpdated"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("HANDLERS_UPDATED"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("startedApply"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("STARTED_APPLY"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("alreadyRunning"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("ALREADY_RUNNING_ERROR"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("stoppedApply"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("STOPPED_APPLY"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      if (info.equals("deletedApply"))
      {
        MessageFormat msgFmt = new MessageFormat(rba.getString("DELETED_APPLY"));
        Object[] args = new Object[] {applyName};
        msg = msgFmt.format(args);
      }
      setReqAttribute(request, "SUCC", msg);
      // alreadyRunning is shown as an information message; every other info uses display=true.
      if (info.equalsIgnoreCase("alreadyRunning"))
      {
        setReqAttribute(request, "display", "information");
      }
      else
      {
        setReqAttribute(request, "display", "true");
      }
    }

    String errorMsg = "";
    // errorInfo=conf means the message was stored in the ERRORINFO session attribute by an earlier
    // request; other non-empty values show an empty failure message.
    if (errorInfo != null && ! errorInfo.equals(""))
    {
      if (errorInfo.equals("conf"))
      {
        errorMsg = (String) request.getSession().getAttribute("ERRORINFO");
      }
      setReqAttribute(request, "FAIL", errorMsg);
      setReqAttribute(request, "display", "error");
    }


    setReqAttribute(request, "defaultBean", mainBean);

    Hashtable<String,String> hashc=new Hashtable<String,String>();
    hashc.put("type", type);
    hashc.put("target", target);
    hashc.put("event",  "captureMain");
    String captureDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/capture", hashc);

    Hashtable<String,String> hashp=new Hashtable<String,String>();
    hashp.put("type", type);
    hashp.put("target", target);
    hashp.put("event",  "propagateMain");
    String propDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/propagate", hashp);


    // Pick up pageURL for Apply
    String applyDest = getMainPageURL(pageInfo, null);

    //Pick up pageURL for Msgs
    Hashtable<String,String> hashq=new Hashtable<String,String>();
    hashq.put("type", type);
    hashq.put("target", target);
    hashq.put("otype", "schema");
    hashq.put("objectType", "QUEUE");
    String msgDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/queue", hashq);

    // Pick up setupLink
    Hashtable<String,String> hashs=new Hashtable<String,String>();
    hashs.put("type", type);
    hashs.put("target", target);
    hashs.put("event",  "showOptions");
    hashs.put("previousPage",  "applyMain");
    String setupDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/setup", hashs);

    // Pick up link for Remove Streams
    Hashtable<String,String> hashr=new Hashtable<String,String>();
    hashr.put("type", type);
    hashr.put("target", target);
    hashr.put("event",  "removeStreams");
    hashr.put("backURL",  "applyMain");
    String remDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams", hashr);

    setReqAttribute(request, "CAPTUREDEST", captureDest);
    setReqAttribute(request, "PROPAGATEDEST", propDest);
    setReqAttribute(request, "APPLYDEST", applyDest);
    setReqAttribute(request, "MSGDEST", msgDest);
    setReqAttribute(request, "SETUPLINK", setupDest);
    setReqAttribute(request, "REMOVELINK", remDest);
    getTableDataSourceList(pageInfo);
    String pageTitle= getWindowTitleText(pageInfo) + rba.getString("STRM_MSG");
    setReqAttribute(request, "WINDOW_TITLE", pageTitle);
    return;
  }


  /**
   * Runs error transactions. With all=true every error is executed in one call. Otherwise each
   * selected row index is turned into an absolute list row (start index minus 1 plus the index),
   * so with start index 21 and rows 0 and 3 selected, rows 20 and 23 are run. Column 10 holds the
   * error type, and an "EAGER ERROR" stops the loop with an information message, returning what
   * ran so far without repopulating. The result is true when any row succeeded.
   */
  private boolean executeErrors(PageInfo pageInfo, StreamsApplyComponent adminObject, boolean all) throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ApplyController : executeErrors -> IN");
    }
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
    ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    boolean bExecuted = false;

    if (all==true)
    {
      return adminObject.executeAllErrors(getEMConnection(pageInfo));
    }

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "errorList");
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    for (int i=0; i<selectedIndices.length; i++)
    {
      int xcRow = adminObject.getErrorList(getEMConnection(pageInfo), getReqParameter(request, "target") , getReqParameter(request, "type")).getStartIndex() - 1 + selectedIndices[i];
      String errorType = (String) adminObject.getErrorList().getDataAt(xcRow, 10);
      if (errorType != null && errorType.trim().equalsIgnoreCase("EAGER ERROR"))
      {
        Hashtable<String,String> msgs = new Hashtable<String,String>();
        String errInfo = rba.getString("APPLY_EAGER_ERROR_MSG");
        msgs.put("titleText", dbrb.getString("INFORMATION"));
        msgs.put("mainText", errInfo);
        setReqAttribute(request, "info", msgs);
        return bExecuted;
      }
      boolean execSucc = adminObject.executeErrors(getEMConnection(pageInfo), xcRow);
      bExecuted = bExecuted || execSucc;
    }
    adminObject.populateErrorList(pageInfo, getEMConnection(pageInfo));
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ApplyController : executeErrors -> OUT");
    }
    return bExecuted;
  }


  /**
   * Deletes error transactions with the same row arithmetic as executeErrors, but with no check on
   * the error type. It returns true when any deletion succeeded and repopulates the list
   * afterwards.
   */
  private boolean deleteErrors(PageInfo pageInfo, StreamsApplyComponent adminObject, boolean all) throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ApplyController : deleteErrors -> IN");
    }

    boolean bDeleted = false;

    if (all==true)
    {
      return adminObject.deleteAllErrors(getEMConnection(pageInfo));
    }

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "errorList");
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    for (int i=0; i<selectedIndices.length; i++)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("ApplyController : executeErrors -> no " + selectedIndices[i]);
      }
      int delRow = adminObject.getErrorList(getEMConnection(pageInfo), getReqParameter(request, "target") , getReqParameter(request, "type")).getStartIndex() - 1 + selectedIndices[i];
      boolean deletedSucc = adminObject.deleteErrors(getEMConnection(pageInfo), delRow);
      bDeleted = bDeleted || deletedSucc;
    }
    adminObject.populateErrorList(pageInfo, getEMConnection(pageInfo));
    if (s_log.isDebugEnabled())
    {
      s_log.debug("ApplyController : deleteErrors -> OUT");
    }
    return bDeleted;
  }



    /**
     * Saves the DML handler rows posted for one table. The object is objectName, or schema.table
     * from separate fields, and a blank name sets an OBJECT_NAME_BLANK error and returns false.
     * Rows are read up to a count that depends on the database version. A statement DML handler
     * named on a row is added too. It returns true when any row changed, after reloading the
     * handler list for that table.
     */
    private boolean editDmlErrorHandlers(PageInfo pageInfo, StreamsApplyComponent adminObject, StreamsApplyComponent mainBean) throws SQLException, Exception
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HandlerList hList =  null;

      if (adminObject == null)
      {
        hList = mainBean.getHandlerList(getEMConnection(pageInfo));
      }
      else
      {
        hList = adminObject.getHandlerList(getEMConnection(pageInfo));
      }

      String schemaName = getReqParameter(request, "schemaName");
      String tableName = getReqParameter(request, "tableName");
      String objectName = getReqParameter(request, "objectName");
      if ((objectName == null || objectName.trim().equalsIgnoreCase("")) && (schemaName != null && !schemaName.trim().equalsIgnoreCase("")) && (tableName != null && !tableName.trim().equalsIgnoreCase("")))
      {
        objectName = schemaName+"."+tableName;
      }
      ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      if (objectName == null || objectName.trim().equalsIgnoreCase(""))
      {
        setErrorMessage(request, rba.getString("OBJECT_NAME_BLANK"), "error", rbs.getString("ERROR"), errors);
        setReqAttribute(request, "FAIL", rba.getString("OBJECT_NAME_BLANK"));
        setReqAttribute(request, "display", "error");
        return false;
      }
      if (objectName != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(objectName,".");
        if(tokenizer.hasMoreTokens())
        {
          schemaName = tokenizer.nextToken();
        }
        if(tokenizer.hasMoreTokens())
        {
          tableName = tokenizer.nextToken();
        }
      }
      boolean bChanged = false;

      // The row count matches the operations the version supports, as
      // populateHandlerListFromRequest filters them: 5 rows from 11.2.0, 4 from 10.1.0 to 11.1,
      // and 3 below 10.1.0.
      int numrows = 5;
      if(getEMConnection(request).isVersionEqualOrHigher("10.1.0") && !getEMConnection(request).isVersionEqualOrHigher("11.2.0"))
          numrows = 4;
      if(!getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
          numrows = 3;
      for (int i=0; i<numrows; i++)
      {
        // Column 0 of row i names the operation, which is passed with the row's handler name, type
        // and LOB assembly flag.
        String opName = (String) hList.getDataAt(i, 0);
        String handlerName = getReqParamAfterYank(request, "handlersList:handlerName:" + i,true);
        handlerName = formatHandler(handlerName);

        String handlerType = getReqParameter(request, "handlersList:handlerType:" + i);

        String assembleLobs = getReqParameter(request, "handlersList:assembleLobs:" + i);

        boolean bChangedH = false;
        if (adminObject == null)
        {
          bChangedH = mainBean.setDMLHandler(getEMConnection(pageInfo), schemaName, tableName, opName, handlerName, handlerType, assembleLobs);
        }
        else
        {
          bChangedH= adminObject.setDMLHandler(getEMConnection(pageInfo), schemaName, tableName, opName, handlerName, handlerType, assembleLobs);
        }

        String stmtDMLHandler = getReqParameter(request, "handlersList:stmtDMLHandlerName:" + i);

        if(stmtDMLHandler != null && (!stmtDMLHandler.trim().equalsIgnoreCase("")))
        {
            if (adminObject != null)
            {
                adminObject.addStatementDMLHandler(getEMConnection(pageInfo), schemaName, tableName, opName, stmtDMLHandler);
            }
            else if(mainBean != null)
            {
                mainBean.addStatementDMLHandler(getEMConnection(pageInfo), schemaName, tableName, opName, stmtDMLHandler);
            }
        }

        bChanged = bChanged || bChangedH;
      }
      if (bChanged == true)
      {
        if (adminObject == null)
        {
          mainBean.populateHandlerList(getEMConnection(pageInfo), schemaName, tableName);
        }
        else
        {
          adminObject.populateHandlerList(getEMConnection(pageInfo), schemaName, tableName);
        }
      }
      return bChanged;
    }


  /**
   * Quotes each dot-separated part of a handler name and rejoins the parts. For example, pkg.proc
   * gives "pkg"."proc", and "A".b gives "A"."b"; a null or blank name gives "". A quoted part
   * containing a dot is split too, so "a.b" gives "a"."b".
   */
  private String formatHandler(String s)
  {
    if (s == null || s.trim().equals(""))
    {
      return "";
    }
    String finalstr = "";

    if (s != null)
    {
      StringTokenizer stk=new StringTokenizer(s,".");
      int tkn=0;
      while(stk.hasMoreTokens())
      {
        String s1=stk.nextToken();
        if (!(s1.startsWith("\"")))
        {
          s1 = "\"" + s1;
        }
        if (!(s1.endsWith("\"")))
        {
          s1 = s1 + "\"";
        }
        if(tkn==0)
        {
          finalstr += s1;
        }
        else
        {
          finalstr += ("." + s1);
        }
        tkn++;
      }
    }

    return finalstr;
  }


  /**
   * Returns the applyName parameter, or the cached component's name when the parameter is missing
   * or empty; the result can be null when neither is set.
   */
  private String getApplyName(PageInfo pageInfo) throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String applyName = getReqParameter(request, "applyName");
    if (applyName == null || applyName.equals(""))
    {
      StreamsApplyComponent mainBean = (StreamsApplyComponent) getApplyMainBean(pageInfo);
      applyName = mainBean.getComponentName();
    }
    return applyName;
  }


  /**
   * Stores the message under the given key with the title under titleText, then publishes the
   * table as errors together with the message type.
   */
  public void setErrorMessage(HttpServletRequest request, String message, String type, String title, Hashtable<Object,Object> errors, String name)
  {
    errors.put("titleText", title);
    errors.put(name, message);
    setReqAttribute(request, "messageType", type);
    setReqAttribute(request, "errors", errors);
  }


  /**
   * Refreshes the statistics of the page named by pageName and returns that name so it is redrawn.
   * Each statistics page has its own refresh call, with the RAC instance map when one exists. A
   * missing pageName refreshes nothing and returns null. Failures go to ERRORINFO and redirect to
   * the applyError page.
   */
  @Override
  protected String onRefreshStatistics(PageInfo pageInfo)
  {
    // 1. Set choices for refresh
    setupRefreshChoices(pageInfo);

    // 2. Refresh the statistics of the current page
    String currentPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("type");
    request.getParameter("target");
    Hashtable<String,String> htInst = null;
    try
    {
      htInst = getInstanceMap(pageInfo);
      String pageName = getReqParameter(request, "pageName");
      StreamsApplyComponent adminObject = (StreamsApplyComponent) getAdminObject(pageInfo);
      if (pageName !=null && !pageName.trim().equals(""))
      {
        currentPage = pageName;

        if (currentPage.equals("/database/dist/streams/apply/queueStats"))
        {
          adminObject.refreshStatsBean(getEMConnection(pageInfo));
        }
        else if (currentPage.equals("/database/dist/streams/apply/coordinator"))
        {
          if (htInst != null)
          {
            adminObject.refreshCoordStatsBean(getEMConnection(pageInfo), htInst);
          }
          else
          {
            adminObject.refreshCoordStatsBean(getEMConnection(pageInfo));
          }
        }
        else if (currentPage.equals("/database/dist/streams/apply/reader"))
        {
          if (htInst != null)
          {
            adminObject.refreshReaderStatsBean(getEMConnection(pageInfo), htInst);
          }
          else
          {
            adminObject.refreshReaderStatsBean(getEMConnection(pageInfo));
          }
        }
        else if (currentPage.equals("/database/dist/streams/apply/server"))
        {
          if (htInst != null)
          {
            adminObject.refreshServerStatsBean(getEMConnection(pageInfo), htInst);
          }
          else
          {
            adminObject.refreshServerStatsBean(getEMConnection(pageInfo));
          }
        }
        else if (currentPage.equals("/database/dist/streams/apply/outboundServerStats"))
        {
          GGXstreamApplyComponent ggAdminObject = (GGXstreamApplyComponent) getAdminObject(pageInfo);
          if (htInst != null)
          {
            ggAdminObject.refreshOutboundServerBean(getEMConnection(pageInfo),  htInst);
          }
          else
          {
            ggAdminObject.refreshOutboundServerBean(getEMConnection(pageInfo));
          }
        }
        else if (currentPage.equals("/database/dist/streams/apply/ggApplyRecieverStats"))
        {
          GGXstreamApplyComponent ggAdminObject = (GGXstreamApplyComponent) getAdminObject(pageInfo);
          ggAdminObject.refreshGGXStreamApplyReceiverStatsBean(getEMConnection(pageInfo));
        }
      } // pageName is valid
      if(s_log.isDebugEnabled())
      {
        s_log.debug(" #### ApplyController:onRefreshStatistics() : currentPage: "+ currentPage);
      }
    }

    catch(Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception in getUIXDataSource() -> ", ex);
      }
      String errorInfo = ex.toString();
      request.getSession().setAttribute("ERRORINFO", errorInfo);
      String errorPageURL = getErrorPageURL(request);
      try
      {
        pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));
      }
      catch(Exception exio)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Exception in setRequestAttributes() -> ", exio);
        }
      }
    }
    return currentPage;
  } // onRefreshStatistics


  /**
   * Maps the current page, and for the handlers and confirmation pages also the event, to a help
   * topic id; pages not listed, and unlisted events on those two pages, get null.
   */
  @Override
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;

    if (pageName == null)
    {
      return null;
    }

    // help topic suffix for each page
    if (pageName.equals("/database/dist/streams/streamsComponents"))
    {
      topic = "strms_cs_apply_page";
    }
    else if (pageName.equals("/database/dist/streams/apply/applyParams"))
    {
      topic = "strms_cs_apply_edit";
    }
    else if (pageName.equals("/database/dist/streams/apply/viewApplyDetails"))
    {
      topic = "strms_cs_apply_details";
    }
    else if (pageName.equals("/database/dist/streams/apply/queueStats"))
    {
      topic = "strms_cs_apply_stats_queue";
    }
    else if (pageName.equals("/database/dist/streams/apply/reader"))
    {
      topic = "strms_cs_apply_stats_reader";
    }
    else if (pageName.equals("/database/dist/streams/apply/coordinator"))
    {
      topic = "strms_cs_apply_stats_coordinator";
    }
    else if (pageName.equals("/database/dist/streams/apply/server"))
    {
      topic = "strms_cs_apply_stats_server";
    }
    else if (pageName.equals("/database/dist/streams/apply/applyHandlers"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = getReqParameter(request, "event");

      if (event != null && event.equals("generalHandlers"))
      {
        topic = "strms_cs_apply_handlers_gen";
      }
      else if (event != null && event.equals("applyHandlers") )
      {
        topic = "strms_cs_apply_handlers";
      }
    }
    else if (pageName.equals("/database/dist/streams/apply/addDmlErrHandler"))
    {
      topic = "strms_cs_apply_handler_add";
    }
    else if (pageName.equals("/database/dist/streams/apply/applyErrors"))
    {
      topic = "strms_cs_apply_errors";
    }
    else if (pageName.equals("/database/dist/streams/apply/viewLCRs"))
    {
      topic = "strms_cs_apply_errors_view";
    }
    else if (pageName.equals("/database/dist/streams/apply/compareColValues"))
    {
      topic = "strms_cs_apply_errors_compare";
    }
    else if (pageName.equals("/database/dist/streams/apply/confirmation"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = getReqParameter(request, "event");

      if(event != null && event.equals("stopApply"))
      {
        topic = "strms_cs_apply_stop_confirm";
      }
      else if(event != null && event.equals("dropApply"))
      {
        topic = "strms_cs_apply_delete_confirm";
      }
      else
      {
        topic = null;
      }
    }
    else if (pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers"))
    {
      topic = "strms_cs_apply_handlers_manage";
    }
    else
    {
      topic = null;
    }

    return topic;
  }


  /**
   * State object handed to the progress page for loading error LCRs. onEvent fills it with the
   * component, message number, session, request and connection. setMainBean and setAdminObject
   * write the same field.
   */
  public class ProcessingCode
  {
    int msgNum             = 0;
    StreamsApplyComponent adminObject = null;
    String applyName       = "";
    HttpSession session    = null;
    HttpServletRequest request = null;
    EMConnection emConn   = null;

    // Set methods
    public void setMsgNum(int n)
    {
      msgNum = n;
    }

    public void setSession(HttpSession s)
    {
      session = s;
    }

    public void setApplyName(String ap)
    {
      applyName = ap;
    }

    public void setAdminObject(StreamsApplyComponent admObj)
    {
      adminObject = admObj;
    }

    public void setMainBean(StreamsApplyComponent mb)
    {
      adminObject = mb;
    }

    public void setRequest(HttpServletRequest req)
    {
      request = req;
    }

    public void setEMConnection(EMConnection emConnection)
    {
      emConn = emConnection;
    }

    /**
     * On failure the message is stored in ERRORINFO before rethrowing, so the progress page's
     * error URL (apply list with errorInfo=conf) can display it.
     */
    public void createLCRList() throws Exception
    {
      try
      {
        adminObject.createLCRList(emConn, msgNum);
      }
      catch(Exception ex)
      {
        if( session != null )
        {
          session.setAttribute("ERRORINFO", ex.toString());
        }
        throw ex;
      }// catch
    }

    /**
     * Drops the apply named by applyName with the same error handling as createLCRList; applyName
     * stays "" unless setApplyName was called.
     */
    public void dropApply() throws Exception
    {
      try
      {
        adminObject.dropApply(emConn, applyName);
      }
      catch(Exception ex)
      {
        if(session != null)
        {
          session.setAttribute("ERRORINFO", ex.toString());
        }
        throw ex;
      }// catch
    }
  }



  /**
   * Returns the apply's parameters bean, cached under ApplyParamsList_<db user>_<apply>. On first
   * creation it is populated from the database and the component's restore selection is cleared.
   * The locale is set again on every call. Any exception is only logged and gives null.
   */
  public ApplyParamsList getApplyParamsListBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String applyName = getReqParameter(request, "applyName");
    ApplyParamsList mainBean = null;

    try
    {
      if(applyName == null || applyName.equals(""))
      {
        applyName  = getApplyName(pageInfo);
      }
      mainBean = (ApplyParamsList)getCachedObject(pageInfo, "ApplyParamsList_" + getCurrentLoggedInDBUserName(pageInfo) + "_" + applyName);

      if( mainBean == null )
      {
        mainBean = new ApplyParamsList(getEMConnection(pageInfo), applyName, NLSUtil.getClientLocale(request) );
        mainBean.populateList();

        StreamsApplyComponent applyObject = (StreamsApplyComponent)getApplyMainBean(pageInfo);
        Hashtable cleared = new Hashtable();
        applyObject.setSelectedForRestore(cleared);

        setCachedObject(pageInfo, "ApplyParamsList_" + getCurrentLoggedInDBUserName(pageInfo) + "_" + applyName, mainBean);
      }
      mainBean.setLocale( NLSUtil.getClientLocale(request) );
    }
    catch(Exception ex)
    {
    	if ( s_log.isDebugEnabled() )
        s_log.debug("Exception creating ApplyParamsList :: getApplyParamsListBean method " +ex.toString() );
    }
    return mainBean;
  }


  /**
   * On the parameter pages, records the rows ticked for restore, copies the edited values into the
   * cached parameters bean and, for apply_params, writes them to the database. It returns null
   * after a successful save, or a table of errors. Other pages are handled by the base class.
   */
  @Override
  public Hashtable<String, String> onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = getReqParameter(request, "pageName");
    if( pageName == null)
    	pageName = pageInfo.getFileName();

    String event = getReqParameter(request, "event");
    Hashtable<String, String> errors = new Hashtable<String, String>();
    ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
    ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    if(pageName != null &&
      (pageName.equals("/database/dist/streams/apply/applyParams") ||
       pageName.equals("/database/dist/streams/apply/viewConfigurations")))
    {
      ApplyParamsList paramList = getApplyParamsListBean(pageInfo);
      request.setAttribute("paramsList", paramList);
      String lengthStr = "paramsList" + ".length";
      String lengthValue = getReqParameter(request, lengthStr);
      // The page posts how many rows it drew; the count defaults to 10 when absent, and a
      // non-numeric value makes parseInt throw into the catch below.
      int numRows = 10;
      if (lengthValue != null)
      {
        numRows = Integer.parseInt(lengthValue);
      }


      try
      {
        StreamsApplyComponent sac = (StreamsApplyComponent)getApplyMainBean(pageInfo);
        // startIndex is the zero-based first row of the visible block, and endVal is clamped to
        // the row count. For example, start index 11, block size 10 and 15 rows give rows 10 to
        // 14.
        int startIndex = paramList.getStartIndex()-1;
        int rowCount = paramList.getRowCount();
        int blockSize = paramList.fetchBlockSize();

        int endVal = Math.min(blockSize+startIndex, rowCount);

        Hashtable selectedForRestore = sac.getSelectedForRestore();

        // Entries for the visible rows are removed and then re-added from the current ticks, so
        // restore selections made on other pages of the table survive.
        for ( int i=startIndex; i < endVal; i++)
        {
          selectedForRestore.remove(new Integer(i));
        }
        if( event != null && !(event.equals("applyParams")) )
        {
          String tname = "paramsList";
          ServletRequestDataSet dset = new ServletRequestDataSet(request, tname);
          int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
          paramList.setSelected( selectedIndices);

          if (selectedIndices.length > 0)
          {
           for (int i = 0; i < selectedIndices.length; i++)
           {
              String paramName = (String)paramList.getDataAt(selectedIndices[i] + startIndex, 0);
              String paramValue = (String)paramList.getDataAt(selectedIndices[i] + startIndex, 1);
              // Each newly ticked row stores its name and current value under its absolute row
              // index. autoboxing makes these keys Integer, matching the removal above.
              if( selectedForRestore != null && !selectedForRestore.containsKey(selectedIndices[i]+startIndex) )
              {
                ConfigurationParameter obj = new ConfigurationParameter();
                obj.setName( paramName );
                obj.setValue( paramValue );
                selectedForRestore.put(selectedIndices[i]+startIndex, obj);
              }
           }
           sac.setSelectedForRestore(selectedForRestore);
          }

          if( pageName != null && pageName.equals("/database/dist/streams/apply/applyParams") )
          {
            for (int i = 0; i < numRows; i++)
            {
              int rowIndex = (i + startIndex);

              String paramValue = getReqParameter(request, "paramsList" + ":paramValueIndex:"+i);

              // Posted values beyond the last row are ignored, which covers a last page drawn with
              // fewer rows than numRows.
              if( rowIndex < rowCount )
              {
                paramList.setData(rowIndex, 1, paramValue );
              }

            }// for
          }// if page name is the parameters configuration page

          String applyTag = getReqParameter(request, "applyTag");
          if(    applyTag != null
              && !applyTag.equals(""))
          {
          	paramList.setApplyTag(applyTag);
          }
          String applyUser = getReqParameter(request, "applyUser");
          if(    applyUser != null
              && !applyUser.equals(""))
          {
          	paramList.setApplyUser(applyUser);
          }

          String captureUser = getReqParameter(request, "captureUser");
          if(    captureUser != null
              && !captureUser.equals(""))
          {
          	paramList.setCaptureUser(captureUser);
          }

          String connectUser = getReqParameter(request, "connectUser");
          if(    connectUser != null
              && !connectUser.equals(""))
          {
          	paramList.setConnectUser(connectUser);
          }

        }
        // Each update call adds the number of changes it made and may add errors. For example, two
        // changed parameters and a new apply tag give 3, and a total of 0 shows NO_CHANGES_MADE
        // instead of PARAMS_UPDATED.
        if( event != null && event.equals("apply_params") )
        {
          int affectedParams = 0;
          if( errors.size() <= 0 )
          {
            affectedParams  = paramList.updateParamsList(errors, request);
            affectedParams += paramList.updateApplyTag(errors, request);
            affectedParams += paramList.updateConnectUser(errors, request);
            affectedParams += paramList.updateCaptureUser(errors, request);
            affectedParams += paramList.updateApplyUser(errors, request);
            try
            {
              // After a save the bean is reloaded from the database and the restore selection is
              // cleared; a reload failure is reported as an error.
              paramList.populateList();
              Hashtable cleared = new Hashtable();
              sac.setSelectedForRestore(cleared);
            }
            catch( Exception ex )
            {
                errors.put(rbs.getString("ERROR"), ex.toString());
            }
          }
          if( errors.size() > 0 )
          {
            return errors;// onSubmit failed
          }
          String key = "PARAMS_UPDATED";
          if(affectedParams == 0)
            key = "NO_CHANGES_MADE";
          MessageFormat msgFmt = new MessageFormat(rba.getString(key));
          Object[] args = {paramList.getApplyName()};
          String msg = msgFmt.format(args);
          Hashtable<String, String> info = new Hashtable<String, String>();
          info.put("titleText", rbd.getString("INFORMATION"));
          info.put("mainText", msg);
          setReqAttribute(request,"info",info);
          return null;
        } // if event is apply params
        else
        if(event != null && event.equals("default_params") )
        {
        }
        return errors;
      }
      catch(Exception ex)
      {
          errors.put(rbs.getString("ERROR"), ex.toString());
          return errors;
      }
    }// if page name is view or edit apply parameters
    else
    {
      return super.onSubmitForm(pageInfo);
    }
  }


  /**
   * Returns the instance name of the row selected in the apply list table, or null when no row is
   * selected or the component is missing.
   */
  private String getRacInstanceName(PageInfo pageInfo) throws Exception
  {
  	String instName = null;
    StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
    if(mainBean != null)
    {
    	int selectedRow = getSelectedIndex(pageInfo, "applyUIDataSource");
    	if(selectedRow >= 0)
    	{
    		instName = mainBean.getInstanceName(getEMConnection(pageInfo), selectedRow);
    	}
    }
    return instName;
  }


  @Override
  protected boolean willingToShowInstList()
  {
  	return false;
  }


  /**
   * Handles the RAC instance switch. It re-requests the same URL with target replaced by the
   * chosen instance and event set to the current statistics page's event, which defaults to
   * applyStats. For example, on the reader page with instance=db_inst2 the forward URL gets
   * target=db_inst2 and event=readerStats. Any other event goes to the base class.
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String pageName = getReqParameter(request, "pageName");

    if(event != null && event.equals("switchRacInstance"))
    {
    	String target = getReqParameter(request, "instance");

    	if( target != null && !target.equals("") )
    	{
    		//forward to the same page once again.
    		String forwardURL = request.getRequestURI()+"?"+request.getQueryString();
    		HashMap<String,String> props = new HashMap<String,String>();
    		props.put("target", target);

    		String evt = "applyStats";

    		if(pageName != null)
    		{
    			if(pageName.equals("/database/dist/streams/apply/queueStats"))
    				evt = "applyStats";
    			else if(pageName.equals("/database/dist/streams/apply/coordinator"))
    				evt = "coordStats";
    			else if(pageName.equals("/database/dist/streams/apply/reader"))
    				evt = "readerStats";
    			else if(pageName.equals("/database/dist/streams/apply/server"))
      			evt = "serverStats";

    		}

    		props.put("event", evt);

    		forwardURL = RacTargetUtil.replaceUrl(forwardURL, props );
    		return new PageForward(forwardURL, true);
    	}
      else
      {
      	return super.handleEvent(pageInfo);
      }
    } // end of - target switch event processing
    else
    {
      return super.handleEvent(pageInfo);
    }
  }// end of method handleEvent


  /**
   * Maps the posted statType to a statistics page: queue, coord, reader, server or
   * ggApplyReceiver. A missing or unknown value falls back to the reader page.
   */
  protected String handleStatChangeEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = getReqParameter(request, "statType");
    if( source != null )
    {
      if( source.equals("queue") )
        return "/database/dist/streams/apply/queueStats"; // Queue Statistics URL
      else
      if( source.equals("coord") )
        return "/database/dist/streams/apply/coordinator"; // Coordinator Statistics URL
      else if( source.equals("reader") )
        return "/database/dist/streams/apply/reader"; // Reader Statistics URL
      else if( source.equals("server") )
        return "/database/dist/streams/apply/server"; // Server Statistics URL
      else if( source.equals("ggApplyReceiver") )
        return "/database/dist/streams/apply/ggApplyRecieverStats"; // Golden Gate Apply Receiver Statistics URL
    }
    return "/database/dist/streams/apply/reader"; // Reader Statistics URL
  }


  /**
   * Handles goto on a dataSource table. On the server page it moves the server table's first
   * visible row to the 1-based value posted, so value "11" gives index 10. Other pages return the
   * details page. Any other source goes to the base class.
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = getReqParameter(request, "source");

    String pageName = getReqParameter(request, "pageName");
    if(    source != null
    	  && source.equals("dataSource") )
    {
      if(pageName != null && pageName.equals("/database/dist/streams/apply/server"))
      {
       SimpleTableUIDataSource uids = null;
       ServerStatsBean statsBean = null;
       try
       {
         StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
          Hashtable<String, String> htInst = getInstanceMap(pageInfo);
          if(htInst != null)
          {
          	statsBean = adminObject.getServerStatsBean(getEMConnection(pageInfo), htInst);
          }
          else
          {
          	statsBean = adminObject.getServerStatsBean(getEMConnection(pageInfo));
          }
          if(statsBean != null)
          {
            uids = (SimpleTableUIDataSource)statsBean.getDataSource();
          }
         String value  = getReqParameter(request, "value");

         if( statsBean != null && value != null && !value.equals("") )
         {
           if( uids != null )
           {
             try
             {
               // A non-numeric value is ignored and the table keeps its position.
               int rowIndex = Integer.parseInt(value) - 1;
               uids.setIndexOfFirstVisibleRow(rowIndex);
             }
             catch( NumberFormatException nfe )
             {
             }// catch
           }// if uids != null
         }
       }
       catch(Exception e)
       {
         if ( s_log.isDebugEnabled() )
         s_log.debug("Exception in handleGoto() -> ", e);
       }
      }
      else
      {
        pageName = "/database/dist/streams/apply/viewApplyDetails";
      }
      return pageName;
    }
    else
    {
      return super.handleGoto(pageInfo);
    }
  }


  /**
   * Creates a schema-wide statement DML handler from the posted fields and the cached
   * StatementsList. A blank name or a name containing a space records an error message, while the
   * create call runs either way and its result decides the page. On success it returns the handler
   * list page with HANDLERS_UPDATED_92, otherwise the editor page with FAIL set.
   */
  protected String createGeneralStatementDMLHandler( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);

    try
    {
      Hashtable errors = new Hashtable();
      StreamsApplyComponent applyObject = ( StreamsApplyComponent)getApplyMainBean( pageInfo );
      BeanUtils.setPropertiesFromRequest( applyObject, request, errors );

      String  stmtHandlerName = applyObject.getStmtDMLHandlerName();
      if(    stmtHandlerName == null
      	  || stmtHandlerName.trim().equalsIgnoreCase("") )
      {
        setErrorMessage(request, rba.getString("HANDLER_NAME_BLANK"), "error", rbs.getString("ERROR"), errors );
      }

      if(    stmtHandlerName != null
      	  && !stmtHandlerName.trim().equalsIgnoreCase("")
      	  && stmtHandlerName.trim().indexOf(" ") != -1 )
      {
        setErrorMessage(request, rba.getString("HANDLER_NAME_WITH_SPACE"), "error", rbs.getString("ERROR"), errors);
      }

      boolean success = applyObject.createGeneralStatementDMLHandler(getEMConnection(pageInfo), getStatementsList(pageInfo), request);
      if(success)
      {
        Hashtable<String, String> hash = new Hashtable<String, String>();
        String target = getReqParameter(request, "target");
        String type = getReqParameter(request, "type");
        hash.put("type", type);
        hash.put("target", target);
        hash.put("info", "general_handler");
        hash.put("event", "displayStmtHandlers");

        String msg =  rba.getString("HANDLERS_UPDATED_92");
        setReqAttribute( request, "SUCC", msg );
        setReqAttribute( request, "display", "info" );
        return "/database/dist/streams/apply/stmtDMLHandlersList";
      } // end of if - success
      else
      {
        setReqAttribute( request, "FAIL", "" );
        setReqAttribute( request, "display", "error" );
        return "/database/dist/streams/apply/stmtDMLHandler";
      }
    } // end of try block
    catch( Exception ex )
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors );
      setReqAttribute( request, "FAIL", ex.getMessage() );
      setReqAttribute( request, "display", "error" );
      return "/database/dist/streams/apply/stmtDMLHandler";
    }
  }


  /**
   * Saves changes to an existing statement DML handler from the posted fields and the cached
   * StatementsList, returning the list page on success or the editor with FAIL set.
   */
  protected String modifyGeneralStatementDMLHandler( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      Hashtable errors = new Hashtable();
      StreamsApplyComponent applyObject = ( StreamsApplyComponent)getApplyMainBean( pageInfo );
      BeanUtils.setPropertiesFromRequest( applyObject, request, errors );

      boolean success = applyObject.modifyGeneralStatementDMLHandler(getEMConnection(pageInfo), getStatementsList(pageInfo), request);
      if(success)
      {
        Hashtable<String, String> hash = new Hashtable<String, String>();
        String target = getReqParameter(request, "target");
        String type = getReqParameter(request, "type");
        hash.put("type", type);
        hash.put("target", target);
        hash.put("info", "general_handler");
        hash.put("event", "displayStmtHandlers");

        ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request );
        String msg =  rba.getString("HANDLERS_UPDATED_92");
        setReqAttribute( request, "SUCC", msg );
        setReqAttribute( request, "display", "info" );
        return "/database/dist/streams/apply/stmtDMLHandlersList";
      } // end of if - success
      else
      {
        setReqAttribute( request, "FAIL", "" );
        setReqAttribute( request, "display", "error" );
        return "/database/dist/streams/apply/stmtDMLHandler";
      }
    } // end of try block
    catch( Exception ex )
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors );
      setReqAttribute( request, "FAIL", ex.getMessage() );
      setReqAttribute( request, "display", "error" );
      return "/database/dist/streams/apply/stmtDMLHandler";
    }
  }


  /**
   * Returns the StatementsList cached under statementsListBean, creating it with the ApplyMsg
   * bundle on first use. The key is not per user or per apply, so create mode in
   * setRequestAttributes removes it to start an empty list.
   */
  private StatementsList getStatementsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StatementsList stmtList = (StatementsList) getCachedObject( pageInfo, "statementsListBean" );
    if( stmtList == null )
    {
      stmtList = new StatementsList(getEMConnection(pageInfo));
      ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request );
      stmtList.setResourceBundle( rba );
      setCachedObject(pageInfo, "statementsListBean", stmtList);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("ApplyController:getStatementsList():OUT: The getStatementsList bean returned is " + stmtList);
    return stmtList;
  }



	/**
	 * <p>
	 * This method handles addition of statements to the event handler
	 * </p>
	 *
	 **/
	private String addOneStatementRow(PageInfo pageInfo)
	{
		try 
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			Hashtable errors = new Hashtable();
			
			// sets or unsets attributes for create mode
			Boolean isCreateModeb = (Boolean)request.getAttribute(
					"isCreateMode");
			// The mode is read from a request attribute, so it is only republished when an earlier
			// step in the same request set it; the editor's setRequestAttributes otherwise takes
			// it from the cache.
			if ((isCreateModeb != null) && (isCreateModeb.booleanValue() == true))
			{
				setReqAttribute(request, "isCreateMode", 
						new Boolean(true));
				setReqAttribute(request, "isEditMode", 
						new Boolean(false));
			}
			else if ((isCreateModeb != null) && (isCreateModeb.booleanValue() == false))
			{
				setReqAttribute(request, "isCreateMode", 
						new Boolean(false));
				setReqAttribute(request, "isEditMode", 
						new Boolean(true));
			}

			// set attributes of streams apply object from the request
			StreamsApplyComponent applyObject =
				(StreamsApplyComponent) getApplyMainBean(pageInfo);
			BeanUtils.setPropertiesFromRequest(applyObject, request, errors);

			// retrieve the statement list from the stateful bean
			StatementsList stmtList = 
				getStatementsList(pageInfo);
			if (stmtList != null)
			{
				// add an empty row
				stmtList.addARow();
				// The row count already includes the new row, whose statement is not in the
				// request, so its statement is written as null.
				int rowCount = stmtList.getRowCount();
				for(int i=0;i<rowCount;i++)
				{
					// get incoming data from the first two columns
					String stmt          = request.getParameter("stmtHandlerListTable:handlerStatement:" + i);
					String execSequence  = request.getParameter( "stmtHandlerListTable:executionSequence:" + i);
					// keep the existing execution sequence when none was sent
					if((execSequence==null)|| execSequence.trim().equalsIgnoreCase(""))
	      { 
						execSequence = (String)stmtList.getDataAt(i,1); 
	      }

					// copy into the stateful bean
					stmtList.putDataAt(i, 0, stmt);
					stmtList.putDataAt(i, 1, execSequence);
				}
			}
		} 
		catch (Exception e) 
		{
		}

		return "/database/dist/streams/apply/stmtDMLHandler";
	}


	/**
	 * This method handles the deletion of a statement, or of the whole
	 * handler, from the statement DML handlers
	 **/
	private String deleteStatementDMLHandler(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		try
		{
			// get input parameters
			String handlerName = getReqParameter(request, "handlerName" );
			String execSequence = getReqParameter(request, "execSequence");

			boolean deleteSuccess = true;

			StreamsApplyComponent applyObject = (StreamsApplyComponent) getApplyMainBean(pageInfo);
			if((execSequence!=null)&&!execSequence.trim().equalsIgnoreCase(""))
			{
					/* 
					 * delete just the statement
					 */				
					deleteSuccess = applyObject.removeStatementFromHandler(getEMConnection(pageInfo), handlerName, execSequence);
			}
			else
			{
					/*
					 * delete the handler/configuration
					 */
					deleteSuccess = applyObject.dropStatementHandler(getEMConnection(pageInfo), handlerName);					
			}
 

			// refresh the event handler list
			if (deleteSuccess)
			{
				Hashtable<String, String> hash = new Hashtable<String, String>();
				// Add URL parameters
				String target = getReqParameter(request, "target" );
				String type = getReqParameter(request, "type" );
				hash.put("type", type);
				hash.put("target", target);
				hash.put( "info", "general_handler" );
				hash.put("event","displayStmtHandlers");
				ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
				String msg = rba.getString("HANDLERS_UPDATED_92");
				setReqAttribute(request,"SUCC", msg);
				setReqAttribute(request, "display", "info" );
			}
			else
			{
				setReqAttribute(request,"FAIL", "" );
				setReqAttribute(request, "display","error" );
			}
		}
		catch ( Exception ex )
		{
			// ignore errors, display error and continue on to listing
			Hashtable errors = new Hashtable();	
			ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);					
			setErrorMessage(request, ex.getMessage(), 
					"error", rb.getString("ERROR"), errors);
			setReqAttribute(request,"FAIL", ex.getMessage() );
			setReqAttribute(request, "display","error" );
		}

		return "/database/dist/streams/apply/stmtDMLHandlersList";
	}


	/**
	 * Builds the HGrid proxy for the statement handler tree from the posted state, root (default
	 * "0") and node, in the form each navigation event needs. It caches the proxy as hGridProxy
	 * and sets it as a request attribute. A null event returns the list page without changing the
	 * proxy.
	 */
	protected String handleAvaliablePoliciesHGridEvents(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String event = getReqParameter(request, "event");
		String state = getReqParameter(request, "state");
		String root = getReqParameter(request, "root");
		String node = getReqParameter(request, "node");

		if (root == null)
			root = "0";
		/*
		 * the tree state is taken from the state parameters passed
		 * in the request
		 */
		HGridDataProxy proxy = null;

		if (event == null)
		{
			return "/database/dist/streams/apply/stmtDMLHandlersList";
		}
		else if ("next".equals(event) || "previous".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, node, event.equals("previous"));
		}
		else if ("expand".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, node);
		}
		else if ("focus".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root);
		}
		else if ("expandAll".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, true);
		}
		else if ("collapseAll".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, false);
		}
		else
		{	
			proxy = new ClientStateHGridDataProxy();
		}

		((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

		setCachedObject(pageInfo, "hGridProxy", proxy);

		pageInfo.getServletRequest().setAttribute(
				"hGridProxy", proxy);

		return "/database/dist/streams/apply/stmtDMLHandlersList";
	}

	
	/**
	 * Get the Index of the selected handler from the Tree
	 * @param pageInfo
	 * @return the selected index, or -1 if none is selected
	 */
	private int getSelectedHandlerTreeIndex(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		int index = -1;
			
      String selectedIndex = request.getParameter("stmtHandlerList:selected");
			if (selectedIndex != null)
			{
				int relativeIndex = Integer.parseInt(selectedIndex);
				index = relativeIndex;
			}
			
		return index;
	}

	
	/**
	 * The component type stored on each component created by getReplicationComponent.
	 */
	public String getComponentType(PageInfo pageInfo)
	{
		return "apply";
	}


	public String getComponentName(HttpServletRequest request)
	{
		return request.getParameter("applyName");
	}

	
	/**
	 * Picks the command handler from the posted purpose, or the cached component's purpose when
	 * none is posted. The "Xstream" purposes get the Xstream handler, the GoldenGate purposes the
	 * combined handler, and blank or unknown purposes the plain apply handler.
	 */
	public ComponentCommandHandler getComponentCommandHandler(PageInfo pageInfo)
	{
    HttpServletRequest request = pageInfo.getServletRequest();
    String purpose = getReqParameter(request,"purpose");
		ComponentCommandHandler handler = null;
    if((purpose ==null)||(purpose.trim().equalsIgnoreCase("")))
    { 
			ReplicationComponent repComp = getReplicationComponent(pageInfo);
			purpose= repComp.getPurpose();
		}
    if((purpose== null)||purpose.trim().equalsIgnoreCase(""))
    {
			handler = ApplyCommandHandler.getInstance();
    }
		else 
    {    
			if(purpose.trim().equalsIgnoreCase("Xstream In")||
         			purpose.trim().equalsIgnoreCase("Xstream Out"))
			{
				handler = XstreamApplyCommandHandler.getInstance();
			}
			else if(purpose.trim().equalsIgnoreCase("Goldengate Xout")||
						 purpose.trim().equalsIgnoreCase("GoldenGate Capture")||
			       purpose.trim().equalsIgnoreCase("GoldenGate Apply")||
						 purpose.trim().equalsIgnoreCase("Goldengate")||
						 purpose.trim().equalsIgnoreCase("Goldengate Xin"))
			{
				handler = GGXstreamApplyCommandHandler.getInstance();
			}
			else
			{
				handler = ApplyCommandHandler.getInstance(); 
			}
		}
		return handler;
	}


	/**
	 * Returns the component cached under ReplicationComponent_<db user>_<applyName>, with "" for a
	 * missing name. On first use the subclass is chosen from the posted purpose, and later
	 * requests reuse it whatever purpose they post. The purpose defaults to "Streams". Target,
	 * type and the RAC instance map are set after caching, on the same object.
	 */
	public ReplicationComponent getReplicationComponent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		StreamsApplyComponent repComp = null;
    try
		{
			String applyName    =  getReqParameter(request, "applyName");
      String purpose = getReqParameter(request,"purpose");
 		  String key = (applyName==null)?"":applyName;

			repComp = (StreamsApplyComponent)getCachedObject(pageInfo, "ReplicationComponent"+"_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+key);
			if(repComp==null)
			{	
				if((purpose == null)||(purpose.trim().equalsIgnoreCase("")))
		    {    
					repComp = new StreamsApplyComponent();
				}  
				else 
		    {  
		      if(purpose.trim().equalsIgnoreCase("Xstream In")||
		         purpose.trim().equalsIgnoreCase("Xstream Out"))
		      { 
						repComp = new XstreamApplyComponent();
		      }
		      else if(purpose.trim().equalsIgnoreCase("Goldengate Xout")||
							    purpose.trim().equalsIgnoreCase("Goldengate Xin")||
							    purpose.trim().equalsIgnoreCase("Goldengate")||
					   	      purpose.trim().equalsIgnoreCase("GoldenGate Capture")||
					   	      purpose.trim().equalsIgnoreCase("GoldenGate Apply"))
		      {
						repComp = new GGXstreamApplyComponent();
		      }
		      else
					{	
						repComp = new StreamsApplyComponent();
					}
				} 
				repComp.setComponentName(applyName);
				repComp.setComponentType(this.getComponentType(pageInfo));
		    if((purpose != null)&&(!purpose.trim().equalsIgnoreCase("")))
		    {  
				    repComp.setPurpose(purpose);
		    }
		    else
		    {   
				   repComp.setPurpose("Streams");
		    }	
				setCachedObject(pageInfo,"ReplicationComponent"+"_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+key, repComp);
				repComp.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
				repComp.setApplyName(applyName);
				String type         = getReqParameter(request,"type");
				String target     = getReqParameter(request,"target");
				repComp.setEMTargetName (target);
				repComp.setEMTargetType (type);
				// A rac_database gets the full instance map, while a RAC member database gets a
				// one-entry map from its instance to the target. If that lookup fails, the
				// component is returned without a map.
				boolean isRac = ( type.equals("rac_database") || RacDatabaseUtil.isRac(pageInfo,target,type,false));
				repComp.setIsRacDB(isRac);
				if(isRac)
				{
					if(type.equals("rac_database"))      
					{
						repComp.setInstanceMap(RacDatabaseUtil.getInstNamesMap(pageInfo,target,type));
					}
					else
					{
						Hashtable<String,String> htInst = new Hashtable<String,String>();
						try
						{
							htInst.put(RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(),request,target,type),target);
						}
						catch(Exception ne)
						{
							if (s_log.isDebugEnabled())
							{
								s_log.debug(ne);
							}
							return repComp;
						}
						repComp.setInstanceMap(htInst);
					}
				}
			}
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			if (s_log.isDebugEnabled())
			{
				s_log.debug("EXCEPTION IN ApplyController::getReplicationComponent => " +ex );
			}
			Hashtable errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);					
			setErrorMessage(request, ex.getMessage(), 
			                                "error",  rb.getString("ERROR"), errors);
			setReqAttribute(request,"FAIL", ex.getMessage() );
			setReqAttribute(request, "display","error" );
		}
		return repComp;
	}


	/**
	 * Only the details page carries the component performance chart.
	 */
	public boolean containsCompPerfChart(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();

		/*
		 * our page does contain a comp perf chart
		 */
		if("/database/dist/streams/apply/viewApplyDetails".equals(pageName))
		{
			return true;
		}

		return false;
	}


	/**
	 * Marks the request as a details event through an attribute, not a parameter, and redraws the
	 * details page.
	 */
	protected String onRefreshComponentHome(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		setReqAttribute(request, "event",
				"applyDetails");
		return "/database/dist/streams/apply/viewApplyDetails";
	}


	/**
	 * Builds the URL to return to after a component action. It goes back to details when the
	 * current page or the session pageFlag says details, otherwise to the apply list. An infoMsg
	 * clears the flag so a later return goes to the list. displayLevel defaults to componentLevel,
	 * and the message goes in under msgType.
	 */
	public String getHomeURL(HttpServletRequest request, String componentName, String msgType,	String msg)
	{
		String returnURL = null;
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("type", type);
		hash.put("target", target);
		if (msgType != null && msg != null)
			hash.put(msgType, msg);
		String pageName = getReqParameter(request, "pageName");
		String pageFlag = (String) request.getSession().getAttribute("pageFlag");
		if (pageName != null && pageName.trim().equalsIgnoreCase("/database/dist/streams/apply/viewApplyDetails"))
		{
			hash.put("event", "applyDetails");
			hash.put("mainEvent", "applyDetails");
		}
		else if (pageFlag != null && pageFlag.trim().equalsIgnoreCase("applyDetails"))
		{
			hash.put("event", "applyDetails");
			hash.put("mainEvent", "applyDetails");
			if (msgType != null && msgType .equalsIgnoreCase("infoMsg"))
				request.getSession().setAttribute("pageFlag", "");
		}
		else
		{
			/* 
			 * redirect to apply home
			 */
			hash.put("event", "applyMain");
		}
		String displayLevel = getReqParameter(request, "displayLevel");
		if(displayLevel!=null)
		{
			hash.put("displayLevel",displayLevel);
		}
		else
		{
		  hash.put("displayLevel","componentLevel");
		}
		hash.put("applyName", componentName);
		if (msgType != null && msg != null)
			hash.put(msgType, msg);
		returnURL = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply", hash);
		return returnURL;
	}


	/**
	 * Builds the URL for a stop or drop action on the current apply, keeping mainEvent; any other
	 * action gets a URL with no event. The name falls back on the cached component.
	 */
	protected String getActionURL(PageInfo pageInfo, String action)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		String compName = getReqParameter(request, "applyName");
		if (compName == null || compName.equals(""))
			compName = getReplicationComponent(pageInfo).getComponentName();
		String mainEvent = getReqParameter(request, "mainEvent");
		Hashtable<String, String> hashy = new Hashtable<String, String>();
		hashy.put("type", type);
		hashy.put("target", target);
		if (action != null && action.trim().equalsIgnoreCase("stop"))
			hashy.put("event", "stop");
		else if (action != null && action.trim().equalsIgnoreCase("drop"))
			hashy.put("event", "drop");
		if (mainEvent != null)
			hashy.put("mainEvent", mainEvent);
		if (compName != null)
			hashy.put("applyName", compName);
		return request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply", hashy);
	}


	/**
	 * Reverting restores the cached parameters bean to the values it was loaded with; nothing is
	 * written to the database here.
	 */
	protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
	{
		getApplyParamsListBean(pageInfo).revertToOriginal();
	}
}
