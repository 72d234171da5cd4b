// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.input.RichSelectItem; builds on the Trinidad component CoreSelectItem.
package oracle.adf.view.rich.component.rich.input;

public class RichSelectItem extends org.apache.myfaces.trinidad.component.core.input.CoreSelectItem {

    public RichSelectItem() {
        super();
    }
}
