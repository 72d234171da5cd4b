/*
 * Runs an advisor call from a listener on its own thread and reports the result back to that
 * listener through callComplete with a status code. The codes are 1 for success, 4 for
 * SQLException code 13639 (partial results), 2 for any other failure and 3 when cancelled.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.sql.SQLException;

import oracle.sysman.emSDK.svlt.PageInfo;

public class ShrinkAdvThread implements Runnable {

    ShrinkAdvListener m_advListener = null;
    private boolean m_cancelled = false;
    private static final int S_PARTIAL_RESULTS_ERROR_CODE = 13639;
    private PageInfo m_pageInfo = null;

    public ShrinkAdvThread( PageInfo pageInfo )
    {
       m_pageInfo = pageInfo;
    }

    @Override
    public void run() {
       int status = 1;
       Exception caughtEx = null;
       try 
       {
          m_advListener.callAdvisor( m_pageInfo );
       } catch (SQLException ex) {
          if ((ex != null) && (ex.getErrorCode() == S_PARTIAL_RESULTS_ERROR_CODE))
          {
            // advisor returned only partial results
            status = 4;
            caughtEx = ex;
          }
          else
          {
            status = 2;
            caughtEx = ex;
          }
       } catch ( Exception ex )
       {
          status = 2;
          caughtEx = ex;
       }
       // Cancellation overrides every other status, success included.
       if (m_cancelled) status = 3;
       m_advListener.callComplete( status, caughtEx );
    }
    
    /**
     * The listener is stored before the thread starts, because run reads it.
     */
    public void callAdvisor( ShrinkAdvListener l ) {
       m_advListener = l;
       Thread t = new Thread( this );
       t.start();
    }
    

}
