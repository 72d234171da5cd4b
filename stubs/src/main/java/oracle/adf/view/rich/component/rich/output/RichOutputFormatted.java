// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.output.RichOutputFormatted; builds on the Trinidad component CoreOutputFormatted.
package oracle.adf.view.rich.component.rich.output;

public class RichOutputFormatted extends org.apache.myfaces.trinidad.component.core.output.CoreOutputFormatted {

    public RichOutputFormatted() {
        super();
    }
}
