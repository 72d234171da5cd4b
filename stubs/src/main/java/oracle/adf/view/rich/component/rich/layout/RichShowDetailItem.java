// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.layout.RichShowDetailItem; builds on the Trinidad component CoreShowDetailItem.
package oracle.adf.view.rich.component.rich.layout;

public class RichShowDetailItem extends org.apache.myfaces.trinidad.component.core.layout.CoreShowDetailItem {

    public RichShowDetailItem() {
        super();
    }
}
