// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.data.RichTable; builds on the Trinidad table component.
package oracle.adf.view.rich.component.rich.data;

import oracle.adf.view.rich.component.UIXTable;

public class RichTable extends UIXTable {

    public RichTable() {
        super();
    }
}
