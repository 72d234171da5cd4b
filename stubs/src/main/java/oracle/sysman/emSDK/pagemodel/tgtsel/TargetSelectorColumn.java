// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel;

public class TargetSelectorColumn extends AbstractTargetSelectorColumn {

        private final String header;
    private final oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN column;

    /** A standard column of the selector's table, under the given header. */
    public TargetSelectorColumn(String str, oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN tABLE_COLUMN) {
        this.header = str;
        this.column = tABLE_COLUMN;
    }

    public Object getColumn() {
        return column;
    }
}
