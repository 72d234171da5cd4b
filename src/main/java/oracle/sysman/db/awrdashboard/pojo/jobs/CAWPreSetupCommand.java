/*
 * Runs the AWR Warehouse pre-setup job for a warehouse target: LOAD for a new warehouse, RESTORE,
 * a DG primary switch, or EXTRACT, which only logs. executeCommand stores the job manager, the
 * target and the db and host credential references in fields, then passes control to processLoad,
 * either directly or through processDG. processLoad works in a fixed order: it removes transfers
 * and disables the CAW metric. For a new warehouse it then unconfigures the old one and empties
 * the repository table. After that it resets the connection cache, saves the credential row and
 * grants, re-enables the metric and, when not new, restarts transfers on every source. Most step
 * failures are added to m_error and do not stop the run, so the job still ends with {5, 0}; only a
 * credential failure or an exception that escapes the helpers returns {4, -1}.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.db.awrdashboard.pojo.rsc.CAWJobMsg;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.ConfigContext;

/**
 * Instance fields carry the state of one job run; executeCommand must set them before any private
 * helper runs, because printOut needs m_mgr and saveAndGrantViewOnCreds needs the target and the
 * credential references.
 */
public class CAWPreSetupCommand implements CommandExecutor, ProgressListener, DbAwrConstants
{
    ConfigContext m_context = null;
    ResourceBundle m_rb = ResourceBundle.getBundle(CAWJobMsg.class.getName(), Locale.getDefault());
    CommandManager m_mgr = null;
    
    boolean m_isUpgrade = false;
    String  m_targetName = null;
    String  m_targetType = null;
    /**
     * Each failing step appends its message here as processing continues; executeCommand prints
     * the collected text once at the end.
     */
    StringBuilder m_error = new StringBuilder();
    
    private EMCredentialReference m_dbCredsRef = null;
    private EMCredentialReference m_hostCredsRef = null;
    private final int CAW_STATUS_SUCCESS  = 1;
    private final int CAW_STATUS_ERROR    = 2;
    private final int CAW_STATUS_INVALID  = 3;
    
    /**
     * Constant names match the upper-cased action parameter, so "load" selects LOAD through
     * ACTION.valueOf.
     */
    private enum ACTION
    {
        EXTRACT,
        LOAD, 
        RESTORE,
        DG
    }
    
    EMCredentialReference m_hostCredRef = null;
    
    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        int exitCode = 0;
        m_context = new ConfigContext(manager, commandParameters);
        m_mgr = manager;
        m_targetName = (String)commandParameters.get("targetName");
        m_targetType = (String)commandParameters.get("targetType");
        // Upper-casing lets the lower-case action values the job passes match the enum names.
        String action = ((String)commandParameters.get("action")).toUpperCase();
        String custom1 = (String)commandParameters.get("customParam1");
        // For DG the same parameter holds the old primary instead, so m_isUpgrade is true only for
        // the exact value "upgrade".
        m_isUpgrade = "upgrade".equals(custom1);
        String schemaPwd = (String)commandParameters.get("customParam2");
        String dumpDir = (String)commandParameters.get("dumpDir");
        String extractInterval = (String)commandParameters.get("extractInterval");
        String retainForever = (String)commandParameters.get("retainForever");
        String retentionPeriod = (String)commandParameters.get("retentionPeriod");
        String maxTotalDumpSize = (String)commandParameters.get("max_total_dump_size");
        String maxSrcDumpSize = (String)commandParameters.get("max_src_dump_size");
        Target target = new oracle.sysman.emSDK.job.dtd.Target(m_targetName, m_targetType);
        
        EMCredential dbCred = null;
        EMCredential hostCred = null;
        String dbUser = null;
        try
        {
            m_dbCredsRef = manager.getCredentialReference("dbCreds", target);
            // A reference of set type is bound to this target's name before getCredential, so the
            // set resolves the credential for this target; other reference types are used as
            // returned.
            if (m_dbCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
                EMCredentialReferenceForCredSet dbRefset = (EMCredentialReferenceForCredSet)m_dbCredsRef;
                dbRefset.setTargetName(m_targetName);
            }
            dbCred =  m_dbCredsRef.getCredential();
            // A missing DBUserName attribute, or any other lookup failure, lands in the catch
            // below and returns {4, -1} before any action has run.
            dbUser = new String(dbCred.getAttributeValue("DBUserName"));
            
            m_hostCredsRef = manager.getCredentialReference("hostCreds", target);
            if (m_hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
                EMCredentialReferenceForCredSet hostRefset = (EMCredentialReferenceForCredSet)m_hostCredsRef;
                hostRefset.setTargetName(m_targetName);
            }
            hostCred =  m_hostCredsRef.getCredential();
        }
        catch (Exception e)
        {
            printOut("Failed to get credential: " + e.getMessage());
            return new int[] {4, -1};
        }
        
