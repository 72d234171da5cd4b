/*
 * Runs a Data Guard failover to the standby database passed as the step's first argument, as one
 * step of a job procedure. executeComputeStep resolves credentials, builds a ConfigBean through
 * the inherited getConfigBean, and checks that the configuration's primary matches the
 * PRIMARY_DB_NAME variable. populateRecommendations then reads the job flags into fields that
 * handleFailover uses to configure and start a FailoverBean. executeComputeStep then polls that
 * bean, logging progress until processing ends or reports an error. The EM connection and the
 * role-change bean are released in a finally block whatever the outcome.
 */
package oracle.sysman.db.dg;

import java.sql.Connection;

import javax.servlet.ServletContext;

import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.EMLogger;

public class FailoverComputeStep extends HADGAbstractComputeStep
{
    public static final EMLogger m_logger = new EMLogger("oracle.sysman.db.dg.FailoverComputeStep");
    /**
     * Set during executeComputeStep and read again in its finally block, where the bean's EM
     * connection is closed.
     */
    private ConfigBean m_configBean;
    private RoleChangeBean m_roleChangeBean;
    private Connection m_dbConnection;
    private DBInfo m_primaryDBInfo;
    private DBInfo m_standbyDBInfo;
    private String m_primTgtName;
    private String m_stbyTgtName;
    /**
     * Job flags filled by populateRecommendations; handleFailover reads them, so they must be set
     * before it runs.
     */
    private boolean m_isSwapJobs;
    private boolean m_isSwapThresholds;
    private boolean m_isImmediateFailover;

    @Override
    public Object executeComputeStep() throws ProcedureException
    {
        final Object[] args = getArguments();

        Target standby;
        // The first argument must be a Target and is treated as the standby; a null, empty or
        // wrongly typed argument array fails the step before any connection is made.
        if (args != null && args.length >= 1 && (args[0] instanceof Target ) )
        {
            standby = (Target )args[0];
        }
        else
        {
            m_logger.error("FailoverComputeStep.execute(): Insufficient number of arguments or invalid arguments passed.");
            throw new ProcedureException(m_dgBundle.getString("VERIFY_DP_ARGS_MISSING"));
        }
        m_primTgtName = getVariableValueAsString("PRIMARY_DB_NAME");
        m_stbyTgtName = standby.getName();
                    
        final ServletContext context = getExecutionContext().getServletContext();
        EMCredentialReference dbCredRef;
        EMCredentialReference dbHostCredRef;

        try
        {
            // Both credential references are looked up against the standby target, under the keys
            // sysdbacreds and stbyHostCreds.
            dbCredRef = getCredRefFromCredMap(standby, "sysdbacreds");
            dbHostCredRef = getCredRefFromCredMap(standby, "stbyHostCreds");

            //get ConfigBean
            m_configBean = getConfigBean(standby, context, dbCredRef, dbHostCredRef, m_dgBundle);
            
            // When no ConfigBean is produced, m_roleChangeBean stays null, the progress block
            // below is skipped and the step returns without a failover.
            if (m_configBean != null)
            {
                m_primaryDBInfo = m_configBean.getConfig().getPrimary();
                // The name check is case-insensitive and is skipped entirely when the
                // configuration reports no primary or no target info for it.
                if(m_primaryDBInfo != null && m_primaryDBInfo.getDBTargetInfo() != null) {
                    String primaryDBTargetName = m_primaryDBInfo.getDBTargetInfo().getTargetName();
                    if(!primaryDBTargetName.equalsIgnoreCase(m_primTgtName)) {
                        m_logger.error("FailoverComputeStep.execute(): Name of the primary database does not match with the primary database in the dataguard configuration");
                        throw new ProcedureException(m_dgBundle.getString("VERIFY_DP_PRIMARY_DB_MISMATCH"));
                    }
                }

                // Must run before handleFailover, which reads the three flags set here.
                populateRecommendations();
                m_roleChangeBean = handleFailover(m_configBean);
            }                

            if (m_roleChangeBean != null) {
                final String[] steps = m_roleChangeBean.getSteps();
                writeDebugMsgToJobLog(m_dgBundle.getString("DG_FAILOVER_DP_STEPS"));
                StringBuilder stepsToPrint = new StringBuilder();
                for (String step : steps) {
                    stepsToPrint.append(step).append("\n");
                }
                writeDebugMsgToJobLog(stepsToPrint.toString());

                // Polls the bean until it stops processing, logging percent complete each round
                // and waiting via sleep(30) between rounds; an error seen mid-run aborts the step
                // at once.
                while(m_roleChangeBean.processingInProg()) {
                    writeDebugMsgToJobLog(StandbyUtil.getMessage("DG_DP_PROCESSING_PERCENTAGE", 
                        new String[]{Integer.toString(m_roleChangeBean.getPercentCompleteData())}, m_dgBundle));
                    if(m_roleChangeBean.processingError()) {
                        writeErrMsgToJobLog(m_roleChangeBean.getError());
                        throw new ProcedureException(StandbyUtil.getMessage("DG_FAILOVER_DP_EXCEPTION", 
                            new String[]{m_roleChangeBean.getError()}, m_dgBundle));
                    }
                    m_roleChangeBean.sleep(30);
                }

                // Checked again after the loop, since the check inside the loop body no longer
                // runs once processingInProg returns false.
                if(m_roleChangeBean.processingError()) {
                    writeErrMsgToJobLog(m_roleChangeBean.getError());
                    throw new ProcedureException(StandbyUtil.getMessage("DG_FAILOVER_DP_EXCEPTION", 
                        new String[]{m_roleChangeBean.getError()}, m_dgBundle));
                }

                // Output is logged only when processing finished normally; the success message
                // is written once the loop exits without an error.
                if(m_roleChangeBean.processingDone()) {
                    writeDebugMsgToJobLog(m_roleChangeBean.getOutput());
                }
                writeDebugMsgToJobLog(StandbyUtil.getMessage("DG_FAILOVER_DP_SUCCESS",
                    new String[]{standby.getName(), standby.getType()}, m_dgBundle));
            }
        }   
        finally
        {
            // Runs on success and on every exception path; the role-change bean is cleaned up only
            // if handleFailover returned it.
            if(m_configBean != null) {
                JDBCUtil.close(m_configBean.getEMConnection());
            }
            if(m_roleChangeBean != null) {
                m_roleChangeBean.cleanup();
            }
        }
        return null;
    }
            
