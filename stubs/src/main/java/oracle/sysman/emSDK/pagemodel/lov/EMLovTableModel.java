// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel (the server is not available here).
package oracle.sysman.emSDK.pagemodel.lov;

public class EMLovTableModel {

    private final java.util.List<?> items;
    private final java.util.List<oracle.adf.view.rich.model.ColumnDescriptor> columns;

    public EMLovTableModel(java.util.List<?> items, java.util.List<oracle.adf.view.rich.model.ColumnDescriptor> columns) {
        this.items = items;
        this.columns = columns;
    }

    public java.util.List<?> getItems() {
        return items;
    }

    public java.util.List<oracle.adf.view.rich.model.ColumnDescriptor> getColumns() {
        return columns;
    }
}
