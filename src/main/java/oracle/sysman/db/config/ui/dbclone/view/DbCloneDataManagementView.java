/*
 * Backs the data management page. It holds the DbCloneDataManagementState of the shared train page
 * model, which it fetches by the DBCLONE_TRAIN_PAGEMODEL key when it is built.
 */
package oracle.sysman.db.config.ui.dbclone.view;

import oracle.sysman.db.config.model.dbclone.states.DbCloneDataManagementState;
import oracle.sysman.db.config.ui.dbclone.DbCloneUiConstants;
import oracle.sysman.db.config.ui.dbclone.pagemodel.DbCloneTrainPageModel;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;

public class DbCloneDataManagementView
{
  private DbCloneTrainPageModel m_trainBean = null;
  private DbCloneDataManagementState m_dataManagementState = null;

  /**
   * Repoints only this view's field. It does not call m_trainBean, so the train model keeps
   * whatever state reference it had.
   */
  public void setDataManagementState(DbCloneDataManagementState m_dataManagementState)
  {
    this.m_dataManagementState = m_dataManagementState;
  }

  public DbCloneDataManagementState getDataManagementState()
  {
    return m_dataManagementState;
  }

  /**
   * Calls initialize, so the state is bound before any page binding reads it.
   */
  public DbCloneDataManagementView()
  {
    initialize();
  }

  private void initialize()
  {
    m_trainBean =
      (DbCloneTrainPageModel) DbProvCommonUIUtil.getEMObject(DbCloneUiConstants.DBCLONE_TRAIN_PAGEMODEL,
                                                             true);
    // Keeps a reference to the train model's state instead of building a new one, so this page
    // works on the state that the train model holds.
    m_dataManagementState = m_trainBean.getDataManagementState();
  }
}
