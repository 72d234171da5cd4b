/*
 * Runs a filesystem mount or dismount command across the selected hosts, with one worker thread
 * per host, and feeds a polling progress page. setOfsProgress must be called first: it copies the
 * host list, event and message keys from the beans and resets the run flags. startOfsProcessing
 * then resolves agent URLs when needed and starts a MonitorThread, which dispatches HostThreads in
 * list order with at most ten in the shared pool and then waits for the pool to drain. Each
 * HostThread writes its status and message into the host's AsmInstance, which the page getters
 * read to build rows, completion and result texts. Flags and the execute index are volatile
 * because page requests read them while the threads write them.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

public class OfsProgress
{
  /**
   * Status codes stored on each AsmInstance: WAIT before dispatch, IN_PROCESS while its host
   * thread runs, DONE or ERROR from the script result, CANCEL for hosts skipped by setCancel, and
   * TIMEOUT when the host thread was interrupted.
   */
  public static final int STATUS_WAIT = 0;

  public static final int STATUS_IN_PROCESS = 1;

  public static final int STATUS_DONE = 2;

  public static final int STATUS_ERROR = 3;

  public static final int STATUS_CANCEL = 4;

  public static final int STATUS_TIMEOUT = 5;

  /**
   * Refresh intervals in milliseconds returned by getTimeInterval: 5000 while work runs and 500
   * once the run is complete.
   */
  public static final int TIME_INTERVAL_NORMAL = 5000;

  public static final int TIME_INTERVAL_DONE = 500;

  /**
   * Prefix removed from the start of a failed script's output; the output is upper-cased only for
   * the test, so the match ignores case.
   */
  private static final String PASSWORD = "PASSWORD:";

  /**
   * Compared with the pool size by isNewHostThreadAvailable; while ten host threads are registered
   * the monitor waits in 200 ms steps.
   */
  private static final int MAX_NUMBER_THREADS = 10; // max of 10 concurrent threads in progress page.

  /**
   * Minutes added to the current time for both the monitor deadline, which is reset before each
   * dispatch, and each host thread's own deadline.
   */
  private static final int TIMEOUT_MINUTE = 2;

  /**
   * Six resource keys per event, in the order fixed by the I_ index constants below: header,
   * per-host progress row, page status, success, error and cancel. For single mount and dismount
   * the {0} parameter is the device or mount point.
   */
  private static final String[] SA_MOUNT = { "HEADER_PROCESSING_MOUNT_OFS",
                                             "PROGRESS_STATUS_MOUNT_OFS",
                                             "PROGRESS_MOUNT_OFS",
                                             "MSG_SUCCESS_HOST_MOUNT",
                                             "MSG_ERROR_HOST_MOUNT",
                                             "MSG_CANCEL_HOST_MOUNT"
  };

  private static final String[] SA_DISMOUNT = { "HEADER_PROCESSING_DISMOUNT_OFS",
                                                "PROGRESS_STATUS_DISMOUNT_OFS",
                                                "PROGRESS_DISMOUNT_OFS",
                                                "MSG_SUCCESS_HOST_DISMOUNT",
                                                "MSG_ERROR_HOST_DISMOUNT",
                                                "MSG_CANCEL_HOST_DISMOUNT"
  };

  /**
   * setOfsProgress assigns no m_sParam for the all-host events, so these keys are formatted with
   * the parameter as it already stands.
   */
  private static final String[] SA_MOUNT_ALL = { "HEADER_PROCESSING_MOUNT_ALL_OFS",
                                                 "PROGRESS_STATUS_MOUNT_ALL_OFS",
                                                 "PROGRESS_MOUNT_ALL_OFS",
                                                 "MSG_SUCCESS_MOUNT_ALL_OFS",
                                                 "MSG_ERROR_HOST_MOUNT_ALL",
                                                 "MSG_CANCEL_HOST_MOUNT_ALL"
  };

  private static final String[] SA_DISMOUNT_ALL = { "HEADER_PROCESSING_DISMOUNT_ALL_OFS",
                                                    "PROGRESS_STATUS_DISMOUNT_ALL_OFS",
                                                    "PROGRESS_DISMOUNT_ALL_OFS",
                                                    "MSG_SUCCESS_DISMOUNT_ALL_OFS",
                                                    "MSG_ERROR_HOST_DISMOUNT_ALL",
                                                    "MSG_CANCEL_HOST_DISMOUNT_ALL"
  };

  /**
   * Positions into the chosen SA_ array; setOfsProgress copies each entry into its matching
   * m_s...MsgID field.
   */
  private static final int I_HEADER          = 0; // head of page (before monitor).

  private static final int I_PROGRESS_STATUS = 1; // progress status

                                                  private static final int
                                                  I_PAGE_STATUS      = 2; // page status in the end of progress.

  private static final int I_SUCCESS_MSG     = 3; // success message i= generic message.

  private static final int I_ERROR_MSG       = 4; // error message i= generic message.

  private static final int I_CANCEL_MSG      = 5; // cancel message i= generic message.

  /**
   * Default locale until setPageInfo replaces it with the request locale; setLocale reloads rb at
   * the same time.
   */
  private Locale                m_locale             = Locale.getDefault();

  private ResourceBundle        rb                   = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), m_locale);

  /**
   * Monitor-wide deadline; resetTimeout publishes a new calendar object instead of changing this
   * one, so isTimeout sees either the old or the new value. isTimeout ignores it until m_bStart is
   * true.
   */
  private volatile GregorianCalendar m_gcTimeout          = new GregorianCalendar(); // time out: 2 minute for 1 host.

  private PageInfo              m_pageInfo           = null;                    // Save it to show the page.

  private OFSbean               m_ofsBean            = null;

  /**
   * Host name strings from the bean's selected hosts; iExecute_index counts through these
   * positions and each name is looked up with getAsmInstance.
   */
  private Vector                m_vItems             = null;

  /**
   * Created by startOfsProcessing and interrupted by stopOfsProcessing.
   */
  private Thread                progressThread       = null;                   // monitor thread

  private RemoteHostOperation   m_remoteHostOperationBean = null;              // copy form it

  /**
   * Registered HostThreads: each adds itself at the start of its run and removes itself at the
   * end, and the monitor also removes entries that have not started; the monitor throttles
   * dispatch on its size.
   */
  private Vector                m_vThreadPool          = null;                   // all thread here

  /**
   * True only while the monitor's run method executes; isTimeout does nothing while it is false.
   */
  private volatile boolean      m_bStart               = false;

  /**
   * Set by the monitor when it exits, or at once by startOfsProcessing when the run was cancelled
   * before starting.
   */
  private volatile boolean      m_bComplete            = false;

  private volatile boolean      m_bCancel              = false;

  /**
   * Cleared by any host thread whose remote script reports failure; only setOfsProgress sets it
   * back to true.
   */
  private volatile boolean      m_bNoError             = true;

  private boolean               m_bIsRacAsm            = false;

  private String                m_sEvent               = "";

  private String                m_sProgressMsgID       = ""; // progress status

                                                          private String             m_sHeaderMsgID         = "";                    // header message key.

  private String                m_sPageStatusMsgID     = "";                    // page status message key.

  private String                m_sResultSucMsgID      = "";                    // result success key; generic

  private String                m_sResultErrorMsgID    = "";                    // result error key; generic

  private String                m_sCancelMsgID         = "";                    // result cancel key; generic

  private String                m_sParam               = "";                    // use in compose stage :usually filesystem name,device name.

  private String                m_sLastResultMsg       = "";

  private String                m_backPageName         = "";

  /**
   * The SA_ array chosen from the event in setOfsProgress; its entries become the message keys
   * used by the getters.
   */
  private String[]              m_saMsgSetting         = null;

  /**
   * Written only by MonitorThread and read by page requests.
   */
  private volatile int          iExecute_index         = 0;

  /**
   * Captured from the request side; the monitor installs it on its own thread before creating host
   * threads.
   */
  private EMSecurityContext     m_secCtx               = null;

  /* 
   * clean last data to set up this class.
   */
  public void setOfsProgress(PageInfo pageInfo, RemoteHostOperation remoteHostOperationBean, OFSbean ofsBean)
  {
    // setPageInfo runs first so the locale and a fallback security context are in place; the
    // operation bean's context then replaces that fallback.
    setPageInfo(pageInfo);

    m_remoteHostOperationBean = remoteHostOperationBean;

    m_ofsBean = ofsBean;

    m_vItems = ofsBean.getSelectedHost();

    m_sEvent = ofsBean.getEvent();

    m_bIsRacAsm = ofsBean.isRacAsm();

    m_backPageName = remoteHostOperationBean.getBackPageName();

    m_secCtx = remoteHostOperationBean.getEMSecurityContext();

    // A fresh pool and cleared flags let the same object serve a new run.
    m_vThreadPool = new Vector();

    m_bStart = false;

    m_bComplete = false;

    m_bCancel = false;

    m_bNoError = true;

    // add 'custom progress_xxx to message setting, and its replacement parameter.

    if ("MOUNT_OFS".equals(m_sEvent) || "MOUNT_FLEX_OFS".equals(m_sEvent))
    {
      // Mount events, including the FLEX variant, share one key set and take the volume device as
      // {0}; dismount events take the mount point.
      m_saMsgSetting = SA_MOUNT;
      m_sParam = ofsBean.getVolume().getVolumeDevice();
    }
    else if ("DISMOUNT_OFS".equals(m_sEvent) || "DISMOUNT_FLEX_OFS".equals(m_sEvent))
    {
      m_saMsgSetting = SA_DISMOUNT;
      m_sParam = ofsBean.getOracleFileSystem().getMountPoint();
    }
    else if ("MOUNT_ALL_OFS".equals(m_sEvent))
    {
      m_saMsgSetting = SA_MOUNT_ALL;
    }
    else if ("DISMOUNT_ALL_OFS".equals(m_sEvent))
    {
      m_saMsgSetting = SA_DISMOUNT_ALL;
    }

    // With an unrecognised event nothing is copied, so the getters keep using the keys already
    // held (empty on a new object).
    if (m_saMsgSetting != null)
    {
      m_sHeaderMsgID = m_saMsgSetting[I_HEADER];
      m_sProgressMsgID = m_saMsgSetting[I_PROGRESS_STATUS];
      m_sPageStatusMsgID = m_saMsgSetting[I_PAGE_STATUS];
      m_sResultSucMsgID = m_saMsgSetting[I_SUCCESS_MSG];
      m_sResultErrorMsgID = m_saMsgSetting[I_ERROR_MSG];
      m_sCancelMsgID = m_saMsgSetting[I_CANCEL_MSG];
    }
  }

  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;

    // Reloads the resource bundle for the request's locale so rb-based texts match the page
    // language.
    setLocale(pageInfo.getServletRequest().getLocale());

    // An existing context is kept; the current thread's context is taken only when none is held
    // yet.
    if (m_secCtx == null)
    {
      m_secCtx = EMSecurityContext.getSecurityContext();
    }
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;

    rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), locale);
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setCancel(boolean bCancel)
  {
    AsmInstance asmInstance = null;

    m_bCancel = bCancel;

    // Only hosts after the current index are marked; the host at the index is left to its own
    // path. Example: five hosts at index 2 turns hosts 3 and 4 to CANCEL.
    if (bCancel && !isComplete() && m_vItems != null)
    {
      // cancel all item left.
      for (int i = getExecuteIndexAt() + 1; i < m_vItems.size(); i++)
      {
        String s = (String) m_vItems.elementAt(i);

        if ((asmInstance = m_ofsBean.getAsmInstance(s)) != null)
        {
          asmInstance.setStatus(OfsProgress.STATUS_CANCEL);
          asmInstance.setMessage(AsmInstance.UNINITIALIZED_STRING);
        }
      }
    }
  }

  public String getHeader()
  {
    Object[] args = { m_sParam };

    return Message.getString(m_pageInfo, m_sHeaderMsgID, args);
  }

  public String getPageStatus()
  {
    Object[] args = { m_sParam };

    return Message.getString(m_pageInfo, m_sPageStatusMsgID, args);
  }

  public String getCompletion()
  {
    int iAt = getExecuteIndexAt();

    int iTotal = getTotalItem();

    // The index counts hosts reached by the monitor loop, not finished ones. Example: index 3 of 8
    // gives 3 / 8 * 100 = 37.5, rounded to two places by util.round; with no items the division is
    // 0.0 / 0.0, which yields NaN rather than throwing.
    double dPerCent = (new Integer(iAt)).doubleValue() / (new Integer(iTotal)).doubleValue() * 100.0;

    Object[] args = { iAt + "",
                      iTotal + "",
                      util.round(dPerCent, 2) + ""
    };

    return Message.getString(m_pageInfo, "PROGRESS_STATUS_COMPLETE", args);
  }

  public String getCancelAtMessage()
  {
    AsmInstance asmInstance = null;

    // Assumes m_vItems is set and not empty; after all hosts were dispatched the index equals
    // size(), so the last host is shown.
    String sHost = (String) m_vItems.elementAt(Math.min(getExecuteIndexAt(), m_vItems.size() - 1));

    // Replaces the bare name with the composed host and ASM label when an instance exists.
    if ((asmInstance = m_ofsBean.getAsmInstance(sHost)) != null)
    {
      sHost = getHostWithAsm(asmInstance);
    }

    Object[] args = { sHost };

    return Message.getString(m_pageInfo, "MSG_WAITING_TO_COMPLETE", args);
  }

  public Boolean getIsCancel()
  {
    return new Boolean(isCancel());
  }

  public String getBackPageName()
  {
    return m_backPageName;
  }

  public String getLastResultMessage()
  {
    return m_sLastResultMsg;
  }

  public synchronized void setLastResultMessage(String sMessage)
  {
    m_sLastResultMsg = sMessage;
  }

  public Hashtable getResultMessages()
  {
    AsmInstance asmInstance = null;

    // Evaluated once before the loop; because isTimeout may call stopOfsProcessing, reading
    // results after the deadline also stops the monitor.
    boolean bTimeout = isTimeout();

    String sMsg = "";

    Hashtable htResult = new Hashtable();

    if (m_vItems != null)
    {
      String sHost = "";

      for (int i = 0; i < m_vItems.size(); i++)
      {
        sHost = (String) m_vItems.elementAt(i);

        if ((asmInstance = m_ofsBean.getAsmInstance(sHost)) != null)
        {
          sMsg = asmInstance.getMessage();

          sHost = getHostWithAsm(asmInstance);

          // step1: generic message or a real error message?

          if (asmInstance.getStatus() == OfsProgress.STATUS_ERROR
              || util.isValidString(sMsg))
          {
            // Any non-empty message, even on a non-error status, is treated as a real error and
            // wrapped with the parameter as {0} and the host text as {1}.
            Object[] args = { m_sParam,
                              sMsg
            };

            sMsg = Message.getString(m_pageInfo, m_sResultErrorMsgID, args);
          }
          else
          {
            // step 2: no real message and is it a generic message

            if (asmInstance.getStatus() == OfsProgress.STATUS_CANCEL)
            {
              // Generic cancel text for hosts marked by setCancel.
              Object[] args = { m_sParam };

              sMsg = Message.getString(m_pageInfo, m_sCancelMsgID, args);
            }
            else if (asmInstance.getStatus() == OfsProgress.STATUS_DONE)
            {
              Object[] args = { m_sParam };

              sMsg = Message.getString(m_pageInfo, m_sResultSucMsgID, args);
            }
            else if (asmInstance.getStatus() == OfsProgress.STATUS_TIMEOUT)
            {
              sMsg = rb.getString("MSG_ABORTED_TIMEOUT"); // OfsObjectMsg.
            }
            else if (asmInstance.getStatus() == OfsProgress.STATUS_WAIT)
            {
              // A host still in WAIT was never dispatched; it reads as timed out when the monitor
              // deadline has passed, otherwise as never executed.
              sMsg = rb.getString(bTimeout
                                  ? "MSG_ABORTED_TIMEOUT"
                                  : "MSG_NEVER_EXECUTED"); // OfsObjectMsg.
            }
            else
            {
              // IN_PROCESS and any other code fall through to the generic unknown text.
              sMsg = rb.getString("UNKNOWN");
            }
          }

          // Keys are the composed host labels, so two hosts that produce the same label keep only
          // the later message.
          htResult.put(sHost, sMsg);
        }
      }
    }

    return htResult;
  }

  public String getHostWithAsm(AsmInstance asmInstance)
  {
    Object[] args = { asmInstance.getHostName(),
                      asmInstance.getTargetName()
    };

    // The key receives the host name as {0} and the target name as {1}.
    return Message.getString(m_pageInfo, "COMPOSE_HOST_ASM_NAME", args);
  }

  /* 
   * no instance has error
   */
  public boolean isNoError()
  {
    return m_bNoError;
  }

  /*
   * is cancel by user
   */
  public boolean isCancel()
  {
    return m_bCancel;
  }

  public boolean isRacAsm()
  {
    return m_bIsRacAsm;
  }

  public Boolean getIsRacAsm()
  {
    return new Boolean(isRacAsm());
  }

  public int getTimeInterval()
  {
    // Going through isComplete also runs the timeout check, so each page poll can stop a timed-out
    // monitor.
    return isComplete()
           ? TIME_INTERVAL_DONE
           : TIME_INTERVAL_NORMAL;
  }

  /* 
   * thread execute at the specify index.
   */
  public int getExecuteIndexAt()
  {
    return iExecute_index;
  }

  /*
   * total item to be processed.
   */
  public int getTotalItem()
  {
    return m_vItems != null
           ? m_vItems.size()
           : 0;
  }

  /*
   *  is it complete of process.
   */
  public boolean isComplete()
  {
    // An interrupted monitor still finishes its cleanup before setting m_bComplete, so the page
    // can see incomplete for a short time after a timeout.
    isTimeout(); // stops processing if timed out

    return m_bComplete;
  }

  /*
   * is it start
   */
  public boolean isStart()
  {
    return m_bStart;
  }

  /*
   * is its time out
   */
  public boolean isTimeout()
  {
    // Before the monitor starts and after it finishes this returns false regardless of the
    // deadline.
    boolean bResult = isStart();

    if (bResult)
    {
      GregorianCalendar now = new GregorianCalendar();

      bResult = now.after(m_gcTimeout);

      String s = "min=" + m_gcTimeout.get(GregorianCalendar.MINUTE);

      s = "Now min=" + now.get(GregorianCalendar.MINUTE);

      s = m_gcTimeout.toString();

      s = now.toString();

      s = s + "";

      if (bResult)
      {
        // Interrupting the monitor makes its sleep throw, sending it to the branch that interrupts
        // every registered host thread.
        stopOfsProcessing();
      }
    }

    return bResult;
  }

  public Vector getItems()
  {
    return m_vItems;
  }

  public final DataObjectList getOfsProgressData()
  {
    AsmInstance asmInstance = null;

    GenDataObjectList list = new GenDataObjectList(false);

    if (m_vItems != null && !m_vItems.isEmpty())
    {
      String s = "";

      for (int i = 0; i < m_vItems.size(); i++)
      {
        s = (String) m_vItems.elementAt(i);

        if ((asmInstance = m_ofsBean.getAsmInstance(s)) != null)
        {
          DictionaryData column = new DictionaryData();

          // Each row carries three flags from the status; WAIT, CANCEL and TIMEOUT rows have all
          // three false.
          int iStatus = asmInstance.getStatus();

          column.put("renderedError", new Boolean(iStatus == OfsProgress.STATUS_ERROR));

          column.put("renderedDone", new Boolean(iStatus == OfsProgress.STATUS_DONE));

          column.put("current", new Boolean(iStatus == OfsProgress.STATUS_IN_PROCESS));

          Object[] args = { getHostWithAsm(asmInstance) };

          column.put("text", Message.getString(m_pageInfo, m_sProgressMsgID, args));

          list.addItem(column);
        }
      }
    }

    return list;
  }

  public void startOfsProcessing()
  {
    /*
     * For multi-select after target discovery the agent url of the targets is needed.
     */

    AsmInstance asmInstance = null;

    // Statuses are reset to WAIT and agent URLs resolved only for host-specific commands.
    if (m_ofsBean.isSelectedHostSpecificCommand())
    {
      HttpServletRequest request = m_pageInfo.getServletRequest();

      if (m_vItems != null && !m_vItems.isEmpty())
      {
        String s = "";

        for (int i = 0; i < m_vItems.size(); i++)
        {
          s = (String) m_vItems.elementAt(i);

          if ((asmInstance = m_ofsBean.getAsmInstance(s)) != null)
          {
            asmInstance.setStatus(OfsProgress.STATUS_WAIT);
            asmInstance.setMessage(AsmInstance.UNINITIALIZED_STRING);

            // A failed lookup is ignored and the instance keeps its uninitialized URL.
            if (!asmInstance.isAgentUrlInitialized())
            {
              try
              {
                s = EMDLocator.locateEMD(m_pageInfo.getServletContext(), request, asmInstance.getHostName(), "host");

                asmInstance.setAgentUrl(s);
              }
              catch (Exception e)
              {
                // cannot locate EMD

              }
            }
          }
        }
      }
    }

    m_sLastResultMsg = "";

    // A run cancelled before starting is marked complete at once and no monitor is created.
    m_bComplete = isCancel();

    if (!isComplete())
    {
      // The monitor runs on its own thread, so this method returns while the hosts are still being
      // processed.
      this.progressThread = new Thread(new MonitorThread());

      progressThread.start();
    }
  }

  public void stopOfsProcessing()
  {
    if (progressThread != null)
    {
      // Stopping does not set m_bComplete; the monitor sets it when it exits.
      this.progressThread.interrupt();
    }

    // With m_bStart cleared, later calls to isTimeout return false, so polls do not interrupt
    // again.
    m_bStart = false;
  }

  // thread pool routines; add and takeout goodbye orphan thread

  /*
   * add one thread of remote script host operation to process
   * a thread running on one remote host.
   */

  protected synchronized void addHostThread(HostThread hostThread)
  {
    // Synchronized on this object, which also guards the lazy creation of the pool.
    try
    {
      if (m_vThreadPool == null)
      {
        m_vThreadPool = new Vector();
      }

      if (hostThread != null)
      {
        m_vThreadPool.add(hostThread);
      }
    }
    catch (Exception e)
    {
      // ignored
    }
  }

  protected synchronized void removeHostThread(HostThread hostThread)
  {
    try
    {
      if (hostThread != null && m_vThreadPool != null)
      {
        m_vThreadPool.remove(hostThread);
      }
    }
    catch (Exception e)
    {
      // ignored
    }
  }

  /**
   * Runs once per startOfsProcessing: dispatches a HostThread for each host in list order while
   * the pool has a free slot, then polls the pool until it is empty, interrupting threads past
   * their own deadline.
   */
  private class MonitorThread implements Runnable
  {
    public MonitorThread()
    {
      super();
    }

    public void run()
    {
      String sHostName = "";

      HostThread hostThread = null;

      AsmInstance asmInstance = null;

      // Every host thread is created in this group so the cleanup after the loop can find any that
      // are still alive.
      ThreadGroup threadGroup = new ThreadGroup("OfsProgress");

      // Set on the monitor thread itself, so until it runs the page and isTimeout see the run as
      // not started.
      m_bStart = true; // start running

      try
      {
        if (m_secCtx == null)
        {
          m_secCtx = m_remoteHostOperationBean.getEMSecurityContext();
        }

        // Installs the captured context on this thread before any host thread is created.
        EMSecurityContext.setSecurityContext(m_secCtx);

        // master thread

        for (iExecute_index = 0; iExecute_index < m_vItems.size(); iExecute_index++)
        {
          // Pushes the monitor deadline to two minutes after each dispatch attempt; the drain
          // phase therefore has two minutes from the last one.
          resetTimeout(); // now is the time! start hour-glass if not yet.

          // step 1: wait to check for a available Thread 

          while (!isNewHostThreadAvailable())
          {
            // Thread.interrupted also clears the flag; a cancel or interrupt here leaves through
            // the catch branch, which interrupts the pool.
            if (isCancel() || Thread.interrupted())
            {
              throw new InterruptedException();
            }
            else
            {
              Thread.sleep(200);
            }
          }

          // step 2: create thread for remote script operation

          sHostName = (String) m_vItems.elementAt(iExecute_index);

          // Each host thread registers in the pool from its own run method, so the pool size can
          // lag behind a just-started thread; the pause below narrows that gap.
          hostThread = new HostThread(threadGroup, sHostName);

          hostThread.start(); // work thread start

          // Reinstalls the captured context on the monitor thread after each start.
          EMSecurityContext.setSecurityContext(m_secCtx);

          Thread.sleep(100); // short pause between starting host threads

          if (isCancel())
          {
            // Breaking leaves the index at the host just dispatched; control continues to the
            // drain loop below.
            break; // go straight to end of monitor.
          }
        }

        // master thread - wait the thread pool to drain.

        while (!m_vThreadPool.isEmpty())
        {
          Thread.sleep(100);

          // Iterates a snapshot because host threads remove themselves while the loop runs.
          Object[] aoPool = m_vThreadPool.toArray();

          for (int j = 0; j < aoPool.length; j++)
          {
            hostThread = (HostThread) aoPool[j];

            if (hostThread != null && hostThread.isTimeout())
            {
              // A timed-out thread is interrupted again on every 100 ms pass until it leaves the
              // pool; the interrupt lands only where it blocks interruptibly, such as its initial
              // sleep.
              hostThread.interrupt(); // will go to end: update the order of items
            }
            else if (hostThread != null && !hostThread.isStart())
            {
              // it must be aborted, so remove it from pool

              removeHostThread(hostThread);
            }
          }
        }
      }
      catch (InterruptedException ie)
      {
        // cancel all job: get 100% completion immdedately rather than wait!
        // all markers are thread's responsibility.

        for (int i = 0; i < m_vThreadPool.size(); i++)
        {
          hostThread = (HostThread) m_vThreadPool.elementAt(i);

          if (hostThread != null)
          {
            hostThread.interrupt(); // will go to end: update the order of items
          }
        }
      }
      catch (Exception e)
      {
        // hope, this should not happen.
      }
      finally
      {
        // Clears the context from the monitor thread on every exit path.
        EMSecurityContext.clearSecurityContext();
      }

      // kill all remaining thread maybe between the gap of program error! -- protection

      int count;

      // activeCount is only an estimate. destroy() throws if a thread is still alive; the group
      // is then left to be destroyed when its last thread ends.
      if ((count = threadGroup.activeCount()) > 0)
      {
        Thread[] threadList = new Thread[count];

        if ((count = threadGroup.enumerate(threadList)) > 0)
        {
          try
          {
            threadGroup.destroy();
          }
          catch (IllegalThreadStateException itse)
          {
            threadGroup.setDaemon(true);
          }
        }
      }

      // Set only after the pool drained or the threads were interrupted; isComplete and
      // getTimeInterval then report done.
      m_bComplete = true;

      m_bStart = false; // finished
    }

    private boolean isNewHostThreadAvailable()
    {
      if (m_vThreadPool == null)
      {
        m_vThreadPool = new Vector();
      }

      // Example: with ten registered threads this returns false and the monitor keeps waiting.
      return (m_vThreadPool.size() < MAX_NUMBER_THREADS);
    }

    private void resetTimeout()
    {
      // Built fully before one assignment publishes it to the volatile field.
      GregorianCalendar gcTimeout = new GregorianCalendar();

      gcTimeout.add(GregorianCalendar.MINUTE, TIMEOUT_MINUTE);
      m_gcTimeout = gcTimeout;
    }
  } // MonitorThread

  // --------------------------------------

  private class HostThread extends Thread
  {
    /**
     * Passed to the Thread constructor as the thread name and used to look up this host's
     * AsmInstance.
     */
    private String             sHostName;

    /**
     * True from the first statement of run; the monitor removes pool entries that are not yet
     * started.
     */
    private boolean            bSatrt    = false;

    private boolean            bComplete = false;

    /**
     * Null until the thread registers; isTimeout reports false while it is null.
     */
    private GregorianCalendar  gcTimeout = null;

    public HostThread(ThreadGroup threadGroup, String sHostName)
    {
      super(threadGroup, sHostName);

      this.sHostName = sHostName;
    }

    // sHostName is also the thread name

    public void run()
    {
      // One thread per host: registers in the pool, runs the remote script on its own copy of the
      // operation bean, records the outcome on the host's AsmInstance and unregisters.
      RemoteHostOperation remoteHostOperationBean = null;

      AsmInstance asmInstance = null;

      String sResult = "";

      bSatrt = true;

      // Without an instance the thread never registers, so it also skips unregistering.
      if ((asmInstance = m_ofsBean.getAsmInstance(sHostName)) != null)
      {
        try
        {
          // add myself to pool ---MUST BE IN TRY BLOCK---------->

          addHostThread(this); // add me to thread pool

          // An interrupt arriving during this sleep goes to the timeout branch before any remote
          // work starts.
          Thread.sleep(100);

          // a new timeout

          this.gcTimeout = new GregorianCalendar();

          // Own two-minute deadline counted from registration, checked by the monitor while
          // draining.
          this.gcTimeout.add(GregorianCalendar.MINUTE, TIMEOUT_MINUTE);

          // STEP 1: start of process.

          asmInstance.setStatus(OfsProgress.STATUS_IN_PROCESS);

          // STEP 2: prepare remote script host operation

          remoteHostOperationBean = (RemoteHostOperation) m_remoteHostOperationBean.clone();

          // Per-host settings go onto the cloned bean, not the shared one, so concurrent host
          // threads do not overwrite each other.
          remoteHostOperationBean.setOfsBean(m_ofsBean); // parent, copy info for transfering data for remote execution.

          remoteHostOperationBean.setEMCredentialReference(m_ofsBean.getEMCredentialReference());

          remoteHostOperationBean.setEMCredentialReferencePDP(m_ofsBean.getEMCredentialReferencePDP());

          remoteHostOperationBean.setTargetName(asmInstance.getTargetName());

          remoteHostOperationBean.setHostName(asmInstance.getHostName());

          remoteHostOperationBean.setValidUser(m_ofsBean.getUsername());

          remoteHostOperationBean.setValidPassword(m_ofsBean.getPassword());

          // Installs the operation bean's context on this thread before the remote run.
          EMSecurityContext.setSecurityContext(m_remoteHostOperationBean.getEMSecurityContext());

          // SID and agent URL are set per instance only for multi-host runs.
          if (m_ofsBean.isMultipleHosts())
          {
            remoteHostOperationBean.setSID(asmInstance.getSID());

            remoteHostOperationBean.setEMDUrl(asmInstance.getAgentUrl());
          }

          // STEP 3: run remote script operation synchronously

          if (remoteHostOperationBean.runRemoteScript())
          {
            asmInstance.setStatus(OfsProgress.STATUS_DONE);

            asmInstance.setMessage("");

          }
          else
          {
            // parameter or running error!

            sResult = util.stringToString(remoteHostOperationBean.getResult());

            // chop the password prompt prefix first!

            if (sResult.toUpperCase().indexOf(OfsProgress.PASSWORD) == 0)
            {
              // Example: "password: bad login" upper-cases to start with the prefix, so its nine
              // characters are dropped, leaving " bad login".
              sResult = sResult.substring(OfsProgress.PASSWORD.length());
            }

            // chop password specific information next!

            if (util.isValidString(remoteHostOperationBean.getValidPassword())
                && sResult.indexOf(remoteHostOperationBean.getValidPassword()) >= 0)
            {
              // Removes every occurrence of the entered password from the output before it is
              // stored for display.
              sResult = sResult.replace(remoteHostOperationBean.getValidPassword(), "");
            }

            // if nothing reported, generate a message.

            if (!util.isValidString(sResult))
            {
              // Output left empty after stripping falls back to the generic command error text.
              sResult = Message.getString(m_pageInfo, "ERROR_COMMAND");
            }

            asmInstance.setMessage(sResult);

            asmInstance.setStatus(OfsProgress.STATUS_ERROR);

            // A single failure clears the run-wide flag.
            m_bNoError = false;
          }
        }
        catch (InterruptedException ie)
        {
          // interrupted by the monitor: treated as timeout

          asmInstance.setStatus(OfsProgress.STATUS_TIMEOUT);

          // Any interrupt, including one caused by a cancel, is recorded as TIMEOUT with an empty
          // message; the raw key string goes to the last result message.
          asmInstance.setMessage("");

          sResult = "MSG_ABORTED_TIMEOUT";

        }
        catch (Exception e)
        {
          // set error to message, so it can be shown.

          asmInstance.setStatus(OfsProgress.STATUS_ERROR);

          // Any other exception stores its text with ERROR status; m_bNoError is not changed on
          // this path.
          sResult = e.toString();

          asmInstance.setMessage(sResult);
        }
      }

      // Shared across threads, so whichever host thread finishes last decides this value.
      setLastResultMessage(sResult);

      bComplete = true;

      // myself is complete, tell pool to remove me.

      if (asmInstance != null)
      {
        // Unregistering lets the monitor's drain loop end once every started thread has done so.
        removeHostThread(this);
      }
    } // run()

    public boolean isStart()
    {
      return bSatrt;
    }

    public boolean isComplete()
    {
      return bComplete;
    }

    public boolean isTimeout()
    {
      GregorianCalendar now = new GregorianCalendar();

      // Example: registered at 10:00 gives a deadline of 10:02, so a check at 10:03 reports true.
      return (gcTimeout != null)
             ? now.after(gcTimeout)
             : false;
    }

  } // end of host work thread

}
