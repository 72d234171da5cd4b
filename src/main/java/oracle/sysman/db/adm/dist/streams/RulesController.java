/*
 * Serves the web pages that list, search, create, edit, remove and delete the rules of a stream
 * component's rule set, and that add, edit and delete declarative transformations on a rule.
 * onEvent maps each posted event name to a handler method. Handlers read request parameters and
 * values cached per page session (stream type and name, rule set type, name and owner, rule name),
 * call a RulesCommandHandler picked by getRulesCommandHandler to do the database work, refresh the
 * RuleSet bean's table data and return the page path to render. setRequestAttributes then fills
 * request attributes for whichever page is rendered, and getNavigatorPath builds its breadcrumb
 * links. Several instance fields (the handler, the target and the rule-type and DML/DDL flags)
 * keep their values between requests served by the same controller instance.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean;
import oracle.sysman.emo.dist.streams.rules.RuleList;
import oracle.sysman.emo.dist.streams.rules.RuleSet;
import oracle.sysman.emo.dist.streams.rules.RuleSetDataSource;
import oracle.sysman.emo.dist.streams.rules.RuleSetUIDataSource;
import oracle.sysman.emo.dist.streams.rules.RulesCommandHandler;
import oracle.sysman.emo.dist.streams.rules.SubsetList;
import oracle.sysman.emo.dist.streams.rules.TableList;
import java.text.MessageFormat;
import java.util.Hashtable;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emo.dist.streams.rules.SchemaList;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emo.dist.streams.rules.DeclarativeTransList;
import java.util.Map;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.rules.Rule;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.rsc.streams.PropagateMsg;
import oracle.sysman.emSDK.nav.Link;
import java.util.HashMap;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.dist.streams.rules.GGXStreamRulesCommandHandler;
import oracle.sysman.emo.dist.streams.rules.XStreamRulesCommandHandler;

/**
 * Controller for the Streams rule pages: searching, creating, editing and
 * removing rules and declarative transformations.
 */
public class RulesController extends StreamsController
{
	/**
	 * Shared logger; the debug calls below are guarded by isDebugEnabled, so their message strings
	 * are built only when debug output is on.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams"); 
	
	/**
	 * ctxType, otype and otarget are set from request parameters by onViewRuleSet; getSelectedRule
	 * also overwrites otype and otarget when the request carries non-empty values, then copies
	 * them into the rule's target fields.
	 */
	String ctxType = null;
	String otype = null;
	String otarget = null;
	/**
	 * Last handler returned by getRulesCommandHandler. Many methods reuse it when it is non-null
	 * instead of picking a handler again, so it can reflect the purpose seen on an earlier
	 * request.
	 */
	RulesCommandHandler handler = null;	
	String instanceName = null;
	String newRuleType = null;
	String newUDC = null;
	boolean newDMLChanges = false;
	boolean newDDLChanges = false;
	/**
	 * One-hot record of the rule type chosen on the create-rule page, set by onHide and onShow;
	 * when a request carries no rule_type these fields keep the earlier choice, so the same page
	 * state is drawn again.
	 */
	boolean newGlobal     = false;
	boolean newSchema     = false;
	boolean newTable      = false;
	boolean newSubset     = false;
	boolean newMesg       = false;
	boolean newMesgProp   = false;
	/**
	 * Remember the DML and DDL check boxes for the create-rule page. onHide, onShow and
	 * handleClick update them; subset choices force DDL off and message choices force both off.
	 * setRequestAttributes publishes isDMLSelected as dml_changes.
	 */
	boolean isDMLSelected = true;
	boolean isDDLSelected = false;
	
	/**
	 * Relative base of every page constant below; each constant is "/" + baseURL + page name, the
	 * same form as the literal paths compared with pageInfo.getFileName elsewhere.
	 */
	private static final String baseURL = "database/dist/streams/rules";
	public static final String PAGE_FORWARD_ATTR    = "fwdRqd";
	
	/**
	 * Request attribute names for the list beans; the same strings with the logged-in database
	 * user name appended are the cache keys used by getSchemaList and the other list getters.
	 */
	public final static String SCHEMA_LIST_BEAN      = "schemaListBean";
	public final static String TABLE_LIST_BEAN       = "tableListBean";
	public final static String SUBSET_LIST_BEAN      = "subsetListBean";
	public final static String RULE_LIST_BEAN        = "ruleListBean";
	public final static String DECLARATIVE_TRANSFORMATION_BEAN   = "declarativeTransBean";
	public final static String DECLARATIVE_TRANSLIST_BEAN        = "declarativeTransListBean";

	//Pages
	public static final String RULE_SET_PAGE      = "/" + baseURL + "/viewRuleSet";
	/**
	 * These full page paths, with RULE_SET_PAGE above, are the only values isRulesPage accepts for
	 * a page name taken from the request.
	 */
	public static final String EDIT_RULE_PAGE     = "/" + baseURL + "/editRule";
	public static final String REMOVE_CONF_PAGE   = "/" + baseURL + "/removeConf";
	public static final String DELETE_CONF_PAGE   = "/" + baseURL + "/deleteConf";
	public static final String CREATE_RULE_PAGE   = "/" + baseURL + "/createRule";
	public static final String ADD_RULE_PAGE      = "/" + baseURL + "/addRule";
	public static final String SCHEMA_RULE_PAGE   = "/" + baseURL + "/schemaRule";
	public static final String TABLE_RULE_PAGE    = "/" + baseURL + "/tableRule";
	public static final String SUBSET_RULE_PAGE   = "/" + baseURL + "/subsetRule";
	public static final String MESG_RULE_PAGE     = "/" + baseURL + "/messageRule";
	public static final String MESG_PROP_RULE_PAGE  = "/" + baseURL + "/messagePropRule";
	public static final String CREATE_USER_RULE_PAGE  = "/" + baseURL + "/createUserRule";
	public static final String ADD_COLUMN_TRANS_PAGE  = "/" + baseURL + "/addColumn";
	public static final String DELETE_COLUMN_TRANS_PAGE  = "/" + baseURL + "/deleteColumn";
	public static final String RENAME_COLUMN_TRANS_PAGE  = "/" + baseURL + "/renameColumn";
	public static final String RENAME_SCHEMA_TRANS_PAGE  = "/" + baseURL + "/renameSchema";
	public static final String RENAME_TABLE_TRANS_PAGE  = "/" + baseURL + "/renameTable";
	public static final String KEEP_COLUMN_TRANS_PAGE  = "/" + baseURL + "/keepColumn";
    
	/**
	 * Event names compared in onEvent; each must match the event parameter the pages post.
	 */
	private static String VIEW_RULE_SET     = "viewRuleSet";
	private static String EDIT_RULE         = "editRule";
	private static String OK_EDIT_RULE      = "okEditRule";
	private static String CANCEL_EDIT_RULE  = "cancelEditRule";
	private static String REMOVE_RULE       = "removeRule";
	private static String OK_REMOVE_RULE    = "okRemoveRule";
	private static String CANCEL_REMOVE_RULE= "cancelRemoveRule";
	private static String DELETE_RULE       = "deleteRule";
	private static String OK_DELETE_RULE    = "okDeleteRule";
	private static String CANCEL_DELETE_RULE= "cancelDeleteRule";
	private static String CREATE_RULE       = "createRule";
	private static String CANCEL_CREATE_RULE= "cancelCreateRule";
	private static String OK_CREATE_RULE    = "okCreateRule";
	private static String ADD_RULE          = "addRule";
	private static String OK_ADD_RULE       = "okAddRule";
	private static String CANCEL_ADD_RULE   = "cancelAddRule";
	/**
	 * HIDE and SHOW both redraw the create-rule page, with the ToShow attribute set to false or
	 * true.
	 */
	private static String HIDE = "hide";
	private static String SHOW = "show";
	private static String OK_SCHEMA_RULE    = "okSchemaRule";
	private static String CANCEL_SCHEMA_RULE= "cancelSchemaRule";
	private static String OK_TABLE_RULE     = "okTableRule";
	private static String CANCEL_TABLE_RULE = "cancelTableRule";
	private static String OK_SUBSET_RULE    = "okSubsetRule";
	private static String CANCEL_SUBSET_RULE = "cancelSubsetRule";
	private static String SEARCH_SCHEMA    = "searchSchema";
	private static String SEARCH_TABLE    = "searchTable";
	private static String SEARCH_RULES = "searchRules";
	private static String OK_MESG_RULE    = "okMesgRule";
	private static String CANCEL_MESG_RULE = "cancelMesgRule";
	private static String OK_MESG_PROP_RULE =  "okMesgPropRule";
	private static String CANCEL_MESG_PROP_RULE =  "cancelMesgPropRule";
	private static String CREATE_USER_RULE =  "createUserRule";
	private static String CANCEL_USER_RULE =  "cancelUserRule";
	private static String OK_USER_RULE     =  "okUserRule";
	private static String SEARCH_VIEW_RULES = "searchViewRules";
	/**
	 * Check-box click events, all routed to handleClick, which reads the event parameter again to
	 * decide which controls to disable.
	 */
	private static String MESSAGE_CLICKED  = "messageClicked";
	private static String MESSAGE_P_CLICKED  = "messagePropClicked";
	private static String SUBSET_CLICKED  = "subsetClicked";
	private static String GLOBAL_CLICKED  = "globalClicked";
	private static String SCHEMA_CLICKED  = "schemaClicked";
	private static String TABLE_CLICKED   = "tableClicked";
	private static String POSITIVE_RULE_CLICKED = "posRuleClicked";
	private static String NEGATIVE_RULE_CLICKED = "negRuleClicked";
	
   
	/**
	 * Declarative transformation events; CANCEL_ADD_DECTRANS returns straight to the edit-rule
	 * page without touching the cached bean or the pending transformation lists.
	 */
	private static String ADD_DECLARATIVE_TRANSFORMATION = "addDecTransformation";
	private static String CANCEL_ADD_DECTRANS = "cancelAddDecTransformation";
	private static String EDIT_DECLARATIVE_TRANSFORMATION = "editDeclTrans";
	private static String DELETE_DECLARATIVE_TRANSFORMATION = "deleteDeclTrans";
	
	
	/**
	 * Dispatches the event to its handler and returns the page path to render. Each listed event
	 * returns from its own branch; the "action" branch starts a new declarative transformation;
	 * any other event goes to the parent class. Both the parent path and an "action" choice that
	 * matches no case fall through to goToRulesMainPage, which reloads the rule set table.
	 */
	protected String onEvent (String event, PageInfo pageInfo) throws ServletException, IOException
	{  
		if (s_log.isDebugEnabled()) 
			s_log.debug("RulesController :: onEvent => IN");
		
		  
		// VIEW_RULE_SET is tested first; the order of the other tests does not matter because
		// every event string is distinct.
		if (event.equals(VIEW_RULE_SET)) {
			return onViewRuleSet(pageInfo);
		}else if (event.equals(MESSAGE_CLICKED) || 
				event.equals(MESSAGE_P_CLICKED) ||
				event.equals(SUBSET_CLICKED)   ||
				event.equals(TABLE_CLICKED) ||
				event.equals(SCHEMA_CLICKED) ||
				event.equals(GLOBAL_CLICKED) ||
				event.equals(POSITIVE_RULE_CLICKED) ||
				event.equals(NEGATIVE_RULE_CLICKED) ){
			return handleClick(pageInfo);
		}else if (event.equals(EDIT_RULE)) {
			return onEditRule(pageInfo);
		}else if (event.equals(OK_EDIT_RULE)) {
			return onOkEditRule(pageInfo);
        }else if (event.equals(HIDE)) {
			return onHide(pageInfo);
        }else if (event.equals(CANCEL_USER_RULE)) {
			return onCancelUserRule(pageInfo);
        }else if (event.equals(CANCEL_EDIT_RULE)) {
			return onCancelEditRule(pageInfo);
        }else if (event.equals(OK_USER_RULE)) {
			return onOkUserRule(pageInfo);
        }else if (event.equals(SHOW)) {
			return onShow(pageInfo);
        }else if (event.equals(ADD_RULE)) {
			return onAddRule(pageInfo);
        }else if (event.equals(OK_ADD_RULE)) {
			return onOkAddRule(pageInfo);
        }else if (event.equals(CANCEL_ADD_RULE)) {
			return onCancelAddRule(pageInfo);
        }else if (event.equals(OK_CREATE_RULE)) {
			return onOkCreateRule(pageInfo);
	    }else if (event.equals(CREATE_USER_RULE)) {
			return onCreateUserRule(pageInfo);
		}else if (event.equals(CANCEL_CREATE_RULE)) {
			return onCancelCreateRule(pageInfo);
		}else if (event.equals(CANCEL_MESG_RULE)) {
			return onCancelMesgRule(pageInfo);
		}else if (event.equals(CANCEL_MESG_PROP_RULE)) {
			return onCancelMesgPropRule(pageInfo);
		}else if (event.equals(CANCEL_SCHEMA_RULE)) {
			return onCancelSchemaRule(pageInfo);
		}else if (event.equals(CANCEL_TABLE_RULE)) {
			return onCancelTableRule(pageInfo);
		}else if (event.equals(CANCEL_SUBSET_RULE)) {
			return onCancelSubsetRule(pageInfo);
		}else if (event.equals(OK_TABLE_RULE)) {
			return onOkTableRule(pageInfo);
		}else if (event.equals(OK_SUBSET_RULE)) {
			return onOkSubsetRule(pageInfo);
      }else if (event.equals(OK_MESG_PROP_RULE)) {
			return onOkMesgPropRule(pageInfo);
       }else if (event.equals(OK_MESG_RULE)) {
			return onOkMesgRule(pageInfo);
       }else if (event.equals(OK_SCHEMA_RULE)) {
			return onOkSchemaRule(pageInfo);
		}else if (event.equals(DELETE_RULE)) {
			return onDeleteRule(pageInfo);
		}else if (event.equals(REMOVE_RULE)) {
			return onRemoveRule(pageInfo);
		}else if (event.equals(CANCEL_REMOVE_RULE)) {
			return onCancelRemoveRule(pageInfo);
		}else if (event.equals(OK_REMOVE_RULE)) {
			return onOkRemoveRule(pageInfo);
      }else if (event.equals(OK_DELETE_RULE)) {
			return onOkDeleteRule(pageInfo);
		}else if (event.equals(CREATE_RULE)) {
			return onCreateRule(pageInfo);
		}else if (event.equals(SEARCH_SCHEMA)) {
			return onSearchSchema(pageInfo);
		}else if (event.equals(SEARCH_TABLE)) {
			return onSearchTable(pageInfo);
		}else if (event.equals(SEARCH_RULES)) {
			return onSearchRules(pageInfo);
		}else if (event.equals(SEARCH_VIEW_RULES)) {
			return onSearchViewRules(pageInfo);
		}else if(event.equals(ADD_DECLARATIVE_TRANSFORMATION)){
			return addDeclarativeTransformation(pageInfo);
		}else if(event.equals(CANCEL_ADD_DECTRANS)){
			// Cancelling a transformation returns to the edit page directly, leaving the queued
			// transformation changes as they were.
			return EDIT_RULE_PAGE;
		}else if(event.equals(EDIT_DECLARATIVE_TRANSFORMATION)){
			return onEditDeclarativeTransformation(pageInfo);
		}else if(event.equals(DELETE_DECLARATIVE_TRANSFORMATION)){
			return onDeleteDeclarativeTransformation(pageInfo);
		}else if(event.equals("action")){
			
			//Resetting cached object for adding new rules
			onSubmitForm(pageInfo,null);
			
			// The form is bound before the cached transformation bean is dropped;
			// getDeclarativeTransformBean then builds a new bean from the owner and name parsed
			// from rule_name.
			removeCachedObject(pageInfo , DECLARATIVE_TRANSFORMATION_BEAN);
			DeclarativeTransBean bean = getDeclarativeTransformBean(pageInfo);
			// Marks the bean as a new ADD, so addDeclarativeTransformation later queues it with
			// updateNewDecTransList and setRequestAttributes reports isNew as true.
			bean.setOperation("ADD");
			bean.setIsNew(true);

			HttpServletRequest request = pageInfo.getServletRequest();
			// actionType holds the transformation kind chosen on the edit-rule page; rule name,
			// condition and function are stored in the handler so the edit page can show them
			// again when the transformation page returns.
			String choice = request.getParameter("actionType");
			String ruleName   = request.getParameter("rule_name");
			String condition   = request.getParameter("condition");
			String transFunction  = request.getParameter("trans");
			// A missing trans parameter becomes the empty string, so the handler never receives
			// null here.
			if(transFunction == null){
				transFunction = "";
			}
			
			// The handler is picked again by purpose before values are stored in it;
			// setRequestAttributes reads them back from the handler it picks for the same purpose.
			handler  = this.getRulesCommandHandler(pageInfo);
			handler.setRuleName(ruleName);
			handler.setRuleCondition(condition);
			handler.setTransformationFunction(transFunction);
		
			if (s_log.isDebugEnabled())
				s_log.debug("####### RulesController :: onEvent => event: " + event + " choice: " +choice  +
						" DTBean: " + bean );
		

		// A blank or missing choice opens the add-column page without setting a declarative type.
		// Each named choice sets the type string that onEditDeclarativeTransformation matches
		// later, e.g. KEEP_COLUMN becomes "KEEP COLUMNS". An unmatched choice leaves this chain
		// and ends on the rule set main page.
		if (choice == null || (choice.trim()).equalsIgnoreCase("")) 
			return ADD_COLUMN_TRANS_PAGE;
		else if (choice.equalsIgnoreCase("ADD_COLUMN")){
			bean.setDeclarativeType("ADD COLUMN");
			return ADD_COLUMN_TRANS_PAGE;

		}else if (choice.equalsIgnoreCase("DELETE_COLUMN")){
			bean.setDeclarativeType("DELETE COLUMN");
			return DELETE_COLUMN_TRANS_PAGE;

		}else if (choice.equalsIgnoreCase("RENAME_COLUMN")){
			bean.setDeclarativeType("RENAME COLUMN");
			return RENAME_COLUMN_TRANS_PAGE;

		}else if (choice.equalsIgnoreCase("RENAME_SCHEMA")){
			bean.setDeclarativeType("RENAME SCHEMA");
			return RENAME_SCHEMA_TRANS_PAGE;

		}else if (choice.equalsIgnoreCase("RENAME_TABLE")){
			bean.setDeclarativeType("RENAME TABLE");
			return RENAME_TABLE_TRANS_PAGE;

		}else if (choice.equalsIgnoreCase("KEEP_COLUMN")){
			bean.setDeclarativeType("KEEP COLUMNS");
			return KEEP_COLUMN_TRANS_PAGE;

		}

	}else{
			// Unlisted events go to the parent; its return value is ignored and the rule set main
			// page is rendered instead.
			super.onEvent(event,pageInfo);
    	}

		if (s_log.isDebugEnabled())
			s_log.debug("RulesController :: onEvent => OUT");
		// Reached by unlisted events and by an "action" choice that matched no branch; the table
		// is reloaded from the database before the view page is returned.
		return goToRulesMainPage(pageInfo);
	}
	
	/**
	 * Cancelling a user rule reloads the rule set page through goToRulesMainPage.
	 */
	public String onCancelUserRule(PageInfo pageInfo){
		return goToRulesMainPage(pageInfo);
	}
	
	public String onCancelEditRule(PageInfo pageInfo){

		// Drops the rule object cached by onEditRule so a later edit starts from fresh data.
		removeCachedObject(pageInfo, "RULE_OBJ_DATA");
		return goToRulesMainPage(pageInfo);
	}
	
