// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout; builds on the Trinidad component CorePanelGroupLayout.
package oracle.adf.view.rich.component.rich.layout;

public class RichPanelGroupLayout extends org.apache.myfaces.trinidad.component.core.layout.CorePanelGroupLayout {

    public RichPanelGroupLayout() {
        super();
    }

    public void setVisible(boolean visible) { getAttributes().put("visible", Boolean.valueOf(visible)); }
    public boolean isVisible() { return !Boolean.FALSE.equals(getAttributes().get("visible")); }
}
