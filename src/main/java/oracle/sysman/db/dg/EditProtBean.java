/*
 * Drives a Data Guard protection mode change through several web pages, then carries it out as a
 * series of processing steps. handleEvent routes each page event. editOK checks the chosen mode
 * and goes either to the standby redo log (SRL) page through editConfig or to the downgrade
 * confirmation. editConfirmUpgrade checks the selected transport destinations and SRLs, and
 * editUpgrade or editDowngrade start processing, after which execute makes the changes. The pages
 * and execute share state: the original mode captured at construction, the chosen mode kept in
 * configInfo, the bounce flag set by initNeedPrimaryBounce, m_isUpgrade and m_reclaimCount. editOK
 * has to run first, because initSteps and the confirmation pages read the bounce flag it computes.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;

public class EditProtBean extends StateBean
{
  /**
   * Set only by initNeedPrimaryBounce and false until editOK has run. It decides the number of
   * steps, whether host credentials are requested, and whether execute or doEditDowngrade restarts
   * the primary.
   */
  protected boolean  bouncePrimaryDB;
  /**
   * Cached result of isNewProtMode, overwritten each time that method runs; execute declares a
   * local String of the same name, which hides this field inside that method.
   */
  protected boolean  newProtMode = false;
  /**
   * Protection mode read from configInfo at construction, before any edit. It is a numeric string
   * that getProtArgs, isNewProtMode and initNeedPrimaryBounce parse with Integer.parseInt.
   */
  protected String   origProtModeStr;
  /**
   * AFO mode captured at construction. setNewAfoMode never writes it, so getIsAfoEnabled,
   * mustDisableAfo and mustReenableAfoAfterProcess keep their pre-change answers while execute
   * disables and later re-enables AFO.
   */
  protected String   curAfoMode;
  /**
   * Set true by editConfig once the SRL table has rows; nothing in this class sets it back to
   * false.
   */
  private boolean showSRLTable;
  /**
   * Remembers that SRL validation stopped for missing node credentials, so the next
   * editConfirmUpgrade call validates again even without the editConfig page event.
   */
  private boolean needValidateSRL;
  private boolean shouldThresholdAdvisorRendered ;
  /**
   * Set by handleEvent just before editUpgrade or editDowngrade; execute branches on it between
   * the upgrade steps and doEditDowngrade.
   */
  protected boolean m_isUpgrade;
  /**
   * Number of unselected SYNC destinations that execute switches to ASYNC on 11.2 before making
   * the selected ones SYNC. It is written only in editConfirmUpgrade when the slot warning fires;
   * otherwise it keeps its previous value, starting at 0.
   */
  private int m_reclaimCount = 0;
  /**
   * Pool size from which the 11.2 slot check subtracts the in-use count; it pairs with the dest_id
   * <= 10 filter in that query.
   */
  private static int TOTAL_LOG_XPT_SYNC = 10;
  /**
   * Page event names that handleEvent matches ignoring case; EDIT_AFO_MODE takes the same path as
   * EDIT_OK.
   */
  public static final String EDIT_AFO_MODE = "editAfoMode";
  public static final String EDIT_UPGRADE = "editUpgrade";
  public static final String EDIT_DOWNGRADE = "editDowngrade";
  public static final String EDIT_OK = "editOK";
  public static final String EDIT_CONFIG = "editConfig";
  public static final String EDIT_CONF_UPGRADE = "editConfirmUpgrade";
  /**
   * AFO mode values. getIsAfoEnabled compares curAfoMode against ENABLED, and execute and
   * doEditDowngrade pass ENABLED or DISABLED to setNewAfoMode.
   */
  public static final String ENABLED = "ENABLED";
  public static final String DISABLED = "DISABLED";
  public static final String FORCE_DISABLED = "FORCE_DISABLED";

  /**
   * Both constructors finish with initConfig, which reads the inherited configBean and configInfo.
   */
  public EditProtBean(ResourceBundle rb, PageInfo pageinfo, ConfigBean bean, EMConnection sess)
  {
    super(rb, pageinfo, bean, sess);

    initConfig(bean);
  }

  public EditProtBean(ResourceBundle rb, ServletContext srvltCtxt, ConfigBean bean, EMConnection
                      sess, OracleConnection repConn)
  {
    super(rb, srvltCtxt, bean, sess, repConn);
    initConfig(bean);
  }

  /**
   * Prepares the edit session: shows the primary's alert log, clears the cached SRL table, loads
   * the log transport modes and saves the starting protection and AFO modes for later comparisons.
   */
  private void initConfig(ConfigBean bean)
  {
    setShowCancel(false);
    showAlertLogs(true);
    setAlertLogTarget(bean.getConfig().getPrimary(), null);

    // refresh SRL table
    configBean.clearSRLTable();
    setRefreshType(PERSTEP);

    initLogXptMode();

    // Both snapshots are taken once, here. editOK later stores the chosen mode separately with
    // setCurProtectionMode, so origProtModeStr keeps the starting value.
    origProtModeStr = configInfo.getProtectionMode();
    curAfoMode = configInfo.getAfoMode();
  }

  public void initLogXptMode()
  {
    configImpl.initLogXptMode(configInfo);
  }

  public String getBackEvent()
  {
    return "editProtMode";
  }


  public boolean isUpgrade()
  {
    return m_isUpgrade;
  }

  /**
   * The title methods wrap the matching bundle header with StandbyUtil.formatOEMTitle for the
   * current request.
   */
  public String getModeTitle()
  {
    HttpServletRequest request = m_pageInfo.getServletRequest();

    return StandbyUtil.formatOEMTitle(request, getModeHeader());
  }

  public String getModeHeader()
  {
    return m_DGBundle.getString("PM_EDIT_HEADER");
  }

  public String getConfigTitle()
  {
    HttpServletRequest request = m_pageInfo.getServletRequest();

    return StandbyUtil.formatOEMTitle(request, getConfigHeader());
  }

  public String getConfigHeader()
  {
    return m_DGBundle.getString("PM_EDIT_SRL_HEADER");
  }


  public String getConfirmTitle()
  {
    HttpServletRequest request = m_pageInfo.getServletRequest();

    return StandbyUtil.formatOEMTitle(request, getConfirmHeader());
  }

  public String getConfirmHeader()
  {
    return m_DGBundle.getString("PM_EDIT_CONF_HEADER");
  }

  /**
   * Chooses the downgrade prompt. When AFO must be disabled, the prompt names the old and new
   * modes and, if AFO comes back afterward, uses the re-enable wording. Otherwise it is the plain
   * prompt with no arguments.
   */
  public String getDownPrompt()
  {
    if (mustDisableAfo())
    {
      if (mustReenableAfoAfterProcess())
        return StandbyUtil.getMessage("PM_EDIT_CONF_DOWNGRADE_AFO_REENABLE_PROMPT", getProtArgs(), m_DGBundle);
        
      return StandbyUtil.getMessage("PM_EDIT_CONF_DOWNGRADE_AFO_PROMPT", getProtArgs(), m_DGBundle);
            
    }
    return m_DGBundle.getString("PM_EDIT_CONF_DOWNGRADE_PROMPT");
  }

  /**
   * True only for a non-empty curAfoMode equal to ENABLED, ignoring case; DISABLED, FORCE_DISABLED
   * or an unset value give false.
   */
  public boolean getIsAfoEnabled()
  {
    if (!StandbyUtil.checkEmpty(curAfoMode) && 
       (curAfoMode.equalsIgnoreCase(EditProtBean.ENABLED)))
      return true;
    return false;
  }

  public boolean getIsAfoDisabled()
  {
    return !getIsAfoEnabled();
  }

  /**
   * getIsAfo returns false in this class, so this is false here and getShowAfoEnabledUI is true;
   * both change only if getIsAfo is overridden.
   */
  public boolean getShowAfoBounceTip()
  {
    return (getIsAfo() && getIsAfoDisabled() && getNeedPrimaryBounce());
  }

  public boolean getShowAfoEnabledUI()
  {
    return (getIsAfo() && getIsAfoEnabled()) || !getIsAfo();
  }

  public String getDownInfo()
  {
    if (getNeedPrimaryBounce())
      return m_DGBundle.getString("PM_EDIT_CONF_DOWNGRADE_INFO1");
    else
      return m_DGBundle.getString("PM_EDIT_CONF_DOWNGRADE_INFO2");
  }

  public boolean getShowBounceTip()
  {
    if (!configInfo.is10203())
      return true;

    return false;
  }

  public String getDownTip()
  {
    return m_DGBundle.getString("PM_EDIT_CONF_DOWNGRADE_TIP");
  }

  /**
   * Null here, so getShowUpTip returns false. getShowDownTip is true, because
   * ResourceBundle.getString throws rather than return null.
   */
  public String getUpTip()
  {
    return null;
  }

  public String getUpInfo()
  {
    if (getNeedPrimaryBounce())
      return m_DGBundle.getString("PM_EDIT_CONF_BOUNCE_DB_INFO");
    else
      return "";
  }

  public String getObsRestartInfo()
  {
    return null;
  }

  public boolean getShowDownTip()
  {
    if (getDownTip() != null)
      return true;

    return false;
  }

  public boolean getShowUpTip()
  {
    if (getUpTip() != null)
      return true;

    return false;
  }

  public String getDbPrompt()
  {
    return m_DGBundle.getString("PM_EDIT_SRL_DB_HEADER");
  }

  public String getDbInfo()
  {
    return m_DGBundle.getString("PM_EDIT_SRL_UPGRADE_INFO1");
  }

  public boolean getIsAfo()
  {
    return false;
  }

  public String getNonSupportTip()
  {
    return m_DGBundle.getString("PM_EDIT_SRL_UPGRADE_NONSUPPORT_TIP");
  }

  public String getDbTableClick()
  {
    return "";
  }

  /**
   * The OMF setting lives on the SRL table; with no table the getter reports false and the setter
   * does nothing.
   */
  public boolean getUseOMF()
  {
    if (configBean.getStandbyRedoLogsTable() != null)
      return configBean.getStandbyRedoLogsTable().getUseOMF();
    else
      return false;
  }

  public void setUseOMF(boolean val)
  {
    if (configBean.getStandbyRedoLogsTable() != null)
      configBean.getStandbyRedoLogsTable().setUseOMF(val);
  }

  /**
   * The checkbox is offered only when is10i holds and the SRL table exists and asks for it.
   */
  public boolean getShowOMFCheckbox()
  {
    if (configInfo.is10i() && (configBean.getStandbyRedoLogsTable() != null))
      return configBean.getStandbyRedoLogsTable().getShowOMFCheckbox();
    else
      return false;
  }

  /**
   * The ASM wording is used when any SRL row is on ASM; with no table the plain tip is used.
   */
  public String getUseOMFTip()
  {
    StandbyRedoLogsTable srlTable = configBean.getStandbyRedoLogsTable();
    if ((srlTable != null) && srlTable.getIsAnyASM())
      return m_DGBundle.getString("SRL_OMF_ASM_CHECKBOX_TIP");
    else
      return m_DGBundle.getString("SRL_OMF_CHECKBOX_TIP");
  }

  /**
   * Event names are compared ignoring case. A null event throws NullPointerException and any
   * unrecognized name throws RuntimeException. Upgrade and downgrade set m_isUpgrade first because
   * execute reads it once processing has started.
   */
  public String handleEvent(PageInfo pageInfo, String event)
      throws VxxStandbyException, SQLException, Exception
  {
    if (event.equalsIgnoreCase(EDIT_OK) || event.equalsIgnoreCase(EDIT_AFO_MODE))
    {
      return editOK(pageInfo);
    }
    else if (event.equalsIgnoreCase(EDIT_CONFIG))
    {
      return editConfig(pageInfo);
    }
    else if (event.equalsIgnoreCase(EDIT_CONF_UPGRADE))
    {
      return editConfirmUpgrade(pageInfo);
    }
    else if (event.equalsIgnoreCase(EDIT_UPGRADE))
    {
      m_isUpgrade= true;
      return editUpgrade(pageInfo);
    }
    else if (event.equalsIgnoreCase(EDIT_DOWNGRADE))
    {
      m_isUpgrade= false;
      return editDowngrade(pageInfo);
    }


    throw new RuntimeException("Unknown event : " + event);
  }

  public String getHeader()
  {
    return m_DGBundle.getString("PM_PROCESSING");
  }

  public String getDescription()
  {
    return StandbyUtil.getMessage("PM_SHORT_DESC", getProtArg(), m_DGBundle);
  }

  /**
   * Builds the step labels that execute and doEditDowngrade advance through with nextStep.
   * Example: with a bounce the labels are preparing, protection mode, bounce and waiting (4);
   * without one the bounce label is dropped (3). The count relies on bouncePrimaryDB already being
   * set by editOK.
   */
  protected String[] initSteps()
  {
    int numSteps = getNeedPrimaryBounce() ? 4 : 3;
    String[] steps = new String [numSteps];

    int curStep = 0;
    steps[curStep++] = m_DGBundle.getString("PM_STEP_PREPARING");
    steps[curStep++] = m_DGBundle.getString("PM_STEP_PROTMODE");
    if (getNeedPrimaryBounce())
      steps[curStep++] = m_DGBundle.getString("PM_STEP_BOUNCE");
    // wait
    steps[curStep++] = m_DGBundle.getString("PM_STEP_WAITING");

    return steps;
  }

  public String getPageName()
  {
    return "editProtPage";
  }


  /**
   * The no-argument variants pass a null PageInfo, so editOK takes the chosen mode from configInfo
   * instead of a request parameter.
   */
  protected void editOK() throws VxxStandbyException, SQLException
  {
    editOK(null);
  }

  protected void editConfirmUpgrade() throws VxxStandbyException, SQLException, Exception
  {
    editConfirmUpgrade(null);
  }

  protected void editUpgrade() throws VxxStandbyException, SQLException
  {
    editUpgrade(null);
  }

  protected void editConfirmDowngrade() throws VxxStandbyException, SQLException
  {
    editConfirmDowngrade(null);
  }

  protected void editDowngrade() throws VxxStandbyException, SQLException
  {
    editDowngrade(null);
  }

  /**
   * Validates the chosen mode and routes the flow. Example: starting at "3" and choosing "2"
   * passes both checks, stores "2", recomputes the bounce flag and opens the SRL page through
   * editConfig. Starting at "1" and choosing "3" goes to the downgrade confirmation instead.
   */
  protected String editOK(PageInfo pageInfo) throws VxxStandbyException, SQLException
  {
    HttpServletRequest request = null;
    if (pageInfo != null)
      request = pageInfo.getServletRequest();

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditProtBean:editOK() origProtModeStr=" + origProtModeStr);

    // From a page, the choice is the protMode request parameter; without a page it must already be
    // in configInfo.
    String curProtModeStr =  pageInfo != null ? request.getParameter("protMode") :  configInfo.getCurProtectionMode();
    if (curProtModeStr == null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditProtBean:editOK() null curProtModeStr");
      throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
    }
    // Only disallow the same mode switch for production.
    if (curProtModeStr.equals(origProtModeStr) && !StandbyUtil.getDGMode("DGTestMode"))
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditProtBean:editOK() disallow same prot mode switch");

      // Choosing the starting mode again is refused unless the DGTestMode flag is on. In test mode
      // the flow continues, and handleBrokerOp later skips the broker because isNewProtMode is
      // false.
      processError(pageInfo, m_DGBundle.getString("PM_EDIT_DIFF_ERR"));

      return "database/dataguard/editProtMode";
    }
    // check if they are trying to go to max protection from max performance (not allowed for 12.2 or later)
    if (configInfo.is122() && curProtModeStr.equals("1") && origProtModeStr.equals("3"))
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditProtBean:editOK() Change from maximum performance to maximum protection is not supported from DB12.2 onwards");
      // On 12.2 the move from "3" straight to "1" is refused, and the user stays on the edit page.
      processError(pageInfo, m_DGBundle.getString("PM_EDIT_MAX_PROT_NOT_POSSIBLE"));
      return "database/dataguard/editProtMode";
    }
  
    // The chosen mode is stored before initNeedPrimaryBounce runs, because that method reads it
    // from configInfo.
    configInfo.setCurProtectionMode(curProtModeStr);
    initNeedPrimaryBounce();

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditProtBean:editOK() curProtModeStr=" + curProtModeStr);
      
    // Modes "1" and "2" take the upgrade path through the SRL page; any other value goes to the
    // downgrade confirmation.
    if (curProtModeStr.equals("1") || curProtModeStr.equals("2"))
    {
      try
      {
        return editConfig(pageInfo);
      }
      catch (VxxStandbyException e)
      {
        // If the SRL page fails, the current mode is reset to the stored one, so later pages do
        // not see the rejected choice.
        configInfo.setCurProtectionMode(configInfo.getProtectionMode());
        throw e;
      }
    }

    return editConfirmDowngrade(pageInfo);
  }

  /**
   * Message that editConfig shows when the data protection table has no rows.
   */
  protected String getNoSupportErr()
  {
    return m_DGBundle.getString("PM_EDIT_SRL_UPGRADE_ERR");
  }

  protected boolean getOmfSRLs()
  {
    return false;
  }

  /**
   * Prepares the SRL page. If getAllDBCreds fails and a connection bean exists, its credentials
   * bean is initialized and an empty string is returned; with no connection bean the page is shown
   * anyway. The SRL table is shown once it has rows. An empty data protection table still reaches
   * the page, but with apply disabled and an error recorded.
   */
  protected String editConfig(PageInfo pageInfo)
      throws VxxStandbyException, SQLException
  {
    if (!ConnectionUtil.getAllDBCreds(configBean, pageInfo, "editProtSRL", false) && configBean.getConnBean() != null)
    {
      configBean.getConnBean().initDBCredsBean("prmyDBHostCreds", true);
      return "";
    }

    StandbyRedoLogsTable srlTable =
      configBean.getStandbyRedoLogsTable();
    if ((srlTable != null) && (srlTable.getRowCount() > 0))
       showSRLTable = true;

    HttpServletRequest request = null;
    if(pageInfo != null)
      request = pageInfo.getServletRequest();

    DataProtectionTable dpTable =
            configBean.getDataProtectionTable();
    if (dpTable.getRowCount() == 0)
    {
      if(pageInfo != null)
        request.setAttribute("disableProtModeApply", new Boolean(true));
      processError(pageInfo, getNoSupportErr());
    }

    return "database/dataguard/editProtSRL";
  }

  /**
   * Both support checks report false when there is no data protection table.
   */
  public boolean getSupportedDB()
  {
    DataProtectionTable dpTable =
            configBean.getDataProtectionTable();
    if (dpTable != null)
      return dpTable.getSupportedDB();
    return false;
  }

  public boolean getNonSupportedDB()
  {
    DataProtectionTable dpTable =
            configBean.getDataProtectionTable();
    if (dpTable != null)
      return dpTable.getNonSupportedDB();
    return false;
  }

  /**
   * The extra information is shown for chosen mode "1" only.
   */
  public boolean getShowMaxProtInfo()
  {
    String mode = configInfo.getCurProtectionMode();
    if (mode != null && mode.equals("1"))
      return true;

    return false;
  }

  /**
   * Decided from the original mode and the AFO snapshot, not from the chosen mode. Example: an
   * is110 configuration starting in "3" with AFO enabled must disable AFO whatever mode is chosen.
   */
  protected boolean mustDisableAfo()
  {
    // 10i: AFO enabled and original mode is 2
    return (((configInfo.is10i() && (getIsAfoEnabled() && origProtModeStr.equals("2"))))
    // 11g: AFO enabled and original mode is 3
           || (configInfo.is110() && (getIsAfoEnabled() && origProtModeStr.equals("3"))));
  }

