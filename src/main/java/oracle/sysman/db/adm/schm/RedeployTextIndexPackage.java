/*
 * Runs as a job step that finds monitored targets whose text index package evaluation version is
 * below the repository's current package version, and submits redeploy jobs for them in batches.
 * executeCommand takes the security context connection and asks getBatchTargets for up to one
 * batch of targets, grouped by target type. For each type, submitRedeployJob builds and submits
 * one job, attaches credentials from getCredentialData and marks the targets as deploying through
 * setDeployingStatus; a commit follows each submission. If rows were left over, addIteration
 * appends another loop index to the step's loop parameter so the step runs again. Otherwise
 * endPause sets the pause parameter to false.
 */
package oracle.sysman.db.adm.schm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.schema.TextIndexPackageDetails;

/**
 * Keeps no state between runs apart from the resource bundle; each executeCommand call works only
 * from its parameters and the repository tables.
 */
public class RedeployTextIndexPackage implements CommandExecutor
{
  /**
   * Credential set name that getCredentialData uses to resolve each target's credentials.
   */
  private static final String  DB_MONITORING_SET_NAME   = "DBCredsMonitoring";
  private static final String  DB_MONITORING_USAGE_NAME = "defaultDBCred";
  
  /**
   * Keys read from the command parameters; PAUSE_PARAM is instead the job parameter name that
   * endPause writes.
   */
  private static String BATCH_COUNT    = "batch_count";
  private static String PAUSE_PARAM    = "do_pause";
  private static String LOOP_PARAM_NAME= "loop_param_name";
  private static String LOOP_INDEX     = "loop_index";
  
  /**
   * Prefix of every submitted job name; submitRedeployJob appends a type marker and a timestamp to
   * it.
   */
  private static String JOB_NAME       = "UPD_TXTPKG";
  private static String JOB_TYPE       = "dbUpdateTextIndexPackage";
  

  private static Logger   s_log        = Logger.getLogger(RedeployTextIndexPackage.class);

