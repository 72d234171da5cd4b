// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class EntitySelParam {

    public EntitySelParam(oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext basicSearchContext, oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext advanceSearchContext) {
    }

    public EntitySelParam(Mode mode, oracle.sysman.emSDK.core.swlib.pojo.SimpleSearchContext simpleSearchContext) {
    }

    public Object getHiddenFilter() {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.swlib.component.ComponentSummary> getSelectedComponents() {
        return new java.util.ArrayList<>();
    }

    private boolean executeOnLoad;

    public void setExecuteOnLoad(boolean flag) {
        this.executeOnLoad = flag;
    }

    private boolean multiSelect;

    public void setMultiSelect(boolean flag) {
        this.multiSelect = flag;
    }

    public Object setPageTitle(Object value) {
        return null;
    }

    public void hideTitleField(boolean flag) {
    }

    private java.util.Map<oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor, oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor> columnDescriptors;

    public void setColumnDescriptors(java.util.Map<oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor, oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor> map) {
        this.columnDescriptors = map;
    }

    public void setHiddenFilters(oracle.sysman.emSDK.swlib.component.search.Filter aNDFilter, boolean flag) {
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
