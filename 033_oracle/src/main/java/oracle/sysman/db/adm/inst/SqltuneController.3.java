package oracle.sysman.db.adm.inst;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.plan.topo.SqlPlanTopoUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.bean.sqlt.SqltunePlanStepEntity;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningTask;

public class SqltuneController extends BaseController
{
  protected static String RESULTS_OVERVIEW_JSP= "/database/instance/sqltune/result.jsp";
  private static String STS_TUNING_OPTIONS_JSP= "/database/instance/sqltune/options.jsp";
  protected static String STMT_RESULTS_JSP    = "/database/instance/sqltune/stmtresult.jsp";
  protected static String STMT_RESULTS_TABLE_JSP    = "/database/instance/sqltune/stmtresultTable.jsp";
  private static String ALTERNATIVE_JSP    = "/database/instance/sqltune/alternative.jsp";
  private static String PQRECOMMEND_JSP = "/database/instance/sqltune/pqrecommendation.jsp";

  protected Hashtable validateTuningTask(PageInfo pageInfo, TuningTask task)
  {
    Hashtable<String, String>   errors=     new Hashtable<>();
    task.validate(errors);
    if (!errors.isEmpty() && pageInfo != null)
    {
      HttpServletRequest _request= pageInfo.getServletRequest();
      if (_request != null)
      {
        _request.setAttribute("errors", errors);
      }
    }

    return errors;
  }

  protected boolean createSTS(PageInfo pageInfo)
    throws SQLException
  {
    SQLTuningSet sts= getSQLTuningSetBean(pageInfo);
    if (sts == null)
    {
      return false;
    }

    sts.doCreateSTS(getEMConnection(pageInfo));

    return true;
  }

  protected boolean createTaskForSTS(PageInfo pageInfo, ScheduleBean schedule)
    throws SQLException
  {
    HttpServletRequest _request= pageInfo.getServletRequest();

    String _stsName= _request.getParameter("sts");
    String stsOwner = _request.getParameter("stsOwner");

    if (_stsName == null || _stsName.length() == 0)
    {
      SQLTuningSet sqlset= getSQLTuningSetBean(pageInfo);
      if (sqlset == null)
      {
        return false;
      }

      _stsName= sqlset.getSTSName();
      stsOwner = sqlset.getSTSOwner();
    }

    if (_stsName == null || _stsName.length() == 0)
    {
      ResourceBundle rb= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
      setValidationError(rb.getString("NO_PICKED_STS"), pageInfo);

      return false;
    }

    TuningTask task= getTuningTaskBean(pageInfo);
    Hashtable   errors=     new Hashtable();
    String taskName=task.createFromSTS(_stsName,stsOwner);
    task.execute(schedule);

    ResourceBundle rb= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
    String msg= MessageFormat.format(rb.getString("TASK_CREATED_MSG"), new Object[] {taskName});
    setConfirmation(msg, pageInfo, true);

    redirectBack(pageInfo);
    return true;
  }

  protected boolean createTaskForOneStmt(PageInfo pageInfo, ScheduleBean schedule)
    throws SQLException
  {
    HttpServletRequest _request= pageInfo.getServletRequest();
    TuningTask task= getTuningTaskBean(pageInfo);
    SQLStmt sqlStmt=getSQLStmtBean(pageInfo);
    if (sqlStmt == null)
    {
      return false;
    }
    String taskName;
    if(sqlStmt.getEndSnapId()<0)
    	taskName=task.createFromCacheForOneSQL(sqlStmt);
    else
    	taskName=task.createFromSWRFForOneSQL(sqlStmt);
    task.execute(schedule);
    ResourceBundle rb= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
    String msg= MessageFormat.format(rb.getString("TASK_CREATED_MSG"), new Object[] {taskName});
    setConfirmation(msg, pageInfo, true);
    redirectBack(pageInfo);
    return true;
  }

