package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.dg.crt.CreateBean;
import oracle.sysman.db.dg.crt.CreateJob10g;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.ClientOperation;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.RACServices;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.convert.ConvertDataSource;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;

/**
 * This class provides methods for operations that change state. Methods to
 * perform Data Guard broker operations, as well as database startup and
 * shutdown, are provided.
 * 
 */
public abstract class StateBean extends ProcessBean {

    public static final int SHUTDOWN = 0;

    public static final int STARTUP = 1;

    protected ConfigBean configBean;

    protected EMConnection currSess;

    private String completionMsg = "";

    protected Hashtable errors = new Hashtable();

    protected Hashtable info = new Hashtable();

    protected Hashtable messageTypes = new Hashtable();

    protected Hashtable errorUrls = new Hashtable();

    protected String m_title = null;

    protected ConfigInfo configInfo;

    protected final static String SECONDS = "SEC";

    protected final static String MINUTES = "MIN";

    protected final static String HOURS = "HR";

    protected final static String MB = "M";

    protected final static String GB = "G";

    public final static String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";

    public final static String DB_RECOVERY_FILE_DEST_SIZE =
            "db_recovery_file_dest_size";

    public final static String DB_FLASHBACK_RETENTION_TARGET =
            "db_flashback_retention_target";

    public final static String FLASH_RECOVERY_AREA = "fast_recovery_area";

    public final static String AFO_STBY_ASM_LOV = "stbyRecArea";

    public static final String LOG_ARCHIVE_DEST = "log_archive_dest_";

    public static final String TARGET_PROP = "FastStartFailoverTarget";

    private static final String STBY_ARCH_LOC_PROP = "StandbyArchiveLocation";

    private static final String SET_ALL_DEST_VAL =
            "'LOCATION=use_db_recovery_file_dest',"
                    + "'valid_for=(ALL_LOGFILES,ALL_ROLES)'";

    private static final String SET_ONLINE_DEST_VAL =
            "'LOCATION=use_db_recovery_file_dest',"
                    + "'valid_for=(ONLINE_LOGFILE,ALL_ROLES)'";

    private static final String SET_STANDBY_DEST_VAL =
            "'LOCATION=use_db_recovery_file_dest',"
                    + "'valid_for=(STANDBY_LOGFILE,STANDBY_ROLE)'";

    private static final String USE_DB_RECOVERY_FILE_DEST =
            "use_db_recovery_file_dest";

    private static final String DESTS_ALL_SQL =
            "select dest_id from v$archive_dest where (target = 'PRIMARY' "
                    + "or target = 'LOCAL') and status = 'VALID' and dest_id <= 10";

    private static final String DESTS_ONLINE_SQL =
            "select dest_id from v$archive_dest where target = 'PRIMARY' and "
                    + "status = 'VALID' and valid_type = 'ONLINE_LOGFILE'";

    private static final String SIDS_FOR_PARAM_SQL =
            "select unique(sid) from v$spparameter where name = ? and sid != '*'";

    private static final String DESTS_INACTIVE_SQL =
            "select dest_id from v$archive_dest where status = 'INACTIVE'";

    protected String flashTitle = null;

    protected String afoEMTarget;

    protected DBInfo afoTargetInfo;

    protected boolean stbyRecAreaSet;

    protected boolean stbySetArchDestSet;

    protected boolean stbySetArchDest = true;

    protected FlashStruct stbyFlash;

    protected StandbyTargetInfo afoEMTargetInfo;

    // for create dg protection wizard
    private boolean isPrimaryRecDetailsRequired;

    private boolean editAfoBeanType = false;

    private boolean convertBeanType = false;

    private String cancelEventValue;

    private String continueEventValue;

    private String noEventValue;

    private String yesEventValue;

    private String perlPath;

    public static final String ERROR = "error";

    public static final String INFO = "info";

    // afo warning page
    public static final String flashPage = "database/dataguard/afoFlashback";

    public static final String warnPage = "database/dataguard/afoWarning";

    private boolean reconnectAI;

    // warning hashtable for dp
    protected Hashtable<String, String> warnInfo =
            new Hashtable<String, String>();

    protected Hashtable<String, String> dpWarnInfo =
            new Hashtable<String, String>();

    private static HAEvent m_evtService = HAEvent.getInstance();

    /**
     * Constructor which initializes a StateBean with default values.
     */
    public StateBean() {
    }

    /**
     * Constructor which copies the MIF psinfo and pstate values from another
     * AbstractBean and initializes an OracleConnection.
     */
    public StateBean(ResourceBundle rb, PageInfo pageinfo, ConfigBean bean,
            EMConnection sess) {
        this(rb, pageinfo, bean, sess, null);
    }

    /**
     * Constructor which copies the MIF psinfo and pstate values from another
     * AbstractBean and initializes an OracleConnection.
     */
    public StateBean(ResourceBundle rb, ServletContext srvltContext,
            ConfigBean bean, EMConnection sess, OracleConnection repConn) {
        super(rb, srvltContext, repConn);
        initConfig(bean, sess);
        // Initialize the servlet context here
        if (srvltContext != null)
            perlPath = DBVerifyRemoteOp.getOMSPerlPath(srvltContext, null);
    }

    /**
     * Constructor which copies the MIF psinfo and pstate values from another
     * AbstractBean and initializes an OracleConnection.
     */
    public StateBean(ResourceBundle rb, PageInfo pageinfo, ConfigBean bean,
            EMConnection sess, OracleConnection repConn) {
        super(rb, pageinfo, repConn);
        initConfig(bean, sess);

        if (m_pageInfo != null) {

            HttpServletRequest request = m_pageInfo.getServletRequest();
            flashTitle =
                    StandbyUtil.formatOEMTitle(request, getFlashHeader());

            // Initialize the servlet context here
            perlPath = DBVerifyRemoteOp.getOMSPerlPath(m_pageInfo, null);
        }
    }

    private void initConfig(ConfigBean bean, EMConnection sess) {
        currSess = sess;
        configBean = bean;
        configImpl = configBean.getConfigImpl();
        configInfo = configBean.getConfig();
    }

    /**
     * Method returns the database Session.
     * 
     * @return OracleConnection
     */
    public EMConnection getSession() {
        return currSess;
    }

    /**
     * Method returns the completion message.
     * 
     * @return String
     */
    public String getCompletionMsg() {
        return completionMsg;
    }

    /**
     * Sets the completion message.
     * 
     * @param msg
     *            The message to be set.
     */
    public void setCompletionMsg(String msg) {
        completionMsg = msg;
    }

    /**
     * @return Returns the destination path to which the response of this bean
     *         should be shown on the next MIF page.
     */
    @Override
    public String getDestination() {
        return "/console/database/dataguard";
    }

    /**
     * @return DP warnings
     */
    public Hashtable<String, String> getDPWarnings() {
        return dpWarnInfo;
    }

    /**
     * Check for errors in the bean execution.
     * 
     * @return null if no errors, else a Hashtable of Strings describing the
     *         error.
     */
    public Hashtable checkForErrors() {
        if (errors != null && !errors.isEmpty()) {
            return errors;
        }

        return null;
    }

    /**
     * Check for error urls. Returns null if no error urls else a Hashtable of
     * Strings representing the error url keys and values.
     * 
     * @return A Hashtable of Strings representing the error url keys and
     *         values.
     */
    public Hashtable checkForErrorUrls() {
        if (errorUrls != null && !errorUrls.isEmpty()) {
            return errorUrls;
        }

        return null;
    }

    /**
     * Returns the title associated with the state bean.
     * 
     * @return (String) the title.
     */
    @Override
    public String getTitle() {
        if (m_title == null) {

            HttpServletRequest request = m_pageInfo.getServletRequest();
            m_title =
                    StandbyUtil
                            .formatOEMTitle(request,
                                    getHeader());
        }
        return m_title;
    }

    /**
     * Returns the long description for this operation to show in the optools
     * window.
     */
    @Override
    public String getLongDescription() {
        return m_DGBundle.getString("SO_LONG_DESCRIPTION");
    }

    /**
     * Set completed with an error.
     * 
     * @param text
     *            The error description.
     */
    protected void setCompletedWithError(String text) {
        if (text == null) {
            text = m_DGBundle.getString("INTERNAL_ERROR");
        }

        errors.put("mainText", text);
        setCompletionMsg(text);
        setProcessingDone();
    }

    /**
     * Bounces the primary and standby databases. Subclasses override this as
     * needed.
     * 
     * @param brokerop
     *            flag indicating whether broker operation is in use.
     * @return true if broker was used, false if remotectrl was used.
     */
    protected boolean bounceDatabases(boolean brokerop) throws SQLException,
            VxxStandbyException {
        return true;
    }

