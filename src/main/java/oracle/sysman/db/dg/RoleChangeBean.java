/*
 * Runs a database role change, either a switchover or a failover, and the repository work around
 * it. The constructor loads target info for both sites and, when asked, starts creating threshold
 * templates and builds the two job tables. preChecks rejects unsupported cases and queues
 * warnings. initDoMove and runBrokerOp perform the move. processPostRoleChangeOperations and
 * roleChangeCompleted then refresh metrics and swap thresholds, jobs and the corrective-action
 * job, on worker threads or inline when the instance is a SwitchoverJob. Counted workers decrement
 * numOfPostRCStepsToBeWaitedFor and record failures in postRCOpsErrors, and roleChangeCompletedMsg
 * polls both to build the final message.
 */
package oracle.sysman.db.dg;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGCredentialsMgr;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.RACServices;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.dg.xml.ConfigImpl21;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.MonitoringStandards;

/**
 * Subclasses supply isFailover, getContext, the page texts and setSkippableSectionMessage.
 * getRoleChangeBean chooses the concrete subclass from the event name.
 */
public abstract class RoleChangeBean extends StateBean
{
  /**
   * setEvents runs exactly one of these two statements as DDL on the connection it is given,
   * chosen by its boolean flag.
   */
  private static final String SET_EVENTS_ON = "alter session set events '10165 trace name context forever'";
  private static final String SET_EVENTS_OFF = "alter session set events '10165 trace name context off'";

  protected static final int SWITCHOVER  = 1;
  protected static final int FAILOVER    = 2;

  /**
   * This class never assigns mEvent. It is passed as the event argument to
   * ConnectionUtil.setupDBLogin and ConnectionUtil.setupNodeLogin, so a subclass or caller must
   * set it before those methods run.
   */
  protected String mEvent; // switchover event string

  protected DBInfo prmySite; // primary db from which rolechange to be done on.
  protected EMCredentialReference prmryCredRef;
  /**
   * The site that takes the new role. runBrokerOp passes it to doMove, and initDoMove records its
   * name as the site to bounce.
   */
  protected DBInfo stbySite;

  // extra info for both primary and standby, fetched in constructor.
  protected StandbyTargetInfo stbyInfo = null;
  /**
   * Both are filled in the constructor, from pageinfo or else from the normal repository
   * connection. PropagateThresholds and checkCAJobExists fill them lazily when still null.
   * RCThread and the worker classes read these fields directly.
   */
  protected StandbyTargetInfo prmyInfo = null;

  protected DGCredentialsMgr hostCredMgr; // manages host credentials
  protected DGCredentialsMgr dbCredMgr;   // manages db credentials


  protected DGConnectionMgr m_connectMgr;

  /**
   * roleChangeCompletedMsg clears this on both its error path and its success path. In this class
   * it becomes true only through setInProgress.
   */
  private boolean inProgress; // is roleChange in progress

  // info about warning display before roleChange.
  protected Hashtable mWarning = new Hashtable();

  // Master EMD instance information
  protected InstanceInfo masterEMDInstance = null;

  /**
   * Each worker uses this to open its own private repository connection and closes that connection
   * in its finally block. When pageinfo is null, the service is looked up through the explicit
   * servletContext instead.
   */
  protected ConnectionService connSrv = null;

  /**
   * Read from the configuration in the constructor. preChecks compares it with the standby's
   * broker name.
   */
  protected String afoTarget;
  /**
   * preChecks sets this, together with afoEnabled, when the configured target is a different
   * database than the standby. runBrokerOp acts on it once and resets it to false, so a repeated
   * call does not change the mode again.
   */
  protected boolean disableAFO;
  /**
   * The mode that runBrokerOp writes. Only the value DISABLED also stops a recorded observer and
   * clears target properties first.
   */
  protected String disableAFOMode = "DISABLED";
  protected boolean afoEnabled;

  // Jobs Table
  private SwitchoverJobsDataSource prmyJobsTable;
  private SwitchoverJobsDataSource stbyJobsTable;

  /**
   * Defaults to false. The constructor forces it to false when template swap is hidden. RCThread,
   * roleChangeCompletedMsg and the pre- and post-operation methods all branch on it.
   */
  protected boolean thresholdSwap;
  protected boolean showTemplateSwap = true;

  protected boolean showDBInAdminGroupTipOnly = false;

  protected boolean askForTDEPassword = false;
  
  protected boolean jobsTransfer;
  /**
   * Starts true. Only initJobTables clears it, when both job tables are empty, so it stays true if
   * the constructor skips table setup.
   */
  protected boolean showJobsTransfer = true;
  protected boolean isJobsTablesDisabled = true;

  // Thresholds Table
  protected PropagateThresholds threshObj;
  protected SwapJob swapJobObj;

  /**
   * RCThread starts the first thread when template creation did not fully succeed.
   * roleChangeCompletedMsg starts the second after a failed move, and
   * processPreRoleChangeOperations also starts it when threshold swap is off.
   */
  private PropagateThresholds.DeleteTemplates deleteTemplatesThread1 = null;
  private PropagateThresholds.DeleteTemplates deleteTemplatesThread2 = null;


  public boolean jobTablesDisplay = false;

  // Post RC Operations Errors
  private Hashtable postRCOpsErrors = new Hashtable(); // Post RC Operations Errors (Job Swap & Threshold Swap)
  /**
   * Counts post-move steps still running. processPostRoleChangeOperations adds one for job
   * transfer and one for threshold swap. SwapJob, PropagateThresholds.run and the
   * template-deletion branch of RCThread each subtract one. With both options chosen the count
   * goes 0, then 2, then 1, then 0.
   */
  private int numOfPostRCStepsToBeWaitedFor = 0;
  /**
   * Adds 2 for each poll in roleChangeCompletedMsg. The wait ends once the value passes 600, and
   * that same test later picks the still-running wording of the message.
   */
  private int timeTakenForOps = 0;
  private static final int TIMEOUT = 600;
  /**
   * Starting countdown for processPreRoleChangeOperations. The loop sleeps 5, 4, 3, 2 and then 1,
   * which is at most 15 sleep units in total.
   */
  private static final int TEMPLATE_CREATION_TIMEOUT = 5;

  protected PublishEventThread m_publishEventThread1;
  protected PublishEventThread m_publishEventThread2;

  /**
   * Taken from the constructing thread and handed to RCThread and SwapJob.
   */
  protected EMSecurityContext emSecCtx = null;

  private EMCredentialReference prmyDBCredRef;
  private EMCredentialReference sbyDBCredRef;
  
  public RoleChangeBean ()
  {
  }

  /**
   * Chains to the seven-argument form with no repository connection.
   */
  public RoleChangeBean (ResourceBundle rb, PageInfo pageinfo,
                         DBInfo psite, DBInfo ssite,
                         EMConnection currsess, ConfigBean bean)
      throws SQLException,VxxStandbyException
  {
    this(rb, pageinfo, psite, ssite, currsess, bean, null);
  }

  /**
   * Chains to the full form with no servlet context and with template pre-creation turned on.
   */
  public RoleChangeBean (ResourceBundle rb, PageInfo pageinfo,
                         DBInfo psite, DBInfo ssite,
                         EMConnection currsess, ConfigBean bean, OracleConnection repConn)
      throws SQLException,VxxStandbyException
  {
    this(rb, pageinfo, (ServletContext)null, psite, ssite, currsess, bean, repConn, true);
  }
  
  public RoleChangeBean (ResourceBundle rb, PageInfo pageinfo, ServletContext servletContext,
      DBInfo psite, DBInfo ssite,
      EMConnection currsess, ConfigBean bean, OracleConnection repConn, boolean isPreCreateTemplates)
     throws SQLException,VxxStandbyException
 {
   super(rb, pageinfo, bean, currsess, repConn);
    emSecCtx = EMSecurityContext.getSecurityContext();
   setShowCancel(false);

   showAlertLogs(true);

   prmySite = psite;
   stbySite = ssite;

   // With no page, the normal repository connection is used. With neither, both infos stay null,
   // the admin-group check below is skipped, and showTemplateSwap keeps its default of true.
   if (pageinfo != null) {
     stbyInfo = stbySite.getDBTargetInfo(pageinfo);
     prmyInfo = prmySite.getDBTargetInfo(pageinfo);
   }
   else if (getNormalRepConn() != null) {
     stbyInfo = stbySite.getDBTargetInfo(getNormalRepConn());
     prmyInfo = prmySite.getDBTargetInfo(getNormalRepConn());
   }
   // Either name may stay null when its target info is missing. It is passed to setAlertLogTarget
   // as is.
   String p_emname = null;
   String s_emname = null;
   if (stbyInfo != null)
     s_emname = stbyInfo.targetName;
   if (prmyInfo != null)
     p_emname = prmyInfo.targetName;

   setAlertLogTarget(psite,p_emname);
   setAlertLogTarget(ssite,s_emname);

   configBean = bean;
   currSess = currsess;

   afoTarget = configBean.getConfig().getAfoTarget();

   // The page's servlet context takes precedence. When pageinfo is null, the servletContext
   // argument is used, and through the shorter constructors that argument is also null.
   connSrv = (ConnectionService)ServiceUtil.getService(pageinfo != null ? pageinfo.getServletContext() : servletContext,
                                                                    ConnectionService.class.getName());
   
   // Template swap is shown only when the databases are not part of an admin group.
   if (stbyInfo != null && prmyInfo != null)
     this.showTemplateSwap = (!StandbyUtil.areTargetsPartOfAdminGroup(stbyInfo.getTargetName(), stbyInfo.getTargetType(),
                                                                    prmyInfo.getTargetName(), prmyInfo.getTargetType(), getNormalRepConn()));

   // no threshold swap when template swap is not shown
   if (!this.showTemplateSwap)
       this.thresholdSwap = false;

   // Template creation is costly, so it is started up front when requested.
   if (isPreCreateTemplates) {
       // The PropagateThresholds constructor immediately starts one template-creation thread per
       // site. Creation therefore runs while the user is still on the pages, and
       // processPreRoleChangeOperations later waits for it to finish.
       if (showTemplateSwap) {
           threshObj = new PropagateThresholds(new MonitoringStandards(), connSrv);
       }

       // Initialize the Jobs Table
       if (pageinfo != null)
           initJobTables(rb, pageinfo.getServletRequest());
       else
           initJobTables(rb, null);
   }
   
   // Show only the admin group tip when neither template swap nor job transfer is shown
   this.showDBInAdminGroupTipOnly = !this.getShowTemplateSwap() && !this.getShowJobsTransfer();
 }

