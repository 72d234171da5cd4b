// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichInputNumberSlider; builds on the Trinidad component CoreInputNumberSpinbox.
package oracle.adf.view.rich.component.rich.input;

public class RichInputNumberSlider extends org.apache.myfaces.trinidad.component.core.input.CoreInputNumberSpinbox {

    public RichInputNumberSlider() {
        super();
    }
}
