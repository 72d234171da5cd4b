package oracle.sysman.db.adm.inst;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.adm.instance.swrf.DataIntegrityIntf;

/**
 * This class is used to perform the actual task for the process. 
 */

public class SimpleProcessThread implements Runnable
{
  /**
   * Runs on a new thread, so the creator's security context, captured when this object was built,
   * is installed for the run and cleared afterward.
   */
  public void run()
  {
    // Run with the security context captured when this object was created
    EMSecurityContext.setSecurityContext(m_secCtx);
    try
    {
      // The bean stays marked in use for the whole of doRun.
      lockBean();
      m_stepNumber = 0;
      // The step counter is zeroed before doRun so progress starts from the beginning on each run.
      m_error = doRun();
      m_processingDone = true;
      // Outside the finally, so a runtime exception from doRun leaves the bean marked in use and
      // the process never marked done.
      unLockBean();
    }
    finally
    {
      EMSecurityContext.clearSecurityContext();
    }
  }

  private void unLockBean()
  {
    if(m_bean instanceof DataIntegrityIntf)
    {
      DataIntegrityIntf bean = (DataIntegrityIntf)m_bean;
      bean.setDataInUse(false);
    }
    
  }
 
  private void lockBean() 
  {
    if(m_bean instanceof DataIntegrityIntf)
    {
      DataIntegrityIntf bean = (DataIntegrityIntf)m_bean;
      bean.setDataInUse(true);
    }
  }

  /**
   * Subclasses do the work here and return an error message, or null on success.
   */
  protected String doRun()
  {
    return null;
  }


  /**
   * Method that increase the number of completed steps
   */
  protected void increaseStepNumber()
  {
    m_stepNumber++;
  }


  protected boolean isProcessDone()
  {
    return m_processingDone;
  }


  /**
   * Method that sets the EMConnection
   *
   * @param conn the EMConnection to be used
   */
  protected void setEMConnection(EMConnection conn)
  {
    this.m_conn = conn;
  }


  /**
   * Method that returns the EMConnection
   *
   * @return the connection
   */
  protected EMConnection getEMConnection()
  {
    return m_conn;
  }


  /**
   * Method that sets the DataStruct bean that contains the data to be processed
   *
   * @param bean the JSP bean
   */
  protected void setBean(Object bean)
  {
    this.m_bean = bean;
  }


  /**
   * Method that returns the data structure object that contains the information
   * used in page view 
   *
   * @return the data strutures
   */
  protected Object getBean()
  {
    return this.m_bean;
  }


  /**
   * Method that set the URL for successful page
   *
   * @param url the url
   */
  public void setSuccessURL(String url)
  {
    this.m_successURL = url;
  }


  /**
   * Method that returns the URL of success page
   *
   * @return the URL
   */
  public String getSuccessURL()
  {
    return this.m_successURL;
  }


  /**
   * Method that returns the successful  message for the process
   *
   * @return the message string
   */
  public String getSuccessMsg()
  {
    return m_successMsg;
  }


  /**
   * Method that set the successful message after the process is successful
   *
   * @param msg the message string
   */
  public void setSuccessMsg(String msg)
  {
    m_successMsg = msg;
  }


  private boolean m_processingDone = false;
  protected EMConnection m_conn = null;
  protected String m_error = null;
  protected Object m_bean = null;
  protected int m_stepNumber = 0;
  private String m_successURL = null;
  private String m_successMsg = null;
  /**
   * Taken from the creating thread at construction time, not at run time.
   */
  private EMSecurityContext m_secCtx = EMSecurityContext.getSecurityContext();

}
