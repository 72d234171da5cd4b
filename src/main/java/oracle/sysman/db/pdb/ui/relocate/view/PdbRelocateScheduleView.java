/*
 * Exposes the relocate train's schedule state to the page: the constructor looks up the
 * "trainBean" object once and keeps its schedule state, which the getter then returns.
 */
package oracle.sysman.db.pdb.ui.relocate.view;

import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateScheduleState;
import oracle.sysman.db.pdb.ui.relocate.train.PdbRelocateTrainViewBean;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PdbRelocateScheduleView
{
  private PdbRelocateTrainViewBean    m_trainBean = null;
  private PdbRelocateScheduleState m_scheduleState = null;
  private static final Logger s_logger = Logger
      .getLogger(PdbRelocateScheduleView.class);

  public PdbRelocateScheduleView()
  {
    m_trainBean = (PdbRelocateTrainViewBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
    // If no train bean is found, m_scheduleState stays null, so getScheduleState returns null.
    if (m_trainBean != null)
    {
      m_scheduleState = m_trainBean.getScheduleState();
    }    
  }
  
  public PdbRelocateScheduleState getScheduleState()
  {
    return m_scheduleState;
  }
}
