// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichInputFile; builds on the Trinidad component CoreInputFile.
package oracle.adf.view.rich.component.rich.input;

public class RichInputFile extends org.apache.myfaces.trinidad.component.core.input.CoreInputFile {

    public RichInputFile() {
        super();
    }
}
