// Stand-in for the ADF Faces rich component oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem; builds on the Trinidad component CoreCommandLink.
package oracle.adf.view.rich.component.rich.nav;

public class RichCommandMenuItem extends org.apache.myfaces.trinidad.component.core.nav.CoreCommandLink {

    public RichCommandMenuItem() {
        super();
    }

    public void setIcon(String icon) { getAttributes().put("icon", icon); }
    public String getIcon() { return (String) getAttributes().get("icon"); }
    public void setSelected(boolean selected) { getAttributes().put("selected", selected); }
    public boolean isSelected() { return Boolean.TRUE.equals(getAttributes().get("selected")); }
}
