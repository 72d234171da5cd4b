// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class EntitySelParam {

    public EntitySelParam(oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext basicSearchContext, oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext advanceSearchContext) {
    }

    public EntitySelParam(Mode mode, oracle.sysman.emSDK.core.swlib.pojo.SimpleSearchContext simpleSearchContext) {
    }

    private oracle.sysman.emSDK.swlib.component.search.Filter hiddenFilter;

    /** The filter the selector applies without showing it (setHiddenFilters). */
    public Object getHiddenFilter() {
        return hiddenFilter;
    }

    /** The entities the user selected in the selector. */
    private final java.util.List<oracle.sysman.emSDK.swlib.component.ComponentSummary> selected = new java.util.ArrayList<>();

    public java.util.List<oracle.sysman.emSDK.swlib.component.ComponentSummary> getSelectedComponents() {
        return selected;
    }

    private boolean executeOnLoad;

    public void setExecuteOnLoad(boolean flag) {
        this.executeOnLoad = flag;
    }

    private boolean multiSelect;

    public void setMultiSelect(boolean flag) {
        this.multiSelect = flag;
    }

    private Object pageTitle;

    public void setPageTitle(Object value) {
        this.pageTitle = value;
    }

    public void hideTitleField(boolean flag) {
    }

    private java.util.Map<oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor, oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor> columnDescriptors;

    public void setColumnDescriptors(java.util.Map<oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor, oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor> map) {
        this.columnDescriptors = map;
    }

    public void setHiddenFilters(oracle.sysman.emSDK.swlib.component.search.Filter aNDFilter, boolean flag) {
        this.hiddenFilter = aNDFilter;
    }

    private boolean latestRevisions;

    public void setLatestRevisions(boolean flag) {
        this.latestRevisions = flag;
    }

    private Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public Object getListener() {
        return listener;
    }

    /** Selection mode of the software library entity selector. */
    public enum Mode { DEFAULT }
}