/* If FSFO is enabled, changing protection mode to and from 
 * Max Avail needs to disable and then re-enable FSFO
 */
  protected boolean mustReenableAfoAfterProcess()
  {
    // Also requires that AFO was enabled at construction. Example: on is110, "3" to "2" returns
    // true, while "3" to "1" returns false, so execute then stops the observer and clears target
    // properties instead of planning to re-enable AFO.
    return ((configInfo.is110() && (getIsAfoEnabled() && origProtModeStr.equals("3"))
              && configInfo.getCurProtectionMode().equals("2"))
            || (configInfo.is110() && (getIsAfoEnabled() && origProtModeStr.equals("2"))
              && configInfo.getCurProtectionMode().equals("3")));
  }

  /**
   * Upgrade confirmation text, chosen the same way as getDownPrompt, except that the plain prompt
   * names the new mode.
   */
  public String getConfirmMsg()
  {

    if (mustDisableAfo())
    {
      if (mustReenableAfoAfterProcess())
        return StandbyUtil.getMessage("PM_EDIT_CONF_UPGRADE_AFO_REENABLE_PROMPT", getProtArgs(), m_DGBundle);

      return StandbyUtil.getMessage("PM_EDIT_CONF_UPGRADE_AFO_PROMPT", getProtArgs(), m_DGBundle);
    }

    return StandbyUtil.getMessage("PM_EDIT_CONF_UPGRADE_PROMPT", getProtArg(), m_DGBundle);

  }


  protected String getOverviewMsg()
  {
    return m_DGBundle.getString("PM_UPDATED_COMPLETE");
  }

  protected String getOverviewMsgBounce()
  {
    return m_DGBundle.getString("PM_UPDATED_BOUNCE_DB");
  }

  // first arg is old prot, second is new
  protected Object[] getProtArgs()
  {
    // Integer.parseInt throws NumberFormatException if either mode string is not numeric;
    // configBean turns the numbers into display names.
    String curProt = configInfo.getCurProtectionMode();
    Object[] arg = {configBean.getProtectionModeStringFromInt(Integer.parseInt(origProtModeStr)),configBean.getProtectionModeStringFromInt(Integer.parseInt(curProt))};
    return arg;
  }

  // only one argument, used for 2 out of the 3 strings
  protected Object[] getProtArg()
  {
    String prot = configInfo.getCurProtectionMode();
    Object[] arg = {configBean.getProtectionModeStringFromInt(Integer.parseInt(prot))};
    return arg;
  }

  public boolean getShowSRLTable()
  {
    return showSRLTable;
  }

  /**
   * Writes the mode to configInfo and applies it through configImpl; curAfoMode is not updated.
   */
  protected void setNewAfoMode(String mode) throws VxxStandbyException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditProtBean:setNewAfoMode(): setting AFO mode to " + mode);

    configInfo.setAfoMode(mode);
    configImpl.updateAfoMode(configInfo);
  }

  /**
   * Checks the upgrade choices before confirmation. Any problem records an error and returns the
   * SRL page through editConfig. Missing credentials return an empty string so the call can be
   * repeated. Success returns the confirmation page with configInfo's bounce flag set.
   */
  protected String editConfirmUpgrade(PageInfo pageInfo) throws VxxStandbyException,
          SQLException, Exception
  {
    HttpServletRequest request = null;

    String curevent = null;
    if (pageInfo != null)
    {
      request = pageInfo.getServletRequest();
      curevent = request.getParameter("pageEvent");
    }

    StandbyRedoLogsTable srlTable =
           configBean.getStandbyRedoLogsTable();

    // Get SRL sizes and databases for create SRL
    try{

      // The selection is read from the request only when configInfo has no list yet; a stored list
      // is reused, and each error path clears it so the next attempt reads the request again.
      Vector logXptModeList = configInfo.getLogXptModeList();
      if ((logXptModeList == null) || logXptModeList.isEmpty())
      {
        // get selected log xpt modes
        logXptModeList = getSelLogXPTModeList(pageInfo);
        // An empty selection is an error only when getIsAfo is true or the data protection table
        // reports the database unsupported; otherwise the empty list is stored and the flow
        // continues.
        if (logXptModeList.isEmpty())
        {
          DataProtectionTable dpTable = configBean.getDataProtectionTable();
          // nothing selected: error for AFO or when the DB does not support Logging Destination mode
          if (getIsAfo() || !dpTable.getSupportedDB())
          {
            configInfo.setLogXptModeList(null);
            processError(pageInfo,  m_DGBundle.getString("PM_STANDBY_SEL_ERR"));
            return editConfig(pageInfo);
          }
        }
        configInfo.setLogXptModeList(logXptModeList);
      }
      if (configInfo.is112())
      {
        // Check if there is enough slot for synchronous standby databases
        EMConnection oconn = (EMConnection) configImpl.getConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
        // On is112 configurations only, counts primary destinations with id 1 to 10 that are not
        // INACTIVE and not ASYNCHRONOUS.
        String sql = "select "+
                   "count(1) "+
                 "from "+
                   "v$archive_dest "+
                 "where "+
                   "dest_id <= 10 "+
                   "and transmit_mode != 'ASYNCHRONOUS' "+
                   "and status != 'INACTIVE' "+
                   "and target='PRIMARY'";
          int availSyncStandbyDest = -1;
          stmt = oconn.prepareStatement(sql);
          result = stmt.executeQuery();
          // Free slots are TOTAL_LOG_XPT_SYNC minus that count. Example: 6 such destinations leave
          // 4 slots. The selected destinations are then split by their current mode, and
          // reclaimSyncDest counts unselected ones still in SYNC.
          if (result.next())
            availSyncStandbyDest = TOTAL_LOG_XPT_SYNC - result.getInt(1);

          // how many are selected to be sync?
          int selectedSyncDest = getLogXptModeList(true, "SYNC").size();
          // how many are selected to be async?
          int selectedAsyncDest = logXptModeList.size() - selectedSyncDest;
          // how many destinations are reclaimable to be sync, but not selected
          int reclaimSyncDest = getLogXptModeList(false, "SYNC").size();

          // if there is not enough destination, stop here
          if ((selectedSyncDest + selectedAsyncDest) > availSyncStandbyDest)
          {
            // Example: with 4 free slots, selecting 5 destinations is refused, and the message
            // reports 4.
            Object[] args = new Object[1];
            args[0] = new Integer(availSyncStandbyDest);
            configInfo.setLogXptModeList(null);
            processError(pageInfo, StandbyUtil.getMessage("PM_STANDBY_SYN_LIMIT_ERR", args, m_DGBundle));
            return editConfig(pageInfo);
          }

          // if selected SYNC + selected ASYNC + available SYNC should turn off, let user know
          if ((selectedSyncDest + selectedAsyncDest + reclaimSyncDest) > availSyncStandbyDest)
          {
            // The selected destinations fit, but together with the unselected SYNC ones they
            // exceed the slots. Example: 4 slots, 3 selected and 2 unselected SYNC give
            // m_reclaimCount 1, and execute later switches that one destination to ASYNC.
            m_reclaimCount = (selectedSyncDest + selectedAsyncDest + reclaimSyncDest) - availSyncStandbyDest;
            warnInfo = new Hashtable();
            Object[] args = new Object[1];
            args[0] = new Integer(m_reclaimCount);

            warnInfo.put("mainText",
            StandbyUtil.getMessage("PM_STANDBY_SEL_ASYNC_WARN", args, m_DGBundle));

            // With a page, the warning goes into a request attribute; without one it is kept in
            // dpWarnInfo under stbyAsyncWarn.
            if (pageInfo != null)
              pageInfo.getServletRequest().setAttribute("warnings", warnInfo);
            else
              dpWarnInfo.put("stbyAsyncWarn", StandbyUtil.getMessage("PM_STANDBY_SEL_ASYNC_WARN", args, m_DGBundle));
          } 
        }
        catch (SQLException e)
        {
          // A query failure is only logged at debug level; the slot check is skipped and the flow
          // continues.
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("EditProtBean.editConfirmUpgrade SQLException: " + e.getMessage());
        }
        finally
        {
          JDBCUtil.close(stmt, result);
        }

      }

      // if coming from editConfig page and SYS password is required
      if (needValidateSRL
          || (!StandbyUtil.checkEmpty(curevent) && curevent.equals("editConfig")))
      {
        // determine how to connect for SRL database(s)
        DBInfo[] tblinfo = srlTable.getDatabases();
        // Each SRL database needs node credentials before validation. The first one that is
        // missing sets needValidateSRL and returns, so the check resumes on the next call.
        for (int i = 0; i < tblinfo.length; i++)
        {
          if (!getNodeCreds(pageInfo, "editConfirmUpgrade", tblinfo[i]))
          {
            needValidateSRL = true;
            return "";
          }
        }
        srlTable.validate(getNormalRepConn());
        needValidateSRL = false;
      }
    }
    catch(VxxStandbyException e)
    {
      // Any VxxStandbyException from the try block, including SRL validation, returns to the SRL
      // page with its message.
      processError(pageInfo, e.getMessage());
      return editConfig(pageInfo);
    }

    // The bounce flag is copied into configInfo for the confirmation page and later steps. When it
    // is set, primary host credentials are also required, and if they are missing an empty string
    // is returned.
    if (getNeedPrimaryBounce())
    {
      configInfo.setNeedPrimaryBounce(true);
    }
    else
      configInfo.setNeedPrimaryBounce(false);

    // determine how to connect to do shutdown abort (if needed) of the primary
    if (getNeedPrimaryBounce())
    {
      if (!getPrimaryNodeCreds(pageInfo, "editConfirmUpgrade"))
        return "";
    }

    return "database/dataguard/editProtConfirmUpgrade";
  }

  /**
   * Starts the upgrade: it calls getPrivRepConn, reconnects through the primary's apply instance
   * (getStbyReconnInfo gives null here), starts processing and exposes the bean to the processing
   * page as processBean.
   */
  protected String editUpgrade(PageInfo pageInfo) throws VxxStandbyException, SQLException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditProtBean:editUpgrade()");

    HttpServletRequest request = null;
    if (pageInfo != null)
      request = pageInfo.getServletRequest();

    getPrivRepConn();


    reConnectThruApplyInst(configInfo.getPrimary(), getStbyReconnInfo());

    startProcessing();

    if (request != null)
      request.setAttribute("processBean", this);
    return "database/dataguard/processing";
  }

  /**
   * No standby reconnection information is supplied in this class.
   */
  protected DBInfo getStbyReconnInfo()
  {
    return null;
  }

  /**
   * Only the primary is waited on during processing.
   */
  protected DBInfo[] getWaitObjects()
  {
    DBInfo[] ret = {configInfo.getPrimary()};

    return ret;
  }

  /**
   * Applies the protection mode held in configInfo through configImpl.
   */
  protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException
  {
    return configImpl.updateProtectionMode(configInfo);
  }

  /**
   * Empty hooks in this class; execute calls runPreBounceOp before creating SRLs and
   * runPostBounceOp after any bounce.
   */
  protected void runPreBounceOp() throws VxxStandbyException, SQLException
  {
  }

  protected void runPostBounceOp() throws VxxStandbyException, SQLException, Exception
  {
  }

  protected void startupStandby() throws VxxStandbyException, SQLException
  {
  }

  /**
   * The completion message is chosen from the bounce flag computed in editOK and set before
   * super.startProcessing runs.
   */
  public void startProcessing()
  {
    if (getNeedPrimaryBounce())
      setCompletionMsg(getOverviewMsgBounce());
    else
      setCompletionMsg(getOverviewMsg());

    // call base class startProcessing
    super.startProcessing();
  }


  /**
   * Compares the modes as integers, so "2" and "02" count as the same mode; the result is also
   * cached in the newProtMode field.
   */
  protected boolean isNewProtMode()
  {
    String curprotmode = configInfo.getCurProtectionMode();
    if (origProtModeStr == null ||  curprotmode == null)
      newProtMode = false;

    int origint = Integer.parseInt(origProtModeStr);
    int curint = Integer.parseInt(curprotmode);

    newProtMode = (origint != curint);

    return newProtMode;

  }


  /**
   * Skips the broker and returns false when the mode has not changed, as when DGTestMode let the
   * same mode through editOK.
   */
  public  boolean handleBrokerOp() throws VxxStandbyException,Exception
  {
    if (isNewProtMode() == false)
      return false;

    return super.handleBrokerOp();
  }

  /**
   * Performs the change as a sequence of steps and reports it through HA events. Each caught
   * failure publishes a FAILED event and ends processing with the error message instead of
   * throwing.
   */
  protected void execute()
  {
    // Display name of the chosen mode, which is the only parameter of every event message here.
    String newProtMode = configBean.getProtectionModeStringFromInt(Integer.parseInt(configInfo.getCurProtectionMode()));

    List<String> msgParams = new ArrayList<String>(1);
    msgParams.add(newProtMode);

    EMConnection prmyConnBeforeBounce = null;
    EMConnection prmyConnAfterBounce = null;
    StandbyTargetInfo targetInfo = null;

    try
    {
      // Target details for the primary supply the host name for the credential lookup and the
      // wallet details used after a bounce.
      targetInfo = StandbyTargetService.getDBTargetInfo(getPrivRepConn(),configInfo.getPrimary());
      getPrivRepConn();
      String hostName=targetInfo.hostName;

      EMCredentialReference credRef = null;
      try
      {
        // The host credential may come back as a segment bean or as a bare reference; either way
        // credRef ends up holding the reference. The database credential result is discarded, and
        // any failure leaves credRef null.
        Object[] phostCreds = configBean.getHostCredMgr().getCredentialsException(hostName);
        if (phostCreds[0] instanceof EMCredsSegmentBean)
        {
          EMCredsSegmentBean emCreds = (EMCredsSegmentBean) phostCreds[0];
          credRef = emCreds.getCredentialReference();
        }
        if(phostCreds[0] instanceof EMCredentialReference)
        {
          credRef=(EMCredentialReference)phostCreds[0];
        }
        configBean.getDBCredMgr().getCredentialsException(targetInfo.targetName);
      }
      catch(Exception e)
      {
        /*ignore if host creds or target creds are not found in remote storage*/
      }

      prmyConnBeforeBounce = (EMConnection)configImpl.getConnection();
      // Before a bounce of a container database, the open PDBs are recorded: element 0 holds the
      // read-only list and element 1 the read-write list, and both are reopened once the primary
      // is back.
      boolean isCDB=DBCloneUtil.getIsCDB(prmyConnBeforeBounce);
      String readOnlyPDBs = null;
      String readWritePDBs = null;
      if(getNeedPrimaryBounce() && isCDB)
      {
        String[] commaSepPDBs = oracle.sysman.emo.util.dbclone.DBCloneUtil.getOpenPluggableDBs(prmyConnBeforeBounce);
        if(commaSepPDBs != null)
        {
          readOnlyPDBs  = commaSepPDBs[0];
          readWritePDBs = commaSepPDBs[1];
        }
      }


      // publish protection mode started event
      if (!getIsAfo())
      	publishEvent(HAEventAttributeConstants.OperationStatus.STARTED, false, HAEventAttributeConstants.Operation.PROTECTION_MODE,
      				null, HAEvent.getHAEventResourceBundle().getString("PROTECTION_MODE_STARTED"), "PROTECTION_MODE_STARTED",
      				"oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", targetInfo, null, msgParams,getPrivRepConn());

      // Upgrade order: pre-bounce hook, SRL creation, AFO disable if needed, transport modes, wait
      // for the gap, apply the mode, bounce, reopen PDBs and wallet, post-bounce hook, AFO
      // re-enable.
      if (m_isUpgrade)
      {
        runPreBounceOp();

        // create SRL
        StandbyRedoLogsTable srlTable =
            configBean._getStandbyRedoLogsTable();
        srlTable.createSRLs();
        nextStep();

        if (mustDisableAfo())
        {
          setNewAfoMode(DISABLED);

          // When AFO is to be re-enabled afterward, the observer and the target properties are
          // left in place.
          if (!mustReenableAfoAfterProcess())
          {
            // stop observer if not already stopped
            if (!StandbyUtil.checkEmpty(configInfo.getAfoObserver()))
                configImpl.stopObserver(configInfo.is122());

            // clear target properties
            clearTargetProperties();
          }
        }

        // first update log_xpt_mode
        Vector logXptModeList = configInfo.getLogXptModeList();
        // getUpdateLogXptMode returns SYNC in this class, so the ASYNC branch applies only when
        // that method is overridden.
        String mode = getUpdateLogXptMode();
        if (mode.equalsIgnoreCase("SYNC"))
        {
          // On 11.2, the first m_reclaimCount unselected SYNC destinations, in table order, go to
          // ASYNC before the selected ones become SYNC, staying within the slots counted in
          // editConfirmUpgrade. Example: m_reclaimCount 1 with two unselected SYNC destinations
          // switches only the first.
          if (configInfo.is112() && m_reclaimCount > 0)
          {
            Vector unSelSYNCLogXptModeList = getLogXptModeList(
               false, "SYNC", m_reclaimCount);
            configImpl.updateLogXptModeToASYNC(configInfo, unSelSYNCLogXptModeList);
          }
          configImpl.updateLogXptModeToSYNC(configInfo, logXptModeList);
        }
        else
        {
          configImpl.updateLogXptModeToASYNC(configInfo, logXptModeList);
        }
        // Wait to ensure there is no Pdl before changing protection mode
        waitForGap();
        
        // Copies the chosen mode into configInfo's protection mode, so configInfo carries the new
        // value when handleBrokerOp runs.
        updateProtModeStr();
  
        boolean bouncedone = handleBrokerOp();
        // if the broker did not bounce the primary, do the bounce ourselves
        if (bouncedone)
        {
          // After a broker bounce, the bounce step is advanced only when getNeedBounce, which here
          // is the primary bounce flag, is true.
          if (getNeedBounce())
            nextStep();
        }
        else if (getNeedPrimaryBounce())
        {
          bounceDatabase(configInfo.getPrimary(), null);
          nextStep();
        }
  
        // After any bounce, the code waits 15 seconds and calls handleWaitForDR, then reopens the
        // recorded PDBs and the TDE wallet on a fresh connection.
        if (getNeedPrimaryBounce() || bouncedone)
        {
          sleep(15);
          handleWaitForDR();
          prmyConnAfterBounce = (EMConnection)configImpl.getConnection();
          if(isCDB && (!StandbyUtil.checkEmpty(readOnlyPDBs)))
            oracle.sysman.emo.util.dbclone.DBCloneUtil.openROPDBs(prmyConnAfterBounce, readOnlyPDBs);
          if(isCDB && (!StandbyUtil.checkEmpty(readWritePDBs)))
            oracle.sysman.emo.util.dbclone.DBCloneUtil.openRWPDBs(prmyConnAfterBounce, readWritePDBs);
          // reopen the TDE wallet after the bounce
          if(!StandbyUtil.checkEmpty(tdePassword))
          {
            // Uses the target details, the servlet context from the page or the stored one, the
            // version flags, and credRef, which is null if the credential lookup failed.
            StandbyUtil.openTDEWallet(tdePassword, targetInfo.targetName, targetInfo.targetType,
                                      m_pageInfo!= null?m_pageInfo.getServletContext() :  m_dpServletContext,
                                      targetInfo.DBUniqueName, targetInfo.SID, targetInfo.oHome, configInfo.is120(),
                                      configInfo.is112(), getPrivRepConn(), hostName, credRef);
          }
        }

        runPostBounceOp();
        nextStep();

        // Re-enabling still sees AFO as enabled, because curAfoMode was captured before
        // setNewAfoMode(DISABLED).
        if (mustReenableAfoAfterProcess())
        {
          setNewAfoMode(ENABLED);
        }
      }
      else
      {
        // Downgrades run their own sequence, including AFO handling and an optional bounce.
        doEditDowngrade();
      }

      // verify the change
      sleep(5);
      // Both branches end by re-reading the configuration after a 5 second pause to verify the
      // change.
      configImpl.verifyObject(configImpl.getConnection());

      sleep(1);

      // publish Protection mode COMPLETED event
      publishEvent(HAEventAttributeConstants.OperationStatus.COMPLETED, false, HAEventAttributeConstants.Operation.PROTECTION_MODE,
      				null, HAEvent.getHAEventResourceBundle().getString("PROTECTION_MODE_COMPLETED"), "PROTECTION_MODE_COMPLETED",
      				"oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", targetInfo, null, msgParams,getPrivRepConn());

      setProcessingDone();

    }
    catch (SQLException e)
    {
      StandbyUtil.logger.error("EditProtBean.execute: SQL Exception: " + e.getMessage());

      // publish  Protection mode FAILED event
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED, true, HAEventAttributeConstants.Operation.PROTECTION_MODE,
      				null, HAEvent.getHAEventResourceBundle().getString("PROTECTION_MODE_FAILED"), "PROTECTION_MODE_FAILED",
      				"oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", targetInfo, null, msgParams,getPrivRepConn());
      setCompletedWithError(e.getMessage());
    }
    catch (VxxStandbyException e)
    {

      StandbyUtil.logger.error("EditProtBean.execute: VxxStandbyException: " + e.getMessage());

      // publish Protection mode FAILED event
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED, true, HAEventAttributeConstants.Operation.PROTECTION_MODE,
      				null, HAEvent.getHAEventResourceBundle().getString("PROTECTION_MODE_FAILED"), "PROTECTION_MODE_FAILED",
      				"oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", targetInfo, null, msgParams,getPrivRepConn());

      setCompletedWithError(e.getMessage());
    }
    catch (Exception e)
    {
      // Unexpected exceptions also log the full stack trace before the FAILED event is published.
      StandbyUtil.logger.error("EditProtBean.execute: Exception: " + e.getMessage());
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());

      // publish Protection mode FAILED event
      publishEvent(HAEventAttributeConstants.OperationStatus.FAILED, true, HAEventAttributeConstants.Operation.PROTECTION_MODE,
      				null, HAEvent.getHAEventResourceBundle().getString("PROTECTION_MODE_FAILED"), "PROTECTION_MODE_FAILED",
      				"oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", targetInfo, null, msgParams,getPrivRepConn());

      setCompletedWithError(e.getMessage());
    }
  }

  /**
   * Transport mode applied to the selected destinations during an upgrade; SYNC in this class.
   */
  protected String getUpdateLogXptMode()
  {
    return "SYNC";
  }

  /**
   * After this call, configInfo's stored and chosen modes are equal.
   */
  protected void updateProtModeStr()
  {
    String protMode = configInfo.getCurProtectionMode();
    configInfo.setProtectionMode(protMode);
  }

  private Vector getLogXptModeList(boolean selected, String mode)
  {
    return getLogXptModeList(selected, mode, 0);
  }

  /**
   * Filters the data protection table's databases by membership in configInfo's selected list and
   * by current transport mode. When selected is true, listed databases are kept; when false, the
   * rest are kept. A limit of 0 means no cap, because curSize is then -1 and -1 < 0 always holds.
   * A positive limit stops adding once that many names are collected. configInfo's list must
   * already be set.
   */
  private Vector getLogXptModeList(boolean selected, String mode, int limit)
  {
    Vector resLogXptModeList = new Vector();
    Vector dbList = configBean.getDataProtectionTable().getDBList();
    Vector logXptModeList = configInfo.getLogXptModeList();

    int curSize = resLogXptModeList.size();
    boolean foundSelected = false;
    for (int i=0; i<dbList.size(); i++)
    {
      curSize = (limit == 0) ? -1 : resLogXptModeList.size();
      String name = ((DBInfo) dbList.elementAt(i)).getName();
      foundSelected = false;
      for (int j=0; j<logXptModeList.size(); j++)
      {
        // Names are matched exactly, including case, against the selected list.
        foundSelected = name.equals(logXptModeList.elementAt(j));
        if (foundSelected)
          break;
      }
      // collect selected databases when selected is true, otherwise the unselected ones
      if ((foundSelected && selected) || (!foundSelected && !selected))
      {
        String curMode = ((DBInfo) dbList.elementAt(i)).getLogXptMode();
        // The mode test ignores case, and the limit check applies only to names that match the
        // mode.
        if (curMode.equalsIgnoreCase(mode) && (curSize < limit))
          resLogXptModeList.add(name);
      }
    }
    return resLogXptModeList;
  }
  /**
   * Waits until the primary reports no Potential Data Loss
   * before changing the protection mode.
   */
  public void waitForGap() throws SQLException, VxxStandbyException
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("EditProtBean::waitForGap(): checking Potential Data Loss before upgrading...");

    double pdl = -1.0;
    // Uses the configuration from configBean, which hides the configInfo field inside this method.
    ConfigInfo configInfo = configBean.getConfig();
    boolean is10i = configInfo.is10i();

    // Check every 10 seconds, at most 10 times.
    for (int retry = 10; retry > 0 && pdl != 0.0; retry--)
    {
      // Each round refreshes the database list so that the primary's potential data loss value is
      // current: is10i configurations refresh through configBean, all others through configInfo.
      // In the worst case there are 10 refreshes, each followed by a 10 second sleep, about 100
      // seconds in all.
      if (!is10i)
        configImpl.getDatabaseList(configInfo);
      else
        configImpl.updateDatabaseList(configBean);

      DBInfo primary = configInfo.getPrimary();
      pdl = primary.getPotentialDataLoss();
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("EditProtBean::waitForGap(): Checking Potential Data Loss : " + pdl);

      if (pdl == 0.0)
        break;
      sleep(10);
    }

    // Remaining loss is only logged; the method returns normally, and the mode change goes ahead.
    if (pdl > 0.0)
      StandbyUtil.logger.error("EditProtBean::waitForGap(): Potential Data Loss still exists: " + pdl);
    else
    {
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("EditProtBean::waitForGap(): No Potential Data Loss exists!");
    }
  }

  /**
   * Reads the selected rows from the request. dataProtectionTable:length gives the row count, and
   * each dataProtectionTable:selected:i gives a table row index whose first column is the database
   * name. Example: length 3 with selected:0 set to 2 and no other selections yields only row 2's
   * name. Without a page the list is empty; non-numeric values throw NumberFormatException.
   */
  protected Vector getSelLogXPTModeList(PageInfo pageInfo)
      throws VxxStandbyException, SQLException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditProtBean:getSelLogXPTModeList()");

    HttpServletRequest request = null;
    String sRows = null;
    Vector logXptMode = new Vector();

    if (pageInfo != null)
    {
      request = pageInfo.getServletRequest();

      // check selected dbs against dbs in ConfigBean
      DataProtectionTable dpTable = configBean.getDataProtectionTable();
      if (request != null)
        sRows = request.getParameter("dataProtectionTable:length");

      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditProtBean:getSelLogXPTModeList() number of dbs=" + sRows);

      if (sRows != null)
      {
        for (int i=0; i<Integer.parseInt(sRows); i++)
        {
          String rowIndexStr = request.getParameter("dataProtectionTable:selected:" + i);
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("EditProtBean:getSelLogXPTModeList() selected rowIndex=" + rowIndexStr);

          if (rowIndexStr != null)
          {
            int rowIndex = Integer.parseInt(rowIndexStr);
            String dbName = (String) dpTable.getDataAt(rowIndex, 0);

            if (dbName != null)
              logXptMode.add(dbName);
          }
        }
      }
    }

    return logXptMode;
  }


  /**
   * Host credentials are requested for the primary, the database that may be bounced.
   */
  protected boolean getPrimaryNodeCreds(PageInfo pageInfo,
                                      String eventName)
      throws VxxStandbyException,
      SQLException
  {
    DBInfo dbInfo = configInfo.getPrimary();

    return getNodeCreds(pageInfo, eventName, dbInfo);
  }


  /**
   * Returns the flag last computed by initNeedPrimaryBounce; it is false before editOK has run.
   */
  public boolean getNeedPrimaryBounce()
  {
    return bouncePrimaryDB;
  }

  /**
   * Hook for execute's check after a broker bounce; in this class it equals the primary bounce
   * flag.
   */
  protected boolean getNeedBounce()
  {
    return getNeedPrimaryBounce();
  }

  protected void initNeedPrimaryBounce() throws VxxStandbyException, SQLException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditProtBean:getNeedPrimaryBounce()");


    // bouncePrimaryDB is recomputed here from the current choice on every call. Both mode
    // strings must be numeric or parseInt throws.
    String curProtModeStr = configInfo.getCurProtectionMode();
    int curProtModeInt = Integer.parseInt(curProtModeStr);
    int origProtModeInt = Integer.parseInt(origProtModeStr);
    bouncePrimaryDB = false;

    // check first diff with origin
    if (configInfo.is112() && curProtModeStr.equals("1")
        && origProtModeStr.equals("2"))
    {
        // The first matching branch wins. Examples: is112 going from "2" to "1" never bounces; an
        // is10203 configuration choosing "1" bounces; an is10i configuration that is not is10203
        // going from "3" to "2" bounces because the original number is larger; a 9i primary
        // bounces on any change.
        bouncePrimaryDB = false;
    }
    else if ((configInfo.is10203() && curProtModeStr.equals("1"))
        || (configInfo.is10i() && !configInfo.is10203() && (origProtModeInt > curProtModeInt)))
    {
      bouncePrimaryDB = true;
      // check if shutdown abort is required in a RAC environment
      checkPrimaryMasterEMDInstance(configInfo.getPrimary());
    }
    else if ( configInfo.getPrimary().is9i() && (origProtModeInt != curProtModeInt))
    {
      bouncePrimaryDB = true;
    }
  }


  /**
   * No checks happen here: the bounce flag is copied to configInfo and the downgrade confirmation
   * page is returned.
   */
  protected String editConfirmDowngrade(PageInfo pageInfo) 
  {
    if (getNeedPrimaryBounce()) {
        configInfo.setNeedPrimaryBounce(true);
    }
    else
        configInfo.setNeedPrimaryBounce(false);

    return "database/dataguard/editProtConfirmDowngrade";
  }

  /**
   * Starts a downgrade. Missing primary database credentials throw after the credentials bean is
   * prepared. Missing host credentials, when a bounce is needed, prepare the host credentials bean
   * and return an empty string. Otherwise processing starts and the processing page is returned.
   */
  protected String editDowngrade(PageInfo pageInfo) throws VxxStandbyException, SQLException
  {
    HttpServletRequest request = null;
    if (pageInfo != null)
      request = pageInfo.getServletRequest();

    DBInfo dbInfo = configInfo.getPrimary();

    if (!ConnectionUtil.getDBCreds(configBean, pageInfo, dbInfo,
                              "editDowngrade", false))
    {
      configBean.getConnBean().initDBCredsBean(dbInfo.getName(), dbInfo.getTargetType(),
                                               "prmyDBHostCreds",true);

      throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_CONNECT_PRMY_INFO"));
    }

    if (getNeedPrimaryBounce())
    {
      if (!getPrimaryNodeCreds(pageInfo, "editDowngrade"))
      {
        configBean.getConnBean().initDBHostCredsBean(dbInfo.getName(), dbInfo.getTargetType(),
                                                "prmyDBHostCreds");
        return "";
      }
    }

    startProcessing();

    if (request != null)
      request.setAttribute("processBean", this);

    return "database/dataguard/processing";
  }
