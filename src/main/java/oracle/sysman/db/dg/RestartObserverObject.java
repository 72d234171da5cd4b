package oracle.sysman.db.dg;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.PrepareRestartInput;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * This builds and submits the DGCheckObserver job, or its corrective action, that checks and
 * restarts one or two fast start failover observers, and looks up or removes existing ones.
 */
public class RestartObserverObject 
{
  public static final String JOBTYPE = "DGCheckObserver";
  
  /**
   * The next value of the job sequence makes job and corrective action names unique.
   */
  public static final String NEXT_JOB_SEQUENCE = "SELECT db_job_sequence.nextval FROM dual";
  
  public static final String METRICNAME = "observer";
  
  public static final String METRICNAME_11G = "observer_11g";
  
  public static final String METRICCOL = "ob_status";
  
  /**
   * This holds the dgutil_o.pl script text, set by setRestartInput; the stored job parameter
   * itself is written separately in prepareLargeParams.
   */
  private String m_restartInput = "";
  
  private StandbyTargetInfo jobTargetInfo;
  
  private String perlPath;
  
  private String jobOwner;
  
  private String jobDescription;

  private String metricName;
  
  private String dbUniqueName;

  private String[] observerHost;
  
  private String[] observerHome = null;

  private OracleConnection repConn;
  
 
  /**
   * Constructor
   * @param conn
   * @param info
   * @param observerHost
   * @param observerHome
   * @param perlPath
   * @param jobOwner
   * @param description
   * @param pname
   * @param dbUniqueName
   */
  public RestartObserverObject(OracleConnection conn,
                               StandbyTargetInfo info, 
                               String[] observerHost,
                               String[] observerHome, 
                               String perlPath,
                               String jobOwner, 
                               String description,
                               String pname,
                               String dbUniqueName)
  {
    this.jobTargetInfo = info;
    this.observerHost = observerHost;
    this.observerHome = observerHome;
    this.jobOwner = jobOwner;
    this.perlPath = perlPath;
    this.repConn = conn;
    this.jobDescription = description;
    this.metricName = pname;
    this.dbUniqueName = dbUniqueName;
  }
  
  /**
   * This method gets the restart input information for the perl script.
   * 
   * @return
   */
  private String getRestartInput()
  {
    return this.m_restartInput;
  }
  
  /**
   * This method sets the restart input information for the perl script.
   * @throws IOException
   */
  private void setRestartInput() throws IOException
  {
    StringBuffer input = new StringBuffer();
    
    String dgutil_pl = DBVerifyRemoteOp.getFileContent(this.perlPath + System.getProperty("file.separator") + "dgutil_o.pl");
    input.append(dgutil_pl);
    
    this.m_restartInput = input.toString();
  }
  
  /**
   * This method gives the array of parameters needed for the job.
   * 
   * @return Parameter[] Array of parameters
   * @throws IOException
   */
  public Parameter[] getParameters(String observerMetric, EMCredentialReference[] ecrArray) throws IOException 
  {
    // The array sizes must match the entries added below. One observer gives 9, two give 12; with
    // two observers on the same host only 11 are filled.
    int numParams = 9;
    if (this.observerHost.length > 1)
    {
      numParams = observerHost[0].equals(observerHost[1]) ? 11 : 12;
    }
    
    Parameter[] params = new Parameter[numParams];
    int index = 0;
    
    setRestartInput();
    // This is a large parameter with no value yet; its CLOB is filled after the job exists, in
    // prepareLargeParams.
    params[index++] = new Parameter("restartInput");
    params[index++] = new Parameter("dbAddr", jobTargetInfo.TNSAddress);
    // Index 0 of observerHome and observerHost is the primary observer and index 1 the alternate,
    // so both arrays must be at least as long as the host array.
    params[index++] = new Parameter("obsOH", this.observerHome[0]);   
    params[index++] = new Parameter("obsHost", this.observerHost[0]);  
    
    if(this.observerHost.length > 1)
    {
    	params[index++] = new Parameter("checkAltObs", "Y");
    	params[index++] = new Parameter("altObsOH", this.observerHome[1]); 
    	params[index++] = new Parameter("altObsHost", this.observerHost[1]);
    }
    else
    {
    	params[index++] = new Parameter("checkAltObs", "N");
    }

    String debug = "0";
    if (StandbyUtil.getDebugMode())
    {
      debug = "1";
    }
    
    params[index++] = new Parameter("debug", debug);
    params[index++] = new Parameter("dbUniqueName", this.dbUniqueName);
    // The normalized metricName is not used here; the observerMetric argument is what goes into
    // the job.
    if (this.metricName == null) {
      this.metricName = "";
    }
    params[index++] = new Parameter("observerMetric", observerMetric);
    // ecrArray[1] is the observer host credential and ecrArray[2] the alternate's, the same order
    // createCA uses. The host name can be null if the remote hostname command fails.
    String hostName = getAbsoluteHostName(ecrArray[1], observerHost[0]);
    if (StandbyUtil.logger.isDebugEnabled()) {
      StandbyUtil.logger.debug("Absolute Observer HostName: " + hostName);
    }
    params[index++] = new Parameter("absoluteObserverHost", hostName);
    // The alternate host is resolved only when it differs from the primary observer host, which
    // avoids a second remote call.
    if((this.observerHost.length > 1) && (!observerHost[0].equals(observerHost[1])) ) {
      hostName = getAbsoluteHostName(ecrArray[2], observerHost[1]);
      if (StandbyUtil.logger.isDebugEnabled()) {
        StandbyUtil.logger.debug("Absolute Alternate Observer HostName: " + hostName);
      }
      params[index++] = new Parameter("absoluteAltObserverHost", hostName);
    }
    return params;
  }
  
