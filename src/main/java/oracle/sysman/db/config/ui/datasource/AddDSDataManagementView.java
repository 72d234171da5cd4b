/*
 * Exposes the AddDSDataManagementState held by the AddDSTrainBean in page flow scope, looking the
 * bean up again on each call.
 */
package oracle.sysman.db.config.ui.datasource;

import oracle.sysman.db.config.model.datasource.AddDSDataManagementState;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AddDSDataManagementView {
    
    public AddDSDataManagementState getDataMgmtState() {
        return getTrainBean().getDataMgmtState();
    }

    private AddDSTrainBean getTrainBean() {
        // The cast throws ClassCastException if the variable holds another type.
        return (AddDSTrainBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    }
    
}
