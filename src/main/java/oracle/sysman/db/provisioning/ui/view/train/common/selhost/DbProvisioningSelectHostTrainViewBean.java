/*
 * Minimal host-selection train bean that only holds the configure-page caption. The caption is
 * read from the SIDB resource bundle in the execution context's locale when the bean is built.
 * Result and process name are always null, and cancel and submit do nothing.
 */
package oracle.sysman.db.provisioning.ui.view.train.common.selhost;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provisioning.ui.constants.sidb.DbProvisioningSIDBUIConstants;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class DbProvisioningSelectHostTrainViewBean
  extends AbstractTrainViewBean
{
  private String configurePageTxt;
  private ResourceBundle resBundle =
    ResourceBundle.getBundle(DbProvisioningSIDBUIConstants.PROVSIDB_RESBUNDLE,
                             EMExecutionContext.getExecutionContext().getLocale());


  /**
   * Loads the caption once at construction, and setConfigurePageTxt can replace it afterwards.
   */
  public DbProvisioningSelectHostTrainViewBean()
  {
    if (null != resBundle)
      initResStrings();
  }

  private void initResStrings() 
  {
    configurePageTxt = resBundle.getString("SIDB_CONFIGURE_PAGE_NAME");
  }

  public Object getResult() 
  {
    return null;
  }

  public String getProcessName() 
  {
    return null;
  }

  public void processCancel(ActionEvent actionEvent) 
  {
  }

  public void processSubmit(ActionEvent actionEvent) 
  {
  }

  public void setConfigurePageTxt(String configurePageTxt) 
  {
    this.configurePageTxt = configurePageTxt;
  }

  public String getConfigurePageTxt() 
  {
    return configurePageTxt;
  }
  
}
