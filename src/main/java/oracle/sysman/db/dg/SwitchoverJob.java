/*
 * Runs a Data Guard switchover as a job step. executeCommand reads the runtime parameters and
 * credential references, connects to the primary database, loads the broker configuration to find
 * the primary and standby entries, and checks whether a TDE wallet password is needed. It then
 * hands the role change to a second SwitchoverJob built through the bean constructor. The fields
 * filled by validateRuntimeParameters and then updateInputParameters are shared state that later
 * steps read, so those two must run in that order before performSwitchover. Job output goes
 * through writeOutput, and every exit from executeCommand closes both connections.
 */
package oracle.sysman.db.dg;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.dg.xml.ConfigImpl12;
import oracle.sysman.db.dg.xml.ConfigImpl21;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;

public class SwitchoverJob extends SwitchoverBean implements CommandExecutor,
        LongRunningCommand
{

    /**
     * Logger for info-level exception traces in executeCommand and error lines from the setup
     * methods.
     */
    private static final Category s_log = Category.getInstance("em.jobs");

    // Runtime parameter names.
    protected static final String PRIMARY_DATABASE_PARAM = "primaryDBName";
    protected static final String PRIMARY_TARGET_TYPE_PARAM = "primaryTargetType";
    protected static final String STANDBY_DATABASE_PARAM = "standbyDBName";
    protected static final String STANDBY_TARGET_TYPE_PARAM = "standbyTargetType";
    protected static final String PRIMARY_HOST_PARAM = "primaryHostName";
    protected static final String STANDBY_HOST_PARAM = "standbyHostName";
    /**
     * Both swap parameters are kept as raw strings; performSwitchover turns only a
     * case-insensitive TRUE into true.
     */
    protected static final String SWAP_JOBS_PARAM = "swapJobs";
    protected static final String SWAP_THRESHOLDS_PARAM = "swapThresholds";

    /**
     * Codes that updateInputParameters stores in m_stepStatus and returns: 17 when the primary
     * connection or a configuration entry is missing, 18 when a SQL, credential or standby
     * exception is caught. executeCommand passes either on as the second element of its result.
     */
    private static final int AUTHORIZATION_EXCEPTION = 17;
    private static final int INTERNAL_ERROR = 18;

    /**
     * writeOutput appends this after every text, so a message that already ends with it is
     * followed by a blank line.
     */
    public static final String NEW_LINE = "\n";

    // Helper values from the user input
    private String m_primaryDBName = null;
    private String m_primaryTargetType = null;
    private String m_standbyDBName = null;
    private String m_standbyTargetType = null;
    private String m_primaryHostName = null;
    private String m_standbyHostName = null;

    // Credentials
    private EMCredentialReference m_pdbCredRef = null;
    /**
     * Set by validateRuntimeParameters; each stays null when its lookup fails, because that method
     * only logs credential errors.
     */
    private EMCredentialReference m_pHostCredRef = null;
    private EMCredentialReference m_sdbCredRef = null;
    private EMCredentialReference m_sHostCredRef = null;

    // Path to Perl on the OMS.
    private String m_omsPerlPath = null;

    // Switch jobs & thresholds
    private String m_swapJobs = null;
    private String m_swapThresholds = null;

    /**
     * Starts at 5 and is overwritten only on the failure paths of updateInputParameters.
     */
    private int m_stepStatus = 5;
    private int m_statusCode = 0;
    /**
     * Reason recorded by updateInputParameters when it fails, written to the job output by
     * executeCommand.
     */
    private String m_updateError = null;

    private CommandManager m_manager = null;
    /**
     * Job owner's repository connection from executeCommand; writeOutput commits on it after each
     * write, and the finally block in executeCommand closes it.
     */
    private Connection m_repConn = null;

    // Primary database connection.
    private Connection m_primaryDBConn = null;

    /**
     * Built in updateInputParameters with the configuration implementation, database and host
     * credentials, Perl path and repository connection, then passed to the role-change instance in
     * performSwitchover.
     */
    private ConfigBean m_configBean = null;

    /**
     * Both come from the broker configuration in updateInputParameters; the primary entry is then
     * filled further by StandbyTargetService.getDBTargetInfo before the TDE check reads its name
     * and type.
     */
    private DBInfo m_primaryDBInfo = null;
    private DBInfo m_standbyDBInfo = null;

    // TDE Wallet DR
    private ResourceBundle m_bundle = null;
    /**
     * Taken from the tdeWalletPasswd parameter, possibly null, and forwarded unchanged to the
     * role-change instance.
     */
    private String walletPasswd;

    /**
     * Used when the job framework calls executeCommand; all state is filled there rather than
     * here.
     */
    public SwitchoverJob()
    {
    }

    /**
     * Casts currSess to EMConnection and repSess to OracleConnection for SwitchoverBean, so a
     * connection of another type fails here with ClassCastException. rb is kept as m_bundle for
     * message lookups.
     */
    public SwitchoverJob(ResourceBundle rb, ServletContext servletContext,
            DBInfo psite, DBInfo ssite, Connection currSess, ConfigBean bean,
            Connection repSess, boolean isPreCreateTemplates)
            throws SQLException, VxxStandbyException
    {
        super(rb, servletContext, psite, ssite, (EMConnection) currSess, bean,
                (OracleConnection) repSess, isPreCreateTemplates);
        m_bundle = rb;
    }

    /**
     * Returns {5, 0} on success and {3, n} otherwise. n is 1 or 2 from parameter validation, 17 or
     * 18 from updateInputParameters, 1 when a TDE wallet needs a password and none was given, 7 on
     * a credential error during the TDE check or any SQLException, and 5 on other exceptions.
     * Those other exceptions include the VxxStandbyException thrown by performSwitchover.
     */
    public int[] executeCommand(String commandName, HashMap commandParameters,
            CommandManager manager)
    {

        int errCode;
        String[] output = new String[1];

        m_manager = manager;
        // Loaded here because the no-arg constructor leaves m_bundle null, and every message
        // lookup below needs it.
        m_bundle = NLSUtil.getBundle(oracle.sysman.db.dg.rsc.DGMsg.class
                .getName(), null);
        // m_manager is assigned first because the credential lookups inside validation return null
        // without it. Validation runs before m_repConn is set, so its failure text can only be
        // written once the connection below exists.
        errCode = validateRuntimeParameters(commandParameters, output);

        try
        {
            m_repConn = m_manager.getJobOwnerConnection();

            if (errCode > 0)
            {
                // writeOutput does nothing while m_manager or m_repConn is null, which is why the
                // validation error is written only here.
                writeOutput(output[0]);
                return new int[]
                { 3, errCode };
            }

            writeOutput(StandbyUtil.getMessage("SO_UPDATE_CONFIG", m_bundle));
            // Needs the names and credential references from validation; it opens m_primaryDBConn,
            // which the finally block closes.
            errCode = updateInputParameters(m_manager.getServletContext());
            if (errCode > 0)
            {
                // Report the reason recorded by updateInputParameters.
                writeOutput(m_updateError);
                return new int[]
                { 3, errCode };
            }

            // Get the enterprise and host name dr values of the primary database.
            StandbyTargetService
                    .getDBTargetInfo((OracleConnection) m_repConn,
                            m_primaryDBInfo);


            // TDE Wallet DR,check tde status, if tde on, check whether auto-login on
            walletPasswd = (String) commandParameters.get("tdeWalletPasswd");
            try
            {
                // A password is required only when all three hold: TDE is in use on the primary,
                // its wallet is not auto-login, and walletPasswd is empty per
                // StandbyUtil.checkEmpty. Because of short-circuiting, the auto-login query runs
                // only when TDE is in use. For example, TDE on with an auto-login wallet proceeds
                // without a password.
                boolean isTDEConfigured = DBCloneUtil.isTDEInUse(m_primaryDBInfo.getName(),
                                              m_primaryDBInfo.getTargetType(), m_pdbCredRef.getCredential());
                if (isTDEConfigured &&
                    !DBCloneUtil.isTDEWalletAutoLogin(m_primaryDBInfo.getName(),
                                                      m_primaryDBInfo.getTargetType(),
                                                      m_pdbCredRef.getCredential())
                    &&
                    StandbyUtil.checkEmpty(walletPasswd))
                {
                    writeOutput(StandbyUtil.getMessage("ASK_TDE_PASSWD_ERROR",
                                                       m_bundle) + NEW_LINE);
                    return new int[]
                                  {3, 1};
                }
            }
            catch (EMCredentialException e)
            {
                // A credential failure here ends the job with code 7 before any role change
                // starts.
                writeOutput(StandbyUtil.getMessage("CHECK_TDE_ERROR",
                                                   m_bundle) + NEW_LINE);
                return new int[]
                              {3, 7};
            }

            writeOutput(StandbyUtil.getMessage("SO_BEGIN_OPERATION", m_bundle));
            // When the broker reports errors, this throws VxxStandbyException carrying the main
            // error text, which reaches the generic catch below and yields code 5.
            performSwitchover();
        }
        catch (SQLException ex)
        {
            if (s_log.isInfoEnabled())
                s_log.info("SwitchoverJob.executeCommand()", ex);
            // The exception message becomes job output; this still works because the finally block
            // has not yet closed m_repConn.
            writeOutput(ex.getMessage());

            return new int[]
            { 3, 7 };
        }
        catch (Exception e)
        {
            if (s_log.isInfoEnabled())
                s_log.info("SwitchoverJob.executeCommand()", e);
            writeOutput(e.getMessage());
            return new int[]
            { 3, 5 };
        }
        finally
        {
            // Runs after every return above, including the early failure returns, so both
            // connections are closed whether the job succeeded or failed.
            JDBCUtil.close(m_repConn);
            JDBCUtil.close(m_primaryDBConn);
        }

        return new int[]
        { 5, 0 };
    }

    /**
     * Gives the role-change instance this job's manager and repository connection, so that
     * instance's writeOutput reaches the same job output.
     */
    private void initSwitchoverJob(CommandManager manager, Connection repConn)
    {
        m_manager = manager;
        m_repConn = repConn;
    }

    /**
     * Reads m_primaryDBInfo, m_standbyDBInfo, m_primaryDBConn and m_configBean, which
     * updateInputParameters must already have set. A separate instance, built through the bean
     * constructor with isPreCreateTemplates true, performs the role change, and this instance only
     * reports the result.
     */
    private void performSwitchover() throws Exception
    {

        // Retrieve context
        ServletContext servletContext = m_manager.getServletContext();

        // Instantiate the Bean that carries out the role change.
        SwitchoverJob soj = new SwitchoverJob(m_bundle, servletContext,
                m_primaryDBInfo, m_standbyDBInfo, m_primaryDBConn,
                m_configBean, m_repConn, true);

        // Initialize Bean.
        soj.setDPServletContext(servletContext);
        // soj's writeOutput stays silent until initSwitchoverJob below sets its manager and
        // connection.
        soj.checkMasterEMDInstance();
        soj.reConnectThruApplyInst();

        // Initialize and execute Broker command.
        soj.initSwitchoverJob(m_manager, m_repConn);

        // Only a case-insensitive TRUE enables the transfer; null, false or any other text
        // disables it.
        if (m_swapJobs != null && m_swapJobs.equalsIgnoreCase("TRUE"))
            soj.setJobsTransfer(true);
        else
            soj.setJobsTransfer(false);

        if (m_swapThresholds != null
                && m_swapThresholds.equalsIgnoreCase("TRUE"))
            soj.setThresholdSwap(true);
        else
            soj.setThresholdSwap(false);


        // TDE Wallet DR, pass the user entered TDE password to the bean
        soj.setTdePassword(walletPasswd);

        // Only the database credential references go to the bean directly; the host credentials
        // reach it through m_configBean.
        soj.setPrmyDBCredRef(m_pdbCredRef);
        soj.setSbyDBCredRef(m_sdbCredRef);

        soj.execute();

        // Check for errors.
        Hashtable errors = soj.checkForErrors();
        // Errors count as a failure only when the table holds a mainText entry. A non-empty table
        // without that key falls through to the success message.
        if (errors != null && !errors.isEmpty())
        {

            String err = "";
            if (errors.get("mainText") != null)
            {
                err = (String) errors.get("mainText");
                if (s_log.isInfoEnabled())
                    s_log
                            .info("SwitchoverJob.performSwitchover(): Data Guard: found errors during rolechange: "
                                    + err);
                throw new VxxStandbyException(err);
            }
        }

        writeOutput(StandbyUtil.getMessage("SO_DG_BROKER_READY", m_bundle));
    }


    /** ***********************************************************
     *
     * CommandExecutor methods.
     *
     *********************************************************** */

    /* @return Return false. */
    public boolean isImmediateSchedule()
    {
        return false;
    }

    /**
     * Requests a step transition for this job; this job has no steps.
     */
    public void nextStep()
    {

    }




    /**
     * Passes the localized SO_SUCCESS text to roleChangeCompleted with false as its flag.
     */
    protected void handleRoleChangeCompleted()
    {
        roleChangeCompleted(StandbyUtil.getMessage("SO_SUCCESS", m_bundle),
                false);
    }

    /**
     * Each call gets a writer from the manager, writes the text plus a newline, then flushes,
     * closes and commits the repository connection so the line is stored at once. It does nothing
     * when the manager or connection is null. Every Throwable is swallowed, so a failed write
     * never aborts the job.
     */
    public void writeOutput(String text)
    {
        if (m_manager != null && m_repConn != null)
        {
            Writer writer = null;

            try
            {
                writer = m_manager.getOutputWriter(m_repConn);
                writer.write(text + NEW_LINE);
            }
            catch (Throwable e)
            {
                // The failure path does the same flush, close and commit cleanup as the success
                // path as far as it can, then returns.
                try
                {
                    if (writer != null)
                    {
                        writer.flush();
                        writer.close();
                    }
                }
                // intentionally ignored
                catch (Throwable e1)
                {
                    /* intentionally ignored */
                }
                try
                {
                    if (m_repConn != null)
                    {
                        m_repConn.commit();
                    }
                }
                // intentionally ignored
                catch (Throwable e1)
                {
                    /* intentionally ignored */
                }

                return;
            }
            try
            {
                if (writer != null)
                {
                    writer.flush();
                    writer.close();
                }
            }
            // intentionally ignored
            catch (Throwable e)
            {
                /* intentionally ignored */
            }
            try
            {
                if (m_repConn != null)
                {
                    m_repConn.commit();
                }
            }
            // intentionally ignored
            catch (Throwable e)
            {
                /* intentionally ignored */
            }
        }
    }

    /**
     * Returns 0 on success, or 17 or 18 with m_updateError set. It connects to the primary with
     * its database credential, picks a configuration implementation by version and loads the
     * broker configuration. Only after that does it register credentials for both databases and
     * both hosts in m_configBean.
     */
    private int updateInputParameters(ServletContext servletContext)
    {

        try
        {

            m_primaryDBConn = ConnectionUtil.getTargetConnection(m_repConn,
                    servletContext, m_primaryTargetType, m_primaryDBName,
                    m_pdbCredRef);

            if (m_primaryDBConn == null)
            {
                m_updateError = "Unable to connect to primary database " + m_primaryDBName;
                m_stepStatus = AUTHORIZATION_EXCEPTION;
                return m_stepStatus;
            }

            m_configBean = new ConfigBean();
            m_configBean.setDGBundle(m_bundle);

            ConfigImpl configImpl = null;

            // 21.0.0 is tested first because a 21 database also passes the 12.0.0 test. For
            // example, a 19 database gets ConfigImpl12 and an 11.2 database gets ConfigImpl.
            if(((EMConnection) m_primaryDBConn).isVersionEqualOrHigher("21.0.0"))
                configImpl = new ConfigImpl21((OracleConnection) m_primaryDBConn, m_bundle);
            else if (((EMConnection) m_primaryDBConn).isVersionEqualOrHigher("12.0.0"))
                configImpl = new ConfigImpl12((OracleConnection) m_primaryDBConn, m_bundle);
            else
                configImpl = new ConfigImpl((OracleConnection) m_primaryDBConn, m_bundle);



            m_configBean.setConfigImpl(configImpl);

            // Reads the configuration through the primary connection; the standby is looked up by
            // the user-supplied name, so a name absent from the configuration yields null.
            ConfigInfo configInfo = configImpl.initDRC(m_configBean);

            // Retrieve target site information.
            m_primaryDBInfo = configInfo.getPrimary();
            m_standbyDBInfo = configInfo.getDB(m_standbyDBName);



            if ((m_primaryDBInfo == null) || (m_standbyDBInfo == null))
            {
                m_updateError = "Primary or standby database " + m_standbyDBName
                        + " not found in the configuration";
                m_stepStatus = AUTHORIZATION_EXCEPTION;
                return m_stepStatus;
            }

        }
        catch (SQLException e)
        {
            m_updateError = e.toString();
            m_stepStatus = INTERNAL_ERROR;
            s_log.error("SwitchoverJob: updateInputParameters: " + e);
            return m_stepStatus;
        }
        catch (EMCredentialException e)
        {
            m_updateError = e.toString();
            m_stepStatus = INTERNAL_ERROR;
            s_log.error("SwitchoverJob: updateInputParameters: " + e);
            return m_stepStatus;
        }
        catch (VxxStandbyException ev)
        {
            m_updateError = ev.toString();
            m_stepStatus = INTERNAL_ERROR;
            s_log.error("SwitchoverJob: updateInputParameters: " + ev);
            return m_stepStatus;
        }

        // Add Primary DB credentials.
        Object[] dbCreds = new Object[3];
        dbCreds[0] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(m_pdbCredRef);
        dbCreds[1] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(m_pdbCredRef);
        dbCreds[2] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBRole(m_pdbCredRef);

        m_configBean.getDBCredMgr().addCredentials(m_primaryDBName, dbCreds);

        // Add Standby DB credentials.
        dbCreds[0] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(m_sdbCredRef);
        dbCreds[1] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(m_sdbCredRef);
        dbCreds[2] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBRole(m_sdbCredRef);
        m_configBean.getDBCredMgr().addCredentials(m_standbyDBName, dbCreds);

        // Add Primary Host credentials.
        Object[] hostCreds = new Object[1];
        hostCreds[0] = m_pHostCredRef;
        m_configBean.getHostCredMgr()
                .addCredentials(m_primaryHostName, hostCreds);

        // Add Standby Host credentials.
        Object[] hostCreds1 = new Object[1];
        hostCreds1[0] = m_sHostCredRef;
        m_configBean.getHostCredMgr()
                .addCredentials(m_standbyHostName, hostCreds1);

        // Set Perl path;
        m_configBean.setDBStatePerlPath(m_omsPerlPath);
        // set the repository connection for future use in confgBean
        m_configBean.setNormalRepConn((OracleConnection) m_repConn);

        return 0;
    }

    /**
     * Returns 1 at the first missing required string parameter, checked in the order shown.
     * Credential lookups come next, and their failures are only logged, leaving the reference
     * null. The swap parameters then return 1 if missing, and the Perl path returns 2 if not
     * found. Otherwise it returns 0. executeCommand writes output[0] whenever this returns a
     * positive code.
     */
    protected int validateRuntimeParameters(HashMap commandParameters,
            String[] output)
    {
        if ((m_primaryDBName = CommandHelper.getStringParam(commandParameters,
                PRIMARY_DATABASE_PARAM, output)) == null)
            return 1;
        if ((m_primaryTargetType = CommandHelper.getStringParam(
                commandParameters, PRIMARY_TARGET_TYPE_PARAM, output)) == null)
            return 1;
        if ((m_standbyDBName = CommandHelper.getStringParam(commandParameters,
                STANDBY_DATABASE_PARAM, output)) == null)
            return 1;
        if ((m_standbyTargetType = CommandHelper.getStringParam(
                commandParameters, STANDBY_TARGET_TYPE_PARAM, output)) == null)
            return 1;
        if ((m_primaryHostName = CommandHelper.getStringParam(
                commandParameters, PRIMARY_HOST_PARAM, output)) == null)
            return 1;
        if ((m_standbyHostName = CommandHelper.getStringParam(
                commandParameters, STANDBY_HOST_PARAM, output)) == null)
            return 1;

        // Retrieve credentials.
        try
        {
            // Each credential is looked up by key against its target; host credentials use the
            // target type host.
            m_pdbCredRef = getCredentialReference(m_manager, m_primaryDBName,
                    m_primaryTargetType, "prmyDBCred");
            updateCredRef(m_pdbCredRef, m_primaryDBName, m_primaryTargetType);
        }
        catch (EMCredentialException e)
        {
            s_log.error("SwitchoverJob: prmy DB Creds: EMCredentialException: "
                    + e);
        }

        try
        {
            m_pHostCredRef = getCredentialReference(m_manager,
                    m_primaryHostName, "host", "prmyHostCred");
            updateCredRef(m_pHostCredRef, m_primaryDBName, m_primaryTargetType);
        }
        catch (EMCredentialException e)
        {
            s_log
                    .error("SwitchoverJob: prmy Host Creds: EMCredentialException: "
                            + e);
        }

        try
        {
            m_sdbCredRef = getCredentialReference(m_manager, m_standbyDBName,
                    m_standbyTargetType, "stbyDBCred");
            updateCredRef(m_sdbCredRef, m_standbyDBName, m_standbyTargetType);
        }
        catch (EMCredentialException e)
        {
            s_log.error("SwitchoverJob: stby DB Creds: EMCredentialException: "
                    + e);
        }

        try
        {
            m_sHostCredRef = getCredentialReference(m_manager,
                    m_standbyHostName, "host", "stbyHostCred");
            updateCredRef(m_sHostCredRef, m_standbyDBName, m_standbyTargetType);
        }
        catch (EMCredentialException e)
        {
            s_log
                    .error("SwitchoverJob: stby Host Creds: EMCredentialException: "
                            + e);
        }

        if ((m_swapJobs = CommandHelper.getStringParam(commandParameters,
                SWAP_JOBS_PARAM, output)) == null)
            return 1;

        if ((m_swapThresholds = CommandHelper.getStringParam(commandParameters,
                SWAP_THRESHOLDS_PARAM, output)) == null)
            return 1;

        // Retrieve the path to Perl on the OMS.
        m_omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_manager
                .getServletContext(), null);

        if (m_omsPerlPath == null)
        {
            s_log
                    .error("SwitchoverJob: OMS perl path could not be determined.");
            return 2;
        }

        return 0;
    }


    /**
     * Builds a connect descriptor from the target's TNS address in the repository and opens a
     * connection with the credential. Any exception, including the NullPointerException from a
     * null ecr, is logged and gives a null result instead of being thrown.
     */
    public static Connection getTargetConnection(Connection repSess,
            ServletContext servletContext, String targetType, String targetName,
            EMCredentialReference ecr) throws SQLException
    {

        Connection connection = null;

        try
        {
            String tnsaddr = StandbyUtil.getTNSAddress(repSess, targetName,
                    targetType);
            connection = DBJobObject.createConnection(CredsUtil
                    .formDescriptor(tnsaddr),
                    ecr.getCredential());

        }
        catch (Exception e)
        {
            s_log
                    .error("SwitchoverJob: Caught exception when opening connection to DB: "
                            + e);

        }

        return connection;
    }


    /**
     * Only credential-set references get the target name and type bound; a null reference or any
     * other type is left unchanged.
     */
    public static void updateCredRef(EMCredentialReference credRef,
            String targetName, String targetType) throws EMCredentialException
    {
        if (credRef != null
                && credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) credRef;
            credRefSet.setTargetName(targetName, targetType);
        }

        return;
    }

    /**
     * Returns null without a lookup when any argument is null. It also returns null on
     * SQLException or CredentialException, both logged through StandbyUtil.logger.
     */
    public static EMCredentialReference getCredentialReference(
            CommandManager manager, String targetName, String targetType,
            String credKey)
    {

        EMCredentialReference credRef = null;

        if ((manager == null) || (targetName == null) || (targetType == null)
                || (credKey == null))
            return credRef;

        try
        {
            Target target = new Target(targetName, targetType);
            credRef = manager.getCredentialReference(credKey, target);

        }
        catch (SQLException e)
        {
            StandbyUtil.logger
                    .error("StandbyUtil.getCredentialReference: SQLException: "
                            + e);
            return null;
        }
        catch (CredentialException e)
        {
            StandbyUtil.logger
                    .error("StandbyUtil.getCredentialReference: CredentialException: "
                            + e);
            return null;
        }

        return credRef;
    } // end getCredentialReference

}
