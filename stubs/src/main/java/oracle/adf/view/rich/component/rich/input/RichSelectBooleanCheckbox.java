// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox; builds on the Trinidad component CoreSelectBooleanCheckbox.
package oracle.adf.view.rich.component.rich.input;

public class RichSelectBooleanCheckbox extends org.apache.myfaces.trinidad.component.core.input.CoreSelectBooleanCheckbox {

    public RichSelectBooleanCheckbox() {
        super();
    }
}
