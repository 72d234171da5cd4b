package oracle.sysman.db.dg.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.SwitchoverJobsDataSource;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

public class StandbyUtil
{
	/** The log4j object for this class */
 	public static final Category logger = Category.getInstance("em.dataguard");

	public static boolean isASMDiskgroup(String filename)
	{
		final char forwardSlash='/';
		final char backwardSlash='\\';
		// A name starting with "+" is treated as an ASM disk group. So is any name with no '/' or
		// '\' at all, such as a bare file name. A null filename throws.
		if(filename.trim().startsWith("+"))
			return true;
		else if((filename.indexOf(forwardSlash) < 0) && (filename.indexOf(backwardSlash)<0))
			return true;
		else
			return false;
	}
	
    public static String getTNSAddress(PageInfo pageInfo, String targetName, String targetType) throws SQLException 
    {
        Connection repconn = getRepConnection(pageInfo);
        return(getTNSAddress(repconn, targetName, targetType));
    }
    public static String getTNSAddress(Connection repconn, String targetName, String targetType) throws SQLException 
    {
        String tnsaddr = null;
        // Returns null when either name or type is missing, without querying.
        if (targetName != null && targetType != null) 
        {
            tnsaddr = DBJobObject.getConnectDescriptor(targetName, targetType, repconn);
            return tnsaddr;
        }
        return tnsaddr;
    }
    
	public static boolean isRedoSourceFarSync(String dbname, ConfigInfo config){
		Vector<DBInfo> dbList = config.getDBList();
		for (int i = 0; i < dbList.size(); i++) {
			DBInfo dbInfo = dbList.elementAt(i);
			// Matches on exact, case-sensitive database name.
			if (dbInfo.getName().equals(dbname) && dbInfo.isFarSyncStandby())
				return true;
		}
		return false;
	}	
	
	 /**
	   * Swaps out the jobs corresponding to the swapped out primary and standby 
	   * targets.
	   * @param primaryTarget Primary target
	   * @param standbyTarget Standby target
	   * @param primaryJobsTable Table of primary database jobs
	   * @param standbyJobsTable Table of standby database jobs
	   * @param repSession Repository connection
	   */
	  public static void doJobSwap(Target primaryTarget, Target standbyTarget,
	                               SwitchoverJobsDataSource primaryJobsTable,
	                               SwitchoverJobsDataSource standbyJobsTable,
	                               OracleConnection repSession) throws SQLException 
	  {
	    Target targets_stby[] = {standbyTarget};
	    Target targets_prmy[] = {primaryTarget};
	    Object targets[] = {targets_stby, targets_prmy};

	    // Index 0 (primary table) pairs with targets[0], the standby target, and index 1 with the
	    // primary: a job moving off one database is re-pointed at the other.
	    SwitchoverJobsDataSource jobTables[] = {primaryJobsTable,
	                                            standbyJobsTable};

	    // Owner is taken per row from column 2. Column 0 holds the job name, matching the column
	    // order getJobTable supplies.
	    String owner = null;

	    for (int i = 0; i < jobTables.length; i++)
	    {
	      if (jobTables[i] != null)
	      {
	        // Each selection map is read at the same row index as the table data, so the selection
	        // list and the table rows must stay aligned.
	        List selectedJobIndexList = jobTables[i].getTotalSelection();
	        for (int index = 0; index < selectedJobIndexList.size(); index++)
	        {
	          Map jobIndexSelectionMap = (HashMap)selectedJobIndexList.get(index);
	          //Get the jobs that are selected
	          if (((Boolean)jobIndexSelectionMap.get("selected")).equals(Boolean.TRUE))
	          {
	            String jobName = (String)jobTables[i].getDataAt(index, 0);
	            owner = (String)jobTables[i].getDataAt(index, 2);

	            //Get the list of targets for each job being swapped.
	            List jobOrigTargetList = getJobTargetsList(jobName, owner, repSession);
	            Target[] finalTargets = null;
                List finalTargetList;

	            // A job with a single target is simply re-pointed at the opposite database. A
	            // multi-target job keeps its other targets, drops the one being swapped out and
	            // gains the incoming one.
	            if (jobOrigTargetList.size() == 1)
	              finalTargets = (Target[]) targets[i];
	            else
	            {
	              finalTargetList = new ArrayList();

                  Target[] swapTarget = null;

                  //Prepare map of targets to be swapped
                  if (i == 0)
                    swapTarget = (Target[]) targets[1];
	              else 
                    swapTarget = (Target[]) targets[0];  /* To cover all other values of i*/

	              //Copy all the targets to final target list
	              //which are not swapped out.
	              for (int j = 0; j < jobOrigTargetList.size(); j++)
	              {
                    Target temp = (Target)jobOrigTargetList.get(j);
                    // A target is kept unless both its name and its type match the swapped-out
                    // target. A target with the same name but another type stays.
                    if((!(temp.getName()).equals(swapTarget[0].getName())) ||
                       (!(temp.getType()).equals(swapTarget[0].getType())))
	                    finalTargetList.add((Target)jobOrigTargetList.get(j));
	              }


	              //Add the target map for the targets which will
	              //swap out and enter the current job.
	              finalTargetList.add(((Target[]) targets[i])[0]);
	              
	              finalTargets = new Target[finalTargetList.size()];
	              
	              int p=0;
	              while (p < finalTargetList.size()) {
	                finalTargets[p] = (Target)finalTargetList.get(p++);
	              }
	            }

	            //Create new job object by adding the final target list
	            //to the original job data
	            Job newJob = Job.createForExisting(jobName, owner);

	            newJob.addTargets(finalTargets);
                
                // A credential lookup failure is only logged at debug level. The job is still
                // edited with its new targets and no credentials copied.
                try
                {
	              newJob.addJobCredentials(JobManager.instance().getJobCredentials(repSession, jobName, owner, false));
                }
                catch (CredentialException e)
                {
                    if(logger.isDebugEnabled()) logger.debug("StandbyUtil: doJobSwap: CredentialException: "+e.getMessage());
                }
	            //Enter the new job back into the repository
	            JobManager.instance().editJob(repSession, newJob);
	          }
	        }
	      }
	    }
	  }
	  
