// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichInputDate; builds on the Trinidad component CoreInputDate.
package oracle.adf.view.rich.component.rich.input;

public class RichInputDate extends org.apache.myfaces.trinidad.component.core.input.CoreInputDate {

    public RichInputDate() {
        super();
    }
}
