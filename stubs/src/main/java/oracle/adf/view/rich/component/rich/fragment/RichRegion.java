// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.fragment.RichRegion; builds on the Trinidad component CorePanelGroupLayout.
package oracle.adf.view.rich.component.rich.fragment;

public class RichRegion extends org.apache.myfaces.trinidad.component.core.layout.CorePanelGroupLayout {

    public RichRegion() {
        super();
    }
}