  public void setShowDBInAdminGroupTipOnly(boolean showDBInAdminGroupTipOnly) {
      this.showDBInAdminGroupTipOnly = showDBInAdminGroupTipOnly;
  }
  
  public boolean getShowDBInAdminGroupTipOnly() {
      return this.showDBInAdminGroupTipOnly;
  }
  
  public boolean getNotShowDBInAdminGroupTipOnly() {
      return !this.showDBInAdminGroupTipOnly;
  }

  /**
   * Any event other than "switchover", compared case-insensitively, yields a FailoverBean. A null
   * event throws NullPointerException. Both beans get the configuration's primary and the standby
   * named by stbytarget.
   */
  public static RoleChangeBean getRoleChangeBean (ResourceBundle rb, PageInfo pageinfo,
                                                  String stbytarget,
                                                  EMConnection currsess, ConfigBean bean, String event)
   throws SQLException,VxxStandbyException
  {
    if (event.equalsIgnoreCase("switchover"))
      return new SwitchoverBean(rb, pageinfo, bean.getConfig().getPrimary(),
                                bean.getConfig().getDB(stbytarget), currsess, bean);
    else
      return new FailoverBean(rb, pageinfo, bean.getConfig().getPrimary(),
                              bean.getConfig().getDB(stbytarget), currsess, bean);
  }

  /**
   * Passed to doMove. It also decides whether checkMasterEMDInstance checks the primary site and,
   * through FailoverBean, whether RCThread skips waiting for the old primary.
   */
  protected abstract boolean isFailover();
  protected abstract boolean getContext();

  //true means this job will be immediately scheduled;
  //false means we will allow user to schedule this job.
  public boolean isImmediateSchedule()
  {
    // True in this base class. A subclass can override it to let the user schedule the job.
    return true;
  }

  public void writeJobOutput(String msg) {
      writeJobOutput(msg, null);
  }
  
  /**
   * Does nothing unless this instance is a SwitchoverJob. The msg argument is a bundle key,
   * resolved with args when args are given, and the resolved text goes to the job's output.
   */
  public void writeJobOutput(String msg, Object[] args) {
      if (this instanceof SwitchoverJob) {

          String nlsMsg = "";
          if (args == null)
            nlsMsg = StandbyUtil.getMessage(msg, configBean.getBundle());
          else
           nlsMsg = StandbyUtil.getMessage(msg, args, configBean.getBundle());

          ((SwitchoverJob)this).writeOutput(nlsMsg);
      }
  }


  /**
   * Uses the configImpl that initDoMove creates, so initDoMove must run first. When preChecks
   * flagged the automatic-failover target, the mode is updated before the move. The result is
   * whatever doMove returns for the standby site.
   */
  protected TableInfo runBrokerOp() throws VxxStandbyException
  {
    if (this.disableAFO)
      {
        configBean.getConfig();
        if (this.disableAFOMode.equals("DISABLED"))
          {
            // The observer is stopped only if the configuration records one. The is122 flag is
            // forwarded to stopObserver.
            if (!StandbyUtil.checkEmpty(configInfo.getAfoObserver()))
            {
                writeJobOutput("STOPPING_OBSERVER");
                configImpl.stopObserver(configInfo.is122());
            }
            clearTargetProperties();
          }
        configInfo.setAfoMode(this.disableAFOMode);
        configImpl.updateAfoMode(configInfo);
        this.disableAFO = false;
      }

    return (configImpl.doMove(stbySite, isFailover(), getContext()));
  }

  public ScheduleBean getJobScheduleBean()
  {
    return null;
  }

  /**
   * Chooses ConfigImpl21 when the configuration bean's implementation reports is21c, otherwise
   * ConfigImpl, both over the current session. reConnectThruApplyInst calls this before
   * reconnecting, and runBrokerOp relies on the configImpl assigned here.
   */
  public void initDoMove()
  {
    getPrivRepConn();

    if (configBean.getConfigImpl().is21c()) {
      configImpl = new ConfigImpl21(currSess, m_DGBundle);
    } else {
      configImpl = new ConfigImpl(currSess, m_DGBundle);
    }

    if(configBean.getCurProtectionMode().equals("3"))
    {
      // the standby becomes the new primary, so it is the site to bounce for fast startup.
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("RoleChangeBean: setting new primary site for fast startup  = " +
          stbySite.getName());

      configBean.bouncePrimarySite = stbySite.getName();
    }
  }

  public void setConnMgr(DGConnectionMgr mgr)
  {
    m_connectMgr = mgr;
  }

  /**
   * A null connection makes this a no-op, after the debug log line.
   */
  void setEvents(boolean setOn, EMConnection conn) throws SQLException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("RoleChangeBean: setEvents: "+ setOn);

    if (conn == null)
      return;