	public String onCreateUserRule(PageInfo pageInfo) {
			return CREATE_USER_RULE_PAGE;
	}
	/**
	 * Filters the rule set table by rule type, owner, rule set name and subset type. The localized
	 * ruleType label decides the search: schema gives type 0 sorted on column 1, global type 1 on
	 * column 5, table type 2 on column 1, and anything else shows all rules with type -1 on column
	 * 4. Returns the posted page name only when isRulesPage accepts it, otherwise null.
	 */
	public String onSearchViewRules(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName     = request.getParameter("pageName");
		String searchOwner  = request.getParameter("ownerName");
		String ruleType     = request.getParameter("ruleType");
		// Stream name and type come from the cache filled by onViewRuleSet, not from the request.
		String streamName    = (String)getCachedObject(pageInfo , "streamName");
		String streamType     = (String)getCachedObject(pageInfo , "streamType");
		String selectedRuleType = null;
		String selected = "all";
		int selType = -1;
		int orderBY = 4;
		boolean showAll = false;
		
		// Search only when both a rule type and a page name are given
		if(ruleType!=null && pageName!=null ){
			// A handler from an earlier request is reused when the field is already set.
			if(handler == null){
				handler = this.getRulesCommandHandler(pageInfo);	
			}

			String subsetSelected = request.getParameter("subsetType");

			// A non-empty subsetType also replaces the cached ruleSetType, while
			// ruleSetTypeSelected is set even when the value is null or empty.
			if(subsetSelected != null && !subsetSelected.equals(""))
				setCachedObject(pageInfo,"ruleSetType", subsetSelected);
			
			String ruleSetName = request.getParameter("ruleSet");
			// An empty or missing rule set name is replaced by "%" before being passed to
			// searchViewRules.
			if(ruleSetName == null || ruleSetName.equals("")){
				ruleSetName = "%";	
			}

			setCachedObject(pageInfo, "ruleSetTypeSelected", subsetSelected);
			Vector data = new Vector();
			
			try{
				EMConnection conn = getEMConnection(pageInfo);
				// Owner names not quoted are searched in upper case
				if(searchOwner == null || searchOwner.equals("")){
					searchOwner = "";
				}else{
					// A name starting with a double or single quote is kept as typed; for example
					// hr becomes HR, while "hr" stays unchanged.
					if(!(searchOwner.startsWith("\"") || searchOwner.startsWith("'"))){
						searchOwner = searchOwner.toUpperCase();
					}
				}
				
				ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
	
				// Without the message bundle the labels cannot be compared, so the method returns
				// null.
				if (rb == null)
					return null;
					
				// The rule-type labels are localized, so the page must post the label text itself
				// for a branch to match.
				if(ruleType.equals(rb.getString("SCHEMA_SK"))){
					selectedRuleType = rb.getString("SCHEMA_SK");
					selected = rb.getString("SCHEMA_SK");
					selType = 0;
					orderBY = 1;
				}else if(ruleType.equals(rb.getString("GLOBAL_SK"))){
					selected = rb.getString("GLOBAL_SK");
					selectedRuleType = rb.getString("GLOBAL_SK");
					selType = 1;
					orderBY = 5;
				}else if(ruleType.equals(rb.getString("TABLE_SK"))){
					selectedRuleType = rb.getString("TABLE_SK");
					selected = rb.getString("TABLE_SK");
					selType = 2;
					orderBY = 1;
				}else{
					selectedRuleType = rb.getString("SHOW_ALL_SK");
					selected = rb.getString("SHOW_ALL_SK");
					showAll = true;
				}
				
				// searchOwner is never null here, so the owner filter is always cached for
				// setRequestAttributes to show as ownerName.
				if(searchOwner != null){
					setCachedObject(pageInfo, "ruleOwner", searchOwner);
				}
	
				if (selectedRuleType != null){
					setCachedObject(pageInfo, "selectedRuleType", selectedRuleType);
				}
	
				data = handler.searchViewRules(conn, ruleSetName, searchOwner,subsetSelected, selType, showAll,streamType,streamName);
							
				// Get the updated data and display it
				RuleSet bean = (RuleSet)this.getBean(pageInfo);
				// Update the bean datasource with the new data
				if(bean != null){
					RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
					RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
					// The data source is reset, refilled and scrolled back to the first row, then
					// sorted on the column chosen above; setPageInfo is applied both before
					// filling and after sorting.
					ds.resetData();
					ds.setPageInfo(pageInfo);
					ds.populateData(data);
					uiDS.setIndexOfFirstVisibleRow(0);
					ds.setColumnSortingStatus(orderBY,2);
					ds.setPageInfo(pageInfo);
				}
				// ownerName is echoed back upper-cased or quoted, so the field shows the value
				// actually searched.
				setReqAttribute(request, "ownerName", searchOwner);
				
			}catch(SQLException ex){
				if (s_log.isDebugEnabled())
					s_log.debug("RulesController : Exception getting rule names " + ex.toString());
				NLSUtil.getBundle(RulesMsg.class.getName(), request);
				// SQL errors are shown on the same page through the ERR and displayError
				// attributes rather than thrown.
				setReqAttribute(request,"ERR", ex.toString());
				setReqAttribute(request,"displayError", "true");
			}
			// The page name comes from the request, so it is echoed back only when it matches one
			// of the page constants; otherwise null is returned.
			return isRulesPage(pageName) ? pageName : null;
		}else{
			return null;
		}
	}
	
	/**
	 * Loads the rules matching owner and rule name into the cached RuleList shown on the add-rule
	 * page; a non-empty ruleSetType also replaces the cached one.
	 */
	public String onSearchRules(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String searchOwner = request.getParameter("ownerName");
		String ruleName  = request.getParameter("ruleName");
		request.getParameter("ruleSet");
		String ruleSetType = request.getParameter("ruleSetType");
		if(ruleSetType != null && !ruleSetType.equals(""))
			setCachedObject(pageInfo,"ruleSetType", ruleSetType);

		if(handler == null){
			handler = this.getRulesCommandHandler(pageInfo);	
		}
		Vector data = new Vector();
		try{
			EMConnection conn = getEMConnection(pageInfo);
			// getRules receives owner and rule name as posted, possibly null; the list bean is
			// refilled from the result.
			data = handler.getRules(conn, searchOwner ,ruleName);
			RuleList listBean = this.getRuleList(pageInfo);
			listBean.populate(data);
		}catch(SQLException ex){
			if (s_log.isDebugEnabled())
				s_log.debug("RulesController : Exception getting rule names " + ex.toString());
			NLSUtil.getBundle(RulesMsg.class.getName(), request);
			setReqAttribute(request, "ERR", ex.toString());
			setReqAttribute(request,"displayError", "true");
		}
		// ownerName is echoed even after an error, so the search field keeps its value.
		setReqAttribute(request, "ownerName", searchOwner);
		return isRulesPage(pageName) ? pageName : null;
	
	}
	
	/**
	 * Searches tables by schema and name and fills the table list or the subset list, depending on
	 * which page posted. Without a page name it returns null; for any other page, or after an SQL
	 * error, it returns the table-rule page.
	 */
	public String onSearchTable(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String searchSchema = request.getParameter("schemaName");
		String tableName = request.getParameter("tableName");
		if ((request == null) || (pageName == null))
			return null;
			
		if(handler == null){
			handler = this.getRulesCommandHandler(pageInfo);	
		}
		Vector data = new Vector();
		EMConnection  conn = this.getEMConnection(pageInfo);
		try{
			// The search values are echoed back as schmName and tabName so the form keeps them.
			data = handler.getTables(conn,searchSchema, tableName);
			if(searchSchema != null)
				setReqAttribute(request, "schmName", searchSchema);
			if(tableName != null)
				setReqAttribute(request, "tabName", tableName);
			// The posted page decides which list is filled; both lists take the same table search
			// result.
			if(pageName.equals(TABLE_RULE_PAGE)){
				TableList listBean = this.getTableList(pageInfo);
				listBean.populate(data);
				return TABLE_RULE_PAGE;
			}else if(pageName.equals(SUBSET_RULE_PAGE)){
				SubsetList listBean = this.getSubsetList(pageInfo);
				listBean.populate(data);
				return SUBSET_RULE_PAGE;
			}
		}catch(SQLException ex){
			if (s_log.isDebugEnabled())
				s_log.debug("RulesController : Exception getting table names " + ex.toString());
			NLSUtil.getBundle(RulesMsg.class.getName(), request);
			setReqAttribute(request, "ERR", ex.toString());
			setReqAttribute(request,"displayError", "true");
			return TABLE_RULE_PAGE;
		}
		// A page name other than the two above ends on the table-rule page without filling a list.
		return TABLE_RULE_PAGE;
	}

	/**
	 * Whitelists a page name taken from the request: only an exact page constant such as
	 * "/database/dist/streams/rules/viewRuleSet" passes, and anything else, including null, makes
	 * the caller return null.
	 */
	private static boolean isRulesPage(String pageName) {
		if (pageName == null)
			return false;
		String[] pages = { RULE_SET_PAGE, EDIT_RULE_PAGE, REMOVE_CONF_PAGE, DELETE_CONF_PAGE,
				CREATE_RULE_PAGE, ADD_RULE_PAGE, SCHEMA_RULE_PAGE, TABLE_RULE_PAGE,
				SUBSET_RULE_PAGE, MESG_RULE_PAGE, MESG_PROP_RULE_PAGE, CREATE_USER_RULE_PAGE,
				ADD_COLUMN_TRANS_PAGE, DELETE_COLUMN_TRANS_PAGE, RENAME_COLUMN_TRANS_PAGE,
				RENAME_SCHEMA_TRANS_PAGE, RENAME_TABLE_TRANS_PAGE, KEEP_COLUMN_TRANS_PAGE };
		for (int i = 0; i < pages.length; i++) {
			if (pages[i].equals(pageName))
				return true;
		}
		return false;
	}


 
 /**
  * SearchSchema implementation Method 
  * @param PageInfo pageInfo- page Info Object
  * @return String- jspPage name 
  * @see PageInfo
  */
 public String onSearchSchema(PageInfo pageInfo)
 {
  // Fills the cached schema list for the schema-rule page. A non-empty search string is passed to
  // searchSchemas, while an empty or missing one lists all schemas through getSchemas. The
  // schema-rule page is returned even after an SQL error, with the error text in ERR.
  HttpServletRequest request = pageInfo.getServletRequest();
  String searchString = request.getParameter("schemaName");
  Vector data = null;
  if(handler == null)
    handler = getRulesCommandHandler(pageInfo);

  data = new Vector();
  //Added to search schema based on the string in database
  try
  {
   if(searchString != null && !searchString.equals(""))
   {
    // The search string is upper-cased in every case, quoted names included.
    data = handler.searchSchemas(getEMConnection(pageInfo),searchString.toUpperCase());
   }else
   {
    data = handler.getSchemas(getEMConnection(pageInfo));
   }

   SchemaList listBean = getSchemaList(pageInfo);
   listBean.populate(data);
  }catch(SQLException ex)
  {
   if(s_log.isDebugEnabled())
    s_log.debug("RulesController : Exception getting schemas names "+ex.toString());
    ResourceBundle  rb  = NLSUtil.getBundle(RulesMsg.class.getName(),request);
    setReqAttribute(request, "ERR", ex.toString());
    setReqAttribute(request, "displayError", "true");
  }
  return "/database/dist/streams/rules/schemaRule";
 }


 /**
  * Hide implementation Method
  * @param PageInfo pageInfo- page Info Object
  * @return String- jspPage name
  * @see PageInfo
  */
 public String onHide(PageInfo pageInfo)
 {
  // Redraws the create-rule page with ToShow false. The check boxes are read from the request
  // again, a posted rule_type label switches the one-hot rule-type fields, and the chosen type
  // then decides which flags and disable attributes the page gets.
  HttpServletRequest request = pageInfo.getServletRequest();	
  String rule_type = request.getParameter("rule_type");
  String dmlChanges = request.getParameter("dml_changes");
  String ddlChanges =request.getParameter("ddl_changes");
  
  ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
  
  // An unchecked box posts no parameter, so its presence alone decides the flag.
  if(dmlChanges!=null)
   isDMLSelected=true;
  else
   isDMLSelected=false;

  if(ddlChanges!=null)
   isDDLSelected=true;
  else
   isDDLSelected=false;
  
  
  // Labels are compared with the localized bundle strings; an unknown label or a missing rule_type
  // leaves the earlier selection in place.
  if(rule_type!=null)
  {
   if(rule_type.equals(rb.getString("GLOBAL_RULE")))
   {
    newGlobal = true;
    newSchema = newTable = newSubset = newMesg = newMesgProp = false;
   }
   else if(rule_type.equals(rb.getString("SCHEMA_RULE")))
   {
    newGlobal=newTable=newSubset=newMesg=newMesgProp=false;
    newSchema = true;
   }
   else if(rule_type.equals(rb.getString("TABLE_RULE")))
   {
    newGlobal=newSchema=newSubset=newMesg=newMesgProp=false;
    newTable = true;
   }
   else if(rule_type.equals(rb.getString("SUBSET_RULE")))
   {
    newGlobal=newSchema=newTable=newMesg=newMesgProp=false;
    newSubset = true;
   }
   else if(rule_type.equals(rb.getString("MESG_RULE")))
   {
    newGlobal=newMesgProp=newSchema=newTable=newSubset=false;
    newMesg =true;
   }
   else if(rule_type.equals(rb.getString("MESG_PROP_RULE")))
   {
    newGlobal=newSchema=newTable=newSubset=newMesg=false;
    newMesgProp = true;
   }
  }

  // ToShow is set to false before the type-specific attributes; onShow sets it to true after them
  // instead.
  setReqAttribute(request,"ToShow",Boolean.valueOf("false"));
  
  // Subset rules disable DDL and the user-defined condition and force DDL off; message and
  // message-propagation rules also disable DML and force both off. These overrides run after the
  // request check boxes were read, so they win.
  if(newGlobal)
  {
    setReqAttribute(request, "global", new Boolean(true));
  }
  else if(newSchema)
  {
    setReqAttribute(request, "schema", new Boolean(true));
  }
  else if(newTable)
  {
    setReqAttribute(request, "table", new Boolean(true));
  }
  else if(newSubset)
  {
    setReqAttribute(request, "subset", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    isDDLSelected=false;
  }
  else if(newMesg)
  {
    setReqAttribute(request, "message", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    setReqAttribute(request, "disableDML", new Boolean(true));
    isDDLSelected=false;
    isDMLSelected=false;
  }
  else if(newMesgProp)
  {
    setReqAttribute(request, "messageProp", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    setReqAttribute(request, "disableDML", new Boolean(true));
    isDDLSelected=false;
    isDMLSelected=false;
   }
  
  // Final flags after the overrides; for example a message rule posted with both boxes checked
  // still renders dml_changes and ddl_changes as false.
  setReqAttribute(request,"ddl_changes", new Boolean(isDDLSelected));
  setReqAttribute(request,"dml_changes", new Boolean(isDMLSelected));

  /* saving the rule set type */
  String ruleType = getReqParameter(request, "ruleSetType");
  // A non-blank ruleSetType is cached so later create steps such as onOkCreateRule can fall back
  // to it.
  if(ruleType!=null && !ruleType.trim().equals(""))
   setCachedObject (pageInfo, "ruleSetType", (Object) ruleType);

  return "/database/dist/streams/rules/createRule";
 }


 /**
  * Show implementation Method
  * @param PageInfo pageInfo- page Info Object
  * @return String- jspPage name
  * @see PageInfo
  */
 public String onShow(PageInfo pageInfo)
 {
  // Same state handling as onHide; the only difference is that ToShow is set to true after the
  // flags.
  HttpServletRequest request = pageInfo.getServletRequest();	
  String rule_type = request.getParameter("rule_type");
  String dmlChanges = request.getParameter("dml_changes");
  String ddlChanges =request.getParameter("ddl_changes");

  ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);

  if(dmlChanges!=null)
   isDMLSelected=true;
  else
   isDMLSelected=false;
  
  if(ddlChanges!=null)
   isDDLSelected=true;
  else
   isDDLSelected=false;

  // Rule-type selection mirrors onHide; a new rule type has to be added to both methods.
  if(rule_type!=null)
  {
   if(rule_type.equals(rb.getString("GLOBAL_RULE")))
   {
    newGlobal = true;
    newSchema = newTable =newSubset = newMesg = newMesgProp = false;
   }
   else if(rule_type.equals(rb.getString("SCHEMA_RULE")))
   {
    newGlobal= newTable= newSubset = newMesg= newMesgProp =false;
    newSchema = true;
   }
   else if(rule_type.equals(rb.getString("TABLE_RULE")))
   {
    newGlobal=newSchema=newSubset=newMesg=newMesgProp=false;
    newTable = true;
   }
   else if(rule_type.equals(rb.getString("SUBSET_RULE")))
   {
    newGlobal=newSchema=newTable=newMesg=newMesgProp=false;
    newSubset = true;
   }
   else if(rule_type.equals(rb.getString("MESG_RULE")))
   {
    newGlobal=newSchema=newTable=newSubset=newMesgProp=false;
    newMesg = true;
   }
   else if(rule_type.equals(rb.getString("MESG_PROP_RULE")))
   {
    newGlobal=newSchema=newTable=newSubset=newMesg=false;
    newMesgProp  = true;
   }
  }

  if(newGlobal)
  {
    setReqAttribute(request, "global", new Boolean(true));
  }
  else if(newSchema)
  {
    setReqAttribute(request, "schema", new Boolean(true));
  }
  else if(newTable)
  {
    setReqAttribute(request, "table", new Boolean(true));
  }
  else if(newSubset)
  {
    setReqAttribute(request, "subset", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    isDDLSelected=false;
  }
  else if(newMesg)
  {
    setReqAttribute(request, "message", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    setReqAttribute(request, "disableDML", new Boolean(true));
    isDDLSelected=false;
    isDMLSelected=false;
   }
  else if(newMesgProp)
  {
    setReqAttribute(request, "messageProp", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    setReqAttribute(request, "disableDML", new Boolean(true));
    isDDLSelected=false;
    isDMLSelected=false;

   }
  
  setReqAttribute(request,"ddl_changes", new Boolean(isDDLSelected));
  setReqAttribute(request,"dml_changes", new Boolean(isDMLSelected));

  setReqAttribute(request,"ToShow", Boolean.valueOf("true"));

  
  /* saving the rule set type */
  String ruleType = getReqParameter(request, "ruleSetType");
  if(ruleType!=null && !ruleType.trim().equals(""))
   setCachedObject (pageInfo, "ruleSetType", (Object) ruleType);
  
  
  return "/database/dist/streams/rules/createRule";

 }



 /**
  * Applies an edited rule condition and transformation function, then commits the queued
  * declarative transformation changes. Without a condition it shows NO_RULE_CONDITION on the
  * posted page. If nothing changed (same condition, same function, and both pending transformation
  * lists empty), it returns to the main page without a database call. SQL errors return to the
  * posted page with an errors table and ERR.
  */
 public String onOkEditRule(PageInfo pageInfo)
 {
  HttpServletRequest request = pageInfo.getServletRequest();	
  String ruleName = request.getParameter("rule_name");
  String condition= request.getParameter("condition");
  String transFunction =request.getParameter("trans");
  // A missing function becomes empty, so the comparison with trans_old and the removal test below
  // need no null check.
  if( transFunction == null) transFunction = "";
  String condition_old = request.getParameter("condition_old");
 	String transFunction_old = request.getParameter("trans_old");
  String streamName = (String)getCachedObject(pageInfo,"streamName");
  String streamType = (String)getCachedObject(pageInfo,"streamType");
  String ruleSetType =(String)getCachedObject(pageInfo,"ruleSetType");

  int result = -1;

  handler = getRulesCommandHandler(pageInfo);


  if(condition != null && !condition.equals(""))
  {
 	// If trans_old is absent, equals returns false and the edit goes ahead.
 	if(condition.equals(condition_old)&& transFunction.equals(transFunction_old) &&
       handler.getNewDecTransList().isEmpty() && handler.getNewDTListFromDB().isEmpty())
    {
     return goToRulesMainPage(pageInfo);
    }

   try{
 	
   // Only a return of 1 from editRule leads on to setting or dropping the transformation function;
   // any other value skips that step.
   result = handler.editRule(getEMConnection(pageInfo),ruleName,condition);

 	if(result==1){
		 if(transFunction != null && !transFunction.equals(""))
		 {
          // An invalid function name stops before addTransformation; the condition and function
          // are put back as RULE_CONDITION and TRANS_FUNC so the page keeps the typed values.
          if(!handler.isValidFunction(transFunction,getEMConnection(pageInfo)))
          {
           Hashtable errors = new Hashtable();
  		   ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(),request);
  	       setErrorMessage(request, rb.getString("INVALID_FUNC"), "error",
  	                 rb.getString("ASSC_TRANS"), errors);
  	       setReqAttribute(request,"RULE_CONDITION",condition);
	       setReqAttribute(request,"TRANS_FUNC",transFunction);
           return request.getParameter("pageName");
          }
          result = handler.addTransformation(getEMConnection(pageInfo),transFunction,ruleName);
		 }
 		 else
 	     {
          // An empty function field removes the transformation function from the rule.
          result = handler.removeTransformation(getEMConnection(pageInfo),ruleName);
 		 }
 	}
		// Queued declarative transformation adds and removals are written whatever editRule
		// returned, as long as no SQLException occurred.
		handler.commitDecTransChangesToDB(getEMConnection(pageInfo));
    // The table is refreshed only when the last step returned 0; element 2 of the
    // getRulesInRuleSet result holds the table rows.
    if(result==0)
    {
    	//fetch the rules in the common rule set based on the selection
     Vector rules = handler.getRulesInRuleSet(streamType,streamName,ruleSetType,getEMConnection(pageInfo));
		// Refresh the bean
     RuleSet bean = (RuleSet) getBean(pageInfo);
     if(bean != null)
     {
      RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
      RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
      ds.populateData((Vector)rules.elementAt(2));

      ds.setPageInfo(pageInfo);
      setCachedObject(pageInfo,"ruleSetTypeSelected",ruleSetType);
     }
    }

    ResourceBundle rb = null;
    rb = NLSUtil.getBundle(RulesMsg.class.getName(),request);
    // RULE_EDIT_SUC is formatted with the rule name as its only argument, {0}.
    MessageFormat msgFmt = new MessageFormat(rb.getString("RULE_EDIT_SUC"));
    Object[] args = {ruleName};
    String msg = msgFmt.format(args);
    setReqAttribute(request,"SUCC", msg);
    setReqAttribute(request,"display", "true");

    // The cached rule is dropped only after success, so an error return keeps it for the edit
    // page.
    removeCachedObject(pageInfo,"RULE_OBJ_DATA");
   }catch(SQLException ex)
   {
    if(s_log.isDebugEnabled())
       s_log.debug("RulesController:onOkEditRule : "+ex.toString());
ResourceBundle dbrb = null;
  Hashtable errlist ;
    dbrb = NLSUtil.getBundle(
                         DBObjectMsg.class.getName(),request);
      errlist = new Hashtable();
    //Adding Error message to the request
        errlist.put("titleText", dbrb.getString("SQL_ERROR"));
    // The SQL message itself becomes the error body, under the SQL_ERROR title from the
    // database-object bundle.
    errlist.put("mainText", ex.getMessage());
    setReqAttribute(request, "errors", errlist);
       ResourceBundle  rb  = NLSUtil.getBundle(RulesMsg.class.getName(),request);
       setReqAttribute(request, "ERR", ex.toString());
       setReqAttribute(request, "displayError", "true");
    return request.getParameter("pageName");
   }

   return goToRulesMainPage(pageInfo);
  }
  else
  {
     Hashtable errors = new Hashtable();
     ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(),request);
     if(rb == null)
	return null;
     setErrorMessage(request, rb.getString("NO_RULE_CONDITION"), "error",
                  rb.getString("RULE_CONDITION"), errors);
     return request.getParameter("pageName");
  }
 }


 /**
  * Creates a rule from a user-written name and condition, adds it to the stream's rule set of the
  * chosen type and attaches an optional transformation function. A missing rule set type, name or
  * condition each returns to the create-user-rule page with its own error. Each later database
  * step runs only when the one before returned 0.
  */
 public String onOkUserRule(PageInfo pageInfo)
 {
  HttpServletRequest request = pageInfo.getServletRequest();  
  String ruleName = request.getParameter("rule_name");
  String condition = request.getParameter("condition");
  String transFunction = request.getParameter("trans");

  Vector ruleSet = null;

  int result = -1;

  try
  {
   // Unlike most OK handlers, the rule set type is read from the request first and the cache is
   // only the fallback.
   String ruleSetType = request.getParameter("ruleSetType");
   String streamName = (String)getCachedObject(pageInfo,"streamName");
   String streamType = (String)getCachedObject(pageInfo,"streamType");
   String ruleSetName = (String)getCachedObject(pageInfo,"ruleSetName");
   String ruleSetOwner =  (String)getCachedObject(pageInfo,"ruleSetOwner");

   // A posted type is cached for later pages; otherwise the cached one must be set and not "all",
   // since "all" names no single rule set.
   if(ruleSetType != null && !ruleSetType.equals(""))
   {
    setCachedObject(pageInfo,"ruleSetType",ruleSetType);
   }
   else // could be coming from different page which has this info( other than showRules page )
   {
    ruleSetType =(String)getCachedObject(pageInfo,"ruleSetType");
    if(ruleSetType == null || ruleSetType.equals("") || ruleSetType.equals("all"))
    {
     Hashtable errors = new Hashtable();
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                  NLSUtil.getClientLocale(request));
     errors.put(rb.getString("ERROR"), rb.getString("SELECT_RULE_SET_TYPE"));
     setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
     return "/database/dist/streams/rules/createUserRule";
    }
   }

   // The checks run in order (rule set type, then name, then condition) and stop at the first
   // missing value.
   if(ruleName == null || ruleName.equals(""))
   {
    Hashtable errors = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    errors.put(rb.getString("ERROR"), rb.getString("ENTER_RULE_NAME"));
    setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
    return "/database/dist/streams/rules/createUserRule";
   }
   if(condition == null || condition.equals(""))
   {
    Hashtable errors = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    errors.put(rb.getString("ERROR"), rb.getString("ENTER_RULE_CONDITION"));
    setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
    return "/database/dist/streams/rules/createUserRule";
   }

   // Use the stream's rule set of this type, if there is one
   ruleSetType =(String)getCachedObject(pageInfo,"ruleSetType");
   // Element 0 is the rule set name and element 1 its owner; when no rule set is found the cached
   // name and owner are kept.
   ruleSet = handler.getStreamsRuleSets(streamType,streamName,ruleSetType,getEMConnection(pageInfo));
   if(ruleSet != null && ruleSet.size() > 0)
   {
    ruleSetOwner = (String)ruleSet.get(1);
    ruleSetName = (String)ruleSet.get(0);
   }

   // createUserRule returns 0 on success, and the steps after it test for 0 before running.
   result = handler.createUserRule(getEMConnection(pageInfo),ruleName,condition);

   // With no rule set name known, the rule is created but not added to any rule set.
   if(result == 0 && ruleSetName != null && !ruleSetName.equals(""))
   {
    result = handler.addRule(getEMConnection(pageInfo),ruleSetOwner,ruleSetName,ruleName);
   }

   if(result == 0)
   {
    if(transFunction != null && !transFunction.equals(""))
    {
     result = handler.addTransformation(getEMConnection(pageInfo),transFunction,ruleName);
    }
   }

   if(result == 0)
   {
    // fetch the rules
    Vector rules = handler.getRulesInRuleSet(streamType,streamName,ruleSetType,getEMConnection(pageInfo));
     // Refresh the bean
    RuleSet bean = (RuleSet) getBean(pageInfo);
    if(bean != null)
    {
     RuleSetUIDataSource uiDS =
       (RuleSetUIDataSource) bean.getRuleSetDataSource();
     RuleSetDataSource ds =
       (RuleSetDataSource) uiDS.getTwoDDataSource();
     ds.populateData((Vector)rules.elementAt(2));
     ds.setPageInfo(pageInfo);
     setCachedObject(pageInfo,"ruleSetTypeSelected",ruleSetType);
    }
   }

   ResourceBundle rb = null;
   rb = NLSUtil.getBundle(RulesMsg.class.getName(),request);
   // RULE_SUC is set whenever no SQLException occurs, even if a step returned a non-zero result.
   setReqAttribute(request,"SUCC", rb.getString("RULE_SUC"));
   setReqAttribute(request,"display", "true");
  }catch(SQLException ex)
  {
   if(s_log.isDebugEnabled())
    s_log.debug("RulesController => createUserRule : "+ex.toString());
   ResourceBundle  rb  = NLSUtil.getBundle(RulesMsg.class.getName(),request);
   setReqAttribute(request, "ERR", ex.toString());
   setReqAttribute(request, "displayError", "true");
   return request.getParameter("pageName");
  }

  return goToRulesMainPage(pageInfo);

 }


 /**
  * Handles the click event of different check boxes(subset,global,schema,table,messages,
  * and Messages with properties)
  * @param PageInfo pageInfo- page Info Object
  * @return String - page Name
  * @see PageInfo
  */

 public String handleClick(PageInfo pageInfo)
 {
  // Reads the event parameter again; a null one redraws the create-rule page unchanged. Global,
  // schema and table clicks only set the matching page flag and leave the DML and DDL fields as
  // they were.
  HttpServletRequest request = pageInfo.getServletRequest();
  String event = request.getParameter("event");
  if (event == null)
  {
   return "/database/dist/streams/rules/createRule";
  }
  else if(event.equals(SUBSET_CLICKED))
  {
   setReqAttribute(request,"disableDDL" , new Boolean(true));
   setReqAttribute(request,"disableUDC" , new Boolean(true));   
   setReqAttribute(request,"subset", new Boolean(true));
   isDDLSelected=false;
  }
  else if(event.equals(MESSAGE_CLICKED))
  {
   setReqAttribute(request,"disableDDL" , new Boolean(true)); 
   setReqAttribute(request,"disableUDC" , new Boolean(true));
   setReqAttribute(request,"disableDML" , new Boolean(true));
   setReqAttribute(request,"message", new Boolean(true));
   isDDLSelected=false;
   isDMLSelected=false;
  }
  else if(event.equals(MESSAGE_P_CLICKED))
  {
   setReqAttribute(request,"disableDDL" , new Boolean(true)); 
   setReqAttribute(request,"disableUDC" , new Boolean(true));
   setReqAttribute(request,"disableDML" , new Boolean(true)); 
   setReqAttribute(request,"messageProp", new Boolean(true));
   isDDLSelected=false;
   isDMLSelected=false;
  }
  else if(event.equals(GLOBAL_CLICKED))
  {
   setReqAttribute(request, "global", new Boolean(true));
   
  }
  else if(event.equals(SCHEMA_CLICKED))
  {
   setReqAttribute(request, "schema", new Boolean(true));
  }
  else if(event.equals(TABLE_CLICKED))
  {
   setReqAttribute(request, "table", new Boolean(true));
  }

  // A non-blank ruleSetType is cached so the choice survives the redraw.
  String ruleType = getReqParameter(request, "ruleSetType");
  if(ruleType!=null && !ruleType.trim().equals(""))
   setCachedObject (pageInfo, "ruleSetType", (Object) ruleType);
  
  return "/database/dist/streams/rules/createRule";
 }



  /**
   * Method called when creating a rule.
   */
  public String onOkCreateRule(PageInfo pageInfo)
  {
    // Checks the rule set type, then sends the user to the page or action for the chosen rule
    // type. Global rules are created at once by createGlobalRule; the schema, table, subset and
    // message types store their check boxes in the session and open a selection page whose OK
    // event does the work.
    HttpServletRequest  request     = pageInfo.getServletRequest();
    String              rule_type   = request.getParameter("rule_type");
    ResourceBundle      rb          = NLSUtil.getBundle(RulesMsg.class.getName(), request);

    // No rule_type means nothing was chosen, so the main page is shown.
    if (rule_type == null)
    {
      return goToRulesMainPage(pageInfo);
    }

    // Ensure the ruleset type was selected
    String ruleSetType= request.getParameter("ruleSetType");
    // The type comes from the request, else from the cache; an empty or "all" cached value is an
    // error because a rule goes into one specific rule set.
    if ((ruleSetType == null) || (ruleSetType.equals("")))
    {
      ruleSetType= (String)getCachedObject(pageInfo, "ruleSetType"); 
      if ((ruleSetType == null) || (ruleSetType.equals("")) || (ruleSetType.equals("all")))
      {
        Hashtable<String, String> errors    = new Hashtable<String, String>();
        NLSUtil.getClientLocale(request);
        errors.put(rb.getString("ERROR"),rb.getString("SELECT_RULE_SET_TYPE"));
        setErrorMessage(request,"","error", rb.getString("ERROR"),errors);
        return "/database/dist/streams/rules/createRule";
      }
    }
    else
    {
      setCachedObject(pageInfo, "ruleSetType", ruleSetType);
    }

    // rule_type holds the localized label, so each branch compares it with the bundle text.
    if (rule_type.equals(rb.getString("GLOBAL_RULE")))
    {
      return createGlobalRule(pageInfo);
    }
    else if (rule_type.equals(rb.getString("SCHEMA_RULE")))
    {
      return createSchemaRule(pageInfo);
    }
    else if (rule_type.equals(rb.getString("TABLE_RULE")))
    {
      return createTableRule(pageInfo);
    }
    else if (rule_type.equals(rb.getString("SUBSET_RULE")))
    {
      return createSubsetRule(pageInfo);
    }
    else if (rule_type.equals(rb.getString("MESG_RULE")))
    {
      return createMesgRule(pageInfo);
    }
    else if (rule_type.equals(rb.getString("MESG_PROP_RULE")))
    {
      return createMesgPropRule(pageInfo);
    }
    else
    {
      return goToRulesMainPage(pageInfo);
    }
  }



  /**
   * Method called when adding a rule.
   */
  public String onAddRule(PageInfo pageInfo)
  {
    return "/database/dist/streams/rules/addRule";
  }



  /**
   * Binds and validates the transformation form, then queues the bean: new beans go to the
   * handler's new-transformation list, beans loaded from the database go to the list of changes to
   * existing ones. Nothing reaches the database here; onOkEditRule commits both queues through
   * commitDecTransChangesToDB. Validation errors return to the posted page with titleText and
   * mainText added.
   */
  public String addDeclarativeTransformation(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo,null);
    DeclarativeTransBean dtBean = getDeclarativeTransformBean(pageInfo);
    Hashtable<String, String> errors= new Hashtable<String, String>();
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String pageName = request.getParameter("pageName");
    // validate fills errors using the client locale; an empty table means the bean was accepted.
    dtBean.validate(errors, NLSUtil.getClientLocale(request));
    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put ("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put ("mainText", rb.getString("EXAMINE_AND_CORRECT"));
      setReqAttribute (request, "errors", errors);
      return pageName;
    }
    // Construct the table row description fields
    dtBean.constructDescription(NLSUtil.getClientLocale(request));
    
    // The handler holding the queues is picked again by purpose; it has to be the one whose lists
    // onEditRule filled.
    handler = getRulesCommandHandler (pageInfo);
    // isNew is true for beans begun from the action branch of onEvent and false for ones loaded
    // from the database.
    if (dtBean.isNew())
    {
      handler.updateNewDecTransList (dtBean);
    }
    else
    {
      handler.updateNewDTListFromDB (dtBean);
    }     
    // Remove the bean from the cache.
    dtBean = null;
    // The bean leaves the cache once queued, so the next transformation starts from a new bean;
    // the debug line shows what the cache returns afterwards.
    removeCachedObject (pageInfo, "declarativeTransBean");
    setCachedObject (pageInfo, "declarativeTransBean", dtBean);
    DeclarativeTransBean declarativeTransBean = (DeclarativeTransBean)getCachedObject(pageInfo, "declarativeTransBean");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("##### addDeclarativeTransformation: DeclarativeTransBean removed from cache: declarativeTransBean: " + 
                   declarativeTransBean);
    }
    return "/database/dist/streams/rules/editRule";
  }



