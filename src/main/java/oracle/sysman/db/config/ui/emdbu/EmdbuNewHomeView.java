/*
 * Handles the return from the Oracle home chooser. The chosen home's path goes into the bound
 * input component and, when the page-flow data bean exists, into the target database's home and
 * version. The input is then queued for partial-page refresh.
 */
package oracle.sysman.db.config.ui.emdbu;

import oracle.sysman.db.config.model.common.OracleHomeInfo;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXInput;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class EmdbuNewHomeView
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuNewHomeView.class);
  /**
   * Component for the new-home input field; it must be set before setOracleHome runs.
   */
  private UIXInput m_newOracleHomeInput;
  
  public void setOracleHome(ReturnEvent event)
  {
    s_log.debug("Entering method: setOracleHome");
    OracleHomeInfo oracleHomeInfo = (OracleHomeInfo)event.getReturnValue();
    
    // A null return value leaves the input and the data bean unchanged.
    if( oracleHomeInfo != null )
    {
      getNewOracleHomeInput().setValue(oracleHomeInfo.getPath());
      EmdbuDataBean dataBean = (EmdbuDataBean)AdfUtil.resolveVariable("pageFlowScope.emdbuDataBean");
      if( dataBean != null )
      {
        dataBean.getTargetDbInfo().setDbHome(oracleHomeInfo.getPath());
        // This version is provisional, because performLocalValidations reads the version from the
        // host and overwrites it.
        dataBean.getTargetDbInfo().setVersion(oracleHomeInfo.getVersion());
      }
      
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(getNewOracleHomeInput());
    }
    s_log.debug("Leaving method: setOracleHome");
  }
  
  public void setNewOracleHomeInput(UIXInput newOracleHomeInput)
  {
    m_newOracleHomeInput = newOracleHomeInput;
  }

  public UIXInput getNewOracleHomeInput()
  {
    return m_newOracleHomeInput;
  }

}
