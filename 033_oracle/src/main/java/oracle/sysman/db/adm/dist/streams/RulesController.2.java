package oracle.sysman.db.adm.dist.streams;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.streams.rules.RuleSet;
import oracle.sysman.emo.dist.streams.rules.RuleSetDataSource;
import oracle.sysman.emo.dist.streams.rules.RuleSetUIDataSource;
import oracle.sysman.emo.dist.streams.rules.RulesCommandHandler;
import oracle.sysman.emo.dist.streams.rules.SchemaList;

/**
 * Controller for the Streams rules pages.
 */
public class RulesController extends StreamsController
{
 /**
  * Shared by every method here. Debug output is built only when debug logging is enabled.
  */
 private static final Log4jLogger s_log  =
    Log4jLogger.getInstance("eml.streams");

 /**
  * Created lazily in onSearchSchema. onOkEditRule replaces it on every call. onOkUserRule uses
  * whatever instance is already here.
  */
 RulesCommandHandler handler= null;



 /**
  * The six rule-kind flags live on the controller, so they carry over between requests. After a
  * recognised rule_type, exactly one of them is true. If rule_type is absent or unrecognised, the
  * previous request's flags are kept.
  */
 boolean newGlobal = false;

 boolean newSchema = false;

 boolean newTable = false;

 boolean newSubset = false;

 boolean newMesg = false;

 boolean newMesgProp = false;
 
 /**
  * Defaults to DML ticked and DDL unticked. onHide and onShow reset both from the checkboxes, and
  * the subset and message rule kinds then force them off.
  */
 boolean isDMLSelected=true;
 
 boolean isDDLSelected=false;
 
 /**
  * Values of the "event" request parameter dispatched by handleClick.
  */
 private static String MESSAGE_CLICKED = "messageClicked";

 private static String MESSAGE_P_CLICKED = "messagePropClicked";
 
 private static String SUBSET_CLICKED = "subsetClicked";
 
 private static String GLOBAL_CLICKED = "globalClicked";
 
 private static String SCHEMA_CLICKED = "schemaClicked";
 