        try
        {
            // valueOf accepts only exact constant names; any other action throws
            // IllegalArgumentException, which the catch turns into {4, -1}.
            switch (ACTION.valueOf(action))
            {
                case LOAD:
                    printOut("Processing CAW Load...");
                    // LOAD passes true, which also unconfigures the old warehouse and empties
                    // db_caw_repos; RESTORE passes false, which keeps those rows and restarts
                    // transfers on all sources.
                    processLoad(true);
                    break;
                case  EXTRACT:
                    printOut("Processing CAW Extract...");
                    break;
                case RESTORE:
                    printOut("Processing CAW Restore...");
                    processLoad(false);
                    break;
                case DG:
                    printOut("Processing CAW DG Callback...");
                    // custom1 carries the old primary as name:type
                    String [] oldPri = custom1.split(":");
                    // For example, "DB1:oracle_database" gives oldPri[0] = "DB1" and oldPri[1] =
                    // "oracle_database"; a value without a colon throws
                    // ArrayIndexOutOfBoundsException, which is caught and returns {4, -1}.
                    processDG(oldPri[0], oldPri[1]);
                    break;
                default:
                    printOut("Bad action: " + action);
                    break;
            }
        }
        catch (Exception e)
        {
            printOut("Error in processing action: " + e.getMessage());
            return new int[] {4, -1};            
        }
        // Problems gathered in m_error are only reported here and do not change the {5, 0} result.
        if (m_error.length() != 0)
        {
            printOut("Issues found during Pre-Setup:");
            printOut(m_error.toString());
        }
        printOut("AWR Warehouse Pre-Setup complete.");
        return new int[] {5, 0};
    }
    
    @Override
    public void statementExecuted(String filename, String statement)
    {        
    }
    
    private void printOut(String s)
    {
        CAWSetupCommand.writeOutput(s, m_mgr);
    }

    /**
     * Each step below runs in its own try block and records failures in m_error, so a failed early
     * step does not block the later ones; only the final block shares one transaction on conn.
     */
    private void processLoad(boolean isNew) throws Exception
    {
        EMConnection cawrConn = null;
        Connection repConn = null;
        Long emId = -1L;
        boolean autoCommit = true;
        Connection conn = null;

        printOut("Stop Transfer Jobs...");
        try
        {
            // Transfers are removed before the metric is disabled and the warehouse is
            // reconfigured; a SQLException is recorded and the run goes on.
            CAWRUtils.removeCAWTransfer();
        }
        catch (SQLException e)
        {
            m_error.append(AWRErrMsgID.EMDB715 + ": " + e.getMessage());
            JDBCUtil.close(repConn);  
        }
        
        printOut("Disable CAW Metric...");
        try
        {
            // Each metric step opens a fresh repository connection and closes it in finally, so
            // enabling and disabling do not take part in the later transaction.
            repConn = DbAwrUtils.getRepConnection();
            CAWUtils.disableCawMetric(repConn);
        } 
        catch (Exception e) 
        {
            m_error.append(AWRErrMsgID.EMDB752 + ": " + e.getMessage());
        } 
        finally 
        {
            JDBCUtil.close(repConn);
        }

        if (isNew)
        {
            printOut("Un-configure old warehouse...");
            try 
            {
                cawrConn = DbAwrUtils.startAwrTransaction();
                CAWUtils.unconfigCawDb(cawrConn);
            } 
            catch (Exception e) 
            {
                m_error.append(AWRErrMsgID.EMDB716 + ": " + e.getMessage());
            } 
            finally 
            {
                // The commit sits in finally, so it runs whether or not unconfigCawDb threw.
                DbAwrUtils.commitTransaction(cawrConn);
            }

            printOut("Clean up CAW info in repos...");
            try
            {
                repConn = DbAwrUtils.getRepConnection();
                // Every row of db_caw_repos is deleted, so the merge in saveAndGrantViewOnCreds
                // inserts a fresh row for the new warehouse.
                DbAwrUtils.executeCallableStatement(repConn, "delete from sysman.db_caw_repos", null);
                repConn.commit();
            }
            catch (SQLException sqle)
            {
                m_error.append(AWRErrMsgID.EMDB717 + ": " + sqle.getMessage());
            }
            finally
            {
                JDBCUtil.close(repConn);
            }
            
        }
        
        try 
        {
            printOut("Reset CAW Connection Cache...");
            // The cache is reset before any new warehouse connection is made, so later steps do
            // not reuse connections from the previous configuration.
            CAWUtils.resetCAWRConnectionCache();

            conn = DbAwrUtils.getRepConnection();
            // The original auto-commit setting is kept so the finally block can restore it; with
            // auto-commit off, the merge becomes permanent only at conn.commit below.
            autoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            try
            {
                printOut("Grant creds view to SYSMAN...");
                // A failure here is recorded under EMDB765, but the outer transaction continues
                // and still commits whatever the merge wrote.
                saveAndGrantViewOnCreds(conn);
            }
            catch (Exception e)
            {
                m_error.append(AWRErrMsgID.EMDB765 + ": " + e.getMessage());
            }
            
            printOut("Enable CAW Metric...");
             
            try
            {
                repConn = DbAwrUtils.getRepConnection();
                CAWUtils.enableCawMetric(repConn);
            } 
            catch (Exception e) 
            {
                m_error.append(AWRErrMsgID.EMDB753 + ": " + e.getMessage());
            }
            finally
            {
                JDBCUtil.close(repConn);
            }
            
            // Transfers are restarted only for RESTORE and DG; a new warehouse starts with no
            // sources to restart.
            if (!isNew)
            {
                 printOut("Start Transfer on all sources...");
                 try
                 {
                     ArrayList<Target> allSrcs = CAWUtils.getCAWRSourceDbs();
                     // Each source is started in its own try, so one failing source is recorded
                     // and the loop moves on to the rest.
                     for (Target t : allSrcs)
                     {
                        try
                        {
                            CAWUtils.startTransferJob(t.getName(), t.getType());
                        }
                        catch (Exception e)
                        {
                            m_error.append(String.format("Error starting Transfer for source: %s, %s : %s", t.getName(), t.getType(), e.getMessage()));
                        }
                     }
                 }
                 catch (Exception e)
                 {
                     m_error.append("Error restarting Transfer: " + e.getMessage());
                 }
            }
            // Reached only when no exception escaped the inner blocks; any exception caught by the
            // outer catch rolls back the merge instead.
            conn.commit();
        } 
        catch (Exception e) 
        {
            m_error.append(AWRErrMsgID.EMDB718 + ": " + e.getMessage());
            if (conn != null) 
            {
                conn.rollback();
            }
        }
        finally
        {
            if (conn != null)
            {
               // Auto-commit is restored before the connection is closed, so it goes back in its
               // original mode.
               conn.setAutoCommit(autoCommit);
               JDBCUtil.close(conn);
            }
        }
        
    }

    /**
     * Looks up the named credentials behind both preference references and the warehouse target
     * GUID, then upserts the db_caw_repos row with pending status and the current EM user. The
     * GUID is read through a second repository connection that try-with-resources closes. The
     * merge itself runs on the caller's uncommitted conn.
     */
    private void saveAndGrantViewOnCreds(Connection conn) throws SQLException, EMCredentialException
    {
        String dbRefGuid = null;
        String hostRefGuid = null;
        String cawTargetGuid = null;
        
        dbRefGuid = CAWUtils.getNamedCredFromPref(m_targetName, m_targetType, m_dbCredsRef).getReferenceGuid();
        hostRefGuid = CAWUtils.getNamedCredFromPref(m_targetName, m_targetType, m_hostCredsRef).getReferenceGuid();
        EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
        String configuredBy = ctx.getEMUser();

        try (Connection reposConn = EMSecurityContext.getConnection())
        {
            cawTargetGuid = TargetUtils.getTargetGuid(m_targetName, m_targetType, reposConn);
        }
        
        // The merge is keyed on target_guid, so an existing row is updated and a missing one is
        // inserted; because the SQL binds both branches, the parameter array lists the same five
        // values twice, and hextoraw turns the hex GUID string into the stored raw value.
        DbAwrUtils.executeUpdate(conn, 
        		"merge into db_caw_repos using dual on (target_guid = hextoraw(?)) "
        		+ "when matched then "
        		+ "update set db_cred_guid=?, host_cred_guid=?, status=?, configured_by=? "
        		+ "when not matched then "
        		+ "insert (target_guid, db_cred_guid, host_cred_guid, status, configured_by) values(? , ? , ? , ? , ?)",
        		new Object[]{cawTargetGuid, dbRefGuid, hostRefGuid, DbAwrConstants.Status.STATUS_PENDING.ordinal(), configuredBy,
        				cawTargetGuid, dbRefGuid, hostRefGuid, DbAwrConstants.Status.STATUS_PENDING.ordinal(), configuredBy});
        
        // The grants run after the merge but outside conn's transaction; if one throws, the caller
        // records EMDB765 and the merge is still committed.
        CAWUtils.giveGrantToSysman(dbRefGuid);
        CAWUtils.giveGrantToSysman(hostRefGuid);
    }
    
    private void processDG(String oldPriName, String oldPriType) throws Exception
    {
        // The old primary is only logged; the DG callback then reuses the RESTORE path, removing
        // transfers and restarting them on all sources.
        String msg = String.format("New Primary is: %s, %s \nOld Primary is: %s, %s ", 
                        m_targetName, m_targetType, oldPriName, oldPriType);
        printOut(msg);
        processLoad(false);
    }

}
