package oracle.sysman.dbTarget.db.changemgr.emo.util;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.zip.InflaterInputStream;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.job.CaptureBaselineJob;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;
import oracle.xml.parser.v2.XMLDocument;
import org.xml.sax.SAXException;

/**
 * Compares a target against a source baseline for a synchronization version. It reconciles the
 * findings with the previous version's stored results and generates scripts from those results.
 */
public class CMSynchGenerator extends CMComparison
                              implements CMImpactReporter,
                                         TRScriptOutputWriter,
                                         CMScriptGenerator,
                                         CMFPClient
{
  private String m_targetVersionFromJDBC = null;
  private boolean m_targetEarlierThanSource = false;
  OracleResultSet m_sourceRS = null;
  OracleResultSet m_targetRS = null;
  // Target temp baseline ID
  private RAW m_targetTempBLID = null;
  // Result statement/result sets
  OracleCallableStatement m_compResultStmt = null;
  OracleCallableStatement m_compInitParamStmt = null;
  private OracleCallableStatement m_addInitParamStmt = null;
  private OracleCallableStatement m_removeInitParamStmt = null;
  private ResultSet m_compParams = null;
  private boolean m_commentsCompared = false;
  private String m_commentsDiff = null;
  
  /**
   * Compared against getSynchAction. Any other action value selects the script-generation path.
   */
  private static int STRAIGHT_THROUGH = 1;
  private static int COMPARE_ONLY = 2;

  private static String s_addInitParamToSynch;
  private static String s_removeInitParamFromSynch;
  
  // Query to get comparison objects for synchronize processing
  private static final String s_getSynchObjects;
  
  // Query to get comparison objects in script generation order
  private static final String s_getSynchObjectsForScriptGen;
  
/**
   * Performs stuff for the synchronize request (really a 
   * new version).
   */
  private void synchNewVersion() throws SQLException, Exception
  {
    // Any action other than STRAIGHT_THROUGH or COMPARE_ONLY takes the else branch, which
    // generates scripts from results already stored for this version.
    if (getSynchAction() == STRAIGHT_THROUGH || getSynchAction() == COMPARE_ONLY)
    {
      // Getting another version or analyzing.
      // If COMPARE_ONLY, this is purely for analysis purposes - return to the Compare caller at
      // that point.  Otherwise, do initialization and creation steps as well.
      if (getSynchAction() == COMPARE_ONLY)
        setProcessingState(1);
      else
        setProcessingState(4);
      recordProcessingState();
      
      // Need to get baseline IDs for the target and the source if it is a baseline.
      // If source_type is 'B' then source is a real baseline.  If source type is 
      // 'D' then source is a database and temp baseline is created from source conn.
      // Target temp baseline ID
      RAW targetTempBLID = getTargetBaselineID();
      // Target temp baseline job runnable
      ChangeMgrJob targetTempBLJob = new CaptureBaselineJob();
      // Source temp baseline ID
      RAW sourceTempBLID = null;
      // Source temp baseline job runnable
      ChangeMgrJob sourceTempBLJob = null;
      // Source relative baseline job runnable
      ChangeMgrJob sourceRelativeBLJob = null;
      
      // Statements for comparison query
      Connection repConn = getReposConnection();
      // Source query statement (used for temp BL and real BL)
      OracleCallableStatement sourceStmt = null;
      // Target query statement (only used for temp BL)
      OracleCallableStatement targetStmt = null;
      
      long sfvStarttime = System.currentTimeMillis();
      try
      {
        // Is this the first version.  If so, we need to create a new temp baseline.
        // Otherwise, we can do a recapture for the temp target baseline.
        // For real source baseline, just get baseline content of baseline version 
        // indicated in defining scope.  For source database, we need to do a capture.
        if (isFirstVersion())
        {
          // Create a new temp baseline for the target database.
          targetTempBLID = createTempBL(getTargetID(), getTargetConnection(), 1, false, true,
                                        targetTempBLJob, true, "Baseline for synch " + getSynchName() + " Destination");
          // Kept in the field as well as returned, so the newly created target temp baseline ID
          // stays available to this object.
          m_targetTempBLID = targetTempBLID;
        }
        else
        {
          // If TARGET temp baseline, do a recapture.  Need new DB connection because current
          // rep connection will be in use.
          EMConnection newTgtRepConn = getNewConnection((EMConnection)getReposConnection());
          captureTempBL(targetTempBLID, newTgtRepConn, getTargetConnection(), false, true, targetTempBLJob);
        }
  
        if (getSourceType().equals("D"))
        {
          // Create or recapture temp baseline for source database if necessary.
          if (isFirstVersion())
          {
            //  Create a new temp baseline for the source database.
            sourceTempBLJob = new CaptureBaselineJob();
            sourceTempBLID = createTempBL(getSourceID(), getSourceConnection(), 1, true, true, sourceTempBLJob, true, 
                                                                "Baseline for synch " + getSynchName() + " Source");
          }
          else
          {
            // If SOURCE temp baseline, do a recapture if not first version of synch.  Need new DB connection because current
            // rep connection will be in use.
            EMConnection newSrcRepConn = getNewConnection((EMConnection)getReposConnection());
            sourceTempBLID = getSourceTempBaselineID();
            sourceTempBLJob = new CaptureBaselineJob();
            captureTempBL(sourceTempBLID, newSrcRepConn, getSourceConnection(), true, true, sourceTempBLJob);
          }
        }
        else if (getSourceType().equals("B") && getSourceVersion() == 0 && getCaptureSourceFirst())
        {
          // If this is a relative baseline, start to capture it.
          // Job to capture source baseline relative to most recent
          sourceRelativeBLJob = new CaptureBaselineJob();
          createRelativeBL(getSourceID(), true, true, sourceRelativeBLJob);
          // Returning here leaves the processing state as recorded at the start and skips storing
          // the temp baseline IDs. The finally block still runs.
          if (hasFailed())
            return;
        }
        // In the case of the first version for synchronisations, we can store target and source temp
        // baseline IDs as soon as they have been created.
        if (isFirstVersion())
          storeTempBLIDs(targetTempBLID, sourceTempBLID);
      
        // Make sure target temp BL thread and repository connection have completed before moving on to
        // the next steps.  Release the connection.
        try
        {
          // The job's failure state is read only after this join. An interrupt is ignored, so the
          // check may then run before the capture has ended.
          getTargetTempBLThread().join();
        }
        catch (InterruptedException ie)
        {
          // Ignore interruption and continue
        }
        // The capture's repository connection is released only once the thread has been joined.
        JDBCUtil.close(getTargetTempBLRepConn());
        
        // Was there an exception?
        if (targetTempBLJob.hasFailed())
        {
          String fm = targetTempBLJob.getFailureMessage();
          // After fail(18, ...) the job's exception is rethrown if there is one; otherwise the
          // method returns quietly. Either way the finally block closes the statements.
          fail(18, "Target temporary baseline creation failed: " + (fm == null ? "No message" : fm));
          Exception blEx = targetTempBLJob.getFailureException();
          if (blEx != null)
            throw blEx;
          else
            return;
        }
        
        // Get the baseline version to be queried; use current baseline
        // version in repository for recaptured baselines
        if (isFirstVersion())
          setTargetBaselineVersion(1);
        else
          setTargetBaselineVersion(getLatestBaselineVersion(targetTempBLID));

        // Prepare target query.  Then, connection can be reused.
        targetStmt = getTargetQuery(repConn, targetTempBLID, getTargetBaselineVersion());

        // Start up the query, but don't do have to do anything with results
        m_targetRS = (OracleResultSet)targetStmt.executeQuery();

        // No longer need temp BL thread for the target
        setTargetTempBLThread(null);
        
        // Now process the source object list from temp baseline (just started), or the real baseline.
        // Use source type to decide whether to use temp baseline or source database.
        if (sourceTempBLID != null)
        {
          // Make sure source temp BL thread and repository connection have completed before moving on to
          // the next steps.  Release the connection.
          try
          {
            // As for the target: join first, then release the capture's repository connection,
            // then inspect the job.
            getSourceTempBLThread().join();
          }
          catch (InterruptedException ie)
          {
            // Ignore interruption and continue
          }
          JDBCUtil.close(getSourceTempBLRepConn());
          
          // Was there an exception?
          if (sourceTempBLJob.hasFailed())
          {
            String fm = sourceTempBLJob.getFailureMessage();
            fail(18, "Source temporary baseline creation failed: " + (fm == null ? "No message" : fm));
            Exception blEx = sourceTempBLJob.getFailureException();
            if (blEx != null)
              throw blEx;
            else
              return;
          }
          
          // If this is the first version for the synchronization, store away the source temp baseline ID
          if (isFirstVersion())
          {
            // The source temp baseline ID is remembered only on the first version; later versions
            // read it back with getSourceTempBaselineID.
            setSourceTempBaselineID(sourceTempBLID);
            setSourceVersion(1);
          }
          else
            // Get version to query based on highest version in repository for specified source
            setSourceVersion(getLatestBaselineVersion(sourceTempBLID));
          
          // Get a statement for the source query.  Start up the query, don't have to do anything with the
          // query result here.
          sourceStmt = getSourceTempBaselineQuery(repConn, sourceTempBLID, getSourceBaselineVersion());
          m_sourceRS = (OracleResultSet)sourceStmt.executeQuery();
          // No longer need temp BL thread for the source
          setSourceTempBLThread(null);
        }
        else
        {
          // Source is a real baseline.  If source relative baseline is not null, then either the
          // baseline is still being captured, or there was a capture problem.
          if (getSourceRelativeBLThread() != null) 
          {
            try
            {
              // The relative capture job is only inspected after its thread has been joined.
              getSourceRelativeBLThread().join();
            }
            catch (InterruptedException ie)
            {
              // Ignore interruption and continue
            }
            
            // Was there an exception?
            if (sourceRelativeBLJob.hasFailed())
            {
              String fm = sourceRelativeBLJob.getFailureMessage();
              fail(18, "Source relative baseline creation failed: " + 
                      (fm == null ? "No message" : "\n  " + fm));
              Exception blEx = sourceRelativeBLJob.getFailureException();
              if (blEx != null)
                throw blEx;
              else
                return;
            }
            
            // No exception, so set source version to actual version of captured
            // baseline, set version status information, and get rid of relative
            // baseline thread.
            setSourceVersion(resolveRelativeVersion(getSourceID(), getSourceVersion()));
            // The version status is recorded only after the relative capture succeeded and the
            // resolved version has been set.
            recordVersionStatus("OK", repConn);
            setSourceRelativeBLThread(null);
          }
          
          // Check status of baseline version; fail if it is deleted or not captured.
          int blStatus = getBLVersionStatus(getSourceID(), getSourceVersion());

          String BLsStatusMsg = "";
          // Only statuses 3 and 2 stop the synch. Status 3 produces the deleted-version message
          // and status 2 the not-captured message.
          if (blStatus == 3 || 
              blStatus == 2)
          {
            String blName = getBaselineName(getSourceID());
            // No baseline name means the baseline itself has been deleted.
            if (blName != null)
            {
              // Baseline name plus version in brackets, e.g. name "X" at version 4 gives "X[4]".
              String blV = blName + "[" + getSourceVersion() + "]";
              if (blStatus == 3)
              {
                String s = getMsgs().getString("LEFT_BL_V_DELETED");
                s = MessageFormat.format(s, new String[] {blV});
                BLsStatusMsg += s;
              }
              else
              {
                String s = getMsgs().getString("LEFT_BL_V_NOT_CAPTURED");
                s = MessageFormat.format(s, new String[] {blV});
                BLsStatusMsg += s;
              }
            }
            else
            {
              String s = getMsgs().getString("LEFT_BL_DELETED");
              BLsStatusMsg += s;
            }
            addProgressMessage(BLsStatusMsg);
            // Fails with code 1 and returns before any source query is started.
            fail(1, BLsStatusMsg);
            return;
          }
          
          // Prepare the source baseline query.  Source baseline is a regular
          // baseline and not a temp baseline.
          sourceStmt = getSourceRealBaselineQuery(repConn, getSourceID(), getSourceVersion());
          // Start up the query, but don't have to do anything with the results now.
          m_sourceRS = (OracleResultSet)sourceStmt.executeQuery();
          // No longer need relative BL thread for the source
          setSourceRelativeBLThread(null);
        }
        
        // Get synch obj resultset for version if version > 1.
        if (!isFirstVersion())
        {
          // Must be executed and primed before compareObjSequences, because compareLoopFinding
          // reads m_compCMO and m_compRS for every finding when this is not the first version.
          m_compResultStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_getSynchObjects);
          m_compResultStmt.setString(1, getCMObjectID());
          m_compResultStmt.setInt(2, getVersion());
          m_compResultStmt.setInt(3, getVersion());
          m_compRS = (OracleResultSet)m_compResultStmt.executeQuery();
          // Get initial comparison object
          initCompCMO();
        }
        
        sfvStarttime = elapsedTime("temp baseline creation and queries", sfvStarttime);
        
        // Check database version for the target.
        if (VersionUtil.compareVersion(m_targetVersionFromJDBC, getSourceDBVersion()) < 0)
          m_targetEarlierThanSource = true;
        
        // Perform the comparison
        compareObjSequences(m_targetRS, m_sourceRS, new Integer(1));
      
        // Compare init params if specified to do so.
        if (getIncludeInitParams())
          compareInitParams();

        // elapsedTime returns a new start time. Its result is discarded because this is the last
        // timed step.
        elapsedTime("comparison (and analysis if straight-through", sfvStarttime);

      }
      finally
      {
        // Close statements/result sets
        JDBCUtil.close(sourceStmt, m_sourceRS);
        // Also closes the field result sets. m_compResultStmt is only prepared when this is not
        // the first version.
        JDBCUtil.close(targetStmt, m_targetRS);
        JDBCUtil.close(m_compResultStmt, m_compRS);
        closeCommentStmtsEtc();
      }
      
      // If still in the compare-only state, record whether the comparison
      // failed or completed.
      if (getProcessingState() == 1)
      {
        // State 1 is still present only for COMPARE_ONLY. It becomes 3 on failure and 2 otherwise.
        if (hasFailed())
          setProcessingState(3);
        else
          setProcessingState(2);
        recordProcessingState();
      }
    }
    else
    {
      // Synchronize-only or doing analysis for synch-only.  This requires that results exist
      // and that the source baseline and (for the case of source db) source connection
      // and the destination connection exist.

      // Get synch data resultset for scriptgen, since this will be ORDER 
      // BY'd in the sequential order in which the scripts will be generated.
      m_compResultStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_getSynchObjectsForScriptGen);
      m_compResultStmt.setString(1, getCMObjectID());
      m_compResultStmt.setInt(2, getVersion());
      m_compResultStmt.setInt(3, getVersion());
      m_compRS = (OracleResultSet)m_compResultStmt.executeQuery();

      // Let's set it up to get ordered init params as well.
      m_compInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall("select param_name, source_param_value, target_param_value, " +
                                                                                      "state, excluded from mgmt_cm_synch_init_prms " +
                                                                                      "where synch_guid = hextoraw(?) " +
                                                                                      "and first_version <= ? " +
                                                                                      "and last_version >= ? " +
                                                                                      "order by param_name");
      m_compInitParamStmt.setString(1, getCMObjectID());
      m_compInitParamStmt.setInt(2, getVersion());
      m_compInitParamStmt.setInt(3, getVersion());
      m_compInitParamRS = (OracleResultSet)m_compInitParamStmt.executeQuery();

      // Set now but only recorded after the baseline versions below are known, so the stored state
      // and versions are written together.
      setProcessingState(4);
      // For first version, set version numbers to 1.  Otherwise, get the versions from baselines
      // for target and source temp baselines.
      if (isFirstVersion())
      {
        // Target version (which is the destination for destination baseline)
        setTargetBaselineVersion(1);
        // Source temp baseline
        if (getSourceType().equals("D") && 
            getSourceTempBaselineID() != null)
          setSourceVersion(1);
      }
      else      
      {
        // Get version to query based on highest version in repository for specified source
        // for target temp baseline.
        setTargetBaselineVersion(getLatestBaselineVersion(getTargetBaselineID()));
        if (getSourceType().equals("D") && 
            getSourceTempBaselineID() != null)
          setSourceVersion(getLatestBaselineVersion(getSourceTempBaselineID()));
      }
      // Store this information
      recordProcessingState();
      
      try
      {
        genFromCompResults(m_compRS);

        // Now process those init parameters.
        if (getIncludeInitParams())
          genScriptForInitParams(m_compInitParamRS);
      }
      finally
      {
        JDBCUtil.close(m_compResultStmt, m_compRS);
        JDBCUtil.close(m_compInitParamStmt, m_compInitParamRS);
      }
    }
    
    // if action is COMPARE_ONLY, skip the steps so we return to Compare
    // caller at the end.
    if (getSynchAction() != COMPARE_ONLY)
    {
      // Check for target or source objects which need to be synched to provisionals.
      checkProvisionals();

      // Synchronize schemas that have no objects.
      synchNoObjsSchemas();
      
      // Final state is 6 when anything failed and 5 otherwise. COMPARE_ONLY never reaches this.
      if (hasFailed())
        setProcessingState(6);
      else
        setProcessingState(5);
      recordProcessingState();
    }
  }
  
  
  private void compareInitParams() throws SQLException
  {
    // Let's pretend the init params are just another category of 
    // comparison.
    OracleCallableStatement sourceStmt = null;
    ResultSet sourceParams = null;
    OracleCallableStatement targetStmt = null;
    ResultSet targetParams = null;
    OracleCallableStatement compStmt = null;
    
    try 
    { 
      // Get the parameter values for source and target
      sourceStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;");
      sourceStmt.setRAW(1, getSourceBaselineID());
      sourceStmt.setInt(2, getSourceBaselineVersion());
      // The out parameter is read back with getCursor, so it is registered as a cursor type.
      sourceStmt.registerOutParameter(3, -10);
      sourceStmt.execute();
      sourceParams = sourceStmt.getCursor(3);
    
      targetStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;");
      targetStmt.setRAW(1, getTargetBaselineID());
      targetStmt.setInt(2, getTargetBaselineVersion());
      targetStmt.registerOutParameter(3, -10);
      targetStmt.execute();
      targetParams = targetStmt.getCursor(3);
      
      // do comparison.  Create statements to modify synch init param comparison results
      m_addInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_addInitParamToSynch);
      // Remove statement is only need if not first version (OLD_PARAM).
      if (!isFirstVersion())
      {
        // Removal is only needed when a previous version exists. On the first version this
        // statement stays null.
        m_removeInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_removeInitParamFromSynch);
        // Get synch object data from the previous version
        compStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_SYNCH_VERSION_INIT_PARAMS(hextoraw(?), ?, ?); end;");
        compStmt.setString(1, getCMObjectID());
        compStmt.setInt(2, getPreviousVersion());
        compStmt.registerOutParameter(3, -10);
        compStmt.execute();
        m_compParams = compStmt.getCursor(3);
        // Primes m_compCMO with the first init parameter of the previous version. This reuses the
        // same object the object comparison stepped through, so it must run only after the object
        // comparison has finished.
        initParamsCompCMO();
      }

      // Context 13 routes every finding to compareOneInitParam. Source parameters are passed first
      // here, the reverse of the object comparison.
      compareObjSequences(sourceParams, targetParams, new Integer(13));
    }
    finally
    {
      JDBCUtil.close(sourceStmt, sourceParams);
      JDBCUtil.close(targetStmt, targetParams);
      JDBCUtil.close(compStmt, m_compParams);
      JDBCUtil.close(m_addInitParamStmt);
      JDBCUtil.close(m_removeInitParamStmt);
    }
  }
  
