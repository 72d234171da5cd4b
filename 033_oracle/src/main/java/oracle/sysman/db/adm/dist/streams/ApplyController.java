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

public class ApplyController extends ComponentController {

	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

	protected static final String APPLY_MAIN_PAGE = "/database/dist/streams/streamsComponents"; 
	protected static final String APPLY_MAIN_EVENT = "applyMain";
	protected static final String APPLY_OBJ_EVENT = "applyObj";

	protected static final String APPLY_DETAILS_PAGE = "/database/dist/streams/apply/viewApplyDetails";
	protected static final String APPLY_DETAILS_EVENT = "applyDetails";
	protected static final String FILTER_DATA = "filterData";
	protected static final String VIEW_TYPE_EVENT = "viewType";

	protected static final String QUEUE_STATS_PAGE = "/database/dist/streams/apply/queueStats";
	protected static final String QUEUE_STATS_EVENT = "applyStats";
	protected static final String REFRESH_QSTATS_EVENT = "refreshStatistics";

	protected static final String COORD_STATS_PAGE = "/database/dist/streams/apply/coordinator";
	protected static final String COORD_STATS_EVENT = "coordStats";

	protected static final String READER_STATS_PAGE = "/database/dist/streams/apply/reader";
	protected static final String READER_STATS_EVENT = "readerStats";
	
	protected static final String SERVER_STATS_PAGE = "/database/dist/streams/apply/server";
	protected static final String OUTBOUND_SERVER_STATS_PAGE = "/database/dist/streams/apply/outboundServerStats";
	protected static final String SERVER_STATS_EVENT = "serverStats";
	
	protected static final String GG_APPLY_RECEIVER_STATS = "/database/dist/streams/apply/ggApplyRecieverStats";
	protected static final String GG_APPLY_RECEIVER_STATS_EVENT = "ggApplyReceiver";

	protected static final String CONFIRMATION_PAGE = "/database/dist/streams/apply/confirmation";
	protected static final String STOP_APPLY_EVENT = "stopApply";
	protected static final String START_APPLY_EVENT = "startApply";
	protected static final String DROP_APPLY_EVENT = "dropApply";

	protected static final String SORT_EVENT = "sort";
	protected static final String STAT_TYPE_EVENT = "statType";
	protected static final String ERROR_PAGE = "/database/dist/streams/apply/errorInfo";
	protected static final String ERROR_EVENT = "applyError";
	protected static final String HIDE_EVENT = "hide";
	protected static final String SHOW_EVENT = "show";
	
	protected static final String SERVER_DETAILS_PAGE = "/database/dist/streams/apply/applyServerStats"; 
	protected static final String SERVER_DETAILS_EVENT = "applyServerDetails";

	protected static final String APPLY_PARAMS_PAGE = "/database/dist/streams/apply/applyParams";
	protected static final String APPLY_PARAMS_EVENT = "applyParams";
	
	protected static final String APPLY_CONFIG_PAGE = "/database/dist/streams/apply/viewConfigurations"; 
	protected static final String APPLY_CONFIG_EVENT = "viewConfig";

	protected static final String APPLY_HANDLERS_PAGE = "/database/dist/streams/apply/applyHandlers";
	protected static final String APPLY_HANDLERS_EVENT = "applyHandlers";
	protected static final String GENERAL_HANDLERS_EVENT = "generalHandlers";
	
	protected static final String ADD_DML_ERROR_HANDLERS_PAGE = "/database/dist/streams/apply/addDmlErrHandler";
	protected static final String ADD_DML_ERROR_HANDLERS_EVENT = "addDmlErrorHandler";
	protected static final String ADD_GENERAL_HANDLERS_EVENT = "addGeneralHandler";
	protected static final String ON_CREATE_STMTDML_HANDLER_EVENT = "onCreateStmtDMLHandler";
	protected static final String ON_EDIT_STMTDML_HANDLER_EVENT = "onEditStmtDMLHandler";
	protected static final String ON_DELETE_STMTDML_HANDLER_EVENT = "onDeleteStmtDMLHandler";
	
	protected static final String DELETE_STMTDML_HANDLER_EVENT = "deleteStmtDMLHandler";
	protected static final String CREATE_GENERAL_STMTDML_HANDLER_EVENT = "createGenStmtDMLHandler";
	protected static final String MODIFY_STMTDML_HANDLER_EVENT = "modifyGenStmtDMLHandler";
	protected static final String ADD_ONESTMT_ROW_EVENT = "addOneStmtRow";
	protected static final String SEARCH_STMTDML_HANDLER = "searchStmtDMLHandler";
	
	protected static final String CREATE_STATEMENT_DML_HANDLERS_PAGE = "/database/dist/streams/apply/stmtDMLHandler";
	protected static final String STATEMENT_HANDLERS_PAGE = "/database/dist/streams/apply/stmtDMLHandlersList";
	private static final String STATEMENTS_LIST_BEAN = "statementsListBean";
	protected static final String ADD_STATEMENT_DML_HANDLERS_PAGE = "/database/dist/streams/apply/addStmtDMLHandler";
	protected static final String ADD_STMT_DML_HANDLER_EVENT = "addStmtDMLHandler";

