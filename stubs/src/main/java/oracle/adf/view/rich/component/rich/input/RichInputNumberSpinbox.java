// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox; builds on the Trinidad component CoreInputNumberSpinbox.
package oracle.adf.view.rich.component.rich.input;

public class RichInputNumberSpinbox extends org.apache.myfaces.trinidad.component.core.input.CoreInputNumberSpinbox {

    public RichInputNumberSpinbox() {
        super();
    }
}
