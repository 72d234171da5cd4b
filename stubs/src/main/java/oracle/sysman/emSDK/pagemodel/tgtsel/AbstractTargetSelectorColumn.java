// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel;

public class AbstractTargetSelectorColumn {

    private String columnName;

    public void setColumnName(String str) {
        this.columnName = str;
    }
}