  /**
   * Removes the selected transformation from the edit-rule table. A bean not yet saved is just
   * dropped from the new-transformation queue; a saved one is marked REMOVE, queued with the
   * changes to existing transformations and taken out of the displayed database list, so the
   * database changes only when onOkEditRule commits. With no row selected nothing happens.
   */
  public String onDeleteDeclarativeTransformation(PageInfo pageInfo)
  {
    
    int selectedIndex = getSelectedDTIndex(pageInfo);
    if (selectedIndex != -1)
    {
      handler = this.getRulesCommandHandler(pageInfo);
      DeclarativeTransList dtList = getDeclarativeTransList(pageInfo);
      // Column 3 of the transformation list holds the bean itself.
      DeclarativeTransBean dtBean = (DeclarativeTransBean)dtList.getDataAt(selectedIndex, 3);
      if (dtBean.isNew())
      {
        handler.getNewDecTransList().removeElement (dtBean);
      }
      else
      {
        // The bean is queued with operation REMOVE for the commit step and leaves the displayed
        // list at once.
        dtBean.setOperation("REMOVE");
        handler.getNewDTListFromDB().addElement(dtBean);
        handler.getDecTransListFromDB().removeElement(dtBean);
      }
    }    
    return "/database/dist/streams/rules/editRule";
  }