  /**
   * This method internally calls the method in JobManager API to prepare the
   * large parameter "restartInput" of the job.
   * 
   * @param repConn
   * @param jobId
   * @param execId
   * @throws SQLException
   */
  protected static void prepareLargeParams(OracleConnection repConn, String jobId, String execId)
    throws SQLException,IOException
  {
    Writer outstream = null;
    try{
      CLOB input = JobManager.instance().getLargeParameter(repConn, jobId, execId, "restartInput");
      // Writing starts at position 1, because CLOB offsets are 1-based.
      outstream = input.setCharacterStream(1);

      int chunksize = input.getChunkSize();
      // A single space is written to the CLOB.
      PrepareRestartInput.writeDataToClob(outstream, chunksize, " ");
      
      // Commit
      repConn.commit();
    }
    finally{
      try{
        if(outstream != null){
          outstream.close();
        }
        // A rollback after a successful commit undoes nothing; on failure it discards the partial
        // write. Any error from close or rollback is swallowed so the first exception still
        // surfaces.
        if(repConn != null){
          repConn.rollback();
        }
      }
      catch (Exception e){
      // Ignore else overrides old exceptions occurred above
      }
    }
  }

  /**
   * This runs hostname on the remote host with the given credential and returns the trimmed first
   * output line. It returns null on a nonzero exit, on empty output or on any exception, and never
   * throws.
   */
  private String getAbsoluteHostName(EMCredentialReference credRef, String host) {
    String cmd = "hostname";
    String[] cmdOutput = new String[1];
    int exitCode;
    try {
      exitCode = PAUtils.executeRemoteCommand(
        cmd, null,
        host, "host",
        credRef, null, 
        cmdOutput, 
        "oracle.sysman.db");
      if (exitCode != 0) {
        StandbyUtil.logger.error("Error occurred while executing command " + cmd + " failed");
        return null;
      }
      if (cmdOutput[0] == null || cmdOutput[0].trim().isEmpty()) {
        StandbyUtil.logger.error("Could not retrieve command output. Command " + cmd + " returned empty");
        return null;
      }
      return cmdOutput[0].trim();
    } catch (Exception e) {
      StandbyUtil.logger.error("Exception while fetching Absolute HostName: " + e);
      return null;
    }
  }

  /**
   * This method is responsible for deleting an existing started CA associated to the target
   * 
   * @param repConn
   * @param targetName
   * @throws SQLException
   */
  public static void deleteCA(OracleConnection repConn, String targetName,
                              String targetType)
    throws SQLException,IOException
  {
      // With no metric given, the 11g observer metric is used.
      deleteCA(repConn, targetName, targetType, METRICNAME_11G);
  }

