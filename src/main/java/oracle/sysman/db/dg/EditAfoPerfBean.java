/*
 * Specialises the fast-start failover editing bean for a configuration whose log transport is
 * ASYNC. It overrides the base-class hooks that read and write the FastStartFailoverLagLimit
 * property, that set and normalise the protection-mode string in configInfo, and that decide
 * whether the protection mode changed. It also exposes the lag limit and its units to the page
 * through failoverCondsProperties.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

public class EditAfoPerfBean extends EditAfoBean
{
  public EditAfoPerfBean(ResourceBundle rb, PageInfo pageinfo, 
                ConfigBean bean, EMConnection emSess)
                  throws VxxStandbyException, SQLException
  {
    super(rb, pageinfo, bean, emSess);
  }
  
  public EditAfoPerfBean(ResourceBundle rb, ServletContext context, 
          ConfigBean bean, EMConnection emSess, OracleConnection repConn)
           throws VxxStandbyException, SQLException
  {
    super(rb, context, bean, emSess, repConn);
  }

  protected void initLagLimit() throws VxxStandbyException
  {
    String lagLimit =
      configImpl.getConfigProperty("FastStartFailoverLagLimit", currSess);

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditAfoPerfBean:initLagLimit(): lagLimit: "+lagLimit);

    // A missing property leaves the lag-limit fields as they were; a value read from the
    // configuration is taken to be in seconds.
    if (lagLimit != null)
    {
      failoverCondsProperties.setFsfoLagLimit(lagLimit);
      failoverCondsProperties.setFsfoLagLimitUnits("SEC");
    }
  }

  protected void updateLagLimit() throws VxxStandbyException
  {
    String lagLimit = failoverCondsProperties.getFsfoLagLimit();
    String limitUnits = failoverCondsProperties.getFsfoLagLimitUnits();

    if (lagLimit != null)
    {
      // The property is stored in seconds, so a limit in minutes is converted: 5 with MIN units is
      // written as 300. In that case the limit must parse as an int, or Integer.parseInt throws
      // NumberFormatException.
      if (limitUnits.equals("MIN"))
        lagLimit = Integer.toString(Integer.parseInt(lagLimit) * 60);
        
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditAfoPerfBean:updateLagLimit(): lagLimit: "+lagLimit);

      configImpl.setConfigProperty("FastStartFailoverLagLimit", lagLimit);
    }
  }

  @Override
  protected void updateProtModeStr()
  {
    String curProtModeStr = configInfo.getCurProtectionMode() ;
    // Only 3 is kept; null and every other value are stored as 2.
    if (curProtModeStr == null)
      curProtModeStr = "2" ;
    else if (curProtModeStr.equals("3"))
      curProtModeStr = "3" ;
    else
      curProtModeStr = "2" ;
    configInfo.setProtectionMode(curProtModeStr) ;
  }

  @Override
  protected void initCurProtectionMode()
  {
    configInfo.setCurProtectionMode("3") ;
  }

  @Override
  protected boolean isNewProtMode()
  {
    String curprotmode = configInfo.getCurProtectionMode() ;
    if (origProtModeStr == null || curprotmode == null)
      return false ;
    
    // Both strings must be numeric, because they are parsed even on the branch that compares only
    // the raw strings.
    int  origint = Integer.parseInt(origProtModeStr) ;
    int curint = Integer.parseInt(curprotmode) ;

    // Without is110, any difference between the original and current mode counts as new, so 2 to 3
    // gives true. With is110, the result is true only when the current mode is neither 2 nor 3.
    if (!configInfo.getPrimary().is110())
    {
      if (origint != curint)
        return true ;
      else
        return false ;
    }
    else
    {
      if (curprotmode.equals("3") || curprotmode.equals("2"))
        return false ;
      else
        return true ;
    }
  }

  @Override
  public String getDbInfo()
  {
    return m_DGBundle.getString("AFO_CONFIG_UPGRADE_MAX_PERF_INFO1") ;
  }

  @Override
  protected String getUpdateLogXptMode()
  {
    return "ASYNC" ;
  }

  public String    getFsfoLagLimitUnits() { return(failoverCondsProperties.getFsfoLagLimitUnits());}
  public void      setFsfoLagLimitUnits(String val) {failoverCondsProperties.setFsfoLagLimitUnits(val);}
  
  public String getFsfoLagLimit()              {return(failoverCondsProperties.getFsfoLagLimit());}
  public void   setFsfoLagLimit(String val)    {failoverCondsProperties.setFsfoLagLimit(val);}
  
  /**
   * The lag-limit field is always shown for this bean.
   */
  public boolean  getShowFSFOLagLimit()        { return(true); }

}