  /**
   * Opens the page for the selected transformation's type with that bean cached, so the form shows
   * its values. setIsCreating(false) makes getHeader use the edit title, and isNew stays as it
   * was, which addDeclarativeTransformation uses to pick the queue. Unknown types fall back to the
   * add-column page.
   */
  public String onEditDeclarativeTransformation(PageInfo pageInfo)
  {
    int selectedIndex = getSelectedDTIndex(pageInfo);
    if (selectedIndex != -1)
    {
      DeclarativeTransList dtList = getDeclarativeTransList(pageInfo);
      DeclarativeTransBean dtBean = (DeclarativeTransBean)dtList.getDataAt(selectedIndex,3);
      dtBean.setOperation("ADD");
      dtBean.setIsCreating(false);
      setCachedObject (pageInfo, "declarativeTransBean", dtBean);
      // The type strings match those set by the action branch of onEvent and are compared trimmed
      // and ignoring case.
      if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("ADD COLUMN"))
      {
        return "/database/dist/streams/rules/addColumn";
      }
      else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("DELETE COLUMN"))
      {
        return "/database/dist/streams/rules/deleteColumn";
      }
      else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("RENAME COLUMN"))
      {
        return "/database/dist/streams/rules/renameColumn";
      }
      else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("RENAME SCHEMA"))
      {
        return "/database/dist/streams/rules/renameSchema";
      }
      else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("RENAME TABLE"))
      {
        return "/database/dist/streams/rules/renameTable";
      }
      else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("KEEP COLUMNS"))
      {
        return "/database/dist/streams/rules/keepColumn";
      }
      else 
      {
        // Default to "ADD COLUMN"
        return "/database/dist/streams/rules/addColumn";
      }
    }
    return "/database/dist/streams/rules/editRule";
  }


  /**
   * Turns the selected row on the visible page into an index in the whole list: the posted index
   * is relative and the list's start index is 1-based. For example, selection 2 with start index
   * 11 gives 2 + 11 - 1 = 12. Returns -1 when nothing is selected; a non-numeric value throws
   * NumberFormatException.
   */
  protected int getSelectedDTIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    DeclarativeTransList dtList = this.getDeclarativeTransList(pageInfo);
    
    String selectedIndex = request.getParameter("declTransListTable:selected");
    if(selectedIndex!=null)
    {
      int relativeIndex = Integer.parseInt(selectedIndex);
      index = relativeIndex + dtList.getStartIndex() - 1;
    }
    return index;
  }


  /**
   * Method called to create a schema rule.
   */
  public String createSchemaRule(PageInfo pageInfo)
  {
    // Stores the create-rule check boxes in the session, where onOkSchemaRule reads them on the
    // next request; setAttribute with null removes the attribute, so an unchecked box leaves no
    // value behind.
    HttpServletRequest  request     = pageInfo.getServletRequest();
    HttpSession         session     = request.getSession();

    String ddl_changes = request.getParameter("ddl_changes");
    String dml_changes = request.getParameter("dml_changes");
    String udc = request.getParameter("udc");

    session.setAttribute("dml_changes",dml_changes);
    session.setAttribute("ddl_changes",ddl_changes);
    session.setAttribute("udc",udc);
    
    return "/database/dist/streams/rules/schemaRule";
  }



  /**
   * Method called to create a subset rule.
   */
  public String createSubsetRule(PageInfo pageInfo)
  {
    // Stores the check boxes in the session like createSchemaRule, then opens the subset selection
    // page.
    HttpServletRequest  request     = pageInfo.getServletRequest();
    HttpSession         session     = request.getSession();

    String ddl_changes = request.getParameter("ddl_changes");
    String dml_changes = request.getParameter("dml_changes");
    String udc = request.getParameter("udc");

    session.setAttribute("dml_changes",dml_changes);
    session.setAttribute("ddl_changes",ddl_changes);
    session.setAttribute("udc",udc);
    
    return "/database/dist/streams/rules/subsetRule";
  }


 
  /**
   * Method called to create a table rule.
   */
  public String createTableRule(PageInfo pageInfo)
  {
    // onOkTableRule reads these session values and removes them after a successful create.
    HttpServletRequest  request     = pageInfo.getServletRequest();
    HttpSession         session     = request.getSession();

    String ddl_changes = request.getParameter("ddl_changes");
    String dml_changes = request.getParameter("dml_changes");
    String udc = request.getParameter("udc");

    session.setAttribute("dml_changes",dml_changes);
    session.setAttribute("ddl_changes",ddl_changes);
    session.setAttribute("udc",udc);
    
    return "/database/dist/streams/rules/tableRule";
  }



  /**
   * Method called to create a message rule.
   */
  public String createMesgRule(PageInfo pageInfo)
  {
    // Stores the check boxes in the session as the other create steps do, then opens the message
    // rule page.
    HttpServletRequest  request     = pageInfo.getServletRequest();
    HttpSession         session     = request.getSession();

    String ddl_changes = request.getParameter("ddl_changes");
    String dml_changes = request.getParameter("dml_changes");
    String udc = request.getParameter("udc");

    session.setAttribute("dml_changes",dml_changes);
    session.setAttribute("ddl_changes",ddl_changes);
    session.setAttribute("udc",udc);

    
    return "/database/dist/streams/rules/messageRule";
  }



  /**
   * Method called to create a message propagation rule.
   */
  public String createMesgPropRule(PageInfo pageInfo)
  {
    // Message propagation rules take no check boxes, so only the page path is returned.
    pageInfo.getServletRequest();
    return "/database/dist/streams/rules/messagePropRule";
  }



  /**
   * Method called to add a rule.
   */
  public String onOkAddRule(PageInfo pageInfo)
  {
    // Adds the rules selected in the add-rule list to the stream's rule set of the chosen type.
    // Each selected row becomes a quoted owner-qualified name. An error, an empty list or a
    // missing rule set type returns to the posted page.
    HttpServletRequest        request     = pageInfo.getServletRequest();
    ServletRequestDataSet     dset        = new ServletRequestDataSet(request, "rulesList");
    // getSelectedIndices reads the check boxes posted under rulesList; setSelected copies them
    // into the cached list before the loop below reads them back.
    int []                    selectedIdx = MultipleSelectionBean.getSelectedIndices(dset);
    RuleList                  listBean    = getRuleList(pageInfo);
    
    listBean.setSelected(selectedIdx);
    
    Vector<String>    selRules = new Vector<String>(); 
    String owner=null,name=null;

    // Ensure the ruleset type was selected
    String ruleSetType= request.getParameter("ruleSetType");
    String streamName   = (String)getCachedObject(pageInfo, "streamName"); 
    String streamType      = (String)getCachedObject(pageInfo, "streamType"); 
    String ruleSetName      = (String)getCachedObject(pageInfo, "ruleSetName"); 
    String ruleSetOwner      = (String)getCachedObject(pageInfo, "ruleSetOwner"); 
    
    if ((ruleSetType == null) || (ruleSetType.equals("")))
    {
      ruleSetType= (String)getCachedObject(pageInfo, "ruleSetType"); 
      if ((ruleSetType == null) || (ruleSetType.equals("")) || (ruleSetType.equals("all")))
      {
	Hashtable<String, String> errors= new Hashtable<String, String>();
	ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), 
	    NLSUtil.getClientLocale(request));
	errors.put(rb.getString("ERROR"),rb.getString("SELECT_RULE_SET_TYPE"));
	setErrorMessage(request,"","error", rb.getString("ERROR"),
	    errors);
	return request.getParameter("pageName");
      }
    }
    else
    {
      setCachedObject(pageInfo, "ruleSetType", ruleSetType);
    }

    // Read again so the posted and the cached paths both continue with one value.
    ruleSetType= (String)getCachedObject(pageInfo, "ruleSetType"); 
    int rows = listBean.getRowCount();
    // An empty list shows a tip chosen by the rule set type: the positive tip for "positive", the
    // negative tip for anything else, null included.
    if( rows <= 0 ) {
      Hashtable<String, String> errors = new Hashtable<String, String>();
      ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), NLSUtil.getClientLocale(request));
      
      String title = rb.getString("ADD_RULE_FAIL");
      //check if the ruleset's type is 'positive'
      if( ruleSetType != null && ruleSetType.equalsIgnoreCase("positive") )
        errors.put(rb.getString("ERROR"), rb.getString("POSITIVE_RS_TIP"));
      else
        errors.put(rb.getString("ERROR"), rb.getString("NEGATIVE_RS_TIP"));
      setErrorMessage(request,"","error",title,errors);
      
      return request.getParameter("pageName");
    }

    for ( int i = 0; i < rows; i ++) {
      Boolean isSelected = listBean.getSelected(i);
      if( isSelected ) {
        owner=(String )listBean.getDataAt(i,1);
        name=(String)listBean.getDataAt(i,0);
        // Column 0 holds the rule name and column 1 its owner; owner HR and name R1 give
        // "HR"."R1".
        selRules.add("\""+owner+"\""+"."+"\""+name+"\"");
      }
    }
    
    int result_res = -1;

    if (handler == null) 
    {
      handler = getRulesCommandHandler(pageInfo);
    }
    
    try
    {    
      // The rule set of this type is looked up again here rather than taken from the cached name
      // and owner.
      Vector ruleSet = handler.getStreamsRuleSets(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
      
      // Rules are added only when the stream has a rule set of this type; here addRule signals
      // success with 1, unlike the 0 used by the create calls, and only then is the table
      // refreshed.
      if( ruleSet != null && ruleSet.size() > 0 )
      {
        ruleSetOwner = (String)ruleSet.get(1);
        ruleSetName = (String)ruleSet.get(0);
        result_res = handler.addRule(getEMConnection(pageInfo),ruleSetOwner,ruleSetName,selRules);
      }
      if( result_res == 1 ) {
        Vector rules = handler.getRulesInRuleSet(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
        RuleSet bean = (RuleSet)getBean(pageInfo);
        if (bean != null)
        {
          RuleSetUIDataSource uiDS = (RuleSetUIDataSource)bean.getRuleSetDataSource();
          RuleSetDataSource   ds   = (RuleSetDataSource)uiDS.getTwoDDataSource();
          ds.populateData((Vector)rules.elementAt(2)); 
          // The add list is emptied only after a successful add and refresh.
          listBean.removeAllRows();
          ds.setPageInfo(pageInfo);
          setCachedObject(pageInfo, "ruleSetTypeSelected", ruleSetType); 
        }
      }
      // The success message is set whenever no exception was thrown, including when no rule set
      // was found.
      ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "SUCC", rb.getString("ADD_RULE_SUC"));
      setReqAttribute(request, "display", "true");
      listBean.resetAll();
    }
    catch( Exception ex ) 
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("RulesController => addRule : " + ex.toString());
      }
      Hashtable<String, String> errors = new Hashtable<String, String>();
      ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), NLSUtil.getClientLocale(request));
      errors.put(rb.getString("ERROR"), ex.toString());
      setErrorMessage(request,"","error",rb.getString("ERROR"),errors);
      return request.getParameter("pageName");
    }
    return goToRulesMainPage(pageInfo);
  }



  /**
   * Method called to add a message rule.
   */
  public String onOkMesgRule(PageInfo pageInfo)
  {
    // Creates a message rule from a message type and a rule condition for the cached stream and
    // rule set type. Both fields are checked before any database call and all missing ones are
    // reported together, with the typed values returned as msgType and ruleStr so the form keeps
    // them. A result of 0 refreshes the table.
    HttpServletRequest        request     = pageInfo.getServletRequest();
    String msgType=request.getParameter("message_type");
    String ruleStr=request.getParameter("rule_cond");
    boolean isError=false;

    String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType"); 
    String streamName   = (String)getCachedObject(pageInfo, "streamName"); 
    String streamType      = (String)getCachedObject(pageInfo, "streamType"); 
    String ruleSetName      = (String)getCachedObject(pageInfo, "ruleSetName"); 
    String ruleSetOwner      = (String)getCachedObject(pageInfo, "ruleSetOwner"); 
    Hashtable<String, String> errors  = new Hashtable<String, String>();
    ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), NLSUtil.getClientLocale(request));
    
    if (msgType == null || msgType.equals("")) {
      errors.put("message_type",rb.getString("MISSING_MESG_TYPE"));
      isError=true;
    }
    if (ruleStr == null || ruleStr.equals("")) {
      errors.put("rule_cond",rb.getString("MISSING_RULE_COND"));
      isError=true;
    }
    
    if (isError) {
      setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
      setReqAttribute(request,"msgType",msgType);
      setReqAttribute(request,"ruleStr",ruleStr);
      return request.getParameter("pageName");
    }

    int result = -1;

    if (handler == null) 
    {
      handler = getRulesCommandHandler(pageInfo);
    }
    
    try
    {    
      // createMessageRule gets the stream name and rule set type; 0 means success.
      result = handler.createMessageRule(getEMConnection(pageInfo),streamName,ruleSetType,msgType,ruleStr);
      if( result == 0 )
      {
        Vector rules = handler.getRulesInRuleSet(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
        RuleSet bean = (RuleSet)getBean(pageInfo);
        if (bean != null)
        {
          RuleSetUIDataSource uiDS = (RuleSetUIDataSource)bean.getRuleSetDataSource();
          RuleSetDataSource   ds   = (RuleSetDataSource)uiDS.getTwoDDataSource();
          ds.populateData((Vector)rules.elementAt(2)); 
          ds.setPageInfo(pageInfo);
          setCachedObject(pageInfo, "ruleSetTypeSelected", ruleSetType); 
        }
      }
      setReqAttribute(request, "SUCC", rb.getString("MESG_RULE_SUC"));
      setReqAttribute(request, "display", "true");
    }
    catch( Exception ex ) 
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("RulesController => createMessageRule : " + ex.toString());
      }
      errors.put(rb.getString("ERROR"), ex.toString());
      setErrorMessage(request,"","error",rb.getString("ERROR"),errors);
      return request.getParameter("pageName");
    }
    return goToRulesMainPage(pageInfo);
  }


  /**
    * Method called to add a message propagation rule.
    */
  public String onOkMesgPropRule(PageInfo pageInfo)
  {
    // Same flow as onOkMesgRule, but calls createMessagePropagationRule and reports
    // MESG_PROP_RULE_SUC.
    HttpServletRequest        request     = pageInfo.getServletRequest();
    String msgType=request.getParameter("message_type");
    String ruleStr=request.getParameter("rule_cond");
    boolean isError=false;

    String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType"); 
    String streamName   = (String)getCachedObject(pageInfo, "streamName"); 
    String streamType      = (String)getCachedObject(pageInfo, "streamType"); 
    String ruleSetName      = (String)getCachedObject(pageInfo, "ruleSetName"); 
    String ruleSetOwner      = (String)getCachedObject(pageInfo, "ruleSetOwner"); 
    Hashtable<String, String> errors = new Hashtable<String, String>();
    ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), NLSUtil.getClientLocale(request));
    
    if (msgType == null || msgType.equals("")) {
      errors.put( "message_type", rb.getString("MISSING_MESG_TYPE") );
      isError=true;
    }
    if (ruleStr == null || ruleStr.equals("")) {
      errors.put( "rule_cond", rb.getString("MISSING_RULE_COND"));
      isError=true;
    } 
    
    if (isError) {
      setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
      setReqAttribute(request,"msgType",msgType);
      setReqAttribute(request,"ruleStr",ruleStr);
      return request.getParameter("pageName");
    }

    int result = -1;

    if (handler == null) 
    {
      handler = getRulesCommandHandler(pageInfo);
    }
    
    try
    {    
      result = handler.createMessagePropagationRule(getEMConnection(pageInfo),streamName,ruleSetType, msgType, ruleStr);
      if( result == 0 )
      {
        Vector rules = handler.getRulesInRuleSet(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
        RuleSet bean = (RuleSet)getBean(pageInfo);
        if (bean != null)
        {
          RuleSetUIDataSource uiDS = (RuleSetUIDataSource)bean.getRuleSetDataSource();
          RuleSetDataSource   ds   = (RuleSetDataSource)uiDS.getTwoDDataSource();
          ds.populateData((Vector)rules.elementAt(2)); 
          ds.setPageInfo(pageInfo);
          setCachedObject(pageInfo, "ruleSetTypeSelected", ruleSetType); 
        }
      }
      setReqAttribute(request, "SUCC", rb.getString("MESG_PROP_RULE_SUC"));
      setReqAttribute(request, "display", "true");
    }
    catch( Exception ex ) 
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("RulesController => createMessagePropagationRule : " + ex.toString());
      }
      errors.put(rb.getString("ERROR"), ex.toString());
      setErrorMessage(request,"","error",rb.getString("ERROR"),errors);
      return request.getParameter("pageName");
    }
    return goToRulesMainPage(pageInfo);
  }



  /**
  *   Performed when the ok button is clicked on the subset create page
  */
  public String onOkSubsetRule(PageInfo pageInfo)
  {

    // Creates subset rules for the tables selected in the subset list, each paired with the
    // condition typed in its row. With no selection, or after an SQL error, it returns to the
    // posted page; success returns to the main page.
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "subsetList");
    int[] selIndices           = MultipleSelectionBean.getSelectedIndices(dset);
    SubsetList listBean        = getSubsetList(pageInfo);
    listBean.setSelected(selIndices);

    // Each entry is a two-element array: owner.name first, then the row's condition.
    Vector   < String[] > selTables = new Vector(); //table name and subset condition
    String owner    = null;
    String name     = null;
    String tabName  = null;
    String condition = null;
    boolean hasError = false;

    String  ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String  streamName  = (String)getCachedObject(pageInfo, "streamName");
    String  streamType  = (String)getCachedObject(pageInfo, "streamType");
    String  ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    String  ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");

    int     rows        = listBean.getRowCount();
    for ( int i = 0; i < rows; i++ )
    {
      Boolean isSelected = listBean.getSelected(i);
      if ( isSelected )
      {
        String[] subInfo    = new String[2];
        owner               = (String)listBean.getDataAt(i, 0);
        name                = (String)listBean.getDataAt(i, 1);
        tabName             = owner + "." + name;
        // Conditions come from the subsetList:subsetCond: parameter numbered with the row index i;
        // a missing one stays null in the pair.
        condition           = request.getParameter("subsetList:subsetCond:" + i);
        subInfo[0]          = tabName;
        subInfo[1]          = condition;
        selTables.add(subInfo);
      }
    }
    int                       result = -1;
    try
    {
      // The empty selection is checked inside the try, before any database call.
      if (selTables.size() <= 0)
      {
        ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                                 request);
        setReqAttribute(request, "ERR",
                        rb.getString("SUBSET_RULE_FAIL_SEL"));
        setReqAttribute(request, "displayError", "true");
        // return to the same page
        return(request.getParameter("pageName"));
      }
      // createSubsetRule receives the stream name and type but no rule set type; the refresh that
      // follows uses the cached type.
      result    = handler.createSubsetRule(getEMConnection(pageInfo), streamName, streamType, selTables);
      if (result == 0)
      { // get the rules again & renew the whole table
        Vector rules = handler.getRulesInRuleSet(streamType, streamName,
                                                 ruleSetType,
                                                 getEMConnection(pageInfo));

        RuleSet   bean          = (RuleSet) getBean(pageInfo);
        if (bean != null) {
          RuleSetUIDataSource uiDS    = (RuleSetUIDataSource) bean.getRuleSetDataSource();
          RuleSetDataSource   ds      = (RuleSetDataSource) uiDS.getTwoDDataSource();
          ds.populateData((Vector)rules.elementAt(2));
          ds.setPageInfo(pageInfo);
        }
      }

      ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "SUCC", rb.getString("SUBSET_RULE_SUC"));
      setReqAttribute(request, "display", "true");

      // clearAll runs only after success; an exception skips it, leaving the list as it was.
      listBean.clearAll();
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("RulesController => createSubsetRule : " + ex.toString());

      ResourceBundle    rb      = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "ERR", ex.toString());
      setReqAttribute(request, "displayError", "true");
      hasError                  = true;
    }
    if (hasError)
      return(request.getParameter("pageName"));
    else
      return goToRulesMainPage(pageInfo);
  }


  /**
  *   Performed when the ok button is clicked on the table rule create page
  */
  public String onOkTableRule(PageInfo pageInfo)
  {

    // Creates table rules for the selected tables using the DML, DDL and user-condition values
    // stored in the session by createTableRule. Unlike the subset handler it returns to the main
    // page even after an SQL error, with ERR set.
    HttpServletRequest request  = pageInfo.getServletRequest();
    HttpSession session    = request.getSession();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "tablesList");
    int[]           selectedIndices   = MultipleSelectionBean.getSelectedIndices(dset);
    TableList       listBean          = getTableList(pageInfo);
    listBean.setSelected(selectedIndices);

    Vector < String > selectedTables  = new Vector();
    String          ruleSetType       = request.getParameter("ruleSetType");

    String          streamName        = (String)getCachedObject(pageInfo, "streamName");
    String          streamType        = (String)getCachedObject(pageInfo, "streamType");
    String          ruleSetName       = (String)getCachedObject(pageInfo, "ruleSetName");
    String          ruleSetOwner      = (String)getCachedObject(pageInfo, "ruleSetOwner");

    String          owner             = null;
    String          name              = null;

    // A blank posted rule set type falls back to the cached one.
    if (ruleSetType == null || ruleSetType.trim().equals(""))
      ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");

    int             rows              = listBean.getRowCount();
    for ( int i = 0; i < rows; i++ )
    {
      Boolean isSelected = listBean.getSelected(i);
      if ( isSelected )
      {
        owner = (String)listBean.getDataAt(i, 0);
        name  = (String)listBean.getDataAt(i, 1);
        // An owner containing a dot after its first character is wrapped in double quotes, e.g.
        // owner A.B and table T give "A.B".T; other names are joined unquoted.
        if (owner != null && owner.indexOf(".") > 0) // owner names containing a dot are quoted
          owner = "\"" + (String)listBean.getDataAt(i, 0) + "\"";
        selectedTables.add(owner + "." + name);
      }
    }

    // A session value's presence means its box was checked; the value itself is not examined.
    String ddlChanges = (String)session.getAttribute("ddl_changes");
    String dmlChanges = (String)session.getAttribute("dml_changes");
    String userCond   = (String)session.getAttribute("udc");
    boolean isDDL     = false;
    boolean isDML     = false;


    if (dmlChanges != null)
    {
      isDML = true;
    }
    if (ddlChanges != null)
    {
      isDDL = true;
    }

    int             result            = -1;
    try
    {
      if (selectedTables.size() <= 0)
      {
        ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                                 request);
        setReqAttribute(request, "ERR",
                        rb.getString("TABLE_RULE_FAIL_SEL"));
        setReqAttribute(request, "displayError", "true");
        return(request.getParameter("pageName"));
      }

      // createTableRule receives the qualified table names, the check-box flags, the rule set type
      // and the user condition; 0 means success.
      result    = handler.createTableRule(getEMConnection(pageInfo), isDML, isDDL, streamName, streamType, ruleSetType, userCond, selectedTables);
      if (result == 0)
      { // get the rules again & renew the whole table
        Vector  rules     = handler.getRulesInRuleSet(streamType, streamName,
                                                      ruleSetType,
                                                      getEMConnection(pageInfo));
        RuleSet   bean      = (RuleSet) getBean(pageInfo);
				if (bean != null) {
					RuleSetUIDataSource uiDS    = (RuleSetUIDataSource) bean.getRuleSetDataSource();
					RuleSetDataSource   ds      = (RuleSetDataSource) uiDS
							.getTwoDDataSource();
					ds.populateData((Vector)rules.elementAt(2));
					ds.setPageInfo(pageInfo);
					this.setCachedObject(pageInfo, "ruleSetTypeSelected",
							ruleSetType);
				}
      }

      ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "SUCC", rb.getString("TABLE_RULE_SUC"));
      setReqAttribute(request, "display", "true");
      // The session check boxes are cleared only after success, so a failed attempt can be
      // repeated with the same choices.
      session.removeAttribute("ddl_changes");
      session.removeAttribute("dml_changes");
      session.removeAttribute("udc"); //remove udc from session object
      listBean.clearAll();
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("RulesController => createSubsetRule : " + ex.toString());

      ResourceBundle    rb      = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "ERR", ex.toString());
      setReqAttribute(request, "displayError", "true");
    }
    // The main page is shown after success and after an SQL error alike.
    return goToRulesMainPage(pageInfo);
  }


  /**
  *   Performed when the ok button is clicked on the schema rule create page
  */
  public String onOkSchemaRule(PageInfo pageInfo)
  {
    // Creates schema rules for the schemas selected in the schema list, using the session check
    // boxes stored by createSchemaRule. With nothing selected it returns to the posted page;
    // otherwise the main page is shown, with ERR on an SQL error.
    HttpServletRequest request  = pageInfo.getServletRequest();
    HttpSession        session  = request.getSession();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "schemasList");
    int[] selIndices    = MultipleSelectionBean.getSelectedIndices(dset);
    String            ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String            streamName  = (String)getCachedObject(pageInfo, "streamName");
    String            streamType  = (String)getCachedObject(pageInfo, "streamType");
    String            ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    String            ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
    SchemaList        listBean    = getSchemaList(pageInfo);
    listBean.setSelected(selIndices);
    int               rows        = listBean.getRowCount();
    Vector < String > data        = new Vector();
    for ( int i = 0; i < rows; i++ )
    {
      Boolean isSelected = listBean.getSelected(i);
      if ( isSelected )
      {
        // Only column 0, the schema name, is passed on.
        data.addElement((String)listBean.getDataAt(i, 0));
      }
    }

    if (data.size() <= 0)
    {
      ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                               request);
      setReqAttribute(request, "ERR",
                      rb.getString("SCHEMA_RULE_FAIL_SEL"));
      setReqAttribute(request, "displayError", "true");
      return(request.getParameter("pageName"));
    }
    // resetAll is called before the database call, so it runs whether or not creation then
    // succeeds.
    listBean.resetAll();

    String          ddlChanges  = (String)session.getAttribute("ddl_changes");
    String          dmlChanges  = (String)session.getAttribute("dml_changes");
    String          userCond    = (String)session.getAttribute("udc");
    boolean         isDDL       = false;
    boolean         isDML       = false;

    if (dmlChanges != null)
    {
      isDML = true;
    }
    if (ddlChanges != null)
    {
      isDDL = true;
    }

    int             result      = -1;
    try
    {
      result    = handler.createSchemaRule(getEMConnection(pageInfo), isDML, isDDL, streamName, streamType, ruleSetType, userCond, data);
      if (result == 0)
      { // get the rules again & renew the whole table
        Vector  rules     = handler.getRulesInRuleSet(streamType, streamName,
                                                      ruleSetType,
                                                      getEMConnection(pageInfo));
        RuleSet   bean      = (RuleSet) getBean(pageInfo);
				if (bean != null) {
					RuleSetUIDataSource uiDS    = (RuleSetUIDataSource) bean.getRuleSetDataSource();
					RuleSetDataSource   ds      = (RuleSetDataSource) uiDS
							.getTwoDDataSource();
					ds.populateData((Vector)rules.elementAt(2));
					ds.setPageInfo(pageInfo);
					this.setCachedObject(pageInfo, "ruleSetTypeSelected",
							ruleSetType);
				}
      }

      ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "SUCC", rb.getString("SCHEMA_RULE_SUC"));
      setReqAttribute(request, "display", "true");
      session.removeAttribute("ddl_changes");
      session.removeAttribute("dml_changes");
      session.removeAttribute("udc"); //remove udc from session object
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("RulesController => createSchemaRule : " + ex.toString());

      ResourceBundle    rb      = NLSUtil.getBundle(RulesMsg.class.getName(), request);
      setReqAttribute(request, "ERR", ex.toString());
      setReqAttribute(request, "displayError", "true");
    }
    return goToRulesMainPage(pageInfo);
  }


  /**
  *   Performed when the ok button is clicked on the global rule create page.
  */

  public String createGlobalRule(PageInfo pageInfo)
  {
    // Creates a global rule straight from the create-rule form. There is no selection page for
    // this type, so the check boxes are read from this request rather than from the session. Any
    // outcome returns to the main page, with GLOBAL_RULE_SUC or ERR set.
    if (handler == null)
    {
      handler = getRulesCommandHandler(pageInfo);
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    String ddlChanges = request.getParameter("ddl_changes");
    String dmlChanges = request.getParameter("dml_changes");
    String userCond = request.getParameter("udc");

    String  ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String  streamName  = (String)getCachedObject(pageInfo, "streamName");
    String  streamType  = (String)getCachedObject(pageInfo, "streamType");
    String  ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    String  ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");

    boolean isDDL = false;
    boolean isDML = false;

    if (dmlChanges != null)
    {
      isDML = true;
    }
    if (ddlChanges != null)
    {
      isDDL = true;
    }

    int                               result = -1;
    try
    {
      result    = handler.createGlobalRule(getEMConnection(pageInfo), isDML, isDDL, streamName, streamType, ruleSetType, userCond);
      if (result == 0)
      { // get the rules again & renew the whole table
        Vector  rules     = handler.getRulesInRuleSet(streamType, streamName,
                                                      ruleSetType,
                                                      getEMConnection(pageInfo));
        RuleSet   bean      = (RuleSet) getBean(pageInfo);
				if (bean != null) {
					RuleSetUIDataSource uiDS    = (RuleSetUIDataSource) bean.getRuleSetDataSource();
					RuleSetDataSource   ds      = (RuleSetDataSource) uiDS
							.getTwoDDataSource();
					ds.populateData((Vector)rules.elementAt(2));
					ds.setPageInfo(pageInfo);
					this.setCachedObject(pageInfo, "ruleSetTypeSelected",
							ruleSetType);
				}
      }
      ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                               request);
      setReqAttribute(request, "SUCC",
                      rb.getString("GLOBAL_RULE_SUC"));
      setReqAttribute(request, "display", "true");
    }
    catch (SQLException ex)
    {
        if(s_log.isDebugEnabled())
          s_log.debug("RulesController => createGlobalRule : "+ex.toString());

        ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
        setReqAttribute(request, "ERR", ex.toString());
        setReqAttribute(request, "displayError", "true");
    }
    return goToRulesMainPage(pageInfo);
  }


  /**
  *   Performed when the cancel button is pressed on the create rule frame
  */
  public String onCancelCreateRule(PageInfo pageInfo)
  {
    return goToRulesMainPage(pageInfo);
  }


  /**
  *   Performed when the cancel button is pressed on the add rule frame
  */
  public String onCancelAddRule(PageInfo pageInfo)
  {
    // getRuleList creates and caches a list if none exists, and the per-user entry is then
    // removed, so the next add-rule visit always starts with an empty list.
    RuleList listBean = getRuleList(pageInfo);

	    if (listBean != null)
	    		super.removeCachedObject(pageInfo, "ruleListBean" + this.getDBUsername(pageInfo));

    return goToRulesMainPage(pageInfo);
  }



  public String onCancelSchemaRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Returns to the create-rule page with the schema option still marked.
    setReqAttribute(request, "schema", new Boolean(true));

    return "/database/dist/streams/rules/createRule";
  }



  public String onCancelTableRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    setReqAttribute(request, "table", new Boolean(true));
    // The table list is emptied so an earlier search does not show up again.
    TableList listBean = getTableList(pageInfo);
    listBean.clearAll();
    return "/database/dist/streams/rules/createRule";
  }



  public String onCancelSubsetRule(PageInfo pageInfo)
  {
    // Restores the subset state on the create-rule page, with DDL and the user condition disabled,
    // and drops the per-user subset list from the cache.
    HttpServletRequest request = pageInfo.getServletRequest();

    setReqAttribute(request, "subset", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    isDDLSelected = false;
    //cache should be removed when cancel is selected
    super.removeCachedObject(pageInfo, "subsetListBean" + this.getDBUsername(pageInfo));
    return "/database/dist/streams/rules/createRule";
  }


  public String onCancelMesgRule(PageInfo pageInfo)
  {
    // Restores the message state, with DML, DDL and the user condition disabled and both flags
    // off.
    HttpServletRequest request = pageInfo.getServletRequest();

    setReqAttribute(request, "message", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    setReqAttribute(request, "disableDML", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));

    isDDLSelected = false;
    isDMLSelected = false;

    return "/database/dist/streams/rules/createRule";
  }


  public String onCancelMesgPropRule(PageInfo pageInfo)
  {
    // Same as onCancelMesgRule, for the message-propagation option.
    HttpServletRequest request = pageInfo.getServletRequest();

    setReqAttribute(request, "messageProp", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableDML", new Boolean(true));

    isDDLSelected = false;
    isDMLSelected = false;

    return "/database/dist/streams/rules/createRule";
  }



  public String onCreateRule(PageInfo pageInfo)
  {
    return "/database/dist/streams/rules/createRule";
  }


  public String onCancelRemoveRule(PageInfo pageInfo)
  {
    return "/database/dist/streams/rules/viewRuleSet";
  }


  /**
   * Removes a rule from its rule set. Rule and rule set names come from the request, else from the
   * values cached by getSelectedRule, and the rule set is passed as owner.name, e.g. ADM.RS1. Any
   * return other than -1 reloads the table; the success or SQL error message is shown on the main
   * page.
   */
  public String onOkRemoveRule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String            ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String            ruleSetName = request.getParameter("ruleSetName");
    String            ruleName    = request.getParameter("ruleName");
    String            streamName  = (String)getCachedObject(pageInfo, "streamName");
    String            streamType  = (String)getCachedObject(pageInfo, "streamType");
    String            ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");

    // Empty or missing request values fall back to the values cached by getSelectedRule.
    if (ruleName == null || ruleName.trim().equals(""))
    {
        ruleName  = (String)getCachedObject(pageInfo, "ruleName");
    }

    if (ruleSetName == null || ruleSetName.trim().equals(""))
    {
        ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    }

    Vector  rules     = new Vector();

    if (handler == null)
    {
      handler   = getRulesCommandHandler(pageInfo);
    }

    try
    {
      int retValue = -1;

      retValue      = handler.removeRule(getEMConnection(pageInfo), ruleSetOwner + "." + ruleSetName, ruleName);

      if (retValue != -1)
      {
        rules         = handler.getRulesInRuleSet(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
        RuleSet bean  = (RuleSet) getBean(pageInfo);
        // size() > 2 makes sure element 2, the rows, exists before it is read.
        if (bean != null && rules != null && rules.size() > 2)
        {
          RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
          RuleSetDataSource ds     = (RuleSetDataSource) uiDS.getTwoDDataSource();
          ds.populateData((Vector)rules.elementAt(2));
          ds.setPageInfo(pageInfo);
          this.setCachedObject(pageInfo, "ruleSetTypeSelected", ruleSetType);
        }
      }

      ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                               request);
      MessageFormat     msgFmt =
                          new MessageFormat(rb.getString("REMOVE_SUC_MSG"));
      Object[]          args = { ruleName };
      String            msg  = msgFmt.format(args);
      setReqAttribute(request, "SUCC", msg);
      setReqAttribute(request, "display", "true");
    }
    catch (SQLException ex)
    {
        // On a SQLException the ERR attribute carries the exception text to the main page.
        if ( s_log.isDebugEnabled() )
                s_log.debug("Error removing rule from the rule set => "+ ex.toString());
        setReqAttribute(request, "ERR", ex.toString());
        setReqAttribute(request, "displayError", "true");
    }

    return goToRulesMainPage(pageInfo);
  }


  /**
   * Deletes the rule named by the cached ruleName, the quoted owner.name built by getSelectedRule.
   * deleteRule runs only for a cached type of positive or negative, compared ignoring case; any
   * other value leaves retValue at -1, so nothing is deleted and the table is not reloaded. The
   * cached type has to be set, since equalsIgnoreCase is called on it.
   */
  public String onOkDeleteRule(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    Vector          rules       = new Vector();
    String          ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
    String          ruleName    = (String)getCachedObject(pageInfo, "ruleName");
    String          streamName  = (String)getCachedObject(pageInfo, "streamName");
    String          streamType  = (String)getCachedObject(pageInfo, "streamType");
    String          ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
    String          ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");

    if (handler == null)
    {
      handler   = getRulesCommandHandler(pageInfo);
    }

    try
    {
      int retValue = -1;

      if (ruleSetType.equalsIgnoreCase("positive"))
      {
        retValue    = handler.deleteRule(getEMConnection(pageInfo), ruleName);

      } else if (ruleSetType.equalsIgnoreCase("negative"))
      {
        retValue    = handler.deleteRule(getEMConnection(pageInfo), ruleName);
      }

      if (retValue != -1)
      {
        rules         = handler.getRulesInRuleSet(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
        RuleSet   bean      = (RuleSet) getBean(pageInfo);
        if (bean != null && rules != null && rules.size() > 0)
        {
          RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
          RuleSetDataSource ds     = (RuleSetDataSource) uiDS.getTwoDDataSource();
          ds.populateData((Vector)rules.elementAt(2));
          ds.setPageInfo(pageInfo);
          this.setCachedObject(pageInfo, "ruleSetTypeSelected",
                               ruleSetType);
        }
      }
      ResourceBundle    rb = NLSUtil.getBundle(RulesMsg.class.getName(),
                                               request);
      MessageFormat     msgFmt =
                          new MessageFormat(rb.getString("DELETE_SUC_MSG"));
      Object[]          args = { ruleName };
      String            msg  = msgFmt.format(args);
      setReqAttribute(request, "SUCC", msg);
      setReqAttribute(request, "display", "true");
    }
    catch (SQLException ex)
    {
        if (s_log.isDebugEnabled())
             s_log.debug("Error removing rule from the rule set => "+ ex.toString());
        setReqAttribute(request, "ERR", ex.toString());
        setReqAttribute(request, "displayError", "true");
    }
    return goToRulesMainPage(pageInfo);
  }


    /**
     * Copies one row of the rule set table into a Rule. Columns: 0 name, 1 object, 2 owner, 3 rule
     * type, 5 rule set type, 6 rule set name, 8 same-rule condition, 11 original condition. A rule
     * set name with a dot after its first character is split, e.g. ADM.RS1 gives owner ADM and
     * rule set RS1; otherwise it is stored whole and no owner is set.
     */
    private void fillRuleData(Rule rule, RuleSetDataSource ds, int rowIndex) {
        String ruleSetName = (String)ds.getDataAt(rowIndex,6);
        String ruleSetType = (String)ds.getDataAt(rowIndex,5);
        if (ruleSetName!= null && ruleSetName.indexOf(".") > 0) {
            String owner = ruleSetName.substring(0, ruleSetName.indexOf("."));
            rule.setRuleSet(ruleSetName.substring(ruleSetName.indexOf(".")+1));
            rule.setRuleSetOwner(owner);
        } else {
            rule.setRuleSet(ruleSetName);
        }
        rule.setRuleSetType(ruleSetType);
        rule.setName((String)ds.getDataAt(rowIndex, 0));
        rule.setOwner((String)ds.getDataAt(rowIndex, 2));
        rule.setRuleType((String)ds.getDataAt(rowIndex, 3));
        rule.setSameRuleCond((String)ds.getDataAt(rowIndex, 8));
        rule.setOrigCond((String)ds.getDataAt(rowIndex, 11));
        rule.setObject((String)ds.getDataAt(rowIndex, 1));
    }


	
    
    /**
     * Works out which rule an action targets and caches its details for later requests. The
     * sources are tried in order: an absolute rowIndex parameter; then the selected table row when
     * ruleName or ownerName is missing; then the posted name and owner, with optional rule set,
     * type and stream details. A non-numeric rowIndex returns null.
     */
    public Rule getSelectedRule(PageInfo pageInfo){
        HttpServletRequest request = pageInfo.getServletRequest();
        String ruleSetName = null;
        String ruleSetOwner = null;
        // The selected index is relative to the visible page of the ruleSetDataSource table.
        int index = getSelectedIndex(pageInfo, "ruleSetDataSource");
        if (s_log.isDebugEnabled()) {
            s_log.debug("##### Selected Index is : "+index);
        }
        // previousPage, when sent, is cached as sourcePage for the breadcrumb methods.
        String rwIndex = request.getParameter("rowIndex");
        String ppage = request.getParameter("previousPage");
        String ruleSetType = (String)getCachedObject(pageInfo,"ruleSetType");
        if (ppage != null)
            setCachedObject(pageInfo, "sourcePage", ppage);
        Rule rule = new Rule();

        String ruleName = request.getParameter("ruleName");
        String owner = request.getParameter("ownerName");
        if (rwIndex != null && !rwIndex.trim().equals("")) {
            RuleSet bean = (RuleSet) getBean(pageInfo);
            if (bean != null) {
                RuleSetUIDataSource uiDS =
                                (RuleSetUIDataSource) bean.getRuleSetDataSource();
                int rowIndex = -1;
                try {
                    rowIndex = Integer.parseInt(rwIndex);
                } catch (NumberFormatException ne) {
                    return null;
                }
                RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
                fillRuleData(rule, ds, rowIndex);
            }
        } else if (ruleName == null || ruleName.equals("") || owner == null || owner.equals("")) {
            // no rule given in the request: use the selected table row
            RuleSet bean = (RuleSet) getBean(pageInfo);
            if (bean != null) {
                RuleSetUIDataSource uiDS =
                                (RuleSetUIDataSource) bean.getRuleSetDataSource();
                // Adds the first visible row to the relative selection; for example first visible
                // row 10 and selection 3 give row 13.
                int actualIndex = uiDS.getIndexOfFirstVisibleRow() + index;
                RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
                fillRuleData(rule, ds, actualIndex);
            }
        } else {
            // rule name and owner given in the request
            rule.setName(ruleName);
            rule.setOwner(owner);
            String ruleSetNow = request.getParameter("ruleSet");
            String ruleSetTypeNow = request.getParameter("ruleSetType");
            // N/A and empty values are ignored, leaving those fields unset.
            if (ruleSetNow != null && !ruleSetNow.equals("") && !ruleSetNow.equals("N/A"))
                rule.setRuleSet(ruleSetNow);
            if (ruleSetTypeNow != null && !ruleSetTypeNow.equals("") && !ruleSetTypeNow.equals("N/A")) {
                ruleSetType = ruleSetTypeNow;
                rule.setRuleSetType(ruleSetTypeNow);
            }
            String stype = request.getParameter("stream_type");
            String sname = request.getParameter("stream_name");
            // Stream details are looked up only when stream type and name are posted, no ruleSet
            // parameter was sent and a rule set type was; the rule set then comes from
            // getStreamsRuleSets, or stays null if none is found.
            if (stype != null && sname != null && ruleSetNow == null && ruleSetTypeNow != null) {
                rule.setStreamsName(sname);
                rule.setStreamsType(stype);
                try {
						  if (handler == null)
							   handler = getRulesCommandHandler(pageInfo);
                    Vector ruleSet = handler.getStreamsRuleSets(stype, sname, ruleSetType, getEMConnection(pageInfo));
                    if (ruleSet != null && ruleSet.size()>0) {
                        ruleSetOwner = (String)ruleSet.get(1);
                        ruleSetName = (String)ruleSet.get(0);
                    }
                    rule.setRuleSet(ruleSetName);
                    rule.setRuleSetOwner(ruleSetOwner);
                    rule.setRuleSetType(ruleSetType);
                    rule.setName(ruleName);
                    rule.setOwner(owner);
                } catch (SQLException se) {
                    if (s_log.isDebugEnabled())
                        s_log.debug(se);
                }
                // Non-empty target and type replace the instance fields, which then fill the
                // rule's target name and type.
                String target = request.getParameter("target");
                if (target != null && !target.equals(""))
                    otarget = target;
                String type = request.getParameter("type");
                if (type != null && !type.equals(""))
                    otype = type;
                rule.setTargetName(otarget);
                rule.setTargetType(otype);
            }
        }
        // The cached ruleName is the double-quoted owner and name, e.g. "HR"."R1"; onOkDeleteRule
        // and the confirmation messages read it.
        if (rule.getOwner() != null && rule.getName() != null) {
            ruleName = "\""+rule.getOwner()+"\".\""+rule.getName()+"\"";
            setCachedObject(pageInfo, "ruleName", ruleName);
        }
        if (rule.getStreamsType() != null)
            setCachedObject(pageInfo, "streamType", rule.getStreamsType());
        if (rule.getStreamsName() != null)
            setCachedObject(pageInfo, "streamName", rule.getStreamsName());
        if (rule.getRuleSet() != null)
            setCachedObject(pageInfo, "ruleSetName", rule.getRuleSet());
        // The rule set type is cached under both ruleSetType and ruleSetTypeSelected, so the table
        // filter matches the rule just selected.
        if (rule.getRuleSetType() != null) {
            setCachedObject(pageInfo, "ruleSetType", rule.getRuleSetType());
            setCachedObject(pageInfo, "ruleSetTypeSelected", rule.getRuleSetType());
        }
        if (rule.getRuleType() != null)
            setCachedObject(pageInfo, "ruleType", rule.getRuleType());
        // This stores the rule set owner under "ruleSetOwner" when the rule knows it.
        if (rule.getRuleSetOwner() != null) {
            setCachedObject(pageInfo, "ruleSetOwner", rule.getRuleSetOwner());
        }
        if (rule.getTargetName() != null)
            setCachedObject(pageInfo, "otarget", rule.getTargetName());
        if (rule.getTargetType() != null)
            setCachedObject(pageInfo, "otype", rule.getTargetType());
         if (rule.getObject() != null)
              setCachedObject(pageInfo, "ruleObject", rule.getObject());
        return rule;
    }


	 /**
	  * Loads the selected rule's definition and opens the edit page. editRuleInfo returns
	  * function, condition and rule type in that order. The rule is cached as RULE_OBJ_DATA for
	  * setRequestAttributes and onCancelEditRule. An SQL error still opens the edit page, with ERR
	  * set.
	  */
	 public String onEditRule(PageInfo pageInfo){
		 HttpServletRequest request = pageInfo.getServletRequest();
		 try {
			 if (handler == null)
				 handler = getRulesCommandHandler(pageInfo);
			 Rule rule = getSelectedRule(pageInfo);
			 // RULE_NAME here is owner.name without quotes, unlike the quoted form cached by
			 // getSelectedRule.
			 String ruleName = rule.getOwner()+"."+rule.getName();
			 String[] ruleData = handler.editRuleInfo(getEMConnection(pageInfo),
																	rule.getOwner(), rule.getName());
			 String function = ruleData[0],
					  condition = ruleData[1],
					  ruleType = ruleData[2];
			 rule.setRuleType(ruleType);
			 rule.setCondition(condition);
			 rule.setFunction(function);
			 setReqAttribute(request, "RULE_CONDITION", condition);
			 setReqAttribute(request, "RULE_NAME", ruleName);
			 setCachedObject(pageInfo, "RULE_OBJ_DATA", rule);
			 setReqAttribute(request, "RULE_OBJ_DATA", rule);
			 setCachedObject(pageInfo, "ruleType", ruleType);
			 if (rule != null && rule.getRuleSet() != null) {
				setCachedObject(pageInfo, "ruleSetName", rule.getRuleSet());
			 }
			 // A function value of N/A is not put into TRANS_FUNC.
			 if (function != null && !function.equals("N/A"))
				 setReqAttribute(request, "TRANS_FUNC", function);
			 // The handler's transformation lists are reset before the rule's saved
			 // transformations are loaded, so pending changes made for another rule are not
			 // carried over.
			 handler.resetAllDecTransList();
			 handler.populateDeclarativeTransListFromDB(getEMConnection(pageInfo), rule.getOwner(),
																	  rule.getName(), NLSUtil.getClientLocale(request));
		 } catch (SQLException ex) {
			 if (s_log.isDebugEnabled())
				 s_log.debug("RulesController : Exception getting schemas names "+ex.toString());
			 java.util.ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
			 setReqAttribute(request, "ERR", ex.toString());
			 setReqAttribute(request, "displayError", "true");
		 }
		 return "/database/dist/streams/rules/editRule";
	 }


	 /**
	  * Builds the delete confirmation page. getSelectedRule runs first and caches the rule, so the
	  * message and URLs built next see its name and rule set; the delete URL fires okDeleteRule
	  * and the cancel URL reopens the rule set view.
	  */
	 public String onDeleteRule(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Rule rule = getSelectedRule(pageInfo);
        String deleteMsg = getDeleteMsg(pageInfo);
        if (deleteMsg != null) {
            Hashtable tab = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
            tab.put("titleText", rb.getString("CONFIRMATION"));
            tab.put("mainText", deleteMsg);
            setReqAttribute(request, "msgTable", tab);
            String cancelURL = getCancelURL(pageInfo);
            String deleteURL = getDeleteURL(pageInfo);
            setReqAttribute(request, "cancelURL", cancelURL);
            setReqAttribute(request, "deleteURL", deleteURL);
            setReqAttribute(request, "mainText", deleteMsg);
        }
        if (rule != null && rule.getRuleSet() != null) {
            setCachedObject(pageInfo, "ruleSetName", rule.getRuleSet());
        }
        return "/database/dist/streams/rules/deleteConf";
    }


    /**
     * Same as onDeleteRule for removal: the confirmation names both the rule and the rule set, and
     * the confirm URL fires okRemoveRule.
     */
    public String onRemoveRule(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Rule rule = getSelectedRule(pageInfo);
        String removeMsg = getRemoveMsg(pageInfo);
        if (removeMsg != null) {
            Hashtable tab = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
            tab.put("titleText", rb.getString("CONFIRMATION"));
            tab.put("mainText", removeMsg);
            setReqAttribute(request, "msgTable", tab);
            String cancelURL = getCancelURL(pageInfo);
            String removeURL = getRemoveURL(pageInfo);
            setReqAttribute(request, "cancelURL", cancelURL);
            setReqAttribute(request, "removeURL", removeURL);
            setReqAttribute(request, "mainText", removeMsg);
        }
        if (rule != null && rule.getRuleSet() != null) {
            setCachedObject(pageInfo, "ruleSetName", rule.getRuleSet());
        }
        return "/database/dist/streams/rules/removeConf";
    }


    /**
     * return context path
     *
     * @param request
     * @param path
     */
    public String getServletContextPath(HttpServletRequest request, String path) {
        // Prefixes the servlet context path to a controller path.
        return ServletUtil.getServletContextPath(request, path);
    }


    /**
     * get default controller path
     *
     *
     * @param  pageInfo
     * @return  path of controller
     */
    public String getDefaultControllerPath(PageInfo pageInfo) {
        // Builds the controller path that reopens the rule set view for the cached stream and rule
        // set type. Hashtable rejects null values, so the type and target parameters and the
        // cached stream type, stream name and rule set type must all be present, or put throws
        // NullPointerException.
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String type = request.getParameter("type");
        String url = "database/dist/streams/rules";
        String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
        String streamType = (String)getCachedObject(pageInfo, "streamType");
        String streamName = (String)getCachedObject(pageInfo, "streamName");
        Hashtable hash = new Hashtable();
        hash.put("type", type);
        hash.put("target", targetName);
        hash.put("ctxType", "Databases");
        hash.put("event", "viewRuleSet");
        hash.put("rule_type", ruleSetType);
        hash.put("stream_type", streamType);
        hash.put("stream_name", streamName);
        return(URLUtil.getURL(url, hash));
    }


    /**
     * get default controller URL
     *
     * @param  pageInfo
     * @return  URL of controller
     */
    public String getDefaultControllerURL(PageInfo pageInfo) {
        return(getServletContextPath(pageInfo.getServletRequest(),
                                     getDefaultControllerPath(pageInfo)));
    }


    /**
     * Get the Cancel URL
     *
     * @param pageInfo
     * @return URL of cancel button
     */
    @Override
    public String getCancelURL(PageInfo pageInfo) {
        return(getDefaultControllerURL(pageInfo));
    }


    /**
     * Get the Delete URL
     *
     * @param pageInfo
     * @return URL of delete button
     */
    public String getDeleteURL(PageInfo pageInfo) {
        // Same parameters as the default controller path but with event okDeleteRule, plus the
        // context path; the same non-null requirement applies.
        String path = "database/dist/streams/rules";
        Hashtable hash = new Hashtable();
        String targetName = pageInfo.getServletRequest().getParameter("target");
        String type = pageInfo.getServletRequest().getParameter("type");
        String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
        String streamType = (String)getCachedObject(pageInfo, "streamType");
        String streamName = (String)getCachedObject(pageInfo, "streamName");
        hash.put("ctxType", "Databases");
        hash.put("type", type);
        hash.put("target", targetName);
        hash.put("event", "okDeleteRule");
        hash.put("rule_type", ruleSetType);
        hash.put("stream_type", streamType);
        hash.put("stream_name", streamName);
        return(getServletContextPath(pageInfo.getServletRequest(),
                                     URLUtil.getURL(path, hash)));
    }


    /**
     * Get the Remove URL
     *
     * @param pageInfo
     * @return URL of remove button
     */
    public String getRemoveURL(PageInfo pageInfo) {
        // Like getDeleteURL, with event okRemoveRule.
        String path = "database/dist/streams/rules";
        String targetName = pageInfo.getServletRequest().getParameter("target");
        String type = pageInfo.getServletRequest().getParameter("type");
        String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
        String streamType = (String)getCachedObject(pageInfo, "streamType");
        String streamName = (String)getCachedObject(pageInfo, "streamName");
        Hashtable hash = new Hashtable();
        hash.put("ctxType", "Databases");
        hash.put("type", type);
        hash.put("target", targetName);
        hash.put("event", "okRemoveRule");
        hash.put("rule_type", ruleSetType);
        hash.put("stream_type", streamType);
        hash.put("stream_name", streamName);
        return(getServletContextPath(pageInfo.getServletRequest(),
                                     URLUtil.getURL(path, hash)));
    }


    /**
     * Get the Delete msg
     *
     * @param pageInfo
     * @return msg of deleteRule confirmation
     */
    public String getDeleteMsg(PageInfo pageInfo) {
        // Formats RULE_DELETE_CONFIRMATION with the cached quoted rule name as {0}.
        HttpServletRequest request = pageInfo.getServletRequest();
        String streamName = (String)getCachedObject(pageInfo, "streamName");
        String streamType = (String)getCachedObject(pageInfo, "streamType");
        String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
        String ruleName = (String)getCachedObject(pageInfo, "ruleName");
        String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
        String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
        String ruleType = (String)getCachedObject(pageInfo, "ruleType");
        ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
        MessageFormat msgFmt = new MessageFormat(rb.getString("RULE_DELETE_CONFIRMATION"));
        Object[] args = new Object[]{ruleName};
        return msgFmt.format(args);
    }


    /**
     * Get the Remove msg
     *
     * @param pageInfo
     * @return msg of removeRule confirmation
     */
    public String getRemoveMsg(PageInfo pageInfo) {
        // RULE_DROP_CONFIRMATION receives the rule name as {0} and the cached rule set name as
        // {1}.
        HttpServletRequest request = pageInfo.getServletRequest();
        String streamName = (String)getCachedObject(pageInfo, "streamName");
        String streamType = (String)getCachedObject(pageInfo, "streamType");
        String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
        String ruleName = (String)getCachedObject(pageInfo, "ruleName");
        String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
        String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
        String ruleType = (String)getCachedObject(pageInfo, "ruleType");
        ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
        MessageFormat msgFmt = new MessageFormat(rb.getString("RULE_DROP_CONFIRMATION"));
        Object[] args = new Object[]{ruleName, ruleSetName};
        return msgFmt.format(args);
    }


    /**
     * Reloads the rule set table for the cached stream and rule set type and returns the view
     * page. The data source is reset and scrolled to the top first; when rules come back, elements
     * 0 and 1 (rule set name and owner) are cached and element 2 fills the table. An SQL error
     * leaves the table empty and sets ERR.
     */
    private String goToRulesMainPage(PageInfo pageInfo){
        String stype = (String)getCachedObject(pageInfo, "streamType");
        String sname = (String)getCachedObject(pageInfo, "streamName");
        String rtype = (String)getCachedObject(pageInfo, "ruleSetType");
        RuleSet bean = (RuleSet) getBean(pageInfo);
        RuleSetUIDataSource uiDS =
                        (RuleSetUIDataSource) bean.getRuleSetDataSource();
        RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
        ds.resetData();
        uiDS.setIndexOfFirstVisibleRow(0);
        ds.setPageInfo(pageInfo);
		  if (handler == null)
			  handler = getRulesCommandHandler(pageInfo);
        Vector rules = new Vector();
        if (handler != null) {
            try {
                rules = handler.getRulesInRuleSet(stype, sname, rtype,
                                    getEMConnection(pageInfo));
                // An empty result leaves the cached rule set name and owner as they were.
                if (!rules.isEmpty()) {
                    String ruleSetName = (String)rules.elementAt(0),
                           ruleSetOwner = (String)rules.elementAt(1);
                    setCachedObject(pageInfo, "ruleSetName", ruleSetName);
                    setCachedObject(pageInfo, "ruleSetOwner", ruleSetOwner);
                    Vector ruleVec = (Vector)rules.elementAt(2);
                    if (ruleVec != null)
                        ds.populateData(ruleVec);
                }
            } catch (SQLException e) {
                setReqAttribute(pageInfo.getServletRequest(), "ERR", e.toString());
                setReqAttribute(pageInfo.getServletRequest(), "displayError", "true");
            }
        }
        return "/database/dist/streams/rules/viewRuleSet";
    }



    /**
     * Entry point for the rule set view. It clears the cached rule set name and type and empties
     * the table. Only when stream_type, stream_name and rule_type are all posted does it cache
     * them, with the optional editable flag and purpose, and load the rules; otherwise the empty
     * table is shown. An SQL error while loading shows a no-privilege message and returns the
     * posted page name.
     */
    public String onViewRuleSet(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String stype = request.getParameter("stream_type");
        String sname = request.getParameter("stream_name");
        String rtype = request.getParameter("rule_type");
        ctxType = request.getParameter("ctxType");
        otype = request.getParameter("type");
        otarget = request.getParameter("target");
        String ppage = request.getParameter("previousPage");
        String purpose = request.getParameter("purpose");
        String ruleSetType = (String)getCachedObject(pageInfo,"ruleSetType");
        String ruleSetName = (String)getCachedObject(pageInfo,"ruleSetName");
        String ruleType = (String)getCachedObject(pageInfo,"ruleType");
        if (ppage != null)
            setCachedObject(pageInfo, "sourcePage", ppage);
        if (ruleSetName != null)
            removeCachedObject(pageInfo, "ruleSetName");

        if (ruleSetType != null)
            removeCachedObject(pageInfo, "ruleSetType");

        RuleSet bean = (RuleSet) getBean(pageInfo);
        RuleSetUIDataSource uiDS =
                        (RuleSetUIDataSource) bean.getRuleSetDataSource();
        RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
        ds.resetData();
        uiDS.setIndexOfFirstVisibleRow(0);
        ds.setPageInfo(pageInfo);
        // if the streams parameters are passed in the request
        // use them as the values selected
        if (stype != null && sname != null && rtype != null) {
            setCachedObject(pageInfo, "ruleSetType", rtype);
            setCachedObject(pageInfo, "streamType", stype);
            setCachedObject(pageInfo, "streamName", sname);
            // check the parameter to determine whether we want
            // to keep the buttons selectable using the parameter
            // 'editable'
            String editable = request.getParameter("editable");
            if (editable != null && editable.trim().equals("false")) {
                // The editable flag is kept in the session under target + stream type + stream
                // name + "isRuleEditable", e.g. t1captureC1isRuleEditable; a missing or other
                // value leaves an earlier flag in place.
                request.getSession().setAttribute(otarget+stype+sname+"isRuleEditable", new Boolean(false));
            } else if (editable != null && editable.trim().equals("true")) {
                request.getSession().setAttribute(otarget+stype+sname+"isRuleEditable", new Boolean(true));
            }
            // A purpose in the query parameters overrides the request parameter, and + signs
            // become spaces, e.g. a+b becomes a b.
            Map qMap = pageInfo.getQueryParams();
            if (qMap.containsKey("purpose")) {
                purpose = (String)qMap.get("purpose");
            }
            if (purpose != null && purpose.indexOf("+") != -1) {
                purpose = purpose.replace('+', ' ');
            }
            if (purpose != null)  {
                String purposeCacheKey = getPurposeCacheKey(otarget, otype, stype, sname);
                // The purpose is cached per target, type, stream type and stream name, so later
                // requests without a purpose parameter still pick the right handler.
                setCachedObject(pageInfo, purposeCacheKey, purpose);
            }
				// The handler is chosen after the purpose is cached, so getRulesCommandHandler can
				// find it in the request or in that cache.
				handler = getRulesCommandHandler(pageInfo);
            Vector rules = new Vector();
            if (handler != null) {
                try {
                    rules = handler.getRulesInRuleSet(stype, sname, rtype,
                                        getEMConnection(pageInfo));
                    if (!rules.isEmpty()) {
                        ruleSetName = (String)rules.elementAt(0);
                        String ruleSetOwner = (String)rules.elementAt(1);
                        setCachedObject(pageInfo, "ruleSetName", ruleSetName);
                        setCachedObject(pageInfo, "ruleSetOwner", ruleSetOwner);
                        Vector ruleVec = (Vector)rules.elementAt(2);
                        if (ruleVec != null){
                            ds.populateData(ruleVec);
                            // ruleSetTypeSelected is set only when rows came back, so the filter
                            // shows the type just loaded.
                            setCachedObject(pageInfo, "ruleSetTypeSelected", rtype);
                        }
                    }
                } catch (SQLException ex) {
						  Hashtable errors = new Hashtable();
						  ResourceBundle rb1 = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
						  ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(request));
                        // Any SQLException here is reported as a missing privilege.
                        errors.put(rb.getString("ERROR"), rb1.getString("NO_PRIV_MSG"));
                        setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
                        return request.getParameter("pageName");
                }
            }
        }
        setReqAttribute(request, "ToShow", Boolean.valueOf("false"));
        return "/database/dist/streams/rules/viewRuleSet";
    }


    /**
     * Fills the attributes the rendered page needs, chosen by the page file name. Common work
     * comes first: the editable flag from the session (true by default) and the purpose from the
     * request or the purpose cache. Each listed page then gets its beans, titles, URLs and flags;
     * other pages get only what the parent class sets.
     */
    @Override
    public void setRequestAttributes( PageInfo pageInfo)
    {
        if( s_log.isDebugEnabled() )
        {
            s_log.debug("RulesController :: " + "setRequestAttributes" + " => IN");
        }

        boolean bEditable = true;

        super.setRequestAttributes( pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        NLSUtil.getBundle( RulesMsg.class.getName(), request);
        NLSUtil.getBundle( StreamsMsg.class.getName(), request);

        String ruleSetTypeSelected = (String) getCachedObject( pageInfo, "ruleSetTypeSelected");
        String ruleSetType = (String) getCachedObject( pageInfo, "ruleSetType");
        String ruleSetName = (String) getCachedObject( pageInfo, "ruleSetName");
        String ruleName = (String) getCachedObject( pageInfo, "ruleName");
        String ruleType = (String) getCachedObject( pageInfo, "ruleType");
        String ruleSetOwner = (String) getCachedObject( pageInfo, "ruleSetOwner");
        String streamType = (String) getCachedObject( pageInfo, "streamType");
        String streamName = (String) getCachedObject( pageInfo, "streamName");
        String ruleObject = (String) getCachedObject( pageInfo, "ruleObject");
        // Cached otype and otarget take precedence over request parameters; these locals hide the
        // instance fields of the same names.
        String otype = (String) getCachedObject(pageInfo,"otype");
        if(otype==null)
        {
          otype = getReqParameter( request,"type");
        }
        String otarget = (String) getCachedObject(pageInfo,"otarget");
        if(otarget==null)
          otarget = getReqParameter( request, "target");
        Boolean editable = (Boolean) request.getSession().getAttribute(otarget+streamType+streamName+"isRuleEditable");
        if(editable!= null)
          bEditable = editable.booleanValue();
        setReqAttribute( request, "editable", new Boolean(bEditable));	  
        setReqAttribute(request,"ruleCondDisabled", new Boolean(!bEditable));  

        String purpose = getReqParameter(request,"purpose");
        String event = null;
        if (purpose != null && purpose.indexOf("+") != -1)
          purpose = purpose.replace("+", " ");

        // Without a purpose parameter, the purpose cached for this target and stream is used.
        if (purpose == null || purpose.trim().equals(""))
        {
          String purposeCacheKey = getPurposeCacheKey(otarget, otype, streamType, streamName);
          purpose = (String) getCachedObject(pageInfo, purposeCacheKey);
        }

        if( pageName.equals( "/database/dist/streams/rules/viewRuleSet"))
        {
            // The view page also gets the component tab attributes, with tab index 2.
            CompPageUtil.setComponentHomePageTabAttributes( pageInfo, streamType, streamName);
            setReqAttribute( request, "tabIndex", new Integer( 2));

            // INITIALIZE THE BEAN
    	    RuleSet bean = (RuleSet) getBean(pageInfo);
     	    if( bean != null )
	    {
		RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
		RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
		ds.setPageInfo( pageInfo);
                setReqAttribute( request, "defaultBean", bean);
                setReqAttribute( request, "objectBean", bean);
            }

            if (ruleSetTypeSelected != null)
            {
                // The filter value is shown in lower case, and as "all" when nothing is cached.
                setReqAttribute( request, "subsetSelected", ruleSetTypeSelected.toLowerCase());
            }
            else
            {
                setReqAttribute( request, "subsetSelected", "all");
                ruleSetTypeSelected = "all";
            }
            String selRuleType = (String)getCachedObject(pageInfo,"selectedRuleType");
            setReqAttribute( request, "selected", selRuleType);

            String rulOwner = (String)getCachedObject(pageInfo,"ruleOwner");
            // On the rule set view, the purposes listed here force editable to false and every
            // other purpose forces it to true, overriding the session flag published above.
            if (purpose != null &&
                            (purpose.trim().equalsIgnoreCase("Goldengate Xout") ||
                             purpose.trim().equalsIgnoreCase("GoldenGate Capture") ||
                             purpose.trim().equalsIgnoreCase("GoldenGate Apply") ||
                             purpose.trim().equalsIgnoreCase("Goldengate Xin")))
            {
                setReqAttribute( request, "editable", new Boolean(false));
            }
            else
            {
                setReqAttribute( request, "editable", new Boolean(true));
            }
            setReqAttribute(request,"ownerName",rulOwner);

            setReqAttribute( request, "TITLE", getTitle( pageInfo));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) + getTitle( pageInfo));
        }
        else if( pageName.equals( "/database/dist/streams/rules/addRule"))
        {
            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));

            RuleList list = getRuleList(pageInfo);
            setReqAttribute( request, "ruleListBean", list);
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);

            setReqAttribute( request, "TITLE", rb.getString("ADD_RULES"));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) + rb.getString("ADD_RULES"));
            // A real rule set type is preselected in lower case; empty, all, N/A or no type
            // defaults to positive.
            if (ruleSetType != null && !ruleSetType.equals("") && !ruleSetType.equals("all") && !ruleSetType.equals("N/A"))
                setReqAttribute( request, "selectedRuleSetType", ruleSetType.toLowerCase());
            else
                setReqAttribute( request, "selectedRuleSetType", "positive");
        }
        else if( pageName.equals( "/database/dist/streams/rules/createRule"))
        {
            event = request.getParameter("event");
            // Opening the create page or cancelling a user rule starts with the schema option
            // selected.
            if (event != null && (event.equals(CREATE_RULE) || event.equals(CANCEL_USER_RULE)))
              setReqAttribute(request,"schema", new Boolean(true));
            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);
            setReqAttribute( request, "TITLE", rb.getString("CREATE_RULE"));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) + rb.getString("CREATE_RULE"));

            if (ruleSetType != null && !ruleSetType.equals("") && !ruleSetType.equals("all") && !ruleSetType.equals("N/A"))
                setReqAttribute( request, "selectedRuleSetType", ruleSetType.toLowerCase());
            else
                setReqAttribute( request, "selectedRuleSetType", "positive");

            // On version 10.1.0 or higher, apply and propagation streams are flagged and subset
            // rules are offered for positive or all rule sets; on older versions subset rules are
            // offered for those rule sets except for propagation. streamType must be set here,
            // since equalsIgnoreCase is called on it.
            if(getEMConnection( pageInfo).isVersionEqualOrHigher("10.1.0"))
            {
                 if (streamType.equalsIgnoreCase("apply"))
                     setReqAttribute(request,"isApply","true");
                 if (streamType.equalsIgnoreCase("propagation"))
                       setReqAttribute(request,"isPropagation","true");
                 if ("positive".equalsIgnoreCase(ruleSetType) || "all".equalsIgnoreCase(ruleSetType))
                       setReqAttribute(request,"showSubsetRule","true");
            }
            else
            {
                 setReqAttribute(request,"isApply","false");
                 setReqAttribute(request,"isPropagation","false");
                 if ("positive".equalsIgnoreCase(ruleSetType) || "all".equalsIgnoreCase(ruleSetType))
                 {
                     if (streamType.equalsIgnoreCase("propagation"))
                       setReqAttribute(request,"showSubsetRule","false");
                     else
                       setReqAttribute(request,"showSubsetRule","true");
                 }
            }
            if( ruleSetType != null)
                setReqAttribute( request, "subsetSelected", ruleSetType);
            else
                setReqAttribute( request, "subsetSelected", "all");

            // Manual rule Invocation URL
            java.util.Hashtable<String, String> hash = new java.util.Hashtable<String, String>();
            hash.put( "event", "createUserRule");
            hash.put( "ctxType", "Databases");
            hash.put( "type", otype);
            hash.put( "target", otarget);
            // Link for writing a rule by hand; Hashtable rejects null, so otype and otarget must
            // be known here.
            String url = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/rules", hash);
            setReqAttribute( request, "MANUAL_RULE_URL", url);
            setReqAttribute( request, "dml_changes", new Boolean(isDMLSelected));
            // A message-propagation click renders dml_changes as false whatever isDMLSelected
            // holds.
            if (event != null && event.equals(MESSAGE_P_CLICKED))
                setReqAttribute( request, "dml_changes", new Boolean(false));

            // The purposes listed here mark rule types unsupported and a blank purpose marks them
            // supported; any other purpose sets no ruleTypeSupported attribute.
            if (purpose != null && !purpose.trim().equalsIgnoreCase(""))
            {
                purpose = purpose.trim();
                if (purpose.equalsIgnoreCase("Xstream Out")
                    || purpose.equalsIgnoreCase("Xstream In")
                        || purpose.equalsIgnoreCase("GoldenGate Capture")
                        || purpose.equalsIgnoreCase("GoldenGate Apply"))
                    setReqAttribute(request,"ruleTypeSupported", new Boolean("false"));
            }
            else
                setReqAttribute(request,"ruleTypeSupported", new Boolean("true"));


        }
        else if( pageName.equals( "/database/dist/streams/rules/createUserRule"))
        {
            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);
            setReqAttribute( request, "TITLE", rb.getString("CREATE_RULE"));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) + rb.getString("CREATE_RULE"));

            // PL/SQL function Search URL
            java.util.Hashtable<String, String> hash = new java.util.Hashtable<String, String>();
            // URL of the object search page limited to functions, used to pick a transformation
            // function.
            hash.put( "event", "noSearch");
            hash.put( "otype", "schema");
            hash.put( "objectType", "FUNCTION");
            hash.put( "type", otype);
            hash.put( "pageNum", "7");
            hash.put( "target", otarget);
            String url = URLUtil.getURL( request.getContextPath() + "/console/database/databaseObjectsSearch", hash);
            setReqAttribute( request, "PLSQL_FUNC_URL", url);
            if( ruleSetType != null && !ruleSetType.equals("") && !ruleSetType.equals("all") && !ruleSetType.equals("N/A"))
                setReqAttribute( request, "selectedRuleSetType", ruleSetType.toLowerCase());
            else
                setReqAttribute( request, "selectedRuleSetType", "positive");
        }
        else if( pageName.equals( "/database/dist/streams/rules/editRule"))
        {
            // The purposes listed here disable custom transformation functions on the edit page.
            if (purpose != null &&(purpose.trim().equalsIgnoreCase("Xstream Out") ||
                                   purpose.trim().equalsIgnoreCase("Xstream In")  ||
                                   purpose.trim().equalsIgnoreCase("Goldengate Xout") ||
                                   purpose.trim().equalsIgnoreCase("GoldenGate Capture")||
                                   purpose.trim().equalsIgnoreCase("GoldenGate Apply")||
                                   purpose.trim().equalsIgnoreCase("Goldengate Xin")))
            {
                    setReqAttribute(request,"customTransDisabled", new Boolean("true"));
            }
            else
                setReqAttribute(request,"customTransDisabled",new Boolean("false"));

            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);
            Boolean editable1 = (Boolean) request.getSession().getAttribute(otarget+streamType+streamName+"isRuleEditable");
            String titleID = "EDIT_RULE";
            // A rule set made read-only through the session flag gets the RULE_DEFINITION title
            // instead of EDIT_RULE.
            if(editable1 != null && !editable1.booleanValue())
              titleID = "RULE_DEFINITION";
 
            setReqAttribute( request, "TITLE", rb.getString(titleID));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) + rb.getString(titleID));

            // PL/SQL function Search URL
            java.util.Hashtable<String, String> hash = new java.util.Hashtable<String, String>();
            hash.put( "event", "noSearch");
            hash.put( "otype", "schema");
            hash.put( "objectType", "FUNCTION");
          if (otype != null)
              hash.put( "type", otype);
            hash.put( "pageNum", "7");
          if ( otarget != null )
              hash.put( "target", otarget);
            String url = URLUtil.getURL( request.getContextPath() + "/console/database/databaseObjectsSearch", hash);
            setReqAttribute( request, "PLSQL_FUNC_URL", url);
            setReqAttribute( request, "RULE_NAME", ruleName);
            handler = getRulesCommandHandler(pageInfo);

            // Each value falls back in three steps: request parameter, then the request attribute
            // set by onEditRule, then the value stored in the handler by the action branch of
            // onEvent. For example, on return from a transformation page with no condition
            // parameter, the condition kept in the handler is shown.
            String rn = request.getParameter("rule_name");
            if (rn == null || rn.trim().equals(""))
                rn = (String)request.getAttribute("RULE_NAME");
            if (rn == null || rn.trim().equals(""))
                rn = handler.getRuleName();

            String rc = request.getParameter("condition");
            if (rc == null || rc.trim().equals(""))
                rc = (String)request.getAttribute("RULE_CONDITION");
            if (rc == null || rc.trim().equals(""))
                rc = handler.getRuleCondition();

            String tf = request.getParameter("trans");
            if (tf == null || tf.trim().equals(""))
                tf = (String)request.getAttribute("TRANS_FUNC");
            // The handler's function is used only when it is set and not N/A.
            if ((tf == null || tf.trim().equals("")) && handler.getTransformationFunction() != null &&
                            !handler.getTransformationFunction().trim().equals("N/A"))
                tf = handler.getTransformationFunction();

            Object rule = getCachedObject(pageInfo,"RULE_OBJ_DATA");
            if(rule != null)
                setReqAttribute( request, "RULE_OBJ_DATA", rule);
            setReqAttribute( request, "ruleType", ruleType);
            // isDMLRule is true only for a cached rule type of DML, trimmed and ignoring case.
            if (ruleType !=null && ruleType.trim().equalsIgnoreCase("DML"))
            {   
                setReqAttribute( request, "isDMLRule", new Boolean(true));
            }   
            else
            {
                setReqAttribute( request, "isDMLRule", new Boolean(false));
            }
            setReqAttribute( request, "RULE_CONDITION", rc);
            setReqAttribute( request, "RULE_NAME", rn);
            setReqAttribute( request, "TRANS_FUNC", tf);
            setReqAttribute( request, "RULE_SET", ruleSetName);

            // lets handle the declarative transformations list...
            if( s_log.isDebugEnabled() )
            {
                s_log.debug("##### RulesController::setRequestAttributes::EDIT_RULE_PAGE: REFRESHING DEC TRANS LIST...");
            }
            DeclarativeTransList dtList = getDeclarativeTransList(pageInfo);
            // The handler refreshes the cached transformation list each time the edit page is
            // rendered.
            handler.refreshDecTransList( dtList);
            setReqAttribute( request, "declarativeTransListBean", dtList);
            if( s_log.isDebugEnabled() )
            {
                s_log.debug("##### REFRESHING DEC TRANS LIST DONE. dtList: " + dtList);
            }
            setReqAttribute(request,"isDB111",new Boolean(false));
            String target=getReqParameter(request,"target");
            String type = getReqParameter(request,"type");

            // On 11.1.0 or higher the page gets isDB111 and, when the stream is known, a tracking
            // label count and a link to the tracking view for this component, with the stream type
            // upper-cased for the lookup; failures there are only logged so the page still
            // renders.
            if (getEMConnection( pageInfo).isVersionEqualOrHigher("11.1.0"))
            {
              setReqAttribute(request,"isDB111",new Boolean(true));
              if (streamName != null && streamType != null)
              {
                  if (streamType != null)
                      streamType = streamType.toUpperCase();
                  String labelCount = null; 
                  try
                  {
                      labelCount = CompPageUtil.getTrackingLabelCountForComponent(getEMConnection(pageInfo),streamName,streamType);
                      setReqAttribute( request, "lcrTrackingLabelCount", labelCount);
                      java.util.Hashtable<String, String> lcrHash = new java.util.Hashtable<String, String>();
                      lcrHash.put( "event", "onLCRTrack");
                      lcrHash.put( "type", type);
                      lcrHash.put( "target", target);
                      lcrHash.put( "searchComponentName", streamName);
                      lcrHash.put( "searchComponenType", streamType);
                      String lcrTrackUrl = EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/streamsOverview", lcrHash));
                      setReqAttribute(request,"lcrTrackingUrl",lcrTrackUrl);
                  }
                  catch(Exception ex)
                  {
                      if(s_log.isDebugEnabled())
                           s_log.debug("Exception while lcrList count"+ex.toString());
                  }


              }
            }

        }
        else if( pageName.equals( "/database/dist/streams/rules/schemaRule"))
        {
            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));
            setReqAttribute( request, "schemaListBean", getSchemaList( pageInfo));
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);
            setReqAttribute( request, "TITLE", rb.getString("CREATE_RULE") + ": " + rb.getString("SCHEMA_RULE"));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) +
                    rb.getString("CREATE_RULE") + ": " + rb.getString("SCHEMA_RULE"));
        }
        else if( pageName.equals( "/database/dist/streams/rules/tableRule"))
        {
            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));
            setReqAttribute( request, "tableListBean", getTableList( pageInfo));
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);
            setReqAttribute( request, "TITLE", rb.getString("CREATE_RULE") + ": " + rb.getString("TABLE_RULE"));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) +
                    rb.getString("CREATE_RULE") + ": " + rb.getString("TABLE_RULE"));
        }
        else if( pageName.equals( "/database/dist/streams/rules/subsetRule"))
        {
            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));
            setReqAttribute( request, "subsetListBean", getSubsetList( pageInfo));
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);
            setReqAttribute( request, "TITLE", rb.getString("CREATE_RULE") + ": " + rb.getString("SUBSET_RULE"));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) +
                    rb.getString("CREATE_RULE") + ": " + rb.getString("SUBSET_RULE"));
        }
        else if( pageName.equals( "/database/dist/streams/rules/messageRule"))
        {
            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);
            setReqAttribute( request, "TITLE", rb.getString("CREATE_RULE") + ": " + rb.getString("MESG_RULE"));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) +
                    rb.getString("CREATE_RULE") + ": " + rb.getString("MESG_RULE"));
            setReqAttribute( request, "loginUser", getCurrentLoggedInDBUserName( pageInfo));
        }
        else if( pageName.equals( "/database/dist/streams/rules/messagePropRule"))
        {
            setReqAttribute( request, "defaultBean", getBean(pageInfo));
            setReqAttribute( request, "objectBean", getBean(pageInfo));
            ResourceBundle rb = NLSUtil.getBundle( "oracle.sysman.db.rsc.streams.RulesMsg", request);
            setReqAttribute( request, "TITLE", rb.getString("CREATE_RULE") + ": " + rb.getString("MESG_PROP_RULE"));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) +
                    rb.getString("CREATE_RULE") + ": " + rb.getString("MESG_PROP_RULE"));
            setReqAttribute( request, "loginUser", getCurrentLoggedInDBUserName( pageInfo));
        }
        else if( pageName.equals("/database/dist/streams/rules/addColumn") ||
                 pageName.equals("/database/dist/streams/rules/keepColumn") ||
            pageName.equals("/database/dist/streams/rules/deleteColumn") ||
                 pageName.equals("/database/dist/streams/rules/renameColumn") ||
                 pageName.equals("/database/dist/streams/rules/renameSchema") ||
                 pageName.equals("/database/dist/streams/rules/renameTable"))
        {
            // Transformation pages get isNew and isExisting as opposites from the cached bean,
            // plus a header from getHeader used as header and TITLE.
            DeclarativeTransBean declarativeTransBean = getDeclarativeTransformBean( pageInfo);
            if( declarativeTransBean.isNew())
            {
                setReqAttribute( request, "isNew", new Boolean( true));
                setReqAttribute( request, "isExisting", new Boolean( false));
            }
            else
            {
                setReqAttribute( request, "isNew", new Boolean( false));
                setReqAttribute( request, "isExisting", new Boolean( true));
            }

            setReqAttribute( request, "declarativeTransBean", declarativeTransBean);
            String header = getHeader( pageInfo);
            setReqAttribute( request, "header", header);
            setReqAttribute( request, "TITLE", header);
            setReqAttribute( request, "title", getWindowTitleText( pageInfo) +
                    header);
        }

        if( s_log.isDebugEnabled() )
        {
            s_log.debug("RulesController :: " + "setRequestAttributes" + " => OUT");
        }
    }



  /**
   * Override the getBean method to return the bean to use
   * for this controller.
   * @param  PageInfo
   * @return  Object
   */
  @Override
  public Object getBean(PageInfo pageInfo)
  {
    // Returns the one RuleSet bean of the page cache, creating it on first use and caching it as
    // both objectBean and defaultBean; the locale is set from the request on every call, and null
    // is never returned.
    if (s_log.isDebugEnabled()) 
     {
        s_log.debug("RulesController :: getBean => IN");
     }
      HttpServletRequest request =
      pageInfo.getServletRequest();
      String event = request.getParameter("event");
      Object bean = null;
      RuleSet ruleSetBean = null;
      ruleSetBean = (RuleSet)getCachedObject(pageInfo, "objectBean");
      if (ruleSetBean == null)
      {
          ruleSetBean = new RuleSet();
          setCachedObject(pageInfo, "objectBean", ruleSetBean);
          setCachedObject(pageInfo, "defaultBean", ruleSetBean);
       }
        ruleSetBean.setLocale(NLSUtil.getClientLocale(request));
        if (s_log.isDebugEnabled())
        {
           s_log.debug("RulesController :: getBean => OUT");
         }
        return ruleSetBean;
   }










  /**
   * Override getNavigatorPath method to return the 
   * navigation path for the page being rendered.
   * @param  pageinfo
   * @return  nav path
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Start with Stream Links

    Vector links = super.getNavigatorPaths(pageInfo);
    // Breadcrumbs are the parent's links, then the stream link, then the rules links for the
    // current page, copied into an array in that order.
    if (s_log.isDebugEnabled()) 
    {
        s_log.debug("RulesController :: getNavigatorPath => IN");
    }
    String pageName = pageInfo.getFileName();
     addStreamLink(pageInfo, links);
    addRulesLink(pageInfo, links);

    Link path[] = new Link[links.size()];
    links.copyInto(path);
    if (s_log.isDebugEnabled()) 
    {
       s_log.debug("RulesController :: getNavigatorPath => OUT");
    }
    return path;
  }





/**
 * Adds a link back to the component details page when the rule set view was reached from one of
 * the four source pages checked here and the stream type and name are cached. Apply, capture and
 * propagation each have their own URL, event and text; for another stream type the link is still
 * added, with a null destination and empty text.
 */
