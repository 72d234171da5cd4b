// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.layout.RichPanelHeader; builds on the Trinidad component CorePanelHeader.
package oracle.adf.view.rich.component.rich.layout;

public class RichPanelHeader extends org.apache.myfaces.trinidad.component.core.layout.CorePanelHeader {

    public RichPanelHeader() {
        super();
    }
}