	protected static final String MODIFY_HANDLERS_PAGE = "/database/dist/streams/apply/modifyDmlErrorHandlers";
	protected static final String MODIFY_HANDLERS_EVENT = "modifyHandler";
	protected static final String MODIFY_GENERAL_HANDLERS_EVENT = "modifyGeneralHandler";

	protected static final String APPLY_ERRORS_PAGE = "/database/dist/streams/apply/applyErrors";
	protected static final String APPLY_ERRORS_EVENT = "applyErrors";
	protected static final String EXECUTE_ERROR_EVENT = "executeError";
	protected static final String DELETE_ERROR_EVENT = "deleteError";
	protected static final String EXECUTE_ALL_ERRORS_EVENT = "executeAllErrors";
	protected static final String DELETE_ALL_ERRORS_EVENT = "deleteAllErrors";

	protected static final String VIEW_ERROR_LCRS_PAGE = "/database/dist/streams/apply/viewLCRs";
	protected static final String VIEW_ERROR_LCRS_EVENT = "viewLCRs";
	protected static final String VIEW_ERROR_LCRS_PROGRESS_EVENT = "viewErrorLCRsProgress";

	protected static final String COMPARE_VAL_PAGE = "/database/dist/streams/apply/compareColValues";
	protected static final String COMPARE_VAL_EVENT = "compareColValues";

	protected static final String SEARCHTABLES_EVENT = "searchTables";
	protected static final String ADD_HANDLERS_EVENT = "addHandler";
	protected static final String EDIT_HANDLERS_EVENT = "editHandler";

	protected static final String DELETE_DMLERROR_HANDLER_EVENT = "deleteDmlErrorHandler";
	protected static final String DELETE_GENERAL_HANDLER_EVENT = "deleteGeneralHandler";
	protected static final String DELETE_DDL_HANDLER_EVENT = "deleteDDLHandler";
	protected static final String DELETE_MSG_HANDLER_EVENT = "deleteMsgHandler";
	protected static final String DELETE_PRECOMMIT_HANDLER_EVENT = "deletePrecommitHandler";

	protected static final String APPLY_EVENT = "apply_params";
	protected static final String REVERT_EVENT = "revert";
	protected static final String RESTORE_DEFAULTS_EVENT = "default_params";

	protected static final String GOTO_EVENT = "goto";

	protected static final String DEFAULT_BEAN = "defaultBean";

	public static final String REAL_TIME_60 = "RT_60";
	public static final String REAL_TIME_MANUAL = "RT_MAN";
   
	private static final String baseURL ="/console/database/dist/streams/apply";
	private static final String baseURLRules ="/console/database/dist/streams/rules";

