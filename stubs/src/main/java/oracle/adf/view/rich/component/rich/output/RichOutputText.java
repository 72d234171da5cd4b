// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.output.RichOutputText; builds on the Trinidad component CoreOutputText.
package oracle.adf.view.rich.component.rich.output;

public class RichOutputText extends org.apache.myfaces.trinidad.component.core.output.CoreOutputText {

    public RichOutputText() {
        super();
    }
}