	  /**
	  * Looks up the list of targets for a particular job from the repository.
	  *
	  * @param jobName The name of the job
	  * @param jobOwner The name of the job owner
	  * @param repSession Repository connection
	  * @return List of <code>Target</code> objects of targets in the job
	  */
	 private static List getJobTargetsList(String jobName, String jobOwner, OracleConnection repSession)
	 {
	   OraclePreparedStatement stmt = null;
	   ResultSet rs = null;
	   List targetList = new ArrayList();

	   String getTargetsQuery = "SELECT TARGET.TARGET_NAME, TARGET.TARGET_TYPE FROM MGMT$JOB_TARGETS JT, " +
	                     " MGMT_TARGETS TARGET, MGMT$JOBS JOB WHERE " +
	                     " JT.JOB_ID = JOB.JOB_ID AND JT.TARGET_GUID = TARGET.TARGET_GUID AND JOB.JOB_NAME = ?" +
	                     " AND JOB.JOB_OWNER = ?";
	   // Any failure is logged, and the targets read so far are returned. A caller may therefore
	   // see an empty or partial list.
	   try
	   {
	     stmt = (OraclePreparedStatement)repSession.prepareStatement(getTargetsQuery);
	     stmt.setString(1, jobName);
	     stmt.setString(2, jobOwner);
	     rs = stmt.executeQuery();

	     // Each row becomes a Target built from name and type only.
	     while (rs.next())
         {
           targetList.add(new Target(rs.getString(1), rs.getString(2)));
         }
       }
       catch (SQLException e)
       {
    	   logger.error("SQLException", e);
       }
	   catch (Exception e)
	   {
		   logger.error("error in StandbyUtil:getJobTargetsList()", e);
	   }
	   finally
       {
    	   JDBCUtil.close(stmt, rs);
	   }
	   return targetList;
	  }
		  
