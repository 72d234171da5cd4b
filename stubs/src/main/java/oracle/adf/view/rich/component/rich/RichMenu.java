// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.RichMenu; builds on the Trinidad component CorePanelGroupLayout.
package oracle.adf.view.rich.component.rich;

public class RichMenu extends org.apache.myfaces.trinidad.component.core.layout.CorePanelGroupLayout {

    public RichMenu() {
        super();
    }
}