  protected String showStsTuningOptions(PageInfo pageInfo)
  {
    HttpServletRequest _request= pageInfo.getServletRequest();

    setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    setCachedObject(pageInfo, "newSTS", Boolean.FALSE);

    SQLTuningSet    sts=        getSQLTuningSetBean(pageInfo);
    if (sts == null)
    {
      redirectBack(pageInfo);
      return null;
    }

    ScheduleBean    schedule=    getScheduleBean(pageInfo);
    schedule.init("now","oneTimeOnly","indefinite",-1, new GregorianCalendar(), new GregorianCalendar(), -1,-1,true);

    return STS_TUNING_OPTIONS_JSP;
  }

  protected String showSqlsTuningOptions(PageInfo pageInfo)
  {
    HttpServletRequest _request= pageInfo.getServletRequest();

    setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
    setCachedObject(pageInfo, "newSTS", Boolean.TRUE);

    SQLTuningSet    sts=        getSQLTuningSetBean(pageInfo);
    if (sts == null)
    {
      redirectBack(pageInfo);
      return null;
    }

    ScheduleBean    schedule=    getScheduleBean(pageInfo);
    schedule.init("now","oneTimeOnly","indefinite",-1, new GregorianCalendar(), new GregorianCalendar(), -1,-1,true);

    return STS_TUNING_OPTIONS_JSP;
  }

  private void generatePlanDetails(PageInfo pageInfo) {
	HttpServletRequest _request= pageInfo.getServletRequest();
	StatementResults	stmts =	getStatementResultsBean(pageInfo);
	String selectedIndex = _request.getParameter("planListTable:selected");
    String planHashValue = _request.getParameter("planListTable:planHashValue:"+selectedIndex);
    String planId = _request.getParameter("planListTable:planId:"+selectedIndex); 
    String execPlanURL= getExecPlanURL(_request,planHashValue,planId);
    _request.setAttribute("planInfo", stmts.getPlanInfoDetails(planHashValue));
	_request.setAttribute("planListSelected", selectedIndex);

    StringBuffer iframeLabel = new StringBuffer();
    StringBuilder frameSrc = new StringBuilder(String.valueOf(execPlanURL));
    iframeLabel.append("<iframe frameborder=\"0\" height=\"300\" width=\"50%\" NAME=\"execPlanFrame\" SRC=\"");
    /* cmeType and cmeTarget are passed on only for pluggable databases */
    try{
      if(TargetUtils.isPluggableDB(_request.getParameter("cmeTarget"),_request.getParameter("cmeType"))){
          frameSrc.append("&cmeTarget="+_request.getParameter("cmeTarget")+"&"+"cmeType"+"="+_request.getParameter("cmeType"));
      } 
    } catch(PDBException pdbe) { }
    frameSrc.append("&_em.coIFR=true");
    iframeLabel.append(escapeAttribute(frameSrc.toString()));
    iframeLabel.append("\"></iframe>");
    _request.setAttribute("topFrameText", iframeLabel);
  }

