/*
 * Worker threads take Work items from a shared list, ask each item's agent for the
 * "alertLogContent" metric of its target, and turn the reply into either an error message or log
 * text with a line count. When the agent is older than version 4.0 and a date range is set, the
 * text is cut down to that range locally by filterAlertLog. Results, elapsed time and success or
 * failure go into the item's table row, and the success and failure counters are updated. All
 * threads share the queue list and its monitor, so a thread blocked in wait resumes only after
 * something calls notify or notifyAll on that same list.
 */
package oracle.sysman.emo.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.AlertLogMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Each instance loops in run until the content bean reports cancel, or until the bean reports
 * processing done and the queue is empty.
 */
class WorkerThread extends Thread
{
  /**
   * Shared with the producer and the other workers; run reads and changes it only while holding
   * its monitor.
   */
  ArrayList workqueue;
  /**
   * Each thread is named by the value of this counter at construction, so the first is named "0",
   * the next "1" and so on.
   */
  public static int threadCount = 0;

  /**
   * Agents at this version or newer get the start and end time bounds in the query; older agents
   * get none, and the range is applied here instead.
   */
  public static final String SUPPORTED_META_VERSION = "4.0";
  WorkProcessingBean wpbean = null;
  private static final Category m_logger =
                                Category.getInstance("emo.log.alertlog");

  public WorkerThread(ArrayList workqueue, WorkProcessingBean bean)
  {
    this.workqueue = workqueue;

    wpbean = bean;
    this.setName(String.valueOf(threadCount++));
  }