 private static String TABLE_CLICKED = "tableClicked";

 
 /**
  * SearchSchema implementation Method 
  * @param PageInfo pageInfo- page Info Object
  * @return String- jspPage name 
  * @see PageInfo
  */
 public String onSearchSchema(PageInfo pageInfo)
 {
  HttpServletRequest request = pageInfo.getServletRequest();
  // An empty or missing search string lists all schemas instead of searching.
  String searchString = (String)request.getParameter("schemaName");
  Vector data = null;
  if(handler == null)
    handler = getRulesCommandHandler(pageInfo);

  data = new Vector();
  //Added to search schema based on the string in database
  try
  {
   if(searchString != null && !searchString.equals(""))
   {
    // Schema names are matched in upper case, so "scott" searches for "SCOTT".
    data = handler.searchSchemas(getEMConnection(pageInfo),searchString.toUpperCase());
   }else
   {
    data = handler.getSchemas(getEMConnection(pageInfo));
   }

   // The list bean is repopulated only when the query succeeds. On SQLException it keeps its old
   // contents and the error is shown on the same page.
   SchemaList listBean = (SchemaList)getSchemaList(pageInfo);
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
  // onHide and onShow do the same work. They differ only in the ToShow attribute, which is false
  // here and true in onShow.
  HttpServletRequest request = pageInfo.getServletRequest();	
  String rule_type = request.getParameter("rule_type");
  String dmlChanges = request.getParameter("dml_changes");
  String ddlChanges =request.getParameter("ddl_changes");
  
  ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
  
  // A checkbox is sent only when ticked, so presence alone means selected, whatever its value.
  if(dmlChanges!=null)
   isDMLSelected=true;
  else
   isDMLSelected=false;

  if(ddlChanges!=null)
   isDDLSelected=true;
  else
   isDDLSelected=false;
  
  
  if(rule_type!=null)
  {
   // rule_type is compared with the localized label from RulesMsg. The submitted value must
   // therefore be the label in the client's locale, not a fixed key.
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

  setReqAttribute(request,"ToShow",Boolean.valueOf("false"));
  
  // Only the first true flag is rendered. The if-else chain keeps the page to a single rule kind.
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
    // Subset rules cannot carry DDL or user-defined conditions. DDL is forced off here even if the
    // box was ticked, and DML stays as submitted.
    setReqAttribute(request, "subset", new Boolean(true));
    setReqAttribute(request, "disableDDL", new Boolean(true));
    setReqAttribute(request, "disableUDC", new Boolean(true));
    isDDLSelected=false;
  }
  else if(newMesg)
  {
    // Message rules take neither DDL nor DML, so both are cleared regardless of the checkboxes.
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
  
  // Written after the rule-kind overrides, so the page sees the forced values, not the raw
  // checkbox state.
  setReqAttribute(request,"ddl_changes", new Boolean(isDDLSelected));
  setReqAttribute(request,"dml_changes", new Boolean(isDMLSelected));

  /* saving the rule set type */
  String ruleType = (String)getReqParameter(request, "ruleSetType");
  // A blank ruleSetType leaves the cached value alone rather than clearing it.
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
  HttpServletRequest request = pageInfo.getServletRequest();	
  String rule_type = request.getParameter("rule_type");
  String dmlChanges = request.getParameter("dml_changes");
  String ddlChanges =request.getParameter("ddl_changes");

  ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);

  // Same checkbox handling as onHide. See the comments there.
  if(dmlChanges!=null)
   isDMLSelected=true;
  else
   isDMLSelected=false;
  
  if(ddlChanges!=null)
   isDDLSelected=true;
  else
   isDDLSelected=false;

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

  // Set last, after the rule-kind attributes, so the create-rule page opens in its shown state.
  setReqAttribute(request,"ToShow", Boolean.valueOf("true"));

  
  /* saving the rule set type */
  String ruleType = (String)getReqParameter(request, "ruleSetType");
  if(ruleType!=null && !ruleType.trim().equals(""))
   setCachedObject (pageInfo, "ruleSetType", (Object) ruleType);
  
  
  return "/database/dist/streams/rules/createRule";

 }


 /**
  * Saves an edited rule condition and its transformation, then returns to the rules main page. An
  * empty condition keeps the user on the submitting page.
  */
 public String onOkEditRule(PageInfo pageInfo)
 {
  HttpServletRequest request = pageInfo.getServletRequest();	
  String ruleName = request.getParameter("rule_name");
  String condition= request.getParameter("condition");
  String transFunction =request.getParameter("trans");
  // A missing transformation counts as empty, so the comparison below and the add/remove choice
  // treat "no function" the same way.
  if( transFunction == null) transFunction = "";
  String condition_old = (String) request.getParameter("condition_old");
 	String transFunction_old = request.getParameter("trans_old");
  String streamName = (String)getCachedObject(pageInfo,"streamName");
  String streamType = (String)getCachedObject(pageInfo,"streamType");
  String ruleSetType =(String)getCachedObject(pageInfo,"ruleSetType");

  int result = -1;

  handler = getRulesCommandHandler(pageInfo);


  if(condition != null && !condition.equals(""))
  {
 	// If neither the condition, the transformation, nor the pending declarative-transformation
 	// lists changed, nothing is written to the database.
 	if(condition.equals(condition_old)&& transFunction.equals(transFunction_old) &&
       handler.getNewDecTransList().isEmpty() && handler.getNewDTListFromDB().isEmpty())
    {
     return goToRulesMainPage(pageInfo);
    }

   try{
 	
   result = handler.editRule(getEMConnection(pageInfo),ruleName,condition);

 	// The transformation step runs only when editRule returns 1. A non-empty function is validated
 	// and attached, and an empty one removes any existing transformation.
 	if(result==1){
		 if(transFunction != null && !transFunction.equals(""))
		 {
          if(!handler.isValidFunction(transFunction,getEMConnection(pageInfo)))
          {
           // An invalid function returns to the submitting page. The condition and function are
           // echoed back so the form refills, and the rule condition has already been saved by
           // editRule.
           Hashtable errors = new Hashtable();
  		   ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(),request);
  	       setErrorMessage(request, rb.getString("INVALID_FUNC"), "error",
  	                 rb.getString("ASSC_TRANS"), errors);
  	       setReqAttribute(request,"RULE_CONDITION",(String) condition);
	       setReqAttribute(request,"TRANS_FUNC",(String) transFunction);
           return request.getParameter("pageName");
          }
          result = handler.addTransformation(getEMConnection(pageInfo),transFunction,ruleName);
		 }
 		 else
 	     {
          result = handler.removeTransformation(getEMConnection(pageInfo),ruleName);
 		 }
 	}
		// Pending declarative-transformation changes are committed whatever result the steps above
		// returned.
		handler.commitDecTransChangesToDB(getEMConnection(pageInfo));
    // The rule set bean is refreshed only when the last step returned 0.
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
      // Element 2 of the vector from getRulesInRuleSet holds the rows shown in the rule set table.
      ds.populateData((Vector)rules.elementAt(2));

      ds.setPageInfo(pageInfo);
      setCachedObject(pageInfo,"ruleSetTypeSelected",ruleSetType);
     }
    }

    ResourceBundle rb = null;
    rb = NLSUtil.getBundle(RulesMsg.class.getName(),request);
    MessageFormat msgFmt = new MessageFormat(rb.getString("RULE_EDIT_SUC"));
    Object[] args = {ruleName};
    String msg = msgFmt.format(args);
    setReqAttribute(request,"SUCC", msg);
    setReqAttribute(request,"display", "true");

    // Drops the cached rule data so the next view reloads it.
    removeCachedObject(pageInfo,"RULE_OBJ_DATA");
   }catch(SQLException ex)
   {
    if(s_log.isDebugEnabled())
       s_log.debug("RulesController:onOkEditRule : "+ex.toString());
// SQL errors are reported two ways: an "errors" table titled from DBObjectMsg and the
// ERR/displayError attributes. The user then goes back to the submitting page.
ResourceBundle dbrb = null;
  Hashtable errlist ;
    dbrb = NLSUtil.getBundle(
                         DBObjectMsg.class.getName(),request);
      errlist = new Hashtable();
    //Adding Error message to the request
        errlist.put("titleText", dbrb.getString("SQL_ERROR"));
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
  * Creates a user-defined rule, adds it to the stream's rule set when one is known, and optionally
  * attaches a transformation. Each step runs only if the previous one returned 0.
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
   String ruleSetType = request.getParameter("ruleSetType");
   String streamName = (String)getCachedObject(pageInfo,"streamName");
   String streamType = (String)getCachedObject(pageInfo,"streamType");
   String ruleSetName = (String)getCachedObject(pageInfo,"ruleSetName");
   String ruleSetOwner =  (String)getCachedObject(pageInfo,"ruleSetOwner");

   // A ruleSetType in the request wins and is cached. Otherwise the cached one is used. A missing
   // value or "all" is rejected, because the rule must go into one specific rule set.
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

   // Name and condition are checked before any database call. Each failure re-renders
   // createUserRule with one message.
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
   // When the stream has a rule set of this type, element 0 is its name and element 1 its owner.
   // These override the cached name and owner.
   ruleSet = handler.getStreamsRuleSets(streamType,streamName,ruleSetType,getEMConnection(pageInfo));
   if(ruleSet != null && ruleSet.size() > 0)
   {
    ruleSetOwner = (String)ruleSet.get(1);
    ruleSetName = (String)ruleSet.get(0);
   }

   result = handler.createUserRule(getEMConnection(pageInfo),ruleName,condition);

   // Without a rule set name, the rule is created standalone and not added to any set.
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
     // Element 2 holds the table rows, as in onOkEditRule.
     ds.populateData((Vector)rules.elementAt(2));
     ds.setPageInfo(pageInfo);
     setCachedObject(pageInfo,"ruleSetTypeSelected",ruleSetType);
    }
   }

   ResourceBundle rb = null;
   rb = NLSUtil.getBundle(RulesMsg.class.getName(),request);
   // The success message is set once no SQLException occurs, even if a step returned nonzero.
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
  // Re-renders createRule after a rule-kind checkbox click. Each event sets only its own
  // attribute, and only subset and message kinds disable and clear DDL, DML or user-defined
  // conditions.
  HttpServletRequest request = pageInfo.getServletRequest();
  String event = request.getParameter("event");
  // With no event, the page is returned without caching ruleSetType.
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
   // Global, schema and table rules leave the DDL/DML selections unchanged.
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

  // Unknown events fall through to here and only cache a non-blank ruleSetType.
  String ruleType = (String)getReqParameter(request, "ruleSetType");
  if(ruleType!=null && !ruleType.trim().equals(""))
   setCachedObject (pageInfo, "ruleSetType", (Object) ruleType);
  
  return "/database/dist/streams/rules/createRule";
 }


}
