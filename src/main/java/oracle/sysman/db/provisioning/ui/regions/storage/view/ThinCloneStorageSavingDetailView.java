/*
 * Exposes thin clone storage saving details to a page by resolving the model bean from page flow
 * scope on every call and passing through its storage list and supported flag. The data-guard flag
 * for the whole region is taken from the first bean in that list.
 */
package oracle.sysman.db.provisioning.ui.regions.storage.view;

import java.util.ArrayList;

import oracle.sysman.db.provisioning.ui.regions.storage.ThinCloneStorageBean;
import oracle.sysman.db.provisioning.ui.regions.storage.pagemodel.ThinCloneStorageSavingDetailModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ThinCloneStorageSavingDetailView
{
  public ThinCloneStorageSavingDetailView()
  {
  }

  public ArrayList<ThinCloneStorageBean> getStorageDetails()
  {
    return getModelBean().getStorageDetails();
  }

  public boolean isShowRegion()
  {
    return getModelBean().isSupported();
  }

  private ThinCloneStorageSavingDetailModel getModelBean()
  {
    return (ThinCloneStorageSavingDetailModel) AdfUtil.resolveVariable("pageFlowScope.thinclone_storage_saving_detail_model_bean");
  }

  public boolean isStorageEntityDG()
  {
    boolean storageEntityDG = false;
    // An absent or empty list gives false, and when entries differ only the first one decides the
    // result.
    if (getStorageDetails() != null && getStorageDetails().size() > 0)
    {
      ThinCloneStorageBean bean = getStorageDetails().get(0);
      storageEntityDG = bean.isStorageEntityDG();
    }
    return storageEntityDG;

  }

}
