package oracle.sysman.emo.rac.services;

import oracle.sysman.db.rac.util.SrvctlServiceInfo;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * This class processes operations on a Services page and also is used to
 * populate data in a Services page. It refers to the RacServices
 * class and executes the appropriate methods. This class uses threads
 * to do all its work.
 * 
 *
 */
public class RacServicesProcessBean
{

    // current security context. set on the thread that does the work
    EMSecurityContext m_sc = null;
    /*
     * true if the operation is finished false otherwise
     */
    private volatile boolean m_processingDone = false;
    /*
     * reference to the thread performing the operation
     */
    private Thread m_progressThread = null;
    /*
     * id for this operation
     */
    private String m_processId = null;

    /**
     * Owns the work each thread runs; the page-load threads close its repository connection when
     * they finish.
     */
    private RacServices m_servicesObj = null;

    private SrvctlServiceInfo m_result = null;
    private int m_opType;
    private boolean m_isOpProcess = false;
    private boolean m_isServiceOp = false;
    private boolean m_loadMainPage = false;
    private boolean m_doFullRefresh = false;
    private boolean m_configServerGroup = false;

    // variables that hold the error info
    private boolean m_hasErr = false;
    /**
     * Error fields are written by the worker thread and read by callers after processingDone()
     * turns true. None of these fields is volatile or synchronized.
     */
    private int m_errType;
    private String m_errMsg = null;

    /*
     * Constructor. For the service operation process
     */
    public RacServicesProcessBean(EMSecurityContext sc,
            RacServices servObj, int opType, boolean isServiceOp)
    {

        m_sc = sc;
        // The ID comes from the creation time in milliseconds, so two beans made in the same
        // millisecond share an ID.
        m_processId = String.valueOf(System.currentTimeMillis());
        m_servicesObj = servObj;
        m_opType = opType;
        m_isServiceOp = isServiceOp;
        m_isOpProcess = true;

    }

    /*
     * Constructor. For loading the main or detail page
     */
    public RacServicesProcessBean(EMSecurityContext sc,
            RacServices servObj, boolean loadMainPage, boolean doFullRefresh)
    {

        m_sc = sc;
        m_processId = String.valueOf(System.currentTimeMillis());
        m_servicesObj = servObj;
        m_loadMainPage = loadMainPage;
        m_isOpProcess = false;
        m_doFullRefresh = doFullRefresh;

    }
    /*
     * Constructor. For configuring a new server group service
     */
    public RacServicesProcessBean(EMSecurityContext sc,
            RacServices servObj)
    {

        m_sc = sc;
        m_processId = String.valueOf(System.currentTimeMillis());
        m_servicesObj = servObj;
        m_isOpProcess = false;
        m_configServerGroup = true;

    }

    /*
     * returns the processDone flag to checck if the operation is finished
     */
    public boolean processingDone()
    {
        // Also turns true if the worker throws; the failure is then reported through hasError()
        // and getErrorMsg().
        return m_processingDone;
    }

    /*
     * returns the process id for this operation, taken from the creation time
     */
    public String getProcessId()
    {
        return m_processId;
    }

    public int getOpType()
    {
        return m_opType;
    }

    public boolean isOpProcess()
    {
        return m_isOpProcess;
    }

    public boolean isServiceOp()
    {
        return m_isServiceOp;
    }

    public boolean hasError()
    {
        return m_hasErr;
    }

    public int getErrorType()
    {
        return m_errType;
    }

    public String getErrorMsg()
    {
        return m_errMsg;
    }

    public boolean isMainPage()
    {
        return m_loadMainPage;
    }
    
    public boolean isConfigServerGroup()
    {
        return m_configServerGroup;
    }

    /*
     * returns the status of the op executed in the thread
     */
    public SrvctlServiceInfo getResult()
    {
        return m_result;
    }

    /*
     * invokes the thread performing the processing of the services operation
     */
    public void startOpProcessing()
    {
        // The flag and result are reset before starting, so a reused bean never shows the previous
        // run as done.
        m_processingDone = false;
        m_result = null;
        m_progressThread = new Thread(new OpThread());
        m_progressThread.start();

    }
    
    /*
     * invokes the thread performing the processing of the "configure server group" operation
     */
    public void startConfigSrvgrpProcessing()
    {
        m_processingDone = false;
        m_result = null;
        m_progressThread = new Thread(new ConfigServerGroupThread());
        m_progressThread.start();

    }

    /*
     * this is the thread class which actually does the work for the services
     * operation
     */
    private class OpThread implements Runnable
    {

