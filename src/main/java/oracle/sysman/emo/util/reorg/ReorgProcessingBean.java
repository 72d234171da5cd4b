/*
 * Runs schema expansion on a background thread and keeps progress state that wizard pages poll.
 * startProcessingSchema fills three step images and texts, then startProcessing resets the flags
 * and starts a ProcessingSchemaThread. That thread calls expandSchema on the ReorgBean, turns any
 * exception into a localized error message, and then marks processing done. Callers poll
 * isProcessingDone and getProcessingError, and the page marks each step complete through its
 * setStepNDone method. cancelProcessing only sets a flag that isProcessingCanceled reports. The
 * step getters need startProcessingSchema to have run first, because the arrays stay null until
 * then.
 */
package oracle.sysman.emo.util.reorg;

import java.text.MessageFormat;

/**
 * Bean class that supports the Reorg Processing wizard pages.
 *
 */
public class ReorgProcessingBean
{
  // The access variables.
  private ReorgBean m_reorgBean;       
  private volatile boolean   m_processingDone;
  private volatile boolean   m_cancelProcessing;
  /**
   * Flags and error shared with the worker thread are volatile, so other threads see updates
   * promptly.
   */
  private Thread    m_processingThread;
  private volatile String    m_processingError;
  private String[]  m_images;
  private String[]  m_texts;
  private final static int NUM_STEPS_SCHEMA=3;

  public ReorgProcessingBean(ReorgBean bean)
  {
    m_reorgBean = bean;
    // Starts true so that a page polling before any run sees no work in progress.
    m_processingDone = true;
  }

  private void startProcessing(Runnable thread)
  {
    // Reset before the thread starts, so a poller never sees the previous run's done flag or error
    // as belonging to this run.
    m_processingDone = false;
    m_cancelProcessing = false;
    m_processingError = null;
    m_processingThread = new Thread(thread);
    m_processingThread.start();
  }

  public boolean isProcessingDone()
  {
    return m_processingDone;
  }

  public String getProcessingError()
  {
    return m_processingError;
  }

  public void cancelProcessing()
  {
    m_cancelProcessing = true;
  }

  public boolean isProcessingCanceled()
  {
    return m_cancelProcessing;
  }

  public void startProcessingSchema()
  {
    m_images = new String[NUM_STEPS_SCHEMA];
    m_images[0] = "/em/images/blank.gif";
    m_images[1] = "/em/images/blank.gif";
    m_images[2] = "/em/images/blank.gif";

    m_texts = new String[NUM_STEPS_SCHEMA];
    m_texts[0] = m_reorgBean.getMessage("REORG_SCHEMA_STEP0");
    m_texts[1] = m_reorgBean.getMessage("REORG_SCHEMA_STEP1");
    m_texts[2] = m_reorgBean.getMessage("REORG_SCHEMA_STEP2");

    startProcessing(new ProcessingSchemaThread());
  }

  private class ProcessingSchemaThread implements Runnable
  {
    public void run()
    {
      try
      {
        if (m_reorgBean != null)
        {
          m_reorgBean.expandSchema();
        }
      }
      catch (Exception e)
      {
        // The exception message becomes the single pattern argument of the localized examine-error
        // text.
        MessageFormat mf = new MessageFormat(m_reorgBean.getMessage("REORG_SCHEMA_ERR_EXAMINE"));
        Object[] args = {e.getMessage()};
        m_processingError = mf.format(args);
      }
      // Set after the try/catch, so done becomes true on both success and failure, and any error
      // is already written when a poller sees it.
      m_processingDone = true;
    }
  }

  public String getStep0Image()
  {
    return m_images[0];
  }

  public String getStep0Text()
  {
    return m_texts[0];
  }

  public void setStep0Done()
  {
    // Replaces the blank placeholder with the completion icon and the step text with its _DONE
    // message; steps 1 and 2 do the same at their own index.
    m_images[0] = "/em/images/completeind_status.gif";
    m_texts[0] = m_reorgBean.getMessage("REORG_SCHEMA_STEP0_DONE");
  }

  public String getStep1Image()
  {
    return m_images[1];
  }

  public String getStep1Text()
  {
    return m_texts[1];
  }

  public void setStep1Done()
  {
    m_images[1] = "/em/images/completeind_status.gif";
    m_texts[1] = m_reorgBean.getMessage("REORG_SCHEMA_STEP1_DONE");
  }

  public String getStep2Image()
  {
    return m_images[2];
  }

  public String getStep2Text()
  {
    return m_texts[2];
  }

  public void setStep2Done()
  {
    m_images[2] = "/em/images/completeind_status.gif";
    m_texts[2] = m_reorgBean.getMessage("REORG_SCHEMA_STEP2_DONE");
  }
}
