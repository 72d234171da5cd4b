/*
 * Gives the schedule page the clone train bean's schedule state. The constructor looks up the
 * train bean once and caches its schedule state, which stays null if the lookup returned nothing.
 */
package oracle.sysman.db.pdb.ui.datarefresh.clone.view;

import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbScheduleState;
import oracle.sysman.db.pdb.ui.datarefresh.clone.train.PdbCloneTrainViewBean;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Gives the schedule page of the PDB clone wizard access to its state.
 */
public class PdbScheduleView
{
    private PdbCloneTrainViewBean m_trainBean = null;
    private PdbScheduleState      m_scheduleState = null;

    private final static Logger s_logger = Logger.getLogger(PdbScheduleView.class);

    public PdbScheduleView()
    {
        m_trainBean = (PdbCloneTrainViewBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
        if (m_trainBean != null)
            m_scheduleState = m_trainBean.getScheduleState();
    }

    /**
     * Returns the state cached at construction, without repeating the lookup.
     */
    public PdbScheduleState getScheduleState()
    {
        return m_scheduleState;
    }
}
