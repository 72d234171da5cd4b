/*
 * Supplies a profile builder page with the task flow that its content options state names. The
 * constructor looks up the shared train bean in the UI context and keeps that bean's content
 * options state. It also loads the message bundle for the current locale. getTaskFlow turns the
 * state's task flow id string into a TaskFlowId on each call, so it always reflects what the state
 * holds at that moment.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.view;

import java.util.ResourceBundle;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ContentOptionsState;
import oracle.sysman.db.provisioning.ui.profilebuilder.pagemodel.DbProfileBuilderTrainBean;
import oracle.sysman.db.provisioning.ui.profilebuilder.rb.ProfileBuilderMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A simple java class, most probably you would never need a change here, it receives the request from UI and communicate to state 
 */
public class ContentOptionsView extends EMObject
{

    private ContentOptionsState m_state                  = null;

    private static final Logger s_logger                 = 
        Logger.getLogger(ReferenceTargetView.class);

    /**
     * Message bundle resolved for the locale of the current execution context.
     */
    private ResourceBundle      m_rb                     = null;

    public ContentOptionsView()
    {
        // Relationship established
        DbProfileBuilderTrainBean m_trainBean =
            (DbProfileBuilderTrainBean)DbProvCommonUIUtil.getEMObject("trainBean",
                                                           true);

        // getTaskFlow dereferences this without a check, so it relies on the train bean returning
        // a state object.
        m_state    = m_trainBean.getContentOptionsState();

        m_rb =
            ResourceBundle.getBundle(ProfileBuilderMsg.class.getName(),
                                     EMExecutionContext.getExecutionContext()
                                                       .getLocale());
    }

    @Override
    public void initializeData() {
    }


    public TaskFlowId getTaskFlow()
    {
        // The id is parsed with no empty check, so the state must already hold a string in the
        // form TaskFlowId.parse accepts.
        return TaskFlowId.parse(m_state.getTaskFlowId());
    }

}
