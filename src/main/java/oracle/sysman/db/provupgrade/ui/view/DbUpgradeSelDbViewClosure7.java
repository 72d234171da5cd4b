package oracle.sysman.db.provupgrade.ui.view;

import java.util.List;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Listener of the upgrade flag of a listener in the target selection of the upgrade page. A
 * listener that serves several databases stands once under each of them; selecting or deselecting
 * one of these rows does the same to the others, so the listener is upgraded once or not at all.
 */
class DbUpgradeSelDbViewClosure7 extends BaseTargetBean.UpgradeStateChangedListener
{
  private final DbUpgradeSelDbView m_view;
  private final BaseTargetBean m_lsnrTarget;

  DbUpgradeSelDbViewClosure7(DbUpgradeSelDbView view, BaseTargetBean lsnrTarget)
  {
    lsnrTarget.super();
    m_view = view;
    m_lsnrTarget = lsnrTarget;
  }

  @Override
  public void beforeUpgradeStateChanged(BaseTargetBean changedTargetBean, boolean newValue)
  {
  }

  @Override
  public void afterUpgradeStateChanged(BaseTargetBean changedTargetBean, boolean newValue)
  {
    List<BaseTargetBean> copies = m_view.getAssocLsnrTgts().get(m_lsnrTarget.getTargetName());
    if (copies == null)
    {
      return;
    }
    boolean changed = false;
    for (BaseTargetBean copy : copies)
    {
      if (copy != m_lsnrTarget && copy.isUpgradeTarget() != newValue)
      {
        // no events: the copies are kept in step here, not by their own listeners
        copy.setUpgradeTarget(newValue, false);
        changed = true;
      }
    }
    if (changed)
    {
      AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("ttseldb"));
    }
  }
}
