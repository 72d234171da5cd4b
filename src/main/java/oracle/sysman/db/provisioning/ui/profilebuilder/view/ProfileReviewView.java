/*
 * Gives the review page of the profile builder an optional dynamic region driven by the review
 * state taken from the train bean. Both accessors apply the same null-or-empty test to the state's
 * task flow id. As a result, the region is rendered exactly when a TaskFlowId can be produced for
 * it.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.view;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ReviewState;
import oracle.sysman.db.provisioning.ui.profilebuilder.pagemodel.DbProfileBuilderTrainBean;
import oracle.sysman.emSDK.model.EMObject;

/**
 * A simple java class, most probably you would never need a change here, it receives the request from UI and communicate to state 
 */
public class ProfileReviewView extends EMObject
{
    private ReviewState m_state = null;

    public ProfileReviewView()
    {
        // Relationship established
        DbProfileBuilderTrainBean trainBean =
            (DbProfileBuilderTrainBean)DbProvCommonUIUtil.getEMObject("trainBean",
                                                           true);
        m_state = trainBean.getReviewState();
    }

    @Override
    public void initializeData() {
        
    }

    public TaskFlowId getDynamicTaskFlowId()
    {
        // A null or empty id returns null instead of reaching parse, which would otherwise receive
        // an unusable string.
        if (!DbProvCommonUtil.isNullOrEmpty(m_state.getTaskFlowId())) {
            return TaskFlowId.parse(m_state.getTaskFlowId());
        }
        
        return null;
    }
    
    public boolean isRenderDynamicRegion() {
        // Uses the same test as getDynamicTaskFlowId, so this is true only when that method
        // returns a non-null id.
        if (DbProvCommonUtil.isNullOrEmpty(m_state.getTaskFlowId())) {
            return false;
        }
        
        return true;
    }
   
}
