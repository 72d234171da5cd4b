/*
 * Runs a staged verification of a Data Guard broker configuration in the background, writing
 * progress text a page can poll, then applies the fixes the user confirms. execute walks the
 * eleven steps named by initSteps and calls incrStep after each one, so a cancel stops the run
 * between steps. The steps set shared flag fields that the getters and confirmVerifyConfig read
 * afterwards. getCurrentLog records the primary's current log sequence and starts an asynchronous
 * log switch; execute then waits for it, and checkApplied compares each standby's last applied log
 * with the recorded number. The agent, status-update and applied-log checks run as inner Runnables
 * in a VerifyThreadPool, and their buffered text is written in list order once the pool finishes.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.InconsistentProps;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.RACEmdInfo;
import oracle.sysman.db.dg.util.RACServices;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.StatusReport;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.rac.util.RacSrvctlUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Verifies a Data Guard configuration and reports the results as progress output.
 */

public class VerifyBean extends ProcessBean
{

    /**
     * User name passed to the static-service check and to the remote single-instance agent check.
     * The page constructor takes it from the login request; the context constructor takes it from
     * the thread's security context.
     */
    private String m_credsUserName = null;

    /**
     * Source of the configuration model, its implementation object and the connection manager, all
     * copied in setBeanInfo. Every step reads the members through these, so setBeanInfo must run
     * before execute.
     */
    private ConfigBean    m_configBean = null;
    private ConfigInfo    m_configInfo;
    private ConfigImpl    m_configImpl;
    

    private Thread progressThread = null;
    private Thread monitorThread = null;
    /**
     * Holds whichever pool the current parallel step created; updateDGStatus, checkAgentStatus and
     * checkApplied each replace it, so cancelProcessing only reaches the pool of the step that is
     * running.
     */
    private VerifyThreadPool m_threadPool = null;
    /**
     * Must equal the length of the array built by initSteps. execute sets the completed-step count
     * to this value when it fails, so the progress display reaches its end.
     */
    public int NUM_STEPS = 11;

    /**
     * Hands out one connection per member database name. It can return null, and each loop that
     * uses it skips that member rather than failing the whole step.
     */
    private DGConnectionMgr m_connectMgr;

    /**
     * Rebuilt by getMessages from error-severity broker messages. execute appends it to the output
     * only when m_bMessageErrors was set.
     */
    private StringBuffer m_monitorOutput;

    /**
     * Both flags are written by the anonymous log-switch thread and read by the polling loop in
     * execute. m_doneLogSwitch turns true when the switch statement returns. m_logSwitchValid
     * turns true when a switch is launched and back to false if that statement throws, which ends
     * the wait and makes checkApplied skip the applied-log check.
     */
    private boolean m_doneLogSwitch;
    private boolean m_logSwitchValid;
    /**
     * Set by checkDMONState when the masked flags are neither zero nor one of the accepted normal
     * values; checkDMONRequests writes its pending-request header only when this is true.
     */
    private boolean m_bDMONResetNeeded;
    private boolean m_bStatusErrors;
    /**
     * True once any member's log transport mode is SYNC or ASYNC. checkSRLs then reports the
     * missing standby redo logs as needed rather than recommended.
     */
    private boolean m_bNeedSRLS;
    /**
     * Set when the standby redo log table has rows; it drives getShowSRLS, getShowData and the
     * creation branch in confirmVerifyConfig.
     */
    private boolean m_bShowSRLTable;
    private boolean m_bMessageErrors;
    private boolean m_bDMONRequests;
    /**
     * Set when the inconsistent-properties table has rows; confirmVerifyConfig then rewrites those
     * properties.
     */
    private boolean m_bInconsistentProperties;
    /**
     * Set by updateDGStatus when a 10i member's discovered target name differs from its member
     * name. checkSRLs then skips its check, and confirmVerifyConfig calls doRename.
     */
    private boolean m_bTargetRenameNeeded;

    /**
     * Rebuilt for each run in initializeFlags. updateInconsistentProps reads its rows as column 0
     * member name, 1 property, 2 default new value and 3 database value.
     */
    private InconsistentProps m_iPropsTable = null;

    private StandbyRedoLogsTable m_srlTable = null;

    /**
     * Keeps only the text after the last space of the most recent REQ_ID read by
     * checkDMONRequests. When the id contains no space, the whole id is kept.
     */
    private String m_stuckRequestID;

    /**
     * Maps each redo thread number, as a string, to the highest sequence number whose log was
     * CURRENT on the primary before the switch.
     */
    private Hashtable m_currentLog = new Hashtable();
    private EMConnection m_primaryConn = null;
    /**
     * Maps each member name to the highest broker message number seen before verification began,
     * stored as a string so it can be appended to monitorInfo.
     */
    private Hashtable m_monitorHash;

    public boolean m_viewLog = false;
    public String m_title = null;

    /**
     * Run through the agent on single-instance members; the check only needs the remote query to
     * succeed.
     */
    private static String CHECK_STATUS_SQL=
      "select instance_name,status,host_name,version from v$instance";

    /**
     * Returns one row per redo thread that has a CURRENT log, so a RAC primary yields several
     * rows.
     */
    private static String currentLogSQL=
      "select thread#, max(sequence#) from v$log where status='CURRENT' group by thread#";

    /**
     * Archives the current log on the primary, giving the standbys a new log whose apply
     * checkApplied can then look for.
     */
    private static String switchsql="ALTER SYSTEM ARCHIVE LOG CURRENT";

    /**
     * The baseline query; the text after "> " in monitorInfo is filled with this value so that
     * only messages logged during verification are returned.
     */
    private static String monitorStart="select max(message_num) from v$dataguard_status";
    private String monitorInfo="select to_char(timestamp,'MM/DD/YYYY HH24:MI:SS'),message,severity,message_num from v$dataguard_status where message_num > ";

    /**
     * Bit masks tested against the FLAGS column read in checkDMONState. Each constant is a
     * distinct single bit from 0x1 up to 0x8000.
     */
    public static final int                RFMPROCSTRTED=0x1;
    public static final int                RFMP_FO_SUBMIT=0x2;
    public static final int                RFMP_SO_SUBMIT=0x4;
    public static final int                RFMP_FO_IN_PROGRESS=0x8;
    public static final int                RFMP_SO_IN_PROGRESS=0x10;
    public static final int                RFMP_WROP_IN_PROGRESS=0x20;
    public static final int                RFMP_OLD_PRIMARY=0x40;
    public static final int                RFMP_HC_IN_PROGRESS=0x80;
    public static final int                RFMP_BOOT_IN_PROGRESS=0x100;
    public static final int                RFMP_HC_ENBL=0x200;
    public static final int                RFMP_RESTART_PENDING=0x400;
    public static final int                RFMP_SBYBOOT_PENDING=0x800;
    public static final int                RFMP_DEL_IN_PROGRESS=0x1000;
    public static final int                RFMP_I_AM_CHIEF=0x2000;
    public static final int                RFMP_HC_MASTER=0x4000;
    public static final int                RFMP_HC_MASTER_QUEUED=0x8000;

    /**
     * Number of polling passes execute makes while waiting for the log switch; MAX_WAIT is the
     * value passed to sleep before each pass and to checkLog's pause.
     */
    public static final int                MAX_RETRIES=6;
    public static final int                MAX_WAIT=10;
    /**
     * Configuration key read in initBean. maxRetries takes its value, falling back to MAX_RETRIES,
     * and bounds the applied-log retries in CheckAppliedLogThread.
     */
    public static String EM_DG_VERIFY_RETRIES = "em.dg.verify.retries";
    public int maxRetries = MAX_RETRIES;

    /**
     * Size of every VerifyThreadPool this bean creates.
     */
    private static int MAX_THREADS = 5;
    /**
     * When true, the header switches to the SRL title and confirmVerify creates standby redo logs
     * without reading the createSRLs parameter.
     */
    private boolean isDisplayOnlySRLTable = false;

    /**
     * Perl paths resolved in initializeFlags, from the page's servlet context when there is one,
     * and passed to verifyStaticService.
     */
    private String perlPath = null;
    private String racSrvcPerlPath = null;
    /**
     * Redo thread chosen in getCurrentLog: the first key enumerated from m_currentLog. Hashtable
     * order is unspecified, so with several threads any one of them may be picked. checkLog and
     * CheckAppliedLogThread compare against this thread only.
     */
    private String m_threadNo;
	

    /**
     * Flags, tables and paths are reset before the parent starts processing, so a second run on
     * the same bean does not carry over the previous run's results.
     */
    public void startProcessing() {
	initializeFlags();
	getPrivRepConn();
        super.startProcessing();
    }


    /**
     * Page-driven constructor: the security context user is not consulted; the user name comes
     * from the login on the servlet request.
     */
    public VerifyBean(ResourceBundle rb, PageInfo pageinfo, ConfigBean configBean) {
	super(rb, pageinfo);
	initBean(m_pageInfo.getServletContext(), configBean);
        HttpServletRequest request = pageinfo.getServletRequest();
        m_credsUserName = LoginUtil.getUserName(request);
    }

