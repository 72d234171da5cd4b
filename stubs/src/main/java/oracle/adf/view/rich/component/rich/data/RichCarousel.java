// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.data.RichCarousel; builds on the Trinidad component CoreTable.
package oracle.adf.view.rich.component.rich.data;

public class RichCarousel extends org.apache.myfaces.trinidad.component.core.data.CoreTable {

    public RichCarousel() {
        super();
    }
}