/**
   * Steps the comparison object to the next init parameter of the
   * previous synch version.
   */
  private void initParamsCompCMO() throws SQLException
  {
    initParamsCompCMO(m_compCMO);
  }
  
/**
   * Loads the next init parameter of the previous synch version into the
   * given object, or marks it invalid when there are no more.
   */
  private void initParamsCompCMO(CMDBObjID theCMO) throws SQLException
  {
    // Column 1 of the previous-version cursor is the parameter name. When the cursor is exhausted
    // the object is marked invalid, which ends the merge walks.
    if (m_compParams.next())
    {
      theCMO.setRType(7);
      theCMO.setName(m_compParams.getString(1));
      theCMO.setValid(true);
    }
    else
      theCMO.setValid(false);
  }
  
  private void storeTempBLIDs(RAW targetID, RAW sourceID) throws SQLException
  {
    OracleCallableStatement stmt = null;
    
    try
    {
      // sourceID is null whenever the source is not a database, so that column can be written as
      // null.
      stmt = (OracleCallableStatement)getReposConnection().prepareCall("update mgmt_cm_synchronizations set target_temp_bl_id = ?, source_temp_bl_id = ? " +
                                                                       "where synch_guid = hextoraw(?)");
      
      stmt.setRAW(1, targetID);
      stmt.setRAW(2, sourceID);
      stmt.setString(3, getCMObjectID());
      
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
/**
   * Returns the query to be used when querying the destination (raw) temp baseline to be compared
   * against the source.  This is just to avoid code duplication.
   * 
   * @param repConn Repository connection.
   * @param targetTempBLID Destination or target temp baseline ID for recaptures.
   * @param targetBaselineVersion Baseline version of destination or target temp baseline.
   * @return Query statement to be used for querying destination temp baseline.
   * @throws java.sql.SQLException
   */
  protected OracleCallableStatement getTargetQuery(Connection repConn, RAW targetTempBLID, int targetBaselineVersion) throws SQLException
  {
    OracleCallableStatement targetStmt = (OracleCallableStatement)repConn.prepareCall(getTargetResultSetSQL());
    // The version is bound twice, at indexes 2 and 3, so the SQL must carry exactly three
    // placeholders in this order.
    targetStmt.setRAW(1, targetTempBLID);
    targetStmt.setInt(2, targetBaselineVersion);
    targetStmt.setInt(3, targetBaselineVersion);
    
    return targetStmt;
  }
  
/**
   * Returns the query to be used when querying the TEMPORARY source (raw) baseline to be compared
   * against the destination/target.  This is just to avoid code duplication.  If source
   * is a real baseline, use getSourceRealBaselineQuery().
   * @param repConn Repository connection.
   * @param sourceTempBLID Source temp baseline ID.
   * @param sourceBaselineVersion Baseline version of source temp baseline.
   * @return Query statement to be used for querying source temp baseline.
   * @throws java.sql.SQLException Thrown by prepareCall or setXXX APIs.
   */
  protected OracleCallableStatement getSourceTempBaselineQuery(Connection repConn, RAW sourceTempBLID, int sourceBaselineVersion) throws SQLException
  {
    OracleCallableStatement sourceStmt = (OracleCallableStatement)repConn.prepareCall(getSourceTempBLResultSetSQL());
    
    // Bind order must match the placeholders of getSourceTempBLResultSetSQL: VSM binds first, then
    // the ID/version/version triple twice. If doVSMBinds binds 2 values, nextIndex is 3 and the
    // triples use indexes 3-5 and 6-8.
    int nextIndex = doVSMBinds(sourceStmt, 1);
    sourceStmt.setRAW(nextIndex++, sourceTempBLID);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setRAW(nextIndex++, sourceTempBLID);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    
    return sourceStmt;
  }
  
/**
   * Returns the query to be used when querying the (raw) real source baseline to be compared
   * against the destination/target.  This is just to avoid code duplication.
   * If the source is not a baseline, use getSourceTempBaselineQuery() instead.
   * @param repConn Repository connection.
   * @param sourceRealBLID Source real baseline ID.
   * @param sourceBaselineVersion Baseline version of source real baseline.
   * @return Query statement to be used for querying source real baseline.
   * @throws java.sql.SQLException Thrown by prepareCall or setXXX APIs.
   */
  protected OracleCallableStatement getSourceRealBaselineQuery(Connection repConn, RAW sourceRealBLID, int sourceBaselineVersion) throws SQLException
  {
    OracleCallableStatement sourceStmt = (OracleCallableStatement)repConn.prepareCall(getSourceRealBLResultSetSQL());
    
    // Bind order must match getSourceRealBLResultSetSQL: ID, version, version and scope spec, then
    // the VSM binds, then the same four again. With 2 VSM binds the indexes are 1-4, 5-6 and 7-10.
    int nextIndex = 1;
    sourceStmt.setRAW(nextIndex++, sourceRealBLID);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setRAW(nextIndex++, getScopeSpecID());
    
    nextIndex = doVSMBinds(sourceStmt, nextIndex);
    
    sourceStmt.setRAW(nextIndex++, sourceRealBLID);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setInt(nextIndex++, sourceBaselineVersion);
    sourceStmt.setRAW(nextIndex++, getScopeSpecID());
    
    return sourceStmt;
  }
  
/**
   * Compares object from each baseline.  If this is not the first
   * version, the finding is checked against the results of the
   * previous version.
   * 
   * @param finding Comparison finding.  Could include IDENT.
   * @param targetCmo CMDBObjID of target obj, may be null.
   * @param sourceCmo CMDBObjID of source obj, may be null.
   * @param context Integer giving the kind of comparison: 1 for objects,
   * 13 for init parameters.
   */
  @Override
  protected void compareLoopFinding(int finding, CMDBObjID targetCmo, 
                                    CMDBObjID sourceCmo, Object context) throws SQLException
  {
    diagOutput("compareLoopFinding( " + finding + 
              ", target: " + (targetCmo == null ? "none" : targetCmo.toString()) +
              ", source: " + (sourceCmo == null ? "none" : sourceCmo.toString()) +
              " )");
    // Comment comparison state is reset for every finding so results from the previous object
    // never carry over.
    m_commentsCompared = false;
    m_commentsDiff = null;
    resetHasCommentDiffs();

    int cInt = ((Integer)context).intValue();
    // Init parameter findings are handled separately and never touch the object comparison cursor.
    if (cInt == 13)
    {
      compareOneInitParam(finding, targetCmo, sourceCmo, context);
      return;
    }
    
    if (isFirstVersion())
    {
      processCompResult(finding, targetCmo, sourceCmo, context, true, null);
    }
    else
    {
      // Let's look at next comparison entry.
      CMDBObjID findingCMO = null;
      
      // For finding 2 the source object is the key, because the target side can be null. Every
      // other finding is keyed by the target object.
      if (finding == 2)
        findingCMO = sourceCmo;
      else
        findingCMO = targetCmo;
      
      // Remove previous comparison entries that come before the finding
      // object, or all remaining ones if the finding is IDENT.
      while (m_compCMO.getValid() &&
             (finding == 4 ||
              m_compCMO.compareTo(findingCMO) < 0))
      {
        removeObjFromSynch(m_compCMO);
        
        // Step to the next
        initCompCMO();
      }
      
      // Compare the finding object to the comparison object
      if (finding != 4)
      {
        if (m_compCMO.getValid() && m_compCMO.equals(findingCMO))
        {
          // It is valid, so there was a previous entry.  Compare the
          // old/new definition and comment hashes to see if there is
          // a difference.
          int prevCompState = m_compRS.getInt(4);
          String srcHash = m_compRS.getString(7);
          String tgtHash = m_compRS.getString(8);
          String commentsHash = m_compRS.getString(9);
          boolean excludedObject = (m_compRS.getInt(10) == 1);
          boolean unchanged = false;
          boolean bothChanged = false;
          XMLDocument doc = null;
          
          // If we still have the same finding as before, compare comment and
          // definition info.
          if ((finding == 2 && prevCompState == 2) ||
              (finding == 1 && prevCompState == 1) ||
              (finding == 3 &&
               (prevCompState == 3 || prevCompState == 4)))
          {
            // Let's compare source vs. lastsource and target vs. last target 
            // and comment hash, if appropriate.
            unchanged = (sameHash(srcHash, sourceCmo) && sameHash(tgtHash, targetCmo) &&
                         (!isCommentableType(findingCMO.getType()) || 
                          compareCommentHash(findingCMO, sourceCmo, commentsHash)));
            // Changed in both
            bothChanged = (!sameHash(srcHash, sourceCmo) && !sameHash(tgtHash, targetCmo));
            // An unchanged object keeps the previously recorded state as its finding. A new
            // finding of 3 can therefore become 4 when the previous state was 4.
            if (unchanged)
            {
              // Keep the previously recorded state as the finding.
              finding = prevCompState;
              // Retain the previous definition if required.
              if (retainDefinition(finding, 
                                   (finding == 2 ? 2 : 1), 
                                   findingCMO.getType()))
              {
                // Get the definition.
                BLOB xmlBlob = ((OracleResultSet)m_compRS).getBLOB(6);
                
                // The stored definition is zlib-compressed XML, decoded as UTF-8 and falling back
                // to the platform default charset. On any parse error the stack trace is printed
                // and doc stays null, so processCompResult receives no retained definition.
                InputStream is = new InflaterInputStream(xmlBlob.getBinaryStream());
                Reader r;
                try
                {
                  r = new InputStreamReader(is, "UTF-8");  
                }
                catch (UnsupportedEncodingException e)
                {
                  r = new InputStreamReader(is); 
                }
  
                try
                {
                  doc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
                }
                catch (ParserConfigurationException pce)
                {
                  pce.printStackTrace();
                }
                catch (SAXException se)
                {
                  se.printStackTrace();
                }
                catch (IOException e)
                {
                  e.printStackTrace();
                }
              }
            }
          }
          
          // Record the result together with the previous state.
          processCompResult(finding, targetCmo, sourceCmo, context, !unchanged, doc, prevCompState,
                                  bothChanged, excludedObject);
          // Step to the next CMO
          initCompCMO();
        }
        else
        {
          // This is a finding which is not in the previous results.
          // Add it to the results as is.
          processCompResult(finding, targetCmo, sourceCmo, context, true, null);
        }
      }
      else
      {
        // IDENT finding: report it without objects.
        processCompResult(finding, null, null, null, false, null);
      }
    }
  }
  
  private void compareOneInitParam(int finding, CMDBObjID cmo1, CMDBObjID cmo2, Object context) throws SQLException
  {
    // For init params, nothing needs to be done for IDENT.  Init params are
    // added to and removed from the synch directly.
    String lValue = (cmo1 == null ? null : cmo1.getParamValue());
    String rValue = (cmo2 == null ? null : cmo2.getParamValue());
    
    // Whichever side exists supplies the name. At least one side is expected to be non-null.
    CMDBObjID cmo = (cmo1 == null ? cmo2 : cmo1);
    
    // On the first version there are no previous parameters, so every non-IDENT finding is added
    // directly.
    if (isFirstVersion() && finding != 4)
    {
      // All non-IDENT results are added to the list, with source and target values.
      String pName = cmo.getName();
      updateOrAddInitParam(pName, finding, lValue, rValue);
    }
    else
    {
      // Same merge walk as for objects: previous parameters that sort before the current one, or
      // all remaining ones on IDENT, are removed from the comparison.
      while (m_compCMO.getValid() &&
             (finding == 4 ||
             m_compCMO.compareTo(cmo) < 0))
      {
        removeParamFromComparison(m_compCMO.getName());
        // Step to next
        initParamsCompCMO();
      }
      
      // Compare the finding object to the comparison object
      if (finding != 4)
      {
        if (m_compCMO.getValid() && m_compCMO.equals(cmo))
        {
          // It is valid, so there was a previous entry.  Compare the
          // previous values with the current ones and only update the
          // parameter if they differ.
          String pName = m_compCMO.getName();
          // Cursor columns: 2 is the previous state, 3 the previous source value and 4 the
          // previous target value.
          int state = m_compParams.getInt(2);
          String lCompValue = m_compParams.getString(3);
          String rCompValue = m_compParams.getString(4);
          
          // The parameter is rewritten unless the finding matches the previous state and the
          // compared values are the same delta. Finding 3 matches a previous state of 3 or 4.
          boolean changed = true;
          if (state == 1 && finding == 1)
          {
            if (cmo1.sameDelta(lCompValue))
              changed = false;
          }
          else if (state == 2 && finding == 2)
          {
            if (cmo2.sameDelta(rCompValue))
              changed = false;
          }
          else if ((state == 3 || state == 4) && finding == 3)
          {
            if (cmo1.sameDelta(lCompValue) && cmo2.sameDelta(rCompValue))
              changed = false;
          }
          
          if (changed)
          { 
            updateOrAddInitParam(pName, finding, lValue, rValue);
          }
          
          // Step to the next CMO
          initParamsCompCMO();
        }
        else
        {
          // This is a finding which is not in the comparison list.
          // Add it to the comparison list as is.
          String pName = (cmo1 == null ? cmo2.getName() : cmo1.getName());
          updateOrAddInitParam(pName, finding, lValue, rValue);
        }
      }
    }
  }
}
