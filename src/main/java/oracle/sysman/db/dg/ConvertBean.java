/*
 * Runs the workflow that switches a standby database between the physical and snapshot types,
 * using confirm, flashback-setup and processing pages. preChecks must run first, because it sets
 * afoTargetInfo and afoEMTargetInfo, and every later step reads them. handleConvert takes a page
 * event, gathers credentials, checks the recovery file destination, and may send the user to a
 * flashback page or attach a warning. It returns the confirm page until the event is
 * "agreeConvert", and then starts processing. execute does the conversion itself: it publishes a
 * started event, prepares recovery details when the target becomes a snapshot, runs the broker
 * step, refreshes target data, and publishes a completed or failed event.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;

/**
 * afoTargetInfo, afoEMTargetInfo, afoEMTarget, stbyFlash, configBean, configInfo and configImpl
 * are not declared here, so they come from StateBean or its ancestors and are shared with the
 * superclass's processing flow.
 */
public class ConvertBean extends StateBean {

    /**
     * Only the page-based constructor fills this, so a bean built from a servlet context returns
     * null from getTitle.
     */
    private String title;
    /**
     * Defaults to false. When true, the methods choose the failover message keys, preChecks skips
     * verifyObject, and convertStandby receives the flag.
     */
    private boolean m_isFailover;

    private DGConnectionMgr connectMgr;

    /**
     * Page-based constructor: hides the cancel control and builds the title from the current
     * request before taking the connection manager.
     */
    public ConvertBean(ResourceBundle rb, PageInfo pageinfo, ConfigBean bean, EMConnection sess) {
        super(rb, pageinfo, bean, sess);
        setShowCancel(false);

        HttpServletRequest request = pageinfo.getServletRequest();
        StandbyUtil.formatOEMTitle(request, getFlashHeader());
        title = StandbyUtil.formatOEMTitle(request, getHeader());

        init(bean);
    }

    /**
     * Has no request to work from, so no title is formatted and the cancel setting stays as the
     * superclass leaves it.
     */
    public ConvertBean(ResourceBundle rb, ServletContext srvltCtxt, ConfigBean bean, EMConnection sess, OracleConnection repConn) {
        super(rb, srvltCtxt, bean, sess, repConn);
        init(bean);
    }

    public void init(ConfigBean bean) {
        connectMgr = bean.getConnMgr();        
    }

    public String getConfirmHeader() {
        if (getIsFailover()) {
            return StandbyUtil.getMessage("CO_FO_CONFIRM_CONVERT_HEADER", m_DGBundle);
        } else {
            return StandbyUtil.getMessage("CO_CONFIRM_CONVERT_HEADER", m_DGBundle);
	}
    }

    /**
     * Single entry, in the same order as getWaitObjects, so index 0 of each refers to the same
     * target.
     */
    protected String[] getWaitIDs() {
        String[] ret =
                { afoTargetInfo.getDBObjectID()
                };
        return ret;
    }

    protected DBInfo[] getWaitObjects() {
        DBInfo[] ret =
                { afoTargetInfo
                };
        return ret;
    }

    /**
     * Also used as the completion message in startProcessing, so it must be callable once
     * afoTargetInfo is set.
     */
    protected String getOverviewMsg() {
        if (!getIsFailover())
            return m_DGBundle.getString("CO_CONVERT_COMPLETE");
        else
            return StandbyUtil.getMessage("CO_FO_CONVERT_COMPLETE", getConvertArg(), m_DGBundle);

    }

    /**
     * Maps the current type to the other one, so "PHYSICAL" gives "snapshot" (the comparison
     * ignores case). Any type other than physical or snapshot leaves null as the second argument,
     * next to the target name.
     */
    private Object[] getConvertArg() {
        String strToChange = null;
        if (afoTargetInfo.getStandbyType().equalsIgnoreCase("physical")) {
            strToChange = "snapshot";
        } else if (afoTargetInfo.getStandbyType().equalsIgnoreCase("snapshot")) {
            strToChange = "physical";
        }

        Object[] args =
                { afoTargetInfo.getName(), strToChange
                };
        return args;
    }

