/*
 * Runs one agent metric query for alert log content on a background thread and exposes its
 * progress to the page. submitTask wraps the request in a LogAccessTask and starts a thread. run
 * sends the query, takes the logContent column of the first row into a LogAccessResult, and moves
 * its state from THREAD_STARTED to COMPLETED or ERROR. The request thread polls isTaskCompleted
 * and reads getResult. The state is shared through synchronized accessors and the result through
 * the m_taskResult field.
 */
package oracle.sysman.emo.log.adr;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.AdrAlertLogMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.emd.comm.AgentException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.log.adr.query.AdrAlertLogQueryConstants;

/**
 * A bean providing access to potentially long-running log access task.<br>
 * The task is started in a separate thread.
 */
public class LogAccessTaskBean implements AdrAlertLogConstants, AdrAlertLogQueryConstants
{
  public static final int THREAD_NOT_STARTED = 0;
  public static final int THREAD_STARTED = 1;
  public static final int THREAD_COMPLETED = 2;
  public static final int THREAD_ERROR = 3;

  private static final Log4jLogger s_logger = Log4jLogger.getLogger(LogAccessTaskBean.class);

  private Locale m_locale;
  private Thread m_thread = null;
  private LogAccessTask m_task = null;

  /**
   * @param locale
   */
  public void setLocale(final Locale locale)
  {
    m_locale = locale;
  }

  /**
   * @return locale
   */
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * @return true - if Task is completed
   */
  public boolean isTaskCompleted()
  {
    // With no task submitted there is nothing to wait for, so the bean counts as completed. ERROR
    // also ends the wait, so callers still have to check the result's error message.
    if (m_task == null)
      return true;

    final int state = m_task.getThreadState();
    return state == THREAD_COMPLETED || state == THREAD_ERROR;
  }

  /**
   * Submit Task
   * 
   * @param request
   * @param errors
   */
  public void submitTask(final LogAccessRequest request, Hashtable errors)
  {
    try
    {
      m_task = new LogAccessTask(request);
      m_thread = new Thread(m_task);
      m_thread.start();
    }
    catch (IllegalThreadStateException ex)
    {
      // Only a failure to start the thread is handled here. Forcing ERROR stops isTaskCompleted
      // from waiting, and the localized message is stored under MAIN_TEXT.
      m_task.setThreadState(THREAD_ERROR);
      ResourceBundle b = ResourceBundle.getBundle(AdrAlertLogMsg.class.getName(), getLocale());
      if (errors == null)
        errors = new Hashtable();
      errors.put(MAIN_TEXT, b.getString("ERROR_SUBMIT_LOG_ACCESS_TASK"));//$NON-NLS-1$
    }
  }

  /**
   * @return result
   */
  public LogAccessResult getResult()
  {
    // This is null until run has created the result. Its fields fill in while the thread runs, so
    // the content is final only once isTaskCompleted returns true.
    return m_task != null ? m_task.m_taskResult : null;
  }

  /**
   * Reset Task
   */
  public void reset()
  {
    // The interrupt does not change the thread state. After reset, getResult returns null, while
    // run keeps filling its own local reference.
    if (m_thread != null)
      m_thread.interrupt();
    if (m_task != null)
      m_task.m_taskResult = null;
  }

  /**
   * Runnable fetching the log content from the agent.
   */
  static class LogAccessTask implements Runnable
  {
    LogAccessRequest m_request;
    LogAccessResult m_taskResult;
    private int m_threadState = THREAD_NOT_STARTED;

    LogAccessTask()
    {
    }

    /**
     * @param request
     */
    LogAccessTask(final LogAccessRequest request)
    {
      m_request = request;
    }

    /**
     * @param request
     */
    void setRequest(final LogAccessRequest request)
    {
      m_request = request;
    }

    /**
     * @return request
     */
    LogAccessRequest getRequest()
    {
      return m_request;
    }

    /**
     * Synchronized because the worker writes the state and the request thread reads it.
     */
    public synchronized int getThreadState()
    {
      return m_threadState;
    }

    public synchronized void setThreadState(final int state)
    {
      m_threadState = state;
    }

