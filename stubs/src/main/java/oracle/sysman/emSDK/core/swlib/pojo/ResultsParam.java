// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.ResultsParam (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class ResultsParam {

    private java.util.Map<oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor, oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor> columnDescriptors;

    public void setColumnDescriptors(java.util.Map<oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor, oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor> map) {
        this.columnDescriptors = map;
    }

    private boolean multiSelect;

    public void setMultiSelect(boolean flag) {
        this.multiSelect = flag;
    }
}
