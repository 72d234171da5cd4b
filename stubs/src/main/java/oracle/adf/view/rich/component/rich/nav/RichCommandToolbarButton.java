// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton; builds on the Trinidad component CoreCommandButton.
package oracle.adf.view.rich.component.rich.nav;

public class RichCommandToolbarButton extends org.apache.myfaces.trinidad.component.core.nav.CoreCommandButton {

    public RichCommandToolbarButton() {
        super();
    }

    public void setVisible(boolean visible) { getAttributes().put("visible", visible); }
    public boolean isVisible() { return !Boolean.FALSE.equals(getAttributes().get("visible")); }
}
