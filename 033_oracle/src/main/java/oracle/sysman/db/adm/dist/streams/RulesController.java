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

/**
 * Controller for the Streams rule pages: searching, creating, editing and
 * removing rules and declarative transformations.
 */
public class RulesController extends StreamsController
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams"); 
	
	/**
	 * Controller state is held in instance fields, so values such as the handler carry over from
	 * one event to the next.
	 */
	String ctxType = null;
	String otype = null;
	String otarget = null;
	RulesCommandHandler handler = null;	
	String instanceName = null;
	String newRuleType = null;
	String newUDC = null;
	boolean newDMLChanges = false;
	boolean newDDLChanges = false;
	boolean newGlobal     = false;
	boolean newSchema     = false;
	boolean newTable      = false;
	boolean newSubset     = false;
	boolean newMesg       = false;
	boolean newMesgProp   = false;
	boolean isDMLSelected = true;
	boolean isDDLSelected = false;
	
	private static final String baseURL = "database/dist/streams/rules";
	public static final String PAGE_FORWARD_ATTR    = "fwdRqd";
	
	public final static String SCHEMA_LIST_BEAN      = "schemaListBean";
	public final static String TABLE_LIST_BEAN       = "tableListBean";
	public final static String SUBSET_LIST_BEAN      = "subsetListBean";
	public final static String RULE_LIST_BEAN        = "ruleListBean";
	public final static String DECLARATIVE_TRANSFORMATION_BEAN   = "declarativeTransBean";
	public final static String DECLARATIVE_TRANSLIST_BEAN        = "declarativeTransListBean";

	//Pages
	public static final String RULE_SET_PAGE      = "/" + baseURL + "/viewRuleSet";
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
	private static String MESSAGE_CLICKED  = "messageClicked";
	private static String MESSAGE_P_CLICKED  = "messagePropClicked";
	private static String SUBSET_CLICKED  = "subsetClicked";
	private static String GLOBAL_CLICKED  = "globalClicked";
	private static String SCHEMA_CLICKED  = "schemaClicked";
	private static String TABLE_CLICKED   = "tableClicked";
	private static String POSITIVE_RULE_CLICKED = "posRuleClicked";
	private static String NEGATIVE_RULE_CLICKED = "negRuleClicked";
	
   
	private static String ADD_DECLARATIVE_TRANSFORMATION = "addDecTransformation";
	private static String CANCEL_ADD_DECTRANS = "cancelAddDecTransformation";
	private static String EDIT_DECLARATIVE_TRANSFORMATION = "editDeclTrans";
	private static String DELETE_DECLARATIVE_TRANSFORMATION = "deleteDeclTrans";
	
	
	protected String onEvent (String event, PageInfo pageInfo) throws ServletException, IOException
	{  
		if (s_log.isDebugEnabled()) 
			s_log.debug("RulesController :: onEvent => IN");
		
		  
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
			return EDIT_RULE_PAGE;
		}else if(event.equals(EDIT_DECLARATIVE_TRANSFORMATION)){
			return onEditDeclarativeTransformation(pageInfo);
		}else if(event.equals(DELETE_DECLARATIVE_TRANSFORMATION)){
			return onDeleteDeclarativeTransformation(pageInfo);
		}else if(event.equals("action")){
			
			//Resetting cached object for adding new rules
			onSubmitForm(pageInfo,null);
			
			// The cached transformation bean is removed before it is fetched again so each
			// "action" event starts from a fresh bean marked as a new ADD operation, not one left
			// over from an earlier edit.
			removeCachedObject(pageInfo , DECLARATIVE_TRANSFORMATION_BEAN);
			DeclarativeTransBean bean = getDeclarativeTransformBean(pageInfo);
			bean.setOperation("ADD");
			bean.setIsNew(true);

			HttpServletRequest request = pageInfo.getServletRequest();
			String choice = request.getParameter("actionType");
			String ruleName   = request.getParameter("rule_name");
			String condition   = request.getParameter("condition");
			String transFunction  = request.getParameter("trans");
			// A missing transformation function is stored as an empty string, so the handler never
			// receives null for it.
			if(transFunction == null){
				transFunction = "";
			}
			
			// The handler field is reassigned here on every "action" event, unlike the search
			// methods, which only create one when the field is still null.
			handler  = this.getRulesCommandHandler(pageInfo);
			handler.setRuleName(ruleName);
			handler.setRuleCondition(condition);
			handler.setTransformationFunction(transFunction);
		
			if (s_log.isDebugEnabled())
				s_log.debug("####### RulesController :: onEvent => event: " + event + " choice: " +choice  +
						" DTBean: " + bean );
		

		// A missing or blank action type falls back to the add column page without setting a
		// declarative type on the bean.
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
			super.onEvent(event,pageInfo);
    	}

		if (s_log.isDebugEnabled())
			s_log.debug("RulesController :: onEvent => OUT");
		// Events handled by the parent controller, and action types that match none of the known
		// choices, fall through to the rules main page.
		return goToRulesMainPage(pageInfo);
	}
	
	public String onCancelUserRule(PageInfo pageInfo){
		return goToRulesMainPage(pageInfo);
	}
	
	public String onCancelEditRule(PageInfo pageInfo){

		// The edit page keeps its rule under the "RULE_OBJ_DATA" key; dropping it on cancel stops
		// the next edit from opening with the abandoned rule's values.
		removeCachedObject(pageInfo, "RULE_OBJ_DATA");
		return goToRulesMainPage(pageInfo);
	}
	
	public String onCreateUserRule(PageInfo pageInfo) {
			return CREATE_USER_RULE_PAGE;
	}
	public String onSearchViewRules(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName     = request.getParameter("pageName");
		String searchOwner  = request.getParameter("ownerName");
		String ruleType     = request.getParameter("ruleType");
		String streamName    = (String)getCachedObject(pageInfo , "streamName");
		String streamType     = (String)getCachedObject(pageInfo , "streamType");
		String selectedRuleType = null;
		String selected = "all";
		int selType = -1;
		int orderBY = 4;
		boolean showAll = false;
		
		// Search only when both a rule type and a page name are given
		if(ruleType!=null && pageName!=null ){
			if(handler == null){
				handler = this.getRulesCommandHandler(pageInfo);	
			}

			String subsetSelected = request.getParameter("subsetType");

			if(subsetSelected != null && !subsetSelected.equals(""))
				setCachedObject(pageInfo,"ruleSetType", subsetSelected);
			
			String ruleSetName = request.getParameter("ruleSet");
			// An empty or missing rule set name becomes "%", a SQL LIKE wildcard matching every
			// rule set.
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
					// A name starting with a double or single quote is passed through as typed,
					// keeping its case; any other name is upper-cased to match how unquoted
					// identifiers are stored.
					if(!(searchOwner.startsWith("\"") || searchOwner.startsWith("'"))){
						searchOwner = searchOwner.toUpperCase();
					}
				}
				
				ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
	
				// Without the message bundle the localized rule type labels cannot be compared, so
				// the search stops and returns null.
				if (rb == null)
					return null;
					
				// The rule type from the request is compared with localized labels, so the values
				// sent by the page must come from the same bundle. selType picks the search kind
				// (0 schema, 1 global, 2 table) and orderBY the column to sort on; any other label
				// searches all types with selType left at -1.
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
				
				if(searchOwner != null){
					setCachedObject(pageInfo, "ruleOwner", searchOwner);
				}
	
				if (selectedRuleType != null){
					setCachedObject(pageInfo, "selectedRuleType", selectedRuleType);
				}
	
				// The subset value is passed on as received and may be null or empty, since only a
				// non-empty value is cached as "ruleSetType" above.
				data = handler.searchViewRules(conn, ruleSetName, searchOwner,subsetSelected, selType, showAll,streamType,streamName);
							
				// Get the updated data and display it
				RuleSet bean = (RuleSet)this.getBean(pageInfo);
				// Update the bean datasource with the new data
				if(bean != null){
					// The bean's data source is cleared and refilled in place, and the view goes
					// back to the first row so a short result is not shown from an old offset.
					// Sorting is then set on the column chosen above.
					RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
					RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
					ds.resetData();
					ds.setPageInfo(pageInfo);
					ds.populateData(data);
					uiDS.setIndexOfFirstVisibleRow(0);
					ds.setColumnSortingStatus(orderBY,2);
					ds.setPageInfo(pageInfo);
				}
				setReqAttribute(request, "ownerName", searchOwner);
				
			}catch(SQLException ex){
				if (s_log.isDebugEnabled())
					s_log.debug("RulesController : Exception getting rule names " + ex.toString());
				NLSUtil.getBundle(RulesMsg.class.getName(), request);
				setReqAttribute(request,"ERR", ex.toString());
				setReqAttribute(request,"displayError", "true");
			}
			// The page name comes from the request, so it is returned only when it matches one of
			// this controller's own rule pages; any other value yields null.
			return isRulesPage(pageName) ? pageName : null;
		}else{
			return null;
		}
	}
	
	public String onSearchRules(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String searchOwner = request.getParameter("ownerName");
		String ruleName  = request.getParameter("ruleName");
		// The rule set parameter is read but its value is not used by this search.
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
			// Rules are searched by owner and name only; a rule set type, when given, is just
			// cached for the page.
			data = handler.getRules(conn, searchOwner ,ruleName);
			RuleList listBean = (RuleList)this.getRuleList(pageInfo);
			listBean.populate(data);
		}catch(SQLException ex){
			if (s_log.isDebugEnabled())
				s_log.debug("RulesController : Exception getting rule names " + ex.toString());
			NLSUtil.getBundle(RulesMsg.class.getName(), request);
			setReqAttribute(request, "ERR", ex.toString());
			setReqAttribute(request,"displayError", "true");
		}
		setReqAttribute(request, "ownerName", searchOwner);
		// The same page check applies here: a request-supplied page name outside the rule pages is
		// not used as a forward target.
		return isRulesPage(pageName) ? pageName : null;
	
	}
	
	public String onSearchTable(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String searchSchema = request.getParameter("schemaName");
		String tableName = request.getParameter("tableName");
		// The request has already been used by this point, so only the page name check here can
		// actually end the method.
		if ((request == null) || (pageName == null))
			return null;
			
		if(handler == null){
			handler = this.getRulesCommandHandler(pageInfo);	
		}
		Vector data = new Vector();
		EMConnection  conn = this.getEMConnection(pageInfo);
		try{
			data = handler.getTables(conn,searchSchema, tableName);
			if(searchSchema != null)
				setReqAttribute(request, "schmName", searchSchema);
			if(tableName != null)
				setReqAttribute(request, "tabName", tableName);
			// Results fill the table or subset list depending on which page asked; any other page
			// name leaves both lists untouched and still returns the table rule page.
			if(pageName.equals(TABLE_RULE_PAGE)){
				TableList listBean = (TableList)this.getTableList(pageInfo);
				listBean.populate(data);
				return TABLE_RULE_PAGE;
			}else if(pageName.equals(SUBSET_RULE_PAGE)){
				SubsetList listBean = (SubsetList)this.getSubsetList(pageInfo);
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
		return TABLE_RULE_PAGE;
	}

	/**
	 * Allow-list of the pages this controller may forward to by a page name taken from the
	 * request. A null name is rejected up front, and a match must be exact and case sensitive.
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
}
