// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.lov.EMLovModel (the server is not available here).
package oracle.sysman.emSDK.pagemodel.lov;

public class EMLovModel extends oracle.adf.view.rich.model.ListOfValuesModel {

    private Object selection;


    public EMLovModel(Object value, java.util.List<oracle.adf.view.rich.model.ColumnDescriptor> list) {
    }

    public Object getSelection() {
        return selection;
    }

    public EMLovModel(Object value) {
    }

    public void valueSelected(Object value) {
        this.selection = value;
    }

}
