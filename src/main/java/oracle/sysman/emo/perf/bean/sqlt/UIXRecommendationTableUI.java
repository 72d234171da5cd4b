/*
 * Builds the data behind a table of tuning recommendations for one statement's results. The
 * constructor groups the statement's recommendations into rows, folding equal rows together, gives
 * each row a numeric category, sorts the rows and records whether any row is of a kind that can be
 * implemented. It then builds a set of explain-plan URLs from the request. getTabData turns each
 * sorted row into row data through a UI helper that is handed this object. The constructor's order
 * matters: initialize reads m_recommendations, so that field must be set first, and the URL fields
 * stay null when no request is given.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class UIXRecommendationTableUI 
{

  /**
   * Source of the recommendations, elapsed times, plan hash value, locale, connection and the
   * inputs for the plan URLs.
   */
  StatementResults stmtResults;
  /**
   * Recommendations in the order getRecommendations returned them; getRecommendation indexes this
   * list, not the sorted table rows.
   */
  Vector           m_recommendations              = null;
  /**
   * This URL field and the other URL fields below are filled only by initRequest, and only when
   * the request is not null.
   */
  protected String    m_new_index_explain_plan_url   = null;
 
  protected String    m_new_hintset_explain_plan_url = null;
 
  protected String    m_new_hintset_px_explain_plan_url = null;
 
  protected String    m_compare_new_index_explain_plan_url   = null;

  protected String    m_compare_new_hintset_explain_plan_url = null;
  protected String    m_compare_new_hintset_px_explain_plan_url = null;

  protected String    m_compare_new_alternate_explain_plan_url =null;

  protected String    m_new_alternate_explain_plan_url = null;
 
  protected String    m_orig_explain_plan_url        = null;
  
  protected String    m_parallel_plan_url            = null;

  protected String    m_alternative_plan_url         = null;
  /**
   * These type strings are matched with case-sensitive equals against Recommendation.getType in
   * getRecomType.
   */
  protected final static String GATHER_TABLE_STATISTICS   = "GATHER TABLE STATISTICS";
  protected final static String GATHER_INDEX_STATISTICS   = "GATHER INDEX STATISTICS";
  protected final static String ACCEPT_SQL_PROFILE        = "ACCEPT SQL PROFILE";
  protected final static String CREATE_INDEX              = "CREATE INDEX";
  protected final static String REBUILD_INDEX             = "REBUILD INDEX";
  protected final static String RESTRUCTURE_SQL           = "RESTRUCTURE SQL";
  protected final static String ALTERNATIVE_PLAN          = "CREATE SQL PLAN BASELINE";
  protected final static String REC_ID                    = "REC ID";
 
  /**
   * Category codes stored on each row; -5 is used apart from these for an unmatched type or an
   * out-of-range row.
   */
  public final static int STAT_RECOM         = 1;
  public final static int HINTSET_RECOM      = 2;
  public final static int INDEX_RECOM        = 3;
  public final static int INDEX_HINTSET_RECOM= 4;
  public final static int ALTERNATIVE_RECOM  = 5;
  public final static int REWRITE_RECOM      = 6;
  public final static int ERROR_RECOM        = 7;
  public final static int MISC_RECOM         = 8;
  
  /**
   * One helper per distinct row as judged by the helper's equals, sorted by its natural ordering
   * once initialize finishes.
   */
  private Vector m_tableData        = null;
  /**
   * Once set to true it is never reset, so it is true if any row at any step had an implementable
   * category.
   */
  private boolean couldImpl       = false;
  
  public UIXRecommendationTableUI(StatementResults stmtResults, HttpServletRequest request) throws  SQLException, SQLTuningException
  {
    this.stmtResults = stmtResults;
    m_recommendations = stmtResults.getRecommendations();
    initialize();
    initRequest(request);
  } 

  public StatementResults getStatementResults()
  {
    return stmtResults;
  }

  /**
   * Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus one.
   */
  public Recommendation getRecommendation(int index)
  {
    return (Recommendation) m_recommendations.get(index);
  }
 
  private void initialize()
  {
    int size  = m_recommendations.size();
    m_tableData = new Vector();  
    RecommendationsTableHelper helper    = null;
    Recommendation curr = null;
    // True only when the original elapsed time is strictly greater, e.g. 12 against 10 gives true,
    // but 10 against 10 gives false.
    boolean hasAlternativeRecom = stmtResults.getOriginalElapsedTime()>stmtResults.m_sourceElapsedTime;
     
    for( int i=0; i<size; i++ )
    {
       curr = (Recommendation)m_recommendations.get(i);
       helper = new RecommendationsTableHelper(curr.getType(), curr.getFindings()); 
      
       //check whether it's already existing in our 
       // list
       int idx = m_tableData.indexOf(helper);
       // indexOf uses the helper's equals, so a recommendation equal to an earlier row is merged
       // into that row's actions, rationales and benefit instead of adding a new row.
       if( idx>-1 )
         helper = (RecommendationsTableHelper)m_tableData.get(idx);  
       else
          m_tableData.add( helper );
       
       helper.addRecommendation( curr.getActions() );
       helper.addRational( curr.getRationales() );
       helper.addBenefit( curr.getBenefit() );
       
       //set recomType which will be 
       //used to generate UI
       helper.setRecomType(getRecomType(curr));           

       // On a merged row the category is overwritten by each newer recommendation, so this test
       // sees the latest one; rewrite, error, misc and -5 rows never set the flag, and alternative
       // rows set it only when hasAlternativeRecom holds.
       if( !couldImpl && 
         (  helper.recomType == STAT_RECOM 
         || helper.recomType == INDEX_HINTSET_RECOM
         || helper.recomType == HINTSET_RECOM 
         || (helper.recomType == ALTERNATIVE_RECOM && hasAlternativeRecom)
         || helper.recomType == INDEX_RECOM)  )
         couldImpl = true;
    }//--end of for loop
    
    // Sorting after all merging means row indexes used by getTabData and getRecommendationType
    // follow this sorted order.
    Collections.sort(m_tableData);  
  }
 
  /**
    This method maps the recommendation type to an 
    internal integer identification used for internal use.
    The mapping is based on the recommendation type  
    included in the table results
   */
  private int getRecomType( Recommendation curr )
  {
      // The rec id is checked before the type, so a recommendation with id -1 or -2 is error or
      // misc whatever its type string.
      if( curr.getRecId()==-1L )
         return ERROR_RECOM;
      
     if( curr.getRecId()==-2L )
     {
        return MISC_RECOM;
     }
     
    if( ALTERNATIVE_PLAN.equals(curr.getType()) )      
      return ALTERNATIVE_RECOM;
    if( GATHER_TABLE_STATISTICS.equals(curr.getType())
      || GATHER_INDEX_STATISTICS.equals(curr.getType())
    )
      return STAT_RECOM;
   if( ACCEPT_SQL_PROFILE.equals(curr.getType()) )
     return HINTSET_RECOM;
   if( CREATE_INDEX.equals(curr.getType())
      || REBUILD_INDEX.equals(curr.getType())
   )
      return INDEX_RECOM;
   if ( RESTRUCTURE_SQL.equals( curr.getType() ) )
      return REWRITE_RECOM;
   // A type of UNDEFINED is treated the same as a plan baseline recommendation.
   if ( "UNDEFINED".equals( curr.getType() ) )
      return ALTERNATIVE_RECOM;
    // Reached for any other type, including a null type, since equals on a constant returns false
    // for null.
    return -5;
  }

  private void initRequest(HttpServletRequest request)
  {
    // With a null request every URL field keeps its null default.
    if( request != null )
    {
      String sqlId      = null;
      String taskName   = ""; 
      
      // If reading the signature or task name throws, the signature may stay null and the task
      // name keeps its empty default, and URL building continues.
      try
      {
        sqlId = stmtResults.getSignature();
        taskName = stmtResults.getTaskName();
      }
      catch( Exception e )
      {
       
      }

      String url = stmtResults.getPlanURL();
      
      // A null or empty plan URL falls back to a fixed console path, which is then prefixed with
      // the context path for each URL.
      if( (url==null) || url.equals("") )
        url = "/console/database/instance/sqltune";
      
      // Both ids go into every URL below as strings under objectId and execID.
      int objectId = stmtResults.getAdvisorObjectId();
      int execId   = stmtResults.getAdvisorexecId();

      //create index comparison plan
      Hashtable props = new Hashtable();
      props.put( "event", "compareIndexPlan" );
      props.put( "planType", "indexPlanInFrame" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      // Each URL is built the same way: the context path plus the base path with the props as
      // parameters, then ParamUtil.appendParams is given the request and a comma-separated list of
      // parameter names.
      m_compare_new_index_explain_plan_url = ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,backURL,taskName,taskUser,processBackURL,advisoryCentralURL,dbPageNum", request );


      //create hint set comparison plan
      props = new Hashtable();
      props.put( "event", "compareHintsetPlan" );
      props.put( "planType", "hintsetPlanInFrame" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      // Unlike the index comparison URL, the hint set URLs carry taskName and taskUser in their
      // props; taskName is the empty string if reading it threw.
      props.put( "taskName", taskName );
      props.put( "taskUser", stmtResults.getTaskOwner() );
      m_compare_new_hintset_explain_plan_url = ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );

      //create hint set comparison plan
      props = new Hashtable();
      props.put( "event", "compareHintsetPlan" );
      // Same event as the previous URL; only the plan type differs, selecting the parallel
      // variant.
      props.put( "planType", "hintsetPlanPXInFrame" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      props.put( "taskName", taskName );
      props.put( "taskUser", stmtResults.getTaskOwner() );
      m_compare_new_hintset_px_explain_plan_url = ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );

      //original plan
      props = new Hashtable();
      props.put( "event", "origPlan");
      props.put( "planType", "original" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      m_orig_explain_plan_url =  ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,backURL, processBackURL,taskName,taskUser,advisoryCentralURL,dbPageNum", request );
      
      //create index new plan
      props = new Hashtable();
      props.put( "event", "showIndexPlan" );
      props.put( "planType", "indexPlan" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      m_new_index_explain_plan_url =  ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );
     
     //create hint set new plan
      props = new Hashtable();
      props.put( "event", "showHintsetPlan" );
      props.put( "planType", "hintsetPlan" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      m_new_hintset_explain_plan_url =  ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );
 
     //create hint set new plan
      props = new Hashtable();
      props.put( "event", "showHintsetPXPlan" );
      props.put( "planType", "hintsetPXPlan" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      m_new_hintset_px_explain_plan_url =  ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );
      
      props = new Hashtable();
      props.put( "event", "alternativePlan" );
      // The alternative plan and parallel execution URLs both use the original plan type and
      // differ only by event.
      props.put( "planType", "original" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      m_alternative_plan_url =  ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );

      props = new Hashtable();
      props.put( "event", "parallelExec" );
      props.put( "planType", "original" );
      props.put( "objectId", String.valueOf(objectId) );
      props.put( "execID", String.valueOf(execId) );
      m_parallel_plan_url =  ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );   

      props = new Hashtable();
      props.put( "event", "showNewAlternativePlan" );
      props.put( "planType", "newAlternativePlan" );
      // Hashtable throws NullPointerException on a null value, so a missing plan hash value is put
      // as an empty string.
      props.put( "planHashValue", stmtResults.m_sourcePlanHashValue ==null?"":stmtResults.m_sourcePlanHashValue );
      props.put( "execID", String.valueOf(execId) );
      props.put( "objectId", String.valueOf(objectId) );
      m_new_alternate_explain_plan_url = ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );
      props = new Hashtable();
      props.put( "event", "showCompAlternativePlan" );
      // Same null-to-empty guard as the new alternative plan URL, with the comparison event and
      // plan type.
      props.put( "planHashValue", stmtResults.m_sourcePlanHashValue==null? "" : stmtResults.m_sourcePlanHashValue );
      props.put( "execID", String.valueOf(execId) );
      props.put( "planType", "compAlternativePlan" );
      props.put( "objectId", String.valueOf(objectId) );
      m_compare_new_alternate_explain_plan_url = ParamUtil.appendParams( URLUtil.getURL(request.getContextPath()+url, props), "target,type,task_id,taskName,taskUser,backURL, processBackURL,advisoryCentralURL,dbPageNum", request );
    }
  }


  /**
   * Builds a new list on each call, one row per sorted table entry, each made through a fresh UI
   * helper given this object, the row and the statement's locale.
   */
  public GenDataObjectList getTabData() 
  {
    int size = m_tableData.size();
    RecommendationsTableHelper helper = null;

    GenDataObjectList tableDataList = new GenDataObjectList(false);
    for( int i=0; i<size; i++ )
    {
       helper = (RecommendationsTableHelper)m_tableData.get(i);
       //create the set of table list
       RecommendationsTableUIHelper uiHelper = new RecommendationsTableUIHelper(this, helper,stmtResults.getLocale());
       tableDataList.addItem(uiHelper.getRowData());
    }
    return tableDataList;
  }
 
  protected boolean isVersionGTE112()
  {
  	// True when the connected database reports version 11.2 or higher.
  	return stmtResults.getEMConnection().isVersionEqualOrHigher("11.2");
  }
 
  public boolean couldImplement()
  {
     return couldImpl;
  }
  
  public int getRowCount()
  {
     // Returns 0 for an empty table, so callers get a count that matches the sorted rows.
     if( m_tableData==null || m_tableData.isEmpty() )
       return 0;
     else
       return m_tableData.size();
  }
  
  /**
   * Returns -5 for an empty table or when rowIndex is at or past the end, e.g. with 3 rows
   * rowIndex 3 gives 4 > 3 and returns -5.
   */
  public int getRecommendationType( int rowIndex )
  {
     int type=-1;
     if( m_tableData==null || m_tableData.isEmpty() )
        return -5;
     else
     {
		if((rowIndex +1 ) > m_tableData.size() )
           return -5;
        RecommendationsTableHelper helper= (RecommendationsTableHelper)m_tableData.get(rowIndex);
        // The stored category may itself be -5 when getRecomType matched no known type.
        return helper.recomType;
     }
  }
  
 }//--end
