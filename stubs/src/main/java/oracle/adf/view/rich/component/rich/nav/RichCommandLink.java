// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.nav.RichCommandLink; builds on the Trinidad component CoreCommandLink.
package oracle.adf.view.rich.component.rich.nav;

public class RichCommandLink extends org.apache.myfaces.trinidad.component.core.nav.CoreCommandLink {

    public RichCommandLink() {
        super();
    }
}
