package oracle.sysman.emo.util.workload;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.CaptureMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

public class CaptureBean extends CaptureReplayBaseBean
{
    // Capture task page ids.
    //
    private static final String s_trainLinkIds[] =
    {
        "TRAIN_LINK_ENVIRONMENT_CHECK",
        "TRAIN_LINK_OPTIONS",
        "TRAIN_LINK_PARAMETERS",
        "TRAIN_LINK_SCHEDULE",
        "TRAIN_LINK_REVIEW",
    };

    /**
     * Check if the capture environment was warned,
     */
    private boolean m_environmentCheckWarned = false;

    /**
     * The database restart option.
     */
    private String m_restartOption = "NO_RESTART";

    /**
     * Navigation value for the flow.
     */
    private int m_navValue = 1;

    /**
     * The name of the workload capture.
     */
    private String m_captureName = null;

    /**
     * The shutdown parameter.
     */
    private String m_shutdownParameter = "IMMEDIATE";

    /**
     * The startup parameter.
     */
    private String m_startupParameter = "DEFAULT";

    /**
     * The name of the startup pfile.
     */
    private String m_startupPFileName = null;

    /**
     * The current spfile, cached to determine whether instance is started
     * with a spfile.
     */
    private String m_spFile = null;

    /**
     * Check if the instance was started using a spfile.
     *
     * -1 - unknown started with spfile
     *  0 - not started with spfile
     *  1 - started with spfile
     */
    private int m_startedWithSPFile = -1;

    /**
     * The force shutdown flag.
     */
    private boolean m_forceShutdown = true;

    /**
     * The force shutdown supported flag.
     */
    private boolean m_forceShutdownSupported = false;

    /**
     * The invalid capture name flag.
     */
    private boolean m_invalidCaptureName = false;

    /**
     * The invalid parameter file flag.
     */
    private boolean m_invalidParameterFile = false;

    /**
     * The invlalid schedule end duration flag.
     */
    private boolean m_invalidScheduleEndDuration = false;

    /**
     * The capture name not unique flag.
     */
    private boolean m_captureNameNotUnique = false;

    /**
     * The selected end type for the workload job schedule.
     */
    private String m_scheduleEndType = "NOT_SPECIFIED";

    /**
     * The specified end duration hours.
     */
    private int m_endDurationHours;

    /**
     * The specified end duration minutes.
     */
    private int m_endDurationMinutes;

    /**
     * The capture statistics comparison bean.
     */
    private CaptureStatisticsComparisonUIDataSource m_captureStatisticsComparisonBean = null;

    /**
     * The workload filters bean.
     */
    private WorkloadFiltersUIDataSource m_workloadFiltersBean = null;

    /**
     * The flag which indicates if the capture is active or not.
     */
    private boolean m_captureActive = false;

    /**
     * The flag which indicates if the new capture started.
     */
    private boolean m_confirmCaptureStarted = false;

    /**
     * The flag which indicates if is monitoring capture or not.
     */
    private boolean m_monitoringCapture = false;

    /**
     * The flag which indicates whether or not export AWR (later) option is rendered.
     */
    private boolean m_exportAwrLaterRendered = false;

    /**
     * The flag which indicates whether or not export AWR button is rendered.
     */
    private boolean m_exportAwrButtonRendered = false;

    /**
     * The flag which indicates whether or not we are in the process of
     * confirming an export AWR request.
     */
    private boolean m_confirmingExportAwr = false;

    /**
     * The process ID of an asynchronous process that starts a capture.
     */
    private String m_startCaptureProcessId = null;

    /**
     * The process ID of an asynchronous process that stops a capture.
     */
    private String m_stopCaptureProcessId = null;

    /**
     * Returns whether or not a capture is running.
     */
    public static boolean isCaptureRunning(Connection a_conn)
        throws SQLException
    {
        // Any id of 0 or higher counts as a running capture.
        return getActiveCaptureId(a_conn) > -1;
    }

    /**
     * Returns the ID of the active capture.
     * Active means that the status is IN PROGRESS.
     *
     * @return the ID of the active capture.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static int getActiveCaptureId(Connection a_conn)
        throws SQLException
    {
        // -1 means no connection or no IN PROGRESS capture. If several rows match, only the first
        // row read is used.
        int id = -1;
        if (a_conn == null)
            return id;

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            pstmt = a_conn.prepareStatement("SELECT id FROM dba_workload_captures WHERE status = ?");
            if (pstmt != null)
            {
                pstmt.setString(1, "IN PROGRESS");

                rs = pstmt.executeQuery();
                if (rs != null && rs.next())
                    id = rs.getInt(1);
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }

        return id;
    }

    /**
     * Returns the directory of the active capture.
     * Active means that the status is IN PROGRESS.
     *
     * @return the directory of the active capture.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static String getActiveCaptureDirectory(Connection a_conn)
        throws SQLException
    {
        if (a_conn == null)
            return null;

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            // The status literal is inlined here, unlike the bound parameter in
            // getActiveCaptureId; both select the IN PROGRESS row.
            pstmt = a_conn.prepareStatement("SELECT directory FROM dba_workload_captures WHERE status = 'IN PROGRESS'");
            if (pstmt == null)
                return null;

            rs = pstmt.executeQuery();
            if (rs == null ||
                rs.next() == false)
                return null;

            return rs.getString(1);
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
    }

    /**
     * Returns the ID of the capture with the given name.
     *
     * @return the ID of the captured workload
     *
     * @exception SQLException if a database access error occurs.
     */
    public static int getCaptureIdByName(Connection a_conn,
                                         String     a_name)
        throws SQLException
    {
        int id = -1;
        if (a_conn == null || a_name == null || a_name.length() == 0)
            return id;

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            pstmt = a_conn.prepareStatement("SELECT id FROM dba_workload_captures WHERE name = ?");
            if (pstmt != null)
            {
                pstmt.setString(1, a_name);

                rs = pstmt.executeQuery();
                if (rs != null && rs.next())
                    id = rs.getInt(1);
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }

        return id;
    }

    /**
     * Returns the ID of the capture with the given directory.
     *
     * @return the ID of the captured workload
     *
     * @exception SQLException if a database access error occurs.
     */
    public static int getCaptureIdByDirectory(Connection a_conn,
                                              String     a_directory)
        throws SQLException
    {
        int id = -1;
        if (a_conn == null || a_directory == null || a_directory.length() == 0)
            return id;

        CallableStatement cstmt = null;

        try
        {
            // get_capture_info returns the capture id for the directory; the result is read as an
            // int from the NUMERIC out parameter.
            cstmt = a_conn.prepareCall("BEGIN ? := dbms_workload_capture.get_capture_info(?); END;");

            if (cstmt != null)
            {
                // Register parameters
                cstmt.registerOutParameter(1, Types.NUMERIC);

                // Set parameters
                cstmt.setString(2, a_directory);

                // Call the stored procedure and obatin the out parameters
                cstmt.execute();
                id = cstmt.getInt(1);
            }
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }

        return id;
    }