        /*
         * thread method which actually does the work to process a services
         * operation request by invoking the corresponding method in the
         * services object
         */
        public void run()
        {
            // Runs the service operation on its own thread. That thread takes the caller's
            // security context and clears it in finally, so it never keeps one beyond this run.
            if (s_log.isDebugEnabled()) {
                s_log.debug("RacServicesProcessBean.OpThread launched.");
            }

            try {
                // set the captured security context for this thread
                EMSecurityContext.setSecurityContext(m_sc);
                // process the operation and set the result flag
                m_result = m_servicesObj.doOperation(m_opType, m_isServiceOp);
                // Error details are copied before the done flag, so a caller that sees done also
                // sees them. A null result throws, and the run is logged and marked done with an error.
                m_hasErr = m_result.hasError();
                m_errType = m_result.getErrorType();
                m_errMsg = m_result.getErrorMsg();
                m_processingDone = true;
            }
            catch (Exception e) {
                s_log.error("Exception in RacServicesProcessBean.OpThread.run()",
                        e);
                m_hasErr = true;
                m_errType = -91;
                m_errMsg = e.toString();
                m_processingDone = true;
            }
            finally {
                // clear the security context once the thread finishes flow
                EMSecurityContext.clearSecurityContext();
            }
        }
    }

    /*
     * invokes the processing for populating the services page
     */
    public void startPageLoadProcessing()
    {
        m_processingDone = false;
        m_result = null;
        // m_loadMainPage chooses main or detail loading; it is set only by the page-load
        // constructor.
        if (m_loadMainPage) {
            m_progressThread = new Thread(new MainPageLoadThread());
        }
        else {
            m_progressThread = new Thread(new DetailPageLoadThread());
        }
        m_progressThread.start();

    }

    /*
     * this is the thread class to populate data for a services main page
     */
    private class MainPageLoadThread implements Runnable
    {

        /*
         * thread that does the data retrieval for page population
         */
        public void run()
        {
            if (s_log.isDebugEnabled()) {
                s_log.debug("RacServicesProcessBean.MainPageLoadThread launched.");
            }
            try {
                // set the captured security context for this thread
                EMSecurityContext.setSecurityContext(m_sc);
                // Populates the main page; the repository connection is closed in finally whether
                // or not the load worked.
                m_servicesObj.populateMainPage();
                m_hasErr = m_servicesObj.mainResultHasError();
                m_errType = m_servicesObj.getMainErrorType();
                m_errMsg = m_servicesObj.getMainErrorMsg();
                m_processingDone = true;
            }
            catch (Exception e) {
                s_log.error("Exception in RacServicesProcessBean.MainPageLoadThread.run()",
                        e);
                m_hasErr = true;
                m_errType = -91;
                m_errMsg = e.toString();
                m_processingDone = true;
            }
            finally {
                // clear the security context once the thread finishes flow
                EMSecurityContext.clearSecurityContext();
                // Runs after the security context is cleared, so closing the connection does not
                // depend on it.
                m_servicesObj.closeRepDBConnection();
            }
        }
    }

    /*
     * this is the thread class to populate data for a services detail page
     */
    private class DetailPageLoadThread implements Runnable
    {

        /*
         * thread that does the data retrieval for page population
         */
        public void run()
        {
            if (s_log.isDebugEnabled()) {
                s_log.debug("RacServicesProcessBean.DetailPageLoadThread launched.");
            }
            try {
                // set the captured security context for this thread
                EMSecurityContext.setSecurityContext(m_sc);
                // m_doFullRefresh is passed through so the services object decides how much detail
                // to reload.
                m_servicesObj.populateDetailPage(m_doFullRefresh);
                m_hasErr = m_servicesObj.detailResultHasError();
                m_errType = m_servicesObj.getDetailErrorType();
                m_errMsg = m_servicesObj.getDetailErrorMsg();
                m_processingDone = true;
            }
            catch (Exception e) {
                s_log.error("Exception in RacServicesProcessBean.DetailPageLoadThread.run()",
                        e);
                m_hasErr = true;
                m_errType = -91;
                m_errMsg = e.toString();
                m_processingDone = true;
            }
            finally {
                // clear the security context once the thread finishes flow
                EMSecurityContext.clearSecurityContext();
                m_servicesObj.closeRepDBConnection();
            }
        }
    }

    /*
     * this is the thread class which actually does the work for the
     * "configure server group" operation
     */
    private class ConfigServerGroupThread implements Runnable
    {

        /*
         * thread method which actually does the work to configure a server
         * group by invoking the corresponding method in the services object
         */
        public void run()
        {
            if (s_log.isDebugEnabled()) {
                s_log.debug("RacServicesProcessBean.ConfigServerGroupThread launched.");
            }

            try {
                // set the captured security context for this thread
                EMSecurityContext.setSecurityContext(m_sc);
                // process the operation and set the result flag
                m_result = m_servicesObj.configServerGroup();
                m_hasErr = m_result.hasError();
                m_errType = m_result.getErrorType();
                m_errMsg = m_result.getErrorMsg();
                m_processingDone = true;
            }
            catch (Exception e) {
                s_log.error("Exception in RacServicesProcessBean.ConfigServiceGroupThread.run()",
                        e);
                m_hasErr = true;
                m_errType = -91;
                m_errMsg = e.toString();
                m_processingDone = true;
            }
            finally {
                // clear the security context once the thread finishes flow
                EMSecurityContext.clearSecurityContext();
            }
        }
    }

 // Managed object logger.
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.rac.services");

}
