package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Bean which handles reset of broker to no configuration
 */
public class ResetBean extends StateBean
{
  private DBInfo dbBean;
  private String m_origPageName;
  private boolean disableBroker = false;

  /**
   * Creates a new reset bean
   */
  public ResetBean(ResourceBundle rb, PageInfo pageinfo, ConfigBean bean, EMConnection sess,boolean disable) 
  {
    super(rb, pageinfo, bean, sess);
    dbBean = bean.getCurrentDB();
    dbBean.addProps(pageinfo);

    //Chek whether the RTQ is present in the edit page
    
    HttpServletRequest request = pageinfo.getServletRequest();

    // The request is read before the constructor arguments are applied, and the page name is
    // dereferenced without a null check whenever adgEnable is absent.
    String enableStr = request.getParameter("adgEnable");
    m_origPageName = request.getParameter("pageName");
    // Any value of adgEnable, even an empty one, counts as selected; only its absence can clear
    // the flag.
    if (enableStr != null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ResetBean: RTQ selected");
      }
      dbBean.setAdgEnabled(true);
    }  
    else if (m_origPageName.indexOf("database/dataguard/editDatabase") != -1)
    {
      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ResetBean: RTQ not selected");
      }
      dbBean.setAdgEnabled(false);
    }  
    
    // This must be assigned before the completion message is built below, because getOverviewMsg
    // picks the disable or reset wording from it.
    disableBroker = disable;

    // The success text is fixed here, before the work runs; a failure path must replace it through
    // setCompletedWithError.
    setCompletionMsg(getOverviewMsg(true));

    // don't allow canceling reset since it reset broker to no config
    setShowCancel(false);
  }

  public void setDisableBroker(boolean option)
  {
    disableBroker = option;
  }
  
  /**
   * Method which defines the post op tasks
   */
  protected TableInfo runBrokerOp()
  {
    // No broker operation follows the reset, so there is no result table to report.
    return null;
  }

  /**
   * Return the overview message for completion dialog
   */
  protected String getOverviewMsg(boolean operationStatus)
  {
    if (disableBroker)
    {
      return StandbyUtil.getMessage( operationStatus ? "DISABLE_BROKER_DONE" : "DISABLE_BROKER_FAILED", m_DGBundle );
    }
    else
    {
      Object[] doneArg = { dbBean.getName() };
      
      return StandbyUtil.getMessage( operationStatus ? "RESET_DONE" : "RESET_FAILED", doneArg, m_DGBundle );
    }
  }

  /**
   * Method which gets a list of database objects to wait on
   */
  protected DBInfo[] getWaitObjects()
  {
    // An empty array means the processing page waits on no database.
    return new DBInfo[0];
  }

  /**
   * Return the header for the title bar of the processing page
   */
  public String getHeader()
  {
    if (disableBroker)
      return StandbyUtil.getMessage( "DISABLE_BROKER_PROCESSING_HEADER", m_DGBundle );
    else
      return StandbyUtil.getMessage( "RESET_PROCESSING_HEADER", m_DGBundle );
  }

  /**
   * returns a one line description of the operation in the processing and
   * completion dialogs
   */
  public String getDescription()
  {
    Object[] doneArg = { dbBean.getName() };
    return StandbyUtil.getMessage( "RESET_DESC_PROC", doneArg, m_DGBundle );
  }

  /**
   * returns a multiline description of the operation in the processing
   * wizard
   */
  public String getLongDescription()
  {
    return StandbyUtil.getMessage("REMOVE_DB_OR_CONFIG_LONG_DESC", m_DGBundle );
  }

  /**
   * Method which returns an array of processing steps to be presented in
   * the processing wizard
   */
  protected String[] initSteps()
  { 
    // The wizard always shows exactly one step, which matches the single nextStep call made once
    // the work is done.
    String[] steps = new String[1];
    if (disableBroker)
      steps[0] = m_DGBundle.getString("DISABLE_BROKER_STEP");
    else
      steps[0] = m_DGBundle.getString("RESET_STEP");
      
    return steps;
  }

  /**
   * Method which executes the operation
   */
  protected void execute()
  {
    _handleReset();

    setProcessingDone();

    if (StandbyUtil.logger.isDebugEnabled())
    {
      StandbyUtil.logger.debug("ResetBean.execute: done");
    }
  }

  /**
   * Returns the name of the JSP file for presenting the processing
   * wizard
   */
  public String getPageName()
  { 
    return( "resetProc" );
  }

  /**
   * Method which validates and submits the reset request
   * Returns:       the name of the processing page
   * Throws:        database exceptions encountered while accessing repository
   */
  protected String handleReset() throws VxxStandbyException, SQLException
  {
    // The privileged repository connection is taken before configImpl is asked for one, since that
    // call may depend on it.
    getPrivRepConn();

    EMConnection conn = (EMConnection) configBean.getConfigImpl().getConnection();

    if (conn == null)
    {
      throw new VxxStandbyException( StandbyUtil.getMessage( "INTERNAL_ERROR", m_DGBundle ));
    }

    // check that we can connect as SYSDBA
    StandbyUtil.checkSysdbaRole( conn, m_DGBundle, configBean.getConfig().is120() );

    HttpServletRequest request = m_pageInfo.getServletRequest();

    // This sets the refresh of the processing page while the background work runs.
    setRefreshType( 10 );
    
    // The bean is registered and started before the page is returned, so the processing page can
    // find it via processBean.
    configBean.setStateBean(this);

    startProcessing();

    request.setAttribute( "processBean", this );

    return( "database/dataguard/processing" );
  }

  /**
   * Returns a bit mask indicating which objects are being waited on
   */
  protected int getWaitMask()
  {
    return( 3359 );
  }

  /**
   * Method which does the actual work of the reset
   */
  private void _handleReset()
  {
    try
    {
      // re-aquire connection
      getPrivRepConn();

      // tell dbBean to do the work
      dbBean.reset(disableBroker);
      // The step advances only after dbBean.reset returns; if it throws, the step is never marked
      // done.
      super.nextStep();

      // This short pause gives the broker a moment to settle before processing is reported
      // finished.
      sleep(5);

      if (StandbyUtil.logger.isDebugEnabled())
      {
        StandbyUtil.logger.debug("ResetBean.handleReset: done");
      }
    }
    catch (Exception e)
    {
      // Any failure is turned into an error completion rather than passed on, so execute still
      // calls setProcessingDone afterwards.
      setCompletedWithError(e.getMessage());
      StandbyUtil.logger.error("ResetBean.handleReset: Exception: " + e.getMessage());

      // log stack trace for debugging
      StringWriter stack = new StringWriter(1000);
      e.printStackTrace(new PrintWriter(stack));
      StandbyUtil.logger.error(stack.toString());
    }
  }
}
