// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.RichQuery; builds on the Trinidad component CorePanelGroupLayout.
package oracle.adf.view.rich.component.rich;

public class RichQuery extends org.apache.myfaces.trinidad.component.core.layout.CorePanelGroupLayout {

    public RichQuery() {
        super();
    }

    public void setValue(Object value) { getAttributes().put("value", value); }
    public oracle.adf.view.rich.model.QueryDescriptor getValue() {
        return (oracle.adf.view.rich.model.QueryDescriptor) getAttributes().get("value");
    }
}