	/**
	 * Every page that the "pageName" request parameter may select as a forward target. A new page
	 * that hide/show, error or sort events should be able to return to must be added here, or
	 * those events fall back to their default page.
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
	 * Whitelist check: a page name taken from the request is returned as the forward target only
	 * if it exactly matches one of APPLY_PAGES, so no other path can be reached through the
	 * "pageName" parameter. A null name is never a match.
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
	 * Maps each request event to the page to forward to. A null or blank event is treated as
	 * APPLY_MAIN_EVENT, so a bare request lands on the main or details page. Events that match
	 * nothing here go to the superclass. A null return means a forward or redirect has already
	 * been set on pageInfo.
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {		
		if (s_log.isDebugEnabled())
			s_log.debug("ApplyController.onEvent() " + event);
		
		if(event==null || event.trim().equals("")) {
			event = APPLY_MAIN_EVENT;
		}
		
		HttpServletRequest request = pageInfo.getServletRequest();
		// The apply main event also serves the details page when the "mainEvent" parameter names
		// APPLY_DETAILS_EVENT. Any other value, or no value, gives the main page.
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
			// All handler deletions, including statement DML handlers, go through one confirmation
			// step before anything is removed.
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
			// The purpose is read before repComp is tested for null, so the later null check on
			// repComp does not prevent a NullPointerException here. Purposes matching one of the
			// three GoldenGate strings, ignoring case and surrounding spaces, get the outbound
			// server statistics page.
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
			// A hide/show coming from the apply errors region returns to the details page.
			// Otherwise the caller's page is reused when it is whitelisted, and the parameters
			// page is the fallback.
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
			return onUpdateHandlers(pageInfo);
		} else if (event.equals(ADD_HANDLERS_EVENT) || event.equals(EDIT_HANDLERS_EVENT)) {
			return MODIFY_HANDLERS_PAGE;
		}  else if (event.equals(APPLY_ERRORS_EVENT) || event.equals(EXECUTE_ERROR_EVENT) || event.equals(DELETE_ERROR_EVENT) || 
			event.equals(EXECUTE_ALL_ERRORS_EVENT) || event.equals(DELETE_ALL_ERRORS_EVENT)) {
			// Error actions redisplay the page they were issued from when that page is
			// whitelisted, else the apply errors page.
			String pageName = getReqParameter(request,"pageName");
			if (isApplyPage(pageName))
				return pageName;

			return APPLY_ERRORS_PAGE;
		} else if (event.equals(VIEW_ERROR_LCRS_PROGRESS_EVENT)) {
			// Builds a progress page that runs the "createLCRList" step in the background. On
			// success it returns to the view-LCRs page for the same row. On failure it goes to the
			// apply main page with errorInfo=conf. The method returns null because the forward is
			// set here.
			try {

				ProcessingCode processingObject = new ProcessingCode();
				String rowNum = getReqParameter(request,"rowNum");
				String applyName = getReqParameter(request,"applyName");
				StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
				ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
				// rowNum must be a decimal integer. A missing or malformed value throws
				// NumberFormatException, which the AdminObjectException handler below does not
				// catch.
				processingObject.setMsgNum(Integer.parseInt(rowNum));
				processingObject.setAdminObject(adminObject);
				processingObject.setSession(request.getSession());
				processingObject.setRequest(request);
				processingObject.setEMConnection(getEMConnection(pageInfo));
                                ProcessBean pb = new ProcessBean();
                                pb.setProcessingObject(processingObject);
                                pb.setPrimaryMessage(""); 
                                pb.addStep("createLCRList", "");
                                pb.setPageHeader(rba.getString("PROGRESS_MSG"));
                                pb.setSecondaryMessage("");

				String target = getReqParameter(request,"target");
				String type = getReqParameter(request,"type");

				Hashtable<String, String> hash = new Hashtable<String, String>();
				hash.put("type",type);
				hash.put("target",target);
				hash.put("event",APPLY_MAIN_EVENT);
				hash.put("applyName",applyName);				
				hash.put("errorInfo","conf");			
				

                String errorPageURL = request.getContextPath()+URLUtil.getURL(baseURL, hash);

				pb.setErrorURL(errorPageURL);
				
				// The session event records VIEW_ERROR_LCRS_EVENT so the return trip after the
				// progress page is handled as viewing LCRs.
				request.getSession().setAttribute("event", VIEW_ERROR_LCRS_EVENT);
			
				Hashtable<String, String> hash1 = new Hashtable<String, String>();
				hash1.put("type",type);
				hash1.put("target",target);
				hash1.put("event",VIEW_ERROR_LCRS_EVENT);
				hash1.put("applyName",applyName);
				// rowNum is carried into the return URL so the view-LCRs page shows the same error
				// row that was processed.
				hash1.put("rowNum",rowNum);
				
                String returnPageURL = request.getContextPath()+URLUtil.getURL(baseURL, hash1);
                pb.setReturnURL(returnPageURL);
                pb.setSelectedGlobalTabOrButton("targets");
                pb.setSelectedGlobalHeader("allTargets");
                pb.storeData(request);

                PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage( request, pb );
                setPageForward( pageInfo, pageForward );
			}
			catch (AdminObjectException aex) {
				// If the admin object cannot be obtained, the error text is put in the session and
				// the browser is redirected to the error page. A failure to redirect is only
				// logged at debug level.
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
			// For a whitelisted page the superclass still performs the sort, but its returned page
			// is ignored in favour of the caller's page. Otherwise the superclass decides the
			// page.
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
	 * With an apply name present, the refresh-statistics and details events open the details page,
	 * matching event names regardless of case and surrounding spaces. Every other case shows the
	 * main page.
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
	 * Breadcrumbs are the superclass path followed by the stream link and then the apply link. The
	 * confirmation page returns null instead of an empty path.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		Vector links = super.getNavigatorPaths(pageInfo);

		String pageName = pageInfo.getFileName();

		// The confirmation page shows no navigation path
		if(pageName!=null && pageName.equals(CONFIRMATION_PAGE))
			return null;

		addStreamLink(pageInfo, links);
		addApplyLink(pageInfo, links);

		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;	
	}
	
	/**
	 * Opens the LogMiner transaction details for the selected active transaction, passing the
	 * source database target with the start SCN (column 4), end SCN (column 5) and XID (column 0).
	 * If there are no coordinator statistics or no transaction list, the SCNs and XID stay as
	 * empty strings. Any exception is printed and the page is left unchanged, and the method
	 * always returns null.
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
									
			int selectedRow = getSelectedIndex(pageInfo, "activeTxnList");
			StreamsApplyComponent applyAdminObject = (StreamsApplyComponent) getAdminObject(pageInfo);
			CoordStatsBean statsBean = applyAdminObject.getCoordStatsBean(getEMConnection(pageInfo));
			ApplyDetailsBean detailsBean = applyAdminObject.getApplyDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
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
			String url = URLUtil.getURL(request.getContextPath() + "/console/database/lm/logminer",parameter);
			// The true flag passed with the URL marks this as a redirect-style forward, given that
			// the URL already includes the context path.
			PageForward xyz = new PageForward(url, true);	
		    setPageForward(pageInfo, xyz);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return null;			
	}

}