    /**
     * Run
     */
    public void run()
    {
      LogAccessResult taskResult = null;
      try
      {
        setThreadState(THREAD_STARTED);

        // It is created before the query so every later failure path has an object to write its
        // message into.
        taskResult = new LogAccessResult(getRequest());
        m_taskResult = taskResult;

        final String emdUrl = getRequest().getEmdUrl();
        final String args = getRequest().getQuery();

        // Prepare Metric Query
        //
        final MetricQuery metricQuery = new MetricQuery(getRequest().getTargetType(), getRequest().getTargetName(),
            "adrAlertLogContent");//$NON-NLS-1$

        // Queries longer than 256 characters are sent indirectly: ARGS holds the marker
        // "LARGE_ARGS" and the text travels in a LARGE_ARGS property. A 300-character query sends
        // both properties, a 100-character one sends only ARGS. A null query throws here and ends
        // in THREAD_ERROR.
        if (args.length() > 256)
        {
          metricQuery.addNVProperty(new NVProperty("ARGS", "LARGE_ARGS"));//$NON-NLS-1$ //$NON-NLS-2$
          metricQuery.addNVProperty(new NVProperty("LARGE_ARGS", args));//$NON-NLS-1$
        }
        else
          metricQuery.addNVProperty(new NVProperty("ARGS", args));//$NON-NLS-1$

        final MetricID metric = MetricID.generateID(TargetID.generateID(getRequest().getTargetType(), getRequest()
            .getTargetName()), "adrAlertLogContent");//$NON-NLS-1$
        final TMMetricInput input = metricQuery.toTMMetricInput();

        MetricResult metricResult = null;
        // Execute the query
        //
        try
        {
          metricResult = new MetricResult(TMClientFactory.getTMClient(emdUrl)
              .getMetricCollectionResult(metric, input, false));
        }
        catch (AgentException ae)
        {
          // An agent failure ends the run with the exception's own message instead of a bundle
          // text.
          setThreadState(THREAD_ERROR);
          taskResult.setErrorMessage(ae.getMessage());
          return;
        }

        if (metricResult == null)
        {
          setThreadState(THREAD_ERROR);
          final ResourceBundle b = ResourceBundle.getBundle(AdrAlertLogMsg.class.getName(), getRequest().getLocale());
          taskResult.setErrorMessage(b.getString("ERROR_GET_LOG_CONTENT"));//$NON-NLS-1$
          return;
        }

        // Process Metric Result
        //
        processMetricResult(metricResult, taskResult);

        // This is reached even when processMetricResult recorded an error message, so COMPLETED
        // means the run ended, not that content exists.
        setThreadState(THREAD_COMPLETED);
      }
      catch (Throwable t)
      {
        // Any other failure, including a missing bundle key, ends in ERROR with the throwable's
        // message, which may be null.
        setThreadState(THREAD_ERROR);
        taskResult.setErrorMessage(t.getMessage());
      }
    }

    /**
     * @param metricResult
     * @param taskResult
     */
    private void processMetricResult(final MetricResult metricResult, final LogAccessResult taskResult)
    {
      final TypeHeader typeHeader = metricResult.getTypeHdr();
      final Vector columns = typeHeader.getColTypes();
      int columnIndex = -1;
      final int columnCount = columns == null ? 0 : columns.size();

      // Finds the index of the header column named logContent. Without that column the run records
      // an error and no content.
      for (int i = 0; i < columnCount; i++)
      {
        final ColType ctype = (ColType) columns.elementAt(i);
        if ("logContent".equals(ctype.getName()))//$NON-NLS-1$
        {
          columnIndex = i;
          break;
        }
      }

      if (columnIndex < 0)
      {
        final ResourceBundle b = ResourceBundle.getBundle(AdrAlertLogMsg.class.getName(), getRequest().getLocale());
        taskResult.setErrorMessage(b.getString("ERROR_NO_CONTENT_COLUMN"));//$NON-NLS-1$
        return;
      }

      final Vector rows = metricResult.getValueRows();
      // An empty row set returns with neither content nor an error message set.
      if (rows == null || rows.size() < 1)
      {
        return;
      }

      // Only the first row is read. A null, empty or whitespace-only cell leaves the content
      // unset, which leads to the ERROR_GET_LOG_CONTENT message below.
      final ValueRow row = (ValueRow) rows.elementAt(0);
      if (row != null)
      {
        String logContent = row.getValue(columnIndex);
        if (logContent != null)
        {
          logContent = logContent.trim();
          if (!logContent.equals(""))//$NON-NLS-1$
            taskResult.setLogContent(logContent);
        }
      }

      if (taskResult.getLogContent() == null)
      {
        final ResourceBundle b = ResourceBundle.getBundle(AdrAlertLogMsg.class.getName(), getRequest().getLocale());
        taskResult.setErrorMessage(b.getString("ERROR_GET_LOG_CONTENT"));//$NON-NLS-1$
        return;
      }
    }
  }
}
