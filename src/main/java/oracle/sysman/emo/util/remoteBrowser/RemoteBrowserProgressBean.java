/*
 * Runs one RemoteBrowser directory operation (initial load, go to a directory, or go to a
 * subdirectory) on a background thread while the page polls processingDone. A repository
 * connection is opened when the bean is built or reset. Each worker closes that connection and
 * clears it, so every start after the first needs reset before it. The caller's error and
 * message-type tables are handed to the RemoteBrowser and returned by the getters. The usual order
 * is construct or reset, then setSubDir when going to a subdirectory, then one start method, then
 * poll.
 */
package oracle.sysman.emo.util.remoteBrowser;

import java.sql.Connection;
import java.util.Hashtable;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

public class RemoteBrowserProgressBean
{
  /**
   * Written by the worker thread and read by the polling thread, so it is volatile to make the
   * final true visible without locking.
   */
  private volatile boolean m_processingDone = false;
  private Thread           m_progressThread = null;
  private Hashtable        m_errors = null;
  private Hashtable        m_msgTypes = null;
  private RemoteBrowser    m_bean = null;
  private Connection       m_repConn = null;
  private String           m_subDir = null;
  /**
   * Captured on the thread that builds the bean, because the worker thread does not carry it; run
   * installs it before any RemoteBrowser call.
   */
  private EMSecurityContext m_securityContext = EMSecurityContext.getSecurityContext();


  public RemoteBrowserProgressBean(PageInfo pageInfo, RemoteBrowser bean, 
                                   Hashtable errors, Hashtable msgTypes)
  {
    m_bean = bean;
    m_errors = errors;
    m_msgTypes = msgTypes;
    m_repConn = m_bean.getRepConnection(pageInfo.getServletRequest(), true);
  }


  public boolean processingDone()
  {
    return m_processingDone;
  }

  public void reset(PageInfo pageInfo, RemoteBrowser bean, Hashtable errors, 
                    Hashtable msgTypes)
  {
    // Waits for a worker that is still running, so its connection and tables are not replaced
    // under it.
    if(m_progressThread != null){
      try{
        m_progressThread.join();
      }
      catch(InterruptedException e){
        // Restores the interrupt flag that join cleared, so the caller can still see the
        // interruption; the reset then goes on without waiting.
        Thread.currentThread().interrupt();
      }
    }
    m_processingDone = false;
    m_progressThread = null;
    m_bean = bean;
    m_errors = errors;
    m_msgTypes = msgTypes;
    m_subDir = null;
    // Closes a connection that no worker consumed, such as one from a reset with no start after
    // it, before replacing it.
    if(m_repConn != null){
      try{
        m_repConn.close();
      }
      catch(Exception e){}
    }
    m_repConn = m_bean.getRepConnection(pageInfo.getServletRequest(), true);
  }
  

  public void setSubDir(String subDir)
  {
    m_subDir = subDir;
  }

  public void startLoadDirectory()
  {
    // The no-argument ProgressThread selects the initial list load.
    m_progressThread = new Thread(new ProgressThread());
    m_progressThread.start();
  } 

  public void startGotoDirectory(boolean resetSearch)
  {
    ProgressThread progressThread = new ProgressThread(false);
    progressThread.setResetSearch(resetSearch);
    m_progressThread = new Thread(progressThread);
    m_progressThread.start();
  }
  
  public void startGotoSubDirectory()
  {
    // Relies on m_subDir having been set by setSubDir after the last reset, which clears it to
    // null.
    ProgressThread progressThread = new ProgressThread(false, true);
    m_progressThread = new Thread(progressThread);
    m_progressThread.start();
  }

  /**
   * Three flags choose the operation, checked in order: initializing wins over gotoSubDir, and
   * gotoDirectory is the fallback, e.g. (false, false) with setResetSearch(false) calls
   * gotoDirectory(false).
   */
  private class ProgressThread implements Runnable
  {
    boolean m_isInitializing = true;
    boolean m_bResetSearch = true;
    boolean m_bGotoSubDir = false;
    
    public ProgressThread(boolean bInit, boolean gotoSubDir)
    {
      m_isInitializing = bInit;
      m_bGotoSubDir = gotoSubDir;
    }
    
    public ProgressThread(boolean bInit)
    {
      this(bInit, false);
    }
    
    public ProgressThread()
    {
      this(true, false);// default behavior
    }
    
    public void setResetSearch(boolean resetSearch)
    {
      m_bResetSearch= resetSearch;
    }

    public void run()
    {
      EMSecurityContext.setSecurityContext(m_securityContext);
      if (m_isInitializing)
        initializeDirectoryInfo();
      else if(m_bGotoSubDir)
        gotoSubDirectory();
      else
        gotoDirectory(m_bResetSearch);
      // Clears the context this thread installed, so a pooled or reused thread does not keep it.
      EMSecurityContext.clearSecurityContext();
    }


  }

  /**
   * The finally block runs even if initList throws, so the connection is always released and
   * processingDone still becomes true, and a poller never waits forever.
   */
  private void initializeDirectoryInfo()
  {
    try{
      m_bean.initList(m_repConn, m_errors, m_msgTypes);
    }
    finally{
      if(m_repConn != null){
        try{
          m_repConn.close();
        }
        catch(Exception e){}
        finally{
          m_repConn = null;
        }
      }
      // Set after the connection is closed and nulled, so a poller that sees true finds the bean
      // already released.
      m_processingDone = true;
    }
  }


  private void gotoDirectory(boolean resetSearch)
  {
    try{
      m_bean.gotoDirectory(resetSearch, m_repConn, m_errors, m_msgTypes);
    }
    finally{
      if(m_repConn != null){
        try{
          m_repConn.close();
        }
        catch(Exception e){}
        finally{
          m_repConn = null;
        }
      }
      m_processingDone = true;
    }
  }
  
  private void gotoSubDirectory()
  {
    try{
      m_bean.gotoSubDirectory(m_repConn, m_subDir, m_errors, m_msgTypes);
    }
    finally{
      if(m_repConn != null){
        try{
          m_repConn.close();
        }
        catch(Exception e){}
        finally{
          m_repConn = null;
        }
      }
      m_processingDone = true;
    }
  }
  

  public Hashtable getErrors()
  {
    return m_errors;
  }

  public Hashtable getMsgTypes()
  {
    return m_msgTypes;
  }

}
