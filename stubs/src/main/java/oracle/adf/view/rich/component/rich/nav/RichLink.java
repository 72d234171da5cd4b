// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.nav.RichLink; builds on the Trinidad component CoreGoLink.
package oracle.adf.view.rich.component.rich.nav;

public class RichLink extends org.apache.myfaces.trinidad.component.core.nav.CoreGoLink {

    public RichLink() {
        super();
    }
}