  /**
   * This method is responsible for deleting an existing started CA associated to the target
   * for the given metric
   * 
   * @param repConn
   * @param targetName
   * @throws SQLException
   */
  public static void deleteCA(OracleConnection repConn, String targetName, String targetType,
                              String pname)
    throws SQLException,IOException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    String name;
    
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("RestartObserverObject.deleteCA()");
    }
    
    // The lookup runs before the try block, so if it throws, nothing is deleted and no rollback
    // follows here.
    name = RestartObserverObject.getCAJobName(repConn, targetName, targetType, pname);
    
    try{
      // When no matching corrective action exists, nothing is deleted and nothing is committed.
      if (name != null)
      {
        JobManager.instance().deleteTargetCA(repConn, name, targetName, targetType, true);
  
        // Commit
        repConn.commit();
      }
    }
    finally{
      JDBCUtil.close(pstmt, rset);

      if(repConn != null){
        repConn.rollback();
      }
    }
  }

  /**
   * This method looks up the name of the CA job installed for the given
   * target and metric.
   * 
   * This method will return a job name as follows:
   * 1) If a CA exists then return its name
   * 2) If a CA does not exist then return null
   * 
   * @param repConn
   * @param targetName
   * @param pname
   * @return
   * @throws SQLException
   */
  public static String getCAJobName(OracleConnection repConn, String targetName,
                               String targetType, String pname) throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    String name = null;
    
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("RestartObserverObject.getCAJobName()");
    }

    try{
      repConn.setAutoCommit(false);
      // collection_name is matched with LIKE, so a metric name with wildcard characters can match
      // more than one collection. Only the first row's name is used.
      pstmt = (OraclePreparedStatement)repConn.prepareStatement("select critical_action_job_name, crit_action_job_id, CRITICAL_ACTION_JOB_OWNER from mgmt$target_metric_settings where collection_name like ? and critical_action_job_name like 'DGCHECKOBSERVER%' and critical_action_type ='Corrective-Action' and target_name = ?  and target_type = ? ");
      pstmt.setString(1, pname);
      pstmt.setString(2, targetName); 
      pstmt.setString(3, targetType);
      rset = (OracleResultSet) pstmt.executeQuery();
     
      if (rset.next())
      {
        name = rset.getString(1);
      }
    }
    finally{
      JDBCUtil.close(pstmt, rset);
      
      // The lookup only reads, so it rolls back to leave no open transaction on the shared
      // connection.
      if(repConn != null){
        repConn.rollback();
      }
    }

    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("RestartObserverObject.getCAJobName(): Job name: " + name);
    }
        
    return name;
  }
  
  /**
   * This method is responsible for installing the CA associated with the name caname 
   * to target with name targetName.
   * 
   * @param repConn
   * @param caname
   * @param targetName
   * @throws SQLException
   */
  public static void installCA(OracleConnection repConn, String caname, String targetName, String targetType) 
    throws SQLException
  {
    installCA(repConn, caname, targetName, targetType, METRICNAME_11G);
  }

  /**
   * This method is responsible for installing the CA associated with the name caname 
   * to target with name targetName for the given metric.
   * 
   * @param repConn
   * @param caname
   * @param targetName
   * @throws SQLException
   */
  public static void installCA(OracleConnection repConn, String caname, String targetName, String targetType, String pname) 
    throws SQLException
  {
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("RestartObserverObject.installCA: " + caname + " ON: " + targetName);
    }
    
    // This ties the corrective action to the ob_status column of the metric, with the numeric
    // arguments 0 and 25.
    JobManager.instance ().setTargetMetricAssocCA(repConn, targetType, targetName, pname,
                                              METRICCOL, pname, " ", 0, 25, caname);
  }

  /**
   * This method is responsible for creating the CA on the target 'targetName'
   * and installing it on the observer metric.
   * 
   * @param ecrArray
   * @param targetName
   * @param targetType
   * @return
   * @throws Exception
   */
  public String createCA(EMCredentialReference[] ecrArray, String targetName, String targetType) throws Exception
  {  
    Parameter[] params = getParameters(this.metricName, ecrArray);
 
    return createCA(this.repConn, targetName, targetType, ecrArray, params,
                    this.jobOwner, this.metricName,
                    this.jobDescription,
                    this.jobTargetInfo.targetGuid);
  }
  
  /**
   * This method is responsible for generating the CA
   * 
   * @param repConn
   * @param targetName
   * @param targetType
   * @param ecrArray
   * @param params
   * @return
   * @throws Exception
   */
  public static String createCA(OracleConnection repConn, 
                                String targetName, String targetType, 
                                EMCredentialReference[] ecrArray, Parameter[] params, 
                                String jobOwner, String pname, String jobDescription, 
                                String targetGuid)
    throws Exception
  {
    CredentialData credData = new CredentialData();
    HashMap<String,EMCredentialReference> credMap = new HashMap<String,EMCredentialReference>();
    credMap.put("prmy_db_cred", ecrArray[0]);
    credMap.put("obs_host_cred", ecrArray[1]);
    // The alternate observer credential is added only when a third reference is present.
    if(ecrArray.length > 2) {
      credMap.put("alt_obs_host_cred", ecrArray[2]);
    }
    credData.addCredential(new Target(null, targetType), credMap);
    return createCA(repConn, targetName, targetType, credData,
                    params, jobOwner, pname, jobDescription, targetGuid);
  }
  
  public static String createCA(OracleConnection repConn, 
                                String targetName, String targetType, 
                                CredentialData credData, Parameter[] params, 
                                String jobOwner, String pname, String jobDescription, 
                                String targetGuid)
    throws Exception
  {
    String jobId = null;
    String execId = null;
    String[] jobExecIds = null;
    
    try{
      repConn.setAutoCommit(false);
      
      // Any existing corrective action for the metric is removed first, so only one stays
      // installed. A SQL failure there is logged and creation goes on.
      try {
        deleteCA(repConn, targetName, targetType, pname);
      }
      catch (SQLException se){
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("RestartObserverObject.createCA() " + se.getMessage());
        }
      }
      
      // If the sequence query fails, getUniqueSequence falls back to a random number from 0 to 98,
      // so names can collide.
      String name = JOBTYPE + getUniqueSequence(repConn);

      CAData caData = new CAData(name, jobDescription, JOBTYPE, false, jobOwner, Arrays.asList((Variable[]) params));
      caData.setTargetType(targetType);
      caData.setScopeType("TARGET");
      caData.setScopeEntityID(targetGuid);
      caData.addJobCredentials(credData);
      JobManager.instance().createCA(repConn,caData);

      String id = caData.getJobId();
      
      // The large parameter can only be filled after createCA has assigned a job id, and it must
      // be filled before the action is installed and committed.
      prepareLargeParams(repConn, id, null);  
      installCA(repConn, name, targetName, targetType, pname);
      repConn.commit();

      // Success always returns null; the caller gets no job id.
      return null;
    }
    finally{
      if(repConn != null){
        repConn.rollback();
      }
    }
  }
  
  private void saveCredential(Job job,Target[] targets,EMCredentialReference[] ecr)
  {  
    Connection conn = null;
    try {
      ConnectionUtil.saveCredentials(ecr[0]);
      ConnectionUtil.saveCredentials(ecr[1]);
      // Index 2 is read only when there are two observer hosts, so ecr must then hold three
      // references.
      if(observerHost.length > 1) {
        ConnectionUtil.saveCredentials(ecr[2]);
        job.addJobCredential(targets[0],"alt_obs_host_cred",ecr[2]);
      }
      job.addJobCredential(targets[0],"prmy_db_cred",ecr[0]);
      job.addJobCredential(targets[0],"obs_host_cred",ecr[1]);
    } catch (Exception e) {
      StandbyUtil.logger.error("RestartObserverObject: Failed to save credentials");
      try {
        if(conn != null) {
          conn.rollback();
        }
      } catch(Exception ex) {
        StandbyUtil.logger.error("RestartObserverObject: Could not rollback credentials");
      }  
      throw new IllegalStateException("RestartObserverObject: Failed to save credentials", e);
    }
  }
  
  public String submitJob(EMCredentialReference[] ecr, 
                          String targetName,
                          String targetType)
    throws SQLException,IOException
  {
    String jobId = null;
    String execId = null;
    String[] jobExecIds = null;
    try{
      repConn.setAutoCommit(false);
      
      Target[] targets       = new Target[1];
      targets[0] = new Target(targetName, targetType);    
      
      Parameter[] params = getParameters(this.metricName, ecr);
      
      // This uses the connection-backed sequence so that the job name is unique.
      Job job = Job.createForNew(JOBTYPE + getUniqueSequence(), JOBTYPE, jobDescription);
      job.addTargets(targets);
      job.addVariables((Variable[]) params);
      saveCredential(job, targets, ecr);
      JobManager.instance().submitJob(repConn,job);
      jobId = job.getJobId();
      execId = job.getExecutionId();
      
      // The CLOB is filled in the same transaction as the submission, and both are committed
      // together.
      prepareLargeParams(repConn, jobId, null);    

      // Commit
      repConn.commit();

      return execId;
    }
    finally{
      if(repConn != null){
        repConn.rollback();
      }
    }
  }

  private String getUniqueSequence()
  {
    return getUniqueSequence(repConn);
  }

  /**
   * This method generates the sequence from the database.
   * 
   * @return
   */
  public static String getUniqueSequence(Connection conn)
  {
    // This is a fallback used when the sequence query fails or returns anything but exactly one
    // non-null value. It lies in the range 0 to 98.
    int count = ((int) (Math.random() * 99.0));
    String ret = Integer.toString(count);

    try
    {
      // The cast assumes the connection is an EMConnection; any other type throws
      // ClassCastException, which is not caught here.
      String[] res = StandbyUtil.executeQuery((EMConnection) conn, NEXT_JOB_SEQUENCE);
      if (res != null && res.length == 1 && res[0] != null)
        ret = res[0];
    }
    catch (SQLException e)
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("RestartObserverObject.getUniqueSequence() " + e.getMessage());
      }
    }

    return ret;
  }
}