    /**
     * Wrapper around bounceDB to hock in support for versioning databases.
     * 
     * @param info
     *            The DBInfo describing the database to bounce.
     * @param lns
     *            Bounce type (start with recover or just startup).
     */
    protected void bounceDatabase(DBInfo info, String lns)
            throws SQLException, VxxStandbyException {
        DBMetaConnectionPool connPoolObject = null;
        boolean resetFlag = false;
        try {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("StateBean:bounceDatabase()");

            if (this.getPrivRepConn() == null || info == null)
                throw new VxxStandbyException(StandbyUtil.getMessage(
                        "INTERNAL_ERROR", m_DGBundle));

            StandbyTargetInfo targetinfo =
                    StandbyTargetService.getDBTargetInfo(this.getPrivRepConn(),
                            info);

            if (targetinfo == null) {
                Object[] args = { info.getName() };
                throw new VxxStandbyException(StandbyUtil.getMessage(
                        "DB_NOT_DISCOVERED", args, m_DGBundle));
            }

            Object[] osCreds =
                    configBean
                            .getHostCredMgr()
                            .getCredentialsException(
                                    StandbyUtil.getCacheKey(info, targetinfo));

            String[] dbCreds =
                    (String[]) configBean.getDBCredMgr().getCredentials(
                            info.getName());

            if (dbCreds == null)
                dbCreds =
                        (String[]) configBean.getDBCredMgr()
                                .getCredentialsException(
                                        targetinfo.targetName);

            String[] presql =
                    configBean.getDBCredMgr().getPreSql(targetinfo.targetName);
            String[] postsql =
                    configBean.getDBCredMgr().getPostSql(targetinfo.targetName);

            // Bypass the pool's isAlive check while the database is being
            // restarted; the flag is reset in the finally block.

            EMSecurityContext securityManager =
                    EMSecurityContext.getSecurityContext();

            EMTargetLoginService tls = securityManager.getTargetLoginService();

            try {
                connPoolObject =
                        (DBMetaConnectionPool) tls
                                .getTargetConnectionPool(targetinfo.targetName,
                                        targetinfo.targetType);

                // The flag is reset in finally only if this call set it. A restart already in
                // progress that had set the flag keeps it.
                if (connPoolObject.getByPassIsAliveForDBRestart() == false) {
                    connPoolObject.setByPassIsAliveForDBRestart(true);

                    resetFlag = true;
                }

            } catch (Exception e) {
                StandbyUtil.logger
                        .error("StateBean:bounceDatabase(), Cannot get connection pool for "
                                + targetinfo.targetName
                                + ":"
                                + targetinfo.targetType);
            }

            DGRemoteCtrl.bounceDB(this.getPrivRepConn(), info.is10i(),
                    targetinfo, osCreds, dbCreds, presql, postsql, lns, null,
                    m_DGBundle, configBean.getDBStatePerlPath(),
                    configBean.getLoginUserName());

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean:bouncePrimaryDatabase() - bounce completed");
        } finally {
            if (connPoolObject != null && resetFlag)
                connPoolObject.setByPassIsAliveForDBRestart(false);

        }
    }

    /**
     * Wrapper around shutdownDB to hock in support for versioning databases.
     * 
     * @param targetinfo
     *            The TargetInfo describing the target to bounce.
     * @param osCreds
     *            OS credentials
     * @param dbCreds
     *            DB credentials
     * @param is10i
     *            boolean flag indicating v10g+
     */
    protected void shutdownDatabase(StandbyTargetInfo targetinfo,
            Object[] osCreds, String[] dbCreds, boolean is10i)
            throws SQLException, VxxStandbyException {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StateBean:shutdownDatabase()");

        if (this.getPrivRepConn() == null)
            throw new VxxStandbyException(StandbyUtil.getMessage(
                    "INTERNAL_ERROR", m_DGBundle));

        String[] presql =
                configBean.getDBCredMgr().getPreSql(targetinfo.targetName);

        DGRemoteCtrl.shutdownDB(this.getPrivRepConn(), is10i, targetinfo,
                osCreds, dbCreds, presql, null, m_DGBundle,
                configBean.getDBStatePerlPath(), configBean.getLoginUserName());

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean:shutdownPrimaryDatabase() - shutdown completed");
    }

    /**
     * Wrapper around startupDB to hock in support for databases.
     * 
     * @param targetinfo
     *            The TargetInfo describing the target to bounce.
     * @param osCreds
     *            OS credentials
     * @param dbCreds
     *            DB credentials
     * @param is10i
     *            boolean flag indicating v10g+
     */
    protected void startupDatabase(StandbyTargetInfo targetinfo,
            Object[] osCreds, String[] dbCreds, boolean is10i, String startop)
            throws SQLException, VxxStandbyException {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("StateBean:startupDatabase()");

        if (this.getPrivRepConn() == null)
            throw new VxxStandbyException(StandbyUtil.getMessage(
                    "INTERNAL_ERROR", m_DGBundle));

        String[] postsql =
                configBean.getDBCredMgr().getPostSql(targetinfo.targetName);

        // A blank startop uses the remote control's default startup mode.
        if (!StandbyUtil.checkEmpty(startop))
            DGRemoteCtrl.startupDB(this.getPrivRepConn(), is10i, targetinfo,
                    osCreds, dbCreds, postsql, startop, null, m_DGBundle,
                    configBean.getDBStatePerlPath(),
                    configBean.getLoginUserName());
        else
            DGRemoteCtrl.startupDB(this.getPrivRepConn(), is10i, targetinfo,
                    osCreds, dbCreds, postsql, null, m_DGBundle,
                    configBean.getDBStatePerlPath(),
                    configBean.getLoginUserName());

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean:startupPrimaryDatabase() - startup completed");
    }

    /**
     * Wrapper around startupDB to hock in support for databases.
     * 
     * @param targetinfo
     *            The TargetInfo describing the target to bounce.
     * @param osCreds
     *            OS credentials
     * @param dbCreds
     *            DB credentials
     * @param is10i
     *            boolean flag indicating v10g+
     */
    protected void startupDatabase(StandbyTargetInfo targetinfo,
            Object[] osCreds, String[] dbCreds, boolean is10i)
            throws SQLException, VxxStandbyException {
        startupDatabase(targetinfo, osCreds, dbCreds, is10i, null);
    }

    /**
     * Method which database commands based on a passed in operation. It looks
     * up and retrieves credentials from the cache, passes them into the remote
     * control class, which issues the shutdown
     * 
     * @param info
     *            The DBInfo representing database on which to run the database
     *            operation.
     * @param op
     *            The operation to run.
     * @param isMounted
     *            A flag that determines whether this operation should (open)
     *            database to mounted phase. Valid if operation is not open.
     */
    protected void runDBOp(DBInfo info, int op, boolean isMounted)
            throws SQLException, VxxStandbyException {
        if (this.getPrivRepConn() == null || info == null)
            throw new VxxStandbyException(StandbyUtil.getMessage(
                    "INTERNAL_ERROR", m_DGBundle));

        StandbyTargetInfo targetinfo =
                StandbyTargetService.getDBTargetInfo(this.getPrivRepConn(),
                        info);

        if (targetinfo == null) {
            Object[] args = { info.getName() };
            throw new VxxStandbyException(StandbyUtil.getMessage(
                    "DB_NOT_DISCOVERED", args, m_DGBundle));
        }

        Object[] osCreds =
                configBean.getHostCredMgr().getCredentialsException(
                        StandbyUtil.getCacheKey(info, targetinfo));

        String[] dbCreds =
                (String[]) configBean.getDBCredMgr().getCredentials(
                        info.getName());

        if (dbCreds == null)
            dbCreds =
                    (String[]) configBean.getDBCredMgr()
                            .getCredentialsException(targetinfo.targetName);

        // Operations other than SHUTDOWN and STARTUP do nothing.
        if (op == SHUTDOWN)
            shutdownDatabase(targetinfo, osCreds, dbCreds, info.is10i());
        else if (op == STARTUP) {
            // 110 standby may need just OPEN()
            if (info.is110() && !isMounted)
                startupDatabase(targetinfo, osCreds, dbCreds, info.is10i(),
                        "open");
            else
                startupDatabase(targetinfo, osCreds, dbCreds, info.is10i());
        }
    }

    /**
     * Method which database commands based on a passed in operation. It looks
     * up and retrieves credentials from the cache, passes them into the remote
     * control class, which issues the shutdown
     * 
     * @param info
     *            The DBInfo representing database on which to run the database
     *            operation.
     * @param op
     *            The operation to run.
     */
    protected void runDBOp(DBInfo info, int op) throws SQLException,
            VxxStandbyException {
        runDBOp(info, op, false);
    }

    /**
     * Runs a broker operation. Should be implemented by subclass. By placing
     * the responsibility of retrieving credentials from the cache and then
     * passing them into the remote control class in a separate method that the
     * subclass controls, the RoleChangeBean can handle multiple types of
     * operations
     * 
     */
    protected abstract TableInfo runBrokerOp() throws SQLException,
            VxxStandbyException;

    /**
     * Array of DBInfo objects which this role change operation will
     * thing/operate on.
     */
    protected abstract DBInfo[] getWaitObjects();

