// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.output.RichPanelCollection; builds on the Trinidad component CorePanelGroupLayout.
package oracle.adf.view.rich.component.rich.output;

public class RichPanelCollection extends org.apache.myfaces.trinidad.component.core.layout.CorePanelGroupLayout {

    public RichPanelCollection() {
        super();
    }
}
