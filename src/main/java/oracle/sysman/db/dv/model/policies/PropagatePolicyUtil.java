/*
 * Builds and submits a "dbDVPropagation" job that copies selected policies from a source target to
 * destination databases. It gets a source target connection and a repository connection from
 * ConnectionUtil, and turns the model's flags, policy ids and destination credentials into job
 * variables. Each destination becomes a job target. The job is submitted on the repository
 * connection with autocommit off, then a large text parameter is written and both are committed
 * together. The job name and execution id are returned, and the repository connection is always
 * closed.
 */
package oracle.sysman.db.dv.model.policies;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sql.CLOB;
import oracle.sysman.db.dv.model.PropagateDestinationDatabase;
import oracle.sysman.db.dv.model.util.ConnectionUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;

public class PropagatePolicyUtil
{
	
	  private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagatePolicyUtil.class);
	
	/**
	 * Returns an empty map when either connection is null or the required values are empty.
	 * SQLException from submission or from the CLOB write reaches the caller after the repository
	 * connection is closed.
	 */
	public HashMap<String, String> submitPropagateJob(PropagatePolicyModel model) throws SQLException
	{
		ConnectionUtil connUtil = new ConnectionUtil();
	
		// This connection is used only to read the source username and password for the job
		// variables.
		EMConnection _srcDvTargetConnection = connUtil.getTargetConnection(model.getTargetName(),model.getTargetType());
		EMConnection _reposConnection = (EMConnection) connUtil.getReposConnection();
		
		 String _srcDvTargetName          = model.getTargetName();
	     String _srcDVTargetType          = model.getTargetType();
	    
	     String revertOnFailure = String.valueOf(model.getIsRevertOnFailure());
	     String propagateOnlyOnAbsenceOfUDP = String.valueOf(model.getIsPropagatePolicyOnlyOnAbsence());
	     String propagateMetricThresholds = String.valueOf(model.getIsPropagateMetricThresholds());
	    
	     // This literal text is written into the dvComponentsCreateSQL large parameter after
	     // submission, not run here.
	     String dvComponentsCreateSQL ="DV_COMPONENTS_PROPOGATE_SQL" ;
	    
	     // The prefix is 24 characters, and with "_" and a 13-digit millisecond count the name is
	     // 38 characters plus the target name. A 30-character target name gives 68 characters, so
	     // the cut below drops the last 8 timestamp digits.
	     String jobName = "DV_COMPONENTS_PROPOGATE_" + _srcDvTargetName + "_"+System.currentTimeMillis();
	    
	     //Truncate the job name to 60 characters if it exceeds this limit.
	     if(jobName.length()>60){
	    	jobName = jobName.substring(0, 60); 
	     }
	     
	     HashMap<String, String> jobDetails = new HashMap<String, String>();
	    
	     List<PropagateDestinationDatabase> destTargetList =  model.getDestDbsList(); 
	    
	  try
	  {
	   
	    // If either connection is missing, nothing is submitted and an empty map is returned.
	    if(_reposConnection!= null && _srcDvTargetConnection!= null )
	    {
	    	 if(dvComponentsCreateSQL !=null && dvComponentsCreateSQL.length() > 0 && _srcDvTargetName !=null && _srcDvTargetName.length() > 0 
	                && _srcDVTargetType != null && _srcDVTargetType.length() > 0  && destTargetList!= null && destTargetList.size() > 0)
	        {
	    		 Job job = Job.createForNew(jobName, "dbDVPropagation", "Description for propagate dv components");
	                
	                 // These arrays are index-aligned with destTargetList, so entry i holds the
	                 // credentials for the i-th job target.
	                 String[] destTargetUserNames = new String[destTargetList.size()];
	                 String[] destTargetPasswords = new String[destTargetList.size()];
	                
	                 String[] policyIds =model.getSelectedPolicyIds();

	                 // Only policies are propagated here; the other component lists get the -1 placeholder
	                 String[] realmIds = null;
	                 String[] commandIds = null;
	                 String[] rolesIds = null; 
	                 String[] ruleSetIds = null;
	                
	           
	                for (int i = 0; i < destTargetList.size(); i++)
	                {
	                	PropagateDestinationDatabase destTarget = destTargetList.get(i);
		                   job.addTarget(new JobTarget(destTarget.getDatabaseName(), destTarget.getDatabaseType()));
	                	destTargetUserNames[i] = destTarget.getDvAdminUsername();
	                	destTargetPasswords[i] = destTarget.getDvAdminPwd();		
	                }
	                
	                // Raw ArrayList; every element added is a JobVariable.
	                List<Variable> variables = new ArrayList();
	                variables.add(new JobVariable("dvSourceTargetName", _srcDvTargetName));
	                variables.add(new JobVariable("dvSourceTargetType", _srcDVTargetType));
	                variables.add(new JobVariable("dvSrcOwnerUserName", _srcDvTargetConnection.getUsername()));
	                // The two password variables are the only ones built with the extra true
	                // argument.
	                variables.add(new JobVariable("dvSrcOwnerPassword", _srcDvTargetConnection.getPassword(), true));
	               
	                variables.add(new JobVariable("dvCopyMetricThresholds", propagateMetricThresholds));
	                variables.add(new JobVariable("dvCopyOnlyOnabsenceOfUserDefinedDVComps", propagateOnlyOnAbsenceOfUDP));
	                variables.add(new JobVariable("dvRevertOnFailure", revertOnFailure));
	                // The job name is reused as the metric thresholds template name.
	                variables.add(new JobVariable("dvMetricThresholdsTemplateName", jobName));
	                variables.add(new JobVariable("dvDestOwnerUserNameList", destTargetUserNames));
	                variables.add(new JobVariable("dvDestOwnerPasswordList", destTargetPasswords, true));
	               
	                // Placeholder list used when no ids are given for a component type
	              
	                String [] tempStr = new String[1];
	                // Realm, command, role and rule-set ids stay null in this method, so those
	                // four lists always get ["-1"]. Policies get it only when the selection is
	                // empty; for example ids 5001 and 5002 give ["5001","5002"], while no ids give
	                // ["-1"].
	                tempStr[0]= "-1" ;
	                
	                if(policyIds!=null && policyIds.length >0) 
	                	variables.add(new JobVariable("dvPoliciesList", policyIds)); 
	                else
	                	variables.add(new JobVariable("dvPoliciesList", tempStr));
	                
	                if(realmIds!=null && realmIds.length >0) 
	                	variables.add(new JobVariable("dvRealmsList", realmIds)); 
	                else
	                	variables.add(new JobVariable("dvRealmsList", tempStr));
	                
	                if(commandIds!=null && commandIds.length >0) 
	                	variables.add(new JobVariable("dvCommandsList", commandIds)); 
	                else
	                	variables.add(new JobVariable("dvCommandsList", tempStr));
	                
	               if(rolesIds!=null && rolesIds.length >0)
	            	   variables.add(new JobVariable("dvRolesList", rolesIds));
	               else
	            	   variables.add(new JobVariable("dvRolesList", tempStr));
	               
	               if(ruleSetIds!=null && ruleSetIds.length >0)
	            	   variables.add(new JobVariable("dvRuleSetsList", ruleSetIds));
	               else
	            	   variables.add(new JobVariable("dvRuleSetsList", tempStr));
	                
	                // Declared without a value; its content is written into the CLOB after
	                // submitJob.
	                variables.add(new JobVariable("dvComponentsCreateSQL")); 
	                
	                job.addVariables(variables);
	                
	            
	                if (destTargetUserNames.length == destTargetPasswords.length)
	                {
	   
	                 // Turning autocommit off keeps the submission and the CLOB write in one
	                 // transaction, committed at the end.
	                 _reposConnection.setAutoCommit(false);
	                    
	                 JobManager.instance().submitJob(_reposConnection, job);
	                  // The job id and execution id are read from the job after submitJob and are
	                  // needed to locate the large parameter.
	                  String jobId = job.getJobId();
	                  s_log.debug(" The submitted job name is "+jobName);
	                  s_log.debug(" The submitted jobis is "+ jobId);
	                     String executionId = job.getExecutionId();
	                     s_log.debug(" The execution id is "+executionId);
	                     
	                   // These keys are what callers of submitPropagateJob read.
	                   jobDetails.put("JOB_NAME", jobName);
	                   jobDetails.put("EXEC_ID", executionId);
	                 
	                  // Locks the named parameter's CLOB for update. putString starts at position
	                  // 1 because CLOB positions are 1-based.
	                  CLOB largeParam = JobManager.instance().getLargeParameterForUpdate(_reposConnection, jobId, executionId, "dvComponentsCreateSQL");
	                     largeParam.putString(1L, dvComponentsCreateSQL);  
	                  		
	                     _reposConnection.commit();
	                
	                }
	        }
	    }
	  }
	  finally
	  {
		  // Runs on success and on exception alike; the source target connection is not closed
		  // here.
		  JDBCUtil.close(_reposConnection);
	  }
	   return jobDetails ;
	}

}