	  public static SwitchoverJobsDataSource getJobTable(ResourceBundle rb, HttpServletRequest request,
              String targetName, String targetType,
              String oppDBTargetName, String oppDBTargetType,
              OracleConnection repConn, Locale locale)
	{
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		
		Vector jobNames = new Vector();
		Vector jobOwners = new Vector();
		Vector jobSchedules = new Vector();
		Vector jobTypes = new Vector();
		List selection = new ArrayList();
		
		String jobName = null;
		String jobOwner = null;
		
		StringBuilder getRunQuery = new StringBuilder(
						"SELECT " +
						"JOB.JOB_NAME, " +
						"JOB.JOB_OWNER, " +
                        "EXEC.SCHEDULED_TIME, " +
                        "EXEC.TIMEZONE_REGION, " +						"JOB.JOB_TYPE " +
						"FROM MGMT$JOBS JOB, MGMT$JOB_EXECUTION_HISTORY EXEC, MGMT$JOB_TARGETS JOB_TARGET, " +
						"MGMT_TARGETS TARGET WHERE " +
						"JOB.JOB_ID=EXEC.JOB_ID AND " +
						"JOB_TARGET.JOB_ID = JOB.JOB_ID AND " +
						"JOB_TARGET.TARGET_GUID = TARGET.TARGET_GUID AND " +
						"EXEC.TARGET_GUID = TARGET.TARGET_GUID AND JOB.JOB_TYPE IN ("); 

		try
	    { 
			//Generate job type list
			List jobTypesList = JobManager.instance().getJobTypeNames(repConn, "HighAvailability", "DataGuardRole", "both");

			//Append job types in repository
		    if(jobTypesList != null && jobTypesList.size() > 0)
		    {
		    	// Job type names are spliced into the IN list as quoted literals rather than
		    	// bound. For types A and B the clause reads IN ('A','B').
		    	getRunQuery.append("'");
		    	for(int i = 0; i < jobTypesList.size() - 1; i++)
		    		getRunQuery.append((String) jobTypesList.get(i)).append("','");
		    	getRunQuery.append((String) jobTypesList.get(jobTypesList.size() - 1)).append("')");

                // The parameter indexes below depend on this order: 1 status, 2 target name, 3
                // target type, and 4 only when the extra clause is appended.
                getRunQuery.append(" AND EXEC.STATUS_INTERNAL = ? AND TARGET.TARGET_NAME = ? AND TARGET.TARGET_TYPE = ?");

                // When the opposite database is a single-instance database, jobs whose target type
                // is rac_database are excluded. The bound value makes the second disjunct always
                // false.
                if (oppDBTargetType.equalsIgnoreCase("oracle_database"))
                    getRunQuery.append(" AND ((JOB.TARGET_TYPE != 'rac_database') OR " +
                                               " ('oracle_database' != ?))");

                // Create and execute the statement
		      	stmt = (OraclePreparedStatement) repConn.prepareStatement(getRunQuery.toString());

                // Status value 1 is bound for EXEC.STATUS_INTERNAL, so only executions in that
                // state are listed.
                stmt.setInt(1, 1);
                stmt.setString(2, targetName);
                stmt.setString(3, targetType);

                if (oppDBTargetType.equalsIgnoreCase("oracle_database"))
                    stmt.setString(4, oppDBTargetType);

                rs = stmt.executeQuery();

                // execute the query and obtain the result set
		    	while (rs.next())
		    	  {
		    		//Format the returned date as per the format specified in request and time zone
                    int schIndex = rs.findColumn ("scheduled_time");
                    int timezoneIndex = rs.findColumn ("timezone_region");
                    
                    // timezone_info is always 0 here, so the branch taking -1 never runs, and the
                    // timezone column is always passed for formatting.
                    int timezone_info = 0;
                    
                    //Format date and time
                    String scheduled_start = null;

                    //Handle null values in timezone region
                    if(timezone_info == 2) // 2->Unknown value for the timezone region 
                        scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, -1, request, locale); 	
                    else
                        scheduled_start = JobUtil.getFormattedReposDate(rs, schIndex, timezoneIndex, request, locale); 	

		    		jobName = rs.getString(1);
		    		jobOwner = rs.getString(2);
		    		
		    		jobNames.add(jobName);
		    		jobOwners.add(jobOwner);
		    		jobSchedules.add(scheduled_start);
		    		jobTypes.add(rs.getString(5));
		    		
		    		Map itemSelectionMap = new HashMap(2);
		    		
		    		// Jobs not submitted with global credentials are shown unselected and
		    		// disabled, so they cannot be swapped. The others default to selected.
		    		if (! isJobSubmittedWithGlobalCreds(repConn, jobName, jobOwner, targetName, targetType, oppDBTargetName, oppDBTargetType))
		    		{
		    			itemSelectionMap.put("selected", Boolean.FALSE);
		    			itemSelectionMap.put("disabled", Boolean.TRUE);

		    		}
		    		else
		    		{
		    			itemSelectionMap.put("selected", Boolean.TRUE);
		    			itemSelectionMap.put("disabled", Boolean.FALSE);

		    		}
		    		selection.add(itemSelectionMap);
		    	} 
		    }
	    }
	    catch (SQLException e)
	    {
	    	// SQL errors are logged and swallowed. The caller receives a table of whatever rows
	    	// were read before the failure.
	    	logger.error("SQLException", e);
	    }
		catch (Exception e) { logger.error("error in StandbyUtil:getJobTable()", e); }
	    finally
	    {
			JDBCUtil.close(stmt, rs);
	    }
		
