// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.output.RichSpacer; builds on the Trinidad component CoreSpacer.
package oracle.adf.view.rich.component.rich.output;

public class RichSpacer extends org.apache.myfaces.trinidad.component.core.output.CoreSpacer {

    public RichSpacer() {
        super();
    }
}
