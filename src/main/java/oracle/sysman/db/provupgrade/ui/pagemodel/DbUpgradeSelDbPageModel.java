package oracle.sysman.db.provupgrade.ui.pagemodel;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;

/**
 * Page model of the database selection page of the upgrade train: the select database state of
 * the upgrade flow, reached through the train bean.
 */
public class DbUpgradeSelDbPageModel
{
  public DbUpgradeSelDbPageModel()
  {
  }

  /**
   * The select database state of the current upgrade flow; null when the flow could not be loaded.
   */
  public SelectDatabaseState getSelectDbState()
  {
    DbUpgradeTrainPageModelBean trainBean =
        (DbUpgradeTrainPageModelBean) DbProvCommonUIUtil.getEMObject(DbUpgradeTrainPageModelBean.TRAIN_BEAN, true);
    return trainBean == null ? null : trainBean.getSelectDbState();
  }
}
