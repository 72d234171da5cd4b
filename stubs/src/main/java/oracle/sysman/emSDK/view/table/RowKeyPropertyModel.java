// Stand-in for the management server SDK class oracle.sysman.emSDK.view.table.RowKeyPropertyModel (the server is not available here).
package oracle.sysman.emSDK.view.table;

public class RowKeyPropertyModel extends org.apache.myfaces.trinidad.model.RowKeyPropertyModel {

    public RowKeyPropertyModel(Object instance, String rowKeyProperty) {
        super(instance, rowKeyProperty);
    }
}
