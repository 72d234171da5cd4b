package oracle.sysman.emo.util.rec.idr;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RecoverObject;

import org.apache.log4j.Category;

/**
 *  This Bean performs Data Recovery operations
 *  
 * */
public class IdrBean extends RecoverObject
{
  /*------------------------------------------------------------------------------
   * Data Members
   *----------------------------------------------------------------------------*/

  //LOG4J Category
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * The various priorities
   */
  public static final String IDR_PRIORITY_CRITICAL_STR = "CRITICAL";
  public static final String IDR_PRIORITY_HIGH_STR     = "HIGH";
  public static final String IDR_PRIORITY_LOW_STR      = "LOW";

  /**
   * Value of the YES flag columns in the failure set and manual checklist views
   */
  public static final String DRA_YES = "YES";

  /**
   * The lists of filters and failures
   */
  static public class FilterList extends Vector {}
  /**
   * Its copy constructor gives setFailureList its own list. The IdrFailure elements are shared,
   * not copied.
   */
  static public class FailureList extends Vector
  { 
    public FailureList() {}
    public FailureList(FailureList failureList)
    {
      super(failureList);
    }
  }

 /**
  * The list of repair options
  */  
  static public class RepairList extends Vector {}
  static public class ManualCheckList extends Vector {}

  /*------------------------------------------------------------------------------
   * Priority Helper Class
   *----------------------------------------------------------------------------*/

  /**
   * Helper class for returning repair priority
   */
  public static final class Priority 
  {
    protected final String m_priority;

    private Priority(String priority)
    {
      m_priority = priority;
    }

    @Override
    public boolean equals(Object obj) 
    { 
      // The cast throws ClassCastException for a non-Priority argument, and a null argument fails
      // on its field access.
      Priority priority = (Priority)obj;
      return m_priority.equals(priority.m_priority);
    }
  }
  public static final Priority PRIORITY_HIGH = new Priority("PRIORITY_HIGH");
  public static final Priority PRIORITY_LOW  = new Priority("PRIORITY_LOW");

  /*------------------------------------------------------------------------------
   * Constructor
   *----------------------------------------------------------------------------*/

  private static final  String     EMD_REP_DBID   = "oracle.sysman.eml.mntr.emdRepDBID";
  private String m_agentUrl = null;

  /**
   * Constructor required by JavaBean standard.
   */
  public IdrBean()
  {
    if (m_logger.isDebugEnabled())
      m_logger.debug("IdrBean: construct new IdrBean");
  }

