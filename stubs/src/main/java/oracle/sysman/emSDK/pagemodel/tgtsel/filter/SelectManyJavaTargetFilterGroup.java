// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyJavaTargetFilterGroup (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

public class SelectManyJavaTargetFilterGroup extends AbstractTargetFilterGroup {

    private java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter> selectedFilters;

    public void setSelectedFilters(java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter> list) {
        this.selectedFilters = list;
    }

    private boolean visible;

    public void setVisible(boolean flag) {
        this.visible = flag;
    }

    public void addFilter(Object value) {
    }
}