    private void populateRecommendations() {
        // Boolean.valueOf yields true only for the text "true" in any case, so a missing variable
        // (null) or any other value leaves the flag false.
        m_isSwapJobs = Boolean.valueOf(getVariableValueAsString("IS_SWAP_JOBS"));
        m_isSwapThresholds = Boolean.valueOf(getVariableValueAsString("IS_SWAP_THRESHOLDS"));
        m_isImmediateFailover = Boolean.valueOf(getVariableValueAsString("IS_FAILOVER_IMMEDIATE"));
    }

    private RoleChangeBean handleFailover(ConfigBean configBean) throws ProcedureException {
        // The standby is looked up by the name taken from the step argument; the primary comes
        // from the configuration rather than from PRIMARY_DB_NAME.
        final DBInfo stby = configBean.getConfig().getDB(m_stbyTgtName);
        final DBInfo prmy = configBean.getConfig().getPrimary();

        try
        {
            // Templates are pre-created when either jobs or thresholds are to be swapped, for
            // example jobs false and thresholds true gives true.
            boolean isPreCreateTemplt = m_isSwapJobs || m_isSwapThresholds;
            
            RoleChangeBean rcbean =  new FailoverBean(m_dgBundle, configBean.getServletContext(), prmy, stby, configBean.getEMConnection(), configBean, isPreCreateTemplt);

            rcbean.setNormalRepConn(super.getNormalRepConn());
            rcbean.setDPServletContext(configBean.getServletContext()); 
            // The bean is registered as the config's state bean before the checks run, so it stays
            // attached even if a check then fails.
            configBean.setStateBean(rcbean);
            rcbean.preChecks( configBean.getEMConnection() );
            rcbean.checkMasterEMDInstance();
            // A snapshot standby is rejected only after the pre-checks and the master EMD instance
            // check; the resulting ProcedureException is rewrapped by the catch below with the
            // same message.
            if(stby.isSnapshotStandby()) {
                throw new ProcedureException(StandbyUtil.getMessage("DG_FAILOVER_DP_SNAPSHOT_STBY_ERROR",
                    new String[]{stby.getName()}, m_dgBundle));
            }
            rcbean.setThresholdSwap(m_isSwapThresholds); 
            // With job swapping on, jobs tables are enabled and the primary and standby job lists
            // are logged, each only when the bean returns one.
            if (m_isSwapJobs) {
                rcbean.setJobsTransfer(true);
                rcbean.setIsJobsTablesDisabled(false);
                SimpleTableUIDataSource prmyJobTable = rcbean.getPrmyJobsTable();
                if(prmyJobTable != null) {
                    writeDebugMsgToJobLog(StandbyUtil.getMessage("DG_FAILOVER_DP_JOBS_ON_PRMY",
                        new String[]{m_primTgtName}, m_dgBundle));
                    displayTable(prmyJobTable);
                }

                SimpleTableUIDataSource stbyJobTable = rcbean.getStbyJobsTable();
                if(stbyJobTable != null) {
                    writeDebugMsgToJobLog(StandbyUtil.getMessage("DG_FAILOVER_DP_JOBS_ON_STBY",
                        new String[]{m_stbyTgtName}, m_dgBundle));
                    displayTable(stbyJobTable);
                }
            } else {
                rcbean.setJobsTransfer(false);
                rcbean.setIsJobsTablesDisabled(true);
            }
            // The cast holds because rcbean was constructed as a FailoverBean above; type 2 is set
            // only when IS_FAILOVER_IMMEDIATE is true.
            if(m_isImmediateFailover) {
                ((oracle.sysman.db.dg.FailoverBean)rcbean).setFailoverType(2);
            }

            // Processing is started only if the bean is not already in progress; credential and
            // connection managers are copied from the ConfigBean first, and the in-progress flag
            // is set before reconnecting and starting.
            if (!rcbean.inProgress())
            {
                rcbean.setHostCredMgr(configBean.getHostCredMgr());
                rcbean.setDBCredMgr(configBean.getDBCredMgr());
                rcbean.setConnMgr(configBean.getConnMgr());
                rcbean.setInProgress(true);
                rcbean.reConnectThruApplyInst();
                rcbean.startProcessing();
            }
            return rcbean;
        }
        catch (Exception e)
        {
            // Every failure, including the ProcedureExceptions raised above, reaches the caller as
            // a new ProcedureException carrying the original message and cause.
            throw new ProcedureException(e.getMessage(), e);
        }
    }
}