  /**
   * Is called to initialize items that are passed in on the context
   */
  @Override
  public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType)
  {
    // The trailing true is passed on to RecoverObject.initialize; its meaning is defined there.
    super.initialize(conn, repConn, targetName, targetType, true);

    if (m_logger.isDebugEnabled())
      m_logger.debug("IdrBean: initialize()");

    // If the refresh fails, the method returns here. DB mode, DBID and all repository-side state
    // are then left uninitialised, even when repConn is valid.
    try
    {
      // refresh the connection
      if (conn != null)
        conn.refresh();
    }
    catch (SQLException e)
    {
      if (m_logger.isDebugEnabled())
        m_logger.debug("IdrBean: initialize(): conn.refresh() failed");
      return;
    }

    // get the DB mode and DBID
    if (conn != null)
    {
      initDBMode();
      // A DBID of 0 means none was found, so it is not stored.
      if (m_dbid != 0)
        setDbid(m_dbid);
    }

    // initialize the repository side info
    if (repConn != null)
    {
      // These run in this order and only with a repository connection. initAMRcConnStr also
      // receives the target connection, which may be null here.
      initBackupConfiguration(repConn);
      initRacDbGUID(repConn);
      prepareAndCall_InitRcvcatCred(repConn);
      initDGState(repConn, targetName, targetType);
      initAMRcConnStr(conn, repConn);
    }
  }

  //True if this is physical standby db
  private boolean m_physicalStandby = false;

  /**
   * Is the target a physical standby target
   * @return true if the target is a physical standby target
   */
  public boolean isPhysicalStandby()
  {
    return m_physicalStandby;
  }

  /**
   * Sets the physical standby state of the target
   * @param physicalStandby
   */
  public void setPhysicalStandby(boolean physicalStandby)
  {
    m_physicalStandby = physicalStandby;
  }

  /**
   * Initialize whether or not this target is part of a Data Guard
   * configuration.
   * 
   * @param repConn informational connection to the AM repository
   * @param targetName unique name of targetgroup or database
   * @param targetType  Database, RAC Database or Targetgroup
   */
  private void initDGState(EMConnection repConn,String targetName, String targetType)
  {
    if (m_logger.isDebugEnabled())
      m_logger.debug("IdrBean: initDGState()");

    try
    {
      // Both flags are computed from this one role string. A null or unrecognised role leaves both
      // false.
      String role = StandbyUtil.getDatabaseRole(repConn,targetName, targetType);

      // Only a PRIMARY role counts as Data Guard enabled. A standby database reports false here.
      m_dataGuardEnabled = "PRIMARY".equalsIgnoreCase(role);
      boolean physicalStandby = "PHYSICAL STANDBY".equalsIgnoreCase(role);
      setPhysicalStandby(physicalStandby);
    }
    catch(Exception e)
    {
      // A failed lookup is only logged, and the Data Guard flags keep their previous values.
      m_logger.error("IdrBean: initDGState(): exception: " + e.getMessage());
    }
  }

  /**
   * List the failures that have been generated along with their current status.
   * This bean must be initialized with the target connection 
   * and initDBMode() must be called prior to using this.
   * 
   * @param filterList a list of IdrFilter objects that show what subset of
   *                    data should be return. The may be NULL if the
   *                    user did not apply a filter.
   * @return a FailureList representing the list of failures
   */
  public FailureList listFailures(FilterList filterList) throws IdrException
  {
    // declare a statement so that we can close it in the finally block
    PreparedStatement stmt = null;

    // declare a resultset so that we can close it in the finally block
    ResultSet result = null;

    // get the current connection
    EMConnection conn = getTargetConnection();

    // The privilege is checked before any SQL runs, so an unprivileged caller gets error 1 and
    // never triggers a reevaluation.
    if (!isTargetRoleHAPrived())
    {
      throw new IdrException(1,
          "SYSDBA or SYSBACKUP role is required to perform a Data Recovery");
    }

    FailureList        parents = new FailureList();

    try
    {
      // run reevaluate each time listFailures is called
      executePLSQLStatement(IdrPLSQLGenerator.reevaluateStmt(conn));

      String filterTotal = null;

      // iterate through filter list and create and execute each filter statement
      if(filterList != null)
      {
        // Filters are ANDed, and null filters are skipped. For example, filters "a", null and "b"
        // give "WHERE a AND b". If every filter is null, the unfiltered query is used.
        for (int i=0; i < filterList.size(); i++)
        {
          IdrFilter idrFilter = (IdrFilter)filterList.get(i);

          // get filter from the IdrFilter object
          String filter = idrFilter.getFilter();

          if(filter != null)
          {
            if(filterTotal == null)
              filterTotal = "WHERE ";
            else
              filterTotal +=" AND ";

            filterTotal += filter;
          }
        }
      }

      String sql =
           "SELECT failure_id, parent_id, child_count, class_name," +
           " time_detected, modified, description, impacts," +
           " priority, status" +
           " FROM v$ir_failure" +
           " ORDER BY priority, status, parent_id, time_detected"; 

      // set sql statement with applied filter if applicable
      if(filterTotal != null)
      {
        // The filtered query must keep the same column order as the default one, because the row
        // reader below uses positions 1 to 10.
        sql = "SELECT failure_id, parent_id, child_count, class_name," +
           " time_detected, modified, description, impacts," +
           " priority, status" +
           " FROM v$ir_failure ";

        sql += filterTotal;

        sql += " ORDER BY priority, status, parent_id, time_detected"; 
      }

      // execute a query to get the list of current failures
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();
      
      // iterate through the query results           
      while (result.next())
      {
        IdrFailure failure = new IdrFailure();

        // get next result
        String res = result.getString(1);
        // Numeric ids arrive as strings. Null or empty values leave the IdrFailure default in
        // place, and a non-numeric value is reported as a generic IdrException.
        if (res != null && !res.equals(""))
          failure.failure_id = Integer.parseInt(res);

        // get next result
        res = result.getString(2);
        if (res != null && !res.equals(""))
          failure.parent_id = Integer.parseInt(res);

        // get next result
        res = result.getString(3);
        if (res != null && !res.equals(""))
          failure.child_count = Integer.parseInt(res);

        // get next result
        res = result.getString(4);
        if (res != null)
          failure.class_name = res;

        // get next result
        res = result.getString(5);
        if (res != null)
          failure.created = res;

        // get next result
        res = result.getString(6);
        if (res != null)
          failure.modified = res;

        // get next result
        res = result.getString(7);
        if (res != null)
          failure.description = res;

        // get next result
        res = result.getString(8);
        if (res != null)
          failure.impacts = res;

        // get next result
        res = result.getString(9);
        if (res != null)
          failure.priority = res;

        // get next result
        res = result.getString(10);
        if (res != null)
          failure.status = res;

        // Determine whether this is a parent or child failure and then
        // construct the hierarchy accordingly.
        IdrFailure parent = null;

        // This is a parent
        if (failure.parent_id == 0)
        {
          // Has this failure been referenced as a parent in
          // a child failure, or is it a new failure?
          int index = parents.indexOf(failure);
          // index is in range so this has been referenced
          if (0 <= index && index < parents.size())
          {
            // get the placeholder parent failure
            parent = (IdrFailure)parents.get(index);

            // remove the parent as this will need to be at the place in the
            // list that was set ascending by timestamp
            parents.remove(parent);

            // get the child failure references and assign them to the new parent
            failure.setChildren(parent.getChildren());
          }
          // track this failure at the end of the list
          parents.add(failure);
          // Parents are never attached to another failure, so the child handling below is skipped.
          continue;
        }

        // If this code is reached then we know this is child failure so see if this
        // parent has been encounter before so we can add the child to it,
        // otherwise, create a new parent entry in the list so we can reference
        // it until the parent has actually been read from the result and can be
        // constructed
        parent = getFailure(parents, failure.parent_id);
        // the parent has not been seen yet
        if (parent == null)
        {
          // A placeholder carries only failure_id. Its empty created field is how the cleanup loop
          // below recognises parents that never appeared in the result.
          parent = new IdrFailure();
          parent.failure_id = failure.parent_id;
          parents.add(parent);
        }
        // add reference of child to the parent
        parent.addChild(failure);
      }
      // If the parent hasn't been set, it is because the parent was not read
      // from the result and was only created as a place holder.  It 
      // will need to be replaced with its child failures.
      for (int i=0; i < parents.size(); i++)
      {
        // This pass removes placeholders whose parent row was never returned, for example because
        // a filter excluded it. Their read children are promoted to the top level.
        IdrFailure failure = (IdrFailure)parents.get(i);

        // Rows read from v$ir_failure are assumed to have time_detected set. Only placeholders are
        // expected to have an empty created field here.
        if (failure.created == null || failure.created.equals(""))
        {
          parents.remove(failure);
          // The index is stepped back because remove() shifts the next element into slot i.
          // Promoted children are appended at the end and are visited later, but since their
          // created field is set they are kept.
          i--;

          // get the children and add them to the general list
          FailureList children = failure.getChildren();
          if(children != null)
          {
            for(int j=0; j < children.size(); j++)
            {
              IdrFailure childFailure = (IdrFailure) children.get(j);

              // only add children that have been read from the result
              if(childFailure.created != null && !childFailure.created.equals(""))
                parents.add(childFailure);
            }
          }
        }
      }
    }
    catch (SQLException se)
    {
      // Error code 5 is used throughout this class for SQL failures. Other exceptions lose their
      // type and keep only the message.
      throw new IdrException(5,
          se.getMessage());
    }
    catch (Exception e)
    {
      
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      // close the statement and result set
      JDBCUtil.close(stmt, result);
    }

    if (m_logger.isDebugEnabled()) 
      m_logger.debug("IdrBean: listFailures(): parents: " + parents);
    
    return parents;
  }

  //The failures selected to make the repairs.  They may include parent and
  //children failures.  All of parent and children failures are stored in
  //this list.
  private FailureList m_repairFailures = null;

  /**
   * Returns the list of failures which are selected by a user and 
   * are involved in the repairs.
   * 
   * @return list of failures
   */
  public FailureList getFailureList()
  {
    return m_repairFailures;
  }

  /**
   * Sets the list of failures which is selected by a user and 
   * are involved in the repairs.
   * 
   * @param repairFailures list of failures
   */
  public void setFailureList(FailureList repairFailures)
  {
    // The list is copied so that later changes to the caller's list do not alter the failures used
    // for repair.
    m_repairFailures = new FailureList(repairFailures);
  }

  //The failures selected from the Findings table by a user
  //All of the children and parent failures selected should be stored
  //in this list
  private List  m_selectedFailures = null;

  /**
   * Returns the list of failures which the user selected from the
   * Finding table.
   * @return list of failures
   */
  public List getSelectedFailures()
  {
    return m_selectedFailures;
  }

  /**
   * Sets all of the failures (parent and child failures) which a user
   * selected from the Finding table.
   * @param list of failures
   */
  public void setSelectedFailures(List selectedFailures)
  {
    // The list is copied into a new Vector. A null argument throws NullPointerException.
    m_selectedFailures = new Vector(selectedFailures);
  }

  //The list of failures which will be resolved by the repairs
  private  Vector   m_failureSet    = null;
  //The list of failures which must be repaired manually
  private  Vector   m_mmaFailureSet = null;
  //The advise output
  private  String   m_adviseOutput  = null;

  /**
   * Returns the advise output after advising on a set of failures.
   * 
   * @return string describing repair options
   */
  public String getAdviseOutput()
  {
    return m_adviseOutput;
  }

  /**
   * Reset failures, repairs and manual actions lists 
   *
   */
  public void reinit()
  {
    // Both init flags must be reset together with their lists. Otherwise initFailureSets and
    // initManualChecks would keep returning results for the previous advise id.
    m_repairFailures   = null;
    m_failureSet       = null;
    m_mmaFailureSet    = null;
    m_adviseOutput     = null;
    m_repairOptions    = null;
    m_selectedFailures = null;
    m_filterList       = null;
    m_manualChecks     = null;
    m_mmaManualChecks  = null;
    m_failureSetsInited= false;
    m_manualChecksInited=false;
  }

  /**
   * Advise on a set of failures and return the repair options.
   * 
   * @param failures list of failures which needs to be evaluated
   * @return  advise id
   */
  public String adviseRepairOptions(FailureList failures) throws IdrException
  {
    // get the failure list for reuse later
    setFailureList(failures);
    // Clears the previous failure set and its init flag, so the getFailures* calls read the sets
    // again.
    m_failureSet = null;
    m_failureSetsInited = false;

    // get the current connection
    EMConnection conn = getTargetConnection();

    // declare a statement so that we can close it in the finally block
    PreparedStatement stmt = null;

    // declare a resultset so that we can close it in the finally block
    ResultSet result = null;

    // declare a callable statement so that we can close it in the finally block
    OracleCallableStatement ocStmt = null;

    // Check for appropriate target role(s)
    if (!isTargetRoleHAPrived())
    {
      throw new IdrException(1,
          "SYSDBA or SYSBACKUP role required");
    }

    // The version check comes after the role check, so a caller missing both sees error 1.
    if (!isDB11orHigher())
      throw new IdrException(3,
          "Data Recovery is only supported in Oracle 11g and later versions of the database");

    String adviseID = "";
    try
    {
      // convert the IdrFailure list into a string
      String failuresStr = getFailuresStr(failures);

      // false keeps the statement open so that output bind 2, the advise id, can still be read.
      // The finally block closes it.
      ocStmt = executePLSQLStatement(IdrPLSQLGenerator.adviseRepairOptionsStmt(conn,
            failuresStr), false);

      // get the advise ID
      adviseID = ocStmt.getString(2);      
    }
    catch (SQLException se)
    {
      throw new IdrException(5, se.getMessage());
    }
    catch (Exception e)
    {
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(ocStmt);
    }

    // The output from RMAN is returned in an ArrayList.  The first string in 
    // the list is the exitValue of the process.  The second string contains the
    // error details or exception message.
    m_adviseOutput = rmanAdvise(adviseID);

    if (m_logger.isDebugEnabled()) 
      m_logger.debug("IdrBean: adviseRepairOptions(): adviseID: " + adviseID);

    return adviseID;                
  }
  
  //Whether the target is a Data Guard configuration
  private boolean m_dataGuardEnabled = false;

  /**
   * Returns whether the target is a Data Guard configuration.  This method
   * must be called after initialize().
   * @return boolean true if the target is a Data Guard config
   */
  public boolean getDataGuardEnabled()
  {
    return m_dataGuardEnabled;
  }

  /**
   * Thread process to perform repair via a JSP refresh.
   */
  public void repairProcess()
  {
    try
    {
      // Run from a refresh thread, so exceptions are only logged at debug level. m_jobResult then
      // keeps its previous value.
      m_jobResult = repair(m_repairToSubmit, m_openDatabase);
      // The database status is read again after the repair, because the repair may have opened or
      // closed the database.
      getDbStatusRemoteOp();
    }
    catch (Exception e)
    {
      m_logger.debug("IdrBean: repairProcess(): exception: " + e.getMessage());
    }
    finally
    {
      // The repository connection is always released when this thread finishes, whether or not the
      // repair succeeded.
      closeRepConnection();
    }
  }
  
  /**
   * Perform repair of selected failures.
   * 
   * @param repair defines the repair to perform
   * @return
   */
  public String repair(IdrRepair repair) throws IdrException
  {
    return repair(repair, true);
  }

  /**
   * Perform repair of selected failures.
   * 
   * @param repair defines the repair to perform
   * @return
   */
  public String repair(IdrRepair repair, boolean openDatabase) throws IdrException
  {
    // Only repair_id is used. A repair_id of 0 is not rejected here, unlike in submitJob.
    String repairID     = Integer.toString(repair.repair_id);

    // The output from RMAN is returned in an ArrayList.  The first string in 
    // the list is the exitValue of the process.  The second string contains the
    // error details or exception message.
    return rmanRepair(repairID, openDatabase);
  }

  /**
   * Get the failures which are currently being repaired.
   * 
   * @return FailureList describing failures
   */
  public FailureList getFailuresBeingRepaired(String adviseID) throws IdrException
  {
    return getFailuresRepaired(adviseID, true, false);
  }

  /**
   * Get the failures which are NOT being repaired.
   * 
   * @return FailureList describing failures
   */
  public FailureList getFailuresNotBeingRepaired(String adviseID) throws IdrException
  {
    return getFailuresRepaired(adviseID, false, false);
  }

  /**
   * Get the failures which need manual steps or actions.
   * 
   * @return FailureList describing failures
   */
  public FailureList getFailuresMma(String adviseID) throws IdrException
  {
    return getFailuresRepaired(adviseID, true, true);
  }

  /**
   * Get the failures which are either being or not being repaired depending
   * on the input params.
   * 
   * @return FailureList describing applicable failures
   */
  private FailureList getFailuresRepaired(String adviseID, boolean isBeingRepaired,
      boolean isMandatory) throws IdrException
  {
    // The failure returned for each selected failure may be a trimmed copy that keeps only the
    // children matching the requested state.
    FailureList failures = new FailureList();

    initFailureSets(adviseID);

    // get the list of failures that the user selected to perform repair operations
    Vector failureSet     = getFailureSet();
    FailureList repairFailures = getFailureList();

    // Iterate through repair failures and find out if any were expected but not
    // outputted.  All expected failures are listed in the m_repairFailures vector
    // and need to be cross-referenced to the failuresSet so see if everything
    // that expected is really being repaired
    for (int i=0; i<repairFailures.size(); i++)
    {
      IdrFailure failure = (IdrFailure)repairFailures.get(i);
      failure = beingRepaired(failure, failureSet, isBeingRepaired);
      // This failure matches the requested repair state
      if (failure != null)
      {
        // The manual-action filter applies only to failures being repaired. Failures not being
        // repaired are returned regardless of isMandatory.
        if (isBeingRepaired)
        {
          Vector mmaFailureSet = getMmaFailureSet();
          failure = beingRepaired(failure, mmaFailureSet, isMandatory);
          // This failure doesn't match the requested MMA state
          if (failure == null)
            continue;
        }
        failures.add(failure);
      }
    }

    return failures;
  }

  /**
   * Test whether the failure or its children are being repaired in the failureSet.
   * 
   * @param failure the failure to test
   * @param failureSet the failures that are being repaired
   * @param isBeingRepaired the repair state of interest
   * @return  null or a failure (possibly with only its matching children)
   *          that matches the requested repair state
   */
  private IdrFailure beingRepaired(IdrFailure failure, Vector failureSet, boolean isBeingRepaired)
  {
    // The failure set holds ids as strings, so ids are compared in their decimal string form, for
    // example 42 becomes "42".
    String failureID = Integer.toString(failure.failure_id);

    // ignore closed failures
    if (failure.status.equals("CLOSED"))
      return null;

    // If the parent id itself is in the set, the whole failure is treated as repaired, and its
    // children are not examined.
    boolean repaired = failureSet.contains(failureID);

    // get the failure that will be returned
    if (repaired)
      // parent is being repaired
      return isBeingRepaired ? failure : null;
    
    if (!failure.hasChildren())
      // parent is NOT being repaired and doesn't have any children
      // return the failure if the user is interested in not being repaired failures
      return (!isBeingRepaired) ? failure : null;

    // collect the children that match the requested repair state
    FailureList children = failure.getChildren();

    FailureList matchingChildren = new FailureList();
    for (int i=0; i<children.size(); i++)
    {
      IdrFailure childFailure = (IdrFailure)children.get(i);

      // Do not return closed failures
      if (childFailure.status.equals("CLOSED"))
        continue;

      String childFailureID = Integer.toString(childFailure.failure_id);
      repaired = failureSet.contains(childFailureID);

      // If the user is interested in being repaired then convert the failure if
      // the child is repaired.  Or if the user is interested in not being 
      // repaired, convert the failure if the child does not appear in the failure.
      if (repaired == isBeingRepaired)
        matchingChildren.add(childFailure);
    }

    // All children were returned so nothing needs to be converted
    if (matchingChildren.size() == children.size())
      return failure;

    // No children were returned
    if (matchingChildren.size() == 0)
      return null;

    // If there were some children to return, create a copy of the parent with
    // only the matching children
    failure = IdrFailure.copy(failure, matchingChildren);

    return failure;
  }

  //Flag indicating whether sets were initialized
  private boolean m_failureSetsInited = false;

  /**
   * Find out the list of failures which will be resolved by the repairs
   * @param adviseID the adviseID returned by "advise failure" call executed
   */
  private void initFailureSets(String adviseID) throws IdrException
  {
    // The sets are read at most once until reinit() or adviseRepairOptions(). Later calls with a
    // different adviseID still return the first result.
    if (m_failureSetsInited)
      return;

    // declare a statement so that we can close it in the finally block
    PreparedStatement stmt = null;

    // declare a resultset so that we can close it in the finally block
    ResultSet result = null;

    // get the current connection
    EMConnection conn = getTargetConnection();

    Vector failureSet    = new Vector();
    Vector mmaFailureSet = new Vector();

    try
    {
      String sql=
        "SELECT failure_id, manual_repairs_only" +
        " FROM v$ir_failure_set" +
        " WHERE advise_id = ?";

      // execute a query to get the list of current failures
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, adviseID);
      result = stmt.executeQuery();
      
      // iterate through the query results           
      while (result.next())
      {
        // get next result
        String failureID = result.getString(1);
        String manualRepairsOnly = result.getString(2);

        if (failureID != null && !failureID.equals(""))
        {
          // if a manual action is required then add this
          // failure to the manual action failure list
          if (DRA_YES.equals(manualRepairsOnly))
          {
            // A manual-only failure is also added to the full set. The MMA set is therefore a
            // subset of the failure set.
            mmaFailureSet.add(failureID);
          }
          failureSet.add(failureID);
        }
      }
    }
    catch (SQLException se)
    {
      throw new IdrException(5,
          se.getMessage());
    }
    catch (Exception e)
    {
      
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      // close the statement and result set
      JDBCUtil.close(stmt, result);
    }

    // The fields are assigned only after a successful read.
    m_failureSet    = failureSet;
    m_mmaFailureSet = mmaFailureSet;  
    //mark the sets as initialized
    m_failureSetsInited = true;
  }

  /**
   * Get the list of failures.
   */
  private Vector getFailureSet()
  {
    return m_failureSet;  
  }

  /**
   * Get the list of failures which must be repaired manually.
   */
  private Vector getMmaFailureSet()
  {
    return m_mmaFailureSet;  
  }

  /**
   * This function finds the failure in the tree and returns it.
   *
   * @param failures - The list of failures in list from the tree
   * @param failure_id - The failure id of the failure sought.
   * @return  IdrFailure failure
   */
  public static IdrFailure getFailure(FailureList failures, int failure_id)
  {
    if (failures == null)
      return null;

    for (int i=0; i<failures.size(); i++)
    {
      IdrFailure failure = (IdrFailure)failures.get(i);

      if (failure_id == failure.failure_id)
        return failure;

      FailureList children = failure.getChildren();

      failure = getFailure(children, failure_id);

      if (failure != null)
        return failure;
    }

    return null;  
  }

  /**
   * This function finds the failure in the tree and returns it.
   *
   * @param failures - The list of failures in list from the tree
   * @param failureID - The failure id (in string) of the failure sought.
   * @return  IdrFailure failure
   */
  public static IdrFailure getFailure(FailureList failures, String failureID)
  {
    // Strings that are not numeric, or are null, give null rather than an exception.
    int failure_id = 0;
    try
    {
      failure_id = Integer.parseInt(failureID);
    }
    catch (Exception e)
    {
      return null;
    }

    return getFailure(failures, failure_id);  
  }

  //The list of manual actions required before repair
  private ManualCheckList m_manualChecks = null;
  //The list of manual actions required before repair which are required.
  private ManualCheckList m_mmaManualChecks = null;

  /**
   * Get the manual actions needed to be performed before calling repair
   * 
   * @param adviseID
   * @return ManualCheckList describing manual actions needed
   */
  public ManualCheckList getManualChecks(String adviseID) throws IdrException
  {
     initManualChecks(adviseID);
     return m_manualChecks;
  }

  /**
   * Get the mandatory manual actions needed to be performed before calling repair
   * 
   * @param adviseID
   * @return ManualCheckList describing manual actions needed
   */
  public ManualCheckList getMmaManualChecks(String adviseID) throws IdrException
  {
     initManualChecks(adviseID);
     return m_mmaManualChecks;
  }

  private boolean m_manualChecksInited = false;
  /** 
   * Get the manual action list required before doing auto-repair including
   * the manual action list to perform before DRA repair (m_manualChecks) and
   * the mandator manual action list before DRA repair (m_mmaManualChecks)
   */
  private void initManualChecks(String adviseID)  throws IdrException
  {
    // Cached like the failure sets. Only reinit() lets a new adviseID take effect.
    if (m_manualChecksInited)
      return;
    m_manualChecksInited = true;

    // declare a statement so that we can close it in the finally block
    PreparedStatement stmt = null;

    // declare a resultset so that we can close it in the finally block
    ResultSet result = null;

    // get the current connection
    EMConnection conn = getTargetConnection();

    ManualCheckList checkList    = new ManualCheckList();
    ManualCheckList mmaCheckList = new ManualCheckList();

    try
    {
      String sql=
              "SELECT advise_id, rank, message, required" +
               " FROM v$ir_manual_checklist WHERE advise_id = ? ORDER BY rank";

      // execute a query to get the list of manual checks
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, adviseID);
      result = stmt.executeQuery();

      // iterate through the query results           
      while (result.next())
      {
        IdrManualCheck manualCheck = new IdrManualCheck();

        // get next result
        String res = result.getString(1);
        if (res != null && !res.equals(""))
          manualCheck.advise_id = Integer.parseInt(res);

        // get next result
        res = result.getString(2);
        if (res != null && !res.equals(""))
          manualCheck.rank = Integer.parseInt(res);

        // The required column decides which list a check goes to. Only the exact value "YES" marks
        // it mandatory, and null goes to the optional list.
        manualCheck.message       = result.getString(3);

        String required=result.getString(4);

        if (DRA_YES.equals(required))
          mmaCheckList.add(manualCheck);
        else
          checkList.add(manualCheck);
      }
    }
    catch (SQLException se)
    {
      throw new IdrException(5, se.getMessage());
    }
    catch (Exception e)
    {
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    if (m_logger.isDebugEnabled()) 
      m_logger.debug("IdrBean: initManualChecks(): checkList: " + checkList);
    m_manualChecks    = checkList;
    m_mmaManualChecks = mmaCheckList;  
  }

  //the repair options returned from "advise failure"
  private RepairList m_repairOptions = null;

  /**
   * Get the repair options
   *  
   * @return list of repair options
   */
  public RepairList getRepairOptions()
  {
    return m_repairOptions;
  }

  /**
   * Get the repair options
   *  
   * @param adviseID
   * @return list of options
   */
  public RepairList getRepairOptions(String adviseID) throws IdrException
  {
    // The first result is cached, so the adviseID argument is ignored on later calls until
    // reinit().
    if (m_repairOptions != null)
      return m_repairOptions;

    // declare a statement so that we can close it in the finally block
    PreparedStatement stmt = null;

    // declare a resultset so that we can close it in the finally block
    ResultSet result = null;

    // get the current connection
    EMConnection conn = getTargetConnection();

    RepairList           parents = new RepairList();

    try
    {
      String sql=
              "SELECT repair_id, advise_id, detailed_description," +
               " rank, time_detected, executed, estimated_data_loss," +
               " estimated_repair_time, actual_repair_time, status" +
               " FROM v$ir_repair WHERE advise_id = ? ORDER BY repair_id";

      // execute a query to get the list of current repairs
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, adviseID);
      result = stmt.executeQuery();

      // iterate through the query results           
      while (result.next())
      {
        IdrRepair repair = new IdrRepair();

        // get next result
        String res = result.getString(1);
        if (res != null && !res.equals(""))
          repair.repair_id = Integer.parseInt(res);

        // get next result
        res = result.getString(2);
        if (res != null && !res.equals(""))
          repair.advise_id = Integer.parseInt(res);

        repair.summary       = result.getString(3);

        // get next result
        res = result.getString(4);
        if (res != null && !res.equals(""))
          repair.rank = Integer.parseInt(res);

        repair.created       = result.getString(5);
        repair.executed      = result.getString(6);
        repair.estimated_data_loss = result.getString(7);

        // get next result
        res = result.getString(8);
        if (res != null && !res.equals(""))
          repair.estimated_repair_time = Integer.parseInt(res);

        // get next result
        res = result.getString(9);
        if (res != null && !res.equals(""))
          repair.actual_repair_time = Integer.parseInt(res);

        // get next result
        repair.status        = result.getString(10);

        // Load the repair script for each repair in this list; a failure
        // only marks the script as not initialized.
        try
        {
          repair.rman_script = getRMANScript(repair, true);
          repair.rman_script_initialized = true;
        }
        catch(IdrException ie)
        {
          repair.rman_script_initialized = false;
        }

        parents.add(repair);
      }
    }
    catch (SQLException se)
    {
      throw new IdrException(5, se.getMessage());
    }
    catch (Exception e)
    {
      
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    if (m_logger.isDebugEnabled()) 
      m_logger.debug("IdrBean: getRepairOptions(): parents: " + parents);
    m_repairOptions = parents;
    return m_repairOptions;
  }

  /**
   * Convert the list of failures into a comma separated string of failure ids
   * 
   * @param failures 
   * @return
   */
  private String getFailuresStr(FailureList failures)
  {
    // Ids are joined with commas and no trailing separator. For example, ids 12 and 15 give
    // "12,15", and an empty list gives "".
    StringBuffer failuresStr = new StringBuffer();
    for (int i=0; i < failures.size(); i++)
    {
      IdrFailure failure = (IdrFailure)failures.get(i);
      failuresStr.append(Integer.toString(failure.failure_id));

      if (i < failures.size() - 1)
        failuresStr.append(",");
    }

    return failuresStr.toString();
  }

  /**
   * Allows user to update the priority of failures.
   * 
   * @param failures 
   * @param priority new priority
   * @return error id
   */
  public int changePriority(FailureList failures, Priority priority) throws IdrException
  {
    // get the current connection
    EMConnection conn = getTargetConnection();

    // declare a callable statement so that we can close it in the finally block
    OracleCallableStatement stmt = null;

    int errorID = 0;
    try
    {
      // convert the IdrFailure list into a string
      String failuresStr = getFailuresStr(failures); 

      // HIGH maps to 2 and LOW to 3. Any other Priority instance, including one equal by name,
      // sends 0.
      int newPriority = 0;
      if (priority == PRIORITY_HIGH)
        newPriority = 2;
      else if (priority == PRIORITY_LOW)
        newPriority = 3;

      // The statement stays open so that output bind 3, the error id, can be read. A nonzero error
      // id can be passed to getErrors.
      stmt = executePLSQLStatement(IdrPLSQLGenerator.changePriorityStmt(conn,
            failuresStr, newPriority), false);

      // get the error ID
      errorID = stmt.getInt(3);
    }
    catch (SQLException se)
    {
      throw new IdrException(5, se.getMessage());
    }
    catch (Exception e)
    {
      
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return errorID;                    
  }

  /**
   * Closes the given failures.
   * 
   * @param failures 
   * @return error id
   */
  public int closeFailures(FailureList failures) throws IdrException
  {
    // get the current connection
    EMConnection conn = getTargetConnection();

    // declare a callable statement so that we can close it in the finally block
    OracleCallableStatement stmt = null;

    int errorID = 0;
    try
    {
      // convert the IdrFailure list into a string
      String failuresStr = getFailuresStr(failures); 

      stmt = executePLSQLStatement(IdrPLSQLGenerator.closeFailuresStmt(conn,
            failuresStr), false);

      // get the error ID
      errorID = stmt.getInt(2);
    }
    catch (SQLException se)
    {
      throw new IdrException(5, se.getMessage());
    }
    catch (Exception e)
    {
      
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return errorID;                    
  }

  /**
   * Get the errors associated with an error id generated by a previous call
   * @param errorID
   * @return the errors as a string
   */
  public String getErrors(int errorID) throws IdrException
  {
    // An error id of 0 means there were no errors, so the database is not called.
    if (errorID == 0)
      return "";

    // declare a string to store the errors
    StringBuffer errors = new StringBuffer();

    // declare a callable statement so that we can close it in the finally block
    OracleCallableStatement stmt = null;

    // get the current connection
    EMConnection conn = getTargetConnection();

    try
    {
      stmt = IdrPLSQLGenerator.getErrorStmt(conn, errorID);

      // declare a done variable so that we know when all the data has been fetched
      boolean done = false;

      // while we haven't finished fetching all the error strings
      while (!done)
      {
        // execute the statement to get the error batch
        stmt.execute();
  
        // read the second bind value
        stmt.getString(2);

        // get the error string
        // (note: the errors may be appended because the PL/SQL call may require
        // MULTIPLE invocations to gather all the data because the size of each
        // error may be quite lengthy)
        String error = stmt.getString(3);

        // get the done flag
        int doneInt = stmt.getInt(4);

        done = (doneInt == 1);

        if (error != null)
          errors.append(error);
      }
    }
    catch (SQLException se)
    {
      throw new IdrException(5, se.getMessage());
    }
    catch (Exception e)
    {
      
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return errors.toString();                    
  }

  /* 
   * Builds the RMAN script for the repair to submit.
   */
  @Override
  public String getRmanScript() 
  {
    IdrRepair repair = getRepairToSubmit();

    if (repair == null)
      return null;

    // Use repair_id
    String repairID = Integer.toString(repair.repair_id);
    boolean openDatabase = m_openDatabase;
    String script = getRepairParameters(repairID, openDatabase);

    // When an encryption password is set, the decryption line comes first so RMAN can read
    // encrypted backups before the repair. '%PASSWORD' is kept as a literal placeholder in the
    // text.
    if(getEncryptedPassword() != null && (getEncryptedPassword().length() > 0))
    {
      script   = "set decryption identified by '%PASSWORD';\n" + script;
    }

    return script;
  }

  /**
   * Return the entire RMAN script for the repair.
   * @param repair with the repair_id
   * @return RMAN script as a string
   */
  public String getRMANScript(IdrRepair repair) 
    throws IdrException
  {
    return getRMANScript(repair, false);
  }

  /**
   * Return the entire RMAN script for the repair.
   * @param repair with the repair_id
   * @return RMAN script as a string
   */
  private String getRMANScript(IdrRepair repair, boolean shortVersion) 
    throws IdrException
  {
    String script = "";

    // declare a callable statement so that we can close it in the finally block
    OracleCallableStatement stmt = null;

    // get the current connection
    EMConnection conn = getTargetConnection();

    try
    {
      stmt = IdrPLSQLGenerator.getEntireScriptFileStmt(conn, repair.repair_id);

      // execute the statement to get the script
      stmt.execute();

      // get the script area
      script = stmt.getString(2);
    }
    catch (SQLException se)
    {
      throw new IdrException(5, se.getMessage());
    }
    catch (Exception e)
    {
      
      // Non-SQL failures while reading the script use error code 7.
      throw new IdrException(7, e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    if (m_logger.isDebugEnabled()) 
      m_logger.debug("IdrBean: getRMANScript(): script: " + script);

    return script;
  }

  /*------------------------------------------------------------------------------
   * Private/Public Methods
   *----------------------------------------------------------------------------*/

  /**
   * Helper method used to execute PLSQL call and close the statement.
   * 
   * @param stmt 
   * @throws SQLException
   * @return OracleCallableStatement
   */
  private static OracleCallableStatement executePLSQLStatement(OracleCallableStatement stmt) 
    throws SQLException
  {
    return executePLSQLStatement(stmt, true);
  }

  /**
   * Helper method used to execute PLSQL call, optionally closing the
   * statement afterwards.
   * 
   * @param stmt 
   * @param closeStmt
   * @throws SQLException
   * @return OracleCallableStatement
   */
  private static OracleCallableStatement executePLSQLStatement(OracleCallableStatement stmt, boolean closeStmt) 
    throws SQLException
  {
    // A null statement is returned unchanged without executing.
    boolean executed = false;
    try
    {
      // execute the PLSQL statement
      if (stmt != null)
        stmt.execute();
      executed = true;
    }
    finally
    {
      // Close the statement if requested or if execution failed; callers that
      // read output binds close it themselves
      if (closeStmt || !executed)
      {
        // close the statement
        JDBCUtil.close(stmt);
      }
    }

    return stmt;
  }

  /**
   * Execute the advise failure command in a Perl RMAN interface and return
   * the results.  The autobackup format is set first if an autobackup
   * location is available.
   */
  private String rmanAdvise(String adviseID) throws IdrException
  {
    String parameters = "";

    // Set the autobackup format if an autobackup location is available.
    String autoBackupLocation = getAutoBackupLocation();
    // Example: a non-empty location is passed to BackupConfig.getDiskBackupFormat with "%F", and
    // the resulting format is set before the ADVISE command.
    if (autoBackupLocation != null && !autoBackupLocation.equals(""))
    {
      String fmt = BackupConfig.getDiskBackupFormat(autoBackupLocation,"%F");

      parameters += 
        "set controlfile autobackup format for device type disk to '" + fmt + "';\n";
    }

    parameters += "ADVISE FAILURE USING ADVISEID " + adviseID + ";\n";

    // run the RMAN command
    ArrayList result = rmanRemoteOp(parameters);

    // The output from RMAN is returned in an ArrayList.  The first string in 
    // the list is the exitValue of the process.  The second string contains the
    // error details or exception message.
    String exitVal = (String)result.get(0);

    // result must hold at least two entries, the exit code and the message. The exit code must be
    // numeric, or parseInt throws.
    String errMsg = (String)result.get(1);

    // return the exit value
    m_exitVal = Integer.parseInt(exitVal);

    return errMsg;
  }

  /**
   * Execute the repair failure command in a Perl RMAN interface and return
   * the results.
   */
  private String rmanRepair(String repairID, boolean openDatabase) throws IdrException
  {
    String parameters = getRepairParameters(repairID, openDatabase);

    // Same decryption prefix as getRmanScript, so a directly run repair and a submitted job get
    // the same script.
    if(getEncryptedPassword() != null && (getEncryptedPassword().length() > 0))
      parameters  = "set decryption identified by '%PASSWORD';\n" + parameters;

    ArrayList result = rmanRemoteOp(parameters);

    // The output from RMAN is returned in an ArrayList.  The first string in 
    // the list is the exitValue of the process.  The second string contains the
    // error details or exception message.
    String exitVal = (String)result.get(0);
    String errMsg = (String)result.get(1);

    // return the exit value
    m_exitVal = Integer.parseInt(exitVal);

    return errMsg;
  }

  /**
   * Execute the command in a Perl interface and return the results
   *@param  rmanScript script to be executed
   */
  private ArrayList rmanRemoteOp(String rmanScript)
  {
    // Builds a Perl program that is fed on stdin: variable assignments first, then the br_rman
    // call, whose return code becomes the process exit code.
    StringBuffer stdin = new StringBuffer(getRemoteOpCommonStdin());

    if (getUseRC() == true)
      stdin.append("$use_rcvcat = 'YES';\n");
    else
      stdin.append("$use_rcvcat = 'NO';\n");

    // The DBID is passed only when it is positive. getDbid returns 0 when the saved backup DBID is
    // not in use.
    if (getDbid() > 0)
      stdin.append("$dbid = ").append(getDbid()).append("; \n");

    stdin.append("$target_version = q'").append(getDbVersion()).append("'; \n");

    // pass the encrypted password through unchanged
    if(getEncryptedPassword() != null && (getEncryptedPassword().length() > 0))
    {
      stdin.append("$encrypt_passwords = q'").append(getRmanEncryption().getEncryptedPasswordWithQuotes()).append("'; \n");
    }

    String targetName = getTargetName();
    String targetType = getTargetType();

    stdin.append("$targetName = q'").append(targetName).append("'; \n");
    stdin.append("$targetType = q'").append(targetType).append("'; \n");

    // The catalog user name and password go through escapeSingleQuotes before being placed inside
    // q'...'. The target name, type and connect string are inserted unchanged.
    stdin.append("$rcvcat_username = q'").append(DBVerify.escapeSingleQuotes(getRcUsername())).append("'; \n").
          append("$rcvcat_password = q'").append(DBVerify.escapeSingleQuotes(getRcPassword())).append("'; \n").
          append("$rcvcat_connect_string = q'").append(getRcConnStr()).append("'; \n");

    // the script is escaped for use in a Perl string
    stdin.append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(rmanScript)).append("\";\n");

    stdin.append("my $code = &br_rman($use_rcvcat, $db_connect_string);\n");

    stdin.append("exit($code);\n");

    // run the RMAN command
    ArrayList result = remoteOp(stdin.toString());

    // The output from RMAN is returned in an ArrayList.  The first string in 
    // the list is the exitValue of the process.  The second string contains the
    // error details or exception message.
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    // map exit code 4 to success
    if (errCode == 4)
      result.set(0, (new Integer(0)).toString()); 
    // map exit code 5 to failure
    if (errCode == 5)
      result.set(0, (new Integer(-1)).toString());

    if (m_logger.isDebugEnabled()) 
      m_logger.debug("IdrBean: rmanRemoteOp(): result: " + result);

    return result;
  }

  //The repair to submit
  private IdrRepair m_repairToSubmit = null;

  /**
   * Set the repair object 
   * 
   * @param repair to be submitted
   */
  public void setRepairToSubmit(IdrRepair repairToSubmit)
    throws IdrException
  {
    // A repair_id of 0 is treated as "no repair", so both null and 0 throw error 8.
    if (repairToSubmit != null && repairToSubmit.repair_id != 0)
    {
      m_repairToSubmit = repairToSubmit;
    }
    else 
    {
      throw new IdrException(8, 
          "A valid Data Recovery object is required to submit a job."); 
    }
  }

  /**
   * Get the repair object 
   * 
   * @return repair to be submitted
   */
  public IdrRepair getRepairToSubmit()
  {
    return m_repairToSubmit;
  }

  //Used to indicate on whether the database should be opened back after
  //a repair.
  private boolean m_openDatabase = true;
  /**
   * Sets whether or not the database should be opened after a repair
   * 
   * @param openDatabase a flag indicating new state
   */
  public void setOpenDatabase(boolean openDatabase)
  {
    m_openDatabase = openDatabase;
  }

  /**
   * Gets whether or not the database should be opened after a repair
   * 
   * @return boolean indicating new state
   */
  public boolean getOpenDatabase()
  {
    return m_openDatabase;
  }

  //The job result after a repair
  private String m_jobResult = null;
  /**
   * Sets the job result
   * 
   * @param result value
   */
  public void setJobResult(String jobResult)
  {
    m_jobResult = jobResult;
  }

  /**
   * Get the job result
   * 
   * @return string describing job result
   */
  public String getJobResult()
  {
    return m_jobResult;
  }

  /**
   * Thread process to submit the repair job via a JSP refresh.
   */
  public void submitJobProcess()
  {
    try
    {
      // The fields set earlier by setRepairToSubmit and setOpenDatabase decide what is submitted.
      m_jobResult = submitJob(m_repairToSubmit, m_openDatabase);
    }
    catch (Exception e)
    {
      m_logger.error("IdrBean: submitJobProcess(): exception: " + e.getMessage());
    }
    finally
    {
      closeRepConnection();
    }
  }

  /**
   * Submit the repair to a job.
   * 
   * @param repair to submit
   * @return job id as a string
   */
  public String submitJob(IdrRepair repair, boolean openDatabase) throws IdrException
  {
    if (repair == null || repair.repair_id == 0)
      throw new IdrException(8, 
          "A valid Data Recovery object is required to submit a job.");

    // The repair and open flag are stored before super.submitJob() runs, so getRmanScript builds
    // the job's script from them.
    setRepairToSubmit(repair);
    m_openDatabase = openDatabase;

    String jobResult = "";
    try
    {
      jobResult = super.submitJob();
    }
    catch (Exception e)
    {
      throw new IdrException("Exception: " + e.getMessage());
    }

    return jobResult;
  }

  /**
   * Get the repair parameters 
   * 
   * @param repairID
   * @param openDatabase
   * @return parameters string
   */
  private String getRepairParameters(String repairID, boolean openDatabase) 
  {
    String parameters = "";

    // Set the autobackup format if an autobackup location is available.
    String autoBackupLocation = getAutoBackupLocation();
    if (autoBackupLocation != null && !autoBackupLocation.equals(""))
    {
      String fmt = BackupConfig.getDiskBackupFormat(autoBackupLocation, "%F");

      parameters += 
        "set controlfile autobackup format for device type disk to '" + fmt + "';\n";
    }

    parameters +="REPAIR FAILURE USING REPAIRID " + repairID;

    // NO OPEN DATABASE is added only when the caller asked not to open and the status is not
    // "OPEN". Example: with status "MOUNTED" the line becomes "REPAIR FAILURE USING REPAIRID 7 NO
    // OPEN DATABASE NOPROMPT;".
    if (!openDatabase)
    {
      // get the status of the db
      String status = getDbStatus();

      boolean open = "OPEN".equals(status);

      // only keep the database closed if it is not already open
      if (!open)
        parameters = parameters + " NO OPEN DATABASE";
    }

    // NOPROMPT is always appended.
    parameters += " NOPROMPT;\n";

    return parameters;
  }

  private int m_exitVal = 0;

  @Override
  public int getExitVal()
  {
    return m_exitVal;
  }

  /**
   * This method returns the type of the bean.
   * 
   * @return  string describing the job type
   */
  @Override
  public String getJobType()
  {
    return "Recovery";
  }

  /**
   * Used by telling super-class that this is data recovery.
   * 
   *@return flag indicating whether it is data recovery or not
   */
  @Override
  public boolean isDataRecovery()
  {
    return true;
  }

  //Get the configuration dir under the given home
  private static String getConfigDir(String oh)
  {
    return oh+File.separator+"sysman"+File.separator+"config"+File.separator;
  }

  //Get the configuration dir based on EMSTATE or ORACLE_HOME
  private static String getConfigDir() throws IllegalStateException
  {
    //get emstate first.
    String oh = System.getProperty("EMSTATE", null);

    //fall back to ORACLE_HOME
    if(oh == null || oh.length() <= 0)
      oh = System.getProperty("ORACLE_HOME");

    if(oh == null)
    {
      throw new IllegalStateException("Environment vairable ORACLE_HOME is null.");
    }

    return getConfigDir(oh);
  }  

  /** Nested class that holds the summary information about the current failures
   *  in the target.
   */
  static public class IdrFailureInfo
  {
    /**
     * Counts are kept as strings as returned by count(*). The has* methods treat only "0" as none.
     */
    public String criticalFailures = "0";
    public String highFailures = "0";
    public String lowFailures  = "0";
    public String failureDescription = null;

    public boolean hasCriticalFailures()
    {
      return (criticalFailures != null && !criticalFailures.equals("0"));
    }

    public boolean hasHighFailures()
    {
      return (highFailures != null && !highFailures.equals("0"));
    }

    public boolean hasLowFailures()
    {
      return (lowFailures != null && !lowFailures.equals("0"));
    }

    public int getFailureCount()
    {
      // Empty or null counts are skipped. For example, "2", "1" and "0" give 3, and a non-numeric
      // count throws NumberFormatException.
      int count = 0;
      if (criticalFailures != null && !criticalFailures.equals(""))
        count += Integer.parseInt(criticalFailures);
      if (highFailures != null && !highFailures.equals(""))
        count += Integer.parseInt(highFailures);
      if (lowFailures != null && !lowFailures.equals(""))
        count += Integer.parseInt(lowFailures);

      return count;
    }
  }

  /** This function gets the most recent failure information from the target
   *  such as the failure counts per priority and the failure description if
   *  there is just a single critical or high failure.
   */
  static public IdrFailureInfo getFailureInfo(EMConnection conn, String role)
    throws IdrException
  {
    // Static check on the role passed in, because there is no bean connection state here.
    if (!isTargetRoleHAPrived(role))
    {
      throw new IdrException(1,
          "SYSDBA or SYSBACKUP role is required to perform a Data Recovery");
    }

    // declare a statement so that we can close it in the finally block
    PreparedStatement stmt = null;

    // declare a resultset so that we can close it in the finally block
    ResultSet result = null;

    IdrFailureInfo failureInfo = new IdrFailureInfo();
    try
    {
      // reevaluate the failures before querying them
      executePLSQLStatement(IdrPLSQLGenerator.reevaluateStmt(conn));

      // Only open top-level failures are counted; child failures and closed ones are excluded. The
      // same statement text is prepared once for each priority.
      String sql = "SELECT count(*) FROM v$ir_failure WHERE priority = ? AND status != 'CLOSED' AND parent_id = '0'"; 

      // execute a query to get the list of current failures
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, IDR_PRIORITY_CRITICAL_STR);
      result = stmt.executeQuery();
      
      // iterate through the query results           
      if (result.next())
      {
        failureInfo.criticalFailures = result.getString(1);
        if (failureInfo.criticalFailures == null)
          failureInfo.criticalFailures = "0";
      }

      // close the statement and result set
      JDBCUtil.close(stmt, result);

      stmt = conn.prepareStatement(sql);
      stmt.setString(1, IDR_PRIORITY_HIGH_STR);
      result = stmt.executeQuery();
      
      // iterate through the query results           
      if (result.next())
      {
        failureInfo.highFailures = result.getString(1);
        if (failureInfo.highFailures == null)
          failureInfo.highFailures = "0";
      }

      // close the statement and result set
      JDBCUtil.close(stmt, result);

      stmt = conn.prepareStatement(sql);
      stmt.setString(1, IDR_PRIORITY_LOW_STR);
      result = stmt.executeQuery();
      
      // iterate through the query results           
      if (result.next())
      {
        failureInfo.lowFailures = result.getString(1);
        if (failureInfo.lowFailures == null)
          failureInfo.lowFailures = "0";
      }

      String impactType = null;
      // if only one critical ignore the other values
      if ("1".equals(failureInfo.criticalFailures))
        impactType = IDR_PRIORITY_CRITICAL_STR;
      // there are no critical, if a single high pull the description
      else if ("0".equals(failureInfo.criticalFailures) && 
               "1".equals(failureInfo.highFailures))
      {
        impactType = IDR_PRIORITY_HIGH_STR;
      }

      // If a single high or critical failure, get it's description
      if (impactType != null)
      {
        // close the statement and result set
        JDBCUtil.close(stmt, result);

        sql = "SELECT description FROM v$ir_failure WHERE priority = ? AND status != 'CLOSED' AND parent_id = '0'"; 
      
        // execute a query to get the list of current failures
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, impactType);
        result = stmt.executeQuery();
        
        // iterate through the query results           
        if (result.next())
        {
          String failureDescription = result.getString(1);
          if (failureDescription != null && !failureDescription.equals(""))
            failureInfo.failureDescription = failureDescription;
        }
      }
    }
    catch (SQLException se)
    {
      throw new IdrException(5,
          se.getMessage());
    }
    catch (Exception e)
    {
      
      throw new IdrException("Exception: " + e.getMessage());
    }
    finally
    {
      // close the statement and result set
      JDBCUtil.close(stmt, result);
    }

    if (m_logger.isDebugEnabled()) 
     m_logger.debug("IdrBean: getFailureInfo(): failureInfo: " + failureInfo);

    return failureInfo;
  }

  /** Returns whether the target currently has open top-level failures.
   */
  public boolean getShowFailures()
  {
    // declare a statement so that we can close it in the finally block
    PreparedStatement stmt = null;

    // declare a resultset so that we can close it in the finally block
    ResultSet result = null;

    // get the current connection
    EMConnection conn = getTargetConnection();

    boolean showFailures = false;
    // Any error, including a failed reevaluation, yields false, so the caller cannot tell "no
    // failures" from "lookup failed".
    try
    {
      // reevaluate the failures before querying them
      executePLSQLStatement(IdrPLSQLGenerator.reevaluateStmt(conn));

      String sql = "SELECT count(*) FROM v$ir_failure WHERE status != 'CLOSED' AND parent_id = '0'"; 

      // execute a query to get the list of current failures
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();
      
      // iterate through the query results           
      if (result.next())
      {
        String failureCount = result.getString(1);
        if (failureCount != null && !failureCount.equals("") && !failureCount.equals("0"))
          showFailures = true;
        else
          showFailures = false;
      }
    }
    catch (Exception e)
    {
      showFailures = false;
    }
    finally
    {
      // close the statement and result set
      JDBCUtil.close(stmt, result);
    }
    
    return showFailures;
  }

  //filter list with which listFailures is called
  private FilterList m_filterList = null;

  /**
   * Set the filter list
   * @param list of filters
   */
  public void setFilterList(FilterList filterList)
  {
    m_filterList = filterList;
  }

  /**
   * Get the filter list
   * @return list of filters
   */
  public FilterList getFilterList()
  {
    return m_filterList;
  }

  /**
   * Gets the Online database's dbid for restoring to RMAN.
   *
   *@return  dbid as long
   */
  @Override
  public long getDbid()
  {
    // The saved backup DBID is not used in some cases; return 0 then.
    if (useBackupDbidAndLocation() == false)
      return 0;

    long dbid = super.getDbid();
    if (dbid != 0)
      return dbid;

    // see if we can pick it up from management repository
    Connection repConn = getRepConnection();
    if (repConn != null)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        // The GUID is bound as hex text and converted to RAW to match target_guid.
        stmt = repConn.prepareStatement("select dbid from mgmt$ha_info where target_guid=HEXTORAW(?)");
        stmt.setString(1, getTargetGUID());
        rs = stmt.executeQuery();
        if (rs.next())
        {
          dbid = rs.getLong(1);
          setDbid(dbid);
        }
      }
      catch (SQLException e)
      {
        // just set dbid to 0 for now
        dbid = 0;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }

    if (dbid != 0)
      return dbid;

    // If we couldn't pick it up from the repository, try the properties
    // file.
    String configFile = getConfigDir() + "emoms.properties";
    // This can throw IllegalStateException from getConfigDir when neither EMSTATE nor ORACLE_HOME
    // is set.
    Properties properties = ConfigManager.processProperties(configFile);
    String dbidStr = properties.getProperty(EMD_REP_DBID);
    if ((dbidStr != null) && !(dbidStr.equals("")))
    {
      try
      {
        dbid = Long.parseLong(dbidStr);
      }
      // just set dbid to 0
      catch (Exception e) 
      {
        dbid = 0;
      }
    }

    // A result of 0 is stored too, so the next call with a 0 stored value repeats the repository
    // and file lookups.
    setDbid(dbid);
    return dbid;
  }

  /**
   * Set the autobackup location used by RMAN.
   *
   * @param autoBackupLocation  the autobackup location
   */
  @Override
  public void setAutoBackupLocation(String autoBackupLocation)
  {
    super.setAutoBackupLocation(autoBackupLocation);
  }

  /**
   * Get the autobackup location used by RMAN.
   *
   * @return  the autobackup location or null if not used
   */
  @Override
  public String getAutoBackupLocation()
  {
    // The saved backup location is not used in some cases.
    if (useBackupDbidAndLocation() == false)
      return null;
    return super.getAutoBackupLocation();
  }

  /**
   * Flag indicating whether or not the saved backup DBID and autobackup
   * location should be used.
   */
  public boolean useBackupDbidAndLocation()
  {
    // not used when a recovery catalog is used
    if (getUseRC())
      return false;

    // only used when the database is started (not mounted or open)
    String dbStatus = getDbStatus();

    if (!dbStatus.equals("STARTED"))
      return false;

    return true;
  }

  private boolean m_showIdr = true;

  public boolean getShowIdr()
  {
    return m_showIdr;
  }

  public void setShowIdr( boolean showIdr)
  {
      m_showIdr = showIdr;
  }

} // end of IdrBean class
