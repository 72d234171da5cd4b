// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichSelectOneRadio; builds on the Trinidad component CoreSelectOneRadio.
package oracle.adf.view.rich.component.rich.input;

public class RichSelectOneRadio extends org.apache.myfaces.trinidad.component.core.input.CoreSelectOneRadio {

    public RichSelectOneRadio() {
        super();
    }
}
