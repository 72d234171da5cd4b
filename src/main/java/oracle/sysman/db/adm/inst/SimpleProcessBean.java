package oracle.sysman.db.adm.inst;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class provides a simple implementation of the process bean, 
 * support for performing an action either having only one Step or having
 * multiple steps. 
 */
public class SimpleProcessBean
{
  /**
   * Constructor
   *
   * @param locale the locale being used
   * @param thread the process thread
   */
  public SimpleProcessBean(Locale locale, SimpleProcessThread thread)
  {
    // The id is the creation time in milliseconds, so two beans made in the same millisecond share
    // an id.
    m_processId = String.valueOf(System.currentTimeMillis());
    m_locale = locale;
    m_processThread = thread;
  }


  /**
   * Method that sets the instruction text
   *
   * @param text the instruction text
   */
  public void setInstructionText(String text)
  {
    m_instructionText = text;
  }


  /**
   * Method that returns the instruction text
   *
   * @return the instruction text
   */
  public String getInstructionText()
  {
    return m_instructionText;
  }


  /**
   * Method that sets the additional instruction text
   *
   * @param text the additional instruction text
   */
  public void setAdditionalInstr(String text)
  {
    m_additionalInstr = text;
  }


  /**
   * Method that returns the additional instruction text
   *
   * @return the additional instruction text
   */
  public String getAdditionalInstr()
  {
    return m_additionalInstr;
  }


  /**
   * Method that sets the title
   *
   * @param title the title 
   */
  public void setTitle(String title)
  {
    m_title = title;
  }
  

  /**
   * Method that returns the title
   *
   * @return the title
   */
  public String getTitle()
  {
    // The bundle is looked up on each call, and the stored title is placed into the localized
    // PROCESSING message as argument {0}.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    MessageFormat mf = new MessageFormat(rb.getString("PROCESSING"));
    String[] s = new String[]{m_title};
    return mf.format(s);
  }


  /**
   * Method that sets the bean that is being processed
   *
   * @param bean the data bean
   */
  protected void setBean(Object bean)
  {
    // The bean lives on the thread, which marks it in use while running when it implements
    // DataIntegrityIntf.
    this.m_processThread.setBean(bean);
  }


  /**
   * Method that tells whether the process has only one step
   *
   * @return true if the process has only one step, false otherwise
   */
  public boolean getOnlyOneStep()
  {
    // False both for zero steps and for several steps.
    return m_steps.size() == 1;
  }


  /**
   * Method that adds a step to be processed
   *
   * @param stepName the step to be processed
   */
  public void addStep(String stepName)
  {
    m_steps.add(stepName);
  }


  /**
   * Method that returns the number of completed steps
   *
   * @return the step number
   */
  public int getStepsCompleted()
  {
    // Read directly from the worker thread's counter, which it raises as steps finish.
    return m_processThread.m_stepNumber;
  }


  /**
   * Method that returns total number of steps for the process
   *
   * @return the step number
   */
  public int getTotalSteps()
  {
    return m_steps.size();
  }


  /**
   * Method that returns all steps data of the process
   * and which step is current step
   *
   * @return the data
   */
  public ArrayList getAllStepsData()
  {
    ArrayList mainList = new ArrayList();

    for (int i = 0; i < this.getTotalSteps(); i++)
    {
      HashMap oneStep = new HashMap();

      // Steps before the completed count are done, the one at that index is current, and later
      // ones are pending; for 3 steps with 1 done this gives done, current, pending.
      if (i < this.getStepsCompleted())  // the step is completed
      {
        oneStep.put("renderedDone", new Boolean(true));
        oneStep.put("current", new Boolean(false));
      }
      else // the step is not completed
      {
        if (i == this.getStepsCompleted()) // the step is current
        {
          oneStep.put("renderedDone", new Boolean(false));
          oneStep.put("current", new Boolean(true));
        }
        else
        {
          oneStep.put("renderedDone", new Boolean(false));
          oneStep.put("current", new Boolean(false));
        }
      }

      String step = (String)m_steps.get(i);
      oneStep.put("text", step);

      mainList.add(oneStep);
    }
    
    return mainList;
  }


  /**
   * Method that returns the percena complete data for displaying
   *
   * @return the percentage value
   */
  public int getPercentCompleteData()
  {
    // Returning early here also avoids dividing by zero when no steps were added.
    if (this.getStepsCompleted() == 0)
    {
      return 0;
    }

    // Integer division rounds down, e.g. 1 of 3 steps gives 33; the clamp covers a thread counting
    // past the number of added steps.
    int percentComplete = this.getStepsCompleted() * 100/this.getTotalSteps();

    return (percentComplete>100 ? 100 : percentComplete);
  }


