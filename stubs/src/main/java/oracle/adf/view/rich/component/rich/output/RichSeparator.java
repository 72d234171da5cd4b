// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.output.RichSeparator; builds on the Trinidad component CoreSeparator.
package oracle.adf.view.rich.component.rich.output;

public class RichSeparator extends org.apache.myfaces.trinidad.component.core.output.CoreSeparator {

    public RichSeparator() {
        super();
    }
}
