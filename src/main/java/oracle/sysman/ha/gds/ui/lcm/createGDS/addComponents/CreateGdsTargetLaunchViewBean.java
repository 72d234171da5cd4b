/*
 * Handles the target the user picks in the GDS target selector of the add-components wizard. It
 * stores the picked target on the pageFlowScope data bean, refreshes the admin credentials for
 * that target, and marks the train bean's catalog data as stale. It then rewrites the name and
 * credential input fields.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GdsTargetLaunchViewBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;

public class CreateGdsTargetLaunchViewBean extends GdsTargetLaunchViewBean
{

  public CreateGdsTargetLaunchViewBean()
  {
  }

  public static final String GDS_NAME_COMP_ID      = "emT:gdsTarget";
  public static final String GDS_ADMIN_CRED_COMP_ID = "emT:inp1";

  /**
   * Returns a new list on each call, holding the client ids of the name and credential inputs.
   */
  @Override
  protected List<String> getUIComponents()
  {
    ArrayList<String> compList = new ArrayList<String>();
    compList.add(GDS_NAME_COMP_ID);
    compList.add(GDS_ADMIN_CRED_COMP_ID);
    return compList;
  }

  private CreateGDSDataBean getCreateGdsDataBean()
  {
    return ((CreateGDSDataBean)AdfUtil.resolveVariable("pageFlowScope.gdsDataBean"));
  }
  
  private AbstractTrainViewBean getTrainBean()
  {
    return ((AbstractTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean"));
  }

  @Override
  protected void updateDataBean(List<TargetSelectorTarget> selectedTargets)
  {
    CreateGDSDataBean dataBean = getCreateGdsDataBean();
    // Only the first selection is used; an empty list makes get(0) throw
    // IndexOutOfBoundsException.
    TargetSelectorTarget selectedTarget = selectedTargets.get(0);
    dataBean.setTargetName(selectedTarget.getTargetName());
    dataBean.setTargetType(selectedTarget.getTargetType());

    // refresh again the list of credentials
    dataBean.getGdsAdminCreds();
    // Uses the name and type that were just stored, so the credential segment follows the newly
    // picked target.
    dataBean.updateGdsAdminCredsTarget(dataBean.getTargetName(), dataBean.getTargetType());

    AddGdsComponentsTrainBean trainBean = (AddGdsComponentsTrainBean)getTrainBean();
    if (trainBean != null)
    {
      // Clearing the flag makes GdsPageModel.onNext reload catalog details for this target on the
      // next Next press.
      trainBean.setCloudInitialized(false);
    }

    RichInputText comp1 = (RichInputText)AdfUtil.findComponent(GDS_NAME_COMP_ID);

    // resetValue drops any value the user typed, so the value set next is the one shown.
    comp1.resetValue();
    comp1.setValue(selectedTarget.getTargetName());

    RichInputText comp2 = (RichInputText)AdfUtil.findComponent(GDS_ADMIN_CRED_COMP_ID);

    comp2.resetValue();
    comp2.setValue(dataBean.getGdsAdminCredName());
    
  }

}
