// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

public class SelectOneTargetFilterGroup extends AbstractTargetFilterGroup {

    private String displayName;

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    private boolean editable;

    public void setEditable(boolean flag) {
        this.editable = flag;
    }

    private oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter selectedTargetFilter;

    public void setSelectedTargetFilter(oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter abstractTargetFilter) {
        this.selectedTargetFilter = abstractTargetFilter;
    }

    private java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter> targetFilters;

    public void setTargetFilters(java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter> list) {
        this.targetFilters = list;
    }

    private boolean visible;

    public void setVisible(boolean flag) {
        this.visible = flag;
    }
}
