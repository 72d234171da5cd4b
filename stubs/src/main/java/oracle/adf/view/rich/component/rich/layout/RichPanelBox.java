// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.layout.RichPanelBox; builds on the Trinidad component CorePanelBox.
package oracle.adf.view.rich.component.rich.layout;

public class RichPanelBox extends org.apache.myfaces.trinidad.component.core.layout.CorePanelBox {

    public RichPanelBox() {
        super();
    }
}
