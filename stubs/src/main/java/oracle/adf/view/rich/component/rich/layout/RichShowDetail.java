// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.layout.RichShowDetail; builds on the Trinidad component CoreShowDetail.
package oracle.adf.view.rich.component.rich.layout;

public class RichShowDetail extends org.apache.myfaces.trinidad.component.core.layout.CoreShowDetail {

    public RichShowDetail() {
        super();
    }
}
