/*
 * Runs a streams refresh as up to two background daemon threads. StrMetricThread asks the target's
 * management agent to recollect the streams_statistics metric, and RefreshThread calls the streams
 * performance advisor procedure on a target database connection. startRefresh clears the errors
 * and both completion flags, then starts each requested thread; for a task that was not requested
 * it sets the flag at once. Each thread sets its own flag under the bean's monitor when it ends,
 * even after caught errors, and records failures in the shared errors table.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dist.common.CommonUtil;

public class StrRefreshBean
{
	
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	 
	
	/** Refresh status variables/objects */
	private static int REFRESH_SUCCESSFUL = 1;
	private static int REFRESH_FAILED = 2;
	private static int REFRESH_CANCELLED = 3;
	/**
	 * Static, so the status written through updateStatus is shared by all beans rather than held
	 * per refresh.
	 */
	private static int status =  StrRefreshBean.REFRESH_CANCELLED;
	public static final String REFRESH_TYPE_OVERVIEW = "REFRESH_TYPE_OVERVIEW";	
	public static final String REFRESH_TYPE_COMPLIST = "REFRESH_TYPE_COMPLIST";	

	/**
	 * Public and defaults to the overview type. startRefresh passes REFRESH_TYPE_OVERVIEW to the
	 * metric thread whatever this field holds.
	 */
	public String refreshType =  StrRefreshBean.REFRESH_TYPE_OVERVIEW;
	private String targetName = null;
	private String targetType = null;
	private String loggedInUser = null;
	private String sessionId = ""; 
	private String targetVersion = null;
	private EMConnection reposConn = null;	

	/**
	 * The worker threads write these flags inside synchronized blocks on this bean. Each flag is
	 * true once its task has ended or if the task was not requested.
	 */
	public boolean refreshInProgress = false;
	public boolean refreshComplete = false;
	public boolean metricReevalComplete = false;
	
	
	// hashtable to hold errors generated during bean operation 
	private Hashtable errors = new Hashtable(); 	
	

	 // constructors 
	 private StrRefreshBean()
	 {		
	 }

	 
	 public StrRefreshBean(String refreshtype, String target, String type, String user, String sid, String version)
	 {
		targetName = target;
		targetType = type; 
		targetVersion = version;
		loggedInUser = user;
		sessionId = sid;
		refreshType = refreshtype;		
	 }

	 

	 /** Interface functions */
	 
	 public void setEMConn(EMConnection emconn) {	}  	
 
 	 
	 public void setTargetName(String nm) { targetName = nm; }

	 
	 public void setTargetType(String nm) { targetType = nm; }
 
	 
	 public void setVersion(String nm) { targetVersion = nm; }

	 
	 public void setLoggedInUser(String nm) { loggedInUser = nm; }

	 
	 public void setSessionId(String nm) { sessionId = nm; }	


	 public void setRefreshType(String nm) { refreshType = nm; }	


	 /**
	  * Returns the live table, not a copy. The keys used are thr_error, pa_error, opencon_error,
	  * emdurl_error and metric_error, and an entry is added only when the exception message is
	  * non-null.
	  */
	 public Hashtable getErrors() {
		return errors;
	 }

	 
	 public void resetBean() {
	 }  
	 
	 
	 /** Starts the refresh related tasks; their completion is signalled through the completion flags */ 
	 
	 public void startRefresh(boolean evalMetric, boolean runPA, PageInfo pageInfo, EMConnection emConn)
	 {
	   if (s_log.isDebugEnabled()){s_log.debug(" StrRefreshBean:startRefresh() -- IN ");}	
 	   // Errors and both flags are reset before any thread starts, so results of an earlier run
 	   // are not read as this run's. The flags are reset under the same monitor the threads use to
 	   // set them.
 	   errors.clear();
 	   synchronized(this) { refreshComplete = false; metricReevalComplete = false; }
 	   try {
 	     // start up to 2 separate threads; 1 to reevaluate metrics and 1 to run the performance advisor
	     if(evalMetric) {
			Vector queryList = new Vector();
			MetricQuery coll = new MetricQuery(targetType,  targetName, "streams_statistics");
			queryList.add(coll);				
			// The thread name only identifies the thread: target db1, type oracle_database, user
			// admin and session 42 give Metric_db1_oracle_database_admin_42.
			String name = "Metric_" + targetName + "_" +  targetType + "_" + loggedInUser + "_" + sessionId;
			// uploadFlag true makes the thread ask the agent to recollect rather than only fetch.
			// The bean itself is passed as the parent whose flag the thread sets.
			StrMetricThread metricThread = new StrMetricThread(name, pageInfo, targetName, targetType, queryList, true, StrRefreshBean.REFRESH_TYPE_OVERVIEW, this);
			metricThread.setDaemon(true);
			metricThread.start();	  	     
 		}
		else { 
	  	     // no metrics requested to be reevaluated, set flag to true
	  	   	 metricReevalComplete = true;
		}
	    // and run the performance advisor
		if(runPA) {
		     String name = "PA_" + targetName + "_" +  targetType + "_" + loggedInUser + "_" + sessionId;
		     Thread refreshThread = new Thread(new RefreshThread(emConn), name);
		     refreshThread.setDaemon(true);		
		     refreshThread.start();
		}
		else { 
	  	     // performance advisor not requested, set flag to true
	  	   	 refreshComplete = true;
		}				
		
 	   }
	   catch (Exception es) {
		if (s_log.isDebugEnabled()){s_log.debug(" StrRefreshBean:startRefresh() has Exception" + es);}
		es.printStackTrace();
 		if (es.getMessage()!= null) errors.put("thr_error", "Error starting refresh threads : "+es.getMessage());
	   }
	 
	   if (s_log.isDebugEnabled()){s_log.debug(" StrRefreshBean:startRefresh() -- OUT ");}		 
	   
	 }
	 
	 /**
	  * Written by RefreshThread.handleCancel; because status is static, the write affects every
	  * instance.
	  */
	 public final void updateStatus(int s) {status = s;}
	 
     
	 /**
	  * Runs the performance advisor PL/SQL procedure on the given connection.
	  * 
    */
	protected void doRefresh(EMConnection emConn)
	{
	   if (s_log.isDebugEnabled()){s_log.debug(" StrRefreshBean:doRefresh() -- IN -- refresh started ");}
	   	 
	  
	   PreparedStatement pstmt1 = null;	   
	   try 
	   {		    
		     try
		     {	      		            		        
		   // The advisor runs only when a connection is given and its version is at least 11.1;
		   // otherwise nothing executes and refreshComplete is still set at the end. A null
		   // connection makes this test false instead of throwing, so the retry below is not
		   // reached.
		   if(emConn != null && emConn.isVersionEqualOrHigher("11.1") == true) 
		   {
		    	pstmt1 = emConn.prepareStatement(
				        	"BEGIN " +
				        	"\n  DBMS_STREAMS_ADVISOR_ADM.ANALYZE_CURRENT_PERFORMANCE( "+
				        	"\n     component_name\t=> ?,   "+ 				        	
				        	"\n    component_db      => ?,   "+
				        	"\n    component_type    => ?);  "+ 
				        	"\nEND; ");
				    			    	   
		    	// All three parameters are bound as SQL NULL, since type code 0 is
		    	// java.sql.Types.NULL.
		    	pstmt1.setNull(1, 0);
		    	pstmt1.setNull(2, 0);
		    	pstmt1.setNull(3, 0);
				pstmt1.executeUpdate(); 			              		       		        
		   }
			
		     }
		     catch (Exception ex)
		     {
		      // Any exception from the first attempt, including one from the version check, leads
		      // to one retry after emConn.refresh(). The retry skips the version check, and a
		      // second failure is only recorded under pa_error.
		      PreparedStatement pstmt2 = null;
		      
		      try 
			  {
		 	        // on failure, refresh the connection and retry once
		            emConn.refresh();
		            if (s_log.isDebugEnabled()){s_log.debug("StrRefreshBean:doRefresh() target db connection was refreshed.");}    
		            pstmt2 = emConn.prepareStatement(
		                      	"BEGIN " +
			        		    "\n  DBMS_STREAMS_ADVISOR_ADM.ANALYZE_CURRENT_PERFORMANCE( "+
			        		    "\n     component_name\t=> ?,   "+ 				        	
			        		    "\n    component_db      => ?,   "+
			        		    "\n    component_type    => ?);  "+ 
			        		    "\nEND; ");						      
						      pstmt2.setNull(1, 0);
						      pstmt2.setNull(2, 0);
						      pstmt2.setNull(3, 0); 												
						      pstmt2.executeUpdate();													      
			  }
		      catch (Exception e) 
			  {
					if (s_log.isDebugEnabled()){s_log.debug("StrRefreshBean:doRefresh() has Exception" + e);}
 					if (e.getMessage()!= null) errors.put("pa_error", "Error running Performance Advisor : "+CommonUtil.getErrorMessage(e)); 
					
			  }
		      finally 
			  {
				if (s_log.isDebugEnabled()){s_log.debug("StrRefreshBean:doRefresh():: Closing resources in inner finally block... ");}		  
				// Each statement is closed in the finally of the block that created it: pstmt2
				// here, pstmt1 in the outer finally.
				JDBCUtil.close(pstmt2);								      
		      }
		    	
		     }						 		       
	   } 
	   finally 
	   {
		  
		  try {
			  if (s_log.isDebugEnabled()){s_log.debug("StrRefreshBean:doRefresh():: Closing resources in outer finally block... ");}		
		      
		      JDBCUtil.close(pstmt1);		     		
		      
		  }
		  catch(Exception exp) {
		      if (s_log.isDebugEnabled()){s_log.debug(" Exception in closing pstmt1: StrRefreshBean:doRefresh()");}					      		  		
		  }	 
	   }
	   
	
		// when done, mark the refresh as complete
		synchronized(this) { refreshComplete = true; }

		if (s_log.isDebugEnabled()){s_log.debug(" StrRefreshBean:doRefresh() -- OUT -- refresh done ");}
		

	}
	
	
	/**
	 * A private class that runs doRefresh asynchronously
	 * 
	 */
	
	
  	private class RefreshThread implements Runnable 
	{
		/**
		 * The connection given to startRefresh, handed to doRefresh when run executes on the new
		 * thread.
		 */
		EMConnection emConn;
	    public RefreshThread(EMConnection con) {
	       emConn = con;
	    }
	    
	    /**
	     * Only records a cancelled status on the enclosing bean and returns false; it does not
	     * interrupt doRefresh.
	     */
	    public boolean handleCancel()
		{
			StrRefreshBean.this.updateStatus(StrRefreshBean.REFRESH_CANCELLED);
			return false;
		}

		public void run() {
		StrRefreshBean.this.doRefresh(emConn);
		}		 
	 }
  	
  /*
  *  class StrMetricThread to run the reevaluate metric process in a separate thread.
  *  
  */
	
	public class StrMetricThread extends Thread 
	{
	    /**
	     * The private repository connection opened in run. It is set to null after closing, which
	     * tells finalize there is nothing left to close.
	     */
	    private EMConnection reposConn = null;
	    /**
	     * These fields shadow the bean's fields of the same name, so run uses the values passed to
	     * the constructor. errors in run is still the enclosing bean's table, because this is an
	     * inner class.
	     */
	    private String targetName;
	    private String targetType;
	    private boolean uploadFlag;
	    private Vector queryList;
	    private String refreshType;
	    private Object refreshParent;
	    private PageInfo pageInfo;

	    public StrMetricThread(String name,PageInfo pageInfo,  String targetName,
	      String targetType,  Vector queries, boolean uploadFlag, String refreshType, Object refreshParent) 
	    {
	      super(name);

	      this.pageInfo = pageInfo;
	      this.targetName = targetName;
	      this.targetType = targetType;
	      this.uploadFlag = uploadFlag;
	      this.queryList = queries;
	      this.refreshType = refreshType;
	      this.refreshParent = refreshParent;
	    }

	    public void run() 
	    {
	      // run has three stages, each in its own try: open a repository connection, look up the
	      // agent URL, then contact the agent. A failure in one stage leaves its result null, so
	      // later stages are skipped; with no connection there is no URL and no metric call, yet
	      // the completion flag is still set.
	      OraclePreparedStatement stmt = null;
	      OracleResultSet result = null;
	      String emdUrl = null;
	      try 
	      {
	    	ConnectionService connSrv = (ConnectionService)ServiceUtil.getService
	    	   (pageInfo.getServletContext(),ConnectionService.class.getName());
	        // Without the connection service, no connection is made and the stages below do
	        // nothing.
	        if(connSrv != null) 
	        	reposConn = (EMConnection)connSrv.getPrivateConnection(pageInfo.getServletRequest());          
	        if (s_log.isDebugEnabled()){s_log.debug("StrMetricThread.run: created new rep connection.");}          
	      }
	      catch (Exception e) 
	      {
	        s_log.debug("StrMetricThread: Error Opening private Repos Connection "
	          + targetName + ", " + targetType, e);
	        
	        if (e.getMessage()!= null) errors.put("opencon_error", "Error Opening private Repos Connection : "+e.getMessage());
	      }

	      try 
	      {
	    	if(reposConn != null) 
	    	{
  	          stmt = (OraclePreparedStatement)reposConn.prepareStatement(
	            "select emd_url from mgmt_targets where target_name = ? "
	            + "and target_type = ? ");

	          stmt.setString(1, targetName);
	          stmt.setString(2, targetType);

	          result = (OracleResultSet)stmt.executeQuery();

	          // Only the first matching row's URL is used.
	          if (result.next()) 
	          {
	            emdUrl = result.getString(1);
	            if (s_log.isDebugEnabled()){s_log.debug("target " + targetType + ":" + targetName
	              + " emd url : " + emdUrl);}
	          
	          }
          }
	      }
	      catch (Exception e) 
	      {
	        s_log.debug("StrMetricThread: Exception retrieving EMDClient url"
	          + e.getMessage());
	        
	        if (e.getMessage()!= null) errors.put("emdurl_error", "Error finding agent Url : "+e.getMessage());
	        
	      }

	      try 
	      {
	        if (emdUrl != null && queryList != null)
	        {
	          EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
	          if (s_log.isDebugEnabled()){s_log.debug("StrMetricThread: Recollecting requested metrics for "
	            + targetName + ", " + targetType + " from " + emdUrl);}
	          
	     	      
	          // true makes the agent recollect the defined collections; false only fetches the
	          // metric values.
	          if (uploadFlag) 
	          {
	            // invoke metric recollection
	          	emdClient.collectDefinedColls(queryList);	          	
	          }
	          else
	          {
	            // load metric data
	       		emdClient.getMetrics(queryList, false);	       		
	          }
	        }
	        
	       	        	
	      }
	      catch (Exception e)       
	      {
	    	s_log.debug(e, e);
	        s_log.debug("StrMetricThread: Metric Recollection failed, " + targetName
	          + ", " + targetType + " from " + emdUrl, e);
	        
	        if (e.getMessage()!= null) errors.put("metric_error", "Error reevaluating Metrics : "+e.getMessage());

	      }
	      finally 
	      {
		     // Closes the connection, statement and result together, even when an earlier stage
		     // failed.
		     JDBCUtil.close(reposConn,stmt,result);
		     reposConn = null;
		     if (s_log.isDebugEnabled()){s_log.debug("StrMetricThread.run: closing rep connection.");}
	      }

	      // refreshParent must be a StrRefreshBean for this cast; startRefresh passes the bean
	      // itself.
	      StrRefreshBean parent = (StrRefreshBean)refreshParent;
	      synchronized(parent)
	      {
	        parent.metricReevalComplete = true;
	      }
	      
	      if (s_log.isDebugEnabled()){s_log.debug(" StrMetricThread:run() -- exit metric thread  procedure ");}
	    }

	    /**
	     * Closes the connection only if run has not cleared reposConn; errors while closing are
	     * ignored.
	     */
	    protected void finalize() throws Throwable 
	    {
	      try 
	      {
	        if (reposConn != null) 
	        {
	          JDBCUtil.close(reposConn);
	          if (s_log.isDebugEnabled()){s_log.debug("StrRefreshBean.resetBean: closing rep connection.");}
	        }
	      }
	      catch (Exception e) 
	      {
	        // ignore            
	      }
	    }
    }

}