/** 
  * If the user is editing the protection mode and downgrading it to a lower level do the following
  * 1) If AFO must be disabled, stop the observer when needed and disable AFO
  * 2) update the protection mode and set the log xpt mode to ASYNC
  * 3) bounce the primary if needed and re-enable AFO if required
  */


  protected void doEditDowngrade() throws VxxStandbyException, SQLException
  {

    //Disable Fast-Start Failover
    if (mustDisableAfo())
    {
        //Stop the observer
        if (!mustReenableAfoAfterProcess())
        {
            if (!StandbyUtil.checkEmpty(configInfo.getAfoObserver()))
              configImpl.stopObserver(configInfo.is122());

            // clear the target attributes
            clearTargetProperties();
        }

        //Disable Fast Start Failover
        setNewAfoMode(DISABLED);
     }
     

     // The first step ends after AFO handling. The mode is written only when it differs from the
     // original, but every destination is set to ASYNC either way.
     nextStep();
     newProtMode = isNewProtMode();
     configInfo.setProtectionMode(configInfo.getCurProtectionMode());
     if (newProtMode)
     {
          updateProtModeStr();
          // The mode is applied directly through configImpl rather than through handleBrokerOp,
          // which the upgrade path uses.
          configImpl.updateProtectionMode(configInfo);
     }

     // check LogXptMode, if not ASYNC, change to ASYNC for all destinations
     configImpl.updateLogXptModeToASYNC(configInfo);

     nextStep();


     // The bounce is followed by a 15 second pause and handleWaitForDR before AFO is re-enabled.
     if (getNeedPrimaryBounce())
     {
       DBInfo prmyInfo = configInfo.getPrimary();
       bounceDatabase(prmyInfo, null);
       nextStep();
       sleep(15);

       handleWaitForDR();
      }

      if(mustReenableAfoAfterProcess())
      {
        setNewAfoMode(ENABLED);
      }

     nextStep();

 }
 
  public void setShouldThresholdAdvisorRendered(boolean shouldThresholdAdvisorRendered)
  {
    this.shouldThresholdAdvisorRendered =  shouldThresholdAdvisorRendered;
  }

  public boolean getShouldThresholdAdvisorRendered()
  {
    return shouldThresholdAdvisorRendered;
  }   
  
  /**
   * False in this class because getIsAfo returns false.
   */
  public boolean getIsAfoAnd110()
  {
    return getIsAfo() && configBean.getIs110();
  }

  /**
   * TDE wallet password entered by the user; execute reopens the wallet after a bounce only when
   * StandbyUtil.checkEmpty reports it non-empty.
   */
  String tdePassword = "";
  /**
   * Cached answer from getAskForTDEPassword.
   */
  boolean askForTDEPassword = false;

  /**
   * Asks for the wallet password only when the primary will be bounced and the primary reports TDE
   * in use. A query failure is logged and treated as no. If the primary's name or type is null,
   * the previously cached answer is returned.
   */
  public boolean getAskForTDEPassword()
  {
      if(!getNeedPrimaryBounce())
      {
        askForTDEPassword = false;
        return askForTDEPassword;
      }
      String prmryName = configInfo.getPrimary().getName();
      String prmryType = configInfo.getPrimary().getTargetType();
      EMConnection prmyConn= null;
    try
    {
      prmyConn = (EMConnection)configImpl.getConnection();

      if(prmryName != null && prmryType != null)
      {
        askForTDEPassword = oracle.sysman.emo.util.dbclone.DBCloneUtil.isTDEInUse(prmyConn);
      }
    }
    catch(Exception e)
    {
      StandbyUtil.logger.error("Error while querying for the Primary TDE Wallet: "+e);
      askForTDEPassword = false;
      return askForTDEPassword;
    }

      return askForTDEPassword;
  }


  public void setTdePassword(String tdePassword)
  {
    this.tdePassword = tdePassword;
  }


  /**
   * A value starting with **** is treated as the masked display text and replaced with an empty
   * string, which also clears the stored field.
   */
  public String getTdePassword()
  {
  if(tdePassword != null && tdePassword.startsWith("****"))
      tdePassword = "";
  return tdePassword;
  }



} //EditProtBean
