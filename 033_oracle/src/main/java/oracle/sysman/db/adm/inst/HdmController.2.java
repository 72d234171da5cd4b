package oracle.sysman.db.adm.inst;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.hdm.FindingHistoryBean;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.bean.hdm.HDMDirectivesBean;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDetails;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDirectiveBean;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.bean.hdm.HDMResults;
import oracle.sysman.emo.perf.bean.hdm.HDMSQLDirectiveBean;
import oracle.sysman.emo.perf.bean.hdm.HDMWaitsBean;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

public class HdmController extends BaseController
{
    private static Log4jLogger s_log = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);

    public void setSwitchToListForRacInst(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The list is cached only after a successful query, so a failed lookup is retried on the
        // next request. The empty list used when the page is not a RAC instance, or the user is a
        // DB-only admin, is never cached.
        Vector insts = (Vector) getCachedObject(pageInfo, "racinst.switchlist");
        if (insts == null)
        {
            insts = new Vector();
            if (RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
            {
                if (!LoginUtil.isDBAdminOnly(pageInfo))
                {
                    PreparedStatement stmt = null;
                    ResultSet result = null;
                    EMConnection con = null;
                    try {
                        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
                        if (connSrv != null)
                        {
                            con = (EMConnection) connSrv.getConnection(request);
                        }
                        // A missing service or connection is turned into an SQLException so it is
                        // logged through the same catch as query failures.
                        if (con == null)
                            throw new SQLException();

                        // The subquery finds the rac_database that has the current target as a
                        // member, and the outer query lists all of its members, including the
                        // current instance, ordered by name.
                        stmt = con.prepareCall("SELECT member_target_name FROM mgmt$rac_memberships WHERE composite_target_guid "+
                                               "=  (SELECT composite_target_guid FROM mgmt$rac_memberships WHERE  "+
                                               "composite_target_type = 'rac_database' AND member_target_name = ? AND  "+
                                               "member_target_type = ?) order by member_target_name");
                        stmt.setString(1, request.getParameter("target"));
                        stmt.setString(2, request.getParameter("type"));
                        result = stmt.executeQuery();
                        while (result != null && result.next())
                        {
                            insts.addElement(result.getString(1));
                        }
                        setCachedObject(pageInfo, "racinst.switchlist", insts);
                    }
                    catch (SQLException e)
                    {
                        s_log.error(e, e);
                    }
                    finally
                    {
                        JDBCUtil.close(stmt, result);
                    }
                }
            }
        }
        // The switch control is shown only when at least one member name was found; on any failure
        // the list stays empty and the control is hidden.
        request.setAttribute("showSwitchToList", new Boolean(insts.size() > 0));
        request.setAttribute("racSwitchToList", insts);
    }
    /**
     * Loads interval, snapshot data and optionally HDM runs into the bean. Any warning or error
     * recorded in exceptionType stops the later steps.
     */
    private void setupWaitsBean(HDMWaitsBean histBean, PageInfo pageInfo, boolean withHDM)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        NLSUtil.getClientLocale(request);
        TimeInterval timeInterval = histBean.getTimeInterval();
        String exceptionType = null;   // set when clients need to be warned about something
        // An SQLException from initDefaultTimeInterval only reports a DB error and leaves
        // exceptionType null, so validation below still runs.
        if (timeInterval == null)
        {
            try
            {
                histBean.initDefaultTimeInterval();
            }
            catch (InvalidIntervalException iie)
            {
                logStackTrace(iie);
                exceptionType = "warning";
                setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
            }
            catch (SQLException e)
            {
                logStackTrace(e);
                setDBError(e.getMessage(), pageInfo);
            }
            catch (NoSuchInstanceException e)
            {
                logStackTrace(e);
                exceptionType = "error";
                setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", exceptionType, pageInfo);
            }
            // Read again because initDefaultTimeInterval is what fills in the interval.
            timeInterval = histBean.getTimeInterval();
        }
        if (exceptionType == null)
        {
            boolean validateDone = false;
            // Only InstanceShutdownException repeats validation, and it does so for as long as it
            // is thrown. Every other outcome sets validateDone.
            while (!validateDone)
            {
                try
                {
                    histBean.validateTimeInterval();
                    // An interval needs at least 3 snapshot timestamps. With 2 or fewer it is
                    // marked invalid and reported as the same snapshot-count warning.
                    if (histBean.getInstance().getSnapshotTimestamps(
                                     timeInterval.getInterval()).length < 3)
                    {
                        histBean.setIntervalValid(false);
                        throw new InvalidIntervalException();
                    }
                    validateDone = true;
                }
                catch (InvalidIntervalException iie)
                {
                    logStackTrace(iie);
                    exceptionType = "warning";
                    setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
                    validateDone = true;
                }
                catch (NoSuchInstanceException nsie)
                {
                    logStackTrace(nsie);
                    exceptionType = "error";
                    setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", exceptionType, pageInfo);
                    validateDone = true;
                }
                catch (SQLException e)
                {
                    logStackTrace(e);
                    exceptionType = "warning";
                    setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
                    validateDone = true;
                }
                catch (InstanceShutdownException ise)
                {
                    // validation is tried again
                    logStackTrace(ise);
                }
            }
        }
        // Data is fetched only when neither initialization nor validation recorded a warning or
        // error.
        if (exceptionType == null)
        {
            EMConnection conn = null;
            try
            {
                histBean.doGetData();
                if (withHDM)
                    histBean.initHDMRuns();
            }
            catch (Exception e)
            {
                logStackTrace(e);
                // Database failures are shown as DB errors; any other exception is shown as a
                // validation error with its message.
                if (e instanceof SQLException)
                {
                    setDBError(e.getMessage(), pageInfo);
                }
                else
                {
                    setValidationError(e.getMessage(), pageInfo);
                }
            }
        }
    }

    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),
                                              request);
        String event = request.getParameter("event");
        String source = request.getParameter("source");
        String newPage = pageInfo.getFileName();

        HDMResults hdmResults = (HDMResults) getBean(pageInfo);
        // Finding details is checked before the file-name comparisons, so it takes precedence over
        // them.
        if (isFindingDetailsPage(pageInfo))
        {
            HDMFindingDetails findingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);
            return rb.getString("FINDING_DETAILS_HEADER");
        }
        if (getDefaultPage(pageInfo).equals(newPage))
        {
            return rb.getString("HDM_FINDINGS_HEADER");
        }
        else if (getRunHdmPage(pageInfo).equals(newPage))
        {
            HDMProperties p = (HDMProperties) getPropertiesBean(pageInfo);
            return p.getHeader();
        }
        else if (getTaskReportPage(pageInfo).equals(newPage))
        {
            return rb.getString("REPORT_HEADER");
        }
        else if (isDirectivesPage(pageInfo))
        {
            HDMDirectivesBean b = getDirectivesBean(pageInfo);
            return b.getHeader();
        }
        else if (isFindingHistoryPage(pageInfo))
        {
            FindingHistoryBean b = getFindingHistoryBean(pageInfo);
            return b.getHeader();
        }
        else if (isCreateDirectivePage(pageInfo))
        {
            // On the create-directive page the header depends on the event. Events other than the
            // six listed give an empty header.
            if (event.equals("createFindingDirective") || event.equals("viewFindingDirective")
                    || event.equals("editFindingDirective"))
            {
                HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
                return b.getHeader();
            }
            else if (event.equals("createSQLDirective") || event.equals("viewSQLDirective")
                     || event.equals("editSQLDirective"))
            {
                HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
                return b.getHeader();
            }
            else
            {
                return "";
            }
        }
        else
        {
            // Any page not matched above gets the findings header.
            return rb.getString("HDM_FINDINGS_HEADER");
        }
    }

    @Override
    protected void setBeanProperties(PageInfo pageInfo,
                                     DBMonitoringObject dbObject)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Called first so the request-specific settings below are applied after the base settings.
        super.setBeanProperties(pageInfo, dbObject);

        String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
        if (dbObject instanceof HDMResults)
        {
            ((HDMResults) dbObject).setPageInfo(pageInfo);
            // A missing or empty task id leaves the bean's current task id unchanged.
            if (taskID != null && !taskID.equals(""))
            {
                ((HDMResults) dbObject).setTaskID(taskID);
            }
            String instDown = request.getParameter("instDown");
            // Only the exact value "true" marks the instance as down; anything else, including
            // absence, sets false.
            if ((instDown != null) && instDown.equals("true"))
            {
                ((HDMResults) dbObject).setInstDown(true);
            }
            else
            {
                ((HDMResults) dbObject).setInstDown(false);
            }
            String filtered = request.getParameter("filtered");
            // Findings are filtered unless the request explicitly passes filtered=false.
            if ((filtered != null) && filtered.equals("false"))
            {
                ((HDMResults) dbObject).setShowAllFindings(true);
            }
            else
            {
                ((HDMResults) dbObject).setShowAllFindings(false);
            }

            String targetType = (String) request.getParameter("type");
            // The instance total is set only for cluster databases.
            if (targetType != null &&
                    targetType.equals("rac_database"))
            {
                HttpSession session = (HttpSession) request.getSession(true);
                EMConnection repositoryConn = null;
                try {
                    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(session.getServletContext(), ConnectionService.class.getName());
                    // If the service is missing or getConnection throws, null is passed to
                    // setTotalInstanceCount.
                    if (connSrv != null)
                        repositoryConn = (EMConnection) connSrv.getConnection(request);
                }
                catch (SQLException e) { }
                ((HDMResults) dbObject).setTotalInstanceCount(repositoryConn);
            }
        }
        else if (dbObject instanceof HDMWaitsBean)
        {
            ((HDMWaitsBean) dbObject).setTargetNameForURL(request.getParameter("target"));
            ((HDMWaitsBean) dbObject).setTargetTypeForURL(request.getParameter("type"));
        }
        // Applies to every bean type, not just the two handled above.
        dbObject.setLocale(NLSUtil.getClientLocale(request));
    }

    /**
     * Builds the refresh link for the results page: a task reload with resetTimeInterval=false
     * that carries over the listed target, page, task and snapshot parameters from the current
     * request.
     */
    protected void setRefreshInfoForResultPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable props = new Hashtable();
        props.put("resetTimeInterval", "false");
        props.put("event", HDMConstants.RELOAD_TASK_EVENT);
        String refreshDest = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(),
                                                    props), "target,type,cmeTarget,cmeType,dbPageNum,task_id,endSnapID,startSnapID", request);
        request.setAttribute("refreshDest", refreshDest);
        request.setAttribute("refreshImage", getImagePath(pageInfo, "images/refresh.gif"));
    }

    /**
     * Builds the refresh link for the run page, which redraws the waits chart and carries the same
     * parameters as the results page. Also sets the snapshot marker images.
     */
    protected void setRefreshInfoForRunHdmPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable props = new Hashtable();
        props.put("event", "refreshWaitsChart");
        String refreshDest = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(),
                                                    props), "target,type,cmeTarget,cmeType,dbPageNum,task_id,endSnapID,startSnapID", request);
        request.setAttribute("refreshDest", refreshDest);
        request.setAttribute("refreshImage", getImagePath(pageInfo, "images/refresh.gif"));
        request.setAttribute("startTimeImage", getImagePath(pageInfo, "images/start_snapshot.gif"));
        request.setAttribute("endTimeImage", getImagePath(pageInfo, "images/end_snapshot.gif"));
    }

    /**
     * Gives the results bean the tasks whose end time matches that of taskID.
     */
    private void initTaskNameChoices(HDMResults resultsBean, HDMWaitsBean waitsBean,
                                     String taskID) throws SQLException, ParseException,
        InvalidIntervalException, NoSuchInstanceException
    {
        ArrayList sameEndTimeTasks = waitsBean.getSameEndTimeTasks(taskID);
        resultsBean.setSameEndTimeTasks(sameEndTimeTasks);
    }

    /**
     * Gives the results bean the time range text for taskID.
     */
    private void initTimeRange(HDMResults resultsBean, HDMWaitsBean waitsBean,
                               String taskID) throws SQLException, ParseException,
        InvalidIntervalException, NoSuchInstanceException
    {
        String timeRange = waitsBean.getTimeRangeString(taskID);
        resultsBean.setTimeRangeString(timeRange);
    }

}
