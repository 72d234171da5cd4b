package oracle.sysman.db.adm.inst;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningConstants;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

public class SqltuneController extends BaseController {
    // Setting request attributes for the page comparing the original plan with a new plan in two frames
    protected void setRequestAttributesForPlanFrame(PageInfo pageInfo) throws ServletException {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        
        String planType = request.getParameter("planType");
        
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),request);
   
        try {
            request.setAttribute("origPlanHeader", rb.getString("ORIGINAL_EXPLAIN_PLAN"));
            request.setAttribute("origPlanHashValue", stmtResults.getPlanHashValue("original"));
            request.setAttribute("isOriginalWithAdjusted", new Boolean(stmtResults.isOriginalWithAdjusted()));
            request.setAttribute("changedItemIcon", getImagePath(pageInfo, "images/database/sql/changeditemicon_status.gif"));
            
            // Execution plan panel 2
            String newPlanHeader="";
            Hashtable origPlanProps = new Hashtable();
            // The branches set the header, the new plan hash and the original frame's event
            // together; a planType that matches none leaves the header empty and the new plan hash
            // unset.
            if(SQLTuningConstants.isHintsetPlanInFrame(planType)) {
                 newPlanHeader = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_SQLPROFILE");
                 request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("hintsetPlan"));
                 origPlanProps.put("event", "origPlanForHintsetCompare");
                 origPlanProps.put("planType", "originalInFrameForHintsetCompare");
            } else if(SQLTuningConstants.isHintsetPlanPXInFrame(planType)) {
                 newPlanHeader = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_SQLPROFILE");
                 request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("hintsetPXPlan"));
                 origPlanProps.put("event", "origPlanForHintsetCompare");
                 origPlanProps.put("planType", "originalInFrameForHintsetCompare");
            } else if(SQLTuningConstants.isIndexPlanInFrame(planType)) {
                 newPlanHeader = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_INDEX_RECOMM");
                 request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("indexPlan"));
                 origPlanProps.put("event", "origPlanForIndexCompare");
                 origPlanProps.put("planType", "originalPlanInFrameForIndexCompare");
            } else if("compAlternativePlan".equals(planType)){
                newPlanHeader = rb.getString("NEW_ALT_PLN");
                request.setAttribute("newPlanHashValue", request.getParameter("planHashValue"));
                origPlanProps.put("event", "origPlanForHintsetCompare");
                origPlanProps.put("planType", "originalInFrameForHintsetCompare");
             } 
            request.setAttribute("newPlanHeader",newPlanHeader);
    
            // subpage for original plan
            String origPlanURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), origPlanProps),
                    "target,type,cmeTarget,cmeType,task_id,backURL,processBackURL,advisoryCentralURL,dbPageNum,objectId", request);
            
            // subpage for another plan
            HashMap newPlanProps = new HashMap();
            // This chain must select the same plan kind as the header chain above, or the bottom
            // frame would show a plan that does not match its header.
            if(SQLTuningConstants.isIndexPlanInFrame(planType)) {
                newPlanProps.put("event", "showIndexPlanInFrame");
            } else if(SQLTuningConstants.isHintsetPlanInFrame(planType)) {
                newPlanProps.put("event", "showHintsetPlanInFrame");
            } else if(SQLTuningConstants.isHintsetPlanPXInFrame(planType)) {
                newPlanProps.put("event", "showHintsetPlanInFrame");
            } else if(SQLTuningConstants.isCompareAlternativePlan(planType)) {
                newPlanProps.put("event", "showExecPlan");
                newPlanProps.put("planHashValue", request.getParameter("planHashValue"));
                newPlanProps.put("planId", request.getParameter("planId"));
                newPlanProps.put("execID", request.getParameter("execID"));
            }
            // The bottom frame carries more request parameters (taskName, taskUser, execID,
            // planType) than the top frame, since the new plan view needs them to find its plan.
            String newPlanURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), newPlanProps),
                    "target,type,cmeTarget,cmeType,task_id,taskName,taskUser,execID,backURL,processBackURL,advisoryCentralURL,dbPageNum,planType,objectId", request);
            
            StringBuilder topIframeLabel = new StringBuilder(800);
            StringBuilder bottomIframeLabel = new StringBuilder(800);
            topIframeLabel.append("<iframe frameborder=\"0\" height=\"100%\" width=\"100%\" NAME=\"topFrame\" SRC=\"");
            bottomIframeLabel.append("<iframe frameborder=\"0\" height=\"100%\" width=\"100%\" NAME=\"bottomFrame\" SRC=\"");
            
            // If we are inside a PDB, append the incoming PDB target parameters to both frames
            StringBuilder pdbParameters = new StringBuilder(400);
            // The PDB target and type are URL-encoded before being appended; String.valueOf turns
            // a missing value into the text "null" rather than throwing.
            if(TargetUtils.isPluggableDB(request.getParameter("cmeTarget"), request.getParameter("cmeType"))){
                pdbParameters.append("&").append("cmeTarget").append("=").append(URLEncoder.encode(String.valueOf(request.getParameter("cmeTarget")), "UTF-8"))
                    .append("&").append("cmeType").append("=").append(URLEncoder.encode(String.valueOf(request.getParameter("cmeType")), "UTF-8"));
            }

            // The combined URL is escaped as a whole because it is placed inside a double-quoted
            // SRC attribute; the "&" separators become "&amp;", which the browser decodes back
            // before loading the frame.
            topIframeLabel.append(escapeAttribute(origPlanURL + pdbParameters.toString() + "&_em.coIFR=true")).append("\"></iframe>");
            bottomIframeLabel.append(escapeAttribute(newPlanURL + pdbParameters.toString() + "&_em.coIFR=true")).append("\"></iframe>");
            request.setAttribute("topFrameText",topIframeLabel.toString());
            request.setAttribute("bottomFrameText",bottomIframeLabel.toString());
            
            request.setAttribute("chartAvailability", new Boolean(stmtResults.getChartAvailability(planType)));
        
            // code to read the chart data
            stmtResults.generateTimeChart(pageInfo);
            stmtResults.generateOtherChart(pageInfo);
            request.setAttribute("otherChartURL", stmtResults.getOtherChartRawText());
            request.setAttribute("timeChartURL", stmtResults.getTimeChartRawText());
        
            // The chart images go in the session rather than the request because they are fetched
            // later by separate image requests.
            HttpSession session = request.getSession(true);
            session.setAttribute("otherImage", stmtResults.getOtherChartImage());
            session.setAttribute("timeImage", stmtResults.getTimeChartImage());

            // Compare chart data is only set for database version 11.2 and higher
            if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
                request.setAttribute("chartData",stmtResults.getCompareXML());
            }
        } catch ( Exception e ) {
            logStackTrace(e);
            setDBError(e.getMessage(), pageInfo);
        }
    }
    
    /**
     * Escapes the five characters that are significant in HTML attribute values. For example,
     * a&b"c becomes a&amp;b&quot;c. Any other character is copied unchanged.
     */
    private static String escapeAttribute(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 32);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Setting request attributes for original plan/new plan page
    protected void setRequestAttributesForPlan(PageInfo pageInfo) throws ServletException {
        HttpServletRequest request = pageInfo.getServletRequest();
        StatementResults stmtResults = getStatementResultsBean(pageInfo);

        setCachedObject(pageInfo, "sresultObj", stmtResults);
        String planType = request.getParameter("planType");
        // A missing planType is treated as the original plan.
        if(planType == null)
            planType = "original";
        
        request.setAttribute("isOriginalWithAdjusted", new Boolean(stmtResults.isOriginalWithAdjusted()));
        request.setAttribute("changedItemIcon", getImagePath(pageInfo, "images/database/sql/changeditemicon_status.gif"));
        
        request.setAttribute("sresultObj", stmtResults);
    
        try {
            Help.setHelpTopic(request, "oemdba_consens_original_explain_plan_page");

            ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(),request);
            String header = rb.getString("ORIGINAL_EXPLAIN_PLAN");
        
            // The original plan attributes are always set; for a new plan type they are set a
            // second time below with false.
            setExecutionPlanAttributes(request, stmtResults, planType, true);
            setExecutionPlanAttributes(pageInfo);

            request.setAttribute("planType", planType);
            request.setAttribute("origPlanHashValue", stmtResults.getPlanHashValue("original"));

            if(SQLTuningConstants.isIndexPlan(planType) || SQLTuningConstants.isIndexPlanInFrame(planType)) 
                request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("indexPlan"));
            else if(SQLTuningConstants.isHintsetPlan(planType) || SQLTuningConstants.isHintsetPlanInFrame(planType)) 
                request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("hintsetPlan"));
            else if(SQLTuningConstants.isHintsetPXPlan(planType) || SQLTuningConstants.isHintsetPlanPXInFrame(planType)) 
                request.setAttribute("newPlanHashValue", stmtResults.getPlanHashValue("hintsetPXPlan"));

            // Only these plan types switch the help topic and header to the new plan page; any
            // other type keeps the original plan header.
            if(SQLTuningConstants.isIndexPlan(planType) || SQLTuningConstants.isIndexPlanInFrame(planType) || SQLTuningConstants.isHintsetPlan(planType) || SQLTuningConstants.isHintsetPlanInFrame(planType) || SQLTuningConstants.isHintsetPXPlan(planType) || 
                "newAlternativePlan".equals(planType) || SQLTuningConstants.isHintsetPlanPXInFrame(planType)) {
                Help.setHelpTopic(request, "oemdba_consens_new_explain_plan_page");

                setExecutionPlanAttributes(request, stmtResults, planType, false);
                if(SQLTuningConstants.isIndexPlan(planType) || SQLTuningConstants.isIndexPlanInFrame(planType))
                    header = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_INDEX_RECOMM");
                else if("newAlternativePlan".equals(planType))
                    header = rb.getString("NEW_ALT_PLN");
                else
                    header = rb.getString("SRT_NEW_EXPLAIN_PLAN_WITH_SQLPROFILE");
            }
        
            request.setAttribute("header", header);
            
            request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
            request.setAttribute("objectId",String.valueOf(stmtResults.getObjectId()));

        } catch ( Exception e ) {
            logStackTrace(e);
        }
        // An unrecognised planType sets no displayType.
        if ( SQLTuningConstants.isOriginalPlan(planType) ) {
            request.setAttribute("displayType", stmtResults.getDisplayTypeForOrigPlan());
        } else if(SQLTuningConstants.isIndexPlan(planType)) {
            request.setAttribute("displayType", stmtResults.getDisplayTypeForIndexPlan());
        } else if(SQLTuningConstants.isHintsetPlan(planType) || SQLTuningConstants.isHintsetPXPlan(planType)) {
            request.setAttribute("displayType", stmtResults.getDisplayTypeForHintsetPlan());
        } else if ("newAlternativePlan".equals(planType)){
            request.setAttribute("displayType", stmtResults.getDisplayTypeForAlternativePlan());
        }
    
        request.setAttribute("usingSVG", new Boolean(usingSVG(pageInfo)));
        request.setAttribute("iconLegendUrl", request.getContextPath() + "/console/database/instance/executionPlanLegend");
    }
    
    public void setConfirmation(String msg, PageInfo pageInfo) {
        setConfirmation(msg,pageInfo,false);
    }

    /**
     * With toCache set, the message is also cached so it can survive a redirect; the request
     * attribute is set either way.
     */
    public void setConfirmation(String msg, PageInfo pageInfo, boolean toCache) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        info.put("titleText", rb.getString("CONFIRMATION"));
        info.put("mainText", msg);
        if(toCache)
            super.setCachedObject(pageInfo,"sqlTuningTask_info",info);
        request.setAttribute("info", info);
    }

    // Confirmation message with a link to the details of the scheduled job
    public void setConfirmationWithJobLink(String jobName, String jobOwner, String msg, PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        PageMsgBoxData msgData = new PageMsgBoxData();
        msgData.setMessageType("confirmation");
        msgData.setSummaryMessageText(msg);
        PageMsgBoxItem msgItem = new PageMsgBoxItem();
        ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(),request);        
        msgItem.setLabel(rb.getString("VIEW_JOB_DETAILS"));
        // The job owner and job name are put into the query string without encoding.
        String jobURL = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/schr/job?event=view&fromPage=scheduled&sname=" + jobOwner + "&oname=" + jobName, "target,type,cmeTarget,cmeType", request);
        msgItem.setDestination(jobURL);
        msgData.addItem(msgItem);
        MessageUtil.setPageMsgBoxData(request, msgData);
    }

    public void setUpdateMsg(String msg, PageInfo pageInfo) {
        setUpdateMsg(msg, pageInfo, false);
    }

    public void setUpdateMsg(String msg, PageInfo pageInfo, boolean toCache) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
        info.put("titleText", rb.getString("UPDATE"));
        info.put("mainText", msg);
        if(toCache)
            super.setCachedObject(pageInfo,"sqlTuningTask_info",info);
        request.setAttribute("info", info);
    }
    
    public void setValidationError(String msg, PageInfo pageInfo) {
        setValidationError(msg, pageInfo, false);
    }

    /**
     * Validation errors and database errors share the same cache key and the same "errors" request
     * attribute, so the one stored later replaces the earlier one.
     */
    public void setValidationError(String msg, PageInfo pageInfo, boolean toCache) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        info.put("titleText", rb.getString("ERROR"));
        if (msg == null) {    /* a missing message is stored as an empty string */
        	msg="";
        }                    
        info.put("mainText", msg);
        if(toCache)
            super.setCachedObject(pageInfo,"sqlTuningTask_error",info);
        request.setAttribute("errors", info);
    }

    public void setDBError(String msg, PageInfo pageInfo) {
        setDBError(msg, pageInfo, false);
    }

    /**
     * The message is enhanced before use; if the result is null, the info has a title but no
     * mainText entry.
     */
    public void setDBError(String msg, PageInfo pageInfo, boolean toCache) {
        msg = AdvisorTasksController.enhanceMessage(msg, pageInfo);
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        info.put("titleText", rb.getString("DB_ERROR"));
        if (msg != null) {
            info.put("mainText", msg);
        }
        if(toCache)
            super.setCachedObject(pageInfo,"sqlTuningTask_error",info);
        request.setAttribute("errors", info);
    }

    
    /* These are for resetting the cached scheduleBean and statement objects */ 
    protected void resetCachedObject(PageInfo pageInfo) {
        setCachedObject(pageInfo,"scheduleBean",null);
        setCachedObject(pageInfo,"sql_tuning_stmt",null);
        setCachedObject(pageInfo,"stmtTableUI",null);
        setCachedObject(pageInfo,"stmtTableUIRendered",null);
        setCachedObject(pageInfo,"stsObj",null);
        setCachedObject(pageInfo,"defaultBean",null);
        setCachedObject(pageInfo,"isSTS",null);
        setCachedObject(pageInfo,"newSTS",null);
        // Unlike the other entries, dataSource is reset to TRUE rather than cleared.
        setCachedObject(pageInfo,"dataSource", Boolean.TRUE);
    }
    /**
     * Clears only the tuning set and statement entries, keeping the schedule bean and default
     * bean.
     */
    protected void resetCachedSTSObject(PageInfo pageInfo) {
        setCachedObject(pageInfo,"sql_tuning_stmt",null);
        setCachedObject(pageInfo,"stmtTableUI",null);
        setCachedObject(pageInfo,"stmtTableUIRendered",null);
        setCachedObject(pageInfo,"stsObj",null);
        setCachedObject(pageInfo,"isSTS",null);
        setCachedObject(pageInfo,"newSTS",null);
    }

    
    /**
     * Builds the session cache key so entries for different statements, tuning sets or tasks do
     * not overwrite each other. With none of these parameters the key is returned unchanged.
     */
    protected String getEncodedKey(PageInfo pageInfo, String origKey){
        String encodeKey;
        HttpServletRequest request = pageInfo.getServletRequest();
        String sqlId = (String)request.getParameter("sql_id");
        // Precedence is sql_id, then sts, then defaultSTSName, then task_id; the first present
        // parameter decides the key. For sql_id "abc" and planHashValue "123", key "x" becomes
        // "abc@@123@@x".
        if(sqlId != null) {
            String planHashValueStr = (String)request.getParameter("planHashValue");
            if(planHashValueStr != null)
                encodeKey = sqlId + "@@" + planHashValueStr + "@@" + origKey;
            else
                encodeKey = sqlId + "@@" + origKey;
            return encodeKey;
        }
        String stsName = (String)request.getParameter("sts");
        if(stsName != null) 
            encodeKey = stsName + "@@" + origKey;
        else {
            String defaultSTSName = (String)request.getParameter("defaultSTSName");
            if(defaultSTSName != null)
                encodeKey = defaultSTSName + "@@" + origKey;
            else { 
                String taskId = (String)request.getParameter("task_id");
                if(taskId != null) {
                    // A request attribute takes precedence over the parameter, so an object id set
                    // earlier in this request wins over the incoming one.
                    String objectIdStr = (String)request.getAttribute("objectId");
                    if(objectIdStr == null)
                        objectIdStr = (String)request.getParameter("objectId");    
                    // The task-level "resultObj" never includes the object id, so every object in
                    // one task shares a single cached result.
                    if(objectIdStr == null || origKey.equals("resultObj"))
                        encodeKey = taskId + "@@" + origKey;
                    else {
                        encodeKey = taskId + "@@" + objectIdStr + "@@" + origKey;
                    }
                }
                else
                     encodeKey=origKey;
            } 
        } 
        return encodeKey;
    }

    // Cached objects are keyed per statement, tuning set or task
    @Override
    protected void setCachedObject(PageInfo pageInfo, String key, Object value) {
        super.setCachedObject(pageInfo, getEncodedKey(pageInfo, key), value);
    }

    @Override
    protected Object getCachedObject(PageInfo pageInfo, String origKey) {
        return super.getCachedObject(pageInfo, getEncodedKey(pageInfo, origKey));
    }

    @Override
    protected void removeCachedObject(PageInfo pageInfo, String origKey) {
        super.removeCachedObject(pageInfo, getEncodedKey(pageInfo, origKey));
    }
    
    /**
     * Caches the results bean under the current key before building a link from its signature and
     * the planHashValue request parameter.
     */
    private String getSqlDetailsURL(PageInfo pageInfo) throws Exception{
        HttpServletRequest request = pageInfo.getServletRequest();
        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        setCachedObject(pageInfo, "sresultObj", stmtResults);
        String sqlUrl =LinkingUtil.getSQLDetailsURL10g(request.getContextPath(), request.getParameter("target"), request.getParameter("type"), 
                stmtResults.getSignature(), //sqlSignature
                request.getParameter("planHashValue"), //planHashValue,
                "HIST_CUST", //source
                null, null, null, null, null, "4");
        return sqlUrl;
    }
}
