// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

public class InputTextTargetFilterGroup extends AbstractTargetFilterGroup {

    public InputTextTargetFilterGroup(oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter abstractParameterizedTargetFilter) {
    }

    private String displayName;

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    private String value;

    public void setValue(String str) {
        this.value = str;
    }

    private boolean visible;

    public void setVisible(boolean flag) {
        this.visible = flag;
    }
}
