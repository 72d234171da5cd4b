// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio; builds on the Trinidad component CoreSelectBooleanRadio.
package oracle.adf.view.rich.component.rich.input;

public class RichSelectBooleanRadio extends org.apache.myfaces.trinidad.component.core.input.CoreSelectBooleanRadio {

    public RichSelectBooleanRadio() {
        super();
    }
}