    /**
     * With no page the request stays null, so the credential checks and every request attribute
     * below are skipped.
     */
    public void handleConvert(String event) throws SQLException, VxxStandbyException, Exception {
        handleConvert(null, event);

    }

    protected String handleConvert(PageInfo pageInfo, String event) throws SQLException, VxxStandbyException, Exception {
        Hashtable confInfo = null;
        HttpServletRequest request = null;
        if (pageInfo != null) {
            request = pageInfo.getServletRequest();
            
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("ConvertBean:handleConvert()");
            }
            
            //Check if the database has flash recovery area 
            if(!getNodeCreds(pageInfo, "checkFlashRecArea",configInfo.getDB(afoTargetInfo.getName()))) 
                return ""; 
            if(!ConnectionUtil.getDBCreds(configBean,pageInfo,configBean.getConfig().getDB(afoTargetInfo.getName()), "checkFlashRecArea", false)) 
                return ""; 
        }


        // Based on the type string. The warning block below asks afoTargetInfo.isPhysicalStandby()
        // instead.
        boolean isPhysicalStandby = afoTargetInfo.getStandbyType().equalsIgnoreCase("physical");

        // No need to check for flashback everytime, for physical standby
        if (isPhysicalStandby && !event.equalsIgnoreCase("proceedToConvert") && !event.equalsIgnoreCase("agreeConvert")) {
            String retString = checkFlashback();
            if (retString != null) {
                return retString;
            }
        }

        //
        // Get Flashback recovery specific database credentials
        //
        if (isPhysicalStandby && event.equalsIgnoreCase("proceedToConvert")) {
            // On proceedToConvert, the recovery details for one database go to
            // validateFlashRecDetails as parallel one-element arrays with the prefix "stby". Index
            // 0 of each array must describe the same database. A non-null result is the page to
            // show next.
            confInfo = new Hashtable();
            EMConnection sconn = configBean.getConnMgr().getConnection(afoTargetInfo.getName());
            configBean.getHostCredMgr().getCredentialsException(afoEMTargetInfo.hostName);
            OracleConnection repsess = getNormalRepConn();
            confInfo.put("titleText", m_DGBundle.getString("INFORMATION"));

            StandbyTargetInfo[] infoarray =
                    { afoEMTargetInfo
                    };
            DBInfo[] dbinfoarray =
                    { afoTargetInfo
                    };
            FlashStruct[] flasharray =
                    { stbyFlash
                    };
            EMConnection[] connarray =
                    { sconn
                    };
            String[] prefixes =
                    { "stby"
                    };
            String retString;
            if ((retString = validateFlashRecDetails(flasharray, infoarray, dbinfoarray, connarray, repsess, pageInfo, confInfo,
                                                     prefixes)) != null) {
                // confInfo always holds titleText, so a size above one means validation added its
                // own entries for the page.
                if (request != null && confInfo.size() > 1) {
                    request.setAttribute("info", confInfo);
                }
                // Registers this bean as the config's state bean so the returned page can reach
                // it.
                configBean.setStateBean(this);
                setConvertBeanType(true);
                if(retString.equalsIgnoreCase("database/dataguard/afoFlashback")) {
                    //Set setIsPrimaryRecDetailsRequired to false
                    //Because this bean is only used for standby afo flashback stuff
                    setIsPrimaryRecDetailsRequired(false);
                }
                return retString;
            }
        }
		
