// Stand-in for the class oracle.adf.view.faces.bi.event.ClickEvent of ADF data visualization (the framework is not available here): a click on a part of a graph.
package oracle.adf.view.faces.bi.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;
import oracle.dss.dataView.ComponentHandle;

public class ClickEvent extends FacesEvent {
    private final ComponentHandle componentHandle;

    public ClickEvent(UIComponent source, ComponentHandle componentHandle) {
        super(source);
        this.componentHandle = componentHandle;
    }

    public ComponentHandle getComponentHandle() { return componentHandle; }

    public boolean isAppropriateListener(FacesListener listener) { return false; }

    public void processListener(FacesListener listener) {}
}
