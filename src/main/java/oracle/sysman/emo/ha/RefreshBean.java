/*
 * Refreshes the monitoring data for one or more database targets through their agents and shows
 * progress as one step per target. The constructor calls getNumSteps, which fills refreshList from
 * the HABean's DGBean list or falls back to the single constructor target; initSteps then builds
 * one step text per item. execute calls update for each item and then incrStep, which either
 * advances the step or stops on cancel. update gets a pinged TMClient and sends batches of metric
 * collections through collectDefinedColls, and for RAC targets it also refreshes each instance.
 * Failures are not thrown: they are recorded in errorHash under the target name.
 */
package oracle.sysman.emo.ha;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.dg.ProcessBean;
import oracle.sysman.db.dg.util.RACEmdInfo;
import oracle.sysman.db.dg.util.RACServices;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
   * ProcessBean implementation for a re-evaluation, collections
   */
public class RefreshBean
  extends ProcessBean
{
  /**
   * Maps a target name to its last error text, plus a "titleText" entry; clearErrors sets it to
   * null and setErrorText recreates it when needed.
   */
  Hashtable errorHash = new Hashtable();

  private HABean m_haBean = null;
  /**
   * Set by getNumSteps; after an exception, execute copies this into m_numberOfStepsCompleted so
   * that every step shows as finished.
   */
  public int numSteps = 1;
  public int numTargets = 1;
  private String event;
  public boolean m_viewLog = false;
  public String m_title = null;
  /**
   * RefreshItem name/type pairs, replaced on each getNumSteps call; initSteps and execute index it
   * from 0 to numTargets-1.
   */
  public Vector refreshList = null;
  /**
   * Base text of each step, kept so that updateStep can replace the suffix instead of adding one
   * suffix after another.
   */
  public String[] origSteps;
  public String m_target = null;
  public String m_type = null;
  public ResourceBundle m_haBundle;
  public boolean m_anyAgentBlocked = false;

  public static final Category m_log = Category.getInstance("em.db.ha");

  //~ Methods -------------------------------------------------------------------

  public void startProcessing()
  {
    // Set before the superclass starts work; execute sets it back to false when it finishes, but
    // not when it returns early on cancel.
    m_haBean.updateInProgress = true;
    super.startProcessing();

  }

  public RefreshBean(ResourceBundle rb,
                     PageInfo pageInfo,
                     HABean haBean,
                     String event,
                     String target,
                     String type)
  {
    super(rb, pageInfo);
    this.event = event;
    m_target = target;
    m_type = type;
    m_haBean = haBean;
    m_haBundle = m_haBean.m_haBundle;
    setRefreshType(MEDIUM);

    pageInfo.getServletRequest();
    // Fills refreshList, numTargets and numSteps, which initSteps and execute read.
    getNumSteps();
    getPrivRepConn();  // open the repository connection early

  }

  public String getConfirmVerifyHeader()
  {
    return "";
  }

  public String getConfirmVerifyWarningText()
  {
    return "";
  }

  public String getConfirmVerifyTitle()
  {
    return "";
  }

  public String getDestination()
  {
    return "/console/database/haConsole";
  }

  public String getPageName()
  {
    return "haPage";
  }

  public String getHeader()
  {
    return "";
  }

  public String getTitle()
  {
    return "";
  }

  public String getDescription()
  {
    return "";
  }

  public String getLongDescription()
  {
    return "";
  }

  /**
   *  Specify the steps that this job will do. These steps will appear in the
   *  progress page.
   *  @return an array of steps
   */
  protected String[] initSteps()
  {
    // When refreshList is null only index 0 is filled, which relies on numTargets still holding
    // its default of 1.
    origSteps = new String[numTargets];
    String[] steps = new String[numTargets];
    // Each step reads as the REFRESHING bundle text, a space, then the target name; three DG
    // targets give three such rows.
    String refresh = m_haBundle.getString("REFRESHING") + " ";
    if (refreshList != null)
    {
      for (int i = 0; i < numTargets; i++)
      {
        RefreshItem nItem = (RefreshItem)refreshList.get(i);
        origSteps[i] = refresh + nItem.getName();
        steps[i] = refresh + nItem.getName();
      }

    }
    else
    {
      origSteps[0] = refresh + m_target;
      steps[0] = refresh + m_target;
    }
    return steps;
  }

  /**
   * Returns false after handleCancel so that execute stops its loop; otherwise the superclass
   * moves to the next step, and updateStep then writes to that new row.
   */
  public boolean incrStep()
  {
    if (processingCancelled())
    {
      handleCancel();
      return false;
    }
    super.nextStep();
    return true;
  }

  /**
   *check the collection targets for steps and size the table
   */
  public void getNumSteps()
  {
    DGBean dgBean = null;
    refreshList = new Vector();

    if (m_haBean != null)
    {
      dgBean = m_haBean.getDGBean();
    }

    // Falls back to the constructor's target when there is no DGBean or its list is empty; a list
    // of 3 DGTableItems instead gives numTargets = numSteps = 3.
    if ((dgBean == null) ||
        (dgBean.getDgAllList() == null) ||
        (dgBean.getDgAllList().size() <= 0))
    {
      RefreshItem item = new RefreshItem(m_target, m_type);
      refreshList.add(item);
      numTargets = 1;
      numSteps = 1;
    }
    else
    {
      numTargets = dgBean.getDgAllList().size();
      numSteps = numTargets;
      for (int i = 0;i < numTargets;i++)
      {
        DGTableItem nItem = (DGTableItem)dgBean.getDgAllList().get(i);
        RefreshItem item = new RefreshItem(nItem.getName(), nItem.getType());
        refreshList.add(item);
      }
    }
  }

  /**
   * set the text for error hashtable
   * @param target the target is used as hashtable key
   * @param errText the text used in the error hashtable
   */
  public void setErrorText(String target, String errText)
  {
    // clearErrors leaves this null, so it is recreated here.
    if (errorHash == null)
    {
      errorHash = new Hashtable();
    }

    // An exception with no message reaches here with null text, so the INTERNAL_ERROR text is used
    // instead.
    if (errText == null)
    {
      errText = m_haBundle.getString("INTERNAL_ERROR");
    }

    // Every error also sets the ERROR title entry, so any recorded error gives the table a
    // heading.
    errorHash.put("titleText", m_haBundle.getString("ERROR"));
    if (target != null)
    {
      // A second error for the same target overwrites the first, so only the last one is kept.
      errorHash.put(target, errText);
    }
    else
    {
      // Errors with no target share the empty-string key.
      errorHash.put("", errText);
    }

  }

  public Hashtable getErrors()
  {
    return errorHash;
  }

  /** clear the errorHash */
  public void clearErrors()
  {
    errorHash = null;
  }

  /**
   * Update the steps as collections are being processed
   * @param newStep the text to append to the step
   */
  public void updateStep(String newStep)
  {

    // The base text plus the new suffix replaces the current row, so "Refreshing db1 " followed by
    // REFRESH_SM drops the earlier REFRESH_AG suffix.
    String curStep = origSteps[m_numberOfStepsCompleted];
    curStep += newStep;
    m_steps[m_numberOfStepsCompleted] = curStep;
  }

  public String getCurrentStepText()
  {
    return m_steps[m_numberOfStepsCompleted];
  }

  /**
   * update the repository
   * @param target the ha/dg primary target
   */
  public void update(String target, String type)
  {
    // Event "20" asks for a full refresh: discard agent state, recompute target properties and
    // re-evaluate the HA/DG configuration collections. Other events skip those steps but give
    // single-instance targets their HA summary and flash recovery collections.
    boolean doAllSteps = event.equals("20");
    TMClient client = null;
    try
    {
      // Connect to agent
      updateStep(m_haBundle.getString("REFRESH_AG"));
      // A null result means no connection, a failed client lookup or a failed ping; getTMClient
      // has already recorded that, so this target gets no collections.
      client = getTMClient((EMConnection)getPrivRepConn(), target, type);

      if (client == null)
      {
        return;
      }

      if (doAllSteps)
      {
        updateStep(m_haBundle.getString("REFRESH_AG"));
        if (m_log.isDebugEnabled())
        {
          m_log.debug("RefreshBean: discarding state for " + target);
        }
        TargetID targetId = TargetID.generateID(type, target);
        Calendar date = null;
        // Discard the agent's state for the target
        client.discardState(targetId, false, true, date);

        if (m_log.isDebugEnabled())
        {
          m_log.debug("RefreshBean: re-computing dynamic properties for " + target);
        }
        List<TargetID> targetIDs = new ArrayList<TargetID>(1);
        targetIDs.add(targetId);
        // Properties are recomputed only after the agent has discarded its state for the target.
        client.recomputeTargetProperties(targetIDs);
      }
    }
    catch (Exception e)
    {
      // Ignore if exception in talking to agent; continue do remote ops
      setErrorText(target, e.getMessage());
      // An agent-stage failure is recorded, but the collection stage below still runs with
      // whatever client was obtained.
      m_log.error("RefreshBean.update(): Exception " + e.getMessage());
    }

    //If exception in trying to talk to agent in above step, continue executing the following steps
    try
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("RefreshBean: starting ha/dg collections for " + target);
      }

      updateStep(m_haBundle.getString("REFRESH_SM"));

      String metric;
      MetricQuery metricQuery;
      Vector respQueries = new Vector();
      String respMetricColl = "Response";

      // RAC targets refresh each instance first, then send one batch: HA summary, services on the
      // cluster target named by the HABean host, service performance and flash recovery.
      if (type.equals("rac_database"))
      {
        // Instances
        updateRacInstances(target, type);

        if (m_log.isDebugEnabled())
        {
          m_log.debug("RefreshBean: updating services for  " + target);
        }

        // Load HA Summary
        metric = "ha_dg_target_summary";
        MetricQuery metricQuery1 = new MetricQuery(type, target, metric);
        respQueries.add(metricQuery1);

        //  Services;
        metric = "mgmt_rac_services";
        metricQuery1 = new MetricQuery("cluster", m_haBean.getHost(), metric);
        respQueries.add(metricQuery1);

        // Performance collection
        metric = "service_performance";
        metricQuery1 = new MetricQuery(type, target, metric);
        respQueries.add(metricQuery1);

        // Flash recovery - use the db target
        String frStatus = "haconfig3_collection";
        metricQuery1 = new MetricQuery(type, target, frStatus);
        respQueries.add(metricQuery1);
        collectDefinedColls(client, respQueries, target);
      }
      else // single instance - collect all
      {

        // A single instance always collects Response; in a full refresh the HA summary is
        // collected later, in the re-evaluation batch.
        metricQuery = new MetricQuery(type, target, respMetricColl);
        respQueries.add(metricQuery);
        if (!doAllSteps)
        {

          // Load HA Summary
          String dgStatus = "ha_dg_target_summary";
          metricQuery = new MetricQuery(type, target, dgStatus);
          respQueries.add(metricQuery);

          // Flash recovery
          String frStatus = "haconfig3_collection";
          metricQuery = new MetricQuery(type, target, frStatus);
          respQueries.add(metricQuery);

        }
        collectDefinedColls(client, respQueries, target);
      }

      // Re-evaluate collection for data guard (for standby only)
      if (isSiStandby(target, type))
      {
        // Only non-RAC targets whose DataGuardStatus marks them as not primary get here; this
        // collection is sent as its own batch.
        metric = "dataguard_10gR2";
        metricQuery = new MetricQuery(type, target, metric);
        Vector dgQuery = new Vector();
        dgQuery.add(metricQuery);
        collectDefinedColls(client, dgQuery, target);
      }

      // Re-evaluate metrics
      if (doAllSteps)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("RefreshBean: re-evaluating HA/DG metric for " + target);
        }
        updateStep(m_haBundle.getString("REFRESH_DG"));

        // The full-refresh batch holds primary database names, HA summary, haconfig1 and the
        // database configuration, which is oracle_racconfig for RAC and oracle_dbconfig otherwise.
        Vector queries = new Vector();

        // primary database names
        String metricCollection = "dgprimarydb_collection";
        metricQuery = new MetricQuery(type, target, metricCollection);
        queries.add(metricQuery);

        // HA summary
        metricCollection = "ha_dg_target_summary";
        metricQuery = new MetricQuery(type, target, metricCollection);
        queries.add(metricQuery);

        metricCollection = "haconfig1_collection";
        metricQuery = new MetricQuery(type, target, metricCollection);
        queries.add(metricQuery);

        // database configuration
        metricCollection = "oracle_dbconfig";
        if (type.equals("rac_database"))
        {
          metricCollection = "oracle_racconfig";
        }
        metricQuery = new MetricQuery(type, target, metricCollection);
        queries.add(metricQuery);
        collectDefinedColls(client, queries, target);
      }
      // Marks the target as complete; this is skipped when either stage above throws inside this
      // try block.
      updateStep(m_haBundle.getString("REFRESH_CO"));

      if (m_log.isDebugEnabled())
      {
        m_log.debug("RefreshBean: done collections for " + target);
      }

    }
    catch (Exception e)
    {
      setErrorText(target, e.getMessage());
      m_log.error("RefreshBean.update: collect Exception " + e.getMessage());
    }
  }

  /** check if a non-RAC target is a data guard standby */
  public boolean isSiStandby(String target, String type)
  {
    // RAC targets are never checked for standby status here.
    if (type.equals("rac_database"))
    {
      return false;
    }
    else
    {
      return isDGStandby((EMConnection)getPrivRepConn(), target, type);
    }
  }

  /**
   * check if a target is a data guard standby
   * @conn EMConnection
   * @param target the target to check
   */
  public boolean isDGStandby(EMConnection conn, String target, String type)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String primary = null;
    try
    {
      // Reads the DataGuardStatus property of the named target from the repository, from either
      // property type; NVL turns a null value into a single space.
      stmt = conn.prepareCall("SELECT property_name,  "
                            + "NVL(property_value, ' ') "
                            + "FROM mgmt_target_properties p, mgmt_targets t  "
                            + "WHERE p.target_guid = t.target_guid AND  "
                            + "t.target_name=? " +
                              "AND t.target_type=?   "
                            + "AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE')  " +
                              "AND property_name = ?");
      stmt.setString(1, target);
      stmt.setString(2, type);
      stmt.setString(3, "DataGuardStatus");

      result = stmt.executeQuery();
      // If there are several rows, the value of the last one wins.
      while ((result != null) && (result.next()))
      {
        primary = result.getString(2);
      }
      // A missing or empty status, or "primary" in any case, means not standby; any other value
      // means standby. A SQL error also yields false.
      if (HAUtil.checkEmpty(primary) || primary.equalsIgnoreCase("primary"))
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    catch (SQLException e)
    {
      m_log.error("RefreshBean.isDGStandby: collect Exception " + e.getMessage());
      return false;
    }
    finally
    {
         // Runs on every path, including the returns inside the try block, so the statement and
         // result set are always closed.
         JDBCUtil.close(stmt, result);
    }
  }

  /**
   * fetch all the instances for a rac target and invoke collections
   * @conn EMConnection
   * @param target to fetch instances
   */
  public void updateRacInstances(String target, String type)
  {
    String itarget =null;
    try
    {
      // Component instance targets of the RAC database; null means there is nothing to refresh.
      Vector comps = RacTargetUtil.getComps(getPrivRepConn(), target, type);
      if (comps == null)
      {
        return;
      }

      // The component type is used for the agent lookup and the client, while the queries below
      // use the fixed "oracle_database" type.
      type = RacTargetUtil.getCompType(type);

      int size = comps.size();
      for (int i = 0; i < size; i++)
      {
        int curI = i + 1;

        Object[] args = new Object[2];
        args[0] = new Integer(curI);
        args[1] = new Integer(size);
        // REFRESH_IN gets a 1-based position and the total, so the second of three instances
        // formats with 2 and 3.
        String msg = MessageFormat.format(m_haBundle.getString("REFRESH_IN"),
                                          args);
        updateStep(msg);
        RACEmdInfo emdInfo = RACServices.getEMDFromRep((EMConnection)getPrivRepConn(),
                                                       (String)comps.elementAt(i),
                                                       type);
        itarget = emdInfo.getTargetName();

        if (m_log.isDebugEnabled())
        {
          m_log.debug("RefreshBean.updateRacInstances: starting rac instance collection for  " + itarget);
        }

        TMClient client = getTMClient((EMConnection)getPrivRepConn(), itarget, type);
        if (client == null)
        {
          // An instance whose agent is unreachable is skipped and the rest continue; getTMClient
          // has already recorded the error.
          continue;
        }

        Vector respQueries = new Vector();
        String respMetricColl = "Response";
        MetricQuery metricQuery = new MetricQuery("oracle_database", itarget, respMetricColl);
        respQueries.add(metricQuery);

        // also collect service
        String serviceMetric = "service";
        metricQuery = new MetricQuery("oracle_database", itarget, serviceMetric);
        respQueries.add(metricQuery);

        if (m_log.isDebugEnabled())
        {
          m_log.debug("RefreshBean.updateRacInstances: updating services for  " + itarget);
        }
        collectDefinedColls(client, respQueries, itarget);
      }
    }
    catch (Exception e)
    {
      // One exception ends the loop for the remaining instances; if it happens before any instance
      // is resolved, itarget is null and the error goes under the empty key.
      setErrorText(itarget, e.getMessage());
      m_log.error("RefreshBean.updateRacInstances: collect Exception " + e.getMessage());
    }
  }

  /**
   * Runs update and incrStep for each item in order. On cancel it returns at once, without
   * setProcessingDone and without resetting the HABean flags.
   */
  protected void execute()
  {
    try
    {
      for (int i = 0; i < numTargets; i++)
      {
        RefreshItem nItem = (RefreshItem)refreshList.get(i);
        update(nItem.getName(), nItem.getType());
        if (!incrStep())
        {
          return;
        }
      }
    }
    catch (Throwable e)
    {
      // Marks all steps as completed so the progress page does not stay on an unfinished step
      // after an unexpected failure.
      m_numberOfStepsCompleted = numSteps;
      String msg = e.getMessage();
      if (msg == null)
      {
        // Some exceptions have no message, so the class name from toString is logged instead.
        msg = e.toString();
      }
      m_log.error("RefreshBean.execute: Exception " + msg);
    }
    setProcessingDone();
    m_haBean.updateInProgress = false;
    m_haBean.refreshCompleted = true;
  }

  /**
   * get TMClient for a target if agent is up
   * @conn Connection
   * @param target the target
   * @return tmClient if the agent is up; null if agent is not up
   */
  public TMClient getTMClient(EMConnection conn, String target, String type)
  {
    // A missing connection is only logged, not put in errorHash, so update ends silently for that
    // target.
    if (conn == null)
    {
      m_log.error("RefreshBean.getTMClient: no connection");
      return null;
    }

    TMClient tmClient = null;
    try
    {
      tmClient = DBVerifyRemoteOp.getTMClient(target, type);
    }
    catch (Exception e)
    {
      setErrorText(target, e.getMessage());
      m_log.error("RefreshBean.getTMClient: Exception " + e.getMessage());
    }
    // Builds the "target:type" label used in the log and as the argument of the NO_PING message.
    String agent = target + ":" + type;
    if (tmClient != null)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("pinging tmClient " + agent);
      }
      // Any ping result of zero or more counts as reachable.
      boolean valid = ClusterUtil.pingTMClient(tmClient) >= 0;
      if (valid)
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug("valid tmClient " + agent);
        }
        return tmClient;
      }
      Object[] args = new Object[1];
      args[0] = agent;
      String msg = MessageFormat.format(m_haBundle.getString("NO_PING"), args);
      setErrorText(target, msg);
      m_log.error("RefreshBean.getEMDClient: Cannot ping agent " + agent);
    }
    return null;
  }

  /**
   * Invokes a collection
   * @param tmClient TMClient to collect
   * @queries target set that needs to be collected
   */
  private void collectDefinedColls(TMClient tmClient,
                                   Vector queries,
                                   String target)
  {
    // generate the target id array and the array of metrics to collect
    List<CollectionID> collections = new ArrayList<CollectionID>();
    // collections and inputs are filled in the same order, one entry per query, so runCollections
    // gets matching lists.
    List<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
    for (Object o : queries)
    {
      // Every element of queries must be a MetricQuery, or the cast throws before any collection
      // runs.
      MetricQuery query = (MetricQuery)o;
      collections.add(new CollectionID(
                        TargetID.generateID(query.getTargetType(), query.getTargetName()),
                        query.getMetricName()));
      inputs.add(query.toTMMetricInput());
    }

    try
    {
      // Invoke collection
      tmClient.runCollections(collections, inputs);
    }
    catch (Exception e)
    {
      // The error goes under the caller's target, which for a RAC instance batch is the instance
      // name rather than the database.
      setErrorText(target, e.getMessage());
      m_log.error("RefreshBean.collectDefinedColls: Exception " + e.getMessage());
    }
  }

  /**
   * Name and type of one target to refresh; an inner class, so each instance belongs to a
   * RefreshBean.
   */
  public class RefreshItem
  {
    private String m_name;
    private String m_type;

    public RefreshItem(String name, String type)
    {
      m_name = name;
      m_type = type;
    }

    public String getName()
    {
      return m_name;
    }

    public String getType()
    {
      return m_type;
    }
  }


}