    /**
     * Method which handles the DoOp functionality common to either a failover or
     * a switchover. This means sending up the broker commands, walting for the
     * primary, walting for different DoMove commands, and reissuing the DoMove
     * command for certain types of commands.
     */
    public boolean handleBrokerOp() throws VxxStandbyException, Exception {
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean.handleDoMove(): starting handleDoMove");

        boolean reissue = true;
        boolean bouncedone = false;
        boolean isSleepRequired = false;

        // run loop while want to reissue
        while (reissue) {
            // run the specific business logic required for this operation
            TableInfo clientOpList = runBrokerOp();

            // check if list contains items that should be reissued later
            // (i.e. changing instances, etc.)
            if (!ClientOperation.containsReissue(clientOpList)) {
                // no reissue list, convert to false
                reissue = false;
            }

            // 10g DB - must issue instance commands after shutting
            // down apply instance, before doing anything with standby
            if (clientOpList != null && configBean.getConfig().is10i()) {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger
                            .debug("StateBean.handleBrokerOp(): bouncedone = true");

                bouncedone = true;

                // if connected to instance that is going away change page flow
                if (ClientOperation.isListType(clientOpList, "REDIRECT")) {
                    StandbyUtil.logger
                            .error("StateBean.handleBrokerOp: Found redirect list -- must reconnect to apply instance..");
                    throw new VxxStandbyException(StandbyUtil.getMessage(
                            "RC_RECONNECT", m_DGBundle));
                }

                // are we bouncing through remotectrl or broker
                boolean usebroker = true;

                // only generate shutdown events when user is not opening up
                // standby database
                if (!ClientOperation
                        .isListType(clientOpList, "SHUTDOWN")) {

                    if (!reissue)
                        nextStep();

                    usebroker = bounceDatabases(true);
                }

                // possibly do additional ops needed after DGMGRL op
                if (usebroker) {
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger
                                .debug("StateBean.handleBrokerOp(): bounce db");

                    ClientOperation.doClientOpMT(configBean, clientOpList,
                            this.getPrivRepConn(), m_DGBundle, this);
                }

                // only care if startup defined
                if (ClientOperation.isListType(clientOpList, "SHUTDOWN")) {
                    // make startup list
                    TableInfo startlist =
                            ClientOperation.convertToStartup(clientOpList,
                                    m_DGBundle);

                    // setup up wait execution objects
                    DBInfo[] objs = getWaitObjects();

                    // compute wait values
                    int timeout = clientOpList.getAllRows().size() * 300;
                    int swait = 0;

                    while (swait < timeout) {
                        // computer num ready
                        int numready = 0;

                        for (int i = 0; i < objs.length; i++) {
                            // from each wait object, determine if the instance
                            // counts converged
                            String propval =
                                    configImpl.getMemberProperty(
                                            "InstanceCount",
                                            objs[i],
                                            configImpl.getConnection());

                            // check value
                            int icount = Integer.parseInt(propval);

                            if (StandbyUtil.logger.isDebugEnabled())
                                StandbyUtil.logger
                                        .debug("StateBean::handleDoMove(): instance count for db "
                                                + propval
                                                + " = "
                                                + icount);

                            if (icount == 1)
                                numready++;
                        }

                        if (numready == objs.length)
                            break;

                        sleep(10);

                        swait += 10;
                    }

                    // make sure have reasonable connection before proceeding
                    // with second op
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger
                                .debug("StateBean::handleDoMove(): re-issuing broker command after "
                                        + swait + " seconds...");

                    // connection closed
                    try {
                        configImpl.verifyObject(configImpl.getConnection());
                    } catch (VxxStandbyException e) {
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger
                                    .debug("StateBean::handleDoMove(): exception during verifyObject: "
                                            + e.getMessage());
                    }

                    // issue second command to allow instances
                    // go away and the second instance to take over properly.
                    clientOpList = runBrokerOp();

                    nextStep();

                    usebroker = bounceDatabases(true);

                    if (usebroker)
                        ClientOperation.doClientOp(configBean, clientOpList,
                                this.getPrivRepConn());

                    // possibly start
                    if ((startlist != null)
                            && usebroker)
                        ClientOperation.doClientOp(configBean, startlist,
                                this.getPrivRepConn());
                }
            } else {
                // incriment wizard page we are on
                nextStep();
            }

            // now refresh the session
            if (reconnectAI) {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger
                            .debug("StateBean::handleBrokerOp():connected through AI, closing the connection.");
                try {
                    configImpl.getConnection().close();
                } catch (SQLException sql) {
                    // dropping connection
                }
            }

            // After the first pass with a reissue, isSleepRequired stays true. Every later pass
            // waits for DR state and sleeps 50 seconds, even when it is the last pass.
            if (reissue || isSleepRequired) {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger
                            .debug("StateBean::handleBrokerOp():reissue or sleepRequired.");

                handleWaitForDR();
                // sleep for sometime
                try {
                    isSleepRequired = true;
                    Thread.sleep(50000L);
                } catch (InterruptedException ie) {
                }
            }
        }

        if (StandbyUtil.logger.isDebugEnabled()) {
            StandbyUtil.logger
                    .debug("StateBean::handleDoMove(): completed.");
        }

        return bouncedone;
    }

    /**
     * Refreshes the session and waits for observer state to change. Changes
     * internal connection.
     */
    public void handleWaitForDR() throws SQLException, VxxStandbyException {
        // now refresh the session
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean::handleWaitForDR(): refreshing current session");

        // If the current session cannot be refreshed, a new one is opened to the primary, with 5
        // passed as the final argument.
        try {
            currSess.refresh();
        } catch (Exception jdbce) {
            String msg = jdbce.getMessage();
            if (msg == null)
                msg = jdbce.toString();

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean::handleWaitForDR(): getting new Connection! Reason: "
                                + msg);

            currSess =
                    ConnectionUtil.getDBConnection(this.getPrivRepConn(),
                            null,
                            configBean,
                            configInfo.getPrimary(),
                            5);
        }

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean::handleWaitForDR(): starting wait for DR...");

        // The broker connection must be swapped to the refreshed session only after DR reports the
        // wait state, so that broker commands reach the new session.
        StandbyUtil.waitForDR(currSess, getWaitMask());

        // set the connection being new for the broker addresses
        configImpl.setConnection(currSess);

        ConvertBean obj = null;
        if (this instanceof ConvertBean)
            obj = (ConvertBean) this;

        // Failover conversions skip the broker verify loop.
        if (obj != null && obj.getIsFailover())
            return;