		return new SwitchoverJobsDataSource(rb, jobNames, jobSchedules, jobOwners, jobTypes, selection);
	}

    
    /*
	 ** Check if the job which is going to get swapped out as part of Switchover operation is submitted with global credentials or not.
	 */

    public static boolean isJobSubmittedWithGlobalCreds(OracleConnection repConn, String jobName, String jobOwner,
                                                        String targetName, String targetType,
                                                        String oppDBTargetName, String oppDBTargetType)

    {
        CredentialData jobCredData;
        try
	    {
	      jobCredData = JobManager.instance().getJobCredentials(repConn, jobName, jobOwner, false);

	      /*
	      ** Get list of targets and check their credentials
	      */
          Set<oracle.sysman.emSDK.job.model.Target>  targetList = jobCredData.getTargets();

          // Only the job's entry for this exact target name and type is examined. Other targets in
          // the job do not affect the result.
          for (oracle.sysman.emSDK.job.model.Target t : targetList)
          {
              if(null != t)
              if((!checkEmpty(t.getName())) && t.getName().equals(targetName))                        
                  if((!checkEmpty(t.getType())) && t.getType().equals(targetType))
                  {

                      /*
                      ** Using this target get the list of credentials
                      */
                      Collection<EMCredentialReference> c = jobCredData.getTargetCredentials(t).values();

                      EMCredentialReference.CredReferenceType credRefType = null;
                      EMCredentialReferenceForCredName emCredRefForName = null;
                      EMCredentialReferenceForCredSet emCredRefForSet = null;

                      for (EMCredentialReference emCredRef : c)
                      {
                          /*
                          ** Check for any preffered credential and it's scope
                          */
                          credRefType = emCredRef.getCredReferenceType();
                          
                          // A named credential must have global scope. A credential set must also
                          // resolve a credential for the opposite database, or the job cannot
                          // follow the switchover.
                          if (credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) )                          
                          {
                              emCredRefForName = (EMCredentialReferenceForCredName)emCredRef;
                              if(!(emCredRefForName.getCredentialInfo().getCredScope()).equals(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL))
                                  return false;                          
                          }
                          else if (credRefType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) )
                          {
                              emCredRefForSet = (EMCredentialReferenceForCredSet)emCredRef;
                              if (null == emCredRefForSet.getCredential(oppDBTargetName, oppDBTargetType))
                                  return false;
                          }
                      }
                  }
          }
          // Also true when the job has no matching target or no credentials at all.
          return true;
      }
      catch (Exception e)
      {
          if(logger.isDebugEnabled()) logger.debug("StandbyUtil.isJobSubmittedWithGlobalCreds: Exception in checking whether the job (JobName:JobOwner) : " + jobName + ":" + jobOwner + " is submitted using global creds: " + (null == e ? ("NULL") : (e.getMessage())));
          // Any failure, including a null credential result, is treated as not global, which
          // disables the job in the table.
          return false;
      }
    }
    /**
	  * Finds and removes the jobs scheduled on both the primary and standby targets from both job tables.
	  * Since such jobs are not targeted at any one particular instance of the primary or standby,
	  * they will not be swapped out.
	  * @param prmyJobsTable Table of primary database jobs
	  * @param stbyJobsTable Table of standby database jobs
	  */
	  public static void findAndRemoveCommonJobs(SwitchoverJobsDataSource prmyJobsTable,
	                                             SwitchoverJobsDataSource stbyJobsTable)
	  {
	    Vector jobsScheduledOnPrmy = prmyJobsTable.getJobNames();
	    Vector jobsScheduledOnStby = stbyJobsTable.getJobNames();
	    List jobsToBeRemoved = new ArrayList();

	    //Iterate through primary and search for a corresponding entry
	    //in the standby to find jobs common across both.
	    for (int i = 0; i < jobsScheduledOnPrmy.size(); i++)
	    {
	      String tempJobName = (String) jobsScheduledOnPrmy.get(i);
	      for (int j = 0; j < jobsScheduledOnStby.size(); j++)
	      {
	        if (((String) jobsScheduledOnStby.get(j)).equals(tempJobName))
	          jobsToBeRemoved.add(tempJobName);
	      }
	    }

	    //Remove all the jobs common across both from the vectors
	    //containing job names.
	    for (int i = 0; i < jobsToBeRemoved.size(); i++)
	    {
	      prmyJobsTable.removeJob((String) jobsToBeRemoved.get(i));
	      stbyJobsTable.removeJob((String) jobsToBeRemoved.get(i));
	    }
	  }
	
	/**
	 Returns the destination ID of the standby archive destination for the given dbUniqueName, or the lowest
	 valid and active standby destination ID when isDestExactMatch is false.
	 @param conn DB connection to the primary database. 0 is returned if it is null.
	 @param dbUniqueName DB_UNIQUE_NAME of the standby.
	 @param isDestExactMatch true if dest should have exactly the same db_unique_name as the given one
	 @return the destination ID, or 0 if none is found
	 @throws SQLException if there is an SQL error.
     */
	public static int getDestID(EMConnection conn, String dbUniqueName, boolean isDestExactMatch) throws SQLException
	{
		if (null == conn)
			return 0;

	    PreparedStatement pstmt = null;
		ResultSet rs = null;
		int destID = 0;
		try
		{
			// In exact mode the name match ignores case and the first returned row wins. Otherwise
			// min() always yields one row, which reads as 0 when no destination qualifies.
			pstmt = conn.prepareStatement(isDestExactMatch ? "select dest_id from V$ARCHIVE_DEST where target in ('STANDBY','REMOTE') and lower(db_unique_name) = lower(?)"
					: "select min(dest_id) from v$archive_dest where target in ('STANDBY','REMOTE') and status = ? AND schedule=?");

			if(isDestExactMatch)
		        pstmt.setString(1, dbUniqueName);
		    else
			{
		        pstmt.setString(1, "VALID");
		        pstmt.setString(2, "ACTIVE");
			}
			rs = pstmt.executeQuery();
			if (rs.next())
			{
				destID = rs.getInt(1);
			}
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return destID;
	}
	
	/**
	 Checks whether ROLLING_UPGRADE_1 restore point exists or not. The existence of this restore point indicates that Rolling Upgrade is running.
	 @param targetName Cannot be null.
	 @param targetType Cannot be null.
	 @param conn DB connection. Cannot be null.
	 @return true if Rolling Upgarde is running, false otherwise.
	 @throws VxxStandbyException if any argument is null
	 @throws SQLException if there is an SQL error.
    */

	public static boolean isRollingUpgradeRunning(String targetName, String targetType, EMConnection conn) throws SQLException, VxxStandbyException
	{
		  Statement stmt = null;
		  ResultSet set = null;
		  int result = 0;
		  boolean isRollUpgdRunning;

		  // A null argument raises VxxStandbyException with the localized INTERNAL_ERROR text
		  // instead of returning false.
		  if ((targetName != null) && (targetType != null) && (conn != null))
		  {
		    try
			{
		      stmt = conn.createStatement();
		      set = stmt
		          .executeQuery("SELECT COUNT(1) AS RES_COUNT FROM V$RESTORE_POINT WHERE NAME='ROLLING_UPGRADE_1'");

		      // COUNT always returns one row. Any nonzero count of ROLLING_UPGRADE_1 restore
		      // points means an upgrade is in progress.
		      if (set.next())
		        result = set.getInt("RES_COUNT");
		    }
			finally
			{
		      JDBCUtil.close(stmt, set);
		    }

		    isRollUpgdRunning = (result != 0) ? true : false;
		    return isRollUpgdRunning;
		  }
		  else
		  {
		    throw new VxxStandbyException(ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault()).getString("INTERNAL_ERROR"));
		  }
	 }
	
	public static EMCredentialReference getCredentialReference(CommandManager manager, String targetName, String targetType, String credKey)
	{
		EMCredentialReference credRef	= null;
		// Any null argument, or a lookup failure, yields null, so callers must check the result.
		if((manager !=null) && (targetName != null) && (targetType != null) && (credKey != null))
		{
			Target target	= null;
			try 
			{
				target = new Target(targetName, targetType);
				credRef	= manager.getCredentialReference(credKey, target);
			}
			catch (java.sql.SQLException e)
			{
				logger.error("StandbyUtil.getCredentialReference: SQLException: " + e);
			}
			catch (CredentialException e)
			{
				logger.error("StandbyUtil.getCredentialReference: CredentialException: " + e);
			}
		}
		return credRef;
	}
	
	public static ConfigBean prepareConfigBean(String targetName, String targetType, EMCredentialReference dbCredRef, EMCredentialReference dbHostCredRef,
			ServletContext context, OracleConnection emReposConnection, ResourceBundle bundle) 
			throws VxxStandbyException, SQLException, EMCredentialException
	{
		ConfigBean configBean = null; 
        Connection targetConnection = null;
        
        // Without a credential reference no target connection is made. The bean is still built and
        // initialized without one.
        if((targetName != null) && (targetType != null) && (dbCredRef != null))
        {
            DBTarget dbTarget = new DBTarget(targetName, targetType);
            dbTarget.setCredRef(dbCredRef);
            
            targetConnection = dbTarget.getConnection();
        }
        
        String omsPerlPath = DBVerify.getOMSPerlPath(context, null);

	    configBean = new ConfigBean();
        configBean.setDGBundle(bundle);
        configBean.setDBStatePerlPath(omsPerlPath);
        configBean.setServletContext(context);
        configBean.setTargetName(targetName);
        configBean.setTargetType(targetType);
        // bundle is dereferenced here, so it must not be null.
        configBean.setLocale(bundle.getLocale());
        
        if (targetConnection != null)
        {
          // The connection is cast to EMConnection, so DBTarget.getConnection is expected to
          // return one.
          configBean.setEMConnection((EMConnection) targetConnection);
          configBean.getConnMgr().addConnection(targetName, (EMConnection) targetConnection);
        }
        
        configBean.initializeConfig();	
        ConfigInfo configInfo = configBean.getConfig();
        
        Object[] dbCreds = new Object[3];
        // dbCredRef is used here even when it was null above. These calls then receive null.
        dbCreds[0] = DBCloneUtil.getDBUserName(dbCredRef);
        dbCreds[1] = DBCloneUtil.getDBPassword(dbCredRef);
        dbCreds[2] = DBCloneUtil.getDBRole(dbCredRef);
        
        configBean.getDBCredMgr().addCredentials(targetName, dbCreds);
        
        Object[] hostCreds = new Object[1];
        hostCreds[0] = dbHostCredRef;
        
        // Host credentials are cached only when the configuration contains this target.
        if ((configInfo != null) && (configInfo.getDB(targetName) != null))
        {
	        // Host credentials are cached under two keys: cluster name or host name plus
	        // "_CLUSTER_HOME_CREDS", and the database's own host name.
	        String cacheKey = ((targetType.equals("rac_database") ? configInfo.getPrimary().getClusterName() : 
	        	configInfo.getPrimary().getHostName()) + "_" + "CLUSTER_HOME_CREDS");
	
	        configBean.getHostCredMgr().addCredentials(cacheKey, hostCreds);
	        configBean.getHostCredMgr().addCredentials(configInfo.getDB(targetName).getHostName(), hostCreds);
        }
        
        configBean.setNormalRepConn(emReposConnection);
        
        populateDbUniqueNames(emReposConnection, configInfo);
        
	    // configInfo is dereferenced here without the null check used above.
	    List<DBInfo> dbsInConfig = configInfo.getDBList(); 
	    for (DBInfo dbInfo : dbsInConfig)
	    {
			// Each database in the configuration loads its target details from the repository
			// after the unique names are populated.
			dbInfo.getDBTargetInfo(emReposConnection);
	    }
	 
		return configBean;
	}
}
