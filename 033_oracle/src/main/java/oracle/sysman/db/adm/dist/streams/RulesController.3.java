package oracle.sysman.db.adm.dist.streams;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean;
import oracle.sysman.emo.dist.streams.rules.DeclarativeTransList;
import oracle.sysman.emo.dist.streams.rules.RuleList;
import oracle.sysman.emo.dist.streams.rules.RuleSet;
import oracle.sysman.emo.dist.streams.rules.RuleSetDataSource;
import oracle.sysman.emo.dist.streams.rules.RuleSetUIDataSource;
import oracle.sysman.emo.dist.streams.rules.RulesCommandHandler;

/**
 * Controller for the Streams rule pages: rule creation, rule editing,
 * declarative transformations and the submit actions for rules, message
 * rules and message propagation rules.
 */
public class RulesController extends StreamsController 
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");
  RulesCommandHandler    handler            = null;


  /**
   * Method called when creating a rule.
   */
  public String onOkCreateRule(PageInfo pageInfo)
  {
    HttpServletRequest  request     = pageInfo.getServletRequest();
    String              rule_type   = request.getParameter("rule_type");
    ResourceBundle      rb          = NLSUtil.getBundle(RulesMsg.class.getName(), request);

    if (rule_type == null)
    {
      return goToRulesMainPage(pageInfo);
    }

    // Ensure the ruleset type was selected
    String ruleSetType= request.getParameter("ruleSetType");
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


  public String addDeclarativeTransformation(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo,null);
    DeclarativeTransBean dtBean = getDeclarativeTransformBean(pageInfo);
    Hashtable<String, String> errors= new Hashtable<String, String>();
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String pageName = request.getParameter("pageName");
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
    
    handler = getRulesCommandHandler (pageInfo);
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


  public String onDeleteDeclarativeTransformation(PageInfo pageInfo)
  {
    
    int selectedIndex = getSelectedDTIndex(pageInfo);
    if (selectedIndex != -1)
    {
      handler = this.getRulesCommandHandler(pageInfo);
      DeclarativeTransList dtList = getDeclarativeTransList(pageInfo);
      DeclarativeTransBean dtBean = (DeclarativeTransBean)dtList.getDataAt(selectedIndex, 3);
      if (dtBean.isNew())
      {
        handler.getNewDecTransList().removeElement (dtBean);
      }
      else
      {
        dtBean.setOperation("REMOVE");
        handler.getNewDTListFromDB().addElement(dtBean);
        handler.getDecTransListFromDB().removeElement(dtBean);
      }
    }    
    return "/database/dist/streams/rules/editRule";
  }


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
    pageInfo.getServletRequest();
    return "/database/dist/streams/rules/messagePropRule";
  }


  /**
   * Method called to add a rule.
   */
  public String onOkAddRule(PageInfo pageInfo)
  {
    HttpServletRequest        request     = pageInfo.getServletRequest();
    ServletRequestDataSet     dset        = new ServletRequestDataSet(request, "rulesList");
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

    ruleSetType= (String)getCachedObject(pageInfo, "ruleSetType"); 
    int rows = listBean.getRowCount();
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
      Vector ruleSet = handler.getStreamsRuleSets(streamType, streamName, ruleSetType, getEMConnection(pageInfo));
      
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
          listBean.removeAllRows();
          ds.setPageInfo(pageInfo);
          setCachedObject(pageInfo, "ruleSetTypeSelected", ruleSetType); 
        }
      }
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
}
