// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.layout.RichGridRow; builds on the Trinidad component CorePanelGroupLayout.
package oracle.adf.view.rich.component.rich.layout;

public class RichGridRow extends org.apache.myfaces.trinidad.component.core.layout.CorePanelGroupLayout {

    public RichGridRow() {
        super();
    }
}
