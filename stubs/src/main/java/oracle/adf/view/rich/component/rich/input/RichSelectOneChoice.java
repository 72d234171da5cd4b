// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichSelectOneChoice; builds on the Trinidad component CoreSelectOneChoice.
package oracle.adf.view.rich.component.rich.input;

public class RichSelectOneChoice extends org.apache.myfaces.trinidad.component.core.input.CoreSelectOneChoice {

    public RichSelectOneChoice() {
        super();
    }
}
