// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.data.RichTreeTable; builds on the Trinidad component CoreTreeTable.
package oracle.adf.view.rich.component.rich.data;

public class RichTreeTable extends org.apache.myfaces.trinidad.component.core.data.CoreTreeTable {

    public RichTreeTable() {
        super();
    }
}