  /**
   * The bundle is resolved once, when the instance is created, using the client locale.
   */
  private ResourceBundle  m_bundle     = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale());
         

  // Implement the CommandExecutor interface.
  public int[] executeCommand(String commandName, HashMap commandParameters,
              CommandManager manager)
  {
      // A normal finish returns {5, 0}; the null-connection path and the exception path both
      // return {4, 7} instead.
      int stepStatus = 5;
      int statusCode = 0;
      
      String success = null;
      String error   = null;
      // Collects one message per submitted type, plus any rescheduling error, and is written to
      // the output once at the end.
      StringBuffer status = new StringBuffer();
      StringBuffer batchTargets = new StringBuffer();

      try {           

          Connection conn = EMSecurityContext.getConnection();

          // Without a connection nothing can be queried, so the message is written and the failure
          // pair is returned right away.
          if( conn == null ) {
              s_log.severe(getNLSString("NULL_CONN_ERROR"), new Object[0]);    
              manager.writeOutput(getNLSString("NULL_CONN_ERROR"));
              int[] statusValues = {4, 7};
              stepStatus = statusValues[0];
              statusCode = statusValues[1];
              return statusValues;
          }
          
          // check if we have an alternate batch count to use
          int batchCount = 100;
          try {
            // A missing value makes parseInt(null) throw, and a non-numeric value or a non-String
            // value also throws, so the default of 100 stays.
            batchCount = Integer.parseInt((String)commandParameters.get(BATCH_COUNT));
          }
          catch (Exception e) {
            // just swallow any exception and continue
          }
          
          // Keyed by target type, so each submitted job carries targets of only one type.
          HashMap<String, List<TextIndexPackageDetails>> targetsMap = new HashMap<String, List<TextIndexPackageDetails>>();
          
          // call to get list of targets to be submitted in this batch, method will return a boolean
          // to let us know if there were more targets after it retrieved all targets for this iteration
          boolean areThereMore = getBatchTargets(targetsMap, conn, batchCount);
          
          if( targetsMap.size() == 0 ) { // in case there was nothing to do, lets let the EM user know
            status.append(getNLSString("NOTHING_TO_REDEPLOY"));
          }
          else {
            // there are multiple batches(1 per platform) of targets that can come back, so let's loop through the list
            // of platforms/list-of-targets-per-platform, get that list and submit the job to the backend
            for( String targetType : targetsMap.keySet() ) {
              List<TextIndexPackageDetails> targets = targetsMap.get(targetType);
              
              submitRedeployJob(targets, conn);
              // The commit makes the job submission and the is_deploying flags durable before the
              // next type is handled.
              conn.commit();
              
              // The buffer is reset for each type, so each success message lists only that type's
              // targets, one "name : type" line each.
              batchTargets = new StringBuffer();
              for( TextIndexPackageDetails target : targets ) {
                  batchTargets.append(target.getTargetName()).append(" : ").append(target.getTargetType()).append("\n");
              }
              
              success = getNLSString("REDEPLOY_SUBMIT_SUCCESS", new Object[] { batchTargets.toString() });
              status.append(success + "\n");
            }
          }
          s_log.info(status.toString(),new Object[0]);
          
          // if there are more targets, we should update the iterator so that we will do this entire step once more
          if( areThereMore ) {
            try {
              addIteration(conn, commandParameters, manager);
            }
            catch (SQLException ex) {
              error = getNLSString("ITER_SCHED_ERROR", new Object[] { ex.getMessage()});
              s_log.severe(error, ex);
              status.append(error + "\n");
            }
          }
          else {
            // Only runs once no unsubmitted rows are left beyond this batch.
            endPause(conn, commandParameters, manager);
          }

          manager.writeOutput(status.toString());

      } catch( Exception ex ) {
          // Reached by any failure, including a NumberFormatException from addIteration.
          s_log.severe(getNLSString("REDEPLOY_FAIL_GEN", new Object[] { ex.getMessage() }), ex);
          try {
              manager.writeOutput(ex.getMessage());
          } catch( SQLException e) {
          }
          int[] statusValues = {4, 7};
          stepStatus = statusValues[0];
          statusCode = statusValues[1];
          return statusValues;
      }

      int[] statusValues = { stepStatus, statusCode };
      return statusValues;

  }

  /**
   * Returns true when rows remain beyond this batch's limit. The limit is batchCount minus the
   * number of targets already deploying, but never below the minimum. For example, with batchCount
   * 100 and 90 targets in flight, maximum becomes 10 and minimum is 20, so 20 targets are taken.
   * If the count query fails, the error is dropped and the limit stays at batchCount.
   */
  private boolean getBatchTargets( HashMap<String, List<TextIndexPackageDetails>> targets, Connection conn, int batchCount) throws SQLException
  {
    boolean areThereMore = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    int minimum = 0;
    int maximum = 0;
    
    int targetNumOfJobs = 0;
    
    try {
      // The cast truncates, so batchCount 7 gives a minimum of 1.
      minimum = (int) (0.20*batchCount);
      maximum = batchCount;

      // Math.max always yields batchCount here, since minimum is a fifth of it. With batchCount
      // 100 and nothing in flight the batch takes 100 targets. After the in-flight count is
      // subtracted from maximum below, targetNumOfJobs is recomputed and never drops under minimum.
      targetNumOfJobs = Math.max(minimum, maximum);

      // get deploying count
      String deployingCountsql = "SELECT count(target_name) FROM mgmt_db_text_index_eval WHERE is_deploying = 1";
      stmt = conn.prepareStatement(deployingCountsql);
      rs = stmt.executeQuery();
      // A count query returns one row, so this branch runs whenever the query succeeds.
      if (rs.next()) {
        maximum -= rs.getInt(1);
        targetNumOfJobs = Math.max(minimum, maximum);
      }
    } catch (SQLException e) {
      
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
    try {
      // Targets already flagged as deploying are excluded, so targets submitted in earlier passes
      // drop out of later ones; ordering by name keeps the batch selection stable.
      String targetsSql = "SELECT target_guid, target_name, target_type, eval_job_version, eval_job_user, monitoring_user, is_deploying "
                          + "FROM mgmt_db_text_index_eval "
                          + "WHERE eval_job_version < db_schema.get_text_index_pkg_version AND is_deploying = 0 "
                          + "ORDER BY target_name";

      stmt = conn.prepareStatement(targetsSql);
      rs = stmt.executeQuery();
      
      /* here we loop up to the number of jobs for this batch and build an object to contain the 
       * data needed to enter into the job.  If more rows remain, we flag that another iteration is needed.
       */
      int countOfJobs = 0;
      while( rs.next() ) {
        
        // The check runs only after another row has been fetched, so areThereMore becomes true
        // only if a row exists beyond the limit; exactly limit rows returns false.
        if( countOfJobs == targetNumOfJobs ) {
          areThereMore = true;
          break;
        }
        
        TextIndexPackageDetails target = new TextIndexPackageDetails();
        
        target.setTargetGuid(rs.getString(1));
        target.setTargetName(rs.getString(2));
        target.setTargetType(rs.getString(3));
        target.setEvalJobVersion(rs.getFloat(4));
        target.setEvalJobUser(rs.getString(5));
        target.setMonitoringUser(rs.getString(6));
        target.setDeploying(rs.getInt(7) != 0);
        
        List<TextIndexPackageDetails> addToList = null;
        if ( !targets.containsKey(target.getTargetType()) ) {
          addToList = new ArrayList<TextIndexPackageDetails>();
          targets.put(target.getTargetType(), addToList);
        }
        else {
          addToList = targets.get(target.getTargetType());
        }
        
        addToList.add(target);
        
        countOfJobs++;
      }
    } catch ( SQLException ex ) {
      // Rethrown so that finally closes the statement and executeCommand's catch reports the
      // failure.
      throw ex;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
    return areThereMore;
  }
  
  
  /**
   * A null or empty list submits nothing.
   */
  private void submitRedeployJob(List<TextIndexPackageDetails> targets, Connection conn) throws Exception {
    if( targets == null || targets.isEmpty() ) return;
      
      // Ten digits of day, month, hour, minute and second, so a rac_database batch gets a name
      // like UPD_TXTPKG_R_ followed by those digits.
      String strDate      = new SimpleDateFormat("ddMMHHmmss").format(Calendar.getInstance().getTime());
      // The type is taken from the first target; executeCommand passes lists already grouped by
      // type.
      String targetType   = targets.get(0).getTargetType();
      String id           = "oracle_pdb".equalsIgnoreCase(targetType) ? "_P_" : 
                            "rac_database".equalsIgnoreCase(targetType) ? "_R_" : "_D_";
      
      String jobName      = JOB_NAME + id + strDate;
      Job newJob = Job.createForNew(jobName, JOB_TYPE, "");
      
      newJob.setSchedule(null);
      newJob.setTargetType(targetType);
      
      for( TextIndexPackageDetails target : targets ) {
        Target tgt = new Target(target.getTargetName(), target.getTargetType());
        newJob.addTarget(tgt);
      }
      
      // A target whose credential lookup failed is still added as a job target, but it has no
      // entry in this credential data.
      newJob.addJobCredentials(getCredentialData(targets, conn));
      
      JobManager.instance().submitJob(conn, newJob);
      // Flagging happens after submission; setDeployingStatus swallows its own SQL errors, so a
      // flag failure does not abort the caller.
      setDeployingStatus(targets, conn);
  }
  
  private void setDeployingStatus(List<TextIndexPackageDetails> targets, Connection conn) {
    PreparedStatement ps = null;
    
    try {
      // Rows are matched by name and type, not by GUID.
      ps = conn.prepareStatement("UPDATE mgmt_db_text_index_eval SET is_deploying = 1 WHERE target_name = ? and target_type = ?");
      for( TextIndexPackageDetails target : targets ) {
        ps.setString(1, target.getTargetName());
        ps.setString(2, target.getTargetType());
        ps.addBatch();
      }
      
      // An empty batch is not executed.
      if( targets.size() > 0 ) {
        ps.executeBatch();
      }
    } catch ( SQLException e ) {
      // we really don't need to do anything with this exception as this 
      // statement is just to keep track of the runs
    } finally {
      JDBCUtil.close(ps);
    }
    
  }
  
  private CredentialData getCredentialData(List<TextIndexPackageDetails> targets, Connection conn)
  {
    CredentialData credData   = new CredentialData();
    EMSecurityContext.getCredentialService();
    EMCredentialReference credRef = null;
    EMCredsExtraInfo extraInfo = null;
    EMActivity activity       = null;
    
    for( TextIndexPackageDetails target : targets ) {
    
      try {
        extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
        activity = EMCredentialObjectFactory.createDefaultActivity();        
        
        // The reference is looked up by target type and set name, then attached to the target
        // under the "dbCreds" key.
        credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(target.getTargetType(), DB_MONITORING_SET_NAME, extraInfo, activity);
        
        Target tgt = new Target(target.getTargetName(), target.getTargetType());
        credData.addCredential(tgt, "dbCreds", credRef);
      } catch (EMCredentialException e) {
        // targets whose credentials can't be resolved are left out
      }
    
    }

    return credData;
  }
  
  private void addIteration(Connection conn, HashMap commandParameters, CommandManager manager) throws SQLException
  {
    // loop_index must parse as an int; a NumberFormatException here is not a SQLException, so it
    // reaches executeCommand's outer catch and the step fails.
    int loopIndex = Integer.parseInt((String)commandParameters.get(LOOP_INDEX));
    String loopParamName = (String)commandParameters.get(LOOP_PARAM_NAME);
    
    // The named variable must be a Parameter with vector values.
    Parameter loopParam = (Parameter) manager.getVariable(loopParamName);
    
    String[] origValues = loopParam.getVectorValues();
    String[] newValues = new String[origValues.length + 1];
    
    int i = 0;
    for( String value : origValues ) {
      newValues[i++] = value;
    }
    
    // With origValues {"0","1"} and loopIndex 1, the new values are {"0","1","2"}, which adds
    // exactly one more pass of the loop.
    newValues[i] = String.valueOf((loopIndex+1));
    
    Parameter param = new Parameter(loopParamName, newValues);
    manager.addJobParams(conn, new Parameter[] { param });
    
    // Committed here so the extended loop parameter persists for the job engine.
    conn.commit();
  }
  
  private void endPause(Connection conn, HashMap commandParameters, CommandManager manager) {
    try{
      // A failure is only logged as a warning, and the step still reports success.
      Parameter param = new Parameter(PAUSE_PARAM, "false");
      manager.addJobParams(conn, new Parameter[] { param });
      conn.commit();
    } catch(SQLException ex) {
      String warning = getNLSString("END_PAUSE_ERROR", new Object[] { ex.getMessage()});
      s_log.warning(warning, ex);
    }
    
  }

  private String getNLSString(String key, Object[] args)
  {
      // The key's pattern is fetched from the bundle and then filled with args by MessageFormat.
      return MessageFormat.format(getNLSString(key), args);
  }


  private String getNLSString(String key)
  {
      // A key missing from the bundle throws MissingResourceException.
      return m_bundle.getString(key);
  }
}
