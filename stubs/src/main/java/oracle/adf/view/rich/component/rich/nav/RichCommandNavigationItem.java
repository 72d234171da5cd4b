// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem; builds on the Trinidad component CoreCommandNavigationItem.
package oracle.adf.view.rich.component.rich.nav;

public class RichCommandNavigationItem extends org.apache.myfaces.trinidad.component.core.nav.CoreCommandNavigationItem {

    public RichCommandNavigationItem() {
        super();
    }
}
