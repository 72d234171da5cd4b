package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Runs the estimate of an export or import (ExportBean.estimateNow or ImportBean.estimateNow) on
 * its own thread, so that a progress page can poll until it is done, as ProcessBean does for the
 * reads and the job submission. Only one estimate runs at a time per bean.
 */
public class EstimateResultsProcessBean
{
    private DBJobObject m_bean = null;

    private String m_error = null;

    private boolean m_failed = false;

    private volatile boolean m_processingDone = true;

    private Thread m_progressThread = null;

    /** Constructor
     * @param bean the export or import bean whose estimate is run
     */
    public EstimateResultsProcessBean(DBJobObject bean)
    {
        m_bean = bean;
    }

    /**
     * Starts the estimate on a new thread, which runs with the security context of the caller.
     */
    public void startProcessing()
    {
        // Flags are reset before the thread starts so a poll cannot see the result of an earlier
        // run.
        m_processingDone = false;
        m_error = null;
        m_failed = false;

        final EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        m_progressThread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    if (secContext != null)
                        EMSecurityContext.setSecurityContext(secContext);

                    if (m_bean instanceof ExportBean)
                    {
                        ((ExportBean)m_bean).estimateNow();
                    }
                    else if (m_bean instanceof ImportBean)
                    {
                        ((ImportBean)m_bean).estimateNow();
                    }
                }
                catch (Exception e)
                {
                    m_failed = true;
                    m_error = e.getMessage();
                }
                finally
                {
                    EMSecurityContext.clearSecurityContext();
                    // Marked done even on error, so pollers never wait forever.
                    m_processingDone = true;
                }
            }
        });
        m_progressThread.start();
    }

    public final boolean processingDone()
    {
        return m_processingDone;
    }

    /** True when the estimate failed; getError then holds its message (which may be null). */
    public final boolean processingError()
    {
        return m_failed;
    }

    public final String getError()
    {
        return m_error;
    }
}