    /**
     * Returns the workload capture report.
     *
     * @param a_conn the connection to the database.
     * @param a_id the ID of the workload capture.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static String getWorkloadReport(Connection a_conn,
                                           int        a_id)
        throws SQLException
    {
        return getWorkloadReport(a_conn, a_id, "HTML");
    }

    /**
     * Returns the workload capture report.
     *
     * @param a_conn the connection to the database.
     * @param a_id the ID of the workload capture.
     * @param a_format the format of the report.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static String getWorkloadReport(Connection a_conn,
                                           int        a_id,
                                           String     a_format)
        throws SQLException
    {
        // Id 0 is accepted here, unlike deleteCaptureInfo and exportAwr, which require at least 1.
        if (a_conn == null ||
            a_id < 0 ||
            a_format == null ||
            a_format.length() == 0)
            return null;

        OracleCallableStatement ostmt = null;
        CLOB reportClob = null;

        try
        {
            ostmt = (OracleCallableStatement)a_conn.prepareCall("BEGIN ? := dbms_workload_capture.report(?, ?); END;");
            if (ostmt != null)
            {
                // Register parameters
                ostmt.registerOutParameter(1, Types.CLOB);

                // Set parameters
                ostmt.setInt(2, a_id);
                ostmt.setString(3, a_format);

                // Call the stored procedure and obatin the out parameters
                ostmt.execute();
                reportClob = ostmt.getCLOB(1);
            }
        }
        finally
        {
            JDBCUtil.close(ostmt);
        }

        // The CLOB is read after the statement is closed. A temporary CLOB is freed whether the
        // read succeeds or fails, and a read failure yields null.
        try
        {
            return clobToString(reportClob);
        }
        catch (IOException e)
        {
            s_logger.severe("Failed to get workload report: " + e.getMessage());
        }
        finally
        {
            // Free the returned report if it is a temporary CLOB.
            if (reportClob != null && reportClob.isTemporary())
                reportClob.freeTemporary();
        }

        return null;
    }

    /**
     * Stops a capture.
     *
     * @param a_conn the connection to the database.
     * @param a_capture the workload capture to stop and populate.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static void stopCapture(EMConnection a_conn,
                                   CapturedWorkloadBean a_capture)
            throws SQLException
    {
        if (a_conn == null)
            return;

        OracleCallableStatement ostmt = null;
        ResultSet rs = null;

        try
        {
            // The statement is chosen by database version. Both variants take the capture id as
            // input 1 and return a cursor as output 2.
            ostmt = (OracleCallableStatement)a_conn.prepareCall(a_conn.isVersionEqualOrHigher("11.2.0.2") ? 
                                                                WorkloadSQLList.STOP_CAPTURE :
                                                                WorkloadSQLList.STOP_CAPTURE_PRE_11_2_0_2);
            if (ostmt != null)
            {
                // Register parameters
                ostmt.setInt(1, a_capture == null ? -1 : a_capture.getId());
                ostmt.registerOutParameter(2, OracleTypes.CURSOR);

                 // Call the stored procedure
                ostmt.execute();

                // Read from the out parameters
                rs = ostmt.getCursor(2);

                // Populate the captured workload bean
                if (a_capture != null)
                    a_capture._populate(rs);
            }
        }
        finally
        {
            JDBCUtil.close(ostmt, rs);
        }
    }

    /**
     * Deletes a capture.
     *
     * @param a_conn the connection to the database.
     * @param a_id the ID of the workload capture.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static void deleteCaptureInfo(Connection a_conn,
                                         int        a_id)
        throws SQLException
    {
        // Ids below 1 are ignored without a database call.
        if (a_conn == null || a_id < 1)
            return;

        CallableStatement cstmt = null;

        try
        {
            cstmt = a_conn.prepareCall("BEGIN dbms_workload_capture.delete_capture_info(?); END;");
            if (cstmt != null)
            {
                // Set parameters
                cstmt.setInt(1, a_id);

                // Call the stored procedure
                cstmt.execute();
            }
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }

        // Done!
        //
        return;
    }

    /**
     * Exports a capture to AWR.
     * Schedules a job to export the AWR data of the captured workload.
     *
     * @param a_pageInfo the page info.
     * @param a_captureId the ID of the workload capture.
     * @param a_jobName the job name.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static CapturedWorkloadBean exportAwr(PageInfo a_pageInfo,
                                                 int a_captureId,
                                                 String a_jobName)
            throws SQLException
    {
        // a_pageInfo is dereferenced before the null checks below, so a null page info throws.
        HttpServletRequest request = a_pageInfo.getServletRequest();
        EMConnection conn = LoginController.getEMConnection(request);
        CapturedWorkloadBean capture = null;

        if (conn == null || 
            a_captureId < 1 || 
            a_jobName == null || 
            "".equals(a_jobName))
            return null;

        CallableStatement cstmt = null;
        try
        {
            // Create a job to export the AWR data of the captured workload
            //
            cstmt = conn.prepareCall("BEGIN dbms_scheduler.create_job(job_name => ?, job_type => 'PLSQL_BLOCK', job_action => ?, start_date => SYSTIMESTAMP, auto_drop => TRUE, enabled => TRUE);END;");
            if (cstmt != null)
            {
                // Set parameters
                cstmt.setString(1, "\"" + a_jobName + "\"");
                // The capture id is formatted with String.valueOf before MessageFormat, so a large
                // id is not given locale grouping separators such as 1,234.
                cstmt.setString(2, MessageFormat.format("BEGIN dbms_workload_capture.export_awr({0}); END;", String.valueOf(a_captureId)));

                // Call the stored procedure to create the job
                cstmt.execute();
            }
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }

        // Export to AWR is an asynchoronous operation.
        // Return the captured workload bean and let the client 
        // examine the status and perform reload as necessary.
        //
        capture = new CapturedWorkloadBean();
        capture.setId(a_captureId);

        try
        {
            capture.populate(a_pageInfo);
        }
        catch (Throwable t)
        {
            s_logger.severe(t.getMessage(), t);
            capture = null;
        }

        // Done!
        //
        return capture;
    }

    /**
     * Return the database spfile name.
     *
     * @param a_conn the connection to the database.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static String getSPFile(Connection a_conn)
        throws SQLException
    {
        if (a_conn == null)
            return null;

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String spFile = null;
        try
        {

            // The name match is case-insensitive. No row, or a null value, gives null, which
            // callers read as not started with spfile.
            pstmt = a_conn.prepareStatement("SELECT value FROM v$parameter WHERE UPPER(name) = 'SPFILE'");
            if (pstmt != null)
            {
                rs = pstmt.executeQuery();
                if (rs != null && rs.next())
                    spFile = rs.getString(1);
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }

        return spFile;
    }

    /**
     * Method called when the database task bean is initialized.
     */
    public void initialize(EMConnection a_targetConn,
                           EMConnection a_repositoryConnection,
                           String       a_targetName,
                           String       a_targetType)
    {
        super.initialize(a_targetConn, a_repositoryConnection, a_targetName, a_targetType);

        // The default capture name also serves as the initial job name.
        m_captureName = getDefaultCaptureName();

        setJobName(m_captureName);
        setShowTrainDatabase(true);
    }

    public String getDestination()
    {
        return "/console/database/workload/capture";
    }

    // **********************************************
    // ****                                      ****
    // ****        CaptureBean                   ****
    // ****                                      ****
    // **********************************************

    public String getEnvironmentCheckPageTitle()
    {
        return getPageTitle("TITLE_ENVIRONMENT_CHECK");
    }

    public String getEnvironmentCheckPageHeader()
    {
        return getPageHeader("TITLE_ENVIRONMENT_CHECK");
    }

    public String getOptionsPageTitle()
    {
        return getPageTitle("TITLE_OPTIONS");
    }

    public String getOptionsPageHeader()
    {
        return getPageHeader("TITLE_OPTIONS");
    }

    public String getParametersPageTitle()
    {
        return getPageTitle("TITLE_PARAMETERS");
    }

    public String getParametersPageHeader()
    {
        return getPageHeader("TITLE_PARAMETERS");
    }

    public String getSchedulePageTitle()
    {
        return getPageTitle("TITLE_SCHEDULE");
    }

    public String getSchedulePageHeader()
    {
        return getPageHeader("TITLE_SCHEDULE");
    }

    public String getReviewPageTitle()
    {
        return getPageTitle("TITLE_REVIEW");
    }

    public String getReviewPageHeader()
    {
        return getPageHeader("TITLE_REVIEW");
    }

    public String getConfirmRestartPageTitle()
    {
        return getPageTitle("TITLE_CONFIRM_RESTART");
    }

    public String getConfirmRestartPageHeader()
    {
        return getPageHeader("TITLE_CONFIRM_RESTART");
    }

    public String getRestartProgressPageTitle()
    {
        return getPageTitle("TITLE_RESTART_PROGRESS");
    }

    public String getRestartProgressPageHeader()
    {
        return getPageHeader("TITLE_RESTART_PROGRESS");
    }

    public String getViewCaptureDetailsPageTitle()
    {
        CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();
        Object[] args = new Object[1];
        args[0] = capturedWorkloadBean.getNameFormatted();
        return getPageTitleWithArgs("TITLE_VIEW_CAPTURE_DETAILS", args);
    }

    public String getViewCaptureDetailsPageHeader()
    {
        CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();
        Object[] args = new Object[1];
        args[0] = capturedWorkloadBean.getNameFormatted();
        return getPageHeaderWithArgs("TITLE_VIEW_CAPTURE_DETAILS", args);
    }

    public String getViewCaptureHistoryPageTitle()
    {
        return getPageTitle("TITLE_VIEW_CAPTURE_HISTORY");
    }

    public String getViewCaptureHistoryPageHeader()
    {
        return getPageHeader("TITLE_VIEW_CAPTURE_HISTORY");
    }