    if (setOn)
    {
      conn.executeDDL(SET_EVENTS_ON);
    }
    else
      conn.executeDDL(SET_EVENTS_OFF);
  }

  public void setHostCredMgr(DGCredentialsMgr mgr)
  {
    hostCredMgr = mgr;
  }

  public void setDBCredMgr(DGCredentialsMgr mgr)
  {
    dbCredMgr = mgr;
  }

  public boolean inProgress()
  {
    return inProgress;
  }

  public void setInProgress(boolean val)
  {
    inProgress = val;
  }


  /**
   * Decided only by whether the standby site is physical.
   */
  public boolean isPhysicalRC()
  {
    return StandbyUtil.isPhysical(stbySite);
  }

  /**
   * Defaults to stbyInfo. RCThread, PropagateThresholds and CreateTemplate read the standby target
   * through this hook, so a subclass can substitute a different standby target info through the
   * setter pair.
   */
  protected StandbyTargetInfo getStbyDBLevelTargetInfo() {
      return this.stbyInfo;
  }
  
  protected void setStbyDBLevelTargetInfo(StandbyTargetInfo stInfo) {
      // no-op by default
  }

  /**
   * Refreshes monitoring for both databases after the move, then starts the threshold swap or
   * discards the templates. roleChangeCompleted runs it inline for a SwitchoverJob and on a new
   * thread otherwise.
   */
  public class RCThread implements Runnable
  {
    RoleChangeBean bean;
    StandbyTargetInfo stbyInfo = null;
    StandbyTargetInfo prmyInfo = null;
    private ConnectionService connSrv = null;
    private OracleConnection privRepSess = null;
    private EMSecurityContext lEMSecCtx = null;
    
    /**
     * Copies the bean's connection service and target infos when it is built, so later changes to
     * those fields do not reach this run. The security context is installed on the constructing
     * thread.
     */
    public RCThread(RoleChangeBean _bean)
    {
      bean = _bean;
      connSrv = bean.connSrv;
      prmyInfo = bean.prmyInfo;

      stbyInfo = bean.getStbyDBLevelTargetInfo();
      lEMSecCtx = _bean.emSecCtx;

      EMSecurityContext.setSecurityContext(lEMSecCtx);
    }

    public void run()
    {
      try
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("Starting RC Thread...");

        // Without a connection service privRepSess stays null, and the null connection is passed
        // to every StandbyTargetService call below.
        if (connSrv != null)
          privRepSess = (OracleConnection) connSrv.getPrivateConnection();

        // The old primary's block runs only when its info is known. The standby steps below run
        // unconditionally and need stbyInfo to be non-null.
        if (prmyInfo != null)
        {
          if (lEMSecCtx != null)
            StandbyTargetService.checkMonitoringCreds(lEMSecCtx,
                                                      privRepSess,
                                                      prmyInfo.targetName,
                                                      prmyInfo.targetType,
                                                      stbyInfo.targetName,
                                                      stbyInfo.targetType);

            StandbyTargetService.clearMetrics(privRepSess, prmyInfo.targetName,
                                              prmyInfo.targetType, false,
                                              StandbyUtil.getMessage("SWITCHOVER", m_DGBundle), m_DGBundle);

          StandbyTargetService.clearMetricErrors(privRepSess, prmyInfo.targetName,
                                                   prmyInfo.targetType);

          StandbyTargetService.updateDynamicProperties(privRepSess, prmyInfo.targetName,
                                                       prmyInfo.targetType, false, m_DGBundle);
          StandbyTargetService.clearMetricErrors(privRepSess, prmyInfo.targetName,
                                                   prmyInfo.targetType);
        }

        StandbyTargetService.clearMetrics(privRepSess, stbyInfo.targetName,
                                    stbyInfo.targetType, false,
                                    StandbyUtil.getMessage("SWITCHOVER", m_DGBundle), m_DGBundle);
          StandbyTargetService.updateDynamicProperties(privRepSess, stbyInfo.targetName,
                                                   stbyInfo.targetType, true, m_DGBundle);

        StandbyTargetService.reevaluateMetric(privRepSess, "dataguard",
                                              stbyInfo.targetName, stbyInfo.targetType);
        StandbyTargetService.clearMetricErrors(privRepSess, stbyInfo.targetName,
                                                   stbyInfo.targetType);

        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("RC Thread...Completed");

        // Thresholds are swapped only if both template threads finished and both succeeded.
        // CreateTemplate sets Done in finally but sets Success only after createTemplates returns,
        // so an error leaves Done true and Success false.
        if(getThresholdSwap() && threshObj != null &&
           threshObj.isPrmyMntrTemplCreationSuccess && threshObj.isPrmyMntrTemplCreationDone
           && threshObj.isStbyMntrTemplCreationSuccess && threshObj.isStbyMntrTemplCreationDone) {

              if (!(bean instanceof SwitchoverJob)) {
                if (StandbyUtil.logger.isInfoEnabled())
                   StandbyUtil.logger.info("******** Starting to see the roles in DBs");

                int time_waited = 0;
                int total_time_to_wait = 120;

                // Wait up to 120 seconds in total: first for the old primary to leave the
                // primary role (skipped on failover), then for the standby to report the
                // primary role, before starting the threshold swap.
                TargetProperties props = null;
                boolean isPrimaryRoleCheckCompleted = false;
                // Only a FailoverBean skips the first loop. A failover does not wait for the old
                // primary to leave the primary role.
                boolean isFailover = (bean instanceof FailoverBean)? true : false;

                // Both loops share time_waited against the limit of 120. For example, two null
                // property reads followed by a non-primary status use 20, which leaves the second
                // loop at most ten more polls.
                while (time_waited < total_time_to_wait
                         && ! isPrimaryRoleCheckCompleted && ! isFailover)
                {
                       props = StandbyTargetService.getTargetProperties(privRepSess,
                               prmyInfo.targetName, prmyInfo.targetType, m_DGBundle);

                       String primary = null;

                       if (props == null)
                       {
                         sleep(10);
                         time_waited = time_waited + 10;
                         continue;
                       }

                       primary = (String) props.getValue("DataGuardStatus");
                       if (StandbyUtil.logger.isInfoEnabled())
                         StandbyUtil.logger.info("******** The role of the db: " + prmyInfo.targetName
                                    + " currently is " + primary);

                       // Satisfied only when the status is non-null, non-blank and anything other
                       // than PRIMARY.
                       if (primary != null && (primary == null ||
                               (primary.trim().length() != 0 &&
                                           !primary.equalsIgnoreCase("PRIMARY") )
                            ))
                       {
                         isPrimaryRoleCheckCompleted = true;
                       }else
                       {
                         sleep(10);
                         time_waited = time_waited + 10;
                       }
                }


                while (time_waited < total_time_to_wait)
                {
                       props = StandbyTargetService.getTargetProperties(privRepSess,
                               stbyInfo.targetName, stbyInfo.targetType, m_DGBundle);

                       String standby = null;
                       if (props == null)
                       {
                         sleep(10);
                         time_waited = time_waited + 10;
                         continue;
                       }

                       standby = (String) props.getValue("DataGuardStatus");

                       if (StandbyUtil.logger.isInfoEnabled())
                         StandbyUtil.logger.info("******** The role of the db: " + stbyInfo.targetName
                                                   + " currently is " + standby);

                       // Satisfied only when the standby's status equals PRIMARY, ignoring case.
                       // If the budget runs out first, the threshold swap still starts after the
                       // loop.
                       if (standby != null && ( standby == null ||
                              (standby.trim().length() != 0 &&
                              standby.equalsIgnoreCase("PRIMARY")) ))
                       {
                         break;
                       } 

                       sleep(10);
                       time_waited = time_waited + 10;
                }

                // For a bean that is not a job, the threshold swap runs on its own thread.
                // PropagateThresholds.run decrements the step count in its finally block.
                Thread thresholdSwapThread = new Thread(threshObj);
                thresholdSwapThread.start();
              }
              else  // the switchover job runs the threshold swap inline
              {
                // A SwitchoverJob runs the swap inline, so the step is done before
                // roleChangeCompleted goes on to the completion message.
                threshObj.run();
              }

        } 
        else 
        {
          // In this branch threshObj.run never executes, so the threshold step counted by
          // processPostRoleChangeOperations is decremented here. The templates are then deleted on
          // a thread that also calls nextStep.
          if (getThresholdSwap() && threshObj != null)
          {
            decPostRCSteps();
            deleteTemplatesThread1 = threshObj.new DeleteTemplates(connSrv, true);
            deleteTemplatesThread1.start();
          }
        }

      }
      catch (Exception e)
      {
        StandbyUtil.logger.error("RoleChangeBean.roleChangeCompleted: Error " +
                                 "occurred trying to refresh metrics " + e.getMessage());

        // The error is recorded under the threshold-swap key only when the user chose the swap.
        if (getThresholdSwap())
          postRCOpsErrors.put(m_DGBundle.getString("THRESHOLD_SWAP_ERROR"), (e != null) ? e.getMessage() : m_DGBundle.getString("INTERNAL_ERROR_DETAILS"));
        return;
      }
      catch (Throwable e)
      {
        StandbyUtil.logger.error("RoleChangeBean.roleChangeCompleted: Error " +
                                 "occurred trying to refresh metrics " + e.toString());

        if (getThresholdSwap())
          postRCOpsErrors.put(m_DGBundle.getString("THRESHOLD_SWAP_ERROR"), (e != null) ? e.getMessage() : m_DGBundle.getString("INTERNAL_ERROR_DETAILS"));
        return;
      }
      finally
      {
        // Runs on every path, including the early returns from the catch blocks.
        JDBCUtil.close(privRepSess);
        EMSecurityContext.clearSecurityContext();
      }
    }
  } // END RCthread

  public void roleChangeCompleted(String msg)
  {
    roleChangeCompleted(msg, true);
  }

  /**
   * Refreshes the targets after the role change and, if requested,
   * sets the completion message.
   */

  public void roleChangeCompleted(String msg, boolean setMsg)
  {
    // Metric refresh and the threshold work start before the completion message is built. That
    // lets roleChangeCompletedMsg wait on the steps this thread finishes.
    RCThread rcThread = new RCThread(this);
    // Run the thread immediately when the roleChange is switchover job
    if (this instanceof SwitchoverJob)
        rcThread.run();
    else
    {
      Thread thread = new Thread(rcThread);
      thread.start();
    }
    if (setMsg)
    {
      roleChangeCompletedMsg(msg);
    }
  }

  /**
   * Sets the completion message once the role change is complete,
   * waiting for the post role change operations first.
   */

  public void roleChangeCompletedMsg(String msg)
  {
    // The move counts as successful only if msg equals the resolved SO_SUCCESS or FO_SUCCESS text.
    // Any other message is treated as an error: the templates are discarded and the bean is marked
    // done with an error.
    boolean rcError = false;
    if (!(msg.equals(StandbyUtil.getMessage("SO_SUCCESS", m_DGBundle)))
          && !(msg.equals(StandbyUtil.getMessage("FO_SUCCESS", m_DGBundle))) ) {
      rcError = true;

      if (getThresholdSwap()) {
        deleteTemplatesThread2 = threshObj.new DeleteTemplates(connSrv, true);
        deleteTemplatesThread2.start();
      }

      setCompletedWithError(msg);
      setProcessingDone();
      setInProgress(false);
    }

    // A do-while, so it sleeps at least once even when no steps are pending. It stops when the
    // count reaches zero, when the user skips the processing page, or when timeTakenForOps passes
    // 600, which is 301 polls of 2 with no earlier exit.
    do{
      sleep(2);
      timeTakenForOps = timeTakenForOps + 2;
    }while(numOfPostRCStepsToBeWaitedFor != 0 && !getSkipProcPage() && (timeTakenForOps <=600));

    if (!rcError) {
      // Errors found at this point get the post-operation-errors suffix. The still-running suffix
      // is added first when the wait ended by skip or by timeout.
      if(!(postRCOpsErrors.isEmpty())) { // SOME POST RC OPS HAVE FAILED
        if(getSkipProcPage() || (timeTakenForOps > 600)) {

          setCompletionMsg(msg + StandbyUtil.getMessage("SO_SUCCESS_POST_RC_STILL_RUNNING", m_DGBundle) +
                                       StandbyUtil.getMessage("RC_SUCCESS_POST_RC_OP_ERRORS", m_DGBundle));
        } else setCompletionMsg(msg + StandbyUtil.getMessage("RC_SUCCESS_POST_RC_OP_ERRORS", m_DGBundle));

        Iterator iter2 = postRCOpsErrors.keySet().iterator();
        while (iter2.hasNext()) {
          Object key = iter2.next();
          // The template threads record THRESHOLD_SWAP_ERROR even when the user did not choose
          // threshold swap. Such an entry is left out of info unless the swap was selected. Every
          // other entry is copied into info with the message type info.
          if(getThresholdSwap() || !key.equals(m_DGBundle.getString("THRESHOLD_SWAP_ERROR"))) {
           info.put(key, postRCOpsErrors.get(key));
           messageTypes.put(key,"info");
          }
        }//end of while
      } else { // ALL POSTOPS HAS SUCCEEDED
        if(getSkipProcPage() || (timeTakenForOps > 600))
          setCompletionMsg(msg + StandbyUtil.getMessage("SO_SUCCESS_POST_RC_STILL_RUNNING", m_DGBundle));
        else setCompletionMsg(msg);
      }

      setProcessingDone();
      setInProgress(false);

      sleep(5);
    }
  }

  /**
   * Called when a user clicks Yes in the confirmation page or when
   * the parameters are changed in calling page.
   * Only stores the page info.
   */
  public void processRequestParams (PageInfo pageInfo)
  {
    setPageInfo(pageInfo);
    return;
  }

  /**
   * Returns null when there are no warnings. A single warning is rewrapped under the key mainText,
   * and the bundle's WARNING title is always added under titleText. This replaces mWarning, so a
   * second call sees two entries and leaves them as they are.
   */
  public Hashtable getWarning()
  {
    if (!mWarning.isEmpty()) {
        if (mWarning.size() == 1) {
            Enumeration theEnum = mWarning.keys();
            String key = (String)theEnum.nextElement();

            Hashtable nwarn = new Hashtable();
            nwarn.put("mainText", (String)mWarning.get(key));
            mWarning = nwarn;
        }

        mWarning.put ("titleText", m_DGBundle.getString("WARNING"));
        return mWarning;
    }

    return null;
  }


  /**
   * True only for a configuration that reports is102 and has a non-empty afoTarget.
   */
  protected boolean checkAFOTarget()
  {

      if(configBean.getConfig().is102() && !StandbyUtil.checkEmpty(afoTarget)) {
        return true;
      }
        return false;
  }

  /**
   * Checks the SYSDBA role first, then rejects a far sync standby, then rejects a standby whose
   * error number is 16795 or 16661 with the REINSTATE_REQ message. If the automatic-failover
   * target is another database, a warning is queued and runBrokerOp is told to change the mode.
   */
  public void preChecks(EMConnection conn) throws VxxStandbyException,SQLException
  {
    StandbyUtil.checkSysdbaRole(conn, m_DGBundle, configBean.getConfig().is120());
    if (stbySite.isFarSyncStandby())
      throw new VxxStandbyException(
          m_DGBundle.getString("FAR_SYNC_NOT_SUPPORTED"));

    if (stbySite.getErrorNum().equals("16795") ||
        stbySite.getErrorNum().equals("16661"))
      throw new VxxStandbyException(
          m_DGBundle.getString("REINSTATE_REQ"));

    // checkAFOTarget makes sure afoTarget is non-empty before the equals call.
    if(checkAFOTarget() && !afoTarget.equals(stbySite.getBrokerName()))
    {
          String[] args = new String[1];
          args[0] = afoTarget;
          mWarning.put(StandbyUtil.getMessage("AUTO_FAILOVER",m_DGBundle),
                       StandbyUtil.getMessage("SWITCHOVER_AFO_DISABLE_WARNING", args, m_DGBundle));
          this.disableAFO = true;
          this.afoEnabled = true;
    }

  }

  public abstract String getIntroMsg();
  public abstract String getConfirmMsg();
  public abstract String getConfirmTitle();
  public abstract String getConfirmHeader();
  public abstract String getPage();
  public abstract String getHostLoginMsg(DBInfo dbinfo);

  /**
   * Unlike the cached stbyInfo, this looks the standby up again from the given page on every call.
   */
  public StandbyTargetInfo getStbyInfo(PageInfo pageInfo)
   throws SQLException,VxxStandbyException
  {
    return stbySite.getDBTargetInfo(pageInfo);
  }

  public DBInfo getStbyDBInfo()
  {
    return stbySite;
  }

  public boolean needStbyLogin() throws SQLException,VxxStandbyException
  {
   return ConnectionUtil.needDBLogin(m_pageInfo, configBean,
                                     standbyTarget, stbyInfo.targetType, true);
  }

  /**
   * Always false in this base class. That makes the primary branches of setupNodeLogin inactive
   * unless a subclass overrides it.
   */
  public boolean needPrmyLogin() throws SQLException,VxxStandbyException
  {
    return false;
  }

  public boolean needPrmyNodeCreds()
  {
    return false;
  }

  /**
   * True when the host credential manager holds no credentials for the standby site.
   */
  public boolean needStbyNodeCreds()
  {
    return configBean.getHostCredMgr().getCredentials(stbySite, configBean) == null;
  }

  public String setupRequiredDBLogin() throws VxxStandbyException,SQLException
  {
    return null;
  }

  public void mustConnectThruStandby() throws VxxStandbyException
  {
  }

  public String setupBounceDBLogin() throws SQLException,VxxStandbyException
  {
    return null;
  }

  /**
   * Returns null when no login is needed. When both sessions are needed, the standby takes
   * precedence, and the primary is used only when it alone is needed.
   */
  protected String setupDBLogin (boolean needstbysess, boolean needprmysess)
    throws VxxStandbyException,SQLException
  {
    if (!(needstbysess || needprmysess))
      return null;

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("DataguardController.setupDBLogin: redirecting" +
                               " to dglogin page");


    DBInfo dbinfo = prmySite;

    if (needstbysess)
      dbinfo = stbySite;

    return ConnectionUtil.setupDBLogin(m_pageInfo, configBean, dbinfo, mEvent, false);

  }

  /**
   * If both hosts need credentials and they match, one prompt is enough, so only the primary's is
   * requested. Otherwise the standby is prompted for first.
   */
  public String setupNodeLogin() throws VxxStandbyException,SQLException
  {
    boolean needpnodecreds = needPrmyNodeCreds();
    boolean needsnodecreds = needStbyNodeCreds();

    if (needpnodecreds && needsnodecreds &&
        StandbyUtil.hostMatch(prmySite.getHostName(), stbySite.getHostName()))
    {
      needsnodecreds = false;
    }

    if (!(needpnodecreds || needsnodecreds))
      return null;

    DBInfo dbinfo = prmySite;

    if (needsnodecreds)
      dbinfo = stbySite;

    String returnPage=
                  ConnectionUtil.setupNodeLogin(m_pageInfo, null, configBean,
                                              dbinfo, mEvent, getHostLoginMsg(dbinfo));
    // The credentials bean is always initialised under the name prmyDBHostCreds, whichever site
    // was chosen.
    configBean.getConnBean().initDBHostCredsBean(
                              dbinfo.getDBTargetInfo().targetName,
                              dbinfo.getDBTargetInfo().targetType,
                              "prmyDBHostCreds");
    return returnPage;

  }


  /**
   * initDoMove runs first, so a fresh configImpl exists before the reconnection.
   */
  public void reConnectThruApplyInst() throws VxxStandbyException,SQLException
  {
    initDoMove();
    reConnectThruApplyInst(prmySite, stbySite);
  }



  /**
   * Returns at once when neither site is clustered (isRAC). The standby's master instance is
   * always checked. The primary's is checked only for a switchover, the case where the old primary
   * keeps running.
   */
  public void checkMasterEMDInstance()
    throws VxxStandbyException,SQLException
  {
    if (!stbySite.isRAC() && !prmySite.isRAC())
      return;

    checkStandbyMasterEMDInstance(stbySite);

    if (! isFailover()) //means switchover to be done, so master EMD inst must be there on primary site.
               checkPrimaryMasterEMDInstance(prmySite);
  }

  /**
   * Takes the locale from the request when there is one, otherwise from the configuration bean.
   * prmyEMName and stbyEMName are inherited fields.
   */
  protected void initJobTables(ResourceBundle rb, HttpServletRequest request)
  {
    Locale locale = null;
    if(request != null)
      locale = NLSUtil.getClientLocale(request);
    else
      locale = configBean.getLocale();

    OracleConnection repConn = getNormalRepConn();
    // The two calls are mirror images: each table is built for one site, with the other site
    // passed as the counterpart.
    prmyJobsTable = StandbyUtil.getJobTable(rb, request, prmyEMName, prmySite.getTargetType(), stbyEMName, stbySite.getTargetType(), repConn, locale);
    stbyJobsTable = StandbyUtil.getJobTable(rb, request, stbyEMName, stbySite.getTargetType(), prmyEMName, prmySite.getTargetType(), repConn, locale);
    // Runs before the row-count test, so showJobsTransfer is judged on the tables after common
    // jobs are removed.
    StandbyUtil.findAndRemoveCommonJobs(prmyJobsTable,stbyJobsTable);

    if (prmyJobsTable.getRowCount() == 0 && stbyJobsTable.getRowCount() == 0)
    {
      this.showJobsTransfer = false;
    }
  }

  /**
   * Syncs row selection from the request for both job tables. It reads the parameters
   * tableName:length and tableName:selected:i for each visible row i. A null or empty length, or a
   * null table, skips that table.
   */
  protected void updateJobTables(HttpServletRequest request)
  {

    SwitchoverJobsDataSource[] jobTables = new SwitchoverJobsDataSource[2];
    jobTables[0] = prmyJobsTable;
    jobTables[1] = stbyJobsTable;

    String[] tableNames = new String[2];
    tableNames[0] = "prmyJobsTable";
    tableNames[1] = "stbyJobsTable";

    // Apply this for all Selection tables

    for(int p=0; p< jobTables.length; p++)
    {
      String rows = request.getParameter(tableNames[p] + ":length");

      // If none displayed, no rows will have the selected table added into the parmeter list
      // Also check if no jobs displayed in table with no rows displayed
      if(rows != null && rows.equals("") == false && jobTables[p] != null)
      {
        // Need to set selected tableInfo for each row here

        for(int i= 0; i<Integer.parseInt(rows); i++)
        {
          // If row index is selected, assign to that row

          String rowIndexStr = request.getParameter(tableNames[p] + ":selected:" + i);
          // For example, if the first visible row is 20, the length is 3 and only selected:1 is
          // present with value "1", then index 21 is selected and indexes 20 and 22 are
          // unselected. A non-numeric value throws NumberFormatException.
          if(rowIndexStr != null)
          {
            int rowIndex = Integer.parseInt(rowIndexStr);
            // Set the selected row in the pagingTable
            jobTables[p].setSelectedIndex(jobTables[p].getIndexOfFirstVisibleRow() + rowIndex );
          }
          else
          {
            // No Row is Selected
            jobTables[p].unsetSelectedIndex(jobTables[p].getIndexOfFirstVisibleRow()+ i);
          }

        }

      }// End if valid table fields displayed

    }

  }


  public SwitchoverJobsDataSource getPrmyJobsTable()
  {
    return prmyJobsTable;
  }

  public SwitchoverJobsDataSource getStbyJobsTable()
  {
      return stbyJobsTable;
  }


  public boolean getThresholdSwap()
  {
    return thresholdSwap;
  }

  public void setThresholdSwap(boolean bThresholdSwap)
  {
    thresholdSwap = bThresholdSwap;
  }

  protected String tdePassword = "";
  public void setTdePassword(String tdePassword) {
      this.tdePassword = tdePassword;
  }
  
  /**
   * A stored value that begins with four asterisks is replaced by an empty string and stays empty.
   * A null value is returned as null.
   */
  public String getTdePassword() {
      if (this.tdePassword != null && this.tdePassword.startsWith("****"))
          this.tdePassword = "";
      
      return this.tdePassword;
  }
  
  public void setPrmyDBCredRef(EMCredentialReference prmyDBCredRef) {
      this.prmyDBCredRef = prmyDBCredRef;
  }
  
  public EMCredentialReference getPrmyDBCredRef() {
      return this.prmyDBCredRef;
  }

  public void setSbyDBCredRef(EMCredentialReference sbyDBCredRef) {
      this.sbyDBCredRef = sbyDBCredRef;
  }

  public EMCredentialReference getSbyDBCredRef() {
      return this.sbyDBCredRef;
  }

  public boolean getJobsTransfer()
  {
    return jobsTransfer;
  }

  public void setJobsTransfer(boolean bJobsTransfer)
  {
    jobsTransfer = bJobsTransfer;
  }

  public boolean getIsJobsTablesDisabled()
  {
    return isJobsTablesDisabled;
  }

  public boolean getIsJobsTablesEnabled()
  {
    return !isJobsTablesDisabled;
  }

  public boolean getShowJobsTransfer()
  {
    return showJobsTransfer;
  }

  public void setIsJobsTablesDisabled(boolean bIsJobsTablesDisabled)
  {
    isJobsTablesDisabled = bIsJobsTablesDisabled;
  }

  public void setShowTemplateSwap(boolean showTemplateSwap) {
      this.showTemplateSwap = showTemplateSwap;
  }
  
  public boolean getShowTemplateSwap() {
     return this.showTemplateSwap;
  }

  /**
   * Returns, based on administration groups,the headers for pages
   * Job and Threshold Transfer
   */
  public String getJobAndThresholdSwapHeader(){
    // Returns one of three keys for the shown sections. When neither section is shown, an empty
    // key is passed to getMessage.
    String message = "";
    if (getShowTemplateSwap())
    {
     if (getShowJobsTransfer())
        message = "MNTR_JOBS_SWAP_SECTION_HEADER";
      else
        message = "MNTR_SWAP_SECTION_HEADER";
    }
    else
    {
      if (getShowJobsTransfer())
        message = "TRANSFER_JOBS";
      else
        message = "";
    }
    return StandbyUtil.getMessage(message, m_DGBundle);
  }


  /**
   * Returns, based on administration groups,the intro text for pages
   * Job and Threshold Transfer
   */
  public String getJobAndThresholdSwapIntroMsg(){
    String message = "";

    if (getShowTemplateSwap())
    {
      if (getShowJobsTransfer())
        message =  "MNTR_JOBS_SWAP_INTRO_MSG";
      else
        message =  "MNTR_SWAP_INTRO_MSG";
    }
    else
    {
      if (getShowJobsTransfer())
        message =  "JOB_SWAP_INTRO_MSG";
      else
        message = "";
    }
    return StandbyUtil.getMessage(message, m_DGBundle);
  }


  /**
   * Turns on the skip button with the value SkipProcPage. roleChangeCompletedMsg stops waiting on
   * post steps once getSkipProcPage reports true.
   */
  protected void prepareDataForSkippableSection() {
      setShowSkipButton(true);
      setSkipButtonText(m_DGBundle.getString("DATAGUARD_OVERVIEW"));
      setSkippableButtonValue("SkipProcPage");

      //Set the skippable title and message to be displayed in the
      //Msg Section
      setSkippableSectionMessage();
      setShowSkippableSectionMessage(true);
  }


  /**
   * Looks up host credentials by the primary's host name and saves the first element of the
   * result. Any failure, including a missing prmyInfo, is only logged.
   */
  protected void saveCredentials()
    {
      try {
            Object[] ecr = this.hostCredMgr.getCredentials(prmyInfo.hostName);
            if ( ecr != null )
            {
                ConnectionUtil.saveCredentials((EMCredsSegmentBean)ecr[0]);
            }
        } catch (Exception e) {
            StandbyUtil.logger.error("RoleChangeBean: Failed to save credentials");
        }
    }


  /**
   * With threshold swap chosen, waits for both template threads through the countdown described at
   * TEMPLATE_CREATION_TIMEOUT. The loop also ends if threshObj is null. With the swap off,
   * templates already started are deleted on a thread that does not call nextStep.
   */
  protected void processPreRoleChangeOperations()
  {
    if (getThresholdSwap())
    {
      if (StandbyUtil.logger.isDebugEnabled() && threshObj != null)
        StandbyUtil.logger.debug("*************** Going to wait thread: threshObj.isPrmyMntrTemplCreationDone is"
                                                  + threshObj.isPrmyMntrTemplCreationDone +
                                 " threshObj.isStbyMntrTemplCreationDone is "
                                                  +threshObj.isStbyMntrTemplCreationDone +
                                 "******************");

     int timeToWait = TEMPLATE_CREATION_TIMEOUT;
     while((threshObj == null || (! threshObj.isPrmyMntrTemplCreationDone
          || ! threshObj.isStbyMntrTemplCreationDone)) && timeToWait > 0 ) {
         sleep(timeToWait--);
         if (StandbyUtil.logger.isDebugEnabled() && threshObj != null)
           StandbyUtil.logger.debug("*************** Going to wait thread: threshObj.isPrmyMntrTemplCreationDone is"
                                                   +threshObj.isPrmyMntrTemplCreationDone +
                                    " threshObj.isStbyMntrTemplCreationDone is "
                                                   +threshObj.isStbyMntrTemplCreationDone +
                                    "timetoWait is "+timeToWait+ "******************" );
     }

    } else {
      if (threshObj != null)
      {
        deleteTemplatesThread2 = threshObj.new DeleteTemplates(connSrv, false);
        deleteTemplatesThread2.start();
      }
    }
  }

  /**
   * Increments the step count for each chosen operation before any worker starts. That keeps the
   * count from reaching zero early while roleChangeCompletedMsg waits. Only the job swap starts
   * here; the threshold step is finished by RCThread.
   */
  protected void processPostRoleChangeOperations()
  {
    if ((getJobsTransfer() || getThresholdSwap()) )
    {
      prepareDataForSkippableSection();
      if (getJobsTransfer())
      {
        writeJobOutput("RC_STEP_JOB_TRANSFER");
        incPostRCSteps();
      }
      if (getThresholdSwap())
      {
        writeJobOutput("RC_STEP_THRESHOLD_SWAP");
        incPostRCSteps();
      }


      if (getJobsTransfer())
      {
        if (swapJobObj == null)
          swapJobObj = new SwapJob(connSrv, emSecCtx);

        // A SwitchoverJob runs the job swap inline. Otherwise the swap runs on a new thread.
        if (this instanceof SwitchoverJob)
          swapJobObj.run();
        else {
          Thread soJobSwapThread = new Thread(swapJobObj);
          soJobSwapThread.start();
        }
      }
    }

    // checkCAJobExists stores caJobInfo, which MoveCAJob reads, so moveCAJob runs only after a
    // successful lookup.
    boolean CAJobExists = checkCAJobExists();
    if (CAJobExists) {
      moveCAJob();
    }

    saveCredentials();
  }

  /**
   * Sets the title/message on the Msg Section for the
   * skippable procssing page
   */
  protected abstract void setSkippableSectionMessage();

  /**
   * Locks the bean itself, the same monitor used by incPostRCSteps and decPostRCSteps.
   */
  public void _cleanup() {
    synchronized(this) {
      super.cleanup();
    }
  }

  /**
   * Returns, the list of targets part of a job
   * @param jobName
   * @param jobOwner
   * @return list of Target objects
   */
  protected List getJobTargetsList(String jobName, String jobOwner) {
    // Reads the name and type of each target attached to the named job of the given owner. On any
    // exception it logs and returns the rows read so far, which may be none; finally still closes
    // the statement.
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    List targetList = new ArrayList();

    final String query = "SELECT TARGET.TARGET_NAME, TARGET.TARGET_TYPE " +
                         "FROM MGMT$JOB_TARGETS JT,  MGMT_TARGETS TARGET, MGMT$JOBS JOB " +
                         "WHERE  JT.JOB_ID = JOB.JOB_ID AND JT.TARGET_GUID = TARGET.TARGET_GUID " +
                         "AND JOB.JOB_NAME = ? AND JOB.JOB_OWNER = ?";
    try {
      stmt = (OraclePreparedStatement)getPrivRepConn().prepareStatement(query);
      stmt.setString(1, jobName);
      stmt.setString(2, jobOwner);

      rs = stmt.executeQuery();
      while(rs.next()) {
        targetList.add(new Target(rs.getString(1), rs.getString(2))); // get row
      }
    } catch(SQLException e) {
      StandbyUtil.logger.error("SQLException", e);
      return targetList;
    }
    catch(Exception e) {
      StandbyUtil.logger.error("error in RoleChangeBean:getJobTargetsList()", e);
      return targetList;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return targetList;
  }

  protected boolean getJobTablesDisplay()
  {
    return jobTablesDisplay;
  }

  protected void setJobTablesDisplay(boolean flag)
  {
    jobTablesDisplay = flag;
  }

   /**
    * Runs the move inline for a SwitchoverJob and on a new thread otherwise. Its errors are only
    * logged and are not counted as a post step.
    */
   public void moveCAJob() {
    MoveCAJob moveCAJob = new MoveCAJob(connSrv);

    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("RoleChangeBean::execute(): moving CA Job");

    if (this instanceof SwitchoverJob)
      moveCAJob.run();
    else {
      Thread moveCAJobThread = new Thread(moveCAJob);
      moveCAJobThread.start();
    }

  }

  // checkCAJobExists() sets this, moveCAJob() uses this.
  protected Object[] caJobInfo = null;

  /**
   * Falls back to the primary site's own target info when prmyInfo is still null. The lookup
   * result is kept in caJobInfo.
   */
  protected boolean checkCAJobExists() {
    if (prmyInfo == null)
    {
      prmyInfo = prmySite.getDBTargetInfo();
    }
    caJobInfo = getCAJobInfo(prmyInfo.getTargetName(),
                             prmyInfo.getTargetType());

    return (caJobInfo != null);
  }

  /**
   * Looks for the observer corrective-action job set on the given target's metric settings. Only
   * the first row is read, and the array of name, id and collection name is returned only when all
   * three are non-null. Otherwise, or on any exception, the result is null.
   */
  private Object[] getCAJobInfo(String targetName, String targetType) {
   if (StandbyUtil.logger.isInfoEnabled())
     StandbyUtil.logger.info("RoleChangeBean::getCAJobInfo():targetName:" + targetName);

   OraclePreparedStatement pstmt = null;
   OracleResultSet rset = null;
   String id = null;
   String name = null;
   String metricName = null;
   Object[] jobResult = null;

   String caJobSQL =
                   "select critical_action_job_name, crit_action_job_id, collection_name from " +
                   "mgmt$target_metric_settings" +
                   " where collection_name like 'observer%' and critical_action_job_name" +
                   " like 'DGCHECKOBSERVER%' and critical_action_type ='Corrective-Action'" +
                   " and target_name = ?  and target_type = ? ";

   try {
       pstmt = (OraclePreparedStatement)getPrivRepConn().prepareStatement(caJobSQL);
       pstmt.setString(1, targetName);
       pstmt.setString(2, targetType);


       rset = (OracleResultSet)pstmt.executeQuery();

       if (rset.next()) {
         name = rset.getString(1);
         id = rset.getString(2);
         metricName = rset.getString(3);
       }

       if (name != null && id != null && metricName != null) {
         jobResult = new Object[3];
         jobResult[0] = name;
         jobResult[1] = id;
         jobResult[2] = metricName;
       }
   }
   catch (Exception e) {
     StandbyUtil.logger.error(
       "RoleChangeBean.getCAJobInfo: exception: " + e.getMessage());
   } finally {
   JDBCUtil.close(pstmt, rset);
   }

   // return null if no CA job
   return jobResult;
  }


  //////////////////////////////////////////////////////////////////////
  // Threads
  //////////////////////////////////////////////////////////////////////

  // Thread to move CA jobs to the new primary.
  protected class MoveCAJob implements Runnable {

    private ConnectionService connSrv = null;
    private OracleConnection privRepSess = null;

    public MoveCAJob(ConnectionService connSrv) {
       this.connSrv = connSrv;
    }

    /**
     * Opens its own private connection; any failure is logged and dropped.
     */
    public void run() {
      try
      {
        privRepSess = (OracleConnection)connSrv.getPrivateConnection();

        editCAJob();
      } catch (Exception e)
      {
      StandbyUtil.logger.error("RoleChangeBean.MoveCAJob: error: " + e.getMessage());
        return;
      }finally {
        JDBCUtil.close(privRepSess);
      }
    }

    /**
     * Moves the association named in caJobInfo from the old primary's target to the standby's,
     * using caJobInfo[0] as the job name and caJobInfo[2] as the collection. An SQLException is
     * logged here and not rethrown.
     */
    private void editCAJob() throws Exception {
      try  {
       JobUtil.changeTargetMetricCAAssoc((String)caJobInfo[0], privRepSess,
                                          prmyInfo.getTargetName(), prmyInfo.getTargetType(),
                                          stbyInfo.getTargetName(), stbyInfo.getTargetType(),
                                          (String)caJobInfo[2],
                                          "ob_status", (String)caJobInfo[2], " ",0, 25);
      }catch (java.sql.SQLException e)
      {
       StandbyUtil.logger.error("RoleChangeBean::editCAJob():SQLException:" + e);
      }
    }
   }

  // Thread to publish event
  protected class PublishEventThread implements Runnable{
    private HAEventAttributeConstants.Operation op = null;
    private HAEventAttributeConstants.OperationStatus status = null;
    private HAEventAttributeConstants.DestinationTargetType destType = null;
    private String message = null;
    private String nlsid = null;
    private String resBundle = null;
    private boolean err = false;
    private StandbyTargetInfo prmyInfo = null;
    private StandbyTargetInfo stInfo = null;
    private ConnectionService connSrv = null;
    private OracleConnection privRepSess = null;

    /**
     * Stores all arguments for a later run. No connection is opened until run is called.
     */
    PublishEventThread(HAEventAttributeConstants.OperationStatus status, boolean error,
                       HAEventAttributeConstants.Operation op,
                       HAEventAttributeConstants.DestinationTargetType destType,
                       String message, String nlsid, String resBundle,
                       StandbyTargetInfo prmyInfo, StandbyTargetInfo stInfo,
                       ConnectionService connSrv) {
      this.status = status;
      this.err = error;
      this.op = op;
      this.destType = destType;
      this.message = message;
      this.nlsid = nlsid;
      this.resBundle = resBundle;
      this.prmyInfo = prmyInfo;
      this.stInfo = stInfo;
      this.connSrv = connSrv;
    }

    public void run() {

      try
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("RoleChangeBean.PublishEventThread: Starting Publishing Event");
          if (connSrv != null)
            privRepSess = (OracleConnection) connSrv.getPrivateConnection();

        // The event's message parameters are, in order, the primary's target name and then the
        // other target's name.
        List<String> msgParams=new ArrayList<String>(2);
        msgParams.add(this.prmyInfo.targetName);
        msgParams.add(this.stInfo.targetName);
        publishEvent(this.status, this.err, this.op, this.destType, this.message, this.nlsid,
                    this.resBundle, this.prmyInfo, this.stInfo, msgParams, this.privRepSess);
      }catch (Exception e)
      {
        StandbyUtil.logger.error("RoleChangeBean.PublishEventThread: error: " + e.getMessage());
        return;
      }finally {
        JDBCUtil.close(privRepSess);
      }
    }
  }

  // Thread to propagate thresholds
  protected class PropagateThresholds implements Runnable {

    /**
     * Copies each site's thresholds into a temporary monitoring standard and later applies the
     * copies crosswise. The constructor starts the creation threads, run applies the standards,
     * and the public Done and Success flags tell other code how creation went.
     */
    private MonitoringStandards mntrStds        = null;

    // Standard names
    private String prmyMonStdName;
    private String stbyMonStdName;
    private String prmyRACMonStdName;
    private String stbyRACMonStdName = null;

    private static final String PRIMARY = "PRIMARY";
    private static final String STANDBY = "STANDBY";

    /**
     * When both targets share a type, CreateTemplate and performMonitoringStandardsTasks also
     * handle cluster-level standards.
     */
    private boolean isSameTargetTypes = false;

    /**
     * Written by the creation threads and polled by RCThread and processPreRoleChangeOperations.
     */
    public boolean isPrmyMntrTemplCreationSuccess = false;
    public boolean isPrmyMntrTemplCreationDone = false;
    public boolean isStbyMntrTemplCreationSuccess = false;
    public boolean isStbyMntrTemplCreationDone = false;

    private OracleConnection privRepSess = null;
    private int createThreads = 0;
    private boolean sojInstance = false;
    private CreateTemplate prmyTemplThread = null;
    private CreateTemplate stbyTemplThread = null;

    private ConnectionService connSrv = null;

    /**
     * The private connection opened here is used only to fill missing target infos. It is closed
     * in finally once both threads are started, and each thread opens its own connection.
     */
    PropagateThresholds(MonitoringStandards mntrstds, ConnectionService connSrv)
      throws SQLException,VxxStandbyException
    {


      mntrStds = mntrstds;
      this.connSrv = connSrv;
        try {
            privRepSess = (OracleConnection)connSrv.getPrivateConnection();

            if (prmyInfo == null)
                prmyInfo = prmySite.getDBTargetInfo(privRepSess);

            if (stbyInfo == null)
                stbyInfo = stbySite.getDBTargetInfo(privRepSess);

            //settting up the proper standby database info
            setStbyDBLevelTargetInfo(stbyInfo);

            // Compare target types only when the standby info is available
            if (getStbyDBLevelTargetInfo() != null) {
                // Left false when the standby info is missing. In that case the cluster-level
                // standards are skipped.
                this.isSameTargetTypes = prmyInfo.targetType.equals(getStbyDBLevelTargetInfo().targetType);
            }

            //create threads.
            prmyTemplThread = new CreateTemplate(connSrv,PRIMARY);
            prmyTemplThread.start();
            stbyTemplThread = new CreateTemplate(connSrv,STANDBY);
            stbyTemplThread.start();
        }finally {
            JDBCUtil.close(privRepSess);
        }
    }


    /**
     * One thread per site, chosen by forTarget. It fixes dbInfo to the primary or standby site
     * when it is built.
     */
    private class CreateTemplate extends Thread {

      private ConnectionService connSrv = null;
      private OracleConnection privRepSess = null;
      String forTarget = null;
      DBInfo dbInfo = null;

      public CreateTemplate(ConnectionService connSrv, String strForTarget) {
        this.connSrv = connSrv;
        forTarget = strForTarget;
        dbInfo = (forTarget.equals(PRIMARY)) ? prmySite : stbySite;
        createThreads++;
      }

      /**
       * For a clustered site whose target type matches the other's, a cluster-level standard is
       * created first. A database-level standard is always created after it.
       */
      private void createTemplates(OracleConnection privRepSess, String forTarget)
      throws SQLException, VxxStandbyException
      {
        if (isSameTargetTypes && dbInfo.isRAC()) {
          if(forTarget.equals(PRIMARY)) {
            prmyRACMonStdName = mntrStds.createMonitoringStandard(privRepSess, prmyInfo.targetName, prmyInfo.targetType);

            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Monitoring Standard for Primary RAC created: " + prmyRACMonStdName);

          } else {
              StandbyTargetInfo stInfo = getStbyDBLevelTargetInfo();
              stbyRACMonStdName = mntrStds.createMonitoringStandard(privRepSess, stInfo.targetName, stInfo.targetType);
              if (StandbyUtil.logger.isInfoEnabled())
                  StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Monitoring Standard for Standby RAC created: " + stbyRACMonStdName);

          }
        } // both primary & standby are RAC


        if (forTarget.equals(PRIMARY))
        {
          prmyMonStdName = createMonitoringStandard(privRepSess, PRIMARY);
          if (StandbyUtil.logger.isInfoEnabled())
              StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Monitoring Standard for Primary DB created: " + prmyMonStdName);
        } else
        {
          stbyMonStdName = createMonitoringStandard(privRepSess, STANDBY);
          if (StandbyUtil.logger.isInfoEnabled())
               StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Monitoring Standard for Standby DB created: " + stbyMonStdName);
        }
      }

      /**
       * A non-clustered site copies its own target. A clustered site copies the target of its
       * master instance instead, and a missing instance or target info throws VxxStandbyException.
       */
      private String createMonitoringStandard(OracleConnection privRepSess, String forTarget) throws SQLException, VxxStandbyException {

       DBInfo dbInfo = (forTarget.equals(PRIMARY)) ? prmySite : stbySite;
       StandbyTargetInfo stTargetInfo = (forTarget.equals(PRIMARY)) ? prmyInfo : getStbyDBLevelTargetInfo();
       String monStdName = null;
       if (! dbInfo.isRAC())
         monStdName = mntrStds.createMonitoringStandard(privRepSess, stTargetInfo.targetName,
                                                                       stTargetInfo.targetType);
       else
       {
         InstanceInfo masterInstanceInfo = RACServices.getMasterEMDInstanceInfo((EMConnection)privRepSess, dbInfo);
         if (masterInstanceInfo== null)
         {
           StandbyUtil.logger.error("RoleChangeBean.createMonitoringStandard(): null master instance info");
           throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", m_DGBundle));
         }
         StandbyTargetInfo stbyTargetInfo = StandbyTargetService.getDBTargetInfo(privRepSess,
                                                masterInstanceInfo);
         if (stbyTargetInfo== null)
         {
           StandbyUtil.logger.error("RoleChangeBean.createMonitoringStandard(): null standby target info");
           throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", m_DGBundle));
         }
         monStdName = mntrStds.createMonitoringStandard(privRepSess, stbyTargetInfo.targetName,
                                                                       stbyTargetInfo.targetType);
       }

       return monStdName;
      }

      /**
       * Success is set only after createTemplates returns. Done is set in finally whatever the
       * outcome, and an error is also recorded under THRESHOLD_SWAP_ERROR.
       */
      public void run() {
        try {

          if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds.CreateTemplate Starting for " + forTarget);

          if (connSrv != null) {
              privRepSess = (OracleConnection)connSrv.getPrivateConnection();
          }

          createTemplates(privRepSess, forTarget);
          if (forTarget.equals(PRIMARY)) {
               isPrmyMntrTemplCreationSuccess = true;
          } else {
               isStbyMntrTemplCreationSuccess = true;
          }

        } catch (Exception ex) {
            StandbyUtil.logger.error("RoleChangeBean.PropagateThresholds.CreateTemplate for " + forTarget +
                                                  " : error: " + ex.getMessage());
            postRCOpsErrors.put(m_DGBundle.getString("THRESHOLD_SWAP_ERROR"), (ex != null) ? ex.getMessage() : m_DGBundle.getString("INTERNAL_ERROR_DETAILS"));
            return;
        } finally {
            if (forTarget.equals(PRIMARY)) {
                isPrmyMntrTemplCreationDone = true;
            } else {
                isStbyMntrTemplCreationDone = true;
            }

            JDBCUtil.close(privRepSess);
        }
      }  //run function
    } // class CreateTemplate

    /**
     * Any failure is only logged, so one failed deletion does not stop the others in
     * deleteAllTemplates.
     */
    private void deleteMntrTemplate(String mntrTemplateName, String targetType, OracleConnection repConn)
    {
      try {
        int result = mntrStds.deleteMonitoringStandard(repConn, targetType, mntrTemplateName);
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Delete of Monitoring Standard: " +
                                                    mntrTemplateName + " completed with result: " +
                                                    result);
      } catch (Exception e) {
          StandbyUtil.logger.error("RoleChangeBean.PropagateThresholds: Delete of Monitoring Standard: " +
                                                    mntrTemplateName + " failed");
      }
    }

    /**
     * Deletes each standard that was created and nulls its name, so a second call does nothing.
     * Database standards use the oracle_database type and cluster standards use the rac_database
     * type.
     */
    public void deleteAllTemplates(OracleConnection privRepSess)
    {
        if (prmyMonStdName != null) {
            deleteMntrTemplate(prmyMonStdName, "oracle_database", privRepSess);
            prmyMonStdName = null;
        }

        if (stbyMonStdName != null)
        {
            deleteMntrTemplate(stbyMonStdName, "oracle_database", privRepSess);
            stbyMonStdName = null;
        }

        if (prmyRACMonStdName != null) {
            deleteMntrTemplate(prmyRACMonStdName, "rac_database", privRepSess);
            prmyRACMonStdName = null;
        }

        if (stbyRACMonStdName != null) {
            deleteMntrTemplate(stbyRACMonStdName, "rac_database", privRepSess);
            stbyRACMonStdName = null;
        }
    }

    /**
     * Discards every created standard on its own thread. It calls nextStep only when built with
     * the flag set. An SQLException from opening the connection is swallowed.
     */
    private class DeleteTemplates extends Thread {

      private boolean executeNextStep = false;
      private OracleConnection privRepSess = null;
      private ConnectionService connSrv  = null;

      public DeleteTemplates(ConnectionService connSrv, boolean isExecuteNextStep) {
        executeNextStep = isExecuteNextStep;
        this.connSrv = connSrv;
      }

      public void run() {

        try
        {
          if (connSrv != null)
              privRepSess = (OracleConnection)connSrv.getPrivateConnection();

          deleteAllTemplates(privRepSess);
          if (executeNextStep)
            nextStep();
        }catch (SQLException e)
        {
        }finally {
          JDBCUtil.close(privRepSess);
        }
      }
    }

    /**
     * Applies one site's copy to the other site and then deletes the copy. The PRIMARY argument
     * applies the old primary's thresholds to the standby, and STANDBY applies the standby's
     * thresholds to the old primary, so the two swap.
     */
    private void performMonitoringStandardsTasks(OracleConnection privRepSess, String onTarget) throws SQLException {

           // Define destination targets
           DBInfo dbInfo = null;
           StandbyTargetInfo destStbyTargetInfo=null;
           StandbyTargetInfo sourceStbyTargetInfo=null;
           String strMonitoringStandardName = null;
           if (onTarget.equals(PRIMARY)) {
             dbInfo = stbySite;
             destStbyTargetInfo = getStbyDBLevelTargetInfo();
             sourceStbyTargetInfo = prmyInfo;
             strMonitoringStandardName = prmyMonStdName;
           } else {
             dbInfo = prmySite;
             destStbyTargetInfo = prmyInfo;
             sourceStbyTargetInfo = getStbyDBLevelTargetInfo();
             strMonitoringStandardName = stbyMonStdName;
           }

           // define dest targets
           String[][] destTargets = new String[1][2];
           destTargets[0][0] = destStbyTargetInfo.targetName;
           destTargets[0][1] = destStbyTargetInfo.targetType;

           // Apply RAC monitoring standard
           // Both rac then only do applying of monitoring standard, otherwise return
           if (isSameTargetTypes && prmySite.isRAC()) {
             // The cluster standard is applied and deleted only if one was created for this side.
             String racMonStdName = (onTarget.equals(PRIMARY)) ? prmyRACMonStdName : stbyRACMonStdName;
             if (racMonStdName != null) {

               // Apply RAC monitoring standard
               if (StandbyUtil.logger.isInfoEnabled())
                 StandbyUtil.logger.info("RoleChangeBean.PropageThresholds: StandbyTargerService.RAC: Applying "+
                                         racMonStdName +"on " +
                                         destTargets[0][0] + ":" + destTargets[0][1]);

               int result = mntrStds.applyMonitoringStandard(
                              privRepSess, "rac_database",
                              racMonStdName, destTargets);

               if (StandbyUtil.logger.isInfoEnabled())
                 StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Apply RAC Monitoring Standard: " +
                                                         racMonStdName + " completed with result: " +
                                                         result);

               // Delete RAC monitoring standard
               result = mntrStds.deleteMonitoringStandard(privRepSess, "rac_database", racMonStdName);
               if (StandbyUtil.logger.isInfoEnabled())
                   StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Delete RAC Monitoring Standard: " +
                                                             racMonStdName + " completed with result: " +
                                                             result);

             }
           }

           // Apply DATABASE monitoring standard
           if (StandbyUtil.logger.isInfoEnabled())
             StandbyUtil.logger.info("RoleChangeBean.PropageThresholds: StandbyTargetService.DATABASE: Applying "+
                                      strMonitoringStandardName +"on " +
                                      destTargets[0][0] + ":" + destTargets[0][1]);

           // Both apply and delete return an integer result, which is only logged.
           int result = mntrStds.applyMonitoringStandard(
                          privRepSess, "oracle_database",
                          strMonitoringStandardName, destTargets);

           if (StandbyUtil.logger.isInfoEnabled())
             StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Apply of Monitoring Standard: " +
                                                     strMonitoringStandardName + " completed with result: " +
                                                     result);

           // Delete DATABASE monitoring standard
           result = mntrStds.deleteMonitoringStandard(privRepSess, "oracle_database", strMonitoringStandardName);

           if (StandbyUtil.logger.isInfoEnabled())
             StandbyUtil.logger.info("RoleChangeBean.PropagateThresholds: Delete of Monitoring Standard: " +
                                                     strMonitoringStandardName + " completed with result: " +
                                                     result);
    }

    /**
     * Each direction runs only if its database standard was created. On error it records
     * THRESHOLD_SWAP_ERROR, and finally always calls nextStep and decrements the step count.
     */
    public void run() {
      try {

        if (connSrv != null)
            privRepSess = (OracleConnection)connSrv.getPrivateConnection();

        if (prmyMonStdName != null)
          performMonitoringStandardsTasks(privRepSess, PRIMARY);

        if (stbyMonStdName != null)
          performMonitoringStandardsTasks(privRepSess, STANDBY);

      } catch (Exception ex) {
        StandbyUtil.logger.error("RoleChangeBean.PropagateThresholds: error: " +
            ex.getMessage());

        postRCOpsErrors.put(m_DGBundle.getString("THRESHOLD_SWAP_ERROR"), (ex != null) ? ex.getMessage() : m_DGBundle.getString("INTERNAL_ERROR_DETAILS"));
        return;
      }
      finally {

        nextStep();
        decPostRCSteps();
        JDBCUtil.close(privRepSess);
      }
    }
  }


  // Thread to swap jobs between the primary and the standby.
  protected class SwapJob implements Runnable {

    /**
     * Transfers the jobs chosen in the two job tables between the old primary and the standby. It
     * is a counted post step.
     */
    private ConnectionService connSrv = null;
    private OracleConnection privRepSess = null;
    private EMSecurityContext lEMSecCtx = null;

    /**
     * Sets the context on the thread that builds the object. run sets it again on the thread that
     * executes it and clears it in finally.
     */
    public SwapJob(ConnectionService connSrv, EMSecurityContext ctx) {
       this.connSrv = connSrv;
       lEMSecCtx = ctx;
       EMSecurityContext.setSecurityContext(lEMSecCtx);
    }

    public void run() {
      try
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("RoleChangeBean.SwapJob: Starting SwapJob");

        if (connSrv != null)
            privRepSess = (OracleConnection)connSrv.getPrivateConnection();

        EMSecurityContext.setSecurityContext(lEMSecCtx);

        Target standbyTarget = new Target(stbySite.getDBTargetInfo().targetName,
                                          stbySite.getDBTargetInfo().targetType);
        Target primaryTarget = new Target(prmySite.getDBTargetInfo().targetName,
                                          prmySite.getDBTargetInfo().targetType);

        // Targets are rebuilt from each site's own target info rather than from the cached
        // prmyInfo and stbyInfo.
        StandbyUtil.doJobSwap(primaryTarget, standbyTarget,
                              prmyJobsTable, stbyJobsTable, privRepSess);

        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("RoleChangeBean.SwapJob: Completed SwapJobs");

      } catch (Exception e)
      {
        StandbyUtil.logger.error("RoleChangeBean.SwapJob: error: " + e.getMessage());
        postRCOpsErrors.put(m_DGBundle.getString("JOB_SWAP_ERROR"), (e != null) ? e.getMessage() : m_DGBundle.getString("INTERNAL_ERROR_DETAILS"));
        return;
      } finally {
        // Runs on every path, so the waiting code in roleChangeCompletedMsg sees this step end
        // even after a failure.
        nextStep();
        decPostRCSteps();
        JDBCUtil.close(privRepSess);
        EMSecurityContext.clearSecurityContext();
      }
    }
   }

  /**
   * Both counter updates lock the bean, so decrements from worker threads and increments from
   * processPostRoleChangeOperations cannot lose each other's changes.
   */
  private void decPostRCSteps() {
      synchronized(this) {
        numOfPostRCStepsToBeWaitedFor--;
      }
    }

    private void incPostRCSteps() {
      synchronized(this) {
        numOfPostRCStepsToBeWaitedFor++;
      }
    }
}
