package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean;
import oracle.sysman.emo.dist.streams.rules.DeclarativeTransList;
import oracle.sysman.emo.dist.streams.rules.GGXStreamRulesCommandHandler;
import oracle.sysman.emo.dist.streams.rules.RuleList;
import oracle.sysman.emo.dist.streams.rules.RulesCommandHandler;
import oracle.sysman.emo.dist.streams.rules.SchemaList;
import oracle.sysman.emo.dist.streams.rules.SubsetList;
import oracle.sysman.emo.dist.streams.rules.TableList;
import oracle.sysman.emo.dist.streams.rules.XStreamRulesCommandHandler;

public class RulesController extends StreamsController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");


  String otype = null;
  String otarget = null;

  RulesCommandHandler handler = null;

  private SchemaList getSchemaList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Lists are cached per database user by appending the user name to the key, so users sharing a
    // session cache do not see each other's lists.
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
    // The locale is reset on every call, including for a cached list, so a locale change in the
    // client takes effect on the next request.
    list.setLocale(NLSUtil.getClientLocale(request));
    return list;
  }

  private TableList getTableList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TableList list =
        (TableList)getCachedObject(pageInfo,
                                   "tableListBean" +
                                   getDBUsername(pageInfo));
    if (list == null)
    {
      // Unlike the schema list, the table list is cached empty and is not populated here.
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

  public Object getUIXDataSource(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    // A request without pageName has no data source. The same applies to any page not listed
    // below.
    if (pageName == null)
      return null;

    if (pageName.equals("/database/dist/streams/rules/schemaRule")) 
    {
      // Each list page is flagged for multiple selection and names its data source. The uixDSName
      // value must match the list name the page binds to.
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
    // getFileName() is assumed to be non-null here. Pages not listed use the superclass topic.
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

    // The superclass handler always runs first. Its forward is returned unless the object state
    // check fails.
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

    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName =
      request.getParameter("pageName");
    Hashtable<String, String> errors = new Hashtable<String, String>();
    if (pageName == null)
    {
      // The pageName parameter wins over the file name. The file name is used only when the
      // parameter is absent.
      pageName = pageInfo.getFileName();
    }

    if (pageName.equals("/database/dist/streams/rules/subsetRule"))
    {
      SubsetList subsetList = getSubsetList(pageInfo);
      String lengthStr = "subsetList.length";
      String lengthValue = request.getParameter(lengthStr);
      // When the request carries no subsetList.length, five rows are assumed. A value that is not
      // an integer makes Integer.valueOf throw NumberFormatException.
      int numRows = 5;
      if (lengthValue != null)
      {
        numRows = (Integer.valueOf(lengthValue)).intValue();
      }
      // The list start index is 1-based, so it is shifted to 0-based before being added to the
      // form row number.
      int startIndex = subsetList.getStartIndex() - 1;
      int rowCount = subsetList.getRowCount();
      // Form row i maps to list row startIndex + i. For example, on a page starting at list row 11
      // (startIndex 10), form row 2 writes list row 12. Rows past rowCount are skipped.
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
          // Column 2 of the row holds the subset condition. Only that column is overwritten, and
          // only with a non-empty value.
          subsetList.putDataAt(rowIndex, 2, paramValue);
        }
      }
      // Subset page edits only touch the cached list and never report errors, so the returned
      // table is always empty here.
      return errors;
    }
    return super.onSubmitForm(pageInfo);
  }

  protected Hashtable<String, String> onSubmitForm(PageInfo pageInfo, 
                                                   Vector checkboxNames)
  {
    HttpServletRequest request = pageInfo.getServletRequest();


    String pageName =
      request.getParameter("pageName");
    // A null pageName is handled inside getBean, which falls back to the default bean.
    Object bean = getBean(pageInfo, pageName);
    if (s_log.isDebugEnabled()) s_log.debug("+++++$$$$$ RulesController.onSubmitForm(): bean: "+bean);
    if (bean == null)
    {
      // With no bean for the page, null is returned rather than an empty table, so there is
      // nothing to bind or validate.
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


    // Binding errors are returned before validation, so validate() only sees a bean whose
    // properties all bound.
    if (errors != null && !errors.isEmpty())
      return errors;

    if (bean instanceof Validation)
    {
      ((Validation)bean).validate(errors);
      
      if (errors != null && !errors.isEmpty())
      {
        ResourceBundle rb = 
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // The title and main text entries are added only when validation itself produced errors.
        // They sit in the same table as the field errors.
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
      }
    }

    return errors;
  }  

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
  
  private DeclarativeTransBean getDeclarativeTransformBean(PageInfo pageInfo)
  {  
    HttpServletRequest request = pageInfo.getServletRequest();
    // The transformation bean is cached under one fixed key, not per user. It is created only when
    // it is absent and rule_name is present, so it can still be null on return.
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
        // Assumes rule_name has the form "OWNER"."NAME" with both parts double-quoted. For
        // "\"SCOTT\".\"R1\"" the dot is at 7, so data[0] is SCOTT (index 1 up to 6) and data[1] is
        // R1 (index 9 up to the final quote). A name with no dot gives index -1, and substring
        // throws.
        data[0] = ruleName1.substring(1, index-1);     
        data[1] = ruleName1.substring(index+2, ruleName1.length()-1);
        
        declarativeTransBean = new DeclarativeTransBean(data[0], data[1]);
          
        setCachedObject(pageInfo, "declarativeTransBean", declarativeTransBean);
       }
    }
    return declarativeTransBean; 
  }
  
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
      // This line is reached with a possibly null bean from getDeclarativeTransformBean. If the
      // cache is empty and rule_name is absent, it throws NullPointerException.
      if (declarativeTransBean.isCreating())
        header = rulesRB.getString("ADD_TRANSFORMATION") + ": ";
      else
         header = rulesRB.getString("EDIT_TRANSFORMATION") + ": ";
      
      // A page name outside the six transformation pages leaves only the "Add/Edit transformation:
      // " prefix.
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
  
  private DeclarativeTransList getDeclarativeTransList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DeclarativeTransList decTransList = (DeclarativeTransList) 
    getCachedObject(pageInfo, "declarativeTransListBean");
    
    if (decTransList == null)
    {
      // Built once with the current connection and then reused from the cache on later calls, so
      // the connection it holds is the one from its first request.
      decTransList = new DeclarativeTransList(getEMConnection(pageInfo));     
      setCachedObject(pageInfo, "declarativeTransListBean", 
                      decTransList);
    }       
     if (s_log.isDebugEnabled()) s_log.debug("RulesController:getDeclarativeTransList():OUT: decTransList: "+
                      decTransList);
    return decTransList;
  }
  
  
  
  private String getPurposeCacheKey(String target, String type, String stype, String sname)
  {
    // The key is built from the fields otarget and otype, not from the target and type arguments.
    // The caller declares locals of the same names, so the fields are read as they stand at call
    // time, which may be null.
    String key = otarget + "_" + otype + "_" + stype + "_" + sname + "_purpose";
    return key;
  }
  
  
  protected RulesCommandHandler getRulesCommandHandler(PageInfo pageInfo)      
  {  
      HttpServletRequest request = pageInfo.getServletRequest();

      String stype = request.getParameter("stream_type");
      String sname = request.getParameter("stream_name");
      String otype = request.getParameter("type");
      String otarget = request.getParameter("target");
      String purpose = getReqParameter(request, "purpose");
      
      if (stype == null || stype.trim().equals("")) {
        stype = (String) getCachedObject(pageInfo, "streamType");
      }
      
      if (sname == null || sname.trim().equals("")) {
        sname = (String) getCachedObject(pageInfo, "streamName");
      }            
      if(null != purpose)
      {
        // A '+' left in the purpose value is read as an encoded space, so "Xstream+Out" matches
        // "Xstream Out" below.
        if (purpose.indexOf("+") != -1) 
        {
          purpose = purpose.replace("+", " ");
        }
      }
      
      // An absent or blank purpose falls back to the value cached for this target, type and
      // stream. That lookup runs after the '+' decoding, so a cached value is used as stored.
      if (purpose == null || purpose.trim().equals("")) {
        String purposeCacheKey = getPurposeCacheKey(otarget, otype, stype, sname);
        purpose = (String) getCachedObject(pageInfo, purposeCacheKey);
      }      

      // Purpose matching ignores case and surrounding whitespace. Any purpose that is not one of
      // the four names, and a missing purpose, both select the default RulesCommandHandler.
      if ((purpose != null) && (!purpose.trim().equalsIgnoreCase(""))) 
      {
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
      // The chosen handler is also kept in the field handler, so it stays on this controller after
      // the call.
      return handler;
   }
  
 }