		// Counts the listed standbys that are not snapshot standbys and stops once there are two.
		// Example: physical A and snapshot B give a count of 1, so the warning is set. Physical A
		// and physical C reach 2, the loop breaks, and no warning is set. A null or empty list
		// also gets the warning.
		if (afoTargetInfo.isPhysicalStandby()) {           
            Vector objDBList = configBean.getStandbyDBList();
            boolean doWarn = false;
            int otherStbyTypeCount = 0;
            if (objDBList != null && objDBList.size() > 0) {
                for (int index = 0; index < objDBList.size(); index++) {
                    DBInfo dbInfo = (DBInfo)objDBList.elementAt(index);
                    if(!dbInfo.isSnapshotStandby() )
                        otherStbyTypeCount++;
                    if (otherStbyTypeCount > 1) {
                        doWarn = false;
                        break;
                    }
                }
            } else {
                doWarn = true;
            }
            if (request != null && (doWarn || otherStbyTypeCount <= 1)) {
            Hashtable warning = new Hashtable();
            warning.put("mainText", m_DGBundle.getString("LAST_PHY_STBY_TO_SNAP"));
                request.setAttribute("warnings", warning);
            }
        }
        // Every event except agreeConvert ends here, so processing starts only after the user
        // agrees on the confirm page.
        if (!event.equalsIgnoreCase("agreeConvert"))
            return "database/dataguard/confirmConvert";


        //
        // Get privileged repository connection
        //
        getPrivRepConn();

