/*
 * Supplies the figures for a thin clone storage saving region by resolving the model bean from
 * page flow scope on each getter. It rounds the model's virtual and physical space usage for
 * display and derives used and saved percentages from their ratio, so every value reflects the
 * bean held in scope at that moment.
 */
package oracle.sysman.db.provisioning.ui.regions.storage.view;

import java.awt.Color;

import oracle.sysman.db.provisioning.ui.regions.storage.pagemodel.ThinCloneStorageSavingModel;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ThinCloneStorageSavingView
{
  public ThinCloneStorageSavingView()
  {
  }

  public String getSourceDbTargetName()
  {
    return "";
  }

  public String getSourceDbSpaceUsageInMB()
  {
    ThinCloneStorageSavingModel model = getModelBean();
    return String.valueOf(Math.round(model.getVirtualSpaceUsage()));
  }

  public String getCloneDbSpaceUsageInMB()
  {
    ThinCloneStorageSavingModel model = getModelBean();
    return String.valueOf(Math.round(model.getPhysicalSpaceUsage()));
  }

  public float getPercentageSavingsInSpace()
  {
    ThinCloneStorageSavingModel model = getModelBean();
    float sourceSpace = model.getVirtualSpaceUsage();
    float cloneDbSpace = model.getPhysicalSpaceUsage();
    // The saved share is the complement of the used share; for example, virtual 1000 and physical
    // 250 give a ratio of 0.25, so 25 is used and 75 is saved.
    float percentageSaved = 100 - ((cloneDbSpace / sourceSpace) * 100);
    return Math.round(percentageSaved);
  }
  public float getPercentageUsedInSpace()
  {
    ThinCloneStorageSavingModel model = getModelBean();
    float sourceSpace = model.getVirtualSpaceUsage();
    float cloneDbSpace = model.getPhysicalSpaceUsage();
    // Float division by a zero virtual usage yields NaN or infinity instead of throwing;
    // Math.round then maps NaN to 0 and infinities to the int limits.
    float percentageUsed = ((cloneDbSpace / sourceSpace) * 100);
    return Math.round(percentageUsed);
  }

  /**
   * The same normal-threshold constant is returned whatever the usage figures are.
   */
  public Color getUtilColor() {
    return GraphConstants.NORMAL_THRESHOLD_COLOR;
  }

  private ThinCloneStorageSavingModel getModelBean()
  {
    return (ThinCloneStorageSavingModel) AdfUtil.resolveVariable("pageFlowScope.thinclone_storage_saving_model_bean");
  }
  public boolean isShowRegion()
  {
    return getModelBean().isSupported();
  }

}
