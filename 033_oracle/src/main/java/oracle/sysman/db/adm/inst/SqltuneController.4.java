package oracle.sysman.db.adm.inst;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.autosta.AutoSqlTuneBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.perf.bean.spia.oneclick.SqlProfileFlow;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningResults;
import oracle.sysman.emo.perf.bean.sqlt.UIXRecommendationTableUI;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class SqltuneController extends BaseController
{

  protected static String RESULTS_OVERVIEW_JSP = "/database/instance/sqltune/result.jsp";

  private static String IMPL_ALTERNATIVE_CONF_JSP = "/database/instance/sqltune/implAlternativeConf.jsp";

  static final Log4jLogger s_log = Log4jLogger.getInstance(SqltuneController.class);


  /**
   * view one statement from report
   */
  protected String viewStatementResults(PageInfo pageInfo, String taskName, String taskOwner, int taskId, 
                                        long execID, boolean isOneStatementTuningTask)
  { 

        resetBeans(pageInfo);
        pageInfo.getServletRequest();
        StatementResults stmtResults = getNewStatementResults(pageInfo, execID);

        stmtResults.setTaskName(taskName);
        stmtResults.setTaskOwner(taskOwner);
        stmtResults.setTaskId(taskId);
        // The execution id is narrowed to int, so it must fit in an int.
        stmtResults.setAdvisorexecId((int)execID);
        stmtResults.queryPlanSummaryTable();
        stmtResults.getAlternativePlanInfo();//11g feature - alternative plans
        stmtResults.getPlanSummaryTable();//11g implement alternative plan
        stmtResults.setOneStatementTuningTask(isOneStatementTuningTask);
        setCachedObject(pageInfo,"sresultObj", stmtResults );
        setCachedObject(pageInfo, getStatementResultsBeanCacheKey(pageInfo), stmtResults);

        if(stmtResults==null)
        {
          return RESULTS_OVERVIEW_JSP;
        }
        return getStatementResultsJsp(pageInfo);


      }

  /**
   * view one statement from report
   */
  protected String viewStatementResults(PageInfo pageInfo)
  {

        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        String execIDStr = request.getParameter("execID");
        // A non-numeric id throws NumberFormatException here, before the reload.
        if(!(execIDStr==null || "".equals(execIDStr)))
          stmtResults.setAdvisorexecId(Integer.parseInt(execIDStr));

        String taskID = request.getParameter("task_id");
        if(!(taskID==null || "".equals(taskID)))
          stmtResults.setTaskId(Integer.parseInt(taskID));

        String taskName = request.getParameter("taskName");
        if(!(taskName==null || "".equals(taskName)))
          stmtResults.setTaskName(taskName);

        String taskUser = request.getParameter("taskUser");
        if(!(taskUser==null || "".equals(taskUser)))
          stmtResults.setTaskOwner(taskUser);

        String objectID = request.getParameter("objectId");
        if(!(objectID==null || "".equals(objectID)))
          stmtResults.setAdvisorObjectId(Integer.parseInt(objectID));

        stmtResults.setSQLText(null);
        try
        {
          stmtResults.reload();
        }
        catch (Exception e)
        {
           logStackTrace(e);
            setDBError(e.getMessage(), pageInfo);
            // When the reload fails, the database error is set and null is returned.
            return null;
          }


        // The plan summary and alternative plan data exist only on 11.2 and later.
        if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
         {
            stmtResults.queryPlanSummaryTable();  //11g SQL Plan Summary
            stmtResults.getAlternativePlanInfo(); //11g alternative plans tab
            stmtResults.getPlanSummaryTable();    //11g implement alternative plan tab

         }

        setCachedObject(pageInfo,"sresultObj", stmtResults );
        if(stmtResults==null)
        {
          return RESULTS_OVERVIEW_JSP;
        }
        return getStatementResultsJsp(pageInfo);
      }

  /**
   * This builds a fresh statement results bean for one statement of the current tuning task. It
   * returns null only when the connection cannot be initialized. Errors during setup or reload are
   * reported on the page, but the bean is still returned.
   */
  protected StatementResults getSRBeanforStmt(PageInfo pageInfo, SQLStmt stmt)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     TuningResults tuningResults = this.getTuningResultsBean(pageInfo);
     StatementResults sresult = new StatementResults();
     sresult.setLocale(NLSUtil.getClientLocale(request));
     try
     {
       sresult.initialize(getEMConnection(pageInfo));
      }
     catch (Exception e)
     {
       logStackTrace(e);
       setDBError(e.getMessage(), pageInfo);
       return null;
     }

      sresult.setTaskId(stmt.getTaskId());
      sresult.setAdvisorObjectId(stmt.getAdvisorObjectId());
      sresult.setTaskOwner(request.getParameter("taskUser"));
      try
      {
          sresult.setTuningResults(tuningResults);
          sresult.setPlanHashValue(String.valueOf(stmt.getPlanHashValue()));

          // The completion time is formatted in the client's locale with MEDIUM date and time
          // styles. A missing end date gives an empty string.
          DateFormat dateFormat =
          DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                         DateFormat.MEDIUM,
                                         NLSUtil.getClientLocale(request));


          Date endDate = tuningResults.getExecutionEndDate();
          if(endDate==null)
          {
            sresult.setTaskCompletedTime("");
          }
          else
          {
            sresult.setTaskCompletedTime(dateFormat.format(endDate));
          }

        }
        catch (java.sql.SQLException e)
         {
          logStackTrace(e);
          setDBError(e.getMessage(), pageInfo);
        } 
        catch (SQLTuningException e)
         {
          logStackTrace(e);
          setValidationError(e.getMessage(), pageInfo);
         }
       try
       {
         sresult.reload();
       }
      catch (java.sql.SQLException e)
      {
       logStackTrace(e);
       setDBError(e.getMessage(), pageInfo);
      }
      catch (SQLTuningException e)
     {
       logStackTrace(e);
       setValidationError(e.getMessage(), pageInfo);
     }
      return sresult;

  }

  /**
   * This creates a SQL profile for one statement and returns false after reporting the first
   * error.
   */
  protected boolean implementProfileforStmt(PageInfo pageInfo, SQLStmt stmt, boolean forceMatch)
  {

    StatementResults stmtResults = getSRBeanforStmt(pageInfo, stmt);
    HttpServletRequest request = pageInfo.getServletRequest();
    stmtResults.setTaskOwner(request.getParameter("taskUser"));
    
    try
    {
       String profileName = null;
       if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.2"))
            profileName = stmtResults.getSqlProfileName();
       if(profileName!=null)
       {
         try
         {
           stmtResults.dropSqlProfile();
         }
         catch (SQLException e)
         {
           ResourceBundle rb;
           rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
           logStackTrace(e);
           this.setDBError( rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
           return false;
         }
       }
        stmtResults.setSqlProfileForceMatch(forceMatch);

        // Check if we have to set the isParallelExecution flag on the statementResults bean
        stmtResults.setIsParallelExecution("true".equals(request.getParameter("isParallelExec")));
        String error;
        // createHintset returns null on success and error text otherwise.
        if((error=stmtResults.createHintset())!=null) //error happens
        {
          ResourceBundle rb = NLSUtil.getBundle( SQLMsg.class.getName(), request);
          this.setDBError( rb.getString("CREATE_SQL_PROFILE_ERROR") + error, pageInfo);
          return false;
        }
      }
      catch (SQLException e)
      {
        ResourceBundle rb;
        rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
         logStackTrace(e);
         this.setDBError( rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
         return false;
      }
      catch (SQLTuningException e)
      {
        this.setValidationError(e.getMessage(), pageInfo);
        return false;
      }
    return true;
  }

  

  protected String doImplementAllProfiles(PageInfo pageInfo)
  {



    HttpServletRequest request = pageInfo.getServletRequest();
    boolean suc = true;
    onSubmitForm(pageInfo);

	TuningResults results = getTuningResultsBean(pageInfo);
    String profile = request.getParameter("profileForceMatch");
	Vector resultStmts = null;
	if((results != null) )
	{
		resultStmts = results.getResultStmts();
	}
	if(resultStmts !=null)
	{
           // Before 12.1, profiles are created one statement at a time and the loop stops at the
           // first failure. Profiles already created in that loop are kept. From 12.1 on, a single
           // call on the task handles all of them.
           if(!getEMConnection(pageInfo).isVersionEqualOrHigher("12.1")){
      		for(int i = 0; i < resultStmts.size(); i++)
      		{
          		SQLStmt stmt = (SQLStmt)resultStmts.elementAt(i);

          		if(stmt.getHintsetRecommendation())
          		{
                              // Force matching is on only when the form sends the value "on".
                              if(!implementProfileforStmt( pageInfo, stmt, "on".equals(profile) ) )
                              {
                                  suc = false;
                                  break;
                              }
          		}
          	}
           }else{ //releases before 12.1 implement each profile in turn; 12.1 and later call the stored procedure
           	try {
           		results.implementAllProfiles(results.getTaskName());
           	} catch (Exception e) {
           		suc = false;
           		ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
	            logStackTrace(e);
	            this.setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
           	}
           }
	} else {
		// With no result statements nothing is created and no confirmation is shown, but the
		// overview page is still returned.
		suc = false;
	}

      // The confirmation appears only when every attempted profile succeeded.
      if(suc){
		ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
		String msg = rb.getString("SQL_PROFILE_CREATED_MSG");
		this.setConfirmation(msg,pageInfo);
      }
      return RESULTS_OVERVIEW_JSP;

}
    private static String IMPL_ALL_PROFILES_CONF_JSP =
                          "/database/instance/sqltune/implAllProfileConf.jsp";

    /**
     * This shows the confirmation page for implementing all profiles, with its help topic set.
     */
    protected String onImplementAllProfiles(PageInfo pageInfo)
   { 

      HttpServletRequest request = pageInfo.getServletRequest();
      Help.setHelpTopic(request,"oemdba_consens_recommendations_for_sql_id_page");
      return IMPL_ALL_PROFILES_CONF_JSP;

   }

/**
 * Implement the row selected by user.
 *
 */

    protected String onImplement(PageInfo pageInfo)
    {

       HttpServletRequest request = pageInfo.getServletRequest();

	//Get selected row of recommendation table
       String selectedIndexStr = request.getParameter("recomTable:selected");
       // Without a selected row nothing is implemented, and the statement page is shown again with
       // a validation error.
       if (selectedIndexStr == null) {
		ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

		String s1 = "recomTable:selected";
		Object [] args = {s1};
		String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);

       this.setValidationError( msg, pageInfo);
       return getStatementResultsJsp(pageInfo);
      }

      int selectedIndex = -1;
      int type = -1;
      boolean couldImplement = false;
      try
      {
        //logic for row selection
        selectedIndex = Integer.parseInt(selectedIndexStr);
        // Recommendation type codes depend on the database version. On 11.2 and later, 1 means
        // statistics, 2 a SQL or parallel profile, 3 and 4 indexes, and 5 an alternative plan.
        // Before 11.2, 1 means statistics, 2 and 3 indexes or views, and 4 a SQL profile.
        if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        {
          UIXRecommendationTableUI uixRecomTabUI =
                           new UIXRecommendationTableUI(getStatementResultsBean(pageInfo), request);
          if(uixRecomTabUI==null)
          {
            return getStatementResultsJsp(pageInfo);
          }
          type = uixRecomTabUI.getRecommendationType(selectedIndex);
          if(type == 2)
          {
            //parallel profile
            String sqlProfileTypeStr = request.getParameter("recomTable:hindSet:" + selectedIndex);
            request.getParameter("recomTable:isParallelExec:" + selectedIndex);
            // Only the hint set value "PARALLEL EXECUTION" marks the request as parallel.
            if(sqlProfileTypeStr!=null && "PARALLEL EXECUTION".equals(sqlProfileTypeStr))
            {
              request.setAttribute("isParallelExec", "true");
            }
          }
          else if(type == 5)
          {
            // An alternative plan can be implemented only when its row sends couldImpl as "true".
            couldImplement = "true".equals(request.getParameter("recomTable:couldImpl:" + selectedIndex));      
          }
        }
        else
        {
          RecommendationTableUI rTblUI = getRecommendationTableUIBean(pageInfo);
          if(rTblUI==null)
          {
            return getStatementResultsJsp(pageInfo);
          }

          type = rTblUI.getRecommendationType(selectedIndex);
        }
      }
      catch(NumberFormatException e)
      {
        logStackTrace(e);
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

        String s1 = "recomTable:selected";
        Object [] args = {s1};
        String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);

        this.setValidationError( msg, pageInfo);
        return getStatementResultsJsp(pageInfo);
      }
      catch(Exception e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);    
        return getStatementResultsJsp(pageInfo);
      }
    
      // Any other type code leads to a "not supported" message, not to an error.
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
      {
       // SQL profile & parallel profile
       if(type == 2)
       {
        return onImplementHintsetRecommendation(pageInfo);
       }
       else if(type == 3 || type == 4)
       {
        return showIndexRecommendations(pageInfo, true);
       }
       else if(type == 1)
       {
        return showStatisticsRecommendations(pageInfo, true);
       }
       else if(type == 5)
       {
        if(couldImplement)
        {
          // The selected row's plan hash value is passed on to the alternative plan confirmation
          // page.
          request.setAttribute("planHashValue", request.getParameter("recomTable:planHashValue:" + selectedIndexStr));
          return IMPL_ALTERNATIVE_CONF_JSP;    
        } 
        else
        {
          ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          this.setUpdateMsg(rb.getString("ALT_IMPLEMENT_NOT_SUPPORTED"), pageInfo);
          return getStatementResultsJsp(pageInfo);
        }
       }
       else
       {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        this.setUpdateMsg(rb.getString("IMPLEMENT_NOT_SUPPORTED"), pageInfo);
        return getStatementResultsJsp(pageInfo);
       }

      }
      else
      {
        if(type == 4)
        {
          //implement SQL profile
          return onImplementHintsetRecommendation(pageInfo);
        }
        else if(type == 2 || type == 3)
        {
          //implement indexes or views
          return showIndexRecommendations(pageInfo, true);
        }
        else if(type == 1)
        {
         return showStatisticsRecommendations(pageInfo, true);
        }
        else
        {
          ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          this.setUpdateMsg(rb.getString("IMPLEMENT_NOT_SUPPORTED"), pageInfo);
          return getStatementResultsJsp(pageInfo);
        }
      }
  }

   /**
    * The current profile is dropped before the selected one is implemented. If the drop fails,
    * nothing new is created and the statement page is shown with the error.
    */
   protected String onConfirmedImplementHintset(PageInfo pageInfo ) {
        //drop the existing profile, then implement the selected one
        StatementResults stmtResults = (StatementResults)getStatementResultsBean(pageInfo);
    	setCachedObject(pageInfo, "sresultObj", stmtResults);
        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
          stmtResults.dropSqlProfile();
        }
        catch (SQLException e)
        {
          ResourceBundle rb = NLSUtil.getBundle( SQLMsg.class.getName(), request);
          logStackTrace(e);
          this.setDBError( rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
          return getStatementResultsJsp(pageInfo);
        }

        return doImplementOneProfile(pageInfo);
    }

  protected String onNavigationToSPAHome(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      // This forwards to the SPA home page for the request's target. Null is returned because the
      // forward is already set.
      setPageForward(pageInfo, new PageForward(getSPAPage(pageInfo, targetType, targetName, null, null, null), true));
      return null;
    }

    protected String onValidateSpaSqlProfileAll(PageInfo pageInfo){
    	HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle msgBundle = ResourceBundle.getBundle( AutoSqlTuneMsg.class.getName(),    request.getLocale());
		AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);

		setCachedObject(pageInfo,"resultObj", null);
	    onSubmitForm(pageInfo);
		TuningResults results = getTuningResultsBean(pageInfo);

		Vector resultStmts = null;
		boolean hasSqlProfiles = false;
		StringBuilder sbSpaProfiles = new StringBuilder();
		if((results != null) )
		{
			resultStmts = results.getResultStmts();
		}
		if(resultStmts !=null )
		{
			try {

				if (resultStmts.size() > 0){
					// Each statement with a hint set recommendation adds its SPA validation SQL to
					// one anonymous block, and a single job then validates them all.
					StringBuffer sql = new StringBuffer("\nbegin\n\n");
					for(int i = 0; i < resultStmts.size(); i++)
					{
						SQLStmt stmt = (SQLStmt)resultStmts.elementAt(i);

						if(stmt.getHintsetRecommendation())
						{
							StatementResults stmtResults = getSRBeanforStmt( pageInfo, stmt );
							// Check if we have to set the isParallelExecution flag on the statementResults bean
							stmtResults.setIsParallelExecution("true".equals(request.getParameter("isParallelExec")));
							// The parallel flag comes from the request, so it is the same for
							// every statement in the block.
							sql.append(stmtResults.generateSPAValidationSQL()).append("\n\n");
							hasSqlProfiles = true;
							
							// This builds a comma-separated list of the profile signatures with no
							// leading separator, for example "A, B, C".
							if (sbSpaProfiles.length() == 0)
							{
								sbSpaProfiles.append(stmtResults.getSignature());
							}
							else
							{
								sbSpaProfiles.append(", " + stmtResults.getSignature());
							}
						}
					}
	                sql.append("end;\n\n");
					if (!hasSqlProfiles){
						s_log.warn("Fail to lunch SPA validation process. No Sql Proflies to validate");
						setValidationError(
								msgBundle.getString("NO_SQL_PROFILES_TO_VALIDATE"), pageInfo, true);
					}
					else if (sql.length() > 2800){
						s_log.warn("Fail to lunch SPA validation process. Error is sql lenght too long");
						setValidationError(
								msgBundle.getString("SQL_SCRIPT_LENGTH"), pageInfo, true);
					}
					else {
						String targetName = request.getParameter("target");
						String targetType = request.getParameter("type");
						String pdbName = request.getParameter("cmeTarget");
						String pdbType = request.getParameter("cmeType");
						String stsName = null;
						String stsOwner= null;
						// In a CDB where the request names no container, the current container
						// cached in the session is used. If there is none, the job runs against
						// the plain target.
						if(results.getIsCDB() && (pdbName==null || pdbType==null)){
							HttpSession session = request.getSession();
							PDBContainerCache pdbCache=PDBContainerCache.getPDBContainerCache(session);
							PluggableDB curPDB=pdbCache.getCurrentContainer(targetName, targetType);
							if(curPDB != null){
								pdbName=curPDB.getTargetName();
								pdbType=curPDB.getTargetType();
							}
						}
						String realTargetName=targetName;
						String realTargetType=targetType;
						// A blank or whitespace-only container name is ignored, so the job targets
						// the request's own target and type.
						if(pdbName!=null && pdbName.trim().length()>0){
							realTargetName=pdbName;
							realTargetType=pdbType;
						}
						stsName = (String)bean.getTaskAttributes().get("name");
						stsOwner = (String)bean.getTaskAttributes().get("owner");
						SqlProfileFlow validation = new SqlProfileFlow(realTargetName, realTargetType, sql.toString(), stsName, stsOwner, results.getTaskName(), sbSpaProfiles.toString());
						// The job name keeps only the last nine digits of the current time, so it
						// may be shorter than nine digits: 1700000123456 % 1000000000 gives
						// 123456, and the name becomes SqlProfile_123456.
						String jobName = "SqlProfile_" + System.currentTimeMillis() % 1000000000L;//last 9 digits of the system time
						String desc = msgBundle.getString("SQL_PROFILE_SPA_VALIDATION_DESC");
						validation.submitJob(jobName, desc);
						// The name is read back from the flow after submission, and that value is
						// the one used from here on.
						jobName = validation.getJobName();
						String spaName = validation.getSpaTaskOwner() + "." + validation.getSpaTaskName();

						setCachedObject(pageInfo, "displayConfirmation", "true");
						setCachedObject(pageInfo, "jobAction", msgBundle.getString("SUC_SUBMIT_SQL_PROFILE_SPA_JOB"));
						setCachedObject(pageInfo, "spaTaskPage", getSPAPage( pageInfo, targetType, targetName, pdbName, pdbType, results.getTaskName()));
						setCachedObject(pageInfo, "spaTaskName", spaName);	
					} 
				} else {
					s_log.warn("Fail to lunch SPA validation process. No Sql Proflies to validate");
					setValidationError(
							msgBundle.getString("NO_SQL_PROFILES_TO_VALIDATE"), pageInfo, true);
				}
			} catch (ConfigurationNotFoundException cnfe) {

				String cancelDest = request.getContextPath() + getAutoSqlTuneDest();
				String cancelEvent = "viewReport";

				String confDest = request.getContextPath() + getAutoSqlTuneDest();
				String confEvent = "validateSpaSqlProfileAll";
				String errEvent = "viewReport";
				String forward = OneClickSettingService.redirectConfDefaultSts(request,
						cancelDest, cancelEvent, confDest, confEvent, errEvent);
				return forward;
        
			} catch (Exception e){
				s_log.warn( "Fail to lunch SPA validation process. Error is " + e.getMessage(), e);
				MessageFormat mf = new MessageFormat(msgBundle.getString("FAIL_SUBMIT_SPA_JOB"));
				String s[]={e.getLocalizedMessage()};		
				String errMsg=mf.format(s);
				setValidationError(
						errMsg, pageInfo, true);
			} 
		}    	
		
		// Every outcome except the configuration redirect ends here. It redirects to viewReport
		// and carries the listed request parameters over, then returns null because the page
		// forward is already set.
		Hashtable<String,String> props=new Hashtable<String,String>();
		props.put("event","viewReport");
		String newURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(),props),
        			"taskUser,task_id,taskName,target,type,cmeTarget,cmeType,timePeriod,finding_filter", request);
		PageForward pf = new PageForward(newURL, true);
		setPageForward(pageInfo, pf);
		
    	return null;
    }
}
