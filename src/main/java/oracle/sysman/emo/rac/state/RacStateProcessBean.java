/*
 * Runs one of three long RacState tasks (status page load, database modify, or an operation chosen
 * by m_opType) on a background thread, so the caller can return at once and poll. Each start
 * method clears the done flag and the result, then starts a new worker. The worker sets the
 * caller's security context, calls RacState, copies the result's error flag, type and output into
 * this bean, and only then sets m_processingDone. A caller should wait for processingDone() to
 * return true before reading getResult(), hasError(), getErrorType() or getErrorMsg().
 */
package oracle.sysman.emo.rac.state;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.DBStateResult;

public class RacStateProcessBean
{
  // private member objects
  EMSecurityContext     m_sc;
  
  /**
   * Volatile and written last by each worker, so a thread that reads true also sees the result and
   * error fields written before it.
   */
  private volatile boolean	m_processingDone ;
  /**
   * Holds only the latest worker; a new start call replaces the reference without waiting for an
   * earlier thread.
   */
  private Thread		m_progressThread ;
  private String		m_processId ;
  private RacState          m_stateObj;
  private DBStateResult     m_result;
  private int               m_opType;
  private boolean           m_isOpProcess;
  private boolean           m_hasErr;
  private int               m_errType;
  private String            m_errMsg;

  public RacStateProcessBean(EMSecurityContext sc, RacState stObj, boolean isOp)
  {
    m_sc = sc;
    m_processingDone = false ;
    // Built from the construction time in milliseconds, so two beans created in the same
    // millisecond share an id.
    m_processId = String.valueOf( System.currentTimeMillis() ) ;
    m_stateObj = stObj;
    m_isOpProcess = isOp;
  }

  public boolean processingDone()
  {
    return m_processingDone;
  }
  
  public String getProcessId()
  {
    return m_processId ;
  }
  
  public int getOpType()
  {
    return m_opType;
  }
  
  /**
   * Call this before startOperationProcessing; OperationThread reads m_opType only when it runs,
   * not when it is created.
   */
  public void setOpType(int opType)
  {
    m_opType = opType;
  }
  
  public boolean isOpProcess()
  {
    return m_isOpProcess;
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
  
  public DBStateResult getResult()
  {
    return m_result;
  }
  
  public void startPageLoadProcessing()
  {
    // Clearing the flag and the result before starting keeps a poller from taking the previous
    // run's result as current.
    m_processingDone = false;
    m_result = null;
    m_progressThread = new Thread( new StatusPageLoadThread() ) ;
    m_progressThread.start() ;
  }
  
  private class StatusPageLoadThread implements Runnable
  {
    @Override
    public void run()
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug( "RacStateProcessBean.StatusPageLoadThread launched." );
      }
      try
      {
        // Set on the worker thread itself; the finally block clears it whether the call succeeds
        // or throws.
        EMSecurityContext.setSecurityContext(m_sc);
        m_result = m_stateObj.populateStatusPage();
        m_hasErr = m_result.hasErr();
        m_errType = m_result.getErrorType();
        m_errMsg = m_result.getOutput();
        // Set last, after the error fields. If populateStatusPage throws, the catch sets the error
        // fields and then this flag, and the result stays null.
        m_processingDone = true;
      }
      catch ( Exception e )
      {
        s_log.error( "Exception in RacStateProcessBean.StatusPageLoadThread.run()", e);
        // On an exception the result stays null, so callers should check hasError() before using
        // getResult().
        m_hasErr = true;
        m_errType = 4;
        m_errMsg = e.toString();
        m_processingDone = true;
      }
      finally
      {
        EMSecurityContext.clearSecurityContext();
      }
    }
  }
  private class modifyDatabaseThread implements Runnable
  {
    /**
     * Passed unchanged to RacState.modifyDatabase.
     */
    private String m_omotionOptions = "";

    public modifyDatabaseThread(String omotionOptions)
    {
      m_omotionOptions = omotionOptions;
    }
    
    @Override
    public void run()
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug( "RacStateProcessBean.modifyDatabaseThread launched." );
      }
      // Like the other threads, this one sets the security context and reports any exception
      // through the error fields before setting m_processingDone.
      try
      {
        EMSecurityContext.setSecurityContext(m_sc);
        m_result = m_stateObj.modifyDatabase(m_omotionOptions);
        m_hasErr = m_result.hasErr();
        m_errType = m_result.getErrorType();
        m_errMsg = m_result.getOutput();
        m_processingDone = true;
      }
      catch ( Exception e )
      {
        s_log.error( "Exception in RacStateProcessBean.modifyDatabaseThread.run()", e);
        m_hasErr = true;
        m_errType = 4;
        m_errMsg = e.toString();
        m_processingDone = true;
      }
      finally
      {
        EMSecurityContext.clearSecurityContext();
      }
    }
  }
  
  public void startModifyProcessing(String omotionOpt)
  {
    m_processingDone = false;
    m_result = null;
    m_progressThread = new Thread( new modifyDatabaseThread(omotionOpt) ) ;
    m_progressThread.start() ;
  }
  public RacState getBean()
  {
	  // Returns the same RacState instance that the workers call.
	  return m_stateObj ;
  }
  public void startOperationProcessing()
  {
    m_processingDone = false;
    m_result = null;
    m_progressThread = new Thread( new OperationThread() ) ;
    m_progressThread.start() ;
  }
  
  private class OperationThread implements Runnable
  {
    @Override
    public void run()
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug( "RacStateProcessBean.OperationThread launched." );
      }
      try
      {
        EMSecurityContext.setSecurityContext(m_sc);
        // Uses m_opType as it stands at this moment.
        m_result = m_stateObj.doOperation(m_opType);
        m_hasErr = m_result.hasErr();
        m_errType = m_result.getErrorType();
        m_errMsg = m_result.getOutput();
        m_processingDone = true;
      }
      catch ( Exception e )
      {
        s_log.error( "Exception in RacStateProcessBean.OperationThread.run()", e);
        m_hasErr = true;
        m_errType = 4;
        m_errMsg = e.toString();
        m_processingDone = true;
      }
      finally
      {
        EMSecurityContext.clearSecurityContext();
      }
    }
  }

  /**
   * Static, so every instance and each of its worker classes logs to the same category.
   */
  private static Log4jLogger s_log = Log4jLogger.getLogger("em.rac.state");

}
