// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.layout.RichPanelTabbed; builds on the Trinidad component CorePanelTabbed.
package oracle.adf.view.rich.component.rich.layout;

public class RichPanelTabbed extends org.apache.myfaces.trinidad.component.core.layout.CorePanelTabbed {

    public RichPanelTabbed() {
        super();
    }
}
