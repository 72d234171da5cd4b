/*
 * Runs a one-step edit of a database in a standby configuration, driven from a dialog page and
 * then from background processing. The constructor reads request parameters to set the adg flag on
 * the current DBInfo. handleEditDB checks the connection, SYSDBA role and property compliance,
 * then either shows a confirmation page or starts processing. Processing calls execute, which
 * applies the change, restarts and waits for the database if needed, and updates RTQ status. The
 * shared dbBean flags (setAdgOn, setAdgOff) choose the page wording, the refresh rate and whether
 * a restart happens.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Framework for editing standby and primary databases
 */

public class EditDBBean extends StateBean
{
  /**
   * Current database taken from the config bean; the page getters and both edit paths read its
   * flags and properties.
   */
  private DBInfo dbBean;
  private String m_origPageName;
  /**
   * Set only when the dialog event is "restartNow", before processing starts; _handleEditDB reads
   * it afterwards to force a restart.
   */
  private boolean restartNow                   = false;
  /**
   * Picks the primary or standby variant of every header, description and overview message key.
   */
  private StandbyUtil.StandbyType stbyType;
  
  /**
   * Constructor
   */

  public EditDBBean(ResourceBundle rb, PageInfo pageinfo,
                    ConfigBean bean, EMConnection sess)
  {
    super(rb, pageinfo, bean, sess);
    dbBean = bean.getCurrentDB();
    dbBean.addProps(pageinfo);
    stbyType = StandbyUtil.getStbyType(dbBean);
    
    HttpServletRequest request = pageinfo.getServletRequest();
    String enableStr = request.getParameter("adgEnable");
    m_origPageName = request.getParameter("pageName");
    // A present adgEnable parameter means the box was checked. An absent one clears the flag only
    // when the page name contains the editDatabase path, so other pages leave the flag as it was.
    if (enableStr != null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("EditDBBean: RTQ selected");
      }
      dbBean.setAdgEnabled(true);
    }
    else
    if (m_origPageName.indexOf("database/dataguard/editDatabase") != -1)
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("EditDBBean: RTQ not selected");
      }
      dbBean.setAdgEnabled(false);
    }
    // The completion message is built up front with a success status.
    setCompletionMsg(getOverviewMsg(true));
    setShowCancel(false);      // don't show cancel button
  }

  public String getConfirmHeader()
  {
    // Each confirm-page getter branches on setAdgOff. Only turning RTQ off gets yes/no wording,
    // and every other edit gets restart wording.
    if (dbBean.setAdgOff())
    {
      return (StandbyUtil.getMessage("CONFIRM_RTQ_HEADER", m_DGBundle));
    }
    return (StandbyUtil.getMessage("CONFIRM_RESTART_HEADER", m_DGBundle));
  }

  public String getCancelRestart()
  {
    if (dbBean.setAdgOff())
    {
      return(StandbyUtil.getMessage("NO", m_DGBundle));
    }
    return(StandbyUtil.getMessage("CANCEL", m_DGBundle));
  }

  public String getRestartNow()
  {
    if (dbBean.setAdgOff())
    {
      return(StandbyUtil.getMessage("YES", m_DGBundle));
    }
    return(StandbyUtil.getMessage("RESTART_NOW", m_DGBundle));
  }

  public boolean getNeedsRestart()
  {
    // No restart is needed only when the edit turns RTQ off.
    return(!dbBean.setAdgOff());
  }

  public String getConfirmMsg()
  {
    if (dbBean.setAdgOff())
    {
      return(StandbyUtil.getMessage("CONFIRM_RTQ", m_DGBundle));
    }
    return(StandbyUtil.getMessage("CONFIRM_RESTART", m_DGBundle));
  }

  protected TableInfo runBrokerOp()
  {
    // No broker operation is run here; the work is done in execute.
    return(null);
  }
                 
  protected String getOverviewMsg(boolean operationStatus)
  {
    Object doneArg[] = {dbBean.getName()};
    return (StandbyUtil.getMessage(
            StandbyUtil.getOpMsg(operationStatus, stbyType, 
                                 StandbyUtil.MessageType.EDITOVERVIEW), 
            doneArg, m_DGBundle));
  }
        
  protected DBInfo[] getWaitObjects()
  {
    // An empty array leaves nothing for the base class to wait on.
    return(new DBInfo[0]);
  }

  
  public String getHeader()
  {
    return (StandbyUtil.getMessage(
                StandbyUtil.getOpMsg(stbyType, StandbyUtil.MessageType.EDITHEADER),
                m_DGBundle));
  }

  public String getDescription()
  {
    return (StandbyUtil.getMessage(
                StandbyUtil.getOpMsg(stbyType, StandbyUtil.MessageType.EDITDESC),
                m_DGBundle));
  }

  public String getLongDescription()
  {
    return (StandbyUtil.getMessage("REMOVE_DB_OR_CONFIG_LONG_DESC", m_DGBundle));
  }

  protected String[] initSteps()
  {
    // A single step, matching the single nextStep call in _handleEditDB.
    String steps[] = new String[1];

    steps[0] = m_DGBundle.getString("EDIT_DB_STEP");
    return (steps);
  }
  
  protected void execute()
  { 
    // _handleEditDB catches every exception, so setProcessingDone runs even when the edit failed.
    _handleEditDB();
    setProcessingDone();
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("EditDBBean.execute: done");
    }
  }    

  public String getPageName()
  {
    return("editDB");
  }

  protected int getWaitMask()
  {
    return (3359);
  }
  
  /**
   * Checks only current properties whose names contain one of the location substrings and whose
   * values are not empty. A blank FlashRecoveryArea, for example, is skipped.
   */
  private void checkROOHCompliance()
  {
    try
    {        
      ROOHConfig roohConfig = null;
      Hashtable currentProperties = dbBean.getCurrentProps();
      
      for (Enumeration theEnum = currentProperties.keys(); theEnum.hasMoreElements();) 
      {
        String propName = (String)theEnum.nextElement();
        String propValue = (String)currentProperties.get(propName);
        if ((propName.indexOf("OnlineArchiveLocation") == -1 &&
             propName.indexOf("ArchiveLocation") == -1 &&
             propName.indexOf("AlternateLocation") == -1 &&
             propName.indexOf("StandbyAlternateLocation") == -1 &&
             propName.indexOf("StandbyArchiveLocation") == -1 &&
             propName.indexOf("FlashRecoveryArea") == -1) ||
            StandbyUtil.checkEmpty(propValue))
        {
          continue;
        }
        // The config is fetched once, on the first matching property, so no remote lookup happens
        // when no location is set.
        if (roohConfig == null)
        {
          OracleConnection repConn = StandbyUtil.getRepConnection(m_pageInfo);
          String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_pageInfo, null);
          StandbyTargetInfo dbInfo =  dbBean.getDBTargetInfo(repConn);
          Object[] creds = configBean.getHostCredMgr().getCredentials(dbBean, configBean, false, repConn);
          roohConfig = ConfigUtil.getROOHConfig((EMConnection)repConn, dbInfo.hostName, DGHostCredentialsMgr.getCredRef(creds), 
                                                omsPerlPath, dbInfo.oHome);
          if (roohConfig == null)
          {
            StandbyUtil.logger.error("EditDBBean.checkROOHCompliance(): Error occurred while fetching read-only Oracle home details "
                                      + "for Oracle home " + dbInfo.oHome + " on host target " + dbInfo.hostName);
            Object args[]= {dbInfo.oHome, dbInfo.hostName};
            throw new VxxStandbyException(
                        StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR", args, m_DGBundle));
          }          
        }
        
        // A home that is not ROOH is treated as compliant.
        boolean roohCompliance = true;
        if (roohConfig != null && roohConfig.isROOH())
        {
          roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, propValue);
        }
        // A non-compliant value stops the edit only when isROOHIssueAnError is true; otherwise it
        // is ignored.
        if (!roohCompliance && roohConfig.isROOHIssueAnError())
        {
          Object args[] = {propValue, propName};
          throw new VxxStandbyException(StandbyUtil.getMessage("ROOH_DB_PROP_ERROR", args, m_DGBundle));
        }
      }
    }
    catch (SQLException e)
    {
      // Failures are recorded through setCompletedWithError instead of being thrown; handleEditDB
      // checks checkForErrors right after this method returns.
      setCompletedWithError(e.getMessage());
      StandbyUtil.logger.error("EditDBBean.handleEditDB: SQLException: " + e.getMessage());
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }
    catch (VxxStandbyException e)
    {
      setCompletedWithError(e.getMessage());
      StandbyUtil.logger.error("EditDBBean.handleEditDB: VxxStandbyException: " + e.getMessage());
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }
    catch (Exception e)
    {
      setCompletedWithError(e.getMessage());
      StandbyUtil.logger.error("EditDBBean.handleEditDB: Exception: " + e.getMessage());
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }
  }
  
  private void _handleEditDB()
  {
    try
    {
      // handleApply is always called first. Because && binds tighter than ||, the database is
      // bounced when handleApply returns true, or when RTQ is not being turned off and the user
      // chose restartNow.
      if (dbBean.handleApply(getPrivRepConn(), false, errors) ||
          ! dbBean.setAdgOff() && restartNow)
      {
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.debug("EditDBBean.handleEditDB: bouncing database");
        }
        // A primary has its target startup mode set to OPEN before the bounce.
        if (dbBean.isPrimary())
        {
          StandbyTargetInfo info = dbBean.getDBTargetInfo();
          if (info != null)
          {
            info.startupMode = "OPEN";
          }
        }
        bounceDatabase(dbBean, null);
        handleWaitForDB(dbBean);
      }
  
      // RTQ status in the repository is updated only when the edit turned it on or off.
      if (dbBean.setAdgOn() || dbBean.setAdgOff())
      {
        dbBean.updateRTQStatus(getPrivRepConn());
      }
      
      // Advances to the single step declared in initSteps.
      super.nextStep();
      sleep(5);
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("EditDBBean.handleEditDB: done");
      }
    }
    catch (SQLException e)
    {
      setCompletedWithError(e.getMessage());
      StandbyUtil.logger.error("EditDBBean.handleEditDB: SQLException: " + e.getMessage());
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }
    catch (VxxStandbyException e)
    {
      setCompletedWithError(e.getMessage());
      StandbyUtil.logger.error("EditDBBean.handleEditDB: VxxStandbyException: " + e.getMessage());
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }
    catch (Exception e)
    {
      setCompletedWithError(e.getMessage());
      StandbyUtil.logger.error("EditDBBean.handleEditDB: Exception: " + e.getMessage());
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }
  }

  /**
   * Dialog state method for edit database.
   **/

  protected String handleEditDB(PageInfo pageInfo, String event)
        throws VxxStandbyException, SQLException, Exception
  {
    // Entry point for the dialog. A missing config connection is reported as an internal error
    // before any checks run.
    EMConnection conn  = (EMConnection) configBean.getConfigImpl().getConnection();
    if (conn == null)
    {
      throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", m_DGBundle));
    }
    StandbyUtil.checkSysdbaRole(conn, m_DGBundle, dbBean.is120());
    HttpServletRequest request = m_pageInfo.getServletRequest();
    // This runs before the event is examined, so a compliance failure stops every event, including
    // restartNow and restartLater.
    checkROOHCompliance();
    // Recorded errors show the processing page at once without starting processing.
    if (checkForErrors() != null && !checkForErrors().isEmpty())
    {
      request.setAttribute("processBean", this);
      return ("database/dataguard/processing");
    }
    // "restartNow" forces a restart, and "restartLater" proceeds without one. Any other event asks
    // handleApply with true, and a true result sends the user to confirmRTQ. An empty page name is
    // returned when node credentials cannot be gathered.
    if (event.equalsIgnoreCase("restartNow"))
    {
      restartNow = true;
    }
    else
    if (!event.equalsIgnoreCase("restartLater"))
    {
      if (dbBean.handleApply(StandbyUtil.getRepConnection(pageInfo), true))
      {
        if (! getNodeCreds(m_pageInfo, "apply", dbBean))
          return("");
        return("database/dataguard/confirmRTQ");
      }
    }

    // A fixed refresh of 10 is used when RTQ is unchanged, and MEDIUM when it is being turned on
    // or off.
    if (!dbBean.setAdgOn() && !dbBean.setAdgOff())
    {
      setRefreshType(10);
    }
    else
    {
      setRefreshType(StateBean.MEDIUM);
    }
    // The bean is registered on the config bean and the privileged connection is obtained before
    // processing starts.
    configBean.setStateBean(this);
    getPrivRepConn();
    startProcessing();

    request.setAttribute("processBean", this);
    return ("database/dataguard/processing");
  }

  // wait for the database to come back after a restart
  protected void handleWaitForDB(DBInfo site)
  {
    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("EditDBBean.handleWaitForDB: waiting for db " + site.getName());
    }
    EMConnection sess = null;

    sess = ConnectionUtil.getDBConnection(getPrivRepConn(), null, configBean, site);
    if (sess == null)
    {
      return;
    }
    try
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("EditDBBean.handleWaitForDB: starting waiting for DR on db "
                      + site.getName());
      }
      // The same value that getWaitMask returns.
      int wait = 3359;
      StandbyUtil.waitForDR(sess, wait);
      sess.close();
    }
    catch (SQLException e)
    {
      // SQL errors are only logged, so the edit still completes after a failed wait.
      StandbyUtil.logger.error("EditDBBean.handleWaitForDB: exception " + e);
    }
    finally
    {
      // Closes the session in every case, including after an exception.
      JDBCUtil.close(sess);
    }
  }
}
