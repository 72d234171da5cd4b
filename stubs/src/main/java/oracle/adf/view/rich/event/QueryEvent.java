// Stand-in for the ADF Faces event oracle.adf.view.rich.event.QueryEvent: a query component asked for a search.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.model.QueryDescriptor;

public class QueryEvent extends FacesEvent {

    private final QueryDescriptor descriptor;

    public QueryEvent(UIComponent source, QueryDescriptor descriptor) {
        super(source);
        this.descriptor = descriptor;
    }

    public QueryDescriptor getDescriptor() { return descriptor; }

    public boolean isAppropriateListener(FacesListener listener) { return false; }

    public void processListener(FacesListener listener) { }
}