        //
        // Set refresh rate, start processing, and go back
        // to processing page
        //
        if (isPhysicalStandby)
            setRefreshType(15);
        else
            setRefreshType(MEDIUM);
        // The override below sets the completion message before the superclass starts processing.
        startProcessing();
        if (request != null) {
            request.setAttribute("processBean", this);
        }
        return "database/dataguard/processing";
    }

    
    /**
     * The direction comes from the current type: any type other than "snapshot" is treated as a
     * conversion to snapshot. The same operation and message parameters go into the started,
     * completed and failed events.
     */
    protected void execute() {
        boolean isToSnapshot = false;
        isToSnapshot = !afoTargetInfo.getStandbyType().equalsIgnoreCase("snapshot");
        HAEventAttributeConstants.Operation operation;
        if(isToSnapshot)
            operation =  HAEventAttributeConstants.Operation.CONVERT_PHYS_TO_SNAP;
        else 
            operation = HAEventAttributeConstants.Operation.CONVERT_SNAP_TO_PHYS;
        //Target standby type, passed as the event message parameter
        String args;
        if(isToSnapshot) 
            args = StandbyUtil.getMessage("SNAPSHOT_STANDBY",m_DGBundle);
        else
            args = StandbyUtil.getMessage("PHYSICAL_STANDBY", m_DGBundle);
        
        // One parameter, the localized name of the target type, shared by every event this method
        // publishes.
        List <String> msgParams = new ArrayList<String>(1);
        msgParams.add(args);
        
        try {
            publishEvent(HAEventAttributeConstants.OperationStatus.STARTED, false,
            		operation, null,
                    HAEvent.getHAEventResourceBundle().getString(
                            "CONVERT_DATABASE_STARTED"),
                    "CONVERT_DATABASE_STARTED",
                    "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", afoEMTargetInfo, null,
                    msgParams, getPrivRepConn());

            // Recovery-area setup is needed only when converting to snapshot. afoEMTargetInfo is
            // looked up from the config when it is null, for example when checkFlashback never ran
            // for this bean.
            if (isToSnapshot) {
                if (afoEMTargetInfo == null)
                    afoEMTargetInfo = configBean.getConfig().getDB(
                            afoTargetInfo.getName()).getDBTargetInfo();
                EMConnection sconn = configBean.getConnMgr().getConnection(
                        afoTargetInfo.getName());
                Object[] screds = configBean.getHostCredMgr()
                        .getCredentialsException(afoEMTargetInfo.hostName);
                setUpStbyFlashRecDetails(sconn, screds);
            }

            // If the broker step throws, the outer catch blocks publish FAILED and record the
            // error.
            handleBrokerOp();
            //Update dynamic properties of stby.
            try {
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug(
                            "ConvertBean:execute() : Updating Dynamic properties.");
                StandbyTargetService.updateDynamicProperties(
                        getPrivRepConn(),
                        afoTargetInfo.getDBTargetInfo().getTargetName(),
                        afoTargetInfo.getDBTargetInfo().getTargetType(), false,
                        m_DGBundle, true);
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug(
                            "ConvertBean:execute() :Run ha_info metric collection for "
                                    + afoTargetInfo.getDBTargetInfo().getTargetName() +
                                    ":" +
                                    afoTargetInfo.getDBTargetInfo().getTargetType());
                String res =
                    StandbyTargetService.reevaluateMetric(getPrivRepConn(),
                                                            "ha_info",
                                                            afoTargetInfo.getDBTargetInfo().getTargetName(),
                                                            afoTargetInfo.getDBTargetInfo().getTargetType());
                if (StandbyUtil.logger.isDebugEnabled())
                    StandbyUtil.logger.debug(
                            "ConvertBean:execute() : metric collection response : " +
                            res);
            } catch (Exception e) {
                StandbyUtil.logger.error(
                        "ConvertBean:execute: Error while updating dynamic properties.");
            } //finish up the process
            // Pauses before and after moving to the next step from initSteps, then publishes
            // COMPLETED and marks processing done.
            sleep(5);
            super.nextStep();
            sleep(5);
            
            publishEvent(HAEventAttributeConstants.OperationStatus.COMPLETED, false,
            		        operation, null,
                            HAEvent.getHAEventResourceBundle().getString(
                                    "CONVERT_DATABASE_COMPLETED"),
                            "CONVERT_DATABASE_COMPLETED",
                            "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", afoEMTargetInfo, null,
                            msgParams, getPrivRepConn());
            setProcessingDone();
            
        } catch (SQLException e) {
            StandbyUtil.logger.error("ConvertBean.execute: SQL Exception: " +
                                     e.getMessage());
            publishEvent(HAEventAttributeConstants.OperationStatus.FAILED, true,
            		     operation,
                         null,
                         HAEvent.getHAEventResourceBundle().getString("CONVERT_DATABASE_FAILED"),
                         "CONVERT_DATABASE_FAILED",
                         "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                         afoEMTargetInfo, null,
                         msgParams, getPrivRepConn());
            setCompletedWithError(e.getMessage());
        } catch (VxxStandbyException e) {
            StandbyUtil.logger.error(
                    "ConvertBean.execute: VxxStandbyException: " +
                    e.getMessage());
            publishEvent(HAEventAttributeConstants.OperationStatus.FAILED, true,
            		     operation,
                         null,
                         HAEvent.getHAEventResourceBundle().getString("CONVERT_DATABASE_FAILED"),
                         "CONVERT_DATABASE_FAILED",
                         "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                         afoEMTargetInfo, null,
                         msgParams, getPrivRepConn());
            setCompletedWithError(e.getMessage());
        } catch (Exception e) {
            StandbyUtil.logger.error(
                    "ConvertBean.execute: Exception: " + e.getMessage());
            StringWriter stack = new StringWriter(1000);
            e.printStackTrace(new PrintWriter(stack));
            StandbyUtil.logger.error(stack.toString());
            publishEvent(HAEventAttributeConstants.OperationStatus.FAILED, true,
            		 operation,
                     null,
                     HAEvent.getHAEventResourceBundle().getString("CONVERT_DATABASE_FAILED"),
                     "CONVERT_DATABASE_FAILED",
                     "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                     afoEMTargetInfo, null,
                     msgParams, getPrivRepConn());
            setCompletedWithError(e.getMessage());
        }


    }

    /**
     * Resets stbyFlash and afoEMTargetInfo on every call. Exactly one returned row with an empty
     * value means no recovery file destination, so the method returns the flashback page. Any
     * other result, including a null result or a set value, marks usingRecArea and returns null.
     */
    protected String checkFlashback() throws VxxStandbyException, SQLException, Exception {

        stbyFlash = new FlashStruct();
        afoEMTargetInfo = afoTargetInfo.getDBTargetInfo();

        EMConnection sconn = configBean.getConnMgr().getConnection(afoTargetInfo.getName());
        // Without a connection to the target, the query cannot run, so the check fails with the
        // target's name in the message.
        if (sconn == null) {
            Object[] args =
                    { afoTargetInfo.getName()
                    };
            throw new VxxStandbyException(StandbyUtil.getMessage("NO_CONNECTION_ERROR2", args, m_DGBundle));
        }

        String[] res = StandbyUtil.executeQuery(sconn, RECOVER_AREA_CHECK);
        if (res != null && res.length == 1 && StandbyUtil.checkEmpty(res[0])) {
            //No flash Recover area enabled for Standby 
            stbyFlash.needFlash = true;
            initFlashParams(sconn, stbyFlash, afoEMTargetInfo, "stbyRecArea");
            //Always set the master details when going to flash back page for standby.
            checkStandbyMasterEMDInstance(afoTargetInfo);
            //Set setIsPrimaryRecDetailsRequired to false
            //This bean is only about standby stuff
            setIsPrimaryRecDetailsRequired(false);
            setConvertBeanType(true);
            configBean.setStateBean(this);
            return "database/dataguard/afoFlashback";
        } else {
            //Flash recovery area enabled for Standby.
            stbyFlash.usingRecArea = true;
        }

        return null;
    }

    public String getPageName() {
        return "convertPage";
    }

    public String getDestination() {
        return "/console/database/dataguard";
    }

    /**
     * Overridden so the completion message reflects the target and direction before the superclass
     * begins.
     */
    public void startProcessing() {
        setCompletionMsg(getOverviewMsg());
        super.startProcessing();
    }

    /**
     * Two step labels: the conversion, then the wait. execute advances from one to the next with
     * nextStep.
     */
    protected String[] initSteps() {
        int numSteps = 2;
        String[] steps = new String[numSteps];
        int curStep = 0;

        steps[curStep++] = m_DGBundle.getString("CO_CONVERT_DATABASE");
        steps[curStep++] = m_DGBundle.getString("PM_STEP_WAITING");

        return steps;
    }

    /**
     * For a snapshot standby, when getConfig().is122() holds, the connection is first
     * re-established through the apply instance, with the primary passed in. The conversion then
     * runs with the failover flag.
     */
    protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException {
        // Invoke the Data Guard Broker
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConvertBean:runBrokerOp()");
        if (afoTargetInfo.getStandbyType().equalsIgnoreCase("snapshot") && configBean.getConfig().is122()) {
            DBInfo prmy = configBean.getConfig().getPrimary();

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("ConvertBean:runBrokerOp():prmry " + prmy);


            reConnectThruApplyInst(prmy, afoTargetInfo);
        }
            
        return configImpl.convertStandby(configInfo, afoTargetInfo, getIsFailover());
    }

    /**
     * The conversion has no pre-bounce, post-bounce or startup work, so these hooks are empty.
     */
    protected void runPreBounceOp() throws VxxStandbyException, SQLException {
    }

    protected void runPostBounceOp() throws VxxStandbyException, SQLException {
    }

    
    protected void startupStandby() throws VxxStandbyException, SQLException {
    }

    protected int getWaitMask() {
        return 3359;
    }

    public String getFlashHeader() {
        return StandbyUtil.getMessage("CO_FLASHBACK_HEADER", m_DGBundle);
    }
        
    /**
     * The message argument comes from getDBArg in the superclass.
     */
    public String getStbyFlashOffInfo() {
        return StandbyUtil.getMessage("CO_FLASHBACK_DB_INFO", getDBArg(), m_DGBundle);
    }

    public String getHeader() {
        return m_DGBundle.getString("CO_PROCESS_TITLE");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return null;
    }

    public String getLongDescription() {
        return m_DGBundle.getString("CO_LONG_DESC");
    }

    /**
     * Logical standbys are rejected outright. Protection-mode problems come back as a table before
     * any state is set. Only after that does the method set afoTargetInfo and afoEMTargetInfo,
     * which the rest of this class reads. An undiscovered target, a missing SYSDBA role, or a
     * failed config verification (skipped for failover) throws.
     */
    protected Hashtable preChecks(DBInfo dbInfo, ConfigBean objBean) throws VxxStandbyException, SQLException {

        Hashtable errors = null;

        if (dbInfo.isLogicalStandby())
            throw new VxxStandbyException(m_DGBundle.getString("CO_LOGICAL_SELECTION_ERROR"));

        errors = StandbyUtil.checksForProtMode(objBean, configInfo, dbInfo, false, m_DGBundle);
        if(errors != null) {
            return errors;
        }
        
        afoTargetInfo = dbInfo;
        EMConnection conn = this.getSession();
        OracleConnection repsess = getNormalRepConn();
        afoEMTargetInfo = afoTargetInfo.getDBTargetInfo(repsess);
        
        if(afoEMTargetInfo == null)
            throw new VxxStandbyException(m_DGBundle.getString("CO_NOT_DISCOVERED"));
        
        afoEMTarget = afoEMTargetInfo.targetName;
        
        //Check for SYSDBA rights
        StandbyUtil.checkSysdbaRole(conn, m_DGBundle, configBean.getConfig().is120());

        //Verify the configuration object unless this is a failover
        if (!getIsFailover()){
            ConfigImpl impl = objBean.getConfigImpl();
            impl.verifyObject(conn);    
        }
        
        // When the target's error number is either listed value, the method throws REINSTATE_REQ.
        // Otherwise the target must not be the configured afoTarget and must report itself as
        // convertible.
        if(!(afoTargetInfo.getErrorNum().equals("16795") || afoTargetInfo.getErrorNum().equals("16661"))) {

            String afoTarget = configBean.getConfig().getAfoTarget();
            if(checkAFOTarget(afoTarget)) {
                if(afoTarget.equals(afoTargetInfo.getBrokerName())) {
                        String[] args = {afoTarget};
                        throw new VxxStandbyException(StandbyUtil.getMessage("CO_AFO_DISABLE_ERROR", args, m_DGBundle));
                }
            } 

            if(!afoTargetInfo.isDBConvertable(conn)) {
                throw new VxxStandbyException(m_DGBundle.getString("CO_BAD_TARGET"));
            }

        } else {
            throw new VxxStandbyException(m_DGBundle.getString("REINSTATE_REQ"));
        }
        
       // Reaching this line means no protection-mode errors were found, so the value is null.
       return errors;
    }


    /**
     * Turns a returned error table into an exception that carries its mainText entry.
     */
    public void convertPreChecks(DBInfo dbInfo, ConfigBean objBean) throws VxxStandbyException, SQLException {
        Hashtable errors = preChecks(dbInfo, objBean);
        if(errors != null) {
            throw new VxxStandbyException((String)errors.get("mainText"));
        }
    }


    /**
     * True only when getConfig().is102() holds and afoTarget is not empty. For other configs the
     * afoTarget comparison in preChecks is skipped.
     */
    private boolean checkAFOTarget(String afoTarget) {     
        if(configBean.getConfig().is102()) {
             if (!StandbyUtil.checkEmpty(afoTarget))
                 return true;
        } 
        return false;
    }

    public String getConfirmMsg() {
        if (getIsFailover())
            return StandbyUtil.getMessage("CO_FO_CONFIRM_CONVERT", getConvertArg(), m_DGBundle);
        else
            return StandbyUtil.getMessage("CO_CONFIRM_CONVERT", getConvertArg(), m_DGBundle);

    }

    /**
     * The cancel and no buttons both send cancelConvert. handleConvert starts work only on
     * agreeConvert, and it treats proceedToConvert as the recovery-details step.
     */
    public String getCancelEventValue() {
        return "cancelConvert";
    }

    public String getContinueEventValue() {
        return "proceedToConvert";
    }

    public String getNoEventValue() {
        return "cancelConvert";
    }

    public String getYesEventValue() {
        return "finalConvert";
    }
    /**
     * checkFlashback treats a single empty value from this query as "no recovery area set".
     */
    private final String RECOVER_AREA_CHECK = "select value from v$parameter where name = 'db_recovery_file_dest'";

    /**
     * Set this before the confirm texts and preChecks are used, because both read it.
     */
    public void setIsFailover(boolean isFailover) {
        this.m_isFailover = isFailover;
    }

    public boolean getIsFailover() {
        return m_isFailover;
    }


}