  /**
   * Returns three slots: [0] an error message, [1] the log text, [2] the line count as a Long; run
   * treats a non-null [0] as failure.
   */
  private Object[] searchAlertLog(Work work)
  {
    Object[] results = new Object[3];

    results[0] = null;
    results[1] = null;
    results[2] = null;

    String emd = work.agentUrl;
    String version = work.version;
    String targetName = work.targetName;
    String targetType = work.targetType;

    EMDClient rc = EMDClient.createRemoteEMDClient(emd);

    AlertLogContent bean = wpbean.getAlertLogContentBean();

    // With no content bean, all three slots stay null, and run then records an empty result as a
    // success.
    if (bean == null)
    {
      return results;
    }

    ResourceBundle msgs =
      ResourceBundle.getBundle(DBMsg.class.getName(), bean.getLocale());

    ResourceBundle amsgs =
      ResourceBundle.getBundle(AlertLogMsg.class.getName(), bean.getLocale());

    String startfilter    = bean.getStartDateFilter();
    String endfilter      = bean.getEndDateFilter();
    Calendar startDateCal = bean.getStartDateCal();
    Calendar endDateCal   = bean.getEndDateCal();

    // "0" means no bound on that side, so a missing filter means an open range.
    startfilter = (startfilter == null) ? "0" : startfilter;
    endfilter   = (endfilter == null) ? "0" : endfilter;

    boolean isRangeSearch = false;
    long lineCount        = -1;

    if (!"0".equals(startfilter) || !"0".equals(endfilter))
    {
      isRangeSearch = true;
    }

    boolean isVerSupported = false;

    // compareVersion returning -1 means the agent version is below 4.0.
    if (VersionUtil.compareVersion(version, SUPPORTED_META_VERSION) == -1)
    {
      isVerSupported = false;
    }
    else
    {
      isVerSupported = true;
    }

    try
    {
      MetricQuery mq = new MetricQuery(targetType, targetName,
                                       "alertLogContent");

      mq.addNVProperty(new NVProperty("sizeToView", "100000"));

      if (isVerSupported)
      {
        mq.addNVProperty(new NVProperty("startTime", startfilter));
        mq.addNVProperty(new NVProperty("endTime", endfilter));
      }

      MetricResult rs = rc.getMetric(mq, false);

      TypeHeader th = rs.getTypeHdr();

      Vector colH = th.getColTypes();
      int colSize = (colH != null) ? colH.size() : 0;

      int contentCol = -1;

      // If several columns are named "alertLogContent", the last one wins.
      for (int i = 0; i < colSize; i++)
      {
        ColType ctype = (ColType)colH.elementAt(i);

        if ("alertLogContent".equals(ctype.getName()))
        {
          contentCol = i;
        }
      }

      if (contentCol == -1)
      {
        results[0] = amsgs.getString("METRIC_COLUMN_NOT_FOUND");

        return results;
      }

      Vector rows         = rs.getValueRows();
      String theLogContent = null;

      ValueRow row        = null;
      // Only the first row is read; an empty row vector throws here and the catch below reports
      // the exception text.
      row                 = (ValueRow)rows.elementAt(0);

      if (row != null)
      {
        theLogContent = row.getValue(contentCol);

        if (theLogContent == null)
        {
          // A range search with no content is not an error: it returns with all slots null.
          if (!isRangeSearch)
          {
            results[0] = amsgs.getString("ALERT_LOG_CONTENT_ERR04");
          }

          return results;
        }

        theLogContent = theLogContent.trim();

        boolean isLogOK = false;

        if (theLogContent.trim().equals(""))
        {
          results[0] = amsgs.getString("ALERT_LOG_CONTENT_ERR05");

          return results;
        }

        int logContentLen = theLogContent.length();

        // All three markers are 25 characters, so the text must be longer than a marker before the
        // prefix and suffix can be cut.
        if (logContentLen > "em_alertLogViewerError01:".length())
        {
          String errorStr   = theLogContent.substring(0, 25);
          // Markers 01 and 02 are expected at the start of the text, marker 03 at its end.
          String errorStr03 = theLogContent.substring(logContentLen - 25,
                                                      logContentLen);

          if ("em_alertLogViewerError01:".equals(errorStr))
          {
            results[0] = amsgs.getString("ALERT_LOG_CONTENT_ERR01") +
                         theLogContent.substring(25);

            return results;
          }
          else if ("em_alertLogViewerError02:".equals(errorStr))
          {
            results[0] = amsgs.getString("ALERT_LOG_CONTENT_ERR02") +
                         theLogContent.substring(25);

            return results;
          }
          else if ("em_alertLogViewerError03:".equals(errorStr03))
          {
            // The layout is file name, then a 3-character length, then the marker; for a
            // 50-character text the marker starts at 25, the length field is characters 22 to 24,
            // and the file name ends at 22.
            int fileNameEndLen = logContentLen - 28;
            int fileNameLen    = 0;

            String fileNameLenVal = theLogContent.substring(fileNameEndLen,
                                                            fileNameEndLen +
                                                            3);

            try
            {
              // The 3 characters before the error marker hold the length of
              // the file name, if the error message includes one
              fileNameLen = Integer.parseInt(fileNameLenVal.trim());
            }
            catch (Exception e)
            {
              m_logger.error(e, e);
            }

            // Zero means there was no file name, or the length field could not be parsed.
            if (fileNameLen != 0)
            {
              results[0] = amsgs.getString("ALERT_LOG_CONTENT_ERR02") + "\n" +
                           theLogContent.substring(fileNameEndLen -
                                                   fileNameLen, fileNameEndLen);

              return results;
            }
            else
            {
              results[0] = amsgs.getString("ALERT_LOG_CONTENT_ERR03");

              return results;
            }
          }
          else
          {
            isLogOK = true;
          }
        }
        else
        {
          isLogOK = true;
        }

        if (isLogOK)
        {
          // Only older agents ignore the time bounds, so only their output needs filtering here.
          if (!isVerSupported && isRangeSearch)
          {
            theLogContent = filterAlertLog(theLogContent, startDateCal,
                                           endDateCal);
          }

          // StringTokenizer skips empty tokens, so blank lines are not counted: "a\n\nb" counts as
          // 2.
          lineCount = _countLines(theLogContent);
          results[1] = theLogContent;
        }
      }
    }
    catch (Exception e)
    {
      // Any failure in the query or the parsing ends up here, and its toString text becomes the
      // error message.
      logStackTrace(e);

      if (e != null)
      {
        results[0] = e.toString();

        return results;
      }
    }

    // A negative count means no content was stored, for example when the first row was null; a
    // range search reports 0 lines instead of an error.
    if (lineCount < 0)
    {
      if (!isRangeSearch)
      {
        results[0] = msgs.getString("ALERTLOGCONTENT_ERROR");
      }
      else
      {
        lineCount = 0;
      }
    }

    results[2] = new Long(lineCount);

    return results;
  } // searchAlertLog

