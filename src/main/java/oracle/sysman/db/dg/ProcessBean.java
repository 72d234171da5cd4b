/*
 * Runs a long wizard operation on a worker thread and reports its progress to a page that polls
 * for it. It also checks and prepares static listener registration for the members of a broker
 * configuration. startProcessing resets the shared progress state, gets the step labels from the
 * subclass and starts execute() on a new thread. execute advances steps with nextStep, writes to
 * the output buffer and ends with setProcessingDone, while the request thread reads
 * getPercentCompleteData, getAllStepsData and getOutput. verifyStaticService resolves credentials,
 * cluster and listener details for each database or RAC instance and stores EditStruct records in
 * staticEdits, which requireStaticService later searches.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.net.config.ConfigException;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.EditNetworkFiles;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Subclasses supply the step labels, the page texts and the work itself. One instance holds one
 * run's progress state: the worker thread writes it and the request thread reads it.
 */
public abstract class ProcessBean
{  
  /**
   * These are the refresh modes for getPercentCompleteData. SLOW and MEDIUM are also the
   * percentage added on each poll, so their numeric values matter. PERSTEP is only compared
   * against m_refreshType.
   */
  public static int SLOW = 1;   // add 1% on each poll until m_numberOfStepsCompleted == numSteps()
  public static int MEDIUM = 3; // add 3% on each poll until m_numberOfStepsCompleted == numSteps()
  public static int PERSTEP = 5;// derive the percentage from m_numberOfStepsCompleted

  /**
   * setAlertLogName fills these target names and alert-log URLs. The getShow*AlertLog methods test
   * for the empty-string defaults.
   */
  protected String primaryTarget = "";
  protected String standbyTarget = "";
  protected String stbyEMName = "";
  protected String prmyEMName = "";
  protected String primaryTargetType = "";
  protected String standbyTargetType = "";
  protected String primaryTargetAlertContentURL = "";
  protected String standbyTargetAlertContentURL = "";

  public ResourceBundle m_DGBundle = null;
  private OracleConnection m_privRepConn = null;
  private OracleConnection m_normalRepConn = null;
  protected PageInfo m_pageInfo;
  private boolean m_showCancel = true;
  private boolean m_showAlertLogs = false;
  private Thread progressThread = null;
  protected boolean  m_bWarnings = false;
  /**
   * This is the ceiling the timed refresh modes return while steps remain, so the bar does not
   * reach 100 before the steps do.
   */
  private final int MAX_NOT_FINISHED = 95;

  private boolean m_processingDone = false;
  private boolean m_processingInProg = false;
  protected boolean m_processingCancelled = false;
  public String[] m_steps;
  /**
   * This is the count of finished steps and also the index of the current one. getAllStepsData
   * marks the step at this index as current.
   */
  public int m_numberOfStepsCompleted = 0;
  /**
   * The timed modes keep this running total between polls. Only startProcessing resets it.
   */
  private int m_percentComplete = 0;
  private int m_refreshType =  MEDIUM; // default is MEDIUM
  // If m_refreshType == PERSTEP, m_percentComplete follows m_numberOfStepsCompleted

  protected StringBuffer m_output;
  protected static String NL = "\n";
  /**
   * The field is static, so each bean's initBean overwrites it for every instance. It prefixes
   * each warning line.
   */
  protected static String WARNING;
  /**
   * Any non-null value makes processingError() report the run as failed.
   */
  private String m_error;
  protected boolean stepLock;    // System use only. When set, the next nextStep() call does not advance
  // the step count. Default value should be false.
  
  protected Vector staticEdits = new Vector();
  /**
   * When this is set, startProcessing asks it for a dedicated connection and cleanup withdraws
   * that request.
   */
  protected ConfigImpl configImpl;

  private String m_skipButtonText;
  private boolean m_showSkipButton = false;
  private String m_skippableButtonValue;
  private String m_skippableButtonName = "event";
  private String m_skippableSectionMessage;
  private boolean m_showSkippableSectionMessage = false;
  private boolean m_skipProcPage = false;

  /**
   * Stays false until one verifyStaticService pass finishes. Later full passes then re-check
   * cluster credentials instead of collecting edits.
   */
  private boolean staticRegCheckDone = false;
  /**
   * The security context is captured on the constructing thread and installed on the worker thread
   * by ProgressThread.
   */
  private EMSecurityContext m_secContext = null;
  
  protected ServletContext m_dpServletContext = null;

  /**
   * Leaves the bundle null. setDGBundle must supply it before any message lookup, such as the ones
   * in getCancelButton or cancelProcessing.
   */
  public ProcessBean()
  {
  }
  
  /**
   * Passes no repository connection, so getNormalRepConn opens one from the page info on first
   * use.
   */
  public ProcessBean(ResourceBundle rb, PageInfo pageinfo)
  {
    this(rb, pageinfo, null);
  }

  public ProcessBean(ResourceBundle rb, PageInfo pageinfo, OracleConnection repConn)
  {
    m_pageInfo = pageinfo;
    initBean(rb, repConn);
  }
    
  /**
   * For use without a page request: connections come from the servlet context. nextStep does not
   * advance the count while m_pageInfo is null.
   */
  public ProcessBean(ResourceBundle rb, ServletContext srvltCtxt, OracleConnection repConn)
  {
    m_dpServletContext = srvltCtxt;
    initBean(rb, repConn);
  }
  
  /**
   * Shared by the argument constructors. The security context is read on the calling thread so
   * ProgressThread can reuse it later. getString throws if the bundle has no VERIFY_WARNING key.
   */
  private void initBean(ResourceBundle rb, OracleConnection repConn)
  {
    m_DGBundle = rb;
    m_normalRepConn = repConn;
    m_secContext = EMSecurityContext.getSecurityContext();
    WARNING = m_DGBundle.getString("VERIFY_WARNING");
  }

  public abstract String getHeader();
  public abstract String getTitle();
  public abstract String getDescription();
  public abstract String getLongDescription();

