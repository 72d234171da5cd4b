/*
 * Runs schema expansion on the masking bean in a background thread, while the page polls volatile
 * fields for completion, cancellation and the last error. startProcessingSchema fills three step
 * images and texts with blank icons and localized step messages, then starts the worker. The
 * setStepNDone methods switch a step to the completed icon and its done message, and the getters
 * expose both for display. Every step getter and setter relies on startProcessingSchema having
 * created the arrays first.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

public class ProcessingBean
{
  private MaskingBean m_maskingBean;
  private volatile boolean m_processingDone;
  private volatile boolean m_cancelProcessing;
  private Thread m_processingThread;
  private volatile String m_processingError;

  private String[] m_images;
  private String[] m_texts;

  private static final int NUM_STEPS_SCHEMA = 3;

  public ProcessingBean(MaskingBean bean)
  {
    m_maskingBean = bean;
    // Starting as done means a bean on which no processing has begun reads as idle.
    m_processingDone = true;
  }

  private void startProcessing(Runnable thread)
  {
    // The flags and the error are cleared before the thread starts, so a poll after this call
    // never sees the previous run's result.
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
    // Only records the request, which isProcessingCanceled reads back.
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
    m_texts[0] = m_maskingBean.getMessage("REORG_SCHEMA_STEP0");
    m_texts[1] = m_maskingBean.getMessage("REORG_SCHEMA_STEP1");
    m_texts[2] = m_maskingBean.getMessage("REORG_SCHEMA_STEP2");

    startProcessing(new ProcessingSchemaThread());
  }      

  private class ProcessingSchemaThread implements Runnable
  {
    public void run()
    {
      try
      {
        if (m_maskingBean != null) {
          m_maskingBean.expandSchema();
        }
      }
      catch (Exception e)
      {
        // Only the exception message is kept for the page, and the done flag below is set after
        // success or any caught Exception, so pollers stop waiting in both cases.
        e.printStackTrace();
        m_processingError = e.getMessage();
      }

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
    m_images[0] = "/em/images/completeind_status.gif";
    m_texts[0] = m_maskingBean.getMessage("REORG_SCHEMA_STEP0_DONE");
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
    m_texts[1] = m_maskingBean.getMessage("REORG_SCHEMA_STEP1_DONE");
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
    m_texts[2] = m_maskingBean.getMessage("REORG_SCHEMA_STEP2_DONE");
  }
}
