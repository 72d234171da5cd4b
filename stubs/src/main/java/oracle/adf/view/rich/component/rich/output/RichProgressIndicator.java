// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.output.RichProgressIndicator; builds on the Trinidad component CoreProgressIndicator.
package oracle.adf.view.rich.component.rich.output;

public class RichProgressIndicator extends org.apache.myfaces.trinidad.component.core.output.CoreProgressIndicator {

    public RichProgressIndicator() {
        super();
    }
}
