package oracle.sysman.db.adm.dist.streams;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.rules.Rule;
import oracle.sysman.emo.dist.streams.rules.RuleSet;
import oracle.sysman.emo.dist.streams.rules.RuleSetDataSource;
import oracle.sysman.emo.dist.streams.rules.RuleSetUIDataSource;
import oracle.sysman.emo.dist.streams.rules.RulesCommandHandler;

public class RulesController extends StreamsController {
    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");
    String ctxType = null;
    String otype = null;
    String otarget = null;
	 RulesCommandHandler handler = null;

    /**
     * Copies one row of the rule set data source into the rule. Rule set type is column 5,
     * qualified rule set name column 6, rule name 0, object 1, owner 2, rule type 3, and
     * conditions 8 and 11.
     */
    private void fillRuleData(Rule rule, RuleSetDataSource ds, int rowIndex) {
        String ruleSetName = (String)ds.getDataAt(rowIndex,6);
        String ruleSetType = (String)ds.getDataAt(rowIndex,5);
        // A name such as "SCOTT.RS1" is split at the first dot into owner "SCOTT" and rule set
        // "RS1". A dot at position 0 or no dot keeps the whole value as the rule set name and
        // leaves the owner unset.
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
     * Builds the rule the request refers to and caches its parts for later pages. An explicit
     * "rowIndex" parameter wins, then the selected table row when rule name or owner is missing,
     * and otherwise the name and owner from the request.
     */
    public Rule getSelectedRule(PageInfo pageInfo){
        HttpServletRequest request = pageInfo.getServletRequest();
        String ruleSetName = null;
        String ruleSetOwner = null;
        int index = getSelectedIndex(pageInfo, "ruleSetDataSource");
        if (s_log.isDebugEnabled()) {
            s_log.debug("##### Selected Index is : "+index);
        }
        String rwIndex = (String)request.getParameter("rowIndex");
        String ppage = (String)request.getParameter("previousPage");
        String ruleSetType = (String)getCachedObject(pageInfo,"ruleSetType");
        if (ppage != null)
            setCachedObject(pageInfo, "sourcePage", ppage);
        Rule rule = new Rule();

        String ruleName = (String)request.getParameter("ruleName");
        String owner = (String)request.getParameter("ownerName");
        // A "rowIndex" that is not a number makes this method return null, so callers that
        // dereference the result fail on such a request.
        if (rwIndex != null && !rwIndex.trim().equals("")) {
            RuleSet bean = (RuleSet) getBean(pageInfo);
            // With no bean, the rule stays empty and none of its fields is cached below.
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
                // The table index from getSelectedIndex is relative to the visible page, so the
                // first visible row is added to reach the row in the full data source; e.g. first
                // visible row 10 and selected index 3 read row 13.
                int actualIndex = uiDS.getIndexOfFirstVisibleRow() + index;
                RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
                fillRuleData(rule, ds, actualIndex);
            }
        } else {
            // rule name and owner given in the request
            rule.setName(ruleName);
            rule.setOwner(owner);
            String ruleSetNow = (String)request.getParameter("ruleSet");
            String ruleSetTypeNow = (String)request.getParameter("ruleSetType");
            // "N/A" is treated like an absent value, so it never overrides the cached rule set
            // type or the rule set name.
            if (ruleSetNow != null && !ruleSetNow.equals("") && !ruleSetNow.equals("N/A"))
                rule.setRuleSet(ruleSetNow);
            if (ruleSetTypeNow != null && !ruleSetTypeNow.equals("") && !ruleSetTypeNow.equals("N/A")) {
                ruleSetType = ruleSetTypeNow;
                rule.setRuleSetType(ruleSetTypeNow);
            }
            String stype = (String)request.getParameter("stream_type");
            String sname = (String)request.getParameter("stream_name");
            // Only when the stream is named and no rule set name was sent is the rule set looked
            // up from the stream, using the rule set type from the request or, failing that, the
            // cached one.
            if (stype != null && sname != null && ruleSetNow == null && ruleSetTypeNow != null) {
                rule.setStreamsName(sname);
                rule.setStreamsType(stype);
                try {
						  if (handler == null)
							   handler = getRulesCommandHandler(pageInfo);
                    Vector ruleSet = handler.getStreamsRuleSets(stype, sname, ruleSetType, getEMConnection(pageInfo));
                    if (ruleSet != null && ruleSet.size()>0) {
                        // The handler returns the rule set name at index 0 and its owner at index
                        // 1. On an empty result or SQL error the rule set name stays null.
                        ruleSetOwner = (String)ruleSet.get(1);
                        ruleSetName = (String)ruleSet.get(0);
                    }
                    rule.setRuleSet(ruleSetName);
                    rule.setRuleSetType(ruleSetType);
                    rule.setName(ruleName);
                    rule.setOwner(owner);
                } catch (SQLException se) {
                    if (s_log.isDebugEnabled())
                        s_log.debug(se);
                }
                String target = (String)request.getParameter("target");
                // The target and type are kept in fields, so a request without them reuses the
                // values from an earlier request on this controller.
                if (target != null && !target.equals(""))
                    otarget = target;
                String type = (String)request.getParameter("type");
                if (type != null && !type.equals(""))
                    otype = type;
                rule.setTargetName(otarget);
                rule.setTargetType(otype);
            }
        }
        if (rule.getOwner() != null && rule.getName() != null) {
            // Caches the quoted form, e.g. owner SCOTT and rule R1 give "\"SCOTT\".\"R1\"". The
            // delete and remove confirmations show this value.
            ruleName = "\""+rule.getOwner()+"\".\""+rule.getName()+"\"";
            setCachedObject(pageInfo, "ruleName", ruleName);
        }
        if (rule.getStreamsType() != null)
            setCachedObject(pageInfo, "streamType", rule.getStreamsType());
        if (rule.getStreamsName() != null)
            setCachedObject(pageInfo, "streamName", rule.getStreamsName());
        if (rule.getRuleSet() != null)
            setCachedObject(pageInfo, "ruleSetName", rule.getRuleSet());
        if (rule.getRuleSetType() != null) {
            setCachedObject(pageInfo, "ruleSetType", rule.getRuleSetType());
            setCachedObject(pageInfo, "ruleSetTypeSelected", rule.getRuleSetType());
        }
        if (rule.getRuleType() != null)
            setCachedObject(pageInfo, "ruleType", rule.getRuleType());
        // This stores the rule owner under "ruleSetOwner", overwriting any rule set owner cached
        // by the rule set view.
        if (rule.getOwner() != null) {
            setCachedObject(pageInfo, "ruleSetOwner", rule.getOwner());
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
	  * Loads the function, condition and rule type of the selected rule and its declarative
	  * transformations for the edit page. An SQL error is shown on the same page instead of
	  * failing.
	  */
	 public String onEditRule(PageInfo pageInfo){
		 HttpServletRequest request = pageInfo.getServletRequest();
		 try {
			 if (handler == null)
				 handler = getRulesCommandHandler(pageInfo);
			 Rule rule = getSelectedRule(pageInfo);
			 // The plain owner.name form, without quotes, is the name shown on the edit page.
			 String ruleName = rule.getOwner()+"."+rule.getName();
			 String[] ruleData = handler.editRuleInfo(getEMConnection(pageInfo),
																	rule.getOwner(), rule.getName());
			 // editRuleInfo returns the function at index 0, the condition at 1 and the rule type
			 // at 2.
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
			 // "N/A" means no transformation function, so TRANS_FUNC is set only for a real one.
			 if (function != null && !function.equals("N/A"))
				 setReqAttribute(request, "TRANS_FUNC", function);
			 // The declarative transformation list is cleared first, so entries from a previously
			 // edited rule do not remain alongside this rule's entries.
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

	 public String onDeleteRule(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // getSelectedRule runs first because it caches the rule name and set that getDeleteMsg and
        // the URLs read.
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

    public String onRemoveRule(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // getSelectedRule runs first so the cached rule name and rule set name used by
        // getRemoveMsg are current.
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
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = (String)request.getParameter("target");
        String type = (String)request.getParameter("type");
        // The URL returns to the rule set view for the same stream and rule set type, so cancel
        // lands on the list it came from.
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
        String path = "database/dist/streams/rules";
        Hashtable hash = new Hashtable();
        String targetName = (String)pageInfo.getServletRequest().getParameter("target");
        String type = (String)pageInfo.getServletRequest().getParameter("type");
        // The rule set type and stream come from the cache, which getSelectedRule or onViewRuleSet
        // must have filled for the link to reopen the same rule set.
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
        String path = "database/dist/streams/rules";
        String targetName = (String)pageInfo.getServletRequest().getParameter("target");
        String type = (String)pageInfo.getServletRequest().getParameter("type");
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
        HttpServletRequest request = pageInfo.getServletRequest();
        String streamName = (String)getCachedObject(pageInfo, "streamName");
        String streamType = (String)getCachedObject(pageInfo, "streamType");
        String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
        String ruleName = (String)getCachedObject(pageInfo, "ruleName");
        String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
        String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
        String ruleType = (String)getCachedObject(pageInfo, "ruleType");
        ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
        // Only the rule name fills the message; the other cached values read above are not used.
        MessageFormat msgFmt = new MessageFormat(rb.getString("RULE_DELETE_CONFIRMATION"));
        Object[] args = new Object[]{ruleName};
        String msg = msgFmt.format(args);
        return msg;
    }

    /**
     * Get the Remove msg
     *
     * @param pageInfo
     * @return msg of removeRule confirmation
     */
    public String getRemoveMsg(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String streamName = (String)getCachedObject(pageInfo, "streamName");
        String streamType = (String)getCachedObject(pageInfo, "streamType");
        String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
        String ruleName = (String)getCachedObject(pageInfo, "ruleName");
        String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
        String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
        String ruleType = (String)getCachedObject(pageInfo, "ruleType");
        ResourceBundle rb = NLSUtil.getBundle(RulesMsg.class.getName(), request);
        // The message takes the quoted rule name as {0} and the rule set name as {1}.
        MessageFormat msgFmt = new MessageFormat(rb.getString("RULE_DROP_CONFIRMATION"));
        Object[] args = new Object[]{ruleName, ruleSetName};
        String msg = msgFmt.format(args);
        return msg;
    }

    /**
     * Reloads the rule table for the cached stream and rule set type, starting from the first row.
     * SQL errors leave the table empty.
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
                if (!rules.isEmpty()) {
                    // getRulesInRuleSet returns the rule set name, its owner and a vector of rule
                    // rows, in that order.
                    String ruleSetName = (String)rules.elementAt(0),
                           ruleSetOwner = (String)rules.elementAt(1);
                    setCachedObject(pageInfo, "ruleSetName", ruleSetName);
                    setCachedObject(pageInfo, "ruleSetOwner", ruleSetOwner);
                    Vector ruleVec = (Vector)rules.elementAt(2);
                    if (ruleVec != null)
                        ds.populateData(ruleVec);
                }
            } catch (SQLException e) {
            }
        }
        return "/database/dist/streams/rules/viewRuleSet";
    }


    /**
     * Opens the rule set view. Stream parameters in the request replace the cached selection, and
     * the table is reloaded from the database.
     */
    public String onViewRuleSet(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String stype = (String)request.getParameter("stream_type");
        String sname = (String)request.getParameter("stream_name");
        String rtype = (String)request.getParameter("rule_type");
        ctxType = (String)request.getParameter("ctxType");
        otype = (String)request.getParameter("type");
        otarget = (String)request.getParameter("target");
        String ppage = (String)request.getParameter("previousPage");
        String purpose = request.getParameter("purpose");
        String ruleSetType = (String)getCachedObject(pageInfo,"ruleSetType");
        String ruleSetName = (String)getCachedObject(pageInfo,"ruleSetName");
        String ruleType = (String)getCachedObject(pageInfo,"ruleType");
        if (ppage != null)
            setCachedObject(pageInfo, "sourcePage", ppage);
        // The previous rule set name and type are dropped, so a request without stream parameters
        // shows no stale selection.
        if (ruleSetName != null)
            removeCachedObject(pageInfo, "ruleSetName");

        if (ruleSetType != null)
            removeCachedObject(pageInfo, "ruleSetType");

        RuleSet bean = (RuleSet) getBean(pageInfo);
        RuleSetUIDataSource uiDS =
                        (RuleSetUIDataSource) bean.getRuleSetDataSource();
        RuleSetDataSource ds = (RuleSetDataSource) uiDS.getTwoDDataSource();
        ds.resetData();
        // The view always starts from the first row, which keeps visible row indexes in step with
        // getSelectedRule.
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
            // The editable flag is stored in the session per target and stream, and only "true" or
            // "false" change it; any other value keeps the earlier setting.
            if (editable != null && editable.trim().equals("false")) {
                request.getSession().setAttribute(otarget+stype+sname+"isRuleEditable", new Boolean(false));
            } else if (editable != null && editable.trim().equals("true")) {
                request.getSession().setAttribute(otarget+stype+sname+"isRuleEditable", new Boolean(true));
            }
            Map qMap = pageInfo.getQueryParams();
            // A "purpose" in the parsed query parameters takes precedence over the raw request
            // parameter, and '+' is turned into spaces as in form encoding.
            if (qMap.containsKey("purpose")) {
                purpose = (String)qMap.get("purpose");
            }
            if (purpose != null && purpose.indexOf("+") != -1) {
                purpose = purpose.replace('+', ' ');
            }
            if (purpose != null)  {
                String purposeCacheKey = getPurposeCacheKey(otarget, otype, stype, sname);
                setCachedObject(pageInfo, purposeCacheKey, purpose);
            }
				// The handler is fetched again each time, unlike elsewhere, so this view always
				// uses one for the current page.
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
                            setCachedObject(pageInfo, "ruleSetTypeSelected", rtype);
                        }
                    }
                } catch (SQLException ex) {
						  Hashtable errors = new Hashtable();
						  // An SQL error here is reported as missing privileges, and control
						  // returns to the page named by the "pageName" parameter.
						  ResourceBundle rb1 = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));
						  ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(request));
                        errors.put(rb.getString("ERROR"), rb1.getString("NO_PRIV_MSG"));
                        setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
                        return request.getParameter("pageName");
                }
            }
        }
        // The Boolean "false" value is set as the "ToShow" attribute on every path that reaches
        // the view.
        setReqAttribute(request, "ToShow", Boolean.valueOf("false"));
        return "/database/dist/streams/rules/viewRuleSet";
    }

}