    /**
     * Constructor for use without a page. The parent receives null where the page would go, which
     * is why several methods check m_pageInfo for null before touching the request.
     */
    public VerifyBean(ResourceBundle rb, ServletContext context, ConfigBean configBean) {
	super(rb, context, null);
	initBean(context, configBean);
	m_credsUserName = EMSecurityContext.getSecurityContext().getEMUser();
    }

    /**
     * Refresh type PERSTEP makes progress advance per step. The retry count comes from the
     * configuration, so a missing key leaves MAX_RETRIES (6) in place.
     */
    private void initBean(ServletContext context, ConfigBean configBean) {
	setBeanInfo(configBean);
	setRefreshType(PERSTEP);
	maxRetries = ConfigManager.getInstance(context).getIntProperty(EM_DG_VERIFY_RETRIES, MAX_RETRIES);
	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyBean: maxRetries: " + maxRetries);
    }

    /**
     * get the Header depending on whether only the SRL table is displayed
     *
     * @returns the header
     */
    public String getConfirmVerifyHeader() {
	    // CV_TITLE is used in the normal flow and SRL_TITLE when only the standby redo log table
	    // is shown.
	    String title = null;
	    if(getIsNotDisplayOnlySRLTable()) {
                title = m_DGBundle.getString("CV_TITLE");
            } else {
                title = m_DGBundle.getString("SRL_TITLE");
            }
        return title;
    }

    /**
     * m_bWarnings belongs to the parent bean and is expected to be set through writeProgressWarn
     * while the steps run.
     */
    public String getConfirmVerifyWarningText() {
        if (m_bWarnings)
            return m_DGBundle.getString("CV_WARNING");
        else
            return m_DGBundle.getString("CV_SUCCESS");
    }

    public String getConfirmVerifyTitle() {

        HttpServletRequest request = m_pageInfo.getServletRequest();
	return StandbyUtil.formatOEMTitle(request, getHeader());
    }


// for Bean interface
    
    public String getDestination ()
    {
	return "/console/database/dataguard";
    }
    
    public String getPageName ()
    {
	return "verifyPage";
    }
    
    public String getHeader()
    {
	return m_DGBundle.getString("VERIFY_TITLE");
    }
    
    
    public String getTitle()
    {
	// Formatted once and cached, so later calls return the same title without reading the request
	// again.
	if(m_title == null) {
            HttpServletRequest request = m_pageInfo.getServletRequest();
	    m_title = StandbyUtil.formatOEMTitle(request, getHeader());
	}
        return m_title;
    }
    
    public String getDescription()
    {
        return m_DGBundle.getString("VERIFY_DESC");
    }
    
    public String getLongDescription()
    {
        return m_DGBundle.getString("VERIFY_LONG_DESC");
    }

    /**
     * Called from initBean; the four references it copies are read by every verification step and
     * by the confirm methods.
     */
    public void setBeanInfo(ConfigBean configBean) {
	m_configBean = configBean;
	m_configInfo = configBean.getConfig();
	m_configImpl = configBean.getConfigImpl();
	m_connectMgr = configBean.getConnMgr();
    }

    public void setViewLog(boolean view) {
	m_viewLog = view;
    }


    public boolean getUseOMF () {
	// Without a standby redo log table, OMF is reported as off and setUseOMF does nothing.
	if(m_srlTable != null)
	    return m_srlTable.getUseOMF();
	else
	    return false;
    }

    public void setUseOMF(boolean val) {
	if(m_srlTable != null)
	    m_srlTable.setUseOMF(val);
    }

    public boolean getShowOMFCheckbox () {
	// The checkbox is offered only for 10i configurations that have a table; the table decides the
	// rest.
	if(m_configInfo.is10i() && m_srlTable != null)
	    return m_srlTable.getShowOMFCheckbox();
	else
	    return false;
    }

    public String getUseOMFTip () {
	// The ASM wording replaces the default tip when any entry in the table uses ASM.
	String tipID = "SRL_OMF_CHECKBOX_TIP";
	if(m_srlTable != null && m_srlTable.getIsAnyASM()) {
	    tipID = "SRL_OMF_ASM_CHECKBOX_TIP";
	}
	return m_DGBundle.getString(tipID);
    }


    /**
     * The order here must match the order of the incrStep calls in execute, since each call
     * advances the displayed step by one; the eleven entries match NUM_STEPS.
     */
    protected String[] initSteps() {
	String[] steps = new String[11];

        steps[0] = m_DGBundle.getString("VERIFY_INITIALIZING");
        steps[1] = m_DGBundle.getString("VERIFY_STEP_SW");
        steps[2] = m_DGBundle.getString("VERIFY_STEP_HC");
        steps[3] = m_DGBundle.getString("VERIFY_STEP_UPD");
        steps[4] = m_DGBundle.getString("VERIFY_STATIC_SERVICES_CHK");
        steps[5] = m_DGBundle.getString("VERIFY_STEP_VER");
        steps[6] = m_DGBundle.getString("VERIFY_STEP_SRL");
        steps[7] = m_DGBundle.getString("VERIFY_STEP_CHK");
        steps[8] = m_DGBundle.getString("VERIFY_STEP_INC");
        steps[9] = m_DGBundle.getString("VERIFY_STEP_LOG");
        steps[10] = m_DGBundle.getString("VERIFY_STEP_DON");

	return steps;
    }


