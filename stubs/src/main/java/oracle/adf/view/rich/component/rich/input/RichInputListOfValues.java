// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichInputListOfValues; builds on the Trinidad component CoreInputListOfValues.
package oracle.adf.view.rich.component.rich.input;

public class RichInputListOfValues extends org.apache.myfaces.trinidad.component.core.input.CoreInputListOfValues {

    public RichInputListOfValues() {
        super();
    }
}
