// Stand-in for the ADF Faces component base class oracle.adf.view.rich.component.UIXTable; builds on the Trinidad table component.
package oracle.adf.view.rich.component;

public class UIXTable extends org.apache.myfaces.trinidad.component.core.data.CoreTable {

    public UIXTable() {
        super();
    }
}
