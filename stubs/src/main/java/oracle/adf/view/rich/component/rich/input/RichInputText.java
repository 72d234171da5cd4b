// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichInputText; builds on the Trinidad component CoreInputText.
package oracle.adf.view.rich.component.rich.input;

public class RichInputText extends org.apache.myfaces.trinidad.component.core.input.CoreInputText {

    public RichInputText() {
        super();
    }
}