  /*
   * Methods for Cancel Jsp page  
   */

  /**
   * Method set the URL for controller destination
   *
   * @param url the URL of controller destination
   */
  public void setControllerDest(String url)
  {
    this.m_controllerDest = url;
  }
  

  /**
   * Method that returns the URL of Controller destination URL
   *
   * @return the URL
   */
  public String getControllerDest()
  {
    return this.m_controllerDest;
  }


  /*
   * Methods for Control.jsp  
   */  

  /**
   * Method that set URL for error page
   *
   * @param url the URL of error page
   */
  public void setErrorURL(String url)
  {
    this.m_errorURL = url;
  }


  /**
   * Method that set URL for success page
   *
   * @param url the URL of success page
   */
  public void setSuccessURL(String url)
  {
    // Success URL and message are kept on the thread, so they reflect what doRun sets.
    this.m_processThread.setSuccessURL(url);
  }


  /**
   * Method that returns the URL for error page
   *
   * @return the URL
   */
  public String getErrorURL()
  {
    return this.m_errorURL;
  }


  /**
   * Method that returns the URL for success page
   *
   * @return the URL
   */
  public String getSuccessURL()
  {
    return this.m_processThread.getSuccessURL();
  }


  /**
   * Method that set cancel URL, this URL state where the controller should
   * forward to when cancell button is clicked
   *
   * @param url the URL
   */
  public void setCancelURL(String url)
  {
    this.m_cancelURL = url;
  }


  /**
   * Method that returns URL for cancel page
   *
   * @return the URL
   */
  public String getCancelURL()
  {
    return this.m_cancelURL;
  }


  /**
   * Method that returns the successful message for the process
   *
   * @return the message string
   */
  public String getSuccessMsg()
  {
    return this.m_processThread.getSuccessMsg();
  }


  /**
   * Method that set success message 
   *
   * @param msg the success message
   */
  public void setSuccessMsg(String msg)
  {
    this.m_processThread.setSuccessMsg(msg);
  }


  /**
   * Method that tells whether the process encounters any errors
   *
   * @return true if yes, false otherwise 
   */
  public boolean encounterErrors()
  {
    return this.m_encounterErrors || this.m_processThread.m_error != null;
  }


  /**
   * Method that tells whther the process is cancelled
   *
   * @return true if yes, false otherwise 
   */
  public boolean processingCancelled()
  {
    return this.m_processingCancelled;
  }


  /**
   * Method that tells whther the process is done
   *
   * @return true if the process is done, false otherwise
   */
  public boolean processingDone()
  {
    return this.m_processThread.isProcessDone();
  }


  /**
   * Method that sets the EM connection
   *
   * @param con the connection object
   */
  public void setEMConnection(EMConnection con)
  {
    m_processThread.setEMConnection(con);
  }


  /**
   * Method that returns the error message generated by the thread
   * when the process fails
   * 
   * @return the message string
   */
  public String getError()
  {
    // Null until doRun returns, and stays null when doRun reports no error.
    return this.m_processThread.m_error;
  }


  /**
   * Method that returns the process ID
   * 
   * @return the string
   */
  public String getProcessId()
  {
    return this.m_processId;
  }


  /**
   * Method that is called to cancel the process
   */
  public void cancelProcessing()
  {
    // Only sets a flag; nothing here stops the running thread.
    m_processingCancelled = true;
  }

  public void startProcessing()
  {
    // Flags are reset before each start, so a bean can be run again.
    m_processingCancelled = false;
    m_encounterErrors = false;
    (new Thread(m_processThread)).start();
  }


  void sleep(int secs)
  {
    try
    {
      // Interruption ends the sleep early and is swallowed.
      Thread.sleep(secs* 1000);
    }
    catch (java.lang.InterruptedException e)
    {
    }
  }

  private boolean m_processingCancelled = false;
  private boolean m_encounterErrors = false;
  private SimpleProcessThread m_processThread = null;
  private String m_processId = null;
  private Locale m_locale = null;
  private String m_errorURL = null;
  private String m_cancelURL = null;
  private String m_controllerDest = null;
  private String m_title = null;
  private String m_instructionText = null;
  private String m_additionalInstr = null;
  protected ArrayList m_steps = new ArrayList();

  static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm");
}