    public String getSelectTargetWorkloadPageTitle()
    {
        return getPageTitle("TITLE_SELECT_CAPTURED_WORKLOAD");
    }

    public String getSelectTargetWorkloadPageHeader()
    {
        return getPageHeader("TITLE_SELECT_CAPTURED_WORKLOAD");
    }

    /**
     * The message IDs for the step messages containing the information 
     * about what to do next after a successful capture.
     */
    private static String [] s_afterCaptureStepMsgIds = 
    {
        "AFTER_CAPTURE_STEP_1",
        "AFTER_CAPTURE_STEP_2",
        "AFTER_CAPTURE_STEP_3",
        "AFTER_CAPTURE_STEP_4",
        "AFTER_CAPTURE_STEP_5",
        "AFTER_CAPTURE_STEP_6",
        "AFTER_CAPTURE_STEP_7",
    };

    /**
     * Returns the step messages containing the information about what to do next after
     * a successful capture.
     * The step number is passed to the message as argument {0}.
     */
    public String getAfterCaptureStepNMessage(int a_step)
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());
        String stepmsgId = null;

        // Steps run from 1 to 7 and map onto 0-based ids; anything outside that range gives null.
        if (a_step >= 1 && a_step <= s_afterCaptureStepMsgIds.length)
            stepmsgId = s_afterCaptureStepMsgIds[a_step - 1];

        if (stepmsgId != null)
            return MessageFormat.format(resourceBundle.getString(stepmsgId), new Integer(a_step));

        return null;
    }

    // Convenience methods to invoke getAfterCaptureStepNMessage
    // and make it easier to read the JSF code.
    //
    public String getAfterCaptureStep1Message()
    {
        return getAfterCaptureStepNMessage(1);
    }

    public String getAfterCaptureStep2Message()
    {
        return getAfterCaptureStepNMessage(2);
    }

    public String getAfterCaptureStep3Message()
    {
        return getAfterCaptureStepNMessage(3);
    }

    public String getAfterCaptureStep4Message()
    {
        return getAfterCaptureStepNMessage(4);
    }

    public String getAfterCaptureStep5Message()
    {
        return getAfterCaptureStepNMessage(5);
    }

    public String getAfterCaptureStep6Message()
    {
        return getAfterCaptureStepNMessage(6);
    }

    public String getAfterCaptureStep7Message()
    {
        return getAfterCaptureStepNMessage(7);
    }

    /**
     * Returns the workload filters bean.
     *
     * @return the workload filters bean.
     */
    public WorkloadFiltersUIDataSource getWorkloadFiltersBean(PageInfo a_pageInfo)
    {
        HttpServletRequest request = a_pageInfo.getServletRequest();
        // The cached bean is reused, but its context path is refreshed on every call because the
        // request may differ.
        if (m_workloadFiltersBean != null)
        {
            // Update the current application context path
            m_workloadFiltersBean.setContextPath(request.getContextPath());

            return m_workloadFiltersBean;
        }

        WorkloadFiltersDataSource dataSource = new WorkloadFiltersDataSource();
        // A constructor result is never null, so this branch cannot be taken.
        if (dataSource == null)
            return null;
        dataSource.setLocale(a_pageInfo.getServletRequest().getLocale());
        dataSource.populateDefault();
        m_workloadFiltersBean = new WorkloadFiltersUIDataSource(dataSource);

        // Set the current application context path
        m_workloadFiltersBean.setContextPath(request.getContextPath());

        return m_workloadFiltersBean;
    }

    /**
     * Returns the CaptureStatisticsComparisonUIDataSource bean.
     *
     * @return the CaptureStatisticsComparisonUIDataSource bean.
     */
     public CaptureStatisticsComparisonUIDataSource getCaptureStatisticsComparisonBean(PageInfo a_pageInfo)
     {
         // Once created, the bean is reused for the lifetime of this bean and keeps the locale of
         // the first request.
         if (m_captureStatisticsComparisonBean != null)
             return m_captureStatisticsComparisonBean;

         CaptureStatisticsComparisonDataSource dataSource = new CaptureStatisticsComparisonDataSource();
         if (dataSource == null)
             return null;

         dataSource.setLocale(a_pageInfo.getServletRequest().getLocale());
         m_captureStatisticsComparisonBean = new CaptureStatisticsComparisonUIDataSource(dataSource);

         return m_captureStatisticsComparisonBean;
     }

    /**
     * Returns the training links.
     *
     * @return the training links.
     */
    public ListDataObjectList getTrainLinks()
    {
        ListDataObjectList links = new ListDataObjectList(s_trainLinkIds.length);
        ResourceBundle resourceBundle = getResourceBundle();

        if (resourceBundle != null)
        {
            DictionaryData data;

            for (int i = 0; i < s_trainLinkIds.length; i++)
            {
                data = new DictionaryData();
                data.put("textKey", resourceBundle.getString(s_trainLinkIds[i]));
                links.addItem(data);
            }
        }
        return links;
    }

    /**
     * Returns the training links selected index.
     *
     * @return the training links selected index.
     */
    public int getTrainSelectedIndex()
    {
        // The 1-based nav value maps to a 0-based train index. Out-of-range values select the
        // first link.
        if (m_navValue >= 1 && m_navValue <= getMaxNavValue())
            return m_navValue - 1;

        return 0;
    }

    /**
     * Returns the maximum navigation value.
     */
    public int getMaxNavValue()
    {
        return s_trainLinkIds.length;
    }

    /**
     * Returns the current navigation value.
     */
    public int getNavValue()
    {
        return m_navValue;
    }

    /**
     * Sets the navigation value.
     */
    public void setNavValue(int a_navValue)
    {
        m_navValue = a_navValue;
    }

    /**
     * Returns whether or not it's the last navigation value.
     */
    public boolean isLastNavValue()
    {
        return getNavValue() == getMaxNavValue();
    }

    /**
     * Sets if the environment check page was warned.
     */
    public void setEnvironmentCheckWarned(boolean a_warned)
    {
        m_environmentCheckWarned = a_warned;
    }

    /**
     * Returns if the environment check page was warned.
     */
    public boolean isEnvironmentCheckWarned()
    {
        return m_environmentCheckWarned;
    }

    /**
     * Returns the restart option.
     */
    public String getRestartOption()
    {
        return m_restartOption;
    }

    public boolean isRestartDatabase()
    {
        return "RESTART".equals(m_restartOption);
    }

    /**
     * Sets the restart option.
     */
    public void setRestartOption(String a_restartOption)
    {
        m_restartOption = a_restartOption;
    }

    /**
     * Sets the capture name.
     */
    public void setCaptureName(String a_captureName)
    {
        m_captureName = a_captureName;
    }

    /**
     * Returns the capture name.
     */
    public String getCaptureName()
    {
        return m_captureName;
    }

    /**
     * Returns the invalid capture name message if applicable.
     */
    public String getCaptureNameMessage()
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        if (m_invalidCaptureName)
            return getInvalidValueMessage(resourceBundle.getString("CAPTURE_NAME"), "MESSAGE_EMPTY_VALUE");
        else if (m_captureNameNotUnique)
            return getInvalidValueMessage(resourceBundle.getString("CAPTURE_NAME"), "MESSAGE_VALUE_NOT_UNIQUE");
        else
            return null;
    }

    /**
     * Returns the invalid capture name message type, none or an error, All valid messages are shown as info messages.
     */
    public String getCaptureNameMessageType()
    {
        return (!m_invalidCaptureName && !m_captureNameNotUnique) ? "none" : "error";
    }

    /**
     * Returns the workload capture directory message.
     */
    public String getCaptureDirectoryMessage()
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        if (isInvalidPickDirectory())
            return getInvalidValueMessage(resourceBundle.getString("DIRECTORY_OBJECT"), "MESSAGE_EMPTY_VALUE");
        else
            return resourceBundle.getString("INFO_CAPTURE_DIRECTORY");
    }

    /**
     * Sets the shutdown parameter.
     */
    public void setShutdownParameter(String a_param)
    {
        m_shutdownParameter = a_param;
    }

    /**
     * Returns the shutdown parameter.
     */
    public String getShutdownParameter()
    {
        return m_shutdownParameter;
    }

    // Sets the force shutdown flag.
    public void setForceShutdownFlag(boolean a_force)
    {
        m_forceShutdown = a_force;
    }

    // Sets the force shutdown.
    public void setForceShutdown(String a_force)
    {
        // Only a case-insensitive "true" sets the flag; null or any other text clears it.
        setForceShutdownFlag(new Boolean(a_force).booleanValue());
    }

    // Returns the force shutdown flag.
    public boolean isForceShutdown()
    {
        return m_forceShutdown;
    }

    // Sets the force shutdown supported flag.
    public void setForceShutdownSupported(boolean a_force)
    {
        m_forceShutdownSupported = a_force;
    }

    // Returns the force shutdown supported flag.
    public boolean isForceShutdownSupported()
    {
        // Allow force shutdown if supported and the database is RAC and version >= 11.2
        return m_forceShutdownSupported && isRac() && isDB112orHigher();
    }

    /**
     * Sets the startup parameter.
     */
    public void setStartupParameter(String a_param)
    {
        m_invalidParameterFile = false;
        m_startupParameter = a_param;
    }

    /**
     * Returns the startup parameter.
     */
    public String getStartupParameter()
    {
        // If the instance was started with a pfile
        // do not allow the user to choose a spfile
        //
        if (isNotStartedWithSPFile())
            m_startupParameter = "PFILE";

        return m_startupParameter;
    }

    /**
     * Sets the startup pfile name.
     */
    public void setStartupPFileName(String a_param)
    {
        m_startupPFileName = a_param;
    }

    /**
     * Returns the startup pfile name.
     */
    public String getStartupPFileName()
    {
        return m_startupPFileName;
    }

    /**
     * Returns the invalid parameter file message if applicable.
     */
    public String getStartupPFileMessage()
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());

        if (m_invalidParameterFile)
            return getInvalidValueMessage(resourceBundle.getString("PARAMETER_FILE"), "MESSAGE_EMPTY_VALUE");
        else
            return resourceBundle.getString("INFO_STARTUP_PFILE");
    }

    /**
     * Returns the invalid parameter file message type, none or an error, All valid messages are shown as info messages.
     */
    public String getStartupPFileMessageType()
    {
        return m_invalidParameterFile ? "error" : "none";
    }

    /**
     * Returns whether or not the pfile text input should be disabled.
     */
    public boolean isStartupPFileInputDisabled()
    {
        // Because the getter can force PFILE, the pfile input is enabled for pfile-started
        // instances even if DEFAULT was chosen.
        return "DEFAULT".equals(getStartupParameter());
    }

    /**
     * Returns the default capture name.
     *
     * CAPTURE-<target_name>-<yyyyMMddHHmmss_of_current_time>.
     *
     * @return the default capture name.
     */
    public String getDefaultCaptureName()
    {
        // Example: target DB1 at 2:05:09 PM on the third of the month gives
        // CAPTURE-DB1-yyyyMMdd140509. The calendar uses the bean's locale, but the timestamp is
        // formatted with the JVM default locale.
        StringBuffer nameBuffer = new StringBuffer(32);

        nameBuffer.append("CAPTURE");
        nameBuffer.append("-");
        nameBuffer.append(getTargetName());

        // Append the current time
        GregorianCalendar calendar = new GregorianCalendar(getLocale());
        // The calendar is never null, so the timestamp is always appended.
        if (calendar == null)
            return nameBuffer.toString();

        nameBuffer.append("-");
        nameBuffer.append(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(calendar.getTime()));

        return nameBuffer.toString();
    }

    /**
     * Sets the select end type for the workload job schedule.
     *
     * @param a_type the selected end for workload job schedule.
     */
    public void setScheduleEndType(String a_type)
    {
        m_scheduleEndType = a_type;
    }

    /**
     * Returns the select end type for workload job schedule.
     *
     * @return the select end type for workload job schedule.
     */
    public String getScheduleEndType()
    {
        return m_scheduleEndType;
    }

    /**
     * Sets the entered hours for the end duration.
     *
     * @param a_hours the entered hours.
     */
    public void setEndDurationHours(String a_hours)
    {
        if (a_hours == null || a_hours.equals(""))
            return;

        // Non-numeric text throws NumberFormatException to the caller. Negative values are
        // silently ignored and the previous value is kept.
        int hours = Integer.parseInt(a_hours);

        if (hours > -1)
            m_endDurationHours = hours;
    }

    /**
     * Returns the hours specified for the end duration.
     *
     * @return the hours specified for the end duration.
     */
    public String getEndDurationHours()
    {
        return String.valueOf(m_endDurationHours);
    }

    /**
     * Sets the entered minutes for the end duration.
     *
     * @param a_minutes the entered minutes.
     */
    public void setEndDurationMinutes(String a_minutes)
    {
        if (a_minutes == null || a_minutes.equals(""))
            return;

        // The same rules as for hours apply: non-numeric text throws and negative values are
        // ignored.
        int minutes = Integer.parseInt(a_minutes);

        if (minutes > -1)
            m_endDurationMinutes = minutes;
    }

    /**
     * Returns the minutes specified for the end duration.
     *
     * @return the minutes specified for the end duration.
     */
    public String getEndDurationMinutes()
    {
        return String.valueOf(m_endDurationMinutes);
    }

    /**
     * Returns the invalid schedule end duration flag.
     */
    public String getScheduleEndDurationMessageType()
    {
        return m_invalidScheduleEndDuration ? "error" : "none";
    }

    /**
     *  @return the job end time
     */
    public String getJobEndDate()
    {
        ScheduleBean scheduleBean = getSubmitJobSchedule();
        if (scheduleBean == null)
            return null;

        String scheduleType = getScheduleEndType();

        if ("NOT_SPECIFIED".equals(scheduleType))
        {
            ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());

            return sdkBundle.getString("NOT_SPECIFIED");
        }
        else if ("DURATION".equals(scheduleType))
            return getEndDurationString();

        // Any end type other than NOT_SPECIFIED or DURATION yields null.
        return null;
    }

    /**
     * Returns the restart database status.
     */
    public String getRestartDatabaseStatus()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());

        return bundle.getString(isRestartDatabase() ? "YES" : "NO");
    }

    /**
     * Returns the shutdown mode.
     */
    public String getShutdownMode()
    {
        String shutdownMode = getShutdownParameter();
        if (shutdownMode == null)
            return null;

        ResourceBundle captureBundle = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());

        if ("NORMAL".equals(shutdownMode))
            return captureBundle.getString("TEXT_SHUTDOWN_NORMAL");
        else if ("TRANSACTIONAL".equals(shutdownMode))
            return captureBundle.getString("TEXT_SHUTDOWN_TRANSACTIONAL");
        else if ("IMMEDIATE".equals(shutdownMode))
            return captureBundle.getString("TEXT_SHUTDOWN_IMMEDIATE");
        else if ("ABORT".equals(shutdownMode))
            return captureBundle.getString("TEXT_SHUTDOWN_ABORT");
        else
            return null;

    }

    /**
     * Returns the force shutdown status.
     */
    public String getForceShutdownStatus()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());

        return bundle.getString(isForceShutdown() ? "YES" : "NO");
    }

    /**
     * Returns the startup init parameter.
     */
    public String getStartupInitParameter()
    {
        String startupParameter = getStartupParameter();
        if (startupParameter == null)
            return null;

        ResourceBundle captureBundle = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());

        if ("DEFAULT".equals(startupParameter))
            return captureBundle.getString("CURRENT_SPFILE");
        else if ("PFILE".equals(startupParameter))
            return "PFILE=" + "\"" + getStartupPFileName() + "\"";
        else
            return null;

    }

    /**
     * Validates the capture parameters.
     *
     * @param a_errors the error messages to be returned.
     */
    public void validateParameters(Hashtable a_errors)
    {
        // Every validation flag is cleared first, so that the message getters reflect only this
        // run.
        m_invalidCaptureName = false;
        m_invalidParameterFile = false;
        m_captureNameNotUnique = false;

        if (m_captureName == null || m_captureName.equals(""))
        {
            // Missing capture name is not allowed
            ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
            String columnName = resourceBundle.getString("CAPTURE_NAME");

            a_errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_EMPTY_VALUE"));

            m_invalidCaptureName = true;
        }
        else
        {
            // Check if the capture name is unique.
            //
            try
            {
                // Any existing capture with this name, whatever its status, makes the name not
                // unique.
                int captureId = getCaptureIdByName(getTargetConnection(), m_captureName);

                // A name lookup that returns an id of -1 or lower counts as unique.
                if (captureId > -1)
                {
                    ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
                    String columnName = resourceBundle.getString("CAPTURE_NAME");

                    a_errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_VALUE_NOT_UNIQUE"));

                    m_captureNameNotUnique = true;
                }
            }
            catch (SQLException e)
            {
                // Populate errors hashtable with error message
                //
                a_errors.put("mainText", e.getMessage());
            }
        }

        validatePickDirectory(a_errors);

        // The pfile name is required only when a restart is chosen with the PFILE startup option.
        if ("RESTART".equals(m_restartOption) &&
            "PFILE".equals(m_startupParameter) &&
            (m_startupPFileName == null || m_startupPFileName.equals("")))
        {
            // Missing parameter file is not allowed
            ResourceBundle resourceBundle = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());
            String columnName = resourceBundle.getString("PARAMETER_FILE");

            a_errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_EMPTY_VALUE"));

            m_invalidParameterFile = true;
        }

    }

    /**
     * Validates the submit job parameters.
     *
     * @param a_errors the error messages to be returned.
     */
    public void validateSchedule(Hashtable a_errors)
    {
        setInvalidJobName(false);
        setJobNameNotUnique(false);

        m_invalidScheduleEndDuration = false;
        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        String jobName = getJobName();

        if (jobName == null || jobName.equals(""))
        {
            String columnName = workloadBundle.getString("JOB_NAME");

            // Invalid value for job name
            a_errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_EMPTY_VALUE"));

            setInvalidJobName(true);
        }
        else
        {
            try
            {
                if (!isJobNameUnique(getRepositoryConnection(), jobName))
                {
                    String columnName = workloadBundle.getString("JOB_NAME");

                    a_errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_VALUE_NOT_UNIQUE"));

                    setJobNameNotUnique(true);
                }
            }
            catch (SQLException e)
            {
                // Populate errors hashtable with error message
                //
                a_errors.put("mainText", e.getMessage());
            }
        }

        // A DURATION end is rejected when either part is negative, when both are 0, or when the
        // minutes exceed 59 while the hours are above 0. With 0 hours, minutes above 59 are
        // accepted, for example 0h 90m, which becomes 5400 seconds.
        if ("DURATION".equals(m_scheduleEndType) &&
            (m_endDurationHours < 0 ||
             m_endDurationMinutes < 0 ||
             (m_endDurationHours == 0 && m_endDurationMinutes == 0) ||
             (m_endDurationHours > 0 && m_endDurationMinutes > 59)))
        {
            ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            String columnName = sdkBundle.getString("DURATION");

            a_errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_INVALID_VALUE"));

            m_invalidScheduleEndDuration = true;
        }

        String targetName = getTargetName();
        String targetType = getTargetType();

        // Host credentials
        EMCredsSegmentBean dbHostCredsBean = getWorkloadCredentialsBean().getSourceCredsSegmentBean();
        EMCredentialReference credRef = null;
        EMCredential hostCred = null;
        try
        {
            // Get the credential reference
            credRef = dbHostCredsBean.getCredentialReference();
            hostCred = credRef.getCredential();

            // Validate the credential
            validateHostCredentials(a_errors, targetName, targetType, hostCred);

            // If no errors, save the credential and keep its reference
            if (a_errors == null || a_errors.size() == 0)
            {
                credRef = getWorkloadCredentialsBean().saveCredential(dbHostCredsBean);
                setHostCredRef(credRef);
            }
        }
        catch (EMCredentialException ex)
        {
            String columnName = workloadBundle.getString("HOST_CREDENTIALS");
            // Populate errors hashtable with error message
            a_errors.put(columnName, ex.getMessage());
        }
        catch (Exception ex)
        {
            String columnName = workloadBundle.getString("HOST_CREDENTIALS");
            // Invalid host credentials
            a_errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
        }

        // When we restart the database, we need SYSDBA credentials!
        if (isRestartDatabase())
        {
            EMCredsSegmentBean bean = getWorkloadCredentialsBean().getDBSysCredsSegmentBean();
            EMCredentialReference sysdbaCredRef = null;
            EMCredential dbCreds = null;
            String dbSysRole = null;
            try
            {
                // Get the credential reference
                sysdbaCredRef = bean.getCredentialReference();

                if (sysdbaCredRef == null)
                {
                    String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
                    // Invalid credentials
                    a_errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
                }
                else
                {
                    // Validate credentials
                    dbCreds = sysdbaCredRef.getCredential();
                    // Null credentials skip the SYSDBA role check
                    if (dbCreds != null)
                    {
                        // Check that the credential that we are trying to
                        // populate is sysdba credential
                        dbSysRole = new String(dbCreds.getAttributeValue("DBRole"));
                        // The DBRole attribute must be exactly lowercase sysdba. Any other role
                        // adds an error but still goes on to DB validation.
                        if (!dbSysRole.equals("sysdba"))
                        {
                            String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
                            // Invalid sysdba credentials
                            a_errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_SYSDBA_CREDENTIALS"));
                        }

                        // Validate DB
                        validateDBCredentials(a_errors, targetName, targetType, dbCreds);
                    }
                }

                // If no errors, save the credential and keep its reference
                if (a_errors == null || a_errors.size() == 0)
                {
                    sysdbaCredRef = getWorkloadCredentialsBean().saveCredential(bean);
                    setDBCredRef(sysdbaCredRef);
                }
            }
            catch (EMCredentialException ex)
            {
                String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
                // Populate errors hashtable with error message
                a_errors.put(columnName, ex.getMessage());
            }
            catch (Exception ex)
            {
                String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
                // Invalid DB credentials
                a_errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
            }
        }
        else
        {
            // Validate database credentials
            Hashtable dbCredErrs = new Hashtable();

            // Get the DB credentials and validate them
            EMCredential dbCreds = null;
            EMCredentialReference dbCredRef = null;
            try
            {
                // If this throws, dbCredRef stays null. Validation still runs with null
                // credentials, and if it reports no errors, dbCredRef is dereferenced below.
                dbCredRef = getDBCredentials();
                dbCreds = dbCredRef.getCredential();
            }
            catch (EMCredentialException ex)
            {
                String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
                a_errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
            }
            validateDBCredentials(dbCredErrs, targetName, targetType, dbCreds);

            if (dbCredErrs == null || dbCredErrs.size() == 0)
            {
                // Save cred ref
                if (dbCredRef.getCredReferenceType() ==
                        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED &&
                    dbCredRef.getReferenceGuid() == null)
                {
                    // Get connection
                    EMSecurityContext.getSecurityContext();
                    Connection conn = null;
                    String credguid = null;
                    try
                    {
                        conn = EMSecurityContext.getConnection();
                        EMCredentialService cs = EMSecurityContext.getCredentialService();
                        credguid = cs.saveCredentialReference(conn, dbCredRef);
                        dbCredRef = cs.getCredentialReference(credguid);
                    }
                    catch (SQLException e)
                    {
                        String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
                        a_errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
                    }
                    catch (EMCredentialException e)
                    {
                        String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
                        a_errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
                    }
                }
                setDBCredRef(dbCredRef);
            }
            else
            {
                String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
                a_errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));

            }

        }
    }

    /**
     * Returns the label of the directory object.
     */
    public String getPickDirectoryType()
    {
        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        if (workloadBundle == null)
            return null;

        return workloadBundle.getString("DIRECTORY_OBJECT");
    }

    /**
     * Returns the prompt text of browse button of the shared directory.
     */
    public String getPickDirectoryPrompt()
    {
        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        if (workloadBundle == null)
            return null;

        return isRac() ? workloadBundle.getString("PROMPT_PICK_CAPTURE_DIRECTORY") +
                            " " + workloadBundle.getString(isRacDbTarget() ? "WORKLOAD_MUST_BE_SHARED"
                                    : "WORKLOAD_MUST_BE_ACCESSIBLE_BY_INSTANCE")
                       : workloadBundle.getString("PROMPT_PICK_CAPTURE_DIRECTORY");
    }

    /**
     * Returns the warning message if the shared directory does not exist.
     */
    public String getPickDirectoryMessage()
    {
        if (isInvalidPickDirectory())
        {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
            String directory = getPickDirectory();

            if (directory == null || directory.equals(""))
                return getInvalidValueMessage(resourceBundle.getString("DIRECTORY_OBJECT"), "MESSAGE_EMPTY_VALUE");
            else
                return getInvalidValueMessage(resourceBundle.getString("DIRECTORY_OBJECT"), "MESSAGE_INVALID_CAPTURE_DIRECTORY");
        }
        else
            return null;
    }

    /**
     * Sets the flag which indicates if the capture is active or not.
     *
     * @param a_active the capture is active or not.
     */
    public void setCaptureActive(boolean a_active)
    {
        m_captureActive = a_active;
    }

    /**
     * Checks if the capture is active or not.
     *
     * @return true if the capture is active, false otherwise.
     */
    public boolean isCaptureActive()
    {
        try
        {
            // The database is checked first. When no capture is IN PROGRESS the result is false
            // whatever the local flag says. On a SQL failure, the local flag decides.
            if (!isCaptureRunning(getTargetConnection()))
                return false;
        }
        catch (SQLException sqle)
        {
            s_logger.severe("CaptureBean: isCaptureActive(): ", sqle);
        }

        return m_captureActive;
    }

    /**
     * Returns the flag which indicates if the capture is active or not. This flag 
     * is only set locally when the request is made so the database does not have 
     * to be contacted again when the restart response is built.
     *
     * @return True if the capture is active. False otherwise.
     */
    public boolean isSetToActive()
    {
        return m_captureActive;
    }

    /**
     * @return the job type of WorkloadCapture
     */
    public String getJobType()
    {
        return "WorkloadCapture";
    }

    /**
     * @return the job parameters of WorkloadCapture
     *
     * @exception Exception if the job parameters cannot be created.
     */
    public Parameter[] getJobParameters()
        throws Exception
    {
        // The four parameters follow a fixed order. connect_descriptor and capture_command are
        // created with no value, and the capture command is supplied through the large job
        // parameter.
        Parameter[] parameters = new Parameter[4];
        int index = 0;

        parameters[index++] = new Parameter("host_username", getHostUserName());
        parameters[index++] = new Parameter("is_rac", Boolean.toString(isRac()));
        parameters[index++] = new Parameter("connect_descriptor");
        parameters[index] = new Parameter("capture_command");

        return parameters;
    }

    /**
     * @return the large job parameter name.
     */
    public String getLargeJobParameterName()
    {
        return "capture_command";
    }

    /**
     * Returns the large job parameter value.
     *
     * @return the large job parameter value.
     */
    public String getLargeJobParameterValue()
    {
        StringBuffer parameterValueBuffer = new StringBuffer();

        // The command is two statements separated by ";" and a newline: set_db_parameters with
        // $-prefixed placeholders, then exit capture_workload with the positional arguments
        // appended below. The argument order here must match what capture_workload expects.
        parameterValueBuffer.append("set_db_parameters($oracle_home, $oracle_sid, $db_name, $username, $password, $role, $target_type, $is_rac, $db_version, $connect_descriptor)");
        parameterValueBuffer.append(";");
        parameterValueBuffer.append("\n");
        parameterValueBuffer.append("exit capture_workload");
        parameterValueBuffer.append("(");

        // Capture name goes into a single-quoted literal in the job command: asciistr turns
        // non-ASCII characters into escapes, then each ' is doubled and each \ is doubled, so
        // O'Brien\x becomes O''Brien\\x.
        String asciiString = asciistr(getCaptureName());

        // Replace especial characters (' and \)
        appendParameterValue(parameterValueBuffer, asciiString == null ?
                                                        null : asciiString.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\"));

        parameterValueBuffer.append(",");
        asciiString = asciistr(getPickDirectory());

        // Replace especial characters (' and \)
        appendParameterValue(parameterValueBuffer, asciiString == null ?
                                                        null : asciiString.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\"));

        // A duration of 0 means no end duration was chosen or it could not be parsed, and is sent
        // as the unquoted text NULL rather than as 0.
        int durationSeconds = getCaptureJobDuration();
        String durationString = (durationSeconds == 0 ? "NULL" : String.valueOf(durationSeconds));

        parameterValueBuffer.append(",");
        appendParameterValue(parameterValueBuffer, durationString);

        parameterValueBuffer.append(",");

        // The include type comes from the filters bean only when a filters bean exists and yielded
        // a string; otherwise INCLUDE is sent, paired with a null filter list.
        String filtersString = getWorkloadFiltersString();
        if (m_workloadFiltersBean == null || filtersString == null)
            appendParameterValue(parameterValueBuffer, "INCLUDE");
        else
            appendParameterValue(parameterValueBuffer, m_workloadFiltersBean.getIncludeType());

        parameterValueBuffer.append(",");
        appendParameterValue(parameterValueBuffer, filtersString);
        parameterValueBuffer.append(",");
        // Boolean options are sent as 1 or 0 rather than true or false.
        parameterValueBuffer.append(isRestartDatabase() ? "1" : "0");
        parameterValueBuffer.append(",");
        appendParameterValue(parameterValueBuffer, getShutdownParameter());
        parameterValueBuffer.append(",");
        appendParameterValue(parameterValueBuffer,  getStartupOptions());
        parameterValueBuffer.append(",");
        parameterValueBuffer.append(isForceShutdown() ? "1" : "0");
        parameterValueBuffer.append(",");
        parameterValueBuffer.append(isCreateSts() ? "1" : "0");
        parameterValueBuffer.append(")");
        parameterValueBuffer.append(";");
        parameterValueBuffer.append("\n");

        return parameterValueBuffer.toString();
    }

    /**
     * @return the large job parameter names.
     */
    public String[] getLargeJobParameterNames()
    {
        return new String[] { getLargeJobParameterName() };
    }

    /**
     * Returns the large job parameter values.
     *
     * @return the large job parameter values.
     */
    public String[] getLargeJobParameterValues()
    {
        return new String[] { getLargeJobParameterValue() };
    }

    /**
     * Returns the message of job created for Workload Capture.
     *
     * @return the message of job created for Workload Capture.
     */
    public String getJobCreatedMessage()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());

        return MessageFormat.format(bundle.getString("JOB_CREATED"), getJobName());
    }

    /**
     * Populates the captured worklaod details.
     *
     * @param a_pageInfo the page info.
     *
     * @exception SQLException if a database access error occurs.
     */
    public void populate(PageInfo a_pageInfo)
        throws SQLException
    {
        CapturedWorkloadBean workloadBean = getCapturedWorkloadBean();

        workloadBean.populate(a_pageInfo);

        // Populate the captured workload bean based on the selected tab
        //
        int selectedTabIndex = getCaptureInfoTabsSelectedIndex();

        if (0 == selectedTabIndex)
        {
            CaptureStatisticsComparisonUIDataSource statisticsComparisonBean = getCaptureStatisticsComparisonBean(a_pageInfo);
            statisticsComparisonBean.initialize(workloadBean);
            statisticsComparisonBean.populate(a_pageInfo);
        }
        else if (1 == selectedTabIndex)
        {
            WorkloadFiltersUIDataSource filtersBean = getWorkloadFiltersBean(a_pageInfo);

            // Clear the filters bean before using it
            filtersBean.setId(getCaptureId());
            filtersBean.clear();

            filtersBean.populate(a_pageInfo, "CAPTURE");

            // Default workload filter action
            String defaultAction = workloadBean.getDefaultAction();

            if (defaultAction != null && defaultAction.length() > 0)
                filtersBean.setIncludeType(defaultAction);
        }

    }

    /**
     * Returns the SQL to get local captures.
     *
     * @return the SQL to get local captures.
     */
    protected String getLocalCapturesSQL()
    {
        // Only COMPLETED captures taken on this database whose AWR dbid equals their own dbid are
        // listed, newest first. A null awr_dbid fails the equality, so such captures are excluded.
        return "SELECT c.id, " + 
               "c.dbid, " +
               "c.name, " + 
               "c.status, " + 
               "c.directory, " +
               "c.dbname, " +
               "c.dbversion, " +
               "c.parallel, " +
               "c.error_code, " +
               "c.error_message, " +
               "c.capture_size, " +
               "c.duration_secs, " + 
               "c.start_time, " +
               "FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
               "c.end_time, " +
               "FROM_TZ(CAST(c.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
               "c.start_scn, " + 
               "c.end_scn, " +
               "NVL(c.awr_dbid, -1), " +
               "c.awr_exported, " +
               "c.last_processed_version, " +
               "c.dir_path, " +
               "c.dir_path_shared, " +
               "c.dbtime, " +
               "c.user_calls " +
               "FROM dba_workload_captures c " + 
               ", v$database d " + 
               "WHERE c.dbid = d.dbid AND " + 
               "c.dbid = c.awr_dbid AND " + 
               "c.status = 'COMPLETED' " + 
               "ORDER BY c.start_time DESC ";
    }

    /**
     * Gets all the local captures on the database at the specified location.
     *
     * @param a_pageInfo the page info.
     * @param a_dbId the database ID of the database against which the
     *               capture was run.  Specifying -1 for the ID returns all
     *               captures.
     *
     * @return all the local captures on the database with the specified database ID.
     *
     * @exception SQLException if a database access error occurs.
     */
    public static Collection getLocalCaptures(PageInfo a_pageInfo, long a_dbId)
        throws SQLException
    {
        Collection captures = new ArrayList();
        EMConnection cxn = null;
        Statement stmt = null;
        ResultSet rset = null;

        try
        {
            cxn = LoginController.getEMConnection(a_pageInfo.getServletRequest());
            if (cxn == null)
                return captures;

            stmt = cxn.createStatement();
            if (stmt == null)
                return captures;

            rset = stmt.executeQuery("SELECT c.id, " + 
                                     "c.dbid, " +
                                     "c.name, " +
                                     "c.status, " +
                                     "c.directory, " +
                                     "c.dbname, " +
                                     "c.dbversion, " +
                                     "c.parallel, " +
                                     "c.error_code, " +
                                     "c.error_message, " +
                                     "c.capture_size, " +
                                     "c.duration_secs, " +
                                     "c.start_time, " +
                                     "FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
                                     "c.end_time, " +
                                     "FROM_TZ(CAST(c.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
                                     "c.start_scn, " +
                                     "c.end_scn, " +
                                     "NVL(c.awr_dbid, -1), " +
                                     "c.awr_exported, " +
                                     "c.last_processed_version, " +
                                     "c.dir_path, " +
                                     "c.dir_path_shared, " +
                                     "c.dbtime, " +
                                     "c.user_calls " +
                                     "FROM dba_workload_captures c " +
                                     "WHERE c.status = 'COMPLETED' " +
                                     "AND NOT (c.dbid <> c.awr_dbid)");

            if (rset == null)
                return captures;

            // Timestamps are read with a default-locale calendar, in the JVM's default time zone.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            CapturedWorkloadBean capture = null;

            while (rset.next())
            {
                capture = new CapturedWorkloadBean();

                capture.setId(rset.getInt(1));
                capture.setDbId(rset.getLong(2));
                capture.setName(rset.getString(3));
                capture.setStatus(rset.getString(4));
                capture.setDirectory(rset.getString(5));
                capture.setDbName(rset.getString(6));
                capture.setDbVersion(rset.getString(7));
                capture.setParallel(rset.getString(8));
                capture.setErrorCode(rset.getInt(9));
                capture.setErrorMessage(rset.getString(10));
                capture.setCaptureSize(rset.getLong(11));
                capture.setDurationSecs(rset.getLong(12));
                capture.setStartTime(rset.getTimestamp(13, cal));
                capture.setStartTimeAdjusted(rset.getTimestamp(14, cal));
                capture.setEndTime(rset.getTimestamp(15, cal));
                capture.setEndTimeAdjusted(rset.getTimestamp(16, cal));
                capture.setStartSCN(rset.getLong(17));
                capture.setEndSCN(rset.getLong(18));
                capture.setAwrDbId(rset.getLong(19));
                capture.setAwrExported(rset.getString(20));
                capture.setLastProcessedVersion(rset.getString(21));
                capture.setDirPath(rset.getString(22));
                capture.setDirPathShared(rset.getString(23));

                // Skip captures of other databases unless all captures (-1) were requested
                if (a_dbId != -1 && (a_dbId != capture.getDbId()))
                    continue;

                captures.add(capture);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        return captures;
    }

     /**
     * Sets the current locale.
     *
     * @param a_locale the locale.
     */
    public void setLocale(Locale a_locale)
    {
        super.setLocale(a_locale);

        // Need to set the locale for the captured workload bean too.
        if (getCapturedWorkloadBean() != null)
            getCapturedWorkloadBean().setLocale(a_locale);
    }

    /**
     * Checks whether the instance is started without spfile.
     *
     * @return true, instance is started with pfile.
     *         false, instance is started with spfile.
     */
    public boolean isNotStartedWithSPFile()
    {
        // -1 means not yet looked up; getSPFile() caches the result in m_startedWithSPFile.
        if (m_startedWithSPFile < 0)
            getSPFile();

        return m_startedWithSPFile == 0;
    }

    /**
     * Return value of spfile parameter for the target database.
     */
    public String getSPFile()
    {
        // The cache is used only after a successful lookup. A SQL failure leaves the state at -1,
        // so the next call queries again.
        if (m_startedWithSPFile > -1)
            return m_spFile;

        try
        {
            m_spFile = getSPFile(getTargetConnection());
        }
        catch (SQLException e)
        {
            s_logger.severe(e.getMessage(), e);
            return null;
        }

        // A null spfile value means the instance was started with a pfile (0); any value gives 1.
        // An empty string as the value counts as started with spfile.
        m_startedWithSPFile = m_spFile == null ? 0 : 1;

        return m_spFile;
    }

    /**
     * Return the prompt saying that the instance is not started with spfile.
     */
    public String getStartupSPFilePrompt()
    {
        if (!isNotStartedWithSPFile())
            return null;

        ResourceBundle bundle = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());

        return bundle.getString("PROMPT_STARTUP_NO_SPFILE");
    }

    /**
     * Handle hide/show for tab panels.
     */
    public void handleHideShow(String a_source, boolean a_show)
    {
        if ("captureDetails".equals(a_source))
        {
           setShowCaptureDetails(a_show);
           if (a_show)
           {
                 // Expanding the details panel clears the active and monitoring flags.
                 setCaptureActive(false);
                 setMonitoringCapture(false);
           }
        }

        else if ("captureSummary".equals(a_source))
            setShowCaptureSummary(a_show);
    }

    /**
     * Sets the flag which indicates if the capture started or not.
     *
     * @param a_started started the capture is active or not.
     */
    public void setConfirmCaptureStarted(boolean a_started)
    {
        m_confirmCaptureStarted = a_started;
    }

    /**
     * Checks if the capture is started or not.
     *
     * @return true if the capture is active, false otherwise.
     */
    public boolean isConfirmCaptureStarted()
    {
        return m_confirmCaptureStarted;
    }

    /**
     * Sets the flag which indicates if the capture monitoring is active or not.
     *
     * @param a_monitoring the capture monitoring is active or not.
     */
    public void setMonitoringCapture(boolean a_monitoring)
    {
        m_monitoringCapture = a_monitoring;
    }

    /**
     * Checks if capture monitoring is active or not.
     *
     * @return true if the capture monitoring is active, false otherwise.
     */
    public boolean isMonitoringCapture() 
    {
        return m_monitoringCapture;
    }

    /**
     * Return the capture summary text.
     *
     * @return the capture summary text.
     */
     public String getCaptureSummaryText()
     {
         ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

         return workloadBundle.getString("SUMMARY");
     }

    /**
     * Sets the flag which indicates whether or not export AWR (later) option is rendered.
     *
     * @param a_rendered true if the flag should be set, false otherwise.
     */
    public void setExportAwrLaterRendered(boolean a_rendered)
    {
        m_exportAwrLaterRendered = a_rendered;
    }

    /**
     * Checks if the flag which indicates whether or not export AWR (later) option is rendered.
     *
     * @return true if the flag is set, false otherwise.
     */
    public boolean isExportAwrLaterRendered()
    {
        return m_exportAwrLaterRendered;
    }

    /**
     * Sets the flag which indicates whether or not export AWR button is rendered.
     *
     * @param a_rendered true if the flag should be set, false otherwise.
     */
    public void setExportAwrButtonRendered(boolean a_rendered)
    {
        // Without the diagnostic pack, the flag is neither set nor reported, so the button stays
        // hidden.
        if (isDiagnosticPackNotAvailable())
            return;

        m_exportAwrButtonRendered = a_rendered;
    }

    /**
     * Checks if the flag which indicates whether or not export AWR button is rendered.
     *
     * @return true if the flag is set, false otherwise.
     */
    public boolean isExportAwrButtonRendered()
    {
        if (isDiagnosticPackNotAvailable())
            return false;

        return m_exportAwrButtonRendered;
    }

    /**
     * Checks if we are in the middle of confirming an export AWR
     * request or not.
     *
     * @return true if the user has requested an export AWR but has not yet
     * confirmed or cancelled the action, false otherwise.
     */
    public boolean isConfirmingExportAwr()
    {
        return m_confirmingExportAwr;
    }

    /**
     * Sets the flag which indicates whether or not we are in the process of
     * confirming an export AWR request.
     *
     * @param a_confirming true if we are in the process of confirming an export AWR
     *                     request, false otherwise.
     */
    public void setConfirmingExportAwr(boolean a_confirming)
    {
        m_confirmingExportAwr = a_confirming;
    }

    /**
     * Return the destination to view the capture report.
     *
     * @return the destination to view the capture report.
     */
    public String getViewCaptureReportDest()
    {
        CapturedWorkloadBean bean = getCapturedWorkloadBean();

        // Id 0 is accepted; only negative ids and a missing bean give null.
        if (bean != null && bean.getId() >= 0)
            return MessageFormat.format("submitForm(''form'', true, '{' event: ''runWorkloadReport'', captureId: ''{0}'' '}')", String.valueOf(bean.getId()));

        return null;
    }

    /**
     * Sets the process ID of an asynchronous process to start a capture.
     *
     * @param a_processId the process ID of an asynchronous process to start a capture.
     */
    public void setStartCaptureProcessId(String a_processId)
    {
        m_startCaptureProcessId = a_processId;
    }

    /**
     * Returns the process ID of an asynchronous process to start a capture.
     *
     * @return the process ID of an asynchronous process to start a capture.
     */
    public String getStartCaptureProcessId()
    {
        return m_startCaptureProcessId;
    }

    /**
     * Sets the process ID of an asynchronous process to stop a capture.
     *
     * @param a_processId the process ID of an asynchronous process to stop a capture.
     */
    public void setStopCaptureProcessId(String a_processId)
    {
        m_stopCaptureProcessId = a_processId;
    }

    /**
     * Returns the process ID of an asynchronous process to stop a capture.
     *
     * @return the process ID of an asynchronous process to stop a capture.
     */
    public String getStopCaptureProcessId()
    {
        return m_stopCaptureProcessId;
    }

    /**
     * Returns the instruction string used on the select target workload popup page, SELECT_TARGET_WORKLOAD.
     *
     * @return the select target workload instruction string.
     */
    public String getSelectTargetWorkloadInstruction()
    {
        return ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale()).getString("SELECT_CAPTURED_WORKLOAD_INSTRUCTION");

    }

    /**
     * Returns the copy workload instruction string.
     *
     * @return the copy workload instruction string.
     */
    public String getCopyWorkloadInstruction()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        return bundle.getString("COPY_CAPTURED_WORKLOAD_INSTRUCTION");
    }

    /**
     * Returns the copy workload destination.
     *
     * @return the copy workload destination.
     */
    public String getCopyWorkloadDest()
    {
        return getDeployComponentUrl("captured_workload");
    }

    /**
     * Sets the flag which indicates whether the target field should be an input field or a static text field.
     *
     * @param a_selectable true, the current target is selectable.
     *                     false, the current target is not selectable.
     */
    public void setTargetSelectable(boolean a_selectable)
    {
        m_targetSelectable = a_selectable;
    }

    /**
     * Returns the workload ID.
     *
     * @return the workload ID.
     */
    public int getWorkloadId()
    {
        return getCaptureId();
    }

    /**
     * Sets the workload ID.
     *
     * @param a_id the ID of the workload.
     */
    public void setWorkloadId(int a_id)
    {
        setCaptureId(a_id);
    }

    /**
     * Overrides the method at the base class to make sure the job has the credentials.
     *
     * @param a_job the job with job type and job name set.
     */
    protected void beforeSubmitJob(Job a_job)
    {
        Target [] targets = getTargets();
        for (int i = 0; i < targets.length; i++)
        {
            Target target = targets[i];

            // Set the host credentials
            //
            a_job.addJobCredential(target, "hostCreds", getHostCredRef());

            // Set the database credentials
            //
            a_job.addJobCredential(target, "dbCreds", getDBCredentials());
        }
    }

    /******************************************************************
     * Private/Protected methods
     ******************************************************************/

    /**
     * Returns the the string to be displayed for the end date column.
     */
    private String getEndDurationString()
    {
        Object [] arguments = new Object[2];

        // The hours and minutes fill arguments {0} and {1} of END_DURATION_STRING.
        arguments[0] = new Integer(m_endDurationHours);
        arguments[1] = new Integer(m_endDurationMinutes);

        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        String message = workloadBundle.getString("END_DURATION_STRING");

        return MessageFormat.format(message, arguments);
    }

    /**
     * Returns the workload capture duration in seconds if the user specified
     * the duration at scheduling time.  Returns 0 if the duration was not specified
     * or if the duration is in an invalid format.
     */
    private int getCaptureJobDuration()
    {
        // Only the DURATION end type carries a duration; every other end type, including
        // NOT_SPECIFIED, yields 0.
        if (!"DURATION".equals(getScheduleEndType()))
            return 0;

        int hours = 0;
        int minutes = 0;

        try
        {
            hours = Integer.parseInt(getEndDurationHours());
            minutes = Integer.parseInt(getEndDurationMinutes());
        }
        catch (NumberFormatException nfe)
        {
            return 0;
        }

        // Example: 2 hours 30 minutes gives 2*3600 + 30*60 = 9000 seconds. Both values come from
        // the stored ints through their string getters, so the parse only fails if those getters
        // change.
        return (hours * 3600) + (minutes * 60);
    }

    /**
     * Returns a string of filters bean contents, one "value:attribute:value:type" entry per row,
     * separated by commas.  Returns null if there is no filters bean.
     */
    private String getWorkloadFiltersString()
    {
        // Each row becomes value:attribute:value:type, and rows are joined with commas, for
        // example MYPROG:PROGRAM::STRING,3:INSTANCE_NUMBER:3:NUMBER. A null column still leaves
        // its colon, so every entry keeps four fields.
        if (m_workloadFiltersBean == null)
            return null;

        boolean isNumber;
        String value;

        StringBuffer filtersBuffer = new StringBuffer();

        int count = m_workloadFiltersBean.getRowCount();

        for (int i = 0; i < count; i++)
        {
            isNumber = false;

            if (i > 0)
                filtersBuffer.append(",");

            // Add string value
            value = (String)m_workloadFiltersBean.getDataAt(i, 0);

            if (value != null)
            {
                // String values go through the same asciistr and quote and backslash doubling as
                // the capture name, because the filter list is embedded in the same quoted job
                // command.
                value = asciistr(value);

                if (value != null)
                {
                    // Replace especial characters (' and \)
                    filtersBuffer.append(value.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\"));
                }
            }

            filtersBuffer.append(":");

            // Add filter attribute
            value = m_workloadFiltersBean.getAttributeKey(i);

            if (value != null)
            {
                filtersBuffer.append(value);

                // INSTANCE_NUMBER is the only attribute treated as numeric. Its value in column 3
                // is appended as is, without asciistr or quote escaping, and the entry is typed
                // NUMBER.
                if (value.equals("INSTANCE_NUMBER"))
                    isNumber = true;
            }

            filtersBuffer.append(":");

            // Add number or string value
            value = (String)m_workloadFiltersBean.getDataAt(i, 3);

            if (value != null)
            {
                if (isNumber)
                    filtersBuffer.append(value);
                else
                {
                    value = asciistr(value);

                    if (value != null)
                    {
                        // Replace especial characters (' and \)
                        filtersBuffer.append(value.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\"));
                    }
                }
            }

            filtersBuffer.append(":");

            // Add value type
            if (isNumber)
                filtersBuffer.append("NUMBER");
            else
                filtersBuffer.append("STRING");
        }

        return filtersBuffer.toString();
    }

    /**
     * Returns the startup options.
     */
    private String getStartupOptions()
    {
        // Single quotes and backslashes are doubled in the pfile name. Any startup parameter
        // other than PFILE, or a null pfile name, yields null.
        if ("PFILE".equals(getStartupParameter()))
        {
            String pfile = getStartupPFileName();

            if (pfile != null)
                return "PFILE=" + pfile.replaceAll("'", "''").replaceAll("\\\\", "\\\\\\\\");
        }

        else
            return null;

        return null;
    }
}