protected void addPreRulesPageLink(PageInfo pageInfo,
                                  Vector<Link> links)
{
     String ppage = (String)getCachedObject(pageInfo, "sourcePage");
     String ruleName = (String)getCachedObject(pageInfo, "ruleName");
     String streamName = (String)getCachedObject(pageInfo, "streamName");
     String streamType = (String)getCachedObject(pageInfo, "streamType");
     String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
     String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
      if(ppage!=null && links!=null)
       {
         if(ppage.equals("viewDetails") ||ppage.equals("captureMain")||
            ppage.equals("applyMain")||ppage.equals("propagateMain"))
          {
               String newURL = null;
               Link link = null;
               if(streamType!=null && streamName!=null)
                {
                 HttpServletRequest request = pageInfo.getServletRequest();
                 String target = request.getParameter("target");
                 String type =  request.getParameter("type");
                 
                 Hashtable hash = new Hashtable();
                 hash.put("target", target);
                 hash.put("type", type);
                 String msg = "";
                 if(streamType.equalsIgnoreCase("apply"))
                  {
                  hash.put("event", "applyDetails");
                  hash.put("applyName", streamName);
                  newURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);
                  ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(),
                                                               NLSUtil.getClientLocale(request));
                  msg = rb.getString("VIEW_DETAILS");
                  }
                 else if(streamType.equalsIgnoreCase("capture"))
                  {
                   hash.put("captureName", streamName);
                   hash.put("event", "viewCaptureDetails");
                   newURL = URLUtil.getURL("/console/database/dist/streams/capture", hash);
                    ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                                               NLSUtil.getClientLocale(request));
                msg = rb.getString("VIEW_DETAILS");
                  }
                 else if(streamType.equalsIgnoreCase("propagation"))
                  {
                    hash.put("event", "viewDetails");
                    hash.put("propagateName", streamName);
                    newURL =  URLUtil.getURL("/console/database/dist/streams/propagate", hash);
                    ResourceBundle rb = ResourceBundle.getBundle(PropagateMsg.class.getName(),
                                                               NLSUtil.getClientLocale(request));
                    msg = rb.getString("VIEW_PROP_DETAILS");
                  }
                   link = new Link();
                   link.setName("ViewDetails");
                   link.setDestination(newURL);
                   link.setText(msg);
                   links.add(link);
               }
           }
         }
}


  /**
   * Adds the stream link, pointing to the apply, capture or propagation list when the cached
   * source page is one of those, and otherwise to the overview. The overview's displayLevel comes
   * from the request, then the session under target + "displayLevel", then componentLevel.
   */
  @Override
  protected void addStreamLink(PageInfo pageInfo, Vector links)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     String newURL = "/console/database/dist/streams/streamsOverview";
     String ppage = (String)getCachedObject(pageInfo, "sourcePage");
     Hashtable hash = new Hashtable();
     hash.put("target", target);
     hash.put("type", type);
     if(ppage!=null && links!=null)
      {
       if(ppage.equals("applyMain"))
        {
              hash.put("event", "applyMain");
              newURL = URLUtil.getURL("/console/database/dist/streams/apply", hash); 
        }
        else if(ppage.equals("captureMain"))
         {
              hash.put("event", "captureMain");
              newURL = URLUtil.getURL("/console/database/dist/streams/capture", hash); 
         }
        else if(ppage.equals("propagateMain"))
         {
              hash.put("event", "propagateMain");
              newURL = URLUtil.getURL("/console/database/dist/streams/propagate", hash); 
         }
        else
         {
             String displayLevel = request.getParameter("displayLevel");
             if(displayLevel == null || displayLevel.trim().equals(""))
              {
               displayLevel = (String)request.getSession().getAttribute(target+"displayLevel");
                if(displayLevel==null || displayLevel.trim().equals("") )
                {
                 displayLevel = "componentLevel";
                }
              }
              hash.put("event", "showComponents");
              hash.put("displayLevel", displayLevel);
             newURL = URLUtil.getURL("/console/database/dist/streams/streamsOverview", hash); 
          }
      }
      else
      {
            String displayLevel = request.getParameter("displayLevel");
            if(displayLevel == null || displayLevel.trim().equals(""))
             {
              displayLevel = (String)request.getSession().getAttribute(target+"displayLevel");
                if(displayLevel==null || displayLevel.trim().equals("") )
                {
                 displayLevel = "componentLevel";
                }
             }
             hash.put("event", "showComponents");
             hash.put("displayLevel", displayLevel);
             newURL = URLUtil.getURL("/console/database/dist/streams/streamsOverview", hash); 
      }
      // The link goes in through DBObjectLinkFactory with the default streams header as its text.
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Streams", newURL, null, null,
                                  getDefaultStreamsHeader(pageInfo));

  }


  /**
   * Adds the rules breadcrumbs for the current page after any link from addPreRulesPageLink. The
   * view page gets one link with no destination. Sub-pages get a link back to the rule set view
   * plus a final link for the page itself, and transformation pages add a link back to the
   * edit-rule page between them.
   */
  private void addRulesLink(PageInfo pageInfo, Vector<Link> links)
  {
     String pageName = pageInfo.getFileName();
     String streamName = (String)getCachedObject(pageInfo, "streamName");
     String streamType = (String)getCachedObject(pageInfo, "streamType");
     String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
     String ruleName = (String)getCachedObject(pageInfo, "ruleName");
     String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
     String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
     String ruleType = (String)getCachedObject(pageInfo, "ruleType");
     if(pageName.equals("/database/dist/streams/rules/viewRuleSet"))
       {
              //link with direction ""
            addPreRulesPageLink(pageInfo,links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination("");
              link.setText(getTitle(pageInfo));
              links.add(link);            
     }
   else if(pageName.equals("/database/dist/streams/rules/createRule"))
      {
         // link with direction rules.
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     addPreRulesPageLink(pageInfo,links);
     Hashtable hash = new Hashtable();
     hash.put("target", target);
     hash.put("type", type);
     // The back link carries the stream values so viewRuleSet reloads the same rule set; Hashtable
     // rejects null values, so they must be cached.
     hash.put("event", VIEW_RULE_SET);
     hash.put("rule_type", ruleSetType);
     hash.put("stream_type", streamType);
     hash.put("stream_name", streamName);
     String newURL = URLUtil.getURL("/console/database/dist/streams/rules", hash);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getCreateTitle(pageInfo));
              links.add(link);
              links.add(link1);
          }
    else if(pageName.equals("/database/dist/streams/rules/editRule"))
       {

       
         // link with direction rules.
             addPreRulesPageLink(pageInfo,links);
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     Hashtable has = new Hashtable();
     has.put("event", VIEW_RULE_SET);
     has.put("target", target);
     has.put("type", type);
     if(ruleSetType != null)
       {
      has.put("rule_type", ruleSetType);
       }
      if(streamType != null)
       {
    has.put("stream_type", streamType);
    }
    if(streamName != null)
      {
     has.put("stream_name", streamName);
    }
     String newURL = URLUtil.getURL("/console/database/dist/streams/rules", has);
             
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Edit Rules");
              link1.setDestination("");
              link1.setText(getCreateTitle(pageInfo));
              links.add(link);
              links.add(link1);
            }
    else if(pageName.equals("/database/dist/streams/rules/addColumn") ||
             pageName.equals("/database/dist/streams/rules/keepColumn") ||
             pageName.equals("/database/dist/streams/rules/deleteColumn") ||
             pageName.equals("/database/dist/streams/rules/renameColumn") ||
             pageName.equals("/database/dist/streams/rules/renameSchema") ||
             pageName.equals("/database/dist/streams/rules/renameTable"))
      {
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     // The target and type are encoded. A missing parameter appears as the text "null" in the
     // query.
     String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type) ;
     addPreRulesPageLink(pageInfo,links);

         // link with direction rules.
        
               Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
              MessageFormat msgFmt = new MessageFormat(rb.getString("MANAGE_RULE_SET_FOR"));
              Object[] args = {streamName};

              link.setText(msgFmt.format(args));
              
             Hashtable hash = new Hashtable();
             // Edit link values come from the cache, and Hashtable rejects null, so a missing rule
             // name, owner, rule set or type makes put throw; target and type are added only when
             // present.
             hash.put("ruleName", ruleName);
             hash.put("ownerName", ruleSetOwner);
             hash.put("ruleSet", ruleSetName);
             hash.put("ruleSetType", ruleSetType);
             hash.put("event", "editRule");
             if(target!=null)
              hash.put("target",target);
             if(type!=null)
              hash.put("type",type);
             String baseURL = "/console/database/dist/streams/rules";
             String newURL2 = URLUtil.getURL(request.getContextPath()+baseURL, hash);
              Link link1 = new Link();
              link1.setName("Edit Rules");
              link1.setDestination(newURL2);
              link1.setText(getTitle(pageInfo));
              Link link2 = new Link();
              link2.setName("Transformations");
              link2.setDestination("");
              link2.setText(getCreateTitle(pageInfo));
              links.add(link);
              links.add(link1);
              links.add(link2);
            }
    else if(pageName.equals("/database/dist/streams/rules/createUserRule"))
      {
         // link with direction rules.
            addPreRulesPageLink(pageInfo,links);
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getCreateTitle(pageInfo));
              links.add(link);
              links.add(link1);
            }
      else if(pageName.equals("/database/dist/streams/rules/addRule"))
      {
         // link with direction rules.
            addPreRulesPageLink(pageInfo,links);
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getAddTitle(pageInfo));
              links.add(link);
              links.add(link1);
            }

            else if(pageName.equals("/database/dist/streams/rules/schemaRule"))
              {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
             String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type);
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));
              links.add(link);
              links.add(link1);
               }

              else if(pageName.equals("/database/dist/streams/rules/tableRule"))
                 {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
               String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type);
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));
              links.add(link);
              links.add(link1);
                  }

              else if(pageName.equals("/database/dist/streams/rules/subsetRule"))
                  {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
              String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type);
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));
              links.add(link);
              links.add(link1);
                  }

              else if(pageName.equals("/database/dist/streams/rules/messageRule"))
                     {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
               String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type);
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));

              links.add(link);
              links.add(link1);
                        }

             else  if(pageName.equals("/database/dist/streams/rules/messagePropRule"))
                   {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
               String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type);
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));
              links.add(link);
              links.add(link1);
                    }
  }


