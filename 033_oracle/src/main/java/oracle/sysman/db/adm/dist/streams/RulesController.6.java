package oracle.sysman.db.adm.dist.streams;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.rules.DeclarativeTransBean;
import oracle.sysman.emo.dist.streams.rules.DeclarativeTransList;
import oracle.sysman.emo.dist.streams.rules.RuleList;
import oracle.sysman.emo.dist.streams.rules.RuleSet;
import oracle.sysman.emo.dist.streams.rules.RuleSetDataSource;
import oracle.sysman.emo.dist.streams.rules.RuleSetUIDataSource;
import oracle.sysman.emo.dist.streams.rules.RulesCommandHandler;

/**
 * Page controller for the Streams rule pages: setRequestAttributes picks a branch by page file
 * name and puts on the request the beans, titles, flags and URLs that page reads. Page names not
 * listed get only the attributes set before the branch chain.
 */
public class RulesController extends StreamsController
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");
    /**
     * Instance field set in the editRule branch. Since it lives on the controller and not in the
     * request, a shared controller instance keeps the handler from the most recent editRule
     * request.
     */
    RulesCommandHandler handler = null;
    /**
     * Never changed in this class, so createRule always starts with dml_changes true, unless the
     * messagePropClicked event turns it off.
     */
    boolean isDMLSelected = true;
    private static String CREATE_RULE       = "createRule";
    private static String CANCEL_USER_RULE  = "cancelUserRule";
    private static String MESSAGE_P_CLICKED = "messagePropClicked";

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
        String otype = (String) getCachedObject(pageInfo,"otype");
        if(otype==null)
        {
          otype = (String) getReqParameter( request,"type");
        }
        String otarget = (String) getCachedObject(pageInfo,"otarget");
        if(otarget==null)
          otarget = (String) getReqParameter( request, "target");
        // The editable flag is kept in the session under a key made by joining target, stream
        // type, stream name and the suffix. For example, target "db1", type "apply", name "A1"
        // gives "db1applyA1isRuleEditable". A null part becomes the text "null" inside the key. If
        // the flag is missing, pages stay editable.
        Boolean editable = (Boolean) request.getSession().getAttribute(otarget+streamType+streamName+"isRuleEditable");
        if(editable!= null)
          bEditable = editable.booleanValue();
        // viewRuleSet overwrites "editable" later based on purpose, so on that page this value
        // does not hold.
        setReqAttribute( request, "editable", new Boolean(bEditable));	  
        setReqAttribute(request,"ruleCondDisabled", new Boolean(!bEditable));  

        String purpose = (String) getReqParameter(request,"purpose");
        String event = null;
        // A purpose that arrives with '+' for spaces, such as "GoldenGate+Capture", is turned back
        // into "GoldenGate Capture" so the name comparisons below match.
        if (purpose != null && purpose.indexOf("+") != -1)
          purpose = purpose.replace("+", " ");

        // If the request gives no purpose, the cached value for this target, type and stream is
        // used. The result can still be null, and every later purpose check allows for that.
        if (purpose == null || purpose.trim().equals(""))
        {
          String purposeCacheKey = getPurposeCacheKey(otarget, otype, streamType, streamName);
          purpose = (String) getCachedObject(pageInfo, purposeCacheKey);
        }

        if( pageName.equals( "/database/dist/streams/rules/viewRuleSet"))
        {
            CompPageUtil.setComponentHomePageTabAttributes( pageInfo, streamType, streamName);
            setReqAttribute( request, "tabIndex", new Integer( 2));

            // INITIALIZE THE BEAN
    	    RuleSet bean = (RuleSet) getBean(pageInfo);
     	    // If there is no bean, the data source is not wired to this page and no bean
     	    // attributes are set, so the page has to cope when they are absent.
     	    if( bean != null )
	    {
		RuleSetUIDataSource uiDS = (RuleSetUIDataSource) bean.getRuleSetDataSource();
		RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
		ds.setPageInfo( pageInfo);
                setReqAttribute( request, "defaultBean", bean);
                setReqAttribute( request, "objectBean", bean);
            }

            // When no subset type is cached, the view falls back to "all". A cached value is
            // lowercased before the page sees it.
            if (ruleSetTypeSelected != null)
            {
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
            // Rule sets for these GoldenGate/XStream purposes are view-only. The matching ignores
            // case and surrounding spaces.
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
            // Empty, "all", "N/A" or a missing type cannot be preselected, so "positive" is used
            // instead. The same defaulting is repeated on createRule and createUserRule.
            if (ruleSetType != null && !ruleSetType.equals("") && !ruleSetType.equals("all") && !ruleSetType.equals("N/A"))
                setReqAttribute( request, "selectedRuleSetType", ruleSetType.toLowerCase());
            else
                setReqAttribute( request, "selectedRuleSetType", "positive");
        }
        else if( pageName.equals( "/database/dist/streams/rules/createRule"))
        {
            event = (String) request.getParameter("event");
            // A schema flag is set only after a createRule or cancelUserRule event. If the
            // attribute is absent, the page treats it as not set.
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

            // From database 10.1.0 on, the apply and propagation flags are set only when they are
            // true, and left unset otherwise. Below 10.1.0 they are always "false", and subset
            // rules are hidden for propagation.
            if(getEMConnection( pageInfo).isVersionEqualOrHigher("10.1.0"))
            {
                 // streamType comes straight from the cache with no null check, so this page needs
                 // a cached streamType on 10.1.0 and later.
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
            // Unlike viewRuleSet, this value is not lowercased.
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
            String url = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/rules", hash);
            setReqAttribute( request, "MANUAL_RULE_URL", url);
            setReqAttribute( request, "dml_changes", new Boolean(isDMLSelected));
            // When the message-property option is clicked, this overrides the dml_changes value
            // set just above.
            if (event != null && event.equals(MESSAGE_P_CLICKED))
                setReqAttribute( request, "dml_changes", new Boolean(false));

            // ruleTypeSupported is set to false only for the listed purposes. Any other non-empty
            // purpose leaves the attribute unset, and only an empty or missing purpose sets it to
            // true.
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
            // Custom transformations are turned off for these XStream/GoldenGate purposes. This
            // list is wider than the one in viewRuleSet because it also includes the XStream
            // names.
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
            // Only an explicit false in the session switches the title to the read-only wording. A
            // missing flag keeps the edit title.
            if(editable1 != null && !editable1.booleanValue())
              titleID = "RULE_DEFINITION";
 
            setReqAttribute( request, "TITLE", rb.getString(titleID));
            setReqAttribute( request, "title", super.getWindowTitleText( pageInfo) + rb.getString(titleID));

            // PL/SQL function Search URL
            java.util.Hashtable<String, String> hash = new java.util.Hashtable<String, String>();
            hash.put( "event", "noSearch");
            hash.put( "otype", "schema");
            hash.put( "objectType", "FUNCTION");
          // Null type and target are left out of the search URL here, while createUserRule puts
          // them in without checking.
          if (otype != null)
              hash.put( "type", otype);
            hash.put( "pageNum", "7");
          if ( otarget != null )
              hash.put( "target", otarget);
            String url = URLUtil.getURL( request.getContextPath() + "/console/database/databaseObjectsSearch", hash);
            setReqAttribute( request, "PLSQL_FUNC_URL", url);
            setReqAttribute( request, "RULE_NAME", ruleName);
            handler = getRulesCommandHandler(pageInfo);

            // Rule name, condition and transform function are each taken from the first non-blank
            // source: the request parameter, then a request attribute, then the handler. This
            // means values the user has entered win over stored ones across reloads.
            String rn = (String)request.getParameter("rule_name");
            if (rn == null || rn.trim().equals(""))
                rn = (String)request.getAttribute("RULE_NAME");
            if (rn == null || rn.trim().equals(""))
                rn = handler.getRuleName();

            String rc = (String)request.getParameter("condition");
            if (rc == null || rc.trim().equals(""))
                rc = (String)request.getAttribute("RULE_CONDITION");
            if (rc == null || rc.trim().equals(""))
                rc = handler.getRuleCondition();

            String tf = (String)request.getParameter("trans");
            if (tf == null || tf.trim().equals(""))
                tf = (String)request.getAttribute("TRANS_FUNC");
            // If the handler reports "N/A", it is treated as no function, so tf stays blank or
            // null.
            if ((tf == null || tf.trim().equals("")) && handler.getTransformationFunction() != null &&
                            !handler.getTransformationFunction().trim().equals("N/A"))
                tf = handler.getTransformationFunction();

            Object rule = (Object)getCachedObject(pageInfo,"RULE_OBJ_DATA");
            if(rule != null)
                setReqAttribute( request, "RULE_OBJ_DATA", rule);
            setReqAttribute( request, "ruleType", ruleType);
            // Only a rule type of "DML" (case-insensitive, trimmed) counts as a DML rule. Null and
            // every other value count as not DML.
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
            // The handler fills the cached list before the page renders it, so the page shows the
            // handler's current transformations.
            DeclarativeTransList dtList = getDeclarativeTransList(pageInfo);
            handler.refreshDecTransList( dtList);
            setReqAttribute( request, "declarativeTransListBean", dtList);
            if( s_log.isDebugEnabled() )
            {
                s_log.debug("##### REFRESHING DEC TRANS LIST DONE. dtList: " + dtList);
            }
            // Defaults to false and is set to true only when the database is 11.1.0 or later. The
            // LCR tracking attributes are set only then.
            setReqAttribute(request,"isDB111",new Boolean(false));
            // The URL uses the raw request parameters for target and type, not the cached otarget
            // and otype used elsewhere.
            String target=getReqParameter(request,"target");
            String type = getReqParameter(request,"type");

            if (getEMConnection( pageInfo).isVersionEqualOrHigher("11.1.0"))
            {
              setReqAttribute(request,"isDB111",new Boolean(true));
              // The inner null check on streamType is redundant, because this condition already
              // guarantees it is not null.
              if (streamName != null && streamType != null)
              {
                  if (streamType != null)
                      streamType = streamType.toUpperCase();
                  String labelCount = null; 
                  // If the tracking count or URL fails, the error is logged only at debug level.
                  // The page then renders without lcrTrackingLabelCount or lcrTrackingUrl, and no
                  // error is raised.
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
                      // The assembled URL is encoded for use in a redirect before it goes on the
                      // request.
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
            DeclarativeTransBean declarativeTransBean = getDeclarativeTransformBean( pageInfo);
            // isNew and isExisting are always set as opposites, so the page can test either one.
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
            // Unlike the other branches, this calls getWindowTitleText without super, so an
            // override in this class would be used if one exists.
            setReqAttribute( request, "title", getWindowTitleText( pageInfo) +
                    header);
        }

        if( s_log.isDebugEnabled() )
        {
            s_log.debug("RulesController :: " + "setRequestAttributes" + " => OUT");
        }
    }

}