    /**
     * Records, per member, the highest broker message number so getMessages can later ask only for
     * newer rows. An empty view gives 0. A member with no connection, or whose query fails, gets
     * no entry.
     */
    private void getStartMessageNum() {
	m_monitorHash = new Hashtable();
	PreparedStatement stmt = null;
	ResultSet  result = null;

	Enumeration theEnum = m_configInfo.getDBEnum();
	while (theEnum.hasMoreElements()) {
	    DBInfo dbInfo = (DBInfo) theEnum.nextElement();
	    String dbName = dbInfo.getName();
	    EMConnection conn = m_connectMgr.getConnection(dbName);
	    int startNum = 0;

            if (conn == null)  {
                if (StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info("VerifyBean:getStartMessageNum() skipping " + dbName + " : connection not found");
                continue;
            }

	    try {
		stmt = conn.prepareStatement(monitorStart);
		result = stmt.executeQuery();
		if (result.next()) 
		    startNum = (result.getInt(1));
		m_monitorHash.put(dbName, new Integer(startNum).toString());
		if (StandbyUtil.logger.isInfoEnabled())
		    StandbyUtil.logger.info("VerifyBean:getStartMessageNum() starting message for  " + dbName + " : " + startNum);
		// Closing inside the try and again in finally releases the statement before the next
		// member reuses the local variables; the second close runs on the error path.
		JDBCUtil.close(stmt, result);
	    } catch (Exception e) {
	      StandbyUtil.logger.error("VerifyBean:getStartMessageNum(): SQLException " + e);
	    } finally {
		JDBCUtil.close(stmt, result);
	    }
        }
    }



    /**
     * Collects, per connected member, each broker message newer than its baseline with severity
     * Error, as "name : time : message" lines, and sets m_bMessageErrors when any is found. Rows
     * of other severities are read and dropped.
     */
    private void getMessages() {
        m_monitorOutput = new StringBuffer("");
	PreparedStatement stmt = null;
	ResultSet  result = null;

	Enumeration theEnum = m_configInfo.getDBEnum();
	while (theEnum.hasMoreElements()) {
	    DBInfo dbInfo = (DBInfo) theEnum.nextElement();
	    String dbName = dbInfo.getName();
	    EMConnection conn = m_connectMgr.getConnection(dbName);

            if (conn == null)  {
                if (StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info("VerifyBean:getMessages() skipping " + dbName + " : connection not found");
                continue;
            }

	    try {
		if (StandbyUtil.logger.isInfoEnabled())
		    StandbyUtil.logger.info("VerifyBean:getMessages() getting messages for " + dbName);

		String start = (String)m_monitorHash.get(dbName);
		String info = monitorInfo + start;
		stmt = conn.prepareStatement(info);
		result = stmt.executeQuery();
		while (result.next()) {
		    String time = result.getString(1);
		    String mess = result.getString(2);
		    String sev = result.getString(3);
		    if (sev.equalsIgnoreCase("Error")) {
			m_bMessageErrors = true;
			m_monitorOutput.append(dbName + " : " + time + " : " + mess.trim() + NL);
		    }
		}
		JDBCUtil.close(stmt, result);
	    } catch (Exception e) {
	      StandbyUtil.logger.error("VerifyBean:getMessages(): SQLException " + e);
	    } finally {
		JDBCUtil.close(stmt, result);
	    }
        }
    }




    /**
     * Returns false after handling a cancel, and every caller in execute returns at once on false.
     * Otherwise it advances one step and pauses for 3 before the next step starts.
     */
    public boolean incrStep() {
	if (processingCancelled()) {
            handleCancel();
            return false;
        }

	super.nextStep();
	sleep(3);
	return true;

    }

    /**
     * The flag is set on the current pool before the parent's cancel runs. Steps that already
     * finished keep their output.
     */
    public void cancelProcessing() {
	if (m_threadPool != null) {
	    StandbyUtil.logger.debug("VerifyBean.cancelProcessing: NOW");
	    m_threadPool.cancelProcess=true;
        }
	super.cancelProcessing();
    }

    /**
     * Runs the verification steps
     */
    
    protected void execute() {
	long startTime=System.currentTimeMillis();
	try {
	    writeProgress(m_DGBundle.getString("VERIFY_INITIALIZING"));
            showConnectionInfo();
            
	    writeProgress(m_DGBundle.getString("VERIFY_STARTING_MON_ALERT"));

	    // The baseline is taken before any step runs, so the final getMessages reports only broker
	    // errors raised while the verification itself ran.
	    getStartMessageNum();
            if(!incrStep()) {
                return;
            }

	    startTime=System.currentTimeMillis();

            // The log switch starts here, early in the run, so it can finish while the health
            // check, status update and the checks that follow are running.
            getCurrentLog();
            if(!incrStep()) {
                return;
            }

	    doHealthCheck();
            if(!incrStep()) {
                return;
            }

	    updateDGStatus();
            if(!incrStep()) {
                return;
            }

            // validate static services
	    if(StandbyUtil.checkEmpty(m_configBean.getConfig().getAfoTarget())) {
                writeProgress(m_DGBundle.getString("VERIFY_STATIC_SERVICES_SKIP"));
                writeProgress("");
            } else {
                writeProgressNONL(m_DGBundle.getString("VERIFY_STATIC_SERVICES"));
                try {
                    Hashtable infoMsg =new Hashtable();
                    // Returns a table of error texts and fills infoMsg with informational ones;
                    // both are concatenated and written, errors as a warning.
                    Hashtable errorMsg=verifyStaticService(getPrivRepConn(), m_configBean, 
                          m_credsUserName, infoMsg,
                          perlPath, racSrvcPerlPath);
                    if(errorMsg !=null && errorMsg.size()>0) {
                        Enumeration enumErrors = errorMsg.elements();
                        StringBuffer statusMsg = new StringBuffer();
                        while( enumErrors.hasMoreElements()) {
                          statusMsg.append(enumErrors.nextElement());
                        }
                        if(!StandbyUtil.checkEmpty(statusMsg.toString()))
                          writeProgressWarn(statusMsg.toString());
                    }
                    if(infoMsg !=null && infoMsg.size()>0) {
                        Enumeration enumInfo = infoMsg.elements();
                        StringBuffer statusMsg = new StringBuffer();
                        while( enumInfo.hasMoreElements()) {
                          statusMsg.append(enumInfo.nextElement());
                        }
                        if(!StandbyUtil.checkEmpty(statusMsg.toString()))
                          writeProgress(statusMsg.toString());
                    }


                    // staticEdits comes from the parent. Each entry whose standby info carries a
                    // target name produces one warning line; an empty or missing list prints OK
                    // instead.
                    if(staticEdits != null && staticEdits.size()>0) {
                        Enumeration enumElem = staticEdits.elements();
                        writeProgress("");

                        while(enumElem.hasMoreElements()) {
                            ProcessBean.EditStruct curStruct = (ProcessBean.EditStruct)enumElem.nextElement();

                            if(curStruct != null &&
                                curStruct.stbyinfo!=null &&
                                !StandbyUtil.checkEmpty(curStruct.stbyinfo.targetName)) {
                                Object[] args = {curStruct.stbyinfo.targetName};
                                writeProgress("  " + StandbyUtil.getMessage("VERIFY_STATIC_SERVICES_WARN",args, m_DGBundle));
                            }
                        }
                    }  else {
                        writeProgress(m_DGBundle.getString("VERIFY_OK"));
                    }
                    if((errorMsg==null && infoMsg==null) ||(errorMsg.isEmpty() && infoMsg.isEmpty())) {
                          writeProgress("");
                    }
                } catch(VxxStandbyException e) {
                  String msg=e.getMessage();

                  if(msg!=null)
                    writeProgress(e.getMessage());
                  else
                    writeProgress(e.toString());
                }
                catch(SQLException se) {
                  String msg=se.getMessage();

                  if(msg!=null)
                    writeProgress(se.getMessage());
                  else
                    writeProgress(se.toString());
                }
            }
            if(!incrStep()) {
                return;
            }

	    // Returns false only when the member list is null; checkSRLs gets this value, but its
	    // wording depends on m_bNeedSRLS, which this call may set.
	    boolean srlsNeeded = checkProtectionModeSettings();
            if(!incrStep()) {
                return;
            }

	    writeProgress("");
	    checkSRLs(srlsNeeded);
            if(!incrStep()) {
                return;
            }

	    writeProgress("");
	    writeProgress(m_DGBundle.getString("VERIFY_CHECKING_STATUS"));
            checkStatus();
            if(!incrStep()) {
                return;
            }

	    writeProgress("");
	    writeProgress(m_DGBundle.getString("VERIFY_CHECKING_IPROPS"));
            checkInconsistentProps();
            if(!incrStep()) {
                return;
            }

	    // The polling loop runs only when a switch was launched. It stops as soon as
	    // m_doneLogSwitch is true, when the switch thread clears m_logSwitchValid, or after
	    // MAX_RETRIES passes; each pass writes a dot and sleeps MAX_WAIT. Example: a switch that
	    // never returns produces six dots, then checkApplied still runs while m_logSwitchValid
	    // stays true.
	    checkAgentStatus();
	    if (m_logSwitchValid) {
		int retry = MAX_RETRIES;
		for (;;) {
		    boolean val= m_doneLogSwitch; 
		    if(val==true) {
			break;
		    } else if(!m_logSwitchValid) {
		      break;
		    }
		    else if (retry <=0) {
			break;
		    }
		    retry--;
		    writeProgressNONL(".");
		    sleep(MAX_WAIT);
		    if (processingCancelled()) {
			handleCancel();
			return;
		    }
		}
	    } else
		writeProgress("");


	    // checkApplied returns immediately when no valid switch was made, so this step produces no
	    // apply output in that case.
	    checkApplied();
            if(!incrStep()) {
                return;
            }


	    writeProgress("");
	    // Runs after every other step so the baseline-to-now window covers all the verification
	    // work.
	    getMessages();

	    writeProgress(m_DGBundle.getString("PROCESSING_COMPLETED"));

	    if (m_bMessageErrors) {
		writeProgressWarn(m_DGBundle.getString("VERIFY_DGI"));
		m_output.append(m_monitorOutput.toString());
	    }

	    writeProgress("");

	    if(!incrStep()) {
                return;
            }


	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyProgressDialog.doSteps: Completed!");
	    sleep(3);
	} catch (Throwable e) {
	    m_numberOfStepsCompleted=NUM_STEPS;
	    String msg = e.getMessage();
	    if (msg == null)
		msg = e.toString();
	    StringWriter stack = new StringWriter(1000);
	    e.printStackTrace(new PrintWriter(stack));
	    StandbyUtil.logger.error("VerifyBean.execute.: Exception:" + msg + " Stack:" + stack.toString());
	} finally {
	    setProcessingDone();
        }
    }


    
    /**
     * Only reads the row count of the table that initializeFlags built; the table is filled when
     * it is constructed, not here.
     */
    private void checkInconsistentProps() {
	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyProgressDialog.checkInconsistentProps...");

	if (m_iPropsTable.getRowCount() > 0) 
	    m_bInconsistentProperties = true;

	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyProgressDialog.checkInconsistentProps...done");
    }

    /**
     * Runs one CheckAppliedLogThread per member except those that isDBLRA reports, using up to
     * MAX_THREADS workers, and writes each worker's buffered text in member order after the pool
     * finishes.
     */
    private void checkApplied()
    {

	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyProgressDialog.checkApplied...");



	if (!m_logSwitchValid) {
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyProgressDialog.checkApplied...log switch was not done.");
	    return;
	}

	Vector allDBList = m_configBean.getConfig().getDBList();
	if (allDBList == null) 
	    return;

	m_threadPool = new VerifyThreadPool(MAX_THREADS, m_processingCancelled);

	Vector checkAppliedLogList = new Vector();

	for (int i=0; i<allDBList.size(); i++) {
	    DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
	    if(dbInfo.isDBLRA()) continue;
	    CheckAppliedLogThread checkAppliedLogThread = new CheckAppliedLogThread();
	    checkAppliedLogThread.init(dbInfo, m_configBean.getConfig().getPrimary(), EMSecurityContext.getSecurityContext());
	    m_threadPool.addItems(checkAppliedLogThread);
	    checkAppliedLogList.add(checkAppliedLogThread);
   	}

	m_threadPool.waitUntilDone();

	String status;
	for (int i=0; i<checkAppliedLogList.size(); i++) {
	   status = ((CheckAppliedLogThread)checkAppliedLogList.get(i)).statusMsg.toString();
	   if (!StandbyUtil.checkEmpty(status))
	       writeProgress(status);
   	}

	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyProgressDialog.checkApplied...Done");

    }


    /**
     * Compares a standby's last applied sequence with the primary sequence recorded for
     * m_threadNo. Example: recorded 120 and log "119" sleeps MAX_WAIT and returns false; "120" or
     * "121" returns true. An empty or non-numeric log, or no recorded value, returns false.
     * Several workers call this at once; each reads the shared map and m_threadNo without writing
     * them.
     */
    private boolean checkLog(String log) {
          if (log == null || log.trim().equals(""))
              return false;

          try {
              Integer primaryLog = (Integer) m_currentLog.get(m_threadNo);
              if (primaryLog == null)
                return false;
              int lastAppliedLog = Integer.valueOf(log).intValue();
              if (primaryLog.intValue() > lastAppliedLog) {
                    sleep(MAX_WAIT);
                    return false;
              }
              if (StandbyUtil.logger.isInfoEnabled())
                  StandbyUtil.logger.info(new StringBuffer().append("VerifyBean.checkLog: Verified last applied log ").append(log).append(" is greater/equal to original primary current log ").append(primaryLog).append(" on thread ").append(m_threadNo).toString());
              return true;
          } catch (NumberFormatException nfe) {
		StandbyUtil.logger.error("VerifyBean.checkAppliedLog: NumberFormatException");
		return false;
          }
    }

    /**
     * Writes the protection mode, then each member's log transport mode. initLogXptMode must run
     * before the loop, because the loop reads getLogXptMode from each member.
     */
    protected boolean checkProtectionModeSettings() {
        writeProgress(m_DGBundle.getString("VERIFY_DATA_PROT"));
	
	String prot = m_configBean.getProtectionModeString();
	Object[] args = {prot};
        
	writeProgress("  " + StandbyUtil.getMessage("VERIFY_PROT_MODE", args, m_DGBundle));
 

	Vector allDBList = m_configBean.getConfig().getDBList();
	if (allDBList == null) 
	    return false;

	//first just get logXptMode values...
	writeProgress("  " + m_DGBundle.getString("VERIFY_LOG_XPT"));
	m_configBean.getConfigImpl().initLogXptMode(m_configBean.getConfig());
	for (int i=0; i<allDBList.size(); i++) {
	    DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
	    
	    String logXpt = dbInfo.getLogXptMode();
	    if (logXpt.equalsIgnoreCase("SYNC") || logXpt.equalsIgnoreCase("ASYNC"))
		m_bNeedSRLS = true;

	    writeProgress("    " + dbInfo.getName() + ": " + logXpt);

   	}
	return true;
    }

    /**
     * Reports whether standby redo logs need to be created
     */
    public void checkSRLs(boolean needSRLs) {
       // Writes the standby redo log result on the same line as its label. The check stops early
       // with a message when the primary is neither enabled nor online, or when a target rename is
       // pending; otherwise a non-empty table counts the missing logs.
       writeProgressNONL("  " + m_DGBundle.getString("VERIFY_CHK_SRL"));
	DBInfo dbInfo = m_configInfo.getPrimary();
	//if primary is offline, cannot check SRLs
	if (!dbInfo.isEnabled() && !dbInfo.isDBOnline()) {
	    writeProgress(m_DGBundle.getString("SRL_PRMY_OFFLINE_ERR"));
	    return;
	}

	//if TargetRename is needed, we should not check SRLs at this point.
	if (m_bTargetRenameNeeded) {
	    writeProgressNONL("..");
	    writeProgress(m_DGBundle.getString("VERIFY_NOT_CHECKED"));
	    return;
	}

	//now verify SRLs exist on all primary and standby(s)
	int count = m_srlTable.getRowCount();
	if (count > 0) {
	    // Setting this flag makes the page show the table and lets confirmVerifyConfig create the
	    // logs; the count goes into the message, for example 4 gives a "needed" or "recommended"
	    // line with 4.
	    m_bShowSRLTable = true;
	    writeProgressNONL("..");
	    writeProgress(m_DGBundle.getString("VERIFY_DONE"));
	    if (m_bNeedSRLS) {
		Object[] args = new Object[1];
		args[0] = new Integer(count);
		writeProgress("   " + StandbyUtil.getMessage("VERIFY_SRLS_NEEDED", args, m_DGBundle));
            } else {
		Object[] args = new Object[1];
		args[0] = new Integer(count);
		writeProgress("   " + StandbyUtil.getMessage("VERIFY_SRLS_RECOMMENDED", args, m_DGBundle));
	    }
        } else {
            // With no rows, an errors table on the request takes precedence over OK: its mainText
            // is shown, or UNKNOWN_TYPE when it has none.
            if (m_pageInfo != null) {
                HttpServletRequest request = m_pageInfo.getServletRequest();
                Hashtable errors = (Hashtable)request.getAttribute("errors");
                if (errors != null) {
                    writeProgressNONL("..");
                    String err = (String)errors.get("mainText");
                    if (err != null) {
                        writeProgress(err);
                    } else {
                        writeProgress(m_DGBundle.getString("UNKNOWN_TYPE"));
                    }
                    return;
                }
	    }

	    writeProgressNONL("..");
	    writeProgress(m_DGBundle.getString("VERIFY_OK"));
	}
    }



    /**
     * Reads the primary's current sequence per redo thread, picks one thread, and starts the log
     * switch in a separate thread when that thread's sequence is above 0. m_logSwitchValid is
     * cleared first, so every early return leaves the switch marked as not done and the later wait
     * and apply checks are skipped.
     */
    private void getCurrentLog() {
	DBInfo dbInfo = m_configInfo.getPrimary();
	String dbName = dbInfo.getName();
	m_primaryConn = m_connectMgr.getConnection(dbName);

	PreparedStatement stmt = null;
	ResultSet  result = null;
	m_logSwitchValid = false;

	if (m_primaryConn == null) 
	{
	   StandbyUtil.logger.error("VerifyBean.getCurrentLog() primary connection not found");
	   return;
	}


	try {
	   stmt = m_primaryConn.prepareStatement(currentLogSQL);
	   result = stmt.executeQuery();
	   while (result.next()) 
	       m_currentLog.put(result.getString(1),new Integer(result.getInt(2)));
        } catch (Exception e) {
	   StandbyUtil.logger.error("VerifyBean.getCurrentLog: SQLException " + e);
	   return;
	} finally {
	   JDBCUtil.close(stmt, result);
	}


	// An empty map means no thread had a CURRENT log or the query returned nothing; no switch is
	// attempted.
	if(m_currentLog.isEmpty()) 
        {
	     if (StandbyUtil.logger.isInfoEnabled())
	   	StandbyUtil.logger.info("VerifyBean.getCurrentLog: Error: Could not determine current log - skipping log switch");

	     return;
	}

	if (StandbyUtil.logger.isInfoEnabled())
	StandbyUtil.logger.info("VerifyBean.getCurrentLog: Switching current log file.");

        Enumeration e=m_currentLog.keys();
        if (e.hasMoreElements()) {

	   m_threadNo = (String)e.nextElement();
           if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info(new StringBuffer().append("VerifBean.getCurrentLog: Switching current log for thread ").append(m_threadNo).toString());

           if(m_threadNo != null && m_currentLog.get(m_threadNo) != null && (((Integer)(m_currentLog.get(m_threadNo))).intValue()) > 0)
           {
	       m_logSwitchValid = true;
	       // The switch runs asynchronously on the shared primary connection. Success sets
	       // m_doneLogSwitch; any Throwable clears m_logSwitchValid, which ends the wait loop in
	       // execute and makes checkApplied skip.
	       new Thread()	{
	          public void run() {
		     PreparedStatement stmt = null;
		     ResultSet  result = null;
			
		     if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("VerifyBean.getCurrentLog: Switching log file start...");

		     try {
			stmt = m_primaryConn.prepareStatement(switchsql);
			stmt.executeUpdate();
			m_doneLogSwitch=true;
			if (StandbyUtil.logger.isInfoEnabled()) StandbyUtil.logger.info("VerifyBean.getCurrentLog: Switching log file done...");
			} catch (Throwable t) {
				String msg = t.getMessage();
				if (msg == null)
				      msg = t.toString();
				m_logSwitchValid = false;
				StandbyUtil.logger.error("VerifyBean.getCurrentLog: Exception " + msg);
			} finally {
				JDBCUtil.close(stmt, result);
			}
		  }
	      }.start();
           }
       }
   }


    /**
     * Check the DMON state
     * This is used to determine if anything needs to be done to DMON
     *
     */

    private void  checkDMONState(EMConnection conn) {
	// Reads the broker process flags and masks off the chief and health-check master bits before
	// comparing. Example: flags 0x2001 mask to 0x1, equal to RFMPROCSTRTED, so nothing is
	// reported. Zero means the process is not started, and the dg_broker_start parameter is
	// checked as the likely reason. Any other value sets m_bDMONResetNeeded and writes one line
	// per set bit, except the started, health-check-in-progress and health-check-enabled bits,
	// which are only logged.
	String SQL="SELECT FLAGS FROM X$RFMP";
	PreparedStatement stmt=null;
	ResultSet result = null;

	try {
	    int iValue=0;
	    stmt = conn.prepareStatement(SQL);
	    result =stmt.executeQuery();
	    if (result.next())
		iValue=result.getInt(1);
	    JDBCUtil.close(stmt, result);


	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyProgressDialog:checkDMONState: flags = " + iValue);

	    // mask off HC related bits
	    iValue = iValue & ~(RFMP_I_AM_CHIEF | RFMP_HC_MASTER | RFMP_HC_MASTER_QUEUED );
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyProgressDialog:checkDMONState: masked flags = " + iValue);

	    // Only these four masked values count as a normal state; the three numeric values are kept
	    // exactly as written.
	    if ( iValue == RFMPROCSTRTED || 
		    iValue == 513 || 
		    iValue == 129 ||
		    iValue == 641) {
		// DMON is in a normal state, nothing to report
	    }

	    else if (iValue == 0) 
	    {
		writeProgress(m_DGBundle.getString("VERIFY_DMON_NOT_STARTED"));

		// check if it is because of dg_broker_start param
		stmt = conn.prepareStatement("select value from v$parameter where name='dg_broker_start'");
		result = stmt.executeQuery();
		String started = null;
		if (result.next())
		    started = result.getString(1);
		if (started != null && started.equalsIgnoreCase("FALSE"))
		    writeProgress(m_DGBundle.getString("VERIFY_DG_BROKER_OFF"));

	    } else {
		m_bDMONResetNeeded = true;

		if ((iValue & RFMPROCSTRTED) != 0)
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("DMON is started");

		if ( (iValue & RFMP_FO_SUBMIT) != 0)
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_FO_SUBMIT"));

		if ((iValue & RFMP_SO_SUBMIT) != 0)
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_SO_SUBMIT"));

		if ((iValue & RFMP_FO_IN_PROGRESS) != 0) 
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_FO_IN_PROGRESS"));

		if ((iValue & RFMP_SO_IN_PROGRESS) != 0)
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_SO_IN_PROGRESS"));

		if ((iValue & RFMP_WROP_IN_PROGRESS) != 0)
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_WROP_IN_PROGRESS"));

		if ((iValue & RFMP_HC_IN_PROGRESS) != 0)
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info(m_DGBundle.getString("VERIFY_RFMP_HC_IN_PROGRESS"));

		if ((iValue & RFMP_BOOT_IN_PROGRESS) != 0)
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_BOOT_IN_PROGRESS"));

		if (((iValue) & RFMP_HC_ENBL) != 0)
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("DMON is healthcheck enabled.");

		if (((iValue) & RFMP_RESTART_PENDING) != 0)
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_RESTART_PENDING"));

		if (((iValue) & RFMP_SBYBOOT_PENDING) != 0)
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_SBYBOOT_PENDING"));

		if (((iValue) & RFMP_DEL_IN_PROGRESS) != 0)
		    writeProgress(m_DGBundle.getString("VERIFY_RFMP_DEL_IN_PROGRESS"));
	    }
	} catch (SQLException e) {
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyProgressDialog.checkDMONState:: SQLException " + e.getMessage());
	    writeProgress(e.getMessage());
	} finally {
	    JDBCUtil.close(stmt, result);
	}
    }

    /**
       Lists the pending DMON requests; showOutput controls whether
       the pending-request header is written when a DMON reset is needed.
     */

    private void checkDMONRequests(EMConnection sess, boolean showOutput) {
	// Writes one line per pending request row and sets m_bDMONRequests. The header line is written
	// once, before the first row, and only when showOutput is true and checkDMONState found an
	// abnormal state.
	if (sess == null) {
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("null session in checkDMONRequests");
	    return;
	}

	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyProgressDialog.checkDMONRequests");

	String SQL= "SELECT REQ_ID,OPCODE FROM X$RFMTE";
	PreparedStatement stmt=null;
	ResultSet result = null;


	try {
	    stmt = sess.prepareStatement(SQL);
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyProgressDialog.checkDMONRequests: executing: " + SQL);
	    result=stmt.executeQuery();
	    boolean first=true;
	    while(result.next()) {
		if (first&&showOutput&&m_bDMONResetNeeded) {
		    first=false;
		    writeProgress(m_DGBundle.getString("VERIFY_DMON_PROCESS_REQUEST"));
		}
		String rID = result.getString(1);
		// lastIndexOf returns -1 when there is no space, so the substring then starts at 0 and
		// keeps the whole id.
		m_stuckRequestID = rID.substring(rID.lastIndexOf(' ') + 1);
		String operation = result.getString(2);

		Object[] args = {rID, operation};
		String out = StandbyUtil.getMessage("VERIFY_DMON_REQUEST", args, m_DGBundle);
		writeProgress(out);
		m_bDMONRequests = true;
		if (StandbyUtil.logger.isInfoEnabled())
		    StandbyUtil.logger.info("VerifyProgressDialog.checkDMONRequests: results: " + out);
	    }
	} catch (SQLException e) {
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyProgressDialog.checkDMONRequests:: SQLException " + e.getMessage());
	    writeProgress(e.getMessage());
	} finally {
	    JDBCUtil.close(stmt, result);
	}
	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyProgressDialog.checkDMONRequests: done.");
    }



    /**
     * Writes one status line per member and stops quietly on cancel. A status other than NORMAL
     * prints the error text instead and sets m_bStatusErrors. An ORA-16778 error adds the status
     * report's name and value columns. Members that getIsDBLRA reports skip the DMON checks;
     * others without a connection get a generic warning.
     */
    private void checkStatus()
    {
	String dbName="";
	String status = "";
	String error = "";

	Enumeration theEnum = m_configInfo.getDBEnum();
	while (theEnum.hasMoreElements()) {
	    if (processingCancelled()) 
		return;
	    DBInfo dbInfo = (DBInfo) theEnum.nextElement();
	    dbName = "";
	    status = "";
	    error = "";

	    // If any getter throws, the fields stay empty; an empty status is not NORMAL, so the
	    // member is printed with an empty error and m_bStatusErrors is set.
	    try {
		dbName = dbInfo.getName();
		status = dbInfo.getStatusString();
		error = dbInfo.getErrorString();
	    } catch (Exception e) {
		if (StandbyUtil.logger.isInfoEnabled())
		    StandbyUtil.logger.info("VerifyProgressDialog.checkState: Exception " + e.getMessage());
		writeProgressWarn(StandbyUtil.getMessage("UNKNOWN_TYPE", m_DGBundle));
	    }

	    if (!status.equalsIgnoreCase("NORMAL")) {
		writeProgress("  " + dbName + " : " + error);
		m_bStatusErrors = true;
	    } else
		writeProgress("  " + dbName + " : " + status);

	    if (error.indexOf("ORA-16778") != -1) {
		StatusReport statusReport = new StatusReport(m_configBean, dbInfo);
		int size = statusReport.getRowCount();
		for (int i = 0; i < size; i++) {
		    String name = (String)statusReport.getDataAt(i,0);
		    String val = (String)statusReport.getDataAt(i,2);
		    writeProgress("  " + name +  " : " + val);
		}
	    }

	    if (!dbInfo.getIsDBLRA()) {
		EMConnection conn = m_connectMgr.getConnection(dbName);

		if(conn == null) {
		  if (StandbyUtil.logger.isInfoEnabled())
		      StandbyUtil.logger.info("VerifyBean:checkStatus() skipping " + dbName + " : connection not found");
			Object[] args = new Object[1];
			args[0] = dbName;
                    writeProgressWarn(MessageFormat.format(m_DGBundle.getString("VERIFY_GENERIC_ERROR"), args));

		  continue;
		}

		checkDMONState(conn);
		checkDMONRequests(conn, true);

		} 

	}
    }

    /**
     * True when either table has something for the page to show.
     */
    public boolean getShowData() {
	return (m_bShowSRLTable || m_bInconsistentProperties);
    }

    public boolean getShowSRLS() {
        return m_bShowSRLTable;
    }

    public boolean getShowInconsistentProps() {
        return m_bInconsistentProperties;
    }
    
    public StandbyRedoLogsTable getStandbyRedoLogsTable()
    {
	return m_srlTable;
    }

    public InconsistentProps getInconsistentPropsTable()
    {
	return m_iPropsTable;
    }

    
    /**
     * Builds the two choices from the request. createSRLs must equal "true", case ignored, unless
     * only the SRL table is shown, which forces creation. fixProps must equal "useDatabase" to
     * take database values. Exceptions are routed to the page's error handling instead of
     * propagating.
     */
    public boolean confirmVerify()
    {
	boolean srls_validated = true;

        boolean doCreateSRLs = false;
        boolean useDB = false;

        HttpServletRequest request = null;
        
        if(m_pageInfo != null) {
            request = m_pageInfo.getServletRequest();
            String doCreateSRLStr = request.getParameter("createSRLs");
            if(!getIsNotDisplayOnlySRLTable()) {
                doCreateSRLs=true;
            } else {
                if(doCreateSRLStr != null) {
                    if(doCreateSRLStr.equalsIgnoreCase("true")) {
                        doCreateSRLs=true;
                    }
                }
            }
        }

        if(request !=null) {
            String value = request.getParameter("fixProps");
            if (value != null && value.equals("useDatabase")) {
                useDB = true;
            }
        }

	try {
	  srls_validated=confirmVerifyConfig(doCreateSRLs, useDB);
	} catch(SQLException ex) {
	  StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
	} catch (VxxStandbyException ex) {
	  StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
	}

	  return srls_validated;
    }

    /**
     * Applies the fixes in a fixed order: standby redo logs (validate, then create, then optional
     * transport change), inconsistent properties, target rename, and finally a fresh health check.
     * Each part runs only when the matching flag from the last verification run is set.
     */
    public boolean confirmVerifyConfig(boolean doCreateSRLs, boolean useDBValForInconsistentProps) 
                                       throws VxxStandbyException, SQLException
    {
	boolean srls_validated = true;

	if (m_bShowSRLTable) {
            if(doCreateSRLs) {
                srls_validated = false;
		m_srlTable.validate(getNormalRepConn(), true);
                srls_validated = true;

                if(StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info("VerifyBean.confirmVerify: creating SRLs...");

                m_srlTable.createSRLs();

                if(StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info("VerifyBean.confirmVerify: done creating SRLs");

		// When the config bean's setAsyncMode flag is set, the members' log transport is rewritten
		// through updateLogXptModeToASYNC with "ARCH" after the logs are created.
		if (m_configBean.setAsyncMode) {
                    m_configBean.getConfigImpl().updateLogXptModeToASYNC(m_configInfo, "ARCH");
                }
	    }
        }

        if(m_bInconsistentProperties) {
            updateInconsistentProps(useDBValForInconsistentProps);
        }

	if (m_bTargetRenameNeeded)
	    doRename();

	doHealthCheck();

	return srls_validated;
    }


    /**
     * Writes each inconsistent property back, using column 2, or column 3 when useDBValue is true.
     * A row name that is not a member is read as "database(instance)": "sby(sby1)" looks up member
     * "sby" and its apply instance "sby1", and the property is set on that instance's object id.
     * Rows whose member or instance cannot be found are logged and skipped.
     */
    public void updateInconsistentProps(boolean useDBValue) throws VxxStandbyException {
	for (int i = 0; i < m_iPropsTable.getRowCount(); i++) {
	    String name = (String)m_iPropsTable.getDataAt(i,0);
	    DBInfo dbInfo = m_configInfo.getDB(name);
	    String resID = null;
	    boolean setPropertyAtInstance = false;

	    if (dbInfo == null) {
		// RAC instance standby apply property
		String rac = name.substring(0, name.indexOf('('));
		dbInfo = m_configInfo.getDB(rac);
		if (dbInfo == null) {
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.updateInconsistentProps: null dbInfo " + name);
		    continue;
		}
		String inst = name.substring(name.indexOf('(') + 1, name.length()-1); 
		InstanceInfo instInfo = dbInfo.getActualApplyInstanceInfo(inst);
		if (instInfo == null) {
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.updateInconsistentProps: null instInfo " + name);
		    continue;
		}
		resID = instInfo.getObjectID();
		setPropertyAtInstance = true;
		if (StandbyUtil.logger.isInfoEnabled())
		    StandbyUtil.logger.info("VerifyBean.updateInconsistentProps: found instInfo " + inst);
	    }
		
	    String prop = (String)m_iPropsTable.getDataAt(i,1);
	    String newVal = (String)m_iPropsTable.getDataAt(i,2);
	    if (useDBValue)
		newVal = (String)m_iPropsTable.getDataAt(i,3);

	    PropertyInfo newProp = new PropertyInfo(prop, newVal, 0, "");
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyBean.updateInconsistentProps: setting " + prop + " : " + newVal);
	    // set the property
	    if (setPropertyAtInstance)
		m_configBean.getConfigImpl().setInstanceProperty(newProp, resID);
	    else
		m_configBean.getConfigImpl().setMemberProperty(dbInfo, newProp);
	}
    }



    /**
     * Asks the broker to verify the configuration over the implementation's own connection;
     * failures go to the page's error handling rather than to the caller.
     */
    public void doHealthCheck() 
    {
	try {
	    EMConnection conn = (EMConnection)m_configBean.getConfigImpl().getConnection();
	    m_configBean.getConfigImpl().verifyObject(conn);
        } catch (VxxStandbyException ex) {
	    StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
	}
    }


    /**
     * Refreshes every member's status in parallel, including those that isDBLRA reports, then
     * checks members one by one: RAC instances must be discovered targets; a 10i member whose
     * target name differs is flagged for rename; a 10i RAC member whose discovered cluster name
     * differs has the repository cluster name updated. A failure for one member adds a warning and
     * the loop moves on to the next.
     */
    public void updateDGStatus()
    {
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyBean.updateDGStatus:");

        writeProgress(m_DGBundle.getString("VERIFY_UPDATE_DGSTATUS"));

	Vector allDBList = m_configBean.getConfig().getDBList();
	if (allDBList == null) 
	    return;

	Vector updateDGStatusList = new Vector();

	m_threadPool = new VerifyThreadPool(MAX_THREADS, m_processingCancelled);

	for (int i=0; i<allDBList.size(); i++) {
	    UpdateDGStatusThread updateThread = new UpdateDGStatusThread();
	    DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
	    updateThread.init(dbInfo, m_configBean.getConfig().getPrimary(), EMSecurityContext.getSecurityContext());
	    m_threadPool.addItems(updateThread);
	    updateDGStatusList.add(updateThread);
   	}

	m_threadPool.waitUntilDone();

	String status;
	for (int i=0; i<updateDGStatusList.size(); i++) {
	   status = ((UpdateDGStatusThread) updateDGStatusList.get(i)).statusMsg.toString();
	   if (!StandbyUtil.checkEmpty(status))
	       writeProgress(status);
   	}


	for (int i=0; i<allDBList.size(); i++) {
	    DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);

	    try {
		//if it's a RAC instance, check if it's discovered in this environment
		if (dbInfo.isRAC()) {
		    Vector instanceList = dbInfo.getInstanceList();
		    for (int j=0; j<instanceList.size(); j++) {
			InstanceInfo instInfo = (InstanceInfo) instanceList.elementAt(j);
			if (instInfo != null) {
			    StandbyTargetInfo dbTargetInfo =  StandbyTargetService.getDBTargetInfo(getPrivRepConn(), instInfo);
			    if(dbTargetInfo == null) {
				Object[] args = {instInfo.getInstanceName()};
				writeProgressWarn(StandbyUtil.getMessage("VERIFY_APPLINST_NOT_DISC", args, m_DGBundle));
				writeProgressWarn(StandbyUtil.getMessage("VERIFY_AFFECT_SOFO", m_DGBundle));
			    } 
			}
		    }
                }


                
                StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(getPrivRepConn(), dbInfo);
		// A discovered target name that differs from the member name sets m_bTargetRenameNeeded,
		// which later stops checkSRLs and triggers doRename on confirm.
		if (dbInfo.is10i() && (sinfo != null) && !sinfo.getTargetName().equals(dbInfo.getName())) {
                
		    Object[] args = {dbInfo.getName(), sinfo.getTargetName()};
		
		    writeProgressWarn(StandbyUtil.getMessage("VERIFY_DB_NEED_RENAME", args, m_DGBundle));
		    writeProgressWarn(StandbyUtil.getMessage("VERIFY_DB_NEED_DORENAME", m_DGBundle));
                    m_bTargetRenameNeeded = true;
		}

		// The cluster name is only corrected when both sides have a value and they differ; the
		// discovered name is written into the repository.
		if (dbInfo.is10i() && dbInfo.isRAC() && sinfo != null && sinfo.ClusterName != null 
                    && dbInfo.getClusterName() != null && !sinfo.ClusterName.equals(dbInfo.getClusterName())) {

		    //set clusterName in repository
		    try {

		    PropertyInfo prop = new PropertyInfo("ClusterName", sinfo.ClusterName , 0, "");
			if (StandbyUtil.logger.isInfoEnabled())
			    StandbyUtil.logger.info("VerifyBean.setting Clustername: setting clustername to " + sinfo.ClusterName);
			
			m_configBean.getConfigImpl().setMemberProperty(dbInfo, prop);

		    } catch (VxxStandbyException ex) {
			if (StandbyUtil.logger.isInfoEnabled())
			    StandbyUtil.logger.info("VerifyBean: error setting clustername " + ex.getMessage());
                        Object[] args = new Object[1];
                        args[0] = sinfo.ClusterName;
                        writeProgressWarn(MessageFormat.format(m_DGBundle.getString("VERIFY_GENERIC_ERROR"), args));
		    }
                }
            } catch (SQLException e) {
		if (StandbyUtil.logger.isInfoEnabled())
		    StandbyUtil.logger.info("VerifyProgressDialog.updateDGStatus: SQLException " + e.getMessage());
                writeProgressWarn(e.getMessage());
	    } catch (Exception e) {
		if (StandbyUtil.logger.isInfoEnabled())
		    StandbyUtil.logger.info("VerifyProgressDialog.updateDGStatus: Exception " + e.getMessage());
		Object[] args = {dbInfo.getName()};
                writeProgressWarn(StandbyUtil.getMessage("VERIFY_DB_NOTDISCOVERED", args, m_DGBundle));
	    }
	}
	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyBean.updateDGStatus: done.");
    }

    /**
     * Stores the discovered target name as the member's dbDisplayName property; a broker failure
     * goes to the page's error handling instead of being thrown.
     */
    private void setDbDisplayName(DBInfo dbInfo, StandbyTargetInfo sinfo ) {
	PropertyInfo prop = new PropertyInfo("dbDisplayName", sinfo.getTargetName() , 0, "");
	try {
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyBean.setDbDisplayName: setting dbDisplayName to " + sinfo.getTargetName());
	    m_configBean.getConfigImpl().setMemberProperty(dbInfo, prop);
	} catch (VxxStandbyException ex) {
	    StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
	}
    }


    /**
       Set the display name of every database whose target name
       differs from its database name.
     */
    private void doRename() throws SQLException, VxxStandbyException {
	Vector allDBList = m_configBean.getConfig().getDBList();
	if (allDBList == null) 
	    return;

	m_configBean.getConfig().getPrimary();

	for (int i=0; i<allDBList.size(); i++) {
	    DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);

	    // Target info here comes from the member with the page info, not from StandbyTargetService
	    // as in updateDGStatus.
	    StandbyTargetInfo sinfo = dbInfo.getDBTargetInfo(m_pageInfo);
	    if (sinfo != null && !sinfo.getTargetName().equals(dbInfo.getName())) {
		//store the target name as the display name in the repository
		setDbDisplayName(dbInfo, sinfo); 
	    }
	}

    }


    /**
     * Writes the host and instance of the config bean's own connection as the first progress line;
     * a failure is only logged and verification continues.
     */
    private void showConnectionInfo() 
    {
      String sql="select host_name, instance_name from v$instance";
      OraclePreparedStatement pstmt=null;
      OracleResultSet rset=null;
      try {
        pstmt=(OraclePreparedStatement)m_configBean.getEMConnection().prepareStatement(sql);
        rset=(OracleResultSet)pstmt.executeQuery();
        if(rset.next()) {
          Object[] args = {rset.getString(1), rset.getString(2)};
          String msg = StandbyUtil.getMessage("VERIFY_SHOW_CONN_INFO", args, m_DGBundle);
          writeProgress(msg);
	  if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("VerifyBean.showConnectionInfo : " + msg);
         }
       }
       catch(Exception e) {
          StandbyUtil.logger.error("VerifyBean:showConnectionInfo(): Exception " + e) ;
	} finally {
          JDBCUtil.close(pstmt,rset);
	}
   }

    /**
       Check the agent status of every database, one thread per database.
    */
    public void checkAgentStatus()
    {
	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyBean.checkAgentStatus:");

	writeProgress("");
	writeProgress(m_DGBundle.getString("VERIFY_AGENT_STATUS"));

	Vector allDBList = m_configBean.getConfig().getDBList();
	if (allDBList == null) 
	    return;

	Vector agentStatusThreadList = new Vector();

	// LRA members are skipped below; each other member gets one AgentStatusThread, and its
	// buffered text is written in member order after waitUntilDone returns.
	m_threadPool = new VerifyThreadPool(MAX_THREADS, m_processingCancelled);

	for (int i=0; i<allDBList.size(); i++) {
	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyBean.checkAgentStatus: creating new AgentStatusThread");
	    DBInfo dbInfo = (DBInfo) allDBList.elementAt(i);
	    if(dbInfo.isDBLRA()) continue;
	    AgentStatusThread agentStatusThread = new AgentStatusThread();
	    agentStatusThread.init(dbInfo, EMSecurityContext.getSecurityContext());
	    m_threadPool.addItems(agentStatusThread);
	    agentStatusThreadList.add(agentStatusThread);
   	}

	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyBean.checkAgentStatus: starting wait for threads");

	m_threadPool.waitUntilDone();

	String status;
	for (int i=0; i<agentStatusThreadList.size(); i++) {
	   status = ((AgentStatusThread) agentStatusThreadList.get(i)).statusMsg.toString();
	   if (!StandbyUtil.checkEmpty(status))
	       writeProgress(status);
   	}

	if (StandbyUtil.logger.isInfoEnabled())
	    StandbyUtil.logger.info("VerifyBean.checkAgentStatus done.");

	writeProgress("");
    }

    /**
       If agent status is not up, generate the message to display to user.
    */
   private String getNoAgentMessage(InstanceInfo instInfo) {
       if (instInfo == null)
	   return "";
       String msg = m_DGBundle.getString("NO_AGENT");
       Object[] args = new Object[1];
       args[0] = instInfo.getHostName() + ":" + instInfo.getSid();
       String errmsg = MessageFormat.format(msg, args);
       return getProgressWarn(errmsg);
   }
       
    /**
     * Inner class to run a thread that checks the agent status for a db.
     */
    public class AgentStatusThread implements Runnable {
	public StringBuffer statusMsg = new StringBuffer();
	public DBInfo dbInfo = null;
        private EMSecurityContext m_securityContext;

	public void init(DBInfo info, EMSecurityContext secContext) {
	    dbInfo = info;
            m_securityContext = secContext;
            EMSecurityContext.setSecurityContext(m_securityContext);
	}

	public void run() {
	    EMSecurityContext.setSecurityContext(m_securityContext);
	    try {

		//if --> RAC
		if (dbInfo.isRAC()) {
		    String apply;
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: obtaining status for all Agents for " + dbInfo.getName());
		    //check if agent on each RAC instance is up
		    Vector emds = RACServices.getRacEMDs(getPrivRepConn(), dbInfo);
		    statusMsg.append("  " + dbInfo.getName()).append(NL);
		    for (int i=0; i<emds.size(); i++) {
			RACEmdInfo emdInfo = (RACEmdInfo)emds.elementAt(i);
			statusMsg.append("    " + emdInfo.hostName + " ... ");
			if (StandbyUtil.logger.isInfoEnabled())
			    StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: saving status for Agent for host " + emdInfo.hostName);
			if (emdInfo.pingStatus) {
			    if (StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: status OK");
			    statusMsg.append(m_DGBundle.getString("VERIFY_OK")).append(NL);
			} else {
			    if (StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: status NOT OK");
			    statusMsg.append(m_DGBundle.getString("SHUTDOWN")).append(NL);
			}
		    } //end for each instance

		    // The apply instance check is skipped only when the member has no apply instance name
		    // and is the primary; a standby without one is still checked.
		    boolean checkApply = true;
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: checking if apply inst is set on db " + dbInfo.getName());
		    apply = dbInfo.getActualApplyInstanceName();
		    if (apply == null || apply.equals("")) {
			if (StandbyUtil.logger.isInfoEnabled())
			    StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: null apply inst for db " + dbInfo.getName());
			if (dbInfo.isPrimary())
			checkApply = false;
		    }

		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: checking Agent for apply inst " + apply);
		    if (checkApply && !RACServices.isAgentUpOnApplyInstance(emds, dbInfo, getPrivRepConn())) {
			if (StandbyUtil.logger.isInfoEnabled())
			    StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: Agent not up for apply inst on db " + dbInfo.getName());
			statusMsg.append(getNoAgentMessage(dbInfo.getActualApplyInstanceInfo()));
			statusMsg.append(getProgressWarn(m_DGBundle.getString("VERIFY_AFFECT_SOFO")));
		    }

		    //check the agent for the instance currently connected to
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: getting current connected inst for db " + dbInfo.getName());
		    InstanceInfo currentConnected = RACServices.getCurrentConnectedInstance(dbInfo, m_configBean);
		    if (currentConnected != null) {
			if (StandbyUtil.logger.isInfoEnabled())
			    StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: current connected inst is " + currentConnected.getInstanceName());
			if (!RACServices.isAgentAvailable(getPrivRepConn(), dbInfo, m_configBean, currentConnected)) {
			    if (StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: Agent not up for connected inst on db " + dbInfo.getName());
			    statusMsg.append(getNoAgentMessage(currentConnected));
			}
		    }
		} //end if (dbInfo.isRAC())
		//if --> single instance db, check if agent is up and running by doing a simple connect
		else {
		    try {
			DGRemoteCtrl.runRemoteDBOp(getPrivRepConn(), dbInfo, m_configBean, m_credsUserName, CHECK_STATUS_SQL, m_DGBundle, m_configBean.getDBStatePerlPath());
		    } catch (Exception e) {
			if (StandbyUtil.logger.isDebugEnabled())
			    StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread.checkAgentStatus: Exception " + e.getMessage());
			String msg = e.getMessage();

			// A null message falls back to the exception text, logs the stack trace and adds a
			// generic error naming the member before the warning.
			if (msg == null) {
			    msg = e.toString();
			    StringWriter stack = new StringWriter(1000);
			    e.printStackTrace(new PrintWriter(stack));
			    StandbyUtil.logger.info(stack.toString());

			    Object[] args = new Object[1];
			    args[0] = dbInfo.getName();
			    statusMsg.append(MessageFormat.format(m_DGBundle.getString("VERIFY_GENERIC_ERROR"), args));
			}
			    statusMsg.append(getProgressWarn(msg));
			    // Two failure texts add hints: a missing SQLPLUS adds VERIFY_CHECK_OH, and a
			    // credentials error pings the agent recorded in the repository and reports OK or
			    // SHUTDOWN. Only when the message lacks the credentials error is the switchover
			    // and failover warning added.
			    if (msg.indexOf("SQLPLUS: No such file or directory") != -1) {
				statusMsg.append(m_DGBundle.getString("VERIFY_CHECK_OH")).append(NL);
			    }
			    if (msg.indexOf(m_DGBundle.getString("NO_CREDENTIALS_ERROR")) != -1) {
			      statusMsg.append(m_DGBundle.getString("AGENT_PING"));
			      RACEmdInfo emdInfo = RACServices.getEMDFromRep(getPrivRepConn(), dbInfo.getName(), dbInfo.getTargetType());
			      if (emdInfo.pingStatus) {
			        statusMsg.append(m_DGBundle.getString("VERIFY_OK")).append(NL);
			      } else {
			        statusMsg.append(m_DGBundle.getString("SHUTDOWN")).append(NL);
                              }
			    } else
				statusMsg.append(getProgressWarn(m_DGBundle.getString("VERIFY_AFFECT_SOFO")));
		    }
		}
		if (StandbyUtil.logger.isInfoEnabled())
		    StandbyUtil.logger.info("VerifyBean.VerifyThread.AgentStatusThread: done");
	    } finally {
		EMSecurityContext.clearSecurityContext();
	    }
	}
    }

    /**
     * Inner class to run a thread that executes updateDGStatus in DBInfo
     */
    public class UpdateDGStatusThread implements Runnable {
	public StringBuffer statusMsg = new StringBuffer();
	public DBInfo dbInfo = null;
	public DBInfo primary = null;
        private EMSecurityContext m_securityContext;

	public void init(DBInfo info, DBInfo prmy, EMSecurityContext secContext) {
	    dbInfo = info;
	    primary = prmy;
            m_securityContext = secContext;
            EMSecurityContext.setSecurityContext(m_securityContext);
	}

	public void run() {
	    try {
		EMSecurityContext.setSecurityContext(m_securityContext);
		if (dbInfo == null || primary == null)
		    return;
		boolean status = dbInfo.updateDGStatus(EMSecurityContext.getSecurityContext(), getPrivRepConn(), primary);
		if (StandbyUtil.logger.isDebugEnabled()) {
		    if (!status) {
			Object[] args = {dbInfo.getName()};
			statusMsg.append(getProgressWarn(StandbyUtil.getMessage("VERIFY_DB_NOTDISCOVERED", args, m_DGBundle)));
		    }
		}
	} finally {
	    EMSecurityContext.clearSecurityContext();
	}   }
    }

    /**
     * Inner class to run a thread that checks applied log
     */
    public class CheckAppliedLogThread implements Runnable {
	public StringBuffer statusMsg = new StringBuffer();
	public DBInfo dbInfo = null;
	public DBInfo primary = null;
        private EMSecurityContext m_securityContext;

	public void init(DBInfo info, DBInfo prmy, EMSecurityContext secContext) {
	    dbInfo = info;
	    primary = prmy;
            m_securityContext = secContext;
            EMSecurityContext.setSecurityContext(m_securityContext);
	}

	public void run() {
	    boolean checked = false;
	    EMSecurityContext.setSecurityContext(m_securityContext);

	    if (StandbyUtil.logger.isInfoEnabled())
		StandbyUtil.logger.info("VerifyBean.VerifyThread.CheckAppliedLogThread:");

	    try {
		if (dbInfo == null) return;

		if (dbInfo.isPrimary()) return;

		String name = dbInfo.getName();

		if (!dbInfo.isEnabled()) {
		    Object[] args = {name, m_DGBundle.getString("VERIFY_DISABLED")};
		    statusMsg.append(getProgressWarn(StandbyUtil.getMessage("VERIFY_SKIP_CHK", args, m_DGBundle)));
		    return;
		}

		if (!DBInfo.isOnlineState(dbInfo.getState())) {
		    Object[] args = {name, m_DGBundle.getString("VERIFY_NOT_ONLINE")};
		    statusMsg.append(getProgressWarn(StandbyUtil.getMessage("VERIFY_SKIP_CHK", args, m_DGBundle)));
		    return;
		}

		// Any positive delay skips the check, since the new log would not be applied within the
		// retry window.
		int applyDelay = Integer.parseInt(dbInfo.getApplyDelay());
		if (applyDelay > 0) {
		    Object[] args = {name, m_DGBundle.getString("VERIFY_APPLY_DELAY_SET")};
		    statusMsg.append(getProgressWarn(StandbyUtil.getMessage("VERIFY_SKIP_CHK", args, m_DGBundle)));
		    return;
		}

		if (dbInfo.getStandbyType().equalsIgnoreCase("snapshot")) {
		    Object[] args = {name, m_DGBundle.getString("VERIFY_SNAPSHOT_STBY")};
		    statusMsg.append(getProgressWarn("  " + StandbyUtil.getMessage("VERIFY_SKIP_CHK", args, m_DGBundle)));
		    return;
                }
		
		String status = dbInfo.getStatus();
		if (status.equalsIgnoreCase("FAILURE")) {
		    Object[] args = {name, m_DGBundle.getString("VERIFY_ERR_STATUS")};
                 statusMsg.append(getProgressWarn(StandbyUtil.getMessage("VERIFY_SKIP_CHK", args, m_DGBundle)));
		    return;
		}

		dbInfo.getDBObjectID();

		Object[] args = {name};

		if (dbInfo.getLogShipping().equalsIgnoreCase("OFF")) {
		    statusMsg.append(StandbyUtil.getMessage("VERIFY_LOG_SHIPPING_CHECK", args, m_DGBundle)).append(NL);
		    return;
		}

		if (!dbInfo.isFarSyncStandby())
		   statusMsg.append(StandbyUtil.getMessage("VERIFY_CHECKING_LOG", args, m_DGBundle)).append("..");

		// Skip apply verification for far sync standbys
		if (!dbInfo.isFarSyncStandby())
		{
		int retry = maxRetries;
		checked = false;
		// Each pass refreshes log info from the broker and checks again. It stops on cancel, on
		// success, or after maxRetries passes.
		while (!m_processingCancelled && retry > 0 && (checked != true)) {
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.VerifyThread.CheckAppliedLogThread: checking applied logs on db "  + dbInfo.getName());
		    retry--;
		    statusMsg.append(".");

		    m_configImpl.updateLogInfo(dbInfo);

		    // For a multithreaded primary, only the applied log of m_threadNo is compared, because
		    // that is the only thread whose pre-switch sequence the comparison uses; other
		    // threads' entries are ignored.
		    if (primary.isMultiThreadedPrimary()) {
			String thread;
			Hashtable logs =  dbInfo.m_appliedLogs;
			for(Enumeration e = logs.keys(); e.hasMoreElements();) {
			    thread = (String)e.nextElement();
			    //for multithreaded primary, we can only check the thread that was current on primary when log switch was done
			    if(m_threadNo != null && m_threadNo.equals(thread)) {
				if (checkLog((String)logs.get(thread))) {
				    if (StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("VerifyBean.VerifyThread.CheckAppliedLogThread: checking applied logs for thread " + thread);
				    checked = true;
				    break;
				}
			    }
			}	
		    } else {
			if (StandbyUtil.logger.isInfoEnabled())
			    StandbyUtil.logger.info("VerifyBean.VerifyThread.CheckAppliedLogThread: checking applied logs for SI");
			// Single-instance primaries compare the member's one last applied log.
			checked = checkLog(dbInfo.getLastAppliedLog());
		    }
		}

		// The timeout message shows maxRetries × MAX_WAIT seconds (for example 6 × 10 = 60). The
		// loop itself counts down from maxRetries, so this figure follows the configured retry
		// count.
		if (retry == 0 && !checked) {
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.VerifyThread.CheckAppliedLogThread: timed out");
		    Object[] arg1 = new Object[1];
		    arg1[0]=new Integer((maxRetries * MAX_WAIT));
		    statusMsg.append(getProgressWarn(NL + StandbyUtil.getMessage("VERIFY_TIMED_OUT",arg1,m_DGBundle)));
		}
		else if (checked) {
		    if (StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyBean.VerifyThread.CheckAppliedLogThread: verified applied");
		    statusMsg.append(m_DGBundle.getString("VERIFY_OK")).append(NL);
		}
	    }//not a far sync standby
 
	    }  catch (VxxStandbyException e) {
		StandbyUtil.logger.error("VerifyBean.VerifyThread.CheckAppliedLogThread: VxxStandbyException: " + e.getMessage());
		Object[] args = new Object[1];
		args[0] = dbInfo.getName();
		statusMsg.append(MessageFormat.format(m_DGBundle.getString("VERIFY_GENERIC_ERROR"), args));
	    }
	    finally {
		EMSecurityContext.clearSecurityContext();
	    }
	}
    }


    /**
     * Utility methods
     */

    public void initializeFlags() {
	m_doneLogSwitch = false;
	m_logSwitchValid = false;
	m_bStatusErrors = false;
	m_bNeedSRLS = false;
	m_bShowSRLTable = false;
	m_bMessageErrors = false;
	m_bDMONRequests = false;
	m_bInconsistentProperties = false;
	m_srlTable = null;
        m_bTargetRenameNeeded = false;

	m_iPropsTable = new InconsistentProps(m_configBean);

        m_srlTable = m_configBean.getStandbyRedoLogsTable();

	ServletContext context = (m_pageInfo != null) ?
          m_pageInfo.getServletContext() : m_configBean.getServletContext();
        perlPath = DBVerifyRemoteOp.getOMSPerlPath(context, null);
        racSrvcPerlPath = RacSrvctlUtil.getServicesPerlPath(context);

    }

    /** Boolean flag to hide the Header and the checkbox**/
    public boolean getIsNotDisplayOnlySRLTable() {
        // Inverse of the stored flag, so the default false means the normal header and checkbox
        // are shown.
        return !isDisplayOnlySRLTable;
    }

    /** setIsDisplayOnlySRLTable.
     * @param isDisplayOnlySRLTable
     * 
     */
    public void setIsDisplayOnlySRLTable(boolean isDisplayOnlySRLTable)  {
        this.isDisplayOnlySRLTable = isDisplayOnlySRLTable;
    }
    

}
