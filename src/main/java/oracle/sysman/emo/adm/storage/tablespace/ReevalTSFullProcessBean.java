/*
 * Runs a tablespace-full metric reevaluation on a background thread so the caller can poll for
 * completion. startProcessing starts the thread, which calls the Tablespace bean's
 * reevalTSFullMetric with both connections, the event sequence id and a shared error table, then
 * closes the repository connection; processingDone and getProcessingError read the outcome from
 * another thread.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Hashtable;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ReevalTSFullProcessBean {

    private volatile boolean               m_processingDone  = false;
    private Thread                         m_progressThread  = null;
    private String                         m_processId       = null;
    private EMConnection                   m_conn            = null;
    private EMConnection                   m_repConn         = null;
    private Hashtable                      m_errors          = null;
    private oracle.sysman.emo.adm.storage.tablespace.Tablespace
        m_bean             = null;
    private String                         m_evtSeqId        = null;

    public ReevalTSFullProcessBean( final EMConnection conn,
                                    final EMConnection repConn,
                                    final String eventSeqId,
                                    final Tablespace bean) {

        super();

        // The id is the creation time in milliseconds, as text.
        m_processId = String.valueOf(System.currentTimeMillis());
        m_conn = conn;
        m_repConn = repConn;
        m_bean = bean;
        m_errors = new Hashtable();
        m_evtSeqId = eventSeqId;

    }

    public String getProcessId() {

        return m_processId;

    }

    public boolean processingDone() {

        return m_processingDone;

    }

    /**
     * Returns only the "mainText" entry, and null while the error table is empty; the table is a
     * Hashtable, so reads from the polling thread are synchronized with the worker's writes.
     */
    public String getProcessingError() {
        if ( m_errors.size() > 0 ) {
            return(String) m_errors.get("mainText");
        } else {
            return null;
        }

    }

    public void startProcessing() {

        m_progressThread = new Thread(new ProgressThread());
        m_progressThread.start();

    }

    private void reevalMetric() {

        // Start the reevaluation.
        m_bean.reevalTSFullMetric( m_conn, m_repConn, m_evtSeqId, m_errors );
        // Only the repository connection is closed here; m_conn stays open for its owner.
        JDBCUtil.close(m_repConn);
        // The flag is volatile and is only set after a normal return. If the reevaluation
        // throws, it stays false.
        m_processingDone = true;

    }

    private class ProgressThread implements Runnable {
        @Override
        public void run() {
            // Start the reevaluation.
            reevalMetric();
        }
    }

}
