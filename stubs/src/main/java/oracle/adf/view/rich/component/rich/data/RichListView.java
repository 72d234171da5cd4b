// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.data.RichListView; builds on the Trinidad component CoreTable.
package oracle.adf.view.rich.component.rich.data;

public class RichListView extends org.apache.myfaces.trinidad.component.core.data.CoreTable {

    public RichListView() {
        super();
    }
}