        // make sure can run a broker command on it
        for (int i = 0; i < 10; i++) {
            try {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger
                            .debug("StateBean::handleWaitForDR(): running broker verify "
                                    + i);

                configImpl.verifyObject(currSess);
                // this goes ok -- startup was successful
                break;
            } catch (Exception e) {
                String msg = e.getMessage();
                if (msg == null)
                    msg = e.toString();

                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger
                            .debug("StateBean::handleWaitForDR(): running verify  : Reason: "
                                    + msg);
            }

            sleep(3);
        }

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean::handleWaitForDR(): completed. ");

    }

    /**
     * Method returns the wait state required by the specific op of this bean.
     * Currently only returns the DR setup wait state, but could be exposed to
     * subclass if multiple types of ops arise.
     * 
     * @return int a wait state.
     */
    protected int getWaitMask() {
        return 1;
    }

    /**
     * This method checks that the master EMD for the passed in standby database
     * is up and available. If this is the case, the information gets written
     * into the DBInfo object. If this information is not available, a
     * VxxStandbyException with the appropriate error message will be thrown.
     * 
     * @param dbinfo
     *            The DBInfo describing the standby database.
     */
    protected void checkStandbyMasterEMDInstance(DBInfo dbinfo)
            throws VxxStandbyException, SQLException {
        // check if already known
        if (dbinfo.isRAC() && (dbinfo.getMasterEMDInfo() == null)) {
            OracleConnection repsess = this.getNormalRepConn();
            Vector emds = RACServices.getRacEMDs(repsess, dbinfo);

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("RoleChangeBean.checkMasterEMDInstance: checking standby apply instance.");

            // first check the last gathered apply instance
            InstanceInfo instanceInfo = dbinfo.getActualApplyInstanceInfo();

            if (RACServices
                    .isAgentUpOnApplyInstance(emds, dbinfo, repsess))
                setMasterEMD(dbinfo, instanceInfo, repsess);
            else {
                // all attempts to find agent failed, return error
                String apply = dbinfo.getActualApplyInstanceName();

                if ((apply != null) && (!apply.equals(""))
                        && (dbinfo.getActualApplyInstanceInfo() != null)) {
                    Object[] args = new Object[1];
                    args[0] = instanceInfo.getHostName();
                    String msg =
                            StandbyUtil.getMessage("NO_AGENT", args, m_DGBundle)
                                    + " "
                                    + StandbyUtil.getMessage(
                                            "RETRY_OPERATION", m_DGBundle);

                    throw new VxxStandbyException(msg);
                }

                throw new VxxStandbyException(StandbyUtil.getMessage(
                        "NO_APPLY_INST", m_DGBundle));
            }
        }
    }

    /**
     * This method checks that the master EMD for the passed in database is up
     * and available. If this is the case, the information gets written into the
     * DBInfo object. If this information is not available, a
     * VxxStandbyException with the appropriate error message will be thrown.
     * 
     * @param dbinfo
     *            The DBInfo describing the database.
     */
    protected void checkPrimaryMasterEMDInstance(DBInfo dbinfo)
            throws VxxStandbyException, SQLException {
        // poll if master emd is setup
        if (dbinfo.isRAC() && (dbinfo.getMasterEMDInfo() == null)) {
            OracleConnection repsess = this.getNormalRepConn();
            RACServices.getRacEMDs(repsess, dbinfo);

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean.checkMasterEMDInstance: checking primary apply instance.");

            // first check the last gathered apply instance
            InstanceInfo instanceinfo = dbinfo.getActualApplyInstanceInfo();

            // Tries three places in order: the last apply instance, if it is still running, then
            // the currently connected instance, then the repository's master agent instance. When
            // the second or third succeeds, it also becomes the preferred apply instance.
            if (isInstanceUp(dbinfo, instanceinfo)
                    && RACServices.isAgentAvailable(repsess, dbinfo,
                            configBean, instanceinfo)) {
                setMasterEMD(dbinfo, instanceinfo, repsess);
                return;
            }

            // continue, get the current connected instance
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean.checkMasterEMDInstance: checking primary current instance.");

            instanceinfo =
                    RACServices.getCurrentConnectedInstance(
                            dbinfo, configBean);

            if (RACServices.isAgentAvailable(repsess, dbinfo, configBean,
                    instanceinfo)) {
                setApplyInstance(dbinfo, instanceinfo);
                setMasterEMD(dbinfo, instanceinfo, repsess);
                return;
            }

            // continue, get the current master emd instance
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean.checkMasterEMDInstance: checking primary master EMD instance.");

            instanceinfo =
                    RACServices
                            .getMasterEMDInstanceInfo((EMConnection) repsess,
                                    dbinfo);
            if (RACServices.isAgentAvailable(repsess, dbinfo, configBean,
                    instanceinfo)) {
                setApplyInstance(dbinfo, instanceinfo);
                setMasterEMD(dbinfo, instanceinfo, repsess);
                return;
            }

            // if still here, everything failed
            String errmsg =
                    StandbyUtil.getMessage("CANNOT_REACH_AGENT", m_DGBundle)
                            + dbinfo.getName()
                            + ". "
                            + StandbyUtil.getMessage("RETRY_OPERATION",
                                    m_DGBundle);

            throw new VxxStandbyException(errmsg);
        }
    }

    /**
     * Sets master EMD and alert log information using the given instance
     * information object.
     * 
     * @param dbinfo
     *            The DBInfo describing the database.
     * @param instinfo
     *            instance info to set
     */
    protected void setMasterEMD(DBInfo dbinfo, InstanceInfo instinfo,
            OracleConnection conn) {
        // set alert log property
        dbinfo.setMasterEMDInfo(instinfo);

        StandbyTargetInfo ret = null;

        try {
            ret = StandbyTargetService.getDBTargetInfo(conn, instinfo);
        } catch (Exception e) {
            StandbyUtil.logger
                    .error("StateBean.setMasterEMD: Error occurred get info: "
                            + e.getMessage());
        }

        if (ret != null) {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean.setMasterEMD: setting alert log info to "
                                + ret.getTargetName());

            setAlertLogTarget(dbinfo, ret.getTargetName());
        } else if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean.setMasterEMD: cannot set alert log info.");

    }

    // determine if instance1 is still up
    private boolean isInstanceUp(DBInfo dbinfo, InstanceInfo checkinfo) {
        if (checkinfo == null)
            return false;

        Vector instanceList = null;

        try {
            instanceList =
                    ConnectionUtil.cleanupInstanceList(dbinfo, configBean,
                            m_pageInfo);

            for (int i = 0; i < instanceList.size(); i++) {
                InstanceInfo instinfo =
                        (InstanceInfo) instanceList.elementAt(i);

                String shost = instinfo.getHostName();
                String sid = instinfo.getSid();

                // Match requires both SID and host. A failure to list instances counts as down.
                if (checkinfo.getSid().equals(sid)
                        && checkinfo.getHostName().equals(shost))
                    return true;
            }
        } catch (Exception e) {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("StateBean.isInstanceUp: exception : "
                        + e.getMessage());

            return false;
        }

        return false;
    }

    // set preferred apply instance
    private void setApplyInstance(DBInfo dbinfo, InstanceInfo instinfo) {
        String value = instinfo.getSid();
        // Failure to set the preference is only logged, so the caller goes on with the chosen
        // instance.
        PropertyInfo newProp =
                new PropertyInfo("PreferredApplyInstance",
                        value, 0, "");

        try {
            configBean.getConfigImpl().setMemberProperty(dbinfo,
                    newProp);

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean.setApplyInstance: setting apply instance : "
                                + value);
        } catch (Exception e) {
            StandbyUtil.logger
                    .error("StateBean.setApplyInstance: Error occurred trying to set apply instance "
                            + e.getMessage());
        }
    }

    /**
     * Checks it currently connected service name points to the passed in site.
     */
    protected boolean isConnectedThruSite(DBInfo site)
            throws VxxStandbyException {
        DBInfo contextinfo =
                configBean.getContextDBInfo(this.getNormalRepConn());

        // An unknown context database counts as not connected through the site. A null context
        // name would throw.
        if (contextinfo == null)
            return false;

        String contextname = contextinfo.getName();

        if (contextname.equals(site.getName()))
            return true;

        return false;
    }

    /**
     * Takes a primary and standby DBInfo. Checks to see if connected through
     * the right instance to invoke the switchover to the standby. If not
     * connected through the correctly instance, gets a new currSess guaranteed
     * to be connected to that apply instance. Sets the configBeans connection
     */
    public void reConnectThruApplyInst(DBInfo prmy, DBInfo stby)
            throws VxxStandbyException, SQLException {
        InstanceInfo instinfo = null;

        if (this instanceof SwitchoverBean
                && configBean.getConfig().is11204()) {

            // check to see if currently connected thru the standby
            if (stby == null)
                return;

            instinfo =
                    stby.isRAC() ? stby.getMasterEMDInfo() : stby
                            .getSingleInstance();
        } else if (this instanceof ConvertBean
                && configBean.getConfig().is122()) {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean:reConnectThruApplyInst():ConvertBean");
            if (prmy == null)
                return;

            instinfo =
                    prmy.isRAC() ? prmy.getMasterEMDInfo() : prmy
                            .getSingleInstance();
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean:reConnectThruApplyInst():instinfo "
                                + instinfo);
        } else {
            // okay if connected through prmy or stby.
            if ((stby == null || !stby.isRAC())
                    && (prmy == null || !prmy.isRAC()))
                return;

            if ((stby != null) && stby.isRAC() && isConnectedThruSite(stby))
                instinfo = stby.getMasterEMDInfo();
            // check if connected through primary
            else if ((prmy != null) && prmy.isRAC()
                    && isConnectedThruSite(prmy))
                instinfo = prmy.getMasterEMDInfo();
            else
                return;
        }

        // now that i definitely have an instance that needs to be reconnected
        // something
        reConnectThruApplyInst(instinfo);

    }

    /**
     * Takes an InstanceInfo and see if connected through it. If so, get out of
     * this method. If not, recreates the connection and assigns it the conmgr
     */
    protected void reConnectThruApplyInst(InstanceInfo instinfo)
            throws VxxStandbyException, SQLException {
        if (instinfo == null)
            return;

        String instname = instinfo.getInstanceName();
        String hostname = instinfo.getHostName();

        // query to get connected host and instance name
        String query =
                "select instance_name,host_name from v$instance";
        String query2 =
                "select server from v$session s where s.sid = (select distinct sid from v$mystat)";

        String[][] ret = StandbyUtil.executeMultiColQuery(currSess, query, 2);
        String[] ret2 = StandbyUtil.executeQuery(currSess, query2, 1);

        // need dedicated server connection for switchover
        boolean isDedicatedConn = false;

        // A shared-server session forces a new connection even when it is on the right instance,
        // because a switchover needs a dedicated server.
        if (ret2 != null && (ret2[0] != null)
                && ret2[0].equalsIgnoreCase("DEDICATED"))
            isDedicatedConn = true;
        else {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean.reConnectThruApplyInst(): need dedicated server connection for switchover. Forcing new connection...");

        }

        // Assumes v$instance returned a row. Instance names are compared case-sensitively and host
        // names case-insensitively.
        if (ret[0][0].equals(instname)
                && ret[0][1].equalsIgnoreCase(hostname)
                && isDedicatedConn) {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean.reConnectThruApplyInst(): already connected thru correct instance");
            return;
        }

        // now get the db info object for login
        Object[] args = { instinfo.getInstanceName() };
        StandbyTargetInfo sinfo =
                StandbyTargetService.getDBTargetInfo(this.getNormalRepConn(),
                        instinfo);

        if (sinfo == null)
            throw new VxxStandbyException(StandbyUtil.getMessage(
                    "INSTANCE_NOT_DISCOVERED", args, m_DGBundle));

        args[0] = sinfo.targetName;

        // now get a new connection
        if (ConnectionUtil
                .needDBLogin(this.getNormalRepConn(), m_pageInfo,
                        configBean, sinfo.targetName, sinfo.targetType, true,
                        StandbyUtil.getConnectString(sinfo.TNSAddress))) {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean.reConnectThruApplyInst(): could not find DB Creds for "
                                + instinfo.getName());
            throw new VxxStandbyException(StandbyUtil.getMessage(
                    "NO_DB_CREDENTIALS_ERROR", args, m_DGBundle));
        }

        EMConnection sess = configBean.getConnMgr().getConnection(sinfo.targetName);
        if (sess == null)
            throw new VxxStandbyException(StandbyUtil.getMessage(
                    "RC_RECONNECT", m_DGBundle));

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean.reConnectThruApplyInst: successfully reconnected through instance : "
                            + instinfo.getHostName()
                            + ":"
                            + instinfo.getSid());

        // okay, was able to find a connection, setup the bean to use it.
        configImpl.setConnection(sess);

        // introduce a flag to close connection when page is being exited.
        reconnectAI = true;

    }

    /**
     * Method that checks if node credentials exists, if not redirects to Login
     * Page.
     */
    protected boolean getNodeCreds(PageInfo pageInfo, String eventName,
            DBInfo dbInfo) throws VxxStandbyException, SQLException {
        Object[] creds = null;

        // can be null -- check before getting creds
        // null creds just means go through login page
        if (configBean.getHostCredMgr() != null)
            creds =
                    configBean.getHostCredMgr().getCredentials(dbInfo,
                            configBean,
                            true);

        String loginMsg = null;
        Object[] loginArg = { dbInfo.getHostName(), dbInfo.getName() };

        loginMsg =
                dbInfo.isRAC() ? StandbyUtil.getMessage(
                        "RAC_FAILOVER_HOST_LOGIN_MSG", loginArg, m_DGBundle)
                        : StandbyUtil.getMessage("FAILOVER_HOST_LOGIN_MSG",
                                loginArg, m_DGBundle);

        // Now get node credentials from these credentials
        if (creds == null) {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("EditProtBean:getPrimaryNodeCreds() redirecting to dglogin page");
            String url =
                    ConnectionUtil.setupNodeLogin(pageInfo, null, configBean,
                            dbInfo,
                            eventName, loginMsg);
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("EditProtBean:getPrimaryNodeCreds() url="
                                + url);

            if (configBean.getConnBean() != null)
                configBean.getConnBean().initDBHostCredsBean(
                        dbInfo.getDBTargetInfo().getTargetName(),
                        dbInfo.getDBTargetInfo().getTargetType(),
                        "prmyDBHostCreds");

            if (pageInfo != null) {
                // Redirect to dglogin with the appropriate URL
                StandbyUtil.setPageForward(pageInfo,
                        new PageForward(url, true));
                return false;
            }
        }

        return true;
    }

    /**
     * processError
     * 
     * @param pageinfo
     *            PageInfo the pageinfo
     * @param msg
     *            String the msg
     * @throws VxxStandbyException
     */
    protected void processError(PageInfo pageinfo, String msg)
            throws VxxStandbyException {
        // With a page, the error is only attached to the request and the caller decides the next
        // page. Without one it is thrown.
        if (pageinfo != null) {
            HttpServletRequest request = pageinfo.getServletRequest();
            Hashtable errors = new Hashtable();
            errors.put("mainText", msg);
            request.setAttribute("errors", errors);
            return;
        } else {
            throw new VxxStandbyException(msg);
        }
    }

    /**
     * The URL to be shown when cancel button is clicked in the configure
     * observer page
     */
    private String m_cancelConfigureObserverURL = null;

    /**
     * Method which set's the URL to be shown when cancel button is clicked in
     * the configure observer page
     * 
     * @param url
     */
    public void setCancelConfigureObserverURL(String url) {
        m_cancelConfigureObserverURL = url;
    }

    /**
     * Method which returns the URL to be shown when cancel button is clicked in
     * the configure observer page
     */
    public String getCancelConfigureObserverURL() {
        return m_cancelConfigureObserverURL;
    }

    /**
     * Applies the standby FlashStruct chosen on the flashback page. Parameters are changed only
     * when a new area is set, and retention is always written to the spfile. Order matters: the
     * directory must exist, and the size must be set before db_recovery_file_dest, because the
     * database rejects a destination without a size.
     */
    protected void setUpStbyFlashRecDetails(EMConnection sconn, Object[] screds)
            throws VxxStandbyException, SQLException {
        // invoke applyChanges for standby flash
        if (stbyFlash != null && stbyFlash.needFlash) {
            if (stbyFlash.needDir)
                DGVerify.mkDir(this.getNormalRepConn(),
                        stbyFlash.recArea, afoEMTargetInfo.hostName,
                        DGHostCredentialsMgr.getCredRef(screds),
                        configBean.getLocale());

            if (!stbyFlash.usingRecArea) {
                StandbyUtil.setParameterBoth(sconn,
                        StateBean.DB_RECOVERY_FILE_DEST_SIZE,
                        stbyFlash.recSize + stbyFlash.sizeUnits);

                StandbyUtil.setParameterBoth(sconn,
                        StateBean.DB_RECOVERY_FILE_DEST,
                        "'" + stbyFlash.getRecAreaForSet() + "'");

                // getStbySetArchDest also clears the set flags, so this check must run only once
                // for each apply.
                if (this.getStbySetArchDest())
                    setArchDest(sconn, afoTargetInfo);
            }

            // apply the retention times
            String rettime =
                    Long.toString(adjustValueByUnit(stbyFlash.recRetention,
                            stbyFlash.retentionUnits));

            StandbyUtil.setParameterSpfile(sconn,
                    StateBean.DB_FLASHBACK_RETENTION_TARGET, rettime);
        }
    }

    /**
     * validateFlashRecDetails
     * 
     * @param flasharray
     *            FlashStruct[]
     * @param infoarray
     *            StandbyTargetInfo[]
     * @param dbinfoarray
     *            DBInfo[]
     * @param connarray
     *            EMConnection[]
     * @param pageInfo
     *            the pageinfo
     * @param confInfo
     * @param prefixes
     *            String[]
     * @return String
     * @throws VxxStandbyException
     * @throws SQLException
     * @throws Exception
     */
    protected String validateFlashRecDetails(FlashStruct[] flasharray,
            StandbyTargetInfo[] infoarray, DBInfo[] dbinfoarray,
            EMConnection[] connarray, OracleConnection repsess,
            PageInfo pageInfo, Hashtable confInfo, String[] prefixes)
            throws VxxStandbyException, SQLException, Exception {
        Hashtable messageTypes = new Hashtable();
        Hashtable<String, String> sizewarn =
                new Hashtable<String, String>();
        String warn = null;
        boolean error = false;
        HttpServletRequest request = null;
        if (pageInfo != null)
            request = pageInfo.getServletRequest();

        for (int i = 0; i < flasharray.length; i++) {
            FlashStruct flash = flasharray[i];
            StandbyTargetInfo info = infoarray[i];
            DBInfo dbinfo = dbinfoarray[i];
            EMConnection conn = connarray[i];
            try {
                if (flash.needFlash) {
                    // messageTypes holds only the field currently being checked. This lets a
                    // failure highlight the right input, and it is cleared after each successful
                    // check.
                    messageTypes.put(prefixes[i] + "RecSize", StateBean.ERROR);
                    verifyLong(adjustValueByUnit(flash.recSize,
                            flash.sizeUnits));
                    messageTypes.clear();
                    messageTypes.put(prefixes[i] + "RecRetention",
                            StateBean.ERROR);
                    verifyLong(adjustValueByUnit(flash.recRetention,
                            flash.retentionUnits));
                    messageTypes.clear();

                    if (flash.usingRecArea) {
                        // nothing to check
                    } else {
                        StandbyRedoLogsTable srlTable = null;
                        boolean srlRequired = false;

                        // Only EditAfoBean also validates standby redo log placement against the
                        // chosen area.
                        if (this instanceof EditAfoBean) {
                            srlRequired = true;
                            srlTable =
                                    configBean.getStandbyRedoLogsTable();
                        }

                        messageTypes.put(prefixes[i] + "RecArea",
                                StateBean.ERROR);

                        if (StandbyUtil.checkEmpty(flash.recArea))
                            throw new VxxStandbyException(
                                    m_DGBundle.getString("INVALID_VALUE"));
                        else if (flash.recArea.startsWith("+") || flash.showASM) {
                            // ASM directory
                            if (conn != null) {
                                if (srlRequired)
                                    srlTable.validate(repsess, dbinfo
                                            .getName(), flash.recArea, true);

                                warn =
                                        DGVerify.checkDiskgroupSpace(
                                                flash.recArea,
                                                info.targetName,
                                                Long.toString(adjustValueByUnit(flash.recSize, flash.sizeUnits)), "B", null, conn,
                                                false, m_DGBundle);

                                if (warn != null)
                                    if (pageInfo != null)
                                        sizewarn.put(info.targetName, warn);
                                    else
                                        dpWarnInfo.put("checkDiskGroupSpaceWarn",
                                                warn);
                            }
                        } else { // non asm -- validate
                            if (srlRequired)
                                srlTable.validate(repsess, dbinfo
                                        .getName(), flash.recArea, false);

                            // Verify Read Only Oracle home related stuff
                            Object[] creds =
                                    configBean
                                            .getHostCredMgr()
                                            .getCredentialsException(
                                                    info.hostName);

                            EMCredentialReference ecr =
                                    DGHostCredentialsMgr.getCredRef(creds);

                            // read-only Oracle home configuration of the host
                            ROOHConfig roohConfig =
                                    ConfigUtil.getROOHConfig(
                                            (EMConnection) this.getNormalRepConn(),
                                            info.hostName, ecr, perlPath,
                                            info.oHome);

                            // Failing to read the read-only home configuration is fatal. This
                            // makes the later null check redundant.
                            if (roohConfig == null) {
                                StandbyUtil.logger
                                        .error("StateBean.validateFlashRecDetails(): Error occurred while fetching read-only Oracle home details for Oracle home "
                                                + info.oHome
                                                + " on host "
                                                + info.hostName);

                                Object[] args = { info.oHome, info.hostName };

                                throw new VxxStandbyException(
                                        StandbyUtil
                                                .getMessage(
                                                        "FETCH_ROOH_POJO_FOR_OH_ERROR",
                                                        args, m_DGBundle));
                            }

                            boolean roohCompliance = true;
                            if (roohConfig != null && roohConfig.isROOH()) {
                                roohCompliance =
                                        ConfigUtil.validateROOHCompliance(
                                                roohConfig, flash.recArea);
                            }

                            Object[] args = { flash.recArea };

                            // Whether a recovery area inside a read-only home is an error or just
                            // a warning depends on that home's configuration.
                            if (!roohCompliance) {
                                if (roohConfig.isROOHIssueAnError())
                                    throw new VxxStandbyException(
                                            StandbyUtil.getMessage(
                                                    "ROOH_FRA_ERROR", args,
                                                    m_DGBundle));
                                else {
                                    if (pageInfo != null) {
                                        warn =
                                                StandbyUtil.getMessage(
                                                        "ROOH_FRA_WARN", args,
                                                        m_DGBundle);

                                        sizewarn.put(info.targetName, warn);
                                    }
                                    else {
                                        warn =
                                                StandbyUtil.getMessage(
                                                        "ROOH_FRA_WARN_DP", args,
                                                        m_DGBundle);
                                        dpWarnInfo.put(
                                                "checkROOHRecAreaWarn",
                                                warn);
                                    }
                                }
                            }

                            // always run non asm validation with full verification
                            String validateDirRes =
                                    DGVerify.validateDir(this
                                            .getNormalRepConn(), flash.recArea,
                                            info.hostName, ecr,
                                            configBean.getLocale(),
                                            m_DGBundle, true);

                            // A non-null result means the directory did not validate. needDir
                            // makes setUpStbyFlashRecDetails create it before parameters are set.
                            if (validateDirRes != null) {
                                flash.needDir = true;
                                confInfo.put(flash.recArea,
                                        m_DGBundle.getString("AFO_FLASHBACK_DIR_WARN"));
                            }

                            warn =
                                    DGVerify.checkSpace(this.getNormalRepConn(),
                                            flash.recArea, flash.recSize,
                                            info.hostName, ecr,
                                            configBean.getLocale(),
                                            m_DGBundle,
                                            flash.sizeUnits);

                            if (warn != null) {
                                if (pageInfo != null)
                                    sizewarn.put(info.targetName, warn);
                                else
                                    dpWarnInfo.put("checkSpaceWarn", warn);
                            }
                        }

                        messageTypes.clear();
                    }
                }
            } catch (VxxStandbyException e) {
                error = true;

                // In page mode, the error is attached to the request and the flashback page is
                // shown again. The finally block leaves messageTypes intact so the failing field
                // stays highlighted.
                if (pageInfo != null && request != null) {
                    request.setAttribute("messageTypes", messageTypes);
                    processError(pageInfo, e.getMessage());
                    return StateBean.flashPage;
                } else
                    throw new VxxStandbyException(e.getMessage());
            } finally {
                if (!error)
                    messageTypes.clear();
            }
        }

        if (sizewarn.size() > 0) {
            if (request != null)
                request.setAttribute("warnings", sizewarn);
            return StateBean.warnPage;
        }

        return null;
    }

    /**
     * Rejects negative values with INVALID_VALUE. Zero is accepted.
     */
    private void verifyLong(long l) throws VxxStandbyException {
        int rst = 1;

        try {
            if (l < 0)
                rst = 2;
            else
                rst = 0;
        } catch (Exception npe) {
        }

        if (rst != 0)
            throw new VxxStandbyException(
                    m_DGBundle.getString("INVALID_VALUE"));
    }

    /**
     * This method sets the first log_archive_dest_ param to
     * use_db_recovery_file_dest and all other log_archive_dest_ params to null.
     */
    protected void setArchDest(EMConnection conn, DBInfo info) {
        OraclePreparedStatement pstmt = null, pstmt2 = null;
        OracleResultSet rset = null, rset2 = null;
        String[] newvals;
        String sql = DESTS_ALL_SQL;

        try {
            newvals = new String[1];
            newvals[0] = SET_ALL_DEST_VAL;

            // if logical standby below 11.0, or below 11.1.0.7 with
            // compatible below 11.0, just set online redo logs
            String compat = conn.getDatabaseParameter("compatible");
            if (afoTargetInfo.isLogicalStandby()) {
                if (!info.is110()
                        || (conn.isVersionEqualOrHigher("11.1.0.7") == false)
                        && (StandbyUtil.compareVersion(compat, "11.0") < 0)) {

                    sql = DESTS_ONLINE_SQL;
                    newvals[0] = SET_ONLINE_DEST_VAL;
                } else // use_db_recovery_file_dest is used for all logfile types
                {
                    // set StandbyArchive Location
                    configImpl.setMemberProperty(info, STBY_ARCH_LOC_PROP,
                            USE_DB_RECOVERY_FILE_DEST);
                }
            } else {
                // set StandbyArchive Location
                configImpl.setMemberProperty(info, STBY_ARCH_LOC_PROP,
                        USE_DB_RECOVERY_FILE_DEST);
            }

            pstmt = (OraclePreparedStatement) conn.prepareStatement(sql);
            rset = (OracleResultSet) pstmt.executeQuery();
            int i = 0;

            while (rset.next()) {
                // get the dest id
                String dest = rset.getString(1);
                StringBuffer param =
                        new StringBuffer(LOG_ARCHIVE_DEST).append(dest);

                // newvals holds a single entry, so the first valid destination found gets the
                // recovery-area value. Every later one is cleared to an empty string, and a
                // failure to clear is ignored because that parameter may not apply to this
                // database.
                if (i < newvals.length && newvals[i] != null) {
                    StandbyUtil.setParameterBoth(conn,
                            param.toString(), newvals[i]);
                    i++;
                } else {
                    // possible for one param to be applicable for this database, but not
                    // other..
                    try {
                        StandbyUtil.setParameterBoth(conn, param
                                .toString(), "''");
                    } catch (SQLException e) {
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger
                                    .debug("StateBean:setArchDests(): error nulling dest: "
                                            + e.getMessage());
                    }
                }

                // find rac instances, needed regardless for set and null
                pstmt2 =
                        (OraclePreparedStatement) conn
                                .prepareStatement(SIDS_FOR_PARAM_SQL);
                pstmt2.setString(1, param.toString());
                rset2 = (OracleResultSet) pstmt2.executeQuery();

                // reset parameter on rac instances
                while (rset2.next()) {
                    String sid = rset2.getString(1);

                    StandbyUtil.resetParameter(conn, param
                            .toString(), sid);
                }

                // The per-destination statement is closed inside the loop. If it were not, each
                // iteration would leak a cursor, and only the last one would reach the finally
                // block.
                JDBCUtil.close(pstmt2, rset2);
            }

            // more vals to set?
            if (i < newvals.length && newvals[i] != null) {

                // The first cursor must be closed before pstmt and rset are reassigned. Otherwise
                // it would never be closed.
                JDBCUtil.close(pstmt, rset);

                pstmt =
                        (OraclePreparedStatement) conn
                                .prepareStatement(DESTS_INACTIVE_SQL);
                rset = (OracleResultSet) pstmt.executeQuery();

                while (rset.next()) {
                    String dest = rset.getString(1);
                    StringBuffer param =
                            new StringBuffer(LOG_ARCHIVE_DEST).append(dest);

                    if ((i >= newvals.length) || (newvals[i] == null))
                        break;

                    StandbyUtil.setParameterBoth(conn,
                            param.toString(), newvals[i]);
                    i++;
                }
            }
        } catch (SQLException e) {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean:setArchDests(): error setting new dest params: "
                                + e.getMessage());
        } catch (VxxStandbyException e1) {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger
                        .debug("StateBean:setArchDests(): error setting new dest params: "
                                + e1.getMessage());
        } finally {
            JDBCUtil.close(pstmt, rset);
            JDBCUtil.close(pstmt2, rset2);
        }

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger
                    .debug("StateBean:setArchDests(): dests reset successfully");
    }

    /**
     * Converts a user-entered value to the unit the database parameter expects. Callers rely on
     * the unit strings matching the HOURS, MB and GB constants exactly, since the comparison is
     * case-sensitive.
     */
    protected long adjustValueByUnit(String valstr, String unit)
            throws VxxStandbyException {
        long value;
        try {
            value = Long.parseLong(valstr);

            if (unit.equals(HOURS))
                return value * 60;
            else {
                if (unit.equals(MB))
                    return value * (long) Math.pow(2.0, 20);
                else {
                    if (unit.equals(GB))
                        return value * (long) Math.pow(2.0, 30);
                    else
                        return value;
                }
            }
        } catch (Exception e) {
            throw new VxxStandbyException(
                    m_DGBundle.getString("INVALID_VALUE"));
        }
    }

    /**
     * Initialize Flashback params. Set the recovery area and other parameters
     * based on the values in the target and store them in the given
     * FlashStruct.
     * 
     * @param conn
     *            conn to the database
     * @param struct
     *            FlashStruct struct for passing properties
     * 
     * @param targetInfo
     *            targetInfo representing the database
     */
    protected void initFlashParams(EMConnection conn, FlashStruct struct,
            StandbyTargetInfo targetInfo, String connkey) throws SQLException,
            VxxStandbyException, Exception {
        String ohome = targetInfo.oHome;
        String obase = "";

        Object[] creds =
                configBean.getHostCredMgr().getCredentialsException(
                        targetInfo.hostName);

        // A non-empty db_recovery_file_dest means a recovery area already exists. Its location and
        // size are reused, and usingRecArea suppresses later directory and parameter changes.
        String val = conn.getDatabaseParameter(DB_RECOVERY_FILE_DEST);

        if (!StandbyUtil.checkEmpty(val)) {
            // estimate the size and retention time
            struct.recArea = StandbyUtil.getDiskgroupFromPath(val);
            struct.usingRecArea = true;

            // get the correct size
            val = conn.getDatabaseParameter(DB_RECOVERY_FILE_DEST_SIZE);

            if (!StandbyUtil.checkEmpty(val)) {
                // The parameter is in bytes, and integer division is floored to whole MB. For
                // example, 4,294,967,296 bytes gives 4096.
                long size = (long) (Long.parseLong(val) / Math.pow(2.0, 20));
                struct.recSize = Long.toString(size); // already in MB
            }
        }
        // no flash_recovery_area -- set defaults
        else {
            boolean isasm = StandbyUtil.checkASM(conn);

            // get the db size in bytes
            String[] res =
                    StandbyUtil.executeQuery(conn, CreateJob10g.DB_SIZE_QUERY);

            // The default area size is twice the database size in MB. For a 1,073,741,824-byte
            // database this gives 2048. If the query returns no single value, recSize is left
            // unset.
            if (res != null && res.length == 1 && res[0] != null) {
                // default recovery size is 2X db size in MB.
                long size =
                        (long) (2.0 * (Long.parseLong(res[0]) / Math.pow(2.0,
                                20)));
                struct.recSize = Long.toString(size);
            }

            if (!isasm) {
                try {
                    // need to get the oracle base so can set the recovery dest
                    obase =
                            ConfigUtil.getOracleBase(
                                    (EMConnection) this.getNormalRepConn(),
                                    targetInfo.hostName,
                                    DGHostCredentialsMgr.getCredRef(creds),
                                    perlPath, ohome);
                } catch (Exception ex) {
                    StandbyUtil.logger
                            .error("EditAfoBean:initFlashParams:Exception occured while fetching oracle base: "
                                    + ex.getMessage());
                }

                // Preference order is Oracle base, then the Oracle home if it is not read-only,
                // otherwise recArea stays empty for the user to fill in.
                if (!StandbyUtil.checkEmpty(obase))
                    struct.recArea =
                            StandbyUtil.addTerminator(obase)
                                    + FLASH_RECOVERY_AREA;
                else if (!StandbyUtil.checkEmpty(ohome)) { // ohome provided
                    ROOHConfig roohConfig =
                            ConfigUtil.getROOHConfig(
                                    (EMConnection) this.getNormalRepConn(),
                                    targetInfo.hostName,
                                    DGHostCredentialsMgr.getCredRef(creds),
                                    perlPath, ohome);

                    // If ohome is read only, leave recarea blank. Else set recArea to
                    // {ohome}/fast_recovery_area
                    if (roohConfig != null && !roohConfig.isROOH()) {
                        struct.recArea =
                                StandbyUtil.addTerminator(ohome)
                                        + FLASH_RECOVERY_AREA;
                    }
                }
                // if no ohome... leave recarea blank
            }
            // here if asm
            else if (isasm) {
                // try the ASM select bean first ..
                DiskgroupBean cbean =
                        new DiskgroupBean(m_pageInfo, conn);

                // m_pageInfo must be non-null on the ASM path; this method does not handle the
                // no-page case here.
                HttpServletRequest request = m_pageInfo.getServletRequest();
                if (NLSUtil.getClientLocale(request) != null) {
                    cbean.setBeanLocale(NLSUtil
                            .getClientLocale(request));
                }
                Hashtable errors = new Hashtable();
                cbean.initSelectRfDiskGroupTable(errors);

                if (!errors.isEmpty())
                    throw new VxxStandbyException(errors);

                struct.showASM = true;
                struct.diskBean = cbean;

                // Takes the first row of the diskgroup table as the default. This assumes
                // initSelectRfDiskGroupTable populated at least one row when it reported no
                // errors.
                String firstdg =
                        (String) ((ConvertDataSource) cbean
                                .getSelectRfDiskGroupTable().getTwoDDataSource())
                                .getDataAt(0, 0);

                // Registers the connection with the LOV controller under connkey, so the diskgroup
                // picker page can query the same database.
                LovController.setSpecialEMConnection(m_pageInfo, conn, connkey);

                // use the first diskgroup as the default recovery area
                if (!StandbyUtil.checkEmpty(firstdg))
                    struct.recArea = firstdg;
            }
        }

        // now set the retention time
        val = conn.getDatabaseParameter(DB_FLASHBACK_RETENTION_TARGET);

        if (!StandbyUtil.checkEmpty(val)) {
            long ret_time = Long.parseLong(val);

            // db_flashback_retention_target is in minutes. A whole number of hours is shown in
            // hours, so 1440 becomes 24 with the FlashStruct default unit HR. Otherwise the
            // minutes are kept and the unit is switched to MIN, so 90 stays 90 MIN.
            if (ret_time % 60 == 0)
                ret_time /= 60;
            else
                struct.retentionUnits = StateBean.MINUTES;

            struct.recRetention = Long.toString(ret_time);
        }
    }

    protected void clearTargetProperties() throws VxxStandbyException {
        // set FastStartFailoverTarget to ""
        if (configInfo.is122()) {
            configImpl.setMemberProperty(configInfo.getPrimary(),
                    TARGET_PROP, "");

            if (!StandbyUtil.checkEmpty(configInfo.getAfoTarget()))
                configImpl.setMemberProperty(configInfo.getDB(configInfo
                        .getAfoTarget()), TARGET_PROP, "");
        }
    }

    /**
     * Struct to keep AFO Log flashback specific variables in.
     * 
     */
    protected class FlashStruct {
        public boolean usingRecArea, needDir, needFlash, showASM, isMounted;

        public boolean noRestart, applyToggled; // primary only..

        public String recArea, recSize, recRetention;

        public String sizeUnits = MB, retentionUnits = HOURS;

        public CreateBean diskBean;

        public String getRecAreaForSet() {
            // For a diskgroup chosen through the ASM selector, a '+' is added when missing, so
            // DATA becomes +DATA.
            String ret = recArea;

            if (showASM)
                if (!recArea.startsWith("+"))
                    ret = "+" + recArea;

            return ret;
        }
    }

    protected class DiskgroupBean extends CreateBean {
        private EMConnection dbConn;

        DiskgroupBean(PageInfo pageinfo, EMConnection conn) {
            super(pageinfo);
            dbConn = conn;
        }

        DiskgroupBean(ServletContext ctxt, EMConnection conn) {
            super(ctxt);
            dbConn = conn;
        }

        /**
         * Returns the target database connection instead of a separate ASM connection, so the
         * diskgroup lookups run against the database itself.
         */
        @Override
        public OracleConnection getASMConnection(Hashtable errors,
                Locale locale) {
            return dbConn;
        }
    }

    protected String checkFlashback() throws VxxStandbyException,
            SQLException, Exception {
        return "";
    }

    public String getFlashHeader() {
        return StandbyUtil.getMessage("AFO_FLASHBACK_HEADER", m_DGBundle);
    }

    public String getFlashTitle() {
        return flashTitle;
    }

    public String getStbyFlashOffInfo() {
        return "";
    }

    public String getStbyFlashOnInfo() {
        return StandbyUtil.getMessage("AFO_FLASHBACK_ALREADY_ON", getDBArg(),
                m_DGBundle);

    }

    /**
     * These accessors require stbyFlash to be set first; otherwise they throw
     * NullPointerException.
     */
    public boolean getNeedStbyFlash() {
        return stbyFlash.needFlash;
    }

    public boolean getShowStbyASM() {
        return stbyFlash.showASM;
    }

    public boolean getStbyUsingRecArea() {
        return stbyFlash.usingRecArea;
    }

    public String getStbyRecArea() {
        return stbyFlash.recArea;
    }

    /**
     * Determines if the checkbox for enableFlashBack is presented or not.
     * 
     * @return true if the bean is an EditAfoBean and the configuration is 12.2
     *         or later.
     * @see EditAfoBean
     */
    public boolean getShowEnableFlashbackCheckbox() {
        if ((this instanceof EditAfoBean) && (configInfo != null))
            return configInfo.is122();
        else
            return false;
    }

    public void setStbyRecArea(String val) {
        stbyRecAreaSet = true;
        stbyFlash.recArea = val;
    }

    public void setStbyRecSize(String val) {
        stbyFlash.recSize = val;
    }

    public String getStbyRecSize() {
        return stbyFlash.recSize;
    }

    public void setStbyRecRetention(String val) {
        stbyFlash.recRetention = val;
    }

    public String getStbyRecRetention() {
        return stbyFlash.recRetention;
    }

    public String getStbyRetentionUnits() {
        return stbyFlash.retentionUnits;
    }

    public void setStbyRetentionUnits(String val) {
        stbyFlash.retentionUnits = val;
    }

    /**
     * The archive destination option is shown only when a new recovery area will be configured.
     */
    public boolean getShowStbySetArchDest() {
        return !stbyFlash.usingRecArea;
    }
    
    public String getStbySetArchDestTip()
    {
        if ((afoTargetInfo != null) && afoTargetInfo.isLogicalStandby()) {
            return m_DGBundle.getString("AFO_SET_ARCH_DEST_TIP_LOGICAL");
        }
        else
            return m_DGBundle.getString("AFO_SET_ARCH_DEST_TIP");
    }

    /**
     * A changed recovery area without an explicit checkbox post means the checkbox was unticked,
     * since browsers omit unchecked boxes. In that case the value falls back to false. Both flags
     * are reset so the next request starts fresh.
     */
    public boolean getStbySetArchDest() {
        // If reset of the field rec area occured, set back to default
        if (stbyRecAreaSet && !stbySetArchDestSet)
            stbySetArchDest = false;

        stbySetArchDestSet = false;
        stbyRecAreaSet = false;

        return stbySetArchDest;
    }

    public void setStbySetArchDest(boolean val) {
        stbySetArchDestSet = true;
        stbySetArchDest = val;
    }

    protected Object[] getDBArg() {
        Object[] arg = { afoEMTarget };
        return arg;
    }

    /**
     * @return true if primary recovery details required
     */
    public boolean getIsPrimaryRecDetailsRequired() {
        return isPrimaryRecDetailsRequired;
    }

    /**
     * @param val
     */
    public void setIsPrimaryRecDetailsRequired(boolean val) {
        isPrimaryRecDetailsRequired = val;
    }

    /**
     * Sets the type of the AfoBean
     * 
     * @param editAfoBeanType
     *            boolean
     */

    public void setEditAfoBeanType(boolean editAfoBeanType) {

        this.editAfoBeanType = editAfoBeanType;

    }

    /**
     * Method returns the type of the AfoBean
     * 
     * @return boolean
     */
    public boolean getEditAfoBeanType() {

        return editAfoBeanType;

    }

    /**
     * Sets the type of the Convert.
     */
    public void setConvertBeanType(boolean convertBeanType) {
        this.convertBeanType = convertBeanType;
    }

    /**
     * Method returns the convertBeanType
     * 
     * @return boolean
     */
    public boolean getConvertBeanType() {
        return convertBeanType;
    }

    /**
     * Method sets the cancelEventValue
     */

    public void setCancelEventValue(String cancelEventValue) {

        this.cancelEventValue = cancelEventValue;

    }

    /**
     * Method returns the cancelEventValue
     * 
     * @return String
     */
    public String getCancelEventValue() {

        return cancelEventValue;

    }

    /**
     * Method sets the continueEventValue
     */

    public void setContinueEventValue(String continueEventValue) {

        this.continueEventValue = continueEventValue;

    }

    /**
     * Method returns the continueEventValue
     * 
     * @return String
     */
    public String getContinueEventValue() {

        return continueEventValue;

    }

    /**
     * Method sets the noEventValue
     */
    public void setNoEventValue(String noEventValue) {
        this.noEventValue = noEventValue;

    }

    /**
     * Method returns the noEventValue
     * 
     * @return String
     */
    public String getNoEventValue() {
        return noEventValue;

    }

    /**
     * Method sets the yesEventValue
     */

    public void setYesEventValue(String yesEventValue) {

        this.yesEventValue = yesEventValue;

    }

    /**
     * Method returns the yesEventValue
     * 
     * @return String
     */
    public String getYesEventValue() {

        return yesEventValue;

    }

    /**
     * The event publishing method This method publishes all the HA events
     * 
     * @param status
     *            OperationStatus enum
     * @param error
     *            true, error false, success
     * @param op
     *            Operation enum
     * @param destType
     * @param message
     *            the message
     * @param nlsid
     * @param resBundle
     * @param prmyInfo
     *            prmy StandbyTargetInfo
     * @param stInfo
     *            standby target info
     * @param msgParams
     *            list
     */
    protected void publishEvent(HAEventAttributeConstants.OperationStatus status, boolean error,
            HAEventAttributeConstants.Operation op,
            HAEventAttributeConstants.DestinationTargetType destType, String message,
            String nlsid, String resBundle, StandbyTargetInfo prmyInfo,
            StandbyTargetInfo stInfo, List<String> msgParams,
            OracleConnection privRepSess) {

        // Severity is CRITICAL only for a failed operation that has gone past STARTED. Start
        // events and successes are INFORMATIONAL.
        publishEvent(status, error, op, destType, message, nlsid, resBundle,
                prmyInfo, stInfo, msgParams, (!(status
                        .equals(HAEventAttributeConstants.OperationStatus.STARTED)) && error) ? HAEventAttributeConstants.CRITICAL
                        : HAEventAttributeConstants.INFORMATIONAL, privRepSess);
    }

    /**
     * The event publishing method This method publishes all the HA events
     * 
     * @param status
     *            OperationStatus enum
     * @param error
     *            true, error false, success
     * @param op
     *            Operation enum
     * @param destType
     * @param message
     *            the message
     * @param nlsid
     * @param resBundle
     * @param prmyInfo
     *            prmy StandbyTargetInfo
     * @param stInfo
     *            standby target info
     * @param msgParams
     *            list
     */
    protected void publishEvent(HAEventAttributeConstants.OperationStatus status, boolean error,
            HAEventAttributeConstants.Operation op,
            HAEventAttributeConstants.DestinationTargetType destType, String message,
            String nlsid, String resBundle, StandbyTargetInfo prmyInfo,
            StandbyTargetInfo stInfo, List<String> msgParams,
            SeverityCode severity, OracleConnection privRepSess) {
        StandbyUtil.logger.info("StateBean:publishEvent: event " + op + " "
                + status + " Severity: " + severity.getShortName());

        try {
            HAEventAttributes haEventAttributes =
                    new HAEventAttributes(HAEventAttributeConstants.Component.DATAGUARD, op, status,
                            (stInfo != null) ? stInfo.targetName : null,
                            destType, null);
            // prmyInfo must be non-null. A null here is caught and only logged, like any other
            // publishing failure, so event publishing never stops the operation.
            m_evtService.publishHAEvent(haEventAttributes, message, nlsid,
                    resBundle, severity, msgParams, prmyInfo.targetName,
                    prmyInfo.targetType, privRepSess);
        }

        catch (Exception e) {
            StandbyUtil.logger
                    .error("StateBean:publishEvent: Exception: "
                            + e.getMessage());
        } catch (Throwable e) {
            String msg = e.getMessage();
            if (msg == null)
                msg = e.toString();

            StringWriter stack = new StringWriter(1000);
            e.printStackTrace(new PrintWriter(stack));
            StandbyUtil.logger.error(stack.toString());
        }
    }

}
