package oracle.sysman.db.provupgrade.ui.view;

import java.util.List;

import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;

/**
 * Listener of the upgrade flag of a single instance database in the target selection of the
 * upgrade page. Whether the listeners of the database follow it depends on the page's "upgrade
 * listener" setting: with it on, selecting the database selects its listeners too; with it off,
 * they are left as they are. Deselecting the database deselects its listeners, except a listener
 * that also serves another selected database.
 */
class DbUpgradeSelDbViewClosure6 extends BaseTargetBean.UpgradeStateChangedListener
{
  private final DbUpgradeSelDbView m_view;
  private final BaseTargetBean m_dbTarget;

  DbUpgradeSelDbViewClosure6(DbUpgradeSelDbView view, BaseTargetBean dbTarget)
  {
    dbTarget.super();
    m_view = view;
    m_dbTarget = dbTarget;
  }

  @Override
  public void beforeUpgradeStateChanged(BaseTargetBean changedTargetBean, boolean newValue)
  {
    List<BaseTargetBean> lsnrs = SearchTargetUtil.getTargetsOfType(m_dbTarget.getChildren(), "oracle_listener");
    if (lsnrs == null)
    {
      return;
    }
    for (BaseTargetBean lsnr : lsnrs)
    {
      if (lsnr.getParent() != m_dbTarget)
      {
        continue;
      }
      lsnr.setDependParentCheckOn(m_view.isUpgradeListener());
      lsnr.setDependParentCheckOff(!isServingOtherSelectedDb(lsnr));
    }
  }

  @Override
  public void afterUpgradeStateChanged(BaseTargetBean changedTargetBean, boolean newValue)
  {
  }

  /**
   * True when a listener of the same name stands under another database that is selected.
   */
  private boolean isServingOtherSelectedDb(BaseTargetBean lsnr)
  {
    List<BaseTargetBean> copies = m_view.getAssocLsnrTgts().get(lsnr.getTargetName());
    if (copies == null)
    {
      return false;
    }
    for (BaseTargetBean copy : copies)
    {
      BaseTargetBean db = copy.getParent();
      if (copy != lsnr && db != null && db != m_dbTarget && db.isUpgradeTarget())
      {
        return true;
      }
    }
    return false;
  }
}