  /**
   * The stack trace is only built into a string when ERROR logging is on.
   */
  private static final void logStackTrace(Throwable t)
  {
    if (m_logger.isEnabledFor(Priority.ERROR))
    {
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));
      m_logger.error(stack.toString());
    }
  }

  /**
    *
    * @return The line count of the Alert Log Content
    */
  private static long _countLines(String alertLogContent)
  {
    return new StringTokenizer(alertLogContent, "\n").countTokens();
  }


  /**
   * Returns null for any line that does not begin with a day name, month name, day, time and year;
   * parse(String) ignores text after the date. A new formatter is made on each call, so no
   * formatter state is shared between worker threads.
   */
  private static Date parseDate(String line) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy");

    Date date = null;

    try {
      date = dateFormat.parse(line);
    } catch (Exception e) {
    }

    return date;
  }

  /**
   * Keeps the lines from the first timestamp line inside the range up to, but not including, the
   * first timestamp line after the end. Lines without a date after an in-range timestamp are kept,
   * because found stays true. A bound of 0 leaves that side open.
   */
  private static String filterAlertLog(String logContent, Calendar beginCal, Calendar endCal) {

    StringBuffer buf = new StringBuffer(logContent);
    StringBuffer outbuf = new StringBuffer();
    int from = 0;
    long len = buf.length();

    long beginTime = 0;

    if (beginCal != null) {
      Date btime = beginCal.getTime();

      if (btime != null) {
        beginTime = btime.getTime();
      }
    }

    long endTime = 0;

    if (endCal != null) {
      Date etime = endCal.getTime();

      if (etime != null) {
        endTime = etime.getTime();
      }
    }

    boolean found = false;
    boolean isDone = false;

    int index = 0;
    do {
      index = buf.indexOf("\n", from);

      if (index != -1) {
        // The kept line includes its trailing newline, so appended lines keep their line breaks.
        String line = buf.substring(from, index + 1);

        if (line != null) {
          Date date = null;

          // Once a match is found and there is no end bound, dates are no longer parsed and every
          // later line is kept.
          if (!found || endTime != 0) {
            date = parseDate(line.trim());

            if (date != null) {
              long ctime = date.getTime();

              if (ctime >= beginTime && (ctime <= endTime || endTime == 0)) {
                found = true;
              } else if (ctime > endTime && endTime != 0) {
                from = index + 1;
                isDone = true;
                break;
              }
            }
          }

          if (found) {
            outbuf.append(line);
          }
        }

        from = index + 1;
      } else {
        break;
      }
    } while (index != -1 && from < len);

    // Handles a final line with no trailing newline, unless the scan already stopped at the end
    // bound.
    if (!isDone && from < len) {

      String line = buf.substring(from);

      if (line != null) {
        Date date = null;

        if (!found || endTime != 0) {
          date = parseDate(line.trim());

          if (date != null) {
            long ctime = date.getTime();

            if (ctime >= beginTime && (ctime <= endTime || endTime == 0)) {
              found = true;
            } else if (ctime > endTime && endTime != 0) {
              // A final line dated past the end is dropped even if earlier lines matched.
              found = false;
            }
          }
        }

        if (found) {
          outbuf.append(line);
        }
      }
    }

    return outbuf.toString();
  }

  public void run()
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("Worker Thread " + Thread.currentThread().getName() +
                     " started");
    }

    Work work = null;


    // Cancel is checked only between items; a search already running is not interrupted.
    while (!(wpbean.getAlertLogContentBean().getIsCancel()))
    {
      synchronized (workqueue)
      {
        if (wpbean.isDoneProcessing() && (workqueue.size() == 0))
        {
          if (m_logger.isDebugEnabled())
          {
            m_logger.debug(Thread.currentThread().getName() +
                           " breaking out of the loop");
          }

          break;
        }
        else
        if (workqueue.isEmpty() && !(wpbean.isDoneProcessing()))
        {
          try
          {
            if (m_logger.isDebugEnabled())
            {
              m_logger.debug(Thread.currentThread().getName() +
                             " waiting for work");
            }

            // wait releases the monitor; continue then re-checks cancel, done and empty before
            // taking an item.
            workqueue.wait();

            if (m_logger.isDebugEnabled())
            {
              m_logger.debug(Thread.currentThread().getName() +
                             " released from wait and continuing");
            }

            continue;
          }
          catch (InterruptedException ie)
          {
            ie.printStackTrace();
          }
        }

        if (m_logger.isDebugEnabled())
        {
          m_logger.debug(Thread.currentThread().getName() +
                         " trying to get work");
        }

        work = null;

        try
        {
          work = (Work)(workqueue.get(0));
          // Reading and removing under one lock means two threads never take the same item.
          workqueue.remove(0);
        }
        catch (IndexOutOfBoundsException ie)
        {
          if (m_logger.isDebugEnabled())
          {
            m_logger.debug(Thread.currentThread().getName() +
                           ie.getMessage());
          }

          ie.printStackTrace();
        }
      }

      // The search runs outside the lock, so other threads can take items meanwhile.
      if (work != null)
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug(Thread.currentThread().getName() + " adding target " +
                         work.targetName + " to executionlist");
        }

        wpbean.getAlertLogContentBean().addTargetToExecutingList(work.targetName);
        // Column 22 gets the start time, 28 the elapsed seconds, 8 the error or log text, and 31
        // the line count.
        work.atable.setData(work.tableRowIndex, 22,
                            new java.util.Date());
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug(Thread.currentThread().getName() + " :Agent URL is " +
                         work.agentUrl);
        }

        long before = System.currentTimeMillis();
        Object[] results = searchAlertLog(work);
        long after = System.currentTimeMillis();
        

        // Elapsed milliseconds become seconds: 1500 ms is stored as 1.5.
        work.atable.setData(work.tableRowIndex, 28, new Double(((after-before)/1000.0)));
        
        if (results != null)
        {
          String error = (String)(results[0]);
          String logContent = (String)(results[1]);
          Long lineCount = (Long)(results[2]);

          if (error != null)
          {
            work.atable.setData(work.tableRowIndex, 8, error);

            if (m_logger.isDebugEnabled())
            {
              m_logger.debug(Thread.currentThread().getName() +
                             " :ERROR Occured: Updating remoteop results in worker thread " +
                             getName());
              m_logger.debug(Thread.currentThread().getName() +
                             " :RESULTS:" + error);
            }

            work.atable.setExecutionStatus(work.tableRowIndex, false);
            wpbean.getAlertLogContentBean().incrementNumFailed();
          }
          else
          {
            if (logContent == null)
            {
              // A null log text, as from a range search with no content, is stored as an empty
              // string.
              logContent = "";
            }

            work.atable.setData(work.tableRowIndex, 8,
                                logContent);
            work.atable.setData(work.tableRowIndex, 31,
                                lineCount);

            if (m_logger.isDebugEnabled())
            {
              m_logger.debug(Thread.currentThread().getName() +
                             " :SUCCESS: Updating remoteop results in worker thread " +
                             getName());
              m_logger.debug(Thread.currentThread().getName() +
                             " :RESULTS:" + logContent);
              m_logger.debug(Thread.currentThread().getName() + " :" +
                             lineCount);
            }

            work.atable.setExecutionStatus(work.tableRowIndex, true);
            wpbean.getAlertLogContentBean().incrementNumSucceeded();
          }
        }
        else
        {
          work.atable.setExecutionStatus(work.tableRowIndex, false);
          wpbean.getAlertLogContentBean().incrementNumFailed();
        }

        if (m_logger.isDebugEnabled())
        {
          m_logger.debug(Thread.currentThread().getName() +
                         " removing target " + work.targetName +
                         " from executionlist");
        }

        // The target leaves the executing list after success or failure alike.
        wpbean.getAlertLogContentBean().removeTargetFromExecutingList(work.targetName);
      }
    }
  }
}