  protected abstract String[] initSteps();
  protected abstract void execute();
  protected abstract String getPageName();
  protected abstract String getDestination();
  
  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }

  protected PageInfo getPageInfo()
  {
    return m_pageInfo;
  }

  /*
   * called at the very beginning; resets the state and starts execute() in a new thread
   */
  public void startProcessing()
  {
    // Every field the polling page reads is reset before the thread starts, so a re-run begins
    // with empty output and zero steps.
    m_output = new StringBuffer("");
    
    m_bWarnings = false;
    m_processingDone = false;
    m_processingCancelled = false;
    m_processingInProg = true;
    m_numberOfStepsCompleted = 0;
    // The labels are fetched before the thread starts, so numSteps() and getAllStepsData already
    // have data on the first poll.
    m_steps = initSteps(); // initialize step data
    m_percentComplete = 0;
    if (configImpl != null)
      configImpl.setNeedDedicatedConn(true);
    // execute() runs on this new thread and this method returns at once. The caller learns of
    // completion through processingDone().
    progressThread = new Thread(new ProgressThread());
    progressThread.start();
  }

  /**
   * Throws NullPointerException until startProcessing or setDGBundle has filled m_steps.
   */
  public final int numSteps()
  {
    return m_steps.length;
  }
  
  public void sleep(int secs)
  {
    try
    {
      // An interrupt ends the wait early and is swallowed, so callers cannot tell a full sleep
      // from a cut-short one.
      Thread.sleep(secs*1000);
    }
    catch(InterruptedException e)
    {
    }
  }

  /**
   * Builds one row per step. Steps below the completed count get renderedDone, and the step at the
   * count gets current. With 4 steps and 2 completed, steps 0 and 1 are done, step 2 is current
   * and step 3 is neither. Once all steps are done, no row is current. Returns null before any
   * steps exist.
   */
  public final DataObjectList getAllStepsData()
  {
    if (m_steps == null)
    {
      return null;
    }
    GenDataObjectList list = new GenDataObjectList(false);
    for (int stepNumber = 0; stepNumber < m_steps.length; stepNumber++)
    {
      DictionaryData column = new DictionaryData();
      if (stepNumber < m_numberOfStepsCompleted)
      {
        column.put("renderedDone", new Boolean(true));
        column.put("current", new Boolean(false));
      }
      else if (stepNumber == m_numberOfStepsCompleted)
      {
        column.put("renderedDone", new Boolean(false));
        column.put("current", new Boolean(true));
      }
      else
      {
        column.put("renderedDone", new Boolean(false));
        column.put("current", new Boolean(false));
      }
      column.put("text", m_steps[stepNumber]);
      list.addItem(column);
    }
    return list;
  }

  public final void setDGBundle(ResourceBundle bundle)
  {
    m_DGBundle = bundle;
    // The step labels are rebuilt from the new bundle and stored in m_steps.
    m_steps = initSteps();
  }

  public final boolean processingInProg() 
  {
    return m_processingInProg;
  }
  
  public final boolean processingDone() 
  {
    return m_processingDone;
  }
  /*
   * To be called at the end of the overridden execute
   */
  public final void setProcessingDone() 
  {
    // From here, pages polling processingInProg and processingDone see the run as finished.
    // cleanup then closes the private repository connection and withdraws the dedicated-connection
    // request.
    m_processingInProg = false;
    m_processingDone = true;

    cleanup();
  }

  public String getCancelButton()
  {
    return m_DGBundle.getString("CANCEL");
  } 

  /*
   * Advances the completed step count unless stepLock is set; always clears stepLock.
   */
  public void nextStep() 
  {
    // A bean without page info never advances the count here. Its bar therefore stays at 0 in
    // PERSTEP mode and at the cap in the timed modes.
    if (m_pageInfo != null)
    {
      if (!stepLock )
      {
        m_numberOfStepsCompleted++;
      }
    }
    // Cleared even when page info is null, so one lock covers at most one nextStep call.
    stepLock = false;
  }

  /*
   * cancels the processing
   */
  public void cancelProcessing()
  {
    // Resources are released even when execute has already finished. Only an unfinished run gets
    // the cancel message and the flag. Cancelling only sets a flag, so execute must check
    // processingCancelled() in order to stop.
    cleanup();
    if (m_processingDone)
    {
      return;
    }
    writeProgress(m_DGBundle.getString("PROCESSING_CANCELLED"));
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("ProcessBean.cancelProcessing!");
    m_processingCancelled = true; 
  }
  
  /*
   * Lets subclasses clean up before the bean is discarded.
   * Base class implementation only calls cleanup().
   */
  public void handleCancel()
  {
    cleanup();
  }
  
  /*
   * Closes the private repository connection and releases the dedicated connection
   * of the configuration.
   */
  public void cleanup()
  {
    // Every failure is swallowed, so cleanup can run several times from setProcessingDone,
    // cancelProcessing and handleCancel without throwing.
    try
    {
      if (m_privRepConn != null)
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("ProcessBean.cleanup: closing rep session.");
        JDBCUtil.close(m_privRepConn);
        // Nulled so that the next getPrivRepConn call opens a fresh session instead of returning
        // the closed one.
        m_privRepConn = null;
      }
      
      if (configImpl != null)
        configImpl.setNeedDedicatedConn(false);
    }
    catch(Exception e)
    {
    }
  }
  
  /*
   * Returns the repository connection, reopening it from the page info when it is missing or closed.
   */
  public OracleConnection getNormalRepConn() 
  {
    try 
    {
      // A missing or closed connection is replaced only when page info exists. Without page info,
      // or when reopening fails, the old value is returned, which may be null or closed. Failures
      // go to handleError first.
      if (m_normalRepConn==null || m_normalRepConn.isClosed()) 
      {
        if (m_pageInfo != null)
        {
          m_normalRepConn = StandbyUtil.getRepConnection(m_pageInfo);
        }
      } 
    }
    catch (SQLException ex) 
    {
      StandbyUtil.logger.error("ProcessBean:getNormalRepConn(): SQLException " + ex);
      StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
    }
    catch (Exception ex) 
    {
      StandbyUtil.logger.error("ProcessBean:getNormalRepConn(): Exception " + ex);
      StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
    }
    return m_normalRepConn;
  }
  
  public void setNormalRepConn(OracleConnection repConn) 
  {
    // A null argument is ignored and the current connection is kept.
    if (repConn != null) {
      m_normalRepConn = repConn;
    }
  }
   
  /*
   * Get a private repository connection, created on first use from the page info
   * or the servlet context.
   */
  public OracleConnection getPrivRepConn()
  {
    // Page info takes precedence over the servlet context. If neither is set, or opening fails,
    // null is returned and the next call tries again.
    if (m_privRepConn == null)
    {
      if (m_pageInfo != null)
      {
        getPrivRepConn(m_pageInfo);
      }
      else if (m_dpServletContext != null)
      {
        getPrivRepConnFromCtxt(m_dpServletContext);
      }
    }
    return m_privRepConn;
  }

  /**
   * Errors are logged and reported through the page, and m_privRepConn stays null.
   */
  private void getPrivRepConn(PageInfo pageInfo) 
  {
    try 
    {
      m_privRepConn = StandbyUtil.getPrivateRepConnection(pageInfo);
    }
    catch (SQLException ex) 
    {
      StandbyUtil.logger.error("ProcessBean:getPrivRepConn(): SQLException " + ex);
      StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
    }
    catch (Exception ex) 
    {
      StandbyUtil.logger.error("ProcessBean:getPrivRepConn(): Exception " + ex);
      StandbyUtil.handleError(m_pageInfo, ex, m_DGBundle);
    }
  }
  
  /**
   * Only SQLException is caught here, and it is only logged because there is no page to report to.
   */
  private void getPrivRepConnFromCtxt(ServletContext srvltCtxt)
  {    
    try
    {
      m_privRepConn = StandbyUtil.getPrivateRepConnection(srvltCtxt);
    }
    catch (SQLException ex)
    {
      StandbyUtil.logger.error("ProcessBean:getRepSession(): SQLException " + ex);
    }
  }

  public final boolean processingCancelled() 
  {
    return m_processingCancelled;
  }
  
  // Methods used by derived classes //
  public final void writeProgress(String out)
  {
    // m_output exists only after startProcessing, so these writers must not be called before it.
    // StringBuffer synchronizes each append against reads from the polling thread.
    m_output.append(out+NL);
  }

  public final void writeProgressNONL(String out)
  {
    m_output.append(out);
  }

  public void writeProgressWarn(String out)
  {
    // Records that the run produced warnings, which subclasses read through m_bWarnings.
    m_bWarnings = true;
    m_output.append(ProcessBean.WARNING + out + NL);   
  }

  /*
   * Get the warning message
   */
  public String getProgressWarn(String out)
  {
    // Works like writeProgressWarn but returns the formatted line instead of appending it, for
    // callers that place the text themselves. The warning flag is still set.
    m_bWarnings = true;
    return ProcessBean.WARNING + out + NL;
  }

  public final String getOutput()
  {
    return m_output.toString();
  }

  public final int getPercentCompleteData()
  {
    // In SLOW or MEDIUM mode each call advances the stored value, so the bar moves per poll, not
    // per step. With MEDIUM, the 32nd poll reaches 96, and 95 is returned instead while steps
    // remain, although the stored value keeps growing. When processing is done or all steps are
    // complete, the result is 100 at once.
    if (m_refreshType != PERSTEP)
    {
      if (this.m_processingDone || this.m_numberOfStepsCompleted == this.numSteps())
        return 100;
      m_percentComplete += m_refreshType;
      if (m_percentComplete > MAX_NOT_FINISHED && this.m_numberOfStepsCompleted < this.numSteps())
        return MAX_NOT_FINISHED;

    }
    else
    {
      if (this.m_numberOfStepsCompleted == 0)
        return 0;
      // Integer division, so 3 of 7 steps gives 300/7 = 42. A count above numSteps() is clamped to
      // 100.
      m_percentComplete = this.m_numberOfStepsCompleted*100/this.numSteps();
      if(m_percentComplete>100)
        m_percentComplete=100;
    }

    return m_percentComplete;
  }

  public final boolean isStepRendered(int step)
  {
    // True only for finished steps, which matches renderedDone in getAllStepsData.
    if (step < m_numberOfStepsCompleted)
      return true;
    else
      return false;
  }

  public final void setError(String error)
  {
    m_error = error;
  }

  public final String getError()
  {
    return m_error;
  }

  public final boolean processingError()
  {
    if (m_error != null)
      return true;
    else
      return false;
  }

  public void showAlertLogs(boolean show)
  {
    m_showAlertLogs = show;
  }

  public boolean getShowAlertLogs()
  {
    // True when alert logs are enabled and setAlertLogName built at least one URL, or whenever the
    // DGTestMode flag is on, with or without URLs.
    return ((m_showAlertLogs && 
             (!primaryTargetAlertContentURL.equals("")||
              !standbyTargetAlertContentURL.equals("")))||
             StandbyUtil.getDGMode("DGTestMode"));
  }
    
  public void setShowCancel(boolean cancel)
  {
    m_showCancel = cancel;
  }
  
  public boolean getShowCancel()
  {
   return m_showCancel;
  }

  public boolean getShowNoCancel()
  {
   return !m_showCancel;
  }

  /*
   * SLOW, MEDIUM or PERSTEP defined in ProcessBean
   */
  public void setRefreshType(int type)
  {
    m_refreshType = type;
  }

  public void setAlertLogTarget(DBInfo dbInfo, String emname)
  {
    // For RAC, the master instance's name is applied first and then the database's own name and EM
    // name for the same role. The fields end up with the database-level values.
    if (dbInfo.isRAC())
    {
      InstanceInfo info = dbInfo.getMasterEMDInfo();
      if (info != null)
        setAlertLogName(info.getName(), null, dbInfo.isPrimary());
    }
    setAlertLogName(dbInfo.getName(), emname, dbInfo.isPrimary());
  }

  public void setAlertLogName(String name, String emname, boolean isPrimary)
  {
    // A null or empty EM name falls back to the database name, and that value becomes both the EM
    // name and the alert-log target.
    String alertLogName = emname;
    if (alertLogName == null || alertLogName.equals(""))
      alertLogName = name;

    if (isPrimary)
    {
      primaryTarget = name;
      prmyEMName = alertLogName;
    }
    else
    {
      standbyTarget = name;
      stbyEMName = alertLogName;
    }
    String nameTmp = "database/monitoring/alertLogContent";
    // Without page info only the names are stored, and the URLs keep their previous values. With
    // it, the link goes to the console alertLogContent page under the context path, with type
    // oracle_database, the chosen target name and event doLoad.
    if (m_pageInfo != null)
    {
      HttpServletRequest request = m_pageInfo.getServletRequest();
      nameTmp = request.getContextPath() + "/console/" + nameTmp;
      Hashtable props = new Hashtable();
      Hashtable  eventName = new Hashtable();
      props.put("type", "oracle_database");
      props.put("target", alertLogName);
      eventName.put("event", "doLoad");
      String url = URLUtil.getUixURL(request, m_pageInfo.getServletResponse(), m_pageInfo.getServletContext(), nameTmp, props, eventName);
      if (isPrimary)
        primaryTargetAlertContentURL = url;
      else
        standbyTargetAlertContentURL = url;
    }
  }

   public boolean getShowStandbyAlertLog()
  {
    // Each per-role check also tests its own URL, because getShowAlertLogs can be true in test
    // mode without any URL.
    return (getShowAlertLogs() && !standbyTargetAlertContentURL.equals(""));
  }

  public boolean getShowPrimaryAlertLog()
  {
    return (getShowAlertLogs() && !primaryTargetAlertContentURL.equals(""));
  }

  public String getPrimaryTarget()
  {
    return primaryTarget;
  }
  
  public String getPrmyEMName()
  {
    return prmyEMName;
  }
  public String getStandbyTarget()
  {
    return standbyTarget;
  }
  
  public String getStbyEMName()
  {
    return stbyEMName;
  }
  public String getPrimaryTargetAlertURL()
  {
    return primaryTargetAlertContentURL;
  }

  public String getStandbyTargetAlertURL()
  {
    return standbyTargetAlertContentURL;
  }

  /**
   * By default there is no cancel warning. Subclasses override these three methods to show one.
   */
  public boolean getShowCancelWarn()
  {
    return false;
  }  
    
  public String getCancelWarn()
  {
    return "";
  }  
    
  public String getCancelWarnType()
  {
    return "none";
  }

  public String getSkipButtonText()
  {
    return m_skipButtonText;
  }

  public void setSkipButtonText(String strSkipButtonText)
  {
    m_skipButtonText = strSkipButtonText;
  }

  public boolean getShowSkipButton()
  {
    return m_showSkipButton;
  }

  public void setShowSkipButton(boolean bShowSkipButton)
  {
    m_showSkipButton = bShowSkipButton;
  }

  public String getSkippableButtonValue()
  {
    return m_skippableButtonValue;
  }
  
  public void setSkippableButtonValue(String strSkippableButtonValue)
  {
    m_skippableButtonValue = strSkippableButtonValue;
  }

  public String getSkippableButtonName()
  {
    return m_skippableButtonName;
  }

  public void setSkippableButtonName(String strSkippableButtonName)
  {
    m_skippableButtonName = strSkippableButtonName;
  }

  public String getSkippableSectionMessage()
  {
    return m_skippableSectionMessage;
  }
  
  public void setSkippableSectionMessage(String strSkippableSectionMessage)
  {
    m_skippableSectionMessage = strSkippableSectionMessage;
  }

  public boolean getShowSkippableSectionMessage()
  {
    return m_showSkippableSectionMessage;
  }

  public void setShowSkippableSectionMessage(boolean bShowSkippableSectionMessage)
  {
    m_showSkippableSectionMessage = bShowSkippableSectionMessage;
  }

  public boolean getSkipProcPage()
  {
    return m_skipProcPage;
  }

  public void setSkipProcPage(boolean bSkipProcPage)
  {
    m_skipProcPage = bSkipProcPage;
  }

  public String[] getSteps()
  {
    // Returns the array itself, so changes to it change the bean's steps.
    return m_steps;
  }
  
  protected ServletContext getDPServletContext() 
  {
    return m_dpServletContext;
  }
  
  protected void setDPServletContext(ServletContext m_dpServletContext)
  {
    this.m_dpServletContext = m_dpServletContext;
  }
 
  /**
   * Installs the captured security context on the worker thread for execute() and clears it in
   * finally, so nothing is left on the thread even when execute throws.
   */
  private class ProgressThread implements Runnable
  {
    public boolean handleCancel()
    {
      writeProgress(m_DGBundle.getString("PROCESSING_CANCELLED"));
      return false;
    }

    @Override
    public void run()
    {
      try
      {
        if (m_secContext != null)
        {
          EMSecurityContext.setSecurityContext(m_secContext);
        }
        execute();
      }
      finally
      {
        EMSecurityContext.clearSecurityContext();        
      }
    }
  }

  /**
   * This method gets Lsnr home from standby host. It uses the cached host
   * credentials of the standby host; if none are cached and
   * <code>credsUserName</code> is set, it looks up the credentials for that user.
   * @param dbInfo DBInfo - the database
   * @param configBean ConfigBean - contains host credential info
   * @param standbyTargetInfo StandbyTargetInfo - the target to get lsnr home for
   * @param repConn OracleConnection - EM repsoitry connection
   * @return String - listener home for <code>standbyTargetInfo</code>
   */
  private String getLsnrHome(DBInfo dbInfo, ConfigBean configBean,
                             StandbyTargetInfo standbyTargetInfo,
                             OracleConnection repConn,
                             String perlPath, String credsUserName)
  {
    String hostName = standbyTargetInfo.hostName;

    // Credentials cached for the host are tried first. The named user's credentials are fetched
    // only when none are cached and a user name was given.
    Object[] hostCreds = configBean.getHostCredMgr().getCredentials(hostName);
    if (hostCreds == null && credsUserName != null)
    {
      hostCreds = 
        configBean.getHostCredMgr().getCredentials(dbInfo, configBean, repConn,
                                                   credsUserName, false);
    }

    // Start from the Grid Infrastructure home of the standby host
    String sihaHome = null;
    EMCredentialReference ecr;
    // Without credentials nothing is looked up and null is returned. A failure while reading the
    // Grid Infrastructure home is logged and leaves sihaHome null, which also skips the listener
    // query below.
    if (hostCreds != null) 
    {
      try
      {
        ecr = DGHostCredentialsMgr.getCredRef(hostCreds);
        sihaHome = StandbyUtil.rmTerminator(ConfigUtil.getGridInfrastructureHome(
                        (EMConnection) repConn, hostName, ecr,
                        perlPath, standbyTargetInfo.oHome));        
      }
      catch(VxxStandbyException ex)
      {
        StandbyUtil.logger.error("ProcessBean.getLsnrHome:VxxStandbyException getting GI home on standby host: "+standbyTargetInfo.hostName+" "+ex.getMessage());
      }
      catch(Exception e)
      {
        StandbyUtil.logger.error("ProcessBean.getLsnrHome:Exception getting GI home on standby host: "+standbyTargetInfo.hostName+" "+e.getMessage());
      }

      if (!StandbyUtil.checkEmpty(sihaHome))
      {
        // ask lsnrctl on the standby host for the home of the listener in use
        String lsnrOracleHome =
          StandbyUtil.rmTerminator(getLsnrHome(repConn, standbyTargetInfo.oHome, 
                                               standbyTargetInfo.SID, hostName, hostCreds,
                                               configBean.getLocale(), getDGConnectIdentifier(dbInfo, configBean)));  
        // A non-empty listener home that differs from the GI home, ignoring case, replaces it. An
        // empty answer keeps the GI home.
        if(!StandbyUtil.checkEmpty(lsnrOracleHome) &&
           !lsnrOracleHome.equalsIgnoreCase(sihaHome))
        {
          sihaHome = lsnrOracleHome;
        }
      }
    }

    return sihaHome;
  }

  /**
   * Checks the primary and the member whose broker name equals getAfoTarget(), covering both
   * members. Returns null when there is no database list or either member is missing. It also
   * returns null when the primary's target info cannot be read.
   */
  public Hashtable<String, String> verifyStaticService(OracleConnection repConn,
                                                       ConfigBean configBean,
                                                       String credsUserName,
                                                       Hashtable infoMsg,
                                                       String perlPath,
                                                       String racSrvcPerlPath)
                                                throws VxxStandbyException, 
                                                       SQLException
  {
    Vector allDBList = configBean.getConfig().getDBList();
    if (allDBList == null)
      return null;
    StandbyTargetInfo prmyInfo = null, afoEMTargetInfo = null;
    DBInfo primary = null , afoTargetInfo = null;
    for (int i=0; i<allDBList.size(); i++)
    {
      DBInfo dbInfo = (DBInfo)allDBList.elementAt(i);
      if (dbInfo.isPrimary())
      {
        primary = dbInfo;
        try
        {
          // The primary's target info is read through the private repository connection. A failure
          // here is swallowed and leaves prmyInfo null, so the method returns null below.
          prmyInfo = dbInfo.getDBTargetInfo(getPrivRepConn());
        }
        catch(Exception e)
        {
        }
      }
      else if (configBean.getConfig().getAfoTarget().equals(dbInfo.getBrokerName()))
       {
         afoTargetInfo = dbInfo; 
         afoEMTargetInfo = dbInfo.getDBTargetInfo();
       }
    }
    
    if (primary == null || afoTargetInfo == null ||
        prmyInfo == null || afoEMTargetInfo == null)
    {
      return null;
    }

    // The two arrays must stay index-aligned: entry i of infoArray describes database i.
    DBInfo[] dbInfoArray = { primary, afoTargetInfo };
    StandbyTargetInfo[] infoArray = { prmyInfo, afoEMTargetInfo };
    return verifyStaticService(repConn, configBean, dbInfoArray,
                               infoArray, credsUserName, infoMsg, perlPath,
                               racSrvcPerlPath, false);
  }
  /**
   * This method verifies static registration for databases defined in
   * <code>dbInfoArray</code> and <code>infoArray</code>.
   * @param repConn Repository connection
   * @param configBean DG Configuration info
   * @param dbInfoArray Array of databases to verify
   * @param infoArray Array of target infos matching <code>dbInfoArray</code>
   * @param credsUserName Current credential username used
   *                         for database verification
   * @param infoMsg Hashtable for information texts
   * @param perlPath Perl path
   * @param racSrvcPerlPath Perl path for RAC services
   * @param verifyStandbyOnly boolean
   *        If true, only need to verify for standby databases and cluster (RAC)
   *        If false, need to verify for primary, standby databases and cluster
   * @return Hashtable - warning messages
   * @throws VxxStandbyException
   * @throws SQLException
   */
  public Hashtable<String, String> verifyStaticService(OracleConnection repConn,
                                                       ConfigBean configBean,
                                                       DBInfo[] dbInfoArray,
                                                       StandbyTargetInfo[] infoArray,
                                                       String credsUserName,
                                                       Hashtable infoMsg,
                                                       String perlPath,
                                                       String racSrvcPerlPath,
                                                       boolean verifyStandbyOnly)
                                                throws VxxStandbyException, 
                                                       SQLException
  {
    // infoMsg collects notes about user-configured services. warnMsg is the return value and
    // collects warnings keyed by host or target name, so one database can appear in both.
    if (infoMsg == null)
      infoMsg = new Hashtable<String, String>();
    Hashtable<String, String> warnMsg = new Hashtable<String, String>();
    StandbyTargetInfo dbTargetInfo = null;
    // (StandbyTargetInfo, String[]) pair, the String[] element contains
    // the cluster name and listener home - this pair will be look up to create
    // temp file(s) for static listener.ora
    Hashtable infoList = new Hashtable();

    // On the first pass earlier edits are dropped. Once staticRegCheckDone is true the list is
    // kept, so the re-check can update its credentials.
    if (!staticRegCheckDone)
      staticEdits = null;

    for (int i=0; i<dbInfoArray.length; i++)
    {
      /*
       * A user configured static service is only checked when no re-check is pending
       */
      if (!((staticRegCheckDone && !verifyStandbyOnly) ||
            (verifyStandbyOnly &&
             (!verifyStandbyOnly || dbInfoArray[i].isPrimary()))) &&
          isStaticServiceUserConfigured(dbInfoArray[i], configBean))
      {
        Object[] args = { dbInfoArray[i].getName() };
        infoMsg.put(dbInfoArray[i].getName(),
                    StandbyUtil.getMessage("STATIC_SERVIE_USER_CONFIGURED",
                                           args, m_DGBundle));
        continue;
      }
      // Each RAC member contributes one entry per instance, except the primary in standby-only
      // mode. An undiscovered instance aborts the whole verification with an exception rather than
      // a warning.
      if (dbInfoArray[i].isRAC() &&
          (!verifyStandbyOnly ||
           (verifyStandbyOnly &&
            !dbInfoArray[i].isPrimary())))
      {
        Vector instanceList = ConnectionUtil.cleanupInstanceList(dbInfoArray[i], infoArray[i], configBean);
        // for RAC, do static reg for each instance (DBInfo & StandbyTargetInfo pair)
        for (int j=0; j<instanceList.size(); j++)
        {
          InstanceInfo instInfo = (InstanceInfo)instanceList.elementAt(j);
          if (instInfo != null)
          {
            dbTargetInfo = StandbyTargetService.getDBTargetInfo(repConn, instInfo);
            if (dbTargetInfo == null)
            {
              // the instance is not discovered, do not do static reg
              Object[] args = { instInfo.getSid() };
              throw new VxxStandbyException(StandbyUtil.getMessage("INSTANCE_NOT_DISCOVERED", args, m_DGBundle));
            }
            // The database-level domain is copied onto each instance's info because setupStaticReg
            // appends it to the service name.
            dbTargetInfo.DBDomain = infoArray[i].DBDomain;
            // cluster name, no listener home for RAC instances
            String[] clusterInfo = new String[2];
            clusterInfo[0] = dbInfoArray[i].getClusterName();
            clusterInfo[1] = "";
            infoList.put(dbTargetInfo, clusterInfo);
          }
        }
        
      }
      else if (!verifyStandbyOnly ||
               (verifyStandbyOnly && 
                !dbInfoArray[i].isPrimary()))
      {
        // do static reg here if it is not RAC
        String[] clusterInfo = new String[2];
        clusterInfo[0] = dbInfoArray[i].getClusterName();
        // for 11.2 databases, look up the listener home on the host
        if (dbInfoArray[i].is112())
        {
          // Only 11.2 non-RAC databases get a listener-home lookup. An empty result leaves
          // clusterInfo[1] unset.
          String lsnrHome = getLsnrHome(dbInfoArray[i], configBean, infoArray[i], repConn, perlPath, credsUserName);
          if (!StandbyUtil.checkEmpty(lsnrHome))
          {
            clusterInfo[1] = lsnrHome;
          }
        }
        infoList.put(infoArray[i], clusterInfo);
      }
      // get static service edit for the instance
      Enumeration enumInfoList = infoList.keys();
      // infoList is cleared after each database, so this loop visits only the entries just added
      // for database i. Hashtable gives them in no fixed order.
      while (enumInfoList.hasMoreElements())
      {
        boolean isGIHomeListener = false;
        StandbyTargetInfo info = (StandbyTargetInfo)enumInfoList.nextElement();
        String[] clusterInfo = (String[])infoList.get(info);
        String clusterName = clusterInfo[0];
        // A registered cluster home takes precedence. Otherwise, a known listener home that
        // differs from the database's Oracle home marks a GI-home listener. That home becomes the
        // cluster home, and the host name becomes the cluster name, which also keys the cluster
        // credentials below.
        String clusterHome = dbInfoArray[i].getClusterHome(repConn);
        if (clusterHome == null &&
            !StandbyUtil.checkEmpty(clusterInfo[1]))
        {
          if (!clusterInfo[1].equals(info.oHome))
          {
            isGIHomeListener = true;
            clusterHome = clusterInfo[1];
            clusterName = info.hostName;
          }
        }
        try
        {
          boolean is112RAC = dbInfoArray[i].isRAC() && dbInfoArray[i].is112();
          Object[] creds = null;

          // Credentials are tried in this order: the named user's, then for GI-home listeners or
          // 11.2 RAC the cached clusterName_CLUSTER_HOME_CREDS entry, and finally the host's. If
          // the host lookup throws, the catch below records a warning.
          if (credsUserName != null)
            creds = 
              configBean.getHostCredMgr().getCredentials(dbInfoArray[i], configBean, repConn,
                                                         credsUserName, false);

          // when credentials were found for the user, no need to check if cluster
          // credentials are set.
          if ((isGIHomeListener || is112RAC) && (creds == null || creds.length == 0))
          {
            try
            {
              creds = configBean.getHostCredMgr().getCredentialsException(clusterName + "_" + "CLUSTER_HOME_CREDS");
            }
            catch (VxxStandbyException e)
            {
              // Ignore the No Credentials error here
              StandbyUtil.logger.error("verifyStaticService: No cluster credentials found.", e);
            }
          }
          if (creds == null || creds.length == 0)
            creds = configBean.getHostCredMgr().getCredentialsException(info.hostName);
          // Without credentials, a warning keyed by the database's host name is recorded and this
          // entry is skipped.
          if (creds == null)
          {
            Object[] args = { dbInfoArray[i].getHostName() };
            warnMsg.put(dbInfoArray[i].getHostName(), 
                        StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", args, m_DGBundle));
            continue;
          }
          String val = DGVerify.getTNSAdmin(repConn, info.oHome, info.hostName, DGHostCredentialsMgr.getCredRef(creds), configBean.getLocale());          
          // An empty TNS admin location becomes null, so later checks treat empty and missing
          // alike.
          if(StandbyUtil.checkEmpty(val))
            val=null;
          Object[] clusterCreds = null;
          if (is112RAC ||
              isGIHomeListener)
          {
            // The flag is also forced on for 11.2 RAC, so their EditStruct records report a
            // GI-home listener to requireStaticService.
            isGIHomeListener = true;
            String cachekey = clusterName + "_" + "CLUSTER_HOME_CREDS";
            clusterCreds = configBean.getHostCredMgr().getCredentials(cachekey);
            // Only on a re-check pass: cluster credentials entered since the first pass are copied
            // into every earlier edit for this cluster. Write access to the directory holding the
            // cluster home's listener.ora is then tested.
            if (clusterCreds != null && staticRegCheckDone)
            {
              if (staticEdits != null && staticEdits.size() > 0) 
              {
                Enumeration enumElem = staticEdits.elements();
                while (enumElem.hasMoreElements()) 
                {
                  EditStruct curStruct = (EditStruct) enumElem.nextElement();
                  if (curStruct.clusterName != null && 
                      curStruct.clusterName.equals(clusterName))
                  {
                    curStruct.creds = clusterCreds;
                  }
                }
              }
              /*
               * Re-validate the read/write permission on the cluster home listener.ora location
               */
              if (clusterCreds != null)
              {
                String tnsAdminGI = EditNetworkFiles.getDefaultNetworkFilePath(clusterHome, 
                                                                               "listener.ora",
                                                                               val, true);
                if (tnsAdminGI != null)
                {
                  boolean hasPermission = DBCloneUtil.hasRWDirPermission(repConn, info.hostName,
                                                                      DGHostCredentialsMgr.getCredRef(clusterCreds),
                                                                      tnsAdminGI, warnMsg,
                                                                      configBean.getLocale());
                  // Without read/write access, the cached cluster credentials are removed so a
                  // later pass will not reuse them. A warning naming the credential user, host and
                  // directory is recorded, and the loop moves to the next entry.
                  if (!hasPermission)
                  {
                    /*
                     * Remove the cached cluster home credentials
                     */
                    configBean.getHostCredMgr().remove(cachekey);
                    Object[] args = new Object[3];
                    args[0] = ((EMCredsSegmentBean)clusterCreds[0]).getCredentialReference().getCredential().getTargetUsername();
                    args[1] = info.hostName;
                    args[2] = tnsAdminGI;
                    String error = MessageFormat.format(m_DGBundle.getString("NO_READ_WRITE_PERMISSION"),
                                                         args);
                    warnMsg.put(info.targetName, error);
                    continue;
                  }
                }
              }
            }
          }
          // Do static reg if it has not been done
          if (!staticRegCheckDone || verifyStandbyOnly)
          {
            // Without a TNS admin location, network/admin under the Oracle base home is used, with
            // the separator chosen from the host's OS. A base of /u01/app/oracle on Unix gives
            // /u01/app/oracle/network/admin.
            if (StandbyUtil.checkEmpty(val))
            {
              String oraBaseHome = 
                getOracleBaseHome((EMConnection) repConn, 
                                  info.hostName, DGHostCredentialsMgr.getCredRef(creds), 
                                  perlPath, info.oHome, m_DGBundle);

              if(StandbyUtil.checkEmpty(oraBaseHome))
              {                          
                StandbyUtil.logError("ProcessBean.verifyStaticService(): Oracle base home is empty or null. For Oracle home " +
                                     info.oHome + ", on host " + info.hostName);
                Object[] args = { info.oHome, info.hostName };
                throw new VxxStandbyException(StandbyUtil.getMessage("EMPTY_ORABASE_HOME", args, m_DGBundle));
          
              }
              boolean isDestUnix = ConfigUtil.isTargetOSUnix((EMConnection) repConn, 
                                                             info.hostName, "host");   
              String sep = isDestUnix ? "/" : "\\";//IS UNIX ?
              val = oraBaseHome + sep + "network" + sep + "admin";                
            }

            // commit is false, so setupStaticReg only checks that an entry can be added and
            // returns the struct. listener.ora is installed only when it is called with commit
            // true.
            Vector staticReg = 
              setupStaticReg(repConn, new EditStruct(dbInfoArray[i], info, creds, val, 
                                                     isGIHomeListener, clusterName, clusterHome),
                             false, configBean.getLocale(), perlPath, racSrvcPerlPath, m_DGBundle);
            if (staticReg != null && staticReg.size() > 0)
            {
              // The first result replaces a null or empty list, and later results are appended.
              if (staticEdits == null || staticEdits.isEmpty())
              {
                staticEdits = staticReg;
              }
              else
              {
                Enumeration enumReg = staticReg.elements();
                while (enumReg.hasMoreElements())
                  staticEdits.addElement(enumReg.nextElement());
              }
            }
          }
        }
        catch(Exception e)
        {
          // A failure for one entry becomes a warning keyed by target name, with the full stack
          // written to the log. The loop then continues with the next entry.
          StandbyUtil.logger.warn("ProcessBean:verifyStaticService(): Listener retrieval failed for database: " + info.targetName + " Exception: " + e.getMessage());
          String msg = e.getMessage();
          if (msg == null)
            msg = e.toString();
          StringWriter stack = new StringWriter(1000);
          e.printStackTrace(new PrintWriter(stack));
          StandbyUtil.logger.error("ProcessBean.verifyStaticService.: Exception:" + msg + " Stack:" + stack.toString());
          Object[] args = new Object[1];
          args[0] = dbInfoArray[i].getName();
          warnMsg.put(info.targetName, StandbyUtil.getMessage("UNABLE_TO_VERIFY_STATIC_REG_WARN", args, m_DGBundle));
        }
      }
      infoList.clear();
    }
    // Set once the pass ends, whatever the warnings, so the next full call runs as a re-check.
    staticRegCheckDone = true;
    return warnMsg;
  }

  /**
   * This method gets database-wise (DGConnectIdentifier) property
   * @param dbInfo    DBInfo
   * @param configBean ConfigBean
   * @return String - the DGConnectIdentifier value, or null on error
   */
  private String getDGConnectIdentifier(DBInfo dbInfo, ConfigBean configBean)
  {
    try
    {    
      ConfigImpl configImpl = configBean.getConfigImpl();
      return configImpl.getMemberProperty("DGConnectIdentifier", dbInfo,
                                            configImpl.getConnection());      
    }
    catch (Exception e) 
    {    
      StandbyUtil.logger.error("ProcessBean: getDGConnectIdentifier Exception: " + e.getMessage());
      return null;
    }
  }

  /**
   * This method checks whether srvice_name is user defined.
   * @param dbInfo    DBInfo
   * @param configBean ConfigBean
   * @return boolean
   */
  private boolean isStaticServiceUserConfigured(DBInfo dbInfo, ConfigBean configBean)
  {
    ConfigImpl configImpl = configBean.getConfigImpl();  
    OracleConnection conn = configImpl.getConnection();
    String value = null;
    // A member counts as user-configured in two cases. One is when its StaticConnectIdentifier has
    // SERVICE_NAME past the first character and the text up to the next ')' lacks _DGMGRL. For
    // example, (SERVICE_NAME=sales) qualifies but (SERVICE_NAME=sales_DGMGRL) does not. The other
    // is when it has any non-null StaticServiceName.
    try
    {
      value = configImpl.getMemberProperty("StaticConnectIdentifier",dbInfo, conn);
      if (value != null)
      {
        int beginIdx = value.indexOf("SERVICE_NAME");
        if (beginIdx > 0)
        {
          int endIdx = value.substring(beginIdx).indexOf(")");
          if (endIdx > 0 && !value.substring(beginIdx,
                                            beginIdx + endIdx).contains("_DGMGRL"))
            return true;
        }
      }
    }
    catch(VxxStandbyException e)
    {
       StandbyUtil.logger.warn("ProcessBean.isStaticServiceUserConfigured() Exception:  for target: "+ dbInfo.getName() + e.getMessage());
    }

    try
    {
      // Reached when the identifier check did not decide or threw. A lookup error here means the
      // member is not user-configured.
      value = configImpl.getMemberProperty("StaticServiceName",dbInfo, conn);
      if (value == null)
        return false;
      return true;
    }
    catch(VxxStandbyException e)
    {
       StandbyUtil.logger.warn("ProcessBean.isStaticServiceUserConfigured() Exception:  for target: "+ dbInfo.getName() + e.getMessage());
    }
    return false;
  }

  /**
   * The service name is DBUniqueName plus _DGMGRL, plus .domain when a domain is set, so unique
   * name sales in domain dom1 gives sales_DGMGRL.dom1. With commit true the listener file is
   * installed and an empty list is returned. With commit false the struct is returned in a
   * one-element list after the temp file is deleted. Every failure is rethrown as
   * VxxStandbyException carrying only the message.
   */
  static Vector setupStaticReg(OracleConnection repsess , EditStruct struct,
                               boolean commit, Locale locale, String omsPerlPath,
                               String racSrvcPerlPath, ResourceBundle bundle)
                        throws VxxStandbyException,SQLException
  {
    Vector staticReg = new Vector();
    try
    {    
     String service = struct.stbyinfo.DBUniqueName+"_DGMGRL";
     if (!StandbyUtil.checkEmpty(struct.stbyinfo.DBDomain))
       service = service + "." + struct.stbyinfo.DBDomain;

     EMCredentialReference ecr = null;
     // When credentials are missing, a null reference is passed on to the remote calls rather than
     // failing here.
     if (struct.creds != null && struct.creds[0] != null)
     {
        ecr = DGHostCredentialsMgr.getCredRef(struct.creds);
     }
      String oraBaseHome = 
        getOracleBaseHome((EMConnection) repsess , 
                          struct.stbyinfo.hostName, ecr, omsPerlPath, 
                          struct.stbyinfo.oHome, bundle);
      if (StandbyUtil.checkEmpty(oraBaseHome))
      {                          
        StandbyUtil.logError("ProcessBean.setupStaticService(): Oracle base home is empty or null. For Oracle home " +
                             struct.stbyinfo.oHome + ", on host " + struct.stbyinfo.hostName);
        Object[] args = { struct.stbyinfo.oHome, struct.stbyinfo.hostName };
        throw new Exception(StandbyUtil.getMessage("EMPTY_ORABASE_HOME", args, bundle));
      }

      EditNetworkFiles edit = new EditNetworkFiles(repsess, struct.stbyinfo.hostName, ecr, 
                                                   struct.stbyinfo.oHome, oraBaseHome, 
                                                   service, struct.stbyinfo.SID, struct.netloc, 
                                                   locale, bundle, struct.isGIHomeListener, omsPerlPath, 
                                                   struct.clusterName, struct.clusterHome);
      if (edit.addStaticService())
      {
        if (commit) // this is in do staticReg, i.e. commit everything
        {
          edit.installListenerFile(repsess, racSrvcPerlPath);        
        } 
        else 
        {
          staticReg.add(struct);
          edit.deleteTempFile();
        }
      }
    }
    catch(ConfigException e)
    {
       throw new VxxStandbyException(e.getMessage());
    }
    catch(Exception e)
    {
       throw new VxxStandbyException(e.getMessage());
    }
    return staticReg;
  }

  /**
   * This method is used to get Oracle base home located on <code>hostName</code>.
   * @param repConn EMConnection - EM repository connection 
   * @param hostName String - destination host name to get Oracle base home
   *                      from
   * @param credsRef EMCredentialReference - credential reference used to
   *                       login on <code>hostName</code>
   * @param omsPerlPath String - perl path
   * @param oracleHome Oracle home to get Oracle base home from
   * @param bundle ResourceBundle
   * @return String Oracle base home of <code>hostName</code> and <code>oracleHome</code>
   * @throws Exception
   */
  public static String getOracleBaseHome(EMConnection repConn,
                                         String hostName, EMCredentialReference credsRef,
                                         String omsPerlPath, String oracleHome,
                                         ResourceBundle bundle)
                                  throws Exception
  {
  String oraBaseHome = null;
    ROOHConfig roohConfig = null;
    // A null connection and a missing configuration for the host each raise VxxStandbyException
    // with bundle text. The returned base home can still be empty, which callers check.
    if (repConn == null)
    {
      StandbyUtil.logger.error("ProcessBean.getOracleBaseHome(): Error - EM repository connection is null.");
      throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", bundle));
    }
      roohConfig = ConfigUtil.getROOHConfig(repConn, hostName, credsRef, omsPerlPath, oracleHome);    
    if(roohConfig != null)
    {
      oraBaseHome = roohConfig.getOracleBaseHome();
      return oraBaseHome;
    }
    else
    {
      StandbyUtil.logger.error("ProcessBean.getOracleBaseHome(): Error occurred while fetching read-only Oracle home details for Oracle home " +
                               oracleHome + " on host " + hostName);
      Object[] args = { oracleHome, hostName };
      throw new VxxStandbyException(StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", args, bundle));
    }
  }

  /**
   * extract listener home from input line: ORACLE_HOME="xyz",...
   * @param repConn OracleConnection
   * @param oracleHome String
   * @param oracleSID String
   * @param hostName String
   * @param creds User credentials
   * @param locale Locale
   * @param dgConnectIdentifier String - connect identifier passed to
   *                                     "lsnrctl show oracle_home"
   * @return String Listener home
   */
  public static String getLsnrHome(OracleConnection repConn, String oracleHome,
                                   String oracleSID, String hostName, Object[] creds, 
                                   Locale locale, String dgConnectIdentifier)
  {
    // This Perl runs on the target host. It sets the environment for the given home and SID and
    // runs lsnrctl show oracle_home for the connect identifier into a temp file. It then prints
    // what follows ORACLE_HOME= on matching lines, with double quotes removed.
    String script = "require \"db/dbclone/db_clone.pl\";\n" + 
    "my $oracle_home = \"$ARGV[0]\";\n" + 
    "my $oracle_sid =  \"$ARGV[1]\";\n" + 
    "my $connect_identifier = \"$ARGV[2]\";\n" + 
    "set_env_var($oracle_home, $oracle_sid);\n" + 
    "my($lsnrexec) = \"$ENV{ORACLE_HOME}${S}bin${S}lsnrctl\";\n" + 
    "my $cmd = \"$lsnrexec show oracle_home $connect_identifier\";\n" + 
    "(my $fh, my $filename) = create_temp_file();\n" + 
    "if($NT) {\n" + 
    "$filename = '$TEMP'.'dbclone.$$';\n" + 
    "}\n" + 
    "my @res = `$cmd >$filename 2>&1`;\n" + 
    "@output = split(/\n/, getOutputFromFile($filename));\n" + 
    "foreach $cur_line(@output) {\n" + 
    "  my $my_pattern = 'ORACLE_HOME=';\n" + 
    "  if ($cur_line =~ m/\\s*$my_pattern/) {\n" + 
    "    my @result = split($my_pattern, $cur_line);\n" + 
    "    $result[1] =~ s/\"//g;\n" + 
    "    print STDOUT \"$result[1]\";\n" + 
    "  }\n" + 
    "}\n";

    final String outputDelimiter = ":::";
    // The connect identifier is wrapped in double quotes so it stays a single word on the shell
    // command line built by the script.
    String[] arguments =
    { oracleHome, oracleSID, "\"" + dgConnectIdentifier + "\""
    };
    try
    {
      ArrayList result = DBVerifyRemoteOp.runPerlScript(repConn, hostName, "host",
                                                        DGHostCredentialsMgr.getCredRef(creds),
                                                        script, arguments, outputDelimiter, locale);
       // Only a four-element result is accepted, and its fourth element is taken as the home. Any
       // other shape, or any exception, gives null.
       if (result == null || result.size() != 4)
      {
           return null;
      }
      return (String)result.get(3);    
    }
    catch(Exception e)
    {
      StandbyUtil.logger.error("ProcessBean: getLsnrHome: Exception: " + e.getMessage());
      return null;
    }
  }
  
  /**
   * Finds the first edit whose cluster name equals name, or, for edits without a cluster name,
   * whose host name equals it. Returns whether that edit is for a GI-home listener, and false when
   * nothing matches.
   */
  protected boolean requireStaticService(String name)
  {
    if (staticEdits == null || staticEdits.isEmpty() || name == null)
      return false;
    for (int i=0; i<staticEdits.size(); i++)
    {
      EditStruct editStruct = (EditStruct)staticEdits.get(i);
      if ((!StandbyUtil.checkEmpty(editStruct.clusterName) && 
           editStruct.clusterName.equals(name)) ||
          (StandbyUtil.checkEmpty(editStruct.clusterName) &&
           editStruct.stbyinfo.hostName != null &&
           editStruct.stbyinfo.hostName.equals(name)))
      {
        return editStruct.isGIHomeListener;
      }
    }
    return false;
  }

  /**
   * Holds what setupStaticReg needs for one listener edit, with netloc as the network
   * configuration directory. It is an inner class, so each instance is tied to its ProcessBean.
   * During a re-check verifyStaticService replaces creds.
   */
  public class EditStruct
  {
    public DBInfo dbinfo;
    public StandbyTargetInfo stbyinfo;
    public Object[] creds;
    public String netloc;
    public boolean isGIHomeListener = false;
    public String clusterName;
    public String clusterHome;

    public EditStruct()
    {
    }

    public EditStruct(DBInfo _dbinfo, StandbyTargetInfo _stbyinfo, Object[] _creds, 
                      String _netloc, boolean _isGIHomeListener, String _clusterName,
                      String _clusterHome)
    {
      dbinfo = _dbinfo;
      stbyinfo = _stbyinfo;
      creds = _creds;
      netloc = _netloc;
      clusterName = _clusterName;
      clusterHome = _clusterHome;
      isGIHomeListener = _isGIHomeListener;
    }
  }
 }
