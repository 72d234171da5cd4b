/*
 * Picks which task flow to show for the OS user and group step. getTaskFlowId asks the configure
 * page model whether every target is of Windows type. It returns the Windows document and flow ID
 * when so, and the Unix pair otherwise. All four names and the page model arrive through setters,
 * and the pair for the chosen branch must be set before the flow is resolved.
 */
package oracle.sysman.db.provisioning.ui.view.common.usergroups;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configure.DbProvisioningConfigureProvPageModel;

public class DbProvisioningOSUserGroupTaskFlowRouter
{
  private String documetNameForUnix;
  private String docmentNameForWindows;
  private String localTaskFlowIdForUnix;
  private String localTaskFlowIdForWindows;
  /**
   * Used only to read the targets' platform. It may be null, in which case the Unix flow is
   * chosen.
   */
  private DbProvisioningConfigureProvPageModel configureProvPageModel;

  public DbProvisioningOSUserGroupTaskFlowRouter()
  {
    super();
  }

  public TaskFlowId getTaskFlowId()
  {
	boolean isWindows=false;
    // A missing page model, model or target data leaves isWindows false, so the Unix flow is the
    // default.
    if (configureProvPageModel!=null && configureProvPageModel.getModel()!=null && configureProvPageModel.getModel().getTargetData()!=null ) 
    {
      isWindows=configureProvPageModel.getModel().getTargetData().isAllTargetsWindowsType();
    }
	  
  // Return appropriate Task Flow  
	  return (isWindows) ? new TaskFlowId(docmentNameForWindows, localTaskFlowIdForWindows) : new TaskFlowId(documetNameForUnix,localTaskFlowIdForUnix);
  }

  public void setDocumetNameForUnix(String documetNameForUnix)
  {
    this.documetNameForUnix = documetNameForUnix;
  }

  public String getDocumetNameForUnix()
  {
    return documetNameForUnix;
  }

  public void setDocmentNameForWindows(String docmentNameForWindows)
  {
    this.docmentNameForWindows = docmentNameForWindows;
  }

  public String getDocmentNameForWindows()
  {
    return docmentNameForWindows;
  }

  public void setLocalTaskFlowIdForUnix(String localTaskFlowIdForUnix)
  {
    this.localTaskFlowIdForUnix = localTaskFlowIdForUnix;
  }

  public String getLocalTaskFlowIdForUnix()
  {
    return localTaskFlowIdForUnix;
  }

  public void setLocalTaskFlowIdForWindows(String localTaskFlowIdForWindows)
  {
    this.localTaskFlowIdForWindows = localTaskFlowIdForWindows;
  }

  public String getLocalTaskFlowIdForWindows()
  {
    return localTaskFlowIdForWindows;
  }

  public void setConfigureProvPageModel(DbProvisioningConfigureProvPageModel configureProvPageModel)
  {
    this.configureProvPageModel = configureProvPageModel;
  }

  public DbProvisioningConfigureProvPageModel getConfigureProvPageModel()
  {
    return configureProvPageModel;
  }
}
