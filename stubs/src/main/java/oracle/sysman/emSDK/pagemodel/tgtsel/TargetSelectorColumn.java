// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel;

public class TargetSelectorColumn extends AbstractTargetSelectorColumn {

    public TargetSelectorColumn(String str, oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN tABLE_COLUMN) {
    }

    public Object getColumn() {
        return null;
    }
}