  private static String escapeAttribute(String value) {
    StringBuilder out = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  protected void setExecutionPlanAttributes(PageInfo pageInfo){
    HttpServletRequest _request= pageInfo.getServletRequest();
    ServletContext svltContext = pageInfo.getServletContext();
    String taskId = _request.getParameter("task_id");
    String execID = _request.getParameter("execID");
    String objecId = _request.getParameter("objectId");
    String planHash = _request.getParameter("planHashValue");
    String planId = _request.getParameter("planId");
    String target = _request.getParameter("target");
    String type = _request.getParameter("type");
    String planType = _request.getParameter("planType");
    StatementResults	stmts =	getStatementResultsBean(pageInfo);
    if(execID !=null && !"".equals(execID))
      stmts.setAdvisorexecId(Integer.parseInt(execID));
    _request.setAttribute("planInfo", stmts.getPlanInfoDetails(planHash));
    _request.setAttribute("newPlanHashValue", planHash);
    _request.setAttribute("planType", planType);
    String flexKey = getPlanFlexKey(_request,planType); 
    _request.setAttribute("planFlexKey",flexKey);
    _request.setAttribute("planFlexParams",getPlanFlexParams(_request,planType));
    SqltunePlanStepEntity plan = null;
    try{
       plan = stmts.getPlanRootStep(planType);
    } catch(Exception sqle) {
       setDBError(sqle.getMessage(), pageInfo);
    }
    RootController.setCachedObject(svltContext,_request, SqlPlanXmlController.class.getName(), flexKey, plan);
  }

  private String getPlanFlexKey(HttpServletRequest _request,String planType) {
    return SqlPlanTopoUtil.getSqlPlanTopoKey(_request,planType);
  }

  private String getPlanFlexParams(HttpServletRequest _request,String planType) {
    String target = _request.getParameter("target");
    String type = _request.getParameter("type");
    return "&" + "target" + "=" + target + "&" + "type" + "=" + type + "&" + "pageId" + "=" + "tuningPlanPage" + "&" + "beanKey" + "=" + getPlanFlexKey(_request,planType);
  }

  private String getExecPlanURL(HttpServletRequest _request, String planHashValue, String planId) {
    Hashtable params = new Hashtable();

    params.put("event", "showExecPlan");
    params.put("planHashValue", planHashValue);
    params.put("planId", planId);
    String execPlanURL= ParamUtil.appendParams(URLUtil.getURL(_request.getRequestURI(), params), "task_id,execID,objectId,target,type,cmeTarget,cmeType", _request);
    return execPlanURL;
  }



  private String showParallelExecDetails(PageInfo pageInfo)
  {
    HttpServletRequest _request = pageInfo.getServletRequest();
    StatementResults _stmts = getStatementResultsBean(pageInfo);
    String execID = _request.getParameter("execID");
    Hashtable errors = new Hashtable();
    _request.setAttribute("pqRecommend", _stmts.getPQRecommendDetails(errors,Integer.parseInt(execID)));
    if(errors!=null && errors.size()>0){ 
		ResourceBundle rb= NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), _request);
		setDBError(rb.getString("NO_STATS"), pageInfo);
    }
    return PQRECOMMEND_JSP;
  } 

  protected String showAlternativePlan(PageInfo pageInfo) {
    HttpServletRequest _request = pageInfo.getServletRequest();
    ResourceBundle rb= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
	StatementResults _stmts = getStatementResultsBean(pageInfo);
	String execID = _request.getParameter("execID");
	if(execID !=null && !"".equals(execID))
	  _stmts.setAdvisorexecId(Integer.parseInt(execID));
	String taskID = _request.getParameter("task_id");
	if(taskID !=null && !"".equals(taskID))
	  _stmts.setTaskId(Integer.parseInt(taskID));
	String taskName = _request.getParameter("taskName");
	if(taskName !=null && !"".equals(taskName))
	  _stmts.setTaskName(taskName);
	String taskUser = _request.getParameter("taskUser");
	if(taskUser !=null && !"".equals(taskUser))
	  _stmts.setTaskOwner(taskUser);
	String objectID = _request.getParameter("objectId");
	if(objectID !=null && !"".equals(objectID))
	  _stmts.setAdvisorObjectId(Integer.parseInt(objectID));
	_stmts.queryPlanSummaryTable();
    ArrayList al = _stmts.getAlternativePlanInfo();

    _request.setAttribute("planListTable", _stmts.getPlanSummaryTable());

    for(int i = 0;i<al.size();i++) {
      ArrayList msgs = new ArrayList();
      msgs.add(new HashMap(){{put("msg",rb.getString("EXEC_PLAN_MSG_1"));}});
      StringBuffer sb = new StringBuffer();

      HashMap hm = (HashMap)al.get(i);
      hm.put("msgs",msgs);
      String planHashValue = (String)hm.get("plan_hash");
      String planId = (String)hm.get("source");
      double elapsedTime = Double.parseDouble(hm.get("elapsed_time").toString());
      if(elapsedTime == _stmts.getOriginalElapsedTime()) msgs.add(new HashMap(){{put("msg",rb.getString("EXEC_PLAN_MSG_2"));}});
      if("n".equalsIgnoreCase((String)hm.get("reproducible"))) {
        String reason = (String)hm.get("reason");
        if(reason==null || "UNKNOWN".equalsIgnoreCase(reason)) {
          msgs.add(new HashMap(){{put("msg",rb.getString("EXEC_PLAN_MSG_3"));}});
        }
        else if("MISS OBJECTS".equalsIgnoreCase(reason)) {
	  MessageFormat format = new MessageFormat(rb.getString("EXEC_PLAN_MSG_4"));
	  Object args[] = {hm.get("objects")};
	  msgs.add(new HashMap(){{put("msg",format.format(args));}});
        }
      }

      String execPlanURL = getExecPlanURL(_request,planHashValue,planId);

      // an Iframe shows the execution plan of each alternative plan
      sb.append("<iframe frameborder=\"0\" height=\"300\" width=\"100%\" NAME=\"execPlanFrame"); 
      sb.append(i); 
      sb.append("\" SRC=\"");
      StringBuilder frameSrc = new StringBuilder(String.valueOf(execPlanURL));
      try{
         if(TargetUtils.isPluggableDB(_request.getParameter("cmeTarget"),_request.getParameter("cmeType"))){
            frameSrc.append("&cmeTarget");
            frameSrc.append("="+_request.getParameter("cmeTarget"));
            frameSrc.append("&cmeType");
            frameSrc.append("="+_request.getParameter("cmeType"));
         }
      } catch(PDBException pdbe) { }
      frameSrc.append("&_em.coIFR=true");
      sb.append(escapeAttribute(frameSrc.toString()));
      sb.append("\"></iframe>\n");
      Object args[] = {planHashValue};
      hm.put("planHeader",MessageFormat.format(rb.getString("EXPLAIN_PLAN_HEADER"), args));
      hm.put("myframe",sb.toString());
    }

    _request.setAttribute("topFrameText", al);
    return ALTERNATIVE_JSP;
  }

  protected String createPlanBaseline(PageInfo pageInfo) {
    HttpServletRequest _request = pageInfo.getServletRequest();
    StatementResults _stmts = getStatementResultsBean(pageInfo);
    Hashtable info= new Hashtable();
    String selectedIndex = _request.getParameter("planListTable:selected");
    String planHashValue = null;
    boolean isFromRecom = false;
    if(selectedIndex !=null && !"".equals(selectedIndex)) 
      planHashValue = _request.getParameter("planListTable:planHashValue:"+selectedIndex);
    else{
       planHashValue = _request.getParameter("planHashValue");
       isFromRecom = true;
    }
    ResourceBundle rb= NLSUtil.getBundle(DBObjectMsg.class.getName(), _request);
    ResourceBundle rb1= NLSUtil.getBundle(SQLMsg.class.getName(), _request);
    if(planHashValue==null || "".equals(planHashValue)) {
      info.put("titleText", rb.getString("ERROR"));
      info.put("mainText", rb1.getString("INVALID_OPTION"));
      _request.setAttribute("errors", info);
      showAlternativePlan(pageInfo);
      return ALTERNATIVE_JSP;
    }      
      
    String execID = _request.getParameter("execID");
    String taskID = _request.getParameter("task_id");
    String objectID = _request.getParameter("objectId");
    try {
      _stmts.createPlanBaseline(taskID,objectID,planHashValue);
   
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", rb1.getString("CREATE_PLAN_BASELINE_SUCCESS"));
      _request.setAttribute("info", info);
    } catch(Exception sqle) {
      info.put("titleText", rb.getString("ERROR"));
      info.put("mainText", sqle.getMessage());
      _request.setAttribute("errors", info);    
    }
    showAlternativePlan(pageInfo);
    return ALTERNATIVE_JSP;
  }

  protected String showSqlTuningOptions(PageInfo pageInfo)
  {
    HttpServletRequest _request= pageInfo.getServletRequest();

    setCachedObject(pageInfo, "isSTS", Boolean.FALSE);

    SQLStmt    sqlStmt=        getSQLStmtBean(pageInfo);
    if (sqlStmt == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    return STS_TUNING_OPTIONS_JSP;
  }

  protected String getRunningTime(Date d1, Date d2)
  {
    if (d1 == null || d2 == null)
    {
      return "";
    }

    long ms1 = d1.getTime();
    long ms2 = d2.getTime();
    long diff_ms = ms2 - ms1;
    long diff_sec = diff_ms/1000;
    long diff_min = diff_sec/60;
    long diff_hour = diff_min/60;
    return ""+diff_sec;
  }

  protected String reloadResultsSummary(PageInfo pageInfo)
  {
    TuningResults result = getTuningResultsBean(pageInfo);
    removeCachedObject(pageInfo, "actionOverview");

    try
    {
      result.reload();
    }
    catch (SQLException ex)
    {
      logStackTrace(ex);

      setDBError(ex.getMessage(), pageInfo);
    }
    catch (SQLTuningException ex)
    {
      logStackTrace(ex);

      setValidationError(ex.getMessage(), pageInfo);
    }

    return RESULTS_OVERVIEW_JSP;
  }

  protected String viewResultsSummary(PageInfo pageInfo)
  {
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
	HttpServletRequest _request= pageInfo.getServletRequest();  
	String returnURL= ParamUtil.appendParams(_request.getContextPath()+"/console/database/instance/autoSqlTune?_em.noNav=true", "target,type,cmeTarget,cmeType,event,task_id", _request);
	setPageForward(pageInfo, new PageForward(returnURL, true));
	return null;
    }
    resetBeans(pageInfo);

    TuningResults result = getTuningResultsBean(pageInfo);
    if (result == null)
    {
      redirectBack(pageInfo);
      return null;
    }
    return RESULTS_OVERVIEW_JSP;
  }

  protected void resetBeans(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "resultObj");

  }

  protected String onCancelStmtResult(PageInfo pageInfo)
  {
    HttpServletRequest _request= pageInfo.getServletRequest();
    String backUrl = _request.getParameter("processBackURL");
    if (backUrl != null)
    {
      setPageForward(pageInfo, new PageForward(backUrl, true));
      return null;
    }
    try
    {
      StatementResults stmtResults= getStatementResultsBean(pageInfo);
      String taskName = stmtResults.getTaskName();
      int taskId = stmtResults.getTaskId();
      String taskUser = stmtResults.getTaskOwner();
      if(taskUser == null || "".equals(taskUser))
         taskUser = _request.getParameter("taskUser");
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
         setCachedObject(pageInfo, "sresultObj", stmtResults);
         String returnURL = null;
         if(StatementResults.getSQLCount(getEMConnection(pageInfo),taskId) > 1)
            returnURL= ParamUtil.appendParams(_request.getContextPath()+ getAutoSqlTuneDest() + "?event=viewReport&task_id=" + taskId + "&taskName=" + taskName +"&filter="+"none"+"&taskUser="+taskUser,"target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", _request);
     	 else
            returnURL= ParamUtil.appendParams(_request.getContextPath()+ "/console/database/instance/advisorTasks?event=reload", "target,type,cmeTarget,cmeType,dbPageNum", _request);
		 setPageForward(pageInfo, new PageForward(returnURL, true));
         return null;
     }
     else {
      String viewTaskURL = ParamUtil.appendParams(_request.getContextPath()+ getSqlTuneDest() + "?event=view&task_id=" + taskId + "&taskName=" + taskName +"&taskUser="+taskUser, "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", _request);
      setPageForward(pageInfo, new PageForward(viewTaskURL, true));
      return null;
     }
    }
    catch (SQLException ex)
    {
      logStackTrace(ex);

      setDBError(ex.getMessage(), pageInfo);
    }
    catch (SQLTuningException ex)
    {
      logStackTrace(ex);

      setValidationError(ex.getMessage(), pageInfo);
    }

    return getStatementResultsJsp(pageInfo);
  }

  protected String getStatementResultsJsp(PageInfo pageInfo) {
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
       return STMT_RESULTS_TABLE_JSP;
    else
       return STMT_RESULTS_JSP;  
   }

}