/**
 * Builds create title + ": " + type title for the selection pages, e.g. the schema page gives the
 * CREATE_RULE text, ": " and the SCHEMA_RULE text; other pages get an empty string.
 */
private String getNextLevelTitle(PageInfo pageInfo)
{
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = pageInfo.getFileName();
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
   
    if(pageName.equals("/database/dist/streams/rules/schemaRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("SCHEMA_RULE");
    if(pageName.equals("/database/dist/streams/rules/messageRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("MESG_RULE");

    if(pageName.equals("/database/dist/streams/rules/messagePropRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("MESG_PROP_RULE");
    if(pageName.equals("/database/dist/streams/rules/tableRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("TABLE_RULE");
    if(pageName.equals("/database/dist/streams/rules/subsetRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("SUBSET_RULE");
    return "";
}


private String getAddTitle(PageInfo pageInfo)
{
     HttpServletRequest request = pageInfo.getServletRequest();
     
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
     
     return rb.getString("ADD_RULES");
     
     }



/**
 * Create title for both create pages, edit title for the edit page, empty string otherwise.
 */
private String getCreateTitle(PageInfo pageInfo)
{
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = pageInfo.getFileName();
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
     if(pageName.equals("/database/dist/streams/rules/createRule") ||
        pageName.equals("/database/dist/streams/rules/createUserRule"))
        return rb.getString("CREATE_RULE");
     if(pageName.equals("/database/dist/streams/rules/editRule"))
       return rb.getString("EDIT_RULE");
    return "";
}



  /**
   * The view, add, create, selection and edit pages all use MANAGE_RULE_SET_FOR with the cached
   * stream name as {0}; transformation pages use EDIT_RULE followed by the cached quoted rule name
   * when there is one; other pages get null.
   */
  private String getTitle(PageInfo pageInfo)
 {
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = pageInfo.getFileName();
     String ruleSetType = request.getParameter("ruleSetType");
     String streamName = (String)getCachedObject(pageInfo, "streamName");
     String streamType = (String)getCachedObject(pageInfo, "streamType");
     String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
     String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
     String ruleName = (String)getCachedObject(pageInfo, "ruleName");
     
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));

    if(pageName.equals("/database/dist/streams/rules/viewRuleSet") ||
        pageName.equals("/database/dist/streams/rules/addRule") ||
        pageName.equals("/database/dist/streams/rules/createUserRule"))
          {
             MessageFormat msgFmt = new MessageFormat(rb.getString("MANAGE_RULE_SET_FOR"));
             Object[]args = {streamName};
             return msgFmt.format(args);
           }

    else if(pageName.equals("/database/dist/streams/rules/createRule") ||
             pageName.equals("/database/dist/streams/rules/schemaRule") ||
             pageName.equals("/database/dist/streams/rules/messageRule") ||
             pageName.equals("/database/dist/streams/rules/messagePropRule") ||
             pageName.equals("/database/dist/streams/rules/tableRule") ||
             pageName.equals("/database/dist/streams/rules/subsetRule") ||
             pageName.equals("/database/dist/streams/rules/editRule"))
              {
             MessageFormat msgFmt = new MessageFormat(rb.getString("MANAGE_RULE_SET_FOR"));
             Object[]args = {streamName};
             return msgFmt.format(args);
              }
    else if(pageName.equals("/database/dist/streams/rules/addColumn") ||
             pageName.equals("/database/dist/streams/rules/keepColumn") ||
             pageName.equals("/database/dist/streams/rules/deleteColumn") ||
             pageName.equals("/database/dist/streams/rules/renameColumn") ||
             pageName.equals("/database/dist/streams/rules/renameSchema") ||
             pageName.equals("/database/dist/streams/rules/renameTable"))
      {
          if(ruleName==null)
          {
              return rb.getString("EDIT_RULE");
          }
          else
          {
            return rb.getString("EDIT_RULE")+": "+ruleName;
          }

      }



  return null;
  }


  /**
   * One list per database user, cached under "schemaListBean" plus the user name; it is filled
   * from the database only when first created, and later by onSearchSchema.
   */
  private SchemaList getSchemaList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SchemaList list = (SchemaList)getCachedObject(pageInfo,
                                                  "schemaListBean" + 
                                                  getDBUsername(pageInfo));
    if (list == null) {
      // Populated from the server only when not yet cached for this user.
      list = new SchemaList();    
      list.populate(getEMConnection(pageInfo));

      setCachedObject(pageInfo,
                      "schemaListBean" + getDBUsername(pageInfo), list);
    }
    list.setLocale(NLSUtil.getClientLocale(request));
    return list;
  }


  /**
   * Unlike the schema list, a new table list starts empty and is filled only by onSearchTable.
   */
  private TableList getTableList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TableList list =
        (TableList)getCachedObject(pageInfo,
                                   "tableListBean" +
                                   getDBUsername(pageInfo));
    if (list == null)
    {
      list = new TableList();
      
      setCachedObject(pageInfo, "tableListBean" +
                      getDBUsername(pageInfo), list);
    }
    list.setLocale(NLSUtil.getClientLocale(request));
    return list;
  }


  private String getDBUsername(PageInfo pageInfo)
  {
    return getCurrentLoggedInDBUserName(pageInfo);
  }


  /**
   * Per-user subset list, filled by onSearchTable and dropped by onCancelSubsetRule.
   */
  private SubsetList getSubsetList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SubsetList list = (SubsetList)getCachedObject(pageInfo,
                                                  "subsetListBean" + 
                                                  getDBUsername(pageInfo));
    if (list == null)
    {

      list = new SubsetList();

      setCachedObject(pageInfo, "subsetListBean" + getDBUsername(pageInfo), list);
    }
    list.setLocale(NLSUtil.getClientLocale(request));
    return list;
  }

  
  /**
   * Per-user rule list, filled by onSearchRules and dropped by onCancelAddRule.
   */
  private RuleList getRuleList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
   
    RuleList list = (RuleList)getCachedObject(pageInfo, "ruleListBean" + 
                                              getDBUsername(pageInfo));
   
    if (list == null)
    {
      list = new RuleList();
      setCachedObject(pageInfo, "ruleListBean" + getDBUsername(pageInfo), list);
    }  
    
    list.setLocale(NLSUtil.getClientLocale(request));
    return list;
  }


  /**
   * Returns the multiple-selection list for the selection page named in the request and publishes
   * its data set name; these names match those read back with ServletRequestDataSet in the OK
   * handlers, e.g. tablesList in onOkTableRule. Other or missing pages get null.
   */
  public Object getUIXDataSource(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    if (pageName == null)
      return null;

    if (pageName.equals("/database/dist/streams/rules/schemaRule")) 
    {
      setReqAttribute(request, "mulitipleselectionUIDS",
                           "true");
      setReqAttribute(request, "uixDSName",
                           "schemasList");
      return getSchemaList(pageInfo);
    }
    
    
    if (pageName.equals("/database/dist/streams/rules/tableRule")) 
    {
      setReqAttribute(request, "mulitipleselectionUIDS",
                           "true");
      setReqAttribute(request, "uixDSName",
                           "tablesList");     
      return getTableList(pageInfo);
    }
    
    if (pageName.equals("/database/dist/streams/rules/subsetRule"))
    {
      setReqAttribute(request, "mulitipleselectionUIDS",
                           "true");
      setReqAttribute(request, "uixDSName",
                           "subsetList");
      return getSubsetList(pageInfo);
    }
    
    if (pageName.equals("/database/dist/streams/rules/addRule")) 
    {
      setReqAttribute(request, "mulitipleselectionUIDS",
                           "true");
      setReqAttribute(request, "uixDSName",
                           "rulesList");
      return getRuleList(pageInfo);
    }
     
    return null;
  }

  
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;
    // Maps each rules page to its help topic; all transformation pages share one topic, and other
    // pages use the parent's.
    if (pageName.equals("/database/dist/streams/rules/viewRuleSet"))
    {
       topic = "strms_cs_rule_set_manage";
    }    
    else if (pageName.equals("/database/dist/streams/rules/schemaRule")) 
    {
      topic = "strms_cs_schema_rule";
    }
    else if (pageName.equals("/database/dist/streams/rules/tableRule"))
    {
      topic = "strms_cs_table_rule";
    }    
    else if (pageName.equals("/database/dist/streams/rules/subsetRule")) 
    {
      topic = "strms_cs_subset_rule";
    }            
    else if (pageName.equals("/database/dist/streams/rules/messageRule")) 
    {
      topic = "strms_cs_message_rule";
    }    
    else if (pageName.equals("/database/dist/streams/rules/messagePropRule"))
    {
      topic = "strms_cs_message_prop_rule";
    }    
    else if (pageName.equals("/database/dist/streams/rules/createRule")) 
    {
      topic = "strms_cs_rule_create_sys";
    }    
    else if (pageName.equals("/database/dist/streams/rules/createUserRule")) 
    {
      topic = "strms_cs_rule_create_user";
    }    
    else if (pageName.equals("/database/dist/streams/rules/addRule")) 
    {
      topic = "strms_cs_rule_add";
    }    
    else if (pageName.equals("/database/dist/streams/rules/editRule")) 
    {
      topic = "strms_cs_rule_edit";
    }    
    else if (pageName.equals("/database/dist/streams/rules/addColumn") || pageName.equals("/database/dist/streams/rules/keepColumn") || 
             pageName.equals("/database/dist/streams/rules/deleteColumn") || pageName.equals("/database/dist/streams/rules/renameColumn") ||
             pageName.equals("/database/dist/streams/rules/renameSchema") ||pageName.equals("/database/dist/streams/rules/renameTable"))
    {
      topic = "strms_cs_rule_add_trans";
    }    
    else if (pageName.equals("/database/dist/streams/rules/removeConf"))
    {
      topic = "strms_cs_rule_remove_confirm";
    }    
    else if (pageName.equals("/database/dist/streams/rules/deleteConf"))
    {
      topic = "strms_cs_rule_delete_confirm";
    }   
    else
    {
      topic = super.getHelpTopic(pageInfo);
    }
    return topic;
  }


  public PageForward handleEvent(PageInfo pageInfo) throws ServletException,
                                                           IOException
  {

    // Runs the parent's handling first; if validateFileNameState then fails, the parent's result
    // is discarded and the user is forwarded to the database home page with a timeout message,
    // keeping the target and type parameters.
    PageForward p = super.handleEvent(pageInfo);
    String pname = pageInfo.getFileName();

    String forwardURL = "";
    // Checks that the object the user is currently viewing
    // has not been deleted/altered by another user
    if (!validateFileNameState(pname, pageInfo))
    {
      HashMap<String, String> forwardMap = new HashMap<String, String>();
      ResourceBundle rb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(), 
                          pageInfo.getServletRequest());

      forwardMap.put("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
      //Forward the user to the Database Homepage page, which is the default page
      forwardMap.put("event", "doLoad");
      forwardMap.put("ctxType", "Databases");
      forwardURL = 
          LinkingUtil.getHomepageURL(pageInfo.getServletRequest(), URLUtil.encode(pageInfo.getServletRequest().getParameter("type")), 
                                                        forwardMap);
      return new PageForward(ParamUtil.appendParams(forwardURL, "target, type", 
                                                    pageInfo.getServletRequest()), 
                             true);
    }
    return p;
  }

  
  public Hashtable<String, String> onSubmitForm(PageInfo pageInfo)
  {

    // On the subset page, copies the condition typed in each visible row into column 2 of the
    // cached subset list and returns no errors; other pages use the parent's handling. The visible
    // row count comes from subsetList.length, default 5, and the 1-based start index maps rows:
    // with start index 11, visible row 2 is stored at list row 10 + 2 = 12.
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName =
      request.getParameter("pageName");
    Hashtable<String, String> errors = new Hashtable<String, String>();
    // Without a pageName parameter, the rendered file name decides.
    if (pageName == null)
    {
      pageName = pageInfo.getFileName();
    }

    if (pageName.equals("/database/dist/streams/rules/subsetRule"))
    {
      SubsetList subsetList = getSubsetList(pageInfo);
      String lengthStr = "subsetList.length";
      String lengthValue = request.getParameter(lengthStr);
      int numRows = 5;
      if (lengthValue != null)
      {
        // A non-numeric length throws NumberFormatException.
        numRows = (Integer.valueOf(lengthValue)).intValue();
      }
      int startIndex = subsetList.getStartIndex() - 1;
      int rowCount = subsetList.getRowCount();
      for (int i = 0; i < numRows; i++)
      {
        String paramValue =
          request.getParameter("subsetList:subsetCond:" + i);
        int rowIndex = i + startIndex;
        /* Store a parameter value only if the cursor is valid and the parameter 
         * value is not empty. Otherwise keep the original content of that row 
         * cursor in the cache.
         */
        if ((rowIndex < rowCount) && (paramValue != null) && 
            !paramValue.equals(""))
        {
          // Empty values are skipped so rows keep their earlier text, and rows past the end of the
          // list are ignored.
          subsetList.putDataAt(rowIndex, 2, paramValue);
        }
      }
      return errors;
    }
    return super.onSubmitForm(pageInfo);
  }


  /**
   * Binds request parameters onto the bean for the posted page: the transformation bean on
   * transformation pages, otherwise the RuleSet bean, with check-box names passed to the binder
   * when given. Binding errors are returned before validation; a bean implementing Validation is
   * then validated and, on errors, titleText and mainText are added. Returns null only when no
   * bean is found.
   */
  protected Hashtable<String, String> onSubmitForm(PageInfo pageInfo, 
                                                   Vector checkboxNames)
  {
    HttpServletRequest request = pageInfo.getServletRequest();


    String pageName =
      request.getParameter("pageName");
    Object bean = getBean(pageInfo, pageName);
    if (s_log.isDebugEnabled()) s_log.debug("+++++$$$$$ RulesController.onSubmitForm(): bean: "+bean);
    if (bean == null)
    {
      return null;
    }
    Hashtable<String, String> errors = new Hashtable<String, String>();
    if(null != checkboxNames)
    {
    if (s_log.isDebugEnabled()) s_log.debug("+++++$$$$$ RulesController.onSubmitForm(): CHECKBOX != NULL ==>SETTING VALUES TO THE BEAN: "+bean);
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else
    {
    if (s_log.isDebugEnabled()) s_log.debug("+++++$$$$$ RulesController.onSubmitForm(): CHECKBOX == NULL ==>SETTING VALUES TO THE BEAN: "+bean);
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }


    if (errors != null && !errors.isEmpty())
      return errors;

    if (bean instanceof Validation)
    {
      ((Validation)bean).validate(errors);
      
      if (errors != null && !errors.isEmpty())
      {
        ResourceBundle rb = 
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
      }
    }

    return errors;
  }

  

  /**
   * Transformation pages bind to the declarative transformation bean; a missing page name or any
   * other page uses the RuleSet bean.
   */
  private Object getBean(PageInfo pageInfo, String pageName)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = null;

    if (s_log.isDebugEnabled()) s_log.debug(
                            "++++++ #####RulesController:getBean(pageInfo, pageName : "+pageName);
    if (pageName == null)
    {
      bean = getBean(pageInfo);
    }
    else if (pageName.equals("/database/dist/streams/rules/addColumn") || 
             pageName.equals("/database/dist/streams/rules/keepColumn") || 
             pageName.equals("/database/dist/streams/rules/deleteColumn") || 
             pageName.equals("/database/dist/streams/rules/renameColumn") ||
             pageName.equals("/database/dist/streams/rules/renameSchema") ||
             pageName.equals("/database/dist/streams/rules/renameTable")) 
    {   
      bean = getDeclarativeTransformBean(pageInfo);
    }  
    else
    {
      bean = getBean(pageInfo);
    }

    return bean;
  }

  
  /**
   * Returns the cached transformation bean, or builds one from the rule_name parameter when none
   * is cached. rule_name must be a quoted owner and name: for "HR"."R1" the dot is at index 4,
   * giving owner substring(1, 3) = HR and name substring(6, 8) = R1. With no cached bean and no
   * rule_name it returns null.
   */
  private DeclarativeTransBean getDeclarativeTransformBean(PageInfo pageInfo)
  {  
    HttpServletRequest request = pageInfo.getServletRequest();
    DeclarativeTransBean declarativeTransBean = 
      (DeclarativeTransBean)getCachedObject(pageInfo, "declarativeTransBean");  
    
    String ruleSetType = request.getParameter("ruleSetType");
    String ruleName = request.getParameter("ruleName");
    
    String streamName = (String) getCachedObject(pageInfo, "streamName");
    String streamType = (String) getCachedObject(pageInfo, "streamType");   
    String ruleSetName = (String) getCachedObject(pageInfo, "ruleSetName");   
    String ruleSetOwner = (String) getCachedObject(pageInfo, "ruleSetOwner");
    
    if (declarativeTransBean == null)
    {
      
      String ruleName1 = request.getParameter("rule_name");
      String data[] = new String[2];
      if (ruleName1 != null)
      {
        // Strips the quotes around the owner and name parts of the qualified rule name
        int index = ruleName1.indexOf(".");
        data[0] = ruleName1.substring(1, index-1);     
        data[1] = ruleName1.substring(index+2, ruleName1.length()-1);
        
        declarativeTransBean = new DeclarativeTransBean(data[0], data[1]);
          
        // The new bean is cached at once, so later calls in the same flow get the same instance.
        setCachedObject(pageInfo, "declarativeTransBean", declarativeTransBean);
       }
    }
    return declarativeTransBean; 
  }

  
  /**
   * Header for transformation pages: ADD_TRANSFORMATION while the bean is being created,
   * EDIT_TRANSFORMATION once onEditDeclarativeTransformation has cleared isCreating, then the
   * label for the page's type, e.g. editing on the rename-table page gives the edit text, ": " and
   * the RENAME_TABLE text.
   */
  private String getHeader(PageInfo pageInfo)
  {   
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();  
    String header = null;
    ResourceBundle rulesRB =
      NLSUtil.getBundle(RulesMsg.class.getName(), request);  
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
                                                 NLSUtil.getClientLocale(pageInfo.getServletRequest()));    
 
    DeclarativeTransBean declarativeTransBean = getDeclarativeTransformBean(pageInfo);
    
    if (pageName != null)
    {      
      if (declarativeTransBean.isCreating())
        header = rulesRB.getString("ADD_TRANSFORMATION") + ": ";
      else
         header = rulesRB.getString("EDIT_TRANSFORMATION") + ": ";
      
      if (pageName.equals("/database/dist/streams/rules/addColumn"))        
        header = header + rulesRB.getString("ADD_COLUMN");        
      else if (pageName.equals("/database/dist/streams/rules/keepColumn"))         
        header = header + rulesRB.getString("KEEP_COLUMN");      
      else if (pageName.equals("/database/dist/streams/rules/deleteColumn"))
        header = header + rulesRB.getString("DELETE_COLUMN");
      else if (pageName.equals("/database/dist/streams/rules/renameColumn"))
        header = header + rulesRB.getString("RENAME_COLUMN");
      else if (pageName.equals("/database/dist/streams/rules/renameSchema"))
        header = header + rulesRB.getString("RENAME_SCHEMA");
      else if (pageName.equals("/database/dist/streams/rules/renameTable"))
         header = header + rulesRB.getString("RENAME_TABLE");
    }    
    return header;
  }

   
  
  /**
   * One transformation list per page cache, created with the current connection on first use.
   */
  private DeclarativeTransList getDeclarativeTransList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DeclarativeTransList decTransList = (DeclarativeTransList) 
    getCachedObject(pageInfo, "declarativeTransListBean");
    
    if (decTransList == null)
    {
      decTransList = new DeclarativeTransList(getEMConnection(pageInfo));     
      setCachedObject(pageInfo, "declarativeTransListBean", 
                      decTransList);
    }       
     if (s_log.isDebugEnabled()) s_log.debug("RulesController:getDeclarativeTransList():OUT: decTransList: "+
                      decTransList);
    return decTransList;
  }

  
  
  
  /**
   * Joins the four values with underscores, e.g. t1, ty, capture and C1 give
   * t1_ty_capture_C1_purpose; a null part appears as the text null.
   */
  private String getPurposeCacheKey(String target, String type, String stype, String sname)
  {
    // The key is built from the target and type arguments passed by the caller.
    return target + "_" + type + "_" + stype + "_" + sname + "_purpose";
  }

  
  
  /**
   * Picks the command handler from the purpose and also stores it in the handler field. The
   * purpose comes from the request with + turned into spaces, else from the purpose cache for this
   * target, type and stream. The first pair of purposes gives XStreamRulesCommandHandler, the
   * second pair gives GGXStreamRulesCommandHandler, and any other or missing purpose gives
   * RulesCommandHandler.
   */
  protected RulesCommandHandler getRulesCommandHandler(PageInfo pageInfo)      
  {  
      HttpServletRequest request = pageInfo.getServletRequest();

      String stype = request.getParameter("stream_type");
      String sname = request.getParameter("stream_name");
      String otype = request.getParameter("type");
      String otarget = request.getParameter("target");
      String purpose = getReqParameter(request, "purpose");
      
      // Blank stream parameters fall back to the cached stream, so the cache key matches the one
      // onViewRuleSet wrote.
      if (stype == null || stype.trim().equals("")) {
        stype = (String) getCachedObject(pageInfo, "streamType");
      }
      
      if (sname == null || sname.trim().equals("")) {
        sname = (String) getCachedObject(pageInfo, "streamName");
      }            
      if(null != purpose)
      {
        if (purpose.indexOf("+") != -1) 
        {
          purpose = purpose.replace("+", " ");
        }
      }
      
      if (purpose == null || purpose.trim().equals("")) {
        String purposeCacheKey = getPurposeCacheKey(otarget, otype, stype, sname);
        purpose = (String) getCachedObject(pageInfo, purposeCacheKey);
      }      

      if ((purpose != null) && (!purpose.trim().equalsIgnoreCase(""))) 
      {
        // The purpose is trimmed before the comparisons, which ignore case.
        purpose = purpose.trim();
        if (purpose.equalsIgnoreCase("Xstream Out")
            || purpose.equalsIgnoreCase("Xstream In")) 
        {
          handler = XStreamRulesCommandHandler.getInstance();
        } 
        else if (purpose.equalsIgnoreCase("GoldenGate Capture")
            || purpose.equalsIgnoreCase("GoldenGate Apply"))
        {
          handler = GGXStreamRulesCommandHandler.getInstance();
        }
        else 
        {
          handler = RulesCommandHandler.getInstance();
        }
      }
      else 
      {
        handler = RulesCommandHandler.getInstance();
      }
      return handler;
   }
}
