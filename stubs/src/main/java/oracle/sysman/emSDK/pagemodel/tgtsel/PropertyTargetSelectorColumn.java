// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel;

public class PropertyTargetSelectorColumn extends AbstractTargetSelectorColumn {

    public PropertyTargetSelectorColumn(String str, String str2) {
    }

    private boolean visible;

    public void setVisible(boolean flag) {
        this.visible = flag;
    }
}
